package talvalix.V9TJR000.ricevute;
import java.io.File;
import java.util.Vector;

/**
 * Builds the text sections of a receipt from the fixed-position strings dataRecord and
 * datiDenuncia. formatCode "I" produces HTML markup; any other code produces "\n" and "~2"/"~1"
 * markers.
 */
public class DatiRicevuta07 {
	private static String fileSeparator = File.separator;
	private String modello = "";

	private String datiDenuncia = "";
	private String dataRecord = "";
	private String formatCode = ""; // formato ricevuta
	private String confirmedFlag = "";

	/**
	 * Returns the five-per-mille part for the destination section. It reads dataRecord up to index
	 * 1938, so the record must be at least 1939 characters long.
	 */
	private String buildDichiaranteSection() {
        String risultato="non espressa";
		int campo3 = 1912;
		int campo4 = 1928;
		int campo5 = 1939;

		String denominazione = "";
		String codiceBeneficiario = "";
		String valoreCampo3 = "";
		String valoreCampo4 = "";
		String valoreCampo5 = "";
		String a_capo = "\n";

		if(formatCode.equals("I")){

			a_capo = "<br>";


		}

		if(formatCode.equals("P")){


			a_capo = "\n";


		}
		// Each beneficiary code is 11 characters: 1901-1911, 1917-1927 and 1928-1938. All zeros,
		// blank or a lone "0" leave it empty. A kept value is not trimmed, so any padding reaches
		// the receipt.
		if (dataRecord.substring(1901, campo3).equals("00000000000")||dataRecord.substring(1901, campo3).trim().equals("")||dataRecord.substring(1901, campo3).trim().equals("0")){}
			else{ valoreCampo3 = dataRecord.substring(1901, campo3);}
		if (dataRecord.substring(1917, campo4).equals("00000000000")||dataRecord.substring(1917, campo4).trim().equals("")||dataRecord.substring(1917, campo4).trim().equals("0")){}
			else{ valoreCampo4 = dataRecord.substring(1917, campo4);}
		if (dataRecord.substring(1928, campo5).equals("00000000000")||dataRecord.substring(1928, campo5).trim().equals("")||dataRecord.substring(1928, campo5).trim().equals("0")){}
			else{ valoreCampo5 = dataRecord.substring(1928, campo5);}

		// A choice counts only when the flag at 1916 is "0". Of the flags at 1912, 1913 and 1914,
		// the first set to "1" wins and the rest are ignored.
		if (dataRecord.substring(1916, 1917).equals("0")) {
			if (dataRecord.substring(1912, 1913).equals("1")) {
				codiceBeneficiario = valoreCampo3;
				denominazione = "Sostegno delle organizzazioni non lucrative di utilita' sociale, "
						+ a_capo
						+ "delle associazioni di promozione sociale e delle associazioni riconosciute";
			} else if (dataRecord.substring(1913, 1914).equals("1")) {
				codiceBeneficiario = valoreCampo4;
				denominazione = "Finanziamento agli enti della ricerca scientifica e della Universita'";
			} else if (dataRecord.substring(1914, 1915).equals("1")) {
				codiceBeneficiario = valoreCampo5;
				denominazione = "Finanziamento agli enti della ricerca sanitaria";
			}
		}
		// For these codes, or format "E", the receipt only says whether a choice was made and
		// never names the beneficiary. Otherwise a missing choice keeps the default "non
		// espressa", without the leading line break.
		if (datiDenuncia.substring(60, 63).equals("X10")
				|| datiDenuncia.substring(60, 63).equals("Q20")
				|| datiDenuncia.substring(145, 161).trim().startsWith("2000") || formatCode.equals("E")) {
			if (!denominazione.trim().equals("")) {
				risultato = a_capo + "DICHIARANTE  -  espressa";
			} else {
				risultato = a_capo + "DICHIARANTE  -  non espressa";
			}
		} else {
			if (!denominazione.trim().equals("")) {
				risultato = a_capo + "DICHIARANTE  -  " + denominazione
						+ a_capo + " " + a_capo
						+ "Codice fiscale del beneficiario: "
						+ codiceBeneficiario;
			}
		}

		return risultato;
	}

