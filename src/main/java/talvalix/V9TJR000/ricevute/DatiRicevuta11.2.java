/*
 * Slices a fixed-width receipt record (receiptRecord) and its supply header record (fornitura) at
 * hard-coded zero-based character offsets and turns the fields into printable labels, single
 * strings or Vectors of lines. Each method reads the two records on its own and none of them
 * writes any field, so once the records are filled the methods can be called in any order and any
 * number of times. The receipt type code at offsets 27-30 (730, U50, U60, U61, U6x, 77x, CCN, CTR)
 * decides which lines some methods emit. Absent values are shown as "---", and a few methods
 * return "" instead. Both records must be long enough for the largest offset read (2289 characters
 * for the receipt, 462 for the supply), otherwise substring throws
 * StringIndexOutOfBoundsException.
 */
package talvalix.V9TJR000.ricevute;

import java.io.File;
import java.util.Vector;

/**
 * Classe che seziona il tracciato record dati relativi alla ricevuta telematica
 */
public class DatiRicevuta11
{
    private static String separator = File.separator;
    /**
     * Flag returned by getAster. It is protected and no method shown here sets it, so it stays
     * false unless it is set from outside this code.
     */
    protected boolean asterisco = false;
    /**
     * Supply header record. The code reads it at offsets 52-60 (date), 60-63 (a code compared with
     * "X10"), 63-79 (header code), 145-161 (period code) and 460-462 (version).
     */
    private String fornitura = "";
    /**
     * Receipt record, read at fixed offsets by every method. Offsets 27-30 hold the type code that
     * selects the layout of several outputs.
     */
    private String receiptRecord = "";
    /**
     * When this equals "E", the church-choice methods report only whether a choice was made, not
     * which church.
     */
    private String typeCode = "";
    private String extraRecord = "";
    private boolean enabled = true;

    /**
     * Permette di ottenere l'indicazione della scelta della Chiesa cui destinare l'otto per mille
     * @return <code>String</code> contenente "Stato", "Chiesa cattolica", "Unione Chiese cristiane avventiste del 7mo giorno",
     * "Assemblee di Dio in Italia", "Unione delle Chiese Metodiste e Valdesi", "Chiesa Evangelica Luterana in Italia", 
     * "Unione Comunita' Ebraiche Italiane", "espressa" oppure "non espressa"
     */
    private String spouseChurchChoice()
    {
        // Default result, kept when no valid single choice is found in the record.
        String byThird = "non espressa";
        String chiesa = "";
        //verifico se e' stata riscontrata ambiguità di scelta
        if(receiptRecord.substring(2107,2108).equals("0"))
        {
           // Offset 2107 must hold "0" (no ambiguity) before the choice flags at 2099-2105 are
           // read. The flags are tested in order, so if more than one holds "1" the earliest wins.
           // Example: 2100 = "1" and 2103 = "1" gives "Chiesa cattolica".
           if(receiptRecord.substring(2099,2100).equals("1"))
           chiesa = "Stato";
           else if(receiptRecord.substring(2100,2101).equals("1"))
             chiesa = "Chiesa cattolica";
           else if(receiptRecord.substring(2101,2102).equals("1"))
             chiesa = "Unione Chiese cristiane avventiste del 7mo giorno";
           else if(receiptRecord.substring(2102,2103).equals("1"))
             chiesa = "Assemblee di Dio in Italia";
           else if(receiptRecord.substring(2103,2104).equals("1"))
             chiesa = "Unione delle Chiese Metodiste e Valdesi";
           else if(receiptRecord.substring(2104,2105).equals("1"))
             chiesa = "Chiesa Evangelica Luterana in Italia";
           else if(receiptRecord.substring(2105,2106).equals("1"))
             chiesa = "Unione Comunita' Ebraiche Italiane";
        }
        // In questi casi si indica solo se la scelta e' espressa, senza riportare la Chiesa
        if(fornitura.substring(60,63).equals("X10") || fornitura.substring(145,161).trim().startsWith("2000")|| typeCode.equals("E"))
        {
            // Anonymised mode, used for supply code "X10", a period code starting with "2000", or
            // type "E": any recognised church becomes "espressa", and no church (or an ambiguous
            // record) becomes "non espressa".
            if(!chiesa.trim().equals(""))
        	    byThird = "espressa";
		    else
		        byThird = "non espressa";
        }
	   else
        {
		    // Otherwise the church name is returned as is. If no flag matched, chiesa stays "" and
		    // the default "non espressa" is kept.
		    if(!chiesa.trim().equals(""))
		        byThird = chiesa;
		   
        }
        // Possible results are a church name, "espressa" or "non espressa"; the method never
        // returns "".
        return byThird;
    }


    /**
     * Permette di ottenere l'indicazione della scelta della Chiesa cui destinare l'otto per mille
     * @return <code>String</code> contenente "Stato", "Chiesa cattolica", "Unione Chiese cristiane avventiste del 7mo giorno",
     * "Assemblee di Dio in Italia", "Unione delle Chiese Metodiste e Valdesi", "Chiesa Evangelica Luterana in Italia", 
     * "Unione Comunita' Ebraiche Italiane", "espressa" oppure "non espressa"
     */

