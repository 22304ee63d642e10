package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2009.BaseTelem;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Vector;
import talvalix.V9TJU000.utility.SectionSeparator;

public class Ricevuta09 {
	private static String fileSeparator = File.separator;
	protected static Vector subHeader = new Vector();
	protected static Vector daPagH2 = null;
	private static Vector entries = new Vector();
	private String caseValue = "";
	protected int ctrRighe = 0;
	/**
	 * Recreated at the start of each getTestoParte1 call; its content becomes the body after the
	 * "@#" marker.
	 */
	protected StringBuffer TestoRiga; 
	/**
	 * Relative file name, so the temporary file is created in the working directory and deleted
	 * after pagination.
	 */
	private String tempFileName = "ftstam";

	private DatiRicevuta09 dati = new DatiRicevuta09();
	/**
	 * Mode "E" or "I" chooses the markup used by getTestoScelte.
	 */
	private String modalita="E"; // E=Esterno, I=Intranet
    private boolean pdf = false;
    
    /**
     * Builds the receipt text from a P record and an R/Q record. The selezionate counter always
     * increases, errate increases on the two early returns, and stampate increases otherwise.
     */
    public String getTestoParte1 (String RecordP, String RecordRQ, ContatoriRicevute contatori, Integer tipoOutput) {

        BaseTelem.currentSystem = 4;

    	String TestoFile = "";
		String sTestoTempEstremi = "";
		String spazi = "";
		StringBuffer Buf = new StringBuffer();
		// A null tipoOutput throws NullPointerException here.
		int intTipoOutput = tipoOutput;
		ctrRighe = 0;

		TestoRiga = new StringBuffer(); 

		contatori.increaseRicevuteSelezionate();		   // Incrementa il contatore delle ricevute selezionate

		if (controllaVersione(RecordP) == -9) {
			contatori.increaseRicevuteErrate();
			return TestoFile;  //ritorna stringa vuota
		}
		// RecordRQ must be at least 306 characters long, or the next substring throws
		// StringIndexOutOfBoundsException.
		String codiceFiscale = RecordRQ.substring(38,54).trim();
		String DenominazioneTMP = RecordRQ.substring(246, 306);

		dati.setRecordP(RecordP);
		dati.setRecordR_Q(RecordRQ);      
		dati.setTipoChiamata("E");
		dati.getDato("RESP_CF");
		dati.getDato("RESP_TIPO");
		dati.getDato("RESP_DENOM");
		dati.getDato("RESP_PROG");

		if (!DenominazioneTMP.equals("")) {
			// A 16-character codice fiscale means the 60-character name field is split at 24 and
			// the two trimmed halves are joined by one space, so "ROSSI" padded to 24 followed by
			// "MARIO" padded gives "ROSSI MARIO".
			if (codiceFiscale.trim().length() == 16)  {
				DenominazioneTMP = DenominazioneTMP.substring(0, 24).trim() + " " + (DenominazioneTMP.substring(24)).trim();
			}
			else {  
				DenominazioneTMP = DenominazioneTMP.trim();
			}    
		}

		stripDelimiters(DenominazioneTMP);

		setTestataGenerale(RecordRQ);

		String TestoFrontespizio = "";
		//Definizione del Frontespizio in base al modello di riferimento
		if (RecordRQ.substring(27, 30).toUpperCase().startsWith("CAP")) {
			TestoFrontespizio =  getTestoComunicazioneConcordato(RecordRQ);
		}
		if (RecordRQ.substring(27, 30).toUpperCase().startsWith("CCN") ||
		    RecordRQ.substring(27, 30).toUpperCase().startsWith("CTR")) {
			TestoFrontespizio =  getTestoComunicazioneTassazione(RecordRQ);
		}
		if (RecordRQ.substring(27, 30).toUpperCase().startsWith("IVD")) {
			TestoFrontespizio =  getTestoComunicazioneIVD(RecordRQ);
		}
		if (RecordRQ.substring(27, 30).toUpperCase().startsWith("AS1")) {
			TestoFrontespizio =  getTestoAiutiStato(RecordRQ);
		}
		if (RecordRQ.substring(27, 30).toUpperCase().startsWith("SCE") ||
			RecordRQ.substring(27, 30).toUpperCase().startsWith("SCS")) {
			TestoFrontespizio =  getTestoScelte(RecordRQ);
		}
		
		// These static vectors are shared by every instance and are rebuilt at the start of each
		// call before being passed to SectionSeparator.
		subHeader=new Vector();
		daPagH2= new Vector();
		
		String head2="";
		Buf.append(TestoFrontespizio);
	
		
		boolean intestFirma = true;
		if (intestFirma) {
			setupSubHeaders(RecordRQ);
			intestFirma=false;
		}
		
		Vector vettoreIRREG = dati.getDatoVettore("IRREG");
		Vector vettoreSEGNAL = dati.getDatoVettore("SEGNAL");
		boolean intestaAttivata = false;
		boolean innescaFooter = false;
		
		// Body lines, the "@#" marker and the closing note are produced only when there is at
		// least one segnalazione or irregolarità; otherwise the result is the frontispiece alone.
		if (vettoreSEGNAL.size() != 0 || vettoreIRREG.size() > 0) {
			innescaFooter = true;
			addRiga(head2 + buildTelematicoBanner(RecordRQ), intTipoOutput);
			
			String tempBuff="\n--------------------------------------------------------------------------------------\n";
			
			String sFisso_SEGN            ="                                      ~2SEGNALAZIONI~1\n\n"; 
			String sFisso_IRREG           ="                                       ~2IRREGOLARITA'~1\n\n";
			String sFisso_RICEVUTA        ="\n~2RICEVUTA DI PRESENTAZIONE~1   "; 

		    String datericezione = "";
		    String numeroprotocollo = "";					    
		    	
			addRiga(buildFullText(RecordRQ), intTipoOutput);	
			if (intestaAttivata == false) {
				intestaAttivata = true;
				setupSectionHeaders(RecordRQ);
						
				// Character 54 picks the layout of the receipt fields. Type 1 has its date at
				// 66-73, type 2 at 68-75 with the protocol at 55-79, and type 3 at 65-72 with the
				// protocol at 55-72. A blank or "00000000" date is left out, and "ddmmyyyy"
				// becomes "dd/mm/yyyy".
				if (RecordRQ.substring(54, 55).trim().equals("1")) {
				   if (!RecordRQ.substring(66, 74).trim().equals("") && !RecordRQ.substring(66, 74).trim().equals("00000000")) {
					datericezione = RecordRQ.substring(66, 68) + "/" +
							 		RecordRQ.substring(68, 70) + "/" +
							 		RecordRQ.substring(70, 74);
				   }
				} 
				else
				if (RecordRQ.substring(54, 55).trim().equals("2")) {
				   if (!RecordRQ.substring(68, 76).trim().equals("") && !RecordRQ.substring(68, 76).trim().equals("00000000")) {
			  		  datericezione = RecordRQ.substring(68, 70) + "/" +
							 		  RecordRQ.substring(70, 72) + "/" +
							 		  RecordRQ.substring(72, 76);
				   }
				   if (!RecordRQ.substring(55, 80).trim().equals("")) 	  	
					  numeroprotocollo = RecordRQ.substring(55, 80).trim();
				}
				else
				if (RecordRQ.substring(54, 55).trim().equals("3")) {
				   if (!RecordRQ.substring(65, 73).trim().equals("") && !RecordRQ.substring(65, 73).trim().equals("00000000")) {
			  		  datericezione = RecordRQ.substring(65, 67) + "/" +
							 		  RecordRQ.substring(67, 69) + "/" +
							 		  RecordRQ.substring(69, 73);
				   }
				   if (!RecordRQ.substring(55, 73).trim().equals("")) 	  	
					  numeroprotocollo = RecordRQ.substring(55, 73).trim();
				}
				
				// Type 1 still has its date built, but only types 2 and 3 print the RICEVUTA DI
				// PRESENTAZIONE line.
				if (!RecordRQ.substring(54, 55).trim().equals("0") && !RecordRQ.substring(54, 55).trim().equals("")) {
					  if (!datericezione.trim().equals(""))
					      datericezione = "Data " + datericezione;  			  			 
					  if (!numeroprotocollo.trim().equals(""))
						  numeroprotocollo = "Protocollo n." + numeroprotocollo;
					  if (RecordRQ.substring(54, 55).trim().equals("3") ||  RecordRQ.substring(54, 55).trim().equals("2")) 
						  addRiga(sFisso_RICEVUTA + datericezione + " " + numeroprotocollo, intTipoOutput);
				}
				addRiga(tempBuff, intTipoOutput);
			}
			if (vettoreIRREG.size() > 0) {
				// An "ERRORE" first entry abandons the whole receipt: lines already collected are
				// dropped, the receipt counts as errata and not as stampata, output 1 gets an
				// empty string, and other outputs get the outdated-version notice without
				// pagination.
				if (((String)vettoreIRREG.elementAt(0)).trim().equals("ERRORE")) {
			    	if (tipoOutput.intValue() == 1) {
						TestoFile = "";
			    	}
					else {	
					     TestoFile = getTestoVersioneNonAggiornata(RecordRQ);
					}
					contatori.increaseRicevuteErrate();			// Incrementa il contatore delle ricevute scartate per errori
			        return(TestoFile);
				}	
			
				addRiga(new StringBuffer("~S").append(sFisso_IRREG).toString(), intTipoOutput);
				for (int i = 0; i < vettoreIRREG.size(); i++) {
				    addRiga(new StringBuffer(((String)vettoreIRREG.elementAt(i)).trim()).append("\n").toString(), intTipoOutput);
				}
				
			 	addRiga(tempBuff);
			}
			// Preparo il vettore delle segnalazioni
			String Stampa = "";        
			String preStampa = "";
		
			// Entries are joined by newlines with no trailing newline. If every entry is blank,
			// the whole SEGNALAZIONI section is skipped.
			if (vettoreSEGNAL.size() != 0) {
				for (int i = 0; i < vettoreSEGNAL.size(); i++) {
					if (i == 0)
						Stampa = Stampa + (String)vettoreSEGNAL.elementAt(i);
					else
						Stampa = Stampa + "\n" +  ((String)vettoreSEGNAL.elementAt(i));
				}
			}
			if (!Stampa.trim().equals("")) {
				addRiga(new StringBuffer("~S").append(sFisso_SEGN).toString(), intTipoOutput);   
				if (!Stampa.trim().equals(""))
					spazi += "\n";                
				if (!Stampa.trim().equals(""))  
					preStampa = "~S";                
				addRiga(spazi + preStampa + Stampa, intTipoOutput);
				addRiga(tempBuff);
            }
		
			String DATARICEZIONE = dati.getDato("NOTE_DATA_RICEV");
		
			//controllo per definire lo specifico caso: scarto o ricevimento e stampare il testo consono al caso
			String strNota;
			// Character 17 is "Q" for a scarto; any other value prints the avvenuto ricevimento
			// wording.
			if (RecordRQ.substring(17, 18).equals("Q")) {
				strNota = sTestoTempEstremi + "\nComunicazione di scarto prodotta il " + DATARICEZIONE;         
			}
			else 
				strNota = sTestoTempEstremi + "\nComunicazione di avvenuto ricevimento prodotta il " + DATARICEZIONE; 
		
			// The checksum line is added only for "R" records longer than 2000 characters.
			if (RecordRQ.substring(17, 18).equals("R") && RecordRQ.length() > 2000) {
				String HASH_RICEVUTA = dati.getDato("HASH_RICEVUTA");
				strNota += "\n\nCodice di riscontro della ricevuta: " + HASH_RICEVUTA;
			}
		
			addRiga(new StringBuffer("~S").append(strNota).append("\n~S").toString(), intTipoOutput);	
		
		}
		contatori.increaseRicevuteStampate();                    // Incrementa il contatore delle ricevute stampate
    	TestoFile = Buf.toString();
    	
    	if (innescaFooter) {
			// The "@#" line separates the frontispiece from the lines collected in TestoRiga
			// within the text handed to SectionSeparator.
			TestoFile += "\n@#\n";
		    TestoFile += TestoRiga.toString();
		}
    	
    	try {
    		// Output 1 returns the raw text. Any other value is written to the temporary file and
    		// paginated, with 3 selecting PDF formatting.
    		if (intTipoOutput != 1) {
    			// l'impaginazione viene fatta a partire da un file temporaneo
    			SectionSeparator ss = null;
				BufferedWriter out1 = new BufferedWriter(new FileWriter(tempFileName));
				out1.write(TestoFile);
				out1.close();

				ss = new SectionSeparator(tempFileName,daPagH2,subHeader,false);
				if (intTipoOutput==3) {
				    ss.setFormatoPDF(true);
				}
				else {
				    ss.setFormatoPDF(false);
				}
				// TestoFile is replaced only once exec returns, so any exception before this point
				// leaves the unpaginated text as the result.
				TestoFile = ss.exec();
				new File(tempFileName).delete();
			    // After pagination the shared subHeader is left holding two null entries until the
			    // next call rebuilds it.
			    subHeader = new Vector();
                subHeader.addElement(null); 	
                subHeader.addElement(null);				
			}
    	}
		catch (Throwable e)  { 
		}
    	return(TestoFile);
    }

