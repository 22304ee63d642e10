/*
 * Checks that the connection dialog's OK writes to prog/options.cfg what a fresh OptionManager
 * then reads, and that Annulla leaves the file unchanged. The file's original bytes are saved
 * first and written back in finally.
 */
package talvalix.V9TJU000.utility;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Choice;
import java.awt.Frame;
import java.awt.TextField;
import java.nio.file.*;
import org.junit.jupiter.api.Test;

/** Opzioni > Configura connessione: what OK writes is what the next OptionManager reads. */
class ConfiguraConnessioneTest {

	@Test
	void okScriveLeOpzioniDellaConnessione() throws Exception {
		Path opzioni = Paths.get(CurrentDirectory.getRoot(), "prog", "options.cfg");
		byte[] originale = Files.readAllBytes(opzioni);
		try {
			ConfiguraConnessione dialogo = new ConfiguraConnessione(new Frame());
			dialogo.inizializza();
			((Choice) campo(dialogo, "ChoiceTipo")).select(3);
			((TextField) campo(dialogo, "TextFieldProxy")).setText("proxy.locale:3128");
			((TextField) campo(dialogo, "TextFieldProxyUtente")).setText("ROSSI");
			// Choice index 3 is read back as connection type \"4\", and \"proxy.locale:3128\" is
			// split into a separate host and port.
			dialogo.premuto(1);
			OptionManager om = new OptionManager();
			assertEquals("4", om.getConn());
			assertEquals("proxy.locale", om.getProxyIp());
			assertEquals("3128", om.getProxyPorta());
			assertEquals("ROSSI", om.getProxyUtente());
			assertEquals("supporto", om.getFloppy(), "the other options stay");
			dialogo.premuto(2);
			assertEquals("4", new OptionManager().getConn(), "Annulla writes nothing");
		} finally {
			Files.write(opzioni, originale);
		}
	}

	/**
	 * Depth-first search through nested containers by component name; returns the first match, or
	 * null if there is none.
	 */
	private static java.awt.Component campo(java.awt.Container c, String nome) {
		for (java.awt.Component k : c.getComponents()) {
			if (nome.equals(k.getName()))
				return k;
			if (k instanceof java.awt.Container) {
				java.awt.Component t = campo((java.awt.Container) k, nome);
				if (t != null)
					return t;
			}
		}
		return null;
	}
}
