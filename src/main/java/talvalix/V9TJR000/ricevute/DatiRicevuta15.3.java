package talvalix.V9TJR000.ricevute;
import java.io.File;
import java.util.Vector;

/**
 * Reads the fixed-position data of a receipt and returns them as the
 * label/value text lines for the receipt display: codici fiscali of the
 * incaricati, taxpayer identification, subject label, module number,
 * version date, annullamento/sostituzione notes and the quadro adeguamenti
 * lines. Returns Vectors of Strings.
 */

public class DatiRicevuta15 {

    private static String separatoreFile = File.separator;
    /**
     * Both records start empty, so every reading method throws StringIndexOutOfBoundsException
     * until they hold full-length lines.
     */
    private String rigaTestata = "";
    private String rigaDati = "";
    private String tipoDocumento = "";

    /**
     * Returns the codici fiscali of the incaricati with their soggetto code,
     * preceded by the attestazione line for U6 and IRA documents.
     *
     * @return the codici fiscali vector.
     */

    public Vector getCF_incaricati() {
        Vector vCFIncaricati = new Vector();
        String cf1 = "---";
        String cf2 = "---";
        String cf3 = "---";
        String cf4 = "---";
        String cf5 = "---";
        String q1 = "---";
        String q2 = "---";
        String q3 = "---";
        String q4 = "---";
        String q5 = "---";
        String attestazione = "NO";

        // The attestazione flag is "SI" only for a "1" at position 2171. This read needs rigaDati
        // to be at least 2172 characters long, or substring throws
        // StringIndexOutOfBoundsException.
        if (rigaDati.substring(2171,2172).trim().equals("1")) {
            attestazione = "SI";
        }

        // Codici fiscali
        if (!rigaDati.substring(1890, 1906).trim().equals("") && !rigaDati.substring(1890, 1906).trim().equals("0000000000000000") && !rigaDati.substring(1890, 1906).trim().equals("0")) {
            cf1 = rigaDati.substring(1890, 1906);
        }
        if (!rigaDati.substring(1906, 1922).trim().equals("") && !rigaDati.substring(1906, 1922).trim().equals("0000000000000000") && !rigaDati.substring(1906, 1922).trim().equals("0")) {
            cf2 = rigaDati.substring(1906, 1922);
        }
        if (!rigaDati.substring(1922, 1938).trim().equals("") && !rigaDati.substring(1922, 1938).trim().equals("0000000000000000") && !rigaDati.substring(1922, 1938).trim().equals("0")) {
            cf3 = rigaDati.substring(1922, 1938);
        }
        if (!rigaDati.substring(1938, 1954).trim().equals("") && !rigaDati.substring(1938, 1954).trim().equals("0000000000000000") && !rigaDati.substring(1938, 1954).trim().equals("0")) {
            cf4 = rigaDati.substring(1938, 1954);
        }
        if (!rigaDati.substring(1954, 1970).trim().equals("") && !rigaDati.substring(1954, 1970).trim().equals("0000000000000000") && !rigaDati.substring(1954, 1970).trim().equals("0")) {
            cf5 = rigaDati.substring(1954, 1970);
        }

        // Only the codes 1 to 4 are accepted; anything else keeps "---". The two leading spaces
        // make "  1" the same three characters wide as "---", so the "Codice fiscale" columns line
        // up.
        if (rigaDati.substring(1970, 1971).trim().equals("1") || rigaDati.substring(1970, 1971).trim().equals("2") || rigaDati.substring(1970, 1971).trim().equals("3") || rigaDati.substring(1970, 1971).trim().equals("4")) {
            q1 = "  " + rigaDati.substring(1970, 1971);
        }
        if (rigaDati.substring(1971, 1972).trim().equals("1") || rigaDati.substring(1971, 1972).trim().equals("2") || rigaDati.substring(1971, 1972).trim().equals("3") || rigaDati.substring(1971, 1972).trim().equals("4")) {
            q2 = "  " + rigaDati.substring(1971, 1972);
        }
        if (rigaDati.substring(1972, 1973).trim().equals("1") || rigaDati.substring(1972, 1973).trim().equals("2") || rigaDati.substring(1972, 1973).trim().equals("3") || rigaDati.substring(1972, 1973).trim().equals("4")) {
            q3 = "  " + rigaDati.substring(1972, 1973);
        }
        if (rigaDati.substring(1973, 1974).trim().equals("1") || rigaDati.substring(1973, 1974).trim().equals("2") || rigaDati.substring(1973, 1974).trim().equals("3") || rigaDati.substring(1973, 1974).trim().equals("4")) {
            q4 = "  " + rigaDati.substring(1973, 1974);
        }
        if (rigaDati.substring(1974, 1975).trim().equals("1") || rigaDati.substring(1974, 1975).trim().equals("2") || rigaDati.substring(1974, 1975).trim().equals("3") || rigaDati.substring(1974, 1975).trim().equals("4")) {
            q5 = "  " + rigaDati.substring(1974, 1975);
        }

        // The document type is the three characters at 27-30. The attestazione line comes first
        // and is added only for U6 and IRA types.
        if (rigaDati.substring(27,30).startsWith("U6") || (rigaDati.substring(27,30).startsWith("IRA"))) {
            vCFIncaricati.addElement(("Attestazione: " + attestazione));
        }

        // Five lines are always added, one per slot, whether or not a slot is filled. The soggetto
        // at 1970 + i pairs with the codice fiscale at 1890 + 16 * i.
        vCFIncaricati.addElement(("Soggetto: " + q1 + "     Codice fiscale: " + cf1));
        vCFIncaricati.addElement(("Soggetto: " + q2 + "     Codice fiscale: " + cf2));
        vCFIncaricati.addElement(("Soggetto: " + q3+ "     Codice fiscale: " + cf3));
        vCFIncaricati.addElement(("Soggetto: " + q4 + "     Codice fiscale: " + cf4));
        vCFIncaricati.addElement(("Soggetto: " + q5 + "     Codice fiscale: " + cf5));
        return vCFIncaricati;
    }

