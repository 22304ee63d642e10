/*
 * Turns a fixed-width receipt file into report text marked with "~1"/"~2" style codes. The
 * character at offset 17 of each record tells the record kind: "P" is a file header, "R" an
 * accepted document, "Q" a rejected one and "Z" the end. scriviFile is the entry point: it stores
 * the request code and both paths in fields, checks the first record, then dispatches to the list
 * writer (RE, RE1, RE2), the file receipt writer (RF) or the combined writer (RR). All writers
 * share the vsReport field. In RR mode it is opened once, and the sections are appended in order:
 * file receipt, single receipts, then document list, each introduced by an "@&" line.
 */
package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2014.BaseTelem;
import finanze.IDTE.generale2014.DiaDecoder;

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
 * Uses setTestataGenerale, getTestataGenerale, getModello, getSubHeader, allineaImporto and
 * controllaVersione inherited from Ricevuta14, and keeps per-run state in fields, so one instance
 * should handle one scriviFile call at a time.
 */
public class TestoRicevute14 extends Ricevuta14
{
	/**
	 * Request code set by scriviFile; the code tests it against "RE", "RE1", "RE2", "RF" and "RR".
	 */
	private String richiesta = "";
	/**
	 * Path of the fixed-width input file; it is reopened from the start by each reading step.
	 */
	private String pathricfile = "";
	/**
	 * Path of the report file written through vsReport.
	 */
	private String pathRicevute = "";
	private String testoOld = "";
	/**
	 * Raw six-character count fields stored by getDocNOK and getDocOK and printed, trimmed and
	 * aligned, by scriviElenco.
	 */
	private String docNOK = "";
	private String docOK = "";
	private String cModello = "";

	private int count = 0;
	private int istanza = 0;

	private static String fine = File.separator; 

	/**
	 * Shared output writer. Outside RR mode, scriviElenco and scriviRicevutaFile each open and
	 * close it. In RR mode scriviRicevuteRR opens it, and the section writers append without
	 * closing it.
	 */
	private BufferedWriter vsReport;

	/**
	 * Created fresh by every scriviFile call. It is passed to TestoSingolaRicevuta14.getTesto and
	 * then read by stampaErrori for the final totals.
	 */
	private ContatoriRicevute counters = null;

	/**
	 * While false, scriviRicevutaFile prints the full title carrying the file name before the
	 * rejected documents.
	 */
	private boolean printHeader = false;
	/**
	 * getHeader and getPagine clear and refill these same Vector objects on each call, so a caller
	 * holding an earlier result sees it change.
	 */
	private Vector vHeader = new Vector();
	private Vector vPagine = new Vector();
	/**
	 * Static flags returned as they stand by getPrintPage and getPrintLine.
	 */
	private static boolean printPage = true;
	private static boolean printLine = false;

	// oggetto relativo alla singola ricevuta
	private DatiRicevuta14 dValorizzatoRicevuta = new DatiRicevuta14();
	// oggetto per decodificare il diagnostico relativo all'errore
	private DiaDecoder diaDec = null;

	/**
	 * Two Booleans built from the OP_RIC option by scriviRicevuteRR and handed to each
	 * single-receipt builder.
	 */
	private Vector VOpzioni = new Vector();

	public TestoRicevute14()
	{ super();
	}

	// spezza la stringa in due righe, preferibilmente sull'ultimo spazio entro max caratteri
	private Vector strip(String file, int max)
	{ int i = 0; 
		// Stays 0 while a space is being searched for. It becomes 1 once no space is left and the
		// text was hard-cut at max.
		int policy = 0; 

		Vector vTesto = new Vector();

		// Text of length max or less yields an empty Vector, so callers only use this for longer
		// text.
		if (file.length() > max)
		{ // la stringa va spezzata
			String wStringa = file;
			// Cuts the working copy back to its last space until it fits. For example, "ALFA BETA
			// GAMMA" with max 10 becomes "ALFA BETA" (length 9), and the second line is
			// file.substring(10), which is "GAMMA".
			while((wStringa.length() > max) && (policy == 0))
			{ i = wStringa.lastIndexOf(" ");
			// With no space left, the original is cut at exactly max; the second piece is not
			// limited to max characters.
			if (i == -1)
			{ vTesto.addElement(file.substring(0,max));
				vTesto.addElement(file.substring(max));
				policy = 1;
			}
			else
			{ wStringa = wStringa.substring(0,i);
			}
			}
			if (policy == 0)
			{ vTesto.addElement(wStringa);
			// i is the position of the last space cut at; since wStringa is a prefix of file, i+1
			// skips that space in the original.
			vTesto.addElement(file.substring(i+1));
			}
		}
		return vTesto;
	}

	/**
	 * Breaks text longer than 80 characters into two lines, at the last space within the first 80,
	 * or at 80 when there is none. The second line starts with a newline and one space; shorter
	 * text is returned unchanged.
	 */
	private String stripCap(String file)
	{ String nRighe = "";

	int i = 0;
	String sSpazio  = " ";

	if(file.length() > 80) 
	{ String	sPrima = file.substring(0,80);
	boolean fszText = false;
	i = sPrima.lastIndexOf(sSpazio);

	if (i == -1)
	{ fszText = true;
	i = 80;
	}
	String sPrimaParte = file.substring(0,i);
	if (fszText == false)
	{ i = i + 1;
	}
	nRighe = sPrimaParte + "\n " + file.substring(i);

	}
	else
	{ nRighe = file;
	}

	return nRighe;
	}

	// elimina i ritorni a capo
	private String stripN(String file)
	{ int k = 0;
	String tempo = "";
	// The input is trimmed first, and then every CR and LF is removed, including ones in the
	// middle.
	String fileTrim = file.trim();

	k = fileTrim.length();
	for ( int i = 0 ; i < k ; i++)
	{ if ( ( !( fileTrim.substring(i,i+1).equals("\r")) ) && ( !( fileTrim.substring(i,i+1).equals("\n"))) )
	{ tempo = tempo + fileTrim.substring(i, i+1);
	}
	}

	return tempo;
	}

