package talvalix.V9TJR000.ricevute;

/**
 * Single receipt of the 2003 files: TestoRicevute03 writes one per R or Q record through the
 * getTesto and setVOpzioni of Ricevuta03.
 */
public class TestoSingolaRicevuta03 extends Ricevuta03 {
}
