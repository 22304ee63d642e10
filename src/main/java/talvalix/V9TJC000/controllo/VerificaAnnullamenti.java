package talvalix.V9TJC000.controllo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

import talvalix.V9TJU000.utility.CkPartitaIva;
import talvalix.V9TJU000.utility.U1CheckDigit;

/**
 * ISTRUZIONI DI USO:<BR><BR>
 * Con questa classe è possibile verificare una fornitura di richieste di
 * annullamento:<BR>
 * 1) Il numero di record presenti nella fornitura<BR>
 * 2) Le dimensioni corrette dei record ( 402 bytes compresi carriage return e line feed )
 * <BR> 3) La presenza di record non corretti ( terminatori di riga, ecc. )<BR>
 * 4) La corrispondenza dei codici fornitura presenti in tutti i record
 * <BR> 5) La validità dei campi del record A<BR>
 * 6) La validità di tutti i record B presenti:<BR>
 * 7) La validità del record di tipo Z<BR><BR>
 * 
 * La procedura una volta
 * terminata restituisce un valore che indica lo stato della fornitura:<BR>
 * 0 - scatenato correttamente, nessun errore<BR>
 * 1 - scatenato correttamente, errore/i riscontrato/i<BR>
 * 2 - si è verificato un errore di I/O<BR><BR>
 * 
 * Il nome del file da controllare e i file diag e tip vengono definiti
 * mediante la procedura di avvio<BR>
 * 
 * Esempio di utilizzo:<BR>
 * verAnn = new VerificaAnnullamenti();<BR>
 * stato = verAnn.avvioTest("/a/b/ANN.rel", "/a/b/diag.txt", "/a/b/tip.txt");
 * <BR><BR><BR>
 */

public class VerificaAnnullamenti {

	// Set when one of the preliminary checks on the whole file fails.
	boolean FRet = false;

	// This constant defines the length of each record in the supply,
	// including the final CR+LF.
	int ARecLength = 402;

	// This variable holds the supplying company's code as present in the A 
	// record of the input file.
	String ACodFornA;
	
	// This variable holds the company's code as present in the B record of the 
	// input file.
	String ACodFornB;
		
	// This variable holds the company's code as present in the Z record of the 
	// input file.
	String ACodFornZ;
		
	// This variable contains the supply code read from the first record.
	String VCodForn;
		
	// The number of B records that were discarded.
	int CScart;
	
	// The number of records on which some anomalies were found.
	int CDiagn;
	
	// The number of recors that have no errors.
	int CNoSeg;
	
	// Flag set when the whole supply has to be discarded.
	boolean FStar4;
	
	// Flag that, like FStar2, makes a record count as discarded.
	boolean FStar3;
	
	// Flag that a record has errors that lead to discard the record.
	boolean FStar2;  
			
	// Flag that a record shows flaws that do not lead to discard the record
	boolean FStar1;   
		
	// This variable contains the name of the input file specified by the caller
	String AFileAnn;
		
	// This variable contains a pointer to the input file.
	File AFAnn;
		
	// This variable contains an input reader.
	FileReader AFRAnn;
		
	// This variable contains the size of the supply file.  
	// We check whether this number is an integral multiple
	// of the fixed length of a record; if not, the check is interrupted.
	long ADimFile;
	
	// This variable contains the number of records in the supply.
	long ARecs;    
	
	// This variable contains the record counter used while reading the file.
	long AIRecs;    

	// This variable contains the record type.
	char ATip;
	
	// This variable contains the record that has been read from the input file.
	char[] ARec;
		
	// This variable contains the index in the record while an internal field is 
	// being processed.
	int AIRec;     
			
	// This variable contains the name of the file to use for the output 
	// diagnostic.
	String AFileDiag;
		
	// This variable contains the pointer to the diagnostic file itself.
	FileOutputStream AFOSDiag;
	
	// This variable is currently not used for outputting the diagnostic.
	String AStDiag = "";	
		
	// This variable contains the name of the document types file.
	String AFileTip;
		
  public VerificaAnnullamenti() {}

  // Convenience routine for converting a number into a padded string of 
  // sensible length.
  private String padNumber(long number, int length) {
		String retVal = new Long(number).toString();
		while (retVal.length() < length) retVal = "0" + retVal;
		return retVal;
  }

  // Convenience routine to direct some text to the output.
  private void writeLine(String stringToWrite) throws IOException {
		String lineToWrite = stringToWrite + "\r\n";
		// getBytes uses the platform default charset, and every line ends with CR LF on any
		// platform.
		byte[] bytesToWrite = lineToWrite.getBytes();
		AFOSDiag.write(bytesToWrite, 0, bytesToWrite.length);
  }
  
