/*
 * Builds the text of a receipt for a declaration from one fixed-width record string, either for a
 * 730 form (getTesto730) or for a 770 form (getTesto770). Each method first picks formatting
 * markers from the mode field, then appends fixed-order sections, separated by dashed rules, to a
 * single StringBuffer. Person and flag fields are cut from fixed character positions in the
 * record. Ready-made lines are read by key from the shared receiptData holder. The text from
 * helpers such as buildTransmissionNotice, buildNotice and buildVisto is placed at set points in
 * the layout.
 */
package talvalix.V9TJR000.ricevute;

import java.io.File;
import java.util.Vector;

public class Ricevuta13 {

	private static String fileSeparator = File.separator;
	
	private static Vector sharedList = new Vector<>();
	
	/**
	 * Supplies lists of ready-made receipt lines by key (for example "ASSISTENZA_FISCALE" or
	 * "EREDE"); both methods index into these lists directly, so each key must yield enough
	 * elements for the positions read.
	 */
	private DatiRicevuta13 receiptData = new DatiRicevuta13();
	
	/**
	 * Selects the output markup: "E" (the default) keeps the "~" markers, "I" switches to <strong>
	 * tags and <br> line breaks, and any value starting with "P" drops all markers. Only "E" and
	 * "P730" add the transmission notice to the 730 text, and only "E" adds the closing notice.
	 */
	private String mode = "E";
	
	private boolean checked = false;
	
	private String extraText = "";
	
