package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2008.DiaDecoder;
import java.util.Vector;

/**
 * Builds the receipt text from the fixed-width strings header and recordRQ by character offset.
 * Each record must reach the highest offset read, up to 1901 for recordRQ and 653 for header, or
 * substring throws StringIndexOutOfBoundsException.
 */
public class DatiRicevuta08 {

	private String header   = "";
	private String recordRQ = "";
	private String callType = "";
	private String retry    = "";
	
	private Vector charSection;
	private DiaDecoder decoder     = null;

	/**
	 * Costruisce i testi relativi all'intermediario
	 */
	private Vector buildIntermediaryLines() 
	{		
		Vector textIntermediario = new Vector();
		String codFis     = "---";
		String dataIm     = "---";
		
		String record = recordRQ;

		// A blank, all-zero or "0" field counts as absent and is shown as "---".
		if((recordRQ.substring(117,133)).trim().equals("") || 
		   ((recordRQ.substring(117,133)).trim().equals("0000000000000000")) ||
		   (recordRQ.substring(117,133)).trim().equals("0")){ codFis = "---";}
		else{codFis = recordRQ.substring(117,133).trim(); }

		// The type at position 54 picks the date field: 1 or 4 read 177-185, 2 reads 68-76, 3
		// reads 65-73. Any other type keeps "---". An 8-character value such as "15032008" becomes
		// "15/03/2008".
		if(recordRQ.substring(54,55).trim().equals("1") || 
		   recordRQ.substring(54,55).trim().equals("4")){
			if(recordRQ.substring(177,185).trim().equals("") ||
		       recordRQ.substring(177,185).trim().equals("00000000") ||
		       recordRQ.substring(177,185).trim().equals("0"))  { dataIm = "---";}
		    else{dataIm = record.substring(177,179)+"/"+record.substring(179,181)+"/" +record.substring(181,185); }		
		}
		else if(recordRQ.substring(54,55).trim().equals("2")){
			if((record.substring(68,76)).trim().equals("") || 
			   (record.substring(68,76)).trim().equals("00000000") ||
			   (record.substring(68,76)).trim().equals("0")) { dataIm = "---";}
		    else dataIm = record.substring(68,70)+"/"+record.substring(70,72)+"/" + record.substring(72,76);
		    if(!(record.substring(55,80)).trim().equals("")) {(record.substring(55,80)).trim();}
		}
		else if (recordRQ.substring(54,55).trim().equals("3")){
			if((recordRQ.substring(65,73)).trim().equals("") || 
			   (recordRQ.substring(65,73)).trim().equals("00000000") ||
			   (recordRQ.substring(65,73)).trim().equals("0")) {dataIm = "---";}
			else dataIm = record.substring(65,67)+"/"+record.substring(67,69)+"/" +record.substring(69,73);
			if(!(record.substring(55,73)).trim().equals("")) {(record.substring(55,73)).trim();}
		}
    
		
		String vistoComLiq     = "";
		String vistoComRespAct = "";

		// CAP, CCN and CTR use "Comunicazione" wording; every other code falls back to
		// "Dichiarazione".
		if(recordRQ.substring(27,30).equals("CAP")) {
			
		 if(recordRQ.substring(133,134).equals("1")) vistoComLiq = "Comunicazione predisposta dal contribuente";
		 if(recordRQ.substring(134,135).equals("1")) vistoComRespAct = "Comunicazione predisposta dal soggetto che la trasmette";
		}

		else if(recordRQ.substring(27,30).equals("CCN")) {
		
		 if(recordRQ.substring(133,134).equals("1")) vistoComLiq = "Comunicazione predisposta dalla consolidante";
		 if(recordRQ.substring(134,135).equals("1")) vistoComRespAct = "Comunicazione predisposta dal soggetto che la trasmette";
		}

		else if(recordRQ.substring(27,30).equals("CTR")) {

		 if(recordRQ.substring(133,134).equals("1")) vistoComLiq = "Comunicazione predisposta dal soggetto che la trasmette";
		 if(recordRQ.substring(134,135).equals("1")) vistoComRespAct = "Comunicazione predisposta dall'interessato";
		}
		
		else {
 
		 if(recordRQ.substring(133,134).equals("1")) vistoComLiq = "Dichiarazione predisposta dal contribuente";
		 if(recordRQ.substring(134,135).equals("1")) vistoComRespAct = "Dichiarazione predisposta dal soggetto che la trasmette";
		}
	
				
		if(recordRQ.substring(188,189).equals("1")){
		}
	
		textIntermediario.addElement("Codice fiscale dell'intermediario: " + codFis);

		
		textIntermediario.addElement("Data dell'impegno: " + dataIm);
        
        // Empty notes are skipped, so the result has two to four lines.
        if(!vistoComLiq.equals("")) {
			
		 	textIntermediario.addElement(vistoComLiq);				
		}	
		
		if(!vistoComRespAct.equals("")) {
			
		 	textIntermediario.addElement(vistoComRespAct);				
		}			
		return textIntermediario;
	
	}

