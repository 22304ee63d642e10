package talvalix.V9TJR000.ricevute;
import java.io.File;
import java.util.Vector;

public class DatiRicevuta08 {
    private static String fileSeparator = File.separator;
    protected  boolean asterisco = false;
    private String header="";
    private String recordRQ="";
    private String callType="";
    private String codiceCarica = "";
    private boolean enabled = true;

    private String cinquePerMille() {
        String valore = "non espressa";
        String scelta = "";
        String codiceBeneficiario = "---";
        String a_capo = "\n";
        // The line break follows the output target: "<br>" for callType I, "\n" for every other
        // value.
        if (callType.equals("I")) a_capo = "<br>";
        if (callType.equals("P")) a_capo = "\n";

        // A '0' at 1937 with anything but '0' at 1938 returns at once, before the
        // summary-or-detail choice below, so every output form shows this anomaly text.
        if(recordRQ.substring(1937, 1938).equals("0") && !recordRQ.substring(1938, 1939).equals("0")){
            return " espressa con anomalia";
        }
        if(recordRQ.substring(1937, 1938).equals("0") && recordRQ.substring(1938, 1939).equals("0")){
            // A beneficiary field that is blank, "0" or eleven zeros counts as absent and prints
            // as "---".
            if(recordRQ.substring(1902, 1913).equals("00000000000")||recordRQ.substring(1902, 1913).trim().equals("")||recordRQ.substring(1902, 1913).trim().equals("0"))
                codiceBeneficiario = "---";
            else
                codiceBeneficiario = recordRQ.substring(1902, 1913);

            if(recordRQ.substring(1901, 1902).equals("1")){
                scelta = "Sostegno delle organizzazioni non lucrative di utilita' sociale, " + a_capo + "delle associazioni di promozione sociale e delle associazioni riconosciute";
            }else if(recordRQ.substring(1901, 1902).equals("2")){
                scelta = "Finanziamento agli enti della ricerca scientifica e della Universita'";
            }else if(recordRQ.substring(1901, 1902).equals("3")){
                scelta = "Finanziamento agli enti della ricerca sanitaria";
            }else if(recordRQ.substring(1901, 1902).equals("4")){
                scelta = "Sostegno delle associazioni sportive dilettantistiche in possesso del " + a_capo + "riconoscimento ai fini sportivi rilasciato dal CONI";
            }

        }
        // Summary form, just "espressa" or "non espressa", is used for header code X10 or Q20, a
        // header fiscal code starting with "2000", or callType E. Q20 is checked here but not in
        // the eight-per-mille methods. These values keep a leading space; the eight-per-mille ones
        // have none.
        if(header.substring(60, 63).equals("X10") || header.substring(60, 63).equals("Q20") || header.substring(145, 161).trim().startsWith("2000") || callType.equals("E")){
            if(!scelta.trim().equals(""))
                valore = " espressa";
            else
                valore = " non espressa" ;
        }else{
            // With no choice in the detail form, valore stays "non espressa" with no leading
            // space.
            if(!scelta.trim().equals(""))
                valore = a_capo+scelta+a_capo+" "+a_capo+"Codice fiscale del beneficiario: "+codiceBeneficiario;

        }
        return valore;
    }

    private String ottoPerMille() {
        String valore = "non espressa";
        String scelta = "";

        // Choices are read only when the character at 364 is '0'. Flags 357-363 are tested in
        // order and the first '1' wins, so if several flags are set only the earliest is shown.
        if(recordRQ.substring(364, 365).equals("0")){
            if(recordRQ.substring(357, 358).equals("1")){
                scelta = "Stato";
            }else if(recordRQ.substring(358, 359).equals("1")){
                scelta = "Chiesa cattolica";
            }else if(recordRQ.substring(359, 360).equals("1")){
                scelta = "Unione Chiese cristiane avventiste del 7mo giorno";
            }else if(recordRQ.substring(360, 361).equals("1")){
                scelta = "Assemblee di Dio in Italia";
            }else if(recordRQ.substring(361, 362).equals("1")){
                scelta = "Unione delle Chiese Metodiste e Valdesi";
            }else if(recordRQ.substring(362, 363).equals("1")){
                scelta = "Chiesa Evangelica Luterana in Italia";
            }else if(recordRQ.substring(363, 364).equals("1")){
                scelta = "Unione Comunita' Ebraiche Italiane";
            }
        }
        // Same summary rule as five per mille, but without Q20.
        if(header.substring(60, 63).equals("X10") || header.substring(145, 161).trim().startsWith("2000") || callType.equals("E")){
            if(!scelta.trim().equals(""))
                valore = "espressa";
            else
                valore = "non espressa" ;
        }else{
            if(!scelta.trim().equals("")){
                valore = scelta;
            }

        }
        return valore;
    }