	// elimina doppi apici e parentesi tonde
	private String stripParens(String rec)
	{ String temp = "";
	int virgolette=34;
	char c;
	int aperta = 40;
	int chiusa = 41;
	int k = rec.length();
	for (int i=0 ; i < k ; i++)
	{ c = rec.charAt(i);
	// Characters are compared against their numeric character codes, 34, 40 and 41.
	if ( c != virgolette && c != aperta && c != chiusa)
	{ temp = temp + rec.substring(i, i + 1);
	}
	}
	return temp;
	}

	/**
	 * Returns an empty string when no receipt failed, which callers use to skip the error page.
	 */
	private String stampaErrori()
	{ String lancioErrori = "";

	// The wording depends on the counters. With 3 selected and 1 failed it says "alcune"; with 3
	// selected and 3 failed it says "le ricevute"; with 1 selected and 1 failed it keeps "la
	// ricevuta".
	if (counters.getRicevuteErrate() > 0)
	{ String sop = "la  ricevuta  selezionata  ";
		if (counters.getRicevuteSelezionate() > counters.getRicevuteErrate())
			sop = "alcune ricevute selezionate ";
		if ( (counters.getRicevuteSelezionate() > 1) && (counters.getRicevuteErrate() == counters.getRicevuteSelezionate()))
			sop = "le  ricevute  selezionate  ";

		String errori = "\n                              ATTENZIONE !\n\n" +
		" Non  e' stato possibile produrre  " + sop +"in quanto\n" +
		" la versione  dell'applicazione utilizzata non  e' l'ultima disponibile.\n" +
		" E'  necessario  effettuare  l'aggiornamento  del  software  relativo\n" +
		" all'applicazione  \"Servizio telematico\".\n\n";

		String ricevAnalizzata = "                    Totale ricevute selezionate   : " + counters.getRicevuteSelezionate()+"\n\n" +
		"                    Totale ricevute stampate      : " + counters.getRicevuteStampate()+"\n\n"+
		"                    Totale ricevute non elaborate : " + counters.getRicevuteErrate();


		lancioErrori = errori + ricevAnalizzata;

	}

	return lancioErrori;
	}

	/**
	 * Builds the block for one rejected (Q) record: identification line, holder name, payment date
	 * and bank protocol, followed by the rejection reasons decoded by DatiRicevuta14.
	 */
	private String testoFillerNullo(String record)
	{ StringBuffer sbreport = new StringBuffer();

		// Sets the shared static BaseTelem.currentSystem before the decoding calls below, as
		// decodifica also does.
		BaseTelem.currentSystem = 4;

		//setto il record R o Q 
		dValorizzatoRicevuta.setRecordR_Q(record);

		dValorizzatoRicevuta.setTipoChiamata("E");

		String sProgInvio = "";
		String sProgInvioTotale = "";
		String sCodice = "";
		String sCognome ="";
		String sModello = "";
		String sTipoRicevuta = "";
		sProgInvio = record.substring(18,27); 

		// Records whose type at 27..30 is "INP" keep the final record number and the name at
		// different offsets from all other types.
		if (record.substring(27,30).trim().equals("INP"))
		{ sProgInvioTotale = record.substring(80,89);
		}
		else
		{ sProgInvioTotale = record.substring(605,614);
		}

		sModello = record.substring(54,74);
		sCodice  = record.substring(38,54);
		sTipoRicevuta = record.substring(355, 380).trim();
		if (record.substring(27,30).trim().equals("INP"))
		{ sCognome = record.substring(246,306);
		}
		else
		{ sCognome = record.substring(77,137);
		}

		// controllo codice fiscale per tipo di stampa
		String sNominativo = "";
		String sTipoC = "";
		if (!sCodice.trim().equals(""))
		{ String sDenominazione = sCognome;

		// A 16-character code means a person: the 60-character name field is read as 24 characters
		// of surname followed by the given name, joined by one space. Any other non-blank code
		// prints the whole field as a denomination.
		if (sCodice.trim().length() == 16)
		{ sTipoC = "Cognome e nome : ";
			sDenominazione = sCognome.substring(0,24).trim() + " " + sCognome.substring(24).trim();
		}
		else
		{ sTipoC = "Denominazione  : ";
			sDenominazione = sCognome.trim();
		}

		sNominativo = stripParens(sDenominazione);
		}

		String sDataVers = "";
		String sProtocolloBanca = "";

		// The character at offset 604 selects the layout, "1", "2" or "3". Each layout holds an
		// eight-character date at its own offset, printed as its first two characters, the next
		// two and the last four, separated by slashes.
		if (record.substring(604,605).trim().equals("1")) // f24
		{ if (!record.substring(66,74).trim().equals("") || !record.substring(66,74).trim().equals("00000000"))
			{ sDataVers = record.substring(66,68) + "/" + record.substring(68,70) + "/" + record.substring(70,74);
			}
		}
		else
		{
			if (record.substring(604,605).trim().equals("2"))
			{if (!record.substring(368,376).trim().equals("") || !record.substring(368,376).trim().equals("00000000"))
	{ sDataVers = record.substring(368,370) + "/" + record.substring(370,372) + "/" + record.substring(372,376);
	}
	if (!record.substring(355,380).trim().equals(""))
	{sProtocolloBanca = record.substring(355,380).trim();
	}
			}
			else
			{ if (record.substring(604,605).trim().equals("3"))
			{if (!record.substring(365,373).trim().equals("") || !record.substring(365,373).trim().equals("00000000"))
	{ sDataVers = record.substring(365,367) + "/" + record.substring(367,369) + "/" + record.substring(369,373);
	}
	if (!record.substring(355,373).trim().equals(""))
	{sProtocolloBanca = record.substring(355,373).trim();
	}
			}
			}
		}

		if (!sDataVers.trim().equals(""))
			sDataVers = "data : " + sDataVers;

		// A five-character model field on an "IRA14" record gives an identifier line; every other
		// record shows its record range instead.
		if ((sModello.trim().length() == 5) && ((record.substring(27,32)).startsWith("IRA14")))
		{ sbreport.append("\n\n~2Identificativo dichiarazione: "+ sModello.trim() + "     Codice fiscale " + sCodice);
		}
		else
		{ sbreport.append("\n\n~2Record da " + sProgInvio + "  a  "+ sProgInvioTotale + "     Codice fiscale " + sCodice);
		}

		sbreport.append("\n" + sTipoC + sNominativo);
		if (!sDataVers.equals(""))
			sbreport.append("\n" + sDataVers);

		// The bank or post protocol line appears only for layouts "2" and "3".
		if ((record.substring(604,605).trim().equals("2")) || ((record.substring(604,605).trim().equals("3"))))
		{ sbreport.append("\n" +"Protocollo attribuito da banca o posta : " + sProtocolloBanca);
		}

		sbreport.append("\n\n~1Motivi di scarto :\n");

		Vector vFillTemp;
		// The decoding key depends on the record type, with a separate key for "INP" records.
		if (record.substring(27,30).trim().equals("INP"))
		{ vFillTemp = dValorizzatoRicevuta.getDatoVettore("IRREG_RICFILE_INPDAP");
		}
		else
		{ vFillTemp = dValorizzatoRicevuta.getDatoVettore("IRREG_RICFILE");
		}

		// An empty result prints only the heading. A first element "ERRORE" means decoding failed,
		// and a single "non decodificabile" line is written in place of the reasons.
		if (vFillTemp.size() > 0)
		{ if (!((String) vFillTemp.elementAt(0)).trim().equals("ERRORE")) 
		{ // leggendo il vettore elenco tutti i campi
			for (int i=0 ; i < vFillTemp.size(); i++) 
			{
				sbreport.append(((String) vFillTemp.elementAt(i)).trim()+"\n");
			}
		}
		else
		{ // errore in decodifica
			sbreport.append("non decodificabile \n");
		}
		}

		return sbreport.toString();
	}

