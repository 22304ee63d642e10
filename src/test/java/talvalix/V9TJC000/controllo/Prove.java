package talvalix.V9TJC000.controllo;

import java.io.File;
import java.nio.file.Files;

import agenzia.Certificatore;
import talvalix.V9TJS000.sicurezza.GestoreKeystore;
import talvalix.V9TJU000.utility.OptionManager;

/**
 * Test data: supplies in the layout of the control-module stand-ins (moduli.comune.Controllo) and
 * the user's key media, certified by the agency stand-in.
 */
class Prove {
	static final String CF = "RSSMRA80A01H501U";
	static final String PWD = "PASSWORD1";

	static String pad(String s, int n) {
		StringBuilder b = new StringBuilder(s);
		while (b.length() < n)
			b.append(' ');
		return b.toString();
	}

	static String record(String r) {
		return pad(r, 199) + "A\r\n";
	}

	/** A supply of the given code: A record with the supplier CF, n documents, Z record. */
	static String fornitura(String codice, String fornitore, int documenti, String parti) {
		StringBuilder s = new StringBuilder(record("A" + pad("", 14) + codice + pad(fornitore, 16) + pad("", 22) + parti));
		for (int i = 1; i <= documenti; i++)
			s.append(record("B" + CF + String.format("%08d", i) + String.format("%015d", i * 100)));
		s.append(record("Z" + pad("", 14) + String.format("%09d", documenti)));
		return s.toString();
	}

	static void scrivi(String percorso, String contenuto) throws Exception {
		Files.write(new File(percorso).toPath(), contenuto.getBytes("ISO-8859-1"));
	}

	/**
	 * The user's key media in OptionManager.getFloppyJava(): UTENTE.KS with password PWD and the
	 * certificates of CF-000. The files there before are put back by the returned Runnable.
	 */
	static Runnable supporto() throws Exception {
		File ks = new File(new OptionManager().getFloppyJava() + "UTENTE.KS");
		java.util.Map<File, byte[]> prima = new java.util.HashMap<>();
		for (File f : ks.getParentFile().listFiles()) {
			prima.put(f, Files.readAllBytes(f.toPath()));
			f.delete();
		}
		File tmp = Files.createTempDirectory("supporto").toFile();
		GestoreKeystore gk = new GestoreKeystore(ks.getPath(), PWD);
		gk.createKeyStore();
		gk.generateKeyPairs();
		gk.generatePKCS10s(CF + "-000", "0123456789ABCDEF1234");
		gk.generateFileRequests("PUKREVOCA12345      ", new File(tmp, "req.der").getPath());
		byte[] der = Files.readAllBytes(new File(tmp, "req.der").toPath());
		byte[] ccc = new byte[der.length + 10];
		System.arraycopy("PKS1000001".getBytes("US-ASCII"), 0, ccc, 0, 10);
		System.arraycopy(der, 0, ccc, 10, der.length);
		Files.write(new File(tmp, "certif.in").toPath(), Certificatore.rispondi(ccc));
		gk.importFileCert(new File(tmp, "certif.in").getPath());
		return () -> {
			try {
				for (File f : ks.getParentFile().listFiles())
					f.delete();
				for (java.util.Map.Entry<File, byte[]> e : prima.entrySet())
					Files.write(e.getKey().toPath(), e.getValue());
			} catch (java.io.IOException e) {
				throw new RuntimeException(e);
			}
		};
	}
}
