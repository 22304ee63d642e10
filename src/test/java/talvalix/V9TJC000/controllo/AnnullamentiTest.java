package talvalix.V9TJC000.controllo;

import static org.junit.jupiter.api.Assertions.*;
import static talvalix.V9TJC000.controllo.Automa.*;

import java.awt.Choice;
import java.awt.Frame;
import java.awt.TextField;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import talvalix.V9TJU000.utility.DFileGiganti;
import talvalix.V9TJU000.utility.Schermo1;
import talvalix.V9TJU000.utility.Userinfo;

/**
 * Cancellation requests: creating the request file (TipoRichiesta -> AnnullamentoDichiarazione),
 * checking it (SeqControllaAnn -> VerificaAnnullamenti), and the record rules of the check.
 */
class AnnullamentiTest {
	static final String CF = "RSSMRA80A01H501U";
	static final String PIVA = "12345678903";
	static final String PROTOCOLLO = "15061012345678901";

	@TempDir
	Path dir;

	@AfterEach
	void chiudi() {
		chiudiTutto();
		new File(Userinfo.getDocControllati() + "annprova.txt").delete();
	}

	/** A request file as AnnullamentoDichiarazione writes it, built by the first commit's builder. */
	static String richieste(String prefisso, String[]... righe) {
		Vector testata = new Vector();
		testata.addElement(PIVA);
		Vector v = new Vector();
		for (String[] r : righe) {
			Vector riga = new Vector();
			for (String s : r)
				riga.addElement(s);
			v.addElement(riga);
		}
		return new TracciatoTipoRichiestaG(prefisso).doTracciatoTipoRichiesta(testata, v);
	}

	@Test
	void creaRichiestaDiAnnullamento() throws Exception {
		Automa a = new Automa()
			.quando(w -> w instanceof TipoRichiesta, w -> {
				((TextField) componente(w, "TextField1")).setText(PIVA);
				((TextField) componente(w, "TextField3")).setText("annprova");
				((Choice) componente(w, "aChoice1")).select(" Versamento unificato");
				premi("OK").esegui(w);
			})
			.quando(w -> w instanceof AnnullamentoDichiarazione, w -> {
				AnnullamentoDichiarazione d = (AnnullamentoDichiarazione) w;
				d.getProtocolloField().setText(PROTOCOLLO);
				d.getProgressivoField().setText("3");
				d.getCodiceFiscaleField().setText(CF);
				premi("OK").esegui(w);
			})
			.quando(titolo("Annulla - "), premi("OK"))
			.avvia();
		new TipoRichiesta(new Frame()).show();
		assertNull(a.fine());
		byte[] b = Files.readAllBytes(new File(Userinfo.getDocControllati() + "annprova.txt").toPath());
		String s = new String(b, "ISO-8859-1");
		assertEquals(3 * 402, b.length);
		assertEquals("A" + " ".repeat(14) + "ANNAA  " + PIVA + "     ", s.substring(0, 38));
		String rB = s.substring(402, 804);
		assertEquals("B000" + " ".repeat(11) + "ANNAA000001" + PROTOCOLLO + "000003" + CF + "F24A0", rB.substring(0, 70));
		assertEquals("A\r\n", rB.substring(399));
		assertEquals("Z" + " ".repeat(14) + "ANNAA00000001", s.substring(804, 804 + 28));
	}

	@Test
	void controllaFileDiRichieste() throws Exception {
		Files.write(new File(Userinfo.getDocControllati() + "annprova.txt").toPath(),
			richieste("ANNAA-F24A0", new String[] { PROTOCOLLO, CF, "000001", "F24A0" }).getBytes("ISO-8859-1"));
		String[] esito = new String[1];
		Automa a = new Automa()
			.quando(fileDialog(), scegli(Userinfo.getDocControllati(), "annprova.txt"))
			.quando(conBottone("Chiudi").and(titolo("Controlla richieste annullamento - annprova")), premi("OK"))
			.quando(w -> w instanceof DFileGiganti, w -> {
				esito[0] = testo(w);
				premi("Chiudi").esegui(w);
			})
			.avvia();
		new SeqControllaAnn(new Schermo1()).show();
		assertNull(a.fine());
		assertTrue(esito[0].contains("Codice fornitura : ANNAA"), esito[0]);
		assertTrue(esito[0].contains("La richiesta di annullamento non presenta segnalazioni."), esito[0]);
		// the diagnostic is deleted once its viewer is closed
		File anndgn = new File(System.getProperty("user.dir"), "anndgn");
		for (int i = 0; i < 50 && anndgn.exists(); i++)
			Thread.sleep(100);
		assertFalse(anndgn.exists());
	}

