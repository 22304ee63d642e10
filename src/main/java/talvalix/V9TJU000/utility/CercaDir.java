package talvalix.V9TJU000.utility;

import java.io.File;
import java.util.Vector;

/**
 * Cerca sotto una cartella, a ogni livello, le cartelle con un dato nome.
 */
public class CercaDir {

/**
 * I percorsi delle cartelle di nome nomeDir sotto radice.
 */
public Vector controllaDir(String radice, String nomeDir) {
	Vector trovate = new Vector();
	cerca(new File(radice), nomeDir, trovate);
	return trovate;
}
private void cerca(File cartella, String nomeDir, Vector trovate) {
	File[] figli = cartella.listFiles();
	if (figli == null)
		return;
	java.util.Arrays.sort(figli);
	for (int i = 0; i < figli.length; i++) {
		if (figli[i].isDirectory()) {
			if (figli[i].getName().equals(nomeDir))
				trovate.addElement(figli[i].getPath());
			cerca(figli[i], nomeDir, trovate);
		}
	}
}
}
