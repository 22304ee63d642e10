/*
 * Builds a fixed-record file the way the check module would, with the hash field filled in. It
 * then checks that the flag is read, that a changed byte yields a different hash, and that flag
 * \"0\" or an unknown code turns the hash off.
 */
package talvalix.V9TJU000.utility;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Il file a record fissi controllato: hash e segno di controllo alle posizioni di codaut.txt (PRV15: 49-50, 50-58). */
class HashCodeManagerTest {

	@TempDir
	Path dir;

	private static String record(String inizio) {
		StringBuilder r = new StringBuilder(inizio);
		while (r.length() < 100)
			r.append(' ');
		// Each record is padded with spaces to 100 characters and then gets \"A\\r\\n\", so
		// records are 103 bytes each and byte 130 lies in the second record.
		return r.append("A\r\n").toString();
	}

	/** Come il modulo di controllo: testa con segno "1" e 8 spazi al posto dell'hash, poi l'hash calcolato. */
	private Path fileControllato(String segno) throws Exception {
		String testa = record("A              PRV15RSSMRA80A01H501U1.0.001062015" + segno + "        ");
		String resto = record("B              PRV150000001") + record("Z");
		Path p = Files.writeString(dir.resolve("f.dcm"), testa + resto);
		String hash = new HashCodeManager(p.toString()).computeHash();
		// The hash is computed with spaces in columns 50-57 and then written into them; the flag
		// sits just before, at index 49.
		return Files.writeString(p, testa.substring(0, 50) + hash + testa.substring(58) + resto);
	}

	@Test
	void byteCambiatoScoperto() throws Exception {
		Path p = fileControllato("1");
		HashCodeManager h = new HashCodeManager(p.toString());
		assertTrue(h.getHashFlag());

		byte[] b = Files.readAllBytes(p);
		b[130] = '9';
		Files.write(p, b);
		h = new HashCodeManager(p.toString());
		assertNotEquals(h.readHash(), h.computeHash());
	}

	@Test
	void segnoDiControlloECodiceSenzaCampoHash() throws Exception {
		assertFalse(new HashCodeManager(fileControllato("0").toString()).getHashFlag());
		Path altro = Files.writeString(dir.resolve("x.txt"), record("A              XYZ99RSSMRA80A01H501U"));
		HashCodeManager h = new HashCodeManager(altro.toString());
		assertEquals("", h.readHash());
		assertEquals("", h.computeHash());
	}
}
