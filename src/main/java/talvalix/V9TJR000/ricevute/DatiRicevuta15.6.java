package talvalix.V9TJR000.ricevute;
import java.util.Vector;

/**
 * Formats receipt lines from a fixed-width record. All offsets are 0-based substring positions.
 * The private builders read dataRecord, which starts as "", so every substring call throws
 * StringIndexOutOfBoundsException until a full-length record is assigned.
 */
public class DatiRicevuta15 {

	private String modello    = "";
	private String dataRecord = "";
	
	// descrizione dell'elemento: codice fiscale e nominativo
	//------------------------------------------------
	public String getDescrizioneElemento( String data ) {

		String rc = "";
		String parte3 = ""; 
		String mezzo  = ""; 

		// The record must be at least 306 characters long, or this throws
		// StringIndexOutOfBoundsException.
		parte3    = data.substring( 246, 246 + 60 ); 

		// A 16-character code marks a person. The 60-character name field then holds surname in
		// the first 24 characters and first name after them. For example, "ROSSI" padded to 24
		// plus "MARIO" gives "ROSSI MARIO".
		if ( data.substring( 38, 38 + 16 ).trim().length() == 16 ) 
			parte3 = parte3.substring( 0, 24 ).trim() + " " + parte3.substring( 24 ).trim();

		// The code is kept untrimmed, so the output is aligned: two spaces, the code, two spaces,
		// the name and one trailing space.
		rc  = "  " + data.substring( 38, 38 + 16 ) + "  " + parte3.trim() + " ";

		return rc;
	}

	// flag A, B, C, D

	private String getFlagCodes() {

		String rc = "";

		// Each of positions 1970 to 1973 adds its letter when it holds "1". For example, A and C
		// set gives "A C ", with a trailing space.
		if ( dataRecord.substring( 1970, 1970 + 1 ).trim().equals( "1" ) )
			rc = rc + "A ";
		if ( dataRecord.substring( 1971, 1971 + 1 ).trim().equals( "1" ) ) 
			rc = rc + "B ";
		if ( dataRecord.substring( 1972, 1972 + 1 ).trim().equals( "1" ) ) 
			rc = rc + "C ";
		if ( dataRecord.substring( 1973, 1973 + 1 ).trim().equals( "1" ) )
			rc = rc + "D ";

		// If no flag is set, the result is "---" rather than an empty string.
		if ( rc.trim().equals( "" ) )  rc = "---";

		return rc;
	}

	private String getFiscalCode() {

		String i = dataRecord.substring( 153, 153 + 16 ).trim();

		return i;
	}

	private String getTrailingFlag() {

		String rc = "";

		// Returns "" when position 2143 is blank. Otherwise it returns that single character
		// untrimmed.
		if ( !dataRecord.substring( 2143, 2143 + 1 ).trim().equals( "" ) ) 
			rc = dataRecord.substring( 2143, 2143 + 1 );

		return rc;
	}

	private Vector buildNameLines() {

		Vector rc     = new Vector();

		String data   = dataRecord;

		String cf2    = data.substring( 39, 39 + 16 ).trim();
		String cfDenom2 = data.substring( 78, 78 + 60 );		

		String Nome   = "";
		String Meno   = "---";
		String Piu    = "---";

		if ( cf2.trim().equals( "" ) && cfDenom2.trim().equals( "" ) )
			Nome = "Cognome e nome  : ";

		else {

			// Blank, "0" and all-zero codes leave the "---" placeholder in place.
			if ( !cf2.trim().equals( "" ) && !cf2.trim().equals( "0" ) && !cf2.trim().equals( "0000000000000000" ) )
				Meno = cf2;

			if ( !cfDenom2.trim().equals( "" ) )        
				Piu = cfDenom2;

			// This check must run after Piu is set from the raw field, because it replaces that
			// value with the surname/name split at character 24.
			if ( cf2.trim().length() == 16 ) {

				if ( !cfDenom2.trim().equals( "" ) )
					Piu = cfDenom2.substring( 0, 24 ).trim() + " " + cfDenom2.substring( 24 ).trim();

				Nome = "Cognome e nome  : ";		        	
			}

			// A code that is not exactly 16 characters is treated as an entity, and the whole name
			// field is shown trimmed.
			if ( cf2.trim().length() != 16 ) {
				Nome = "Denominazione   : ";

				if ( !cfDenom2.trim().equals( "" ) )
					Piu = cfDenom2.trim();
			}
		}

		Piu = removeParentheses( Piu );

		System.out.println( "cfDenom1 dipendente: " + Piu );
		System.out.println( "cf1 dipendente: " + Meno );

		// Returns three lines, the last being a single-space spacer.
		rc.addElement( Nome + Piu );
		rc.addElement( "Codice fiscale  : " + Meno );
		rc.addElement( " " );

		return rc;
	}