  // This routine checks that all records in the interior of the file are of
  // type B. We know that the first and last records have already been checked.
  // This routines tests all the records in between.
  // Returns FALSE if the test did not pass.
    private boolean checkBRecordsInterior() throws IOException, FileNotFoundException {
		AFRAnn.close();
		AFRAnn = new FileReader(AFileAnn);
        // Here we skip the first record.
        AFRAnn.skip(ARecLength);
        
        // Reads records 1 to ARecs-2, leaving out A at 0 and Z at ARecs-1. With 5 records it
        // checks indexes 1, 2 and 3.
        for (AIRecs = 1; AIRecs < (ARecs - 1); AIRecs++) {
	  	  AFRAnn.read(ARec);
	 	  if ( ARec[0] != 'B' ) {
			// A record in the interior of the file differs from type B.
		    writeLine(" ------------------------------------------------------ ");
		    writeLine("| LA PROCEDURA DI CONTROLLO E' STATA INTERROTTA!       |");
		    writeLine("| LA FORNITURA NON PUO' ESSERE TRASMESSA IN QUANTO NEL |");
		    writeLine("| FILE ESISTONO TIPOLOGIE DI RECORD DIVERSE DA QUELLE  |");
		    writeLine("| PREVISTE (A, B, Z)                                   |");
		    writeLine(" ------------------------------------------------------ ");
			return false;
	      }	  	 
        }
        return true;
    }    

	  // This routine checks that all records in the supply have the 
	  // correct line endings: Carriage return and line feed.
	  // It returns FALSE if the test did not pass.
	  private boolean checkRecordLineEndings() throws IOException, FileNotFoundException {
		  AFRAnn.close();
		  AFRAnn = new FileReader(AFileAnn);
		  // Here we read the whole file checking that every record ends with
		  // <CR><LF>.
		  for ( AIRecs = 0; AIRecs < ARecs; AIRecs++ ) {
			  AFRAnn.read(ARec);
			  // Indexes 400 and 401 are the last two characters of each 402-character record. The
			  // record number in the message is zero-based, so the A record is 0.
			  if ( ARec[ARecLength - 2] != '\r' ||
				   ARec[ARecLength - 1] != '\n') {
				  writeLine(" -----------------------------------------------------");
				  writeLine("|LA PROCEDURA DI CONTROLLO E' STATA INTERROTTA!       |");
				  writeLine("|LA FORNITURA NON PUO' ESSERE TRASMESSA IN QUANTO NON |");
				  writeLine("|ESISTONO ALLA FINE DEL RECORD ["+
						  AIRecs+"]        |");
				  writeLine("|I CARATTERI DI CONTROLLO PREVISTI.                   |");
				  writeLine(" -----------------------------------------------------");
				  return false;
			  }
		  }
		  return true;
	  } 

  public int avvioTest(String nomeFileInput, String nomeFileDiagnostica, String nomeFileSupports) {
	try {
	  // Record the name of the external files involved in this test.
	  AFileAnn = nomeFileInput;
	  AFileDiag = nomeFileDiagnostica;
	  AFileTip = nomeFileSupports;

	  // Set the length of the record complete with the final CR+LF.
	  ARec = new char[ARecLength];	
	  
	  // Open the output diagnostic so that we can direct the diagnostic to it.
	  AFOSDiag = new FileOutputStream( AFileDiag );
	  
	  // Initialization
	  CScart = 0;
	  CDiagn = 0;
	  CNoSeg = 0;
	  ATip = ' ';
	  FRet = false;

	// Open the input file and read its first record.  Store the supplying company 
	// code in it, and print the info in the diagnostic file.
  	  AFRAnn = new FileReader( AFileAnn );
	  // This read only feeds the heading. The code at positions 16-20 is printed before any check,
	  // so it appears even when the file is then rejected.
	  AFRAnn.read( ARec );
	  
	  VCodForn = new String( ARec, 15, 5);
	  writeLine("");
	  writeLine("          ELENCO DEI DIAGNOSTICI RELATIVI ALLA PROCEDURA DI CONTROLLO");
	  writeLine("                     DELLE RICHIESTE DI ANNULLAMENTO");
	  writeLine("");
	  writeLine("");
	  writeLine("Nome del file    : " + AFileAnn);
	  writeLine("");
	  writeLine("Codice fornitura : " + VCodForn);
	  writeLine("");
		
	  	// Now we start the checking sequence
		if ( !FRet ) {
			if ( !checkFileSize() ) FRet = true;
	    }
	    if ( !FRet ) {
	    	if ( !checkARecordPresent() ) FRet = true;
		}
		if ( !FRet ) {
		    if ( !checkZRecordPresent() ) FRet = true;
		}
		if ( !FRet ) {
		    if ( !checkBRecordPresent() ) FRet = true;
		}
	    if ( !FRet ) {
	    	if ( !checkBRecordsInterior() ) FRet = true;
		}
		if ( !FRet ) {
		    if ( !checkRecordLineEndings() ) FRet = true;
		}
		if ( !FRet ) {
		    processRecords();
		}
		AFRAnn.close();
		AFOSDiag.close();
		// FStar4 can only still be true here if the loop in processRecords stopped on it.
		if ( FStar4 )
			// In this case, the record checks decided to discard the whole supply
			return 1;
		else if ( FRet )
			// In this case, one of the preliminary checks on the file failed
			return 1;
		else
			return 0;
		}
	catch (IOException e) {
		// FileNotFoundException is an IOException, so a missing input, diagnostic or types file
		// also yields 2.
		System.err.println("Si è verificato un errore di I/O" + e);
		try {
			if ( AFOSDiag != null ) AFOSDiag.close();
		} catch (IOException ce) {
		}
		try {
			if ( AFRAnn != null ) AFRAnn.close();
		} catch (IOException ce) {
		}
		return 2;
		}
	}
	
