/*
 * Collects the environment password twice, in two masked fields built by the same factory, so both
 * share echo character, width and a 20-character ValidaLunghezza listener. The getters return each
 * field's text as typed, leaving the comparison of the two and the rules on length and content to
 * the caller. The setters write straight into the fields, so a caller can empty or refill them.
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
 * Pannello della password di protezione dell'ambiente, digitata due volte (da 8 a 20 numeri e
 * lettere non accentate, almeno una lettera ed un numero: i controlli li fa il wizard).
 */
public class PSec4 extends Panel {
	private Label ivjTitolo = null;
	private Panel ivjPanel1 = null;
	private TextField ivjTextFieldPassword1 = null;
	private TextField ivjTextFieldPassword2 = null;

public PSec4() {
	super();
	initialize();
}
public void focus() {
	// Focus goes to the first password field; it only takes effect once the panel is displayable
	// and visible.
	getTextFieldPassword1().requestFocus();
}
public String getPassword1() {
	return getTextFieldPassword1().getText();
}
public String getPassword2() {
	return getTextFieldPassword2().getText();
}
public void setPassword1(String testo) {
	getTextFieldPassword1().setText(testo);
}
public void setPassword2(String testo) {
	getTextFieldPassword2().setText(testo);
}
private Label getTitolo() {
	if (ivjTitolo == null) {
		try {
			ivjTitolo = new Label();
			ivjTitolo.setName("Titolo");
			ivjTitolo.setFont(new Font("dialog", Font.PLAIN, 20));
			ivjTitolo.setAlignment(Label.CENTER);
			ivjTitolo.setText("Genera ambiente (passo 3 di 4)");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTitolo;
}
private TextField campo(String nome) {
	TextField campo = new TextField();
	campo.setName(nome);
	// The echo character hides the typed text on screen only; getText still returns the real
	// characters.
	campo.setEchoChar('*');
	campo.setFont(new Font("monospaced", Font.PLAIN, 14));
	campo.setBackground(java.awt.Color.white);
	// 22 columns fit the 20-character maximum with two to spare, matching the sizing of the other
	// pages.
	campo.setColumns(22);
	campo.addTextListener(new ValidaLunghezza(20));
	return campo;
}
private TextField getTextFieldPassword1() {
	if (ivjTextFieldPassword1 == null) {
		try {
			ivjTextFieldPassword1 = campo("TextFieldPassword1");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTextFieldPassword1;
}
private TextField getTextFieldPassword2() {
	if (ivjTextFieldPassword2 == null) {
		try {
			ivjTextFieldPassword2 = campo("TextFieldPassword2");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTextFieldPassword2;
}
private Panel riga(String etichetta, TextField campo) {
	Panel riga = new Panel(new FlowLayout(FlowLayout.LEFT));
	Label label = new Label(etichetta);
	label.setFont(new Font("dialog", Font.PLAIN, 14));
	riga.add(label);
	riga.add(campo);
	return riga;
}
private Panel getPanel1() {
	if (ivjPanel1 == null) {
		try {
			String[] righe = {
				"Scegliere la password di protezione dell'ambiente di sicurezza: da 8 a 20",
				"caratteri, solo numeri e lettere non accentate, con almeno una lettera ed",
				"almeno un numero. La password andra' indicata ad ogni uso dell'ambiente."};
			ivjPanel1 = new Panel();
			ivjPanel1.setName("Panel1");
			// Three text lines, the blank spacer and the two field rows: 3 + 3 = 6 grid rows in
			// one column.
			ivjPanel1.setLayout(new GridLayout(righe.length + 3, 1));
			for (int i = 0; i < righe.length; i++) {
				Label riga = new Label(righe[i]);
				riga.setFont(new Font("dialog", Font.PLAIN, 14));
				ivjPanel1.add(riga);
			}
			ivjPanel1.add(new Label(""));
			// The spaces after "Password" widen its label towards the length of "Conferma
			// password", so the two fields roughly line up.
			ivjPanel1.add(riga("Password             ", getTextFieldPassword1()));
			ivjPanel1.add(riga("Conferma password", getTextFieldPassword2()));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanel1;
}
private void handleException(Throwable exception) {
}
private void initialize() {
	setName("PSec4");
	setLayout(new BorderLayout());
	setBackground(java.awt.Color.lightGray);
	setSize(700, 400);
	add(getTitolo(), "North");
	add(getPanel1(), "Center");
}
}
