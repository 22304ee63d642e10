/*
 * Turns a fixed-width transmission receipt file into formatted report text, where the character at
 * index 17 of each line gives the record type: P for a protocol header, R for an accepted
 * document, Q for a rejected document and Z for the end. scriviFile is the entry point: it stores
 * the request code and paths, resets the counters and checks the first record with
 * leggiPrimoRecord. Only if that check returns 0 does it dispatch: "RE" codes write a document
 * list, "RF" writes the rejected-file report, and "RR" writes all three sections into one file.
 * For "RR", writeAllReceipts opens the shared writer field, and the section writers reuse it
 * instead of opening or closing their own. Headings are wrapped in ~1 and ~2 markers that are
 * passed through as plain text.
 */
package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2007.BaseTelem;
import finanze.IDTE.generale2007.DiaDecoder;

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
 * Builds every report from the inherited header state: setTestataGenerale is called with a
 * protocol record before getModello or getTestataGenerale are read.
 */
public class TestoRicevute07 extends Ricevuta07
{

/**
 * Request code set by scriviFile. The code tests for "RE", "RE1", "RE2", "RF" and "RR", and the
 * code picks which record types and sections are written.
 */
private String requestType="";
private String inputPath="";
private String outputPath="";
private String notes="";
/**
 * Raw six-character counts stored by getDocNOK and getDocOK. writeReceiptFile prints them right
 * after calling those methods.
 */
private String discardedCount="";
private String acceptedCount="";
private String formCode="";
private int recordIndex=0;
private int recordCounter=0;
private static String fileSeparator=File.separator;
/**
 * Output stream shared by the section writers. Under "RR" it is opened once in writeAllReceipts
 * and each section skips its own open and close; under the other codes each section opens and
 * closes it itself.
 */
private BufferedWriter writer;
/**
 * Replaced with a fresh instance on every scriviFile call, handed to each single-receipt build and
 * read back by buildErrorSummary.
 */
private ContatoriRicevute receiptCounters=null;
/**
 * Only read in the shown code. While it is false, writeRejectedFile prints a subtitle that names
 * the file.
 */
private boolean subtitleShown=false;
/**
 * Both vectors are cleared and refilled on each getHeader or getPagine call, and the same instance
 * is returned each time. A caller that keeps an earlier result therefore sees it change.
 */
private Vector headerLines=new Vector();
private Vector pageCounts=new Vector();
private static boolean printPage=true;
private static boolean printLine=false;
/**
 * Decoder that is loaded with one Q record at a time in buildRejectedRecordText before its
 * rejection reasons are read.
 */
private DatiRicevuta07 datiRicevuta=new DatiRicevuta07();
private DiaDecoder diaDecoder=null;
/**
 * Two Boolean flags built from the options file in writeAllReceipts and passed to the
 * single-receipt builder under "RR".
 */
private Vector VOpzioni=new Vector();

/**
 * Splits t into two lines only when it is longer than n; otherwise the vector comes back empty. It
 * cuts back at spaces until the prefix fits. Example with n=10: "ALFA BETA GAMMA" is cut at the
 * space at 9, giving "ALFA BETA" and "GAMMA". If no space remains before the prefix fits, it cuts
 * hard at n: "ABCDEFGHIJKL" gives "ABCDEFGHIJ" and "KL".
 */
private Vector splitLines(String t,int n)
{
Vector v=new Vector();
int p=0;
int x=0;
String txt="";
if (t.length()>n)
	{
	txt=t;
	while (txt.length()>n & x==0)
		{
		p=txt.lastIndexOf(" ");
		if (p==-1)
			{
			v.addElement(t.substring(0,n));
			v.addElement(t.substring(n));
			x=1;
			}
		else
			txt=txt.substring(0,p);
		}
	// p still holds the index of the last space removed, and txt is a prefix of t, so
	// t.substring(p+1) is the remainder without that space.
	if (x==0)
		{
		v.addElement(txt); //prima riga
		v.addElement(t.substring(p+1)); //seconda riga
		}
  }
 return v;
}

/**
 * Inserts at most one break. It replaces the last space within the first 80 characters with a
 * newline and a one-space indent. Example: for 100 characters with the last early space at 75, the
 * result is chars 0-74, "\n ", then chars 76-99. With no such space, it breaks at 80 and keeps
 * every character. The second part can still be longer than 80.
 */
private String wrapLongText(String stringa)
{
String spazio=" ";
String txt="";
String txtSup="";
String txtInf="";

if (stringa.length()>80)
	{
	int modo=0;
	int pos=stringa.substring(0,80).lastIndexOf(spazio);
	if ( pos==-1)
	  {
		modo=1;
		pos=80;
		}
	txtSup=stringa.substring(0,pos);
	if (modo==1)
		txtInf=stringa.substring(pos);
	else	
		txtInf=stringa.substring(pos+1);
		
	txt=txtSup+"\n "+txtInf;
	}
else	
	{
	txt=stringa;
	}
	
return txt;
}
/**
 * Trims the value, then keeps every character except carriage return and line feed. It cleans the
 * option value taken from a line read by RandomAccessFile.
 */
private String removeLineBreaks(String line)
{
int c=0;
int d=0;
String testo="";
line=line.trim();
d=line.length();
 for(c=0;c<d;c++)
	  {	  
	  if (! line.substring(c,c+1).equals("\r") & ! line.substring(c,c+1).equals("\n") )
		 {
		 testo=testo+line.substring(c,c+1);
		 }
	  }
return testo;
}

/**
 * Removes every double quote and round bracket from a name. For example, ROSSI (SRL) "X" becomes
 * ROSSI SRL X.
 */
private String stripQuotesAndParens(String line)
{
int c=0;
int d=0;
char carattere;
String testo="";
d=line.length();
 for(c=0;c<d;c++)
	  {	 	  
  	  carattere=line.charAt(c);
	  if (carattere!='"' & carattere!='(' & carattere!=')')
		 {
		 testo=testo+line.substring(c,c+1);
		 }		 
	  }
return testo;
}

/**
 * Returns "" unless the counters report at least one failed receipt. The wording follows the
 * counts: with 1 selected and 1 failed it is singular; with 3 selected and 1 failed it says
 * "some"; with 2 selected and 2 failed it is plural.
 */
private String buildErrorSummary()
{
String testo="";
String avvertimento="";
if ( receiptCounters.getRicevuteErrate()>0)
{
String ricevute="la  ricevuta  selezionata  ";
if ( receiptCounters.getRicevuteSelezionate()>receiptCounters.getRicevuteErrate())
	ricevute="alcune ricevute selezionate ";
if ( receiptCounters.getRicevuteSelezionate()>1 & receiptCounters.getRicevuteErrate()==receiptCounters.getRicevuteSelezionate())
	ricevute="le  ricevute  selezionate  ";
avvertimento="\n                              ATTENZIONE !\n\n Non  e' stato possibile produrre  "+ricevute+"in quanto\n la versione  dell'applicazione utilizzata non  e' l'ultima disponibile.\n E'  necessario  effettuare  l'aggiornamento  del  software  relativo\n all'applicazione  \"Servizio telematico\".\n\n";

testo=avvertimento;
testo=testo+"                    Totale ricevute selezionate   : "+receiptCounters.getRicevuteSelezionate();
testo=testo+"\n\n                    Totale ricevute stampate      : "+receiptCounters.getRicevuteStampate();
testo=testo+"\n\n                    Totale ricevute non elaborate : "+receiptCounters.getRicevuteErrate();
}
return testo;
}

/**
 * Builds the block for one rejected (Q) record: the record range, the tax code, the name, an
 * optional date and protocol, and then the rejection reasons decoded by datiRicevuta.
 */
private String buildRejectedRecordText(String recordData)
{
	String testo="";
	String data="";
	StringBuffer sTesto=new StringBuffer();
	Vector risultato=null;

	int i=0;
	String sInizio="";
	String sFine="";
	String nominativo="";
	String sTipo="";
	String protocollo="";
	String codiceFiscale="";
	String codiceFiscaleRicevuto="";

	// Sets the shared static system selector, then loads the record and the call type into
	// datiRicevuta. Both must happen before getDatoVettore below reads the reasons.
	BaseTelem.currentSystem=4;
	datiRicevuta.setRecordR_Q(recordData);
	datiRicevuta.setTipoChiamata("E");

	//codice inizio del record
	sInizio=recordData.substring(18,27);
	
	//codice fine record 
	if ( recordData.substring(27,30).trim().equals("INP"))
		sFine=recordData.substring(80,89);
	else	
		sFine=recordData.substring(605,614);

	//codice fiscale soggetto
	codiceFiscale=recordData.substring(38,54);

	codiceFiscaleRicevuto=recordData.substring(355,380).trim();
	
	//nominativo
	nominativo="";
	sTipo="";

	//cognome e nome
	if (recordData.substring(27,30).trim().equals("INP"))
		nominativo=recordData.substring(246,306);
	else
		nominativo=recordData.substring(77,137);
	
	// A 16-character tax code marks a person. The name field is then split into the first 24
	// characters and the rest, joined by one space, so "ROSSI" padded to 24 followed by "MARIO"
	// gives "ROSSI MARIO". Any other non-blank code takes the trimmed field as a company name. A
	// blank code leaves both the label and the name empty.
	if (! codiceFiscale.trim().equals(""))
		{
		if (codiceFiscale.trim().length()==16) //sigla e nome
			{
			sTipo="Cognome e nome : ";
			nominativo=(nominativo.substring(0,24)).trim()+" "+(nominativo.substring(24)).trim();
			}
		else
			{
			sTipo="Denominazione  : ";
			nominativo=nominativo.trim();
			}
		nominativo=stripQuotesAndParens(nominativo);
		}
	else
		nominativo="";

	// The flag at column 604 chooses the source. "1" takes the date from 66-74. "2" takes it from
	// 368-376 and the protocol from 355-380. "3" takes the date from 365-373 and the protocol from
	// 355-373. Each 8-character date is printed as 2/2/4 characters joined by slashes, so
	// "12345678" becomes "12/34/5678".
	data="";
	protocollo="";
	//data
	if ( (recordData.substring(604,605)).trim().equals("1"))
		{
		if (! (recordData.substring(66,74)).trim().equals("") || ! (recordData.substring(66,74)).trim().equals("00000000") )
			data=(recordData.substring(66,68))+"/"+(recordData.substring(68,70))+"/"+(recordData.substring(70,74));
		}
	else if ( (recordData.substring(604,605)).trim().equals("2"))
		{
		if (! (recordData.substring(368,376)).trim().equals("") || ! (recordData.substring(368,376)).trim().equals("00000000"))
			data=(recordData.substring(368,370))+"/"+(recordData.substring(370,372))+"/"+(recordData.substring(372,376));
		if (! (recordData.substring(355,380)).trim().equals("")) 
			protocollo=(recordData.substring(355,380)).trim();
		}
	else if ( (recordData.substring(604,605)).trim().equals("3"))
		{
		if (! (recordData.substring(365,373)).trim().equals("") || ! (recordData.substring(365,373)).trim().equals("00000000"))
			data=(recordData.substring(365,367))+"/"+(recordData.substring(367,369))+"/"+(recordData.substring(369,373));
		if (! (recordData.substring(355,373)).trim().equals("")) 
			protocollo=(recordData.substring(355,373)).trim();
		}

	// The "data : " label is added only when a date was built.
	if (! data.trim().equals(""))
		data="data : "+data;
	
	//scrivo la testata
	sTesto.append("\n\n~2Record da "+sInizio+"  a  "+sFine+"     Codice fiscale "+codiceFiscale);
	sTesto.append("\n"+sTipo+nominativo);
	if (! data.equals(""))
		sTesto.append("\n"+data);
	// The protocol line is written for flags 2 and 3 even when the protocol is blank.
	if ((recordData.substring(604,605)).trim().equals("2") || (recordData.substring(604,605)).trim().equals("3"))
		sTesto.append("\n"+"Protocollo attribuito da banca o posta : "+protocollo);

	// Records of type INP read their reasons under a different key. A first element of "ERRORE"
	// prints "non decodificabile", and an empty vector adds no reason lines.
	sTesto.append("\n\n"+"~1Motivi di scarto :\n");
	//decodifico i motivi di scarto
	if ( recordData.substring(27,30).trim().equals("INP"))
		risultato=datiRicevuta.getDatoVettore("IRREG_RICFILE_INPDAP");
	else	
		risultato=datiRicevuta.getDatoVettore("IRREG_RICFILE");

	if (risultato.size()>0)
		{
		if (!((String)risultato.elementAt(0)).trim().equals("ERRORE"))
			{
			for(i=0;i<risultato.size();i++)
					sTesto.append(((String)risultato.elementAt(i)).trim()+"\n");
			}
		else		
			{
			sTesto.append("non decodificabile \n");
			}
		}	
	testo=sTesto.toString();
	return testo;

}

/**
 * Builds the report header for a protocol (P) record: the service title, the model or
 * document-type line, the protocol number, the transmission time, the document totals and the
 * technical notes. setTestataGenerale is called with this record before getModello is read.
 */
private String buildProtocolHeader(String recordData)
{
StringBuffer sTesto=new StringBuffer();
String testo="";

String intProt="~2INVIO PROTOCOLLO  N.~1 ";
String intTrasmissione="~2DATA DI TRASMISSIONE~1 ";
String intDichTot="~2DICHIARAZIONI TOTALI~1      ";
String intComTot="~2COMUNICAZIONI TOTALI~1      ";
String intAccolte="~2              ACCOLTE~1     ";
String intScartate="~2              SCARTATE~1    ";
String intCongiunte="~2              CONGIUNTE~1   ";
String intModello="~2MODELLO DI DICHIARAZIONE~1  ";
String intTipoDoc="~2TIPO DI DOCUMENTO~1  ";
String protocollo="";
String dicAccolte="";
String dicScartate="";
String dicCongiunte="";
String data="";
String ora="";
String dataProduzione="";
Integer modelliTotali=new Integer(0);
Integer modelliCongiunti=new Integer(0);
Integer modelliAccolti=new Integer(0);
Integer modelliScartati=new Integer(0);
String versione="";

protocollo=recordData.substring(0,17);

setTestataGenerale(recordData);
sTesto.append(buildServiceTitle(recordData)+"\n");

// The type code at 27-30 chooses the label. AS1, DEF, DEP, CTR and IVD print the model text alone;
// CAP, CCN and INP prefix it with the document-type label; every other type uses the model label.
if (recordData.substring(27,30).startsWith("AS1") || recordData.substring(27,30).startsWith("DEF") || recordData.substring(27,30).startsWith("DEP") || recordData.substring(27,30).startsWith("CTR") || recordData.substring(27,30).startsWith("IVD"))
	sTesto.append(getModello()+"\n\n");
else if ( recordData.substring(27,30).startsWith("CAP") || recordData.substring(27,30).startsWith("CCN") || recordData.substring(27,30).startsWith("INP"))
	{
	intModello = intTipoDoc+getModello();
	sTesto.append(intModello+"\n\n");
	}	
else
	{
	intModello = intModello+getModello();
	sTesto.append(intModello+"\n\n");
	}

sTesto.append(intProt+protocollo+"\n\n");

// The accepted (341-347) and rejected (347-353) counts are trimmed and parsed, so a blank or
// non-numeric field throws NumberFormatException to the caller. The total is accepted plus
// rejected and leaves out the joint count: "000012" and "000003" give 15.
dicAccolte=recordData.substring(341,347).trim();
modelliAccolti=Integer.valueOf(dicAccolte);

dicCongiunte="";
modelliCongiunti=new Integer(0);
dicScartate=recordData.substring(347,353).trim();
modelliScartati=Integer.valueOf(dicScartate);

if (!(recordData.substring(353,359)).trim().equals(""))
	{
	dicCongiunte=recordData.substring(353,359).trim();
	modelliCongiunti=Integer.valueOf(dicCongiunte);
	}
modelliTotali=new Integer(modelliAccolti.intValue()+modelliScartati.intValue());

if (!recordData.substring(359,365).trim().equals("") && !recordData.substring(359,365).trim().equals("0") && !recordData.substring(359,365).trim().equals("000000"))
	Integer.valueOf(recordData.substring(359,365).trim());

// The date is stored year-month-day at 38-46 and printed day/month/year, so "ABCDEFGH" prints as
// "GH/EF/ABCD". The production date at 52-60 is handled the same way, and only hours and minutes
// of the time are printed.
data=(recordData.substring(44,46))+"/"+(recordData.substring(42,44))+"/"+(recordData.substring(38,42));
ora=(recordData.substring(46,48))+":"+(recordData.substring(48,50))+":"+(recordData.substring(50,52));
dataProduzione=(recordData.substring(58,60))+"/"+(recordData.substring(56,58))+"/"+(recordData.substring(52,56));
// The version suffix is added only when columns 460-462 are not blank.
if (! (recordData.substring(460,462)).trim().equals(""))
	versione="   versione n. "+(recordData.substring(460,462)).trim();

sTesto.append(intTrasmissione+data+"   ore "+(recordData.substring(46,48))+":"+(recordData.substring(48,50))+"\n\n");
// CAP, CCN, CTR, INP and IVD are counted under the communications label; all other types use the
// declarations label.
if (recordData.substring(27,30).startsWith("CAP") || recordData.substring(27,30).startsWith("CCN") || recordData.substring(27,30).startsWith("CTR") || recordData.substring(27,30).startsWith("INP") || recordData.substring(27,30).startsWith("IVD"))
	sTesto.append(intComTot+allineaImporto(String.valueOf(modelliTotali.intValue()),6)+"\n");
else
	sTesto.append(intDichTot+allineaImporto(String.valueOf(modelliTotali.intValue()),6)+"\n");

sTesto.append(intAccolte+allineaImporto(dicAccolte,6)+"\n");	
sTesto.append(intScartate+allineaImporto(dicScartate,6)+"\n");	

// Only type "730" prints the joint row, and it uses the raw field at 359-365 rather than
// dicCongiunte from 353-359.
if ((recordData.substring(27,30)).toUpperCase().equals("730"))
	sTesto.append(intCongiunte+allineaImporto(recordData.substring(359,365),6)+"\n");

sTesto.append("\nSono stati eseguiti i controlli previsti dalle specifiche tecniche per la\n");
sTesto.append("trasmissione telematica dei documenti.\n");
sTesto.append("\n~2COMUNICAZIONE DI AVVENUTO RICEVIMENTO PRODOTTA IL "+dataProduzione+versione+"~1");

sTesto.append(buildTechnicalNotes(recordData));
testo=sTesto.toString();

return testo;

}

/**
 * Builds the report for a file rejected as a whole, used when the first record is not P. When the
 * diagnostic area at 653-759 is filled, the reason comes from decodeDiagnostic, and an empty
 * result becomes "ERRORE NON DECODIFICATO.". Otherwise the free text at 365-445 is printed with a
 * full stop.
 */
private String buildRejectedFileText(String recordData)
{
StringBuffer sTesto=new StringBuffer();
String testo="";
String data="";
String intProt="~2INVIO PROTOCOLLO  N.~1 ";
String intModello="~2MODELLO DI DICHIARAZIONE~1  ";
String intTrasmissione="~2DATA DI TRASMISSIONE~1 ";
String intTipoDoc="~2TIPO DI DOCUMENTO~1         ";
String protocollo="";
String sErrore="";
String tipoErrore="";

protocollo=recordData.substring(0,17);

setTestataGenerale(recordData);
sTesto.append(buildServiceTitle(recordData)+"\n");

// The grouping differs from buildProtocolHeader: here CTR and IVD take the document-type label,
// and only DEF and DEP print the model alone.
if (recordData.substring(27,30).startsWith("DEF") || recordData.substring(27,30).startsWith("DEP"))
	sTesto.append(getModello()+"\n\n");
else if ( recordData.substring(27,30).startsWith("CAP") || recordData.substring(27,30).startsWith("CCN") || recordData.substring(27,30).startsWith("CTR") || recordData.substring(27,30).startsWith("INP") || recordData.substring(27,30).startsWith("IVD"))
	{
	intModello = intTipoDoc+getModello();
	sTesto.append(intModello+"\n\n");
	}	
else
	{
	intModello = intModello+getModello();
	sTesto.append(intModello+"\n\n");
	}	
sTesto.append(intProt+protocollo+"\n\n");

formCode=recordData.substring(27,32);
//data
String dataProduzione=(recordData.substring(58,60))+"/"+(recordData.substring(56,58))+"/"+(recordData.substring(52,56));
data=(recordData.substring(44,46))+"/"+(recordData.substring(42,44))+"/"+(recordData.substring(38,42));
String ora=(recordData.substring(46,48))+":"+(recordData.substring(48,50))+":"+(recordData.substring(50,52));
sTesto.append(intTrasmissione+data+"   ore "+(recordData.substring(46,48))+":"+(recordData.substring(48,50))+"\n");

sErrore="\n~2Dai controlli eseguiti il file e' stato SCARTATO per il seguente motivo :";
tipoErrore="";

if (! recordData.substring(653,759).trim().equals("") )
	{
	tipoErrore=decodeDiagnostic(recordData.substring(27,32),recordData.substring(653,759));
	if (tipoErrore.trim().equals(""))
		tipoErrore="ERRORE NON DECODIFICATO.";
	else	
		tipoErrore=tipoErrore+"";
	sTesto.append(sErrore+"\n"+tipoErrore+"~1");	
	}
else
	{
	tipoErrore=recordData.substring(365,445).trim();
	sTesto.append(sErrore+"\n"+tipoErrore+".~1");
	}	

String versione="";

if (! (recordData.substring(460,462)).trim().equals(""))
		versione="   versione n. "+(recordData.substring(460,462)).trim();

sTesto.append("\n\n"+"~2DATA DI PRODUZIONE DELLA RICEVUTA~1       "+dataProduzione+versione);
sTesto.append(buildTechnicalNotes(recordData)+"\n");
testo=sTesto.toString();

return testo;
}

/**
 * Parses the untrimmed rejected count, so the field must be all digits; embedded spaces raise
 * NumberFormatException. The raw text is kept in discardedCount for printing.
 */
public Integer getDocNOK(String recordData)
{
Integer valore=new Integer(0);
discardedCount=recordData.substring(347,353);
valore=Integer.valueOf(recordData.substring(347,353));
return valore;
}

/**
 * Same rule as getDocNOK, applied to the accepted count at 341-347; the raw text goes to
 * acceptedCount.
 */
public Integer getDocOK(String recordData)
{
Integer valore=new Integer(0);
acceptedCount=recordData.substring(341,347);
valore=Integer.valueOf(recordData.substring(341,347));

return valore;
}

/**
 * Builds the heading list for the given type. "RF" adds the rejected-list continuation title, "RI"
 * adds the lines from getSubHeader, and "RE" adds the list column heading. "RR" adds all three in
 * that order. Any error is printed and whatever was added so far is returned.
 */
public Vector getHeader(String tipo)
{
Vector v=new Vector();
String testo="";

try
	{
	
	headerLines.removeAllElements();
	
	if (tipo.equals("RF") || tipo.equals("RR"))
	   headerLines.addElement("\n                       ~2ELENCO DEI DOCUMENTI SCARTATI (segue)~1\n");
	   
	if (tipo.equals("RI") || tipo.equals("RR"))
		{
		v=getSubHeader();
		for(int x=0;x<v.size();x++)
		  headerLines.addElement(v.elementAt(x));
		}
		
	if (tipo.equals("RE") || tipo.equals("RR"))
		{
		testo="\n                 ~2ELENCO DEI DOCUMENTI ACQUISITI E/O SCARTATI~1\n\n";
		testo=testo+"~2Esito    Protocollo   Codice fiscale           Denominazione~1\n";
		testo=testo+"          ~2documenti~1";
		headerLines.addElement(testo);
		}
	}
catch (Throwable e)
	{
	e.printStackTrace();
	}
return headerLines;
}

/**
 * Builds the page counts matching getHeader, each equal to 2: one for "RF", two for "RI" and one
 * for "RE", in the same order. "RI" adds two entries whatever number of lines getSubHeader
 * produced.
 */
public Vector getPagine(String tipo)
{
try
	{
	pageCounts.removeAllElements();
	if (tipo.equals("RF") || tipo.equals("RR"))
		pageCounts.addElement(new Integer(2));
	
	if (tipo.equals("RI") || tipo.equals("RR"))
		{
		pageCounts.addElement(new Integer(2));
		pageCounts.addElement(new Integer(2));
		}

	if (tipo.equals("RE") || tipo.equals("RR"))
		pageCounts.addElement(new Integer(2));
	}
catch (Throwable e)
	{
	e.printStackTrace();
	}
return pageCounts;
}

/**
 * Returns the general header captured by the most recent setTestataGenerale call.
 */
public Vector getPrintHeader() 
{
return getTestataGenerale();
}

public boolean getPrintLine()
{
return printLine;
}

public boolean getPrintPage()
{
return printPage;
}

/**
 * Builds the technical-notes box. It reads the transmission manager's tax code (63-79) and name
 * (82-142), the sender's tax code (145-161) and name (164-224), and the sending code (142-145).
 */
private String buildTechnicalNotes(String recordData)
{
StringBuffer sTesto=new StringBuffer();
String data="";
String ingr="";
String respTrasmissione="Responsabile della trasmissione:\n";
String formato="";
String codFiscale="";
String cognome="";
String tipo="";
String compCodFiscale="";

Integer sNumero=new Integer(0);
Integer sTotale=new Integer(0);
String codiceFiscaleRespTrasmissione="";
String nomeRespTrasmissione="";
codiceFiscaleRespTrasmissione=recordData.substring(63,79);
tipo=recordData.substring(60,63);
nomeRespTrasmissione=recordData.substring(82,142);
formato=recordData.substring(79,82);
data="";
ingr="";
codFiscale=recordData.substring(145,161);
cognome=recordData.substring(164,224);
compCodFiscale=recordData.substring(161,164);
String spedizione=recordData.substring(142,145);

sTesto.append("\n\n---------------------------------------------------------------------------------------\n");
sTesto.append("                                   ~2NOTE TECNICHE~1\n\n");
sTesto.append("Attestazione ai sensi dell'art.9, comma 3, del decreto dirigenziale del 31/7/1998\ne successive modificazioni.\n\n");
//invio effettuato da

if ( spedizione.equals("F30") || !codFiscale.trim().equals("") )
	{
	ingr="Invio effettuato da : ";
	}

if (! recordData.substring(145,161).trim().equals("") && ! recordData.substring(145,161).trim().equals(codiceFiscaleRespTrasmissione.trim()))
	recordData.substring(145,161).trim();

data="";
// The same 16-character person rule used for rejected records is applied to the manager's name.
if (codiceFiscaleRespTrasmissione.trim().length()==16) //sigla e nome
	{
	data="  cognome e nome : ";
	nomeRespTrasmissione=(nomeRespTrasmissione.substring(0,24)).trim()+" "+(nomeRespTrasmissione.substring(24)).trim();
	}
else
	{
	data="  denominazione  : ";
	nomeRespTrasmissione=nomeRespTrasmissione.trim();
	}
nomeRespTrasmissione=stripQuotesAndParens(nomeRespTrasmissione);

// Columns 445-453 hold a 4-digit supply number and a 4-digit total. The line is skipped when they
// are blank, all zeros or "00010001". For example, "00020003" prints "fornitura n. 2 delle 3".
if (! recordData.substring(445,453).trim().equals("") && ! recordData.substring(445,453).trim().equals("00000000") )
	{
	if (! (recordData.substring(445,453)).trim().equals("00010001") )
		{
		sNumero=Integer.valueOf(recordData.substring(445,449)); //numero della fornitura
		sTotale=Integer.valueOf(recordData.substring(449,453)); //numero totale delle forniture
		sTesto.append("Il file e' relativo alla fornitura n. "+sNumero.intValue()+" delle "+sTotale.intValue()+" totali dichiarate.\n\n");
		}
	}

sTesto.append(respTrasmissione);
sTesto.append("   "+data+nomeRespTrasmissione+"\n");
sTesto.append("     codice fiscale : "+codiceFiscaleRespTrasmissione);
sTesto.append("\n\n");

// The sender's name is formatted only when its tax code is not blank. If the block is printed only
// because of "F30", data still holds the manager's label and the name is printed untrimmed.
if (! codFiscale.trim().equals(""))
	{
	if (codFiscale.trim().length()==16) //sigla e nome
		{
		data="  cognome e nome : ";
		cognome=(cognome.substring(0,24)).trim()+" "+(cognome.substring(24)).trim();
		}
	else
		{
		data="  denominazione  : ";
		cognome=cognome.trim();
		}
	cognome=stripQuotesAndParens(cognome);
	}

if (! ingr.equals(""))
	{
	sTesto.append(ingr+"\n   "+data+cognome+"\n");
	sTesto.append("     codice fiscale : "+codFiscale);
	sTesto.append("\n\n");
	}
	
// The file name comes from 523-573 and the user identifier from 232-332. An identifier longer than
// 80 characters is wrapped once, and one longer than 30 starts on its own line.
String nomeFile="";	
nomeFile=recordData.substring(523,573).trim();

String sIdentificativoFile="";
sIdentificativoFile=recordData.substring(232,332).trim();

if (! nomeFile.equals(""))
	sTesto.append("Nome del file: "+nomeFile+"\n");

String idFile="";
if ( sIdentificativoFile.trim().length()>80)
	idFile=wrapLongText(sIdentificativoFile.trim());
else
	idFile=sIdentificativoFile.trim();

if (! idFile.trim().equals(""))
	{
	if ( sIdentificativoFile.trim().length()>30)
		sTesto.append("\nIdentificativo del file attribuito dall'utente: \n "+idFile+"\n");
	else
		sTesto.append("\nIdentificativo del file attribuito dall'utente: "+idFile+"\n");
	}	
sTesto.append("\n\n---------------------------------------------------------------------------------------");

return sTesto.toString();
}

/**
 * When the flag at column 467 is "1", the trial-transmission title is used; otherwise the standard
 * receipt title is used.
 */
private String buildServiceTitle(String recordData)
{
String sTitolo="";
String s="\n\n              ~2SERVIZIO TELEMATICO DI PRESENTAZIONE DELLE DICHIARAZIONI~1";
String testo="";

if (recordData.substring(467,468).equals("1"))
	testo="\n\n                     ~2TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE~1\n             ~2NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE~1\n";
else
	testo="\n\n     ~2COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)~1\n";

sTitolo=s+testo;
return sTitolo;
}

/**
 * Reads options.cfg from the working directory. For each line containing "OP_RIC:", it keeps the
 * text after the first space, or the whole line if there is no space, so the last match wins. A
 * missing file gives "", and an IOException returns the value read up to that point.
 */
private String readOptionsFile()
{
String line="";
String valore="";
String percorso="options.cfg";
File f=new File(percorso);
boolean esito=f.exists(); 

RandomAccessFile file=null;
if (esito)
	{
	try
		{
		file=new RandomAccessFile(percorso,"r");
		while ((line=file.readLine())!=null)
			{
			if (line.indexOf("OP_RIC:")!=-1)
				{
				valore=(line.substring(line.indexOf(" ")+1));
				valore=removeLineBreaks(valore);
				}
			}
		file.close();
		}
	catch(IOException e)
		{
		return valore;
		}
	}
return valore;
}

/**
 * Sets the shared system selector, then decodes the diagnostic with the decoder for this form. Any
 * exception is printed and yields "", which buildRejectedFileText turns into its not-decoded
 * message.
 */
private String decodeDiagnostic(String form,String codeDiagnostic)
{
String diagnostico="";

BaseTelem.currentSystem=4;
try
	{
	diaDecoder=DiaDecoder.getInstance(form);
	diagnostico=diaDecoder.decodificaDiagnostico(codeDiagnostic).trim();
	}
catch (IOException ie)
	{
	ie.printStackTrace();
	return diagnostico;
	}
catch (Exception e)
	{
	System.out.println("Exception : "+e.getMessage());
	e.printStackTrace();
	return diagnostico;
	}

return diagnostico;
}

//scrive nel file di output
private int writeReceiptFile() throws IOException
{
// Writes the document list and returns 0 on success, 1 if the input is missing, or 2 on a read or
// write error. Each P record starts a block with the type text, protocol, file name, counts and
// column headings. R and Q rows follow the request code: "RE" and "RR" write both, "RE1" writes
// only R and "RE2" writes only Q. Processing stops at the first Z record or at a line shorter than
// 2 characters.
StringBuffer texts=null;
int v=0;
String stringa="";
BufferedReader r=null;
String line="";
File f=new File(inputPath);
String path=inputPath;
int x=0;
boolean esci=false;
String dataSpedizione="";
String nomeFile="";
Integer nr=new Integer(0);
Integer ns=new Integer(0);
String receipt="";
boolean print=false;
String proto="";
String stringaFinale="";
Vector V=new Vector();
String nominativo="";
String nome="";
String cognome="";
texts=new StringBuffer(50000);

FileReader fileReader=null;

// Under "RR" the shared writer opened by writeAllReceipts is used, so no file is opened here.
if (!requestType.equals("RR"))
	writer=new BufferedWriter(new FileWriter(outputPath));
	
try
	{
	//leggo il file al quale crearo' la ricevuta
	fileReader=new FileReader(path);
	}
catch (FileNotFoundException ioe)
	{
	v=1;
	if (r!=null) r.close();
	writer.close();
	return v;
	}
try
	{	
	r=new BufferedReader(fileReader);
	
	line=r.readLine();
	
	while ( line!=null )
	{
	if ( line.length()<2)
	{
	System.out.println("lunghezza errata");
	x=1;
	r.close();	
	writer.close();
	return v;
	}
	
	// A Z record closes both streams and returns the current code, 0.
	if ( line.substring(17,18).equals("Z"))
		esci=true;
		
	if (esci)
		{
		r.close();
		writer.close();
		return v;
		}
		
	// Columns 27-30 hold the type and 30-32 two digits. parseLongValue only checks those digits:
	// if they are not numeric, the NumberFormatException replaces the description with the raw
	// 27-32 text. Otherwise known types get a full description, and any other type keeps the
	// "type/digits" form.
	if ( line.substring(17,18).equals("P")) //records di tipo protocollo
		{
		nomeFile="";
		proto=line.substring(0,17);
		String modello="";
		try
			{
		    parseLongValue((line.substring(30,32)).trim());
		    modello=line.substring(27,30)+"/"+line.substring(30,32);
		    if ((line.substring(27,30)).toUpperCase().equals("AS1"))
		    
		    	modello="Dichiarazione sostitutiva ai sensi dell'art.1, comma 1223, Legge n.296 del 27/12/2006";
		    else if ((line.substring(27,30)).toUpperCase().equals("UNI"))
		    	modello="Unico/20"+line.substring(30,32)+" Persone fisiche";
			else if ((line.substring(27,30)).toUpperCase().equals("U50")) 
				modello="Unico/20"+line.substring(30,32)+" Societa' di persone ed\nequiparate";
			else if ((line.substring(27,30)).toUpperCase().equals("U60"))
				modello="Unico/20"+line.substring(30,32)+" Societa' di capitali enti\ncommerciali ed equiparati";
			else if ((line.substring(27,30)).toUpperCase().equals("U61")) 
				modello="Unico/20"+line.substring(30,32)+" Enti non commerciali ed\nequiparati";
			else if ((line.substring(27,30)).toUpperCase().equals("77S")) 
				modello="770/20"+line.substring(30,32)+" Semplificato";
			else if ((line.substring(27,30)).toUpperCase().equals("770")) 
				modello="770/20"+line.substring(30,32)+" Ordinario";
			else if ((line.substring(27,30)).toUpperCase().startsWith("SC") ) 
				modello="Scelte della destinazione dell'8 e del 5 per mille 2007";
			else if ((line.substring(27,30)).toUpperCase().startsWith("IVC") ) 
				modello="Comunicazione annuale dati IVA 2007";
			else if ((line.substring(27,30)).toUpperCase().startsWith("CCN") ) 
				modello="Comunicazione del regime di tassazione\n                      del consolidato nazionale";
			else if ((line.substring(27,30)).toUpperCase().startsWith("IVD") ) 
				modello="Comunicazione dei dati contenuti nelle dichiarazioni di\n                         intento ricevute";
			else if ((line.substring(27,30)).toUpperCase().startsWith("CTR") ) 
				modello="Comunicazione del regime di tassazione per\n    trasparenza delle Societa' di capitali";
			else if ((line.substring(27,30)).toUpperCase().startsWith("INP"))
				 modello="Comunicazione dati INPDAP 2007";
			}
			catch (NumberFormatException nfe)
			{
			modello=line.substring(27,32);
			}
		dataSpedizione=""+(line.substring(44,46))+"/"+(line.substring(42,44))+"/"+(line.substring(38,42));
		line.substring(232,332);
		nomeFile="";
		
		// This parse also throws if the accepted count is not all digits, and that exception
		// leaves through the method.
		nr=Integer.valueOf(line.substring(341,347));
		
		dataSpedizione="";
		//intestazione
		setTestataGenerale(line);
		// Under "RR", each protocol block is preceded by the "@&" line from writeEndMarker.
		if (requestType.equals("RR"))
			{
			writeEndMarker();
			}

		nomeFile=line.substring(523,573).trim();
		String categoriaRicevuta="";
		// Only "RE" and "RR", "RE1" and "RE2" get a category heading; any other code writes an
		// empty string.
		if (requestType.equals("RE") || requestType.equals("RR"))
			categoriaRicevuta="\n                 ~2ELENCO DEI DOCUMENTI ACQUISITI E/O SCARTATI~1\n\n";
		if (requestType.equals("RE1"))
			categoriaRicevuta="\n                        ~2ELENCO DEI DOCUMENTI ACQUISITI~1\n\n";
		if (requestType.equals("RE2"))
			categoriaRicevuta="\n                        ~2ELENCO DEI DOCUMENTI SCARTATI~1\n\n";
		writer.write(categoriaRicevuta);
		stringaFinale="~2PROTOCOLLO DI RICEZIONE : ~1"+proto;
		writer.write(stringaFinale+"\n");
		stringaFinale="~2NOME DEL FILE       : ~1"+nomeFile;
		writer.write(stringaFinale+"\n");
		stringaFinale="~2TIPO DI DOCUMENTO   : ~1"+modello;
		writer.write(stringaFinale+"\n");

		// These calls must come before the next lines because they fill acceptedCount and
		// discardedCount, which are printed with right alignment to width 6.
		nr=getDocOK(line);
		ns=getDocNOK(line);
		stringaFinale="~2DOCUMENTI ACQUISITI : ~1"+allineaImporto((acceptedCount).trim(),6);
		writer.write(stringaFinale+"\n");
		stringaFinale="~2DOCUMENTI SCARTATI  : ~1"+allineaImporto((discardedCount).trim(),6);
		writer.write(stringaFinale+"\n"+"\n");

		// INP documents use a three-tax-code column layout instead of the tax-code-and-name
		// layout.
		if ((line.substring(27,30)).toUpperCase().startsWith("INP"))
			{
			writer.write("~2Esito    Protocollo   C.F Amministrazione   C.F. Amministrazione   C.F. Sede di"+"\n");
			stringaFinale="          ~2documenti   o  Ente dichiarante   o  Ente appartenenza     servizio~1";
			}
		else
			{
			writer.write("~2Esito    Protocollo   Codice fiscale           Denominazione~1"+"\n");
			stringaFinale="          ~2documenti~1";
			}
		writer.write(stringaFinale+"\n");
		}

	print=false;
	if ( line.substring(17,18).equals("R") && requestType.equals("RE1") )
		print=true;
	if ( line.substring(17,18).equals("R") && requestType.equals("RE") )
		print=true;
	if ( line.substring(17,18).equals("Q") && requestType.equals("RE2") )
		print=true;
	if ( line.substring(17,18).equals("Q") && requestType.equals("RE") )
		print=true;
	if ( line.substring(17,18).equals("R") && requestType.equals("RR") )
		print=true;
	if ( line.substring(17,18).equals("Q") && requestType.equals("RR") )
		print=true;

	if ( print)
	{
	// An R row prints "acquisito" with the protocol at 32-38; a Q row prints "scartato " with "
	// ---- " in place of the protocol.
	String a=" ---- ";
	stringa="scartato ";
	if ( line.substring(17,18).equals("R"))
		stringa="acquisito";
	if ( line.substring(17,18).equals("R"))
		a=line.substring(32,38);
	String s=line.substring(38,54);
	nominativo=line.substring(77,137);
	if (s.trim().length()==16) //e' un cognome e nome
		{
		nome=(nominativo.substring(0,24)).trim();
		cognome=nominativo.substring(24).trim();
		nominativo=nome+" "+cognome;
		}
	else
		{
		nominativo=nominativo.trim();
		}
	nominativo=stripQuotesAndParens(nominativo);

	// Names longer than 45 characters are split by splitLines, and the second part is written on a
	// continuation line indented by 40 spaces.
	V.removeAllElements();
	if (nominativo.length()>45)
		{
		V=splitLines(nominativo,45);
		}
	else
		V.addElement(nominativo);		
	// For INP, each of the three codes shows "---" when blank or "0".
	if ((line.substring(27,30)).toUpperCase().startsWith("INP")){
		String codFiscaleAmm="     ---   ";
		String codFiscaleEnte="     ---   ";
		String codFiscaleFil="     ---   ";
	
		if (! (line.substring(38,54)).trim().equals("")	&& ! (line.substring(38,54)).trim().equals("0"))
			codFiscaleAmm=(line.substring(38,54)).trim();
	
		if (! (line.substring(392,403)).trim().equals("")	&& ! (line.substring(392,403)).trim().equals("0"))
			codFiscaleEnte=(line.substring(392,403)).trim();
	
		if (! (line.substring(463,474)).trim().equals("") && ! (line.substring(463,474)).trim().equals("0"))
			codFiscaleFil=(line.substring(463,474)).trim();
	
		
		receipt=""+stringa+"  "+a+"         "+ codFiscaleAmm+"           "+ codFiscaleEnte+"         "+codFiscaleFil;
		writer.write(receipt+"\n");
	}else{
		receipt=""+stringa+"  "+a+"     "+s+"  "+V.elementAt(0);
		writer.write(receipt+"\n");
		if (V.size()>1){
			receipt=""+"                                        "+V.elementAt(1);
			writer.write(receipt+"\n");			
		}
		
	}
	} //fine print=ok oppure print=ko

line=r.readLine();
		
	} //fine while
	r.close();
	
	// Under "RR" the writer stays open so writeAllReceipts can keep writing to it.
	if ( !requestType.equals("RR"))
		writer.close();
	return v;
} //fine try
catch (IOException e)
	{
	e.printStackTrace();
	v=2;
	r.close();	
	writer.close();
	}
return v;
}

/**
 * Returns 1 when the file is missing or empty, or when its first record is neither P nor Z, and 2
 * on a read error. Otherwise it returns the result of controllaVersione for that first line.
 */
public int leggiPrimoRecord(String inputPath)
{
BufferedReader r=null;
int v=0;
String line="";
String path=inputPath;
FileReader fileReader=null;

try
	{
	fileReader=new FileReader(path);
	}
catch (FileNotFoundException ioe)
	{
	v=1;
	return v;
	}

try
	{
    r=new BufferedReader(fileReader);
	line=r.readLine();
	if ( line==null || (!line.substring(17,18).equals("P") && !line.substring(17,18).equals("Z")))
		{
		v=1;
		}
	else
		v=controllaVersione(line);
	r.close();
	} //fine try
catch (IOException e)
	{
	e.printStackTrace();
	v=2;
	}
finally
	{
	try
		{
		if (r!=null) r.close();
		}
	catch (IOException e)
		{
		}
	}
return v;
}

/**
 * Any IOException from writeReceiptFile, such as failing to open the output, is turned into 1.
 */
private int writeReceipts()
{
int esito=0;
try
	{
	esito=writeReceiptFile();
	}
catch (IOException e)
	{
	esito=1;
	}	
return esito;
}

/**
 * The fields are set and the counters reset before the first-record check, and nothing is written
 * unless that check returns 0. "RE", "RE1" and "RE2" all match startsWith("RE"); "RR" does not. An
 * unknown code writes nothing and returns 0.
 */
public int scriviFile(String tipo,String pathInput,String pathOutput)
{
int esito=0;
int response=0;

requestType=tipo;
inputPath=pathInput;
outputPath=pathOutput;
receiptCounters=new ContatoriRicevute();
response=leggiPrimoRecord(inputPath);
if (response==0)
	{
	if (tipo.startsWith("RE"))
		response=writeReceipts();
	if (tipo.equals("RF"))
	{
		response=writeRejectedFile();
	}
	if (tipo.equals("RR"))
		response=writeAllReceipts();		
	}
	
return response;
}

/**
 * The "@&" section marker is written to the shared writer, and any write failure is ignored.
 */
private void writeEndMarker()
{
try
	{	
	writer.write("@&\n");
	}
catch (IOException ioe)
	{
	}
}

/**
 * The first record picks the header: P uses buildProtocolHeader, and any other type uses
 * buildRejectedFileText. Rejected-record blocks are collected only for a P record with a rejected
 * count above zero, and only the header is written when none are found. Returns 0 on success.
 */
private int writeRejectedFile()
{
int valore=0;
String stringa="";
BufferedReader br=null;
String temp="";
StringBuffer records_respinti=null;
FileReader frr=null;
int recordScarto=81;

try
	{
	frr=new FileReader(inputPath);
	br=new BufferedReader(frr);
	records_respinti=new StringBuffer();
	String testo="";
	int recordsScartati=0;
	recordCounter=0;
	recordIndex=0;
	//carico la prima riga
	int lunghezzaRecord=0;
	String sIntestazione="";
	temp=br.readLine(); //leggo il primo record
	lunghezzaRecord=temp.length();
	setTestataGenerale(temp); //memorizzo l'intestazione generale

	if ( temp.substring(17,18).equals("P"))
		sIntestazione=buildProtocolHeader(temp);
	else
		sIntestazione=buildRejectedFileText(temp);
	
	// The rejected count is parsed untrimmed, so the field must be all digits.
	recordsScartati=Integer.valueOf(temp.substring(347,353)).intValue(); //analizzo il contatore dei record scartati
	String nomeFile=temp.substring(523,573).trim();
	if (recordsScartati>0 && temp.substring(17,18).equals("P"))
		{
		recordCounter=recordCounter+5;
		while((temp=br.readLine())!=null)
			{	
			// Lines of 2 characters or fewer are skipped, and reading continues to end of file,
			// past any Z record.
			if (temp.length()>2)
				{
				if ( temp.substring(17,18).charAt(0)==recordScarto) //controllo che sia un record di tipo Q
					{
					records_respinti.append(buildRejectedRecordText(temp));
					}
				} //fine lunghezza controllata
			}//fine ciclo while lettura record
	    		
		testo=records_respinti.toString();
		} //fine se ci sono scartati
	else
		{
		testo="";
		}
				
	try
		{
		br.close();
		}
	catch (IOException ioe)
		{
		return 1;
		}

	// Under "RR" the shared writer is reused and left open, so this section is written at the
	// start of the combined file.
	if (!requestType.equals("RR"))
		writer=new BufferedWriter(new FileWriter(outputPath));

	String testo1="";

	if (!subtitleShown)
		testo1="\n\n             ~2ELENCO DEI DOCUMENTI SCARTATI DEL FILE: "+nomeFile+"~1\n";
	else
		testo1="\n\n";
	
	if (!testo.equals(""))
		{
		stringa=sIntestazione+testo1+testo;
		writer.write(stringa);
		writer.write("\n");
		}
	else
		{
		writer.write(sIntestazione);
		writer.write("\n");
		}	

	if (!requestType.equals("RR"))
		writer.close();
	
	return valore;
	}
catch (Throwable t)
	{
	t.printStackTrace();
	try
		{
		br.close();
		}
	catch (IOException ioe)
		{
		return 1;
		}
	// On any failure the writer is closed and the partial output file is deleted, and the method
	// returns 2. A failure while closing the reader returns 1 instead.
	try
		{
		writer.close();
		File file=new File(outputPath);
		file.delete();
		}
	catch (Throwable t1)
		{
		}
	return 2;
	}
}

/**
 * Used only under "RR". Each R or Q record becomes one full receipt built from the latest P line.
 * Returns 0, or 2 on an IOException. Reading stops at a Z record or at any record whose type at
 * 27-30 starts with "SC". A line shorter than 2 characters returns at once, without the summary.
 */
private int writeAcceptedReceipts() throws IOException
{
StringBuffer texts=null;
int v=0;
BufferedReader r=null;
String line="";
File f=new File(inputPath);
String path=inputPath;
int x=0;
boolean esci=false;
String receipt="";
boolean primoRecord=true;
texts=new StringBuffer(50000);
Ricevuta07 testoSingolaRicevuta=new TestoSingolaRicevuta07();

String testata="";
FileReader fileReader=null;

try
	{
	//apro il file di input
	fileReader=new FileReader(path);
	}
catch (FileNotFoundException ioe)
	{
	v=1;
	if (r!=null) r.close();
	writer.close();
	return v;
	}

try
	{	
	//leggo il file al quale crearo' la ricevuta
	r=new BufferedReader(fileReader);
	line=r.readLine();

	while ( line!=null )
	{
	if ( line.length()<2)
	{
	System.out.println("lunghezza errata");
	x=1;
	r.close();	
	return v;
	}
	
	if ( line.substring(17,18).equals("Z"))
		esci=true;

	if ( line.substring(27,30).startsWith("SC"))
		esci=true;
						
	if (esci)
		{
		r.close();
		break;
		}

	if ( line.substring(17,18).equals("P")) //record del protocollo
		{
		setTestataGenerale(line);
		testata=line;
		}
		
	if ( line.substring(17,18).equals("R") || line.substring(17,18).equals("Q")  ) //record del documento acquisito per intero e scartato
		{
		receipt="";
		if ( requestType.equals("RR"))
			testoSingolaRicevuta.setVOpzioni(VOpzioni);
		if ( requestType.equals("RR"))
			receipt=testoSingolaRicevuta.getTesto(testata,line,receiptCounters,new Integer(3));
			
			// The first receipt is preceded by the "@&" marker; each later one is preceded by form
			// feed (char 12).
			if ( primoRecord)
				{
				if ( requestType.equals("RR"))
					writeEndMarker();
				writer.write(receipt);
				primoRecord=false;
				}
			else
				writer.write(((char)12)+receipt);
		} //fine record acquisito
		line=r.readLine();
	} //fine while

	//riepilogo delle ricevute non elaborate
	String riepilogo=buildErrorSummary();
	if (!riepilogo.equals(""))
		writer.write(((char)12)+riepilogo);
	writer.write("\n");
	r.close();
	return v;
}
catch (IOException e)
{
e.printStackTrace();
v=2;
r.close();	
writer.close();
return v;
}
}

/**
 * Maps the option value to two flags. "1" gives true,false; "2" gives false,true; "3" or an empty
 * value gives true,true. Any other value leaves VOpzioni empty. It then writes the rejected-file,
 * per-receipt and list sections in that order into one output, stopping at the first non-zero
 * result.
 */
private int writeAllReceipts()
{
int v=0;
String sOpzioni="";

sOpzioni=readOptionsFile();
VOpzioni.removeAllElements();

if (sOpzioni.equals("1"))
	{
	VOpzioni.addElement(new Boolean(true));
	VOpzioni.addElement(new Boolean(false));
	}
		
if (sOpzioni.equals("2"))
	{
	VOpzioni.addElement(new Boolean(false));
	VOpzioni.addElement(new Boolean(true));
	}

if (sOpzioni.equals("3"))
	{
	VOpzioni.addElement(new Boolean(true));
	VOpzioni.addElement(new Boolean(true));
	}
	
if (sOpzioni.equals("")) 
	{
	VOpzioni.addElement(new Boolean(true));
	VOpzioni.addElement(new Boolean(true));
	}
	
try
	{
	writer=new BufferedWriter(new FileWriter(outputPath));
	v=writeRejectedFile();
	if (v!=0)
		return v;
	v=writeAcceptedReceipts();
	if (v!=0)
		return v;
	v=writeReceipts();
	writer.close();
	}
catch (IOException ioe)
	{
	v=2;
	}
	
return v;
}

/**
 * Parses the trimmed text as a long. A blank or non-numeric value throws NumberFormatException,
 * which writeReceiptFile uses to tell whether columns 30-32 hold digits.
 */
private long parseLongValue(String sValore) throws NumberFormatException
{
long lValore=0;
try
	{
	lValore=Long.parseLong(sValore.trim());
	}
catch (NumberFormatException nfe)
	{
	throw nfe;
	}
	
return lValore;
}

} //fine classe
