/*
 * Builds the static first page of the environment setup procedure: a centred title over a column
 * of fixed text lines listing the steps, with no input fields. The constructor calls initialize,
 * which gets both parts from lazy getters that create each component on first call and keep it in
 * a field, so later calls return the same instance.
 */
package talvalix.V9TJS000.sicurezza;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

/**
 * Primo pannello del wizard "Imposta ambiente": presenta le fasi della generazione
 * dell'ambiente di sicurezza.
 */
public class PSec1 extends Panel {
	private Label ivjTitolo = null;
	private Panel ivjPanel1 = null;

public PSec1() {
	super();
	initialize();
}
private Label getTitolo() {
	if (ivjTitolo == null) {
		try {
			ivjTitolo = new Label();
			ivjTitolo.setName("Titolo");
			// The title uses size 20 against 14 for the body lines, the same sizes the other pages
			// of the procedure use.
			ivjTitolo.setFont(new Font("dialog", Font.PLAIN, 20));
			ivjTitolo.setAlignment(Label.CENTER);
			ivjTitolo.setText("Imposta ambiente");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTitolo;
}
private Panel getPanel1() {
	if (ivjPanel1 == null) {
		try {
			// The grid below gets one row per entry, so adding or removing a line here resizes the
			// layout with no other change; the empty string gives a blank spacer row.
			String[] righe = {
				"La procedura guida alla generazione dell'ambiente di sicurezza:",
				"   - inserimento del pincode, del codice fiscale e del progressivo sede;",
				"   - inserimento del pincode di revoca;",
				"   - scelta della password di protezione dell'ambiente;",
				"   - generazione delle chiavi e della richiesta di certificazione;",
				"   - invio della richiesta, scarico e importazione dei certificati;",
				"   - copia di sicurezza dell'ambiente su un secondo supporto.",
				"",
				"Il supporto su cui verra' registrato l'ambiente deve essere vuoto.",
				"Per proseguire premere \"Avanti\"."};
			ivjPanel1 = new Panel();
			ivjPanel1.setName("Panel1");
			ivjPanel1.setLayout(new GridLayout(righe.length, 1));
			for (int i = 0; i < righe.length; i++) {
				Label riga = new Label(righe[i]);
				riga.setFont(new Font("dialog", Font.PLAIN, 14));
				ivjPanel1.add(riga);
			}
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanel1;
}
private void handleException(Throwable exception) {
}
private void initialize() {
	setName("PSec1");
	setLayout(new BorderLayout());
	setBackground(java.awt.Color.lightGray);
	setSize(700, 400);
	add(getTitolo(), "North");
	add(getPanel1(), "Center");
}
}
