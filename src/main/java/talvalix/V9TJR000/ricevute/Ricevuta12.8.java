package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2012.BaseTelem;
import java.io.File;
import java.util.Vector;

// Builds the text of the receipts: the internet/INPDAP text and the IRA and IVA texts.
public class Ricevuta12 {
	private static String fileSeparator = File.separator;
	private static Vector cache= new Vector();
	protected StringBuffer TestoRiga;
	private DatiRicevuta12 dati= new DatiRicevuta12();
	/**
	 * Only getTestoInternet_INPDAP checks for a mode starting with "P". The IRA and IVA texts
	 * switch markup only on the exact value "I" and keep the tilde markers for every other mode.
	 */
	private String mode = "E"; 											/* tipo di chiamata: E, I oppure P... */
	private boolean verbose = false;
	
	
	
	/*dato in input i due record, P e R_Q, costruisce la ricevuta INPDAP*/
	public String getTestoInternet_INPDAP(String recordP, String recordRQ)
	{
	
		// This sets a static field shared by every user of BaseTelem, so it is still 4 after this
		// call returns and affects other code in the same process.
		BaseTelem.currentSystem = 4; 
		String TestoRicevuta = "";
		String cacheKey = "";
		String prefissoSegnalazioni = "";
		StringBuffer ret= new StringBuffer();
		// TestoRiga is an instance field and is rebuilt on every call. Its content goes after the
		// communication text (see 158), so one instance must not build two receipts at the same
		// time.
		TestoRiga= new StringBuffer();
		int widthDada = 2;
		/*Definizione di valori strutturali per la costruzione della ricevuta*/
		String meet2 = "~2";
		String meet1 = "~1";
		String meetS = "~S";
		String newLine = "\n";
		// In "I" mode the markers become HTML: meet2 opens and meet1 closes a <strong> span, meetS
		// disappears, and lines break with <br>.
		if (mode.equals("I"))
		{
			meet2 = "<strong>";
			meet1 = "</strong>";
			meetS = "";
			newLine="<br>";
		}
		// A mode starting with "P" drops every marker and keeps plain newlines. The exact value
		// "I" cannot also start with "P", so at most one of the two branches applies.
		if (mode.startsWith("P"))
		{
			meet2 = "";
			meet1 = "";
			meetS = "";
			newLine="\n";
		}
/*********************************************************************************
          COSTRUZIONE DELLA RICEVUTA DI PRESENTAZIONE DELLE DICHIARAZIONI
             dato in input i due record, P e R_Q, costruisce la
                          parte iniziale del testo della ricevuta
***********************************************************************************/
		dati.setRecordP(recordP);			    					// record dal quale vengono presi i dati
		dati.setRecordR_Q(recordRQ);		    					// record dal quale vengono presi i dati

		dati.setTipoChiamata(mode);
		String id = dati.getDato("RESP_CF");
		
		setTestataGenerale(recordRQ);
	
		boolean inclComunicazioneINPDAP = true;
		// The communication text always comes first in the result, ahead of every line added with
		// addRiga.
		String testoComunicazione = getTestoComunicazioneINPDAP(recordP, recordRQ);
		if (inclComunicazioneINPDAP) // inserisce la comunicazione
		{
			ret.append(testoComunicazione);
			ret.toString();
		}
		
/*******************************************************************************
  Irregolarita' e segnalazioni INPDAP
*******************************************************************************/	
		Vector irregolaritaInpdap = dati.getDatoVettore("IRREG_INPDAP");
		Vector segnalInpdap		  = dati.getDatoVettore("SEGNAL_INPDAP");
		// The separator is a dashed line with a line break before and after it.
		String separator		  = new StringBuffer(String.valueOf(newLine)).append("--------------------------------------------------------------------------------------").append(newLine).toString();

		String segnalazioniStr	  = new StringBuffer(String.valueOf(meet2)).append("                                      SEGNALAZIONI").append(meet1).append(newLine).append("  ").append(newLine).toString();
		String irregolaritaStr= new StringBuffer(String.valueOf(meet2)).append("                                       IRREGOLARITA'").append(meet1).append(newLine).append("  ").append(newLine).toString();
		String scartoStr	  = new StringBuffer(String.valueOf(newLine)).append(meet2).append("RICEVUTA DI PRESENTAZIONE   ").append(meet1).toString();
		
		// inserisce le irregolarita'
		if (irregolaritaInpdap.size() > 0) {
			// The irregularities block is written only when there is at least one item. Each item
			// goes on its own line, and a separator closes the block.
			addRiga(new StringBuffer(String.valueOf(meetS)).append(irregolaritaStr).toString(), widthDada);
			for (int i = 0; i < irregolaritaInpdap.size(); i++)
			{
				addRiga(new StringBuffer(String.valueOf((String)irregolaritaInpdap.elementAt(i))).append(newLine).toString(), widthDada);
			}
			addRiga(separator);
		}
		// inserisce le segnalazioni
		String segnalazioni="";
		String separatoreSegnalazioni="";
		
		if (segnalInpdap.size() != 0)
		{
			// The items are joined with a newline between them and none before or after, so
			// ["A","B"] becomes "A\nB".
			for (int i = 0; i < segnalInpdap.size(); i++)
			{
				if (i == 0) segnalazioni=new StringBuffer(String.valueOf(segnalazioni)).append((String)segnalInpdap.elementAt(i)).toString();
				else segnalazioni=new StringBuffer(String.valueOf(segnalazioni)).append(newLine).append((String)segnalInpdap.elementAt(i)).toString();
			}
		}
		// The block is tested on the joined text, not on the vector size. A vector holding only
		// blank strings therefore prints no SEGNALAZIONI header.
		if (!(segnalazioni.trim().equals("")))
		{
			addRiga(new StringBuffer(String.valueOf(meetS)).append(segnalazioniStr).toString(), widthDada);
			// Inside this block both conditions always hold, so the list is always preceded by one
			// newline and by meetS.
			if (!segnalazioni.trim().equals("")) prefissoSegnalazioni=new StringBuffer(String.valueOf(prefissoSegnalazioni)).append(newLine).toString();
			if (!segnalazioni.trim().equals("")) separatoreSegnalazioni=meetS;
			addRiga(new StringBuffer(String.valueOf(prefissoSegnalazioni)).append(separatoreSegnalazioni).append(segnalazioni).toString(), widthDada);
			addRiga(separator);
		}
		
		String dichStr= new StringBuffer(String.valueOf(meet2)).append("CODICE DI RISCONTRO DELLA   ").append(meet1).toString();
		String dich	  = new StringBuffer(String.valueOf(meet2)).append("DICHIARAZIONE               ").append(meet1).toString();
		String ricevutaStr	  = new StringBuffer(String.valueOf(meet2)).append("RICEVUTA                    ").append(meet1).toString();
		
		
		// The check codes for the declaration and the receipt appear only in the "I" (internet)
		// text.
		if (mode.equals("I"))
		{
			// inserisce il riscontro della dichiarazione
		Vector riscontroDich = new Vector();
		riscontroDich = dati.getDatoVettore("RISCONTRO_DICH");
		// In "I" mode RISCONTRO_DICH and RISCONTRO_RIC must each hold at least two elements, or
		// elementAt throws ArrayIndexOutOfBoundsException. A blank first element skips the whole
		// block.
		if (!(((String)riscontroDich.elementAt(0)).trim().equals("")))
		{
			addRiga(new StringBuffer(String.valueOf(dichStr)).append((String)riscontroDich.elementAt(0)).append(newLine).toString(), widthDada);
			addRiga(new StringBuffer(String.valueOf(dich)).append((String)riscontroDich.elementAt(1)).append(newLine).toString(), widthDada);
			addRiga(separator);
		}
		
			// inserisce il riscontro della ricevuta
			Vector riscontroRic = new Vector();
			riscontroRic = dati.getDatoVettore("RISCONTRO_RIC");
			if (!(((String)riscontroRic.elementAt(0)).trim().equals("")))
			{
				addRiga(new StringBuffer(String.valueOf(dichStr)).append((String)riscontroRic.elementAt(0)).append(newLine).toString(), widthDada);
				addRiga(new StringBuffer(String.valueOf(ricevutaStr)).append((String)riscontroRic.elementAt(1)).append(newLine).toString(), widthDada);
				addRiga(separator);
			}	
		}
		
		String dataRicevuta = dati.getDato("NOTE_DATA_RICEV");
		// Character 17 of the R/Q record selects the closing sentence: "Q" gives the rejection
		// wording, anything else the receipt wording. The record must be at least 18 characters
		// long, or substring throws StringIndexOutOfBoundsException.
		if (recordRQ.substring(17,18).equals("Q"))
		{
			addRiga(new StringBuffer(String.valueOf(newLine)).append("Comunicazione di scarto prodotta il ").append(dataRicevuta).toString());
		}
		else 
		{
			addRiga(new StringBuffer(String.valueOf(newLine)).append("Comunicazione di avvenuto ricevimento prodotta il ").append(dataRicevuta).toString());
		}
		// codice di riscontro della ricevuta
		String suffisso = "";
		// The receipt hash is read only for "R" records longer than 2000 characters, and is used
		// only when it is not empty.
		if (recordRQ.substring(17,18).equals("R") && recordRQ.length() > 2000)
		{
			String codiceRiscontroRicevuta = dati.getDato("HASH_RICEVUTA");
			if (!(codiceRiscontroRicevuta.equals("")))
				suffisso = new StringBuffer(String.valueOf(suffisso)).append(newLine).append(newLine).append("Codice di riscontro della ricevuta: ").append(codiceRiscontroRicevuta).toString();
		}
		
		// The result is the communication text followed by all lines collected in TestoRiga, in
		// that order.
		TestoRicevuta = ret.toString();
		TestoRicevuta = new StringBuffer(String.valueOf(TestoRicevuta)).append(TestoRiga.toString()).toString();

		return TestoRicevuta;
	}


/*********************************************************************************
  STAMPA DELLA RICEVUTA DI PRESENTAZIONE DELLE DICHIARAZIONE IRAP (Record IRA)
**********************************************************************************/
	public String getTestoIRA (String recordIRA)
	{
		String riga			 =""; 	String TestoRicevuta = ""; 
		StringBuffer output  = new StringBuffer();
		
		/*Definizione di valori strutturali per la costruzione della ricevuta*/		
		String meet2 = "~2";
		String meet1 = "~1";
		String meetS = "~S";
		String ll = "\n";
		if (mode.equals("I"))
		{
			meet2 = "<strong>";
			meet1 = "</strong>";
			meetS = "";
			ll="<br>";
		}
		String listLineSeparator = "--------------------------------------------------------------------------------------";
		listLineSeparator = listLineSeparator+ll;
		// Labels are padded to 28 characters. Continuation lines start with infradesign so their
		// values line up under the text that follows a label.
		String infradesign="                            ";
		String notificazioneStr = new StringBuffer(String.valueOf(meet2)).append("NOTIFICAZIONE DEGLI ATTI    ").append(meet1).toString();

/*********************************************************************************
   STAMPA DELLA RICEVUTA DI PRESENTAZIONE DELLE DICHIARAZIONE (Tutti i TIPI di dichiarazione)
**********************************************************************************/			
		if (mode.equals("E"))
		{
			output.append(new StringBuffer(String.valueOf(meetS)).append(buildTransmissionStatus(recordIRA)).toString());
		} // fine if (mode == E)
		output.append(buildReceiptDetail(recordIRA));
		output.append(ll); 
		String contribuentePIVA  = dati.getDato("CONTR_PIVA");
		String dichiarazioneUNI  = dati.getDato("DICH_UNICO");
		
		// An empty VAT number drops its line entirely, but an empty UNICO reference still prints a
		// line with "---".
		if (!(contribuentePIVA.trim().equals("")))
		{
			output.append(new StringBuffer(String.valueOf(infradesign)).append("Partita IVA     : ").append(contribuentePIVA).append(ll).toString());
		}
		if (!(dichiarazioneUNI.trim().equals("")))
		{
			output.append(new StringBuffer(String.valueOf(infradesign)).append("Dichiarazione UNICO : ").append(dichiarazioneUNI).append(ll).toString());	
		}
		else output.append(new StringBuffer(String.valueOf(infradesign)).append("Dichiarazione UNICO : ---").append(ll).toString());	
		output.append(listLineSeparator);	
		String dichialaranteLabel ="";
		Vector ereditaIrap  = new Vector();
		
		dichialaranteLabel = new StringBuffer(String.valueOf(meet2)).append("DICHIARANTE DIVERSO DAL     ").append(meet1).toString();	
		String contribuenteLabel = new StringBuffer(String.valueOf(meet2)).append("CONTRIBUENTE                ").append(meet1).toString();
									
		// EREDE_IRAP must hold at least 7 elements. Elements 0 and 1 follow the two-line label,
		// and 2 to 6 are indented under it.
		ereditaIrap = dati.getDatoVettore("EREDE_IRAP");
		output.append(new StringBuffer(String.valueOf(dichialaranteLabel)).append((String)ereditaIrap.elementAt(0)).append(ll).toString());			
		output.append(new StringBuffer(String.valueOf(contribuenteLabel)).append((String)ereditaIrap.elementAt(1)).append(ll).toString());
		output.append(new StringBuffer(String.valueOf(infradesign)).append((String)ereditaIrap.elementAt(2)).append(ll).toString());
		output.append(new StringBuffer(String.valueOf(infradesign)).append((String)ereditaIrap.elementAt(3)).append(ll).toString());
		output.append(new StringBuffer(String.valueOf(infradesign)).append((String)ereditaIrap.elementAt(4)).append(ll).toString());
		output.append(new StringBuffer(String.valueOf(infradesign)).append((String)ereditaIrap.elementAt(5)).append(ll).toString());
		output.append(new StringBuffer(String.valueOf(infradesign)).append((String)ereditaIrap.elementAt(6)).append(ll).toString());
		output.append(listLineSeparator);

/*********************************************************************************
   STAMPA LA FIRMA DELLA DICHIARAZIONE IRAP
**********************************************************************************/	
		String FirmaDichStr = new StringBuffer(String.valueOf(meet2)).append("FIRMA DELLA DICHIARAZIONE   ").append(meet1).toString();
		// inserisce la firma della dichiarazione
		String quadriUNI = dati.getDato("QUADRI_D_UNI");
		Vector vElement=new Vector();
		vElement.removeAllElements();
		String elemento = quadriUNI.trim();
		if (!elemento.trim().equals(""))
		{
			// Long lists are split into 37-character pieces. Each continuation line is indented by
			// infradesign plus 19 spaces, the width of "Quadri dichiarati: ", so the pieces line
			// up under the first one. With 28-character labels a full line is 28 + 19 + 37 = 84
			// characters.
			if (elemento.trim().length() > 37 )
			{
				vElement = splitByWidth(elemento.trim(),37);
			}
			else vElement.addElement(elemento);
		}
		else vElement.addElement("---");
		for (int i=0; i<vElement.size(); i++)
		{
			if (i == 0)
			{
				output.append(new StringBuffer(String.valueOf(FirmaDichStr)).append("Quadri dichiarati: ").append(vElement.elementAt(i).toString()).append(ll).toString());
			}
			else output.append(new StringBuffer(String.valueOf(infradesign)).append("                   ").append(vElement.elementAt(i).toString()).append(ll).toString());
		}
		Vector firma  = new Vector();
		firma = dati.getDatoVettore("FIRMA");
		for (int i=0; i<firma.size(); i++)
		{
			output.append(new StringBuffer(String.valueOf(infradesign)).append((String)firma.elementAt(i)).append(ll).toString());
		}	
		String situazioneParticolare = "--";
		// The two characters at 2005-2007 of the IRA record are trimmed, so " 5" prints as "5".
		// Blank, "0" and "00" all print as "--". The record must be at least 2007 characters long.
		if (!(recordIRA.substring(2005,2007).trim().equals("")) && !(recordIRA.substring(2005,2007).trim().equals("0")) && !(recordIRA.substring(2005,2007).trim().equals("00")))
		{
			situazioneParticolare = recordIRA.substring(2005,2007).trim();
		}
		output.append(new StringBuffer(String.valueOf(ll)).append(infradesign).append("Situazioni particolari: ").append(situazioneParticolare).append(ll).append(ll).toString());
		Vector firmaDelega  = new Vector();
		firmaDelega = dati.getDatoVettore("FIRMA_INCARICATI_IRAP");
		for (int i=0; i<firmaDelega.size(); i++){
			output.append(new StringBuffer(String.valueOf(infradesign)).append(firmaDelega.elementAt(i).toString()).append(ll).toString());
		}
		output.append(listLineSeparator);
		
/*********************************************************************************
   					MODALITA' DI PRESENTAZIONE
***********************************************************************************/				
		Vector presentaDich		= new Vector();
	
		String impegnoPresentazioneStr = new StringBuffer(String.valueOf(meet2)).append("IMPEGNO ALLA PRESENTAZIONE  ").append(meet1).toString();
		String telematicaStr = new StringBuffer(String.valueOf(meet2)).append("TELEMATICA                  ").append(meet1).toString();
		presentaDich = dati.getDatoVettore("PRESENTAZIONE_UNI");
		// PRESENTAZIONE_UNI must hold at least 2 elements for the two label lines. Any further
		// elements are printed indented.
		output.append(new StringBuffer(String.valueOf(meetS)).append(impegnoPresentazioneStr).append((String)presentaDich.elementAt(0)).append(ll).toString());
		output.append(new StringBuffer(String.valueOf(telematicaStr)).append((String)presentaDich.elementAt(1)).append(ll).toString());
		for (int i=2; i<presentaDich.size(); i++)
		{
			output.append(new StringBuffer(String.valueOf(infradesign)).append((String)presentaDich.elementAt(i)).append(ll).toString());
		}
		output.append(listLineSeparator);
		
		output.append(new StringBuffer(String.valueOf(meetS)).append(buildDeclarationBlock(recordIRA)).toString());
		output.append(listLineSeparator);

/*********************************************************************************
   TIPO DI DICHIARAZIONE
**********************************************************************************/
		Vector arrayTipoDichiarazione = new Vector();
		String tipoDichiarazioneStr = new StringBuffer(String.valueOf(meet2)).append("TIPO DI DICHIARAZIONE       ").append(meet1).toString();
		arrayTipoDichiarazione = dati.getDatoVettore("TIPO_DICH");
		// TIPO_DICH must hold at least one element. The first follows the label and the rest are
		// indented.
		output.append(new StringBuffer(String.valueOf(meetS)).append(tipoDichiarazioneStr).append((String)arrayTipoDichiarazione.elementAt(0)).append(ll).toString());
		for (int j=1; j<arrayTipoDichiarazione.size(); j++)
		{
			output.append(new StringBuffer(String.valueOf(infradesign)).append((String)arrayTipoDichiarazione.elementAt(j)).append(ll).toString());				
		}
		output.append(listLineSeparator); 			
/*********************************************************************************
   					BLOCCO DI FOOTER
**********************************************************************************/

		if (mode.equals("E") && recordIRA.substring(17,18).equals("R"))
			output.append(new StringBuffer(String.valueOf(meetS)).append(buildFooterText(recordIRA)).toString());
		// Every text ends with a line break followed by meetS, whatever the mode.
		output.append(new StringBuffer(String.valueOf(ll)).append(meetS).toString());
		TestoRicevuta = output.toString();
		return TestoRicevuta;
	}


/*********************************************************************************
  STAMPA DELLA RICEVUTA DI PRESENTAZIONE DELLE DICHIARAZIONE IVA (Record IVA)
**********************************************************************************/
	public String getTestoIva (String recordIva)
	{
		String TestoRicevuta = ""; 
		StringBuffer output  = new StringBuffer();
		/*Definizione di valori strutturali per la costruzione della ricevuta*/
		String meet2 = "~2";
		String meet1 = "~1";
		String meetS = "~S";
		String ll = "\n";
		if (mode.equals("I"))
		{
			meet2 = "<strong>";
			meet1 = "</strong>";
			meetS = "";
			ll="<br>";
		}
		// Unlike the IRA separator, this one always ends with "\n", also in "I" mode.
		String listLineSeparator = "--------------------------------------------------------------------------------------\n";
		String infradesign="                            ";
		
		String protocolloStr = new StringBuffer(String.valueOf(meet2)).append("DICHIARAZIONE PROTOCOLLO N. ").append(meet1).toString();
		String scartoStr = new StringBuffer(String.valueOf(meet2)).append("DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N. ").append(meet1).toString();

		String datiContribuente = new StringBuffer(String.valueOf(meet2)).append("DATI DEL CONTRIBUENTE       ").append(meet1).toString();
		String erediStr = new StringBuffer(String.valueOf(meet2)).append("DICHIARANTE DIVERSO DAL     ").append(meet1).toString();
		String erediStr1  = new StringBuffer(String.valueOf(meet2)).append("CONTRIBUENTE                ").append(meet1).toString();
		String erediStr2 = new StringBuffer(String.valueOf(meet2)).append("rappresentante,             ").append(meet1).toString();
		String erediStr3  = new StringBuffer(String.valueOf(meet2)).append("curatore fallimentare,      ").append(meet1).toString();
		String erediStr4   = new StringBuffer(String.valueOf(meet2)).append("erede, etc.                 ").append(meet1).toString();	
		String firmaStr = new StringBuffer(String.valueOf(meet2)).append("FIRMA DELLA DICHIARAZIONE   ").append(meet1).toString();
		String impegnoPresentazioneStr = new StringBuffer(String.valueOf(meet2)).append("IMPEGNO ALLA PRESENTAZIONE  ").append(meet1).toString();
		String telematicaStr = new StringBuffer(String.valueOf(meet2)).append("TELEMATICA                  ").append(meet1).toString();

		String quadriAnthoraStr = new StringBuffer(String.valueOf(meet2)).append("QUADRI COMPILATI            ").append(meet1).toString();
		String indicatiVlStr = new StringBuffer(String.valueOf(meet2)).append("(indicati sul quadro VL)    ").append(meet1).toString();
		String perdImpostaStr = new StringBuffer(String.valueOf(meet2)).append("PERIODO DI IMPOSTA          ").append(meet1).toString();

		String tipoDichiarazioneStr = new StringBuffer(String.valueOf(meet2)).append("TIPO DI DICHIARAZIONE       ").append(meet1).toString();
		String sottoscrizioneStr1 =new StringBuffer(String.valueOf(meet2)).append("SOTTOSCRIZIONE ORGANO       ").append(meet1).toString();
		String sottoscrizioneStr2        = new StringBuffer(String.valueOf(meet2)).append("DI CONTROLLO                ").append(meet1).toString();
/*********************************************************************************
          COSTRUZIONE DELLA RICEVUTA DI PRESENTAZIONE DELLE DICHIARAZIONI
**********************************************************************************/
			String contribuentePIVA ="";
				
/*********************************************************************************
   DATI SULLO STATUS DELLA DICHIARAZIONE (Parte di Intestazione del Testo)
**********************************************************************************/						
				
				if (mode.equals("E"))
				{
					String statusString = buildTransmissionStatus(recordIva);
					output.append(new StringBuffer(String.valueOf(meetS)).append(statusString).toString());
				} /* fine if (mode == E)     */
/*********************************************************************************
   ESTREMI DELLA DICHIARAZIONE PER IL CONTRIBUENTE
**********************************************************************************/
				output.append(buildReceiptDetail(recordIva));
				output.append(ll); 
				contribuentePIVA  = dati.getDato("CONTR_PIVA");
				
				if (!(contribuentePIVA.trim().equals("")))
				{
					output.append(new StringBuffer(String.valueOf(infradesign)).append("Partita IVA     : ").append(contribuentePIVA).append(ll).toString());
				}
				output.append(listLineSeparator);
			
/*********************************************************************************
   STAMPA I DATI RELATIVI AL DICHIARANTE/CONTRIBUENTE
**********************************************************************************/				
				// solo per le dichiarazioni IVA
				if (recordIva.substring(27,30).equals("IVA"))
				{
				Vector vEreditac = new Vector();
				// EREDE must hold at least 8 elements. Elements 0 to 4 follow the five label
				// lines, and 5 to 7 are indented.
				vEreditac = dati.getDatoVettore("EREDE");
				output.append(new StringBuffer(String.valueOf(erediStr)).append((String)vEreditac.elementAt(0)).append(ll).toString());
				output.append(new StringBuffer(String.valueOf(erediStr1)).append((String)vEreditac.elementAt(1)).append(ll).toString());
				output.append(new StringBuffer(String.valueOf(erediStr2)).append((String)vEreditac.elementAt(2)).append(ll).toString());
				output.append(new StringBuffer(String.valueOf(erediStr3)).append((String)vEreditac.elementAt(3)).append(ll).toString());
				output.append(new StringBuffer(String.valueOf(erediStr4)).append((String)vEreditac.elementAt(4)).append(ll).toString());
				output.append(new StringBuffer(String.valueOf(infradesign)).append((String)vEreditac.elementAt(5)).append(ll).toString());
				output.append(new StringBuffer(String.valueOf(infradesign)).append((String)vEreditac.elementAt(6)).append(ll).toString());
				output.append(new StringBuffer(String.valueOf(infradesign)).append((String)vEreditac.elementAt(7)).append(ll).toString());
				output.append(listLineSeparator);
				}
				
			
/*********************************************************************************
   STAMPA LA FIRMA DELLA DICHIARAZIONE
**********************************************************************************/	
				
				Vector firma  = new Vector();
				// FIRMA must hold at least 3 elements. The first follows the label, and the other
				// two are indented.
				firma = dati.getDatoVettore("FIRMA");
				// inserisce la firma della dichiarazione

				output.append(new StringBuffer(String.valueOf(firmaStr)).append((String)firma.elementAt(0)).append(ll).toString());	
				output.append(new StringBuffer(String.valueOf(infradesign)).append((String)firma.elementAt(1)).append(ll).toString());	
				output.append(new StringBuffer(String.valueOf(infradesign)).append((String)firma.elementAt(2)).append(ll).toString());	
				output.append(listLineSeparator);
				
/*********************************************************************************
   					MODALITA' DI PRESENTAZIONE
***********************************************************************************/				
				Vector presentaDich		= new Vector();
				if (recordIva.substring(27,30).equals("IVA"))
					presentaDich = dati.getDatoVettore("PRESENTAZIONE_UNI");
				output.append(new StringBuffer(String.valueOf(meetS)).append(impegnoPresentazioneStr).append((String)presentaDich.elementAt(0)).append(ll).toString());

				output.append(new StringBuffer(String.valueOf(telematicaStr)).append((String)presentaDich.elementAt(1)).append(ll).toString());

				for (int i=2; i<presentaDich.size(); i++)
				{
					output.append(new StringBuffer(String.valueOf(infradesign)).append((String)presentaDich.elementAt(i)).append(ll).toString());
				}
				output.append(listLineSeparator);
				
				output.append(new StringBuffer(String.valueOf(meetS)).append(buildDeclarationBlock(recordIva)).toString());
				output.append(listLineSeparator);
				
/*********************************************************************************
   TIPO DI DICHIARAZIONE
**********************************************************************************/
		Vector arrayTipoDichiarazione = new Vector();
		// Here TIPO_DICH must hold at least 3 elements. The IRA text prints however many it has,
		// with at least one required.
		arrayTipoDichiarazione = dati.getDatoVettore("TIPO_DICH");
		output.append(new StringBuffer(String.valueOf(meetS)).append(tipoDichiarazioneStr).append((String)arrayTipoDichiarazione.elementAt(0)).append(ll).toString());
		output.append(new StringBuffer(String.valueOf(infradesign)).append((String)arrayTipoDichiarazione.elementAt(1)).append(ll).toString());
		output.append(new StringBuffer(String.valueOf(infradesign)).append((String)arrayTipoDichiarazione.elementAt(2)).append(ll).toString());
		output.append(listLineSeparator); 			
				
/*********************************************************************************
   SOTTOSCRIZIONE DI CONTROLLO
**********************************************************************************/

		Vector firmaController  = new Vector();
		// The control-body signature reuses FIRMA_INCARICATI_IRAP and needs at least 5 elements.
		// The first two follow the two-line label.
		firmaController = dati.getDatoVettore("FIRMA_INCARICATI_IRAP");
		output.append(new StringBuffer(String.valueOf(meetS)).append(sottoscrizioneStr1).append((String)firmaController.elementAt(0)).append(ll).toString());	
		output.append(new StringBuffer(String.valueOf(sottoscrizioneStr2)).append((String)firmaController.elementAt(1)).append(ll).toString());	
		output.append(new StringBuffer(String.valueOf(infradesign)).append((String)firmaController.elementAt(2)).append(ll).toString());	
		output.append(new StringBuffer(String.valueOf(infradesign)).append((String)firmaController.elementAt(3)).append(ll).toString());	
		output.append(new StringBuffer(String.valueOf(infradesign)).append((String)firmaController.elementAt(4)).append(ll).toString());
		output.append(listLineSeparator);
			
/*********************************************************************************
   					BLOCCO DI FOOTER
**********************************************************************************/

			if (mode.equals("E") && recordIva.substring(17,18).equals("R"))
				output.append(new StringBuffer(String.valueOf(meetS)).append(buildFooterText(recordIva)).toString());
			output.append(new StringBuffer(String.valueOf(ll)).append(meetS).toString());
			TestoRicevuta = output.toString();
		return TestoRicevuta;
	}



}
