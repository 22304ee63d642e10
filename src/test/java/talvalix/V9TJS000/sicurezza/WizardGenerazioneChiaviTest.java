/*
 * Exercises the key-generation wizard panel by panel. One test runs the full path against a
 * ServerTelematico on a free local port: request data, revocation code, password, the generated
 * req.ccc, sending it, downloading and importing certif.in, and copying the environment to a
 * second folder, whose keystores are then opened and checked. The other two tests press Avanti
 * with bad input and expect a DErrore message each time, with the wizard staying on the same
 * panel. The helpers use the wizard field, which each test sets before calling them.
 */
package talvalix.V9TJS000.sicurezza;

import static org.junit.jupiter.api.Assertions.*;
import static talvalix.V9TJS000.sicurezza.AmbienteProva.*;

import agenzia.ServerTelematico;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import programmi.Checkpin;
import talvalix.V9TJU000.utility.DErrore;
import talvalix.V9TJU000.utility.Userinfo;

class WizardGenerazioneChiaviTest {
	static final String PINCODE = "0123456789ABCDEF";
	static final String CF = "RSSMRA80A01H501U";

	@TempDir
	Path dir;

	private AmbienteProva ambiente;
	private WizardGenerazioneChiavi wizard;

	@BeforeEach
	void prepara() throws Exception {
		ambiente = new AmbienteProva();
		// Each test starts from an empty support folder; passwordDiProtezione relies on this when
		// it asserts the folder is still empty.
		svuotaSupporto();
	}

	@AfterEach
	void ripristina() throws Exception {
		ambiente.ripristina();
	}

	/**
	 * Sede is always \"000\", which the full-path test finds again as the \"-000\" suffix of the
	 * certificate's CF.
	 */
	private void datiRichiesta(String pincode, String controllo, String cf) {
		scrivi(wizard, "TextFieldPincode1", pincode);
		scrivi(wizard, "TextFieldPincode2", controllo);
		scrivi(wizard, "TextFieldCF", cf);
		scrivi(wizard, "TextFieldSede", "000");
	}

	private void password(String p1, String p2) {
		scrivi(wizard, "TextFieldPassword1", p1);
		scrivi(wizard, "TextFieldPassword2", p2);
	}

	/** Avanti che non passa: il messaggio d'errore del wizard, chiuso. */
	private String avantiRifiutato() throws Exception {
		// Avanti runs on another thread so this one can close the DErrore dialog and read its
		// text; the press is then joined for up to five seconds.
		Thread t = premiInParallelo(wizard, wizard, "BAvanti");
		String errore = chiudi(DErrore.class);
		t.join(5000);
		return errore;
	}

	/**
	 * Avanti or Fine becoming enabled is used as the sign that a background step of the wizard has
	 * finished.
	 */
	private boolean pronto() {
		return componente(wizard, "BAvanti").isEnabled() || componente(wizard, "BFine").isEnabled();
	}

