/*
 * Turns one fixed-position text record (dataRecord) and a companion record (caseRecord) into the
 * Italian lines of a receipt, each value cut out by character offset. Each method reads its own
 * offsets and returns either a String or a Vector of lines, and none of them alter the records, so
 * they can be called in any order. The two error builders also reset and set the shared
 * repeat-marker flag and extraText, and use callType to pick the line break. Every substring call
 * throws StringIndexOutOfBoundsException if a record is shorter than the highest offset read;
 * getModello730Presence, for instance, needs dataRecord to hold at least 2307 characters.
 */
package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2012.DiaDecoder;
import java.io.File;
import java.util.Vector;

// Builds the summary, error and warning lines of a receipt from the record fields.
public class DatiRicevuta12 {
	private static String		fileSeparator	= File.separator;
	/**
	 * Returned unchanged by getModello; no shown code in this class assigns it.
	 */
	private String				bankData		= "";	// modello
	/**
	 * Companion record read only by getSummaryLines (supply number and count) and getCaseText.
	 */
	private String				caseRecord		= "";
	/**
	 * "I" makes the error builders break lines with "<br>"; "P" and any other value give "\n".
	 */
	private String				callType		= "";
	/**
	 * Main fixed-position record; every offset used below is a zero-based character index into it.
	 */
	private String				dataRecord		= "";
	/**
	 * Reset to "" by both error builders; set to "1" only when buildShortErrorMessages meets error
	 * code 0021.
	 */
	private String				extraText		= "";
	private DiaDecoder			deco			= null;

	/**
	 * Each counter defaults to "       0" (eight characters, ending in 0) and keeps that default
	 * when its field is blank. Otherwise the trimmed field goes through allineaNumero with width
	 * 8. The INPDAP count is an 8-character field at 152; the three Z counts are 3-character
	 * fields at 160, 163 and 166.
	 */
	private Vector getSummaryLines() {
		Vector ricevuta = new Vector(); // ret
		String contInpdap = "       0";
		String contZ1 = "       0";
		String contZ2 = "       0";
		String contZ3 = "       0";
		String numForn = "";
		String progForn = "";
		if (!dataRecord.substring(152, 160).trim().equals("")) {
			contInpdap = allineaNumero(dataRecord.substring(152, 160).trim(), 8);
		}
		if (!dataRecord.substring(160, 163).trim().equals("")) {
			contZ1 = allineaNumero(dataRecord.substring(160, 163).trim(), 8);
		}
		if (!dataRecord.substring(163, 166).trim().equals("")) {
			contZ2 = allineaNumero(dataRecord.substring(163, 166).trim(), 8);
		}
		if (!dataRecord.substring(166, 169).trim().equals("")) {
			contZ3 = allineaNumero(dataRecord.substring(166, 169).trim(), 8);
		}
		// The offsets are written as "minus 12", so caseRecord is actually read at 445..449 for
		// the supply number and 449..453 for the supply total, four characters each. The aligned
		// result is trimmed again, so the sentence gets no padding.
		numForn = allineaNumero(caseRecord.substring(457 - 12, 461 - 12).trim(), 8).trim();
		progForn = allineaNumero(caseRecord.substring(461 - 12, 465 - 12).trim(), 8).trim();
		String msg = "Il presente file, relativo alla fornitura n. " + numForn + " di " + progForn;
		String msg3 = "della denuncia in oggetto, e' composto da:";
		String msg6 = "numero iscritti INPDAP: " + contInpdap;
		String msg8 = "numero quadri Z1      : " + contZ1;
		String msg9 = "numero quadri Z2      : " + contZ2;
		String msg10 = "numero quadri Z3      : " + contZ3;

		ricevuta.addElement(msg);
		ricevuta.addElement(msg3);
		ricevuta.addElement(msg6);
		ricevuta.addElement(msg8);
		ricevuta.addElement(msg9);
		ricevuta.addElement(msg10);
		return ricevuta;
	}

