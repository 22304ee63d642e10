package talvalix.V9TJR000.ricevute;

import java.io.File;
import java.util.Vector;

/**
 * Builds receipt text from fixed positions in header and recordRQ. Every reader assumes these
 * strings are long enough for its offsets, so a short or empty record throws
 * StringIndexOutOfBoundsException.
 */
public class DatiRicevuta08 {

    private Vector charSection;

    private static String fileSeparator = File.separator;

    private String header = "";

    private String recordRQ = "";

    private String outputMode = "";

    private String codiceCarica = "";

    private String retry = "";

    private boolean enabled = true;

    private Vector getDatiSignificativiCondono() {
        Vector righe = new Vector<>();
        String record = this.recordRQ;
        String testo = "";
        new Vector<>();
        String intestazioneIntegrati = "\nAnno di   Importo da versare   Imposte e contributi integrati";
        String intestazioneImposta = "imposta  ";
        String intestazioneDefiniti = "\nAnno di   Importo da versare   Imposte e contributi definiti";
        int posizioneIniziale = 1125;
        String importoRigo = "";
        String tributi = "";
        String codiceRigo = "";
        String anno = "";
        int numeroRiga = 1;
        int titoloScritto = 0;
        int art8Scritto = 0;
        int art14Scritto = 0;
        int art9Scritto = 0;
        int art9bisScritto = 0;
        String titoloArt8 = "~2\nArt. 8 della legge n. 289 del 2002~1";
        String titoloArt9 = "~2\n\nArt. 9  della legge n. 289 del 2002~1";
        String titoloArt14 = "~2\n\nArt. 14 della legge n. 289 del 2002~1";
        String titoloArt9bis = "~2\n\nArt. 9-bis della legge n. 289 del 2002~1";
        int posizione = 1125;
        // There are 20 righi, each 31 characters long, starting at 1125. The last one starts at
        // 1125 + 19*31 = 1714 and ends at 1745, so recordRQ must be at least 1745 characters long.
        for (int indice = 1; indice < 21; indice++) {
            record.substring(posizione, posizione + 8).trim();
            // A rigo counts only if its 8-character code is not blank and starts with A, C, D or
            // E. Any other code is skipped, but the position still advances.
            if (!record.substring(posizione, posizione + 8).trim().equals("")
                    && (record.substring(posizione, posizione + 8).startsWith("A")
                            || record.substring(posizione, posizione + 8).startsWith("D")
                            || record.substring(posizione, posizione + 8).startsWith("C")
                            || record.substring(posizione, posizione + 8).startsWith("E"))) {
                // The title "Dati significativi:" is added only once, and only if at least one
                // rigo qualifies. With outputMode "E" it is preceded by a blank line.
                if (titoloScritto == 0) {
                    if (outputMode.equals("E")) {
                        righe.addElement("\nDati significativi:");
                    } else {
                        righe.addElement("Dati significativi:");
                    }
                    titoloScritto = 1;
                }
                // Each article heading is added only once, before its first rigo. A and C also add
                // the two column-header lines, so their year lines appear under those headers.
                if (record.substring(posizione, posizione + 8).startsWith("A") && art8Scritto == 0) {
                    righe.addElement(titoloArt8);
                    righe.addElement(intestazioneIntegrati);
                    righe.addElement(intestazioneImposta);
                    art8Scritto = 1;
                }
                if (record.substring(posizione, posizione + 8).startsWith("C") && art9Scritto == 0) {
                    righe.addElement(titoloArt9);
                    righe.addElement(intestazioneDefiniti);
                    righe.addElement(intestazioneImposta);
                    art9Scritto = 1;
                }
                if (record.substring(posizione, posizione + 8).startsWith("D") && art14Scritto == 0) {
                    righe.addElement(titoloArt14);
                    art14Scritto = 1;
                }
                if (record.substring(posizione, posizione + 8).startsWith("E") && art9bisScritto == 0) {
                    righe.addElement(titoloArt9bis);
                    art9bisScritto = 1;
                }
                // D and E righi print only the amount. A and C righi print a year line with the
                // amount and the list of flagged taxes.
                if (!record.substring(posizione, posizione + 8).startsWith("A")
                        && !record.substring(posizione, posizione + 8).startsWith("C")) {
                    String importo = allineaImporto(record.substring(posizione + 8, posizione + 24).trim(), 16);
                    righe.addElement("\nImporto da versare: " + importo.trim());
                } else {
                    // flag dei tributi interessati, uno per carattere dopo l'importo
                    if (record.substring(posizione + 24, posizione + 25).equals("1")) {
                        tributi = tributi + "Redditi - ";
                    }
                    if (record.substring(posizione + 25, posizione + 26).equals("1")) {
                        tributi = tributi + "IVA - ";
                    }
                    if (record.substring(posizione + 26, posizione + 27).equals("1")) {
                        tributi = tributi + "Sostituti - ";
                    }
                    if (record.substring(posizione + 27, posizione + 28).equals("1")) {
                        tributi = tributi + "Contributi - ";
                    }
                    if (record.substring(posizione + 28, posizione + 29).equals("1")) {
                        tributi = tributi + "Redd. esteri - ";
                    }
                    if (record.substring(posizione + 29, posizione + 30).equals("1")) {
                        tributi = tributi + "Comma 3 bis, art.9 - ";
                    }
                    if (record.substring(posizione + 30, posizione + 31).equals("1")) {
                        tributi = tributi + "Perdite - ";
                    }
                    // Requires at least one of the seven flags to be "1". With none set,
                    // lastIndexOf returns -1 and substring(0, -1) throws
                    // StringIndexOutOfBoundsException. The trailing " - " of the last tax is cut
                    // off, so "IVA - Perdite - " becomes "IVA - Perdite".
                    String elencoTributi = tributi.substring(0, tributi.lastIndexOf(" - ")).trim();
                    String importoAllineato = allineaImporto(record.substring(posizione + 8, posizione + 24).trim(), 16);
                    String codice = record.substring(posizione, posizione + 8);
                    // The second letter of an A or C code picks the year: A gives 1996 and each
                    // next letter adds one, up to F giving 2001. Any other second letter leaves
                    // anno unchanged.
                    if (codice.startsWith("AA") || codice.startsWith("CA")) {
                        anno = "1996";
                    }
                    if (codice.startsWith("AB") || codice.startsWith("CB")) {
                        anno = "1997";
                    }
                    if (codice.startsWith("AC") || codice.startsWith("CC")) {
                        anno = "1998";
                    }
                    if (codice.startsWith("AD") || codice.startsWith("CD")) {
                        anno = "1999";
                    }
                    if (codice.startsWith("AE") || codice.startsWith("CE")) {
                        anno = "2000";
                    }
                    if (codice.startsWith("AF") || codice.startsWith("CF")) {
                        anno = "2001";
                    }
                    // The year line has three spaces before the year and three spaces between
                    // columns, e.g. "   1996   <amount>   Redditi - IVA".
                    String rigaAnno = "   " + anno + "   " + importoAllineato + "   " + elencoTributi;
                    // tributi is cleared after each A/C rigo, so the flags of one year do not
                    // carry into the next.
                    tributi = "";
                    righe.addElement(rigaAnno);
                }
            }
            // ogni rigo: 8 caratteri di codice, 16 di importo, 7 flag
            posizione = posizione + 8 + 16 + 7;
        }
        return righe;
    }

