package talvalix.V9TJR000.ricevute;

import java.util.Vector;

public class Ricevuta12 
{
  private Vector vParteUno  = null;
  /**
   * Static, so one Vector is shared by every instance. getSubHeader returns this same object, so
   * changes made through it are seen by all instances.
   */
  protected static Vector subHeader = new Vector();
  /**
   * Shared across instances like subHeader; getTestataGenerale hands out this same Vector.
   */
  private  static Vector cache = new Vector();
  private  String footerText ="";
  private  String nomeFileOutput="ftstam";
  
  private DatiRicevuta12 dati = new DatiRicevuta12();
  
  private String  modo="E";
  private boolean debug = false;
  private String  sTab="";

  
/**
 * Builds the model title, the protocol line and, except for INP, the taxpayer block. Reads the
 * status at position 17 and the model code at 27 to 30, so the record must be at least 30
 * characters long.
 */
private String buildReceiptDetail(String record)
{
	
	String bPrint="~2";
	String ePrint="~1";
	String CRPrint = "\n";
	
	
	// Mode "I" emits HTML bold tags and <br>, and mode "P" emits plain text; any other mode,
	// including the default "E", uses the "~2"/"~1" markers around "\n" line breaks.
	if (modo.equals("I")){
		bPrint="<strong>";
		ePrint="</strong>";
		CRPrint="<br>";
	}

	if (modo.equals("P")) {
		bPrint="";
		ePrint="";
		CRPrint="\n";
	}
	
	String stringaBalla = "";
	String stringaBalla2 = "";
	String stringaBalla3 = CRPrint+"--------------------------------------------------------------------------------------"+CRPrint;
	
	String dProtoDich = bPrint + "DICHIARAZIONE PROTOCOLLO N. "+ePrint;
	String dProtoCom  = bPrint + "COMUNICAZIONE PROTOCOLLO N. "+ePrint;
	String dProtoMod  = bPrint + "DENUNCIA PROTOCOLLO N. "+ePrint;
	String cProtoScar = bPrint + "COMUNICAZIONE SCARTATA - PROTOCOLLO INVIO N. "+ePrint;
	String dProtoScar = bPrint + "DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N. "+ePrint;
	String dProtoModScar = bPrint + "DENUNCIA SCARTATA - PROTOCOLLO INVIO N. "+ePrint;
	String dDichiarazione= bPrint + "MODELLO DI DICHIARAZIONE    "+ePrint;

	String sProtoNum = "";
	
	// the character at 17 tells an accepted ("R") from a rejected receipt
	if (record.substring(17,18).equals("R"))
	  {
	  	// CAP, CCN, CTR and IVD are worded as communications and INP as a denuncia; every other
	  	// model is worded as a declaration.
	  	if (record.substring(27,30).startsWith("CAP")||record.substring(27,30).startsWith("CCN")||record.substring(27,30).startsWith("CTR") || record.substring(27,30).startsWith("IVD"))  
	  		sProtoNum = dProtoCom + dati.getDato("PROT") ; 
	  	else if(record.substring(27,30).startsWith("INP")){
	  		sProtoNum = dProtoMod + dati.getDato("PROT") ;
	  	}
	  	else
	  		sProtoNum = dProtoDich + dati.getDato("PROT") ;
		
	  }
	else
	  {
	    if (record.substring(27,30).startsWith("CAP")||record.substring(27,30).startsWith("CCN")||record.substring(27,30).startsWith("CTR") || record.substring(27,30).startsWith("IVD"))
	      sProtoNum = cProtoScar+dati.getDato("PROT") ;
	    else if (record.substring(27,30).startsWith("INP"))
	      sProtoNum = dProtoModScar+dati.getDato("PROT") ;
	    else  
	      sProtoNum = dProtoScar+dati.getDato("PROT") ;
		
	  }
  
  String dSubHeader="";

  // "EL" is tested with startsWith on a three-character slice, so it matches any code that begins
  // with EL. The models in this list get the subheader without footerText; all others get
  // footerText after the model title.
  if (record.substring(27,30).startsWith("AS1") ||
      record.substring(27,30).startsWith("EL")  ||
      record.substring(27,30).startsWith("DEF") ||
      record.substring(27,30).startsWith("DEP") ||
      record.substring(27,30).startsWith("CAP") ||
      record.substring(27,30).startsWith("CCN") ||
      record.substring(27,30).startsWith("CTR") || 
      record.substring(27,30).startsWith("INP") ||
      record.substring(27,30).startsWith("IVD")){

      
      if (record.substring(27,30).equals("CCN")) dDichiarazione = bPrint+"COMUNICAZIONE RELATIVA AL REGIME DI TASSAZIONE DEL CONSOLIDATO NAZIONALE"+ePrint;
      if (record.substring(27,30).equals("CTR")) dDichiarazione = bPrint+"COMUNICAZIONE RELATIVA AL REGIME DI TASSAZIONE PER TRASPARENZA"+CRPrint+"DELLE SOCIETA' DI CAPITALI"+ePrint;
      if (record.substring(27,30).equals("INP")) dDichiarazione = bPrint+"COMUNICAZIONE DATI INPDAP 2012"+ePrint;
      if (record.substring(27,30).equals("IVD")) dDichiarazione = bPrint+"COMUNICAZIONE DEI DATI CONTENUTI NELLE DICHIARAZIONI DI INTENTO RICEVUTE"+ePrint;
      if (record.substring(27,30).equals("AS1")) dDichiarazione = bPrint+"DICHIARAZIONE SOSTITUTIVA DELL'ATTO DI NOTORIETA' CONCERNENTE DETERMINATI AIUTI DI "+CRPrint +
                           "STATO DICHIARATI INCOMPATIBILI DALLA COMMISSIONE EUROPEA AI SENSI DELL'ART.1, "+CRPrint+
                           "COMMA 1223, LEGGE N.296 DEL 27/12/2006"+ePrint;
	  
      dSubHeader = stringaBalla2+CRPrint+CRPrint+dDichiarazione+
      					   CRPrint+" "+CRPrint+
                   sProtoNum+
                   stringaBalla3;

  }else{
      dSubHeader = stringaBalla2+CRPrint+CRPrint+
                   dDichiarazione+footerText+
                   CRPrint+" "+CRPrint+
                   sProtoNum+
                   stringaBalla3;
  }

 // INP receipts stop after the subheader and carry no taxpayer block.
 if (record.substring(27,30).equals("INP")) return dSubHeader;
  
 String ESTERO = "";
 String intesta_ms="                            ";

 String sIntesta_c = bPrint+"DATI DEL CONTRIBUENTE       "+ePrint;
 String sIntesta_m = bPrint+"DATI DEL SOSTITUTO          "+ePrint;

 String intestazione2_c       = bPrint+"DATI DEL DICHIARANTE        "+ePrint;
 String intestazioneUni_m     = bPrint+"D'IMPOSTA                   "+ePrint;

 String intestazioneUni_c     = bPrint+"DATI DELLA SOCIETA'         "+ePrint;
 String intestazioneUni_c_BIS = bPrint+"O ASSOCIAZIONE              "+ePrint;
 String intestazioneUni_m_BIS = bPrint+"DATI DELLA SOCIETA'         "+ePrint;

 String intestazioneUni_ms       = bPrint+"O ENTE CONSOLIDANTE         "+ePrint;
 String intestazioneUni_ms_BIS   = bPrint+"PARTECIPATA                 "+ePrint;
 String intestazioneTipo7_c      = bPrint+"DATI DELLA SOCIETA' O ENTE  "+ePrint;
 
 String intestazioneTipoIVD_c    = bPrint+"DATI DEL SOGGETTO TENUTO    "+ePrint;
 String intestazioneTipoIVD_c_BIS= bPrint+"ALLA COMUNICAZIONE          "+ePrint;
 

 String intestazioneAs1_p = bPrint+"DATI DEL DICHIARANTE CHE    "+ePrint;
 String intestazioneAs1_s = bPrint+"INTENDE BENEFICIARE DEGLI   "+ePrint;
 String intestazioneAs1_t = bPrint+"AIUTI                       "+ePrint;

 String tipoIntermediario = dati.getDato("CONTR_CF");
 String tipoImpegno = dati.getDato("CONTR_DENOM");

String                       intestaz = sIntesta_c;
String intesta_c_ms="";
                
                           // These tests run in order, and a later match overrides an earlier one;
                           // a model that matches none keeps the contributor heading with no
                           // second heading line.
                           if (record.substring(27,30).equals("730"))
                              intestaz = intestazione2_c;
                              
                           if (record.substring(27,30).equals("U50")){
                              intestaz = intestazioneUni_c;
                              intesta_c_ms=intestazioneUni_c_BIS;  
                           }  
                           if (record.substring(27,30).startsWith("77")){	
                              intestaz = sIntesta_m;
                              intesta_c_ms=intestazioneUni_m;
                           }
                           
                           if (record.substring(27,30).startsWith("U6"))                             
                              intestaz = intestazioneTipo7_c;
                        
                           if (record.substring(27,30).equals("CCN") || record.substring(27,30).equals("CNM")){
                              intestaz = intestazioneUni_m_BIS;                                
                              intesta_c_ms=intestazioneUni_ms;
                           }
                          if (record.substring(27,30).equals("CTR")){	
                              intestaz = intestazioneUni_m_BIS;
                              intesta_c_ms=intestazioneUni_ms_BIS;
                           }
                          if (record.substring(27,30).equals("IVD")){	
                              intestaz = intestazioneTipoIVD_c;
                              intesta_c_ms=intestazioneTipoIVD_c_BIS;
                          }             
                          if (record.substring(27,30).equals("AS1")){	
                              intestaz = intestazioneAs1_p;
                              intesta_c_ms=intestazioneAs1_s;
                              ESTERO = intestazioneAs1_t;
                           }              
                 
 String ss = "";
 String sVal = "";
 String tImp = "";
 // When both CONTR_CF and CONTR_DENOM are blank, the label, name and code all stay empty and only
 // the headings print. When just one is present, the missing one shows as "---".
 if (!tipoIntermediario.trim().equals("") || !tipoImpegno.trim().equals("")){
 	  
	sVal = "---";
	tImp = "---";
	if (!tipoIntermediario.trim().equals("") ) sVal = tipoIntermediario;
	if (!tipoImpegno.trim().equals(""))        tImp = tipoImpegno;
	// a 16 character fiscal code belongs to a natural person: surname and name are split at 24
	if (tipoIntermediario.trim().length() == 16 ){
		ss = "Cognome e nome  : ";
		if (!tipoImpegno.trim().equals("")         ){
			// Needs CONTR_DENOM to be at least 24 characters long, or substring(0,24) throws; the
			// surname fills the first 24 characters and the given name follows, and the trimmed
			// parts are joined with one space.
			tImp = tipoImpegno.substring(0,24).trim()+" "+tipoImpegno.substring(24).trim();
		}
	}else{
		ss = "Denominazione   : ";
		if (!tipoImpegno.trim().equals("")         ){
			tImp =tipoImpegno.trim();
		}
	}
 }

  tImp = removeQuotesAndParens(tImp);
  Vector arLine = new Vector();
  // Names longer than 39 characters go through splitLine, but only the first two elements are
  // printed; any further lines are dropped.
  if(tImp.length()>39)
	  arLine = splitLine(tImp,39);
  else
	  arLine.addElement(tImp);
  
 String testo = dSubHeader+intestaz+ss +arLine.elementAt(0)+CRPrint;
 // The heading labels are padded to 28 characters, the same width as intesta_ms. In mode "P" the
 // continuation and fiscal code lines therefore line up under the first line.
 if(intesta_c_ms.trim().equals("")){
	 if(arLine.size()>1)
	 	 testo += intesta_ms+"  "+arLine.elementAt(1)+CRPrint;
	 testo += intesta_ms+"Codice fiscale  : "+sVal;
 }
 else{
	 if(arLine.size()>1){
	 testo += intesta_c_ms+"  "+arLine.elementAt(1)+CRPrint;
	 testo += intesta_ms+"Codice fiscale  : "+sVal;
	 }
	 else{	 	 
	 testo += intesta_c_ms+"Codice fiscale  : "+sVal;
	 }
 }
 
 
// AS1 has a three-line heading, and its third line (ESTERO) precedes the benefit period.
if (record.substring(27,30).equals("AS1")){	
     	String periodo =dati.getDato("PERIODO_FRUIZIONE");
    	testo += CRPrint+ESTERO+"Periodo fruizione agevolazioni fiscali : "+periodo; 
}
 
 return testo;
}

/**
 * Protocol line for INP receipts: status R gives the accepted wording, and any other status gives
 * the rejected wording.
 */
private String buildProtocolBlock(String record)
{
	
	String bPrint="~2";
	String ePrint="~1";
	String CRPrint = "\n";
	
	
	if (modo.equals("I")){
		bPrint="<strong>";
		ePrint="</strong>";
		CRPrint="<br>";
	}

	if (modo.equals("P")) {
		bPrint="";
		ePrint="";
		CRPrint="\n";
	}
	
	String stringaBalla = "";
	String stringaBalla2 = "";
	String stringaBalla3 = CRPrint+"--------------------------------------------------------------------------------------"+CRPrint;
	
	String dProtoMod  = bPrint + "DENUNCIA PROTOCOLLO N. "+ePrint;
	String dProtoModScar = bPrint + "DENUNCIA SCARTATA - PROTOCOLLO INVIO N. "+ePrint;

	String sProtoNum = "";
	
	if (record.substring(17,18).equals("R"))
	        sProtoNum = dProtoMod + dati.getDato("PROT") ;
	else
	      sProtoNum = dProtoModScar + dati.getDato("PROT") ;

	String dDichiarazione= bPrint + "COMUNICAZIONE DATI INPDAP 2012"+ePrint;

    String dSubHeader=stringaBalla+
                   CRPrint+" "+CRPrint+
                   sProtoNum+
                   stringaBalla3;

 return dSubHeader;

}

/**
 * Builds the substitute taxpayer block from fixed positions in the record itself rather than from
 * dati.
 */
private String buildSubstituteBlock(String record)
{
	
	String bPrint="~2";
	String ePrint="~1";
	String CRPrint = "\n";
	
	
	if (modo.equals("I")){
		bPrint="<strong>";
		ePrint="</strong>";
		CRPrint="<br>";
	}

	if (modo.equals("P")) {
		bPrint="";
		ePrint="";
		CRPrint="\n";
	}
	
	String stringaBalla = "";
	
	String idunivoco = record.substring(0,17);
	String ticket = record.substring(32,38);
	
	String stringaBalla3 = CRPrint+CRPrint+"--------------------------------------------------------------------------------------"+CRPrint;

 String intestaz = bPrint+"DATI DEL SOSTITUTO          "+ePrint; 
 String intestaz_bis = bPrint+"D'IMPOSTA                   "+ePrint;

 String intesta_ms="                            ";
  
 // The record must reach position 2247: the fiscal code is read from 2171 to 2187 (16 characters)
 // and the name from 2187 to 2247 (60 characters).
 String cfSostituto = record.substring(2171,2187).trim();
 String denomSostituto = record.substring(2187, 2247);
 
 String ss = "Denominazione   : ";
 // Unlike buildReceiptDetail, the defaults here are "---" and "Denominazione", so the block always
 // prints even when both fields are blank.
 String sVal = "---";
 String tImp = "---";
 
 if((!cfSostituto.trim().equals(""))|| (!denomSostituto.trim().equals(""))){
 	 if(!cfSostituto.trim().equals("")) sVal = cfSostituto;
 	 if(!denomSostituto.trim().equals("")) tImp = denomSostituto;
	// The name field is a fixed 60-character slice, so the split at 24 cannot run past its end.
	if (cfSostituto.trim().length() == 16 ){
		ss = "Cognome e nome  : ";
		if (!denomSostituto.trim().equals("")){
			tImp = denomSostituto.substring(0,24).trim()+" "+denomSostituto.substring(24).trim();
		}				
	}else{
		ss = "Denominazione   : ";
		if (!denomSostituto.trim().equals("")){	
			tImp =denomSostituto.trim();
		}
	}
 }

 tImp = removeQuotesAndParens(tImp);
 
 Vector arLine = new Vector();
 
 tImp = removeQuotesAndParens(tImp);
 // Uses a 33-character limit instead of the 39 used in buildReceiptDetail; again only the first
 // two pieces are printed.
 if(tImp.length()>33)
	 arLine = splitLine(tImp,33);
 else
	 arLine.addElement(tImp);

 
 stringaBalla +=  intestaz+ss +arLine.elementAt(0)+CRPrint;
 	 if(arLine.size()>1){
 		 stringaBalla += intestaz_bis+"  "+arLine.elementAt(1)+CRPrint;
 		 stringaBalla += intesta_ms+"Codice fiscale  : "+sVal;
 	 }
 	 else{	 	 
 		 stringaBalla += intestaz_bis+"Codice fiscale  : "+sVal;
 	 }
 

  return stringaBalla;
}

public  Vector getSubHeader() {
  return subHeader;
}    

  
private String buildTransmissionStatus(String record)
{
	// Only mode "P" changes the markers here; every other mode, "I" included, keeps "~2", "~1" and
	// "\n".
	String bPrint="~2";
	String ePrint="~1";
	String CRPrint = "\n";
	
		
	if (modo.equals("P")) {
		bPrint="";
		ePrint="";
		CRPrint="\n";
	}
	
	String stringaBalla = "";
	String scomunica_trasm_01 = CRPrint+CRPrint+bPrint+"              SERVIZIO TELEMATICO DI PRESENTAZIONE DELLE DICHIARAZIONI"+ePrint;
	
	// Reads five characters, 27 to 32, so "CNM12" can match; for the models in the first group the
	// record must reach position 616.
	String tipoModello = record.substring(27,32);

	// the test-transmission flag sits at 615 for these models, at 560 for the others
	if (tipoModello.startsWith("UNI")   || 
	    tipoModello.startsWith("U50")   || 
	    tipoModello.startsWith("U6")    ||
	    tipoModello.startsWith("77")    ||
	    tipoModello.startsWith("IVA") ||
	    tipoModello.startsWith("SC")  || 
	    tipoModello.startsWith("730") ||
	    tipoModello.startsWith("CNM12")){                    
		
	       if (record.substring(615,616).equals("1"))
	           stringaBalla = CRPrint+CRPrint+bPrint+"                     TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE"+ePrint+CRPrint+
	           "             "+bPrint+"NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE"+ePrint+CRPrint;
	       else {
	           // Only status R or P adds the receipt acknowledgement; any other status returns the
	           // service title alone.
	           if ((record.substring(17,18).equals("R")) || (record.substring(17,18).equals("P")) )
	              stringaBalla = CRPrint+CRPrint+bPrint+"     COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)"+ePrint+CRPrint;
	       	  }
	  }
	   else{
	      if (record.substring(560,561).equals("1"))
	             stringaBalla = CRPrint+CRPrint+bPrint+"                     TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE"+ePrint+CRPrint+
	             				"             "+bPrint+"NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE"+ePrint+CRPrint;
	        else {
	              if ((record.substring(17,18).equals("R")) || (record.substring(17,18).equals("P")))                       
	                       stringaBalla = CRPrint+CRPrint+bPrint+"     COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)"+ePrint+CRPrint;
	        }
	 }
	
	scomunica_trasm_01+=stringaBalla; 	
	
	return scomunica_trasm_01;
	
}


public  Vector getTestataGenerale() {
	  return  cache;
	}    

public String  getTestataLista()
  {
return "   Codice Fiscale    Denominazione";
  }
/**
 * For INP the list has three fiscal code columns instead of the code and name columns.
 */
public String getTestataLista(String modulo){
	if(modulo.startsWith("INP"))
		return "   C.F Ammin./Ente dichiarante   C.F. Ammin./Ente appartenenza   C.F. Sede di servizio";
	return "   Codice Fiscale    Denominazione";
	 
 }

/**
 * Produces the same text as buildTransmissionStatus for the same record and mode.
 */
private String buildServiceHeader(String record)
{
	String bPrint="~2";
	String ePrint="~1";
	String CRPrint = "\n";
	
		
	if (modo.equals("P")) {
		bPrint="";
		ePrint="";
		CRPrint="\n";
	}
	
	String stringaBalla = "";
	String scomunica_trasm_01 = CRPrint+CRPrint+bPrint+"              SERVIZIO TELEMATICO DI PRESENTAZIONE DELLE DICHIARAZIONI"+ePrint;
	
	String tipoModello = record.substring(27,32);

	if (tipoModello.startsWith("UNI")   || 
	    tipoModello.startsWith("U50")   || 
	    tipoModello.startsWith("U6")    ||
	    tipoModello.startsWith("77")    ||
	    tipoModello.startsWith("IVA") ||
	    tipoModello.startsWith("SC")  || 
	    tipoModello.startsWith("730") ||
	    tipoModello.startsWith("CNM12")){                    
		
	       if (record.substring(615,616).equals("1"))
	           stringaBalla = CRPrint+CRPrint+bPrint+"                     TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE"+ePrint+CRPrint+
	           "             "+bPrint+"NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE"+ePrint+CRPrint;
	       else {
	           if ((record.substring(17,18).equals("R")) || (record.substring(17,18).equals("P")) )
	              stringaBalla = CRPrint+CRPrint+bPrint+"     COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)"+ePrint+CRPrint;
	       	  }
	  }
	   else{
	      if (record.substring(560,561).equals("1"))
	             stringaBalla = CRPrint+CRPrint+bPrint+"                     TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE"+ePrint+CRPrint+
	             				"             "+bPrint+"NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE"+ePrint+CRPrint;
	        else {
	              if ((record.substring(17,18).equals("R")) || (record.substring(17,18).equals("P")))                       
	                       stringaBalla = CRPrint+CRPrint+bPrint+"     COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)"+ePrint+CRPrint;
	        }
	 }
	
	scomunica_trasm_01+=stringaBalla; 	
	
	return scomunica_trasm_01;
	
}


   /**
    * The record must be at least 32 characters long. The model code is upper-cased only here,
    * while the builders above compare it case-sensitively.
    */
   public String  getTesto( String lista, String record, ContatoriRicevute cntRic, Integer prog) {
    String test = "";
     if (record.substring(27,32).toUpperCase().startsWith("SC") || 
	     record.substring(27,32).toUpperCase().startsWith("AS110") ||
	     record.substring(27,30).toUpperCase().startsWith("CAP") ||
	     record.substring(27,30).toUpperCase().startsWith("CCN") ||
	     record.substring(27,30).toUpperCase().startsWith("CTR") ||
	     record.substring(27,30).toUpperCase().startsWith("IVD"))

     {
       test = getTestoParte1(lista,record,cntRic,prog); 
     }
     else{
      // INP is tested only after the first group fails; every model that matches neither group
      // gets the complete text.
      if (record.substring(27,30).toUpperCase().startsWith("INP"))
       test = getTestoParte1_INPDAP(lista,record,cntRic,prog);
      else 
       test = getTestoCompleto(lista,record,cntRic,prog);
     }
     
     return test;
   }

}