	/** Runs the check on one file against a small types file; returns [code, diagnostic]. */
	String[] verifica(String contenuto) throws Exception {
		Path tip = dir.resolve("tip.txt");
		Files.write(tip, ("ANNAA    Annullamenti\r\nANN15    Annullamenti 2015\r\nANN14    Annullamenti 2014\r\n"
			+ "F24A0        X Versamento unificato\r\nUNI15        X Unico 2015\r\nIRP15          Non annullabile\r\n").getBytes());
		Path in = dir.resolve("ann.txt");
		Files.write(in, contenuto.getBytes("ISO-8859-1"));
		Path dgn = dir.resolve("dgn.txt");
		int esito = new VerificaAnnullamenti().avvioTest(in.toString(), dgn.toString(), tip.toString());
		return new String[] { String.valueOf(esito), new String(Files.readAllBytes(dgn)) };
	}

	@Test
	void recordBControllati() throws Exception {
		// two requests: one clean, one with a null protocol, an unknown and a non-cancellable type
		String s = richieste("ANN15-", new String[] { PROTOCOLLO, CF, "", "UNI15" },
			new String[] { "00000000000000000", CF, "000002", "IRP15" });
		String[] r = verifica(s);
		assertEquals("0", r[0]);
		assertTrue(r[1].contains("Il protocollo del file risulta errato."));
		assertTrue(r[1].contains("quelli che possono essere annullati."));
		assertTrue(r[1].contains("scartate:                     1"));
		assertTrue(r[1].contains("senza segnalazioni:           1"));
		// the year of the document type must be the year of the supply code
		r = verifica(richieste("ANN14-", new String[] { PROTOCOLLO, CF, "000001", "UNI15" }));
		assertTrue(r[1].contains("L'anno relativo al tipo documento non risulta congruente"));
	}

	@Test
	void fornituraScartata() throws Exception {
		// a supply code missing from the types file discards the whole supply
		String[] r = verifica(richieste("ANN13-", new String[] { PROTOCOLLO, CF, "000001", "UNI13" }));
		assertEquals("1", r[0]);
		assertTrue(r[1].contains("non è tra quelli previsti"));
		// a wrong CF in the A record too
		String s = richieste("ANNAA-", new String[] { PROTOCOLLO, CF, "000001", "F24A0" });
		r = verifica(s.substring(0, 22) + "12345678904     " + s.substring(38));
		assertEquals("1", r[0]);
		assertTrue(r[1].contains("non è formalmente corretto."));
		assertTrue(r[1].contains("Record di tipo A - Posizione(23-38)"), r[1]);
		// a record count of Z that does not match, and a size not a multiple of 402
		r = verifica(s.substring(0, 804 + 20) + "00000002" + s.substring(804 + 28));
		assertTrue(r[1].contains("Il numero di record di tipo B indicato non risulta congruente"));
		r = verifica(s + " ");
		assertEquals("1", r[0]);
		assertTrue(r[1].contains("NON") && r[1].contains("RISULTA ESSERE UN MULTIPLO DI 402 BYTES"));
	}

	@Test
	void recordMancanti() throws Exception {
		String s = richieste("ANNAA-", new String[] { PROTOCOLLO, CF, "000001", "F24A0" });
		// only A and Z: no B record
		String[] r = verifica(s.substring(0, 402) + s.substring(804));
		assertEquals("1", r[0]);
		assertTrue(r[1].contains("NON RISULTA IL RECORD DI TIPO B"));
		// a line ending other than CR LF
		r = verifica(s.substring(0, 400) + "\n\n" + s.substring(402));
		assertTrue(r[1].contains("I CARATTERI DI CONTROLLO PREVISTI."));
		// a missing types file is an I/O error
		Path in = dir.resolve("x.txt");
		Files.write(in, s.getBytes("ISO-8859-1"));
		assertEquals(2, new VerificaAnnullamenti().avvioTest(in.toString(), dir.resolve("d").toString(), dir.resolve("nessuno").toString()));
	}
}
