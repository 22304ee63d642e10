/*
 * Turns a fixed-width receipt file into printable text: each line is a record whose type is the
 * character at position 17, with P for the file header, R and Q for accepted and rejected
 * documents and Z for the end, and every value is cut from fixed character positions. scriviFile
 * is the entry point. It stores the mode and paths, resets the counters and checks the first
 * record with leggiPrimoRecord. It then writes the document list (CreaRicevuta, modes RE, RE1,
 * RE2), the reject report (scriviRigetti, mode RF) or everything (scriviTutti, mode RR). In RR one
 * writer held in uBW is shared by the reject report, the single receipts and the list, which are
 * written in that order and separated by "@&" markers and form feeds. Public getters expose
 * per-mode page headings, page counts and fixed print flags.
 */
package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2009.BaseTelem;
import finanze.IDTE.generale2009.DiaDecoder;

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
 * Extends Ricevuta09 and relies on its setTestataGenerale, getTestataGenerale, getModello,
 * getSubHeader, allineaImporto and controllaVersione; each public entry call reads and overwrites
 * instance fields, so one instance can serve only one call at a time.
 */
public class TestoRicevute09 extends Ricevuta09 {

     /** 
    * nel tipo richiesta è memorizzato il tipo di elaborazione da eseguire.
    * -------------------------------- */

      private String RequestType	= "";
      /**
       * InputPath and OutputPath, like the request mode, are set by scriviFile and read by every
       * writer method, each of which reopens the input file by path rather than sharing a reader.
       */
      private String InputPath		= "";
      private String OutputPath 	= "";
      private String FileName   	= "";
      /**
       * TestoScar and NumeroAcc hold the raw six-character counts of rejected and accepted
       * documents; getDocNOK and getDocOK fill them, and CreaRicevuta prints them right after
       * calling those two.
       */
      private String TestoScar		= "";
      private String NumeroAcc 		= "";
      /**
       * Set by Scarti to the five characters at positions 27-32 of the header record.
       */
      private String TipoModello	= "";
      /**
       * Counter and Line are reset to zero at the start of scriviRigetti.
       */
      private int    Counter		= 0;
      private int    Line 			= 0;
      private static String Separatore  = File.separator;
      /**
       * Shared output writer: for mode RR scriviTutti opens it once, so rejects, receipts and the
       * list append to one file; in single modes each writer method opens and closes its own.
       */
      private BufferedWriter     uBW;

      /**
       * Recreated on every scriviFile call, passed to each single receipt in scriviRigheRicevuta
       * and read by Testa for the closing summary.
       */
      private ContatoriRicevute	contatori 	= null;
      private boolean 			NoHeader	= false;
      /**
       * vTestata and vNPag are reused: getHeader and getPagine clear and refill them and hand back
       * the same Vector, so a caller holding an earlier result sees it replaced by the next call.
       */
      private Vector 			vTestata 	= new Vector();
      private Vector 			vNPag 		= new Vector();
      /**
       * Static, so shared by all instances; getPrintPage and getPrintLine return them unchanged.
       */
      private static boolean  	PrintPage 	= true;
      private static boolean   	PrintLine 	= false;

      /**
       * Receives each rejected record in Decodifica and supplies the decoded discard reasons for
       * it.
       */
      private DatiRicevuta09 uDatiRicevuta  = new DatiRicevuta09();
      /**
       * Holds the DiaDecoder last obtained by DecodificaDiagnostico for a model code.
       */
      private DiaDecoder	UDF 			= null;  

      /**
       * Option flags built by scriviTutti from options.cfg and handed to each single receipt in RR
       * mode.
       */
      private Vector VOpzioni = new Vector();
      
   /**
    * Leaves all state at the field defaults; scriviFile sets the mode, paths and counters before
    * any work is done.
    */
   public TestoRicevute09 () {
	   
   } /** Costruttore vuoto   -----------------------------------------------------------------------------------**/

      /***********************************************************************************************
       * 
       * Spezza una stringa in corrispondenza del primo spazio prima del max carattere possibile
       * 
       * @param To					stringa da spezzare
       * @param maxlen				lunghezza massima della prima parte
       *                      
       ***********************************************************************************************/
   private Vector riduci(String To, int maxlen ) {
	   
      // Returns at most two parts, and an empty Vector when To is not longer than maxlen, so
      // callers use it only for longer text. The loop keeps cutting To0 at its last space until it
      // fits: "ALFA BETA GAMMA" with maxlen 10 is cut once to "ALFA BETA" (9 characters), and the
      // text after that space, "GAMMA", becomes the second part, which itself may be longer than
      // maxlen.
      Vector vReturnLine = new Vector();
      int pos1 = 0;
      boolean ok = false;
      String wDate = "";
      if ( To.length() > maxlen ) {
          String To0 = To;
          While:
             while ( To0.length() > maxlen ) { 
                pos1 = To0.lastIndexOf(" ");
                   // With no space left, the original string is cut hard at maxlen; a 50-character
                   // word with maxlen 45 gives 45 characters and the last 5.
                   if ( pos1 == -1 ) {
                      vReturnLine.addElement(To.substring( 0 , maxlen ));
                      vReturnLine.addElement(To.substring(maxlen));
                      ok = true;
                      break While;
                   }
                To0 = To0.substring(0,pos1);
             }
              
             // ok is set only by the hard cut; otherwise pos1 is the space of the last cut, and
             // starting at pos1+1 keeps that space out of both parts.
             if ( !ok ) {	
                vReturnLine.addElement(To0);
                vReturnLine.addElement(To.substring(pos1+1));
             }
      } 

      return vReturnLine;
   }
   

   /**
    * Splits once only: text of up to 80 characters is returned as is; longer text is broken at the
    * last space within the first 80 characters, that space is dropped, and the rest goes on a new
    * line starting with one space. For a 100-character text whose last space in the first 80 is at
    * index 75, the result is 75 characters, a newline, a space and characters 76 to 99; with no
    * space the cut is at 80 and no character is lost. The second line has no length limit.
    */
   private String SplittaStringa( String To ) {
      String Sp         = " ";
      String wReturn            = "";
      String wDate            = "";

      if ( To.length() > 80 ) {
          int length = To.length();
          int pos1 = To.substring( 0 , 80 ).lastIndexOf(Sp);
            boolean ok = false;
            if ( pos1  == -1 ) {
                ok = true;
                pos1 = 80;
            }
            wReturn = To.substring(0,pos1);
            // ok marks the hard cut at 80, where there is no separator to skip.
            if ( ! ok ) { pos1++; }
            wReturn += ( "\n"+ Sp + To.substring(pos1));
      } else wReturn = To;
            
      return wReturn; 
   }
   
   /**
    * Trims the text, then drops every carriage return and line feed, including those inside it;
    * used on the option value read from options.cfg.
    */
   private String ToglièINVIOinString( String Testo ) {

      String wIn = "";
      String wTesto = Testo.trim();
      int wlen = wTesto.length();
      for ( int wi = 0 ; wi < wlen ; wi++ ) {
        if ( wTesto.substring(wi,wi+1).equals("\r"))
            continue;
        if ( wTesto.substring(wi,wi+1).equals("\n"))
            continue;
        wIn+=( wTesto.substring( wi , wi+1 ));
      }
      return wIn;             
   }

