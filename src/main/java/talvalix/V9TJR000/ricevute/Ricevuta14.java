/*
 * Builds the printable or HTML text of filing receipts from fixed-width records: a record P (or Z)
 * for the sending and a record R (accepted) or Q (rejected) for each declaration, with the model
 * code at indexes 27-30 choosing the layout. getTestoCompleto and getTestoParte1 (chosen by
 * getTesto) and getTestoInternet_ALL load both records into the DatiRicevuta14 holder and call
 * setTestataGenerale. They then build the body with one of the per-model getTesto... methods and
 * append accounting data, irregularities, notices and footer notes through addRiga into the
 * TestoRiga buffer. The first two then pass the joined text through a temporary file to
 * SectionSeparator, with the page headings gathered in the static subHeader and daPagH2 vectors,
 * and update the ContatoriRicevute counters. The mode field picks the markup in most builders. The
 * static fields (subHeader, daPagH2, subHeader2, cache, VOpzioni, versioneFile) are shared, so
 * every instance reads and overwrites the same values.
 */
package talvalix.V9TJR000.ricevute;
import java.io.File;
import java.util.Vector;

import talvalix.V9TJG000.generale.VersioneApplicazione;
import finanze.IDTE.generale2014.BaseTelem;
import java.io.BufferedWriter;
import java.io.FileWriter;
import talvalix.V9TJU000.utility.SectionSeparator;

/**
 * Instance state (TestoRiga, ctrRighe, dati, mode, caseNote, testataGenerale, extraText) describes
 * one receipt at a time. Each entry point replaces TestoRiga and reloads dati before building, so
 * one instance must finish a receipt before starting the next.
 */
public class Ricevuta14 {

	private Vector elenco;
 
    /**
     * Separatore dei percorsi dei file
     */
	private static String fileSeparator = File.separator;
	
	/**
	 * Vettore di stringhe contenente il subHeader della ricevuta
	 */
	protected static Vector subHeader = new Vector();
	/**
	 * Gets one Integer 2 for each heading that addSegueHeader or addFrontespizioHeader registers,
	 * so during a build it has the same length as subHeader, and the two go together to
	 * SectionSeparator. It is null until getTestoCompleto or getTestoParte1 first creates it, so
	 * registering a heading before either of them has run throws NullPointerException.
	 */
	protected static Vector daPagH2 = null;
	/**
	 * Holds the last heading built by addSegueHeader; being static, it reflects whichever instance
	 * registered a segue heading last.
	 */
	protected static String subHeader2 = "";
	
	/**
	 * Variabile contenente l'header generale
	 */
	public String testataGenerale = "";
	
    /**
     * Static, so shared by every Ricevuta14 instance.
     */
	// righe della testata generale
	private static Vector cache = new Vector();
	
	/**
	 * Valore restituito da getModello
	 */
	// titolo del modello su una sola riga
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
    /**
     * Contatore delle righe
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
	
    
    /**
     * Nome del file temporaneo passato a <code>SectionSeparator</code>
     */
	private String tempFileName = "ftstam";
	
	/**
	 * Oggetto contenente la struttura dati da visualizzare.
	 */
  //Nuovo oggetto DatiRicevuta14
 

    /**
     * Dati della ricevuta ricavati dai record P e R/Q
     */
	private DatiRicevuta14 dati = new DatiRicevuta14();
	
	public boolean senzadati = true;
	
	/**
	 * Variabile contenente la modalit&agrave; operativa (con "I" il grassetto usa i tag HTML)
	 */
  /* Output mode:
   "E" uses the ~2 and ~1 control sequences
   "I" uses the <strong> and </strong> tags and <br> as line break
   "P" generates plain text without control sequences
   */
    
    /**
     * Con "E" vengono stampate le scelte per l'otto e il cinque per mille
     */
	/**
	 * The mode picks the markup. "E" (the default) uses the "~" markers, "I" uses HTML, and any
	 * mode starting with "P" uses plain text. Only "E" adds the telematic header and the agency
	 * notice to the taxation text.
	 */
  // "I" produces HTML markup, "E" produces control-code markup
	private String mode = "E";
	
	/**
	 * Valore restituito da getPDF
	 */
	// tipo chiamata
	private boolean modified = false;
	
	/**
	 * Variabile contenente altre frasi
	 */
	private String extraText = "";

	/**
	 * Counts the lines of linea into ctrRighe, then appends linea to TestoRiga. Each pass first
	 * looks for a form feed anywhere in the text still left and, if one is there, sets ctrRighe to
	 * 0; it then counts one newline and drops the text up to it. For "a\nb\n" ctrRighe grows by 2.
	 * For "x\n\fy\n" the first pass resets and counts 1, and the second resets again and counts 1,
	 * ending at 1.
	 */
	public void addRiga(String linea) {
		boolean ff = false;
		String resto = linea;
		while (!ff) {
			if (resto.indexOf("\f") != -1)
				ctrRighe = 0;
			if (resto.indexOf("\n") != -1) {
				ctrRighe += 1;
				resto = resto.substring(resto.indexOf("\n") + 1);
			}
			else
				ff = true;
		}
	
		// TestoRiga is created only by getTestoCompleto, getTestoParte1 and getTestoInternet_ALL,
		// so appending before any of them has run throws NullPointerException.
		TestoRiga.append(linea);
	}
	
