package talvalix.V9TJR000.ricevute;
import java.io.File;
import java.util.Vector;

/**
 * classe per le informazioni di 07R
 */
public class DatiRicevuta07 {

	private static String fileSeparator = File.separator;

	private String datiDenuncia = "";

	/**
	 * Fixed-position record. Every getter reads it by absolute offsets, and too short a record
	 * makes substring throw.
	 */
	private String dataRecord = "";

	private String outputMode = "";

	private String datiContUnico = "";

	private String confirmedFlag = "";

	private boolean hasQuadri = true;

	/**
	 * Build a vector with annual taxes, constituting the unique contribution
	 */
	private Vector getImportiDaVersare() {
		// Reads 20 entries from offset 1125, each 31 chars: an 8-char code, a 16-char amount and 7
		// one-char flags. The last entry starts at 1125 + 19 * 31 = 1714, so dataRecord must hold
		// at least 1745 chars or substring throws.
		Vector vector = new Vector();
		String s = dataRecord;
		String s1 = "";
		Vector vector1 = new Vector();
		String s2 = "\nAnno di   Importo da versare   Imposte e contributi integrati",
				s3 = "imposta  ";
		String s4 = "\nAnno di   Importo da versare   Imposte e contributi definiti";
		int j = 1125;
		int l = 0;
		int i1 = 0;
		String s5 = "";
		String s6 = "";
		String s7 = "";
		String s8 = "";
		boolean flag = true;
		boolean flag1 = false;
		boolean flag2 = false;
		boolean flag3 = false;
		boolean flag4 = false;
		boolean flag5 = false;
		int k1 = 1;
		String s9 = "~2\nArt. 8 della legge n. 289 del 2002~1";
		String s10 = "~2\n\nArt. 9  della legge n. 289 del 2002~1";
		String s11 = "~2\n\nArt. 14 della legge n. 289 del 2002~1";
		String s12 = "~2\n\nArt. 9-bis della legge n. 289 del 2002~1";
		int i = 1125;
		while (i1 < 20) {
			if (!s.substring(i, i + 8).trim().equals("")
					&& (s.substring(i, i + 8).startsWith("A") || s.substring(i, i + 8).startsWith("D")
							|| s.substring(i, i + 8).startsWith("C") || s.substring(i, i + 8).startsWith("E"))) {
				if (!flag1) {
					// The E mode opens the block with a blank line. Other modes start it directly.
					if (outputMode.equals("E")) {
						vector.addElement("\nDati significativi:");
					} else {
						vector.addElement("Dati significativi:");
					}
					flag1 = true;
				}
				// Each section heading is added only once, before the first entry of its letter. A
				// and C also get column headers.
				if (s.substring(i, i + 8).startsWith("A") && !flag2) {
					vector.addElement(s9);
					vector.addElement(s2);
					vector.addElement(s3);
					flag2 = true;
				}
				if (s.substring(i, i + 8).startsWith("C") && !flag4) {
					vector.addElement(s10);
					vector.addElement(s4);
					vector.addElement(s3);
					flag4 = true;
				}
				if (s.substring(i, i + 8).startsWith("D") && !flag3) {
					vector.addElement(s11);
					flag3 = true;
				}
				if (s.substring(i, i + 8).startsWith("E") && !flag5) {
					vector.addElement(s12);
					flag5 = true;
				}
				// D and E entries show only an amount. A and C rows show year, amount and the
				// taxes flagged with 1.
				if (!s.substring(i, i + 8).startsWith("A") && !s.substring(i, i + 8).startsWith("C")) {
					s7 = allineaImporto(s.substring(i + 8, i + 24).trim(), 16);
					vector.addElement("\nImporto da versare: " + s7.trim());
				} else {
					if (s.substring(i + 24, i + 25).equals("1")) {
						s8 += "Redditi - ";
					}
					if (s.substring(i + 25, i + 26).equals("1")) {
						s8 += "IVA - ";
					}
					if (s.substring(i + 26, i + 27).equals("1")) {
						s8 += "Sostituti - ";
					}
					if (s.substring(i + 27, i + 28).equals("1")) {
						s8 += "Contributi - ";
					}
					if (s.substring(i + 28, i + 29).equals("1")) {
						s8 += "Redd. esteri - ";
					}
					if (s.substring(i + 29, i + 30).equals("1")) {
						s8 += "Comma 3 bis, art.9 - ";
					}
					if (s.substring(i + 30, i + 31).equals("1")) {
						s8 += "Perdite - ";
					}
					// An A or C entry needs at least one of the seven flags set to 1. With none,
					// s8 is empty, lastIndexOf returns -1 and substring(0, -1) throws.
					s6 = s8.substring(0, s8.lastIndexOf(" - ")).trim();
					s8 = "";
					s7 = allineaImporto(s.substring(i + 8, i + 24).trim(), 16);
					// s5 is not reset between entries, so a second letter outside A to F keeps the
					// year of the previous A or C row, or empty on the first one.
					String s13 = s.substring(i, i + 8);
					if (s13.startsWith("AA") || s13.startsWith("CA")) {
						s5 = "1996";
					}
					if (s13.startsWith("AB") || s13.startsWith("CB")) {
						s5 = "1997";
					}
					if (s13.startsWith("AC") || s13.startsWith("CC")) {
						s5 = "1998";
					}
					if (s13.startsWith("AD") || s13.startsWith("CD")) {
						s5 = "1999";
					}
					if (s13.startsWith("AE") || s13.startsWith("CE")) {
						s5 = "2000";
					}
					if (s13.startsWith("AF") || s13.startsWith("CF")) {
						s5 = "2001";
					}
					String s14 = "   " + s5 + "   " + s7 + "   " + s6;
					vector.addElement(s14);

				}
			}
			// Each entry is 8 + 16 + 7 = 31 chars.
			i += 8 + 16 + 7;
			i1++;
		}
		return vector;
	}

