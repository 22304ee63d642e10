package talvalix.V9TJU000.utility;

import java.awt.*;
import java.awt.event.*;

/**
 * La finestra principale del programma: dal suo menu si apre la finestra di ogni lavoro.
 * Si avvia dalla cartella di lavoro <root>/prog.
 */
public class Schermo1 extends Frame implements ActionListener, WindowListener {
	private MenuBar ivjBarraMenu = null;
	private Menu ivjMenuFile = null;
	private MenuItem ivjEsci = null;

public Schermo1() {
	super();
	initialize();
}
public static void main(String[] args) {
	try {
		Schermo1 schermo = new Schermo1();
		schermo.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of Schermo1");
		exception.printStackTrace(System.out);
	}
}
private void initialize() {
	try {
		setName("Schermo1");
		setTitle("Dichiarazioni telematiche");
		setSize(640, 400);
		setMenuBar(getBarraMenu());
		addWindowListener(this);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private MenuBar getBarraMenu() {
	if (ivjBarraMenu == null) {
		try {
			ivjBarraMenu = new MenuBar();
			ivjBarraMenu.add(getMenuFile());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBarraMenu;
}
private Menu getMenuFile() {
	if (ivjMenuFile == null) {
		try {
			ivjMenuFile = new Menu("File");
			ivjMenuFile.add(getEsci());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjMenuFile;
}
private MenuItem getEsci() {
	if (ivjEsci == null) {
		ivjEsci = voce("Esci");
	}
	return ivjEsci;
}
private MenuItem voce(String etichetta) {
	MenuItem voce = new MenuItem(etichetta);
	voce.addActionListener(this);
	return voce;
}
public void actionPerformed(ActionEvent e) {
	try {
		Object voce = e.getSource();
		if (voce == getEsci())
			esci();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void esci() {
	dispose();
	System.exit(0);
}
private void handleException(Throwable exception) {
	LogError.getLogError().debug("Schermo1 - " + exception);
	exception.printStackTrace(System.out);
}
public void windowClosing(WindowEvent e) {
	esci();
}
public void windowActivated(WindowEvent e) {
}
public void windowClosed(WindowEvent e) {
}
public void windowDeactivated(WindowEvent e) {
}
public void windowDeiconified(WindowEvent e) {
}
public void windowIconified(WindowEvent e) {
}
public void windowOpened(WindowEvent e) {
}
}