	/**
	 * Appends without counting lines: ctrRighe is left as it is and the second argument is not
	 * read, so the line count reflects only text added through the one-argument form.
	 */
	public void addRiga(String linea, int ctrElabProg) {
		TestoRiga.append(linea);
	}
	
	
	/**
	 * Uses the same counting rule as addRiga on a local counter that is returned instead of
	 * stored. "a\nb\nc" gives 2, since text after the last newline is not counted, and a form feed
	 * still present in the remaining text drops the count back to 0 before the next newline is
	 * counted. Neither ctrRighe nor TestoRiga changes.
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
		// Only a string longer than widthStringa is split; a shorter or equal one gives an empty
		// Vector, which is why buildFullText and buildDatiSostituto call this only after their own
		// length test. The result never has more than two elements, and the second may still be
		// longer than the width.
		if (str.length() > widthStringa) {
			tempStr = str;
			while ( (tempStr.length() > widthStringa) && (!inibisci)) {
				// tempStr is cut back to its last space until it fits, so the first piece ends at
				// the last space that keeps it within the width. With "AAAA BBBB CCCC" and width
				// 10, the first cut gives "AAAA BBBB" (9 characters), which fits, so the result is
				// "AAAA BBBB" and "CCCC".
				theWidth = tempStr.lastIndexOf(space);
				// When what is left has no space, str itself is cut hard at the width.
				// "ABCDEFGHIJKL" with width 10 gives "ABCDEFGHIJ" and "KL", and "ABCDEFGHIJKL MN"
				// gives "ABCDEFGHIJ" and "KL MN", because its first cut leaves a 12-character word
				// with no space.
				if (theWidth == -1) {
					elenco.addElement(str.substring(0, widthStringa));
					elenco.addElement(str.substring(widthStringa));
					inibisci = true;
				}
				else tempStr = tempStr.substring(0, theWidth);
			}
			if (!inibisci) {
				elenco.addElement(tempStr);
				// The second piece starts one past the last space found, so that space appears in
				// neither piece.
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
		// Blank input gives four dashes right-aligned in 21 characters, the same width as a
		// formatted number, so columns of amounts stay aligned.
		if (parammio.trim().length() == 0) {
			formattedNumber = "                 ----";
		}
		else {
			// A leading minus is removed before parsing and remembered in segnoMeno. Text that
			// Long cannot parse throws NumberFormatException, and parsing drops leading zeros, so
			// "000123" is formatted as 123.
			if (parammio.trim().startsWith("-")) {
				theLongNumber = new Long(parammio.trim().substring(1));
				segnoMeno = "-";
			}
			else theLongNumber = new Long(parammio.trim());
			intNumber = theLongNumber.toString();
			punto = ".";
	
			// The 21-character array is filled from the right: first the digits one by one, with a
			// dot after each group of three while more digits remain, then the minus sign in the
			// first free position to their left, then spaces. For "-1234567" the result is 11
			// spaces followed by "-1.234.567".
			char[] arrayCharTemp = new char[21];
			length = intNumber.length();
			groupOfDigits = 0;
	
			for (int y = 20; y >= 0; y--) {
				if (length > 0) {
					arrayCharTemp[y] = intNumber.substring(length - 1, length).charAt(0);
					length -= 1;
					groupOfDigits += 1;
					if (groupOfDigits == divider) {
						if ( (length > 0)) {
							// The extra decrement gives the dot its own position, so the loop's
							// own decrement then moves to the next free position for the following
							// digit.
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
		// Pads on the left with zeros up to lunghezza, then turns each leading zero into a space
		// up to the first non-zero digit. ("450", 6) becomes "000450" and then "   450". A string
		// already longer than lunghezza is not padded, and only its first lunghezza characters are
		// copied, so ("12345", 3) gives "123".
		String inStr = strImporto;
		char[] arrayChar = new char[lunghezza];
		char[] arrayCharIn = new char[lunghezza];
		int success = 0;
	
		while (inStr.length() < lunghezza)
			inStr = "0" + inStr;
		for (int d = 0; d < lunghezza; d++) {
			arrayChar[d] = inStr.substring(d, d + 1).charAt(0);
			// The d < lunghezza - 1 test always keeps the last position, so an all-zero amount
			// such as ("0", 3) prints as "  0" instead of blanks only.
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
		// Text of 78 characters or less skips the loop and is returned as a newline, ten spaces
		// and the text, so even a short value starts on a new indented line. Longer text keeps its
		// first piece on the current line and puts each later piece after a newline and ten
		// spaces, so every line stays within 78 columns (10 spaces plus 68).
		while (str.length() > maxLen) {
			boolean noSpace = false;
			// The cut is at the last space inside the window, and cut then moves one past it so
			// the space is dropped. With no space the text is cut hard at the window width and
			// nothing is dropped.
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
		// Each pass takes the longest prefix within widthStringa that ends before a space, trims
		// it and continues with the trimmed rest. With width 10, "AB CD EF GH IJ" gives "AB CD
		// EF", then the loop ends on "GH IJ", which is added after the loop. The index found in
		// the trimmed window matches str only because str never starts with a space here: callers
		// pass trimmed text and each rest is trimmed.
		while (str.length() > widthStringa) {
			firstSpace = (str.substring(0, widthStringa)).trim().lastIndexOf(space);
			if (firstSpace != -1)
			{
				elenco.addElement( (str.substring(0, firstSpace)).trim());
			}
			else {
				// A window with no space is cut hard at the width: "ABCDEFGHIJKLMNO" with width 10
				// gives "ABCDEFGHIJ" and then "KLMNO".
				firstSpace = widthStringa;
				elenco.addElement((str.substring(0, widthStringa)).trim());
			}
			if (widthStringa != firstSpace)
			{
				str = (str.substring(firstSpace + 1)).trim();
			}
			else
			{
				str = (str.substring(widthStringa)).trim();
			}
		}
	
		// For text that never entered the loop firstSpace is still 0, so the whole string is
		// added, even an empty one; after a hard cut the rest is added only if something is left.
		if (widthStringa != firstSpace || str.length() > 0)
			elenco.addElement(str);

		return elenco;
	}
	
	
	/**
	 * Funzione per la rimozione di tutte le virgolette e parentesi tonde da una stringa
	 */
	private String stripQuotesAndParens(String str) {
			String out = "";
			int inLen = str.length();
			int chr = 34;
			int chrParenFirst = 40;
			int chrParenSecond = 41;
	
			out = "";
	
			// Keeps every character except the double quote (34) and the round parentheses (40 and
			// 41), so "ALFA (SRL)" becomes "ALFA SRL". Spaces, apostrophes and other punctuation
			// are kept.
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
    		
		// Only a record with P or Z at index 17 is checked; any other record returns 1 without
		// reading a version. getTestoCompleto and getTestoParte1 pass their record P here and act
		// only on -9.
		if (linea.substring(17, 18).equals("P") || linea.substring(17, 18).equals("Z"))
		{
			// Reads the application version and the version written in the record at 462-467. It
			// stores them in versioneAppl and in the static versioneFile, which
			// getVersioneRicevutaFile returns. The record must be at least 467 characters long.
			VersioneApplicazione obVer = new VersioneApplicazione();
			this.versioneAppl = obVer.getVersioneRicevute();
			this.versioneFile = linea.substring(462, 467).trim();
			// Both versions are compared as integers after dropping their first two characters, so
			// both remainders must be digits or Integer.valueOf throws NumberFormatException. A
			// file remainder of 15 against an application remainder of 14 gives -9; an equal or
			// lower one gives 0.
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
		
		// The 25-character title plus three spaces takes 28 columns, the same as blankRow, so all
		// four values start in the same column.
		String firstRow = textIniz + "CERTIFICAZIONE TRIBUTARIA" + textFin + "   ";
		
		String blankRow = "                            ";
		Vector firstCol = new Vector();
		
		// CERTIF must hold at least four strings, one per line; with fewer, elementAt throws
		// ArrayIndexOutOfBoundsException.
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
    	
    	// Builds a one-line summary of a record: for model codes starting with INP it shows three
    	// codes, for all other codes the fiscal code and the name.
    	if ((linea.substring(27, 32).trim()).startsWith("INP"))
    	{
			primo = "     ---   ";
			secondo = "     ---   ";
			terzo = "     ---   ";
			// Each of the three codes (38-54, 392-403, 463-474) replaces its "---" placeholder
			// only when it is neither blank nor "0"; the columns are joined with fixed spacing,
			// and the record must reach index 474.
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
			// A 16-character code marks a natural person: the 60-character name at 77-137 is split
			// after 24 characters and the two trimmed parts are joined by one space, as in the
			// other builders. The fiscal code is printed with its padding, so the column keeps a
			// fixed width.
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
    	// Returns the one-line model title left by the last setTestataGenerale call on this
    	// instance, for example "730 2014 " with a trailing space, because the second title line
    	// is empty for 730; it is "" before any call.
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
		// The character at index 555 chooses between the two texts; "1" gives the text about
		// checks on the complete document. The record must be at least 556 characters long.
		if (linea.substring(555, 556).equals("1")) {
			text1 = "L'Agenzia delle Entrate si riserva di eseguire i controlli, compresi quelli di";
			text2 = "tipo contabile, sul documento completo.";
		}
		// The production time comes from dati, so the records of the same receipt must already be
		// loaded. A Q record gets the scarto text; the callers here add this notice only for R
		// records in mode E.
		String dataAvvenutoRicevimento = dati.getDato("NOTE_DATA_RICEV");

		String PresaInCaricoOAvvenutoRicevimento = "\nComunicazione di avvenuto ricevimento prodotta il " + dataAvvenutoRicevimento;

		if (linea.substring(17, 18).equals("Q")) { // solo in caso di scarto
			PresaInCaricoOAvvenutoRicevimento = "\nComunicazione di scarto prodotta il " + dataAvvenutoRicevimento;
		}

		return extraText + text1 + "\n" + text2 + "\n" + PresaInCaricoOAvvenutoRicevimento;
	}
	
	private String appendDetails(String CalceBuff, String linea, ContatoriRicevute contatoriRicevute, Integer ctrElabProg) {
		// Writes the accounting section into TestoRiga through the two-argument addRiga, so
		// ctrRighe is not updated. It returns "" when the section is complete, or, when DATI_CONT
		// is empty, the text for the caller to show after counting the receipt as wrong. The bold
		// markers are ~2 and ~1 whatever the mode.
		String calceBuff = "\n --------------------------------------------------------------------------------------\n";
		String dpc = "                              ~2DATI CONTABILI PRINCIPALI~1\n\n";
		String dpc770 = "                                  ~2DATI PRINCIPALI~1\n\n";
		int ctr = ctrElabProg.intValue();

		// Models starting with 77 get the "DATI PRINCIPALI" title; every other model gets "DATI
		// CONTABILI PRINCIPALI".
		if (linea.substring(27, 30).startsWith("77"))
			this.addRiga(dpc770, ctr);
		else
			this.addRiga(dpc, ctr);

		// per EL, DEF e DEP non inserisco il periodo di imposta
		String periodoImposta = "";
		// The tax period line is left out for codes starting with EL, DEF or DEP, and for any code
		// when PERIMP is empty. IVC shows it with the "Anno di imposta" label; other codes show
		// the bare value.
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
		// The activity code is printed only for IVC, with "---" when COD_ATT is blank.
		if (linea.substring(27, 30).equals("IVC")) {
			String codAttRicevuta = dati.getDato("COD_ATT");
			if (!codAttRicevuta.trim().equals("")) {
				codAtt = codAttRicevuta.trim();
			}

			this.addRiga("\n" + " Codice attivita'  : " + codAtt, ctr);
		}

		// For every code except DEF and DEP, the Studi di settore and Parametri lines are added,
		// each only when not empty, followed by a closing newline.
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
			// For IVA, a 1 at index 92 adds "VO " to the compiled quadri.
			if (linea.substring(27, 30).equals("IVA")) 
			{
				if (linea.substring(92, 93).equals("1")) 
				{
					textQuadriDich = textQuadriDich + "VO ";
				}
			}
			// Per il 730 con coniuge i quadri del coniuge seguono l'ultimo $
			String strTmp = textQuadriDich;
			// For a 730 with spouse (1 at index 549) the text after the last $ is the spouse's
			// quadri and the text before it the taxpayer's, so "A B $C D" gives "A B " and "C D".
			// Without a $ the spouse part stays empty.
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
				// Text longer than 64 characters after trimming is split into lines by splitWords;
				// shorter text stays a single line.
				if (strTmp.trim().length() > 64)
				{
					arrayTmp = splitWords(strTmp.trim(), 64);
				}
				else 
				{
					arrayTmp.addElement(strTmp);
				}
			}
			else
			{
				// With nothing compiled the placeholder line is added, except for 77S, which then
				// prints no quadri line at all.
				if (!linea.substring(27, 30).equals("77S"))
				{
					arrayTmp.addElement("non esistono quadri compilati");
				}
			}
			
			// Appendo i quadri del contribuente e, per il 730 con coniuge, quelli del coniuge
			if (linea.substring(27, 30).equals("730") && linea.substring(549, 550).equals("1")) 
			{
				// Above 64 characters arrayTmp comes from splitWords on strTmp, so this first
				// element is the first wrapped piece of it.
				strTmp = arrayTmp.elementAt(0).toString();
				this.addRiga(" Quadri compilati dal contribuente : " + strTmp + "\n", ctr);
				// An empty spouse part gets the same placeholder as an empty taxpayer part.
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
				// The first line carries the label; each later line is indented by 21 spaces, the
				// width of " Quadri compilati  : ", so it lines up under the first value.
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
		
		// DEF and DEP get the DATI_CONT_CONDONO lines; an empty vector adds nothing and is not
		// treated as an error.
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

		// Every other code except those starting with 77 needs DATI_CONT. An empty vector ends the
		// section early, before the closing separator is written: the receipt is counted as wrong,
		// and the caller gets "" when ctrElabProg is 1 or the version error text otherwise.
		if (!linea.substring(27, 30).startsWith("77") && !linea.substring(27, 30).startsWith("DEF")
				&& !linea.substring(27, 30).startsWith("DEP")) 
		{
			modelloVett = dati.getDatoVettore("DATI_CONT");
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
				// The first line is appended as it is and each later one after a newline, so the
				// block does not end with a newline; the separator that follows supplies it.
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
		return "";
	}

  

  
  private String buildFullText(String RECORD)
  {
    String boldOpen = "~2";
    String boldClose = "~1";
    String RET_CAR = "\n";

    if (mode.equals("I")) {
      boldOpen = "<strong>";
      boldClose = "</strong>";
      RET_CAR = "<br>";
    }

    if (mode.equals("P")) {
      boldOpen = "";
      boldClose = "";
      RET_CAR = "\n";
    }

    String outTxt = "";

    String out = "";

    String out_header = "";

    String separLine = RET_CAR +
                       "--------------------------------------------------------------------------------------" +
                       RET_CAR;

    //Dichiarazione protocollo n.
    String protHeader = boldOpen + "DICHIARAZIONE PROTOCOLLO N. " + boldClose;

    //Comunicazione protocollo n.
    String prot731Header = boldOpen + "COMUNICAZIONE PROTOCOLLO N. " + boldClose;

    //Denuncia protocollo n.
    String protINPHeader = boldOpen + "DENUNCIA PROTOCOLLO N. " + boldClose;

    //COMUNICAZIONE SCARTATA - Protocollo invio n.
    String prot731SHeader = boldOpen +
                            "COMUNICAZIONE SCARTATA - PROTOCOLLO INVIO N. " +
                            boldClose;

    //DICHIARAZIONE SCARTATA - Protocollo invio n.
    String protSHeader = boldOpen +
                         "DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N. " +
                         boldClose;

    //DENUNCIA SCARTATA - Protocollo invio n.
    String protINPSHeader = boldOpen +
                            "DENUNCIA SCARTATA - PROTOCOLLO INVIO N. " + boldClose;

    String titHeader = boldOpen + "MODELLO DI DICHIARAZIONE    " + boldClose;

    String protocol = "";

    // ricevuta e se vi e' stato errore
    if (RECORD.substring(17, 18).equals("R")) {
      if (RECORD.substring(27, 30).startsWith("CAP")
          || RECORD.substring(27, 30).startsWith("CCN")
          || RECORD.substring(27, 30).startsWith("CTR")
          || RECORD.substring(27, 30).startsWith("IVD")) {
        protocol = prot731Header + dati.getDato("PROT");
      }

      //INPDAP
      else if (RECORD.substring(27, 30).startsWith("INP")) {
        protocol = protINPHeader + dati.getDato("PROT");
      } else {
        protocol = protHeader + dati.getDato("PROT");
      }
    } else {
      if (RECORD.substring(27, 30).startsWith("CAP")
          || RECORD.substring(27, 30).startsWith("CCN")
          || RECORD.substring(27, 30).startsWith("CTR")
          || RECORD.substring(27, 30).startsWith("IVD")) {
        protocol = prot731SHeader + dati.getDato("PROT");
      } else
      //INPDAP
      if (RECORD.substring(27, 30).startsWith("INP")) {
        protocol = protINPSHeader + dati.getDato("PROT");
      } else {
        protocol = protSHeader + dati.getDato("PROT");
      }
    }

    // These codes get a title of their own (CCN, CTR, IVD, AS1) or the generic title (EL, DEF,
    // DEP, CAP, INP), never caseNote. Every other code gets the generic title followed by
    // caseNote, so setTestataGenerale must run first for the model name to appear.
    if (RECORD.substring(27, 30).startsWith("AS1")
        || RECORD.substring(27, 30).startsWith("EL")
        || RECORD.substring(27, 30).startsWith("DEF")
        || RECORD.substring(27, 30).startsWith("DEP")
        || RECORD.substring(27, 30).startsWith("CAP")
        || RECORD.substring(27, 30).startsWith("CCN")
        || RECORD.substring(27, 30).startsWith("CTR")
        || RECORD.substring(27, 30).startsWith("INP")
        || RECORD.substring(27,30).startsWith("IVD")) {


      if (RECORD.substring(27, 30).equals("CCN")) {
        titHeader = boldOpen +
                    "COMUNICAZIONE RELATIVA AL REGIME DI TASSAZIONE DEL CONSOLIDATO NAZIONALE" +
                    boldClose;
      }

      if (RECORD.substring(27, 30).equals("CTR")) {
        titHeader = boldOpen +
                    "COMUNICAZIONE RELATIVA AL REGIME DI TASSAZIONE PER TRASPARENZA" +
                    RET_CAR +
                    "DELLE SOCIETA\' DI CAPITALI" + boldClose;
      }

      if (RECORD.substring(27, 30).equals("IVD")) {
        titHeader = boldOpen +
                    "COMUNICAZIONE DEI DATI CONTENUTI NELLE DICHIARAZIONI DI INTENTO RICEVUTE" +
                    boldClose;
      }
      
      if (RECORD.substring(27, 30).equals("AS1")) {
        titHeader = boldOpen +
        "DICHIARAZIONE SOSTITUTIVA DELL\'ATTO DI NOTORIETA\' CONCERNENTE DETERMINATI AIUTI DI " +
        RET_CAR +
        "STATO DICHIARATI INCOMPATIBILI DALLA COMMISSIONE EUROPEA AI SENSI DELL\'ART.1, " + RET_CAR
        + "COMMA 1223, LEGGE N.296 DEL 27/12/2006" + boldClose;
      }

      out_header = out_header + RET_CAR + RET_CAR + titHeader;
    }

    else {
      out_header = out_header + RET_CAR + RET_CAR + titHeader + caseNote;
    }

    
    // A line holding one space separates the title from the protocol line, and separLine closes
    // the heading part.
    out_header = out_header + RET_CAR + " " + RET_CAR + protocol + separLine;

    //Quando si tratta di INPDAP non sono presenti dati del contribuente
    if (RECORD.substring(27, 30).equals("INP")) {
      return out_header; //ritorno solo quanto calcolato fino a questo punto
    }

    String labelContr_inter = "";
    // Every label is padded to 28 characters and blocco is 28 spaces, so values start in the same
    // column whether a line opens with a bold label or with indentation only (markup characters
    // aside).
    String blocco = "                            ";
    String labelContribuente = boldOpen + "DATI DEL CONTRIBUENTE       " +

                               boldClose;
    String labelSostituto = boldOpen + "DATI DEL SOSTITUTO          " + boldClose;

    String labelDichiarante = boldOpen + "DATI DEL DICHIARANTE        " + boldClose;
    String labelImposta = boldOpen + "D\'IMPOSTA                   " + boldClose;
    String labelSocieta = boldOpen + "DATI DELLA SOCIETA\'         " + boldClose;
    String labelAssociazione = boldOpen + "O ASSOCIAZIONE              " + boldClose;

    String labelSocieta_1 = boldOpen + "DATI DELLA SOCIETA\'         " + boldClose;
    String labelEnte = boldOpen + "O ENTE CONSOLIDANTE         " + boldClose;

    String labelPartecipata = boldOpen + "PARTECIPATA                 " + boldClose;

    //DATI DELLA SOCIETA\' O ENTE
    String labelSocieta_2 = boldOpen + "DATI DELLA SOCIETA\' O ENTE  " + boldClose;

    //DATI DEL SOGGETTO TENUTO
    String labelSoggTenuto = boldOpen + "DATI DEL SOGGETTO TENUTO    " + boldClose;

    //ALLA COMUNICAZIONE
    String labelComunicazione = boldOpen + "ALLA COMUNICAZIONE          " + boldClose;
    
    //DATI DEL DICHIARANTE CHE
    String labelDichiaranteChe = boldOpen + "DATI DEL DICHIARANTE CHE    " + boldClose;

    //INTENDE BENEFICIARE DEGLI
    String labelIntende = boldOpen + "INTENDE BENEFICIARE DEGLI   " + boldClose;

    //AIUTI
    String labelAiuti = boldOpen + "AIUTI                       " + boldClose;
    
    String y = dati.getDato("CONTR_CF");
    String cognome = dati.getDato("CONTR_DENOM");

    // 730 prints "DATI DEL DICHIARANTE". U50, codes starting with 77, CCN, CNM, CTR, IVD and AS1
    // also get a second bold label in labelContr_inter, while codes starting with U6 change only
    // the first label.
    if (RECORD.substring(27, 30).equals("730")) {
      labelContribuente = labelDichiarante;
    }

    if (RECORD.substring(27, 30).equals("U50")) {
      labelContribuente = labelSocieta;
      labelContr_inter = labelAssociazione;
    }

    if (RECORD.substring(27, 30).startsWith("77")) {
      labelContribuente = labelSostituto;
      labelContr_inter = labelImposta;
    }

    if (RECORD.substring(27, 30).startsWith("U6")) {
      labelContribuente = labelSocieta_2;
    }

    if (RECORD.substring(27, 30).equals("CCN") ||
        RECORD.substring(27, 30).equals("CNM")) {
      labelContribuente = labelSocieta_1;
      labelContr_inter = labelEnte;
    }

    if (RECORD.substring(27, 30).equals("CTR")) {
      labelContribuente = labelSocieta_1;
      labelContr_inter = labelPartecipata;
    }

    if (RECORD.substring(27, 30).equals("IVD")) {
      labelContribuente = labelSoggTenuto;
      labelContr_inter = labelComunicazione;
    }

    if (RECORD.substring(27, 30).equals("AS1")) {
      labelContribuente = labelDichiaranteChe;
      labelContr_inter = labelIntende;
      labelAiuti = labelAiuti;
    }

    String c_cf = "";
    String c_denom = "";

    String labelContribuente1 = "";

    // Se e' presente almeno uno dei due valori, l'altro viene
    // settato a "---"
    if (!y.trim().equals("") || !cognome.trim().equals("")) {
      c_cf = "---";
      c_denom = "---";

      if (!y.trim().equals("")) {
        c_cf = y;
      }

      if (!cognome.trim().equals("")) {
        c_denom = cognome;
      }

      //Controllo tipo di contribuente se la lunghezza del cod.
      //fiscale e' 16 e' una persona fisica
      if (y.trim().length() == 16) {
        labelContribuente1 = "Cognome e nome  : ";

        if (!cognome.trim().equals("")) {
          c_denom = cognome.substring(0, 24).trim() + " " +
                    cognome.substring(24).trim();
        }
      }

      else {
        labelContribuente1 = "Denominazione   : ";
        if (!cognome.trim().equals("")) {
          c_denom = cognome.trim();
        }
      }
    }


    // Quotes and parentheses are removed before the name is measured; a name longer than 39
    // characters is split in two by splitByWidth, and the second part goes on the next line.
    c_denom = stripQuotesAndParens(c_denom);
    
    Vector v = new Vector();
    if (c_denom.length() > 39) {
      v = splitByWidth(c_denom, 39);
    }
    else {
      v.addElement(c_denom);
    }


    out = out_header + labelContribuente + labelContribuente1 +
          v.elementAt(0) + RET_CAR;

    // Without a second label, the name continuation and the fiscal code go on lines indented by
    // blocco. With one, that label opens the continuation line, or the fiscal code line when the
    // name fits on one line; for 770 with a short name, the second line reads "D'IMPOSTA" followed
    // by the code.
    if (labelContr_inter.trim().equals("")) {
      if (v.size() > 1) {
        out = out + blocco + "  " + v.elementAt(1) + RET_CAR;
      }

      out = out + blocco + "Codice fiscale  : " + c_cf;

    }

    else {
      //tronco il denominativo del soggetto tenuto
      if (v.size() > 1) {
        out = out + labelContr_inter + "  " + v.elementAt(1) + RET_CAR;
        out = out + blocco + "Codice fiscale  : " + c_cf;

      }

      else {
        out = out + labelContr_inter + "Codice fiscale  : " + c_cf;

      }
    }
    // AS1 adds the benefit period on its own line under the AIUTI label.
    if (RECORD.substring(27, 30).equals("AS1")) {
      String periodo_f = dati.getDato("PERIODO_FRUIZIONE");
      
    	
      out = out + RET_CAR + labelAiuti +
            "Periodo fruizione agevolazioni fiscali : " +
            periodo_f;
    }
   
    // The text ends without a line break after the fiscal code or the period; every caller appends
    // its own.
    return out;
  }

  private String buildDenunciaText(String RECORD)
  {
    String boldOpen = "~2";
    String boldClose = "~1";
    String RET_CAR = "\n";

    if (mode.equals("I")) {
      boldOpen = "<strong>";
      boldClose = "</strong>";
      RET_CAR = "<br>";
    }

    if (mode.equals("P")) {
      boldOpen = "";
      boldClose = "";
      RET_CAR = "\n";
    }

    String outTxt = "";

    String out_header = "";

    String separLine = RET_CAR +
                       "--------------------------------------------------------------------------------------" +
                       RET_CAR;

    //Denuncia protocollo n.
    String protHeader = boldOpen + "DENUNCIA PROTOCOLLO N. " + boldClose;

    //DENUNCIA SCARTATA - Protocollo invio n.
    String protINPSHeader = boldOpen + "DENUNCIA SCARTATA - PROTOCOLLO INVIO N. " + boldClose;

    String titHeader = boldOpen + "COMUNICAZIONE DATI INPDAP 2012" + boldClose;

    String protocol = "";

    // ricevuta e se vi e' stato errore
    if (RECORD.substring(17, 18).equals("R")) {
 
      protocol = protHeader + dati.getDato("PROT");
    
    } else {
      
        protocol = protINPSHeader + dati.getDato("PROT");
      
    }

    out_header = out_header + RET_CAR + " " + RET_CAR + protocol + separLine;

    return out_header;
  }

  private String buildDatiSostituto(String RECORD)
  {

    String boldOpen = "~2";
    String boldClose = "~1";
    String RET_CAR = "\n";

    if (mode.equals("I")) {
      boldOpen = "<strong>";
      boldClose = "</strong>";
      RET_CAR = "<br>";
    }

    if (mode.equals("P")) {
      boldOpen = "";
      boldClose = "";
      RET_CAR = "\n";
    }

    String outTxt = "";

    String out_header = RET_CAR;

    RECORD.substring(0, 17);
    RECORD.substring(32, 38);

    String separLine = out_header + RET_CAR +
                       "--------------------------------------------------------------------------------------" +
                       RET_CAR;
    String labelSostituto = boldOpen + "DATI DEL SOSTITUTO          " + boldClose;
    String labelImposta = boldOpen + "D\'IMPOSTA                   " + boldClose;
    String blocco = "                            ";

    //Sezione dati sostituto

    String y = RECORD.substring(2171, 2187).trim(); //Cod. Fiscale
    String cognome = RECORD.substring(2187, 2247); //Cognome


    String labelContribuente1 = "Denominazione   : ";

    // Se e' presente almeno uno dei due valori, l'altro viene
    // settato a "---"
    String c_cf = "---";
    String c_denom = "---";

    if (!y.trim().equals("") || !cognome.trim().equals("")) {

      if (!y.trim().equals("")) {
        c_cf = y;
      }

      if (!cognome.trim().equals("")) {
        c_denom = cognome;
      }

      //Controllo tipo di contribuente se la lunghezza del cod.
      //fiscale e' 16 e' una persona fisica
      if (y.trim().length() == 16) {
        labelContribuente1 = "Cognome e nome  : ";

        if (!cognome.trim().equals("")) {
          c_denom = cognome.substring(0, 24).trim() + " " +
                    cognome.substring(24).trim();
        }
      }

      else {
        labelContribuente1 = "Denominazione   : ";

        if (!cognome.trim().equals("")) {
          c_denom = cognome.trim();
        }
      }
    }


    c_denom = stripQuotesAndParens(c_denom);
    Vector v = new Vector();
    c_denom = stripQuotesAndParens(c_denom);
    // The width here is 33. A longer name goes on two lines, with the second one carrying the
    // "D'IMPOSTA" label, and the code then moves to a line indented by blocco.
    if (c_denom.length() > 33) {
      v = splitByWidth(c_denom, 33);
    }
    else {
      v.addElement(c_denom);
    }

    // The result starts directly with the bold label and ends without a line break; getTesto730
    // appends its separator after it.
    String out = outTxt + labelSostituto + labelContribuente1 + v.elementAt(0) + RET_CAR;

    if (v.size() > 1) {
      out = out + labelImposta + "  " + v.elementAt(1) + RET_CAR;
      out = out + blocco + "Codice fiscale  : " + c_cf;

    }

    else {
      out = out + labelImposta + "Codice fiscale  : " + c_cf;

    }

    return out;

  }

  //Ritorna il vettore dei sub header da applicare
  public Vector getSubHeader()
  {
    // Returns the shared static vector itself, so changes made by a caller affect the next
    // pagination; after a paginated build it holds two null entries.
    return subHeader;
  }

  private String buildTelematicHeader(String record)
  {
    String open = "~2";
    String close = "~1";
    String RET_CAR = "\n";

    if (mode.equals("P")) {
      open = "";
      close = "";
      RET_CAR = "\n";
    }

    String out = "";

 
    out = RET_CAR + RET_CAR + open +
          "              SERVIZIO TELEMATICO DI PRESENTAZIONE DELLE DICHIARAZIONI" +
          close;
    String notice = "";
    // Five characters from index 27 are compared, so the CNM14 prefix needs the two characters
    // after the model code as well.
    String protocol_no = record.substring(27, 32);

    // per questi modelli il flag di trasmissione sperimentale e' in posizione 615, per gli altri in 560
    if (protocol_no.startsWith("UNI") ||
        protocol_no.startsWith("U50") ||
        protocol_no.startsWith("U6") ||
        protocol_no.startsWith("77") ||
        protocol_no.startsWith("IVA") ||
        protocol_no.startsWith("SC") ||
        protocol_no.startsWith("730") ||
        protocol_no.startsWith("CNM14"))
    {

      // A 1 in the flag gives the two-line notice that the sending was experimental and not valid.
      // Otherwise R and P records get the receipt notice, and any other record type gets no
      // notice, leaving only the service title.
      if (record.substring(615, 616).equals("1")) {
        notice = RET_CAR + RET_CAR + open +
                 "                     TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE" +
                 close + RET_CAR + "             " + open +
                 "NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE" +
                 close + RET_CAR;

      } else if (record.substring(17, 18).equals("R") ||

                 record.substring(17, 18).equals("P")) { //dichiarazione arrivata e accettata

        notice = RET_CAR + RET_CAR + open +
                 "     COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)" +
                 close + RET_CAR;

      }
    } else {

      // Other models read the same flag at index 560, with the same three outcomes.
      if (record.substring(560, 561).equals("1")) {
        notice = RET_CAR + RET_CAR + open +
                 "                     TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE" +
                 close + RET_CAR + "             " + open +
                 "NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE" +
                 close + RET_CAR;

      } else if (record.substring(17, 18).equals("R") ||
                 record.substring(17, 18).equals("P")) { //dichiarazione arrivata e accettata
        notice = RET_CAR + RET_CAR + open +
                 "     COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)" +
                 close + RET_CAR;

      }
    }

    // The result always starts with two line breaks and the bold service title; a notice, when
    // present, ends with a line break.
    out = out + notice;

    return out;
  }

  public Vector getTestataGenerale()
  {

    // Returns the shared static two-line heading filled by the last setTestataGenerale call on any
    // instance; it is empty until then.
    return cache;
  }

  public String getTestataLista()
  {
    return "   Codice Fiscale    Denominazione";
  }

  public String getTestataLista(String Prefisso)
  {

    // Prefixes starting with INP get the three-column heading for the two administration codes and
    // the service site code; every other prefix gets the same heading as the no-argument form.
    if (Prefisso.startsWith("INP")) {
      return "   C.F Ammin./Ente dichiarante   " +
             "C.F. Ammin./Ente appartenenza   C.F. Sede di servizio";
    } else {
      return "   Codice Fiscale    Denominazione";
    }
  }
  
  /*
   Metodo di aggiunta dell'avviso di ricevimento al testo della ricevuta */
private String buildTelematicHeaderLegacy(String record) {
	  String boldOpen = "~2";
	    String boldClose = "~1";
	    String RET_CAR = "\n";
	    // Produces the same text as buildTelematicHeader for the same record and mode: the same
	    // markers, the same flag positions 615 and 560, and the same notices.
	    if (mode.equals("P"))
	    {
	      boldOpen = "";
	      boldClose = "";
	      RET_CAR = "\n";
	    }

	    String outTxt = "";
	    String out = "";
	    out = RET_CAR + RET_CAR + boldOpen +
	          "              SERVIZIO TELEMATICO DI PRESENTAZIONE DELLE DICHIARAZIONI" +
	          boldClose;
	    String notice = "";
	    String protocol_no = record.substring(27, 32);
	    if (protocol_no.startsWith("UNI") ||
	        protocol_no.startsWith("U50") ||
	        protocol_no.startsWith("U6") ||
	        protocol_no.startsWith("77") ||
	        protocol_no.startsWith("IVA") ||
	        protocol_no.startsWith("SC") ||
	        protocol_no.startsWith("730") ||
	        protocol_no.startsWith("CNM14"))
	        {
	      if (record.substring(615, 616).equals("1")) {
	        notice = RET_CAR + RET_CAR + boldOpen +
	                 "                     TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE" +
	                 boldClose + RET_CAR + "             " + boldOpen +
	                 "NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE" +
	                 boldClose + RET_CAR;
	      } else if (record.substring(17, 18).equals("R") ||
	                 record.substring(17, 18).equals("P")) {        //dichiarazione arrivata e accettata
	        notice = RET_CAR + RET_CAR + boldOpen +
	                 "     COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)" +
	                 boldClose + RET_CAR;
	    	  }
	    } 
	    else 
	    {
	      if (record.substring(560, 561).equals("1")) {
	        notice = RET_CAR + RET_CAR + boldOpen +
	                 "                     TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE" +
	                 boldClose + RET_CAR + "             " + boldOpen +
	                 "NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE" +
	                 boldClose + RET_CAR;
	      } else if (record.substring(17, 18).equals("R") ||
	                 record.substring(17, 18).equals("P")) {        //dichiarazione arrivata e accettata
	        notice = RET_CAR + RET_CAR + boldOpen +
	                 "     COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)" +
	                 boldClose + RET_CAR;
	      	    }
	    }
	  
	    	

	    	
	    out = out + notice;
	    return out;
	  }       

  public String getTesto(String RECORD, String record1,
                         ContatoriRicevute cRic, Integer  prgr)
  {
    // Codes starting with SC (indexes 27-32, upper-cased) go to getTestoParte1, which adds the
    // heading, footer and line part only when irregularities or notices exist; every other code
    // goes to getTestoCompleto.
    String out = "";

    // per i modelli SC si produce solo la prima parte della ricevuta
    if (record1.substring(27,32).toUpperCase().startsWith("SC"))
    	out = getTestoParte1(RECORD,record1, cRic,prgr);
    else 
    	out = getTestoCompleto(RECORD, record1, cRic, prgr);
    
    return out;
  }


	
	public String getTesto730(String text_appo, String CF_trasmi) {
		String text = "";
		StringBuffer sb = new StringBuffer();
		String header = "~2";

		String trailer = "~1";

		String nuovaPagina = "~S";
		String nuovaRiga = "\n";
		if ( mode.equals("I") ) {
			header = "<strong>";
			trailer = "</strong>";
			nuovaPagina = "";
			nuovaRiga = "<br>" ;
		}
		if ( mode.startsWith("P") ) {
			header = "";
			trailer = "";
			nuovaPagina = "";
			nuovaRiga = "\n" ;
		}
		String linea =  nuovaRiga + "--------------------------------------------------------------------------------------" + nuovaRiga ;

		String spaziatura = "                            ";
		String DATI_DICHIARANTE = header+"DATI DEL CONIUGE            "+trailer;
		String DATI_RAPPRESENTANTE = header + "DATI DEL RAPPRESENTANTE O   " + trailer;
		String DATI_TUTORE = header + "TUTORE                      " + trailer;
		String DATI_DICHIARANTE2 = header + "DATI DEL SOGGETTO CHE HA    " + trailer;
		String DATI_DICHIARANTE3 = header + "PRESTATO ASSISTENZA FISCALE " + trailer;
		String DICHIARAZIONE_DI_TRASMISSIONE1 = header + "IMPEGNO ALLA PRESENTAZIONE  " + trailer;
		String DICHIARAZIONE_DI_TRASMISSIONE2 = header + "TELEMATICA                  " + trailer;

		String TIPO_DI_DICHIARAZIONE = header+"TIPO DI DICHIARAZIONE       "+trailer;
		String NOTIFICAZIONE_DI_DICHIARANTE = header+"NOTIFICAZIONE DEGLI ATTI    "+trailer;
		String DICHIARANTE  = header+"DEL DICHIARANTE             "+trailer;
		String CONIUGE = header+"DEL CONIUGE                 "+trailer;
		
		String text2 = text_appo;

		String prot = text2.substring(0,17);
		
		String Cod_fiscale730Rapp = "";
		String Cognome730Rapp = "";
		
		String Cod_fiscale730Dich = "";
		String Cognome730Dich = "";

		// The spouse's code at 231-247 counts as absent when it is blank, all zeros or "0". The
		// name at 2123-2167 is then not read either, so the spouse block shows "---" for both
		// values.
		if ( (text2.substring(231,247).trim().equals("") || text2.substring(231,247).trim().equals("0000000000000000") || text2.substring(231,247).trim().equals("0")) ){
			Cod_fiscale730Dich = "";
			Cognome730Dich = "";
		}
		else{
			Cod_fiscale730Dich = text2.substring(231,247).trim();		
			Cognome730Dich = text2.substring(2123,2167);
		}
		// The representative follows the same rule, with the code at 153-169 and the 60-character
		// name at 169-229.
		if ((text2.substring(153,169).trim().equals("")) || (text2.substring(153,169).trim().equals("0000000000000000")) || (text2.substring(153,169).trim().equals("0"))){
			Cod_fiscale730Rapp = "";
			Cognome730Rapp = "";			
		}
		else{
			Cod_fiscale730Rapp = text2.substring(153,169).trim();		
			Cognome730Rapp = text2.substring(169,229);
		}

		String cod_modulo = text2.substring(32,38);

		//Indicazione del modello trasmesso
		if ( mode.equals("E") || mode.equals("P730") || (mode.equals("P") && extraText.equals("P730")) ) {
			sb.append(nuovaPagina + buildTelematicHeader(text2) );
		}

		String CF = "---";
		String NOME_COGNOME = "---";
		String casella_presenza_dich = "NO";
		
		// A 1 at 2168 prints SI in the taxpayer box, and anything else prints NO; the spouse box
		// reads 2169 and the representative box 2170 the same way.
		if (text2.substring(2168,2169).trim().equals("1")) {
			casella_presenza_dich = "SI";
		}
		

		sb.append(buildFullText(text2));

		sb.append(nuovaRiga) ;
		
		sb.append( spaziatura + "Casella dichiarante: " + casella_presenza_dich) ;
		sb.append(linea);
		
		String casella_presenza_coniuge = "NO";
		if (text2.substring(2169,2170).trim().equals("1")) {
			casella_presenza_coniuge = "SI";
		}


		String sTitolo = "Cognome e nome  : ";

		// The spouse block is filled when the tax code or the name is present, as the
		// representative block below.
		if (!Cod_fiscale730Dich.trim().equals("") || !Cognome730Dich.trim().equals("") ) {
			if (!Cod_fiscale730Dich.trim().equals("")) {
				CF = Cod_fiscale730Dich;
			}
			if (!Cognome730Dich.trim().equals("")) {
				NOME_COGNOME = Cognome730Dich;
			}

			// With a 16-character code the 44-character name is split after 24 characters; any
			// other code length uses the trimmed name and the Denominazione label.
			if (Cod_fiscale730Dich.trim().length()==16) {
				if (!Cognome730Dich.trim().equals("")) {
					NOME_COGNOME = Cognome730Dich.substring(0,24).trim() + " "+ Cognome730Dich.substring(24).trim();
				}
				sTitolo = "Cognome e nome  : ";
			}

			if (Cod_fiscale730Dich.trim().length()!=16 ) {
				sTitolo = "Denominazione   : ";
				if (!Cognome730Dich.trim().equals("")) {
					NOME_COGNOME = Cognome730Dich.trim();
				}
			}
		}
		else {
			
			sTitolo = "Cognome e nome  : ";
		}
		NOME_COGNOME = stripQuotesAndParens(NOME_COGNOME);

		sb.append( DATI_DICHIARANTE + sTitolo + NOME_COGNOME + nuovaRiga );
		sb.append( spaziatura + "Codice fiscale  : " + CF + nuovaRiga );
		sb.append( spaziatura + "Casella coniuge : " + casella_presenza_coniuge );
		sb.append( linea);
		String casella_presenza_rappresentante = "NO";
		if (text2.substring(2170,2171).trim().equals("1")) {
			casella_presenza_rappresentante = "SI";
		}

		sTitolo = "Cognome e nome  : ";

		NOME_COGNOME = "---";
		CF = "---";

		// When both are blank the name and code keep "---"; otherwise the same 16-character rule
		// chooses the label and the form of the name.
		if (Cod_fiscale730Rapp.trim().equals("") && Cognome730Rapp.trim().equals("")) {
			sTitolo = "Cognome e nome  : ";
		} 
		else {
			if (!Cod_fiscale730Rapp.trim().equals("")) {
				CF = Cod_fiscale730Rapp;
			}
			if (!Cognome730Rapp.trim().equals("")) {
				NOME_COGNOME = Cognome730Rapp;
			}
			if (Cod_fiscale730Rapp.trim().length()==16) {
				if (!Cognome730Rapp.trim().equals("")) {
					NOME_COGNOME = Cognome730Rapp.substring(0,24).trim() + " "+ Cognome730Rapp.substring(24).trim();
				}
				sTitolo = "Cognome e nome  : ";
			}
			if (Cod_fiscale730Rapp.trim().length()!=16 ) {
				sTitolo = "Denominazione   : ";
				if (!Cognome730Rapp.trim().equals("")) {
					NOME_COGNOME = Cognome730Rapp.trim();
				}
			}
		}
		NOME_COGNOME = stripQuotesAndParens(NOME_COGNOME);

		// The second bold label sits in front of the code, so the two labels read as one heading
		// over the name and the code.
		sb.append( DATI_RAPPRESENTANTE + sTitolo + NOME_COGNOME + nuovaRiga  );
		sb.append( DATI_TUTORE + "Codice fiscale  : " + CF + nuovaRiga );
		sb.append(spaziatura + "Casella rappresentante: " + casella_presenza_rappresentante);
		sb.append( linea);

		// The sostituto block reads its data straight from the record and sits between two
		// separators.
		sb.append(buildDatiSostituto(text2));
		sb.append( linea);

		Vector vTmpDich = new Vector();
		// ASSISTENZA_FISCALE must hold at least two strings; a third, when present, goes on an
		// extra indented line. Both of the first two lines start with the page marker, which is
		// empty outside mode E.
		vTmpDich = dati.getDatoVettore("ASSISTENZA_FISCALE");
		
		sb.append( nuovaPagina + DATI_DICHIARANTE2 + (String)vTmpDich.elementAt(0) + nuovaRiga );
		sb.append( nuovaPagina + DATI_DICHIARANTE3 + (String)vTmpDich.elementAt(1) );
		
		if (vTmpDich.size()>2 )
			sb.append( " " + nuovaRiga + spaziatura + (String)vTmpDich.elementAt(2));
	
		sb.append( linea );

		String CF_Trasmittente = "---";
		// CF_trasmi comes from the caller (RESP_CF in both entry points); a blank, all-zero or "0"
		// value shows "---".
		if (!CF_trasmi.trim().equals("") && !CF_trasmi.trim().equals("0000000000000000") && !CF_trasmi.trim().equals("0")) {
			CF_Trasmittente = CF_trasmi;
		}

		sb.append( nuovaPagina + DICHIARAZIONE_DI_TRASMISSIONE1 + "Codice fiscale del soggetto che ha trasmesso la " + nuovaRiga);
		sb.append( DICHIARAZIONE_DI_TRASMISSIONE2 + "dichiarazione   : " + CF_Trasmittente );

		sb.append( linea );
			
		String sITrasmett = "---";
		String sSitParticolari = "---";
		String sASbarrata = "NO";
		String sTREFFettuato = "---";

		// The type section reads four flags. A 1 at 2301 gives SI for dependent status, a
		// non-blank, non-zero character at 76 is shown as the integrative code, an A at 2341 gives
		// SI for no substitute, and a 1 at 2339 gives SI for particular situations; otherwise
		// "---" or NO is shown.
		if (text2.substring(2301,2302).trim().equals("1")) {
			sASbarrata = "SI";
		}

		if (!text2.substring(76,77).trim().equals("") && !text2.substring(76,77).trim().equals("0")) {
			sITrasmett = text2.substring(76,77).trim();
		}

		if (text2.substring(75,76).equals("1")){
		}

		if (text_appo.substring(2341,2342).equals("A")) {
			sTREFFettuato = "SI";
		}

		if (text2.substring(2339,2340).equals("1")) {
			sSitParticolari = "SI";
		}

		sb.append( nuovaPagina + TIPO_DI_DICHIARAZIONE + "Soggetto fiscalmente a carico di altri : " + sASbarrata + nuovaRiga );
		sb.append( spaziatura + "730 integrativo       : " + sITrasmett + nuovaRiga );
		sb.append( spaziatura + "730 senza sostituto   : " + sTREFFettuato + nuovaRiga );
		sb.append( spaziatura + "Situazioni particolari: " + sSitParticolari );

		sb.append( linea );
		// Only E adds the agency notice, and only for R records; the text always ends with a line
		// break and a page marker.
		if (mode.equals("E") ) {
			if ((text_appo.substring(17,18)).equals("R")) {
				sb.append( nuovaPagina +  buildAgencyNotice(text2));
			}
		}
		sb.append( nuovaRiga + nuovaPagina);
		return sb.toString();
	}
	
	public String getTesto770(String text_appo) {
		String text = "";
		StringBuffer sb = new StringBuffer();
		String header = "~2";

		String trailer = "~1";

		String nuovaPagina = "~S";
		String nuovaRiga = "\n";
		if ( mode.equals("I") ) {
			header = "<strong>";
			trailer = "</strong>";
			nuovaPagina = "";
			nuovaRiga = "<br>" ;
		}
		
		String linea =  "--------------------------------------------------------------------------------------\n";
		String spaziatura = "                            ";
		
		String DATI_DICHIARANTE = header+"RAPPRESENTANTE FIRMATARIO   "+trailer;
		String CODICE_FISCALE = header+"DELLA DICHIARAZIONE         "+trailer;
		String FIRMA_DICH2 = header+"FIRMA DELLA DICHIARAZIONE   "+trailer+
				"La presente dichiarazione e' composta da: ";
		String FIRMA_DICH3 = header+"FIRMA DELLA DICHIARAZIONE   "+trailer;
		String REDAZIONE_DICHIARAZIONE = header+"REDAZIONE DELLA             "+trailer;
		String DICHIARAZIONE_SEMPL = header+"DICHIARAZIONE               "+trailer;
		
		String SEZIONE_I = header+"                            "+trailer+"SEZ. I - TRASMISSIONE INTEGRALE MODELLO 770 SEMPLIFICATO ";
		String SEZIONE_II = header+"                            "+trailer+"SEZ. II - TRASMISSIONE MODELLO 770 SEMPLIFICATO CON";
		String SEZIONE_II_BIS = header+"                            "+trailer+"SUCCESSIVO INVIO DI ST, SV E SX NEL MODELLO 770 ORDINARIO";
		String SEZIONE_III = header+"                            "+trailer+"SEZ. III - TRASMISSIONE MODELLO 770 SEMPLIFICATO PER LE";
		String SEZIONE_III_BIS = header+"                            "+trailer+"SOLE COMUNICAZIONI DATI CERTIFICAZIONI LAVORO DIPENDENTE";
		String SEZIONE_IV = header+"                            "+trailer+"SEZ. IV - TRASMISSIONE MODELLO 770 SEMPLIFICATO PER LE";
		String SEZIONE_IV_BIS = header+"                            "+trailer+"SOLE COMUNICAZIONI DATI CERTIFICAZIONI LAVORO AUTONOMO";
		
		String DICHIARAZIONE_DI_TRASMISSIONE1 = header+"IMPEGNO ALLA PRESENTAZIONE  "+trailer;
		String DICHIARAZIONE_DI_TRASMISSIONE2 = header+"TELEMATICA                  "+trailer;
		
		String TIPO_DI_DICHIARAZIONE = header+"TIPO DI DICHIARAZIONE       "+trailer;
		String NOTIFICAZIONE_DI_DICHIARANTE = header+"NOTIFICAZIONE DEGLI ATTI    "+trailer;

		String text2 = text_appo;

		// STAMPO INTESTAZIONE

		if (mode.equals("E")) {
			// The telematic heading is added only in mode E.
			sb.append( nuovaPagina + buildTelematicHeader(text2) );
		}
		
		sb.append(buildFullText(text2) + nuovaRiga);
		
		sb.append( linea);

		Vector vTmpEred= new Vector();		
		// EREDE must hold at least three strings: the first two follow the two bold label lines,
		// and the third is indented.
		vTmpEred  = dati.getDatoVettore("EREDE");		
		
		sb.append( DATI_DICHIARANTE + (String)vTmpEred.elementAt(0) + nuovaRiga );
		sb.append( CODICE_FISCALE + (String)vTmpEred.elementAt(1) + nuovaRiga);
		sb.append( spaziatura + (String)vTmpEred.elementAt(2) + nuovaRiga );

		sb.append( linea);
								
		String aviso_telematico = "NO";
		
		Vector vTmpTipoDich = new Vector();
		
		String Dich_Cor_Int = "---";
		String PresDichiarazione = "---";
		String AttFirmaDich = "---";

		// The character at 2178 is shown only when it is 1 or 2, a 1 at 2179 gives SI for the
		// attestation, and the two characters at 2005-2007 are shown unless they are blank, 0 or
		// 00.
		if (text_appo.substring( 2178,2179).equals("1") || text_appo.substring( 2178,2179).equals("2")) {
			Dich_Cor_Int = text_appo.substring( 2178,2179);
		}

		if (text_appo.substring( 2179,2180).equals("1") ) {
			AttFirmaDich = "SI";
		}
		
		if (!text_appo.substring( 2005,2007).trim().equals("") && !text_appo.substring( 2005,2007).trim().equals("0") && !text_appo.substring( 2005,2007).trim().equals("00")) {
			PresDichiarazione = text_appo.substring( 2005,2007).trim();
		}
		
		
			// The 770 and 77S branches exclude each other, and a code starting with 77 that is
			// neither 770 nor 77S gets no signature block.
			if ((text_appo.substring(27,30)).startsWith("770")) {
				
				String dato = dati.getDato("QUADRI_D");
				Vector v = new Vector();
				v.removeAllElements();		
				sb.append( FIRMA_DICH2 + nuovaRiga);

				// QUADRI_D is wrapped at 37 characters; continuation lines are indented by 28
				// spaces plus three.
				if (!dato.equals("")) {
					if (dato.trim().length()>37){
						v = splitWords(dato.trim(), 37);                   	                     								
					}
					else{
						v.addElement(dato);
					}
				}
				else {				
					v.addElement("---");	
				}
				for (int i = 0; i<v.size(); i++) {
					if (i==0) {
						sb.append( spaziatura + "Caselle barrate : "  + (v.elementAt(i)).toString() + nuovaRiga);                					
					}
					else{
						sb.append( spaziatura + "   " + (v.elementAt(i)).toString() + nuovaRiga + " ");
					}						
				}								
			    					
				sb.append(nuovaRiga + spaziatura + "Casi di non trasmissione dei quadri ST, SV e/o SX: " + Dich_Cor_Int + nuovaRiga);
					
				// getInvioAvvisoTelematico equal to "1" prints SI; any other value prints NO.
				if (dati.getInvioAvvisoTelematico().equals("1")) {
					aviso_telematico = "SI";
				}
							
				sb.append( nuovaRiga + spaziatura + "Invio avviso telematico all'intermediario: " + aviso_telematico + nuovaRiga);
				sb.append( nuovaRiga + spaziatura + "Situazioni particolari: " + PresDichiarazione +nuovaRiga + nuovaRiga);
				sb.append( spaziatura + "Attestazione: " + AttFirmaDich + nuovaRiga + nuovaRiga);
			
				Vector vFrimaIncarichi = new Vector();
				vFrimaIncarichi = dati.getDatoVettore("FIRMA_INCARICATI");
				// FIRMA_INCARICATI may hold any number of lines, none included; each is indented
				// by 28 spaces.
				for (int i=0; i<vFrimaIncarichi.size(); i++) {
					sb.append( spaziatura + (vFrimaIncarichi.elementAt(i)).toString() + nuovaRiga );
				}
			}

			
			if ((text_appo.substring( 27,30) ).startsWith("77S")) {
				sb.append( REDAZIONE_DICHIARAZIONE + "Casi di non trasmissione dei quadri ST, SV e/o SX: " + Dich_Cor_Int + nuovaRiga);
				sb.append( DICHIARAZIONE_SEMPL + nuovaRiga);
			
				Vector vFrimaIncarichi = new Vector();
				// The four FIRMA_77S vectors must hold at least 4, 3, 5 and 5 strings, in that
				// order; only those first entries are printed.
				vFrimaIncarichi = dati.getDatoVettore("FIRMA_77S_SEZ1");
				sb.append( SEZIONE_I + nuovaRiga);							
				sb.append( spaziatura + (String)vFrimaIncarichi.elementAt(0) + nuovaRiga);							
				sb.append( spaziatura + (String)vFrimaIncarichi.elementAt(1) + nuovaRiga);							
				sb.append( spaziatura + (String)vFrimaIncarichi.elementAt(2) + nuovaRiga);							
				sb.append( spaziatura + (String)vFrimaIncarichi.elementAt(3) + nuovaRiga);							
			
				Vector vFrimaIncarichi2 = new Vector();
				vFrimaIncarichi2 = dati.getDatoVettore("FIRMA_77S_SEZ2");
				sb.append( nuovaRiga + SEZIONE_II);
				sb.append( nuovaRiga + SEZIONE_II_BIS + nuovaRiga);							
				sb.append( spaziatura + (String)vFrimaIncarichi2.elementAt(0) + nuovaRiga);							
				sb.append( spaziatura + (String)vFrimaIncarichi2.elementAt(1) + nuovaRiga);
				sb.append( spaziatura + (String)vFrimaIncarichi2.elementAt(2) + nuovaRiga);
			
				Vector vFrimaIncarichi3 = new Vector();
				vFrimaIncarichi3=dati.getDatoVettore("FIRMA_77S_SEZ3");
				sb.append( nuovaRiga + SEZIONE_III);									
				sb.append( nuovaRiga + SEZIONE_III_BIS + nuovaRiga);										
				sb.append( spaziatura + (String)vFrimaIncarichi3.elementAt(0) + nuovaRiga);
				sb.append( spaziatura + (String)vFrimaIncarichi3.elementAt(1) + nuovaRiga);
				sb.append( spaziatura + (String)vFrimaIncarichi3.elementAt(2) + nuovaRiga);
				sb.append( spaziatura + (String)vFrimaIncarichi3.elementAt(3) + nuovaRiga);
				sb.append( spaziatura + (String)vFrimaIncarichi3.elementAt(4) + nuovaRiga);
			
				Vector vFrimaIncarichi4 = new Vector();
				vFrimaIncarichi4=dati.getDatoVettore("FIRMA_77S_SEZ4");
				sb.append( nuovaRiga + SEZIONE_IV);
				sb.append( nuovaRiga + SEZIONE_IV_BIS + nuovaRiga);						
				sb.append( spaziatura + (String)vFrimaIncarichi4.elementAt(0) + nuovaRiga);
				sb.append( spaziatura + (String)vFrimaIncarichi4.elementAt(1) + nuovaRiga);
				sb.append( spaziatura + (String)vFrimaIncarichi4.elementAt(2) + nuovaRiga);
				sb.append( spaziatura + (String)vFrimaIncarichi4.elementAt(3) + nuovaRiga);
				sb.append( spaziatura + (String)vFrimaIncarichi4.elementAt(4) + nuovaRiga);
				sb.append( linea);
					
				if (dati.getInvioAvvisoTelematico().equals("1")) {
					aviso_telematico = "SI";
				}
				sb.append( FIRMA_DICH3 + "Invio avviso telematico all'intermediario: " + aviso_telematico + nuovaRiga);

				// 77S uses "--" as the placeholder for the situations code.
				String pres_dich2 = "--";
				if (!text_appo.substring( 2005,2007).trim().equals("") && !text_appo.substring( 2005,2007).trim().equals("0") && !text_appo.substring( 2005,2007).trim().equals("00")) {
					pres_dich2 = text_appo.substring( 2005,2007).trim();
				}
				sb.append( nuovaRiga + spaziatura + "Situazioni particolari: " + pres_dich2 + nuovaRiga + nuovaRiga);

				sb.append( spaziatura + "Attestazione: " + AttFirmaDich + nuovaRiga + nuovaRiga);

				Vector vFrimaIncarichi5 = new Vector();
				vFrimaIncarichi5 = dati.getDatoVettore("FIRMA_INCARICATI");
				for (int i=0; i<vFrimaIncarichi5.size(); i++) {
					sb.append( spaziatura + (vFrimaIncarichi5.elementAt(i)).toString() + nuovaRiga );
				}
			}
		
        	
		sb.append( linea);
		
		Vector vTmpEventiRilevanti = new Vector();		
		// PRESENTAZIONE_UNI needs at least two strings, one beside each bold label; entries from
		// the third on are indented.
		vTmpEventiRilevanti  = dati.getDatoVettore("PRESENTAZIONE_UNI");


		sb.append( nuovaPagina + DICHIARAZIONE_DI_TRASMISSIONE1 + (String)vTmpEventiRilevanti.elementAt(0) + nuovaRiga );
		sb.append( DICHIARAZIONE_DI_TRASMISSIONE2 + (String)vTmpEventiRilevanti.elementAt(1) + nuovaRiga);
		
		for (int i=2; i<vTmpEventiRilevanti.size();i++)
			sb.append( spaziatura + (String)vTmpEventiRilevanti.elementAt(i) + nuovaRiga);

		sb.append( linea);
		
		// VISTO DI CONFORMITA'
		
		sb.append( nuovaPagina + getVistoConformitaText(text2) );
	
		sb.append( linea );

		// TIPO_DICH needs at least one string; the others are indented under it.
		Vector vTmpTipoDich1 = dati.getDatoVettore("TIPO_DICH");
    	
		sb.append( nuovaPagina + TIPO_DI_DICHIARAZIONE + (String)vTmpTipoDich1.elementAt(0) + nuovaRiga);
		
		for (int i=1; i<vTmpTipoDich1.size();i++)
			sb.append( spaziatura + (String)vTmpTipoDich1.elementAt(i) + nuovaRiga);

		sb.append( linea);
		
		// The agency notice is added only in mode E for R records, and the text ends with a line
		// break and a page marker.
		if (mode.equals("E") ) {
			if ((text_appo.substring(17,18)).equals("R")) {
				sb.append( nuovaPagina +  buildAgencyNotice(text2) );				
			}
		}
		sb.append( nuovaRiga + nuovaPagina);
		return sb.toString();
	}


	/**
	 * Builds the receipt text from the fixed-width record testo, section by section, with
	 * separators between sections. Markup depends on mode.
	 */
	public String getTestoAiutiStato (String testo)
	{
		String testoRicevuta ;
		StringBuffer tempRiga 		= new StringBuffer();

		String s  = "~2";
		String s1 = "~1";
		String s2 = "~S";
		String s3 = "\n";
		if(mode.equals("I"))
		{
			s = "<strong>";
			s1 = "</strong>";
			s2 = "";
			s3 = "<br>";
		}

		String a2 = "--------------------------------------------------------------------------------------\n";
		String a3 = "                            ";

		String a4 = new StringBuffer(String.valueOf(s)).append("DICHIARAZIONE PROTOCOLLO N. ").append(s1).toString();
		String a5 = new StringBuffer(String.valueOf(s)).append("DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N. ").append(s1).toString();
		String a6 = new StringBuffer(String.valueOf(s)).append("DICHIARAZIONE SOSTITUTIVA   ").append(s1).toString();
		String a7 = new StringBuffer(String.valueOf(s)).append("ai sensi dell'art.47 del    ").append(s1).toString();
		String a8 = new StringBuffer(String.valueOf(s)).append("D.P.R. n.445/2000           ").append(s1).toString();
		String a9 = new StringBuffer(String.valueOf(s)).append("DATI DEL FIRMATARIO         ").append(s1).toString();
		String a10 = new StringBuffer(String.valueOf(s)).append("(rappresentante, ecc.)      ").append(s1).toString();
		String a11 = new StringBuffer(String.valueOf(s)).append("TIPO DI COMUNICAZIONE       ").append(s1).toString();
		String a11b = new StringBuffer(String.valueOf(s)).append("IMPEGNO ALLA PRESENTAZIONE  ").append(s1).toString();
		String a11c = new StringBuffer(String.valueOf(s)).append("TELEMATICA                  ").append(s1).toString();
		String a12 = new StringBuffer(String.valueOf(s)).append("SEZIONE I                   ").append(s1).toString();
		String a13 = new StringBuffer(String.valueOf(s)).append("Agevolazioni fiscali di cui ").append(s1).toString();
		String a14 = new StringBuffer(String.valueOf(s)).append("si intende beneficiare      ").append(s1).toString();
		testoRicevuta =testo;

		// The heading is added in mode E only; buildFullText then prints the protocol, the AS1
		// title, the declarant and the benefit period.
		if(mode.equals("E")){
			tempRiga.append(new StringBuffer(String.valueOf(s2)).append(buildTelematicHeader(testoRicevuta)).toString());}
		tempRiga.append(buildFullText(testoRicevuta));
	
		tempRiga.append(s3);
		tempRiga.append(a2);

		java.util.Vector riga = new java.util.Vector();
		// EREDE must hold at least three strings.
		riga = dati.getDatoVettore("EREDE");	
		    
		tempRiga.append(new StringBuffer(String.valueOf(a9)).append((String)riga.elementAt(0)).append(s3).toString());
		tempRiga.append(new StringBuffer(String.valueOf(a10)).append((String)riga.elementAt(1)).append(s3).toString());
		tempRiga.append(new StringBuffer(String.valueOf(a3)).append((String)riga.elementAt(2)).append(s3).toString());

		tempRiga.append(a2);

      	// DICHIARAZIONE_SOSTITUTIVA is printed after "Caselle barrate : " on one line, with no
      	// wrapping, followed by the two other bold label lines on their own.
      	String a2new = dati.getDato("DICHIARAZIONE_SOSTITUTIVA");

		tempRiga.append(new StringBuffer(String.valueOf(a6)).append("Caselle barrate : ").append(a2new).append(s3).toString());
		tempRiga.append(new StringBuffer(String.valueOf(a7)).append(s3).toString());
		tempRiga.append(new StringBuffer(String.valueOf(a8)).append(s3).toString());
		tempRiga.append(a2);

		java.util.Vector riga5 = new java.util.Vector();
		// QUADRO_AS must hold at least three strings for the three label lines; any further
		// entries are indented.
		riga5 = dati.getDatoVettore("QUADRO_AS");

		tempRiga.append(new StringBuffer(String.valueOf(s2)).append(a12).append((String)riga5.elementAt(0)).append(s3).toString());
		tempRiga.append(new StringBuffer(String.valueOf(a13)).append((String)riga5.elementAt(1)).append(s3).toString());
		tempRiga.append(new StringBuffer(String.valueOf(a14)).append((String)riga5.elementAt(2)).append(s3).toString());
		for(int z = 3; z < riga5.size(); z++)
			tempRiga.append(new StringBuffer(String.valueOf(a3)).append((String)riga5.elementAt(z)).append(s3).toString());

		tempRiga.append(a2);

		java.util.Vector riga7 = new java.util.Vector();
		// PRESENTAZIONE needs at least two strings; entries from the third on are indented.
		riga7 = dati.getDatoVettore("PRESENTAZIONE");


		tempRiga.append(new StringBuffer(String.valueOf(s2)).append(a11b).append((String)riga7.elementAt(0)).append(s3).toString());
		tempRiga.append(new StringBuffer(String.valueOf(a11c)).append((String)riga7.elementAt(1)).append(s3).toString());
		for(int z = 2; z < riga7.size(); z++)
			tempRiga.append(new StringBuffer(String.valueOf(a3)).append((String)riga7.elementAt(z)).append(s3).toString());

		tempRiga.append(a2);
		// Only mode E adds the agency notice, for R records; a line break and a page marker close
		// the text.
		if(mode.equals("E"))
		{
			if(testoRicevuta.substring(17,18).equals("R"))
			   tempRiga.append(new StringBuffer(String.valueOf(s2)).append(buildAgencyNotice(testoRicevuta)).toString());
		}
		tempRiga.append(new StringBuffer(String.valueOf(s3)).append(s2).toString());

		testoRicevuta = tempRiga.toString();

		return testoRicevuta;

	}


	public String getTestoCNM (String testo)
	{
		String testoRicevuta ;
		StringBuffer tempRiga 		= new StringBuffer();

		String s  = "~2";
		String s1 = "~1";
		String s2 = "~S";
		String s3 = "\n";
		if(mode.equals("I"))
		{
			s = "<strong>";
			s1 = "</strong>";
			s2 = "";
			s3 = "<br>";
		}

		String a2 = new StringBuffer("--------------------------------------------------------------------------------------").append(s3).toString();
		String a3 = "                            ";

		String a6 = new StringBuffer(String.valueOf(s)).append("RAPPRESENTANTE FIRMATARIO   ").append(s1).toString();
		String a6b = new StringBuffer(String.valueOf(s)).append("DELLA DICHIARAZIONE         ").append(s1).toString();
		String a6c = new StringBuffer(String.valueOf(s)).append("FIRMA DELLA DICHIARAZIONE   ").append(s1).toString();
		String a6d = new StringBuffer(String.valueOf(s)).append("IMPEGNO ALLA PRESENTAZIONE  ").append(s1).toString();
		String a6e = new StringBuffer(String.valueOf(s)).append("TELEMATICA                  ").append(s1).toString();
		String a11 = new StringBuffer(String.valueOf(s)).append("TIPO DI DICHIARAZIONE       ").append(s1).toString();

		testoRicevuta =testo;

		if(mode.equals("E")){
			tempRiga.append(new StringBuffer(String.valueOf(s2)).append(buildTelematicHeader(testoRicevuta)).toString());}
		// Two line breaks follow the full text, before the two dates.
		tempRiga.append(new StringBuffer(String.valueOf(buildFullText(testoRicevuta))).append(s3).append(s3).toString());

		// date nel tracciato come ggmmaaaa, mostrate come gg/mm/aaaa
		String a2new;
		// All zeros or blank shows "---" for either date, and the record must reach index 2143.
		if((testoRicevuta.substring(2127,2135).equals("00000000")) || (testoRicevuta.substring(2127,2135).trim().equals("")))
			a2new = "---";
		else
			a2new = testoRicevuta.substring(2127,2129) + "/" + testoRicevuta.substring(2129,2131)  + "/" + testoRicevuta.substring(2131,2135);

		String a2new1;
		if((testoRicevuta.substring(2135,2143).equals("00000000")) || (testoRicevuta.substring(2135,2143).trim().equals("")))
			a2new1 = "---";
		else
			a2new1 = testoRicevuta.substring(2135,2137) + "/" + testoRicevuta.substring(2137,2139)  + "/" + testoRicevuta.substring(2139,2143);

		tempRiga.append(new StringBuffer(String.valueOf(a3)).append("Data di approvazione del bilancio o rendiconto: ").append(a2new).append(s3).toString());
	    tempRiga.append(new StringBuffer(String.valueOf(a3)).append("Termine legale o statutario per l'approvazione").append(s3).toString());
		tempRiga.append(new StringBuffer(String.valueOf(a3)).append("del bilancio o rendiconto: ").append(a2new1).append(s3).append(s3).toString());
		tempRiga.append(new StringBuffer(String.valueOf(a3)).append("Codice fiscale  del soggetto incorporante  o risultante").append(s3).toString());
		tempRiga.append(new StringBuffer(String.valueOf(a3)).append("dalla fusione (fusione) oppure  quello del beneficiario").append(s3).toString());
		// getCF_Fusione supplies the merging or beneficiary code for the last of three indented
		// lines.
		tempRiga.append(new StringBuffer(String.valueOf(a3)).append("designato (scissione): ").append(dati.getCF_Fusione()).append(s3).toString());

		tempRiga.append(a2);

		java.util.Vector riga = new java.util.Vector();
		riga = dati.getDatoVettore("EREDE");

		tempRiga.append(new StringBuffer(String.valueOf(a6)).append((String)riga.elementAt(0)).append(s3).toString());
		tempRiga.append(new StringBuffer(String.valueOf(a6b)).append((String)riga.elementAt(1)).append(s3).toString());
		tempRiga.append(new StringBuffer(String.valueOf(a3)).append((String)riga.elementAt(2)).append(s3).toString());

		tempRiga.append(a2);

		// QUADRI_D_UNI is trimmed and wrapped at 37 characters; continuation lines are indented by
		// 28 plus 18 spaces, so they start under the text after the 18-character "Caselle barrate
		// : " label.
		String a2new3 = dati.getDato("QUADRI_D_UNI");
		java.util.Vector riga5b = new java.util.Vector();
		riga5b.removeAllElements();

		a2new3 = a2new3.trim();
		if(!a2new3.trim().equals(""))
		{
			if(a2new3.trim().length() > 37 )
				riga5b = splitWords(a2new3.trim(),37);
			else
				 riga5b.addElement(a2new3);
		}
		else
			riga5b.addElement("---");

		for(int z = 0; z < riga5b.size(); z++)
			if(z == 0)
				tempRiga.append(new StringBuffer(String.valueOf(a6c)).append("Caselle barrate : ").append(riga5b.elementAt(z).toString()).append(s3).toString());
			else
				tempRiga.append(new StringBuffer(String.valueOf(a3)).append("                  ").append((riga5b.elementAt(z)).toString()).append(s3).toString());


		a2new3 = "NO";
		// getInvioAvvisoTelematico equal to "1" prints SI; any other value prints NO.
		if((dati.getInvioAvvisoTelematico()).equals("1"))
			a2new3 = "SI";

		tempRiga.append(new StringBuffer(String.valueOf(a3)).append("Invio avviso telematico all'intermediario: ").append(a2new3).append(s3).toString());

		riga = new java.util.Vector();
		riga = dati.getDatoVettore("FIRMA_INCARICATI");

		for(int z = 0; z < riga.size(); z++)
			tempRiga.append(new StringBuffer(String.valueOf(a3)).append(riga.elementAt(z).toString()).append(s3).toString());

		a2new3 = "--";
		// The situations code at 2005-2007 shows "--" when blank, 0 or 00.
		if(!testo.substring(2005,2007).trim().equals("") && !testo.substring(2005,2007).trim().equals("0") && !testo.substring(2005,2007).trim().equals("00"))
				a2new3 = testo.substring(2005,2007).trim();

		tempRiga.append(new StringBuffer(String.valueOf(s3)).append(a3).append("Situazioni particolari: ").append(a2new3).append(s3).append(s3).toString());

		tempRiga.append(a2);

		java.util.Vector riga7 = new java.util.Vector();
		// PRESENTAZIONE_UNI needs at least two strings; entries from the third on are indented.
		riga7 = dati.getDatoVettore("PRESENTAZIONE_UNI");

		tempRiga.append(new StringBuffer(String.valueOf(s2)).append(a6d).append((String)riga7.elementAt(0)).append(s3).toString());
		tempRiga.append(new StringBuffer(String.valueOf(a6e)).append((String)riga7.elementAt(1)).append(s3).toString());
		for(int z = 2; z < riga7.size(); z++)
			tempRiga.append(new StringBuffer(String.valueOf(a3)).append((String)riga7.elementAt(z)).append(s3).toString());

		tempRiga.append(a2);
		tempRiga.append(new StringBuffer(String.valueOf(s2)).append(getVistoConformitaText(testo)).toString());
		tempRiga.append(a2);

		// TIPO_DICH_UNI must hold at least six strings, and only the first six are printed.
		riga7 = dati.getDatoVettore("TIPO_DICH_UNI");


		tempRiga.append(new StringBuffer(String.valueOf(s2)).append(a11).append((String)riga7.elementAt(0)).append(s3).toString());
		tempRiga.append(new StringBuffer(String.valueOf(a3)).append((String)riga7.elementAt(1)).append(s3).toString());
		tempRiga.append(new StringBuffer(String.valueOf(a3)).append((String)riga7.elementAt(2)).append(s3).toString());
		tempRiga.append(new StringBuffer(String.valueOf(a3)).append((String)riga7.elementAt(3)).append(s3).toString());
		tempRiga.append(new StringBuffer(String.valueOf(a3)).append((String)riga7.elementAt(4)).append(s3).toString());
		tempRiga.append(new StringBuffer(String.valueOf(a3)).append((String)riga7.elementAt(5)).append(s3).toString());

		tempRiga.append(a2);
		if(mode.equals("E"))
		{
			if(testoRicevuta.substring(17,18).equals("R"))
			   tempRiga.append(new StringBuffer(String.valueOf(s2)).append(buildAgencyNotice(testoRicevuta)).toString());
		}
		tempRiga.append(new StringBuffer(String.valueOf(s3)).append(s2).toString());

		testoRicevuta = tempRiga.toString();

		return testoRicevuta;

	}

/*
 * Classe che modella una ricevuta, e' stata realizzata per creare le <br>
 * ricevute dei modelli 730, 770, IVA, IVC, UNI, CNM e IRA
 */
    
    
    /**
     * Costruisce il testo completo della ricevuta.
     * 
     * @param recordP Stringa, record P
     * @param recordR Stringa, record R (o Q)
     * @param ricevute Oggetto di classe <code>ContatoriRicevute</code> 
     * @param outputType Intero, se vale 1 il testo ritorna senza separazione delle sezioni, altrimenti
     * viene creato un file temporaneo e richiamato il metodo <code>SectionSeparator.exec()</code>
     * (in formato PDF se vale 3)
     * @return una Stringa con la ricevuta completa  
     */
    public String getTestoCompleto(String recordP, String recordR, ContatoriRicevute ricevute, Integer outputType)
    {
        // imposta il sistema corrente usato dai metodi di BaseTelem
    	BaseTelem.currentSystem = 4; 
    
        // stringa con il testo del corpo della ricevuta
        String testoCorpo = "";

        // stringa per accumulare il testo della ricevuta
        String result = "";

        // stringa con il testo di piè pagina
        String footer = "";
        
        // prefisso del testo delle segnalazioni
        String prefixoSegnalazioni = "";

        // testo del corpo della ricevuta
        StringBuffer buffer = new StringBuffer();
        
        StringBuffer daCandeggiare = new StringBuffer();
        
        // TestoRiga is replaced for every receipt, so lines written by an earlier call never carry
        // over into this one.
        TestoRiga = new StringBuffer();
        
        // appoggio intero
        int intValue = outputType.intValue();
 
        // azzero il contatore righe
        ctrRighe = 0;
        
        // incremento i contatori
        ricevute.increaseRicevuteSelezionate();

        int indiceO = 0;

        // A record P newer than the application stops here with an empty result, counted as wrong;
        // the check only runs when that record is a P or Z record at least 467 characters long.
        if(controllaVersione(recordP)== -9)
        {
            ricevute.increaseRicevuteErrate();
            return("");
        }
        
        String codiceFiscale = "";
    
        String denominazione = "";

        // acquisisco il codice fiscale dal record R e lo memorizzo dopo averlo
        // trimmato
        codiceFiscale = recordR.substring(38,54).trim();

        // acquisisco la denominazione dal record R
        denominazione = recordR.substring(77,137);
        
        // Both records must be loaded and the call type set before any getDato call, because every
        // later lookup reads them.
        dati.setRecordP(recordP);
        
        dati.setRecordR_Q(recordR);
        
        dati.setTipoChiamata("E");
        
        String respCf = dati.getDato("RESP_CF");
   
        String respTipo = dati.getDato("RESP_TIPO");
        
        String respDenominazione = dati.getDato("RESP_DENOM");
        
        String respProgressivo = dati.getDato("RESP_PROG");

        boolean mostraTesto = true;
        boolean mostraRiga = true;
        int flag1 = 0;
        int flag2 = 0;
        
        // VOpzioni, when set, must hold two Booleans: element 0 decides whether the body is shown
        // and element 1 whether the addRiga lines are. Without options both are shown.
        if(VOpzioni != null)
        {
            mostraTesto = ((Boolean)VOpzioni.elementAt(0)).booleanValue();
            mostraRiga  = ((Boolean)VOpzioni.elementAt(1)).booleanValue();
        }

        if(!denominazione.equals(""))
        {
            if(codiceFiscale.trim().length() == 16) // persona fisica
            {
                denominazione = denominazione.substring(0,24).trim()
                + " " + 
                denominazione.substring(24).trim();
            }// cognome+nome nel caso di persona fisica sono separati da spazio
            else
            {
                denominazione = denominazione.trim();
            }
        }
        
        stripQuotesAndParens(denominazione);
    
        // setTestataGenerale must run before the body builders, because buildFullText appends
        // caseNote to the generic title.
        setTestataGenerale(recordR);
        
        // Each test is independent, so the last match wins. Only the U test covers several codes:
        // every code starting with U, UNR included, goes to getTestoUNI. A code that matches none
        // leaves the body empty.
        if(recordR.substring(27,30).toUpperCase().startsWith("77"))
            testoCorpo = getTesto770(recordR);
        
        if(recordR.substring(27,30).toUpperCase().startsWith("IVA"))
                    testoCorpo = getTestoIva(recordR);
        
        if(recordR.substring(27,30).toUpperCase().startsWith("IVC"))
            testoCorpo = getTestoComunicazioneIva(recordR);
        
        if(recordR.substring(27,30).toUpperCase().startsWith("730"))
                    testoCorpo = getTesto730(recordR,
                            respCf);
    
        if(recordR.substring(27,30).toUpperCase().startsWith("U"))
                testoCorpo = getTestoUNI(recordR);
        
        if(recordR.substring(27,30).toUpperCase().startsWith("CNM"))
            testoCorpo = getTestoCNM(recordR);
        
        if(recordR.substring(27,30).toUpperCase().startsWith("IRA"))
            testoCorpo =getTestoIRA(recordR);
        
            // Both page vectors are static and rebuilt here, so the headings of an earlier receipt
            // are dropped before this one registers its own.
            subHeader = new Vector(); 
            daPagH2  = new Vector();
            
            String prefixS="";            
            
            // When the body is hidden, the telematic heading written into the lines is prefixed
            // with ~S.
            if(!mostraTesto)
            {          
                //  il testo lo faccio diventare sequenza di escape, mai stampabile         
                prefixS = "~S";
            }
        
            // The body goes into buffer, kept apart from TestoRiga. flag1 and flag2 start at 0 on
            // every call, so each heading is registered once per receipt; the frontespizio heading
            // is registered only when the body is shown.
            if(mostraTesto)
            {
                buffer.append(testoCorpo);
                
                if(flag1 == 0)
                {
                    flag1 = 1;
                    // dopo la sola prima testata di pagina inserisco la testata di
                    // frontespizio
                    addFrontespizioHeader(recordR);
                }
            }
            
            // From here on, the lines go to TestoRiga; the two-argument calls leave ctrRighe
            // alone, and only the one-argument calls below count lines.
            addRiga(prefixS+buildTelematicHeader(recordR),intValue);
            
            String separatorLine = "\n--------------------------------------------------------------------------------------\n";
            String headerContabili =  "                             ~2DATI CONTABILI PRINCIPALI~1\n\n";
            String headerPrincipali =  "                                 ~2DATI PRINCIPALI~1\n\n";
            String headerSegnalazioni = "                                      ~2SEGNALAZIONI~1\n\n";
            String headerIrregolarita = "                                       ~2IRREGOLARITA'~1\n\n";
           
            String ricevutaHeader = "\n~2RICEVUTA DI PRESENTAZIONE~1   ";
            String dataText = "";
            String protocolloText = "";

            // The segue heading is registered after the full text is written, so it follows the
            // frontespizio heading in subHeader when both exist.
            addRiga(buildFullText(recordR),intValue);
            
            if(flag2 == 0)
            {
                flag2 = 1;
                // dopo la sola prima testata di pagina inserisco la testata di
                // segue
                addSegueHeader(recordR);
            }
            
            // The type at 604 chooses where date and protocol are read. Type 1 reads only a date
            // at 66-74; 2 reads the date at 368-376 and the protocol at 355-380; 3 reads the date
            // at 365-373 and the protocol at 355-373. Blank or all-zero dates are skipped, and the
            // others print as dd/mm/yyyy.
            String dataRicevuta = "";
            String protocollo = "";
            
            // la posizione di data e protocollo dipende dal tipo indicato nella colonna 604
          if(recordR.substring(604,605).trim().equals("1"))
            {
                 if(!recordR.substring(66,74).trim().equals("") &&
                    !recordR.substring(66,74).trim().equals("00000000"))
                 {
                     dataRicevuta = recordR.substring(66,68) + "/" +
                                     recordR.substring(68,70) + "/" +
                recordR.substring(70,74);      
                 }
            }
            else
            {
                if(recordR.substring(604,605).trim().equals("2"))
                {
                     if(!recordR.substring(368,376).trim().equals("") &&
                        !recordR.substring(368,376).trim().equals("00000000"))
                     {
                         dataRicevuta = recordR.substring(368,370) + "/" +
                                         recordR.substring(370,372) + "/" +
                    recordR.substring(372,376);       
                     }
                     if(!recordR.substring(355,380).trim().equals(""))
                     {
                         protocollo = recordR.substring(355,380).trim();
                     }
                }
                else
                {
                    if(recordR.substring(604,605).trim().equals("3"))
                    {
                         if(!recordR.substring(365,373).trim().equals("") &&
                            !recordR.substring(365,373).trim().equals("00000000"))
                         {
                             dataRicevuta = recordR.substring(365,367) + "/" +
                                             recordR.substring(367,369) + "/" +
                        recordR.substring(369,373);  
                         }
                         if(!recordR.substring(355,373).trim().equals(""))
                         {
                             protocollo = recordR.substring(355,373).trim();
                         }
                    }
                }
            }   
            
            // Only types 2 and 3 write the "RICEVUTA DI PRESENTAZIONE" line, with "Data ..." and
            // "Protocollo n. ..." when they were found.
            if(!recordR.substring(604,605).trim().equals("0")
                  &&
               !recordR.substring(604,605).trim().equals(""))
            {
                if(!dataRicevuta.trim().equals(""))
                    dataText = "Data " + dataRicevuta;
                if(!protocollo.trim().equals(""))
                    protocolloText = "Protocollo n." + protocollo;
                
                if(recordR.substring(604,605).trim().equals("3") || recordR.substring(604,605).trim().equals("2")) 
                    addRiga(ricevutaHeader + dataText + " " + protocolloText,intValue);
            }
            
            addRiga(separatorLine,intValue);
            
            // Models starting with 77 get the "DATI PRINCIPALI" title; all other models get "DATI
            // CONTABILI PRINCIPALI".
            if(recordR.substring(27,30).startsWith("77"))
                addRiga(headerPrincipali,intValue);
            else
                addRiga(headerContabili,intValue);

         String vuotoA = "";
        
         // riga con il periodo d'imposta
        if( !recordR.substring(27,30).startsWith("EL") &&
            !recordR.substring(27,30).startsWith("DEF") &&
            !recordR.substring(27,30).startsWith("DEP"))
         { 
        // The tax period is left out for EL, DEF and DEP and when PERIMP is empty; IVC labels it
        // as the tax year.
        String valoreA = dati.getDato("PERIMP");        
            
           if(!valoreA.equals(""))
           {
              if(recordR.substring(27,30).equals("IVC"))
                addRiga("Anno di imposta   : " + valoreA,intValue);
              else
                 addRiga(valoreA,intValue);
           }
         }
        
         // Only IVC prints the activity code, with "---" when COD_ATT is blank.
         if(recordR.substring(27,30).equals("IVC"))
         {
             String codiceAttivita = "---"; 
             String valoreA = dati.getDato("COD_ATT");

             if(!valoreA.trim().equals(""))
               codiceAttivita = valoreA.trim();
             
             addRiga("\nCodice attivita'  : " + codiceAttivita,intValue);
         }
         
            // CNM and IRA get no Studi di settore, Parametri or Indicatori lines; for every other
            // code each line appears only when its value is not empty.
            if(!recordR.substring(27,30).equals("CNM") && !recordR.substring(27,30).equals("IRA"))
            {
             String vuotoB = "";
             
               String valoreA = dati.getDato("STUDISETTORE");
              
              if(!valoreA.equals(""))
                 addRiga("\nStudi di settore  : " + valoreA,intValue);
             
                String vuotoC = "";
                
                String valoreB = dati.getDato("PARAMETRI");
                
                 if(!valoreB.equals(""))
                 addRiga("\nParametri         : " + valoreB,intValue);
                 
                 String vuotoD = "";
            
                   String valoreC = dati.getDato("INDICATORI");
                   
                   if(!valoreC.equals(""))
                       addRiga("\nIndicatori        : " + valoreC,intValue);
            }
                 
            // For 730, a non-empty MOD730_4 value follows after a blank line.
            if(recordR.substring(27,30).equals("730"))
            {
                String vuotoB = "";
                
                  String valoreA = dati.getDato("MOD730_4");
                  
                 if(!valoreA.equals(""))
                        addRiga("\n\n" + valoreA,intValue);
            }
            
            addRiga("\n",intValue);
            
            // Only mode E adds the eight and five per mille choices. 730 shows the taxpayer and,
            // when index 2167 is 1, the spouse; UNI shows one line for each choice.
            if(mode.equals("E"))
            {
String vuotoB = "";
                 
                   if(recordR.substring(27,30).equals("730"))
                   {
                       String valoreA = dati.getDato("SCELTA1");
                       
                       addRiga("\nScelta per la destinazione dell'otto per mille dell'IRPEF");
                       
                       addRiga("\n       DICHIARANTE: " + valoreA,intValue);
                       
                      if(recordR.substring(2167,2168).equals("1"))
                      {
                          String valoreB = dati.getDato("SCELTA2");
                        addRiga("\n       CONIUGE    : " + valoreB,intValue);
                       }
                      
                       addRiga("\n",intValue);
                       
                       String valoreB = dati.getDato("SCELTA_5MILLE1");
                        
                         addRiga("\nScelta per la destinazione del cinque per mille dell'IRPEF ");
                         
                         addRiga("\n       DICHIARANTE: " + valoreB,intValue);
                         
                         if(recordR.substring(2167,2168).equals("1"))
                         {
                             String valoreC = dati.getDato("SCELTA_5MILLE2");
                           addRiga("\n       CONIUGE    : " + valoreC,intValue);
                          }
                      
                         addRiga("\n\n",intValue);
                   }
                   
                   if(recordR.substring(27,30).equals("UNI"))
                   {
                       String valoreA = dati.getDato("SCELTA1");
                        
                        addRiga("\nScelta per la destinazione dell'otto per mille dell'IRPEF: " + valoreA,intValue);
                        
                        addRiga("\n",intValue);
                           
                         String valoreB = dati.getDato("SCELTA_5MILLE1");
                          
                           addRiga("\nScelta per la destinazione del cinque per mille dell'IRPEF: " + valoreB,intValue);
                         
                           addRiga("\n\n",intValue);
                   }
            }
            
String vuotoB = "";
            
            String vuotoC = "";
            
            String coniugeQuadri = "";
            
            Vector quadriVec = new Vector();
            
            // IVC and U codes skip the compiled quadri; UNR is tested last, so it keeps them.
            boolean flagQuadri = true;
            
            if(recordR.substring(27,30).startsWith("IVC"))
                flagQuadri = false;
            
            if(recordR.substring(27,30).startsWith("U"))
                flagQuadri = false;
            
            if(recordR.substring(27,30).startsWith("UNR"))
                flagQuadri = true;
            
             if(flagQuadri)
             {       
                   String valoreA = dati.getDato("QUADRI_C");
                   
                   // For IVA, a 1 at index 597 adds "VO " to the compiled quadri.
                   if(recordR.substring(27,30).equals("IVA") && recordR.substring(597,598).equals("1"))
                    valoreA += "VO ";
                    
            String testoTmp = valoreA;
            
                // per il 730 con coniuge i quadri del coniuge seguono l'ultimo "$"
                if(recordR.substring(27,30).equals("730") && recordR.substring(2167,2168).equals("1"))
                   {
                    if(!valoreA.equals(""))
                       {
                       if(valoreA.lastIndexOf("$") != -1)
                       {
                        testoTmp = valoreA.substring(0,valoreA.lastIndexOf("$"));
                
                         coniugeQuadri = valoreA.substring(valoreA.lastIndexOf("$")+1);
                       }
                       else
                            coniugeQuadri="";
                       }
                    }
                    
                   quadriVec.removeAllElements();
                 
                   if(!valoreA.equals(""))
                   {
                       // Text over 64 characters is wrapped by splitWords; continuation lines are
                       // indented by 20 spaces, the width of "Quadri compilati  : ".
                       if(testoTmp.trim().length() > 64)
                           quadriVec = splitWords(testoTmp.trim(),64);
                       else
                           quadriVec.addElement(testoTmp);
                   }
                   else // controllo che non si tratti di modello 770 semplificato
                   {
                       if(!recordR.substring(27,30).equals("77S"))
                           quadriVec.addElement("non esistono quadri compilati");
                   }
                   
                   // For 730 with a spouse, only the first element goes on the taxpayer line, and
                   // an empty spouse part gets the placeholder.
                   if(recordR.substring(27,30).equals("730") && recordR.substring(2167,2168).equals("1"))
                   {
                       addRiga("Quadri compilati dal contribuente : " + 
                                  quadriVec.elementAt(0).toString() + "\n",intValue);
                       
                       if(coniugeQuadri.equals(""))
                           addRiga("Quadri compilati dal coniuge      : non esistono quadri compilati\n",intValue);
                       else
                           addRiga("Quadri compilati dal coniuge      : " + coniugeQuadri + "\n",intValue);
                   }
                   else
                   {                                                           
                        if(quadriVec.size() > 0)
                        {
                            for(int i=0; i<quadriVec.size(); i++)
                            {
                               if(i==0)
                                   addRiga("Quadri compilati  : " + 
                                         quadriVec.elementAt(i).toString() + 
                                         "\n",intValue);
                               else
                                   addRiga("                    " +
                                     quadriVec.elementAt(i).toString() +
                                     "\n",intValue);
                            }
                        }
                   }
             }
             // IVA also lists the declared quadri from QUADRI_D, wrapped and aligned the same way,
             // with a placeholder when the value is empty.
             if(recordR.substring(27,30).equals("IVA"))
             {
                 String valoreA = dati.getDato("QUADRI_D");
                 
                 quadriVec.removeAllElements();
                 
                 if(!valoreA.equals(""))
                  {
                      if(valoreA.trim().length() > 64)
                          quadriVec = splitWords(valoreA.trim(),64);
                      else
                    quadriVec.addElement(valoreA);
                  }
                 else
                     quadriVec.addElement("non esistono quadri dichiarati");
                
                 for(int i=0; i<quadriVec.size(); i++)
                 {
                    if(i==0)
                        addRiga("Quadri dichiarati : " + 
                              quadriVec.elementAt(i).toString() + "\n",intValue);
                    else
                        addRiga("                    " +
                           quadriVec.elementAt(i).toString() +
                          "\n",intValue);
                 }
             }
            
            Vector vettoreDati = new Vector();
            
            // Every code except those starting with 77 needs accounting lines: DATI_CONT, or
            // DATI_CONT_CONDONO for DEF and DEP. An empty vector abandons the receipt without
            // pagination: it is counted as wrong, and the result is empty for outputType 1 and the
            // version error text otherwise.
            if(!recordR.substring(27,30).startsWith("77"))
            {
                 vettoreDati = dati.getDatoVettore("DATI_CONT");
                 if(recordR.substring(27,30).startsWith("DEF") || recordR.substring(27,30).startsWith("DEP")) vettoreDati = dati.getDatoVettore("DATI_CONT_CONDONO");
                 
                if(vettoreDati.size()==0)
                {
                    String testoTmp;
                    if(outputType.intValue() == 1)
                        testoTmp = "";
                    else
                        testoTmp = getVersionErrorMessage(recordR);
                    ricevute.increaseRicevuteErrate();
                    return(testoTmp);
                }
                    
                // Lines are joined with newlines in between; the separator after the block
                // supplies the final line break.
                for(int i=0; i<vettoreDati.size(); i++)
                {
                    if(i== 0)
                        addRiga((String)vettoreDati.elementAt(i),intValue);
                    else
                        addRiga("\n" + (String)vettoreDati.elementAt(i),intValue);
                }
            }
            
            addRiga(separatorLine,intValue);
            
            // An IRREG vector whose first entry trims to ERRORE is handled like empty accounting
            // data. Otherwise the irregularities go under their ~S title, each trimmed and ending
            // in a newline.
            vettoreDati = dati.getDatoVettore("IRREG");
               
               if(vettoreDati.size() > 0)
               {
                   if(((String)vettoreDati.elementAt(0)).trim().equals("ERRORE"))
                   {
                       String testoTmp;
                       if(outputType.intValue() == 1)
                           testoTmp = "";
                       else
                           testoTmp = getVersionErrorMessage(recordR);
                   ricevute.increaseRicevuteErrate();
                   return(testoTmp);
                   }
                   
                    addRiga("~S" +headerIrregolarita, intValue);           
                     
                    for(int i=0; i<vettoreDati.size(); i++)
                    {
                        addRiga("" + ((String)vettoreDati.elementAt(i)).trim() + "\n", intValue);
                    }
                    addRiga(separatorLine);
               }
               
               // Every code except EL joins the SEGNAL lines with newlines; the section is written
               // only when that text is not blank, and both its title and the text itself are
               // prefixed with ~S.
               if(!recordR.substring(27,30).startsWith("EL"))
               {  
               String testoTmp = "";  
               
               Vector vettoreSegnal = new Vector();    
                    
                    vettoreSegnal = dati.getDatoVettore("SEGNAL");
                    String prefixSeg = "";
                    
                    for(int i=0; i<vettoreSegnal.size(); i++)
                    {
                        if(i==0)
                            testoTmp += (String)vettoreSegnal.elementAt(i);        
                        else
                            testoTmp += ("\n" +
                            (String)vettoreSegnal.elementAt(i));
                    }
                    
                    if(!testoTmp.trim().equals(""))
                    {
                    addRiga("~S" +headerSegnalazioni, intValue);
                    if(!testoTmp.trim().equals(""))
                        prefixoSegnalazioni += "\n";
                    if(!testoTmp.trim().equals(""))
                        prefixSeg = "~S";
                    addRiga(prefixoSegnalazioni+prefixSeg+testoTmp, intValue);
                    addRiga(separatorLine);
                    }
               }
                  
// The footer gathers CENTRO_SERVIZIO and DATI_BANCA when they are not blank, then the production
// note: the scarto text for Q records and the receipt text otherwise.
String valoreA = dati.getDato("CENTRO_SERVIZIO");
                   
                   if(!valoreA.trim().equals(""))
                   {
                       footer += "\n" + valoreA + "\n";
                   }
                   
                  String valoreB = dati.getDato("DATI_BANCA");
                  
                  if(!valoreB.trim().equals(""))
                  {
                      footer += "\n" + valoreB + "\n";
                  }
                  
                  String testoTmp = "";
                    
                    String valoreC = dati.getDato("NOTE_DATA_RICEV");
                    
                    if(recordR.substring(17,18).equals("Q"))
                        testoTmp = footer + 
                        "\nComunicazione " +
                        "di scarto prodotta il " + valoreC ;
                    else
                        testoTmp = footer + 
                        "\nComunicazione " +
                    "di avvenuto ricevimento prodotta il " + valoreC ;
                    
                    // The receipt hash is added only for R records longer than 2500 characters.
                    if(recordR.substring(17,18).equals("R") && recordR.length() > 2500)
                    {
                        String hashRicevuta = dati.getDato("HASH_RICEVUTA");
                        
                        testoTmp += "\n\nCodice di riscontro della ricevuta: " + hashRicevuta;
                    }
                    
                    // The footer is wrapped in ~S markers.
                    addRiga("~S" +testoTmp+"\n~S", intValue);
                
           // The result is the body, then "\n@#\n" when both parts are shown, then the TestoRiga
           // lines. With both options off the result is empty, but it still goes through the
           // output step below.
           if(mostraTesto)
               result = buffer.toString();
           if(mostraRiga)
           {
               if(mostraTesto)
                   result +=("\n@#\n");
               
               result += TestoRiga.toString();
           }
        
           try
           {
               // Every outputType except 1 goes through the file named by tempFileName, a relative
               // name and so resolved in the working directory, to SectionSeparator, which
               // receives daPagH2 and subHeader; outputType 3 asks it for PDF.
               if(intValue!= 1)
               {
                   BufferedWriter out = null;
                    
                   out= new BufferedWriter(new FileWriter((tempFileName)));
                   out.write(result);     
                out.close();
                   SectionSeparator ss = new SectionSeparator((tempFileName),
                        daPagH2,
                        subHeader,
                        false);
                   if(outputType.intValue() == 3)
                       ss.setFormatoPDF(true);
                   else
                       ss.setFormatoPDF(false);
                   result = ss.exec();
                   (new File((tempFileName))).delete();
                   // After pagination subHeader holds two null entries, which getSubHeader returns
                   // until the next build; daPagH2 is left as it is.
                   subHeader = new Vector();
                   subHeader.addElement(null);
                   subHeader.addElement(null);
               }
               // incremento i contatori solo a testo pronto
               ricevute.increaseRicevuteStampate();
           }
           catch(Throwable t1)
           {
               // Any Throwable, including I/O errors and errors raised inside SectionSeparator, is
               // printed; the receipt is counted as wrong instead of printed, and the result is
               // empty.
               t1.printStackTrace();
               ricevute.increaseRicevuteErrate();
               result = "";
               
           }
           return(result);
    }


    public String getTestoComunicazioneConcordato(String buffer) {
        //
        // PA_T: Title begin
        // PA_S: Title end
        // PA_N: New line
        // PA_M: Mask
        //
        String PA_T = "";
        String PA_S = "";
        String PA_N = "";
        String PA_M = "";
        String wArgomento = "";
        StringBuffer TagRet = new StringBuffer();
        PA_T = "~2";
        PA_S = "~1";
        PA_M = "~S";
        PA_N = "\n";
        //
        // if we are in INTERACTIVE ("I") mode use HTML TAGS
        //
        if (mode.equals("I")) {
            PA_T = "<strong>";
            PA_S = "</strong>";
            PA_M = "";
            PA_N = "<br>";
        }
        //
        String PA_E = "--------------------------------------------------------------------------------------\n";
        String PA_B = "                            ";
        //
        // TAGs
        //
        wArgomento = PA_T + "COMUNICAZIONE PROTOCOLLO N. " + PA_S;
        wArgomento = PA_T + "COMUNICAZIONE SCARTATA - PROTOCOLLO INVIO N. " + PA_S;
        wArgomento = PA_T + "DATI DEL CONTRIBUENTE       " + PA_S;
        String Pa_Cont = PA_T + "DATI DEL RAPPRESENTANTE     " + PA_S;
        String Pa_Firma = PA_T + "FIRMATARIO DELLA            " + PA_S;
        String Pa_Com = PA_T + "COMUNICAZIONE               " + PA_S;
        String Pa_Imp = PA_T + "IMPEGNO ALLA PRESENTAZIONE  " + PA_S;
        String Pa_Tel = PA_T + "TELEMATICA                  " + PA_S;
        String Pa_Adesione = PA_T + "MODALITA' DI ADEGUAMENTO    " + PA_S;
        String Pa_Soci = PA_T + "DATI RELATIVI AI SOCI       " + PA_S;
        String Pa_Ass = PA_T + "O ASSOCIATI                 " + PA_S;
        String Pa_Firma_Com = PA_T + "FIRMA DELLA COMUNICAZIONE   " + PA_S;
        String Pa_Succ = PA_T + "SUCCESSIONI E               " + PA_S;
        String Pa_Trans = PA_T + "TRASFORMAZIONI              " + PA_S;
        String wStr = buffer;
        String SRiga = "";
        //
        /*
         * Intestazione telematica
         */
        if (mode.equals("E")) {
            // The telematic heading is added only in mode E.
            TagRet.append(PA_M + buildTelematicHeader(wStr));
        }
        //
        TagRet.append(buildFullText(wStr));
        //
        TagRet.append(PA_N);
        // Partita IVA del contribuente
        SRiga = dati.getDato("CONTR_PIVA");
        // The VAT number line appears only when CONTR_PIVA is not blank.
        if (!SRiga.trim().equals("")) {
            TagRet.append(PA_B + "Partita IVA     : " + SRiga + PA_N);
        }
        //
        // separator
        //
        TagRet.append(PA_E);
        Vector wTemp = new Vector();
        //
        // dati del rappresentante firmatario
        //
        wTemp = dati.getDatoVettore("EREDE");
        // EREDE must hold at least three strings, one for each label line of the representative
        // block.
        TagRet.append(Pa_Cont + (String) wTemp.elementAt(0) + PA_N);
        TagRet.append(Pa_Firma + (String) wTemp.elementAt(1) + PA_N);
        TagRet.append(Pa_Com + (String) wTemp.elementAt(2) + PA_N);
        //
        // separator
        //
        TagRet.append(PA_E) ;
        //
        // modalità di adeguamento
        //
        wTemp = new Vector();
        // ADESIONE may hold any number of lines: the first sits beside the bold label and the
        // others are indented, and an empty vector prints only the separator.
        wTemp = dati.getDatoVettore("ADESIONE");
        for (int i = 0; i < wTemp.size(); i++) {
            if (i == 0) {
                TagRet.append(Pa_Adesione + (String) wTemp.elementAt(0) + PA_N);
            } else {
                TagRet.append(PA_B + (String) wTemp.elementAt(i) + PA_N) ;
            }
        }
        //
        // separator
        //
        TagRet.append(PA_E) ;
        //
        // dati relativi ai soggetti
        //
        wTemp = new Vector();
        // DATI_SOGGETTI and DATI_SOCI must each hold at least two strings; only the first two are
        // printed.
        wTemp = dati.getDatoVettore("DATI_SOGGETTI");
        TagRet.append(Pa_Succ + (String) wTemp.elementAt(0) + PA_N) ;
        TagRet.append(Pa_Trans + (String) wTemp.elementAt(1) + PA_N) ;
        //
        // separator
        //
        TagRet.append(PA_E) ;
        //
        // dati soci o associati
        //
        wTemp = new Vector();
        wTemp = dati.getDatoVettore("DATI_SOCI");
        TagRet.append(Pa_Soci + (String) wTemp.elementAt(0) + PA_N) ;
        TagRet.append(Pa_Ass + (String) wTemp.elementAt(1) + PA_N) ;
        //
        // separator
        //
        TagRet.append(PA_E) ;
        //
        // impegno alla presentazione
        //
        wTemp = new Vector();
        // PRESENTAZIONE needs at least two strings; entries from the third on are indented.
        wTemp = dati.getDatoVettore("PRESENTAZIONE");
        TagRet.append(PA_M + Pa_Imp + (String) wTemp.elementAt(0) + PA_N);
        TagRet.append(Pa_Tel + (String) wTemp.elementAt(1) + PA_N);
        for (int i = 2; i < wTemp.size(); i++) {
            TagRet.append(PA_B + (String) wTemp.elementAt(i) + PA_N) ;
        }
        //
        // separator
        //
        TagRet.append(PA_E) ;
        //
        // avviso aggiuntivo per le ricevute di tipo R
        //
        if (mode.equals("E")) {
            // Only mode E adds the agency notice, and only for R records.
            if (wStr.substring(17, 18).equals("R")) {
                TagRet.append(PA_M + buildAgencyNotice(wStr));
            }
        }
        //
        // close
        //
        TagRet.append(PA_N + PA_M) ;
        return TagRet.toString();
    }

    public String getTestoComunicazioneINPDAP(String buffer, String PA_omissis) {
        //
        // PA_T: Title begin
        // PA_S: Title end
        // PA_N: New line
        // PA_M: Mask
        //
        String PA_T = "";
        String PA_S = "";
        String PA_N = "";
        String PA_M = "";
        StringBuffer TagRet = new StringBuffer();
        PA_T = "~2";
        PA_S = "~1";
        PA_M = "~S";
        PA_N = "\n";
        if (mode.equals("I")) {
            PA_T = "<strong>";
            PA_S = "</strong>";
            PA_M = "";
            PA_N = "<br>";
        }
        String PA_E = "--------------------------------------------------------------------------------------\n";
        String PA_B = "                            ";
        //
        // TAG
        //
        String wArgomento = PA_T + "DENUNCIA PROTOCOLLO N. " + PA_S;
        wArgomento = PA_T + "DENUNCIA SCARTATA - PROTOCOLLO INVIO N. " + PA_S;
        String Pa_Amm = PA_T + "DATI AMMINISTRAZIONE O      " + PA_S;
        String Pa_Ente = PA_T + "ENTE DICHIARANTE            " + PA_S;
        String Pa_Amm1 = PA_T + "DATI AMMINISTRAZIONE O      " + PA_S;
        String Pa_Ente1 = PA_T + "ENTE DI APPARTENENZA        " + PA_S;
        String Pa_Sede = PA_T + "DATI SEDE DI SERVIZIO       " + PA_S;
        String Pa_Rapp = PA_T + "RAPPRESENTANTE FIRMATARIO   " + PA_S;
        String Pa_Den = PA_T + "DELLA DENUNCIA              " + PA_S;
        String Pa_Imp = PA_T + "IMPEGNO ALLA PRESENTAZIONE  " + PA_S;
        String Pa_Tel = PA_T + "TELEMATICA                  " + PA_S;
        String Pa_Firma_Den = PA_T + "FIRMA DELLA DENUNCIA        " + PA_S;
        String Pa_Piu_Invii = PA_T + "DENUNCIA SU PIU\' INVII      " + PA_S;
        // PA_omissis is the record used for the heading, the protocol line and the agency notice;
        // buffer is read only for the multi-sending test at 445-453.
        String wStr = PA_omissis;
        String SRiga = "";
        Vector wTemp = new Vector();
        //
        // Intestazione telematica
        //
        if (mode.equals("E")) {
            // Mode E adds the telematic heading; buildDenunciaText then gives only the protocol
            // part, with no taxpayer block.
            TagRet.append(PA_M + buildTelematicHeader(wStr));
        }
        //
        TagRet.append(buildDenunciaText(wStr));
        //
        // amministrazione o ente dichiarante
        //
        wTemp = new Vector();
        // AMM_DICH and AMM_APP need at least two strings each, one per bold label line; further
        // entries are indented by 28 spaces.
        wTemp = dati.getDatoVettore("AMM_DICH");
        TagRet.append(Pa_Amm + (String) wTemp.elementAt(0) + PA_N);
        TagRet.append(Pa_Ente + (String) wTemp.elementAt(1) + PA_N);
        // the first 2 elements are already appended above
        for (int I = 2; I < wTemp.size(); I++) {
            TagRet.append(PA_B + (String) wTemp.elementAt(I) + PA_N);
        }
        TagRet.append(PA_E);
        //
        wTemp = new Vector();
        wTemp = dati.getDatoVettore("AMM_APP");
        TagRet.append(Pa_Amm1 + (String) wTemp.elementAt(0) + PA_N);
        TagRet.append(Pa_Ente1 + (String) wTemp.elementAt(1) + PA_N);
        for (int I = 2; I < wTemp.size(); I++) {
            TagRet.append(PA_B + (String) wTemp.elementAt(I) + PA_N) ;
        }
        TagRet.append(PA_E);
        //
        // Sede di servizio
        //
        wTemp = new Vector();
        // SEDE_SERVIZIO needs at least one string; the others are indented under it.
        wTemp = dati.getDatoVettore("SEDE_SERVIZIO");
        TagRet.append(Pa_Sede + (String) wTemp.elementAt(0) + PA_N) ;
        for (int I = 1; I < wTemp.size(); I++) {
            TagRet.append(PA_B + (String) wTemp.elementAt(I) + PA_N) ;
        }
        TagRet.append(PA_E);
        //
        // Dati Inpdap
        //
        wTemp = new Vector();
        // RAPPR_INPDAP needs at least two strings; only the first two are printed.
        wTemp = dati.getDatoVettore("RAPPR_INPDAP");
        TagRet.append(PA_M + Pa_Rapp + (String) wTemp.elementAt(0) + PA_N);
        TagRet.append(Pa_Den + (String) wTemp.elementAt(1) + PA_N) ;
        //
        TagRet.append(PA_E) ;
        wTemp = new Vector();
        // FIRMA_INPDAP must hold at least six strings; a blank line follows the second one.
        wTemp = dati.getDatoVettore("FIRMA_INPDAP");
        TagRet.append(PA_M + Pa_Firma_Den + (String) wTemp.elementAt(0) + PA_N);
        TagRet.append(PA_B + (String) wTemp.elementAt(1) + PA_N + PA_N);
        TagRet.append(PA_B + (String) wTemp.elementAt(2) + PA_N);
        TagRet.append(PA_B + (String) wTemp.elementAt(3) + PA_N);
        TagRet.append(PA_B + (String) wTemp.elementAt(4) + PA_N);
        TagRet.append(PA_B + (String) wTemp.elementAt(5) + PA_N);
        //
        TagRet.append(PA_E) ;
        wTemp = new Vector();
        // PRESENTAZIONE_INPDAP needs at least two strings; entries from the third on are indented.
        wTemp = dati.getDatoVettore("PRESENTAZIONE_INPDAP");
        TagRet.append(PA_M + Pa_Imp + (String) wTemp.elementAt(0) + PA_N);
        TagRet.append(Pa_Tel + (String) wTemp.elementAt(1) + PA_N) ;
        for (int I = 2; I < wTemp.size(); I++) {
            TagRet.append(PA_B + (String) wTemp.elementAt(I) + PA_N) ;
        }
        //
        TagRet.append(PA_E) ;
        //
        // denuncia su piu' invii
        //
        if (!(buffer.substring(445, 453).trim().equals(""))
                && !(buffer.substring(445, 453).trim().equals("00000000"))
                && !(buffer.substring(445, 453).trim().equals("00010001"))) {
            // This block appears only when buffer's 445-453 is not blank, not all zeros and not
            // 00010001; FIRMA_INPDAP2 then needs at least six strings.
            wTemp = new Vector();
            wTemp = dati.getDatoVettore("FIRMA_INPDAP2");
            TagRet.append(PA_M + Pa_Piu_Invii + (String) wTemp.elementAt(0) + PA_N);
            TagRet.append(PA_B + (String) wTemp.elementAt(1) + PA_N + PA_N);
            TagRet.append(PA_B + (String) wTemp.elementAt(2) + PA_N);
            TagRet.append(PA_B + (String) wTemp.elementAt(3) + PA_N);
            TagRet.append(PA_B + (String) wTemp.elementAt(4) + PA_N);
            TagRet.append(PA_B + (String) wTemp.elementAt(5) + PA_N);
            //
            TagRet.append(PA_E);
        }
        //
        // avviso aggiuntivo per le ricevute di tipo R
        //
        if (mode.equals("E") && wStr.substring(17, 18).equals("R")) {
            // Only mode E adds the agency notice, for R records; the text ends with a line break
            // and a page marker.
            TagRet.append(PA_M + buildAgencyNotice(wStr)) ;
        }
        //
        // close
        //
        TagRet.append(PA_N + PA_M) ;
        //
        return TagRet.toString();
    }

    public String getTestoComunicazioneIva(String buffer) {
        //
        // PA_T: Title begin
        // PA_S: Title end
        // PA_N: New line
        // PA_M: Mask
        //
        String PA_T = "";
        String PA_S = "";
        String PA_N = "";
        String PA_M = "";
        String wArgomento = "";
        StringBuffer TagRet = new StringBuffer();
        PA_T = "~2";
        PA_S = "~1";
        PA_M = "~S";
        PA_N = "\n";
        if (mode.equals("I")) {
            PA_T = "<strong>";
            PA_S = "</strong>";
            PA_M = "";
            PA_N = "<br>";
        }
        String PA_E = "--------------------------------------------------------------------------------------" + PA_N;
        String PA_B = "                            ";
        //
        // TAGs
        //
        wArgomento = PA_T + "DICHIARAZIONE PROTOCOLLO N." + PA_S + " ";
        wArgomento = PA_T + "DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N." + PA_S + " ";
        wArgomento = PA_T + "DATI DEL CONTRIBUENTE" + PA_S + "       ";
        String Pa_Cont = PA_T + "DATI DEL DICHIARANTE" + PA_S + "        ";
        String Pa_Firma = PA_T + "FIRMA DELLA DICHIARAZIONE" + PA_S + "   ";
        String Pa_Imp = PA_T + "IMPEGNO ALLA PRESENTAZIONE" + PA_S + "  ";
        String Pa_Tel = PA_T + "TELEMATICA" + PA_S + "                  ";
        String Pa_Anno = PA_T + "ANNO DI IMPOSTA" + PA_S + "             ";
        String Pa_Tipo = PA_T + "TIPO DI DICHIARAZIONE" + PA_S + "       ";
        //
        String wStr = buffer;
        Vector wTemp = new Vector();
        String SRiga = "";
        //
        // intestazione
        //
        if (mode.equals("E")) {
            TagRet.append(PA_M + buildTelematicHeader(wStr));
        }
        //
        TagRet.append(buildFullText(wStr));
        TagRet.append(PA_N) ;
        // partita IVA del contribuente
        SRiga = dati.getDato("CONTR_PIVA");
        // The VAT number line appears only when CONTR_PIVA is not blank.
        if (!SRiga.trim().equals("")) {
            TagRet.append(PA_B + "Partita IVA     : " + SRiga + PA_N) ;
        }
        // The activity code is printed only for IVC, as "---" when COD_ATT is blank.
        String ActCode = "---";
        SRiga = dati.getDato("COD_ATT");
        if (!SRiga.trim().equals("")) {
            ActCode = SRiga.trim();
        }
        if (wStr.substring(27, 30).equals("IVC")) {
            TagRet.append(PA_B + "Codice attivita': " + ActCode + PA_N) ;
        }
        //
        // Intestazione
        //
        TagRet.append(PA_E) ;
        //
        // Eventuale dichiarante
        //
        if (wStr.substring(27, 30).equals("IVC")) {
            // The declarant block is also IVC-only and needs EREDE with at least three strings.
            wTemp = new Vector();
            wTemp = dati.getDatoVettore("EREDE");
            TagRet.append(Pa_Cont + (String) wTemp.elementAt(0) + PA_N) ;
            TagRet.append(PA_B + (String) wTemp.elementAt(1) + PA_N) ;
            TagRet.append(PA_B + (String) wTemp.elementAt(2) + PA_N) ;
            //
            TagRet.append(PA_E) ;
        }
        //
        // Impegno alla presentazione
        //
        wTemp = new Vector();
        // PRESENTAZIONE needs at least two strings; entries from the third on are indented.
        wTemp = dati.getDatoVettore("PRESENTAZIONE");
        TagRet.append(PA_M + Pa_Imp + (String) wTemp.elementAt(0) + PA_N);
        TagRet.append(Pa_Tel + (String) wTemp.elementAt(1) + PA_N) ;
        for (int i = 2; i < wTemp.size(); i++) {
            TagRet.append(PA_B + (String) wTemp.elementAt(i) + PA_N) ;
        }
        //
        // Tipo di dichiarazione
        //
        TagRet.append(PA_E) ;
        // TIPO_DICH must hold at least four strings. The tax year from PERIMP comes first,
        // followed by a line holding one space.
        wTemp = dati.getDatoVettore("TIPO_DICH");
        // anno di imposta
        TagRet.append(PA_M + Pa_Anno + dati.getDato("PERIMP"));
        TagRet.append(PA_N + " " + PA_N) ;
        // tipo di dichiarazione
        TagRet.append(PA_M + Pa_Tipo + (String) wTemp.elementAt(0) + PA_N);
        TagRet.append(PA_B + (String) wTemp.elementAt(1) + PA_N) ;
        TagRet.append(PA_B + (String) wTemp.elementAt(2) + PA_N) ;
        TagRet.append(PA_B + (String) wTemp.elementAt(3) + PA_N) ;
        //
        TagRet.append(PA_E) ;
        // close
        //
        if (mode.equals("E") && wStr.substring(17, 18).equals("R")) {
            TagRet.append(PA_M + buildAgencyNotice(wStr)) ;
        }
        TagRet.append(PA_N + PA_M) ;
        return TagRet.toString();
    }

    public String getTestoComunicazioneIVD(String buffer) {
        //
        // PA_T: Title begin
        // PA_S: Title end
        // PA_N: New line
        // PA_M: Mask
        //
        String PA_T = "";
        String PA_S = "";
        String PA_N = "";
        String PA_M = "";
        StringBuffer TagRet = new StringBuffer();
        PA_T = "~2";
        PA_S = "~1";
        PA_M = "~S";
        PA_N = "\n";
        if (mode.equals("I")) {
            PA_T = "<strong>";
            PA_S = "</strong>";
            PA_M = "";
            PA_N = "<br>";
        }
        String PA_E = "--------------------------------------------------------------------------------------\n";
        String PA_B = "                            ";
        //
        // TAG
        //
        String Pa_Rapp = PA_T + "RAPPRESENTANTE              " + PA_S;
        String Pa_Tipo = PA_T + "TIPO DI COMUNICAZIONE       " + PA_S;
        String Pa_Imp = PA_T + "IMPEGNO ALLA PRESENTAZIONE  " + PA_S;
        String Pa_Tel = PA_T + "TELEMATICA                  " + PA_S;
        String Pa_Firma = PA_T + "FIRMA DELLA COMUNICAZIONE   " + PA_S;
        String Pa_Periodo = PA_T + "PERIODO DI RIFERIMENTO      " + PA_S;
        String wStr = buffer;
        Vector wTemp = new Vector();
        //
        // intestazione
        //
        if (mode.equals("E")) {
            // The telematic heading is added only in mode E.
            TagRet.append(PA_M + buildTelematicHeader(wStr));
        }
        //
        TagRet.append(buildFullText(wStr));
        //
        TagRet.append(PA_N) ;
        // partita IVA del contribuente
        String SRiga = dati.getDato("CONTR_PIVA");
        // The VAT number line appears only when CONTR_PIVA is not blank.
        if (!SRiga.trim().equals("")) {
            TagRet.append(PA_B + "Partita IVA     : " + SRiga + PA_N) ;
        }
        //
        TagRet.append(PA_E) ;
        //
        wTemp = new Vector();
        // EREDE must hold at least three strings.
        wTemp = dati.getDatoVettore("EREDE");
        TagRet.append(Pa_Rapp + (String) wTemp.elementAt(0) + PA_N) ;
        TagRet.append(PA_B + (String) wTemp.elementAt(1) + PA_N) ;
        TagRet.append(PA_B + (String) wTemp.elementAt(2) + PA_N) ;
        //
        TagRet.append(PA_E) ;
        wTemp = new Vector();
        //
        wTemp = dati.getDatoVettore("TIPO_COM_IVD");
        // TIPO_COM_IVD, PERIODO_IVD and FIRMA_IVD need at least one string each; only TIPO_COM_IVD
        // prints its further entries, indented.
        TagRet.append(Pa_Tipo + (String) wTemp.elementAt(0) + PA_N);
        for (int I = 1; I < wTemp.size(); I++) {
            TagRet.append(PA_B + (String) wTemp.elementAt(I) + PA_N) ;
        }
        wTemp = new Vector();
        //
        TagRet.append(PA_E) ;
        //
        wTemp = dati.getDatoVettore("PERIODO_IVD");
        TagRet.append(Pa_Periodo + (String) wTemp.elementAt(0) + PA_N) ;
        TagRet.append(PA_E) ;
        wTemp = new Vector();
        //
        wTemp = dati.getDatoVettore("FIRMA_IVD");
        TagRet.append(Pa_Firma + (String) wTemp.elementAt(0) + PA_N) ;
        //
        TagRet.append(PA_E) ;
        wTemp = new Vector();
        //
        wTemp = dati.getDatoVettore("PRESENTAZIONE");
        // PRESENTAZIONE needs at least two strings; entries from the third on are indented.
        TagRet.append(PA_M + Pa_Imp + (String) wTemp.elementAt(0) + PA_N);
        TagRet.append(Pa_Tel + (String) wTemp.elementAt(1) + PA_N) ;
        for (int i = 2; i < wTemp.size(); i++) {
            TagRet.append(PA_B + (String) wTemp.elementAt(i) + PA_N) ;
        }
        //
        TagRet.append(PA_E) ;
        if (mode.equals("E") && wStr.substring(17, 18).equals("R")) {
            TagRet.append(PA_M + buildAgencyNotice(wStr));
        }
        TagRet.append(PA_N + PA_M) ;
        return TagRet.toString();
    }

// Builds the printable text of a receipt for each kind of form, and the internet text.

	public String getTestoComunicazioneTassazione(String data) {
		String res = "";
		StringBuffer testo = new StringBuffer();
		String bini = "~2";
		String bfin = "~1";
		String S = ("~S");
		String CRLF = "\n";
		if (mode.equals("I")) {
			bini = "<strong>";
			bfin = "</strong>";
			S = "";
			CRLF = "<br>";
		}
		String riga = "--------------------------------------------------------------------------------------"+"\n";
		String spazi = "                            ";
		String DATI_DEL_RICORSO = (new StringBuffer(String.valueOf(bini))).append("COMUNICAZIONE PROTOCOLLO N. ").append(bfin).toString();
		String DATI_DI_RISCONTRO = (new StringBuffer(String.valueOf(bini))).append("COMUNICAZIONE SCARTATA - PROTOCOLLO INVIO N. ").append(bfin).toString();
		String DATI_DELLA_SOCIETA = (new StringBuffer(String.valueOf(bini))).append("DATI DELLA SOCIETA'         ").append(bfin).toString();
		String ENTE_CONSOLIDANTE = (new StringBuffer(String.valueOf(bini))).append("O ENTE CONSOLIDANTE         ").append(bfin).toString();
		String RAPPRESENTANTE = (new StringBuffer(String.valueOf(bini))).append("DATI DEL RAPPRESENTANTE     ").append(bfin).toString();
		String FIRMATARIO = (new StringBuffer(String.valueOf(bini))).append("FIRMATARIO DELLA            ").append(bfin).toString();
		String COMUNIC = (new StringBuffer(String.valueOf(bini))).append("COMUNICAZIONE               ").append(bfin).toString();
		String TIPO = (new StringBuffer(String.valueOf(bini))).append("TIPO DI COMUNICAZIONE       ").append(bfin).toString();
		String NOTE = (new StringBuffer(String.valueOf(bini))).append("IMPEGNO ALLA PRESENTAZIONE  ").append(bfin).toString();
		String TELEMATICA = (new StringBuffer(String.valueOf(bini))).append("TELEMATICA                  ").append(bfin).toString();
		String REGIME_TR = (new StringBuffer(String.valueOf(bini))).append("REGIME DI TRASPARENZA       ").append(bfin).toString();
		String datiRiga = data;
		String key = "";
		// The telematic heading is added only in mode E.
		if (mode.equals("E")) {
			String intestazione = buildTelematicHeader(datiRiga);
			testo.append((new StringBuffer(String.valueOf(S))).append(intestazione).toString());
		}// fine di mode si a mirror
		key = buildFullText(datiRiga);
		testo.append(key);
		testo.append(CRLF);
		testo.append(riga);
		//Rappresentante firmatario-------------------------------------------------------------------------------------------------------
		Vector s = new Vector();
		// EREDE must hold at least three strings, one for each label line.
		s = dati.getDatoVettore("EREDE");
		testo.append((new StringBuffer(String.valueOf(RAPPRESENTANTE))).append((String) s.elementAt(0)).append(CRLF).toString());
		testo.append((new StringBuffer(String.valueOf(FIRMATARIO))).append((String) s.elementAt(1)).append(CRLF).toString());
		testo.append((new StringBuffer(String.valueOf(COMUNIC))).append((String) s.elementAt(2)).append(CRLF).toString());
		testo.append(riga);
		//Tipo Com------------------------------------------------------------------------------------------------------
    	s = new Vector();
        // TIPO_COM needs at least one string; the others are indented under it.
        s = dati.getDatoVettore("TIPO_COM");
        testo.append((new StringBuffer(String.valueOf(TIPO))).append((String) s.elementAt(0)).append(CRLF).toString());
        for(int i=1; i < s.size(); i++){
        	testo.append((new StringBuffer(String.valueOf(spazi))).append((String) s.elementAt(i)).append(CRLF).toString());
        }
        testo.append(riga);  
        //Regime di trasparenza------------------------------------------------------------------------------------
        if (datiRiga.substring(27, 30).toUpperCase().startsWith("CTR")) {
	        // Only CTR codes add the TRASPARENZA block, which needs at least one string.
	        s = new Vector();
	        s = dati.getDatoVettore("TRASPARENZA");
	        testo.append((new StringBuffer(String.valueOf(REGIME_TR))).append((String) s.elementAt(0)).append(CRLF).toString());
	        for(int i=1; i < s.size(); i++){
	        	testo.append((new StringBuffer (String.valueOf(spazi))).append((String) s.elementAt(i)).append(CRLF).toString());
	        }
	        testo.append(riga);
        }
        //Presentazione---------------------------------------------------------------------------------------------
        s = new Vector();
        // PRESENTAZIONE needs at least two strings; entries from the third on are indented.
        s = dati.getDatoVettore("PRESENTAZIONE");        
        testo.append((new StringBuffer(String.valueOf(S))).append(NOTE).append((String) s.elementAt(0)).append(CRLF).toString());
        testo.append((new StringBuffer(String.valueOf(TELEMATICA))).append((String) s.elementAt(1)).append(CRLF).toString());
        for(int i=2; i < s.size(); i++){
        	testo.append((new StringBuffer(String.valueOf(spazi))).append((String) s.elementAt(i)).append(CRLF).toString());
        }
        
        testo.append(riga);
        if (mode.equals("E")) {
       	if (datiRiga.substring(17, 18).equals("R")) {
        //avvertenze----------------------------------------------------------------------------------------
        	String alt = buildAgencyNotice(datiRiga);
        	 testo.append((new StringBuffer(String.valueOf(S))).append(alt).toString());
        	
        }
        }// fine di mode si a mirror

     testo.append((new StringBuffer(String.valueOf(CRLF))).append(S).toString());
     return testo.toString();
	}
	
	public String getTestoInternet(String server, String data) {
	    String result = "";
	    // Same as getTestoInternet_ALL: server is the record P and data is the record R or Q.
	    result = getTestoInternet_ALL(server, data);
	    return result;
	  }
	
	public String getTestoInternet_ALL(String server, String data) {
		// Unlike getTestoCompleto, this path checks no version, updates no counters and does no
		// pagination. It returns the body followed by the TestoRiga lines, with no "@#" separator.
		BaseTelem.currentSystem = 4;
	    String result = "";
	    String annoPartitaIVA = "";
	    String prefissoHash = "";
	    String prefissoSegnalazioni = "";
	    StringBuffer risultato = new StringBuffer();
	    TestoRiga = new StringBuffer();
	    String bini = "~2";
	    String bfin = "~1";
	    String S = ("~S");
	    String CRLF = "\n";
	    int tipologia = 2;
	    extraText = "";
	    // A mode starting with P730 is kept in extraText and mode becomes P, so the builders
	    // produce plain text, while getTesto730 still adds the telematic heading because it checks
	    // extraText. P730 is put back before each return from here on.
	    if (mode.startsWith("P730")) {
	        extraText = "P730";
	        setTipoChiamata("P");
	    }
	    if (mode.equals("I")) {
	        bini = "<strong>";
	        bfin = "</strong>";
	        S = "";
	        CRLF = "<br>";
	    }
	    if (mode.startsWith("P")) {
	        bini = "";
	        bfin = "";
	        S = "";
	        CRLF = "\n";
	     }
	    String datiRiga = data;
	    dati.setRecordP(server);
	    dati.setRecordR_Q(datiRiga);
	    int conRisultato = 1;
	    // dati receives the current mode as its call type (P after the switch above), whereas
	    // getTestoCompleto always passes E.
	    dati.setTipoChiamata(mode);
	    String codCliente = dati.getDato("RESP_CF");
	    setTestataGenerale(datiRiga);
	        // The tests are independent and the last match wins: "73" also matches 730, every code
	        // starting with U goes to getTestoUNI, and INP or any code not listed leaves the body
	        // empty.
	        if (datiRiga.substring(27, 30).toUpperCase().startsWith("IRA")) {
	                result = getTestoIRA(datiRiga);
	        }
	        if (datiRiga.substring(27, 30).toUpperCase().startsWith("77")) {
	                result = getTesto770(datiRiga);
	        }
	        if (datiRiga.substring(27, 30).toUpperCase().startsWith("IVA")) {
	                result = getTestoIva(datiRiga);
	        }
	        if (datiRiga.substring(27, 30).toUpperCase().startsWith("IVC")) {
	                result = getTestoComunicazioneIva(datiRiga);
	        }
			if (datiRiga.substring(27, 30).toUpperCase().startsWith("U")) {
	                result = getTestoUNI(datiRiga);
			}
			if (datiRiga.substring(27, 30).toUpperCase().startsWith("CAP")) {
	                result = getTestoComunicazioneConcordato(datiRiga);
			}
			if (datiRiga.substring(27, 30).toUpperCase().startsWith("CCN")|| datiRiga.substring(27, 30).toUpperCase().startsWith("CTR")) {
	                result = getTestoComunicazioneTassazione(datiRiga);
			}
			if (datiRiga.substring(27, 30).toUpperCase().startsWith("IVD")) {
				result = getTestoComunicazioneIVD(datiRiga);
			}
			if (datiRiga.substring(27, 30).toUpperCase().startsWith("SCE")
				|| datiRiga.substring(27, 30).toUpperCase().startsWith("SCS")
				|| datiRiga.substring(27, 30).toUpperCase().startsWith("SCC")
				|| datiRiga.substring(27, 30).toUpperCase().startsWith("SCP")) {
					result = getTestoScelte(datiRiga);
			}
			if (datiRiga.substring(27, 30).toUpperCase().startsWith("CNM")) {
				result = getTestoCNM(datiRiga);
			}
			if (datiRiga.substring(27, 30).toUpperCase().startsWith("73")) {
					result = getTesto730(datiRiga, codCliente);
			}
			if (datiRiga.substring(27, 30).toUpperCase().startsWith("AS1")) {
					result = getTestoAiutiStato(datiRiga);
			}

	    if (conRisultato != 0) {
	        risultato.append(result);// voglio che prima scriva il risultato ed appena dopo il resto
		    }
		    String riga = CRLF + "--------------------------------------------------------------------------------------" + CRLF;
		    String DATI_CONTABILI = bini + "                             DATI CONTABILI PRINCIPALI" + bfin + CRLF + " " + CRLF;
		    String DATI_PRINCIPALI = bini + "                                 DATI PRINCIPALI" + bfin + CRLF + " " + CRLF;
		    String SEGNALAZIONI = bini + "                                      SEGNALAZIONI" + bfin + CRLF + " " + CRLF;
		    String IRREGOLARITA = bini + "                                       IRREGOLARITA'" + bfin + CRLF + " " + CRLF;
			String TECNICHE = bini + "                                       NOTE TECNICHE" + bfin + CRLF + CRLF;
		    String RICEV_ENTRATEL = CRLF + bini + "RICEVUTA DI PRESENTAZIONE   " + bfin;
	    // The accounting heading part is skipped for AS1, SC, CAP, CCN, CTR and IVD, whose bodies
	    // are already complete; the lines here use the current markup through CRLF, bini and bfin.
	    if(!datiRiga.substring(27, 32).startsWith("AS1") && !datiRiga.substring(27, 32).startsWith("SC")
			&& !datiRiga.substring(27, 32).startsWith("CAP") 
			&& !datiRiga.substring(27, 32).startsWith("CCN")
			&& !datiRiga.substring(27, 32).startsWith("CTR")
			&& !datiRiga.substring(27, 32).startsWith("IVD")
		  ){			
		     // Models starting with 77 get the "DATI PRINCIPALI" title; all other models get the
		     // accounting title.
		     if(datiRiga.substring(27, 30).startsWith("77")){
    		      addRiga(DATI_PRINCIPALI, tipologia);				
		      } else {
				  addRiga(DATI_CONTABILI, tipologia);
		      }
		      String parametroAnnoImposta = "";
		      // For every code except EL, DEF and DEP, a non-empty tax period is followed by a
		      // line holding one space; IVC prefixes it with the tax year label.
		      if(!datiRiga.substring(27, 30).startsWith("EL")
		        && !datiRiga.substring(27, 30).startsWith("DEF")
			    && !datiRiga.substring(27, 30).startsWith("DEP")
			){
			   parametroAnnoImposta = dati.getDato("PERIMP");
			    if (!parametroAnnoImposta.equals("")){
				  if(datiRiga.substring(27, 30).equals("IVC")){
				     parametroAnnoImposta = "Anno di imposta   : "+parametroAnnoImposta;
				  }
			      addRiga(parametroAnnoImposta, tipologia);
			      addRiga(new StringBuffer(String.valueOf(CRLF)).append(" ").append(CRLF).toString(), tipologia);
			    }
		     }
			     String codAtt = "---";
				 // IVC shows the trimmed activity code, or "---" when COD_ATT is blank.
				 if(datiRiga.substring(27, 30).equals("IVC")){
					codAtt = dati.getDato("COD_ATT");
					 if (!codAtt.trim().equals("")){
					   codAtt = codAtt.trim();
					 } else {
					   codAtt = "---";
					 }
					 addRiga((new StringBuffer(String.valueOf(CRLF))).append("Codice attivita'  : ").append(codAtt).toString(), tipologia);
				 }
			     if(!datiRiga.substring(27, 30).equals("SC") && !datiRiga.substring(27, 30).equals("DEF")&& !datiRiga.substring(27, 30).equals("DEP")){
				    String SETIn = "";
				    // Studi di settore, Parametri and Indicatori are each added on a new line only
				    // when not empty, followed by a line break.
				    SETIn = dati.getDato("STUDISETTORE");
				   if(!SETIn.equals("")){
				    addRiga((new StringBuffer(String.valueOf(CRLF))).append("Studi di settore  : ").append(SETIn).toString(), tipologia);
			       }
                   String PARAMETRI = "";
				   PARAMETRI = dati.getDato("PARAMETRI");
				   if(!PARAMETRI.equals("")){
				    addRiga((new StringBuffer(String.valueOf(CRLF))).append("Parametri         : ").append(PARAMETRI).toString(), tipologia);
			       }
				   String INDICATORI = "";
				   INDICATORI = dati.getDato("INDICATORI");
				   if(!INDICATORI.equals("")){
				    addRiga((new StringBuffer(String.valueOf(CRLF))).append("Indicatori        : ").append(INDICATORI).toString(), tipologia);
			       }
				   addRiga(CRLF, tipologia);
			     }
				 // For 730, a non-empty MOD730_4 value is followed by a line holding one space.
				 if(datiRiga.substring(27, 30).equals("730")){
				    String MOD730_4 = "";
                    MOD730_4 = dati.getDato("MOD730_4");
                    if (!MOD730_4.equals("")) {
                     addRiga(MOD730_4, tipologia);
					 addRiga(new StringBuffer(String.valueOf(CRLF)).append(" ").append(CRLF).toString(), tipologia);
                    }
				 }
	    }
 	  String quadriC="";
	  String quadri_70$="";
	  Vector vettoreQuadri = new Vector();
     // The quadri block also skips INP. Inside it, IVC and U codes are left out and UNR kept, with
     // the VO flag at 597 and the spouse flag at 2167; continuation lines are indented by the
     // 20-character label width.
     if(!datiRiga.substring(27, 32).startsWith("SC") && !datiRiga.substring(27, 32).startsWith("AS1")
		&& !datiRiga.substring(27, 32).startsWith("INP")
		&& !datiRiga.substring(27, 32).startsWith("CAP") 
		&& !datiRiga.substring(27, 32).startsWith("CCN")
		&& !datiRiga.substring(27, 32).startsWith("CTR")
		&& !datiRiga.substring(27, 32).startsWith("IVD")
		){

		boolean scMap = true;
		if(datiRiga.substring(27, 30).startsWith("IVC")){
			scMap = false;
		}
		if(datiRiga.substring(27, 30).startsWith("U")){
			scMap = false;
		}
		if(datiRiga.substring(27, 30).startsWith("UNR")){
			scMap = true;
		}
		if(scMap){
		   quadriC = dati.getDato("QUADRI_C");
		   if(datiRiga.substring(27, 30).equals("IVA")&& datiRiga.substring(597, 598).equals("1")){
		    quadriC = quadriC + "VO ";
		   }
		   String quadriC70 = quadriC;
		   if(datiRiga.substring(27, 30).equals("730")&& datiRiga.substring(2167, 2168).equals("1")  && !quadriC.equals("") ){
		       if(quadriC.lastIndexOf("$") != (-1)){
		        quadriC70 = quadriC.substring(0, quadriC.lastIndexOf("$"));
		        quadri_70$ = quadriC.substring(quadriC.lastIndexOf("$") +1);
		       } else {
		         quadri_70$ = "";
		       }
		   }
		   vettoreQuadri.removeAllElements();
		   if(!quadriC.equals("")){
		    if(quadriC70.trim().length() > 64) {
		     vettoreQuadri = splitWords(quadriC70.trim(), 64);
		    } else {
		      vettoreQuadri.addElement(quadriC70);			
		    }
		   } else {
  		       if(!datiRiga.substring(27, 30).equals("77S")){
			     vettoreQuadri.addElement("non esistono quadri compilati");
			   }
		   }
		    if(datiRiga.substring(27, 30).equals("730") && datiRiga.substring(2167, 2168).equals("1")){
               addRiga((new StringBuffer("Quadri compilati dal contribuente : ")).append(vettoreQuadri.elementAt(0).toString()).append(CRLF).toString(), tipologia);	
			   if(quadri_70$.equals("")){
                 addRiga((new StringBuffer("Quadri compilati dal coniuge      : ")).append("non esistono quadri compilati").append(CRLF).toString(), tipologia);
			   } else {
                 addRiga((new StringBuffer("Quadri compilati dal coniuge      : ")).append(quadri_70$).append(CRLF).toString(), tipologia);
			   }
			} else {
			  if(vettoreQuadri.size() > 0){
			    for(int j=0;j<vettoreQuadri.size();j++){
				   if(j==0){
			         addRiga((new StringBuffer("Quadri compilati  : ")).append(vettoreQuadri.elementAt(j).toString()).append(CRLF).toString(), tipologia);
				   } else {
					 addRiga((new StringBuffer("                    ")).append(vettoreQuadri.elementAt(j).toString()).append(CRLF).toString(), tipologia);
				   }
				}
			 }
		  }
        }
	   }
      // se iva metto anche i quadri dichiarati
	  if(datiRiga.substring(27, 30).equals("IVA")){
        // IVA also lists the declared quadri, wrapped at 64 characters, with a placeholder when
        // empty.
        String quadriD = dati.getDato("QUADRI_D");
 	    vettoreQuadri.removeAllElements();
		if(!quadriD.equals("")){
		  if(quadriD.trim().length() > 64) {
		    vettoreQuadri = splitWords(quadriD.trim(), 64);
		  } else {
		    vettoreQuadri.addElement(quadriD);			
		   }
		} else {
			vettoreQuadri.addElement("non esistono quadri dichiarati");
		}
		  for(int j=0;j<vettoreQuadri.size();j++){
	         if(j==0){
	           addRiga((new StringBuffer("Quadri dichiarati : ")).append(vettoreQuadri.elementAt(j).toString()).append(CRLF).toString(), tipologia);
			 } else {
		       addRiga((new StringBuffer("                    ")).append(vettoreQuadri.elementAt(j).toString()).append(CRLF).toString(), tipologia);
			 }
          }
	  }
  // Accounting lines follow for the same codes as the heading part: DEF and DEP take
  // DATI_CONT_CONDONO when it has entries, and all the others except 77 take DATI_CONT.
  if(!datiRiga.substring(27, 32).startsWith("SC") &&
		!datiRiga.substring(27, 32).startsWith("AS1")
		&& !datiRiga.substring(27, 32).startsWith("CAP") 
		&& !datiRiga.substring(27, 32).startsWith("CCN")
		&& !datiRiga.substring(27, 32).startsWith("CTR")
		&& !datiRiga.substring(27, 32).startsWith("IVD")
		){
	 
      Vector datiCont = new Vector();
        if(datiRiga.substring(27, 30).startsWith("DEF") || datiRiga.substring(27, 30).startsWith("DEP")){
          datiCont = dati.getDatoVettore("DATI_CONT_CONDONO");
          if (datiCont.size() != 0) {
            for (int j = 0; j < datiCont.size(); j++) {
			   if(j == 0){
                 addRiga((String) datiCont.elementAt(j), tipologia);
			   } else {
			     addRiga(new StringBuffer(String.valueOf(CRLF)).append((String) datiCont.elementAt(j)).toString(), tipologia);
			   }
            }
          }
        }
        if(!datiRiga.substring(27, 30).startsWith("77") 
			&& !datiRiga.substring(27, 30).startsWith("DEF")
			&& !datiRiga.substring(27, 30).startsWith("DEP")
			){
        datiCont = dati.getDatoVettore("DATI_CONT");
		System.out.println(new StringBuffer("datiCont.size()").append(datiCont.size()).toString());
        // An empty DATI_CONT returns "" after putting P730 back, so the body built so far is
        // dropped and no error text is produced on this path.
        if (datiCont.size() == 0) {
           if (extraText.equals("P730")) { setTipoChiamata(extraText); extraText = ""; }
           return "";
        }
        for (int j=0;j<datiCont.size();j++){
		   if(j == 0){
             addRiga((String) datiCont.elementAt(j), tipologia);
		   } else {
             addRiga(new StringBuffer(String.valueOf(CRLF)).append((String) datiCont.elementAt(j)).toString(), tipologia);
            } 
        } 
		}
      addRiga(riga, tipologia);
	 }
	 // SC codes list their choices, each on a new line: SCP from SCELTA_SCP and the other SC codes
	 // from SCELTA_SCE.
	 if(datiRiga.substring(27, 32).startsWith("SC")){// vale per le sce scs scc scp
	   Vector vect = new Vector();
	   if(datiRiga.substring(27, 32).startsWith("SCP")){
	     vect = dati.getDatoVettore("SCELTA_SCP");
	   } else {
	     vect = dati.getDatoVettore("SCELTA_SCE");
	    }
	   for(int j=0; j < vect.size(); j++){
		 addRiga(new StringBuffer(String.valueOf(CRLF)).append((String) vect.elementAt(j)).toString(), tipologia);

	    }
	   addRiga(riga);
	   }
     // Irregularities are listed as they are, after a ~S title, with no check for ERRORE.
     Vector irregolarita = dati.getDatoVettore("IRREG");
      if (irregolarita.size() > 0) {
         addRiga(new StringBuffer(String.valueOf(S)).append(IRREGOLARITA).toString(), tipologia);
         for (int j = 0; j < irregolarita.size(); j++) {
            addRiga((new StringBuffer(String.valueOf((String) irregolarita.elementAt(j)))).append(CRLF).toString(), tipologia);
         }
         addRiga(riga);
      }
      Vector segnalazioni = new Vector();
       segnalazioni = dati.getDatoVettore("SEGNAL");
		// un'unica stringa per le segnalazioni
	    String segnalazioni_ = "";
		String segnalazioni_S = "";
		// The notices are joined with line breaks and written only when the joined text is not
		// blank, with ~S before both the title and the text.
		if(segnalazioni.size() !=0){
			for (int i = 0; i < segnalazioni.size(); i++) {
				if(i==0){
				 segnalazioni_= segnalazioni_ + (String) segnalazioni.elementAt(i);
				} else {
					segnalazioni_= segnalazioni_ + CRLF + (String) segnalazioni.elementAt(i);
				}
			}
		}
		if (!segnalazioni_.trim().equals("")) {
		addRiga(new StringBuffer(String.valueOf(S)).append(SEGNALAZIONI).toString(), tipologia);
		if (!segnalazioni_.trim().equals("")){
		 prefissoSegnalazioni = new StringBuffer(String.valueOf(prefissoSegnalazioni)).append(CRLF).toString();
		}
		if (!segnalazioni_.trim().equals("")){
		 segnalazioni_S = S;
		}
		  
        addRiga(new StringBuffer(String.valueOf(prefissoSegnalazioni)).append(segnalazioni_S).append(segnalazioni_).toString(), tipologia);
		addRiga(riga);
  	   }  
	   String agCodice = dati.getDato("CENTRO_SERVIZIO");
		// The service centre and bank data lines are added only when they are not blank.
		if (!agCodice.trim().equals("")) {
			addRiga((new StringBuffer(String.valueOf(CRLF))).append(agCodice).append(CRLF).toString(), tipologia);
        }
	   String banca = dati.getDato("DATI_BANCA");
	   if (!banca.trim().equals("")) {
		  addRiga((new StringBuffer(String.valueOf(CRLF))).append(banca).append(CRLF).toString(), tipologia);
	   }
	   String RISCONTRO_DICH = "CODICE DI RISCONTRO DELLA   ";
	   String RISCONTRO_DICH2 = "DICHIARAZIONE               ";
	   String RISCONTRO_RIC = "RICEVUTA                    ";
	   Vector riscontro = new Vector();
	   RISCONTRO_DICH = (new StringBuffer(String.valueOf(bini))).append("CODICE DI RISCONTRO DELLA   ").append(bfin).toString();
	   RISCONTRO_DICH2 = (new StringBuffer(String.valueOf(bini))).append("DICHIARAZIONE               ").append(bfin).toString();
	   RISCONTRO_RIC = (new StringBuffer(String.valueOf(bini))).append("RICEVUTA                    ").append(bfin).toString();
	  if(mode.equals("I")) {
	   riscontro= dati.getDatoVettore("RISCONTRO_DICH");
		if(!((String) riscontro.elementAt(0)).trim().equals("")){
			addRiga((new StringBuffer(String.valueOf(RISCONTRO_DICH))).append((String) riscontro.elementAt(0)).append(CRLF).toString(), tipologia);
			addRiga((new StringBuffer(String.valueOf(RISCONTRO_DICH2))).append((String) riscontro.elementAt(1)).append(CRLF).toString(), tipologia);
			addRiga(riga);
		}
	   riscontro= dati.getDatoVettore("RISCONTRO_RIC");
	    if(!((String) riscontro.elementAt(0)).trim().equals("")){
          addRiga((new StringBuffer(String.valueOf(RISCONTRO_DICH))).append((String) riscontro.elementAt(0)).append(CRLF).toString(), tipologia);
          addRiga((new StringBuffer(String.valueOf(RISCONTRO_RIC))).append((String) riscontro.elementAt(1)).append(CRLF).toString(), tipologia);
		  addRiga(riga);
	    }
	 }
	 String dataOra = dati.getDato("NOTE_DATA_RICEV");
     // The production note is added through the one-argument addRiga; Q records get the scarto
     // text.
     if(datiRiga.substring(17, 18).equals("Q")){
 		addRiga((new StringBuffer(String.valueOf(CRLF))).append("Comunicazione di scarto prodotta il ").append(dataOra).toString());
	 } else {
 		addRiga((new StringBuffer(String.valueOf(CRLF))).append("Comunicazione di avvenuto ricevimento prodotta il ").append(dataOra).toString());
	 }	
	 // The hash line needs an R record longer than 2000 characters and a non-empty HASH_RICEVUTA.
	 if(datiRiga.substring(17, 18).equals("R") && datiRiga.length() >2000){ 
	  String parametro = dati.getDato("HASH_RICEVUTA");
	  String parhash = "";
	  if(!parametro.equals("")){
		parhash = prefissoHash + CRLF+ CRLF+"Codice di riscontro della ricevuta: " + parametro;
		addRiga(parhash, tipologia);
	  }
	 } 
     if (extraText.equals("P730")) { setTipoChiamata(extraText); extraText = ""; }
     result =  risultato.toString();
	// The body comes first, with the TestoRiga lines straight after it.
	return risultato.toString() + TestoRiga.toString();
}


  public String getTestoIRA(String lrecl)
  {
    String s_dati = "";
    StringBuffer out = new StringBuffer();

    String e_1_b = "~2";
    String e_1_e = "~1";
    String s_beg = "~S";
    String e_beg = "\n";

    if (mode.equals("I"))
    {
      e_1_b = "<strong>";
      e_1_e = "</strong>";
      s_beg = "";
      e_beg = "<br>";
    } //end if

    String sep01 = new StringBuffer("--------------------------------------------------------------------------------------").append(e_beg).toString();
    String mar01 = "                            ";
    String trc01 = new StringBuffer(e_1_b).append("DICHIARANTE DIVERSO DAL     ").append(e_1_e).toString();
    String trc02 = new StringBuffer(e_1_b).append("CONTRIBUENTE                ").append(e_1_e).toString();
    String mar02 = "                            ";
    String trc03 = new StringBuffer(e_1_b).append("FIRMA DELLA DICHIARAZIONE   ").append(e_1_e).toString();
    String trc04 = new StringBuffer(e_1_b).append("IMPEGNO ALLA PRESENTAZIONE  ").append(e_1_e).toString();
    String trc05 = new StringBuffer(e_1_b).append("TELEMATICA                  ").append(e_1_e).toString();
    String trc06 = new StringBuffer(e_1_b).append("TIPO DI DICHIARAZIONE       ").append(e_1_e).toString();
    String trc07 = new StringBuffer(e_1_b).append("NOTIFICAZIONE DEGLI ATTI    ").append(e_1_e).toString();

    String l_rec = lrecl;

    if (mode.equals("E"))
    {
      out.append(new StringBuffer(s_beg).append(buildTelematicHeader(l_rec)).toString());
    } //end if

    out.append(buildFullText(l_rec));
    out.append(e_beg);
    String pi = dati.getDato("CONTR_PIVA");
    // The VAT number line appears only when CONTR_PIVA is not blank.
    if (!pi.trim().equals(""))
    {
      out.append(new StringBuffer(mar01).append("Partita IVA     : ").append(pi).append(e_beg).toString());
    } //end if
    s_dati = dati.getDato("DICH_UNICO");
    // DICH_UNICO is shown after its label, or "---" when blank.
    if (!s_dati.trim().equals(""))
    {
      out.append(new StringBuffer(mar01).append("Dichiarazione UNICO : ").append(s_dati).append(e_beg).toString());
    }
    else
    {
      out.append(new StringBuffer(mar01).append("Dichiarazione UNICO : ---").append(e_beg).toString());
    } //end if
    out.append(sep01);

    Vector v_dati = new Vector();
    // EREDE_IRAP must hold at least seven strings: two beside the bold labels and five indented.
    v_dati = dati.getDatoVettore("EREDE_IRAP");
    out.append(new StringBuffer(trc01).append((String)v_dati.elementAt(0)).append(e_beg).toString());
    out.append(new StringBuffer(trc02).append((String)v_dati.elementAt(1)).append(e_beg).toString());
    out.append(new StringBuffer(mar02).append((String)v_dati.elementAt(2)).append(e_beg).toString());
    out.append(new StringBuffer(mar01).append((String)v_dati.elementAt(3)).append(e_beg).toString());
    out.append(new StringBuffer(mar01).append((String)v_dati.elementAt(4)).append(e_beg).toString());
    out.append(new StringBuffer(mar01).append((String)v_dati.elementAt(5)).append(e_beg).toString());
    out.append(new StringBuffer(mar01).append((String)v_dati.elementAt(6)).append(e_beg).toString());
    out.append(sep01);

    s_dati = dati.getDato("QUADRI_D_UNI");
    Vector v_lines = new Vector();
    v_lines.removeAllElements();
    String s_tmp = s_dati.trim();
    // QUADRI_D_UNI is wrapped at 37 characters; continuation lines are indented by 28 plus 19
    // spaces, so they start under the text after the 19-character "Quadri dichiarati: ".
    if (!s_tmp.trim().equals(""))
    {
      if (s_tmp.trim().length() > 37)
      {
        v_lines = splitWords(s_tmp.trim(), 37);
      }
      else
      {
        v_lines.addElement(s_tmp);
      } //end if
    }
    else
    {
      v_lines.addElement("---");
    } //end if
    for(int yy = 0; yy < v_lines.size(); yy++)
    {
      if (yy == 0)
      {
        out.append(new StringBuffer(trc03).append("Quadri dichiarati: ").append(v_lines.elementAt(yy).toString()).append(e_beg).toString());
      }
      else
      {
        out.append(new StringBuffer(mar01).append("                   ").append(v_lines.elementAt(yy).toString()).append(e_beg).toString());
      } //end if
    } //end for

    Vector v_dati_f1 = new Vector();
    v_dati_f1 = dati.getDatoVettore("FIRMA");
    // FIRMA may hold any number of lines; each is indented by 28 spaces.
    for (int z = 0; z < v_dati_f1.size(); z++)
    {
      out.append(new StringBuffer(mar01).append((String)v_dati_f1.elementAt(z)).append(e_beg).toString());
    } //end for
    String s_situaz = "--";
    // The situations code at 2005-2007 shows "--" when blank, 0 or 00.
    if (!l_rec.substring(2005, 2007).trim().equals("") && !l_rec.substring(2005, 2007).trim().equals("0") && !l_rec.substring(2005, 2007).trim().equals("00"))
    {
      s_situaz = l_rec.substring(2005, 2007).trim();
    } //end if
    out.append(new StringBuffer(e_beg).append(mar01).append("Situazioni particolari: ").append(s_situaz).append(e_beg).append(e_beg).toString());

    Vector v_dati_f2 = new Vector();
    v_dati_f2 = dati.getDatoVettore("FIRMA_INCARICATI");
    // FIRMA_INCARICATI may hold any number of lines, none included.
    for (int zz = 0; zz < v_dati_f2.size(); zz++)
    {
      out.append(new StringBuffer(mar01).append(v_dati_f2.elementAt(zz).toString()).append(e_beg).toString());
    } //end for
    out.append(sep01);

    Vector v_dati_p1 = new Vector();
    // PRESENTAZIONE_UNI needs at least two strings; entries from the third on are indented.
    v_dati_p1 = dati.getDatoVettore("PRESENTAZIONE_UNI");
    out.append(new StringBuffer(s_beg).append(trc04).append((String)v_dati_p1.elementAt(0)).append(e_beg).toString());
    out.append(new StringBuffer(trc05).append((String)v_dati_p1.elementAt(1)).append(e_beg).toString());
    for (int y = 2; y < v_dati_p1.size(); y++)
    {
      out.append(new StringBuffer(mar01).append((String)v_dati_p1.elementAt(y)).append(e_beg).toString());
    } //end for
    out.append(sep01);

    out.append(new StringBuffer(s_beg).append(getVistoConformitaText(l_rec)).toString());
    out.append(sep01);

    Vector v_dati_td = new Vector();
    // TIPO_DICH needs at least one string; the others are indented.
    v_dati_td = dati.getDatoVettore("TIPO_DICH");
    out.append(new StringBuffer(s_beg).append(trc06).append((String)v_dati_td.elementAt(0)).append(e_beg).toString());
    for (int y = 1; y < v_dati_td.size(); y++)
    {
      out.append(new StringBuffer(mar01).append((String)v_dati_td.elementAt(y)).append(e_beg).toString());
    } //end for
    out.append(sep01);

    // Only mode E adds the agency notice, for R records, and the text ends with a line break and a
    // page marker.
    if (mode.equals("E") && l_rec.substring(17, 18).equals("R"))
    {
      out.append(new StringBuffer(s_beg).append(buildAgencyNotice(l_rec)).toString());
    }
    out.append(new StringBuffer(e_beg).append(s_beg).toString());

    return out.toString();
  }
  public String getTestoIva(String lrecl)
  {
    String s_dati = "";
    StringBuffer out = new StringBuffer();
    System.out.println("getTestoIVA - inizio");

    String e_1_b = "~2";
    String e_1_e = "~1";
    String s_beg = "~S";
    String e_beg = "\n";

    if (mode.equals("I"))
    {
      e_1_b = "<strong>";
      e_1_e = "</strong>";
      s_beg = "";
      e_beg = "<br>";
    } //end if

    String sep01 = "--------------------------------------------------------------------------------------\n";
    String mar01 = "                            ";
    String trc01 = new StringBuffer(e_1_b).append("DICHIARAZIONE PROTOCOLLO N. ").append(e_1_e).toString();
    String trc01a = new StringBuffer(e_1_b).append("DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N. ").append(e_1_e).toString();
    String trc02 = new StringBuffer(e_1_b).append("DATI DEL CONTRIBUENTE       ").append(e_1_e).toString();
    String trc02a = new StringBuffer(e_1_b).append("DICHIARANTE DIVERSO DAL     ").append(e_1_e).toString();
    String trc02b = new StringBuffer(e_1_b).append("CONTRIBUENTE                ").append(e_1_e).toString();
    String trc02c = new StringBuffer(e_1_b).append("rappresentante,             ").append(e_1_e).toString();
    String trc02d = new StringBuffer(e_1_b).append("curatore fallimentare,      ").append(e_1_e).toString();
    String trc02e = new StringBuffer(e_1_b).append("erede, etc.                 ").append(e_1_e).toString();
    String trc03 = new StringBuffer(e_1_b).append("FIRMA DELLA DICHIARAZIONE   ").append(e_1_e).toString();
    String trc04 = new StringBuffer(e_1_b).append("IMPEGNO ALLA PRESENTAZIONE  ").append(e_1_e).toString();
    String trc05 = new StringBuffer(e_1_b).append("TELEMATICA                  ").append(e_1_e).toString();
    String trc06 = new StringBuffer(e_1_b).append("QUADRI COMPILATI            ").append(e_1_e).toString();
    String trc07 = new StringBuffer(e_1_b).append("(indicati sul quadro VL)    ").append(e_1_e).toString();
    String trc08 = new StringBuffer(e_1_b).append("PERIODO DI IMPOSTA          ").append(e_1_e).toString();
    String trc09 = new StringBuffer(e_1_b).append("TIPO DI DICHIARAZIONE       ").append(e_1_e).toString();
    String trc10 = new StringBuffer(e_1_b).append("SOTTOSCRIZIONE ORGANO       ").append(e_1_e).toString();
    String trc11 = new StringBuffer(e_1_b).append("DI CONTROLLO                ").append(e_1_e).toString();
    String l_rec = lrecl;

    if (mode.equals("E"))
    {
      out.append(new StringBuffer(s_beg).append(buildTelematicHeader(l_rec)).toString());
    } //end if

    out.append(buildFullText(l_rec));
    out.append(e_beg);

    String pi = dati.getDato("CONTR_PIVA");
    if (!pi.trim().equals(""))
    {
      out.append(new StringBuffer(mar01).append("Partita IVA     : ").append(pi).append(e_beg).toString());
    } //end if
    out.append(sep01);

    // Only code IVA adds the EREDE block, which needs eight strings: five beside the bold labels
    // and three indented.
    if (l_rec.substring(27, 30).equals("IVA"))
    {
      Vector v_dati = new Vector();
      v_dati = dati.getDatoVettore("EREDE");
      out.append(new StringBuffer(trc02a).append((String)v_dati.elementAt(0)).append(e_beg).toString());
      out.append(new StringBuffer(trc02b).append((String)v_dati.elementAt(1)).append(e_beg).toString());
      out.append(new StringBuffer(trc02c).append((String)v_dati.elementAt(2)).append(e_beg).toString());
      out.append(new StringBuffer(trc02d).append((String)v_dati.elementAt(3)).append(e_beg).toString());
      out.append(new StringBuffer(trc02e).append((String)v_dati.elementAt(4)).append(e_beg).toString());
      out.append(new StringBuffer(mar01).append((String)v_dati.elementAt(5)).append(e_beg).toString());
      out.append(new StringBuffer(mar01).append((String)v_dati.elementAt(6)).append(e_beg).toString());
      out.append(new StringBuffer(mar01).append((String)v_dati.elementAt(7)).append(e_beg).toString());
      out.append(sep01);
    } //end if

    Vector v_dati_f1 = new Vector();
    // FIRMA must hold at least three strings.
    v_dati_f1 = dati.getDatoVettore("FIRMA");
    out.append(new StringBuffer(trc03).append((String)v_dati_f1.elementAt(0)).append(e_beg).toString());
    out.append(new StringBuffer(mar01).append((String)v_dati_f1.elementAt(1)).append(e_beg).toString());
    out.append(new StringBuffer(mar01).append((String)v_dati_f1.elementAt(2)).append(e_beg).toString());
    out.append(sep01);

    Vector v_dati_p1 = new Vector();
    // PRESENTAZIONE_UNI is loaded only for IVA. The callers here reach this method only for codes
    // starting with IVA, which as three characters means exactly IVA, so the vector is loaded
    // before elementAt(0) reads it; it needs at least two strings.
    if (l_rec.substring(27, 30).equals("IVA"))
    {
      v_dati_p1 = dati.getDatoVettore("PRESENTAZIONE_UNI");
    } //end if
    out.append(new StringBuffer(s_beg).append(trc04).append((String)v_dati_p1.elementAt(0)).append(e_beg).toString());
    out.append(new StringBuffer(trc05).append((String)v_dati_p1.elementAt(1)).append(e_beg).toString());
    for (int x = 2; x < v_dati_p1.size(); x++)
    {
      out.append(new StringBuffer(mar01).append((String)v_dati_p1.elementAt(x)).append(e_beg).toString());
    } //end for
    out.append(sep01);

    out.append(new StringBuffer(s_beg).append(getVistoConformitaText(l_rec)).toString());
    out.append(sep01);

    Vector v_dati_td = new Vector();
    // TIPO_DICH must hold at least three strings.
    v_dati_td = dati.getDatoVettore("TIPO_DICH");
    out.append(new StringBuffer(s_beg).append(trc09).append((String)v_dati_td.elementAt(0)).append(e_beg).toString());
    out.append(new StringBuffer(mar01).append((String)v_dati_td.elementAt(1)).append(e_beg).toString());
    out.append(new StringBuffer(mar01).append((String)v_dati_td.elementAt(2)).append(e_beg).toString());
    out.append(sep01);

    Vector v_dati_f2 = new Vector();
    // FIRMA_INCARICATI must hold at least five strings.
    v_dati_f2 = dati.getDatoVettore("FIRMA_INCARICATI");
    out.append(new StringBuffer(s_beg).append(trc10).append((String)v_dati_f2.elementAt(0)).append(e_beg).toString());
    out.append(new StringBuffer(trc11).append((String)v_dati_f2.elementAt(1)).append(e_beg).toString());
    out.append(new StringBuffer(mar01).append((String)v_dati_f2.elementAt(2)).append(e_beg).toString());
    out.append(new StringBuffer(mar01).append((String)v_dati_f2.elementAt(3)).append(e_beg).toString());
    out.append(new StringBuffer(mar01).append((String)v_dati_f2.elementAt(4)).append(e_beg).toString());
    out.append(sep01);

    if (mode.equals("E") && l_rec.substring(17, 18).equals("R"))
    {
      out.append(new StringBuffer(s_beg).append(buildAgencyNotice(l_rec)).toString());
    }
    out.append(new StringBuffer(e_beg).append(s_beg).toString());

    return out.toString();
  }


  /**
   * Main entry method for receipt text generation
   * @param recordP record P of the sending
   * @param recordR record R or record Q of the receipt
   * @param ricevute ContatoriRicevute object that counts selected, printed and wrong receipts
   * @param outputFormat output format required: 1 plain text, 3 PDF, any other value formatted text
   * @return String receipt text in the required format.
   */

  public String getTestoParte1(String recordP, String recordR, ContatoriRicevute ricevute, Integer outputFormat) {

    BaseTelem.currentSystem = 4;

    // The receipt text
    String comunicazionePerRicevuta = "";
    String comunicazioneTxt = "";
    String appNote = "";
    String infoTelem = "";

    StringBuffer testoRicevutaTemp = new StringBuffer("");
    // The selected counter goes up first, and every outcome below then adds exactly one wrong or
    // printed count: wrong for a newer version, an ERRORE irregularity or any Throwable, printed
    // otherwise.
    TestoRiga = new StringBuffer();

    //set output format at reqd format
    int outputFormatC = outputFormat.intValue();

    //reset counter lines
    ctrRighe = 0;

    //counter increased at every call
    ricevute.increaseRicevuteSelezionate();

    //error flag
    boolean err = false;

    //local vars
    String denominazioneTmp;
    Vector arraySegnalazioni;
    Vector arrayIrregularita;
    String dataRicevuta="";
    String protocolloRicevuta="";
    String p1;


    // check for the proper program version
    int rc=  controllaVersione(recordP);
    // A record P newer than the application stops here with an empty result, counted as wrong.
    if (rc  == -9) {
      ricevute.increaseRicevuteErrate();
      return comunicazioneTxt;
    }



    String x1 = recordR.substring(38,54);
    String x2 = x1.trim();

    // The name for this path is read at 246-306 of the record R.
    String p2 = recordR.substring(246,306);


    // Put the data from the Record Q into the data container
    dati.setRecordP(recordP);
    dati.setRecordR_Q(recordR);



    // The call type is always E here, whatever the mode field holds; setTestataGenerale follows so
    // that buildFullText has caseNote.
    dati.setTipoChiamata("E");

    dati.getDato("RESP_CF");
    dati.getDato("RESP_TIPO");
    dati.getDato("RESP_DENOM");
    dati.getDato("RESP_PROG");


    // a 16 character fiscal code belongs to a natural person: join surname and name
    if (!p2.equals("")) {
      if (x2.trim().length() == 16) {
        p2 = p2.substring(0,24).trim()+" "+p2.substring(24).trim();
      }
      else {
        p2 = p2.trim();
      }
    }

    //get the owner of the ricevuta
    denominazioneTmp = stripQuotesAndParens(p2);

    //------ STAMPA TESTATA -------------
    setTestataGenerale(recordR);


    /*
     *
     * get infos to present in receipt file relative to Comunicazione Tassazione
     *
     */
    if (
        recordR.substring(27,30).toUpperCase().startsWith("CCN")
            ||
            recordR.substring(27,30).toUpperCase().startsWith("CTR")
        ) {

      // CCN and CTR, IVD, AS1 and the four SC codes each have their own body builder; any other
      // code produces no body on this path.
      comunicazionePerRicevuta = getTestoComunicazioneTassazione(recordR);
    }

    /*
     *
     * get infos to present in receipt file relative to Comunicazione IVD
     *
     */
    if (recordR.substring(27,30).toUpperCase().startsWith("IVD")) {

      comunicazionePerRicevuta = getTestoComunicazioneIVD(recordR);
    }

    /*
     *
     * get infos to present in receipt file relative to Comunicazione Aiuti di Stato
     *
     */
    if (recordR.substring(27,30).toUpperCase().startsWith("AS1")) {

      comunicazionePerRicevuta = getTestoAiutiStato(recordR);
    }

    /*
     *
     * get infos to present in receipt file relative to the tax choices communications
     *
     */
    if (
        recordR.substring(27,30).toUpperCase().startsWith("SCE") ||
            recordR.substring(27,30).toUpperCase().startsWith("SCS") ||
            recordR.substring(27,30).toUpperCase().startsWith("SCC") ||
            recordR.substring(27,30).toUpperCase().startsWith("SCP")
        ) {

      comunicazionePerRicevuta = getTestoScelte(recordR);
    }


    int numPag =1;
    String blankDa = "";
    // The static page vectors are rebuilt for this receipt before the frontespizio heading is
    // registered.
    subHeader = new Vector();
    daPagH2 = new Vector();


    // Create receipt text
    testoRicevutaTemp.append(comunicazionePerRicevuta);


    // write the header data of the receipt
    if (!err) {
      //reset counters
      numPag = 1 ;


      //----- STAMPA DATI FRONTESPIZIO -----------
      addFrontespizioHeader(recordR);
    }

    //--------- STAMPA SE IL PRECEDENTE E' ERRATO ---------
    arrayIrregularita =  dati.getDatoVettore("IRREG");
    // Irregularities and notices decide the rest. When either vector has entries, the telematic
    // heading, full text, receipt line, irregularities, notices and footer notes are written to
    // TestoRiga; otherwise the result is the body alone.
    arraySegnalazioni =  dati.getDatoVettore("SEGNAL");

    boolean CASO_difettoTelemPresenti 	 = false;
    if (arraySegnalazioni.size() != 0 || arrayIrregularita.size()>0) {
      CASO_difettoTelemPresenti 	 = true;
      //------ STAMPA TESTATA -------------
      addRiga(blankDa + buildTelematicHeader(recordR), outputFormatC);


      /** ******** START WRITING NOTIZIE AL CONTRIBUENTE ****** */
      String titoloNotizieAlContribuente =
          "\n" +
              "--------------------------------------------------------------------------------------\n";
      String titoloSegnalazioni =
          "                                      "+
              "~2"+
              "SEGNALAZIONI"+
              "~1"+
              "\n\n";

      String titoloIrregularita =
          "                                       "+
              "~2" +
              "IRREGOLARITA'"+
              "~1"+
              "\n\n";

      String intestazioneRicevutaPres;
      String appARAlabelDate;
      String appARAlabelProt;


      intestazioneRicevutaPres = "\n"+
          "~2" +
          "RICEVUTA DI PRESENTAZIONE" +
          "~1" +
          "   "  ;
      appARAlabelDate = "";
      appARAlabelProt = "";

      //------ STAMPA NOTIZIE AL CONTRIBUENTE ---------
      addRiga(buildFullText(recordR), outputFormatC);

      // The segue heading is registered only on this path, after the full text.
      if (!err) {
        //----- STAMPA DATI SEGUE   -----------
        addSegueHeader(recordR);
      }



      // Ricevuta di presentazione
      dataRicevuta="";
      protocolloRicevuta="";
      // The type at 54 chooses the positions: 1 reads a date at 66-74; 2 reads the date at 68-76
      // and the protocol at 55-80; 3 reads the date at 65-73 and the protocol at 55-73. Blank or
      // all-zero dates are skipped.
      if (recordR.substring(54,55).trim().equals("1")) {
        if (!recordR.substring(66,74).trim().equals("") && !recordR.substring(66,74).trim().equals("00000000")) {
          dataRicevuta= recordR.substring(66,68)+"/"+
              recordR.substring(68,70)+"/"+
              recordR.substring(70,74);
        }
      }
      else if (recordR.substring(54,55).trim().equals("2")) {
        if (!recordR.substring(68,76).trim().equals("") && !recordR.substring(68,76).trim().equals("00000000")) {
          dataRicevuta= recordR.substring(68,70)+"/"+
              recordR.substring(70,72)+"/"+
              recordR.substring(72,76);
        }
        if (!recordR.substring(55,80).trim().equals("")) {
          protocolloRicevuta = recordR.substring(55,80).trim();
        }
      }
      else if  (recordR.substring(54,55).trim().equals("3")) {
        if (!recordR.substring(65,73).trim().equals("") && !recordR.substring(65,73).trim().equals("00000000")) {
          dataRicevuta= recordR.substring(65,67)+"/"+
              recordR.substring(67,69)+"/"+
              recordR.substring(69,73);
        }
        if (!recordR.substring(55,73).trim().equals("")) {
          protocolloRicevuta = recordR.substring(55,73).trim();
        }
      }
      // only when the type is neither 0 nor empty
      if (!recordR.substring(54,55).trim().equals("0") && !recordR.substring(54,55).trim().equals("")) {
        if (!dataRicevuta.trim().equals("")) {
          appARAlabelDate = "Data "+dataRicevuta;
        }
        if (!protocolloRicevuta.trim().equals("")) {
          appARAlabelProt = "Protocollo n."+protocolloRicevuta;
        }

        // only for types 3 and 2
        if (recordR.substring(54,55).trim().equals("3") || recordR.substring(54,55).trim().equals("2"))  {
          addRiga(intestazioneRicevutaPres + appARAlabelDate+" "+appARAlabelProt, outputFormatC);
        }
      }

      addRiga(titoloNotizieAlContribuente, outputFormatC);

      // stampa irregolarita telem.
      if (arrayIrregularita.size() > 0) {
        // A first irregularity that trims to ERRORE abandons the receipt: it is counted as wrong,
        // and the result is "" for format 1 and the version error text otherwise.
        if (((String)arrayIrregularita.elementAt(0)).trim().equals("ERRORE")) {
          if (outputFormat == 1) {
            p1 = "";
          }
          else {
            p1=getVersionErrorMessage(recordR);
          }
          ricevute.increaseRicevuteErrate();
          return p1;
        }
        else {
          addRiga("~S"+titoloIrregularita ,  outputFormatC);
        }
        // Each irregularity is trimmed and ends with a newline; the separator follows through the
        // one-argument addRiga.
        for (int k = 0; k < arrayIrregularita.size(); k++)
        {
          addRiga(		  ((String)arrayIrregularita.elementAt(k)).trim()+"\n",outputFormatC);

        }
        addRiga(titoloNotizieAlContribuente);

      }

      // stampa segnalazioni ufficio territoriale
      p1 ="";
      p2 ="";
      // The notices are joined with line breaks into p1.
      if (arraySegnalazioni.size() != 0) {
        for (int k = 0; k < arraySegnalazioni.size(); k++) {
          if (k == 0)
            p1 = p1 + (String)arraySegnalazioni.elementAt(k);
          else
            p1 = p1 + "\n"+(String)arraySegnalazioni.elementAt(k);
        }
      }

      // Notices are written only when the joined text is not blank, with ~S before the title and
      // before the text.
      if (!p1.trim().equals("")) {
        addRiga("~S"+titoloSegnalazioni, outputFormatC);
        if (!p1.trim().equals("")) {
          infoTelem = infoTelem + "\n";
        }

        if (!p1.trim().equals(""))  p2 = "~S";
        addRiga( infoTelem+p2+p1, outputFormatC);

        addRiga(titoloNotizieAlContribuente);


      }


      String p11;
      p11 = dati.getDato("NOTE_DATA_RICEV");

      // Q records get the scarto note; all others get the receipt note.
      if (recordR.substring(17,18).equals("Q"))  {
        appNote = appNote + "\nComunicazione di scarto prodotta il "+p11;
      }
      else {
        appNote = appNote + "\nComunicazione di avvenuto ricevimento prodotta il "+p11;
      }


      // The hash is added only for R records longer than 2000 characters.
      if (recordR.substring(17,18).equals("R") && recordR.length() > 2000) {
        p2 = dati.getDato("HASH_RICEVUTA");
        appNote = appNote + "\n\nCodice di riscontro della ricevuta: "+p2;
      }

      // Aggiungo le note
      addRiga("~S"+appNote+"\n~S",  outputFormatC);

    }

    // Without irregularities or notices only the body is kept and TestoRiga is left out; the
    // frontespizio heading stays registered for pagination.
    String lastR = testoRicevutaTemp.toString();

    // add the line text when irregularities or notices are present
    if (CASO_difettoTelemPresenti) {
      lastR = lastR + "\n@#\n" + TestoRiga.toString();

    }


    // For every format but 1 the text goes through a temporary file named by tempFileName in the
    // working directory. SectionSeparator paginates it using daPagH2 and subHeader, and then the
    // file is deleted. The name is fixed, so every call uses the same file. Any Throwable is
    // reported, the receipt is counted as wrong and an empty string is returned.
    try {
      if (outputFormatC  != 1) {
        BufferedWriter fFile = null;
        fFile = new BufferedWriter( new  FileWriter(tempFileName)  );
        fFile.write(lastR);
        fFile.close();
        SectionSeparator pagina = new SectionSeparator(tempFileName , daPagH2,subHeader,false);
        if (outputFormatC == 3) {
          pagina.setFormatoPDF(true);
        }
        else {
          pagina.setFormatoPDF(false);
        }
        lastR = pagina.exec();
        (new File(tempFileName)).delete();
        // As in getTestoCompleto, subHeader ends with two null entries while daPagH2 is kept.
        subHeader = new Vector();

        //remove previous settings
        subHeader.addElement(null);
        subHeader.addElement(null);

      }
      // count the printed receipts, once the text is ready
      ricevute.increaseRicevuteStampate();
    } catch(Throwable  e) {
      e.printStackTrace();
      ricevute.increaseRicevuteErrate();
      lastR = "";
    }

    return lastR;
  }



  /**
   * Builds the message shown when the receipt cannot be produced because the
   * application version in use is not the latest one.
   * @param record record R or record Q of the receipt
   * @return the message text
   */
  private String getVersionErrorMessage(String record){

    String p0 = "";

    String dataRicevuta,protocolloRicevuta;
    String p1;

    // The first 17 characters and the six at 32-38 are printed as the two parts of the protocol.
    dataRicevuta = record.substring(0,17);
    protocolloRicevuta =  record.substring(32,38);

    p1  = "";
    // Dichiarante
    String xTIC = record.substring(38,54);

    String dichCF  = xTIC.trim();

    // INP records take the name from 246-306 and all others from 77-137. A 16-character fiscal
    // code labels it as surname and name and splits it after 24 characters; any other length
    // labels it as a denomination.
    if (record.substring(27,30).trim().equals("INP"))  {
      p1 = record.substring(246,306);
    }
    else {
      p1 = record.substring(77,137);
    }

    String cogNome = "";

    if (!p1.equals("")) {
      if (dichCF.trim().length() == 16  ) {
        cogNome = "  cognome e nome : ";
        p1 = p1.substring(0,24).trim()+" "+p1.substring(24).trim();
      }
      else {
        cogNome = "  denominazione  : ";
        p1 = p1.trim();
      }

    }

    p1 = stripQuotesAndParens(p1);
    String testoComunicazione = "";


    testoComunicazione =
        "\n"+
            "                              ATTENZIONE !"   ;

    // The message opens with a centred warning line. R records then read as acquired, with both
    // protocol parts, and other records as rejected, with only the first part; the code and name
    // lines and the request to update the application follow. It has no markup, so it reads the
    // same in every mode.
    p0= p0 + "\n" + testoComunicazione  + "\n\n";

    //Ora costruisco il messaggio effetivo, con il protocollo
    if (record.substring(17,18).trim().equals("R"))
    {testoComunicazione =  " La ricevuta relativa alla dichiarazione modello "+
        record.substring(27,32) +" acquisita con protocollo\n "+
        dataRicevuta+" - "+protocolloRicevuta+" di : ";
    }
    else{
      testoComunicazione =  " La ricevuta relativa alla dichiarazione modello "+
          record.substring(27,32) +" scartata con protocollo\n dell'invio "+
          dataRicevuta+" di : ";
    }
    p0 = p0 + testoComunicazione;
    p0 = p0 + "\n\n";

    p0 = p0 + "   codice fiscale : "+dichCF+ "\n";
    p0 = p0 + " "+ cogNome+p1+"\n\n";

    //Fine Dichiarante
    testoComunicazione =   " non puo' essere prodotta  in  quanto la versione dell'applicazione utilizzata  non  e'\n "+
        "l'ultima disponibile. E' necessario effettuare l'aggiornamento del software relativo\n all'applicazione  \"Servizio telematico\".";
    p0 = p0 + testoComunicazione;

    return p0;
  }

  /**
   * Builds the receipt text for the tax choices communications.
   * @param record RecordR to "elaborate" in order to get info about received records
   */
  public String getTestoScelte(String record) {
    String testo="";
    StringBuffer ricevuta = new StringBuffer();
    String inizio = "~S";
    String fineRiga = "\n";
    if (mode.equals("I")) {
      inizio = "";
      fineRiga = "<br>";

    }
    String separatoreRiga = "--------------------------------------------------------------------------------------\n";

    String record_loc = record;
    //  ********** STAMPA TESTATA ******

    if (mode.equals("E")) {
      // The body is only the heading (mode E), the full text, a separator and, for R records in
      // mode E, the agency notice; getTestoInternet_ALL adds the choices themselves afterwards.
      ricevuta.append(inizio + buildTelematicHeader(record_loc));

    }

    // ********* STAMPA NOTIZIE AL CONTRIBUENTE ************"

    ricevuta.append(buildFullText(record_loc));

    // ********* FINE NOTIZIE AL CONTRIBUENTE ************"
    ricevuta.append(fineRiga);
    ricevuta.append(separatoreRiga);
    if (mode.equals("E") && record_loc.substring(17,18).equals("R")) {
      ricevuta.append(inizio + buildAgencyNotice(record_loc));
    }
    ricevuta.append(fineRiga+inizio);

    testo = ricevuta.toString();

    return testo;
  }

  /**
   * Builds the receipt text for the UNI declarations
   * @param record RecordR to "elaborate" in order to get info about received records
   */

  public String getTestoUNI( String record) {
    String testo="";
    StringBuffer ricevuta = new StringBuffer();
    String inizio = "~2";
    String fine = "~1";
    String inizioSezione = "~S";
    String fineRiga = "\n";
    String separatoreRiga;
    String inlinea;
    String p1 = "";
    String p2 = "";

    if (mode.equals("I")) {
      inizio = "<strong>";
      fine   = "</strong>";
      inizioSezione = "";
      fineRiga = "<br>";
    }


    separatoreRiga = "--------------------------------------------------------------------------------------"+fineRiga;

    inlinea = "                            ";
    String titoloRISCENTE = inizio+"RISERVATO A CHI PRESENTA LA "+fine;
    String titoloAltri    = inizio+"DICHIARAZIONE PER ALTRI     "+fine;
    String titoloErede    = inlinea;
    // Code UNI uses the three-line heir heading, with a bold third label line; other U codes keep
    // the representative heading, with an indented third line.
    if (record.substring(27,30).equals("UNI")) {
      titoloRISCENTE =  inizio+"EREDE, CURATORE             "+fine;
      titoloAltri = inizio+"FALLIMENTARE  O             "+fine;
      titoloErede = inizio+"DELL'EREDITA', ETC.         "+fine;

    }
    String titoloFIRMA     = inizio+"FIRMA DELLA DICHIARAZIONE   "+fine;
    String titoloImpegno   = inizio+"IMPEGNO ALLA PRESENTAZIONE  "+fine;
    String titoloTelem     = inizio+"TELEMATICA                  "+fine;
    String titoloTipoDich  = inizio+"TIPO DI DICHIARAZIONE       "+fine;
    String titoloNotifica  = inizio+"NOTIFICAZIONE DEGLI ATTI    "+fine;
    String titoloAltriDati = "";
    // U50 and U60 label ALTRI_DATI as other data and U61 as ONLUS data; other codes leave that
    // title empty.
    if (record.substring(27,30).equals("U50") ||   record.substring(27,30).equals("U60") ) {
      titoloAltriDati = inizio+"ALTRI DATI                  "+fine;
    }
    if (record.substring(27,30).equals("U61") ) {
      titoloAltriDati = inizio+"DATI RELATIVI ALLE ONLUS    "+fine;
    }

    // Gestendo un vector il numero di voci non a priori
    Vector v1 = new Vector();

    String record_loc = record;

    // ********** STAMPA TESTATA ******

    if (mode.equals("E")) {
      ricevuta.append(inizioSezione + buildTelematicHeader(record_loc));

    }

    // ********* STAMPA NOTIZIE AL CONTRIBUENTE ************

    ricevuta.append(buildFullText(record_loc));

    // ********* FINE NOTIZIE AL CONTRIBUENTE ************

    ricevuta.append(fineRiga);


    // ********* visualizza PARTITA IVA per UNI Persone Fisiche *****

    if (!record_loc.substring(261,262).equals("1")){
      // The character at 261, which setTestataGenerale also reads for the MINI title on R and Q
      // records, gates the VAT number, heirs, declared quadri, visto and type blocks: they appear
      // only when it is not 1.
      p1 ="";
      p1 = dati.getDato("CONTR_PIVA") ;
      // visualizza partita iva solo se valorizzata
      if (!p1.trim().equals("")) {
        p1 = "Partita IVA     : "+p1;
        ricevuta.append(inlinea+p1+fineRiga);
      }
    }
    // models other than UNI: fiscal code of the merging or beneficiary entity
    if (!record_loc.substring(27,30).equals("UNI")){
      ricevuta.append(fineRiga);

      p1 ="";
      p1 = inlinea+"Codice fiscale  del soggetto incorporante  o risultante"+fineRiga;
      ricevuta.append(p1);
      p1 ="";
      p1 = inlinea+"dalla fusione (fusione) oppure  quello del beneficiario"+fineRiga;
      ricevuta.append(p1);
      p1 ="";
      p1 = inlinea+"designato (scissione): "+dati.getCF_Fusione()+fineRiga;
      ricevuta.append(p1);

    }


    // The separator closes the taxpayer part, whether or not the VAT number or fusion lines were
    // added.
    ricevuta.append(separatoreRiga);

    // ******* stampa altri dati  per mod U50, U60, U61  ********
    if (record_loc.substring(27,30).equals("U50") ||   record_loc.substring(27,30).startsWith("U6") ){
      // Codes starting with U6 and U50 list ALTRI_DATI; the first line carries the title and the
      // others are indented.
      v1= new Vector();
      p1 ="";
      v1= dati.getDatoVettore("ALTRI_DATI");
      for (int inl = 0;  inl < v1.size(); inl++){
        if (inl==0) {
          p1 = titoloAltriDati+(String)v1.elementAt(inl);
          ricevuta.append(p1+fineRiga);
        }
        else {
          p1 = inlinea+(String)v1.elementAt(inl);
          ricevuta.append(p1+fineRiga);
        }

      }
      ricevuta.append(separatoreRiga);
    }


    // ********* stampa Eredi per UNI Persone Fisiche **********
    if (!record_loc.substring(261,262).equals("1")){
      v1= new Vector();

      // EREDE needs at least four strings, or seven for code UNI.
      v1= dati.getDatoVettore("EREDE");
      ricevuta.append(titoloRISCENTE+(String)v1.elementAt(0)+fineRiga);
      ricevuta.append(titoloAltri+(String)v1.elementAt(1)+fineRiga);
      ricevuta.append(titoloErede+(String)v1.elementAt(2)+fineRiga);
      ricevuta.append(inlinea+(String)v1.elementAt(3)+fineRiga);
      if (record_loc.substring(27,30).equals("UNI")) {
        ricevuta.append(inlinea+(String)v1.elementAt(4)+fineRiga);
        ricevuta.append(inlinea+(String)v1.elementAt(5)+fineRiga);
        ricevuta.append(inlinea+(String)v1.elementAt(6)+fineRiga);
      }
      ricevuta.append(separatoreRiga);
    }
    // ********* fine stampa eredi ******************

    // ********* stampa quadri dichiarati per Persone Fisiche **********
    p1="";
    p1 = dati.getDato("QUADRI_D_UNI");

    if (!record_loc.substring(261,262).equals("1")){

      v1 = new Vector();
      v1.removeAllElements();
      // QUADRI_D_UNI is wrapped at 37 characters, and continuation lines are aligned under the
      // text after the 19-character "Quadri dichiarati: " label.
      p2 = p1.trim();
      if (!p2.trim().equals("")) {
        if ((p2.trim()).length() > 37) {
          v1 = splitWords(p2.trim(),37);
        }
        else {
          v1.addElement(p2);
        }
      }
      else {
        v1.addElement("---");
      }
      for  (int inl = 0; inl < v1.size(); inl++) {
        if (inl==0) {
          ricevuta.append(titoloFIRMA+"Quadri dichiarati: "+v1.elementAt(inl).toString()+fineRiga);
        }
        else {
          ricevuta.append(inlinea+"                   "+v1.elementAt(inl).toString()+fineRiga);
        }
      }
    }


    // ********* FIRMA X TUTTI  ****************

    v1= new Vector();
    v1= dati.getDatoVettore("FIRMA");
    for (int inl = 0;  inl < v1.size(); inl++){
      // When 261 is 1, every FIRMA line gets the bold signature title, because the quadri line
      // that would carry it is skipped; otherwise the FIRMA lines are indented under it.
      if (record_loc.substring(261,262).equals("1")){
        p1 = titoloFIRMA+(String)v1.elementAt(inl);
        ricevuta.append(p1+fineRiga);
      }
      else {
        p1 = inlinea+(String)v1.elementAt(inl);
        ricevuta.append(p1+fineRiga);
      }

    }

    // ********* SITUAZIONI PARTICOLARI X TUTTI  ****************

    p2 = "--";
    // The situations code at 2005-2007 shows "--" when blank, 0 or 00.
    if (!record_loc.substring(2005,2007).trim().equals("") &&
        !record_loc.substring(2005,2007).trim().equals("0") &&
        !record_loc.substring(2005,2007).trim().equals("00") ) {
      p2 = record_loc.substring(2005,2007).trim();
    }
    p1 = inlinea+"Situazioni particolari: "+p2+fineRiga;
    ricevuta.append(p1);

    // **************************************************
    // ********* FIRMA INCARICATI per i modelli U6 ****************
    if (record_loc.substring(27,30).startsWith("U6")    ) {

      // Codes starting with U6 add a blank indented line and then every FIRMA_INCARICATI line.
      v1= new Vector();
      v1= dati.getDatoVettore("FIRMA_INCARICATI");
      p1 = inlinea+fineRiga;
      ricevuta.append(p1);
      p1 ="";
      for (int inl = 0;  inl < v1.size(); inl++){

        p1 = inlinea+v1.elementAt(inl).toString() +fineRiga;
        ricevuta.append(p1);
      }

    }
    // **************************************************

    ricevuta.append(separatoreRiga);

    //************ PRESENTAZIONE UNI

    v1= new Vector();
    // PRESENTAZIONE_UNI needs at least two strings; entries from the third on are indented.
    v1= dati.getDatoVettore("PRESENTAZIONE_UNI");
    ricevuta.append(inizioSezione+titoloImpegno+(String)v1.elementAt(0)+fineRiga);
    ricevuta.append(titoloTelem+(String)v1.elementAt(1)+fineRiga);
    for (int inl=2; inl < v1.size(); inl++) {
      p1 = inlinea+(String)v1.elementAt(inl)+fineRiga;
      ricevuta.append(p1);
    }
    ricevuta.append(separatoreRiga);

    // ******* VISTO DI CONFORMITA'

    if (!record_loc.substring(261,262).equals("1")){


      ricevuta.append(inizioSezione+getVistoConformitaText(record));
      ricevuta.append(separatoreRiga);

    }
    // ******* FINE VISTO DI CONFORMITA'


    // *****************************************************************************
    // ***********TIPO DICHIARAZIONE E CASELLE FIRMATE PER UNI Persone Fisiche **********
    // *****************************************************************************
    if (!record_loc.substring(261,262).equals("1")){

      // The certification block needs CERTIF with four strings, and TIPO_DICH_UNI then needs at
      // least one.
      ricevuta.append(inizioSezione+buildCertificationHeader(record));

      ricevuta.append(separatoreRiga);
      v1= new Vector();
      v1= dati.getDatoVettore("TIPO_DICH_UNI");
      ricevuta.append(inizioSezione+titoloTipoDich+(String)v1.elementAt(0)+fineRiga);
      for (int inl=1; inl < v1.size(); inl++) {
        p1 = inlinea+(String)v1.elementAt(inl)+fineRiga;
        ricevuta.append(p1);
      }

      ricevuta.append(separatoreRiga);

    }
    // *****************************************************************************
    // ***********fine TIPO DICHIARAZIONE E CASELLE FIRMATE PER UNI Persone Fisiche **********
    // *****************************************************************************
    if (mode.equals("E") && record_loc.substring(17,18).equals("R")) {
      // Only mode E adds the agency notice, for R records, and the text ends with a line break and
      // a page marker.
      ricevuta.append(inizioSezione + buildAgencyNotice(record_loc));
    }


    ricevuta.append(fineRiga+inizioSezione);

    testo = ricevuta.toString();

    return testo;
  }

  public String getVersioneRicevutaFile() {

    // Returns the static file version set by the last controllaVersione call on a P or Z record,
    // on any instance; it is "" before that.
    return versioneFile;
  }
  // *************** Altri metodi *****************************************************

  private String getVistoConformitaText(String record){

    StringBuffer ricevuta = new StringBuffer();
    String riga ="~2";
    String barrariga ="~1";

    if (mode.equals("I")) {
      riga ="<strong>";
      barrariga ="</strong>";
    }

    // The 20-character title plus eight spaces takes 28 columns, the same as the indent of the
    // next two lines.
    String intest = riga+"VISTO DI CONFORMITA'"+barrariga+"        ";
    String inlinea = "                            ";
    Vector v1  = new Vector();

    // VISTO must hold at least three strings.
    v1= dati.getDatoVettore("VISTO");

    ricevuta.append(intest+(String)v1.elementAt(0)+"\n");
    ricevuta.append(inlinea+(String)v1.elementAt(1)+"\n");
    ricevuta.append(inlinea+(String)v1.elementAt(2)+"\n");

    return ricevuta.toString();
  }

	public Vector getVOpzioni() {
			return VOpzioni;
	}

	public void setPDF(boolean value) {
		this.modified = value;
	}


	private void addSegueHeader(String riga200){

		String subesito = "";
		// Combines the telematic heading, a centred "(segue)" line, the full text and a separator
		// into one page heading. It appends that heading to subHeader with a matching 2 in daPagH2
		// and keeps a copy in subHeader2, so both vectors must already have been created by the
		// entry point.
		String sh=buildTelematicHeader(riga200) + "\n                                     (segue)\n"+
			buildFullText(riga200)+"\n --------------------------------------------------------------------------------------\n";
		subHeader.addElement(sh);
		daPagH2.addElement(new Integer(2));
		subHeader2 = sh;
	}


	private void addFrontespizioHeader(String riga200){

		String subesito = "";
		// Uses the same layout with "(segue frontespizio)", which follows the telematic heading
		// with no line break of its own, and keeps no copy in subHeader2.
		String sh=buildTelematicHeader(riga200) + "                            (segue frontespizio)\n"+
			buildFullText(riga200)+"\n --------------------------------------------------------------------------------------\n";
		subHeader.addElement(sh);
		daPagH2.addElement(new Integer(2));
	}


	public void setTestataGenerale(String riga200 ){

		if ( mode.equals("I") ) {
		}

		// Resets testataGenerale and caseNote, then chooses two title lines from the model code; a
		// code not listed (EL, DEF, DEP, CAP, INP and AS1 among them) leaves both lines empty.
		testataGenerale = "";
		String laTestata = "";
		String laTestata2 = "";

		caseNote  = "";

		// 28-1 is index 27, so this is the same three-character model code the builders read.
		String codiceRic = riga200.substring(28-1, 30 );

		if(codiceRic.startsWith("CCN")){
			laTestata = "Comunicazione del regime di tassazione";
			laTestata2 = "             del consolidato nazionale";
		}
		else if (codiceRic.startsWith("CTR")) {
			laTestata = "Comunicazione del regime di tassazione per";
			laTestata2 = "    trasparenza delle Societa' di capitali";
		}
		else if (codiceRic.startsWith("CNM")) {
			laTestata = "     Consolidato nazionale e mondiale 2014";
			laTestata2 = "";
		}
		else if (codiceRic.startsWith("IVD")) {
			laTestata = "Comunicazione dei dati contenuti nelle";
			laTestata2 = "     dichiarazioni di intento ricevute";
		}
		// modello 770 2014 SEMPLIFICATO
		else if (codiceRic.startsWith("77S") ) {
			laTestata = "                      770 2014" ;
			laTestata2 = "                  SEMPLIFICATO" ;
		}
		// modello 770 2014 ORDINARIO
		else if (codiceRic.startsWith("770")) {
			laTestata = "                       770 2014";
			laTestata2 = "                      ORDINARIO";
		}
		// modello IVA 2014 o IVA BASE 2014
	   else	if (codiceRic.startsWith("IVA") &&
				(riga200.substring(18-1, 18).equals("R") || riga200.substring(18-1, 18).equals("Q") )
		)

		{
		  // For IVA and UNI the variant flag sits at index 261 in R and Q records and at 224 in P
		  // and Z records, and a 1 selects IVA BASE or UNICO MINI. Any other record type matches
		  // neither branch and gets no title.
		  if ( !riga200.substring(262-1, 262).equals("1") )
			laTestata = "                       IVA 2014";
		  else
			laTestata = "                  IVA BASE 2014";
			laTestata2 = "";
		}
		// modello IVA 2014 o IVA BASE 2014
	   else	if (codiceRic.startsWith("IVA") &&
				(riga200.substring(18-1, 18).equals("P") || riga200.substring(18-1, 18).equals("Z") )

		)

		{
		  if ( !riga200.substring(225-1, 225).equals("1") )
			laTestata = "                       IVA 2014";
		  else
			laTestata = "                  IVA BASE 2014";
			laTestata2 = "";
		}
		else if (codiceRic.startsWith("IVC")) {
			laTestata = " Comunicazione annuale dati IVA";
			laTestata2 = "";
		}
		else if (codiceRic.startsWith("730")) {
			laTestata = "                       730 2014";
			laTestata2 = "";
		}
		else if (codiceRic.startsWith("SCP")) {
			// SCP is tested before SC because it also starts with SC.
			laTestata = "      Scelta del 2 per mille ai";
			laTestata2 = "          partiti politici 2014";
		}
		else if (codiceRic.startsWith("SC")) {
			laTestata = "      Scelta dell'8 per mille e";
			laTestata2 = "           del 5 per mille 2014";
		}
		else if (codiceRic.startsWith("U50")) {
			laTestata = "                     UNICO 2014";
			laTestata2 = "            SOCIETA' DI PERSONE";
		}
		else if (codiceRic.startsWith("U60")) {
			laTestata = "                     UNICO 2014";
			laTestata2 = "           SOCIETA' DI CAPITALI";
		}
	    else if (codiceRic.startsWith("UNI") &&
				(riga200.substring(18-1, 18).equals("R") || riga200.substring(18-1, 18).equals("Q") )
		) {
		  if ( !riga200.substring(262-1, 262).equals("1") )
				laTestata = "                     UNICO 2014";
		  else
				laTestata = "                UNICO MINI 2014";

			laTestata2 = "                PERSONE FISICHE";

		}
	   else     if (codiceRic.startsWith("UNI") &&
					(riga200.substring(18-1, 18).equals("P") || riga200.substring(18-1, 18).equals("Z") )
			) {
			  if ( !riga200.substring(225-1, 225).equals("1") )
					laTestata = "                     UNICO 2014";
			  else
					laTestata = "                UNICO MINI 2014";

				laTestata2 = "                PERSONE FISICHE";

			}
		 else if (codiceRic.startsWith("IRA")) {
			laTestata = "                      IRAP 2014";
			laTestata2 = "";
		}
	   else if (codiceRic.startsWith("UNR")) {
			laTestata = "                     UNICO 2014";
			laTestata2 = "  PERSONE FISICHE NON RESIDENTI";
		}
		else if (codiceRic.startsWith("U61")) {
			laTestata = "                     UNICO 2014";
			laTestata2 = "           ENTI NON COMMERCIALI";
		}

		// The heading opens with ~2 and has no closing marker; the second line is padded so that
		// it starts under the model title.
		testataGenerale =
				new String(" ~2AGENZIA DELLE ENTRATE                            "+
				laTestata + "\n                                                 "
				+ laTestata2);
		// AS1 has no title of its own here, so its heading uses different padding around two empty
		// lines.
		if(codiceRic.startsWith("AS1"))
			testataGenerale =
			   new String(" ~2AGENZIA DELLE ENTRATE                               "+
			   laTestata + "\n"+
			   "             "
			   + laTestata2);

		// For 730, "                       730 2014" and "" give "730 2014 ", with the trailing
		// space left by the empty second line.
		caseNote = laTestata.trim() + " " + laTestata2.trim();

		// cache is static and rebuilt here, so getTestataGenerale on any instance returns the
		// heading of the last receipt set up by any instance.
		cache.removeAllElements();
		if(codiceRic.startsWith("AS1")){
		 cache.addElement(new String("AGENZIA DELLE ENTRATE                               "+laTestata));
		 cache.addElement(new String("                                       " + laTestata2));
		}
		else {
			cache.addElement(new String("AGENZIA DELLE ENTRATE                            "+laTestata));
			cache.addElement(new String("                                                 " + laTestata2));
		}
	}

	public void setTipoChiamata(String tipoC){
		// Stores the mode without checking it. The builders test for E, I, P and P730 (the P forms
		// sometimes by prefix); any other value keeps the ~ markup, but headings and notices tied
		// to E are left out.
		mode = tipoC;
	}

	public void setVOpzioni(Vector ases){
		// Static, so the options apply to every instance. getTestoCompleto reads elements 0 and 1
		// as Booleans, so a shorter vector or other element types make it throw.
		VOpzioni= ases;
	}
}