	/**
	 * Shows "---" only when the 8-character field at 412 trims to "", "000" or "0". Any other
	 * text, such as "00000008", is passed to allineaNumero and then trimmed.
	 */
	private Vector getFilledRowsLines() {
		Vector ricevuta = new Vector(); //ret
		String valoreRighi = "---";
		if (dataRecord.substring(412, 420).trim().equals("") || dataRecord.substring(412, 420).trim().equals("000") || dataRecord.substring(412, 420).trim().equals("0")) {

		} else {
			valoreRighi = allineaNumero(dataRecord.substring(412, 420).trim(), 8).trim();
		}
		ricevuta.addElement("Numero dei righi compilati: " + valoreRighi);
		return ricevuta;
	}

	/**
	 * Returns the 39 characters at 2000..2039 with surrounding spaces removed; a blank field gives
	 * "".
	 */
	private String getReference() {
		String referenceText = "";
		referenceText = dataRecord.substring(2000, 2000 + 39).trim();
		return referenceText;
	}

	/**
	 * The 20-character field at 1833 is returned trimmed, or "" when it is all blanks.
	 */
	private String getTransmissionCode() {
		String transmissioncode = "";
		if (dataRecord.substring(1833, 1833 + 20).trim().equals("")) {

		} else {
			transmissioncode = dataRecord.substring(1833, 1833 + 20).trim();
		}

		return transmissioncode;
	}

	/**
	 * Applies only when the 3-character type code at 27..30 starts with "DE". It then returns the
	 * single character at 89, trimmed, so a space gives "". Any other type also gives "".
	 */
	private String getDeclarationFlag() {
		String ret = "";
		if (dataRecord.substring(27, 30).startsWith("DE")) {
			if (dataRecord.substring(89, 89 + 1).trim().equals("1")) {
			}
			ret = dataRecord.substring(89, 89 + 1).trim();
		}
		return ret;
	}

	/**
	 * The note appears only for type codes starting with UNI, U60 or U50 whose character at 2124
	 * is exactly "1"; all other cases give "".
	 */
	private String getAttachmentsNote() {
		String note = "";
		if (dataRecord.substring(27, 30).startsWith("UNI") || dataRecord.substring(27, 30).startsWith("U60") || dataRecord.substring(27, 30).startsWith("U50")) {
			if (dataRecord.substring(2124, 2125).equals("1")) {
				note = "allegati alla dichiarazione";
			}
		}
		return note;
	}

	/**
	 * Character 230, trimmed; a blank position yields "".
	 */
	public String getInvioAvvisoTelematico() {
		String invio = "";
		invio = dataRecord.substring(230, 231).trim();
		return invio;
	}

