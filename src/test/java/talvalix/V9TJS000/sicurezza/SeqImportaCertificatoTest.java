/*
 * Tests importing an agency certif.in from the reception folder into a keystore on the media
 * folder that holds only key pairs and pending requests, as richiestaNelSupporto leaves it. The
 * sequence asks for the password through InserisciDischetto; conferma waits for that dialog, types
 * the password and presses OK until the press completes.
 */
package talvalix.V9TJS000.sicurezza;

import static org.junit.jupiter.api.Assertions.*;
import static talvalix.V9TJS000.sicurezza.AmbienteProva.*;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import talvalix.V9TJU000.utility.DErroreTesto;
import talvalix.V9TJU000.utility.DMessaggio2;
import talvalix.V9TJU000.utility.Userinfo;

class SeqImportaCertificatoTest {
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

	private void conferma(String password) throws Exception {
		InserisciDischetto supporto = finestra(InserisciDischetto.class);
		scrivi(supporto, "TextField11", password);
		premi(supporto, supporto, "BOk11");
	}

	@Test
	void certifInDellaRicezioneNelSupportoDopoUnaPasswordSbagliata() throws Exception {
		// The agency answer is put in the reception folder, where the sequence reads it.
		Files.write(new File(Userinfo.getRicezione() + "certif.in").toPath(), richiestaNelSupporto(dir));
		SeqImportaCertificato importa = new SeqImportaCertificato(new Frame());
		importa.setTipoChiamata("");
		importa.inizializza();
		Thread mostra = inParallelo(importa::show);

		// After the wrong password the password dialog appears again, so conferma runs a second
		// time.
		conferma("ALTRAPASS1");
		assertTrue(chiudi(DErroreTesto.class).contains("Password errata."));
		// The lower-case form of the password is accepted.
		conferma(PWD.toLowerCase());
		assertTrue(chiudi(DMessaggio2.class).contains("avvenuta con successo"));
		mostra.join(10000);

		// After import, user.cfg holds CF_SEDE followed by -FF.
		assertEquals("RSSMRA80A01H501U-000-FF", Files.readString(new File(Userinfo.getRicezione() + "user.cfg").toPath()));
		GestoreKeystore gk = new GestoreKeystore(new File(supporto(), "UTENTE.KS").getPath(), PWD);
		assertEquals(CF_SEDE, gk.getX509Firma().getCF());
		assertEquals("Cifra", gk.getX509Cifra().getKeyUsage());
		assertTrue(new File(supporto(), "UTEF.P12").length() > 0);
		assertTrue(new File(supporto(), "UTEC.P12").length() > 0);
	}
}
