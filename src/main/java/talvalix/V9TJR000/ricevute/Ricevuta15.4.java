/*
 * Builds the printable text of tax-filing receipts from a fixed-position record string plus values
 * fetched from the DatiRicevuta15 held in datiRicevuta, with one method per receipt kind. Each
 * method picks markup tokens from the format field and appends the output of buildServiceHeader
 * and buildReceiptText. It then adds labelled blocks separated by dashed lines and, for format "E"
 * records marked "R", a footer from buildNoteFooter. Fixed character positions of the record drive
 * the choices, so the record must reach the highest offset read. Neither method assigns a field,
 * so calls may come in any order.
 */
package talvalix.V9TJR000.ricevute;

import java.io.File;
import java.util.Vector;

/**
 * Questa classe genera il testo delle ricevute a partire dai dati di DatiRicevuta15.
 *
 */

public class Ricevuta15
{
	private static String fileSeparator = File.separator;
    /**
     * Source of every labelled value apart from the record itself; rows from getDatoVettore are
     * read by fixed index, so each key must yield at least as many rows as the code indexes, or
     * elementAt throws.
     */
    private DatiRicevuta15 datiRicevuta = new DatiRicevuta15();
    /**
     * Output mode: "E" keeps the ~2, ~1 and ~S markers and adds the service header and note
     * footer; "I" swaps the markers for HTML bold tags and <br> breaks and drops both; any other
     * value keeps the markers but omits both.
     */
    private String format = "E";
    private boolean active = false;
	
