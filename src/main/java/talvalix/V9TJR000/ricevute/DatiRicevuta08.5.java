package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2008.DiaDecoder;
import java.util.Vector;

// Builds the text lines shown on a receipt from the fixed-width record of the filing.
public class DatiRicevuta08 {

   //testata record
   private String header =  "";

   private String recordRQ = "";

   private DiaDecoder decoder = null;
   
   /**
    * Every read is a fixed zero-based substring of recordRQ, so the record must hold at least 1969
    * characters. A shorter record throws StringIndexOutOfBoundsException. The model code sits at
    * 27 to 30, and a code that matches no branch below returns an empty vector.
    */
   private Vector getSoggettoLines()
   {
	   Vector result = new Vector();

	   String cognomen = "";
	   String strFCFiscale = "---";
	   String nome = "---";
	   String cfSocietaDichiarante = "---";
	   String ifProcIncompleta = "---";
	   
	   //CODICE FISCALE
	   String codiceFiscale = recordRQ.substring( 153, 169 ).trim();
	   
	   //CODICE FISCALE SOCIETA' DICHIARANTE
	   String cfSocieta = recordRQ.substring( 1958, 1969 ).trim();

	   //DENOMINAZIONE
	   String denom = recordRQ.substring( 169, 229 );
	   
	   // A blank value, "0" or eleven zeros all count as absent and keep "---".
	   if( !cfSocieta.trim().equals("") && !cfSocieta.trim().equals( "0" ) && !cfSocieta.trim().equals( "00000000000" ) )
		   cfSocietaDichiarante = cfSocieta;
	   
	   // With both the code and the name blank, the line reads "Cognome e nome  : ---".
	   if( codiceFiscale.trim().equals("") && denom.trim().equals("") )
	   {
		   cognomen = "Cognome e nome  : ";
	   }
		   else
		   {
			   // A blank code, "0" or sixteen zeros all count as absent and keep the "---"
			   // placeholder.
			   if( !codiceFiscale.trim().equals("") && !codiceFiscale.trim().equals( "0" ) && !codiceFiscale.trim().equals( "0000000000000000" ) )
			   	   strFCFiscale = codiceFiscale;
			   if( !denom.trim().equals("") )
			   		nome = denom;

			   // a 16-character code: surname in the first 24 characters, then the name
			   if( codiceFiscale.trim().length() == 16 ){
				   
				   // The denomination field is 60 characters (169 to 229) and is not trimmed here,
				   // so substring(0,24) cannot run short. With a 16-character code, the first 24
				   // characters are read as the surname and the remaining 36 as the name, each
				   // trimmed and joined by one space.
				   if( !denom.trim().equals(""))
					   nome = denom.substring(0,24).trim() + " " + denom.substring(24).trim() ;
				   cognomen = "Cognome e nome  : ";
			   }
				   
			   // Any code that is not 16 characters long is labelled as a denomination and shown
			   // as the whole trimmed name.
			   if( codiceFiscale.trim().length() != 16 )
			   {
				   cognomen = "Denominazione   : ";
				   if(!denom.trim().equals("") )
					   nome = denom.trim();
			   }
			   
		   }
		   
		   String cognome = stripDelimiters( nome );
		   
		   //CODICE CARICA
		   String codCaricaS = "---";
		   // A blank, "0" or "00" charge code shows "---". Any other value is kept as the raw two
		   // characters, untrimmed.
		   if( recordRQ.substring( 397, 399).trim().equals("") || recordRQ.substring( 397, 399).trim().equals( "00" ) || recordRQ.substring( 397, 399).trim().equals( "0" ) )
			     codCaricaS = "---";
		   else
			   codCaricaS = recordRQ.substring( 397, 399);
		   
		   // checked, but the result is not used
		   if( recordRQ.substring( 368, 369).equals("1") )
		   {
		   }

		   
		   //DATA NOMINA.CARICA
		   String dataNomina = "---";
		   // A date field "01022007" is shown as "01/02/2007": the first two, next two and last
		   // four characters, split by slashes. All zeros or blanks give "---".
		   if( recordRQ.substring( 399, 407).equals("00000000") ||  recordRQ.substring( 399, 407).trim().equals("") || recordRQ.substring( 399, 407).trim().equals( "0" ) )
			   dataNomina = "---";
			   else
				   dataNomina = recordRQ.substring( 399, 401) + "/" + recordRQ.substring( 401, 403) + "/" +  recordRQ.substring( 403, 407);

		   //DATA INIZIO PROCEDURA O DECESSO DEL CONTRIBUENTE
		   String dataFallimento = "---";
   if( recordRQ.substring( 1941, 1949).equals("00000000") || ( recordRQ.substring( 1941, 1949).trim().equals("") ) )
		   dataFallimento = "---";
		   else
		   dataFallimento = recordRQ.substring( 1941, 1943 ) + "/" +  recordRQ.substring( 1943, 1945 ) + "/" + recordRQ.substring( 1945, 1949 );
		                            
		   //DATA FINE PROCEDURA
		   String dataFineFallimento = "---";
	   if( recordRQ.substring( 1949, 1957).equals("00000000") ||  recordRQ.substring( 1949, 1957).trim().equals("") ) 
	   dataFineFallimento = "---";
			   
	   else
		   dataFineFallimento = recordRQ.substring( 1949, 1951 ) + "/" + recordRQ.substring( 1951, 1953 ) + "/" + recordRQ.substring( 1953, 1957 );
                     

	   //PROCEDURA NON ANCORA TERMINATA
	   if( recordRQ.substring( 1957, 1958).equals("1") )
		   ifProcIncompleta = "SI";

	   if(this.recordRQ.substring( 27,30 ).equals( "IVA"))
	   	 {  
			   result.addElement(cognomen + cognome);
			   result.addElement("Codice fiscale  : "  + strFCFiscale );
			   result.addElement("Codice carica   : " + codCaricaS + "       Data nomina    : " +  dataNomina);
			   result.addElement("Data inizio procedura o decesso del contribuente: " + dataFallimento);
			   result.addElement("Data fine procedura   : " + dataFineFallimento);
			   result.addElement("Procedura non ancora terminata: " +  ifProcIncompleta );
	   	}
	   else if( this.recordRQ.substring( 27,30 ).equals( "CNM") )
	   {
		    result.addElement(cognomen + cognome );
		    result.addElement("Codice fiscale  : " + strFCFiscale );
		    result.addElement("Codice carica   : " + codCaricaS );
	   }
	   else if( this.recordRQ.substring( 27,30 ).startsWith( "77") )
	   {
		   result.addElement(cognomen + cognome );
		   result.addElement("Codice fiscale  : " + strFCFiscale );
		   result.addElement("Codice carica   : " + codCaricaS + "       Data carica    : " + dataNomina );
	   }
	   else if( this.recordRQ.substring( 27,30 ).equals( "UNI") )
	   {
		   result.addElement(cognomen + cognome );
		   result.addElement("Codice fiscale  : " + strFCFiscale );
		   result.addElement("Codice carica   : " + codCaricaS + "       Data carica    : " + dataNomina );
		   result.addElement("Data inizio procedura : " + dataFallimento);
		   result.addElement("Data fine procedura   : " + dataFineFallimento);
		   result.addElement("Procedura non ancora terminata: " +  ifProcIncompleta );
	   }
	   else if( this.recordRQ.substring( 27,30 ).equals( "U60") || this.recordRQ.substring( 27,30 ).equals( "U50") || this.recordRQ.substring( 27,30 ).equals( "U61"))
	   {
		   result.addElement(cognomen + cognome );
		   result.addElement("Codice fiscale  : " + strFCFiscale );
		   result.addElement("Codice carica   : " + codCaricaS + "       Data carica    : " + dataNomina);
	   }
	   else if( this.recordRQ.substring( 27,30 ).startsWith( "IVC") || this.recordRQ.substring( 27,30 ).startsWith( "IVD") || this.recordRQ.substring( 27,30 ).startsWith( "AS1"))
	   	{
			   // AS1 filings label the code as the signer's code. IVC and IVD filings use the
			   // plain label.
			   if(this.recordRQ.substring( 27,30 ).startsWith( "AS1"))
				   result.addElement("Codice fiscale del sottoscrittore : " + strFCFiscale);
			   else
				   result.addElement("Codice fiscale  : "  + strFCFiscale );
			   result.addElement("Codice carica   : " + codCaricaS );
			   result.addElement("Codice fiscale societa' dichiarante : " + cfSocietaDichiarante );
       }
     
      return result;
   }
   
