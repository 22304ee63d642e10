// Stand-in for cybertrust2.crypto.server.Document: a block of bytes produced or consumed by the
// crypto services (e.g. an encrypted CMS message).
package cybertrust2.crypto.server;

import java.io.IOException;
import java.io.OutputStream;

public class Document {
	private byte[] dati;

	public Document(byte[] dati) {
		this.dati = dati;
	}

	public void writeTo(OutputStream os) throws IOException {
		os.write(dati);
		os.flush();
	}
}