	/**
	 * Build a vector with the descriptions and amounts of the codes starting
	 * with datiContUnico
	 */
	private Vector getRigheFiltrate() {
		Vector vector = new Vector();
		String s = dataRecord;
		int j = 1125;
		int k = 1;
		// Chars 27 to 32 of the record hold the five-char type code that selects the code table.
		LeggiCodici legg = new LeggiCodici(s.substring(27, 32), outputMode);
		Vector vector2 = legg.getCodici();
		Vector vector3 = legg.getDescrizione();
		String s3 = "";
		int l1 = 0;
		String s5 = "";
		boolean flag2 = true;
		// An empty code table or a blank datiContUnico gives an empty result. l1 is always 0 at
		// this point.
		if (l1 == -1 || vector2.isEmpty() || datiContUnico.trim().equals("")) {
			return new Vector();
		}
		// Walks 30 entries of 24 chars (8 code, 16 amount) from offset 1125, so the record must
		// reach 1125 + 30 * 24 = 1845 chars.
		int j1 = 1125;
		for (int k1 = 1; k1 < 31; k1++) {
			if (!s.substring(j1, j1 + 8).trim().equals("")) {
				if (s.substring(j1, j1 + 8).trim().startsWith(datiContUnico.trim())) {
					// These two codes show their raw text after five spaces instead of an amount
					// aligned to 16 chars.
					if (!s.substring(j1, j1 + 8).startsWith("VA002001") && !s.substring(j1, j1 + 8).startsWith("RN018001")) {
						s5 = allineaImporto(s.substring(j1 + 8, j1 + 24).trim(), 16);
					} else {
						s5 = "     " + s.substring(j1 + 8, j1 + 24).trim();
					}
					// The lookup uses the untrimmed 8-char code, so the table must hold codes
					// exactly as they appear in the record. A matching code missing from the table
					// gives -1 and elementAt throws.
					int l2 = vector2.indexOf(s.substring(j1, j1 + 8));
					String s7 = vector2.elementAt(l2).toString();
					String s9 = vector3.elementAt(l2).toString();
					vector.addElement(s9.trim() + s5);
				}
			}
			// Each entry here is 8 + 16 = 24 chars, with no flags.
			j1 += 8 + 16;
		}
		return vector;
	}

