/*
 * Turns a fixed-width receipt file into a formatted text report; the character at index 17 of each
 * line gives its record type: 'P' protocol header, 'R' accepted document, 'Q' rejected document,
 * 'Z' stop. scriviFile is the entry point. It stores the mode and paths, resets the counters and
 * checks the first record with leggiPrimoRecord. It then dispatches: modes starting with "RE" go
 * to writeReport (document list), "RF" to writeProtocolFile (protocol header plus rejection
 * details), and "RR" to writeAll, which runs all three sections into one shared writer. In "RR"
 * mode writeAll owns the writer field, and sections are separated by "@&" lines.
 */
package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2013.BaseTelem;
import finanze.IDTE.generale2013.DiaDecoder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

public class TestoRicevute13 extends Ricevuta13{
	
	/**
	 * Report mode set by scriviFile ("RE", "RE1", "RE2", "RF" or "RR"); it chooses which records
	 * are listed and whether the writers open their own file or share the one opened by writeAll.
	 */
	private String       tipoElenco     ="";
	private String       inputFile      ="";
	private String       outputFile     ="";
	private String       tempText       ="";
	/**
	 * Raw six-character count fields captured by getDocNOK/getDocOK, later printed untouched (only
	 * trimmed and aligned) in the writeRecords header.
	 */
	private String       docNok         ="";
	private String       docOk          ="";
	private String       tipoFile       ="";
	private int          count          ;
	private int          progress       ;
	private static String fileSeparator9=File.separator;
	/**
	 * Output shared by every writing method; outside "RR" each top-level writer opens and closes
	 * it on outputFile, in "RR" writeAll opens it once and the sections append to it.
	 */
	private BufferedWriter writer        ;
	/**
	 * Recreated on each scriviFile call, handed to every receipt built in writeReceipts and read
	 * afterwards by notificationIncomplete.
	 */
	private ContatoriRicevute counters   =null;
	/**
	 * When true, writeProtocolFile replaces the rejected-documents title with two blank lines;
	 * nothing shown here changes it from false.
	 */
	private boolean      suppressTitle  =false;
	/**
	 * Reloaded with each rejected record in riceviProtVue so that its rejection reasons can be
	 * read back as a Vector.
	 */
	private DatiRicevuta13 datiR        =new DatiRicevuta13();
	private DiaDecoder   diaDecoder     =null;
	/**
	 * Filled by writeAll with two Booleans chosen from options.cfg and passed to each receipt in
	 * "RR" mode.
	 */
	private Vector       VOpzioni       =new Vector();

	/**
	 * Splits str into two parts at a space so the first part is at most breakPoint characters; a
	 * string not longer than breakPoint yields an empty Vector. Example with breakPoint 10: "ALFA
	 * BETA GAMMA" -> ["ALFA BETA", "GAMMA"]. Only one split is made, so the second part may still
	 * exceed breakPoint.
	 */
	private Vector splitLine(String str, int breakPoint){

		Vector      vLine     = new Vector();
		int         pos       = 0;
		int         newBreak  = 0;
		String      text1     = "";
		String      text2     = "";
	    if (str.length() > breakPoint){
	    	text1=str;
	    	// Each pass cuts text1 back to its last space; text1 is always a prefix of str, so pos
	    	// is also a valid index into str for the tail taken below.
	    	while(text1.length() > breakPoint && newBreak==0){
		    	pos=text1.lastIndexOf(" ");
		    	// No space left while the prefix is still too long: fall back to a hard cut of the
		    	// whole string at breakPoint, e.g. "ABCDEFGHIJKL MN" with 10 gives ["ABCDEFGHIJ",
		    	// "KL MN"].
		    	if( pos==-1){
		    		vLine.addElement(str.substring(0,breakPoint));
		    		vLine.addElement(str.substring(breakPoint));
		    		newBreak=1;
		    	}else{
			      text1 = text1.substring(0,pos);
		    	}
			}
	    	if (newBreak==0){
		      vLine.addElement(text1);
		      // The tail starts just after the space that ended the loop, so that separating space
		      // is dropped.
		      text2 = str.substring(pos+1);
		      vLine.addElement(text2);
	    	}
	    }
		return vLine;
	}

	/**
	 * Inserts one line break (newline plus a one-space indent) into strings longer than 80
	 * characters, at the last space within the first 80, dropping that space. With no space there
	 * it cuts at exactly 80 and keeps every character. Only one break is added, so the tail can
	 * still be longer than 80.
	 */
	private String wrapText3(String str){
		String text1="";
		String spa=" ";
		String a="";
	    if (str.length()>80){
		      int pos   = 0;
		      int lastPos = 0;
		      int spaceNotFound = 0;
		      lastPos = str.substring(0,80).lastIndexOf(spa);
		      if( lastPos ==-1){
		    	  spaceNotFound = 1;
		    	  lastPos=80;
		      }
		      text1=str.substring(0,lastPos);
		      if (spaceNotFound ==0){
		        lastPos = lastPos +1;
		      }
		      str = str.substring(lastPos);
		      return text1+"\n "+str;
	     }else{
	    	 return str;
	     }
	}
	/**
	 * Trims the string, then drops every carriage return and line feed character; readOptions uses
	 * it on the option value.
	 */
	private String unWrapText(String str){
		String result="";
		  str=str.trim();
		  int len = str.length();
		  for (int i = 0; i < len; i++){
		    if (str.substring(i,i+1).equals("\r") || str.substring(i,i+1).equals("\n")){
		    }else{
		      result = result+str.substring(i,i+1);
		    }
		  }
		  return result;
	}

	/**
	 * Removes every double quote (code 34) and round bracket (codes 40 and 41), leaving all other
	 * characters in order; used on names before printing.
	 */
	private String unwrapText2(String str){
		String result="";
		int len = str.length();
		int qa=34;
		int pa=40;
		int pc=41;

		for (int i = 0; i < len; i++){
			if (str.charAt(i)==qa || str.charAt(i)==pa || str.charAt(i)==pc){
			}else{
				result = result+str.substring(i,i+1);

			}
		}
	    return result;
	}

	/**
	 * Returns an empty string when no receipt was counted as errored; otherwise a warning plus the
	 * three totals from counters.
	 */
	private String notificationIncomplete(){
		  String result="";
		  if(counters.getRicevuteErrate()>0){
	        String nElenco1="la  ricevuta  selezionata  ";

	        // Wording choice, e.g. selected 3 and errored 1 gives "alcune", selected 3 and errored
	        // 3 gives the plural form, selected 1 and errored 1 keeps the singular default.
	        if (counters.getRicevuteSelezionate() > counters.getRicevuteErrate()){
	          nElenco1="alcune ricevute selezionate ";
	        }
	        if (counters.getRicevuteSelezionate() > 1){
	          if (counters.getRicevuteErrate() == counters.getRicevuteSelezionate()){
	            nElenco1="le  ricevute  selezionate  ";
	          }
	        }

		    String notification="\n                              ATTENZIONE !\n\n Non  e' stato possibile produrre  "+
						      nElenco1+"in quanto\n la versione  dell'applicazione utilizzata non  e' l'ultima disponibile.\n E'  necessario  effettuare  l'aggiornamento  del  software  relativo\n all'applicazione  \"Servizio telematico\".\n\n";
		    String str1="                    Totale ricevute selezionate   : "+
			    counters.getRicevuteSelezionate()+"\n\n                    Totale ricevute stampate      : "+
			    counters.getRicevuteStampate()+"\n\n                    Totale ricevute non elaborate : "+
			    counters.getRicevuteErrate();
		    result = notification+str1;
		  }


	  return result;
	}

