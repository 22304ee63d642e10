package talvalix.V9TJU000.utility;

import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.WindowEvent;

/**
 * "Attendere": l'elaborazione in corso, senza bottoni. Modale; lo chiude con dispose() chi
 * esegue l'elaborazione. La chiusura della finestra e' ignorata.
 */
public class DElaborazioneInCorso extends DialogoBase {

public DElaborazioneInCorso(Frame owner) {
	super(owner, 5, new String[0], new int[0], false, 0);
	initialize();
}
private void initialize() {
	costruisci();
	setName("DElaborazioneInCorso");
	setTitle("Attendere ...");
	for (int i = 1; i <= 5; i++)
		getRiga(i).setAlignment(Label.CENTER);
	getRiga(1).setFont(new Font("dialog", Font.BOLD, 14));
	setRiga(1, "Elaborazione in corso");
	setRiga(5, "Attendere prego ...");
	setSize(300, 180);
}
public void setLabel3Text(String testo) {
	setRiga(3, testo);
}
public void setLabel4Text(String testo) {
	setRiga(4, testo);
}
public void windowClosing(WindowEvent e) {
}
}