    /**
     * Returns the codici fiscali of the incaricati with their soggetto code,
     * preceded by the attestazione line for U6 documents only.
     * @return codici fiscali vector.
     */
    public Vector getCF_incaricatiIRAP() {
        Vector vCFIncaricati = new Vector();
        String cf1 = "---";
        String cf2 = "---";
        String cf3 = "---";
        String cf4 = "---";
        String cf5 = "---";
        String q1 = "---";
        String q2 = "---";
        String q3 = "---";
        String q4 = "---";
        String q5 = "---";
        String attestazione = "NO";

        if (rigaDati.substring(2171,2172).trim().equals("1")) {
            attestazione = "SI";
        }

        // Codici fiscali 
        if (!rigaDati.substring(1890, 1906).trim().equals("") && !rigaDati.substring(1890, 1906).trim().equals("0000000000000000") && !rigaDati.substring(1890, 1906).trim().equals("0")) {
            cf1 = rigaDati.substring(1890, 1906);
        }
        if (!rigaDati.substring(1906, 1922).trim().equals("") && !rigaDati.substring(1906, 1922).trim().equals("0000000000000000") && !rigaDati.substring(1906, 1922).trim().equals("0")) {
            cf2 = rigaDati.substring(1906, 1922);
        }
        if (!rigaDati.substring(1922, 1938).trim().equals("") && !rigaDati.substring(1922, 1938).trim().equals("0000000000000000") && !rigaDati.substring(1922, 1938).trim().equals("0")) {
            cf3 = rigaDati.substring(1922, 1938);
        }
        if (!rigaDati.substring(1938, 1954).trim().equals("") && !rigaDati.substring(1938, 1954).trim().equals("0000000000000000") && !rigaDati.substring(1938, 1954).trim().equals("0")) {
            cf4 = rigaDati.substring(1938, 1954);
        }
        if (!rigaDati.substring(1954, 1970).trim().equals("") && !rigaDati.substring(1954, 1970).trim().equals("0000000000000000") && !rigaDati.substring(1954, 1970).trim().equals("0")) {
            cf5 = rigaDati.substring(1954, 1970);
        }

        if (rigaDati.substring(1970, 1971).trim().equals("1") || rigaDati.substring(1970, 1971).trim().equals("2") || rigaDati.substring(1970, 1971).trim().equals("3") || rigaDati.substring(1970, 1971).trim().equals("4")) {
            q1 = "  " + rigaDati.substring(1970, 1971);
        }
        if (rigaDati.substring(1971, 1972).trim().equals("1") || rigaDati.substring(1971, 1972).trim().equals("2") || rigaDati.substring(1971, 1972).trim().equals("3") || rigaDati.substring(1971, 1972).trim().equals("4")) {
            q2 = "  " + rigaDati.substring(1971, 1972);
        }
        if (rigaDati.substring(1972, 1973).trim().equals("1") || rigaDati.substring(1972, 1973).trim().equals("2") || rigaDati.substring(1972, 1973).trim().equals("3") || rigaDati.substring(1972, 1973).trim().equals("4")) {
            q3 = "  " + rigaDati.substring(1972, 1973);
        }
        if (rigaDati.substring(1973, 1974).trim().equals("1") || rigaDati.substring(1973, 1974).trim().equals("2") || rigaDati.substring(1973, 1974).trim().equals("3") || rigaDati.substring(1973, 1974).trim().equals("4")) {
            q4 = "  " + rigaDati.substring(1973, 1974);
        }
        if (rigaDati.substring(1974, 1975).trim().equals("1") || rigaDati.substring(1974, 1975).trim().equals("2") || rigaDati.substring(1974, 1975).trim().equals("3") || rigaDati.substring(1974, 1975).trim().equals("4")) {
            q5 = "  " + rigaDati.substring(1974, 1975);
        }

        // Unlike getCF_incaricati, an IRA type gets no attestazione line here.
        if (rigaDati.substring(27,30).startsWith("U6")) {
            vCFIncaricati.addElement(("Attestazione: " + attestazione));
        }

        vCFIncaricati.addElement(("Soggetto: " + q1 + "     Codice fiscale: " + cf1));
        vCFIncaricati.addElement(("Soggetto: " + q2 + "     Codice fiscale: " + cf2));
        vCFIncaricati.addElement(("Soggetto: " + q3+ "     Codice fiscale: " + cf3));
        vCFIncaricati.addElement(("Soggetto: " + q4 + "     Codice fiscale: " + cf4));
        vCFIncaricati.addElement(("Soggetto: " + q5 + "     Codice fiscale: " + cf5));
        return vCFIncaricati;
    }

