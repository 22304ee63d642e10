/*
 * Builds the printable text of a filing receipt from one fixed-width record string.
 * setTestataGenerale picks title lines from the three-character record type at index 27, and
 * getTestoUNI assembles the body sections from DatiRicevuta13 lookups and from the helper builders
 * for notices and headers. The mode string, set through setTipoChiamata, switches between tilde
 * markup with newlines ("E", the default) and HTML strong tags with <br> ("I"). Several fields are
 * static, so headers, title entries and options are shared by every instance. getTestoUNI needs a
 * record of at least 2007 characters, because it reads the two characters at index 2005.
 */
package talvalix.V9TJR000.ricevute;
import java.io.File;
import java.util.Vector;

public class Ricevuta13 {
	private static String fileSeparator = File.separator;
	/**
	 * Static and shared by all instances; each header builder appends one header text to it.
	 */
	protected static Vector subHeader = new Vector<>();
	protected static Vector daPagH2 = null;
	protected static String subHeader2 = "";
	public String testataGenerale = "";
	/**
	 * Static list holding the two title lines; setTestataGenerale empties it and adds them again
	 * on every call.
	 */
	private static Vector entries = new Vector<>();
	private String caseTitle = "";
	protected static String versioneFile = "";
	protected static Vector VOpzioni = null;
	private DatiRicevuta13 dati = new DatiRicevuta13();
	/**
	 * "E" gives tilde markup, newlines and the transmission and closing notices; "I" gives strong
	 * tags and <br>; any other value keeps tilde markup but adds no notices.
	 */
	private String mode = "E";
	private boolean flag = false;