    private String churchChoice()
    {
        // Same logic as spouseChurchChoice, but it reads the ambiguity flag at 2288 and the seven
        // choice flags at 2280-2286.
        String byThird = "non espressa";
        String chiesa = "";
        
        //verifico se e' stata riscontrata ambiguità di scelta
        if(receiptRecord.substring(2288,2289).equals("0"))
        {
           // Earliest flag wins: with 2281 and 2284 both "1", the result is "Chiesa cattolica".
           // Nothing is read unless offset 2288 holds "0".
           if(receiptRecord.substring(2280,2281).equals("1"))
              chiesa = "Stato";
           else if(receiptRecord.substring(2281,2282).equals("1"))
             chiesa = "Chiesa cattolica";
           else if(receiptRecord.substring(2282,2283).equals("1"))
             chiesa = "Unione Chiese cristiane avventiste del 7mo giorno";
           else if(receiptRecord.substring(2283,2284).equals("1"))
             chiesa = "Assemblee di Dio in Italia";
           else if(receiptRecord.substring(2284,2285).equals("1"))
             chiesa = "Unione delle Chiese Metodiste e Valdesi";
           else if(receiptRecord.substring(2285,2286).equals("1"))
             chiesa = "Chiesa Evangelica Luterana in Italia";
           else if(receiptRecord.substring(2286,2287).equals("1"))
             chiesa = "Unione Comunita' Ebraiche Italiane";
        }
        // The same three conditions as spouseChurchChoice switch the result to "espressa" or "non
        // espressa" instead of the church name.
        if(fornitura.substring(60,63).equals("X10") || fornitura.substring(145,161).trim().startsWith("2000")|| typeCode.equals("E"))
        {
            if(!chiesa.trim().equals(""))
        	  	   byThird = "espressa";
		    else
		  	   byThird = "non espressa";
        }
	  	else
        {
		    // In normal mode a found church is returned by name. An empty chiesa leaves "non
		    // espressa".
		    if(!chiesa.trim().equals(""))
			   byThird = chiesa;
        }
        // Never "": the result is a church name, "espressa" or "non espressa".
        return byThird;
	}
    
    /**
     * Ricava le informazioni sui grandi contribuenti, sulle ONLUS e sulla cessazione della tassazione di gruppo
     * @return <code>Vector</code> contenente le informazioni per i grandi contribuenti, le Onlus e la cessazione 
     * della tassazione di gruppo 
     */
    public Vector getAltriDati()
    {
        // Each value starts at its "not present" form ("NO" or "---") and is overwritten only when
        // the record field passes its check below.
        String fl730send = "NO";
        String onlus1 = "---";
        String onlus2 = "---";
        String soggettoOnlus = "---";
        String fl730senti = "NO";
        String dataFineTassaz = "---";
    	
    	// Flag grandi contribuenti
        String flag730 = receiptRecord.substring(2170,2171).trim();
        // Only "1" at offset 2170 counts as yes; any other character, blank included, leaves "NO".
        if(flag730.equals("1")) fl730send="SI";
        
        // Onlus 1
        String op = receiptRecord.substring(2166,2167).trim();
                
        // The first ONLUS value accepts codes 1, 2 and 3 from offset 2166; anything else keeps
        // "---".
        if (op.equals("1") || op.equals("2") || op.equals("3")) 
        {
    	    onlus1 = receiptRecord.substring(2166,2167);
        }      
              
        // Onlus 2
        op = receiptRecord.substring(2166,2167).trim();
        // The second ONLUS value reads the same offset but accepts only 1 and 2, so a "3" shows up
        // in the U61 line and as "---" in the U60 line.
        if (op.equals("1") || op.equals("2")) 
        {
    	    onlus2 = receiptRecord.substring(2166,2167);
    	}
    	
    	// Settore di attività
    	op = receiptRecord.substring(2167,2169).trim();
    	// Two-character sector code. Blank, "00" and "0" (for example " 0" after trim) all mean
    	// absent. The stored value is untrimmed, so it stays two characters wide.
    	if (!op.equals("") && !op.equals("00") && !op.equals("0")) {
    	  soggettoOnlus = receiptRecord.substring(2167,2169);
    	}
    	  	
    	// Quadro NI presentato
    	op = receiptRecord.substring(2169,2170).trim();
    	// The NI-section flag becomes "SI" only for "1" at offset 2169.
    	if (op.equals("1")) fl730senti = "SI";
    	
    	// Data fine tassaz
    	op = receiptRecord.substring(2160,2166).trim();
    	// Six-character YYMMDD field at 2160-2166, skipped when blank or zero.
    	if (!op.equals("") && !op.equals("000000") && !op.equals("0")) {
    	        
    	  // Rebuilt as DD/MM/20YY: a field "AABBCC" prints as "CC/BB/20AA". The century is fixed
    	  // to 20.
    	  dataFineTassaz = "" + receiptRecord.substring(2164,2166) + "" + 
   		                       "/" + receiptRecord.substring(2162,2164) + "" + 
   		                       "/20" + receiptRecord.substring(2160,2162);
    	}
    	
        // Lines are added in display order and depend only on the type code, so any other type
        // code returns an empty Vector.
        Vector form730 = new Vector();
        
        String gradoContrib = "Grandi contribuenti: " + fl730send;        
        
        // U50 and U60 both start with the large-taxpayer line.
        if ((receiptRecord.substring(27,30).equals("U50")) || (receiptRecord.substring(27,30).equals("U60")))
        {
            form730.addElement(gradoContrib);          
      	}
        
        // Built for every record but added only for U61.
        String ONLUS = "ONLUS: " + onlus1 + "   Settore di attivita': " + soggettoOnlus;
        
        // U61 gets the single ONLUS line that uses the first ONLUS value, which accepts codes 1 to
        // 3.
        if (receiptRecord.substring(27,30).equals("U61")) 
        {
            form730.addElement(ONLUS);
    	}
        
        // U60 gets four more lines after the large-taxpayer line: the ONLUS line using the second
        // ONLUS value, then a heading and two indented lines for the group taxation data.
        if (receiptRecord.substring(27,30).equals("U60"))
    	{
            String onlus2Line = "ONLUS - Tipo soggetto: " + onlus2 + "   Settore di attivita': " +  soggettoOnlus;
            form730.addElement(onlus2Line);

            form730.addElement("Cessazione tassazione di gruppo:");
            
            // gradoContrib is reused for a different line here. The large-taxpayer text was
            // already added above, so overwriting it does not change the earlier element.
            gradoContrib = "  - Quadro NI: " + fl730senti;
            form730.addElement(gradoContrib);
            
            form730.addElement("  - Data     : " + dataFineTassaz);
        }
    	// Example for U60 with every field blank: "Grandi contribuenti: NO", "ONLUS - Tipo
    	// soggetto: ---   Settore di attivita': ---", the heading, "  - Quadro NI: NO", "  - Data
    	// : ---".
    	return form730;
    }

