/*
 * Drives the certificate viewer end to end. AmbienteProva first places a prepared environment in
 * the temporary folder. The password dialog is then shown, the password typed and confirmed, and
 * the list window that follows must hold two rows: one for encryption (\"Cifra\") and one for
 * signing (\"Firma\"). Selecting the signing row and confirming opens a details dialog, which is
 * checked for the common name and key usage. Closing it must let the show() thread finish within
 * five seconds.
 */
package talvalix.V9TJS000.sicurezza;

import static org.junit.jupiter.api.Assertions.*;
import static talvalix.V9TJS000.sicurezza.AmbienteProva.*;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.List;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VisualizzaCertifUtenteTest {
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
	void elencoEDettagliDeiCertificatiDelSupporto() throws Exception {
		ambienteNelSupporto(dir);
		VisualizzaCertifUtente password = new VisualizzaCertifUtente(new Frame());
		password.setTipoChiamata("");
		// show() runs on a separate thread so this thread stays free to fill the fields and press
		// the buttons; mostra is joined at the end and must no longer be alive.
		Thread mostra = inParallelo(password::show);
		finestra(VisualizzaCertifUtente.class);
		scrivi(password, "TextField11", PWD);
		premi(password, password, "BOk11");

		VisualizzaCertificatoNew elenco = finestra(VisualizzaCertificatoNew.class);
		List righe = (List) componente(elenco, "List1");
		assertEquals(2, righe.getItemCount());
		assertTrue(righe.getItem(0).startsWith(CF_SEDE) && righe.getItem(0).contains("Valido") && righe.getItem(0).contains("Cifra"), righe.getItem(0));
		assertTrue(righe.getItem(1).contains("Firma"), righe.getItem(1));

		righe.select(1);
		Thread dettagli = premiInParallelo(elenco, elenco, "BOk11");
		Dialog finestraDettagli = finestra(Dialog.class);
		String testo = testo(finestraDettagli);
		assertTrue(testo.contains("Common Name: " + CF_SEDE), testo);
		assertTrue(testo.contains("Key Usage: Firma"), testo);
		premi(elenco, finestraDettagli, "BChiudi");
		dettagli.join(5000);
		mostra.join(5000);
		assertFalse(mostra.isAlive());
	}
}
