package talvalix.V9TJU000.utility;

import java.math.BigInteger;

/**
 * Controllo del codice IBAN: le quattro cifre iniziali (paese e cifre di controllo) vanno in fondo,
 * le lettere diventano numeri (A = 10 ... Z = 35) e il numero che ne risulta, diviso 97, deve dare
 * resto 1. Il risultato e' un codice seguito dal messaggio: "0" IBAN esatto, "1" codice non valido,
 * "2" cifre di controllo errate.
 */
public class CTRL_IBAN {

public String isCorrect(String iban) {
	if (iban == null || iban.length() < 5)
		return "1Il codice IBAN non e' completo.";
	String codice = iban.toUpperCase();
	if (!codice.matches("[A-Z]{2}\\d{2}[A-Z0-9]+"))
		return "1Il codice IBAN contiene caratteri non ammessi: deve iniziare con la sigla del paese"
			+ " e le due cifre di controllo, seguite da lettere e cifre.";
	String riordinato = codice.substring(4) + codice.substring(0, 4);
	StringBuffer numero = new StringBuffer();
	for (int i = 0; i < riordinato.length(); i++)
		numero.append(Character.digit(riordinato.charAt(i), 36));
	if (new BigInteger(numero.toString()).mod(BigInteger.valueOf(97)).intValue() != 1)
		return "2Il codice IBAN non e' corretto: le cifre di controllo non corrispondono.";
	return "0";
}
}
