package talvalix.V9TJR000.ricevute;
import java.util.Vector;

/**
 * Builds the text blocks of a receipt from a fixed-width record, reading its fields by character
 * offset. The outcome flag is at offset 17 and the model code starts at 27; some builders read
 * further fields, up to offset 615. A record shorter than an offset being read throws
 * StringIndexOutOfBoundsException.
 */
public class Ricevuta09 {

	private Vector intVector;
	/**
	 * Static, so every instance and every caller of getSubHeader shares the same Vector.
	 */
	protected static Vector subHeader=new Vector();
	/**
	 * Static like subHeader; getTestataGenerale returns this shared Vector itself.
	 */
	private static Vector entries = new Vector();
	private String caseValue = "";
	
	
	
	private String tempFileName = "ftstam";
	private DatiRicevuta09 dati = new DatiRicevuta09();
	// output mode: "I" uses HTML markup, "P" uses no markup, otherwise "~2"/"~1" markers
	private String modalita="E";
	private boolean pdf=false;
	private String extra = "";
	
	/**
	 * Builds the heading and the taxpayer block from the model code at offsets 27-30 and from
	 * values held in dati. The record must be at least 30 characters long.
	 */
	private String buildFullText(String text) {
        String rec = text;
        String caratteri1 = "~2";
        String caratteri2 = "~1";
        String capoRiga = "\n";
        if (modalita.equals("I")) {
            caratteri1 = "<strong>";
            caratteri2 = "</strong>";
            capoRiga = "<br>";
        }
        if (modalita.equals("P")) {
            caratteri1 = "";
            caratteri2 = "";
            capoRiga = "\n";
        }
        String linea0 = "";
        String tstrsult = "";
        String riga0 = new StringBuffer(String.valueOf(capoRiga)).append("--------------------------------------------------------------------------------------").append(capoRiga).toString();
        String dich = new StringBuffer(String.valueOf(caratteri1)).append("DICHIARAZIONE PROTOCOLLO N. ").append(caratteri2).toString();
        String comunic = new StringBuffer(String.valueOf(caratteri1)).append("COMUNICAZIONE PROTOCOLLO N. ").append(caratteri2).toString();
        String sic = new StringBuffer(String.valueOf(caratteri1)).append("DENUNCIA PROTOCOLLO N. ").append(caratteri2).toString();
        String compscart = new StringBuffer(String.valueOf(caratteri1)).append("COMUNICAZIONE SCARTATA - PROTOCOLLO INVIO N. ").append(caratteri2).toString();
        String dichscart = new StringBuffer(String.valueOf(caratteri1)).append("DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N. ").append(caratteri2).toString();
        String sicscart = new StringBuffer(String.valueOf(caratteri1)).append("DENUNCIA SCARTATA - PROTOCOLLO INVIO N. ").append(caratteri2).toString();
        String ricsost = new StringBuffer(String.valueOf(caratteri1)).append("MODELLO DI DICHIARAZIONE    ").append(caratteri2).toString();
        // "R" at offset 17 selects the accepted-protocol headings; any other value selects the
        // "SCARTATA" ones.
        if (rec.substring(17, 18).equals("R")) {
            // The substring is 3 characters long, so each 3-letter startsWith acts as an exact
            // match.
            if (rec.substring(27, 30).startsWith("CAP") || rec.substring(27, 30).startsWith("CCN") || rec.substring(27, 30).startsWith("CTR") || rec.substring(27, 30).startsWith("IVD")) {
                linea0 = new StringBuffer(String.valueOf(comunic)).append(dati.getDato("PROT")).toString();
            } else if (rec.substring(27, 30).startsWith("INP")) {
                linea0 = new StringBuffer(String.valueOf(sic)).append(dati.getDato("PROT")).toString();
            } else {
                linea0 = new StringBuffer(String.valueOf(dich)).append(dati.getDato("PROT")).toString();
            }
        } else if (rec.substring(27, 30).startsWith("CAP") || rec.substring(27, 30).startsWith("CCN") || rec.substring(27, 30).startsWith("CTR") || rec.substring(27, 30).startsWith("IVD")) {
            linea0 = new StringBuffer(String.valueOf(compscart)).append(dati.getDato("PROT")).toString();
        } else if (rec.substring(27, 30).startsWith("INP")) {
            linea0 = new StringBuffer(String.valueOf(sicscart)).append(dati.getDato("PROT")).toString();
        } else {
            linea0 = new StringBuffer(String.valueOf(dichscart)).append(dati.getDato("PROT")).toString();
        }
        // Only CCN, CTR, INP, IVD and AS1 get their own title below. EL, DEF, DEP and CAP keep
        // "MODELLO DI DICHIARAZIONE" without caseValue. "EL" has two letters, so it matches any
        // code beginning with EL.
        if (rec.substring(27, 30).startsWith("AS1") || rec.substring(27, 30).startsWith("EL") || rec.substring(27, 30).startsWith("DEF") || rec.substring(27, 30).startsWith("DEP") || rec.substring(27, 30).startsWith("CAP") || rec.substring(27, 30).startsWith("CCN") || rec.substring(27, 30).startsWith("CTR") || rec.substring(27, 30).startsWith("INP") || rec.substring(27, 30).startsWith("IVD")) {
            if (rec.substring(27, 30).equals("CCN")) ricsost = new StringBuffer(String.valueOf(caratteri1)).append("COMUNICAZIONE RELATIVA AL REGIME DI TASSAZIONE DEL CONSOLIDATO NAZIONALE").append(caratteri2).toString();
            if (rec.substring(27, 30).equals("CTR")) ricsost = new StringBuffer(String.valueOf(caratteri1)).append("COMUNICAZIONE RELATIVA AL REGIME DI TASSAZIONE PER TRASPARENZA").append(capoRiga).append("DELLE SOCIETA' DI CAPITALI").append(caratteri2).toString();
            if (rec.substring(27, 30).equals("INP")) ricsost = new StringBuffer(String.valueOf(caratteri1)).append("COMUNICAZIONE DATI INPDAP 2009").append(caratteri2).toString();
            if (rec.substring(27, 30).equals("IVD")) ricsost = new StringBuffer(String.valueOf(caratteri1)).append("COMUNICAZIONE DEI DATI CONTENUTI NELLE DICHIARAZIONI DI INTENTO RICEVUTE").append(caratteri2).toString();
            if (rec.substring(27, 30).equals("AS1")) ricsost = new StringBuffer(String.valueOf(caratteri1)).append("DICHIARAZIONE SOSTITUTIVA DELL'ATTO DI NOTORIETA' CONCERNENTE DETERMINATI AIUTI DI ").append(capoRiga).append("STATO DICHIARATI INCOMPATIBILI DALLA COMMISSIONE EUROPEA AI SENSI DELL'ART.1, ").append(capoRiga).append("COMMA 1223, LEGGE N.296 DEL 27/12/2006").append(caratteri2).toString();
            // tstrsult is still empty here, so the result is two line breaks followed by the
            // title.
            tstrsult = new StringBuffer(String.valueOf(tstrsult)).append(tstrsult).append(capoRiga).append(capoRiga).append(ricsost).toString();
        } else {
            // Codes outside the list above get the generic title followed by caseValue.
            tstrsult = new StringBuffer(String.valueOf(tstrsult)).append(tstrsult).append(capoRiga).append(capoRiga).append(ricsost).append(caseValue).toString();
        }
        String n = new StringBuffer(String.valueOf(tstrsult)).append(capoRiga).append(" ").append(capoRiga).append(linea0).append(riga0).toString();
        // INP receipts end after the protocol line and the ruler; no contributor block follows.
        if (rec.substring(27, 30).equals("INP")) return n;
        String str1 = "";
        String str2 = "";
        String str3 = "";
        // 28 spaces, the same width as each padded label below, so continuation lines start where
        // the label column ends.
        String linea1 = "                            ";
        String cont0 = new StringBuffer(String.valueOf(caratteri1)).append("DATI DEL CONTRIBUENTE       ").append(caratteri2).toString();
        String sost0 = new StringBuffer(String.valueOf(caratteri1)).append("DATI DEL SOSTITUTO          ").append(caratteri2).toString();
        String dich5 = new StringBuffer(String.valueOf(caratteri1)).append("DATI DEL DICHIARANTE        ").append(caratteri2).toString();
        String imposta0 = new StringBuffer(String.valueOf(caratteri1)).append("D'IMPOSTA                   ").append(caratteri2).toString();
        String socAMA0 = new StringBuffer(String.valueOf(caratteri1)).append("DATI DELLA SOCIETA'         ").append(caratteri2).toString();
        String AssSoc = new StringBuffer(String.valueOf(caratteri1)).append("O ASSOCIAZIONE              ").append(caratteri2).toString();
        String DSocCCN = new StringBuffer(String.valueOf(caratteri1)).append("DATI DELLA SOCIETA'         ").append(caratteri2).toString();
        String ConsAss = new StringBuffer(String.valueOf(caratteri1)).append("O ENTE CONSOLIDANTE         ").append(caratteri2).toString();
        String ParSoc = new StringBuffer(String.valueOf(caratteri1)).append("PARTECIPATA                 ").append(caratteri2).toString();
        String socEnte0A = new StringBuffer(String.valueOf(caratteri1)).append("DATI DELLA SOCIETA' O ENTE  ").append(caratteri2).toString();
        String socCom0 = new StringBuffer(String.valueOf(caratteri1)).append("DATI DEL SOGGETTO TENUTO    ").append(caratteri2).toString();
        String ivad0 = new StringBuffer(String.valueOf(caratteri1)).append("ALLA COMUNICAZIONE          ").append(caratteri2).toString();
        String decB0 = new StringBuffer(String.valueOf(caratteri1)).append("DATI DEL DICHIARANTE CHE    ").append(caratteri2).toString();
        String ivad1 = new StringBuffer(String.valueOf(caratteri1)).append("INTENDE BENEFICIARE DEGLI   ").append(caratteri2).toString();
        String decB1 = new StringBuffer(String.valueOf(caratteri1)).append("AIUTI                       ").append(caratteri2).toString();
        String contrcf = dati.getDato("CONTR_CF");
        String contrdenom = dati.getDato("CONTR_DENOM");
        String status3 = cont0;
        String status4 = "";
        // The model codes tested below do not overlap, so at most one branch sets the labels. Any
        // other code keeps the contributor label and has no second label.
        if (rec.substring(27, 30).equals("730")) status3 = dich5;
        if (rec.substring(27, 30).equals("U50")) {
            status3 = socAMA0;
            status4 = AssSoc;
        }
        if (rec.substring(27, 30).startsWith("77")) {
            status3 = sost0;
            status4 = imposta0;
        }
        if (rec.substring(27, 30).startsWith("U6")) status3 = socEnte0A;
        if (rec.substring(27, 30).equals("CCN") || rec.substring(27, 30).equals("CNM")) {
            status3 = DSocCCN;
            status4 = ConsAss;
        }
        if (rec.substring(27, 30).equals("CTR")) {
            status3 = DSocCCN;
            status4 = ParSoc;
        }
        if (rec.substring(27, 30).equals("IVD")) {
            status3 = socCom0;
            status4 = ivad0;
        }
        if (rec.substring(27, 30).equals("AS1")) {
            status3 = decB0;
            status4 = ivad1;
            str3 = decB1;
        }
        String dich1 = "";
        String dich2 = "";
        String dich4 = "";
        // When both values are blank, the label, tax code and name all stay empty. When only one
        // is blank, it is shown as "---".
        if (!contrcf.trim().equals("") || !contrdenom.trim().equals("")) {
            dich2 = "---";
            dich4 = "---";
            if (!contrcf.trim().equals("")) dich2 = contrcf;
            if (!contrdenom.trim().equals("")) dich4 = contrdenom;
            // A 16-character tax code selects the person layout. The first 24 characters of the
            // name and the remainder are trimmed and joined with one space, so a padded
            // 24-character surname field followed by a given name prints as surname, space, given
            // name. contrdenom must then be at least 24 characters long, or substring throws.
            if (contrcf.trim().length() == 16) {
                dich1 = "Cognome e nome  : ";
                if (!contrdenom.trim().equals("")) dich4 = new StringBuffer(String.valueOf(contrdenom.substring(0, 24).trim())).append(" ").append(contrdenom.substring(24).trim()).toString();
            } else {
                dich1 = "Denominazione   : ";
                if (!contrdenom.trim().equals("")) dich4 = contrdenom.trim();
            }
        }
        dich4 = stripDelimiters(dich4);
        Vector contrdenomV = new Vector();
        // Names longer than 39 characters are split; only the first two pieces are printed below.
        if (dich4.length() > 39) contrdenomV = splitByWidth(dich4, 39);
        else contrdenomV.addElement(dich4);
        tstrsult = new StringBuffer(String.valueOf(n)).append(status3).append(dich1).append(contrdenomV.elementAt(0)).append(capoRiga).toString();
        // There are three layouts. Without a second label, the name continuation and the tax code
        // sit under the 28-space indent. With a second label and a second name piece, the label
        // leads the continuation line and the tax code moves to a third line. Otherwise, the
        // second label sits beside the tax code.
        if (status4.trim().equals("")) {
            if (contrdenomV.size() > 1) tstrsult = new StringBuffer(String.valueOf(tstrsult)).append(linea1).append("  ").append(contrdenomV.elementAt(1)).append(capoRiga).toString();
            tstrsult = new StringBuffer(String.valueOf(tstrsult)).append(linea1).append("Codice fiscale  : ").append(dich2).toString();
        } else if (contrdenomV.size() > 1) {
            tstrsult = new StringBuffer(String.valueOf(tstrsult)).append(status4).append("  ").append(contrdenomV.elementAt(1)).append(capoRiga).toString();
            tstrsult = new StringBuffer(String.valueOf(tstrsult)).append(linea1).append("Codice fiscale  : ").append(dich2).toString();
        } else {
            tstrsult = new StringBuffer(String.valueOf(tstrsult)).append(status4).append("Codice fiscale  : ").append(dich2).toString();
        }
        // AS1 adds one more line, led by its third label, with the period read from dati.
        if (rec.substring(27, 30).equals("AS1")) {
            String n_6 = dati.getDato("PERIODO_FRUIZIONE");
            tstrsult = new StringBuffer(String.valueOf(tstrsult)).append(capoRiga).append(str3).append("Periodo fruizione agevolazioni fiscali : ").append(n_6).toString();
        }
        return tstrsult;
    }


