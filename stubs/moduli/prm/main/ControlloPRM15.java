package moduli.prm.main;

import moduli.comune.Controllo;
import moduli.comune.Modulo;

/**
 * Stand-in for the agency's control module of the PRM15 supply, split over several files:
 * each file has its A record (with file number and number of files), its B records and its
 * Z record (layout in moduli.comune.Controllo). scriviMulti joins them, main checks the whole.
 */
public class ControlloPRM15 extends Modulo {
	private static final Controllo CONTROLLO = new Controllo("PRM15", "Dati di prova su piu' file",
		"1.0.0", "01/06/2015", "fornitura su piu' file", true, true);

protected Controllo controllo() {
	return CONTROLLO;
}
public static void main(String[] args) throws Exception {
	CONTROLLO.main(args);
}
}
