/*
 * Writes tempOutP7m as XML with two Base64 documents and opens DVisualizzaRicevutaFirmata on a
 * .p7m name, then checks the title and the list entries. Extracting the first entry must produce
 * CQT00_T_REGISTRAZIONE.txt holding the decoded text, and the dialog must end with return value 1.
 */
package talvalix.V9TJR000.ricevute;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static talvalix.V9TJR000.ricevute.ProvaRicevute.*;

import java.awt.Frame;
import java.awt.List;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import talvalix.V9TJU000.utility.DErrore;

/**
 * Visualizzazione della ricevuta di registrazione firmata: i documenti del file verificato
 * (prog/tempOutP7m) si elencano e quello scelto si estrae in CQT00_T_*.
 */
class VisualizzaRicevutaFirmataTest {
	private File verificato = new File("tempOutP7m");
	private File estratto = new File("CQT00_T_REGISTRAZIONE.txt");

	@AfterEach
	void pulisci() throws Exception {
		chiudiTutte();
		verificato.delete();
		estratto.delete();
	}

	@Test
	void documentiDellaRegistrazione() throws Exception {
		FileWriter w = new FileWriter(verificato);
		// The TXT payload is Base64 text, so the extracted file is compared with the plain
		// sentence. "JVBERi0=" is only there to fill the second list entry.
		w.write("<Registrazione TipoDocumento=\"REGISTRAZIONE\">\n"
				+ "<Documento Descrizione=\"DATI DELLA REGISTRAZIONE\" Formato=\"TXT\">"
				+ Base64.getEncoder().encodeToString("Contratto registrato il 20/01/2015".getBytes()) + "</Documento>\n"
				+ "<Documento Descrizione=\"ATTO\" Formato=\"PDF\">JVBERi0=</Documento>\n</Registrazione>\n");
		w.close();
		DVisualizzaRicevutaFirmata dialogo = new DVisualizzaRicevutaFirmata(new Frame());
		dialogo.setNomeFile("CQT00_1.rel.p7m");
		new Thread(dialogo::show).start();
		attendi(DVisualizzaRicevutaFirmata.class);
		List lista = (List) cerca(dialogo, "List1");
		assertEquals("Visualizz/Stampa - CQT00_1.rel.p7m", dialogo.getTitle());
		assertEquals("DATI DELLA REGISTRAZIONE   (formato TXT)", lista.getItem(0));
		assertEquals("ATTO   (formato PDF)", lista.getItem(1));
		lista.select(0);
		premi(dialogo, "Button2");
		// The extraction runs off the test thread, so the test polls for up to 100 x 100 ms, about
		// ten seconds.
		for (int i = 0; i < 100 && !estratto.exists(); i++)
			Thread.sleep(100);
		assertEquals("Contratto registrato il 20/01/2015", new String(Files.readAllBytes(estratto.toPath())));
		// senza un visualizzatore di prog/linux.cfg installato si apre l'errore di apertura: si chiude
		for (int i = 0; i < 100 && dialogo.getRitorno() != 1; i++) {
			for (Window finestra : Window.getWindows())
				if (finestra instanceof DErrore && finestra.isShowing())
					chiudi(finestra);
			Thread.sleep(100);
		}
		assertEquals(1, dialogo.getRitorno());
	}
}