	/**
	 * Costruisce i testi relativi all'intermediario e alla ricezione dell'avviso telematico
	 */
	private Vector buildTelematicSummary() 
	{		
		Vector textIntermediario = new Vector();
		String codFis     = "---";
		String dataIm     = "---";
		
		String record = recordRQ;

		// Same layout as buildIntermediaryLines, but with the type at 604 and the fields shifted
		// further into the record.
		if((recordRQ.substring(263,279)).trim().equals("") || 
		   ((recordRQ.substring(263,279)).trim().equals("0000000000000000")) ||
		   (recordRQ.substring(263,279)).trim().equals("0")){ codFis = "---";}
		else{codFis = recordRQ.substring(263,279).trim(); }

		if(recordRQ.substring(604,605).trim().equals("1") ||
		   recordRQ.substring(604,605).trim().equals("4")){
			if(recordRQ.substring(283,291).trim().equals("") ||
		       recordRQ.substring(283,291).trim().equals("00000000") ||
		       recordRQ.substring(283,291).trim().equals("0"))  { dataIm = "---";}
		    else{dataIm = recordRQ.substring(283,285)+"/"+recordRQ.substring(285,287)+"/" +recordRQ.substring(287,291); }		
		}
		else if(recordRQ.substring(604,605).trim().equals("2")){
			 if((record.substring(368,376)).trim().equals("") ||
				(record.substring(368,376)).trim().equals("00000000") ||
				(record.substring(368,376)).trim().equals("0")) { dataIm = "---";}
			 else dataIm = record.substring(368,370)+"/"+record.substring(370,372)+"/" + record.substring(372,376);
			 if(!(record.substring(355,380)).trim().equals("")) {(record.substring(355,380)).trim();}
		}
		
		else if(recordRQ.substring(604,605).trim().equals("3")){
			if((recordRQ.substring(365,373)).trim().equals("") ||
			   (recordRQ.substring(365,373)).trim().equals("00000000") ||
			   (recordRQ.substring(365,373)).trim().equals("0")) {dataIm = "---";}
		    else dataIm = record.substring(365,367)+"/"+record.substring(367,369)+"/" +record.substring(369,373);
		    if(!(record.substring(355,365)).trim().equals("")) {(record.substring(355,365)).trim();}
		}
    
		
		// Kept when position 279 is neither "1" nor "2".
		String impegnoPresTelem     = "Impegno a presentare in via telematica la dichiarazione:--";
		String avvisoTelem = "NO";
	
		// Only an exact "1" gives SI; a blank indicator gives NO.
		if((getRicezioneAvvisoTelematico()).equals("1")) avvisoTelem = "SI";

		if(recordRQ.substring(279,280).equals("1")) impegnoPresTelem = "Dichiarazione predisposta dal contribuente";
		if(recordRQ.substring(279,280).equals("2")) impegnoPresTelem = "Dichiarazione predisposta dal soggetto che la trasmette";

		textIntermediario.addElement("Codice fiscale dell'intermediario: " + codFis);
		
		textIntermediario.addElement("Data dell'impegno: " + dataIm);
        
        textIntermediario.addElement(impegnoPresTelem);
			
		// This method always returns exactly four lines.
		textIntermediario.addElement("Ricezione avviso telematico: " + avvisoTelem);				
				
		return textIntermediario;
	}

	/**
	 * Restituisce il codice presente nell'intestazione alle posizioni 161-164
	 */
	private String getSuffixCode()
	 { 
		String suffixCode = "";
		suffixCode = header.substring(161,164);
		return suffixCode;
	}

	
	private String getFormCode()
	 { 
		String formCode = "";
		formCode = header.substring(79,82);
		return formCode;
	}

