package talvalix.V9TJR000.ricevute;
import java.io.File;
import java.util.Vector;

public class Ricevuta14  {

	private static String fileSeparator= File.separator;

	private static java.util.Vector recordList = new java.util.Vector();

	private DatiRicevuta14 receiptData = new DatiRicevuta14();

	private String outputMode = "E";

	private boolean checked = false;


	/**
	 * Builds the receipt text from the fixed-width record testo, section by section, with
	 * separators between sections. Markup depends on outputMode.
	 */
	public String getTestoAiutiStato (String testo)
	{
		String testoRicevuta ;
		StringBuffer tempRiga 		= new StringBuffer();

		String s  = "~2";
		String s1 = "~1";
		String s2 = "~S";
		String s3 = "\n";
		// "I" mode swaps the markers for HTML tags and the line break for "<br>". Any mode other
		// than "E" also leaves out the telematic header and the agency notice.
		if(outputMode.equals("I"))
		{
			s = "<strong>";
			s1 = "</strong>";
			s2 = "";
			s3 = "<br>";
		}

		// This separator always ends with "\n", even in "I" mode. The one in getTestoCNM ends with
		// s3 instead.
		String a2 = "--------------------------------------------------------------------------------------\n";
		String a3 = "                            ";

		String a4 = new StringBuffer(String.valueOf(s)).append("DICHIARAZIONE PROTOCOLLO N. ").append(s1).toString();
		String a5 = new StringBuffer(String.valueOf(s)).append("DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N. ").append(s1).toString();
		// Each label is padded to 28 characters, the width of a3. This keeps values and indented
		// continuation lines in the same column in text output.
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

		if(outputMode.equals("E")){
			tempRiga.append(new StringBuffer(String.valueOf(s2)).append(buildTelematicHeader(testoRicevuta)).toString());}
		tempRiga.append(buildFullText(testoRicevuta));
	
		tempRiga.append(s3);
		tempRiga.append(a2);

		java.util.Vector riga = new java.util.Vector();
		riga = receiptData.getDatoVettore("EREDE");	
		    
		// The "EREDE" vector must hold at least three elements, or elementAt throws
		// ArrayIndexOutOfBoundsException.
		tempRiga.append(new StringBuffer(String.valueOf(a9)).append((String)riga.elementAt(0)).append(s3).toString());
		tempRiga.append(new StringBuffer(String.valueOf(a10)).append((String)riga.elementAt(1)).append(s3).toString());
		tempRiga.append(new StringBuffer(String.valueOf(a3)).append((String)riga.elementAt(2)).append(s3).toString());

		tempRiga.append(a2);

      	String a2new = receiptData.getDato("DICHIARAZIONE_SOSTITUTIVA");

		tempRiga.append(new StringBuffer(String.valueOf(a6)).append("Caselle barrate : ").append(a2new).append(s3).toString());
		tempRiga.append(new StringBuffer(String.valueOf(a7)).append(s3).toString());
		tempRiga.append(new StringBuffer(String.valueOf(a8)).append(s3).toString());
		tempRiga.append(a2);

		java.util.Vector riga5 = new java.util.Vector();
		riga5 = receiptData.getDatoVettore("QUADRO_AS");

		// "QUADRO_AS" needs at least three elements. Any beyond the third are printed one per
		// line, indented by a3.
		tempRiga.append(new StringBuffer(String.valueOf(s2)).append(a12).append((String)riga5.elementAt(0)).append(s3).toString());
		tempRiga.append(new StringBuffer(String.valueOf(a13)).append((String)riga5.elementAt(1)).append(s3).toString());
		tempRiga.append(new StringBuffer(String.valueOf(a14)).append((String)riga5.elementAt(2)).append(s3).toString());
		for(int z = 3; z < riga5.size(); z++)
			tempRiga.append(new StringBuffer(String.valueOf(a3)).append((String)riga5.elementAt(z)).append(s3).toString());

		tempRiga.append(a2);

		java.util.Vector riga7 = new java.util.Vector();
		riga7 = receiptData.getDatoVettore("PRESENTAZIONE");


		// "PRESENTAZIONE" needs at least two elements. The rest are indented continuation lines.
		tempRiga.append(new StringBuffer(String.valueOf(s2)).append(a11b).append((String)riga7.elementAt(0)).append(s3).toString());
		tempRiga.append(new StringBuffer(String.valueOf(a11c)).append((String)riga7.elementAt(1)).append(s3).toString());
		for(int z = 2; z < riga7.size(); z++)
			tempRiga.append(new StringBuffer(String.valueOf(a3)).append((String)riga7.elementAt(z)).append(s3).toString());

		tempRiga.append(a2);
		if(outputMode.equals("E"))
		{
			// In "E" mode only, the agency notice is appended when the character at index 17 of
			// the record is "R". This needs a record at least 18 characters long.
			if(testoRicevuta.substring(17,18).equals("R"))
			   tempRiga.append(new StringBuffer(String.valueOf(s2)).append(buildAgencyNotice(testoRicevuta)).toString());
		}
		// The text ends with a line break followed by s2, which is empty in "I" mode.
		tempRiga.append(new StringBuffer(String.valueOf(s3)).append(s2).toString());

		testoRicevuta = tempRiga.toString();

		return testoRicevuta;

	}