    /**
     * Permette di far avere la denominazione e il codice fiscale del soggetto
     * @return <code>Vector</code> contenente denominazione (su una o due righe) e codice fiscale
     */
    private Vector describeEntity()
    {
        // Both values default to "---" and are replaced only by non-blank field contents.
        String codFiscale = "---";
        String denominazione = "---";

        // The 11-character fiscal code at 392-403 is treated as absent when blank or a lone "0"
        // after trimming.
        if ((!receiptRecord.substring(392,403).trim().equals("")) && 
            (!receiptRecord.substring(392,403).trim().equals("0"))) {
            codFiscale = receiptRecord.substring(392,403).trim();
        }
        // Name field of 60 characters at 403-463, trimmed before use.
        if (!receiptRecord.substring(403,463).trim().equals("")) {
            denominazione = receiptRecord.substring(403,463).trim();
        }

        Vector result = new Vector();
        Vector righe = new Vector();
        // Denominazione spezzata su piu' righe se troppo lunga
        if (denominazione.length() > 39) {
            // Names over 39 characters are split by wrapText. Only the first two pieces are
            // printed, so any further text is dropped.
            righe = wrapText(denominazione, 39);
        } else {
            // Short names, and the "---" default, go out as a single line.
            righe.addElement(denominazione);
        }
        result.addElement("Denominazione  : " + righe.elementAt(0));
        if (righe.size() > 1) {
            // The 17 spaces match the width of "Denominazione  : ", so the second piece lines up
            // under the first.
            result.addElement("                 " + righe.elementAt(1));
        }
        result.addElement("Codice fiscale : " + codFiscale);
        // Returns two or three lines: name, optional continuation, and fiscal code.
        return result;
    }

    /**
     * Permette di far avere denominazione, codice fiscale, codice INPDAP e codice MEF del soggetto
     * @return <code>Vector</code> contenente le informazioni sul soggetto
     */
    private Vector describePublicEntity()
    {
        // Same layout as describeEntity, but it reads the fiscal code from 38-54 and the name from
        // 246-306, and it adds the INPDAP and MEF codes.
        String codFiscale = "---";
        String denominazione = "---";
        String codMef = "---";
        String codInpdap = "---";

        // A 16-character fiscal code is absent when blank or "0". The two following codes use the
        // same test.
        if ((!receiptRecord.substring(38,54).trim().equals("")) && 
            (!receiptRecord.substring(38,54).trim().equals("0"))) {
            codFiscale = receiptRecord.substring(38,54).trim();
        }
        // 60-character name, trimmed.
        if (!receiptRecord.substring(246,306).trim().equals("")) {
            denominazione = receiptRecord.substring(246,306).trim();
        }
        // The MEF code sits at 96-103, right after the INPDAP code at 89-96.
        if ((!receiptRecord.substring(96,103).trim().equals("")) && 
            (!receiptRecord.substring(96,103).trim().equals("0"))) {
            codMef = receiptRecord.substring(96,103).trim();
        }
        if ((!receiptRecord.substring(89,96).trim().equals("")) && 
            (!receiptRecord.substring(89,96).trim().equals("0"))) {
            codInpdap = receiptRecord.substring(89,96).trim();
        }

        Vector result = new Vector();
        Vector righe = new Vector();
        // Denominazione spezzata su piu' righe se troppo lunga
        if (denominazione.length() > 39) {
            // Wrapped at 39 characters like describeEntity, keeping at most two lines.
            righe = wrapText(denominazione, 39);
        } else {
            righe.addElement(denominazione);
        }
        result.addElement("Denominazione  : " + righe.elementAt(0));
        if (righe.size() > 1) {
            // Indented by the width of the "Denominazione  : " label.
            result.addElement("                 " + righe.elementAt(1));
        }
        result.addElement("Codice fiscale : " + codFiscale);
        result.addElement("Codice INPDAP  : " + codInpdap);
        result.addElement("Codice MEF     : " + codMef);
        // Returns four or five lines, always ending with the fiscal, INPDAP and MEF codes.
        return result;
    }

