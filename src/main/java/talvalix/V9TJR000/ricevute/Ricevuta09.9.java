package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2009.BaseTelem;
import java.io.File;
import java.util.Vector;

/**
 * Builds the text of the 2009 receipts from a P record and an R/Q record. Each call rewrites
 * instance state (dati, TestoRiga), so one instance must not serve two calls at the same time.
 */
public class Ricevuta09 {

	private static String fileSeparator = File.separator;

	private static Vector entries = new Vector();

	protected java.lang.StringBuffer TestoRiga;

	private DatiRicevuta09 dati = new DatiRicevuta09();

	private String modalita = "E";

	private boolean pdf = false;

	public String getTestoInternet_INPDAP_old(String recordP, String record_RQ) {

		// This assigns a static field of BaseTelem, so the value stays in force for every later
		// caller in the same JVM, not just this receipt.
		BaseTelem.currentSystem = 4;

		String testoInternet="";
		String testoNote="";

		String grassetto = "~2";
		String normale = "~1";
		String pallino = "~S";
		String endline = "\n";

		// "I" switches the markup to HTML. The default "E" keeps the ~2/~1/~S tokens, and any mode
		// starting with "P" drops the markup and keeps plain newlines.
		if (modalita.equals("I")) {
			grassetto = "<strong>";
			normale = "</strong>";
			pallino = "";
			endline = "<br>";
		}
		if (modalita.startsWith("P")) {
			grassetto = "";
			normale = "";
			pallino = "";
			endline = "\n";
		}

		StringBuffer sb = new StringBuffer();
		// TestoRiga is an instance field that is appended to the result at the end, so it is reset
		// here to keep text from an earlier call on this object out of this one.
		TestoRiga = new java.lang.StringBuffer("");

		int tipoRiga = 2;

		boolean seguiticonpdap = true;

		dati.setRecordP(recordP);
		dati.setRecordR_Q(record_RQ);
		dati.setTipoChiamata(modalita);
		dati.getDato("RESP_CF");

		setTestataGenerale(record_RQ);

		testoInternet = getTestoComunicazioneINPDAP(recordP, record_RQ);
		if (seguiticonpdap) sb.append(testoInternet); sb.toString();

		String strseparatoreIniziale ="--------------------------------------------------------------------------------------";

		String separatoreIniziale = new StringBuffer()
					.append(endline)
					.append(strseparatoreIniziale)
					.append(endline)
					.toString();

		String titoloRicevuta = new StringBuffer()
					.append(grassetto)
					.append("                             DATI CONTABILI PRINCIPALI")
					.append(normale)
					.append(endline)
					.append(" ")
					.append(endline)
					.toString();

		String titoloRicevuta_CorpoNorm = new StringBuffer()
					.append(grassetto)
					.append("                                 DATI PRINCIPALI")
					.append(normale)
					.append(endline)
					.append(" ")
					.append(endline)
					.toString();

		String titoloSegnalazioni = new StringBuffer()
					.append(grassetto)
					.append("                                      SEGNALAZIONI")
					.append(normale)
					.append(endline)
					.append(" ")
					.append(endline)
					.toString();

		String titoloIrregolarita = new StringBuffer()
					.append(grassetto)
					.append("                                       IRREGOLARITA'")
					.append(normale)
					.append(endline)
					.append(" ")
					.append(endline)
					.toString();

		String titoloNoteTecniche = new StringBuffer()
					.append(grassetto)
					.append("                                       NOTE TECNICHE")
					.append(normale)
					.append(endline)
					.append(endline)
					.toString();

		String testoRicevutaPresentazione = new StringBuffer()
					.append(endline)
					.append(grassetto)
					.append("RICEVUTA DI PRESENTAZIONE   ")
					.append(normale)
					.toString();

		Vector vIrregolarita = (java.util.Vector) dati.getDatoVettore("IRREG");
		if (vIrregolarita.size() > 0) {
			addRiga(new StringBuffer()
					.append(pallino)
					.append(titoloIrregolarita)
					.toString(), tipoRiga);

			for (int i = 0; i < vIrregolarita.size(); i++){
				addRiga(new StringBuffer()
						.append((String)vIrregolarita.elementAt(i))
						.append(endline)
						.toString(), tipoRiga);
			}

			addRiga(separatoreIniziale);
		}

		java.util.Vector vSegnalazioni = new java.util.Vector();
		vSegnalazioni = dati.getDatoVettore("SEGNAL");


		String segnalazione = "";
		String prefissoAccapo = "";
		String prefissoModalita = "";

		if (vSegnalazioni.size()!=0){
			for (int i = 0; i < vSegnalazioni.size(); i++){
				// Entries are joined with endline between them and none after, so a single entry
				// adds no line break.
				if (i==0)
					segnalazione = new StringBuffer()
								.append(segnalazione)
								.append((String)vSegnalazioni.elementAt(i))
								.toString();
				else
					segnalazione = new StringBuffer()
								.append(segnalazione)
								.append(endline)
								.append((String)vSegnalazioni.elementAt(i))
								.toString();
			}
		}

		// A list made only of blanks counts as empty, so no SEGNALAZIONI heading or separator is
		// printed.
		if (!segnalazione.trim().equals("")){
			addRiga(new StringBuffer()
					.append(pallino)
					.append(titoloSegnalazioni)
					.toString(), tipoRiga);
			if (!segnalazione.trim().equals(""))
				prefissoAccapo = new StringBuffer()
						.append(prefissoAccapo)
						.append(endline)
						.toString();
			if (!segnalazione.trim().equals(""))
				prefissoModalita = pallino;
			// The text begins on a new line after the heading, with the bullet token in front.
			addRiga(new StringBuffer()
					.append(prefissoAccapo)
					.append(prefissoModalita)
					.append(segnalazione)
					.toString(), tipoRiga);
			addRiga(separatoreIniziale);
		}

		String centroServizio = dati.getDato("CENTRO_SERVIZIO");

		// These optional blocks print only when the value is not blank, each framed by line
		// breaks.
		if (!centroServizio.trim().equals(""))
			addRiga(new StringBuffer()
					.append(endline)
					.append(centroServizio)
					.append(endline)
					.toString(), tipoRiga);

		String datiBanca = dati.getDato("DATI_BANCA");
		if (!datiBanca.trim().equals(""))
			addRiga(new StringBuffer()
					.append(endline)
					.append(datiBanca)
					.append(endline)
					.toString(), tipoRiga);

		String strInsert = grassetto;

		String riscontroDichiarazione = new StringBuffer()
					.append(strInsert)
					.append("CODICE DI RISCONTRO DELLA   ")
					.append(normale)
					.toString();

		String dichiarazione = new StringBuffer()
					.append(strInsert)
					.append("DICHIARAZIONE               ")
					.append(normale)
					.toString();

		String ricevuta = new StringBuffer()
					.append(strInsert)
					.append("RICEVUTA                    ")
					.append(normale)
					.toString();

		if (modalita.equals("I")) {

			java.util.Vector vRisRicev = new java.util.Vector();

			vRisRicev = dati.getDatoVettore("RISCONTRO_DICH");

			// RISCONTRO_DICH must hold at least two elements. A blank first element skips the
			// whole block, separator included.
			if (!((String)vRisRicev.elementAt(0)).trim().equals("")){

				addRiga(new StringBuffer().append(riscontroDichiarazione).append((String)vRisRicev.elementAt(0)).append(endline) .toString(), tipoRiga);
				addRiga(new StringBuffer().append(dichiarazione).append((String)vRisRicev.elementAt(1)).append(endline).toString(), tipoRiga);

				addRiga(separatoreIniziale);
			}

			vRisRicev = dati.getDatoVettore("RISCONTRO_RIC");
			// RISCONTRO_RIC follows the same rule: two elements needed, and a blank first element
			// skips the block.
			if (!((String)vRisRicev.elementAt(0)).trim().equals("")){
				addRiga(new StringBuffer()
						.append(riscontroDichiarazione)
						.append((String)vRisRicev.elementAt(0))
						.append(endline)
						.toString(), tipoRiga);
				addRiga(new StringBuffer()
						.append(ricevuta)
						.append((String)vRisRicev.elementAt(1))
						.append(endline)
						.toString(), tipoRiga);

				addRiga(separatoreIniziale);
			}
		}

		String giornoRicevutaInternet = dati.getDato("NOTE_DATA_RICEV");

		// Index 17 of record_RQ holds the record type, so the record must be at least 18
		// characters long. 'Q' gives the rejection wording; any other value gives the receipt
		// wording.
		if (record_RQ.substring(17, 18).equals("Q")) {
			addRiga(new StringBuffer()
					.append(endline)
					.append("Comunicazione di scarto prodotta il ")
					.append(giornoRicevutaInternet)
					.toString());
		} else {
			addRiga(new StringBuffer()
					.append(endline)
					.append("Comunicazione di avvenuto ricevimento prodotta il ")
					.append(giornoRicevutaInternet)
					.toString());
		}

		// The receipt check code is read only for R records longer than 2000 characters.
		if (record_RQ.substring(17, 18).equals("R") && record_RQ.length() > 2000) {
			String codiceRicevuta = dati.getDato("HASH_RICEVUTA");
			if (!codiceRicevuta.equals("")) {
				testoNote = new StringBuffer()
						.append(testoNote)
						.append(endline)
						.append(endline)
						.append("Codice di riscontro della ricevuta: ")
						.append(codiceRicevuta)
						.toString();
			}
		}

		// The result is the INPDAP communication text collected in sb, followed by everything
		// gathered in TestoRiga.
		testoInternet = sb.toString();
		testoInternet = new StringBuffer()
					.append(testoInternet)
					.append(TestoRiga.toString())
					.toString();

		return testoInternet;
	}