    private String ottoPerMilleSecondo() {
        String valore = "non espressa";
        String scelta = "";

        // Same layout as ottoPerMille, moved to 1892-1898 with its guard at 1900.
        if(recordRQ.substring(1900, 1901).equals("0")){
            if(recordRQ.substring(1892, 1893).equals("1")){
                scelta = "Stato";
            }else if(recordRQ.substring(1893, 1894).equals("1")){
                scelta = "Chiesa cattolica";
            }else if(recordRQ.substring(1894, 1895).equals("1")){
                scelta = "Unione Chiese cristiane avventiste del 7mo giorno";
            }else if(recordRQ.substring(1895, 1896).equals("1")){
                scelta = "Assemblee di Dio in Italia";
            }else if(recordRQ.substring(1896, 1897).equals("1")){
                scelta = "Unione delle Chiese Metodiste e Valdesi";
            }else if(recordRQ.substring(1897, 1898).equals("1")){
                scelta = "Chiesa Evangelica Luterana in Italia";
            }else if(recordRQ.substring(1898, 1899).equals("1")){
                scelta = "Unione Comunita' Ebraiche Italiane";
            }
        }
        if(header.substring(60, 63).equals("X10") || header.substring(145, 161).trim().startsWith("2000") || callType.equals("E")){
            if(!scelta.trim().equals(""))
                valore = "espressa";
            else
                valore = "non espressa" ;
        }else{
            if(!scelta.trim().equals("")){
                valore = scelta;
            }

        }
        return valore;
    }


    /**
     * Builds 2 or 3 lines. A name longer than 39 characters is split, and only the first two
     * pieces are printed; any further text is dropped.
     */
    private Vector intestazioneSostituto() {
        String codiceFiscale = "---";
        String denominazione = "---";
        Vector vect_denomJust;

        // The 11-character field counts as absent when blank or "0"; then "---" is printed.
        if(!recordRQ.substring(392, 403).trim().equals("")&& !recordRQ.substring(392, 403).trim().equals("0"))
            codiceFiscale = recordRQ.substring(392, 403).trim();

        if(!recordRQ.substring(403, 463).trim().equals("") )
            denominazione =  recordRQ.substring(403, 463).trim();

        Vector intestazioneSostituto = new Vector();
        vect_denomJust = new Vector();
        if(denominazione.length() > 39)
            vect_denomJust = splitAtWidth(denominazione, 39);
        else
            vect_denomJust.addElement(denominazione);


        // elementAt(0) needs splitAtWidth to return at least one piece.
        intestazioneSostituto.addElement("Denominazione  : "+(String)vect_denomJust.elementAt(0));
        if(vect_denomJust.size() > 1)
            intestazioneSostituto.addElement("                 "+(String)vect_denomJust.elementAt(1));
        intestazioneSostituto.addElement("Codice fiscale : "+codiceFiscale);
        return intestazioneSostituto;

    }

