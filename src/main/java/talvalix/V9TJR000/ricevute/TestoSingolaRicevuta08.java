package talvalix.V9TJR000.ricevute;

/**
 * Single receipt of the 2008 files: TestoRicevute08 writes one per R or Q record through the
 * getTesto and setVOpzioni of Ricevuta08.
 */
public class TestoSingolaRicevuta08 extends Ricevuta08 {
}
