package talvalix.V9TJR000.ricevute;
import java.io.File;
import java.util.Vector;

/**
 * Builds receipt text from fixed-width records held in header and data. Every getter reads fixed
 * character offsets, so a record shorter than an offset it reads makes substring throw
 * StringIndexOutOfBoundsException.
 */
public class DatiRicevuta10 {

    private Vector elencoRighe;
    private static String fileSeparator = File.separator;
    private String header = "";
    private String data = "";
    private String tipo = "";
    private String codiceAttivita = "";
    private String datiVo = "";

    private boolean completo = true;

    
    
    
    /**
     * Scans 20 slots of 31 characters starting at offset 1125: an 8-character code, a 16-character
     * amount and 7 one-character flags. Slot 2 starts at 1156 and slot 20 at 1714, so data must be
     * at least 1745 characters long.
     */
    private Vector datiSignificativi() { 

        Vector dati = new Vector();

        String ricevutaModello = data;

        String previCodici = "";

        int numeroPreviCod = 0;
        String strpreviCodici = "";

        String importo = "";
        String anno = "";
        String anno1 = "";
        String tipo_reddito = "";

        int contatore = 1;

        int posizione_finale = 0;

        //primo conto
        int primo = 1125;
        String uno = "~2\nArt. 8 della legge n. 289 del 2002~1";
        String due = "~2\n\nArt. 9  della legge n. 289 del 2002~1";
        String tre = "~2\n\nArt. 14 della legge n. 289 del 2002~1";
        String q = "~2\n\nArt. 9-bis della legge n. 289 del 2002~1";
        String a1 = "\nAnno di   Importo da versare   Imposte e contributi integrati";
        String a2 = "imposta  ";
        String a3 = "\nAnno di   Importo da versare   Imposte e contributi definiti";
        int scrivi1 = 0;
        int scrivi2 = 0;
        int scrivi3 = 0;
        int scrivi4 = 0;
        int scrivi5 = 0;

        primo = 1125;
        // Blank slots are skipped without ending the loop, so a filled slot can follow an empty
        // one.
        for (int conto = 1; conto < 21; conto++) {
            strpreviCodici = "";
            strpreviCodici = ricevutaModello.substring(primo, primo + 8).trim();

            if (!strpreviCodici.equals("")) {
                // Only codes starting with A, C, D or E produce output. Slots with any other
                // non-blank code are ignored.
                if (ricevutaModello.substring(primo, primo + 8).trim().equals("") == false && (ricevutaModello.substring(primo, primo + 8).startsWith("A") || ricevutaModello.substring(primo, primo + 8).startsWith("D") || ricevutaModello.substring(primo, primo + 8).startsWith("C") || ricevutaModello.substring(primo, primo + 8).startsWith("E"))) {
                    posizione_finale = primo;
                    // The scrivi flags make sure each heading is added at most once, even when
                    // several slots share the same initial letter.
                    if (scrivi1 == 0) {
                        // With tipo "E" the heading gets an extra leading newline. Every other
                        // tipo gets none.
                        if (tipo.equals("E")) {
                            dati.addElement("\nDati significativi:");
                        } else {
                            dati.addElement("Dati significativi:");
                        }
                        scrivi1 = 1;
                    }

                    if (ricevutaModello.substring(posizione_finale, posizione_finale + 8).startsWith("A") && scrivi2 == 0) {
                        dati.addElement(uno);
                        dati.addElement(a1);
                        dati.addElement(a2);
                        scrivi2 = 1;
                    }

                    if (ricevutaModello.substring(posizione_finale, posizione_finale + 8).startsWith("C") && scrivi3 == 0) {
                        dati.addElement(due);
                        dati.addElement(a3);
                        dati.addElement(a2);
                        scrivi3 = 1;
                    }
                    if (ricevutaModello.substring(posizione_finale, posizione_finale + 8).startsWith("D") && scrivi4 == 0) {
                        dati.addElement(tre);
                        scrivi4 = 1;
                    }
                    if (ricevutaModello.substring(posizione_finale, posizione_finale + 8).startsWith("E") && scrivi5 == 0) {
                        dati.addElement(q);
                        scrivi5 = 1;
                    }

                    // D and E slots print only the amount. A and C slots print a table row with
                    // year, amount and the flags that are set.
                    if (ricevutaModello.substring(posizione_finale, posizione_finale + 8).startsWith("A") == false && ricevutaModello.substring(posizione_finale, posizione_finale + 8).startsWith("C") == false) {
                        String importo2 = ricevutaModello.substring(posizione_finale + 8, posizione_finale + 24).trim();
                        importo = allineaImporto(importo2, 16);
                        dati.addElement("\nImporto da versare: " + importo.trim());
                    } else {
                        //scrivi l'anno giusto
                        //scrivi il tipo
                        if (ricevutaModello.substring(posizione_finale + 24, posizione_finale + 25).equals("1")) {
                            tipo_reddito = tipo_reddito + "Redditi - ";
                        }
                        if (ricevutaModello.substring(posizione_finale + 25, posizione_finale + 26).equals("1")) {
                            tipo_reddito = tipo_reddito + "IVA - ";
                        }
                        if (ricevutaModello.substring(posizione_finale + 26, posizione_finale + 27).equals("1")) {
                            tipo_reddito = tipo_reddito + "Sostituti - ";
                        }
                        if (ricevutaModello.substring(posizione_finale + 27, posizione_finale + 28).equals("1")) {
                            tipo_reddito = tipo_reddito + "Contributi - ";
                        }
                        if (ricevutaModello.substring(posizione_finale + 28, posizione_finale + 29).equals("1")) {
                            tipo_reddito = tipo_reddito + "Redd. esteri - ";
                        }
                        if (ricevutaModello.substring(posizione_finale + 29, posizione_finale + 30).equals("1")) {
                            tipo_reddito = tipo_reddito + "Comma 3 bis, art.9 - ";
                        }
                        if (ricevutaModello.substring(posizione_finale + 30, posizione_finale + 31).equals("1")) {
                            tipo_reddito = tipo_reddito + "Perdite - ";
                        }

                        // Cutting at the last " - " drops the trailing separator. At least one
                        // flag must be "1": otherwise lastIndexOf returns -1 and substring(0, -1)
                        // throws.
                        String tipo3 = tipo_reddito.substring(0, tipo_reddito.lastIndexOf(" - ")).trim();
                        String importo1 = ricevutaModello.substring(posizione_finale + 8, posizione_finale + 24).trim();
                        String importo4 = allineaImporto(importo1, 16);
                        String previCodici2 = ricevutaModello.substring(posizione_finale, posizione_finale + 8);

                        // The second letter of the code gives the year, from A = 1996 to F = 2001.
                        // anno is never reset, so any other second letter reuses the year of the
                        // previous A/C slot, or stays empty if there was none.
                        if (previCodici2.startsWith("AA") || previCodici2.startsWith("CA")) {
                            anno = "1996";
                        }
                        if (previCodici2.startsWith("AB") || previCodici2.startsWith("CB")) {
                            anno = "1997";
                        }
                        if (previCodici2.startsWith("AC") || previCodici2.startsWith("CC")) {
                            anno = "1998";
                        }
                        if (previCodici2.startsWith("AD") || previCodici2.startsWith("CD")) {
                            anno = "1999";
                        }
                        if (previCodici2.startsWith("AE") || previCodici2.startsWith("CE")) {
                            anno = "2000";
                        }
                        if (previCodici2.startsWith("AF") || previCodici2.startsWith("CF")) {
                            anno = "2001";
                        }
                        String scrivere = "   " + anno + "   " + importo4 + "   " + tipo3;
                        // Cleared after each row so the flag labels of one slot do not carry into
                        // the next.
                        tipo_reddito = "";
                        //scrivi l'anno	
                        dati.addElement(scrivere);
                    }
                }
            }
            //passo al conto successivo
            primo = primo + 8 + 16 + 7;
        }
        return dati;
    }


