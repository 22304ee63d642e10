package talvalix.V9TJU000.utility;

import java.awt.TextComponent;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
 * Limita il testo di un campo a una lunghezza massima: i caratteri oltre il massimo sono tolti.
 */
public class ValidaLunghezza implements TextListener {
	private int massimo;

public ValidaLunghezza(int massimo) {
	this.massimo = massimo;
}
public void textValueChanged(TextEvent e) {
	if (!(e.getSource() instanceof TextComponent))
		return;
	TextComponent campo = (TextComponent) e.getSource();
	String testo = campo.getText();
	if (testo.length() > massimo) {
		campo.setText(testo.substring(0, massimo));
		campo.setCaretPosition(massimo);
	}
}
}
