/*
 * Asks for the folder on a second medium that receives the environment copy, and turns the typed
 * path into the value getCartellaCopia returns. The layout follows the other pages: a lazily built
 * title and text panel placed by initialize, here with a plain 32-column path field that has no
 * length listener.
 */
package talvalix.V9TJS000.sicurezza;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.io.File;

/**
 * Pannello della cartella (su un supporto diverso dal floppy) in cui il wizard fa la copia di
 * sicurezza dell'ambiente.
 */
public class PSec5 extends Panel {
	/**
	 * Platform separator, "\" on Windows and "/" elsewhere; it is both the suffix added to paths
	 * and the bare value meaning that no copy was requested.
	 */
	private static String FS = File.separator;
	private Label ivjTitolo = null;
	private Panel ivjPanel1 = null;
	private TextField ivjTextFieldCartella = null;

public PSec5() {
	super();
	initialize();
}
/**
 * La cartella indicata, con il separatore finale; il solo separatore se il campo e' vuoto (la
 * copia non si fa), "NONESISTE" se la cartella non esiste.
 */
public String getCartellaCopia() {
	// Trimming makes a field holding only spaces count as empty.
	String cartella = getTextFieldCartella().getText().trim();
	if (cartella.equals(""))
		return FS;
	// isDirectory is false both for a missing path and for one naming an ordinary file, so both
	// give "NONESISTE"; a relative path is resolved against the working directory.
	if (!new File(cartella).isDirectory())
		return "NONESISTE";
	// The separator is added only when missing, so with "/" as separator both "/media/copia" and
	// "/media/copia/" return "/media/copia/".
	if (!cartella.endsWith(FS))
		cartella = cartella + FS;
	return cartella;
}
private Label getTitolo() {
	if (ivjTitolo == null) {
		try {
			ivjTitolo = new Label();
			ivjTitolo.setName("Titolo");
			ivjTitolo.setFont(new Font("dialog", Font.PLAIN, 20));
			ivjTitolo.setAlignment(Label.CENTER);
			ivjTitolo.setText("Copia ambiente (passo 1 di 2)");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTitolo;
}
private TextField getTextFieldCartella() {
	if (ivjTextFieldCartella == null) {
		try {
			ivjTextFieldCartella = new TextField();
			ivjTextFieldCartella.setName("TextFieldCartella");
			ivjTextFieldCartella.setFont(new Font("dialog", Font.PLAIN, 14));
			ivjTextFieldCartella.setBackground(java.awt.Color.white);
			ivjTextFieldCartella.setColumns(32);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTextFieldCartella;
}
private Panel getPanel1() {
	if (ivjPanel1 == null) {
		try {
			String[] righe = {
				"Indicare la cartella, vuota, del secondo supporto in cui effettuare la copia",
				"di sicurezza dell'ambiente. Lasciando il campo vuoto la copia non viene fatta.",
				"ATTENZIONE!",
				"Dopo aver effettuato la copia, custodire entrambi i supporti in un luogo sicuro;",
				"conservare la password ed il pincode di revoca in un luogo diverso ed altrettanto sicuro."};
			ivjPanel1 = new Panel();
			ivjPanel1.setName("Panel1");
			// Five text lines plus the spacer and the field row give 5 + 2 = 7 grid rows.
			ivjPanel1.setLayout(new GridLayout(righe.length + 2, 1));
			for (int i = 0; i < righe.length; i++) {
				Label riga = new Label(righe[i]);
				riga.setFont(new Font("dialog", Font.PLAIN, 14));
				ivjPanel1.add(riga);
			}
			ivjPanel1.add(new Label(""));
			Panel campo = new Panel(new FlowLayout(FlowLayout.LEFT));
			Label etichetta = new Label("Cartella");
			etichetta.setFont(new Font("dialog", Font.PLAIN, 14));
			campo.add(etichetta);
			campo.add(getTextFieldCartella());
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
	setName("PSec5");
	setLayout(new BorderLayout());
	setBackground(java.awt.Color.lightGray);
	setSize(700, 400);
	add(getTitolo(), "North");
	add(getPanel1(), "Center");
}
}