   /**
    * Lines are joined with "<br>" because the result is written as HTML markup rather than plain
    * text.
    */
   private String getRuoloDichiarante()
   {
	   String result = "";
	//DESCRIZIONE DEL DICHIARANTE PER TIPO DI MODELLO
	   
	StringBuffer buffer = new StringBuffer();
	String diversoRiga1 = "Dichiarante diverso dal";
	String diversoRiga2 = "contribuente";
	String diversoRiga3 = "(rappresentante,";
	String diversoRiga4 = "curatore fallimentare,";
	String diversoRiga5 = "erede, etc.)";
	String tutoreRiga1 = "Dati del rappresentante o"; //730     
	String tutoreRiga2 = "tutore";					  // 730
	String firmatarioRiga1 = "Rappresentante firmatario";
	String firmatarioRiga2 = "della dichiarazione";
	String eredeRiga1 = "Erede, curatore";
	String eredeRiga2 = "fallimentare  o";
	String eredeRiga3 = "dell'eredit\u00e0, etc.";
	String dichiarante = "Dati del dichiarante";  // IVC
	String comunicazioneRiga1 = "Dati del rappresentante"; // CAP, CCN, CTR
	String comunicazioneRiga2 = "firmatario della";		// CAP, CCN, CTR
	String comunicazioneRiga3 = "comunicazione";			// CAP, CCN, CTR
	
	if( recordRQ.substring( 27,30 ).equals( "CAP") || recordRQ.substring( 27,30 ).equals( "CCN") || recordRQ.substring( 27,30 ).equals( "CTR"))
	   {
		    buffer.append(comunicazioneRiga1).append("<br>").append(comunicazioneRiga2).append("<br>").append(comunicazioneRiga3);
	    	result = buffer.toString();
	   }

	     
	 // The model-code tests below look at distinct codes or prefixes, so at most one branch
	 // appends to the shared buffer. Result therefore holds a single description, or "" when no
	 // branch matches.
	 if( recordRQ.substring( 27,30 ).equals( "IVC") || recordRQ.substring( 27,30 ).equals( "DEF") || recordRQ.substring( 27,30 ).equals( "DEP"))
	     {
			   buffer.append(dichiarante);
		   	   result = buffer.toString();
	     }
	    
	 if( recordRQ.substring( 27,30 ).equals( "IVA") )
	   {
		    buffer.append(diversoRiga1).append("<br>").append(diversoRiga2).append("<br>").append(diversoRiga3).append("<br>").append(diversoRiga4).append("<br>").append(diversoRiga5);
		    result = buffer.toString();
		   
	   }
	 if( recordRQ.substring( 27,30 ).equals( "730" ) )
	   {
		    buffer.append(tutoreRiga1).append("<br>").append(tutoreRiga2);
		    result = buffer.toString();
	   }
	 if( recordRQ.substring( 27,30 ).equals( "UNI") )
	   {
		    buffer.append(eredeRiga1).append("<br>").append(eredeRiga2).append("<br>").append(eredeRiga3); // UNICO
		    result = buffer.toString();
	   }
	 if( recordRQ.substring( 27,30 ).startsWith( "77") )
	   {
		    buffer.append(firmatarioRiga1).append("<br>").append(firmatarioRiga2); 
		    result = buffer.toString();
	   }
	 if( recordRQ.substring( 27,30 ).startsWith( "U6") || recordRQ.substring( 27,30 ).startsWith( "U5"))
	   {
		    buffer.append(firmatarioRiga1).append("<br>").append(firmatarioRiga2); 
		    result = buffer.toString();
	   }
	 if( recordRQ.substring( 27,30 ).startsWith( "EL") )
	   {
		    buffer.append(firmatarioRiga1).append("<br>").append(firmatarioRiga2); 
		    result = buffer.toString();
	   }
	 return result;
   }
   
  
   /**
    * TypeQuadro chooses which of the four 770 sections to print. The model-count line and the
    * notice line further down are added whatever value it has.
    */
   private Vector getQuadro770Lines(int typeQuadro)
   {
	   Vector result = new Vector();
	   
	   // These placeholders are eight characters long, the width passed to allineaNumero, so the
	   // counts and "---" line up in the same column.
	   String originC1 = "     ---";
	   String originR1 = "     ---";
	   String originC = "     ---";
	   String originR = "     ---";
	   String originC2 = "     ---";
	   String originR2 = "     ---";
	   String originC3 = "     ---";
	   String originR3 = "     ---";
	   String strIsModello = "NO";
	   String strPresenzaC = "NO";
	   String strPresenzaR = "NO";
	   String strPresenzaR1 = "NO";
	   String iva = "---";
	   String fc = "---";
	   if( this.recordRQ.substring( 27,30 ).startsWith( "77S"))
	   {
		   //Ind. presenza modello 770S
		   if( recordRQ.substring(1909,1910).trim().equals("1") )
			   strIsModello = "SI";
		   
		   //Quadri Certificazioni lavoro dipendente e autonomo
		   if( !recordRQ.substring(1893,1901).trim().equals("") )
		     originC1 = allineaNumero( recordRQ.substring(1893,1901).trim(), 8);
		   if( !recordRQ.substring(1901,1909).trim().equals("") )
		     originR1 = allineaNumero( recordRQ.substring(1901,1909).trim(), 8);
			 // The digit at 1892 says which of the four 770 sections this filing is. The counts
			 // read above are copied only into that section's variables, and the other sections
			 // keep "     ---" and "NO".
			 if( recordRQ.substring(1892,1893).trim().equals("1") ) //Indicatore primo modello
		     {
				 originC = originC1;
				 originR = originR1;
				 strPresenzaC = strIsModello;
		     }
			 if( recordRQ.substring(1892,1893).trim().equals("2") ) //Indicatore secondo modello
		     {
				 originC2 = originC1;
				 originR2 = originR1;
		     }
			 if( recordRQ.substring(1892,1893).trim().equals("3") ) //Indicatore terzo modello
		     {
				 originC3 = originC1;
				 strPresenzaR = strIsModello;
		     }
			 if( recordRQ.substring(1892,1893).trim().equals("4") ) //Indicatore quarto modello
		     {
				 originR3 = originR1;
				 strPresenzaR1 = strIsModello;
		     }
			 
			 
		   
			 //Id. modello barrato
			 Vector vcca = new Vector();
			 vcca.removeAllElements();
			 
			 // Texts longer than 37 characters go through splitWords(…, 37), and each returned
			 // piece becomes its own "Caselle barrate" line. An empty value gives one "---" piece,
			 // so vcca never ends up empty.
			 String cc = getDato("QUADRI_D");
				if( !cc.equals("") )
				 if( cc.trim().length() > 37 )
				 {
					 vcca = splitWords( cc.trim(), 37 );
				 	  
				 }
			 	else
			     {
			         vcca.addElement( cc );
			     }
				else
				     {
				         vcca.addElement( "---" );
				     }
				
				
				
				 // Checked-box lines appear only when typeQuadro equals the section indicator.
				 // Otherwise a single "---" line is shown, so each section prints the boxes of its
				 // own filing only.
				 if( typeQuadro == 1 )
				  {
					 if( this.recordRQ.substring(1892,1893).trim().equals("1") )
						  for( int i = 0; i < vcca.size(); i++ )
						     if( vcca.size() > 0 )
						    	 result.addElement("Caselle barrate : " + vcca.elementAt(i).toString());
						     else
						    	 result.addElement("Caselle barrate : " + "---");
					 else
						 result.addElement("Caselle barrate : " + "---");
			      result.addElement("Presenza modello 770 Ordinario 2008: " + strPresenzaC);
				  result.addElement("Certificazioni lavoro dipendente e assimilati: " + originC);
				  result.addElement("Certificazioni lavoro autonomo e provvigioni : " + originR);
				  }
			      
		 		if( typeQuadro == 2 )
				  {
		 		    if( this.recordRQ.substring(1892,1893).trim().equals("2") )
						  for( int i = 0; i < vcca.size(); i++ )
						     if( vcca.size() > 0 )
						    	 result.addElement("Caselle barrate : " + vcca.elementAt(i).toString());
						     else
						    	 result.addElement("Caselle barrate : " + "---");
					 else
						 result.addElement("Caselle barrate : " + "---");
			      
		 			result.addElement("Certificazioni lavoro dipendente e assimilati: " + originC2);
				    result.addElement("Certificazioni lavoro autonomo e provvigioni : " + originR2);
				  }
		 		if( typeQuadro == 3 )
				  {
		 		    if( this.recordRQ.substring(1892,1893).trim().equals("3") )
						  for( int i = 0; i < vcca.size(); i++ )
						     if( vcca.size() > 0 )
						    	 result.addElement("Caselle barrate : " + vcca.elementAt(i).toString());
						     else
						    	 result.addElement("Caselle barrate : " + "---");
					 else
						 result.addElement("Caselle barrate : " + "---");
			     
		 			 if(typeQuadro == 3)
					       result.addElement("Presenza modello 770 Ordinario 2008: " + strPresenzaR);
		 			 
				    result.addElement("Certificazioni lavoro dipendente e assimilati: " + originC3);
				    
				    // The code of whoever files the rest of the declaration is shown only for
				    // section 3 filings, and only when the field is not blank or all zeros. In
				    // every other case the line reads "---".
				    if( !recordRQ.substring(1910,1926).trim().equals("") &&  !recordRQ.substring(1910,1926).trim().equals( "0000000000000000" ) && !recordRQ.substring(1910,1926).trim().equals( "0" ) )
					   if(  this.recordRQ.substring(1892,1893).trim().equals("3") )
			             fc   = recordRQ.substring(1910,1926).trim();
				    result.addElement("Codice fiscale del soggetto che presenta la restante");
				    result.addElement("parte della dichiarazione: " + fc);  
			      
				  }
		 		if( typeQuadro == 4 )
				  {
		 		    if( this.recordRQ.substring(1892,1893).trim().equals("4") )
						  for( int i = 0; i < vcca.size(); i++ )
						     if( vcca.size() > 0 )
						    	 result.addElement("Caselle barrate : " + vcca.elementAt(i).toString());
						     else
						    	 result.addElement("Caselle barrate : " + "---");
					 else
						 result.addElement("Caselle barrate : " + "---");
			     
		 			 if(typeQuadro == 4)
					       result.addElement("Presenza modello 770 Ordinario 2008: " + strPresenzaR1);
		 			 
				    result.addElement("Certificazioni lavoro autonomo e provvigioni : " + originR3);
				    
				    String fcRestante = "---";
				    if( !recordRQ.substring(1910,1926).trim().equals("") &&  !recordRQ.substring(1910,1926).trim().equals( "0000000000000000" ) && !recordRQ.substring(1910,1926).trim().equals( "0" ) )
					   if(  this.recordRQ.substring(1892,1893).trim().equals("4") )
			            fcRestante   = recordRQ.substring(1910,1926).trim();
				    result.addElement("Codice fiscale del soggetto che presenta la restante");
				    result.addElement("parte della dichiarazione: " + fcRestante);  
			     
				  }		   
	   }
	   
	   // This block runs for any model starting with "U" or "IVA", whether or not the 77S block
	   // above ran. A blank, "0" or all-zero module count shows "---".
	   if( this.recordRQ.substring( 27,30 ).startsWith( "U") || this.recordRQ.substring( 27,30 ).startsWith( "IVA") )
	   {
		   //Numero moduli
	         if( !recordRQ.substring( 468,476 ).trim().equals("") &&  !recordRQ.substring( 468,476 ).trim().equals("00000000") &&  !recordRQ.substring( 468,476 ).trim().equals("0") )
	               iva   = recordRQ.substring( 468,476 ).trim();
		   result.addElement("Numero di moduli IVA: " + iva);   
	   }
	     
	   
		   // The notice line is always the last line, with "SI" only when
		   // getInvioAvvisoTelematico() returns exactly "1".
		   strIsModello = "NO";
		   if( getInvioAvvisoTelematico().equals( "1" ) )
			   strIsModello = "SI";
		   result.addElement("Invio avviso telematico all'intermediario: "  + strIsModello );
	   
	   return result;
   }
   