	/**
	 * Heading for INPDAP receipts: a blank line, the accepted or discarded protocol line, and a
	 * ruler. The record must be at least 18 characters long.
	 */
	private String buildShortHeader(String text) {
		String rec = text;
		String caratteri1 = "~2";
		String caratteri2 = "~1";
		String capoRiga = "\n";
		if (modalita.equals("I")) {
			caratteri1 = "<strong>";
			caratteri2 = "</strong>";
			capoRiga = "<br>";
		}
		if (modalita.equals("P")) {
			caratteri1 = "";
			caratteri2 = "";
			capoRiga = "\n";
		}
		String linea0 = "";
		String tstrsult = "";
		String riga0 = new StringBuffer(String.valueOf(capoRiga)).append("--------------------------------------------------------------------------------------").append(capoRiga).toString();

		
		
		String sic = new StringBuffer(String.valueOf(caratteri1)).append("DENUNCIA PROTOCOLLO N. ").append(caratteri2).toString();
		String sicscart = new StringBuffer(String.valueOf(caratteri1)).append("DENUNCIA SCARTATA - PROTOCOLLO INVIO N. ").append(caratteri2).toString();
		
	
		// Only "R" at offset 17 counts as accepted; anything else prints the discarded heading.
		if (rec.substring(17, 18).equals("R"))  linea0 = new StringBuffer(String.valueOf(sic)).append(dati.getDato("PROT")).toString();
		
		else linea0 = new StringBuffer(String.valueOf(sicscart)).append(dati.getDato("PROT")).toString();
		
		String ricsost = new StringBuffer(String.valueOf(caratteri1)).append("COMUNICAZIONE DATI INPDAP 2009").append(caratteri2).toString();
		
		
		String n = new StringBuffer(String.valueOf(tstrsult)).append(tstrsult).append(capoRiga).append(" ").append(capoRiga).append(linea0).append(riga0).toString();
		
		return n;
	}
	