    /**
     * Permette di far avere le informazioni sul soggetto che ha prestato l'assistenza fiscale
     * @return <code>Vector</code> contenente il tipo di assistenza e i codici fiscali relativi
     */
    private Vector describeTaxAssistance()
    {
        // Empty unless the assistance type at offset 2249 is 1 to 4.
        Vector result = new Vector();
        // Trimmed, so a blank type becomes "" and matches none of the cases below.
        String tipoAssistenza = receiptRecord.substring(2249,2250).trim();
        String cfResponsabile = "---";
        String cfSoggetto = "---";

        // The responsible person's 16-character code is absent when blank, "0" or sixteen zeros.
        if ((!receiptRecord.substring(2250,2266).trim().equals("")) && 
            (!receiptRecord.substring(2250,2266).trim().equals("0")) &&
            (!receiptRecord.substring(2250,2266).trim().equals("0000000000000000"))) {
            cfResponsabile = receiptRecord.substring(2250,2266).trim();
        }
        // The 11-character code of the assisting body (CAF or association) uses the same tests
        // with eleven zeros.
        if ((!receiptRecord.substring(2266,2277).trim().equals("")) && 
            (!receiptRecord.substring(2266,2277).trim().equals("0")) &&
            (!receiptRecord.substring(2266,2277).trim().equals("00000000000"))) {
            cfSoggetto = receiptRecord.substring(2266,2277).trim();
        }

        // Types 1 and 3 print only the responsible person's code. Types 2 and 4 print the body's
        // code first, then the responsible person's code.
        if (tipoAssistenza.equals("1"))
        {
            result.addElement("Assistenza fiscale prestata dal sostituto ");
            result.addElement("Codice fiscale  : " + cfResponsabile);
        }
        else if (tipoAssistenza.equals("2"))
        {
            result.addElement("Assistenza fiscale prestata da un CAF ");
            result.addElement("Codice fiscale del CAF : " + cfSoggetto);
            result.addElement("Codice fiscale del responsabile  : " + cfResponsabile);
        }
        else if (tipoAssistenza.equals("3"))
        {
            result.addElement("Assistenza fiscale prestata da un professionista ");
            result.addElement("Codice fiscale  : " + cfResponsabile);
        }
        else if (tipoAssistenza.equals("4"))
        {
            result.addElement("Assistenza fiscale prestata da una Associazione professionale");
            result.addElement("Codice fiscale dell'Associazione : " + cfSoggetto);
            result.addElement("Codice fiscale del responsabile  : " + cfResponsabile);
        }
        return result;
    }
    
    
    /**
     * Indica se e' presente l'asterisco
     * @return <code>boolean</code> valore del flag asterisco 
     */
    