	/**
	 * Restituisce il testo della ricevuta UNI
	 */
	public String getTestoUNI(String testoRiga) {
		String titolo = "";
		StringBuffer buff = new StringBuffer();
		String g = "~2";
		String n = "~1";
		String segno="~S";
		String nlin = "\n";
		if (mode.equals("I")) {
			g = "<strong>";
			n = "</strong>";
			segno="";
			nlin = "<br>";
		}

		String sep1 = "--------------------------------------------------------------------------------------"
				+ nlin;
		// Twenty-eight blanks, the width of every padded left label, so continuation lines line up
		// under the label column.
		String spaces = "                            ";
		String erede1 = g + "RISERVATO A CHI PRESENTA LA " + n;
		String erede2 = g + "DICHIARAZIONE PER ALTRI     " + n;
		String erede3 = "                            ";

		// Only type UNI replaces the presenter labels with the three-line heir labels; for other
		// types the third label stays blank.
		if (testoRiga.substring(27, 30).equals("UNI")) {
			erede1 = g + "EREDE, CURATORE             " + n;
			erede2 = g + "FALLIMENTARE  O             " + n;
			erede3 = g + "DELL'EREDITA', ETC.         " + n;
		}
		String firma1 = g + "FIRMA DELLA DICHIARAZIONE   " + n;
		String visto1 = g + "IMPEGNO ALLA PRESENTAZIONE  " + n;
		String visto2 = g + "TELEMATICA                  " + n;
		String visto3 = g + "TIPO DI DICHIARAZIONE       " + n;
		String visto4 = g + "NOTIFICAZIONE DEGLI ATTI    " + n;
		String dati1 = "";

		// dati1 stays empty for any type other than U50, U60 and U61, so a type such as U62 prints
		// its ALTRI_DATI block with no label.
		if (testoRiga.substring(27, 30).equals("U50")
				|| testoRiga.substring(27, 30).equals("U60"))
			dati1 = g + "ALTRI DATI                  " + n;
		if (testoRiga.substring(27, 30).equals("U61"))
			dati1 = g + "DATI RELATIVI ALLE ONLUS    " + n;

		String buffer = testoRiga;
		if (mode.equals("E")) {
			buff.append(segno+buildTransmissionNotice(buffer));
		}

		buff.append(buildTaxpayerHeader(buffer));
		buff.append(nlin);

		// A "1" at index 261 drops the VAT line, the heir block, the declared-frames lines and the
		// visto, certification and declaration-type sections, and puts the signature label on
		// every FIRMA line instead.
		if (!buffer.substring(261, 262).equals("1")) {
			String partitaIva = dati.getDato("CONTR_PIVA");
			if (!partitaIva.trim().equals(""))
				buff.append(spaces + "Partita IVA     : " + partitaIva + nlin);
		}

		// Every type except UNI gets the fiscal code lines for mergers and spin-offs.
		if (!testoRiga.substring(27, 30).equals("UNI")) {
			buff.append(nlin);
			buff.append(spaces + "Codice fiscale  del soggetto incorporante  o risultante" + nlin);
			buff.append(spaces + "dalla fusione (fusione) oppure  quello del beneficiario"
					+ nlin);
			buff.append(spaces + "designato (scissione): " + dati.getCF_Fusione() + nlin);
		}

		buff.append(sep1);

		// Both U50 and every type beginning U6 print the ALTRI_DATI list; the first entry carries
		// dati1 and later entries are indented.
		if (testoRiga.substring(27, 30).equals("U50")
				|| testoRiga.substring(27, 30).startsWith("U6")) {
			Vector V = null;
			V = dati.getDatoVettore("ALTRI_DATI");
			for (int i = 0; i < V.size(); i++) {
				if (i == 0) {
					buff.append(dati1 + (String) V.elementAt(i) + nlin);
				} else {
					buff.append(spaces + (String) V.elementAt(i) + nlin);
				}
			}
			buff.append(sep1);
		}

		// EREDE must hold at least four entries, or seven for UNI, otherwise elementAt throws
		// ArrayIndexOutOfBoundsException.
		if (!buffer.substring(261, 262).equals("1")) {
			Vector<String> V = new Vector<String>();
			V = dati.getDatoVettore("EREDE");
			buff.append(erede1 + (String) V.elementAt(0) + nlin);
			buff.append(erede2 + (String) V.elementAt(1) + nlin);
			buff.append(erede3 + (String) V.elementAt(2) + nlin);
			buff.append(spaces + (String) V.elementAt(3) + nlin);
			if (buffer.substring(27, 30).equals("UNI")) {
				buff.append(spaces + (String) V.elementAt(4) + nlin);
				buff.append(spaces + (String) V.elementAt(5) + nlin);
				buff.append(spaces + (String) V.elementAt(6) + nlin);
			}
			buff.append(sep1);
		}

		String ac = dati.getDato("QUADRI_D_UNI");
		if (!buffer.substring(261, 262).equals("1")) {
			Vector V = new Vector();
			V.removeAllElements();
			ac = ac.trim();
			// Empty text prints "---". Text longer than 37 characters goes to splitLines with
			// width 37. Shorter text stays a single line.
			if (!ac.trim().equals("")) {
				if (ac.trim().length() > 37) {
					V = this.splitLines(ac.trim(), 37);
				} else {
					V.addElement(ac);
				}
			} else {
				V.addElement("---");
			}
			// The first line carries the signature label and the caption; later lines are indented
			// 28 plus 19 blanks, the length of "Quadri dichiarati: ", so they align under the
			// first frame.
			for (int i = 0; i < V.size(); ++i) {
				if (i == 0)
					buff.append(firma1 + "Quadri dichiarati: " + V.elementAt(i).toString() + nlin);
				else
					buff.append(spaces + "                   " + V.elementAt(i).toString() + nlin);
			}
		}

		Vector V = new Vector();
		V = dati.getDatoVettore("FIRMA");

		// When the frames block was skipped, the signature label is repeated on each FIRMA line;
		// otherwise the lines hang under the frames text.
		for (int i = 0; i < V.size(); i++) {
			if (buffer.substring(261, 262).equals("1")) {
				buff.append(firma1 + (String) V.elementAt(i) + nlin);
			} else {
				buff.append(spaces + (String) V.elementAt(i) + nlin);
			}
		}

		// Two characters at index 2005. Blank, "0" or "00" print "--"; any other value prints
		// trimmed, so " 3" prints "3".
		String sugoArr = "--";
		if (!testoRiga.substring(2005, 2007).trim().equals("")
				&& !testoRiga.substring(2005, 2007).trim().equals("0")
				&& !testoRiga.substring(2005, 2007).trim().equals("00"))
			sugoArr = testoRiga.substring(2005, 2007).trim();
		buff.append(spaces + "Situazioni particolari: " + sugoArr + nlin);

		// Types beginning U6 add a blank indented line and then the FIRMA_INCARICATI entries under
		// the signatures.
		if (buffer.substring(27, 30).startsWith("U6")) {
			Vector VR = new Vector();
			VR = dati.getDatoVettore("FIRMA_INCARICATI");
			buff.append(spaces + nlin);
			for (int i = 0; i < VR.size(); ++i) {
				buff.append(spaces + VR.elementAt(i).toString() + nlin);
			}
		}
		buff.append(sep1);

		// PRESENTAZIONE_UNI needs at least two entries for the two labelled lines; any further
		// entries are indented.
		V = new Vector();
		V = dati.getDatoVettore("PRESENTAZIONE_UNI");
		buff.append(segno+visto1 + (String) V.elementAt(0) + nlin);
		buff.append(visto2 + (String) V.elementAt(1) + nlin);
		for (int i = 2; i < V.size(); i++)
			buff.append(spaces + (String) V.elementAt(i) + nlin);
		buff.append(sep1);

		// buildVisto reads three VISTO entries, and TIPO_DICH_UNI needs at least one for its
		// labelled line.
		if (!buffer.substring(261, 262).equals("1")) {
			buff.append(segno+buildVisto(testoRiga));
			buff.append(sep1);
			buff.append(segno+buildCertificazione(testoRiga));
			buff.append(sep1);

			V = dati.getDatoVettore("TIPO_DICH_UNI");
			buff.append(segno+visto3 + (String) V.elementAt(0) + nlin);
			for (int i = 1; i < V.size(); i++) {
				buff.append(spaces + (String) V.elementAt(i) + nlin);
			}
			buff.append(sep1);
		}

		// The closing notice is added only in E mode and only when the character at index 17 is R.
		if (mode.equals("E")
				&& buffer.substring(17, 18).equals("R")) {
			buff.append(segno+buildNotice(buffer));
		}
		buff.append(nlin+segno);
		return buff.toString();
	}

