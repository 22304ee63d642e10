package talvalix.V9TJU000.utility;

import java.awt.Frame;

/**
 * Problema con il supporto: tre righe, "Riprova" o "Annulla".
 */
public class DMessaggioFile extends DialogoBase {

public DMessaggioFile(Frame owner) {
	super(owner, 3, new String[] {"Riprova", "Annulla"}, new int[] {1, 2}, false, 2);
	initialize();
}
private void initialize() {
	costruisci();
	setName("DMessaggioFile");
	setTitle("Errore");
	setSize(440, 170);
}
public void cancellaRighe() {
	svuotaRighe();
}
/**
 * true se e' stato premuto "Riprova".
 */
public boolean getRiprova() {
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
