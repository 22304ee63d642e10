/*
 * Turns two fixed-width records, `dataRecord` and `caseRecord`, into Vectors of receipt text
 * lines. These cover warning and notice flags, option answers, an identifying-codes block, and the
 * otto and cinque per mille destination sections. Each builder reads single characters or short
 * slices at fixed offsets, mostly testing for "1". Wording is chosen by the three-character model
 * code at `dataRecord` positions 27–30, such as "730", "UNI", "IVA", "77S" or "CCN". A `callType`
 * of "I" swaps the "~2"/"~1" markers and "\n" for `<strong>` tags and `<br>`, so the same lines
 * can be shown as HTML. The builders share only the instance fields and need no call order, but
 * every field must already hold a record long enough for the highest offset read, or `substring`
 * throws `StringIndexOutOfBoundsException`.
 */
package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2012.DiaDecoder;
import java.io.File;
import java.util.Vector;

public class DatiRicevuta12
{
	private static String fileSeparator = File.separator;
	/**
	 * Fixed-width record read at offsets 60–63, 143–145, 145–161 and 445–449; while it is still ""
	 * any of these reads throws.
	 */
	private String caseRecord  = "";
	/**
	 * Main fixed-width record; the model code sits at 27–30 and `buildWarningLines` reads up to
	 * offset 2309, so the record must be at least that long for it.
	 */
	private String dataRecord = "";
	/**
	 * "I" selects HTML markup in the builders; "E" makes `describeOttoPerMilleChoice` report only
	 * whether a choice exists.
	 */
	private String callType = "";
	/**
	 * Only compared with "1" in `buildNoticeLines`, where it suppresses the fiscal-code messages
	 * for "Q" records.
	 */
	private String extraText = "";
	private DiaDecoder decoder = null;
		
	/**
	 * Builds the two destination sections for "730" and "UNI" models and returns an empty Vector
	 * for every other model code. Each section is a title line joined from three tagged fragments,
	 * followed by the value lines returned by the helper methods.
	 */
	private Vector buildDestinazioneLines () {
		
		String upperTag = "~2";
		String lowerTag = "~1";
		String lineCharacter = "\n";
		
		// Defaults are the plain-text markers; only callType "I" switches all three values to
		// HTML.
		if (callType.equals("I")) {
			upperTag = "<strong>";
			lowerTag = "</strong>";
			lineCharacter = "<br>";
		}

		String lineHeading1  = "    DICHIARANTE: ";
		String lineHeading2  = "    CONIUGE    : ";
		String lastLine     =	new StringBuffer(upperTag).append("SCELTA PER LA DESTINAZIONE ").append(lowerTag).toString();
		String lastLine0    =	new StringBuffer(upperTag).append("DELL'OTTO PER MILLE ").append(lowerTag).toString();
		String lastLine1    = new StringBuffer(upperTag).append("DELL'IRPEF").append(lowerTag).toString();
		String lastLine2    = new StringBuffer(upperTag).append("SCELTA PER LA DESTINAZIONE ").append(lowerTag).toString();
		String lastLine3    = new StringBuffer(upperTag).append("DEL CINQUE PER MILLE ").append(lowerTag).toString();
		String lastLine4    = new StringBuffer(upperTag).append("DELL'IRPEF").append(lowerTag).toString();
		String displayRecord;
		Vector lines = new Vector();
		String line = "";

		// For 730 the value lines carry DICHIARANTE/CONIUGE prefixes, and a second-person line is
		// added only when position 247 is "1".
		if (dataRecord.substring(27, 30).equals("730")) {
			
		  displayRecord = getOttoPerMilleSecondo();
		  lines.addElement(new StringBuffer(lineCharacter).append(lineCharacter).append(lastLine).append(lastLine0).append(lastLine1).toString());
			lines.addElement(new StringBuffer(lineCharacter).append(lineHeading1).append(displayRecord).toString());

			// The same 247 flag guards the CONIUGE line in both sections, so the otto and cinque
			// per mille blocks always list the same persons.
			if (dataRecord.substring(247, 248).equals("1")) {
		    displayRecord = getOttoPerMille();
		    lines.addElement(new StringBuffer(lineCharacter).append(lineHeading2).append(displayRecord).toString());
		  }
			// Blank line that separates the otto per mille block from the cinque per mille block.
			lines.addElement(new StringBuffer(lineCharacter).append(" ").toString());
			displayRecord = charityDestination();
			lines.addElement(new StringBuffer(lineCharacter).append(" ").append(lineCharacter).append(lastLine2).append(lastLine3).append(lastLine4).toString());
			lines.addElement(new StringBuffer(lineCharacter).append(lineHeading1).append(displayRecord).toString());
			if (dataRecord.substring(247, 248).equals("1")) {
				displayRecord = charityDestinationNote();
			  lines.addElement(new StringBuffer(lineCharacter).append(lineHeading2).append(displayRecord).toString());
		  }
		}			
		// UNI has a single declarant, so values are printed with no heading prefix and without the
		// 247 check.
		if (dataRecord.substring(27, 30).equals("UNI")) {
		
		  displayRecord = getOttoPerMilleSecondo();
		  lines.addElement(new StringBuffer(lineCharacter).append(lineCharacter).append(lastLine).append(lastLine0).append(lastLine1).toString());
			lines.addElement(new StringBuffer(lineCharacter).append(displayRecord).toString());
			lines.addElement(new StringBuffer(lineCharacter).append(" ").toString());

			displayRecord = charityDestination();
			lines.addElement(new StringBuffer(lineCharacter).append(" ").append(lineCharacter).append(lastLine2).append(lastLine3).append(lastLine4).toString());
			lines.addElement(new StringBuffer(lineCharacter).append(displayRecord).toString());			
		}
			
	return lines;
	}
	