	/**
	 * Builds the withholding-agent block directly from the record rather than from dati. The tax
	 * code is at 251-267 (16 characters) and the name at 267-327 (60 characters), so the record
	 * must be at least 327 characters long.
	 */
	private String buildSostitutoBlock(String text) {
        String rec = text;
        String caratteri1 = "~2";
        String caratteri2 = "~1";
        String capoRiga = "\n";
        if (modalita.equals("I")) {
            caratteri1 = "<strong>";
            caratteri2 = "</strong>";
            capoRiga = "<br>";
        }
        if (modalita.equals("P")) {
            caratteri1 = "";
            caratteri2 = "";
            capoRiga = "\n";
        }
        String tstrsult = "";
        String prot = rec.substring(0, 17);
        String tiDoc = rec.substring(32, 38);
        String riga0 = new StringBuffer(String.valueOf(capoRiga)).append(capoRiga).append("--------------------------------------------------------------------------------------").append(capoRiga).toString();
        String sost0 = new StringBuffer(String.valueOf(caratteri1)).append("DATI DEL SOSTITUTO          ").append(caratteri2).toString();
        String imposta0 = new StringBuffer(String.valueOf(caratteri1)).append("D'IMPOSTA                   ").append(caratteri2).toString();
        String linea1 = "                            ";
        String contrcf = rec.substring(251, 267).trim();
        String contrdenom = rec.substring(267, 327);
        String dich1 = "Denominazione   : ";
        // Unlike buildFullText, both values default to "---", so a blank record field still prints
        // a placeholder.
        String dich2 = "---";
        String dich4 = "---";
        if (!contrcf.trim().equals("") || !contrdenom.trim().equals("")) {
            if (!contrcf.trim().equals("")) dich2 = contrcf;
            if (!contrdenom.trim().equals("")) dich4 = contrdenom;
            if (contrcf.trim().length() == 16) {
                dich1 = "Cognome e nome  : ";
                // contrdenom is always 60 characters here, so the 24-character split cannot run
                // past its end.
                if (!contrdenom.trim().equals("")) dich4 = new StringBuffer(String.valueOf(contrdenom.substring(0, 24).trim())).append(" ").append(contrdenom.substring(24).trim()).toString();
            } else {
                dich1 = "Denominazione   : ";
                if (!contrdenom.trim().equals("")) dich4 = contrdenom.trim();
            }
        }
        dich4 = stripDelimiters(dich4);
        Vector contrdenomV = new Vector();
        dich4 = stripDelimiters(dich4);
        // The width here is 33, narrower than the 39 used in buildFullText; only the first two
        // pieces are printed.
        if (dich4.length() > 33) contrdenomV = splitByWidth(dich4, 33);
        else contrdenomV.addElement(dich4);
        tstrsult = new StringBuffer(String.valueOf(tstrsult)).append(sost0).append(dich1).append(contrdenomV.elementAt(0)).append(capoRiga).toString();
        if (contrdenomV.size() > 1) {
            tstrsult = new StringBuffer(String.valueOf(tstrsult)).append(imposta0).append("  ").append(contrdenomV.elementAt(1)).append(capoRiga).toString();
            tstrsult = new StringBuffer(String.valueOf(tstrsult)).append(linea1).append("Codice fiscale  : ").append(dich2).toString();
        } else {
            tstrsult = new StringBuffer(String.valueOf(tstrsult)).append(imposta0).append("Codice fiscale  : ").append(dich2).toString();
        }
        return tstrsult;
    }
	
