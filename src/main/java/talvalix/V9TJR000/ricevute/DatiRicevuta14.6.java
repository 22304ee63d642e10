package talvalix.V9TJR000.ricevute;
import java.util.Vector;

/**
 * Formats one fixed-width record held in line into labelled text lines. Offsets are
 * String.substring positions, with the start included and the end excluded. A record shorter than
 * the highest offset a method reads throws StringIndexOutOfBoundsException. With the initial empty
 * value, every method here throws, because each one reads the type code at 27-30.
 */
public class DatiRicevuta14 {

	private String line = "";

	/**
	 * Produces the signer and company lines for the record type. It reads offsets up to 2111, so
	 * shorter records throw.
	 */
	private Vector ownerDetailLines() {
		final Vector luogo = new Vector();
		final String stringaNR = this.line;
		final String nomePer = this.line.substring(153, 169).trim();
		String desTitolo = "";
		String valOut21 = "---";
		String valOut23 = "---";
		String valOut28 = "---";
		String valOut29 = "---";
		final String dal169_229 = stringaNR.substring(169, 229);
		final String titolo_2 = "Denominazione   : ";
		String valCF = "";
		// The declaring company's 11-character code sits at a different offset for IVA and IVC
		// records than for every other type.
		if (this.line.substring(27, 30).equals("IVA") || this.line.substring(27, 30).equals("IVC")) {
			valCF = stringaNR.substring(2099, 2110).trim();
		} else {
			valCF = stringaNR.substring(1994, 2005).trim();
		}
		if (!valCF.trim().equals("") && !valCF.trim().equals("0") && !valCF.trim().equals("00000000000")) {
			valOut29 = valCF;
		}
		if (!nomePer.trim().equals("") || !dal169_229.trim().equals("")) {
			if (!nomePer.trim().equals("") && !nomePer.trim().equals("0") && !nomePer.trim().equals("0000000000000000")) {
				valOut21 = nomePer;
			}
			if (!dal169_229.trim().equals("")) {
				valOut23 = dal169_229;
			}
			// A 16-character code marks a person. The name field is then a surname padded to 24
			// characters, followed by the given name. For example, "ROSSI" plus 19 spaces, then
			// "MARIO", gives "ROSSI MARIO". Any other code length is treated as an organisation
			// name and only trimmed.
			if (nomePer.trim().length() == 16) {
				if (!dal169_229.trim().equals("")) {
					valOut23 = String.valueOf(dal169_229.substring(0, 24).trim()) + " " + dal169_229.substring(24).trim();
				}
				desTitolo = "Cognome e nome  : ";
			}
			if (nomePer.trim().length() != 16) {
				desTitolo = titolo_2;
				if (!dal169_229.trim().equals("")) {
					valOut23 = dal169_229.trim();
				}
			}
		} else {
			desTitolo = "Cognome e nome  : ";
		}
		// This runs after the label is chosen, so it also applies to the "---" placeholder.
		valOut23 = stripParens(valOut23);
		String valCategoria = "---";
		// The two-character role code is kept untrimmed when shown. Blank, "0" and "00" print
		// "---".
		if (!stringaNR.substring(397, 399).trim().equals("") && !stringaNR.substring(397, 399).trim().equals("00")
				&& !stringaNR.substring(397, 399).trim().equals("0")) {
			valCategoria = stringaNR.substring(397, 399);
		}
		String art741 = "NO";
		// Only a literal "1" at 2110 gives "SI". Anything else, including a blank, gives "NO".
		if (stringaNR.substring(2110, 2111).equals("1")) {
			art741 = "SI";
		}
		String data1 = "---";
		if (!stringaNR.substring(399, 407).equals("00000000") && !stringaNR.substring(399, 407).trim().equals("")
				&& !stringaNR.substring(399, 407).trim().equals("0")) {
			// The 8 digits are split 2/2/4. For example, "01022013" gives "01/02/2013". All zeros,
			// blanks or a single "0" leave "---".
			data1 = String.valueOf(stringaNR.substring(399, 401)) + "/" + stringaNR.substring(401, 403) + "/"
					+ stringaNR.substring(403, 407);
		}
		String data2 = "---";
		// Unlike data1, a lone "0" is not filtered out here and would reach the 2/2/4 split.
		if (!stringaNR.substring(1977, 1985).equals("00000000") && !stringaNR.substring(1977, 1985).trim().equals("")) {
			data2 = String.valueOf(stringaNR.substring(1977, 1979)) + "/" + stringaNR.substring(1979, 1981) + "/"
					+ stringaNR.substring(1981, 1985);
		}
		String data3 = "---";
		if (!stringaNR.substring(1985, 1993).equals("00000000") && !stringaNR.substring(1985, 1993).trim().equals("")) {
			data3 = String.valueOf(stringaNR.substring(1985, 1987)) + "/" + stringaNR.substring(1987, 1989) + "/"
					+ stringaNR.substring(1989, 1993);
		}
		final String tipoFallimento = stringaNR.substring(1993, 1994);
		// Only "1" sets "SI". Otherwise the line shows "---", not "NO".
		if (tipoFallimento.equals("1")) {
			valOut28 = "SI";
		}
		// The record type decides both which lines are printed and in what order. IVA must be
		// tested before the IVC/IVD branch. A type matching no branch yields an empty Vector.
		if (this.line.substring(27, 30).equals("IVA")) {
			luogo.addElement(String.valueOf(desTitolo) + valOut23);
			luogo.addElement("Codice fiscale  : " + valOut21);
			luogo.addElement("Codice carica   : " + valCategoria + "       Data nomina    : " + data1);
			luogo.addElement("Codice fiscale societa' dichiarante : " + valOut29);
			luogo.addElement("Art. 74 bis     : " + art741);
			luogo.addElement("Data inizio procedura o decesso del contribuente: " + data2);
			luogo.addElement("Data fine procedura   : " + data3);
			luogo.addElement("Procedura non ancora terminata: " + valOut28);
		} else if (this.line.substring(27, 30).equals("CNM")) {
			luogo.addElement(String.valueOf(desTitolo) + valOut23);
			luogo.addElement("Codice fiscale  : " + valOut21);
			luogo.addElement("Codice carica   : " + valCategoria);
			luogo.addElement("Codice fiscale societa' dichiarante : " + valOut29);
		} else if (this.line.substring(27, 30).startsWith("77")) {
			luogo.addElement(String.valueOf(desTitolo) + valOut23);
			luogo.addElement("Codice fiscale  : " + valOut21);
			luogo.addElement("Codice carica   : " + valCategoria + "       Data carica    : " + data1);
		} else if (this.line.substring(27, 30).equals("UNI")) {
			luogo.addElement(String.valueOf(desTitolo) + valOut23);
			luogo.addElement("Codice fiscale  : " + valOut21);
			luogo.addElement("Codice carica   : " + valCategoria + "       Data carica    : " + data1);
			luogo.addElement("Data inizio procedura : " + data2);
			luogo.addElement("Data fine procedura   : " + data3);
			luogo.addElement("Procedura non ancora terminata: " + valOut28);
			luogo.addElement("Codice fiscale societa' o ente dichiarante : " + valOut29);
		} else if (this.line.substring(27, 30).equals("U60") || this.line.substring(27, 30).equals("U50")
				|| this.line.substring(27, 30).equals("U61")) {
			luogo.addElement(String.valueOf(desTitolo) + valOut23);
			luogo.addElement("Codice fiscale  : " + valOut21);
			luogo.addElement("Codice carica   : " + valCategoria + "       Data carica    : " + data1);
			luogo.addElement("Codice fiscale societa' dichiarante : " + valOut29);
		} else if (this.line.substring(27, 30).startsWith("IVC") || this.line.substring(27, 30).startsWith("IVD")) {
			luogo.addElement("Codice fiscale  : " + valOut21);
			luogo.addElement("Codice carica   : " + valCategoria);
			luogo.addElement("Codice fiscale societa' dichiarante : " + valOut29);
		}
		return luogo;
	}

