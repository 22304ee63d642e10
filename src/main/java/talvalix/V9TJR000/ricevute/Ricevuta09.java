/*
 * Turns a P record and an R or Q fixed-width receipt record into receipt text, using ~2, ~1 and ~S
 * print codes, HTML tags or no markers, as modalita selects. The entry points getTesto,
 * getTestoCompleto, getTestoParte1 and getTestoInternet do the same first steps. They load both
 * records into dati, rebuild the header with setTestataGenerale, then pick a per-model builder
 * from the code at offsets 27-30. Print paths add the receipt body to TestoRiga through addRiga,
 * write the full text to a temporary file and paginate it with SectionSeparator, using the static
 * subHeader and daPagH2 vectors. ContatoriRicevute counts selected, errored and printed receipts.
 */
package talvalix.V9TJR000.ricevute;
import java.io.File;
import java.util.Vector;

import talvalix.V9TJG000.generale.VersioneApplicazione;
import finanze.IDTE.generale2009.BaseTelem;
import java.io.BufferedWriter;
import java.io.FileWriter;
import talvalix.V9TJU000.utility.SectionSeparator;

/**
 * Builds the text blocks of a receipt from a fixed-width record, reading its fields by character
 * offset. The outcome flag is at offset 17 and the model code starts at 27; some builders read
 * further fields, up to offset 615. A record shorter than an offset being read throws
 * StringIndexOutOfBoundsException.
 *
 * Builds receipt text for 730 and 770 declarations from a fixed-width record, plus label texts
 * taken from dati. modalita picks the markup used.
 *
 * Builds the receipt texts, with text markers or in html
 * depending on the output mode.
 *
 * Builds the text of the receipt communications, either with print markup or as HTML.
 *
 * Builds the text of the 2009 receipts from a P record and an R/Q record. Each call rewrites
 * instance state (dati, TestoRiga), so one instance must not serve two calls at the same time.
 */
public class Ricevuta09
{ 
	
	private Vector intVector;
	
	// dichiarazioni private statics.
	/**
	 * File.separator in piattaforma in uso
	 */
	private static String fileSeparator = File.separator;
	
	/**
	 * Static, so every instance and every caller of getSubHeader shares the same Vector.
	 */
	// Intestazioni delle pagine successive alla prima
	protected static Vector subHeader = new Vector();
	/**
	 * Runs parallel to subHeader. addContinuationHeader and addFrontespizioHeader each push one
	 * header there and an Integer 2 here, and the pair goes to the SectionSeparator constructor.
	 * It starts as null, so those helpers can only run after a print builder has assigned fresh
	 * vectors.
	 */
	protected static Vector daPagH2 = null;
	/**
	 * Holds a copy of the last header built by addContinuationHeader. Like subHeader it is static,
	 * so every instance shares it.
	 */
	protected static String subHeader2 = "";
	
	/**
	 * Rebuilt by every setTestataGenerale call. It holds the ~2-marked agency line with the first
	 * title line, then a newline and the second title line. Unlike staticElements it belongs to
	 * the instance.
	 */
	public String testataGenerale = "";
	
	/**
	 * Static like subHeader; getTestataGenerale returns this shared Vector itself.
	 *
	 * Holds the two plain-text header lines, without print codes, written by setTestataGenerale.
	 */
	private static Vector staticElements = new Vector();
	
	/**
	 * Model title written by setTestataGenerale and read back by getModello and buildFullText.
	 * buildFullText appends it after the "MODELLO DI DICHIARAZIONE" label for models outside its
	 * list of special codes. Each setTestataGenerale call clears it to "" before choosing a new
	 * value.
	 */
	private String caseValue = "";
	
	/**
	 * Vector contenente le opzioni per la visualizzazione
	 */
	protected static Vector VOpzioni = null;
	
	//  0 Frontespizio
	//  1 Ricevuta
	private String tempFileName = "ftstam";
	
	// Variabili private di classe
	/**
	 * Oggetto contenente i dati per la stampa della ricevuta
	 */
	private DatiRicevuta09 dati = new DatiRicevuta09();
	
	// output mode: "I" uses HTML markup, "P" uses no markup, otherwise "~2"/"~1" markers
	/**
	 * "I" switches every builder to html tags and <br>. "E" adds the banner and, for records with
	 * "R" at index 17, the notice. Any other value keeps the text markers but adds neither.
	 */
	// "E" selects print markup, "I" selects HTML
	/**
	 * Mode "E" or "I" chooses the markup used by getTestoScelte.
	 */
	// tipo di chiamata: value=I testo in formato html, value=E testo con i
	// codici di stampa
	private String modalita = "E";
	
	// identifica il pdf --value=true pdf------value=false ricevuta--
	private boolean pdf = false;
	
	// *** vale "P730" quando la chiamata e' arrivata in modalita' P730
	private String auxText = "";
	
	/**
	 * Set by controllaVersione from VersioneApplicazione.getVersioneRicevute, only when the record
	 * type is P or Z. The number after its first two characters is compared with the same part of
	 * versioneFile.
	 */
	protected String versioneAppl = "";
	/**
	 * Versione del file della ricevuta
	 */
	protected static String versioneFile  = "";

	/**
	 * Line counter updated only by the one-argument addRiga; the two-argument overload leaves it
	 * alone. getTestoCompleto, getTestoParte1 and getTestoParte1_INPDAP reset it to 0. The
	 * internet builders do not reset it, so there it carries on from the previous call.
	 */
	protected int ctrRighe = 0;
	protected int ctrRigheApp = 0;
	/**
	 * Receipt body built by addRiga. Every builder that calls addRiga first assigns a new
	 * StringBuffer here. addRiga on an instance where no builder has run yet finds a null buffer
	 * and throws NullPointerException.
	 */
	protected StringBuffer TestoRiga;
	
    public boolean senzadati = true;
    protected boolean aster = false;
    
	/**
	* Calcola il numero di righe di contenuto del testo.
	* <br><br>
	* Nome metodo: aggiornaContatoreRiga <br>
	*<br><br>
	* @param coll  	testo da analizzare
	*					
	* @return <code>int</code>. Numero di righe calcolate.
	*/
	public int aggiornaContatoreRiga(String coll)
	{
		// Counts the newlines in coll by cutting the text after each '\n' in turn. On every pass
		// where a form feed still lies ahead, the count restarts at zero. The result is therefore
		// the number of newlines after the last form feed: "a\n\fb\nc\n" gives 2, "x\ny" gives 1
		// and an empty string gives 0.
		String resto;
		boolean param3=false;
		int i=0;
		resto = coll;
		while (!param3)
		{
			if (resto.indexOf("\f")!=-1)
				i=0;
			if (resto.indexOf("\n")!=-1)
			{
				i++;
			    resto=resto.substring(resto.indexOf("\n")+1);
			}
		    else
		    	param3=true;
	    }
	return i;
    }

    /**
    * Aggiunge al buffer una stringa di righe di testo, aggiornando il contatore delle righe.
    *
    * @param s testo da aggiungere
    */
    public void addRiga(String s)
    {
	  	    
    	// Applies the counting of aggiornaContatoreRiga to the field ctrRighe, which is not
    	// cleared here. Without a form feed in s, ctrRighe grows by the number of newlines in s.
    	// With one, it is set to the number of newlines after the last form feed. With ctrRighe at
    	// 5, adding "a\nb\n" leaves 7 and adding "\fa\n" leaves 1. The text then goes into
    	// TestoRiga unchanged.
    	String resto;
	    boolean param2 = false;
	    resto = s;

	    while (param2 == false)
	    {

		    if (resto.indexOf("\f") != -1) {
			    	ctrRighe = 0;
		    }
	    	
		    if (resto.indexOf("\n") != -1)
		    {
		    	ctrRighe++;
			    resto = resto.substring(resto.indexOf("\n")+1);
		    }
		    else
			    param2 = true;
	    }

		TestoRiga.append(s);
    }

    /**
    * Aggiunge al buffer una stringa di righe di testo.
    *
    * @param s testo da aggiungere
    * @param param non utilizzato
    */
    public void addRiga(String s, int param){
		// Appends without counting lines. Nearly every builder passes its format code or riga
		// through this overload. ctrRighe therefore reflects mostly the calls made through the
		// one-argument overload, such as separator lines and closing notes.
		TestoRiga.append(s);
    }

    /**
	* Divide una stringa nelle righe del testo.
	* <br><br>
	* Nome metodo: splitByWidth <br>
	*
	* @param input  stringa da dividere
	* @param fine 	indice del punto in cui dividere la stringa
	*
	* @return <code>Vector</code>. Le porzioni della stringa.
	*/
	private Vector splitByWidth(String input, int fine)
	{
	    // Splits input into two pieces for a name column that is fine characters wide. While the
	    // candidate is longer than fine, it is cut back to its last space. For "ALFA BETA GAMMA"
	    // with fine 10, the candidate shrinks to "ALFA BETA" and the result is ["ALFA BETA",
	    // "GAMMA"].
	    String substring;
        String remaining;
        Vector end = new Vector();
        int index = 0;
        boolean carriageReturn = false;
        String unused = "";

        // Input no longer than fine yields an empty Vector, not a one-element one. Callers check
        // the length first and add the whole string themselves, as buildFullText and
        // buildSostitutoBlock do.
        if (input.length() > fine)
        {
            String pieceOfInput = input;
            while (pieceOfInput.length() > fine && carriageReturn == false)
            {
                index = pieceOfInput.lastIndexOf(" ");
                // When no space is left in the candidate, the original input is cut at fine, not
                // the shortened candidate. "ABCDEFGHIJKL M" with fine 10 gives ["ABCDEFGHIJ", "KL
                // M"].
                if (index == -1)
                {
                    substring = input.substring(0,fine);
                    end.addElement(substring);
                    remaining = input.substring(fine);
                    end.addElement(remaining);
                    carriageReturn = true;
                }
                else
                {
                    pieceOfInput = pieceOfInput.substring(0,index);
                }
            }

            if (carriageReturn == false)
            {
                end.addElement(pieceOfInput);
                // index is the position of the space that ended the loop, which equals the
                // candidate's length, so index+1 skips that space. The second piece is not split
                // again and may be longer than fine. Callers print only the first two pieces.
                remaining = input.substring(index+1);
                end.addElement(remaining);
            }
        }

		return end;
	}

	/**
	 * Formatta un importo su 21 caratteri con i separatori delle migliaia.
	 */
	private String stampaImporti(String intero)
	{
		// Renders a whole-number amount right-aligned in 21 characters, with a '.' before every
		// group of three digits. A blank argument returns 17 spaces and "----". The value goes
		// through Long.valueOf, so leading zeros vanish and non-numeric text throws
		// NumberFormatException.
		String str="";
		String unused = "";
		String segno = " ";
	   Long limpo = new Long(0);
	 char[] champ;
	 	
	  if(intero.trim().length()==0)
	 		return( "                 ----");
	 	 
	 if(intero.trim().startsWith("-"))
	 {
	    	limpo = Long.valueOf(intero.trim().substring(1));
	    	segno = "-";
	 }
	 else
 	 {
 	    limpo = Long.valueOf(intero.trim());
 	 } 	

	 
	 str = limpo.toString();

	 champ=new char[21];
	
	 
	 int p,e=20,c =0;
	 p=str.length();
	 // Fills champ from position 20 leftwards. Each digit goes in, then a '.' after every third
	 // digit while more digits remain. A negative amount gets '-' in the first free slot, and
	 // spaces fill the rest. "-1234567" becomes eleven spaces, then "-1.234.567". Sixteen digits
	 // with their five dots fill all 21 slots, so further leading digits and the sign are not
	 // written.
	 while(e>=0)
	 {
	  if(p>0)
	  {
	   champ[e]=(str.substring(p-1,p)).charAt(0);
	   p--;
	   c++;
	   if(c==3 && p>0)
	   {
	   	e--;
	    champ[e]='.';
	    c=0;
	   }   
	  }
	  else
	   {
	   	if(segno.equals("-"))
	    {
	     champ[e]='-';
	     segno=" ";
	    }
	    else 
	     champ[e]=' ';
	   }
	   e--;
	 }
	 str = new String(champ);
	 return str;
	}

/**
 * Pads stringa on the left with '0' up to lunghezza characters, then turns leading zeros into
 * spaces. The last position is kept even if it is '0'. "42" with 6 gives "    42", "" with 3 gives
 * "  0", and "0102" with 4 gives " 102" because zeros after the first other digit stay. A longer
 * string keeps only its first lunghezza characters.
 */
public String allineaImporto(String stringa,int lunghezza){
	String stringaOut = "";
	char[] c = new char[lunghezza];
	char[] out = new char[lunghezza];
	boolean flag = false;

	while(stringa.length()<lunghezza){
		stringa=new StringBuffer("0").append(stringa).toString();
	}
	
	for(int i=0;i<lunghezza;i++){
		c[i]=stringa.substring(i,i+1).charAt(0);
		
		if(c[i]=='0' && flag==false && i<lunghezza-1){
			out[i]=' ';
		}else{
			flag=true;
			out[i]=c[i];
		}
		
	}
	
	stringaOut=new String(out);
	
	return stringaOut;
}

/**
 * Manda a capo il testo: la prima riga e' lunga al massimo 78 caratteri,
 * le successive 68 e sono rientrate di 10 spazi.
 */
private String wrapText(String stringaBuco){
	// Wraps stringaBuco. The first line may hold 78 characters; every later one holds 68 and
	// starts with a newline and ten spaces. Each cut falls on the last space inside the window,
	// and that space is dropped. With no space, the window is cut at full width. A text of 78
	// characters or fewer never enters the loop and comes back as a newline, ten spaces and the
	// text.
	boolean lengthSmall=false;
	String str = " ";
	String out = "";
	String h ="";
	int index1 =0;
	int i = 0;
	int offset = 78;

	while (stringaBuco.length() > offset){
		int j = offset;
		int offset2 = 0;
		lengthSmall=false;

		h = stringaBuco.substring(0, j);
		index1 = h.lastIndexOf(str);

		if (index1 == -1) 
		{ 
			// nessuno spazio: si taglia alla lunghezza massima
			index1 = j;
			lengthSmall=true;
		}

		String in = stringaBuco.substring(0, index1);
		
		// The space found is skipped so the next line does not start with it; a hard cut skips
		// nothing. Take a 100-character text whose last space within the first 78 is at index 70.
		// The first line takes 70 characters and the remaining 29 go on one indented line.
		if(!lengthSmall)index1++;

		if (i > 0)
		{
			out = new StringBuffer(out).append("\n          ").toString();
		}

		out = new StringBuffer(out).append(in).toString();
		i++;
		// From the second pass on, the window narrows to 68. With the ten-space indent,
		// continuation lines stay within 78 columns.
		offset = 68;
		stringaBuco = stringaBuco.substring(index1);
	}
	
	if (stringaBuco.length() > 0) 
	{
		out = new StringBuffer(out).append("\n          ").toString();
		out = new StringBuffer(out).append(stringaBuco).toString();
	}

	return out;
}

	/**
	* Verifica il tipo della ricevuta e che la versione del file non superi quella dell'applicazione.
	*
	* @param s record della ricevuta
	*
	* @return int: 0 se valida, 1 se il tipo non e' P o Z, -9 se la versione del file e' maggiore
	*/
	public int controllaVersione(String s)
	{
		// Only P and Z records, by the flag at offset 17, are version-checked; every other type
		// returns 1. For P and Z, the trimmed file version at offsets 462-467 is compared with the
		// application version, using the integer after their first two characters. A file number
		// of 12 against an application number of 11 gives -9. Non-numeric text there throws
		// NumberFormatException.
		int ret_val = 0;

		if((s.substring(17,18)).equals("P") || (s.substring(17,18)).equals("Z"))
		{
			new VersioneApplicazione();
			
			this.versioneAppl = VersioneApplicazione.getVersioneRicevute();
			// versioneFile is static, so this assignment is what getVersioneRicevutaFile later
			// reports for every instance.
			versioneFile = s.substring(462,467).trim();
			
			//devo controllare che la versione del file sia <= della versione applicazione
			if(Integer.valueOf(versioneFile.substring(2)).intValue() > Integer.valueOf(versioneAppl.substring(2)).intValue())
			{
				//errore in quanto la versione del file e' maggiore della versione dell'applicazione
				ret_val = -9;
			}
		}
		else
		{
			// The three print builders act only on -9. A record whose type is neither P nor Z
			// passes their check like a valid one.
			ret_val = 1;
		}
		
		return ret_val;
	}

    /**
     * Elimina dalla stringa virgolette e parentesi tonde.
     */
    private String stripDelimiters(String item)
    {
        // Copies item one character at a time, leaving out every '"', '(' and ')'. "ALFA (BETA)
        // \"X\"" becomes "ALFA BETA X". Other characters, spaces included, are kept, and an empty
        // string returns "".
        String temp = "";
        int count = item.length();
        char quote = '"';
        char l_a = '(';
        char r_a = ')';
        String out = "";
        for (int i=0; i<count; i++)
        {
            char c = item.charAt(i);

            if (c == quote || c==l_a || c==r_a)
              continue;
            out = new StringBuffer(String.valueOf(out)).append(item.substring(i,i+1)).toString();
        }

        return out;
    }
		
	/**
	 * Prints the four lines of the CERTIF vector from dati, which must hold at least four entries
	 * or elementAt throws. The label "CERTIFICAZIONE TRIBUTARIA" is 25 characters plus three
	 * spaces, so the first value starts at column 28. The other three lines reach the same column
	 * through the 28-space indent. Only "I" switches to <strong> tags; "P" still gets ~2 and ~1,
	 * and lines always end with "\n".
	 */
	private String stampaCertificazioneTributaria(String stprec){
	    StringBuffer str = new StringBuffer();
	    String txt1 = "~2";
	    String txt2 = "~1";
	    
	    
	    if(modalita.equals("I")){
	    	txt1 = "<strong>";
	    	txt2 = "</strong>";
	    }    
	 	 
		 String strinit = new StringBuffer(txt1).append("CERTIFICAZIONE TRIBUTARIA").append(txt2).append("   ").toString();
		 String strvuota = "                            ";
		 Vector appo = new Vector();
		 
		 //metto il testo nel buffer
		 appo = dati.getDatoVettore("CERTIF");
		
		 str.append(new StringBuffer(strinit).append((String) appo.elementAt(0)).append("\n").toString());
		 str.append(new StringBuffer(strvuota).append((String) appo.elementAt(1)).append("\n").toString());
		 str.append(new StringBuffer(strvuota).append((String) appo.elementAt(2)).append("\n").toString());
		 str.append(new StringBuffer(strvuota).append((String) appo.elementAt(3)).append("\n").toString());
		
		 return str.toString();		 
	}
	
	  /**
	   * Builds one list row for a receipt, matching the headings of getTestataLista. The model
	   * code is read at offsets 27-32 and trimmed before the INP test.
	   */
	  public String getDescrizioneElemento(String ricevuta){
			String identificazione = ricevuta.substring(27,32);			
			String out = "";
			
			// INP rows show three codes, at offsets 38-54, 392-403 and 463-474. A blank or "0"
			// field shows "     ---   " instead. The three values line up under the three-column
			// INP heading of getTestataLista.
			if(identificazione.trim().startsWith("INP"))
			{
				String val1 = "     ---   ";
				String val2 = "     ---   ";
				String val3 = "     ---   ";
			
				if(!(ricevuta.substring(38,54).trim().equals("")) && 
					!(ricevuta.substring(38,54).trim().equals("0")))
					val1 = ricevuta.substring(38,54).trim();
				if(!(ricevuta.substring(392,403).trim().equals("")) && 
					!(ricevuta.substring(392,403).trim().equals("0")))
					val2 = ricevuta.substring(392,403).trim();
				if(!(ricevuta.substring(463,474).trim().equals("")) && 
					!(ricevuta.substring(463,474).trim().equals("0")))
					val3 = ricevuta.substring(463,474).trim();
				
				out = new StringBuffer("             ").append(val1).
							append("                 ").append(val2).
							append("                 ").append(val3).toString();
				}	
			else{
				String outstr0 = "";
				// Other rows show the fiscal code at 38-54 and the name at 77-137. If the trimmed
				// code is exactly 16 characters, the name is read as two parts, its first 24
				// characters and the rest. Each part is trimmed and they are joined by one space.
				// Any other code length just trims the name.
				String outstr1 = ricevuta.substring(77, 137);
				
				if(ricevuta.substring(38,54).trim().length() == 16)
					outstr0 = new StringBuffer(outstr1.substring(0, 24).trim()).append(" ").append(outstr1.substring(24).trim()).toString();
				else
					outstr0 = outstr1.trim();
				
				out = new StringBuffer("  ").append(ricevuta.substring(38,54)).append("  ").append(outstr0.trim()).append(" ").toString();
			}
			
			return out;
		}

	  /**
	   *  Restituisce il modello
	   */
	  public String getModello() {
		// Returns the title computed by the last setTestataGenerale call on this instance, or ""
		// before any call.
		return caseValue;
	  } 
	  
	  public boolean getPDF(){
	  	return pdf;
	  } 
	  
	  /**
	   * Builds the closing notice from dati and the record. The flag at offset 555 picks one of
	   * two fixed pairs of sentences; "1" gives the wording about checks on the complete document.
	   * The production date comes from the NOTE_DATA_RICEV entry, and "Q" at offset 17 switches
	   * the last line to the scarto wording.
	   */
	  private String buildNotice(String riga) {
		String msgAgenzia1 = "";
		String msgAgenzia2 = "L'Agenzia delle Entrate provvedera' ad eseguire sul documento presentato";
		String msgAgenzia3 = "i controlli previsti dalla  normativa vigente.";
		if((riga.substring(555,556)).equals("1")) {
			msgAgenzia2 = "L'Agenzia delle Entrate si riserva di eseguire i controlli, compresi quelli di";
			msgAgenzia3 = "tipo contabile, sul documento completo.";
		}

		String data = dati.getDato("NOTE_DATA_RICEV");
			
		String Reserved3 = new StringBuffer("\nComunicazione di avvenuto ricevimento prodotta il ").append(data).toString();
		  	
		if((riga.substring(17,18)).equals("Q")){
			Reserved3 = new StringBuffer("\nComunicazione di scarto prodotta il ").append(data).toString(); 
	    }
	  	
	  	// msgAgenzia1 is empty, so the notice starts with the second sentence. The third follows,
	  	// then the production line, which itself opens with "\n" and so leaves a blank line before
	  	// it.
	  	String notice =  new StringBuffer(msgAgenzia1)
		  				.append(msgAgenzia2)
		  				.append("\n")
		  				.append(msgAgenzia3)
		  				.append("\n")
		  				.append(Reserved3).toString();
		  	
		  return notice;
	  }
	  
	  /**
	   * Aggiunge al testo i dati principali della ricevuta.
	   * Se mancano i dati contabili restituisce un messaggio e conta la ricevuta come errata.
	   */
	private String appendDataSection(String strTemp,String riga,ContatoriRicevute contatori, Integer param){
		// Writes the accounting section into TestoRiga through the non-counting addRiga overload.
		// The order is heading, tax period, activity code, studies and parameters, compiled and
		// declared quadri, then the data lines. It returns "" when the section completes. When
		// DATI_CONT is needed and empty, it counts the receipt as errored and returns early with
		// the outdated-version text, or "" if param is 1.
		String strhead = "\n --------------------------------------------------------------------------------------\n";
		String pagheader = "                              ~2DATI CONTABILI PRINCIPALI~1\n\n";
		String pagHeader_01 = "                                  ~2DATI PRINCIPALI~1\n\n";
		int parametro = param.intValue();
		String memorizzazioneERROR = "";
		
		// Models starting with "77" get the "DATI PRINCIPALI" heading; every other model gets
		// "DATI CONTABILI PRINCIPALI".
		if((riga.substring(27,30)).startsWith("77"))				
			this.addRiga(pagHeader_01,parametro);
		else
			this.addRiga(pagheader,parametro);

		String pallini = "";
		String dato = "";
		
		// EL, DEF and DEP skip the tax-period line. IVC gets "Anno di imposta" in front of PERIMP;
		// other models print the PERIMP text as it comes.
		if(!(riga.substring(27,30)).startsWith("EL") && !(riga.substring(27,30)).startsWith("DEF") && !(riga.substring(27,30)).startsWith("DEP"))
		{
			dato = dati.getDato("PERIMP");
			
			if(!dato.equals(""))
			{
				if((riga.substring(27,30)).equals("IVC"))
					this.addRiga(new StringBuffer(" Anno di imposta   : ").append(dato).toString(),parametro);
				else
		    		this.addRiga(dato,parametro);
			}
			
		}	
			
		String attivita = "---";
		
		// For IVC the activity-code line is always written, with "---" when COD_ATT is blank.
		if((riga.substring(27,30)).equals("IVC")){
			dato = dati.getDato("COD_ATT");
			if(!dato.trim().equals("")) attivita = dato.trim();
						
			this.addRiga(new StringBuffer("\n Codice attivita'  : ").append(attivita).toString(),parametro);
		}

	    // DEF and DEP skip studies and parameters. Every other model prints them when not empty,
	    // followed in any case by one extra newline.
	    if(!((riga.substring(27,30)).equals("DEF")) && !((riga.substring(27,30)).equals("DEP")))
	    {
		    pallini = "";
			dato = dati.getDato("STUDISETTORE");
			if(!dato.equals(""))
				this.addRiga(new StringBuffer("\n Studi di settore  : ").append(dato).toString(),parametro);
		   
		    pallini = "";
			dato = dati.getDato("PARAMETRI");
			if(!dato.equals(""))
				this.addRiga(new StringBuffer("\n Parametri         : ").append(dato).toString(),parametro);
			                
		    this.addRiga("\n",parametro);
	    }
	    
	    String quadriCompilati = "";
	    String quadriProssimi = "";
	    String temp = "";
	    Vector righeQuadri = new Vector();
	    boolean printC = true;
	    
	    // IVC and every model starting with "U" skip the compiled-quadri lines. The later test
	    // turns them back on for UNR, so the order of these three tests matters.
	    if((riga.substring(27,30)).startsWith("IVC"))
	    	printC=false;
	    
	    if((riga.substring(27,30)).startsWith("U"))
	    	printC=false;
	    if((riga.substring(27,30)).startsWith("UNR"))
	    	printC=true;
	    
	    if(printC){
		    dato = dati.getDato("QUADRI_C");
		    
		    // For IVA, a "1" at offset 92 appends "VO " to the compiled-quadri list.
		    if((riga.substring(27,30)).equals("IVA") && (riga.substring(92,93)).equals("1"))
		    	dato = new StringBuffer(String.valueOf(dato)).append("VO ").toString();
		    // per il 730 congiunto i quadri del coniuge seguono l'ultimo '$'
		    String dato1 = dato;
		    // For a joint 730, flagged by "1" at offset 549, QUADRI_C holds the taxpayer's list, a
		    // '$' and the spouse's list, and it is split at the last '$'. "A B$C" gives "A B" for
		    // the taxpayer and "C" for the spouse. With no '$', the whole text stays with the
		    // taxpayer and the spouse gets "non esistono quadri compilati".
		    if((riga.substring(27,30)).equals("730") && (riga.substring(549,550)).equals("1") && !dato.equals("")){
		    	if(dato.lastIndexOf("$")!=-1){
			    	dato1 = dato.substring(0, dato.lastIndexOf("$"));
			    	temp = dato.substring(dato.lastIndexOf("$")+1);
				}
		    	else
				{
		    		temp = "";
			    }  
			}
		    
		    // Anything over 64 characters is split with splitWords; dato1 is the text without the
		    // spouse part.
		    righeQuadri.removeAllElements();
		    // An empty QUADRI_C prints "non esistono quadri compilati". The exception is 77S,
		    // whose vector stays empty, so no compiled-quadri line appears at all.
		    if(!dato.equals("")){
		    	if(dato1.trim().length() > 64){
		    		righeQuadri = splitWords(dato1.trim(),64);
		    	}
		    	else
		    		righeQuadri.addElement(dato1);
		    }else if(!(riga.substring(27,30)).equals("77S"))
		    	righeQuadri.addElement("non esistono quadri compilati");
		    
		    // The joint 730 layout prints only the first wrapped line for the taxpayer. The spouse
		    // part is printed whole, without wrapping.
		    if(((riga.substring(27,30)).equals("730")) && (riga.substring(549,550)).equals("1")){
		    	this.addRiga(new StringBuffer(" Quadri compilati dal contribuente : ").append(righeQuadri.elementAt(0).toString()).append("\n").toString(),parametro);
		    	if(temp.equals(""))
		    		this.addRiga(" Quadri compilati dal coniuge      : non esistono quadri compilati\n",parametro);
		    	else
		    		this.addRiga(new StringBuffer(" Quadri compilati dal coniuge      : ").append(temp).append("\n").toString(),parametro);
		    	
		    }
		    else if(righeQuadri.size() > 0){
		    	for(int j=0;j<righeQuadri.size();j++){
		    		if(j==0)
		    			this.addRiga(new StringBuffer(" Quadri compilati  : ").append(righeQuadri.elementAt(j).toString()).append("\n").toString(),parametro);
		    		else
		    			this.addRiga(new StringBuffer("                     ").append(righeQuadri.elementAt(j).toString()).append("\n").toString(),parametro);
		    	}
		    }
	    }

	    // Only IVA adds the declared-quadri list from QUADRI_D, with its own empty text "non
	    // esistono quadri dichiarati" and the same 64-character wrapping.
	    if((riga.substring(27,30)).equals("IVA")){    
		    dato = dati.getDato("QUADRI_D");
		    
		    righeQuadri.removeAllElements();
			if(!dato.equals("")){
				if(dato.trim().length() > 64){ 
					righeQuadri = splitWords(dato.trim(),64);					
				}
				else	
				righeQuadri.addElement(dato);
			}else
	    		righeQuadri.addElement("non esistono quadri dichiarati");
			
			for(int j=0;j<righeQuadri.size();j++){
  			  	if(j==0)
  			  		this.addRiga(new StringBuffer(" Quadri dichiarati : ").append(righeQuadri.elementAt(j).toString()).append("\n").toString(),parametro);
  			  	else
  			  		this.addRiga(new StringBuffer("                     ").append(righeQuadri.elementAt(j).toString()).append("\n").toString(),parametro);
  		    }

	    }

	    Vector datiPrincipali = new Vector();   
	    // DEF and DEP print the DATI_CONT_CONDONO lines, the first as is and each later one after
	    // a newline. An empty vector prints nothing and is not treated as an error.
	    if((riga.substring(27,30)).startsWith("DEF") || (riga.substring(27,30)).startsWith("DEP")){   
		    datiPrincipali = dati.getDatoVettore("DATI_CONT_CONDONO");
		    if(datiPrincipali.size()!=0){
			    for(int i=0;i<datiPrincipali.size();i++)
			    {	
			    	if(i==0)
			    		this.addRiga((String)datiPrincipali.elementAt(i),parametro);
			    	else
			    		this.addRiga(new StringBuffer("\n").append((String)datiPrincipali.elementAt(i)).toString(),parametro);
				}
		    }
	    }

	    // Every model except 77, DEF and DEP needs DATI_CONT. An empty vector ends the section
	    // without its closing line, and the receipt is counted as errored. Unless param is 1, the
	    // caller gets the text of getTestoVersioneNonAggiornata to print instead.
	    if(!(riga.substring(27,30)).startsWith("77") && !(riga.substring(27,30)).startsWith("DEF") && !(riga.substring(27,30)).startsWith("DEP")){  
		    datiPrincipali = dati.getDatoVettore("DATI_CONT");
		    if(datiPrincipali.size()==0){ 
		    	String messaggio;
		    	if(param.intValue()==1)
		    		messaggio = "";
		    	else
		    		messaggio = getTestoVersioneNonAggiornata(riga);
		    	contatori.increaseRicevuteErrate();
		    	return messaggio;
		   }
		    for(int i=0;i<datiPrincipali.size();i++)
	    	{
		    	if(i==0)
		    		this.addRiga((String)datiPrincipali.elementAt(i),parametro);
		    	else
		    		this.addRiga(new StringBuffer("\n").append((String)datiPrincipali.elementAt(i)).toString(),parametro);
			}
	    }
	    
	    // The closing separator is added only when the section completes. That is also the only
	    // path that returns memorizzazioneERROR, which is still "".
	    this.addRiga(strhead,parametro);
	    return memorizzazioneERROR;
	    
	}

