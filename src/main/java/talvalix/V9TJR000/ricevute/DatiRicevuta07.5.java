package talvalix.V9TJR000.ricevute;

import java.io.File;
import java.util.Vector;

/**
 * Builds receipt text lines from two fixed-width records, dataRecord and datiDenuncia. All offsets
 * are zero-based substring positions, so each string must be long enough for every field read, or
 * substring throws StringIndexOutOfBoundsException.
 */
public class DatiRicevuta07 {
	
	private static String fileSeparator = File.separator;

	private String modello = "";
	private String datiDenuncia = "";
	private String dataRecord = "";

	/**
	 * "I" makes line breaks "<br>" in the error lists. Any other value, "P" included, gives "\n".
	 */
	private String formatCode = "";
	private String confirmedFlag = "";

	/**
	 * riepilogo della composizione della fornitura
	 * 
	 * @return
	 */
	private Vector riepilogo() {

		// Summary lines: the supply number and year from datiDenuncia 445-453, then the counts
		// from dataRecord 152-169.
		Vector dati = new Vector();

		String ins, sx, dx, congua, immpre, ovarie, numinps, numz1, numz2, numz3;
		ins = sx = dx = congua = immpre = ovarie = numinps = numz1 = numz2 = numz3 = "";

		// The default is eight characters wide, the same width asked of allineaNumero, so the
		// counts line up whether present or not.
		numz1 = numz2 = numz3 = numinps = "       0";

		if (!dataRecord.substring(152, 160).trim().equals(""))
			numinps = this
					.allineaNumero(dataRecord.substring(152, 160).trim(), 8);
		if (!dataRecord.substring(160, 163).trim().equals(""))
			numz1 = this.allineaNumero(dataRecord.substring(160, 163).trim(),
					8);
		if (!dataRecord.substring(163, 166).trim().equals(""))
			numz2 = this.allineaNumero(dataRecord.substring(163, 166).trim(),
					8);
		if (!dataRecord.substring(166, 169).trim().equals(""))
			numz3 = this.allineaNumero(dataRecord.substring(166, 169).trim(),
					8);

		String fornitura, numfor, annofor, loop;
		fornitura = numfor = annofor = loop = "";

		// Aligned and then trimmed, so the sentence carries no padding.
		numfor = this.allineaNumero(datiDenuncia.substring(445, 449).trim(), 8)
				.trim();
		annofor = this.allineaNumero(datiDenuncia.substring(449, 453).trim(), 8)
				.trim();
		fornitura = "Il presente file, relativo alla fornitura n. "
				+ numfor
				+ " di "
				+ annofor;
		loop = "della denuncia in oggetto, e' composto da:";

		ins = "numero iscritti INPDAP: " + numinps;
		sx = "numero quadri Z1      : " + numz1;
		dx = "numero quadri Z2      : " + numz2;
		immpre = "numero quadri Z3      : " + numz3;


		dati.addElement(fornitura);
		dati.addElement(loop);
		dati.addElement(ins);
		dati.addElement(sx);
		dati.addElement(dx);
		dati.addElement(immpre);
		
		
		return (dati);
	}

	/**
	 * numero totale dei righi compilati
	 * 
	 * @return
	 */
	private Vector numeroRighi() {

		// Blank, "0" or "000" prints "---".
		Vector dati = new Vector();

		String numri = "---";

		// posizioni 413-420 num. righi compilati
		if (!dataRecord.substring(412, 420).trim().equals("")
				&& !dataRecord.substring(412, 420).trim().equals("000")
				&& !dataRecord.substring(412, 420).trim().equals("0")) {
			numri = this
					.allineaNumero(dataRecord.substring(412, 420).trim(), 8)
					.trim();
		}

		dati.addElement("Numero dei righi compilati: " + numri);

		return (dati);
	}

	private String getTesto2000() {

		String testo = "";

		// Needs dataRecord of at least 2039 characters.
		testo = dataRecord.substring(2000, 2039).trim();

		return (testo);

	}