	/**
	 * Builds the text block for one 'Q' record, used by writeProtocolFile. The layout of the
	 * positions depends on the model code at 27-30, with "INP" records using other offsets for the
	 * end of range and the name. The date and protocol come from slices chosen by the character at
	 * index 604.
	 */
	private String riceviProtVue(String rec){

	    StringBuffer bufRicevuta = new StringBuffer();
		String      appoggio        ="";
		String      line            ="";

		// Set before datiR is loaded and queried, mirroring decodeDiagnostic, which sets the same
		// value before decoding.
		BaseTelem.currentSystem=4;
		datiR.setRecordR_Q(rec);
		datiR.setTipoChiamata("E");
		String di        =   rec.substring(18,27);
		String df=null;
		if (rec.substring(27,30).trim().equals("INP")){
			df = rec.substring(80,89);
		}
		else{
		df=  rec.substring(605,614);
		}
		String cb        =   rec.substring(54,74);
		String cf        =   rec.substring(38,54);
		rec.substring(355,380).trim();
		String protocollo  ="";
		String nome        ="";
		String line1       ="";
		String denominazione ="";
		if (rec.substring(27,30).trim().equals("INP")){
			nome = rec.substring(246,306);
		}
		else{
			nome = rec.substring(77,137);
		}
			if (!cf.trim().equals("")){
				// A 16-character tax code takes the first 24 characters of the name field as one
				// part and the rest as another, joined by one space; any other non-blank code
				// prints the trimmed name as a company name.
				if (cf.trim().length()==16){
				 line1="Cognome e nome : ";
				 nome=(nome.substring(0,24)).trim()+" "+(nome.substring(24)).trim();
				}else{
					line1="Denominazione  : ";
					nome = nome.trim();
				}
				 denominazione=unwrapText2(nome);
			}

		appoggio="";
		// Character 604 picks the layout: "1" takes the date from 66-74, "2" from 368-376 with the
		// protocol at 355-380, and "3" from 365-373 with the protocol at 355-373. The date parts
		// are printed as two/two/four characters separated by slashes.
		if ((rec.substring(604,605)).trim().equals("1")){
			if (!(rec.substring(66,74)).trim().equals("") || !(rec.substring(66,74)).trim().equals("00000000")){
			  appoggio=(rec.substring(66,68))+"/"+(rec.substring(68,70))+"/"+(rec.substring(70,74));
			}
		}
		if ((rec.substring(604,605)).trim().equals("2")){
			if (!(rec.substring(368,376)).trim().equals("") || !(rec.substring(368,376)).trim().equals("00000000")){
			  appoggio=(rec.substring(368,370))+"/"+(rec.substring(370,372))+"/"+(rec.substring(372,376));
			}
			if (!(rec.substring(355,380)).trim().equals("")){
			  protocollo=(rec.substring(355,380)).trim();
			}
		}
		if ((rec.substring(604,605)).trim().equals("3")){
			if (!(rec.substring(365,373)).trim().equals("") || !(rec.substring(365,373)).trim().equals("00000000")){
			 appoggio=(rec.substring(365,367))+"/"+(rec.substring(367,369))+"/"+(rec.substring(369,373));
			}
			if (!(rec.substring(355,373)).trim().equals("")){
			  protocollo=(rec.substring(355,373)).trim();
			}
		}
		if (!appoggio.trim().equals("")){
		  appoggio="data : "+appoggio;
		}
		// A five-character identifier on an "IRA13" record is shown as a declaration identifier;
		// every other record shows its start and end positions.
		if (cb.trim().length()==5 && ((rec.substring(27,32)).startsWith("IRA13"))){
		  line="\n\n~2Identificativo dichiarazione: "+cb.trim()+"     Codice fiscale "+cf;
		  }else{
		 line="\n\n~2Record da "+di+"  a  "+df+"     Codice fiscale "+cf;
		}

		  bufRicevuta.append(line);
		  line=   "\n"+line1+denominazione;
		  bufRicevuta.append(line);
		  if (!appoggio.equals("")){
			  bufRicevuta.append("\n"+appoggio);
		  }
		  // The protocol line appears only for layouts "2" and "3", even when the protocol slice
		  // was blank.
		  if ((rec.substring(604,605)).trim().equals("2") || (rec.substring(604,605)).trim().equals("3")){
			  line="\n"+"Protocollo attribuito da banca o posta : "+protocollo;
			  bufRicevuta.append(line);
		  }
		  bufRicevuta.append("\n\n~1Motivi di scarto :\n");
		  Vector v1=null;
		  if (rec.substring(27,30).trim().equals("INP")){
			 v1 =datiR.getDatoVettore("IRREG_RICFILE_INPDAP");
		  }
		  else{
			v1=datiR.getDatoVettore("IRREG_RICFILE");

		  }
		  // A first reason of "ERRORE" replaces the whole list with "non decodificabile"; an empty
		  // Vector leaves only the "Motivi di scarto" heading.
		  if (v1.size()>0){
		    if (!((String)v1.elementAt(0)).trim().equals("ERRORE")){
		    	for (int i=0; i<v1.size();i++){
		    		bufRicevuta.append(((String)v1.elementAt(i)).trim()+"\n");
		    	}
		    }else{
			      bufRicevuta.append("non decodificabile \n");
		    }
		}
		return bufRicevuta.toString();
	 }

