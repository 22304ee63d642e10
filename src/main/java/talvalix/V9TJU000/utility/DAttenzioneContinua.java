/*
 * Each public method forwards to a row, font, help or code accessor of DialogoBase; the row number
 * is the last digit of the LabelNN name.
 */
package talvalix.V9TJU000.utility;

import java.awt.Font;
import java.awt.Frame;

/**
 * "Attenzione": otto righe (Label11..Label18) e i bottoni "Continua" (ritorno 1), "Indietro" (2),
 * "Chiudi" (3, anche alla chiusura della finestra) e "?".
 */
public class DAttenzioneContinua extends DialogoBase {

public DAttenzioneContinua(Frame owner) {
	super(owner, 8, new String[] {"Continua", "Indietro", "Chiudi"}, new int[] {1, 2, 3}, true, 3);
	initialize();
}
private void initialize() {
	costruisci();
	setName("DAttenzioneContinua");
	setTitle("Attenzione");
	setSize(470, 240);
}
public void cancellaRighe() {
	// Clears the rows through the base class, so a reused dialog keeps no text from its last use.
	svuotaRighe();
}
/**
 * 1 continua, 2 indietro, 3 chiudi.
 */
public int getRitorno() {
	// The codes come from the constructor's code array, which runs in the same order as the button
	// labels.
	return getCodice();
}
public void setAbilitaHelp(boolean abilita) {
	abilitaHelp(abilita);
}
public void setFontLabel12(Font font) {
	getRiga(2).setFont(font);
}
public void setFontLabel13(Font font) {
	getRiga(3).setFont(font);
}
public void setHelp(String pagina) {
	impostaHelp(pagina);
}
public void setLabel11Text(String testo) {
	setRiga(1, testo);
}
public void setLabel12Text(String testo) {
	setRiga(2, testo);
}
public void setLabel13Text(String testo) {
	setRiga(3, testo);
}
public void setLabel14Text(String testo) {
	setRiga(4, testo);
}
public void setLabel15Text(String testo) {
	setRiga(5, testo);
}
public void setLabel16Text(String testo) {
	setRiga(6, testo);
}
public void setLabel17Text(String testo) {
	setRiga(7, testo);
}
public void setLabel18Text(String testo) {
	setRiga(8, testo);
}
}