    private Vector getDatiContributi() {
        Vector righe = new Vector<>();
        String record = this.recordRQ;
        // The code list is chosen by the five characters 27–31 of recordRQ together with
        // outputMode.
        LeggiCodici codici = new LeggiCodici(record.substring(27, 32), outputMode);
        Vector elencoCodici = codici.getCodici();
        Vector descrizioni = codici.getDescrizione();
        int posizioneIniziale = 1125;
        String testo = "";
        int esito = 0;
        String descrizioneCodice = "";
        int numeroRiga = 1;
        // esito is always 0 here. An empty Vector is returned when the code list is empty or
        // codiceCarica is blank.
        if (esito != -1 && !elencoCodici.isEmpty() && !codiceCarica.trim().equals("")) {
            int posizione = 1125;
            // There are 30 righi, each 24 characters long, starting at 1125. The last one starts
            // at 1125 + 29*24 = 1821 and ends at 1845, so recordRQ must be at least 1845
            // characters long.
            for (int indice = 1; indice < 31; indice++) {
                record.substring(posizione, posizione + 8).trim();
                if (!record.substring(posizione, posizione + 8).trim().equals("")
                        && record.substring(posizione, posizione + 8).trim().startsWith(codiceCarica.trim())) {
                    String importo;
                    // For VA002001 and RN018001 the raw trimmed field is printed after five
                    // spaces. It is not passed through allineaImporto.
                    if (!record.substring(posizione, posizione + 8).startsWith("VA002001")
                            && !record.substring(posizione, posizione + 8).startsWith("RN018001")) {
                        importo = allineaImporto(record.substring(posizione + 8, posizione + 24).trim(), 16);
                    } else {
                        importo = "     " + record.substring(posizione + 8, posizione + 24).trim();
                    }
                    // descrizioni is read at the same index as elencoCodici, so the two lists must
                    // stay parallel. The lookup uses the untrimmed 8-character code, and it must
                    // be present: indexOf returns -1 otherwise, and elementAt(-1) throws.
                    int indexOf = elencoCodici.indexOf(record.substring(posizione, posizione + 8));
                    elencoCodici.elementAt(indexOf).toString();
                    String descrizione = descrizioni.elementAt(indexOf).toString();
                    // The description is trimmed and the amount is appended with no separator, so
                    // the spacing comes from the amount text.
                    righe.addElement(descrizione.trim() + importo);
                }
                // ogni rigo: 8 caratteri di codice, 16 di importo
                posizione = posizione + 8 + 16;
            }
            return righe;
        }
        return new Vector<>();
    }