	/**
	 * Spezza una stringa in più sottostringhe di lunghezza non superiore a "par",
	 * ove possibile in corrispondenza degli spazi.
	 */
	private Vector splitWords(String intera, int par){
		  // Breaks intera into pieces of at most par characters, cutting at the last space inside
		  // each window and trimming the pieces. With no space, the window is cut at exactly par.
		  // "AA BB CC DD" with par 5 gives ["AA", "BB", "CC DD"]. The window "AA BB" has its last
		  // space at 2, so only "AA" is taken, and the loop stops once "CC DD" fits.
		  String str = " ";
		  String out = "";
		  Vector Risultato = new Vector();
		  String h ="";
		  String resto = intera;
		  int index1=0;

		  while (resto.length() > par){
		      index1 = resto.substring(0, par).trim().lastIndexOf(str);
		      if (index1 == -1) index1 = par;
		      Risultato.addElement(resto.substring(0, index1).trim());
		      if (index1 != par) resto = resto.substring(index1+1).trim();
		      else resto = resto.substring(par).trim();
		  }
		
		  // The remainder is added when the last cut fell on a space or text is left, so a short
		  // input comes back as a one-element vector. Only a final hard cut that leaves nothing
		  // but blanks adds no piece: "ABC   " with par 3 gives ["ABC"].
		  if (index1 != par || resto.length() > 0) Risultato.addElement(resto);
		  
		  return Risultato;
	  }

	
	/**
	 * Builds the common heading block: blank lines, the model title, a blank line, the protocol
	 * line and a separator. For most models, the declarant's identity block follows. "I" gives
	 * <strong> and <br>, "P" gives no markers, and any other mode gives ~2 and ~1.
	 */
	private String buildFullText(String text) {
        String rec = text;
        String caratteri1 = "~2";
        String caratteri2 = "~1";
        String capoRiga = "\n";
        if (modalita.equals("I")) {
            caratteri1 = "<strong>";
            caratteri2 = "</strong>";
            capoRiga = "<br>";
        }
        if (modalita.equals("P")) {
            caratteri1 = "";
            caratteri2 = "";
            capoRiga = "\n";
        }
        String linea0 = "";
        String tstrsult = "";
        String riga0 = new StringBuffer(String.valueOf(capoRiga)).append("--------------------------------------------------------------------------------------").append(capoRiga).toString();
        String dich = new StringBuffer(String.valueOf(caratteri1)).append("DICHIARAZIONE PROTOCOLLO N. ").append(caratteri2).toString();
        String comunic = new StringBuffer(String.valueOf(caratteri1)).append("COMUNICAZIONE PROTOCOLLO N. ").append(caratteri2).toString();
        String sic = new StringBuffer(String.valueOf(caratteri1)).append("DENUNCIA PROTOCOLLO N. ").append(caratteri2).toString();
        String compscart = new StringBuffer(String.valueOf(caratteri1)).append("COMUNICAZIONE SCARTATA - PROTOCOLLO INVIO N. ").append(caratteri2).toString();
        String dichscart = new StringBuffer(String.valueOf(caratteri1)).append("DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N. ").append(caratteri2).toString();
        String sicscart = new StringBuffer(String.valueOf(caratteri1)).append("DENUNCIA SCARTATA - PROTOCOLLO INVIO N. ").append(caratteri2).toString();
        String ricsost = new StringBuffer(String.valueOf(caratteri1)).append("MODELLO DI DICHIARAZIONE    ").append(caratteri2).toString();
        // The protocol heading depends on the type flag and the model. With "R" at offset 17, CAP,
        // CCN, CTR and IVD say COMUNICAZIONE, INP says DENUNCIA and all others say DICHIARAZIONE.
        // Any other flag gives the matching SCARTATA heading. Each heading is followed by the PROT
        // value from dati.
        if (rec.substring(17, 18).equals("R")) {
            if (rec.substring(27, 30).startsWith("CAP") || rec.substring(27, 30).startsWith("CCN") || rec.substring(27, 30).startsWith("CTR") || rec.substring(27, 30).startsWith("IVD")) {
                linea0 = new StringBuffer(String.valueOf(comunic)).append(dati.getDato("PROT")).toString();
            } else if (rec.substring(27, 30).startsWith("INP")) {
                linea0 = new StringBuffer(String.valueOf(sic)).append(dati.getDato("PROT")).toString();
            } else {
                linea0 = new StringBuffer(String.valueOf(dich)).append(dati.getDato("PROT")).toString();
            }
        } else if (rec.substring(27, 30).startsWith("CAP") || rec.substring(27, 30).startsWith("CCN") || rec.substring(27, 30).startsWith("CTR") || rec.substring(27, 30).startsWith("IVD")) {
            linea0 = new StringBuffer(String.valueOf(compscart)).append(dati.getDato("PROT")).toString();
        } else if (rec.substring(27, 30).startsWith("INP")) {
            linea0 = new StringBuffer(String.valueOf(sicscart)).append(dati.getDato("PROT")).toString();
        } else {
            linea0 = new StringBuffer(String.valueOf(dichscart)).append(dati.getDato("PROT")).toString();
        }
        // For these nine prefixes, caseValue is not shown. CCN, CTR, INP, IVD and AS1 replace the
        // "MODELLO DI DICHIARAZIONE" label with a longer title. EL, DEF, DEP and CAP keep the bare
        // label. Every other model gets the label followed by caseValue from setTestataGenerale.
        if (rec.substring(27, 30).startsWith("AS1") || rec.substring(27, 30).startsWith("EL") || rec.substring(27, 30).startsWith("DEF") || rec.substring(27, 30).startsWith("DEP") || rec.substring(27, 30).startsWith("CAP") || rec.substring(27, 30).startsWith("CCN") || rec.substring(27, 30).startsWith("CTR") || rec.substring(27, 30).startsWith("INP") || rec.substring(27, 30).startsWith("IVD")) {
            if (rec.substring(27, 30).equals("CCN")) ricsost = new StringBuffer(String.valueOf(caratteri1)).append("COMUNICAZIONE RELATIVA AL REGIME DI TASSAZIONE DEL CONSOLIDATO NAZIONALE").append(caratteri2).toString();
            if (rec.substring(27, 30).equals("CTR")) ricsost = new StringBuffer(String.valueOf(caratteri1)).append("COMUNICAZIONE RELATIVA AL REGIME DI TASSAZIONE PER TRASPARENZA").append(capoRiga).append("DELLE SOCIETA' DI CAPITALI").append(caratteri2).toString();
            if (rec.substring(27, 30).equals("INP")) ricsost = new StringBuffer(String.valueOf(caratteri1)).append("COMUNICAZIONE DATI INPDAP 2009").append(caratteri2).toString();
            if (rec.substring(27, 30).equals("IVD")) ricsost = new StringBuffer(String.valueOf(caratteri1)).append("COMUNICAZIONE DEI DATI CONTENUTI NELLE DICHIARAZIONI DI INTENTO RICEVUTE").append(caratteri2).toString();
            if (rec.substring(27, 30).equals("AS1")) ricsost = new StringBuffer(String.valueOf(caratteri1)).append("DICHIARAZIONE SOSTITUTIVA DELL'ATTO DI NOTORIETA' CONCERNENTE DETERMINATI AIUTI DI ").append(capoRiga).append("STATO DICHIARATI INCOMPATIBILI DALLA COMMISSIONE EUROPEA AI SENSI DELL'ART.1, ").append(capoRiga).append("COMMA 1223, LEGGE N.296 DEL 27/12/2006").append(caratteri2).toString();
            tstrsult = new StringBuffer(String.valueOf(tstrsult)).append(tstrsult).append(capoRiga).append(capoRiga).append(ricsost).toString();
        } else {
            tstrsult = new StringBuffer(String.valueOf(tstrsult)).append(tstrsult).append(capoRiga).append(capoRiga).append(ricsost).append(caseValue).toString();
        }
        String n = new StringBuffer(String.valueOf(tstrsult)).append(capoRiga).append(" ").append(capoRiga).append(linea0).append(riga0).toString();
        // INP stops after the protocol line and separator, without the identity block.
        if (rec.substring(27, 30).equals("INP")) return n;
        String str1 = "";
        String str2 = "";
        String str3 = "";
        // linea1 and every label below are 28 characters wide, so values start at the same column
        // after a label or after the blank indent. "DATI DEL CONTRIBUENTE" is 21 characters plus
        // seven spaces.
        String linea1 = "                            ";
        String cont0 = new StringBuffer(String.valueOf(caratteri1)).append("DATI DEL CONTRIBUENTE       ").append(caratteri2).toString();
        String sost0 = new StringBuffer(String.valueOf(caratteri1)).append("DATI DEL SOSTITUTO          ").append(caratteri2).toString();
        String dich5 = new StringBuffer(String.valueOf(caratteri1)).append("DATI DEL DICHIARANTE        ").append(caratteri2).toString();
        String imposta0 = new StringBuffer(String.valueOf(caratteri1)).append("D'IMPOSTA                   ").append(caratteri2).toString();
        String socAMA0 = new StringBuffer(String.valueOf(caratteri1)).append("DATI DELLA SOCIETA'         ").append(caratteri2).toString();
        String AssSoc = new StringBuffer(String.valueOf(caratteri1)).append("O ASSOCIAZIONE              ").append(caratteri2).toString();
        String DSocCCN = new StringBuffer(String.valueOf(caratteri1)).append("DATI DELLA SOCIETA'         ").append(caratteri2).toString();
        String ConsAss = new StringBuffer(String.valueOf(caratteri1)).append("O ENTE CONSOLIDANTE         ").append(caratteri2).toString();
        String ParSoc = new StringBuffer(String.valueOf(caratteri1)).append("PARTECIPATA                 ").append(caratteri2).toString();
        String socEnte0A = new StringBuffer(String.valueOf(caratteri1)).append("DATI DELLA SOCIETA' O ENTE  ").append(caratteri2).toString();
        String socCom0 = new StringBuffer(String.valueOf(caratteri1)).append("DATI DEL SOGGETTO TENUTO    ").append(caratteri2).toString();
        String ivad0 = new StringBuffer(String.valueOf(caratteri1)).append("ALLA COMUNICAZIONE          ").append(caratteri2).toString();
        String decB0 = new StringBuffer(String.valueOf(caratteri1)).append("DATI DEL DICHIARANTE CHE    ").append(caratteri2).toString();
        String ivad1 = new StringBuffer(String.valueOf(caratteri1)).append("INTENDE BENEFICIARE DEGLI   ").append(caratteri2).toString();
        String decB1 = new StringBuffer(String.valueOf(caratteri1)).append("AIUTI                       ").append(caratteri2).toString();
        String contrcf = dati.getDato("CONTR_CF");
        String contrdenom = dati.getDato("CONTR_DENOM");
        // status3 is the first label and status4 the second. The default is the taxpayer label
        // with no second line, and the model checks below override both. AS1 also sets str3, a
        // third label for its benefit-period line.
        String status3 = cont0;
        String status4 = "";
        if (rec.substring(27, 30).equals("730")) status3 = dich5;
        if (rec.substring(27, 30).equals("U50")) {
            status3 = socAMA0;
            status4 = AssSoc;
        }
        if (rec.substring(27, 30).startsWith("77")) {
            status3 = sost0;
            status4 = imposta0;
        }
        if (rec.substring(27, 30).startsWith("U6")) status3 = socEnte0A;
        if (rec.substring(27, 30).equals("CCN") || rec.substring(27, 30).equals("CNM")) {
            status3 = DSocCCN;
            status4 = ConsAss;
        }
        if (rec.substring(27, 30).equals("CTR")) {
            status3 = DSocCCN;
            status4 = ParSoc;
        }
        if (rec.substring(27, 30).equals("IVD")) {
            status3 = socCom0;
            status4 = ivad0;
        }
        if (rec.substring(27, 30).equals("AS1")) {
            status3 = decB0;
            status4 = ivad1;
            str3 = decB1;
        }
        String dich1 = "";
        String dich2 = "";
        String dich4 = "";
        // When both CONTR_CF and CONTR_DENOM are blank, dich1, dich2 and dich4 stay empty. The
        // block then shows the label with no name and "Codice fiscale  : " with nothing after it.
        // If only one is present, the other shows "---".
        if (!contrcf.trim().equals("") || !contrdenom.trim().equals("")) {
            dich2 = "---";
            dich4 = "---";
            if (!contrcf.trim().equals("")) dich2 = contrcf;
            if (!contrdenom.trim().equals("")) dich4 = contrdenom;
            // A 16-character code switches the label to "Cognome e nome". The name is rebuilt from
            // its first 24 characters and the rest, trimmed and joined by a space, so CONTR_DENOM
            // must then be at least 24 characters long. Any other code length uses "Denominazione"
            // with the trimmed name.
            if (contrcf.trim().length() == 16) {
                dich1 = "Cognome e nome  : ";
                if (!contrdenom.trim().equals("")) dich4 = new StringBuffer(String.valueOf(contrdenom.substring(0, 24).trim())).append(" ").append(contrdenom.substring(24).trim()).toString();
            } else {
                dich1 = "Denominazione   : ";
                if (!contrdenom.trim().equals("")) dich4 = contrdenom.trim();
            }
        }
        dich4 = stripDelimiters(dich4);
        Vector contrdenomV = new Vector();
        // Names longer than 39 characters go through splitByWidth, which returns two pieces; a
        // shorter name is one piece. Only the first two pieces are ever printed.
        if (dich4.length() > 39) contrdenomV = splitByWidth(dich4, 39);
        else contrdenomV.addElement(dich4);
        tstrsult = new StringBuffer(String.valueOf(n)).append(status3).append(dich1).append(contrdenomV.elementAt(0)).append(capoRiga).toString();
        // There are three layouts. With no second label, a second name line is indented by 30
        // spaces and the code line by 28. With a second label and a long name, the name continues
        // after that label and the code goes on an indented line. Otherwise the code line follows
        // the second label directly.
        if (status4.trim().equals("")) {
            if (contrdenomV.size() > 1) tstrsult = new StringBuffer(String.valueOf(tstrsult)).append(linea1).append("  ").append(contrdenomV.elementAt(1)).append(capoRiga).toString();
            tstrsult = new StringBuffer(String.valueOf(tstrsult)).append(linea1).append("Codice fiscale  : ").append(dich2).toString();
        } else if (contrdenomV.size() > 1) {
            tstrsult = new StringBuffer(String.valueOf(tstrsult)).append(status4).append("  ").append(contrdenomV.elementAt(1)).append(capoRiga).toString();
            tstrsult = new StringBuffer(String.valueOf(tstrsult)).append(linea1).append("Codice fiscale  : ").append(dich2).toString();
        } else {
            tstrsult = new StringBuffer(String.valueOf(tstrsult)).append(status4).append("Codice fiscale  : ").append(dich2).toString();
        }
        // AS1 adds the benefit period from PERIODO_FRUIZIONE after the third label str3, on its
        // own line.
        if (rec.substring(27, 30).equals("AS1")) {
            String n_6 = dati.getDato("PERIODO_FRUIZIONE");
            tstrsult = new StringBuffer(String.valueOf(tstrsult)).append(capoRiga).append(str3).append("Periodo fruizione agevolazioni fiscali : ").append(n_6).toString();
        }
        return tstrsult;
    }


	/**
	 * Short heading for INP receipts, used by getTestoComunicazioneINPDAP and
	 * getTestoParte1_INPDAP. It holds a blank line, the DENUNCIA protocol line with PROT from
	 * dati, and a separator. "R" at offset 17 gives the accepted wording; every other flag gives
	 * the SCARTATA one.
	 */
	private String buildShortHeader(String text) {
		String rec = text;
		String caratteri1 = "~2";
		String caratteri2 = "~1";
		String capoRiga = "\n";
		if (modalita.equals("I")) {
			caratteri1 = "<strong>";
			caratteri2 = "</strong>";
			capoRiga = "<br>";
		}
		if (modalita.equals("P")) {
			caratteri1 = "";
			caratteri2 = "";
			capoRiga = "\n";
		}
		String linea0 = "";
		String tstrsult = "";
		String riga0 = new StringBuffer(String.valueOf(capoRiga)).append("--------------------------------------------------------------------------------------").append(capoRiga).toString();

		
		
		String sic = new StringBuffer(String.valueOf(caratteri1)).append("DENUNCIA PROTOCOLLO N. ").append(caratteri2).toString();
		String sicscart = new StringBuffer(String.valueOf(caratteri1)).append("DENUNCIA SCARTATA - PROTOCOLLO INVIO N. ").append(caratteri2).toString();
		
	
		if (rec.substring(17, 18).equals("R"))  linea0 = new StringBuffer(String.valueOf(sic)).append(dati.getDato("PROT")).toString();
		
		else linea0 = new StringBuffer(String.valueOf(sicscart)).append(dati.getDato("PROT")).toString();
		
		String ricsost = new StringBuffer(String.valueOf(caratteri1)).append("COMUNICAZIONE DATI INPDAP 2009").append(caratteri2).toString();
		
		
		String n = new StringBuffer(String.valueOf(tstrsult)).append(tstrsult).append(capoRiga).append(" ").append(capoRiga).append(linea0).append(riga0).toString();
		
		return n;
	}

	
	/**
	 * Builds the withholding-agent block of the 730 receipt straight from the record, not from
	 * dati. The code is at offsets 251-267 and the name at 267-327. The name wraps at 33
	 * characters rather than 39. The block always has the second label "D'IMPOSTA", so a long name
	 * continues after it and the code moves to an indented line.
	 */
	private String buildSostitutoBlock(String text) {
        String rec = text;
        String caratteri1 = "~2";
        String caratteri2 = "~1";
        String capoRiga = "\n";
        if (modalita.equals("I")) {
            caratteri1 = "<strong>";
            caratteri2 = "</strong>";
            capoRiga = "<br>";
        }
        if (modalita.equals("P")) {
            caratteri1 = "";
            caratteri2 = "";
            capoRiga = "\n";
        }
        String tstrsult = "";
        String prot = rec.substring(0, 17);
        String tiDoc = rec.substring(32, 38);
        String riga0 = new StringBuffer(String.valueOf(capoRiga)).append(capoRiga).append("--------------------------------------------------------------------------------------").append(capoRiga).toString();
        String sost0 = new StringBuffer(String.valueOf(caratteri1)).append("DATI DEL SOSTITUTO          ").append(caratteri2).toString();
        String imposta0 = new StringBuffer(String.valueOf(caratteri1)).append("D'IMPOSTA                   ").append(caratteri2).toString();
        String linea1 = "                            ";
        String contrcf = rec.substring(251, 267).trim();
        String contrdenom = rec.substring(267, 327);
        String dich1 = "Denominazione   : ";
        String dich2 = "---";
        String dich4 = "---";
        // A blank code and name leave "Denominazione", "---" and "---". A 16-character code
        // switches to "Cognome e nome" and joins the first 24 name characters with the rest. Any
        // other code keeps "Denominazione" with the trimmed name.
        if (!contrcf.trim().equals("") || !contrdenom.trim().equals("")) {
            if (!contrcf.trim().equals("")) dich2 = contrcf;
            if (!contrdenom.trim().equals("")) dich4 = contrdenom;
            if (contrcf.trim().length() == 16) {
                dich1 = "Cognome e nome  : ";
                if (!contrdenom.trim().equals("")) dich4 = new StringBuffer(String.valueOf(contrdenom.substring(0, 24).trim())).append(" ").append(contrdenom.substring(24).trim()).toString();
            } else {
                dich1 = "Denominazione   : ";
                if (!contrdenom.trim().equals("")) dich4 = contrdenom.trim();
            }
        }
        dich4 = stripDelimiters(dich4);
        Vector contrdenomV = new Vector();
        dich4 = stripDelimiters(dich4);
        if (dich4.length() > 33) contrdenomV = splitByWidth(dich4, 33);
        else contrdenomV.addElement(dich4);
        tstrsult = new StringBuffer(String.valueOf(tstrsult)).append(sost0).append(dich1).append(contrdenomV.elementAt(0)).append(capoRiga).toString();
        if (contrdenomV.size() > 1) {
            tstrsult = new StringBuffer(String.valueOf(tstrsult)).append(imposta0).append("  ").append(contrdenomV.elementAt(1)).append(capoRiga).toString();
            tstrsult = new StringBuffer(String.valueOf(tstrsult)).append(linea1).append("Codice fiscale  : ").append(dich2).toString();
        } else {
            tstrsult = new StringBuffer(String.valueOf(tstrsult)).append(imposta0).append("Codice fiscale  : ").append(dich2).toString();
        }
        return tstrsult;
    }

	
	/**
	 * Returns the static vector itself rather than a copy. Its contents come from the most recent
	 * print builder run in any instance.
	 */
	public Vector getSubHeader() {
		return subHeader;
	}

	
	
	/**
	 * Builds the opening banner: two newlines and the service title, then an optional second part.
	 * Only "P" changes the markers here; "I" is not checked, so the banner keeps ~2, ~1 and "\n"
	 * in that mode.
	 */
	private String buildTelematicoBanner(String text) {
        String rec = text;
        String caratteri1 = "~2";
        String caratteri2 = "~1";
        String capoRiga = "\n";
        if (modalita.equals("P")) {
            caratteri1 = "";
            caratteri2 = "";
            capoRiga = "\n";
        }
        String tstrsult = "";
        String n = new StringBuffer(String.valueOf(capoRiga)).append(capoRiga).append(caratteri1).append("              SERVIZIO TELEMATICO DI PRESENTAZIONE DELLE DICHIARAZIONI").append(caratteri2).toString();
        String n_0 = "";
        String tipoDoc = rec.substring(27, 32);
        // For UNI, U50, U6, 77, IVA, SC, 730 and CNM09, the flag at offset 615 selects the lines
        // about an experimental transmission. Other models read the same choice from offset 560.
        // Without that flag, "R" or "P" at offset 17 gives the acknowledgment heading, and any
        // other type adds nothing. The record must be long enough for the offset read, 616 or 561
        // characters, or substring throws.
        if (tipoDoc.startsWith("UNI") || tipoDoc.startsWith("U50") || tipoDoc.startsWith("U6") || tipoDoc.startsWith("77") || tipoDoc.startsWith("IVA") || tipoDoc.startsWith("SC") || tipoDoc.startsWith("730") || tipoDoc.startsWith("CNM09")) {
            if (rec.substring(615, 616).equals("1")) {
                n_0 = new StringBuffer(String.valueOf(capoRiga)).append(capoRiga).append(caratteri1).append("                     TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE").append(caratteri2).append(capoRiga).append("             ").append(caratteri1).append("NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE").append(caratteri2).append(capoRiga).toString();
            } else if (rec.substring(17, 18).equals("R") || rec.substring(17, 18).equals("P")) {
                n_0 = new StringBuffer(String.valueOf(capoRiga)).append(capoRiga).append(caratteri1).append("     COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)").append(caratteri2).append(capoRiga).toString();
            }
        } else if (rec.substring(560, 561).equals("1")) {
            n_0 = new StringBuffer(String.valueOf(capoRiga)).append(capoRiga).append(caratteri1).append("                     TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE").append(caratteri2).append(capoRiga).append("             ").append(caratteri1).append("NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE").append(caratteri2).append(capoRiga).toString();
        } else if (rec.substring(17, 18).equals("R") || rec.substring(17, 18).equals("P")) {
            n_0 = new StringBuffer(String.valueOf(capoRiga)).append(capoRiga).append(caratteri1).append("     COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)").append(caratteri2).append(capoRiga).toString();
        }
        tstrsult = new StringBuffer(String.valueOf(n)).append(n_0).toString();
        return tstrsult;
    }

	/**
	 * Returns the shared static staticElements Vector itself.
	 */
	public Vector getTestataGenerale() {
		return staticElements;
	}

	/**
	 * Column heading for list rows built by getDescrizioneElemento for every model but INP.
	 */
	public String getTestataLista() {
		return "   Codice Fiscale    Denominazione";
	}

	public String getTestataLista(String modello) {

		// The INP prefix test matches the one in getDescrizioneElemento, so this three-column
		// heading lines up with the three code fields of those rows.
		if (modello.startsWith("INP")) {
			return "   C.F Ammin./Ente dichiarante   C.F. Ammin./Ente appartenenza   C.F. Sede di servizio";
		} else
			return "   Codice Fiscale    Denominazione";
	}

	
	/**
	 * Uses the same branches, offsets and wording as buildTelematicoBanner, so it returns the same
	 * text for a given record and mode.
	 */
	private String buildTelematicoBannerAlt(String text) {
        String rec = text;
        String caratteri1 = "~2";
        String caratteri2 = "~1";
        String capoRiga = "\n";
        if (modalita.equals("P")) {
            caratteri1 = "";
            caratteri2 = "";
            capoRiga = "\n";
        }
        String tstrsult = "";
        String n = new StringBuffer(String.valueOf(capoRiga)).append(capoRiga).append(caratteri1).append("              SERVIZIO TELEMATICO DI PRESENTAZIONE DELLE DICHIARAZIONI").append(caratteri2).toString();
        String n_0 = "";
        String tipoDoc = rec.substring(27, 32);
        if (tipoDoc.startsWith("UNI") || tipoDoc.startsWith("U50") || tipoDoc.startsWith("U6") || tipoDoc.startsWith("77") || tipoDoc.startsWith("IVA") || tipoDoc.startsWith("SC") || tipoDoc.startsWith("730") || tipoDoc.startsWith("CNM09")) {
            if (rec.substring(615, 616).equals("1")) {
                n_0 = new StringBuffer(String.valueOf(capoRiga)).append(capoRiga).append(caratteri1).append("                     TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE").append(caratteri2).append(capoRiga).append("             ").append(caratteri1).append("NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE").append(caratteri2).append(capoRiga).toString();
            } else if (rec.substring(17, 18).equals("R") || rec.substring(17, 18).equals("P")) {
                n_0 = new StringBuffer(String.valueOf(capoRiga)).append(capoRiga).append(caratteri1).append("     COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)").append(caratteri2).append(capoRiga).toString();
            }
        } else if (rec.substring(560, 561).equals("1")) {
            n_0 = new StringBuffer(String.valueOf(capoRiga)).append(capoRiga).append(caratteri1).append("                     TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE").append(caratteri2).append(capoRiga).append("             ").append(caratteri1).append("NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE").append(caratteri2).append(capoRiga).toString();
        } else if (rec.substring(17, 18).equals("R") || rec.substring(17, 18).equals("P")) {
            n_0 = new StringBuffer(String.valueOf(capoRiga)).append(capoRiga).append(caratteri1).append("     COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)").append(caratteri2).append(capoRiga).toString();
        }
        tstrsult = new StringBuffer(String.valueOf(n)).append(n_0).toString();
        return tstrsult;
    }

	/**
	 * Picks the print builder. Codes starting with SC, AS109, CAP, CCN, CTR or IVD, compared in
	 * upper case, go to getTestoParte1. INP goes to getTestoParte1_INPDAP, and all other codes go
	 * to getTestoCompleto. codiceCatastale is passed on as the P record, rec as the R or Q record,
	 * and reptad as the output format.
	 */
	public String getTesto(String codiceCatastale, String rec, ContatoriRicevute contatori, Integer reptad) {
        String par = "";
        String tstrsult1;
        // SC and AS109 are tested on the five characters at offsets 27-32, the others on three.
        // "AS1" followed by anything other than "09" therefore reaches getTestoCompleto.
        if (!rec.substring(27, 32).toUpperCase().startsWith("SC") && !rec.substring(27, 32).toUpperCase().startsWith("AS109") && !rec.substring(27, 30).toUpperCase().startsWith("CAP") && !rec.substring(27, 30).toUpperCase().startsWith("CCN") && !rec.substring(27, 30).toUpperCase().startsWith("CTR") && !rec.substring(27, 30).toUpperCase().startsWith("IVD")) {
            if (rec.substring(27, 30).toUpperCase().startsWith("INP")) tstrsult1 = getTestoParte1_INPDAP(codiceCatastale, rec, contatori, reptad);
            else tstrsult1 = getTestoCompleto(codiceCatastale, rec, contatori, reptad);
        } else {
            tstrsult1 = getTestoParte1(codiceCatastale, rec, contatori, reptad);
        }
        return tstrsult1;
    }

