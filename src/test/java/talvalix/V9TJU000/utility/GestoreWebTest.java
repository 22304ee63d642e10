package talvalix.V9TJU000.utility;

import static org.junit.jupiter.api.Assertions.*;

import agenzia.ServerTelematico;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import talvalix.V9TJS000.sicurezza.GestoreKeystore;

/** Invio e scarico veri contro il server dell'agenzia avviato su una porta libera. */
class GestoreWebTest {

	@TempDir
	Path dir;

	private ServerTelematico server;
	private String invio;
	private String scarico;

	@BeforeEach
	void avvia() throws Exception {
		server = new ServerTelematico(0, dir.resolve("server").toFile());
		server.avvia();
		invio = "http://localhost:" + server.getPorta() + "/invio";
		scarico = "http://localhost:" + server.getPorta() + "/scarico";
	}

	@AfterEach
	void ferma() {
		server.ferma();
	}

	@Test
	void invioDiUnFileAutenticatoDaProtocollo() throws Exception {
		byte[] ccf = "ABC01T**FN contenuto firmato".getBytes("US-ASCII");
		Path file = Files.write(dir.resolve("dichiarazione.ccf"), ccf);
		GestoreWeb gw = new GestoreWeb("UTENTE1", "PASSWORD1");
		gw.setUserDelegante("RSSMRA80A01H501U");
		gw.invia(invio, file.toString());
		assertEquals(200, gw.getHTTPCode());
		assertEquals("00", gw.getPageCode());
		Matcher m = Pattern.compile("\\d{17}").matcher(gw.getInvioResponse());
		assertTrue(m.find(), gw.getInvioResponse());
		File ricevuto = dir.resolve("server").resolve(m.group() + "_dichiarazione.ccf").toFile();
		assertArrayEquals(ccf, Files.readAllBytes(ricevuto.toPath()));
		assertTrue(Files.readString(dir.resolve("server").resolve("ricevuti.txt")).contains(";UTENTE1;RSSMRA80A01H501U;"));

		// un secondo invio ha un nuovo protocollo
		gw.invia(invio, file.toString());
		Matcher m2 = Pattern.compile("\\d{17}").matcher(gw.getInvioResponse());
		assertTrue(m2.find());
		assertNotEquals(m.group(), m2.group());
	}

	@Test
	void fileGuastoOCredenzialiMancantiSonoRifiutati() throws Exception {
		GestoreWeb gw = new GestoreWeb("UTENTE1", "PASSWORD1");
		gw.invia(invio, Files.write(dir.resolve("vuoto.ccf"), new byte[0]).toString());
		assertEquals("02", gw.getPageCode());
		gw.invia(invio, Files.write(dir.resolve("guasto.ccf"), "ABC01X**FNdati".getBytes("US-ASCII")).toString());
		assertEquals("02", gw.getPageCode());
		assertTrue(gw.getInvioResponse().contains("testata non valida"), gw.getInvioResponse());

		GestoreWebException e = assertThrows(GestoreWebException.class,
				() -> new GestoreWeb("UTENTE1", "").invia(invio, dir.resolve("guasto.ccf").toString()));
		assertEquals(7, e.getErrornum());
		e = assertThrows(GestoreWebException.class, () -> gw.invia(invio, dir.resolve("manca.ccf").toString()));
		assertEquals(2, e.getErrornum());
		server.ferma();
		e = assertThrows(GestoreWebException.class, () -> gw.invia(invio, dir.resolve("guasto.ccf").toString()));
		assertEquals(3, e.getErrornum());
	}

	@Test
	void richiestaDiCertificazioneInviataEScaricata() throws Exception {
		String certif = dir.resolve("certif.in").toString();
		GestoreWeb gw = new GestoreWeb("CHIAVE2", "password2");
		gw.getFile(scarico, certif);
		assertEquals("05", gw.getPageCode());
		assertFalse(new File(certif).exists());

		// req.ccc come lo prepara il wizard: "PKS1000001" e la richiesta di GestoreKeystore
		String ks = dir.resolve("UTENTE.KS").toString();
		GestoreKeystore gk = new GestoreKeystore(ks, "PASSWORD1");
		gk.createKeyStore();
		gk.generateKeyPairs();
		gk.generatePKCS10s("RSSMRA80A01H501U-000", "0123456789ABCDEF1234");
		gk.generateFileRequests("PUKREVOCA12345      ", dir.resolve("req.der").toString());
		byte[] der = Files.readAllBytes(dir.resolve("req.der"));
		byte[] ccc = new byte[der.length + 10];
		System.arraycopy("PKS1000001".getBytes("US-ASCII"), 0, ccc, 0, 10);
		System.arraycopy(der, 0, ccc, 10, der.length);
		gw.invia(invio, Files.write(dir.resolve("req.ccc"), ccc).toString());
		assertEquals("00", gw.getPageCode());

		scarica(gw, certif);
		assertEquals("00", gw.getPageCode());
		gk.importFileCert(certif);
		assertEquals("RSSMRA80A01H501U-000", new GestoreKeystore(ks, "PASSWORD1").getX509Firma().getCF());

		// una richiesta guasta e' rifiutata allo scarico
		Files.delete(Path.of(certif));
		ccc[ccc.length - 1] ^= 1;
		ccc[20] ^= 1;
		gw.invia(invio, Files.write(dir.resolve("req.ccc"), ccc).toString());
		assertEquals("00", gw.getPageCode());
		scarica(gw, certif);
		assertEquals("03", gw.getPageCode());
		assertFalse(new File(certif).exists());
	}

	/** Riprova finche' il server risponde "88", come il wizard. */
	private void scarica(GestoreWeb gw, String file) throws Exception {
		for (int i = 0; i < 100; i++) {
			gw.getFile(scarico, file);
			if (!gw.getPageCode().equals("88"))
				return;
			Thread.sleep(100);
		}
	}
}
