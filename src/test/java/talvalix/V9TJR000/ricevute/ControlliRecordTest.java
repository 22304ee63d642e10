/*
 * Checks two record-type rules with files written by ProvaRicevute. A file whose first record is
 * not P is refused on the menu path, where SeqRicevuta shows a DErrore and opens no
 * DicRicevuteVis, and also by DicRicevuteVis.leggi. The list written by TestoRicevuteXX.scriviFile
 * stops at the Z record.
 */
package talvalix.V9TJR000.ricevute;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static talvalix.V9TJR000.ricevute.ProvaRicevute.*;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import talvalix.V9TJU000.utility.DErrore;

/**
 * Controlli sul tipo dei record: il file di ricevute comincia con il record P, l'elenco dei
 * documenti si ferma al record Z.
 */
class ControlliRecordTest {
	/**
	 * Set by each test and deleted in pulisci, so every test must assign it.
	 */
	private File file;

	@AfterEach
	void pulisci() throws Exception {
		chiudiTutte();
		file.delete();
		new File("elabric").delete();
	}

	@Test
	void fileSenzaRecordP() throws Exception {
		file = scrivi("CAF00_4.rel",
				ricevuta('R', "CAF00", "000001", "RSSMRA70A01H501U", "ROSSI MARIO", 1, 1, " Uno"),
				fine("CAF00"));
		// dal menu: il file non e' un file di ricevute
		Vector parametri = new Vector();
		parametri.addElement(file.getPath());
		parametri.addElement("RI");
		// show runs on its own thread so this thread can wait for the error window and close it.
		new Thread(() -> new SeqRicevuta(new Frame()).show(parametri)).start();
		DErrore errore = attendi(DErrore.class);
		assertTrue(etichette(errore).contains("file contenente delle ricevute"), etichette(errore));
		chiudi(errore);
		// Once the error is closed, no selection window may be showing.
		for (Window w : Window.getWindows())
			assertFalse(w instanceof DicRicevuteVis && w.isShowing());
		// la selezione lo rifiuta come scartato
		DicRicevuteVis filtro = new DicRicevuteVis(new Frame());
		filtro.setNomeFile(file.getPath());
		assertEquals(1, filtro.leggi());
	}

	@Test
	void elencoFinoAlRecordZ() throws Exception {
		file = scrivi("CAF00_5.rel", primo("CAF00", 1, 1),
				ricevuta('R', "CAF00", "000001", "RSSMRA70A01H501U", "ROSSI MARIO", 1, 1, " Uno"),
				ricevuta('Q', "CAF00", "000002", "BNCLGU80C03L219Y", "BIANCHI LUIGI", 1, 1, "PDue"),
				fine("CAF00"),
				ricevuta('R', "CAF00", "000003", "VRDLCU75D04F205Z", "VERDI LUCA", 1, 1, " Dopo la fine"));
		// Written to the working directory and deleted right after reading, before the assertions.
		File elenco = new File("elenco.prova");
		assertEquals(0, new TestoRicevuteXX().scriviFile("RE1", file.getPath(), elenco.getPath()));
		String testo = new String(Files.readAllBytes(elenco.toPath()));
		elenco.delete();
		assertTrue(testo.contains("ELENCO DEI DOCUMENTI ACQUISITI") && testo.contains("RSSMRA70A01H501U"), testo);
		// Only the accepted R record is listed: the Q record before Z and the R record after it
		// are both absent.
		assertFalse(testo.contains("BNCLGU80C03L219Y") || testo.contains("VRDLCU75D04F205Z"), testo);
	}
}