	/**
	 * Builds the receipt heading for an accepted file from its "P" record: protocol, transmission
	 * date and time, document counts and the technical notes from buildTestata2.
	 */
	private String bozzaRicevute(String record)
	{ StringBuffer sbfill = new StringBuffer();
		String snda  = "~2INVIO PROTOCOLLO  N.~1 ";
		String sndd  = "~2DATA DI TRASMISSIONE~1 ";
		String sndd1 = "~2DICHIARAZIONI TOTALI~1      ";
		String smd6 = "~2              ACCOLTE~1     ";
		String scr6 = "~2              SCARTATE~1    ";
		String sgr6 = "~2              CONGIUNTE~1   ";
		String sndc = "~2MODELLO DI DICHIARAZIONE~1  ";

		String sProgInvio = record.substring(0,17); 
		// The header is stored in superclass state before getModello is called on the next lines.
		setTestataGenerale(record);
		sbfill.append(buildTestata(record) + "\n");
		sbfill.append(sndc + getModello() + "\n\n");
		sbfill.append(snda + sProgInvio + "\n\n");

		String sAccolte = record.substring(341,347).trim();
		// Integer.valueOf fails on blank or space-padded counts. The NumberFormatException reaches
		// the Throwable catch in scriviRicevutaFile, which returns 2.
		Integer iAccolte = Integer.valueOf(sAccolte);

		Integer iCongiunti = new Integer(0);

		String sScartate = record.substring(347,353).trim();
		Integer iScartate = Integer.valueOf(sScartate);

		String sCongiunti = record.substring(353,359).trim();

		if (!sCongiunti.trim().equals(""))
		{ iCongiunti = Integer.valueOf(sCongiunti);
		}

		// The total is accepted plus rejected; for example, 10 accepted and 2 rejected print 12.
		Integer iTotali = new Integer((iAccolte.intValue() + iScartate.intValue()) );
		Integer iOpetaccolte = new Integer(iScartate.intValue() - iCongiunti.intValue());

		if (!((record.substring(359,365))).trim().equals("") && !((record.substring(359,365))).trim().equals("0")     && !((record.substring(359,365))).trim().equals("000000") )
			iOpetaccolte = Integer.valueOf(((record.substring(359,365))).trim());

		// The transmission timestamp is stored year, month, day, hour, minute at 38..50 and is
		// reordered into day/month/year and hour:minute.
		String sGiorno = record.substring(44,46);
		String sMese   = record.substring(42,44);
		String sAnno = record.substring(38,42);
		String sData = sGiorno + "/" + sMese + "/" + sAnno;
		String sOra  = record.substring(46,48);
		String sMinuti = record.substring(48,50);
		String sSecondi = record.substring(50,52);
		String sTime = sOra + ":" + sMinuti; 

		String sGiornoR = record.substring(58,60);
		String sMeseR = record.substring(56,58);
		String sAnnoR = record.substring(52,56);
		String sDataT = sGiornoR + "/" + sMeseR + "/" + sAnnoR; 

		String sProgrSpediz = "";
		// The version suffix is added only when 460..462 is not blank.
		if (!record.substring(460,462).trim().equals(""))
		{ sProgrSpediz = "   versione n. " + record.substring(460,462).trim();
		}

		sbfill.append(sndd  + sData + "   ore " + sTime + "\n\n");
		sbfill.append(sndd1 + allineaImporto(String.valueOf(iTotali.intValue()),6) + "\n");
		sbfill.append(smd6  + allineaImporto(sAccolte,6) + "\n");
		sbfill.append(scr6  + allineaImporto(sScartate,6) + "\n");
		// The "CONGIUNTE" row is printed only for type "730", using the raw field at 359..365.
		if (record.substring(27,30).toUpperCase().equals("730"))
		{ sbfill.append(sgr6 + allineaImporto(record.substring(359,365),6) + "\n");
		}

		sbfill.append("\nSono stati eseguiti i controlli previsti dalle specifiche tecniche per la\n");
		sbfill.append("trasmissione telematica dei documenti.\n");

		sbfill.append("\n~2COMUNICAZIONE DI AVVENUTO RICEVIMENTO PRODOTTA IL "+ sDataT + sProgrSpediz + "~1");

		sbfill.append(buildTestata2(record));
		return sbfill.toString();
	}

