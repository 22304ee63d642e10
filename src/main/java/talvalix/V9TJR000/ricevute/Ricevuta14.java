package talvalix.V9TJR000.ricevute;
import java.io.File;
import java.util.Vector;

import talvalix.V9TJG000.generale.VersioneApplicazione;

public class Ricevuta14 {

	private Vector elenco;
 
	private static String fileSeparator = File.separator;
	
	/**
	 * Vettore di stringhe contenente il subHeader della ricevuta
	 */
	protected static Vector subHeader = new Vector();
	protected static Vector daPagH2 = null;
	protected static String subHeader2 = "";
	
	/**
	 * Variabile contenente l'header generale
	 */
	public String testataGenerale = "";
	
	private static Vector cache = new Vector();
	
	/**
	 * Valore restituito da getModello
	 */
	private String caseNote = "";
	
	/**
	 * Variabile utilizzata per controllare che la ricevuta abbia l'asterisco(*)
	 * nell'header
	 */
	protected boolean aster = false;
	
	/**
	 * Variabile utilizzata per identificare la versione di applicazione
	 */
	protected String versioneAppl = "";
	
	/**
	 * Variabile utilizzata per identificare la versione di file ricevuta
	 */
	protected static String versioneFile = "";
	
	/**
	 * Variabile utilizzata per l'aggiornamento del contatore delle righe
	 */
	protected int ctrRighe = 0;
	
	protected int ctrRigheApp = 0;
	
	/**
	 * Buffer che contiene il testo della ricevuta
	 */
	protected StringBuffer TestoRiga;

	/**
	 * Variabile per contenere le opzioni di elaborazione
	 */
	protected static Vector VOpzioni = null;
	
	private String tempFileName = "ftstam";
	
	/**
	 * Oggetto contenente la struttura dati da visualizzare.
	 */
	private DatiRicevuta14 dati = new DatiRicevuta14();
	
	public boolean senzadati = true;
	
	/**
	 * Variabile contenente la modalit&agrave; operativa (con "I" il grassetto usa i tag HTML)
	 */
	private String mode = "E";
	
	/**
	 * Valore restituito da getPDF
	 */
	private boolean modified = false;
	
	/**
	 * Variabile contenente altre frasi
	 */
	private String extraText = "";

	public void addRiga(String linea) {
		boolean ff = false;
		String resto = linea;
		while (!ff) {
			// While the remaining text still holds a form feed the count restarts at 0, so only
			// newlines from the one after the last form feed are counted. "x\fy\nz\n" leaves
			// ctrRighe at 2; with no form feed the newlines are added to the current value.
			if (resto.indexOf("\f") != -1)
				ctrRighe = 0;
			if (resto.indexOf("\n") != -1) {
				ctrRighe += 1;
				resto = resto.substring(resto.indexOf("\n") + 1);
			}
			else
				ff = true;
		}
	
		TestoRiga.append(linea);
	}
	
	/**
	 * Unlike addRiga(String), this overload leaves ctrRighe unchanged, so rows appended through it
	 * are not counted.
	 */
	public void addRiga(String linea, int ctrElabProg) {
		TestoRiga.append(linea);
	}
	
	
	/**
	 * Same counting as addRiga(String), but on a local counter starting at 0; ctrRighe is left
	 * unchanged.
	 */
	public int aggiornaContatoreRiga(String linea) {
		int contatore = 0;
		boolean ff = false;
		while (!ff) {
			if (linea.indexOf("\f") != -1)
				contatore = 0;
			if (linea.indexOf("\n") != -1) {
				contatore += 1;
				linea = linea.substring(linea.indexOf("\n") + 1);
			}
			else
				ff = true;
		}
	
		return contatore;
	}
	
	/**
	 * Funzione interna che permette la suddivisione di una stringa date la sua lunghezza fino
	 * ad uno spazio vuoto
	 *
	 */
	private Vector splitByWidth(String str, int widthStringa) {
		/* this function split strings by a width */
		Vector elenco = new Vector();
		String space = " ";
		int theWidth = 0;
		boolean inibisci = false;
		String tempStr = "";
		// Returns an empty vector when str already fits; otherwise exactly two parts, cut at the
		// last space that leaves the head within width, or hard cut at width when no such space
		// exists. The second part can still exceed width.
		if (str.length() > widthStringa) {
			tempStr = str;
			while ( (tempStr.length() > widthStringa) && (!inibisci)) {
				theWidth = tempStr.lastIndexOf(space);
				if (theWidth == -1) {
					elenco.addElement(str.substring(0, widthStringa));
					elenco.addElement(str.substring(widthStringa));
					inibisci = true;
				}
				else tempStr = tempStr.substring(0, theWidth);
			}
			if (!inibisci) {
				elenco.addElement(tempStr);
				elenco.addElement(str.substring(theWidth + 1));
			}
		}
		return elenco;
	}