	/**
	 * Builds a multi-line label separated by "<br>". The tests are independent ifs, so a later
	 * match would overwrite an earlier one. An unmatched type returns "".
	 */
	private String declarantRoleLabel() {
		String valOut = "";
		final String hh = "<br>";
		final String valUno = "Dichiarante diverso dal";
		final String valDue = "contribuente";
		final String valTre = "(rappresentante,";
		final String valQuattro = "curatore fallimentare,";
		final String valCinque = "erede, etc.)";
		final String valSei = "Dati del rappresentante o";
		final String valSette = "tutore";
		final String valOtto = "Rappresentante firmatario";
		final String valNove = "della dichiarazione";
		final String valDieci = "Erede, curatore";
		final String valUndici = "fallimentare  o";
		final String valDodici = "dell'eredit\u00e0, etc.";
		final String valTredici = "Dati del dichiarante";
		final String valQuattordici = "Dati del rappresentante";
		final String valQuindici = "firmatario della";
		final String valSedici = "comunicazione";
		if (this.line.substring(27, 30).equals("CAP") || this.line.substring(27, 30).equals("CCN") || this.line.substring(27, 30).equals("CTR")) {
			valOut = String.valueOf(valQuattordici) + hh + valQuindici + hh + valSedici;
		}
		if (this.line.substring(27, 30).equals("IVC") || this.line.substring(27, 30).equals("DEF") || this.line.substring(27, 30).equals("DEP")) {
			valOut = valTredici;
		}
		if (this.line.substring(27, 30).equals("IVA")) {
			valOut = String.valueOf(valUno) + hh + valDue + hh + valTre + hh + valQuattro + hh + valCinque;
		}

		if (this.line.substring(27, 30).equals("730")) {
			valOut = String.valueOf(valSei) + hh + valSette;
		}
		if (this.line.substring(27, 30).equals("UNI")) {
			valOut = String.valueOf(valDieci) + hh + valUndici + hh + valDodici;
		}
		if (this.line.substring(27, 30).startsWith("77")) {
			valOut = String.valueOf(valOtto) + hh + valNove;
		}
		if (this.line.substring(27, 30).startsWith("U6") || this.line.substring(27, 30).startsWith("U5")) {
			valOut = String.valueOf(valOtto) + hh + valNove;
		}
		if (this.line.substring(27, 30).startsWith("EL")) {
			valOut = String.valueOf(valOtto) + hh + valNove;
		}
		return valOut;
	}