   /**
    * Removes double quotes and round brackets (character codes 34, 40 and 41) from names before
    * they are printed; every other character is copied one by one.
    */
   private String ToglièVIRGOLEinString( String Testo ) {
      String wIn    = "";
      int length = Testo.length();
         int     virgolette  = 34; 
         int   parentesiTonda = 40; 
         int   parentesiTondaChiusa = 41; 
      for ( int wi = 0 ; wi < length ; wi++ ) {
        char carattere = Testo.charAt(wi); 
            if ( carattere == virgolette || carattere == parentesiTonda || carattere == parentesiTondaChiusa )
                continue;
        wIn+=( Testo.substring( wi , wi+1 ));
      } // wi
      return wIn;             
   }
   
   /**
    * Returns an empty string unless the counters report at least one failed receipt. The wording
    * follows the counts: with 3 selected and 1 failed it reads "alcune ricevute selezionate", with
    * 3 selected and 3 failed "le ricevute selezionate", and with 1 selected and 1 failed it keeps
    * the singular default.
    */
   private String Testa( ) {
      String Ret        = "";

      if ( contatori.getRicevuteErrate() > 0 ) {
         String tipiMessaggi   = "la  ricevuta  selezionata  ";
         if ( contatori.getRicevuteSelezionate() > contatori.getRicevuteErrate() )
            tipiMessaggi   = "alcune ricevute selezionate ";
         if ( contatori.getRicevuteSelezionate() > 1 && contatori.getRicevuteErrate() == contatori.getRicevuteSelezionate() )
            tipiMessaggi   = "le  ricevute  selezionate  ";
         Ret += ( "\n                              ATTENZIONE !\n\n Non  e' stato possibile produrre  " + tipiMessaggi +  
              "in quanto\n la versione  dell'applicazione utilizzata non  e' l'ultima disponibile.\n E'  necessario  effettuare  l'aggiornamento  del  software  relativo\n all'applicazione  \"Servizio telematico\".\n\n");
         Ret += ( "                    Totale ricevute selezionate   : " + contatori.getRicevuteSelezionate() 
              +   "\n\n                    Totale ricevute stampate      : "+contatori.getRicevuteStampate()
               +  "\n\n                    Totale ricevute non elaborate : "+contatori.getRicevuteErrate() );
      } 

      return Ret;
   }

   /**
    * Builds the text for one rejected document record in the reject list. It sets
    * BaseTelem.currentSystem to 4 and loads the record into uDatiRicevuta with call type "E"
    * before anything else, because the discard reasons at the end are read back from that object.
    * Every field comes from a fixed position, so a non-INP record shorter than 614 characters
    * makes substring throw StringIndexOutOfBoundsException to the caller.
    */
   private String Decodifica(String Quesito  ) 
   {
      String wString = "";
      String wD = "";
      String wDes 		= "";
      Vector    vstring = new Vector();
      String [] vS      = new String[8];
      BaseTelem.currentSystem = 4;
      uDatiRicevuta.setRecordR_Q( Quesito );
      uDatiRicevuta.setTipoChiamata( "E" );

      String Record_Df    = Quesito.substring(18,27);
      String Record_A;
      // Records whose model code at 27-30 is INP use another layout, so the upper record bound and
      // the name are taken from other positions.
      if (Quesito.substring(27,30).trim().equals("INP")) //INPDAP
          Record_A = Quesito.substring(80,89);
      else
	  Record_A = Quesito.substring(605,614);
      String NumeroProtDic = Quesito.substring  (38, 54);

      String DataRicezione    = "";
      String DichiarazioneTel    = "";
      String Denominazione = "";
      String DenomStampa = "";
      String IDStampa = "";

      if ( Quesito.substring(27,30).trim().equals("INP") )     //INPDAP
          Denominazione   = Quesito.substring  (246,306);
      else	 
          Denominazione   = Quesito.substring  (77,137);
      // When the tax code at 38-54 is blank, neither label nor name is printed.
      if ( NumeroProtDic.trim().equals("") )
      	 IDStampa       = "";
      else {
         String dens	= Denominazione;
	 // A 16-character tax code is treated as a person: the name field is joined as its first 24
	 // characters and the rest, each trimmed, with one space between; any other code prints the
	 // whole field trimmed.
	 if ( NumeroProtDic.trim().length() == 16) { 
       		 IDStampa       = "Cognome e nome : "; 
       		 dens   = Denominazione.substring  (0,24).trim()+" "+Denominazione.substring  (24).trim(); 
	 }  
	 else {
       		 IDStampa       = "Denominazione  : "; 
       		 dens   = Denominazione.trim(); 
	 }	 
         DenomStampa = ToglièVIRGOLEinString(dens);
      }	

      // The flag at position 604 chooses where the receipt date sits: layout 1 reads it at 66-74,
      // layout 2 at 368-376 and layout 3 at 365-373, and other values leave it empty. Blank or
      // all-zero dates are not printed, and eight digits such as 01022009 become 01/02/2009.
      if ( Quesito.substring (604,605).trim().equals( "1" )) {
         if   ( Quesito.substring(66,74).trim().equals( "" ) 
             || Quesito.substring(66,74).trim().equals( "00000000" ))
         {
            DataRicezione = "";	
         }	
         else
            DataRicezione = Quesito.substring(66,68) + "/" +  Quesito.substring(68,70) + "/" +  Quesito.substring(70,74);  
      } 
      else
        if ( Quesito.substring (604,605).trim().equals( "2" )) {
         if   ( Quesito.substring(368,376).trim().equals( "" ) 
             || Quesito.substring(368,376).trim().equals( "00000000" ))
         {
            DataRicezione = "";	
         }	
         else
            DataRicezione = Quesito.substring(368,370) + "/" +  Quesito.substring(370,372) + "/" +  Quesito.substring(372,376);  
         // Layouts 2 and 3 also carry a bank or post office protocol, at 355-380 and 355-373,
         // printed further down.
         if   ( Quesito.substring(355,380).trim().equals( "" ))
            DichiarazioneTel = "";	
         else
            DichiarazioneTel = Quesito.substring(355,380).trim(); 
      } 
      else
        if ( Quesito.substring (604,605).trim().equals( "3" )) {
         if   ( Quesito.substring(365,373).trim().equals( "" ) 
             || Quesito.substring(365,373).trim().equals( "00000000" ))
         {
            DataRicezione = "";	
         }	
         else
            DataRicezione = Quesito.substring(365,367) + "/" +  Quesito.substring(367,369) + "/" +  Quesito.substring(369,373);  
         if   ( Quesito.substring(355,373).trim().equals( "" ))
            DichiarazioneTel = "";	
         else
            DichiarazioneTel = Quesito.substring(355,373).trim(); 
      } 
   
      // The label is added only to a non-empty date, so a missing date produces no line at all.
      if ( !DataRicezione.trim().equals("") )
         DataRicezione = "data : "+ DataRicezione;
        
      wString +=( "\n\n~2Record da " + Record_Df + "  a  " + Record_A +"     Codice fiscale "+NumeroProtDic);
      wString +=( "\n"+IDStampa+DenomStampa);
      if ( !DataRicezione.trim().equals("") )
         wString +=( "\n"+DataRicezione);
      
      String wDat = "";
      // Only layouts 2 and 3 get the protocol line, even when its value is blank.
      if ( Quesito.substring (604,605).trim().equals( "2" ) 
        || Quesito.substring (604,605).trim().equals( "3" ))
           wString +=( "\n"+"Protocollo attribuito da banca o posta : " + DichiarazioneTel );

     wString+=( "\n\n~1Motivi di scarto :\n");

      // INP records read their decoded reasons under a different key. An empty result adds nothing
      // after the heading, and a first element of "ERRORE" replaces the whole list with "non
      // decodificabile".
      if ( Quesito.substring(27,30).trim().equals("INP") )  //INPDAP 
          vstring = uDatiRicevuta.getDatoVettore("IRREG_RICFILE_INPDAP");
      else {	
	  vstring = uDatiRicevuta.getDatoVettore("IRREG_RICFILE"); 
	  wDes = "";
          }
      if ( vstring.size() > 0 ) {	
          if ( !((String)vstring.elementAt( 0 )).trim().equals( "ERRORE" )) {
              for ( int w=0; w < vstring.size(); w++) 
              wString +=( ((String)vstring.elementAt(w)).trim() + "\n");
          }
          else
              wString +=( "non decodificabile \n");
      }

      return wString;
   }
   