    private Vector getDatiSociStatus() {
        Vector righe = new Vector<>();
        // Only a "1" at position 418 counts as filled in. A blank or any other character gives the
        // "non risulta compilato" text.
        if (recordRQ.substring(418, 419).trim().equals("1")) {
            righe.addElement("Il riquadro dei dati relativi ai soci o associati");
            righe.addElement("risulta compilato");
        } else {
            righe.addElement("Il riquadro dei dati relativi ai soci o associati");
            righe.addElement("non risulta compilato");
        }
        return righe;
    }

    private Vector getSuccessioniStatus() {
        Vector righe = new Vector<>();
        // Only a "1" at position 420 counts as filled in. A blank or any other character gives the
        // "non risulta compilato" text.
        if (recordRQ.substring(420, 421).trim().equals("1")) {
            righe.addElement("Il riquadro dei dati relativi alle successioni");
            righe.addElement("e trasformazioni risulta compilato");
        } else {
            righe.addElement("Il riquadro dei dati relativi alle successioni");
            righe.addElement("e trasformazioni non risulta compilato");
        }
        return righe;
    }

    /**
     * Keys are compared exactly and are case-sensitive. An unknown key returns "".
     */
    public String getDato(String stringa) {
        String returnString = "";

        if (stringa.equals("PROT")) {
            returnString = getProtocollo();
        }
        if (stringa.equals("CONTR_DENOM")) {
            returnString = getDenominazione();
        }
        if (stringa.equals("CONTR_CF")) {
            returnString = getCF();
        }
        if (stringa.equals("CONTR_PIVA")) {
            returnString = getPartitaIva();
        }
        if (stringa.equals("IMPR_AGR")) {
            returnString = getFlagSoggetto();
        }
        if (stringa.equals("COD_ATT")) {
            returnString = codiceCaricaTrim();
        }
        if (stringa.equals("CONTR_DIC")) {
            returnString = getContribuenteDichiarante();
        }
        if (stringa.equals("EREDE_DIC")) {
            returnString = getEredeDichiarante();
        }
        if (stringa.equals("NOTIFICAZIONE_1")) {
            returnString = codiceFiscaleDelegato();
        }
        if (stringa.equals("NOTIFICAZIONE_2")) {
            returnString = codiceFiscaleSecondario();
        }
        if (stringa.equals("PERIMP")) {
            returnString = getPeriodoImposta();
        }
        if (stringa.equals("STUDISETTORE")) {
            returnString = getAttachmentLabel();
        }
        if (stringa.equals("INDICATORI")) {
            returnString = getDescrizioneAllegati();
        }
        if (stringa.equals("MOD730_4")) {
            returnString = describe730Model();
        }
        if (stringa.equals("DICHIARAZIONE_SOSTITUTIVA")) {
            returnString = getDichiarazioneSostitutiva();
        }
        if (stringa.equals("SCELTA1")) {
            returnString = ottoPerMilleSecondo();
        }
        if (stringa.equals("SCELTA2")) {
            returnString = ottoPerMille();
        }
        if (stringa.equals("SCELTA_5MILLE1")) {
            returnString = cinquePerMille();
        }
        if (stringa.equals("SCELTA_5MILLE2")) {
            returnString = buildBeneficiaryNote();
        }
        if (stringa.equals("PARAMETRI")) {
            returnString = getAllegatiNote();
        }
        if (stringa.equals("QUADRI_C")) {
            returnString = elencoQuadri(recordRQ.substring(27, 32) + "C");
        }
        if (stringa.equals("QUADRI_D")) {
            returnString = elencoQuadri(recordRQ.substring(27, 32) + "D");
        }
        if (stringa.equals("QUADRI_D_UNI")) {
            returnString = elencoQuadriUnico(recordRQ.substring(27, 32) + "D");
        }
        // "R" uses "U" plus characters 28–31, while "V" and "S" use "IVA" or "770" plus characters
        // 30–31. Any other codiceCarica returns "".
        if (stringa.equals("QUADRI_C_UNI")) {
            if (codiceCarica.equals("R")) {
                returnString = elencoQuadri("U" + recordRQ.substring(28, 32) + "C");
            }
            if (codiceCarica.equals("V")) {
                returnString = elencoQuadri("IVA" + recordRQ.substring(30, 32) + "C");
            }
            if (codiceCarica.equals("S")) {
                returnString = elencoQuadri("770" + recordRQ.substring(30, 32) + "C");
            }
        }

        // This is the second check of "QUADRI_D_UNI". When codiceCarica is "R", "V" or "S", it
        // replaces the result from elencoQuadriUnico above. For any other codiceCarica, that
        // earlier result is returned.
        if (stringa.equals("QUADRI_D_UNI")) {
            if (codiceCarica.equals("R")) {
                returnString = elencoQuadri("U" + recordRQ.substring(28, 32) + "D");
            }
            if (codiceCarica.equals("V")) {
                returnString = elencoQuadri("IVA" + recordRQ.substring(30, 32) + "D");
            }
            if (codiceCarica.equals("S")) {
                returnString = elencoQuadri("770" + recordRQ.substring(30, 32) + "D");
            }
        }

        if (stringa.equals("QUADRI_D_770")) {
            returnString = elencoQuadri("770" + recordRQ.substring(30, 32) + "D");
        }
        if (stringa.equals("QUADRO_SO")) {
            returnString = getSoCheckboxText();
        }
        if (stringa.equals("QUADRO_AC")) {
            returnString = getQuadroAc();
        }
        if (stringa.equals("QUADRI_IRAP")) {
            returnString = getQuadriIrap();
        }
        if (stringa.equals("MODULO_RW")) {
            returnString = getModuloRwStatus();
        }
        if (stringa.equals("QUADRO_VO")) {
            returnString = getQuadroVo();
        }
        if (stringa.equals("DATI_BANCA")) {
            returnString = buildPaccoHeader();
        }
        if (stringa.equals("CENTRO_SERVIZIO")) {
            returnString = getCentroServizio();
        }
        if (stringa.equals("RESP_DENOM")) {
            returnString = getNomeCognome();
        }
        if (stringa.equals("RESP_CF")) {
            returnString = getIncaricato();
        }
        if (stringa.equals("RESP_PROG")) {
            returnString = getProgressivoRespCaaf();
        }
        if (stringa.equals("RESP_TIPO")) {
            returnString = getTipoResponsabile();
        }
        if (stringa.equals("NOTE_DENOM")) {
            returnString = getRagioneSociale();
        }
        if (stringa.equals("NOTE_CF")) {
            returnString = getCodiceFiscaleNote();
        }
        if (stringa.equals("NOTE_PROG")) {
            returnString = getProgressivoNote();
        }
        if (stringa.equals("NOTE_TIPO")) {
            returnString = getTipoNote();
        }
        if (stringa.equals("NOTE_NOME_FILE")) {
            returnString = getNomeFileNote();
        }
        if (stringa.equals("NOTE_DATA_RICEV")) {
            returnString = dataVersione();
        }
        if (stringa.equals("NOTE_VERSIONE")) {
            returnString = getVersioneNote();
        }
        if (stringa.equals("NOTE_VERSIONE_DIC")) {
            returnString = getSoftwareVersionLabel();
        }
        if (stringa.equals("NOTE_ID")) {
            returnString = getIdentificativoFornitura();
        }
        if (stringa.equals("HASH_RICEVUTA")) {
            returnString = getCodiceFiscaleSoggetto();
        }
        if (stringa.equals("INVIO_PREAVV_TEL")) {
            returnString = getInvioAvvisoTelematico();
        }
        if (stringa.equals("RICEZ_PREAVV_TEL")) {
            returnString = getRicezioneAvvisoTelematico();
        }
        if (stringa.equals("TIPO_SOGG_INCARICATO")) {
            returnString = getFormCode();
        }
        if (stringa.equals("PERIODO_FRUIZIONE")) {
            returnString = getCodiceStato();
        }

        return returnString;
    }