	/**
	 * Returns the eight-per-mille destination used for "730" records, or "non espressa" when no
	 * choice is set.
	 */
	private String getReligiousDestination() {
		int campo1 = 1893;
		int campo2 = 1894;
		int campo3 = 1895;
		int campo4 = 1896;
		int campo5 = 1897;
		int campo6 = 1898;
		int campo7 = 1899;

        String risultato="non espressa";
		String chiesa = "";
		// The flag at 1900 must be "0". Then the first of the flags 1892 to 1898 set to "1" picks
		// the name. campo7 only bounds the last slot.
		if (dataRecord.substring(1900, 1901).equals("0")) {
			if (dataRecord.substring(1892, 1893).equals("1")) {
				chiesa = "Stato";
			} else if (dataRecord.substring(campo1, campo2)
					.equals("1")) {
				chiesa = "Chiesa cattolica";
			} else if (dataRecord.substring(campo2, campo3)
					.equals("1")) {
				chiesa = "Unione Chiese cristiane avventiste del 7mo giorno";
			} else if (dataRecord.substring(campo3, campo4)
					.equals("1")) {
				chiesa = "Assemblee di Dio in Italia";
			} else if (dataRecord.substring(campo4, campo5)
					.equals("1")) {
				chiesa = "Unione delle Chiese Metodiste e Valdesi";
			} else if (dataRecord.substring(campo5, campo6)
					.equals("1")) {
				chiesa = "Chiesa Evangelica Luterana in Italia";
			} else if (dataRecord.substring(campo6, campo7)
					.equals("1")) {
				chiesa = "Unione Comunita' Ebraiche Italiane";
			}
		}

		// This test lacks "Q20", unlike the one in buildDichiaranteSection. A "Q20" return
		// therefore names the church here while its five-per-mille part shows only espressa/non
		// espressa.
		if (datiDenuncia.substring(60, 63).equals("X10")
				|| datiDenuncia.substring(145, 161).trim().startsWith("2000") || formatCode.equals("E")) {
			if (!chiesa.trim().equals("")) {
				risultato = "espressa";
			} else {
				risultato = "non espressa";
			}
		} else {
			if (!chiesa.trim().equals("")) {
				risultato = chiesa;
			}
		}

		return risultato;
	}

	/**
	 * Same six-element layout as buildDestinationSection, but both choices come from
	 * getPrimaryNote and getSecondaryNote.
	 */
	private Vector buildDestinationNotice() {
		String campo1_pdf = "~2";
		String campo2_pdf = "~1";
		String a_capo = "\n";
		String vuota = "";

		// "I" switches to HTML tags. Every other code keeps the "~2"/"~1" markers and "\n".
		if (formatCode.equals("I")) {
			campo1_pdf = "<strong>";
			campo2_pdf = "</strong>";
			a_capo = "<br>";
		}

		String stringa1 = campo1_pdf + "SCELTA PER LA DESTINAZIONE "
				+ campo2_pdf;
		String stringa2 = campo1_pdf + "DELL'OTTO PER MILLE " + campo2_pdf;
		String stringa3 = campo1_pdf + "DELL'IRPEF" + campo2_pdf;
		String chiesa = getPrimaryNote();

		Vector scelte1 = new Vector();
		scelte1.addElement(a_capo + a_capo + stringa1 + stringa2 + stringa3);
		scelte1.addElement(a_capo + chiesa);

		String stringa4 = campo1_pdf + "SCELTA PER LA DESTINAZIONE "
				+ campo2_pdf;
		String stringa5 = campo1_pdf + "DEL CINQUE PER MILLE " + campo2_pdf;
		String stringa6 = campo1_pdf + "DELL'IRPEF" + campo2_pdf;
		String dichiarante = getSecondaryNote();

		scelte1.addElement(a_capo + " " + a_capo + stringa4 + stringa5
				+ stringa6);
		scelte1.addElement(a_capo + dichiarante);

		scelte1
				.addElement(a_capo
						+ " "
						+ a_capo
						+ "Nel caso in cui si rendesse necessario esibire a terzi il contenuto della presente ");
		scelte1
				.addElement(a_capo
						+ "ricevuta si suggerisce, a tutela della Sua riservatezza, di trattenere questa sezione.");

		return scelte1;

	}

