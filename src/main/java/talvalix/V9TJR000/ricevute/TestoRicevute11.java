/*
 * Turns a fixed-width record file into printable receipt text. Column 17 of each line marks the
 * record kind: P protocol header, R accepted document, Q rejected document, Z last record. The
 * output text carries ~1/~2 markers. scriviFile stores the mode and paths on the instance, checks
 * the first record through leggiPrimoRecord, then dispatches: RE, RE1 and RE2 go to writeReport,
 * RF to writeFirstPage, and RR to writeReceiptsFile, which chains writeFirstPage,
 * writeDetailRecords and writeReport. These methods share the writer field. Outside RR each one
 * opens and closes its own output, while in RR one file is opened up front and its parts are
 * separated by "@&" lines and form feeds.
 */
package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2011.BaseTelem;
import finanze.IDTE.generale2011.DiaDecoder;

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
 * Holds per-run state (mode, paths, counters, the shared writer, docOk/docNok), so a scriviFile
 * call on one instance has to finish before another starts on it.
 */
public class TestoRicevute11 extends Ricevuta11{

    /**
     * Processing code set by scriviFile; every writer branches on its exact value (RE, RE1, RE2,
     * RF, RR).
     */
    private String mode  =""; 
    private String inputPath = "";
	private String outputPath = "";
	/**
	 * Raw six-character count fields stored by getDocNOK/getDocOK and read back by writeReport
	 * right after those calls.
	 */
	private String docNok = "";
	private String docOk = "";
    private String fileCode = "";
	/**
	 * Both counters are reset to zero at the start of writeFirstPage; pageOffset grows by 5 there
	 * when a P record reports rejected documents.
	 */
	private int rowCount = 0;
    private int pageOffset = 0;
    private static String fileSeparator = File.separator;
    
    /**
     * Shared output stream; in RR mode writeReceiptsFile opens it and writeFirstPage,
     * writeDetailRecords, writeEndMarker and writeReport all write into that same stream.
     */
    private BufferedWriter writer;
    
    /**
     * Replaced with a fresh instance by each scriviFile call; passed to every single receipt in RR
     * mode and read by buildErrorNotice for the selected, printed and failed totals.
     */
    private ContatoriRicevute counters = null;
    
	/**
	 * When true, writeFirstPage replaces the rejected-list heading with two blank lines.
	 */
	private boolean skipHeader = false;
	
	/**
	 * Rebuilt on every getHeader call and returned as the same object, so a vector obtained
	 * earlier changes on the next call.
	 */
	private Vector headerElements = new Vector();
    private Vector pageList = new Vector(); 
    
	/**
	 * Static, so the values returned by getPrintPage/getPrintLine are shared by every instance.
	 */
	private static boolean printPage = true; 
	private static boolean printLine = false;
    /**
     * Decoder for Q records; describeRecord loads each row into it and then asks it for the
     * rejection reasons.
     */
    private DatiRicevuta11 datiRicevuta = new DatiRicevuta11();
    private DiaDecoder decoder = null;

	/**
	 * Two Booleans built by writeReceiptsFile from the options file and handed to each single
	 * receipt in RR mode.
	 */
	private Vector VOpzioni = new Vector();
	
   	/**
     * Effettua uno spezzamento del testo della ricevuta.
     */
    @SuppressWarnings("unchecked")
	private Vector wrapText(String linea,int i){
   		// Stays empty when linea fits in i characters, so callers check the length first;
   		// writeReport only calls this for names over 45 characters.
   		Vector v = new Vector();
   		int l = 0;
   		boolean fine = false;
   		String app = "";
   		String p1 = "";
   		String p2 = "";
   		if (linea.length() > i){
   			p1 = linea;
   			app = p1;
   			// Cuts p1 back to its last space until it fits. Example with i=12 and "ROSSI MARIO
   			// ANTONIO": the first cut gives "ROSSI MARIO" (11 characters), which ends the loop.
   			while ( (p1.length() > i) && (!fine) ){
   				l=p1.lastIndexOf(" ");
   				// No space left in the shrinking head: the original string is split hard at i,
   				// e.g. i=5 gives "ABCDE" and the rest.
   				if (l == -1){
   					v.addElement(linea.substring(0,i));
   					v.addElement(linea.substring(i));
   					fine = true;
   				}
   				else{
   					app = p1.substring(0,l);
   					p1 = app;
   				}
   			}
   			if (!fine){
   				v.addElement(app);
   				// The tail starts just after the last space removed, giving "ANTONIO" in the
   				// example above; only two pieces are produced and the tail may still be longer
   				// than i.
   				v.addElement(linea.substring(l+1));
   			}
    	}
   		
   		return (v);
    }

    
   	/**
     * Se la riga supera gli 80 caratteri la spezza sull'ultimo spazio disponibile.
     */
   	private String splitLine(String linea){
   		String v = "";
   		String activeSpace = " ";
   		String newLine = "";
   		if (linea.length() > 80){
   			int i = 0;
   			boolean nospace = false;
   			// Looks for the space only inside the first 80 characters. Example: a 100-character
   			// string with its last such space at index 70 becomes chars 0-69, "\n ", then chars
   			// 71-99.
   			int l = linea.substring(0,80).lastIndexOf(activeSpace);
   			if (l == -1) {
   				l = 80;
   				nospace = true;
   			}
   			String app = linea.substring(0,l);
   			// When a space was found it is skipped; with no space the cut is at 80 and no
   			// character is dropped.
   			if (nospace == false) l=l+1;
   			String app1 = linea.substring(l);
   			v = app+"\n "+app1;
    	}else{ v=linea;}
   		
   		return (v.toString());
    }

    /**
     * Trims the string, then rebuilds it character by character, leaving out every CR and LF;
     * readOptions uses it to clean an option value.
     */
    private String delLineFeed(String s){
    	String v = "";
    	String s1 = s.trim();
    	int i ;
    	for( i=0; i < (s1.length()) ; i++){ 
    		if ((s1.substring(i,i+1).equals("\r")) || (s1.substring(i,i+1).equals("\n"))) {
				} else{
				v = v + s1.substring(i,i+1);
			}
    	}
    	return (v.toString());
    	 }
    	
    	/**
         * Elimina virgolette e parentesi tonde dalla stringa.
         */
       private String delParentesi(String s){
    	   String v = "";
       	int i ;
       	int l = s.length();
       	// Character codes of the double quote and the two round brackets; e.g. "ROSSI (SRL)"
       	// becomes "ROSSI SRL".
       	int virgolette = 34;
       	int apri = 40;
		int chiudi = 41;
       	int a = 0;
       	for( i=0; i < l ; i++ ){ 
    	   a = s.charAt(i);
    		if ((a == virgolette) || (a == apri) || (a == chiudi)) {
			} else{
				v = v + s.substring(i,i+1);
			}
    	}
       	return (v.toString());
    	}