    /**
     * Same heading as intestazioneSostituto, with the fiscal code read from 38-54 and two extra
     * codes. INPDAP (89-96) comes before MEF (96-103) in the record, but MEF is printed last.
     */
    private Vector intestazioneInpdap() {
        String codiceFiscale = "---";
        String denominazione = "---";
        String codiceMef = "---";
        String codiceInpap = "---";
        Vector vect_denomJust;

        if(!recordRQ.substring(38, 54).trim().equals("")&& !recordRQ.substring(38, 54).trim().equals("0"))
            codiceFiscale = recordRQ.substring(38, 54).trim();

        if(!recordRQ.substring(246, 306).trim().equals("") )
            denominazione =  recordRQ.substring(246, 306).trim();

        if(!recordRQ.substring(96, 103).trim().equals("") && !recordRQ.substring(96, 103).trim().equals("0"))
            codiceMef =  recordRQ.substring(96, 103).trim();
        if(!recordRQ.substring(89, 96).trim().equals("") && !recordRQ.substring(89, 96).trim().equals("0"))
            codiceInpap =  recordRQ.substring(89, 96).trim();

        Vector intestazioneSostituto = new Vector();
        vect_denomJust = new Vector();
        if(denominazione.length() > 39)
            vect_denomJust = splitAtWidth(denominazione, 39);
        else
            vect_denomJust.addElement(denominazione);


        intestazioneSostituto.addElement("Denominazione  : "+(String)vect_denomJust.elementAt(0));
        if(vect_denomJust.size() > 1)
            intestazioneSostituto.addElement("                 "+(String)vect_denomJust.elementAt(1));
        intestazioneSostituto.addElement("Codice fiscale : "+codiceFiscale);
        intestazioneSostituto.addElement("Codice INPDAP  : "+codiceInpap);
        intestazioneSostituto.addElement("Codice MEF     : "+codiceMef);
        return intestazioneSostituto;

    }

    /**
     * Only types 1 to 4 add lines; any other value at 329 returns an empty Vector. In the 16- and
     * 11-character fields, blank, "0" and all-zero values print as "---".
     */
    private Vector assistenzaFiscale() {
        Vector assistenzaFiscale = new Vector();
        String tipoAssistenza = recordRQ.substring(329, 330).trim();
        String codiceFiscale = "---";
        String cfCaf = "---";
        if(!recordRQ.substring(330, 346).trim().equals("") &&  !recordRQ.substring(330, 346).trim().equals("0") && !recordRQ.substring(330, 346).trim().equals("0000000000000000"))
            codiceFiscale = recordRQ.substring(330, 346).trim();
        if(!recordRQ.substring(346, 357).trim().equals("") && !recordRQ.substring(346, 357).trim().equals("0")&& !recordRQ.substring(346, 357).trim().equals("00000000000"))
            cfCaf = recordRQ.substring(346, 357).trim();

        if(tipoAssistenza.equals("1")){
            assistenzaFiscale.addElement("Assistenza fiscale prestata dal sostituto ");
            assistenzaFiscale.addElement("Codice fiscale  : "+ codiceFiscale);
        }else if(tipoAssistenza.equals("2")){
            assistenzaFiscale.addElement("Assistenza fiscale prestata da un CAF ");
            assistenzaFiscale.addElement("Codice fiscale del CAF : "+cfCaf);
            assistenzaFiscale.addElement("Codice fiscale del responsabile  : "+codiceFiscale);
        }else if(tipoAssistenza.equals("3")){
            assistenzaFiscale.addElement("Assistenza fiscale prestata da un professionista ");
            assistenzaFiscale.addElement("Codice fiscale  : "+ codiceFiscale);
        }else if(tipoAssistenza.equals("4")){
            assistenzaFiscale.addElement("Assistenza fiscale prestata da una Associazione professionale");
            assistenzaFiscale.addElement("Codice fiscale dell'Associazione : "+ cfCaf);
            assistenzaFiscale.addElement("Codice fiscale del responsabile  : "+ codiceFiscale);
        }
        return assistenzaFiscale;
    }


    public boolean getAster() {
        return asterisco;
    }

    /**
     * Returns "" rather than "---" when the code is blank or "0", so an empty result means no
     * line.
     */
    private String codiceCentroServizio() {
        String codiceCentroServizio = "";
        String codiceCentroServizioTrim = "";

        if(!recordRQ.substring(511, 512).trim().equals("") && !recordRQ.substring(511, 512).trim().equals("0"))	{
            codiceCentroServizioTrim = recordRQ.substring(511, 512).trim();
            codiceCentroServizio = "Codice del centro di servizio: "+codiceCentroServizioTrim;
        }
        return codiceCentroServizio;
    }