	/**
	 * Same layout idea as ownerDetailLines, but the name field ends at 213. The declaring
	 * company's code is read from 213-224 instead of the type-dependent offsets. This method
	 * always returns the same seven lines, with the code line first.
	 */
	private Vector fiscalDataLines() {
		final Vector carica = new Vector();
		final String stringaNR = this.line;
		final String nomePer = this.line.substring(153, 169).trim();
		final String dal213_224 = stringaNR.substring(213, 224).trim();
		final String dal169_213 = stringaNR.substring(169, 213);
		String desTitolo = "";
		String valOut21 = "---";
		String valOut22 = "---";
		String data1 = "---";
		String data2 = "---";
		String data3 = "---";
		String valOut28 = "---";
		String valOut29 = "---";
		final String titolo_2 = "Denominazione   : ";
		// Blank, "0" or eleven zeros all count as absent and leave "---".
		if (!dal213_224.trim().equals("") && !dal213_224.trim().equals("0") && !dal213_224.trim().equals("00000000000")) {
			valOut29 = dal213_224;
		}
		if (!nomePer.trim().equals("") || !dal169_213.trim().equals("")) {
			// A code of all zeros or "0" prints as "---", yet it still selects the organisation
			// label through its length check below.
			if (!nomePer.trim().equals("") && !nomePer.trim().equals("0") && !nomePer.trim().equals("0000000000000000")) {
				valOut21 = nomePer;
			}
			if (!dal169_213.trim().equals("")) {
				valOut22 = dal169_213;
			}
			if (nomePer.trim().length() == 16) {
				if (!dal169_213.trim().equals("")) {
					valOut22 = String.valueOf(dal169_213.substring(0, 24).trim()) + " " + dal169_213.substring(24).trim();
				}
				desTitolo = "Cognome e nome  : ";
			}
			if (nomePer.trim().length() != 16) {
				desTitolo = titolo_2;
				if (!dal169_213.trim().equals("")) {
					valOut22 = dal169_213.trim();
				}
			}
		} else {
			desTitolo = "Cognome e nome  : ";
		}
		valOut22 = stripParens(valOut22);
		String valCategoria = "---";
		if (!stringaNR.substring(397, 399).trim().equals("") && !stringaNR.substring(397, 399).trim().equals("00")
				&& !stringaNR.substring(397, 399).trim().equals("0")) {
			valCategoria = stringaNR.substring(397, 399);
		}
		if (stringaNR.substring(2110, 2111).equals("1")) {
		}
		data1 = "---";
		if (!stringaNR.substring(399, 407).equals("00000000") && !stringaNR.substring(399, 407).trim().equals("")
				&& !stringaNR.substring(399, 407).trim().equals("0")) {
			data1 = String.valueOf(stringaNR.substring(399, 401)) + "/" + stringaNR.substring(401, 403) + "/"
					+ stringaNR.substring(403, 407);
		}
		data2 = "---";
		if (!stringaNR.substring(1977, 1985).equals("00000000") && !stringaNR.substring(1977, 1985).trim().equals("")) {
			data2 = String.valueOf(stringaNR.substring(1977, 1979)) + "/" + stringaNR.substring(1979, 1981) + "/"
					+ stringaNR.substring(1981, 1985);
		}
		data3 = "---";
		if (!stringaNR.substring(1985, 1993).equals("00000000") && !stringaNR.substring(1985, 1993).trim().equals("")) {
			data3 = String.valueOf(stringaNR.substring(1985, 1987)) + "/" + stringaNR.substring(1987, 1989) + "/"
					+ stringaNR.substring(1989, 1993);
		}
		final String tipoFallimento = stringaNR.substring(1993, 1994);
		if (tipoFallimento.equals("1")) {
			valOut28 = "SI";
		}
		carica.addElement("Codice fiscale  : " + valOut21);
		carica.addElement(String.valueOf(desTitolo) + valOut22);
		carica.addElement("Codice carica   : " + valCategoria + "       Data carica    : " + data1);
		carica.addElement("Codice fiscale societa' dichiarante : " + valOut29);
		carica.addElement("Data inizio procedura : " + data2);
		carica.addElement("Data fine procedura   : " + data3);
		carica.addElement("Procedura non ancora terminata: " + valOut28);
		return carica;
	}