	// ricevuta 770
	public String getTesto770(String ric)
	{
		/*variabili*/
		String stringaRientrante = ""; 
		StringBuffer ricevuta = new StringBuffer();
		
		// pd opens and pl closes a bold label, pt marks the start of a section and end closes a
		// row; format "I" overwrites all four below.
		String pd = "~2";
		String pl = "~1";
		String pt = "~S"; 
		String end = "\n";
		
		if (format.equals("I")) 
		{ 
			pd = "<strong>"; 
			pl = "</strong>";
			pt = ""; 
			end = "<br>";
		}
		
		// The separator always ends in "\n", even in format "I" where other rows end with "<br>".
		String line    = "--------------------------------------------------------------------------------------\n";
		// Twenty-eight spaces, the width of each padded label such as "RAPPRESENTANTE FIRMATARIO
		// " (25 characters plus 3 spaces), so continuation rows line up under the value column.
		String rigaVuota = "                            ";
		String recFirmato = "";
		String dichiarante = "";
		String firmaDich = "";
		String compDich= "";
		String redDich = "";
		String redDich2= "";
		String prima = "";
		String seconda = "";
		String terza = "";
		String quarta = "";
		String quinta = "";
		String sesta = "";
		String settima = "";
		String notifAtti = "";
		String telematica = "";
		String notificazione = "";
		String tipoDich = "";
		Vector vettore = new Vector();
	
		/*crea le ricevute*/
		recFirmato = pd + "RAPPRESENTANTE FIRMATARIO   " + pl;
		dichiarante = pd + "DELLA DICHIARAZIONE         " + pl;
		firmaDich = pd + "FIRMA DELLA DICHIARAZIONE   "+ pl+"La presente dichiarazione e' composta da: ";
		compDich = pd + "FIRMA DELLA DICHIARAZIONE   "+ pl;
		redDich = pd + "REDAZIONE DELLA             " + pl;
		redDich2 = pd + "DICHIARAZIONE               " + pl;
		prima = pd + "                            " + pl+"SEZ. I - TRASMISSIONE INTEGRALE MODELLO 770 SEMPLIFICATO " ;
		seconda = pd + "                            " + pl+"SEZ. II - TRASMISSIONE MODELLO 770 SEMPLIFICATO CON" ;
		terza = pd + "                            " + pl+"SUCCESSIVO INVIO DI ST, SV E SX NEL MODELLO 770 ORDINARIO" ;
		quarta	= pd + "                            " + pl+"SEZ. III - TRASMISSIONE MODELLO 770 SEMPLIFICATO PER LE";	
		quinta = pd + "                            " + pl+"SOLE COMUNICAZIONI DATI CERTIFICAZIONI LAVORO DIPENDENTE";
		sesta	= pd + "                            " + pl+"SEZ. IV - TRASMISSIONE MODELLO 770 SEMPLIFICATO PER LE";
		settima = pd + "                            " + pl+"SOLE COMUNICAZIONI DATI CERTIFICAZIONI LAVORO AUTONOMO";
		notifAtti = pd + "IMPEGNO ALLA PRESENTAZIONE  " + pl;
		telematica = pd + "TELEMATICA                  " + pl;
		tipoDich = pd + "TIPO DI DICHIARAZIONE       " + pl;
		notificazione = pd + "NOTIFICAZIONE DEGLI ATTI    " + pl;		
		
		String ricevutaOrig = ric;
		
		// The service header appears only in format "E"; the receipt text that follows is added in
		// every format.
		if (format.equals("E")) 
			ricevuta.append(pt + buildServiceHeader(ricevutaOrig));
		ricevuta.append(buildReceiptText(ricevutaOrig) + end);
		ricevuta.append(line);
		vettore = new Vector();
		// EREDE must give at least three rows: the first two follow the two labels, the third sits
		// on an indented row.
		vettore = datiRicevuta.getDatoVettore("EREDE");
		ricevuta.append(recFirmato + (String)vettore.elementAt(0) + end);		
		ricevuta.append(dichiarante + (String)vettore.elementAt(1) + end);		
		ricevuta.append(rigaVuota + (String)vettore.elementAt(2) + end);		
		ricevuta.append(line);
			
		String invioAvv = "NO";
		vettore = new Vector();
			String nonTrasmissione="---";
			String atteso="---";	
			String situPart="---";	
	
			// These offsets are read for every record type, so a record shorter than 2180
			// characters throws StringIndexOutOfBoundsException; only "1" or "2" is copied,
			// anything else shows "---".
			if(ricevutaOrig.substring(2178,2179).equals("1")||ricevutaOrig.substring(2178,2179).equals("2"))
					nonTrasmissione= ricevutaOrig.substring(2178,2179);
						
			// The attestation shows "SI" only when the character at 2179 is "1".
			if(ricevutaOrig.substring(2179,2180).equals("1"))
					atteso="SI";
												
			// Two-character code at offsets 2005–2006, trimmed; blank, "0" or "00" mean none.
			// Example: " 7" trims to "7" and is shown, while "00" leaves "---".
			if(!ricevutaOrig.substring(2005,2007).trim().equals("")&&!ricevutaOrig.substring(2005,2007).trim().equals("0")&&!ricevutaOrig.substring(2005,2007).trim().equals("00"))
				situPart = ricevutaOrig.substring(2005,2007).trim();
			
		// The record type at offsets 27–29 selects the middle section; "770" and "77S" exclude
		// each other, and any other type goes straight to the presentation block.
		if(ricevutaOrig.substring(27,30).startsWith("770"))	
		{
				// An empty QUADRI_D prints "---" in place of the box list.
				String quadriD= datiRicevuta.getDato("QUADRI_D");
				Vector vettoreClone = new Vector();
				vettoreClone.removeAllElements();
				ricevuta.append(firmaDich + end);
			
				// le caselle barrate vanno a capo oltre i 37 caratteri
				if(!quadriD.equals(""))	
				{	
						// Over 37 characters after trimming, the text goes to splitLines with
						// width 37; otherwise it is kept untrimmed as one row. Example: a
						// 50-character value is split, a 30-character one printed as is.
						if(quadriD.trim().length() > 37)
					{	
							vettoreClone = splitLines(quadriD.trim(),37);
					}
				else
					vettoreClone.addElement(quadriD);
					}
				
			else 
				vettoreClone.addElement("---");			
			
				// Only the first row carries the "Caselle barrate : " label; later rows are
				// indented by three extra spaces.
				for(int i = 0; i < vettoreClone.size() ; i ++)
				{
						if(i==0) 
							ricevuta.append(rigaVuota + "Caselle barrate : " + vettoreClone.elementAt(i).toString() + end);
						
					else 	
						ricevuta.append(rigaVuota + "   " + vettoreClone.elementAt(i).toString() + end+" ");
				}		
			
				ricevuta.append(end+rigaVuota+ "Casi di non trasmissione dei quadri ST, SV e/o SX: " + nonTrasmissione +end);	
				// "SI" only when getInvioAvvisoTelematico returns exactly "1"; any other value
				// leaves "NO".
				if(datiRicevuta.getInvioAvvisoTelematico().equals("1"))
						invioAvv = "SI";
					
				ricevuta.append(end+rigaVuota+ "Invio avviso telematico all'intermediario: " + invioAvv +end);	
				ricevuta.append(end+rigaVuota+ "Situazioni particolari: " + situPart +end +end);	
				ricevuta.append(rigaVuota + "Attestazione: " + atteso + end + end);	
					
				vettore = new Vector();
				vettore = datiRicevuta.getDatoVettore("FIRMA_INCARICATI");
				
				// FIRMA_INCARICATI may give any number of rows, including none, each on its own
				// indented row.
				for(int i = 0; i < vettore.size() ; i ++)	
					ricevuta.append(rigaVuota + vettore.elementAt(i).toString() + end);
			
		}//770
				
		// Each of the four sections reads its own key by fixed index: SEZ1 needs 4 rows, SEZ2 3,
		// SEZ3 5 and SEZ4 5.
		if(ricevutaOrig.substring( 27 , 30 ).startsWith( "77S" ) )
		{
			ricevuta.append(redDich+ "Casi di non trasmissione dei quadri ST, SV e/o SX: " + nonTrasmissione +end);
			ricevuta.append(redDich2+end);
				vettore = new Vector();
				vettore = datiRicevuta.getDatoVettore("FIRMA_77S_SEZ1");
				ricevuta.append(prima + end);
				ricevuta.append(rigaVuota + (String)vettore.elementAt(0) + end);		
				ricevuta.append(rigaVuota + (String)vettore.elementAt(1) + end);		
				ricevuta.append(rigaVuota + (String)vettore.elementAt(2)+  end);		
				ricevuta.append(rigaVuota + (String)vettore.elementAt(3)+  end);		

				vettore = new Vector();
				vettore = datiRicevuta.getDatoVettore("FIRMA_77S_SEZ2");
				// end comes before each heading line so the two-line section title starts on a
				// fresh row after the previous values.
				ricevuta.append(end+seconda);
				ricevuta.append(end+terza+end);		
				ricevuta.append(rigaVuota + (String)vettore.elementAt(0) + end);		
				ricevuta.append(rigaVuota + (String)vettore.elementAt(1) + end);		
				ricevuta.append(rigaVuota + (String)vettore.elementAt(2) + end);		

				vettore = new Vector();
				vettore = datiRicevuta.getDatoVettore("FIRMA_77S_SEZ3");
				ricevuta.append(end+quarta);
				ricevuta.append(end+quinta+end);		
				ricevuta.append(rigaVuota + (String)vettore.elementAt(0) + end);		
				ricevuta.append(rigaVuota + (String)vettore.elementAt(1) + end);		
				ricevuta.append(rigaVuota + (String)vettore.elementAt(2) + end);		
				ricevuta.append(rigaVuota + (String)vettore.elementAt(3) + end);		
				ricevuta.append(rigaVuota + (String)vettore.elementAt(4) + end);		
				
				vettore = new Vector();
				vettore = datiRicevuta.getDatoVettore("FIRMA_77S_SEZ4");
				ricevuta.append(end+sesta);
				ricevuta.append(end+settima+end);		
				ricevuta.append(rigaVuota + (String)vettore.elementAt(0) + end);		
				ricevuta.append(rigaVuota + (String)vettore.elementAt(1) + end);		
				ricevuta.append(rigaVuota + (String)vettore.elementAt(2) + end);		
				ricevuta.append(rigaVuota + (String)vettore.elementAt(3) + end);		
				ricevuta.append(rigaVuota + (String)vettore.elementAt(4) + end);		

			ricevuta.append(line);		
			if(datiRicevuta.getInvioAvvisoTelematico().equals("1"))
						invioAvv = "SI";
						
			ricevuta.append(compDich + "Invio avviso telematico all'intermediario: " + invioAvv +end);		
			
			// Same test as situPart, but with "--" as the empty placeholder.
			String situPart2 = "--";
			if(!ricevutaOrig.substring(2005,2007).trim().equals("")&&!ricevutaOrig.substring(2005,2007).trim().equals("0")&&!ricevutaOrig.substring(2005,2007).trim().equals("00"))
				situPart2 = ricevutaOrig.substring(2005,2007).trim();
			
			ricevuta.append(end+rigaVuota+ "Situazioni particolari: " + situPart2 +end +end);					
			ricevuta.append(rigaVuota + "Attestazione: " + atteso + end + end);	
				vettore = new Vector();
		vettore = datiRicevuta.getDatoVettore("FIRMA_INCARICATI");
		for(int i = 0; i < vettore.size() ; i ++)
		{
				ricevuta.append(rigaVuota + vettore.elementAt(i).toString() + end);		
		}
		}//77s		
		// Closes whichever middle section was written, or follows the signer block directly when
		// neither type matched.
		ricevuta.append(line);
				
		vettore = new Vector();
		// Rows 0 and 1 follow the "IMPEGNO ALLA PRESENTAZIONE" and "TELEMATICA" labels, rows from
		// index 2 are indented; at least two rows are required.
		vettore = datiRicevuta.getDatoVettore("PRESENTAZIONE_UNI");
		ricevuta.append(pt +notifAtti+(String)vettore.elementAt(0) + end);		
		ricevuta.append(telematica + (String)vettore.elementAt(1) + end);		

		for(int i = 2; i < vettore.size() ; i ++)
				ricevuta.append(rigaVuota + (String)vettore.elementAt(i) + end);		
	
		ricevuta.append(line);	
		// Preceded by the section marker pt, which is empty in format "I".
		ricevuta.append(pt + buildVistoConformita(ricevutaOrig));
		ricevuta.append(line);	
	
		vettore = new Vector();
		// The first row sits on the label row and the rest are indented, so TIPO_DICH must not be
		// empty.
		vettore = datiRicevuta.getDatoVettore("TIPO_DICH");
		ricevuta.append(pt+tipoDich+(String)vettore.elementAt(0) + end);	
								
		for(int i = 1; i < vettore.size() ; i ++)
			ricevuta.append(rigaVuota + (String)vettore.elementAt(i) + end);	
		
		ricevuta.append(line);		
		// The footer needs both format "E" and an "R" at offset 17 of the record.
		if ((format.equals("E")) && (ricevutaOrig.substring(17,18).equals("R"))) 
			ricevuta.append(pt + buildNoteFooter(ricevutaOrig));
		// Ends the text with a row break and a section marker; in format "I" only "<br>" remains.
		ricevuta.append(end + pt);
		return ricevuta.toString();
		
	}
	
	
	//RICEVUTA AIUTI DI STATO	
	public String getTestoAiutiStato(String ric)
	{
		/*variabili*/
		String stringaRientrante = ""; 
		StringBuffer ricevuta = new StringBuffer();
		
		String pd = "~2";
		String pl = "~1";
		String pt = "~S"; 
		String end = "\n";
		
		
		// Same markup switch as in getTesto770: format "I" gives HTML tags, any other value keeps
		// the tilde markers.
		if (format.equals("I")) 
		{ 
			pd = "<strong>"; 
			pl = "</strong>";
			pt = ""; 
			end = "<br>";
		}
		
		String line    = "--------------------------------------------------------------------------------------\n";
		String rigaVuota = "                            ";
		
		String recAcc = "";
		String recFirmato = "";
		String dichPer = "";
		String sezComRiferimento = "";
		String notifAtti = "";
		String telematica = "";
				
		String tipCom = "";
		String agevolazione= "";
		String agevolazioni = "";
		String barrate = "";
		String artAvviso = "";
		String dpr = "";
		Vector vettore = new Vector();
		
		/*crea le ricevute*/
		recAcc = pd + "DICHIARAZIONE PROTOCOLLO N. " + pl;
		String scartata = pd + "DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N. " + pl;
		dichPer = pd + "DICHIARAZIONE SOSTITUTIVA   " + pl;
		artAvviso = pd + "ai sensi dell'art.47 del    " + pl;
		dpr = pd + "D.P.R. n.445/2000           " + pl;
		recFirmato = pd + "DATI DEL FIRMATARIO         " + pl;
		sezComRiferimento = pd + "(rappresentante, ecc.)      " + pl;
		tipCom = pd + "TIPO DI COMUNICAZIONE       " + pl;
		notifAtti = pd + "IMPEGNO ALLA PRESENTAZIONE  " + pl;
		telematica = pd + "TELEMATICA                  " + pl;
		agevolazione = pd + "SEZIONE I                   " + pl;
		agevolazioni = pd + "Agevolazioni fiscali di cui " + pl;
		barrate = pd + "si intende beneficiare      " + pl;
				
		String ricevutaOrig = ric;
		// Same header and receipt text as getTesto770; here the row break is appended separately
		// after the text.
		if (format.equals("E")) ricevuta.append(pt + buildServiceHeader(ricevutaOrig));
		ricevuta.append(buildReceiptText(ricevutaOrig));
			
		ricevuta.append(end);
		ricevuta.append(line);
		
		vettore = new Vector();
		// EREDE again needs three rows, shown under "DATI DEL FIRMATARIO" and "(rappresentante,
		// ecc.)".
		vettore = datiRicevuta.getDatoVettore("EREDE");

		ricevuta.append(recFirmato + (String)vettore.elementAt(0) + end);		
		ricevuta.append(sezComRiferimento + (String)vettore.elementAt(1) + end);		
		ricevuta.append(rigaVuota + (String)vettore.elementAt(2) + end);		
		ricevuta.append(line);
		
		// Printed as one row with no 37-character wrapping, unlike the box list of the 770
		// receipt.
		String caselleBarrate = datiRicevuta.getDato("DICHIARAZIONE_SOSTITUTIVA");

		ricevuta.append(dichPer + "Caselle barrate : "+ caselleBarrate + end);
		ricevuta.append(artAvviso+end);		
		ricevuta.append(dpr+end);		
		ricevuta.append(line);
		vettore = new Vector();
		vettore = datiRicevuta.getDatoVettore("QUADRO_AS");
		ricevuta.append(pt+agevolazione + (String)vettore.elementAt(0) + end);		
		ricevuta.append(agevolazioni + (String)vettore.elementAt(1) + end);		
		ricevuta.append(barrate + (String)vettore.elementAt(2) + end);		
				
		
		for(int i = 3; i < vettore.size() ; i ++)
					ricevuta.append(rigaVuota + (String)vettore.elementAt(i) + end);		
		
				
		
		ricevuta.append(line);	
		vettore = new Vector();
		// Reads PRESENTAZIONE rather than the PRESENTAZIONE_UNI key used by getTesto770, with the
		// same two-label layout.
		vettore = datiRicevuta.getDatoVettore("PRESENTAZIONE");
		ricevuta.append(pt + notifAtti + (String)vettore.elementAt(0) + end);		
		ricevuta.append(telematica + (String)vettore.elementAt(1) + end);		
		for(int i = 2; i < vettore.size() ; i ++)
				ricevuta.append(rigaVuota + (String)vettore.elementAt(i) + end);		
		
		ricevuta.append(line);	
		// Same footer rule as getTesto770: format "E" and an "R" at offset 17.
		if ((format.equals("E")) && (ricevutaOrig.substring(17,18).equals("R"))) 
			ricevuta.append(pt + buildNoteFooter(ricevutaOrig));
		ricevuta.append(end + pt);
		return ricevuta.toString();
		
	}
}