	/**
	 * Builds the receipt header for a 'P' (protocol) record. It holds the service title, model
	 * line, protocol number (first 17 characters), transmission date and time, document counts,
	 * the fixed control statement, the production date and version, and then the technical notes.
	 */
	private String buildProtocolHeader(String sRecP){
		String str             = null;
		String      testataInt    =null;
		StringBuffer    bufTesto  = new StringBuffer();
		String line="~2INVIO PROTOCOLLO  N.~1 ";
		String line1="~2DATA DI TRASMISSIONE~1 ";
		String line2="~2DICHIARAZIONI TOTALI~1      ";
		String line3="~2COMUNICAZIONI TOTALI~1      ";
		String line4="~2              ACCOLTE~1     ";
		String line5="~2              SCARTATE~1    ";
		String line6="~2              CONGIUNTE~1   ";
		String line7="~2MODELLO DI DICHIARAZIONE~1  ";
		String line8="~2TIPO DI DOCUMENTO~1  ";
		String appoggio = sRecP.substring(0,17);
	    setTestataGenerale(sRecP);
	    String a=buildServiceTitle(sRecP);
        bufTesto.append(a+"\n");
        // Model codes AS1, DEF, DEP, CTR and IVD print the model text with no label, CAP, CCN and
        // INP use the document-type label, and all others use the declaration-model label.
        if (sRecP.substring(27,30).startsWith("AS1") || sRecP.substring(27,30).startsWith("DEF") || sRecP.substring(27,30).startsWith("DEP")|| sRecP.substring(27,30).startsWith("CTR")|| sRecP.substring(27,30).startsWith("IVD")){
            testataInt=getModello()+"\n\n";
        }
        else if (sRecP.substring(27,30).startsWith("CAP") || sRecP.substring(27,30).startsWith("CCN") || sRecP.substring(27,30).startsWith("INP")){
            testataInt=line8+getModello()+"\n\n";
        }
        else{
            testataInt=line7+getModello()+"\n\n";
        }
	    bufTesto.append(testataInt);
	    testataInt=line+appoggio+"\n\n";
	    bufTesto.append(testataInt);
	    // Accepted count at 341-347 and rejected count at 347-353 must be numeric; Integer.valueOf
	    // throws on a blank field, and writeProtocolFile's catch turns that into code 2.
	    String appoOK = sRecP.substring(341,347).trim();
	    Integer intMOK=Integer.valueOf(appoOK);
	    Integer intMNOK=new Integer(0);
	    Integer intMCO=new Integer(0);
	    String appoNOK =  sRecP.substring(347,353).trim();
	    intMNOK  =  Integer.valueOf(appoNOK);

	    appoggio =  sRecP.substring(353,359).trim();
	    if (!appoggio.trim().equals("")){
	    	intMCO   =  Integer.valueOf(appoggio);
	    }
	    // Total is accepted plus rejected, e.g. "000120" and "000003" give 123.
	    int mtot  = intMOK.intValue()+intMNOK.intValue();
	    int scartateNette= intMNOK.intValue()-intMCO.intValue();
	    intMCO= new Integer(0);

		if (!sRecP.substring(359,365).trim().equals("")&& !sRecP.substring(359,365).trim().equals("0") && !sRecP.substring(359,365).trim().equals("000000")){
		  intMCO  = Integer.valueOf(sRecP.substring(359,365).trim());
		}
		// The eight characters at 38-45 are printed in reverse field order: characters 44-45, then
		// 42-43, then 38-41, separated by slashes; the production date at 52-59 uses the same
		// rearrangement.
		String sd    = sRecP.substring(44,46);
		String md    = sRecP.substring(42,44);
		String ad    = sRecP.substring(38,42);
		String sTraD = sd+ "/"+ md+"/"+ ad;
		String shh   = sRecP.substring(46,48);
		String smm   = sRecP.substring(48,50);
		String sSs   = sRecP.substring(50,52);
		String sTraOra = shh+":"+smm;
		//leggo data produzione
		sd = sRecP.substring(58,60);
		md = sRecP.substring(56,58);
		ad = sRecP.substring(52,56);
		String sTraDProd = sd+"/"+md+"/"+ad;
		String appoggio2="";
		// The version suffix is added only when positions 460-461 are not blank.
		if (!sRecP.substring(460,462).trim().equals("")){
		  appoggio2="   versione n. "+sRecP.substring(460,462).trim();
		}
		testataInt = line1+sTraD+"   ore "+sTraOra+"\n\n";
		bufTesto.append(testataInt);
		// CAP, CCN, CTR, INP and IVD count "communications"; every other model counts
		// "declarations".
		if ((sRecP.substring(27,30)).startsWith("CAP") || (sRecP.substring(27,30)).startsWith("CCN") ||(sRecP.substring(27,30)).startsWith("CTR")||(sRecP.substring(27,30)).startsWith("INP")||(sRecP.substring(27,30)).startsWith("IVD")){
			testataInt= line3+allineaImporto(String.valueOf(mtot), 6)+"\n";   //comunicazioni totali
		}else{
			testataInt= line2+allineaImporto(String.valueOf(mtot), 6)+"\n";
		}
		bufTesto.append(testataInt);
		testataInt= line4+allineaImporto(appoOK,6)+"\n";     //documenti accolti
		bufTesto.append(testataInt);
		testataInt= line5+allineaImporto(appoNOK,6)+"\n";       //documenti scartati
		bufTesto.append(testataInt);


		// The joint-documents line is printed only for model code "730" and shows the raw slice
		// 359-365 without a blank check.
		if (sRecP.substring(27,30).toUpperCase().equals("730")){
			testataInt= line6+allineaImporto(sRecP.substring(359,365),6)+"\n";       // documenti congiunti al 730
			bufTesto.append(testataInt);
		}
		testataInt="\nSono stati eseguiti i controlli previsti dalle specifiche tecniche per la\ntrasmissione telematica dei documenti.\n";

		bufTesto.append(testataInt);
		line="COMUNICAZIONE DI AVVENUTO RICEVIMENTO PRODOTTA IL "+sTraDProd+appoggio2;
	    testataInt="\n~2"+line+"~1";
		bufTesto.append(testataInt);
	    //Serve per riempire tutte le note tecniche
		String a1=buildTechnicalNotes(sRecP);
		bufTesto.append(a1);

    str  = bufTesto.toString();

  return str;

    }

	  /**
	   * Builds the header for a first record that is not 'P', i.e. a rejected whole file. It has
	   * the same title, model and protocol lines as buildProtocolHeader but no counts; it states
	   * the rejection reason instead and ends with the production date and the technical notes.
	   */
	  private String buildRejectHeader(String sRecP){
		    String str=null;
			String      testataInt    =null;
		    StringBuffer    bufTesto =new StringBuffer();
		    String line   = "~2INVIO PROTOCOLLO  N.~1 ";
		    String line1  = "~2DATA DI TRASMISSIONE~1 ";
		    String line2  = "~2MODELLO DI DICHIARAZIONE~1  ";
		    String line3  = "~2TIPO DI DOCUMENTO~1         ";
		    String appoggio = sRecP.substring(0,17);
		    setTestataGenerale(sRecP);
		    String a      =buildServiceTitle(sRecP);
		    bufTesto.append(a+"\n");

		    // Here only DEF and DEP omit the label, and CTR and IVD join CAP, CCN and INP under
		    // the document-type label, unlike in buildProtocolHeader.
		    if (sRecP.substring(27,30).startsWith("DEF") || sRecP.substring(27,30).startsWith("DEP")){
		          testataInt=getModello()+"\n\n";
		    }
		    else if (sRecP.substring(27,30).startsWith("CAP") || sRecP.substring(27,30).startsWith("CCN") || sRecP.substring(27,30).startsWith("CTR")  || sRecP.substring(27,30).startsWith("INP")|| sRecP.substring(27,30).startsWith("IVD")){
		          testataInt=line3+getModello()+"\n\n";
		    }
		    else{
		          testataInt=line2+getModello()+"\n\n";
		    }
		    bufTesto.append(testataInt);
		    testataInt=line+appoggio+"\n\n";
		    bufTesto.append(testataInt);

		    tipoFile =sRecP.substring(27,32);
		    String sd     = sRecP.substring(44,46);
		    String md     = sRecP.substring(42,44);
		    String ad     = sRecP.substring(38,42);
		    String sTraD  = sd+ "/"+ md+"/"+ ad;
		    String shh    = sRecP.substring(46,48);
		    String smm    = sRecP.substring(48,50);
		    String sSs    = sRecP.substring(50,52);
		    String sTraOra= shh+":"+smm;
		    testataInt= line1+sTraD+"   ore "+sTraOra+"\n";
		    bufTesto.append(testataInt);

		    String sScarto ="\n~2Dai controlli eseguiti il file e' stato SCARTATO per il seguente motivo :";
			String diagnostico="";
		    // A non-blank coded diagnostic at 653-759 is decoded for the file type at 27-32, and
		    // an empty decode becomes "ERRORE NON DECODIFICATO."; otherwise the free text at
		    // 365-445 is printed with a trailing full stop.
		    if (!sRecP.substring(653,759).trim().equals("")){
		      String appoDiag=decodeDiagnostic(sRecP.substring(27,32),sRecP.substring(653,759));
		      if (appoDiag.trim().equals("")){
		        diagnostico = "ERRORE NON DECODIFICATO.";
		      }else {
		        diagnostico = appoDiag+"";
		      }
		      testataInt= sScarto +"\n"+diagnostico+"~1";
		      bufTesto.append(testataInt);
		    }else{
		      diagnostico=sRecP.substring(365,445).trim();
		      testataInt= sScarto +"\n"+diagnostico+".~1";
		      bufTesto.append(testataInt);
		    }
		    //leggo data produzione
		    sd        = sRecP.substring(58,60);
		    md        = sRecP.substring(56,58);
		    ad        = sRecP.substring(52,56);
		    String sTraDProd = sd+"/"+md+"/"+ad;
		    String appoggio2="";
		    if (!sRecP.substring(460,462).trim().equals("")){
		      appoggio2="   versione n. "+sRecP.substring(460,462).trim();
		    }
		    testataInt ="\n\n"+"~2DATA DI PRODUZIONE DELLA RICEVUTA";
		    testataInt=  testataInt +"~1"+"       "+sTraDProd+appoggio2;
		    bufTesto.append(testataInt);
		    String a1=buildTechnicalNotes(sRecP);
		    bufTesto.append(a1+"\n");
		    str  = bufTesto.toString();
		  return str;

		  }