    /**
     * Costruisce il testo da mandare in coda al protocollo in caso di errori
     * nella produzione di alcune ricevute. Il problema può riferirsi ad una
     * o più ricevute ed in tal caso viene stampato il relativo messaggio.
     * La procedura viene chiamata dal metodo writeDetailRecords().
     */
	private String buildErrorNotice(){
		// Returns "" when no receipt failed, and writeDetailRecords then writes no notice page.
		String txt = "";
		if (counters.getRicevuteErrate() > 0){
			// Singular wording is the default; e.g. 3 selected with 1 failed gives "alcune
			// ricevute selezionate", 3 selected with 3 failed gives the plural form, and 1 of 1
			// keeps the singular.
			String selezionate = "la  ricevuta  selezionata  ";
			if (counters.getRicevuteSelezionate() > counters.getRicevuteErrate())
				selezionate = "alcune ricevute selezionate ";
			if ((counters.getRicevuteSelezionate() > 1)&&
				(counters.getRicevuteErrate() == counters.getRicevuteSelezionate()))
				selezionate = "le  ricevute  selezionate  ";  			
				// Although indented like the if above, this assignment runs for every error count
				// above zero.
				txt = "\n                              ATTENZIONE !\n\n"+
				" Non  e' stato possibile produrre  "+
				selezionate+
				"in quanto\n"+
				" la versione  dell'applicazione utilizzata non  e' l'ultima disponibile.\n"+
				" E'  necessario  effettuare  l'aggiornamento  del  software  relativo\n"+
				" all'applicazione  \"Servizio telematico\".\n\n" +
				"                    Totale ricevute selezionate   : "+counters.getRicevuteSelezionate()+"\n\n"+
				"                    Totale ricevute stampate      : "+counters.getRicevuteStampate()+"\n\n"+
				"                    Totale ricevute non elaborate : "+counters.getRicevuteErrate();
		}
		return txt;
	}
    
    /**
     * Costruisce la riga di intestazione per ogni record che necessita
     * di scarto.
     */
    private String describeRecord(String row){
        StringBuffer txt = new StringBuffer();
    	
        String text = "";
        String nomeDenominazione = "";
        String tipo_nomeDen = "";
        String subject = "";
        String r[]=new String[8];
        
        // Sets a static field of the BaseTelem library, which affects other code that reads it,
        // before the row is loaded into datiRicevuta.
        BaseTelem.currentSystem = 4;  
        datiRicevuta.setRecordR_Q(row);
        datiRicevuta.setTipoChiamata("E");
        // Record layout depends on the three-character type at columns 27-30: for INP the end date
        // and name sit at different columns than for other types.
        String dataInizio = row.substring(18,27);
        String dataFine =  "";
        if(row.substring(27,30).trim().equals("INP")){
        	dataFine =  row.substring(80,89);
        }else{
        	dataFine = row.substring(605,614);
        }
        
        String identDichiarazione = row.substring(54,74);
        String cod_fiscale = row.substring(38,54);
        String protDocApp= row.substring(355,380).trim();
        String data = "";
        if(row.substring(27,30).trim().equals("INP")){        	
        	nomeDenominazione = row.substring(246,306);
        }else{
        	nomeDenominazione = row.substring(77,137);
        }
        	
        
        String dataContabile= "";
        
        String tipo = "";
        if (!cod_fiscale.trim().equals("")){
            // A 16-character code is treated as a person: the first 24 name characters are taken
            // as one part and the rest as a second part, joined by one space.
            if(cod_fiscale.trim().length() == 16){
            	
                text = "Cognome e nome : ";
            	nomeDenominazione = nomeDenominazione.substring(0,24).trim()+" "+
                nomeDenominazione.substring(24).trim();
            }else{
                text = "Denominazione  : ";
            	nomeDenominazione = nomeDenominazione.trim();
            }
            subject = delParentesi(nomeDenominazione);
        }
        
        // The indicator at column 604 picks where the date and bank or post protocol come from: 1
        // uses columns 66-74, 2 uses 368-376 with protocol 355-380, and 3 uses 365-373 with
        // protocol 355-373.
        if ((row.substring(604,605).trim()).equals("1")){
            // The eight characters are split 2/2/4 with slashes, e.g. "01022011" becomes
            // "01/02/2011".
            if(!row.substring(66,74).trim().equals("") || !row.substring(66,74).trim().equals("00000000"))
            	data = row.substring(66,68)+"/"+row.substring(68,70)+"/"+row.substring(70,74);
        }else{
        	if ((row.substring(604,605).trim()).equals("2")){
                if(!row.substring(368,376).trim().equals("") || !row.substring(368,376).trim().equals("00000000"))
                	data = row.substring(368,370)+"/"+row.substring(370,372)+"/"+row.substring(372,376);
                if (!row.substring(355,380).trim().equals("")){
                	tipo = row.substring(355,380).trim();
                }
        	}else{
        		if  ((row.substring(604,605).trim()).equals("3")){
	                if(!row.substring(365,373).trim().equals("") || !row.substring(365,373).trim().equals("00000000"))
	                	data = row.substring(365,367)+"/"+row.substring(367,369)+"/"+row.substring(369,373);
	                if (!row.substring(355,373).trim().equals("")){
	                	tipo = row.substring(355,373).trim();
	                }
        		
        		}
        	}
        }
		if (!data.trim().equals("")){data="data : " + data;
		}
		
        //Se è valorizzato il campo identificativo dichiarazione ed è un record IRA11 non stampa l'intervallo.
        if ((identDichiarazione.trim().length()== 5) && (row.substring(27,32).startsWith("IRA11"))){
        	txt.append("\n\n~2"+(("Identificativo dichiarazione: "+identDichiarazione.trim())+"     Codice fiscale "+cod_fiscale));
        }else{
        	txt.append("\n\n~2"+(("Record da "+dataInizio+"  a  "+dataFine)+"     Codice fiscale "+cod_fiscale));
        }
		
        	txt.append("\n"+text+subject);
		if (!data.equals("")){
			txt.append("\n"+data);
		}
    			
		text ="";
		
        // The protocol line is printed for indicators 2 and 3 only, and is left empty when the
        // protocol field was blank.
        if((row.substring(604,605).trim()).equals("2") || (row.substring(604,605).trim()).equals("3")){
        	txt.append("\n"+"Protocollo attribuito da banca o posta : "+tipo);
        }
		
        txt.append("\n\n~1Motivi di scarto :\n");
		
		Vector v = new Vector();
		// INP records read their reasons from a different decoded vector than every other type.
		if(row.substring(27,30).trim().equals("INP")){
			v = datiRicevuta.getDatoVettore("IRREG_RICFILE_INPDAP");
		}else{
			v = datiRicevuta.getDatoVettore("IRREG_RICFILE");
		}
        
        // An empty reason vector leaves only the heading; a first element equal to "ERRORE"
        // replaces the whole list with "non decodificabile".
        if (v.size() > 0){
        	if (!((String)v.elementAt(0)).trim().equals("ERRORE")){
    			for(int i=0; i<v.size();i++ ){
    				txt.append(((String)v.elementAt(i)).trim()+"\n");
    			}
        	}else{
        		txt.append("non decodificabile \n");
        	}
        }
        return txt.toString();
    }
	