  /**
   * Builds the 730 front page from the R or Q record in sdata and the transmitter code in
   * sRicevutaTrasm. The blocks are banner, heading from buildFullText, declarant box, declarant
   * notification, spouse, spouse notification, representative, withholding agent, tax assistance,
   * telematic commitment, declaration type and notice.
   */
  public String getTesto730(String sdata, String sRicevutaTrasm)
  {
    String finestra = "";

    StringBuffer buffer = new StringBuffer();

    String at = "~2";
    String aC = "~1";
    String asegno = "~S";
    String a_a_capo = "\n";

    String c0 = "";
    // "I" gives HTML tags and no ~S. Any mode starting with "P", including "P730", gives no
    // markers at all and plain newlines.
    if (modalita.equals("I"))
    {
      at = "<strong>";
      aC = "</strong>";
      asegno = "";
      a_a_capo = "<br>";
    }

    if (modalita.startsWith("P"))
    {
      at = "";
      aC = "";
      asegno = "";
      a_a_capo = "\n";
    }

    String linea = new StringBuffer(String.valueOf(a_a_capo)).append("--------------------------------------------------------------------------------------").append(a_a_capo).toString();

    String tab = "                            ";

    String cMadre1 = new StringBuffer(String.valueOf(at)).append("DATI DEL CONIUGE            ").append(aC).toString();

    String cMadre2 = new StringBuffer(String.valueOf(at)).append("DATI DEL RAPPRESENTANTE O   ").append(aC).toString();

    String cMadre3 = new StringBuffer(String.valueOf(at)).append("TUTORE                      ").append(aC).toString();

    String cMadre4 = new StringBuffer(String.valueOf(at)).append("DATI DEL SOGGETTO CHE HA    ").append(aC).toString();

    String cMadre5 = new StringBuffer(String.valueOf(at)).append("PRESTATO ASSISTENZA FISCALE ").append(aC).toString();

    String cMadre6 = new StringBuffer(String.valueOf(at)).append("IMPEGNO ALLA PRESENTAZIONE  ").append(aC).toString();

    String cMadre6a = new StringBuffer(String.valueOf(at)).append("TELEMATICA                  ").append(aC).toString();

    String cMadre7 = new StringBuffer(String.valueOf(at)).append("TIPO DI DICHIARAZIONE       ").append(aC).toString();

    String cMadre8 = new StringBuffer(String.valueOf(at)).append("NOTIFICAZIONE DEGLI ATTI    ").append(aC).toString();

    String cMadre8b = new StringBuffer(String.valueOf(at)).append("DEL DICHIARANTE             ").append(aC).toString();

    String cMadre8c = new StringBuffer(String.valueOf(at)).append("DEL CONIUGE                 ").append(aC).toString();

    c0 = sdata;
    c0.substring(0, 17);

    String a650 = "";

    String rapcf = "";
    String rapdenominazione = "";
    String conigcf = "";
    String conigcognome = "";
    // fixed-width record: spouse and representative fiscal codes and names at known offsets
    if ((!c0.substring(231, 247).trim().equals("")) && (!c0.substring(231, 247).trim().equals("0000000000000000")) && (!c0.substring(231, 247).trim().equals("0")))
    {
      // A spouse code that is blank, sixteen zeros or "0" counts as absent. When a code is
      // present, the spouse name is read at 1940-1984, so the record must then be at least 1984
      // characters long.
      conigcf = c0.substring(231, 247).trim();
      conigcognome = c0.substring(1940, 1984);
    }

    if ((!c0.substring(153, 169).trim().equals("")) && (!c0.substring(153, 169).trim().equals("0000000000000000")) && (!c0.substring(153, 169).trim().equals("0")))
    {
      // The representative uses the same absent values, with the code at 153-169 and the name at
      // 169-229.
      rapcf = c0.substring(153, 169).trim();
      rapdenominazione = c0.substring(169, 229);
    }

    c0.substring(32, 38);

    if ((this.modalita.equals("E")) || (this.modalita.equals("P730")) || (this.modalita.equals("P") && this.auxText.equals("P730")))
    {
      // The banner is added in mode "E", in "P730", and in "P" when getTestoInternet_ALL has set
      // auxText to "P730". Plain "P" and "I" leave it out.
      buffer.append(new StringBuffer(String.valueOf(asegno)).append(buildTelematicoBanner(c0)).toString());
    }

    String CODICEFISCALEConiuge = "";
    String protocollo = "";

    String coniuge = "---";
    String rappresentante2 = "---";
    String soggetto = "NO";

    // Offsets 248, 249 and 250 hold the declarant, spouse and representative boxes; "1" prints SI
    // and anything else NO.
    if (c0.substring(248, 249).trim().equals("1")) soggetto = "SI";

    buffer.append(buildFullText(c0));

    buffer.append(a_a_capo);
    buffer.append(new StringBuffer(String.valueOf(tab)).append("Casella dichiarante: ").append(soggetto).toString());
    buffer.append(linea);

    String denom2 = "";
    // NOTIFICAZIONE_1 fills the declarant's notification block and NOTIFICAZIONE_2 the spouse's.
    String denom3 = this.dati.getDato("NOTIFICAZIONE_1");

    buffer.append(new StringBuffer(String.valueOf(cMadre8)).append("Codice fiscale  : ").append(denom3).append(a_a_capo).toString());

    buffer.append(cMadre8b);
    buffer.append(linea);

    soggetto = "NO";
    if (c0.substring(249, 250).trim().equals("1")) soggetto = "SI";

    String carattere = "Cognome e nome  : ";

    // Spouse data print when the code or the name is present. A missing one shows "---".
    if ((!conigcf.trim().equals("")) || (!conigcognome.trim().equals("")))
    {
      if (!conigcf.trim().equals("")) rappresentante2 = conigcf;
      if (!conigcognome.trim().equals("")) coniuge = conigcognome;

      // The spouse name field is 44 characters. With a 16-character code it is shown as its first
      // 24 characters and the rest, joined by a space, under "Cognome e nome". Any other code
      // gives "Denominazione" and the trimmed name.
      if (conigcf.trim().length() == 16)
      {
        if (!conigcognome.trim().equals("")) coniuge = new StringBuffer(String.valueOf(conigcognome.substring(0, 24).trim())).append(" ").append(conigcognome.substring(24).trim()).toString();

        carattere = "Cognome e nome  : ";
      }

      if (conigcf.trim().length() != 16)
      {
        carattere = "Denominazione   : ";
        if (!conigcognome.trim().equals("")) coniuge = conigcognome.trim();
      }
    }
    else {
      carattere = "Cognome e nome  : ";
    }
    coniuge = stripDelimiters(coniuge);

    buffer.append(new StringBuffer(String.valueOf(cMadre1)).append(carattere).append(coniuge).append(a_a_capo).toString());

    buffer.append(new StringBuffer(String.valueOf(tab)).append("Codice fiscale  : ").append(rappresentante2).append(a_a_capo).toString());

    buffer.append(new StringBuffer(String.valueOf(tab)).append("Casella coniuge : ").append(soggetto).toString());

    buffer.append(linea);

    CODICEFISCALEConiuge = "";
    denom2 = this.dati.getDato("NOTIFICAZIONE_2");
    buffer.append(new StringBuffer(String.valueOf(cMadre8)).append("Codice fiscale  : ").append(denom2).append(a_a_capo).toString());

    buffer.append(cMadre8c);
    buffer.append(linea);

    soggetto = "NO";
    if (c0.substring(250, 251).trim().equals("1")) soggetto = "SI";

    carattere = "Cognome e nome  : ";
    rappresentante2 = "---";
    protocollo = "---";
    // The representative follows the same rules with a 60-character name field. Here the code goes
    // into protocollo and the name into rappresentante2, so the code line prints protocollo.
    if ((rapcf.trim().equals("")) && (rapdenominazione.trim().equals("")))
    {
      carattere = "Cognome e nome  : ";
    }
    else {
      if (!rapcf.trim().equals("")) protocollo = rapcf;
      if (!rapdenominazione.trim().equals("")) rappresentante2 = rapdenominazione;

      if (rapcf.trim().length() == 16)
      {
        if (!rapdenominazione.trim().equals("")) rappresentante2 = new StringBuffer(String.valueOf(rapdenominazione.substring(0, 24).trim())).append(" ").append(rapdenominazione.substring(24).trim()).toString();

        carattere = "Cognome e nome  : ";
      }

      if (rapcf.trim().length() != 16)
      {
        carattere = "Denominazione   : ";
        if (!rapdenominazione.trim().equals("")) rappresentante2 = rapdenominazione.trim();
      }
    }
    rappresentante2 = stripDelimiters(rappresentante2);

    buffer.append(new StringBuffer(String.valueOf(cMadre2)).append(carattere).append(rappresentante2).append(a_a_capo).toString());
    buffer.append(new StringBuffer(String.valueOf(cMadre3)).append("Codice fiscale  : ").append(protocollo).append(a_a_capo).toString());

    buffer.append(new StringBuffer(String.valueOf(tab)).append("Casella rappresentante: ").append(soggetto).toString());

    buffer.append(linea);

    // The withholding-agent block comes straight from the record through buildSostitutoBlock, not
    // from dati.
    buffer.append(buildSostitutoBlock(c0));
    buffer.append(linea);

    Vector vmess = new Vector();
    vmess = this.dati.getDatoVettore("ASSISTENZA_FISCALE");
    // ASSISTENZA_FISCALE must hold at least two staticElements, or elementAt throws. A third entry, if
    // present, goes on its own indented line.
    buffer.append(new StringBuffer(String.valueOf(asegno)).append(cMadre4).append((String)vmess.elementAt(0)).append(a_a_capo).toString());

    buffer.append(new StringBuffer(String.valueOf(asegno)).append(cMadre5).append((String)vmess.elementAt(1)).toString());

    if (vmess.size() > 2) {
      buffer.append(new StringBuffer(" ").append(a_a_capo).append(tab).append((String)vmess.elementAt(2)).toString());
    }
    buffer.append(linea);

    protocollo = "---";
    // sRicevutaTrasm is the RESP_CF value read by getTestoCompleto or getTestoInternet_ALL. Blank,
    // sixteen zeros and "0" all print "---".
    if ((!sRicevutaTrasm.trim().equals("")) && (!sRicevutaTrasm.trim().equals("0000000000000000")) && (!sRicevutaTrasm.trim().equals("0"))) {
      protocollo = sRicevutaTrasm;
    }

    buffer.append(new StringBuffer(String.valueOf(asegno)).append(cMadre6).append("Codice fiscale del soggetto che ha trasmesso la ").append(a_a_capo).toString());

    buffer.append(new StringBuffer(String.valueOf(cMadre6a)).append("dichiarazione   : ").append(protocollo).toString());

    buffer.append(linea);
    a650 = "---";

    soggetto = "NO";
    String segTrasm = "NO";
    // Offset 381 "1" prints SI for a dependent taxpayer, and offset 75 "1" prints SI for a
    // rettificativa. The single character at 76 is printed as the integrativa code unless it is
    // blank or "0", which show "---".
    if (c0.substring(381, 382).trim().equals("1")) soggetto = "SI";
    if ((!c0.substring(76, 77).trim().equals("")) && (!c0.substring(76, 77).trim().equals("0"))) a650 = c0.substring(76, 77).trim();
    if (c0.substring(75, 76).equals("1")) segTrasm = "SI";

    buffer.append(new StringBuffer(String.valueOf(asegno)).append(cMadre7).append("Soggetto fiscalmente a carico di altri : ").append(soggetto).append(a_a_capo).toString());

    buffer.append(new StringBuffer(String.valueOf(tab)).append("Dichiarazione rettificativa  :  ").append(segTrasm).append(a_a_capo).toString());

    buffer.append(new StringBuffer(String.valueOf(tab)).append("Dichiarazione integrativa    : ").append(a650).toString());

    buffer.append(linea);

    // The notice is added only in mode "E" and only for records with "R" at offset 17.
    if ((this.modalita.equals("E")) && (c0.substring(17, 18).equals("R")))
    {
      buffer.append(new StringBuffer(String.valueOf(asegno)).append(buildNotice(c0)).toString());
    }

    // The text ends with a newline and ~S in print mode; "I" and "P" leave only the newline.
    buffer.append(new StringBuffer(String.valueOf(a_a_capo)).append(asegno).toString());

    return buffer.toString();
  }

  /**
   * Builds the 770 front page. Unlike getTesto730, the separator linea always ends in "\n", and
   * only "I" changes the markers, so "P" keeps ~2, ~1 and ~S. The 770 and 77S branches are
   * exclusive, so a code starting with "77" but matching neither gets no signature block.
   */
  public String getTesto770(String sdata)
  {
    String finestra = "";

    StringBuffer buffer = new StringBuffer();

    String at = "~2";
    String aC = "~1";
    String asegno = "~S";
    String a_a_capo = "\n";

    String c0 = "";
    if (this.modalita.equals("I"))
    {
      at = "<strong>";
      aC = "</strong>";
      asegno = "";
      a_a_capo = "<br>";
    }

    String linea = "--------------------------------------------------------------------------------------\n";

    String tab = "                            ";

    String cMadre2 = new StringBuffer(String.valueOf(at)).append("RAPPRESENTANTE FIRMATARIO   ").append(aC).toString();

    String cMadre2a = new StringBuffer(String.valueOf(at)).append("DELLA DICHIARAZIONE         ").append(aC).toString();

    String cMadre2b = new StringBuffer(String.valueOf(at)).append("FIRMA DELLA DICHIARAZIONE   ").append(aC).append("La presente dichiarazione e' composta da: ").toString();

    String cMadre2c = new StringBuffer(String.valueOf(at)).append("FIRMA DELLA DICHIARAZIONE   ").append(aC).toString();

    String cMadre2d1 = new StringBuffer(String.valueOf(at)).append("REDAZIONE DELLA             ").append(aC).append("SEZ. I - TRASMISSIONE INTEGRALE MODELLO 770 SEMPLIFICATO ").toString();

    String cMadre2d2 = new StringBuffer(String.valueOf(at)).append("DICHIARAZIONE               ").append(aC).toString();

    String cMadre2d3 = new StringBuffer(String.valueOf(at)).append("                            ").append(aC).append("SEZ. II - TRASMISSIONE MODELLO 770 SEMPLIFICATO CON").toString();

    String cMadre2d4 = new StringBuffer(String.valueOf(at)).append("                            ").append(aC).append("SUCCESSIVO INVIO DI ST E SX NEL MODELLO 770 ORDINARIO").toString();

    String cMadre2d5 = new StringBuffer(String.valueOf(at)).append("                            ").append(aC).append("SEZ. III - TRASMISSIONE MODELLO 770 SEMPLIFICATO PER LE").toString();

    String cMadre2d6 = new StringBuffer(String.valueOf(at)).append("                            ").append(aC).append("SOLE COMUNICAZIONI DATI CERTIFICAZIONI LAVORO DIPENDENTE").toString();

    String cMadre2d7 = new StringBuffer(String.valueOf(at)).append("                            ").append(aC).append("SEZ. IV - TRASMISSIONE MODELLO 770 SEMPLIFICATO PER LE").toString();

    String cMadre2d8 = new StringBuffer(String.valueOf(at)).append("                            ").append(aC).append("SOLE COMUNICAZIONI DATI CERTIFICAZIONI LAVORO AUTONOMO").toString();

    String cMadre6 = new StringBuffer(String.valueOf(at)).append("IMPEGNO ALLA PRESENTAZIONE  ").append(aC).toString();

    String cMadre6a = new StringBuffer(String.valueOf(at)).append("TELEMATICA                  ").append(aC).toString();

    String cMadre7 = new StringBuffer(String.valueOf(at)).append("TIPO DI DICHIARAZIONE       ").append(aC).toString();

    String cMadre8 = new StringBuffer(String.valueOf(at)).append("NOTIFICAZIONE DEGLI ATTI    ").append(aC).toString();

    c0 = sdata;

    // Only mode "E" gets the banner here; "P730" and "P" do not.
    if (this.modalita.equals("E"))
    {
      buffer.append(new StringBuffer(String.valueOf(asegno)).append(buildTelematicoBanner(c0)).toString());
    }

    buffer.append(new StringBuffer(String.valueOf(buildFullText(c0))).append(a_a_capo).toString());
    buffer.append(linea);

    String denom2 = "";
    String denom3 = this.dati.getDato("NOTIFICAZIONE_1");

    buffer.append(new StringBuffer(String.valueOf(cMadre8)).append("Codice fiscale  : ").append(denom3).append(a_a_capo).toString());

    buffer.append(linea);

    Vector vmess = new Vector();
    // EREDE must hold at least three staticElements, or elementAt throws.
    vmess = this.dati.getDatoVettore("EREDE");

    buffer.append(new StringBuffer(String.valueOf(cMadre2)).append((String)vmess.elementAt(0)).append(a_a_capo).toString());

    buffer.append(new StringBuffer(String.valueOf(cMadre2a)).append((String)vmess.elementAt(1)).append(a_a_capo).toString());

    buffer.append(new StringBuffer(String.valueOf(tab)).append((String)vmess.elementAt(2)).append(a_a_capo).toString());

    buffer.append(linea);

    String incaricato770 = "NO";

    vmess = new Vector();
    // 770 codes show the QUADRI_D boxes wrapped at 37 characters, or "---" when empty.
    // Continuation lines carry 31 spaces in front and a single space after their newline.
    if (sdata.substring(27, 30).startsWith("770")) {
      String registro = this.dati.getDato("QUADRI_D");

      Vector vect2 = new Vector();
      vect2.removeAllElements();

      buffer.append(new StringBuffer(String.valueOf(cMadre2b)).append(a_a_capo).toString());
      if (!registro.equals(""))
      {
        if (registro.trim().length() > 37)
        {
          vect2 = splitWords(registro.trim(), 37);
        }
        else vect2.addElement(registro);
      }
      else {
        vect2.addElement("---");
      }
      for (int i = 0; i < vect2.size(); i++)
      {
        if (i == 0)
        {
          buffer.append(new StringBuffer(String.valueOf(tab)).append("Caselle barrate : ").append(vect2.elementAt(i).toString()).append(a_a_capo).toString());
        }
        else
        {
          buffer.append(new StringBuffer(String.valueOf(tab)).append("   ").append(vect2.elementAt(i).toString()).append(a_a_capo).append(" ").toString());
        }

      }

      // Only "1" from getInvioAvvisoTelematico prints SI; anything else prints NO. Each code from
      // getCF_incaricato then gets its own indented line.
      if (this.dati.getInvioAvvisoTelematico().equals("1")) incaricato770 = "SI";

      buffer.append(new StringBuffer(String.valueOf(a_a_capo)).append(tab).append("Invio avviso telematico all'intermediario: ").append(incaricato770).append(a_a_capo).toString());

      Vector vcf_incaricato = this.dati.getCF_incaricato();
      for (int i = 0; i < vcf_incaricato.size(); i++)
        buffer.append(new StringBuffer(String.valueOf(tab)).append(vcf_incaricato.elementAt(i).toString()).append(a_a_capo).toString());
    }
    // 77S codes show four signature sections, each label pair followed by the entries of its
    // FIRMA_77S vector. Then comes the same intermediary-notice line as in the 770 branch, but
    // after the label "FIRMA DELLA DICHIARAZIONE".
    if (sdata.substring(27, 30).startsWith("77S"))
    {
      vmess = new Vector();
      // Each FIRMA_77S vector must hold at least as many staticElements as are read from it: four for
      // SEZ1, three for SEZ2, five for SEZ3 and five for SEZ4.
      vmess = this.dati.getDatoVettore("FIRMA_77S_SEZ1");

      buffer.append(new StringBuffer(String.valueOf(cMadre2d1)).append(a_a_capo).toString());

      buffer.append(new StringBuffer(String.valueOf(cMadre2d2)).append((String)vmess.elementAt(0)).append(a_a_capo).toString());

      buffer.append(new StringBuffer(String.valueOf(tab)).append((String)vmess.elementAt(1)).append(a_a_capo).toString());

      buffer.append(new StringBuffer(String.valueOf(tab)).append((String)vmess.elementAt(2)).append(a_a_capo).toString());

      buffer.append(new StringBuffer(String.valueOf(tab)).append((String)vmess.elementAt(3)).append(a_a_capo).toString());

      vmess = new Vector();
      vmess = this.dati.getDatoVettore("FIRMA_77S_SEZ2");

      buffer.append(new StringBuffer(String.valueOf(a_a_capo)).append(cMadre2d3).toString());

      buffer.append(new StringBuffer(String.valueOf(a_a_capo)).append(cMadre2d4).append(a_a_capo).toString());

      buffer.append(new StringBuffer(String.valueOf(tab)).append((String)vmess.elementAt(0)).append(a_a_capo).toString());

      buffer.append(new StringBuffer(String.valueOf(tab)).append((String)vmess.elementAt(1)).append(a_a_capo).toString());

      buffer.append(new StringBuffer(String.valueOf(tab)).append((String)vmess.elementAt(2)).append(a_a_capo).toString());

      vmess = new Vector();
      vmess = this.dati.getDatoVettore("FIRMA_77S_SEZ3");

      buffer.append(new StringBuffer(String.valueOf(a_a_capo)).append(cMadre2d5).toString());

      buffer.append(new StringBuffer(String.valueOf(a_a_capo)).append(cMadre2d6).append(a_a_capo).toString());

      buffer.append(new StringBuffer(String.valueOf(tab)).append((String)vmess.elementAt(0)).append(a_a_capo).toString());

      buffer.append(new StringBuffer(String.valueOf(tab)).append((String)vmess.elementAt(1)).append(a_a_capo).toString());

      buffer.append(new StringBuffer(String.valueOf(tab)).append((String)vmess.elementAt(2)).append(a_a_capo).toString());

      buffer.append(new StringBuffer(String.valueOf(tab)).append((String)vmess.elementAt(3)).append(a_a_capo).toString());

      buffer.append(new StringBuffer(String.valueOf(tab)).append((String)vmess.elementAt(4)).append(a_a_capo).toString());

      vmess = new Vector();
      vmess = this.dati.getDatoVettore("FIRMA_77S_SEZ4");

      buffer.append(new StringBuffer(String.valueOf(a_a_capo)).append(cMadre2d7).toString());

      buffer.append(new StringBuffer(String.valueOf(a_a_capo)).append(cMadre2d8).append(a_a_capo).toString());

      buffer.append(new StringBuffer(String.valueOf(tab)).append((String)vmess.elementAt(0)).append(a_a_capo).toString());

      buffer.append(new StringBuffer(String.valueOf(tab)).append((String)vmess.elementAt(1)).append(a_a_capo).toString());

      buffer.append(new StringBuffer(String.valueOf(tab)).append((String)vmess.elementAt(2)).append(a_a_capo).toString());

      buffer.append(new StringBuffer(String.valueOf(tab)).append((String)vmess.elementAt(3)).append(a_a_capo).toString());

      buffer.append(new StringBuffer(String.valueOf(tab)).append((String)vmess.elementAt(4)).append(a_a_capo).toString());

      buffer.append(linea);
      if (this.dati.getInvioAvvisoTelematico().equals("1")) incaricato770 = "SI";

      buffer.append(new StringBuffer(String.valueOf(cMadre2c)).append("Invio avviso telematico all'intermediario: ").append(incaricato770).append(a_a_capo).toString());

      Vector vcf_incaricato = this.dati.getCF_incaricato();
      for (int i = 0; i < vcf_incaricato.size(); i++)
      {
        buffer.append(new StringBuffer(String.valueOf(tab)).append(vcf_incaricato.elementAt(i).toString()).append(a_a_capo).toString());
      }

    }

    buffer.append(linea);
    vmess = new Vector();
    // PRESENTAZIONE_UNI needs at least two staticElements. Any staticElements beyond the second go on their own
    // indented lines.
    vmess = this.dati.getDatoVettore("PRESENTAZIONE_UNI");

    buffer.append(new StringBuffer(String.valueOf(asegno)).append(cMadre6).append((String)vmess.elementAt(0)).append(a_a_capo).toString());

    buffer.append(new StringBuffer(String.valueOf(cMadre6a)).append((String)vmess.elementAt(1)).append(a_a_capo).toString());

    for (int i = 2; i < vmess.size(); i++)
    {
      buffer.append(new StringBuffer(String.valueOf(tab)).append((String)vmess.elementAt(i)).append(a_a_capo).toString());
    }

    buffer.append(linea);

    // The conformity block from buildVistoBlock follows; it needs three VISTO entries in dati.
    buffer.append(new StringBuffer(String.valueOf(asegno)).append(buildVistoBlock(sdata)).toString());

    buffer.append(linea);

    // TIPO_DICH must hold at least four staticElements.
    vmess = this.dati.getDatoVettore("TIPO_DICH");
    buffer.append(new StringBuffer(String.valueOf(asegno)).append(cMadre7).append((String)vmess.elementAt(0)).append(a_a_capo).toString());

    buffer.append(new StringBuffer(String.valueOf(tab)).append((String)vmess.elementAt(1)).append(a_a_capo).toString());

    buffer.append(new StringBuffer(String.valueOf(tab)).append((String)vmess.elementAt(2)).append(a_a_capo).toString());

    buffer.append(new StringBuffer(String.valueOf(tab)).append((String)vmess.elementAt(3)).append(a_a_capo).toString());

    buffer.append(linea);

    if ((this.modalita.equals("E")) && (c0.substring(17, 18).equals("R")))
    {
      buffer.append(new StringBuffer(String.valueOf(asegno)).append(buildNotice(c0)).toString());
    }

    buffer.append(new StringBuffer(String.valueOf(a_a_capo)).append(asegno).toString());

    return buffer.toString();
  }