   /**
    * Builds the receipt header for a file whose first record is of type P: service title, model
    * line, protocol number, transmission date and time, document counts, production date and
    * technical notes. The counts at 341-347 and 347-353 are parsed after trimming, so a blank or
    * non-numeric value throws NumberFormatException.
    */
   private String TestataGenerale( String Testata ) {

      Vector    vAppo   = null;
      StringBuffer hhsb = new StringBuffer();
      String Protocollo   = "~2INVIO PROTOCOLLO  N.~1 ";
      String DataTrasm    = "~2DATA DI TRASMISSIONE~1 ";
      String NumDichiarazioni   = "~2DICHIARAZIONI TOTALI~1      ";
      String NumComunicazioni   = "~2COMUNICAZIONI TOTALI~1      ";
      String Accolte        = "~2              ACCOLTE~1     ";
      String Scartate		= "~2              SCARTATE~1    ";
      String Congiunte		= "~2              CONGIUNTE~1   ";
      String TipoDichiarazione  = "~2MODELLO DI DICHIARAZIONE~1  ";
      String TipoDocumento  = "~2TIPO DI DOCUMENTO~1  ";

      String NumeroRicevuta = Testata.substring  (0,17);

      // The record is handed to the inherited setTestataGenerale before getModello is used for the
      // model line below.
      setTestataGenerale(Testata);

      String Titolo =TitoloServizio(Testata);

      hhsb.append( Titolo+"\n");
      	  // The model code at 27-30 decides the label before the model name: AS1, DEF, DEP, CTR
      	  // and IVD get none, CAP, CCN and INP get "TIPO DI DOCUMENTO", and every other code gets
      	  // "MODELLO DI DICHIARAZIONE".
      	  if (Testata.substring(27,30).startsWith("AS1")|| Testata.substring(27,30).startsWith("DEF") || Testata.substring(27,30).startsWith("DEP") || Testata.substring(27,30).startsWith("CTR") || Testata.substring(27,30).startsWith("IVD") )
		    	  hhsb.append( getModello()+"\n\n");    
          else 
	     if (Testata.substring(27,30).startsWith("CAP")|| Testata.substring(27,30).startsWith("CCN")|| Testata.substring(27,30).startsWith("INP") )
	    	  hhsb.append( TipoDocumento+getModello()+"\n\n");
	     else
		  hhsb.append( TipoDichiarazione+getModello()+"\n\n");
  
      hhsb.append( Protocollo+NumeroRicevuta+"\n\n");

      String DocOK   = Testata.substring(341,347).trim();
      Integer DOK = new Integer(DocOK);
      Integer NRettif = new Integer(0); 
      Integer NIntegr = new Integer(0); 

      String DocNO   = Testata.substring(347,353).trim();
      Integer DNO = new Integer(DocNO);

      String dd = Testata.substring(353,359).trim();
      if  ( !dd.trim().equals(""))
          NRettif  = new Integer(dd);

      // The total printed is accepted plus rejected, so 000012 and 000003 give 15.
      Integer DConsegnati = DOK.intValue()+DNO.intValue();
      Integer DTotali = DNO.intValue()-NRettif.intValue();

      dd = Testata.substring(359,365).trim();
      if  ( !dd.trim().equals("") && !dd.trim().equals("0") && !dd.trim().equals("000000")  )
         NIntegr = new Integer(Testata.substring(359,365).trim());

      // The transmission date is stored year, month, day at 38-46 and printed day/month/year, so
      // 20090415 becomes 15/04/2009; of the time at 46-52 only hours and minutes are printed.
      String Dl   = Testata.substring(44,46);
      String Me   = Testata.substring(42,44);
      String An   = Testata.substring(38,42);
      String DataInvio = Dl+"/"+Me+"/"+An;

      String ore1 = Testata.substring(46,48);
      String min1 = Testata.substring(48,50);
      String sec1 = Testata.substring(50,52);
      String OraInvio = ore1+":"+min1;

      Dl   = Testata.substring(58,60);
      Me   = Testata.substring(56,58);
      An   = Testata.substring(52,56);
      String DataStampa = Dl+"/"+Me+"/"+An;
      String wVer = "";
      // Non-blank characters at 460-462 add a version number to the production date line.
      if ( !Testata.substring(460,462).trim().equals("") )
         wVer = "   versione n. " + Testata.substring(460,462).trim();

      hhsb.append( DataTrasm+DataInvio+"   ore "+OraInvio+"\n\n");
      // Communications rather than declarations are counted for CAP, CCN, CTR, INP and IVD, a set
      // that differs from the one used for the model label above.
      if ( Testata.substring(27,30).startsWith("CAP") || Testata.substring(27,30).startsWith("CCN")|| Testata.substring(27,30).startsWith("CTR")|| Testata.substring(27,30).startsWith("INP")|| Testata.substring(27,30).startsWith("IVD")) 
          hhsb.append( NumComunicazioni+allineaImporto(String.valueOf(DConsegnati),6)+"\n");       
      else	 
          hhsb.append( NumDichiarazioni+allineaImporto(String.valueOf(DConsegnati),6)+"\n");

      hhsb.append( Accolte+allineaImporto(DocOK,6)+"\n");

      hhsb.append( Scartate+allineaImporto(DocNO,6)+"\n");

      // Only model 730 prints the joint count, taken untrimmed from 359-365.
      if    ( Testata.substring(27,30).toUpperCase().equals("730") )
         hhsb.append( Congiunte+allineaImporto(Testata.substring(359,365),6)+"\n");

      hhsb.append( "\nSono stati eseguiti i controlli previsti dalle specifiche tecniche per la\n");
      hhsb.append( "trasmissione telematica dei documenti.\n");

      String DataProd = "\n"+"~2COMUNICAZIONE DI AVVENUTO RICEVIMENTO PRODOTTA IL "+DataStampa+wVer+"~1";
      hhsb.append( DataProd);
      String Note = NoteTecniche(Testata);
      hhsb.append( Note);

      Ritorno: {
        return hhsb.toString();
      }
   }
   