    /**
     * Returns the codici fiscali of the incaricato della relazione di revisione
     * and of the presidente del collegio sindacale, for documents of type 77.
     *
     * @return the codice fiscale vector.
     */
    public Vector getCF_incaricato() {
        Vector vCFIncaricati = new Vector();

        String cfRevisione = "---";
        String cfSindacale = "---";
        String soggetto = "---";

        // The positions differ from getCF_incaricati: the revisione codice comes from the second
        // slot (1906-1922) and the sindacale codice from the first (1890-1906).
        if (!rigaDati.substring(1906, 1922).trim().equals("") && !rigaDati.substring(1906, 1922).trim().equals("0000000000000000") && !rigaDati.substring(1906, 1922).trim().equals("0")) {
            cfRevisione = rigaDati.substring(1906, 1922);
        }

        if (!rigaDati.substring(1890, 1906).trim().equals("") && !rigaDati.substring(1890, 1906).trim().equals("0000000000000000") && !rigaDati.substring(1890, 1906).trim().equals("0")) {
            cfSindacale = rigaDati.substring(1890, 1906);
        }

        // The soggetto is read from the second code position (1971), to pair with the second
        // codice fiscale slot. Unlike getCF_incaricati, it is not padded with two leading spaces.
        if (rigaDati.substring(1971, 1972).trim().equals("1") || rigaDati.substring(1971, 1972).trim().equals("2") || rigaDati.substring(1971, 1972).trim().equals("3") || rigaDati.substring(1971, 1972).trim().equals("4")) {
            soggetto = rigaDati.substring(1971, 1972);
        }

        // For any document type not starting with "77", the returned vector is empty.
        if (rigaDati.substring(27,30).startsWith("77")) {
            vCFIncaricati.addElement("Codice fiscale dell'incaricato della relazione di");
            vCFIncaricati.addElement(("revisione: " + cfRevisione + "      Soggetto: " + soggetto));

            vCFIncaricati.addElement("Codice fiscale del presidente del collegio");
            vCFIncaricati.addElement(("sindacale: " + cfSindacale));

        }

        return vCFIncaricati;
    }
/**
     * Returns the codice fiscale read from the header record.
     *
     * @return codice fiscale.
     */
    private String getCodiceFiscaleDichiarante() {
        String cf = "";
        // The header codice fiscale is the 16 characters at 145-161, returned untrimmed.
        return rigaTestata.substring(145, 161);
    }