   private Vector getAvvisoAssistenzaLines()
   {
		   Vector result = new Vector();
		   
    String strIsModello = "NO";
    String strIsModelloC = "NO";
    
	// The flag at 98 belongs to the declarant and the flag at 577 to the spouse. Only "1" gives
	// "SI".
	if( recordRQ.substring(98,99).trim().equals("1") )
        strIsModelloC = "SI";
	if( recordRQ.substring(577,578).trim().equals("1") )
        strIsModello = "SI";
   result.addElement("Richiesta del dichiarante di inviare l'avviso telematico");
   result.addElement("al soggetto che presta l'assistenza fiscale: "  + strIsModelloC);
   result.addElement("Richiesta del coniuge di inviare l'avviso telematico");
   result.addElement("al soggetto che presta l'assistenza fiscale: "  + strIsModello);
   
   return result;
   }
   
   private Vector getConcordatoLines()
   {
	   Vector result = new Vector();
	   
		String strIsModello = "NO";
		
		if( recordRQ.substring(419,420).trim().equals("1") )
	        strIsModello = "SI";
		
		result.addElement("Assenso ad aderire al concordato da parte dei soci");
		result.addElement("o associati: " + strIsModello);   
   
   return result;
   }
   
   private Vector getComposizioneDenunciaLines()
   {
	   Vector result = new Vector();
	    
	    String originZ1 = "     ---";
	    String originZ2 = "     ---";
	    String originZ3 = "     ---";
	    String originIscritti = "     ---";
            
	    if( !recordRQ.substring(135,143).trim().equals("") )
		     originIscritti = allineaNumero( recordRQ.substring(135,143).trim(), 8);
	    
	    if( !recordRQ.substring(143,146).trim().equals("") )
		     originZ1 = allineaNumero( recordRQ.substring(143,146).trim(), 8);
	    if( !recordRQ.substring(146,149).trim().equals("") )
		     originZ2 = allineaNumero( recordRQ.substring(146,149).trim(), 8);
	    if( !recordRQ.substring(149,152).trim().equals("") )
		     originZ3 = allineaNumero( recordRQ.substring(149,152).trim(), 8);
	    
		String label;
	    // The period is joined untrimmed from two characters and four characters, so "12" and
	    // "2007" read "12/2007".
	    String sPeriodo = recordRQ.substring( 366,368 ) + "/" +  recordRQ.substring( 368,372 );

	    result.addElement( "La presente denuncia relativa al periodo" );
	    label = "di riferimento " + sPeriodo + " e' composta da:";
        result.addElement(label);
        label = "numero iscritti INPDAP: " + originIscritti;
        result.addElement( label );
        label = "numero quadri Z1      : " + originZ1;
        result.addElement( label );
        label = "numero quadri Z2      : " + originZ2;
        result.addElement( label );
        label = "numero quadri Z3      : " + originZ3;
        result.addElement( label );
      
        
        return result;
   }
   