	private Vector buildDestinationSection() {
		String campo1_pdf = "~2";
		String campo2_pdf = "~1";
		String a_capo = "\n";
		String vuota = "";

		if (formatCode.equals("I")) {
			campo1_pdf = "<strong>";
			campo2_pdf = "</strong>";
			a_capo = "<br>";
		}

		String stringa1 = campo1_pdf + "SCELTA PER LA DESTINAZIONE "
				+ campo2_pdf;
		String stringa2 = campo1_pdf + "DELL'OTTO PER MILLE " + campo2_pdf;
		String stringa3 = campo1_pdf + "DELL'IRPEF" + campo2_pdf;
		String chiesa;
		// Only a type field of exactly "730" at 27-29 uses getReligiousDestination. Every other
		// type goes to getChurchChoice.
		if (dataRecord.substring(27, 30).equals("730")) {
			chiesa = getReligiousDestination();
		} else {
			chiesa = getChurchChoice();
		}

		// The returned Vector always holds six strings in this order: heading, eight-per-mille
		// choice, heading, five-per-mille choice, then two privacy lines.
		Vector scelte1 = new Vector();
		scelte1.addElement(a_capo + a_capo + stringa1 + stringa2 + stringa3);
		scelte1.addElement(a_capo + chiesa);

		String stringa4 = campo1_pdf + "SCELTA PER LA DESTINAZIONE "
				+ campo2_pdf;
		String stringa5 = campo1_pdf + "DEL CINQUE PER MILLE " + campo2_pdf;
		String stringa6 = campo1_pdf + "DELL'IRPEF" + campo2_pdf;
		String dichiarante = buildDichiaranteSection();

		scelte1.addElement(a_capo + " " + a_capo + stringa4 + stringa5
				+ stringa6);
		scelte1.addElement(a_capo + dichiarante);

		scelte1
				.addElement(a_capo
						+ " "
						+ a_capo
						+ "Nel caso in cui si rendesse necessario esibire a terzi il contenuto della presente ");
		scelte1
				.addElement(a_capo
						+ "ricevuta si suggerisce, a tutela della Sua riservatezza, di trattenere questa sezione.");

		return scelte1;

	}

	// buildEntityLines - costruisce i dati dell'ente
	private Vector buildEntityLines() {
		String codicefiscale;
		String denominazione;
		String codimef;
		String codinpdap;

		codicefiscale = "---";
		denominazione = "---";
		codimef = "---";
		codinpdap = "---";

		// Field widths are: tax code 463-473 (11 chars), INPDAP 474-480, MEF 481-487, and name
		// 488-547 (60 chars). A blank or "0" code prints "---", while the name falls back to "---"
		// only when blank.
		if(!dataRecord.substring(463, 474).trim().equals("")&& !dataRecord.substring(463, 474).trim().equals("0")){
			codicefiscale = dataRecord.substring(463, 474).trim();
		}
		if(!dataRecord.substring(488, 548).trim().equals("")){
			denominazione = dataRecord.substring(488, 548).trim();
		}
		if(!dataRecord.substring(481, 488).trim().equals("")&& !dataRecord.substring(481, 488).trim().equals("0")){
			codimef = dataRecord.substring(481, 488).trim();
		}
		if(!dataRecord.substring(474, 481).trim().equals("")&& !dataRecord.substring(474, 481).trim().equals("0")){
			codinpdap = dataRecord.substring(474, 481).trim();
		}
		Vector schermata_uno = new Vector();

		Vector denominazioneTemp = new Vector();
		// la denominazione lunga va su due righe
		if (denominazione.length() > 39) {
			denominazioneTemp = wrapLines(denominazione, 39);
		} else {
			denominazioneTemp.addElement(denominazione);
		}
		schermata_uno.addElement("Denominazione  : " + denominazioneTemp.elementAt(0));

		// Only the first two wrapped lines are printed. The 17-space indent equals the width of
		// "Denominazione  : ", so the continuation lines up under the name.
		if (denominazioneTemp.size() > 1) {
			schermata_uno.addElement("                 " + denominazioneTemp.elementAt(1));

		}
		schermata_uno.addElement("Codice fiscale : " + codicefiscale);
		schermata_uno.addElement("Codice INPDAP  : " + codinpdap);
		schermata_uno.addElement("Codice MEF     : " + codimef);

		return schermata_uno;

	}