   /**
     * Returns the codice fiscale at positions 1831-1847, or "---" if not indicated.
     *
     * @return the codice fiscale.
     */
    private String getCodiceFiscaleCaricato() {
        String cfCaricato = "---";

        // Sixteen zeros or eleven zeros count as not indicated, but a single "0" is shown as is.
        if (!rigaDati.substring(1831, 1847).trim().equals("") && !rigaDati.substring(1831, 1847).trim().equals("0000000000000000") && !rigaDati.substring(1831, 1847).trim().equals("00000000000")) {
            cfCaricato = rigaDati.substring(1831, 1847);
        }

        return cfCaricato;
    }

    /**
     * Returns the codice fiscale at positions 1847-1863, or "---" if not indicated.
     *
     * @return codice fiscale.
     */
    private String getCodiceFiscaleSostituto() {
        String cfSostituto = "---";

        // The same emptiness rules as getCodiceFiscaleCaricato apply to the slot at 1847-1863.
        if (!rigaDati.substring(1847, 1863).trim().equals("") && !rigaDati.substring(1847, 1863).trim().equals("0000000000000000") && !rigaDati.substring(1847, 1863).trim().equals("00000000000")) {
            cfSostituto = rigaDati.substring(1847, 1863);
        }

        return cfSostituto;
    }

    /**
     * Returns the identification data of the taxpayer read from the header record.
     *
     * @return Identification data of the taxpayer.
     */
    private String getIdentificativoContribuente() {
        String identifContribuente = "";
        // The taxpayer identification is the 16 characters at 63-79 of the header, untrimmed.
        return rigaTestata.substring(63, 79);
    }

    /**
     * Returns the charge code of the declarant.
     * @return charge code.
     */
    private String getCodiceCarica() {
        String codice = "";

        // The charge code is 6 characters at 1863-1869, returned trimmed, so a blank field gives
        // "".
        codice = rigaDati.substring(1863, 1869).trim();
        return codice;
    }

    /**
     * Returns the codice fiscale indicated as identification of the taxpayer.
     * @return codice fiscale.
     */
    private String getCodiceFiscale() {
        String cf = "";
        // The codice fiscale occupies 38-54 and is trimmed, so shorter codes lose their padding.
        cf = rigaDati.substring(38, 54).trim();
        return cf;
    }