	/**
	 * Formatta un numero in stringa con l'aggiunta su ogni terzo numero di un punto e aggiunge
	 * anche gli spazi a sinistra per arrivare a 21 caratteri.
	 */
	private String formatLongNumber(String parammio) {
		/* this function format a long number adding dots as separator
		 so we have something like
		 xxx.xxx.xxx.xxx.xxx.xxx */
		String formattedNumber = "";
		String punto = "";
		String segnoMeno = " ";
		Long theLongNumber = new Long(0);
		int divider = 3;
		int groupOfDigits = 0;
		int length = 0;
		String intNumber = "";
		// Blank input gives 17 spaces and "----", still 21 characters.
		if (parammio.trim().length() == 0) {
			formattedNumber = "                 ----";
		}
		else {
			if (parammio.trim().startsWith("-")) {
				theLongNumber = new Long(parammio.trim().substring(1));
				segnoMeno = "-";
			}
			else theLongNumber = new Long(parammio.trim());
			intNumber = theLongNumber.toString();
			punto = ".";
	
			char[] arrayCharTemp = new char[21];
			length = intNumber.length();
			groupOfDigits = 0;
	
			// Digits fill the 21 columns from the right with a dot after every third one, e.g.
			// "-1234567" becomes "-1.234.567" padded left with spaces. Only 16 digits and their
			// dots fit; longer values lose their leading digits, and the minus sign is written
			// only if a column is left free.
			for (int y = 20; y >= 0; y--) {
				if (length > 0) {
					arrayCharTemp[y] = intNumber.substring(length - 1, length).charAt(0);
					length -= 1;
					groupOfDigits += 1;
					if (groupOfDigits == divider) {
						if ( (length > 0)) {
							y--;
							arrayCharTemp[y] = punto.charAt(0);
							groupOfDigits = 0;
						}
					}
				}
				else {
						if (segnoMeno.equals("-")) {
							arrayCharTemp[y] = '-';
							segnoMeno = " ";
						}
						else
							arrayCharTemp[y] = ' ';
					}
				}
			formattedNumber = new String(arrayCharTemp);

			return formattedNumber;
		}
		return formattedNumber;
	}
	
	
	/**
	 * Funzione utile per allineare a destra un importo scritto come stringa
	 *
	 */
	public String allineaImporto(String strImporto, int lunghezza) {
		//this function left pad zeroes to a String until it is long "lunghezza"
		String outStr = "";
		String inStr = strImporto;
		char[] arrayChar = new char[lunghezza];
		char[] arrayCharIn = new char[lunghezza];
		int success = 0;
	
		// Pads with zeros to lunghezza, then turns leading zeros into spaces, keeping the last
		// column: "12" with 6 gives "    12", "0" with 3 gives "  0". Input longer than lunghezza
		// keeps only its first lunghezza characters.
		while (inStr.length() < lunghezza)
			inStr = "0" + inStr;
		for (int d = 0; d < lunghezza; d++) {
			arrayChar[d] = inStr.substring(d, d + 1).charAt(0);
			if (arrayChar[d] == '0' && success == 0 && d < (lunghezza - 1))
				arrayCharIn[d] = ' ';
			else {
				success = 1;
				arrayCharIn[d] = arrayChar[d];
			}
		}
		outStr = new String(arrayCharIn);
		 
		return outStr;
	}
	