	/**
	 * Costruisce il titolo della ricevuta
	 */
	private String buildReceiptTitle() 
	{
		String title = "";
		String protDich = recordRQ.substring(0, 17);
		String caf      = recordRQ.substring(32, 38);
		String caf2     = "";
		// The protocol starts with YYMMDD and is shown as DD/MM/20YY. "080315..." gives
		// "15/03/2008".
		String dataProt = (new StringBuffer(String.valueOf(protDich.substring(4, 6)))).append("/").append(protDich.substring(2,4)).append("/20").append(protDich.substring(0, 2)).toString();
		// Only when position 17 is "R" does the title get the CAF code and the date. Otherwise it
		// is the bare 17-character protocol.
		if(recordRQ.substring(17, 18).equals("R")) {
		    
			// INP codes read the type at position 54, all others at position 604. Types 2, 3 and 4
			// give "trasmessa"; any other value gives "presentata".
			if(recordRQ.substring(27,30).toUpperCase().startsWith("INP")) {
				
				if(recordRQ.substring(54,55).trim().equals("2")|| 
				   recordRQ.substring(54,55).trim().equals("3") || 
				   recordRQ.substring(54,55).trim().equals("4"))
					title = (new StringBuffer(String.valueOf(protDich))).append(" - ").append(caf).append("  trasmessa il ").append(dataProt).toString();
				else
				   title = (new StringBuffer(String.valueOf(protDich))).append(" - ").append(caf).append("  presentata il ").append(dataProt).toString();
			}			
			else {
				if(recordRQ.substring(604,605).trim().equals("2")||
				   recordRQ.substring(604,605).trim().equals("3") ||
				   recordRQ.substring(604,605).trim().equals("4"))
					title = (new StringBuffer(String.valueOf(protDich))).append(" - ").append(caf).append("  trasmessa il ").append(dataProt).toString();
				else
				   title = (new StringBuffer(String.valueOf(protDich))).append(" - ").append(caf).append("  presentata il ").append(dataProt).toString();
		    }
		} 
		else
			title = (new StringBuffer(String.valueOf(protDich))).toString();
		return title;
	 }