    /**
     * Costruisce il protocollo nei casi di scarto completo o accoglimento.
     */
    @SuppressWarnings("unchecked")
	private String buildProtocolSection(String s){
    	Vector v = null;
		StringBuffer txt = new StringBuffer();
		String rowProt_1 = "~2INVIO PROTOCOLLO  N.~1 ";  
		String rowProt_2 = "~2DATA DI TRASMISSIONE~1 "; 	
		String rowProt_2_2 = "~2DICHIARAZIONI TOTALI~1      "; 	
		String rowProt_2_3 = "~2COMUNICAZIONI TOTALI~1      "; 			
		String rowProt_3 = "~2              ACCOLTE~1     ";
		String rowProt_4 = "~2              SCARTATE~1    ";
		String rowProt_5 = "~2              CONGIUNTE~1   ";
		String rowProt_6 = "~2MODELLO DI DICHIARAZIONE~1  ";
		String rowProt_7 = "~2TIPO DI DOCUMENTO~1  ";

		String numProt = s.substring(0,17); //PROTOCOLLO
		// Header data is stored before buildTitle and getModello run, which come next.
		setTestataGenerale(s); //Memorizza i dati generali previsti

		txt.append(buildTitle(s)+"\n");   
		// Declaration types AS1, DEF, DEP, CTR and IVD print the model with no label, CAP, CCN and
		// INP get the "TIPO DI DOCUMENTO" label, and all other types get the "MODELLO DI
		// DICHIARAZIONE" label.
		if ((s.substring(27,30).startsWith("AS1")) ||
			(s.substring(27,30).startsWith("DEF")) ||
			(s.substring(27,30).startsWith("DEP")) ||
			(s.substring(27,30).startsWith("CTR")) ||
			(s.substring(27,30).startsWith("IVD"))) {
			txt.append(getModello()+"\n\n"); 
		} else if ((s.substring(27,30).startsWith("CAP")) ||
					(s.substring(27,30).startsWith("CCN")) ||
					(s.substring(27,30).startsWith("INP"))) {
			txt.append(rowProt_7+getModello()+"\n\n");
		} else{
					txt.append(rowProt_6+getModello()+"\n\n"); 
		}
		txt.append(rowProt_1+numProt+"\n\n");
		
		String testOK = s.substring(341,347).trim(); 
		// Integer.parseInt throws NumberFormatException on a blank accepted or rejected field, so
		// both must hold digits; only the joint count may be blank and then defaults to 0.
		Integer docOk = new Integer (Integer.parseInt(testOK));
		Integer congiunte = new Integer(0);
		int dichT = 0;
		String testNOK = s.substring(347,353).trim(); 
		Integer docNok = new Integer (Integer.parseInt(testNOK));
		String testCONGI = s.substring(353,359).trim();
		if(testCONGI.trim().equals("")) {
				
		}else{  
			congiunte = new Integer (Integer.parseInt(testCONGI));
		}
		// Total shown on the report, e.g. accepted "000012" plus rejected "000003" gives 15.
		dichT = docOk.intValue() + docNok.intValue();
		
		int difDoc = docNok.intValue() - congiunte.intValue();
    		
		int difDoc2 = 0;
		if ((s.substring(359,365).trim().equals(""))||(s.substring(359,365).trim().equals("0")) || 								(s.substring(359,365).trim().equals("000000"))) { 
		}else{
			difDoc2 = Integer.parseInt(s.substring(359,365).trim());
		}
		
		// The transmission date is rebuilt from columns 38-46, e.g. "20110315" becomes
		// "15/03/2011", and columns 46-50 "1430" become the time "14:30".
		String b3 = s.substring(44,46)+"/"+s.substring(42,44)+"/"+s.substring(38,42);
		String b4 = s.substring(46,48)+":"+s.substring(48,50);
		String b5 = s.substring(58,60)+"/"+s.substring(56,58)+"/"+s.substring(52,56);

		String ver = "";
		// A version number at columns 460-462 is appended to the production date only when it is
		// not blank.
		if ((s.substring(460,462).trim()).equals("")) {
		}else{
			ver = "   versione n. "+(s.substring(460,462).trim());
		}
		txt.append(rowProt_2+b3+"   ore "+b4+"\n\n");

		// These communication types print "COMUNICAZIONI TOTALI"; all other types print
		// "DICHIARAZIONI TOTALI" with the same total.
		if( (s.substring(27,30).startsWith("CAP")) || 
			(s.substring(27,30).startsWith("CCN")) ||
			(s.substring(27,30).startsWith("CTR")) ||
			(s.substring(27,30).startsWith("INP")) ||
			(s.substring(27,30).startsWith("IVD"))) {
			txt.append(rowProt_2_3+allineaImporto(String.valueOf(dichT),6)+"\n"); 
		} else {
			txt.append(rowProt_2_2+allineaImporto(String.valueOf(dichT),6)+"\n"); 
		}

		txt.append(rowProt_3+allineaImporto(testOK,6)+"\n");
		txt.append(rowProt_4+allineaImporto(testNOK,6)+"\n");
		// The joint-document line appears only for type "730" and shows columns 359-365 as they
		// are.
		if ((s.substring(27,30).toUpperCase().equals("730"))){
			txt.append(rowProt_5+allineaImporto(s.substring(359,365),6)+"\n");
		}
		
		txt.append(
			"\nSono stati eseguiti i controlli previsti dalle specifiche tecniche per la\n"+
			"trasmissione telematica dei documenti.\n"  
		);
		txt.append("\n~2COMUNICAZIONE DI AVVENUTO RICEVIMENTO PRODOTTA IL "+b5+ver+"~1");
		txt.append(buildNotes(s));
		return txt.toString();
	}
                    	
