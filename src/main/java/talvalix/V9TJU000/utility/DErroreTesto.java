package talvalix.V9TJU000.utility;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextArea;

/**
 * Messaggio di errore di testo libero: l'intestazione dal tipo di errore (0 errore, 1 avviso), il
 * testo e il bottone OK.
 */
public class DErroreTesto extends DialogoBase {
	private TextArea ivjTextArea1 = null;

public DErroreTesto(Frame owner) {
	super(owner, 1, new String[] {"OK"}, new int[] {1}, false, 1);
	initialize();
}
private void initialize() {
	costruisci();
	setName("DErroreTesto");
	setTitle("Errore");
	getRiga(1).setAlignment(Label.CENTER);
	getRiga(1).setFont(new Font("dialog", Font.BOLD, 14));
	setTipoErrore(0);
	setSize(380, 220);
}
Component getCorpo() {
	return getTextArea1();
}
private TextArea getTextArea1() {
	if (ivjTextArea1 == null) {
		try {
			ivjTextArea1 = new TextArea("", 6, 40, TextArea.SCROLLBARS_VERTICAL_ONLY);
			ivjTextArea1.setName("TextArea1");
			ivjTextArea1.setEditable(false);
			ivjTextArea1.setBackground(Color.white);
			ivjTextArea1.setFont(new Font("dialog", Font.PLAIN, 13));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTextArea1;
}
public void setTesto(String testo) {
	getTextArea1().setText(testo);
	getTextArea1().setCaretPosition(0);
}
/**
 * 0 errore, 1 avviso (l'operazione e' comunque andata a buon fine).
 */
public void setTipoErrore(int tipo) {
	setRiga(1, tipo == 1 ? "Attenzione!" : "Errore!");
}
}
