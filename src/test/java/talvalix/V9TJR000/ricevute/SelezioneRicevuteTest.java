/*
 * Writes a receipts file with a header, four receipts and an end record, then uses DicRicevuteVis
 * by ticking its checkboxes and filling its text fields by component name. leggi returns 0 on
 * success. The records it copies into elabric are read back as type letter plus progressive, and
 * getNumberElement counts receipts, not records. Two tests show the dialog on its own thread,
 * press confirm and check the DErrore text instead. After each test the windows are closed and
 * both files are deleted, so the absence of elabric means a selection wrote nothing.
 */
package talvalix.V9TJR000.ricevute;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static talvalix.V9TJR000.ricevute.ProvaRicevute.*;

import java.awt.Checkbox;
import java.awt.Frame;
import java.awt.TextField;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import talvalix.V9TJU000.utility.DErrore;

/**
 * Regole della selezione (DicRicevuteVis e GenFiltroRicevute): tipo dei documenti, intervallo di
 * protocolli, codice fiscale, conteggio delle ricevute a piu' record, primo record del file.
 */
class SelezioneRicevuteTest {
	private File file;
	private File filtrato = new File("elabric");
	private DicRicevuteVis filtro;

	@BeforeEach
	void prepara() throws Exception {
		// Receipt 000002 is split over two records (part 1 of 2 and 2 of 2), so the file holds
		// five receipt records but four receipts. Only 000004 is a rejected Q record.
		file = scrivi("CAF00_3.rel", primo("CAF00", 3, 1),
				ricevuta('R', "CAF00", "000001", "RSSMRA70A01H501U", "ROSSI MARIO", 1, 1, " Uno"),
				ricevuta('R', "CAF00", "000002", "VRDGPP60B02F205X", "VERDI GIUSEPPE", 1, 2, " Due, prima parte"),
				ricevuta('R', "CAF00", "000002", "VRDGPP60B02F205X", "VERDI GIUSEPPE", 2, 2, " Due, seconda parte"),
				ricevuta('R', "CAF00", "000003", "VRDLCU75D04F205Z", "VERDI LUCA", 1, 1, " Tre"),
				ricevuta('Q', "CAF00", "000004", "BNCLGU80C03L219Y", "BIANCHI LUIGI", 1, 1, "PQuattro"),
				fine("CAF00"));
		filtro = new DicRicevuteVis(new Frame());
		filtro.setNomeFile(file.getPath());
		filtro.setTipoOp(Integer.valueOf(1));
	}

	@AfterEach
	void pulisci() throws Exception {
		chiudiTutte();
		file.delete();
		filtrato.delete();
	}

	/**
	 * Ticks a document-type box and a selection-mode box. The test calls it twice and leaves the
	 * earlier boxes as they were.
	 */
	private void scegli(String tipoDoc, String selezione) {
		((Checkbox) cerca(filtro, tipoDoc)).setState(true);
		((Checkbox) cerca(filtro, selezione)).setState(true);
	}
	/** I progressivi di invio dei record copiati nel file filtrato. */
	private String progressivi() throws Exception {
		StringBuilder s = new StringBuilder();
		for (String r : Files.readAllLines(filtrato.toPath()))
			s.append(r.substring(17, 18)).append(r.substring(32, 38)).append(" ");
		return s.toString().trim();
	}

	@Test
	void tipoEProgressivi() throws Exception {
		// Rejected documents with no further limit: only Q 000004 passes.
		scegli("CheckScartati", "CheckTutte");
		assertEquals(0, filtro.leggi());
		assertEquals("Q000004", progressivi());
		assertEquals(1, filtro.getNumberElement());
		// intervallo compreso agli estremi; la ricevuta su due record conta una volta
		scegli("CheckTutti", "CheckProtocollo");
		((TextField) cerca(filtro, "TextDaProg")).setText("2");
		((TextField) cerca(filtro, "TextAProg")).setText("3");
		assertEquals(0, filtro.leggi());
		// The range 2 to 3 includes both ends. That gives three records (000002 twice, 000003) but
		// two receipts.
		assertEquals("R000002 R000002 R000003", progressivi());
		assertEquals(2, filtro.getNumberElement());
	}

	@Test
	void codiceFiscale() throws Exception {
		scegli("CheckAcquisiti", "CheckCodiceFiscale");
		((TextField) cerca(filtro, "TextCodiceFiscale")).setText("vrdgpp");
		assertEquals(0, filtro.leggi());
		assertEquals("R000002 R000002", progressivi());
		assertEquals(1, filtro.getNumberElement());
	}

	@Test
	void intervalloNonValido() throws Exception {
		scegli("CheckTutti", "CheckProtocollo");
		((TextField) cerca(filtro, "TextDaProg")).setText("5");
		((TextField) cerca(filtro, "TextAProg")).setText("2");
		// show does not return while the dialog is open, so it runs on its own thread and attendi
		// waits for the window.
		new Thread(filtro::show).start();
		attendi(DicRicevuteVis.class);
		premi(filtro, "BottoneConferma");
		DErrore errore = attendi(DErrore.class);
		assertTrue(etichette(errore).contains("Indicare un intervallo valido"), etichette(errore));
		// With a reversed range (5 to 2) the error appears before anything is written.
		assertFalse(filtrato.exists());
	}

	@Test
	void nessunaRicevutaSelezionata() throws Exception {
		scegli("CheckTutti", "CheckCodiceFiscale");
		((TextField) cerca(filtro, "TextCodiceFiscale")).setText("XXXXXX");
		new Thread(filtro::show).start();
		attendi(DicRicevuteVis.class);
		premi(filtro, "BottoneConferma");
		DErrore errore = attendi(DErrore.class);
		assertTrue(etichette(errore).contains("Nessuna ricevuta corrisponde"), etichette(errore));
		chiudi(errore);
		// Polls for up to 50 x 100 ms, about five seconds, so a filtered file that is removed
		// after the error is closed is not reported too early.
		for (int i = 0; i < 50 && filtrato.exists(); i++)
			Thread.sleep(100);
		assertFalse(filtrato.exists());
		// After an empty selection the confirm button is enabled again, so the user can change the
		// criteria.
		assertTrue(cerca(filtro, "BottoneConferma").isEnabled());
	}
}
