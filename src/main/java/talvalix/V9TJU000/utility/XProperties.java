package talvalix.V9TJU000.utility;

import java.util.Properties;

/**
 * Proprieta' lette e scritte su file (load/store/remove di Properties), con add per
 * impostare una chiave.
 */
public class XProperties extends Properties {

public void add(String chiave, String valore) {
	setProperty(chiave, valore);
}
}
