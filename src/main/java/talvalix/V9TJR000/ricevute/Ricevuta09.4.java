package talvalix.V9TJR000.ricevute;
import java.io.File;
import java.util.Vector;

public class Ricevuta09 {

	private static String fileSeparator = File.separator;

	private static Vector recordList = new Vector<>();
	private DatiRicevuta09 receiptData = new DatiRicevuta09();
	private String outputMode = "E";
	private boolean checked = false;

	public String getTestoAiutiStato(String riproposta) {

		String testo = "";

		StringBuffer dichiarazione = new StringBuffer();

		String tbOut = "~2";
		String tbOutRit = "~1";
		String tbOutStamp = "~S";
		String endLine = "\n";
		// Mode "I" swaps the "~" markers for HTML bold tags and <br>, and drops the stamp marker.
		// Any other mode keeps the markers.
		if (outputMode.equals("I")) {
			tbOut = "<strong>";
			tbOutRit = "</strong>";
			tbOutStamp = "";
			endLine = "<br>";
		}

		String separator = "--------------------------------------------------------------------------------------\n";
		// The labels below are padded to 28 characters, the same width as tab, so indented lines
		// line up with the values after the labels.
		String tab = "                            ";

		String protocollo1 = tbOut + "DICHIARAZIONE PROTOCOLLO N. "
				+ tbOutRit;
		String protocollo2 = tbOut
				+ "DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N. " + tbOutRit;
		String proso = tbOut + "DICHIARAZIONE SOSTITUTIVA   " + tbOutRit;
		String proso1 = tbOut + "ai sensi dell'art.47 del    " + tbOutRit;
		String proso2 = tbOut + "D.P.R. n.445/2000           " + tbOutRit;
		String firmatario = tbOut + "DATI DEL FIRMATARIO         " + tbOutRit;
		String firmatario1 = tbOut + "(rappresentante, ecc.)      " + tbOutRit;

		String sezIT = tbOut + "TIPO DI COMUNICAZIONE       " + tbOutRit;
		String sezIT1 = tbOut + "IMPEGNO ALLA PRESENTAZIONE  " + tbOutRit;
		String sezIT2 = tbOut + "TELEMATICA                  " + tbOutRit;

		String sezI = tbOut + "SEZIONE I                   " + tbOutRit;
		String sezIcasella1 = tbOut + "Agevolazioni fiscali di cui " + tbOutRit;
		String sezIcasella2 = tbOut + "si intende beneficiare      "
				+ tbOutRit;

		String header = riproposta;

		// INTESTAZIONE

		if (outputMode.equals("E")) {
			dichiarazione.append(tbOutStamp + buildTelematicoBanner(riproposta));
		}

		dichiarazione.append(buildFullText(riproposta));
		dichiarazione.append(endLine);
		dichiarazione.append(separator);

		// FIRMATARIO

		Vector firma = new Vector<String>();
		firma = receiptData.getDatoVettore("EREDE");

		// EREDE must hold at least three elements, or elementAt throws.
		dichiarazione.append(firmatario + (String) firma.elementAt(0)
				+ endLine);
		dichiarazione.append(firmatario1 + (String) firma.elementAt(1)
				+ endLine);
		dichiarazione.append(tab + (String) firma.elementAt(2) + endLine);

		dichiarazione.append(separator);

		// Gestione dichiarazione sostitutiva

		String prosoCaselle = receiptData
				.getDato("DICHIARAZIONE_SOSTITUTIVA");
		dichiarazione.append(proso + "Caselle barrate : " + prosoCaselle
				+ endLine);
		dichiarazione.append(proso1 + endLine);
		dichiarazione.append(proso2 + endLine);

		dichiarazione.append(separator);

		// INTESTAZIONE SEZIONE I
		Vector quadroAS14 = new Vector<String>();
		quadroAS14 = receiptData.getDatoVettore("QUADRO_AS");
		// QUADRO_AS needs at least three elements. Any element from index 3 on is printed as an
		// indented line.
		dichiarazione.append(tbOutStamp + sezI
				+ (String) quadroAS14.elementAt(0) + endLine);
		dichiarazione.append(sezIcasella1 + (String) quadroAS14.elementAt(1)
				+ endLine);
		dichiarazione.append(sezIcasella2 + (String) quadroAS14.elementAt(2)
				+ endLine);

		for (int j = 3; j < quadroAS14.size(); j++) {
			dichiarazione.append(tab + (String) quadroAS14.elementAt(j)
					+ endLine);
		}

		dichiarazione.append(separator);

		// PRESENTAZIONE

		Vector impegno = new Vector<String>();
		impegno = receiptData.getDatoVettore("PRESENTAZIONE");
		// PRESENTAZIONE needs at least two elements. Any further elements are printed as indented
		// lines.
		dichiarazione.append(tbOutStamp + sezIT1
				+ (String) impegno.elementAt(0) + endLine);
		dichiarazione.append(sezIT2 + (String) impegno.elementAt(1) + endLine);

		for (int q = 2; q < impegno.size(); q++) {
			dichiarazione.append(tab + (String) impegno.elementAt(q) + endLine);
		}

		dichiarazione.append(separator);

		if (outputMode.equals("E")) {
			// Mode "E" requires riproposta to be at least 18 characters long, or substring throws;
			// the closing notice is added only when the character at index 17 is "R".
			String testataEsterni = header.substring(17, 18);
			if (testataEsterni.equals("R")) {
				dichiarazione.append(tbOutStamp + buildNotice(header));
			}
		}
		dichiarazione.append(endLine + tbOutStamp);

		return (dichiarazione.toString());
	}
	
