/*
 * Turns a pair of fixed-width telematic records, a P record and an R or Q receipt record, into the
 * printable text of a tax-declaration receipt. Every field is read by character position, and the
 * layout is chosen from the three-character model code at positions 27 to 30. getTesto and
 * getTestoInternet route each pair to a model-specific builder; the builders pull values through
 * DatiRicevuta12 and share the status, header, visto and footer helpers. Lines added with addRiga
 * collect in TestoRiga, and the static subHeader and daPagH2 vectors carry page headers to
 * SectionSeparator through a temporary file. The mode string set with setTipoChiamata chooses
 * between ~ markers, HTML tags and bare text.
 */
package talvalix.V9TJR000.ricevute;

import java.io.File;
import java.util.Vector;

import talvalix.V9TJG000.generale.VersioneApplicazione;
import finanze.IDTE.generale2012.BaseTelem;
import java.io.BufferedWriter;
import java.io.FileWriter;
import talvalix.V9TJU000.utility.SectionSeparator;

/**
 * Instances keep per-receipt state in instance fields such as TestoRiga, ctrRighe, footerText and
 * mode. subHeader, daPagH2, subHeader2, cache, versioneFile and VOpzioni are static, so every
 * instance in the JVM reads and replaces the same header vectors and options. The public model
 * builders such as getTesto730 or getTestoUNI read through dati but never load records themselves.
 * They give meaningful output only after an entry method (getTestoCompleto, getTestoParte1,
 * getTestoInternet or an INPDAP variant) has called setRecordP and setRecordR_Q.
 */
public class Ricevuta12 {

	private Vector vettore;
  /**
   * String fileSeparator - separatore usato fra i path dei file
   */
    // gestore di file separator
// costante contenente file separator in funzione del S.O.
	private static String fileSeparator = File.separator;
	/**
	 * Page headers handed to SectionSeparator. Entry methods replace it with an empty vector, and
	 * addFrontespizioHeader and addContinuationHeader append to it. After a successful split it is
	 * replaced by a vector holding two nulls. getSubHeader returns this shared object, so a caller
	 * that keeps the reference does not see later replacements unless it asks again.
	 */
	protected static Vector subHeader = new Vector();
	/**
	 * Parallel to subHeader: each header appended there adds an Integer 2 here at the same index.
	 * It is null until an entry method assigns a new vector, so the two header helpers must not
	 * run before that happens.
	 */
	protected static Vector daPagH2 = null;

	/**
	 * Text of the most recent continuation header, written only by addContinuationHeader. Being
	 * static, the value is shared by all instances and is overwritten by whichever instance added
	 * a header last.
	 */
	static protected String subHeader2 = "";

	/**
	 * Two-line formatted title built by setTestataGenerale: a ~2 marker, the agency name and the
	 * first model line, then the second model line after a newline. The ~2 prefix is written
	 * whatever the mode is.
	 */
	public String testataGenerale = "";



  /**
   * Vector cache - vettore condiviso fra le istanze
   */
	private static Vector cache = new Vector();

	/**
	 * Model title on a single line, set by setTestataGenerale and returned by getModello.
	 * buildReceiptDetail inserts it after the model heading for every code outside its
	 * AS1/EL/DEF/DEP/CAP/CCN/CTR/INP/IVD group. setTestataGenerale therefore has to run for the
	 * same record before buildReceiptDetail, otherwise the previous receipt's title appears.
	 */
	private String footerText = "";
	protected boolean aster = false;


	/**
	 * Receipt version of the application, copied from VersioneApplicazione by controllaVersione.
	 * It stays empty until a P or Z record has been checked.
	 */
	protected String versioneAppl = "";
	/**
	 * Version field read by controllaVersione from positions 462 to 467 of the P record, trimmed.
	 * Because it is static, getVersioneRicevutaFile returns the value from the last check made by
	 * any instance.
	 */
	protected static String versioneFile = "";
	/**
	 * Line count kept by the one-argument addRiga: it grows by one for each newline and restarts
	 * at 0 when a form feed is seen. getTestoCompleto and both getTestoParte1 variants set it back
	 * to 0 at their start.
	 */
	protected int ctrRighe = 0;
	protected int ctrRigheApp = 0;
	/**
	 * Buffer that both addRiga overloads append to. Each entry method allocates a new one before
	 * adding lines. Because the field starts null, calling addRiga on an instance that has never
	 * run an entry method throws NullPointerException.
	 */
	protected StringBuffer TestoRiga;
  // ---> elemento 0: stampa del modello, elemento 1: stampa del testo riga
	protected static Vector VOpzioni = null;


  // ---> file temporaneo passato a SectionSeparator
	private String nomeFileOutput = "ftstam";
  /**
   * DatiRicevuta12 dati - oggetto di utilita' per l'estrazione dei dati
   */
	protected DatiRicevuta12 dati = new DatiRicevuta12();
	public boolean senzadati = true;
  /**
   * String mode - Modalita' di stampa (I, E, P...)
   */
    /**
     * "E" emits the ~2/~1/~S markers and "\n"; "I" emits HTML tags and "<br>". Any other value
     * keeps the "E" markers but, because of the equals("E") checks, drops the transmission status
     * and the footer.
     */
  // modalita': E testo con codici di formato, I HTML
	private String mode = "E";
  /**
   * boolean verbose - indicatore di modalita' diagnostica
   */
 											/* tipo di chiamata: E, I oppure P... */
	private boolean verbose = false;




  /**
   * String extraText - testo aggiuntivo
   */
	private String extraText = "";

	/**
	 * Appends s to TestoRiga unchanged and updates ctrRighe by walking s one newline at a time.
	 * While the unread rest still contains a form feed, the counter is reset before counting, so
	 * it ends at the number of newlines from the line holding the last form feed onward. Example:
	 * "x\n\fy\nz\n" resets twice and leaves ctrRighe at 2, while "a\nb" adds 1 to the running
	 * count.
	 */
	public void addRiga(String s) {


		String s1 = s;
		boolean primo = false;

		while (primo == false)
		{
			if (s1.indexOf("\f")!=-1)
				ctrRighe=0;

			if (s1.indexOf("\n")==-1)
				primo=true;
			else
			{
				ctrRighe++;
				// Drops everything up to and including the newline just counted, so the loop ends
				// once no newline is left.
				s1 = s1.substring(s1.indexOf("\n")+1);
			}


		}
		TestoRiga.append(s);
	}

	/**
	 * Appends s without counting lines, and the int argument is not read. Most callers use this
	 * overload, so ctrRighe reflects only the text added through the one-argument version.
	 */
	public void addRiga(String s,int VERSIONE) {
		TestoRiga.append(s);
	}

	/**
	 * Counts newlines in s with the same form-feed rule as addRiga(String) and returns the count,
	 * touching neither ctrRighe nor TestoRiga. Example: "a\nb\n" gives 2, "\fa\n" gives 1, and
	 * text without a newline gives 0.
	 */
	public int aggiornaContatoreRiga(String s) {
		String s1 = "";
		int contaRighe = 0;
		boolean eof = false;

		s1 = s;
		while (eof==false)
		{
			if (s1.indexOf("\f")!=-1)
				contaRighe=0;

			if (s1.indexOf("\n")==-1)
				eof=true;
			else
			{
				contaRighe++;
				s1 = s1.substring(s1.indexOf("\n")+1);
			}
		}
		return (contaRighe);
	}

	/**
	 * Splits a name into at most two pieces for the two-line heading blocks in buildReceiptDetail
	 * and buildSubstituteBlock. Text no longer than maxRowWidth yields an empty Vector, which is
	 * why callers only call it above the width. Otherwise the text is cut at its last space again
	 * and again until the left part fits. The rest after that space becomes the second piece and
	 * may still be longer than the width.
	 */
	private Vector splitLine(String LocalTestoRiga, int maxRowWidth) {

		Vector vSplitLines = new Vector();
		int ctrStartPosNextLine=0;

		boolean par = false;
		String TestoRigaLavoro="";


		if (LocalTestoRiga.length() > maxRowWidth)
		{
				TestoRigaLavoro = LocalTestoRiga;

				// Example with width 15 and "MARIO ROSSI DI VERDI SRL" (24 characters): the cut at
				// index 20 leaves 20 characters, and the cut at index 14 leaves "MARIO ROSSI DI",
				// which fits. The pieces are therefore "MARIO ROSSI DI" and "VERDI SRL".
				while (TestoRigaLavoro.length() > maxRowWidth && par==false)
					{

						ctrStartPosNextLine = TestoRigaLavoro.lastIndexOf(" ");

						// No space left means the first word alone is wider than the limit, and
						// the original text is then cut hard at maxRowWidth. For example,
						// "ABCDEFGHIJKL MN" with width 10 gives "ABCDEFGHIJ" and "KL MN", and par
						// ends the loop.
						if (ctrStartPosNextLine==-1)
							{
								vSplitLines.addElement(LocalTestoRiga.substring(0,maxRowWidth));
								vSplitLines.addElement(LocalTestoRiga.substring(maxRowWidth));
								par=true;

							}
						else
							{
								TestoRigaLavoro = TestoRigaLavoro.substring(0,ctrStartPosNextLine);
							}
					}

				if (par==false)
					{
						vSplitLines.addElement(TestoRigaLavoro);
						// The second piece starts one character after the last cut, so the space
						// at the cut is not carried over.
						vSplitLines.addElement(LocalTestoRiga.substring(ctrStartPosNextLine+1));

					}

			}


		return vSplitLines;
	}






	// Right-aligns the amount in 21 characters, with '.' as thousands separator and the sign before the digits
	private String formatImporto(String iImporto)
	{
		// Long.valueOf drops leading zeros and throws NumberFormatException for text that is not a
		// number; blanks around the value are trimmed first. A blank input skips parsing and
		// returns the fixed dashed placeholder instead.
		String oImporto="";
		String sgn = "";
		Long L = new Long(0);

		if (iImporto.trim().length()!=0)
		{

			if (iImporto.trim().startsWith("-"))
			{
				L = Long.valueOf(iImporto.trim().substring(1));
				sgn = "-";
			}
			else
				L = Long.valueOf(iImporto.trim());


			String sTmp = L.toString();
			
			char[] c = new char[21];
			int ctrApp=0;

			int ctr = sTmp.length();
			// The 21-character array is filled from the right: first the digits, with a '.' after
			// every third one while digits remain, then the minus sign once, then spaces. Example:
			// "-1234567" becomes "-1.234.567", ten visible characters after eleven spaces.
			for (int i=20;i>=0;i--)
			{
				if (ctr> 0)
				{

					c[i]=sTmp.substring(ctr-1,ctr).charAt(0);
					ctr--;
					ctrApp++;
					if (ctrApp==3)
					{
						// The separator is written only when more digits remain, so "123" gets no
						// leading dot. The extra i-- gives the dot its own slot before the for
						// loop's own decrement moves on.
						if (ctr > 0)
						{
							i--;
							c[i]='.';
							ctrApp=0;
						}
					}
				}
				else if (sgn.equals("-"))
				{
					c[i]='-';
					// Switching sgn to a blank stops the minus from being written again in the
					// next free slot; the slots after it become spaces.
					sgn=" ";
				}
				else
					c[i]=' ';

			}
			oImporto=new String(c);

		}
		else
		{
			oImporto="                 ----";
		}

		return oImporto;
	}


	public String allineaImporto(String iImporto, int lunghezzaImporto)
	{
		// Right-aligns a digit string in a field of lunghezzaImporto characters. It pads on the
		// left with '0' up to the width, then turns every leading '0' into a space except in the
		// last position, so a zero value still shows one digit. Example: ("120", 6) gives "   120"
		// and ("0", 4) gives "   0". Longer input is not padded, and only its first
		// lunghezzaImporto characters are kept, so ("12345", 3) gives "123".
		String oImporto="";


			char[] cImportoAppoggio=new char[lunghezzaImporto];
			char[] cImportoAppoggioFinale=new char[lunghezzaImporto];
			int	flag=0;



			while (iImporto.length()<lunghezzaImporto)
				{
					iImporto=new StringBuffer("0").append(iImporto).toString();
				}

			for (int i=0;i<lunghezzaImporto;i++)
			{

				cImportoAppoggio[i]=iImporto.substring(i,i+1).charAt(0);

				// flag flips to 1 at the first character that is not '0', so later zeros, as in
				// "100", stay digits. The i < lunghezzaImporto-1 test keeps the last position.
				if (cImportoAppoggio[i]=='0' && flag==0 && i<lunghezzaImporto-1)
					{
						cImportoAppoggioFinale[i]=' ';
					}
				else
					{
						flag = 1;
						cImportoAppoggioFinale[i]=cImportoAppoggio[i];
					}
			}

			oImporto=new String(cImportoAppoggioFinale);
			return oImporto;

				}


	// Wraps the text on spaces: the first line takes up to 78 characters, the following ones up to 68, indented
	private String wrapText(String iStringaDaTagliare)
	{

		// The first line takes the text up to the last space within 78 characters. Each later line
		// is found the same way within 68 characters and is preceded by a newline and ten spaces.
		// The space at each cut is dropped, while a piece with no space is cut exactly at the
		// limit and loses no character.
		String strDaTagliare=iStringaDaTagliare;
		String strPerAccrescimento = "";
		String oStr = "";
		String delim = " ";
		int ctrPosDelim = 0;

		int startPosIni = 78;
		int startPosFin = 0;


		while (strDaTagliare.length() > startPosIni)
			{

					int flagDelimitatoreAssente = 0;

					ctrPosDelim = strDaTagliare.substring(0,startPosIni).lastIndexOf(delim);
						if (ctrPosDelim==-1)
						{

							ctrPosDelim=startPosIni;
							flagDelimitatoreAssente = 1;
						}

						strPerAccrescimento = strDaTagliare.substring(0,ctrPosDelim);

						if (flagDelimitatoreAssente==0)
							ctrPosDelim++;

						// startPosFin counts the lines already emitted, so only the first one goes
						// out without a leading newline.
						if (startPosFin>0)
							oStr = new StringBuffer(oStr).append("\n          ").toString();


						oStr = new StringBuffer(oStr).append(strPerAccrescimento).toString();
						startPosFin++;



						startPosIni=68;
						strDaTagliare = strDaTagliare.substring(ctrPosDelim);
					}


		// The remainder always gets the newline-and-indent prefix, even when the loop never ran.
		// Text of 78 characters or fewer therefore comes back as a newline, ten spaces and the
		// text, while an empty input returns an empty string.
		if (strDaTagliare.length()>0)
				oStr = new StringBuffer(oStr).append("\n          ").append(strDaTagliare).toString();

		return oStr;
	}

	// Splits the text on spaces into lines of at most lunghezzaRiga characters
	private Vector splitByWidth(String iStringaDaTagliare,int lunghezzaRiga)
	{

		// Breaks long section lists into lines of at most lunghezzaRiga characters; callers use
		// widths 37 and 64. Each pass looks for the last space inside the first lunghezzaRiga
		// characters, takes the trimmed text before it as one line and continues after the space.
		// Callers pass trimmed text, and every later remainder is trimmed here.
		String strDaTagliare = iStringaDaTagliare;
		String strPerAccrescimento="";


		String delim = " ";

		int ctrPosDelim = 0;

		Vector vReturn = new Vector();

		while (strDaTagliare.length() > lunghezzaRiga)
		{






				int flagDelimitatoreAssente = 0;
				// The window is trimmed before the search, so a space at its edge does not count.
				// Example with width 5 and "AA BB CC DD": the window "AA BB" is cut at index 2,
				// giving "AA", then "BB". The last five characters "CC DD" fit, so the result is
				// [AA, BB, CC DD]. A word that ends exactly at the width is still moved to the
				// next line.
				ctrPosDelim = strDaTagliare.substring(0,lunghezzaRiga).trim().lastIndexOf(delim);
				if (ctrPosDelim==-1)
				{

					// Without a space inside the window, the line is cut hard at the width, and no
					// character is skipped when the remainder is taken.
					ctrPosDelim=lunghezzaRiga;
					flagDelimitatoreAssente = 1;
				}

				strPerAccrescimento = strDaTagliare.substring(0,ctrPosDelim).trim();


				vReturn.addElement(strPerAccrescimento);

				if (flagDelimitatoreAssente==0)
					strDaTagliare = strDaTagliare.substring(ctrPosDelim+1).trim();
				else
					strDaTagliare = strDaTagliare.substring(ctrPosDelim).trim();
			}

			// The remainder becomes the last line unless it is empty right after a hard cut. Text
			// already within the width never enters the loop and leaves ctrPosDelim at 0, so it is
			// returned as a single element even when it is empty.
			if (ctrPosDelim!=lunghezzaRiga || strDaTagliare.length()>0)
				vReturn.addElement(strDaTagliare);

		return vReturn;

	}



	private String removeQuotesAndParens(String LocalTestoRiga)
		{
			// Copies the text one character at a time and leaves out double quotes (34) and
			// opening (40) and closing (41) parentheses, the ASCII codes of those characters.
			// Example: ROSSI (SRL) "X" becomes ROSSI SRL X, with the spaces kept. An empty input
			// gives an empty string.
			String tmpTestoRiga="";
			int dim=0;
			final int apice = 34;
			final int parentesiAperta = 40;
			final int parentesiChiusa = 41;


			dim=LocalTestoRiga.length();
			char cTmp = ' ';


				for (int i=0;i<dim;i++)
				{

					cTmp = LocalTestoRiga.charAt(i);

					if ((cTmp!=apice) && (cTmp!=parentesiAperta) && (cTmp!=parentesiChiusa))
					{
							tmpTestoRiga = new StringBuffer(tmpTestoRiga).append(LocalTestoRiga.substring(i,(i+1))).toString();

					}
				}

			return tmpTestoRiga;
			}



 	public int controllaVersione(String iRecord)
	{

		// Returns 1 when the P record's character at position 17 is neither "P" nor "Z". It
		// returns 0 when the character is one of them and the file version is not newer, and -9
		// when the file version is newer. The entry methods stop and count an error on -9 and go
		// on for every other value.
		int oEsistono=0;
		if (iRecord.substring(17,18).equals("P") || iRecord.substring(17,18).equals("Z") )
		{

			oEsistono=0;






			// The constructed instance is not kept; only the static value read on the next line is
			// used.
			new VersioneApplicazione();
			String tmpVersione = VersioneApplicazione.getVersioneRicevute();
			versioneAppl = tmpVersione;
			// Both versions become integers made from their characters from index 2 onward, so a
			// five-character field gives a three-digit number. A non-digit there makes
			// Integer.valueOf throw NumberFormatException, which reaches the caller. Example: 013
			// against 012 returns -9, while equal values return 0.
			versioneFile = iRecord.substring(462,467).trim();
			int verFile  =	Integer.valueOf(versioneFile.substring(2)).intValue();
			int verAppl	 =  Integer.valueOf(versioneAppl.substring(2)).intValue();

			if (verFile > verAppl) {
				oEsistono=-9;
			}

		}
		else
		{


			oEsistono=1;

		}

		return(oEsistono);

	}

	private String buildCertificazione(String iRecord)
	{


		StringBuffer oStrCert = new StringBuffer();
		String TAG1 = "~2";
		String TAG2 = "~1";

		if (mode.equals("I"))
		{
			TAG1="<strong>";
			TAG2="</strong>";
		}

		String TAGDescrizioneCert = new StringBuffer(TAG1).append("CERTIFICAZIONE TRIBUTARIA").append(TAG2).append("   ").toString();
		String rigaOut = "";


		// The label text is 25 characters plus three spaces, so this 28-space indent puts the
		// later lines under the first value once the markers are stripped.
		String spazioDescrizioneCert = "                            ";

		Vector vCert = new Vector();
		vCert=dati.getDatoVettore("CERTIF");



		rigaOut = new StringBuffer().append(TAGDescrizioneCert).append((String)vCert.elementAt(0)).append("\n").toString();
		oStrCert.append(rigaOut);

		rigaOut = new StringBuffer().append(spazioDescrizioneCert).append((String)vCert.elementAt(1)).append("\n").toString();
		oStrCert.append(rigaOut);

		rigaOut = new StringBuffer().append(spazioDescrizioneCert).append((String)vCert.elementAt(2)).append("\n").toString();
		oStrCert.append(rigaOut);

		rigaOut = new StringBuffer().append(spazioDescrizioneCert).append((String)vCert.elementAt(3)).append("\n").toString();
		oStrCert.append(rigaOut);


		return oStrCert.toString();

	}

	public String getDescrizioneElemento(String iRecord)
	{


		// Builds one row of a receipt list. INP records show three codes, from positions 38–54,
		// 392–403 and 463–474, each replaced by a dashed placeholder when blank or "0"; such
		// records must reach position 474. Other records show the code at 38–54 followed by the
		// name from 77–137.
		String tmpFirstPole="";
		String tmpSecondPole="";
		String tmpThirdPole="";
		String oDescrPole="";
		String A = "     ---   ";


		if (iRecord.substring(27,32).trim().startsWith("INP"))
		{


			tmpFirstPole = A;
			tmpSecondPole = A;
			tmpThirdPole = A;

			if ((!iRecord.substring(38,54).trim().equals("")) && (!iRecord.substring(38,54).trim().equals("0")))
				tmpFirstPole = iRecord.substring(38,54).trim();

			if ((!iRecord.substring(392,403).trim().equals("")) && (!iRecord.substring(392,403).trim().equals("0")))
				tmpSecondPole = iRecord.substring(392,403).trim();

			if ((!iRecord.substring(463,474).trim().equals("")) && (!iRecord.substring(463,474).trim().equals("0")))
				tmpThirdPole = iRecord.substring(463,474).trim();

			oDescrPole= new StringBuffer("             ").append(tmpFirstPole).append("                 ").append(tmpSecondPole).append("                 ").append(tmpThirdPole).toString();
		}
		else
		{
			String descrString = iRecord.substring(77,137);

			// A 16-character code marks a natural person. The name field keeps the surname in its
			// first 24 characters, so both parts are trimmed and joined with one space. For
			// example, "ROSSI" padded to 24 characters followed by "MARIO" gives "ROSSI MARIO".
			if (iRecord.substring(38,54).trim().length()==16)
			{
				descrString = new StringBuffer(descrString.substring(0,24).trim()).append(" ").append(descrString.substring(24).trim()).toString();

			}

			oDescrPole = new StringBuffer("  ").append(iRecord.substring(38,54)).append("  ").append(descrString.trim()).append(" ").toString();
		}

		return oDescrPole;
	}

	/**
	 * Returns footerText as last set by setTestataGenerale, so the value belongs to the most
	 * recent record that went through it on this instance.
	 */
	public String getModello()
	{
		return(footerText);
	}

	/**
	 * Returns the flag stored by setPDF.
	 */
	public boolean getPDF()
	{
		return(verbose);
	}


	private String buildFooterText(String iRecord)
	{

		// Composes the closing notice: two sentences chosen by the flag at position 555, then a
		// blank line and the production date from NOTE_DATA_RICEV. The record must be at least 556
		// characters long. The date sentence uses the rejection wording for "Q" at position 17 and
		// the receipt wording otherwise.
		String avv1 = "";
		String avv2 = "L'Agenzia delle Entrate provvedera' ad eseguire sul documento presentato";
		String avv3 = "i controlli previsti dalla  ";
		String avv4 = "normativa vigente.";

		String data = "";


		// Flag "1" replaces the default text with a notice about checks on the complete document
		// and leaves avv4 empty.
		if (iRecord.substring(555,556).equals("1"))
		{
			avv2 = "L'Agenzia delle Entrate si riserva di eseguire i controlli, compresi quelli di";
			avv3 = "tipo contabile, sul documento completo.";
			avv4 = "";
		}
		String dataRicevimento = dati.getDato("NOTE_DATA_RICEV");

		data = new StringBuffer("\nComunicazione di avvenuto ricevimento prodotta il ").append(dataRicevimento).toString();

		if (iRecord.substring(17,18).equals("Q"))
		{

			data = new StringBuffer("\nComunicazione di scarto prodotta il ").append(dataRicevimento).toString();
		}


		// Layout: avv1 (always empty), avv2, a newline, avv3 and avv4 joined on one line, another
		// newline, then data. Because data starts with its own newline, a blank line comes before
		// the date sentence.
		return new StringBuffer().append(avv1).append(avv2).append("\n").append(avv3).append(avv4).append("\n").append(data).toString();
	}