    /**
     * Returns the codice fiscale indicated as identification of the taxpayer,
     * without surrounding spaces.
     *
     * @return codice fiscale.
     */
    private String getCodiceFiscaleTrimmed() {
        String cf = "";
        cf = rigaDati.substring(38, 54).trim();
        return cf;
    }

    /**
     * Returns the 60 characters of header data at positions 77-137.
     *
     * @return Header data.
     */
    private String getDatiIntestazione() {
        String dati = "";
        // The 60 characters are returned untrimmed, padding included.
        dati = rigaDati.substring(77, 137);
        return dati;
    }
   
    /**
     * Returns the 60 characters of header data at positions 77-137, untrimmed.
     *
     * @return Header data raw for display.
     */
    private String getDatiIntestazioneGrezzi() {
        String dati = "";
        // Nothing is trimmed or replaced here, so blank fields stay as spaces.
        dati = rigaDati.substring(77, 137);
        return dati;
    }

    /**
     * Returns the label corresponding to the type of information of the subject.
     *
     * @return Label for taxpayer type.
     */
    private String getEtichettaDatiSoggetto() {
        String eDatiSoggetto = "";

        String contribuente = "Dati del contribuente";
        String sostituto = "Dati del sostituto";
        String dichiarante = "Dati del dichiarante";
        String imposta = "d'imposta";
        String azienda = "Dati della società";
        String associazione = "o associazione";
        String azienda2 = "Dati della società";
        String consolidante = "o ente consolidante";
        String aziendaEnte = "Dati della società o ente";

        // The default label is used for every type not matched below. A "<br>" splits a label over
        // two display lines.
        eDatiSoggetto = contribuente;

        // "730" must match all three characters, while the other types are matched by prefix.
        if (rigaDati.substring(27,30).equals("730")) {
            eDatiSoggetto = dichiarante;
        }
        if (rigaDati.substring(27,30).equals("U50")) {
            eDatiSoggetto = azienda + "<br>" + associazione;
        }
        if (rigaDati.substring(27,30).startsWith("77")) {
            eDatiSoggetto = sostituto + "<br>" + imposta;
        }
        if (rigaDati.substring(27,30).startsWith("U6")) {
            eDatiSoggetto = aziendaEnte;
        }
        if (rigaDati.substring(27,30).startsWith("CCN") || rigaDati.substring(27,30).startsWith("CTR")) {
            eDatiSoggetto = azienda2 + "<br>" + consolidante;
        }
        return eDatiSoggetto;
    }

    /**
     * Returns the number of the module, if it appears in the file.
     *
     * @return Number of the Module.
     */
    private String getNumeroModulo() {
        String numeroMod = "---";

        // The module number field is 11 characters; blank, "0" or eleven zeros show as "---".
        if (!rigaDati.substring(247, 258).trim().equals("") && !rigaDati.substring(247, 258).trim().equals("0") && !rigaDati.substring(247, 258).trim().equals("00000000000")) {
            numeroMod = rigaDati.substring(247, 258);
        }

        // Per i modelli DEF03 e DEP03 senza numero di modulo si restituisce una stringa vuota
        if (numeroMod.equals("---") && rigaDati.substring(27,32).equals("DEF03")) {
            numeroMod = "";
        }
        
        if (numeroMod.equals("---") && rigaDati.substring(27,32).equals("DEP03")) {
            numeroMod = "";
        }

        return numeroMod;
    }