    public boolean getAster()
    {
    	// Plain accessor with no side effects.
    	return asterisco;
    }
    
    
    /**
     * Permette di far avere i codici fiscali dell'incaricato della revisione e del presidente del collegio sindacale<br>
     * @return <code>Vector</code> contenente le righe con i codici fiscali. 
     */
    public Vector getCF_incaricato()
    {
        // Both codes default to "---". Valid values are kept untrimmed, so they keep the field's
        // 16-character width.
        String cfRES = "---";
        String cfSIgla = "---";
        
        // Stays empty for any type code that does not start with "77".
        Vector result = new Vector();

        //Recupero codice fiscale incaricato
		if ((!receiptRecord.substring(1906,1922).trim().equals("")) && 
			(!receiptRecord.substring(1906,1922).trim().equals("0000000000000000")) &&
			(!receiptRecord.substring(1906,1922).trim().equals("0"))) {
			// The reviewer code comes from 1906-1922. It is absent when blank, a lone "0" or
			// sixteen zeros.
			cfRES = receiptRecord.substring(1906,1922);
		}
        //Recupero codice fiscale presidente del collegio sindacale
		if ((!receiptRecord.substring(1890,1906).trim().equals("")) && 
			(!receiptRecord.substring(1890,1906).trim().equals("0000000000000000")) &&
			(!receiptRecord.substring(1890,1906).trim().equals("0"))) {
			// The board president's code comes from the slot just before it, 1890-1906.
			cfSIgla = receiptRecord.substring(1890,1906);
		}
        //Recupero quadro incaricato
		String quadro2 = "---";
		// Subject code at offset 1971. Only the digits 1 to 4 are accepted, and anything else
		// keeps "---".
		if ((receiptRecord.substring(1971,1972).trim().equals("1")) || 
			(receiptRecord.substring(1971,1972).trim().equals("2")) ||
			(receiptRecord.substring(1971,1972).trim().equals("3")) || 
			(receiptRecord.substring(1971,1972).trim().equals("4")))
		{
			quadro2 = receiptRecord.substring(1971,1972);
		}
		
        // Only type codes starting with "77" get output. The two labels are each split over two
        // lines so the fiscal code follows the second line.
        if ( receiptRecord.substring(27,30).startsWith("77"))
        {
            result.addElement("Codice fiscale dell'incaricato della relazione di");
            String labelCFrevisore =
                "revisione: " + cfRES + "      Soggetto: " + quadro2;
            result.addElement(labelCFrevisore);
            
            result.addElement("Codice fiscale del presidente del collegio");
            String labelCFsigillante = 
                "sindacale: " + cfSIgla;
            result.addElement(labelCFsigillante);
        }
        // Returns either four lines or none.
        return result;
    }

    
    /**
     * Permette di far avere le informazioni sul CF degli incaricati IRAP<br>
     * @return <code>Vector</code> contenente l'attestazione (per U6) e, per ciascun soggetto, 
     * il quadro soggetto (eventuale) e il codice fiscale 
     */
    public Vector getCF_incaricatiIRAP()
    {
        // Five fiscal codes and five subject codes, paired by position: CF slot n goes with
        // subject offset 1969+n.
        String cfRES = "---";
        String cfSIgla = "---";
        String cf3 = "---";
		String cf4 = "---";
		String cf5 = "---";
        
        String quadro2 = "---";
		String quadro3 = "---";
		String quadro4 = "---";
		String quadro5 = "---";
		String quadro6 = "---";
		
        // Always holds five subject lines, plus a leading attestation line for U6 types.
        Vector result = new Vector();
        
        //Trasformo il flag dell'attestazione in SI/NO
        String attestazioneIRAP = "NO"; 
        // Only "1" at offset 2171 means "SI".
        if ((receiptRecord.substring(2171,2172).trim().equals("1")))
        {
        	attestazioneIRAP = "SI";
        }
        
        
        //Recupero codici fiscali dei soggetti
        if ((!receiptRecord.substring(1890,1906).trim().equals("")) && 
			(!receiptRecord.substring(1890,1906).trim().equals("0000000000000000")) &&
			(!receiptRecord.substring(1890,1906).trim().equals("0"))) {
			// Slot 1 is 1890-1906. Each 16-character slot is absent when blank, sixteen zeros or
			// "0", and valid values are kept untrimmed.
			cfRES = receiptRecord.substring(1890,1906);
		}

        if ((!receiptRecord.substring(1906,1922).trim().equals("")) && 
			(!receiptRecord.substring(1906,1922).trim().equals("0000000000000000")) &&
			(!receiptRecord.substring(1906,1922).trim().equals("0"))) {
			// Slot 2 is 1906-1922, the same field getCF_incaricato uses for the reviewer.
			cfSIgla = receiptRecord.substring(1906,1922);
		}

        if ((!receiptRecord.substring(1922,1938).trim().equals("")) && 
			(!receiptRecord.substring(1922,1938).trim().equals("0000000000000000")) &&
			(!receiptRecord.substring(1922,1938).trim().equals("0"))) {
			// Slots 3 to 5 follow back to back, 16 characters each, up to offset 1970.
			cf3 = receiptRecord.substring(1922,1938);
		}

        if ((!receiptRecord.substring(1938,1954).trim().equals("")) && 
			(!receiptRecord.substring(1938,1954).trim().equals("0000000000000000")) &&
			(!receiptRecord.substring(1938,1954).trim().equals("0"))) {
			cf4 = receiptRecord.substring(1938,1954);
		}
        
        if ((!receiptRecord.substring(1954,1970).trim().equals("")) && 
			(!receiptRecord.substring(1954,1970).trim().equals("0000000000000000")) &&
			(!receiptRecord.substring(1954,1970).trim().equals("0"))) {
			cf5 = receiptRecord.substring(1954,1970);
		}
        
        //Recupero quadro soggetti
				
		if ((receiptRecord.substring(1970,1971).trim().equals("1")) || 
			(receiptRecord.substring(1970,1971).trim().equals("2")) ||
			(receiptRecord.substring(1970,1971).trim().equals("3")) ||
			(receiptRecord.substring(1970,1971).trim().equals("4")))
		{
			// Subject codes are single characters at 1970-1974, accepted only as 1 to 4.
			quadro2 = receiptRecord.substring(1970,1971);
			// Two leading spaces make an accepted code three characters wide, like "---", so the
			// "Codice fiscale" column lines up in every line.
			quadro2 = "  " + quadro2;
		}
        if ((receiptRecord.substring(1971,1972).trim().equals("1")) || 
			(receiptRecord.substring(1971,1972).trim().equals("2")) ||
			(receiptRecord.substring(1971,1972).trim().equals("3")) ||
			(receiptRecord.substring(1971,1972).trim().equals("4")))
		{
			// Subject 2 is at offset 1971, the same character getCF_incaricato shows for the
			// reviewer.
			quadro3 = receiptRecord.substring(1971,1972);
			quadro3 = "  " + quadro3;
		}
        if ((receiptRecord.substring(1972,1973).trim().equals("1")) || 
			(receiptRecord.substring(1972,1973).trim().equals("2")) ||
			(receiptRecord.substring(1972,1973).trim().equals("3")) ||
			(receiptRecord.substring(1972,1973).trim().equals("4")))
		{
			quadro4 = receiptRecord.substring(1972,1973);
			quadro4 = "  " + quadro4;
		}
        if ((receiptRecord.substring(1973,1974).trim().equals("1")) || 
			(receiptRecord.substring(1973,1974).trim().equals("2")) ||
			(receiptRecord.substring(1973,1974).trim().equals("3")) ||
			(receiptRecord.substring(1973,1974).trim().equals("4")))
		{
			quadro5 = receiptRecord.substring(1973,1974);
			quadro5 = "  " + quadro5;
		}
        if ((receiptRecord.substring(1974,1975).trim().equals("1")) || 
			(receiptRecord.substring(1974,1975).trim().equals("2")) ||
			(receiptRecord.substring(1974,1975).trim().equals("3")) ||
			(receiptRecord.substring(1974,1975).trim().equals("4")))
		{
			quadro6 = receiptRecord.substring(1974,1975);
			quadro6 = "  " + quadro6;
		}
		
        
        // The attestation line is the first element only for type codes starting with "U6".
        if ( receiptRecord.substring(27,30).startsWith("U6"))
        {
            String labelCFdichiarante2 = 
				"Attestazione: " + attestazioneIRAP;             
            result.addElement(labelCFdichiarante2);
        }
        
        // The five lines follow slot order: subject 1970 with CF 1890, subject 1971 with CF 1906,
        // and so on up to subject 1974 with CF 1954.
        String labelCFrevisore =
				"Soggetto: " + quadro2 + "     Codice fiscale: " + cfRES;
			result.addElement(labelCFrevisore);
			String labelCFsoggetto3 =
				"Soggetto: " + quadro3 + "     Codice fiscale: " + cfSIgla;
			result.addElement(labelCFsoggetto3);
			String labelCFsoggetto4 = 
				"Soggetto: " + quadro4 + "     Codice fiscale: " + cf3;
			result.addElement(labelCFsoggetto4);
			String labelCFsoggetto5 = 
				"Soggetto: " + quadro5 + "     Codice fiscale: " + cf4;
			result.addElement(labelCFsoggetto5);
			String labelCFsoggetto6 = 
				"Soggetto: " + quadro6 + "     Codice fiscale: " + cf5;
			result.addElement(labelCFsoggetto6);
        
        // Example for a non-U6 record with all fields blank: five lines, each "Soggetto: ---
        // Codice fiscale: ---".
        return result;
    }

