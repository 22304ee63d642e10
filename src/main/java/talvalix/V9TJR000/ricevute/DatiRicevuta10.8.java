package talvalix.V9TJR000.ricevute;
import java.io.File;
import java.util.Vector;

/**
 * Builds receipt text rows from two fixed-width records, header and data, read by absolute
 * character positions. Apart from buildSummaryLines, tipo "I" gives HTML tags and <br>; any other
 * tipo gives ~2/~1 markers and "\n".
 */
public class DatiRicevuta10
{
   private static String fileSeparator = File.separator;

   /**
    * Read at 60-63, 145-161 and, for split transmissions, 445-449, so it must be at least that
    * long when those tests run.
    */
   private String header = "";

   /**
    * Starts empty, so every builder throws StringIndexOutOfBoundsException until a full record is
    * set. buildNoteLines reads up to index 2307.
    */
   private String data = "";

   private String tipo = "";

/**
 * Ritorna le righe delle scelte per la destinazione dell'otto e del
 * cinque per mille per il dichiarante e, se presente, per il coniuge.
 */
private Vector buildDestinazioneLines()
{
	String boldOpen  = "~2";
	String boldClose = "~1";
	String newLine   = "\n";
	if (tipo.equals("I"))
	{
		boldOpen  = "<strong>";
		boldClose = "</strong>";
		newLine   = "<br>";
	}
	String dich  = "    DICHIARANTE: ";
	String coniu = "    CONIUGE    : ";

	String sezione1 = "" + boldOpen + "SCELTA PER LA DESTINAZIONE " + boldClose;
	String sezione2 = "" + boldOpen + "DELL'OTTO PER MILLE " + boldClose;
	String sezione3 = "" + boldOpen + "DELL'IRPEF" + boldClose;
	Vector result = new Vector(); 
	String sezione5x1 = "" + boldOpen + "SCELTA PER LA DESTINAZIONE " + boldClose;
	String sezione5x2 = "" + boldOpen + "DEL CINQUE PER MILLE " + boldClose;
	String sezione5x3 = "" + boldOpen + "DELL'IRPEF" + boldClose;
	String scelta8x = "";

	String sceltaCulto         = "";
	String sceltaCultoPrecedente = "";
	String sceltaBeneficiario  = "";

	// dati relativi al contribuente e al coniuge
	if (data.substring( 27, 30 ).equals("730"))
	{
		sceltaCultoPrecedente = getSceltaCultoPrecedente();
		result.addElement(newLine + newLine + sezione1 + sezione2 + sezione3);
		result.addElement(newLine+dich+ sceltaCultoPrecedente );	

		// Character 247 equal to "1" adds the CONIUGE rows. It is tested separately for the eight
		// and five per mille sections, so both sections always agree.
		if (data.substring( 247, 248 ).equals("1"))
		{
			sceltaCulto = getSceltaCulto();
			result.addElement(newLine+coniu+ sceltaCulto );
		}

		result.addElement(newLine+" ");
		sceltaBeneficiario = buildBeneficiaryTextLegacy();
		result.addElement(newLine + " " + newLine + sezione5x1 + sezione5x2 + sezione5x3);
		result.addElement(newLine+dich + sceltaBeneficiario);

		if (data.substring( 247, 248 ).equals("1"))
		{
			sceltaBeneficiario = buildBeneficiaryText();
			result.addElement(newLine+coniu+ sceltaBeneficiario );	
		}
	}
	// Modello Unico
	if (data.substring( 27, 30 ).equals("UNI"))
	{
		// UNI rows carry no DICHIARANTE label and never include spouse rows.
		sceltaCultoPrecedente = getSceltaCultoPrecedente();
		result.addElement(newLine + newLine+ sezione1 + sezione2 + sezione3);
		result.addElement(newLine+ sceltaCultoPrecedente );
                result.addElement(newLine+" ");
		sceltaBeneficiario = buildBeneficiaryTextLegacy();
		result.addElement(newLine + " "+ newLine + sezione5x1 + sezione5x2 + sezione5x3);
		result.addElement(newLine+ sceltaBeneficiario);

	}

	// Empty when the model code at 27-30 is neither exactly "730" nor exactly "UNI".
	return result;
}


/**
 * Returns the declarant's five per mille line. Choices are read only when 1916 is "0", and the
 * first of flags 1912-1914 equal to "1" wins. In the unmasked case with no choice, the bare "non
 * espressa" is returned without the DICHIARANTE prefix.
 */
private String getBeneficiaryNote()
{
	String result = "non espressa";

	String beneficiary1 = "";
	String taxNumber1 = "";
	String taxNumber1ST = "";
	String taxNumber1RC = "";
	String taxNumber1BS = "";
	String taxNumber1SS = "";

	String newLine = "\n";
	if (tipo.equals("I"))
	{
		newLine = "<br>";
	}
	if (tipo.equals("P"))
	{
		newLine = "\n";
	}

	// A code counts only if it is not eleven zeros, not blank and not a lone "0" after trimming.
	// For example, "0" followed by ten spaces is rejected. A rejected code leaves the field empty
	// after the label.
	if (!data.substring( 1901, 1912 ).equals("00000000000") &&
	    !data.substring( 1901, 1912 ).trim().equals("") &&
	    !data.substring( 1901, 1912 ).trim().equals("0"))
	{
		taxNumber1ST = data.substring( 1901, 1912 );
	}

	if (!data.substring( 1917, 1928 ).equals("00000000000") &&
	    !data.substring( 1917, 1928 ).trim().equals("") &&
	    !data.substring( 1917, 1928 ).trim().equals("0"))
	{
		taxNumber1RC = data.substring( 1917, 1928 );
	}

	if (!data.substring( 1928, 1939 ).equals("00000000000") &&
	    !data.substring( 1928, 1939 ).trim().equals("") &&
	    !data.substring( 1928, 1939 ).trim().equals("0"))
	{
		taxNumber1BS = data.substring( 1928, 1939 );
	}

	if (!data.substring( 1928, 1939 ).equals("00000000000") &&
	    !data.substring( 1928, 1939 ).trim().equals("") &&
	    !data.substring( 1928, 1939 ).trim().equals("0"))
	{
		taxNumber1SS = data.substring( 1928, 1939 );
	}

	if (data.substring( 1916, 1917 ).equals("0"))
	{
		if (data.substring( 1912, 1913 ).equals("1"))
		{
			taxNumber1 = taxNumber1ST;
			beneficiary1 = "Sostegno delle organizzazioni non lucrative di utilita' sociale, " + newLine + "delle associazioni di promozione sociale e delle associazioni riconosciute";
		}
		else
		if (data.substring( 1913, 1914 ).equals("1"))
		{
			taxNumber1 = taxNumber1RC;
			beneficiary1 = "Finanziamento agli enti della ricerca scientifica e della Universita'";
		}
		else
		if (data.substring( 1914, 1915 ).equals("1"))
		{
			taxNumber1 = taxNumber1BS;
			beneficiary1 = "Finanziamento agli enti della ricerca sanitaria";
		}
		else
		if (data.substring( 1914, 1915 ).equals("1"))
		{
			taxNumber1 = taxNumber1SS;
			beneficiary1 = "Sostegno alle associazioni sportive dilettantistiche in possesso " + newLine + "del riconoscimento ai fini sportivi rilasciato dal CONI a norma " + newLine + "di legge";
		}
	}
	
	// Header model X10 or Q20, a header value at 145-161 starting with "2000", or tipo "E" hide
	// the beneficiary and the code. Then only whether a choice was expressed is shown, and that
	// line always carries the prefix.
	if (header.substring( 60, 63 ).equals("X10") ||
		header.substring( 60, 63 ).equals("Q20") ||
		header.substring( 145, 161 ).trim().startsWith("2000") || tipo.equals("E"))
	{
		if (!beneficiary1.trim().equals(""))
		{
			result  = newLine + "DICHIARANTE" + " " + " - " + " " + "espressa";
		}
		else
		{
			result  = newLine + "DICHIARANTE" + " " + " - " + " " + "non espressa";
		}
	}
	else
	{
		if (!beneficiary1.trim().equals(""))
		{
			result  = newLine + "DICHIARANTE" + " " + " - " + " " + beneficiary1 + newLine +
		                          " " + newLine +
		                          "Codice fiscale del beneficiario: " + taxNumber1;
		}
	}
	return  result;
}

/**
 * Eight per mille choice from one-character flags 1892-1898, read only when 1900 is "0". The first
 * flag equal to "1" wins, in the order tested. Unlike getBeneficiaryNote, header model Q20 does
 * not mask the choice here.
 */
private String getReligiousChoice()
{
	String result = "non espressa";

	String beneficiary1 = "";

	if (data.substring( 1900, 1901 ).equals("0"))
	{
		if (data.substring( 1892, 1893 ).equals("1"))
		{
			beneficiary1 = "Stato";
		}
		else
		if (data.substring( 1893, 1894 ).equals("1"))
		{
			beneficiary1 = "Chiesa cattolica";
		}
		else
		if (data.substring( 1894, 1895 ).equals("1"))
		{
			beneficiary1 = "Unione Chiese cristiane avventiste del 7mo giorno";
		}
		else
		if (data.substring( 1895, 1896 ).equals("1"))
		{
			beneficiary1 = "Assemblee di Dio in Italia";
		}
		else
		if (data.substring( 1896, 1897 ).equals("1"))
		{
			beneficiary1 = "Unione delle Chiese Metodiste e Valdesi";
		}
		else
		if (data.substring( 1897, 1898 ).equals("1"))
		{
			beneficiary1 = "Chiesa Evangelica Luterana in Italia";
		}
		else
		if (data.substring( 1898, 1899 ).equals("1"))
		{
			beneficiary1 = "Unione Comunita' Ebraiche Italiane";
		}
	}

	if (header.substring( 60, 63 ).equals("X10") ||
	    header.substring( 145, 161 ).trim().startsWith("2000") || tipo.equals("E"))
	{
		if (!beneficiary1.trim().equals(""))
		{
			result  = "espressa";
		}
		else
		{
			result  = "non espressa";
		}
	}
	else
	{
		if (!beneficiary1.trim().equals(""))
		{
			result  = beneficiary1;
		}
	}
	return  result;
}

/**
 * Always emits both sections for the declarant plus the privacy advice, whatever the model code.
 */
private Vector buildFooterLines()
{
	String boldOpen  = "~2";
	String boldClose = "~1";
	String newLine   = "\n";
	String scelta8x = "";

	if (tipo.equals("I"))
	{
		boldOpen  = "<strong>";
		boldClose = "</strong>";
		newLine   = "<br>";
	}
	String sezione1 = "" + boldOpen + "SCELTA PER LA DESTINAZIONE " + boldClose;
	String sezione2 = "" + boldOpen + "DELL'OTTO PER MILLE " + boldClose;
	String sezione3 = "" + boldOpen + "DELL'IRPEF" + boldClose;

	String sceltaCultoPrecedente = getSceltaCultoPrecedente();

	Vector result = new Vector(); 
	String sceltaBeneficiario  = "";

	// dati relativi al contribuente e al coniuge
	result.addElement(newLine + newLine + sezione1 + sezione2 + sezione3);
	result.addElement(newLine + sceltaCultoPrecedente );

	// The heading variables are reused for the five per mille section. The eight per mille heading
	// has already been appended, so moving these assignments above it would print the wrong title.
	sezione1 = "" + boldOpen + "SCELTA PER LA DESTINAZIONE " + boldClose;
	sezione2 = "" + boldOpen + "DEL CINQUE PER MILLE " + boldClose;
	sezione3 = "" + boldOpen + "DELL'IRPEF" + boldClose;

	sceltaBeneficiario = buildBeneficiaryTextLegacy();
	result.addElement(newLine + " " + newLine + sezione1 + sezione2 + sezione3);
	result.addElement(newLine + sceltaBeneficiario);

        result.addElement(newLine + " " + newLine + "Nel caso in cui si rendesse necessario esibire a terzi il contenuto della presente ");
	result.addElement(newLine + "ricevuta si suggerisce, a tutela della Sua riservatezza, di trattenere questa sezione.");

	return result;
}

/**
 * Uses HTML markup whatever tipo is, and adds no privacy advice.
 */
private Vector buildSummaryLines()
{
	String scelta8x = "";
	String boldOpen  = "<strong>";
	String boldClose = "</strong>";
	String newLine   = "<br>";

	String sezione1 = "" + boldOpen + "SCELTA PER LA DESTINAZIONE " + boldClose;
	String sezione2 = "" + boldOpen + "DELL'OTTO PER MILLE " + boldClose;
	String sezione3 = "" + boldOpen + "DELL'IRPEF" + boldClose;

	String sceltaCultoPrecedente = getSceltaCultoPrecedente();

	Vector result = new Vector(); 
	String sceltaBeneficiario  = "";

	// dati relativi al contribuente e al coniuge
	result.addElement(newLine + newLine + sezione1 + sezione2 + sezione3);
	result.addElement(newLine + sceltaCultoPrecedente );

	sezione1 = "" + boldOpen + "SCELTA PER LA DESTINAZIONE " + boldClose;
	sezione2 = "" + boldOpen + "DEL CINQUE PER MILLE " + boldClose;
	sezione3 = "" + boldOpen + "DELL'IRPEF" + boldClose;

	sceltaBeneficiario = buildBeneficiaryTextLegacy();
	result.addElement(newLine + " " + newLine + sezione1 + sezione2 + sezione3);
	result.addElement(newLine + sceltaBeneficiario);

	return result;
}


/**
 * The eight per mille text for 730 comes from getReligiousChoice; every other model uses
 * getScelta8xMille. The five per mille text always comes from getBeneficiaryNote.
 */
private Vector buildRicevutaRows()
{
	String boldOpen  = "~2";
	String boldClose = "~1";
	String newLine   = "\n";
	String descrSpaces = "";

	if (tipo.equals("I"))
	{
		boldOpen  = "<strong>";
		boldClose = "</strong>";
		newLine   = "<br>";
	}
	String sezione1 = "" + boldOpen + "SCELTA PER LA DESTINAZIONE " + boldClose;
	String sezione2 = "" + boldOpen + "DELL'OTTO PER MILLE " + boldClose;
	String sezione3 = "" + boldOpen + "DELL'IRPEF" + boldClose;

	String scelta8x  = "";
	String sceltaBeneficiario  = "";

	// sui modelli 730 la scelta dell'otto per mille e' letta dai flag dei culti
	if (data.substring( 27, 30).substring(0,3).equals("730"))
	{
		scelta8x = getReligiousChoice();
	}
	else
	{
		scelta8x = getScelta8xMille();
	}                                 

	Vector result = new Vector(); 
	result.addElement(newLine + newLine + sezione1 + sezione2 + sezione3);
	result.addElement(newLine + scelta8x );

	sezione1 = "" + boldOpen + "SCELTA PER LA DESTINAZIONE " + boldClose;
	sezione2 = "" + boldOpen + "DEL CINQUE PER MILLE " + boldClose;
	sezione3 = "" + boldOpen + "DELL'IRPEF" + boldClose;

	sceltaBeneficiario = getBeneficiaryNote();
	result.addElement(newLine + " " + newLine + sezione1 + sezione2 + sezione3);
	result.addElement(newLine + sceltaBeneficiario);

        result.addElement( newLine + " " + newLine + "Nel caso in cui si rendesse necessario esibire a terzi il contenuto della presente " );
	result.addElement( newLine + "ricevuta si suggerisce, a tutela della Sua riservatezza, di trattenere questa sezione." );

	return result;
}

/**
 * Entity rows from positions 463-548. Any field that is blank, or "0" for the codes, prints "---".
 */
private Vector buildEntityLines()
{

	String codiceFiscale_ETS  = "---";
	String denominazione_ETS  = "---";
	String codiceMEF_ETS  = "---";
	String codiceINPDAP_ETS  = "---";

        if (!data.substring( 463, 474 ).trim().equals("") &&
	    !data.substring( 463, 474 ).trim().equals("0"))
	{
		codiceFiscale_ETS  = data.substring( 463, 474 ).trim();
	}

        if (!data.substring( 488, 548 ).trim().equals("") )
	{
		denominazione_ETS  = data.substring( 488, 548 ).trim();
	}

        if (!data.substring( 481, 488 ).trim().equals("") &&
	    !data.substring( 481, 488 ).trim().equals("0"))
	{
		codiceMEF_ETS      = data.substring( 481, 488 ).trim();
	}

        if (!data.substring( 474, 481 ).trim().equals("") &&
	    !data.substring( 474, 481 ).trim().equals("0"))
	{
		codiceINPDAP_ETS      = data.substring( 474, 481 ).trim();
	}


	Vector result = new Vector();

	Vector denominazioneSpezzata = new Vector();

	// Names over 39 characters are split. Only the first two pieces from splitAtWidth are printed,
	// so the 60-character field can show at most two rows.
	if (denominazione_ETS.length() > 39)
	{
		denominazioneSpezzata = splitAtWidth(denominazione_ETS, 39);
	}
	else
	{
		denominazioneSpezzata.addElement(denominazione_ETS);
	}
	result.addElement("Denominazione  : " + denominazioneSpezzata.elementAt(0));
	if (denominazioneSpezzata.size() > 1)
	{
		// 17 spaces, the width of "Denominazione  : ", so the second piece aligns under the first.
		result.addElement("                 " + denominazioneSpezzata.elementAt(1));
	}

	result.addElement("Codice fiscale : " + codiceFiscale_ETS);
	result.addElement("Codice INPDAP  : " + codiceINPDAP_ETS);
	result.addElement("Codice MEF     : " + codiceMEF_ETS);

	return result;
}

/**
 * Notes are appended in a fixed order. Most model tests use startsWith on 27-30, so "U" below also
 * matches UNI, U50 and U6x codes. The result can be empty.
 */
private Vector buildNoteLines()
{

	String newLine   = "\n";
        if (tipo.equals("I"))
        {
                newLine   = "<br>";
        }
	Vector note = new Vector();
	// This local holds the same string as the field; the two are used interchangeably below.
	String data = this.data;
	Vector noteSost730 = new Vector();
	if (data.substring( 27, 30).startsWith("730"))
	{
		//dichiarazione congiunta
                if (data.substring( 2167, 2168).equals("1"))
                {
                	note.addElement("- dichiarazione congiunta");
		}
		//Impostazione della casella "assenza dati modello 730/4"
                if (this.data.substring( 2306, 2307).equals("2"))
                {
                	note.addElement("- casella assenza dati modello 730/4 impostata per assenza importi " + newLine +
						"  da conguagliare a cura del sostituto d'imposta");
		}
                //Casella esonero
                if (data.substring( 2304, 2305).equals("1"))
                {
                	note.addElement("- dichiarante esonerato dal presentare la dichiarazione e senza interesse a presentarla");
		}
                //Casella esonero coniuge
                if (data.substring( 2305, 2306).equals("1"))
                {
                	note.addElement("- coniuge esonerato dal presentare la dichiarazione e senza interesse a presentarla" );
		}
                // Confermato comunque CF del rappresentante
                if (data.substring( 2307, 2308).equals("1") && data.substring( 17, 18 ).equals("R") )
                {
                	note.addElement("- codice fiscale del rappesentante, tutore o altro confermato");
		}
        }

	if (data.substring( 27, 30).startsWith("UNI"))
	{
	        if (data.substring( 2125, 2126 ).equals("1"))
	        {
	        	note.addElement("- dichiarazione oggetto di controllo dei documenti esibiti");
                }
	}

	if (data.substring( 27, 30).startsWith("U"))
	{
	        // Studi di settore
	        if (data.substring( 2126, 2127 ).equals("1"))
	        {
	        	note.addElement("- non risulta inviato  il modello per la comunicazione dei dati rilevanti ai fini " + newLine + 
					"  della presentazione degli studi di settore" );
		}
	}

	String scelta5x1000 = "";

        if (data.substring( 27, 30).startsWith("UNI") || data.substring( 27, 30).startsWith("730"))
	{
		// Anomalia in codice fiscale 5 per 1000
		if (data.substring( 2122, 2123 ).equals("1"))
		{
			scelta5x1000 = "- scelta per la destinazione del cinque per mille: presenza di anomalia nell'indicazione " + newLine +
					"  del codice fiscale dell'ente beneficiario da parte del dichiarante";
	                // A character other than "0" at 2121 replaces the message with the
	                // declarant-and-spouse wording; only one message is added.
	                if (!data.substring( 2121, 2122 ).equals("0"))
	                {
				scelta5x1000 = "- scelta per la destinazione del cinque per mille: presenza di anomalia nell'indicazione " + newLine +
					"  del codice fiscale dell'ente beneficiario da parte del dichiarante e/coniuge";
	                }
			note.addElement(scelta5x1000);			  
                }
	}

        // Entered when flag 1807 is set or the record type at 17 is "Q". With flag 74 set, the
        // confirmed wording replaces the plain one, so at most one of the two notes is added. A
        // "Q" record with neither flag adds nothing.
        if ( (data.substring( 1807, 1808 ).equals("1")) || (data.substring( 17, 18 ).equals("Q")))
        {
        	if (data.substring( 74, 75 ).equals("1"))
        	{
        		note.addElement("- dichiarazione non conforme alle specifiche anche se confermata dall'utente");
        	}
        	else
        	{
        		if (data.substring( 1807, 1808 ).equals("1") )
        		{
                		note.addElement("- dichiarazione non conforme alle specifiche");
        		}
        	}
        }

        if (data.substring( 74, 75 ).equals("1") && data.substring( 17, 18 ).equals("R") )
        {
               	note.addElement("- dichiarazione confermata");
        }

        // 730 records get this note from flag 2307 above, so 730 is excluded here to stop the same
        // note appearing twice.
        if (data.substring( 258, 259 ).equals("1") && data.substring( 17, 18 ).equals("R") &&
            ! (data.substring( 27, 30).startsWith("730"))   )
        {
               	note.addElement("- codice fiscale del rappesentante, tutore o altro confermato");
        }

        if (data.substring( 27, 30).startsWith("UNI") || data.substring( 27, 30).startsWith("IRA"))
        {
                // soggetto non residente
                if (data.substring( 2123, 2124 ).equals("1"))
                {
			note.addElement("- dichiarazione presentata da soggetto non residente");
	        }

	}

        if (data.substring( 615, 616 ).equals("1"))
        {
        	note.addElement("- dichiarazione trasmessa in via sperimentale");
        }

        if (data.substring( 1885, 1886 ).equals("1"))
        {
        	note.addElement("- dichiarazione con formato errato");
        }

        if (data.substring( 1888, 1889 ).equals("1"))
        {
        	note.addElement("- dichiarazione con il modello contenuto nel protocollo errato");
        }

        if (data.substring( 1886, 1887 ).equals("1"))
        {
        	note.addElement("- dichiarazione con incoerenza nei dati dichiarati");
        }

        if (data.substring( 1887, 1888 ).equals("1"))
        {
        	note.addElement("- comunicazione situazioni particolari");
        }

        if (data.substring( 1889, 1890 ).equals("1"))
        {
        	note.addElement("- dichiarazione smarrita");
        }

	// I dati sono parziali in quanto la forntura e' suddivisa in parti
        if (data.substring( 614, 615 ).equals("1"))
        {
        	// The part number from header 445-449 is padded to 8 by allineaNumero and then
        	// trimmed.
        	note.addElement(newLine + " I dati ricevuti sono parziali in quanto si e' optato per la trasmissione della" +
        		        newLine + " dichiarazione suddivisa in piu' parti." +
        		        newLine + " La presente ricevuta si riferisce alla fornitura n. " +
        		        allineaNumero(header.substring( 445, 449 ).trim(),8).trim() + ".");
	}

        int i = 0;
        // The first six characters are parsed as an int, so any non-digit there throws
        // NumberFormatException. Both later comparisons are strict, so a value equal to a
        // threshold triggers neither note.
        int data_prot_num = Integer.valueOf(data.substring(0, 6)).intValue();
        System.out.println("data_prot_num: " + data_prot_num);

	if (data.substring( 27, 30).startsWith("IVA"))
        {
		note.addElement("\nSi ricorda che l'utilizzo in compensazione dei crediti IVA e' oggetto di specifici " +
                    "\ncontrolli finalizzati alla verifica del rispetto dei requisiti previsti dall'art.10 " +
                    "\ndel decreto legge n.78 del 2009.");

		// The extra IVA note is added only when the six-digit prefix is below 100302.
		if (data_prot_num < 100302)
		{
			  note.addElement("\nInoltre, si fa presente, che ai sensi dell'art.8-bis del D.P.R. n.322/1998, la " +
			  		  "\npresentazione della dichiarazione IVA entro il mese di febbraio esonera dalla " +
			  		  "\npresentazione della comunicazione dati IVA.");
		}
	}

	// Indicazione del domicilio
        if (data.substring( 27, 30).startsWith("730") || data.substring( 27, 30).startsWith("IVA") ||  
	    data.substring( 27, 30).startsWith("IRA") || data.substring( 27, 30).startsWith("77") ||
            data.substring( 27, 30).startsWith("UNI") || 
	    data.substring( 27, 30).startsWith("U50") || data.substring( 27, 30).startsWith("U6"))
        {
		// i records whether a domicile field is filled. 1847-1863 counts only for 730; 1831-1847
		// counts for every model listed. The trimmed value is compared against both 16 and 11
		// zeros.
		i = 0;
                if (!this.data.substring( 1847, 1863 ).trim().equals("") && 
		   !this.data.substring( 1847, 1863 ).trim().equals("0000000000000000") &&
		   !this.data.substring( 1847, 1863 ).trim().equals("00000000000") &&
		    data.substring( 27, 30).startsWith("730"))
	        {
			i = 1;
		}

                if (!this.data.substring( 1831, 1847 ).trim().equals("") &&
		   !this.data.substring( 1831, 1847 ).trim().equals("0000000000000000") &&
                   !this.data.substring( 1831, 1847 ).trim().equals("00000000000") )
	        {
			i = 1;
		}

		// Indicazione del domicilio
		if (i != 0 && data_prot_num > 100708)
		{
			// Added only when a domicile field is filled and the prefix exceeds 100708.
			note.addElement("\nPer effetto delle modifiche recate all'art. 60 del DPR n. 600 del 1973 dall'art. 38, " +
					"\ncomma 4, lett.a), del d.l. n.78 del 2010, non \u00e8 pi\u00f9 possibile l'elezione di domicilio" +
					"\nper la notificazione degli atti mediante la dichiarazione. L'elezione di domicilio" + 
					"\noperata mediante la presente dichiarazione si considera pertanto come non effettuata.");
		}
	}

	// Exact match on "77S"; other 77 codes get no modification note. A blank result from
	// buildModificationNote is skipped.
	if (this.data.substring( 27, 30).equals("77S"))
        {
                String sModifiche = buildModificationNote();
                if (!sModifiche.trim().equals(""))
                    note.addElement(sModifiche);
        }

        return note;
}

}
