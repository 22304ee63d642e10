package talvalix.V9TJR000.ricevute;
import java.io.File;
import java.util.Vector;

/**
 * Reads fixed-width fields from line and auxRecord by character offset and formats them for the
 * receipt. Both start empty, so every getter throws StringIndexOutOfBoundsException until they
 * hold a record long enough for the highest offset it reads.
 */
public class DatiRicevuta14 {

private static String fileSeparator = File.separator;
	
	private String auxRecord = "";
	private String line = "";
	
	private String mode = "";
	private String record = "";
	
	
/***********************************************************************************************	
 * Blocco dei metodi relativi agli incaricati.
 ***********************************************************************************************/	
	public Vector getCF_incaricati(){
		// Builds an optional attestation line followed by five "Soggetto / Codice fiscale" lines,
		// one per slot, always all five. An empty slot shows "---". line must be at least 2172
		// characters long.
		Vector info = new Vector();
		String cf1 = "---";
		String cf2 = "---";
		String cf3 = "---";
		String cf4 = "---";
		String cf5 = "---";
		String riv1 = "---";
		String riv2 = "---";
		String riv3 = "---";
		String riv4 = "---";
		String riv5 = "---";
		
		
		String attestazione = "NO";
		
		if(line.substring(2171,2172).trim().equals("1"))
			attestazione = "SI";
	
		// The slots are 16 characters each, from 1890 to 1970. A slot counts as empty when it is
		// blank, sixteen zeros, or a lone "0" after trimming. Any other value is shown untrimmed.
		if((line.substring(1890,1906).trim().equals("")) || (line.substring(1890,1906).trim().equals("0000000000000000")) || (line.substring(1890,1906).trim().equals("0"))){
			
		}
		else
			cf1 = line.substring(1890,1906);
			
		if((line.substring(1906,1922).trim().equals("")) || (line.substring(1906,1922).trim().equals("0000000000000000")) || (line.substring(1906,1922).trim().equals("0"))){
			
		}
		else
			cf2 = line.substring(1906,1922);
			
		if((line.substring(1922,1938).trim().equals("")) || (line.substring(1922,1938).trim().equals("0000000000000000")) || (line.substring(1922,1938).trim().equals("0"))){
			
		}
		else
			cf3 = line.substring(1922,1938);
			
		if((line.substring(1938,1954).trim().equals("")) || (line.substring(1938,1954).trim().equals("0000000000000000")) || (line.substring(1938,1954).trim().equals("0"))){
			
		}
		else
			cf4 = line.substring(1938,1954);
			
		if((line.substring(1954,1970).trim().equals("")) || (line.substring(1954,1970).trim().equals("0000000000000000")) || (line.substring(1954,1970).trim().equals("0"))){
			
		}
		else
			cf5 = line.substring(1954,1970);
		
		// The five one-character role codes at 1970..1974 pair with the five slots in order. Only
		// 1 to 4 are accepted. Two leading spaces make the code three characters wide like "---",
		// so "3" becomes "  3" and the columns stay aligned.
		if(line.substring(1970,1971).trim().equals("1") || line.substring(1970,1971).trim().equals("2") || line.substring(1970,1971).trim().equals("3") || line.substring(1970,1971).trim().equals("4"))
			riv1 = new StringBuffer("  ").append(line.substring(1970,1971)).toString();
		
		if(line.substring(1971,1972).trim().equals("1") || line.substring(1971,1972).trim().equals("2") || line.substring(1971,1972).trim().equals("3") || line.substring(1971,1972).trim().equals("4"))
			riv2 = new StringBuffer("  ").append(line.substring(1971,1972)).toString();
		
		if(line.substring(1972,1973).trim().equals("1") || line.substring(1972,1973).trim().equals("2") || line.substring(1972,1973).trim().equals("3") || line.substring(1972,1973).trim().equals("4"))
			riv3 = new StringBuffer("  ").append(line.substring(1972,1973)).toString();
		
		if(line.substring(1973,1974).trim().equals("1") || line.substring(1973,1974).trim().equals("2") || line.substring(1973,1974).trim().equals("3") || line.substring(1973,1974).trim().equals("4"))
			riv4 = new StringBuffer("  ").append(line.substring(1973,1974)).toString();
		
		if(line.substring(1974,1975).trim().equals("1") || line.substring(1974,1975).trim().equals("2") || line.substring(1974,1975).trim().equals("3") || line.substring(1974,1975).trim().equals("4"))
			riv5 = new StringBuffer("  ").append(line.substring(1974,1975)).toString();
				
		// The attestation line comes first and appears only for record types starting with U6 or
		// IRA. Offset 2171 equal to "1" gives SI; anything else gives NO.
		if((line.substring(27,30).startsWith("U6")) || (line.substring(27,30).startsWith("IRA")))
			info.addElement(new StringBuffer("Attestazione: ").append(attestazione).toString());		
		
		info.addElement(new StringBuffer("Soggetto: ").append(riv1).append("     Codice fiscale: ").append(cf1).toString());
		info.addElement(new StringBuffer("Soggetto: ").append(riv2).append("     Codice fiscale: ").append(cf2).toString());
		info.addElement(new StringBuffer("Soggetto: ").append(riv3).append("     Codice fiscale: ").append(cf3).toString());
		info.addElement(new StringBuffer("Soggetto: ").append(riv4).append("     Codice fiscale: ").append(cf4).toString());
		info.addElement(new StringBuffer("Soggetto: ").append(riv5).append("     Codice fiscale: ").append(cf5).toString());

		return info;
	}
	
