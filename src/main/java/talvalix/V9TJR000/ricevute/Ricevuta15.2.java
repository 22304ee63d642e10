/*
 * Builds the text blocks of a telematic filing receipt from a fixed-width record string and a
 * DatiRicevuta15 data holder. Each private builder first picks bold-on, bold-off and line-break
 * markers from the format field. It then reads a type code at record positions 27–30 and an
 * outcome flag at position 17, and joins a title, a protocol line and a subject block into one
 * string. Protocol number, tax code and name come from datiRicevuta by key, while the sostituto
 * block reads them straight from fixed record offsets. Two static vectors are shared by every
 * instance and handed out as-is by the getters.
 */
package talvalix.V9TJR000.ricevute;
import java.util.Vector;

public class Ricevuta15 {
    /**
     * Appended after the generic model title in buildReceiptText; for type CUR that method
     * upper-cases this field in place, so the change persists for later calls on the same
     * instance.
     */
    private String caseText = "";
    private String nomeStampa = "ftstam";
    private DatiRicevuta15 datiRicevuta = new DatiRicevuta15();
    /**
     * Drives the marker choice in every builder: "I" gives HTML strong and br tags, "P" gives no
     * emphasis and plain newlines, and any other value, including this default "E", gives the
     * "~2"/"~1" markers with newlines.
     */
    private String format = "E";
    private boolean elaborata = false;
    private String testoExtra = "";
    /**
     * Static, so a single vector is shared by all instances; getTestataGenerale returns this same
     * object, and anything added through it is seen everywhere.
     */
    private static Vector pending = new Vector();
    /**
     * Also static and shared, returned directly by getSubHeader without a copy.
     */
    protected static Vector subHeader = new Vector();