	/**
	 * Restituisce la versioneFile
	 */
	public String getVersioneRicevutaFile() {
		return versioneFile;
	}

	/**
	 * Restitusce il testo VISTO
	 */
	private String buildVisto(String testoRiga) {
		StringBuffer buff = new StringBuffer();
		String g = "~2";
		String n = "~1";
		if (this.mode.equals("I")) {
			g = "<strong>";
			n = "</strong>";
		}
		// "VISTO DI CONFORMITA'" is 20 characters, so 8 blanks pad the label to the same 28-column
		// margin.
		String visto5 = g + "VISTO DI CONFORMITA'" + n + "        ";
		String spaces = "                            ";
		Vector V = new Vector();
		V = dati.getDatoVettore("VISTO");
		buff.append(visto5 + (String) V.elementAt(0) + "\n");
		buff.append(spaces + (String) V.elementAt(1) + "\n");
		buff.append(spaces + (String) V.elementAt(2) + "\n");
		return buff.toString();
	}

	public Vector getVOpzioni() {
		return VOpzioni;
	}

	public void setPDF(boolean flag) {
		this.flag = flag;
	}

	private void addContinuationHeader(String buffer) {
		String header = "";
		// Stacks the transmission notice, a "(segue)" line, the taxpayer header and a rule,
		// records it with page value 2 in daPagH2, and also keeps it as subHeader2.
		header = buildTransmissionNotice(buffer) + "\n                                     (segue)\n"
				+ buildTaxpayerHeader(buffer) + "\n --------------------------------------------------------------------------------------\n";
		subHeader.addElement(header);
		daPagH2.addElement(new Integer(2));
		subHeader2 = header;
	}

	private void addFrontespizioHeader(String buffer) {
		String header = "";
		// Same layout with a "(segue frontespizio)" line; unlike the continuation header, it does
		// not replace subHeader2.
		header = buildTransmissionNotice(buffer) + "                            (segue frontespizio)\n"
				+ buildTaxpayerHeader(buffer) + "\n --------------------------------------------------------------------------------------\n";
		subHeader.addElement(header);
		daPagH2.addElement(new Integer(2));
	}

