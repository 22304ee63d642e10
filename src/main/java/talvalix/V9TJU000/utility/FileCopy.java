/*
 * Copies a file byte for byte in 8 KB blocks, returning 0 on success and -1 on any IOException;
 * the destination is created or overwritten.
 */
package talvalix.V9TJU000.utility;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copia un file in un altro.
 */
public class FileCopy {
	private String origine;

public FileCopy(String origine) {
	this.origine = origine;
}
/**
 * Copia il file di origine in destinazione; 0 = copiato, -1 = errore.
 */
public int copyInto(String destinazione) {
	try {
		InputStream in = new FileInputStream(origine);
		OutputStream out;
		try {
			out = new FileOutputStream(destinazione);
		} catch (IOException e) {
			in.close();
			throw e;
		}
		try {
			byte[] buffer = new byte[8192];
			int letti;
			while ((letti = in.read(buffer)) != -1)
				out.write(buffer, 0, letti);
		} finally {
			in.close();
			out.close();
		}
		return 0;
	} catch (IOException e) {
		return -1;
	}
}
}