    /**
     * Scans 30 slots of 24 characters starting at offset 1125: an 8-character code and a
     * 16-character amount. The last slot starts at 1821, so data must be at least 1845 characters
     * long. Only codes whose trimmed form starts with codiceAttivita are listed.
     */
    private Vector datiContUnico() {

        Vector dati = new Vector();

        String fileCodici = tipo;
        String ricevutaModello = data;
        // The five characters at 27–32 select which code table LeggiCodici reads. codicePrev and
        // descrPrev are parallel lists that share one index.
        LeggiCodici codici = new LeggiCodici(ricevutaModello.substring(27, 32), fileCodici);
        Vector codicePrev = codici.getCodici();
        Vector descrPrev = codici.getDescrizione();

        String strpreviCodici = "";
        String importo = "";
        String descr = "";

        int primo = 1125;

        String org = "";
        int posizione = 0;
        int valorizza = 1;

        // Returns an empty Vector when the table has no codes or codiceAttivita is blank. Without
        // the blank check, startsWith("") would match every non-blank slot.
        if (valorizza == -1 || codicePrev.isEmpty() || codiceAttivita.trim().equals("")) {
            return new Vector();
        }

        int trovato;
        primo = 1125;
        for (int conto = 1; conto < 31; conto++) {
            strpreviCodici = "";

            strpreviCodici = ricevutaModello.substring(primo, primo + 8).trim();
            if (strpreviCodici.equals("") == false && ricevutaModello.substring(primo, primo + 8).trim().startsWith(codiceAttivita.trim())) {
                String importo2 = ricevutaModello.substring(primo + 8, primo + 24).trim();
                // These two codes keep their amount as trimmed text behind five spaces instead of
                // aligning it to 16 characters.
                if (ricevutaModello.substring(primo, primo + 8).startsWith("VA002001") || ricevutaModello.substring(primo, primo + 8).startsWith("RN018001")) {
                    importo = "     " + importo2;
                } else {
                    importo = allineaImporto(importo2, 16);
                }
                // The lookup uses the untrimmed 8 characters. A code missing from the table gives
                // -1, and elementAt(-1) throws ArrayIndexOutOfBoundsException.
                trovato = codicePrev.indexOf(ricevutaModello.substring(primo, primo + 8));
                String codice3 = codicePrev.elementAt(trovato).toString();
                org = descrPrev.elementAt(trovato).toString();
                dati.addElement(org.trim() + importo);
            }
            primo = primo + 8 + 16;
        }
        return dati;
    }


