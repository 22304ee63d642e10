/*
 * Turns a file of fixed-width acknowledgement records into printable receipt text. Column 17 of
 * each record gives its type: a leading P (or Z) record, R and Q detail records, and a Z record
 * that stops processing. scriviFile checks the first record with leggiPrimoRecord, then dispatches
 * on the request type to the accepted/rejected list, the rejected-documents report, or the
 * combined RR output. For RR, writeCombinedFile opens the shared writer once and runs the rejected
 * report, the single receipts and the list into it in that order. The section writers test
 * requestType to decide whether to open and close the writer themselves.
 */
package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2010.BaseTelem;
import finanze.IDTE.generale2010.DiaDecoder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

/**
 * Extends Ricevuta10, whose inherited helpers setTestataGenerale, getModello, getTestataGenerale,
 * getSubHeader, allineaImporto and controllaVersione are called throughout; the ~2 and ~1 tags and
 * the "@&" line are written into the output text exactly as given.
 */
public class TestoRicevute10 extends Ricevuta10{
	/*
	* Classe per la generazioni su file della ricevute di conferma acquisizione
	 */
    
	private String requestType = "";
	/**
	 * Set by scriviFile on every call; each section writer reopens inputFile and reads it from the
	 * start, so in RR mode the input is scanned three times.
	 */
	private String inputFile = "";
	private String outputFile = "";
	private String spareText = "";
	/**
	 * Raw six-character count fields, copied by getDocNOK and getDocOK and then printed
	 * right-aligned in the header of the receipts list.
	 */
	private String rejectedDocs = "";
	private String acceptedDocs = "";
	/**
	 * Five-character record format code (columns 27-32), captured by buildRejectionText.
	 */
	private String formCode = "";
	/**
	 * Reset to zero by writeRejectedFile, which also raises lineCount by five when rejected
	 * details follow.
	 */
	private int rowIndex = 0;
	private int lineCount = 0;
	private static String fileSeparator7 = File.separator;
	/**
	 * Shared output stream: for RR it is opened once by writeCombinedFile and only appended to by
	 * the section writers; for the other types each writer opens and closes it itself.
	 */
	private BufferedWriter writer;
	/**
	 * A fresh object is created on each scriviFile call; it is handed to every single-receipt
	 * getTesto call and later read by errorSummary.
	 */
	private ContatoriRicevute receiptCounters = null;
	/**
	 * When false, writeRejectedFile prints a title naming the input file before the
	 * rejected-record details; when true, only a blank gap is printed.
	 */
	private boolean suppressHeader = false;
	/**
	 * Cleared and refilled by getHeader, which returns this same Vector, so a later call also
	 * changes what an earlier caller holds.
	 */
	private Vector headerLines = new Vector();
  /**
   * Cleared and refilled by getPagine in the same way as headerLines.
   */
  private Vector pageCounts = new Vector();
	private static boolean printPage = true;
	private static boolean printLine = false;
	/**
	 * Parser for a single rejected record; describeRecord loads the record into it before reading
	 * the reason list.
	 */
	private DatiRicevuta10 receiptData = new DatiRicevuta10();
  private DiaDecoder diagnosticDecoder = null;
  /**
   * Two Boolean flags that writeCombinedFile derives from the OP_RIC option and passes to the
   * single-receipt formatter.
   */
  private Vector VOpzioni = new Vector();
	//
	private Vector
	splitLine(String description, int chunk) {
	//******************************************
		/* ScartaParola
		 * divide la frase in due parti sull'ultimo spazio entro chunk caratteri
		*/
		Vector phrase = new Vector();
		// Returns an empty Vector when the text already fits within chunk; otherwise it returns
		// exactly two parts, a head and the rest.
		int index = 0;
		boolean flag = false;
		String tempString = "";
		if (description.length() > chunk) {
			String ss = description;
			// Keeps cutting ss at its last space until it fits. Example: "ALFA BETA GAMMA" with
			// chunk 10 cuts at index 9, leaving "ALFA BETA"; the tail is then substring(10), which
			// is "GAMMA".
			while ((ss.length() > chunk) && (flag == false)) {
				index = ss.lastIndexOf(" ");
				// With no space left to cut at, the original text is split hard at chunk
				// characters; the flag ends the loop and skips the normal split below.
				if (index == -1) {
					phrase.addElement(description.substring(0, chunk));
					phrase.addElement(description.substring(chunk));
					flag = true;
					continue;

				}
				ss = ss.substring(0, index);

			}
			if (flag == false) {
				phrase.addElement(ss);
				// index is the position of the last space cut, so the tail starts just after that
				// space and the space itself is dropped.
				phrase.addElement(description.substring(index + 1));
			}
		}
		return phrase;
	}

	//******************************************
	private String
	wrapText2(String description) {
		//******************************************
		/* ritorna stringa con inserito "\n "
		 */
		String returnString = "";
		// Inserts one break, "\n" followed by a space, at the last space within the first 80
		// characters; the tail is not wrapped again, so it can still be longer than 80.
		String text = " ";
		String tempString = "";
		int iend = 0;
		boolean flag = false;
		if (description.length() > 80) {
			int index = 0;
			flag = false;
			// Example: if the last space in the first 80 characters is at index 75, the result is
			// characters 0-74, then "\n ", then everything from index 76 on, so the space is
			// dropped.
			iend = description.substring(0, 80).lastIndexOf(text);
			if (iend == -1) {
				flag = true;
				// With no space, the text is cut hard at 80 and no character is skipped.
				iend = 80;
			}
			tempString = description.substring(0, iend);
			if (! flag) {
				iend = iend + 1;
			}
			tempString = tempString + "\n " + description.substring(iend);
			returnString = tempString;

		}
		else
			returnString = description;
		return returnString;
	}

	//******************************************
	private String
	stripLineBreaks(String description) {
		//******************************************
		/* Elimina i caratteri di fine linea "\n\r"
		*/
		String phrase = "";
		int l, i = 0;
		// Trims the text first, then copies every character except CR and LF, so inner line breaks
		// also vanish with no space put in their place; for example "A\nB" becomes "AB".
		String s2 = description.trim();
		l = s2.length();

		for (i = 0; i <= (l - 1); i++) {
			if ((s2.substring(i, i + 1)).equals("\r")
			    || (s2.substring(i, i + 1)).equals("\n"))
				;
         else
				phrase = phrase + s2.substring(i, i + 1);
		}
		return phrase;
	}

	private String
	stripPunctuation(String description) {
	//***********************************
		/* Toglie i caratteri 34 , 40 , 41
		 * 	" ( )
		*/
		String phrase = "";
		int l, i = 0;
		String s2 = description;
		char c1;
		l = s2.length();
		// Codes 40 and 41 are the parentheses and 34 is the double quote; all other characters are
		// kept in order, so "(ROSSI) \"SRL\"" becomes "ROSSI SRL".
		int aperta = 40;
		int chiusa = 41;
		int virgolette = 34;
		// 
		for (i = 0; i <= l - 1; i++) {
			c1 = s2.charAt(i);
			if ((c1 == virgolette))
				;
			else if (c1 == aperta) {
			}
			else
				 if (c1 == chiusa) {
			}
			else
				phrase = phrase + s2.substring(i, i + 1);
		}
		return phrase;
	}

