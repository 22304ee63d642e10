package talvalix.V9TJR000.ricevute;

/**
 * Single receipt of the 2014 files: TestoRicevute14 writes one per R or Q record, and the receipts
 * list (DicGestoreRicevute) shows one, through the getTesto and setVOpzioni of Ricevuta14.
 */
public class TestoSingolaRicevuta14 extends Ricevuta14 {
}