	/**
	 * Builds the AS1 front page: heading, signer from EREDE, the substitute-declaration boxes, the
	 * first section from QUADRO_AS, the telematic commitment from PRESENTAZIONE and the notice.
	 * EREDE and QUADRO_AS need three entries and PRESENTAZIONE two. Extra QUADRO_AS and
	 * PRESENTAZIONE entries go on indented lines.
	 */
	public String getTestoAiutiStato(String riproposta) {

		String testo = "";

		StringBuffer dichiarazione = new StringBuffer();

		String tbOut = "~2";
		String tbOutRit = "~1";
		String tbOutStamp = "~S";
		String endLine = "\n";
		// Only "I" changes the markers; the separator here always ends in "\n".
		if (modalita.equals("I")) {
			tbOut = "<strong>";
			tbOutRit = "</strong>";
			tbOutStamp = "";
			endLine = "<br>";
		}

		String separator = "--------------------------------------------------------------------------------------\n";
		String tab = "                            ";

		String protocollo1 = tbOut + "DICHIARAZIONE PROTOCOLLO N. "
				+ tbOutRit;
		String protocollo2 = tbOut
				+ "DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N. " + tbOutRit;
		String proso = tbOut + "DICHIARAZIONE SOSTITUTIVA   " + tbOutRit;
		String proso1 = tbOut + "ai sensi dell'art.47 del    " + tbOutRit;
		String proso2 = tbOut + "D.P.R. n.445/2000           " + tbOutRit;
		String firmatario = tbOut + "DATI DEL FIRMATARIO         " + tbOutRit;
		String firmatario1 = tbOut + "(rappresentante, ecc.)      " + tbOutRit;

		String sezIT = tbOut + "TIPO DI COMUNICAZIONE       " + tbOutRit;
		String sezIT1 = tbOut + "IMPEGNO ALLA PRESENTAZIONE  " + tbOutRit;
		String sezIT2 = tbOut + "TELEMATICA                  " + tbOutRit;

		String sezI = tbOut + "SEZIONE I                   " + tbOutRit;
		String sezIcasella1 = tbOut + "Agevolazioni fiscali di cui " + tbOutRit;
		String sezIcasella2 = tbOut + "si intende beneficiare      "
				+ tbOutRit;

		String header = riproposta;

		// INTESTAZIONE

		if (modalita.equals("E")) {
			dichiarazione.append(tbOutStamp + buildTelematicoBanner(riproposta));
		}

		dichiarazione.append(buildFullText(riproposta));
		dichiarazione.append(endLine);
		dichiarazione.append(separator);

		// FIRMATARIO

		Vector firma = new Vector<String>();
		firma = dati.getDatoVettore("EREDE");

		dichiarazione.append(firmatario + (String) firma.elementAt(0)
				+ endLine);
		dichiarazione.append(firmatario1 + (String) firma.elementAt(1)
				+ endLine);
		dichiarazione.append(tab + (String) firma.elementAt(2) + endLine);

		dichiarazione.append(separator);

		// Gestione dichiarazione sostitutiva

		String prosoCaselle = dati
				.getDato("DICHIARAZIONE_SOSTITUTIVA");
		// DICHIARAZIONE_SOSTITUTIVA fills the boxes line. It is followed by the two reference
		// lines of that label, which carry no value.
		dichiarazione.append(proso + "Caselle barrate : " + prosoCaselle
				+ endLine);
		dichiarazione.append(proso1 + endLine);
		dichiarazione.append(proso2 + endLine);

		dichiarazione.append(separator);

		// INTESTAZIONE SEZIONE I
		Vector quadroAS14 = new Vector<String>();
		quadroAS14 = dati.getDatoVettore("QUADRO_AS");
		dichiarazione.append(tbOutStamp + sezI
				+ (String) quadroAS14.elementAt(0) + endLine);
		dichiarazione.append(sezIcasella1 + (String) quadroAS14.elementAt(1)
				+ endLine);
		dichiarazione.append(sezIcasella2 + (String) quadroAS14.elementAt(2)
				+ endLine);

		for (int j = 3; j < quadroAS14.size(); j++) {
			dichiarazione.append(tab + (String) quadroAS14.elementAt(j)
					+ endLine);
		}

		dichiarazione.append(separator);

		// PRESENTAZIONE

		Vector impegno = new Vector<String>();
		impegno = dati.getDatoVettore("PRESENTAZIONE");
		dichiarazione.append(tbOutStamp + sezIT1
				+ (String) impegno.elementAt(0) + endLine);
		dichiarazione.append(sezIT2 + (String) impegno.elementAt(1) + endLine);

		for (int q = 2; q < impegno.size(); q++) {
			dichiarazione.append(tab + (String) impegno.elementAt(q) + endLine);
		}

		dichiarazione.append(separator);

		if (modalita.equals("E")) {
			String testataEsterni = header.substring(17, 18);
			if (testataEsterni.equals("R")) {
				dichiarazione.append(tbOutStamp + buildNotice(header));
			}
		}
		dichiarazione.append(endLine + tbOutStamp);

		return (dichiarazione.toString());
	}

	
	/**
	 * Builds the receipt text with merger data, signer, signature boxes, submission method,
	 * intermediary stamp and declaration type blocks. The markup depends on modalita.
	 */
	public String getTestoCNM(String riproposta) {

		// Much like getTestoIva, with the merger lines after the heading, EREDE needing three
		// entries and TIPO_DICH_UNI five.
		String testo = "";

		StringBuffer dichiarazione = new StringBuffer();

		String tbOut = "~2";
		String tbOutRit = "~1";
		String tbOutStamp = "~S";
		String endLine = "\n";
		if (modalita.equals("I")) {
			tbOut = "<strong>";
			tbOutRit = "</strong>";
			tbOutStamp = "";
			endLine = "<br>";
		}

		// Here the separator ends with endLine, so in mode "I" it ends in <br>, unlike the
		// getTestoAiutiStato separator.
		String separator = "--------------------------------------------------------------------------------------"
				+ endLine;
		String tab = "                            ";

		String firmatario = tbOut + "RAPPRESENTANTE FIRMATARIO   " + tbOutRit;
		String firmatario1 = tbOut + "DELLA DICHIARAZIONE         " + tbOutRit;

		String sezIT = tbOut + "FIRMA DELLA DICHIARAZIONE   " + tbOutRit;
		String sezIT1 = tbOut + "IMPEGNO ALLA PRESENTAZIONE  " + tbOutRit;
		String sezIT2 = tbOut + "TELEMATICA                  " + tbOutRit;

		String sezI = tbOut + "TIPO DI DICHIARAZIONE       " + tbOutRit;

		String header = riproposta;

		// INTESTAZIONE

		if (modalita.equals("E")) {
			dichiarazione.append(tbOutStamp + buildTelematicoBanner(riproposta));
		}

		dichiarazione.append(buildFullText(riproposta) + endLine);

		dichiarazione
		.append(tab + "Codice fiscale  del soggetto incorporante  o risultante"
				+ endLine);
		
		dichiarazione
		.append(tab + "dalla fusione (fusione) oppure  quello del beneficiario"
				+ endLine);
		
		// getCF_Fusione supplies the code printed after the three lines about the absorbing,
		// resulting or beneficiary entity. All three keep the 28-space indent.
		dichiarazione
		.append(tab + "designato (scissione): " + dati.getCF_Fusione() + endLine);

		dichiarazione.append(separator);

		// FIRMATARIO

		Vector firma = new Vector<String>();
		firma = dati.getDatoVettore("EREDE");

		dichiarazione.append(firmatario + (String) firma.elementAt(0)
				+ endLine);
		dichiarazione.append(firmatario1 + (String) firma.elementAt(1)
				+ endLine);
		dichiarazione.append(tab + (String) firma.elementAt(2) + endLine);

		dichiarazione.append(separator);

		// FIRMA DELLA DICHIARAZIONE

		String QuadriDCaselle = dati.getDato("QUADRI_D");
		Vector<String> quadriDCasVect = new Vector<String>();

		quadriDCasVect.removeAllElements();
		
		String forQuadriD = QuadriDCaselle.trim();
		
		// caselle lunghe vanno spezzate su piu righe da 37 caratteri
		if (!forQuadriD.trim().equals("")) {
			// Continuation lines carry 28 plus 18 spaces. Eighteen is the width of "Caselle
			// barrate : ", so they line up under the first value.
			if (forQuadriD.trim().length() > 37)
				quadriDCasVect = this.splitWords(forQuadriD.trim(), 37);
			else {
				quadriDCasVect.addElement(forQuadriD);
			}
		} else {
			quadriDCasVect.addElement("---");
		}

		for (int i = 0; i < quadriDCasVect.size(); i++) {
			if (i == 0) {
				dichiarazione.append(sezIT + "Caselle barrate : "
						+ quadriDCasVect.elementAt(i).toString() + endLine);
			} else {
				dichiarazione.append(tab + "                  "
						+ quadriDCasVect.elementAt(i).toString() + endLine);
			}
		}
		
		String invioTelematico = "NO";
		
		// Prints SI only when getInvioAvvisoTelematico returns "1".
		if(dati.getInvioAvvisoTelematico().equals("1")) {
			
			invioTelematico = "SI";
		}

		dichiarazione
		.append(tab+ "Invio avviso telematico all'intermediario: " + invioTelematico + endLine);

		// FIRME INCARICATI

		Vector firmeIncarcUni = new Vector<String>();
		// FIRMA_INCARICATI_IRAP lines follow, one indented line per entry, none if the vector is
		// empty.
		firmeIncarcUni = dati.getDatoVettore("FIRMA_INCARICATI_IRAP");
		for (int fi = 0; fi < firmeIncarcUni.size(); fi++) {
			dichiarazione.append(tab + firmeIncarcUni.elementAt(fi).toString()
					+ endLine);
		}

		dichiarazione.append(separator);

		// MODALITA

		Vector vModalita = new Vector<String>();
		vModalita = dati.getDatoVettore("PRESENTAZIONE_UNI");
		dichiarazione.append(tbOutStamp + sezIT1
				+ (String) vModalita.elementAt(0) + endLine);
		dichiarazione.append(sezIT2 + (String) vModalita.elementAt(1) + endLine);

		for (int q1 = 2; q1 < vModalita.size(); q1++) {
			dichiarazione
			.append(tab + (String) vModalita.elementAt(q1) + endLine);
		}

		dichiarazione.append(separator);

		// VISTO INTERMEDIARIO

		dichiarazione.append(tbOutStamp + this.buildVistoBlock(riproposta));

		dichiarazione.append(separator);

		// TIPO DICHIARAZIONE UNI

		Vector TipoDichUni = new Vector<String>();
		// TIPO_DICH_UNI must hold at least five entries, all printed under one label.
		TipoDichUni = dati.getDatoVettore("TIPO_DICH_UNI");
		dichiarazione.append(tbOutStamp + sezI + (String) TipoDichUni.elementAt(0)
				+ endLine);
		dichiarazione.append(tab + (String) TipoDichUni.elementAt(1) + endLine);
		dichiarazione.append(tab + (String) TipoDichUni.elementAt(2) + endLine);
		dichiarazione.append(tab + (String) TipoDichUni.elementAt(3) + endLine);
		dichiarazione.append(tab + (String) TipoDichUni.elementAt(4) + endLine);
		dichiarazione.append(separator);

		if (modalita.equals("E")) {
			String testataEsterni = header.substring(17, 18);
			if (testataEsterni.equals("R")) {
				dichiarazione.append(tbOutStamp + buildNotice(header));
			}
		}
		dichiarazione.append(endLine + tbOutStamp);

		return (dichiarazione.toString());
	}

	 // getTestoCompleto() :costruisce la ricevuta
    public String getTestoCompleto(String Porig, String Rcoda, ContatoriRicevute contatori,Integer formato){
		// The sequence is: count the receipt as selected and reject it if the P record's version
		// is newer than the application. Then load both records into dati, build the front page
		// for the model, and build the receipt body in TestoRiga. Finally join the two and
		// paginate unless formato is 1. Porig is the P record and Rcoda the R or Q record.
		String TestoStampato = "";
		String TestoFirme = "";	
		String mess5mille = "";
		StringBuffer TestoCompleto = new StringBuffer();
		TestoRiga = new StringBuffer();
		String testoRiga = "";

		// Sets the static BaseTelem.currentSystem to 4 before any data is read; each entry point
		// here does the same.
		BaseTelem.currentSystem = 4;

		String Rcod6 = "";
		ctrRighe = 0 ;
		// Counted before the version check, so a rejected receipt shows up as both selected and
		// errored.
		contatori.increaseRicevuteSelezionate();
		// controllo versione vecchia non aggiornata
		if ( controllaVersione(Porig) == -9 ) {
			contatori.increaseRicevuteErrate();
			return TestoStampato;
		}
	//  Elaborazione	
		Rcod6 = Rcoda.substring(38,54).trim();
	
		String immCont = Rcoda.substring(77,137);
		
		dati.setRecordP(Porig);
		dati.setRecordR_Q(Rcoda);
		// dati is given "E" whatever this.modalita holds. The markers in the builders below still
		// come from modalita.
		dati.setTipoChiamata("E");
		// RESP_CF is kept and passed to getTesto730 as the transmitter code.
		String CFResp = dati.getDato("RESP_CF");
		dati.getDato("RESP_TIPO");
		dati.getDato("RESP_DENOM");
		dati.getDato("RESP_PROG");
			
	//	Variabili determinanti il tipo di emissione desiderata.
		boolean FlagVoFunz = true;   // settato a true per default
		boolean FlagStandard = true;  // settato a true per default
		int finicio = 0;
		int fcontinuaz = 0;
		
		// Options come from setVOpzioni: element 0 turns the front page on and element 1 the
		// receipt body. Both must be Boolean; a null element throws on unboxing. Without options,
		// both parts are on.
		if ( VOpzioni != null ){
			FlagStandard = (Boolean) VOpzioni.elementAt(0); // 0:Standard
			FlagVoFunz   = (Boolean) VOpzioni.elementAt(1); // 1:VO Funzionale
		}
		
		
		if ( ! immCont.equals("")) {
	 		if ( Rcod6.trim().length() == 16) {
	 			immCont = immCont.substring(0,24).trim() + " " + immCont.substring(24).trim();
	 		} else {
	 			immCont = immCont.trim();
	 		}
		}
		stripDelimiters(immCont);
		 
		// The header is rebuilt first, then independent prefix tests pick the front page. "U"
		// covers UNI, U50, the U6 codes and UNR. A model matching none of the tests, such as EL,
		// DEF or DEP, gets no front-page text.
		setTestataGenerale(Rcoda);
	
		if ( Rcoda.substring(27,30).toUpperCase().startsWith("77") )  {
			TestoFirme = getTesto770(Rcoda) ;
		}
		if ( Rcoda.substring(27,30).toUpperCase().startsWith("IVA") )  {
			TestoFirme = getTestoIva(Rcoda) ;
		}
		if ( Rcoda.substring(27,30).toUpperCase().startsWith("IVC") )  {
			TestoFirme = getTestoComunicazioneIva(Rcoda);
		}
		if ( Rcoda.substring(27,30).toUpperCase().startsWith("730") )  {
			TestoFirme = getTesto730(Rcoda,CFResp);
		}
		if ( Rcoda.substring(27,30).toUpperCase().startsWith("U") )  {
				TestoFirme = getTestoUNI(Rcoda);
		}
		if ( Rcoda.substring(27,30).toUpperCase().startsWith("CNM") )  {
			TestoFirme = getTestoCNM(Rcoda);
		}
		if ( Rcoda.substring(27,30).toUpperCase().startsWith("IRA") )  {
			TestoFirme = getTestoIRA(Rcoda);
		}

		// Fresh header vectors for this receipt. The helpers below append to them, and
		// SectionSeparator receives them after the text is written.
		subHeader = new Vector();  		
		daPagH2 = new Vector() ;
		String formfeed = "";
		
		// Without the front page, the body starts with ~S.
		if ( ! FlagStandard ) {
			formfeed = "~S";
		}
		
	//	testo standard		
	//	Stampa del frontespizio				
		if ( FlagStandard ) {
			// The front page goes into TestoCompleto, and its header becomes entry 0 of subHeader
			// through addFrontespizioHeader. finicio and fcontinuaz guard these single calls.
			TestoCompleto.append(TestoFirme);
			if ( finicio == 0 ) {
				finicio = 1;
				addFrontespizioHeader(Rcoda);
			}
		}
		/*
		 * ....testo telematico
		 */
		testoRiga = formfeed + buildTelematicoBanner(Rcoda);				
		addRiga(testoRiga,formato); 
		String linea    = "\n--------------------------------------------------------------------------------------\n";
		String xtesto1  = "                             ~2DATI CONTABILI PRINCIPALI~1\n\n";
	   	String yLf      = "                                 ~2DATI PRINCIPALI~1\n\n";
	   	String xtesto2  = "                                      ~2SEGNALAZIONI~1\n\n";
	   	String xtesto3  = "                                       ~2IRREGOLARITA'~1\n\n";
	   	String xtesto4  = "\n~2RICEVUTA DI PRESENTAZIONE~1   ";
	   	String ll       = "";
	   	String ll2      = "";		

		testoRiga = buildFullText(Rcoda);
		
		addRiga(testoRiga,formato);			
			
		// The continuation header comes next. With the front page on it is entry 1 of subHeader,
		// otherwise entry 0, and daPagH2 gets a 2 for each header.
		if (fcontinuaz == 0){
			fcontinuaz = 1;
			addContinuationHeader(Rcoda);
		}
		String Data_ric  = "";
		String Prot_ric  = "";
		// The receipt-data flag at offset 604 says where date and protocol are. "1" reads the date
		// at 66-74; "2" reads the date at 368-376 and the protocol at 355-380; "3" reads the date
		// at 365-373 and the protocol at 355-373. An eight-character date is split 2+2+4 with
		// slashes, so "12345678" becomes "12/34/5678". Blank or all zeros give no date.
		String DatiComu  = Rcoda.substring(604,605).trim();  //	Estrae il flag dati di comunicazione finale		

	    if (DatiComu.trim().equals("1") ) {
				if ( Rcoda.substring(66,74).trim().equals("") || Rcoda.substring(66,74).trim().equals("00000000")) {
						Data_ric = "";
				} else {
						Data_ric = Rcoda.substring(66,68)+"/"+Rcoda.substring(68,70)+"/"
									+Rcoda.substring(70,74);
				}

	   		} else if (DatiComu.trim().equals("2") || DatiComu.trim().equals("3")) {

	   			 if ( DatiComu.trim().equals("2") ) {
	   			 	if ( Rcoda.substring(368,376).trim().equals("") || Rcoda.substring(368,376).trim().equals("00000000")) {
	   					Data_ric = "";
					} else {
	 					Data_ric = Rcoda.substring(368,370)+"/"+Rcoda.substring(370,372)+"/"
				    				+Rcoda.substring(372,376);
					}

	   				if ( Rcoda.substring(355,380).trim().equals("") ) {
	   					Prot_ric = "";
	   				} else {
	  					Prot_ric = Rcoda.substring(355,380).trim();
	   				}
					} else {
	   				if ( Rcoda.substring(365,373).trim().equals("") || Rcoda.substring(365,373).trim().equals("00000000")) {
	   					Data_ric = "";
	 				} else {
    					Data_ric = Rcoda.substring(365,367)+"/"+Rcoda.substring(367,369)+"/"
				    				+Rcoda.substring(369,373);
					}
	
					if ( Rcoda.substring(355,373).trim().equals("") ) {
	   					Prot_ric = "";
					} else {
	   					Prot_ric = Rcoda.substring(355,373).trim();
					}
				}
			} else {
	   			Data_ric = "";
				Prot_ric = "";
				
			} 
			
			// Only flags 2 and 3 print the submission-receipt line, with "Data" and "Protocollo
			// n." in front of whichever values were found. A date read under flag 1 is not shown.
			if ( ! Rcoda.substring(604,605).trim().equals("0") && ! Rcoda.substring(604,605).trim().equals("")){
	   			if ( ! Data_ric.trim().equals("")) {
	   				ll = "Data "+Data_ric;
				}
				if ( ! Prot_ric.trim().equals("")) {
					ll2 = "Protocollo n."+Prot_ric;
				}
				
				if ( (Rcoda.substring(604,605).trim().equals("3") ||  Rcoda.substring(604,605).trim().equals("2")) ) {
						testoRiga = xtesto4 + ll + " " + ll2 ;
						addRiga(testoRiga,formato);		
						
				}
  		
			} 
			addRiga(linea, formato);
				
			// 77 models get the DATI PRINCIPALI heading; all others get DATI CONTABILI PRINCIPALI.
			if (Rcoda.substring(27,30).startsWith("77")){
	   			testoRiga = yLf;
				addRiga(testoRiga,formato);		
			} else {
					addRiga(xtesto1, formato);
			}
				
			String Refer = "";
			/*
			```` Testo specifico (periodo di competenza,
			```` codice attivita', studi di settore, parametri, indicatori).
			*/
			if ( ! Rcoda.substring(27,30).startsWith("EL")  && ! Rcoda.substring(27,30).startsWith("DEF") && ! Rcoda.substring(27,30).startsWith("DEP") ){
     			// EL, DEF and DEP skip the tax period; IVC puts "Anno di imposta" in front of it.
     			Refer =dati.getDato("PERIMP") ;
				if ( ! Refer.equals("") ) {
					if ( Rcoda.substring(27,30).equals ("IVC") ) {
						addRiga("Anno di imposta   : " + Refer,formato); 
	       			} else {
						addRiga(Refer,formato); 
					}
				}
			}
				
			String Rri = "---";
			if (  Rcoda.substring(27,30).equals("IVC") ) {
				Refer = dati.getDato("COD_ATT");
			
				if ( ! Refer.trim().equals("")) { 
					Rri = Refer.trim(); 
				}
					addRiga("\nCodice attivita'  : " + Rri,formato);
			}
				
			// CNM and IRA skip studies, parameters and indicators. For other models each of the
			// three is printed only when not empty.
			if ( ! Rcoda.substring(27,30).equals("CNM")  && ! Rcoda.substring(27,30).equals("IRA") ) {
				Refer =dati.getDato("STUDISETTORE") ;
				if ( ! Refer.equals("")) {
					addRiga("\nStudi di settore  : " + Refer,formato); 
				}
 			   	Refer =dati.getDato("PARAMETRI") ;
				if (! Refer.equals("")) {
					addRiga("\nParametri         : " + Refer,formato);
				}
	   			
			    Refer =dati.getDato("INDICATORI") ;
				if (! Refer.equals("") ) {
					addRiga("\nIndicatori        : " + Refer,formato);
				}
 			}
   			// Only 730 adds the MOD730_4 text, after a blank line.
   			if ( Rcoda.substring(27,30).equals("730") ) {
				Refer =dati.getDato("MOD730_4") ;
				if (! Refer.equals("")) {
					addRiga("\n\n"+Refer,formato);
				}
			}
			addRiga("\n", formato);

	/**
			 * Messaggio otto e cinque per mille nelle ricevute modello 730 e UNICO
	**/
			if ( modalita.equals("E") ){
					// Choice lines appear only in mode "E". A 730 shows the eight- and
					// five-per-thousand choices for the declarant and, with "1" at offset 247, for
					// the spouse. UNI shows one line for each choice, declarant only.
					if ( Rcoda.substring(27,30).equals("730") ) {
							// otto per mille
							Refer =dati.getDato("SCELTA1") ;
		            		addRiga("\nScelta per la destinazione dell'otto per mille dell'IRPEF");
							addRiga("\n       DICHIARANTE: " + Refer,formato); 
		       				if (Rcoda.substring(247,248).equals("1")) {
		        				Refer =dati.getDato("SCELTA2") ;
		        				addRiga("\n       CONIUGE    : " + Refer,formato);
		       				}
		
							addRiga("\n", formato);
							// Cinque per mille
		        			Refer =dati.getDato("SCELTA_5MILLE1") ;
	                  		addRiga("\nScelta per la destinazione del cinque per mille dell'IRPEF ");
		        			addRiga("\n       DICHIARANTE: " + Refer,formato) ;
               				if (Rcoda.substring(247,248).equals("1")) {
               					Refer =dati.getDato("SCELTA_5MILLE2") ;
               					
		       					addRiga("\n       CONIUGE    : " + Refer,formato);
		       				}
							addRiga("\n\n", formato) ;
		     		}
		// Se modello UNICO
					if (Rcoda.substring(27,30).equals("UNI")) {
							Refer =dati.getDato("SCELTA1") ;
		   					addRiga("\nScelta per la destinazione dell'otto per mille dell'IRPEF: " + Refer ,formato); 
		   					addRiga("\n", formato);       				
		       				Refer =dati.getDato("SCELTA_5MILLE1") ;
		   					addRiga("\nScelta per la destinazione del cinque per mille dell'IRPEF: " + Refer ,formato); 
	        				addRiga("\n\n", formato) ;
					}
 	        }
   				Rri = "";
				String messaggio ="";
				Vector VSta  =  new Vector();
				// IVC and U models skip compiled quadri, and UNR turns them back on. In this
				// method the VO flag is read at offset 597 and the joint-730 flag at 247.
				boolean ChkProt = true;
				if (Rcoda.substring(27,30).startsWith("IVC")) {
					ChkProt = false;
				 }
				
				if ( Rcoda.substring(27,30).startsWith("U") ) {
					ChkProt = false;
				}
  				if ( Rcoda.substring(27,30).startsWith("UNR") ) {
  					ChkProt = true;
  				}
  				
				if ( ChkProt ) { 
   				
					Rri =dati.getDato("QUADRI_C") ;
					String desc = "Quadri compilati  : ";
					String desc1 = "Quadri compilati dal contribuente : ";
					
					// se la versione e' VO FUNZIONALE                                               
           			if ( Rcoda.substring(27,30).equals("IVA")  && ( Rcoda.substring(597,598).equals("1") )) {
           				Rri = Rri + "VO ";
           			}
           			
           			String RriVo = Rri;
           			String RriVo2 = "";
           			// For a joint 730, the text before the last '$' is the taxpayer list and the
           			// text after it the spouse list. With no '$', the spouse gets "non esistono
           			// quadri compilati".
           			if ( Rcoda.substring(27,30).equals("730")){
           				if ( Rcoda.substring(247,248).equals("1")  && !Rri.equals("") ) {
           					if ( Rri.lastIndexOf("$")!= -1 ){
           						RriVo = Rri.substring(0, Rri.lastIndexOf("$"));
           						RriVo2 = Rri.substring(Rri.lastIndexOf("$")+1);
           					} else {
           						RriVo2 = "" ;
           					}
           				}
           			}
					VSta.removeAllElements();                                    		
           			// The taxpayer list wraps at 64 characters. Continuation lines get 20 spaces,
           			// the width of "Quadri compilati  : ". 77S with an empty list prints nothing.
           			if ( ! Rri.equals("") ) {
 			     		
						if (RriVo.trim().length() > 64  ) {
 		     				VSta = splitWords(RriVo.trim(),64);
       	            	} else {
    						VSta.addElement(RriVo);              
						}
	
           			} else {
           				if (! Rcoda.substring(27,30).equals("77S")) {
           					VSta.addElement("non esistono quadri compilati");
           				}
           			}
					
					if ( Rcoda.substring(27,30).equals("730") && Rcoda.substring(247,248).equals("1")) {
	   						addRiga(desc1+VSta.elementAt(0).toString() + "\n" ,formato);
	   						Refer = "Quadri compilati dal coniuge      : " ;
	   						if ( RriVo2.equals("") ) {
	   							Refer = Refer + "non esistono quadri compilati" + "\n";
	   						} else {
	   							Refer = Refer + RriVo2+ "\n";
	   						}
	   	          			addRiga(Refer,formato);
				    } else {
						if ( VSta.size() > 0) {
							for ( int ii = 0; ii<VSta.size(); ii++ ) {
	      						if ( ii == 0 ) {
									addRiga(desc+VSta.elementAt(ii).toString() + "\n" ,formato);
								} else {
	            					addRiga("                    "+ VSta.elementAt(ii).toString() + "\n" ,formato);
								}
		    				}
     					}
					}
    	   		}
				
           		
           		// IVA also prints QUADRI_D. Its 20-space continuation lines match the width of
           		// "Quadri dichiarati : ".
           		if ( Rcoda.substring(27,30).equals("IVA")) {
					Rri =dati.getDato("QUADRI_D") ;
					VSta.removeAllElements();
           			if ( ! Rri.equals("") ) {
			     		
						if (Rri.trim().length() > 64  ) {
 		     				VSta = splitWords(Rri.trim(),64);
       	            	} else {
    						VSta.addElement(Rri);              
						}
	
           			} else {
           				VSta.addElement("non esistono quadri dichiarati");
           			}   	
						
						
   						for ( int ii = 0; ii<VSta.size(); ii++ ) {
      						if ( ii == 0 ) {
								addRiga("Quadri dichiarati : " + VSta.elementAt(ii).toString() + "\n" ,formato);
							}else{
	            				addRiga("                    "+VSta.elementAt(ii).toString() + "\n" ,formato);
							}
		    			}
				}     

				String l_stampa = "";
				// All models except 77 need data lines: DATI_CONT, or DATI_CONT_CONDONO for DEF
				// and DEP. If none are found the receipt ends here and counts as errored. The
				// result is "" for formato 1, otherwise the outdated-version text, returned
				// without pagination.
				if ( ! Rcoda.substring(27,30).startsWith("77") ) {
    				VSta =dati.getDatoVettore("DATI_CONT");
    				if (Rcoda.substring(27,30).startsWith("DEF") || Rcoda.substring(27,30).startsWith("DEP")) VSta = dati.getDatoVettore("DATI_CONT_CONDONO");
    				if (VSta.size() == 0){
    					if (formato == 1){
    						l_stampa = "";
    					}else{
    						l_stampa = getTestoVersioneNonAggiornata(Rcoda);
    					}
			    		contatori.increaseRicevuteErrate();
    					return  l_stampa;
    				}
    				for ( int ii = 0; ii<VSta.size(); ii++ ) {
  						if ( ii == 0 ) {
							addRiga((String) VSta.elementAt(ii),formato);
						} else {
	            			addRiga("\n"+(String) VSta.elementAt(ii) ,formato);
						}
		    		}
    			}
   
				addRiga(linea,formato);
				// An irregularity list whose first entry is "ERRORE" ends the receipt the same
				// way. Otherwise the list is printed under its heading, each entry trimmed.
				VSta = dati.getDatoVettore("IRREG");
				if ( VSta.size()>0) {
					if (((String) VSta.elementAt(0)).trim().equals("ERRORE")) {
						if (formato == 1){
							l_stampa = "";
						}else{
							l_stampa = getTestoVersioneNonAggiornata(Rcoda);
						}
    					contatori.increaseRicevuteErrate();
    					return  l_stampa;
    				}
    				
					addRiga("~S"+xtesto3,formato);
	    			for ( int ii = 0; ii<VSta.size(); ii++ ) {
		    			addRiga(((String) VSta.elementAt(ii)).trim()+ "\n",formato);
		    		}
		    		addRiga(linea);
				}

   				// EL skips warnings. SEGNAL entries are joined with newlines, and a non-blank
   				// result is printed under its heading after a newline and ~S.
   				if ( ! Rcoda.substring(27,30).startsWith("EL")) {
  
    				messaggio = ""; 
   					VSta =dati.getDatoVettore("SEGNAL");
   					String ttt = "";
   					if ( VSta.size() != 0) {
   						for ( int ii = 0; ii<VSta.size(); ii++ ) {
   				   			if ( ii == 0 ) {
				    			messaggio = messaggio + (String) VSta.elementAt(ii); 
				    		} else {
				    			messaggio = messaggio + "\n" + (String) VSta.elementAt(ii); 
				    		}
				    	}
   					}
					
					
   					if ( ! messaggio.trim().equals("")) {
   					
						addRiga("~S"+xtesto2,formato);
						if ( ! messaggio.trim().equals("")) {mess5mille = mess5mille + "\n" ;  }
						if ( ! messaggio.trim().equals("")) ttt="~S";
						addRiga(mess5mille + ttt + messaggio ,formato ); 
						addRiga(linea);
   					}
     		
   				}
   				// The closing block holds the service-centre and bank lines if present, then the
   				// production line, then the receipt code. The production line uses the scarto
   				// wording for "Q" and the ricevimento wording for every other flag.
   				mess5mille = "";
   				Refer = dati.getDato("CENTRO_SERVIZIO");
   				if ( ! Refer.trim().equals("") ) {
					mess5mille =  mess5mille +  "\n" + Refer + "\n";
				}
				Refer = dati.getDato("DATI_BANCA");
   				if ( ! Refer.trim().equals("") ) {
					   mess5mille = mess5mille + "\n" + Refer + "\n";
				}
  				
  				Refer = dati.getDato("NOTE_DATA_RICEV") ;

  				if ( Rcoda.substring(17,18).equals ("Q") ) {
  					
  						mess5mille = mess5mille + "\nComunicazione di scarto prodotta il " + Refer;
  						
				} else {
						
						mess5mille = mess5mille +"\nComunicazione di avvenuto ricevimento prodotta il " + Refer;
							
				}
					String Rpro = "";
					// The receipt code is added only for "R" records longer than 2000 characters,
					// even when HASH_RICEVUTA is empty.
					if ( Rcoda.substring(17,18).equals ("R") && Rcoda.length() > 2000){
						Rpro = dati.getDato("HASH_RICEVUTA");
 						mess5mille = mess5mille + "\n\nCodice di riscontro della ricevuta: "+Rpro; 
					}
   					addRiga("~S" + mess5mille +"\n~S",formato); 

		// The front page goes in if option 0 is on. If option 1 is on, the body follows, preceded
		// by "\n@#\n" when a front page is present. With both options off, the text is empty but
		// the receipt still counts as printed.
		if (FlagStandard) {
			TestoStampato = TestoCompleto.toString();
		}
			
		/* Accoda il testo della ricevuta al frontespizio */
		if (FlagVoFunz ) {
			if ( FlagStandard ) {
				TestoStampato = TestoStampato + "\n@#\n";
	 		}
			TestoStampato =TestoStampato + TestoRiga.toString();
		 }
			
	    	/**
    			 * Se l'opzione selezionata e' diversa dalla stampa,
    			 * viene preparato il file da visualizzare nel frame 
    			 * di IDTE (convertito tutto in caratteri). Separa i
    			 * vari documenti stampati utilizzando un separatore di
    			 * pagina.
    			 * 
    			 */
		try {
			// formato 1 returns the raw text. Any other value writes it to the file named by
			// tempFileName, a relative name, and paginates it with SectionSeparator, using the PDF
			// layout for 3. The file is then deleted and the paginated text replaces the raw text.
			if (formato != 1) {
	    		BufferedWriter outFile = null;         // Used to write the file
				outFile = new BufferedWriter(new FileWriter(this.tempFileName));
				outFile.write(TestoStampato);							
				outFile.close();
    			    			
				SectionSeparator sep = new SectionSeparator(this.tempFileName,daPagH2,subHeader,false);

				if ( formato == 3) {
					sep.setFormatoPDF(true);
				} else {
					sep.setFormatoPDF(false);
				}
  				
				TestoStampato = sep.exec();
			
 				File tmpFile = new File(this.tempFileName) ;
				tmpFile.delete();

				// subHeader is left holding two null staticElements after each processed receipt. The
				// next call replaces it before use.
				subHeader = new Vector();  		
				subHeader.addElement(null);
				subHeader.addElement(null);
   			}
		}catch (Throwable t){
			contatori.increaseRicevuteErrate();
			return "";
		}
		
		// Only receipts that reach this point count as stampate; a Throwable inside the try
		// counts the receipt as errored and returns an empty text.
		contatori.increaseRicevuteStampate();
		return TestoStampato;
	}

	
	/**
	 * Builds a receipt of submission for
	 * <i>Comunicazione Concordato</i>.
	 * 
	 * @param recordIvi	The record of the submission
	 * @return		The receipt text
	 */
	public String getTestoComunicazioneConcordato(String recordIvi)
	{
		String testoRicevuta = "", tmp = "";
		StringBuffer st = new StringBuffer();
		String it = "~2", it_ = "~1", nt_ = "~S", enter = "\n";
		if(modalita.equals("I"))
		{
			it = "<strong>";
			it_ = "</strong>";
			nt_ = "";
			enter = "<br>";
		}
		String breakLine =  "--------------------------------------------------------------------------------------\n";
		String spaziOpzioniCotto = "                            ";	
		String tipoDicDes[] = new String[10];
		tipoDicDes[0] = it+"COMUNICAZIONE PROTOCOLLO N. "+it_;
		tipoDicDes[1] = it+"COMUNICAZIONE SCARTATA - PROTOCOLLO INVIO N. "+it_;
		tipoDicDes[2] = it+"DATI DEL CONTRIBUENTE       "+it_;
		tipoDicDes[3] = it+"DATI DEL RAPPRESENTANTE     "+it_;
		tipoDicDes[4] = it+"FIRMATARIO DELLA            "+it_;
		tipoDicDes[5] = it+"COMUNICAZIONE               "+it_;
		tipoDicDes[6] = it+"IMPEGNO ALLA PRESENTAZIONE  "+it_;
		tipoDicDes[7] = it+"TELEMATICA                  "+it_;
		tipoDicDes[8] = it+"MODALITA\' DI ADEGUAMENTO    "+it_;
		tipoDicDes[9] = it+"DATI RELATIVI AI SOCI       "+it_;
		String tipoCodCotto[] = new String[4];
		tipoCodCotto[0] = it+"O ASSOCIATI                 "+it_;
		tipoCodCotto[1] = it+"FIRMA DELLA COMUNICAZIONE   "+it_;
		tipoCodCotto[2] = it+"SUCCESSIONI E               "+it_;
		tipoCodCotto[3] = it+"TRASFORMAZIONI              "+it_;

		// Build header
		tmp = recordIvi;
	
		if(modalita.equals("E"))
			st.append(nt_+buildTelematicoBanner(tmp));

		st.append(buildFullText(tmp));
		st.append(enter);

				
		// CONTR_PIVA is read inside the test and printed only when not blank.
		String appo = "";
		if(!(appo = dati.getDato("CONTR_PIVA")).trim().equals(""))
			st.append(spaziOpzioniCotto+"Partita IVA     : "+appo+enter);
		st.append(breakLine);

		// Dati del rappresentante/contribuente
		Vector datiRappresentante = new Vector();
		// EREDE needs three entries, DATI_SOGGETTI and DATI_SOCI two each, and PRESENTAZIONE two.
		// ADESIONE may be empty; that prints no adjustment line but keeps its separator.
		datiRappresentante = dati.getDatoVettore("EREDE");
		st.append(tipoDicDes[3]+((String)datiRappresentante.elementAt(0))+enter);
		st.append(tipoDicDes[4]+((String)datiRappresentante.elementAt(1))+enter);
		st.append(tipoDicDes[5]+((String)datiRappresentante.elementAt(2))+enter);
		st.append(breakLine);

		// Dati sulla modalita' adeguamento
		Vector datiAdesione = new Vector();
		datiAdesione = dati.getDatoVettore("ADESIONE");
		for(int j = 0; j < datiAdesione.size(); j++)
		{
			if(j == 0)
				st.append(tipoDicDes[8]+((String)datiAdesione.elementAt(0))+enter);
			else
				st.append(spaziOpzioniCotto+((String)datiAdesione.elementAt(j))+enter);
		}
		st.append(breakLine);			
		
		// Dati dei soggetti
		Vector datiSoggetti = new Vector();
		datiSoggetti = dati.getDatoVettore("DATI_SOGGETTI");
		st.append(tipoCodCotto[2]+((String)datiSoggetti.elementAt(0))+enter);
		st.append(tipoCodCotto[3]+((String)datiSoggetti.elementAt(1))+enter);
		st.append(breakLine);		

		// Dati dei soci
		Vector datiSoci = new Vector();
		datiSoci = dati.getDatoVettore("DATI_SOCI");
		st.append(tipoDicDes[9]+((String)datiSoci.elementAt(0))+enter);
		st.append(tipoCodCotto[0]+((String)datiSoci.elementAt(1))+enter);
		st.append(breakLine);		
				
		// Firma e presentazione
		Vector presentazione = new Vector();
		presentazione = dati.getDatoVettore("PRESENTAZIONE");
		st.append(nt_+tipoDicDes[6]+((String)presentazione.elementAt(0))+enter);
		st.append(tipoDicDes[7]+((String)presentazione.elementAt(1))+enter);
		for(int k = 2; k < presentazione.size(); k++)
			st.append(spaziOpzioniCotto+((String)presentazione.elementAt(k))+enter);
		st.append(breakLine);		

		// Notice
		if(modalita.equals("E") && tmp.substring(17,18).equals("R"))	
			st.append(nt_+buildNotice(tmp));

		st.append(enter+nt_);

		testoRicevuta = st.toString();
		
		return testoRicevuta;
	}

