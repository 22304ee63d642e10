/*
 * A dialog for choosing which parts of the receipts to print. Its two checkboxes are copied into
 * the `testo` and `righe` fields only when OK is pressed. Annulla and the window's close box both
 * go through `chiudi`, which puts the checkboxes back to the last confirmed values. Callers read
 * the confirmed choices through `getVOpzioni`. The lazy getters build each component once, so
 * `initialize` and the handlers work on the same instances.
 */
package talvalix.V9TJR000.ricevute;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

/**
 * Opzioni di stampa delle ricevute: elemento 0 il testo della ricevuta, elemento 1 le righe dei
 * dati del documento (Boolean, entrambe vere all'inizio). "Annulla" lascia le scelte precedenti.
 */
public class DOpzioniRicevute extends java.awt.Dialog implements ActionListener, WindowListener {
	private Checkbox ivjCheckTesto = null;
	private Checkbox ivjCheckRighe = null;
	private Button ivjBottoneOk = null;
	private Button ivjBottoneAnnulla = null;
	/**
	 * These are the confirmed choices. They start true, matching the checkboxes' initial state,
	 * and only OK changes them.
	 */
	private boolean testo = true;
	private boolean righe = true;

public DOpzioniRicevute(Frame owner) {
	super(owner);
	initialize();
}
public void actionPerformed(ActionEvent e) {
	if (e.getSource() == getBottoneOk()) {
		testo = getCheckTesto().getState();
		righe = getCheckRighe().getState();
		dispose();
	}
	if (e.getSource() == getBottoneAnnulla())
		chiudi();
}
/**
 * Example: the user unticks the text box and presses Annulla. `testo` stays true and the box is
 * ticked again, so reopening the dialog shows the confirmed state.
 */
private void chiudi() {
	getCheckTesto().setState(testo);
	getCheckRighe().setState(righe);
	dispose();
}
private Button getBottoneAnnulla() {
	if (ivjBottoneAnnulla == null) {
		ivjBottoneAnnulla = new Button(" Annulla ");
		ivjBottoneAnnulla.setName("BottoneAnnulla");
	}
	return ivjBottoneAnnulla;
}
private Button getBottoneOk() {
	if (ivjBottoneOk == null) {
		ivjBottoneOk = new Button("   OK   ");
		ivjBottoneOk.setName("BottoneOk");
	}
	return ivjBottoneOk;
}
private Checkbox getCheckRighe() {
	if (ivjCheckRighe == null) {
		ivjCheckRighe = new Checkbox("Stampa i dati del documento", true);
		ivjCheckRighe.setName("CheckRighe");
		ivjCheckRighe.setFont(new Font("dialog", 0, 14));
	}
	return ivjCheckRighe;
}
private Checkbox getCheckTesto() {
	if (ivjCheckTesto == null) {
		ivjCheckTesto = new Checkbox("Stampa il testo della ricevuta", true);
		ivjCheckTesto.setName("CheckTesto");
		ivjCheckTesto.setFont(new Font("dialog", 0, 14));
	}
	return ivjCheckTesto;
}
/**
 * A new Vector is built on each call from the confirmed fields, not from the live checkboxes, so
 * unconfirmed ticks never reach the caller.
 */
public Vector getVOpzioni() {
	Vector v = new Vector();
	v.addElement(Boolean.valueOf(testo));
	v.addElement(Boolean.valueOf(righe));
	return v;
}
private void initialize() {
	setName("DOpzioniRicevute");
	setTitle("Opzioni di stampa delle ricevute");
	setLayout(new BorderLayout());
	setBackground(Color.lightGray);
	setSize(400, 200);
	Panel centro = new Panel(new GridLayout(3, 1));
	centro.add(new Label("Scegliere le parti da stampare:"));
	centro.add(getCheckTesto());
	centro.add(getCheckRighe());
	Panel bottoni = new Panel(new FlowLayout(FlowLayout.RIGHT));
	bottoni.add(getBottoneOk());
	bottoni.add(getBottoneAnnulla());
	add(centro, "Center");
	add(bottoni, "South");
	getBottoneOk().addActionListener(this);
	getBottoneAnnulla().addActionListener(this);
	addWindowListener(this);
}
public void windowActivated(WindowEvent e) {
}
public void windowClosed(WindowEvent e) {
}
/**
 * Closing from the title bar behaves like Annulla.
 */
public void windowClosing(WindowEvent e) {
	if (e.getSource() == this)
		chiudi();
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
