package talvalix.V9TJU000.utility;

/**
 * Controlli sui campi digitati: lunghezza e caratteri ammessi.
 */
public class ControllaAlphaNumerStringa {

/**
 * Esattamente lunghezza caratteri.
 */
public boolean controlla(String testo, int lunghezza) {
	return testo.length() == lunghezza;
}
/**
 * Piu' di minimo e al piu' massimo caratteri.
 */
public boolean controllaMinoreUguale1(String testo, int minimo, int massimo) {
	return testo.length() > minimo && testo.length() <= massimo;
}
/**
 * Il testo non e' vuoto.
 */
public boolean controllaNonZero(String testo) {
	return testo.length() != 0;
}
/**
 * Solo cifre, almeno una.
 */
public boolean isNumerique(String testo) {
	return testo.matches("[0-9]+");
}
/**
 * Solo lettere non accentate e cifre, almeno una.
 */
public boolean isRegularStringa(String testo) {
	return testo.matches("[A-Za-z0-9]+");
}
}
