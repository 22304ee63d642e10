/*
 * Drives the InserisciDischetto dialog on the real media folder, which is emptied before each test
 * and restored by AmbienteProva afterwards. show runs on its own thread because it blocks while
 * the dialog is up.
 */
package talvalix.V9TJS000.sicurezza;

import static org.junit.jupiter.api.Assertions.*;
import static talvalix.V9TJS000.sicurezza.AmbienteProva.*;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import talvalix.V9TJU000.utility.DErrore;

class InserisciDischettoTest {
	private AmbienteProva ambiente;

	@BeforeEach
	void prepara() throws Exception {
		ambiente = new AmbienteProva();
		svuotaSupporto();
	}

	@AfterEach
	void ripristina() throws Exception {
		ambiente.ripristina();
	}

	/** Il supporto vale solo se vi e' UTENTE.KS, scritto in maiuscolo come lo scrive il wizard. */
	@Test
	void supportoSenzaUTENTEKSRifiutatoConUTENTEKSAccettato() throws Exception {
		InserisciDischetto supporto = new InserisciDischetto(new Frame());
		supporto.setTitolo("Firma");
		Thread mostra = inParallelo(supporto::show);
		finestra(InserisciDischetto.class);
		scrivi(supporto, "TextField11", " password1 ");
		// The press runs on another thread because the error it raises is modal, and it only
		// finishes once chiudi hides the message.
		Thread ok = premiInParallelo(supporto, supporto, "BOk11");
		assertTrue(chiudi(DErrore.class).contains("non contiene"));
		ok.join(5000);
		assertTrue(supporto.isShowing());
		assertEquals("ERR", supporto.getAmbiente());

		// A UTENTE.KS of a single byte is enough for acceptance, so only the file name is checked
		// here.
		Files.write(new File(supporto(), "UTENTE.KS").toPath(), new byte[] { 1 });
		premi(supporto, supporto, "BOk11");
		mostra.join(5000);
		assertFalse(mostra.isAlive());
		assertEquals(1, supporto.getBottoneSelezionato());
		assertEquals("NEW", supporto.getAmbiente());
		// The typed " password1 " comes back trimmed and in upper case.
		assertEquals("PASSWORD1", supporto.getPassword());
	}
}
