/*
 * Tries the page name as given and then with .html, .htm and .txt, reads the first existing file,
 * strips anything between angle brackets from each line and shows the text read-only in a
 * non-modal dialog.
 */
package talvalix.V9TJU000.utility;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Mostra una pagina della guida (<prog>/help/...) in una finestra di testo.
 * Restituisce 0 se la pagina e' mostrata, -1 se non c'e'.
 */
public class Help {

public static int visualizza(String pagina) {
	// The first existing file wins: with both 10.2.html and 10.2.txt present, the .html one is
	// shown.
	String[] estensioni = {"", ".html", ".htm", ".txt"};
	for (int i = 0; i < estensioni.length; i++) {
		File file = new File(pagina + estensioni[i]);
		if (file.isFile()) {
			try {
				StringBuffer testo = new StringBuffer();
				BufferedReader br = new BufferedReader(new FileReader(file));
				String riga;
				// Tags are removed line by line, so a tag split across two lines stays in the
				// text.
				while ((riga = br.readLine()) != null)
					testo.append(riga.replaceAll("<[^>]*>", "")).append("\n");
				br.close();
				// The hidden Frame only owns the Dialog; closing the window disposes both.
				final Frame proprietario = new Frame();
				final Dialog finestra = new Dialog(proprietario, "Guida", false);
				TextArea area = new TextArea(testo.toString(), 20, 70, TextArea.SCROLLBARS_VERTICAL_ONLY);
				area.setEditable(false);
				finestra.add(area);
				finestra.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						finestra.dispose();
						proprietario.dispose();
					}
				});
				finestra.pack();
				finestra.setVisible(true);
				return 0;
			} catch (IOException e) {
				// A read error on the first existing file returns -1 without trying the remaining
				// extensions.
				return -1;
			}
		}
	}
	return -1;
}
}
