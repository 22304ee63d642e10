/*
 * Builds a file with one accepted and one rejected document and opens GestoreScarti on it from a
 * separate thread. It checks that only the Q record is listed, then that choosing it shows its
 * text in an FVisual.
 */
package talvalix.V9TJR000.ricevute;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static talvalix.V9TJR000.ricevute.ProvaRicevute.*;

import java.awt.Frame;
import java.awt.List;
import java.io.File;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import talvalix.V9TJU000.utility.FVisual;

/**
 * Elenco dei documenti scartati di un file di ricevute (GestoreScarti) e testo dello scarto.
 */
class DocumentiScartatiTest {
	/**
	 * Assigned by the test and deleted in pulisci.
	 */
	private File file;

	@AfterEach
	void pulisci() throws Exception {
		chiudiTutte();
		file.delete();
	}

	@Test
	void scarti() throws Exception {
		String primo = primo("ANN00", 1, 1);
		file = scrivi("ANN00_1.rel", primo,
				ricevuta('R', "ANN00", "000001", "RSSMRA70A01H501U", "ROSSI MARIO", 1, 1, " Annullamento acquisito"),
				ricevuta('Q', "ANN00", "000002", "BNCLGU80C03L219Y", "BIANCHI LUIGI", 1, 1, "PRichiesta scartata: documento inesistente"),
				fine("ANN00"));
		GestoreScarti scarti = new GestoreScarti(new Frame());
		scarti.impostaParametro(file.getPath(), 0, 1, "QI", 1, file.getPath(), primo, null, file.getName());
		// avvio runs on its own thread so the test can wait for the window and act on it.
		new Thread(scarti::avvio).start();
		List lista = (List) cerca(attendi(GestoreScarti.class), "ListaRicevute");
		assertEquals("Visualizza documenti scartati - ANN00_1.rel", scarti.getTitle());
		assertEquals(1, lista.getItemCount());
		assertTrue(lista.getItem(0).contains("BNCLGU80C03L219Y  BIANCHI LUIGI"), lista.getItem(0));
		// Selects the single entry before pressing BottoneOk; the text then shown must be that of
		// the Q record.
		lista.select(0);
		premi(scarti, "BottoneOk");
		String testo = testo(attendi(FVisual.class));
		assertTrue(testo.contains("Richiesta scartata: documento inesistente"), testo);
	}
}