	/**
	 * Returns the shared static Vector itself, so changes made by a caller reach every instance.
	 */
	public Vector getSubHeader() {
		return subHeader;
	}

	
	
	/**
	 * Builds the service title plus an optional notice. Only mode "P" is mapped here; mode "I"
	 * keeps the "~2"/"~1" markers and "\n" breaks.
	 */
	private String buildTelematicoBanner(String text) {
        String rec = text;
        String caratteri1 = "~2";
        String caratteri2 = "~1";
        String capoRiga = "\n";
        if (modalita.equals("P")) {
            caratteri1 = "";
            caratteri2 = "";
            capoRiga = "\n";
        }
        String tstrsult = "";
        String n = new StringBuffer(String.valueOf(capoRiga)).append(capoRiga).append(caratteri1).append("              SERVIZIO TELEMATICO DI PRESENTAZIONE DELLE DICHIARAZIONI").append(caratteri2).toString();
        String n_0 = "";
        // Five characters, so that "CNM09" can be matched in full; the record needs at least 32
        // characters.
        String tipoDoc = rec.substring(27, 32);
        // For these models the experimental flag is read at offset 615; for all others it is read
        // at 560. The record must therefore reach 616 or 561 characters respectively.
        if (tipoDoc.startsWith("UNI") || tipoDoc.startsWith("U50") || tipoDoc.startsWith("U6") || tipoDoc.startsWith("77") || tipoDoc.startsWith("IVA") || tipoDoc.startsWith("SC") || tipoDoc.startsWith("730") || tipoDoc.startsWith("CNM09")) {
            // A "1" in the flag takes precedence over the outcome at offset 17, so an experimental
            // transmission never gets the receipt notice.
            if (rec.substring(615, 616).equals("1")) {
                n_0 = new StringBuffer(String.valueOf(capoRiga)).append(capoRiga).append(caratteri1).append("                     TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE").append(caratteri2).append(capoRiga).append("             ").append(caratteri1).append("NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE").append(caratteri2).append(capoRiga).toString();
            } else if (rec.substring(17, 18).equals("R") || rec.substring(17, 18).equals("P")) {
                n_0 = new StringBuffer(String.valueOf(capoRiga)).append(capoRiga).append(caratteri1).append("     COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)").append(caratteri2).append(capoRiga).toString();
            }
        } else if (rec.substring(560, 561).equals("1")) {
            n_0 = new StringBuffer(String.valueOf(capoRiga)).append(capoRiga).append(caratteri1).append("                     TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE").append(caratteri2).append(capoRiga).append("             ").append(caratteri1).append("NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE").append(caratteri2).append(capoRiga).toString();
        } else if (rec.substring(17, 18).equals("R") || rec.substring(17, 18).equals("P")) {
            n_0 = new StringBuffer(String.valueOf(capoRiga)).append(capoRiga).append(caratteri1).append("     COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)").append(caratteri2).append(capoRiga).toString();
        }
        tstrsult = new StringBuffer(String.valueOf(n)).append(n_0).toString();
        return tstrsult;
    }