	/**
	 * Build a vector with the data significant to the current declaration
	 */
	private Vector getSignificantData() {
		Vector vector = new Vector();
		String s = dataRecord;
		String s1 = "";
		String s6 = "";
		String s7 = "~S";
		String s8 = "\n";
		if (outputMode.equals("I")) {
			s7 = "";
			s8 = "<br>";
		}
		if (outputMode.equals("P")) {
			s7 = "";
			s8 = "\n";
		}
		Vector vector2 = new Vector();
		Vector vector4 = null;
		Vector vector1 = null;
		// For types starting with 77 the code tables stay null. vector3 then stays empty too,
		// since none of the prefixes added below starts with 77, so the loop never touches vector4
		// while it is null.
		if (!s.substring(27, 30).startsWith("77")) {
			LeggiCodici leggiCodici = new LeggiCodici(s.substring(27, 32), outputMode);
			vector4 = leggiCodici.getCodici();
			vector1 = leggiCodici.getDescrizione();
		}
		Vector vector3 = new Vector();
		Vector vector5 = new Vector();
		vector3.removeAllElements();
		vector5.removeAllElements();
		// se il quadro non è di 730 cerco i quadri facoltativi
		if (s.substring(27, 30).startsWith("U")) {
			if (s.substring(380, 381).equals("1") || !s.substring(517, 557).trim().equals("")) {
				// For U60 the income heading uses prefix G or T, chosen by the flags at 391 and
				// 392, instead of R.
				if (s.substring(27, 30).startsWith("U60") && dataRecord.substring(391, 392).trim().equals("1")) {
					vector3.addElement("G");
				} else if (s.substring(27, 30).startsWith("U60") && dataRecord.substring(392, 393).trim().equals("1")) {
					vector3.addElement("T");
				} else {
					vector3.addElement("R");
				}
				vector5.addElement(s8 + "- Redditi");
			}
			if (s.substring(381, 382).equals("1") || s.substring(381, 382).equals("2") || s.substring(602, 603).trim().equals("1")) {
				vector3.addElement("I");
				vector5.addElement(s8 + s7 + "- Irap");
			}
			if (s.substring(382, 383).equals("1") || s.substring(382, 383).equals("2") || s.substring(601, 602).trim().equals("1")) {
				vector3.addElement("V");
				vector5.addElement(s8 + s7 + "- Iva");
			}
			// U60 never gets the RW module entry.
			if (!s.substring(27, 30).equals("U60")
					&& (s.substring(384, 385).equals("1") || s.substring(384, 385).equals("2") || s.substring(603, 604).trim().equals("1"))) {
				vector3.addElement("W");
				vector5.addElement(s8 + s7 + "- Modulo RW");
			}
			if (s.substring(386, 387).equals("1") || s.substring(386, 387).equals("2") || s.substring(598, 599).trim().equals("1")) {
				vector3.addElement("AC");
				vector5.addElement(s8 + s7 + "- Quadro AC");
			}
			if (s.substring(385, 386).equals("1") || s.substring(385, 386).equals("2") || s.substring(597, 598).trim().equals("1")) { // quadro VO
				vector3.addElement("VO");
				vector5.addElement(s8 + s7 + "- Quadro VO");
			}
			// hasQuadri is only recomputed for U types. For other types the field keeps its value
			// from an earlier call, starting at true.
			hasQuadri = true;
			if (vector3.size() == 0) {
				hasQuadri = false; // false se non esistono quadri dichiarati
			}
		} else {
			vector5.addElement("");
		}

		if (s.substring(27, 30).startsWith("IVA")) {
			vector3.addElement("V");
		}
		if (s.substring(27, 30).startsWith("IVC")) {
			vector3.addElement("CD");
		}
		if (s.substring(27, 30).startsWith("730")) {
			vector3.addElement("PL");
		}
		if (s.substring(27, 30).startsWith("CNM")) {
			vector3.addElement("CN");
		}
		String s9 = "";
		int i1 = 0;
		boolean flag2 = false;
		boolean flag1 = false;
		String s3 = "";
		boolean flag = false;
		boolean flag3 = true;
		// Codes here start at offset 1158, not 1125. There are 30 entries of 24 chars (8 code, 16
		// amount), so the record must reach 1158 + 30 * 24 = 1878 chars.
		int i2 = 1170-12;
		if (!s.substring(27, 30).trim().startsWith("U")) {
			flag1 = true;
		}
		if (s.substring(27, 30).trim().startsWith("UNR")) {
			flag1 = true;
		}
		for (int j3 = 0; j3 < vector3.size(); j3++) {
			int k = 1170-12;
			for (int l = 1; l < 31; l++) {
				if (!s.substring(k, k + 8).trim().equals("")) {
					if (!vector4.isEmpty()) {
						// -2 marks "no code matched this prefix". -1 means the code was not found
						// in the table.
						int l1 = -2;
						if (s.substring(k, k + 8).startsWith(vector3.elementAt(j3).toString())) {

							if (!flag) {
								if (!s.substring(27, 30).equals("IVP")) {
									vector.addElement(s8 + "Dati significativi:");
								} else {
									vector.addElement("Dati significativi:");
								}
								flag = true;
							}

							// i1 makes the heading and the lists of declared and filled-in quadri
							// appear once per prefix. It is reset after each prefix. flag1
							// suppresses them for non-U and UNR types.
							if (i1 == 0 && flag1 == false) {
								i1 = 1;
								vector.addElement((String) vector5.elementAt(j3));
								// quadro VA se dichiarati
								if (vector3.elementAt(j3).toString().equals("V")) {
									String p = formatSelectedFields("IVA07D");
									vector2.removeAllElements();
									if (!p.equals("")) {
										// Long lists are split into 60-char rows. The following
										// rows are indented 22 spaces, the width of the label, so
										// they line up under the first.
										if (p.trim().length() > 60) {
											vector2 = splitRighe(p.trim(), 60);
										} else {
											vector2.addElement(p);
										}
									} else {
										vector2.addElement("non esistono quadri dichiarati");
									}
									for (int l3 = 0; l3 < vector2.size(); l3++) {
										if (l3 == 0) {
											vector.addElement("  Quadri dichiarati : " + vector2.elementAt(l3).toString());
										} else {
											vector.addElement("                      "
													+ vector2.elementAt(l3).toString());
										}
									}

								}

								if (!vector3.elementAt(j3).toString().equals("I")) {
									String s4 = s.substring(27, 32) + "C";

									if (vector3.elementAt(j3).toString().equals("V")) {
										s4 = "IVA07C";
									}
									if (vector3.elementAt(j3).toString().equals("S")) {
										s4 = "77007C";
									}

									String h = formatSelectedFields(s4);

									vector2.removeAllElements();
									if (!h.equals("")) {
										if (h.trim().length() > 60) {
											vector2 = splitRighe(h.trim(), 60);

										} else {
											vector2.addElement(h);
										}
									} else {
										vector2.addElement("non esistono quadri compilati");
									}

									for (int l3 = 0; l3 < vector2.size(); l3++) {
										if (l3 == 0) {
											vector.addElement("  Quadri compilati  : "
													+ vector2.elementAt(l3).toString());
										} else {
											vector.addElement("                      "
													+ vector2.elementAt(l3).toString());
										}
									}

								} else {
									// The IRAP prefix only reports presence, from the flag at
									// offset 602, instead of listing quadri.
									if (s.substring(602, 603).equals("1") || s.substring(602, 603).equals("2")) {
										vector.addElement("  Quadri IRAP presenti");
									}
								}

							}

							if (s.substring(k, k + 8).startsWith("VA002001") || s.substring(k, k + 8).startsWith("RN018001")) {
								s9 = "     " + s.substring(k + 8, k + 24).trim();
							} else {
								s9 = allineaImporto(s.substring(k + 8, k + 24).trim(), 16);
							}
							l1 = vector4.indexOf(s.substring(k, k + 8));
						}
						// A matched code missing from the table drops everything built so far, and
						// the method returns an empty vector.
						if (l1 == -1 || vector4.isEmpty()) {
							System.out.println("tabellaCodici vuota ");
							return new Vector();
						}
						if (l1 != -2) {
							String s10 = vector4.elementAt(l1).toString();
							String s12 = vector1.elementAt(l1).toString();
							// The description's first 6 chars are cut, so each description must be
							// at least 6 chars long.
							vector.addElement("  " + s10 + " " + s12.substring(6) + " " + s9);
						}
					}
				}
				k = k + 8 + 16;
			}
			i1 = 0;
			if (vector3.elementAt(j3).toString().equals("S")) {
				vector.addElement((String) vector5.elementAt(j3));
				String p = formatSelectedFields("77007C");
				vector2.removeAllElements();
				if (!p.equals("")) {
					if (p.trim().length() > 60) {
						vector2 = splitRighe(p.trim(), 60);
					} else {
						vector2.addElement(p);
					}
				} else {
					vector2.addElement("non esistono quadri compilati");
				}

				for (int l3 = 0; l3 < vector2.size(); l3++) {
					if (l3 == 0) {
						vector.addElement("  Quadri compilati  : " + vector2.elementAt(l3).toString());
					} else {
						vector.addElement("                      " + vector2.elementAt(l3).toString());
					}
				}
			}

			// W, AC and VO get their status line after the code rows of that prefix, whether or
			// not any code matched.
			if (vector3.elementAt(j3).toString().equals("W")) {
				vector.addElement((String) vector5.elementAt(j3));
				vector.addElement("  " + getDato("MODULO_RW"));
			}
			if (vector3.elementAt(j3).toString().equals("AC")) {
				vector.addElement((String) vector5.elementAt(j3));
				vector.addElement("  " + getDato("QUADRO_AC"));
			}
			if (vector3.elementAt(j3).toString().equals("VO")) {
				vector.addElement((String) vector5.elementAt(j3));
				vector.addElement("  " + getDato("QUADRO_VO"));
			}
		}
		if (!hasQuadri) {
			vector.addElement("Non risultano quadri compilati");
		}
		return vector;
	}

