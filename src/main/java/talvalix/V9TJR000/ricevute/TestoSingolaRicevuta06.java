package talvalix.V9TJR000.ricevute;

/**
 * Single receipt of the 2006 files: TestoRicevute06 writes one per R or Q record through the
 * getTesto and setVOpzioni of Ricevuta06.
 */
public class TestoSingolaRicevuta06 extends Ricevuta06 {
}
