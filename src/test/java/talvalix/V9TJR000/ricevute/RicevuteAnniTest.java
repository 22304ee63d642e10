package talvalix.V9TJR000.ricevute;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

import talvalix.V9TJG000.generale.VersioneApplicazione;
import talvalix.V9TJU000.utility.CercaClasse;
import talvalix.V9TJU000.utility.ClassRunner;
import talvalix.V9TJU000.utility.LocalClassLoader;

/**
 * Ricevute delle famiglie 2003-2009 (UNICO persone fisiche, codice UNIaa), caricate per nome come
 * fa il lavoro delle ricevute: la singola ricevuta da DicGestoreRicevute, il file da
 * TestoRicevuteaa.scriviFile (stampa di tutte le ricevute).
 */
class RicevuteAnniTest {
	private static final String CF = "RSSMRA70A01H501X";
	private DicGestoreRicevute elenco;
	private File file;

	@AfterEach
	void pulisci() {
		if (elenco != null)
			elenco.dispose();
		if (file != null)
			file.delete();
	}

	private static StringBuilder vuoto() {
		return new StringBuilder(" ".repeat(2100));
	}
	private static void metti(StringBuilder r, int pos, String valore) {
		r.replace(pos, pos + valore.length(), valore);
	}
	/** Record P: codice (27-31), data della ricevuta (52-59), acquisiti e scartati (341-352), versione (462-466). */
	private static String primo(String aa, String versione) {
		StringBuilder r = vuoto();
		metti(r, 0, aa + "0120");
		r.setCharAt(17, 'P');
		metti(r, 27, "UNI" + aa);
		metti(r, 52, "20" + aa + "0120");
		metti(r, 341, "000001000001");
		metti(r, 460, "01");
		metti(r, 462, versione);
		return r.toString();
	}
	/** Record R o Q: protocollo (0-16), codice, progressivo, codice fiscale e nome (77 e 246). */
	private static StringBuilder ricevuta(char tipo, String aa) {
		StringBuilder r = vuoto();
		metti(r, 0, aa + "012012345678901");
		r.setCharAt(17, tipo);
		metti(r, 27, "UNI" + aa);
		metti(r, 32, "000001");
		metti(r, 38, CF);
		String nome = String.format("%-24s%-36s", "ROSSI", "MARIO");
		metti(r, 77, nome);
		metti(r, 246, nome);
		return r;
	}
	/** Il testo della ricevuta scelta nell'elenco, in visualizzazione. */
	private String testo(String primo, String ricevuta) {
		elenco = new DicGestoreRicevute(new Frame());
		elenco.impostaParametro("", 1, 1, "", 1, "UNI.rel", primo, null, "UNI");
		return elenco.getTestoRicevuta(primo, ricevuta);
	}
	private Object scriviFile(String aa, String primo) throws Throwable {
		file = File.createTempFile("ricevute", ".rel");
		FileWriter w = new FileWriter(file);
		StringBuilder z = vuoto();
		z.setCharAt(17, 'Z');
		for (Object r : new Object[] { primo, ricevuta('R', aa), ricevuta('Q', aa), z })
			w.write(r + "\n");
		w.close();
		ClassRunner cr = new ClassRunner(new LocalClassLoader("."), new CercaClasse().getClasse("UNI" + aa, "RR"), "scriviFile");
		cr.setNumArgConstructor(0);
		cr.createInstance();
		cr.setNumberOfArguments(3);
		cr.addArgument("RR");
		cr.addArgument(file.getPath());
		cr.addArgument(file.getPath() + ".out");
		return cr.invokeMethod();
	}

	@ParameterizedTest
	@ValueSource(strings = { "03", "04", "05", "06", "07", "08", "09" })
	void ricevutaDellAnno(String aa) {
		String t = testo(primo(aa, "EN500"), ricevuta('R', aa).toString());
		assertTrue(t.contains("UNICO 20" + aa) && t.contains("DICHIARAZIONE PROTOCOLLO N.") && t.contains(aa + "012012345678901 - 000001")
				&& t.contains("ROSSI MARIO") && t.contains(CF) && t.contains("prodotta il 20/01/20" + aa), t);
		assertEquals("", elenco.getTestoFinale());
	}