	/**
	 * Same as getCF_incaricati, except that the attestation line is added only for U6 types.
	 */
	public Vector getCF_incaricatiIRAP(){
		Vector info = new Vector();
		String cf1 = "---";
		String cf2 = "---";
		String cf3 = "---";
		String cf4 = "---";
		String cf5 = "---";
		String riv1 = "---";
		String riv2 = "---";
		String riv3 = "---";
		String riv4 = "---";
		String riv5 = "---";
		
		
		String attestazione = "NO";
		
		if(line.substring(2171,2172).trim().equals("1"))
			attestazione = "SI";
	
		if((line.substring(1890,1906).trim().equals("")) || (line.substring(1890,1906).trim().equals("0000000000000000")) || (line.substring(1890,1906).trim().equals("0"))){
			
		}
		else
			cf1 = line.substring(1890,1906);
			
		if((line.substring(1906,1922).trim().equals("")) || (line.substring(1906,1922).trim().equals("0000000000000000")) || (line.substring(1906,1922).trim().equals("0"))){
			
		}
		else
			cf2 = line.substring(1906,1922);
			
		if((line.substring(1922,1938).trim().equals("")) || (line.substring(1922,1938).trim().equals("0000000000000000")) || (line.substring(1922,1938).trim().equals("0"))){
			
		}
		else
			cf3 = line.substring(1922,1938);
			
		if((line.substring(1938,1954).trim().equals("")) || (line.substring(1938,1954).trim().equals("0000000000000000")) || (line.substring(1938,1954).trim().equals("0"))){
			
		}
		else
			cf4 = line.substring(1938,1954);
			
		if((line.substring(1954,1970).trim().equals("")) || (line.substring(1954,1970).trim().equals("0000000000000000")) || (line.substring(1954,1970).trim().equals("0"))){
			
		}
		else
			cf5 = line.substring(1954,1970);
		
		if(line.substring(1970,1971).trim().equals("1") || line.substring(1970,1971).trim().equals("2") || line.substring(1970,1971).trim().equals("3") || line.substring(1970,1971).trim().equals("4"))
			riv1 = new StringBuffer("  ").append(line.substring(1970,1971)).toString();
		
		if(line.substring(1971,1972).trim().equals("1") || line.substring(1971,1972).trim().equals("2") || line.substring(1971,1972).trim().equals("3") || line.substring(1971,1972).trim().equals("4"))
			riv2 = new StringBuffer("  ").append(line.substring(1971,1972)).toString();
		
		if(line.substring(1972,1973).trim().equals("1") || line.substring(1972,1973).trim().equals("2") || line.substring(1972,1973).trim().equals("3") || line.substring(1972,1973).trim().equals("4"))
			riv3 = new StringBuffer("  ").append(line.substring(1972,1973)).toString();
		
		if(line.substring(1973,1974).trim().equals("1") || line.substring(1973,1974).trim().equals("2") || line.substring(1973,1974).trim().equals("3") || line.substring(1973,1974).trim().equals("4"))
			riv4 = new StringBuffer("  ").append(line.substring(1973,1974)).toString();
		
		if(line.substring(1974,1975).trim().equals("1") || line.substring(1974,1975).trim().equals("2") || line.substring(1974,1975).trim().equals("3") || line.substring(1974,1975).trim().equals("4"))
			riv5 = new StringBuffer("  ").append(line.substring(1974,1975)).toString();
				
		if(line.substring(27,30).startsWith("U6"))
			info.addElement(new StringBuffer("Attestazione: ").append(attestazione).toString());		
		
		info.addElement(new StringBuffer("Soggetto: ").append(riv1).append("     Codice fiscale: ").append(cf1).toString());
		info.addElement(new StringBuffer("Soggetto: ").append(riv2).append("     Codice fiscale: ").append(cf2).toString());
		info.addElement(new StringBuffer("Soggetto: ").append(riv3).append("     Codice fiscale: ").append(cf3).toString());
		info.addElement(new StringBuffer("Soggetto: ").append(riv4).append("     Codice fiscale: ").append(cf4).toString());
		info.addElement(new StringBuffer("Soggetto: ").append(riv5).append("     Codice fiscale: ").append(cf5).toString());

		return info;
	}
	