	/**
	 * Collects warning lines for the receipt. It reads dataRecord up to index 1960, so a shorter
	 * record throws StringIndexOutOfBoundsException.
	 */
	private Vector collectWarnings() {
		String a_capo = "\n";

		if (formatCode.equals("I")) {
			a_capo = "<br>";
		}

		Vector warnings = new Vector();
		String warning;
		Vector warnlist = new Vector();

		String mod_dich = dataRecord;

		// Java binds && tighter than ||, so an "R" record always copies the "S" list from
		// recordList. A confirmedFlag of "1" suppresses that list only for a "Q" record.
		if (mod_dich.substring(17, 18).equals("R")
				|| mod_dich.substring(17, 18).equals("Q")
				&& !confirmedFlag.equals("1")) {
			warnlist = recordList(dataRecord, "S");
			if (warnlist.size() != 0) {
				for (int i = 0; i < warnlist.size(); i++) {
					warning = (String)warnlist.elementAt(i);
					warnings.addElement(warning);
				}

			}
		}
		// The flags at 247, 404 and 405 are read only for types starting with "730".
		if (mod_dich.substring(27, 30).startsWith("730")) {

			if (mod_dich.substring(247, 248).equals("1")) {

				warnings.addElement("- dichiarazione congiunta");

			}

			if (mod_dich.substring(404, 405).equals("1")) {

				warnings.addElement("- dichiarante esonerato dal presentare la dichiarazione e senza interesse a presentarla");

			}

			if (mod_dich.substring(405, 406).equals("1")) {

				warnings.addElement("- coniuge esonerato dal presentare la dichiarazione e senza interesse a presentarla");

			}
		}

		// This check needs the full type "UNI", while the next check accepts any type starting
		// with "U".
		if (mod_dich.substring(27, 30).startsWith("UNI")
				&& mod_dich.substring(1959, 1960).equals("1")) {

			warnings.addElement("- dichiarazione oggetto di controllo dei documenti esibiti");

		}


		if (mod_dich.substring(27, 30).startsWith("U")
				&& mod_dich.substring(1960, 1961).equals("1")) {

			warnings.addElement("- non risulta inviato  il modello per la comunicazione dei dati rilevanti ai fini "
					+ a_capo + " della presentazione degli studi di settore");

		}

		if (mod_dich.substring(1939, 1940).equals("1")) {

			String stringa = "- scelta per la destinazione del cinque per mille: presenza di anomalia nell'indicazione "
					+ a_capo + "  del codice fiscale dell'ente beneficiario da parte del dichiarante";

			// Any value other than "0" at 1938 switches to the wording that includes the spouse.
			if (!mod_dich.substring(1938, 1939).equals("0")) {
				stringa = "- scelta per la destinazione del cinque per mille: presenza di anomalia nell'indicazione "
						+ a_capo
						+ "  del codice fiscale dell'ente beneficiario da parte del dichiarante e/coniuge";

			}

			warnings.addElement(stringa);

		}

		// Applies to "Q" records and to records flagged at 1807. The "confermata dall'utente"
		// variant wins when 74 is "1". A "Q" record with neither flag adds nothing.
		if (mod_dich.substring(1807, 1808).equals("1")
				|| mod_dich.substring(17, 18).equals("Q")) {

			if (mod_dich.substring(74, 75).equals("1")) {

				warnings.addElement("- dichiarazione non conforme alle specifiche anche se confermata dall'utente");

			} else {

				if (mod_dich.substring(1807, 1808).equals("1")) {

					warnings.addElement("- dichiarazione non conforme alle specifiche");

				}

			}

		}

		// An "R" record flagged at both 1807 and 74 gets this line in addition to the
		// non-conforming one.
		if (mod_dich.substring(74, 75).equals("1")
				&& mod_dich.substring(17, 18).equals("R")) {

			warnings.addElement("- dichiarazione confermata");

		}

		if (mod_dich.substring(1940, 1941).equals("1")) {

			warnings.addElement("- dichiarazione presentata da soggetto non residente");

		}

		if (mod_dich.substring(615, 616).equals("1")) {

			warnings.addElement("- dichiarazione trasmessa in via sperimentale");

		}

		if (mod_dich.substring(512, 513).equals("1")) {

			warnings.addElement("- dichiarazione con formato errato");

		}

		if (mod_dich.substring(515, 516).equals("1")) {

			warnings.addElement("- dichiarazione con il modello contenuto nel protocollo errato");

		}

		if (mod_dich.substring(513, 514).equals("1")) {

			warnings.addElement("- dichiarazione con incoerenza nei dati dichiarati");

		}

		if (mod_dich.substring(514, 515).equals("1")) {

			warnings.addElement("- comunicazione situazioni particolari");

		}

		if (mod_dich.substring(516, 517).equals("1")) {

			warnings.addElement("- dichiarazione smarrita");

		}
		// This needs datiDenuncia to be at least 449 characters long. The supply number comes from
		// its four characters at 445-448.
		if (mod_dich.substring(614, 615).equals("1")) {

			warnings.addElement(a_capo
					+ " I dati ricevuti sono parziali in quanto si e' optato per la trasmissione della"
					+ a_capo + " dichiarazione suddivisa in piu' parti."
					+ a_capo + " La presente ricevuta si riferisce alla fornitura n. "+
					allineaNumero(datiDenuncia.substring(445, 449).trim(), 8).trim()+".");
		}

		// Must match "77S" exactly, and a blank note is not added.
		if (dataRecord.substring(27, 30).equals("77S")) {
		    String specialNote = getSpecialNote();
		    if (!specialNote.trim().equals("")) {
		        warnings.addElement(specialNote);
		    }
		}

		return warnings;
	}