	@Test
	void generaInviaScaricaImportaECopiaLAmbiente() throws Exception {
		// Port 0 lets the system pick a free port; getPorta returns the port actually bound, which
		// is used to build the URLs below.
		ServerTelematico server = new ServerTelematico(0, dir.resolve("server").toFile());
		server.avvia();
		try {
			// le opzioni del wizard puntano al server di prova: una copia delle opzioni, letta dal wizard appena creato
			List<String> righe = Files.readAllLines(opzioni().toPath());
			String url = "http://localhost:" + server.getPorta();
			Files.write(opzioni().toPath(), righe.stream().map(r -> r.startsWith("URL_INVIO:") ? "URL_INVIO: " + url + "/invio"
					: r.startsWith("URL_SCARICO:") ? "URL_SCARICO: " + url + "/scarico" : r).collect(Collectors.toList()));
			try {
				wizard = new WizardGenerazioneChiavi(new Frame());
			} finally {
				Files.write(opzioni().toPath(), righe);
			}
			Thread mostra = inParallelo(wizard::show);
			attendi(wizard::isShowing, 20000);

			premi(wizard, wizard, "BAvanti");
			datiRichiesta(PINCODE, Checkpin.controllo(PINCODE), CF);
			premi(wizard, wizard, "BAvanti");
			assertTrue(visibile(wizard, "PSec31"));
			scrivi(wizard, "TextFieldRevoca", "PUKREVOCA123456");
			premi(wizard, wizard, "BAvanti");
			// The two fields differ only in case and are accepted; the keystores are later opened
			// with \"PASSWORD1\".
			password("password1", "PASSWORD1");
			premi(wizard, wizard, "BAvanti");
			// Either panel may appear after key generation; waiting for both lets the assertion
			// below report a registration error instead of a timeout.
			attendi(() -> visibile(wizard, "PPrototipoCertificato") || visibile(wizard, "PErroreRegistrazione"), 120000);
			attendi(this::pronto, 10000);
			assertTrue(visibile(wizard, "PPrototipoCertificato"));
			byte[] ccc = Files.readAllBytes(new File(Userinfo.getInvio() + "req.ccc").toPath());
			// \"PKS1000001\" is the header ServerTelematico checks before handing the upload to
			// Certificatore, instead of treating it as a signed file.
			assertEquals("PKS1000001", new String(ccc, 0, 10, "US-ASCII"));

			premi(wizard, wizard, "BAvanti");
			assertTrue(visibile(wizard, "PInvio1"));
			scrivi(wizard, "TextField412", "UTENTE01");
			scrivi(wizard, "TextField4111", "PASSWORD1");
			premi(wizard, wizard, "BAvanti");
			attendi(this::pronto, 30000);
			PConnetti connetti = (PConnetti) componente(wizard, "PConnetti1");
			assertTrue(connetti.getTestoPannello().contains("Invio della richiesta effettuato"), connetti.getTestoPannello());

			// lo scarico attende un minuto prima di chiedere certif.in: l'attesa si accorcia
			PConnetti importa = (PConnetti) componente(wizard, "PImporta");
			premi(wizard, wizard, "BAvanti");
			// The runner thread is re-read on each poll. The shortening thread interrupts the
			// runner once the panel has shown the in-progress text, without the completed text,
			// for over 2 seconds while the runner sits in TIMED_WAITING; the timer then restarts.
			// For example, if the text is first seen at t=0 and a poll at t=2200 ms finds the
			// runner sleeping, the runner is interrupted. The loop ends when pronto() turns true
			// or this thread is interrupted.
			Thread accorcia = inParallelo(() -> {
				try {
					long visto = 0;
					while (!pronto()) {
						Thread attivo = wizard.runner;
						String t = importa.getTestoPannello();
						if (!t.contains("Scarico dei certificati in corso") || t.contains("Scarico dei certificati effettuato"))
							visto = 0;
						else if (visto == 0)
							visto = System.currentTimeMillis();
						else if (System.currentTimeMillis() - visto > 2000 && attivo.getState() == Thread.State.TIMED_WAITING) {
							attivo.interrupt();
							visto = 0;
						}
						Thread.sleep(200);
					}
				} catch (InterruptedException e) {
				}
			});
			attendi(this::pronto, 60000);
			accorcia.interrupt();
			assertTrue(importa.getTestoPannello().contains("OPERAZIONE COMPLETATA CON SUCCESSO"), importa.getTestoPannello());
			assertTrue(new File(Userinfo.getRicezione() + "certif.in").length() > 0);

			premi(wizard, wizard, "BAvanti");
			assertTrue(visibile(wizard, "PSec51"));
			File copia = dir.resolve("copia").toFile();
			copia.mkdir();
			scrivi(wizard, "TextFieldCartella", copia.getPath());
			premi(wizard, wizard, "BAvanti");
			attendi(() -> visibile(wizard, "PFine") || visibile(wizard, "PErroreRegistrazione"), 60000);
			assertTrue(visibile(wizard, "PFine"));
			premi(wizard, wizard, "BFine");
			mostra.join(5000);
			assertFalse(mostra.isAlive());

			// Both the support folder and the copy must hold the same environment: a keystore with
			// both certificates, plus the two P12 files.
			for (File cartella : new File[] { supporto(), copia }) {
				GestoreKeystore gk = new GestoreKeystore(new File(cartella, "UTENTE.KS").getPath(), "PASSWORD1");
				assertEquals(CF + "-000", gk.getX509Cifra().getCF());
				// Certificatore issues the signing certificate with nonRepudiation; the test
				// expects getKeyUsage to report it as \"Firma\".
				assertEquals("Firma", gk.getX509Firma().getKeyUsage());
				assertTrue(new File(cartella, "UTEF.P12").length() > 0, cartella + ": " + String.join(" ", cartella.list()));
				assertTrue(new File(cartella, "UTEC.P12").length() > 0, cartella + ": " + String.join(" ", cartella.list()));
			}
		} finally {
			server.ferma();
		}
	}