	/**
	 * Error data sits in five 106-character slots starting at 622 (622, 728, 834, 940, 1046). The
	 * last slot ends at 1152, where the counters of further errors begin. Inside a slot, +17..19
	 * is the record kind, +19..23 the four-digit error code, +23..31 the field code, +31..39 the
	 * module number, +39..71 the shown value and +105 the repeat marker. When isShort is 1, the
	 * header, repeat markers and trailing notes are all left out.
	 */
	private Vector buildErrorMessages(int isShort) {
		Vector ricevuta = new Vector(); //ret
		String stringa = "";
		int i = 0;
		int progrCard = 622;
		String label = "Record da";
		String label2 = "  a  ";
		/* errore 3*/
		String testoErroreTax = "";
		setAsterisco(false);
		extraText = "";
		String id3air = "";
		String anno_fiscale = "";
		String cod_sede_air = "";
		String desc_sede = "";
		String cod_errore = "";
		String impressed = "";
		String am = "";
		String num_mod = "";
		String son1 = "";
		String son2 = "";
		String son3 = "";
		String valoreCampo = "";
		String so = "";
		String spazi = "";
		String descrCampo = "";
		String asterisco = "";
		String nl = (String) "\n";
		if (callType.equals("I"))
			nl = (String) "<br>";
		if (callType.equals("P"))
			nl = (String) "\n";
		// The "Record da ... a ..." header takes its bounds from the 9-character fields at 18 and
		// 605.
		String recordda = dataRecord.substring(18, 18 + 9);
		String recordalemod = dataRecord.substring(605, 605 + 9);
		String idDichiarazione = dataRecord.substring(54, 74);
		// The header is added only if the first slot's characters 18..22 (640..644) are not blank.
		// It uses the declaration identifier at 54..74 when that trims to exactly 5 characters and
		// the type at 27..32 starts with IRA11.
		if (!dataRecord.substring(progrCard + 18, progrCard + 22).trim().equals("") && isShort != 1) {
			if (idDichiarazione.trim().length() == 5 && dataRecord.substring(27, 32).startsWith("IRA11") && isShort != 1)
				ricevuta.addElement("Identificativo dichiarazione: " + idDichiarazione + nl + " " + nl);
			else
				ricevuta.addElement(label + " " + recordda + label2 + recordalemod + nl + " " + nl);
		}
		for (int index1 = 1; index1 < 6; index1++) {
			// A slot whose code field is blank is skipped, but progrCard still advances.
			// Integer.valueOf throws NumberFormatException if the code is not numeric.
			if (!dataRecord.substring(progrCard + 19, progrCard + 23).trim().equals("")) {
				// codici oltre 999: diagnostici decodificati a parte
				int codErroreInt = Integer.valueOf(dataRecord.substring(progrCard + 19, progrCard + 23).trim()).intValue();
				// Codes above 999 are not looked up by field. The 5-character type and the slot's
				// first 105 characters go to decodeDiagnostic, and an empty answer replaces the
				// whole output, including lines already built, with the single line "ERRORE".
				if (codErroreInt > 999) {
					String codiceDiag = dataRecord.substring(27, 32);
					String datiDiag = dataRecord.substring(progrCard, progrCard + 105);
					String errorVerify2 = decodeDiagnostic(codiceDiag, datiDiag);
					/*se restituisce stringa vuota si restituisce solo ERRORE*/
					if (errorVerify2.equals("")) {
						Vector ge = new Vector();
						ge.addElement("ERRORE");
						return ge;
					}
					ricevuta.addElement("");
					ricevuta.addElement(errorVerify2 + nl + " ");
				} else {
					cod_errore = dataRecord.substring(progrCard + 19, progrCard + 23).trim();
					num_mod = "";
					// The module number is shown only when it is not blank, "00000000" or "0".
					if (!dataRecord.substring(progrCard + 31, progrCard + 39).trim().equals("") && !dataRecord.substring(progrCard + 31, progrCard + 39).trim().equals("00000000") && !dataRecord.substring(progrCard + 31, progrCard + 39).trim().equals("0")) {
						num_mod = "        N. Modulo: " + dataRecord.substring(progrCard + 31, progrCard + 39).trim();
					}
					son1 = "        Codice campo: ";
					son3 = "";
					// The record kind sets the label and suffix. Kind 00 gives "Progr. campo" and
					// adds " (rec. A)" only when the module number is zero; kinds 01 and 03 add "
					// (rec. B)". For example, kind 01, code 0123, module 00000002 and field
					// 00000045 give "Codice errore: 0123        N. Modulo: 00000002        Progr.
					// campo: 00000045 (rec. B)".
					if (dataRecord.substring(progrCard + 17, progrCard + 19).trim().equals("00") || dataRecord.substring(progrCard + 17, progrCard + 19).trim().equals("0")) {
						son1 = "        Progr. campo: ";
						if (dataRecord.substring(progrCard + 31, progrCard + 39).trim().equals("00000000") || dataRecord.substring(progrCard + 31, progrCard + 39).trim().equals("0")) {
							son3 = " (rec. A)";
						}
					}
					if (dataRecord.substring(progrCard + 17, progrCard + 19).trim().equals("01") || dataRecord.substring(progrCard + 17, progrCard + 19).trim().equals("1")) {
						son1 = "        Progr. campo: ";
						son3 = " (rec. B)";
					}
					if (dataRecord.substring(progrCard + 17, progrCard + 19).trim().equals("03") || dataRecord.substring(progrCard + 17, progrCard + 19).trim().equals("3")) {
						son1 = "        Progr. campo: ";
						son3 = " (rec. B)";
					}
					son2 = "";
					valoreCampo = dataRecord.substring(progrCard + 23, progrCard + 31).trim();
					// Code 0108 is compared on the untrimmed four characters. It marks the line "
					// (rec. M)" and appends the 3-character sede at 2277..2280 inside the value
					// brackets.
					if (dataRecord.substring(progrCard + 19, progrCard + 23).equals("0108")) {
						son3 = " (rec. M)";
						son2 = " - sede: " + dataRecord.substring(2277, 2280);
					}
					if (dataRecord.substring(progrCard + 19, progrCard + 23).equals("0007")) {
						valoreCampo = "";
						son1 = "";
					}
					// Kind 05 is checked after the other kinds, so it clears any label, field and
					// suffix they set.
					if (dataRecord.substring(progrCard + 17, progrCard + 19).trim().equals("05") || dataRecord.substring(progrCard + 17, progrCard + 19).trim().equals("5")) {
						valoreCampo = "";
						son1 = "";
						son3 = "";
					}
					ricevuta.addElement("");
					ricevuta.addElement("Codice errore: " + cod_errore + num_mod + son1 + valoreCampo + son3);
					// For kind 03, the 35-character text at +55..90 is the description. The method
					// returns at once, so later slots and the trailing counters are not added even
					// when isShort is not 1.
					if (dataRecord.substring(progrCard + 17, progrCard + 19).trim().equals("03") || dataRecord.substring(progrCard + 17, progrCard + 19).trim().equals("3")) {
						testoErroreTax = dataRecord.substring(progrCard + 55, progrCard + 90).trim();
						ricevuta.addElement(testoErroreTax + nl + " ");
						return ricevuta;
					}
					// The description comes from LeggiScarti, keyed on the 2 characters at 30..32
					// and the error code. A blank description discards everything and returns just
					// "ERRORE".
					descrCampo = new LeggiScarti(dataRecord.substring(30, 32), cod_errore, callType).getDescrizione();
					if (descrCampo.trim().equals("")) {
						Vector ge = new Vector();
						ge.addElement("ERRORE");
						return ge;
					}
					if (dataRecord.substring(progrCard + 19, progrCard + 23).equals("0007")) {
						ricevuta.addElement(descrCampo + nl + " ");
					} else {
						ricevuta.addElement(descrCampo);
						so = "";
						String value = dataRecord.substring(progrCard + 39, progrCard + 71);
						asterisco = "";
						if (isShort != 1) {
							// The repeat marker is read only outside short mode. Finding "*" both
							// tags this line and sets the shared flag that getAster is later
							// checked for.
							String reiterazione = dataRecord.substring(progrCard + 105, progrCard + 106);
							if (reiterazione.trim().equals("*")) {
								asterisco = "  *";
								setAsterisco(true);
							}
						}
						ricevuta.addElement("Valore: [" + value + son2 + "]" + asterisco + nl + " ");
					}
				}
			}
			progrCard = progrCard + 106;
		}
		if (isShort == 1) {
			return ricevuta;
		}
		if (getAster()) {
			ricevuta.addElement(" ");
			ricevuta.addElement("L\'eventuale presenza di un \"*\" indica che lo stesso errore e\' ripetuto piu\'"
					+ nl + "volte.");
		}
		String numErr1_2 = "";
		String numErr3 = "";

		// Three-digit counters of further errors sit at 1152 (formal) and 1155 (data
		// inconsistencies). Blank or "000" adds nothing. Otherwise the untrimmed field is parsed,
		// so "012" prints as 12.
		if (dataRecord.substring(1152, 1155).trim().equals("") || dataRecord.substring(1152, 1155).trim().equals("000")) {
		} else {
			numErr1_2 = (Integer.valueOf(dataRecord.substring(1152, 1155)).intValue()) + "";
			ricevuta.addElement(" ");
			ricevuta.addElement("Esistono ulteriori " + numErr1_2 + " errori di tipo formale che comportano lo scarto della" + nl + "dichiarazione.");
		}
		if (dataRecord.substring(1155, 1158).trim().equals("") || dataRecord.substring(1155, 1158).trim().equals("000")) {
		} else {
			numErr3 = (Integer.valueOf(dataRecord.substring(1155, 1158)).intValue()) + "";
			ricevuta.addElement(" ");
			ricevuta.addElement("Esistono ulteriori " + numErr3 + " campi con incongruenze nei dati che comportano lo scarto" + nl + "della dichiarazione.");
		}
		// A non-blank, non-"0" flag at 1806 adds a pointer to the control software.
		if (dataRecord.substring(1806, 1807).trim().equals("") || dataRecord.substring(1806, 1807).trim().equals("0")) {
		} else {
			ricevuta.addElement(" ");
			ricevuta.addElement("Esistono ulteriori errori verificabili mediante il software di controllo.");
		}
		return ricevuta;
	}

