package talvalix.V9TJR000.ricevute;

/**
 * Single receipt of the 2005 files: TestoRicevute05 writes one per R or Q record through the
 * getTesto and setVOpzioni of Ricevuta05.
 */
public class TestoSingolaRicevuta05 extends Ricevuta05 {
}
