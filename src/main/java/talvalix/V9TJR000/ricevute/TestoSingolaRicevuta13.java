package talvalix.V9TJR000.ricevute;

/**
 * Single receipt of the 2013 files: TestoRicevute13 writes one per R or Q record, and the receipts
 * list (DicGestoreRicevute) shows one, through the getTesto and setVOpzioni of Ricevuta13.
 */
public class TestoSingolaRicevuta13 extends Ricevuta13 {
}