	/**
	 * Spezza il testo sugli spazi: la prima riga fino a 78 caratteri, le successive
	 * fino a 68, ciascuna preceduta da un a capo e 10 spazi di rientro
	 */
	private String wrapIndented(String str) {
		String space = " ";
		String out = "";
		int righe = 0;
		int maxLen = 78;
		int cut;
		// Text of 78 characters or fewer skips the loop and still comes back as a newline plus 10
		// spaces; empty text returns "".
		while (str.length() > maxLen) {
			boolean noSpace = false;
			// The breaking space is dropped; with no space in the window the cut falls at maxLen
			// and no character is lost.
			cut = str.substring(0, maxLen).lastIndexOf(space);
			if (cut == -1) {
				noSpace = true;
				cut = maxLen;
			}
			String riga = str.substring(0, cut);
			if (!noSpace)
				cut++;
			if (righe > 0)
				out += "\n          ";
			out += riga;
			righe++;
			str = str.substring(cut);
			maxLen = 68;
		}
		if (str.length() > 0)
			out += "\n          " + str;
		return out;
	}

	/**
	 * Fuzione utilizzata per wrappare un testo con la lunghezza pari alla lunghezza
	 * del buffer
	 *
	 */
	private Vector splitWords(String str, int widthStringa) {
		String space = " ";
		Vector elenco = new Vector();
		int firstSpace = 0;
		while (str.length() > widthStringa) {
			firstSpace = (str.substring(0, widthStringa)).trim().lastIndexOf(space);
			if (firstSpace != -1)
			{
				elenco.addElement( (str.substring(0, firstSpace)).trim());
			}
			else {
				firstSpace = widthStringa;
				elenco.addElement((str.substring(0, widthStringa)).trim());
			}
			if (widthStringa != firstSpace)
			{
				str = (str.substring(firstSpace + 1)).trim();
			}
		}
	
		if (widthStringa != firstSpace)
			elenco.addElement(str);

		return elenco;
	}
	
	
	/**
	 * Funzione per la rimozione di tutte le virgolette e parentesi tonde da una stringa
	 */
	private String stripQuotesAndParens(String str) {
			String out = "";
			int inLen = str.length();
			// Character codes 34, 40 and 41 are the double quote and the two round parentheses.
			int chr = 34;
			int chrParenFirst = 40;
			int chrParenSecond = 41;
	
			out = "";
	
			for (int u = 0; u < inLen; u++) {
				if (str.charAt(u) != chr && str.charAt(u) != chrParenFirst && str.charAt(u) != chrParenSecond)
					out += (str.substring(u, u + 1));
			}
	
			return out;
	}

	
	/**
	 * Funzione utilizzata per controllare la versione di applicazione e di file ricevuta.
	 * Restituisce 1 se la riga non e' di tipo P o Z, -9 se la versione del file
	 * e' successiva a quella dell'applicazione, altrimenti 0.
	 *
	 */
    public int controllaVersione(String linea) {
        int esito = 0;
    		
		// Column 17 holds the record type; only P and Z records carry a version at columns
		// 462–466, so the line must be at least 467 characters long for them.
		if (linea.substring(17, 18).equals("P") || linea.substring(17, 18).equals("Z"))
		{
			VersioneApplicazione obVer = new VersioneApplicazione();
			this.versioneAppl = obVer.getVersioneRicevute();
			// versioneFile is static, so this value is shared by every Ricevuta14 instance.
			this.versioneFile = linea.substring(462, 467).trim();
			// The first two characters of each version are skipped and the rest compared as
			// integers, e.g. file "xx15" against application "xx14" gives -9; a non-numeric
			// remainder throws NumberFormatException.
			if (Integer.valueOf(this.versioneFile.substring(2)).intValue() 
					> Integer.valueOf(this.versioneAppl.substring(2)).intValue())
			{
				esito = -9;
			}
		}
		else
		{
			esito = 1;
		}
        return esito;
    }	

	
	/**
	 * Funzione utilizzata per creare le 4 righe che compongono l'intestazione
	 * della certificazione tributaria
	 *
	 */
	private String buildCertificationHeader(String linea) {
		StringBuffer sb = new StringBuffer();
		String textIniz = "~2"; //per inserire il carattere speciale grassetto
		String textFin = "~1"; //per indicare la fine del testo in grassetto
				
		if (this.mode.equals("I")) 
		{
			textIniz = "<strong>";
			textFin  = "</strong>";
		}
		
		String firstRow = textIniz + "CERTIFICAZIONE TRIBUTARIA" + textFin + "   ";
		
		// 28 spaces, the length of the title plus its three trailing spaces without the bold
		// markers.
		String blankRow = "                            ";
		Vector firstCol = new Vector();
		
		// CERTIF must hold at least four elements.
		firstCol = dati.getDatoVettore("CERTIF");
				
		// Inserisco la riga 1
		sb.append(firstRow + (String) firstCol.elementAt(0) + "\n");
		
		// Inserisco la riga 2
		sb.append(blankRow + (String) firstCol.elementAt(1) + "\n");
		
		// Inserisco la riga 3
		sb.append(blankRow + (String) firstCol.elementAt(2) + "\n");
		
		// Inserisco la riga 4
		sb.append(blankRow + (String) firstCol.elementAt(3) + "\n");
		
		return sb.toString();
	}
	