    /**
     * Costruisce il protocollo nel caso di file scartato.
     */
	private String buildRejectSection(String s){
    	Vector v = null;
		StringBuffer txt = new StringBuffer();
    	String rowProt_1 = "~2INVIO PROTOCOLLO  N.~1 ";  
		String rowProt_2 = "~2DATA DI TRASMISSIONE~1 ";
		String rowProt_6 = "~2MODELLO DI DICHIARAZIONE~1  ";
		String rowProt_7 = "~2TIPO DI DOCUMENTO~1         ";
		 	
		String numProt = s.substring(0,17); //PROTOCOLLO
		setTestataGenerale(s); //Memorizza i dati generali previsti
		txt.append(buildTitle(s)+"\n"); 
		// The label choice differs from buildProtocolSection: CTR and IVD get "TIPO DI DOCUMENTO"
		// here.
		if ((s.substring(27,30).startsWith("DEF")) ||
			(s.substring(27,30).startsWith("DEP"))) {
			txt.append(getModello()+"\n\n"); 
		} else if ((s.substring(27,30).startsWith("CAP")) ||
						(s.substring(27,30).startsWith("CCN")) ||
						(s.substring(27,30).startsWith("CTR")) ||
						(s.substring(27,30).startsWith("INP")) ||
						(s.substring(27,30).startsWith("IVD"))) {
			txt.append(rowProt_7+getModello()+"\n\n");
		} else{
			txt.append(rowProt_6+getModello()+"\n\n"); 
		}
		txt.append(rowProt_1+numProt+"\n\n");

		fileCode = s.substring(27,32);
		
		String b3 = s.substring(44,46)+"/"+s.substring(42,44)+"/"+s.substring(38,42);
		String b4 = s.substring(46,48)+":"+s.substring(48,50);

		txt.append(rowProt_2+b3+"   ore "+b4+"\n"); 
		
		String motivoScarto = "\n~2Dai controlli eseguiti il file e' stato SCARTATO per il seguente motivo :";
		String leggiDiagn = ""; 

		    	// A non-blank diagnostic in columns 653-759 is decoded with the five-character
		    	// type from columns 27-32; otherwise the plain reason text in columns 365-445 is
		    	// printed, followed by a period.
		    	if  (!s.substring(653,759).trim().equals("")){
	    	System.out.println("leggiDiagn.....");
	    			leggiDiagn = decodeDiagnostic(s.substring(27,32),s.substring(653,759));
    				// decodeDiagnostic returns "" on any failure, so a fixed message stands in for
    				// an empty decode.
    				if(leggiDiagn.trim().equals("")) leggiDiagn = "ERRORE NON DECODIFICATO."; else leggiDiagn = leggiDiagn+"";
	    			txt.append(motivoScarto+"\n"+leggiDiagn+"~1");
	    	}else {
						System.out.println("NOOOOO   leggiDiagn.....");
	    	leggiDiagn = s.substring(365,445).trim();
	    	txt.append(motivoScarto+"\n"+leggiDiagn+".~1");
	    	}
		
		String b5 = s.substring(58,60)+"/"+s.substring(56,58)+"/"+s.substring(52,56);
		String ver = "";
		if (!(s.substring(460,462).trim()).equals("")) {
			ver = "   versione n. "+(s.substring(460,462).trim());
		}

		txt.append("\n\n~2DATA DI PRODUZIONE DELLA RICEVUTA~1       "+b5+ver);
		
		txt.append(buildNotes(s)+"\n");
		return txt.toString();
	}

    /**
     * Stores the raw field in docNok as a side effect; Integer.valueOf throws
     * NumberFormatException unless the six characters are all digits with an optional sign, so a
     * space-padded count fails.
     */
    public Integer getDocNOK(String s){
    	docNok = s.substring(347,353);
		return Integer.valueOf(s.substring(347,353));
	}

	/**
	 * Same contract as getDocNOK, for the accepted count stored in docOk.
	 */
	public Integer getDocOK(String s){
		docOk = s.substring(341,347);
		return Integer.valueOf(s.substring(341,347));
	}

	/**
	 * Mode RF adds the rejected-list continuation heading, RI adds the entries from getSubHeader,
	 * RE adds the document-list heading, and RR adds all three groups in that order.
	 */
	public Vector getHeader(String mode){
		Vector v = new Vector();
		String app = "";
		try{
						headerElements.removeAllElements();
	            if (mode.equals("RF") || mode.equals("RR"))
			                headerElements.addElement("\n                       ~2ELENCO DEI DOCUMENTI SCARTATI (segue)~1\n"); 
			if (mode.equals("RI") || mode.equals("RR")){
				Vector subHeader = getSubHeader();
				for (int i = 0; i < subHeader.size(); i++)
					headerElements.addElement(subHeader.elementAt(i));
			}
			if (mode.equals("RE") || mode.equals("RR")){
				app = "\n                 ~2ELENCO DEI DOCUMENTI ACQUISITI E/O SCARTATI~1\n\n";  				
				app = app + "~2Esito    Protocollo   Codice fiscale           Denominazione~1\n";
				app = app + "          ~2documenti~1";
				headerElements.addElement(app); 
			}
		} catch (Throwable t){t.printStackTrace();}
		return (headerElements);
	 }

    /**
     * Builds one Integer 2 per heading group: one for RF, two for RI, one for RE, and four for RR;
     * the same shared vector is cleared and returned each time.
     */
    public Vector getPagine(String mode){
	try {
        pageList.removeAllElements();
		if (mode.equals("RF") || mode.equals("RR"))
			pageList.addElement(new Integer(2));
		if (mode.equals("RI") || mode.equals("RR")){
			pageList.addElement(new Integer(2));
			pageList.addElement(new Integer(2));
		}
		if (mode.equals("RE") || mode.equals("RR"))
			pageList.addElement(new Integer(2)); 
	} catch (Throwable t){t.printStackTrace();}	
	return this.pageList;
	}
	
	public Vector getPrintHeader(){ 
		return this.getTestataGenerale();
	}
		
	public boolean getPrintLine(){
		return this.printLine;
	}

	public boolean getPrintPage(){
		return this.printPage;
	}

    /**
     * Costruisce le note tecniche del protocollo: responsabile della trasmissione,
     * eventuale intermediario, numero di fornitura e identificativi del file.
     */
	private String buildNotes(String s){
		StringBuffer txt = new StringBuffer();
		String linea = ("\n\n---------------------------------------------------------------------------------------");
		String intestazione = "                                   ~2NOTE TECNICHE~1\n\n";
		String testo1 = "";
		String responsabile = "";
		
		String cf1 = s.substring(63,79);
        String natura = s.substring(60,63);
        String denom = s.substring(82,142);
        String tipoinv = s.substring(79,82);		      		
        String cf3 = s.substring(145,161);          				
        String denom2 = s.substring(164,224);          				
        String nat2 = s.substring(161,164);          				
        String prodControllo = s.substring(142,145); 
        String cf2 = "";
        
		txt.append(linea+"\n");
		txt.append(intestazione);
		txt.append("Attestazione ai sensi dell'art.9, comma 3, del decreto dirigenziale del 31/7/1998\n"+
		  "e successive modificazioni.\n\n");
				
		// The "Invio effettuato da" block is printed when the code at columns 142-145 is "F30" or
		// a sender code is present.
		if ((prodControllo.equals("F30")) || (!cf3.trim().equals(""))){
			responsabile = "Invio effettuato da : ";
		}
		
		if (!(s.substring(145,161).trim()).equals("")) {
			if (!(s.substring(145,161).trim()).equals(cf1.trim())) {
				cf2 = s.substring(145,161).trim();
			}
		}

			String text = "";
			if (!denom.equals("")){
	        // A 16-character code splits the name after 24 characters, as in describeRecord; other
	        // codes keep the trimmed denomination.
	        if (cf1.trim().length() == 16){
	            text = "  cognome e nome : ";
	            denom = denom.substring(0,24).trim()+" "+
	            denom.substring(24).trim();
	        }else{
	                text = "  denominazione  : ";
	                denom = denom.trim();
	        }  

	        denom = delParentesi(denom);        
			}

            // The supply line is skipped when the field is blank, all zeros, or "00010001"; e.g.
            // "00020003" prints supply 2 of 3 total.
            if ((!s.substring(445,453).trim().equals("")) && (!s.substring(445,453).trim().equals("00000000")) && (!s.substring(445,453).trim().equals("00010001"))) {   
	        int numForn = Integer.parseInt(s.substring(445,449));
	        int totForn = Integer.parseInt(s.substring(449,453));
	        	txt.append("Il file e' relativo alla fornitura n. "+numForn+
	            " delle "+totForn+" totali dichiarate.\n\n");
            }

            txt.append("Responsabile della trasmissione:\n   "+text+denom+"\n");
	        txt.append("     codice fiscale : "+cf1);
	        txt.append("\n\n");
		if (!cf3.trim().equals("")){
	    	        if (cf3.trim().length() == 16){
	            	   text = "  cognome e nome : ";
	            	   denom2 = denom2.substring(0,24).trim()+" "+
	            	   denom2.substring(24).trim();
			}else{
	    	                text = "  denominazione  : ";
	    	                denom2 = denom2.trim();
			}	
			denom2 = delParentesi(denom2);
		}
		if (!responsabile.equals("")){
			txt.append(responsabile+"\n   "+text+denom2+"\n");
			txt.append("     codice fiscale : "+cf3);
			txt.append("\n\n");
		}
		String nomeFile = s.substring(523,573).trim();
		String cntFile = s.substring(232,332).trim();
		String cntFileBis ="";
		if (!nomeFile.equals("")){
			txt.append("Nome del file: "+nomeFile+"\n");
		}
		
		// The user-assigned identifier (columns 232-332) is split once at 80 characters, and when
		// longer than 30 it starts on its own line after the label.
		if (cntFile.trim().length() > 80 ) 
        	cntFileBis = splitLine(cntFile.trim());
		else
		    cntFileBis = cntFile.trim();

		
		if (!cntFileBis.trim().equals("")){
			if (cntFile.trim().length() > 30 )    
				txt.append("\nIdentificativo del file attribuito dall'utente: \n "+cntFileBis+"\n");
			else
				txt.append("\nIdentificativo del file attribuito dall'utente: "+cntFileBis+"\n");					
        }

    	txt.append(linea);
    	
		return txt.toString();
	}
	