	private String getRagioneSociale() {

		String rags = "";

		// Twenty characters at 1833; blank gives "".
		if (!dataRecord.substring(1833, 1853).trim().equals(""))
			rags = dataRecord.substring(1833, 1853).trim();

		return (rags);
	}

	private String getTipoDenuncia() {

		String indtesto = "";

		// Only types whose code at 27-30 starts with "DE" return the one-character field at 89;
		// all others return "".
		if (dataRecord.substring(27, 30).startsWith("DE")) {
			if (dataRecord.substring(89, 90).trim().equals("1"))
				;
			indtesto = dataRecord.substring(89, 90).trim();

		}

		return (indtesto);
	}

	private String getNoteAllegati() {

		String indtesto = "";

		// The attachment note applies only to types UNI, U60 and U50, with the flag at 1958.
		if (dataRecord.substring(27, 30).startsWith("UNI")
				|| dataRecord.substring(27, 30).startsWith("U60")
				|| dataRecord.substring(27, 30).startsWith("U50"))
			if (dataRecord.substring(1958, 1959).equals("1"))
				indtesto = "allegati alla dichiarazione";

		return (indtesto);
	}

	public String getInvioAvvisoTelematico() {

		String tipo = "";
		// One character at 98, trimmed; blank gives "".
		tipo = dataRecord.substring(98, 99).trim();

		return (tipo);

	}