	/**
	 * Returns the shared static entries Vector itself.
	 */
	public Vector getTestataGenerale() {
		return entries;
	}

	public String getTestataLista() {
		return "   Codice Fiscale    Denominazione";
	}

	/**
	 * INP models get the three-column header; every other model gets the same tax code and name
	 * header as getTestataLista().
	 */
	public String getTestataLista(String modello) {

		if (modello.startsWith("INP")) {
			return "   C.F Ammin./Ente dichiarante   C.F. Ammin./Ente appartenenza   C.F. Sede di servizio";
		} else
			return "   Codice Fiscale    Denominazione";
	}

	
	/**
	 * Same logic and output as buildTelematicoBanner for the same record and mode.
	 */
	private String buildTelematicoBannerAlt(String text) {
        String rec = text;
        String caratteri1 = "~2";
        String caratteri2 = "~1";
        String capoRiga = "\n";
        if (modalita.equals("P")) {
            caratteri1 = "";
            caratteri2 = "";
            capoRiga = "\n";
        }
        String tstrsult = "";
        String n = new StringBuffer(String.valueOf(capoRiga)).append(capoRiga).append(caratteri1).append("              SERVIZIO TELEMATICO DI PRESENTAZIONE DELLE DICHIARAZIONI").append(caratteri2).toString();
        String n_0 = "";
        String tipoDoc = rec.substring(27, 32);
        if (tipoDoc.startsWith("UNI") || tipoDoc.startsWith("U50") || tipoDoc.startsWith("U6") || tipoDoc.startsWith("77") || tipoDoc.startsWith("IVA") || tipoDoc.startsWith("SC") || tipoDoc.startsWith("730") || tipoDoc.startsWith("CNM09")) {
            if (rec.substring(615, 616).equals("1")) {
                n_0 = new StringBuffer(String.valueOf(capoRiga)).append(capoRiga).append(caratteri1).append("                     TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE").append(caratteri2).append(capoRiga).append("             ").append(caratteri1).append("NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE").append(caratteri2).append(capoRiga).toString();
            } else if (rec.substring(17, 18).equals("R") || rec.substring(17, 18).equals("P")) {
                n_0 = new StringBuffer(String.valueOf(capoRiga)).append(capoRiga).append(caratteri1).append("     COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)").append(caratteri2).append(capoRiga).toString();
            }
        } else if (rec.substring(560, 561).equals("1")) {
            n_0 = new StringBuffer(String.valueOf(capoRiga)).append(capoRiga).append(caratteri1).append("                     TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE").append(caratteri2).append(capoRiga).append("             ").append(caratteri1).append("NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE").append(caratteri2).append(capoRiga).toString();
        } else if (rec.substring(17, 18).equals("R") || rec.substring(17, 18).equals("P")) {
            n_0 = new StringBuffer(String.valueOf(capoRiga)).append(capoRiga).append(caratteri1).append("     COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)").append(caratteri2).append(capoRiga).toString();
        }
        tstrsult = new StringBuffer(String.valueOf(n)).append(n_0).toString();
        return tstrsult;
    }