    private Vector datiSoci() {
        Vector dati = new Vector();
        // A single flag character at offset 418. Only "1" counts as filled; a blank or any other
        // value gives the "non risulta compilato" text.
        if (data.substring(418, 419).trim().equals("1")) {
            dati.addElement("Il riquadro dei dati relativi ai soci o associati");
            dati.addElement("risulta compilato");
        } else {
            dati.addElement("Il riquadro dei dati relativi ai soci o associati");
            dati.addElement("non risulta compilato");
        }
        return dati;
    }


    private Vector datiSuccessioni() {
        Vector dati = new Vector();
        // Same pattern as datiSoci, using the flag at offset 420.
        if (data.substring(420, 421).trim().equals("1")) {
            dati.addElement("Il riquadro dei dati relativi alle successioni");
            dati.addElement("e trasformazioni risulta compilato");
        } else {
            dati.addElement("Il riquadro dei dati relativi alle successioni");
            dati.addElement("e trasformazioni non risulta compilato");
        }
        return dati;
    }


   
    /**
     * Every key is tested in turn, with no early exit, so the last matching block decides the
     * result. An unknown key returns "".
     */
    public String getDato(String quale) {

        String dato = "";

        if (quale.equals("PROT")) {
            dato = getTitoloRicevuta();
        }
        if (quale.equals("CONTR_DENOM")) {
            dato = getDenominazione();
        }
        if (quale.equals("CONTR_CF")) {
            dato = getCodiceFiscale();
        }
        if (quale.equals("CONTR_PIVA")) {
            dato = getPartitaIva();
        }
        if (quale.equals("IMPR_AGR")) {
            dato = getFlagDe();
        }
        if (quale.equals("COD_ATT")) {
            dato = getCodiceEsito();
        }
        if (quale.equals("CONTR_DIC")) {
            dato = getTitoloDatiSoggetto();
        }
        if (quale.equals("EREDE_DIC")) {
            dato = describeDeclarant();
        }
        if (quale.equals("NOTIFICAZIONE_1")) {
            dato = getCodiceFiscaleSecondo();
        }
        if (quale.equals("NOTIFICAZIONE_2")) {
            dato = getCodiceFiscaleSocieta();
        }
        if (quale.equals("PERIMP")) {
            dato = getPeriodoImposta();
        }
        if (quale.equals("STUDISETTORE")) {
            dato = getAllegatiNote();
        }
        if (quale.equals("INDICATORI")) {
            dato = getAllegatiUni();
        }
        if (quale.equals("MOD730_4")) {
            dato = getPresenza730();

        }
        if (quale.equals("DICHIARAZIONE_SOSTITUTIVA")) {
            dato = dichiarazioneSostitutiva();
        }

        if (quale.equals("DICH_UNICO")) {
            dato = dichUnicoValore();
        }
        if (quale.equals("SCELTA1")) {
            dato = getSceltaCultoPrecedente();
        }
        if (quale.equals("SCELTA2")) {
            dato = getSceltaCulto();
        }

        if (quale.equals("SCELTA_5MILLE1")) {
            dato = buildBeneficiaryTextLegacy();
        }
        if (quale.equals("SCELTA_5MILLE2")) {
            dato = buildBeneficiaryText();
        }

        if (quale.equals("PARAMETRI")) {
            dato = getAllegatiSezione();
        }

        if (quale.equals("QUADRI_C")) {
            dato = getQuadriAttivi(data.substring(27, 32) + "C");
        }
        if (quale.equals("QUADRI_D")) {
            dato = getQuadriAttivi(data.substring(27, 32) + "D");
        }
        if (quale.equals("QUADRI_D_UNI")) {
            dato = getValoriNonZero(data.substring(27, 32) + "D");
        }

        // The table name depends on codiceAttivita: "R" gives "U" plus four characters of data,
        // while "V" and "S" give "IVA" or "770" plus two characters. Any other value leaves dato
        // as "".
        if (quale.equals("QUADRI_C_UNI")) {
            if (codiceAttivita.equals("R")) {
                dato = getQuadriAttivi("U" + data.substring(28, 32) + "C");
            }
            if (codiceAttivita.equals("V")) {
                dato = getQuadriAttivi("IVA" + data.substring(30, 32) + "C");
            }

            if (codiceAttivita.equals("S")) {
                dato = getQuadriAttivi("770" + data.substring(30, 32) + "C");
            }
        }

        // This second QUADRI_D_UNI block runs after the one at line 314 and overwrites its result
        // when codiceAttivita is R, V or S. For any other value the getValoriNonZero result stays.
        if (quale.equals("QUADRI_D_UNI")) {
            if (codiceAttivita.equals("R")) {
                dato = getQuadriAttivi("U" + data.substring(28, 32) + "D");
            }
            if (codiceAttivita.equals("V")) {
                dato = getQuadriAttivi("IVA" + data.substring(30, 32) + "D");
            }

            if (codiceAttivita.equals("S")) {
                dato = getQuadriAttivi("770" + data.substring(30, 32) + "D");
            }

        }

        if (quale.equals("QUADRI_D_770")) {
            dato = getQuadriAttivi("770" + data.substring(30, 32) + "D");
        }
        if (quale.equals("QUADRO_SO")) {
            dato = getCasellaSoStato();
        }
        if (quale.equals("QUADRO_AC")) {
            dato = getQuadroAcStato();
        }
        if (quale.equals("QUADRI_IRAP")) {
            dato = getQuadroIrapStato();
        }


        if (quale.equals("MODULO_RW")) {
            dato = getStatoModuloRW();
        }

        if (quale.equals("QUADRO_VO")) {
            dato = getQuadroVoStato();
        }

        if (quale.equals("DATI_BANCA")) {
            dato = getPaccoInfo();
        }
        if (quale.equals("CENTRO_SERVIZIO")) {
            dato = getCodiceCentroServizio();
        }
        if (quale.equals("RESP_DENOM")) {
            dato = respDenominazione();
        }
        if (quale.equals("RESP_CF")) {
            dato = getCodiceIdentificativo();
        }
        if (quale.equals("RESP_PROG")) {
            dato = getTipoDichiarazione();
        }


        if (quale.equals("RESP_TIPO")) {
            dato = getTipoRecord();
        }
   if (quale.equals("NOTE_DENOM")) {
            dato = noteDenominazione();
        }
        if (quale.equals("NOTE_CF")) {
            dato = getAnnoImposta();
        }
        if (quale.equals("NOTE_PROG")) {
            dato = getSecondaryCode();
        }
        if (quale.equals("NOTE_TIPO")) {
            dato = getCodiceQuadro();
        }
        if (quale.equals("NOTE_NOME_FILE")) {
            dato = getTitolo();
        }
        if (quale.equals("NOTE_DATA_RICEV")) {
            dato = getDataPresentazione();
        }
        if (quale.equals("NOTE_VERSIONE")) {
            dato = getDataDichiarazione();
        }
        if (quale.equals("NOTE_VERSIONE_DIC")) {
            dato = getVersioneLabel();
        }
        
        if (quale.equals("NOTE_ID")) {
            dato = getCampo1833();
        }
        
    if (quale.equals("HASH_RICEVUTA")) {
            dato = getCampo2000();
        }
        
        if (quale.equals("INVIO_PREAVV_TEL")) {
            dato = getInvioAvvisoTelematico();
        }
        if (quale.equals("RICEZ_PREAVV_TEL")) {
            dato = getRicezioneAvvisoTelematico();
        }
        if (quale.equals("TIPO_SOGG_INCARICATO")) {
            dato = getCodiceRegime();
        }
        if (quale.equals("PERIODO_FRUIZIONE")) {
            dato = getFlag1969();
        }
        return dato;
    }


