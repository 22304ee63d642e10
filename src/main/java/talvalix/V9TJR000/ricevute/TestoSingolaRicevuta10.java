package talvalix.V9TJR000.ricevute;

/**
 * Single receipt of the 2010 files: TestoRicevute10 writes one per R or Q record, and the receipts
 * list (DicGestoreRicevute) shows one, through the getTesto and setVOpzioni of Ricevuta10.
 */
public class TestoSingolaRicevuta10 extends Ricevuta10 {
}
