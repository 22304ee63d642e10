package talvalix.V9TJR000.ricevute;

/**
 * Single receipt of the 2012 files: TestoRicevute12 writes one per R or Q record, and the receipts
 * list (DicGestoreRicevute) shows one, through the getTesto and setVOpzioni of Ricevuta12.
 */
public class TestoSingolaRicevuta12 extends Ricevuta12 {
}
