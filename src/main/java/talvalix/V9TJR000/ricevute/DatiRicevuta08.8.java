package talvalix.V9TJR000.ricevute;

import java.io.File;
import java.util.Vector;

/**
 * Dati della ricevuta: compone le note, le scelte e le avvertenze
 * a partire dai record di ritorno.
 */
public class DatiRicevuta08 {
	
	private static String fileSeparator =  File.separator;
	
	private String prefix = "";
	
	/**
	 * Must be filled before use. Reads go up to position 160 for the short-form test and up to 448
	 * for the supply number, so it needs at least 449 characters.
	 */
	private String header = "";

	/**
	 * Every builder reads this fixed-position record with substring, so it must be filled before
	 * any of them runs. buildWarnings730 reads up to position 1960, so the record needs at least
	 * 1961 characters. With the empty default, the first substring throws
	 * StringIndexOutOfBoundsException.
	 */
	private String recordRQ = "";

	// "I" = output HTML, altrimenti testo
	private String callType = "";

	/**
	 * Only the value "1" matters. It stops fiscal code errors from being collected for Q records
	 * in buildFormWarnings.
	 */
	private String retry = "";
	
	// Scelta del cinque per mille del dichiarante
	private String buildDeclarantNote() {
	    String stepNote = "non espressa";
	    String benSubject = "";
	    String fiscalCode = "";
	    String tmpFICallisto = "";
	    String tmpFICulturale = "";
	    String tmpFISanita = "";
	    String tmpFICsr = "";
	    // Gestione a capo
	    String endForm = "\n";
	    
	    if (callType.equals("I"))
	      // Output HTML
	      endForm = "<br>";
	    if (callType.equals("P"))
	      endForm = "\n";  
	    
	    // Each beneficiary fiscal code occupies 11 characters (for example 1912 - 1901 = 11).
	    // Eleven zeros, all blanks, or a single "0" padded with spaces all mean no code, and the
	    // field then stays empty. A kept code is not trimmed.
	    if (!recordRQ.substring(1901, 1912).equals("00000000000") &&
	        !recordRQ.substring(1901, 1912).trim().equals("") &&
	        !recordRQ.substring(1901, 1912).trim().equals("0")) {
	      tmpFICallisto = recordRQ.substring(1901, 1912);     
	    }      
	    
	    if (!recordRQ.substring(1917, 1928).equals("00000000000") &&
	        !recordRQ.substring(1917, 1928).trim().equals("") &&
	        !recordRQ.substring(1917, 1928).trim().equals("0")) {
	      tmpFICulturale = recordRQ.substring(1917, 1928);     
	    }      
	    
	    if (!recordRQ.substring(1928, 1939).equals("00000000000") &&
	        !recordRQ.substring(1928, 1939).trim().equals("") &&
	        !recordRQ.substring(1928, 1939).trim().equals("0")) {
	      tmpFISanita = recordRQ.substring(1928, 1939);     
	    } 
	    
	    if (!recordRQ.substring(1928, 1939).equals("00000000000") &&
	        !recordRQ.substring(1928, 1939).trim().equals("") &&
	        !recordRQ.substring(1928, 1939).trim().equals("0")) {
	      tmpFICsr = recordRQ.substring(1928, 1939);     
	    } 
	    
	    // A beneficiary is read only when position 1916 is "0". The flags at 1912, 1913 and 1914
	    // are tested in that order and the first "1" wins, so a record with several flags set
	    // shows only the earliest one.
	    if (recordRQ.substring(1916, 1917).equals("0")){
	      if (recordRQ.substring(1912, 1913).equals("1")) {
	        // Destinatario enti non profit
	        benSubject = new StringBuffer("Sostegno delle organizzazioni non lucrative di utilita' sociale, ").
	                     append(endForm). 
	                     append("delle associazioni di promozione sociale e delle associazioni riconosciute").
	                     toString();
	        fiscalCode = tmpFICallisto;             
	      } else if (recordRQ.substring(1913, 1914).equals("1")) {
	        // Destinatario ricerca scientifica
	        benSubject = "Finanziamento agli enti della ricerca scientifica e della Universita'";
	        fiscalCode = tmpFICulturale;
	      } else if (recordRQ.substring(1914, 1915).equals("1")) {
	        // Destinatario ricerca sanitaria
	        benSubject = "Finanziamento agli enti della ricerca sanitaria";
	        fiscalCode = tmpFISanita;
	      } else if (recordRQ.substring(1914, 1915).equals("1")) {
	          // Destinatario associazioni sportive
	          benSubject = new StringBuffer("Sostegno alle associazioni sportive dilettantistiche in possesso ").
	                       append(endForm). 
	                       append("del riconoscimento ai fini sportivi rilasciato dal CONI a norma ").
	                       append(endForm).    
	                       append("di legge").toString();
	          fiscalCode = tmpFICsr;          
	      } 
	    }
	    
	    // In questi casi si indica solo se la scelta e' espressa
	    if (header.substring(60, 63).equals("X10") ||
	        header.substring(60, 63).equals("Q20") ||
	        header.substring(145, 161).trim().startsWith("2000") ||
	        callType.equals("E") ) {
	      // Short form: header code X10 or Q20, a header value starting with "2000", or callType
	      // "E". Only whether a choice was made is printed, never the beneficiary or its fiscal
	      // code.
	      if (!benSubject.trim().equals(""))
	        stepNote = new StringBuffer(endForm). 
	                   append("DICHIARANTE  -  espressa").toString();
	      else 
	        stepNote = new StringBuffer(endForm).
	                   append("DICHIARANTE  -  non espressa").toString();
	    }
	    else {   
	      // In the full form, a record with no beneficiary returns the plain default "non
	      // espressa". It has no leading line break and no DICHIARANTE label.
	      if (!benSubject.trim().equals(""))      
	        stepNote = new StringBuffer(endForm).
	                   append("DICHIARANTE  -  "). 
	                   append(benSubject).
	                   append(endForm).
	                   append(" ").
	                   append(endForm).
	                   append("Codice fiscale del beneficiario: ").
	                   append(fiscalCode).toString(); 
	    } 
	    return stepNote;  
	}    
	