	// testata della ricevuta di un file scartato
	private String testoFileScartato(String record)
	{ StringBuffer sbfill = new StringBuffer();
		String snda  = "~2INVIO PROTOCOLLO  N.~1 ";
		String sndd  = "~2DATA DI TRASMISSIONE~1 ";
		String sndc = "~2MODELLO DI DICHIARAZIONE~1  ";
		String sndc1 = "~2TIPO DI DOCUMENTO~1         ";

		String sProgInvio = record.substring(0,17); 
		setTestataGenerale(record);
		sbfill.append(buildTestata(record) + "\n");

		String sFormc = record.substring(27,30);

		// Chooses the model label. Types starting with "DEF" or "DEP" print the model text with no
		// label; "CAP", "CCN", "CTR", "INP" and "IVD" use "TIPO DI DOCUMENTO"; every other type
		// uses "MODELLO DI DICHIARAZIONE".
		if (!sFormc.startsWith("DEF") && !sFormc.startsWith("DEP"))
		{ if (!sFormc.startsWith("CAP") && 
			!sFormc.startsWith("CCN") &&
			!sFormc.startsWith("CTR") &&
			!sFormc.startsWith("INP") &&
			!sFormc.startsWith("IVD"))
		{ sbfill.append(sndc + getModello() + "\n\n");
		}
		else
		{ sbfill.append(sndc1 + getModello() + "\n\n");
		}
		}
		else
		{ sbfill.append(getModello() + "\n\n");
		}

		sbfill.append(snda + sProgInvio + "\n\n");
		cModello = record.substring(27,32);

		String sGiorno = record.substring(44,46);
		String sMese   = record.substring(42,44);
		String sAnno = record.substring(38,42);
		String sData = sGiorno + "/" + sMese + "/" + sAnno;
		String sOra  = record.substring(46,48);
		String sMinuti = record.substring(48,50);
		String sSecondi = record.substring(50,52);
		String sTime = sOra + ":" + sMinuti; 

		sbfill.append(sndd + sData + "   ore " + sTime + "\n");

		String sMotivo = "\n~2Dai controlli eseguiti il file e' stato SCARTATO per il seguente motivo :";
		// A non-blank diagnostic at 653..759 is decoded with the five-character type as the key,
		// and an empty decoding prints a fixed message. Otherwise the plain text reason at
		// 365..445 is printed, followed by a period.
		if (!record.substring(653,759).trim().equals(""))
		{ String sDecodificato = decodifica(record.substring(27,32), record.substring(653,759));
		String sErrore;
		if (sDecodificato.trim().equals(""))
			sErrore = "ERRORE NON DECODIFICATO.";
		else
			sErrore = sDecodificato;
		sbfill.append(sMotivo + "\n" + sErrore + "~1");
		}
		else
		{ String sErrore = record.substring(365,445).trim();
		sbfill.append(sMotivo + "\n" + sErrore + ".~1");
		}

		String sGiornoR = record.substring(58,60);
		String sMeseR = record.substring(56,58);
		String sAnnoR = record.substring(52,56);
		String sDataT = sGiornoR + "/" + sMeseR + "/" + sAnnoR; 

		String sProgrSpediz = "";
		if (!record.substring(460,462).trim().equals(""))
		{ sProgrSpediz = "   versione n. " + record.substring(460,462).trim();
		}

		sbfill.append("\n\n~2DATA DI PRODUZIONE DELLA RICEVUTA~1       " + sDataT + sProgrSpediz);
		sbfill.append(buildTestata2(record) + "\n");
		return sbfill.toString();
	}

	/**
	 * Stores the raw rejected-count field in docNOK and returns it parsed. The field must be all
	 * digits: "000012" gives 12, while space padding throws NumberFormatException.
	 */
	public Integer getDocNOK(String record)
	{ Integer iDS = new Integer(0);
		docNOK = record.substring(347,353);
		iDS = Integer.valueOf(record.substring(347,353));

		return iDS;
	}

	/**
	 * Same as getDocNOK, but for the accepted-count field, stored in docOK.
	 */
	public Integer getDocOK(String record)
	{ Integer iDS = new Integer(0);
		docOK = record.substring(341,347);
		iDS = Integer.valueOf(record.substring(341,347));

		return iDS;
	}

	/**
	 * "RR" collects all three parts, in the order "RF" title, "RI" sub-header lines from
	 * getSubHeader, then "RE" column heading. Errors are printed and the partly filled Vector is
	 * returned.
	 */
	public Vector getHeader(String SFunz)
	{ String s = "";

		try
		{ vHeader.removeAllElements();
		if ( (SFunz.equals("RF")) || (SFunz.equals("RR")) )

		{ s = "\n                       ~2ELENCO DEI DOCUMENTI SCARTATI (segue)~1\n" ;
		vHeader.addElement(s);
		}
		if ( (SFunz.equals("RI")) || (SFunz.equals("RR")) )
		{ Vector vH;
			vH = getSubHeader();
			for (int g=0 ; g < vH.size(); g++)
				vHeader.addElement(vH.elementAt(g));
		}
		if ( (SFunz.equals("RE")) || (SFunz.equals("RR")) )
		{ s = "\n                 ~2ELENCO DEI DOCUMENTI ACQUISITI E/O SCARTATI~1\n\n";

		s = s + "~2Esito    Protocollo   Codice fiscale           Denominazione~1" + "\n";
		s = s + "          ~2documenti~1";

		vHeader.addElement(s);
		}

		}
		catch (Throwable te)
		{ te.printStackTrace();
		}
		return vHeader;
	}

	/**
	 * Builds the page values that go with getHeader for the same code; "RR" yields four entries,
	 * all equal to 2.
	 */
	public Vector getPagine(String SFunz)
	{ try
		{ vPagine.removeAllElements();
		if ( (SFunz.equals("RF")) || (SFunz.equals("RR")) )
			vPagine.addElement(new Integer(2));
		if ( (SFunz.equals("RI")) || (SFunz.equals("RR")) )
		{ vPagine.addElement(new Integer(2));
		vPagine.addElement(new Integer(2));
		}
		if ( (SFunz.equals("RE")) || (SFunz.equals("RR")) )
			vPagine.addElement(new Integer(2));

		}
		catch (Throwable te)
		{ te.printStackTrace();
		}

		return vPagine;
	}