    /**
     * Same dispatch as getDato, but it returns a list of lines. An unknown key returns an empty
     * Vector.
     */
    public Vector getDatoVettore(String quale) {
        Vector info = new Vector();

        if (quale.equals("QUADRO_AS")) {
            info = getAvvisiInfo();
        }
        if (quale.equals("TIPO_DICH")) {
            info = getDichiarazioneFlags();
        }
        if (quale.equals("TIPO_DICH_UNI")) {
            info = getCnmFlags();
        }
        if (quale.equals("TIPO_DICH_CONDONO")) {
            info = getRiservataFlags();
        }
        if (quale.equals("OPERAZIONI_STRAORDINARIE")) {
            info = buildDatiOperazione();
        }

        if (quale.equals("ADESIONE")) {

            info = buildAdeguamenti();
        }

        if (quale.equals("ADESIONE_VERS")) {
            info = buildVersamenti();
        }
        if (quale.equals("DATI_SOCI")) {
            info = datiSoci();
        }
        if (quale.equals("DATI_SOGGETTI")) {
            info = datiSuccessioni();
        }

        if (quale.equals("FIRMA_ADESIONE")) {
            info = buildConcordatoRows();

        }

        if (quale.equals("FIRMA_INCARICATO")) {
            info = getCF_incaricato();

        }
        if (quale.equals("FIRMA_INCARICATI_IRAP")) {
            info = getCF_incaricatiIRAP();

        }
        if (quale.equals("ALTRI_DATI")) {
            info = getAltriDati();
        }
        if (quale.equals("VISTO")) {
            info = getCodiciFiscaliCaf();
        }

        if (quale.equals("CERTIF")) {
            info = getDatiProfessionista();
        }

        if (quale.equals("FIRMA_730")) {
            info = buildAvvisoRequestRows();
        }

        if (quale.equals("FIRMA")) {
            info = buildQuadriRows(0);
        }

        if (quale.equals("FIRMA_77S_SEZ1")) {
            info = buildQuadriRows(1);
        }
        if (quale.equals("FIRMA_77S_SEZ2")) {
            info = buildQuadriRows(2);
        }
        if (quale.equals("FIRMA_77S_SEZ3")) {
            info = buildQuadriRows(3);
        }
        if (quale.equals("FIRMA_77S_SEZ4")) {
            info = buildQuadriRows(4);
        }


        if (quale.equals("EREDE")) {
            info = buildReceiptRows();
        }
        if (quale.equals("EREDE_IRAP")) {
            info = buildSummaryRows();
        }
        if (quale.equals("PRESENTAZIONE")) {
            info = getIntermediarioInfo();
        }
        if (quale.equals("PRESENTAZIONE_INPDAP")) {
            info = getIntermediarioInfoLegacy();
        }
        if (quale.equals("PRESENTAZIONE_UNI")) {
            info = getImpegnoInfo();
        }

        if (quale.equals("SEGNAL")) {
            info = buildNoteLines();

        }

        if (quale.equals("SEGNAL_INPDAP")) {
            info = buildNotices();

        }

        if (quale.equals("DATI_CONT")) {
            info = buildRiepilogo();
        }
        if (quale.equals("DATI_CONT_UNICO")) {
            info = datiContUnico();
        }
        if (quale.equals("IRREG")) {
            info = buildErroriPrincipali(0);
        }
        if (quale.equals("IRREG_RICFILE")) {
            info = buildErroriPrincipali(1);
        }
        if (quale.equals("IRREG_INPDAP")) {
            info = buildErroriRecord(0);
        }
        if (quale.equals("IRREG_RICFILE_INPDAP")) {
            info = buildErroriRecord(1);
        }

        if (quale.equals("RISCONTRO_RIC")) {
            info = getDatiFirmaAlt();

        }

        if (quale.equals("RISCONTRO_DICH")) {
            info = getDatiFirma();
        }

        if (quale.equals("SCELTA_SCE")) {
            info = buildSummaryLines();
        }
        if (quale.equals("SCELTA")) {
            info = buildFooterLines();
        }

        if (quale.equals("SCELTA_DAUFF")) {
            info = buildDestinazioneLines();
        }
        if (quale.equals("TIPO_COM")) {
            info = getOpzioniList();
        }
        if (quale.equals("TRASPARENZA")) {
            info = getArticoliTuirFlags();
        }
        if (quale.equals("TIPO_COM_IVD")) {
            info = getIvdFlags();
        }
        if (quale.equals("FIRMA_IVD")) {
            info = getRighiCompilati();
        }
        if (quale.equals("PERIODO_IVD")) {
            info = buildAnnoMese();
        }
        if (quale.equals("AMM_DICH")) {
            info = getDatiInpdapMef();
        }
        if (quale.equals("AMM_APP")) {
            info = getDatiDenominazione();
        }

        if (quale.equals("SEDE_SERVIZIO")) {
            info = buildEntityLines();

        }
        if (quale.equals("FIRMA_INPDAP")) {
            info = buildCountRows();
        }

        if (quale.equals("FIRMA_INPDAP2")) {
            info = getRiepilogoFornitura();
        }
        if (quale.equals("RAPPR_INPDAP")) {
            info = getContribuenteInfo();
        }

if (quale.equals("ASSISTENZA_FISCALE")) {
            info = getAllegatiSezione2();
        }
        return info;
    }


