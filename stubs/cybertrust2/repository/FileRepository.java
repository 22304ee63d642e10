// Stand-in for cybertrust2.repository.FileRepository: a key file (e.g. UTENTE.KS) protected by a
// password, kept as a PKCS#12 key store (JDK + BouncyCastle). A generated key pair stays "pending"
// in the file, with a provisional self-signed certificate, until updatePendingKeypair attaches the
// certificate issued for it. Every change is written to the file at once.
package cybertrust2.repository;

import iaik.x509.X509Certificate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.io.ByteArrayInputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

public class FileRepository extends Repository {
	/** Tipi di coppia di chiavi: 1 firma, 0 cifra. */
	public static final int SIGNATURE = 1;
	public static final int ENCRYPTION = 0;
	private static final String PENDENTE = "pending-";

	private String file;
	private int lunghezzaChiave;
	private KeyStore ks = null;
	private char[] password = null;

	public FileRepository(RepositoryProperties prop, String file) {
		this.file = file;
		lunghezzaChiave = Integer.parseInt(prop.getProperty("repository.file.keysize", "1024"));
	}

	/** Crea il file vuoto, che non deve esistere, e lo lascia aperto. */
	public void openNew(String pass) throws RepositoryException {
		if (new File(file).exists())
			throw new RepositoryException(RepositoryException.FILE, "Repository file exists: " + file);
		try {
			ks = KeyStore.getInstance("PKCS12");
			ks.load(null, null);
		}
		catch (Exception e) {
			throw new RepositoryException(RepositoryException.CRITTOGRAFIA, e.toString());
		}
		password = pass.toCharArray();
		scrivi();
	}

	public void open(String pass) throws RepositoryException {
		if (!new File(file).isFile())
			throw new RepositoryException(RepositoryException.FILE, "Repository file not found: " + file);
		try {
			InputStream in = new FileInputStream(file);
			KeyStore k = KeyStore.getInstance("PKCS12");
			k.load(in, pass.toCharArray());
			in.close();
			ks = k;
			password = pass.toCharArray();
		}
		catch (IOException e) {
			throw new RepositoryException(RepositoryException.PASSWORD, "Wrong password or damaged repository: " + e.getMessage());
		}
		catch (Exception e) {
			throw new RepositoryException(RepositoryException.CRITTOGRAFIA, e.toString());
		}
	}

	public void close() {
		ks = null;
		password = null;
	}

	private static String alias(int tipo) {
		return (tipo == SIGNATURE ? SIGNATURE_ALIAS : ENCRYPTION_ALIAS) + "0";
	}

	private void aperto() throws RepositoryException {
		if (ks == null)
			throw new RepositoryException(RepositoryException.NON_APERTO, "Repository not open");
	}

	private void scrivi() throws RepositoryException {
		try {
			OutputStream out = new FileOutputStream(file);
			ks.store(out, password);
			out.close();
		}
		catch (Exception e) {
			throw new RepositoryException(RepositoryException.AGGIORNAMENTO, "Error updating key store " + file + ": " + e.getMessage());
		}
	}

	/** Genera una coppia RSA del tipo indicato e ne tiene la chiave privata in attesa del certificato. */
	public KeyPair generateKeyPair(int tipo) throws RepositoryException {
		aperto();
		try {
			KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
			g.initialize(lunghezzaChiave);
			KeyPair kp = g.generateKeyPair();
			// certificato provvisorio autofirmato, come richiede il formato PKCS#12
			X500Name n = new X500Name("CN=" + PENDENTE + alias(tipo));
			Date ora = new Date();
			java.security.cert.X509Certificate provvisorio = new JcaX509CertificateConverter().getCertificate(
					new JcaX509v3CertificateBuilder(n, BigInteger.valueOf(ora.getTime()), ora, ora, n, kp.getPublic())
							.build(new JcaContentSignerBuilder("SHA256withRSA").build(kp.getPrivate())));
			ks.setKeyEntry(PENDENTE + alias(tipo), kp.getPrivate(), password, new Certificate[]{provvisorio});
			scrivi();
			return kp;
		}
		catch (RepositoryException e) {
			throw e;
		}
		catch (Exception e) {
			throw new RepositoryException(RepositoryException.CRITTOGRAFIA, e.toString());
		}
	}