	// Scelta dell'otto per mille
	private String getChurchChoice() {
	    String churchChoice = "non espressa";
	    
	    String tmpString = "";
	    
	    // The eight per mille choice is read only when position 1900 is "0". The flags at 1892
	    // through 1898 are tested in order and the first "1" wins. If none is set, the result
	    // stays "non espressa".
	    if (recordRQ.substring(1900, 1901).equals("0")) {
	      // Analisi scelta 8XMILLE
	      if (recordRQ.substring(1892, 1893).equals("1")) 
	        tmpString = "Stato";  
	      else if (recordRQ.substring(1893, 1894).equals("1")) 
	        tmpString = "Chiesa cattolica"; 
	      else if (recordRQ.substring(1894, 1895).equals("1")) 
	        tmpString = "Unione Chiese cristiane avventiste del 7mo giorno";
	      else if (recordRQ.substring(1895, 1896).equals("1")) 
	        tmpString = "Assemblee di Dio in Italia";
	      else if (recordRQ.substring(1896, 1897).equals("1")) 
	        tmpString = "Unione delle Chiese Metodiste e Valdesi";
	      else if (recordRQ.substring(1897, 1898).equals("1")) 
	        tmpString = "Chiesa Evangelica Luterana in Italia";
	      else if (recordRQ.substring(1898, 1899).equals("1")) 
	        tmpString = "Unione Comunita' Ebraiche Italiane"; 
	    }
	    
	    // In questi casi si indica solo se la scelta e' espressa
	    if (header.substring(60, 63).equals("X10") ||
	        header.substring(145, 161).trim().startsWith("2000") ||
	        callType.equals("E") ) {
	      // This short-form test has no Q20 case, so a Q20 header still shows the named recipient
	      // here but only expressed/not expressed for five per mille.
	      if (!tmpString.trim().equals(""))
	        churchChoice = "espressa";
	    } else {
	      if (!tmpString.trim().equals(""))
	        churchChoice = tmpString;  
	    }
	    return churchChoice;  
	}
	    