    public String getDescrizioneElemento(String linea) {
    	String primo = "";
    	String secondo = "";
    	String terzo = "";
    	String temp= "";
    	
    	// INP lines show three values from columns 38, 392 and 463; blank or "0" values print as
    	// "---", and the line must reach column 474.
    	if ((linea.substring(27, 32).trim()).startsWith("INP"))
    	{
			primo = "     ---   ";
			secondo = "     ---   ";
			terzo = "     ---   ";
			if (!linea.substring(38, 54).trim().equals("") && !linea.substring(38, 54).trim().equals("0")) 
			{
				primo = linea.substring(38, 54).trim();
			}
			if (!linea.substring(392, 403).trim().equals("") && !linea.substring(392, 403).trim().equals("0")) 
			{
				secondo = linea.substring(392, 403).trim();
			}
			if (!linea.substring(463, 474).trim().equals("") && !linea.substring(463, 474).trim().equals("0")) 
			{
				terzo = linea.substring(463, 474).trim();
			}
					
			temp = "             " + primo + "                 " + secondo + "                 " + terzo;
	    }
		else
		{
			temp = "";
			String desc = linea.substring(77, 137);
			// When the code at columns 38–53 uses all 16 characters, the 60-character description
			// is rejoined at position 24 with a single space, dropping padding around the break.
			if (linea.substring(38, 54).trim().length() == 16)
			{
				desc = desc.substring(0, 24).trim() + " " + desc.substring(24).trim();
			}
			temp = "  " + linea.substring(38, 54) + "  " + desc.trim() + " ";
		}
    	
    	return temp;
    }
    
    public String getModello() 
    {
    	return this.caseNote;
    }
    
    public boolean getPDF() 
    {
    	return this.modified;
    }

	private String buildAgencyNotice(String linea) {
		String extraText = "";
		String text1 = "L'Agenzia delle Entrate provvedera' ad eseguire sul documento presentato";
		String text2 = "i controlli previsti dalla  normativa vigente.";
		// Column 555 set to "1" switches to the text about controls on the complete document.
		if (linea.substring(555, 556).equals("1")) {
			text1 = "L'Agenzia delle Entrate si riserva di eseguire i controlli, compresi quelli di";
			text2 = "tipo contabile, sul documento completo.";
		}
		String dataAvvenutoRicevimento = dati.getDato("NOTE_DATA_RICEV");

		String PresaInCaricoOAvvenutoRicevimento = "\nComunicazione di avvenuto ricevimento prodotta il " + dataAvvenutoRicevimento;

		// The notice line starts with a newline of its own, so a blank line follows text2.
		if (linea.substring(17, 18).equals("Q")) { // solo in caso di scarto
			PresaInCaricoOAvvenutoRicevimento = "\nComunicazione di scarto prodotta il " + dataAvvenutoRicevimento;
		}

		return extraText + text1 + "\n" + text2 + "\n" + PresaInCaricoOAvvenutoRicevimento;
	}
	
