package talvalix.V9TJR000.ricevute;

/**
 * Single receipt of the 2007 files: TestoRicevute07 writes one per R or Q record through the
 * getTesto and setVOpzioni of Ricevuta07.
 */
public class TestoSingolaRicevuta07 extends Ricevuta07 {
}
