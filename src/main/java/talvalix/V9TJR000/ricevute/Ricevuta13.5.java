/*
 * Builds the text of a filing receipt from two fixed-width records. The Q record drives the layout
 * by column position. Both records are handed to a DatiRicevuta13 instance, whose getDato and
 * getDatoVettore supply named fields. getTestoCompleto picks a model-specific body from the
 * three-character model code at columns 27-30. It then adds headings, receipt date and protocol,
 * main data, filled-in quadri, accounting data, irregularities, notes and closing text through
 * addRiga. The static vectors subHeader, daPagH2 and VOpzioni are shared by every instance and
 * every call. Unless the mode is 1, the assembled text goes to a temporary file and
 * SectionSeparator returns the paginated result.
 */
package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2013.BaseTelem;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Vector;
import talvalix.V9TJU000.utility.SectionSeparator;

public class Ricevuta13 {

	
	private static String fileSeparator = File.separator;
	/**
	 * Static and shared by all instances; reset at every call and passed to SectionSeparator as
	 * the sub-header list.
	 */
	protected static Vector subHeader = new Vector();
	/**
	 * Replaced by an empty vector on every call before it is handed to SectionSeparator.
	 */
	protected static Vector daPagH2 = null;

	private static Vector entries = new Vector();


	private String caseTitle = "";


	/**
	 * Reset to zero at the start of each call.
	 */
	protected int ctrRighe = 0;

	/**
	 * Recreated on every call; when the table option is on, its content follows the readable text
	 * in the result.
	 */
	protected StringBuffer TestoRiga;

	/**
	 * When not null, element 0 must be a Boolean for the readable text and element 1 a Boolean for
	 * the table; otherwise the casts fail. Without it both options default to true.
	 */
	protected static Vector VOpzioni = null;


	/**
	 * Relative name, so the file is created in the working directory, and every call reuses the
	 * same name.
	 */
	private String tempFileName = "ftstam"; 
	/**
	 * Fed the current P and Q records through its setters before any getDato call, so values never
	 * carry over between receipts.
	 */
	private DatiRicevuta13 dati = new DatiRicevuta13();
	/**
	 * Initialised to E and not changed here; only E enables the otto and cinque per mille
	 * sections.
	 */
	private String mode = "E"; 
	private boolean flag = false;