	/**
	 * Same slot layout as buildErrorMessages but starting at 578 (578, 684, 790, 896, 1002). The
	 * counters therefore sit at 1108 and 1111 and the control-software flag at 554. The header's
	 * end bound comes from 80..89 and there is no declaration-identifier variant. This builder has
	 * no code-0108 or kind-05 handling.
	 */
	private Vector buildShortErrorMessages(int isShort) {
		Vector ricevuta = new Vector(); //ret
		String stringa = "";
		int i = 0;
		int progrCard = 578;
		String label = "Record da";
		String label2 = "  a  ";
		/* errore 3*/
		String testoErroreTax = "";
		setAsterisco(false);
		extraText = "";
		String id3air = "";
		String anno_fiscale = "";
		String cod_sede_air = "";
		String desc_sede = "";
		String cod_errore = "";
		String impressed = "";
		String am = "";
		String num_mod = "";
		String son1 = "";
		String son3 = "";
		String valoreCampo = "";
		String so = "";
		String spazi = "";
		String descrCampo = "";
		String asterisco = "";
		String nl = (String) "\n";
		if (callType.equals("I"))
			nl = (String) "<br>";
		if (callType.equals("P"))
			nl = (String) "\n";
		String recordda = dataRecord.substring(18, 18 + 9);
		String recordalemod = dataRecord.substring(80, 80 + 9);

		if (!dataRecord.substring(progrCard + 18, progrCard + 22).trim().equals("") && isShort != 1) {

			ricevuta.addElement(label + " " + recordda + label2 + recordalemod + nl + " " + nl);
		}
		for (int index1 = 1; index1 < 6; index1++) {
			if (!dataRecord.substring(progrCard + 19, progrCard + 23).trim().equals("")) {
				// codici oltre 999: diagnostici decodificati a parte
				int codErroreInt = Integer.valueOf(dataRecord.substring(progrCard + 19, progrCard + 23).trim()).intValue();
				if (codErroreInt > 999) {
					String codiceDiag = dataRecord.substring(27, 32);
					String datiDiag = dataRecord.substring(progrCard, progrCard + 105);
					String errorVerify2 = decodeDiagnostic(codiceDiag, datiDiag);
					if (errorVerify2.equals("")) {
						Vector ge = new Vector();
						ge.addElement("ERRORE");
						return ge;
					}
					ricevuta.addElement("");
					ricevuta.addElement(errorVerify2 + nl + " ");
				} else {
					cod_errore = dataRecord.substring(progrCard + 19, progrCard + 23).trim();
					num_mod = "";
					if (!dataRecord.substring(progrCard + 31, progrCard + 39).trim().equals("") && !dataRecord.substring(progrCard + 31, progrCard + 39).trim().equals("00000000") && !dataRecord.substring(progrCard + 31, progrCard + 39).trim().equals("0")) {
						num_mod = "        N. Modulo: " + dataRecord.substring(progrCard + 31, progrCard + 39).trim();
					}
					son1 = "        Codice campo: ";
					son3 = "";
					if (dataRecord.substring(progrCard + 17, progrCard + 19).trim().equals("00") || dataRecord.substring(progrCard + 17, progrCard + 19).trim().equals("0")) {
						son1 = "        Progr. campo: ";
						if (dataRecord.substring(progrCard + 31, progrCard + 39).trim().equals("00000000") || dataRecord.substring(progrCard + 31, progrCard + 39).trim().equals("0")) {
							son3 = " (rec. A)";
						}
					}
					if (dataRecord.substring(progrCard + 17, progrCard + 19).trim().equals("01") || dataRecord.substring(progrCard + 17, progrCard + 19).trim().equals("1")) {
						son1 = "        Progr. campo: ";
						son3 = " (rec. B)";
					}
					if (dataRecord.substring(progrCard + 17, progrCard + 19).trim().equals("03") || dataRecord.substring(progrCard + 17, progrCard + 19).trim().equals("3")) {
						son1 = "        Progr. campo: ";
						son3 = " (rec. B)";
					}
					valoreCampo = dataRecord.substring(progrCard + 23, progrCard + 31).trim();
					if (dataRecord.substring(progrCard + 19, progrCard + 23).equals("0007")) {
						valoreCampo = "";
						son1 = "";
					}
					ricevuta.addElement("");
					ricevuta.addElement("Codice errore: " + cod_errore + num_mod + son1 + valoreCampo + son3);
					if (dataRecord.substring(progrCard + 17, progrCard + 19).trim().equals("03") || dataRecord.substring(progrCard + 17, progrCard + 19).trim().equals("3")) {
						testoErroreTax = dataRecord.substring(progrCard + 55, progrCard + 90).trim();
						ricevuta.addElement(testoErroreTax + nl + " ");
						return ricevuta;
					}
					// For code 0021, the LeggiScarti description and value line are replaced by
					// the lines fiscalCodeMessages builds from the whole record. extraText is set
					// to "1" before that call.
					if (cod_errore.equals("0021")) {
						/* errore 21*/
						Vector errori21 = new Vector();
						extraText = "1";
						errori21 = fiscalCodeMessages(dataRecord, "I");
						if (errori21.size() != 0) {
							for (int k = 0; k < errori21.size(); k++) {
								ricevuta.addElement((String) errori21.elementAt(k));
							}
						}
					} else {
						descrCampo = new LeggiScarti(dataRecord.substring(30, 32), cod_errore, callType).getDescrizione();
						if (descrCampo.trim().equals("")) {
							Vector ge = new Vector();
							ge.addElement("ERRORE");
							return ge;
						}
						if (dataRecord.substring(progrCard + 19, progrCard + 23).equals("0007")) {
							ricevuta.addElement(descrCampo + nl + " ");
						} else {
							ricevuta.addElement(descrCampo);
							so = "";
							String value = dataRecord.substring(progrCard + 39, progrCard + 71);
							asterisco = "";
							if (isShort != 1) {
								String reiterazione = dataRecord.substring(progrCard + 105, progrCard + 106);
								if (reiterazione.trim().equals("*")) {
									asterisco = "  *";
									setAsterisco(true);
								}
							}
							// so is always "" here, so the brackets hold only the 32-character
							// value.
							ricevuta.addElement("Valore: [" + value + so + "]" + asterisco + nl + " ");
						}
					}
				}
			}
			progrCard = progrCard + 106;
		}
		if (isShort == 1) {
			return ricevuta;
		}

		if (getAster()) {
			ricevuta.addElement(" ");
			ricevuta.addElement("L\'eventuale presenza di un \"*\" indica che lo stesso errore e\' ripetuto piu\'"
					+ nl + "volte.");
		}
		String numErr1_2 = "";
		String numErr3 = "";
		// The counters are parsed exactly as in buildErrorMessages, only 44 positions earlier.
		if (dataRecord.substring(1108, 1111).trim().equals("") || dataRecord.substring(1108, 1111).trim().equals("000")) {
		} else {
			numErr1_2 = (Integer.valueOf(dataRecord.substring(1108, 1111)).intValue()) + "";
			ricevuta.addElement(" ");
			ricevuta.addElement("Esistono ulteriori " + numErr1_2 + " errori di tipo formale che comportano lo scarto della" + nl + "dichiarazione.");
		}
		if (dataRecord.substring(1111, 1114).trim().equals("") || dataRecord.substring(1111, 1114).trim().equals("000")) {
		} else {
			numErr3 = (Integer.valueOf(dataRecord.substring(1111, 1114)).intValue()) + "";
			ricevuta.addElement(" ");
			ricevuta.addElement("Esistono ulteriori " + numErr3 + " campi con incongruenze nei dati che comportano lo scarto" + nl + "della dichiarazione.");
		}
		if (dataRecord.substring(554, 555).trim().equals("") || dataRecord.substring(554, 555).trim().equals("0")) {
		} else {
			ricevuta.addElement(" ");
			ricevuta.addElement("Esistono ulteriori errori verificabili mediante il software di controllo.");
		}
		return ricevuta;
	}