	/**
	 * Requires dataStr to hold at least 2340 characters, because the last field read ends there; a
	 * shorter record makes substring throw StringIndexOutOfBoundsException. codice is the tax code
	 * of whoever transmitted the declaration, shown as "---" when blank, "0" or sixteen zeros.
	 */
	public String getTesto730(String dataStr, String codice) {
		String finalStr = "";
		StringBuffer record = new StringBuffer();
		// Defaults are the "~" control markers used in mode "E"; the two branches below replace
		// them for the HTML and plain modes.
		String doubleStart = "~2", start = "~1", doubleFinish = "~S",  separatore = "\n";  
		if(mode.equals("I")) {
			doubleStart = "<strong>";
			start = "</strong>";
			doubleFinish = "";
			separatore = "<br>";
		}	
		if(mode.startsWith("P")) {
			doubleStart = "";
			start = "";			
			doubleFinish = "";
			separatore = "\n";			
		}
		
		String midSeparator = new StringBuffer().append(separatore).
			append("--------------------------------------------------------------------------------------").
			append(separatore).toString();		
		// Section titles are padded with spaces to the same width as this indent, so values on
		// later lines line up under the first value of each section.
		String indent = "                            ";
		String intestConiuge = new StringBuffer().append(doubleStart).append("DATI DEL CONIUGE            ").append(start).toString();
		String intestRapp = new StringBuffer().append(doubleStart).append("DATI DEL RAPPRESENTANTE O   ").append(start).toString();
		String intestTutore = new StringBuffer().append(doubleStart).append("TUTORE                      ").append(start).toString();
		String intestAssis = new StringBuffer().append(doubleStart).append("DATI DEL SOGGETTO CHE HA    ").append(start).toString();
		String intestAssis2 = new StringBuffer().append(doubleStart).append("PRESTATO ASSISTENZA FISCALE ").append(start).toString();
		String intestImpegno = new StringBuffer().append(doubleStart).append("IMPEGNO ALLA PRESENTAZIONE  ").append(start).toString();
		String intestTelematica = new StringBuffer().append(doubleStart).append("TELEMATICA                  ").append(start).toString();
		String intestTipoDich = new StringBuffer().append(doubleStart).append("TIPO DI DICHIARAZIONE       ").append(start).toString();
		String tipoDest = new StringBuffer().append(doubleStart).append("NOTIFICAZIONE DEGLI ATTI    ").append(start).toString();
		tipoDest += new StringBuffer().append(doubleStart).append("DEL DICHIARANTE             ").append(start).toString();
		tipoDest += new StringBuffer().append(doubleStart).append("DEL CONIUGE                 ").append(start).toString();
		
		String cfRapp = "", cfConiuge = "";
		String datiRapp= "", datiConiuge = "";
		
		String primi17 = dataStr.substring(0,17);		
		
		// Positions 231–247 hold a 16-character code; blank, "0" or all zeros are treated as no
		// spouse. When a code is present, the 44-character name field at 2123–2167 is also taken.
		if(!dataStr.substring(231, 247).trim().equals("") && !dataStr.substring(231, 247).trim().equals("0000000000000000") &&
		  !dataStr.substring(231, 247).trim().equals("0") ){
			cfConiuge = dataStr.substring(231, 247).trim();
			datiConiuge = dataStr.substring(2123, 2167);		
		}
		
		// Same rule for the representative: code at 153–169, with the 60-character name field at
		// 169–229 taken only when the code is present.
		if(!dataStr.substring(153, 169).trim().equals("") && !dataStr.substring(153, 169).trim().equals("0000000000000000") &&
		  !dataStr.substring(153, 169).trim().equals("0")){
			cfRapp = dataStr.substring(153, 169).trim();
			datiRapp = dataStr.substring(169, 229);
		}
		
		String progDest = dataStr.substring(32,38);
		
					
		// The transmission notice opens the text only in modes "E" and "P730", so it comes before
		// the declarant header.
		if(mode.equals("E") || mode.equals("P730")) {
			record.append(doubleFinish).append(buildTransmissionNotice(dataStr));			
		}
		String nomePG = "";
		String cfPG = "---";
		String cognomePF = "---";
		String boxDichiarante = "NO";

		// A flag position is shown as "SI" only when it holds "1"; any other content, including
		// blank, prints "NO".
		if(dataStr.substring(2168, 2169).trim().equals("1"))						
			boxDichiarante = "SI";
		
		record.append(getDeclarantHeaderStringFor770(dataStr));							
		record.append(separatore);
		record.append(indent).append("Casella dichiarante: ").append(boxDichiarante);
		record.append(midSeparator);
			
		String boxConiuge = "NO";
		
		if(dataStr.substring(2169, 2170).trim().equals("1"))
			boxConiuge = "SI";
		
		String cognomeFile = "Cognome e nome  : ";
		
		// Spouse data is printed only when both the code and the name field are non-blank;
		// otherwise the name and code stay "---", with the person label.
		if(!cfConiuge.trim().equals("") && !datiConiuge.trim().equals("")) {
			if(!cfConiuge.trim().equals(""))
				cfPG = cfConiuge;			
			if(!datiConiuge.trim().equals(""))
				cognomePF = datiConiuge;			
		
			// codice fiscale di 16 caratteri: persona fisica, cognome e nome separati
			if(cfConiuge.trim().length() == 16) {			
				if(!datiConiuge.trim().equals(""))
					cognomePF = new StringBuffer().append(datiConiuge.substring(0,24).trim()).append(" ").append(datiConiuge.substring(24).trim()).toString();
				cognomeFile = "Cognome e nome  : ";
			}
			
			// Any other code length, such as a shorter entity code, switches the label to
			// "Denominazione" and prints the whole trimmed field as one name.
			if(cfConiuge.trim().length() != 16) {
				cognomeFile = "Denominazione   : ";
				if(!datiConiuge.trim().equals(""))
					cognomePF = datiConiuge.trim();				
			}						
		}
		else
			cognomeFile = "Cognome e nome  : ";
				
		// The chosen name, or "---", goes through stripDelimiters before it is appended.
		String cognomeConiuge = stripDelimiters(cognomePF);			
		
		record.append(intestConiuge).append(cognomeFile).append(cognomeConiuge).append(separatore);
		record.append(indent).append("Codice fiscale  : ").append(cfPG).append(separatore);		
		record.append(indent).append("Casella coniuge : ").append(boxConiuge);
				
		record.append(midSeparator);
							
		String boxRappresentante = "NO";
		
		if(dataStr.substring(2170, 2171).trim().equals("1"))
			boxRappresentante = "SI";
		
		// The label, name and code are reset because these locals were set by the spouse block
		// above.
		cognomeFile = "Cognome e nome  : ";		
		cognomePF = "---";
		cfPG = "---";
			
		// Unlike the spouse block, the representative is shown when either the code or the name
		// field is non-blank. With a blank code but a filled name, the length is 0, so the
		// "Denominazione" branch is taken.
		if(cfRapp.trim().equals("") && datiRapp.trim().equals("")) {
			cognomeFile = "Cognome e nome  : ";
		}
		else {
			if(!cfRapp.trim().equals(""))
				cfPG = cfRapp;
			
			if(!datiRapp.trim().equals(""))
				cognomePF = datiRapp;
					
			if(cfRapp.trim().length() == 16) {			
				if(!datiRapp.trim().equals(""))
					cognomePF = new StringBuffer().append(datiRapp.substring(0, 24).trim()).append(" ").append(datiRapp.substring(24).trim()).toString();
				cognomeFile = "Cognome e nome  : ";
			}
				
			
			if(cfRapp.trim().length() != 16) {
				cognomeFile = "Denominazione   : ";
				if(!datiRapp.trim().equals("") ) 
					cognomePF = datiRapp.trim();					
			}			
		}	
		
		String cognomeRappresentante = stripDelimiters(cognomePF);
		
		record.append(intestRapp).append(cognomeFile).append(cognomeRappresentante).append(separatore);
		// The "TUTORE" title finishes the two-line "DATI DEL RAPPRESENTANTE O / TUTORE" heading,
		// so it shares its line with the tax code.
		record.append(intestTutore).append("Codice fiscale  : ").append(cfPG).append(separatore);	
		record.append(indent).append("Casella rappresentante: ").append(boxRappresentante);
		
		record.append(midSeparator);
		record.append(getSubstituteHeaderStringFor730(dataStr));
		record.append(midSeparator);
		
		
		Vector vettore = new Vector();		
		
		// Reads index 0 and 1 without a size check, so this list must hold at least two lines or
		// elementAt throws ArrayIndexOutOfBoundsException. A third element, if present, is added
		// on its own indented line.
		vettore = receiptData.getDatoVettore("ASSISTENZA_FISCALE");			

		record.append(doubleFinish).append(intestAssis).append((String) vettore.elementAt(0)).append(separatore);
		record.append(doubleFinish).append(intestAssis2).append((String) vettore.elementAt(1));
		if(vettore.size() > 2)
			record.append(" ").append(separatore).append(indent).append((String) vettore.elementAt(2));
		
		record.append(midSeparator);
		
		String codiceFiscale = "---";
		
		if(!codice.trim().equals("") && !codice.trim().equals("0000000000000000") && !codice.trim().equals("0") )
			codiceFiscale = codice;		
			
		record.append(doubleFinish).append(intestImpegno).append("Codice fiscale del soggetto che ha trasmesso la ").append(separatore);
		record.append(intestTelematica).append("dichiarazione   : ").append(codiceFiscale);
				
		record.append(midSeparator);
				
		String dichIntegrativa = "---";
		String situazioniPart = "---";
		String boxFiscCarico = "NO";
		String boxRettificativa = "NO";
		
		// Taxpayer dependent on another is at 2301, the correction flag at 75 and the particular
		// situations flag at 2339. The last two are compared without trimming, so only an exact
		// "1" counts.
		if(dataStr.substring(2301, 2302).trim().equals("1"))				
			boxFiscCarico = "SI";
		
		// The supplementary declaration field prints its own trimmed character (for example "2")
		// rather than SI/NO, and "---" when it is blank or "0".
		if(!dataStr.substring(76, 77).trim().equals("") && !dataStr.substring(76, 77).trim().equals("0"))
			dichIntegrativa = dataStr.substring(76, 77).trim();
		
		if(dataStr.substring(75, 76).equals("1"))
			boxRettificativa = "SI";											
																				
		if(dataStr.substring(2339, 2340).equals("1"))
			situazioniPart = "SI";			
				
		record.append(doubleFinish).append(intestTipoDich).append("Soggetto fiscalmente a carico di altri : ").append(boxFiscCarico).append(separatore);
		record.append(indent).append("Dichiarazione rettificativa  : ").append(boxRettificativa).append(separatore);
		record.append(indent).append("Dichiarazione integrativa    : ").append(dichIntegrativa).append(separatore);
		record.append(indent).append("Situazioni particolari       : ").append(situazioniPart);
		
		record.append(midSeparator);
		
		// The closing notice is added only in mode "E" and only when the record has "R" at
		// position 17.
		if(mode.equals("E") && dataStr.substring(17, 18).equals("R")) {
			record.append(doubleFinish).append(buildNotice(dataStr));						
		}
		
		// The closing "~S" marker (empty in the other modes) ends the text after a final line
		// break.
		record.append(separatore).append(doubleFinish);

		finalStr = record.toString();
		
		return finalStr;			
	}	
	
