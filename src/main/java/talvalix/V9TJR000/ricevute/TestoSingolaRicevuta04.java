package talvalix.V9TJR000.ricevute;

/**
 * Single receipt of the 2004 files: TestoRicevute04 writes one per R or Q record through the
 * getTesto and setVOpzioni of Ricevuta04.
 */
public class TestoSingolaRicevuta04 extends Ricevuta04 {
}