	/**
	 * Position 1900 must be "0" for any choice to count. Flags 1892–1898 are then tested in order
	 * and the first "1" wins; for example, with 1893 and 1895 both "1" the name is "Chiesa
	 * cattolica".
	 */
	private String describeOttoPerMilleChoice () {
	
		String optionDescription = "non espressa";
		String optionName = "";
		
		if (dataRecord.substring(1900, 1901).equals("0")) {
					
			if (dataRecord.substring(1892, 1893).equals("1")) { optionName = "Stato"; }
			else if (dataRecord.substring(1893, 1894).equals("1")) { optionName = "Chiesa cattolica"; }
			else if (dataRecord.substring(1894, 1895).equals("1")) { optionName = "Unione Chiese cristiane avventiste del 7mo giorno"; }
			else if (dataRecord.substring(1895, 1896).equals("1")) { optionName = "Assemblee di Dio in Italia"; }
			else if (dataRecord.substring(1896, 1897).equals("1")) { optionName = "Chiesa Valdese unione delle chiese metodiste e valdesi"; }
			else if (dataRecord.substring(1897, 1898).equals("1")) { optionName = "Chiesa Evangelica Luterana in Italia"; }
			else if (dataRecord.substring(1898, 1899).equals("1")) { optionName = "Unione Comunita' Ebraiche Italiane"; }
		}
		 
		// If `caseRecord` 60–63 is "X10", or the trimmed slice 145–161 starts with "2000", or
		// `callType` is "E", only "espressa"/"non espressa" is returned and the beneficiary's name
		// is hidden. Otherwise the name is returned, or "non espressa" when no flag is set; for
		// example, a "1" at 1900 leaves the name empty, so both paths give "non espressa".
		if (caseRecord.substring( 60, 63).equals("X10") || caseRecord.substring(145, 161).trim().startsWith("2000") || callType.equals("E") ) {

		  if (!optionName.trim().equals("")) { optionDescription = "espressa"; } else { optionDescription = "non espressa"; }
	  } else {
				
	     if (!optionName.trim().equals("")) { optionDescription = optionName; }
		}

		return optionDescription;
	}
	