	public Vector getCF_incaricato(){
		// Returns an empty Vector unless the record type starts with 77. Slot 2 is the appointee
		// and slot 1 the chairman. The role comes from the second code at 1971 and has no padding,
		// unlike getCF_incaricati.
		Vector info = new Vector();
				
		String incaricato = "---";
		String presidente = "---";
		String ruolo = "---";
		
		if((line.substring(1906,1922).trim().equals("")) || (line.substring(1906,1922).trim().equals("0000000000000000")) || (line.substring(1906,1922).trim().equals("0")))
			incaricato = "---";
		else
			incaricato = line.substring(1906,1922);
			
		if((line.substring(1890,1906).trim().equals("")) || (line.substring(1890,1906).trim().equals("0000000000000000")) || (line.substring(1890,1906).trim().equals("0")))
			presidente = "---";
		else
			presidente = line.substring(1890,1906);
		
		if(line.substring(1971,1972).trim().equals("1") || line.substring(1971,1972).trim().equals("2") || line.substring(1971,1972).trim().equals("3") || line.substring(1971,1972).trim().equals("4"))
			ruolo = line.substring(1971,1972);
				
		if(line.substring(27,30).startsWith("77")){
			info.addElement("Codice fiscale dell'incaricato della relazione di");
			info.addElement(new StringBuffer("revisione: ").append(incaricato).append("      Soggetto: ").append(ruolo).toString());
			info.addElement("Codice fiscale del presidente del collegio");
			info.addElement(new StringBuffer("sindacale: ").append(presidente).toString());
		}
			
		return info;
	}	
	
/***********************************************************************************************
 * Blocco dei metodi locali.
 ***********************************************************************************************/
	
	private String getCaseSlice145(){
		String care = "";
		care = auxRecord.substring(145,161);		
		return care;
	}

	private String getCodiceFiscaleRigo1(){
		String codice = "---";
		// Here the zero forms treated as empty are sixteen zeros or eleven zeros. A lone "0" is
		// shown as a code, unlike in the slot checks above.
		if((line.substring(1831,1847).trim().equals("")) || (line.substring(1831,1847).trim().equals("0000000000000000")) || (line.substring(1831,1847).trim().equals("00000000000")))
			codice = "---";
		else
			codice = line.substring(1831,1847);
		
		return codice;
	}
	
	private String getCodiceFiscaleRigo2(){
		String codice = "---";
		// Same emptiness rule as getCodiceFiscaleRigo1, applied to the next 16 characters.
		if((line.substring(1847,1863).trim().equals("")) || (line.substring(1847,1863).trim().equals("0000000000000000")) || (line.substring(1847,1863).trim().equals("00000000000")))
			codice = "---";
		else
			codice = line.substring(1847,1863);
		
		return codice;
	}

	private String getCaseCodice(){
		String care = "";
		care = auxRecord.substring(63,79);	
		return care;
	}
	
	private String getCodiceSegmento1863(){
		return line.substring(1863,1869).trim();
	}
	
	private String getCodiceFiscale(){
		return line.substring(38,54).trim();
	}
	