    /**
     * Returns the date of the module, followed by its version number when one
     * is indicated.
     *
     * @return Date and version of the module.
     */
    private String getDataVersione() {
        String textoFecha = "";
        String versionDatos = "";
        // The header holds the date as year, month, day at positions 52-56, 56-58 and 58-60, and
        // it is rebuilt as day/month/year. For example, the characters "AAAAMMGG" become
        // "GG/MM/AAAA".
        versionDatos = rigaTestata.substring(58, 60) + "/" + rigaTestata.substring(56, 58) + "/" + rigaTestata.substring(52, 56);
        String versionModulo = rigaTestata.substring(460, 462).trim();

        // A "1" at position 1810 means the version at 1811-1813 is always shown, even when it is
        // blank, and the header version and the insertion date are both ignored.
        if (rigaDati.substring(1810, 1811).equals("1")) {
            versionModulo = rigaDati.substring(1811, 1813).trim();
            textoFecha = textoFecha + versionDatos + "  versione n. " + versionModulo;
        } else {
            //Se la data immissione non è vuota, la usiamo
            if (!rigaDati.substring(1813,1821).trim().equals("") && !rigaDati.substring(1813,1821).trim().equals("00000000")) {
                versionDatos = rigaDati.substring(1819,1821) + "/" + rigaDati.substring(1817, 1819) + "/" + rigaDati.substring(1813,1817);
                versionModulo = "";

                 if (!rigaDati.substring(1811,1813).trim().equals("")) {
                    versionModulo = rigaDati.substring(1811,1813).trim();
                }
            }

            // The version suffix is left out when there is no version, so the line is just the
            // date.
            if (versionModulo.equals("")) {
                textoFecha = textoFecha + versionDatos;
            }  else {
                textoFecha = textoFecha + versionDatos + "  versione n. " + versionModulo;
            }
        }

        return textoFecha;
    }

    /**
     * Returns the messages of annullamento/sostituzione.
     *
     * @return The vector containing the messages of annullamento/sostituzione.
     */
    private Vector getMessaggiAnnullamentoSostituzione() {
        Vector messaggi = new Vector();

        String cadena = rigaDati;
        String protocola = "---";
        // The protocol is the 17 characters at 422-439, then " - ", then the 6 characters at
        // 439-445. When the protocol is blank or zero, "---" is shown even for an annullamento or
        // sostituzione.
        if (!cadena.substring(422, 439).trim().equals("") && !cadena.substring(422, 439).trim().equals("00000000000000000") && !cadena.substring(422, 439).trim().equals("0")) {
            protocola = cadena.substring(422, 439) + " - " + cadena.substring(439, 445);
        }

        // The flag at 445 selects the messages. Any value other than "A" or "S" returns an empty
        // vector.
        if (cadena.substring(445, 446).trim().equals("A")) {
            messaggi.addElement("Comunicazione di annullamento");
            messaggi.addElement(("Protocollo comunicazione da annullare: " + protocola));
        }

        if (cadena.substring(445, 446).trim().equals("S")) {
            messaggi.addElement("Comunicazione di sostituzione");
            messaggi.addElement(("Protocollo comunicazione da sostituire: " + protocola));
        }
        return messaggi;
    }