	@ParameterizedTest
	@ValueSource(strings = { "03", "04", "05", "06", "07", "08", "09" })
	void fileDiRicevuteDellAnno(String aa) throws Throwable {
		assertEquals(0, scriviFile(aa, primo(aa, "EN500")));
		File out = new File(file.getPath() + ".out");
		String t = new String(Files.readAllBytes(out.toPath()));
		out.delete();
		assertTrue((t.contains("SCARTATI DEL FILE") || t.contains("SCARTATE DEL FILE")) && t.contains("DICHIARAZIONE PROTOCOLLO N.")
				&& t.contains("DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N.") && t.contains("ELENCO DEI DOCUMENTI ACQUISITI"), t);
	}

	@Test
	void versioneDelleRicevute() throws Throwable {
		String ultima = VersioneApplicazione.getVersioneRicevute();
		String successiva = "EN" + (VersioneApplicazione.getVersioneNum() + 1);
		assertTrue(testo(primo("07", ultima), ricevuta('R', "07").toString()).contains("UNICO 2007"));
		// una ricevuta di una versione successiva non si produce: il file si rifiuta (-9), la
		// ricevuta scelta resta vuota e si conta fra le non elaborate
		assertEquals(-9, scriviFile("07", primo("07", successiva)));
		assertEquals("", testo(primo("07", successiva), ricevuta('R', "07").toString()));
		assertTrue(elenco.getTestoFinale().contains("Totale ricevute non elaborate : 1"), elenco.getTestoFinale());
		ClassRunner cr = new ClassRunner(new LocalClassLoader("."), "talvalix.V9TJR000.ricevute.TestoSingolaRicevuta07", "getVersioneRicevutaFile");
		cr.setNumArgConstructor(0);
		cr.createInstance();
		cr.setNumberOfArguments(0);
		assertEquals(successiva, cr.invokeMethod());
	}

	@Test
	void allineamentoDegliImporti() throws Exception {
		for (Object o : new Object[] { new TestoRicevute03(), new TestoRicevute05(), new TestoRicevute07(), new TestoRicevute09() }) {
			Method m = o.getClass().getMethod("allineaImporto", String.class, int.class);
			assertEquals("    42", m.invoke(o, "42", 6));
			assertEquals("     0", m.invoke(o, "0", 6));
			assertEquals("   120", m.invoke(o, "000120", 6));
		}
		// gli importi dei dati hanno i punti delle migliaia e i decimali
		for (Object o : new Object[] { new DatiRicevuta05(), new DatiRicevuta07() }) {
			Method m = o.getClass().getMethod("allineaImporto", String.class, int.class);
			assertEquals("   1.234.567,00", m.invoke(o, "1234567", 12));
			assertEquals("  -1.234,00", m.invoke(o, "-1234", 8));
			assertEquals("   0,00", m.invoke(o, "0", 4));
		}
	}

	@ParameterizedTest
	@CsvSource({ "06,187,2,non risulta registrato", "07,616,032,risulta base di omocodice", "07,616,003,risulta errato" })
	void statoDelCodiceFiscale(String aa, int posizione, String stato, String messaggio) {
		StringBuilder r = ricevuta('R', aa);
		metti(r, posizione, stato);
		String t = testo(primo(aa, "EN500"), r.toString());
		assertTrue(t.contains("SEGNALAZIONI") && t.contains("- il codice fiscale del contribuente [" + CF + "] " + messaggio), t);
	}

	@ParameterizedTest
	@CsvSource({ "03,578", "09,622" })
	void documentoScartatoConIlDiagnosticoDellAnno(String aa, int posizione) {
		StringBuilder r = ricevuta('Q', aa);
		metti(r, posizione + 17, "011008RN001001");
		metti(r, posizione + 39, "BNCLGU80C03L219Y");
		String t = testo(primo(aa, "EN500"), r.toString());
		assertTrue(t.contains("IRREGOLARITA'") && t.contains("Codice errore: 1008")
				&& t.contains("non risulta presente in Anagrafe Tributaria. (valore indicato: BNCLGU80C03L219Y)"), t);
	}
}