	public Vector getPrintHeader()
	{ return getTestataGenerale();
	}

	public boolean getPrintLine()
	{ return printLine;
	}

	public boolean getPrintPage()
	{ return printPage;
	}

	// note tecniche: responsabile della trasmissione, intermediario e dati del file
	private String buildTestata2(String record)
	{ StringBuffer sbfill = new StringBuffer();
		String seg = "\n\n---------------------------------------------------------------------------------------";
		sbfill.append(seg + "\n");
		String sNote = "                                   ~2NOTE TECNICHE~1\n\n";
		String sInvio = "";
		String sCodice = record.substring(63,79);
		String sResp = record.substring(60,63);
		String sDenominazione = record.substring(82,142);
		record.substring(79,82);
		String sCodiceInt = record.substring(145,161);
		String sDenominazioneInt = record.substring(164,224);
		record.substring(161,164);
		String sTipoInvio = record.substring(142,145);

		sbfill.append(sNote);
		sbfill.append("Attestazione ai sensi dell'art.9, comma 3, del decreto dirigenziale del 31/7/1998\ne successive modificazioni.\n\n");

		// The "Invio effettuato da" block is printed only for sender type "F30" or when an
		// intermediary code is present.
		if (sTipoInvio.equals("F30") || !sCodiceInt.trim().equals(""))
			sInvio = "Invio effettuato da : ";

		String sTipoC = "";
		if (!sDenominazione.equals(""))
		{ String sNome;
		if (sCodice.trim().length() == 16)
		{ sTipoC = "  cognome e nome : ";
			sNome = sDenominazione.substring(0,24).trim() + " " + sDenominazione.substring(24).trim();
		}
		else
		{ sTipoC = "  denominazione  : ";
			sNome = sDenominazione.trim();
		}
		sDenominazione = stripParens(sNome);
		}

		// The supply line uses four digits for the number and four for the total. It is skipped
		// when the field is blank, all zeros, or "00010001", which is supply 1 of 1.
		if (!record.substring(445,453).trim().equals("") && !record.substring(445,453).trim().equals("00000000")
			&& !record.substring(445,453).trim().equals("00010001"))
		{ Integer iFornitura = Integer.valueOf(record.substring(445,449));
		Integer iTotali = Integer.valueOf(record.substring(449,453));
		sbfill.append("Il file e' relativo alla fornitura n. " + iFornitura.intValue() + " delle " + iTotali.intValue() + " totali dichiarate.\n\n");
		}

		sbfill.append("Responsabile della trasmissione:\n   " + sTipoC + sDenominazione + "\n");
		sbfill.append("     codice fiscale : " + sCodice);
		sbfill.append("\n\n");

		// When the intermediary code is blank, sTipoC keeps the label chosen for the responsible
		// party, and the raw intermediary name field is printed.
		if (!sCodiceInt.trim().equals(""))
		{ String sNome;
		if (sCodiceInt.trim().length() == 16)
		{ sTipoC = "  cognome e nome : ";
			sNome = sDenominazioneInt.substring(0,24).trim() + " " + sDenominazioneInt.substring(24).trim();
		}
		else
		{ sTipoC = "  denominazione  : ";
			sNome = sDenominazioneInt.trim();
		}
		sDenominazioneInt = stripParens(sNome);
		}

		if (!sInvio.equals(""))
		{ sbfill.append(sInvio + "\n   " + sTipoC + sDenominazioneInt + "\n");
		sbfill.append("     codice fiscale : " + sCodiceInt);
		sbfill.append("\n\n");
		}

		String sNomeFile = record.substring(523,573).trim();
		String sIdFile = record.substring(232,332).trim();
		if (!sNomeFile.equals(""))
		{ sbfill.append("Nome del file: " + sNomeFile + "\n");
		}

		String sIdentificativo;
		// An identifier longer than 80 characters is split by stripCap. One longer than 30
		// characters starts on the line after its label.
		if (sIdFile.trim().length() > 80)
			sIdentificativo = stripCap(sIdFile.trim());
		else
			sIdentificativo = sIdFile.trim();

		if (!sIdentificativo.trim().equals(""))
		{ if (sIdFile.trim().length() > 30)
			sbfill.append("\nIdentificativo del file attribuito dall'utente: \n " + sIdentificativo + "\n");
		else
			sbfill.append("\nIdentificativo del file attribuito dall'utente: " + sIdentificativo + "\n");
		}

		sbfill.append(seg);
		return sbfill.toString();
	}

	// legge l'opzione OP_RIC dal file options.cfg
	private String stampaOpzioniClient()
	{ String sComodo  = "";

		if ((new File("options.cfg").exists()))
		{ try
			{     
				RandomAccessFile	sOp = null;
				String q = null;

				sOp = new RandomAccessFile("options.cfg","r");

				while ((q = sOp.readLine()) != null)
					if(q.indexOf("OP_RIC:") != -1) 
					{ sComodo = q.substring(q.indexOf(" ")+1);
					sComodo = stripN(sComodo);
					}

				sOp.close();
			}
			catch (IOException ioe)
			{
			}
		}

		return sComodo;
	}

	private String buildTestata(String record)
	{ String sIntestazione = "\n\n              ~2SERVIZIO TELEMATICO DI PRESENTAZIONE DELLE DICHIARAZIONI~1";
		String sTempFill = "";

		// A "1" at offset 467 marks a trial transmission and replaces the standard receipt banner.
		if (record.substring(467,468).equals("1"))
		{ sTempFill = "\n\n                     ~2TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE~1\n             ~2NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE~1\n";
		}
		else
		{ sTempFill = "\n\n     ~2COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)~1\n";
		}

		return sIntestazione + sTempFill;
	}

	/**
	 * Decodes a diagnostic with the decoder obtained for model m; any exception is printed and an
	 * empty string is returned.
	 */
	private String decodifica(String m, String om)
	{ String r = "";
	BaseTelem.currentSystem = 4;
	try
	{ diaDec = DiaDecoder.getInstance(m);
	r = (diaDec.decodificaDiagnostico(om)).trim();
	}
	catch(IOException ioe)
	{ ioe.printStackTrace();
	}
	catch(Exception e)
	{ System.out.println("Exception : " + e.getMessage());
		e.printStackTrace();
	}
	
	return r;
	}

