package talvalix.V9TJR000.ricevute;

/**
 * Single receipt of the 2015 files: TestoRicevute15 writes one per R or Q record, and the receipts
 * list (DicGestoreRicevute) shows one, through the getTesto and setVOpzioni of Ricevuta15.
 */
public class TestoSingolaRicevuta15 extends Ricevuta15 {
}