	/**
	 * Same two destination sections as `buildDestinazioneLines`, but built for every model code,
	 * without heading prefixes, and followed by a two-line notice suggesting the holder keep this
	 * part of the receipt private when showing it to others.
	 */
	private Vector buildFooterLines () {
	
		String upperTag = "~2";
		String lowerTag = "~1";
		String lineCharacter = "\n";
		String displayRecord = "";
		
		if (callType.equals("I")) {
			upperTag = "<strong>";
			lowerTag = "</strong>";
			lineCharacter = "<br>";
		}
		String lastLine0    =	new StringBuffer(upperTag).append("SCELTA PER LA DESTINAZIONE ").append(lowerTag).toString();
		String lastLine1    = new StringBuffer(upperTag).append("DELL'OTTO PER MILLE ").append(lowerTag).toString();
		String lastLine2    = new StringBuffer(upperTag).append("DELL'IRPEF").append(lowerTag).toString();
		String lastLine3    = new StringBuffer(upperTag).append("SCELTA PER LA DESTINAZIONE ").append(lowerTag).toString();
		String lastLine4    = new StringBuffer(upperTag).append("DEL CINQUE PER MILLE ").append(lowerTag).toString();
		String lastLine5    = new StringBuffer(upperTag).append("DELL'IRPEF").append(lowerTag).toString();
		
		displayRecord = getOttoPerMilleSecondo();
		Vector lines = new Vector();
		lines.addElement(new StringBuffer(lineCharacter).append(lineCharacter).append(lastLine0).append(lastLine1).append(lastLine2).toString());
		lines.addElement(new StringBuffer(lineCharacter).append(displayRecord).toString());
		
		displayRecord = charityDestination();
		
		lines.addElement(new StringBuffer(lineCharacter).append(" ").append(lineCharacter).append(lastLine3).append(lastLine4).append(lastLine5).toString());
		lines.addElement(new StringBuffer(lineCharacter).append(displayRecord).toString());
		lines.addElement(new StringBuffer(lineCharacter).append(" ").append(lineCharacter).append("Nel caso in cui si rendesse necessario esibire a terzi il contenuto della presente ").toString());
		lines.addElement(new StringBuffer(lineCharacter).append("ricevuta si suggerisce, a tutela della Sua riservatezza, di trattenere questa sezione.").toString());
				
	return lines;
	} 
	
	
	/**
	 * Always uses HTML markup whatever `callType` holds, and omits the privacy notice that
	 * `buildFooterLines` appends.
	 */
	private Vector buildHtmlFooterLines () {
	
		String upperTag = "<strong>";
		String lowerTag = "</strong>";
		String lineCharacter = "<br>";
		String displayRecord = "";
		
	String lastLine0    =	new StringBuffer(upperTag).append("SCELTA PER LA DESTINAZIONE ").append(lowerTag).toString();
	String lastLine1    = new StringBuffer(upperTag).append("DELL'OTTO PER MILLE ").append(lowerTag).toString();
	String lastLine2    = new StringBuffer(upperTag).append("DELL'IRPEF").append(lowerTag).toString();
	String lastLine3    = new StringBuffer(upperTag).append("SCELTA PER LA DESTINAZIONE ").append(lowerTag).toString();
	String lastLine4    = new StringBuffer(upperTag).append("DEL CINQUE PER MILLE ").append(lowerTag).toString();
	String lastLine5    = new StringBuffer(upperTag).append("DELL'IRPEF").append(lowerTag).toString();
		
	displayRecord = getOttoPerMilleSecondo();
	Vector lines = new Vector();
	lines.addElement(new StringBuffer(lineCharacter).append(lineCharacter).append(lastLine0).append(lastLine1).append(lastLine2).toString());
	lines.addElement(new StringBuffer(lineCharacter).append(displayRecord).toString());
		
	displayRecord = charityDestination();
		
	lines.addElement(new StringBuffer(lineCharacter).append(" ").append(lineCharacter).append(lastLine3).append(lastLine4).append(lastLine5).toString());
	lines.addElement(new StringBuffer(lineCharacter).append(displayRecord).toString());
				
	return lines;
	} 

	
	/**
	 * Reads four slices of `dataRecord`: 463–474 codice fiscale, 488–548 denominazione, 481–488
	 * MEF code and 474–481 INPDAP code. Each value is trimmed, and "---" stays in place when a
	 * slice is blank or, for the three codes, exactly "0". Always returns four or five lines.
	 */
	private Vector buildAnagraficaLines()	{
		String ctrcfs = "---";
		String ctrdnz = "---";
		String ctrnmf = "---";
		String ctrinp = "---";
		
		// Equality is tested on the trimmed text, so "0" is replaced but a value such as "00" is
		// printed as it is.
		if (!dataRecord.substring(463, 474).trim().equals("") && !dataRecord.substring(463, 474).trim().equals("0")) { ctrcfs = dataRecord.substring(463, 474).trim(); }                                                             
		if (!dataRecord.substring(488, 548).trim().equals(""))                                                      { ctrdnz = dataRecord.substring(488, 548).trim(); }                                                                                            
		if (!dataRecord.substring(481, 488).trim().equals("") && !dataRecord.substring(481, 488).trim().equals("0")){ ctrnmf = dataRecord.substring(481, 488).trim(); }                                                                                          
		if (!dataRecord.substring(474, 481).trim().equals("") && !dataRecord.substring(474, 481).trim().equals("0")){ ctrinp = dataRecord.substring(474, 481).trim(); }                                      

	  // a long denominazione is split over two lines of 39 characters
		Vector lines = new Vector();
		Vector denominazione = new Vector();
		// Only the first two elements returned by `splitLine` are printed below, whatever number
		// it returns.
		if (ctrdnz.length() > 39)
			denominazione = splitLine(ctrdnz, 39);
		else
			denominazione.addElement(ctrdnz);
		
		lines.addElement(new StringBuffer("Denominazione  : ").append(denominazione.elementAt(0)).toString());
		if (denominazione.size() > 1) {
			// Seventeen spaces match the width of "Denominazione  : ", so the continuation lines
			// up under the value.
			lines.addElement(new StringBuffer("                 ").append(denominazione.elementAt(1)).toString());
		} 
		lines.addElement(new StringBuffer("Codice fiscale : ").append(ctrcfs).toString());
		lines.addElement(new StringBuffer("Codice INPDAP  : ").append(ctrinp).toString());
		lines.addElement(new StringBuffer("Codice MEF     : ").append(ctrnmf).toString());
		return lines;
	}