	/**
	 * Builds a receipt of submission for
	 * <i>Denuncia INPDAP</i>.
	 * 
	 * @param recordIvi	The record checked for the signature on more submissions
	 * @param inviaInpdap	The record the header and the notice are built from
	 * @return		The receipt text
	 */
	public String getTestoComunicazioneINPDAP(String recordIvi, String inviaInpdap)
	{
		// Both callers pass the P record as recordIvi and the R or Q record as inviaInpdap.
		String testoRicevuta = "", tmp = "";
		StringBuffer st = new StringBuffer();
		String it = "~2", it_ = "~1", nt_ = "~S", enter = "\n";
		if(modalita.equals("I"))
		{
			it = "<strong>";
			it_ = "</strong>";
			nt_ = "";
			enter = "<br>";
		}
		String breakLine =  "--------------------------------------------------------------------------------------\n";
		String spaziOpzioniCotto = "                            ";	
		String tipoDicDes[] = new String[1000];

		// Comunicazione del protocollo
		tipoDicDes[0] = it+"DENUNCIA PROTOCOLLO N. "+it_;
		tipoDicDes[1] = it+"DENUNCIA SCARTATA - PROTOCOLLO INVIO N. "+it_;
		tipoDicDes[2] = it+"DATI AMMINISTRAZIONE O      "+it_;
		tipoDicDes[3] = it+"ENTE DICHIARANTE            "+it_;
		tipoDicDes[4] = it+"DATI AMMINISTRAZIONE O      "+it_;
		tipoDicDes[5] = it+"ENTE DI APPARTENENZA        "+it_;
		tipoDicDes[6] = it+"DATI SEDE DI SERVIZIO       "+it_;
		tipoDicDes[7] = it+"RAPPRESENTANTE FIRMATARIO   "+it_;
		tipoDicDes[8] = it+"DELLA DENUNCIA              "+it_;
		tipoDicDes[9] = it+"IMPEGNO ALLA PRESENTAZIONE  "+it_;
		tipoDicDes[10] = it+"TELEMATICA                  "+it_;
		tipoDicDes[11] = it+"FIRMA DELLA DENUNCIA        "+it_;
		tipoDicDes[12] = it+"DENUNCIA SU PIU\' INVII      "+it_;
		

				
		// Build header
		tmp = inviaInpdap;
	
		if(modalita.equals("E"))
			st.append(nt_+buildTelematicoBanner(tmp));

		st.append(buildShortHeader(tmp));
		


		// Dati dell'amministrazione dichiarante
		Vector datiAmministrazioneDichiarante = new Vector();
		// AMM_DICH and AMM_APP need two entries, SEDE_SERVIZIO one, RAPPR_INPDAP two, FIRMA_INPDAP
		// six and PRESENTAZIONE_INPDAP two. Extra entries in the looped vectors go on indented
		// lines.
		datiAmministrazioneDichiarante = dati.getDatoVettore("AMM_DICH");
		st.append(tipoDicDes[2]+((String)datiAmministrazioneDichiarante.elementAt(0))+enter);
		st.append(tipoDicDes[3]+((String)datiAmministrazioneDichiarante.elementAt(1))+enter);
		for(int j = 2; j < datiAmministrazioneDichiarante.size(); j++)
			st.append(spaziOpzioniCotto+((String)datiAmministrazioneDichiarante.elementAt(j))+enter);
		st.append(breakLine);

		
		// Dati dell'amministrazione di appartenenza
		Vector datiAmministrazioneAppartenenza = new Vector();
		datiAmministrazioneAppartenenza = dati.getDatoVettore("AMM_APP");
		st.append(tipoDicDes[4]+((String)datiAmministrazioneAppartenenza.elementAt(0))+enter);
		st.append(tipoDicDes[5]+((String)datiAmministrazioneAppartenenza.elementAt(1))+enter);
		for(int i = 2; i < datiAmministrazioneAppartenenza.size(); i++)
			st.append(spaziOpzioniCotto+((String)datiAmministrazioneAppartenenza.elementAt(i))+enter);	
		st.append(breakLine);			
		
		// Dati sulla sede di servizio
		Vector datiSedeServizio= new Vector();
		datiSedeServizio = dati.getDatoVettore("SEDE_SERVIZIO");
		st.append(tipoDicDes[6]+((String)datiSedeServizio.elementAt(0))+enter);
		for(int k = 1; k < datiSedeServizio.size(); k++)
			st.append(spaziOpzioniCotto+((String)datiSedeServizio.elementAt(k))+enter);
		st.append(breakLine);		


		// Dati relativi al rappresentante firmatario 
		Vector datiRappresentanteSocio= new Vector();
		datiRappresentanteSocio = dati.getDatoVettore("RAPPR_INPDAP");
		st.append(nt_+tipoDicDes[7]+((String)datiRappresentanteSocio.elementAt(0))+enter);
		st.append(tipoDicDes[8]+((String)datiRappresentanteSocio.elementAt(1))+enter);
		st.append(breakLine);		

				
		// Firma della denuncia 
		Vector datiFirma= new Vector();
		datiFirma = dati.getDatoVettore("FIRMA_INPDAP");
		st.append(nt_+tipoDicDes[11]+((String)datiFirma.elementAt(0))+enter);
		st.append(spaziOpzioniCotto+((String)datiFirma.elementAt(1))+enter+enter);
		st.append(spaziOpzioniCotto+((String)datiFirma.elementAt(2))+enter);
		st.append(spaziOpzioniCotto+((String)datiFirma.elementAt(3))+enter);
		st.append(spaziOpzioniCotto+((String)datiFirma.elementAt(4))+enter);
		st.append(spaziOpzioniCotto+((String)datiFirma.elementAt(5))+enter);
		st.append(breakLine);

		// Presentazione
		Vector datiPresentazione= new Vector();
		datiPresentazione = dati.getDatoVettore("PRESENTAZIONE_INPDAP");
		st.append(nt_+tipoDicDes[9]+((String)datiPresentazione.elementAt(0))+enter);
		st.append(tipoDicDes[10]+((String)datiPresentazione.elementAt(1))+enter);
		for(int l = 2; l < datiPresentazione.size(); l++)
			st.append(spaziOpzioniCotto+((String)datiPresentazione.elementAt(l))+enter);
		st.append(breakLine);
		
		// Firma della denuncia su piu' invii
		if(!(recordIvi.substring(445,453).trim().equals(""))&&
		   !(recordIvi.substring(445,453).trim().equals("00000000"))&&
		   !(recordIvi.substring(445,453).trim().equals("00010001")))
		{

		
			// The multi-submission block is printed when offsets 445-453 of recordIvi are neither
			// blank, "00000000" nor "00010001". FIRMA_INPDAP2 then needs six entries.
			Vector datiFirma_INPDAP= new Vector();
			datiFirma_INPDAP = dati.getDatoVettore("FIRMA_INPDAP2");
			st.append(nt_+tipoDicDes[12]+((String)datiFirma_INPDAP.elementAt(0))+enter);
			st.append(spaziOpzioniCotto+((String)datiFirma_INPDAP.elementAt(1))+enter+enter);
			st.append(spaziOpzioniCotto+((String)datiFirma_INPDAP.elementAt(2))+enter);
			st.append(spaziOpzioniCotto+((String)datiFirma_INPDAP.elementAt(3))+enter);
			st.append(spaziOpzioniCotto+((String)datiFirma_INPDAP.elementAt(4))+enter);
			st.append(spaziOpzioniCotto+((String)datiFirma_INPDAP.elementAt(5))+enter);
			
			st.append(breakLine);
		
		}
		// Notice 
		if(modalita.equals("E") && tmp.substring(17,18).equals("R"))	
			st.append(nt_+buildNotice(tmp));

		st.append(enter+nt_);

		testoRicevuta = st.toString();
		
		return testoRicevuta;
	}

	/**
	 * Builds a receipt of submission for
	 * <i>Comunicazione IVA</i>.
	 * 
	 * @param recordIvi	The record of the submission
	 * @return		The receipt text
	 */
	public String getTestoComunicazioneIva(String recordIvi)
	{

		String testoRicevuta = "", tmp = "";
		StringBuffer st = new StringBuffer();
		String it = "~2", it_ = "~1", nt_ = "~S", enter = "\n";
		if(modalita.equals("I"))
		{
			it = "<strong>";
			it_ = "</strong>";
			nt_ = "";
			enter = "<br>";
		}
		String breakLine = new StringBuffer("--------------------------------------------------------------------------------------").append(enter).toString();
		String spaz = "                            ";	
		String tipoDicDes[] = new String[600];
		tipoDicDes[0] = new StringBuffer(it).append("DICHIARAZIONE PROTOCOLLO N.").append(it_).append(" ").toString();
		tipoDicDes[1] = new StringBuffer(it).append("DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N.").append(it_).append(" ").toString();
		tipoDicDes[2] = new StringBuffer(it).append("DATI DEL CONTRIBUENTE").append(it_).append("       ").toString();
		tipoDicDes[3] = new StringBuffer(it).append("DATI DEL DICHIARANTE").append(it_).append("        ").toString();
		tipoDicDes[4] = new StringBuffer(it).append("FIRMA DELLA DICHIARAZIONE").append(it_).append("   ").toString();
		tipoDicDes[5] = new StringBuffer(it).append("IMPEGNO ALLA PRESENTAZIONE").append(it_).append("  ").toString();
		tipoDicDes[6] = new StringBuffer(it).append("TELEMATICA").append(it_).append("                  ").toString();
		tipoDicDes[7] = new StringBuffer(it).append("ANNO DI IMPOSTA").append(it_).append("             ").toString();
		tipoDicDes[8] = new StringBuffer(it).append("TIPO DI DICHIARAZIONE").append(it_).append("       ").toString();
		
		// Build header
		tmp = recordIvi;
	
		if(modalita.equals("E"))
			st.append(nt_+buildTelematicoBanner(tmp));

		st.append(buildFullText(tmp));
		st.append(enter);

				
		String appo = "";
		if(!(appo = dati.getDato("CONTR_PIVA")).trim().equals(""))
			st.append(spaz+"Partita IVA     : "+appo+enter);

		// The activity code, or "---" if COD_ATT is blank, is printed only for IVC.
		String attivita = "---";
		if(!(appo = dati.getDato("COD_ATT")).trim().equals(""))
			attivita = appo.trim();



		if(!recordIvi.substring(27, 30).equals("IVC"))
		{
		}

		else
		{
			st.append(spaz+"Codice attivita': "+attivita+enter);
		}


		st.append(breakLine);

		// IVC also prints the declarant from EREDE, which needs three entries.
		if(recordIvi.substring(27,30).equals("IVC"))
		{
			// Dati del dichiarante
			Vector datiDichiarante = new Vector();
			datiDichiarante = dati.getDatoVettore("EREDE");
			st.append(tipoDicDes[3]+((String)datiDichiarante.elementAt(0))+enter);
			st.append(spaz+((String)datiDichiarante.elementAt(1))+enter);
			st.append(spaz+((String)datiDichiarante.elementAt(2))+enter);
			st.append(breakLine);
		}


		// Firma e presentazione
		Vector presentazione = new Vector();
		presentazione = dati.getDatoVettore("PRESENTAZIONE");
		st.append(nt_+tipoDicDes[5]+((String)presentazione.elementAt(0))+enter);
		st.append(tipoDicDes[6]+((String)presentazione.elementAt(1))+enter);
		for(int k = 2; k < presentazione.size(); k++)
			st.append(spaz+((String)presentazione.elementAt(k))+enter);
		st.append(breakLine);

		// Anno di riferimento
		Vector tipoDicDett = new Vector();
		// TIPO_DICH needs four entries. The tax year from PERIMP comes first, then a line holding
		// one space.
		tipoDicDett = dati.getDatoVettore("TIPO_DICH");

		st.append(nt_+tipoDicDes[7]+dati.getDato("PERIMP"));
		st.append(enter+" "+enter);
		st.append(nt_+ tipoDicDes[8]+((String) tipoDicDett.elementAt(0))+enter);
		st.append(spaz+((String)tipoDicDett.elementAt(1))+enter);
		st.append(spaz+((String)tipoDicDett.elementAt(2))+enter);
		st.append(spaz+((String)tipoDicDett.elementAt(3))+enter);
		st.append(breakLine);

		// Notice
		if(modalita.equals("E") && tmp.substring(17,18).equals("R"))	
			st.append(nt_+buildNotice(tmp));

		st.append(enter+nt_);

		testoRicevuta = st.toString();
		
		return testoRicevuta;
	}

    /**
     * Front page for IVD. Only "I" changes the markers, and the separator always ends in "\n".
     */
    public String getTestoComunicazioneIVD( String immaginereg )
	{
    	String nRiga = "";
		StringBuffer buf_logo = new StringBuffer();
		String ogrStr = "~2";
		String cgrStr = "~1";
		String sqbStr = "~S";
		String acapo = "\n";
		
		if( modalita.equals("I") )
		{
			ogrStr = "<strong>";
			cgrStr = "</strong>";
			sqbStr = "";
			acapo = "<br>";
		}
		nRiga = "--------------------------------------------------------------------------------------\n";
		String blank4tab = "                            ";
		String rapStr 		= new StringBuffer ( ogrStr ).append("RAPPRESENTANTE              ").append(cgrStr).toString() ;
		String tiptraStr 	= new StringBuffer ( ogrStr ).append("TIPO DI COMUNICAZIONE       ").append(cgrStr).toString() ;
		String impStr  = new StringBuffer ( ogrStr ).append("IMPEGNO ALLA PRESENTAZIONE  ").append(cgrStr).toString() ;
		String telStr  = new StringBuffer ( ogrStr ).append("TELEMATICA                  ").append(cgrStr).toString() ;
		String firStr  = new StringBuffer ( ogrStr ).append("FIRMA DELLA COMUNICAZIONE   ").append(cgrStr).toString() ;
		String dicStr  = new StringBuffer ( ogrStr ).append("PERIODO DI RIFERIMENTO      ").append(cgrStr).toString() ;
		
		String oggetto_ricevuta = immaginereg ;

		// intestazione
		String tmp = "";
		if (modalita.equals("E"))
		{
			buf_logo.append ( new StringBuffer (sqbStr).append( buildTelematicoBanner(oggetto_ricevuta) ).toString() )  ;
			
		}
		buf_logo.append(buildFullText(oggetto_ricevuta));
	    buf_logo.append( acapo );
	    
	    tmp = dati.getDato("CONTR_PIVA");
	    if(!tmp.trim().equals(""))
	    	buf_logo.append(new StringBuffer(blank4tab).append("Partita IVA     : ").append(tmp).append(acapo).toString());
        buf_logo.append ( nRiga );
	    Vector vettore = new Vector();
      	/* ------------- RAPPRESENTANTE ------------------- */
		
		vettore = dati.getDatoVettore("EREDE");
		
		// EREDE needs three entries; TIPO_COM_IVD, PERIODO_IVD and FIRMA_IVD at least one each;
		// PRESENTAZIONE two. Further TIPO_COM_IVD and PRESENTAZIONE entries go on indented lines.
		buf_logo.append ( new StringBuffer(rapStr).append((String)vettore.elementAt(0)).append(acapo).toString() );
		buf_logo.append ( new StringBuffer(blank4tab).append((String)vettore.elementAt(1)).append(acapo).toString() );
		buf_logo.append ( new StringBuffer(blank4tab).append((String)vettore.elementAt(2)).append(acapo).toString() );
    
		buf_logo.append ( nRiga );
		vettore = new Vector();
	    vettore = dati.getDatoVettore("TIPO_COM_IVD");
		buf_logo.append ( new StringBuffer(tiptraStr).append((String)vettore.elementAt(0)).append(acapo).toString() );
		for (int i =1 ; i < vettore.size() ; i++ )
		 	buf_logo.append ( new StringBuffer(blank4tab).append((String)vettore.elementAt(i)).append(acapo).toString() );
		buf_logo.append( nRiga );
		
		vettore = new Vector();
		vettore = dati.getDatoVettore("PERIODO_IVD");
		buf_logo.append ( new StringBuffer(dicStr).append((String)vettore.elementAt(0)).append(acapo).toString() );
		
		buf_logo.append( nRiga );
		vettore = new Vector();
		vettore = dati.getDatoVettore("FIRMA_IVD");
		buf_logo.append ( new StringBuffer(firStr).append((String)vettore.elementAt(0)).append(acapo).toString() );
		buf_logo.append( nRiga );
		vettore = new Vector();
	    vettore = dati.getDatoVettore("PRESENTAZIONE");
		buf_logo.append ( new StringBuffer(sqbStr).append(impStr).append((String)vettore.elementAt(0)).append(acapo).toString() );
		buf_logo.append ( new StringBuffer(telStr).append((String)vettore.elementAt(1)).append(acapo).toString() );
		for ( int i =2 ; i < vettore.size() ; i++ )
		 	buf_logo.append ( new StringBuffer(blank4tab).append((String)vettore.elementAt(i)).append(acapo).toString() );
		buf_logo.append( nRiga );
		// Two nested tests mean the notice needs both mode "E" and "R" at offset 17.
		if(modalita.equals("E"))
		if ( oggetto_ricevuta.substring(17, 18).equals("R") )
			buf_logo.append ( new StringBuffer (sqbStr).append ( buildNotice(oggetto_ricevuta) ).toString() ) ;
		buf_logo.append ( acapo + sqbStr );
      return buf_logo.toString();
	}

    
	/**
	 * Front page for CCN and CTR. Unlike the IVD and concordato pages, it has no VAT-number line.
	 */
	public String getTestoComunicazioneTassazione ( String immaginereg )
	{
		String nRiga = "";
		StringBuffer buf_logo = new StringBuffer();
		String ogrStr = "~2";
		String cgrStr = "~1";
		String sqbStr = "~S";
		String acapo = "\n";
		if ( modalita.equals("I") )
		{
			ogrStr = "<strong>";
			cgrStr = "</strong>";
			sqbStr = "";
			acapo = "<br>";
		}
		nRiga = "--------------------------------------------------------------------------------------\n";
		String blank4tab = "                            ";

		// intestazione
		String protStr = new StringBuffer ( ogrStr ).append("COMUNICAZIONE PROTOCOLLO N. ").append(cgrStr).toString() ;
		String scartoStr = new StringBuffer ( ogrStr ).append("COMUNICAZIONE SCARTATA - PROTOCOLLO INVIO N. ").append(cgrStr).toString() ;
		String societaStr  = new StringBuffer ( ogrStr ).append("DATI DELLA SOCIETA'         ").append(cgrStr).toString() ;
		String consStr  = new StringBuffer ( ogrStr ).append("O ENTE CONSOLIDANTE         ").append(cgrStr).toString() ;
			
		String rappresentanteStr 	= new StringBuffer ( ogrStr ).append("DATI DEL RAPPRESENTANTE     ").append(cgrStr).toString() ;
		String firmaStr   = new StringBuffer ( ogrStr ).append("FIRMATARIO DELLA            ").append(cgrStr).toString() ;
		String codFiscStr = new StringBuffer ( ogrStr ).append("COMUNICAZIONE               ").append(cgrStr).toString() ;
		String tiptraStr  = new StringBuffer ( ogrStr ).append("TIPO DI COMUNICAZIONE       ").append(cgrStr).toString() ;
		String impStr     = new StringBuffer ( ogrStr ).append("IMPEGNO ALLA PRESENTAZIONE  ").append(cgrStr).toString() ;
		String telStr     = new StringBuffer ( ogrStr ).append("TELEMATICA                  ").append(cgrStr).toString() ;
		String traspStr   = new StringBuffer ( ogrStr ).append("REGIME DI TRASPARENZA       ").append(cgrStr).toString() ;

		String oggetto_ricevuta = immaginereg ;
		if (modalita.equals("E"))
		{
			buf_logo.append ( new StringBuffer (sqbStr).append( buildTelematicoBanner(oggetto_ricevuta) ).toString() )  ;
		}
		buf_logo.append(buildFullText(oggetto_ricevuta));
	    buf_logo.append(acapo);
	    
        buf_logo.append ( nRiga );
	    Vector vettore = new Vector();
      	/* ------------- RAPPRESENTANTE ------------------- */
		
		vettore = dati.getDatoVettore("EREDE");
		buf_logo.append ( new StringBuffer(rappresentanteStr).append((String)vettore.elementAt(0)).append(acapo).toString() );
		buf_logo.append ( new StringBuffer(firmaStr).append((String)vettore.elementAt(1)).append(acapo).toString() );
		buf_logo.append ( new StringBuffer(codFiscStr).append((String)vettore.elementAt(2)).append(acapo).toString() );
    
		buf_logo.append ( nRiga );
		vettore = new Vector();
	    // TIPO_COM needs one entry, with further entries indented. Only CTR adds the TRASPARENZA
	    // block below, which needs one entry.
	    vettore = dati.getDatoVettore("TIPO_COM");
		buf_logo.append ( new StringBuffer(tiptraStr).append((String)vettore.elementAt(0)).append(acapo).toString() );
		for (int i =1 ; i < vettore.size() ; i++ )
		 	buf_logo.append ( new StringBuffer(blank4tab).append((String)vettore.elementAt(i)).append(acapo).toString() );
		buf_logo.append( nRiga );
		if (  immaginereg.substring(27,30).toUpperCase().startsWith("CTR") )
		{
			 vettore = new Vector();
			 vettore = dati.getDatoVettore("TRASPARENZA");
			buf_logo.append ( new StringBuffer(traspStr).append((String)vettore.elementAt(0)).append(acapo).toString() );
			for (int i =1 ; i < vettore.size() ; i++ )
		 		buf_logo.append ( new StringBuffer(blank4tab).append((String)vettore.elementAt(i)).append(acapo).toString() );
		    buf_logo.append( nRiga );
		}
		vettore = new Vector();
		vettore = dati.getDatoVettore("PRESENTAZIONE");
		buf_logo.append ( new StringBuffer(sqbStr).append(impStr).append((String)vettore.elementAt(0)).append(acapo).toString() );
		buf_logo.append ( new StringBuffer(telStr).append((String)vettore.elementAt(1)).append(acapo).toString() );
		for ( int i =2 ; i < vettore.size() ; i++ )
		 	buf_logo.append ( new StringBuffer(blank4tab).append((String)vettore.elementAt(i)).append(acapo).toString() );
		buf_logo.append( nRiga );
		if(modalita.equals("E"))
		if ( oggetto_ricevuta.substring(17, 18).equals("R") )
			buf_logo.append ( new StringBuffer (sqbStr).append ( buildNotice(oggetto_ricevuta) ).toString() ) ;
		buf_logo.append ( acapo + sqbStr );
		
      return buf_logo.toString();
	}

	/**
	 * codice is the P record and marker the R or Q record. INP codes take the INPDAP layout and
	 * all others getTestoInternet_ALL. Neither path writes a temporary file or paginates.
	 */
	public String getTestoInternet(String codice, String marker)
	{
		String result = "";
		
		if(marker.substring(27,30).toUpperCase().startsWith("INP"))
			result= getTestoInternet_INPDAP(codice,marker);
		else
			result= getTestoInternet_ALL(codice, marker);
		return result;
	}