   /**
    * Builds the header for a file rejected as a whole, used by scriviRigetti when the first record
    * is not of type P. It shows the same title, model line, protocol and transmission time as
    * TestataGenerale, then the reason for rejection and the production date, without document
    * counts. The record must reach position 759.
    */
   private String Scarti( String Testata ) {

      Vector    vAppo   = null;
      StringBuffer hhsb = new StringBuffer();

      String Protocollo   = "~2INVIO PROTOCOLLO  N.~1 ";
      String DataTrasm    = "~2DATA DI TRASMISSIONE~1 ";
      String TipoDichiarazione  = "~2MODELLO DI DICHIARAZIONE~1  ";
      String TipoDocumento  = "~2TIPO DI DOCUMENTO~1         ";

      String NumeroRicevuta = Testata.substring  (0,17);

      setTestataGenerale(Testata);

      String Titolo =TitoloServizio(Testata);

      hhsb.append( Titolo+"\n");

      	  // Here only DEF and DEP go without a label, and CTR and IVD join CAP, CCN and INP under
      	  // "TIPO DI DOCUMENTO".
      	  if (Testata.substring(27,30).startsWith("DEF") || Testata.substring(27,30).startsWith("DEP"))
		    	  hhsb.append( getModello()+"\n\n");    
          else 
	     if (Testata.substring(27,30).startsWith("CAP")|| Testata.substring(27,30).startsWith("CCN")|| Testata.substring(27,30).startsWith("CTR")|| Testata.substring(27,30).startsWith("INP")|| Testata.substring(27,30).startsWith("IVD"))
		    	  hhsb.append( TipoDocumento+getModello()+"\n\n");
	     else	  
		     hhsb.append( TipoDichiarazione+getModello()+"\n\n");

      hhsb.append( Protocollo+NumeroRicevuta+"\n\n");

      TipoModello = Testata.substring(27,32);
   
      String Dl   = Testata.substring(44,46);
      String Me   = Testata.substring(42,44);
      String An   = Testata.substring(38,42);
      String DataInvio = Dl+"/"+Me+"/"+An;

      String ore1 = Testata.substring(46,48);
      String min1 = Testata.substring(48,50);
      String sec1 = Testata.substring(50,52);
      String OraInvio = ore1+":"+min1;

      hhsb.append( DataTrasm+DataInvio+"   ore "+OraInvio+"\n");

      String IscrIn = "\n"+"~2Dai controlli eseguiti il file e' stato SCARTATO per il seguente motivo :";

      String DM = "";
      String DecodDiagnostico = "";

      // A non-blank diagnostic at 653-759 is decoded with the model code at 27-32, and when
      // decoding yields nothing the fixed text "ERRORE NON DECODIFICATO." is shown. A blank
      // diagnostic falls back to the free text at 365-445, followed by a period.
      if   ( !Testata.substring(653,759).trim().equals( "" )) {
         DecodDiagnostico = DecodificaDiagnostico(Testata.substring  (27, 32),Testata.substring(653,759));

         String flussoDec = DecodDiagnostico ;
         if   ( flussoDec.trim().equals( "" ))
            DecodDiagnostico = "ERRORE NON DECODIFICATO.";	
         else
            DecodDiagnostico = flussoDec +""; 
     
         hhsb.append( IscrIn+"\n"+DecodDiagnostico + "~1");	
      }
      else {
         String DecDM = (Testata.substring  (365, 445)).trim() ;
         hhsb.append( IscrIn+"\n"+DecDM  + ".~1");
      }

      Dl   = Testata.substring(58,60);
      Me   = Testata.substring(56,58);
      An   = Testata.substring(52,56);
      String DataStampa = Dl+"/"+Me+"/"+An;
      
      String wVer = "";
      if ( !Testata.substring(460,462).trim().equals("") )
         wVer = "   versione n. " + Testata.substring(460,462).trim();

      hhsb.append( "\n\n"+"~2DATA DI PRODUZIONE DELLA RICEVUTA~1       "+DataStampa+wVer);
      String Note = NoteTecniche(Testata);
      hhsb.append( Note+"\n");

      Ritorno: {
        return hhsb.toString();
      }
   }
   
   /***********************************************************************************************
    * 
    * Numero dei documenti scartati
    * 
    * @param  Testata     	record di testata
    *                      
    ***********************************************************************************************/
   public Integer getDocNOK(String Testata)
   {
	   // The raw field is kept in TestoScar for CreaRicevuta. The parse works on the untrimmed six
	   // characters, so spaces or blanks raise NumberFormatException, while 000003 returns 3.
	   TestoScar = Testata.substring(347,353);
	   
	   return new Integer(Testata.substring(347,353));
   }
   
   /***********************************************************************************************
    * 
    * Numero dei documenti acquisiti
    * 
    * @param  Testata     	record di testata
    *                      
    ***********************************************************************************************/
   public Integer getDocOK(String Testata)
   {
	   // Stores the raw accepted count in NumeroAcc, with the same parsing rule as getDocNOK.
	   NumeroAcc = Testata.substring(341,347);
	   
	   return new Integer(Testata.substring(341,347));
   }
   
   /***********************************************************************************************
    * 
    * Intestazioni di pagina per il tipo di richiesta
    * 
    * @param  errore     	tipo di richiesta
    *                      
    ***********************************************************************************************/
   public Vector getHeader(String errore)
   {
	   // vHead is built, but the shared vTestata is what gets returned. Mode RR collects all three
	   // parts in the order reject continuation, inherited sub-header elements, list heading; RF,
	   // RI and RE each add only their own part, and any other mode returns an empty Vector.
	   Vector vHead = new Vector(); 
	   String head  = "";
	
	   try {
		   vTestata.removeAllElements();
		   if ( errore.equals( "RF" ) || errore.equals( "RR" )) {
			   head = "\n                       ~2ELENCO DEI DOCUMENTI SCARTATI (segue)~1\n";  
			   vTestata.addElement(head);
		   }
		   if ( errore.equals( "RI" ) || errore.equals( "RR" ) ) {
		       Vector vAppo = getSubHeader();
		       for (int w=0; w < vAppo.size(); w++) {
		    	   vTestata.addElement(vAppo.elementAt(w));
		       }
		   }
		   if ( errore.equals( "RE" ) || errore.equals( "RR" )) {
			   head = "\n                 ~2ELENCO DEI DOCUMENTI ACQUISITI E/O SCARTATI~1\n\n";
			   head+="~2Esito    Protocollo   Codice fiscale           Denominazione~1\n";
			   head+="          ~2documenti~1";
			   vTestata.addElement(head);
		   }
	   } 
	   catch (Throwable e) {
		   e.printStackTrace();
	   }
	   return vTestata;
   }

   
   /***********************************************************************************************
    * 
    * Ritorna le pagine previste per il tipo di richiesta
    * 
    * @param  errore     	tipo di richiesta
    *                      
    ***********************************************************************************************/
   public Vector getPagine(String errore)
   {
	      // Entries follow getHeader by mode: RF and RE each give one entry of 2, RI gives two, RR
	      // gives four, and an unknown mode gives none.
	      try {
	      vNPag.removeAllElements();

	      if   ( errore.equals( "RF" ) || errore.equals( "RR" ) ) {
	         vNPag.addElement(new Integer(2));
	      }
	      if   ( errore.equals( "RI" ) || errore.equals( "RR" ) ) {
	         vNPag.addElement(new Integer(2));
	         vNPag.addElement(new Integer(2));
	      }
	      if   ( errore.equals( "RE" ) || errore.equals( "RR" ) ) {
	         vNPag.addElement(new Integer(2));
	      }
	   } 
	   catch (Throwable e) {
		   e.printStackTrace();
	   }
	   return vNPag;
   }

   /***********************************************************************************************
    * Ritorna l'header della stampa
    * 
    ***********************************************************************************************/
   public Vector getPrintHeader()
   {
	   // Returns what the inherited getTestataGenerale holds, which is the header record last
	   // passed to setTestataGenerale by one of the writer methods.
	   return getTestataGenerale();
   }
   
   /***********************************************************************************************
    * Il microline dell'header va stampato
    * 
    * 
    ***********************************************************************************************/
   public boolean getPrintLine()
   {
	   return PrintLine;
   }

   /***********************************************************************************************
    * Si  va a capo
    * 
    *                          
    ***********************************************************************************************/
   public boolean getPrintPage()
   {
	   return PrintPage;
   }