	/**
	 * Collects flag messages from `dataRecord`, with each group limited to the model codes it
	 * belongs to. Messages keep the order of the checks below, and the list is empty when no flag
	 * is set.
	 */
	private Vector buildWarningLines() {

		String warningSplitCharacter = "\n";
		if (callType.equals("I")) warningSplitCharacter = "<br>";
		Vector lines = new Vector();
		Vector wrnLines = new Vector();
		
		String outputLine = dataRecord;
		
		// 730-only flags read from the 2167 and 2304–2308 area; the representative-confirmation
		// flag for 730 comes from 2307, while other models use 258 further down.
		if (outputLine.substring(27, 30).startsWith("730")) {
			if (outputLine.substring(2167 , 2168).equals("1")) lines.addElement("- dichiarazione congiunta");
			if (dataRecord.substring(2306 , 2307).equals("2")) lines.addElement(new StringBuffer("- casella assenza dati modello 730/4 impostata per assenza importi ").append(warningSplitCharacter).append("  da conguagliare a cura del sostituto d'imposta").toString());
			if (outputLine.substring(2304 , 2305).equals("1")) lines.addElement("- dichiarante esonerato dal presentare la dichiarazione e senza interesse a presentarla");
			if (outputLine.substring(2305 , 2306).equals("1")) lines.addElement("- coniuge esonerato dal presentare la dichiarazione e senza interesse a presentarla");
			if (outputLine.substring(2307 , 2308).equals("1") && outputLine.substring(17, 18).equals("R")) lines.addElement("- codice fiscale del rappesentante, tutore o altro confermato");
	  }

		// The UNI check and the "U" check below both fire for "UNI", but the "U" prefix also
		// matches any other code beginning with U.
		if (outputLine.substring(27, 30).startsWith("UNI")) {
			if (outputLine.substring(2125 , 2126).equals("1")) lines.addElement("- dichiarazione oggetto di controllo dei documenti esibiti");
			if (outputLine.substring(2172 , 2173).equals("1")) lines.addElement(new StringBuffer("- Avviso: il contribuente risulta titolare di una partita IVA attiva in ").append(warningSplitCharacter).append("  Anagrafe Tributaria").toString());
		}
		if (outputLine.substring(27, 30).startsWith("U")) {
			if (outputLine.substring(2126 , 2127).equals("1")) {
				lines.addElement(new StringBuffer("- non risulta inviato il modello per la comunicazione dei dati rilevanti ai fini ").append(warningSplitCharacter).append("  della presentazione degli studi di settore").toString());
			}
		}
		
		String specialPurposeTarget = "";
		// Both cinque per mille anomaly messages can appear together when 2122 and 2308 are both
		// "1".
		if (outputLine.substring(27, 30).startsWith("UNI") || outputLine.substring(27, 30).startsWith("730")) {
			if (outputLine.substring(2122 , 2123).equals("1")) {
				lines.addElement(new StringBuffer("- scelta per la destinazione del cinque per mille: presenza di anomalia nell'indicazione ").append(warningSplitCharacter).append("  del codice fiscale dell'ente beneficiario da parte del dichiarante").toString());
			}
      if (outputLine.substring(2308 , 2309).equals("1")) {
        lines.addElement(new StringBuffer("- scelta per la destinazione del cinque per mille: presenza di anomalia nell'indicazione ").append(warningSplitCharacter).append("  del codice fiscale dell'ente beneficiario da parte del dichiarante e/coniuge").toString());
    }
		}

		// At most one non-conformity message is added. A "1" at 74 gives the "confirmed by the
		// user" wording, and this can happen with 1807 at "0" when char 17 is "Q". For example,
		// with 17 = "Q", 74 = "0" and 1807 = "0" nothing is added.
		if (outputLine.substring(1807, 1808).equals("1") || outputLine.substring(17, 18).equals("Q")) {
			if (outputLine.substring(74, 75).equals("1")) {
				lines.addElement("- dichiarazione non conforme alle specifiche anche se confermata dall'utente");
			} else if (outputLine.substring(1807, 1808).equals("1")) {
				lines.addElement("- dichiarazione non conforme alle specifiche");
			}
		}
		// Confirmation is reported separately only for "R" records, so an "R" record with 74 and
		// 1807 both "1" gets both the non-conformity and the confirmed lines.
		if (outputLine.substring(74, 75).equals("1") && outputLine.substring(17, 18).equals("R")) { lines.addElement("- dichiarazione confermata"); }
		if (outputLine.substring(258, 259).equals("1") && outputLine.substring(17, 18).equals("R") && !outputLine.substring(27, 30).startsWith("730")) { lines.addElement("- codice fiscale del rappesentante, tutore o altro confermato"); }
		if ((outputLine.substring(27, 30).startsWith("UNI") ||	outputLine.substring(27, 30).startsWith("IRA")) && outputLine.substring(2123 , 2124).equals("1")) { lines.addElement("- dichiarazione presentata da soggetto non residente"); }
		if (outputLine.substring(615 , 616).equals("1")) { lines.addElement("- dichiarazione trasmessa in via sperimentale"); }
		if (outputLine.substring(1885 , 1886).equals("1")) { lines.addElement("- dichiarazione con formato errato"); }
		if (outputLine.substring(1888 , 1889).equals("1")) { lines.addElement("- dichiarazione con il modello contenuto nel protocollo errato"); }
		if (outputLine.substring(1886 , 1887).equals("1")) { lines.addElement("- dichiarazione con incoerenza nei dati dichiarati"); }
		if (outputLine.substring(1887 , 1888).equals("1")) { lines.addElement("- comunicazione situazioni particolari"); }
		if (outputLine.substring(1889 , 1890).equals("1")) { lines.addElement("- dichiarazione smarrita"); }
		// Partial-transmission note: the supply number is `caseRecord` 445–449, trimmed, passed to
		// `allineaNumero` with width 8 and trimmed again.
		if (outputLine.substring(614 , 615).equals("1")) { lines.addElement(new StringBuffer(warningSplitCharacter)
			                                                                     .append(" I dati ricevuti sono parziali in quanto si e' optato per la trasmissione della").append(warningSplitCharacter)	
			                                                                     .append(" dichiarazione suddivisa in piu' parti.").append(warningSplitCharacter)
			                                                                     .append(" La presente ricevuta si riferisce alla fornitura n. ").append(allineaNumero((caseRecord.substring(445,449)).trim(),8).trim()).append(".").toString()); }              

        int fileVers = 0;
        
	    // The first six characters are parsed as a number; a non-digit or space there makes
	    // `Integer.valueOf` throw `NumberFormatException`, even for records that are not IVA.
	    fileVers = Integer.valueOf((outputLine.substring(0,6)));	          
		if (outputLine.substring(27, 30).startsWith("IVA")) {
			lines.addElement("\nSi ricorda che l'utilizzo in compensazione dei crediti IVA e' oggetto di specifici \ncontrolli finalizzati alla verifica del rispetto dei requisiti previsti dall'art.10 \ndel decreto legge n.78 del 2009.");
			
		  // Only versions below 120301 get the extra paragraph; for example "120215" adds it and
		  // "120301" does not.
		  if (fileVers < 120301) {
		    lines.addElement("\nInoltre, si fa presente, che ai sensi dell'art.8-bis del D.P.R. n.322/1998, la \npresentazione della dichiarazione IVA entro il mese di febbraio esonera dalla \npresentazione della comunicazione dati IVA.");
	    }	
		}

		// For "77S" the note from `modifiedDeclarationNote` is added only when it is not blank
		// after trimming.
		if (dataRecord.substring(27, 30).equals("77S")) {
			String dichAgg = modifiedDeclarationNote();
			if (!dichAgg.trim().equals("")) {
			 	lines.addElement(dichAgg);
	    }
	  }		
		 
		
		return lines;
	}	


