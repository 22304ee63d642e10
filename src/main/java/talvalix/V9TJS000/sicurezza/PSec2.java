/*
 * Collects the certificate request data in four text fields: a 16-character pincode next to its 4
 * check characters, the tax code and the 3-digit office number. Every field comes from one
 * factory, campo, so all share font, colour, width rule and a ValidaLunghezza listener sized to
 * the field; initialize puts the title north and the form in the centre. The public getters return
 * the raw field text with no trimming or checks, so surrounding spaces reach the caller.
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
 * Pannello dei dati della richiesta di certificazione: pincode (16 caratteri esadecimali) con i
 * suoi 4 caratteri di controllo, codice fiscale (o partita IVA) e progressivo sede (3 cifre).
 * I controlli sui valori li fa il wizard.
 */
public class PSec2 extends Panel {
	private Label ivjTitolo = null;
	private Panel ivjPanel1 = null;
	private TextField ivjTextFieldPincode1 = null;
	private TextField ivjTextFieldPincode2 = null;
	private TextField ivjTextFieldCF = null;
	private TextField ivjTextFieldSede = null;

public PSec2() {
	super();
	initialize();
}
/**
 * Call this once the panel is showing: AWT may ignore a focus request on a component that is not
 * yet displayable and visible.
 */
public void focus() {
	getTextFieldPincode1().requestFocus();
}
public String getCodiceFiscale() {
	return getTextFieldCF().getText();
}
public String getPincode1() {
	return getTextFieldPincode1().getText();
}
public String getPincode2() {
	return getTextFieldPincode2().getText();
}
public String getProgressivoSede() {
	return getTextFieldSede().getText();
}
private Label getTitolo() {
	if (ivjTitolo == null) {
		try {
			ivjTitolo = new Label();
			ivjTitolo.setName("Titolo");
			ivjTitolo.setFont(new Font("dialog", Font.PLAIN, 20));
			ivjTitolo.setAlignment(Label.CENTER);
			ivjTitolo.setText("Genera ambiente (passo 1 di 4)");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTitolo;
}
private TextField campo(String nome, int lunghezza) {
	TextField campo = new TextField();
	campo.setName(nome);
	campo.setFont(new Font("monospaced", Font.PLAIN, 14));
	campo.setBackground(java.awt.Color.white);
	// Two spare columns beyond the allowed length: 16 gives 18 columns, 4 gives 6 and 3 gives 5,
	// so a full value shows with a little margin in the monospaced font.
	campo.setColumns(lunghezza + 2);
	// The listener gets the same length that sizes the field, so changing a field's limit means
	// changing only the number passed to campo.
	campo.addTextListener(new ValidaLunghezza(lunghezza));
	return campo;
}
private TextField getTextFieldPincode1() {
	if (ivjTextFieldPincode1 == null) {
		try {
			ivjTextFieldPincode1 = campo("TextFieldPincode1", 16);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTextFieldPincode1;
}
private TextField getTextFieldPincode2() {
	if (ivjTextFieldPincode2 == null) {
		try {
			ivjTextFieldPincode2 = campo("TextFieldPincode2", 4);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTextFieldPincode2;
}
private TextField getTextFieldCF() {
	if (ivjTextFieldCF == null) {
		try {
			ivjTextFieldCF = campo("TextFieldCF", 16);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTextFieldCF;
}
private TextField getTextFieldSede() {
	if (ivjTextFieldSede == null) {
		try {
			ivjTextFieldSede = campo("TextFieldSede", 3);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTextFieldSede;
}
private Panel riga(String etichetta, TextField campo1, TextField campo2) {
	Panel riga = new Panel(new FlowLayout(FlowLayout.LEFT));
	Label label = new Label(etichetta);
	label.setFont(new Font("dialog", Font.PLAIN, 14));
	riga.add(label);
	riga.add(campo1);
	// Only the pincode row passes a second field; with null the row holds just the label and one
	// field.
	if (campo2 != null)
		riga.add(campo2);
	return riga;
}
private Panel getPanel1() {
	if (ivjPanel1 == null) {
		try {
			ivjPanel1 = new Panel();
			ivjPanel1.setName("Panel1");
			// Seven rows for six children (two text lines, a spacer and three field rows), so
			// GridLayout keeps a single column and leaves the bottom cell empty.
			ivjPanel1.setLayout(new GridLayout(7, 1));
			Label testo1 = new Label("Indicare il pincode e i caratteri di controllo ricevuti, il proprio codice fiscale");
			testo1.setFont(new Font("dialog", Font.PLAIN, 14));
			Label testo2 = new Label("(o partita IVA) ed il progressivo sede che compariranno nei certificati.");
			testo2.setFont(new Font("dialog", Font.PLAIN, 14));
			ivjPanel1.add(testo1);
			ivjPanel1.add(testo2);
			ivjPanel1.add(new Label(""));
			ivjPanel1.add(riga("Pincode e caratteri di controllo", getTextFieldPincode1(), getTextFieldPincode2()));
			// Trailing spaces in the labels push the fields to the right so they roughly line up
			// under the pincode field in the left-aligned flow rows.
			ivjPanel1.add(riga("Codice fiscale                          ", getTextFieldCF(), null));
			ivjPanel1.add(riga("Progressivo sede                      ", getTextFieldSede(), null));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanel1;
}
private void handleException(Throwable exception) {
}
private void initialize() {
	setName("PSec2");
	setLayout(new BorderLayout());
	setBackground(java.awt.Color.lightGray);
	setSize(700, 400);
	add(getTitolo(), "North");
	add(getPanel1(), "Center");
}
}
