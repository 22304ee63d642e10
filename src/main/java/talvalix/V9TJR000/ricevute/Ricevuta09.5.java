package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2009.BaseTelem;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Vector;
import talvalix.V9TJU000.utility.SectionSeparator;

public class Ricevuta09 {
	
	// dichiarazioni private statics.
	private static String fileSeparator = java.io.File.separator;
	
	protected static Vector subHeader = new Vector();  

    protected static Vector daPagH2 = null ;

	private static Vector entries = new Vector();
	private String caseValue = "";
	
	protected int ctrRighe = 0 ;
	protected StringBuffer TestoRiga ;
	
	protected static Vector VOpzioni = null;  // Globali:
	                                          //  0 Frontespizio
	                                          //  1 Ricevuta
	
	private String tempFileName = "ftstam";
	private DatiRicevuta09 dati  = new DatiRicevuta09();
	private String modalita = "E" ; // default
	private boolean pdf = false;

	 // getTestoCompleto() :costruisce la ricevuta
    public String getTestoCompleto(String Porig, String Rcoda, ContatoriRicevute contatori,Integer formato){
		String TestoStampato = "";
		String TestoFirme = "";	
		String mess5mille = "";
		StringBuffer TestoCompleto = new StringBuffer();
		TestoRiga = new StringBuffer();
		String testoRiga = "";

		BaseTelem.currentSystem = 4;

		String Rcod6 = "";
		ctrRighe = 0 ;
		// Selezionate is counted before any check, so every call counts as selected, including
		// ones that end as errate.
		contatori.increaseRicevuteSelezionate();
		// controllo versione vecchia non aggiornata
		if ( controllaVersione(Porig) == -9 ) {
			contatori.increaseRicevuteErrate();
			return TestoStampato;
		}
	//  Elaborazione	
		Rcod6 = Rcoda.substring(38,54).trim();
	
		String immCont = Rcoda.substring(77,137);
		
		dati.setRecordP(Porig);
		dati.setRecordR_Q(Rcoda);
		dati.setTipoChiamata("E");
		String CFResp = dati.getDato("RESP_CF");
		dati.getDato("RESP_TIPO");
		dati.getDato("RESP_DENOM");
		dati.getDato("RESP_PROG");
			
	//	Variabili determinanti il tipo di emissione desiderata.
		boolean FlagVoFunz = true;   // settato a true per default
		boolean FlagStandard = true;  // settato a true per default
		int finicio = 0;
		int fcontinuaz = 0;
		
		// Both elements must be Boolean. A null VOpzioni keeps both flags true, which produces
		// frontispiece plus receipt.
		if ( VOpzioni != null ){
			FlagStandard = (Boolean) VOpzioni.elementAt(0); // 0:Standard
			FlagVoFunz   = (Boolean) VOpzioni.elementAt(1); // 1:VO Funzionale
		}
		
		
		if ( ! immCont.equals("")) {
	 		// A 16-character code at 38-54 splits the 60-character field at 24 and joins the
	 		// trimmed halves with one space, so "ABC" padded to 24 plus "DEF" becomes "ABC DEF".
	 		if ( Rcod6.trim().length() == 16) {
	 			immCont = immCont.substring(0,24).trim() + " " + immCont.substring(24).trim();
	 		} else {
	 			immCont = immCont.trim();
	 		}
		}
		stripDelimiters(immCont);
		 
		setTestataGenerale(Rcoda);
	
		// These checks all run, so a later match overwrites TestoFirme. Every type starting with
		// "U" uses the UNI text.
		if ( Rcoda.substring(27,30).toUpperCase().startsWith("77") )  {
			TestoFirme = getTesto770(Rcoda) ;
		}
		if ( Rcoda.substring(27,30).toUpperCase().startsWith("IVA") )  {
			TestoFirme = getTestoIva(Rcoda) ;
		}
		if ( Rcoda.substring(27,30).toUpperCase().startsWith("IVC") )  {
			TestoFirme = getTestoComunicazioneIva(Rcoda);
		}
		if ( Rcoda.substring(27,30).toUpperCase().startsWith("730") )  {
			TestoFirme = getTesto730(Rcoda,CFResp);
		}
		if ( Rcoda.substring(27,30).toUpperCase().startsWith("U") )  {
				TestoFirme = getTestoUNI(Rcoda);
		}
		if ( Rcoda.substring(27,30).toUpperCase().startsWith("CNM") )  {
			TestoFirme = getTestoCNM(Rcoda);
		}
		if ( Rcoda.substring(27,30).toUpperCase().startsWith("IRA") )  {
			TestoFirme = getTestoIRA(Rcoda);
		}

		// Fresh vectors for each call, so SectionSeparator sees only this receipt's headers.
		subHeader = new Vector();  		
		daPagH2 = new Vector() ;
		String formfeed = "";
		
		// A non-standard run has no frontispiece, so the banner carries the "~S" marker itself.
		if ( ! FlagStandard ) {
			formfeed = "~S";
		}
		
	//	testo standard		
	//	Stampa del frontespizio				
		if ( FlagStandard ) {
			TestoCompleto.append(TestoFirme);
			// finicio is always 0 here, so the frontispiece header is added whenever FlagStandard
			// is true.
			if ( finicio == 0 ) {
				finicio = 1;
				addFrontespizioHeader(Rcoda);
			}
		}
		/*
		 * ....testo telematico
		 */
		testoRiga = formfeed + buildTelematicoBanner(Rcoda);				
		addRiga(testoRiga,formato); 
		String linea    = "\n--------------------------------------------------------------------------------------\n";
		String xtesto1  = "                             ~2DATI CONTABILI PRINCIPALI~1\n\n";
	   	String yLf      = "                                 ~2DATI PRINCIPALI~1\n\n";
	   	String xtesto2  = "                                      ~2SEGNALAZIONI~1\n\n";
	   	String xtesto3  = "                                       ~2IRREGOLARITA'~1\n\n";
	   	String xtesto4  = "\n~2RICEVUTA DI PRESENTAZIONE~1   ";
	   	String ll       = "";
	   	String ll2      = "";		

		testoRiga = buildFullText(Rcoda);
		
		addRiga(testoRiga,formato);			
			
		// fcontinuaz is always 0 here, so the continuation header is always added.
		if (fcontinuaz == 0){
			fcontinuaz = 1;
			addContinuationHeader(Rcoda);
		}
		String Data_ric  = "";
		String Prot_ric  = "";
		// Position 604 selects where the final communication data sits. "1" takes the date from
		// 66-74, "2" takes it from 368-376 with the protocol at 355-380, and "3" takes it from
		// 365-373 with the protocol at 355-373. A date stored as "25062009" prints as
		// "25/06/2009", and a blank date or "00000000" prints nothing.
		String DatiComu  = Rcoda.substring(604,605).trim();  //	Estrae il flag dati di comunicazione finale		

	    if (DatiComu.trim().equals("1") ) {
				if ( Rcoda.substring(66,74).trim().equals("") || Rcoda.substring(66,74).trim().equals("00000000")) {
						Data_ric = "";
				} else {
						Data_ric = Rcoda.substring(66,68)+"/"+Rcoda.substring(68,70)+"/"
									+Rcoda.substring(70,74);
				}

	   		} else if (DatiComu.trim().equals("2") || DatiComu.trim().equals("3")) {

	   			 if ( DatiComu.trim().equals("2") ) {
	   			 	if ( Rcoda.substring(368,376).trim().equals("") || Rcoda.substring(368,376).trim().equals("00000000")) {
	   					Data_ric = "";
					} else {
	 					Data_ric = Rcoda.substring(368,370)+"/"+Rcoda.substring(370,372)+"/"
				    				+Rcoda.substring(372,376);
					}

	   				if ( Rcoda.substring(355,380).trim().equals("") ) {
	   					Prot_ric = "";
	   				} else {
	  					Prot_ric = Rcoda.substring(355,380).trim();
	   				}
					} else {
	   				if ( Rcoda.substring(365,373).trim().equals("") || Rcoda.substring(365,373).trim().equals("00000000")) {
	   					Data_ric = "";
	 				} else {
    					Data_ric = Rcoda.substring(365,367)+"/"+Rcoda.substring(367,369)+"/"
				    				+Rcoda.substring(369,373);
					}
	
					if ( Rcoda.substring(355,373).trim().equals("") ) {
	   					Prot_ric = "";
					} else {
	   					Prot_ric = Rcoda.substring(355,373).trim();
					}
				}
			} else {
	   			Data_ric = "";
				Prot_ric = "";
				
			} 
			
			// Flag "1" fills ll, but the presentation line is added only for "2" and "3", so a
			// flag "1" date never reaches the output.
			if ( ! Rcoda.substring(604,605).trim().equals("0") && ! Rcoda.substring(604,605).trim().equals("")){
	   			if ( ! Data_ric.trim().equals("")) {
	   				ll = "Data "+Data_ric;
				}
				if ( ! Prot_ric.trim().equals("")) {
					ll2 = "Protocollo n."+Prot_ric;
				}
				
				if ( (Rcoda.substring(604,605).trim().equals("3") ||  Rcoda.substring(604,605).trim().equals("2")) ) {
						testoRiga = xtesto4 + ll + " " + ll2 ;
						addRiga(testoRiga,formato);		
						
				}
  		
			} 
			addRiga(linea, formato);
				
			// 770 models use the "DATI PRINCIPALI" title in place of the accounting title.
			if (Rcoda.substring(27,30).startsWith("77")){
	   			testoRiga = yLf;
				addRiga(testoRiga,formato);		
			} else {
					addRiga(xtesto1, formato);
			}
				
			String Refer = "";
			/*
			```` Testo specifico (periodo di competenza,
			```` codice attivita', studi di settore, parametri, indicatori).
			*/
			if ( ! Rcoda.substring(27,30).startsWith("EL")  && ! Rcoda.substring(27,30).startsWith("DEF") && ! Rcoda.substring(27,30).startsWith("DEP") ){
     			Refer =dati.getDato("PERIMP") ;
				if ( ! Refer.equals("") ) {
					if ( Rcoda.substring(27,30).equals ("IVC") ) {
						addRiga("Anno di imposta   : " + Refer,formato); 
	       			} else {
						addRiga(Refer,formato); 
					}
				}
			}
				
			String Rri = "---";
			if (  Rcoda.substring(27,30).equals("IVC") ) {
				Refer = dati.getDato("COD_ATT");
			
				if ( ! Refer.trim().equals("")) { 
					Rri = Refer.trim(); 
				}
					addRiga("\nCodice attivita'  : " + Rri,formato);
			}
				
			if ( ! Rcoda.substring(27,30).equals("CNM")  && ! Rcoda.substring(27,30).equals("IRA") ) {
				Refer =dati.getDato("STUDISETTORE") ;
				if ( ! Refer.equals("")) {
					addRiga("\nStudi di settore  : " + Refer,formato); 
				}
 			   	Refer =dati.getDato("PARAMETRI") ;
				if (! Refer.equals("")) {
					addRiga("\nParametri         : " + Refer,formato);
				}
	   			
			    Refer =dati.getDato("INDICATORI") ;
				if (! Refer.equals("") ) {
					addRiga("\nIndicatori        : " + Refer,formato);
				}
 			}
   			if ( Rcoda.substring(27,30).equals("730") ) {
				Refer =dati.getDato("MOD730_4") ;
				if (! Refer.equals("")) {
					addRiga("\n\n"+Refer,formato);
				}
			}
			addRiga("\n", formato);

	/**
			 * Messaggio otto e cinque per mille nelle ricevute modello 730 e UNICO
	**/
			if ( modalita.equals("E") ){
					if ( Rcoda.substring(27,30).equals("730") ) {
							// otto per mille
							Refer =dati.getDato("SCELTA1") ;
		            		addRiga("\nScelta per la destinazione dell'otto per mille dell'IRPEF");
							addRiga("\n       DICHIARANTE: " + Refer,formato); 
		       				// The spouse line is printed only when position 247 is "1".
		       				if (Rcoda.substring(247,248).equals("1")) {
		        				Refer =dati.getDato("SCELTA2") ;
		        				addRiga("\n       CONIUGE    : " + Refer,formato);
		       				}
		
							addRiga("\n", formato);
							// Cinque per mille
		        			Refer =dati.getDato("SCELTA_5MILLE1") ;
	                  		addRiga("\nScelta per la destinazione del cinque per mille dell'IRPEF ");
		        			addRiga("\n       DICHIARANTE: " + Refer,formato) ;
               				if (Rcoda.substring(247,248).equals("1")) {
               					Refer =dati.getDato("SCELTA_5MILLE2") ;
               					
		       					addRiga("\n       CONIUGE    : " + Refer,formato);
		       				}
							addRiga("\n\n", formato) ;
		     		}
		// Se modello UNICO
					if (Rcoda.substring(27,30).equals("UNI")) {
							Refer =dati.getDato("SCELTA1") ;
		   					addRiga("\nScelta per la destinazione dell'otto per mille dell'IRPEF: " + Refer ,formato); 
		   					addRiga("\n", formato);       				
		       				Refer =dati.getDato("SCELTA_5MILLE1") ;
		   					addRiga("\nScelta per la destinazione del cinque per mille dell'IRPEF: " + Refer ,formato); 
	        				addRiga("\n\n", formato) ;
					}
 	        }
   				Rri = "";
				String messaggio ="";
				Vector VSta  =  new Vector();
				// IVC and every type starting with "U" skip the compiled-sections block, except
				// UNR. The UNR check must stay after the "U" check, or UNR would be turned off
				// again.
				boolean ChkProt = true;
				if (Rcoda.substring(27,30).startsWith("IVC")) {
					ChkProt = false;
				 }
				
				if ( Rcoda.substring(27,30).startsWith("U") ) {
					ChkProt = false;
				}
  				if ( Rcoda.substring(27,30).startsWith("UNR") ) {
  					ChkProt = true;
  				}
  				
				if ( ChkProt ) { 
   				
					Rri =dati.getDato("QUADRI_C") ;
					String desc = "Quadri compilati  : ";
					String desc1 = "Quadri compilati dal contribuente : ";
					
					// se la versione e' VO FUNZIONALE                                               
           			if ( Rcoda.substring(27,30).equals("IVA")  && ( Rcoda.substring(597,598).equals("1") )) {
           				Rri = Rri + "VO ";
           			}
           			
           			String RriVo = Rri;
           			String RriVo2 = "";
           			// For a 730 with position 247 = "1", QUADRI_C holds the taxpayer part and the
           			// spouse part joined at the last "$". For example, "A B$C" gives RriVo "A B"
           			// and RriVo2 "C". With no "$", the spouse part stays empty.
           			if ( Rcoda.substring(27,30).equals("730")){
           				if ( Rcoda.substring(247,248).equals("1")  && !Rri.equals("") ) {
           					if ( Rri.lastIndexOf("$")!= -1 ){
           						RriVo = Rri.substring(0, Rri.lastIndexOf("$"));
           						RriVo2 = Rri.substring(Rri.lastIndexOf("$")+1);
           					} else {
           						RriVo2 = "" ;
           					}
           				}
           			}
					VSta.removeAllElements();                                    		
           			if ( ! Rri.equals("") ) {
 			     		
						// A list longer than 64 characters goes to splitWords with width 64. Later
						// pieces are indented 20 spaces, the width of the "Quadri compilati  : "
						// label, so they line up under the first piece.
						if (Rri.trim().length() > 64  ) {
 		     				VSta = splitWords(Rri.trim(),64);
       	            	} else {
    						VSta.addElement(RriVo);              
						}
	
           			} else {
           				// A 77S with no compiled sections leaves VSta empty, so the loop below
           				// prints nothing for it.
           				if (! Rcoda.substring(27,30).equals("77S")) {
           					VSta.addElement("non esistono quadri compilati");
           				}
           			}
					
					// In the spouse case only the first VSta element is printed, followed by the
					// spouse part.
					if ( Rcoda.substring(27,30).equals("730") && Rcoda.substring(247,248).equals("1")) {
	   						addRiga(desc1+(String) VSta.elementAt(0).toString() + "\n" ,formato);
	   						Refer = "Quadri compilati dal coniuge      : " ;
	   						if ( RriVo2.equals("") ) {
	   							Refer = Refer + "non esistono quadri compilati" + "\n";
	   						} else {
	   							Refer = Refer + RriVo2+ "\n";
	   						}
	   	          			addRiga(Refer,formato);
				    } else {
						if ( VSta.size() > 0) {
							for ( int ii = 0; ii<VSta.size(); ii++ ) {
	      						if ( ii == 0 ) {
									addRiga(desc+(String) VSta.elementAt(ii).toString() + "\n" ,formato);
								} else {
	            					addRiga("                    "+ (String) VSta.elementAt(ii).toString() + "\n" ,formato);
								}
		    				}
     					}
					}
    	   		}
				
           		
           		if ( Rcoda.substring(27,30).equals("IVA")) {
					Rri =dati.getDato("QUADRI_D") ;
					VSta.removeAllElements();
           			if ( ! Rri.equals("") ) {
			     		
						if (Rri.trim().length() > 64  ) {
 		     				VSta = splitWords(Rri.trim(),64);
       	            	} else {
    						VSta.addElement(Rri);              
						}
	
           			} else {
           				VSta.addElement("non esistono quadri dichiarati");
           			}   	
						
						
   						for ( int ii = 0; ii<VSta.size(); ii++ ) {
      						if ( ii == 0 ) {
								addRiga("Quadri dichiarati : " + (String) VSta.elementAt(ii).toString() + "\n" ,formato);
							}else{
	            				addRiga("                    "+(String) VSta.elementAt(ii).toString() + "\n" ,formato);
							}
		    			}
				}     

				String l_stampa = "";
				if ( ! Rcoda.substring(27,30).startsWith("77") ) {
    				VSta =dati.getDatoVettore("DATI_CONT");
    				// An empty DATI_CONT ends the receipt early. It counts as errata and never as
    				// stampata, and returns "" for formato 1 or the not-updated-version text
    				// otherwise.
    				if (VSta.size() == 0){
    					if (formato == 1){
    						l_stampa = "";
    					}else{
    						l_stampa = getTestoVersioneNonAggiornata(Rcoda);
    					}
			    		contatori.increaseRicevuteErrate();
    					return  l_stampa;
    				}
    				for ( int ii = 0; ii<VSta.size(); ii++ ) {
  						if ( ii == 0 ) {
							addRiga((String) VSta.elementAt(ii),formato);
						} else {
	            			addRiga("\n"+(String) VSta.elementAt(ii) ,formato);
						}
		    		}
    			}
   
				addRiga(linea,formato);
				VSta = dati.getDatoVettore("IRREG");
				if ( VSta.size()>0) {
					// An IRREG list whose first entry is "ERRORE" is rejected the same way as an
					// empty DATI_CONT.
					if (((String) VSta.elementAt(0)).trim().equals("ERRORE")) {
						if (formato == 1){
							l_stampa = "";
						}else{
							l_stampa = getTestoVersioneNonAggiornata(Rcoda);
						}
    					contatori.increaseRicevuteErrate();
    					return  l_stampa;
    				}
    				
					addRiga("~S"+xtesto3,formato);
	    			for ( int ii = 0; ii<VSta.size(); ii++ ) {
		    			addRiga(((String) VSta.elementAt(ii)).trim()+ "\n",formato);
		    		}
		    		addRiga(linea);
				}

   				if ( ! Rcoda.substring(27,30).startsWith("EL")) {
  
    				messaggio = ""; 
   					VSta =dati.getDatoVettore("SEGNAL");
   					String ttt = "";
   					if ( VSta.size() != 0) {
   						for ( int ii = 0; ii<VSta.size(); ii++ ) {
   				   			if ( ii == 0 ) {
				    			messaggio = messaggio + (String) VSta.elementAt(ii); 
				    		} else {
				    			messaggio = messaggio + "\n" + (String) VSta.elementAt(ii); 
				    		}
				    	}
   					}
					
					
   					if ( ! messaggio.trim().equals("")) {
   					
						addRiga("~S"+xtesto2,formato);
						// mess5mille is still empty here, so the signals are preceded by a newline
						// and the "~S" marker.
						if ( ! messaggio.trim().equals("")) {mess5mille = mess5mille + "\n" ;  }
						if ( ! messaggio.trim().equals("")) ttt="~S";
						addRiga(mess5mille + ttt + messaggio ,formato ); 
						addRiga(linea);
   					}
     		
   				}
   				mess5mille = "";
   				Refer = dati.getDato("CENTRO_SERVIZIO");
   				if ( ! Refer.trim().equals("") ) {
					mess5mille =  mess5mille +  "\n" + Refer + "\n";
				}
				Refer = dati.getDato("DATI_BANCA");
   				if ( ! Refer.trim().equals("") ) {
					   mess5mille = mess5mille + "\n" + Refer + "\n";
				}
  				
  				Refer = dati.getDato("NOTE_DATA_RICEV") ;

  				// Position 17 = "Q" words the footer as a rejection; any other value words it as a
  				// receipt acknowledgment.
  				if ( Rcoda.substring(17,18).equals ("Q") ) {
  					
  						mess5mille = mess5mille + "\nComunicazione di scarto prodotta il " + Refer;
  						
				} else {
						
						mess5mille = mess5mille +"\nComunicazione di avvenuto ricevimento prodotta il " + Refer;
							
				}
					String Rpro = "";
					// The check code is printed only for R records longer than 2000 characters.
					if ( Rcoda.substring(17,18).equals ("R") && Rcoda.length() > 2000){
						Rpro = dati.getDato("HASH_RICEVUTA");
 						mess5mille = mess5mille + "\n\nCodice di riscontro della ricevuta: "+Rpro; 
					}
   					addRiga("~S" + mess5mille +"\n~S",formato); 
   					// Only receipts that reach this point count as stampate.
   					contatori.increaseRicevuteStampate();

		// With both options on, the frontispiece comes first, then "\n@#\n", then the receipt
		// body. With only VoFunz on, the body is returned alone.
		if (FlagStandard) {
			TestoStampato = TestoCompleto.toString();
		}
			
		/* Accoda il testo della ricevuta al frontespizio */
		if (FlagVoFunz ) {
			if ( FlagStandard ) {
				TestoStampato = TestoStampato + "\n@#\n";
	 		}
			TestoStampato =TestoStampato + TestoRiga.toString();
		 }
			
	    	/**
    			 * Se l'opzione selezionata e' diversa dalla stampa,
    			 * viene preparato il file da visualizzare nel frame 
    			 * di IDTE (convertito tutto in caratteri). Separa i
    			 * vari documenti stampati utilizzando un separatore di
    			 * pagina.
    			 * 
    			 */
		try {
			// Formato 1 returns the raw text with its "~" markers. Other formats are written to
			// the temp file, passed through SectionSeparator (formato 3 as PDF), and the file is
			// deleted afterwards.
			if (formato != 1) {
	    		BufferedWriter outFile = null;         // Used to write the file
				outFile = new BufferedWriter(new FileWriter(this.tempFileName));
				outFile.write(TestoStampato);							
				outFile.close();
    			    			
				SectionSeparator sep = new SectionSeparator(this.tempFileName,daPagH2,subHeader,false);

				if ( formato == 3) {
					sep.setFormatoPDF(true);
				} else {
					sep.setFormatoPDF(false);
				}
  				
				TestoStampato = sep.exec();
			
 				File tmpFile = new File(this.tempFileName) ;
				tmpFile.delete();

				// subHeader is left holding two null entries after each processed receipt. The
				// next call replaces it before use.
				subHeader = new Vector();  		
				subHeader.addElement(null);
				subHeader.addElement(null);
   			}
		}catch (Throwable t){
		}
		
		// Any Throwable inside the try is swallowed, so a failure before exec() returns the
		// unprocessed text.
		return TestoStampato;
	}
	
}