	/**
	 * Reads five 106-character error blocks starting at 622. They cover 622 to 1151 (622 + 5 * 106
	 * = 1152), ending right where the counters of further errors begin. With ind == 1 only the
	 * error lines come back: no header, no asterisk marks or note, no trailing counts.
	 */
	private Vector buildErrori(int ind) // ind = 1 --> solo l'elenco degli
	// errori, senza intestazione e note finali
	{

		Vector dataOut = new Vector();

		String daticompleti = this.dataRecord;

		String simbolo, recordda, record_a, period_pre, period_ult, riga3_1, riga3_2, riga4_1, riga4_2;

		simbolo = recordda = record_a = period_pre = period_ult = riga3_1 = riga3_2 = riga4_1 = riga4_2 = "";

		int offset = 622;
		int indice = 0;
		int indice1 = 0;
		int backpos = 0;
		int codice = 0;

		// Reset here so that only a "*" found in this scan can add the repetition note at the end.
		setAsterisco(false);
		// Cleared on every scan and set to "1" only when code 0021 is met.
		this.confirmedFlag = "";

		simbolo = "\n";
		if (this.formatCode.equals("I"))
			simbolo = "<br>";
		if (this.formatCode.equals("P"))
			simbolo = "\n";

		recordda = daticompleti.substring(18, 27);
		record_a = daticompleti.substring(605, 614);

		// The header is added only when the first block is not blank.
		if (!daticompleti.substring(offset + 18, offset + 22).trim().equals("")) {
			if (ind != 1)
				dataOut.addElement("Record da " + recordda + "  a  " + record_a
						+ simbolo + " " + simbolo);
		}

		int n = 1;
		while (n < 6) {

			// A blank code marks an empty block; it is skipped, but offset still advances. A
			// non-numeric code throws NumberFormatException.
			if (!daticompleti.substring(offset + 19, offset + 23).trim()
					.equals("")) {

				int valore = Integer.valueOf(
						daticompleti.substring(offset + 19, offset + 23).trim())
						.intValue();
				String ctrl = "";

				// Codes above 999 are decoded from the whole 105-character block rather than
				// looked up by code.
				if (valore > 999) {
					// decodificaDiagnostico = messaggio da stampare
					// vuoto = errore

					ctrl = decodificaDiagnostico(daticompleti.substring(27, 32),
							daticompleti.substring(offset, offset + 105));

					// ATTENZIONE: SE SI DEVE STAMPARE LA SOLA PAGINA DEGLI
					// ERROR RICONOSCIAMO LA RICEVUTA PARZIALE MEDIANTE UN ERRORE NEL VETTORE!!!
					if (ctrl.equals("")) {
						dataOut = new Vector();
						dataOut.addElement("ERRORE");
						return (dataOut);
					} else {
						dataOut.addElement("");
						dataOut.addElement(ctrl + simbolo + " ");
					}

				} else {

					String codiceErrore = daticompleti.substring(offset + 19, offset + 23)
							.trim();

					ctrl = "";
					if (!daticompleti.substring(offset + 31, offset + 39)
							.trim().equals("")
							&& !daticompleti.substring(offset + 31, offset + 39)
									.trim().equals("00000000")
							&& !daticompleti.substring(offset + 31, offset + 39)
									.trim().equals("0")) {
						ctrl = "        N. Modulo: "
								+ daticompleti.substring(offset + 31,
										offset + 39).trim();
					}

					String etichetta = "        Codice campo: ";
					String tipocampo = "";

					// The record type in block characters 17-19 is matched both zero-padded and
					// trimmed.
					if (daticompleti.substring(offset + 17, offset + 19).trim()
							.equals("00")
							|| daticompleti.substring(offset + 17, offset + 19)
									.trim().equals("0")) { // record A
						etichetta = "        Progr. campo: ";
						if (daticompleti.substring(offset + 31, offset + 39)
								.trim().equals("00000000")
								|| daticompleti.substring(offset + 31,
										offset + 39).trim().equals("0")) {
							tipocampo = " (rec. A)";
						}
					}

					if (daticompleti.substring(offset + 17, offset + 19).trim()
							.equals("01")
							|| daticompleti.substring(offset + 17, offset + 19)
									.trim().equals("1")) { // record B
						etichetta = "        Progr. campo: ";
						tipocampo = " (rec. B)";
					}

					if (daticompleti.substring(offset + 17, offset + 19).trim()
							.equals("03")
							|| daticompleti.substring(offset + 17, offset + 19)
									.trim().equals("3")) { // record 3

						etichetta = "        Progr. campo: ";
						tipocampo = " (rec. B)";
					}

					String progrcampo = daticompleti.substring(offset + 23, offset + 31)
							.trim();
					// Compared untrimmed with "0007". That code shows no field label or number,
					// and below gets no Value line.
					if (daticompleti.substring(offset + 19, offset + 23)
							.equals("0007")) {
						progrcampo = "";
						etichetta = "";
					}

					dataOut.addElement("");
					dataOut.addElement("Codice errore: "
							+ codiceErrore + ctrl
							+ etichetta
							+ progrcampo + tipocampo);

					// aggiungo il valore specifico
					if (daticompleti.substring(offset + 17, offset + 19).trim()
							.equals("03")
							|| daticompleti.substring(offset + 17, offset + 19)
									.trim().equals("3")) {
						// A record-type 03 block ends the scan. Its text at offset+55..90 becomes
						// the last line, and the remaining blocks and trailing notes are never
						// added.
						ctrl = daticompleti.substring(offset + 55, offset + 90)
								.trim();
						dataOut.addElement(ctrl + simbolo + " ");

						return (dataOut);
					}

					// studio il tipo di errore: per ogni codice devo
					// trovare la tabella da aprire
					if (codiceErrore.equals("0021")) {
						Vector errori21 = new Vector();

						// Set before the list is read, and it stays set even if recordList returns
						// nothing.
						confirmedFlag = "1";

						errori21 = this.recordList(this.dataRecord, "I");
						if (errori21.size() != 0)
							for (int i = 0; i < errori21.size(); i++)
								dataOut.addElement((String) errori21
										.elementAt(i));

					} else {

						// The table is chosen by characters 30-32 of the record, the tail of the
						// 27-32 type passed to decodificaDiagnostico.
						LeggiScarti lrf = new LeggiScarti(
								daticompleti.substring(30, 32),
								codiceErrore, this.formatCode);

						ctrl = lrf.getDescrizione();
						// A blank description gives the same result as an undecodable diagnostic:
						// everything built so far is dropped and only "ERRORE" is returned.
						if (ctrl.trim().equals("")) {
							dataOut = new Vector();
							dataOut.addElement("ERRORE");
							return (dataOut);
						}

						// valida solo x codice 0007
						if (daticompleti.substring(offset + 19, offset + 23)
								.equals("0007")) {
							dataOut.addElement(ctrl + simbolo + " ");
						} else {
							dataOut.addElement(ctrl);

							ctrl = "";
							// The 32-character value is shown untrimmed between brackets, so its
							// padding stays visible.
							String valorespec = daticompleti.substring(
									offset + 39, offset + 71);

							String asterisco = "";
							// Repeat marks at offset+105 are read only for the full receipt.
							if (ind != 1) {
								if (daticompleti.substring(offset + 105,
										offset + 106).trim().equals("*")) {
									asterisco = "  *";
									setAsterisco(true);
								}
							}

							dataOut.addElement("Valore: [" + valorespec
									+ "]" + asterisco + simbolo + " ");
						}
					}
				}
			}

			// Advances whether or not the block held an error.
			offset += 106;

			n++;
		}

		if (ind == 1)
			return (dataOut);

		if (this.getAster()) {
			dataOut.addElement(" ");
			dataOut
					.addElement("L'eventuale presenza di un \"*\" indica che lo stesso errore e' ripetuto piu'"
							+ simbolo + "volte.");
		}

		// Parsed without trimming, so once non-blank these three characters must all be digits.
		// For example "012" prints 12.
		if (!daticompleti.substring(1152, 1155).trim().equals("")
				&& !daticompleti.substring(1152, 1155).trim().equals("000")) {
			dataOut.addElement(" ");
			dataOut.addElement("Esistono ulteriori "
					+ Integer.valueOf(daticompleti.substring(1152, 1155))
							.intValue()
					+ " errori di tipo formale che comportano lo scarto della"
					+ simbolo + "dichiarazione.");
		}

		if (!daticompleti.substring(1155, 1158).trim().equals("")
				&& !daticompleti.substring(1155, 1158).trim().equals("000")) {
			dataOut.addElement(" ");
			dataOut.addElement("Esistono ulteriori "
					+ Integer.valueOf(daticompleti.substring(1155, 1158))
							.intValue()
					+ " campi con incongruenze nei dati che comportano lo scarto"
					+ simbolo + "della dichiarazione.");
		}

		// A one-character flag; anything but blank or "0" adds the note.
		if (!daticompleti.substring(1806, 1807).trim().equals("")
				&& !daticompleti.substring(1806, 1807).trim().equals("0")) {
			dataOut.addElement(" ");
			dataOut
					.addElement("Esistono ulteriori errori verificabili mediante il software di controllo.");
		}

		return (dataOut);
	}

