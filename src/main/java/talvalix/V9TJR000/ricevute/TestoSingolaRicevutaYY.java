/*
 * Turns fixed-width receipt records into text, one record per call, for print through getTesto or
 * an alternate form through getTestoInternet. getTesto hands everything from offset 160 to a
 * builder chosen by the code at chars 27-31 and joins its three parts with page breaks.
 * getTestoInternet instead scans tagged 80-char rows and appends T rows to a header shared by all
 * instances of the class. Both reset that header on the record with progressive 000001, and both
 * add the closing date and version lines only on the record whose progressive equals the receipt's
 * last one.
 */
package talvalix.V9TJR000.ricevute;

public class TestoSingolaRicevutaYY {

	/**
	 * Shared by all instances. Only the row scan of getTestoInternet appends to it, while both
	 * text methods reset it on the first record of a receipt.
	 */
	private static String headerRicevuta = null;
	private Integer formato = null;
	/**
	 * E makes getTestoInternet and buildTextLines end lines with a newline; any other value joins
	 * them with nothing between.
	 */
	private String tipoChiamata = "E";


	private String removeDelimiters(String stringa) {

		String s = "";
		int l = stringa.length();
		char c;

		int virgolette = '\"';
		int aperta = '(';
		int chiusa = ')';

		String out = "";

		for (int i = 0; i < l; i++) {
			c = stringa.charAt(i);
			if (!(c == virgolette || c == aperta || c == chiusa)) {
				out = out + stringa.substring(i, i + 1);
			}
		}

		return out;
	}


	/**
	 * Builds the print body from everything after offset 160, without checking char 114. Code
	 * OCS00 or RSO00 selects a builder that receives that text and E and yields three strings. Any
	 * other code leaves all three empty, so the result is just three newlines and two page breaks.
	 */
	private StringBuffer buildRecordText(String single) {

		StringBuffer singolaRicevuta = new StringBuffer();
		String internalRec = single.substring(160); //recupera tutto di single dal 160mo byte in poi
		String stringa1 = "";
		String stringa2 = "";
		String stringa3 = "";
		// The code must match all five chars exactly; it is not trimmed.
		if (single.substring(27,32).equals("OCS00")) {
			CostruisciOld newrics = new CostruisciOld(internalRec,"E");
			newrics.costruisciStringaFinale();
			stringa1 = newrics.getStringa1();
			stringa2 = newrics.getStringa2();
			stringa3 = newrics.getStringa3();
		}
		else if (single.substring(27,32).equals("RSO00")) {
			CostruisciIRISOld newrics = new CostruisciIRISOld(internalRec,"E");
			newrics.costruisciStringaFinale();
			stringa1 = newrics.getStringa1();
			stringa2 = newrics.getStringa2();
			stringa3 = newrics.getStringa3();
		}

		// le tre parti della ricevuta sono separate da un salto pagina
		singolaRicevuta.append(stringa1 + "\n");
		singolaRicevuta.append('\f');
		singolaRicevuta.append('\n');
		singolaRicevuta.append(stringa2 + "\n");
		singolaRicevuta.append('\f');
		singolaRicevuta.append('\n');
		singolaRicevuta.append(stringa3 + "\n");

		return singolaRicevuta;
	}


	/**
	 * Runs only when char 114 is 1, scanning up to 23 rows of 80 chars from offset 160: a tag
	 * char, then 79 text chars, so row k is tagged at 160 + 80k. F ends the scan, T rows are
	 * trimmed into the shared header, X rows are dropped, and all others go to the body. Each
	 * piece ends with the tipoChiamata terminator.
	 */
	private StringBuffer buildTextLines(String single) {

		StringBuffer singolaRicevuta = new StringBuffer();
		String rowIniziale = "";

		String tipoFineRiga = "";
		if (tipoChiamata.equals("E")) {
			tipoFineRiga = "\n";
		} else {
			tipoFineRiga = "";
		}

		if (single.substring(114, 115).equals("1")) {

			int a = 160;
			String t = "";

			for (int j = 0; j < 23; j++) {

				t = single.substring(a, a+1);
				// Setting j past 23 exits the loop without reading this row's text.
				if (t.equals("F")) {
					//se ho già trovato un finale rigo finisco la ciclo
					j = 100;
				} else {
					rowIniziale = single.substring(a + 1, a + 80);
					if (t.equals("T")) {
						headerRicevuta = headerRicevuta + rowIniziale.trim() + tipoFineRiga;
					} else if (t.equals("X")) {
					} 
					else {
						singolaRicevuta.append(rowIniziale + tipoFineRiga);
					}
					// Moves to the next row; 23 rows end at offset 2000.
					a = a + 80;

				}


			}
		}

		return singolaRicevuta;
	}


