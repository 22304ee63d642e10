package talvalix.V9TJC000.controllo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class GestoreListaAutentica {
	FileReader file;
	BufferedReader buff;
	
	
	  private static String fileSeparator = File.separator ;

	private Hashtable righe = new Hashtable();
	public static final int CODICE_FISCALE = 1;
	public static final int VERSIONE_CONTROLLO = 2;
	public static final int DATA_VERSIONE = 3;
	public static final int FLAG_CONTROLLATO = 4;
	public static final int HASH_CODE = 5;
	private String parameterValue = "";

public GestoreListaAutentica() {
	super();
	String riga = "";
	String appo = "";
	try
	{

		// The path is relative to the working directory.
		file = new FileReader("codaut.txt");
		buff = new BufferedReader(file);

		boolean fine = false;
		String key;

		righe = new Hashtable();
		
		while( ! fine ){
			riga = buff.readLine();
			if ( riga == null )	{
				fine = true;
				continue;
			} else	{
					// The first five characters are the key and the sixth is skipped, so every
					// line needs at least six characters. A repeated key replaces the earlier
					// line.
					key = riga.substring( 0, 5);
				appo = riga.substring( 6, riga.length() );
				righe.put( key, appo );
			}
		}
		buff.close();	//chiusura del file
	} catch (IOException ioe){
		System.err.println( "IO exception reading C:\\Codout.txt File " );
	} finally {
		try {
			if ( buff != null ) {
				buff.close();
			} else if ( file != null ) {
				file.close();
			}
		} catch (IOException ioe){
		}
	}
}
public String getDescrizione(String codmodello, String record) 
{
	/**
	 * Profilo per ottenere la descrizione relativa a un dato tipo di record
	 * @parma modello -> modello da cui estrarre la descrizione
	 * @param recor -> record di cui voglio la descrizione
	 * @return descrizione del record
	 */
	String descrizione = "";
	
	if ( record.equals("") || codmodello.equals("") )
	{
		return "";
	}
	
	String appo = (String)righe.get(record);	//recupero la "chiave" per il record
	if ( appo == null )
	{
		return null;
	}

	
	// The value needs at least three "@" fields. The third holds ";"-separated "from-to" ranges of
	// codmodello.
	StringTokenizer st = new StringTokenizer(appo,  "@", false);
	st.nextToken();
	st.nextToken();
	String posizioni2 = st.nextToken();
	
	
	StringTokenizer st2 = new StringTokenizer(posizioni2,  ";", false);
		
	boolean source = true;
	while ( st2.hasMoreTokens() )
	{
		String recpos = st2.nextToken();
		if ( source )
		{
			source = false;
		}
		else
		{
			descrizione = descrizione + "   ";
		}
		//Predispongo la posizione del recpod
		String recposFrom = recpos.substring(0,recpos.indexOf("-"));
		String recposTo = recpos.substring(recpos.indexOf("-")+1);
		int recposFromInt = Integer.valueOf(recposFrom).intValue();
		int recposToInt = Integer.valueOf(recposTo).intValue();
		
		//Recupero solo le "posizioni descrivibili"
		descrizione = descrizione + codmodello.substring(recposFromInt,recposToInt);
				
	}
	return descrizione;
}
public int getEnd( String record, int i) {
	/**
	 * Profilo per recuperare la posizione finale di un dato elemento
	 * di un K di un dato tipo record 
	 * @parma record -> tipo record
	 * @param numero_posizione
	 * @return posizione finale
	 */
	
	int fine_posizione = 0;
	
	if ( record.equals("") )
	{
		return -1;
	}
	
	//Ricavo la chiave per il recod specificato
	String appo = (String)righe.get(record);
	if ( appo == null )
	{
		return -1;
	}
	
	StringTokenizer st = new StringTokenizer(appo,  "@", false);
	st.nextToken();
	String posizioni2 = st.nextToken();
	

		
	st = new StringTokenizer(posizioni2,  "#", false);
	String recpos = "";
	// i counts from 1. With "2-9#10-15" and i=2, this returns 15. If i is beyond the count it
	// returns 0, and i below 1 fails to parse.
	if ( st.countTokens() >= i ) {
		for ( int j=0; j<i; j++ )
		{
			recpos = st.nextToken();
		}
		String recposTo = recpos.substring(recpos.indexOf("-")+1);
		fine_posizione = Integer.valueOf( recposTo ).intValue();		//ritorno la fine posizione
	}
	return fine_posizione;
}

//metodo per recuperare la lunghezza del nome del file ![L]![K][nomeK]
public String getLunghezzaNomeFile(String record ) {

	// If the record is empty or unknown, parameterValue is not changed, so this returns the value
	// left by the previous call.
	getParametri(record);
	return parameterValue;
}

public String getParametri(String record) {
	String appo_to = "";

	if ( record.equals("") )
	{
		return "";
	}
	String str = (String)righe.get(record);
	if ( str == null )
	{
		return null;
	}
		

	
	StringTokenizer st = new StringTokenizer(str,  "$", false);
	while ( st.hasMoreTokens() ){
		appo_to = st.nextToken();
	}
	// Only the first character of the last "$" field is kept, so that field must not be empty.
	this.setParameterValue(appo_to.substring(0,1)); 
	return appo_to;		//ritorno la stringa contenente i parametri...

}
public int getStart( String record, int i) {
	/**
	 * Profilo per recuperare la posizione iniziale di un dato elemento
	 * di un K di un dato tipo record 
	 * @param record -> stringa di un record
	 * @param numero_posizione
	 * @return posizione iniziale
	 */

	int inizio_posizione = -1;
	
	if ( record.equals("") )
	{
		return -1;
	}
	String str = (String)righe.get(record);
	if ( str == null )
	{
		return -1;
	}
	

	StringTokenizer st = new StringTokenizer(str,  "@", false);
	st.nextToken();
	String posizioni2 = st.nextToken();
	
	st = new StringTokenizer(posizioni2,  "#", false);
	String recpos = "";
	// i counts from 1. If i is beyond the count this returns -1.
	if ( st.countTokens() >= i ) {
		for ( int j=0; j<i; j++ )
		{
			recpos = st.nextToken();
		}
		String recposFrom= recpos.substring(0,recpos.indexOf("-"));
		inizio_posizione = Integer.valueOf( recposFrom ).intValue();	
	}
	return inizio_posizione;
	
}
public String getTestata(String record) {

	String appo_to = "";
	
	if ( record.equals("") )
	{
		return "";
	}
	String str = (String)righe.get(record);
	if ( str == null )
	{
		return null;
	}
	StringTokenizer st = new StringTokenizer(str,  "@", false);
	while ( st.hasMoreTokens() ){
		appo_to = st.nextToken();
	}
		
	// The last "@" field must contain "$". The part before it is returned.
	return appo_to.substring(0,appo_to.indexOf("$"));

}
public String getTipoRecord( String record) {
//recupera il tipo record [L]
	if ( record.equals("") )
	{
		return "";
	}
	
	String str = (String)righe.get(record);
	if ( str == null )
	{
		// Unlike the other getters, an unknown record gives "" rather than null.
		return "";
	}
	
	return ( str.substring(0,1) );	//ritorno il tipo di record
		
}
private void setParameterValue(String newParameterValue) {
	this.parameterValue = newParameterValue;
}}
