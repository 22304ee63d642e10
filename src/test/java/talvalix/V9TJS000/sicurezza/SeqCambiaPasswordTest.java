/*
 * Tests the password change on a media folder filled by ambienteNelSupporto, whose keystore and
 * both PKCS#12 files use PWD. The helper ok types the old password, the new one and its
 * confirmation, then presses OK on a separate thread. That thread is needed because every outcome
 * opens a modal message, which chiudi must close before the press can return.
 */
package talvalix.V9TJS000.sicurezza;

import static org.junit.jupiter.api.Assertions.*;
import static talvalix.V9TJS000.sicurezza.AmbienteProva.*;

import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Path;
import java.security.KeyStore;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import talvalix.V9TJU000.utility.DErrore;
import talvalix.V9TJU000.utility.DMessaggio2;

class SeqCambiaPasswordTest {
	@TempDir
	Path dir;

	private AmbienteProva ambiente;
	private SeqCambiaPassword cambia;

	@BeforeEach
	void prepara() throws Exception {
		ambiente = new AmbienteProva();
		ambienteNelSupporto(dir);
		cambia = new SeqCambiaPassword(new Frame());
		cambia.inizializza();
		cambia.setTipoChiamata("");
	}

	@AfterEach
	void ripristina() throws Exception {
		ambiente.ripristina();
	}

	private Thread ok(String originaria, String nuova) {
		scrivi(cambia, "TextField1111", originaria);
		scrivi(cambia, "TextField1121", nuova);
		// The confirmation always equals the new password, so a mismatch is never what these cases
		// hit.
		scrivi(cambia, "TextField113", nuova);
		return premiInParallelo(cambia, cambia, "BOk11");
	}

	@Test
	void ilSupportoSiApreSoloConLaNuovaPassword() throws Exception {
		Thread mostra = inParallelo(cambia::show);
		finestra(SeqCambiaPassword.class);
		// The new password is typed in lower case; afterwards only its upper-case form opens the
		// files.
		Thread ok = ok(PWD, "nuovapass2");
		assertTrue(chiudi(DMessaggio2.class).contains("correttamente cambiata"));
		ok.join(5000);
		mostra.join(5000);

		String ks = new File(supporto(), "UTENTE.KS").getPath();
		assertEquals(CF_SEDE, new GestoreKeystore(ks, "NUOVAPASS2").getX509Cifra().getCF());
		assertThrows(GestoreKeyStoreException.class, () -> new GestoreKeystore(ks, PWD).getX509Cifra());
		// The PKCS#12 files are rewritten as well: each loads with the new password and holds
		// exactly one entry.
		for (String p12 : new String[] { "UTEF.P12", "UTEC.P12" }) {
			KeyStore ps = KeyStore.getInstance("PKCS12");
			try (FileInputStream in = new FileInputStream(new File(supporto(), p12))) {
				ps.load(in, "NUOVAPASS2".toCharArray());
			}
			assertEquals(1, ps.size());
		}
	}

	@Test
	void passwordOriginariaSbagliataONuovaNonValida() throws Exception {
		// show is not called here, yet the handler still opens its messages; each attempt is
		// closed and joined before the fields are rewritten for the next one.
		Thread ok = ok("ALTRAPASS1", "NUOVAPASS2");
		assertTrue(chiudi(DErrore.class).contains("originaria indicata"));
		ok.join(5000);
		ok = ok(PWD, "NUOVAPASSWORD");
		assertTrue(chiudi(DErrore.class).contains("almeno una"));
		ok.join(5000);
		// CORTA1 has six characters, so the length message must appear without the
		// letter-and-digit one.
		ok = ok("CORTA1", "NUOVAPASS2");
		String testo = chiudi(DErrore.class);
		assertTrue(testo.contains("formata da 8 a 20 caratteri") && !testo.contains("almeno una"), testo);
		ok.join(5000);
		// None of the three refused attempts changed the password.
		assertEquals(CF_SEDE, new GestoreKeystore(new File(supporto(), "UTENTE.KS").getPath(), PWD).getX509Firma().getCF());

		// Letters mixed with digits pass, while only letters, only digits, a hyphen or an accented
		// letter are refused.
		assertTrue(cambia.controllaTestoPassword("abc123"));
		assertFalse(cambia.controllaTestoPassword("abcdef"));
		assertFalse(cambia.controllaTestoPassword("123456"));
		assertFalse(cambia.controllaTestoPassword("abc-123"));
		assertFalse(cambia.controllaTestoPassword("àbc123"));
	}
}