	  /**
	   * Stores the raw rejected-count slice in docNok and returns it parsed; a blank or
	   * non-numeric slice throws NumberFormatException.
	   */
	  public Integer getDocNOK(String str){
		Integer intDocNOK=new Integer(0);
		docNok=str.substring(347,353);
		return Integer.valueOf(str.substring(347,353));
	  }
	  /**
	   * Stores the raw accepted-count slice in docOk and returns it parsed; a blank or non-numeric
	   * slice throws NumberFormatException.
	   */
	  public Integer getDocOK(String str){
		Integer intDocOK=new Integer(0);
		docOk=str.substring(341,347);
		return Integer.valueOf(str.substring(341,347));
	  }

	  private Vector        vSottoTesti = new Vector();

	  /**
	   * Returns header texts for a mode: "RF" gives the continuation title, "RI" the entries of
	   * getSubHeader, "RE" the document-list title with column headings, and "RR" all three in
	   * that order. Any other value yields an empty Vector. The returned object is the vSottoTesti
	   * field itself, cleared and refilled on each call, so an earlier result changes too.
	   */
	  public Vector getHeader(String str){
		Vector      vHeader            =new Vector();
		String      rigaTmp = "";
		try {
		      vSottoTesti.removeAllElements();

		      String topLine   = "\n                       ~2ELENCO DEI DOCUMENTI SCARTATI (segue)~1\n";
		      String docLine   = "\n                 ~2ELENCO DEI DOCUMENTI ACQUISITI E/O SCARTATI~1\n\n";
		      String titleLine = "~2Esito    Protocollo   Codice fiscale           Denominazione~1\n";
		      String operLine  = "          ~2documenti~1";

		      if (str.equals("RF") || str.equals("RR")){
		        vSottoTesti.addElement(topLine);
		      }
		      if (str.equals("RI") || str.equals("RR")){
		       Vector b=getSubHeader();
		       for (int i=0;i<b.size();i++){
		    	   vSottoTesti.addElement(b.elementAt(i));
		       }

		      }
		      // Elenco documenti acquisiti
		      if (str.equals("RE") || str.equals("RR")){
		    	  docLine=docLine+titleLine;
		    	  docLine=docLine+operLine;
		    	  vSottoTesti.addElement(docLine);
		      }
		    }
		    catch (Throwable t) {
		      t.printStackTrace();
		    }
		    vHeader=vSottoTesti;
		  return vHeader;
	  }

	  private Vector vSottoPagine = new Vector();
	  /**
	   * Returns page values matching getHeader's modes, one Integer 2 per section, with two for
	   * "RI" whatever getSubHeader returns. Like getHeader it returns the same field object,
	   * refilled on each call.
	   */
	  public Vector getPagine(String arg){

		  Vector vPages =new Vector();

    try {
      vSottoPagine.removeAllElements();
    if ((arg.equals("RF") || arg.equals("RR") ) ) {
        vSottoPagine.addElement(new Integer(2));
    }
    if (arg.equals("RI") || arg.equals("RR")){
        vSottoPagine.addElement(new Integer(2));
        vSottoPagine.addElement(new Integer(2));
    }
    if (arg.equals("RE") || arg.equals("RR")) {
        vSottoPagine.addElement(new Integer(2));
    }
    }
    catch (Throwable t) {
        t.printStackTrace();
    }
    vPages=vSottoPagine;
  return vPages;

	  }

	  public Vector getPrintHeader(){

		return getTestataGenerale();

	  }

	  private static boolean printPage=true;
	  public boolean getPrintPage(){

		return printPage;

		  }

	  private static boolean printLine=false;
	  public boolean getPrintLine(){

		return printLine;
		  }

