package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2009.BaseTelem;
import java.io.File;
import java.util.Vector;

public class Ricevuta09 {

	protected StringBuffer TestoRiga;
	// Variabili private di classe
	private DatiRicevuta09 dati = new DatiRicevuta09();
	private static String fileSeparator = File.separator;
	private String modalita = "E";
	// *** vale "P730" quando la chiamata e' arrivata in modalita' P730
	private String extra = "";

	public String getTestoInternet_ALL(String testataPrev, String testRicev) {
		// This assigns a static field, so the value is shared by every caller of BaseTelem, not
		// just this receipt. It is set again on each call.
		BaseTelem.currentSystem = 4;
		String desc = "";
		String codForn = "";
		String TestoPa = "";
		String separatoreF = "";

		String desTes = "";
		String desTes1 = "";
		String desTes2 = "";

		StringBuffer buffy = new StringBuffer();
		// The body is rebuilt from scratch on each call, so a previous receipt's text never
		// carries over. The value returned at the end is desc followed by the contents of this
		// field.
		TestoRiga = new StringBuffer();

		int riga = 2;

		// extra is cleared first, so a "P730" flag from an earlier call does not survive into a
		// call made in another mode.
		extra = "";
		if (modalita.startsWith("P730")) {
			extra = "P730";
			setTipoChiamata("P");
		}

		// Default markers: "~2"/"~1" switch bold on and off, "~S" is the asterisk marker, and "\n"
		// ends a line. They apply to any mode that is neither "I" nor starts with "P", including
		// the initial "E".
		String grassetto = "~2";
		String nograssetto = "~1";
		String asterisco = "~S";
		String acapo = "\n";

		// Mode "I" emits HTML, so bold becomes strong tags and line breaks become br tags.
		if (modalita.equals("I")) {
			grassetto = "<strong>";
			nograssetto = "</strong>";
			asterisco = "";
			acapo = "<br>";
		}

		// Every mode starting with "P", "P730" included, produces plain text with no markers.
		if (modalita.startsWith("P")) {
			grassetto = "";
			nograssetto = "";
			asterisco = "";
			acapo = "\n";
		}

		// Both records must be loaded into dati before any getDato call in this method.
		dati.setRecordP(testataPrev);
		dati.setRecordR_Q(testRicev);

		int lung = 1;

		dati.setTipoChiamata(modalita);
		String CF = dati.getDato("RESP_CF");

		setTestataGenerale(testRicev);

		// Characters 27-29 of testRicev hold the receipt type, so testRicev needs at least 30
		// characters. The later substring(27, 32) checks need 32. These ifs are not chained with
		// else, but the prefixes do not overlap, so at most one sets desc. An unmatched type
		// leaves desc empty.
		if (testRicev.substring(27, 30).toUpperCase().startsWith("IRA")) {
			desc = getTestoIRA(testRicev);
		}

		if (testRicev.substring(27, 30).toUpperCase().startsWith("77")) {
			desc = getTesto770(testRicev);
		}

		if (testRicev.substring(27, 30).toUpperCase().startsWith("IVA")) {
			desc = getTestoIva(testRicev);
		}

		if (testRicev.substring(27, 30).toUpperCase().startsWith("IVC")) {
			desc = getTestoComunicazioneIva(testRicev);
		}

		if (testRicev.substring(27, 30).toUpperCase().startsWith("U")) {
			desc = getTestoUNI(testRicev);
		}

		if (testRicev.substring(27, 30).toUpperCase().startsWith("CAP")) {
			desc = getTestoComunicazioneConcordato(testRicev);
		}

		if (testRicev.substring(27, 30).toUpperCase().startsWith("CCN")) {
			desc = getTestoComunicazioneTassazione(testRicev);
		}

		if (testRicev.substring(27, 30).toUpperCase().startsWith("CTR")) {
			desc = getTestoComunicazioneTassazione(testRicev);
		}

		if (testRicev.substring(27, 30).toUpperCase().startsWith("IVD")) {
			desc = getTestoComunicazioneIVD(testRicev);
		}

		if (testRicev.substring(27, 30).toUpperCase().startsWith("SCE")
				|| testRicev.substring(27, 30).toUpperCase().startsWith("SCS")) {
			desc = getTestoScelte(testRicev);
		}

		if (testRicev.substring(27, 30).toUpperCase().startsWith("CNM")) {
			desc = getTestoCNM(testRicev);
		}

		if (testRicev.substring(27, 30).toUpperCase().startsWith("73")) {
			desc = getTesto730(testRicev, CF);
		}

		if (testRicev.substring(27, 30).toUpperCase().startsWith("AS1")) {
			desc = getTestoAiutiStato(testRicev);
		}

		if (lung == 1)
			buffy.append(desc);

		String sep1 = acapo + "--------------------------------------------------------------------------------------"
				+ acapo;

		String riga_dati_contabili_st = grassetto
				+ "                             DATI CONTABILI PRINCIPALI"
				+ nograssetto + acapo + " " + acapo;

		String riga_dati_principali = grassetto
				+ "                                 DATI PRINCIPALI"
				+ nograssetto + acapo + " " + acapo;

		String segn_st = grassetto
				+ "                                      SEGNALAZIONI"
				+ nograssetto + acapo + " " + acapo;

		String irre_st = grassetto
				+ "                                       IRREGOLARITA'"
				+ nograssetto + acapo + " " + acapo;

		String formatoRiscChars_st = grassetto
				+ "CODICE DI RISCONTRO DELLA   " + nograssetto;
		String formatoDiChars_st = grassetto
				+ "DICHIARAZIONE               " + nograssetto;
		String formatoRiChars_st = grassetto
				+ "RICEVUTA                    " + nograssetto;

		String formatoRiscChars2_st = grassetto
				+ "                                       NOTE TECNICHE" + nograssetto + acapo + acapo;

		String note_st = acapo + grassetto + "RICEVUTA DI PRESENTAZIONE   "
				+ nograssetto;

		// costruisco il blocco delle DATI CONTABILI PRINCIPALI
		if (!testRicev.substring(27, 32).startsWith("AS1")
				&& !testRicev.substring(27, 32).startsWith("SC")
				&& !testRicev.substring(27, 32).startsWith("CAP")
				&& !testRicev.substring(27, 32).startsWith("CCN")
				&& !testRicev.substring(27, 32).startsWith("CTR")
				&& !testRicev.substring(27, 32).startsWith("IVD"))
		{
			// "77" types use the "DATI PRINCIPALI" heading. Every other type allowed into this
			// block gets "DATI CONTABILI PRINCIPALI".
			if (testRicev.substring(27, 30).startsWith("77")) {
				desTes2 = riga_dati_principali;
			} else {
				desTes2 = riga_dati_contabili_st;
			}

			addRiga(desTes2, riga);

			String avvisoAccRomo = "";

			// EL, DEF and DEP receipts print no tax period.
			if (testRicev.substring(27, 30).startsWith("EL")
					|| testRicev.substring(27, 30).startsWith("DEF")
					|| testRicev.substring(27, 30).startsWith("DEP"))
				desTes = "";
			else {
				desTes = dati.getDato("PERIMP");

				if (!desTes.equals("")) {
					// Only IVC gets a label before the tax period. Other types print the PERIMP
					// value as it stands.
					if (testRicev.substring(27, 30).equals("IVC")) {
						desTes = "Anno di imposta   : " + desTes;
					}
				}
			}

			/******************************************************************
			 * acapo sempre se il periodico d'imposta ***
			 ******************************************************************/
			if (!desTes.equals("")) {
				addRiga(desTes, riga);
				addRiga(acapo + " " + acapo, riga);
			}

			/* Codice attivita' della comunicazione IVA */
			String codAtt = "---";
			String attabCom = "";

			// A blank COD_ATT is shown as "---".
			if (testRicev.substring(27, 30).equals("IVC")) {
				attabCom = dati.getDato("COD_ATT");
				if (!attabCom.trim().equals("")) {
					codAtt = attabCom.trim();
				}
				attabCom = "Codice attivita'  : " + codAtt;

				addRiga(acapo + attabCom, riga);
			}

			if (!testRicev.substring(27, 30).equals("SC")
					&& !testRicev.substring(27, 30).equals("DEF")
					&& !testRicev.substring(27, 30).equals("DEP")) {
				desTes = "";

				// studi di settore
				desTes = dati.getDato("STUDISETTORE");
				if (!desTes.equals("")) {
					addRiga(acapo + "Studi di settore  : " + desTes, riga);
				}

				// parametri
				desTes = "";
				desTes = dati.getDato("PARAMETRI");
				if (!desTes.equals("")) {
					addRiga(acapo + "Parametri         : " + desTes, riga);
				}

				// indicatori
				desTes1 = "";

				String nomeCampoInCUF = "INDICATORI";

				desTes1 = dati.getDato(nomeCampoInCUF);

				if (!desTes1.equals("")) {
					addRiga(acapo + "Indicatori        : " + desTes1, riga);
				}

				addRiga(acapo, riga);
			}

			if (testRicev.substring(27, 30).equals("730")) {
				/*
				 * Modello 730-4 */
				desTes = dati.getDato("MOD730_4");
				if (!desTes.equals("")) {
					addRiga(desTes, riga);
					addRiga(acapo + " " + acapo, riga);
				}
			}

		}

		String contribuente_Q = "";
		String contribuente_R = "";
		String coniuge_R = "";
		Vector desVett = new Vector();
		if (!testRicev.substring(27, 32).startsWith("SC")
				&& !testRicev.substring(27, 32).startsWith("AS1")
				&& !testRicev.substring(27, 32).startsWith("INP")
				&& !testRicev.substring(27, 32).startsWith("CAP")
				&& !testRicev.substring(27, 32).startsWith("CCN")
				&& !testRicev.substring(27, 32).startsWith("CTR")
				&& !testRicev.substring(27, 32).startsWith("IVD")) {

			// true means the "Quadri compilati" lines are printed. IVC and every U type turn it
			// off. The UNR check must stay after the U check, because UNR also starts with "U" and
			// would otherwise be left off.
			boolean skip_occ = true;

			if (testRicev.substring(27, 30).startsWith("IVC"))
			{
				skip_occ = false;
			}

			if (testRicev.substring(27, 30).startsWith("U"))
			{
				skip_occ = false;
			}

			if (testRicev.substring(27, 30).startsWith("UNR"))
			{
				skip_occ = true;
			}

			if (skip_occ) {
				/* estraggo i dati *** QUADRI COMPILATI ***/
				desTes = dati.getDato("QUADRI_C");

				// An IVA receipt with "1" at position 597 gets "VO " appended to its list, so that
				// receipt must be at least 598 characters long.
				if (testRicev.substring(27, 30).equals("IVA")
						&& testRicev.substring(597, 598).equals("1"))
					desTes = desTes + "VO ";

				contribuente_Q = desTes;

				/* setto nel modo corretto quadri finali: contribuente$coniuge */
				if (testRicev.substring(27, 30).equals("730")
						&& testRicev.substring(247, 248).equals("1")
						&& !desTes.equals("")) {
					// The list is split at the last "$". For example, "A B$C" gives "A B" for the
					// taxpayer and "C" for the spouse. Without a "$", the spouse is shown as
					// having no quadri.
					if (desTes.lastIndexOf("$") != -1) {
						contribuente_Q = desTes.substring(0,
								desTes.lastIndexOf("$"));
						coniuge_R = desTes.substring(desTes
								.lastIndexOf("$") + 1);
					} else {
						coniuge_R = "";
					}
				}

				desVett.removeAllElements();
				if (!desTes.equals("")) {
					// Lists longer than 64 characters after trimming are split by splitWords into
					// lines of width 64.
					if (desTes.trim().length() > 64) {
						desVett = splitWords(desTes.trim(), 64);
					} else {
						desVett.addElement(contribuente_Q);
					}
				} else if (!testRicev.substring(27, 30).equals("77S")) {
					desVett.addElement("non esistono quadri compilati");
				}

				/* inserisco i dati */
				if (testRicev.substring(27, 30).equals("730")
						&& testRicev.substring(247, 248).equals("1")) {
					// On this path only the first element of desVett is printed for the taxpayer.
					desTes = "Quadri compilati dal contribuente : "
							+ desVett.elementAt(0).toString() + acapo;
					addRiga(desTes, riga);

					if (coniuge_R.equals("")) {
						desTes = "Quadri compilati dal coniuge      : "
								+ "non esistono quadri compilati" + acapo;
					} else {
						desTes = "Quadri compilati dal coniuge      : "
								+ coniuge_R + acapo;
					}
					addRiga(desTes, riga);
				} else {

					if (desVett.size() > 0) {
						for (int i = 0; i < desVett.size(); i++) {
							if (i == 0) {
								desTes = "Quadri compilati  : "
										+ desVett.elementAt(i).toString()
										+ acapo;
							} else {
								// Twenty spaces line up continuation lines under the value after
								// "Quadri compilati  : ", which is 20 characters long.
								desTes = "                    "
										+ desVett.elementAt(i).toString()
										+ acapo;
							}

							addRiga(desTes, riga);
						}
					}
				}
			}
		}

		if (testRicev.substring(27, 30).equals("IVA")) {
			desTes = "";

			/* estraggo i dati */
			desTes = dati.getDato("QUADRI_D");

			desVett.removeAllElements();

			if (!desTes.equals("")) {

				if (desTes.trim().length() > 64) {
					desVett = splitWords(desTes.trim(), 64);
				} else {
					desVett.addElement(desTes);
				}

			} else {
				desVett.addElement("non esistono quadri dichiarati");
			}

			/* inserisco i dati */
			for (int i = 0; i < desVett.size(); i++) {
				if (i == 0) {
					desTes = "Quadri dichiarati : "
							+ desVett.elementAt(i).toString() + acapo;
				} else {
					// Twenty spaces match the length of "Quadri dichiarati : ".
					desTes = "                    "
							+ desVett.elementAt(i).toString() + acapo;

				}
				addRiga(desTes, riga);
			}
		}

		if (!testRicev.substring(27, 32).startsWith("SC")
				&& !testRicev.substring(27, 32).startsWith("AS1")
				&& !testRicev.substring(27, 32).startsWith("CAP")
				&& !testRicev.substring(27, 32).startsWith("CCN")
				&& !testRicev.substring(27, 32).startsWith("CTR")
				&& !testRicev.substring(27, 32).startsWith("IVD")) {
			desVett = new Vector();

			if (testRicev.substring(27, 30).startsWith("DEF")
					|| testRicev.substring(27, 30).startsWith("DEP")) {
				// DEF and DEP receipts show the condono accounting data instead of DATI_CONT.
				desVett = dati.getDatoVettore("DATI_CONT_CONDONO");

				if (desVett.size() != 0) {
					for (int i = 0; i < desVett.size(); i++) {
						if (i == 0) {
							addRiga((String) desVett.elementAt(i), riga);
						} else {
							addRiga(acapo + (String) desVett.elementAt(i), riga);
						}
					}
				}
			}

			if (!testRicev.substring(27, 30).startsWith("77")
					&& !testRicev.substring(27, 30).startsWith("DEF")
					&& !testRicev.substring(27, 30).startsWith("DEP")) {
				desVett = dati.getDatoVettore("DATI_CONT");

				// An empty DATI_CONT makes the whole method return "". That discards desc and
				// every line already added, not just this section.
				if (desVett.size() == 0) {
					return "";
				}

				for (int i = 0; i < desVett.size(); i++) {
					if (i == 0) {
						addRiga((String) desVett.elementAt(i), riga);
					} else {
						addRiga(acapo + (String) desVett.elementAt(i), riga);
					}
				}
			}

			// va chiusa sempre la sezione dati contabili
			addRiga(sep1, riga);
		}

		if (testRicev.substring(27, 32).startsWith("SC")) {
			desVett = new Vector();
			desVett = dati.getDatoVettore("SCELTA_SCE");

			for (int i = 0; i < desVett.size(); i++) {
				addRiga(acapo + (String) desVett.elementAt(i), riga);
			}

			// SC receipts close their choices section with the one-argument addRiga.
			addRiga(sep1);
		}

		// FINE costruisco il blocco delle SEZIONE DATI CONTABILI
		// PRINCIPALI

		/* Dati presentazione IRREGOLARITA */
		desVett = new Vector();
		desVett = dati.getDatoVettore("IRREG");

		// The irregularities section, with its heading and separator, appears only when IRREG has
		// at least one entry.
		if (desVett.size() > 0) {
			addRiga(asterisco + irre_st, riga);
			for (int i = 0; i < desVett.size(); i++) {
				addRiga(((String) desVett.elementAt(i)) + acapo, riga);
			}
			addRiga(sep1);
		}

		/**
		 * costruisco il blocco delle SEGNALAZIONI ***
		 **/
		desVett = new Vector();
		desVett = dati.getDatoVettore("SEGNAL");
		desTes = "";
		desTes1 = "";

		// Warnings are joined with acapo. The first one gets no leading break.
		if (desVett.size() != 0) {
			for (int i = 0; i < desVett.size(); i++) {
				if (i == 0) {
					desTes = desTes + (String) desVett.elementAt(i);
				} else {
					desTes = desTes + acapo + (String) desVett.elementAt(i);
				}
			}
		}

		String astSegn = "";
		// The warnings block begins with a line break and, in marker mode, the "~S" marker.
		if (!desTes.trim().equals("")) {
			addRiga(asterisco + segn_st, riga);

			if (!desTes.trim().equals("")) {
				separatoreF = separatoreF + acapo;
			}

			if (!desTes.trim().equals(""))
				astSegn = asterisco;

			addRiga(separatoreF + astSegn + desTes, riga);
			addRiga(sep1);

		}

		desTes = "";
		desTes1 = "";

		desTes = dati.getDato("CENTRO_SERVIZIO");

		if (!desTes.trim().equals("")) {
			addRiga(acapo + desTes + acapo, riga);
		}

		// Dati banca x accredito rimborsi
		desTes = "";
		desTes1 = "";
		String nomeCampoInCUF = "DATI_BANCA";
		desTes = dati.getDato(nomeCampoInCUF);

		if (!desTes.trim().equals("")) {
			addRiga(acapo + desTes + acapo, riga);
		}

		// The verification codes appear only in mode "I". Each vector must hold at least two
		// elements, or elementAt throws.
		if (modalita.equals("I")) {
			desVett = new Vector();
			desVett = dati.getDatoVettore("RISCONTRO_DICH");

			if (!((String) desVett.elementAt(0)).trim().equals("")) {
				addRiga(formatoRiscChars_st + (String) desVett.elementAt(0)
						+ acapo, riga);
				addRiga(formatoDiChars_st + (String) desVett.elementAt(1)
						+ acapo, riga);

				addRiga(sep1);
			}

			desVett = new Vector();
			desVett = dati.getDatoVettore("RISCONTRO_RIC");

			if (!((String) desVett.elementAt(0)).trim().equals("")) {
				addRiga(formatoRiscChars_st + (String) desVett.elementAt(0)
						+ acapo, riga);
				addRiga(formatoRiChars_st + (String) desVett.elementAt(1)
						+ acapo, riga);

				addRiga(sep1);

			}

		}

		desTes = dati.getDato("NOTE_DATA_RICEV");

		// Position 17 of testRicev tells a rejection ("Q") from an acknowledgement. Any other
		// value gets the acknowledgement text.
		if (testRicev.substring(17, 18).equals("Q"))
			addRiga(acapo + "Comunicazione di scarto prodotta il " + desTes);
		else
			addRiga(acapo + "Comunicazione di avvenuto ricevimento prodotta il "
					+ desTes);

		if (testRicev.substring(17, 18).equals("R")
				&& testRicev.length() > 2000) {
			String hash_ricevuta = dati.getDato("HASH_RICEVUTA");
			if (!hash_ricevuta.equals(""))
				TestoPa = TestoPa
						+ acapo
						+ acapo
						+ "Codice di riscontro della ricevuta: "
						+ hash_ricevuta;
		}

		// The header produced by the type-specific method goes first, then the body.
		String desTest = buffy.toString();
		desTest = desTest + TestoRiga.toString();

		return desTest;

	}