	public String getTestoIRA(String record_RQ) {

		StringBuffer sb = new StringBuffer();
		String grassetto = "~2";
		String normale = "~1";
		String pallino = "~S";
		String endline = "\n";

		if (modalita.equals("I")) {
			grassetto = "<strong>";
			normale = "</strong>";
			pallino = "";
			endline = "<br>";
		}

		String linea ="--------------------------------------------------------------------------------------";
		linea = new StringBuffer()
					.append(linea)
					.append(endline)
					.toString();

		String saltro="                            ";

		String rigaStr = new StringBuffer()
					.append(grassetto)
					.append("RAPPRESENTANTE FIRMATARIO   ")
					.append(normale)
					.toString();
		String rigaStr2 = new StringBuffer()
					.append(grassetto)
					.append("DELLA DICHIARAZIONE         ")
					.append(normale)
					.toString();
		String srappresentante="                            ";

		// intestazioni diverse per il modello UNI
		if (record_RQ.substring(27,30).equals("UNI")){
			rigaStr = new StringBuffer()
					.append(grassetto)
					.append("EREDE, CURATORE             ")
					.append(normale)
					.toString();
			rigaStr2 = new StringBuffer()
					.append(grassetto)
					.append("FALLIMENTARE  O             ")
					.append(normale)
					.toString();
			srappresentante = new StringBuffer()
					.append(grassetto)
					.append("DELL'EREDITA', ETC.         ")
					.append(normale)
					.toString();
		}

		String firmaDich = grassetto + "FIRMA DELLA DICHIARAZIONE   " + normale;
		String impegnoPresenTele = grassetto + "IMPEGNO ALLA PRESENTAZIONE  " + normale;
		String telematica = grassetto + "TELEMATICA                  " + normale;

		String tipoDichiaraz = grassetto + "TIPO DI DICHIARAZIONE       " + normale;

		String notifAtti = grassetto + "NOTIFICAZIONE DEGLI ATTI    " + normale;

		String recordRI = record_RQ;

		// The banner is printed only in E mode, while the full text goes out in every mode.
		if (modalita.equals("E"))
			sb.append(pallino+buildTelematicoBanner(recordRI));
		sb.append(buildFullText(recordRI));

		sb.append(endline);
		String ContrPiva = dati.getDato("CONTR_PIVA");

		if (!ContrPiva.trim().equals(""))
			sb.append (saltro+"Partita IVA     : "+ContrPiva+endline);
		String Dich_UNICO = dati.getDato("DICH_UNICO");
		// A blank UNICO value is shown as "---" so the row is always present.
		if (!Dich_UNICO.trim().equals(""))
			sb.append (saltro+"Dichiarazione UNICO : "+Dich_UNICO+endline);
		else
			sb.append (saltro+"Dichiarazione UNICO : ---"+endline);

		sb.append(linea);

		java.util.Vector vCasiParticolari = new java.util.Vector();

		vCasiParticolari = dati.getDatoVettore("EREDE_IRAP");
		int colonnaCasiParticolari = 0;

		// EREDE_IRAP must hold at least 7 elements (indices 0 to 6). The first three get headings
		// and the rest are indented by saltro, which is as wide as the 28-character labels.
		sb.append (rigaStr + (String)vCasiParticolari.elementAt(colonnaCasiParticolari)+endline);
		colonnaCasiParticolari++;
		sb.append (rigaStr2 +  (String)vCasiParticolari.elementAt(colonnaCasiParticolari)+endline);
		colonnaCasiParticolari++;
		sb.append (srappresentante +  (String)vCasiParticolari.elementAt(colonnaCasiParticolari)+endline);
		colonnaCasiParticolari++;
		sb.append (saltro + (String)vCasiParticolari.elementAt(colonnaCasiParticolari)+endline);
		colonnaCasiParticolari++;
		sb.append (saltro + (String)vCasiParticolari.elementAt(colonnaCasiParticolari)+endline);
		colonnaCasiParticolari++;
		sb.append (saltro + (String)vCasiParticolari.elementAt(colonnaCasiParticolari)+endline);
		colonnaCasiParticolari++;
		sb.append (saltro + (String)vCasiParticolari.elementAt(colonnaCasiParticolari)+endline);
		sb.append(linea);

		String notificazione1 = dati.getDato("NOTIFICAZIONE_1");
		sb.append (notifAtti +"Codice fiscale  : "+ notificazione1+endline);

		sb.append(linea);

		String strquadriDichiarati = "Quadri dichiarati: ";
		String quadriDichiarati = dati.getDato("QUADRI_D_UNI");

	    String strsplitBuff = quadriDichiarati.trim();

		// A list longer than 37 characters is handed to splitWords. Later pieces are indented by
		// saltro (28 spaces) plus 19 spaces, the length of "Quadri dichiarati: ", so they start at
		// column 47 under the first piece once markup tokens are left out.
		int limit = 37;

		java.util.Vector vsplitBuff = new java.util.Vector();
		vsplitBuff.removeAllElements();

		// An empty or blank list is shown as "---", so the loop below always prints at least the
		// FIRMA DELLA DICHIARAZIONE row.
		if (strsplitBuff.trim().equals("")){
			strsplitBuff = "---";
			vsplitBuff.addElement(strsplitBuff);
		}
		else {
			if (strsplitBuff.trim().length() > limit)
				vsplitBuff = splitWords(strsplitBuff.trim(), limit);
			else
				vsplitBuff.addElement(strsplitBuff);
		}

		for (int i=0; i<vsplitBuff.size(); i++){
			if (i==0){
				sb.append(firmaDich+strquadriDichiarati+vsplitBuff.elementAt(i).toString()+endline);
			}
			else
				sb.append(saltro+"                   "+vsplitBuff.elementAt(i).toString()+endline);
		}

		java.util.Vector vFirme = new java.util.Vector();
		vFirme = dati.getDatoVettore("FIRMA");
		for (int i=0; i<vFirme.size(); i++){
			sb.append (saltro+(String)vFirme.elementAt(i)+ endline);
		}

		java.util.Vector vFirmeParticolari = new java.util.Vector();
		vFirmeParticolari = dati.getDatoVettore("FIRMA_INCARICATI_IRAP");
		for (int i=0; i<vFirmeParticolari.size(); i++){
			sb.append (saltro+vFirmeParticolari.elementAt(i).toString()+ endline);
		}

		sb.append(linea);

		java.util.Vector vImpegnoPresentazioneTelematica = new java.util.Vector();
		vImpegnoPresentazioneTelematica = dati.getDatoVettore("PRESENTAZIONE_UNI");

		// PRESENTAZIONE_UNI must hold at least two elements, one for each label row. Any further
		// elements are indented.
		sb.append (pallino+impegnoPresenTele+(String)vImpegnoPresentazioneTelematica.elementAt(0)+ endline);
		sb.append (telematica+(String)vImpegnoPresentazioneTelematica.elementAt(1)+ endline);

		for (int i=2; i<vImpegnoPresentazioneTelematica.size(); i++){
			sb.append(saltro + (String)vImpegnoPresentazioneTelematica.elementAt(i)+ endline);
		}

		sb.append(linea);

		sb.append(pallino+buildVistoBlock(record_RQ));

		sb.append(linea);

		java.util.Vector vTipoDichiarazione = dati.getDatoVettore("TIPO_DICH");

		// TIPO_DICH must hold at least one element. Only the first one carries the label.
		sb.append (pallino+tipoDichiaraz+(String)vTipoDichiarazione.elementAt(0)+ endline);

		for (int i=1; i<vTipoDichiarazione.size(); i++){
			sb.append(saltro + (String)vTipoDichiarazione.elementAt(i)+ endline);
		}

		sb.append(linea);

		// The closing notice is added only in E mode and only for R records.
		if (modalita.equals("E") && recordRI.substring(17, 18).equals("R")){
			sb.append(pallino+buildNotice(recordRI));
		}

		sb.append(endline + pallino);
		String frontespizio = sb.toString();
		System.out.println("frontespizio : " + frontespizio);
		return frontespizio;
	}

