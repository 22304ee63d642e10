package talvalix.V9TJC000.controllo;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import talvalix.V9TJU000.utility.CercaClasse;
import talvalix.V9TJU000.utility.CercaDir;
import talvalix.V9TJU000.utility.ClassRunner;
import talvalix.V9TJU000.utility.CurrentDirectory;
import talvalix.V9TJU000.utility.HashCodeManager;
import talvalix.V9TJU000.utility.LocalClassLoader;

/**
 * The control modules installed in prog/moduli, driven as FControlla and SeqEsito1 drive them:
 * looked up in classi.txt, loaded by a LocalClassLoader and called through ClassRunner.
 */
class ModuliControlloTest {
	static final String FS = File.separator;
	static final String CF_FORNITORE = "RSSMRA80A01H501U";

	@TempDir
	Path dir;

	static String record(String s) {
		return String.format("%-199s", s) + "A\r\n";
	}

	static String testa(String codice, String parte) {
		return record("A" + " ".repeat(14) + codice + CF_FORNITORE + " ".repeat(22) + parte);
	}

	static String documento(String cf, int progressivo) {
		return record("B" + cf + String.format("%08d", progressivo) + "000000000012345");
	}

	static String coda(int documenti) {
		return record("Z" + " ".repeat(14) + String.format("%09d", documenti));
	}

	static Object chiama(LocalClassLoader loader, String classe, String metodo, Object... argomenti) throws Throwable {
		ClassRunner cr = new ClassRunner(loader, classe, metodo);
		cr.setNumberOfArguments(argomenti.length);
		cr.setNumArgConstructor(0);
		cr.createInstance();
		for (Object a : argomenti)
			cr.addArgument(a);
		return cr.invokeMethod();
	}

	String scrivi(String nome, String testo) throws Exception {
		Path p = dir.resolve(nome);
		Files.write(p, testo.getBytes(StandardCharsets.ISO_8859_1));
		return p.toString();
	}

	static String leggi(String file) throws Exception {
		return new String(Files.readAllBytes(Path.of(file)), StandardCharsets.ISO_8859_1);
	}

	@Test
	void controlloDiUnFileEVisualizzazioneDelDiagnostico() throws Throwable {
		String classe = new CercaClasse().getClasse("PRV15", "C");
		Vector cartelle = new CercaDir().controllaDir(CurrentDirectory.getRoot() + "prog", "main");
		String cartella = CurrentDirectory.getRoot() + "prog" + FS + "moduli" + FS + "prv" + FS + "main";
		assertTrue(cartelle.contains(cartella) && new File(cartella, "ControlloPRV15.class").isFile(), "modulo non installato");
		assertEquals("moduli.prv.main.ControlloPRV15", classe);
		LocalClassLoader loader = new LocalClassLoader(".");
		String descrizione = (String) chiama(loader, classe, "descrizione");
		assertTrue(descrizione.length() >= 52);
		assertTrue(descrizione.substring(35).startsWith("1.0.0 01/06/2015#"));
		assertEquals(Boolean.FALSE, ((Vector) chiama(loader, classe, "getParametri")).elementAt(1));

		String in = scrivi("prova.txt", testa("PRV15", "") + documento("BNCLRA85M41F205C", 1)
			+ documento("BNCLRA85M41F205X", 2) + documento("VRDGPP70C15L219C", 4) + coda(3));
		String dgn = dir.resolve("prova.dgn").toString();
		String dcm = dir.resolve("prova.dcm").toString();
		chiama(loader, classe, "main", (Object) new String[] { in, dgn, dcm });
		// lo stato del controllo e' visto da ogni istanza del modulo
		assertEquals(100, chiama(loader, classe, "getPercentuale"));
		assertEquals("", chiama(loader, classe, "getMainException"));
		assertTrue(((String) chiama(loader, classe, "restituisciRiepilogo")).startsWith("Sono stati elaborati 3 documenti"));

		// il diagnostico: record della lunghezza del gestore, codice in 2-7, totali negli ultimi 66 byte
		CercaClasse cercaClasse = new CercaClasse();
		assertEquals("finanze.IDTE.generale.Visual", cercaClasse.getClasse("PRV15", "D"));
		ClassRunner gestore = new ClassRunner(loader, cercaClasse.getNomeGestoreClasse(), "getLunghezza");
		gestore.setNumArgConstructor(2);
		gestore.addArgConstructor("PRV15");
		gestore.addArgConstructor("D");
		gestore.createInstance();
		gestore.setNumberOfArguments(0);
		int lunghezza = ((Integer) gestore.invokeMethod()).intValue();
		String diagnostico = leggi(dgn);
		assertEquals(0, diagnostico.length() % lunghezza);
		assertEquals("PRV15", diagnostico.substring(2, 7));
		assertEquals("9000000030000000100000001000000010", diagnostico.substring(diagnostico.length() - 66).substring(0, 34));

		// il file controllato: i due documenti conformi, versione e hash dove codaut.txt li indica
		String controllato = leggi(dcm);
		assertEquals(4 * 202, controllato.length());
		GestoreListaAutentica lista = new GestoreListaAutentica();
		assertEquals("B", lista.getTipoRecord("PRV15"));
		assertEquals("01000", controllato.substring(lista.getStart("PRV15", 2), lista.getEnd("PRV15", 2)));
		HashCodeManager hash = new HashCodeManager(dcm);
		assertEquals(hash.computeHash(), hash.readHash());
		assertTrue(hash.getHashFlag());

		// il visualizzatore scrive il .wri accanto al .dgn; il tipo 3 mostra solo gli scarti
		chiama(loader, "finanze.IDTE.generale.Visual", "main", (Object) new String[] { dgn, "3" });
		String wri = leggi(dir.resolve("prova.wri").toString());
		assertTrue(wri.contains("Codice 0101") && !wri.contains("Codice 0201"));
		assertTrue(wri.contains("ACCETTATA"));
	}