    /**
     * Same flow as getTestoParte1, but it uses the INPDAP frontispiece, the IRREG_INPDAP and
     * SEGNAL_INPDAP vectors and the short header, and prints no separator after the receipt line.
     */
    public String getTestoParte1_INPDAP (String RecordP, String RecordRQ, ContatoriRicevute contatori, Integer tipoOutput) {

        BaseTelem.currentSystem = 4;

    	String TestoFile = "";
		String sTestoTempEstremi = "";
		String spazi = "";
		StringBuffer Buf = new StringBuffer();
		int intTipoOutput = tipoOutput;
		ctrRighe = 0;

		TestoRiga = new StringBuffer(); 

		contatori.increaseRicevuteSelezionate();		   // Incrementa il contatore delle ricevute selezionate

		if (controllaVersione(RecordP) == -9) {
			contatori.increaseRicevuteErrate();
			return TestoFile;  //ritorna stringa vuota
		}
		String codiceFiscale = RecordRQ.substring(38,54).trim();
		String DenominazioneTMP = RecordRQ.substring(246, 306);

		dati.setRecordP(RecordP);
		dati.setRecordR_Q(RecordRQ);      
		dati.setTipoChiamata("E");
		dati.getDato("RESP_CF");
		dati.getDato("RESP_TIPO");
		dati.getDato("RESP_DENOM");
		dati.getDato("RESP_PROG");

		if (!DenominazioneTMP.equals("")) {
			if (codiceFiscale.trim().length() == 16)  {
				DenominazioneTMP = DenominazioneTMP.substring(0, 24).trim() + " " + (DenominazioneTMP.substring(24)).trim();
			}
			else {  
				DenominazioneTMP = DenominazioneTMP.trim();
			}    
		}

		// The returned value is not assigned here, so DenominazioneTMP keeps the text built above.
		stripDelimiters(DenominazioneTMP);

		setTestataGenerale(RecordRQ);

		String TestoFrontespizio = getTestoComunicazioneINPDAP(RecordP, RecordRQ);
		
		subHeader=new Vector();
		daPagH2= new Vector();
		
		String head2="";
		Buf.append(TestoFrontespizio);
	
		
		boolean intestFirma = true;
		if (intestFirma) {
			setupSubHeaders(RecordRQ);
			intestFirma=false;
		}
		
		Vector vettoreIRREG = dati.getDatoVettore("IRREG_INPDAP");
		Vector vettoreSEGNAL = dati.getDatoVettore("SEGNAL_INPDAP");
		boolean intestaAttivata = false;
		boolean innescaFooter = false;
		
		if (vettoreSEGNAL.size() != 0 || vettoreIRREG.size() > 0) {
			innescaFooter = true;
			addRiga(head2 + buildTelematicoBanner(RecordRQ), intTipoOutput);
			
			String tempBuff="\n--------------------------------------------------------------------------------------\n";
			
			String sFisso_SEGN            ="                                      ~2SEGNALAZIONI~1\n\n"; 
			String sFisso_IRREG           ="                                       ~2IRREGOLARITA'~1\n\n";
			String sFisso_RICEVUTA        ="\n~2RICEVUTA DI PRESENTAZIONE~1   "; 

		    String datericezione = "";
		    String numeroprotocollo = "";					    
		    	
			addRiga(buildShortHeader(RecordRQ), intTipoOutput);	
			if (intestaAttivata == false) {
				intestaAttivata = true;
				setupSectionHeaders(RecordRQ);
								
				if (RecordRQ.substring(54, 55).trim().equals("1")) {
				   if (!RecordRQ.substring(66, 74).trim().equals("") && !RecordRQ.substring(66, 74).trim().equals("00000000")) {
					datericezione = RecordRQ.substring(66, 68) + "/" +
							 		RecordRQ.substring(68, 70) + "/" +
							 		RecordRQ.substring(70, 74);
				   }
				} 
				else
				if (RecordRQ.substring(54, 55).trim().equals("2")) {
				   if (!RecordRQ.substring(68, 76).trim().equals("") && !RecordRQ.substring(68, 76).trim().equals("00000000")) {
			  		  datericezione = RecordRQ.substring(68, 70) + "/" +
							 		  RecordRQ.substring(70, 72) + "/" +
							 		  RecordRQ.substring(72, 76);
				   }
				   if (!RecordRQ.substring(55, 80).trim().equals("")) 	  	
					  numeroprotocollo = RecordRQ.substring(55, 80).trim();
				}
				else
				if (RecordRQ.substring(54, 55).trim().equals("3")) {
				   if (!RecordRQ.substring(65, 73).trim().equals("") && !RecordRQ.substring(65, 73).trim().equals("00000000")) {
			  		  datericezione = RecordRQ.substring(65, 67) + "/" +
							 		  RecordRQ.substring(67, 69) + "/" +
							 		  RecordRQ.substring(69, 73);
				   }
				   if (!RecordRQ.substring(55, 73).trim().equals("")) 	  	
					  numeroprotocollo = RecordRQ.substring(55, 73).trim();
				}
				
				if (!RecordRQ.substring(54, 55).trim().equals("0") && !RecordRQ.substring(54, 55).trim().equals("")) {
					  if (!datericezione.trim().equals(""))
					      datericezione = "Data " + datericezione;  			  			 
					  if (!numeroprotocollo.trim().equals(""))
						  numeroprotocollo = "Protocollo n." + numeroprotocollo;
					  if (RecordRQ.substring(54, 55).trim().equals("3") ||  RecordRQ.substring(54, 55).trim().equals("2")) 
						  addRiga(sFisso_RICEVUTA + datericezione + " " + numeroprotocollo, intTipoOutput);
				}
			}
			if (vettoreIRREG.size() > 0) {
				if (((String)vettoreIRREG.elementAt(0)).trim().equals("ERRORE")) {
			    	if (tipoOutput.intValue() == 1) {
						TestoFile = "";
			    	}
					else {	
					     TestoFile = getTestoVersioneNonAggiornata(RecordRQ);
					}
					contatori.increaseRicevuteErrate();			// Incrementa il contatore delle ricevute scartate per errori
			        return(TestoFile);
				}	
			
				addRiga(new StringBuffer("~S").append(sFisso_IRREG).toString(), intTipoOutput);
				for (int i = 0; i < vettoreIRREG.size(); i++) {
				    addRiga(new StringBuffer(((String)vettoreIRREG.elementAt(i)).trim()).append("\n").toString(), intTipoOutput);
				}
				
			 	addRiga(tempBuff);
			}
			// Preparo il vettore delle segnalazioni
			String Stampa = "";        
			String preStampa = "";
		
			if (vettoreSEGNAL.size() != 0) {
				for (int i = 0; i < vettoreSEGNAL.size(); i++) {
					if (i == 0)
						Stampa = Stampa + (String)vettoreSEGNAL.elementAt(i);
					else
						Stampa = Stampa + "\n" +  ((String)vettoreSEGNAL.elementAt(i));
				}
			}
			if (!Stampa.trim().equals("")) {
				addRiga(new StringBuffer("~S").append(sFisso_SEGN).toString(), intTipoOutput);   
				if (!Stampa.trim().equals(""))
					spazi += "\n";                
				if (!Stampa.trim().equals(""))  
					preStampa = "~S";                
				addRiga(spazi + preStampa + Stampa, intTipoOutput);
				addRiga(tempBuff);
            }
		
			String DATARICEZIONE = dati.getDato("NOTE_DATA_RICEV");
		
			//controllo per definire lo specifico caso: scarto o ricevimento e stampare il testo consono al caso
			String strNota;
			if (RecordRQ.substring(17, 18).equals("Q")) {
				strNota = sTestoTempEstremi + "\nComunicazione di scarto prodotta il " + DATARICEZIONE;         
			}
			else 
				strNota = sTestoTempEstremi + "\nComunicazione di avvenuto ricevimento prodotta il " + DATARICEZIONE; 
		
			if (RecordRQ.substring(17, 18).equals("R") && RecordRQ.length() > 2000) {
				String HASH_RICEVUTA = dati.getDato("HASH_RICEVUTA");
				strNota += "\n\nCodice di riscontro della ricevuta: " + HASH_RICEVUTA;
			}
		
			addRiga(new StringBuffer("~S").append(strNota).append("\n~S").toString(), intTipoOutput);	
		
		}
		contatori.increaseRicevuteStampate();                    // Incrementa il contatore delle ricevute stampate
    	TestoFile = Buf.toString();
    	
    	if (innescaFooter) {
			TestoFile += "\n@#\n";
		    TestoFile += TestoRiga.toString();
		}
    	
    	try {
    		if (intTipoOutput != 1) {
    			// l'impaginazione viene fatta a partire da un file temporaneo
    			SectionSeparator ss = null;
				BufferedWriter out1 = new BufferedWriter(new FileWriter(tempFileName));
				out1.write(TestoFile);
				out1.close();

				ss = new SectionSeparator(tempFileName,daPagH2,subHeader,false);
				if (intTipoOutput==3) {
				    ss.setFormatoPDF(true);
				}
				else {
				    ss.setFormatoPDF(false);
				}
				TestoFile = ss.exec();
				new File(tempFileName).delete();
			    subHeader = new Vector();
                subHeader.addElement(null); 	
                subHeader.addElement(null);				
			}
    	}
		catch (Throwable e)  { 
		}
    	return(TestoFile);
    }
	
