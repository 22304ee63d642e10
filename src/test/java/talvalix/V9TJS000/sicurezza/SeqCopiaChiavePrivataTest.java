/*
 * Tests copying the key environment from the media folder to another folder through two nested
 * dialogs, and the refusal when the media folder is empty. Presses that open modal windows run on
 * their own threads and are joined once chiudi has closed the final message.
 */
package talvalix.V9TJS000.sicurezza;

import static org.junit.jupiter.api.Assertions.*;
import static talvalix.V9TJS000.sicurezza.AmbienteProva.*;

import java.awt.Dialog;
import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import talvalix.V9TJU000.utility.DErrore;
import talvalix.V9TJU000.utility.DMessaggio2;

class SeqCopiaChiavePrivataTest {
	@TempDir
	Path dir;

	private AmbienteProva ambiente;

	@BeforeEach
	void prepara() throws Exception {
		ambiente = new AmbienteProva();
	}

	@AfterEach
	void ripristina() throws Exception {
		ambiente.ripristina();
	}

	@Test
	void lAmbienteSiCopiaInUnaCartellaVuota() throws Exception {
		ambienteNelSupporto(dir);
		File copia = dir.resolve("copia").toFile();
		copia.mkdir();
		SeqCopiaChiavePrivata copiaAmbiente = new SeqCopiaChiavePrivata(new Frame());
		copiaAmbiente.setTipoChiamata("");
		copiaAmbiente.inizializza();
		Thread mostra = inParallelo(copiaAmbiente::show);
		finestra(SeqCopiaChiavePrivata.class);
		// OK on the main dialog opens the modal destination dialog, so the press stays blocked
		// until the copy ends.
		Thread origine = premiInParallelo(copiaAmbiente, copiaAmbiente, "BOk11");

		// The window is matched by exact class, so only a plain Dialog is found, not one of its
		// subclasses.
		Dialog destinazione = finestra(Dialog.class);
		scrivi(destinazione, "TextFieldDest", copia.getPath());
		// The button lives in the destination dialog, but its event goes to the sequence's own
		// listener.
		Thread ok = premiInParallelo(copiaAmbiente, destinazione, "BOk111");
		assertTrue(chiudi(DMessaggio2.class).contains("completata"));
		// Joined from the innermost out: confirmation, then the origin press, then show.
		ok.join(5000);
		origine.join(5000);
		mostra.join(5000);

		for (String nome : new String[] { "UTENTE.KS", "UTEF.P12", "UTEC.P12" })
			assertArrayEquals(Files.readAllBytes(new File(supporto(), nome).toPath()), Files.readAllBytes(new File(copia, nome).toPath()), nome);
		// The copy adds nothing else: the folder holds exactly the three files.
		assertEquals(3, copia.list().length);
	}

	@Test
	void unSupportoVuotoNonSiCopia() throws Exception {
		// An empty media folder has no UTENTE.KS, so the first OK is refused.
		svuotaSupporto();
		SeqCopiaChiavePrivata copiaAmbiente = new SeqCopiaChiavePrivata(new Frame());
		copiaAmbiente.setTipoChiamata("");
		copiaAmbiente.inizializza();
		inParallelo(copiaAmbiente::show);
		finestra(SeqCopiaChiavePrivata.class);
		Thread origine = premiInParallelo(copiaAmbiente, copiaAmbiente, "BOk11");
		assertTrue(chiudi(DErrore.class).contains("non contiene"));
		origine.join(5000);
	}
}