	/**
	 * Builds the on-screen or file version: the front page goes into buffy and the body into
	 * TestoRiga. They are returned joined, with no "@#" separator and no pagination. No
	 * ContatoriRicevute is involved, so nothing is counted.
	 */
	public String getTestoInternet_ALL(String testataPrev, String testRicev) {
		BaseTelem.currentSystem = 4;
		String desc = "";
		String codForn = "";
		String TestoPa = "";
		String separatoreF = "";

		String desTes = "";
		String desTes1 = "";
		String desTes2 = "";

		StringBuffer buffy = new StringBuffer();
		TestoRiga = new StringBuffer();

		int riga = 2;

		// auxText is cleared first, so a "P730" flag from an earlier call does not survive into a
		// call made in another mode.
		auxText = "";
		// "P730" is treated as "P" for the whole call: modalita is switched to "P" and auxText
		// remembers the original. Both return paths put "P730" back into modalita, and any new
		// return path must do the same.
		if (modalita.startsWith("P730")) {
			auxText = "P730";
			setTipoChiamata("P");
		}

		String grassetto = "~2";
		String nograssetto = "~1";
		String asterisco = "~S";
		String acapo = "\n";

		if (modalita.equals("I")) {
			grassetto = "<strong>";
			nograssetto = "</strong>";
			asterisco = "";
			acapo = "<br>";
		}

		if (modalita.startsWith("P")) {
			grassetto = "";
			nograssetto = "";
			asterisco = "";
			acapo = "\n";
		}

		dati.setRecordP(testataPrev);
		dati.setRecordR_Q(testRicev);

		int lung = 1;

		// Unlike the print path, dati is given the actual mode here.
		dati.setTipoChiamata(modalita);
		String CF = dati.getDato("RESP_CF");

		setTestataGenerale(testRicev);

		// Prefix tests pick the front page. "73" covers 730, "U" covers UNI, U50, the U6 codes and
		// UNR, and CCN and CTR share getTestoComunicazioneTassazione. getTestoInternet sends INP
		// elsewhere, and EL, DEF and DEP get no front page.
		if (testRicev.substring(27, 30).toUpperCase().startsWith("IRA")) {
			desc = getTestoIRA(testRicev);
		}

		if (testRicev.substring(27, 30).toUpperCase().startsWith("77")) {
			desc = getTesto770(testRicev);
		}

		if (testRicev.substring(27, 30).toUpperCase().startsWith("IVA")) {
			desc = getTestoIva(testRicev);
		}

		if (testRicev.substring(27, 30).toUpperCase().startsWith("IVC")) {
			desc = getTestoComunicazioneIva(testRicev);
		}

		if (testRicev.substring(27, 30).toUpperCase().startsWith("U")) {
			desc = getTestoUNI(testRicev);
		}

		if (testRicev.substring(27, 30).toUpperCase().startsWith("CAP")) {
			desc = getTestoComunicazioneConcordato(testRicev);
		}

		if (testRicev.substring(27, 30).toUpperCase().startsWith("CCN")) {
			desc = getTestoComunicazioneTassazione(testRicev);
		}

		if (testRicev.substring(27, 30).toUpperCase().startsWith("CTR")) {
			desc = getTestoComunicazioneTassazione(testRicev);
		}

		if (testRicev.substring(27, 30).toUpperCase().startsWith("IVD")) {
			desc = getTestoComunicazioneIVD(testRicev);
		}

		if (testRicev.substring(27, 30).toUpperCase().startsWith("SCE")
				|| testRicev.substring(27, 30).toUpperCase().startsWith("SCS")) {
			desc = getTestoScelte(testRicev);
		}

		if (testRicev.substring(27, 30).toUpperCase().startsWith("CNM")) {
			desc = getTestoCNM(testRicev);
		}

		if (testRicev.substring(27, 30).toUpperCase().startsWith("73")) {
			desc = getTesto730(testRicev, CF);
		}

		if (testRicev.substring(27, 30).toUpperCase().startsWith("AS1")) {
			desc = getTestoAiutiStato(testRicev);
		}

		if (lung == 1)
			buffy.append(desc);

		String sep1 = acapo + "--------------------------------------------------------------------------------------"
				+ acapo;

		String riga_dati_contabili_st = grassetto
				+ "                             DATI CONTABILI PRINCIPALI"
				+ nograssetto + acapo + " " + acapo;

		String riga_dati_principali = grassetto
				+ "                                 DATI PRINCIPALI"
				+ nograssetto + acapo + " " + acapo;

		String segn_st = grassetto
				+ "                                      SEGNALAZIONI"
				+ nograssetto + acapo + " " + acapo;

		String irre_st = grassetto
				+ "                                       IRREGOLARITA'"
				+ nograssetto + acapo + " " + acapo;

		String formatoRiscChars_st = grassetto
				+ "CODICE DI RISCONTRO DELLA   " + nograssetto;
		String formatoDiChars_st = grassetto
				+ "DICHIARAZIONE               " + nograssetto;
		String formatoRiChars_st = grassetto
				+ "RICEVUTA                    " + nograssetto;

		String formatoRiscChars2_st = grassetto
				+ "                                       NOTE TECNICHE" + nograssetto + acapo + acapo;

		String note_st = acapo + grassetto + "RICEVUTA DI PRESENTAZIONE   "
				+ nograssetto;

		// costruisco il blocco delle DATI CONTABILI PRINCIPALI
		if (!testRicev.substring(27, 32).startsWith("AS1")
				&& !testRicev.substring(27, 32).startsWith("SC")
				&& !testRicev.substring(27, 32).startsWith("CAP")
				&& !testRicev.substring(27, 32).startsWith("CCN")
				&& !testRicev.substring(27, 32).startsWith("CTR")
				&& !testRicev.substring(27, 32).startsWith("IVD"))
		{
			// AS1, SC, CAP, CCN, CTR and IVD have no accounting block. All other models get the
			// heading, tax period, IVC activity code, studies, parameters and indicators, and for
			// 730 the MOD730_4 text.
			if (testRicev.substring(27, 30).startsWith("77")) {
				desTes2 = riga_dati_principali;
			} else {
				desTes2 = riga_dati_contabili_st;
			}

			addRiga(desTes2, riga);

			String avvisoAccRomo = "";

			if (testRicev.substring(27, 30).startsWith("EL")
					|| testRicev.substring(27, 30).startsWith("DEF")
					|| testRicev.substring(27, 30).startsWith("DEP"))
				desTes = "";
			else {
				desTes = dati.getDato("PERIMP");

				if (!desTes.equals("")) {
					if (testRicev.substring(27, 30).equals("IVC")) {
						desTes = "Anno di imposta   : " + desTes;
					}
				}
			}

			/******************************************************************
			 * acapo sempre se il periodico d'imposta ***
			 ******************************************************************/
			if (!desTes.equals("")) {
				// A tax period is followed by a line holding one space.
				addRiga(desTes, riga);
				addRiga(acapo + " " + acapo, riga);
			}

			/* Codice attivita' della comunicazione IVA */
			String codAtt = "---";
			String attabCom = "";

			if (testRicev.substring(27, 30).equals("IVC")) {
				attabCom = dati.getDato("COD_ATT");
				if (!attabCom.trim().equals("")) {
					codAtt = attabCom.trim();
				}
				attabCom = "Codice attivita'  : " + codAtt;

				addRiga(acapo + attabCom, riga);
			}

			if (!testRicev.substring(27, 30).equals("SC")
					&& !testRicev.substring(27, 30).equals("DEF")
					&& !testRicev.substring(27, 30).equals("DEP")) {
				desTes = "";

				// studi di settore
				desTes = dati.getDato("STUDISETTORE");
				if (!desTes.equals("")) {
					addRiga(acapo + "Studi di settore  : " + desTes, riga);
				}

				// parametri
				desTes = "";
				desTes = dati.getDato("PARAMETRI");
				if (!desTes.equals("")) {
					addRiga(acapo + "Parametri         : " + desTes, riga);
				}

				// indicatori
				desTes1 = "";

				String nomeCampoInCUF = "INDICATORI";

				desTes1 = dati.getDato(nomeCampoInCUF);

				if (!desTes1.equals("")) {
					addRiga(acapo + "Indicatori        : " + desTes1, riga);
				}

				addRiga(acapo, riga);
			}

			if (testRicev.substring(27, 30).equals("730")) {
				/*
				 * Modello 730-4 */
				desTes = dati.getDato("MOD730_4");
				if (!desTes.equals("")) {
					addRiga(desTes, riga);
					addRiga(acapo + " " + acapo, riga);
				}
			}

		}

		String contribuente_Q = "";
		String contribuente_R = "";
		String coniuge_R = "";
		Vector desVett = new Vector();
		if (!testRicev.substring(27, 32).startsWith("SC")
				&& !testRicev.substring(27, 32).startsWith("AS1")
				&& !testRicev.substring(27, 32).startsWith("INP")
				&& !testRicev.substring(27, 32).startsWith("CAP")
				&& !testRicev.substring(27, 32).startsWith("CCN")
				&& !testRicev.substring(27, 32).startsWith("CTR")
				&& !testRicev.substring(27, 32).startsWith("IVD")) {

			// IVC and U models skip compiled quadri, and UNR turns them back on. The VO flag is at
			// offset 597 and the joint-730 flag at 247, as in getTestoCompleto.
			boolean skip_occ = true;

			if (testRicev.substring(27, 30).startsWith("IVC"))
			{
				skip_occ = false;
			}

			if (testRicev.substring(27, 30).startsWith("U"))
			{
				skip_occ = false;
			}

			if (testRicev.substring(27, 30).startsWith("UNR"))
			{
				skip_occ = true;
			}

			if (skip_occ) {
				/* estraggo i dati *** QUADRI COMPILATI ***/
				desTes = dati.getDato("QUADRI_C");

				if (testRicev.substring(27, 30).equals("IVA")
						&& testRicev.substring(597, 598).equals("1"))
					desTes = desTes + "VO ";

				contribuente_Q = desTes;

				/* setto nel modo corretto quadri finali: contribuente$coniuge */
				if (testRicev.substring(27, 30).equals("730")
						&& testRicev.substring(247, 248).equals("1")
						&& !desTes.equals("")) {
					if (desTes.lastIndexOf("$") != -1) {
						contribuente_Q = desTes.substring(0,
								desTes.lastIndexOf("$"));
						coniuge_R = desTes.substring(desTes
								.lastIndexOf("$") + 1);
					} else {
						coniuge_R = "";
					}
				}

				desVett.removeAllElements();
				if (!desTes.equals("")) {
					if (contribuente_Q.trim().length() > 64) {
						desVett = splitWords(contribuente_Q.trim(), 64);
					} else {
						desVett.addElement(contribuente_Q);
					}
				} else if (!testRicev.substring(27, 30).equals("77S")) {
					desVett.addElement("non esistono quadri compilati");
				}

				/* inserisco i dati */
				if (testRicev.substring(27, 30).equals("730")
						&& testRicev.substring(247, 248).equals("1")) {
					desTes = "Quadri compilati dal contribuente : "
							+ desVett.elementAt(0).toString() + acapo;
					addRiga(desTes, riga);

					if (coniuge_R.equals("")) {
						desTes = "Quadri compilati dal coniuge      : "
								+ "non esistono quadri compilati" + acapo;
					} else {
						desTes = "Quadri compilati dal coniuge      : "
								+ coniuge_R + acapo;
					}
					addRiga(desTes, riga);
				} else {

					if (desVett.size() > 0) {
						for (int i = 0; i < desVett.size(); i++) {
							if (i == 0) {
								desTes = "Quadri compilati  : "
										+ desVett.elementAt(i).toString()
										+ acapo;
							} else {
								desTes = "                    "
										+ desVett.elementAt(i).toString()
										+ acapo;
							}

							addRiga(desTes, riga);
						}
					}
				}
			}
		}

		if (testRicev.substring(27, 30).equals("IVA")) {
			desTes = "";

			/* estraggo i dati */
			desTes = dati.getDato("QUADRI_D");

			desVett.removeAllElements();

			if (!desTes.equals("")) {

				if (desTes.trim().length() > 64) {
					desVett = splitWords(desTes.trim(), 64);
				} else {
					desVett.addElement(desTes);
				}

			} else {
				desVett.addElement("non esistono quadri dichiarati");
			}

			/* inserisco i dati */
			for (int i = 0; i < desVett.size(); i++) {
				if (i == 0) {
					desTes = "Quadri dichiarati : "
							+ desVett.elementAt(i).toString() + acapo;
				} else {
					desTes = "                    "
							+ desVett.elementAt(i).toString() + acapo;

				}
				addRiga(desTes, riga);
			}
		}

		// Data lines are added for every model except SC, AS1, CAP, CCN, CTR and IVD. DEF and DEP
		// use DATI_CONT_CONDONO, and other non-77 models use DATI_CONT. An empty DATI_CONT returns
		// "" at once, dropping the front page already built.
		if (!testRicev.substring(27, 32).startsWith("SC")
				&& !testRicev.substring(27, 32).startsWith("AS1")
				&& !testRicev.substring(27, 32).startsWith("CAP")
				&& !testRicev.substring(27, 32).startsWith("CCN")
				&& !testRicev.substring(27, 32).startsWith("CTR")
				&& !testRicev.substring(27, 32).startsWith("IVD")) {
			desVett = new Vector();

			if (testRicev.substring(27, 30).startsWith("DEF")
					|| testRicev.substring(27, 30).startsWith("DEP")) {
				desVett = dati.getDatoVettore("DATI_CONT_CONDONO");

				if (desVett.size() != 0) {
					for (int i = 0; i < desVett.size(); i++) {
						if (i == 0) {
							addRiga((String) desVett.elementAt(i), riga);
						} else {
							addRiga(acapo + (String) desVett.elementAt(i), riga);
						}
					}
				}
			}

			if (!testRicev.substring(27, 30).startsWith("77")
					&& !testRicev.substring(27, 30).startsWith("DEF")
					&& !testRicev.substring(27, 30).startsWith("DEP")) {
				desVett = dati.getDatoVettore("DATI_CONT");

				if (desVett.size() == 0) {
					if (auxText.equals("P730")) { setTipoChiamata(auxText); auxText = ""; }
					return "";
				}

				for (int i = 0; i < desVett.size(); i++) {
					if (i == 0) {
						addRiga((String) desVett.elementAt(i), riga);
					} else {
						addRiga(acapo + (String) desVett.elementAt(i), riga);
					}
				}
			}

			// va chiusa sempre la sezione dati contabili
			addRiga(sep1, riga);
		}

		// SC models list their SCELTA_SCE lines instead, each after a newline.
		if (testRicev.substring(27, 32).startsWith("SC")) {
			desVett = new Vector();
			desVett = dati.getDatoVettore("SCELTA_SCE");

			for (int i = 0; i < desVett.size(); i++) {
				addRiga(acapo + (String) desVett.elementAt(i), riga);
			}

			addRiga(sep1);
		}

		// FINE costruisco il blocco delle SEZIONE DATI CONTABILI
		// PRINCIPALI

		/* Dati presentazione IRREGOLARITA */
		desVett = new Vector();
		// Irregularities are printed as given, untrimmed. An "ERRORE" entry gets no special
		// treatment here.
		desVett = dati.getDatoVettore("IRREG");

		if (desVett.size() > 0) {
			addRiga(asterisco + irre_st, riga);
			for (int i = 0; i < desVett.size(); i++) {
				addRiga(((String) desVett.elementAt(i)) + acapo, riga);
			}
			addRiga(sep1);
		}

		/**
		 * costruisco il blocco delle SEGNALAZIONI ***
		 **/
		desVett = new Vector();
		desVett = dati.getDatoVettore("SEGNAL");
		desTes = "";
		desTes1 = "";

		if (desVett.size() != 0) {
			for (int i = 0; i < desVett.size(); i++) {
				if (i == 0) {
					desTes = desTes + (String) desVett.elementAt(i);
				} else {
					desTes = desTes + acapo + (String) desVett.elementAt(i);
				}
			}
		}

		String astSegn = "";
		if (!desTes.trim().equals("")) {
			addRiga(asterisco + segn_st, riga);

			if (!desTes.trim().equals("")) {
				separatoreF = separatoreF + acapo;
			}

			if (!desTes.trim().equals(""))
				astSegn = asterisco;

			addRiga(separatoreF + astSegn + desTes, riga);
			addRiga(sep1);

		}

		desTes = "";
		desTes1 = "";

		desTes = dati.getDato("CENTRO_SERVIZIO");

		if (!desTes.trim().equals("")) {
			addRiga(acapo + desTes + acapo, riga);
		}

		// Dati banca x accredito rimborsi
		desTes = "";
		desTes1 = "";
		String nomeCampoInCUF = "DATI_BANCA";
		desTes = dati.getDato(nomeCampoInCUF);

		if (!desTes.trim().equals("")) {
			addRiga(acapo + desTes + acapo, riga);
		}

		// The two check codes are shown only in mode "I". RISCONTRO_DICH and RISCONTRO_RIC need at
		// least one entry each, and two when the first is not blank, since only then is each block
		// printed.
		if (modalita.equals("I")) {
			desVett = new Vector();
			desVett = dati.getDatoVettore("RISCONTRO_DICH");

			if (!((String) desVett.elementAt(0)).trim().equals("")) {
				addRiga(formatoRiscChars_st + (String) desVett.elementAt(0)
						+ acapo, riga);
				addRiga(formatoDiChars_st + (String) desVett.elementAt(1)
						+ acapo, riga);

				addRiga(sep1);
			}

			desVett = new Vector();
			desVett = dati.getDatoVettore("RISCONTRO_RIC");

			if (!((String) desVett.elementAt(0)).trim().equals("")) {
				addRiga(formatoRiscChars_st + (String) desVett.elementAt(0)
						+ acapo, riga);
				addRiga(formatoRiChars_st + (String) desVett.elementAt(1)
						+ acapo, riga);

				addRiga(sep1);

			}

		}

		desTes = dati.getDato("NOTE_DATA_RICEV");

		if (testRicev.substring(17, 18).equals("Q"))
			addRiga(acapo + "Comunicazione di scarto prodotta il " + desTes);
		else
			addRiga(acapo + "Comunicazione di avvenuto ricevimento prodotta il "
					+ desTes);

		// Unlike getTestoCompleto, the receipt-code line is added only when HASH_RICEVUTA is not
		// empty.
		if (testRicev.substring(17, 18).equals("R")
				&& testRicev.length() > 2000) {
			String hash_ricevuta = dati.getDato("HASH_RICEVUTA");
			if (!hash_ricevuta.equals(""))
				TestoPa = TestoPa
						+ acapo
						+ acapo
						+ "Codice di riscontro della ricevuta: "
						+ hash_ricevuta;
		}

		addRiga(TestoPa);

		if (auxText.equals("P730")) { setTipoChiamata(auxText); auxText = ""; }

		// The front page comes first, then the body, with no separator between them.
		String desTest = buffy.toString();
		desTest = desTest + TestoRiga.toString();

		return desTest;

	}

	/**
	 * This is the INPDAP layout. It reuses the same markers and closing lines but has no
	 * accounting or quadri section, reads the _INPDAP keys for irregularities and warnings, and
	 * leaves auxText untouched.
	 */
	public String getTestoInternet_INPDAP(String testataPrev, String testRicev) {
		BaseTelem.currentSystem = 4;
		String desc = "";
		String codForn = "";
		String TestoPa = "";
		String separatoreF = "";

		String desTes = "";

		StringBuffer buffy = new StringBuffer();
		TestoRiga = new StringBuffer();

		int riga = 2;

		String grassetto = "~2";
		String nograssetto = "~1";
		String asterisco = "~S";
		String acapo = "\n";

		if (modalita.equals("I")) {
			grassetto = "<strong>";
			nograssetto = "</strong>";
			asterisco = "";
			acapo = "<br>";
		}

		if (modalita.startsWith("P")) {
			grassetto = "";
			nograssetto = "";
			asterisco = "";
			acapo = "\n";
		}

		dati.setRecordP(testataPrev);
		dati.setRecordR_Q(testRicev);

		int lung = 1;

		dati.setTipoChiamata(modalita);
		String CF = dati.getDato("RESP_CF");

		setTestataGenerale(testRicev);

		// The front page comes from getTestoComunicazioneINPDAP with the P record first, so its
		// multi-submission test reads the P record.
		desc = getTestoComunicazioneINPDAP(testataPrev, testRicev);

		if (lung == 1)
			buffy.append(desc);

		String sep1 = acapo + "--------------------------------------------------------------------------------------"
				+ acapo;

		String irre_st = grassetto
				+ "                                       IRREGOLARITA'"
				+ nograssetto + acapo + "  " + acapo;

		String segn_st = grassetto
				+ "                                      SEGNALAZIONI"
				+ nograssetto + acapo + "  " + acapo;

		String formatoRiscChars_st = grassetto
				+ "CODICE DI RISCONTRO DELLA   " + nograssetto;
		String formatoDiChars_st = grassetto + "DICHIARAZIONE               "
				+ nograssetto;
		String formatoRiChars_st = grassetto + "RICEVUTA                    "
				+ nograssetto;

		String note_st = acapo + grassetto + "RICEVUTA DI PRESENTAZIONE   "
				+ nograssetto;

		/*******************************************************************************
		 * IRREGOLARITA PRESENTAZIONE *******************************************************************************/
		Vector desVett = new Vector();

		desVett = dati.getDatoVettore("IRREG_INPDAP");
		desTes = "";

		if (desVett.size() > 0) {
			addRiga(asterisco + irre_st, riga);
			for (int i = 0; i < desVett.size(); i++) {
				addRiga(((String) desVett.elementAt(i)) + acapo, riga);
			}
			addRiga(sep1);
		}

		// FINE --- IRREGOLARITA PRESENTAZIONE --------------------------

		/**********************************************************
		 * costruisco il blocco delle SEGNALAZIONI ***
		 **********************************************************/
		desVett = new Vector();
		desVett = dati.getDatoVettore("SEGNAL_INPDAP");
		desTes = "";

		if (desVett.size() != 0) {
			for (int i = 0; i < desVett.size(); i++) {
				if (i == 0) {
					desTes = desTes + (String) desVett.elementAt(i);
				} else {
					desTes = desTes + acapo + (String) desVett.elementAt(i);
				}
			}
		}

		String astSegn = "";
		if (!desTes.trim().equals("")) {
			addRiga(asterisco + segn_st, riga);

			if (!desTes.trim().equals("")) {
				separatoreF = separatoreF + acapo;
			}

			if (!desTes.trim().equals(""))
				astSegn = asterisco;

			addRiga(separatoreF + astSegn + desTes, riga);
			addRiga(sep1);

		}

		if (modalita.equals("I")) {
			desVett = new Vector();
			desVett = dati.getDatoVettore("RISCONTRO_DICH");

			if (!((String) desVett.elementAt(0)).trim().equals("")) {
				addRiga(formatoRiscChars_st + (String) desVett.elementAt(0)
						+ acapo, riga);
				addRiga(formatoDiChars_st + (String) desVett.elementAt(1)
						+ acapo, riga);

				addRiga(sep1);
			}

			desVett = new Vector();
			desVett = dati.getDatoVettore("RISCONTRO_RIC");

			if (!((String) desVett.elementAt(0)).trim().equals("")) {
				addRiga(formatoRiscChars_st + (String) desVett.elementAt(0)
						+ acapo, riga);
				addRiga(formatoRiChars_st + (String) desVett.elementAt(1)
						+ acapo, riga);

				addRiga(sep1);

			}

		}

		desTes = dati.getDato("NOTE_DATA_RICEV");

		if (testRicev.substring(17, 18).equals("Q"))
			addRiga(acapo + "Comunicazione di scarto prodotta il " + desTes);
		else
			addRiga(acapo + "Comunicazione di avvenuto ricevimento prodotta il "
					+ desTes);

		// The closing matches getTestoInternet_ALL: the production line chosen by the flag, then
		// the receipt code for long "R" records when it is not empty.
		if (testRicev.substring(17, 18).equals("R")
				&& testRicev.length() > 2000) {
			String hash_ricevuta = dati.getDato("HASH_RICEVUTA");
			if (!hash_ricevuta.equals(""))
				TestoPa = TestoPa
						+ acapo
						+ acapo
						+ "Codice di riscontro della ricevuta: "
						+ hash_ricevuta;
		}

		addRiga(TestoPa);

		String desTest = buffy.toString();
		desTest = desTest + TestoRiga.toString();

		return desTest;
	}

	/**
	 * Builds the same INPDAP front page as getTestoInternet_INPDAP. It reads the plain IRREG and
	 * SEGNAL keys and also prints the service-centre and bank lines.
	 */
	public String getTestoInternet_INPDAP_old(String recordP, String record_RQ) {

		BaseTelem.currentSystem = 4;

		String testoInternet="";
		String testoNote="";

		String grassetto = "~2";
		String normale = "~1";
		String pallino = "~S";
		String endline = "\n";

		if (modalita.equals("I")) {
			grassetto = "<strong>";
			normale = "</strong>";
			pallino = "";
			endline = "<br>";
		}
		if (modalita.startsWith("P")) {
			grassetto = "";
			normale = "";
			pallino = "";
			endline = "\n";
		}

		StringBuffer sb = new StringBuffer();
		TestoRiga = new java.lang.StringBuffer("");

		int tipoRiga = 2;

		boolean seguiticonpdap = true;

		dati.setRecordP(recordP);
		dati.setRecordR_Q(record_RQ);
		dati.setTipoChiamata(modalita);
		dati.getDato("RESP_CF");

		setTestataGenerale(record_RQ);

		testoInternet = getTestoComunicazioneINPDAP(recordP, record_RQ);
		if (seguiticonpdap) sb.append(testoInternet); sb.toString();

		String strseparatoreIniziale ="--------------------------------------------------------------------------------------";

		String separatoreIniziale = new StringBuffer()
					.append(endline)
					.append(strseparatoreIniziale)
					.append(endline)
					.toString();

		String titoloRicevuta = new StringBuffer()
					.append(grassetto)
					.append("                             DATI CONTABILI PRINCIPALI")
					.append(normale)
					.append(endline)
					.append(" ")
					.append(endline)
					.toString();

		String titoloRicevuta_CorpoNorm = new StringBuffer()
					.append(grassetto)
					.append("                                 DATI PRINCIPALI")
					.append(normale)
					.append(endline)
					.append(" ")
					.append(endline)
					.toString();

		String titoloSegnalazioni = new StringBuffer()
					.append(grassetto)
					.append("                                      SEGNALAZIONI")
					.append(normale)
					.append(endline)
					.append(" ")
					.append(endline)
					.toString();

		String titoloIrregolarita = new StringBuffer()
					.append(grassetto)
					.append("                                       IRREGOLARITA'")
					.append(normale)
					.append(endline)
					.append(" ")
					.append(endline)
					.toString();

		String titoloNoteTecniche = new StringBuffer()
					.append(grassetto)
					.append("                                       NOTE TECNICHE")
					.append(normale)
					.append(endline)
					.append(endline)
					.toString();

		String testoRicevutaPresentazione = new StringBuffer()
					.append(endline)
					.append(grassetto)
					.append("RICEVUTA DI PRESENTAZIONE   ")
					.append(normale)
					.toString();

		// Irregularities get a heading after ~S, one untrimmed line per entry, then a separator.
		Vector vIrregolarita = dati.getDatoVettore("IRREG");
		if (vIrregolarita.size() > 0) {
			addRiga(new StringBuffer()
					.append(pallino)
					.append(titoloIrregolarita)
					.toString(), tipoRiga);

			for (int i = 0; i < vIrregolarita.size(); i++){
				addRiga(new StringBuffer()
						.append((String)vIrregolarita.elementAt(i))
						.append(endline)
						.toString(), tipoRiga);
			}

			addRiga(separatoreIniziale);
		}

		java.util.Vector vSegnalazioni = new java.util.Vector();
		vSegnalazioni = dati.getDatoVettore("SEGNAL");


		String segnalazione = "";
		String prefissoAccapo = "";
		String prefissoModalita = "";

		// SEGNAL entries are joined with newlines and printed under their heading only when the
		// joined text is not blank.
		if (vSegnalazioni.size()!=0){
			for (int i = 0; i < vSegnalazioni.size(); i++){
				if (i==0)
					segnalazione = new StringBuffer()
								.append(segnalazione)
								.append((String)vSegnalazioni.elementAt(i))
								.toString();
				else
					segnalazione = new StringBuffer()
								.append(segnalazione)
								.append(endline)
								.append((String)vSegnalazioni.elementAt(i))
								.toString();
			}
		}

		if (!segnalazione.trim().equals("")){
			addRiga(new StringBuffer()
					.append(pallino)
					.append(titoloSegnalazioni)
					.toString(), tipoRiga);
			if (!segnalazione.trim().equals(""))
				prefissoAccapo = new StringBuffer()
						.append(prefissoAccapo)
						.append(endline)
						.toString();
			if (!segnalazione.trim().equals(""))
				prefissoModalita = pallino;
			addRiga(new StringBuffer()
					.append(prefissoAccapo)
					.append(prefissoModalita)
					.append(segnalazione)
					.toString(), tipoRiga);
			addRiga(separatoreIniziale);
		}

		String centroServizio = dati.getDato("CENTRO_SERVIZIO");

		if (!centroServizio.trim().equals(""))
			addRiga(new StringBuffer()
					.append(endline)
					.append(centroServizio)
					.append(endline)
					.toString(), tipoRiga);

		String datiBanca = dati.getDato("DATI_BANCA");
		if (!datiBanca.trim().equals(""))
			addRiga(new StringBuffer()
					.append(endline)
					.append(datiBanca)
					.append(endline)
					.toString(), tipoRiga);

		String strInsert = grassetto;

		String riscontroDichiarazione = new StringBuffer()
					.append(strInsert)
					.append("CODICE DI RISCONTRO DELLA   ")
					.append(normale)
					.toString();

		String dichiarazione = new StringBuffer()
					.append(strInsert)
					.append("DICHIARAZIONE               ")
					.append(normale)
					.toString();

		String ricevuta = new StringBuffer()
					.append(strInsert)
					.append("RICEVUTA                    ")
					.append(normale)
					.toString();

		// Check codes appear only in mode "I", under the same rules as in getTestoInternet_ALL.
		if (modalita.equals("I")) {

			java.util.Vector vRisRicev = new java.util.Vector();

			vRisRicev = dati.getDatoVettore("RISCONTRO_DICH");

			if (!((String)vRisRicev.elementAt(0)).trim().equals("")){

				addRiga(new StringBuffer().append(riscontroDichiarazione).append((String)vRisRicev.elementAt(0)).append(endline) .toString(), tipoRiga);
				addRiga(new StringBuffer().append(dichiarazione).append((String)vRisRicev.elementAt(1)).append(endline).toString(), tipoRiga);

				addRiga(separatoreIniziale);
			}

			vRisRicev = dati.getDatoVettore("RISCONTRO_RIC");
			if (!((String)vRisRicev.elementAt(0)).trim().equals("")){
				addRiga(new StringBuffer()
						.append(riscontroDichiarazione)
						.append((String)vRisRicev.elementAt(0))
						.append(endline)
						.toString(), tipoRiga);
				addRiga(new StringBuffer()
						.append(ricevuta)
						.append((String)vRisRicev.elementAt(1))
						.append(endline)
						.toString(), tipoRiga);

				addRiga(separatoreIniziale);
			}
		}

		String giornoRicevutaInternet = dati.getDato("NOTE_DATA_RICEV");

		if (record_RQ.substring(17, 18).equals("Q")) {
			addRiga(new StringBuffer()
					.append(endline)
					.append("Comunicazione di scarto prodotta il ")
					.append(giornoRicevutaInternet)
					.toString());
		} else {
			addRiga(new StringBuffer()
					.append(endline)
					.append("Comunicazione di avvenuto ricevimento prodotta il ")
					.append(giornoRicevutaInternet)
					.toString());
		}

		if (record_RQ.substring(17, 18).equals("R") && record_RQ.length() > 2000) {
			String codiceRicevuta = dati.getDato("HASH_RICEVUTA");
			if (!codiceRicevuta.equals("")) {
				testoNote = new StringBuffer()
						.append(testoNote)
						.append(endline)
						.append(endline)
						.append("Codice di riscontro della ricevuta: ")
						.append(codiceRicevuta)
						.toString();
			}
		}

		// The result is the front page followed by TestoRiga.
		testoInternet = sb.toString();
		testoInternet = new StringBuffer()
					.append(testoInternet)
					.append(TestoRiga.toString())
					.toString();

		return testoInternet;
	}

