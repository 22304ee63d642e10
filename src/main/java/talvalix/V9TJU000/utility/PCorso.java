/*
 * Builds a BorderLayout panel with two title labels on top, a custom-painted bar in the centre and
 * three comment labels below. Each component is created lazily by its getter, so setters and
 * layout share the same instances. SetValue clamps the percentage into valore, which the bar's
 * paint method reads, and then repaints only the bar.
 */
package talvalix.V9TJU000.utility;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

/**
 * Avanzamento di un'elaborazione: due righe di titolo, la barra con la percentuale e tre righe
 * di commento.
 */
public class PCorso extends Panel {
	private Label ivjRiga1 = null;
	private Label ivjRiga2 = null;
	private Label ivjCommento1 = null;
	private Label ivjCommento2 = null;
	private Label ivjCommento3 = null;
	private Canvas ivjBarra = null;
	private Panel ivjPanelRighe = null;
	private Panel ivjPanelCommenti = null;
	/**
	 * Shared with the bar's paint method and kept between 0 and 100 by SetValue.
	 */
	private long valore = 0;

public PCorso() {
	super();
	initialize();
}
private void initialize() {
	try {
		setName("PCorso");
		setLayout(new BorderLayout(5, 5));
		setBackground(Color.lightGray);
		add(getPanelRighe(), "North");
		add(getBarra(), "Center");
		add(getPanelCommenti(), "South");
	} catch (Throwable ivjExc) {
		// A failure while building is logged and printed, and the panel may stay partly built.
		handleException(ivjExc);
	}
}
/**
 * Every label uses the 14-point dialog font; only Riga1 is bold.
 */
private static Label riga(String nome, int stile) {
	Label label = new Label();
	label.setName(nome);
	label.setFont(new Font("dialog", stile, 14));
	return label;
}
private Label getRiga1() {
	if (ivjRiga1 == null)
		ivjRiga1 = riga("Riga1", Font.BOLD);
	return ivjRiga1;
}
private Label getRiga2() {
	if (ivjRiga2 == null)
		ivjRiga2 = riga("Riga2", Font.PLAIN);
	return ivjRiga2;
}
private Label getCommento1() {
	if (ivjCommento1 == null)
		ivjCommento1 = riga("Commento1", Font.PLAIN);
	return ivjCommento1;
}
private Label getCommento2() {
	if (ivjCommento2 == null)
		ivjCommento2 = riga("Commento2", Font.PLAIN);
	return ivjCommento2;
}
private Label getCommento3() {
	if (ivjCommento3 == null)
		ivjCommento3 = riga("Commento3", Font.PLAIN);
	return ivjCommento3;
}
private Panel getPanelRighe() {
	if (ivjPanelRighe == null) {
		ivjPanelRighe = new Panel(new GridLayout(2, 1));
		ivjPanelRighe.setName("PanelRighe");
		ivjPanelRighe.add(getRiga1());
		ivjPanelRighe.add(getRiga2());
	}
	return ivjPanelRighe;
}
private Panel getPanelCommenti() {
	if (ivjPanelCommenti == null) {
		ivjPanelCommenti = new Panel(new GridLayout(3, 1));
		ivjPanelCommenti.setName("PanelCommenti");
		ivjPanelCommenti.add(getCommento1());
		ivjPanelCommenti.add(getCommento2());
		ivjPanelCommenti.add(getCommento3());
	}
	return ivjPanelCommenti;
}
/**
 * La barra: riempita in proporzione alla percentuale, con la percentuale al centro.
 */
private Canvas getBarra() {
	if (ivjBarra == null) {
		ivjBarra = new Canvas() {
			public void paint(Graphics g) {
				Dimension d = getSize();
				// The bar keeps 10 pixels on each side and is at most 22 pixels high, centred
				// vertically: on a 320 by 30 canvas l is 300, a is 22 and y is 4.
				int l = d.width - 20;
				int a = Math.min(22, d.height - 4);
				int y = (d.height - a) / 2;
				g.setColor(Color.white);
				g.fillRect(10, y, l, a);
				g.setColor(Color.blue);
				// The product is computed in long because valore is long: with l at 300 and valore
				// at 45 the filled part is 135 pixels wide.
				g.fillRect(10, y, (int) (l * valore / 100), a);
				g.setColor(Color.black);
				g.drawRect(10, y, l, a);
				String testo = valore + "%";
				// XOR drawing keeps the percentage readable over both the white and the blue part.
				g.setXORMode(Color.white);
				// The text is centred horizontally, with its baseline 6 pixels above the bar's
				// bottom edge.
				g.drawString(testo, 10 + (l - g.getFontMetrics().stringWidth(testo)) / 2, y + a - 6);
				g.setPaintMode();
			}
			public Dimension getPreferredSize() {
				return new Dimension(300, 30);
			}
		};
		ivjBarra.setName("Barra");
	}
	return ivjBarra;
}
private void handleException(Throwable exception) {
	LogError.getLogError().debug("--------- UNCAUGHT EXCEPTION --------- " + exception);
	exception.printStackTrace(System.out);
}
public void setCommento1(String testo) {
	getCommento1().setText(testo);
}
public void setCommento2(String testo) {
	getCommento2().setText(testo);
}
public void setCommento3(String testo) {
	getCommento3().setText(testo);
}
public void setRiga1(String testo) {
	getRiga1().setText(testo);
}
public void setRiga2(String testo) {
	getRiga2().setText(testo);
}
/**
 * La percentuale completata, da 0 a 100.
 */
public void SetValue(int percentuale) {
	// The int value is widened and handled by the long overload.
	SetValue((long) percentuale);
}
public void SetValue(long percentuale) {
	// Out-of-range values are clamped: 150 becomes 100 and -5 becomes 0.
	valore = Math.max(0, Math.min(100, percentuale));
	getBarra().repaint();
}
}
