package talvalix.V9TJU000.utility;

import java.awt.Frame;

/**
 * Conferma della chiusura: tre righe, "Si" o "No".
 */
public class DMessaggioChiusura extends DialogoBase {

public DMessaggioChiusura(Frame owner) {
	super(owner, 3, new String[] {"Si", "No"}, new int[] {1, 2}, false, 2);
	initialize();
}
private void initialize() {
	costruisci();
	setName("DMessaggioChiusura");
	setTitle("Attenzione");
	setSize(440, 170);
}
public void cancellaRighe() {
	svuotaRighe();
}
/**
 * true se e' stato premuto "Si".
 */
public boolean getOk() {
	return getCodice() == 1;
}
public void setRiga1(String testo) {
	setRiga(1, testo);
}
public void setRiga2(String testo) {
	setRiga(2, testo);
}
public void setRiga3(String testo) {
	setRiga(3, testo);
}
}
