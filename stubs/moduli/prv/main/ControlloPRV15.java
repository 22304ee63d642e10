package moduli.prv.main;

import moduli.comune.Controllo;
import moduli.comune.Modulo;

/**
 * Stand-in for the agency's control module of the PRV15 supply (one plain-text file of
 * fixed records, layout in moduli.comune.Controllo).
 */
public class ControlloPRV15 extends Modulo {
	private static final Controllo CONTROLLO = new Controllo("PRV15", "Comunicazione dati di prova",
		"1.0.0", "01/06/2015", "fornitura su un solo file", false, false);

protected Controllo controllo() {
	return CONTROLLO;
}
public static void main(String[] args) throws Exception {
	CONTROLLO.main(args);
}
}