	private void checkRecordTypeMarker() throws IOException {
		// Index 399 is position 400, the last character before CR LF. A wrong marker counts only
		// as an anomaly (FStar1), in every record type.
		if ( ARec[399] != 'A' ) {
			writeRecordHeader();
			writeLine("");
			writeLine("(*)");
			// Position 400 of every record is expected to contain 'A'.
	        writeLine("Record di tipo " + ATip + " - Posizione(400)");
	        writeLine("Valore dichiarato: [" + ARec[399] +
	        	  "] - Valore atteso: [A]");
	        FStar1 = true;
		}
		return;
	}
	
	/**
	* Controlla il codice fiscale contenuto nel campo indicato del record corrente:
	* allineamento a sinistra, correttezza formale e assenza di caratteri minuscoli.<BR>
	* Per il record A gli errori determinano lo scarto dell'intera fornitura,
	* per gli altri record sono segnalati come anomalie.<BR>
	* @param posizioneInizialeDato il campo del record da controllare
	* @param lunghezzaDato lunghezza del campo generico del record da controllare
	*/

	private void checkCodiceFiscale(int posizioneInizialeDato, int lunghezzaDato) throws IOException {
		boolean RetCodFisc = false;
		String CodFignoto = new String(ARec, posizioneInizialeDato, lunghezzaDato);
		// Il codice fiscale deve essere allineato a sinistra.
		if ( CodFignoto.substring( 0, 1 ).trim().equals("") && CodFignoto.trim().length() > 0 ) {
		    writeRecordHeader();
		    writeLine("");
			writeLine("Record di tipo " + ATip + " - Posizione("+
		    			(posizioneInizialeDato + 1) + "-" +
		    			(posizioneInizialeDato + lunghezzaDato) + ")");
	        if (ATip == 'A') {
				writeLine("(***)");
				writeLine("La fornitura viene scartata in quanto il codice fiscale");
				writeLine("del professionista presente nel record di tipo " + ATip);
				writeLine("non è correttamente allineato a sinistra.");
				writeLine("Valore dichiarato: [" + CodFignoto + "]");
	            writeLine("");
			    writeLine(" ------------------------------------------------------ ");
			    writeLine("| LA PROCEDURA DI CONTROLLO E' STATA INTERROTTA!       |");
			    writeLine("| LA FORNITURA NON PUO' ESSERE TRASMESSA A CAUSA DEGLI |");
			    writeLine("| ERRORI SOPRA RIPORTATI.                              |");
			    writeLine(" ------------------------------------------------------ ");
				FStar4 = true;
	        }
	        else {
				writeLine("(*)");
				writeLine("Il codice fiscale del contribuente presente nel record di tipo " + ATip);
				writeLine("non è correttamente allineato a sinistra.");
				writeLine("Valore dichiarato: [" + CodFignoto + "]");
				FStar1 = true;
	        }
	        return;
		}

		// Controllo della correttezza formale del codice fiscale.
		if ( CodFignoto.trim().length() == 16)
			//  Il codice fiscale è di 16 caratteri
			RetCodFisc = (new U1CheckDigit((CodFignoto.trim()).toUpperCase())).controllaCorrettezza();
	    else
			// Altrimenti viene controllato come partita IVA
			RetCodFisc = (new CkPartitaIva()).controlPartIva( (CodFignoto.trim()).toUpperCase() );
	    if (!RetCodFisc) {
    		writeRecordHeader();
            writeLine("");
            if (ATip == 'A') writeLine("(***)");
            else writeLine("(*)");
		    writeLine("Record di tipo " + ATip + " - Posizione("+
		    			(posizioneInizialeDato + 1) + "-" +
		    			(posizioneInizialeDato + lunghezzaDato) + ")");
	        if (ATip == 'A') {
				writeLine("La fornitura viene scartata in quanto il codice fiscale");
				writeLine("del professionista presente nel record di tipo " + ATip);
				writeLine("non è formalmente corretto.");
				writeLine("Valore dichiarato: [" + CodFignoto + "]");
	            writeLine("");
			    writeLine(" ------------------------------------------------------ ");
			    writeLine("| LA PROCEDURA DI CONTROLLO E' STATA INTERROTTA!       |");
			    writeLine("| LA FORNITURA NON PUO' ESSERE TRASMESSA A CAUSA DEGLI |");
			    writeLine("| ERRORI SOPRA RIPORTATI.                              |");
			    writeLine(" ------------------------------------------------------ ");
				FStar4 = true;
	        }
	        else {
				writeLine("Il codice fiscale del contribuente presente nel record di tipo " + ATip);
				writeLine("non è formalmente corretto.");
				writeLine("Valore dichiarato: [" + CodFignoto + "]");
				FStar1 = true;
	        }
	    }
		// Il codice fiscale non deve contenere caratteri minuscoli.
		if ( !isNotLowerCase( CodFignoto ) ) {
    		writeRecordHeader();
            writeLine("");
		    writeLine("Record di tipo " + ATip + " - Posizione("+
    			(posizioneInizialeDato + 1) + "-" +
    			(posizioneInizialeDato + lunghezzaDato) + ")");
	        if (ATip == 'A') {
				writeLine("(***)");
				writeLine("La fornitura viene scartata in quanto il codice fiscale");
				writeLine("del professionista presente nel record di tipo " + ATip);				
				writeLine("contiene caratteri minuscoli.");
				writeLine("Valore dichiarato: [" + CodFignoto + "] - Valore atteso: ["
                    +  CodFignoto.toUpperCase() + "]");
	            writeLine("");
			    writeLine(" ------------------------------------------------------ ");
			    writeLine("| LA PROCEDURA DI CONTROLLO E' STATA INTERROTTA!       |");
			    writeLine("| LA FORNITURA NON PUO' ESSERE TRASMESSA A CAUSA DEGLI |");
			    writeLine("| ERRORI SOPRA RIPORTATI.                              |");
			    writeLine(" ------------------------------------------------------ ");
				FStar4 = true;
			}
	        else {
 			    writeLine("(*)");
				writeLine("Il codice fiscale del contribuente presente nel record di tipo " + ATip);
				writeLine("contiene caratteri minuscoli.");
				writeLine("Valore dichiarato: [" + CodFignoto + "] - Valore atteso: ["
                    +  CodFignoto.toUpperCase() + "]");
				FStar1 = true;
	        }
		}
}