	// scrive l'elenco dei documenti acquisiti e/o scartati
	private int scriviElenco() throws IOException
	{ int errore = 0;
		int terminato = 0;

		Vector vTesto = new Vector();
		BufferedReader ReadR = null;

		// In RR mode the writer is already open from scriviRicevuteRR, and the list is appended to
		// it.
		if (!richiesta.equals("RR"))
			vsReport = new BufferedWriter(new FileWriter(pathRicevute));

		try
		{ ReadR = new BufferedReader(new FileReader(pathricfile));
		}
		catch(FileNotFoundException ioe)
		{ if (ReadR != null) ReadR.close();
		vsReport.close();
		return 1;
		}

		try
		{ for (String record = ReadR.readLine(); record != null; record = ReadR.readLine())
		{ if (record.length() < 2)
		{ System.out.println("lunghezza errata");
		ReadR.close();
		vsReport.close();
		return errore;
		}

		if (record.substring(17,18).equals("Z"))
			terminato = 1;

		if (terminato != 0)
		{ ReadR.close();
		vsReport.close();
		return errore;
		}

		// A "P" record starts a new section of title, protocol, file name, document type and
		// counts.
		if (record.substring(17,18).equals("P"))
		{ String sProtocollo = record.substring(0,17);
		String sTipoDoc;
		try
		{ parseNumero(record.substring(30,32).trim());
		sTipoDoc = record.substring(27,30) + "/" + record.substring(30,32);
		String sFormc = record.substring(27,30).toUpperCase();
		if (sFormc.equals("AS1"))
			sTipoDoc = "Dichiarazione sostitutiva ai sensi dell'art.1, comma 1223, Legge n.296 del 27/12/2006";
		else if (sFormc.equals("UNI") && !record.substring(224,225).equals("1"))
			sTipoDoc = "Unico/20" + record.substring(30,32) + " Persone fisiche";
		else if (sFormc.equals("UNI") && record.substring(224,225).equals("1"))
			sTipoDoc = "Unico Mini/20" + record.substring(30,32) + " Persone fisiche";
		else if (sFormc.equals("IVA") && record.substring(224,225).equals("1"))
			sTipoDoc = "IVA Base/20" + record.substring(30,32);
		else if (sFormc.equals("IRA"))
			sTipoDoc = "IRAP/20" + record.substring(30,32);
		else if (sFormc.equals("U50"))
			sTipoDoc = "Unico/20" + record.substring(30,32) + " Societa' di persone ed\nequiparate";
		else if (sFormc.equals("U60"))
			sTipoDoc = "Unico/20" + record.substring(30,32) + " Societa' di capitali enti\ncommerciali ed equiparati";
		else if (sFormc.equals("U61"))
			sTipoDoc = "Unico/20" + record.substring(30,32) + " Enti non commerciali ed\nequiparati";
		else if (sFormc.equals("77S"))
			sTipoDoc = "770/20" + record.substring(30,32) + " Semplificato";
		else if (sFormc.equals("770"))
			sTipoDoc = "770/20" + record.substring(30,32) + " Ordinario";
		else if (sFormc.startsWith("SCP"))
			sTipoDoc = "Scelte della destinazione del 2 per mille ai partiti politici 2014";
		else if (sFormc.startsWith("SC"))
			sTipoDoc = "Scelte della destinazione dell'8 e del 5 per mille 2014";
		else if (sFormc.startsWith("IVC"))
			sTipoDoc = "Comunicazione annuale dati IVA";
		}
		catch (NumberFormatException nfe)
		{ sTipoDoc = record.substring(27,32);
		}

		Integer.valueOf(record.substring(341,347));
		setTestataGenerale(record);
		if (richiesta.equals("RR"))
			scriviSeparatore();

		String sNomeFile = record.substring(523,573).trim();
		String sTitolo = "";
		if (richiesta.equals("RE") || richiesta.equals("RR"))
			sTitolo = "\n                 ~2ELENCO DEI DOCUMENTI ACQUISITI E/O SCARTATI~1\n\n";
		if (richiesta.equals("RE1"))
			sTitolo = "\n                        ~2ELENCO DEI DOCUMENTI ACQUISITI~1\n\n";
		if (richiesta.equals("RE2"))
			sTitolo = "\n                        ~2ELENCO DEI DOCUMENTI SCARTATI~1\n\n";

		vsReport.write(sTitolo);
		vsReport.write("~2PROTOCOLLO DI RICEZIONE : ~1" + sProtocollo + "\n");
		vsReport.write("~2NOME DEL FILE       : ~1" + sNomeFile + "\n");
		vsReport.write("~2TIPO DI DOCUMENTO   : ~1" + sTipoDoc + "\n");
		getDocOK(record);
		getDocNOK(record);
		vsReport.write("~2DOCUMENTI ACQUISITI : ~1" + allineaImporto(docOK.trim(), 6) + "\n");
		vsReport.write("~2DOCUMENTI SCARTATI  : ~1" + allineaImporto(docNOK.trim(), 6) + "\n" + "\n");

		String sRiga2;
		// "INP" records use columns for three codes in place of code and name.
		if (record.substring(27,30).toUpperCase().startsWith("INP"))
		{ vsReport.write("~2Esito    Protocollo   C.F Amministrazione   C.F. Amministrazione   C.F. Sede di" + "\n");
		sRiga2 = "          ~2documenti   o  Ente dichiarante   o  Ente appartenenza     servizio~1";
		}
		else
		{ vsReport.write("~2Esito    Protocollo   Codice fiscale           Denominazione~1" + "\n");
		sRiga2 = "          ~2documenti~1";
		}
		vsReport.write(sRiga2 + "\n");
		}

		// R = documento acquisito, Q = documento scartato
		int stampa = 0;
		// "RE" and "RR" list both accepted and rejected documents, "RE1" lists only accepted and
		// "RE2" only rejected ones.
		if (record.substring(17,18).equals("R") && richiesta.equals("RE1"))
			stampa = 1;
		if (record.substring(17,18).equals("R") && richiesta.equals("RE"))
			stampa = 1;
		if (record.substring(17,18).equals("Q") && richiesta.equals("RE2"))
			stampa = 1;
		if (record.substring(17,18).equals("Q") && richiesta.equals("RE"))
			stampa = 1;
		if (record.substring(17,18).equals("R") && richiesta.equals("RR"))
			stampa = 1;
		if (record.substring(17,18).equals("Q") && richiesta.equals("RR"))
			stampa = 1;

		if (stampa == 1)
		{ String sProt = " ---- ";
		String sEsito = "scartato ";
		if (record.substring(17,18).equals("R"))
			sEsito = "acquisito";
		if (record.substring(17,18).equals("R"))
			sProt = record.substring(32,38);

		String sCodice = record.substring(38,54);
		String sCognome = record.substring(77,137);
		String sNome;
		if (sCodice.trim().length() == 16)
			sNome = sCognome.substring(0,24).trim() + " " + sCognome.substring(24).trim();
		else
			sNome = sCognome.trim();

		String sDenominazione = stripParens(sNome);
		vTesto.removeAllElements();
		// Names over 45 characters are split by strip, and the second part is printed on a line
		// indented 40 spaces.
		if (sDenominazione.length() > 45)
			vTesto = strip(sDenominazione, 45);
		else
			vTesto.addElement(sDenominazione);

		if (record.substring(27,30).toUpperCase().startsWith("INP"))
		{ String sCfDichiarante = "     ---   ";
		String sCfAppartenenza = "     ---   ";
		String sCfSede = "     ---   ";
		// Each code column shows "     ---   " when its field is blank or "0".
		if (!record.substring(38,54).trim().equals("") && !record.substring(38,54).trim().equals("0"))
			sCfDichiarante = record.substring(38,54).trim();
		if (!record.substring(392,403).trim().equals("") && !record.substring(392,403).trim().equals("0"))
			sCfAppartenenza = record.substring(392,403).trim();
		if (!record.substring(463,474).trim().equals("") && !record.substring(463,474).trim().equals("0"))
			sCfSede = record.substring(463,474).trim();

		String sRiga = sEsito + "  " + sProt + "         " + sCfDichiarante + "           " + sCfAppartenenza + "         " + sCfSede;
		vsReport.write(sRiga + "\n");
		}
		else
		{ String sRiga = sEsito + "  " + sProt + "     " + sCodice + "  " + vTesto.elementAt(0);
		vsReport.write(sRiga + "\n");
		if (vTesto.size() > 1)
		{ String sRiga2 = "                                        " + vTesto.elementAt(1);
		vsReport.write(sRiga2 + "\n");
		}
		}
		}
		}

		ReadR.close();
		// In RR mode the writer stays open, and scriviRicevuteRR closes it after this last
		// section.
		if (!richiesta.equals("RR"))
			vsReport.close();
		return errore;
		}
		catch (IOException ioe)
		{ ioe.printStackTrace();
		errore = 2;
		ReadR.close();
		vsReport.close();
		}
		return errore;
	}