	/**
	 * tipoControllo (1 to 4) chooses which section to print. The digit at position 2099 says which
	 * section the record's values belong to. Only the matching section gets the record's counts,
	 * the 770 flag and the checked boxes; the other sections print "---". Only 77S records reach
	 * this part, and it reads up to position 2133.
	 */
	private Vector moduleSectionLines(final int tipoControllo) {
		final Vector pvati = new Vector();
		final String uno = "1";
		final String due = "2";
		final String tre = "3";
		final String quattro = "4";
		String echoCheck = "";
		String echoCheck_2 = "     ---";
		String echoCheck_3 = "     ---";
		String echoCheck_4 = "     ---";
		String echoCheck_5 = "     ---";
		String echoCheck_6 = "     ---";
		String echoCheck_7 = "     ---";
		String echoCheck_8 = "     ---";
		String echoCheck_9 = "     ---";
		String echoCheck6 = "NO";
		String echoCheck6_1 = "NO";
		String echoCheck6_2 = "NO";
		String echoCheck6_3 = "NO";
		String echoCheck13 = "--";
		// The default here is two dashes, not three. The value is printed only for IVA records.
		if (!this.line.substring(389, 391).trim().equals("") && !this.line.substring(389, 391).trim().equals("0")
				&& !this.line.substring(389, 391).trim().equals("00")) {
			echoCheck13 = this.line.substring(389, 391).trim();

		}
		if (this.line.substring(27, 30).startsWith("77S")) {
			if (this.line.substring(2116, 2117).trim().equals("1")) {
				echoCheck6 = "SI";
			}
			if (!this.line.substring(2100, 2108).trim().equals("")) {
				echoCheck_2 = allineaNumero(this.line.substring(2100, 2108).trim(), 8);
			}
			if (!this.line.substring(2109, 2117).trim().equals("")) {
				echoCheck_3 = allineaNumero(this.line.substring(2108, 2116).trim(), 8);
			}
			// The same two counts and flag are copied into whichever section slot the digit at
			// 2099 picks. Section 1 takes both counts, 2 takes both, 3 takes only the employee
			// count and 4 takes only the self-employed count.
			if (this.line.substring(2099, 2100).trim().equals(uno)) {
				echoCheck_4 = echoCheck_2;
				echoCheck_5 = echoCheck_3;
				echoCheck6_1 = echoCheck6;
			}
			if (this.line.substring(2099, 2100).trim().equals(due)) {
				echoCheck_6 = echoCheck_2;
				echoCheck_7 = echoCheck_3;
			}
			if (this.line.substring(2099, 2100).trim().equals(tre)) {
				echoCheck_8 = echoCheck_2;
				echoCheck6_2 = echoCheck6;
			}
			if (this.line.substring(2099, 2100).trim().equals(quattro)) {
				echoCheck_9 = echoCheck_3;
				echoCheck6_3 = echoCheck6;
			}
			// A value longer than 37 characters after trimming becomes several "Caselle barrate"
			// lines, one per chunk. An empty value becomes a single "---" line.
			echoCheck = this.getDato("QUADRI_D");
			Vector barrateC = new Vector();
			barrateC.removeAllElements();
			if (!echoCheck.equals("")) {
				// long values are split into lines of at most 37 characters
				if (echoCheck.trim().length() > 37) {
					barrateC = this.splitTrimmed(echoCheck.trim(), 37);
				} else {
					barrateC.addElement(echoCheck);
				}
			} else {
				barrateC.addElement("---");
			}

			if (tipoControllo == 1) {
				if (this.line.substring(2099, 2100).trim().equals(uno)) {
					for (int i = 0; i < barrateC.size(); ++i) {
						if (barrateC.size() > 0) {
							pvati.addElement("Caselle barrate : " + barrateC.elementAt(i).toString());
						} else {
							pvati.addElement("Caselle barrate : ---");
						}

					}

				} else {
					pvati.addElement("Caselle barrate : ---");
				}
				pvati.addElement("Presenza modello 770 Ordinario 2014: " + echoCheck6_1);
				pvati.addElement("Certificazioni lavoro dipendente e assimilati: " + echoCheck_4);
				pvati.addElement("Certificazioni lavoro autonomo e provvigioni : " + echoCheck_5);
			}
			if (tipoControllo == 2) {
				if (this.line.substring(2099, 2100).trim().equals(due)) {
					for (int i = 0; i < barrateC.size(); ++i) {
						if (barrateC.size() > 0) {
							pvati.addElement("Caselle barrate : " + barrateC.elementAt(i).toString());
						} else {
							pvati.addElement("Caselle barrate : ---");
						}
					}
				} else {
					pvati.addElement("Caselle barrate : ---");
				}
				pvati.addElement("Certificazioni lavoro dipendente e assimilati: " + echoCheck_6);
				pvati.addElement("Certificazioni lavoro autonomo e provvigioni : " + echoCheck_7);
			}
			if (tipoControllo == 3) {
				if (this.line.substring(2099, 2100).trim().equals(tre)) {
					for (int i = 0; i < barrateC.size(); ++i) {
						if (barrateC.size() > 0) {
							pvati.addElement("Caselle barrate : " + barrateC.elementAt(i).toString());
						} else {
							pvati.addElement("Caselle barrate : ---");
						}
					}


				} else {
					pvati.addElement("Caselle barrate : ---");
				}
				if (tipoControllo == 3) {
					pvati.addElement("Presenza modello 770 Ordinario 2014: " + echoCheck6_2);
				}
				pvati.addElement("Certificazioni lavoro dipendente e assimilati: " + echoCheck_8);
				// The other party's code at 2117-2133 is shown only if this record is itself
				// section 3. Otherwise "---" is printed even when the field is filled in.
				String interme = "---";
				if (!this.line.substring(2117, 2133).trim().equals("")
						&& !this.line.substring(2117, 2133).trim().equals("0000000000000000")
						&& !this.line.substring(2117, 2133).trim().equals("0")
						&& this.line.substring(2099, 2100).trim().equals(tre)) {
					interme = this.line.substring(2117, 2133).trim();
				}
				pvati.addElement("Codice fiscale del soggetto che presenta la restante");
				pvati.addElement("parte della dichiarazione: " + interme);
			}
			if (tipoControllo == 4) {
				if (this.line.substring(2099, 2100).trim().equals(quattro)) {
					for (int i = 0; i < barrateC.size(); ++i) {
						if (barrateC.size() > 0) {
							pvati.addElement("Caselle barrate : " + barrateC.elementAt(i).toString());
						} else {
							pvati.addElement("Caselle barrate : ---");
						}
					}


				} else {
					pvati.addElement("Caselle barrate : ---");
				}
				if (tipoControllo == 4) {
					pvati.addElement("Presenza modello 770 Ordinario 2014: " + echoCheck6_3);
				}
				pvati.addElement("Certificazioni lavoro autonomo e provvigioni : " + echoCheck_9);
				String interme = "---";
				if (!this.line.substring(2117, 2133).trim().equals("")
						&& !this.line.substring(2117, 2133).trim().equals("0000000000000000")
						&& !this.line.substring(2117, 2133).trim().equals("0")
						&& this.line.substring(2099, 2100).trim().equals(quattro)) {
					interme = this.line.substring(2117, 2133).trim();
				}
				pvati.addElement("Codice fiscale del soggetto che presenta la restante");
				pvati.addElement("parte della dichiarazione: " + interme);
			}
		}
		// For U types, the module count is shown only when the flag at 261 is not "1". IVA records
		// always show it.
		if (!this.line.substring(261, 262).equals(uno) && this.line.substring(27, 30).startsWith("U")) {
			echoCheck = "---";
			if (!this.line.substring(478, 486).trim().equals("") && !this.line.substring(478, 486).trim().equals("00000000")
					&& !this.line.substring(478, 486).trim().equals("0")) {
				echoCheck = this.line.substring(478, 486).trim();
			}
			pvati.addElement("Numero di moduli IVA: " + echoCheck);
		}
		// Blank, "0" or eight zeros all count as absent and print "---".
		if (this.line.substring(27, 30).startsWith("IVA")) {
			echoCheck = "---";
			if (!this.line.substring(478, 486).trim().equals("") && !this.line.substring(478, 486).trim().equals("00000000")
					&& !this.line.substring(478, 486).trim().equals("0")) {
				echoCheck = this.line.substring(478, 486).trim();
			}
			pvati.addElement("Numero di moduli IVA: " + echoCheck);
		}
		// Only the exact string "1" counts as yes. The value is printed for every record type.
		echoCheck = "NO";
		if (this.getInvioAvvisoTelematico().equals("1")) {
			echoCheck = "SI";
		}
		pvati.addElement("Invio avviso telematico all'intermediario: " + echoCheck);
		echoCheck = "NO";
		if (this.getInvioAvvisoTelematicoStudi().equals("1")) {
			echoCheck = "SI";
		}
		// The sector-study notice uses the same condition as the U module count above. For other
		// types, its value is computed but never printed.
		if (this.line.substring(27, 30).startsWith("U") && !this.line.substring(261, 262).equals(uno)) {
			pvati.addElement("Invio comunicazione telematica anomalie dati studi di");
			pvati.addElement("settore all'intermediario: " + echoCheck);
		}
		if (this.line.substring(27, 30).startsWith("IVA")) {
			pvati.addElement("Situazioni particolari: " + echoCheck13);
		}
		return pvati;
	}