    private String noteDenominazione() {
        String quale = "";

         // Returns the 60 characters at 164–224 of header without trimming, so the padding is
         // kept.
         quale = header.substring(164,224);

        return quale;
    }


    private String respDenominazione() {
        String quale = "";

         // Returns the 60 characters at 82–142 of header without trimming.
         quale = header.substring(82,142);

        return quale;
    }

    /**
     * elemento must be at least 306 characters long: the code is at 38–54 and the 60-character
     * name at 246–306. The output is two spaces, the untrimmed 16-character code field, two
     * spaces, the name and one trailing space.
     */
    public String getDescrizioneElemento(String elemento) {
        String descrizione = elemento.substring(246, 306);

        // con un codice di 16 caratteri la denominazione e' divisa in due parti (24 + 36)
        if (elemento.substring(38, 54).trim().length() == 16) {
            descrizione = descrizione.substring(0, 24).trim() + " " + descrizione.substring(24).trim();
        }

        return "  " + elemento.substring(38, 54) + "  " + descrizione.trim() + " ";
    }

    /**
     * Maps the four flags at 1970–1973 to the letters A to D, each followed by a space. For
     * example, flags "1011" give "A C D ", and no flag set gives "---".
     */
    private String dichiarazioneSostitutiva() {
        String info = "";

        if (data.substring(1970, 1971).trim().equals("1")) {
            info = info + "A ";
        }
        if (data.substring(1971, 1972).trim().equals("1")) {
            info = info + "B ";
        }
        if (data.substring(1972, 1973).trim().equals("1")) {
            info = info + "C ";
        }
        if (data.substring(1973, 1974).trim().equals("1")) {
            info = info + "D ";
        }
        if (info.trim().equals("")) {
            info = "---";
        }
        return info;
    }


private String codiceFiscale() {
        String valore = "";

        // The 16 characters at 153–169, trimmed, so a shorter value loses its padding.
        valore = data.substring(153, 169).trim();

        return valore;
    }

private String dichUnicoValore() {
        String valore = "";

        valore = "";
        // Returns the single character at 2143, or "" when that position is blank.
        if (!data.substring(2143, 2144).trim().equals("")) {
            valore = data.substring(2143, 2144);
        }

        return valore;
    }

}
