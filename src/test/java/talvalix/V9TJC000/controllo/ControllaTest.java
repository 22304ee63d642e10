/*
 * Drives the control and diagnostic windows end to end: each test writes a supply with Prove,
 * starts an Automa whose rules answer the dialogs expected to appear, then opens FControlla or
 * SeqEsito1 and checks the outcome. The Automa is started before show(), the call that brings up
 * the dialogs it answers. Outputs land in the Userinfo folders and in temp_esito.txt under the
 * working directory. pulisci removes them after each test so the same names can be reused, and
 * testoMostrato reads the viewer's text back from that file.
 */
package talvalix.V9TJC000.controllo;

import static org.junit.jupiter.api.Assertions.*;
import static talvalix.V9TJC000.controllo.Automa.*;

import java.awt.TextField;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import moduli.prv.main.ControlloPRV15;
import talvalix.V9TJU000.utility.Schermo1;
import talvalix.V9TJU000.utility.Userinfo;

/**
 * Checking supplies with the installed control modules (FControlla, on one file or on a supply
 * split over several files) and viewing a check's diagnostic (SeqEsito1).
 */
class ControllaTest {
	/**
	 * Holds only the input supplies; the files the modules produce go to the Userinfo folders
	 * instead.
	 */
	@TempDir
	Path dir;
	/**
	 * Shared by every test that reads the viewer's text, so those tests delete it first and
	 * testoMostrato cannot read a copy left by an earlier test.
	 */
	File esito = new File(System.getProperty("user.dir"), "temp_esito.txt");

	@AfterEach
	void pulisci() {
		chiudiTutto();
		// Both base names used by the tests, for the diagnostic (.dgn) and the controlled supply
		// (.dcm) each one leaves behind.
		for (String n : new String[] { "ctlprova", "ctlmulti" }) {
			new File(Userinfo.getDocEsito() + n + ".dgn").delete();
			new File(Userinfo.getDocControllati() + n + ".dcm").delete();
		}
		esito.delete();
		new File(System.getProperty("user.dir"), "fomulti").delete();
	}

	/** The viewer's text: SeqEsito1 copies the handler's .wri to temp_esito.txt and opens it. */
	String testoMostrato() throws Exception {
		// Polls every 100 ms for up to 20 s; if the file never appears, the read below throws
		// instead of returning stale text.
		long fine = System.currentTimeMillis() + 20000;
		while (!esito.exists() && System.currentTimeMillis() < fine)
			Thread.sleep(100);
		// The file can exist before it is fully written, so a further 300 ms passes before
		// reading.
		Thread.sleep(300);
		return new String(Files.readAllBytes(esito.toPath()), "ISO-8859-1");
	}

	@Test
	void controllaUnFile() throws Exception {
		esito.delete();
		// the second document has a wrong taxpayer CF: it is rejected, the other one is kept
		String f = Prove.fornitura("PRV15", Prove.CF, 2, "");
		// Each record is 202 bytes (199 padded characters, 'A', CR LF), so the second document
		// starts at 404 and its CF, after the 'B', spans 405 to 420; these 16 characters are
		// replaced.
		f = f.substring(0, 405) + "RSSMRA80A01H501X" + f.substring(421);
		Prove.scrivi(dir.resolve("ctlprova.txt").toString(), f);
		Automa a = new Automa()
			.quando(fileDialog(), scegli(dir.toString(), "ctlprova.txt"))
			.quando(w -> w instanceof FControlla, w -> {
				((java.awt.Checkbox) componente(w, "Checkbox1")).setState(true);
				((java.awt.Checkbox) componente(w, "Checkbox11")).setState(false);
				premi("OK").esegui(w);
			})
			.quando(titolo("Controlla - ").and(conTesto("Il nome proposto")), premi("OK"))
			.quando(conTesto("Il controllo del file \u00e9 stato completato.").and(conTesto("scartati (non conformi) : 1")), premi("OK"))
			.avvia();
		new FControlla(new Schermo1()).show();
		assertNull(a.fine());
		String t = testoMostrato();
		assertTrue(t.contains("Codice 0101   DOCUMENTO SCARTATO"), t);
		assertTrue(t.contains("La fornitura e' ACCETTATA."), t);
		assertTrue(new File(Userinfo.getDocEsito() + "ctlprova.dgn").exists());
		// Three records of 202 bytes remain: the A record, the kept document and the Z record.
		assertEquals(3 * 202, new File(Userinfo.getDocControllati() + "ctlprova.dcm").length());
	}

