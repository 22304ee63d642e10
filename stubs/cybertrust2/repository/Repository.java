// Stand-in for cybertrust2.repository.Repository: a store of key pairs and certificates opened
// with a password; aliases are byte arrays.
package cybertrust2.repository;

import iaik.x509.X509Certificate;

import java.io.OutputStream;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Enumeration;

public abstract class Repository {
	/** Prefissi degli alias: l'alias in uso e' prefisso + indice ("firma0", "cifra0"). */
	public static final String SIGNATURE_ALIAS = "firma";
	public static final String ENCRYPTION_ALIAS = "cifra";

	public abstract void open(String password) throws RepositoryException;

	public abstract void close();

	public abstract void changePassword(String vecchia, String nuova) throws RepositoryException;

	public abstract void deletePrivateKey(byte[] alias) throws RepositoryException;

	/** Gli alias (byte[]) delle chiavi e dei certificati presenti. */
	public abstract Enumeration aliases() throws RepositoryException;

	/** Il certificato dell'alias, null se manca. */
	public abstract X509Certificate getX509Certificate(byte[] alias) throws RepositoryException;

	/** La chiave privata dell'alias, null se manca. */
	public abstract PrivateKey getPrivateKey(byte[] alias) throws RepositoryException;

	public abstract PublicKey getPublicKey(byte[] alias) throws RepositoryException;

	/** Scrive in PKCS#12, protetti dalla password, la chiave privata e il certificato dell'alias. */
	public abstract void exportPKCS12(byte[] alias, OutputStream os, String password) throws RepositoryException;
}