	/**
	 * Returns 1 when the file is missing or empty, or when its first record is neither "P" nor
	 * "Z". Otherwise it returns the result of controllaVersione for that record, or 2 on a read
	 * error. The reader is closed in the finally block as well.
	 */
	public int leggiPrimoRecord(String path)
	{ BufferedReader ReadR;
		try
		{ ReadR = new BufferedReader(new FileReader(path));
		}
		catch (FileNotFoundException fnf)
		{ return 1;
		}

		int errore;
		try
		{ String record = ReadR.readLine();
		if (record == null || (!record.substring(17,18).equals("P") && !record.substring(17,18).equals("Z")))
			errore = 1;
		else
			errore = controllaVersione(record);
		ReadR.close();
		}
		catch (IOException ioe)
		{ ioe.printStackTrace();
		errore = 2;
		}
		finally
		{ try
			{ ReadR.close();
			}
			catch (IOException ioe)
			{
			}
		}
		return errore;
	}

	/**
	 * Maps an IOException escaping scriviElenco to 1.
	 */
	private int elaboraElenco()
	{ int errore;
		try
		{ errore = scriviElenco();
		}
		catch (IOException ioe)
		{ errore = 1;
		}
		return errore;
	}

	/**
	 * Only a 0 from the first-record check leads to writing. Any code starting with "RE" goes to
	 * the list writer; a code matching none of the branches returns 0 without writing anything.
	 */
	public int scriviFile(String richiesta, String pathricfile, String pathRicevute)
	{ this.richiesta = richiesta;
		this.pathricfile = pathricfile;
		this.pathRicevute = pathRicevute;
		counters = new ContatoriRicevute();

		int errore = leggiPrimoRecord(this.pathricfile);
		if (errore == 0)
		{ if (richiesta.startsWith("RE"))
			errore = elaboraElenco();
		if (richiesta.equals("RF"))
			errore = scriviRicevutaFile();
		if (richiesta.equals("RR"))
			errore = scriviRicevuteRR();
		}
		return errore;
	}

	// marcatore di separazione tra le sezioni del report
	private void scriviSeparatore()
	{ try
		{ vsReport.write("@&\n");
		}
		catch (IOException ioe)
		{
		}
	}