    /**
     * Costruisce il titolo in testa alla ricevuta.
     */
	private String buildTitle(String s){
		String _titolo = "";
		String _titolo1 = "\n\n              ~2SERVIZIO TELEMATICO DI PRESENTAZIONE DELLE DICHIARAZIONI~1";
		String _titolo2 = "";
		// Column 467 equal to "1" selects the trial-transmission heading; any other value selects
		// the standard receipt heading.
		if (s.substring(467,468).equals("1")) // trasmissione sperimentale
			_titolo2 =  "\n\n                     ~2TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE~1"+
									"\n             ~2NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE~1\n";  		
		else
			_titolo2 = "\n\n"+
									 "     ~2COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)~1\n";
		return (_titolo1 + _titolo2);
	}
	
	/**
	 * Reads options.cfg from the working directory; each line containing "OP_RIC:" overwrites the
	 * result, so the last match wins, and a missing file or read error gives "".
	 */
	private String readOptions(){
		RandomAccessFile r ;
		String optSeparator = " ";
		String opt = "OP_RIC:";
		String option = "";
		File controlFile  = new File("options.cfg");
    	boolean boolControl = controlFile.exists();
    	if (boolControl){
	    	try{
	    		r = new RandomAccessFile("options.cfg","r");
	    		String line = null;
	    		while ((line = r.readLine())!= null){
	    		if (line.indexOf(opt) != -1){
	    			// Takes everything after the first space; a line without a space yields the
	    			// whole line because indexOf returns -1.
	    			option = line.substring(line.indexOf(optSeparator)+1);
	    			option = delLineFeed(option);
					}
				}
	    		r.close();
			}catch (IOException f){}
    	}    
		return option;
	}
	
	// in questa parte viene richiamata la classe di decodifica per la decodifica del diagnostico
    
    private String decodeDiagnostic(String code, String codeDiagnostic){
        BaseTelem.currentSystem = 4;
		String decodedCode = "";
        try{
        	decoder = DiaDecoder.getInstance(code);
        	decodedCode = decoder.decodificaDiagnostico(codeDiagnostic).trim();
        }catch(IOException e){
        	e.printStackTrace();
        }catch(Exception e){
			System.out.println("Exception : "+e.getMessage());
            e.printStackTrace();
        }
        return decodedCode;

    }
    	