	/**
	 * Genera il vettore con l'informativa sulla scelta
	 * dell'otto per mille e del cinque per mille.
	 * 
	 * @return vettore delle note alla ricevuta senza titolo
	 */
	private Vector buildChoiceNotice() {
	
	    // Gestione componenti stringhe
	    String bt1 = "~2";
	    // In text mode, bold spans are marked with "~2" and "~1". HTML mode replaces these with
	    // strong tags.
	    String bt2 = "~1";
	    // Gestione a capo
	    String endForm = "\n";
	    
	    String s730ref = "";
	    
	    if (callType.equals("I")) {
	      // Output HTML
	      bt1 = "<strong>";
	      bt2 = "</strong>";
	      endForm = "<br>";  
	    }
	    
	    // Note scelta otto per mille
	    String RI08opt81 = new StringBuffer(bt1).
	                       append("SCELTA PER LA DESTINAZIONE ").
	                       append(bt2).
	                       toString();        
	    String RI08opt82 = new StringBuffer(bt1).
	                       append("DELL'OTTO PER MILLE ").
	                       append(bt2).
	                       toString();
	    String RI08opt83 = new StringBuffer(bt1).
	                       append("DELL'IRPEF").
	                       append(bt2).
	                       toString();                       
	    
	    // Scelta 8XMILLE
	    String RI08opt8 = ottoPerMilleSecondo(); 
	                       
	    // Note scelta cinque per mille
	    String RI08opt51 = new StringBuffer(bt1).
	                       append("SCELTA PER LA DESTINAZIONE ").
	                       append(bt2).
	                       toString();                               
	    String RI08opt52 = new StringBuffer(bt1).
	                       append("DEL CINQUE PER MILLE ").
	                       append(bt2).
	                       toString();                   
	    String RI08opt53 = new StringBuffer(bt1).
	                       append("DELL'IRPEF").
	                       append(bt2).
	                       toString();   
	    String RI08opt5 = cinquePerMille();                  
	       
	    Vector RI08option = new Vector();
	    // Every element begins with endForm, so the caller can join them in sequence. The title
	    // element begins with two, which leaves a blank line. In HTML it becomes
	    // "<br><br><strong>SCELTA PER LA DESTINAZIONE </strong><strong>DELL'OTTO PER MILLE
	    // </strong><strong>DELL'IRPEF</strong>".
	    RI08option.addElement(new StringBuffer(endForm).
	                          append(endForm).
	                          append(RI08opt81).
	                          append(RI08opt82).
	                          append(RI08opt83).toString());
	    RI08option.addElement(new StringBuffer(endForm).append(RI08opt8).toString());                  
	    RI08option.addElement(new StringBuffer(endForm).
	                          append(" ").
	                          append(endForm).
	                          append(RI08opt51).
	                          append(RI08opt52).
	                          append(RI08opt53).toString());
	    RI08option.addElement(new StringBuffer(endForm).append(RI08opt5).toString());
	    
	    RI08option.addElement(new StringBuffer(endForm).
	                          append(" ").
	                          append(endForm).
	                          append("Nel caso in cui si rendesse necessario esibire a terzi il contenuto della presente ").
	                          toString());
	    RI08option.addElement(new StringBuffer(endForm).
	                          append("ricevuta si suggerisce, a tutela della Sua riservatezza, di trattenere questa sezione.").
	                          toString());                                                      
	    
	    return RI08option;
	}
	
	
	/**
	 * Genera il vettore con la scelta dell'otto per mille
	 * e del cinque per mille in formato breve HTML.
	 * 
	 * @return vettore delle informazioni sulla scelta dell'8 per mille e del 5 per mille
	 */
	private Vector buildShortChoiceNotice() {
	
	    // Gestione componenti stringhe
	    String bt1 = "<strong>";
	    // This form ignores callType and always produces HTML. It returns four elements, without
	    // the two closing privacy lines added by the longer notices.
	    String bt2 = "</strong>";
	    // Gestione a capo
	    String endForm = "<br>"; // Sempre HTML
	    
	    String s730ref = "";
	    
	    // Note scelta otto per mille
	    String RI08opt81 = new StringBuffer(bt1).
	                       append("SCELTA PER LA DESTINAZIONE ").
	                       append(bt2).
	                       toString();        
	    String RI08opt82 = new StringBuffer(bt1).
	                       append("DELL'OTTO PER MILLE ").
	                       append(bt2).
	                       toString();
	    String RI08opt83 = new StringBuffer(bt1).
	                       append("DELL'IRPEF").
	                       append(bt2).
	                       toString();                       
	    
	    // Scelta 8XMILLE
	    String RI08opt8 = ottoPerMilleSecondo(); 
	                       
	    // Note scelta cinque per mille
	    String RI08opt51 = new StringBuffer(bt1).
	                       append("SCELTA PER LA DESTINAZIONE ").
	                       append(bt2).
	                       toString();                               
	    String RI08opt52 = new StringBuffer(bt1).
	                       append("DEL CINQUE PER MILLE ").
	                       append(bt2).
	                       toString();                   
	    String RI08opt53 = new StringBuffer(bt1).
	                       append("DELL'IRPEF").
	                       append(bt2).
	                       toString();   
	    String RI08opt5 = cinquePerMille();                  
	       
	    Vector RI08option = new Vector();
	    RI08option.addElement(new StringBuffer(endForm).
	                          append(endForm).
	                          append(RI08opt81).
	                          append(RI08opt82).
	                          append(RI08opt83).toString());
	    RI08option.addElement(new StringBuffer(endForm).append(RI08opt8).toString());                  
	    RI08option.addElement(new StringBuffer(endForm).
	                          append(" ").
	                          append(endForm).
	                          append(RI08opt51).
	                          append(RI08opt52).
	                          append(RI08opt53).toString());
	    RI08option.addElement(new StringBuffer(endForm).append(RI08opt5).toString());
	    
	    return RI08option;
	}
	
	
	/**
	 * Genera il vettore con la scelta dell'otto per mille
	 * e del cinque per mille del dichiarante.
	 * 
	 * @return vettore delle note alla ricevuta senza titolo
	 */
	private Vector buildChoiceSection() {
		// Gestione componenti stringhe
		String bt1 = "~2";
		String bt2 = "~1";
	    
		// Gestione a capo
		String endForm = "\n";
	    
		String s730ref = "";
		
		if (callType.equals("I")) {
			// Output HTML
			bt1 = "<strong>";
			bt2 = "</strong>";
			endForm = "<br>";  
		}
		
		// Note scelta otto per mille
		String ChurchchoiceNote81 = new StringBuffer(bt1).
										append("SCELTA PER LA DESTINAZIONE ").
										append(bt2).
										toString();        
		String ChurchchoiceNote82 = new StringBuffer(bt1).
										append("DELL'OTTO PER MILLE ").
										append(bt2).
										toString();
		String ChurchchoiceNote83 = new StringBuffer(bt1).
										append("DELL'IRPEF").
										append(bt2).
										toString();  
		
		// Scelta 8XMILLE
	    String churchChoice; 
	    
	    // The model code sits at positions 27 to 29. Only a 730 record is decoded by
	    // getChurchChoice. Every other model goes to getConfessionChoice.
	    if (recordRQ.substring(27, 30).equals("730")) {
			churchChoice = getChurchChoice(); 
	    } else {  // Altri modelli
	    	churchChoice = getConfessionChoice(); 
	    }
	    
	    // Note scelta cinque per mille
	    String ChurchchoiceNote51 = new StringBuffer(bt1).
	    								append("SCELTA PER LA DESTINAZIONE ").
	    								append(bt2).
	    								toString();                               
	    String ChurchchoiceNote52 = new StringBuffer(bt1).
	    								append("DEL CINQUE PER MILLE ").
	    								append(bt2).
	    								toString();                   
	    String ChurchchoiceNote53 = new StringBuffer(bt1).
	    								append("DELL'IRPEF").
	    								append(bt2).
	    								toString();   
	    // Scelta dichiarante
	    String ChurchchoiceNote5 = buildDeclarantNote();  

		// The six elements must stay in this order: eight per mille title, eight per mille choice,
		// five per mille title, declarant note, then the two privacy lines.
		Vector Churchchoice = new Vector();
		Churchchoice.addElement(new StringBuffer(endForm).
								append(endForm).
								append(ChurchchoiceNote81).
								append(ChurchchoiceNote82).
								append(ChurchchoiceNote83).toString());
		Churchchoice.addElement(new StringBuffer(endForm).append(churchChoice).toString());                  
		Churchchoice.addElement(new StringBuffer(endForm).
								append(" ").
								append(endForm).
								append(ChurchchoiceNote51).
	    								append(ChurchchoiceNote52).
	    								append(ChurchchoiceNote53).toString());
		Churchchoice.addElement(new StringBuffer(endForm).append(ChurchchoiceNote5).toString());
		
		Churchchoice.addElement(new StringBuffer(endForm).
								append(" ").
								append(endForm).
								append("Nel caso in cui si rendesse necessario esibire a terzi il contenuto della presente ").
								toString());
		Churchchoice.addElement(new StringBuffer(endForm).
								append("ricevuta si suggerisce, a tutela della Sua riservatezza, di trattenere questa sezione.").
								toString());                                                      
		
		return Churchchoice;
	}