    /**
     * Keys are compared exactly. An unknown key returns an empty Vector.
     */
    public Vector getDatoVettore(String stringa) {
        Vector vettore = new Vector<>();

        if (stringa.equals("QUADRO_AS")) {
            vettore = buildAsEntries();
        }
        if (stringa.equals("TIPO_DICH")) {
            vettore = buildDeclarationFlags();
        }
        if (stringa.equals("TIPO_DICH_UNI")) {
            vettore = buildQuadroFlags();
        }
        if (stringa.equals("TIPO_DICH_CONDONO")) {
            vettore = buildDepositFlags();
        }
        if (stringa.equals("OPERAZIONI_STRAORDINARIE")) {
            vettore = getOperazioneStraordinaria();
        }
        if (stringa.equals("ADESIONE")) {
            vettore = quadroAdeguamenti();
        }
        if (stringa.equals("ADESIONE_VERS")) {
            vettore = buildPaymentRows();
        }
        if (stringa.equals("DATI_SOCI")) {
            vettore = getDatiSociStatus();
        }
        if (stringa.equals("DATI_SOGGETTI")) {
            vettore = getSuccessioniStatus();
        }
        if (stringa.equals("FIRMA_ADESIONE")) {
            vettore = getConcordatoLines();
        }
        if (stringa.equals("FIRMA_INCARICATO")) {
            vettore = getCF_incaricato();
        }
        if (stringa.equals("VISTO")) {
            vettore = buildCodiciFiscali();
        }
        if (stringa.equals("CERTIF")) {
            vettore = soggettoDiverso();
        }
        if (stringa.equals("FIRMA_730")) {
            vettore = getAvvisoAssistenzaLines();
        }
        if (stringa.equals("FIRMA")) {
            vettore = getQuadro770Lines(0);
        }
        if (stringa.equals("FIRMA_77S_SEZ1")) {
            vettore = getQuadro770Lines(1);
        }
        if (stringa.equals("FIRMA_77S_SEZ2")) {
            vettore = getQuadro770Lines(2);
        }
        if (stringa.equals("FIRMA_77S_SEZ3")) {
            vettore = getQuadro770Lines(3);
        }
        if (stringa.equals("FIRMA_77S_SEZ4")) {
            vettore = getQuadro770Lines(4);
        }
        if (stringa.equals("EREDE")) {
            vettore = getSoggettoLines();
        }
        if (stringa.equals("PRESENTAZIONE")) {
            vettore = getIntermediario();
        }
        if (stringa.equals("PRESENTAZIONE_INPDAP")) {
            vettore = getPresentazioneInpdap();
        }
        if (stringa.equals("PRESENTAZIONE_UNI")) {
            vettore = buildTelematicSummary();
        }
        if (stringa.equals("SEGNAL")) {
            vettore = buildWarnings730();
        }
        if (stringa.equals("SEGNAL_INPDAP")) {
            vettore = buildFormWarnings();
        }
        if (stringa.equals("DATI_CONT")) {
            vettore = buildDetails();
        }
        if (stringa.equals("DATI_CONT_UNICO")) {
            vettore = getDatiContributi();
        }
        if (stringa.equals("IRREG")) {
            vettore = buildErrorMessages(0);
        }
        if (stringa.equals("IRREG_RICFILE")) {
            vettore = buildErrorMessages(1);
        }
        if (stringa.equals("IRREG_INPDAP")) {
            vettore = buildLegacyErrorMessages(0);
        }
        if (stringa.equals("IRREG_RICFILE_INPDAP")) {
            vettore = buildLegacyErrorMessages(1);
        }
        if (stringa.equals("RISCONTRO_RIC")) {
            vettore = buildSectionTwo();
        }
        if (stringa.equals("RISCONTRO_DICH")) {
            vettore = buildSectionOne();
        }
        if (stringa.equals("SCELTA_SCE")) {
            vettore = buildShortChoiceNotice();
        }
        if (stringa.equals("SCELTA")) {
            vettore = buildChoiceNotice();
        }
        if (stringa.equals("SCELTA_DAUFF")) {
            vettore = buildDestinazioneLines();
        }
        if (stringa.equals("TIPO_COM")) {
            vettore = buildOptions();
        }
        if (stringa.equals("TRASPARENZA")) {
            vettore = buildTuirFlags();
        }
        if (stringa.equals("TIPO_COM_IVD")) {
            vettore = buildIvdFlags();
        }
        if (stringa.equals("FIRMA_IVD")) {
            vettore = getNumeroRighiLines();
        }
        if (stringa.equals("PERIODO_IVD")) {
            vettore = getAnnoMese();
        }
        if (stringa.equals("AMM_DICH")) {
            vettore = intestazioneInpdap();
        }
        if (stringa.equals("AMM_APP")) {
            vettore = intestazioneSostituto();
        }
        if (stringa.equals("SEDE_SERVIZIO")) {
            vettore = buildEntityLines();
        }
        if (stringa.equals("FIRMA_INPDAP")) {
            vettore = getComposizioneDenunciaLines();
        }
        if (stringa.equals("FIRMA_INPDAP2")) {
            vettore = getFornituraFileLines();
        }
        if (stringa.equals("RAPPR_INPDAP")) {
            vettore = buildNameLines();
        }
        if (stringa.equals("ASSISTENZA_FISCALE")) {
            vettore = assistenzaFiscale();
        }

        return vettore;
    }