	/**
	 * The declarant's flag is at 98 and the spouse's at 577. Each is "SI" only when it trims to
	 * "1". This method always returns four lines, the declarant's pair first.
	 */
	private Vector assistanceNoticeLines() {
		final Vector noticia = new Vector();
		String echoCheck = "NO";
		String echoCheck_2 = "NO";
		if (this.line.substring(98, 99).trim().equals("1")) {
			echoCheck_2 = "SI";
		}
		if (this.line.substring(577, 578).trim().equals("1")) {
			echoCheck = "SI";
		}
		noticia.addElement("Richiesta del dichiarante di inviare l'avviso telematico");
		noticia.addElement("al soggetto che presta l'assistenza fiscale: " + echoCheck_2);
		noticia.addElement("Richiesta del coniuge di inviare l'avviso telematico");
		noticia.addElement("al soggetto che presta l'assistenza fiscale: " + echoCheck);
		return noticia;
	}

	/**
	 * The members' consent flag at 419 is "SI" only when it trims to "1". This method always
	 * returns two lines.
	 */
	private Vector concordatoConsentLines() {
		String echoCheck_2 = "NO";
		final Vector asenso = new Vector();
		if (this.line.substring(419, 420).trim().equals("1")) {
			echoCheck_2 = "SI";
		}
		asenso.addElement("Assenso ad aderire al concordato da parte dei soci");
		asenso.addElement("o associati: " + echoCheck_2);
		return asenso;
	}

}