	/**
	 * Builds the technical notes block framed by two dashed rules. It holds the attestation text,
	 * the optional supply number, the transmission manager, the optional sender, the received file
	 * name and the user-assigned file identifier.
	 */
	private String buildTechnicalNotes(String sRecP){
		StringBuffer  bufTesto    =new StringBuffer();
	    String        a           =null;
	    String        longLine    ="";
	    String        lines       ="";
	    String        appoggio    ="";
  	  	a = "\n\n---------------------------------------------------------------------------------------";
	    longLine=a;
	    bufTesto.append(longLine+"\n");
	    longLine = "                                   ~2NOTE TECNICHE~1\n\n";
	    lines="";
	    String appoTagInviante = "";
	    String codRespTrasm = "";
	    String appoNomeResp = "";
	    String appoCBResp = "";
	    String codInviante = "";
	    String appoNomeInv = "";
	    String appoCBInv = "";
	    String appoTagResp = "";
		      // Manager tax code at 63-79 and name at 82-142; sender tax code at 145-161 and name
		      // at 164-224; the tag at 142-145 is compared to "F30".
		      codRespTrasm =  sRecP.substring(63,79);       //codice fiscale responsabile trasmissione
		      appoTagInviante =  sRecP.substring(60,63);      //tag inviante
		      appoNomeResp    =  sRecP.substring(82,142);    // nome responsabile tasmissione
		      appoCBResp      =  sRecP.substring(79,82);
		      codInviante     =  sRecP.substring(145,161);    // codice fiscale inviante
		      appoNomeInv     =  sRecP.substring(164,224);     //nome inviante
		      appoCBInv       =  sRecP.substring(161,164);
		      appoTagResp       =  sRecP.substring(142,145);    //tag responsabile
		      bufTesto.append(longLine);
		      appoggio  =  "Attestazione ai sensi dell'art.9, comma 3, del decreto dirigenziale del 31/7/1998\n"+
		      "e successive modificazioni.\n\n";
		      bufTesto.append(appoggio);
		      String tagInviante="";
		      // The sender block is printed when the tag is "F30" or a sender tax code is present.
		      // With "F30" and a blank code, the label left from the manager lines and the
		      // untrimmed sender name are printed.
		      if (appoTagResp.equals("F30") || !codInviante.trim().equals("")){
			      	tagInviante="Invio effettuato da : ";
		      }
		      		String a1="";
		      if(!sRecP.substring(145,161).trim().equals("") && !sRecP.substring(145,161).trim().equals(codRespTrasm.trim())){
			      a1 = "";
		      }
		      String line2="";
		      String a2=null;
		      // The name field is a fixed-width slice, so it is never empty here and the
		      // formatting below always runs; a 16-character tax code splits the name at 24
		      // characters.
		      if (!appoNomeResp.equals("")){
		        if (codRespTrasm.trim().length()==16){
		          line2="  cognome e nome : ";
		          a2=(appoNomeResp.substring(0,24)).trim()+" "+(appoNomeResp.substring(24)).trim();

		        }else{
					  line2="  denominazione  : ";
					  a2 = appoNomeResp.trim();
		        }
		        appoNomeResp=unwrapText2(a2);
		      }
		      a1="";
		      String a3="";
		      int f=0;
		      Integer intP=new Integer(0);
		      Integer intT=new Integer(0);
		      lines="";

		      // Positions 445-452 hold supply part and total as two four-digit numbers, e.g.
		      // "00020005" prints part 2 of 5; the line is skipped when blank, all zeros, or part
		      // 1 of 1.
		      if (!sRecP.substring(445,453).trim().equals("") && !sRecP.substring(445,453).trim().equals("00000000") && !sRecP.substring(445,453).trim().equals("00010001")){
			      intP = Integer.valueOf(sRecP.substring(445,449));
			      intT = Integer.valueOf(sRecP.substring(449,453));
			      a3="Il file e' relativo alla fornitura n. "+intP.intValue()+" delle "+intT.intValue()+" totali dichiarate.\n\n";
			      lines="Il file e' relativo alla fornitura n. "+intP.intValue()+" delle "+intT.intValue()+" totali dichiarate.\n\n";
		      }

		      lines=a3+"Responsabile della trasmissione:\n   "+line2+appoNomeResp+"\n";
		      bufTesto.append(lines);

		      String r="     codice fiscale : "+codRespTrasm;

		      lines=r+"\n\n";
		      bufTesto.append(lines);

		      lines="";
		      if (!codInviante.trim().equals("")){
		    	  if (codInviante.trim().length()==16){
		    		  line2="  cognome e nome : ";
		    		  a2=(appoNomeInv.substring(0,24)).trim()+" "+(appoNomeInv.substring(24)).trim();
		    	  }else{
		    		  line2="  denominazione  : ";
		    		  a2 = appoNomeInv.trim();
		    	  }
		    	  appoNomeInv=unwrapText2(a2);
		      }
		      if (!tagInviante.equals("")){
		    	  lines=tagInviante+"\n   "+line2+appoNomeInv+"\n";
		    	  bufTesto.append(lines);
		    	  lines="     codice fiscale : "+codInviante;
		    	  bufTesto.append(lines);
		    	  lines="\n\n";
		    	  bufTesto.append(lines);
		      }
		      String a4="";
		      String a5="";

		      lines="";
		      a4=sRecP.substring(523,573).trim();
		      a5=sRecP.substring(232,332).trim();
		      if(!a4.equals("")){
			      lines="Nome del file: "+a4+"\n";
			      bufTesto.append(lines);
		      }
		      // An identifier longer than 80 characters gets one break from wrapText3; one longer
		      // than 30 characters (break included) goes on its own line under the label.
		      if (a5.trim().length()>80){
		    	  a5=wrapText3(a5.trim());
		      }else{
		    	  a5=a5.trim();
		      }
		      lines="";
		      if (!a5.trim().equals("")){
		    	  if (a5.trim().length()>30){
		    		  lines="\nIdentificativo del file attribuito dall'utente: \n "+a5+"\n";
		    		  bufTesto.append(lines);
		    	  }else{
		    		  lines="\nIdentificativo del file attribuito dall'utente: "+a5+"\n";
		    		  bufTesto.append(lines);
		    	  }
		      }

		      a1="";
		      lines=a;
		      bufTesto.append(lines);
    return bufTesto.toString();
	}

	/**
	 * Character 467 equal to "1" marks a trial transmission and adds the "not valid" banner; any
	 * other value adds the standard receipt title.
	 */
	private String buildServiceTitle(String sRecP){
		String lines="";
		String a="";
		String sTitolo="\n\n              ~2SERVIZIO TELEMATICO DI PRESENTAZIONE DELLE DICHIARAZIONI~1";
		String nt="";
		if (sRecP.substring(467,468).equals("1")){
			nt=sTitolo+"\n\n                     ~2TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE~1\n"+
    	    "             ~2NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE~1\n";
		}else{
			nt=sTitolo+"\n\n     ~2COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)~1\n";
		}
		a=a+nt;
		return a;
	}
    /**
     * Scans options.cfg in the working directory; on each line containing "OP_RIC:" it takes the
     * text after the first space, with CR and LF removed, so the last such line wins. With no
     * space, indexOf gives -1 and the whole line is taken. A missing file, no matching line or an
     * IOException all give "".
     */
    private String readOptions(){
    	String filename="options.cfg";
		int i=0;
		String line         = "";
		String appoVersione = "";
        String appo                   ="";

		File file=new File(filename);
		if (file.exists())
		{
			try
			{
			  RandomAccessFile   raFile  =new RandomAccessFile(filename,"r");
			  while ((line= raFile.readLine())!= null)
			  {
                 if ((line.indexOf("OP_RIC:") != -1)){
				   appoVersione = line.substring(line.indexOf(" ") +1 );
				   appoVersione=unWrapText(appoVersione);
 			     }
                 appo = appoVersione;
			  }
			  raFile.close();
			  // Se il file di opzioni non contiene nessuna opzione
			  if (appoVersione.trim().equals("")){
			    appo="";
			  }
			}
			catch (IOException e) {
			}
		}
		else
		{
            appo="";
		  }
		  return appo;
    }

	/**
	 * Decodes a diagnostic code with the decoder for the given file type; any exception is printed
	 * and "" is returned, which buildRejectHeader reports as an undecoded error.
	 */
	private String decodeDiagnostic(String a_cTipoFile,String a_cCodDia){
    	String sOutput="";
    	BaseTelem.currentSystem = 4;
    	try{
    		diaDecoder= DiaDecoder.getInstance(a_cTipoFile);
    	    sOutput=diaDecoder.decodificaDiagnostico(a_cCodDia).trim();
		}catch(IOException ie){
			ie.printStackTrace();
		}catch(Exception e){
			System.out.println("Exception : "+e.getMessage());
			e.printStackTrace();
		}

		return sOutput;
	}