   private void checkSupplyCodeMatch(String codiceFornituraDato) throws IOException {
	  // The supply code in the record should match that in the A record.
	  if ( !ACodFornA.equals(codiceFornituraDato)) {
   		writeRecordHeader();
    	writeLine("");
        writeLine("(**)");
        writeLine("Record di tipo " + ATip + " - Posizione(16-20)");
        writeLine("Il codice fornitura presente nel record non è congruente "); 
        writeLine("con quello presente nel record A  [" + ACodFornA + "].");
        writeLine("Valore dichiarato: [" + codiceFornituraDato + "]");			  		
        FStar2 = true;
   	  }
   } 

	private void checkSupplyCodeKnown() throws IOException, FileNotFoundException {
		// Check that the supply code in the A record is listed in the document types file.
		if ( ACodFornA.substring(0,3).equals( "ANN" ) ) {
			String linea = "";
			InputStreamReader inp = new FileReader( AFileTip );
		    BufferedReader dis = new BufferedReader( inp );
		    while ( ( linea = dis.readLine( ) ) != null ) {
				// Lines are matched on their first five characters, so each line of the types file
				// needs at least five.
				if ( linea.substring( 0, 5 ).equals( ACodFornA ) ) {
					dis.close( );
					inp.close( );
					return;
				}
			}
			dis.close( );
			inp.close( );
		}
		// In this case, this supply code is unknown, so we throw the whole 
		// supply away!!!
	  	writeRecordHeader();
	  	writeLine("");
	    writeLine("(***)");
	    writeLine("Record di tipo A - Posizione(16-20)");
	    writeLine("La fornitura viene scartata in quanto il codice fornitura"); 
	    writeLine("presente nel record di tipo A non è tra quelli previsti. ");
	    writeLine("Valore dichiarato: [" + ACodFornA + "]");			  		
	    writeLine("");
	    writeLine(" ------------------------------------------------------ ");
	    writeLine("| LA PROCEDURA DI CONTROLLO E' STATA INTERROTTA!       |");
	    writeLine("| LA FORNITURA NON PUO' ESSERE TRASMESSA A CAUSA DEGLI |");
	    writeLine("| ERRORI SOPRA RIPORTATI.                              |");
	    writeLine(" ------------------------------------------------------ ");	    
	    FStar4 = true;
	    return;
	}
   
   private void checkBlankFields(int primaPosizione, int ultimaPosizione) throws IOException {
	  // These fields are not to be filled, so we assume them to be blanks.
      AIRec = primaPosizione;
      // Checks the range from primaPosizione up to but not including ultimaPosizione, zero-based,
      // and reports 1-based positions. For example, (38, 399) covers positions 39-399, everything
      // up to the marker at 400. Each non-blank character gets its own report, and only FStar1 is
      // set.
      while ( AIRec < ultimaPosizione ) {
		 if ( ARec[AIRec] != ' ' ) {
	    	 writeRecordHeader();
	         writeLine("");
	         writeLine("(*)");
	         writeLine("Record di tipo " + ATip +
	        		  " - Posizione (" + (AIRec + 1) + ")");
		     writeLine("E' stato trovato il carattere [" + ARec[AIRec] +
		    		  "] invece dello spazio.");
	         FStar1 = true;
		 }
		 AIRec++;
      }
   }

   private void checkYearConsistency() throws IOException {   
	   // L'anno dichiarato dal tipo documento deve coincidere con quello della fornitura.
	   String AVal1 = new String(ARec, 68, 2);
	   String AVal2 = new String(ARec, 65, 3);
	   
	   if ( isNumeric(ACodFornA.substring(3,5)) &&
		    isNumeric(AVal1) &&
			!AVal1.equals(ACodFornA.substring(3,5)) ) {
		   writeRecordHeader();
	 	   writeLine("");
		   writeLine("(**)");
		   writeLine("Record di tipo B - Posizione(69-70)");
		   writeLine("L'anno relativo al tipo documento non risulta congruente con il codice");
		   writeLine("fornitura indicato [" + ACodFornA + "].");
		   writeLine("Valore dichiarato: [" + AVal2 + AVal1 + "]" + " - Valore atteso: ["
		             + AVal2.substring(0,3) + ACodFornA.substring(3) + "]");
		   FStar2 = true;
    }
   }

