/*
 * Four centred message rows and an OK button coded 1. Each setRigaN writes row N, and
 * cancellaRighe clears all four before the dialog is reused.
 */
package talvalix.V9TJU000.utility;

import java.awt.Frame;
import java.awt.Label;

/**
 * Dialogo "Errore": quattro righe di messaggio e il bottone OK.
 */
public class DErrore extends DialogoBase {

public DErrore(Frame owner) {
	super(owner, 4, new String[] {"OK"}, new int[] {1}, false, 1);
	initialize();
}
private void initialize() {
	costruisci();
	setName("DErrore");
	setTitle("Errore");
	for (int i = 1; i <= 4; i++)
		getRiga(i).setAlignment(Label.CENTER);
	setSize(400, 200);
}
public void cancellaRighe() {
	svuotaRighe();
}
public void setRiga1(String testo) {
	setRiga(1, testo);
}
public void setRiga2(String testo) {
	setRiga(2, testo);
}
public void setRiga3(String testo) {
	setRiga(3, testo);
}
public void setRiga4(String testo) {
	setRiga(4, testo);
}
}
