package talvalix.V9TJR000.ricevute;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.TextComponent;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import talvalix.V9TJU000.utility.CercaClasse;
import talvalix.V9TJU000.utility.ClassRunner;
import talvalix.V9TJU000.utility.LocalClassLoader;
import talvalix.V9TJU000.utility.Userinfo;

/**
 * File di ricevute di prova, costruiti record per record (un record per riga), e l'aiuto per
 * guidare le finestre modali dai test.
 */
class ProvaRicevute {
	static final String DATA = "20150120";
	static final String CF = "RSSMRA70A01H501X";

	/** Record di 2000 caratteri: tipo (17), codice (27-31), progressivo (32-37), CF, nome, elemento. */
	static StringBuilder record(char tipo, String codice, String prog, String cf, String nome, int elemento, int ultimo) {
		StringBuilder r = new StringBuilder(" ".repeat(2000));
		metti(r, 0, "15012012345678901");
		r.setCharAt(17, tipo);
		metti(r, 18, "000000001");
		metti(r, 27, codice);
		metti(r, 32, prog);
		metti(r, 38, cf);
		metti(r, 54, nome);
		metti(r, 114, "1");
		metti(r, 115, String.format("%06d%06d", elemento, ultimo));
		metti(r, 128, "000000009");
		return r;
	}
	static void metti(StringBuilder r, int pos, String valore) {
		r.replace(pos, pos + valore.length(), valore);
	}
	/** Record P: data, documenti acquisiti e scartati, nome del file, righe di testata. */
	static String primo(String codice, int acquisiti, int scartati, String... righe) {
		StringBuilder r = record('P', codice, "000000", "", "", 1, 1);
		metti(r, 38, codice + "001");
		metti(r, 46, DATA);
		metti(r, 54, String.format("%06d%06d", acquisiti, scartati));
		metti(r, 68, codice + "001.TXT");
		return righe(r, righe);
	}
	/** Righe di 80 caratteri dalla colonna 160: carattere di tipo e testo; alla fine una riga F. */
	static String righe(StringBuilder r, String... righe) {
		int pos = 160;
		for (int i = 0; i < righe.length; i++, pos += 80)
			metti(r, pos, righe[i]);
		metti(r, pos, "F");
		return r.toString();
	}
	/** Ricevuta a righe (tracciato XX, scarti YY); le R hanno il codice di riscontro dopo 2000. */
	static String ricevuta(char tipo, String codice, String prog, String cf, String nome, int elemento, int ultimo, String... testo) {
		String r = righe(record(tipo, codice, prog, cf, nome, elemento, ultimo), testo);
		return tipo == 'R' ? r + "RISCONTRO-" + prog + " ".repeat(23) : r;
	}
	/** Ricevuta di registrazione YY (OCS00): i campi del contratto dalla colonna 160. */
	static String registrazione(String prog, String cf, String nome, String protocollo, String canone) {
		StringBuilder r = record('R', "OCS00", prog, cf, nome, 1, 1);
		metti(r, 160 + 1, cf);             // campo 2: presentata da
		metti(r, 160 + 45, protocollo);    // campo 6: protocollo di 23 caratteri
		metti(r, 160 + 222, cf);           // campo 14: locatore L1
		metti(r, 160 + 894, "050500050500000000"); // campi 62-64: quote di possesso
		metti(r, 160 + 1490, canone);      // campo 134: canone
		metti(r, 160 + 1526, "20012015");  // campo 140: data di registrazione
		return r + "RISCONTRO-" + prog + " ".repeat(23);
	}
	static String fine(String codice) {
		return record('Z', codice, "000000", "", "", 0, 0).toString();
	}
	/** Record P delle dichiarazioni (UNIaa, IVAaa...): data della ricevuta (52-59) del 20/01/20aa, acquisiti e scartati, versione (462-466). */
	static String primoDichiarazione(String codice, String versione) {
		StringBuilder r = new StringBuilder(" ".repeat(2400));
		metti(r, 0, codice.substring(3) + "0120");
		r.setCharAt(17, 'P');
		metti(r, 27, codice);
		metti(r, 52, "20" + codice.substring(3) + "0120");
		metti(r, 341, "000001000001");
		metti(r, 460, "01");
		metti(r, 462, versione);
		return r.toString();
	}
	/** Record R o Q delle dichiarazioni: protocollo (0-16), codice, progressivo, codice fiscale e nome (77 e 246). */
	static StringBuilder ricevutaDichiarazione(char tipo, String codice) {
		StringBuilder r = new StringBuilder(" ".repeat(2400));
		metti(r, 0, codice.substring(3) + "012012345678901");
		r.setCharAt(17, tipo);
		metti(r, 27, codice);
		metti(r, 32, "000001");
		metti(r, 38, CF);
		String nome = String.format("%-24s%-36s", "ROSSI", "MARIO");
		metti(r, 77, nome);
		metti(r, 246, nome);
		return r;
	}
	/** Il testo della ricevuta scelta nell'elenco, in visualizzazione (con le opzioni di stampa date, se ce ne sono). */
	static String testoDichiarazione(String primo, String ricevuta, Boolean... opzioni) {
		DicGestoreRicevute elenco = new DicGestoreRicevute(new Frame());
		elenco.impostaParametro("", 1, 1, "", 1, "ricevute.rel", primo, opzioni.length == 0 ? null : new Vector<>(Arrays.asList(opzioni)), "ricevute");
		String testo = elenco.getTestoRicevuta(primo, ricevuta);
		elenco.dispose();
		return testo;
	}
	/** Il testo della stampa di tutto il file dei record dalla classe del codice del primo (scriviFile "RR"), che deve riuscire. */
	static String testoDelFile(String... records) throws Throwable {
		String codice = records[0].substring(27, 32);
		File file = scrivi(codice + "_1.rel", records);
		File out = new File(file.getPath() + ".out");
		try {
			ClassRunner cr = new ClassRunner(new LocalClassLoader("."), new CercaClasse().getClasse(codice, "RR"), "scriviFile");
			cr.setNumArgConstructor(0);
			cr.createInstance();
			cr.setNumberOfArguments(3);
			cr.addArgument("RR");
			cr.addArgument(file.getPath());
			cr.addArgument(out.getPath());
			if (!Integer.valueOf(0).equals(cr.invokeMethod()))
				throw new AssertionError("scriviFile non riuscito: " + codice);
			return new String(Files.readAllBytes(out.toPath()));
		} finally {
			file.delete();
			out.delete();
		}
	}
	/** Scrive i record nella cartella delle ricevute. */
	static File scrivi(String nome, String... records) throws Exception {
		File f = new File(Userinfo.getRicevute() + nome);
		FileWriter w = new FileWriter(f);
		for (String r : records)
			w.write(r + "\n");
		w.close();
		return f;
	}

