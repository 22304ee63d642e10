// Stand-in for cybertrust2.repository.SmartcardRepositoryReader, the reader of PKCS#11 smart cards
// (a device): no card reader is attached here, so it lists no repository and opens none.
package cybertrust2.repository;

import java.io.IOException;

public class SmartcardRepositoryReader extends RepositoryReader {
	private String libreria;

	public SmartcardRepositoryReader(RepositoryProperties prop) throws IOException {
		libreria = prop.getProperty("repository.smartcard.dll", "");
	}

	public Repository getInstance(int indice) throws RepositoryException {
		throw new RepositoryException(RepositoryException.SMARTCARD, "No smartcard found (library '" + libreria + "')");
	}

	public String[] getAvaiableRepositorys() {
		return new String[0];
	}
}
