package talvalix.V9TJU000.utility;

/**
 * Controllo del carattere di controllo (il sedicesimo) del codice fiscale delle persone fisiche:
 * ai primi quindici caratteri si danno i valori delle tabelle dei caratteri in posizione dispari
 * e pari; il resto della somma diviso 26 e' la lettera di controllo (0 = A).
 */
public class U1CheckDigit {
	/** Il valore in posizione dispari di 0..9 e A..Z (le cifre valgono come le lettere A..J). */
	private static final int[] DISPARI = {1, 0, 5, 7, 9, 13, 15, 17, 19, 21, 2, 4, 18, 20, 11, 3, 6, 8, 12, 14, 16,
		10, 22, 25, 24, 23};
	private String codiceFiscale;

public U1CheckDigit(String codiceFiscale) {
	this.codiceFiscale = codiceFiscale;
}
/**
 * Il valore di un carattere: la cifra o la posizione della lettera nell'alfabeto (A = 0);
 * -1 per ogni altro carattere.
 */
private static int valore(char c) {
	if (c >= '0' && c <= '9')
		return c - '0';
	if (c >= 'A' && c <= 'Z')
		return c - 'A';
	return -1;
}
/**
 * true se il codice e' di 16 lettere e cifre e l'ultimo carattere e' quello di controllo.
 */
public boolean controllaCorrettezza() {
	if (codiceFiscale == null || codiceFiscale.length() != 16)
		return false;
	String cf = codiceFiscale.toUpperCase();
	int somma = 0;
	for (int i = 0; i < 15; i++) {
		int v = valore(cf.charAt(i));
		if (v < 0)
			return false;
		// posizione i + 1: dispari per i pari
		somma += (i % 2 == 0) ? DISPARI[v] : v;
	}
	return cf.charAt(15) == (char) ('A' + somma % 26);
}
}