	// scrive la ricevuta del file con l'elenco dei documenti scartati
	private int scriviRicevutaFile()
	{ int errore = 0;
		BufferedReader ReadR = null;
		try
		{ ReadR = new BufferedReader(new FileReader(pathricfile));
		StringBuffer sbScarti = new StringBuffer();
		int recordScarto = 81; // 'Q'
		istanza = 0;
		count = 0;

		String record = ReadR.readLine();
		record.length();
		setTestataGenerale(record);

		String sTestata;
		if (record.substring(17,18).equals("P"))
			sTestata = bozzaRicevute(record);
		else
			sTestata = testoFileScartato(record);

		int scartate = Integer.valueOf(record.substring(347,353));
		String sNomeFile = record.substring(523,573).trim();

		String sScarti;
		// Rejected-document blocks are built only when the rejected count is above zero and the
		// header is a "P" record; for example, "000000" skips the scan of the remaining lines.
		if (scartate > 0 && record.substring(17,18).equals("P"))
		{ istanza += 5;
		for (String riga = ReadR.readLine(); riga != null; riga = ReadR.readLine())
		{ if (riga.length() > 2 && riga.substring(17,18).charAt(0) == recordScarto)
			sbScarti.append(testoFillerNullo(riga));
		}
		sScarti = sbScarti.toString();
		}
		else
		{ sScarti = "";
		}

		try
		{ ReadR.close();
		}
		catch (IOException ioe)
		{ return 1;
		}

		// Outside RR mode, the output file is opened only after the whole input has been read and
		// formatted.
		if (!richiesta.equals("RR"))
			vsReport = new BufferedWriter(new FileWriter(pathRicevute));

		String sTitolo;
		if (!printHeader)
			sTitolo = "\n\n             ~2ELENCO DEI DOCUMENTI SCARTATI DEL FILE: " + sNomeFile + "~1\n";
		else
			sTitolo = "\n\n";

		// Without rejected blocks, only the heading is written, with no title.
		if (!sScarti.equals(""))
			vsReport.write(sTestata + sTitolo + sScarti);
		else
			vsReport.write(sTestata);

		vsReport.write("\n");
		if (!richiesta.equals("RR"))
			vsReport.close();
		return errore;
		}
		catch (Throwable te)
		{ te.printStackTrace();
		try
		{ ReadR.close();
		}
		catch (IOException ioe)
		{ return 1;
		}
		try
		{ vsReport.close();
		// On failure, the partial output file is removed. Errors while closing or deleting are
		// ignored.
		new File(pathRicevute).delete();
		}
		catch (Throwable te1)
		{
		}
		return 2;
		}
	}

	// scrive il testo delle singole ricevute
	private int scriviRicevute()  throws IOException
	{ int errore = 0;
		int terminato = 0;

		// One builder is reused for every record and receives the same options Vector each time.
		Ricevuta14 oRdoppio = new TestoSingolaRicevuta14();
		BufferedReader ReadR = null;
		String sRecordP = "";
		String sTesto = "";

		boolean primo = true; 

		try
		{ ReadR = new BufferedReader(new FileReader(pathricfile));
		primo = true;
		}
		catch(FileNotFoundException ioe)
		{ if (ReadR != null) ReadR.close();
		vsReport.close();
		return 1;
		}

		try
		{ String record;
		while ((record = ReadR.readLine()) != null)
		{ if (record.length() < 2)
		{ System.out.println("lunghezza errata");
		ReadR.close();
		return errore;
		}

		if (record.substring(17,18).equals("Z"))
			terminato = 1;

		// A Z record or a record whose type starts with "SC" ends the loop at once.
		if (record.substring(27,30).startsWith("SC"))
			terminato = 1;

		if (terminato != 0)
			break;

		if (record.substring(17,18).equals("P"))
		{ setTestataGenerale(record);
		// Remembers the latest "P" record, so each following document is paired with the header of
		// its own file.
		sRecordP = record;
		}

		if (!record.substring(17,18).equals("R") && !record.substring(17,18).equals("Q"))
			continue;

		if (richiesta.equals("RR"))
			oRdoppio.setVOpzioni(VOpzioni);

		if (richiesta.equals("RR"))
			sTesto = oRdoppio.getTesto(sRecordP, record, counters, new Integer(3));

		// The first receipt follows the "@&" marker, and every later one is preceded by a form
		// feed so that it starts a new page.
		if (primo)
		{ if (richiesta.equals("RR"))
			scriviSeparatore();
		vsReport.write(sTesto);
		primo = false;
		continue;
		}

		vsReport.write("\f" + sTesto);
		}

		// Runs after the loop, so that the counters include every receipt built by getTesto.
		String sErrori = stampaErrori();
		if (!sErrori.equals(""))
			vsReport.write("\f" + sErrori);

		// The int overload writes the single character 10, a newline. On success the writer is
		// left open for the list section.
		vsReport.write(10);
		ReadR.close();
		return errore;
		}
		catch (IOException ioe)
		{ ioe.printStackTrace();
		errore = 2;
		ReadR.close();
		vsReport.close();
		}
		return errore;
	}

	// ricevuta del file, singole ricevute ed elenco in un unico report
	private int scriviRicevuteRR()
	{ String sOpzioni = stampaOpzioniClient();
		VOpzioni.removeAllElements();
		if (sOpzioni.equals("1"))
		{ VOpzioni.addElement(new Boolean(true));
		VOpzioni.addElement(new Boolean(false));
		}
		if (sOpzioni.equals("2"))
		{ VOpzioni.addElement(new Boolean(false));
		VOpzioni.addElement(new Boolean(true));
		}
		if (sOpzioni.equals("3"))
		{ VOpzioni.addElement(new Boolean(true));
		VOpzioni.addElement(new Boolean(true));
		}
		if (sOpzioni.equals(""))
		{ VOpzioni.addElement(new Boolean(true));
		VOpzioni.addElement(new Boolean(true));
		}

		int errore;
		// Opens the combined report once, then runs the file receipt, the single receipts and the
		// list in that order. The first non-zero result is returned at once.
		try
		{ vsReport = new BufferedWriter(new FileWriter(pathRicevute));
		int erroreFile = scriviRicevutaFile();
		if (erroreFile != 0)
			return erroreFile;
		int erroreRicevute = scriviRicevute();
		if (erroreRicevute != 0)
			return erroreRicevute;
		errore = elaboraElenco();
		vsReport.close();
		}
		catch (IOException ioe)
		{ errore = 2;
		}
		return errore;
	}

	/**
	 * Parses the trimmed text as a long and rethrows NumberFormatException; scriviElenco uses it
	 * only to test that the year field is numeric.
	 */
	private long parseNumero(String s) throws NumberFormatException
	{ try
		{ return Long.parseLong(s.trim());
		}
		catch (NumberFormatException nfe)
		{ throw nfe;
		}
	}

}