	/**
	 * medesima routine di buildErrori, con gli errori a partire dalla
	 * posizione 578 del record
	 * 
	 * @param ind
	 * @return
	 */
	private Vector buildErroriPrecedenti(int ind) // ind = 1 --> solo
																// l'elenco degli
																// errori, senza
																// intestazione e
																// note finali
	{

		// Same layout shifted 44 characters back. Blocks run from 578 to 1107 (578 + 5 * 106 =
		// 1108), the counters sit at 1108 and 1111, the end record number at 80-89 and the
		// control-software flag at 554.
		Vector dataOut = new Vector();

		String daticompleti = this.dataRecord;

		String simbolo, recordda, record_a, period_pre, period_ult, riga3_1, riga3_2, riga4_1, riga4_2;

		simbolo = recordda = record_a = period_pre = period_ult = riga3_1 = riga3_2 = riga4_1 = riga4_2 = "";

		int offset = 578;
		int indice = 0;
		int indice1 = 0;
		int backpos = 0;
		int codice = 0;

		setAsterisco(false);
		this.confirmedFlag = "";
		
		simbolo = "\n";
		if (this.formatCode.equals("I"))
			simbolo = "<br>";
		if (this.formatCode.equals("P"))
			simbolo = "\n";

		recordda = daticompleti.substring(18, 27);
		record_a = daticompleti.substring(80, 89);

		if (!daticompleti.substring(offset + 18, offset + 22).trim().equals("")) {
			if (ind != 1)
				dataOut.addElement("Record da " + recordda + "  a  " + record_a
						+ simbolo + " " + simbolo);
		}

		int n = 1;
		while (n < 6) {

			if (!daticompleti.substring(offset + 19, offset + 23).trim()
					.equals("")) {

				int valore = Integer.valueOf(
						daticompleti.substring(offset + 19, offset + 23).trim())
						.intValue();
				String ctrl = "";

				if (valore > 999) {
					// decodificaDiagnostico = messaggio da stampare
					// vuoto = errore

					ctrl = decodificaDiagnostico(daticompleti.substring(27, 32),
							daticompleti.substring(offset, offset + 105));

					// ATTENZIONE: SE SI DEVE STAMPARE LA SOLA PAGINA DEGLI
					// ERROR RICONOSCIAMO LA RICEVUTA PARZIALE MEDIANTE UN ERRORE NEL
					// VETTORE!!!
					if (ctrl.equals("")) {
						dataOut = new Vector();
						dataOut.addElement("ERRORE");
						return (dataOut);
					} else {
						dataOut.addElement("");
						dataOut.addElement(ctrl + simbolo + " ");
					}

				} else {

					String codiceErrore = daticompleti.substring(offset + 19, offset + 23)
							.trim();

					ctrl = "";
					if (!daticompleti.substring(offset + 31, offset + 39)
							.trim().equals("")
							&& !daticompleti.substring(offset + 31, offset + 39)
									.trim().equals("00000000")
							&& !daticompleti.substring(offset + 31, offset + 39)
									.trim().equals("0")) {
						ctrl = "        N. Modulo: "
								+ daticompleti.substring(offset + 31,
										offset + 39).trim();
					}

					String etichetta = "        Codice campo: ";
					String tipocampo = "";

					if (daticompleti.substring(offset + 17, offset + 19).trim()
							.equals("00")
							|| daticompleti.substring(offset + 17, offset + 19)
									.trim().equals("0")) { // record A
						etichetta = "        Progr. campo: ";
						if (daticompleti.substring(offset + 31, offset + 39)
								.trim().equals("00000000")
								|| daticompleti.substring(offset + 31,
										offset + 39).trim().equals("0")) {
							tipocampo = " (rec. A)";
						}
					}

					if (daticompleti.substring(offset + 17, offset + 19).trim()
							.equals("01")
							|| daticompleti.substring(offset + 17, offset + 19)
									.trim().equals("1")) { // record B
						etichetta = "        Progr. campo: ";
						tipocampo = " (rec. B)";
					}

					if (daticompleti.substring(offset + 17, offset + 19).trim()
							.equals("03")
							|| daticompleti.substring(offset + 17, offset + 19)
									.trim().equals("3")) { // record 3

						etichetta = "        Progr. campo: ";
						tipocampo = " (rec. B)";
					}

					String progrcampo = daticompleti.substring(offset + 23, offset + 31)
							.trim();
					if (daticompleti.substring(offset + 19, offset + 23)
							.equals("0007")) {
						progrcampo = "";
						etichetta = "";
					}

					dataOut.addElement("");
					dataOut.addElement("Codice errore: "
							+ codiceErrore + ctrl
							+ etichetta
							+ progrcampo + tipocampo);

					// aggiungo il valore specifico
					if (daticompleti.substring(offset + 17, offset + 19).trim()
							.equals("03")
							|| daticompleti.substring(offset + 17, offset + 19)
									.trim().equals("3")) {
						ctrl = daticompleti.substring(offset + 55, offset + 90)
								.trim();
						dataOut.addElement(ctrl + simbolo + " ");

						return (dataOut);
					}

					// studio il tipo di errore: per ogni codice devo
					// trovare la tabella da aprire
					if (codiceErrore.equals("0021")) {
						Vector errori21 = new Vector();

						this.confirmedFlag = "1";

						errori21 = this.recordList(this.dataRecord, "I");
						if (errori21.size() != 0)
							for (int i = 0; i < errori21.size(); i++)
								dataOut.addElement((String) errori21
										.elementAt(i));

					} else {

						LeggiScarti lrf = new LeggiScarti(
								daticompleti.substring(30, 32),
								codiceErrore, this.formatCode);

						ctrl = lrf.getDescrizione();
						if (ctrl.trim().equals("")) {
							dataOut = new Vector();
							dataOut.addElement("ERRORE");
							return (dataOut);
						}

						// valida solo x codice 0007
						if (daticompleti.substring(offset + 19, offset + 23)
								.equals("0007")) {
							dataOut.addElement(ctrl + simbolo + " ");
						} else {
							dataOut.addElement(ctrl);

							ctrl = "";
							String valorespec = daticompleti.substring(
									offset + 39, offset + 71);

							String asterisco = "";
							if (ind != 1) {
								if (daticompleti.substring(offset + 105,
										offset + 106).trim().equals("*")) {
									asterisco = "  *";
									setAsterisco(true);
								}
							}

							dataOut.addElement("Valore: [" + valorespec
									+ "]" + asterisco + simbolo + " ");
						}
					}
				}
			}

			offset += 106;

			n++;
		}

		if (ind == 1)
			return (dataOut);

		if (this.getAster()) {
			dataOut.addElement(" ");
			dataOut
					.addElement("L'eventuale presenza di un \"*\" indica che lo stesso errore e' ripetuto piu'"
							+ simbolo + "volte.");
		}

		if (!daticompleti.substring(1108, 1111).trim().equals("")
				&& !daticompleti.substring(1108, 1111).trim().equals("000")) {
			dataOut.addElement(" ");
			dataOut.addElement("Esistono ulteriori "
					+ Integer.valueOf(daticompleti.substring(1108, 1111))
							.intValue()
					+ " errori di tipo formale che comportano lo scarto della"
					+ simbolo + "dichiarazione.");
		}

		if (!daticompleti.substring(1111, 1114).trim().equals("")
				&& !daticompleti.substring(1111, 1114).trim().equals("000")) {
			dataOut.addElement(" ");
			dataOut.addElement("Esistono ulteriori "
					+ Integer.valueOf(daticompleti.substring(1111, 1114))
							.intValue()
					+ " campi con incongruenze nei dati che comportano lo scarto"
					+ simbolo + "della dichiarazione.");
		}

		if (!daticompleti.substring(554, 555).trim().equals("")
				&& !daticompleti.substring(554, 555).trim().equals("0")) {
			dataOut.addElement(" ");
			dataOut
					.addElement("Esistono ulteriori errori verificabili mediante il software di controllo.");
		}

		return (dataOut);
	}