	/**
	 * Builds a list entry: the 16-char field at 38-53, then the field at 54-113. When the first
	 * field has no blanks at its ends, the second is split at its 24th char, and both halves are
	 * trimmed and joined by one space. A code at 27-31 starting with CAF switches to chars 18-26
	 * plus the 38-53 field.
	 */
	public String getDescrizioneElemento(String primario) {

		int l = 0;
		String cod_singolo = "";
		String cod_primario = "";

		String s = "";
		String p = primario.substring(54, 114);
		String e = primario.substring(38, 54);

		l = e.trim().length();
		if (l == 16) {
			p = p.substring(0, 24).trim() + " " + p.substring(24).trim();
		}
		s = "  " + primario.substring(38, 54) + "  " + p.trim() + " ";

		cod_primario = primario.substring(27, 32).trim();
		if (cod_primario.startsWith("CAF")) {
			s = "  " + primario.substring(18, 27) + "   " + primario.substring(38, 54);
		}

		return s;
	}


	public String getHeaderRicevuta() {

		return headerRicevuta;
	}


	/**
	 * Heading for the default layout of getDescrizioneElemento.
	 */
	public String getTestataLista() {

		String s = "";

		s = "   Codice Fiscale    Denominazione";

		return s;
	}


	/**
	 * Matches getDescrizioneElemento: codes starting with CAF after trimming get the record-number
	 * heading.
	 */
	public String getTestataLista(String cod_primario) {

		String s = "";

		s = "   Codice Fiscale    Denominazione";
		if (cod_primario.trim().startsWith("CAF")) {
			s = "        Progr. record  Codice Fiscale";
		}

		return s;
	}


	/**
	 * Returns the print text of one record. On the receipt's last record it also advances both
	 * counters and appends the date or version line and any check code. It resets the header on
	 * record 000001, but nothing here adds to it.
	 */
	public String getTesto(String primario, String singolo, ContatoriRicevute cr, Integer formato) {

		StringBuffer ricevuta = new StringBuffer();
		String righe_testo = "";
		String singolaRicevuta = "";
		String dto = "";
		String dtv = "";
		String num_scarto = "";
		String dataRicevuta = "";
		String versione_ricevuta = "";
		String riscontro = null;
		String progrElementoRicevuta = "";
		String progrUltimoElementoRicevuta = "";


		this.formato = formato;


		//take data ricevuta
		dto = primario.substring(52, 54);
		// The date is held as year 46-49, month 50-51 and day 52-53, and is shown as
		// day/month/year.
		dto = dto + "/" + primario.substring(50, 52);
		dto = dto + "/" + primario.substring(46, 50);

		//take versione generica
		dtv = primario.substring(66, 68).trim();

		String singolaRic = singolo;

		//take record number
		progrElementoRicevuta = singolaRic.substring(115, 121);
		// The progressives of this record (115-120) and of the receipt's last record (121-126) are
		// compared as text.
		progrUltimoElementoRicevuta = singolaRic.substring(121, 127);
		if (progrElementoRicevuta.equals("000001")) {
			headerRicevuta = "";
		}
		ricevuta = buildRecordText(singolaRic);
		righe_testo = ricevuta.toString();

		// Counters advance once per receipt, on its last record only.
		if (progrElementoRicevuta.equals(progrUltimoElementoRicevuta)) {
			cr.increaseRicevuteSelezionate();
			cr.increaseRicevuteStampate();

			// A 1 at char 137 prints the version from 138-139 with the header date and no trailing
			// newline.
			if (singolaRic.substring(137, 138).equals("1")) {
				String libero = singolaRic.substring(138, 140).trim();
				righe_testo = righe_testo + "\n" + "\n Versione n. " + libero + " del " + dto;
			} else {
				// A date at 140-147 that is neither blank nor all zeros replaces the header date
				// and clears the version. The version is kept only if chars 138-139 are not blank,
				// 0 or 00.
				if (!singolaRic.substring(140, 148).trim().equals("") && !singolaRic.substring(140, 148).trim().equals("00000000")) {
					dto = singolaRic.substring(146, 148) + "/" + singolaRic.substring(144, 146) + "/" + singolaRic.substring(140, 144);
					dtv = "";
					if (!singolaRic.substring(138, 140).trim().equals("") && !singolaRic.substring(138, 140).trim().equals("00") && !singolaRic.substring(138, 140).trim().equals("0")) {
						dtv = singolaRic.substring(138, 140).trim();
					}
				}
				// A blank or zero version prints a place-and-date line instead of a version line.
				if (dtv.equals("") || dtv.equals("00") || dtv.equals("0")) {
					righe_testo = righe_testo + "\n" + "\n Li, " + dto + "\n";
				} else {
					righe_testo = righe_testo + "\n" + "\n Versione n. " + dtv + " del " + dto + "\n";
				}
			}


			riscontro = "";
			if (singolaRic.substring(17, 18).equals("R")) {
				// The check code is read from chars 2000-2039, or to the end of a shorter record.
				if (singolaRic.length() > 2000) {
					riscontro = singolaRic.substring(2000, Math.min(2039, singolaRic.length())).trim();
					righe_testo = righe_testo + "\n Codice di riscontro della ricevuta: " + riscontro + "\n";
				}
			}

		} //end if record filtro


		return righe_testo.toString();

	} //end getTesto