	/**
	 * Builds the same kinds of messages as `buildWarningLines`, but from the flag block at 543–577
	 * of `dataRecord`. Fiscal-code messages come first: they are added when char 17 is "R", when
	 * the model starts with "730", or when char 17 is "Q" and `extraText` is not "1".
	 */
	private Vector buildNoticeLines()
	{
		String splitCharacter  = "\n";
    if (callType.equals("I")) splitCharacter = "<br>";		
		Vector lines = new Vector();
		Vector localWarnings = new Vector();
		String outputLine = dataRecord;
		if (outputLine.substring(17, 18).equals("R") ||
				dataRecord.substring(27, 30).startsWith("730") ||
				(outputLine.substring(17, 18).equals("Q") && !extraText.equals("1"))) {
			Vector cfMessages = fiscalCodeMessages(dataRecord,"S");
			
			// Messages are copied in the order returned by `fiscalCodeMessages`; the "S" argument
			// is passed through unchanged.
			if (cfMessages.size() != 0) {
				for (int j = 0; j < cfMessages.size(); j++) {
					lines.addElement((String) cfMessages.elementAt(j));
				}
			}
		}		

		if (outputLine.substring(549, 550).equals("1")) { lines.addElement("- dichiarazione congiunta"); }
		// Same one-message rule as in `buildWarningLines`, with 559 in the role of the
		// confirmation flag and 556 as the non-conformity flag.
		if (outputLine.substring(556, 557).equals("1") || outputLine.substring(17, 18).equals("Q")) { 
		  if (outputLine.substring(559, 560).equals("1"))  {
			  lines.addElement("- dichiarazione non conforme alle specifiche anche se confermata dall'utente");  
			} else if (outputLine.substring(556, 557).equals("1"))  {
				lines.addElement("- dichiarazione non conforme alle specifiche");
			}
		}
		if (outputLine.substring(559, 560).equals("1") && outputLine.substring(17, 18).equals("R")) { lines.addElement("- dichiarazione confermata"); }
		if (outputLine.substring(543, 544).equals("1")) { lines.addElement("- dichiarazione presentata da soggetto non residente"); }
		if (outputLine.substring(560, 561).equals("1")) { lines.addElement("- dichiarazione trasmessa in via sperimentale"); }
		if (outputLine.substring(564, 565).equals("1")) { lines.addElement("- dichiarazione con formato errato"); }
		if (outputLine.substring(565, 566).equals("1")) { lines.addElement("- dichiarazione con il modello contenuto nel protocollo errato"); }
		if (outputLine.substring(566, 567).equals("1")) { lines.addElement("- dichiarazione con incoerenza nei dati dichiarati"); }
		if (outputLine.substring(567, 568).equals("1")) { lines.addElement("- comunicazione situazioni particolari"); }
		if (outputLine.substring(576, 577).equals("1")) { lines.addElement("- dichiarazione smarrita"); }
	  // The partial-transmission flag here is 555, but the supply number comes from the same
	  // `caseRecord` 445–449 slice.
	  if (outputLine.substring(555, 556).equals("1")) { lines.addElement(new StringBuffer(splitCharacter)  
			                                    .append(" I dati ricevuti sono parziali in quanto si e' optato per la trasmissione della").append(splitCharacter)	
			                                    .append(" dichiarazione suddivisa in piu' parti.").append(splitCharacter)
			                                    .append(" La presente ricevuta si riferisce alla fornitura n. ").append(allineaNumero((caseRecord.substring(445,449)).trim(),8).trim()).append(".").toString()); }              
		if (this.dataRecord.substring(27, 30).equals("77S")) {
			String dichAgg = modifiedDeclarationNote();
			if (!dichAgg.trim().equals("")) {
			 	lines.addElement(dichAgg);
	    }
	  }		
			
		return lines;
	}

