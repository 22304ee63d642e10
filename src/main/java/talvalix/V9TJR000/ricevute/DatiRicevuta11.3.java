/*
 * Turns one fixed-width receipt record, held in receiptRecord, into display lines, with
 * tipoContribuente choosing the markup: HTML tags for "I", bare text for "P", and the ~-prefixed
 * control markers for any other value. Every builder reads characters at fixed offsets, never
 * changes the record, and returns either a Vector of lines or a single string. The record must
 * therefore reach every offset read, up to 1884, or substring throws
 * StringIndexOutOfBoundsException. datiSignificativi is the only builder that writes shared state,
 * setting formattato, and it also looks up code descriptions through LeggiCodici.
 */
package talvalix.V9TJR000.ricevute;

import java.util.Vector;

public class DatiRicevuta11
		 {

	private String buffer = "";

	private String receiptRecord        = "";   // riga completa di sole variabili

	// formato di output: I -> HTML, P -> testo semplice, altrimenti caratteri di controllo
	private String tipoContribuente = "";

	// false se non risultano quadri compilati
	private boolean formattato = true;

	/**
	 * ADEGUAMENTO
	 * 
	 * Costruisce l'elenco delle caselle di adeguamento
	 */

	private Vector adeguamento() {

		// c is the empty box and x the ticked one. b and d wrap the letter labels and the X, and
		// default to the ~2 and ~1 markers of the control-character format.
		String a = "|", c = "|_|", dich1 = "", dich2 = "";
		String b = "~2", x = "|~2X~1|", z = "X", d = "~1";
		// For "I" the emphasis becomes HTML strong tags. For "P" it is dropped, so a ticked box is
		// a plain "|X|".
		if (tipoContribuente.equals("I")) {
			b = "<strong>";
			d = "</strong>";
		}
		if (tipoContribuente.equals("P")){
			b = "" ; d = "" ;
		}
		// x is rebuilt here so that it uses the b and d just chosen. With "I" it becomes
		// "|<strong>X</strong>|".
		x = a + b + z + d + a;
		Vector elenco1 = new Vector();

		// campo impresa
		dich1 = c;
		// Each box reads one character of the record, at offsets 406 to 417 in order. Only a "1"
		// after trimming ticks the box, so a blank, a "0" or any other value leaves "|_|".
		if (receiptRecord.substring(406, 407).trim().equals("1")) {
			dich1 = x;
		}
		// campo lavoro autonomo
		dich2 = c;
		if (receiptRecord.substring(407, 408).trim().equals("1")) {
			dich2 = x;
		}

		// The two variants differ only in the spacing around the labels.
		if (tipoContribuente.equals("I")) {
			elenco1.addElement("Categoria di redditi: Impresa " + dich1
					+ "  Lavoro autonomo " + dich2);
		} else {

			elenco1.addElement("Categoria di redditi:   Impresa " + dich1
					+ "   Lavoro autonomo " + dich2);
		}
		elenco1.addElement("");

		// campo lettera a
		dich1 = c;
		if (receiptRecord.substring(408, 409).trim().equals("1")) {
			dich1 = x;
		}
		// Each element is one output line, and the empty strings become blank separator lines
		// between letters.
		elenco1.addElement(dich1 + b + " A" + d
				+ "      Ricavi o compensi 2001 dichiarati in misura");
		elenco1.addElement("           adeguata o che non necessitano di adeguamento");
		elenco1.addElement("");

		// campo lettera b
		dich1 = c;
		if (receiptRecord.substring(409, 410).trim().equals("1")) {
			dich1 = x;
		}
		elenco1.addElement(dich1 + b + " B" + d
				+ "      Adeguamento ai sensi dell'art.7 legge 289/02");
		elenco1.addElement("");

		// campo lettera c1
		dich1 = c;
		if (receiptRecord.substring(410, 411).trim().equals("1")) {
			dich1 = x;
		}
		// campo lettera c2
		dich2 = c;
		if (receiptRecord.substring(411, 412).trim().equals("1")) {
			dich2 = x;
		}
		// Letters C and D each use two flags: the first ticks the labelled line and the second
		// ticks its own line below.
		elenco1.addElement(dich1 + b + " C/IVA" + d
				+ "  Adeguamento ai sensi dell'art.8 legge 289/02");
		elenco1.addElement(dich2 + b + " C/IIDD" + d + " ");
		elenco1.addElement("");

		// campo lettera d1
		dich1 = c;
		if (receiptRecord.substring(412, 413).trim().equals("1")) {
			dich1 = x;
		}
		// campo lettera d2
		dich2 = c;
		if (receiptRecord.substring(413, 414).trim().equals("1")) {
			dich2 = x;
		}
		elenco1.addElement(dich1 + b + " D/IVA" + d
				+ "  Adeguamento ai sensi dell'art.9 legge 289/02");
		elenco1.addElement(dich2 + b + " D/IIDD" + d + " ");
		elenco1.addElement("");

		// campo lettera e
		dich1 = c;
		if (receiptRecord.substring(414, 415).trim().equals("1")) {
			dich1 = x;
		}
		elenco1.addElement(dich1 + b + " E" + d
				+ "      Adeguamento ai sensi dell'art.16 legge 289/02");
		elenco1.addElement("");

		// campo lettera f
		dich1 = c;
		if (receiptRecord.substring(415, 416).trim().equals("1")) {
			dich1 = x;
		}
		elenco1.addElement(dich1 + b + " F" + d
				+ "      Adeguamento per altra definizione ");
		elenco1.addElement("");

		// campo lettera g
		dich1 = c;
		if (receiptRecord.substring(416, 417).trim().equals("1")) {
			dich1 = x;
		}
		elenco1.addElement(dich1 + b + " G" + d
				+ "      Adeguamento ai sensi degli art. 2, comma 52,");
		elenco1.addElement("           legge 350/03 ");
		elenco1.addElement("");

		// campo lettera h
		dich1 = c;
		if (receiptRecord.substring(417, 418).trim().equals("1")) {
			dich1 = x;
		}
		elenco1.addElement(dich1 + b + " H" + d
				+ "      Adeguamento previo versamento");

		return elenco1;
	}


	/**
	 * VERSAMENTI
	 * 
	 * Costruisce l'elenco dei versamenti (importo, data, azienda, CAB)
	 */

	private Vector versamentiInternet() {

		// The first element is always the column heading, and rows follow only for non-empty
		// payment slots.
		Vector elenco = new Vector();

		if (tipoContribuente.equals("I")) {
			elenco
					.addElement("~2Importo versato     Data     Azienda  CAB/Sportello     ~1");
		} else {
			elenco
					.addElement("~2    Importo versato     Data     Azienda  CAB/Sportello~1");
		}

		// These are the placeholders shown when a field is zero or blank. riga also serves as the
		// replacement for a zero amount.
		String azienda = " --- ", cab = " --- ";
		String riga = "                ---";
		String importo = "";
		String data = "";
		String dataottobre = "    ---   ";

		// This is the first of four 34-character payment slots, at offsets 418, 452, 486 and 520.
		// Each slot splits into amount (16 characters), date (8), company (5) and CAB (5). A slot
		// that is blank or all 34 zeros produces no row.
		if (!(receiptRecord.substring(418, 452).trim().equals(""))
				&& !(receiptRecord.substring(418, 452).trim()
						.equals("0000000000000000000000000000000000"))) {
			// An amount that trims to empty, "0" or "00000" is passed to allineaImporto as an
			// empty string.
			if (receiptRecord.substring(418, 434).trim().equals("")
					|| receiptRecord.substring(418, 434).trim().equals(
							"00000")
					|| receiptRecord.substring(418, 434).trim()
							.equals("0"))
				importo = "";
			else
				importo = receiptRecord.substring(418, 434).trim();
			importo = allineaImporto(importo, 16);
			// The eight date characters are split 2/2/4 and joined with slashes. A zero or blank
			// date shows the dashes of dataottobre instead.
			if (receiptRecord.substring(434, 442).trim().equals("")
					|| receiptRecord.substring(434, 442).trim().equals(
							"00000")
					|| receiptRecord.substring(434, 442).trim()
							.equals("0"))
				data = dataottobre;
			else
				data = receiptRecord.substring(434, 436).trim() + "/"
						+ receiptRecord.substring(436, 438).trim() + "/"
						+ receiptRecord.substring(438, 442).trim();

			if (receiptRecord.substring(442, 447).trim().equals("")
					|| receiptRecord.substring(442, 447).trim().equals(
							"00000")
					|| receiptRecord.substring(442, 447).trim()
							.equals("0"))
				azienda = " --- ";
			else
				azienda = receiptRecord.substring(442, 447)
						.trim();

			if (receiptRecord.substring(447, 452).trim().equals("")
					|| receiptRecord.substring(447, 452).trim().equals(
							"00000")
					|| receiptRecord.substring(447, 452).trim()
							.equals("0"))
				cab = " --- ";
			else
				cab = receiptRecord.substring(447, 452).trim();

			// When the formatted amount is "0,00", the dash placeholder replaces it, so a zero
			// payment shows as ---.
			if (importo.equals("0,00"))
				importo = riga;

			// A row holds amount, date, company and CAB, separated by fixed runs of spaces. "I"
			// rows gain five leading spaces.
			riga = importo + "  " + data + "   " + azienda + "       " + cab;

			if (tipoContribuente.equals("I")) {
				elenco.addElement("     " + riga);
			} else {
				elenco.addElement(riga);
			}
		}

		// The placeholders are reset before each slot so that values from the previous slot never
		// leak into the next row. data needs no reset because both of its branches assign it.
		azienda = " --- ";
		cab = " --- ";
		riga = "                ---";
		importo = "";

		// Second slot, with the same layout shifted by 34: amount 452-468, date 468-476, company
		// 476-481, CAB 481-486.
		if (!(receiptRecord.substring(452, 486).trim().equals(""))
				&& !(receiptRecord.substring(452, 486).trim()
						.equals("0000000000000000000000000000000000"))) {
			if (receiptRecord.substring(452, 468).trim().equals("")
					|| receiptRecord.substring(452, 468).trim().equals(
							"00000")
					|| receiptRecord.substring(452, 468).trim()
							.equals("0"))
				importo = "";
			else
				importo = receiptRecord.substring(452, 468).trim();
			importo = allineaImporto(importo, 16);
			if (receiptRecord.substring(468, 476).trim().equals("")
					|| receiptRecord.substring(468, 476).trim().equals(
							"00000")
					|| receiptRecord.substring(468, 476).trim()
							.equals("0"))
				data = dataottobre;
			else
				data = receiptRecord.substring(468, 470).trim() + "/"
						+ receiptRecord.substring(470, 472).trim() + "/"
						+ receiptRecord.substring(472, 476).trim();
			if (receiptRecord.substring(476, 481).trim().equals("")
					|| receiptRecord.substring(476, 481).trim().equals(
							"00000")
					|| receiptRecord.substring(476, 481).trim()
							.equals("0"))
				azienda = " --- ";
			else
				azienda = receiptRecord.substring(476, 481)
						.trim();

			if (receiptRecord.substring(481, 486).trim().equals("")
					|| receiptRecord.substring(481, 486).trim().equals(
							"00000")
					|| receiptRecord.substring(481, 486).trim()
							.equals("0"))
				cab = " --- ";
			else
				cab = receiptRecord.substring(481, 486).trim();

			if (importo.equals("0,00"))
				importo = riga;

			riga = importo + "  " + data + "   " + azienda + "       " + cab;
			if (tipoContribuente.equals("I")) {
				elenco.addElement("     " + riga);
			} else {
				elenco.addElement(riga);
			}
		}

		azienda = " --- ";
		cab = " --- ";
		riga = "                ---";
		importo = "";

		// Third slot: amount 486-502, date 502-510, company 510-515, CAB 515-520.
		if (!(receiptRecord.substring(486, 520).trim().equals(""))
				&& !(receiptRecord.substring(486, 520).trim()
						.equals("0000000000000000000000000000000000"))) {
			if (receiptRecord.substring(486, 502).trim().equals("")
					|| receiptRecord.substring(486, 502).trim().equals(
							"00000")
					|| receiptRecord.substring(486, 502).trim()
							.equals("0"))
				importo = "";
			else
				importo = receiptRecord.substring(486, 502).trim();
			importo = allineaImporto(importo, 16);
			if (receiptRecord.substring(502, 510).trim().equals("")
					|| receiptRecord.substring(502, 510).trim().equals(
							"00000")
					|| receiptRecord.substring(502, 510).trim()
							.equals("0"))
				data = dataottobre;
			else
				data = receiptRecord.substring(502, 504).trim() + "/"
						+ receiptRecord.substring(504, 506).trim() + "/"
						+ receiptRecord.substring(506, 510).trim();
			if (receiptRecord.substring(510, 515).trim().equals("")
					|| receiptRecord.substring(510, 515).trim().equals(
							"00000")
					|| receiptRecord.substring(510, 515).trim()
							.equals("0"))
				azienda = " --- ";
			else
				azienda = receiptRecord.substring(510, 515)
						.trim();
			if (receiptRecord.substring(515, 520).trim().equals("")
					|| receiptRecord.substring(515, 520).trim().equals(
							"00000")
					|| receiptRecord.substring(515, 520).trim()
							.equals("0"))
				cab = " --- ";
			else
				cab = receiptRecord.substring(515, 520).trim();

			if (importo.equals("0,00"))
				importo = riga;
			riga = importo + "  " + data + "   " + azienda + "       " + cab;
			if (tipoContribuente.equals("I")) {
				elenco.addElement("     " + riga);
			} else {
				elenco.addElement(riga);
			}
		}

		azienda = " --- ";
		cab = " --- ";
		riga = "                ---";
		importo = "";

		// Fourth slot: amount 520-536, date 536-544, company 544-549, CAB 549-554.
		if (!(receiptRecord.substring(520, 554).trim().equals(""))
				&& !(receiptRecord.substring(520, 554).trim()
						.equals("0000000000000000000000000000000000"))) {
			if (receiptRecord.substring(520, 536).trim().equals("")
					|| receiptRecord.substring(520, 536).trim().equals(
							"00000")
					|| receiptRecord.substring(520, 536).trim()
							.equals("0"))
				importo = "";
			else
				importo = receiptRecord.substring(520, 536).trim();
			importo = allineaImporto(importo, 16);
			if (receiptRecord.substring(536, 544).trim().equals("")
					|| receiptRecord.substring(536, 544).trim().equals(
							"00000")
					|| receiptRecord.substring(536, 544).trim()
							.equals("0"))
				data = dataottobre;
			else
				data = receiptRecord.substring(536, 538).trim() + "/"
						+ receiptRecord.substring(538, 540).trim() + "/"
						+ receiptRecord.substring(540, 544).trim();

			if (receiptRecord.substring(544, 549).trim().equals("")
					|| receiptRecord.substring(544, 549).trim().equals(
							"00000")
					|| receiptRecord.substring(544, 549).trim()
							.equals("0"))
				azienda = " --- ";
			else
				azienda = receiptRecord.substring(544, 549)
						.trim();

			if (receiptRecord.substring(549, 554).trim().equals("")
					|| receiptRecord.substring(549, 554).trim().equals(
							"00000")
					|| receiptRecord.substring(549, 554).trim()
							.equals("0"))
				cab = " --- ";
			else
				cab = receiptRecord.substring(549, 554).trim();

			if (importo.equals("0,00"))
				importo = riga;

			riga = importo + "  " + data + "   " + azienda + "       " + cab;
			if (tipoContribuente.equals("I")) {
				elenco.addElement("     " + riga);
			} else {
				elenco.addElement(riga);
			}
		}

		return elenco;

	}
	
	
	/**
	 * NUMERO PACCO/PROGRESSIVO/CAB
	 * 
	 * Costruisce il numero del pacco relativo all'invio
	 */

	private String getNumeroPaccoFinanze() {

		// The fields start at 1869: progressive number at 1869-1876, pack at 1876-1879 and CAB at
		// 1879-1884.
		int num_prog = 1869;
		String pacco = "", progressivo = "---", cabrappresentante = "---";
		
		// When all three fields are blank, the method returns an empty string rather than a line
		// of dashes.
		if (receiptRecord.substring(num_prog, num_prog + 7).trim().equals("")
				&& receiptRecord.substring(num_prog + 7, num_prog + 10).trim()
						.equals("")
				&& receiptRecord.substring(num_prog + 10, num_prog + 15).trim()
						.equals(""))
			return "";

		// The pack number has no placeholder, so a blank pack yields "Pacco n. " followed by
		// nothing, while a blank progressive number or CAB shows "---". For example, progressive
		// "123", pack "45" and a blank CAB give "Pacco n. 45   Progressivo n. 123   CAB ---".
		pacco = receiptRecord.substring(num_prog + 7, num_prog + 10).trim();

		if (!receiptRecord.substring(num_prog, num_prog + 7).trim().equals(""))
			progressivo = receiptRecord.substring(num_prog, num_prog + 7)
					.trim();
		if (!receiptRecord.substring(num_prog + 10, num_prog + 15).trim()
				.equals(""))
			cabrappresentante = receiptRecord.substring(num_prog + 10,
					num_prog + 15).trim();

		return "Pacco n. " + pacco + "   Progressivo n. " + progressivo
				+ "   CAB " + cabrappresentante;
	}
	
	
	/**
	 * Costruisce l'elenco dei dati significativi, con i quadri
	 * dichiarati e compilati, per ogni tipo di quadro presente
	 */

	private Vector datiSignificativi() {

		Vector elenco = new Vector();
		// tab and acapo are the indent and the line break placed before section headings. By
		// default they are a ~S marker and a newline, for "I" a <br> with no indent, and for "P" a
		// bare newline.
		String tab = "~S";
		String acapo = "\n";
		if (tipoContribuente.equals("I")) {
			tab = "";
			acapo = "<br>";
		}
		if (tipoContribuente.equals("P")) {
			tab = "";
			acapo = "\n";
		}
		Vector righe = new Vector();
		Vector codici = null;
		Vector descrizioni = null;
		// The model code sits at offsets 27-32. The code table and its descriptions are loaded for
		// that five-character code unless the code starts with "77".
		if (!receiptRecord.substring(27, 30).startsWith("77")) {
			LeggiCodici lettore = new LeggiCodici(receiptRecord.substring(27, 32), tipoContribuente);
			codici = lettore.getCodici();
			descrizioni = lettore.getDescrizione();
		}
		// tipiQuadro and intestazioni are filled in step, so index k of intestazioni is the
		// heading for the code prefix at index k of tipiQuadro.
		Vector tipiQuadro = new Vector();
		Vector intestazioni = new Vector();
		tipiQuadro.removeAllElements();
		intestazioni.removeAllElements();

		// For models starting with "U", each quadro type is added when its presence flag is "1"
		// (or "2", except for income) or when a second indicator character is "1". The income
		// section picks G or T for U60 models from the flags at 391 and 392, and R otherwise.
		if (receiptRecord.substring(27, 30).startsWith("U")) {
			if (receiptRecord.substring(380, 381).equals("1")
					|| !receiptRecord.substring(517, 557).trim().equals("")) {
				if (receiptRecord.substring(27, 30).startsWith("U60")
						&& receiptRecord.substring(391, 392).trim().equals("1")) {
					tipiQuadro.addElement("G");
				} else if (receiptRecord.substring(27, 30).startsWith("U60")
						&& receiptRecord.substring(392, 393).trim().equals("1")) {
					tipiQuadro.addElement("T");
				} else {
					tipiQuadro.addElement("R");
				}
				intestazioni.addElement(acapo + "- Redditi");
			}
			if (receiptRecord.substring(382, 383).equals("1")
					|| receiptRecord.substring(382, 383).equals("2")
					|| receiptRecord.substring(601, 602).trim().equals("1")) {
				tipiQuadro.addElement("V");
				intestazioni.addElement(acapo + tab + "- Iva");
			}
			// Modulo RW is never added when the model is exactly U60.
			if (!receiptRecord.substring(27, 30).equals("U60")
					&& (receiptRecord.substring(384, 385).equals("1")
							|| receiptRecord.substring(384, 385).equals("2")
							|| receiptRecord.substring(603, 604).trim().equals("1"))) {
				tipiQuadro.addElement("W");
				intestazioni.addElement(acapo + tab + "- Modulo RW");
			}
			if (receiptRecord.substring(386, 387).equals("1")
					|| receiptRecord.substring(386, 387).equals("2")
					|| receiptRecord.substring(598, 599).trim().equals("1")) {
				tipiQuadro.addElement("AC");
				intestazioni.addElement(acapo + tab + "- Quadro AC");
			}
			if (receiptRecord.substring(385, 386).equals("1")
					|| receiptRecord.substring(385, 386).equals("2")
					|| receiptRecord.substring(597, 598).trim().equals("1")) {
				tipiQuadro.addElement("VO");
				intestazioni.addElement(acapo + tab + "- Quadro VO");
			}
			// formattato records whether any type was found, and it decides the closing notice.
			formattato = true;
			if (tipiQuadro.size() == 0) {
				formattato = false;
			}
		} else {
			// Non-U models get a single empty heading so that index 0 exists. At most one of the
			// following prefix tests can match, so these models get at most one type.
			intestazioni.addElement("");
		}
		if (receiptRecord.substring(27, 30).startsWith("IRA")) {
			tipiQuadro.addElement("I");
		}
		if (receiptRecord.substring(27, 30).startsWith("IVA")) {
			tipiQuadro.addElement("V");
		}
		if (receiptRecord.substring(27, 30).startsWith("IVC")) {
			tipiQuadro.addElement("CD");
		}
		if (receiptRecord.substring(27, 30).startsWith("730")) {
			tipiQuadro.addElement("PL");
		}
		if (receiptRecord.substring(27, 30).startsWith("CNM")) {
			tipiQuadro.addElement("CN");
		}

		String importo = "";
		boolean intestazioneScritta = false;
		boolean titoloScritto = false;
		// l'intestazione del quadro si scrive solo per i modelli unici (tranne UNR)
		boolean senzaIntestazione = false;
		// Section headings and quadri lists are written only for U models other than UNR.
		if (!receiptRecord.substring(27, 30).trim().startsWith("U")) {
			senzaIntestazione = true;
		}
		if (receiptRecord.substring(27, 30).trim().startsWith("UNR")) {
			senzaIntestazione = true;
		}

		// For each type, the loop scans 30 code/amount pairs and prints one line for every pair
		// whose code starts with the type prefix.
		for (int k = 0; k < tipiQuadro.size(); k++) {
			String tipo = (String) tipiQuadro.elementAt(k);
			// 30 coppie codice (8 caratteri) + importo (16 caratteri)
			int pos = 1158;
			for (int n = 1; n < 31; n++) {
				String codice = receiptRecord.substring(pos, pos + 8);
				// A blank code is skipped entirely but still advances pos.
				if (!codice.trim().equals("") && !codici.isEmpty()) {
					// indice stays -2 when the code belongs to another type, and that suppresses
					// the output line below.
					int indice = -2;
					if (codice.startsWith(tipo)) {
						// The "Dati significativi:" title appears once per call, before the first
						// matching code of any type.
						if (!titoloScritto) {
							elenco.addElement(acapo + "Dati significativi:");
							titoloScritto = true;
						}
						// intestazioneScritta limits the heading and the quadri lists to the first
						// matching code of each type. It is reset after the pair loop.
						if (!intestazioneScritta && !senzaIntestazione) {
							intestazioneScritta = true;
							elenco.addElement((String) intestazioni.elementAt(k));
							if (tipo.equals("V")) {
								// For IVA the declared quadri come first, read under the fixed key
								// IVA11D. Text longer than 60 characters is split by spezzaRiga,
								// and continuation lines are indented 22 spaces to line up after
								// the 22-character label.
								String dichiarati = decodificaQuadri("IVA11D");
								righe.removeAllElements();
								if (!dichiarati.equals("")) {
									if (dichiarati.trim().length() > 60) {
										righe = spezzaRiga(dichiarati.trim(), 60);
									} else {
										righe.addElement(dichiarati);
									}
								} else {
									righe.addElement("non esistono quadri dichiarati");
								}
								for (int r = 0; r < righe.size(); r++) {
									if (r == 0) {
										elenco.addElement("  Quadri dichiarati : "
												+ righe.elementAt(r).toString());
									} else {
										elenco.addElement("                      "
												+ righe.elementAt(r).toString());
									}
								}
							}
							if (!tipo.equals("K")) {
								// The compiled-quadri key is the five-character model code plus
								// "C", replaced by a fixed key for types V, S and I. Type K skips
								// this and prints a single IRAP line when the flag at 602 is "1"
								// or "2".
								String chiave = receiptRecord.substring(27, 32) + "C";
								if (tipo.equals("V")) {
									chiave = "IVA11C";
								}
								if (tipo.equals("S")) {
									chiave = "77011C";
								}
								if (tipo.equals("I")) {
									chiave = "IRA11C";
								}
								String compilati = decodificaQuadri(chiave);
								righe.removeAllElements();
								if (!compilati.equals("")) {
									if (compilati.trim().length() > 60) {
										righe = spezzaRiga(compilati.trim(), 60);
									} else {
										righe.addElement(compilati);
									}
								} else {
									righe.addElement("non esistono quadri compilati");
								}
								for (int r = 0; r < righe.size(); r++) {
									if (r == 0) {
										elenco.addElement("  Quadri compilati  : "
												+ righe.elementAt(r).toString());
									} else {
										elenco.addElement("                      "
												+ righe.elementAt(r).toString());
									}
								}
							} else if (receiptRecord.substring(602, 603).equals("1")
									|| receiptRecord.substring(602, 603).equals("2")) {
								elenco.addElement("  Quadri IRAP presenti");
							}
						}
						// The amount for code VA002001 is shown as stored, behind five spaces. All
						// other amounts go through allineaImporto with width 16.
						if (codice.startsWith("VA002001")) {
							importo = "     " + receiptRecord.substring(pos + 8, pos + 24).trim();
						} else {
							importo = allineaImporto(receiptRecord.substring(pos + 8, pos + 24).trim(), 16);
						}
						indice = codici.indexOf(codice);
					}
					// A matching code that is missing from the loaded table aborts the whole list.
					// A message is printed to standard output and an empty Vector is returned,
					// discarding any lines already built.
					if (indice == -1 || codici.isEmpty()) {
						System.out.println("tabellaCodici vuota ");
						return new Vector();
					}
					if (indice != -2) {
						String cod = codici.elementAt(indice).toString();
						String descrizione = descrizioni.elementAt(indice).toString();
						// The first six characters of the description are skipped before printing,
						// so each description must be at least six characters long. The line
						// reads: two spaces, the code, the description tail, then the amount.
						elenco.addElement("  " + cod + " " + descrizione.substring(6)
								+ " " + importo);
					}
				}
				// This advances past the 8-character code and the 16-character amount.
				pos = pos + 8 + 16;
			}
			intestazioneScritta = false;
			if (tipo.equals("S")) {
				elenco.addElement((String) intestazioni.elementAt(k));
				String compilati = decodificaQuadri("77011C");
				righe.removeAllElements();
				if (!compilati.equals("")) {
					if (compilati.trim().length() > 60) {
						righe = spezzaRiga(compilati.trim(), 60);
					} else {
						righe.addElement(compilati);
					}
				} else {
					righe.addElement("non esistono quadri compilati");
				}
				for (int r = 0; r < righe.size(); r++) {
					if (r == 0) {
						elenco.addElement("  Quadri compilati  : "
								+ righe.elementAt(r).toString());
					} else {
						elenco.addElement("                      "
								+ righe.elementAt(r).toString());
					}
				}
			}
			// Types W, AC and VO repeat their heading after the pair scan and add one line from
			// getDato with the matching key, whether or not any pair matched.
			if (tipo.equals("W")) {
				elenco.addElement((String) intestazioni.elementAt(k));
				elenco.addElement("  " + getDato("MODULO_RW"));
			}
			if (tipo.equals("AC")) {
				elenco.addElement((String) intestazioni.elementAt(k));
				elenco.addElement("  " + getDato("QUADRO_AC"));
			}
			if (tipo.equals("VO")) {
				elenco.addElement((String) intestazioni.elementAt(k));
				elenco.addElement("  " + getDato("QUADRO_VO"));
			}
		}
		// Only the U branch sets formattato to false, and when it found no type the list ends with
		// this notice.
		if (!formattato) {
			elenco.addElement("Non risultano quadri compilati");
		}
		return elenco;
	}
	
}