	private void checkZRecordCount() throws IOException {
		int AErrUltimoC = 0;
		long AUltimoC = 0;

		String AVal = "";

		// Positions 21-28 must equal the number of B records, which is all records minus A and Z.
		// A 4020-byte file has 10 records and expects 00000008. A value padded with spaces does
		// not parse and is reported.
		AVal = new String( ARec, 20, 8 );
		try {
			AUltimoC = new Long( AVal ).longValue();
		}
		catch ( Exception ERR ) {
			AErrUltimoC = 1;
		}
		if ( AUltimoC != ( ARecs - 2 ) || AErrUltimoC != 0) {
			writeRecordHeader();
	        writeLine("");
			writeLine("(**)");
			writeLine("Record di tipo Z - Posizione(21-28)");
			writeLine("Il numero di record di tipo B indicato non risulta congruente con quello calcolato.");
			writeLine("Valore indicato:  [" + AVal + "]" +
				" - Valore calcolato: [" + padNumber( ( ARecs - 2 ), 8 ) + "]" );
			FStar2 = true;
		}
		return;
	}

	private void checkBProgressiveRecord() throws IOException {		   
		String  AVal = "";
		// Positions 2-4 of a B record must be the literal 000.
		AVal = new String( ARec, 1, 3 );
		if ( !AVal.equals( "000" ) ) {
			writeRecordHeader();
			writeLine("");
			writeLine("(**)");
			writeLine("Record di tipo B - Posizione(2-4)");
			writeLine("Il progressivo record risulta errato.");
			writeLine("Valore dichiarato: [" + AVal + "]" + 
				      " - Valore atteso: [000]");
			FStar2 = true;
		}
		return;
 	}

	private void checkDocumentProgressive() throws IOException {
		long AUltimoC = 0;
		int AErrUltimoC = 0;
		String AVal = "";

		// Positions 44-49 must be a positive number. Blanks, zero and non-digits are all reported.
		AVal = new String( ARec, 43, 6 );
		try {
			AUltimoC = new Long( AVal ).longValue();
		}
		catch ( Exception ERR ) {
			AErrUltimoC = 1;
		}
		if ( AUltimoC < 0 || AErrUltimoC != 0 || AUltimoC == 0 ) {
			writeRecordHeader();
			writeLine("");
			writeLine("(**)");
			writeLine("Record di tipo B - Posizione(44-49)");
			writeLine("Il progressivo del documento risulta errato.");
			writeLine("Valore dichiarato: [" + AVal + "]");
			FStar2 = true;
		}
		return;
	}

	private void checkRecordCounter() throws IOException {
		int AErrUltimoC = 0;
		long AUltimoC = 0;

		String AVal = "";

		// Positions 21-26 must hold the zero-based position of this record in the file,
		// zero-padded, so the first B record, right after A, carries 000001. new Long does not
		// trim, so a value padded with spaces fails to parse and is reported.
		AVal = new String( ARec, 20, 6 );
		try {
			AUltimoC = new Long( AVal ).longValue();
		}
		catch ( Exception ERR ) {
			AErrUltimoC = 1;
		}
		if (AIRecs != AUltimoC || AErrUltimoC != 0) {
			writeRecordHeader();
	        writeLine("");
			writeLine("(**)");
			writeLine("Record di tipo B - Posizione(21-26)");
			writeLine("Il progressivo record risulta errato o incongruente.");
			writeLine("Valore dichiarato: [" + AVal + "]" +
				" - Valore calcolato: [" + padNumber( AIRecs, 6 ) + "]" );
			FStar2 = true;
		}
		return;
	}

	private void checkFileProtocol() throws IOException {
		long AUltimoC = 0;
		int AErrUltimoC = 0;
		String AVal = "";

		// Seventeen digits always fit in a long, so any all-digit value parses. Only zero, a
		// negative value or text that is not a number is reported.
		AVal = new String( ARec, 26, 17 );
		try {
			AUltimoC = new Long( AVal ).longValue();
		}
		catch ( Exception ERR ) {
			AErrUltimoC = 1;
		};
		if ( AUltimoC < 0 || AErrUltimoC != 0 || AUltimoC == 0 ) {
			writeRecordHeader();
			writeLine("");
			writeLine("(**)");
			writeLine("Record di tipo B - Posizione(27-43)");
			writeLine("Il protocollo del file risulta errato.");
			writeLine("Valore dichiarato: [" + AVal + "]");
			FStar2 = true;
		}
		return;
	}

	private void checkARecord() throws IOException, FileNotFoundException {
		// After an A-record discard (FStar4), the following checks are skipped.
		checkSupplyCodeKnown();
		if ( !FStar4 ) {
  	  		checkCodiceFiscale(22, 16);
	    }
	    // Check that the fillers in the A record are actually filled with blanks.
	    if ( !FStar4 ) {
	    	checkRecordTypeMarker();
            // The A record fillers are positions 2-15, 21-22 and 39-399. Positions 16-20 hold the
            // supply code and 23-38 the codice fiscale.
            checkBlankFields( 1, 15 );
  		    checkBlankFields( 20, 22 );
  		    checkBlankFields( 38, 399 );
        }
	}

