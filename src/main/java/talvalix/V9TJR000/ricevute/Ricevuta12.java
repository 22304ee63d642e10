package talvalix.V9TJR000.ricevute;

import java.io.File;
import java.util.Vector;

import talvalix.V9TJG000.generale.VersioneApplicazione;

/**
 * Builds receipt text from a fixed-position record and the values in dati. Columns 17 and 27-30
 * select the record kind and which sections appear.
 */
public class Ricevuta12 {

	private Vector vettore;
	private static String separatore = File.separator;
	protected static Vector subHeader = new Vector();
	protected static Vector daPagH2 = null;

	static protected String subHeader2 = "";

	public String testataGenerale = "";



	private static Vector cache = new Vector();

	private String footerText = "";
	protected boolean aster = false;


	protected String versioneAppl = "";
	protected static String versioneFile = "";
	/**
	 * Counts lines written since the last form feed. Only addRiga(String) keeps it up to date.
	 */
	protected int ctrRighe = 0;
	protected int ctrRigheApp = 0;
	protected StringBuffer TestoRiga;
	protected static Vector VOpzioni = null;


	private String nomeFileOutput = "ftstam";
	private DatiRicevuta12 dati = new DatiRicevuta12();
	public boolean senzadati = true;
	private String mode = "E";
	private boolean verbose = false;




	private String extraText = "";

	public void addRiga(String s) {


		String s1 = s;
		boolean primo = false;

		// Counts the newlines after the last form feed. While a form feed remains in the rest of
		// the text, the count restarts from zero. Example: "a\nb\fc\nd\n" leaves ctrRighe at 2.
		// Without a form feed, the newlines are added to the running count.
		while (primo == false)
		{
			if (s1.indexOf("\f")!=-1)
				ctrRighe=0;

			if (s1.indexOf("\n")==-1)
				primo=true;
			else
			{
				ctrRighe++;
				s1 = s1.substring(s1.indexOf("\n")+1);
			}


		}
		TestoRiga.append(s);
	}

	/**
	 * Appends without touching ctrRighe, so text added through this overload is not in the line
	 * count.
	 */
	public void addRiga(String s,int VERSIONE) {
		TestoRiga.append(s);
	}

