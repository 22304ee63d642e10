package talvalix.V9TJR000.ricevute;

/**
 * Testo di un documento scartato (record Q) dei tracciati YY. Dopo la parte fissa di 160
 * caratteri il record ha righe di 80: le righe P e X sono il testo dello scarto, l'ultima riga S
 * la segnalazione. Senza righe P o X, l'elemento 000001 riporta gli estremi del documento.
 * Elenco, testata e intestazione sono quelli delle ricevute YY.
 */
public class TestoDocumentiScartatiYY extends TestoSingolaRicevutaYY {

	/**
	 * Sull'ultimo elemento del documento (colonne 115-120 uguali a 121-126) conta il documento tra
	 * i selezionati e gli stampati e chiude con la data del file (colonne 46-53 di primario).
	 */
	public String getTesto(String primario, String singolo, ContatoriRicevute cr, Integer formato) {
		StringBuffer testo = new StringBuffer();
		boolean righe = false;
		int indiceS = -1;
		for (int i = 160; i + 80 <= singolo.length(); i = i + 80) {
			String tipo = singolo.substring(i, i + 1);
			if (tipo.equals("P") || tipo.equals("X")) {
				testo.append(singolo.substring(i + 1, i + 80)).append("\n");
				righe = true;
			}
			if (tipo.equals("S"))
				indiceS = i + 1;
		}
		if (!righe && singolo.substring(115, 121).equals("000001")) {
			testo.append("Record da " + singolo.substring(18, 27) + "  a  " + singolo.substring(128, 137));
			if (!singolo.substring(38, 54).trim().equals(""))
				testo.append("     Codice Fiscale " + singolo.substring(38, 54));
			if (!singolo.substring(54, 114).trim().equals(""))
				testo.append("\nDenominazione: " + singolo.substring(54, 114));
			testo.append("\n");
		}
		if (indiceS != -1)
			testo.append(singolo.substring(indiceS, indiceS + 79)).append("\n");
		if (singolo.substring(115, 121).equals(singolo.substring(121, 127))) {
			cr.increaseRicevuteSelezionate();
			cr.increaseRicevuteStampate();
			testo.append("\n Li, " + primario.substring(52, 54) + "/" + primario.substring(50, 52) + "/" + primario.substring(46, 50) + "\n");
		}
		return testo.toString();
	}
}