    /**
     * Returns the lines of the quadro adeguamenti.
     *
     * @return The vector containing the lines of the quadro adeguamenti.
     */
    private Vector getQuadroAdeguamenti() {
        // The markers depend on the output type. "I" gets HTML strong tags, "P" gets no markers,
        // and every other type keeps the "~2"/"~1" pair.
        String HTMLOpen = "~2";
        String HTMLClose = "~1";

        if (tipoDocumento.equals("I")) {
            HTMLOpen = "<strong>";
            HTMLClose = "</strong>";
        }
        if (tipoDocumento.equals("P")) {
            HTMLOpen = "";
            HTMLClose = "";
        }

        // A ticked box wraps the X in the markers, for example "|<strong>X</strong>|" for "I" and
        // "|X|" for "P". An empty box is always "|_|".
        String crossH = "|" + HTMLOpen + "X" + HTMLClose + "|";
        String crossV = "|_|";
        String cadena = "";
        String browser = "";
        Vector elementos = new Vector();

        String casillaAimpresa = crossV;
        String casillaAautonomo = crossV;

        // Each box is a one-character flag at positions 406-417, and only "1" ticks it; blank or
        // any other value leaves it empty.
        if (rigaDati.substring(406, 407).trim().equals("1")) {
            casillaAimpresa = crossH;
        }
        if (rigaDati.substring(407, 408).trim().equals("1")) {
            casillaAautonomo = crossH;
        }

        // The two layouts differ only in the number of spaces around the labels.
        if (tipoDocumento.equals("I")) {
        elementos.addElement("Categoria di redditi: Impresa " + casillaAimpresa + "  Lavoro autonomo " + casillaAautonomo);
        }
        else {
           elementos.addElement("Categoria di redditi:   Impresa " + casillaAimpresa + "   Lavoro autonomo " + casillaAautonomo);
        }
        elementos.addElement("");
        String casillaa = crossV;
        if (rigaDati.substring(408, 409).trim().equals("1")) {
            casillaa = crossH;
        }
        elementos.addElement(casillaa + HTMLOpen + " A" + HTMLClose + "      Ricavi o compensi 2001 dichiarati in misura");
        elementos.addElement("           adeguata o che non necessitano di adeguamento");
        elementos.addElement("");
        String casillab = crossV;
        if (rigaDati.substring(409, 410).trim().equals("1")) {
            casillab = crossH;
        }
        elementos.addElement(casillab + HTMLOpen + " B" + HTMLClose + "      Adeguamento ai sensi dell'art.7 legge 289/02");
        elementos.addElement("");
        String casillacIVA = crossV;
        if (rigaDati.substring(410, 411).trim().equals("1")) {
            casillacIVA = crossH;
        }
        String casillacIIDD = crossV;
        if (rigaDati.substring(411, 412).trim().equals("1")) {
            casillacIIDD = crossH;
        }
        // C and D each have an IVA and an IIDD box on separate lines. The legge text appears only
        // on the IVA line.
        elementos.addElement(casillacIVA + HTMLOpen + " C/IVA" + HTMLClose + "  Adeguamento ai sensi dell'art.8 legge 289/02");
        elementos.addElement(casillacIIDD + HTMLOpen + " C/IIDD" + HTMLClose + " ");
        elementos.addElement("");
        String casilladIVA = crossV;
        if (rigaDati.substring(412, 413).trim().equals("1")) {
            casilladIVA = crossH;
        }
        String casilladIIDD = crossV;
        if (rigaDati.substring(413, 414).trim().equals("1")) {
            casilladIIDD = crossH;
        }
        elementos.addElement(casilladIVA + HTMLOpen + " D/IVA" + HTMLClose + "  Adeguamento ai sensi dell'art.9 legge 289/02");
        elementos.addElement(casilladIIDD + HTMLOpen + " D/IIDD" + HTMLClose + " ");
        elementos.addElement("");
        String casillae = crossV;
        if (rigaDati.substring(414, 415).trim().equals("1")) {
            casillae = crossH;
        }
        elementos.addElement(casillae + HTMLOpen + " E" + HTMLClose + "      Adeguamento ai sensi dell'art.16 legge 289/02");
        elementos.addElement("");
        String casillaf = crossV;
        if (rigaDati.substring(415, 416).trim().equals("1")) {
            casillaf = crossH;
        }
        elementos.addElement(casillaf + HTMLOpen + " F" + HTMLClose + "      Adeguamento per altra definizione ");
        elementos.addElement("");
        String casillag = crossV;
        if (rigaDati.substring(416, 417).trim().equals("1")) {
            casillag = crossH;
        }
        elementos.addElement(casillag + HTMLOpen + " G" + HTMLClose + "      Adeguamento ai sensi degli art. 2, comma 52,");
        elementos.addElement("           legge 350/03 ");
        elementos.addElement("");
        String casillah = crossV;
        if (rigaDati.substring(417, 418).trim().equals("1")) {
            casillah = crossH;
        }
        elementos.addElement(casillah + HTMLOpen + " H" + HTMLClose + "      Adeguamento previo versamento");

        return elementos;
    }
}