	/**
	 * Builds the notice shown when the application version is not the latest. The name is read
	 * from 246-305 for model "INP" and from 77-136 otherwise, so the record must reach 306 or 137
	 * characters respectively.
	 */
	private String getTestoVersioneNonAggiornata(String  strRicevuta) {
		String Testo="";
		String protocolloAtto = strRicevuta.substring(0, 17);
		String    dataAtto = strRicevuta.substring(32, 38);
		String    Intestazione = "";
		String	  codiceFiscale = "";
		String    DenominazioneTMP = "";
	
		codiceFiscale = strRicevuta.substring(38, 54).trim();
		
		if (strRicevuta.substring(27, 30).trim().equals("INP")) {
			DenominazioneTMP = strRicevuta.substring(246, 306);
		}
		else {
			DenominazioneTMP = strRicevuta.substring(77, 137 );
		}
		
		if (!DenominazioneTMP.equals("")) {
			if (codiceFiscale.trim().length() == 16)  {
				// The label follows the same 16-character rule used for splitting the name.
				Intestazione = "  cognome e nome : ";
				DenominazioneTMP = DenominazioneTMP.substring(0, 24).trim() + " " + (DenominazioneTMP.substring(24)).trim();
			}
			else {
				Intestazione = "  denominazione  : ";
				DenominazioneTMP = DenominazioneTMP.trim();
			}    
		}
		DenominazioneTMP = stripDelimiters(DenominazioneTMP);
		String virgolette =  "";
		// "R" records quote the protocol together with the six-character date from 32-37; others
		// quote only the protocol of the invio.
		if (strRicevuta.substring(17, 18).trim().equals("R")) {
			virgolette = "\n                              ATTENZIONE !\n\n" +
				         " La ricevuta relativa alla dichiarazione modello " +
				         strRicevuta.substring(27, 32) + " acquisita con protocollo\n " +
				         protocolloAtto + " - " + dataAtto + " di : ";
		}
		else {
			virgolette = "\n                              ATTENZIONE !\n\n" +
			             " La ricevuta relativa alla dichiarazione modello " +
			             strRicevuta.substring(27, 32) + " scartata con protocollo\n dell'invio " +
			             protocolloAtto + " di : ";
		}
		
		Testo = Testo + "\n" + virgolette + "\n\n";
		Testo = Testo + "   codice fiscale : " + codiceFiscale + "\n";
		Testo = Testo + " " + Intestazione + DenominazioneTMP  + "\n\n";
		Testo = Testo + " non puo' essere prodotta  in  quanto la versione dell'applicazione utilizzata  non  e'\n l'ultima disponibile. E' necessario effettuare l'aggiornamento del software relativo\n all'applicazione  \"Servizio telematico\".";
		
		return Testo;
	} 
	
	
	/**
	 * In mode "I" lines end with "<br>" and no "~S" markers are added. The banner appears only in
	 * mode "E", and the notice appears only in mode "E" for "R" records.
	 */
	public String getTestoScelte(String recordR) {
		String Testo="";
		StringBuffer buf=new StringBuffer();
		String asterisco = "~S"; 
		String ritorno = "\n";
		if (modalita.equals("I")) {
			asterisco = ""; 
			ritorno = "<br>";
		}
		
		String separatore = "--------------------------------------------------------------------------------------\n";
		String rec = recordR;
		if (modalita.equals("E")) {
			buf.append(asterisco +buildTelematicoBanner(rec));
		}
		buf.append(buildFullText(rec));
		buf.append(ritorno);
		
		buf.append( separatore);
		if (modalita.equals("E")) {
			if (rec.substring(17, 18).equals("R")) {
				buf.append(asterisco +buildNotice(rec));
			}
		}
		buf.append(ritorno+asterisco);
		Testo=buf.toString();
		return Testo;
	} 
 
}