	/**
	 * Restituisce le codifiche valorizzate dei quadri.
	 * array charSection contiene l'identificativo codificato dei quadri.
	 * @param token codice usato per caricare i quadri
	 */
	private String buildQuadriSummary(String token) 
	{ 
		int h = 0;
		int l = 0;
		String s2 = "";
		String s3 = "";
		String s4 = "";
		int iqs = 0;
		String text = "";
		
		// charSection must be non-null after this call, or the loop below throws.
		loadQuadri(token);


		// Each charSection entry holds a four-digit start offset, a four-digit end offset and then
		// the label. For example "01200121QA" tests recordRQ positions 120 to 121 and shows "QA".
		// Non-digit offsets throw NumberFormatException.
		for(int i=0; i<charSection.size(); i++) {

			String quadro = charSection.elementAt(i).toString();
			h = (Integer.valueOf(quadro.substring(0, 4))).intValue();
			l = (Integer.valueOf(quadro.substring(4, 8))).intValue();
			if(recordRQ.substring(h, l).trim().equals("1")){
				String letra = "";
				String quadro2 ="";

				if(recordRQ.substring(27,30).equals("730")) {

				 // For 730 the last character of an entry is a flag and is cut from the label.
				 // Only the first entry flagged "C" gets the "$" prefix, because iqs counts it.
				 quadro2 = quadro.substring(8, quadro.length()-1);
				 if(quadro.substring(quadro.length()-1).equals("C") && (iqs == 0)){

					 letra = "$";
					 iqs = iqs+1;
				 }
				}
				else
				 quadro2 = quadro.substring(8);

				// For 730, labels starting with "H" never reach the text; they are only logged.
				if(recordRQ.substring(27,30).equals("730") && 
						quadro2.trim().startsWith("H")) {
					System.out.println("presensa quadro H impostato : <"+quadro2+">. Il quadro viene eliminato." );
				}
				else
					text = (new StringBuffer(String.valueOf(text))).append(letra).append(quadro2).append(" ").toString();
			} 
		}

		return text;
	}

//stato quadri irap
private String getIrapStatus() 
{ 
	String irapEx = "Quadri IRAP assenti";

	// Both "1" and "2" count as present.
	if(recordRQ.substring(602,603).equals("1") || 
	   recordRQ.substring(602,603).equals("2")) irapEx = "Quadri IRAP presenti";
	
	return irapEx;
}


//Restituisce i valori valorizzati dei quadri 
private String buildQuadriValues(String token) 
{ 
	//posizione iniziale del campo del quadro
    int h = 0;
	//posizione finale del campo del quadro
	int l = 0;
	String s3 = "";
	String s4 = "";
	int n = 0;
	//stringa di testo dei quadri valorizzati
	String text = "";
	
	loadQuadri(token);

			for(int i=0; i<charSection.size(); i++) {

				String quadro = charSection.elementAt(i).toString();
				h = (Integer.valueOf(quadro.substring(0, 4))).intValue();
				l = (Integer.valueOf(quadro.substring(4, 8))).intValue();
				// Any field whose trimmed value is not "0" is shown, blank ones included. The raw
				// value is appended untrimmed, for example "QA:12 ".
				if(!recordRQ.substring(h, l).trim().equals("0")){

					String letra = "";

					String quadro2 = quadro.substring(8);
					text = (new StringBuffer(String.valueOf(text))).append(letra).append(quadro2).append(":").append(recordRQ.substring(h, l)).append(" ").toString();
				} 
			}

		return text;
	}

//stato quadro AC
private String getAcStatus() 
{ 
	String acEx = "Quadro AC assente";

	if(recordRQ.substring(598,599).equals("1") || 
	   recordRQ.substring(598,599).equals("2")) acEx = "Quadro AC presente";
	
	return acEx;
}

//stato quadro SO
private String getSoCheckboxText() 
{ 
	String soEx = "Casella quadro SO: NO";

	if(recordRQ.substring(91,92).equals("1")) soEx = "Casella quadro SO: SI";
	
	return soEx;
}

//stato quadro VO
private String getVoStatus() 
{ 
	String voEx = "Quadro VO assente";

	if(recordRQ.substring(597,598).equals("1") || 
			recordRQ.substring(597,598).equals("2")) voEx = "Quadro VO presente";
	
	return voEx;
}

/**
 * Costruisce le righe del quadro AS
 */
private Vector buildAsEntries() 
{	
	String tipologia  = "";
	String data       = "";
	int numero        = 0;
	int articolo      = 0;
	String suffArt    = "";
	String articoloS  = "";
	int comma         = 0;
	String suffComma  = "";
	String commaS     = "";
	// Two AS blocks of 40 characters are read, at 1158-1198 and 1198-1238.
	int j             = 1158;
	String lettera    = "---";
	String lettera2   = "";

	String line       = "";

	line = recordRQ.substring(j, (j+40));
	
	Vector textAs = new Vector();
	//gestiti 2 quadri AS da 40 caratteri
	for(int i=0; i<2; i++) {
		 

		if(i>0) line = recordRQ.substring(j, (j+40));
		 
		// A block with a blank or "0" type is not printed, but j still advances, so the second
		// block keeps its fixed offset.
		if ((line.substring(0, 1).trim().equals("")) ||
			(line.substring(0, 1).trim().equals("0"))) {}//blocco senza tipologia: non stampato
	   else{ 

		   // The blank separator line is added only before a printed second block.
		   if(i>0) textAs.addElement(" ");

		 tipologia  = line.substring(0, 1).trim();
		 data       = line.substring(1, 3)+"/"+line.substring(3, 5)+"/"+line.substring(5, 9);
		 // Number, article and comma are parsed after trimming. Leading zeros drop, so "000012"
		 // gives 12, and a blank field throws NumberFormatException.
		 numero     =(Integer.valueOf(line.substring(9,15).trim())).intValue();
		 articolo   =(Integer.valueOf(line.substring(15,21).trim())).intValue();
		 // A blank or "0" suffix is left out. Otherwise it is joined with a dash, so article 5
		 // with suffix "bis" gives "5-bis".
		 if((line.substring(21,27)).trim().equals("") || (line.substring(21,27)).trim().equals("0")) 
			 articoloS = (new StringBuffer("")).append(articolo).toString();
		 else{
		     suffArt  = (line.substring(21,27)).trim();
		     articoloS= (new StringBuffer()).append(articolo).append("-").append(suffArt).toString();
		 }
		 comma      = (Integer.valueOf(line.substring(27,33).trim())).intValue();
		 if((line.substring(33,39)).trim().equals("") || (line.substring(33,39)).trim().equals("0"))
			 commaS    = (new StringBuffer("")).append(comma).toString();
		 else{
		     suffComma  = (line.substring(33,39)).trim();
			 commaS    = (new StringBuffer()).append(comma).append("-").append(suffComma).toString(); 
		 }
		 if(!(line.substring(39, 40)).trim().equals(""))
		 lettera   = line.substring(39,40).trim();


		textAs.addElement(new StringBuffer("AS").append(i+1).toString());//identificativo quadro
		textAs.addElement(new StringBuffer("Tipologia: ").append(tipologia).append("   Data: ").append(data).toString());
		textAs.addElement(new StringBuffer("Num. ").append(numero).append("  Art. ").append(articoloS).append("  Comma ").append(commaS).append("  Lett. ").append(lettera).toString());
	  }
	  j = j+40;
   }


	return textAs;
}

/**
 * Costruisce le righe per cognome e nome (o denominazione) e codice fiscale
 */
private Vector buildNameLines() 
{

    String etichetta  = "";
    String cgnNome    = "---";
	String cognom     = "";
	String nome       = "";
	String codFis     = "---";	

	String record     = recordRQ;

    // Positions 230-246 hold the fiscal code and 306-366 the 60-character name.
    cognom    = (record.substring(230,246)).trim();
	nome      = record.substring(306,366);
	
	// With both fields empty, the label stays "Cognome e nome" and both values stay "---".
	if(cognom.trim().equals("") && nome.trim().equals("")) etichetta = "Cognome e nome  : ";
	else {

			if(!cognom.trim().equals(""))  codFis = cognom;		

			if(!nome.trim().equals("")) cgnNome  = nome;

			//codice fiscale di 16 caratteri: cognome nei primi 24 caratteri, poi il nome
			if(cognom.trim().length()==16) {
			   
			   if(!nome.trim().equals("")) {
				 cgnNome         = (new StringBuffer(String.valueOf(nome.substring(0,24).trim()))).append(" ").append(nome.substring(24).trim()).toString();

			   }

			etichetta   = "Cognome e nome  : ";

			}

			if(cognom.trim().length() != 16) {

			  etichetta   ="Denominazione   : ";
			  if(!nome.trim().equals(""))   cgnNome = nome.trim();
		   }
	
	}
	
	cgnNome = stripDelimiters(cgnNome);

	String stat = recordRQ.substring(366,368);

	Vector textNomeCognome = new Vector();
	textNomeCognome.addElement(etichetta + cgnNome);
	textNomeCognome.addElement("Codice fiscale  : " + codFis);
	
	return textNomeCognome;

}