    private Vector soggettoDiverso() {
        Vector soggettoDiverso = new Vector();

        String codiceFiscaleProfessionista = "---";
        String codiceFiscale = "---";

        if(!recordRQ.substring(337, 353).trim().equals("")&& !recordRQ.substring(337, 353).trim().equals("0"))
            codiceFiscale = recordRQ.substring(337, 353).trim();
        if(!recordRQ.substring(321, 337).trim().equals("")&& !recordRQ.substring(321, 337).trim().equals("0"))
            codiceFiscaleProfessionista = recordRQ.substring(321, 337).trim();

        soggettoDiverso.addElement("Codice fiscale del professionista : "+codiceFiscaleProfessionista);
        soggettoDiverso.addElement("Codice fiscale o partita IVA del soggetto diverso dal ");
        soggettoDiverso.addElement("certificatore  che ha predisposto la dichiarazione  e ");
        soggettoDiverso.addElement("tenuto le scritture contabili : "+codiceFiscale);
        return soggettoDiverso;
    }

    /**
     * Unlike most fields, both codes are kept untrimmed, so their padding reaches the output.
     */
    public Vector getCF_incaricato() {
        Vector CF_incaricato = new Vector();

        String codiceFiscaleOCIN = "---";
        String codiceFiscaleOCIN2 = "---";
        String soggetto = "---";

        if(!recordRQ.substring(231, 247).trim().equals("")&& !recordRQ.substring(231, 247).trim().equals("0000000000000000") && !recordRQ.substring(231, 247).trim().equals("0"))
            codiceFiscaleOCIN = recordRQ.substring(231, 247);

        if(!recordRQ.substring(1869, 1885).trim().equals("")&& !recordRQ.substring(1869, 1885).trim().equals("0000000000000000") && !recordRQ.substring(1869, 1885).trim().equals("0"))
            codiceFiscaleOCIN2 = recordRQ.substring(1869, 1885);

        // Only 1, 2 or 3 are shown; any other value prints "---".
        if(recordRQ.substring(407, 408).trim().equals("1") || recordRQ.substring(407, 408).trim().equals("2") || recordRQ.substring(407, 408).trim().equals("3"))
            soggetto = recordRQ.substring(407, 408);

        // Record types at 27-30 starting with U6 or CNM get the revision wording and the second
        // code. All others get only the controller line, and the code at 1869 is ignored.
        if(!(recordRQ.substring(27, 30).startsWith("U6")||recordRQ.substring(27, 30).startsWith("CNM"))){
            CF_incaricato.addElement("Codice fiscale dell'incaricato del controllo");
            CF_incaricato.addElement("contabile: "+codiceFiscaleOCIN+"    Soggetto: "+soggetto);

        }else{
            CF_incaricato.addElement("Codice fiscale incaricato della relazione");
            CF_incaricato.addElement("di revisione: "+codiceFiscaleOCIN+"    Soggetto: "+soggetto);
            CF_incaricato.addElement("Codice fiscale presidente collegio ");
            CF_incaricato.addElement("sindacale: "+codiceFiscaleOCIN2);

        }
        return CF_incaricato;
    }

    private String codiceFiscaleRecord() {
        String codiceFiscaleRecord="";
        // This is the same 16-character header field the summary tests check for the "2000"
        // prefix.
        codiceFiscaleRecord= header.substring(145, 161);
        return codiceFiscaleRecord;
    }

    private String codiceFiscaleDelegato() {
        String codiceFiscaleDelegato = "---";
        // The trimmed 16-character field is also tested against eleven zeros, so either zero
        // filler means absent. The value returned is untrimmed.
        if(!recordRQ.substring(1831, 1847).trim().equals("")&& (!recordRQ.substring(1831, 1847).trim().equals("0000000000000000"))&& (!recordRQ.substring(1831, 1847).trim().equals("00000000000"))){
            codiceFiscaleDelegato = recordRQ.substring(1831, 1847);
        }
        return codiceFiscaleDelegato;
    }

    private String codiceFiscaleSecondario() {
        String codiceFiscaleSecondario = "---";

        if(!recordRQ.substring(1847, 1863).trim().equals("")&& (!recordRQ.substring(1847, 1863).trim().equals("0000000000000000"))&& (!recordRQ.substring(1847, 1863).trim().equals("00000000000"))){
            codiceFiscaleSecondario = recordRQ.substring(1847, 1863);
        }
        return codiceFiscaleSecondario;
    }

    private String identificativoFrontespizio() {
        String identificativoFrontespizio = "";
        identificativoFrontespizio = header.substring(63, 79);
        return identificativoFrontespizio;
    }

