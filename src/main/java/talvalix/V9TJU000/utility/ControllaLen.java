package talvalix.V9TJU000.utility;

import java.util.Vector;

/**
 * Controlli sulle password digitate: ogni controllo notifica ai listener un LenOkEvent se e'
 * superato, un LenNoEvent se no; la sorgente degli eventi e' questo oggetto.
 */
public class ControllaLen {
	/** La lunghezza minima delle password (da 8 a 20 caratteri, come dicono i messaggi d'errore). */
	private static final int LUNGHEZZA_MINIMA = 8;
	private Vector okListeners = new Vector();
	private Vector noListeners = new Vector();

public void addLenOkListener(LenOkListener listener) {
	okListeners.addElement(listener);
}
public void addLenNoListener(LenNoListener listener) {
	noListeners.addElement(listener);
}
private void esito(boolean ok) {
	if (ok) {
		LenOkEvent evento = new LenOkEvent(this);
		Vector copia = (Vector) okListeners.clone();
		for (int i = 0; i < copia.size(); i++)
			((LenOkListener) copia.elementAt(i)).handleLenOk(evento);
	} else {
		LenNoEvent evento = new LenNoEvent(this);
		Vector copia = (Vector) noListeners.clone();
		for (int i = 0; i < copia.size(); i++)
			((LenNoListener) copia.elementAt(i)).handleLenNo(evento);
	}
}
/**
 * Da LUNGHEZZA_MINIMA a massimo caratteri.
 */
public void controllaMinoreUguale(String testo, int massimo) {
	esito(testo.length() >= LUNGHEZZA_MINIMA && testo.length() <= massimo);
}
/**
 * Piu' di minimo e al piu' massimo caratteri.
 */
public void controllaMinoreUguale1(String testo, int minimo, int massimo) {
	esito(testo.length() > minimo && testo.length() <= massimo);
}
/**
 * I due testi devono essere diversi. Le password si usano maiuscole e senza spazi ai lati,
 * cosi' le si confronta.
 */
public void controllaStringheDiverse(String testo1, String testo2) {
	esito(!testo1.trim().equalsIgnoreCase(testo2.trim()));
}
/**
 * I due testi devono essere uguali, confrontati come in controllaStringheDiverse.
 */
public void controllaStringheUguali(String testo1, String testo2) {
	esito(testo1.trim().equalsIgnoreCase(testo2.trim()));
}
}
