/*
 * Covers signing, compression, encryption and verification against the agency key file that
 * Certificatore exposes, using GestoreKeystoreTest.creaAmbiente for a user keystore with an
 * imported certificate. One test runs the whole send path through makeSign and then builds the
 * same layers by hand with firma, comprimi and cifra. The other test checks which signers verifica
 * accepts, and shows that getFirmato reports a signer without judging trust.
 */
package talvalix.V9TJS000.sicurezza;

import static org.junit.jupiter.api.Assertions.*;

import agenzia.Certificatore;

import cybertrust2.crypto.server.StreamSigner;

import iaik.x509.X509Certificate;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.PrivateKey;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import talvalix.V9TJU000.utility.CurrentDirectory;

class GestoreFirmaTest {
	/**
	 * Fixed content compared byte for byte after every round trip, so the CRLF ending must survive
	 * too.
	 */
	static final byte[] TESTO = "A000000000RSSMRA80A01H501U dichiarazione di prova\r\n".getBytes();

	@TempDir
	Path dir;

	@Test
	void firmatoECifratoPerLAgenziaSiVerifica() throws Exception {
		String ks = GestoreKeystoreTest.creaAmbiente(dir);
		Files.write(dir.resolve("dic.txt"), TESTO);
		GestoreFirma gf = new GestoreFirma(dir.toString());
		gf.setHeader("TESTATA DI PROVA");
		gf.makeSign(ks, GestoreKeystoreTest.PWD, dir.resolve("dic.txt").toString(), dir.resolve("dic.ccf").toString(), true);
		// dall'altra parte l'agenzia decifra con la propria chiave, toglie la testata, decomprime e verifica
		new GestoreFirma().makeVerifyCCF(CurrentDirectory.getRoot() + Certificatore.FILE_CHIAVI, Certificatore.PASSWORD,
				dir.resolve("dic.ccf").toString(), dir.resolve("dic.ver").toString());
		assertArrayEquals(TESTO, Files.readAllBytes(dir.resolve("dic.ver")));
		// senza testata: makeVerify2 decifra e decomprime nel file indicato, la firma resta
		gf.firma(dir.resolve("dic.txt").toString(), dir.resolve("dic.p7m").toString());
		gf.comprimi(dir.resolve("dic.p7m").toString(), dir.resolve("dic.cmp").toString());
		gf.cifra(dir.resolve("dic.cmp").toString(), dir.resolve("dic.cif").toString());
		new GestoreFirma().makeVerify2(CurrentDirectory.getRoot() + Certificatore.FILE_CHIAVI, Certificatore.PASSWORD,
				dir.resolve("dic.cif").toString(), dir.resolve("dic.dec").toString());
		// The comparison is against dic.p7m and not TESTO, because the decrypted output is still
		// the signed envelope.
		assertArrayEquals(Files.readAllBytes(dir.resolve("dic.p7m")), Files.readAllBytes(dir.resolve("dic.dec")));
	}

	/**
	 * Signs TESTO with StreamSigner over a one-certificate chain, and try-with-resources closes
	 * the file before anything reads it back.
	 */
	private void firma(X509Certificate cert, PrivateKey chiave, Path p7m) throws Exception {
		try (OutputStream out = new FileOutputStream(p7m.toFile())) {
			new StreamSigner().sign(new ByteArrayInputStream(TESTO), new X509Certificate[]{cert}, chiave, out);
		}
	}

	@Test
	void verificaAccettaSoloFirmatariFidati() throws Exception {
		// The FIRMA key and certificate come from the keystore certified by the agency CA, so
		// verifica must accept this signature.
		GestoreKeystore gk = new GestoreKeystore(GestoreKeystoreTest.creaAmbiente(dir), GestoreKeystoreTest.PWD);
		gk.openRepository();
		firma(gk.getX509("FIRMA"), gk.getPriK("FIRMA"), dir.resolve("utente.p7m"));
		gk.closeRepository();
		GestoreFirma gf = new GestoreFirma();
		gf.verifica(dir.resolve("utente.p7m").toString(), dir.resolve("utente.txt").toString());
		assertArrayEquals(TESTO, Files.readAllBytes(dir.resolve("utente.txt")));

		KeyPair kp = TrustControllerTest.coppia();
		// Self-signed, valid from one hour ago to 48 hours ahead and without keyUsage, so the
		// envelope is well formed and only trust can fail.
		firma(TrustControllerTest.certificato("CN=ESTRANEO", kp, "CN=ESTRANEO", kp.getPrivate(), -1, 48, -1),
				kp.getPrivate(), dir.resolve("estraneo.p7m"));
		GestoreFirmaException e = assertThrows(GestoreFirmaException.class,
				() -> gf.verifica(dir.resolve("estraneo.p7m").toString(), dir.resolve("estraneo.txt").toString()));
		assertEquals(FirmaErrors.FV_TRUSTERROR, e.getErrornum());
		// A rejected signature leaves no output file behind.
		assertFalse(Files.exists(dir.resolve("estraneo.txt")));
		// getFirmato non controlla la fiducia: restituisce il firmatario
		assertEquals("ESTRANEO", gf.getFirmato(dir.resolve("estraneo.p7m").toString(), dir.resolve("e.txt").toString()).getCF());

		// Plain text with no envelope: verifica fails with FV_NOASN1, while getFirmato returns
		// null instead of throwing.
		Files.write(dir.resolve("chiaro.txt"), TESTO);
		e = assertThrows(GestoreFirmaException.class,
				() -> gf.verifica(dir.resolve("chiaro.txt").toString(), dir.resolve("c.txt").toString()));
		assertEquals(FirmaErrors.FV_NOASN1, e.getErrornum());
		assertNull(gf.getFirmato(dir.resolve("chiaro.txt").toString(), dir.resolve("c.txt").toString()));
	}
}