	/**
	 * Outside RR this opens outputPath and overwrites it; in RR it appends to the stream opened by
	 * writeReceiptsFile and closes it when the Z record is reached.
	 */
	private int writeReport() throws IOException{

	
		int returnCode = 0;
		String row = "";
		String campoTemp1 = "";
		BufferedReader fileIn = null;
		boolean end = false;
		File f = new File(this.inputPath);
		StringBuffer buffer =  new StringBuffer(50000);
		//create buffered writer and reader
        if ( !mode.equals("RR"))
			writer  = new BufferedWriter(new FileWriter(this.outputPath));
		try {
			fileIn = new BufferedReader ( new FileReader (this.inputPath));
		}catch (FileNotFoundException e){
			returnCode = 1;
			if (fileIn != null) fileIn.close();
			writer.close();
			return returnCode;
		}
		try{
			row = fileIn.readLine();
			while (row  != null){
				
				// A row shorter than 2 characters stops the list and returns 0, leaving the rest
				// of the file unread.
				if (row.length() < 2){ //lunghezza del record troppo corta
					System.out.println("lunghezza errata");
					fileIn.close();
					writer.close();
					return returnCode;
				}
				
				// The Z record ends the list: both streams are closed and 0 is returned.
				if (row.substring(17,18).equals("Z"))
					end = true;
				if (end == true){//trovato record tipo 'Z' (ultimo)' esco dal ciclo
					fileIn.close();
					writer.close();
					return returnCode;
				}
				
				String id_prot="",tipo_doc="",nomeCont="",nomeDoc="",nomeDoc1="", dataDoc="",codProt="";      
								
				if (row.substring(17,18).equals("P")) {
				
				    id_prot = row.substring(0,17);
					String nomeTipoDec = "";
				    try{
				    	// parseCount rejects a non-numeric two-character suffix at columns 30-32,
				    	// and the catch then uses the raw type code at columns 27-32 as the name.
				    	parseCount(row.substring(30,32).trim());
				    	nomeTipoDec = row.substring(27,30)+"/"+row.substring(30,32);
						// Maps the type code to a readable name, using the flag at column 224 for
						// UNI and IVA; e.g. "UNI" with year "11" and flag not "1" gives
						// "Unico/2011 Persone fisiche", and unmatched codes keep the "type/year"
						// form.
						if (row.substring(27,30).toUpperCase().equals("AS1")) {
							 nomeTipoDec = "Dichiarazione sostitutiva ai sensi dell'art.1, comma 1223, Legge n.296 del 27/12/2006";
						} else if ((row.substring(27,30).toUpperCase().equals("UNI")) && (!row.substring(224,225).equals("1"))) {
								 nomeTipoDec = "Unico/20"+row.substring(30,32)+" Persone fisiche"; 
				   			} else if ((row.substring(27,30).toUpperCase().equals("UNI")) && (row.substring(224,225).equals("1"))) {
								 nomeTipoDec = "Unico Mini/20"+row.substring(30,32)+" Persone fisiche"; 
						} else if( (row.substring(27,30).toUpperCase().equals("IVA")) && (row.substring(224,225).equals("1")) ) {
							 nomeTipoDec = "IVA Base/20"+row.substring(30,32);
						} else if( row.substring(27,30).toUpperCase().equals("IRA") ) { 
			    				nomeTipoDec = "IRAP/20"+row.substring(30,32);
						} else if( row.substring(27,30).toUpperCase().equals("U50") ) {
								 nomeTipoDec = "Unico/20"+row.substring(30,32)+" Societa' di persone ed\n"+"equiparate";
						} else if( row.substring(27,30).toUpperCase().equals("U60") ) {
								 nomeTipoDec = "Unico/20"+row.substring(30,32)+" Societa' di capitali enti\n"+"commerciali ed equiparati";
						} else if( row.substring(27,30).toUpperCase().equals("U61") ) {
								 nomeTipoDec = "Unico/20"+row.substring(30,32)+" Enti non commerciali ed\n"+"equiparati";
						} else if( (row.substring(27,30).toUpperCase().equals("77S")) ) {
							 nomeTipoDec = "770/20"+row.substring(30,32)+" Semplificato"; 
						} else if ( (row.substring(27,30).toUpperCase().equals("770")) ) {
							 nomeTipoDec = "770/20"+row.substring(30,32)+" Ordinario";
						} else if (row.substring(27,30).toUpperCase().startsWith("SC")) { 
							 nomeTipoDec = "Scelte della destinazione dell'8 e del 5 per mille 2011";
						}else if (row.substring(27,30).toUpperCase().startsWith("IVC")) { 
							 nomeTipoDec = "Comunicazione annuale dati IVA";
						}else if (row.substring(27,30).toUpperCase().startsWith("CCN")) { 
							 nomeTipoDec = "Comunicazione del regime di tassazione\n                      del consolidato nazionale";
						}else if (row.substring(27,30).toUpperCase().startsWith("CTR")) { 
							 nomeTipoDec = "Comunicazione del regime di tassazione per\n    trasparenza delle Societa' di capitali";
						}else if(row.substring(27,30).toUpperCase().startsWith("INP")) {
							 nomeTipoDec = "Comunicazione dati INPDAP 2011";
						}else if (row.substring(27,30).toUpperCase().startsWith("IVD")) { 
							 nomeTipoDec = "Comunicazione dei dati contenuti nelle dichiarazioni di\n                         intento ricevute";
						}	
						
			   		 } catch (NumberFormatException e) {
			   			 nomeTipoDec = row.substring(27,32);
			   		 }
					
				dataDoc = row.substring(44,46)+"/"+row.substring(42,44)+"/"+row.substring(38,42);
				// il numero dei documenti acquisiti deve essere numerico
				Integer.valueOf(row.substring(341,347));
				
				setTestataGenerale(row);
		
				// In RR mode the list is separated from the earlier receipts by an "@&" line.
				if (mode.equals("RR"))
					writeEndMarker();
                String nomeDelFile = row.substring(523,573).trim();
				String intestazione = "";
				
				// RE and RR share the combined heading, RE1 lists accepted documents only, and RE2
				// lists rejected documents only; any other mode writes an empty heading.
				if (mode.equals("RE") || mode.equals("RR")) 
					intestazione = "\n                 ~2ELENCO DEI DOCUMENTI ACQUISITI E/O SCARTATI~1\n\n";
				if (mode.equals("RE1")) 
					intestazione = "\n                        ~2ELENCO DEI DOCUMENTI ACQUISITI~1\n\n";
				if (mode.equals("RE2")) 
					intestazione = "\n                        ~2ELENCO DEI DOCUMENTI SCARTATI~1\n\n";     			

		
				writer.write(intestazione);
			
				String row01_p = "~2PROTOCOLLO DI RICEZIONE : ~1";
				row01_p = row01_p + id_prot;
				writer.write(row01_p+"\n");
			
				String row02_p = "~2NOME DEL FILE       : ~1";
				row02_p = row02_p + nomeDelFile;
				writer.write(row02_p+"\n");
			
				String row03_p = "~2TIPO DI DOCUMENTO   : ~1";
				row03_p = row03_p + nomeTipoDec;
					
		    writer.write(row03_p+"\n");

		    // Called mainly to refresh the docOk and docNok fields that the next lines format.
		    Integer Ok = getDocOK(row);
		    Integer NoOk = getDocNOK(row);

		    String row04_p = "~2DOCUMENTI ACQUISITI : ~1";
		    		row04_p = row04_p + allineaImporto(docOk.trim(),6);

		    writer.write(row04_p+"\n");

		    String row05_p = "~2DOCUMENTI SCARTATI  : ~1";
		    		row05_p = row05_p + allineaImporto(docNok.trim(),6);
				
					
		    writer.write(row05_p+"\n");

		    writer.write("\n");

			String row06_p = "~2Esito    Protocollo   Codice fiscale           Denominazione~1";

				// INP lists show three fiscal-code columns instead of a code and a name.
				if((row.substring(27,30).toUpperCase().startsWith("INP"))){
					row06_p = "~2Esito    Protocollo   C.F Amministrazione   C.F. Amministrazione   C.F. Sede di";
					writer.write(row06_p+"\n");

					String row07_p = "          ~2documenti   o  Ente dichiarante   o  Ente appartenenza     servizio~1";
					writer.write(row07_p+"\n");
				}else{

					writer.write(row06_p+"\n");

					String row07_p = "          ~2documenti~1";
					writer.write(row07_p+"\n");
				}
			}

            boolean type_row = false;


			// R records are listed in RE1, RE and RR, and Q records in RE2, RE and RR.
			if (row.substring(17,18).equals("R") && mode.equals("RE1")) type_row = true;
			if (row.substring(17,18).equals("R") && mode.equals("RE")) type_row = true;

			if (row.substring(17,18).equals("Q") && mode.equals("RE2")) type_row = true;
			if (row.substring(17,18).equals("Q") && mode.equals("RE")) type_row = true;


			if (row.substring(17,18).equals("R") && mode.equals("RR")) type_row = true;
			if (row.substring(17,18).equals("Q") && mode.equals("RR")) type_row = true;

			if (type_row){
				
				// Rejected documents show a dash placeholder; accepted ones take their protocol
				// from columns 32-38.
				String protocollo = " ---- ";
				String esito = "scartato ";
				
				if (row.substring(17,18).equals("R")) esito = "acquisito";
				if (row.substring(17,18).equals("R")) protocollo = row.substring(32,38);
				
				String row08_p = "";

				String cf1 = row.substring(38,54);
	            String denom = row.substring(77,137);
				
                String text = "";

                if (cf1.trim().length() == 16){
                    denom = denom.substring(0,24).trim()+" "+
                    denom.substring(24).trim();
                }else{
                        denom = denom.trim();
                }
                
                denom = delParentesi(denom);
                Vector vetDenom = new Vector();

                vetDenom.removeAllElements();
                // Names over 45 characters are split in two by wrapText, and the second part goes
                // on a line indented 40 spaces.
                if (denom.length() > 45 ){ 
                	vetDenom = wrapText(denom,45);
                } else{
               		vetDenom.addElement(denom);
				}

				if(row.substring(27,30).toUpperCase().startsWith("INP")){
                row08_p = esito+"  "+protocollo+"         ";

				String cf = "     ---   ";
				String cf_ente = "     ---   ";
				String cf_sede = "     ---   ";

				// Each of the three codes falls back to the dash placeholder when its field is
				// blank or "0".
				if (!row.substring(38,54).trim().equals("") && !row.substring(38,54).trim().equals("0")) {
					cf = (row.substring(38,54)).trim();
				}
				if (!row.substring(392,403).trim().equals("") && !row.substring(392,403).trim().equals("0")) {
					cf_ente = row.substring(392,403).trim();
				}
				if (!row.substring(463,474).trim().equals("") && !row.substring(463,474).trim().equals("0")) {
					cf_sede = row.substring(463,474).trim();
				}
				row08_p = row08_p+cf+"           ";
				row08_p = row08_p+cf_ente+"         ";
				row08_p = row08_p+cf_sede;

				}else{
                row08_p = esito+"  "+protocollo+"     "+cf1+"  "+
					vetDenom.elementAt(0);
				}
					
				writer.write(row08_p+"\n");

				if(row.substring(27,30).toUpperCase().startsWith("INP")){
				}else{
					if (vetDenom.size()>1){
					row08_p ="";
					row08_p = "                                        "+
						vetDenom.elementAt(1);
					writer.write(row08_p+"\n");
					}
				}
			}
			row = fileIn.readLine();
			} //while
			fileIn.close();
			// In RR mode the stream stays open for writeReceiptsFile to close.
			if ( !mode.equals("RR"))
				writer.close();
            
			return returnCode;
			
		}catch(IOException e){
			e.printStackTrace();
			returnCode = 2;
			fileIn.close();
			writer.close();
			return returnCode;
		}
	}	
	
	
    /**
     *  Verifica se la versione è cambiata rispetto alle precedenti
     * @return 0 se tutto OK
     *         1 se il file non esiste o il primo record non è di tipo P o Z
     *         2 se non riesce a leggere il file
     */