	/**
	 * Writes the document list: for every 'P' record a header with counts, then one line per 'R'
	 * and/or 'Q' record selected by tipoElenco. Returns 0 on success, 1 if the input cannot be
	 * opened and 2 on a read error. An IOException from opening the output propagates to
	 * writeReport.
	 */
	private int writeRecords() throws IOException{

		      File         main        = new File(inputFile);
              String       appoggio    ="";
              Vector       tstr        =new Vector();
              BufferedReader sbuf       =null;
              int          condiz      =0;
		      StringBuffer     testo       = new StringBuffer(50000);
		      int resultCode = 0;
		      // In "RR" mode the writer opened by writeAll is reused and stays open at the normal
		      // end.
		      if (!tipoElenco.equals("RR")){
			  	  writer=new BufferedWriter((new FileWriter(outputFile)));
		      }
		      try{
		    	  sbuf=new BufferedReader(new FileReader(inputFile));
		      }catch(FileNotFoundException fe){
		    	  resultCode = 1;
		    	  if (sbuf != null) sbuf.close();
		    	  writer.close();
		    	  return resultCode;
		      }

		      try{
		    	  String line=sbuf.readLine();
		    	  while ((line!= null) & (condiz==0)){
		    		// A line shorter than 2 characters ends the list with code 0, so writeAll
		    		// carries on.
		    		if (line.length()<2){
                      System.out.println("lunghezza errata");
                      sbuf.close();
        	    	  writer.close();
                      return resultCode;
		    		}

		    	  	// A 'Z' record stops the list at once and closes the writer, even in "RR"
		    	  	// mode, where writeAll closes it again afterwards.
		    	  	if (line.substring(17,18).equals("Z")){
                       condiz=1;
		    	  	}
		    	  	if (condiz ==1){
		    	  		sbuf.close();
		    		    writer.close();
		    		    return resultCode;
		    	  	}

		    	  	if (line.substring(17,18).equals("P")){

				       	String protocollo = line.substring(0,17);

				      try{
					      // parseCount only checks that the two year digits at 30-31 are numeric;
					      // if they are not, the description falls back to the raw code at 27-31.
					      // Model codes not listed below keep "code/yy".
					      long ll=parseCount(line.substring(30,32).trim());
					      appoggio=line.substring(27,30)+"/"+line.substring(30,32);
					      if (line.substring(27,30).toUpperCase().equals("AS1")){
					    	  appoggio="Dichiarazione sostitutiva ai sensi dell'art.1, comma 1223,"+
						    " Legge n.296 del 27/12/2006";
					      }else if(line.substring(27,30).toUpperCase().equals("UNI") && !line.substring(224,225).equals("1")){
					    	  appoggio="Unico/20"+ line.substring(30,32)+" Persone fisiche";
					      }else if(line.substring(27,30).toUpperCase().equals("UNI") && line.substring(224,225).equals("1")
					    		  ){
					    	  appoggio="Unico Mini/20"+line.substring(30,32)+" Persone fisiche";
					      }else if(line.substring(27,30).toUpperCase().equals("IVA") && line.substring(224,225).equals("1")){
					        appoggio="IVA Base/20"+line.substring(30,32);
					      }else if(line.substring(27,30).toUpperCase().equals("IRA")){
					    	  appoggio="IRAP/20"+line.substring(30,32);
					      }else if(line.substring(27,30).toUpperCase().equals("U50")){
					    	  appoggio="Unico/20"+line.substring(30,32)+" Societa' di persone ed\nequiparate";
					      }else if(line.substring(27,30).toUpperCase().equals("U60")){
					    	  appoggio="Unico/20"+line.substring(30,32)+" Societa' di capitali enti\ncommerciali ed equiparati";
					      }else if(line.substring(27,30).toUpperCase().equals("U61")){
					    	  appoggio="Unico/20"+line.substring(30,32)+" Enti non commerciali ed\nequiparati";
					      }else if(line.substring(27,30).toUpperCase().equals("77S")){
					    	  appoggio="770/20"+line.substring(30,32)+" Semplificato";
					      }else if(line.substring(27,30).toUpperCase().equals("770")){
					          appoggio="770/20"+line.substring(30,32)+" Ordinario";
					      }else if(line.substring(27,30).toUpperCase().startsWith("SC")){
					    	  appoggio="Scelte della destinazione dell'8 e del 5 per mille 2013";
					      }else if(line.substring(27,30).toUpperCase().startsWith("IVC")){
					        appoggio="Comunicazione annuale dati IVA";
					      }else if(line.substring(27,30).toUpperCase().startsWith("CCN")){
					        appoggio="Comunicazione del regime di tassazione\n                      del consolidato nazionale";
					      }else if(line.substring(27,30).toUpperCase().startsWith("CTR")){
					        appoggio="Comunicazione del regime di tassazione per\n    trasparenza delle Societa' di capitali";
					      }else if(line.substring(27,30).toUpperCase().startsWith("IVD")){
					        appoggio="Comunicazione dei dati contenuti nelle dichiarazioni di\n                         intento ricevute";
					      }
      		          }catch(NumberFormatException e){
      		        	appoggio=line.substring(27,32);
      		          }

			          String appoggioP=line.substring(44,46);
			          String appoggioD=appoggioP+"/"+line.substring(42,44)+"/"+line.substring(38,42);
			          String fileRic=line.substring(232,332);
			          Integer.valueOf(line.substring(341,347));

				      setTestataGenerale(line);

				      //Se ho trovato un elenco nuovo concateno il nuovo elenco
				      if (tipoElenco.equals("RR")){
				    	  writeEndMarker();
				      }
				      // Determinazione del nome del file ricevuto
				      String appoggioNumFor = line.substring(523,573).trim();
				      String line1="";
				      // The title depends on the mode: "RE" and "RR" list both outcomes, "RE1"
				      // accepted only, "RE2" rejected only; other modes write an empty title.
				      if (tipoElenco.equals("RE") || tipoElenco.equals("RR")){
				    	  line1="\n                 ~2ELENCO DEI DOCUMENTI ACQUISITI E/O SCARTATI~1\n\n";
				          }
				          if (tipoElenco.equals("RE1")){
				            line1="\n                        ~2ELENCO DEI DOCUMENTI ACQUISITI~1\n\n";
				          }
				          if (tipoElenco.equals("RE2")){
				            line1="\n                        ~2ELENCO DEI DOCUMENTI SCARTATI~1\n\n";
				          }
				          writer.write(line1);
				          writer.write("~2PROTOCOLLO DI RICEZIONE : ~1"+protocollo+"\n");
				          writer.write("~2NOME DEL FILE       : ~1"+appoggioNumFor+"\n");
				          writer.write("~2TIPO DI DOCUMENTO   : ~1"+appoggio+"\n");
				          getDocOK(line);
				          getDocNOK(line);
				          writer.write("~2DOCUMENTI ACQUISITI : ~1"+allineaImporto(docOk.trim(),6)+"\n");
				          writer.write("~2DOCUMENTI SCARTATI  : ~1"+allineaImporto(docNok.trim(),6)+"\n"+"\n");
				          String appoTitolo = "";
				          // "INP" records get three tax-code columns instead of tax code and name.
				          if (line.substring(27,30).toUpperCase().startsWith("INP")){
				        	writer.write("~2Esito    Protocollo   C.F Amministrazione   C.F. Amministrazione   C.F. Sede di"+"\n");
				        	appoTitolo="          ~2documenti   o  Ente dichiarante   o  Ente appartenenza     servizio~1";
				          }else{
				            writer.write("~2Esito    Protocollo   Codice fiscale           Denominazione~1"+"\n");
				            appoTitolo="          "+"~2documenti"+"~1";
				          }
				          writer.write(appoTitolo+"\n");
				     }
				          int tr=0;
				          // Selection table: 'R' lines are listed for "RE", "RE1" and "RR", 'Q'
				          // lines for "RE", "RE2" and "RR"; a 'P' line matches none, so no detail
				          // line follows its header.
				          if (line.substring(17,18).equals("R") && tipoElenco.equals("RE1")){
				              tr =1;
				          }
				          if (line.substring(17,18).equals("R") && tipoElenco.equals("RE")){
				        	  tr=1;   //accolti+scartati
				          }
				          if (line.substring(17,18).equals("Q") && tipoElenco.equals("RE2")){
				        	  tr=1;
				          }
				          if (line.substring(17,18).equals("Q") && tipoElenco.equals("RE")){
				              tr=1;
				          }
				          if (line.substring(17,18).equals("R") && tipoElenco.equals("RR")){
				              tr=1;
				          }
				          if (line.substring(17,18).equals("Q") && tipoElenco.equals("RR")){
				              tr=1;
				          }
				          if (tr==1){

				        	  String line2 = "";
				        	  String line3 = "";
				        	  String line4 = "";
							  String doc = " ---- ";
							  String docesitoAcQ="scartato ";
							  if (line.substring(17,18).equals("R")){
								  docesitoAcQ="acquisito";
                              }
                              // Only accepted records show a document number from 32-38; rejected
                              // ones show " ---- ".
                              if (line.substring(17,18).equals("R")){
                            	  doc=line.substring(32,38);
                              }
                              line2=line.substring(38,54);
                              line3=line.substring(77,137);
                              if (line2.trim().length()==16){
                              		line3=line3.substring(0,24).trim()+" "+line3.substring(24).trim();
                              }else{
                              		line3=line3.trim();
                              }
                              line4=unwrapText2(line3);

                              tstr.removeAllElements();
                              // Names over 45 characters are split once at a space, and the second
                              // part goes on an indented continuation line.
                              if( line4.length() > 45){
                            	  tstr=splitLine(line4,45);
                              }else{
                            	  tstr.addElement(line4);
                              }
		                      if  (line.substring(27,30).toUpperCase().startsWith("INP")){
		                    	  String cfDichiarante = "     ---   ";
		                    	  String cfAppartenenza = "     ---   ";
		                    	  String cfSede = "     ---   ";
		                    	  // Each INP code column prints "---" when its slice is blank or
		                    	  // "0".
		                    	  if (!(line.substring(38,54)).trim().equals("") && !(line.substring(38,54)).trim().equals("0")){
		                    		  cfDichiarante = line.substring(38,54).trim();
		                          }
		                          if (!(line.substring(392,403)).trim().equals("") && !(line.substring(392,403)).trim().equals("0")){
		                        	  cfAppartenenza = line.substring(392,403).trim();
		                          }
		                          if (!(line.substring(463,474)).trim().equals("") &&  !(line.substring(463,474)).trim().equals("0")){
		                        	  cfSede = line.substring(463,474).trim();
		                          }
		                          String riga = docesitoAcQ+"  "+doc+"         "+cfDichiarante+"           "+cfAppartenenza+"         "+cfSede;
		                          writer.write(riga+"\n");
		                      }else{
		                    	  String riga = docesitoAcQ+"  "+doc+"     "+line2+"  "+tstr.elementAt(0);
		                    	  writer.write(riga+"\n");
		                          if( tstr.size()>1){
		                            riga = "                                        "+tstr.elementAt(1);
		                            writer.write(riga+"\n");
		                          }
		                      }
				          }

		    	  line=sbuf.readLine();
		    	  }
		    	  sbuf.close();
		    	  if (!tipoElenco.equals("RR")){
		    		  writer.close();
		    	  }
		    	  return resultCode;
		      }catch(IOException e){
		          e.printStackTrace();
		          resultCode = 2;
		          sbuf.close();
     	    	  writer.close();
		      }
		 return resultCode;

	}