	/**
	 * Variant of collectWarnings with the same messages read from other offsets (543-576). It has
	 * no 730-only lines and no five-per-mille anomaly line.
	 */
	private Vector collectWarningsAlternate() {
		String a_capo = "\n";

		if (formatCode.equals("I")) {
			a_capo = "<br>";
		}

		Vector warnings = new Vector();
		String warning;
		Vector warnlist = new Vector();

		String mod_dich = dataRecord;

		// As in collectWarnings, && binds first. "R" records and types starting with "730" always
		// get the "S" list, and confirmedFlag blocks it only for "Q" records.
		if (mod_dich.substring(17, 18).equals("R")
				|| mod_dich.substring(27, 30).startsWith("730")
				|| mod_dich.substring(17, 18).equals("Q")
				&& !confirmedFlag.equals("1")) {
			warnlist = recordList(dataRecord, "S");
			if (warnlist.size() != 0) {
				for (int i = 0; i < warnlist.size(); i++) {
					warning = (String)warnlist.elementAt(i);
					warnings.addElement(warning);
				}

			}
		}
		if (mod_dich.substring(549, 550).equals("1")) {

			warnings.addElement("- dichiarazione congiunta");

		}

		if (mod_dich.substring(556, 557).equals("1")
				|| mod_dich.substring(17, 18).equals("Q")) {

			if (mod_dich.substring(559, 560).equals("1")) {

				warnings.addElement("- dichiarazione non conforme alle specifiche anche se confermata dall'utente");

			} else {

				if (mod_dich.substring(556, 557).equals("1")) {

					warnings.addElement("- dichiarazione non conforme alle specifiche");

				}

			}

		}

		if (mod_dich.substring(559, 560).equals("1")
				&& mod_dich.substring(17, 18).equals("R")) {

			warnings.addElement("- dichiarazione confermata");

		}

		if (mod_dich.substring(543, 544).equals("1")) {

			warnings.addElement("- dichiarazione presentata da soggetto non residente");

		}

		if (mod_dich.substring(560, 561).equals("1")) {

			warnings.addElement("- dichiarazione trasmessa in via sperimentale");

		}

		if (mod_dich.substring(564, 565).equals("1")) {

			warnings.addElement("- dichiarazione con formato errato");

		}

		if (mod_dich.substring(565, 566).equals("1")) {

			warnings.addElement("- dichiarazione con il modello contenuto nel protocollo errato");

		}

		if (mod_dich.substring(566, 567).equals("1")) {

			warnings.addElement("- dichiarazione con incoerenza nei dati dichiarati");

		}

		if (mod_dich.substring(567, 568).equals("1")) {

			warnings.addElement("- comunicazione situazioni particolari");

		}

		if (mod_dich.substring(576, 577).equals("1")) {

			warnings.addElement("- dichiarazione smarrita");

		}
		if (mod_dich.substring(555, 556).equals("1")) {

			warnings.addElement(a_capo
					+ " I dati ricevuti sono parziali in quanto si e' optato per la trasmissione della"
					+ a_capo + " dichiarazione suddivisa in piu' parti."
					+ a_capo + " La presente ricevuta si riferisce alla fornitura n. "+
					allineaNumero(datiDenuncia.substring(445, 449).trim(), 8).trim()+".");
		}

		if (dataRecord.substring(27, 30).equals("77S")) {
		    String specialNote = getSpecialNote();
		    if (!specialNote.trim().equals("")) {
		        warnings.addElement(specialNote);
		    }
		}

		return warnings;
	}