	/**
	 * Returns "allegati alla dichiarazione" only when position 600 is "1" and the model code
	 * starts with "U"; otherwise it returns "".
	 */
	private String getAllegatiNote() {
		
		String outputLine = dataRecord;
		String allegatoNota = "";
		if (outputLine.substring(600, 601).equals("1") && outputLine.substring(27, 30).startsWith("U")) { allegatoNota = "allegati alla dichiarazione"; }	
		
		return allegatoNota;
	}

	/**
	 * Always returns exactly four lines; each flag at 408–411 reads "SI" when it is "1" and "NO"
	 * otherwise.
	 */
	private Vector buildOpzioniLines() {
		String outputLine = dataRecord;
		
		String opzione  =	"NO";
		String rinnovo  = "NO";
		String perdita  = "NO";
		String conferma = "NO";
		String mancato  = "NO";
		String interrupzione  = "NO";
		Vector lines = new Vector();
		
		// For "CCN" the third and fourth flags are labelled "Mancato rinnovo" and "Interruzione";
		// every other model code reads the same positions as "Perdita di efficacia" and
		// "Conferma".
		if (this.dataRecord.substring(27, 30).equals("CCN")) {	
			if (outputLine.substring(408, 409).trim().equals("1")) {
				opzione  =	"SI";
			}
			if (outputLine.substring(409, 410).trim().equals("1")) {
				rinnovo  = "SI";
			}
			if (outputLine.substring(410, 411).trim().equals("1")) {
				mancato = "SI";
			}
			if (outputLine.substring(411, 412).trim().equals("1")) {
				interrupzione  = "SI";
			}		
		
		  lines.addElement(new StringBuffer("Opzione: ").append(opzione).toString());
		  lines.addElement(new StringBuffer("Rinnovo: ").append(rinnovo).toString());
		  lines.addElement(new StringBuffer("Mancato rinnovo: ").append(mancato).toString());
		  lines.addElement(new StringBuffer("Interruzione: ").append(interrupzione).toString());
		
		} else {	
			if (outputLine.substring(408, 409).trim().equals("1")) {
				opzione  =	"SI";
			}
			if (outputLine.substring(409, 410).trim().equals("1")) {
				rinnovo  = "SI";
			}
			if (outputLine.substring(410, 411).trim().equals("1")) {
				perdita  = "SI";
			}
			if (outputLine.substring(411, 412).trim().equals("1")) {
				conferma = "SI";
			}
			lines.addElement(new StringBuffer("Opzione: ").append(opzione).toString());
		  lines.addElement(new StringBuffer("Rinnovo: ").append(rinnovo).toString());
		  lines.addElement(new StringBuffer("Perdita di efficacia: ").append(perdita).toString());
		  lines.addElement(new StringBuffer("Conferma: ").append(conferma).toString());
	  }
	  
		return lines;
	}
	
	/**
	 * Returns the two characters at `caseRecord` 143–145 untrimmed, so a padded value keeps its
	 * spaces.
	 */
	private String getFornituraType()
	{
			String flussoDataString = "";
		return caseRecord.substring(143,145);
	}	

}