    /**
     * The record must be at least 30 characters long, since positions 17 and 27–30 are read
     * unconditionally; a shorter one makes substring throw StringIndexOutOfBoundsException.
     */
    private String buildReceiptText(String record) {
        String PRO, COL, COR;
        // Indent as wide as the 28-character labels below, so continuation lines line up under the
        // value column.
        String dico = "                            "; // spazi 28
        if (format.equals("I")) {
            PRO = "<strong>";
            COL = "</strong>";
            COR = "<br>";
        } else {
            PRO = "~2";
            COL = "~1";
            COR = "\n";
        }
        // Checked after the I/else choice, so "P" overrides the "~" markers that the else branch
        // set.
        if (format.equals("P")) {
            PRO = "";
            COL = "";
            COR = "\n";
        }
        // Linea orizzontale
        String LCR = COR + "--------------------------------------------------------------------------------------" + COR;
        String CMD = PRO + "DICHIARAZIONE PROTOCOLLO N. " + COL;
        String CMC = PRO + "COMUNICAZIONE PROTOCOLLO N. " + COL;
        String CRD = PRO + "DENUNCIA PROTOCOLLO N. " + COL;
        String CMC10 = PRO + "COMUNICAZIONE SCARTATA - PROTOCOLLO INVIO N. " + COL;
        String CMD10 = PRO + "DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N. " + COL;
        String CRD10 = PRO + "DENUNCIA SCARTATA - PROTOCOLLO INVIO N. " + COL;
        String CMT = PRO + "MODELLO DI DICHIARAZIONE    " + COL;
        String CRP;

        // Position 17 equal to "R" selects the accepted wording, any other character the rejected
        // one. Example: flag "R" with type "INP" gives "DENUNCIA PROTOCOLLO N. " followed by PROT;
        // flag "S" with "INP" gives the "DENUNCIA SCARTATA" line.
        if (record.substring(17, 18).equals("R")) {
            // The window is exactly three characters, so startsWith with a three-letter code acts
            // as equality, while the two-letter "EL" test further down matches any code beginning
            // with EL.
            if (record.substring(27, 30).startsWith("CAP") ||
                record.substring(27, 30).startsWith("CCN") ||
                record.substring(27, 30).startsWith("CTR") ||
                record.substring(27, 30).startsWith("IVD") ||
                record.substring(27, 30).startsWith("CUR")) {
                CRP = CMC;
                CRP += datiRicevuta.getDato("PROT");
            } else if (record.substring(27, 30).startsWith("INP")) {
                CRP = CRD;
                CRP += datiRicevuta.getDato("PROT");
            } else {
                // Dichiarazioni tutte le altre
                CRP = CMD;
                CRP += datiRicevuta.getDato("PROT");
            }
        } else {
            // In scarto
            if (record.substring(27, 30).startsWith("CAP") ||
                record.substring(27, 30).startsWith("CCN") ||
                record.substring(27, 30).startsWith("CTR") ||
                record.substring(27, 30).startsWith("IVD") ||
                record.substring(27, 30).startsWith("CUR")) {
                CRP = CMC10;
                CRP += datiRicevuta.getDato("PROT");
            } else if (record.substring(27, 30).startsWith("INP")) {
                CRP = CRD10;
                CRP += datiRicevuta.getDato("PROT");
            } else {
                // Dichiarazioni tutte le altre
                CRP = CMD10;
                CRP += datiRicevuta.getDato("PROT");
            }
        }
        String testata;
        // For these codes caseText is never appended; CCN, CTR, IVD and AS1 swap in their own
        // title, and the rest keep the generic "MODELLO DI DICHIARAZIONE" title alone.
        if (record.substring(27, 30).startsWith("AS1") ||
            record.substring(27, 30).startsWith("EL") ||
            record.substring(27, 30).startsWith("DEF") ||
            record.substring(27, 30).startsWith("DEP") ||
            record.substring(27, 30).startsWith("CAP") ||
            record.substring(27, 30).startsWith("CCN") ||
            record.substring(27, 30).startsWith("CTR") ||
            record.substring(27, 30).startsWith("INP") ||
            record.substring(27, 30).startsWith("IVD")) {
            if (record.substring(27, 30).equals("CCN")) {
                CMT = PRO + "COMUNICAZIONE RELATIVA AL REGIME DI TASSAZIONE DEL CONSOLIDATO NAZIONALE" + COL;
            }
            if (record.substring(27, 30).equals("CTR")) {
                CMT = PRO + "COMUNICAZIONE RELATIVA AL REGIME DI TASSAZIONE PER TRASPARENZA" + COR +
                              "DELLE SOCIETA\' DI CAPITALI" + COL;
            }
            if (record.substring(27, 30).equals("IVD")) {
                CMT = PRO + "COMUNICAZIONE DEI DATI CONTENUTI NELLE DICHIARAZIONI DI INTENTO RICEVUTE" + COL;
            }
            if (record.substring(27, 30).equals("AS1")) {
			  CMT = PRO + "DICHIARAZIONE SOSTITUTIVA DELL\'ATTO DI NOTORIETA\' CONCERNENTE DETERMINATI AIUTI DI " +
				COR + "STATO DICHIARATI INCOMPATIBILI DALLA COMMISSIONE EUROPEA AI SENSI DELL\'ART.1, " + 
				COR + "COMMA 1223, LEGGE N.296 DEL 27/12/2006" + COL;
            }
            testata = COR + COR + CMT;
        } else {
            // CUR drops the generic title, so only the upper-cased caseText follows the two line
            // breaks.
            if (record.substring(27, 30).equals("CUR")) {
                CMT = "";
                caseText = caseText.toUpperCase();
            }
            testata = COR + COR + CMT + caseText;
        }
        // Heading shape: two breaks, title, a line holding one space, the protocol line, then the
        // horizontal rule framed by breaks.
        String sppl = testata + COR + " " + COR + CRP + LCR;
        // INP receipts end here, with no subject block at all.
        if (record.substring(27, 30).equals("INP")) {
            return sppl;
        }
        // Etichette del soggetto su tre righe
        String ETC = PRO + "DATI DEL CONTRIBUENTE       " + COL;
        String ETD = "";
        String ETE = "";
        if (record.substring(27, 30).equals("730")) {
            ETC = PRO + "DATI DEL DICHIARANTE        " + COL;
        }
        if (record.substring(27, 30).equals("U50")) {
            ETC = PRO + "DATI DELLA SOCIETA'         " + COL;
            ETD = PRO + "O ASSOCIAZIONE              " + COL;
        }
        if (record.substring(27, 30).startsWith("77")) {
            ETC = PRO + "DATI DEL SOSTITUTO          " + COL;
            ETD = PRO + "D\'IMPOSTA                   " + COL;
        }
        if (record.substring(27, 30).startsWith("U6")) {
            ETC = PRO + "DATI DELLA SOCIETA\' O ENTE  " + COL;
        }
        if (record.substring(27, 30).equals("CCN") ||
            record.substring(27, 30).equals("CNM")) {
            ETC = PRO + "DATI DELLA SOCIETA'         " + COL;
            ETD = PRO + "O ENTE CONSOLIDANTE         " + COL;
        }
        if (record.substring(27, 30).equals("CTR")) {
            ETC = PRO + "DATI DELLA SOCIETA'         " + COL;
            ETD = PRO + "PARTECIPATA                 " + COL;
        }
        if (record.substring(27, 30).equals("IVD")) {
            ETC = PRO + "DATI DEL SOGGETTO TENUTO    " + COL;
            ETD = PRO + "ALLA COMUNICAZIONE          " + COL;
        }
        if (record.substring(27, 30).equals("CUR")) {
            ETC = PRO + "DATI RELATIVI AL            " + COL;
            ETD = PRO + "DIPENDENTE, PENSIONATO O    " + COL;
            ETE = PRO + "ALTRO PERCETTORE DELLE SOMME" + COL;
        }
        if (record.substring(27, 30).equals("AS1")) {
            ETC = PRO + "DATI DEL DICHIARANTE CHE    " + COL;
            ETD = PRO + "INTENDE BENEFICIARE DEGLI   " + COL;
            ETE = PRO + "AIUTI                       " + COL;
        }
        String CFC, DEC;
        // CUR receipts take the subject from the _CUR keys, every other type from the plain CONTR
        // keys.
        if (record.substring(27, 30).equals("CUR")) {
            CFC = datiRicevuta.getDato("CONTR_CF_CUR");
            DEC = datiRicevuta.getDato("CONTR_DENOM_CUR");
        } else {
            CFC = datiRicevuta.getDato("CONTR_CF");
            DEC = datiRicevuta.getDato("CONTR_DENOM");
        }
        String etichetta = "";
        String codiceFiscale = "";
        String nominativo = "";
        // When both tax code and name are blank, the label, code and name all stay empty strings;
        // when only one is present, the missing one shows as "---".
        if (!CFC.trim().equals("") || !DEC.trim().equals("")) {
            codiceFiscale = "---";
            nominativo = "---";
            if (!CFC.trim().equals("")) {
                codiceFiscale = CFC;
            }
            if (!DEC.trim().equals("")) {
                nominativo = DEC;
            }
            // Un codice fiscale di 16 caratteri indica una persona fisica
            if (CFC.trim().length() == 16) {
                etichetta = "Cognome e nome  : ";
                if (!DEC.trim().equals("")) {
                    nominativo = DEC.substring(0, 24).trim() + " " + DEC.substring(24).trim();
                }
            } else {
                etichetta = "Denominazione   : ";
                if (!DEC.trim().equals("")) {
                    nominativo = DEC.trim();
                }
            }
        }
        String NOTATO = stripQuotesParens(nominativo);
        Vector TOA = new Vector();
        // A name of exactly 39 characters stays on one line; longer ones are split, and only
        // elements 0 and 1 of the result are ever printed below.
        if (NOTATO.length() > 39) {
            TOA = splitAtSpace(NOTATO, 39);
        } else {
            TOA.addElement(NOTATO);
        }
        String sapl = sppl + ETC + etichetta + TOA.elementAt(0) + COR;
        // With no second label, an overflow line sits under the indent plus two spaces and the tax
        // code gets its own indented line; with a second label, that label takes the indent's
        // place, either before the overflow line or directly before the tax code.
        if (ETD.trim().equals("")) {
            if (TOA.size() > 1) {
                sapl = sapl + dico + "  " + TOA.elementAt(1) + COR;
            }
            sapl = sapl + dico + "Codice fiscale  : " + codiceFiscale;
        } else if (TOA.size() > 1) {
            sapl = sapl + ETD + "  " + TOA.elementAt(1) + COR;
            sapl = sapl + dico + "Codice fiscale  : " + codiceFiscale;
        } else {
            sapl = sapl + ETD + "Codice fiscale  : " + codiceFiscale;
        }
        // Only AS1 prints the third label, followed by the period taken from PERIODO_FRUIZIONE.
        if (record.substring(27, 30).equals("AS1")) {
            String periodo = datiRicevuta.getDato("PERIODO_FRUIZIONE");
            sapl = sapl + COR + ETE + "Periodo fruizione agevolazioni fiscali : " + periodo;
        }
        return sapl;
    }

