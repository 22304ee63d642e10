/*
 * Builds an AWT panel that shows a bold, centred title above six plain text rows, stacked in a
 * one-column grid. Each label is created lazily by its getter, so the setters work even before
 * initialize has added the labels. Construction errors are logged and printed instead of being
 * thrown.
 */
package talvalix.V9TJU000.utility;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

/**
 * Pannello di messaggio: un titolo e sei righe.
 */
public class PMessaggio extends Panel {
	private Label ivjTitolo = null;
	/**
	 * Slot i-1 holds row i, because the rows are numbered 1 to 6.
	 */
	private Label[] ivjRighe = new Label[6];

public PMessaggio() {
	super();
	initialize();
}
private void initialize() {
	try {
		setName("PMessaggio");
		// There are seven grid rows: the title plus six lines. The order of the add calls below
		// sets the order from top to bottom.
		setLayout(new GridLayout(7, 1));
		setBackground(Color.lightGray);
		add(getTitolo());
		for (int i = 1; i <= 6; i++)
			add(getRiga(i));
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private Label getTitolo() {
	if (ivjTitolo == null) {
		ivjTitolo = new Label();
		ivjTitolo.setName("Titolo");
		ivjTitolo.setAlignment(Label.CENTER);
		ivjTitolo.setFont(new Font("dialog", Font.BOLD, 16));
	}
	return ivjTitolo;
}
private Label getRiga(int i) {
	// i must be from 1 to 6; any other value throws ArrayIndexOutOfBoundsException.
	if (ivjRighe[i - 1] == null) {
		ivjRighe[i - 1] = new Label();
		ivjRighe[i - 1].setName("Riga" + i);
		ivjRighe[i - 1].setFont(new Font("dialog", Font.PLAIN, 14));
	}
	return ivjRighe[i - 1];
}
private void handleException(Throwable exception) {
	LogError.getLogError().debug("--------- UNCAUGHT EXCEPTION --------- " + exception);
	exception.printStackTrace(System.out);
}
public void setTitolo(String testo) {
	getTitolo().setText(testo);
}
public void setRiga1(String testo) {
	getRiga(1).setText(testo);
}
public void setRiga2(String testo) {
	getRiga(2).setText(testo);
}
public void setRiga3(String testo) {
	getRiga(3).setText(testo);
}
public void setRiga4(String testo) {
	getRiga(4).setText(testo);
}
public void setRiga5(String testo) {
	getRiga(5).setText(testo);
}
public void setRiga6(String testo) {
	getRiga(6).setText(testo);
}
}