	private String appendDetails(String CalceBuff, String linea, ContatoriRicevute contatoriRicevute, Integer ctrElabProg) {
		String calceBuff = "\n --------------------------------------------------------------------------------------\n";
		String dpc = "                              ~2DATI CONTABILI PRINCIPALI~1\n\n";
		String dpc770 = "                                  ~2DATI PRINCIPALI~1\n\n";
		int ctr = ctrElabProg.intValue();

		// Model code sits at columns 27–29; 77 models get the shorter title.
		if (linea.substring(27, 30).startsWith("77"))
			this.addRiga(dpc770, ctr);
		else
			this.addRiga(dpc, ctr);

		// per EL, DEF e DEP non inserisco il periodo di imposta
		String periodoImposta = "";
		if (!linea.substring(27, 30).startsWith("EL") && !linea.substring(27, 30).startsWith("DEF")
				&& !linea.substring(27, 30).startsWith("DEP")) {

			periodoImposta = dati.getDato("PERIMP");

			// Appendo periodo di imposta se !=""
			if (!periodoImposta.equals("")) {
				if (linea.substring(27, 30).equals("IVC")) {
					this.addRiga("" + " Anno di imposta   : " + periodoImposta, ctr);
				}
				else
					this.addRiga("" + periodoImposta, ctr);
			}
		}

		// Setto cod_att se parto di IVC
		String codAtt = "---";
		if (linea.substring(27, 30).equals("IVC")) {
			String codAttRicevuta = dati.getDato("COD_ATT");
			if (!codAttRicevuta.trim().equals("")) {
				codAtt = codAttRicevuta.trim();
			}

			this.addRiga("\n" + " Codice attivita'  : " + codAtt, ctr);
		}

		if (!(linea.substring(27, 30).equals("DEF") || linea.substring(27, 30).equals("DEP"))) 
		{
            String studiDiSettore = "";
            studiDiSettore = dati.getDato("STUDISETTORE");
			// Appendo studi di settore se !=""
			if (!studiDiSettore.equals("")) 
			{
				this.addRiga("\n" + " Studi di settore  : " + studiDiSettore, ctr);
			}

            String parametri = "";
            parametri = dati.getDato("PARAMETRI");
			// Appendo parametri se !=""
			if (!parametri.equals("")) 
			{
				this.addRiga("\n" + " Parametri         : " + parametri, ctr);
			}

			this.addRiga("\n", ctr);
		}

		String textQuadriDich = "";
		String quadriConiuge = "";
		Vector arrayTmp = new Vector();
		
		// I quadri non vengono riportati per IVC e per i modelli U, salvo UNR
		boolean prendoQuadri = true;
		// Order matters: the U rule also matches UNR, so the UNR check must come after it to
		// switch the quadri back on.
		if (linea.substring(27, 30).startsWith("IVC")) 
		{
			prendoQuadri = false;
		}
		if (linea.substring(27, 30).startsWith("U"))
		{
			prendoQuadri = false;
		}
		if (linea.substring(27, 30).startsWith("UNR"))
		{
			prendoQuadri = true;
		}
		// Prendo i quadri se PrendoQuadri==TRUE
		if (prendoQuadri==true)
		{
			// Per il modello IVA con colonna 92 = 1 si aggiunge VO
			textQuadriDich = dati.getDato("QUADRI_C");
			if (linea.substring(27, 30).equals("IVA")) 
			{
				// Column 92 set to "1" adds the VO quadro to an IVA receipt.
				if (linea.substring(92, 93).equals("1")) 
				{
					textQuadriDich = textQuadriDich + "VO ";
				}
			}
			// Per il 730 con coniuge i quadri del coniuge seguono l'ultimo $
			String strTmp = textQuadriDich;
			// Column 549 set to "1" marks a 730 with spouse; the spouse's quadri are the text
			// after the last "$".
			if (linea.substring(27, 30).equals("730") && linea.substring(549, 550).equals("1")) 
			{
				if (!textQuadriDich.equals("")) 
				{
					// Divido textQuadriDich in corrispondenza dell'ultimo $
					int splitPosition = textQuadriDich.lastIndexOf("$");
					if (splitPosition != -1) 
					{
						strTmp = textQuadriDich.substring(0, splitPosition);
						quadriConiuge = textQuadriDich.substring(splitPosition + 1);
					}
					else 
					{
						quadriConiuge = "";
					}
				}
			}
			arrayTmp.removeAllElements();
			if (!textQuadriDich.equals("")) 
			{
				if (textQuadriDich.trim().length() > 64)
				{
					arrayTmp = splitWords(textQuadriDich.trim(), 64);
				}
				else 
				{
					arrayTmp.addElement(strTmp);
				}
			}
			else
			{
				// 77S receipts print nothing when no quadri are filled in.
				if (!linea.substring(27, 30).equals("77S"))
				{
					arrayTmp.addElement("non esistono quadri compilati");
				}
			}
			
			// Appendo i quadri del contribuente e, per il 730 con coniuge, quelli del coniuge
			if (linea.substring(27, 30).equals("730") && linea.substring(549, 550).equals("1")) 
			{
				// Above 64 characters arrayTmp comes from splitWords on the whole text, so this
				// first element is the first wrapped piece rather than strTmp.
				strTmp = arrayTmp.elementAt(0).toString();
				this.addRiga(" Quadri compilati dal contribuente : " + strTmp + "\n", ctr);
				if (quadriConiuge.equals("")) 
				{
					quadriConiuge = "non esistono quadri compilati";
					this.addRiga(" Quadri compilati dal coniuge      : " + quadriConiuge + "\n", ctr);
				}
				else 
				{
					this.addRiga(" Quadri compilati dal coniuge      : " + quadriConiuge + "\n", ctr);
				}
			}
			else // Ricevuta diversa dal 730
			{
				if (arrayTmp.size() > 0) 
				{
					for (int p = 0; p < arrayTmp.size(); p++) 
					{
						if (p == 0) 
						{
						    String riga = " Quadri compilati  : " + arrayTmp.elementAt(p).toString() + "\n"; 
							this.addRiga(riga, ctr);
						}
						else 
						{
						    // 21 spaces, the width of " Quadri compilati  : ", so continuation
						    // lines sit under the first value.
						    String riga = "                     " + arrayTmp.elementAt(p).toString() + "\n"; 
							this.addRiga(riga, ctr);
						}
					}
				}
			}
		}
		
		// Appendo i quadri nel caso la ricevuta sia di tipo IVA
		if (linea.substring(27, 30).equals("IVA")) 
		{
            String quadriDichIVA = "";
            quadriDichIVA = dati.getDato("QUADRI_D");
			arrayTmp.removeAllElements();
			if (!quadriDichIVA.equals("")) 
			{
				if (quadriDichIVA.trim().length() > 64) 
				{
					arrayTmp = splitWords(quadriDichIVA.trim(), 64);
				}
				else 
				{
					arrayTmp.addElement(quadriDichIVA);
				}
			}
			else
			{
					arrayTmp.addElement("non esistono quadri dichiarati");
			}
			
			for (int p = 0; p < arrayTmp.size(); p++) 
			{
				if (p == 0) 
					this.addRiga(" Quadri dichiarati : " + arrayTmp.elementAt(p).toString() + "\n", ctr);
				else 
					this.addRiga("                     " + arrayTmp.elementAt(p).toString() + "\n", ctr);
			}
		}

		// Dati contabili per DEF e DEP
		Vector modelloVett = new Vector();
		
		if ((linea.substring(27, 30).startsWith("DEF") || linea.substring(27, 30).startsWith("DEP"))) 
		{
			modelloVett = dati.getDatoVettore("DATI_CONT_CONDONO");
			if (modelloVett.size() != 0)
			{
				for (int k = 0; k < modelloVett.size(); k++) 
				{
					if (k == 0)
					{
						this.addRiga((String) modelloVett.elementAt(k), ctr);
					}
					else
					{
						this.addRiga("\n" + (String) modelloVett.elementAt(k), ctr);
					}
				}
			}
		}

		if (!linea.substring(27, 30).startsWith("77") && !linea.substring(27, 30).startsWith("DEF")
				&& !linea.substring(27, 30).startsWith("DEP")) 
		{
			modelloVett = dati.getDatoVettore("DATI_CONT");
			// With no accounting data the receipt is counted as wrong and the method returns
			// before the footer; the message is empty when ctrElabProg is 1.
			if (modelloVett.size() == 0) 
			{
				String msg = "";
				if (ctrElabProg.intValue() == 1) 
				{
					msg = "";
				}
				else 
				{
					msg = this.getVersionErrorMessage(linea);
				}
				contatoriRicevute.increaseRicevuteErrate();
				return msg;
			}
			else 
			{
				for (int k = 0; k < modelloVett.size(); k++) 
				{
					if (k == 0)
					{
						this.addRiga((String) modelloVett.elementAt(k), ctr);
					}
					else
					{
						this.addRiga("\n" + (String) modelloVett.elementAt(k), ctr);
					}
				}
			}
		}

		// appendo calce
		this.addRiga(calceBuff, ctr);
		// An empty string is returned after a complete receipt.
		String temp = "";
		return temp;
	}	

}
