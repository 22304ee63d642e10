// Stand-in for the filing agency's certification service (its CA): answers a certificate request
// file req.ccc ("PKS1000001" + CMS EnvelopedData of PUK(20) + int lenFirma + int lenCifra + two
// PKCS#10 in DER, as GestoreKeystore.generateFileRequests and the wizard write it) with certif.in
// (int lenFirma + int lenCifra + the two X.509 certificates in DER, as GestoreKeystore.importFileCert
// reads it). The agency's keys (CA "ca", encryption "cifra0", signing "firma0") are in agenzia.p12
// beside this file; its CA and encryption certificates ship in prog/certstore/.
package agenzia;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;

import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cms.CMSEnvelopedData;
import org.bouncycastle.cms.RecipientInformation;
import org.bouncycastle.cms.jcajce.JceKeyTransEnvelopedRecipient;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientId;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;

import talvalix.V9TJU000.utility.CurrentDirectory;

public class Certificatore {
	/** Il file delle chiavi dell'agenzia (relativo alla radice) e la sua password. */
	public static final String FILE_CHIAVI = "stubs/agenzia/agenzia.p12";
	public static final String PASSWORD = "AGENZIA1";
	private static final String TESTATA = "PKS1000001";
	private static final int LUNGHEZZA_PUK = 20;
	private static final long DURATA = 3L * 365 * 24 * 3600 * 1000; // tre anni

	/**
	 * Restituisce certif.in per la richiesta req.ccc; IllegalArgumentException se la richiesta non e'
	 * valida (testata, cifratura, formato, firma delle due PKCS#10, soggetti diversi).
	 */
	public static byte[] rispondi(byte[] richiesta) {
		try {
			if (richiesta.length <= TESTATA.length()
					|| !new String(richiesta, 0, TESTATA.length(), "US-ASCII").equals(TESTATA))
				throw new IllegalArgumentException("Testata " + TESTATA + " mancante");
			KeyStore ks = KeyStore.getInstance("PKCS12");
			InputStream in = new FileInputStream(CurrentDirectory.getRoot() + FILE_CHIAVI);
			ks.load(in, PASSWORD.toCharArray());
			in.close();
			// decifra con la chiave di cifra dell'agenzia
			CMSEnvelopedData busta = new CMSEnvelopedData(Arrays.copyOfRange(richiesta, TESTATA.length(), richiesta.length));
			RecipientInformation ri = busta.getRecipientInfos().get(
					new JceKeyTransRecipientId((X509Certificate) ks.getCertificate("cifra0")));
			if (ri == null)
				throw new IllegalArgumentException("Richiesta non cifrata per l'agenzia");
			byte[] chiaro = ri.getContent(new JceKeyTransEnvelopedRecipient((PrivateKey) ks.getKey("cifra0", PASSWORD.toCharArray())));
			// PUK + lunghezze + le due richieste
			DataInputStream din = new DataInputStream(new ByteArrayInputStream(chiaro));
			din.skipBytes(LUNGHEZZA_PUK);
			int lFirma = din.readInt();
			int lCifra = din.readInt();
			if (lFirma <= 0 || lCifra <= 0 || LUNGHEZZA_PUK + 8 + lFirma + lCifra != chiaro.length)
				throw new IllegalArgumentException("Formato della richiesta errato");
			byte[] bFirma = new byte[lFirma];
			byte[] bCifra = new byte[lCifra];
			din.readFully(bFirma);
			din.readFully(bCifra);
			PKCS10CertificationRequest rFirma = verifica(bFirma);
			PKCS10CertificationRequest rCifra = verifica(bCifra);
			if (!rFirma.getSubject().equals(rCifra.getSubject()))
				throw new IllegalArgumentException("Le due richieste hanno soggetti diversi");
			// emissione dei certificati dalla CA dell'agenzia
			X509Certificate ca = (X509Certificate) ks.getCertificate("ca");
			PrivateKey chiaveCA = (PrivateKey) ks.getKey("ca", PASSWORD.toCharArray());
			byte[] cFirma = emetti(rFirma, ca, chiaveCA, KeyUsage.nonRepudiation);
			byte[] cCifra = emetti(rCifra, ca, chiaveCA, KeyUsage.keyEncipherment | KeyUsage.dataEncipherment);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			DataOutputStream dout = new DataOutputStream(out);
			dout.writeInt(cFirma.length);
			dout.writeInt(cCifra.length);
			dout.write(cFirma);
			dout.write(cCifra);
			dout.close();
			return out.toByteArray();
		}
		catch (IllegalArgumentException e) {
			throw e;
		}
		catch (Exception e) {
			throw new IllegalArgumentException("Richiesta non valida: " + e, e);
		}
	}

	private static PKCS10CertificationRequest verifica(byte[] der) throws Exception {
		PKCS10CertificationRequest r = new PKCS10CertificationRequest(der);
		if (!r.isSignatureValid(new JcaContentVerifierProviderBuilder().build(r.getSubjectPublicKeyInfo())))
			throw new IllegalArgumentException("Firma della richiesta PKCS#10 non valida");
		if (r.getAttributes(PKCSObjectIdentifiers.pkcs_9_at_challengePassword).length == 0)
			throw new IllegalArgumentException("Richiesta PKCS#10 senza challengePassword");
		return r;
	}

	private static byte[] emetti(PKCS10CertificationRequest r, X509Certificate ca, PrivateKey chiaveCA, int uso) throws Exception {
		Date da = new Date();
		X509v3CertificateBuilder b = new X509v3CertificateBuilder(
				new JcaX509CertificateHolder(ca).getSubject(), new BigInteger(63, new SecureRandom()),
				da, new Date(da.getTime() + DURATA), r.getSubject(), r.getSubjectPublicKeyInfo());
		b.addExtension(Extension.keyUsage, true, new KeyUsage(uso));
		return b.build(new JcaContentSignerBuilder("SHA256withRSA").build(chiaveCA)).getEncoded();
	}
}