	private Vector buildCaricaLines() {

		Vector rc     = new Vector();
		String data   = dataRecord;
		String cf1    = data.substring( 153, 153 + 16 ).trim();
		String cf2    = "";

		// The company code is read from 2099 for IVA and IVC, and from 1994 for every other model.
		if ( dataRecord.substring( 27, 27 + 3 ).equals( "IVA" ) 
				|| dataRecord.substring( 27, 27 + 3 ).equals( "IVC" ) )
			cf2 = data.substring( 2099, 2099 + 11 ).trim();

		else
			cf2 = data.substring( 1994, 1994 + 11 ).trim();

		String cfDenom1    = data.substring( 169, 169 + 60 );		
		String Nome     = "";
		String Conto    = "";
		String Meno     = "---";
		String Piu      = "---";
		String Carica   = "---";
		String Dom      = "---";
		String Impresa  = "---";
		String Dataini  = "---";
		String Datafin  = "---";
		String pfin     = "---";

		// cf societa' dichiarante
		if ( !cf2.trim().equals( "" ) && !cf2.trim().equals( "0" ) && !cf2.trim().equals( "00000000000" ) )
			Impresa = cf2;

		// nessun dato anagrafico
		if ( cf1.trim().equals( "" ) && cfDenom1.trim().equals( "" ) )
			Nome = "Cognome e nome  : ";

		else {

			// codice fiscale
			if ( !cf1.trim().equals( "" ) && !cf1.trim().equals( "0" ) && !cf1.trim().equals( "0000000000000000" ) )
				Meno = cf1;

			// cognome e nome
			if ( !cfDenom1.trim().equals( "" ) )        
				Piu = cfDenom1;

			if ( cf1.trim().length() == 16 ) {

				if ( !cfDenom1.trim().equals( "" ) )
					Piu = cfDenom1.substring( 0, 24 ).trim() + " " + cfDenom1.substring( 24 ).trim();

				Nome = "Cognome e nome  : ";
			}

			if ( cf1.trim().length() != 16 ) {
				Nome = "Denominazione   : ";

				if ( !cfDenom1.trim().equals( "" ) )
					Piu = cfDenom1.trim();
			}
		}

		Piu = removeParentheses( Piu );

		// carica
		Carica = "---";

		// "00", "0" and blank all mean no charge code.
		if ( !data.substring( 397, 397 + 2 ).trim().equals( "" )
				&& !data.substring( 397, 397 + 2 ).trim().equals( "00" ) 
				&& !data.substring( 397, 397 + 2 ).trim().equals( "0" ) )  
			Carica = data.substring( 397, 397 + 2 );

		// art. 74 bis
		Dom = "NO";

		if ( data.substring( 2110, 2110 + 1 ).equals( "1" ) ) 
			Dom = "SI";

		// data nomina
		Conto  = "---";

		// The 8 digits are split as 2/2/4, so "12345678" is shown as "12/34/5678". Unlike the
		// procedure dates below, a trimmed "0" also counts as empty here.
		if ( !data.substring( 399, 399 + 8 ).equals( "00000000" ) 
				&& !data.substring( 399, 399 + 8 ).trim().equals( "" ) 
				&& !data.substring( 399, 399 + 8 ).trim().equals( "0" ) ) 
			Conto = data.substring( 399, 399 + 2 )
					+ "/"
					+ data.substring( 399 + 2, 399 + 4 ) 
					+ "/" 
					+ data.substring( 399 + 4, 399 + 8 );

		// data inizio procedura
		Dataini = "---";

		if ( !data.substring( 1977, 1977 + 8 ).equals( "00000000" ) 
				&& !data.substring( 1977, 1977 + 8 ).trim().equals( "" ) ) 
			Dataini = data.substring( 1977, 1977 + 2 )
					+ "/"
					+ data.substring( 1977 + 2, 1977 + 4 ) 
					+ "/" 
					+ data.substring( 1977 + 4, 1977 + 8 );

		//data fine procedura
		Datafin = "---";

		if ( !data.substring( 1985, 1985 + 8 ).equals( "00000000" ) 
				&& !data.substring( 1985, 1985 + 8 ).trim().equals( "" ) ) 
			Datafin = data.substring( 1985, 1985 + 2 )
					+ "/"
					+ data.substring( 1985 + 2, 1985 + 4 ) 
					+ "/" 
					+ data.substring( 1985 + 4, 1985 + 8 );

		// flag fine procedura
		pfin = "---";

		if ( data.substring( 1993, 1993 + 1 ).equals( "1" ) ) 
			pfin = "SI";

		// modello specifico

		// modello IVA
		if ( dataRecord.substring( 27, 27 + 3 ).equals( "IVA" ) ) {
			rc.addElement( Nome + Piu );
			rc.addElement( "Codice fiscale  : " + Meno );
			rc.addElement( "Codice carica   : " + Carica + "       Data nomina    : " + Conto );
			rc.addElement( "Codice fiscale societa' dichiarante : " + Impresa );
			rc.addElement( "Art. 74 bis     : " + Dom );
			rc.addElement( "Data inizio procedura o decesso del contribuente: " + Dataini );
			rc.addElement( "Data fine procedura   : " + Datafin );
			rc.addElement( "Procedura non ancora terminata: " + pfin );
		}

		if ( dataRecord.substring( 27, 27 + 3 ).equals( "CNM" ) ) {
			rc.addElement( Nome + Piu );
			rc.addElement( "Codice fiscale  : " + Meno );
			rc.addElement( "Codice carica   : " + Carica );
			rc.addElement( "Codice fiscale societa' dichiarante : " + Impresa );
		}

		if ( dataRecord.substring( 27, 27 + 3 ).startsWith( "77" ) ) {
			rc.addElement( Nome + Piu );
			rc.addElement( "Codice fiscale  : " + Meno );
			rc.addElement( "Codice carica   : " + Carica + "       Data carica    : " + Conto );
		}

		if ( dataRecord.substring( 27, 27 + 3 ).equals( "UNI" ) ) {
			rc.addElement( Nome + Piu );
			rc.addElement( "Codice fiscale  : " + Meno );
			rc.addElement( "Codice carica   : " + Carica + "       Data carica    : " + Conto );
			rc.addElement( "Data inizio procedura : " + Dataini );
			rc.addElement( "Data fine procedura   : " + Datafin );
			rc.addElement( "Procedura non ancora terminata: " + pfin );
			rc.addElement( "Codice fiscale societa' o ente dichiarante : " + Impresa );
		}

		if ( dataRecord.substring( 27, 27 + 3 ).equals( "U60" )
				|| dataRecord.substring( 27, 27 + 3 ).equals( "U50" )
				|| dataRecord.substring( 27, 27 + 3 ).equals( "U61" ) ) {
			rc.addElement( Nome + Piu );
			rc.addElement( "Codice fiscale  : " + Meno );
			rc.addElement( "Codice carica   : " + Carica + "       Data carica    : " + Conto );
			rc.addElement( "Codice fiscale societa' dichiarante : " + Impresa );
		}

		// These models omit the name line and start with the fiscal code.
		if ( dataRecord.substring( 27, 27 + 3 ).startsWith( "IVC" )
				|| dataRecord.substring( 27, 27 + 3 ).startsWith( "IVD" ) ) {
			rc.addElement( "Codice fiscale  : " + Meno );
			rc.addElement( "Codice carica   : " + Carica );
			rc.addElement( "Codice fiscale societa' dichiarante : " + Impresa );
		}

		return rc;
	}	