	/**
	 * Genera il vettore contenente i dati dell'ente.
	 * 
	 * @return vettore contenente denominazione, codice
	 * fiscale, codice INPDAP e codice MEF
	 */
	private Vector buildEntityLines() {
	    // Dichiarazione variabili 
	    String contributorFiscalCode = ""; 
	    String contributorFirsName = ""; 
	    String contributorBirthPlaceMEF = ""; 
	    String contributorINPDAP = ""; 
	
	    // "---" is the placeholder printed for any field found blank. Fiscal code, INPDAP and MEF
	    // also treat a lone "0" as blank, but the name field does not.
	    contributorFiscalCode = "---";
	    contributorFirsName = "---";
	    contributorBirthPlaceMEF = "---";
	    contributorINPDAP = "---";    
	    
	    if (recordRQ.substring(463, 474).trim().equals("") ||
	        recordRQ.substring(463, 474).trim().equals("0"))   {
	      contributorFiscalCode = "---";
	    }
	    else {  
	      contributorFiscalCode = recordRQ.substring(463, 474).trim();  
	    }
	    
	    if (recordRQ.substring(488, 548).trim().equals("")) {
	      contributorFirsName = "---";    
	    }
	    else {    
	      contributorFirsName = recordRQ.substring(488, 548).trim();    
	    }
	    
	    if (recordRQ.substring(481, 488).trim().equals("") ||
	        recordRQ.substring(481, 488).trim().equals("0"))   {
	      contributorBirthPlaceMEF = "---";
	    }
	    else {  
	      contributorBirthPlaceMEF = recordRQ.substring(481, 488).trim(); 
	    }
	    
	    if (recordRQ.substring(474, 481).trim().equals("") ||
	        recordRQ.substring(474, 481).trim().equals("0"))   {
	      contributorINPDAP = "---";
	    }
	    else {  
	      contributorINPDAP = recordRQ.substring(474, 481).trim();
	    }
	    
	    Vector bodyCont = new Vector();
	    // Gestione denominazione su due righe
	    Vector tmpDenomination = new Vector();
	    // The name field is 60 characters (488 to 547). Names longer than 39 characters are split
	    // by splitAtWidth. Only the first two pieces are printed and anything after them is
	    // dropped. The vector must hold at least one element, or elementAt(0) throws.
	    if (contributorFirsName.length() > 39)
	      tmpDenomination = splitAtWidth(contributorFirsName, 39);
	    else
	      tmpDenomination.addElement(contributorFirsName);
	    bodyCont.addElement(new StringBuffer("Denominazione  : ").
	                        append(tmpDenomination.elementAt(0)).
	                        toString());
	    // Seventeen spaces match the width of "Denominazione  : ", so the second name line lines
	    // up under the first. All labels are padded to the same 17 characters.
	    if (tmpDenomination.size() > 1)                    
	      bodyCont.addElement(new StringBuffer("                 ").
	                        append(tmpDenomination.elementAt(1)).
	                        toString());    
	    
	    bodyCont.addElement(new StringBuffer("Codice fiscale : ").
	                        append(contributorFiscalCode).
	                        toString());
	    bodyCont.addElement(new StringBuffer("Codice INPDAP  : ").
	                        append(contributorINPDAP).
	                        toString());
	    bodyCont.addElement(new StringBuffer("Codice MEF     : ").
	                        append(contributorBirthPlaceMEF).
	                        toString());
	    
	    return bodyCont;
	}
			