	public String getModello() {

		return (this.modello);

	}

	private String statoModuloRw() {

		String stato = "Modulo RW assente";

		// Both "1" and "2" count as present.
		if (dataRecord.substring(603, 604).equals("1")
				|| dataRecord.substring(603, 604).equals("2"))
			stato = "Modulo RW presente";

		return (stato);
	}

	private String getNominativo() {

		String nome = "";

		// Thirty characters of datiDenuncia from 523.
		nome = this.datiDenuncia.substring(523, 553).trim();

		return (nome);

	}

	private Vector riepilogoOperazione() {

		Vector dataOutput = new Vector();

		String inst = this.dataRecord;

		String codice = "", pariva = "", data = "";
		String codice_fiscale = "";
		String partita_iva = "";

		codice = inst.substring(1853, 1864).trim(); // codice fiscale
		pariva = this.dataRecord.substring(1864, 1875).trim(); // partita iva

		codice_fiscale = "---";
		partita_iva = "---";

		// Blank, "0" or eleven zeros are shown as "---".
		if (!codice.trim().equals("") && !codice.trim().equals("0")
				&& !codice.trim().equals("00000000000"))
			codice_fiscale = codice;

		if (!pariva.trim().equals("") && !pariva.trim().equals("0")
				&& !pariva.trim().equals("00000000000"))
			partita_iva = pariva;

		data = "---";
		// The eight characters are split 2/2/4 in stored order, so "12345678" prints "12/34/5678".
		// Blank, "0" or all zeros print "---".
		if (!inst.substring(1875, 1883).equals("00000000")
				&& !inst.substring(1875, 1883).trim().equals("")
				&& !inst.substring(1875, 1883).trim().equals("0"))
			data = inst.substring(1875, 1877) + "/" + inst.substring(1877, 1879)
					+ "/" + inst.substring(1879, 1883);

		dataOutput.addElement("Codice fiscale  : " + codice_fiscale);
		dataOutput.addElement("Partita IVA     : " + partita_iva);
		dataOutput.addElement("Data dell'operazione straordinaria : " + data);

		return (dataOutput);

	}