   /**
    * Builds the technical notes block between dashed lines: responsible for the transmission,
    * optional sender, file supply number, file name and user identifier, all cut from fixed
    * positions of the header record.
    */
   private String NoteTecniche (String Testata) {

      Vector    vAppo   = null;
      StringBuffer hhsb = new StringBuffer();
      String linea = "\n\n---------------------------------------------------------------------------------------";
      hhsb.append( linea+"\n");


      String Titolo       = "                                   ~2NOTE TECNICHE~1\n\n";
      String ImpiegatoAppalto = "";  

      String CodRespTrasm = Testata.substring  (63,79);
      String Qualifica    = Testata.substring(60,63);
      String DenomRespTasm  = Testata.substring(82,142);
      String Qualifica1  = Testata.substring(79,82);
      String CodImpiegatoAppTasm = Testata.substring(145,161);
      String DenomImpiegatoAppTasm = Testata.substring(164,224);
      String Qualifica2  = Testata.substring(161,164);
      String IndicaIntermeniario = ""+Testata.substring(142,145);

      hhsb.append( Titolo);
      hhsb.append( "Attestazione ai sensi dell'art.9, comma 3, del decreto dirigenziale del 31/7/1998\ne successive modificazioni.\n\n");

      // The sender section is printed when positions 142-145 read F30 or a sender tax code is
      // present at 145-161.
      if   ( IndicaIntermeniario.equals("F30") || !CodImpiegatoAppTasm.trim().equals( "" ))
         ImpiegatoAppalto = "Invio effettuato da : "; 

      String Qual = "";
      if ( !DenomRespTasm.equals( "" ) ) {
         // As in Decodifica, a 16-character tax code joins the name as its first 24 characters
         // plus the rest, any other uses the trimmed field, and quotes and brackets are removed in
         // both cases.
         if ( CodRespTrasm.trim().length() == 16) {
            Qual = "  cognome e nome : ";
            DenomRespTasm  = DenomRespTasm.substring(0,24).trim()+" "+ DenomRespTasm.substring(24).trim();
         }
         else {
            Qual = "  denominazione  : ";
            DenomRespTasm  = DenomRespTasm.trim();
         }
         DenomRespTasm = ToglièVIRGOLEinString(DenomRespTasm);
      }

      // Positions 445-453 hold two four-digit numbers, this supply and the total, so 00020003
      // prints "fornitura n. 2 delle 3". The line is left out for a blank value, all zeros and
      // 00010001.
      if   ( !Testata.substring(445,453).trim().equals( "" ) 
           && !Testata.substring(445,453).trim().equals( "00000000" )
           && !Testata.substring(445,453).trim().equals( "00010001" ))
      {
          Integer NumForn     = new Integer   (Testata.substring(445,449));
          Integer NumTotForn  = new Integer   (Testata.substring(449,453));

          hhsb.append( "Il file e' relativo alla fornitura n. "+NumForn.intValue()+" delle "+NumTotForn.intValue()+" totali dichiarate.\n\n");
      }

      hhsb.append( "Responsabile della trasmissione:\n   "+Qual+DenomRespTasm+"\n");
      hhsb.append( "     codice fiscale : "+CodRespTrasm );
      hhsb.append( "\n\n");

      if ( !CodImpiegatoAppTasm.trim().equals( "" ))  {
         if ( CodImpiegatoAppTasm.trim().length() == 16) { 
             Qual = "  cognome e nome : ";
             DenomImpiegatoAppTasm   = DenomImpiegatoAppTasm.substring  (0,24).trim()+" "+ DenomImpiegatoAppTasm.substring(24).trim();
         }	
         else {
             Qual = "  denominazione  : ";
             DenomImpiegatoAppTasm  = DenomImpiegatoAppTasm.trim();
         }
         DenomImpiegatoAppTasm = ToglièVIRGOLEinString(DenomImpiegatoAppTasm);
      }

      if ( !ImpiegatoAppalto.equals("") ) {
         hhsb.append( ImpiegatoAppalto+"\n   "+Qual+DenomImpiegatoAppTasm+"\n");
         hhsb.append( "     codice fiscale : "+CodImpiegatoAppTasm);
         hhsb.append( "\n\n");
      }	

      String NomeFile = "";
      NomeFile = Testata.substring  (523,573).trim();

      String ID ="";
      ID = Testata.substring  (232,332).trim();

      if ( !NomeFile.equals( "" ) ) {        
          String Name = NomeFile;
          hhsb.append( "Nome del file: " + Name+"\n");
      } 

      String ID1 ="";
      // User identifiers longer than 80 characters are split onto two lines by SplittaStringa;
      // those longer than 30 start on a line of their own after the label, while shorter ones
      // follow it directly.
      if ( ID.trim().length() > 80 )  
          ID1 = SplittaStringa (ID.trim());
      else 
          ID1 = ID.trim();
      if ( !ID1.trim().equals( "" ) ) {
          if (ID.trim().length() > 30 )
              hhsb.append( "\nIdentificativo del file attribuito dall'utente: \n "+ID1+"\n");
          else
              hhsb.append( "\nIdentificativo del file attribuito dall'utente: "+ID1+"\n");
      } 
      hhsb.append( linea);

      Ritorno: {
        return hhsb.toString();
      }
   }  
   

   
   /**
    * A "1" at position 467 selects the notice that the transmission is experimental and not valid;
    * any other value selects the standard receipt title. Both follow the same service heading.
    */
   private String TitoloServizio( String Record ) {
      String Note       = "";
      String TitoloServizio = "";
      String N1 = "\n\n                     ~2TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE~1\n             ~2NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE~1\n";
      String N2 = "\n\n     ~2COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)~1\n";
      if ( Record.substring(467,468).equals( "1" ) ) {
         Note = N1;
      }
      else
         Note = N2;
      TitoloServizio = "\n\n              ~2SERVIZIO TELEMATICO DI PRESENTAZIONE DELLE DICHIARAZIONI~1"+Note;
      Ritorno: {
        return TitoloServizio;
      }
   }         

   /**
    * Reads options.cfg from the current working directory. When several lines contain OP_RIC:, the
    * last one wins, and its value is everything after the first space on that line, trimmed and
    * stripped of line breaks. A missing file gives an empty string, and read errors are swallowed,
    * returning whatever was found until then.
    */
   private String Impostazioni() {

      String Riga = "";
      String Impostazioni = "options.cfg";

      if   ( new File(Impostazioni).exists() ) {
         try {	 
            RandomAccessFile uFileInterno = new RandomAccessFile(Impostazioni,"r");   
            String current;
            // RandomAccessFile.readLine turns each byte into one character, so the file is read
            // without any charset decoding.
            while((current = uFileInterno.readLine()) != null){
               if (current.indexOf("OP_RIC:") != -1){
                  Riga = current.substring(current.indexOf(" ")+1); 
                  Riga = ToglièINVIOinString(Riga);
               }
            }
            uFileInterno.close();
         } catch (IOException e) {
         }
      }

      Ritorno: {
        return Riga;
      }
   }
 
   /**
    * Sets BaseTelem.currentSystem to 4 before asking DiaDecoder for the decoder of this model
    * code. Any exception is printed and an empty string returned, which Scarti then shows as an
    * undecoded error.
    */
   private String DecodificaDiagnostico(String Tipo , String Diag) {
	   String    wDes        = "";
           
	   BaseTelem.currentSystem = 4;
          try {
              UDF = DiaDecoder.getInstance( Tipo );
              wDes   = UDF.decodificaDiagnostico( Diag ).trim();
          } catch ( IOException ioe ) {
             ioe.printStackTrace();
          } catch ( Exception e ) {
              System.out.println("Exception : "+e.getMessage());
             e.printStackTrace();
          }
	   return wDes;
    }