	private String appendDatiContabili(	String iTesto,
										String iRecord,
										ContatoriRicevute ctrRic,
										Integer VERSIONE)
	{

		// Adds the accounting section to TestoRiga, in this order: title, tax period, activity
		// code, sector studies and parameters, compiled and declared sections, accounting lines
		// and a closing rule. It normally returns an empty string. When DATI_CONT is empty for a
		// code outside 77, DEF and DEP, it counts an error and returns the obsolete-version text,
		// or an empty string when VERSIONE is 1.
		final String sepAttivita = "\n --------------------------------------------------------------------------------------\n";
		final String s1 = "                              ~2DATI CONTABILI PRINCIPALI~1\n\n";
		final String s2 = "                                  ~2DATI PRINCIPALI~1\n\n";

		int VERS = VERSIONE.intValue();


		// Codes starting with 77 get the main-data title, and all others the accounting title.
		if (iRecord.substring(27,30).startsWith("77"))
		{
			addRiga(s2, VERS);
		}
		else
		{
			addRiga(s1, VERS);
		}

		// EL, DEF and DEP codes have no tax period. IVC puts its label before the period, and the
		// other codes print the PERIMP text as it is.
		if (!iRecord.substring(27,30).startsWith("EL") &&
			!iRecord.substring(27,30).startsWith("DEF") &&
			!iRecord.substring(27,30).startsWith("DEP"))
		{

			String strPeriodoImposta = dati.getDato("PERIMP");

			if (!strPeriodoImposta.equals(""))
			{

				if (iRecord.substring(27,30).equals("IVC"))
					strPeriodoImposta = new StringBuffer(" Anno di imposta   : ").append(strPeriodoImposta).toString();

				addRiga(strPeriodoImposta, VERS);

			}
		}

		// Only IVC prints the activity code, and it shows "---" when COD_ATT is blank.
		if (iRecord.substring(27,30).equals("IVC"))
		{
			String strCodiceAttivita=dati.getDato("COD_ATT");
			if (!strCodiceAttivita.trim().equals(""))
				strCodiceAttivita = strCodiceAttivita.trim();
			else
				strCodiceAttivita = "---";

			addRiga(new StringBuffer("\n ")
				.append("Codice attivita'  : ").append(strCodiceAttivita).toString(), VERS);
		}
		if (!iRecord.substring(27,30).equals("DEF") &&
			!iRecord.substring(27,30).equals("DEP"))
		{
				String acronimoStudiSettore = "";
				acronimoStudiSettore = dati.getDato("STUDISETTORE");


				// Sector studies and parameters print only when present. The block ends with a
				// newline whenever it runs, which is for every code except DEF and DEP.
				if (!acronimoStudiSettore.equals(""))
				{

					addRiga(new StringBuffer("\n ")
																												.append("Studi di settore  : ")
																												.append(acronimoStudiSettore)
																												.toString(), VERS);
			}


			String inserimentoParametri = "";
			inserimentoParametri = dati.getDato("PARAMETRI");

			if (!inserimentoParametri.equals(""))
			{
				addRiga(new StringBuffer("\n ")
						.append("Parametri         : ").append(inserimentoParametri).toString(), VERS);
			}

		addRiga("\n", VERS);



		}

		String strQuadriCompilati = "";
		String quadriConiuge = "";
		Vector vStrQuadriCompilati = new Vector();

		// Compiled sections are listed for every code except IVC and codes starting with U. UNR
		// starts with U but is turned back on by the last test, so the order of these three checks
		// matters.
		boolean stampaModelliCompilati=true;

		if (iRecord.substring(27,30).startsWith("IVC"))
		{
			stampaModelliCompilati=false;
		}

		if (iRecord.substring(27,30).startsWith("U"))
		{
			stampaModelliCompilati=false;
		}

		if (iRecord.substring(27,30).startsWith("UNR"))
		{
			stampaModelliCompilati=true;
		}

		if (stampaModelliCompilati)
		{
			strQuadriCompilati = dati.getDato("QUADRI_C");


			// IVA records with "1" at position 92 get "VO " appended to the section list before it
			// is split.
			if (iRecord.substring(27,30).equals("IVA")
				&& iRecord.substring(92,93).equals("1")
				)
			{
				strQuadriCompilati = new StringBuffer(strQuadriCompilati).append("VO ").toString();
			}


			String	quadriPer730Contribuente_Coniuge = "";

			quadriPer730Contribuente_Coniuge = strQuadriCompilati;

			// For a 730 with "1" at position 549, the list holds the taxpayer's sections before
			// the last "$" and the spouse's sections after it. Example: "A B$C" prints "A B" for
			// the taxpayer and "C" for the spouse. Without a "$", the spouse line says that no
			// sections exist.
			if (	iRecord.substring(27,30).equals("730") &&
					iRecord.substring(549,550).equals("1")
				)
			{

				if (strQuadriCompilati.equals(""))
					quadriConiuge = "";
				else if (strQuadriCompilati.lastIndexOf("$")!=-1)
				{
					quadriPer730Contribuente_Coniuge = strQuadriCompilati.substring(0,strQuadriCompilati.lastIndexOf("$"));
					quadriConiuge    				 = strQuadriCompilati.substring(strQuadriCompilati.lastIndexOf("$")+1);
				}
				else
					quadriConiuge="";
			}


			vStrQuadriCompilati = new Vector();

			// Lists over 64 characters are split on spaces by splitByWidth. An empty list gives
			// the no-sections text, except for 77S, which then gets an empty vector and prints
			// nothing.
			if (!strQuadriCompilati.equals(""))
			{
				if (quadriPer730Contribuente_Coniuge.trim().length() > 64)
					vStrQuadriCompilati = splitByWidth(quadriPer730Contribuente_Coniuge.trim(),64);
				else
					vStrQuadriCompilati.addElement(quadriPer730Contribuente_Coniuge);
			}
			else
			{
				if (!iRecord.substring(27,30).equals("77S"))
					vStrQuadriCompilati.addElement("non esistono quadri compilati");
			}


			// The 730-with-spouse layout prints only the first element, so a list split into
			// several lines shows just its first piece there.
			if ((iRecord.substring(27,30).equals("730")) && (iRecord.substring(549,550).equals("1")))
			{
					addRiga(new StringBuffer(" Quadri compilati dal contribuente : ")
							.append(vStrQuadriCompilati.elementAt(0).toString()).append("\n").toString(), VERS);
					if (quadriConiuge.equals(""))
						addRiga(" Quadri compilati dal coniuge      : non esistono quadri compilati\n", VERS);
					else
						addRiga(new StringBuffer(" Quadri compilati dal coniuge      : ")
								.append(quadriConiuge).append("\n").toString(), VERS);
			}
			else
			if (vStrQuadriCompilati.size()>0)
					for (int i=0;i<vStrQuadriCompilati.size();i++)
					{
						if (i==0)
							addRiga(new StringBuffer(" Quadri compilati  : ")
							.append(vStrQuadriCompilati.elementAt(i).toString()).append("\n").toString(), VERS);
						else
							addRiga(new StringBuffer("                     ")
							.append(vStrQuadriCompilati.elementAt(i).toString()).append("\n").toString(), VERS);
					}


		}

		// IVA records also list the declared sections from QUADRI_D. They are split at 64
		// characters in the same way, and their own text is used when the list is empty.
		if (iRecord.substring(27,30).equals("IVA"))
				{

					strQuadriCompilati = dati.getDato("QUADRI_D");

					vStrQuadriCompilati = new Vector();

					if (!strQuadriCompilati.equals(""))
					{
						if (strQuadriCompilati.trim().length() > 64)
							vStrQuadriCompilati = splitByWidth(strQuadriCompilati.trim(),64);
						else
							vStrQuadriCompilati.addElement(strQuadriCompilati);
					}
					else
					{
						vStrQuadriCompilati.addElement("non esistono quadri dichiarati");
					}

					for (int i=0;i<vStrQuadriCompilati.size();i++)
					{

						if (i==0)
							addRiga(new StringBuffer(" Quadri dichiarati : ")
							.append(vStrQuadriCompilati.elementAt(i).toString()).append("\n").toString(), VERS);
						else
							addRiga(new StringBuffer("                     ")
							.append(vStrQuadriCompilati.elementAt(i).toString()).append("\n").toString(), VERS);
					}
				}





			Vector DatiContabiliPrincipaliVector = new Vector();


			// DEF and DEP show the condono accounting lines, each line after the first starting on
			// a new line.
			if (iRecord.substring(27,30).startsWith("DEF") ||
				iRecord.substring(27,30).startsWith("DEP"))
			{
				DatiContabiliPrincipaliVector = dati.getDatoVettore("DATI_CONT_CONDONO");



				if ((DatiContabiliPrincipaliVector.size()!=0))
				{
					addRiga((String)DatiContabiliPrincipaliVector.elementAt(0), VERS);

					for (int i=1;i<DatiContabiliPrincipaliVector.size();i++)
					{
						addRiga(new StringBuffer("\n").append((String)DatiContabiliPrincipaliVector.elementAt(i)).toString(), VERS);
					}
				}
			}


			if (!iRecord.substring(27,30).startsWith("77") &&
				!iRecord.substring(27,30).startsWith("DEF") &&
				!iRecord.substring(27,30).startsWith("DEP"))
			{

				DatiContabiliPrincipaliVector = dati.getDatoVettore("DATI_CONT");



				// An empty DATI_CONT means the accounting data for this model could not be
				// produced. The error counter grows and the method returns at once, leaving the
				// lines already added in TestoRiga.
				if (DatiContabiliPrincipaliVector.size()==0)
				{

					String strTtile="";

					if (VERS == 1)
					{
						strTtile = "";
					}
					else
					{
						strTtile = getTestoVersioneObsoleta(iRecord);
					}
					ctrRic.increaseRicevuteErrate();
					return strTtile;
				}
				for (int i=0;i<DatiContabiliPrincipaliVector.size();i++)
				{
					if (i==0) {
						addRiga((String)DatiContabiliPrincipaliVector.elementAt(i), VERS);
					} else {
						addRiga(new StringBuffer("\n").append((String)DatiContabiliPrincipaliVector.elementAt(i)).toString(), VERS);
					}
				}
			}

		addRiga(sepAttivita, VERS);

		return "";

	}


  
private String buildReceiptDetail(String record)
{
	
	// Builds the receipt header: the model title, the protocol line, a rule, then the heading
	// block with the party's name and fiscal code. The markers are ~2/~1 with \n by default,
	// strong tags with <br> in mode I, and nothing in mode P. Other modes, such as P730, keep the
	// ~ markers here because only an exact "P" is tested.
	String bPrint="~2";
	String ePrint="~1";
	String CRPrint = "\n";
	
	
	if (mode.equals("I")){
		bPrint="<strong>";
		ePrint="</strong>";
		CRPrint="<br>";
	}

	if (mode.equals("P")) {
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
	  	// CAP, CCN, CTR and IVD are communications, INP is a denunciation, and every other code is
	  	// a declaration. The protocol number from PROT follows the label.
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

  // Codes in this group use the model heading alone, and five of them get a full title of their
  // own. All other codes get dDichiarazione followed by footerText, which setTestataGenerale must
  // already have filled for the same record.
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
      // The INP title ends with "20" followed by the two characters at positions 30 and 31 of the
      // record.
      if (record.substring(27,30).equals("INP")) dDichiarazione = bPrint+"COMUNICAZIONE DATI INPDAP 20"+record.substring(30,32)+ePrint;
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

 // INP records stop after the header, because their party data comes from
 // getTestoComunicazioneINPDAP instead.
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

// The heading left of the name defaults to the taxpayer label. The tests that follow are
// independent, so when several match, the last one wins. intesta_c_ms, when set, becomes the label
// on the second line. ESTERO holds a third label that only AS1 uses.
String                       intestaz = sIntesta_c;
String intesta_c_ms="";
                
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
 // The name block is filled only when CONTR_CF or CONTR_DENOM is present, and the missing one
 // prints "---". With both blank, ss, sVal and tImp stay empty, and the lines show only the
 // headings.
 if (!tipoIntermediario.trim().equals("") || !tipoImpegno.trim().equals("")){
 	  
	sVal = "---";
	tImp = "---";
	if (!tipoIntermediario.trim().equals("") ) sVal = tipoIntermediario;
	if (!tipoImpegno.trim().equals(""))        tImp = tipoImpegno;
	// a 16 character fiscal code belongs to a natural person: surname and name are split at 24
	if (tipoIntermediario.trim().length() == 16 ){
		ss = "Cognome e nome  : ";
		if (!tipoImpegno.trim().equals("")         ){
			// CONTR_DENOM must be at least 24 characters long here, otherwise substring(0,24)
			// throws StringIndexOutOfBoundsException.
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
  // Names over 39 characters go on two lines through splitLine. For example, a 45-character name
  // is cut at its last space within 39 characters: the first part goes beside the name label and
  // the rest on the next line after two spaces.
  if(tImp.length()>39)
	  arLine = splitLine(tImp,39);
  else
	  arLine.addElement(tImp);
  
 String testo = dSubHeader+intestaz+ss +arLine.elementAt(0)+CRPrint;
 // Without a second-line label, the name continuation and the fiscal-code line are indented by
 // intesta_ms. With such a label, it starts the next line, which carries the name continuation
 // when there is one and pushes the fiscal code one line further down; otherwise it carries the
 // fiscal code itself.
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
 
 
// AS1 adds the benefit period from PERIODO_FRUIZIONE on a new line, labelled with the third
// heading line.
if (record.substring(27,30).equals("AS1")){	
     	String periodo =dati.getDato("PERIODO_FRUIZIONE");
    	testo += CRPrint+ESTERO+"Periodo fruizione agevolazioni fiscali : "+periodo; 
}
 
 return testo;
}

private String buildProtocolBlock(String record)
{
	
	// Header for INPDAP receipts: a blank line, the protocol line chosen by the character at
	// position 17, and a rule. "R" gets the accepted wording and every other value the rejected
	// one.
	String bPrint="~2";
	String ePrint="~1";
	String CRPrint = "\n";
	
	
	if (mode.equals("I")){
		bPrint="<strong>";
		ePrint="</strong>";
		CRPrint="<br>";
	}

	if (mode.equals("P")) {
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

	String dDichiarazione= bPrint + "COMUNICAZIONE DATI INPDAP 20"+record.substring(30,32)+ePrint;

    String dSubHeader=stringaBalla+
                   CRPrint+" "+CRPrint+
                   sProtoNum+
                   stringaBalla3;

 return dSubHeader;

}

private String buildSubstituteBlock(String record)
{
	
	// Builds the withholding-agent block of the 730 receipt from positions 2171–2187 (fiscal code)
	// and 2187–2247 (a 60-character name), so the record must reach position 2247. Missing values
	// print "---". A 16-character code is treated as a natural person, with the surname in the
	// first 24 characters.
	String bPrint="~2";
	String ePrint="~1";
	String CRPrint = "\n";
	
	
	if (mode.equals("I")){
		bPrint="<strong>";
		ePrint="</strong>";
		CRPrint="<br>";
	}

	if (mode.equals("P")) {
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
  
 String cfSostituto = record.substring(2171,2187).trim();
 String denomSostituto = record.substring(2187, 2247);
 
 String ss = "Denominazione   : ";
 String sVal = "---";
 String tImp = "---";
 
 if((!cfSostituto.trim().equals(""))|| (!denomSostituto.trim().equals(""))){
 	 if(!cfSostituto.trim().equals("")) sVal = cfSostituto;
 	 if(!denomSostituto.trim().equals("")) tImp = denomSostituto;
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
 // The name wraps at 33 characters here, narrower than the 39 used by buildReceiptDetail, so the
 // pieces fit beside the longer labels.
 if(tImp.length()>33)
	 arLine = splitLine(tImp,33);
 else
	 arLine.addElement(tImp);

 
 // The second label line holds either the name continuation, followed by the fiscal code on a
 // third line, or the fiscal code directly. No trailing newline is added, so the caller's next
 // text ends the last line.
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

/**
 * Returns the shared static header vector itself, not a copy.
 */
public  Vector getSubHeader() {
  return subHeader;
}    

  
private String buildTransmissionStatus(String record)
{
	String bPrint="~2";
	String ePrint="~1";
	String CRPrint = "\n";
	
		
	if (mode.equals("P")) {
		bPrint="";
		ePrint="";
		CRPrint="\n";
	}
	
	String stringaBalla = "";
	String scomunica_trasm_01 = CRPrint+CRPrint+bPrint+"              SERVIZIO TELEMATICO DI PRESENTAZIONE DELLE DICHIARAZIONI"+ePrint;
	
	// Reads five characters, 27 to 32, the code of the model and its year; for the models in the first group the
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
	    tipoModello.startsWith("CNM")){                    
		
	       if (record.substring(615,616).equals("1"))
	           stringaBalla = CRPrint+CRPrint+bPrint+"                     TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE"+ePrint+CRPrint+
	           "             "+bPrint+"NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE"+ePrint+CRPrint;
	       else {
	           if ((record.substring(17,18).equals("R")) || (record.substring(17,18).equals("P")) )
	              stringaBalla = CRPrint+CRPrint+bPrint+"     COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)"+ePrint+CRPrint;
	       	  }
	  }
	   else{
	      // Models outside the first group read the trial flag at position 560, so their records
	      // must be at least 561 characters long.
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
 * Returns the shared cache vector of unformatted title lines filled by setTestataGenerale, not the
 * formatted testataGenerale string.
 */
public  Vector getTestataGenerale() {
	  return  cache;
	}    

/**
 * Column headings for receipt lists. INP modules get three fiscal-code columns, which match the
 * three codes that getDescrizioneElemento prints for them.
 */
public String  getTestataLista()
  {
return "   Codice Fiscale    Denominazione";
  }
public String getTestataLista(String modulo){
	if(modulo.startsWith("INP"))
		return "   C.F Ammin./Ente dichiarante   C.F. Ammin./Ente appartenenza   C.F. Sede di servizio";
	return "   Codice Fiscale    Denominazione";
	 
 }

private String buildServiceHeader(String record)
{
	// Uses the same checks, positions and texts as buildTransmissionStatus, so both return the
	// same string for the same record and mode.
	String bPrint="~2";
	String ePrint="~1";
	String CRPrint = "\n";
	
		
	if (mode.equals("P")) {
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
	    tipoModello.startsWith("CNM")){                    
		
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


   public String  getTesto( String lista, String record, ContatoriRicevute cntRic, Integer prog) {
    // Routes a record pair to one of three builders, with lista as the P record and record as the
    // R/Q record. The tests read five characters, from 27 to 32, for SC and AS110, but three for
    // the other codes. An AS1 record with other characters at 30–32 therefore goes to
    // getTestoCompleto. INP codes use the INPDAP variant, and everything else, including unknown
    // codes, goes to getTestoCompleto.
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
      if (record.substring(27,30).toUpperCase().startsWith("INP"))
       test = getTestoParte1_INPDAP(lista,record,cntRic,prog);
      else 
       test = getTestoCompleto(lista,record,cntRic,prog);
     }
     
     return test;
   }

/*
 * public class Ricevuta12
 *
 * <B>Descrizione Generale :</b>
 * Classe utilizzata per comporre il testo della ricevuta a partire dal record
 * della dichiarazione
 */


  /**
   * Restituisce il testo di presenza del frontespizio per modello 730
   *
   * @param record A string object containing dichiarazione's attributes
   * @param cf     A string containing the CF of subject that transmitted the
   *               declaration
   * @return   A string with the text content of description's parts
   */
  public String getTesto730(String record, String cf) {

      String        buffer = "";
      StringBuffer  testo  = new StringBuffer();
      String StartBold ="~2"  ;
      String EndBold   = "~1";
      String StartBold2="~S" ;
      String EndLine   = "\n";
      if (mode.equals("I")){
        StartBold  = "<strong>";
        EndBold    = "</strong>";
        StartBold2 = ""  ;
        EndLine    = "<br>";
      }
      if (mode.startsWith("P")){
         StartBold     = "";
         EndBold       = "";
         StartBold2    = "";
          EndLine      = "\n";

      }

      String line=EndLine+"--------------------------------------------------------------------------------------"+EndLine;
      String tab ="                            ";
      // Every label is padded to 28 visible characters so the values line up. The printed text is
      // the literal in each variable: trasmissioneTele holds the first line of the
      // telematic-submission label and tipoDich its second line.
      String datiConiuge=StartBold+"DATI DEL CONIUGE            "+EndBold;
      String datiRappresentante=StartBold+"DATI DEL RAPPRESENTANTE O   "+EndBold;
      String datiTutore=StartBold+"TUTORE                      "+EndBold;
      String datiSoggetto=StartBold+"DATI DEL SOGGETTO CHE HA    "+EndBold;
      String impegnoAllaPres=StartBold+"PRESTATO ASSISTENZA FISCALE "+EndBold;
      String trasmissioneTele=StartBold+"IMPEGNO ALLA PRESENTAZIONE  "+EndBold;
      String tipoDich=StartBold+"TELEMATICA                  "+EndBold;
      String notificaAtti=StartBold+"TIPO DI DICHIARAZIONE       "+EndBold;
      String fiscale  =StartBold+"NOTIFICAZIONE DEGLI ATTI    "+EndBold;
      String fiscaleDichiarante = StartBold+"DEL DICHIARANTE             "+EndBold;
      String fiscaleConiuge     = StartBold+"DEL CONIUGE                 "+EndBold;



      buffer=record;
      String cfConiuge               = buffer.substring(0,  17);

      String cfRappresentante        = "";
      String denominazioneRapp   = "";
      String cfConiuge2              = "";
      String denominazioneConiuge= "";

      //Verifica se ci sono dati del coniuge
      if (!buffer.substring(231, 247).trim().equals("") && !buffer.substring(231, 247).trim().equals("0000000000000000") && !buffer.substring(231, 247).trim().equals("0")) {
          // The spouse's code at 231–247 counts as present unless it is blank, sixteen zeros or
          // "0". The 44-character name then comes from 2123–2167.
          cfConiuge2     = buffer.substring(231, 247).trim();
          denominazioneConiuge     = buffer.substring(2123, 2167);
      }
      //Verifica se ci sono dati del rappresentante
      if (!buffer.substring(153, 169).trim().equals("") && !buffer.substring(153, 169).trim().equals("0000000000000000") && !buffer.substring(153, 169).trim().equals("0")) {
          cfRappresentante       = buffer.substring(153, 169).trim();
          denominazioneRapp      = buffer.substring(169, 229);
      }

      String annoRiferimento     = buffer.substring(32, 38);

      // The status block is printed in mode E, in mode "P730", and in mode "P" when
      // getTestoInternet_ALL has lowered P730 to P and left extraText set.
      if (mode.equals("E") || mode.equals("P730") || (mode.equals("P") && extraText.equals("P730"))) {
         testo.append(StartBold2 + this.buildTransmissionStatus(buffer));
      }

      String dichiarazioneE = "";
      String codiceFiscaleConiuge = "---";
      String denominazioneConiuge2 = "---";

      //    Valore 1 se vero
      String casellaDichiarante = "NO";
      // The checkbox characters at 2168, 2169 and 2170 print SI when they hold "1" and NO
      // otherwise.
      if (buffer.substring(2168, 2169).trim().equals("1")) {
      casellaDichiarante = "SI";
      }

      testo.append(this.buildReceiptDetail(buffer));
      testo.append(EndLine);
      testo.append(tab + "Casella dichiarante: " + casellaDichiarante);
      testo.append(line);

      //   CONTROLLO su CF del coniuge

      String casellaConiuge = "NO";

      if (buffer.substring(2169, 2170).trim().equals("1")) {
          casellaConiuge = "SI";

      }
      String dihc="Cognome e nome  : ";

      //Se presenti i dati del coniuge, li prende a seconda che sia
      //persona fisica o giuridica.

       if (!cfConiuge2.trim().equals("") || !denominazioneConiuge.trim().equals("")) {
        if (!cfConiuge2.trim().equals(""))         codiceFiscaleConiuge = cfConiuge2;
        if (!denominazioneConiuge.trim().equals(""))  denominazioneConiuge2 = denominazioneConiuge;


        if (cfConiuge2.trim().length()==16) {        //PERSONA FISICA
           if (!denominazioneConiuge.trim().equals(""))  {
                 // The name keeps the surname in its first 24 characters, so both parts are
                 // trimmed and joined with a single space.
                 denominazioneConiuge2 = ( denominazioneConiuge.substring(0,24).trim()
                                   + " "
                                   + denominazioneConiuge.substring(24).trim());
          }
          dihc="Cognome e nome  : ";

        }

        if (cfConiuge2.trim().length()!=16){         //PERSONA GIURIDICA
           dihc="Denominazione   : ";
           if (!denominazioneConiuge.trim().equals("")) denominazioneConiuge2 = denominazioneConiuge.trim();
        }

       }
       else {
          dihc="Cognome e nome  : ";

       }
       // Quotes and parentheses are removed after the placeholders are set, so an absent spouse
       // prints "---" for both name and code.
       denominazioneConiuge2 = removeQuotesAndParens(denominazioneConiuge2);
       testo.append(datiConiuge + dihc + denominazioneConiuge2 + EndLine);
       testo.append(tab + "Codice fiscale  : " + codiceFiscaleConiuge + EndLine);
       testo.append(tab + "Casella coniuge : " + casellaConiuge);
       testo.append(line);

      String casellaRappresentante = "NO";
      if (buffer.substring(2170, 2171).trim().equals("1")) {
          casellaRappresentante = "SI";
      }

      //Verifica se ci sono dati nei segmenti
      dihc="Cognome e nome  : ";
      String codiceFiscaleRappresentante = "---";
      String denominazioneRappresentante2 = "---";
      // The representative follows the same rules as the spouse, with the code at 153–169 and a
      // 60-character name at 169–229. The label switches to the denomination wording for codes
      // that are not 16 characters long.
      if (cfRappresentante.trim().equals("") && denominazioneRapp.trim().equals("")) {
          dihc="Cognome e nome  : ";
      }
      else {
        if (!cfRappresentante.trim().equals(""))  codiceFiscaleRappresentante   = cfRappresentante;
        if (!denominazioneRapp.trim().equals(""))  denominazioneRappresentante2 = denominazioneRapp;

        if (cfRappresentante.trim().length()==16) {        //PERSONA FISICA
          if (!denominazioneRapp.trim().equals(""))  {
                 denominazioneRappresentante2  = ( denominazioneRapp.substring(0,24).trim()
                                   + " "
                                   + denominazioneRapp.substring(24).trim());
          }
          dihc="Cognome e nome  : ";

        }
        if (cfRappresentante.trim().length()!=16){         //PERSONA GIURIDICA
           dihc="Denominazione   : ";
           if (!denominazioneRapp.trim().equals("")) denominazioneRappresentante2 = denominazioneRapp.trim();

        }
      }
      denominazioneRappresentante2 = removeQuotesAndParens(denominazioneRappresentante2);
      testo.append(datiRappresentante + dihc + denominazioneRappresentante2 + EndLine);
      testo.append(datiTutore + "Codice fiscale  : " + codiceFiscaleRappresentante + EndLine);
      testo.append(tab + "Casella rappresentante: " + casellaRappresentante);
      testo.append(line);

      // The withholding-agent block sits between two rules. It ends without a newline, and the
      // leading EndLine of the next rule closes its last line.
      testo.append(this.buildSubstituteBlock(buffer));

      testo.append(line);

      Vector vaa = new Vector();
      // ASSISTENZA_FISCALE needs at least two elements, and a third one, when present, goes on its
      // own indented line.
      vaa = this.dati.getDatoVettore("ASSISTENZA_FISCALE");

      testo.append(StartBold2 + datiSoggetto + (String) vaa.elementAt(0) + EndLine);
      testo.append(StartBold2 + impegnoAllaPres + (String) vaa.elementAt(1));
      if (vaa.size() > 2) {
       testo.append(" " + EndLine + tab + (String) vaa.elementAt(2));
      }

       testo.append(line);

       // The transmitter code comes from the caller; both entry methods pass RESP_CF. A blank
       // value, sixteen zeros or "0" prints "---".
       String cfTrasmittente = "---";
       if (!cf.trim().equals("") &&
        !cf.trim().equals("0000000000000000") &&
        !cf.trim().equals("0")
       ){
            cfTrasmittente = cf;
      }

           testo.append(StartBold2 + trasmissioneTele + "Codice fiscale del soggetto che ha trasmesso la " + EndLine);
           testo.append(tipoDich + "dichiarazione   : " + cfTrasmittente);
           testo.append(line);

           // Character 2301 fills the dependent-person line, 75 the rectification line and 76 the
           // supplementary line. For the last one, a blank or "0" prints "---" and any other
           // character is shown as it is.
           String casellaGenitori    = buffer.substring(2301, 2302);
           String naturaDichiarazione = "---";
           String integrativa         = "NO";
           String c = "NO";

           if (casellaGenitori.trim().equals("1")) {
           c = "SI";
           }

           if (!buffer.substring(76, 77).trim().equals("")) {
              if (!buffer.substring(76, 77).trim().equals("0")) {
                 naturaDichiarazione = buffer.substring(76, 77).trim();
               }
            }

            if (buffer.substring(75, 76).equals("1")) {
              integrativa = "SI";
            }

            testo.append(StartBold2 + notificaAtti + "Soggetto fiscalmente a carico di altri : " + c + EndLine);
            testo.append(tab + "Dichiarazione rettificativa  :  " + integrativa + EndLine);
            testo.append(tab + "Dichiarazione integrativa    : " + naturaDichiarazione);
            testo.append(line);

            //folding record
            if (mode.equals("E") && buffer.substring(17, 18).equals("R")) {
               String foldedRecord = this.buildFooterText(buffer);
               testo.append(StartBold2 + foldedRecord);
            }
            testo.append(EndLine + StartBold2);

            buffer = testo.toString();
            return buffer;

  }




    //**************************  GETTESTO770 ***********************
    /**
     * Restituisce il testo di presenza del frontespizio per modello 770
     *
     * @param record A string object containing dichiarazione's attributes
     * @return   A string with the text content of description's parts
     */
    public String getTesto770(String record) {

        String        buffer = "";
        StringBuffer  testo  = new StringBuffer();
        String startBold  = "~2"  ;
        String endBold    = "~1";
        String startBold2 = "~S";
        String endLine    = "\n";
        if (mode.equals("I")){
          startBold  = "<strong>";
          endBold    = "</strong>";
          startBold2 = ""  ;
          endLine    = "<br>";
        }

        // Unlike the label lines, the rules here always end with \n, even in mode I.
        String line="--------------------------------------------------------------------------------------\n";
        String tab ="                            ";
        String rapprFirmatario=startBold+"RAPPRESENTANTE FIRMATARIO   "+endBold;
        String dataDichiarazione=startBold+"DELLA DICHIARAZIONE         "+endBold;
        String firmaDichiarazione=startBold+"FIRMA DELLA DICHIARAZIONE   "+endBold+"La presente dichiarazione e' composta da: ";
        String firmaDichiarazioneSez2=startBold+"FIRMA DELLA DICHIARAZIONE   "+endBold;
        String redazioneDichiarazione=startBold+"REDAZIONE DELLA             "+endBold+"SEZ. I - TRASMISSIONE INTEGRALE MODELLO 770 SEMPLIFICATO ";
        String dichiarazione=startBold+"DICHIARAZIONE               "+endBold;
        String sez2a = startBold+"                            "+endBold+"SEZ. II - TRASMISSIONE MODELLO 770 SEMPLIFICATO CON";
        String sez2b = startBold+"                            "+endBold+"SUCCESSIVO INVIO DI ST, SV E SX NEL MODELLO 770 ORDINARIO";
        String sez3a = startBold+"                            "+endBold+"SEZ. III - TRASMISSIONE MODELLO 770 SEMPLIFICATO PER LE";
        String sez3b = startBold+"                            "+endBold+"SOLE COMUNICAZIONI DATI CERTIFICAZIONI LAVORO DIPENDENTE";
        String sez4a = startBold+"                            "+endBold+"SEZ. IV - TRASMISSIONE MODELLO 770 SEMPLIFICATO PER LE";
        String sez4b = startBold+"                            "+endBold+"SOLE COMUNICAZIONI DATI CERTIFICAZIONI LAVORO AUTONOMO";

        String trasmissioneTele=startBold+"IMPEGNO ALLA PRESENTAZIONE  "+endBold;
        String tipoDich=startBold+"TELEMATICA                  "+endBold;
        String notificaAtti=startBold+"TIPO DI DICHIARAZIONE       "+endBold;
        String fiscale  =startBold+"NOTIFICAZIONE DEGLI ATTI    "+endBold;

        buffer = record;

        if (mode.equals("E")) {
           testo.append(startBold2 + this.buildTransmissionStatus(buffer));
        }
            testo.append(this.buildReceiptDetail(buffer) + endLine);
            testo.append(line);
            Vector vaa = new Vector();
            vaa = this.dati.getDatoVettore("EREDE");

            testo.append(rapprFirmatario + (String) vaa.elementAt(0) + endLine);
            testo.append(dataDichiarazione + (String) vaa.elementAt(1) + endLine);
            testo.append(tab + (String) vaa.elementAt(2) + endLine);
            testo.append(line);
            String caselleBarrate = "NO";
            vaa = new Vector();
            String CU = "--";


                // The special-situation code at 2005–2007 prints "--" when it is blank, "0" or
                // "00", and is shown trimmed otherwise.
                if (!record.substring(2005, 2007).trim().equals("")) {
                    if (!record.substring(2005, 2007).trim().equals("0")) {
                        if (!record.substring(2005, 2007).trim().equals("00")) {
                            CU = record.substring(2005, 2007).trim();
                        }
                    }
                }

            if (record.substring(27, 30).startsWith("770")) {

               String quadriDichiarazione = this.dati.getDato("QUADRI_D");
               Vector caselle             = new Vector();
               caselle.removeAllElements(); // Reset del vettore delle caselle barrate
               testo.append(firmaDichiarazione + endLine);

               if (quadriDichiarazione.equals("")) {
                   caselle.addElement("---");
               } else{
                   // Section lists over 37 characters are split on spaces. Continuation lines are
                   // indented by the 28-character tab plus three spaces and end with an extra
                   // space after the line break.
                   if (quadriDichiarazione.trim().length()>37){
                      // Splittare stringa in modo intelligente mentre la inserisce in Vector
                      caselle=this.splitByWidth(quadriDichiarazione.trim(), 37);
                   } else {
                      caselle.addElement(quadriDichiarazione);
                   }
               }
               for (int ii=0;ii < caselle.size();ii++){
                 if (ii == 0) {
                   testo.append(tab + "Caselle barrate : " + caselle.elementAt(ii).toString() + endLine);
                 } else {
                   testo.append(tab + "   " + caselle.elementAt(ii).toString()+ endLine + " ");
                 }
               }

               // A "1" from getInvioAvvisoTelematico prints SI on the intermediary-notice line;
               // any other value prints NO.
               if (this.dati.getInvioAvvisoTelematico().equals("1")) {
                   caselleBarrate = "SI";
               }

               testo.append(endLine + tab + "Invio avviso telematico all'intermediario: " + caselleBarrate + endLine);
               testo.append(tab + "Situazioni particolari: " + CU + endLine);

               Vector cf_incaricato=this.dati.getCF_incaricato();
               for (int ii=0;ii < cf_incaricato.size();ii++){
                testo.append(tab + cf_incaricato.elementAt(ii).toString()+ endLine);
                }
            }

            if (record.substring(27, 30).startsWith("77S")) {
               // FIRMA_77S_SEZ1 needs four elements, SEZ2 three, and SEZ3 and SEZ4 five each. With
               // fewer, elementAt throws ArrayIndexOutOfBoundsException.
               vaa = this.dati.getDatoVettore("FIRMA_77S_SEZ1");
               testo.append(redazioneDichiarazione + endLine);
               testo.append(dichiarazione + (String) vaa.elementAt(0) + endLine);
               testo.append(tab + (String) vaa.elementAt(1) + endLine);
               testo.append(tab + (String) vaa.elementAt(2) + endLine);
               testo.append(tab + (String) vaa.elementAt(3) + endLine);
               vaa = this.dati.getDatoVettore("FIRMA_77S_SEZ2");
               testo.append(endLine + sez2a);
               testo.append(endLine + sez2b + endLine);
               testo.append(tab + (String) vaa.elementAt(0) + endLine);
               testo.append(tab + (String) vaa.elementAt(1) + endLine);
               testo.append(tab + (String) vaa.elementAt(2) + endLine);
               vaa = this.dati.getDatoVettore("FIRMA_77S_SEZ3");
               testo.append(endLine + sez3a);
               testo.append(endLine + sez3b + endLine);
               testo.append(tab + (String) vaa.elementAt(0) + endLine);
               testo.append(tab + (String) vaa.elementAt(1) + endLine);
               testo.append(tab + (String) vaa.elementAt(2) + endLine);
               testo.append(tab + (String) vaa.elementAt(3) + endLine);
               testo.append(tab + (String) vaa.elementAt(4) + endLine);
               vaa = this.dati.getDatoVettore("FIRMA_77S_SEZ4");
               testo.append(endLine + sez4a);
               testo.append(endLine + sez4b + endLine);
               testo.append(tab + (String) vaa.elementAt(0) + endLine);
               testo.append(tab + (String) vaa.elementAt(1) + endLine);
               testo.append(tab + (String) vaa.elementAt(2) + endLine);
               testo.append(tab + (String) vaa.elementAt(3) + endLine);
               testo.append(tab + (String) vaa.elementAt(4) + endLine);

               testo.append(line);
               if (this.dati.getInvioAvvisoTelematico().equals("1")) {
                   caselleBarrate = "SI";
               }
               testo.append(firmaDichiarazioneSez2 + "Invio avviso telematico all'intermediario: " + caselleBarrate + endLine);

               String CU2 = "--";
               if (!record.substring(2005, 2007).trim().equals("")) {
                   if (!record.substring(2005, 2007).trim().equals("0")) {
                       if (!record.substring(2005, 2007).trim().equals("00")) {
                           CU2 = record.substring(2005, 2007).trim();
                       }
                   }
               }
               testo.append(endLine + tab + "Situazioni particolari: " + CU2 + endLine + endLine);
               Vector cf_incaricato=this.dati.getCF_incaricato();
               for (int ii=0;ii < cf_incaricato.size();ii++){
                testo.append(tab + cf_incaricato.elementAt(ii).toString()+ endLine);
                }

            }

        testo.append(line);
        vaa = new Vector();
        // PRESENTAZIONE_UNI needs at least two elements, and any further ones are printed indented
        // under them.
        vaa = this.dati.getDatoVettore("PRESENTAZIONE_UNI");

        testo.append(startBold2 + trasmissioneTele + (String) vaa.elementAt(0) + endLine);
        testo.append(tipoDich + (String) vaa.elementAt(1) + endLine);
        for (int ii=2;ii<vaa.size();ii++){
            testo.append(tab + (String) vaa.elementAt(ii) + endLine);
        }
        testo.append(line);
        testo.append(startBold2 + this.buildVistoBlock(record));
        testo.append(line);
        // TIPO_DICH needs at least one element. The first follows the label and the rest are
        // indented.
        vaa = this.dati.getDatoVettore("TIPO_DICH");

        testo.append(startBold2 + notificaAtti + (String) vaa.elementAt(0) + endLine);
        for (int ii=1;ii<vaa.size();ii++){
            testo.append(tab + (String) vaa.elementAt(ii) + endLine);
        }
        testo.append(line);
        //folding record
        if (mode.equals("E") && buffer.substring(17, 18).equals("R")) {
           testo.append(startBold2 + this.buildFooterText(buffer));
        }
        testo.append(endLine + startBold2);
        buffer = testo.toString();

        return buffer;
        }

    public String getTestoAiutiStato(String testoRicevuta) {

        String nominativoRichiedente = "";

        StringBuffer sb = new StringBuffer();

        String I1 = "~2";   // INIZIO BOLD
        String F1 = "~1";   // FINE BOLD
        String T = "~S";  // stampa tutto
        String NL = "\n";
        
        if (mode.equals("I")) {
            I1 = "<strong>";
            F1 = "</strong>";
            T = "";  // stampa tutto
            NL = "<br>";
        }

        String riga = "--------------------------------------------------------------------------------------\n";
        String tabNome = "                            ";

        String boxProtocolloNo = I1 + "DICHIARAZIONE PROTOCOLLO N. " + F1;
        String boxProtocolloSc = I1 + "DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N. " + F1;
        String boxSostitutiva = I1 + "DICHIARAZIONE SOSTITUTIVA   " + F1;
        String boxSostitutiva1 = I1 + "ai sensi dell'art.47 del    " + F1;
        String boxSostitutiva2 = I1 + "D.P.R. n.445/2000           " + F1;
        String boxFirmatario = I1 + "DATI DEL FIRMATARIO         " + F1;
        String boxFirmatario1 = I1 + "(rappresentante, ecc.)      " + F1;
        String boxComunica = I1 + "TIPO DI COMUNICAZIONE       " + F1;
        String boxComunica1 = I1 + "IMPEGNO ALLA PRESENTAZIONE  " + F1;
        String boxComunica2 = I1 + "TELEMATICA                  " + F1;
        String boxQuadro = I1 + "SEZIONE I                   " + F1;
        String boxQuadro1 = I1 + "Agevolazioni fiscali di cui " + F1;
        String boxQuadro2 = I1 + "si intende beneficiare      " + F1;

        if (mode.equals("E")) {
            sb.append(T + buildTransmissionStatus(testoRicevuta));
        }
        sb.append(buildReceiptDetail(testoRicevuta));
        
        sb.append(NL);

        // *************************************************************************
        //
        // SEZIONE DATI FIRMATARIO
        //
        // *************************************************************************

        sb.append(riga);
        Vector arraySez = new Vector();

        arraySez = dati.getDatoVettore("EREDE");
        sb.append(boxFirmatario + (String) arraySez.elementAt(0) + NL);
        sb.append(boxFirmatario1 + (String) arraySez.elementAt(1) + NL);
        sb.append(tabNome + (String) arraySez.elementAt(2) + NL);

        // *************************************************************************
        //
        // SEZIONE DICHIARAZIONE SOSTITUTIVA
        //
        // *************************************************************************
        sb.append(riga);
        // DICHIARAZIONE_SOSTITUTIVA is printed as returned, followed by two more label lines that
        // carry no value.
        sb.append(boxSostitutiva + "Caselle barrate : " + dati.getDato("DICHIARAZIONE_SOSTITUTIVA") + NL);
        sb.append(boxSostitutiva1 + NL);
        sb.append(boxSostitutiva2 + NL);

        // *************************************************************************
        //
        // SEZIONE I - QUADRO AS
        //
        // *************************************************************************
        sb.append(riga);
        Vector vectorQuadroAS = new Vector();

        vectorQuadroAS = dati.getDatoVettore("QUADRO_AS");

        sb.append(T + boxQuadro + (String) vectorQuadroAS.elementAt(0) + NL);
        sb.append(boxQuadro1 + (String) vectorQuadroAS.elementAt(1) + NL);
        sb.append(boxQuadro2 + (String) vectorQuadroAS.elementAt(2) + NL);
        
        for (int i = 3; i < vectorQuadroAS.size(); i++) {
            sb.append(tabNome + (String) vectorQuadroAS.elementAt(i) + NL);
        }

        // *************************************************************************
        //
        // SEZIONE IMPEGNO ALLA PRESENTAZIONE TELEMATICA
        //
        // *************************************************************************

        sb.append(riga);
        Vector vectorComunica = new Vector();

        vectorComunica = dati.getDatoVettore("PRESENTAZIONE");
        sb.append(T + boxComunica1 + (String) vectorComunica.elementAt(0) + NL);
        sb.append(boxComunica2 + (String) vectorComunica.elementAt(1) + NL);
        
        for (int i = 2; i < vectorComunica.size(); i++) {
            sb.append(tabNome + (String) vectorComunica.elementAt(i) + NL);
        }

        sb.append(riga);
        if (mode.equals("E") && testoRicevuta.substring(17, 18).equals("R")) {
            sb.append(T + buildFooterText(testoRicevuta));
        }

        sb.append(NL + T);

        return sb.toString();
    }
    
    public String getTestoCNM(String testoRicevuta) {

        // Builds the CNM receipt body: status in mode E, header, approval date and deadline of the
        // financial statements, merger or split beneficiary code, signatory, signature checkboxes
        // and incaricati, special situation, presentation, visto, declaration type and footer.
        // Positions up to 2143 are read, so the record must be at least that long.
        String nominativoRichiedente = "";

        StringBuffer sb = new StringBuffer();

        String I1 = "~2";   // INIZIO BOLD
        String F1 = "~1";   // FINE BOLD
        String T = "~S";  // stampa tutto
        String NL = "\n";
        
        if (mode.equals("I")) {
            I1 = "<strong>";
            F1 = "</strong>";
            T = "";  // stampa tutto
            NL = "<br>";
        }

        String riga = "--------------------------------------------------------------------------------------" + NL;
        String tabNome = "                            ";

        String boxFirmatario = I1 + "RAPPRESENTANTE FIRMATARIO   " + F1;
        String boxFirmatario1 = I1 + "DELLA DICHIARAZIONE         " + F1;
        String boxFirma = I1 + "FIRMA DELLA DICHIARAZIONE   " + F1;
        String boxComunica1 = I1 + "IMPEGNO ALLA PRESENTAZIONE  " + F1;
        String boxComunica2 = I1 + "TELEMATICA                  " + F1;
        String boxQuadro1 = I1 + "TIPO DI DICHIARAZIONE       " + F1;

        if (mode.equals("E")) {
            sb.append(T + buildTransmissionStatus(testoRicevuta));
        }
        
        sb.append(buildReceiptDetail(testoRicevuta)+NL+NL);
        
        // Data di approvazione del bilancio (ggmmaaaa)
        String dataBilancio = "---";
        // Dates are stored as ddmmyyyy and printed as dd/mm/yyyy, so 31122011 becomes 31/12/2011.
        // Eight zeros or a blank field prints "---". The raw eight characters are compared with
        // the zeros, and the trimmed ones with blank.
        if(!testoRicevuta.substring(2127,2135).equals("00000000") && !testoRicevuta.substring(2127,2135).trim().equals("")){
            dataBilancio = testoRicevuta.substring(2127,2129)+"/"+testoRicevuta.substring(2129,2131)+"/"+testoRicevuta.substring(2131,2135);
        }
        // Termine di approvazione del bilancio (ggmmaaaa)
        String termineBilancio = "---";
        if(!testoRicevuta.substring(2135,2143).equals("00000000") && !testoRicevuta.substring(2135,2143).trim().equals("")){
            termineBilancio = testoRicevuta.substring(2135,2137)+"/"+testoRicevuta.substring(2137,2139)+"/"+testoRicevuta.substring(2139,2143);
        }
        sb.append(tabNome+"Data di approvazione del bilancio o rendiconto: "+dataBilancio+NL
                +tabNome+"Termine legale o statutario per l'approvazione"+NL
                +tabNome+"del bilancio o rendiconto: "+termineBilancio+NL+NL
                +tabNome+"Codice fiscale  del soggetto incorporante  o risultante"+NL
                +tabNome+"dalla fusione (fusione) oppure  quello del beneficiario"+NL   
                +tabNome+"designato (scissione): "+dati.getCF_Fusione()+NL
                );

        // *************************************************************************
        //
        // SEZIONE DATI FIRMATARIO
        //
        // *************************************************************************

        sb.append(riga);
        Vector arraySez = new Vector();

        arraySez = dati.getDatoVettore("EREDE");
        sb.append(boxFirmatario + (String) arraySez.elementAt(0) + NL);
        sb.append(boxFirmatario1 + (String) arraySez.elementAt(1) + NL);
        sb.append(tabNome + (String) arraySez.elementAt(2) + NL);

        // *************************************************************************
        //
        // SEZIONE FIRMA
        //
        // *************************************************************************
        sb.append(riga);

        String caselle = dati.getDato("QUADRI_D_UNI");
        Vector vCaselle = new Vector();
        vCaselle.removeAllElements();
        caselle = caselle.trim();
        if (!caselle.trim().equals("")) {
            // Lists over 37 characters are split. Continuation lines are indented by 28 plus 18
            // spaces, the width of "Caselle barrate : ", so they sit under the first value.
            if (caselle.trim().length() > 37) {
                vCaselle = splitByWidth(caselle.trim(), 37);
            } else {
                vCaselle.addElement(caselle);
            }
        } else {
            vCaselle.addElement("---");
        }

        for (int i = 0; i < vCaselle.size(); i++) {
            if (i == 0) {
                sb.append(boxFirma + "Caselle barrate : " + vCaselle.elementAt(i).toString() + NL);
            } else {
                sb.append(tabNome + "                  " + vCaselle.elementAt(i).toString() + NL);
            }
        }

        String sSoloLegali = "NO";
        if (dati.getInvioAvvisoTelematico().equals("1")) {
            sSoloLegali = "SI";
        }

        sb.append(tabNome + "Invio avviso telematico all'intermediario: " + sSoloLegali + NL);

        Vector arrayFirmaIncaricatiIrap = new Vector();
        arrayFirmaIncaricatiIrap = dati.getDatoVettore("FIRMA_INCARICATI_IRAP");

        for (int i = 0; i < arrayFirmaIncaricatiIrap.size(); i++) {
            sb.append(tabNome + arrayFirmaIncaricatiIrap.elementAt(i).toString() + NL);
        }
        
        // Situazioni particolari
        String sSituParticolare = "--";
        if(!testoRicevuta.substring(2005,2007).trim().equals("") && !testoRicevuta.substring(2005,2007).trim().equals("0") && !testoRicevuta.substring(2005,2007).trim().equals("00") ){
            sSituParticolare = testoRicevuta.substring(2005,2007).trim();
        }
        
        sb.append(NL+tabNome+"Situazioni particolari: "+sSituParticolare+NL+NL);

        // *************************************************************************
        //
        // SEZIONE IMPEGNO ALLA PRESENTAZIONE TELEMATICA
        //
        // *************************************************************************

        sb.append(riga);
        Vector vectorComunica = new Vector();

        vectorComunica = dati.getDatoVettore("PRESENTAZIONE_UNI");
        sb.append(T + boxComunica1 + (String) vectorComunica.elementAt(0) + NL);
        sb.append(boxComunica2 + (String) vectorComunica.elementAt(1) + NL);
        for (int i = 2; i < vectorComunica.size(); i++) {
            sb.append(tabNome + (String) vectorComunica.elementAt(i) + NL);
        }

        sb.append(riga);
        // buildVistoBlock reads VISTO and ends its lines with \n in every mode, so it closes its
        // own last line before the next rule.
        sb.append(T+buildVistoBlock(testoRicevuta));

        // *************************************************************************
        //
        // SEZIONE TIPO DI DICHIARAZIONE
        //
        // *************************************************************************

        sb.append(riga);
        
        // At least one element is required (six for 2012, five for 2010 and 2011). Any beyond
        // index 5 are never printed.
        Vector vectorQuadro1 = dati.getDatoVettore("TIPO_DICH_UNI");

        sb.append(T + boxQuadro1 + (String) vectorQuadro1.elementAt(0) + NL);
        for (int i = 1; i < vectorQuadro1.size() && i < 6; i++)
        sb.append(tabNome + (String) vectorQuadro1.elementAt(i) + NL);

        sb.append(riga);
        if (mode.equals("E") && testoRicevuta.substring(17, 18).equals("R")) {
            sb.append(T + buildFooterText(testoRicevuta));
        }

        sb.append(NL + T);

        return sb.toString();
    }

  public String getTestoCompleto( String recordP, String recordRQ, ContatoriRicevute ricevute ,Integer tipoOutput) {

         // Sets the static BaseTelem.currentSystem before any data is read. Every entry method
         // sets the same value, 4.
         BaseTelem.currentSystem=4;

         String modello = "";
  
         String quadriD ="";

    // buffer collects the model text and TestoRiga collects the accounting and notes lines; the
    // two are joined at the end.
    StringBuffer buffer = new StringBuffer();
    StringBuffer buffer_riga = new StringBuffer();
    TestoRiga = new StringBuffer ();

    // tipoOutput chooses the post-processing. 1 returns the raw text, and an empty string on data
    // errors. 3 passes the text through SectionSeparator in PDF format. Any other value uses
    // SectionSeparator without PDF format.
    int tipo = tipoOutput.intValue();

    ctrRighe = 0;
    
    // Every call first counts one selected receipt, and each return path then adds one to either
    // the error counter or the printed counter.
    ricevute.increaseRicevuteSelezionate();
    int i = 0;

    // The version check reads the P record, and a newer file version ends the call with an empty
    // string.
    if (controllaVersione(recordP)==-9) {
      ricevute.increaseRicevuteErrate();
      return "";
     }

    String cadettaCodiceInt = null;
    String subjectPrincipalCodiceInt = null;

    subjectPrincipalCodiceInt = recordRQ.substring(38,54).trim();
    cadettaCodiceInt = recordRQ.substring(77,137);

    // dati gets call type "E" whatever this.mode holds, while the builders below still choose
    // their markers from this.mode.
    dati.setRecordP(recordP);
    dati.setRecordR_Q(recordRQ);
    dati.setTipoChiamata("E");

    String RESPCF = dati.getDato("RESP_CF");
    dati.getDato("RESP_TIPO");
    dati.getDato("RESP_DENOM");
    dati.getDato("RESP_PROG");

    boolean stampare = true;
    boolean stampaTestoRiga=true;
    int primavolta=0;
    int seconda=0;
    // Without options, both the model text and the lines are printed.
    if (VOpzioni!=null) {
      stampare=((Boolean)VOpzioni.elementAt(0)).booleanValue();
      stampaTestoRiga=((Boolean)VOpzioni.elementAt(1)).booleanValue();
    }

    // ---> con codice fiscale di 16 caratteri separa i primi 24 caratteri dal resto
    if (!cadettaCodiceInt.equals("")) {
          if (subjectPrincipalCodiceInt.trim().length()==16 ) {
                cadettaCodiceInt = cadettaCodiceInt.substring(0,24).trim()+" "+cadettaCodiceInt.substring(24).trim();

  } else {
                cadettaCodiceInt = cadettaCodiceInt.trim();
   }
 }

    removeQuotesAndParens(cadettaCodiceInt);

    // ---> TESTATA GENERALE per tutti
    setTestataGenerale( recordRQ );

      // The model tests are independent and read three characters, so at most one matches. Any
      // code starting with U (U50, U60, U61, UNI, UNR) goes to getTestoUNI. A code that matches
      // none leaves the model text empty.
      if (recordRQ.substring(27,30).toUpperCase().startsWith("77")) {
        modello = getTesto770(recordRQ);
  } 
      if (recordRQ.substring(27,30).toUpperCase().startsWith("IVA")) {
        modello = getTestoIva(recordRQ);
     } 
      if (recordRQ.substring(27,30).toUpperCase().startsWith("IVC")) {
        modello = getTestoComunicazioneIva(recordRQ);
       } 
      if (recordRQ.substring(27,30).toUpperCase().startsWith("730")) {
        modello = getTesto730(recordRQ,RESPCF);
       }
      if (recordRQ.substring(27,30).toUpperCase().startsWith("U")) {
            modello = getTestoUNI(recordRQ);
       }
      if (recordRQ.substring(27,30).toUpperCase().startsWith("CNM")) {
            modello = getTestoCNM(recordRQ);
      }
     if (recordRQ.substring(27,30).toUpperCase().startsWith("IRA")) {
            modello = getTestoIRA(recordRQ);
      }
    // subHeader and daPagH2 are static, so they are replaced here on every call before
    // addFrontespizioHeader and addContinuationHeader run.
    subHeader = new Vector();

    daPagH2 = new Vector();

  String testBegin = "";
  // With model printing off, a ~S marker is put before the status line instead.
  if (stampare==false) {
                testBegin = "~S";
   }

  if (stampare) {
     buffer.append(modello);
     // primavolta is 0 on every call, so the first-page header is added whenever the model is
     // printed, ahead of the continuation header below.
     if (primavolta==0) { primavolta=1; addFrontespizioHeader(recordRQ); }
  }
  addRiga(testBegin+buildTransmissionStatus(recordRQ),tipo);

  // These rules and titles carry ~ markers regardless of mode, so the lines part keeps ~2/~1 even
  // in mode I.
  String ln0 = "\n--------------------------------------------------------------------------------------\n";
  String ln1 = "                             ~2DATI CONTABILI PRINCIPALI~1\n\n";
  String ln2 = "                                 ~2DATI PRINCIPALI~1\n\n";
  String ln3 = "                                      ~2SEGNALAZIONI~1\n\n";
  String ln4 = "                                       ~2IRREGOLARITA'~1\n\n";
  String ln5 = "\n~2RICEVUTA DI PRESENTAZIONE~1   ";
    String dataricevuta=""; String protocollo="";

  String left = "";
  String right = "";

      addRiga(buildReceiptDetail(recordRQ),tipo);

        // seconda is 0 on every call as well, so each call adds exactly one continuation header
        // after the receipt details.
        if (seconda==0) { 
          seconda=1; 
          addContinuationHeader(recordRQ); 
       }

  // ---> data e protocollo in posizioni diverse secondo il tipo (colonna 605)
  if (recordRQ.substring(604,605).trim().equals("1")) {
                // Type 1 reads only the date, at 66–74. Type 2 reads the date at 368–376 and the
                // protocol at 355–380. Type 3 reads the date at 365–373 and the protocol at
                // 355–373. A date such as 15032012 is shown as 15/03/2012, and a blank date or
                // eight zeros leaves it empty.
                if (recordRQ.substring(66,74).trim().equals("") ||recordRQ.substring(66,74).trim().equals("00000000") ) {
      // no data ricevuta
     } else {
                left = recordRQ.substring(66,68);
                right = "/"+recordRQ.substring(68,70);
                left += right;
                right = "/"+recordRQ.substring(70,74);
                left += right;
      dataricevuta=left;
     }
        }
  else if (recordRQ.substring(604,605).trim().equals("2")) {
                if (!recordRQ.substring(368,376).trim().equals("")  && !recordRQ.substring(368,376).trim().equals("00000000")  ) { 
                left = recordRQ.substring(368,370);
                right = "/"+recordRQ.substring(370,372);
                left += right;
                right = "/"+recordRQ.substring(372,376);
                left += right;
      dataricevuta=left;
           }
            if (!recordRQ.substring(355,380).trim().equals("")) { 
      protocollo=recordRQ.substring(355,380).trim();
          }
      }
  else if (recordRQ.substring(604,605).trim().equals("3")) {
                if (!recordRQ.substring(365,373).trim().equals("")  && !recordRQ.substring(365,373).trim().equals("00000000")  )  {
                left = recordRQ.substring(365,367);
                right = "/"+recordRQ.substring(367,369);
                left += right;
                right = "/"+recordRQ.substring(369,373);
                left += right;
          dataricevuta=left;
          }
            if (!recordRQ.substring(355,373).trim().equals("")) { 
      protocollo=recordRQ.substring(355,373).trim();
          }
  }


    if (!recordRQ.substring(604,605).trim().equals("0") && !recordRQ.substring(604,605).trim().equals("")) { 
              left = "";
              right = "";

              if (!dataricevuta.trim().equals("")) {
              left += "Data "+dataricevuta;
           }
              if (!protocollo.trim().equals("")) {
              right += "Protocollo n."+protocollo;
           }

              // Only types 2 and 3 print the receipt line, so a type 1 date is read but not shown.
              // Date and protocol are joined by one space even when one of them is empty.
              if (recordRQ.substring(604,605).trim().equals("3") || recordRQ.substring(604,605).trim().equals("2")) { 
                addRiga(ln5+left+" "+right,tipo);
           }
    }

    addRiga(ln0,tipo);

    // Codes starting with 77 get the main-data title, and all others the accounting title.
    if (recordRQ.substring(27,30).startsWith("77")) {
      addRiga(ln2,tipo);
  } else {
      addRiga(ln1,tipo);
  }

  String x = "";

  // The tax period is skipped for EL, DEF and DEP. IVC puts its label before the period, and other
  // codes print PERIMP as it is.
  if (!recordRQ.substring(27,30).startsWith("EL") && !recordRQ.substring(27,30).startsWith("DEF") && !recordRQ.substring(27,30).startsWith("DEP") ) 
  {
       x = dati.getDato("PERIMP");                  
        if (!x.equals("")) {
      if (recordRQ.substring(27,30).equals("IVC")) 
        addRiga("Anno di imposta   : "+x,tipo);
         else addRiga(x,tipo);
        }
        }

 // COD_ATT DOPO PERIMP in IVC
   x = ""; String co="---";
  if (recordRQ.substring(27,30).equals("IVC")) {
       x = dati.getDato("COD_ATT");                  
       if (!x.trim().equals("")) {
         co=""+x.trim();
        }
      addRiga("\nCodice attivita'  : "+co,tipo);
   }

  // Sector studies, parameters and indicators are left out for CNM and IRA. Each line is added
  // only when its value is not empty, and each starts on a new line.
  if ( (!recordRQ.substring(27,30).equals("CNM") && !recordRQ.substring(27,30).equals("IRA")   )  ) {

      x = "";       x = dati.getDato("STUDISETTORE");                  
        if (!x.equals("")) {
            addRiga("\nStudi di settore  : "+x, tipo);
        }

      x = "";       x = dati.getDato("PARAMETRI");                  
        if (!x.equals("")) {
            addRiga("\nParametri         : "+x, tipo);
        }

      x = "";       x = dati.getDato("INDICATORI");                  
        if (!x.equals("")) {
            addRiga("\nIndicatori        : "+x, tipo);
        }

}

  if (recordRQ.substring(27,30).equals("730")) {
                x = "";       x = dati.getDato("MOD730_4");                  if (!x.equals("")) 
      addRiga("\n\n"+x,tipo);
   }

  
      addRiga("\n",tipo);
    // The 8 and 5 per mille choices are printed only in mode E, and only for 730 and UNI. For a
    // 730, the spouse's choices appear when position 2167 holds "1". The two one-argument addRiga
    // calls also advance ctrRighe.
    if (mode.equals("E")) {
          x = "";
      if (recordRQ.substring(27,30).equals("730")) { 
              x = dati.getDato("SCELTA1"); 
            addRiga("\nScelta per la destinazione dell'otto per mille dell'IRPEF");
            addRiga("\n       DICHIARANTE: "+x,tipo);

                 if (recordRQ.substring(2167,2168).equals("1")) {
                  x = dati.getDato("SCELTA2");
              addRiga("\n       CONIUGE    : "+x,tipo);
        }

        addRiga("\n",tipo);

         x = "";
            x = dati.getDato("SCELTA_5MILLE1");

            addRiga("\nScelta per la destinazione del cinque per mille dell'IRPEF ");
            addRiga("\n       DICHIARANTE: "+x,tipo);

            if (recordRQ.substring(2167,2168).equals("1")) {
                  x = dati.getDato("SCELTA_5MILLE2");
      addRiga("\n       CONIUGE    : "+x,tipo);
      }
          addRiga("\n\n",tipo);
      }

      if (recordRQ.substring(27,30).equals("UNI")) {
              x = dati.getDato("SCELTA1"); 
            addRiga("\nScelta per la destinazione dell'otto per mille dell'IRPEF: "+x,tipo);

            addRiga("\n",tipo);

              x = dati.getDato("SCELTA_5MILLE1"); 
            addRiga("\nScelta per la destinazione del cinque per mille dell'IRPEF: "+x,tipo);
            addRiga("\n\n",tipo);
      }
    }

        // ---> modelli senza riepilogo dei quadri compilati
  primavolta =0;
  // primavolta is reused here: 1 means no compiled-sections list. It is set for IVC and every U
  // code, then cleared for UNR, so the UNR test must stay last.
  if (recordRQ.substring(27,30).startsWith("IVC")==true) {
      primavolta=1;
  }
  if (recordRQ.substring(27,30).startsWith("U")==true) {
      primavolta=1;
  }
  if (recordRQ.substring(27,30).startsWith("UNR")==true) {
      primavolta=0;
  }


  String quadriC = ""; String quadriC2=""; String quadriConiuge=""; Vector vecc = new Vector();
  if (primavolta==0) {
          quadriC = dati.getDato("QUADRI_C");
    // For IVA, the flag at position 597 appends "VO " to the compiled sections.
    if (recordRQ.substring(27,30).equals("IVA") && recordRQ.substring(597,598).equals("1")) {
        quadriC += "VO "; 
   }
    quadriC2=quadriC;
    // ---> nel 730 con coniuge i quadri del coniuge seguono l'ultimo "$"
    if (recordRQ.substring(27,30).equals("730") && recordRQ.substring(2167,2168).equals("1")) {
      // Example: "A B$C" gives "A B" for the taxpayer and "C" for the spouse. Without a "$", the
      // spouse is shown as having no sections and quadriC2 keeps the whole list.
      if (!quadriC.equals("")) {
        if (quadriC.lastIndexOf("$") !=-1) {
            quadriC2= quadriC.substring(0,quadriC.lastIndexOf("$"));
            quadriConiuge= quadriC.substring(quadriC.lastIndexOf("$")+1);
    } else {
      quadriConiuge= "";
        }
  }
  }
    vecc.removeAllElements();
    // Lists over 64 characters are split by splitByWidth. An empty list prints the no-sections
    // text, except for 77S, which prints no line at all.
    if (!quadriC.equals("")) {
      if (quadriC2.trim().length()>64) { vecc = splitByWidth(quadriC2.trim(),64);
    } else {
            vecc.addElement(quadriC2);
      }
  } else {
            if (!recordRQ.substring(27,30).equals("77S")) {
            vecc.addElement("non esistono quadri compilati");
      }
    }
    // The 730-with-spouse layout prints only the first piece of the taxpayer's list.
    if (recordRQ.substring(27,30).equals("730") && recordRQ.substring(2167,2168).equals("1")) {
      addRiga("Quadri compilati dal contribuente : "+vecc.elementAt(0).toString()+"\n",tipo);
            if (quadriConiuge.equals("")) 
              addRiga("Quadri compilati dal coniuge      : non esistono quadri compilati\n",tipo);
        else      
              addRiga("Quadri compilati dal coniuge      : "+quadriConiuge+"\n",tipo);
  } else {
            if (vecc.size()>0) 
              for (i=0; i<vecc.size(); i++) {
                if (i==0) 
                  addRiga("Quadri compilati  : "+vecc.elementAt(i).toString()+"\n",tipo);
          else 
                  addRiga("                    "+vecc.elementAt(i).toString()+"\n",tipo);
          }
    }
  }

    // IVA also lists the declared sections from QUADRI_D, split at 64 characters in the same way,
    // with its own text for an empty list.
    if (recordRQ.substring(27,30).equals("IVA")) {
          quadriD = dati.getDato("QUADRI_D");
    vecc.removeAllElements();
    if (!quadriD.equals("")) {
         if (quadriD.trim().length()>64) { vecc = splitByWidth(quadriD.trim(),64);
    } else {
             vecc.addElement(quadriD);
   }
  } else {
            vecc.addElement("non esistono quadri dichiarati");
   }
            if (vecc.size()>0) 
              for (i=0; i<vecc.size(); i++) {
                if (i==0) 
                  addRiga("Quadri dichiarati : "+vecc.elementAt(i).toString()+"\n",tipo);
          else 
                  addRiga("                    "+vecc.elementAt(i).toString()+"\n",tipo);
           }
        }
  

    Vector dc_item = new Vector();

          // Codes starting with 77 have no accounting lines, and DEF and DEP read the condono
          // vector instead of DATI_CONT. An empty vector means the receipt cannot be produced: the
          // obsolete-version text is returned, or an empty string when tipoOutput is 1. An error
          // is counted, and SectionSeparator is not run.
          if (!recordRQ.substring(27,30).startsWith("77")) {
            dc_item = dati.getDatoVettore("DATI_CONT");
            if (recordRQ.substring(27,30).startsWith("DEF") || recordRQ.substring(27,30).startsWith("DEP")) dc_item = dati.getDatoVettore("DATI_CONT_CONDONO");
       if (dc_item.size()==0) {
                modello = "";
                if (tipoOutput.intValue() != 1 ) {
                   modello = getTestoVersioneObsoleta(recordRQ);
          }
      ricevute.increaseRicevuteErrate();
      return modello;
    } else {
      for (i=0; i<dc_item.size(); i++) {
               if (i==0) 
                 addRiga((String)dc_item.elementAt(i), tipo);
               else
                 addRiga("\n"+(String)dc_item.elementAt(i), tipo);
        }
     }
   }


        addRiga(ln0,tipo);

  // An IRREG vector whose first element is "ERRORE" aborts in the same way as an empty DATI_CONT.
  // Otherwise each irregularity is trimmed and printed under a title prefixed with ~S.
  Vector element = dati.getDatoVettore("IRREG");

  if (element.size()>0)
    {

      if (((String)element.elementAt(0)).trim().equals("ERRORE")) {
        modello = "";
      if (tipoOutput.intValue() != 1 ) {
              modello = getTestoVersioneObsoleta(recordRQ);
    }
      ricevute.increaseRicevuteErrate();
    return modello;
   }

      addRiga("~S"+ln4,tipo);
        for (i=0; i<element.size(); i++) {
          addRiga(((String)element.elementAt(i)).trim()+"\n",tipo);
         }

      // This separator goes through the one-argument addRiga, so its newlines count in ctrRighe.
      addRiga(ln0);
  }


    left = "";

  String segna = "";

        // Notes from SEGNAL are skipped for EL codes. The notes are joined with newlines and
        // printed only when the joined text is not blank.
        if (!recordRQ.substring(27,30).startsWith("EL")  ) {
          segna="";

          Vector item = new Vector();
            item = dati.getDatoVettore("SEGNAL");
    if (item.size()!=0) {
        for (i=0; i<item.size(); i++) {
            if (i==0) 
              segna += (String)item.elementAt(i);
          else
              segna += "\n"+(String)item.elementAt(i);
          }
        }

  if (!segna.trim().equals("")) {
            addRiga("~S"+ln3,tipo);
            if (!segna.trim().equals("")) left += "\n";
            if (!segna.trim().equals("")) left += "~S"+segna;
      addRiga(left,tipo);
      addRiga(ln0);
    }
    }

    String valori = "";

    left = "";

          // Service-centre and bank data are each added between newlines when present. The
          // production-date sentence follows, worded for rejections (Q) or for receipt.
          valori = dati.getDato("CENTRO_SERVIZIO");
    if (!valori.trim().equals("")) left += "\n"+valori+"\n";

          valori = dati.getDato("DATI_BANCA");
        if (!valori.trim().equals("")) left += "\n"+ valori+"\n";


        if (recordRQ.substring(17,18).equals("Q")) {
       valori = dati.getDato("NOTE_DATA_RICEV");
      left += "\nComunicazione di scarto prodotta il "+valori;
     } else {
       valori = dati.getDato("NOTE_DATA_RICEV");
      left += "\nComunicazione di avvenuto ricevimento prodotta il "+valori;
     }

    // The check code of the receipt is added only for accepted records longer than 2500
    // characters.
    if (recordRQ.substring(17,18).equals("R")) {
      if (recordRQ.length()>2500) {                
           valori = dati.getDato("HASH_RICEVUTA");
           left += "\n\nCodice di riscontro della ricevuta: "+valori;
    }
    }

            addRiga("~S"+left+"\n~S",tipo);

    left = "";

     // The model text comes first when it is printed. The lines follow only when stampaTestoRiga
     // is set, after the "@#" marker when both parts are present.
     if (stampare) { left += buffer.toString(); }
    if (stampaTestoRiga) {
      if (stampare) {
                // ---> separatore tra modello e testo riga
                left += "\n@#\n";
      }
    left += TestoRiga.toString();
  }

    String buff = "";

   	// For any tipo other than 1, the text is written to the temporary file and split into pages by
   	// SectionSeparator using the shared header vectors. The file is then deleted and subHeader
   	// replaced by two nulls. Any Throwable in this block counts an error and returns an empty
   	// string.
   	if (tipo!=1) {

                FileWriter wr = null;

                try {
      buff = left;
               wr = new FileWriter(nomeFileOutput);
        BufferedWriter wr1=new BufferedWriter(wr);      				
      wr1.write(buff);
      wr1.close();    
                   SectionSeparator s = new SectionSeparator(nomeFileOutput,daPagH2,subHeader,false);
          if (tipo==3) {
              s.setFormatoPDF(true);
                  } else {
            s.setFormatoPDF(false);
          }
          buff = s.exec();

                new File(nomeFileOutput).delete();
          subHeader = new Vector();
          subHeader.addElement(null);
                subHeader.addElement(null);

            } catch (Throwable t) {
                ricevute.increaseRicevuteErrate();
                return "";
            }

      left = buff;
    }

        // Only a call that reaches this point counts as printed.
        ricevute.increaseRicevuteStampate();

   return left;

 }
  
  
  public String getTestoComunicazioneConcordato(String inputLine) {

      // Builds the CAP receipt body: status in mode E, header and the VAT number when present.
      // Then come the representative (EREDE, three elements), the adhesion lines (ADESIONE, any
      // number), successions (DATI_SOGGETTI, two), partners (DATI_SOCI, two) and presentation
      // (PRESENTAZIONE, at least two). It closes with the footer for accepted records in mode E.
      // Rules end with \n in every mode.
      String out="";
      
      StringBuffer retval = new StringBuffer();
      String g_s="~2";
      String g_n="~1";
      String nobold="~S";
      String cr="\n";      
      if (mode.equals("I")){
          g_s="<strong>";
          g_n="</strong>";
          nobold="";
          cr="<br>";
      }
      
      String lineaTrattini="--------------------------------------------------------------------------------------\n";
      String margine="                            ";
      
      String protocollo = g_s+"COMUNICAZIONE PROTOCOLLO N. "+g_n;
      String scartata = g_s+"COMUNICAZIONE SCARTATA - PROTOCOLLO INVIO N. "+g_n;
      String intContr = g_s+"DATI DEL CONTRIBUENTE       "+g_n;
      String rappr = g_s+"DATI DEL RAPPRESENTANTE     "+g_n;
      String firma = g_s+"FIRMATARIO DELLA            "+g_n;
      String commu = g_s+"COMUNICAZIONE               "+g_n;
      String impegno = g_s+"IMPEGNO ALLA PRESENTAZIONE  "+g_n;
      String telematica = g_s+"TELEMATICA                  "+g_n;
      String adesione = g_s+"MODALITA' DI ADEGUAMENTO    "+g_n;
      String dati_soci= g_s+"DATI RELATIVI AI SOCI       "+g_n;
      String oss_as= g_s+"O ASSOCIATI                 "+g_n;
      String firma_com = g_s+"FIRMA DELLA COMUNICAZIONE   "+g_n;
      String succ = g_s+"SUCCESSIONI E               "+g_n;
      String trasf = g_s+"TRASFORMAZIONI              "+g_n;

      String inputString = inputLine;
     
        
      // stampa i dati
      if (mode.equals("E")){
          retval.append(nobold+this.buildTransmissionStatus(inputString));
      }
      retval.append(this.buildReceiptDetail(inputString));
      retval.append(cr);
      String piva=dati.getDato("CONTR_PIVA");
      if (!piva.trim().equals("")){
          retval.append(margine+"Partita IVA     : "+piva+cr);
      }
      retval.append(lineaTrattini);
      
      Vector erede = new Vector();
      erede=dati.getDatoVettore("EREDE");
      retval.append(rappr+(String)erede.elementAt(0)+cr);
      retval.append(firma+(String)erede.elementAt(1)+cr);     
      retval.append(commu+(String)erede.elementAt(2)+cr);
      
      retval.append(lineaTrattini);
      
      // sezione comunicazione adesione
      Vector vect_a = new Vector();
      vect_a=dati.getDatoVettore("ADESIONE");
      for (int aa=0 ; aa<vect_a.size(); aa++){
          if (aa==0){
              retval.append(adesione+(String)vect_a.elementAt(0)+cr);
          }
          else {
              retval.append(margine+(String)vect_a.elementAt(aa)+cr);
          }
      }
      
      retval.append(lineaTrattini);
      
      // dati soggetti
      Vector vectSogg = new Vector();
      vectSogg=dati.getDatoVettore("DATI_SOGGETTI");
      retval.append(succ+(String)vectSogg.elementAt(0)+cr);
      retval.append(trasf+(String)vectSogg.elementAt(1)+cr);
      
      retval.append(lineaTrattini);
      
      // dati soci
      Vector vectSoci = new Vector();
      vectSoci=dati.getDatoVettore("DATI_SOCI");
      retval.append(dati_soci+(String)vectSoci.elementAt(0)+cr);
      retval.append(oss_as+(String)vectSoci.elementAt(1)+cr);
      
      retval.append(lineaTrattini);
      
      Vector vectPrese = new Vector();
      vectPrese=dati.getDatoVettore("PRESENTAZIONE");
      retval.append(nobold+impegno+(String)vectPrese.elementAt(0)+cr);
      retval.append(telematica+(String)vectPrese.elementAt(1)+cr);
      for (int xx=2; xx<vectPrese.size(); xx++){
          retval.append(margine+(String)vectPrese.elementAt(xx)+cr);
      }
      
      retval.append(lineaTrattini);
      
      // footer solo per i record con R in posizione 18
      if (mode.equals("E") && inputString.substring(17,18).equals("R")) {
          retval.append(nobold+this.buildFooterText(inputString));
      }

      retval.append(cr+nobold);      
      return retval.toString();
  }

/*

RICEVUTA INPDAP

*/    
public String getTestoComunicazioneINPDAP(String nomeScarti,String inputLine) {

      // Builds the INPDAP receipt body. The first argument is the P record, whose positions
      // 445–453 decide whether a second signature block appears; the second argument is the R/Q
      // record. The sections cover the declaring body (AMM_DICH, two or more), the belonging body
      // (AMM_APP, two or more), service sites (SEDE_SERVIZIO, one or more), the representative
      // (RAPPR_INPDAP, two), the signature (FIRMA_INPDAP, six) and presentation
      // (PRESENTAZIONE_INPDAP, two or more).
      String out="";
      
      StringBuffer retval = new StringBuffer();
      String g_s="~2";
      String g_n="~1";
      String nobold="~S";
      String cr="\n";      
      if (mode.equals("I")){
          g_s="<strong>";
          g_n="</strong>";
          nobold="";
          cr="<br>";
      }
      
      String lineaTrattini="--------------------------------------------------------------------------------------\n";
      String margine="                            ";
      
      String protocollo = g_s+"DENUNCIA PROTOCOLLO N. "+g_n;
      String scartata = g_s+"DENUNCIA SCARTATA - PROTOCOLLO INVIO N. "+g_n;
      String ammDich = g_s+"DATI AMMINISTRAZIONE O      "+g_n;
      String enteDich = g_s+"ENTE DICHIARANTE            "+g_n;
      String ammApp = g_s+"DATI AMMINISTRAZIONE O      "+g_n;
      String enteApp = g_s+"ENTE DI APPARTENENZA        "+g_n;
      String sede = g_s+"DATI SEDE DI SERVIZIO       "+g_n;
      String rappr = g_s+"RAPPRESENTANTE FIRMATARIO   "+g_n;
      String firma = g_s+"DELLA DENUNCIA              "+g_n;
      String impegno = g_s+"IMPEGNO ALLA PRESENTAZIONE  "+g_n;
      String telematica = g_s+"TELEMATICA                  "+g_n;
      String firmaAmm = g_s+"FIRMA DELLA DENUNCIA        "+g_n;
      String firmaAmm2 = g_s+"DENUNCIA SU PIU' INVII      "+g_n;
      

      String inputString= inputLine;
      
 
      // stampa i dati
      if (mode.equals("E")){
          retval.append(nobold+this.buildTransmissionStatus(inputString));
      }

      // buildProtocolBlock prints only the protocol line and a rule, because buildReceiptDetail
      // stops early for INP and the party data comes from the vectors below.
      retval.append(this.buildProtocolBlock(inputString));
      
      Vector amm_dich = new Vector();
      amm_dich=dati.getDatoVettore("AMM_DICH");
      retval.append(ammDich+(String)amm_dich.elementAt(0)+cr);
      retval.append(enteDich+(String)amm_dich.elementAt(1)+cr);
      for (int aa=2 ; aa<amm_dich.size(); aa++){
          retval.append(margine+(String)amm_dich.elementAt(aa)+cr);
      }
      
      retval.append(lineaTrattini);
      
      Vector app = new Vector();
      app=dati.getDatoVettore("AMM_APP");
      retval.append(ammApp+(String)app.elementAt(0)+cr);
      retval.append(enteApp+(String)app.elementAt(1)+cr);      
      
      for (int bb=2; bb<app.size(); bb++){
          retval.append(margine+(String)app.elementAt(bb)+cr);
      }      
      
      retval.append(lineaTrattini);
      
      // sezione sedi servizio
      Vector vect_sedi = new Vector();
      vect_sedi=dati.getDatoVettore("SEDE_SERVIZIO");
      retval.append(sede+(String)vect_sedi.elementAt(0)+cr);
      for (int aa=1 ; aa<vect_sedi.size(); aa++){
          retval.append(margine+(String)vect_sedi.elementAt(aa)+cr);
      }
      
      retval.append(lineaTrattini);
      
      // rappresentante
      Vector vectRapp = new Vector();
      vectRapp=dati.getDatoVettore("RAPPR_INPDAP");
      retval.append(nobold+rappr+(String)vectRapp.elementAt(0)+cr);
      retval.append(firma+(String)vectRapp.elementAt(1)+cr);
      
      retval.append(lineaTrattini);
      
      // dati firmatario
      Vector vectFirm = new Vector();
      vectFirm=dati.getDatoVettore("FIRMA_INPDAP");
      retval.append(nobold+firmaAmm+(String)vectFirm.elementAt(0)+cr);
      retval.append(margine+(String)vectFirm.elementAt(1)+cr+cr);
      retval.append(margine+(String)vectFirm.elementAt(2)+cr);
      retval.append(margine+(String)vectFirm.elementAt(3)+cr);
      retval.append(margine+(String)vectFirm.elementAt(4)+cr);
      retval.append(margine+(String)vectFirm.elementAt(5)+cr);
      
      retval.append(lineaTrattini);
      
      Vector vectPrese = new Vector();
      vectPrese=dati.getDatoVettore("PRESENTAZIONE_INPDAP");
      retval.append(nobold+impegno+(String)vectPrese.elementAt(0)+cr);
      retval.append(telematica+(String)vectPrese.elementAt(1)+cr);
      for (int bb=2; bb<vectPrese.size(); bb++){
          retval.append(margine+(String)vectPrese.elementAt(bb)+cr);
      }

      retval.append(lineaTrattini);
      
      // dati 2 Firma (solo presenza del contenuto nel record)

      if ((nomeScarti.substring(445,453).trim().equals("") || nomeScarti.substring(445,453).trim().equals("00000000")) || nomeScarti.substring(445,453).trim().equals("00010001")){

      }
      else{
          // dati firmatario
          Vector vectFirm2 = new Vector();
          // This block is printed only when positions 445–453 of the P record are not blank, eight
          // zeros or 00010001. FIRMA_INPDAP2 then needs six elements, and the second one is
          // followed by a blank line.
          vectFirm2=dati.getDatoVettore("FIRMA_INPDAP2");
          retval.append(nobold+firmaAmm2+(String)vectFirm2.elementAt(0)+cr);
          retval.append(margine+(String)vectFirm2.elementAt(1)+cr+cr);
          retval.append(margine+(String)vectFirm2.elementAt(2)+cr);
          retval.append(margine+(String)vectFirm2.elementAt(3)+cr);
          retval.append(margine+(String)vectFirm2.elementAt(4)+cr);
          retval.append(margine+(String)vectFirm2.elementAt(5)+cr);

          retval.append(lineaTrattini);

      }      
      

      // footer solo per i record con R in posizione 18
      if (mode.equals("E") && inputString.substring(17,18).equals("R")){
          retval.append(nobold+this.buildFooterText(inputString));
      }

      retval.append(cr+nobold);
      
      return retval.toString();
  }

/*

RICEVUTA IVA

*/    
  public String getTestoComunicazioneIva(String inputLine) {

      String out="";
      
      StringBuffer retval = new StringBuffer();
      String g_s="~2";
      String g_n="~1";
      String nobold="~S";
      String cr="\n";      
      if (mode.equals("I")){
          g_s="<strong>";
          g_n="</strong>";
          nobold="";
          cr="<br>";
      }
      
      String lineaTrattini="--------------------------------------------------------------------------------------"+cr;
      String margine="                            ";
      
      String protocollo = g_s+"DICHIARAZIONE PROTOCOLLO N."+g_n+" ";
      String scartata = g_s+"DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N."+g_n+" ";
      String intContr = g_s+"DATI DEL CONTRIBUENTE"+g_n+"       ";
      String rappr = g_s+"DATI DEL DICHIARANTE"+g_n+"        ";
      String firma = g_s+"FIRMA DELLA DICHIARAZIONE"+g_n+"   ";
      String impegno = g_s+"IMPEGNO ALLA PRESENTAZIONE"+g_n+"  ";
      String telematica = g_s+"TELEMATICA"+g_n+"                  ";
      String anno_imposta = g_s+"ANNO DI IMPOSTA"+g_n+"             ";
      String tipo_dich = g_s+"TIPO DI DICHIARAZIONE"+g_n+"       ";

      String inputString = inputLine;

      
      // stampa i dati
      if (mode.equals("E")){
          retval.append(nobold+this.buildTransmissionStatus(inputString));
      }
      retval.append(this.buildReceiptDetail(inputString));
      retval.append(cr);
      String piva=dati.getDato("CONTR_PIVA");
      if (!piva.trim().equals("")){
          retval.append(margine+"Partita IVA     : "+piva+cr);
      }
      String codice="---";
      String checkCod = dati.getDato("COD_ATT");
      if (!checkCod.trim().equals("")){
          codice=checkCod.trim();
      }      
        
      // getTestoCompleto and getTestoInternet_ALL call this method only for IVC codes, so the
      // activity code and the declarant block are printed for them.
      if (inputString.substring(27,30).equals("IVC")){
          retval.append(margine+"Codice attivita': "+codice+cr);
      }
      retval.append(lineaTrattini);
      
      if (inputString.substring(27,30).equals("IVC")){
          Vector erede = new Vector();
          erede=dati.getDatoVettore("EREDE");
          retval.append(rappr+(String)erede.elementAt(0)+cr);
          retval.append(margine+(String)erede.elementAt(1)+cr);
          retval.append(margine+(String)erede.elementAt(2)+cr);
      
          retval.append(lineaTrattini);
      }
    
      // impegno alla presentazione telematica
      Vector vect_a = new Vector();
      vect_a=dati.getDatoVettore("PRESENTAZIONE");
      retval.append(nobold+impegno+(String)vect_a.elementAt(0)+cr);
      retval.append(telematica+(String)vect_a.elementAt(1)+cr);
      for (int aa=2 ; aa<vect_a.size(); aa++){
          retval.append(margine+(String)vect_a.elementAt(aa)+cr);
      }
      
      retval.append(lineaTrattini);
              
      Vector vect_tipo_dich=dati.getDatoVettore("TIPO_DICH");
      retval.append(nobold+anno_imposta+dati.getDato("PERIMP"));
      retval.append(cr+" "+cr);
      retval.append(nobold+tipo_dich+(String)vect_tipo_dich.elementAt(0)+cr);
      retval.append(margine+(String)vect_tipo_dich.elementAt(1)+cr);
      retval.append(margine+(String)vect_tipo_dich.elementAt(2)+cr);
      retval.append(margine+(String)vect_tipo_dich.elementAt(3)+cr);
      
      retval.append(lineaTrattini);
      
      // footer solo per i record con R in posizione 18
      if (mode.equals("E") && inputString.substring(17,18).equals("R")) {
          retval.append(nobold+this.buildFooterText(inputString));
      }
    
      retval.append(cr+nobold);      
      return retval.toString();
  }

  public String getTestoComunicazioneIVD(String inputLine) {

      // Builds the IVD receipt body: status in mode E, header and VAT number. Then come the
      // representative (EREDE, three elements), communication type (TIPO_COM_IVD, at least one),
      // reference period (PERIODO_IVD, one), signature (FIRMA_IVD, one) and presentation
      // (PRESENTAZIONE, at least two). Accepted records in mode E also get the footer.
      String out="";
      
      StringBuffer retval = new StringBuffer();
      String g_s="~2";
      String g_n="~1";
      String nobold="~S";
      String cr="\n";      
      if (mode.equals("I")){
          g_s="<strong>";
          g_n="</strong>";
          nobold="";
          cr="<br>";
      }
      
      String lineaTrattini="--------------------------------------------------------------------------------------\n";
      String margine="                            ";
      
      String rappr = g_s+"RAPPRESENTANTE              "+g_n+"";
      String tipo_comu = g_s+"TIPO DI COMUNICAZIONE       "+g_n+"";
      String impegno = g_s+"IMPEGNO ALLA PRESENTAZIONE  "+g_n+"";
      String telematica = g_s+"TELEMATICA                  "+g_n+"";
      String firma = g_s+"FIRMA DELLA COMUNICAZIONE   "+g_n+"";
      String periodo = g_s+"PERIODO DI RIFERIMENTO      "+g_n+"";

      String inputString = inputLine;

      
      // stampa i dati
      if (mode.equals("E")){
          retval.append(nobold+this.buildTransmissionStatus(inputString));
      }
      retval.append(this.buildReceiptDetail(inputString));
      retval.append(cr);
      String piva=dati.getDato("CONTR_PIVA");
      if (!piva.trim().equals("")){
          retval.append(margine+"Partita IVA     : "+piva+cr);
      }
      retval.append(lineaTrattini);
      
      Vector erede = new Vector();
      erede=dati.getDatoVettore("EREDE");
      retval.append(rappr+(String)erede.elementAt(0)+cr);
      retval.append(margine+(String)erede.elementAt(1)+cr);
      retval.append(margine+(String)erede.elementAt(2)+cr);
            
      retval.append(lineaTrattini);
         
      Vector vect_tipo_comu = new Vector();
      vect_tipo_comu=dati.getDatoVettore("TIPO_COM_IVD");
      retval.append(tipo_comu+(String)vect_tipo_comu.elementAt(0)+cr);
      for (int aa=1 ; aa<vect_tipo_comu.size(); aa++){
          retval.append(margine+(String)vect_tipo_comu.elementAt(aa)+cr);
      }

      retval.append(lineaTrattini);

      Vector vect_per_ivd = new Vector();
      vect_per_ivd=dati.getDatoVettore("PERIODO_IVD");
      retval.append(periodo+(String)vect_per_ivd.elementAt(0)+cr);
      
      retval.append(lineaTrattini);
      
      Vector vect_firma = new Vector();
      vect_firma=dati.getDatoVettore("FIRMA_IVD");
      retval.append(firma+(String)vect_firma.elementAt(0)+cr);
      
      retval.append(lineaTrattini);
      
      // impegno alla presentazione telematica
      Vector vect_a = new Vector();
      vect_a=dati.getDatoVettore("PRESENTAZIONE");
      retval.append(nobold+impegno+(String)vect_a.elementAt(0)+cr);
      retval.append(telematica+(String)vect_a.elementAt(1)+cr);
      for (int aa=2 ; aa<vect_a.size(); aa++){
          retval.append(margine+(String)vect_a.elementAt(aa)+cr);
      }

      retval.append(lineaTrattini);
      
      // footer solo per i record con R in posizione 18
      if (mode.equals("E") && inputString.substring(17,18).equals("R")) {
          retval.append(nobold+this.buildFooterText(inputString));
      }
      
      retval.append(cr+nobold);      
      return retval.toString();
  }

/*
 * Builds the text of a telematic receipt from the fixed-position records P and R/Q. The records
 * are read through DatiRicevuta12. The output is plain text with ~ markers, HTML or bare text,
 * depending on mode. TestoRiga, extraText and dati are reassigned on every call, so one
 * instance must not serve two calls at the same time.
 */
    
    
    
    public String getTestoComunicazioneTassazione (String recordP)
    {
    	// Builds the CCN and CTR receipt body. The status goes into testo and everything else into
    	// testo2, and they are joined in that order at the end. The sections are header,
    	// representative (EREDE, three), communication type (TIPO_COM, one or more), the
    	// transparency block for CTR (TRASPARENZA, one or more), presentation (PRESENTAZIONE, two
    	// or more) and the footer.
    	String versione = "";
    	
        StringBuffer testo = new StringBuffer(); 
        StringBuffer testo2 = new StringBuffer();
        
        String Fa = "~2";
        String Ft = "~1";
        String Sc = "~S";
        String FrecCapo = "\n";
        if (mode.equals("I")) {
          Fa = "<strong>";
          Ft = "</strong>";
          Sc = "";
          FrecCapo = "<br>";       
        }

        String lin = "--------------------------------------------------------------------------------------\n";
        String spaces  = "                            "; 
        
        // Titoli principali
        String dReceipt    = new StringBuffer(Fa).append("COMUNICAZIONE PROTOCOLLO N. ").append(Ft).toString();
        String dReceiptErr = new StringBuffer(Fa).append("COMUNICAZIONE SCARTATA - PROTOCOLLO INVIO N. ").append(Ft).toString();
        String dCorp       = new StringBuffer(Fa).append("DATI DELLA SOCIETA'         ").append(Ft).toString();
        String dCorpCons   = new StringBuffer(Fa).append("O ENTE CONSOLIDANTE         ").append(Ft).toString();
        String rApp        = new StringBuffer(Fa).append("DATI DEL RAPPRESENTANTE     ").append(Ft).toString();
        String rFirmatario = new StringBuffer(Fa).append("FIRMATARIO DELLA            ").append(Ft).toString();
        String dDoc        = new StringBuffer(Fa).append("COMUNICAZIONE               ").append(Ft).toString();        
        String tipoDoc     = new StringBuffer(Fa).append("TIPO DI COMUNICAZIONE       ").append(Ft).toString();
        String dSub        = new StringBuffer(Fa).append("IMPEGNO ALLA PRESENTAZIONE  ").append(Ft).toString();
        String dSub__      = new StringBuffer(Fa).append("TELEMATICA                  ").append(Ft).toString();
        String rTrasp      = new StringBuffer(Fa).append("REGIME DI TRASPARENZA       ").append(Ft).toString();

        String segnalazioniIM = "";
        
        
///////////////////////////////////////////////////////////////////////////
// Corpo della ricevuta
///////////////////////////////////////////////////////////////////////////       
        Vector vettore = null;
        // Stato trasmissione
        if(mode.equals("E")) {
            segnalazioniIM = Sc + buildTransmissionStatus(recordP);
            testo.append(segnalazioniIM);
        }
        
        // Estremi Ricevuta
        testo2.append(buildReceiptDetail(recordP));
        testo2.append(FrecCapo);
                        
        // Dati del rappresentante
        testo2.append(lin);
                       
        vettore = dati.getDatoVettore("EREDE");
        
        testo2.append(new StringBuffer(rApp).append((String)vettore.elementAt(0)).append(FrecCapo).toString());
        testo2.append(new StringBuffer(rFirmatario).append((String)vettore.elementAt(1)).append(FrecCapo).toString());
        testo2.append(new StringBuffer(dDoc).append((String)vettore.elementAt(2)).append(FrecCapo).toString());
        testo2.append(lin);        
        
        // Tipo di comunicazione
        vettore = dati.getDatoVettore("TIPO_COM");
        testo2.append(new StringBuffer(tipoDoc).append((String) vettore.elementAt(0)).append(FrecCapo).toString());        
        for (int i = 1; i < vettore.size(); ++i) {
            testo2.append(new StringBuffer(spaces).append((String)vettore.elementAt(i)).append(FrecCapo).toString());
        }
        testo2.append(lin);

        // Dati Regime di Trasparenza
        if((recordP.substring(27,30)).toUpperCase().startsWith("CTR") ) {                 
            // Only codes starting with CTR, in any letter case, print the transparency-regime
            // block; CCN goes straight on to the presentation.
            vettore = dati.getDatoVettore("TRASPARENZA");
            testo2.append(new StringBuffer(rTrasp).append((String)vettore.elementAt(0)).append(FrecCapo).toString());
            for (int i = 1; i < vettore.size(); ++i) {
                testo2.append(new StringBuffer(spaces).append((String)vettore.elementAt(i)).append(FrecCapo).toString());
            }
            testo2.append(lin);
        }         

        // Dati Trasmissione
        vettore = dati.getDatoVettore("PRESENTAZIONE");
        testo2.append(new StringBuffer(Sc).append(dSub).append((String)vettore.elementAt(0)).append(FrecCapo).toString());
        testo2.append(new StringBuffer(dSub__).append((String)vettore.elementAt(1)).append(FrecCapo).toString());
        for (int i = 2; i < vettore.size(); ++i) {
            testo2.append(new StringBuffer(spaces).append((String)vettore.elementAt(i)).append(FrecCapo).toString());
        }
        testo2.append(lin);
        
        // Testo pie' pagina
        if( mode.equals("E") && (recordP.substring(17,18)).equals("R") ) {
            testo2.append(new StringBuffer(Sc).append(buildFooterText(recordP)).toString());            
        }

        // Salto pagina finale
        testo2.append(new StringBuffer(FrecCapo).append(Sc).toString());
        
        return testo.toString() + testo2.toString();
    }


    public String getTestoInternet(String recordP, String recordR_Q) 	
    {	
    	// Internet receipts for INP codes use the INPDAP layout. The three-character code is
    	// upper-cased before the test.
    	if ( (recordR_Q.substring(27,30)).toUpperCase().startsWith("INP") )
    	{
    		return getTestoInternet_INPDAP(recordP, recordR_Q); 	
    	}
    	
        return getTestoInternet_ALL(recordP, recordR_Q);
   	}
    

    /** 
     * Ritorna la stringa per le ricevute ricevute da Internet: Sezione comune
     */
    public String getTestoInternet_ALL(String recordP, String recordR_Q)
    {                 
    	// Tipo Linea
    	BaseTelem.currentSystem = 4;
    	
        // Builds an Internet receipt: the model text from the matching builder, followed by
        // TestoRiga with accounting data, sections, irregularities, notes, check codes and the
        // production date. No page splitting or counters are involved. An empty DATI_CONT for a
        // code that needs it makes the whole result empty.
        String testoNuovo = "";
        String histRic = "";
        String prefissoHash = "";
        String prefissoSegnal = "";
        StringBuffer testo = new StringBuffer();
        TestoRiga = new StringBuffer(); 
        // col is passed to the two-argument addRiga, which does not read it.
        int col = 2; // N. spazi in testa

        extraText = "";
        // Any P730 mode also forces the call type to "P". extraText is cleared first so that an
        // earlier call's value does not remain.
        if (mode.startsWith("P730")) {
            extraText = "P730";
            setTipoChiamata("P");
        }

        String Fa   = "~2";
        String Ft   = "~1";
        String Sc   = "~S";
        String FrecCapo = "\n";
       
        if(mode.equals("I"))  { //WEB       
            Fa = "<strong>";
            Ft = "</strong>";
            Sc = "";
            FrecCapo = "<br>";       
        } 
           
        if (mode.startsWith("P")) {
            Fa = "";
            Ft = "";
            Sc = "";
            FrecCapo = "\n";              
        }
        
        // Unlike getTestoCompleto, dati gets this.mode as its call type here, after any P730
        // switch to P.
        dati.setRecordP(recordP);
        dati.setRecordR_Q(recordR_Q);
        
        boolean flagVFork = true;
        dati.setTipoChiamata(mode);
        String RESP_CF = dati.getDato("RESP_CF");

        // setTestataGenerale must run before the builders, because buildReceiptDetail prints
        // footerText.
        setTestataGenerale(recordR_Q);        

// Dichiarazioni IRAP
        if((recordR_Q.substring(27,30)).toUpperCase().startsWith("IRA") ) {        
            // The tests below are independent. Here 730 is matched by the two-character prefix 73,
            // and SCE or SCS go to getTestoScelte. A code that matches none leaves testoNuovo
            // empty, so only the lines follow.
            testoNuovo = getTestoIRA(recordR_Q);       
        } 
// Dichiarazioni 770  
        if((recordR_Q.substring(27,30)).toUpperCase().startsWith("77") ) {        
            testoNuovo = getTesto770(recordR_Q);       
        } 
// Comunicazioni IVA           
        if((recordR_Q.substring(27,30)).toUpperCase().startsWith("IVA") ) {         
            testoNuovo = getTestoIva(recordR_Q);       
        }         
// Comunicazioni Liquidazioni IVA           
        if((recordR_Q.substring(27,30)).toUpperCase().startsWith("IVC") ) {               
            testoNuovo = getTestoComunicazioneIva(recordR_Q);       
        }           
// Comunicazioni Liquidazioni IVA Unica dichiarazione   
        if((recordR_Q.substring(27,30)).toUpperCase().startsWith("U") ) {   
       		testoNuovo = getTestoUNI(recordR_Q);       
        }            
// Comunicazioni adesione concordato
        if((recordR_Q.substring(27,30)).toUpperCase().startsWith("CAP") ) {
            testoNuovo = getTestoComunicazioneConcordato(recordR_Q);         
        }  
//    Comunicazioni per Consolidato Fiscale Nazionale           
        if((recordR_Q.substring(27,30)).toUpperCase().startsWith("CCN") ) {
            testoNuovo = getTestoComunicazioneTassazione(recordR_Q);         
        }     
//  Comunicazioni per Regime di Trasparenza             
        if((recordR_Q.substring(27,30)).toUpperCase().startsWith("CTR") ) {
            testoNuovo = getTestoComunicazioneTassazione(recordR_Q);         
        }   
// Comunicazioni IVD
        if((recordR_Q.substring(27,30)).toUpperCase().startsWith("IVD") ) {
            testoNuovo = getTestoComunicazioneIVD(recordR_Q);         
        }         
// Scelte Enti Locali             
        if( (recordR_Q.substring(27,30)).toUpperCase().startsWith("SCE") || (recordR_Q.substring(27,30)).toUpperCase().startsWith("SCS") ) {        
            testoNuovo = getTestoScelte(recordR_Q);                                
        } 
// Comunicazioni Non Residenti
        if((recordR_Q.substring(27,30)).toUpperCase().startsWith("CNM") ) {        
            testoNuovo = getTestoCNM(recordR_Q);       
        } 
// Dichiarazioni 730
        if((recordR_Q.substring(27,30)).toUpperCase().startsWith("73") ) {               
           testoNuovo = getTesto730(recordR_Q,RESP_CF);                   
        } 
// Dichiarazioni Aiuti di Stato
        if((recordR_Q.substring(27,30)).toUpperCase().startsWith("AS1") ) {       
            testoNuovo = getTestoAiutiStato(recordR_Q);       
        }
        if(flagVFork) {
           testo.append(testoNuovo);
        }
               
////////////////////////////////////////////////////////////////////////////////
// Testa corpo della ricevuta
////////////////////////////////////////////////////////////////////////////////      

        String lineaSep  = new StringBuffer(FrecCapo).append("--------------------------------------------------------------------------------------").append(FrecCapo).toString();           
        // statoInvio prints the accounting title, datiEle720 the main-data title used for 77,
        // datiEle the notes title and segniRicon the irregularities title.
        String statoInvio = new StringBuffer(Fa).append("                             DATI CONTABILI PRINCIPALI").append(Ft).append(FrecCapo).append(" ").append(FrecCapo).toString();
        String datiEle720 = new StringBuffer(Fa).append("                                 DATI PRINCIPALI").append(Ft).append(FrecCapo).append(" ").append(FrecCapo).toString();
        String datiEle = new StringBuffer(Fa).append("                                      SEGNALAZIONI").append(Ft).append(FrecCapo).append(" ").append(FrecCapo).toString();
        String segniRicon = new StringBuffer(Fa).append("                                       IRREGOLARITA'").append(Ft).append(FrecCapo).append(" ").append(FrecCapo).toString();
        String datiElePerOperazioniStraord = new StringBuffer(Fa).append("                                       NOTE TECNICHE").append(Ft).append(FrecCapo).append(FrecCapo).toString();
        String SCE = new StringBuffer(FrecCapo).append(Fa).append("RICEVUTA DI PRESENTAZIONE   ").append(Ft).toString();   
       
// Dati Frontespizio
        if((recordR_Q.substring(27,32)).startsWith("AS1") || (recordR_Q.substring(27,32)).startsWith("SC") ||
           (recordR_Q.substring(27,32)).startsWith("CAP") || (recordR_Q.substring(27,32)).startsWith("CCN") ||
           (recordR_Q.substring(27,32)).startsWith("CTR") || (recordR_Q.substring(27,32)).startsWith("IVD")) {
        } 
        else {
            // Communications (AS1, SC, CAP, CCN, CTR, IVD, tested over five characters) get no
            // title. Codes starting with 77 get the main-data title and all others the accounting
            // title.
            if((recordR_Q.substring(27,30)).startsWith("77") ) {
                addRiga(datiEle720,col);                
            } else {
                addRiga(statoInvio,col);                
            } 
        }               
        
        String periodoImposta  = "";        
        String codAttivita = "";

        if((recordR_Q.substring(27,32)).startsWith("AS1") || (recordR_Q.substring(27,32)).startsWith("SC") ||
           (recordR_Q.substring(27,32)).startsWith("CAP") || (recordR_Q.substring(27,32)).startsWith("CCN") ||
           (recordR_Q.substring(27,32)).startsWith("CTR") || (recordR_Q.substring(27,32)).startsWith("IVD")) { 
        } else {
            // Anno di imposta                   
            if(!(recordR_Q.substring(27,30)).startsWith("EL") &&             
               !(recordR_Q.substring(27,30)).startsWith("DEF") &&  //Decadenza Definizione Condono                     
               !(recordR_Q.substring(27,30)).startsWith("DEP") ) { //Decadenza P.Mutuo Definizione Condono                         
                // The tax period is followed by a blank line, and IVC puts its label before the
                // period.
                periodoImposta = dati.getDato("PERIMP");
                if (!periodoImposta.equals("")) {
                  if (recordR_Q.substring(27,30).equals("IVC"))  {
                     addRiga(new StringBuffer("Anno di imposta   : ").append(periodoImposta).toString(),col);
                  } else {
                     addRiga(periodoImposta,col);
                  }
                  addRiga(new StringBuffer(FrecCapo).append(" ").append(FrecCapo).toString(),col);       
                }
            }               
            // Codice Attivita'                 
            if ("IVC".equals(recordR_Q.substring(27,30))) {
                 codAttivita = "---";
                 String tmp = dati.getDato("COD_ATT");
                 if (!(tmp.trim()).equals(""))                   
                   codAttivita = tmp.trim();
                 addRiga(new StringBuffer(FrecCapo).append("Codice attivita'  : ").append(codAttivita).toString(),col);
            }            

            // Studi Settore, Parametri e Indicatori           
            if( (!(recordR_Q.substring(27,30)).equals("SC") ) &&  
                !(recordR_Q.substring(27,30)).equals("DEF") &&  //Decadenza Definizione Condono                     
                !(recordR_Q.substring(27,30)).equals("DEP")    //Decadenza P.Mutuo Definizione Condono                     
              ){  
                // This block is skipped for SC, DEF and DEP. Each of the three values prints only
                // when it is not empty, and one line break closes the block.
                String Webrisulta_parametro = "";
                String Indicatore = "";
                String Parametro = "";       
                String Settore = dati.getDato("STUDISETTORE");             
                if (!Settore.equals("")) {
                    addRiga(new StringBuffer(FrecCapo).append("Studi di settore  : ").append(Settore).toString(),col);
                }
                String Parametri = dati.getDato("PARAMETRI");                        
                if (!Parametri.equals("")) {
                    addRiga(new StringBuffer(FrecCapo).append("Parametri         : ").append(Parametri).toString(),col);
                }
                String Indicatori = dati.getDato("INDICATORI"); 
                if (!Indicatori.equals("")) {
                    addRiga(new StringBuffer(FrecCapo).append("Indicatori        : ").append(Indicatori).toString(),col);
                }                
                addRiga(FrecCapo,col);         
            }
         
            // Quadri 730       
            if (recordR_Q.substring(27,30).equals("730")) {
                // The MOD730_4 text is printed as it is, followed by a blank line, and only when
                // it is not empty.
                String quadro730 = dati.getDato("MOD730_4");           
                
                if (!quadro730.equals("")) {
                   addRiga(quadro730,col);
                   addRiga(new StringBuffer(FrecCapo).append(" ").append(FrecCapo).toString(),col);                          
                }
                
            } 

        }// Fine specifico per quadri 730               
       
////////////////////////////////////////////////////////////////////////////////
// Specifico per quadri dichiarativi
////////////////////////////////////////////////////////////////////////////////      
        String QuadriCompDaContrib = "";
        String QuadriCompDaConiug = "";
        String quadroDev = "";
        Vector dettaglioQd = new Vector();

        if ((!(recordR_Q.substring(27,32)).startsWith("SC")) &&
            (!(recordR_Q.substring(27,32)).startsWith("AS1")) &&                         
            (!(recordR_Q.substring(27,32)).startsWith("INP")) &&
            (!(recordR_Q.substring(27,32)).startsWith("CAP")) &&
            (!(recordR_Q.substring(27,32)).startsWith("CCN")) &&
            (!(recordR_Q.substring(27,32)).startsWith("CTR")) &&
            (!(recordR_Q.substring(27,32)).startsWith("IVD"))
           )  {

            // Compiled-section lists appear for every code outside the communications group and
            // INP, except IVC and U codes. UNR is switched back on by the last test.
            boolean Quadri = true;

            if(recordR_Q.substring(27,30).startsWith("IVC"))                       
                Quadri = false;
            if(recordR_Q.substring(27,30).startsWith("U"))                       
                Quadri = false;
                           
            if(recordR_Q.substring(27,30).startsWith("UNR"))                         
                Quadri = true;

            if (Quadri) {
                QuadriCompDaContrib = dati.getDato("QUADRI_C");               
                if ((recordR_Q.substring(27,30).equals("IVA"))&&(recordR_Q.substring(597,598).equals("1")))  {
                    QuadriCompDaContrib = new StringBuffer(QuadriCompDaContrib).append("VO ").toString();                                   
                }
              
                String tempQuadriCompDaContrib = QuadriCompDaContrib;

                // The list is split on the last "$" as in getTestoCompleto, when position 2167
                // holds "1" and the list is not empty.
                if ((recordR_Q.substring(27,30).equals("730"))&&(recordR_Q.substring(2167,2168).equals("1"))&&(!QuadriCompDaContrib.equals(""))) {
                    if (QuadriCompDaContrib.lastIndexOf("$")!=-1) {
                    tempQuadriCompDaContrib = QuadriCompDaContrib.substring(0,QuadriCompDaContrib.lastIndexOf("$"));                                                                   
                    QuadriCompDaConiug = QuadriCompDaContrib.substring(QuadriCompDaContrib.lastIndexOf("$")+1);                                                                        
                    } else {
                     QuadriCompDaConiug = "";
                    }
                }
                dettaglioQd.removeAllElements();
                if (!QuadriCompDaContrib.equals("")) {
                    if(tempQuadriCompDaContrib.trim().length() > 64){
                        dettaglioQd = splitByWidth(tempQuadriCompDaContrib.trim(),64);
                    }
                    else{
                        dettaglioQd.addElement(tempQuadriCompDaContrib);
                    }
                } else {
                   if(!(recordR_Q.substring(27,30)).equals("77S")) {
                     dettaglioQd.addElement("non esistono quadri compilati");
                   }
                }                                                                                        

                if ((recordR_Q.substring(27,30).equals("730") )&&(recordR_Q.substring(2167,2168).equals("1"))) {
                    addRiga(new StringBuffer("Quadri compilati dal contribuente : ").append(dettaglioQd.elementAt(0).toString()).append(FrecCapo).toString(),col);
                    if(QuadriCompDaConiug.equals("")) {
                        addRiga(new StringBuffer("Quadri compilati dal coniuge      : non esistono quadri compilati").append(FrecCapo).toString(),col);
                    } else {
                        addRiga(new StringBuffer("Quadri compilati dal coniuge      : ").append(QuadriCompDaConiug).append(FrecCapo).toString(),col);
                    }
                } else {
                    if(dettaglioQd.size()>0){                   
                        for(int i=0;i<dettaglioQd.size();i++){       
                            if(i==0)
                                addRiga(new StringBuffer("Quadri compilati  : ").append(dettaglioQd.elementAt(i).toString()).append(FrecCapo).toString(),col);
                            else
                                addRiga(new StringBuffer("                    ").append(dettaglioQd.elementAt(i).toString()).append(FrecCapo).toString(),col);
                        }
                    }
                }      
            }             
        }
                  

// Quadri dichiarativi per IVA 
        if((recordR_Q.substring(27,30)).equals("IVA") ) {                 
            // IVA also lists the declared sections from QUADRI_D, split at 64 characters, with its
            // own text for an empty list.
            quadroDev = dati.getDato("QUADRI_D");               
            dettaglioQd.removeAllElements();
                                               
            if (!quadroDev.equals("")) {
                if(quadroDev.trim().length() > 64){
                    dettaglioQd = splitByWidth(quadroDev.trim(),64);
                }
                else{
                    dettaglioQd.addElement(quadroDev);
                }
            } else {
                dettaglioQd.addElement("non esistono quadri dichiarati");
            }                          
            
            for(int i=0;i<dettaglioQd.size();i++){                       
               if (i == 0)
                  addRiga(new StringBuffer("Quadri dichiarati : ").append(dettaglioQd.elementAt(i).toString()).append(FrecCapo).toString(),col);
               else                              
                  addRiga(new StringBuffer("                    ").append(dettaglioQd.elementAt(i).toString()).append(FrecCapo).toString(),col);
            }           
        }      
////////////////////////////////////////////////////////////////////////////////
// Fine specifico per quadri dichiarativi
////////////////////////////////////////////////////////////////////////////////         
     
        if (( !(recordR_Q.substring(27,32)).startsWith("SC") ) &&            
            ( !(recordR_Q.substring(27,32)).startsWith("AS1")) &&
            ( !(recordR_Q.substring(27,32)).startsWith("CAP")) &&
            ( !(recordR_Q.substring(27,32)).startsWith("CCN")) &&
            ( !(recordR_Q.substring(27,32)).startsWith("CTR")) &&
            ( !(recordR_Q.substring(27,32)).startsWith("IVD"))   )
        { 
            // For accounting lines, DEF and DEP print the condono vector. Every code except 77,
            // DEF and DEP needs a non-empty DATI_CONT.
            Vector dettaglioRC = new Vector();
            
            if((recordR_Q.substring(27,30)).startsWith("DEF") ||       //Decadenza Definizione Condono
            	 (recordR_Q.substring(27,30)).startsWith("DEP") ) {	    //Decadenza P.Mutuo Definizione Condono
               dettaglioRC = dati.getDatoVettore("DATI_CONT_CONDONO");           
               if (dettaglioRC.size()!=0) {                                                
                  for(int i=0;i<dettaglioRC.size();i++){  
                     if (i == 0)
                        addRiga((String)dettaglioRC.elementAt(i),col);                             
                     else                                                                         
                        addRiga(new StringBuffer(FrecCapo).append((String)dettaglioRC.elementAt(i)).toString(),col);
                  }                                                     
               }
            }
            if(!(recordR_Q.substring(27,30)).startsWith("77") &&
            	 !(recordR_Q.substring(27,30)).startsWith("DEF") &&      //Decadenza Definizione Condono                     
               !(recordR_Q.substring(27,30)).startsWith("DEP")) //Decadenza P.Mutuo Definizione Condono                                 
            {  
               dettaglioRC = dati.getDatoVettore("DATI_CONT");           
               if (dettaglioRC.size()==0) {
                  // On this early return the method sets mode back to "P730" and clears extraText,
                  // so the instance leaves in the mode it entered with. The model text already
                  // built is discarded, and the result is empty.
                  if (extraText.equals("P730")) { setTipoChiamata(extraText); extraText = ""; }
                  return "";                                                      
               }
   
               for(int i=0;i<dettaglioRC.size();i++){  
                  if (i == 0)
                    addRiga((String)dettaglioRC.elementAt(i),col);                             
                  else                         
                    addRiga(new StringBuffer(FrecCapo).append((String)dettaglioRC.elementAt(i)).toString(),col);
               }                           
            } 
            addRiga(lineaSep,col);                        
        }
        
        // SC codes print each SCELTA_SCE element on its own line, in place of accounting data.
        if((recordR_Q.substring(27,32)).startsWith("SC")) {
            Vector dettaglioSE = new Vector(); 
            dettaglioSE = dati.getDatoVettore("SCELTA_SCE");                      
            for(int i=0;i<dettaglioSE.size();i++){  
                addRiga(new StringBuffer(FrecCapo).append((String)dettaglioSE.elementAt(i)).toString(),col);
            }          
            addRiga(lineaSep);
        }

        // Irregolarita'
        Vector dettaglioIrreg = new Vector();
        dettaglioIrreg = dati.getDatoVettore("IRREG");
        
        // Irregularities are printed untrimmed under the ~S-prefixed title. An element reading
        // ERRORE is printed like any other.
        if(dettaglioIrreg.size()>0){
            addRiga(new StringBuffer(Sc).append(segniRicon).toString(),col);                       
            for(int i=0;i<dettaglioIrreg.size();i++){  
                addRiga(new StringBuffer((String)dettaglioIrreg.elementAt(i)).append(FrecCapo).toString(),col);
            }            
            addRiga(lineaSep);                        
        }

        // Segnalazioni
        Vector dettaglioEle = new Vector();
        dettaglioEle = dati.getDatoVettore("SEGNAL");
        String stringEle = "";
        String zcont = "";
        // Notes are joined with line breaks and printed under their title only when the joined
        // text is not blank.
        if (dettaglioEle.size()!=0) {                                  
            for(int i=0;i<dettaglioEle.size();i++){                
                if (i==0)
                   stringEle = new StringBuffer(stringEle).append((String)dettaglioEle.elementAt(i)).toString();
                else
                   stringEle = new StringBuffer(stringEle).append(FrecCapo).append((String)dettaglioEle.elementAt(i)).toString();
            }                      
        }

        if (!stringEle.trim().equals("")) {
            addRiga(new StringBuffer(Sc).append(datiEle).toString(),col);       
            if (!stringEle.trim().equals(""))     
               prefissoSegnal = new StringBuffer(prefissoSegnal).append(FrecCapo).toString();       
            if (!stringEle.trim().equals(""))    
               zcont = Sc;       
            addRiga(new StringBuffer(prefissoSegnal).append(zcont).append(stringEle).toString(),col);                     
            addRiga(lineaSep);
        }
        
        String ser = dati.getDato("CENTRO_SERVIZIO");
        if (!ser.trim().equals("")) {
            addRiga(new StringBuffer(FrecCapo).append(ser).append(FrecCapo).toString(),col);
        }
        
        String datiBanca = dati.getDato("DATI_BANCA");
        if (!datiBanca.trim().equals("")) {
            addRiga(new StringBuffer(FrecCapo).append(datiBanca).append(FrecCapo).toString(),col);
        }
        String data;        

// Riscontri
        String CodiceRiscontro       = new StringBuffer(Fa).append("CODICE DI RISCONTRO DELLA   ").append(Ft).toString();
        String CodiceRiscontroDich   = new StringBuffer(Fa).append("DICHIARAZIONE               ").append(Ft).toString();
        String CodiceRiscontroRicev  = new StringBuffer(Fa).append("RICEVUTA                    ").append(Ft).toString();

        // The check codes of declaration and receipt are printed only in mode I. Each vector needs
        // at least one element, and a second one when the first is not blank.
        if (mode.equals("I")) {//WEB                                       
            Vector RISCONTRO_DICH = new Vector();   
            RISCONTRO_DICH = dati.getDatoVettore("RISCONTRO_DICH");
            if (!((String)RISCONTRO_DICH.elementAt(0)).trim().equals("")) {//WEB
               addRiga(new StringBuffer(CodiceRiscontro).append((String)RISCONTRO_DICH.elementAt(0)).append(FrecCapo).toString(),col);
               addRiga(new StringBuffer(CodiceRiscontroDich).append((String)RISCONTRO_DICH.elementAt(1)).append(FrecCapo).toString(),col);
               addRiga(lineaSep);
             }
                                               
            Vector RISCONTRO_RIC = new Vector();   
            RISCONTRO_RIC = dati.getDatoVettore("RISCONTRO_RIC");
            if (!((String)RISCONTRO_RIC.elementAt(0)).trim().equals("")) {//WEB                    
               addRiga(new StringBuffer(CodiceRiscontro).append((String)RISCONTRO_RIC.elementAt(0)).append(FrecCapo).toString(),col);
               addRiga(new StringBuffer(CodiceRiscontroRicev).append((String)RISCONTRO_RIC.elementAt(1)).append(FrecCapo).toString(),col);
               addRiga(lineaSep);
            }                                               
        }                     
        // Segue ricevuta        
        data = dati.getDato("NOTE_DATA_RICEV");         
        // The production-date sentence uses the rejection wording for "Q" at position 17 and the
        // receipt wording otherwise.
        if (recordR_Q.substring(17,18).equals("Q")) {
           addRiga(new StringBuffer(FrecCapo).append("Comunicazione di scarto prodotta il ").append(data).toString());
        }
        else {        
           addRiga(new StringBuffer(FrecCapo).append("Comunicazione di avvenuto ricevimento prodotta il ").append(data).toString());
        }

// Codice per il riscontro della ricevuta
        if((recordR_Q.substring(17,18)).equals("R") && recordR_Q.length() > 2000)  {
           // The receipt check code needs an accepted record longer than 2000 characters and a
           // non-empty HASH_RICEVUTA. prefissoHash is empty, so only two line breaks come before
           // it.
           String CodiceHashRicev = dati.getDato("HASH_RICEVUTA");            
           if (!CodiceHashRicev.equals("")) {
              addRiga(new StringBuffer(prefissoHash).append(FrecCapo).append(FrecCapo).append("Codice di riscontro della ricevuta: ").append(CodiceHashRicev).toString());
           }
        }
        
        // This is the same restore as on the early return: mode goes back to "P730" and extraText
        // is cleared.
        if (extraText.equals("P730")) { setTipoChiamata(extraText); extraText = ""; }

        String  aa = testo.toString();
            
        // The model text comes first, followed by all lines collected in TestoRiga.
        return new StringBuffer(aa).append(TestoRiga.toString()).toString();        
    }

// Builds the text of the receipts: the internet/INPDAP text and the IRA and IVA texts.
	
	
	
	/*dato in input i due record, P e R_Q, costruisce la ricevuta INPDAP*/
	public String getTestoInternet_INPDAP(String recordP, String recordRQ)
	{
	
		BaseTelem.currentSystem = 4; 
		String TestoRicevuta = "";
		String cacheKey = "";
		String prefissoSegnalazioni = "";
		StringBuffer ret= new StringBuffer();
		TestoRiga= new StringBuffer();
		// widthDada goes to the two-argument addRiga, which ignores it.
		int widthDada = 2;
		/*Definizione di valori strutturali per la costruzione della ricevuta*/
		String boldOpen = "~2";
		String boldClose = "~1";
		String meetS = "~S";
		String newLine = "\n";
		// In "I" mode the markers become HTML: boldOpen opens and boldClose closes a <strong> span, meetS
		// disappears, and lines break with <br>.
		if (mode.equals("I"))
		{
			boldOpen = "<strong>";
			boldClose = "</strong>";
			meetS = "";
			newLine="<br>";
		}
		if (mode.startsWith("P"))
		{
			boldOpen = "";
			boldClose = "";
			meetS = "";
			newLine="\n";
		}
/*********************************************************************************
          COSTRUZIONE DELLA RICEVUTA DI PRESENTAZIONE DELLE DICHIARAZIONI
             dato in input i due record, P e R_Q, costruisce la
                          parte iniziale del testo della ricevuta
***********************************************************************************/
		dati.setRecordP(recordP);			    					// record dal quale vengono presi i dati
		dati.setRecordR_Q(recordRQ);		    					// record dal quale vengono presi i dati

		// dati receives this.mode as its call type.
		dati.setTipoChiamata(mode);
		String id = dati.getDato("RESP_CF");
		
		setTestataGenerale(recordRQ);
	
		boolean inclComunicazioneINPDAP = true;
		// The P record is passed first, because getTestoComunicazioneINPDAP reads the
		// second-signature flag from it.
		String testoComunicazione = getTestoComunicazioneINPDAP(recordP, recordRQ);
		if (inclComunicazioneINPDAP) // inserisce la comunicazione
		{
			ret.append(testoComunicazione);
			ret.toString();
		}
		
/*******************************************************************************
  Irregolarita' e segnalazioni INPDAP
*******************************************************************************/	
		Vector irregolaritaInpdap = dati.getDatoVettore("IRREG_INPDAP");
		Vector segnalInpdap		  = dati.getDatoVettore("SEGNAL_INPDAP");
		String separator		  = new StringBuffer(String.valueOf(newLine)).append("--------------------------------------------------------------------------------------").append(newLine).toString();

		String segnalazioniStr	  = new StringBuffer(String.valueOf(boldOpen)).append("                                      SEGNALAZIONI").append(boldClose).append(newLine).append("  ").append(newLine).toString();
		String irregolaritaStr= new StringBuffer(String.valueOf(boldOpen)).append("                                       IRREGOLARITA'").append(boldClose).append(newLine).append("  ").append(newLine).toString();
		String scartoStr	  = new StringBuffer(String.valueOf(newLine)).append(boldOpen).append("RICEVUTA DI PRESENTAZIONE   ").append(boldClose).toString();
		
		// inserisce le irregolarita'
		if (irregolaritaInpdap.size() > 0) {
			// Irregularities are printed as returned, each followed by a line break, under the
			// title prefixed with meetS. The closing separator uses the one-argument addRiga and
			// so counts lines.
			addRiga(new StringBuffer(String.valueOf(meetS)).append(irregolaritaStr).toString(), widthDada);
			for (int i = 0; i < irregolaritaInpdap.size(); i++)
			{
				addRiga(new StringBuffer(String.valueOf((String)irregolaritaInpdap.elementAt(i))).append(newLine).toString(), widthDada);
			}
			addRiga(separator);
		}
		// inserisce le segnalazioni
		String segnalazioni="";
		String separatoreSegnalazioni="";
		
		if (segnalInpdap.size() != 0)
		{
			for (int i = 0; i < segnalInpdap.size(); i++)
			{
				if (i == 0) segnalazioni=new StringBuffer(String.valueOf(segnalazioni)).append((String)segnalInpdap.elementAt(i)).toString();
				else segnalazioni=new StringBuffer(String.valueOf(segnalazioni)).append(newLine).append((String)segnalInpdap.elementAt(i)).toString();
			}
		}
		// Notes are joined with line breaks and printed only when the joined text is not blank,
		// after a line break and meetS.
		if (!(segnalazioni.trim().equals("")))
		{
			addRiga(new StringBuffer(String.valueOf(meetS)).append(segnalazioniStr).toString(), widthDada);
			if (!segnalazioni.trim().equals("")) prefissoSegnalazioni=new StringBuffer(String.valueOf(prefissoSegnalazioni)).append(newLine).toString();
			if (!segnalazioni.trim().equals("")) separatoreSegnalazioni=meetS;
			addRiga(new StringBuffer(String.valueOf(prefissoSegnalazioni)).append(separatoreSegnalazioni).append(segnalazioni).toString(), widthDada);
			addRiga(separator);
		}
		
		String dichStr= new StringBuffer(String.valueOf(boldOpen)).append("CODICE DI RISCONTRO DELLA   ").append(boldClose).toString();
		String dich	  = new StringBuffer(String.valueOf(boldOpen)).append("DICHIARAZIONE               ").append(boldClose).toString();
		String ricevutaStr	  = new StringBuffer(String.valueOf(boldOpen)).append("RICEVUTA                    ").append(boldClose).toString();
		
		
		// The check codes of declaration and receipt appear only in mode I. Each vector needs two
		// elements when its first element is not blank.
		if (mode.equals("I"))
		{
			// inserisce il riscontro della dichiarazione
		Vector riscontroDich = new Vector();
		riscontroDich = dati.getDatoVettore("RISCONTRO_DICH");
		if (!(((String)riscontroDich.elementAt(0)).trim().equals("")))
		{
			addRiga(new StringBuffer(String.valueOf(dichStr)).append((String)riscontroDich.elementAt(0)).append(newLine).toString(), widthDada);
			addRiga(new StringBuffer(String.valueOf(dich)).append((String)riscontroDich.elementAt(1)).append(newLine).toString(), widthDada);
			addRiga(separator);
		}
		
			// inserisce il riscontro della ricevuta
			Vector riscontroRic = new Vector();
			riscontroRic = dati.getDatoVettore("RISCONTRO_RIC");
			if (!(((String)riscontroRic.elementAt(0)).trim().equals("")))
			{
				addRiga(new StringBuffer(String.valueOf(dichStr)).append((String)riscontroRic.elementAt(0)).append(newLine).toString(), widthDada);
				addRiga(new StringBuffer(String.valueOf(ricevutaStr)).append((String)riscontroRic.elementAt(1)).append(newLine).toString(), widthDada);
				addRiga(separator);
			}	
		}
		
		String dataRicevuta = dati.getDato("NOTE_DATA_RICEV");
		if (recordRQ.substring(17,18).equals("Q"))
		{
			addRiga(new StringBuffer(String.valueOf(newLine)).append("Comunicazione di scarto prodotta il ").append(dataRicevuta).toString());
		}
		else 
		{
			addRiga(new StringBuffer(String.valueOf(newLine)).append("Comunicazione di avvenuto ricevimento prodotta il ").append(dataRicevuta).toString());
		}
		// codice di riscontro della ricevuta
		String suffisso = "";
		// The receipt check code is kept in suffisso rather than TestoRiga, so it lands after all
		// lines. It needs an accepted record longer than 2000 characters and a non-empty value.
		if (recordRQ.substring(17,18).equals("R") && recordRQ.length() > 2000)
		{
			String codiceRiscontroRicevuta = dati.getDato("HASH_RICEVUTA");
			if (!(codiceRiscontroRicevuta.equals("")))
				suffisso = new StringBuffer(String.valueOf(suffisso)).append(newLine).append(newLine).append("Codice di riscontro della ricevuta: ").append(codiceRiscontroRicevuta).toString();
		}
		
		// The result is the communication text followed by all lines collected in TestoRiga and
		// then the check-code suffix, in that order.
		TestoRicevuta = ret.toString();
		TestoRicevuta = new StringBuffer(String.valueOf(TestoRicevuta)).append(TestoRiga.toString()).append(suffisso).toString();

		return TestoRicevuta;
	}


/*********************************************************************************
  STAMPA DELLA RICEVUTA DI PRESENTAZIONE DELLE DICHIARAZIONE IRAP (Record IRA)
**********************************************************************************/
	public String getTestoIRA (String recordIRA)
	{
		// Builds the IRAP receipt body: status in mode E, header, VAT number and UNICO reference,
		// declarant block (EREDE_IRAP, seven), signature with declared sections, FIRMA lines,
		// special situation and incaricati, presentation (PRESENTAZIONE_UNI, two or more), visto,
		// declaration type (TIPO_DICH, one or more) and the footer for accepted records in mode E.
		String riga			 =""; 	String TestoRicevuta = ""; 
		StringBuffer output  = new StringBuffer();
		
		/*Definizione di valori strutturali per la costruzione della ricevuta*/		
		String boldOpen = "~2";
		String boldClose = "~1";
		String meetS = "~S";
		String ll = "\n";
		if (mode.equals("I"))
		{
			boldOpen = "<strong>";
			boldClose = "</strong>";
			meetS = "";
			ll="<br>";
		}
		String listLineSeparator = "--------------------------------------------------------------------------------------";
		listLineSeparator = listLineSeparator+ll;
		// Labels are padded to 28 characters. Continuation lines start with rientro so their
		// values line up under the text that follows a label.
		String rientro="                            ";
		String notificazioneStr = new StringBuffer(String.valueOf(boldOpen)).append("NOTIFICAZIONE DEGLI ATTI    ").append(boldClose).toString();

/*********************************************************************************
   STAMPA DELLA RICEVUTA DI PRESENTAZIONE DELLE DICHIARAZIONE (Tutti i TIPI di dichiarazione)
**********************************************************************************/			
		if (mode.equals("E"))
		{
			output.append(new StringBuffer(String.valueOf(meetS)).append(buildTransmissionStatus(recordIRA)).toString());
		} // fine if (mode == E)
		output.append(buildReceiptDetail(recordIRA));
		output.append(ll); 
		String contribuentePIVA  = dati.getDato("CONTR_PIVA");
		// DICH_UNICO prints "---" when it is blank, while the VAT line is left out entirely when
		// CONTR_PIVA is blank.
		String dichiarazioneUNI  = dati.getDato("DICH_UNICO");
		
		if (!(contribuentePIVA.trim().equals("")))
		{
			output.append(new StringBuffer(String.valueOf(rientro)).append("Partita IVA     : ").append(contribuentePIVA).append(ll).toString());
		}
		if (!(dichiarazioneUNI.trim().equals("")))
		{
			output.append(new StringBuffer(String.valueOf(rientro)).append("Dichiarazione UNICO : ").append(dichiarazioneUNI).append(ll).toString());	
		}
		else output.append(new StringBuffer(String.valueOf(rientro)).append("Dichiarazione UNICO : ---").append(ll).toString());	
		output.append(listLineSeparator);	
		String dichialaranteLabel ="";
		Vector ereditaIrap  = new Vector();
		
		dichialaranteLabel = new StringBuffer(String.valueOf(boldOpen)).append("DICHIARANTE DIVERSO DAL     ").append(boldClose).toString();	
		String contribuenteLabel = new StringBuffer(String.valueOf(boldOpen)).append("CONTRIBUENTE                ").append(boldClose).toString();
									
		// EREDE_IRAP needs seven elements: two follow the two label lines and five are indented.
		ereditaIrap = dati.getDatoVettore("EREDE_IRAP");
		output.append(new StringBuffer(String.valueOf(dichialaranteLabel)).append((String)ereditaIrap.elementAt(0)).append(ll).toString());			
		output.append(new StringBuffer(String.valueOf(contribuenteLabel)).append((String)ereditaIrap.elementAt(1)).append(ll).toString());
		output.append(new StringBuffer(String.valueOf(rientro)).append((String)ereditaIrap.elementAt(2)).append(ll).toString());
		output.append(new StringBuffer(String.valueOf(rientro)).append((String)ereditaIrap.elementAt(3)).append(ll).toString());
		output.append(new StringBuffer(String.valueOf(rientro)).append((String)ereditaIrap.elementAt(4)).append(ll).toString());
		output.append(new StringBuffer(String.valueOf(rientro)).append((String)ereditaIrap.elementAt(5)).append(ll).toString());
		output.append(new StringBuffer(String.valueOf(rientro)).append((String)ereditaIrap.elementAt(6)).append(ll).toString());
		output.append(listLineSeparator);

/*********************************************************************************
   STAMPA LA FIRMA DELLA DICHIARAZIONE IRAP
**********************************************************************************/	
		String FirmaDichStr = new StringBuffer(String.valueOf(boldOpen)).append("FIRMA DELLA DICHIARAZIONE   ").append(boldClose).toString();
		// inserisce la firma della dichiarazione
		String quadriUNI = dati.getDato("QUADRI_D_UNI");
		Vector vElement=new Vector();
		vElement.removeAllElements();
		String elemento = quadriUNI.trim();
		if (!elemento.trim().equals(""))
		{
			// Long lists are split into 37-character pieces. Each continuation line is indented by
			// rientro plus 19 spaces, the width of "Quadri dichiarati: ", so the pieces line
			// up under the first one. With 28-character labels a full line is 28 + 19 + 37 = 84
			// characters.
			if (elemento.trim().length() > 37 )
			{
				vElement = splitByWidth(elemento.trim(),37);
			}
			else vElement.addElement(elemento);
		}
		else vElement.addElement("---");
		for (int i=0; i<vElement.size(); i++)
		{
			if (i == 0)
			{
				output.append(new StringBuffer(String.valueOf(FirmaDichStr)).append("Quadri dichiarati: ").append(vElement.elementAt(i).toString()).append(ll).toString());
			}
			else output.append(new StringBuffer(String.valueOf(rientro)).append("                   ").append(vElement.elementAt(i).toString()).append(ll).toString());
		}
		Vector firma  = new Vector();
		firma = dati.getDatoVettore("FIRMA");
		for (int i=0; i<firma.size(); i++)
		{
			output.append(new StringBuffer(String.valueOf(rientro)).append((String)firma.elementAt(i)).append(ll).toString());
		}	
		String situazioneParticolare = "--";
		// The special-situation code at 2005–2007 prints "--" when it is blank, "0" or "00".
		if (!(recordIRA.substring(2005,2007).trim().equals("")) && !(recordIRA.substring(2005,2007).trim().equals("0")) && !(recordIRA.substring(2005,2007).trim().equals("00")))
		{
			situazioneParticolare = recordIRA.substring(2005,2007).trim();
		}
		output.append(new StringBuffer(String.valueOf(ll)).append(rientro).append("Situazioni particolari: ").append(situazioneParticolare).append(ll).append(ll).toString());
		Vector firmaDelega  = new Vector();
		firmaDelega = dati.getDatoVettore("FIRMA_INCARICATI_IRAP");
		for (int i=0; i<firmaDelega.size(); i++){
			output.append(new StringBuffer(String.valueOf(rientro)).append(firmaDelega.elementAt(i).toString()).append(ll).toString());
		}
		output.append(listLineSeparator);
		
/*********************************************************************************
   					MODALITA' DI PRESENTAZIONE
***********************************************************************************/				
		Vector presentaDich		= new Vector();
	
		String impegnoPresentazioneStr = new StringBuffer(String.valueOf(boldOpen)).append("IMPEGNO ALLA PRESENTAZIONE  ").append(boldClose).toString();
		String telematicaStr = new StringBuffer(String.valueOf(boldOpen)).append("TELEMATICA                  ").append(boldClose).toString();
		presentaDich = dati.getDatoVettore("PRESENTAZIONE_UNI");
		output.append(new StringBuffer(String.valueOf(meetS)).append(impegnoPresentazioneStr).append((String)presentaDich.elementAt(0)).append(ll).toString());
		output.append(new StringBuffer(String.valueOf(telematicaStr)).append((String)presentaDich.elementAt(1)).append(ll).toString());
		for (int i=2; i<presentaDich.size(); i++)
		{
			output.append(new StringBuffer(String.valueOf(rientro)).append((String)presentaDich.elementAt(i)).append(ll).toString());
		}
		output.append(listLineSeparator);
		
		// The visto block is preceded by meetS and closed by a rule, like the other sections.
		output.append(new StringBuffer(String.valueOf(meetS)).append(buildVistoBlock(recordIRA)).toString());
		output.append(listLineSeparator);

/*********************************************************************************
   TIPO DI DICHIARAZIONE
**********************************************************************************/
		Vector arrayTipoDichiarazione = new Vector();
		String tipoDichiarazioneStr = new StringBuffer(String.valueOf(boldOpen)).append("TIPO DI DICHIARAZIONE       ").append(boldClose).toString();
		arrayTipoDichiarazione = dati.getDatoVettore("TIPO_DICH");
		output.append(new StringBuffer(String.valueOf(meetS)).append(tipoDichiarazioneStr).append((String)arrayTipoDichiarazione.elementAt(0)).append(ll).toString());
		for (int j=1; j<arrayTipoDichiarazione.size(); j++)
		{
			output.append(new StringBuffer(String.valueOf(rientro)).append((String)arrayTipoDichiarazione.elementAt(j)).append(ll).toString());				
		}
		output.append(listLineSeparator); 			
/*********************************************************************************
   					BLOCCO DI FOOTER
**********************************************************************************/

		if (mode.equals("E") && recordIRA.substring(17,18).equals("R"))
			output.append(new StringBuffer(String.valueOf(meetS)).append(buildFooterText(recordIRA)).toString());
		output.append(new StringBuffer(String.valueOf(ll)).append(meetS).toString());
		TestoRicevuta = output.toString();
		return TestoRicevuta;
	}


/*********************************************************************************
  STAMPA DELLA RICEVUTA DI PRESENTAZIONE DELLE DICHIARAZIONE IVA (Record IVA)
**********************************************************************************/
	public String getTestoIva (String recordIva)
	{
		// Builds the IVA receipt body: status in mode E, header and VAT number. Then come the
		// declarant block (EREDE, eight elements), signature (FIRMA), presentation
		// (PRESENTAZIONE_UNI, two or more), visto, declaration type (TIPO_DICH, three) and
		// control-body signature (FIRMA_INCARICATI_IRAP, five). Accepted records in mode E also
		// get the footer.
		String TestoRicevuta = ""; 
		StringBuffer output  = new StringBuffer();
		/*Definizione di valori strutturali per la costruzione della ricevuta*/
		String boldOpen = "~2";
		String boldClose = "~1";
		String meetS = "~S";
		String ll = "\n";
		if (mode.equals("I"))
		{
			boldOpen = "<strong>";
			boldClose = "</strong>";
			meetS = "";
			ll="<br>";
		}
		String listLineSeparator = "--------------------------------------------------------------------------------------\n";
		String rientro="                            ";
		
		String protocolloStr = new StringBuffer(String.valueOf(boldOpen)).append("DICHIARAZIONE PROTOCOLLO N. ").append(boldClose).toString();
		String scartoStr = new StringBuffer(String.valueOf(boldOpen)).append("DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N. ").append(boldClose).toString();

		String datiContribuente = new StringBuffer(String.valueOf(boldOpen)).append("DATI DEL CONTRIBUENTE       ").append(boldClose).toString();
		String erediStr = new StringBuffer(String.valueOf(boldOpen)).append("DICHIARANTE DIVERSO DAL     ").append(boldClose).toString();
		String erediStr1  = new StringBuffer(String.valueOf(boldOpen)).append("CONTRIBUENTE                ").append(boldClose).toString();
		String erediStr2 = new StringBuffer(String.valueOf(boldOpen)).append("rappresentante,             ").append(boldClose).toString();
		String erediStr3  = new StringBuffer(String.valueOf(boldOpen)).append("curatore fallimentare,      ").append(boldClose).toString();
		String erediStr4   = new StringBuffer(String.valueOf(boldOpen)).append("erede, etc.                 ").append(boldClose).toString();	
		String firmaStr = new StringBuffer(String.valueOf(boldOpen)).append("FIRMA DELLA DICHIARAZIONE   ").append(boldClose).toString();
		String impegnoPresentazioneStr = new StringBuffer(String.valueOf(boldOpen)).append("IMPEGNO ALLA PRESENTAZIONE  ").append(boldClose).toString();
		String telematicaStr = new StringBuffer(String.valueOf(boldOpen)).append("TELEMATICA                  ").append(boldClose).toString();

		String quadriAnthoraStr = new StringBuffer(String.valueOf(boldOpen)).append("QUADRI COMPILATI            ").append(boldClose).toString();
		String indicatiVlStr = new StringBuffer(String.valueOf(boldOpen)).append("(indicati sul quadro VL)    ").append(boldClose).toString();
		String perdImpostaStr = new StringBuffer(String.valueOf(boldOpen)).append("PERIODO DI IMPOSTA          ").append(boldClose).toString();

		String tipoDichiarazioneStr = new StringBuffer(String.valueOf(boldOpen)).append("TIPO DI DICHIARAZIONE       ").append(boldClose).toString();
		String sottoscrizioneStr1 =new StringBuffer(String.valueOf(boldOpen)).append("SOTTOSCRIZIONE ORGANO       ").append(boldClose).toString();
		String sottoscrizioneStr2        = new StringBuffer(String.valueOf(boldOpen)).append("DI CONTROLLO                ").append(boldClose).toString();
/*********************************************************************************
          COSTRUZIONE DELLA RICEVUTA DI PRESENTAZIONE DELLE DICHIARAZIONI
**********************************************************************************/
			String contribuentePIVA ="";
				
/*********************************************************************************
   DATI SULLO STATUS DELLA DICHIARAZIONE (Parte di Intestazione del Testo)
**********************************************************************************/						
				
				if (mode.equals("E"))
				{
					String statusString = buildTransmissionStatus(recordIva);
					output.append(new StringBuffer(String.valueOf(meetS)).append(statusString).toString());
				} /* fine if (mode == E)     */
/*********************************************************************************
   ESTREMI DELLA DICHIARAZIONE PER IL CONTRIBUENTE
**********************************************************************************/
				output.append(buildReceiptDetail(recordIva));
				output.append(ll); 
				contribuentePIVA  = dati.getDato("CONTR_PIVA");
				
				if (!(contribuentePIVA.trim().equals("")))
				{
					output.append(new StringBuffer(String.valueOf(rientro)).append("Partita IVA     : ").append(contribuentePIVA).append(ll).toString());
				}
				output.append(listLineSeparator);
			
/*********************************************************************************
   STAMPA I DATI RELATIVI AL DICHIARANTE/CONTRIBUENTE
**********************************************************************************/				
				// solo per le dichiarazioni IVA
				if (recordIva.substring(27,30).equals("IVA"))
				{
				// Callers reach this method only for three-character codes starting with IVA, so
				// this test is true for them and the eight EREDE elements are always needed.
				Vector vEreditac = new Vector();
				vEreditac = dati.getDatoVettore("EREDE");
				output.append(new StringBuffer(String.valueOf(erediStr)).append((String)vEreditac.elementAt(0)).append(ll).toString());
				output.append(new StringBuffer(String.valueOf(erediStr1)).append((String)vEreditac.elementAt(1)).append(ll).toString());
				output.append(new StringBuffer(String.valueOf(erediStr2)).append((String)vEreditac.elementAt(2)).append(ll).toString());
				output.append(new StringBuffer(String.valueOf(erediStr3)).append((String)vEreditac.elementAt(3)).append(ll).toString());
				output.append(new StringBuffer(String.valueOf(erediStr4)).append((String)vEreditac.elementAt(4)).append(ll).toString());
				output.append(new StringBuffer(String.valueOf(rientro)).append((String)vEreditac.elementAt(5)).append(ll).toString());
				output.append(new StringBuffer(String.valueOf(rientro)).append((String)vEreditac.elementAt(6)).append(ll).toString());
				output.append(new StringBuffer(String.valueOf(rientro)).append((String)vEreditac.elementAt(7)).append(ll).toString());
				output.append(listLineSeparator);
				}
				
			
/*********************************************************************************
   STAMPA LA FIRMA DELLA DICHIARAZIONE
**********************************************************************************/	
				
				Vector firma  = new Vector();
				// FIRMA must hold at least 1 element. The first follows the label, and the others
				// (two for 2012, one for 2010) are indented.
				firma = dati.getDatoVettore("FIRMA");
				// inserisce la firma della dichiarazione

				output.append(new StringBuffer(String.valueOf(firmaStr)).append((String)firma.elementAt(0)).append(ll).toString());	
				for (int i = 1; i < firma.size(); i++)
				output.append(new StringBuffer(String.valueOf(rientro)).append((String)firma.elementAt(i)).append(ll).toString());	
				output.append(listLineSeparator);
				
/*********************************************************************************
   					MODALITA' DI PRESENTAZIONE
***********************************************************************************/				
				Vector presentaDich		= new Vector();
				// For any other code presentaDich would stay an empty vector and elementAt(0)
				// would throw; for IVA the vector comes from PRESENTAZIONE_UNI.
				if (recordIva.substring(27,30).equals("IVA"))
					presentaDich = dati.getDatoVettore("PRESENTAZIONE_UNI");
				output.append(new StringBuffer(String.valueOf(meetS)).append(impegnoPresentazioneStr).append((String)presentaDich.elementAt(0)).append(ll).toString());

				output.append(new StringBuffer(String.valueOf(telematicaStr)).append((String)presentaDich.elementAt(1)).append(ll).toString());

				for (int i=2; i<presentaDich.size(); i++)
				{
					output.append(new StringBuffer(String.valueOf(rientro)).append((String)presentaDich.elementAt(i)).append(ll).toString());
				}
				output.append(listLineSeparator);
				
				output.append(new StringBuffer(String.valueOf(meetS)).append(buildVistoBlock(recordIva)).toString());
				output.append(listLineSeparator);
				
/*********************************************************************************
   TIPO DI DICHIARAZIONE
**********************************************************************************/
		Vector arrayTipoDichiarazione = new Vector();
		arrayTipoDichiarazione = dati.getDatoVettore("TIPO_DICH");
		output.append(new StringBuffer(String.valueOf(meetS)).append(tipoDichiarazioneStr).append((String)arrayTipoDichiarazione.elementAt(0)).append(ll).toString());
		output.append(new StringBuffer(String.valueOf(rientro)).append((String)arrayTipoDichiarazione.elementAt(1)).append(ll).toString());
		output.append(new StringBuffer(String.valueOf(rientro)).append((String)arrayTipoDichiarazione.elementAt(2)).append(ll).toString());
		output.append(listLineSeparator); 			
				
/*********************************************************************************
   SOTTOSCRIZIONE DI CONTROLLO
**********************************************************************************/

		Vector firmaController  = new Vector();
		// The control-body signature reads FIRMA_INCARICATI_IRAP and needs five elements, two
		// after the labels and three indented.
		firmaController = dati.getDatoVettore("FIRMA_INCARICATI_IRAP");
		output.append(new StringBuffer(String.valueOf(meetS)).append(sottoscrizioneStr1).append((String)firmaController.elementAt(0)).append(ll).toString());	
		output.append(new StringBuffer(String.valueOf(sottoscrizioneStr2)).append((String)firmaController.elementAt(1)).append(ll).toString());	
		output.append(new StringBuffer(String.valueOf(rientro)).append((String)firmaController.elementAt(2)).append(ll).toString());	
		output.append(new StringBuffer(String.valueOf(rientro)).append((String)firmaController.elementAt(3)).append(ll).toString());	
		output.append(new StringBuffer(String.valueOf(rientro)).append((String)firmaController.elementAt(4)).append(ll).toString());
		output.append(listLineSeparator);
			
/*********************************************************************************
   					BLOCCO DI FOOTER
**********************************************************************************/

			if (mode.equals("E") && recordIva.substring(17,18).equals("R"))
				output.append(new StringBuffer(String.valueOf(meetS)).append(buildFooterText(recordIva)).toString());
			output.append(new StringBuffer(String.valueOf(ll)).append(meetS).toString());
			TestoRicevuta = output.toString();
		return TestoRicevuta;
	}


    
    /**
     * Handles communications: CAP, CCN, CTR, IVD, AS1 and SC codes. The model text comes first; a
     * continuation part with status, header, receipt details, irregularities, notes and production
     * date follows after "@#" only when irregularities or notes exist. For nomeDaStampare, 1
     * returns raw text and 3 means PDF, as in getTestoCompleto.
     */
    public String getTestoParte1(String recordP, String recordR, ContatoriRicevute ctr,Integer nomeDaStampare) {
        	BaseTelem.currentSystem = 4;
        	String BLK = "";
        	String NL = "\n";
        	String SS = "~S";
        	String message = "";
        	String msgIRREG = "";
        	String msgERROR = "";
        	StringBuffer b = new StringBuffer();
        	new StringBuffer();
        	TestoRiga = new StringBuffer();
        	// nomeRicevuta plays the same part as tipoOutput in getTestoCompleto.
        	int nomeRicevuta = nomeDaStampare.intValue();
        	this.ctrRighe = 0;

        	// Every call counts one selected receipt first, and each return path then adds one to
        	// either the error counter or the printed counter.
        	ctr.increaseRicevuteSelezionate();

        	int err = controllaVersione(recordP);
        	if(err==-9) {
            	    ctr.increaseRicevuteErrate();
            	    return BLK;
        	} 

        	String cig = recordR.substring(38,54).trim();				
        	String bpt = recordR.substring(246,306);

        	dati.setRecordP(recordP);
        	dati.setRecordR_Q(recordR);
        	// dati gets call type "E" whatever this.mode holds.
        	dati.setTipoChiamata("E");

        	String cfr = dati.getDato("RESP_CF");
        	String tiprs = dati.getDato("RESP_TIPO");
        	String denomr = dati.getDato("RESP_DENOM");
        	String progr = dati.getDato("RESP_PROG");
        	int cont = 0;
        	int frontespizioAggiunto = 0;
        	int nota = 0;
        	if (!bpt.equals("")) {
            	if (cig.trim().length() == 16) {
                	bpt = bpt.substring(0,24).trim() + " " + bpt.substring(24).trim();
            	} else {
                	bpt = bpt.trim();
            	}
        	}
        	String nomec = removeQuotesAndParens(bpt);
        	// setTestataGenerale runs before the builders so that buildReceiptDetail finds this
        	// record's footerText.
        	setTestataGenerale(recordR);
		// Each test below is independent, and a code that matches none leaves message empty. AS1
		// and SCE/SCS use the same builders as the Internet path.
		if (recordR.substring(27, 30).toUpperCase().startsWith("CAP")) {
			message = getTestoComunicazioneConcordato(recordR);
		}
		if (recordR.substring(27, 30).toUpperCase().startsWith("CCN")
			|| recordR.substring(27, 30).toUpperCase().startsWith("CTR")) {
			message = getTestoComunicazioneTassazione(recordR);
		}
		if (recordR.substring(27, 30).toUpperCase().startsWith("IVD")) {
			message = getTestoComunicazioneIVD(recordR);
		}
		if (recordR.substring(27, 30).toUpperCase().startsWith("AS1")) {
			message = getTestoAiutiStato(recordR);
		}
		if(recordR.substring(27,30).toUpperCase().startsWith("SCE") ||
			recordR.substring(27,30).toUpperCase().startsWith("SCS")){
			message = getTestoScelte(recordR);
		}
	
		// Both header vectors are reset here because addFrontespizioHeader and addContinuationHeader fill
		// them for this receipt only.
		subHeader = new Vector();
		daPagH2 = new Vector();
		msgIRREG = "";
		b.append(message);
		// frontespizioAggiunto and nota start at 0 in every call, so each header init runs exactly once per
		// receipt.
		if (frontespizioAggiunto==0) {
			frontespizioAggiunto=1;
			addFrontespizioHeader(recordR);
		}
		// IRREG and SEGNAL decide whether the continuation part exists at all. Without them no
		// continuation header is added, TestoRiga stays empty and only the model text is returned.
		Vector irreg = dati.getDatoVettore("IRREG");
		Vector segnal = dati.getDatoVettore("SEGNAL");
		boolean notaInclusa = false;
       	if ((segnal.size() != 0) || (irreg.size() > 0)) {
			notaInclusa = true;
			String SEPARATORE =
			"\n--------------------------------------------------------------------------------------\n";
			String TITOLOSEGNALAZIONI = 
			"                                      ~2SEGNALAZIONI~1\n\n";
			String TITOLOIRREGOLARITA = "                                       ~2IRREGOLARITA'~1\n\n";
			String TITOLORICEVUTA = "\n~2RICEVUTA DI PRESENTAZIONE~1   ";
			String MSGDATA = "";
			String MSGPROTOCOLLO = "";

			// msgIRREG is empty, so the status line is added as built.
			addRiga(
				msgIRREG + buildTransmissionStatus(recordR),
				nomeRicevuta);

			addRiga(buildReceiptDetail(recordR),nomeRicevuta);
			if (nota==0) {
			    nota=1;
			    addContinuationHeader(recordR);
			}

			String DATARIC = "";
			String NUMERORIC = "";
			// The receipt type is read at position 54. Type 1 reads the date at 66–74, type 2 the
			// date at 68–76 and the protocol at 55–80, and type 3 the date at 65–73 and the
			// protocol at 55–73. For example, 01022012 prints as 01/02/2012.
			if (recordR.substring(54, 55).trim().equals("1")) {
			    if (
				!recordR.substring(66, 74).trim().equals("") &&
					!recordR.substring(66, 74).trim().equals(
						"00000000")) {
				DATARIC = 
					recordR.substring(66, 68) +
					"/" +
					recordR.substring(68, 70) +
					"/" +
					recordR.substring(70, 74);
			    }
			}
			else {
			    if (recordR.substring(54, 55).trim().equals("2")) {
				if (
					!recordR.substring(68, 76).trim().equals("") &&
						!recordR.substring(68, 76).trim().equals(
							"00000000")) {
				    DATARIC = 
					recordR.substring(68, 70) +
					"/" +
					recordR.substring(70, 72) +
					"/" +
					recordR.substring(72, 76);
				}
				if (
					!recordR.substring(55, 80).trim().equals(
						"")) {
				    NUMERORIC = recordR.substring(55, 80).trim();
				}
			    } else {
				if (recordR.substring(54, 55).trim().equals("3")) {
				    if (
					!recordR.substring(65, 73).trim().equals("") &&
						!recordR.substring(65, 73).trim().equals(
							"00000000")) {
					DATARIC = 
						recordR.substring(65, 67) +
						"/" +
						recordR.substring(67, 69) +
						"/" +recordR.substring(69, 73);
				    }
				    if (
					!recordR.substring(55, 73).trim().equals(
						"")) {
					NUMERORIC = recordR.substring(55, 73).trim();
				    }
				}
			    }
			}
			if (!recordR.substring(54, 55).trim().equals("0") &&
				!recordR.substring(54, 55).trim().equals("")) {

			    if (!DATARIC.trim().equals("")) {
				MSGDATA = "Data " + DATARIC;
			    }
			    if (!NUMERORIC.trim().equals("")) {
				MSGPROTOCOLLO = "Protocollo n." + NUMERORIC;
			    }
			    // Only types 2 and 3 add the receipt line, with date and protocol joined by one
			    // space.
			    if (recordR.substring(54, 55).trim().equals("3") ||
				    recordR.substring(54, 55).trim().equals("2")) {
				addRiga(TITOLORICEVUTA + MSGDATA + " " +
					MSGPROTOCOLLO, nomeRicevuta);
			    }

			}
			addRiga(SEPARATORE,nomeRicevuta);
			if (irreg.size() > 0) {
                     // A first element reading "ERRORE" aborts with the obsolete-version text, or
                     // an empty string for nomeDaStampare 1, and counts an error without
                     // splitting.
                     if (((String) irreg.elementAt(0)).trim().equals("ERRORE")) {
				if (nomeDaStampare.intValue() == 1) 
					msgERROR="";
				else
               		msgERROR = getTestoVersioneObsoleta(recordR);
				ctr.increaseRicevuteErrate();
				return msgERROR;
			    }

			    addRiga(SS + TITOLOIRREGOLARITA,nomeRicevuta);
			    for (int j = 0; j < irreg.size(); j++) {
			    addRiga(((String)irreg.elementAt(j)).trim() + "\n",nomeRicevuta);
			    }
			    addRiga(SEPARATORE);
			}
			
			String MSG = "";
			String MSGSEGNAL = "";
			if (segnal.size() != 0) {
			    for (int i = 0; i < segnal.size(); i++) {
			    	if ( i==0) 
                     MSG = MSG + (String) segnal.elementAt(i);
			    	else
			    		MSG = MSG + "\n" + (String) segnal.elementAt(i);
			    		
			        }
			}
			if (!MSG.trim().equals(""))  {
			addRiga(SS + TITOLOSEGNALAZIONI,nomeRicevuta);
			if (!MSG.trim().equals(""))  {
				MSGSEGNAL += "\n";
			}
			if (!MSG.trim().equals(""))  {
			MSGSEGNAL += SS;
			}
			addRiga(MSGSEGNAL + MSG,nomeRicevuta);
			addRiga(SEPARATORE);
			}

			// The production-date sentence is chosen by "Q" at position 17. The check code is
			// added for accepted records longer than 2000 characters, even when HASH_RICEVUTA is
			// empty.
			String datari = dati.getDato("NOTE_DATA_RICEV");
			String testochk = "";
			if (recordR.substring(17, 18).equals("Q"))
				testochk = msgIRREG + "\nComunicazione di scarto prodotta il " + datari;
			else
				testochk = msgIRREG + "\nComunicazione di avvenuto ricevimento prodotta il " + datari;

			if (recordR.substring(17, 18).equals("R") &&
				    recordR.length() > 2000){
					String infoTimbro = dati.getDato("HASH_RICEVUTA");
					testochk += "\n\nCodice di riscontro della ricevuta: " + infoTimbro;
			}

			addRiga(SS + testochk + NL + SS,nomeRicevuta);
		}
		message = b.toString();
		// le righe aggiunte seguono il testo principale dopo il separatore "@#"
		if (notaInclusa) {
			message = message + "\n@#\n" + TestoRiga.toString();
		}
		// The temporary file is overwritten, split with the shared header vectors and deleted, and
		// subHeader is reset to two nulls. Any Throwable counts an error and returns an empty
		// string.
		try {
			if (nomeRicevuta != 1) {
				String nomeFile = message;
				String nomeReport = null;
				nomeReport = nomeFileOutput;
				BufferedWriter out = new BufferedWriter(new FileWriter(nomeReport));
				out.write(nomeFile);
				out.close();
				SectionSeparator splitter = new SectionSeparator(nomeReport,daPagH2,subHeader,false);
				if (nomeDaStampare.intValue() == 3) {
					splitter.setFormatoPDF(true);
					message = splitter.exec();
				} else {
					splitter.setFormatoPDF(false);
					message = splitter.exec();					
				}
				File ff = new File(nomeReport);
				ff.delete();
				subHeader = new Vector();
				subHeader.addElement(null);
				subHeader.addElement(null);
			}
		} catch (Throwable t) {
			ctr.increaseRicevuteErrate();
			return "";
		}
		ctr.increaseRicevuteStampate();
		return message;
	}
	
	/**
	 * INPDAP counterpart of getTestoParte1. The model text comes from getTestoComunicazioneINPDAP.
	 * The continuation part reads IRREG_INPDAP and SEGNAL_INPDAP and uses buildProtocolBlock
	 * instead of buildReceiptDetail, and no separator follows the receipt line before the
	 * irregularities. Counters and splitting work the same way.
	 */
	public String getTestoParte1_INPDAP(String recordP, String recordR, ContatoriRicevute ctr,Integer nomeDaStampare) {
	    	BaseTelem.currentSystem = 4;
	    	String BLK = "";
	    	String NL = "\n";
	    	String SS = "~S";
	    	String message = "";
	    	String msgIRREG = "";
	    	String msgERROR = "";
	    	StringBuffer b = new StringBuffer();
	    	new StringBuffer();
	    	TestoRiga = new StringBuffer();
	    	int nomeRicevuta = nomeDaStampare.intValue();
	    	this.ctrRighe = 0;

	    	ctr.increaseRicevuteSelezionate();

	    	int err = controllaVersione(recordP);
	    	if(err==-9) {
	        	    ctr.increaseRicevuteErrate();
	        	    return BLK;
	    	} 

	    	String cig = recordR.substring(38,54).trim();				
	    	String bpt = recordR.substring(246,306);

	    	dati.setRecordP(recordP);
	    	dati.setRecordR_Q(recordR);
	    	dati.setTipoChiamata("E");

	    	String cfr = dati.getDato("RESP_CF");
	    	String tiprs = dati.getDato("RESP_TIPO");
	    	String denomr = dati.getDato("RESP_DENOM");
	    	String progr = dati.getDato("RESP_PROG");
	    	int cont = 0;
	    	int frontespizioAggiunto = 0;
	    	int nota = 0;
	    	if (!bpt.equals("")) {
	        	if (cig.trim().length() == 16) {
	            	bpt = bpt.substring(0,24).trim() + " " + bpt.substring(24).trim();
	        	} else {
	            	bpt = bpt.trim();
	        	}
	    	}
	    	String nomec = removeQuotesAndParens(bpt);
	    	setTestataGenerale(recordR);
	    	// The P record goes first, as getTestoComunicazioneINPDAP expects.
	    	message=getTestoComunicazioneINPDAP(recordP,recordR);
		
			subHeader = new Vector();
			daPagH2 = new Vector();
			msgIRREG = "";
			b.append(message);
			if (frontespizioAggiunto==0) {
				frontespizioAggiunto=1;
				addFrontespizioHeader(recordR);
			}
			// These INPDAP vectors decide, like IRREG and SEGNAL in getTestoParte1, whether the
			// continuation part is built.
			Vector irreg = dati.getDatoVettore("IRREG_INPDAP");
			Vector segnal = dati.getDatoVettore("SEGNAL_INPDAP");
			boolean notaInclusa = false;
	       	if ((segnal.size() != 0) || (irreg.size() > 0)) {
				notaInclusa = true;
				String SEPARATORE =
				"\n--------------------------------------------------------------------------------------\n";
				String TITOLOSEGNALAZIONI = 
				"                                      ~2SEGNALAZIONI~1\n\n";
				String TITOLOIRREGOLARITA = "                                       ~2IRREGOLARITA'~1\n\n";
				String TITOLORICEVUTA = "\n~2RICEVUTA DI PRESENTAZIONE~1   ";
				String MSGDATA = "";
				String MSGPROTOCOLLO = "";

				addRiga(
					msgIRREG + buildTransmissionStatus(recordR),
					nomeRicevuta);

				// buildProtocolBlock gives only the protocol line and a rule, since INP records
				// have no party block in buildReceiptDetail.
				addRiga(buildProtocolBlock(recordR),nomeRicevuta);
				if (nota==0) {
				    nota=1;
				    addContinuationHeader(recordR);
				}

				String DATARIC = "";
				String NUMERORIC = "";
				// The type at position 54 and the date and protocol positions are the same as in
				// getTestoParte1.
				if (recordR.substring(54, 55).trim().equals("1")) {
				    if (
					!recordR.substring(66, 74).trim().equals("") &&
						!recordR.substring(66, 74).trim().equals(
							"00000000")) {
					DATARIC = 
						recordR.substring(66, 68) +
						"/" +
						recordR.substring(68, 70) +
						"/" +
						recordR.substring(70, 74);
				    }
				}
				else {
				    if (recordR.substring(54, 55).trim().equals("2")) {
					if (
						!recordR.substring(68, 76).trim().equals("") &&
							!recordR.substring(68, 76).trim().equals(
								"00000000")) {
					    DATARIC = 
						recordR.substring(68, 70) +
						"/" +
						recordR.substring(70, 72) +
						"/" +
						recordR.substring(72, 76);
					}
					if (
						!recordR.substring(55, 80).trim().equals(
							"")) {
					    NUMERORIC = recordR.substring(55, 80).trim();
					}
				    } else {
					if (recordR.substring(54, 55).trim().equals("3")) {
					    if (
						!recordR.substring(65, 73).trim().equals("") &&
							!recordR.substring(65, 73).trim().equals(
								"00000000")) {
						DATARIC = 
							recordR.substring(65, 67) +
							"/" +
							recordR.substring(67, 69) +
							"/" +recordR.substring(69, 73);
					    }
					    if (
						!recordR.substring(55, 73).trim().equals(
							"")) {
						NUMERORIC = recordR.substring(55, 73).trim();
					    }
					}
				    }
				}
				if (!recordR.substring(54, 55).trim().equals("0") &&
					!recordR.substring(54, 55).trim().equals("")) {

				    if (!DATARIC.trim().equals("")) {
					MSGDATA = "Data " + DATARIC;
				    }
				    if (!NUMERORIC.trim().equals("")) {
					MSGPROTOCOLLO = "Protocollo n." + NUMERORIC;
				    }
				    if (recordR.substring(54, 55).trim().equals("3") ||
					    recordR.substring(54, 55).trim().equals("2")) {
					addRiga(TITOLORICEVUTA + MSGDATA + " " +
						MSGPROTOCOLLO, nomeRicevuta);
				    }

				}
				// A first element reading "ERRORE" aborts with the obsolete-version text, or an
				// empty string for nomeDaStampare 1, and counts an error.
				if (irreg.size() > 0) {
	                     if (((String) irreg.elementAt(0)).trim().equals("ERRORE")) {
					if (nomeDaStampare.intValue() == 1) 
						msgERROR="";
					else
	               		msgERROR = getTestoVersioneObsoleta(recordR);
					ctr.increaseRicevuteErrate();
					return msgERROR;
				    }

				    addRiga(SS + TITOLOIRREGOLARITA,nomeRicevuta);
				    for (int j = 0; j < irreg.size(); j++) {
				    addRiga(((String)irreg.elementAt(j)).trim() + "\n",nomeRicevuta);
				    }
				    addRiga(SEPARATORE);
				}

				String MSG = "";
				String MSGSEGNAL = "";
				if (segnal.size() != 0) {
				    for (int i = 0; i < segnal.size(); i++) {
				    	if ( i==0) 
		                     MSG = MSG + (String) segnal.elementAt(i);
				    	else
				    		MSG = MSG + "\n" + (String) segnal.elementAt(i);
				    		
				        }
				}
				if (!MSG.trim().equals(""))  {
				addRiga(SS + TITOLOSEGNALAZIONI,nomeRicevuta);
				if (!MSG.trim().equals(""))  {
					MSGSEGNAL += "\n";
				}
				if (!MSG.trim().equals(""))  {
				MSGSEGNAL += SS;
				}
				addRiga(MSGSEGNAL + MSG,nomeRicevuta);
				addRiga(SEPARATORE);
				}
	
				String datari = dati.getDato("NOTE_DATA_RICEV");
				String testochk = "";
				if (recordR.substring(17, 18).equals("Q"))
					testochk = msgIRREG + "\nComunicazione di scarto prodotta il " + datari;
				else
					testochk = msgIRREG + "\nComunicazione di avvenuto ricevimento prodotta il " + datari;
			
				if (recordR.substring(17, 18).equals("R") &&
					    recordR.length() > 2000){
						String infoTimbro = dati.getDato("HASH_RICEVUTA");
						testochk += "\n\nCodice di riscontro della ricevuta: " + infoTimbro;
				}
	
				addRiga(SS + testochk + NL + SS,nomeRicevuta);
			}
			message = b.toString();
			// le righe aggiunte seguono il testo principale dopo il separatore "@#"
			if (notaInclusa) {
				message = message + "\n@#\n" + TestoRiga.toString();
			}
			// Splitting, cleanup and error counting match getTestoParte1.
			try {
				if (nomeRicevuta != 1) {
					String nomeFile = message;
					String nomeReport = null;
					nomeReport = nomeFileOutput;
					BufferedWriter out = new BufferedWriter(new FileWriter(nomeReport));
					out.write(nomeFile);
					out.close();
					SectionSeparator splitter = new SectionSeparator(nomeReport,daPagH2,subHeader,false);
					if (nomeDaStampare.intValue() == 3) {
						splitter.setFormatoPDF(true);
						message = splitter.exec();
					} else {
						splitter.setFormatoPDF(false);
						message = splitter.exec();					
					}
					File ff = new File(nomeReport);
					ff.delete();
					subHeader = new Vector();
					subHeader.addElement(null);
					subHeader.addElement(null);
				}
			} catch (Throwable t) {
				ctr.increaseRicevuteErrate();
				return "";
			}
			ctr.increaseRicevuteStampate();
			return message;
	}

	/**
	 * Genera il testo da stampare quando la versione dell'applicazione non e' l'ultima disponibile
	 * @param recordR il record Q/R
	 * @return il testo da stampare
	 */
	private String getTestoVersioneObsoleta(String recordR) {
		// Builds the warning returned when a receipt cannot be produced. It shows the model code
		// at 27–32 and the protocol at 0–17; accepted records also get a dash and the characters
		// at 32–38. The fiscal code and the cleaned name follow. The output uses \n and no markers
		// in every mode.
		String BLK = "";
		String REC = recordR;
		String protr = REC.substring(0, 17);
		String datrim = REC.substring(32, 38);
		String cl3 = "";
		String cg = REC.substring(38, 54).trim();
		String bpt1;
		// INP records keep the name at 246–306, and other records at 77–137.
		if (REC.substring(27, 30).trim().equals("INP"))
			bpt1 = REC.substring(246, 306);
		else
			bpt1 = REC.substring(77, 137);

		// bpt1 is always a 60-character substring, so this branch always runs. A 16-character code
		// gets the person label and a surname split at 24, and any other code the denomination
		// label.
		if (!bpt1.equals("")) {
			if (cg.trim().length() == 16) {
				cl3 = "  cognome e nome : ";
				bpt1 = bpt1.substring(0, 24).trim() + " " + bpt1.substring(24).trim();
			} else {
				cl3 = "  denominazione  : ";
				bpt1 = bpt1.trim();
			}
		}
		String nomeca = removeQuotesAndParens(bpt1);

		String msg;
		// Records marked "R" get the acquired wording with the characters at 32–38, and every
		// other value gets the rejected wording without them.
		if (REC.substring(17, 18).trim().equals("R"))
			msg = "\n                              ATTENZIONE !\n\n La ricevuta relativa alla dichiarazione modello "
				+ REC.substring(27, 32)
				+ " acquisita con protocollo\n "
				+ protr
				+ " - "
				+ datrim
				+ " di : ";
		else
			msg = "\n                              ATTENZIONE !\n\n La ricevuta relativa alla dichiarazione modello "
				+ REC.substring(27, 32)
				+ " scartata con protocollo\n dell'invio "
				+ protr
				+ " di : ";

		String msgs = BLK + "\n" + msg + "\n\n";
		msgs = msgs + "   codice fiscale : " + cg + "\n";
		msgs = msgs + " " + cl3 + nomeca + "\n\n";

		String msgs2 = 
			" non puo' essere prodotta  in  quanto la versione dell'applicazione utilizzata  non  e'\n l'ultima disponibile. E' necessario effettuare l'aggiornamento del software relativo\n all'applicazione  \"Servizio telematico\".";

		return msgs + msgs2;
	}

	public String getTestoScelte(String recordR) {
        
		String msgs ="";
		StringBuffer buf2 = new StringBuffer();
		String SS = "~S";
		String NL = "\n";
		if (mode.equals("I")) {
			SS = "";
			NL = "<br>";			
		}

		String STARSE = "--------------------------------------------------------------------------------------\n";
		String rec = "";

		rec = recordR;

		if (mode.equals("E")) {
			buf2.append( SS + buildTransmissionStatus(rec));
			buf2.append(buildReceiptDetail(rec));
		}
		else buf2.append(buildReceiptDetail(rec));
		buf2.append(NL);
		buf2.append(STARSE);
		if ((mode.equals("E"))&&(rec.substring(17, 18).equals("R"))){
			buf2.append(SS + buildFooterText(rec));
		}
		buf2.append(NL+SS);
		msgs=buf2.toString();
		return msgs;
	}
	

	public String getTestoUNI(String record) {
		// Builds the UNICO receipt body for codes starting with U. When the character at position
		// 261 is "1", a reduced layout drops the VAT number, declarant block, section list, visto,
		// certification and declaration type, and labels every FIRMA line. Position 2005–2007 is
		// read, so the record must reach 2007.
		String conversione="";

// I PLACE HOLDER SONO QUESTI PER LE STAMPE DA TERMINALI
		String etichettaGrassetto1 = "~2";
		String etichettaGrassetto2 = "~1";
		String etichettaSottolineato = "~S";
		String a_capo = "\n";
		if (mode.equals("I")) {
			etichettaGrassetto1 = "<strong>";
			etichettaGrassetto2 = "</strong>";
			etichettaSottolineato = "";
			a_capo = "<br>";
		}

		StringBuffer sb = new StringBuffer();
		String riga = "--------------------------------------------------------------------------------------"+a_capo;
		String spazio = "                            "; 

		String erede = etichettaGrassetto1+"RISERVATO A CHI PRESENTA LA "+etichettaGrassetto2; 
		String curatore = etichettaGrassetto1+"DICHIARAZIONE PER ALTRI     "+etichettaGrassetto2; 
		String altri = "                            "; 

		// UNI uses a three-line heir and curator label. The other U codes keep the two-line label
		// for those presenting a declaration for others.
		if (record.substring(27,30).equals("UNI")) {
			erede = etichettaGrassetto1+"EREDE, CURATORE             "+etichettaGrassetto2;
			curatore = etichettaGrassetto1+"FALLIMENTARE  O             "+etichettaGrassetto2;
			altri = etichettaGrassetto1+"DELL'EREDITA', ETC.         "+etichettaGrassetto2;

		} 
		
	String firma = etichettaGrassetto1+"FIRMA DELLA DICHIARAZIONE   "+etichettaGrassetto2;
	String impegno = etichettaGrassetto1+"IMPEGNO ALLA PRESENTAZIONE  "+etichettaGrassetto2; 
	String telematica = etichettaGrassetto1+"TELEMATICA                  "+etichettaGrassetto2;
	String tipoDic = etichettaGrassetto1+"TIPO DI DICHIARAZIONE       "+etichettaGrassetto2;
	String notifica = etichettaGrassetto1+"NOTIFICAZIONE DEGLI ATTI    "+etichettaGrassetto2;
	String altriDati = "";
	
	// U50 and U60 label the extra data as other data and U61 as non-profit data. ALTRI_DATI is
	// printed for U50 and for every code starting with U6.
	if (record.substring(27,30).equals("U50") || record.substring(27,30).equals("U60")) {
		altriDati = etichettaGrassetto1+"ALTRI DATI                  "+etichettaGrassetto2;
	}
	if (record.substring(27,30).equals("U61")) {
		altriDati = etichettaGrassetto1+"DATI RELATIVI ALLE ONLUS    "+etichettaGrassetto2;
	}

    // Trasmissione
	conversione = record;
	
	if ( mode.equals("E") ) sb.append(etichettaSottolineato+buildTransmissionStatus(conversione));
    sb.append(buildReceiptDetail(conversione));

    sb.append(a_capo);

    if (!conversione.substring(261,262).equals("1")) {
	    String lungo = dati.getDato("CONTR_PIVA");
	    if (!lungo.trim().equals("")) sb.append(spazio+"Partita IVA     : " + lungo+a_capo);
    }		
    
	// Codes other than UNI print the merger or split beneficiary code from getCF_Fusione under the
	// VAT number.
	if (!record.substring(27,30).equals("UNI")) {
		sb.append(a_capo);
		sb.append(spazio+"Codice fiscale  del soggetto incorporante  o risultante"+a_capo);
		sb.append(spazio+"dalla fusione (fusione) oppure  quello del beneficiario"+a_capo);
		sb.append(spazio+"designato (scissione): "+dati.getCF_Fusione()+a_capo);
	}
    

	sb.append(riga);
	
  // Altri dati
  if (record.substring(27,30).equals("U50") || record.substring(27,30).startsWith("U6")) {
  	Vector vAppoggio = null;
  	vAppoggio = dati.getDatoVettore("ALTRI_DATI");
   	for (int i=0; i < vAppoggio.size(); i++) {
	   	if (i==0) {
	    	sb.append(altriDati+(String) vAppoggio.elementAt(i)+a_capo);
	   	} else {
	   		sb.append(spazio+(String) vAppoggio.elementAt(i)+a_capo);
	   	}
	  }
    sb.append(riga);
  }
    

  // EREDE needs four elements, or seven for UNI.
  if (!conversione.substring(261,262).equals("1")) {
	  Vector ventry = new Vector(); 
  	  ventry = dati.getDatoVettore("EREDE");
      sb.append(erede+(String) ventry.elementAt(0)+a_capo);
      sb.append(curatore+(String) ventry.elementAt(1)+a_capo);
      sb.append(altri+(String) ventry.elementAt(2)+a_capo);
      sb.append(spazio+(String) ventry.elementAt(3)+a_capo);
      if (conversione.substring(27,30).equals("UNI")) {
    	    sb.append(spazio+(String) ventry.elementAt(4)+a_capo);
          	sb.append(spazio+(String) ventry.elementAt(5)+a_capo);
    	    sb.append(spazio+(String) ventry.elementAt(6)+a_capo);
      }
      sb.append(riga);
  }
  
  // Quadri dichiarati
  String quadri = dati.getDato("QUADRI_D_UNI");
  
  if (!conversione.substring(261,262).equals("1")) {

  Vector voutp = new Vector();
  voutp.removeAllElements();
  String quadriAppoggio = quadri.trim();
  if (!quadriAppoggio.trim().equals("")) {
	  // Declared sections over 37 characters are split. Continuation lines are indented by 28 plus
	  // 19 spaces, the width of "Quadri dichiarati: ".
	  if (quadriAppoggio.trim().length() > 37) { 
		  voutp = splitByWidth(quadriAppoggio.trim(),37);
	  
	  } else {
		  voutp.addElement(quadriAppoggio);
	  }
  } else {
	  voutp.addElement("---");
  }

  for (int i = 0; i < voutp.size(); i++) {
	  if (i==0) {
		  sb.append(firma+"Quadri dichiarati: "+voutp.elementAt(i).toString()+a_capo);
	  } else 
	    {
	  	sb.append(spazio+"                   "+voutp.elementAt(i).toString()+a_capo);
	    }
	
  }		  
  }		  

  // firma
  Vector voutp = new Vector(); 
  voutp = dati.getDatoVettore("FIRMA");
  for (int i = 0; i < voutp.size(); i++) {
	// In the reduced layout each FIRMA element gets the signature label; otherwise the elements
	// are indented under the section list.
	if (conversione.substring(261,262).equals("1")) {
		sb.append(firma+(String) voutp.elementAt(i)+a_capo);
	} else {
	  	sb.append(spazio+(String) voutp.elementAt(i)+a_capo);
	}
	
	  
  }		  

  String strAppoggio = "--";
  // The special-situation code prints "--" when it is blank, "0" or "00", and is trimmed
  // otherwise.
  if (record.substring(2005,2007).trim().equals("") || record.substring(2005,2007).trim().equals("0") || record.substring(2005,2007).trim().equals("00")) {
  	strAppoggio = "--";
  } else {
  	strAppoggio = record.substring(2005,2007).trim();
  }
  sb.append(a_capo+spazio+"Situazioni particolari: "+strAppoggio+a_capo+a_capo);


// Firma Incaricati IRAP
  if (conversione.substring(27,30).startsWith("U6")) {
	  Vector voutp2 = new Vector(); 
	  voutp2 = dati.getDatoVettore("FIRMA_INCARICATI_IRAP");
	  for (int i = 0; i < voutp2.size(); i++) {
		sb.append(spazio+voutp2.elementAt(i).toString()+a_capo);	  
	  }		  
  }
  
  sb.append(riga);
  
  // Presentazione della dichiarazione
  voutp = new Vector(); 
  voutp = dati.getDatoVettore("PRESENTAZIONE_UNI");
  sb.append(etichettaSottolineato+impegno+(String) voutp.elementAt(0)+a_capo);

  sb.append(telematica+(String) voutp.elementAt(1)+a_capo);
  for (int i = 2; i < voutp.size(); i++)	{
		sb.append(spazio+(String) voutp.elementAt(i)+a_capo);	  
  }
  
  sb.append(riga);
  
  // The full layout closes with visto, certification (CERTIF, four elements) and declaration type
  // (TIPO_DICH_UNI, one or more), each followed by a rule.
  if (!conversione.substring(261,262).equals("1")) {
    // Visto di Conformita'
    sb.append(etichettaSottolineato+buildVistoBlock(record));
    sb.append(riga);
  
    sb.append(etichettaSottolineato+buildCertificazione(record));
    sb.append(riga);
    
    // Tipo di dichiarazione
    Vector vtipo = dati.getDatoVettore("TIPO_DICH_UNI");
    sb.append(etichettaSottolineato+tipoDic+(String) vtipo.elementAt(0)+a_capo);
    for (int i = 1; i < vtipo.size(); i++)	{
  		sb.append(spazio+(String) vtipo.elementAt(i)+a_capo);	  
    }
    
    sb.append(riga);
  }
  
  // Footer
  if (mode.equals("E") && conversione.substring(17,18).equals("R")) {
	  sb.append(etichettaSottolineato+buildFooterText(conversione));
  }
  sb.append(a_capo+etichettaSottolineato);

  return sb.toString();
}  

  public String getVersioneRicevutaFile() {
	  return versioneFile ;
  	
  }
  private String buildVistoBlock(String record)
  {
    Vector voutp = null; 
    String riga = "";
    String a_capo = "\n";
    StringBuffer sb = new StringBuffer();
    
	String etichettaGrassetto1 = "~2";
	String etichettaGrassetto2 = "~1";

	if (mode.equals("I")) {
		etichettaGrassetto1 = "<strong>";
		etichettaGrassetto2 = "</strong>";
	}

    riga = etichettaGrassetto1 + "VISTO DI CONFORMITA'" + etichettaGrassetto2+ "        ";
    
    String spazio = "                            ";

    voutp = dati.getDatoVettore("VISTO");
 	sb.append(riga+(String) voutp.elementAt(0)+a_capo);
    sb.append(spazio+(String) voutp.elementAt(1)+a_capo);
    sb.append(spazio+(String) voutp.elementAt(2)+a_capo);
        
   
    return sb.toString();
  }

	  /**
	   * Returns the shared static options vector itself, which may be null.
	   */
	  public Vector getVOpzioni() {
		 return VOpzioni ;
	  }

      public void setPDF(boolean ver) {
    	  verbose = ver;
      }

    
    private void addContinuationHeader(String strr) {
	    // Builds the header repeated on continuation pages: status, a "(segue)" line, receipt
	    // header and rule. The text is appended to subHeader and Integer 2 to daPagH2 at the same
	    // index, and a copy is kept in subHeader2. The entry method must have created both vectors
	    // first.
	    String app = "";
	    app = buildTransmissionStatus(strr)+"\n                                     (segue)\n"+buildReceiptDetail(strr)+"\n --------------------------------------------------------------------------------------\n";
	    subHeader.addElement(app);
	    daPagH2.addElement(new Integer(2));
	    subHeader2 = app;
    }

	
    private void addFrontespizioHeader(String strr) {
	    // Same as addContinuationHeader, except that "(segue frontespizio)" follows the status
	    // text directly and subHeader2 is left unchanged. Entry methods add this header before the
	    // continuation header, so it takes index 0.
	    String app = "";
	    app = buildTransmissionStatus(strr)+"                            (segue frontespizio)\n"+buildReceiptDetail(strr)+"\n --------------------------------------------------------------------------------------\n";
	    subHeader.addElement(app);
	    daPagH2.addElement(new Integer(2));
    }
    public void setTestataGenerale(String record) {
    	// Sets testataGenerale, footerText and the shared cache from the model code at 27–30 and
    	// the digits at 30–32. Example: a record with U6012 at 27–32 gets the UNICO 2012 title
    	// with the capital-companies second line. Codes not listed leave both title lines empty.
    	String etichettaGrassetto1 = "~2";
    	String etichettaGrassetto2 = "~1";
    	if (mode.equals("I")) {
    	}
    	testataGenerale = "";
    	String tMod1 = "";
    	String tMod2 = "";
    	
    	footerText = "";
    	
    	// The record must be at least 32 characters long here; IVA and UNI records must also reach
    	// their basic-version flag.
    	String tip = record.substring(27,30);
    	// anno dei modelli: 20 e le cifre 30-31 del codice del documento
    	String anno = "20" + record.substring(30,32);
	
	// CONSOLIDATO NAZIONALE
	if (tip.startsWith("CCN")) {
		tMod1 = "Comunicazione del regime di tassazione";
		tMod2 = "             del consolidato nazionale";
	} else if (tip.startsWith("CTR")) {
		// CONSOLIDATO TRASPARENZA
		tMod1 = "Comunicazione del regime di tassazione per";
		tMod2 = "    trasparenza delle Societa' di capitali";
	} else if (tip.startsWith("CNM")) {
		// CONSOLIDATO NAZIONALE E MONDIALE
		tMod1 = "     Consolidato nazionale e mondiale " + anno;
	} else if (tip.startsWith("IVD")) {
		tMod1 = "Comunicazione dei dati contenuti nelle";
		tMod2 = "     dichiarazioni di intento ricevute";
	} else if (tip.startsWith("INP")) {
		// Comunicazione dati INPDAP 
		tMod1 = "            Comunicazione dati INPDAP " + anno;
	} 	else if (tip.startsWith("77S")) {
		tMod1 = "                      770 " + anno;
		tMod2 = "                  SEMPLIFICATO";
	} 	else if (tip.startsWith("770")) {
		tMod1 = "                       770 " + anno;
		tMod2 = "                      ORDINARIO";
	} else if (tip.startsWith("IVA") && (record.substring(17,18).equals("R") || record.substring(17,18).equals("Q"))) {
		// For R and Q records the basic-version flag is at position 261, and for P and Z records
		// at 224, as in the UNI branches below.
		if (!record.substring(261,262).equals("1")) {
			tMod1 = "                       IVA " + anno;
		} else {
			tMod1 = "                  IVA BASE " + anno;
		}
	} else if (tip.startsWith("IVA") && (record.substring(17,18).equals("P") || record.substring(17,18).equals("Z"))) {
			if (!record.substring(224,225).equals("1")) {
				tMod1 = "                       IVA " + anno;
			} else {
				tMod1 = "                  IVA BASE " + anno;
			}
	} else if (tip.startsWith("IVC")) {
			// COMUNICAZIONE ANNUALE DATI IVA
			tMod1 = " Comunicazione annuale dati IVA";
	} else if (tip.startsWith("730")) {
		tMod1 = "                       730 " + anno;
	} else if (tip.startsWith("SC")) {
		// Desti X mille 
		tMod1 = "      Scelta dell'8 per mille e";
		tMod2 = "           del 5 per mille " + anno;
	} else if (tip.startsWith("U50")) {
		tMod1 = "                     UNICO " + anno;
		tMod2 = "            SOCIETA' DI PERSONE";
	} else if (tip.startsWith("U60")) {
		tMod1 = "                     UNICO " + anno;
		tMod2 = "           SOCIETA' DI CAPITALI";
	} else if (tip.startsWith("UNI") && (record.substring(17,18).equals("R") || record.substring(17,18).equals("Q"))) {
			if (!record.substring(261,262).equals("1")) {
				tMod1 = "                     UNICO " + anno;
			} else {
				tMod1 = "                UNICO MINI " + anno;
			}
			tMod2 = "                PERSONE FISICHE";
	} else if (tip.startsWith("UNI") && (record.substring(17,18).equals("P") || record.substring(17,18).equals("Z"))) {
			if (!record.substring(224,225).equals("1")) {
				tMod1 = "                     UNICO " + anno;
			} else {
				tMod1 = "                UNICO MINI " + anno;
			}
			tMod2 = "                PERSONE FISICHE";
	} else if (tip.startsWith("IRA")) {
	tMod1 = "                      IRAP " + anno;
	} else if (tip.startsWith("UNR")) {
		tMod1 = "                     UNICO " + anno;
		tMod2 = "  PERSONE FISICHE NON RESIDENTI";
	} else if (tip.startsWith("U61")) {
		tMod1 = "                     UNICO " + anno;
		tMod2 = "           ENTI NON COMMERCIALI";
	} else if (tip.startsWith("CAP")) {
		tMod1 = "       Comunicazione di adesione al";
		tMod2 = "     concordato preventivo biennale";
	} else if (tip.startsWith("AS1")) {
		// Aiuti di Stato
		tMod1 = "         Dichiarazione sostitutiva ";
		tMod2 = "(art.1, comma 1223, Legge n.296 del 27/12/2006)";
	}
	
	// testataGenerale starts with ~2 in every mode. AS1 uses different padding so that its longer
	// second line fits.
	testataGenerale = " ~2AGENZIA DELLE ENTRATE                            "+tMod1+"\n                                                 "+tMod2;
	if (tip.startsWith("AS1")) {
		testataGenerale = " ~2AGENZIA DELLE ENTRATE                               "+tMod1+"\n             "+tMod2;
	}
	
	// Footers
	if (tip.startsWith("CAP") || record.substring(27,30).startsWith("CCN") || record.substring(27,30).startsWith("INP")) {
		// footerText joins the trimmed title lines with a space for CAP, CCN, INP and unlisted
		// codes. AS1, CTR and IVD get a fixed bold title, and its markers are ~2/~1 in every mode.
		footerText = tMod1.trim()+" "+tMod2.trim();
	} else if (record.substring(27,30).equals("AS1")) {
		footerText = etichettaGrassetto1+"DICHIARAZIONE SOSTITUTIVA DELL'ATTO DI NOTORIETA' CONCERNENTE DETERMINATI AIUTI DI \nSTATO DICHIARATI INCOMPATIBILI DALLA COMMISSIONE EUROPEA AI SENSI DELL'ART.1,\nCOMMA 1223, LEGGE N.296 DEL 27/12/2006"+etichettaGrassetto2;
	} else if (record.substring(27,30).startsWith("CTR")) {
		// CONSOLIDATO TRASPARENZA
		footerText = etichettaGrassetto1+"COMUNICAZIONE RELATIVA AL REGIME DI TASSAZIONE PER TRASPARENZA \nDELLE SOCIETA' DI CAPITALI"+etichettaGrassetto2;
	} else if (record.substring(27,30).startsWith("IVD")) {
		// IVD
		footerText = etichettaGrassetto1+"COMUNICAZIONE DEI DATI CONTENUTI NELLE DICHIARAZIONI DI INTENTO RICEVUTE"+etichettaGrassetto2;
	} else {
		footerText = tMod1.trim() + " " + tMod2.trim();
	}
	
	// Righe di intestazione senza marcatori di formattazione
	cache.removeAllElements();
	if (tip.startsWith("AS1")) {
		cache.addElement(new String(("AGENZIA DELLE ENTRATE                               "+tMod1)));
		cache.addElement(new String(("                                       "+tMod2)));
	} else {
		cache.addElement(new String(("AGENZIA DELLE ENTRATE                            "+tMod1)));
		cache.addElement(new String(("                                                 "+tMod2)));
	}
	
}

    public void setTipoChiamata(String mode) {
    	// The parameter shadows the field, hence this.mode. Every later build on the instance
    	// picks its markers and optional sections from the new value.
    	this.mode = mode;
    }
    public void setVOpzioni(Vector vector) {
	    // Static: the options apply to every instance from the next getTestoCompleto call on.
	    VOpzioni = vector;
	 }
}
