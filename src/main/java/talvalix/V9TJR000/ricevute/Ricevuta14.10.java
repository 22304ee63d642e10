package talvalix.V9TJR000.ricevute;
import java.util.Vector;

public class Ricevuta14{

	protected static Vector subHeader = new Vector();
	protected static Vector daPagH2 = null;
	protected static String subHeader2 = "";

	public String testataGenerale = "";



	// righe della testata generale
	private static Vector cache = new Vector();

	// titolo del modello su una sola riga
	private String  caseNote = "";

	protected static Vector VOpzioni = null;
	private String mode="E";	// tipo chiamata
	private boolean modified = false;

	public Vector getVOpzioni() {
			return VOpzioni;
	}

	public void setPDF(boolean value) {
		this.modified = value;
	}


	private void addSegueHeader(String riga200){

		String subesito = "";
		String sh=buildTelematicHeader(riga200) + "\n                                     (segue)\n"+
			buildFullText(riga200)+"\n --------------------------------------------------------------------------------------\n";
		subHeader.addElement(sh);
		// daPagH2 starts null and must be assigned before this call; each subHeader entry gets a
		// matching 2 so both vectors keep equal length.
		daPagH2.addElement(new Integer(2));
		// Only the "segue" header is remembered here; the frontespizio variant leaves subHeader2
		// unchanged.
		subHeader2 = sh;
	}


	private void addFrontespizioHeader(String riga200){

		String subesito = "";
		String sh=buildTelematicHeader(riga200) + "                            (segue frontespizio)\n"+
			buildFullText(riga200)+"\n --------------------------------------------------------------------------------------\n";
		subHeader.addElement(sh);
		daPagH2.addElement(new Integer(2));
	}


	public void setTestataGenerale(String riga200 ){

		if ( mode.equals("I") ) {
		}

		testataGenerale = "";
		String laTestata = "";
		String laTestata2 = "";

		caseNote  = "";

		// Takes the three characters at 1-based columns 28 to 30; riga200 shorter than 30 throws
		// StringIndexOutOfBoundsException.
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
		  // For record types R and Q the BASE flag is at 1-based column 262, so riga200 must reach
		  // that length.
		  if ( !riga200.substring(262-1, 262).equals("1") )
			laTestata = "                       IVA 2014";
		  else
			laTestata = "                  IVA BASE 2014";
			// Runs whether or not the flag is 1; only the preceding line belongs to the else.
			laTestata2 = "";
		}
		// modello IVA 2014 o IVA BASE 2014
	   else	if (codiceRic.startsWith("IVA") &&
				(riga200.substring(18-1, 18).equals("P") || riga200.substring(18-1, 18).equals("Z") )

		)

		{
		  // For record types P and Z the same flag sits at column 225.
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
			laTestata = "      Scelta del 2 per mille ai";
			laTestata2 = "          partiti politici 2014";
		}
		else if (codiceRic.startsWith("SC")) {
			// Reached only when the code is not SCP, because the branch above catches it first;
			// putting this test earlier would give SCP codes this title.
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

		// With no matching code both title lines stay empty and only the agency name remains.
		testataGenerale =
				new String(" ~2AGENZIA DELLE ENTRATE                            "+
				laTestata + "\n                                                 "
				+ laTestata2);
		// AS1 replaces the header with wider padding and a 13-space second line.
		if(codiceRic.startsWith("AS1"))
			testataGenerale =
			   new String(" ~2AGENZIA DELLE ENTRATE                               "+
			   laTestata + "\n"+
			   "             "
			   + laTestata2);

		// Yields a trailing space when laTestata2 is empty, e.g. "IRAP 2014 ".
		caseNote = laTestata.trim() + " " + laTestata2.trim();

		// cache is static and shared by every instance; clearing keeps only the latest two header
		// lines.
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
		mode = tipoC;
	}

	public void setVOpzioni(Vector ases){
		VOpzioni= ases;
	}

}