	@Test
	void pincodeCodiceFiscaleEPincodeDiRevocaSonoControllati() throws Exception {
		wizard = new WizardGenerazioneChiavi(new Frame());
		premi(wizard, wizard, "BAvanti");
		String controllo = Checkpin.controllo(PINCODE);

		datiRichiesta("0123456789ABCDEG", controllo, CF);
		assertTrue(avantiRifiutato().contains("Il pincode risulta errato"));
		// Picks a control code sure to differ from the right one: \"0000\", unless the right code
		// is itself \"0000\", in which case \"0001\".
		String sbagliato = controllo.equals("0000") ? "0001" : "0000";
		datiRichiesta(PINCODE, sbagliato, CF);
		assertTrue(avantiRifiutato().contains("Il Pincode inserito"));
		datiRichiesta(PINCODE, controllo, "RSSMRA80A01H501X");
		assertTrue(avantiRifiutato().contains("del codice fiscale."));
		assertTrue(visibile(wizard, "PSec21"));

		// pincode e codici di controllo in minuscolo vanno bene
		datiRichiesta(PINCODE.toLowerCase(), controllo.toLowerCase(), CF.toLowerCase());
		premi(wizard, wizard, "BAvanti");
		assertTrue(visibile(wizard, "PSec31"));

		scrivi(wizard, "TextFieldRevoca", "PUKREVOCA12345");
		assertTrue(avantiRifiutato().contains("minimo 15"));
		// At seventeen characters this code is long enough, yet it is refused with the same
		// message as the 14-character one, so the hyphens are what is rejected.
		scrivi(wizard, "TextFieldRevoca", "PUK-REVOCA-123456");
		assertTrue(avantiRifiutato().contains("minimo 15"));
		scrivi(wizard, "TextFieldRevoca", "PUKREVOCA123456");
		premi(wizard, wizard, "BAvanti");
		assertTrue(visibile(wizard, "PSec41"));
	}

	@Test
	void passwordDiProtezione() throws Exception {
		wizard = new WizardGenerazioneChiavi(new Frame());
		premi(wizard, wizard, "BAvanti");
		datiRichiesta(PINCODE, Checkpin.controllo(PINCODE), CF);
		premi(wizard, wizard, "BAvanti");
		scrivi(wizard, "TextFieldRevoca", "PUKREVOCA123456");
		premi(wizard, wizard, "BAvanti");

		password("PASSWORD1", "PASSWORD2");
		assertTrue(avantiRifiutato().contains("non sono uguali"));
		// After a mismatch, the first password field is expected to be cleared.
		assertEquals("", ((PSec4) componente(wizard, "PSec41")).getPassword1());
		password("PASSWO1", "PASSWO1");
		assertTrue(avantiRifiutato().contains("minima di 8"));
		password("PASSWORDUNO", "PASSWORDUNO");
		assertTrue(avantiRifiutato().contains("almeno una"));
		password("PASSWORD-1", "PASSWORD-1");
		assertTrue(avantiRifiutato().contains("solo"));
		assertTrue(visibile(wizard, "PSec41"));
		assertEquals(0, supporto().list().length);
	}
}
