/*
 * Shows the revocation pincode page: explanatory lines above a single left-aligned row with a
 * label and the text field, read back through getPincodeRevoca exactly as typed. Components are
 * created lazily by their getters and placed by initialize, title north and text in the centre.
 */
package talvalix.V9TJS000.sicurezza;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

import talvalix.V9TJU000.utility.ValidaLunghezza;

/**
 * Pannello del pincode di revoca (da 15 a 20 numeri o lettere non accentate), con cui l'utente
 * potra' chiedere la revoca dei propri certificati.
 */
public class PSec3 extends Panel {
	private Label ivjTitolo = null;
	private Panel ivjPanel1 = null;
	private TextField ivjTextFieldRevoca = null;

public PSec3() {
	super();
	initialize();
}
public void focus() {
	// As on the other pages, the request only takes effect once the panel is displayable and
	// visible.
	getTextFieldRevoca().requestFocus();
}
public String getPincodeRevoca() {
	return getTextFieldRevoca().getText();
}
private Label getTitolo() {
	if (ivjTitolo == null) {
		try {
			ivjTitolo = new Label();
			ivjTitolo.setName("Titolo");
			ivjTitolo.setFont(new Font("dialog", Font.PLAIN, 20));
			ivjTitolo.setAlignment(Label.CENTER);
			ivjTitolo.setText("Genera ambiente (passo 2 di 4)");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTitolo;
}
private TextField getTextFieldRevoca() {
	if (ivjTextFieldRevoca == null) {
		try {
			ivjTextFieldRevoca = new TextField();
			ivjTextFieldRevoca.setName("TextFieldRevoca");
			ivjTextFieldRevoca.setFont(new Font("monospaced", Font.PLAIN, 14));
			ivjTextFieldRevoca.setBackground(java.awt.Color.white);
			// 22 columns leave two spare beyond the 20 passed to ValidaLunghezza, the same margin
			// PSec2 gives its fields.
			ivjTextFieldRevoca.setColumns(22);
			// Only the upper bound of 20 is passed here; the minimum of 15 named in the text is
			// not checked anywhere in this class.
			ivjTextFieldRevoca.addTextListener(new ValidaLunghezza(20));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTextFieldRevoca;
}
private Panel getPanel1() {
	if (ivjPanel1 == null) {
		try {
			String[] righe = {
				"Indicare il pincode di revoca: un testo a piacere di almeno 15 e al massimo",
				"20 caratteri, composto solo da numeri e lettere non accentate.",
				"Il pincode di revoca servira' per richiedere la revoca dei certificati:",
				"conservarlo in un luogo sicuro."};
			ivjPanel1 = new Panel();
			ivjPanel1.setName("Panel1");
			// Rows are the four text lines plus the blank spacer and the field row, 4 + 2 = 6; a
			// line added to righe still leaves the field row last.
			ivjPanel1.setLayout(new GridLayout(righe.length + 2, 1));
			for (int i = 0; i < righe.length; i++) {
				Label riga = new Label(righe[i]);
				riga.setFont(new Font("dialog", Font.PLAIN, 14));
				ivjPanel1.add(riga);
			}
			ivjPanel1.add(new Label(""));
			Panel campo = new Panel(new FlowLayout(FlowLayout.LEFT));
			Label etichetta = new Label("Pincode di revoca");
			etichetta.setFont(new Font("dialog", Font.PLAIN, 14));
			campo.add(etichetta);
			campo.add(getTextFieldRevoca());
			ivjPanel1.add(campo);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanel1;
}
private void handleException(Throwable exception) {
}
private void initialize() {
	setName("PSec3");
	setLayout(new BorderLayout());
	setBackground(java.awt.Color.lightGray);
	setSize(700, 400);
	add(getTitolo(), "North");
	add(getPanel1(), "Center");
}
}
