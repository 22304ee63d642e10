// Stand-in for cybertrust2.repository.RepositoryException (errors of the key repositories).
package cybertrust2.repository;

public class RepositoryException extends Exception {
	public static final int FILE = 1;
	public static final int PASSWORD = 2;
	public static final int NON_APERTO = 3;
	public static final int GIA_PRESENTE = 4;
	public static final int NO_CHIAVE = 5;
	public static final int AGGIORNAMENTO = 6;
	public static final int CRITTOGRAFIA = 7;
	public static final int SMARTCARD = 8;

	private int codice;

	public RepositoryException(int codice, String messaggio) {
		super(messaggio);
		this.codice = codice;
	}

	public int getErrorCode() {
		return codice;
	}
}