    private String codiceCaricaTrim() {
        String codiceCaricaTrim = "";
        codiceCaricaTrim = recordRQ.substring(1863, 1869).trim();
        return codiceCaricaTrim;
    }

    private String codiceFiscaleSostituto() {
        String codiceSostituto = "";
        codiceSostituto = recordRQ.substring(38, 54).trim();
        return codiceSostituto;
    }

    private String datiDichiarante() {
        String datiDichiarante = "";
        datiDichiarante = recordRQ.substring(77,137);
        return datiDichiarante;
    }


    private String titoloDatiSoggetto() {
        String titolo = "";

        String dati_contribuente = "Dati del contribuente";
        String titolo_sostituto = "Dati del sostituto";
        String titolo_dichiarante = "Dati del dichiarante";
        String dImp = "d'imposta";

        String soc = "Dati della societ\u00e0";	//SOCIETA'
        String asso = "o associazione";

        String soccons = "Dati della societ\u00e0";
        String ente = "o ente consolidante";

        String titSoc = "Dati della societ\u00e0 o ente";

        // The tests run in sequence and each match overwrites titolo. The codes tested do not
        // overlap, so at most one applies; with no match the default title stays. The "<br>"
        // breaks are added whatever the callType.
        titolo=dati_contribuente;
        if(recordRQ.substring(27, 30).equals("730"))
            titolo=(titolo_dichiarante);
        if(recordRQ.substring(27, 30).equals("U50"))
            titolo=(soc+"<br>"+asso);
        if(recordRQ.substring(27, 30).startsWith("77"))
            titolo=(titolo_sostituto+"<br>"+dImp);
        if(recordRQ.substring(27, 30).startsWith("U6"))
            titolo=(titSoc);
        if(recordRQ.substring(27, 30).startsWith("CCN")||recordRQ.substring(27, 30).startsWith("CTR"))
            titolo=(soccons+"<br>"+ente);
        return titolo;
    }


    private String codiceFiscaleSocieta() {		//SOCIETA'
        String codiceFisSocieta = "---";
        // The 11-character value is returned untrimmed.
        if(!recordRQ.substring(247, 258).trim().equals("") && !recordRQ.substring(247, 258).trim().equals("0")&& !recordRQ.substring(247, 258).trim().equals("00000000000"))
            codiceFisSocieta = recordRQ.substring(247, 258);
        // For DEF03 or DEP03 at 27-32, a missing company code gives "" instead of "---".
        if(codiceFisSocieta.equals("---") && recordRQ.substring(27, 32).equals("DEF03"))
            codiceFisSocieta="";
        if(codiceFisSocieta.equals("---") && recordRQ.substring(27, 32).equals("DEP03"))
            codiceFisSocieta="";
        return codiceFisSocieta;
    }

    private String dataVersione() {
        String dataVersione = "";
        // The header date is stored YYYYMMDD at 52-59 and is rearranged to DD/MM/YYYY.
        String data = header.substring(58, 60)+"/"+header.substring(56, 58)+"/"+header.substring(52, 56);
        String versioneTrim = header.substring(460, 462).trim();
        // Flag '1' at 1810 keeps the header date and takes the version from the record. The
        // version may be blank, which still prints "versione n. " with nothing after it.
        if(recordRQ.substring(1810, 1811).equals("1")){
            String versione = recordRQ.substring(1811, 1813).trim();
            dataVersione=dataVersione+data+"  versione n. "+versione;
        }else{
            // A record date at 1813-1820 that is not blank and not all zeros replaces the header
            // date. The header version is then discarded, and only the record version, if any, is
            // used.
            if(!recordRQ.substring(1813, 1821).trim().equals("") && !recordRQ.substring(1813, 1821).trim().equals("00000000")){
                data =recordRQ.substring(1819, 1821)+"/"+recordRQ.substring(1817,1819)+"/"+recordRQ.substring(1813,1817);
                versioneTrim = "";
                if(!recordRQ.substring(1811, 1813).trim().equals(""))
                    versioneTrim = recordRQ.substring(1811, 1813).trim();
            }
            // With no version, only the date is printed.
            if(versioneTrim.equals(""))
                dataVersione=dataVersione+data;
            else
                dataVersione=dataVersione+data+"  versione n. "+versioneTrim;
        }

        return dataVersione;
    }

