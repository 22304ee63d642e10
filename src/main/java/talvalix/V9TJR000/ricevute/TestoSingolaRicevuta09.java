package talvalix.V9TJR000.ricevute;

/**
 * Single receipt of the 2009 files: TestoRicevute09 writes one per R or Q record through the
 * getTesto and setVOpzioni of Ricevuta09.
 */
public class TestoSingolaRicevuta09 extends Ricevuta09 {
}
