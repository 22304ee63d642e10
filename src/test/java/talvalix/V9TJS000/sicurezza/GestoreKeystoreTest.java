/*
 * Follows a user keystore through GestoreKeystore, from creation, key pairs and request to import
 * of the agency answer and PKCS#12 export. It also covers the refusals: wrong password, keystore
 * already on disk, repeated import, import into a keystore lacking the requested keys, and a
 * second deletion. creaAmbiente is the shared fixture that other tests in the package call to get
 * a ready keystore in a folder.
 */
package talvalix.V9TJS000.sicurezza;

import static org.junit.jupiter.api.Assertions.*;

import agenzia.Certificatore;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GestoreKeystoreTest {
	/**
	 * Shared by the package's tests; the dialog tests type it in lower case or padded with spaces
	 * and still expect it accepted.
	 */
	static final String PWD = "PASSWORD1";
	/**
	 * Code the requests are issued for; each imported certificate must return it from getCF.
	 */
	static final String CF_SEDE = "RSSMRA80A01H501U-000";

	@TempDir
	Path dir;

	/** L'ambiente di sicurezza come lo prepara il wizard: chiavi, req.ccc, certif.in dell'agenzia importato. */
	static String creaAmbiente(Path dir) throws Exception {
		String ks = dir.resolve("UTENTE.KS").toString();
		GestoreKeystore gk = new GestoreKeystore(ks, PWD);
		// Each call works on what the previous one left in the keystore, so the keystore must
		// exist before key pairs, and key pairs before the PKCS#10 requests and the request file.
		gk.createKeyStore();
		gk.generateKeyPairs();
		gk.generatePKCS10s(CF_SEDE, "0123456789ABCDEF1234");
		gk.generateFileRequests("PUKREVOCA12345      ", dir.resolve("req.der").toString());
		byte[] der = Files.readAllBytes(dir.resolve("req.der"));
		// The agency input is a ten-byte ASCII prefix followed by the DER request; for a 700-byte
		// req.der, ccc is 710 bytes with the request starting at offset 10.
		byte[] ccc = new byte[der.length + 10];
		System.arraycopy("PKS1000001".getBytes("US-ASCII"), 0, ccc, 0, 10);
		System.arraycopy(der, 0, ccc, 10, der.length);
		// Certificatore.rispondi plays the agency, and its answer is saved as certif.in so later
		// tests can try to import it again.
		Files.write(dir.resolve("certif.in"), Certificatore.rispondi(ccc));
		gk.importFileCert(dir.resolve("certif.in").toString());
		// Both exports are written under the keystore password, which is why UTEF.P12 loads with
		// PWD below.
		gk.writePKCS12(dir.resolve("UTEF.P12").toString(), dir.resolve("UTEC.P12").toString());
		return ks;
	}

	@Test
	void richiestaCertificataDallAgenziaSiImporta() throws Exception {
		String ks = creaAmbiente(dir);
		GestoreKeystore gk = new GestoreKeystore(ks, PWD);
		GestoreCertificato cifra = gk.getX509Cifra();
		GestoreCertificato firma = gk.getX509Firma();
		assertEquals(CF_SEDE, cifra.getCF());
		assertEquals("Cifra", cifra.getKeyUsage());
		assertEquals("Firma", firma.getKeyUsage());
		assertEquals("Agenzia delle Entrate", firma.getOrganization());
		assertEquals("Certification Authority Servizi Telematici", firma.getCA());
		assertEquals(ValidityStatus.VALID, firma.getValidityStatus());
		KeyStore p12 = KeyStore.getInstance(dir.resolve("UTEF.P12").toFile(), PWD.toCharArray());
		// The first alias of UTEF.P12 must hold a private key, not just a certificate.
		assertTrue(p12.isKeyEntry(p12.aliases().nextElement()));
		assertTrue(Files.exists(dir.resolve("UTEC.P12")));
	}

	@Test
	void passwordErrataEFileGiaPresente() throws Exception {
		String ks = creaAmbiente(dir);
		GestoreKeyStoreException e = assertThrows(GestoreKeyStoreException.class,
				() -> new GestoreKeystore(ks, "ALTRAPASS1").getX509Cifra());
		assertEquals(KeyStoreErrors.KS_PASSWORD, e.getErrornum());
		e = assertThrows(GestoreKeyStoreException.class,
				() -> new GestoreKeystore(ks, "ALTRAPASS1").importFileCert(dir.resolve("certif.in").toString()));
		// During import the same failure is checked through its user message instead of the code.
		assertEquals("Password errata.", e.getMessaggio());
		// createKeyStore refuses an existing file even with the right password.
		e = assertThrows(GestoreKeyStoreException.class, () -> new GestoreKeystore(ks, PWD).createKeyStore());
		assertEquals(KeyStoreErrors.KS_EXISTS, e.getErrornum());
	}

	@Test
	void cancellazioneDellaChiaveDiFirma() throws Exception {
		String ks = creaAmbiente(dir);
		GestoreKeyStoreException e = assertThrows(GestoreKeyStoreException.class,
				() -> new GestoreKeystore(ks, "ALTRAPASS1").deletePrivateKey());
		assertEquals(KeyStoreErrors.KS_PASSWORD, e.getErrornum());
		// The first deletion succeeds; the second finds no key, and the underlying message ends up
		// in getDettaglio.
		new GestoreKeystore(ks, PWD).deletePrivateKey();
		e = assertThrows(GestoreKeyStoreException.class, () -> new GestoreKeystore(ks, PWD).deletePrivateKey());
		assertTrue(e.getDettaglio().indexOf("No private key found") != -1, e.getDettaglio());
	}

	@Test
	void importazioneRipetutaOPerAltreChiavi() throws Exception {
		String ks = creaAmbiente(dir);
		GestoreKeyStoreException e = assertThrows(GestoreKeyStoreException.class,
				() -> new GestoreKeystore(ks, PWD).importFileCert(dir.resolve("certif.in").toString()));
		// The same certif.in cannot be imported twice into one keystore.
		assertTrue(e.getDettaglio().indexOf("already present") != -1, e.getDettaglio());

		String altro = dir.resolve("ALTRO.KS").toString();
		GestoreKeystore gk = new GestoreKeystore(altro, PWD);
		gk.createKeyStore();
		gk.generateKeyPairs();
		// ALTRO.KS has its own key pairs but no request, so the agency answer matches none of its
		// keys.
		e = assertThrows(GestoreKeyStoreException.class,
				() -> new GestoreKeystore(altro, PWD).importFileCert(dir.resolve("certif.in").toString()));
		assertTrue(e.getDettaglio().indexOf("No private key found") != -1, e.getDettaglio());
	}
}
