/*
 * Builds the printable text of a receipt from one fixed-width record plus the values held in
 * receiptData, with one public method for each kind of communication (Concordato, INPDAP, IVA,
 * IVD). Every method follows the same path. It picks markup tokens from outputMode, adds a notice
 * in mode "E", and appends a header. It then reads fixed keys from receiptData and writes each
 * value after a 28-column label, closing each block with a dashed separator. The receiptData and
 * outputMode instance fields are shared by all four methods, so the data must be in place before
 * any text is asked for.
 */
package talvalix.V9TJR000.ricevute;

import java.io.File;
import java.util.Vector;

public class Ricevuta13 {

	// costanti
	private static String fileSeparator = File.separator;

	// dichiarazioni

	private static Vector recordList = new Vector ();

	/**
	 * Source of every printed value: single strings come from getDato and ordered lists from
	 * getDatoVettore, by fixed keys. The lists are indexed without size checks, so each must hold
	 * at least as many elements as its method reads, e.g. three for "EREDE".
	 */
	private DatiRicevuta13 receiptData = new DatiRicevuta13 ();
	/**
	 * "E", the default, gives tilde codes and "\n" and is the only mode that adds the notices. "I"
	 * gives HTML tags and "<br>". Any other value keeps the tilde codes but adds no notices.
	 */
	private String outputMode = "E";
	private boolean checked = false;

	// metodi