   /***********************************************************************************************
    * 
    * Scrive l'elenco dei documenti acquisiti e/o scartati
    * 
    *                      
    ***********************************************************************************************/
   private int CreaRicevuta()
   throws IOException {

      // Writes the list of accepted and/or rejected documents. The mode picks the rows: RE and RR
      // list both R and Q records, RE1 only R and RE2 only Q. Outside RR it opens OutputPath
      // itself, and in RR it writes to the writer scriviTutti opened. Lines must have at least 18
      // characters for the type check, and header lines at least 573.
      Vector vAppo		= new Vector();
      BufferedReader uFileInterno = null;
      String stringaInput = "";
      int rc = 0;
      boolean Stop1 	= false;

      File vf = new File (InputPath);
      StringBuffer sbRic = new StringBuffer(50000);

      // In RR the file already holds the reject section and the receipts, so creating it here
      // would truncate them.
      if ( !RequestType.equals( "RR" ))
         uBW = new BufferedWriter(new FileWriter(OutputPath));

      try {
         uFileInterno = new BufferedReader(new FileReader(InputPath));
      } catch (FileNotFoundException g) {
         // A missing input file gives code 1.
         if (uFileInterno != null) uFileInterno.close();
         uBW.close();
         return 1;
      }

      try {
         for (stringaInput = uFileInterno.readLine(); stringaInput != null; stringaInput = uFileInterno.readLine()) {
            // A line of 0 or 1 characters ends the list early with code 0.
            if ( stringaInput.length() < 2 ) {
               System.out.println("lunghezza errata");
               uFileInterno.close();
               uBW.close();
               return rc;
            }
            // A Z record ends the input; the writer is closed here even in RR mode, where
            // scriviTutti opened it.
            if ( stringaInput.substring(17,18).equals("Z") )
               Stop1 = true;
            if  ( Stop1 ) {
               uFileInterno.close();
               uBW.close();
               return rc;
            }
            if ( stringaInput.substring(17,18).equals("P") ) {
               String NumeroRicevuta = stringaInput.substring(0,17);
               String TipoDocumento;
               // The year at 30-32 must be numeric; otherwise Prova throws and the document type
               // falls back to the raw model code and year at 27-32. Known model codes get a
               // descriptive name, so UNI with 09 and no 1 at 224 becomes "Unico/2009 Persone
               // fisiche", while an unlisted code keeps model/year, such as 730/09.
               try {
                  // l'anno del modello deve essere numerico
                  Prova(stringaInput.substring(30,32).trim());
                  TipoDocumento = stringaInput.substring(27,30)+"/"+stringaInput.substring(30,32);
                  String Modello = stringaInput.substring(27,30).toUpperCase();
                  if ( Modello.equals("AS1") )
                     TipoDocumento = "Dichiarazione sostitutiva ai sensi dell'art.1, comma 1223, Legge n.296 del 27/12/2006";
                  else if ( Modello.equals("UNI") && !stringaInput.substring(224,225).equals("1") )
                     TipoDocumento = "Unico/20"+stringaInput.substring(30,32)+" Persone fisiche";
                  else if ( Modello.equals("UNI") && stringaInput.substring(224,225).equals("1") )
                     TipoDocumento = "Unico Mini/20"+stringaInput.substring(30,32)+" Persone fisiche";
                  else if ( Modello.equals("IRA") )
                     TipoDocumento = "IRAP/20"+stringaInput.substring(30,32);
                  else if ( Modello.equals("U50") )
                     TipoDocumento = "Unico/20"+stringaInput.substring(30,32)+" Societa' di persone ed\nequiparate";
                  else if ( Modello.equals("U60") )
                     TipoDocumento = "Unico/20"+stringaInput.substring(30,32)+" Societa' di capitali enti\ncommerciali ed equiparati";
                  else if ( Modello.equals("U61") )
                     TipoDocumento = "Unico/20"+stringaInput.substring(30,32)+" Enti non commerciali ed\nequiparati";
                  else if ( Modello.equals("77S") )
                     TipoDocumento = "770/20"+stringaInput.substring(30,32)+" Semplificato";
                  else if ( Modello.equals("770") )
                     TipoDocumento = "770/20"+stringaInput.substring(30,32)+" Ordinario";
                  else if ( Modello.startsWith("SC") )
                     TipoDocumento = "Scelte della destinazione dell'8 e del 5 per mille 2009";
                  else if ( Modello.startsWith("IVC") )
                     TipoDocumento = "Comunicazione annuale dati IVA";
                  else if ( Modello.startsWith("CCN") )
                     TipoDocumento = "Comunicazione del regime di tassazione\n                      del consolidato nazionale";
                  else if ( Modello.startsWith("CTR") )
                     TipoDocumento = "Comunicazione del regime di tassazione per\n    trasparenza delle Societa' di capitali";
                  else if ( Modello.startsWith("INP") )
                     TipoDocumento = "Comunicazione dati INPDAP 2009";
                  else if ( Modello.startsWith("IVD") )
                     TipoDocumento = "Comunicazione dei dati contenuti nelle dichiarazioni di\n                         intento ricevute";
               } catch (NumberFormatException e) {
                  TipoDocumento = stringaInput.substring(27,32);
               }
               // il numero dei documenti acquisiti deve essere numerico
               Integer.valueOf(stringaInput.substring(341,347));
               setTestataGenerale(stringaInput);
               // In RR the end marker written by scriviFineFile separates the list from the
               // receipts already written.
               if ( RequestType.equals( "RR" ))
                  scriviFineFile();

               String NomeFile = stringaInput.substring(523,573).trim();
               String TitoloElenco = "";
               if ( RequestType.equals( "RE" ) || RequestType.equals( "RR" ))
                  TitoloElenco = "\n                 ~2ELENCO DEI DOCUMENTI ACQUISITI E/O SCARTATI~1\n\n";
               if ( RequestType.equals( "RE1" ))
                  TitoloElenco = "\n                        ~2ELENCO DEI DOCUMENTI ACQUISITI~1\n\n";
               if ( RequestType.equals( "RE2" ))
                  TitoloElenco = "\n                        ~2ELENCO DEI DOCUMENTI SCARTATI~1\n\n";
               uBW.write(TitoloElenco);
               uBW.write("~2PROTOCOLLO DI RICEZIONE : ~1"+NumeroRicevuta+"\n");
               uBW.write("~2NOME DEL FILE       : ~1"+NomeFile+"\n");
               uBW.write("~2TIPO DI DOCUMENTO   : ~1"+TipoDocumento+"\n");
               // These two calls fill NumeroAcc and TestoScar, which are printed just below; their
               // return values are not used.
               getDocOK(stringaInput);
               getDocNOK(stringaInput);
               uBW.write("~2DOCUMENTI ACQUISITI : ~1"+allineaImporto(NumeroAcc.trim(),6)+"\n");
               uBW.write("~2DOCUMENTI SCARTATI  : ~1"+allineaImporto(TestoScar.trim(),6)+"\n"+"\n");
               String Intestazione;
               // INP files get a heading and rows with three codes, all other files show tax code
               // and name.
               if ( stringaInput.substring(27,30).toUpperCase().startsWith("INP") ) {
                  uBW.write("~2Esito    Protocollo   C.F Amministrazione   C.F. Amministrazione   C.F. Sede di"+"\n");
                  Intestazione = "          ~2documenti   o  Ente dichiarante   o  Ente appartenenza     servizio~1";
               }
               else {
                  uBW.write("~2Esito    Protocollo   Codice fiscale           Denominazione~1"+"\n");
                  Intestazione = "          ~2documenti~1";
               }
               uBW.write(Intestazione+"\n");
            }

            // R records print as acquisito with their protocol at 32-38, Q records as scartato
            // with " ---- " in its place.
            boolean Stampa = false;
            if ( stringaInput.substring(17,18).equals("R")
              && ( RequestType.equals("RE1") || RequestType.equals("RE") || RequestType.equals("RR") ))
               Stampa = true;
            if ( stringaInput.substring(17,18).equals("Q")
              && ( RequestType.equals("RE2") || RequestType.equals("RE") || RequestType.equals("RR") ))
               Stampa = true;

            if ( Stampa ) {
               String Protocollo = " ---- ";
               String Esito = "scartato ";
               if ( stringaInput.substring(17,18).equals("R") )
                  Esito = "acquisito";
               if ( stringaInput.substring(17,18).equals("R") )
                  Protocollo = stringaInput.substring(32,38);
               String CodiceFiscale = stringaInput.substring(38,54);
               String Denominazione = stringaInput.substring(77,137);
               String wDenom;
               if ( CodiceFiscale.trim().length() == 16 )
                  wDenom = Denominazione.substring(0,24).trim()+" "+Denominazione.substring(24).trim();
               else
                  wDenom = Denominazione.trim();
               wDenom = ToglièVIRGOLEinString(wDenom);
               vAppo.removeAllElements();
               // Names longer than 45 characters are split by riduci, and the second part goes on
               // a continuation line indented to the name column.
               if ( wDenom.length() > 45 )
                  vAppo = riduci(wDenom,45);
               else
                  vAppo.addElement(wDenom);
               if ( stringaInput.substring(27,30).toUpperCase().startsWith("INP") ) {
                  String CfDichiarante  = "     ---   ";
                  String CfAppartenenza = "     ---   ";
                  String CfSede         = "     ---   ";
                  // INP codes that are blank or "0" print as ---.
                  if ( !stringaInput.substring(38,54).trim().equals("") && !stringaInput.substring(38,54).trim().equals("0") )
                     CfDichiarante = stringaInput.substring(38,54).trim();
                  if ( !stringaInput.substring(392,403).trim().equals("") && !stringaInput.substring(392,403).trim().equals("0") )
                     CfAppartenenza = stringaInput.substring(392,403).trim();
                  if ( !stringaInput.substring(463,474).trim().equals("") && !stringaInput.substring(463,474).trim().equals("0") )
                     CfSede = stringaInput.substring(463,474).trim();
                  uBW.write(Esito+"  "+Protocollo+"         "+CfDichiarante+"           "+CfAppartenenza+"         "+CfSede+"\n");
               }
               else {
                  uBW.write(Esito+"  "+Protocollo+"     "+CodiceFiscale+"  "+vAppo.elementAt(0)+"\n");
                  if ( vAppo.size() > 1 )
                     uBW.write("                                        "+vAppo.elementAt(1)+"\n");
               }
            }
         }
         uFileInterno.close();
         // In RR the writer stays open for scriviTutti to close.
         if ( !RequestType.equals( "RR" ))
            uBW.close();
         return rc;
      }
      catch (IOException e) {
         e.printStackTrace();
         rc = 2;
         uFileInterno.close();
         uBW.close();
      }
      return rc;
   }  