	private String getDeclarantLabel() {

		String rc = "";

		String v01 = "Dichiarante diverso dal";
		String v02 = "contribuente";
		String v03 = "(rappresentante,";
		String v04 = "curatore fallimentare,";
		String v05 = "erede, etc.)";

		String v11 = "Dati del rappresentante o";
		String v12 = "tutore";

		String v21 = "Rappresentante firmatario";
		String v22 = "della dichiarazione";

		String v31 = "Erede, curatore";
		String v32 = "fallimentare  o";
		String v33 = "dell'eredit\u00e0, etc.";

		String v41 = "Dati del dichiarante";

		String v51 = "Dati del rappresentante";
		String v52 = "firmatario della";
		String v53 = "comunicazione";

		// The labels use "<br>" as line breaks, so the caller receives HTML. An unmatched model
		// code returns "".
		if ( dataRecord.substring( 27, 27 + 3 ).equals( "CAP" )
				|| dataRecord.substring( 27, 27 + 3 ).equals( "CCN" ) 
				|| dataRecord.substring( 27, 27 + 3 ).equals( "CTR" ) ) {

			rc = v51 + "<br>" + v52 + "<br>" + v53;
		}

		if ( dataRecord.substring( 27, 27 + 3 ).equals( "IVC" )
				|| dataRecord.substring( 27, 27 + 3 ).equals( "DEF" ) 
				|| dataRecord.substring( 27, 27 + 3 ).equals( "DEP" ) ) {

			rc = v41;	
		}

		if ( dataRecord.substring( 27, 27 + 3 ).equals( "IVA" ) ) {

			rc = v01 + "<br>" + v02 + "<br>" + v03 + "<br>" + v04 + "<br>" + v05;
		}

		// mod730
		if ( dataRecord.substring( 27, 27 + 3 ).equals( "730" ) ) {

			rc = v11 + "<br>" + v12;	
		}

		if ( dataRecord.substring( 27, 27 + 3 ).equals( "UNI" ) ) {
			rc = v31 + "<br>" + v32 + "<br>" + v33;	
		}

		// Models starting with "77", "U5", "U6" or "EL" all share the signatory label.
		if ( dataRecord.substring( 27, 27 + 3 ).startsWith( "77" ) ) {
			rc = v21 + "<br>" + v22;	
		}

		if ( dataRecord.substring( 27, 27 + 3 ).startsWith( "U6" ) 
				|| dataRecord.substring( 27, 27 + 3 ).startsWith( "U5" ) ) {
			rc = v21 + "<br>" + v22;	
		}

		if ( dataRecord.substring( 27, 27 + 3 ).startsWith( "EL" ) ) {
			rc = v21 + "<br>" + v22;	
		}

		return rc;
	}