	// ottiene il testo corrispondente ad un record comunicazione Concordato
	public String getTestoComunicazioneConcordato (String record) {
		String text = "";

		StringBuffer textBuffer = new StringBuffer ();

		String boldOpen = "~2";
		String boldClose = "~1";
		String continua = "~S";
		String newLine = "\n";
		if (outputMode.equals ("I")) {
			boldOpen = "<strong>";
			boldClose = "</strong>";
			continua = "";
			newLine = "<br>";
		}

		// Ends in a literal "\n" in both modes, since it is not built from newLine.
		String separatorLine = "--------------------------------------------------------------------------------------\n";
		// 28 spaces, the same visible width as each padded label, so continuation values line up
		// under the first value. For example, "DATI DEL CONTRIBUENTE" is 21 characters plus 7
		// spaces = 28.
		String labelSpacer = "                            ";

		String labelComunicazioneProtocollo = new StringBuffer (boldOpen).append ("COMUNICAZIONE PROTOCOLLO N. ").append (boldClose).toString ();
		String labelComunicazioneScartata = new StringBuffer (boldOpen).append ("COMUNICAZIONE SCARTATA - PROTOCOLLO INVIO N. ").append (boldClose).toString ();
		String labelDatiContribuente = new StringBuffer (boldOpen).append ("DATI DEL CONTRIBUENTE       ").append (boldClose).toString ();
		String labelDatiRappresentante = new StringBuffer (boldOpen).append ("DATI DEL RAPPRESENTANTE     ").append (boldClose).toString ();
		String labelFirmatario = new StringBuffer (boldOpen).append ("FIRMATARIO DELLA            ").append (boldClose).toString ();
		String labelComunicazione = new StringBuffer (boldOpen).append ("COMUNICAZIONE               ").append (boldClose).toString ();
		String labelImpegnoTelematica = new StringBuffer (boldOpen).append ("IMPEGNO ALLA PRESENTAZIONE  ").append (boldClose).toString ();
		String labelTelematica = new StringBuffer (boldOpen).append ("TELEMATICA                  ").append (boldClose).toString ();
		String labelModalitaAdeguamento = new StringBuffer (boldOpen).append ("MODALITA' DI ADEGUAMENTO    ").append (boldClose).toString ();
		String labelDatiSoci = new StringBuffer (boldOpen).append ("DATI RELATIVI AI SOCI       ").append (boldClose).toString ();
		String labelAssociati = new StringBuffer (boldOpen).append ("O ASSOCIATI                 ").append (boldClose).toString ();
		String labelFirmaComunicazione = new StringBuffer (boldOpen).append ("FIRMA DELLA COMUNICAZIONE   ").append (boldClose).toString ();
		String labelSuccessioni = new StringBuffer (boldOpen).append ("SUCCESSIONI E               ").append (boldClose).toString ();
		String labelTrasformazioni = new StringBuffer (boldOpen).append ("TRASFORMAZIONI              ").append (boldClose).toString ();

		// baseRecord drives the leading notice, the header and the "R" test at the end.
		String baseRecord = record;

		if (outputMode.equals ("E")) {
			// Mode E opens with continua followed by the text from buildTransmissionNotice. Other
			// modes start directly at the header.
			textBuffer.append ( new StringBuffer (continua).append (buildTransmissionNotice (baseRecord)).toString ());
		}
		textBuffer.append (buildTaxpayerHeader (baseRecord));
		textBuffer.append (newLine);
		// The result is trimmed with no null check, so getDato must return a string. A blank VAT
		// number drops the Partita IVA line entirely instead of printing an empty value.
		String p_iva = receiptData.getDato ("CONTR_PIVA");
		if (!p_iva.trim ().equals ("")) {
			textBuffer.append ( new StringBuffer (labelSpacer).append ("Partita IVA     : ").append (p_iva).append (newLine).toString ());
		}
		textBuffer.append (separatorLine);

		Vector fieldEredi = new Vector ();
		// The new Vector is replaced at once by the list from receiptData. Elements 0, 1 and 2
		// each go under their own heading line, so the list needs at least three entries.
		fieldEredi = receiptData.getDatoVettore ("EREDE");
		textBuffer.append ( new StringBuffer (labelDatiRappresentante).append ((String) fieldEredi.elementAt (0)).append (newLine).toString ());
		textBuffer.append ( new StringBuffer (labelFirmatario).append ((String) fieldEredi.elementAt (1)).append (newLine).toString ());
		textBuffer.append ( new StringBuffer (labelComunicazione).append ((String) fieldEredi.elementAt (2)).append (newLine).toString ());
		textBuffer.append (separatorLine);

		Vector fieldAdesione = new Vector ();
		fieldAdesione = receiptData.getDatoVettore ("ADESIONE");
		// Only the first entry gets the MODALITA' label; the rest get the spacer. A three-entry
		// list therefore prints one labelled line and two indented ones, and an empty list prints
		// only the separator.
		for (int i = 0; i < fieldAdesione.size (); i++) {
			if (i == 0) {
				textBuffer.append ( new StringBuffer (labelModalitaAdeguamento).append ((String) fieldAdesione.elementAt (0)).append (newLine).toString ());
			}
			else {
				textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldAdesione.elementAt (i)).append (newLine).toString ());
			}
		}
		textBuffer.append (separatorLine);

		Vector fieldSogetti = new Vector ();
		fieldSogetti = receiptData.getDatoVettore ("DATI_SOGGETTI");
		// Needs two elements: the first sits beside "SUCCESSIONI E" and the second beside
		// "TRASFORMAZIONI", so the heading reads across both lines.
		textBuffer.append ( new StringBuffer (labelSuccessioni).append ((String) fieldSogetti.elementAt (0)).append (newLine).toString ());
		textBuffer.append ( new StringBuffer (labelTrasformazioni).append ((String) fieldSogetti.elementAt (1)).append (newLine).toString ());
		textBuffer.append (separatorLine);

		Vector fieldSoci = new Vector ();
		fieldSoci = receiptData.getDatoVettore ("DATI_SOCI");
		// Same two-line pattern: element 0 beside "DATI RELATIVI AI SOCI" and element 1 beside "O
		// ASSOCIATI".
		textBuffer.append ( new StringBuffer (labelDatiSoci).append ((String) fieldSoci.elementAt (0)).append (newLine).toString ());
		textBuffer.append ( new StringBuffer (labelAssociati).append ((String) fieldSoci.elementAt (1)).append (newLine).toString ());
		textBuffer.append (separatorLine);

		Vector fieldPresenta = new Vector ();
		fieldPresenta = receiptData.getDatoVettore ("PRESENTAZIONE");
		// This block is preceded by continua. Elements 0 and 1 are required; any from index 2 on
		// are printed as indented lines.
		textBuffer.append ( new StringBuffer (continua).append (labelImpegnoTelematica).append ((String) fieldPresenta.elementAt (0)).append (newLine).toString ());
		textBuffer.append ( new StringBuffer (labelTelematica).append ((String) fieldPresenta.elementAt (1)).append (newLine).toString ());
		for (int i = 2; i < fieldPresenta.size (); i++) {
			textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldPresenta.elementAt (i)).append (newLine).toString ());
		}
		textBuffer.append (separatorLine);

		// substring(17, 18) is the single character at index 17. The && order means the record
		// length is touched only in mode E, where the record must be at least 18 characters long.
		if (outputMode.equals ("E")
		  && baseRecord.substring (17, 18).equals ("R")) {
			textBuffer.append ( new StringBuffer (continua).append (buildNotice (baseRecord)).toString ());
		}
		// Every result ends with newLine then continua, which is just newLine in mode I.
		textBuffer.append ( new StringBuffer (newLine).append (continua).toString ());

		text = textBuffer.toString ();

		return text;
	}

	// ottiene il testo corrispondente ad un record comunicazione INPDAP
	public String getTestoComunicazioneINPDAP (String record, String inpdapRecord) {
		// Takes two records. inpdapRecord feeds the leading notice, the header and the final "R"
		// test, while record is read only for the multi-send check further down.
		String text = "";

		StringBuffer textBuffer = new StringBuffer ();

		String boldOpen = "~2";
		String boldClose = "~1";
		String continua = "~S";
		String newLine = "\n";
		if (outputMode.equals ("I")) {
			boldOpen = "<strong>";
			boldClose = "</strong>";
			continua = "";
			newLine = "<br>";
		}

		String separatorLine = "--------------------------------------------------------------------------------------\n";
		String labelSpacer = "                            ";

		String labelDenunciaProtocollo = new StringBuffer (boldOpen).append ("DENUNCIA PROTOCOLLO N. ").append (boldClose).toString ();
		String labelDenunciaScartata = new StringBuffer (boldOpen).append ("DENUNCIA SCARTATA - PROTOCOLLO INVIO N. ").append (boldClose).toString ();
		// "DATI AMMINISTRAZIONE O" is used twice, once above "ENTE DICHIARANTE" and once above
		// "ENTE DI APPARTENENZA", to head the two administration blocks.
		String labelAmm = new StringBuffer (boldOpen).append ("DATI AMMINISTRAZIONE O      ").append (boldClose).toString ();
		String labelEnteDich = new StringBuffer (boldOpen).append ("ENTE DICHIARANTE            ").append (boldClose).toString ();
		String labelAmmApp = new StringBuffer (boldOpen).append ("DATI AMMINISTRAZIONE O      ").append (boldClose).toString ();
		String labelEnteApp = new StringBuffer (boldOpen).append ("ENTE DI APPARTENENZA        ").append (boldClose).toString ();
		String labelSede = new StringBuffer (boldOpen).append ("DATI SEDE DI SERVIZIO       ").append (boldClose).toString ();
		String labelRappresentante = new StringBuffer (boldOpen).append ("RAPPRESENTANTE FIRMATARIO   ").append (boldClose).toString ();
		String labelDenuncia = new StringBuffer (boldOpen).append ("DELLA DENUNCIA              ").append (boldClose).toString ();
		String labelImpegnoTelematica = new StringBuffer (boldOpen).append ("IMPEGNO ALLA PRESENTAZIONE  ").append (boldClose).toString ();
		String labelTelematica = new StringBuffer (boldOpen).append ("TELEMATICA                  ").append (boldClose).toString ();
		String labelFirma = new StringBuffer (boldOpen).append ("FIRMA DELLA DENUNCIA        ").append (boldClose).toString ();
		String labelDenunciaSuPiuInvii = new StringBuffer (boldOpen).append ("DENUNCIA SU PIU' INVII      ").append (boldClose).toString ();

		String baseRecord = inpdapRecord;

		if (outputMode.equals ("E")) {
			textBuffer.append ( new StringBuffer (continua).append (buildTransmissionNotice (baseRecord)).toString ());
		}
		// The header comes from buildInpdapText rather than buildTaxpayerHeader. Unlike the other
		// methods, no newLine and no VAT-number line follow it here.
		textBuffer.append (buildInpdapText (baseRecord));

		Vector fieldAmm = new Vector ();
		fieldAmm = receiptData.getDatoVettore ("AMM_DICH");
		// Elements 0 and 1 of "AMM_DICH" form the two-line heading; any further elements are
		// indented continuation lines.
		textBuffer.append ( new StringBuffer (labelAmm).append ((String) fieldAmm.elementAt (0)).append (newLine).toString ());
		textBuffer.append ( new StringBuffer (labelEnteDich).append ((String) fieldAmm.elementAt (1)).append (newLine).toString ());
		for (int i = 2; i < fieldAmm.size (); i++) {
			textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldAmm.elementAt (i)).append (newLine).toString ());
		}
		textBuffer.append (separatorLine);

		Vector fieldAmmApp = new Vector ();
		fieldAmmApp = receiptData.getDatoVettore ("AMM_APP");
		// Same layout for "AMM_APP": two required elements, then optional indented ones from index
		// 2.
		textBuffer.append ( new StringBuffer (labelAmmApp).append ((String) fieldAmmApp.elementAt (0)).append (newLine).toString ());
		textBuffer.append ( new StringBuffer (labelEnteApp).append ((String) fieldAmmApp.elementAt (1)).append (newLine).toString ());
		for (int i = 2; i < fieldAmmApp.size (); i++) {
			textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldAmmApp.elementAt (i)).append (newLine).toString ());
		}
		textBuffer.append (separatorLine);

		Vector fieldSede = new Vector ();
		fieldSede = receiptData.getDatoVettore ("SEDE_SERVIZIO");
		// Only the first element of "SEDE_SERVIZIO" carries the label, so at least one element is
		// required.
		textBuffer.append ( new StringBuffer (labelSede).append ((String) fieldSede.elementAt (0)).append (newLine).toString ());
		for (int i = 1; i < fieldSede.size (); i++) {
			textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldSede.elementAt (i)).append (newLine).toString ());
		}
		textBuffer.append (separatorLine);

		Vector fieldRappr = new Vector ();
		fieldRappr = receiptData.getDatoVettore ("RAPPR_INPDAP");
		// Needs two elements, printed beside the two-line heading "RAPPRESENTANTE FIRMATARIO" /
		// "DELLA DENUNCIA".
		textBuffer.append ( new StringBuffer (continua).append (labelRappresentante).append ((String) fieldRappr.elementAt (0)).append (newLine).toString ());
		textBuffer.append ( new StringBuffer (labelDenuncia).append ((String) fieldRappr.elementAt (1)).append (newLine).toString ());
		textBuffer.append (separatorLine);

		Vector fieldFirma = new Vector ();
		fieldFirma = receiptData.getDatoVettore ("FIRMA_INPDAP");
		// "FIRMA_INPDAP" must hold at least six elements. Element 1 is followed by an extra
		// newLine, leaving a blank line before elements 2 to 5.
		textBuffer.append ( new StringBuffer (continua).append (labelFirma).append ((String) fieldFirma.elementAt (0)).append (newLine).toString ());
		textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldFirma.elementAt (1)).append (newLine).append (newLine).toString ());
		textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldFirma.elementAt (2)).append (newLine).toString ());
		textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldFirma.elementAt (3)).append (newLine).toString ());
		textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldFirma.elementAt (4)).append (newLine).toString ());
		textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldFirma.elementAt (5)).append (newLine).toString ());
		textBuffer.append (separatorLine);

		Vector fieldPresenta = new Vector ();
		fieldPresenta = receiptData.getDatoVettore ("PRESENTAZIONE_INPDAP");
		// Uses its own key, "PRESENTAZIONE_INPDAP", but the same layout as the other methods: two
		// required elements, then optional indented ones.
		textBuffer.append ( new StringBuffer (continua).append (labelImpegnoTelematica).append ((String) fieldPresenta.elementAt (0)).append (newLine).toString ());
		textBuffer.append ( new StringBuffer (labelTelematica).append ((String) fieldPresenta.elementAt (1)).append (newLine).toString ());
		for (int i = 2; i < fieldPresenta.size (); i++) {
			textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldPresenta.elementAt (i)).append (newLine).toString ());
		}
		textBuffer.append (separatorLine);

		// Reads characters 445 to 452 of record (not inpdapRecord), so record must be at least 453
		// characters long. The block is printed unless the trimmed value is blank, "00000000" or
		// "00010001". For example, "00020003" prints it.
		if (!record.substring (445, 453).trim ().equals ("")
		  && !record.substring (445, 453).trim ().equals ("00000000")
		  && !record.substring (445, 453).trim ().equals ("00010001")) {
			Vector fieldFirma2 = new Vector ();
			// "FIRMA_INPDAP2" repeats the six-element signature layout above, including the blank
			// line after element 1.
			fieldFirma2 = receiptData.getDatoVettore ("FIRMA_INPDAP2");
			textBuffer.append ( new StringBuffer (continua).append (labelDenunciaSuPiuInvii).append ((String) fieldFirma2.elementAt (0)).append (newLine).toString ());
			textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldFirma2.elementAt (1)).append (newLine).append (newLine).toString ());
			textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldFirma2.elementAt (2)).append (newLine).toString ());
			textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldFirma2.elementAt (3)).append (newLine).toString ());
			textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldFirma2.elementAt (4)).append (newLine).toString ());
			textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldFirma2.elementAt (5)).append (newLine).toString ());
			textBuffer.append (separatorLine);
		}

		// The "R" test reads inpdapRecord, the same record used for the leading notice.
		if (outputMode.equals ("E")
		  && baseRecord.substring (17, 18).equals ("R")) {
			textBuffer.append ( new StringBuffer (continua).append (buildNotice (baseRecord)).toString ());
		}
		textBuffer.append ( new StringBuffer (newLine).append (continua).toString ());

		text = textBuffer.toString ();

		return text;
	}

	// ottiene il testo corrispondente ad un record comunicazione IVA
	public String getTestoComunicazioneIva (String record) {
		String text = "";

		StringBuffer textBuffer = new StringBuffer ();

		String boldOpen = "~2";
		String boldClose = "~1";
		String continua = "~S";
		String newLine = "\n";
		if (outputMode.equals ("I")) {
			boldOpen = "<strong>";
			boldClose = "</strong>";
			continua = "";
			newLine = "<br>";
		}

		String separatorLine = new StringBuffer ("--------------------------------------------------------------------------------------").append (newLine).toString ();
		String labelSpacer = "                            ";

		// Here the padding sits outside the bold markup, so tags wrap only the words. The visible
		// width is still 28, e.g. "TELEMATICA" is 10 characters plus 18 spaces.
		String labelDichiarazioneProtocollo = new StringBuffer (boldOpen).append ("DICHIARAZIONE PROTOCOLLO N.").append (boldClose).append (" ").toString ();
		String labelDichiarazioneScartata = new StringBuffer (boldOpen).append ("DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N.").append (boldClose).append (" ").toString ();
		String labelContribuente = new StringBuffer (boldOpen).append ("DATI DEL CONTRIBUENTE").append (boldClose).append ("       ").toString ();
		String labelDichiarante = new StringBuffer (boldOpen).append ("DATI DEL DICHIARANTE").append (boldClose).append ("        ").toString ();
		String labelFirma = new StringBuffer (boldOpen).append ("FIRMA DELLA DICHIARAZIONE").append (boldClose).append ("   ").toString ();
		String labelImpegnoTelematica = new StringBuffer (boldOpen).append ("IMPEGNO ALLA PRESENTAZIONE").append (boldClose).append ("  ").toString ();
		String labelTelematica = new StringBuffer (boldOpen).append ("TELEMATICA").append (boldClose).append ("                  ").toString ();
		String labelAnnoImposta = new StringBuffer (boldOpen).append ("ANNO DI IMPOSTA").append (boldClose).append ("             ").toString ();
		String labelTipoDichiarazione = new StringBuffer (boldOpen).append ("TIPO DI DICHIARAZIONE").append (boldClose).append ("       ").toString ();

		String baseRecord = record;

		if (outputMode.equals ("E")) {
			textBuffer.append ( new StringBuffer (continua).append (buildTransmissionNotice (baseRecord)).toString ());
		}
		textBuffer.append (buildTaxpayerHeader (baseRecord));
		textBuffer.append (newLine);
		String p_iva = receiptData.getDato ("CONTR_PIVA");
		if (!p_iva.trim ().equals ("")) {
			textBuffer.append ( new StringBuffer (labelSpacer).append ("Partita IVA     : ").append (p_iva).append (newLine).toString ());
		}
		// "---" stands in when COD_ATT is blank; otherwise the trimmed code is printed.
		String codAtt = "---";
		String codiceAtt = receiptData.getDato ("COD_ATT");
		if (!codiceAtt.trim ().equals ("")) {
			codAtt = codiceAtt.trim ();
		}
		// Characters 27 to 29 must equal "IVC" for the activity-code line and the EREDE block to
		// appear, so the record needs at least 30 characters. Any other code skips both.
		if (baseRecord.substring (27, 30).equals ("IVC")) {
			textBuffer.append ( new StringBuffer (labelSpacer).append ("Codice attivita': ").append (codAtt).append (newLine).toString ());
		}
		textBuffer.append (separatorLine);

		if (baseRecord.substring (27, 30).equals ("IVC")) {
			Vector fieldEredi = new Vector ();

			// All three elements print under "DATI DEL DICHIARANTE", the second and third indented
			// by labelSpacer.
			fieldEredi = receiptData.getDatoVettore ("EREDE");
			textBuffer.append ( new StringBuffer (labelDichiarante).append ((String) fieldEredi.elementAt (0)).append (newLine).toString ());
			textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldEredi.elementAt (1)).append (newLine).toString ());
			textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldEredi.elementAt (2)).append (newLine).toString ());
			textBuffer.append (separatorLine);
		}

		Vector fieldPresenta = new Vector ();
		fieldPresenta = receiptData.getDatoVettore ("PRESENTAZIONE");
		textBuffer.append ( new StringBuffer (continua).append (labelImpegnoTelematica).append ((String) fieldPresenta.elementAt (0)).append (newLine).toString ());
		textBuffer.append ( new StringBuffer (labelTelematica).append ((String) fieldPresenta.elementAt (1)).append (newLine).toString ());
		for (int i = 2; i < fieldPresenta.size (); i++) {
			textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldPresenta.elementAt (i)).append (newLine).toString ());
		}
		textBuffer.append (separatorLine);

		// Read before the tax-year line but used only afterwards. It needs at least four elements,
		// all of which are printed.
		Vector fieldTipo = receiptData.getDatoVettore ("TIPO_DICH");

		// No newLine is appended after the year. The next append supplies newLine, a single space
		// and another newLine, which leaves a line holding one space.
		textBuffer.append ( new StringBuffer (continua).append (labelAnnoImposta).append (receiptData.getDato ("PERIMP")).toString ());
		textBuffer.append ( new StringBuffer (newLine).append (" ").append (newLine).toString ());

		textBuffer.append ( new StringBuffer (continua).append (labelTipoDichiarazione).append ((String) fieldTipo.elementAt (0)).append (newLine).toString ());
		textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldTipo.elementAt (1)).append (newLine).toString ());
		textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldTipo.elementAt (2)).append (newLine).toString ());
		textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldTipo.elementAt (3)).append (newLine).toString ());
		textBuffer.append (separatorLine);

		// As in the other methods, the record must reach index 17 only when the mode is E.
		if (outputMode.equals ("E")
		  && baseRecord.substring (17, 18).equals ("R")) {
			textBuffer.append ( new StringBuffer (continua).append (buildNotice (baseRecord)).toString ());
		}
		textBuffer.append ( new StringBuffer (newLine).append (continua).toString ());

		text = textBuffer.toString ();

		return text;
	}

	// ottiene il testo corrispondente ad un record comunicazione IVD
	public String getTestoComunicazioneIVD (String record) {
		String text = "";

		StringBuffer textBuffer = new StringBuffer ();

		String boldOpen = "~2";
		String boldClose = "~1";
		String continua = "~S";
		String newLine = "\n";
		if (outputMode.equals ("I")) {
			boldOpen = "<strong>";
			boldClose = "</strong>";
			continua = "";
			newLine = "<br>";
		}

		String separatorLine = "--------------------------------------------------------------------------------------\n";
		String labelSpacer = "                            ";

		// All labels are padded inside the markup to 28 visible characters, matching labelSpacer.
		String labelRappresentante = new StringBuffer (boldOpen).append ("RAPPRESENTANTE              ").append (boldClose).toString ();
		String labelTipo = new StringBuffer (boldOpen).append ("TIPO DI COMUNICAZIONE       ").append (boldClose).toString ();
		String labelImpegnoTelematica = new StringBuffer (boldOpen).append ("IMPEGNO ALLA PRESENTAZIONE  ").append (boldClose).toString ();
		String labelTelematica = new StringBuffer (boldOpen).append ("TELEMATICA                  ").append (boldClose).toString ();
		String labelFirma = new StringBuffer (boldOpen).append ("FIRMA DELLA COMUNICAZIONE   ").append (boldClose).toString ();
		String labelPeriodo = new StringBuffer (boldOpen).append ("PERIODO DI RIFERIMENTO      ").append (boldClose).toString ();

		String baseRecord = record;

		if (outputMode.equals ("E")) {
			textBuffer.append ( new StringBuffer (continua).append (buildTransmissionNotice (baseRecord)).toString ());
		}
		textBuffer.append (buildTaxpayerHeader (baseRecord));
		textBuffer.append (newLine);
		String p_iva = receiptData.getDato ("CONTR_PIVA");
		if (!p_iva.trim ().equals ("")) {
			textBuffer.append ( new StringBuffer (labelSpacer).append ("Partita IVA     : ").append (p_iva).append (newLine).toString ());
		}
		textBuffer.append (separatorLine);

		Vector fieldEredi = new Vector ();
		// "EREDE" needs three elements: the first goes beside "RAPPRESENTANTE" and the other two
		// are indented under it.
		fieldEredi = receiptData.getDatoVettore ("EREDE");
		textBuffer.append ( new StringBuffer (labelRappresentante).append ((String) fieldEredi.elementAt (0)).append (newLine).toString ());
		textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldEredi.elementAt (1)).append (newLine).toString ());
		textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldEredi.elementAt (2)).append (newLine).toString ());
		textBuffer.append (separatorLine);

		Vector fieldTipo = new Vector ();
		fieldTipo = receiptData.getDatoVettore ("TIPO_COM_IVD");
		// Only the first element is labelled and the rest are indented, so "TIPO_COM_IVD" needs at
		// least one element.
		textBuffer.append ( new StringBuffer (labelTipo).append ((String) fieldTipo.elementAt (0)).append (newLine).toString ());
		for (int i = 1; i < fieldTipo.size (); i++) {
			textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldTipo.elementAt (i)).append (newLine).toString ());
		}
		textBuffer.append (separatorLine);

		Vector fieldPeriodo = new Vector ();
		fieldPeriodo = receiptData.getDatoVettore ("PERIODO_IVD");
		// Only element 0 of "PERIODO_IVD" is printed; any further elements are ignored. The same
		// holds for "FIRMA_IVD" below.
		textBuffer.append ( new StringBuffer (labelPeriodo).append ((String) fieldPeriodo.elementAt (0)).append (newLine).toString ());
		textBuffer.append (separatorLine);

		Vector fieldFirma = new Vector ();
		fieldFirma = receiptData.getDatoVettore ("FIRMA_IVD");
		textBuffer.append ( new StringBuffer (labelFirma).append ((String) fieldFirma.elementAt (0)).append (newLine).toString ());
		textBuffer.append (separatorLine);

		Vector fieldPresenta = new Vector ();
		fieldPresenta = receiptData.getDatoVettore ("PRESENTAZIONE");
		// The shared "PRESENTAZIONE" key and layout: two required elements, then indented extras
		// from index 2.
		textBuffer.append ( new StringBuffer (continua).append (labelImpegnoTelematica).append ((String) fieldPresenta.elementAt (0)).append (newLine).toString ());
		textBuffer.append ( new StringBuffer (labelTelematica).append ((String) fieldPresenta.elementAt (1)).append (newLine).toString ());
		for (int i = 2; i < fieldPresenta.size (); i++) {
			textBuffer.append ( new StringBuffer (labelSpacer).append ((String) fieldPresenta.elementAt (i)).append (newLine).toString ());
		}
		textBuffer.append (separatorLine);

		// The closing notice appears only in mode E for records with "R" at index 17. In every
		// mode the text then ends with newLine followed by continua.
		if (outputMode.equals ("E")
		  && baseRecord.substring (17, 18).equals ("R")) {
			textBuffer.append ( new StringBuffer (continua).append (buildNotice (baseRecord)).toString ());
		}
		textBuffer.append ( new StringBuffer (newLine).append (continua).toString ());

		text = textBuffer.toString ();

		return text;
	}

}