	private String getDatiAnagrafici(){
		return line.substring(77,137);
	}
		
	
	private String getIntestazione(){
		String intestazione = "";
		
		String i1 = "Dati del contribuente";
		String i2 = "Dati del sostituto";
		String i3 = "Dati del dichiarante";
		String i4 = "d'imposta";
		String i5 = "Dati della società";
		String i6 = "o associazione";
		String i7 = "Dati della società";
		String i8 = "o ente consolidante";
		String i9 = "Dati della società o ente";
		
		// This is the default heading. The type prefixes tested below do not overlap, so at most
		// one of them replaces it. "<br>" splits the two-line headings for HTML output.
		intestazione = i1;
		
		if(line.substring(27,30).equals("730"))
			intestazione = i3;
		
		if(line.substring(27,30).equals("U50"))
			intestazione = new StringBuffer(i5).append("<br>").append(i6).toString();
			
		if(line.substring(27,30).startsWith("77"))
			intestazione = new StringBuffer(i2).append("<br>").append(i4).toString();
		
		if(line.substring(27,30).startsWith("U6"))
			intestazione = i9;
		
		if((line.substring(27,30).startsWith("CCN")) || (line.substring(27,30).startsWith("CTR")))
			intestazione = new StringBuffer(i7).append("<br>").append(i8).toString();
		
		return intestazione;
	}
	
	private String getPartitaIva(){
		String partitaIva = "---";
		
		// The field is eleven characters at 247..258. It counts as missing when blank, "0" or
		// eleven zeros.
		if((line.substring(247,258).trim().equals("")) || (line.substring(247,258).trim().equals("0")) || (line.substring(247,258).trim().equals("00000000000")))
			partitaIva = "---";
		else
			partitaIva = line.substring(247,258);
		
		// For DEF03 and DEP03 types only, a missing value becomes an empty string instead of
		// "---".
		if((partitaIva.equals("---")) && (line.substring(27,32).equals("DEF03")))
			partitaIva = "";
		
		if((partitaIva.equals("---")) && (line.substring(27,32).equals("DEP03")))
			partitaIva = "";
				
		return partitaIva;
	}
	
	private String getDataVersione(){
		String versione = "";
		String data = "";
		String indice = "";
		
		// auxRecord holds the date as YYYYMMDD at 52..60, and it is rewritten as DD/MM/YYYY; for
		// example, "20040315" becomes "15/03/2004". The default version index comes from auxRecord
		// 460..462.
		data = new StringBuffer(auxRecord.substring(58,60)).append("/").append(auxRecord.substring(56,58)).append("/").append(auxRecord.substring(52,56)).toString();
		indice = auxRecord.substring(460,462).trim();
					
		// A "1" at 1810 keeps the auxRecord date and always appends the index from 1811..1813,
		// even when that field is blank.
		if((line.substring(1810,1811).equals("1"))){
			indice = line.substring(1811,1813).trim();
			versione = new StringBuffer(versione).append(data).append("  versione n. ").append(indice).toString();
		}
		else{		
			// Otherwise, a non-blank, non-zero YYYYMMDD date at 1813..1821 replaces both the date
			// and the auxRecord index. The index is then taken from 1811..1813 or left empty.
			if(!(line.substring(1813,1821).trim().equals("") || line.substring(1813,1821).trim().equals("00000000"))){
				data = new StringBuffer(line.substring(1819,1821)).append("/").append(line.substring(1817,1819)).append("/").append(line.substring(1813,1817)).toString();
				indice = "";
				
				if(!line.substring(1811,1813).trim().equals(""))
					indice = line.substring(1811,1813).trim();
			}
				
			// An empty index drops the "versione n." suffix entirely.
			if(indice.equals(""))
				versione = new StringBuffer(versione).append(data).toString();
			else
				versione = new StringBuffer(versione).append(data).append("  versione n. ").append(indice).toString();
		}
		
		return versione;
	}	
	
