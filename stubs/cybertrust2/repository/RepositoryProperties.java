// Stand-in for cybertrust2.repository.RepositoryProperties: the settings of the key repositories,
// read from a properties file (cfg/repository.properties).
package cybertrust2.repository;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class RepositoryProperties {
	private Properties prop = new Properties();

	public RepositoryProperties(String file) throws RepositoryException {
		try {
			FileInputStream in = new FileInputStream(file);
			prop.load(in);
			in.close();
		}
		catch (IOException e) {
			throw new RepositoryException(RepositoryException.FILE, "Cannot read " + file + ": " + e.getMessage());
		}
	}

	public String getProperty(String chiave, String predefinito) {
		return prop.getProperty(chiave, predefinito).trim();
	}
}