    /**
     * Only position 17 of the record is read, so it needs at least 18 characters; the title is
     * always "CERTIFICAZIONE UNICA 2015" and the subject always comes from the _CUR keys.
     */
    private String buildCertificazioneUnica(String record) {
        String CDN, CDZ, CDE, DEG, CDF;
        String PRO, COL, COR;
        if (format.equals("I")) {
            PRO = "<strong>";
            COL = "</strong>";
            COR = "<br>";
        } else {
            PRO = "~2";
            COL = "~1";
            COR = "\n";
        }
        if (format.equals("P")) {
            PRO = "";
            COL = "";
            COR = "\n";
        }
        // Linea orizzontale
        String LCR = COR + "--------------------------------------------------------------------------------------" + COR;
        String CMC = PRO + "COMUNICAZIONE PROTOCOLLO N. " + COL;
        String CMC10 = PRO + "COMUNICAZIONE SCARTATA - PROTOCOLLO INVIO N. " + COL;
        String CMT = PRO + "MODELLO DI COMUNICAZIONE  " + COL;

        String CRP;
        // Same rule as in buildReceiptText: "R" gives the accepted protocol line, any other flag
        // the rejected one.
        if (record.substring(17, 18).equals("R")) {
            CRP = CMC;
            CRP += datiRicevuta.getDato("PROT");
        } else {
            CRP = CMC10;
            CRP += datiRicevuta.getDato("PROT");
        }

        String CDS = CMT + "CERTIFICAZIONE UNICA 2015";
        CDS = COR + COR + CDS;
        CDS += COR + " " + COR + CRP;
        CDS += LCR;
        // Dati relativi al Datore di lavoro, ente pensionistico o altro sostituto d'imposta
        CDN = PRO + "DATI RELATIVI               " + COL;
        CDZ = PRO + "AL DATORE DI LAVORO,        " + COL;
        CDE = PRO + "ENTE PENSIONISTICO          " + COL;
        DEG = PRO + "O ALTRO SOSTITUTO           " + COL;
        CDF = PRO + "D\'IMPOSTA                   " + COL;
        String CFC = datiRicevuta.getDato("CONTR_CF_CUR");
        String DEC = datiRicevuta.getDato("CONTR_DENOM_CUR");
        String etichetta = "";
        String codiceFiscale = "";
        String nominativo = "";
        // Same blank and "---" handling and 16-character person split as in buildReceiptText, with
        // the same need for a name of at least 24 characters in the person case.
        if (!CFC.trim().equals("") || !DEC.trim().equals("")) {
            codiceFiscale = "---";
            nominativo = "---";
            if (!CFC.trim().equals("")) {
                codiceFiscale = CFC;
            }
            if (!DEC.trim().equals("")) {
                nominativo = DEC;
            }
            // Un codice fiscale di 16 caratteri indica una persona fisica
            if (CFC.trim().length() == 16) {
                etichetta = "Cognome e nome  : ";
                if (!DEC.trim().equals("")) {
                    nominativo = DEC.substring(0, 24).trim() + " " + DEC.substring(24).trim();
                }
            } else {
                etichetta = "Denominazione   : ";
                if (!DEC.trim().equals("")) {
                    nominativo = DEC.trim();
                }
            }
        }
        String PSR = stripQuotesParens(nominativo);
        Vector PQO = new Vector();
        if (PSR.length() > 39) {
            PQO = splitAtSpace(PSR, 39);
        } else {
            PQO.addElement(PSR);
        }
        // Unlike buildReceiptText, the tax code comes before the name here, the overflow part
        // follows CDE with no two-space gap, and the result ends on CDF without a final break.
        String CER = CDS + CDN + "Codice fiscale  : " + codiceFiscale + COR;
        CER = CER + CDZ + etichetta + PQO.elementAt(0) + COR;
        if (PQO.size() > 1) {
            CER = CER + CDE + PQO.elementAt(1);
        } else {
            CER = CER + CDE;
        }
        CER = CER + COR + DEG;
        CER = CER + COR + CDF;
        return CER;
    }