	/**
	 * The text is returned only for types starting with "730" whose character at 2306 is "1";
	 * otherwise "".
	 */
	private String getModello730Presence() {
		String ret = "";
		if (dataRecord.substring(27, 30).startsWith("730") && dataRecord.substring(2306, 2307).equals("1")) {
			ret = "Presenza dei dati relativi al modello 730/4";
		}
		return ret;
	}

	public String getModello() {
		return this.bankData;
	}

	/**
	 * Only "1" or "2" at position 603 reports the module as present; any other character, blank
	 * included, reports it absent.
	 */
	private String getModuloRwStatus() {
		String residenza = "Modulo RW assente";
		if (dataRecord.substring(603, 604).equals("1") || dataRecord.substring(603, 604).equals("2")) {
			residenza = "Modulo RW presente";
		}
		return residenza;
	}

	private String getCaseText() {
		String testo = "";
		// Reads caseRecord, not dataRecord: 30 characters at 523..553, trimmed.
		testo = caseRecord.substring(523, 553).trim();
		return testo;
	}

	/**
	 * Two 11-character codes at 1853 and 1864 each print "---" when blank, "0" or eleven zeros.
	 * The 8-character field at 1875 prints its first two, next two and last four characters with
	 * slashes, e.g. "12345678" becomes "12/34/5678". Blank, "0" or "00000000" gives "---".
	 */
	private Vector getTaxpayerInfo() {
		Vector ricevuta = new Vector(); //ret
		String cf_piva = "";
		String data_operazione = "";
		String denomin = dataRecord.substring(1853, 1853 + 11).trim();
		cf_piva = dataRecord.substring(1864, 1864 + 11).trim();
		String cf_ditta = "---";
		String partitaiva = "---";
		if (denomin.trim().equals("") || denomin.trim().equals("0") || denomin.trim().equals("00000000000")) {

		} else {
			cf_ditta = denomin;
		}
		if (cf_piva.trim().equals("") || cf_piva.trim().equals("0") || cf_piva.trim().equals("00000000000")) {

		} else {
			partitaiva = cf_piva;
		}
		data_operazione = "---";
		if (dataRecord.substring(1875, 1875 + 8).equals("00000000") || dataRecord.substring(1875, 1875 + 8).trim().equals("") || dataRecord.substring(1875, 1875 + 8).trim().equals("0")) {

		} else {
			data_operazione = dataRecord.substring(1875, 1877) + "/" + dataRecord.substring(1877, 1879) + "/" + dataRecord.substring(1879, 1883);
		}
		ricevuta.addElement("Codice fiscale  : " + cf_ditta);
		ricevuta.addElement("Partita IVA     : " + partitaiva);
		ricevuta.addElement("Data dell'operazione straordinaria : " + data_operazione);
		return ricevuta;
	}

