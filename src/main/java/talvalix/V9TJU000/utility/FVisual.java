/*
 * Modal text viewer with no text rows and a read-only monospaced area as its body, plus the
 * Stampa, Chiudi and help buttons. Stampa prints the area's text in pages of 64 lines and leaves
 * the dialog open; Chiudi and closing the window both return 1.
 */
package talvalix.V9TJU000.utility;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.TextArea;

/**
 * Mostra un testo, con i bottoni "Stampa", "Chiudi" e "?".
 */
public class FVisual extends DialogoBase {
	private static final int STAMPA = 2;
	private TextArea ivjTextArea1 = null;

public FVisual(Frame owner) {
	super(owner, 0, new String[] {"Stampa", "Chiudi"}, new int[] {STAMPA, 1}, true, 1);
	initialize();
}
private void initialize() {
	costruisci();
	setName("FVisual");
	setSize(590, 380);
}
Component getCorpo() {
	return getTextArea1();
}
/**
 * Created lazily on the first call to getCorpo, during costruisci.
 */
private TextArea getTextArea1() {
	if (ivjTextArea1 == null) {
		try {
			ivjTextArea1 = new TextArea("", 20, 80, TextArea.SCROLLBARS_BOTH);
			ivjTextArea1.setName("TextArea1");
			ivjTextArea1.setEditable(false);
			ivjTextArea1.setBackground(Color.white);
			ivjTextArea1.setFont(new Font("monospaced", Font.PLAIN, 12));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTextArea1;
}
/**
 * Centra il componente sullo schermo, spostato di x, y.
 */
public void centra(Component c, int x, int y) {
	super.centra(c, x, y);
}
public void setHelp(String pagina) {
	impostaHelp(pagina);
}
public void setTesto(String testo) {
	getTextArea1().setText(testo);
	// Moving the caret to the start shows the text from its first line instead of its end.
	getTextArea1().setCaretPosition(0);
}
void premuto(int codice) {
	if (codice == STAMPA)
		stampa(getTitle(), impagina(getTextArea1().getText()));
	else
		super.premuto(codice);
}
}