    /**
     * Needs a record of at least 2247 characters: the tax code is read from 2171–2187 and the name
     * from the 60 characters at 2187–2247. Only the labelled subject block is built, with no title
     * or protocol line.
     */
    private String buildSostitutoHeader(String record) {
        String COL;
        String PRO;
        String COR;
        if (format.equals("I")) {
            PRO = "<strong>";
            COL = "</strong>";
            COR = "<br>";
        } else {
            PRO = "~2";
            COL = "~1";
            COR = "\n";
        }
        if (format.equals("P")) {
            PRO = "";
            COL = "";
            COR = "\n";
        }
        String CMT = PRO + "DATI DEL SOSTITUTO          " + COL;
        String CMC = PRO + "D\'IMPOSTA                   " + COL;
        String sdico = "                            ";
        String cfSostituto = record.substring(2171, 2187).trim();
        String denominazione = record.substring(2187, 2247);
        String etichetta = "Denominazione   : ";
        // Here both values start as "---" and the label as "Denominazione", so an all-blank record
        // still prints "---" for both.
        String codiceFiscale = "---";
        String nominativo = "---";
        if (!cfSostituto.trim().equals("") || !denominazione.trim().equals("")) {
            if (!cfSostituto.trim().equals("")) {
                codiceFiscale = cfSostituto;
            }
            if (!denominazione.trim().equals("")) {
                nominativo = denominazione;
            }
            // Un codice fiscale di 16 caratteri indica una persona fisica
            if (cfSostituto.trim().length() == 16) {
                etichetta = "Cognome e nome  : ";
                if (!denominazione.trim().equals("")) {
                    // denominazione is always a 60-character slice, so splitting it at 24 cannot
                    // run out of range.
                    nominativo = denominazione.substring(0, 24).trim() + " " + denominazione.substring(24).trim();
                }
            } else {
                etichetta = "Denominazione   : ";
                if (!denominazione.trim().equals("")) {
                    nominativo = denominazione.trim();
                }
            }
        }
        String PSR = stripQuotesParens(nominativo);
        Vector BHJ = new Vector();
        // The name passes through stripQuotesParens twice and wraps at 33 characters rather than
        // 39.
        String PSR2 = stripQuotesParens(PSR);
        if (PSR2.length() > 33) {
            BHJ = splitAtSpace(PSR2, 33);
        } else {
            BHJ.addElement(PSR2);
        }
        String dbg = CMT + etichetta + BHJ.elementAt(0) + COR;
        if (BHJ.size() > 1) {
            // On overflow the second label is followed by two spaces and the second part, and the
            // tax code moves to its own line under the 28-space indent.
            dbg += CMC + "  " + BHJ.elementAt(1) + COR + sdico + "Codice fiscale  : " + codiceFiscale;
        } else {
            dbg += CMC + "Codice fiscale  : " + codiceFiscale;
        }
        return dbg;
    }

