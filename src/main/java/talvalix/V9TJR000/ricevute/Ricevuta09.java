package talvalix.V9TJR000.ricevute;
import java.io.File;
import java.util.Vector;

import talvalix.V9TJG000.generale.VersioneApplicazione;

public class Ricevuta09
{ 
	
	private Vector intVector;
	
	private static String fileSeparator = File.separator;
	
	protected static Vector subHeader = new Vector();
	protected static Vector daPagH2 = null;
	protected static String subHeader2 = "";
	
	public String testataGenerale = "";
	
	private static Vector staticElements = new Vector();
	
	private String caseValue = "";
	
	protected static Vector VOpzioni = null;
	
	private String tempFileName = "ftstam";
	
	private DatiRicevuta09 dati = new DatiRicevuta09();
	
	private String modalita = "E";
	
	private boolean pdf = false;
	
	private String auxText = "";
	
	protected String versioneAppl = "";
	protected static String versioneFile  = "";

	protected int ctrRighe = 0;
	protected int ctrRigheApp = 0;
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
		// Counts only the newlines after the last form feed: each pass that still sees a "\f"
		// ahead resets the count, so "a\n\fb\nc\n" gives 2 and text without "\n" gives 0.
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
	  	    
    	String resto;
	    boolean param2 = false;
	    resto = s;

	    while (param2 == false)
	    {

		    // A form feed anywhere in s resets ctrRighe to 0 before counting, so after this call
		    // it holds only the newlines after the last "\f"; without one, the newlines in s are
		    // added to the running count.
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

		// TestoRiga must already be set before any addRiga call; nothing in this class assigns it.
		TestoRiga.append(s);
    }