	private String getAttachmentsNoteU() {
		String allegatoStringa = "";
		// Requires both "1" at position 599 and a type code starting with "U".
		if (dataRecord.substring(599, 600).equals("1") && dataRecord.substring(27, 30).startsWith("U")) {
			allegatoStringa = "allegati alla dichiarazione";
		}
		return allegatoStringa;
	}

	/**
	 * For type IVC (an exact 3-character match), only the raw 4 characters at 137 are returned,
	 * without a label. For other types, both 8-character fields at 137 and 145 must be non-zero.
	 * Each is read as year, month, day and printed day/month/year, so "12345678" at 137 becomes
	 * "78/56/1234".
	 */
	private String getTaxPeriod() {
		String pdi = "";
		if (dataRecord.substring(27, 30).equals("IVC")) { /*from/to non previsti*/
			if (dataRecord.substring(137, 137 + 4).trim().equals("") || dataRecord.substring(137, 137 + 4).trim().equals("0000")) {
			} else {
				pdi = dataRecord.substring(137, 137 + 4);
			}
		} else {
			if (dataRecord.substring(137, 137 + 8).trim().equals("") || dataRecord.substring(137, 137 + 8).trim().equals("00000000") || dataRecord.substring(145, 145 + 8).trim().equals("") || dataRecord.substring(145, 145 + 8).trim().equals("00000000")) {
			} else {
				pdi = "Periodo di imposta: " + dataRecord.substring(143, 145) + "/" + dataRecord.substring(141, 143) + "/" + dataRecord.substring(137, 137 + 4) + " - " + dataRecord.substring(151, 153) + "/" + dataRecord.substring(149, 151) + "/" + dataRecord.substring(145, 145 + 4);
			}
		}
		return pdi;
	}