	private Vector getCategorieReddito(){
		// These are the markers placed around a ticked X and around each option letter. Mode "I"
		// uses HTML bold, mode "P" uses nothing, and any other mode keeps these defaults.
		String apt = "~2";		
		String cht = "~1";	
		
		
		if(mode.equals("I")){
			apt = "<strong>"; 
			cht = "</strong>";
		}
		
		if(mode.equals("P")){
			apt = ""; 
			cht = "";
		}
		
		
		String X = new StringBuffer("|").append(apt).append("X").append(cht).append("|").toString();
		String casella = "|_|";
		String spazio1 = "";
		String spazio2 = "";
		
		
		Vector quadro = new Vector();
		
		String casellaUno = casella;
		String casellaDue = casella;
		String casellaTre = casella;
		String casellaQuattro = casella;
		String casellaCinque = casella;
		String casellaSei = casella;
		String casellaSette = casella;
		String casellaOtto = casella;
		String casellaNove = casella;
		String casellaDieci = casella;
		String casellaUndici = casella;
		String casellaDodici = casella;
		
		// There is one flag per box at offsets 406..417, and only "1" ticks it, so line must be at
		// least 418 characters long.
		if(line.substring(406,407).trim().equals("1"))	casellaUno = X;
		if(line.substring(407,408).trim().equals("1"))	casellaDue = X;
		if(mode.equals("I"))
			quadro.addElement(new StringBuffer("Categoria di redditi: Impresa ").append(casellaUno).append("  Lavoro autonomo ").append(casellaDue).toString());
		else
			quadro.addElement(new StringBuffer("Categoria di redditi:   Impresa ").append(casellaUno).append("   Lavoro autonomo ").append(casellaDue).toString());

		// spazio1 adds an empty line between option groups.
		quadro.addElement(spazio1);
		
		
		if(line.substring(408,409).trim().equals("1"))	casellaTre = X;
		quadro.addElement(new StringBuffer(casellaTre).append(apt).append(" A").append(cht).append("      Ricavi o compensi 2001 dichiarati in misura").toString());
		quadro.addElement("           adeguata o che non necessitano di adeguamento");
		quadro.addElement(spazio1);
		
		
		if(line.substring(409,410).trim().equals("1"))	casellaQuattro = X;
		quadro.addElement(new StringBuffer(casellaQuattro).append(apt).append(" B").append(cht).append("      Adeguamento ai sensi dell'art.7 legge 289/02").toString());
		quadro.addElement(spazio1);
		
		
		if(line.substring(410,411).trim().equals("1"))	casellaCinque = X;
		if(line.substring(411,412).trim().equals("1"))	casellaSei = X;
		quadro.addElement(new StringBuffer(casellaCinque).append(apt).append(" C/IVA").append(cht).append("  Adeguamento ai sensi dell'art.8 legge 289/02").toString());
		quadro.addElement(new StringBuffer(casellaSei).append(apt).append(" C/IIDD").append(cht).append(" ").toString());
		quadro.addElement(spazio1);
		
		
		if(line.substring(412,413).trim().equals("1"))	casellaSette = X;
		if(line.substring(413,414).trim().equals("1"))	casellaOtto = X;
		quadro.addElement(new StringBuffer(casellaSette).append(apt).append(" D/IVA").append(cht).append("  Adeguamento ai sensi dell'art.9 legge 289/02").toString());
		quadro.addElement(new StringBuffer(casellaOtto).append(apt).append(" D/IIDD").append(cht).append(" ").toString());
		quadro.addElement(spazio1);
			
		
		if(line.substring(414,415).trim().equals("1"))	casellaNove = X;
		quadro.addElement(new StringBuffer(casellaNove).append(apt).append(" E").append(cht).append("      Adeguamento ai sensi dell'art.16 legge 289/02").toString());
		quadro.addElement(spazio1);
		
		
		if(line.substring(415,416).trim().equals("1"))	casellaDieci = X;
		quadro.addElement(new StringBuffer(casellaDieci).append(apt).append(" F").append(cht).append("      Adeguamento per altra definizione ").toString());
		quadro.addElement(spazio1);
		
		
		if(line.substring(416,417).trim().equals("1"))	casellaUndici = X;
		quadro.addElement(new StringBuffer(casellaUndici).append(apt).append(" G").append(cht).append("      Adeguamento ai sensi degli art. 2, comma 52,").toString());
		quadro.addElement("           legge 350/03 ");
		quadro.addElement(spazio1);
		
		
		if(line.substring(417,418).trim().equals("1"))	casellaDodici = X;
		quadro.addElement(new StringBuffer(casellaDodici).append(apt).append(" H").append(cht).append("      Adeguamento previo versamento").toString());
		
		return quadro;
	}
	
}