	/**
	 * Requires dataStr to reach at least position 2007, the end of the last field read here. The
	 * signature section depends on the record type at positions 27–30. There is no branch for
	 * modes starting with "P", so those modes keep the "~" markers.
	 */
	public String getTesto770(String dataStr) {
		String finalStr = "";
		StringBuffer record = new StringBuffer();
		String doubleStart = "~2", start = "~1", doubleFinish = "~S", separatore = "\n";

		if(mode.equals("I")) {
			doubleStart = "<strong>";
			start = "</strong>";
			doubleFinish = "";
			separatore = "<br>";
		}
		
		// Unlike the 730 text, this rule always ends with "\n" and is not built from separatore,
		// so in mode "I" it is not followed by "<br>".
		String midSeparator =  "--------------------------------------------------------------------------------------\n";
		String indent = "                            ";
		String intestRapp = new StringBuffer().append(doubleStart).append("RAPPRESENTANTE FIRMATARIO   ").append(start).toString();
		String intestDich = new StringBuffer().append(doubleStart).append("DELLA DICHIARAZIONE         ").append(start).toString();
		String intestFirma = new StringBuffer().append(doubleStart).append("FIRMA DELLA DICHIARAZIONE   ").append(start).toString();
		intestFirma += new StringBuffer().append("La presente dichiarazione e' composta da: ").toString();
		String intestFirma2 = new StringBuffer().append(doubleStart).append("FIRMA DELLA DICHIARAZIONE   ").append(start).toString();
		String intestRedaz = new StringBuffer().append(doubleStart).append("REDAZIONE DELLA             ").append(start).toString();
		intestRedaz += new StringBuffer().append("SEZ. I - TRASMISSIONE INTEGRALE MODELLO 770 SEMPLIFICATO ").toString();
		String intestDic2 = new StringBuffer().append(doubleStart).append("DICHIARAZIONE               ").append(start).toString();
		String intestDich2 = new StringBuffer().append(doubleStart).append("                            ").append(start).toString();
		intestDich2 += new StringBuffer().append("SEZ. II - TRASMISSIONE MODELLO 770 SEMPLIFICATO CON").toString();
		String intestDich2b = new StringBuffer().append(doubleStart).append("                            ").append(start).toString();
		intestDich2b += new StringBuffer().append("SUCCESSIVO INVIO DI ST, SV E SX NEL MODELLO 770 ORDINARIO").toString();
		String intestDich3 = new StringBuffer().append(doubleStart).append("                            ").append(start).toString();
		intestDich3 += new StringBuffer().append("SEZ. III - TRASMISSIONE MODELLO 770 SEMPLIFICATO PER LE").toString();
		String intestDich3b = new StringBuffer().append(doubleStart).append("                            ").append(start).toString();
		intestDich3b += new StringBuffer().append("SOLE COMUNICAZIONI DATI CERTIFICAZIONI LAVORO DIPENDENTE").toString();
		String intestDich4 = new StringBuffer().append(doubleStart).append("                            ").append(start).toString();
		intestDich4 += new StringBuffer().append("SEZ. IV - TRASMISSIONE MODELLO 770 SEMPLIFICATO PER LE").toString();
		String intestDich4b = new StringBuffer().append(doubleStart).append("                            ").append(start).toString();
		intestDich4b += new StringBuffer().append("SOLE COMUNICAZIONI DATI CERTIFICAZIONI LAVORO AUTONOMO").toString();
		String intestImpegno = new StringBuffer().append(doubleStart).append("IMPEGNO ALLA PRESENTAZIONE  ").append(start).toString();
		String intestTelematica = new StringBuffer().append(doubleStart).append("TELEMATICA                  ").append(start).toString();
		String intestTipoDich = new StringBuffer().append(doubleStart).append("TIPO DI DICHIARAZIONE       ").append(start).toString();
		String tipoDest = new StringBuffer().append(doubleStart).append("NOTIFICAZIONE DEGLI ATTI    ").append(start).toString();
		
		// Only mode "E" adds the transmission notice here; "P730" does not.
		if(mode.equals("E")) {
			record.append(doubleFinish).append(buildTransmissionNotice(dataStr));			
		}
			
		record.append(getDeclarantHeaderStringFor770(dataStr));							
		record.append(separatore);
		record.append(midSeparator);
				
		Vector vettore = new Vector();
		// The "EREDE" list must hold at least three lines, since indexes 0–2 are read without a
		// size check.
		vettore = receiptData.getDatoVettore("EREDE");			
		record.append(intestRapp).append((String) vettore.elementAt(0)).append(separatore);
		record.append(intestDich).append((String) vettore.elementAt(1)).append(separatore);
		record.append(indent).append((String) vettore.elementAt(2)).append(separatore);
		record.append(midSeparator);

		String invioTelematica = "NO";

		Vector invioAttestazioni = new Vector();
		String situazioniPart = "--";	
			
		// The particular-situations code at 2005–2007 is printed as it stands when present; blank,
		// "0" and "00" all print "--".
		if(!dataStr.substring(2005, 2007).trim().equals("") && !dataStr.substring(2005, 2007).trim().equals("0") && 
		  !dataStr.substring(2005, 2007).trim().equals("00"))	
			situazioniPart = dataStr.substring(2005, 2007).trim();
			
		// substring(27, 30) is exactly three characters, so startsWith here means equality. "770"
		// and "77S" exclude each other; any other type gets no signature section at all.
		if(dataStr.substring(27, 30).startsWith("770")) {						
			String r = this.receiptData.getDato("QUADRI_D");
			Vector quadriD = new Vector();
			quadriD.removeAllElements();
			record.append(intestFirma).append(separatore);
			
			// testo lungo spezzato in righe da 37 caratteri
			if(!r.equals("")) {
				// Text longer than 37 characters after trimming is split into 37-character lines
				// by splitLines. Shorter text is added untrimmed as one line, and an empty string
				// shows "---".
				if(r.trim().length() > 37)
					quadriD = this.splitLines(r.trim(), 37);
				else
					quadriD.addElement(r);
			}
			else
				quadriD.addElement("---");
				
			// Only the first line carries the "Caselle barrate" label. Continuation lines get
			// three extra spaces of indent and a trailing space after the separator.
			for(int ii = 0; ii < quadriD.size(); ii++)														
				if(ii==0)																										
					record.append(indent).append("Caselle barrate : ").append(quadriD.elementAt(ii).toString()).append(separatore);
				else
					record.append(indent).append("   ").append(quadriD.elementAt(ii).toString()).append(separatore).append(" ");
				
			// Both record types take the SI/NO value for the notice to the intermediary from
			// receiptData rather than from dataStr.
			if(this.receiptData.getInvioAvvisoTelematico().equals("1"))
				invioTelematica = "SI";
				
			record.append(separatore).append(indent).append("Invio avviso telematico all'intermediario: ").append(invioTelematica).append(separatore);
			record.append(separatore).append(indent).append("Situazioni particolari: ").append(situazioniPart).append(separatore).append(separatore);				
					
			
			vettore = new Vector();

			vettore = this.receiptData.getDatoVettore("FIRMA_INCARICATI");

			// Every line in "FIRMA_INCARICATI" is printed, so an empty list adds nothing.
			for(int ii=0; ii<vettore.size(); ii++)			
				record.append(indent).append(vettore.elementAt(ii).toString()).append(separatore);
		}
			
		if(dataStr.substring(27, 30).startsWith("77S")) {

			vettore = new Vector();

			// The four section lists must hold at least 4, 3, 5 and 5 lines in that order, since
			// their elements are read by fixed index.
			vettore = this.receiptData.getDatoVettore("FIRMA_77S_SEZ1");
			
			record.append(intestRedaz).append(separatore);
			record.append(intestDic2).append((String) vettore.elementAt(0)).append(separatore);
			record.append(indent).append((String) vettore.elementAt(1)).append(separatore);
			record.append(indent).append((String) vettore.elementAt(2)).append(separatore);
			record.append(indent).append((String) vettore.elementAt(3)).append(separatore);
			
			vettore = new Vector();

			vettore = this.receiptData.getDatoVettore("FIRMA_77S_SEZ2");
							
			record.append(separatore).append(intestDich2);
			record.append(separatore).append(intestDich2b).append(separatore);
			record.append(indent).append((String) vettore.elementAt(0)).append(separatore);
			record.append(indent).append((String) vettore.elementAt(1)).append(separatore);
			record.append(indent).append((String) vettore.elementAt(2)).append(separatore);

	
		
			vettore = new Vector();

			vettore = this.receiptData.getDatoVettore("FIRMA_77S_SEZ3");
						
			record.append(separatore).append(intestDich3);
			record.append(separatore).append(intestDich3b).append(separatore);
			record.append(indent).append((String) vettore.elementAt(0)).append(separatore);
			record.append(indent).append((String) vettore.elementAt(1)).append(separatore);
			record.append(indent).append((String) vettore.elementAt(2)).append(separatore);
			record.append(indent).append((String) vettore.elementAt(3)).append(separatore);
			record.append(indent).append((String) vettore.elementAt(4)).append(separatore);
			
			vettore = new Vector();

			vettore = this.receiptData.getDatoVettore("FIRMA_77S_SEZ4");
							
			record.append(separatore).append(intestDich4);
			record.append(separatore).append(intestDich4b).append(separatore);
			record.append(indent).append((String) vettore.elementAt(0)).append(separatore);
			record.append(indent).append((String) vettore.elementAt(1)).append(separatore);
			record.append(indent).append((String) vettore.elementAt(2)).append(separatore);
			record.append(indent).append((String) vettore.elementAt(3)).append(separatore);
			record.append(indent).append((String) vettore.elementAt(4)).append(separatore);
			record.append(midSeparator);

			
			if(this.receiptData.getInvioAvvisoTelematico().equals("1"))
				invioTelematica = "SI";
			
			// intestFirma2 repeats the signature title without the "composta da" text used for the
			// 770 type, so here it heads the notice line.
			record.append(intestFirma2).append("Invio avviso telematico all'intermediario: ").append(invioTelematica).append(separatore);
			
			situazioniPart = "--";			

			// The particular-situations value is read again from the same 2005–2007 field, with
			// the same "--" fallback as above.
			if(!dataStr.substring(2005, 2007).trim().equals("") && !dataStr.substring(2005, 2007).trim().equals("0") && 
			  !dataStr.substring(2005, 2007).trim().equals("00"))	
				situazioniPart = dataStr.substring(2005, 2007).trim();
			
			record.append(separatore).append(indent).append("Situazioni particolari: ").append(situazioniPart).append(separatore).append(separatore);	
					
			vettore = new Vector();

			vettore = this.receiptData.getDatoVettore("FIRMA_INCARICATI");

			for(int ii=0; ii<vettore.size(); ii++)
				record.append(indent).append(vettore.elementAt(ii).toString()).append(separatore);			
		}
							
		record.append(midSeparator);
		vettore = new Vector();

		// The first two lines take the two-line "IMPEGNO ALLA PRESENTAZIONE / TELEMATICA" heading,
		// and any lines from index 2 on are printed under the indent. The list therefore needs at
		// least two elements.
		vettore = this.receiptData.getDatoVettore("PRESENTAZIONE_UNI");
					
		record.append(doubleFinish).append(intestImpegno).append((String) vettore.elementAt(0)).append(separatore);
		record.append(intestTelematica).append((String) vettore.elementAt(1)).append(separatore);
				
		for(int ii=2; ii<vettore.size(); ii++) {
			record.append(indent).append((String) vettore.elementAt(ii));
			record.append(separatore);
		}
				
			record.append(midSeparator);
			
			// The visto section from buildVisto is placed between two rules, after the submission
			// commitment and before the declaration type.
			record.append(doubleFinish).append(buildVisto(dataStr));
			
			record.append(midSeparator);

			vettore = new Vector();

			// "TIPO_DICH" must hold at least one line. Its first line sits beside the heading and
			// the rest go under the indent.
			vettore = this.receiptData.getDatoVettore("TIPO_DICH");
			
			record.append(doubleFinish).append(intestTipoDich).append((String) vettore.elementAt(0)).append(separatore);
			for(int ii=1; ii<vettore.size(); ii++)
				record.append(indent).append((String) vettore.elementAt(ii)).append(separatore);
			
			record.append(midSeparator);
					
			// As in the 730 text, the closing notice appears only in mode "E" for records with "R"
			// at position 17.
			if(mode.equals("E") && dataStr.substring(17, 18).equals("R")) {
				record.append(doubleFinish).append(buildNotice(dataStr));			
			}
			
			record.append(separatore).append(doubleFinish);

			finalStr = record.toString();
			
			return finalStr;			
		}
	
}