	/**
	 * This is the INPDAP layout. It reuses the same markers and closing lines but has no
	 * accounting or quadri section, reads the _INPDAP keys for irregularities and warnings, and
	 * leaves extra untouched.
	 */
	public String getTestoInternet_INPDAP(String testataPrev, String testRicev) {
		BaseTelem.currentSystem = 4;
		String desc = "";
		String codForn = "";
		String TestoPa = "";
		String separatoreF = "";

		String desTes = "";

		StringBuffer buffy = new StringBuffer();
		TestoRiga = new StringBuffer();

		int riga = 2;

		String grassetto = "~2";
		String nograssetto = "~1";
		String asterisco = "~S";
		String acapo = "\n";

		if (modalita.equals("I")) {
			grassetto = "<strong>";
			nograssetto = "</strong>";
			asterisco = "";
			acapo = "<br>";
		}

		if (modalita.startsWith("P")) {
			grassetto = "";
			nograssetto = "";
			asterisco = "";
			acapo = "\n";
		}

		dati.setRecordP(testataPrev);
		dati.setRecordR_Q(testRicev);

		int lung = 1;

		dati.setTipoChiamata(modalita);
		String CF = dati.getDato("RESP_CF");

		setTestataGenerale(testRicev);

		// Unlike the per-type methods above, this header is built from both the preliminary record
		// and the receipt record.
		desc = getTestoComunicazioneINPDAP(testataPrev, testRicev);

		if (lung == 1)
			buffy.append(desc);

		String sep1 = acapo + "--------------------------------------------------------------------------------------"
				+ acapo;

		// The blank line under these headings holds two spaces, where getTestoInternet_ALL uses
		// one.
		String irre_st = grassetto
				+ "                                       IRREGOLARITA'"
				+ nograssetto + acapo + "  " + acapo;

		String segn_st = grassetto
				+ "                                      SEGNALAZIONI"
				+ nograssetto + acapo + "  " + acapo;

		String formatoRiscChars_st = grassetto
				+ "CODICE DI RISCONTRO DELLA   " + nograssetto;
		String formatoDiChars_st = grassetto + "DICHIARAZIONE               "
				+ nograssetto;
		String formatoRiChars_st = grassetto + "RICEVUTA                    "
				+ nograssetto;

		String note_st = acapo + grassetto + "RICEVUTA DI PRESENTAZIONE   "
				+ nograssetto;

		/*******************************************************************************
		 * IRREGOLARITA PRESENTAZIONE *******************************************************************************/
		Vector desVett = new Vector();

		desVett = dati.getDatoVettore("IRREG_INPDAP");
		desTes = "";

		if (desVett.size() > 0) {
			addRiga(asterisco + irre_st, riga);
			for (int i = 0; i < desVett.size(); i++) {
				addRiga(((String) desVett.elementAt(i)) + acapo, riga);
			}
			addRiga(sep1);
		}

		// FINE --- IRREGOLARITA PRESENTAZIONE --------------------------

		/**********************************************************
		 * costruisco il blocco delle SEGNALAZIONI ***
		 **********************************************************/
		desVett = new Vector();
		desVett = dati.getDatoVettore("SEGNAL_INPDAP");
		desTes = "";

		if (desVett.size() != 0) {
			for (int i = 0; i < desVett.size(); i++) {
				if (i == 0) {
					desTes = desTes + (String) desVett.elementAt(i);
				} else {
					desTes = desTes + acapo + (String) desVett.elementAt(i);
				}
			}
		}

		String astSegn = "";
		if (!desTes.trim().equals("")) {
			addRiga(asterisco + segn_st, riga);

			if (!desTes.trim().equals("")) {
				separatoreF = separatoreF + acapo;
			}

			if (!desTes.trim().equals(""))
				astSegn = asterisco;

			addRiga(separatoreF + astSegn + desTes, riga);
			addRiga(sep1);

		}

		// As in getTestoInternet_ALL, both RISCONTRO vectors need at least two elements in mode
		// "I".
		if (modalita.equals("I")) {
			desVett = new Vector();
			desVett = dati.getDatoVettore("RISCONTRO_DICH");

			if (!((String) desVett.elementAt(0)).trim().equals("")) {
				addRiga(formatoRiscChars_st + (String) desVett.elementAt(0)
						+ acapo, riga);
				addRiga(formatoDiChars_st + (String) desVett.elementAt(1)
						+ acapo, riga);

				addRiga(sep1);
			}

			desVett = new Vector();
			desVett = dati.getDatoVettore("RISCONTRO_RIC");

			if (!((String) desVett.elementAt(0)).trim().equals("")) {
				addRiga(formatoRiscChars_st + (String) desVett.elementAt(0)
						+ acapo, riga);
				addRiga(formatoRiChars_st + (String) desVett.elementAt(1)
						+ acapo, riga);

				addRiga(sep1);

			}

		}

		desTes = dati.getDato("NOTE_DATA_RICEV");

		if (testRicev.substring(17, 18).equals("Q"))
			addRiga(acapo + "Comunicazione di scarto prodotta il " + desTes);
		else
			addRiga(acapo + "Comunicazione di avvenuto ricevimento prodotta il "
					+ desTes);

		if (testRicev.substring(17, 18).equals("R")
				&& testRicev.length() > 2000) {
			String hash_ricevuta = dati.getDato("HASH_RICEVUTA");
			if (!hash_ricevuta.equals(""))
				TestoPa = TestoPa
						+ acapo
						+ acapo
						+ "Codice di riscontro della ricevuta: "
						+ hash_ricevuta;
		}

		String desTest = buffy.toString();
		desTest = desTest + TestoRiga.toString();

		return desTest;
	}
}