    /**
     * Checks the first line: if it is of type P or Z at position 17, the inherited
     * controllaVersione decides the code; an empty file, another type or a missing file give 1,
     * and a read error gives 2. scriviFile goes on only when this returns 0.
     */
    public int leggiPrimoRecord (String PercorsoFile) {

      String uStringa  = null;
      BufferedReader uFileInterno;
      int rc;
      try {
         uFileInterno = new BufferedReader(new FileReader(PercorsoFile));
      } catch (FileNotFoundException g) {
          Ritorno: {
              return 1;
          }
      }
      
    try { 
        uStringa = uFileInterno.readLine();
        boolean rip = false;
        if ( uStringa != null && ( uStringa.substring(17,18).equals("P") || uStringa.substring(17,18).equals("Z") ) )
            rip = true;
        if   ( rip )
            rc = controllaVersione(uStringa);
        else
            rc = 1;
    }catch (IOException e) {
        e.printStackTrace();
        rc = 2;
    } finally {
        try {
            uFileInterno.close();
        } catch (IOException e) {}
    }
    Ritorno: {
       return rc;
    }

   }

   /**
    * Maps an IOException from CreaRicevuta to code 1; runtime exceptions pass through unchanged.
    */
   private int runReport()
   {
       int rc;
       try {
           rc = CreaRicevuta();
       } catch (IOException e) {
           rc = 1;
       }
       return rc;
   }
   
   /***********************************************************************************************
    * 
    * Seleziona quale ricevuta produrre
    * 
    * @param 		RichiestaOrig     	tipo di richiesta (RE, RF, RR)
    * @param 		PercorsoInput     	file delle ricevute
    * @param 		PercorsoOutput     	file di uscita
    * @return 		codice di errore
    *                      
    ***********************************************************************************************/    
    public int scriviFile(String RichiestaOrig, String PercorsoInput, String PercorsoOutput) {

    // The counters are recreated on each call, so Testa reports only this run. startsWith("RE")
    // covers RE, RE1 and RE2, and any mode not handled below, such as RI, returns 0 with no output
    // written.
    int rc = 0;
    this.RequestType = RichiestaOrig;
    this.InputPath = PercorsoInput;
    this.OutputPath = PercorsoOutput;
    
    //INIZIALIZZO IL CONTATORE
    contatori = new ContatoriRicevute();
	rc = leggiPrimoRecord(InputPath);
	if ( rc == 0 ) {
		if ( RichiestaOrig.startsWith("RE") )								// Elenco dei documenti
			rc = runReport();
	    if ( RichiestaOrig.equals( "RF" ))									// Richiesta i rigetti
	    	rc = scriviRigetti();
	    if ( RichiestaOrig.equals( "RR" ))									// Richiesta tutte
	    	rc = scriviTutti();
	}
	return rc;
   }

   /***********************************************************************************************
    * 
    * Scrive il fine file
    * 
    *                      
    ***********************************************************************************************/    
   private void scriviFineFile()
   {
	      // Writes the "@&" marker line; a write error is ignored.
	      try {
		         uBW.write("@&\n");
		      } catch (IOException e){}	
   }
   