    public Vector getSubHeader() {
        return subHeader;
    }

    /**
     * Here "I" gets the same "~2"/"~1" markers and newlines as any other format; only "P" drops
     * the emphasis.
     */
    private String buildServiceHeader(String record) {
        String PRO, COR, COL;
        if (format.equals("I")) {
            PRO = "~2";
            COL = "~1";
            COR = "\n";
        } else {
            PRO = "~2";
            COL = "~1";
            COR = "\n";
        }
        if (format.equals("P")) {
            PRO = "";
            COL = "";
            COR = "\n";
        }
        String LLD = "";
        LLD = COR + COR + PRO + "              SERVIZIO TELEMATICO DI PRESENTAZIONE DELLE DICHIARAZIONI" + COL;
        String ETA = "";
        // Ricevuta sperimentale
        if (record.substring(560, 561).equals("1")) {
            ETA = COR + COR + PRO + "                     TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE" + COL + COR;
            ETA = ETA + "             " + PRO + "NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA COMUNICAZIONE" + COL + COR;
        } else {
            // Otherwise the acknowledgement appears only for flags "R" or "P"; any other flag
            // leaves just the service title.
            if (record.substring(17, 18).equals("R") || record.substring(17, 18).equals("P")) {
                ETA = COR + COR + PRO + "     COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)" + COL + COR;
            }
        }
        LLD = LLD + ETA;
        return LLD;
    }

    /**
     * Returns the shared static vector itself, so callers that change it change it for every
     * instance.
     */
    public Vector getTestataGenerale() {
        return pending;
    }

    /**
     * Column heading for receipt lists, matching the non-INP case of the overload below.
     */
    public String getTestataLista() {
        return "   Codice Fiscale    Denominazione";
    }
    
    /**
     * Only codes starting with "INP" get the three-column heading of tax codes; any other value,
     * the empty string included, gets the default heading.
     */
    public String getTestataLista(String ricevuta) {
        if (ricevuta.startsWith("INP"))
            return "   C.F Ammin./Ente dichiarante   C.F. Ammin./Ente appartenenza   C.F. Sede di servizio";
        else
            return "   Codice Fiscale    Denominazione";
    }
    
}