	/**
	 * Restituisce l'indicatore di ricezione dell'avviso telematico
	 */
	public String getRicezioneAvvisoTelematico() {
		return recordRQ.substring(282,283).trim();
	}


    
	/**
	 * Restituisce i campi dell'intestazione alle posizioni 573-593 e 593-613
	 */
	private Vector buildSectionOne() 
	{
		String risultato = (header.substring(573,593)).trim();
		String precis    = (header.substring(593,613)).trim();
		
		Vector textSec = new Vector();
		textSec.addElement(risultato);
		textSec.addElement(precis);
	
		return textSec;
	}
	
	/**
	 * Restituisce i campi dell'intestazione alle posizioni 613-633 e 633-653
	 */
	private Vector buildSectionTwo() 
	{
	
		String errore    = (header.substring(613,633)).trim();
		String note      = (header.substring(633,653)).trim();

		Vector textSec = new Vector();
		textSec.addElement(errore);
		textSec.addElement(note);
	

		return textSec;
	}
	
	/**
	 * Costruisce la dichiarazione di scelta
	 * per la destinazione opzione di otto per mille
	 */
	private String getConfessionChoice() 
	{
		
		String scelta = "non espressa";

		String confessione = "";
		
		// The choice is read only when position 1900 is "0". The first flag set in order from 1892
		// to 1898 wins.
		if(recordRQ.substring(1900, 1901).equals("0")) { 

			if(recordRQ.substring(1892, 1893).equals("1"))  confessione = "Stato";
			else if(recordRQ.substring(1893, 1894).equals("1")) confessione = "Chiesa cattolica";
			else if(recordRQ.substring(1894, 1895).equals("1")) confessione = "Unione Chiese cristiane avventiste del 7mo giorno";
			else if(recordRQ.substring(1895, 1896).equals("1")) confessione = "Assemblee di Dio in Italia"; 
			else if(recordRQ.substring(1896, 1897).equals("1")) confessione = "Unione delle Chiese Metodiste e Valdesi"; 
			else if(recordRQ.substring(1897, 1898).equals("1")) confessione = "Chiesa Evangelica Luterana in Italia";  
			else if(recordRQ.substring(1898, 1899).equals("1")) confessione = "Unione Comunita' Ebraiche Italiane"; 
		}

	
		// For these header codes, or callType "E", only whether a choice exists is shown, never
		// which one. Otherwise the chosen name or "non espressa" is shown.
		if((header.substring(60,63)).equals("X10") || 
		   (header.substring(60,63)).equals("Q20") ||
		   (header.substring(145,161).trim().startsWith("2000")) ||
		   (callType.equals("E"))){
			
		   if(!confessione.trim().equals("")) scelta = "espressa";
		   else scelta = "non espressa";
		}			
			
		else{
			if(!confessione.trim().equals("")) scelta = confessione;
        }	
		return scelta;
	}
	