	/**
	 * Builds the receipt text with merger data, signer, signature boxes, submission method,
	 * intermediary stamp and declaration type blocks. The markup depends on outputMode.
	 */
	public String getTestoCNM(String riproposta) {

		String testo = "";

		StringBuffer dichiarazione = new StringBuffer();

		String tbOut = "~2";
		String tbOutRit = "~1";
		String tbOutStamp = "~S";
		String endLine = "\n";
		if (outputMode.equals("I")) {
			tbOut = "<strong>";
			tbOutRit = "</strong>";
			tbOutStamp = "";
			endLine = "<br>";
		}

		// Unlike getTestoAiutiStato, this separator ends with endLine, so in mode "I" it ends with
		// <br>.
		String separator = "--------------------------------------------------------------------------------------"
				+ endLine;
		String tab = "                            ";

		String firmatario = tbOut + "RAPPRESENTANTE FIRMATARIO   " + tbOutRit;
		String firmatario1 = tbOut + "DELLA DICHIARAZIONE         " + tbOutRit;

		String sezIT = tbOut + "FIRMA DELLA DICHIARAZIONE   " + tbOutRit;
		String sezIT1 = tbOut + "IMPEGNO ALLA PRESENTAZIONE  " + tbOutRit;
		String sezIT2 = tbOut + "TELEMATICA                  " + tbOutRit;

		String sezI = tbOut + "TIPO DI DICHIARAZIONE       " + tbOutRit;

		String header = riproposta;

		// INTESTAZIONE

		if (outputMode.equals("E")) {
			dichiarazione.append(tbOutStamp + buildTelematicoBanner(riproposta));
		}

		dichiarazione.append(buildFullText(riproposta) + endLine);

		dichiarazione
		.append(tab + "Codice fiscale  del soggetto incorporante  o risultante"
				+ endLine);
		
		dichiarazione
		.append(tab + "dalla fusione (fusione) oppure  quello del beneficiario"
				+ endLine);
		
		dichiarazione
		.append(tab + "designato (scissione): " + receiptData.getCF_Fusione() + endLine);

		dichiarazione.append(separator);

		// FIRMATARIO

		Vector firma = new Vector<String>();
		firma = receiptData.getDatoVettore("EREDE");

		dichiarazione.append(firmatario + (String) firma.elementAt(0)
				+ endLine);
		dichiarazione.append(firmatario1 + (String) firma.elementAt(1)
				+ endLine);
		dichiarazione.append(tab + (String) firma.elementAt(2) + endLine);

		dichiarazione.append(separator);

		// FIRMA DELLA DICHIARAZIONE

		String QuadriDCaselle = receiptData.getDato("QUADRI_D");
		Vector<String> quadriDCasVect = new Vector<String>();

		quadriDCasVect.removeAllElements();
		
		String forQuadriD = QuadriDCaselle.trim();
		
		// caselle lunghe vanno spezzate su piu righe da 37 caratteri
		if (!forQuadriD.trim().equals("")) {
			if (forQuadriD.trim().length() > 37)
				quadriDCasVect = this.splitWords(forQuadriD.trim(), 37);
			else {
				quadriDCasVect.addElement(forQuadriD);
			}
		} else {
			quadriDCasVect.addElement("---");
		}

		for (int i = 0; i < quadriDCasVect.size(); i++) {
			if (i == 0) {
				dichiarazione.append(sezIT + "Caselle barrate : "
						+ quadriDCasVect.elementAt(i).toString() + endLine);
			} else {
				// The extra 18 spaces match the length of "Caselle barrate : ", so continuation
				// lines line up under the first value.
				dichiarazione.append(tab + "                  "
						+ quadriDCasVect.elementAt(i).toString() + endLine);
			}
		}
		
		String invioTelematico = "NO";
		
		// Only "1" prints SI. Any other value prints NO, and null would throw.
		if(receiptData.getInvioAvvisoTelematico().equals("1")) {
			
			invioTelematico = "SI";
		}

		dichiarazione
		.append(tab+ "Invio avviso telematico all'intermediario: " + invioTelematico + endLine);

		// FIRME INCARICATI

		Vector firmeIncarcUni = new Vector<String>();
		firmeIncarcUni = receiptData.getDatoVettore("FIRMA_INCARICATI_IRAP");
		for (int fi = 0; fi < firmeIncarcUni.size(); fi++) {
			dichiarazione.append(tab + firmeIncarcUni.elementAt(fi).toString()
					+ endLine);
		}

		dichiarazione.append(separator);

		// MODALITA

		Vector modalita = new Vector<String>();
		modalita = receiptData.getDatoVettore("PRESENTAZIONE_UNI");
		dichiarazione.append(tbOutStamp + sezIT1
				+ (String) modalita.elementAt(0) + endLine);
		dichiarazione.append(sezIT2 + (String) modalita.elementAt(1) + endLine);

		for (int q1 = 2; q1 < modalita.size(); q1++) {
			dichiarazione
			.append(tab + (String) modalita.elementAt(q1) + endLine);
		}

		dichiarazione.append(separator);

		// VISTO INTERMEDIARIO

		dichiarazione.append(tbOutStamp + this.buildVistoBlock(riproposta));

		dichiarazione.append(separator);

		// TIPO DICHIARAZIONE UNI

		Vector TipoDichUni = new Vector<String>();
		TipoDichUni = receiptData.getDatoVettore("TIPO_DICH_UNI");
		// TIPO_DICH_UNI needs at least five elements. Only the first five are printed.
		dichiarazione.append(tbOutStamp + sezI + (String) TipoDichUni.elementAt(0)
				+ endLine);
		dichiarazione.append(tab + (String) TipoDichUni.elementAt(1) + endLine);
		dichiarazione.append(tab + (String) TipoDichUni.elementAt(2) + endLine);
		dichiarazione.append(tab + (String) TipoDichUni.elementAt(3) + endLine);
		dichiarazione.append(tab + (String) TipoDichUni.elementAt(4) + endLine);
		dichiarazione.append(separator);

		if (outputMode.equals("E")) {
			// Mode "E" requires riproposta to be at least 18 characters long, or substring throws;
			// the closing notice is added only when the character at index 17 is "R".
			String testataEsterni = header.substring(17, 18);
			if (testataEsterni.equals("R")) {
				dichiarazione.append(tbOutStamp + buildNotice(header));
			}
		}
		dichiarazione.append(endLine + tbOutStamp);

		return (dichiarazione.toString());
	}

}
