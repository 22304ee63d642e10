/*
 * A three-row dialog whose only text is a bold, centred "Attenzione!" on the middle row, with a
 * single OK button coded 1.
 */
package talvalix.V9TJU000.utility;

import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;

/**
 * Avviso "Attenzione!" con il bottone OK.
 */
public class DAttenzione1 extends DialogoBase {

public DAttenzione1(Frame owner) {
	super(owner, 3, new String[] {"OK"}, new int[] {1}, false, 1);
	initialize();
}
private void initialize() {
	costruisci();
	setName("DAttenzione1");
	setTitle("Attenzione");
	getRiga(2).setAlignment(Label.CENTER);
	getRiga(2).setFont(new Font("dialog", Font.BOLD, 16));
	setRiga(2, "Attenzione!");
	setSize(350, 220);
}
}