    /**
     * Permette di far avere l'informazione riguardante il codice fiscale del soggetto fuso
     * @return <code>String</code> contenente il codice fiscale del soggetto fuso
     */
    public String getCF_Fusione()
    {
        // Returned when the 11-character field at 1847-1858 is blank, eleven zeros or "0".
        String cfFUS = "---";

	    if ((!receiptRecord.substring(1847,1858).trim().equals("")) && 
		    (!receiptRecord.substring(1847,1858).trim().equals("00000000000")) &&
		    (!receiptRecord.substring(1847,1858).trim().equals("0")))
	    {
		    // Returned untrimmed, so trailing spaces in the field are kept.
		    cfFUS = receiptRecord.substring(1847,1858);
        }
        
        return cfFUS;
    }


    /**
     * Permette di far avere il codice fiscale del professionista e quello del soggetto che ha 
     * tenuto le scritture contabili<br>
     * @return <code>Vector</code> contenente le righe con i codici fiscali 
     */
    private Vector describeProfessional()
    {
        // Both codes default to "---" and are replaced by the trimmed 16-character field when it
        // is neither blank nor "0".
        String cfcontrex = "---";
        String cfcontroCNF = "---";
        
		//Recupero codice fiscale del soggetto che ha tenuto le scritture contabili
		if ((!receiptRecord.substring(337,353).trim().equals("")) && 
			(!receiptRecord.substring(337,353).trim().equals("0")))
		{
			// The bookkeeping subject is at 337-353, right after the professional's slot.
			cfcontrex = receiptRecord.substring(337,353).trim();
		}
        //Recupero codice fiscale del professionista
        if ((!receiptRecord.substring(321,337).trim().equals("")) && 
			(!receiptRecord.substring(321,337).trim().equals("0")))
		{
			// The professional's code is at 321-337.
			cfcontroCNF = receiptRecord.substring(321,337).trim();
		}

        // Always four lines: the professional line, then one label spread over three lines that
        // ends with the bookkeeping code.
        Vector result = new Vector();
        String labelCFre = 
            "Codice fiscale del professionista : " + cfcontroCNF;            
        result.addElement(labelCFre);
            
        String labelCFse = 
            "Codice fiscale o partita IVA del soggetto diverso dal ";
        result.addElement(labelCFse);

        labelCFse = 
            "certificatore  che ha predisposto la dichiarazione  e "; 
        result.addElement(labelCFse);

        labelCFse = 
            "tenuto le scritture contabili : " + cfcontrex;
        result.addElement(labelCFse);
            
        return result;
    }