	private void checkBRecord() throws IOException {
		// Now we check every field of the B record and report 
		// differences.
        ACodFornB = new String(ARec, 15, 5);
		// Every B check runs even after an earlier one fails, so one record can list several
		// errors, and countResult still counts it once. Fields: 2-4 progressive, 16-20 supply
		// code, 21-26 record counter, 27-43 file protocol, 44-49 document progressive, 50-65
		// codice fiscale, 66-70 document type. Positions 5-15 and 71-399 must be blank.
		checkSupplyCodeMatch(ACodFornB);
		checkRecordCounter();
		checkFileProtocol();
		checkDocumentProgressive();
        checkDocumentType();
        checkYearConsistency();
		checkBProgressiveRecord();
		checkCodiceFiscale(49, 16);
		checkBlankFields(4, 15);
	    checkBlankFields(70, 399);
		checkRecordTypeMarker();
	}

    private void processRecords() throws IOException, FileNotFoundException {
      AFRAnn.close();
      AFRAnn = new FileReader(AFileAnn);
      // The header of the error report.
      writeErrorLegend();
      // Now we start to read the records and process them. 
      AIRecs = 0;
      FStar4 = false;
      // resetFlags clears FStar4 at the start of each record, so the loop ends right after the
      // record that set it. Only the A record checks set FStar4, and A is always the first record
      // here, so a discarded supply stops before any B record is read and no summary is written.
      while (AIRecs < ARecs && !FStar4) {
        AFRAnn.read(ARec);
	    // Extract the record type of this record.
	    ATip = ARec[0];

		// Reset the error flags for this record
		this.resetFlags();
			  
	    switch (ATip) {
	      case 'Z':
	      	checkZRecord();
	        break;
	      case 'B':
			checkBRecord();
			// For each record, increment the counters of either 
			// clean records or anomalous records or discarded records.
  			countResult();
	      	break;
	      case 'A':
			checkARecord();
	      	break;
	      // The preliminary checks already ensure that only A, B and Z records reach this loop.
	      default:
	        break;
	    }
	    AIRecs++;
      }
      if ( !FStar4 ) 	this.writeSummary();
    }
	
	private void checkZRecord() throws IOException {
		// ACodFornZ was read from the last record by checkZRecordPresent, which is the record
		// checked here.
		checkSupplyCodeMatch(ACodFornZ);
		checkZRecordCount();
        checkBlankFields(1, 15);
        checkBlankFields(28, 399);
        checkRecordTypeMarker();
	}
	
	private void checkDocumentType() throws IOException {
	   // Tipo documento completo (5 caratteri)
       String AVal = new String(ARec, 65, 5);
       // Il tipo documento è costituito da 3 caratteri seguiti dall'anno di 2 cifre.
       String AVal1 = new String(ARec, 68, 2);
       String AVal2 = new String(ARec, 65, 3);
       String AVal3;
       // A blank prefix and a prefix with lower-case letters each return at once, so the lookup
       // below only sees a set, upper-case prefix. The two-digit year is not tested for case here.
       if (((AVal2.trim()).equals(""))) {
        writeRecordHeader();
        writeLine("");
        writeLine("(**)");
        writeLine("Record di tipo B - Posizione(66-70)");
        writeLine("Il tipo documento non risulta impostato.");
        writeLine("Valore dichiarato: [" + AVal2 + AVal1 + "]");
        FStar2 = true;
        return;
       }
       // Il tipo documento non deve contenere caratteri minuscoli.
       if ( !( isNotLowerCase( AVal2 ) ) ) {
      	    AVal3 = AVal2.toUpperCase();
      		writeRecordHeader();
            writeLine("");
            writeLine("(**)");
            writeLine("Record di tipo B - Posizione(66-70)");
            writeLine("Il tipo documento contiene caratteri minuscoli.");
            writeLine("Valore dichiarato: [" + AVal2 + AVal1 + "] - Valore atteso: ["
                      + AVal3 + AVal1 + "]");
            FStar2 = true;
            return;
       }

       String linea = "";
       boolean ATROV = false;
       boolean ABIST = false;
       // The types file is opened again for every B record.
       InputStreamReader inp = new FileReader(AFileTip);
       BufferedReader dis = new BufferedReader( inp );
       while ( ( linea = dis.readLine()) != null && !ABIST ) {
        // A line matches on the full five-character document type. Reading stops at the first
        // match with a non-blank column 14, so a later matching line cannot undo it. A match with
        // only a blank column 14 means the type exists but cannot be cancelled, and no match means
        // it is unknown.
        if ( linea.substring(0, 5).equals(AVal)) {
           ATROV = true;
           if ( !linea.substring(13, 14 ).equals( " " ) )
            // il tipo documento è annullabile se la colonna 14 della riga non è vuota
            ABIST = true;
        }
       }
       dis.close();
       inp.close();
       if ( !ABIST ) {
        if ( ATROV ) {
            writeRecordHeader();
            writeLine("");
            writeLine("(**)");
            writeLine("Record di tipo B - Posizione(66-70)");
            writeLine("Il tipo documento indicato non rientra tra");
            writeLine("quelli che possono essere annullati.");
            writeLine("Valore dichiarato: [" + AVal + "]");
            FStar2 = true;
        } else  {
            writeRecordHeader();
            writeLine("");
            writeLine("(**)");
            writeLine("Record di tipo B - Posizione(66-70)");
            writeLine("Il tipo documento indicato risulta errato.");
            writeLine("Valore dichiarato: [" + AVal + "]");
            FStar2 = true;
            }
       }
	}
	