	private Vector buildSocietaLines() {

		Vector rc     = new Vector();
		String data   = dataRecord;
		String cf1    = data.substring( 153, 153 + 16 ).trim();
		// Here the company code is at 213, and the name field is only 44 characters long,
		// overlapping that position. The 24-character split still fits within 44.
		String cf2    = data.substring( 213, 213 + 11 ).trim();
		String cfDenom1     = data.substring( 169, 169 + 44 );		
		String Nome     = "";
		String Conto    = "";
		String Meno     = "---";
		String Piu      = "---";
		String Carica   = "---";
		String Dom      = "---";
		String Impresa  = "---";
		String Dataini  = "---";
		String Datafin  = "---";
		String pfin     = "---";

		// cf societa' dichiarante
		if ( !cf2.trim().equals( "" ) && !cf2.trim().equals( "0" ) && !cf2.trim().equals( "00000000000" ) )
			Impresa = cf2;

		// nessun dato anagrafico
		if ( cf1.trim().equals( "" ) && cfDenom1.trim().equals( "" ) )
			Nome = "Cognome e nome  : ";

		else {

			// codice fiscale
			if ( !cf1.trim().equals( "" ) && !cf1.trim().equals( "0" ) && !cf1.trim().equals( "0000000000000000" ) )
				Meno = cf1;

			// cognome e nome
			if ( !cfDenom1.trim().equals( "" ) )
				Piu = cfDenom1;

			if ( cf1.trim().length() == 16 ) {

				if ( !cfDenom1.trim().equals( "" ) )
					Piu = cfDenom1.substring( 0, 24 ).trim() + " " + cfDenom1.substring( 24 ).trim();

				Nome = "Cognome e nome  : ";
			}

			if ( cf1.trim().length() != 16 ) {
				Nome = "Denominazione   : ";

				if ( !cfDenom1.trim().equals( "" ) )
					Piu = cfDenom1.trim();
			}
		}

		Piu = removeParentheses( Piu );

		// carica
		Carica = "---";

		if ( !data.substring( 397, 397 + 2 ).trim().equals( "" ) 
				&& !data.substring( 397, 397 + 2 ).trim().equals( "00" )
				&& !data.substring( 397, 397 + 2 ).trim().equals( "0" ) )  
			Carica = data.substring( 397, 397 + 2 );

		// art. 74 bis (non riportato)
		Dom = "NO";

		if ( data.substring( 2110, 2110 + 1 ).equals( "1" ) ) 
			Dom = "SI";

		// data nomina
		Conto  = "---";

		if ( !data.substring( 399, 399 + 8 ).equals( "00000000" ) 
				&& !data.substring( 399, 399 + 8 ).trim().equals( "" ) 
				&& !data.substring( 399, 399 + 8 ).trim().equals( "0" ) ) 
			Conto = data.substring( 399, 399 + 2 )
					+ "/"
					+ data.substring( 399 + 2, 399 + 4 ) 
					+ "/" 
					+ data.substring( 399 + 4, 399 + 8 );

		// data inizio procedura
		Dataini = "---";

		if ( !data.substring( 1977, 1977 + 8 ).equals( "00000000" ) 
				&& !data.substring( 1977, 1977 + 8 ).trim().equals( "" ) ) 
			Dataini = data.substring( 1977, 1977 + 2 )
					+ "/"
					+ data.substring( 1977 + 2, 1977 + 4 ) 
					+ "/" 
					+ data.substring( 1977 + 4, 1977 + 8 );

		// data fine procedura
		Datafin = "---";

		if ( !data.substring( 1985, 1985 + 8 ).equals( "00000000" ) 
				&& !data.substring( 1985, 1985 + 8 ).trim().equals( "" ) ) 
			Datafin = data.substring( 1985, 1985 + 2 )
					+ "/"
					+ data.substring( 1985 + 2, 1985 + 4 ) 
					+ "/" 
					+ data.substring( 1985 + 4, 1985 + 8 );

		// flag fine procedura
		pfin   = "---";

		if ( data.substring( 1993, 1993 + 1 ).equals( "1" ) ) 
			pfin = "SI";

		// righe di output

		rc.addElement( "Codice fiscale  : " + Meno );
		// Unlike the other builders, the fiscal code line comes before the name line here.
		rc.addElement( Nome + Piu );
		rc.addElement( "Codice carica   : " + Carica + "       Data carica    : " + Conto );
		rc.addElement( "Codice fiscale societa' dichiarante : " + Impresa );
		rc.addElement( "Data inizio procedura : " + Dataini );
		rc.addElement( "Data fine procedura   : " + Datafin );
		rc.addElement( "Procedura non ancora terminata: " + pfin );

		return rc;
	}
}