	/**
	 * Builds the IRAP front page: heading, VAT number, UNICO declaration, signer, notification,
	 * declared quadri with signatures, telematic commitment, conformity, declaration type and
	 * notice.
	 */
	public String getTestoIRA(String record_RQ) {

		StringBuffer sb = new StringBuffer();
		String grassetto = "~2";
		String normale = "~1";
		String pallino = "~S";
		String endline = "\n";

		if (modalita.equals("I")) {
			grassetto = "<strong>";
			normale = "</strong>";
			pallino = "";
			endline = "<br>";
		}

		String linea ="--------------------------------------------------------------------------------------";
		linea = new StringBuffer()
					.append(linea)
					.append(endline)
					.toString();

		String saltro="                            ";

		String rigaStr = new StringBuffer()
					.append(grassetto)
					.append("RAPPRESENTANTE FIRMATARIO   ")
					.append(normale)
					.toString();
		String rigaStr2 = new StringBuffer()
					.append(grassetto)
					.append("DELLA DICHIARAZIONE         ")
					.append(normale)
					.toString();
		// srappresentante is the third label. It stays 28 spaces unless the code is exactly UNI,
		// which also swaps the first two labels.
		String srappresentante="                            ";

		// intestazioni diverse per il modello UNI
		if (record_RQ.substring(27,30).equals("UNI")){
			rigaStr = new StringBuffer()
					.append(grassetto)
					.append("EREDE, CURATORE             ")
					.append(normale)
					.toString();
			rigaStr2 = new StringBuffer()
					.append(grassetto)
					.append("FALLIMENTARE  O             ")
					.append(normale)
					.toString();
			srappresentante = new StringBuffer()
					.append(grassetto)
					.append("DELL'EREDITA', ETC.         ")
					.append(normale)
					.toString();
		}

		String firmaDich = grassetto + "FIRMA DELLA DICHIARAZIONE   " + normale;
		String impegnoPresenTele = grassetto + "IMPEGNO ALLA PRESENTAZIONE  " + normale;
		String telematica = grassetto + "TELEMATICA                  " + normale;

		String tipoDichiaraz = grassetto + "TIPO DI DICHIARAZIONE       " + normale;

		String notifAtti = grassetto + "NOTIFICAZIONE DEGLI ATTI    " + normale;

		String recordRI = record_RQ;

		if (modalita.equals("E"))
			sb.append(pallino+buildTelematicoBanner(recordRI));
		sb.append(buildFullText(recordRI));

		sb.append(endline);
		// The VAT-number line appears only when CONTR_PIVA is not blank. The UNICO declaration
		// line always appears, with "---" when DICH_UNICO is blank.
		String ContrPiva = dati.getDato("CONTR_PIVA");

		if (!ContrPiva.trim().equals(""))
			sb.append (saltro+"Partita IVA     : "+ContrPiva+endline);
		String Dich_UNICO = dati.getDato("DICH_UNICO");
		if (!Dich_UNICO.trim().equals(""))
			sb.append (saltro+"Dichiarazione UNICO : "+Dich_UNICO+endline);
		else
			sb.append (saltro+"Dichiarazione UNICO : ---"+endline);

		sb.append(linea);

		java.util.Vector vCasiParticolari = new java.util.Vector();

		// EREDE_IRAP must hold seven entries, printed one per line under the three labels and then
		// four blank indents.
		vCasiParticolari = dati.getDatoVettore("EREDE_IRAP");
		int colonnaCasiParticolari = 0;

		sb.append (rigaStr + (String)vCasiParticolari.elementAt(colonnaCasiParticolari)+endline);
		colonnaCasiParticolari++;
		sb.append (rigaStr2 +  (String)vCasiParticolari.elementAt(colonnaCasiParticolari)+endline);
		colonnaCasiParticolari++;
		sb.append (srappresentante +  (String)vCasiParticolari.elementAt(colonnaCasiParticolari)+endline);
		colonnaCasiParticolari++;
		sb.append (saltro + (String)vCasiParticolari.elementAt(colonnaCasiParticolari)+endline);
		colonnaCasiParticolari++;
		sb.append (saltro + (String)vCasiParticolari.elementAt(colonnaCasiParticolari)+endline);
		colonnaCasiParticolari++;
		sb.append (saltro + (String)vCasiParticolari.elementAt(colonnaCasiParticolari)+endline);
		colonnaCasiParticolari++;
		sb.append (saltro + (String)vCasiParticolari.elementAt(colonnaCasiParticolari)+endline);
		sb.append(linea);

		String notificazione1 = dati.getDato("NOTIFICAZIONE_1");
		sb.append (notifAtti +"Codice fiscale  : "+ notificazione1+endline);

		sb.append(linea);

		String strquadriDichiarati = "Quadri dichiarati: ";
		String quadriDichiarati = dati.getDato("QUADRI_D_UNI");

	    String strsplitBuff = quadriDichiarati.trim();

		// Declared quadri wrap at 37 characters. Continuation lines carry 28 plus 19 spaces, the
		// width of "Quadri dichiarati: ", so they line up under the first value. An empty list
		// prints "---".
		int limit = 37;

		java.util.Vector vsplitBuff = new java.util.Vector();
		vsplitBuff.removeAllElements();

		if (strsplitBuff.trim().equals("")){
			strsplitBuff = "---";
			vsplitBuff.addElement(strsplitBuff);
		}
		else {
			if (strsplitBuff.trim().length() > limit)
				vsplitBuff = splitWords(strsplitBuff.trim(), limit);
			else
				vsplitBuff.addElement(strsplitBuff);
		}

		for (int i=0; i<vsplitBuff.size(); i++){
			if (i==0){
				sb.append(firmaDich+strquadriDichiarati+vsplitBuff.elementAt(i).toString()+endline);
			}
			else
				sb.append(saltro+"                   "+vsplitBuff.elementAt(i).toString()+endline);
		}

		java.util.Vector vFirme = new java.util.Vector();
		vFirme = dati.getDatoVettore("FIRMA");
		// FIRMA and FIRMA_INCARICATI_IRAP lines follow, each indented, none if a vector is empty.
		for (int i=0; i<vFirme.size(); i++){
			sb.append (saltro+(String)vFirme.elementAt(i)+ endline);
		}

		java.util.Vector vFirmeParticolari = new java.util.Vector();
		vFirmeParticolari = dati.getDatoVettore("FIRMA_INCARICATI_IRAP");
		for (int i=0; i<vFirmeParticolari.size(); i++){
			sb.append (saltro+vFirmeParticolari.elementAt(i).toString()+ endline);
		}

		sb.append(linea);

		java.util.Vector vImpegnoPresentazioneTelematica = new java.util.Vector();
		vImpegnoPresentazioneTelematica = dati.getDatoVettore("PRESENTAZIONE_UNI");

		sb.append (pallino+impegnoPresenTele+(String)vImpegnoPresentazioneTelematica.elementAt(0)+ endline);
		sb.append (telematica+(String)vImpegnoPresentazioneTelematica.elementAt(1)+ endline);

		for (int i=2; i<vImpegnoPresentazioneTelematica.size(); i++){
			sb.append(saltro + (String)vImpegnoPresentazioneTelematica.elementAt(i)+ endline);
		}

		sb.append(linea);

		sb.append(pallino+buildVistoBlock(record_RQ));

		sb.append(linea);

		// TIPO_DICH needs one entry; later entries go on indented lines.
		java.util.Vector vTipoDichiarazione = dati.getDatoVettore("TIPO_DICH");

		sb.append (pallino+tipoDichiaraz+(String)vTipoDichiarazione.elementAt(0)+ endline);

		for (int i=1; i<vTipoDichiarazione.size(); i++){
			sb.append(saltro + (String)vTipoDichiarazione.elementAt(i)+ endline);
		}

		sb.append(linea);

		if (modalita.equals("E") && recordRI.substring(17, 18).equals("R")){
			sb.append(pallino+buildNotice(recordRI));
		}

		sb.append(endline + pallino);
		String frontespizio = sb.toString();
		// Each call also writes the whole front page to standard output.
		System.out.println("frontespizio : " + frontespizio);
		return frontespizio;
	}

	/**
	 * Builds the IVA front page: heading, VAT number, the different-declarant block, notification,
	 * signature, telematic commitment, conformity, declaration type and notice.
	 */
	public String getTestoIva(String record_RQ) {

		StringBuffer sb = new StringBuffer();
		String grassetto = "~2";
		String normale = "~1";
		String pallino = "~S";
		String endline = "\n";

		if (modalita.equals("I")) {
			grassetto = "<strong>";
			normale = "</strong>";
			pallino = "";
			endline = "<br>";
		}

		// The separator always ends in "\n", even in mode "I".
		String linea ="--------------------------------------------------------------------------------------\n";

		String saltro="                            ";

		String strNumeroProtocollo = grassetto + "DICHIARAZIONE PROTOCOLLO N. " + normale;

		String strNumProtocolloScartata = grassetto + "DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N. " + normale;

		String strdatiContribuente = grassetto + "DATI DEL CONTRIBUENTE       " + normale;

		String strdichiaranteDiverso = grassetto + "DICHIARANTE DIVERSO DAL     " + normale;
		String strcontribuente = grassetto + "CONTRIBUENTE                " + normale;
		String strrappresentante = grassetto + "rappresentante,             " + normale;
		String strcuratore = grassetto + "curatore fallimentare,      " + normale;
		String strerede = grassetto + "erede, etc.                 " + normale;

		String firmaDich = grassetto + "FIRMA DELLA DICHIARAZIONE   " + normale;
		String impegnoPresenTele = grassetto + "IMPEGNO ALLA PRESENTAZIONE  " + normale;
		String telematica = grassetto + "TELEMATICA                  " + normale;

		String strquadriCompilati = grassetto + "QUADRI COMPILATI            " + normale;
		String strindicatiVl = grassetto + "(indicati sul quadro VL)    " + normale;
		String strperiodoImposta = grassetto + "PERIODO DI IMPOSTA          " + normale;

		String tipoDichiaraz = grassetto + "TIPO DI DICHIARAZIONE       " + normale;

		String notifAtti = grassetto + "NOTIFICAZIONE DEGLI ATTI    " + normale;

		String recordRI = record_RQ;

		if (modalita.equals("E"))
			sb.append(pallino+buildTelematicoBanner(recordRI));
		sb.append(buildFullText(recordRI));

		sb.append(endline);
		String ContrPiva = dati.getDato("CONTR_PIVA");

		if (!ContrPiva.trim().equals(""))
			sb.append (saltro+"Partita IVA     : "+ContrPiva+endline);
		sb.append(linea);

		// EREDE, which needs six entries, and the notification block are printed only when the
		// code is exactly IVA.
		if (recordRI.substring(27,30).equals("IVA")) {

			java.util.Vector vCasiParticolari = new java.util.Vector();
			vCasiParticolari = dati.getDatoVettore("EREDE");

			int colonnaCasiParticolari = 0;

			sb.append (strdichiaranteDiverso + (String)vCasiParticolari.elementAt(colonnaCasiParticolari)+endline);
			colonnaCasiParticolari++;
			sb.append (strcontribuente +  (String)vCasiParticolari.elementAt(colonnaCasiParticolari)+endline);
			colonnaCasiParticolari++;
			sb.append (strrappresentante + (String)vCasiParticolari.elementAt(colonnaCasiParticolari)+endline);
			colonnaCasiParticolari++;
			sb.append (strcuratore + (String)vCasiParticolari.elementAt(colonnaCasiParticolari)+endline);
			colonnaCasiParticolari++;
			sb.append (strerede + (String)vCasiParticolari.elementAt(colonnaCasiParticolari)+endline);
			colonnaCasiParticolari++;
			sb.append (saltro + (String)vCasiParticolari.elementAt(colonnaCasiParticolari)+endline);
			sb.append(linea);
		}

		if (recordRI.substring(27,30).equals("IVA")) {
			String notificazione1 = dati.getDato("NOTIFICAZIONE_1");
			sb.append (notifAtti +"Codice fiscale  : "+ notificazione1+endline);

			sb.append (linea);
		}

		java.util.Vector vFirme = new java.util.Vector();
		// FIRMA needs two entries.
		vFirme = dati.getDatoVettore("FIRMA");
		sb.append (firmaDich + (String)vFirme.elementAt(0)+ endline);
		sb.append (saltro + (String)vFirme.elementAt(1)+ endline);

		sb.append(linea);

		java.util.Vector vImpegnoPresentazioneTelematica = new java.util.Vector();

		// PRESENTAZIONE_UNI is read only when the code is exactly IVA. For any other code the
		// vector stays empty, and elementAt(0) throws ArrayIndexOutOfBoundsException.
		if (recordRI.substring(27,30).equals("IVA"))
			vImpegnoPresentazioneTelematica = dati.getDatoVettore("PRESENTAZIONE_UNI");

		sb.append (pallino+impegnoPresenTele+(String)vImpegnoPresentazioneTelematica.elementAt(0)+ endline);
		sb.append (telematica+(String)vImpegnoPresentazioneTelematica.elementAt(1)+ endline);

		for (int i=2; i<vImpegnoPresentazioneTelematica.size(); i++){
			sb.append(saltro + (String)vImpegnoPresentazioneTelematica.elementAt(i)+ endline);
		}

		sb.append(linea);

		sb.append(pallino+buildVistoBlock(record_RQ));

		sb.append(linea);

		// TIPO_DICH needs three entries.
		java.util.Vector vTipoDichiarazione = dati.getDatoVettore("TIPO_DICH");

		sb.append (pallino+tipoDichiaraz+(String)vTipoDichiarazione.elementAt(0)+ endline);
		sb.append(saltro + (String)vTipoDichiarazione.elementAt(1)+ endline);
		sb.append(saltro + (String)vTipoDichiarazione.elementAt(2)+ endline);

		sb.append(linea);

		if (modalita.equals("E") && recordRI.substring(17, 18).equals("R")){
			sb.append(pallino+buildNotice(recordRI));
		}

		sb.append (endline + pallino);
		return  sb.toString();
	}

    
    /**
     * Print path for models whose receipt is mainly a front page: CAP, CCN, CTR, IVD, AS1, SCE and
     * SCS. The body with banner, heading, irregularities and warnings is built only when IRREG or
     * SEGNAL has entries. Otherwise the result is the front page alone, still paginated unless
     * tipoOutput is 1.
     */
    public String getTestoParte1 (String RecordP, String RecordRQ, ContatoriRicevute contatori, Integer tipoOutput) {

        BaseTelem.currentSystem = 4;

    	String TestoFile = "";
		String sTestoTempEstremi = "";
		String spazi = "";
		StringBuffer Buf = new StringBuffer();
		int intTipoOutput = tipoOutput;
		ctrRighe = 0;

		TestoRiga = new StringBuffer(); 

		contatori.increaseRicevuteSelezionate();		   // Incrementa il contatore delle ricevute selezionate

		// The rejection works as in getTestoCompleto: the receipt counts as selected and errored,
		// and "" is returned.
		if (controllaVersione(RecordP) == -9) {
			contatori.increaseRicevuteErrate();
			return TestoFile;  //ritorna stringa vuota
		}
		String codiceFiscale = RecordRQ.substring(38,54).trim();
		String DenominazioneTMP = RecordRQ.substring(246, 306);

		dati.setRecordP(RecordP);
		dati.setRecordR_Q(RecordRQ);      
		dati.setTipoChiamata("E");
		dati.getDato("RESP_CF");
		dati.getDato("RESP_TIPO");
		dati.getDato("RESP_DENOM");
		dati.getDato("RESP_PROG");

		if (!DenominazioneTMP.equals("")) {
			if (codiceFiscale.trim().length() == 16)  {
				DenominazioneTMP = DenominazioneTMP.substring(0, 24).trim() + " " + (DenominazioneTMP.substring(24)).trim();
			}
			else {  
				DenominazioneTMP = DenominazioneTMP.trim();
			}    
		}

		stripDelimiters(DenominazioneTMP);

		setTestataGenerale(RecordRQ);

		String TestoFrontespizio = "";
		//Definizione del Frontespizio in base al modello di riferimento
		if (RecordRQ.substring(27, 30).toUpperCase().startsWith("CAP")) {
			TestoFrontespizio =  getTestoComunicazioneConcordato(RecordRQ);
		}
		if (RecordRQ.substring(27, 30).toUpperCase().startsWith("CCN") ||
		    RecordRQ.substring(27, 30).toUpperCase().startsWith("CTR")) {
			TestoFrontespizio =  getTestoComunicazioneTassazione(RecordRQ);
		}
		if (RecordRQ.substring(27, 30).toUpperCase().startsWith("IVD")) {
			TestoFrontespizio =  getTestoComunicazioneIVD(RecordRQ);
		}
		if (RecordRQ.substring(27, 30).toUpperCase().startsWith("AS1")) {
			TestoFrontespizio =  getTestoAiutiStato(RecordRQ);
		}
		if (RecordRQ.substring(27, 30).toUpperCase().startsWith("SCE") ||
			RecordRQ.substring(27, 30).toUpperCase().startsWith("SCS")) {
			TestoFrontespizio =  getTestoScelte(RecordRQ);
		}
		
		// Fresh header vectors. addFrontespizioHeader runs on every call, so the front-page header
		// is always entry 0 of subHeader.
		subHeader=new Vector();
		daPagH2= new Vector();
		
		String head2="";
		Buf.append(TestoFrontespizio);
	
		
		boolean intestFirma = true;
		if (intestFirma) {
			addFrontespizioHeader(RecordRQ);
			intestFirma=false;
		}
		
		Vector vettoreIRREG = dati.getDatoVettore("IRREG");
		Vector vettoreSEGNAL = dati.getDatoVettore("SEGNAL");
		boolean intestaAttivata = false;
		boolean innescaFooter = false;
		
		// innescaFooter, set here, decides whether the body and its "@#" separator are added after
		// the front page.
		if (vettoreSEGNAL.size() != 0 || vettoreIRREG.size() > 0) {
			innescaFooter = true;
			addRiga(head2 + buildTelematicoBanner(RecordRQ), intTipoOutput);
			
			String tempBuff="\n--------------------------------------------------------------------------------------\n";
			
			String sFisso_SEGN            ="                                      ~2SEGNALAZIONI~1\n\n"; 
			String sFisso_IRREG           ="                                       ~2IRREGOLARITA'~1\n\n";
			String sFisso_RICEVUTA        ="\n~2RICEVUTA DI PRESENTAZIONE~1   "; 

		    String datericezione = "";
		    String numeroprotocollo = "";					    
		    	
			addRiga(buildFullText(RecordRQ), intTipoOutput);	
			if (intestaAttivata == false) {
				intestaAttivata = true;
				addContinuationHeader(RecordRQ);
						
				// The receipt-data flag is read at offset 54. "1" reads the date at 66-74; "2"
				// reads the date at 68-76 and the protocol at 55-80; "3" reads the date at 65-73
				// and the protocol at 55-73. As in getTestoCompleto, only flags 2 and 3 print the
				// line.
				if (RecordRQ.substring(54, 55).trim().equals("1")) {
				   if (!RecordRQ.substring(66, 74).trim().equals("") && !RecordRQ.substring(66, 74).trim().equals("00000000")) {
					datericezione = RecordRQ.substring(66, 68) + "/" +
							 		RecordRQ.substring(68, 70) + "/" +
							 		RecordRQ.substring(70, 74);
				   }
				} 
				else
				if (RecordRQ.substring(54, 55).trim().equals("2")) {
				   if (!RecordRQ.substring(68, 76).trim().equals("") && !RecordRQ.substring(68, 76).trim().equals("00000000")) {
			  		  datericezione = RecordRQ.substring(68, 70) + "/" +
							 		  RecordRQ.substring(70, 72) + "/" +
							 		  RecordRQ.substring(72, 76);
				   }
				   if (!RecordRQ.substring(55, 80).trim().equals("")) 	  	
					  numeroprotocollo = RecordRQ.substring(55, 80).trim();
				}
				else
				if (RecordRQ.substring(54, 55).trim().equals("3")) {
				   if (!RecordRQ.substring(65, 73).trim().equals("") && !RecordRQ.substring(65, 73).trim().equals("00000000")) {
			  		  datericezione = RecordRQ.substring(65, 67) + "/" +
							 		  RecordRQ.substring(67, 69) + "/" +
							 		  RecordRQ.substring(69, 73);
				   }
				   if (!RecordRQ.substring(55, 73).trim().equals("")) 	  	
					  numeroprotocollo = RecordRQ.substring(55, 73).trim();
				}
				
				if (!RecordRQ.substring(54, 55).trim().equals("0") && !RecordRQ.substring(54, 55).trim().equals("")) {
					  if (!datericezione.trim().equals(""))
					      datericezione = "Data " + datericezione;  			  			 
					  if (!numeroprotocollo.trim().equals(""))
						  numeroprotocollo = "Protocollo n." + numeroprotocollo;
					  if (RecordRQ.substring(54, 55).trim().equals("3") ||  RecordRQ.substring(54, 55).trim().equals("2")) 
						  addRiga(sFisso_RICEVUTA + datericezione + " " + numeroprotocollo, intTipoOutput);
				}
				addRiga(tempBuff, intTipoOutput);
			}
			if (vettoreIRREG.size() > 0) {
				// An "ERRORE" first entry ends the receipt: it counts as errored, and the result
				// is "" for output 1 or the outdated-version text otherwise.
				if (((String)vettoreIRREG.elementAt(0)).trim().equals("ERRORE")) {
			    	if (tipoOutput.intValue() == 1) {
						TestoFile = "";
			    	}
					else {	
					     TestoFile = getTestoVersioneNonAggiornata(RecordRQ);
					}
					contatori.increaseRicevuteErrate();			// Incrementa il contatore delle ricevute scartate per errori
			        return(TestoFile);
				}	
			
				// Irregularities print trimmed, under ~S and the heading, and are closed by a
				// separator added through the counting addRiga.
				addRiga(new StringBuffer("~S").append(sFisso_IRREG).toString(), intTipoOutput);
				for (int i = 0; i < vettoreIRREG.size(); i++) {
				    addRiga(new StringBuffer(((String)vettoreIRREG.elementAt(i)).trim()).append("\n").toString(), intTipoOutput);
				}
				
			 	addRiga(tempBuff);
			}
			// Preparo il vettore delle segnalazioni
			String Stampa = "";        
			String preStampa = "";
		
			if (vettoreSEGNAL.size() != 0) {
				for (int i = 0; i < vettoreSEGNAL.size(); i++) {
					if (i == 0)
						Stampa = Stampa + (String)vettoreSEGNAL.elementAt(i);
					else
						Stampa = Stampa + "\n" +  ((String)vettoreSEGNAL.elementAt(i));
				}
			}
			if (!Stampa.trim().equals("")) {
				addRiga(new StringBuffer("~S").append(sFisso_SEGN).toString(), intTipoOutput);   
				if (!Stampa.trim().equals(""))
					spazi += "\n";                
				if (!Stampa.trim().equals(""))  
					preStampa = "~S";                
				addRiga(spazi + preStampa + Stampa, intTipoOutput);
				addRiga(tempBuff);
            }
		
			String DATARICEZIONE = dati.getDato("NOTE_DATA_RICEV");
		
			//controllo per definire lo specifico caso: scarto o ricevimento e stampare il testo consono al caso
			String strNota;
			if (RecordRQ.substring(17, 18).equals("Q")) {
				strNota = sTestoTempEstremi + "\nComunicazione di scarto prodotta il " + DATARICEZIONE;         
			}
			else 
				strNota = sTestoTempEstremi + "\nComunicazione di avvenuto ricevimento prodotta il " + DATARICEZIONE; 
		
			// The receipt code is appended for "R" records over 2000 characters even when
			// HASH_RICEVUTA is empty.
			if (RecordRQ.substring(17, 18).equals("R") && RecordRQ.length() > 2000) {
				String HASH_RICEVUTA = dati.getDato("HASH_RICEVUTA");
				strNota += "\n\nCodice di riscontro della ricevuta: " + HASH_RICEVUTA;
			}
		
			addRiga(new StringBuffer("~S").append(strNota).append("\n~S").toString(), intTipoOutput);	
		
		}
    	TestoFile = Buf.toString();
    	
    	// The body follows the front page, after "\n@#\n", only when it was built.
    	if (innescaFooter) {
			TestoFile += "\n@#\n";
		    TestoFile += TestoRiga.toString();
		}
    	
    	try {
    		// Uses the same temporary-file pagination as getTestoCompleto: output 3 selects the
    		// PDF layout and 1 skips pagination.
    		if (intTipoOutput != 1) {
    			// l'impaginazione viene fatta a partire da un file temporaneo
    			SectionSeparator ss = null;
				BufferedWriter out1 = new BufferedWriter(new FileWriter(tempFileName));
				out1.write(TestoFile);
				out1.close();

				ss = new SectionSeparator(tempFileName,daPagH2,subHeader,false);
				if (intTipoOutput==3) {
				    ss.setFormatoPDF(true);
				}
				else {
				    ss.setFormatoPDF(false);
				}
				// TestoFile is replaced only once exec returns; any exception counts the receipt as
				// errored and returns an empty text.
				TestoFile = ss.exec();
				new File(tempFileName).delete();
			    // After pagination the shared subHeader is left holding two null staticElements until the
			    // next call rebuilds it.
			    subHeader = new Vector();
                subHeader.addElement(null); 	
                subHeader.addElement(null);				
			}
    	}
		catch (Throwable e)  { 
			contatori.increaseRicevuteErrate();
			return "";
		}
		contatori.increaseRicevuteStampate();                    // Incrementa il contatore delle ricevute stampate
    	return(TestoFile);
    }

