package talvalix.V9TJU000.utility;

import java.io.File;

/**
 * La cartella di installazione: il programma gira in <root>/prog, quindi la radice e' la
 * cartella sopra quella di lavoro. Il percorso termina con il separatore.
 */
public class CurrentDirectory {

public static String getRoot() {
	File lavoro = new File(System.getProperty("user.dir")).getAbsoluteFile();
	File radice = lavoro.getParentFile();
	if (radice == null)
		radice = lavoro;
	String root = radice.getPath();
	if (!root.endsWith(File.separator))
		root = root + File.separator;
	return root;
}
}
