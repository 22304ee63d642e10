/*
 * Modal three-row message with one OK button; both OK and closing the window return 1, and the
 * caller fills the rows through the three setters before showing it.
 */
package talvalix.V9TJU000.utility;

import java.awt.Frame;

/**
 * Messaggio di tre righe con il bottone OK.
 */
public class DMessaggio2 extends DialogoBase {

public DMessaggio2(Frame owner) {
	super(owner, 3, new String[] {"OK"}, new int[] {1}, false, 1);
	initialize();
}
private void initialize() {
	costruisci();
	setName("DMessaggio2");
	setTitle("Messaggio");
	setSize(560, 170);
}
public void setRiga1(String testo) {
	setRiga(1, testo);
}
public void setLriga2(String testo) {
	setRiga(2, testo);
}
public void setRiga3(String testo) {
	setRiga(3, testo);
}
}