	private String getNoteAllegatiDenuncia() {

		String indtesto = "";

		// Any type starting with "U" qualifies, with the flag at 599.
		if (dataRecord.substring(599, 600).equals("1")
				&& dataRecord.substring(27, 30).startsWith("U"))
			indtesto = "allegati alla dichiarazione";

		return (indtesto);
	}

	private String getPeriodoImposta() {

		String indtesto = "";

		// For IVC only the four characters at 137-141 are returned, without a label. Otherwise
		// both eight-character fields at 137 and 145 must be set, and each is shown in reverse
		// 4/2/2 order: "12345678" becomes "78/56/1234".
		if (dataRecord.substring(27, 30).equals("IVC")) {
			if (!dataRecord.substring(137, 141).trim().equals("")
					&& !dataRecord.substring(137, 141).trim().equals("0000"))
				indtesto = dataRecord.substring(137, 141);

		} else {
			if (!dataRecord.substring(137, 145).trim().equals("")
					&& !dataRecord.substring(137, 145).trim().equals(
							"00000000")
					&& !dataRecord.substring(145, 153).trim().equals("")
					&& !dataRecord.substring(145, 153).trim().equals(
							"00000000")) {
				indtesto = "Periodo di imposta: "
						+ dataRecord.substring(143, 145)
						+ "/"
						+ dataRecord.substring(141, 143)
						+ "/"
						+ dataRecord.substring(137, 141)
						+ " - "
						+ dataRecord.substring(151, 153)
						+ "/"
						+ dataRecord.substring(149, 151)
						+ "/"
						+ dataRecord.substring(145, 149);
			}
		}

		return (indtesto);
	}