	@Test
	void controllaFornituraSuPiuFile() throws Exception {
		Prove.scrivi(dir.resolve("parte1.txt").toString(), Prove.fornitura("PRM15", Prove.CF, 2, "001002"));
		Prove.scrivi(dir.resolve("parte2.txt").toString(), Prove.fornitura("PRM15", Prove.CF, 1, "002002"));
		Automa a = new Automa()
			.quando(titolo("Controlla fornitura su pi"), premi("Seleziona file"))
			.quando(fileDialog().and(titolo("Seleziona primo file")), scegli(dir.toString(), "parte1.txt"))
			.quando(fileDialog().and(titolo("Seleziona il file 2 di 2")), scegli(dir.toString(), "parte2.txt"))
			.quando(titolo("Controlla fornitura su pi").and(conTesto("La fornitura è costituita da 2 file")), premi("OK"))
			.quando(conTesto("Componi il nome dei file").and(conBottone("OK")), w -> {
				((TextField) componente(w, "TIdentFile")).setText("ctlmulti");
				premi("OK").esegui(w);
			})
			.quando(conTesto("Il controllo del file \u00e9 stato completato.").and(conBottone("Chiudi")), premi("Chiudi"))
			.avvia();
		new FControlla(new Schermo1()).show(2);
		assertNull(a.fine());
		assertTrue(new File(Userinfo.getDocEsito() + "ctlmulti.dgn").exists());
		// the controlled supply: one A record, the three documents of both files, one Z record
		assertEquals(5 * 202, new File(Userinfo.getDocControllati() + "ctlmulti.dcm").length());
	}

	@Test
	void visualizzaDiagnostico() throws Exception {
		esito.delete();
		Prove.scrivi(dir.resolve("ctlprova.txt").toString(), Prove.fornitura("PRV15", Prove.CF, 3, ""));
		// Writes the .dgn with the module first, so the viewer has a finished diagnostic of three
		// documents to open.
		ControlloPRV15.main(new String[] { dir.resolve("ctlprova.txt").toString(), Userinfo.getDocEsito() + "ctlprova.dgn" });
		Automa a = new Automa()
			.quando(fileDialog(), scegli(Userinfo.getDocEsito(), "ctlprova.dgn"))
			.quando(conBottone("OK").and(w -> !(w instanceof java.awt.FileDialog)), premi("OK"))
			.avvia();
		new SeqEsito1(new Schermo1()).show();
		assertNull(a.fine());
		String t = testoMostrato();
		assertTrue(t.contains("Codice fornitura     : PRV15"), t);
		assertTrue(t.contains("Documenti elaborati           : 3"), t);
		// the handler's .wri is removed once it has been handed to the viewer
		assertFalse(new File(Userinfo.getDocEsito() + "ctlprova.wri").exists());
	}

	@Test
	void diagnosticoSenzaCodiceFornitura() throws Exception {
		// a file whose first line is empty has no supplier code: error ES-01
		Prove.scrivi(Userinfo.getDocEsito() + "ctlprova.dgn", "\r\nriga\r\n");
		Automa a = new Automa()
			.quando(fileDialog(), scegli(Userinfo.getDocEsito(), "ctlprova.dgn"))
			.quando(conTesto("Errore n. : ES-01"), premi("OK"))
			.avvia();
		new SeqEsito1(new Schermo1()).show();
		assertNull(a.fine());
	}
}