	/**
	 * Runs before each record's checks. It also clears FStar4, which the loop in processRecords
	 * tests after those checks.
	 */
	private void resetFlags() {
			FStar4 = false;
			FStar3 = false;
			FStar2 = false;
			FStar1 = false;
		}


	private boolean checkFileSize() throws IOException, FileNotFoundException {
		AFAnn = new File(AFileAnn);
		ADimFile = AFAnn.length();
		// The record count comes from the byte length, and every later check relies on it. For
		// example 1206 bytes give 3 records, while 1207 leave a remainder of 1 and the file is
		// rejected. The same 402 is also used as a character count when reading, so the two agree
		// only when each character is stored in one byte.
		ARecs = ( ADimFile / ARecLength );
		if (ADimFile - ( ARecs * ARecLength )	> 0) {
		  // this if checks that the file size in bytes is an integral multiple
		  // of 402, the character length of each record.
			writeLine(" ----------------------------------------------------- ");
			writeLine("| LA PROCEDURA DI CONTROLLO E' STATA INTERROTTA!      |");
			writeLine("| LA FORNITURA NON PUO' ESSERE TRASMESSA IN QUANTO LA |");
			writeLine("| DIMENSIONE DEL FILE [" + ADimFile + " BYTES] NON                 |");
			writeLine("| RISULTA ESSERE UN MULTIPLO DI 402 BYTES             |");
			writeLine(" ---------------------------------------------------- ");
			return false;
		}
		return true;
	}


	// Permette di verificare se una variabile stringa passata in ingresso e' un numero valido 
	// in formato Long.
	private boolean isNumeric(String stringToCheck) {
		boolean AErrore = false;
		// Empty or all-blank text is not numeric, and surrounding blanks are ignored.
		if (stringToCheck.trim().length() == 0) return (AErrore);
		try {
			Long.parseLong(stringToCheck.trim());
		} catch( NumberFormatException ERR ) {
			AErrore = true;
		}
		return ( !AErrore );
	}

	private boolean checkARecordPresent() throws IOException, FileNotFoundException {
		// open the input file and read its first record.
	    AFRAnn.close();
	    AFRAnn = new FileReader(AFileAnn);
	    // Here we read the first record
	    AFRAnn.read(ARec);
	    // Here we check that the type of first record is A.
	    if (ARec[0] != 'A') {
		    writeLine(" ------------------------------------------------------ ");
	 	    writeLine("| LA PROCEDURA DI CONTROLLO E' STATA INTERROTTA!       |");
		    writeLine("| LA FORNITURA NON PUO' ESSERE TRASMESSA IN QUANTO NEL |");
		    writeLine("| FILE NON RISULTA IL RECORD DI TIPO A                 |");
		    writeLine(" ------------------------------------------------------ ");
		    return false;
	    }
	    // Here we store the record's supply code.
	    ACodFornA = new String(ARec, 15, 5);
		return true;
	}

	private boolean checkBRecordPresent() throws IOException, FileNotFoundException {
	    // Here we read the second record
	    AFRAnn.close();
	    AFRAnn = new FileReader(AFileAnn);
        AFRAnn.skip(ARecLength);
	    // A file holding only A and Z fails here, since its second record is Z.
	    AFRAnn.read(ARec);
	    // Here we check that the type of second record is B.
	    if (ARec[0] != 'B') {
		    writeLine(" ------------------------------------------------------ ");
  		    writeLine("| LA PROCEDURA DI CONTROLLO E' STATA INTERROTTA!       |");
		    writeLine("| LA FORNITURA NON PUO' ESSERE TRASMESSA IN QUANTO NEL |");
  		    writeLine("| FILE NON RISULTA IL RECORD DI TIPO B                 |");
  		    writeLine(" ------------------------------------------------------ ");
		    return false;
	    }
	    return true;
	}
	
	private boolean checkZRecordPresent() throws IOException, FileNotFoundException {
  	    // Here we read the last record
	    AFRAnn.close();
	    AFRAnn = new FileReader(AFileAnn);
	    // Here we skip to the end of the file.
        AIRecs = 1;
        while (AIRecs < ARecs) {
         // Skips ARecs-1 records and then reads the last one: with 3 records it skips two and
         // reads index 2. With a single record nothing is skipped, so the A record itself is read
         // and fails here.
         AFRAnn.skip(ARecLength);
         AIRecs++;
        }
		AFRAnn.read(ARec);
		// Here we check that the type of last record is Z.
		if (ARec[0] != 'Z') {
		    writeLine(" ------------------------------------------------------ ");
		    writeLine("| LA PROCEDURA DI CONTROLLO E' STATA INTERROTTA!       |");
		    writeLine("| LA FORNITURA NON PUO' ESSERE TRASMESSA IN QUANTO NEL |");
		    writeLine("| FILE NON RISULTA IL RECORD DI TIPO Z                 |");
		    writeLine(" ------------------------------------------------------ ");
		    return false;
		}
		// Here we store the record's supply code.
		ACodFornZ = new String(ARec, 15, 5);
		return true;
	  }
	