	private String
	errorSummary() {
	//**************
		// riepilogo delle ricevute non elaborate
		String tot = "";
		// Returns an empty string when no receipt failed, so callers can skip the summary page.
		if (receiptCounters.getRicevuteErrate() > 0) {
			String s1 = "la  ricevuta  selezionata  ";
			// Picks the wording from the counts: 5 selected with 2 failed gives "alcune"; 3
			// selected with 3 failed gives "le"; 1 selected with 1 failed keeps the singular "la".
			if (
			    receiptCounters.getRicevuteSelezionate() > receiptCounters.getRicevuteErrate()) {
				s1 = "alcune ricevute selezionate ";
			}
			if (
			    (receiptCounters.getRicevuteSelezionate() > 1)
			        && receiptCounters.getRicevuteErrate() == receiptCounters.getRicevuteSelezionate()) {
				s1 = "le  ricevute  selezionate  ";
			}
			// The warning text comes first, followed by the three totals for selected, printed and
			// unprocessed receipts.
			String phrase = "\n                              ATTENZIONE !\n\n Non  e' stato possibile produrre  " + s1 +
				"in quanto\n la versione  dell'applicazione utilizzata non  e' l'ultima disponibile.\n E'  necessario  effettuare  l'aggiornamento  del  software  relativo\n all'applicazione  \"Servizio telematico\".\n\n";
			tot = "                    Totale ricevute selezionate   : "
			          + receiptCounters.getRicevuteSelezionate();
			tot += "\n\n                    Totale ricevute stampate      : "
			          + receiptCounters.getRicevuteStampate();
			tot += "\n\n                    Totale ricevute non elaborate : "
			          + receiptCounters.getRicevuteErrate(); 
			tot = phrase + tot;
		}
		return tot;
	}

	private String
	describeRecord(String description) {
	//**********************************
		/* elenco dei record presenti nel file di tipo errato
		 */
		StringBuffer phrase;
		int i;
		phrase = new StringBuffer();
		String outPut1 = "", outPut2 = "", outPut3 = "";
		String[] outPut = new String[8];
		String s1, s2;
		BaseTelem.currentSystem = 4;
		// Loads the whole record into receiptData with call type "E"; the reason list read at the
		// end comes from this parsed state.
		receiptData.setRecordR_Q(description);
		receiptData.setTipoChiamata("E");
		// The record range starts at columns 18-27; where it ends depends on the format, at
		// columns 80-89 for INP and 605-614 for the others.
		String rec_start = description.substring(18, 27);
		String rec_end;
		if (description.substring(27, 30).trim().equals("INP")) {
			rec_end = description.substring(80, 89);
		} else {
			rec_end = description.substring(605, 614);
		}
		String codFisc = description.substring(38, 54);

		outPut[0] = description.substring(355, 380).trim();
		s1 = "";
		// The name field sits at columns 246-306 for INP and 77-137 for the others.
		if (description.substring(27, 30).trim().equals("INP")) {
			s1 = description.substring(246, 306);
		} 
		else
			s1 = description.substring(77, 137);
		s2 = "";
		if (! codFisc.trim().equals("")) {
			// A 16-character tax code is printed as surname plus given name (the first 24
			// characters, then the rest); any other length is printed as a company name.
			if (codFisc.trim().length() == 16) {
				s2 = s1.substring(0, 24).trim();
				outPut1 = "Cognome e nome : ";
				s2 = s2 + " " + s1.substring(24).trim();
			} else {
				outPut1 = "Denominazione  : ";
				s2 = s1.trim();
			}
			outPut2 = stripPunctuation(s2);
		}

		// Column 604 selects where the date and protocol are found: "1" uses the date at 66-74,
		// "2" uses the date at 368-376 and the protocol at 355-380, "3" uses the date at 365-373
		// and the protocol at 355-373, and anything else leaves both blank. An eight-digit field
		// "12345678" prints as "12/34/5678".
		if (description.substring(604, 605).trim().equals("1")) {
			if (! description.substring(66, 74).trim().equals("") ||
            !description.substring(66, 74).trim().equals("00000000")) {
				outPut3 = description.substring(66, 68) + "/" +
				description.substring(68, 70) +
				"/" + description.substring(70, 74);
			} else {
				outPut3 = "";
			}
		} 
		else
			if (description.substring(604, 605).trim().equals("2")) {
			if (! description.substring(368, 376).trim().equals("") ||
            !description.substring(368, 376).trim().equals("00000000")) {
				outPut3 = description.substring(368, 370) + "/" +
				description.substring(370, 372) +
				"/" + description.substring(372, 376);
			} else {
				outPut3 = "";
			}
			outPut[0] = "";
			if (! description.substring(355, 380).trim().equals("")) {
				outPut[0] = description.substring(355, 380).trim();
			}
		} 
		else
			if (description.substring(604, 605).trim().equals("3")) {
			if (! description.substring(365, 373).trim().equals("") ||
            !description.substring(365, 373).trim().equals("00000000")) {
				outPut3 = description.substring(365, 367) + "/" +
				description.substring(367, 369) +
				"/" + description.substring(369, 373);
			} else {
				outPut3 = "";
			}
			outPut[0] = "";
			if (! description.substring(355, 373).trim().equals("")) {
				outPut[0] = description.substring(355, 373).trim();
			}
		} 
		else {
			outPut3 = "";
			outPut[0] = "";
		}
		s2 = "";
		if (! outPut3.trim().equals("")) {
			s2 = "data : " + outPut3;
		}
		phrase.append("\n\n~2Record da " +
		    rec_start + "  a  " +
		    rec_end + "     Codice fiscale " + codFisc);
		phrase.append("\n" + outPut1 + outPut2);
		if (! s2.equals("")) {
			phrase.append("\n" + s2);
		}
		// Only kinds "2" and "3" get the protocol line.
		if ((description.substring(604, 605).trim().equals("2")) ||
           (description.substring(604, 605).trim().equals("3"))) {
			s1 = "Protocollo attribuito da banca o posta : " + outPut[0];
			phrase.append("\n" + s1);
		}
		s1 = "\n\n~1Motivi di scarto :\n";
		phrase.append(s1);
		Vector o2;
		// INP records read their reasons under a separate key.
		if (description.substring(27, 30).trim().equals("INP")) {
			o2 = receiptData.getDatoVettore("IRREG_RICFILE_INPDAP");
		} 
		else
			o2 = receiptData.getDatoVettore("IRREG_RICFILE");
		// An empty reason list prints no lines; a first element of "ERRORE" stands for the whole
		// list and prints "non decodificabile".
		if (o2.size() > 0) {
			if (
			    !((String) o2.elementAt(0)).trim()
			    .equals("ERRORE")) {
				for (i = 0; i < (o2.size()); i++) {
					s1 = (String) o2.elementAt(i);

					phrase.append(s1.trim() + "\n");
				}
			} else {
				phrase.append("non decodificabile \n");
			}
		} // if o2    

		return phrase.toString();
	} // describeRecord