	@Test
	void fornituraSuPiuFile() throws Throwable {
		String classe = new CercaClasse().getClasse("PRM15", "MULTI");
		LocalClassLoader loader = new LocalClassLoader(".");
		assertEquals(Boolean.TRUE, chiama(loader, classe, "getMultiDisk"));
		String uno = scrivi("uno.txt", testa("PRM15", "001002") + documento("BNCLRA85M41F205C", 1) + coda(1));
		String due = scrivi("due.txt", testa("PRM15", "002002") + documento("VRDGPP70C15L219C", 2) + coda(1));
		String temp = dir.resolve("fomulti").toString();
		chiama(loader, classe, "inizializzaMulti");
		// il file 2 prima dell'1 non e' accettato; poi i file in ordine
		assertEquals(8, ((Vector) chiama(loader, classe, "scriviMulti", due, temp)).elementAt(0));
		assertEquals("[0, 1, 2]", ((Vector) chiama(loader, classe, "scriviMulti", uno, temp)).subList(0, 3).toString());
		assertEquals("[0, 2, 2]", ((Vector) chiama(loader, classe, "scriviMulti", due, temp)).subList(0, 3).toString());

		String dgn = dir.resolve("multi.dgn").toString();
		chiama(loader, classe, "main", (Object) new String[] { temp, dgn, dir.resolve("multi.dcm").toString() });
		String diagnostico = leggi(dgn);
		assertEquals("9000000020000000200000000000000000", diagnostico.substring(diagnostico.length() - 66).substring(0, 34));
	}

	@Test
	void erroriBloccantiScartanoLaFornitura() throws Throwable {
		String classe = new CercaClasse().getClasse("PRV15", "C");
		LocalClassLoader loader = new LocalClassLoader(".");
		// un record corto e un record Z che dichiara un numero sbagliato di documenti
		String in = scrivi("errato.txt", testa("PRV15", "") + documento("BNCLRA85M41F205C", 1)
			+ "B" + CF_FORNITORE + "\r\n" + coda(5));
		String dgn = dir.resolve("errato.dgn").toString();
		String dcm = dir.resolve("errato.dcm").toString();
		chiama(loader, classe, "main", (Object) new String[] { in, dgn, dcm });
		String diagnostico = leggi(dgn);
		assertTrue(diagnostico.contains("1E0000003        0001") && diagnostico.contains("0010"));
		assertEquals("9000000020000000000000000000000021", diagnostico.substring(diagnostico.length() - 66).substring(0, 34));
		assertFalse(new File(dcm).exists());
		assertTrue(((String) chiama(loader, classe, "restituisciRiepilogo")).contains("scartata"));
		// un file che non esiste: main fallisce e il modulo ne da' il testo
		assertThrows(java.io.IOException.class,
			() -> chiama(loader, classe, "main", (Object) new String[] { dir.resolve("manca.txt").toString(), dgn }));
		assertTrue(((String) chiama(loader, classe, "getMainException")).contains("manca.txt"));
	}
}