	/**
	 * Alternate text of one record, with line ends set by tipoChiamata. There are no counters, no
	 * page breaks and no check-code line.
	 */
	public String getTestoInternet(String primario, String singolo) {

		StringBuffer ricevuta = new StringBuffer();
		String righe_testo = "";
		String singolaRicevuta = "";
		String dto = "";
		String dtv = "";
		String num_scarto = "";
		String dataRicevuta = "";
		String versione_ricevuta = "";
		String riscontro = null;
		String progrElementoRicevuta = "";
		String progrUltimoElementoRicevuta = "";

		//take data ricevuta
		dto = primario.substring(52, 54);
		dto = dto + "/" + primario.substring(50, 52);
		dto = dto + "/" + primario.substring(46, 50);

		//take versione generica
		dtv = primario.substring(66, 68).trim();

		String singolaRic = singolo;

		String tipoFineRiga = "";
		if (tipoChiamata.equals("E")) {
			tipoFineRiga = "\n";
		} else {
			tipoFineRiga = "";
		}

		//take record number
		progrElementoRicevuta = singolaRic.substring(115, 121);
		progrUltimoElementoRicevuta = singolaRic.substring(121, 127);
		if (progrElementoRicevuta.equals("000001")) {
			headerRicevuta = "";
		}
		ricevuta = buildTextLines(singolaRic);
		righe_testo = ricevuta.toString();

		if (progrElementoRicevuta.equals(progrUltimoElementoRicevuta)) {

			if (singolaRic.substring(137, 138).equals("1")) {
				String libero = singolaRic.substring(138, 140).trim();
				righe_testo = righe_testo + tipoFineRiga + tipoFineRiga + " Versione n. " + libero + " del " + dto;
			} else {
				if (!singolaRic.substring(140, 148).trim().equals("") && !singolaRic.substring(140, 148).trim().equals("00000000")) {
					dto = singolaRic.substring(146, 148) + "/" + singolaRic.substring(144, 146) + "/" + singolaRic.substring(140, 144);
					dtv = "";
					// Unlike getTesto, a 0 or 00 here is kept and later printed as a version.
					if (!singolaRic.substring(138, 140).trim().equals("")) {
						dtv = singolaRic.substring(138, 140).trim();
					}
				}
				if (dtv.equals("")) {
					righe_testo = righe_testo + tipoFineRiga + tipoFineRiga + " Li, " + dto + tipoFineRiga;
				} else {
					righe_testo = righe_testo + tipoFineRiga + tipoFineRiga + " Versione n. " + dtv + " del " + dto + tipoFineRiga;
				}
			}


		} //end if record filtro


		return righe_testo.toString();

	} //end getTestoInternet


	/**
	 * Used by later getTestoInternet calls; the default E keeps newlines.
	 */
	public void setTipoChiamata(String tipoChiamata) {
		this.tipoChiamata = tipoChiamata;
	}

} //end class
