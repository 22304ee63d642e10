/*
 * Seven message rows with a Dettagli button that opens a text viewer on the error text stored by
 * setTesto. The viewer is created on the parent frame when first needed and then reused, so each
 * press shows the text set most recently.
 */
package talvalix.V9TJU000.utility;

import java.awt.Font;
import java.awt.Frame;

/**
 * Errore nella procedura di controllo: sette righe, "Dettagli" mostra il testo dell'errore
 * (da visualizzare o stampare), "Chiudi" e "?".
 */
public class DErroreControllo extends DialogoBase {
	/**
	 * premuto handles this code itself and never passes it to super.premuto, so pressing Dettagli
	 * skips the base class's button handling.
	 */
	private static final int DETTAGLI = 2;
	private FVisual ivjFVisual1 = null;
	private String testo = "";

public DErroreControllo(Frame owner) {
	super(owner, 7, new String[] {"Dettagli", "Chiudi"}, new int[] {DETTAGLI, 1}, true, 1);
	initialize();
}
private void initialize() {
	costruisci();
	setName("DErroreControllo");
	setTitle("Errore");
	getRiga(1).setFont(new Font("dialog", Font.BOLD, 14));
	setSize(470, 260);
}
private FVisual getFVisual1() {
	if (ivjFVisual1 == null) {
		try {
			ivjFVisual1 = new FVisual((Frame) getParent());
			ivjFVisual1.setName("FVisual1");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFVisual1;
}
void premuto(int codice) {
	if (codice != DETTAGLI) {
		super.premuto(codice);
		return;
	}
	getFVisual1().setTitle(getTitle() + " - Dettagli");
	getFVisual1().setTesto(testo);
	getFVisual1().centra(getFVisual1(), 0, 0);
	getFVisual1().show();
}
public void setHelp(String pagina) {
	impostaHelp(pagina);
	// Also creates the viewer if it doesn't exist yet, so the viewer shares the same help page.
	getFVisual1().setHelp(pagina);
}
public void setRiga1Text(String riga) {
	setRiga(1, riga);
}
public void setRiga2Text(String riga) {
	setRiga(2, riga);
}
public void setRiga3Text(String riga) {
	setRiga(3, riga);
}
public void setRiga4Text(String riga) {
	setRiga(4, riga);
}
public void setRiga5Text(String riga) {
	setRiga(5, riga);
}
public void setRiga6Text(String riga) {
	setRiga(6, riga);
}
public void setRiga7Text(String riga) {
	setRiga(7, riga);
}
/**
 * Il testo dell'errore, mostrato da "Dettagli".
 */
public void setTesto(String testo) {
	this.testo = testo;
}
/**
 * 0 errore, 1 avviso.
 */
public void setTipoErrore(int tipo) {
	// The type changes only the window title, which also prefixes the viewer's title when Dettagli
	// is pressed.
	setTitle(tipo == 1 ? "Attenzione" : "Errore");
}
}
