package talvalix.V9TJR000.ricevute;
import java.util.Vector;

/**
 * Builds the text sections of receipt 10 from the fixed-width record in data. tipo "I" selects
 * HTML markup, "P" selects no markup, and any other value keeps the "~" markers. Every offset
 * assumes data is long enough; a shorter record, including the default "", throws
 * StringIndexOutOfBoundsException.
 */
public class DatiRicevuta10 {
	private String data = "";
	private String tipo = "";
	private boolean completo = true;

// receipt 10 adjustments table
	private Vector buildAdeguamenti() {
		String OpenGrass = "~2";
		String CloseGrass = "~1";
		if (tipo.equals("I")) {
			OpenGrass = "<strong>";
			CloseGrass = "</strong>";
		}
		if (tipo.equals("P")) {
			OpenGrass = "";
			CloseGrass = "";
		}
		// With "I" the checked mark carries the emphasis tags, so checked and unchecked cells
		// differ in length. With "P" both are three characters.
		String checked_X = "|" + OpenGrass + "X" + CloseGrass + "|";
		String checked_nonX = "|_|";
		String checkA = "";
		String checkB = "";
		String rigaA = "";
		Vector righeDichiaraz = new Vector();
		String checked;
		checked = checked_nonX;
		// Flags are single characters at 406..417, in display order. Only "1" marks a box; blank
		// or any other character leaves it as |_|.
		if (data.substring(406, 407).trim().equals("1")) {
			checked = checked_X;
		}
		checkA = checked;
		checked = checked_nonX;
		if (data.substring(407, 408).trim().equals("1")) {
			checked = checked_X;
		}
		checkB = checked;
		// The two variants differ only in spacing.
		if (tipo.equals("I")) {
			rigaA = "Categoria di redditi: Impresa " + checkA + "  Lavoro autonomo " + checkB;
		} else {
			rigaA = "Categoria di redditi:   Impresa " + checkA + "   Lavoro autonomo " + checkB;
		}
		righeDichiaraz.addElement(rigaA);
		righeDichiaraz.addElement("");
		checked = checked_nonX;
		if (data.substring(408, 409).trim().equals("1")) {
			checked = checked_X;
		}
		rigaA = checked + OpenGrass + " A" + CloseGrass + "      Ricavi o compensi 2001 dichiarati in misura";
		righeDichiaraz.addElement(rigaA);
		righeDichiaraz.addElement("           adeguata o che non necessitano di adeguamento");
		righeDichiaraz.addElement("");
		checked = checked_nonX;
		if (data.substring(409, 410).trim().equals("1")) {
			checked = checked_X;
		}
		rigaA = checked + OpenGrass + " B" + CloseGrass + "      Adeguamento ai sensi dell'art.7 legge 289/02";
		righeDichiaraz.addElement(rigaA);
		righeDichiaraz.addElement("");
		checkA = checked_nonX;
		checkB = checked_nonX;
		// C and D each have separate IVA and IIDD flags. Both flags of a pair are read before
		// either row is added.
		if (data.substring(410, 411).trim().equals("1")) {
			checkA = checked_X;
		}
		if (data.substring(411, 412).trim().equals("1")) {
			checkB = checked_X;
		}
		rigaA = checkA + OpenGrass + " C/IVA" + CloseGrass + "  Adeguamento ai sensi dell'art.8 legge 289/02";
		righeDichiaraz.addElement(rigaA);
		rigaA = checkB + OpenGrass + " C/IIDD" + CloseGrass + " ";
		righeDichiaraz.addElement(rigaA);
		righeDichiaraz.addElement("");
		checkA = checked_nonX;
		checkB = checked_nonX;
		if (data.substring(412, 413).trim().equals("1")) {
			checkA = checked_X;
		}
		if (data.substring(413, 414).trim().equals("1")) {
			checkB = checked_X;
		}
		righeDichiaraz.addElement(checkA + OpenGrass + " D/IVA" + CloseGrass + "  Adeguamento ai sensi dell'art.9 legge 289/02");
		righeDichiaraz.addElement(checkB + OpenGrass + " D/IIDD" + CloseGrass + " ");
		righeDichiaraz.addElement("");
		checked = checked_nonX;
		if (data.substring(414, 415).trim().equals("1")) {
			checked = checked_X;
		}
		righeDichiaraz.addElement(checked + OpenGrass + " E" + CloseGrass + "      Adeguamento ai sensi dell'art.16 legge 289/02");
		righeDichiaraz.addElement("");
		checked = checked_nonX;
		if (data.substring(415, 416).trim().equals("1")) {
			checked = checked_X;
		}
		rigaA = checked + OpenGrass + " F" + CloseGrass + "      Adeguamento per altra definizione ";
		righeDichiaraz.addElement(rigaA);
		righeDichiaraz.addElement("");
		checked = checked_nonX;
		if (data.substring(416, 417).trim().equals("1")) {
			checked = checked_X;
		}
		rigaA = checked + OpenGrass + " G" + CloseGrass + "      Adeguamento ai sensi degli art. 2, comma 52,";
		righeDichiaraz.addElement(rigaA);
		rigaA = "           legge 350/03 ";
		righeDichiaraz.addElement(rigaA);
		righeDichiaraz.addElement("");
		checked = checked_nonX;
		if (data.substring(417, 418).trim().equals("1")) {
			checked = checked_X;
		}
		rigaA = checked + OpenGrass + " H" + CloseGrass + "      Adeguamento previo versamento";
		righeDichiaraz.addElement(rigaA);
		return righeDichiaraz;
	}
	// receipt 10 payments table
	private Vector buildVersamenti() {
		String rigaA = "";
		Vector vRigheVersamenti = new Vector();
		if (tipo.equals("I")) {
			rigaA = "~2Importo versato     Data     Azienda  CAB/Sportello     ~1";
		} else {
			rigaA = "~2    Importo versato     Data     Azienda  CAB/Sportello~1";
		}
		vRigheVersamenti.addElement(rigaA);
		// Each payment row is 34 characters: a 16-char amount, an 8-char date, a 5-char agency and
		// a 5-char CAB. Rows start at 418, 452, 486 and 520. A row that is entirely blank or
		// entirely zero is skipped, so the result may hold only the header.
		String agenzia = " --- ";
		String CAB = " --- ";
		String importo = "                ---";
		String tributo = "";
		String DataVers = "    ---   ";
		String importoItem = "";
		// row 1
		if (!data.substring(418, 452).trim().equals("")
			&& !data.substring(418, 452).trim().equals("0000000000000000000000000000000000")) {
			// A sub-field that trims to "", "0" or "00000" keeps its placeholder. A 16-digit zero
			// amount matches none of these and is still passed to allineaImporto.
			if (!data.substring(418, 434).trim().equals("")
				&& !data.substring(418, 434).trim().equals("00000")
				&& !data.substring(418, 434).trim().equals("0"))
				tributo = data.substring(418, 434).trim();
			importo = allineaImporto(tributo, 16);
			// The 8 date characters are split 2/2/4 and joined with slashes, giving 10 characters.
			// Each piece is trimmed, so embedded spaces shorten the result.
			if (!data.substring(434, 442).trim().equals("")
				&& !data.substring(434, 442).trim().equals("00000")
				&& !data.substring(434, 442).trim().equals("0"))
				DataVers = data.substring(434, 436).trim()
					+ "/"
					+ data.substring(436, 438).trim()
					+ "/"
					+ data.substring(438, 442).trim();
			if (!data.substring(442, 447).trim().equals("")
				&& !data.substring(442, 447).trim().equals("00000")
				&& !data.substring(442, 447).trim().equals("0"))
				agenzia = data.substring(442, 447).trim();
			if (!data.substring(447, 452).trim().equals("")
				&& !data.substring(447, 452).trim().equals("00000")
				&& !data.substring(447, 452).trim().equals("0"))
				CAB = data.substring(447, 452).trim();
			// A formatted zero amount is shown as the placeholder instead.
			if (importo.equals("0,00"))
				importo = "                ---";
			importoItem = importo + "  " + DataVers + "   " + agenzia + "       " + CAB;
			if (tipo.equals("I")) {
				rigaA = "     " + importoItem;
			} else {
				rigaA = "" + importoItem;
			}
			vRigheVersamenti.addElement(rigaA);
		}

		// row 2
		agenzia = " --- ";
		// The placeholders are reset before each row so a blank sub-field cannot inherit the
		// previous row's value.
		CAB = " --- ";
		importo = "                ---";
		tributo = "";
		DataVers = "    ---   ";
		importoItem = "";
		if (!data.substring(452, 486).trim().equals("")
			&& !data.substring(452, 486).trim().equals("0000000000000000000000000000000000")) {
			if (!data.substring(452, 468).trim().equals("")
				&& !data.substring(452, 468).trim().equals("00000")
				&& !data.substring(452, 468).trim().equals("0"))
				tributo = data.substring(452, 468).trim();
			importo = allineaImporto(tributo, 16);
			if (!data.substring(468, 476).trim().equals("")
				&& !data.substring(468, 476).trim().equals("00000")
				&& !data.substring(468, 476).trim().equals("0"))
				DataVers = data.substring(468, 470).trim()
					+ "/"
					+ data.substring(470, 472).trim()
					+ "/"
					+ data.substring(472, 476).trim();
			if (!data.substring(476, 481).trim().equals("")
				&& !data.substring(476, 481).trim().equals("00000")
				&& !data.substring(476, 481).trim().equals("0"))
				agenzia = data.substring(476, 481).trim();
			if (!data.substring(481, 486).trim().equals("")
				&& !data.substring(481, 486).trim().equals("00000")
				&& !data.substring(481, 486).trim().equals("0"))
				CAB = data.substring(481, 486).trim();
			if (importo.equals("0,00"))
				importo = "                ---";
			importoItem = importo + "  " + DataVers + "   " + agenzia + "       " + CAB;
			if (tipo.equals("I")) {
				rigaA = "     " + importoItem;
			} else {
				rigaA = "" + importoItem;
			}
			vRigheVersamenti.addElement(rigaA);
		}
		// row 3
		agenzia = " --- ";
		CAB = " --- ";
		importo = "                ---";
		tributo = "";
		DataVers = "    ---   ";
		importoItem = "";
		if (!data.substring(486, 520).trim().equals("")
			&& !data.substring(486, 520).trim().equals("0000000000000000000000000000000000")) {
			if (!data.substring(486, 502).trim().equals("")
				&& !data.substring(486, 502).trim().equals("00000")
				&& !data.substring(486, 502).trim().equals("0"))
				tributo = data.substring(486, 502).trim();
			importo = allineaImporto(tributo, 16);
			if (!data.substring(502, 510).trim().equals("")
				&& !data.substring(502, 510).trim().equals("00000")
				&& !data.substring(502, 510).trim().equals("0"))
				DataVers = data.substring(502, 504).trim()
					+ "/"
					+ data.substring(504, 506).trim()
					+ "/"
					+ data.substring(506, 510).trim();
			if (!data.substring(510, 515).trim().equals("")
				&& !data.substring(510, 515).trim().equals("00000")
				&& !data.substring(510, 515).trim().equals("0"))
				agenzia = data.substring(510, 515).trim();
			if (!data.substring(515, 520).trim().equals("")
				&& !data.substring(515, 520).trim().equals("00000")
				&& !data.substring(515, 520).trim().equals("0"))
				CAB = data.substring(515, 520).trim();
			if (importo.equals("0,00"))
				importo = "                ---";
			importoItem = importo + "  " + DataVers + "   " + agenzia + "       " + CAB;
			if (tipo.equals("I")) {
				rigaA = "     " + importoItem;
			} else {
				rigaA = "" + importoItem;
			}
			vRigheVersamenti.addElement(rigaA);
		}
		// row 4
		agenzia = " --- ";
		CAB = " --- ";
		importo = "                ---";
		tributo = "";
		DataVers = "    ---   ";
		importoItem = "";
		if (!data.substring(520, 554).trim().equals("")
			&& !data.substring(520, 554).trim().equals("0000000000000000000000000000000000")) {
			if (!data.substring(520, 536).trim().equals("")
				&& !data.substring(520, 536).trim().equals("00000")
				&& !data.substring(520, 536).trim().equals("0"))
				tributo = data.substring(520, 536).trim();
			importo = allineaImporto(tributo, 16);
			if (!data.substring(536, 544).trim().equals("")
				&& !data.substring(536, 544).trim().equals("00000")
				&& !data.substring(536, 544).trim().equals("0"))
				DataVers = data.substring(536, 538).trim()
					+ "/"
					+ data.substring(538, 540).trim()
					+ "/"
					+ data.substring(540, 544).trim();
			if (!data.substring(544, 549).trim().equals("")
				&& !data.substring(544, 549).trim().equals("00000")
				&& !data.substring(544, 549).trim().equals("0"))
				agenzia = data.substring(544, 549).trim();
			if (!data.substring(549, 554).trim().equals("")
				&& !data.substring(549, 554).trim().equals("00000")
				&& !data.substring(549, 554).trim().equals("0"))
				CAB = data.substring(549, 554).trim();
			if (importo.equals("0,00"))
				importo = "                ---";
			importoItem = importo + "  " + DataVers + "   " + agenzia + "       " + CAB;
			if (tipo.equals("I")) {
				rigaA = "     " + importoItem;
			} else {
				rigaA = "" + importoItem;
			}
			vRigheVersamenti.addElement(rigaA);
		}

		return vRigheVersamenti;
	}
	/**
	 * Reads progressivo at 1869..1875, pacco at 1876..1878 and CAB at 1879..1883. Returns "" only
	 * when all three are blank. Otherwise a blank pacco prints empty, while a blank progressivo or
	 * CAB prints "---".
	 */
	private String getPaccoInfo() {
		String Pacco = "";
		String Progressivo = "---";
		String CAB = "---";
		String Tributo = "---";
		String params = data;
		if (params.substring(1869, 1876).trim().equals("")
			&& params.substring(1876, 1879).trim().equals("")
			&& params.substring(1879, 1884).trim().equals(""))
			return "";
		Pacco = params.substring(1876, 1879).trim();
		if (!params.substring(1869, 1876).trim().equals(""))
			Progressivo = params.substring(1869, 1876).trim();
		if (!params.substring(1879, 1884).trim().equals(""))
			CAB = params.substring(1879, 1884).trim();
		return "Pacco n. " + Pacco + "   Progressivo n. " + Progressivo + "   CAB " + CAB;
	}
	/**
	 * Summary of significant codes per model, with the declared and filled-in sections for each
	 * model.
	 */
	private Vector buildRiepilogo() {
		Vector righe = new Vector();
		String dati = "";
		String dati_non_trattati = "";
		String tag_open = "~S";
		String tag_br = "\n";
		if (tipo.equals("I")) {
			tag_open = "";
			tag_br = "<br>";
		}
		if (tipo.equals("P")) {
			tag_open = "";
			tag_br = "\n";
		}
		Vector lettura_quadri = new Vector();
		Vector v1 = null;
		Vector v2 = null;
		// Characters 27..29 hold the model code. For a code starting with "77", v1 and v2 stay
		// null. No branch below adds a model for such a code, though, so the loop never reads
		// them.
		if (!data.substring(27, 30).startsWith("77")) {
			// --- CODICI
			LeggiCodici lc = new LeggiCodici(data.substring(27, 32), tipo);
			v1 = lc.getCodici();
			v2 = lc.getDescrizione();
		}
		// --- MODELLI
		Vector lista_mod = new Vector();
		Vector def_modelli = new Vector();
		lista_mod.removeAllElements();
		def_modelli.removeAllElements();
		if (data.substring(27, 30).startsWith("U")) {
			// --- determino se esistono quadri 
			if (data.substring(380, 381).equals("1")
				|| !data.substring(517, 557).trim().equals("")) {
				// For U60, the G flag wins over the T flag.
				if (data.substring(27, 30).startsWith("U60") && data.substring(391, 392).trim().equals("1")) {
					lista_mod.addElement("G");
				} else if (data.substring(27, 30).startsWith("U60") && data.substring(392, 393).trim().equals("1")) {
					lista_mod.addElement("T");
				} else {
					lista_mod.addElement("R");
				}
				def_modelli.addElement(tag_br + "- Redditi");
			}
			// "1" or "2" at 382 counts untrimmed; the flag at 601 counts only as a trimmed "1".
			if (data.substring(382, 383).equals("1")
				|| data.substring(382, 383).equals("2")
				|| data.substring(601, 602).trim().equals("1")) {
				lista_mod.addElement("V");
				def_modelli.addElement(tag_br + tag_open + "- Iva");
			}
			if (!data.substring(27, 30).equals("U60"))
				if (data.substring(384, 385).equals("1")
					|| data.substring(384, 385).equals("2")
					|| data.substring(603, 604).trim().equals("1")) {
					lista_mod.addElement("W");
					def_modelli.addElement(tag_br + tag_open + "- Modulo RW");
				}
			if (data.substring(386, 387).equals("1")
				|| data.substring(386, 387).equals("2")
				|| data.substring(598, 599).trim().equals("1")) {
				lista_mod.addElement("AC");
				def_modelli.addElement(tag_br + tag_open + "- Quadro AC");
			}
			if (data.substring(385, 386).equals("1")
				|| data.substring(385, 386).equals("2")
				|| data.substring(597, 598).trim().equals("1")) {
				lista_mod.addElement("VO");
				def_modelli.addElement(tag_br + tag_open + "- Quadro VO");
			}
			// completo is recomputed only for U models; any other model keeps the value left from
			// construction or an earlier call.
			completo = true;
			if (lista_mod.size() == 0)
				completo = false;
		} else {
			def_modelli.addElement("");
		}
		if (data.substring(27, 30).startsWith("IRA")) {
			lista_mod.addElement("I");
		}
		if (data.substring(27, 30).startsWith("IVA")) {
			lista_mod.addElement("V");
		}
		if (data.substring(27, 30).startsWith("IVC")) {
			lista_mod.addElement("CD");
		}
		if (data.substring(27, 30).startsWith("730")) {
			lista_mod.addElement("PL");
		}
		if (data.substring(27, 30).startsWith("CNM")) {
			lista_mod.addElement("CN");
		}
		// 30 slots of 24 characters start here: an 8-char code followed by a 16-char value. The
		// last slot covers 1854..1877.
		int INIZ = 1158;

		String dummy_box = "";
		String box_content = "";
		int posiz_codice = 0;
		String x_temp = "";
		int mod_dimostr_storico = 0;
		int stampa_titolo = 0;
		int compresso;
		int i;
		boolean stampa_get_titolo_era_fuori = false;
		// models other than UNICO, and UNR, get no per-model heading
		if (!data.substring(27, 30).trim().startsWith("U")) {
			stampa_get_titolo_era_fuori = true;
		}
		if (data.substring(27, 30).trim().startsWith("UNR")) {
			stampa_get_titolo_era_fuori = true;
		}
		for (int loop_modelli = 0; loop_modelli < lista_mod.size(); loop_modelli++) {
			for (posiz_codice = 1, i = INIZ;
				posiz_codice < 31;
				i = i + 16 + 8, posiz_codice = posiz_codice + 1) {
				x_temp = data.substring(i, i + 8).trim();
				if (!data.substring(i, i + 8).trim().equals("") && !v1.isEmpty()) {
					// -2 marks a slot whose code does not belong to the current model; nothing is
					// printed for it.
					compresso = -2;
					if (data
						.substring(i, i + 8)
						.startsWith(((String) lista_mod.elementAt(loop_modelli)))) {
						// The "Dati significativi" heading is printed once per call, before the
						// first matching code of any model.
						if (stampa_titolo == 0) {
							righe.addElement(tag_br + "Dati significativi:");
							stampa_titolo = 1;
						}
						// The per-model heading and section lists are printed once per model; the
						// flag is cleared after each model's pass.
						if (mod_dimostr_storico == 0)
							if (!stampa_get_titolo_era_fuori) {
								mod_dimostr_storico = 1;
								righe.addElement(
									((String) def_modelli.elementAt(loop_modelli)).toString());
								if (((String) lista_mod.elementAt(loop_modelli)).equals("V")) {
									dummy_box = getQuadriAttivi("IVA10D");
									lettura_quadri.removeAllElements();
									if (!(dummy_box.equals(""))) {
										// Section lists longer than 60 characters are wrapped.
										if (dummy_box.trim().length() > 60) {
											lettura_quadri = wrapWords(dummy_box.trim(), 60);
										} else {
											lettura_quadri.addElement(dummy_box);
										}
									} else {
										lettura_quadri.addElement(
											"non esistono quadri dichiarati");
									}
									for (int somma = 0;
										somma < lettura_quadri.size();
										somma = somma + 1) {
										if (somma == 0) {
											righe.addElement(
												"  Quadri dichiarati : "
													+ lettura_quadri.elementAt(somma).toString());
										} else {
											// The 22 spaces match the width of the "  Quadri
											// dichiarati : " label, so wrapped lines align under
											// the first.
											righe.addElement(
												"                      "
													+ lettura_quadri.elementAt(somma).toString());
										}
									}
								}

								dummy_box = (String) lista_mod.elementAt(loop_modelli);
								if (!dummy_box.equals("K")) {
									// By default the section tag is the 5-char model code plus
									// "C".
									dummy_box = data.substring(27, 32) + "C";
									if (((String) lista_mod.elementAt(loop_modelli)).equals("V")) {
										dummy_box = "IVA10C";
									}
									if (((String) lista_mod.elementAt(loop_modelli)).equals("S")) {
										dummy_box = "77010C";
									}
									if (((String) lista_mod.elementAt(loop_modelli)).equals("I")) {
										dummy_box = "IRA10C";
									}
									dummy_box = getQuadriAttivi(dummy_box);
									lettura_quadri.removeAllElements();
									if (!(dummy_box.equals(""))) {
										if (dummy_box.trim().length() > 60) {
											lettura_quadri = wrapWords(dummy_box.trim(), 60);
										} else {
											lettura_quadri.addElement(dummy_box);
										}
									} else {
										lettura_quadri.addElement("non esistono quadri compilati");
									}

									for (int somma = 0;
										somma < lettura_quadri.size();
										somma = somma + 1) {
										if (somma == 0) {
											righe.addElement(
												"  Quadri compilati  : "
													+ lettura_quadri.elementAt(somma).toString());
										} else {
											righe.addElement(
												"                      "
													+ lettura_quadri.elementAt(somma).toString());
										}
									}
								} else {
									if (data.substring(602, 603).equals("1")
										|| data.substring(602, 603).equals("2")) {
										righe.addElement("  Quadri IRAP presenti");
									}
								}
							}
						// The value for VA002001 is shown trimmed and indented, not formatted as
						// an amount.
						if (data.substring(i, i + 8).startsWith("VA002001")) {
							box_content = "     " + data.substring(i + 8, i + 24).trim();
						} else {
							box_content = data.substring(i + 8, i + 24).trim();
							box_content = allineaImporto(box_content, 16);
						}
						// The lookup uses the untrimmed 8-char code and must match a table entry
						// exactly.
						compresso = v1.indexOf(data.substring(i, i + 8));
					}
					if (compresso != -2) {
						// A code missing from the table discards every line built so far and
						// returns an empty Vector.
						if (compresso == -1 || v1.isEmpty()) {
							System.out.println("tabellaCodici vuota ");
							return new Vector();
						}
						String CODICE = v1.elementAt(compresso).toString();
						String DESCR = v2.elementAt(compresso).toString();
						// The first 6 characters of the description are dropped; a description
						// shorter than that throws.
						dati = "  " + CODICE + " " + DESCR.substring(6) + " " + box_content;
						righe.addElement(dati);
					}
				}
			}
			mod_dimostr_storico = 0;
			if (((String) lista_mod.elementAt(loop_modelli)).equals("S")) {
				righe.addElement(((String) def_modelli.elementAt(loop_modelli)).toString());
				dummy_box = getQuadriAttivi("77010C");
				lettura_quadri.removeAllElements();
				if (!(dummy_box.equals(""))) {
					if (dummy_box.trim().length() > 60) {
						lettura_quadri = wrapWords(dummy_box.trim(), 60);
					} else {
						lettura_quadri.addElement(dummy_box);
					}
				} else {
					lettura_quadri.addElement("non esistono quadri compilati");
				}

				for (int somma = 0; somma < lettura_quadri.size(); somma = somma + 1) {
					if (somma == 0) {
						righe.addElement(
							"  Quadri compilati  : " + lettura_quadri.elementAt(somma).toString());
					} else {
						righe.addElement(
							"                      "
								+ lettura_quadri.elementAt(somma).toString());
					}
				}
			}
			// The W, AC and VO blocks are added after the slot scan, whether or not any of their
			// codes matched.
			if (((String) lista_mod.elementAt(loop_modelli)).equals("W")) {
				righe.addElement(((String) def_modelli.elementAt(loop_modelli)).toString());
				righe.addElement("  " + getDato("MODULO_RW"));
			}
			if (((String) lista_mod.elementAt(loop_modelli)).equals("AC")) {
				righe.addElement(((String) def_modelli.elementAt(loop_modelli)).toString());
				righe.addElement("  " + getDato("QUADRO_AC"));
			}
			if (((String) lista_mod.elementAt(loop_modelli)).equals("VO")) {
				righe.addElement(((String) def_modelli.elementAt(loop_modelli)).toString());
				righe.addElement("  " + getDato("QUADRO_VO"));
			}
		}
		// Only a U model with no flagged sections leaves completo false.
		if (!completo)
			righe.addElement("Non risultano quadri compilati");
		return righe;
	}

}