	/**
	 * Costruisce la testata della ricevuta coi dati generali
	 */
	public void setTestataGenerale(String testoRiga) {
		// Both L branches below build identical strings, so the title always uses tilde markup,
		// whatever the mode.
		boolean L = true;
		if (mode.equals("I"))
			L = false;
		testataGenerale = "";
		String tipoRic = "";
		String tipoRic1 = "";
		caseTitle = "";
		// The first matching prefix wins. IVA and UNI are split by the character at index 17: R or
		// Q read the flag at 261, P or Z read it at 224, and "1" gives the BASE or MINI title. For
		// example, UNI with P and "1" at 224 gives "UNICO MINI 2013" over "PERSONE FISICHE".
		// Unknown types leave both titles empty.
		String tipoRiga = testoRiga.substring(27, 30);
		if (tipoRiga.startsWith("CCN")) {
			tipoRic = "Comunicazione del regime di tassazione";
			tipoRic1 = "             del consolidato nazionale";
		} else if (tipoRiga.startsWith("CTR")) {
			tipoRic = "Comunicazione del regime di tassazione per";
			tipoRic1 = "    trasparenza delle Societa' di capitali";
		} else if (tipoRiga.startsWith("CNM")) {
			tipoRic = "     Consolidato nazionale e mondiale 2013";
		} else if (tipoRiga.startsWith("IVD")) {
			tipoRic = "Comunicazione dei dati contenuti nelle";
			tipoRic1 = "     dichiarazioni di intento ricevute";
		} else if (tipoRiga.startsWith("INP")) {
			tipoRic = "            Comunicazione dati INPDAP 2013";
		} else if (tipoRiga.startsWith("77S")) {
			tipoRic = "                      770 2013";
			tipoRic1 = "                  SEMPLIFICATO";
		} else if (tipoRiga.startsWith("770")) {
			tipoRic = "                       770 2013";
			tipoRic1 = "                      ORDINARIO";
		} else if (tipoRiga.startsWith("IVA")
				&& (testoRiga.substring(17, 18).equals("R") || testoRiga.substring(
						17, 18).equals("Q"))) {
			if (!testoRiga.substring(261, 262).equals("1")) {
				tipoRic = "                       IVA 2013";
			} else {
				tipoRic = "                  IVA BASE 2013";
			}
		} else if (tipoRiga.startsWith("IVA")
				&& (testoRiga.substring(17, 18).equals("P") || testoRiga.substring(
						17, 18).equals("Z"))) {
			if (!testoRiga.substring(224,
					225).equals("1")) {
				tipoRic = "                       IVA 2013";
			} else {
				tipoRic = "                  IVA BASE 2013";
			}
		} else if (tipoRiga.startsWith("IVC")) {
			tipoRic = " Comunicazione annuale dati IVA";
		} else if (tipoRiga.startsWith("730")) {
			tipoRic = "                       730 2013";
		} else if (tipoRiga.startsWith("SC")) {
			tipoRic = "      Scelta dell'8 per mille e";
			tipoRic1 = "           del 5 per mille 2013";
		} else if (tipoRiga.startsWith("U50")) {
			tipoRic = "                     UNICO 2013";
			tipoRic1 = "            SOCIETA' DI PERSONE";
		} else if (tipoRiga.startsWith("U60")) {
			tipoRic = "                     UNICO 2013";
			tipoRic1 = "           SOCIETA' DI CAPITALI";
		} else if (tipoRiga.startsWith("UNI")
				&& (testoRiga.substring(17, 18).equals("R") || testoRiga.substring(
						17, 18).equals("Q"))) {
			if (!testoRiga.substring(261, 262).equals("1")) {
				tipoRic = "                     UNICO 2013";
			} else {
				tipoRic = "                UNICO MINI 2013";
			}
			tipoRic1 = "                PERSONE FISICHE";
		} else if (tipoRiga.startsWith("UNI")
				&& (testoRiga.substring(17, 18).equals("P") || testoRiga.substring(
						17, 18).equals("Z"))) {
			if (!testoRiga.substring(224, 225).equals("1")) {
				tipoRic = "                     UNICO 2013";
			} else {
				tipoRic = "                UNICO MINI 2013";
			}
			tipoRic1 = "                PERSONE FISICHE";
		} else if (tipoRiga.startsWith("IRA")) {
			tipoRic = "                      IRAP 2013";
		} else if (tipoRiga.startsWith("UNR")) {
			tipoRic = "                     UNICO 2013";
			tipoRic1 = "  PERSONE FISICHE NON RESIDENTI";
		} else if (tipoRiga.startsWith("U61")) {
			tipoRic = "                     UNICO 2013";
			tipoRic1 = "           ENTI NON COMMERCIALI";
		} else if (tipoRiga.startsWith("CAP")) {
			tipoRic = "       Comunicazione di adesione al";
			tipoRic1 = "     concordato preventivo biennale";
		} else if (tipoRiga.startsWith("AS1")) {
			tipoRic = "         Dichiarazione sostitutiva ";
			tipoRic1 = "(art.1, comma 1223, Legge n.296 del 27/12/2006)";
		}
		if (L)
			testataGenerale = " ~2AGENZIA DELLE ENTRATE                            " + tipoRic
					+ "\n                                                 " + (String) tipoRic1;
		else
			testataGenerale = " ~2AGENZIA DELLE ENTRATE                            " + tipoRic
					+ "\n                                                 " + (String) tipoRic1;
		// AS1 has a long second title, so it uses a wider gap after the heading and a much shorter
		// indent for that line.
		if (tipoRiga.startsWith("AS1")) {
			if (L)
				testataGenerale = " ~2AGENZIA DELLE ENTRATE                               " + tipoRic
						+ "\n             " + (String) tipoRic1;
			else
				testataGenerale = " ~2AGENZIA DELLE ENTRATE                               " + tipoRic
						+ "\n             " + (String) tipoRic1;
		}
		// CAP, CCN, INP and unlisted types join the trimmed titles with one space, so U50 gives
		// "UNICO 2013 SOCIETA' DI PERSONE"; AS1, CTR and IVD use fixed bold texts.
		if (tipoRiga.startsWith("CAP") || testoRiga.substring(27, 30).startsWith("CCN")
				|| testoRiga.substring(27, 30).startsWith("INP"))
			caseTitle = tipoRic.trim() + " " + (String) tipoRic1.trim();
		else if (testoRiga.substring(27, 30).equals("AS1"))
			caseTitle = "~2DICHIARAZIONE SOSTITUTIVA DELL'ATTO DI NOTORIETA' CONCERNENTE DETERMINATI AIUTI DI \n"
					+ "STATO DICHIARATI INCOMPATIBILI DALLA COMMISSIONE EUROPEA AI SENSI DELL'ART.1,\n"
					+ "COMMA 1223, LEGGE N.296 DEL 27/12/2006~1";
		else if (testoRiga.substring(27, 30).startsWith("CTR"))
			caseTitle = "~2COMUNICAZIONE RELATIVA AL REGIME DI TASSAZIONE PER TRASPARENZA \n"
					+ "DELLE SOCIETA' DI CAPITALI~1";
		else if (testoRiga.substring(27, 30).startsWith("IVD"))
			caseTitle = "~2COMUNICAZIONE DEI DATI CONTENUTI NELLE DICHIARAZIONI DI INTENTO RICEVUTE~1";
		else
			caseTitle = tipoRic.trim() + " " + (String) tipoRic1.trim();
		// Entries hold the title without markup, with the same AS1 spacing choice as the header
		// above.
		entries.removeAllElements();
		if (tipoRiga.startsWith("AS1")) {
			entries.addElement(new String("AGENZIA DELLE ENTRATE                               " + tipoRic));
			entries.addElement(new String("                                       " + tipoRic1));
		} else {
			entries.addElement(new String("AGENZIA DELLE ENTRATE                            " + tipoRic));
			entries.addElement(new String("                                                 " + tipoRic1));
		}
	}

	/**
	 * Mette in input la modalità di visualizzazione (esterna o interna)
	 */
	public void setTipoChiamata(String s) {
		// Callers are expected to pass "E" or "I". Later calls compare with mode.equals, so null
		// makes them throw NullPointerException.
		mode = s;
	}

	/**
	 * Mette in input le parti di testo facoltative
	 */
	public void setVOpzioni(Vector V) {
		// Stores the given vector itself in a static field, so every instance sees the last vector
		// set.
		VOpzioni = V;
	}
}