	/**
	 * Returns 0 only when the first line is a 'P' or 'Z' record and controllaVersione reports 0
	 * (its own code otherwise). It returns 1 for a missing file, an empty file or any other first
	 * record, and 2 on a read error. The finally block closes the reader again; a second close of
	 * a BufferedReader has no effect.
	 */
	public int leggiPrimoRecord(String inputFile){
		BufferedReader raf= null;
		int resultCode = 0;
		try {
			raf = new BufferedReader(new FileReader(inputFile));
		}catch (FileNotFoundException f) {
			resultCode = 1;
			return resultCode;
		}
		try{
			String line = raf.readLine();
			if (line != null && (line.substring(17,18).equals("P") || line.substring(17,18).equals("Z"))) {
				resultCode = controllaVersione(line);
	        }else {
	        	resultCode = 1;
	        }
			raf.close();
		}catch(IOException e){
	        e.printStackTrace();
	        resultCode = 2;

		}finally{
			try{
				raf.close();
			}catch(IOException ce){
			}
		}
        return resultCode;
	}



	/**
	 * Runs writeRecords and maps an IOException escaping it, such as failing to open the output
	 * file, to code 1.
	 */
	private int writeReport(){
		int appo;
		try{
			appo=writeRecords();
		}
		catch(IOException e){
            appo=1;
        }
        return appo;

    }

	  /**
	   * Any mode other than the "RE" family, "RF" or "RR" writes nothing and returns the
	   * first-record check result.
	   */
	  public int scriviFile(String a_cTipoElenco,String a_cInputFile,String a_cOutputFile){
          int I      = 0;
	      tipoElenco = a_cTipoElenco;
	      inputFile  = a_cInputFile;
	      outputFile = a_cOutputFile;
	      counters   = new  ContatoriRicevute();

	      int resultCode= leggiPrimoRecord(inputFile);

	      if (resultCode==0){
	        // Each branch replaces resultCode, so the returned value is that of the section
	        // actually written.
	        if (a_cTipoElenco.startsWith("RE")){
	        	resultCode=writeReport();
	        }
	        if (a_cTipoElenco.equals("RF")){
    	 	    resultCode=writeProtocolFile();
          	}
          	if (a_cTipoElenco.equals("RR")){
          		resultCode=	writeAll();
          	}
	      }
	      return resultCode;
	  }

	  /**
	   * Writes the "@&" separator line used in "RR" output; write errors are ignored.
	   */
	  private void writeEndMarker(){
	    try{
          writer.write("@&\n");
        }catch(IOException e){
        }
	  }