	public String getTestoIva(String record_RQ) {

		StringBuffer sb = new StringBuffer();
		String grassetto = "~2";
		String normale = "~1";
		String pallino = "~S";
		String endline = "\n";

		if (modalita.equals("I")) {
			grassetto = "<strong>";
			normale = "</strong>";
			pallino = "";
			endline = "<br>";
		}

		String linea ="--------------------------------------------------------------------------------------\n";

		String saltro="                            ";

		String strNumeroProtocollo = grassetto + "DICHIARAZIONE PROTOCOLLO N. " + normale;

		String strNumProtocolloScartata = grassetto + "DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N. " + normale;

		String strdatiContribuente = grassetto + "DATI DEL CONTRIBUENTE       " + normale;

		String strdichiaranteDiverso = grassetto + "DICHIARANTE DIVERSO DAL     " + normale;
		String strcontribuente = grassetto + "CONTRIBUENTE                " + normale;
		String strrappresentante = grassetto + "rappresentante,             " + normale;
		String strcuratore = grassetto + "curatore fallimentare,      " + normale;
		String strerede = grassetto + "erede, etc.                 " + normale;

		String firmaDich = grassetto + "FIRMA DELLA DICHIARAZIONE   " + normale;
		String impegnoPresenTele = grassetto + "IMPEGNO ALLA PRESENTAZIONE  " + normale;
		String telematica = grassetto + "TELEMATICA                  " + normale;

		String strquadriCompilati = grassetto + "QUADRI COMPILATI            " + normale;
		String strindicatiVl = grassetto + "(indicati sul quadro VL)    " + normale;
		String strperiodoImposta = grassetto + "PERIODO DI IMPOSTA          " + normale;

		String tipoDichiaraz = grassetto + "TIPO DI DICHIARAZIONE       " + normale;

		String notifAtti = grassetto + "NOTIFICAZIONE DEGLI ATTI    " + normale;

		String recordRI = record_RQ;

		if (modalita.equals("E"))
			sb.append(pallino+buildTelematicoBanner(recordRI));
		sb.append(buildFullText(recordRI));

		sb.append(endline);
		String ContrPiva = dati.getDato("CONTR_PIVA");

		if (!ContrPiva.trim().equals(""))
			sb.append (saltro+"Partita IVA     : "+ContrPiva+endline);
		sb.append(linea);

		if (recordRI.substring(27,30).equals("IVA")) {

			java.util.Vector vCasiParticolari = new java.util.Vector();
			vCasiParticolari = dati.getDatoVettore("EREDE");

			int colonnaCasiParticolari = 0;

			// EREDE must hold at least 6 elements. The first five sit beside the five label rows
			// and the sixth is indented by saltro.
			sb.append (strdichiaranteDiverso + (String)vCasiParticolari.elementAt(colonnaCasiParticolari)+endline);
			colonnaCasiParticolari++;
			sb.append (strcontribuente +  (String)vCasiParticolari.elementAt(colonnaCasiParticolari)+endline);
			colonnaCasiParticolari++;
			sb.append (strrappresentante + (String)vCasiParticolari.elementAt(colonnaCasiParticolari)+endline);
			colonnaCasiParticolari++;
			sb.append (strcuratore + (String)vCasiParticolari.elementAt(colonnaCasiParticolari)+endline);
			colonnaCasiParticolari++;
			sb.append (strerede + (String)vCasiParticolari.elementAt(colonnaCasiParticolari)+endline);
			colonnaCasiParticolari++;
			sb.append (saltro + (String)vCasiParticolari.elementAt(colonnaCasiParticolari)+endline);
			sb.append(linea);
		}

		if (recordRI.substring(27,30).equals("IVA")) {
			String notificazione1 = dati.getDato("NOTIFICAZIONE_1");
			sb.append (notifAtti +"Codice fiscale  : "+ notificazione1+endline);

			sb.append (linea);
		}

		java.util.Vector vFirme = new java.util.Vector();
		vFirme = dati.getDatoVettore("FIRMA");
		// FIRMA must hold at least two elements here, one on the label row and one indented below
		// it.
		sb.append (firmaDich + (String)vFirme.elementAt(0)+ endline);
		sb.append (saltro + (String)vFirme.elementAt(1)+ endline);

		sb.append(linea);

		// The vector stays empty unless the model code at indices 27 to 29 is IVA. Then
		// elementAt(0) below throws ArrayIndexOutOfBoundsException, so this method expects IVA
		// records.
		java.util.Vector vImpegnoPresentazioneTelematica = new java.util.Vector();

		if (recordRI.substring(27,30).equals("IVA"))
			vImpegnoPresentazioneTelematica = dati.getDatoVettore("PRESENTAZIONE_UNI");

		sb.append (pallino+impegnoPresenTele+(String)vImpegnoPresentazioneTelematica.elementAt(0)+ endline);
		sb.append (telematica+(String)vImpegnoPresentazioneTelematica.elementAt(1)+ endline);

		for (int i=2; i<vImpegnoPresentazioneTelematica.size(); i++){
			sb.append(saltro + (String)vImpegnoPresentazioneTelematica.elementAt(i)+ endline);
		}

		sb.append(linea);

		sb.append(pallino+buildVistoBlock(record_RQ));

		sb.append(linea);

		java.util.Vector vTipoDichiarazione = dati.getDatoVettore("TIPO_DICH");

		// In this layout TIPO_DICH must hold at least three elements.
		sb.append (pallino+tipoDichiaraz+(String)vTipoDichiarazione.elementAt(0)+ endline);
		sb.append(saltro + (String)vTipoDichiarazione.elementAt(1)+ endline);
		sb.append(saltro + (String)vTipoDichiarazione.elementAt(2)+ endline);

		sb.append(linea);

		if (modalita.equals("E") && recordRI.substring(17, 18).equals("R")){
			sb.append(pallino+buildNotice(recordRI));
		}

		// Ends with a line break followed by a bullet token, the same way the IRAP text ends.
		sb.append (endline + pallino);
		return  sb.toString();
	}
}