	/**
	 * Gives the same count as addRiga(String) but changes no field.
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

	private Vector splitLine(String LocalTestoRiga, int maxRowWidth) {

		Vector vSplitLines = new Vector();
		int ctrStartPosNextLine=0;

		boolean par = false;
		String TestoRigaLavoro="";


		// Returns an empty Vector when the line already fits. Otherwise it walks back space by
		// space until the head fits, then yields the head and the text after that space. With no
		// usable space it cuts at maxRowWidth. Only two pieces are made, so the second may still
		// exceed maxRowWidth. Example: "aaa bbb ccc" with width 6 gives "aaa" and "bbb ccc".
		if (LocalTestoRiga.length() > maxRowWidth)
		{
				TestoRigaLavoro = LocalTestoRiga;

				while (TestoRigaLavoro.length() > maxRowWidth && par==false)
					{

						ctrStartPosNextLine = TestoRigaLavoro.lastIndexOf(" ");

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
						vSplitLines.addElement(LocalTestoRiga.substring(ctrStartPosNextLine+1));

					}

			}


		return vSplitLines;
	}






	// Right-aligns the amount in 21 characters, with '.' as thousands separator and the sign before the digits
	private String formatImporto(String iImporto)
	{
		String oImporto="";
		String sgn = "";
		Long L = new Long(0);

		// Blank input gives the placeholder "----", right-aligned in 21 columns. Otherwise the
		// digits must parse as a long, and leading zeros drop out. Example: "-1234567" becomes 11
		// spaces followed by "-1.234.567".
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
			for (int i=20;i>=0;i--)
			{
				if (ctr> 0)
				{

					c[i]=sTmp.substring(ctr-1,ctr).charAt(0);
					ctr--;
					ctrApp++;
					if (ctrApp==3)
					{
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
					// Cleared after use so the sign is written only once, just left of the highest
					// digit.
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
		String oImporto="";


			char[] cImportoAppoggio=new char[lunghezzaImporto];
			char[] cImportoAppoggioFinale=new char[lunghezzaImporto];
			int	flag=0;



			// Shorter input is left-padded with '0'. Longer input keeps only its first
			// lunghezzaImporto characters.
			while (iImporto.length()<lunghezzaImporto)
				{
					iImporto=new StringBuffer("0").append(iImporto).toString();
				}

			for (int i=0;i<lunghezzaImporto;i++)
			{

				cImportoAppoggio[i]=iImporto.substring(i,i+1).charAt(0);

				// Leading zeros become spaces, but the last position is always kept, so a zero
				// amount prints as "0". Example: "120" with length 6 gives "   120".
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

		String strDaTagliare=iStringaDaTagliare;
		String strPerAccrescimento = "";
		String oStr = "";
		String delim = " ";
		int ctrPosDelim = 0;

		int startPosIni = 78;
		int startPosFin = 0;


		// Text of at most 78 characters skips the loop but still comes back starting with a
		// newline and the 10-space indent. Empty text returns "".
		while (strDaTagliare.length() > startPosIni)
			{

					int flagDelimitatoreAssente = 0;

					ctrPosDelim = strDaTagliare.substring(0,startPosIni).lastIndexOf(delim);
						// With no space in the window, the line is cut hard at the width and no
						// character is skipped. Otherwise the space at the cut is dropped.
						if (ctrPosDelim==-1)
						{

							ctrPosDelim=startPosIni;
							flagDelimitatoreAssente = 1;
						}

						strPerAccrescimento = strDaTagliare.substring(0,ctrPosDelim);

						if (flagDelimitatoreAssente==0)
							ctrPosDelim++;

						if (startPosFin>0)
							oStr = new StringBuffer(oStr).append("\n          ").toString();


						oStr = new StringBuffer(oStr).append(strPerAccrescimento).toString();
						startPosFin++;



						startPosIni=68;
						strDaTagliare = strDaTagliare.substring(ctrPosDelim);
					}


		if (strDaTagliare.length()>0)
				oStr = new StringBuffer(oStr).append("\n          ").append(strDaTagliare).toString();

		return oStr;
	}

	// Splits the text on spaces into lines of at most lunghezzaRiga characters
	private Vector splitByWidth(String iStringaDaTagliare,int lunghezzaRiga)
	{

		String strDaTagliare = iStringaDaTagliare;
		String strPerAccrescimento="";


		String delim = " ";

		int ctrPosDelim = 0;

		Vector vReturn = new Vector();

		while (strDaTagliare.length() > lunghezzaRiga)
		{






				int flagDelimitatoreAssente = 0;
				// The space is searched for in the trimmed head. The pieces are trimmed and the
				// space at the split is dropped. Text that already fits comes back as one element.
				ctrPosDelim = strDaTagliare.substring(0,lunghezzaRiga).trim().lastIndexOf(delim);
				if (ctrPosDelim==-1)
				{

					ctrPosDelim=lunghezzaRiga;
					flagDelimitatoreAssente = 1;
				}

				strPerAccrescimento = strDaTagliare.substring(0,ctrPosDelim).trim();


				vReturn.addElement(strPerAccrescimento);

				if (flagDelimitatoreAssente==0)
					strDaTagliare = strDaTagliare.substring(ctrPosDelim+1).trim();
			}

			if (ctrPosDelim!=lunghezzaRiga)
				vReturn.addElement(strDaTagliare);

		return vReturn;

	}



	/**
	 * Drops double quotes (34) and round brackets (40, 41), keeping every other character.
	 */
	private String removeQuotesAndParens(String LocalTestoRiga)
		{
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

		int oEsistono=0;
		// Only records with 'P' or 'Z' at column 17 are version-checked. The result is 0 when the
		// file version is not newer than the application's and -9 when it is. Any other record
		// type gives 1.
		if (iRecord.substring(17,18).equals("P") || iRecord.substring(17,18).equals("Z") )
		{

			oEsistono=0;






			new VersioneApplicazione();
			String tmpVersione = VersioneApplicazione.getVersioneRicevute();
			versioneAppl = tmpVersione;
			versioneFile = iRecord.substring(462,467).trim();
			// Only the text from the third character on is compared, as an integer. Both versions
			// must parse, or NumberFormatException is thrown.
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

		// Mode "I" uses HTML bold tags. Any other mode keeps the ~2 / ~1 markers.
		if (mode.equals("I"))
		{
			TAG1="<strong>";
			TAG2="</strong>";
		}

		String TAGDescrizioneCert = new StringBuffer(TAG1).append("CERTIFICAZIONE TRIBUTARIA").append(TAG2).append("   ").toString();
		String rigaOut = "";


		// The 28 spaces match "CERTIFICAZIONE TRIBUTARIA" (25 characters) plus the three spaces
		// after it, so later lines line up with the first value when the tags take no columns.
		// vCert must hold at least four elements.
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


		String tmpFirstPole="";
		String tmpSecondPole="";
		String tmpThirdPole="";
		String oDescrPole="";
		String A = "     ---   ";


		// Each of the three values falls back to the "---" placeholder when blank or "0". The
		// record must reach column 474.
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

			// For a 16-character code, the description is split at column 24 and rejoined with one
			// space, collapsing the padding between its two parts.
			if (iRecord.substring(38,54).trim().length()==16)
			{
				descrString = new StringBuffer(descrString.substring(0,24).trim()).append(" ").append(descrString.substring(24).trim()).toString();

			}

			oDescrPole = new StringBuffer("  ").append(iRecord.substring(38,54)).append("  ").append(descrString.trim()).append(" ").toString();
		}

		return oDescrPole;
	}

	public String getModello()
	{
		return(footerText);
	}

	public boolean getPDF()
	{
		return(verbose);
	}