	/**
	 * Character 1969 trimmed, or "---" when blank or "0".
	 */
	private String getStatusCode2() {
		String statusCode = "---";
		String ratecode = "";
		if (dataRecord.substring(1969, 1969 + 1).trim().equals("") || dataRecord.substring(1969, 1969 + 1).trim().equals("0")) {

		} else {
			statusCode = dataRecord.substring(1969, 1969 + 1).trim();
		}
		return statusCode;
	}

	/**
	 * The month at 406..408 comes before the year at 408..412 in the record. Each prints "---"
	 * when blank or zero; otherwise it is printed untrimmed, on one line.
	 */
	private Vector getYearMonth() {
		Vector ricevuta = new Vector(); //ret
		String anno = "---";
		String mese = "---";
		if (dataRecord.substring(408, 408 + 4).trim().equals("") || dataRecord.substring(408, 408 + 4).trim().equals("0000") || dataRecord.substring(408, 412).trim().equals("0")) {

		} else {
			anno = dataRecord.substring(408, 412);
		}
		if (dataRecord.substring(406, 408).trim().equals("") || dataRecord.substring(406, 408).trim().equals("00") || dataRecord.substring(406, 406 + 2).trim().equals("0")) {

		} else {
			mese = dataRecord.substring(406, 408);
		}
		ricevuta.addElement("Anno: " + anno + "      Mese: " + mese);
		return ricevuta;
	}
}
