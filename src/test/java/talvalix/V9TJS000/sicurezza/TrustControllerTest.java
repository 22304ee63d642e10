/*
 * Tests TrustController against the certstore/ folder in the working directory, and
 * GestoreCertificato's validity and key-usage reports. certificato builds test certificates with
 * Bouncy Castle and re-parses them as IAIK certificates, with validity bounds in hours from now.
 * GestoreFirmaTest reuses coppia and certificato.
 */
package talvalix.V9TJS000.sicurezza;

import static org.junit.jupiter.api.Assertions.*;

import com.engiweb.certificate.repository.CertStore;

import iaik.x509.X509Certificate;

import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TrustControllerTest {
	static final String DN_CA = "C=IT,O=Agenzia delle Entrate,OU=Servizi Telematici,CN=Certification Authority Servizi Telematici";
	/**
	 * One hour in milliseconds: 3600 × 1000 = 3,600,000.
	 */
	static final long ORA = 3600 * 1000L;

	@TempDir
	Path dir;

	static KeyPair coppia() throws Exception {
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		return g.generateKeyPair();
	}

	/** Certificato di prova per kp, emesso da emittente con chiaveEmittente; uso -1 = senza keyUsage. */
	static X509Certificate certificato(String soggetto, KeyPair kp, String emittente, PrivateKey chiaveEmittente,
			long daOra, long aOra, int uso) throws Exception {
		// The current time also becomes the serial number, so two certificates built in the same
		// millisecond share it.
		long t = System.currentTimeMillis();
		X509v3CertificateBuilder b = new JcaX509v3CertificateBuilder(new X500Name(emittente), BigInteger.valueOf(t),
				new Date(t + daOra * ORA), new Date(t + aOra * ORA), new X500Name(soggetto), kp.getPublic());
		if (uso != -1)
			b.addExtension(Extension.keyUsage, true, new KeyUsage(uso));
		// Re-parsed from the DER encoding into the IAIK type that TrustController and
		// GestoreCertificato take.
		return new X509Certificate(b.build(new JcaContentSignerBuilder("SHA256withRSA").build(chiaveEmittente)).getEncoded());
	}

	@Test
	void fiduciaDalCertstore() throws Exception {
		CertStore cs = new CertStore();
		cs.setRoot("certstore/");
		cs.load();
		TrustController tc = new TrustController(cs);
		// certificato dell'utente emesso dalla CA dell'agenzia (collocazione CA)
		GestoreKeystore gk = new GestoreKeystore(GestoreKeystoreTest.creaAmbiente(dir), GestoreKeystoreTest.PWD);
		// The user certificate from creaAmbiente was issued by the agency CA, so it is trusted
		// through the CA folder.
		assertEquals(TrustController.CA_TRUSTED, tc.getCertificateTrustInfo(gk.getX509("FIRMA"), -1));
		// certificato di cifra dell'agenzia (collocazione TRUSTED)
		X509Certificate agenzia = new X509Certificate(Files.readAllBytes(Path.of("certstore/TRUSTED/agenzia-cifra.cer")));
		assertEquals(TrustController.TRUSTED_TRUSTED, tc.getCertificateTrustInfo(agenzia, -1));
		assertEquals(agenzia.getIssuerDN().toString(), DN_CA);
		// stesso emittente per nome, ma firmato da un'altra chiave; e un autofirmato
		KeyPair falsaCA = coppia();
		KeyPair kp = coppia();
		assertEquals(TrustController.NOT_TRUSTED, tc.getCertificateTrustInfo(
				certificato("CN=FALSO", kp, DN_CA, falsaCA.getPrivate(), -1, 24, -1), -1));
		assertEquals(TrustController.NOT_TRUSTED, tc.getCertificateTrustInfo(
				certificato("CN=AUTO", kp, "CN=AUTO", kp.getPrivate(), -1, 24, -1), -1));
		// A null certificate yields TRUST_ERROR instead of an exception.
		assertEquals(TrustController.TRUST_ERROR, tc.getCertificateTrustInfo(null, -1));
	}

	@Test
	void statoDiValiditaEUsoDellaChiave() throws Exception {
		KeyPair kp = coppia();
		// Each row holds start and end in hours from now, then the expected status. For example,
		// {-48, 2} started two days ago and ends in two hours, giving EXPIRING_SOON, while {1, 48}
		// starts in an hour, giving NOT_VALID_YET.
		int[][] casi = {
			{1, 48, ValidityStatus.NOT_VALID_YET},
			{-1, 48, ValidityStatus.VALID},
			{-48, 2, ValidityStatus.EXPIRING_SOON},
			{-48, -2, ValidityStatus.EXPIRED}};
		// One instance is reused, and each setCertificate replaces the certificate it reports on.
		GestoreCertificato gc = new GestoreCertificato();
		for (int i = 0; i < casi.length; i++) {
			gc.setCertificate(certificato("CN=PROVA", kp, "CN=PROVA", kp.getPrivate(), casi[i][0], casi[i][1], -1));
			assertEquals(casi[i][2], gc.getValidityStatus(), "caso " + i);
		}
		// The last certificate from the loop has no keyUsage, which gives an empty string.
		assertEquals("", gc.getKeyUsage());
		gc.setCertificate(certificato("CN=PROVA", kp, "CN=PROVA", kp.getPrivate(), -1, 48,
				KeyUsage.nonRepudiation | KeyUsage.dataEncipherment));
		assertEquals("Firma e Cifra", gc.getKeyUsage());
		// The end date is formatted as the 19-character pattern dd/MM/yyyy HH:mm:ss.
		assertEquals("dd/MM/yyyy HH:mm:ss".length(), gc.getEndValidity().length());
	}
}