	private String buildFooterText(String iRecord)
	{

		String avv1 = "";
		String avv2 = "L'Agenzia delle Entrate provvedera' ad eseguire sul documento presentato";
		String avv3 = "i controlli previsti dalla  ";
		String avv4 = "normativa vigente.";

		String data = "";


		// A '1' at column 555 swaps in the other notice. avv3 and avv4 share one line.
		if (iRecord.substring(555,556).equals("1"))
		{
			avv2 = "L'Agenzia delle Entrate si riserva di eseguire i controlli, compresi quelli di";
			avv3 = "tipo contabile, sul documento completo.";
			avv4 = "";
		}
		String dataRicevimento = dati.getDato("NOTE_DATA_RICEV");

		data = new StringBuffer("\nComunicazione di avvenuto ricevimento prodotta il ").append(dataRicevimento).toString();

		// A 'Q' at column 17 switches the closing line to the rejection wording.
		if (iRecord.substring(17,18).equals("Q"))
		{

			data = new StringBuffer("\nComunicazione di scarto prodotta il ").append(dataRicevimento).toString();
		}


		return new StringBuffer().append(avv1).append(avv2).append("\n").append(avv3).append(avv4).append("\n").append(data).toString();
	}


	private String appendDatiContabili(	String iTesto,
										String iRecord,
										ContatoriRicevute ctrRic,
										Integer VERSIONE)
	{

		final String sepAttivita = "\n --------------------------------------------------------------------------------------\n";
		final String s1 = "                              ~2DATI CONTABILI PRINCIPALI~1\n\n";
		final String s2 = "                                  ~2DATI PRINCIPALI~1\n\n";

		int VERS = VERSIONE.intValue();


		if (iRecord.substring(27,30).startsWith("77"))
		{
			addRiga(s2, VERS);
		}
		else
		{
			addRiga(s1, VERS);
		}

		if (!iRecord.substring(27,30).startsWith("EL") &&
			!iRecord.substring(27,30).startsWith("DEF") &&
			!iRecord.substring(27,30).startsWith("DEP"))
		{

			String strPeriodoImposta = dati.getDato("PERIMP");

			if (!strPeriodoImposta.equals(""))
			{

				// Only IVC gets the label. Other types print the period text as stored.
				if (iRecord.substring(27,30).equals("IVC"))
					strPeriodoImposta = new StringBuffer(" Anno di imposta   : ").append(strPeriodoImposta).toString();

				addRiga(strPeriodoImposta, VERS);

			}
		}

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

		boolean stampaModelliCompilati=true;

		if (iRecord.substring(27,30).startsWith("IVC"))
		{
			stampaModelliCompilati=false;
		}

		if (iRecord.substring(27,30).startsWith("U"))
		{
			stampaModelliCompilati=false;
		}

		// Must stay after the "U" test: UNR also starts with "U", and this later assignment turns
		// the list back on for UNR alone.
		if (iRecord.substring(27,30).startsWith("UNR"))
		{
			stampaModelliCompilati=true;
		}

		if (stampaModelliCompilati)
		{
			strQuadriCompilati = dati.getDato("QUADRI_C");


			if (iRecord.substring(27,30).equals("IVA")
				&& iRecord.substring(92,93).equals("1")
				)
			{
				strQuadriCompilati = new StringBuffer(strQuadriCompilati).append("VO ").toString();
			}


			String	quadriPer730Contribuente_Coniuge = "";

			quadriPer730Contribuente_Coniuge = strQuadriCompilati;

			// For a 730 with a '1' at column 549, the list is split at the last '$'. The part
			// before it is the taxpayer's and the part after it the spouse's. Without a '$', the
			// spouse has none.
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

			if (!strQuadriCompilati.equals(""))
			{
				if (strQuadriCompilati.trim().length() > 64)
					vStrQuadriCompilati = splitByWidth(strQuadriCompilati.trim(),64);
				else
					vStrQuadriCompilati.addElement(quadriPer730Contribuente_Coniuge);
			}
			else
			{
				// A 77S with no boxes prints nothing here, since the list stays empty.
				if (!iRecord.substring(27,30).equals("77S"))
					vStrQuadriCompilati.addElement("non esistono quadri compilati");
			}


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

						// Uses the same 21-column alignment, under " Quadri dichiarati : ".
						if (i==0)
							addRiga(new StringBuffer(" Quadri dichiarati : ")
							.append(vStrQuadriCompilati.elementAt(i).toString()).append("\n").toString(), VERS);
						else
							addRiga(new StringBuffer("                     ")
							.append(vStrQuadriCompilati.elementAt(i).toString()).append("\n").toString(), VERS);
					}
				}





			Vector DatiContabiliPrincipaliVector = new Vector();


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
					// With no DATI_CONT lines, ctrRic is updated and the method stops here,
					// skipping the separator. When VERS is 1 it still returns "", so an empty
					// result alone does not mean the lines were written.
					ctrRic.increaseRicevuteErrate();
					return strTtile;
				}
				// Lines are joined with a leading "\n", so the last one gets its newline only from
				// the separator.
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





}
