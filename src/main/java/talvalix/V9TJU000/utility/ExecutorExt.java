package talvalix.V9TJU000.utility;

import java.io.InputStream;

/**
 * Esegue un comando esterno (per esempio exe/macro) nella cartella di lavoro e ne
 * restituisce il codice di uscita; -1 quando il comando non parte.
 */
public class ExecutorExt {
	private String comando;

public ExecutorExt(String comando) {
	this.comando = comando;
}
public int exec() {
	try {
		ProcessBuilder pb = new ProcessBuilder(comando.trim().split("\\s+"));
		pb.redirectErrorStream(true);
		Process processo = pb.start();
		InputStream in = processo.getInputStream();
		byte[] buffer = new byte[4096];
		while (in.read(buffer) != -1)
			;
		return processo.waitFor();
	} catch (Exception e) {
		LogError.getLogError().debug("ExecutorExt - " + comando + ": " + e);
		return -1;
	}
}
}