    /**
     * Permette di far avere il codice del centro di servizio<br>
     * @return <code>String</code> contenente il codice del centro di servizio, vuota se assente 
     */
    private String getServiceCenter()
    {
        // Returns "" rather than "---" when absent, so a caller can tell from an empty string that
        // no line is needed.
        String CSrIS = "";
     	String prefixLabel = "";
		String codCelser = "";
		
		// Single-character code at offset 1884. Blank and "0" both mean absent.
		if ((!receiptRecord.substring(1884,1885).trim().equals("")) && 
			(!receiptRecord.substring(1884,1885).trim().equals("0"))) {
			
			codCelser =  receiptRecord.substring(1884,1885).trim();
					
			prefixLabel = "Codice del centro di servizio: ";
			
			// Example: a "5" at offset 1884 yields "Codice del centro di servizio: 5".
			CSrIS = prefixLabel + codCelser;
		}
        return CSrIS;
    }
    
    /**
     * Restituisce il codice periodo della fornitura
     */
    private String getPeriodCode()
    {
    	String periodCodeLabel="";
    	
    	// Untrimmed 16 characters. This is the same field the church-choice methods test for the
    	// "2000" prefix.
    	periodCodeLabel = fornitura.substring(145,161);
    	return periodCodeLabel;
     
    }


    /**
     * Permette di far avere le informazioni sulla fornitura<br>
     * @return <code>String</code> contenente il codice letto dalla fornitura. 
     */
    private String getHeaderCode()
    {
        String headerCode="";
        
     	// Untrimmed 16 characters that start right after the three-character code at 60-63 that is
     	// compared with "X10".
     	headerCode = fornitura.substring(63,79);
				
		return headerCode;
    }

    /**
     * Recupera il codice fiscale del soggetto secondario
     */
    private String getSecondaryIdentifier()
    {
      // Absent when blank, sixteen zeros or eleven zeros; a lone "0" is not among the tested
      // values.
      String labelSoggettoSec = "---";

    	if ((!receiptRecord.substring(1831,1847).trim().equals("")) && 
    		(!receiptRecord.substring(1831,1847).trim().equals("0000000000000000")) &&
    		(!receiptRecord.substring(1831,1847).trim().equals("00000000000"))){
    		
		    // Returned untrimmed at the full 16-character width.
		    labelSoggettoSec = receiptRecord.substring(1831,1847);
    	} 
      
      return labelSoggettoSec;
    }

    /**
     * Recupera informazioni in merito al soggetto fuso
     */
    private String getFusionIdentifier()
    {
      // Reads 1847-1863 as a 16-character field. It starts at the same offset as the 11-character
      // field read by getCF_Fusione.
      String labelFusione = "---";

    	if ((!receiptRecord.substring(1847,1863).trim().equals("")) && 
    		(!receiptRecord.substring(1847,1863).trim().equals("0000000000000000")) &&
    		(!receiptRecord.substring(1847,1863).trim().equals("00000000000"))){
		    // Kept untrimmed, so a shorter code keeps its trailing padding.
		    labelFusione = receiptRecord.substring(1847,1863);
    	} 
      
      return labelFusione;
    }


    /**
     * Permette di far avere l'informazione riguardante il codice blocco<br>
     * @return <code>String</code> contenete indicazione sul codice blocco. 
     */
    private String getCodeBlock()
    {
        // Trimmed six-character field. It returns "" when blank and never "---".
        String codBlocco = "";
        // Codice blocco
    	codBlocco = receiptRecord.substring(1863,1869).trim();
		return codBlocco;
    }

    
    /**
     * Permette di far avere l'informazione riguardante il nome dichiarante del contribuente<br>
     * @return <code>String</code> contenente indicazione sul nome dichiarante. 
     */
    private String getDeclarantName()
    {
        // Nome dichiarante contribuente
        String nomeDC = "";
        
        // Raw 60-character field, not trimmed, so callers get the padding.
        nomeDC = receiptRecord.substring(77,137);
        
		return nomeDC;
    }


    /**
     * Permette di far avere l'informazione riguardante il codice fiscale del contribuente<br>
     * @return <code>String</code> contenente indicazione sul codice fiscale del contribuente. 
     */
    private String getTaxpayerCode()
    {
        String codFiscale = "";
        
        // Trimmed 16-character field at 38-54. It has no "---" default, so a blank field returns
        // "".
        codFiscale = receiptRecord.substring(38,54).trim();
        
        return codFiscale;
    }

    /**
     * Permette di far avere l'informazione riguardante il codice fiscale del soggetto
     * @return <code>String</code> contenente indicazione sul codice fiscale del soggetto 
     */

    private String getSubjectFiscalCode()
    {
		// Trimmed only for the checks. The value returned is the raw 11-character slice.
		String op = receiptRecord.substring(247,258).trim();
		String cfDicOrSoggetto = "---";
		
		// Blank, "0" and eleven zeros count as missing.
		if (!op.equals("") && !op.equals("0") && !op.equals("00000000000")) {
			cfDicOrSoggetto = receiptRecord.substring(247,258);
		}
		// Per le ricevute DEF03 e DEP03 il codice fiscale non indicato non deve venire stampato
		if (cfDicOrSoggetto.equals("---") && 
		   (receiptRecord.substring(27,32).equals("DEF03") || 
		    receiptRecord.substring(27,32).equals("DEP03"))) {
			// For the five-character type codes DEF03 and DEP03 a missing code becomes "" instead
			// of "---", so nothing is printed.
			cfDicOrSoggetto = "";
		}
		
		// Result is the raw code, "---" or "" (DEF03 and DEP03 only).
		return cfDicOrSoggetto;
    }


