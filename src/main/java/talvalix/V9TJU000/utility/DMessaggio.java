/*
 * Modal end-of-operation notice with three text rows, the second centred, and a single OK button;
 * both OK and closing the window return 1.
 */
package talvalix.V9TJU000.utility;

import java.awt.Frame;
import java.awt.Label;

/**
 * Messaggio di fine operazione con il bottone OK.
 */
public class DMessaggio extends DialogoBase {

public DMessaggio(Frame owner) {
	super(owner, 3, new String[] {"OK"}, new int[] {1}, false, 1);
	initialize();
}
private void initialize() {
	costruisci();
	setName("DMessaggio");
	setTitle("Messaggio");
	getRiga(2).setAlignment(Label.CENTER);
	setRiga(2, "Operazione eseguita.");
	// Set after costruisci, so it replaces the base size of 420 by 156 (90 + 22 × 3).
	setSize(350, 170);
}
}