   /***********************************************************************************************
    * 
    * Scrive i rigetti
    * 
    *                      
    ***********************************************************************************************/    
   private int scriviRigetti() {

	   // 81 is compared with the character at position 17 of each following line to select the
	   // records decoded into the reject list.
	   int 	recordScarto   	= 81;
	   int	errore          = 0;

      BufferedReader uFileInterno = null;   
	   
        try {
           uFileInterno = new BufferedReader(new FileReader(InputPath));
           String stringInput   = "";
           String read1a = "";
           String uStringa = "";

           Line  = 0;		
           Counter = 0;

           // The first line is the header: a P header gives the counts header from
           // TestataGenerale, and any other type gives the whole-file rejection from Scarti. An
           // empty file leaves uStringa null, and the resulting exception is handled by the catch
           // below, which returns 2.
           uStringa = uFileInterno.readLine();
           int Len = uStringa.length();

           setTestataGenerale(uStringa);
           String Dichiarazioni;
           if ( uStringa.substring(17,18).equals("P") )
              Dichiarazioni = TestataGenerale(uStringa);
           else
              Dichiarazioni = Scarti(uStringa);
    	      
           // Reject records are scanned only for a P header whose rejected count is above zero;
           // Integer.valueOf parses the untrimmed field.
           int letti = Integer.valueOf(uStringa.substring(347,353));		
           String wDo = uStringa.substring(523,573).trim();

           if   ( letti > 0 && uStringa.substring(17,18).equals("P") ) {
              Line = Line + 5;
              while ((stringInput = uFileInterno.readLine()) != null) {
                 if (stringInput.length() > 2 && stringInput.substring(17,18).charAt(0) == recordScarto) {
        	       read1a = read1a+Decodifica(stringInput);   
	          }
	      }
            }
            else
              read1a = "";

            try {
                uFileInterno.close();
            } catch (IOException e) {
	        return  1;
            }

            // Outside RR the output file is created only after all input has been read and
            // decoded.
            if ( !RequestType.equals( "RR" ))
               uBW = new BufferedWriter(new FileWriter(OutputPath));
            String TitoloScarti;
            if ( !NoHeader )
               TitoloScarti = "\n\n             ~2ELENCO DEI DOCUMENTI SCARTATI DEL FILE: "+wDo+"~1\n";
            else
               TitoloScarti = "\n\n";
            // With no decoded record, only the header is written, without the reject title.
            if ( !read1a.equals("") )
               uBW.write(Dichiarazioni+TitoloScarti+read1a);
            else
               uBW.write(Dichiarazioni);
            uBW.write("\n");
            if ( !RequestType.equals( "RR" ))
               uBW.close();
            return  errore;
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                uFileInterno.close();
            } catch (IOException e1) {
	        return  1;
            }
            try {
		    uBW.close();
		    // On failure, the partial output file is deleted.
		    new File(OutputPath).delete();
            } catch (Throwable e1) {} 
      	    // The failure code is 2, or 1 when closing the input fails first.
      	    return  2;
        }
   }

   /***********************************************************************************************
    * 
    * Scrive le singole ricevute
    * 
    *                      
    ***********************************************************************************************/
   private int scriviRigheRicevuta()				// Stampa
  throws IOException {
	   // Writes one receipt per R or Q record through TestoSingolaRicevuta09, using the last P
	   // record seen as its header, then appends the summary from Testa. It is called only from
	   // scriviTutti, so RequestType is RR and testo is always built; the first receipt is
	   // preceded by the "@&" marker and each later one by a form feed.
	   int	errore          = 0;
	   boolean STOP = false;
	   String stringInput = "";
	   String testaLoad = "";
	   String testo = "";
	   File vf = new File (InputPath);
	   StringBuffer sbRic = new StringBuffer(50000);
	   Ricevuta09 uSingolaRicevuta = new TestoSingolaRicevuta09();
	   BufferedReader uFileInterno  = null;   
	   // Stays true until the first receipt has been written.
	   boolean TestataStampata  = true;
	   
      try {
           uFileInterno = new BufferedReader(new FileReader(InputPath));
      } catch (FileNotFoundException e) {
           if (uFileInterno != null) uFileInterno.close();
           uBW.close();
           return  1;
      }

      try {
           while ((stringInput = uFileInterno.readLine()) != null) {
	      // A line of 0 or 1 characters returns 0 at once, leaving out the summary and the final
	      // newline.
	      if  (stringInput.length() < 2 ) {
                 System.out.println("lunghezza errata");
                 uFileInterno.close();
                 Ritorno: {
        	    return  errore;
        	 }
              }
	      if  ( stringInput.substring(17,18).equals("Z") )
        	 STOP = true;
	      // A model code starting with "SC" at 27-30 stops the whole loop, just as a 'Z' record
	      // does. No receipts are written for the records after it.
	      if  ( stringInput.substring(27,30).startsWith("SC") )
        	 STOP = true;
	      if  ( STOP ) {
		 break;
              }

	      // Each P record replaces testaLoad, so receipts after it use the new header.
	      if  ( stringInput.substring(17,18).equals("P") ) {
		 setTestataGenerale(stringInput);
		 testaLoad = stringInput;
	      }
	      // Only R and Q records produce a receipt, and P and other types are skipped.
	      if  ( !stringInput.substring(17,18).equals("R") && !stringInput.substring(17,18).equals("Q") )
		 continue;
	      if   ( RequestType.equals( "RR" ) )
		 uSingolaRicevuta.setVOpzioni(VOpzioni);
	      if   ( RequestType.equals( "RR" ))
        	 testo = uSingolaRicevuta.getTesto(testaLoad,stringInput,contatori,new Integer(3));
              if  ( TestataStampata ) {
        	 if   ( RequestType.equals( "RR" ))
        	    scriviFineFile();
                 uBW.write(testo);
        	 TestataStampata = false;
        	 continue;
              }
              // Character 12 is a form feed, so each later receipt starts on a new page.
              uBW.write((char)12+testo);
	   } //stringInput
	   // The summary goes on a page of its own, and only when Testa reports at least one failed
	   // receipt.
	   String stampaScarti = Testa();
		   
	   if  (!stampaScarti.equals(""))
              uBW.write((char)12+stampaScarti);
	      
	   // Writes character code 10, a single line feed, to end the section.
	   uBW.write(10);
	   uFileInterno.close();
	   return  errore;
       } catch (IOException e) {
            e.printStackTrace();
            // Read or write errors give code 2 and close the shared writer.
            errore = 2;
            uFileInterno.close();
            uBW.close();
          }
	  return  errore;
        }

   /***********************************************************************************************
    * 
    * Scrive rigetti, ricevute ed elenco in un unico file
    * 
    *                      
    ***********************************************************************************************/
   private int scriviTutti()
   {
       // The OP_RIC value sets two flags passed to each receipt: 1 gives true,false, 2 gives
       // false,true, 3 or an empty value give true,true, and any other value leaves the Vector
       // empty.
       int rc = 0;
       String uOpzione = Impostazioni();
       VOpzioni.removeAllElements();

       if   ( uOpzione.equals("1")) { 	
           VOpzioni.addElement(new Boolean(true));
           VOpzioni.addElement(new Boolean(false));
       }	
       if    ( uOpzione.equals("2") ) { 	
           VOpzioni.addElement(new Boolean(false));
           VOpzioni.addElement(new Boolean(true));
       }	
       if   ( uOpzione.equals("3")) {
           VOpzioni.addElement(new Boolean(true));
           VOpzioni.addElement(new Boolean(true));
       }	
       if   ( uOpzione.equals("")) {
           VOpzioni.addElement(new Boolean(true));
           VOpzioni.addElement(new Boolean(true));
       }	

        try {
            // Opens the combined file once. The three sections are written in the order rejects,
            // receipts, list, and the first non-zero code stops the sequence. CreaRicevuta may
            // already have closed the writer on a Z record; closing a BufferedWriter a second time
            // has no effect.
            uBW = new  BufferedWriter(new FileWriter(OutputPath)); //  Creo il  file di uscita
            if ((rc = scriviRigetti()) != 0)
                return rc;
            if ((rc = scriviRigheRicevuta()) != 0)
                return rc;
            rc = runReport();
            uBW.close();
        }
        catch (IOException e) {
            rc = 2;
        }
        return rc;    	   
   }

   /**
    * Used only as a check that the text, once trimmed, parses as a long; an empty or non-numeric
    * value rethrows NumberFormatException.
    */
   private long Prova(String Appo)
   throws NumberFormatException {    
      long Valore = 0;
      try {
         Valore = Long.parseLong(Appo.trim());
      } catch (NumberFormatException ex) {
         throw ex;
      }
      return Valore;
   }      
    
}