    /**
     * Permette di far avere l'informazioni riguardante la data consegna e la versione del file<br>
     * nel caso siano state inviate più di una versione del file.
     * @return <code>String</code> contenente indicazione sui dati riguardo della data di consegna e sulla versione del file. 
     */

    private String getDateAndVersion()
    {
        // vPlus holds the version number appended after the date. An empty vPlus means no version
        // suffix.
        String ddList = "";
        String vPlus = "";
        
        // Data e versione
     	String intesta = new StringBuffer
            ( fornitura.substring(58,60) ).append ("/"). 
        	append( fornitura.substring(56,58)).append ("/"). 
        	append( fornitura.substring(52,56)).toString();
        
        // Starting values come from the supply record: the date at 52-60, read as YYYYMMDD and
        // shown as DD/MM/YYYY, and the version at 460-462.
        vPlus = fornitura.substring(460,462).trim();
        
		// A "1" at offset 1810 marks the final version. The version always comes from the receipt
		// at 1811-1813 and the supply date is kept.
		if (receiptRecord.substring(1810,1811).equals("1")) {
			
			// ver. definitiva
			vPlus = receiptRecord.substring(1811,1813).trim();
			
			// Example: a supply date field "AAAABBCC" with version "3" gives "CC/BB/AAAA  versione
			// n. 3".
			intesta = new StringBuffer
                (ddList).append(intesta).append("  versione n. ").
               	append(vPlus).toString(); 

		} else {
			
			// se presente, si usa la data indicata nella ricevuta
			if (!receiptRecord.substring(1813,1821).trim().equals("") && !receiptRecord.substring(1813,1821).trim().equals("00000000"))
			{
				// A non-blank, non-zero receipt date at 1813-1821 replaces the supply date. In
				// that case the version comes only from the receipt, or is empty if blank there.
				intesta = new StringBuffer(receiptRecord.substring(1819,1821)).append ("/"). 
					append(receiptRecord.substring(1817,1819)).append ("/"). 
					append(receiptRecord.substring(1813,1817)).toString();
				// Reset so the supply version is not paired with the receipt's date.
				vPlus = "";
				// If the receipt date is absent, vPlus keeps the supply record's version from
				// 460-462.
				if (!receiptRecord.substring(1811,1813).trim().equals("")) { 
					vPlus = receiptRecord.substring(1811,1813).trim();
				}
			}

			// ver. 
			if ( vPlus.equals("")){
				
				// With no version the result is just the DD/MM/YYYY date.
				intesta = new StringBuffer
				    (ddList).append(intesta).toString();
			}
			else{
				
				// ver. 
				intesta = new StringBuffer
                    (ddList).
                    append(intesta).append("  versione n. ").
                    append(vPlus).toString();
			}
		}  

   		// Result is always a date, optionally followed by two spaces and "versione n. " with the
   		// version.
   		return intesta;
    }

    /**
     * Permette di ottenere l'etichetta del soggetto (contribuente, dichiarante, sostituto, ecc..)
     * @return <code>String</code> contenente il soggetto
     */
    
    private String getSubjectLabel()
    {
        // The later ifs overwrite earlier ones, but the prefixes tested are mutually exclusive, so
        // at most one branch applies.
        String intesta = "";
        
        String contribLab = "Dati del contribuente";
        String dichLab = "Dati del dichiarante";
        String sostLab = "Dati del sostituto";

        String societaLab = "Dati della societ\u00E0";
        String associaLab = "o associazione";
        
        String dichtLab = "d'imposta";
      	
      	String intestazPare_con_cons = "Dati della societ\u00E0 o ente";
      
      	String DICFUS_lab = "Dati della societ\u00E0";
      	String DICFUS_lab_1 = "o ente consolidante";

        /*** LABELS ***/

        // Nominativo soggetto principale
        intesta = contribLab;
      
        // Type 730 uses the declarant label. Any type code not matched below keeps the default
        // taxpayer label.
        if (receiptRecord.substring(27,30).equals("730")) 
        {
		    intesta = dichLab;
		}
		
        if (receiptRecord.substring(27,30).equals("U50")) 
        {
		    // Two-line labels are joined with an HTML line break, so the result is meant to be
		    // rendered as HTML.
		    intesta = societaLab + "<br>" + associaLab;
		}

        // Any type code starting with "77" gets the withholding-agent label over two lines.
        if (receiptRecord.substring(27,30).startsWith("77")) 
        {
		    intesta = sostLab + "<br>" + dichtLab;
		}

      	// Type codes starting with "U6" get a one-line company or entity label.
      	if (receiptRecord.substring(27,30).startsWith("U6")) {
   		    intesta = intestazPare_con_cons;
		}
   
      	// CCN and CTR type codes get the two-line consolidating-company label.
      	if (receiptRecord.substring(27,30).startsWith("CCN") ||
          	receiptRecord.substring(27,30).startsWith("CTR")) {
		    intesta = DICFUS_lab + "<br>" + DICFUS_lab_1;
		}
        return intesta;
    }

}