	/**
	 * Builds the receipt text for this record layout. Dates and the special-situation code are
	 * read directly at fixed offsets in testo.
	 */
	public String getTestoCNM (String testo)
	{
		String testoRicevuta ;
		StringBuffer tempRiga 		= new StringBuffer();

		String s  = "~2";
		String s1 = "~1";
		String s2 = "~S";
		String s3 = "\n";
		if(outputMode.equals("I"))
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

		if(outputMode.equals("E")){
			tempRiga.append(new StringBuffer(String.valueOf(s2)).append(buildTelematicHeader(testoRicevuta)).toString());}
		// The full text is followed by two line breaks here, one more than in getTestoAiutiStato.
		tempRiga.append(new StringBuffer(String.valueOf(buildFullText(testoRicevuta))).append(s3).append(s3).toString());

		// date nel tracciato come ggmmaaaa, mostrate come gg/mm/aaaa
		String a2new;
		// Both dates need the record to be at least 2143 characters long, or substring throws. An
		// all-zero or blank field is shown as "---". Otherwise characters 0-1, 2-3 and 4-7 become
		// day/month/year.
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
		tempRiga.append(new StringBuffer(String.valueOf(a3)).append("designato (scissione): ").append(receiptData.getCF_Fusione()).append(s3).toString());

		tempRiga.append(a2);

		java.util.Vector riga = new java.util.Vector();
		riga = receiptData.getDatoVettore("EREDE");

		tempRiga.append(new StringBuffer(String.valueOf(a6)).append((String)riga.elementAt(0)).append(s3).toString());
		tempRiga.append(new StringBuffer(String.valueOf(a6b)).append((String)riga.elementAt(1)).append(s3).toString());
		tempRiga.append(new StringBuffer(String.valueOf(a3)).append((String)riga.elementAt(2)).append(s3).toString());

		tempRiga.append(a2);

		String a2new3 = receiptData.getDato("QUADRI_D_UNI");
		java.util.Vector riga5b = new java.util.Vector();
		riga5b.removeAllElements();

		// A blank or all-space value yields a single "---" line.
		a2new3 = a2new3.trim();
		if(!a2new3.trim().equals(""))
		{
			// Values over 37 characters go through splitWords with width 37. The first piece
			// follows "Caselle barrate : ". Later pieces get a3 plus 18 spaces, which is the
			// length of that prefix, so they line up under the first.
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
		// Only the exact value "1" prints "SI". Anything else, including " 1", prints "NO".
		if((receiptData.getInvioAvvisoTelematico()).equals("1"))
			a2new3 = "SI";

		tempRiga.append(new StringBuffer(String.valueOf(a3)).append("Invio avviso telematico all'intermediario: ").append(a2new3).append(s3).toString());

		riga = new java.util.Vector();
		riga = receiptData.getDatoVettore("FIRMA_INCARICATI");

		for(int z = 0; z < riga.size(); z++)
			tempRiga.append(new StringBuffer(String.valueOf(a3)).append(riga.elementAt(z).toString()).append(s3).toString());

		a2new3 = "--";
		// The two characters at 2005-2007 are shown trimmed. Blank, "0" and "00" all count as
		// absent and print "--".
		if(!testo.substring(2005,2007).trim().equals("") && !testo.substring(2005,2007).trim().equals("0") && !testo.substring(2005,2007).trim().equals("00"))
				a2new3 = testo.substring(2005,2007).trim();

		tempRiga.append(new StringBuffer(String.valueOf(s3)).append(a3).append("Situazioni particolari: ").append(a2new3).append(s3).append(s3).toString());

		tempRiga.append(a2);

		java.util.Vector riga7 = new java.util.Vector();
		riga7 = receiptData.getDatoVettore("PRESENTAZIONE_UNI");

		// "PRESENTAZIONE_UNI" needs at least two elements.
		tempRiga.append(new StringBuffer(String.valueOf(s2)).append(a6d).append((String)riga7.elementAt(0)).append(s3).toString());
		tempRiga.append(new StringBuffer(String.valueOf(a6e)).append((String)riga7.elementAt(1)).append(s3).toString());
		for(int z = 2; z < riga7.size(); z++)
			tempRiga.append(new StringBuffer(String.valueOf(a3)).append((String)riga7.elementAt(z)).append(s3).toString());

		tempRiga.append(a2);
		tempRiga.append(new StringBuffer(String.valueOf(s2)).append(getVistoConformitaText(testo)).toString());
		tempRiga.append(a2);

		riga7 = receiptData.getDatoVettore("TIPO_DICH_UNI");


		// "TIPO_DICH_UNI" needs at least six elements. Elements past the sixth are not printed.
		tempRiga.append(new StringBuffer(String.valueOf(s2)).append(a11).append((String)riga7.elementAt(0)).append(s3).toString());
		tempRiga.append(new StringBuffer(String.valueOf(a3)).append((String)riga7.elementAt(1)).append(s3).toString());
		tempRiga.append(new StringBuffer(String.valueOf(a3)).append((String)riga7.elementAt(2)).append(s3).toString());
		tempRiga.append(new StringBuffer(String.valueOf(a3)).append((String)riga7.elementAt(3)).append(s3).toString());
		tempRiga.append(new StringBuffer(String.valueOf(a3)).append((String)riga7.elementAt(4)).append(s3).toString());
		tempRiga.append(new StringBuffer(String.valueOf(a3)).append((String)riga7.elementAt(5)).append(s3).toString());

		tempRiga.append(a2);
		if(outputMode.equals("E"))
		{
			if(testoRicevuta.substring(17,18).equals("R"))
			   tempRiga.append(new StringBuffer(String.valueOf(s2)).append(buildAgencyNotice(testoRicevuta)).toString());
		}
		tempRiga.append(new StringBuffer(String.valueOf(s3)).append(s2).toString());

		testoRicevuta = tempRiga.toString();

		return testoRicevuta;

	}

}