   /**
	* Verify that a string contains no lower case letters (a-z).<BR>
	* @param stringToCheck string to check
	* @return TRUE if the string contains no lower case letters
	*/
   private boolean isNotLowerCase(String stringToCheck) {	
	   // This routine's task is to verify that there are no lowercase 
	   // letters in the string passed in.
	   String vettore = "abcdefghijklmnopqrstuvwxyz0123456789";
	   boolean acceso = false;
	   int NLM = 26;
	   // The first 26 characters of vettore are a-z, and a match there means lower case. Digits
	   // come after them and, like any character not in vettore, accented letters included, are
	   // accepted.
	   for (int i = 0; i < stringToCheck.length(); i++) {
	       if (!acceso) {
	         int c = vettore.indexOf(stringToCheck.charAt(i));
	         if (( c != -1) && (c < NLM))  acceso = true;
	       }
	   }
	   return ( !acceso );
	}  

   /**
    * Does nothing; checks are started through avvioTest.
    */
   public static void main(String[] args) {
   }

  /**
   * Writes the error legend to the reporting file
   * 
   */
  private void writeErrorLegend() throws IOException {
    // The markers match the flags: (***) sets FStar4, (**) FStar2 and (*) FStar1.
    writeLine("**************************************************************************");
    writeLine("*                    --  Descrizione degli errori --                     ");
    writeLine("*                                                                        ");
    writeLine("*  (***) --->  Errore che determina lo scarto dell'intera fornitura      ");
    writeLine("*  (**)  --->  Errore che determina lo scarto della singola richiesta di ");
    writeLine("*              annullamento                                              ");
    writeLine("*  (*)   --->  Segnalazione di anomalia che non determina lo scarto      ");
    writeLine("*        --->  della richiesta di annullamento                           ");
    writeLine("*                                                                        ");
    writeLine("*                                                                        ");
    writeLine("* Per ogni errore di tipo (**) e (*) vengono riportati i seguenti dati:  ");
    writeLine("* il tipo record con il relativo progressivo, la posizione del campo,    ");
    writeLine("* il motivo dello scarto, il contenuto del campo con l'eventuale valore  ");
    writeLine("* atteso.                                                                ");
    writeLine("*                                                                        ");
    writeLine("*                                                                        ");
    writeLine("**************************************************************************");
    writeLine(" ");
  }

  /**
   * Writes the header of the current record, only before its first reported error
   * 
   */
  private void writeRecordHeader() throws IOException {
    // The header is written only while none of FStar1, FStar2 and FStar3 is set. Every check must
    // therefore call this before setting its own flag, and the flags must be reset for each
    // record, or the header would be missing.
    if ( !FStar1 && !FStar2 && !FStar3 ) {
		writeLine("");
		writeLine("**************************************************************************");
		if ( ATip == 'B' ) {
		  writeLine("* Record di tipo [" + ATip + "] - progressivo record [" +
				  AIRecs + "]");
		}
		else {
		  writeLine("* Record di tipo [" + ATip + "]");
		}
		writeLine("**************************************************************************");
    }
 }

	/**
	* write a summary of the results obtained.
	*
	*/
	private void writeSummary() throws IOException {
		writeLine(" ");
		writeLine("**************************************************************************");
		writeLine("*                            RIEPILOGO                                   ");
		writeLine("*                                                                        ");
		writeLine("* La procedura di controllo è stata completata correttamente.            ");
		// ARecs-2 is the number of B records. With exactly one, a sentence replaces the table,
		// chosen from the first counter that equals 1.
		if ( ( ARecs - 2 ) == 1 ) {
			writeLine("* E' stata elaborata " + ( ARecs - 2 ) + " richiesta di annullamento.");
			if ( CScart == 1 ) {
				writeLine("* La richiesta di annullamento risulta scartata.");
			} else if ( CDiagn == 1 ) {
				writeLine("* La richiesta di annullamento presenta alcune segnalazioni");
				writeLine("* di anomalia.");
			} else if ( CNoSeg == 1) {
				writeLine("* La richiesta di annullamento non presenta segnalazioni.");
			}
		} else {
			writeLine("* Sono state elaborate " + ( ARecs - 2 ) + " richieste di annullamento di cui: ");
			writeLine("*                                                                        ");
			writeLine("*  scartate:                     " + CScart +
					"                          ");
			writeLine("*  con segnalazione di anomalia: " + CDiagn +
					"                          ");
			writeLine("*  senza segnalazioni:           " + CNoSeg +
					"                          ");
			writeLine("*                                                                        ");
		}
		writeLine("**************************************************************************");
	}

	/**
	* count whether the record is discarded, anomalous or clean, after it was checked.
	*
	*/
	private void countResult() throws IOException {
	    // A record carrying both discard and anomaly flags counts as discarded only, so each B
	    // record lands in exactly one counter.
	    if ( FStar3 || FStar2 ) {
	        CScart++;
	    }
	    else if ( FStar1 ) {
	    	CDiagn++;
	    } else {
			CNoSeg++;
	    }
	  }
	}
