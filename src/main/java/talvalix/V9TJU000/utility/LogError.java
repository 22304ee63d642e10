package talvalix.V9TJU000.utility;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Il registro di diagnostica del programma: ogni messaggio va, con data e ora, in coda
 * al file logerror.txt della cartella di lavoro.
 */
public class LogError {
	private static LogError logError = null;
	private static final String FILE_LOG = "logerror.txt";

public static synchronized LogError getLogError() {
	if (logError == null)
		logError = new LogError();
	return logError;
}
public synchronized void debug(String messaggio) {
	try {
		PrintWriter pw = new PrintWriter(new FileWriter(FILE_LOG, true));
		pw.println(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()) + " " + messaggio);
		pw.close();
	} catch (IOException e) {
		System.err.println(messaggio);
	}
}
}