	  /**
	   * Reads the first record and builds its header (protocol or rejected-file). If that is a 'P'
	   * with a rejected count above 0, it then collects a block for every 'Q' line in the rest of
	   * the file. It writes the header, then the title and blocks only if any block was produced.
	   * Any failure returns 2 after closing the writer and deleting the output file, including the
	   * combined "RR" file.
	   */
	  private int writeProtocolFile(){
        int error = 0;
        String        line    ="";
        BufferedReader bufferRead=null;

        try
	      {
	    	bufferRead=new BufferedReader(new FileReader(inputFile));
	        StringBuffer     buffer      = new StringBuffer();
	        String           appoFile    = "";
	        String line4     = "";
            int recordScarto=81;  // 'Q'

              progress=0;
              count =0;

	        line = bufferRead.readLine();
	       int lung=line.length();
	       setTestataGenerale(line);
	        if (line.substring(17,18).equals("P")){
	            line4=buildProtocolHeader(line);
	        }else{
	          line4=buildRejectHeader(line);
	        }
	        // The rejected count is parsed for every first record, so a non-numeric slice at
	        // 347-353 also fails for a rejected-file header.
	        Integer nok=Integer.valueOf(line.substring(347,353));
	        String nomeRic = line.substring(523,573).trim();
	        String lineaR="";
	        if (nok>0 && line.substring(17,18).equals("P")){
	        	progress =progress+5;
	        	 while ((line= bufferRead.readLine())!= null) {
        	  	 	// The scan runs to end of file without stopping at 'Z', and lines of 2
        	  	 	// characters or fewer are skipped.
        	  	 	if (line.length()>2 && line.substring(17,18).charAt(0)==recordScarto){
             	  		 String r=riceviProtVue(line);
             	  		 buffer.append(r);
        	  	 	}
	        	 }
	          appoFile=buffer.toString();
	        }
	        // The input is closed before the output is opened, so a close failure returns 1
	        // without creating a file.
	        try{
	        	bufferRead.close();
	        }catch (IOException e){
	        	return 1;
	        }
           if (!tipoElenco.equals("RR")){
       	    writer=new BufferedWriter((new FileWriter(outputFile)));
          }


        if (suppressTitle==false){
        	lineaR="\n\n             ~2ELENCO DEI DOCUMENTI SCARTATI DEL FILE: "+nomeRic+"~1\n";
        }else{
           lineaR="\n\n";
        }
        // Metto tutto insieme
        if (!appoFile.equals("")){
            writer.write(line4+lineaR+appoFile);
        }else{
        	writer.write(line4);
        }
        writer.write("\n");
        if (!tipoElenco.equals("RR")){
          writer.close();
        }

	      }catch (Throwable t1){
	    	  t1.printStackTrace();
	        error = 2;
	        try{
	          bufferRead.close();
	        }catch (IOException e){
	          return 1;
	        }
	        try{
	          writer.close();
	          File f=new File(outputFile);
	          f.delete();
	        }catch (Throwable t2){
	        }
	      }

	    return error;
    }

// Stampa le ricevute
private int writeReceipts()throws IOException{
	      // Writes one receipt per 'R' or 'Q' record, each built from the latest 'P' record before
	      // it. Text is produced only in "RR" mode, and writeAll is the only caller. Every receipt
	      // after the first is preceded by a form feed, the first by the "@&" separator. A 'Z'
	      // record or a model code starting with "SC" ends the receipts; the closing summary follows.
	      int resultCode = 0;

	      // Loop exit flag: set by a 'Z' record or a model code starting with "SC", which is
	      // checked on every record including 'P'.
	      int condiz = 0;
	      String       rHead = "";
	      String       s    = "";
	      File         main = new File(inputFile);
	      StringBuffer testo = new StringBuffer(50000);
	      boolean      prima =true;
	      // Builds the text of each single receipt from its 'P' header line and its own record.
	      Ricevuta13    tRc     = new TestoSingolaRicevuta13();
	      BufferedReader bufferRead=null;
	      String testoR="";

	      try{
	        bufferRead= new BufferedReader(new FileReader(inputFile));
	      }catch (FileNotFoundException f){
	    	resultCode = 1;
	    	if (bufferRead != null) bufferRead.close();
	    	writer.close();
	    	return resultCode;
	      }
	      try{
	        String line     = "";
	        s=null;

	        while ((line = bufferRead.readLine()) != null) {
	        	// A line shorter than 2 characters returns 0 without writing the closing summary,
	        	// so writeAll goes on to the document list.
	        	if (line.length() < 2){
	                System.out.println("lunghezza errata");
	                bufferRead.close();
	        	    return resultCode;

	        	}
	        	if(line.substring(17,18).equals("Z")){
	              condiz = 1;
	            }
	            if  (line.substring(27,30).startsWith("SC")){
	                condiz = 1;
	            }
	        	if (condiz ==1){
	        	    break;
	        	}
	        	if  (line.substring(17,18).equals("P")){
	        		setTestataGenerale(line);

	        		// Kept for every following 'R'/'Q' record until the next 'P' replaces it.
	        		rHead = line;
	        	}
	            if  (line.substring(17,18).equals("R") || line.substring(17,18).equals("Q")){

	                if (tipoElenco.equals("RR")){
	                  tRc.setVOpzioni(VOpzioni);
	                }
	                if (tipoElenco.equals("RR")){
				   testoR=tRc.getTesto(rHead, line,counters,new Integer(3));
	            }

	            if (prima!=true){
	            	char c='\f';
	            	writer.write(c+testoR);
	            }else{
		   		  if (tipoElenco.equals("RR")){
			        writeEndMarker();
				  }
	              prima=false;
	              writer.write(testoR);
	            }
	          }
	        }

	        // Computed after all receipts, when counters holds totals from every receipt built
	        // above.
	        s=notificationIncomplete();
	        char c='\f';
	        if (!s.equals("")){
	        	writer.write(c+s);
	        }

	        writer.write('\n');
	        bufferRead.close();

	      }catch (IOException e){
	        e.printStackTrace();
	        resultCode = 2;
	        bufferRead.close();
	        writer.close();
	      }
	      return resultCode;
	  }

	/**
	 * Chooses two Booleans from the options value: "1" gives [true, false], "2" [false, true], "3"
	 * and "" [true, true], and any other value leaves VOpzioni empty. It then opens the shared
	 * writer and writes the protocol section, the receipts and the document list in that order,
	 * stopping at the first non-zero code. On such an early return the writer is left as the
	 * failing step left it.
	 */
	private int  writeAll(){
		      int resultCode = 0;
		      String appoVersione ="";
	          appoVersione = readOptions();
		      VOpzioni.removeAllElements();

		      if (appoVersione.equals("1")){
		    	  VOpzioni.addElement(new Boolean(true));
		    	  VOpzioni.addElement(new Boolean(false));
		      }
		      if (appoVersione.equals("2")){
		        VOpzioni.addElement(new Boolean(false));
		        VOpzioni.addElement(new Boolean(true));
		      }
		      if (appoVersione.equals("3")){
		        VOpzioni.addElement(new Boolean(true));
		        VOpzioni.addElement(new Boolean(true));
		      }
		      if (appoVersione.equals("") ){
		        VOpzioni.addElement(new Boolean(true));
		        VOpzioni.addElement(new Boolean(true));

		      }
		      try{
		    	  writer=new BufferedWriter((new FileWriter(outputFile)));
		    	  int aa=0;
			      aa=writeProtocolFile();
		    	  if   (aa!=0){
			            resultCode = aa;
			    	    return resultCode;
			      }
			      aa=writeReceipts();
			      if (aa!=0){
			            resultCode = aa;
			    	    return resultCode;
			      }
			      aa=writeReport();
			      resultCode = aa;
			      // Closing here flushes the buffered output of all three sections; a writer
			      // already closed by a 'Z' record in writeRecords is unaffected.
			      writer.close();
		      }catch(IOException e){
		          resultCode = 2;
		      }
		      return resultCode;
	}



	/**
	 * Parses the trimmed text as a long and rethrows NumberFormatException unchanged, e.g. "13"
	 * gives 13 while "" or "1A" throws; writeRecords uses only the exception, not the value.
	 */
	private long parseCount(String a_cDato) throws NumberFormatException{
        	      long l=0;
                  try{
                	  l=Long.parseLong(a_cDato.trim());
            	  }catch (NumberFormatException e){
            		  throw e;
            	  }
		return l;
	}

}