	/** Lega alla chiave in attesa del tipo indicato il certificato emesso per essa. */
	public void updatePendingKeypair(int tipo, X509Certificate[] catena) throws RepositoryException {
		aperto();
		try {
			String pendente = PENDENTE + alias(tipo);
			if (!ks.isKeyEntry(pendente)) {
				if (ks.containsAlias(alias(tipo)))
					throw new RepositoryException(RepositoryException.GIA_PRESENTE, "Certificate already present for " + alias(tipo));
				throw new RepositoryException(RepositoryException.NO_CHIAVE, "No private key found for " + alias(tipo));
			}
			if (!ks.getCertificate(pendente).getPublicKey().equals(catena[0].getPublicKey()))
				throw new RepositoryException(RepositoryException.NO_CHIAVE, "No private key found for the certificate " + catena[0].getSubjectDN());
			Key chiave = ks.getKey(pendente, password);
			Certificate[] c = new Certificate[catena.length];
			for (int i = 0; i < catena.length; i++)
				c[i] = jdk(catena[i]);
			ks.setKeyEntry(alias(tipo), chiave, password, c);
			ks.deleteEntry(pendente);
		}
		catch (RepositoryException e) {
			throw e;
		}
		catch (Exception e) {
			throw new RepositoryException(RepositoryException.CRITTOGRAFIA, e.toString());
		}
		scrivi();
	}

	private static Certificate jdk(X509Certificate c) throws Exception {
		return CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(c.toByteArray()));
	}

	public void changePassword(String vecchia, String nuova) throws RepositoryException {
		aperto();
		if (!new String(password).equals(vecchia))
			throw new RepositoryException(RepositoryException.PASSWORD, "Wrong password");
		try {
			char[] p = nuova.toCharArray();
			Enumeration e = ks.aliases();
			while (e.hasMoreElements()) {
				String a = (String) e.nextElement();
				if (ks.isKeyEntry(a))
					ks.setKeyEntry(a, ks.getKey(a, password), p, ks.getCertificateChain(a));
			}
			password = p;
		}
		catch (Exception ex) {
			throw new RepositoryException(RepositoryException.CRITTOGRAFIA, ex.toString());
		}
		scrivi();
	}

	/** Toglie la chiave privata dell'alias; il certificato resta. */
	public void deletePrivateKey(byte[] alias) throws RepositoryException {
		aperto();
		String a = new String(alias);
		try {
			if (!ks.isKeyEntry(a))
				throw new RepositoryException(RepositoryException.NO_CHIAVE, "No private key found for " + a);
			Certificate c = ks.getCertificate(a);
			ks.deleteEntry(a);
			ks.setCertificateEntry(a, c);
		}
		catch (RepositoryException e) {
			throw e;
		}
		catch (Exception e) {
			throw new RepositoryException(RepositoryException.CRITTOGRAFIA, e.toString());
		}
		scrivi();
	}

	public Enumeration aliases() throws RepositoryException {
		aperto();
		try {
			Vector v = new Vector();
			Enumeration e = ks.aliases();
			while (e.hasMoreElements()) {
				String a = (String) e.nextElement();
				if (!a.startsWith(PENDENTE))
					v.addElement(a.getBytes());
			}
			return v.elements();
		}
		catch (Exception e) {
			throw new RepositoryException(RepositoryException.CRITTOGRAFIA, e.toString());
		}
	}

	public X509Certificate getX509Certificate(byte[] alias) throws RepositoryException {
		aperto();
		String a = new String(alias);
		try {
			Certificate c = a.startsWith(PENDENTE) ? null : ks.getCertificate(a);
			return c == null ? null : new X509Certificate(c.getEncoded());
		}
		catch (Exception e) {
			throw new RepositoryException(RepositoryException.CRITTOGRAFIA, e.toString());
		}
	}

	public PrivateKey getPrivateKey(byte[] alias) throws RepositoryException {
		aperto();
		String a = new String(alias);
		try {
			return a.startsWith(PENDENTE) ? null : (PrivateKey) ks.getKey(a, password);
		}
		catch (Exception e) {
			throw new RepositoryException(RepositoryException.CRITTOGRAFIA, e.toString());
		}
	}

	public PublicKey getPublicKey(byte[] alias) throws RepositoryException {
		X509Certificate c = getX509Certificate(alias);
		return c == null ? null : c.getPublicKey();
	}

	public void exportPKCS12(byte[] alias, OutputStream os, String pass) throws RepositoryException {
		aperto();
		String a = new String(alias);
		try {
			if (a.startsWith(PENDENTE) || !ks.isKeyEntry(a))
				throw new RepositoryException(RepositoryException.NO_CHIAVE, "No private key found for " + a);
			KeyStore p12 = KeyStore.getInstance("PKCS12");
			p12.load(null, null);
			p12.setKeyEntry(a, ks.getKey(a, password), pass.toCharArray(), ks.getCertificateChain(a));
			p12.store(os, pass.toCharArray());
		}
		catch (RepositoryException e) {
			throw e;
		}
		catch (Exception e) {
			throw new RepositoryException(RepositoryException.CRITTOGRAFIA, e.toString());
		}
	}
}
