package talvalix.V9TJU000.utility;

/**
 * Controllo della cifra di controllo (l'undicesima) della partita IVA: le cifre in posizione
 * dispari si sommano, quelle in posizione pari si raddoppiano (togliendo 9 se il doppio supera 9);
 * la cifra di controllo porta la somma a un multiplo di 10.
 */
public class CkPartitaIva {

/**
 * true se la partita IVA e' di 11 cifre con la cifra di controllo esatta.
 */
public boolean controlPartIva(String partitaIva) {
	if (partitaIva == null || partitaIva.length() != 11)
		return false;
	int somma = 0;
	for (int i = 0; i < 11; i++) {
		char c = partitaIva.charAt(i);
		if (c < '0' || c > '9')
			return false;
		int cifra = c - '0';
		if (i % 2 == 1) {
			cifra = cifra * 2;
			if (cifra > 9)
				cifra = cifra - 9;
		}
		somma += cifra;
	}
	return somma % 10 == 0;
}
}