	/**
	 * Chooses the text builder from the model code. The test upper-cases the code, unlike the
	 * builders, and needs a record of at least 32 characters.
	 */
	public String getTesto(String codiceCatastale, String rec, ContatoriRicevute contatori, Integer reptad) {
        String par = "";
        String tstrsult1;
        // SC, AS109, CAP, CCN, CTR and IVD all go to getTestoParte1. Of the remaining codes, INP
        // goes to the INPDAP variant and everything else goes to getTestoCompleto.
        if (!rec.substring(27, 32).toUpperCase().startsWith("SC") && !rec.substring(27, 32).toUpperCase().startsWith("AS109") && !rec.substring(27, 30).toUpperCase().startsWith("CAP") && !rec.substring(27, 30).toUpperCase().startsWith("CCN") && !rec.substring(27, 30).toUpperCase().startsWith("CTR") && !rec.substring(27, 30).toUpperCase().startsWith("IVD")) {
            if (rec.substring(27, 30).toUpperCase().startsWith("INP")) tstrsult1 = getTestoParte1_INPDAP(codiceCatastale, rec, contatori, reptad);
            else tstrsult1 = getTestoCompleto(codiceCatastale, rec, contatori, reptad);
        } else {
            tstrsult1 = getTestoParte1(codiceCatastale, rec, contatori, reptad);
        }
        return tstrsult1;
    }

}