	/**
	 * modalita 1 returns the raw text, 3 asks for PDF pagination, and any other value asks for
	 * plain pagination. Every path counts the receipt as selected. Failures also count as errored,
	 * and success counts as printed.
	 */
	public String getTestoCompleto(String recordP, String recordQ,
			ContatoriRicevute ctr, Integer modalita) {

		// Sets a static field of BaseTelem before any data is read, so it affects every user of
		// that class.
		BaseTelem.currentSystem = 4;

		String s = "";

		String txt = "";

		String intestaz1 = "";
		String intestaz2 = "";
		
		StringBuffer sb = new StringBuffer();

		StringBuffer sbRiassunto = new StringBuffer();

		TestoRiga = new StringBuffer();

		
		int selettore = modalita.intValue();

		ctrRighe = 0;

		// Counted before the version check, so rejected receipts still count as selected.
		ctr.increaseRicevuteSelezionate();

		int critico = 0;
		// A result of -9 stops at once with an empty string and an error count.
		if (controllaVersione(recordP) == -9) {
			ctr.increaseRicevuteErrate();
			return txt;
		}

		String s_nprot = "";


		// recordQ must be at least 605 characters long, because column 604 is always read below;
		// shorter input throws StringIndexOutOfBoundsException.
		String codFiscaleContr = recordQ.substring(38, 54).trim();
		String nominativo = recordQ.substring(77, 137);

		dati.setRecordP(recordP);
		dati.setRecordR_Q(recordQ);
		dati.setTipoChiamata("E");

		String resp_cf = dati.getDato("RESP_CF");
		String resp_tipo = dati.getDato("RESP_TIPO");
		String resp_denom = dati.getDato("RESP_DENOM");
		String resp_prog = dati.getDato("RESP_PROG");

		boolean opt_sololeggibile = true; 
		boolean opt_solotabella = true; 
		int flagFine = 0;
		int flagCont = 0;


		if (VOpzioni != null) {
			opt_sololeggibile = ((Boolean) VOpzioni.elementAt(0)).booleanValue();
			opt_solotabella = ((Boolean) VOpzioni.elementAt(1)).booleanValue();
		}

		if (!nominativo.equals("")) {
			// persona fisica: cognome e nome in due campi distinti
			if (codFiscaleContr.trim().length() == 16) {
				// With a 16-character fiscal code, the first 24 characters hold one name part and
				// the rest hold the other. For example, ALFA padded to 24 plus BETA gives "ALFA
				// BETA".
				String tmp1 = nominativo.substring(0, 24).trim();
				String tmp2 = nominativo.substring(24).trim();
				nominativo = tmp1 + " " + tmp2;
			} else {
				nominativo = nominativo.trim();
			}
		}

		stripDelimiters(nominativo);

		setTestataGenerale(recordQ);
		
		// tipo di modello alle colonne 27-30 del record
		if (recordQ.substring(27, 30).toUpperCase().startsWith("77")) {
			// These tests are independent rather than chained, so a later match would overwrite s.
			s = getTesto770(recordQ);
		}
		if (recordQ.substring(27, 30).toUpperCase().startsWith("IVA")) {
			s = getTestoIva(recordQ);
		}
		
		if (recordQ.substring(27, 30).toUpperCase().startsWith("IVC")) {
			s = getTestoComunicazioneIva(recordQ);
		}

		if (recordQ.substring(27, 30).toUpperCase().startsWith("730")) {
			s = getTesto730(recordQ, resp_cf);
		}

		// Matches every code beginning with U, including UNI and UNR.
		if (recordQ.substring(27, 30).toUpperCase().startsWith("U")) {
			s = getTestoUNI(recordQ);
		}

		if (recordQ.substring(27, 30).toUpperCase().startsWith("CNM")) {
			s = getTestoCNM(recordQ);
		}

		if (recordQ.substring(27, 30).toUpperCase().startsWith("IRA")) {
			s = getTestoIRA(recordQ);
		}
		
		// Cleared per call so sub-headers from a previous receipt are not paginated again.
		subHeader = new Vector();
		daPagH2 = new Vector();


		String temp = "";


		// When readable text is off, the transmission notice line gets the ~S prefix.
		if (opt_sololeggibile == false) {
			temp = "~S";
		}

		if (opt_sololeggibile == true) {
			sb.append(s);
			if (flagFine == 0) {
				addFrontespizioHeader(recordQ);
			}
		}

		addRiga( temp + buildTransmissionNotice(recordQ),
				 selettore);

		String titolo7801COFOG = "\n--------------------------------------------------------------------------------------\n";
		String titolo7802 = "                             ~2DATI CONTABILI PRINCIPALI~1\n\n";
		String titolo7804 = "                                 ~2DATI PRINCIPALI~1\n\n";
		String titolo7803 = "                                      ~2SEGNALAZIONI~1\n\n";
		String titolo7805 = "                                       ~2IRREGOLARITA\'~1\n\n";

		String titoloRicevutaLettera = "\n~2RICEVUTA DI PRESENTAZIONE~1   ";
		String datiRicevuta = "";
		String protocollo = "";


		addRiga( buildTaxpayerHeader(recordQ),
				 selettore);

		if (flagCont == 0) {
			addContinuationHeader(recordQ);
		}

		// Column 604 selects the receipt type. Type 1 takes the date from columns 66-74, type 2
		// from 368-376 with protocol 355-380, and type 3 from 365-373 with protocol 355-373. For
		// example, digits 12345678 become 12/34/5678, while blank or all-zero dates stay empty.
		if (recordQ.substring(604, 605).trim().equals("1")) {
			if ( recordQ.substring(66, 74).trim().equals(
					"")
					|| recordQ.substring(66, 74).trim().equals("00000000")) {
				
				datiRicevuta = "";
			} else {
				datiRicevuta = recordQ.substring(66, 68) + "/"
						+ recordQ.substring(68, 70) + "/"
						+ recordQ.substring(70, 74);
			}
		} else if (recordQ.substring(604, 605).trim().equals("2")) {
			if ( recordQ.substring(368, 376).trim().equals(
					"")
					|| recordQ.substring(368, 376).trim().equals("00000000")) {
				
				datiRicevuta = "";
			} else {
				datiRicevuta = recordQ.substring(368, 370) + "/"
						+ recordQ.substring(370, 372) + "/"
						+ recordQ.substring(372, 376);
			}

			// The protocol span 355-380 includes the date columns 368-376.
			if (!recordQ.substring(355, 380).trim().equals("")) {
				protocollo = recordQ.substring(355, 380).trim();
			}
		} else if (recordQ.substring(604, 605).trim().equals("3")) {
			if (recordQ.substring(365, 373).trim().equals("")
					|| recordQ.substring(365, 373).trim().equals("00000000")) {
				datiRicevuta = "";
			} else {
				datiRicevuta = recordQ.substring(365, 367) + "/"
						+ recordQ.substring(367, 369) + "/"
						+ recordQ.substring(369, 373);
			}
			if (!recordQ.substring(355, 373).trim().equals("")) {
				protocollo = recordQ.substring(355, 373).trim();
			}
		}
		
		// Labels are added for any type except 0 or blank, but only types 2 and 3 print the
		// receipt line; for type 1 the date is built and not shown.
		if (!recordQ.substring(604, 605).trim().equals("0") &&
			!recordQ.substring(604, 605).trim().equals("")) {	
			if (!datiRicevuta.trim().equals(""))
				datiRicevuta = "Data " + datiRicevuta;
			if (!protocollo.trim().equals(""))
				protocollo = "Protocollo n." + protocollo;
			if (recordQ.substring(604, 605).trim().equals("3")
					|| recordQ.substring(604, 605).trim().equals("2")) {
				addRiga(titoloRicevutaLettera + datiRicevuta + " "
						+ protocollo, selettore);
			}
		}
		addRiga(titolo7801COFOG, selettore);

		// Models starting with 77 get the DATI PRINCIPALI title, all others DATI CONTABILI
		// PRINCIPALI.
		if (recordQ.substring(27, 30).startsWith("77") == true) {
			addRiga(titolo7804, selettore);
		} else {
			addRiga( titolo7802, selettore);
		}

		String temp4 = "";
		// EL, DEF and DEP models skip the PERIMP line; IVC labels it as the tax year.
		if ((recordQ.substring(27, 30).startsWith("EL") == false)
				&& (recordQ.substring(27, 30).startsWith("DEF") == false)
				&& (recordQ.substring(27, 30).startsWith("DEP") == false)  )
		{
			temp = dati.getDato("PERIMP");
			if (temp.equals("") == false) {
				if (recordQ.substring(27, 30).equals("IVC")) {
					addRiga(
							"Anno di imposta   : " + temp,
							selettore);
				} else {
					addRiga(temp, selettore);
				}
			}
		}

		if (recordQ.substring(27, 30).equals("IVC")) {
			String temp5 = "";
			temp5 = dati.getDato("COD_ATT");
			if (temp5.trim().equals("")) {
				temp5 = "---";
			} else {
				temp5 = temp5.trim();
			}
			addRiga(
					"\nCodice attivita\'  : " + temp5,
					selettore);
		}

		// CNM and IRA models skip the studi di settore, parametri and indicatori lines.
		if (!(recordQ.substring(27, 30).equals("CNM") || recordQ.substring(
				27, 30).equals("IRA"))) {
			temp = dati.getDato("STUDISETTORE");

			if (temp.equals("") == false) {
				addRiga("\nStudi di settore  : "
						+ temp, selettore);
			}
		}
		if (!(recordQ.substring(27, 30).equals("CNM") || recordQ.substring(
				27, 30).equals("IRA"))) {
			temp = dati.getDato("PARAMETRI");

			if (temp.equals("") == false) {
				addRiga("\nParametri         : " + temp,
						selettore);
			}
		}
		if (!(recordQ.substring(27, 30).equals("CNM") || recordQ.substring(27,
				30).equals("IRA"))) {
			temp = dati.getDato("INDICATORI");
		
			if (temp.equals("") == false) {
				addRiga("\nIndicatori        : "
						+ temp, selettore);
			}
		}

		if (recordQ.substring(27, 30).equals("730")) {
			temp = dati.getDato("MOD730_4");
		
			if (temp.equals("") == false) {
				addRiga("\n\n" + temp, selettore);
			}
			
		}


		addRiga("\n", selettore);

		if (mode.equals("E")) {

			if (recordQ.substring(27, 30).equals("730")) {
				temp = dati.getDato("SCELTA1");
			
				addRiga("\nScelta per la destinazione dell\'otto per mille dell\'IRPEF");
				addRiga( "\n       DICHIARANTE: "+ temp, selettore);
				// colonna 2167: presenza del coniuge
				if (recordQ.substring(2167, 2168).equals("1")) {
					temp = dati.getDato("SCELTA2");
					addRiga("\n       CONIUGE    : "
							+ temp, selettore);

				}

				addRiga("\n", selettore);

				temp = dati.getDato("SCELTA_5MILLE1");
				addRiga("\nScelta per la destinazione del cinque per mille dell\'IRPEF ");
				addRiga( "\n       DICHIARANTE: "+ temp, selettore);
				if (recordQ.substring(2167, 2168).equals("1")) {
					temp = dati.getDato("SCELTA_5MILLE2");
					addRiga(
							"\n       CONIUGE    : " + temp,
							selettore);

				}

				addRiga("\n" + "\n", selettore);

			} else if (recordQ.substring(27, 30).equals("UNI")) {
				temp = dati.getDato("SCELTA1");
				addRiga("\nScelta per la destinazione dell'otto per mille dell'IRPEF: "+ temp, selettore);
				addRiga("\n", selettore);

				temp = dati.getDato("SCELTA_5MILLE1");
				addRiga("\nScelta per la destinazione del cinque per mille dell'IRPEF: "+ temp, selettore);
				addRiga("\n" + "\n", selettore);

			}

		}

		String tmp = "";
		String quadriTot = "";
		String quadriCon = "";
		
		Vector quadri = new Vector();

		boolean visualizzazioneQuadri = true;

		// Quadri are shown unless the code is IVC or starts with U. UNR is then switched back on,
		// so the UNR test must stay after the U test.
		if (recordQ.substring(27, 30).startsWith("IVC") == true) {
			visualizzazioneQuadri = false;
		}
		if (recordQ.substring(27, 30).startsWith("U")) {
			visualizzazioneQuadri = false;
		}
		if (recordQ.substring(27, 30).startsWith("UNR")) {
			visualizzazioneQuadri = true;
		}

		if (visualizzazioneQuadri == true) {
			tmp = dati.getDato("QUADRI_C");

			// For IVA, a 1 at column 597 appends "VO " to the filled-in quadri list.
			if (recordQ.substring(27, 30).equals("IVA")) {
				if (recordQ.substring(597, 598).equals("1")) {
					tmp = tmp + "VO ";
				}
			}
			quadriTot = tmp;
			if (recordQ.substring(27, 30).equals("730")) {
				if (recordQ.substring(2167, 2168).equals("1")) {
					if (tmp.equals("") == false) {

						// i quadri del coniuge seguono l'ultimo '$'
						if (tmp.lastIndexOf("$") != -1) {

							// For example, "A B$C D" gives "A B" to the contributor and "C D" to
							// the spouse. Without a $, quadriTot keeps the whole text and the
							// spouse part is empty.
							quadriTot = tmp.substring(0, tmp.lastIndexOf("$"));
							quadriCon = tmp.substring(tmp.lastIndexOf("$") + 1);
						} else {
							quadriCon = "";
						}
					}
				}
			}

			quadri.removeAllElements();

			// Text longer than 64 characters after trimming is split by splitLines into chunks of
			// at most 64. Shorter text becomes a single line. A 77S model with no quadri leaves
			// the list empty, so nothing is printed.
			if (tmp.equals("") == false) {
				if (tmp.trim().length() > 64) {
					quadri = splitLines(tmp.trim(), 64);
				} else {
					quadri.addElement(quadriTot);
				}

			} else {
				if (! recordQ.substring(27, 30).equals("77S")) 
					quadri.addElement("non esistono quadri compilati");
			}

			// With a spouse, only the first element is printed for the contributor, followed by a
			// separate spouse line.
			if (recordQ.substring(27, 30).equals("730")
					&& recordQ.substring(2167, 2168).equals("1")) {
				addRiga("Quadri compilati dal contribuente : "
						+ quadri.elementAt(0).toString() + "\n", selettore);
				if (quadriCon.equals("") == true) {
					addRiga(
							"Quadri compilati dal coniuge      : non esistono quadri compilati\n",
							selettore);
				} else {
					addRiga("Quadri compilati dal coniuge      : "
							+ quadriCon + "\n", selettore);
				}
			} else {
				if (quadri.size() > 0) {

					// The first line carries the label; the following lines are indented 20 spaces
					// to align under the value.
					for (int i = 0; i < quadri.size(); i++) {
						if (i == 0) {
							addRiga("Quadri compilati  : "
									+ quadri.elementAt(i).toString() + "\n",
									selettore);
						} else {
							addRiga("                    "
									+ quadri.elementAt(i).toString() + "\n",
									selettore);
						}
					}
				}
			}
		}
		// IVA models also list declared quadri from QUADRI_D, with the same 64-character splitting
		// and layout.
		if (recordQ.substring(27, 30).equals("IVA")) {

			tmp = dati.getDato("QUADRI_D");

			quadri.removeAllElements();

			if (tmp.equals("") == false) {
				if (tmp.trim().length() > 64) {
					quadri = splitLines(tmp.trim(), 64);
				} else {
					quadri.addElement(tmp);
				}
			} else {
				quadri.addElement("non esistono quadri dichiarati");
			}

			for (int i = 0; i < quadri.size(); i++) {
				if (i == 0) {
					addRiga("Quadri dichiarati : "
							+ quadri.elementAt(i).toString() + "\n", selettore);
				} else {
					addRiga("                    "
							+ quadri.elementAt(i).toString() + "\n", selettore);
				}
			}
		}

		Vector v = new Vector();

		// Models other than 77 must yield accounting data. An empty vector drops everything built
		// so far and returns an empty string in mode 1, or the obsolete-version message otherwise.
		if (recordQ.substring(27, 30).startsWith("77") == false) {

			v = dati.getDatoVettore("DATI_CONT");

			if (v.size() == 0) {

				String tmpErr;
				if (modalita.intValue() == 1) {
					tmpErr = "";
				} else {
					tmpErr=messaggioVersioneObsoleta(recordQ); 

					}
				ctr.increaseRicevuteErrate();
			
				return tmpErr;
			}

			for (int i = 0; i < v.size(); i++) {
				if (i == 0) {
					addRiga((String) v.elementAt(i), selettore);
				} else {
					addRiga("\n" + (String) v.elementAt(i), selettore);
				}
			}
		}

		addRiga(titolo7801COFOG, selettore);

		v = dati.getDatoVettore("IRREG");

		if (v.size() > 0) {
			// An irregularity list whose first entry trims to ERRORE aborts in the same way as
			// missing accounting data.
			if (((String) v.elementAt(0)).trim().equals("ERRORE"))
				{
				String tmpErr;
				if (modalita.intValue() == 1) {
					tmpErr = "";
				} else {
					tmpErr=messaggioVersioneObsoleta(recordQ); 

					}
			
				ctr.increaseRicevuteErrate();

				return tmpErr;
				
				}

			addRiga("~S" + titolo7805, selettore);
			for (int i = 0; i < v.size(); i++) {
				addRiga( (((String) v.elementAt(i)).trim()) + "\n", selettore);
			}
			addRiga(titolo7801COFOG);
		}

		// EL models skip the segnalazioni block; entries are joined with newlines, with no newline
		// before the first.
		if (recordQ.substring(27, 30).startsWith("EL") == false) {

			String segn = "";

			v = new Vector();
			v = dati.getDatoVettore("SEGNAL");
			String pref = "";

			if (v.size() != 0) {
				for (int i = 0; i < v.size(); i++) {
					if (i == 0) {
						segn += (String) v.elementAt(i);
					} else {
						segn += "\n" + (String) v.elementAt(i);
					}
				}
			}

			if (segn.trim().equals("") == false) {
				addRiga( "~S" + titolo7803, selettore);
				if (segn.trim().equals("") == false) {
					// intestaz2 starts empty here, so it just adds a blank line before the
					// prefixed entries.
					intestaz2 += "\n";
				}
				if (segn.trim().equals("") == false) {
					pref = "~S";
				}
	
				addRiga(intestaz2 + pref + segn, selettore);
				addRiga(titolo7801COFOG);
			}
		}
		

		String csrv = dati.getDato("CENTRO_SERVIZIO");
		if (csrv.trim().equals("") == false) {
			intestaz1 += "\n" + csrv + "\n";
		}
		String dataB = dati.getDato("DATI_BANCA"); 
		if (dataB.trim().equals("") == false) {
			intestaz1 += "\n" + dataB + "\n";
		}

		String dataRicev = dati.getDato("NOTE_DATA_RICEV"); 
		
		// A Q at column 17 produces the rejection wording; any other value produces the receipt
		// wording.
		if (recordQ.substring(17, 18).equals("Q") == true) {
			intestaz1 += "\nComunicazione di scarto prodotta il " + dataRicev;
		} else {
			intestaz1 += "\nComunicazione di avvenuto ricevimento prodotta il " + dataRicev;

		}
		// The check code is added only for R records longer than 2500 characters.
		if (recordQ.substring(17, 18).equals("R") == true) {
			if (recordQ.length() > 2500) {
				
				String codRicev = dati.getDato("HASH_RICEVUTA");
				intestaz1 += "\n\nCodice di riscontro della ricevuta: "	+ codRicev;
			}
		}
		addRiga("~S" + intestaz1 + "\n" + "~S", selettore);

		// Counted as printed before the file step, so a later failure in pagination does not
		// change the counters.
		ctr.increaseRicevuteStampate();

		if (opt_sololeggibile == true)
			txt = sb.toString();

		// With both options on, the result is readable text, then the \n@#\n separator, then the
		// table text; with both off, txt stays empty.
		if (opt_solotabella == true) {
			// separatore tra testo leggibile e tabella
			if (opt_sololeggibile == true)
				txt += "\n@#\n";
			txt += TestoRiga.toString();
						}

		// Any mode except 1 writes txt to the temporary file and replaces it with the paginated
		// text.
		if (selettore != 1) {
			String nruo = null;

			try {
				String s2 = tempFileName;

				FileWriter sb2 = new FileWriter(s2);

				BufferedWriter bw = new BufferedWriter(sb2);

				
				bw.write(txt);
				bw.close();

				// il testo scritto su file viene suddiviso in sezioni e pagine
				boolean trova = false;
				// The file name, daPagH2, subHeader and a false flag go to SectionSeparator, which
				// reads the file written just above.
				SectionSeparator ss = new SectionSeparator(s2, daPagH2,
						subHeader, trova);
				// Mode 3 selects PDF format, and every other paginated mode selects plain format.
				if (selettore == 3){
					ss.setFormatoPDF(true);					
				}else{
					ss.setFormatoPDF(false);					
				}
			

				txt = ss.exec();

				// The file is deleted only after exec returns. If writing or pagination throws,
				// the Throwable is caught and txt keeps the unpaginated text.
				File f = new File(s2);
				f.delete();

				// Leaves subHeader holding two null entries until the next call replaces it.
				subHeader = new Vector();
				subHeader.addElement(null); 
				subHeader.addElement(null); 

			} catch (Throwable ecc) {
				
			}

		}

		

		return txt;
	}
	
}