	/**
	 * Stays empty unless the flag at 600 is "1" and the type starts with "U".
	 */
	private String getAttachmentNote() {
		String attachmentnote = "";
		if (dataRecord.substring(600, 601).equals("1")
				&& dataRecord.substring(27, 30).startsWith("U"))
			attachmentnote = "allegati alla dichiarazione";
		return attachmentnote;
	}


	/**
	 * Always returns four lines built from the flags at 408-411. For "CCN" the last two are
	 * labelled as non-renewal and interruption; for other types, as loss of effect and
	 * confirmation.
	 */
	private Vector buildOptionLines() {
		String opzione = "NO";
		String rinnovo = "NO";
		String persa = "NO";
		String interrotta = "NO";
		String perdita = "NO";
		String conferma = "NO";

		Vector newOptionLines = new Vector();

		if (dataRecord.substring(27, 30).equals("CCN")) {
			if (dataRecord.substring(408, 409).trim().equals("1"))
				opzione = "SI";
			if (dataRecord.substring(409, 410).trim().equals("1"))
				rinnovo = "SI";
			if (dataRecord.substring(410, 411).trim().equals("1"))
				persa = "SI";
			if (dataRecord.substring(411, 412).trim().equals("1"))
				interrotta = "SI";

			newOptionLines.addElement("Opzione: " + opzione);
			newOptionLines.addElement("Rinnovo: " + rinnovo);
			newOptionLines.addElement("Mancato rinnovo: " + persa);
			newOptionLines.addElement("Interruzione: " + interrotta);

		} else {
			if (dataRecord.substring(408, 409).trim().equals("1"))
				opzione = "SI";
			if (dataRecord.substring(409, 410).trim().equals("1"))
				rinnovo = "SI";
			if (dataRecord.substring(410, 411).trim().equals("1"))
				perdita = "SI";
			if (dataRecord.substring(411, 412).trim().equals("1"))
				conferma = "SI";

			newOptionLines.addElement("Opzione: " + opzione);
			newOptionLines.addElement("Rinnovo: " + rinnovo);
			newOptionLines.addElement("Perdita di efficacia: " + perdita);
			newOptionLines.addElement("Conferma: " + conferma);

		}
		return newOptionLines;
	}

	/**
	 * Returns the two characters at 143-144 of datiDenuncia, untrimmed.
	 */
	private String getFormCode2() {
		String info = "";
		info = datiDenuncia.substring(143, 145);
		return info;
	}