	private String
	buildProtocolText(String d) {
	//**************************
		/* Creazione della testata del file di conferma acquisizioni
		*/
		StringBuffer phrase = new StringBuffer();
		String outPut3;
		String s1 = "~2INVIO PROTOCOLLO  N.~1 ";
		String s2 = "~2DATA DI TRASMISSIONE~1 ";
		String s3 = "~2DICHIARAZIONI TOTALI~1      ";
		String s3a = "~2COMUNICAZIONI TOTALI~1      ";
		String s4 = "~2              ACCOLTE~1     ";
		String s5 = "~2              SCARTATE~1    ";
		String s6 = "~2              CONGIUNTE~1   ";
		String s7 = "~2MODELLO DI DICHIARAZIONE~1  ";
		String s7a = "~2TIPO DI DOCUMENTO~1  ";
		String s8, s9, s10 = "";
		// The first 17 columns hold the protocol number of the transmission.
		s8 = d.substring(0, 17);
		// setTestataGenerale is called with the same record before getModello is read below.
		setTestataGenerale(d);
		phrase.append(buildServiceHeader(d) +  "\n");
		// AS1, DEF, DEP, CTR and IVD print the model with no label; CAP, CCN and INP get "TIPO DI
		// DOCUMENTO"; all other codes get "MODELLO DI DICHIARAZIONE".
		if (d.substring(27, 30).startsWith("AS1") ||
           d.substring(27, 30).startsWith("DEF") ||
           d.substring(27, 30).startsWith("DEP") ||
           d.substring(27, 30).startsWith("CTR") ||
           d.substring(27, 30).startsWith("IVD")) {
			phrase.append(getModello() + "\n\n");
		} 
		else
			if (d.substring(27, 30).startsWith("CAP") ||
                d.substring(27, 30).startsWith("CCN") ||
                d.substring(27, 30).startsWith("INP")) {
			phrase.append(s7a + getModello() + "\n\n");
		} 
		else
			phrase.append(s7 + getModello() + "\n\n");
		phrase.append(s1 + s8 + "\n\n");
		String docOk = d.substring(341, 347).trim();
		// The accepted and rejected counts are parsed after trimming, so blank fields throw
		// NumberFormatException, which writeRejectedFile catches.
		Integer iDocOk = Integer.valueOf(docOk);
		new Integer(0);
		Integer iContinuati = new Integer(0);
		String docNOk = d.substring(347, 353).trim();
		Integer iDocNOk = Integer.valueOf(docNOk);
		s9 = d.substring(353, 359).trim();
		if (! s9.trim().equals("")) {
			iContinuati = Integer.valueOf(s9);
		}
		// The total is accepted plus rejected; for example "000012" and "000003" give 15.
		Integer iTot = Integer.valueOf(iDocOk.intValue() +
           iDocNOk.intValue());
		Integer iOutPut1, iOutPut2;
		iOutPut1 = Integer.valueOf(iDocNOk.intValue() -
           iContinuati.intValue());
		if ((d.substring(359, 365).trim().equals("")) ||
           (d.substring(359, 365).trim().equals("0")) ||
           (d.substring(359, 365).trim().equals("000000")))
			;
      else
			iOutPut2 = Integer.valueOf(d.substring(359, 365).trim());
		s9 = d.substring(44, 46);
		s10 = d.substring(42, 44);
		s8 = d.substring(38, 42);
		// Columns 38-46 hold year, month and day; they are printed as day/month/year, and the time
		// comes from columns 46-50.
		String dataTrasm = s9 + "/" + s10 + "/" + s8;
		String ora = d.substring(46, 48) + ":" + d.substring(48, 50);
		// The production date is read from columns 52-60 in the same year-month-day order and
		// printed as day/month/year.
		String dataProd = d.substring(58, 60) + "/" + d.substring(56, 58) + "/" +
		d.substring(52, 56);
		outPut3 = "";
		// The version suffix appears only when columns 460-462 are not blank.
		if (! d.substring(460, 462).trim().equals("")) {
			outPut3 = "   versione n. " + d.substring(460, 462).trim();
		}
		phrase.append(s2 + dataTrasm + "   ore " + ora + "\n\n");
		// Documents of type CAP, CCN, CTR, INP and IVD are counted as communications, all others
		// as declarations.
		if (d.substring(27, 30).startsWith("CAP") ||
       d.substring(27, 30).startsWith("CCN") ||
       d.substring(27, 30).startsWith("CTR") ||
       d.substring(27, 30).startsWith("INP") ||
       d.substring(27, 30).startsWith("IVD")) {
			phrase.append(s3a + allineaImporto(iTot.toString(), 6) + "\n");
		} else
			phrase.append(s3 + allineaImporto(iTot.toString(), 6) + "\n");
      
		phrase.append(s4 + allineaImporto(docOk, 6) + "\n");
		phrase.append(s5 + allineaImporto(docNOk, 6) + "\n");
		// Only form 730 prints the joint count, taken from columns 359-365.
		if (d.substring(27, 30).toUpperCase().equals("730"))
			phrase.append(s6 + allineaImporto(d.substring(359, 365), 6) +
            "\n");
		phrase.append(
               "\nSono stati eseguiti i controlli previsti dalle specifiche tecniche per la\n");
		phrase.append(
               "trasmissione telematica dei documenti.\n");
		String outOut2 =
		 "\n~2COMUNICAZIONE DI AVVENUTO RICEVIMENTO PRODOTTA IL " +
		dataProd;
		phrase.append(outOut2 + outPut3 + "~1");
		// The technical notes block, with its closing rule, ends the header.
		phrase.append(buildTechnicalNotes(d));
		return phrase.toString();
	} // buildProtocolText