	/** "Ricevute ed elenco" del file, in stampa o in PDF, preparata come la prepara Schermo1. */
	static SeqStampaTutto stampaTutto(File f, boolean pdf) {
		SeqStampaTutto stampa = new SeqStampaTutto(new Frame());
		stampa.setNomeFile(f.getPath());
		stampa.setTitoloNomeFile(f.getName());
		stampa.selezioneOperazione(2, "RR");
		stampa.setFormatoPDF(pdf);
		return stampa;
	}

	/** La finestra visibile della classe indicata, attesa fino a 20 secondi. */
	static <T extends Window> T attendi(Class<T> classe) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (classe.isInstance(w) && w.isShowing())
					return classe.cast(w);
			Thread.sleep(100);
		}
		throw new AssertionError("Finestra non mostrata: " + classe.getName());
	}
	static Component cerca(Container c, String nome) {
		for (Component figlio : c.getComponents()) {
			if (nome.equals(figlio.getName()))
				return figlio;
			if (figlio instanceof Container) {
				Component trovato = cerca((Container) figlio, nome);
				if (trovato != null)
					return trovato;
			}
		}
		return null;
	}
	/** Il testo del primo campo di testo della finestra ("" se non ce n'e'). */
	static String testo(Container c) {
		for (Component figlio : c.getComponents()) {
			if (figlio instanceof TextComponent)
				return ((TextComponent) figlio).getText();
			if (figlio instanceof Container) {
				String t = testo((Container) figlio);
				if (!t.equals(""))
					return t;
			}
		}
		return "";
	}
	/** I testi delle etichette della finestra, una per riga. */
	static String etichette(Container c) {
		StringBuilder s = new StringBuilder();
		for (Component figlio : c.getComponents()) {
			if (figlio instanceof java.awt.Label)
				s.append(((java.awt.Label) figlio).getText()).append("\n");
			if (figlio instanceof Container)
				s.append(etichette((Container) figlio));
		}
		return s.toString();
	}
	/** Preme il bottone di nome indicato nel thread degli eventi, come fa il mouse. */
	static void premi(Container c, String nome) {
		Button b = (Button) cerca(c, nome);
		EventQueue.invokeLater(() -> {
			for (ActionListener l : b.getActionListeners())
				l.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
		});
	}
	static void chiudi(Window w) throws Exception {
		EventQueue.invokeAndWait(w::dispose);
	}
	static void chiudiTutte() throws Exception {
		EventQueue.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}
}
