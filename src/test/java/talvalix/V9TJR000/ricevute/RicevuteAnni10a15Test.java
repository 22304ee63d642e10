package talvalix.V9TJR000.ricevute;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Vector;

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
 * Ricevute delle famiglie 2010-2015, caricate per nome come fa il lavoro delle ricevute: la
 * singola ricevuta da DicGestoreRicevute (TestoSingolaRicevutaaa), il file da
 * TestoRicevuteaa.scriviFile (stampa di tutte le ricevute). 2010 e 2011 si stampano con
 * l'impaginazione del 2012, il 2013 con i dati del 2014.
 */
class RicevuteAnni10a15Test {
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
		return new StringBuilder(" ".repeat(2400));
	}
	private static void metti(StringBuilder r, int pos, String valore) {
		r.replace(pos, pos + valore.length(), valore);
	}
	/** Record P: codice (27-31), data della ricevuta (52-59), acquisiti e scartati (341-352), versione (462-466). */
	private static String primo(String codice, String versione) {
		StringBuilder r = vuoto();
		metti(r, 0, "150120");
		r.setCharAt(17, 'P');
		metti(r, 27, codice);
		metti(r, 52, "20150120");
		metti(r, 341, "000001000001");
		metti(r, 462, versione);
		return r.toString();
	}
	/** Record R o Q: protocollo (0-16), codice, progressivo, codice fiscale e nome (77-136). */
	private static StringBuilder ricevuta(char tipo, String codice) {
		StringBuilder r = vuoto();
		metti(r, 0, "15012012345678901");
		r.setCharAt(17, tipo);
		metti(r, 27, codice);
		metti(r, 32, "000001");
		metti(r, 38, CF);
		metti(r, 77, String.format("%-24s%-36s", "ROSSI", "MARIO"));
		return r;
	}
	/** Il testo della ricevuta scelta nell'elenco, in visualizzazione. */
	private String testo(String primo, String ricevuta) {
		elenco = new DicGestoreRicevute(new Frame());
		elenco.impostaParametro("", 1, 1, "", 1, "ricevute.rel", primo, null, "ricevute");
		return elenco.getTestoRicevuta(primo, ricevuta);
	}
	private Object scriviFile(String codice, String primo) throws Throwable {
		file = File.createTempFile("ricevute", ".rel");
		FileWriter w = new FileWriter(file);
		StringBuilder scartata = ricevuta('Q', codice);
		metti(scartata, 32, "000002");
		metti(scartata, 622 + 17, "000003");
		StringBuilder z = vuoto();
		z.setCharAt(17, 'Z');
		for (Object r : new Object[] { primo, ricevuta('R', codice), scartata, z })
			w.write(r + "\n");
		w.close();
		ClassRunner cr = new ClassRunner(new LocalClassLoader("."), new CercaClasse().getClasse(codice, "RR"), "scriviFile");
		cr.setNumArgConstructor(0);
		cr.createInstance();
		cr.setNumberOfArguments(3);
		cr.addArgument("RR");
		cr.addArgument(file.getPath());
		cr.addArgument(file.getPath() + ".out");
		return cr.invokeMethod();
	}

	/**
	 * Con un dato significativo (1158: codice del rigo e importo), senza il quale l'IVA non si stampa;
	 * l'IVA con i segni (600-601) dei quadri dichiarati VE e VL di prog/quadriaa.txt.
	 */
	@ParameterizedTest
	@CsvSource({ "UNI10,RN001001,UNICO 2010,", "IVA10,VL033001,IVA 2010,11", "UNI11,RN001001,UNICO 2011,", "UNI12,RN001001,UNICO 2012,",
			"UNI13,RN001001,UNICO 2013,", "UNI14,RN001001,UNICO 2014,", "IVA14,VL033001,IVA 2014,11", "UNI15,RN001001,UNICO 2015," })
	void ricevutaDellAnno(String codice, String rigo, String modello, String quadri) {
		StringBuilder r = ricevuta('R', codice);
		metti(r, 1158, rigo + "            1234");
		if (quadri != null)
			metti(r, 600, quadri);
		String t = testo(primo(codice, "EN500"), r.toString());
		assertTrue(t.contains("MODELLO DI DICHIARAZIONE    ~1" + modello) && t.contains("15012012345678901 - 000001  presentata il 20/01/2015")
				&& t.contains("ROSSI MARIO") && t.contains(CF) && t.contains("FIRMA DELLA DICHIARAZIONE"), t);
		assertEquals(quadri != null, t.contains("Quadri dichiarati : VE VL"), t);
		assertEquals("", elenco.getTestoFinale());
	}

	@ParameterizedTest
	@ValueSource(strings = { "10", "11", "12", "13", "14", "15" })
	void fileDiRicevuteDellAnno(String aa) throws Throwable {
		assertEquals(0, scriviFile("UNI" + aa, primo("UNI" + aa, "EN500")));
		File out = new File(file.getPath() + ".out");
		String t = new String(Files.readAllBytes(out.toPath()));
		out.delete();
		assertTrue(t.contains("ELENCO DEI DOCUMENTI SCARTATI DEL FILE") && t.contains("DOCUMENTO GIA' PRESENTATO")
				&& t.contains("UNICO 20" + aa) && t.contains("DICHIARAZIONE PROTOCOLLO N.")
				&& t.contains("ELENCO DEI DOCUMENTI ACQUISITI"), t);
	}

	@ParameterizedTest
	@ValueSource(strings = { "11", "13", "14", "15" })
	void versioneDelleRicevute(String aa) throws Throwable {
		String successiva = "EN" + (VersioneApplicazione.getVersioneNum() + 1);
		assertTrue(testo(primo("UNI" + aa, VersioneApplicazione.getVersioneRicevute()), ricevuta('R', "UNI" + aa).toString()).contains("UNICO 20" + aa));
		// una ricevuta di una versione successiva non si produce: il file si rifiuta (-9) e la
		// ricevuta scelta resta vuota
		assertEquals(-9, scriviFile("UNI" + aa, primo("UNI" + aa, successiva)));
		assertEquals("", testo(primo("UNI" + aa, successiva), ricevuta('R', "UNI" + aa).toString()));
		assertTrue(elenco.getTestoFinale().contains("Totale ricevute non elaborate : 1"), elenco.getTestoFinale());
	}

	@Test
	void allineamentoDegliImporti() throws Exception {
		for (Object o : new Object[] { new TestoRicevute12(), new TestoRicevute13(), new TestoRicevute14(), new TestoRicevute15() }) {
			Method m = o.getClass().getMethod("allineaImporto", String.class, int.class);
			assertEquals("    42", m.invoke(o, "42", 6));
			assertEquals("     0", m.invoke(o, "0", 6));
			assertEquals("   120", m.invoke(o, "000120", 6));
		}
		// gli importi dei dati hanno i punti delle migliaia e i decimali
		for (Object o : new Object[] { new DatiRicevuta10(), new DatiRicevuta11(), new DatiRicevuta12(), new DatiRicevuta14(), new DatiRicevuta15() }) {
			Method m = o.getClass().getMethod("allineaImporto", String.class, int.class);
			assertEquals("   1.234.567,00", m.invoke(o, "1234567", 12));
			assertEquals("  -1.234,00", m.invoke(o, "-1234", 8));
			assertEquals("   0,00", m.invoke(o, "0", 4));
		}
	}

	/** Un documento scartato per il codice fiscale (errore 0021): il messaggio dello stato del codice. */
	@ParameterizedTest
	@CsvSource({ "UNI10,616,032,contribuente [" + CF + "] risulta base di omocodice",
			"UNI11,616,002,contribuente [" + CF + "] non risulta registrato", "UNI12,616,003,contribuente [" + CF + "] risulta errato",
			"UNI13,616,002,contribuente [" + CF + "] non risulta registrato", "73014,619,003,coniuge dichiarante [BNCLGU80C03L219Y] risulta errato",
			"UNI15,616,032,contribuente [" + CF + "] risulta base di omocodice" })
	void statoDelCodiceFiscale(String codice, int posizione, String stato, String messaggio) throws Exception {
		StringBuilder r = ricevuta('Q', codice);
		metti(r, 231, "BNCLGU80C03L219Y");
		metti(r, posizione, stato);
		metti(r, 578 + 17, "000021");
		Class classe = Class.forName("talvalix.V9TJR000.ricevute.DatiRicevuta" + codice.substring(3));
		Object dati = classe.getConstructor().newInstance();
		classe.getMethod("setRecordP", String.class).invoke(dati, primo(codice, "EN500"));
		classe.getMethod("setRecordR_Q", String.class).invoke(dati, r.toString());
		classe.getMethod("setTipoChiamata", String.class).invoke(dati, "E");
		Vector righe = (Vector) classe.getMethod("getDatoVettore", String.class).invoke(dati, "IRREG_INPDAP");
		assertTrue(righe.contains("Il codice fiscale del " + messaggio), righe.toString());
		assertEquals(stato.endsWith("2") && !stato.startsWith("03"), righe.contains("  in anagrafe tributaria"), righe.toString());
	}
}