	private String getCodiceRettifica() {

		String tipo = "";

		// Blank or "0" gives "---".
		if (!dataRecord.substring(1969, 1970).trim().equals("")
				&& !dataRecord.substring(1969, 1970).trim().equals("0")) {
			tipo = dataRecord.substring(1969, 1970).trim();
		} else {
			tipo = "---";
		}

		return (tipo);
	}

	private Vector getAnnoMese() {

		Vector dataOutput = new Vector();

		String anno, mese, record_a;
		anno = mese = record_a = "";

		anno = "---";
		mese = "---";
		// The month at 406-408 precedes the year at 408-412 in the record. Each shows "---" when
		// blank or zero.
		if (!dataRecord.substring(408, 412).trim().equals("")
				&& !dataRecord.substring(408, 412).trim().equals("0000")
				&& !dataRecord.substring(408, 412).trim().equals("0")) {
			anno = dataRecord.substring(408, 412);
		}
		if (!dataRecord.substring(406, 408).trim().equals("")
				&& !dataRecord.substring(406, 408).trim().equals("00")
				&& !dataRecord.substring(406, 408).trim().equals("0")) {
			mese = dataRecord.substring(406, 408);
		}

		dataOutput.addElement("Anno: " + anno + "      Mese: " + mese);

		return (dataOutput);

	}

}