	private String
	buildRejectionText(String d) {
	//***************************
		/* scarti
		 */
		String phrase;
		String s1, s2, s8, outPut3, sTot;
		phrase = "";
		s1 = "~2INVIO PROTOCOLLO  N.~1 ";
		s2 = "~2DATA DI TRASMISSIONE~1 ";
		String s7 = "~2MODELLO DI DICHIARAZIONE~1  ";
		String s7a = "~2TIPO DI DOCUMENTO~1         ";
		// The protocol number and transmission date are laid out as in buildProtocolText, but no
		// counts are printed.
		s8 = d.substring(0, 17);
		StringBuffer phrase1 = new StringBuffer();
		setTestataGenerale(d);
		phrase1.append(buildServiceHeader(d) +  "\n");
		// The labelling differs from buildProtocolText: only DEF and DEP go without a label, and
		// CTR and IVD join the "TIPO DI DOCUMENTO" group.
		if (d.substring(27, 30).startsWith("DEF")
		    || d.substring(27, 30).startsWith("DEP")) {
			phrase1.append(getModello() + "\n\n");
		} else if (d.substring(27, 30).startsWith("CAP") ||
           d.substring(27, 30).startsWith("CCN") ||
           d.substring(27, 30).startsWith("CTR") ||
           d.substring(27, 30).startsWith("INP") ||
           d.substring(27, 30).startsWith("IVD")) {
			phrase1.append(s7a + getModello() + "\n\n");
		} else
			phrase1.append(s7 + getModello() + "\n\n");
		phrase1.append(s1 + s8 + "\n\n");
		// codice formato del record
		formCode = d.substring(27, 32);
		String dataTrasm = d.substring(44, 46) + "/" + d.substring(42, 44) + "/" +
		d.substring(38, 42);
		String ora = d.substring(46, 48) + ":" + d.substring(48, 50);
		phrase1.append(s2 + dataTrasm + "   ore " + ora + "\n");
      phrase = "\n~2Dai controlli eseguiti il file e' stato SCARTATO "+
		"per il seguente motivo :";
      // A non-blank diagnostic code at columns 653-759 is decoded against the record format;
      // otherwise the free text at columns 365-445 is printed, followed by a full stop.
      if (! d.substring(653, 759).trim().equals("")) {
         sTot = decodeDiagnostic(d.substring(27,32), d.substring(653, 759));
         // decodeDiagnostic returns an empty string on any failure, which is shown as this fixed
         // message.
         if (sTot.trim().equals("")){
            sTot="ERRORE NON DECODIFICATO.";
         } else {
         	sTot = sTot + "";
         }
         phrase1.append(phrase+"\n"+ sTot+"~1");
       } else {
          s2 = d.substring(365, 445).trim();
          phrase1.append(phrase + "\n" + s2 + ".~1");
      } // else
		// Production date and version suffix are built as in buildProtocolText.
		s8 = d.substring(58, 60) + "/" + d.substring(56, 58) + "/" +
		d.substring(52, 56);
		outPut3 = "";
		if (! d.substring(460, 462).trim().equals("")) {
			outPut3 = "   versione n. " + d.substring(460, 462).trim();
		}
		phrase1.append("\n\n~2DATA DI PRODUZIONE DELLA RICEVUTA~1       " + s8 + outPut3);
      
		phrase1.append(buildTechnicalNotes(d));
      
		// RIGA vuota
		phrase1.append("\n");
      
      return phrase1.toString();
      
	} // buildRejectionText

	public Integer
	getDocNOK(String desc) {
	//*************	
		Integer retInteger = new Integer(0);
		rejectedDocs = desc.substring(347, 353);
		// The six characters are parsed untrimmed, so they must be all digits; a blank or
		// space-padded field throws NumberFormatException.
		retInteger = Integer.valueOf(desc.substring(347, 353));
		return retInteger;
	}

	public Integer
	getDocOK(String desc) { 
	//*************	
		Integer retInteger = new Integer(0);
		acceptedDocs = desc.substring(341, 347);
		// Same rule as getDocNOK, for the accepted-count field at columns 341-347.
		retInteger = Integer.valueOf(desc.substring(341, 347));
		return retInteger;
	}

  public Vector
  getHeader(String printType) {
  //***************************
    String theHeader = "";
    Vector theHeaderVect = new Vector();
		try {
	    // elimino eventuali elementi vecchi
      headerLines.removeAllElements();

      // For RR all three groups are appended, in the order RF, RI, RE; any other type leaves the
      // Vector empty.
      if (printType.equals("RF") || printType.equals("RR")) {
              theHeader = "\n                       ~2ELENCO DEI DOCUMENTI SCARTATI (segue)~1\n";
              headerLines.addElement(theHeader);
      }

      if (printType.equals("RI") || printType.equals("RR")) {
              theHeaderVect = getSubHeader();
              for (int i=0; i<theHeaderVect.size(); i++) {
          headerLines.addElement(theHeaderVect.elementAt(i));
              }
      }

      if (printType.equals("RE") || printType.equals("RR")) {
              theHeader = "\n                 ~2ELENCO DEI DOCUMENTI ACQUISITI E/O SCARTATI~1\n\n";
              theHeader = theHeader + "~2Esito    Protocollo   Codice fiscale           Denominazione~1\n";
              theHeader = theHeader + "          ~2documenti~1";
              headerLines.addElement(theHeader);
      }

			} catch (Throwable t) {
	     // Errors are only printed; whatever lines were added before the failure are still
	     // returned.
	     t.printStackTrace();
			}
			return headerLines;
		}