    private Vector quadroAdeguamenti() {
        String 	grStart = "~2";
        String 	grEnd = "~1";

        if(callType.equals("I")){
            grStart ="<strong>";
            grEnd ="</strong>";
        }

                    if(callType.equals("P")){
                        grStart ="";
                        grEnd= "";
                    }

        // A set box prints as "|X|" and an unset one as "|_|". Each box reads one character from
        // 406-417, and only '1' sets it.
        String casellaX = "|"+grStart+"X"+grEnd+"|";
        String casellina = "|_|";

        String spazio = "";
        String spazio2 = "";
        Vector quadro = new Vector();

        String imp ="";
        String la ="";

        imp = casellina;
        la = casellina;
        if(recordRQ.substring(406, 407).trim().equals("1")) imp = casellaX;
        if(recordRQ.substring(407, 408).trim().equals("1")) la = casellaX;

        // The two branches differ only in spacing; spazio adds an empty element as a blank line.
        if(callType.equals("I")){
            quadro.addElement("Categoria di redditi: Impresa "+imp+"  Lavoro autonomo "+la);
            quadro.addElement(spazio);
        }
        else{
            quadro.addElement("Categoria di redditi:   Impresa "+imp+"   Lavoro autonomo "+la);
            quadro.addElement(spazio);
        }


        String a = "";
        a = casellina;
        if(recordRQ.substring(408, 409).trim().equals("1")) a = casellaX;
        quadro.addElement(a+grStart+" A"+grEnd+"      Ricavi o compensi 2001 dichiarati in misura");
        quadro.addElement(spazio2+"           adeguata o che non necessitano di adeguamento");

        quadro.addElement(spazio);
        String b = "";
        b = casellina;
        if(recordRQ.substring(409, 410).trim().equals("1")) b = casellaX;
        quadro.addElement(b+grStart+" B"+grEnd+"      Adeguamento ai sensi dell'art.7 legge 289/02");
        quadro.addElement(spazio);

        String cIVA = "";
        String cIIDD = "";
        cIVA = casellina;
        cIIDD = casellina;
        if(recordRQ.substring(410, 411).trim().equals("1")) cIVA = casellaX;
        if(recordRQ.substring(411, 412).trim().equals("1")) cIIDD = casellaX;
        quadro.addElement(cIVA+grStart+" C/IVA"+grEnd+"  Adeguamento ai sensi dell'art.8 legge 289/02");
        quadro.addElement(cIIDD+grStart+" C/IIDD"+grEnd+" ");
        quadro.addElement(spazio);

        String dIVA = "";
        String dIIDD = "";
        dIVA = casellina;
        dIIDD = casellina;
        if(recordRQ.substring(412, 413).trim().equals("1")) dIVA = casellaX;
        if(recordRQ.substring(413, 414).trim().equals("1")) dIIDD = casellaX;
        quadro.addElement(dIVA+grStart+" D/IVA"+grEnd+"  Adeguamento ai sensi dell'art.9 legge 289/02");
        quadro.addElement(dIIDD+grStart+" D/IIDD"+grEnd+" ");
        quadro.addElement(spazio);

        String e = "";
        e = casellina;
        if(recordRQ.substring(414, 415).trim().equals("1")) e = casellaX;
        quadro.addElement(e+grStart+" E"+grEnd+"      Adeguamento ai sensi dell'art.16 legge 289/02");

        quadro.addElement(spazio);
        String f = "";
        f = casellina;
        if(recordRQ.substring(415, 416).trim().equals("1")) f = casellaX;
        quadro.addElement(f+grStart+" F"+grEnd+"      Adeguamento per altra definizione ");

        quadro.addElement(spazio);
        String g = "";
        g = casellina;
        if(recordRQ.substring(416, 417).trim().equals("1")) g = casellaX;
        quadro.addElement(g+grStart+" G"+grEnd+"      Adeguamento ai sensi degli art. 2, comma 52,");
        quadro.addElement(spazio2+"           legge 350/03 ");

        quadro.addElement(spazio);
        String h = "";
        h = casellina;
        if(recordRQ.substring(417, 418).trim().equals("1")) h = casellaX;
        quadro.addElement(h+grStart+" H"+grEnd+"      Adeguamento previo versamento");

        return quadro;
    }

}