    /**
    * Aggiunge al buffer una stringa di righe di testo.
    *
    * @param s testo da aggiungere
    * @param param non utilizzato
    */
    public void addRiga(String s, int param){
		// This overload leaves ctrRighe unchanged, so every line written through appendDataSection
		// goes uncounted.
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
	    String substring;
        String remaining;
        Vector end = new Vector();
        int index = 0;
        boolean carriageReturn = false;
        String unused = "";

        // Text of fine characters or fewer yields an empty Vector. Otherwise at most two pieces
        // come back, and the second may still be longer than fine.
        if (input.length() > fine)
        {
            String pieceOfInput = input;
            while (pieceOfInput.length() > fine && carriageReturn == false)
            {
                // Shortens the piece at its last space until it fits: "aaa bbb ccc" with fine 5
                // gives "aaa" and "bbb ccc".
                index = pieceOfInput.lastIndexOf(" ");
                if (index == -1)
                {
                    // With no space left, the original input is cut at exactly fine characters.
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
		String str="";
		String unused = "";
		String segno = " ";
	   Long limpo = new Long(0);
	 char[] champ;
	 	
	  // A blank amount prints as 17 spaces and "----", keeping the same 21-column width.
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

	 
	 // Digits are written right to left with a dot after every third, and the minus goes just left
	 // of the top digit: "-1234567" becomes 11 spaces then "-1.234.567", 21 characters in all. A
	 // text that is not a whole number throws NumberFormatException.
	 str = limpo.toString();

	 champ=new char[21];
	
	 
	 int p,e=20,c =0;
	 p=str.length();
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

public String allineaImporto(String stringa,int lunghezza){
	String stringaOut = "";
	char[] c = new char[lunghezza];
	char[] out = new char[lunghezza];
	boolean flag = false;

	// Pads with zeros on the left, then turns leading zeros into spaces but always keeps the last
	// character: "42" with length 6 gives "    42", "0" with length 3 gives "  0". Longer input is
	// cut to its first lunghezza characters.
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
	boolean lengthSmall=false;
	String str = " ";
	String out = "";
	String h ="";
	int index1 =0;
	int i = 0;
	// The first line takes up to 78 characters; continuation lines take 68 after a newline and 10
	// spaces, so every line is at most 78 wide.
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
		
		// When the cut falls on a space, that space is skipped so the next line does not start
		// with it.
		if(!lengthSmall)index1++;

		if (i > 0)
		{
			out = new StringBuffer(out).append("\n          ").toString();
		}

		out = new StringBuffer(out).append(in).toString();
		i++;
		offset = 68;
		stringaBuco = stringaBuco.substring(index1);
	}
	
	// Text of 78 characters or fewer never enters the loop and comes back as a newline, ten spaces
	// and the text.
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
		int ret_val = 0;

		// The record must reach column 467: column 17 holds the type and columns 462-467 the file
		// version.
		if((s.substring(17,18)).equals("P") || (s.substring(17,18)).equals("Z"))
		{
			new VersioneApplicazione();
			
			this.versioneAppl = VersioneApplicazione.getVersioneRicevute();
			// versioneFile is static, so each check overwrites the value seen by every instance.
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
			ret_val = 1;
		}
		
		return ret_val;
	}

    /**
     * Elimina dalla stringa virgolette e parentesi tonde.
     */
    private String stripDelimiters(String item)
    {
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
		
	private String stampaCertificazioneTributaria(String stprec){
	    StringBuffer str = new StringBuffer();
	    String txt1 = "~2";
	    String txt2 = "~1";
	    
	    
	    // Mode "I" emits HTML bold tags; any other mode keeps the ~2 and ~1 markers.
	    if(modalita.equals("I")){
	    	txt1 = "<strong>";
	    	txt2 = "</strong>";
	    }    
	 	 
		 // The heading plus three spaces is 28 visible characters once the ~2/~1 or strong markers
		 // are left out, matching the 28 spaces before each following line.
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
	
	  public String getDescrizioneElemento(String ricevuta){
			String identificazione = ricevuta.substring(27,32);			
			String out = "";
			
			if(identificazione.trim().startsWith("INP"))
			{
				String val1 = "     ---   ";
				String val2 = "     ---   ";
				String val3 = "     ---   ";
			
				// A blank or "0" field is shown as "---".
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
				String outstr1 = ricevuta.substring(77, 137);
				
				// When columns 38-54 hold 16 characters, the 60-character field is rebuilt as its
				// first 24 characters, one space, and the rest, each trimmed.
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
		return caseValue;
	  } 
	  
	  public boolean getPDF(){
	  	return pdf;
	  } 
	  
	  private String buildNotice(String riga) {
		String msgAgenzia1 = "";
		String msgAgenzia2 = "L'Agenzia delle Entrate provvedera' ad eseguire sul documento presentato";
		String msgAgenzia3 = "i controlli previsti dalla  normativa vigente.";
		// Column 555 set to "1" selects the second wording of the two-line message.
		if((riga.substring(555,556)).equals("1")) {
			msgAgenzia2 = "L'Agenzia delle Entrate si riserva di eseguire i controlli, compresi quelli di";
			msgAgenzia3 = "tipo contabile, sul documento completo.";
		}

		String data = dati.getDato("NOTE_DATA_RICEV");
			
		String Reserved3 = new StringBuffer("\nComunicazione di avvenuto ricevimento prodotta il ").append(data).toString();
		  	
		// Type "Q" in column 17 changes the closing line to the discard notice.
		if((riga.substring(17,18)).equals("Q")){
			Reserved3 = new StringBuffer("\nComunicazione di scarto prodotta il ").append(data).toString(); 
	    }
	  	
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
		String strhead = "\n --------------------------------------------------------------------------------------\n";
		String pagheader = "                              ~2DATI CONTABILI PRINCIPALI~1\n\n";
		String pagHeader_01 = "                                  ~2DATI PRINCIPALI~1\n\n";
		int parametro = param.intValue();
		String memorizzazioneERROR = "";
		
		if((riga.substring(27,30)).startsWith("77"))				
			this.addRiga(pagHeader_01,parametro);
		else
			this.addRiga(pagheader,parametro);

		String pallini = "";
		String dato = "";
		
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
		
		if((riga.substring(27,30)).equals("IVC")){
			dato = dati.getDato("COD_ATT");
			if(!dato.trim().equals("")) attivita = dato.trim();
						
			this.addRiga(new StringBuffer("\n Codice attivita'  : ").append(attivita).toString(),parametro);
		}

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
	    
	    if((riga.substring(27,30)).startsWith("IVC"))
	    	printC=false;
	    
	    // The "UNR" check must stay after the "U" check: it puts back the section that every other
	    // U code turns off, as IVC does.
	    if((riga.substring(27,30)).startsWith("U"))
	    	printC=false;
	    if((riga.substring(27,30)).startsWith("UNR"))
	    	printC=true;
	    
	    if(printC){
		    dato = dati.getDato("QUADRI_C");
		    
		    if((riga.substring(27,30)).equals("IVA") && (riga.substring(92,93)).equals("1"))
		    	dato = new StringBuffer(String.valueOf(dato)).append("VO ").toString();
		    // per il 730 congiunto i quadri del coniuge seguono l'ultimo '$'
		    String dato1 = dato;
		    // For a joint 730 (column 549 = "1"), the text before the last "$" belongs to the
		    // taxpayer and the text after it to the spouse.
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
		    
		    // Anything over 64 characters is split in full with splitWords; only shorter text uses
		    // dato1 without the spouse part.
		    righeQuadri.removeAllElements();
		    if(!dato.equals("")){
		    	if(dato.trim().length() > 64){
		    		righeQuadri = splitWords(dato.trim(),64);
		    	}
		    	else
		    		righeQuadri.addElement(dato1);
		    }else if(!(riga.substring(27,30)).equals("77S"))
		    	righeQuadri.addElement("non esistono quadri compilati");
		    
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

	    if(!(riga.substring(27,30)).startsWith("77") && !(riga.substring(27,30)).startsWith("DEF") && !(riga.substring(27,30)).startsWith("DEP")){  
		    datiPrincipali = dati.getDatoVettore("DATI_CONT");
		    // Missing main accounting data counts the receipt as wrong and returns early, without
		    // the closing rule; with param 1 the message is empty, so only the counter shows the
		    // failure.
		    if(datiPrincipali.size()==0){ 
		    	String messaggio;
		    	if(param.intValue()==1)
		    		messaggio = "";
		    	else
		    		messaggio = buildMissingDataMessage(riga);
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
	    
	    this.addRiga(strhead,parametro);
	    // On success the returned text is always empty; all output goes into TestoRiga.
	    return memorizzazioneERROR;
	    
	}

	/**
	 * Spezza una stringa in più sottostringhe di lunghezza non superiore a "par",
	 * ove possibile in corrispondenza degli spazi.
	 */
	private Vector splitWords(String intera, int par){
		  String str = " ";
		  String out = "";
		  Vector Risultato = new Vector();
		  String h ="";
		  String resto = intera;
		  int index1=0;

		  while (resto.length() > par){
		      // The piece ends before the last space within the first par characters, and that
		      // space is dropped: "AA BB CC" with par 5 gives "AA" and then "BB CC". Callers pass
		      // trimmed text so the index found after trim still matches resto.
		      index1 = resto.substring(0, par).trim().lastIndexOf(str);
		      if (index1 == -1) index1 = par;
		      Risultato.addElement(resto.substring(0, index1).trim());
		      if (index1 != par) resto = resto.substring(index1+1).trim();
		  }
		
		  if (index1 != par) Risultato.addElement(resto);
		  
		  return Risultato;
	  }

}