   private Vector getFornituraFileLines()
   {
    Vector result = new Vector();
    
    // In a file supply an absent count shows an eight-wide "0", whereas the denuncia composition
    // shows "---".
    String origZ1 = "       0";
    String origZ2 = "       0";
    String origZ3 = "       0";
    String origZIscritti = "       0";
    String label = "";
        
    if( !recordRQ.substring(152,160).trim().equals("") )
       origZIscritti = allineaNumero( recordRQ.substring(152,160).trim(), 8);
    if( !recordRQ.substring(160,163).trim().equals("") )
       origZ1 = allineaNumero( recordRQ.substring(160,163).trim(), 8);
    if( !recordRQ.substring(163,166).trim().equals("") )
       origZ2 = allineaNumero( recordRQ.substring(163,166).trim(), 8);
    if( !recordRQ.substring(166,169).trim().equals("") )
       origZ3 = allineaNumero( recordRQ.substring(166,169).trim(), 8);
    
    // These read header, so header must hold at least 453 characters. The result is trimmed, so
    // the supply numbers appear with no padding, for example "1 di 3".
    String numeroFornitura = allineaNumero( header.substring(445,449).trim(),8).trim();
    String totaleForniture = allineaNumero( header.substring(449,453).trim(),8).trim();
    label = "Il presente file, relativo alla fornitura n. " + numeroFornitura + " di " + totaleForniture;
    result.addElement( label );
    label = "della denuncia in oggetto, e' composto da:";
    result.addElement( label );
    
    label = "numero iscritti INPDAP: " + origZIscritti;
    result.addElement( label );
    label = "numero quadri Z1      : " + origZ1;
    result.addElement( label );
    label = "numero quadri Z2      : " + origZ2;
    result.addElement( label );
    label = "numero quadri Z3      : " + origZ3;
    result.addElement( label );
        
         
    return result;
   }
   