	public Vector
	getPagine(String printType) {
	//**************************
		/* determina quante pagine occupa ogni sezione
		 */
		try {
			// elimino eventuali elementi vecchi
			pageCounts.removeAllElements();
			// Like getHeader: RF adds one entry, RI two, RE one, each with the value 2; RR adds
			// all four.
			if (printType.equals("RF") || printType.equals("RR")) {
				pageCounts.addElement(new Integer(2));
			}
			if (printType.equals("RI") || printType.equals("RR")) {
				pageCounts.addElement(new Integer(2));
				pageCounts.addElement(new Integer(2));
			}
			if (printType.equals("RE") || printType.equals("RR")) {
				pageCounts.addElement(new Integer(2));
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return pageCounts;
	}

	public Vector
	getPrintHeader() {
	//*****************
		/* restituisce i testata per la stampa
		*/
		return getTestataGenerale();
	}

	public boolean
	getPrintLine() {
	//****************
		return printLine;

	}

	public boolean
	getPrintPage() {
	//*****************
		/* Per la stampa delle ricevute 
		*/
		return printPage;
	}

	private String
	buildTechnicalNotes(String d) {
	//****************************
		/* Ritorna la stringa con i dettagli del responsabile dell'invio
		*/
		String phrase1 =
		 "\n\n---------------------------------------------------------------------------------------";
		StringBuffer tecNotes = new StringBuffer();
		tecNotes.append(phrase1 + "\n");
		String header = "                                   ~2NOTE TECNICHE~1\n\n";
		String sender = "";
		// Fixed columns: sender tax code 63-79 and name 82-142, format 142-145, intermediary tax
		// code 145-161 and name 164-224.
		String s = d.substring(63, 79);
		String outPut2 = d.substring(82, 142);
		String s3 = d.substring(145, 161);
		String outPut4 = d.substring(164, 224);
		String sForm2 = d.substring(142, 145);
		tecNotes.append(header);
		tecNotes.append("Attestazione ai sensi dell'art.9, comma 3, del decreto" +
		    " dirigenziale del 31/7/1998\ne successive modificazioni.\n\n");
		// The "Invio effettuato da" block is printed when the format is F30 or an intermediary tax
		// code is present.
		if ((sForm2.equals("F30")) ||
           (! s3.trim().equals(""))) {
			sender = "Invio effettuato da : ";
		}
		String outPut3 = "";
		String name;
		if (! outPut2.equals("")) {
			// Names follow the same 16-character tax-code rule as in describeRecord.
			if (s.trim().length() == 16) {
				outPut3 = "  cognome e nome : ";
				name = outPut2.substring(0, 24).trim() + " " + outPut2.substring(24).trim();
			} else {
				outPut3 = "  denominazione  : ";
				name = outPut2.trim();
			}
			outPut2 = stripPunctuation(name);
		}
		// numero della fornitura, omesso se assente o se unica
		if ((! d.substring(445, 453).trim().equals("")) &&
             (! d.substring(445, 453).trim().equals("00000000")) &&
             (! d.substring(445, 453).trim().equals("00010001"))) {
			// Columns 445-449 give this supply number and 449-453 the total. For example
			// "00020003" prints "fornitura n. 2 delle 3". The line is skipped when the field is
			// blank, all zeros, or "00010001", meaning a single supply.
			Integer i1 = Integer.valueOf(d.substring(445, 449));
			Integer i2 = Integer.valueOf(d.substring(449, 453));
			tecNotes.append("Il file e' relativo alla fornitura n. "
			    + i1.intValue() + " delle "
			    + i2.intValue() + " totali dichiarate.\n\n");
		}
		String outNote = "Responsabile della trasmissione:\n   " + outPut3 +
		outPut2 + "\n";
		tecNotes.append(outNote);
		tecNotes.append("     codice fiscale : "+ s);
		tecNotes.append("\n\n");
		if (! s3.trim().equals("")) {
			if (s3.trim().length() == 16) {
				outPut3 = "  cognome e nome : ";
				name = outPut4.substring(0, 24).trim() + " " + outPut4.substring(24).trim();
			} else {
				outPut3 = "  denominazione  : ";
				name = outPut4.trim();
			}
			outPut4 = stripPunctuation(name);
		}
		if (! sender.equals("")) {
			tecNotes.append(sender + "\n   " + outPut3 +
          outPut4 + "\n");
			tecNotes.append("     codice fiscale : "+  s3);
			tecNotes.append("\n\n");
		} 
      
		// The file name comes from columns 523-573 and the user identifier from columns 232-332.
		String s1 = d.substring(523, 573).trim();
		String outPut5 = d.substring(232, 332).trim();
		String fileId = "";
		if (! s1.equals(""))
			tecNotes.append("Nome del file: " + s1 + "\n");
		// Identifiers longer than 80 characters get one break from wrapText2.
		if (outPut5.trim().length() > 80) {
			fileId = wrapText2(outPut5.trim());
		} else {
			fileId = outPut5.trim();
		}
		if (! fileId.trim().equals("")) {
			// Identifiers longer than 30 characters start on their own line below the label.
			if (outPut5.trim().length() > 30) {
				tecNotes.append("\nIdentificativo del file attribuito dall'utente: \n " +
				fileId + "\n");
			} else
				tecNotes.append("\nIdentificativo del file attribuito dall'" +
				"utente: " + fileId + "\n");
		}
		// The same dashed rule opens and closes the notes.
		tecNotes.append(phrase1);
		return tecNotes.toString();
	} // buildTechnicalNotes

	private String
	buildServiceHeader(String d) {
	//****************************
		/* ritorna stringa formattata con il titolo "SERVIZIO TELEMATICO"
		*/
		String phrase = "";
		String outPut = "\n\n              ~2SERVIZIO TELEMATICO DI PRESENTAZIONE DELLE DICHIARAZIONI~1";
		phrase = outPut;
		String outPut1 = "";
		// A "1" in column 467 marks a trial transmission and replaces the standard receipt title
		// with the trial banner.
		if (d.substring(467, 468).equals("1")) {
			outPut1 = "\n\n                     ~2TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE~1\n             ~2NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE~1\n";
		}
		else
		{
			outPut1 = "\n\n     ~2COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)~1\n";
		}
		phrase = phrase + outPut1;
		return phrase;
	} // buildServiceHeader

	private String
	readOption() {
	//*************
		// Legge il valore dell'opzione OP_RIC dal file options.cfg
        String s0= "";
		String keyText = "OP_RIC:";
    // options.cfg is looked up by a relative name, so the working directory decides which file is
    // read.
    File fileOpzioni = new File("options"+".cfg");
		if (fileOpzioni.exists()) {
			try {
				RandomAccessFile f =
				    new RandomAccessFile("options" + ".cfg",
				    "r");
				String record;
				// Every line is scanned; if several contain "OP_RIC:", the last one wins.
				while ((record = f.readLine()) != null) {
					if (record.indexOf(keyText) != -1) {
						// The value is everything after the first space on the line, with line
						// breaks removed; "OP_RIC: 2" gives "2".
						s0 = record.substring(record.indexOf(" ")+1 );
						s0 = stripLineBreaks(s0);
					}
				}
				f.close();
			} catch (IOException e) {
			}
		} 
		// A missing file or a read error gives an empty string, which writeCombinedFile treats
		// like option 3.
		return s0;
	}

	private String
	decodeDiagnostic(String formatoDa, String cdDiagn) {
	//*******************************************	
		/* decodifica il messaggio di errore 
		 * @param formatoDa
		 * 	 formato del record
		 * @param cdDiagn
		 * 	 codice diagnostico
      */
    String phrase = "";
		BaseTelem.currentSystem = 4;
		try {
			// A decoder is obtained for the record format, kept in the field, and used to decode
			// the code; on any exception the trace is printed and an empty string is returned.
			this.diagnosticDecoder = DiaDecoder.getInstance(formatoDa);
			phrase = diagnosticDecoder.decodificaDiagnostico(cdDiagn).trim();
		} catch (IOException ee) {
			ee.printStackTrace();
		} catch (Exception e) {
            System.out.println("Exception : "+ e.getMessage());
			e.printStackTrace();
		}
		return phrase;
	} // decodeDiagnostic

	private int
	writeReceiptsFile()
        throws IOException
		{
		/* elenco dei documenti acquisiti e/o scartati
		 */
		BufferedReader reader = null;
		int returnCode = 0;
		int stopProcessing = 0;
		String outPut1, outPut2, outPut3, outPut4, outPut5, outPut6,
           outPut7;
		String record = "";
		boolean trovato = false;
		Vector o1 = new Vector();
		// In RR mode the writer is already open from writeCombinedFile and the list is appended to
		// the combined output.
		if (! requestType.equals("RR")) {
			writer = new BufferedWriter(new FileWriter(outputFile));
		}
		try {
			reader = new BufferedReader(new FileReader(inputFile));
		} catch (FileNotFoundException fnfe) {
			// A missing input file returns 1.
			returnCode = 1;
			if (reader != null) {
				reader.close();
			}
			writer.close();
			return returnCode;
		}
		try {
			while ((record = reader.readLine()) != null) {
				int lunghezzza = record.length();
				// A line shorter than 2 characters ends processing early with the current code, 0.
				if (lunghezzza < 2) {
					System.out.println("lunghezza errata");
					reader.close();
					writer.close();
					return returnCode;
				}
				// A Z record stops processing and closes both streams.
				if (record.substring(17, 18).equals("Z")) {
					stopProcessing = 1;
				}
				
				if (stopProcessing != 0) {
					
					reader.close();
					writer.close();
					return returnCode;
				}
				// Each P record opens a new list section: it records its protocol, writes a page
				// marker in RR mode, writes the title for the request type, and prints the file
				// name, document type, counts and column headings.
				if (record.substring(17, 18).equals("P")) {
					outPut4 = record.substring(0, 17);
					try {
						// Serves only as a numeric check on the year at columns 30-32; if it is
						// not numeric, the catch below uses the raw code at columns 27-32 as the
						// label.
						parseLongValue(record.substring(30, 32).trim());
						outPut1 = record.substring(27, 30) + "/" +
						record.substring(30, 32);
						// Known codes get a readable label; for example "UNI" with year "10" gives
						// "Unico/2010 Persone fisiche", or "Unico Mini" when column 224 is "1".
						// Unknown codes keep "code/year".
						if (record.substring(27, 30).toUpperCase().equals("AS1")) {
							outPut1 = "Dichiarazione sostitutiva ai sensi dell'art.1, comma 1223, Legge n.296 del 27/12/2006";
						} else if (record.substring(27, 30).toUpperCase().equals("UNI")
						    && ! record.substring(224, 225).equals("1")) {
							outPut1 = "Unico/20" + record.substring(30, 32) + " Persone fisiche";
						} else if (record.substring(27, 30).toUpperCase().equals("UNI")
						    && record.substring(224, 225).equals("1")) {
							outPut1 = "Unico Mini/20" + record.substring(30, 32) + " Persone fisiche";
						} else if (record.substring(27, 30).toUpperCase().equals("IRA")) {
							outPut1 = "IRAP/20" + record.substring(30, 32);
						} else if (record.substring(27, 30).toUpperCase().equals("U50")) {
							outPut1 = "Unico/20" + record.substring(30, 32) + " Societa' di persone ed\nequiparate";
						} else if (record.substring(27, 30).toUpperCase().equals("U60")) {
							outPut1 = "Unico/20" + record.substring(30, 32) + " Societa' di capitali enti\ncommerciali ed equiparati";
						} else if (record.substring(27, 30).toUpperCase().equals("U61")) {
							outPut1 = "Unico/20" + record.substring(30, 32) + " Enti non commerciali ed\nequiparati";
						} else if (record.substring(27, 30).toUpperCase().equals("77S")) {
							outPut1 = "770/20" + record.substring(30, 32) + " Semplificato";
						} else if (record.substring(27, 30).toUpperCase().equals("770")) {
							outPut1 = "770/20" + record.substring(30, 32) + " Ordinario";
						} else if (record.substring(27, 30).toUpperCase().startsWith("SC")) {
							outPut1 = "Scelte della destinazione dell'8 e del 5 per mille 2010";
						} else if (record.substring(27, 30).toUpperCase().startsWith("IVC")) {
							outPut1 = "Comunicazione annuale dati IVA";
						} else if (record.substring(27, 30).toUpperCase().startsWith("CCN")) {
							outPut1 = "Comunicazione del regime di tassazione\n                      del consolidato nazionale";
						} else if (record.substring(27, 30).toUpperCase().startsWith("CTR")) {
							outPut1 = "Comunicazione del regime di tassazione per\n    trasparenza delle Societa' di capitali";
						} else if (record.substring(27, 30).toUpperCase().startsWith("INP")) {
							outPut1 = "Comunicazione dati INPDAP 2010";
						} else if (record.substring(27, 30).toUpperCase().startsWith("IVD")) {
							outPut1 = "Comunicazione dei dati contenuti nelle dichiarazioni di\n                         intento ricevute";
						}
					}
					catch (NumberFormatException ner) {
						outPut1 = record.substring(27, 32);
					}
					outPut2 = record.substring(44, 46) + "/" +
					record.substring(42, 44) + "/" + record.substring(38, 42);
					record.substring(232, 332);
					Integer.valueOf(record.substring(341, 347));
					setTestataGenerale(record);
					if (requestType.equals("RR")) {
						writePageMarker();
					}
					outPut6 = record.substring(523, 573).trim();
					String titolo = "";
					if (requestType.equals("RE") ||
             requestType.equals("RR")) {
						titolo = "\n                 ~2ELENCO DEI DOCUMENTI ACQUISITI E/O SCARTATI~1\n\n";
					}
					if (requestType.equals("RE1")) {
						titolo = "\n                        ~2ELENCO DEI DOCUMENTI ACQUISITI~1\n\n";
					}
					if (requestType.equals("RE2")) {
						titolo = "\n                        ~2ELENCO DEI DOCUMENTI SCARTATI~1\n\n";
					}
					writer.write(titolo);
					String stampa = "~2PROTOCOLLO DI RICEZIONE : ~1" + outPut4;
					writer.write(stampa + "\n");
					stampa = "~2NOME DEL FILE       : ~1" + outPut6;
					writer.write(stampa + "\n");
					stampa = "~2TIPO DI DOCUMENTO   : ~1" + outPut1;
					writer.write(stampa + "\n");
					
					// Fills acceptedDocs and rejectedDocs before they are printed.
					getDocOK(record);
					getDocNOK(record);
					outPut2 = "~2DOCUMENTI ACQUISITI : ~1";
					stampa = outPut2 + allineaImporto(acceptedDocs.trim(), 6);
					writer.write(stampa + "\n");
					outPut3 = "~2DOCUMENTI SCARTATI  : ~1";
					stampa = outPut3 + allineaImporto(rejectedDocs.trim(), 6);
					writer.write(stampa + "\n" + "\n");
					
					// INP lists show three tax-code columns; all other formats show tax code and
					// name.
					if (record.substring(27, 30).toUpperCase().
            startsWith("INP")) {
						outPut1 = "~2Esito    Protocollo   C.F Amministrazione   C.F. Amministrazione   C.F. Sede di";
						writer.write(outPut1 + "\n");
						outPut1 = "          ~2documenti   o  Ente dichiarante   o  Ente appartenenza     servizio~1";
					} else {
						outPut1 = "~2Esito    Protocollo   Codice fiscale           Denominazione~1";
						writer.write(outPut1 + "\n");
						outPut1 = "          ~2documenti~1";
					}
					writer.write(outPut1 + "\n");
				}
				// RE lists both R and Q records, RE1 only R, RE2 only Q, and RR both; other record
				// types are never listed.
				trovato = false;
				if (record.substring(17, 18).equals("R") &&
           requestType.equals("RE1")) { // Accettati
					trovato = true;
				}
				if (record.substring(17, 18).equals("R") &&
           requestType.equals("RE")) { // Accettati
					trovato = true;
				}
				if (record.substring(17, 18).equals("Q") &&
           requestType.equals("RE2")) { // Scartati
					trovato = true;
				}
				if (record.substring(17, 18).equals("Q") &&
           requestType.equals("RE")) { // Scartati
					trovato = true;
				}
				if (record.substring(17, 18).equals("R") &&
           requestType.equals("RR")) { // tutti
					trovato = true;
				}
				if (record.substring(17, 18).equals("Q") &&
           requestType.equals("RR")) { // tutti
					trovato = true;
				}
				// Each row starts with the outcome word: "acquisito" for R and "scartato " for Q;
				// the padding keeps both nine characters wide.
				if (trovato) {
					outPut1 = " ---- ";
					outPut2 = "scartato ";
                  if (record.substring(17, 18).equals("R")) {
							outPut2 = "acquisito";
					}
					/* posizione protocollo di ricezione */
					if (record.substring(17, 18).equals("R")) {
						// Only accepted records carry a receipt protocol (columns 32-38); rejected
						// rows show " ---- ".
						outPut1 =
						    record.substring(32, 38);
					}
					outPut3 = record.substring(38, 54);
					outPut4 = record.substring(77, 137);
					outPut5 = "";
					// A 16-character tax code means the name field is split into surname and given
					// name.
					if (outPut3.trim().length() == 16) {
						// e' una persona fisica
						outPut5 =
						    outPut4.substring(0, 24).trim() +
						    " " +
						    outPut4.substring(24).trim();
					}
					else
						outPut5 = outPut4.trim();
					outPut6 = stripPunctuation(outPut5);
					o1.removeAllElements();
					// Names longer than 45 characters are split by splitLine, and the second part
					// is printed on an indented continuation line.
					if (outPut6.length() > 45) {
						o1 = splitLine(outPut6, 45);
					}
					else
						o1.addElement(outPut6);
					if (record.substring(27, 30).toUpperCase().
            startsWith("INP")) {
						String cfDich = "     ---   ";
						String cfAmm = "     ---   ";
						String cfSede = "     ---   ";

						// Blank or "0" tax-code fields print as "---"; the three fields are the
						// declarant (38-54), administration (392-403) and office (463-474).
						if ((! record.substring(38, 54).trim().equals("")) &&
						    (! record.substring(38, 54).trim().equals("0"))) {
							cfDich = record.substring(38, 54).trim();
						}
						if ((! record.substring(392, 403).trim().equals("")) &&
						    (! record.substring(392, 403).trim().equals("0"))) {
							cfAmm = record.substring(392, 403).trim();
						}
						if ((! record.substring(463, 474).trim().equals("")) &&
						    (! record.substring(463, 474).trim().equals("0"))) {
							cfSede = record.substring(463, 474).trim();
						}

						outPut7 = new StringBuffer()
						  .append(outPut2)
						  .append("  ")
						  .append(outPut1)
						  .append("         ")
						  .append(cfDich)
						  .append("           ")
						  .append(cfAmm)
						  .append("         ")
						  .append(cfSede)
						  .toString();
						
						writer.write(outPut7 + "\n");
					} // inpdap
					else {
						// caso ordinario
						outPut7 = new StringBuffer()
						  .append(outPut2)
						  .append("  ")
						  .append(outPut1)
						  .append("     ")
						  .append(outPut3)
						  .append("  ")
						  .append(o1.elementAt(0))
						  .toString();
						
						writer.write(outPut7 + "\n");
						if (o1.size() > 1) {
							outPut7 = new StringBuffer()
							  .append("                                        ")
							  .append(o1.elementAt(1))
							  .toString();
							writer.write(outPut7 + "\n");
						}
					}
				}
			}
			reader.close();
			
			// In RR mode the writer stays open for writeCombinedFile to close.
			if (! requestType.equals("RR")) {
				writer.close();
			}
		} // try
		catch (IOException ee) {
			ee.printStackTrace();
			
			// A read error returns 2 after both streams are closed.
			returnCode = 2;
			reader.close();
			
			writer.close();
		}
		
		return returnCode;
	}
	
	/**
	 * Returns 0 only when the first line is a P or Z record and controllaVersione returns 0 for
	 * it. A missing file, an empty file or another record type gives 1, and a read error gives 2.
	 */
	public int
	leggiPrimoRecord(String inFile) {
		BufferedReader reader = null;
		String record = "";
		int returnCode = 0;
		/* apre il file di input */
		try {
			reader = new BufferedReader(new FileReader(inFile));
		} 
		catch (FileNotFoundException fnfe) {
			returnCode = 1;
			return returnCode;
		}
		try {
			record = reader.readLine();
			if ((record != null) && ((record.substring(17, 18).equals("P")) ||
           (record.substring(17, 18).equals("Z")))) {
				// versione del file
				returnCode = controllaVersione(record);
			} 
			else
				returnCode = 1;
			reader.close();
			
		} catch (IOException ee) {
			ee.printStackTrace();
			
			returnCode = 2;
		} finally {
			// The finally block closes the reader again; an error from that close is ignored.
			try {
				reader.close();
			} catch (IOException ce) {
			}
		}
		return returnCode;
	}

	private int
	runReceiptsFile() {
	//*****************
		/* esegue writeReceiptsFile, restituisce 1 in caso di errore di I/O
		*/
		int returnCode = 0;
		// An IOException thrown by writeReceiptsFile becomes 1; read errors it handles itself
		// return 2.
		try {
			returnCode = writeReceiptsFile();
		} 
		catch (IOException ee) {
			returnCode = 1;
		}
		return returnCode;
	}

	public int scriviFile(String rq, String inF, String Fout) {
	//*****************
		/* @param rq tipo di stampa
		 * 	 RR - Rifiutati e Ricevute
		 * 	 RF - Rifiutati
		 * 	 RE - Regolare
		 * @param inF nome del file in input
		 * @param Fout nome del file di uscita
		 */
		int esito = 0;
		requestType = rq;
		inputFile = inF;
		outputFile = Fout;
		// The counters are reset before any section runs.
		receiptCounters = new ContatoriRicevute();
		esito = leggiPrimoRecord(inputFile);
		if (esito == 0) {
			// startsWith catches RE, RE1 and RE2. Any type matching none of the three tests
			// returns the first-record result and writes nothing.
			if (rq.startsWith("RE")) {
				esito = runReceiptsFile();
			}
			if (rq.equals("RF")) {
				esito = writeRejectedFile();
			}
			if (rq.equals("RR")) {
				esito = writeCombinedFile();
			}
		}
		return esito;
	}

	private void
	writePageMarker() {
	//******************
		/*	Writes the "@&" marker
		*/
		String s1 = "@&";
		
		// Writes the "@&" marker line; write errors are ignored.
		try {
			writer.write(s1 + "\n");
		} 
		catch (IOException ie) {
		}
		return;
	}

	private int
	writeRejectedFile() {
	//**************
		/* elenco dei documenti scartati
		*/
		BufferedReader reader = null;
		int returnCode = 0;
		File outFileObject = null;
		String outPut1;
		String outPut3 = "";
		String outPut4 = "";
		String outPut5 = "";
		outPut1 = "";
		int antScart = 0;
		String record = "";
		/* apre il file di input */
		try {
			reader = new BufferedReader(new FileReader(inputFile));
			outPut1 = "";
			outPut3 = "";
			StringBuffer phraseRisultato = new StringBuffer();
			// 81 is the character code of 'Q', the rejected-record type.
			int recordScarto = 81;
			lineCount = 0;
			rowIndex = 0;
			//Read first line - record P
			record = reader.readLine();
			int lunghezzza = record.length();
			setTestataGenerale(record);
			// Only the first line is examined here: P gives the protocol header, and any other
			// type (Z, after leggiPrimoRecord) gives the rejection header.
			if (record.substring(17, 18).equals("P")) { //preprotocollo
				outPut1 = buildProtocolText(record);
			}
			else
				outPut1 = buildRejectionText(record);
			
			// When the rejected count is positive and the file has a P header, every Q line that
			// follows is described; lines of two characters or fewer are skipped.
			antScart = Integer.valueOf(record.substring(347, 353)).
			    intValue();
			outPut3 = record.substring(523, 573);
			outPut4 = outPut3.trim();
			if ((antScart > 0) && record.substring(17, 18).equals("P")) {
				lineCount = lineCount + 5;
				
				while ((record = reader.readLine()) != null) {
					if (record.length() <= 2)
						continue;
					char recTipo = record.substring(17, 18).charAt(0);
					if (recTipo == recordScarto) {
						phraseRisultato.append(describeRecord(record));
					}
				}
				outPut3 = phraseRisultato.toString();
			}
			else
				outPut3 = "";
			try {
				reader.close();
			} catch (IOException ie1) {
				returnCode = 1;
				return returnCode;
			}
			// In RR mode the writer was opened by writeCombinedFile, so this text becomes the
			// start of the combined file.
			if (! requestType.equals("RR")) {
				writer = new BufferedWriter(new FileWriter(outputFile));
			}
			
			outPut5 = "";
			if (! suppressHeader) {
				outPut5 =
				    "\n\n             ~2ELENCO DEI DOCUMENTI SCARTATI DEL FILE: " +
				    outPut4 + "~1\n";
			}
			else {
				outPut5 = "\n\n";
			}
			// The title and details are printed only when at least one rejected record was
			// described.
			if (! outPut3.equals("")) {
				outPut4 = outPut1 + outPut5 + outPut3;
				writer.write(outPut4);
			}
			else {
				outPut4 = outPut1;
				
				writer.write(outPut4);
				
			}
			writer.write("\n");
			if (! requestType.equals("RR")) {
				writer.close();
			}
		} // try
		catch (Throwable ee) {
			// Any failure, including a bad count field, closes the streams, deletes outputFile
			// (the combined file in RR mode) and returns 2; if closing the reader fails, 1 is
			// returned instead.
			ee.printStackTrace();
			
			returnCode = 1;
			try {
				reader.close();
			} 
			catch (IOException ie) {
				returnCode = 1;
				return returnCode;
			}
			try {
				writer.close();
				
				outFileObject = new File(outputFile);
				outFileObject.delete();
			} catch (Throwable ie) {
				
			}
			
			returnCode = 2;
			return returnCode;
		}
		
		return returnCode;
	}

	private int
	writeSingleReceipts() throws IOException {
	//****************************************
		/* ricevute separate
		*/
		BufferedReader reader = null;
		int returnCode = 0;
		boolean stopProcessing = false;
		String record = "";
		String stampa = "";
		/* apre il file di input */
		Ricevuta10 rc = new TestoSingolaRicevuta10();
		
		// A missing input file returns 1 after the shared writer is closed.
		try {
			reader = new BufferedReader(new FileReader(inputFile));
			
		} catch (FileNotFoundException fnfe) {
			returnCode = 1;
			if (reader != null) {
				reader.close();
			}
			writer.close();
			return returnCode;
		}
		boolean first = true;
		String rec_P = "";
		try {
			while ((record = reader.readLine()) != null) {
				int lunghezzza = record.length();
				// Lines shorter than 2 characters end the loop early without the error summary.
				if (lunghezzza < 2) {
					System.out.println("lunghezza errata");
					reader.close();
					return returnCode;
				}
				if (record.substring(17, 18).equals("Z")) {
					stopProcessing = true;
				}
				
				/* salta le scelte */
				if (record.substring(27, 30).startsWith("SC")) {
					// Processing also stops at the first record whose format code starts with SC,
					// as it does for a Z record.
					stopProcessing = true;
				}
				
				if (stopProcessing == true) {
					break;
				}
				
				// The latest P record is kept so that each following R or Q receipt is built
				// against its own header.
				if (record.substring(17, 18).equals("P")
				) {
					setTestataGenerale(record);
					rec_P = record;
				}
				// Only R and Q records produce a receipt.
				if (! (record.substring(17, 18).equals(        "R") ||
                record.substring(17, 18).equals(        "Q"))) {
					continue;
				}
				if (requestType.equals("RR")) {
					rc.setVOpzioni(VOpzioni);
					
				}
				// stampa is filled only for RR, the one mode that calls this method.
				if (requestType.equals("RR")) {
					stampa = rc.getTesto(rec_P, record, receiptCounters, new Integer(3));
				}
				// The first receipt follows a page marker; every later one, and the error summary,
				// is preceded by a form feed (character 12).
				if (first) {
					
					if (requestType.equals("RR")) {
						writePageMarker();
					}
					writer.write(stampa);
					first = false;
					continue;
				}
				writer.write ( (char) 12 + stampa);
			}
			
			stampa = errorSummary();
			
			if (! stampa.equals("")) {
				writer.write ( (char) 12 + stampa);
			}
			
			// The output ends with a newline (character 10).
			writer.write( (char) 10);
			
			reader.close();
			
		}
		
		catch (IOException ee) {
			ee.printStackTrace();
			returnCode = 2;
			reader.close();
			writer.close();
		}
		
		return returnCode;
		
	} //  writeSingleReceipts

	private int
	writeCombinedFile() {
	//****************
		/* Produce il file ricevute
		*/
		int returnCode = 0;
		String opt;
		// OP_RIC "1" gives [true, false], "2" gives [false, true], and "3" or a missing option
		// gives [true, true]; any other value leaves VOpzioni empty.
		opt = readOption();
		VOpzioni.removeAllElements();
		if (opt.equals("1")) {
			VOpzioni.addElement(new Boolean(true));
			VOpzioni.addElement(new Boolean(false));
		}
		if (opt.equals("2")) {
			VOpzioni.addElement(new Boolean(false));
			VOpzioni.addElement(new Boolean(true));
		}
		if (opt.equals("3")) {
			VOpzioni.addElement(new Boolean(true));
			VOpzioni.addElement(new Boolean(true));
		}
		if (opt.equals("")) {
			VOpzioni.addElement(new Boolean(true));
			VOpzioni.addElement(new Boolean(true));
		}
		try {
			// The writer is opened once here and shared by the three sections.
			writer = new BufferedWriter(new FileWriter(outputFile));
			int k = 0;
			
			// The sections run in a fixed order: rejected report, single receipts, then the
			// receipts list; the first non-zero code stops the rest.
			k = writeRejectedFile();
			if (k != 0) {
				returnCode = k;
				return returnCode;
			}
			k = writeSingleReceipts();
			if (k != 0) {
				returnCode = k;
				return returnCode;
			}
			
			returnCode = runReceiptsFile();
			writer.close();
		} 
          catch (IOException ee) {
			returnCode = 2;
		}
		return returnCode;
	} // writeCombinedFile

	private long
	parseLongValue(String s) throws NumberFormatException {
		// Parses the trimmed text and rethrows NumberFormatException unchanged, so callers can use
		// it as a numeric check.
		long result = 0;
		try {
			result = Long.parseLong(s.trim());
		} catch (NumberFormatException nfe) {
			throw nfe;
		}
		return result;
	}

    
} // TestoRicevute10
//---------------------------------------------------------FINE----------