	// righe su correttiva, integrativa ed eventi eccezionali, secondo il modello
	private Vector buildCorrectionLines() {
		String correttiva = "NO";
		String eventi = "NO";
		if (dataRecord.substring(75, 76).equals("1")) {
			correttiva = "SI";
		}
		String integrativa = "NO";
		if (dataRecord.substring(76, 77).equals("1")) {
			integrativa = "SI";
		}
		String integrativaFavore = "NO";
		if (dataRecord.substring(1830, 1831).equals("1")) {
			integrativaFavore = "SI";
		}
		// A two-character code at 389-390, where blank, "0" or "00" means none. IVC types show
		// only "SI"; other types print the code itself.
		if (!dataRecord.substring(389, 391).trim().equals("")
				&& !dataRecord.substring(389, 391).trim().equals("0")
				&& !dataRecord.substring(389, 391).trim().equals("00")) {
			if (dataRecord.substring(27, 30).startsWith("IVC")) {
				eventi = "SI";
			} else {
				eventi = dataRecord.substring(389, 391).trim();
			}
		}
		int parziale = 0;
		// Covers 23 characters at 1926-1948. Anything other than blank, "0" or 23 zeros selects
		// the "parziale" wording for 77 types.
		if (!dataRecord.substring(1926, 1949).trim().equals("")
				&& !dataRecord.substring(1926, 1949).trim().equals("0")
				&& !dataRecord.substring(1926, 1949).trim().equals("00000000000000000000000")) {
			parziale = 1;
		}
		String contabilitaSeparata = "NO";
		String gruppoIva = "NO";
		// Reads up to index 1971, so this method needs a record of at least 1972 characters.
		if (dataRecord.substring(1970, 1971).trim().equals("1")) {
			contabilitaSeparata = "SI";
		}
		if (dataRecord.substring(1971, 1972).trim().equals("1")) {
			gruppoIva = "SI";
		}
		if (dataRecord.substring(380, 381).trim().equals("1")) {}
		if (dataRecord.substring(381, 382).trim().equals("1")) {}
		if (dataRecord.substring(382, 383).trim().equals("1")) {}
		if (dataRecord.substring(384, 385).trim().equals("1")) {}
		if (dataRecord.substring(385, 386).trim().equals("1")) {}
		if (dataRecord.substring(386, 387).trim().equals("1")) {}
		if (dataRecord.substring(388, 389).trim().equals("1")) {}
		if (dataRecord.substring(383, 384).trim().equals("1")) {}
		if (dataRecord.substring(387, 389).equals("1")) {}

		Vector correctionLines = new Vector();

		// "IVA" must match exactly, while "IVC" and "77" are prefixes. Any other type returns an
		// empty Vector.
		if (dataRecord.substring(27, 30).equals("IVA")) {
			correctionLines.addElement("Dichiarazione correttiva nei termini : " + correttiva);
			correctionLines.addElement("Dichiarazione integrativa a favore: " + integrativaFavore);
			correctionLines.addElement("Dichiarazione integrativa : " + integrativa);
		} else if (dataRecord.substring(27, 30).startsWith("IVC")) {
			correctionLines.addElement("Contabilita' separata     : " + contabilitaSeparata);
			correctionLines.addElement("Eventi eccezionali        : " + eventi);
			correctionLines.addElement("Comunicazione di societa' aderente ad un gruppo IVA : "
					+ gruppoIva);
		} else if (dataRecord.substring(27, 30).startsWith("77")) {
			if (parziale != 0) {
				correctionLines.addElement("Dichiarazione correttiva nei termini \"parziale\" : "
						+ correttiva);
			} else {
				correctionLines.addElement("Dichiarazione correttiva nei termini : " + correttiva);
			}
			if (parziale != 0) {
				correctionLines.addElement("Dichiarazione integrativa \"parziale\" : " + integrativa);
			} else {
				correctionLines.addElement("Dichiarazione integrativa : " + integrativa);
			}
			correctionLines.addElement("Eventi eccezionali        : " + eventi);
		}
		return correctionLines;
	}
}
