// Stand-in for cybertrust2.repository.RepositoryReader: finds the repositories of a device.
package cybertrust2.repository;

import java.io.IOException;

public abstract class RepositoryReader {

	public abstract Repository getInstance(int indice) throws RepositoryException, IOException;

	public abstract String[] getAvaiableRepositorys() throws RepositoryException, IOException;
}