	/**
	 * Genera il vettore contenente le avvertenze alla ricevuta.
	 * 
	 * @return vettore di stringhe contenente le avvertenze alla ricevuta trasmessa
	 */
	private Vector buildWarnings730() {
	
	    // Gestione a capo
	    String endForm = "\n";
	    
	    if (callType.equals("I")) {
	      // Output HTML
	      endForm = "<br>";  
	    }
	        
	    // Warnings are shown in the order they are added here, so reordering the checks changes
	    // the receipt. In the non-conforming check, a Q record with the confirm flag at 74 gets
	    // the confirmed text even when 1807 is not set. A Q record with neither flag gets no line.
	    Vector warnings = new Vector();
	    
	    // modelName holds the whole record, not just the model code. Its model code is read at
	    // positions 27 to 29.
	    String modelName = this.recordRQ;
	    Vector rowsFormData = new Vector();
	    
	    // Modello 730
	    if (modelName.substring(27, 30).startsWith("730")) {
	      // Dichiarazione congiunta
	      if (recordRQ.substring(247, 248).equals("1"))
	        warnings.addElement(new StringBuffer("- dichiarazione congiunta").toString());
	      // Modello 730/4
	      if (recordRQ.substring(406, 407).equals("2"))
	        warnings.addElement(new StringBuffer("- casella assenza dati modello 730/4 impostata per assenza importi ").
	                           append(endForm).
	                           append("  da conguagliare a cura del sostituto d'imposta").toString());
	      // Esonero
	      if (recordRQ.substring(404, 405).equals("1")) 
	        warnings.addElement(new StringBuffer("- dichiarante esonerato dal presentare la dichiarazione e senza interesse a presentarla").toString());
	      // A record whose model code starts with "UNI" also starts with "U", so it can receive
	      // both the document-control line and the sector-study line.
	      if (recordRQ.substring(405, 406).equals("1")) 
	        warnings.addElement(new StringBuffer("- coniuge esonerato dal presentare la dichiarazione e senza interesse a presentarla").toString());
	      // Codice fiscale confermato
	      if ((recordRQ.substring(407, 408).equals("1")) &&
	          (recordRQ.substring(17, 18).equals("R")))
	        warnings.addElement(new StringBuffer("- codice fiscale del rappesentante, tutore o altro confermato").toString());
	      
	    }
	    
	    // Modello UNI
	    if (modelName.substring(27, 30).startsWith("UNI"))
	      if (recordRQ.substring(1959, 1960).equals("1"))
	        warnings.addElement(new StringBuffer("- dichiarazione oggetto di controllo dei documenti esibiti").toString());
	            
	    // Modelli che iniziano per U
	    if (modelName.substring(27, 30).startsWith("U"))
	      // Studi di settore
	      if (recordRQ.substring(1960, 1961).equals("1"))
	        warnings.addElement(new StringBuffer("- non risulta inviato  il modello per la comunicazione dei dati rilevanti ai fini ").
	                           append(endForm).
	                           append("  della presentazione degli studi di settore").toString());
	    
	    // Anomalia cinque per mille
	    String Callisto5PerMille = "";
	    // At most one anomaly line is added. If position 1938 is not "0", the declarant-only text
	    // is replaced by the wording that includes the spouse.
	    if (recordRQ.substring(1939, 1940).equals("1")) {
	      Callisto5PerMille = new StringBuffer("- scelta per la destinazione del cinque per mille: presenza di anomalia nell'indicazione ").
	                          append(endForm).
	                          append("  del codice fiscale dell'ente beneficiario da parte del dichiarante").toString();
	      if (!recordRQ.substring(1938, 1939).equals("0"))     
	        Callisto5PerMille = new StringBuffer("- scelta per la destinazione del cinque per mille: presenza di anomalia nell'indicazione ").
	                          append(endForm).
	                          append("  del codice fiscale dell'ente beneficiario da parte del dichiarante e/coniuge").toString();
	      warnings.addElement(Callisto5PerMille); 
	    }
	    
	    // Dichiarazione non conforme
	    if (((recordRQ.substring(1807, 1808).equals("1")) ||
	        recordRQ.substring(17, 18).equals("Q"))) {
	    
	      // Confermata dall'utente
	      if (recordRQ.substring(74, 75).equals("1"))
	        warnings.addElement(new StringBuffer("- dichiarazione non conforme alle specifiche anche se confermata dall'utente").toString());
	      else
	        if (recordRQ.substring(1807, 1808).equals("1")) 
	          warnings.addElement(new StringBuffer("- dichiarazione non conforme alle specifiche").toString());
	    }
	    
	    // Dichiarazione confermata
	    if ((recordRQ.substring(74, 75).equals("1")) &&
	        (recordRQ.substring(17, 18).equals("R"))) 
	      warnings.addElement(new StringBuffer("- dichiarazione confermata").toString());
	    
	    // Codice fiscale confermato per modelli diversi da 730
	    if ((recordRQ.substring(258, 259).equals("1")) &&
	        (recordRQ.substring(17, 18).equals("R")) &&
	        (!recordRQ.substring(27, 30).startsWith("730"))) {
	      // This check excludes 730 models. Those use the flag at 407 inside the 730 block, so a
	      // record never gets this line twice from the two checks.
	      warnings.addElement(new StringBuffer("- codice fiscale del rappesentante, tutore o altro confermato").toString());
	    }
	    
	    // Soggetto non residente
	    if (recordRQ.substring(1940, 1941).equals("1")) 
	      warnings.addElement(new StringBuffer("- dichiarazione presentata da soggetto non residente").toString());
	    
	    // Dichiarazione in via sperimentale
	    if (recordRQ.substring(615, 616).equals("1")) 
	      warnings.addElement(new StringBuffer("- dichiarazione trasmessa in via sperimentale").toString());
	    
	    // Formato errato
	    if (recordRQ.substring(512, 513).equals("1")) 
	      warnings.addElement(new StringBuffer("- dichiarazione con formato errato").toString());
	    
	    // Protocollo errato
	    if (recordRQ.substring(515, 516).equals("1")) 
	      warnings.addElement(new StringBuffer("- dichiarazione con il modello contenuto nel protocollo errato").toString());
	    
	    // Incoerenza nei dati dichiarati
	    if (recordRQ.substring(513, 514).equals("1")) 
	      warnings.addElement(new StringBuffer("- dichiarazione con incoerenza nei dati dichiarati").toString());
	    
	    // Comunicazione situazioni particolari
	    if (recordRQ.substring(514, 515).equals("1")) 
	      warnings.addElement(new StringBuffer("- comunicazione situazioni particolari").toString());
	    
	    // Smarrita
	    if (recordRQ.substring(516, 517).equals("1")) 
	      warnings.addElement(new StringBuffer("- dichiarazione smarrita").toString());
	    
	    // Dati parziali: trasmissione suddivisa in piu' parti
	    if (recordRQ.substring(614, 615).equals("1")) {
	      // The supply number comes from header positions 445 to 448. It goes through
	      // allineaNumero with width 8 and is then trimmed, so no padding reaches the text.
	      warnings.addElement(new StringBuffer(endForm).
	          append(" I dati ricevuti sono parziali in quanto si e' optato per la trasmissione della").
	          append(endForm).
	          append(" dichiarazione suddivisa in piu' parti.").
	          append(endForm).
	          append(" La presente ricevuta si riferisce alla fornitura n. ").
	          // Allinea il numero della fornitura e toglie gli spazi
	          append(allineaNumero(header.substring(445, 449).trim(), 8).trim()).
	          append(".").
	          toString());      
	    }  
	    
	    String partialUpdateWarning = "";
	    // Only the 77S model gets the partial-update note. An empty or blank note is skipped so
	    // that no empty line is added.
	    if (recordRQ.substring(27, 30).equals("77S")) {
	      partialUpdateWarning = buildPartialUpdateNote();
	      if (!partialUpdateWarning.trim().equals(""))
	        warnings.addElement(partialUpdateWarning);
	    } 
	    
	    return warnings;
	}
	