    private String getRagioneSociale() {
        String stringa = "";

        // Returns the 60 characters at 164–223 of header, untrimmed, so header must be at least
        // 224 characters long.
        stringa = header.substring(164, 224);

        return stringa;

    }

    private String getNomeCognome() {
        String stringa = "";

        // Returns the 60 characters at 82–141 of header, untrimmed.
        stringa = header.substring(82, 142);

        return stringa;

    }

    public String getDescrizioneElemento(String record) {
        String testo = "";
        String altro = "";
        // The denomination is the 60 characters at 246–305. The fiscal code is the 16 characters
        // at 38–53.
        String denominazione = record.substring(246, 306);
        // con codice fiscale di 16 caratteri: cognome (24) e nome separati da uno spazio
        if (record.substring(38, 54).trim().length() == 16) {
            denominazione = denominazione.substring(0, 24).trim() + " " + denominazione.substring(24).trim();
        }
        // The code is printed untrimmed between two-space gaps, and the text ends with one
        // trailing space.
        return "  " + record.substring(38, 54) + "  " + denominazione.trim() + " ";
    }

    private String getDichiarazioneSostitutiva() {
        String stringa = "";

        // The flags at positions 1970–1973 map to the letters A–D, each followed by a space. For
        // example, "1010" gives "A C ".
        if (recordRQ.substring(1970, 1971).trim().equals("1")) {
            stringa = stringa + "A ";
        }
        if (recordRQ.substring(1971, 1972).trim().equals("1")) {
            stringa = stringa + "B ";
        }
        if (recordRQ.substring(1972, 1973).trim().equals("1")) {
            stringa = stringa + "C ";
        }
        if (recordRQ.substring(1973, 1974).trim().equals("1")) {
            stringa = stringa + "D ";
        }
        // If no flag is set, "---" is returned instead of an empty string.
        if (stringa.trim().equals("")) {
            stringa = "---";
        }
        return stringa;
    }

    private String getCodiceFiscale() {
        String stringa = "";

        // Returns the 16 characters at 153–168 of recordRQ, trimmed.
        stringa = recordRQ.substring(153, 169).trim();
        return stringa;
    }
}