	/**
	 * Costruisce la dichiarazione di scelta
	 * per la destinazione dell'otto e del cinque per mille
	 */
	private Vector buildDestinazioneLines() 
	{
		String cxl        = "~2";
		String cxp        = "~1";
	
		String cc         = "\n";

		String labelDic   = "    DICHIARANTE: ";
		String labelConi  = "    CONIUGE    : ";
		String descript1 = "";
		String descript2 = "";

	    String dich2 = "";
		String coni1 = "";
	    String dich2x = "";
		String coni1x = "";
		Vector textOttoMille = new Vector();
	
	    // callType "I" switches the "~2"/"~1" markers and the newline to HTML bold and <br>.
	    if(callType.equals("I")) {
		
		    cxl       = "<strong>";
		    cxp       = "</strong>";
			cc        = "<br>";
		}

		  descript1+= cxl+"SCELTA PER LA DESTINAZIONE "+	cxp;
		  descript2+= cxl+"DELL'OTTO PER MILLE "+cxp;
		String descript3="";
		descript3   = cxl+"DELL'IRPEF" + cxp;
	
		String descript1x = cxl+"SCELTA PER LA DESTINAZIONE "+	cxp;
		String descript2x = cxl+"DEL CINQUE PER MILLE "+cxp;
		String descript3x="";
		descript3x   = cxl + "DELL'IRPEF" + cxp;
		
		// 730 adds declarant lines, plus spouse lines when position 247 is "1". UNI adds
		// unlabelled lines and no spouse lines. Any other code returns an empty vector.
		if(recordRQ.substring(27,30).equals("730")) {

		  dich2  = ottoPerMilleSecondo();
		
		//Destinazione otto per mille
			textOttoMille.addElement(cc+cc+descript1+descript2+descript3);
			textOttoMille.addElement(cc+labelDic+dich2);	

		if(recordRQ.substring(247,248).equals("1")) {
			
		  coni1 = ottoPerMille();	
					
		  textOttoMille.addElement(cc+labelConi+coni1);	
		}
		
			textOttoMille.addElement(cc+" ");	

			dich2x    = cinquePerMille();
			textOttoMille.addElement(cc+" "+cc+descript1x+descript2x+descript3x);
			textOttoMille.addElement(cc+labelDic + dich2x );	

		if(recordRQ.substring(247,248).equals("1")) {
			
		  coni1x = buildBeneficiaryNote();	
					
		  textOttoMille.addElement(cc+labelConi+coni1x);	
		}		
		}
		
		
		
		
		if(recordRQ.substring(27,30).equals("UNI")) {

		  dich2 = ottoPerMilleSecondo();
		
			textOttoMille.addElement(cc+cc+descript1+descript2+descript3);
			textOttoMille.addElement(cc+dich2);
			
			textOttoMille.addElement(cc+" ");
			dich2x    = cinquePerMille();
			textOttoMille.addElement(cc+" "+cc+descript1x+descript2x+descript3x);
			textOttoMille.addElement(cc+dich2x);

		}
	
		return textOttoMille;
	}



}
