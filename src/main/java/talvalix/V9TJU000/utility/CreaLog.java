package talvalix.V9TJU000.utility;

import java.io.FileWriter;
import java.io.IOException;

/**
 * Il registro delle operazioni (autenticazioni, richieste di certificato): ogni record va
 * in coda al file <nome>.log della cartella di lavoro.
 */
public class CreaLog {
	private String nomeFile;

public CreaLog() {
	this("operazioni");
}
public CreaLog(String nome) {
	nomeFile = nome + ".log";
}
/**
 * Scrive il record; 0 = scritto, -1 = non scritto.
 */
public int scriviFileLog(String record) throws IOException {
	if (record == null)
		return -1;
	FileWriter fw = new FileWriter(nomeFile, true);
	try {
		fw.write(record + System.getProperty("line.separator"));
	} finally {
		fw.close();
	}
	return 0;
}
}
