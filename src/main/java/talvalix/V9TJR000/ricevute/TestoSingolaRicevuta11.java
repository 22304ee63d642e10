package talvalix.V9TJR000.ricevute;

/**
 * Single receipt of the 2011 files: TestoRicevute11 writes one per R or Q record, and the receipts
 * list (DicGestoreRicevute) shows one, through the getTesto and setVOpzioni of Ricevuta11.
 */
public class TestoSingolaRicevuta11 extends Ricevuta11 {
}