	public int leggiPrimoRecord(String s){

		// Returns 1 for a missing file or a first line that is not a P or Z record, 2 for a read
		// error, and otherwise the result of the inherited controllaVersione.
		BufferedReader fileIn = null;
		int ret = 0;
		String row = "";

		try {
			fileIn = new BufferedReader ( new FileReader (s));
		}catch (FileNotFoundException e){
			ret = 1;
			return ret;
		}
		try{
			row = fileIn.readLine();
			if (row != null && ((row.substring(17,18)).equals("P") || (row.substring(17,18)).equals("Z"))){
				ret = controllaVersione(row);
			}else{
				ret = 1;
				}
				fileIn.close();
		}catch(IOException e){
			e.printStackTrace();
			ret = 2;
		}finally{
			try{
				// The reader is closed again here whatever happened; a second close on a
				// BufferedReader is harmless.
				fileIn.close();
			}catch(IOException e){}
		}
		return ret;
	}

		/**
		 * Turns an IOException from writeReport into return code 1; unchecked exceptions still
		 * pass through.
		 */
		private int writeReportSafe(){
		int ret = 0;
		try {
		   	ret = writeReport();
		}catch(IOException e){
		   	ret = 1;
		}	
		return ret;
	}
    
    /**
     * <b>dati e analisi:</b> prende tutti i dati previsti e richiama le procedure
	 * necessarie in base a quanto chiesto e fa un test iniziale sulla versione.
	 * <br>
     * @param mode codice tipo di elaborazione:
	 * 						RF = protocollo ed elenco dei documenti scartati
							 RE o RE1 o RE2 = elenco dei documenti
							 RR = protocollo, ricevute ed elenco dei documenti
     * @param inputPath  percorso input file
     * @param outputPath percorso output file
     * 
     * @return 0 se l'elaborazione è andata a buon fine, altrimenti un codice di errore
     */

	public int scriviFile(String mode, String inputPath, String outputPath){ 
		int returnCode = 0;
		this.mode = mode;
		this.inputPath = inputPath;
		this.outputPath = outputPath;
		
		// Counters start fresh on every run, so the error notice reflects only this input file.
		this.counters = new ContatoriRicevute();
		
		// verifica versione iniziale
		
		returnCode = leggiPrimoRecord(this.inputPath);
		// Nothing is written unless the first-record check returns 0.
		if (returnCode == 0){	

			// startsWith covers RE, RE1 and RE2; any other mode that is not RF or RR writes
			// nothing and returns 0.
			if (mode.startsWith("RE")) returnCode = writeReportSafe();
			if (mode.equals("RF")) returnCode = writeFirstPage();
			
			if (mode.equals("RR")) returnCode = writeReceiptsFile();

		}
		return returnCode;
	}

	/**
	 * Writes the "@&" separator line used between RR sections; a write error is ignored.
	 */
	private void writeEndMarker(){
		try{
			writer.write("@&"+"\n");
		} catch (IOException f){}
										} 		

    /**
	 * Scrive il protocollo del file seguito dall'elenco dei documenti scartati.
	 * <br>
	 * @return 0 se tutto OK
	 * 1 errore in chiusura del file di input
	 * 2 errore di elaborazione
	 */
    