    /**
     * Same flow as getTestoParte1, but with the INPDAP front page, the IRREG_INPDAP and
     * SEGNAL_INPDAP keys, and buildShortHeader for the body heading.
     */
    public String getTestoParte1_INPDAP (String RecordP, String RecordRQ, ContatoriRicevute contatori, Integer tipoOutput) {

        BaseTelem.currentSystem = 4;

    	String TestoFile = "";
		String sTestoTempEstremi = "";
		String spazi = "";
		StringBuffer Buf = new StringBuffer();
		int intTipoOutput = tipoOutput;
		ctrRighe = 0;

		TestoRiga = new StringBuffer(); 

		contatori.increaseRicevuteSelezionate();		   // Incrementa il contatore delle ricevute selezionate

		if (controllaVersione(RecordP) == -9) {
			contatori.increaseRicevuteErrate();
			return TestoFile;  //ritorna stringa vuota
		}
		String codiceFiscale = RecordRQ.substring(38,54).trim();
		String DenominazioneTMP = RecordRQ.substring(246, 306);

		dati.setRecordP(RecordP);
		dati.setRecordR_Q(RecordRQ);      
		dati.setTipoChiamata("E");
		dati.getDato("RESP_CF");
		dati.getDato("RESP_TIPO");
		dati.getDato("RESP_DENOM");
		dati.getDato("RESP_PROG");

		if (!DenominazioneTMP.equals("")) {
			if (codiceFiscale.trim().length() == 16)  {
				DenominazioneTMP = DenominazioneTMP.substring(0, 24).trim() + " " + (DenominazioneTMP.substring(24)).trim();
			}
			else {  
				DenominazioneTMP = DenominazioneTMP.trim();
			}    
		}

		stripDelimiters(DenominazioneTMP);

		setTestataGenerale(RecordRQ);

		String TestoFrontespizio = getTestoComunicazioneINPDAP(RecordP, RecordRQ);
		
		subHeader=new Vector();
		daPagH2= new Vector();
		
		String head2="";
		Buf.append(TestoFrontespizio);
	
		
		boolean intestFirma = true;
		if (intestFirma) {
			addFrontespizioHeader(RecordRQ);
			intestFirma=false;
		}
		
		Vector vettoreIRREG = dati.getDatoVettore("IRREG_INPDAP");
		Vector vettoreSEGNAL = dati.getDatoVettore("SEGNAL_INPDAP");
		boolean intestaAttivata = false;
		boolean innescaFooter = false;
		
		if (vettoreSEGNAL.size() != 0 || vettoreIRREG.size() > 0) {
			innescaFooter = true;
			addRiga(head2 + buildTelematicoBanner(RecordRQ), intTipoOutput);
			
			String tempBuff="\n--------------------------------------------------------------------------------------\n";
			
			String sFisso_SEGN            ="                                      ~2SEGNALAZIONI~1\n\n"; 
			String sFisso_IRREG           ="                                       ~2IRREGOLARITA'~1\n\n";
			String sFisso_RICEVUTA        ="\n~2RICEVUTA DI PRESENTAZIONE~1   "; 

		    String datericezione = "";
		    String numeroprotocollo = "";					    
		    	
			addRiga(buildShortHeader(RecordRQ), intTipoOutput);	
			// Unlike getTestoParte1, no separator follows this heading block, so the irregularity
			// heading comes right after it.
			if (intestaAttivata == false) {
				intestaAttivata = true;
				addContinuationHeader(RecordRQ);
								
				if (RecordRQ.substring(54, 55).trim().equals("1")) {
				   if (!RecordRQ.substring(66, 74).trim().equals("") && !RecordRQ.substring(66, 74).trim().equals("00000000")) {
					datericezione = RecordRQ.substring(66, 68) + "/" +
							 		RecordRQ.substring(68, 70) + "/" +
							 		RecordRQ.substring(70, 74);
				   }
				} 
				else
				if (RecordRQ.substring(54, 55).trim().equals("2")) {
				   if (!RecordRQ.substring(68, 76).trim().equals("") && !RecordRQ.substring(68, 76).trim().equals("00000000")) {
			  		  datericezione = RecordRQ.substring(68, 70) + "/" +
							 		  RecordRQ.substring(70, 72) + "/" +
							 		  RecordRQ.substring(72, 76);
				   }
				   if (!RecordRQ.substring(55, 80).trim().equals("")) 	  	
					  numeroprotocollo = RecordRQ.substring(55, 80).trim();
				}
				else
				if (RecordRQ.substring(54, 55).trim().equals("3")) {
				   if (!RecordRQ.substring(65, 73).trim().equals("") && !RecordRQ.substring(65, 73).trim().equals("00000000")) {
			  		  datericezione = RecordRQ.substring(65, 67) + "/" +
							 		  RecordRQ.substring(67, 69) + "/" +
							 		  RecordRQ.substring(69, 73);
				   }
				   if (!RecordRQ.substring(55, 73).trim().equals("")) 	  	
					  numeroprotocollo = RecordRQ.substring(55, 73).trim();
				}
				
				if (!RecordRQ.substring(54, 55).trim().equals("0") && !RecordRQ.substring(54, 55).trim().equals("")) {
					  if (!datericezione.trim().equals(""))
					      datericezione = "Data " + datericezione;  			  			 
					  if (!numeroprotocollo.trim().equals(""))
						  numeroprotocollo = "Protocollo n." + numeroprotocollo;
					  if (RecordRQ.substring(54, 55).trim().equals("3") ||  RecordRQ.substring(54, 55).trim().equals("2")) 
						  addRiga(sFisso_RICEVUTA + datericezione + " " + numeroprotocollo, intTipoOutput);
				}
			}
			if (vettoreIRREG.size() > 0) {
				if (((String)vettoreIRREG.elementAt(0)).trim().equals("ERRORE")) {
			    	if (tipoOutput.intValue() == 1) {
						TestoFile = "";
			    	}
					else {	
					     TestoFile = getTestoVersioneNonAggiornata(RecordRQ);
					}
					contatori.increaseRicevuteErrate();			// Incrementa il contatore delle ricevute scartate per errori
			        return(TestoFile);
				}	
			
				addRiga(new StringBuffer("~S").append(sFisso_IRREG).toString(), intTipoOutput);
				for (int i = 0; i < vettoreIRREG.size(); i++) {
				    addRiga(new StringBuffer(((String)vettoreIRREG.elementAt(i)).trim()).append("\n").toString(), intTipoOutput);
				}
				
			 	addRiga(tempBuff);
			}
			// Preparo il vettore delle segnalazioni
			String Stampa = "";        
			String preStampa = "";
		
			if (vettoreSEGNAL.size() != 0) {
				for (int i = 0; i < vettoreSEGNAL.size(); i++) {
					if (i == 0)
						Stampa = Stampa + (String)vettoreSEGNAL.elementAt(i);
					else
						Stampa = Stampa + "\n" +  ((String)vettoreSEGNAL.elementAt(i));
				}
			}
			if (!Stampa.trim().equals("")) {
				addRiga(new StringBuffer("~S").append(sFisso_SEGN).toString(), intTipoOutput);   
				if (!Stampa.trim().equals(""))
					spazi += "\n";                
				if (!Stampa.trim().equals(""))  
					preStampa = "~S";                
				addRiga(spazi + preStampa + Stampa, intTipoOutput);
				addRiga(tempBuff);
            }
		
			String DATARICEZIONE = dati.getDato("NOTE_DATA_RICEV");
		
			//controllo per definire lo specifico caso: scarto o ricevimento e stampare il testo consono al caso
			String strNota;
			if (RecordRQ.substring(17, 18).equals("Q")) {
				strNota = sTestoTempEstremi + "\nComunicazione di scarto prodotta il " + DATARICEZIONE;         
			}
			else 
				strNota = sTestoTempEstremi + "\nComunicazione di avvenuto ricevimento prodotta il " + DATARICEZIONE; 
		
			if (RecordRQ.substring(17, 18).equals("R") && RecordRQ.length() > 2000) {
				String HASH_RICEVUTA = dati.getDato("HASH_RICEVUTA");
				strNota += "\n\nCodice di riscontro della ricevuta: " + HASH_RICEVUTA;
			}
		
			addRiga(new StringBuffer("~S").append(strNota).append("\n~S").toString(), intTipoOutput);	
		
		}
    	TestoFile = Buf.toString();
    	
    	if (innescaFooter) {
			TestoFile += "\n@#\n";
		    TestoFile += TestoRiga.toString();
		}
    	
    	try {
    		if (intTipoOutput != 1) {
    			// l'impaginazione viene fatta a partire da un file temporaneo
    			SectionSeparator ss = null;
				BufferedWriter out1 = new BufferedWriter(new FileWriter(tempFileName));
				out1.write(TestoFile);
				out1.close();

				ss = new SectionSeparator(tempFileName,daPagH2,subHeader,false);
				if (intTipoOutput==3) {
				    ss.setFormatoPDF(true);
				}
				else {
				    ss.setFormatoPDF(false);
				}
				TestoFile = ss.exec();
				new File(tempFileName).delete();
			    subHeader = new Vector();
                subHeader.addElement(null); 	
                subHeader.addElement(null);				
			}
    	}
		catch (Throwable e)  { 
			contatori.increaseRicevuteErrate();
			return "";
		}
		contatori.increaseRicevuteStampate();                    // Incrementa il contatore delle ricevute stampate
    	return(TestoFile);
    }

	
	/**
	 * Builds the text returned in place of a receipt when the data lines are missing or the
	 * irregularities start with "ERRORE". It gives an ATTENZIONE title, the model code from 27-32,
	 * the protocol from 0-17, the code and name of the subject, and the request to update the
	 * software.
	 */
	private String getTestoVersioneNonAggiornata(String  strRicevuta) {
		String Testo="";
		String protocolloAtto = strRicevuta.substring(0, 17);
		String    dataAtto = strRicevuta.substring(32, 38);
		String    Intestazione = "";
		String	  codiceFiscale = "";
		String    DenominazioneTMP = "";
	
		codiceFiscale = strRicevuta.substring(38, 54).trim();
		
		// INP records take the name at 246-306 and the others at 77-137. A 16-character code
		// selects the lowercase "cognome e nome" label and the 24-character split.
		if (strRicevuta.substring(27, 30).trim().equals("INP")) {
			DenominazioneTMP = strRicevuta.substring(246, 306);
		}
		else {
			DenominazioneTMP = strRicevuta.substring(77, 137 );
		}
		
		if (!DenominazioneTMP.equals("")) {
			if (codiceFiscale.trim().length() == 16)  {
				Intestazione = "  cognome e nome : ";
				DenominazioneTMP = DenominazioneTMP.substring(0, 24).trim() + " " + (DenominazioneTMP.substring(24)).trim();
			}
			else {
				Intestazione = "  denominazione  : ";
				DenominazioneTMP = DenominazioneTMP.trim();
			}    
		}
		DenominazioneTMP = stripDelimiters(DenominazioneTMP);
		String virgolette =  "";
		// "R" records get the acquisition wording with the protocol and the six characters at
		// 32-38. Every other flag gets the scarto wording with the protocol only.
		if (strRicevuta.substring(17, 18).trim().equals("R")) {
			virgolette = "\n                              ATTENZIONE !\n\n" +
				         " La ricevuta relativa alla dichiarazione modello " +
				         strRicevuta.substring(27, 32) + " acquisita con protocollo\n " +
				         protocolloAtto + " - " + dataAtto + " di : ";
		}
		else {
			virgolette = "\n                              ATTENZIONE !\n\n" +
			             " La ricevuta relativa alla dichiarazione modello " +
			             strRicevuta.substring(27, 32) + " scartata con protocollo\n dell'invio " +
			             protocolloAtto + " di : ";
		}
		
		Testo = Testo + "\n" + virgolette + "\n\n";
		Testo = Testo + "   codice fiscale : " + codiceFiscale + "\n";
		Testo = Testo + " " + Intestazione + DenominazioneTMP  + "\n\n";
		Testo = Testo + " non puo' essere prodotta  in  quanto la versione dell'applicazione utilizzata  non  e'\n l'ultima disponibile. E' necessario effettuare l'aggiornamento del software relativo\n all'applicazione  \"Servizio telematico\".";
		
		return Testo;
	} 

	
	
	/**
	 * Front page for SCE and SCS: banner in mode "E", heading from buildFullText, a separator, and
	 * the notice for "R" records in mode "E". "I" drops ~S and uses <br>, while the heading
	 * markers follow modalita.
	 */
	public String getTestoScelte(String recordR) {
		String Testo="";
		StringBuffer buf=new StringBuffer();
		String asterisco = "~S"; 
		String ritorno = "\n";
		if (modalita.equals("I")) {
			asterisco = ""; 
			ritorno = "<br>";
		}
		
		String separatore = "--------------------------------------------------------------------------------------\n";
		String rec = recordR;
		if (modalita.equals("E")) {
			buf.append(asterisco +buildTelematicoBanner(rec));
		}
		buf.append(buildFullText(rec));
		buf.append(ritorno);
		
		buf.append( separatore);
		if (modalita.equals("E")) {
			if (rec.substring(17, 18).equals("R")) {
				buf.append(asterisco +buildNotice(rec));
			}
		}
		buf.append(ritorno+asterisco);
		Testo=buf.toString();
		return Testo;
	} 

  /**
   * Front page for UNI, U50, the U6 codes and UNR. A "1" at offset 261 marks the reduced form. It
   * drops the VAT number, notification, signer, declared quadri, conformity, certification and
   * declaration-type blocks, and puts the signature label in front of each FIRMA line.
   */
  public String getTestoUNI(String fileConf)
  {

    String test = "";

    StringBuffer B = new StringBuffer();

    // Cambiando gli attributi dei tag è possibile utilizzare lo stesso
    // anche per la stampa su file in formato html

    String simboloA = "~2";
    String simboloC = "~1";

    String simboloG = "~S";

    String simboloH = "\n";

    if (modalita.equals("I"))
    {

      simboloA = "<strong>";
      simboloC = "</strong>";

      simboloG = "";

      simboloH = "<br>";
    }

    String MARGS = new StringBuffer("--------------------------------------------------------------------------------------").append(simboloH).toString();

    String MARGE = "                            ";

    String MARGDN11 = new StringBuffer(String.valueOf(simboloA)).append("RAPPRESENTANTE FIRMATARIO   ").append(simboloC).toString();

    String MARGDN12 = new StringBuffer(String.valueOf(simboloA)).append("DELLA DICHIARAZIONE         ").append(simboloC).toString();

    String MARGDN13 = MARGE;

    // Only UNI gets the heir and curator labels and six EREDE lines. Other U codes keep the
    // representative labels and read three entries.
    if (fileConf.substring(27, 30).equals("UNI"))
    {

      MARGDN11 = new StringBuffer(String.valueOf(simboloA)).append("EREDE, CURATORE             ").append(simboloC).toString();
      MARGDN12 = new StringBuffer(String.valueOf(simboloA)).append("FALLIMENTARE  O             ").append(simboloC).toString();

      MARGDN13 = new StringBuffer(String.valueOf(simboloA)).append("DELL'EREDITA', ETC.         ").append(simboloC).toString();

    }

    String MARGDIC = new StringBuffer(String.valueOf(simboloA)).append("FIRMA DELLA DICHIARAZIONE   ").append(simboloC).toString();

    String MARGPRES = new StringBuffer(String.valueOf(simboloA)).append("IMPEGNO ALLA PRESENTAZIONE  ").append(simboloC).toString();

    String MARGTEL = new StringBuffer(String.valueOf(simboloA)).append("TELEMATICA                  ").append(simboloC).toString();

    String TIPODICH = new StringBuffer(String.valueOf(simboloA)).append("TIPO DI DICHIARAZIONE       ").append(simboloC).toString();

    String NOTIFICA = new StringBuffer(String.valueOf(simboloA)).append("NOTIFICAZIONE DEGLI ATTI    ").append(simboloC).toString();

    String DATIALTRI = "";

    // The other-data label exists for U50, U60 and U61 only. Any other U6 code prints its first
    // ALTRI_DATI line with no label.
    if (fileConf.substring(27, 30).equals("U50") || fileConf.substring(27, 30).equals("U60"))
    {
      DATIALTRI = new StringBuffer(String.valueOf(simboloA)).append("ALTRI DATI                  ").append(simboloC).toString();
    }

    if (fileConf.substring(27, 30).equals("U61"))
    {

      DATIALTRI = new StringBuffer(String.valueOf(simboloA)).append("DATI RELATIVI ALLE ONLUS    ").append(simboloC).toString();
    }

    test = fileConf;

    if (modalita.equals("E"))
    {

      B.append(new StringBuffer(String.valueOf(simboloG)).append(buildTelematicoBanner(test)).toString());
    }

    B.append(buildFullText(test));

    B.append(simboloH);

    if (!test.substring(261, 262).equals("1"))
    {
      String partIVA = dati.getDato("CONTR_PIVA");

      if (!(partIVA.trim().equals("")))
      {
        B.append(new StringBuffer(String.valueOf(MARGE)).append("Partita IVA     : ").append(partIVA).append(simboloH).toString());
      }

    }

    // Every code except UNI gets the three merger lines with getCF_Fusione.
    if (!fileConf.substring(27, 30).equals("UNI"))
    {
      B.append(new StringBuffer(String.valueOf(MARGE)).append("Codice fiscale  del soggetto incorporante  o risultante").append(simboloH).toString());
      B.append(new StringBuffer(String.valueOf(MARGE)).append("dalla fusione (fusione) oppure  quello del beneficiario").append(simboloH).toString());
      B.append(new StringBuffer(String.valueOf(MARGE)).append("designato (scissione): ").append(dati.getCF_Fusione()).append(simboloH).toString());
    }

    B.append(MARGS);

    if (!(test.substring(261, 262).equals("1")))
    {
      String cfNotifica = "";

      String notifica = dati.getDato("NOTIFICAZIONE_1");

      B.append(new StringBuffer(String.valueOf(NOTIFICA)).append("Codice fiscale  : ").append(notifica).append(simboloH).toString());

      B.append(MARGS);

    }

    if ((fileConf.substring(27, 30).equals("U50")) || (fileConf.substring(27, 30).startsWith("U6")))
    {

      java.util.Vector datiAltri = null;

      datiAltri = dati.getDatoVettore("ALTRI_DATI");

      for (int i = 0; i < datiAltri.size(); i++)
      {

        if (i == 0)
        {
          B.append(new StringBuffer(String.valueOf(DATIALTRI)).append((String) datiAltri.elementAt(i)).append(simboloH).toString());
        }
        else
        {
          B.append(new StringBuffer(String.valueOf(MARGE)).append((String) datiAltri.elementAt(i)).append(simboloH).toString());
        }
      }

      B.append(MARGS);
    }

    if (!(test.substring(261, 262).equals("1")))
    {
      java.util.Vector Vappoggio = new java.util.Vector();

      Vappoggio = dati.getDatoVettore("EREDE");

      B.append(new StringBuffer(String.valueOf(MARGDN11)).append((String) Vappoggio.elementAt(0)).append(simboloH).toString());

      B.append(new StringBuffer(String.valueOf(MARGDN12)).append((String) Vappoggio.elementAt(1)).append(simboloH).toString());

      B.append(new StringBuffer(String.valueOf(MARGDN13)).append((String) Vappoggio.elementAt(2)).append(simboloH).toString());

      if (test.substring(27, 30).equals("UNI"))
      {
        B.append(new StringBuffer(String.valueOf(MARGE)).append((String) Vappoggio.elementAt(3)).append(simboloH).toString());

        B.append(new StringBuffer(String.valueOf(MARGE)).append((String) Vappoggio.elementAt(4)).append(simboloH).toString());

        B.append(new StringBuffer(String.valueOf(MARGE)).append((String) Vappoggio.elementAt(5)).append(simboloH).toString());
      }

      B.append(MARGS);

    }

    // The full form wraps declared quadri at 37 characters. Continuation lines carry 28 plus 19
    // spaces, matching "Quadri dichiarati: ", and an empty list prints "---".
    String quadri = dati.getDato("QUADRI_D_UNI");

    if (!(test.substring(261, 262).equals("1")))
    {
      java.util.Vector Vquadri = new java.util.Vector();

      Vquadri.removeAllElements();

      String posizione = quadri.trim();

      if (!(posizione.trim().equals("")))
      {
        // elenco dei quadri spezzato in righe da 37 caratteri
        if (posizione.trim().length() > 37)
        {
          Vquadri = splitWords(posizione.trim(), 37);
        }
        else
        {
          Vquadri.addElement(posizione);
        }
      }
      else
      {
        Vquadri.addElement("---");
      }

      for (int i = 0; i < Vquadri.size(); i++)
      {

        if (i == 0)
        {

          B.append(new StringBuffer(String.valueOf(MARGDIC)).append("Quadri dichiarati: ").append(Vquadri.elementAt(i).toString()).append(simboloH).toString());
        }
        else
        {

          B.append(new StringBuffer(String.valueOf(MARGE)).append("                   ").append(Vquadri.elementAt(i).toString()).append(simboloH).toString());
        }
      }

    }

    java.util.Vector Vappoggio = new java.util.Vector();

    Vappoggio = dati.getDatoVettore("FIRMA");

    for (int i = 0; i < Vappoggio.size(); i++)
    {

      // The reduced form puts the signature label on each FIRMA line; the full form indents them
      // all by 28 spaces.
      if (test.substring(261, 262).equals("1"))
      {
        B.append(new StringBuffer(String.valueOf(MARGDIC)).append((String) Vappoggio.elementAt(i)).append(simboloH).toString());
      }
      else
      {
        B.append(new StringBuffer(String.valueOf(MARGE)).append((String) Vappoggio.elementAt(i)).append(simboloH).toString());
      }

    }

    // U6 codes add one indented line per FIRMA_INCARICATI_IRAP entry.
    if (fileConf.substring(27, 30).startsWith("U6"))
    {

      java.util.Vector Vappoggio1 = new java.util.Vector();

      Vappoggio1 = dati.getDatoVettore("FIRMA_INCARICATI_IRAP");

      for (int i = 0; i < Vappoggio1.size(); i++)
      {

        B.append(new StringBuffer(String.valueOf(MARGE)).append(Vappoggio1.elementAt(i).toString()).append(simboloH).toString());
      }
    }

    B.append(MARGS);

    java.util.Vector Vappoggio2 = new java.util.Vector();

    Vappoggio2 = dati.getDatoVettore("PRESENTAZIONE_UNI");

    B.append(new StringBuffer(String.valueOf(simboloG)).append(MARGPRES).append((String) Vappoggio2.elementAt(0)).append(simboloH).toString());

    B.append(new StringBuffer(String.valueOf(MARGTEL)).append((String) Vappoggio2.elementAt(1)).append(simboloH).toString());

    for (int i = 2; i < Vappoggio2.size(); i++)
    {

      B.append(new StringBuffer(String.valueOf(MARGE)).append((String) Vappoggio2.elementAt(i)).append(simboloH).toString());
    }

    B.append(MARGS);

    // Full form only: conformity from VISTO, certification from CERTIF with four entries, and
    // declaration type from TIPO_DICH_UNI with one entry plus indented extras.
    if (!(test.substring(261, 262).equals("1")))
    {

      B.append(new StringBuffer(String.valueOf(simboloG)).append(buildVistoBlock(fileConf)).toString());

      B.append(MARGS);

      B.append(new StringBuffer(String.valueOf(simboloG)).append(stampaCertificazioneTributaria(fileConf)).toString());

      B.append(MARGS);

      java.util.Vector Vappoggio3 = new java.util.Vector();

      Vappoggio3 = dati.getDatoVettore("TIPO_DICH_UNI");

      B.append(new StringBuffer(String.valueOf(simboloG)).append(TIPODICH).append((String) Vappoggio3.elementAt(0)).append(simboloH).toString());

      for (int i = 1; i < Vappoggio3.size(); i++)
      {

        B.append(new StringBuffer(String.valueOf(MARGE)).append((String) Vappoggio3.elementAt(i)).append(simboloH).toString());
      }

      B.append(MARGS);
    }

    if (modalita.equals("E") && fileConf.substring(17, 18).equals("R"))
    {

      B.append(new StringBuffer(String.valueOf(simboloG)).append(buildNotice(fileConf)).toString());

    }

    B.append(new StringBuffer(String.valueOf(simboloH)).append(simboloG).toString());

    return B.toString();

  }

  /**
   * Returns the static version read by the last controllaVersione on a P or Z record in any
   * instance, or "" before any such call.
   */
  public String getVersioneRicevutaFile()
  {

    return versioneFile;
  }

  /**
   * VISTO needs three entries. "VISTO DI CONFORMITA'" is 20 characters plus eight spaces, giving
   * the usual 28-column label. Lines always end with "\n", and only "I" changes the markers.
   */
  private String buildVistoBlock(String test)
  {

    StringBuffer B = new StringBuffer();

    // Cambiando gli attributi dei tag è possibile utilizzare lo stesso
    // anche per la stampa su file in formato html

    String simboloA = "~2";

    String simboloC = "~1";

    if (modalita.equals("I"))
    {

      simboloA = "<strong>";

      simboloC = "</strong>";

    }

    String VISRIC = new StringBuffer(String.valueOf(simboloA)).append("VISTO DI CONFORMITA'").append(simboloC).append("        ").toString();

    String MARGSP = "                            ";

    java.util.Vector Vappoggio1 = new java.util.Vector();

    Vappoggio1 = dati.getDatoVettore("VISTO");

    B.append(new StringBuffer(String.valueOf(VISRIC)).append((String) Vappoggio1.elementAt(0)).append("\n").toString());

    B.append(new StringBuffer(String.valueOf(MARGSP)).append((String) Vappoggio1.elementAt(1)).append("\n").toString());

    B.append(new StringBuffer(String.valueOf(MARGSP)).append((String) Vappoggio1.elementAt(2)).append("\n").toString());

    return B.toString();

  }

  /**
   * Restituisce il contenuto di {@link #VOpzioni}
   *
   * @return Vettore contenente le opzioni
   */
  public Vector getVOpzioni()
  {
    return VOpzioni;
  }

  public void setPDF(boolean p)
  {

    pdf = p;

  }

  /**
   * Builds a continuation header: banner, "(segue)", the buildFullText heading and a separator. It
   * appends to subHeader and daPagH2, which the caller must already have replaced because daPagH2
   * starts as null. It also keeps a copy in subHeader2.
   */
  private void addContinuationHeader(String test)
  {

    String tratto = "";

    String testa = "";

    testa = new StringBuffer(String
        .valueOf(buildTelematicoBanner(test))).append(
        "\n                                     (segue)\n").
        append(buildFullText(test)).append(
        "\n --------------------------------------------------------------------------------------\n").toString();

    subHeader.addElement(testa);
    daPagH2.addElement(new Integer(2));

    subHeader2 = testa;

  }

  /**
   * Works like addContinuationHeader but is marked "(segue frontespizio)", has no leading newline
   * and leaves subHeader2 alone. Callers run it first, so it is the first entry of subHeader.
   */
  private void addFrontespizioHeader(String test)
  {

    String tratto = "";

    String testa = "";

    testa = new StringBuffer(String
        .valueOf(buildTelematicoBanner(test)))
        .append(
        "                            (segue frontespizio)\n").append(
        buildFullText(test)).append(
        "\n --------------------------------------------------------------------------------------\n").toString();

    subHeader.addElement(testa);
    daPagH2.addElement(new Integer(2));

  }

  /**
   * Sets testataGenerale, caseValue and staticElements from the model code at offsets 27-30,
   * testing prefixes in a fixed order. UNI reads its mini flag at offset 261 for R and Q records
   * and at 224 for P and Z. UNI with any other flag, and any unknown code, leave both title lines
   * empty.
   */
  public void setTestataGenerale(String test)
  {

    if (modalita.equals("I"))
    {

    }

    testataGenerale = "";

    String stringaTesta = "";

    String stringaTesta2 = "";

    caseValue = "";

    String mod = test.substring(27, 30);

    if (mod.startsWith("CCN"))
    {
      stringaTesta =
          "Comunicazione del regime di tassazione";

      stringaTesta2 =
          "             del consolidato nazionale";

    }

    else
    {

      if (mod.startsWith("CTR"))
      {
        stringaTesta =
            "Comunicazione del regime di tassazione per";

        stringaTesta2 =
            "    trasparenza delle Societa' di capitali";

      }

      else
      {

        if (mod.startsWith("CNM"))
        {

          stringaTesta =
              "     Consolidato nazionale e mondiale 2009";

        }
        else
        {

          if (mod.startsWith("IVD"))
          {

            stringaTesta =
                "Comunicazione dei dati contenuti nelle";

            stringaTesta2 =
                "     dichiarazioni di intento ricevute";

          }
          else
          {

            if (mod.startsWith("INP"))
            {
              stringaTesta = "            Comunicazione dati INPDAP 2009";

            }

            else
            {

              if (mod.startsWith("77S"))
              {
                stringaTesta = "                      770 2009";

                stringaTesta2 = "                  SEMPLIFICATO";

              }
              else
              {
                if (mod.startsWith("770"))
                {

                  stringaTesta = "                       770 2009";

                  stringaTesta2 = "                      ORDINARIO";

                }

                else

                {
                  if (mod.startsWith("IVA"))
                  {

                    stringaTesta =
                        "                       IVA 2009";

                  }

                  else
                  {

                    if (mod.startsWith("IVC"))
                    {
                      stringaTesta = " Comunicazione annuale dati IVA";
                    }
                    else
                    {

                      if (mod.startsWith("730"))
                      {
                        stringaTesta = "                       730 2009";
                      }
                      else
                      {
                        if (mod.startsWith("SC"))
                        {
                          stringaTesta = "      Scelta dell'8 per mille e";
                          stringaTesta2 = "           del 5 per mille 2009";

                        }
                        else
                        {

                          if (mod.startsWith("U50"))
                          {
                            stringaTesta = "                     UNICO 2009";
                            stringaTesta2 = "            SOCIETA' DI PERSONE";

                          }
                          else
                          {

                            if (mod.startsWith("U60"))
                            {
                              stringaTesta = "                     UNICO 2009";
                              stringaTesta2 = "           SOCIETA' DI CAPITALI";

                            }
                            else
                            {

                              if (mod.startsWith("UNI")

                                  && ( (test.substring(17, 18).equals("R")) || test.substring(17, 18).equals("Q")))
                              {

                                if (!(test.substring(261, 262).equals("1")))
                                {
                                  stringaTesta =
                                      "                     UNICO 2009";
                                }
                                else
                                {

                                  stringaTesta =
                                      "                UNICO MINI 2009";

                                }

                                stringaTesta2 =
                                    "                PERSONE FISICHE";
                              }
                              else
                              {

                                if (mod.startsWith("UNI")
                                    &&
                                    ( (test.substring(17, 18).equals("P")) || test.substring(17, 18).equals("Z")))
                                {
                                  if (!(test.substring(224, 225).equals("1")))
                                  {
                                    stringaTesta =
                                        "                     UNICO 2009";

                                  }
                                  else
                                  {
                                    stringaTesta =
                                        "                UNICO MINI 2009";

                                  }
                                  stringaTesta2 =
                                      "                PERSONE FISICHE";
                                }
                                else
                                {

                                  if (mod.startsWith("IRA"))
                                  {
                                    stringaTesta =
                                        "                      IRAP 2009";

                                  }
                                  else
                                  {

                                    if (mod.startsWith("UNR"))
                                    {
                                      stringaTesta =
                                          "                     UNICO 2009";

                                      stringaTesta2 =
                                          "  PERSONE FISICHE NON RESIDENTI";
                                    }
                                    else
                                    {

                                      if (mod.startsWith("U61"))
                                      {
                                        stringaTesta =
                                            "                     UNICO 2009";

                                        stringaTesta2 =
                                            "           ENTI NON COMMERCIALI";

                                      }
                                      else
                                      {

                                        if (mod.startsWith("CAP"))
                                        {
                                          stringaTesta =
                                              "       Comunicazione di adesione al";

                                          stringaTesta2 =
                                              "     concordato preventivo biennale";

                                        }

                                        else
                                        {

                                          if (mod.startsWith("AS1"))
                                          {
                                            stringaTesta =
                                                "         Dichiarazione sostitutiva ";

                                            stringaTesta2 = "(art.1, comma 1223, Legge n.296 del 27/12/2006)";

                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }

                }

              }
            }
          }
        }

      }
    }

    // The header always uses ~2, whatever the mode. AS1 uses its own spacing, with a much shorter
    // indent before the second title line.
    testataGenerale =
        new StringBuffer(" ~2AGENZIA DELLE ENTRATE                            ").
        append(stringaTesta).
        append("\n                                                 ").
        append(stringaTesta2).
        toString();

    if (mod.startsWith("AS1"))
    {

      testataGenerale =
          new StringBuffer(" ~2AGENZIA DELLE ENTRATE                               ").
          append(stringaTesta).
          append("\n             ").
          append(stringaTesta2).
          toString();

    }

    // caseValue: testo esteso per AS1, CTR e IVD, altrimenti le due righe
    // della testata unite
    if (!mod.startsWith("CAP") &&

         ! (test.substring(27, 30).startsWith("CCN")) &&

        !test.substring(27, 30).startsWith("INP"))
    {

      // AS1, CTR and IVD get their long marked titles. Every other model, including CAP, CCN and
      // INP in the else branch, gets the two title lines trimmed and joined by a space. IVC
      // therefore gives "Comunicazione annuale dati IVA " with a trailing space.
      if (test.substring(27, 30).equals("AS1"))
      {
        caseValue = "~2DICHIARAZIONE SOSTITUTIVA DELL'ATTO DI NOTORIETA' CONCERNENTE DETERMINATI AIUTI DI \nSTATO DICHIARATI INCOMPATIBILI DALLA COMMISSIONE EUROPEA AI SENSI DELL'ART.1,\nCOMMA 1223, LEGGE N.296 DEL 27/12/2006~1";

      }
      else
      {

        if (test.substring(27, 30).startsWith("CTR"))
        {
          caseValue = "~2COMUNICAZIONE RELATIVA AL REGIME DI TASSAZIONE PER TRASPARENZA \nDELLE SOCIETA' DI CAPITALI~1";
        }
        else
        {

          if (test.substring(27, 30).startsWith("IVD"))
          {

            caseValue = "~2COMUNICAZIONE DEI DATI CONTENUTI NELLE DICHIARAZIONI DI INTENTO RICEVUTE~1";

          }
          else
          {
            caseValue =
                new StringBuffer(String.valueOf(stringaTesta.trim())).
                append(" ").
                append(stringaTesta2.trim()).
                toString();
          }
        }
      }
    }
    else
    {

      caseValue =
          new StringBuffer(String.valueOf(stringaTesta.trim())).
          append(" ").
          append(stringaTesta2.trim()).
          toString();
    }

    // staticElements is static, so every call clears and refills the same list for all instances; the
    // last call wins.
    staticElements.removeAllElements();

    // AS1 uses its own spacing for both lines; every other model uses the spacing of the marked
    // header.
    if (mod.startsWith("AS1"))
    {

      staticElements.addElement(new String(new StringBuffer("AGENZIA DELLE ENTRATE                               ").
                                    append(stringaTesta).toString()));
      staticElements.addElement(new String(new StringBuffer("                                       ").
                                    append(stringaTesta2).toString()));
    }
    else
    {

      staticElements.addElement(new String(new StringBuffer("AGENZIA DELLE ENTRATE                            ").
                                    append(stringaTesta).toString()));
      staticElements.addElement(new String(new StringBuffer("                                                 ").
                                    append(stringaTesta2).toString()));
    }

  }

  /**
   * Values read elsewhere: "I" for HTML, "E" for print with banner and notice, any value starting
   * with "P" for plain text, and "P730", which getTestoInternet_ALL turns into "P" for one call.
   * Other values keep the ~ markers without banner or notice.
   */
  public void setTipoChiamata(String flag)
  {

    modalita = flag;

  }


  /**
   * Imposta il Vector contenente le opzioni per la visualizzazione
   *
   * @param v Vettore contenente le opzioni
   */
  public void setVOpzioni(Vector v)
  {
    // VOpzioni is static, so these options apply to every instance. getTestoCompleto reads
    // elements 0 and 1 as Boolean.
    VOpzioni = v;
  }

}