	private Vector getSociRiquadro() {
		Vector vector = new Vector();
		// The partners box counts as filled in only when offset 418 holds 1.
		if (dataRecord.substring(418, 419).trim().equals("1")) {
			vector.addElement("Il riquadro dei dati relativi ai soci o associati");
			vector.addElement("risulta compilato");
		} else {

			vector.addElement("Il riquadro dei dati relativi ai soci o associati");
			vector.addElement("non risulta compilato");
		}
		return vector;
	}

	private Vector getSuccessioniRiquadro() {
		Vector vector = new Vector();
		// The successions box counts as filled in only when offset 420 holds 1.
		if (dataRecord.substring(420, 421).trim().equals("1")) {
			vector.addElement("Il riquadro dei dati relativi alle successioni");
			vector.addElement("e trasformazioni risulta compilato");
		} else {
			vector.addElement("Il riquadro dei dati relativi alle successioni");
			vector.addElement("e trasformazioni non risulta compilato");
		}
		return vector;
	}

	/**
	 * Each key is tested separately and the last match wins. An unknown key returns "".
	 */
	public String getDato(String parametro) {
		String retval = "";

		if (parametro.equals("PROT")) { // Protocollo dichiarazione
			retval = buildHeaderLine();
		}

		if (parametro.equals("CONTR_DENOM")) { // Dati Soggetto - DENOMINAZIONE
			retval = getSubjectName(); // IMPRESA/PROFESSIONISTA
		}

		if (parametro.equals("CONTR_CF")) {
			retval = getTaxCode();
		}
		if (parametro.equals("CONTR_PIVA")) {
			retval = getSubstituteCode();
		}

		if (parametro.equals("IMPR_AGR")) {
			retval = getTipoDenuncia();
		}

		if (parametro.equals("COD_ATT")) {
			retval = getCodiceAttivita();
		}

		if (parametro.equals("CONTR_DIC")) {
			retval = getContribuenteDichiarante();
		}
		if (parametro.equals("EREDE_DIC")) {
			retval = getDescrizioneDichiarante();
		}
		if (parametro.equals("NOTIFICAZIONE_1")) {
			retval = getCode1831();
		}
		if (parametro.equals("NOTIFICAZIONE_2")) {
			retval = getCode1847();
		}
		if (parametro.equals("PERIMP")) {
			retval = getPeriodoImposta();
		}
		if (parametro.equals("STUDISETTORE")) {
			retval = getStudiSettore();
		}
		if (parametro.equals("INDICATORI")) {
			retval = getIndicatori();
		}
		if (parametro.equals("DICHIARAZIONE_SOSTITUTIVA")) {
			retval = getQuadriLettere();
		}
		if (parametro.equals("SCELTA1")) {
			retval = getScelta1();
		}
		if (parametro.equals("SCELTA2")) {
			retval = getScelta2();
		}
		if (parametro.equals("SCELTA_5MILLE1")) {
			retval = getScelta5Mille1();
		}
		if (parametro.equals("SCELTA_5MILLE2")) {
			retval = getScelta5Mille2();
		}
		if (parametro.equals("PARAMETRI")) {
			retval = getParametri();
		}
		if (parametro.equals("QUADRI_C")) {
			// The key is the record's five-char type code at offset 27 plus C or D.
			retval = formatSelectedFields(dataRecord.substring(27, 32) + "C");
		}
		if (parametro.equals("QUADRI_D")) {
			retval = formatSelectedFields(dataRecord.substring(27, 32) + "D");
		}
		if (parametro.equals("QUADRI_D_UNI")) {
			retval = formatNonZeroFields(dataRecord.substring(27, 32) + "D");
		}
		if (parametro.equals("QUADRI_C_UNI")) {
			if (datiContUnico.equals("R")) {
				// For R the record's first type char is replaced by U. For V and S the first three
				// chars become IVA or 770, keeping chars 30 to 32.
				retval = formatSelectedFields("U" + dataRecord.substring(28, 32) + "C");
			}
			if (datiContUnico.equals("V")) {
				retval = formatSelectedFields("IVA" + dataRecord.substring(30, 32) + "C");
			}
			if (datiContUnico.equals("S")) {
				retval = formatSelectedFields("770" + dataRecord.substring(30, 32) + "C");
			}
		}
		// This repeats the QUADRI_D_UNI key. When datiContUnico is R, V or S it overwrites the
		// formatNonZeroFields result from above. Otherwise that result stays.
		if (parametro.equals("QUADRI_D_UNI")) {
			if (datiContUnico.equals("R")) {
				retval = formatSelectedFields("U" + dataRecord.substring(28, 32) + "D");
			}
			if (datiContUnico.equals("V")) {
				retval = formatSelectedFields("IVA" + dataRecord.substring(30, 32) + "D");
			}
			if (datiContUnico.equals("S")) {
				retval = formatSelectedFields("770" + dataRecord.substring(30, 32) + "D");
			}
		}
		if (parametro.equals("QUADRI_D_770")) {
			retval = formatSelectedFields("770" + dataRecord.substring(30, 32) + "D");
		}
		if (parametro.equals("QUADRO_SO")) {
			retval = getQuadroSo();
		}
		if (parametro.equals("QUADRO_AC")) {
			retval = getAcStatus();
		}
		if (parametro.equals("QUADRI_IRAP")) {
			retval = getIrapStatus();
		}
		if (parametro.equals("MODULO_RW")) {
			retval = statoModuloRw();
		}
		if (parametro.equals("QUADRO_VO")) {
			retval = getVoStatus();
		}
		if (parametro.equals("DATI_BANCA")) {
			retval = getPackageInfo();
		}
		if (parametro.equals("CENTRO_SERVIZIO")) {
			retval = getServiceCenter();
		}
		// RESPONSABILE BLOCCO
		if (parametro.equals("RESP_DENOM")) {
			retval = getCampoDatiSoggetto();
		}
		if (parametro.equals("RESP_CF")) {
			retval = getPrimaryCode();
		}
		if (parametro.equals("RESP_PROG")) {
			retval = getModuleCode();
		}
		if (parametro.equals("RESP_TIPO")) {
			retval = getCodiceModulo();
		}
		// NOTE TECNICHE
		if (parametro.equals("NOTE_DENOM")) {
			retval = getCampoAnagrafica();
		}
		if (parametro.equals("NOTE_CF")) {
			retval = getSecondaryCode();
		}
		if (parametro.equals("NOTE_PROG")) {
			retval = getFormCode();
		}
		if (parametro.equals("NOTE_TIPO")) {
			retval = getFormCode2();
		}
		if (parametro.equals("NOTE_NOME_FILE")) {
			retval = getNominativo();
		}
		if (parametro.equals("NOTE_DATA_RICEV")) {
			retval = getDateVersion();
		}
		if (parametro.equals("NOTE_VERSIONE")) {
			retval = getDataRiferimento();
		}
		if (parametro.equals("NOTE_VERSIONE_DIC")) {
			retval = getDescrizioneVersione();
		}
		if (parametro.equals("NOTE_ID")) {
			retval = getRagioneSociale();
		}
		// fine NOTE TECNICHE

		if (parametro.equals("HASH_RICEVUTA")) {
			retval = getTesto2000();
		}
		if (parametro.equals("INVIO_PREAVV_TEL")) {
			retval = getInvioAvvisoTelematico();
		}
		if (parametro.equals("RICEZ_PREAVV_TEL")) {
			retval = getRicezioneAvvisoTelematico();
		}
		if (parametro.equals("TIPO_SOGG_INCARICATO")) {
			retval = getFlagCodice();
		}
		if (parametro.equals("PERIODO_FRUIZIONE")) {
			retval = getCodiceRettifica();
		}

		return retval;
	}
}