	/**
	 * Genera il vettore contenente le avvertenze alla ricevuta,
	 * compresi gli errori sui codici fiscali.
	 * 
	 * @return vettore di stringhe contenente le avvertenze alla ricevuta trasmessa
	 */
	private Vector buildFormWarnings() {
	    // Gestione a capo
	    String endForm = "\n";
	    if (callType.equals("I"))
	      // Output HTML
	      endForm = "<br>";  
	        
	    // Same warnings as buildWarnings730, but read from different positions. Positions 549 to
	    // 577 apply here, and the supply-number and 77S handling are identical.
	    Vector warnings = new Vector();
	    Vector tempWarn = new Vector();
	    
	    String modelName = this.recordRQ;
	    Vector rowsFormData = new Vector();
	    
	    // Errori sui codici fiscali
	    if (recordRQ.substring(17, 18).equals("R") || recordRQ.substring(27, 30).startsWith("730") ||
	        ((recordRQ.substring(17, 18).equals("Q")) && (!retry.equals("1")))) {
	      // Fiscal code errors go first in the list, in the order returned. They are collected for
	      // R records, for 730 models, and for Q records unless retry is "1". Each element is cast
	      // to String.
	      tempWarn = collectFiscalCodeErrors(recordRQ, "S");
	        if (tempWarn.size() != 0)
	          for (int indice=0; indice<tempWarn.size(); indice++)
	            warnings.addElement((String)tempWarn.elementAt(indice));
	    } 
	    
	    // Dichiarazione congiunta
	    if (recordRQ.substring(549, 550).equals("1"))
	      warnings.addElement(new StringBuffer("- dichiarazione congiunta").toString());
	    
	    // Dichiarazione non conforme
	    if (((recordRQ.substring(556, 557).equals("1")) ||
	        recordRQ.substring(17, 18).equals("Q"))) {
	    
	      // Confermata dall'utente
	      if (recordRQ.substring(559, 560).equals("1")) 
	        warnings.addElement(new StringBuffer("- dichiarazione non conforme alle specifiche anche se confermata dall'utente").toString());
	      else 
	        if (recordRQ.substring(556, 557).equals("1")) 
	          warnings.addElement(new StringBuffer("- dichiarazione non conforme alle specifiche").toString());
	    }
	    
	    // Dichiarazione confermata
	    if ((recordRQ.substring(559, 560).equals("1")) &&
	        (recordRQ.substring(17, 18).equals("R"))) 
	      warnings.addElement(new StringBuffer("- dichiarazione confermata").toString());
	    
	    // Soggetto non residente
	    if (recordRQ.substring(543, 544).equals("1")) 
	      warnings.addElement(new StringBuffer("- dichiarazione presentata da soggetto non residente").toString());
	    
	    // Dichiarazione in via sperimentale
	    if (recordRQ.substring(560, 561).equals("1")) 
	      warnings.addElement(new StringBuffer("- dichiarazione trasmessa in via sperimentale").toString());
	    
	    // Formato errato
	    if (recordRQ.substring(564, 565).equals("1")) 
	      warnings.addElement(new StringBuffer("- dichiarazione con formato errato").toString());
	    
	    // Protocollo errato
	    if (recordRQ.substring(565, 566).equals("1")) 
	      warnings.addElement(new StringBuffer("- dichiarazione con il modello contenuto nel protocollo errato").toString());
	    
	    // Incoerenza nei dati dichiarati
	    if (recordRQ.substring(566, 567).equals("1")) 
	      warnings.addElement(new StringBuffer("- dichiarazione con incoerenza nei dati dichiarati").toString());
	    
	    // Comunicazione situazioni particolari
	    if (recordRQ.substring(567, 568).equals("1")) 
	      warnings.addElement(new StringBuffer("- comunicazione situazioni particolari").toString());
	    
	    // Smarrita
	    if (recordRQ.substring(576, 577).equals("1")) 
	      warnings.addElement(new StringBuffer("- dichiarazione smarrita").toString());
	    
	    // Dati parziali: trasmissione suddivisa in piu' parti
	    if (recordRQ.substring(555, 556).equals("1")) {
	      warnings.addElement(new StringBuffer(endForm).
	          append(" I dati ricevuti sono parziali in quanto si e' optato per la trasmissione della").
	          append(endForm).
	          append(" dichiarazione suddivisa in piu' parti.").
	          append(endForm).
	          append(" La presente ricevuta si riferisce alla fornitura n. ").
	          // Allinea il numero della fornitura e toglie gli spazi
	          append(allineaNumero(header.substring(445, 449).trim(), 8).trim()).
	          append(".").
	          toString());      
	    } 
	   
	    String partialUpdateWarning = "";
	    if (recordRQ.substring(27, 30).equals("77S")) {
	      partialUpdateWarning = buildPartialUpdateNote();
	      if (!partialUpdateWarning.trim().equals(""))
	        warnings.addElement(partialUpdateWarning);
	    } 
	    return warnings;
	}
	
	/**
	 * Genera la stringa che indica la presenza di allegati.
	 * 
	 * @return stringa contente la presenza di allegati
	 */  
	private String getAttachmentLabel() {
	    String statements = ""; 
	    // Only models whose code starts with "U" can show attachments. Otherwise the result is an
	    // empty string, which callers can test for.
	    if (recordRQ.substring(600, 601).equals("1") &&
	        recordRQ.substring(27, 30).startsWith("U")) 
	      statements = "allegati alla dichiarazione";
	    return statements;
	}
	
	
}
