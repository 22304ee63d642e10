package talvalix.V9TJG000.generale;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Le classi delle ricevute ricavate da classi.txt: tracciato (ID), classe del file (RF), della
 * singola ricevuta (RI) e dello scarto (QI); la descrizione del documento da ricevute.txt.
 */
class GestoreClasseTest {
	private static final String PACCHETTO = "talvalix.V9TJR000.ricevute.";

	@Test
	void classiDelTracciato() {
		GestoreClasse xx = new GestoreClasse("CAF00", "RI", "CAF00_1.rel");
		assertEquals("XX", xx.getID());
		assertEquals(PACCHETTO + "TestoSingolaRicevutaXX", xx.getOwner());
		assertEquals("COMUNICAZIONI DEI CENTRI DI ASSISTENZA FISCALE", xx.getDescrizione());
		assertEquals(PACCHETTO + "TestoRicevuteXX", new GestoreClasse("CAF00", "RF").getOwner());
		assertEquals(PACCHETTO + "TestoSingolaRicevutaXX", new GestoreClasse("CAF00", "QI").getOwner());
		// gli scarti YY hanno una classe propria
		assertEquals(PACCHETTO + "TestoSingolaRicevutaYY", new GestoreClasse("OCS00", "RI").getOwner());
		assertEquals(PACCHETTO + "TestoDocumentiScartatiYY", new GestoreClasse("OCS00", "QI").getOwner());
		// i tracciati annuali prendono l'anno come ID
		GestoreClasse anno = new GestoreClasse("UNI08", "");
		assertEquals("08", anno.getID());
		assertEquals("", anno.getOwner());
		assertEquals(PACCHETTO + "TestoSingolaRicevuta08", new GestoreClasse("UNI08", "RI").getOwner());
		// un documento senza classe delle ricevute
		GestoreClasse ignoto = new GestoreClasse("XYZ99", "RI");
		assertEquals("", ignoto.getID());
		assertEquals("", ignoto.getOwner());
		assertEquals("", ignoto.getDescrizione());
	}
}
