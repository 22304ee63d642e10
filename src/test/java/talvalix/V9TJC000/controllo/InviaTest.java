/*
 * Sends one authenticated file end to end. A local ServerTelematico stores what it receives in the
 * temporary folder, while an Automa presses through SeqInvia's selection, the credential window
 * and the result window, keeping the result text. The test then matches the 17-digit protocol in
 * that text with the name of the file the server stored.
 */
package talvalix.V9TJC000.controllo;

import static org.junit.jupiter.api.Assertions.*;
import static talvalix.V9TJC000.controllo.Automa.*;

import java.awt.TextField;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import agenzia.ServerTelematico;
import talvalix.V9TJU000.utility.FVisual;
import talvalix.V9TJU000.utility.ImpostaChiavi;
import talvalix.V9TJU000.utility.Schermo1;
import talvalix.V9TJU000.utility.Userinfo;

/**
 * Sending authenticated files: SeqInvia lists them, ImpostaChiavi takes the credentials and sends
 * them to the agency's server (the stand-in, on the port of options.cfg's URL_INVIO).
 */
class InviaTest {
	@TempDir
	Path dir;
	File ccf = new File(Userinfo.getInvio() + "invProva.ccf");

	@AfterEach
	void pulisci() {
		chiudiTutto();
		ccf.delete();
	}

	@Test
	void inviaFile() throws Exception {
		byte[] contenuto = "PRV15****Ncontenuto firmato e cifrato".getBytes("US-ASCII");
		Files.write(ccf.toPath(), contenuto);
		// Started before the windows open and stopped in the finally block, so the port is
		// released even when a step fails.
		ServerTelematico server = new ServerTelematico(8087, dir.toFile());
		server.avvia();
		// One-element array so the lambda can hand the result text back to the test.
		String[] esito = new String[1];
		try {
			Automa a = new Automa()
				.quando(w -> w instanceof SeqInvia, premi("Seleziona file"))
				.quando(fileDialog(), scegli(Userinfo.getInvio(), ccf.getName()))
				.quando(conTesto("Totale dei file selezionati : 1"), premi("OK"))
				.quando(w -> w instanceof ImpostaChiavi, w -> {
					((TextField) componente(w, "TextField412")).setText("utente1");
					((TextField) componente(w, "TextField4111")).setText("PASSWORD1");
					premi("Invia").esegui(w);
				})
				.quando(w -> w instanceof FVisual, w -> {
					esito[0] = testo(w);
					premi("Chiudi").esegui(w);
				})
				.avvia();
			new SeqInvia(new Schermo1()).show();
			assertNull(a.fine());
		} finally {
			server.ferma();
		}
		assertTrue(esito[0].contains("FILE INVIATI = 1 su 1"), esito[0]);
		// The first run of 17 digits is taken as the protocol; the stored file is expected under
		// protocol, underscore and the .ccf name.
		Matcher m = Pattern.compile("\\d{17}").matcher(esito[0]);
		assertTrue(m.find(), esito[0]);
		// the server received the file as it was, under its protocol
		assertArrayEquals(contenuto, Files.readAllBytes(dir.resolve(m.group() + "_" + ccf.getName())));
	}
}
