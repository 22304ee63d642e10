/*
 * Writes a UNI03 file whose header has EN999 at column 462. It opens the receipt list, selects the
 * only receipt and confirms, then expects an error naming version 9.9.9 and no FVisual viewer left
 * showing.
 */
package talvalix.V9TJR000.ricevute;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static talvalix.V9TJR000.ricevute.ProvaRicevute.*;

import java.awt.Frame;
import java.awt.List;
import java.awt.Window;
import java.io.File;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import talvalix.V9TJG000.generale.VersioneApplicazione;
import talvalix.V9TJU000.utility.DErrore;
import talvalix.V9TJU000.utility.FVisual;

/**
 * Un file di ricevute di una versione piu' recente di quella dell'applicazione
 * (VersioneApplicazione.getVersioneRicevute) non si visualizza: l'errore chiede la versione del file.
 */
class VersioneRicevuteTest {
	private File file;

	@AfterEach
	void pulisci() throws Exception {
		chiudiTutte();
		file.delete();
	}

	@Test
	void versionePiuRecente() throws Exception {
		// The test only holds if the application's receipts version is below 999, so that EN999 is
		// always newer.
		assertTrue(Integer.parseInt(VersioneApplicazione.getVersioneRicevute().substring(2)) < 999);
		StringBuilder p = new StringBuilder(primo("UNI03", 1, 0));
		metti(p, 462, "EN999");
		file = scrivi("UNI03_1.rel", p.toString(),
				record('R', "UNI03", "000001", "RSSMRA70A01H501U", "", 1, 1).toString(),
				fine("UNI03"));
		DicGestoreRicevute gestore = new DicGestoreRicevute(new Frame());
		gestore.impostaParametro(file.getPath(), 1, 1, "RI", 1, file.getPath(), p.toString(), null, file.getName());
		new Thread(gestore::avvio).start();
		List lista = (List) cerca(attendi(DicGestoreRicevute.class), "ListaRicevute");
		lista.select(0);
		premi(gestore, "BottoneOk");
		DErrore errore = attendi(DErrore.class);
		assertTrue(etichette(errore).contains("Bisogna installare la versione 9.9.9"), etichette(errore));
		chiudi(errore);
		// Gives the closing error time to finish before checking that no viewer window opened.
		Thread.sleep(500);
		for (Window w : Window.getWindows())
			assertFalse(w instanceof FVisual && w.isShowing());
	}
}