	private int writeFirstPage(){
		int ret = 0;

		BufferedReader fileIn = null;
		try {
			String row = "";
			String numDoc = "";
			String appoggio = "";
            String appoggioScartati = "";
			StringBuffer file =  new StringBuffer();
			// Holds the record kind as a character code; 81 is 'Q'.
			int tipoReLet = 'P';    
            int select1 = 1;
            int endSelect = 0;
            
            pageOffset = 0;
            rowCount = 0;
			
			fileIn = new BufferedReader ( new FileReader (this.inputPath));

			row = fileIn.readLine();

			int len = row.length();
			String campoTemp1 = "";
			
			// The first line must exist, because a null row makes row.length() throw; the
			// Throwable handler then returns 2.
			setTestataGenerale(row);

			if ((row.substring(17,18)).equals("P"))
				appoggio = buildProtocolSection(row);
			else			
				appoggio = buildRejectSection(row);
			// Local count that hides the field of the same name; it is parsed even when the first
			// record is not a P record.
			int docNok = getDocNOK(row).intValue();            
	        String appInputPath = row.substring(523,573).trim();            

			// Rejected details are gathered only for a P record that reports rejected documents,
			// reading every later line and keeping the Q records longer than 2 characters.
			if ((docNok > 0) && (row.substring(17,18)).equals("P")){
                pageOffset = pageOffset + 5;
                row = fileIn.readLine();
                while (row  != null){

                len = row.length();
				if (len > 2){
					tipoReLet = (row.substring(17,18)).charAt(0); 

					// record di tipo 'Q' (documento scartato)
					if (tipoReLet == 81){
						appoggioScartati = describeRecord(row);
						file = file.append(appoggioScartati);
					}
                }
                	row = fileIn.readLine();    
                
                }
            appoggioScartati = file.toString();
			}

			try{ 
				fileIn.close();
			} catch(IOException e){
			       	return 1;    	
			}

			//apro la BufferedWriter solo se non in modalità RR

			if (!mode.equals("RR"))
				writer  = new BufferedWriter(new FileWriter(this.outputPath));

			String appoggioReport = "";
           
        	if (!skipHeader){
           		appoggioReport = "\n\n             ~2ELENCO DEI DOCUMENTI SCARTATI DEL FILE: "+appInputPath+"~1\n";
		    }else{
	          appoggioReport = "\n\n";
			}
			
			// The rejected-list heading is written only when at least one Q record produced text.
			if (!appoggioScartati.equals("")){
 	  	 		writer.write(appoggio+appoggioReport+appoggioScartati);
		    }else{
		    	writer.write(appoggio);
			}
    	
			writer.write("\n");		
			if (!mode.equals("RR"))
				writer.close();
			}
			catch (Throwable t){
			t.printStackTrace();
			try {fileIn.close();}
			catch(IOException e){
				return 1;
			}
				try{
				writer.close();
				// On any failure the partial output file at this.outputPath is removed.
				new File(this.outputPath).delete();
			}catch (Throwable f){}
			ret = 2;
			}
			return ret;
	}

    /**
	 * Scrive le singole ricevute dei record 'R' e 'Q' e, se necessario,
	 * l'avviso sulle ricevute non prodotte.
	 * <br>
	 * @return 0 se tutto OK
	 * 1 file di input non trovato
	 * 2 errore di scrittura
	 */
	
	private int writeDetailRecords() throws IOException{
	
		int returnCode = 0;
		String row = "";
		String report = "";
		String campoTemp1 = "";
		boolean end = false;
		File f = new File(this.inputPath);
		StringBuffer buffer =  new StringBuffer(50000); 
		
		// Renders one receipt per R or Q record; the text is produced only in RR mode, the only
		// mode that calls this method.
		Ricevuta11 ros = new TestoSingolaRicevuta11();
		
		BufferedReader fileIn = null;
		//create buffered writer and reader
   		try {
			fileIn = new BufferedReader ( new FileReader (this.inputPath));
   		}catch (FileNotFoundException e){
			returnCode = 1;
			if (fileIn != null) fileIn.close();
			writer.close();
			return returnCode;
		}
		try{
			row = fileIn.readLine();
			String oldRow = "";
			boolean firstPage = true;
			while (row  != null){
				if (row.length() < 2){ //lunghezza del record troppo corta
					System.out.println("lunghezza errata");
					fileIn.close();
					return returnCode;
				}
				
				if (row.substring(17,18).equals("Z"))
					end = true;
				                
				// A record whose type starts with "SC" stops processing at once, without the error
				// notice or the final newline.
				if (row.substring(27,30).startsWith("SC"))
		  			end = true;
        		
				if (end == true){//trovato record tipo 'Z' (ultimo)' esco dal ciclo
					// A Z record leaves the loop normally so the error notice is still written.
					if (row.substring(17,18).equals("Z"))
						break;
					fileIn.close();
					return returnCode;
				}
				
				if (row.substring(17,18).equals("P")){
					setTestataGenerale(row);//memorizzo i dati di testata.
					// The last P record seen is passed as header data to every following receipt.
					oldRow = row; //utilizzo la variabile per passare i dati della ricevuta
                }

				if (row.substring(17,18).equals("R") || 
					row.substring(17,18).equals("Q")){ // elaboro i record tipo "R" o "Q"

					if (mode.equals("RR"))
						ros.setVOpzioni(VOpzioni);
					if (mode.equals("RR"))
							report = ros.getTesto(oldRow,row,counters,new Integer(3));
					// The first receipt follows an "@&" separator and each later one starts with a
					// form feed, so every receipt begins on a new page.
					if (firstPage){
						if (mode.equals("RR"))
							writeEndMarker();
						writer.write(report);
						firstPage = false;
					} else{
				
				writer.write(new StringBuffer().append('\f').append(report).toString());
				}
				
			 	} //fine R/Q
				row = fileIn.readLine();
			}//while
			// Built after all receipts so the counters include every one of them; written on its
			// own page.
			String errorNotice = buildErrorNotice();
        	if (!errorNotice.equals(""))
        		writer.write(new StringBuffer().append('\f').append(errorNotice).toString());
			// Writes character code 10, a single newline.
			writer.write(10);
			fileIn.close();
			return returnCode;
		}catch(IOException e){
			e.printStackTrace();
			returnCode = 2;
			fileIn.close();
			writer.close();
			return returnCode;
		}
	}
	
	/**
	 * Opens the output once, then writes the protocol, the single receipts and the document list
	 * into it in that order, returning the first non-zero code.
	 */
	private int writeReceiptsFile(){

		int ret = 0;
		String appoggio = readOptions();//richiamo la procedura di lettura del file di default delle opzioni
		VOpzioni.removeAllElements();
		// Option "1" gives (true, false), "2" gives (false, true), and "3" or a missing option
		// gives (true, true); any other value leaves the vector empty.
		if (appoggio.equals("1")){
			VOpzioni.addElement(new Boolean(true));
			VOpzioni.addElement(new Boolean(false));
		}
		
		if (appoggio.equals("2")){
			VOpzioni.addElement(new Boolean(false));
			VOpzioni.addElement(new Boolean(true));
		}
		if ((appoggio.equals("3"))){
			VOpzioni.addElement(new Boolean(true));
			VOpzioni.addElement(new Boolean(true));
		}
		if (appoggio.equals("")){//opzione non impostata nel file options.cfg
			VOpzioni.addElement(new Boolean(true));
			VOpzioni.addElement(new Boolean(true));
		}


		try{
			writer   = new BufferedWriter(new FileWriter(this.outputPath));
			ret = writeFirstPage();
			if (ret != 0){ //errori bloccanti
				return ret;
			
			//se è andato tutto OK fa le altre chiamate
			}else{
            
				ret = writeDetailRecords();
                    if (ret != 0){ //errori bloccanti
						return ret;
                    }else {
                        // The list runs only after the first two stages returned 0, and its result
                        // becomes the return code.
                        ret = writeReportSafe();
				}
			
				writer.close();
               
			}
		} catch (IOException f){
			ret = 2;
        }//fine try
	    return ret;
	}
	
    @SuppressWarnings("unused")
	private long parseCount(String str) throws NumberFormatException {
    	long retVal = 0;
        try{
			retVal = Long.parseLong(str.trim());
        }catch(NumberFormatException e){
            throw e;
        }
		return retVal;
        
	}
}