   private Vector getNumeroRighiLines()
   {
      Vector result = new Vector();

      //INSERIRE IL DATO NUMERO RIGHI
      String numeroRighi = "---";
      
      if( !recordRQ.substring(412,420).trim().equals("") &&  !recordRQ.substring(412,420).trim().equals( "000") && !recordRQ.substring(412,420).trim().equals( "0" ) )
            numeroRighi = allineaNumero( recordRQ.substring(412,420).trim(),8).trim();
      
      result.addElement("Numero dei righi compilati: " + numeroRighi );    
   
      return result;
   }
   
   private String getCodiceFiscaleSoggetto()
   {
     String s = "";
     // Needs a record of at least 2039 characters. The trimmed 39-character field is returned even
     // when it is blank.
     return recordRQ.substring(2000,2039).trim();
   }
   
   private String getIdentificativoFornitura()
   {
     String s = "";
     
     // A blank supply identifier gives "".
     if(!recordRQ.substring(1833,1853).trim().equals("") )
           s   = recordRQ.substring(1833,1853).trim();
            
     return s;
   }
   
   private String getFlagSoggetto()
   {
   
      
      String s = "";
      
       // Only DE models carry this flag. For every other model the method returns "".
       if( this.recordRQ.substring( 27,30 ).startsWith( "DE" ) ) 
       {
         if( recordRQ.substring(89,90).trim().equals("1") )
          ;
        
         s = recordRQ.substring(89,90).trim();
       }
       
            
     return s;
   }
   
  private String getDescrizioneAllegati()
   {
   
      
      String s = "";
      // Attachments are reported only for UNI, U60 and U50 models, and only when position 1958 is
      // "1". Otherwise the method returns "".
      if( this.recordRQ.substring( 27,30 ).startsWith( "UNI" ) || this.recordRQ.substring( 27,30 ).startsWith( "U60" ) || this.recordRQ.substring( 27,30 ).startsWith( "U50" ) )
      {
         //Ind. presenza allegati alla dichiarazione
         
         if( recordRQ.substring(1958,1959).equals("1") )
          s = "allegati alla dichiarazione";
        
      }
      
            
     return s;
   }
   
   
}
