package talvalix.V9TJU000.utility;

/**
 * Controllo del CIN delle coordinate bancarie. Il BBAN arriva come ABI (5 cifre), CAB (5 cifre),
 * conto (12 caratteri, allineato a sinistra) e CIN (1 lettera). Il conto si allinea a destra con
 * zeri; ai 22 caratteri ABI, CAB e conto si danno i valori delle tabelle dei caratteri in
 * posizione dispari e pari; il resto della somma diviso 26 e' la lettera del CIN (0 = A).
 * Il risultato e' un codice seguito dal messaggio: "0" CIN esatto, "1" coordinate non valide,
 * "2" CIN diverso da quello calcolato.
 */
public class Check_Cin {
	private static final String CIFRE = "0123456789";
	private static final String LETTERE = "ABCDEFGHIJKLMNOPQRSTUVWXYZ-. ";
	/** Il valore in posizione dispari di ciascun carattere di LETTERE (le cifre come A..J). */
	private static final int[] DISPARI = {1, 0, 5, 7, 9, 13, 15, 17, 19, 21, 2, 4, 18, 20, 11, 3, 6, 8, 12, 14, 16,
		10, 22, 25, 24, 23, 27, 28, 26};

/**
 * Il CIN di ABI, CAB e conto (22 caratteri); ' ' se vi e' un carattere non ammesso.
 */
static char calcolaCin(String abiCabConto) {
	int somma = 0;
	for (int k = 0; k < abiCabConto.length(); k++) {
		char c = abiCabConto.charAt(k);
		int i = CIFRE.indexOf(c);
		if (i < 0)
			i = LETTERE.indexOf(c);
		if (i < 0)
			return ' ';
		// posizione k + 1: dispari per k pari
		somma += (k % 2 == 0) ? DISPARI[i] : i;
	}
	return LETTERE.charAt(somma % 26);
}
public String isCorrect(String bban) {
	if (bban == null || bban.length() != 23)
		return "1Le coordinate bancarie (ABI, CAB, conto e CIN) non sono complete.";
	String abi = bban.substring(0, 5);
	String cab = bban.substring(5, 10);
	String conto = bban.substring(10, 22).trim().toUpperCase();
	String cin = bban.substring(22).toUpperCase();
	if (!abi.matches("\\d{5}"))
		return "1Il codice ABI deve essere di 5 cifre.";
	if (!cab.matches("\\d{5}"))
		return "1Il codice CAB deve essere di 5 cifre.";
	if (conto.length() == 0)
		return "1Il numero del conto non e' indicato.";
	while (conto.length() < 12)
		conto = "0" + conto;
	char calcolato = calcolaCin(abi + cab + conto);
	if (calcolato == ' ')
		return "1Il numero del conto contiene caratteri non ammessi.";
	if (cin.charAt(0) != calcolato)
		return "2Il CIN indicato (" + cin + ") non corrisponde a quello calcolato (" + calcolato + ").";
	return "0";
}
}
