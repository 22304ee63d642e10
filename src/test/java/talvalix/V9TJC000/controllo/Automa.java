package talvalix.V9TJC000.controllo;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.TextComponent;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Drives the modal windows of a job from a second thread: each step waits for a showing window
 * that matches, then acts on it through its own buttons (an ActionEvent dispatched on the event
 * thread) or, for a FileDialog, through setDirectory/setFile. If a step is not reached in time,
 * every window is disposed so that the job returns and the test fails instead of hanging.
 */
class Automa {
	interface Azione {
		void esegui(Window w) throws Exception;
	}

	private final List<Predicate<Window>> condizioni = new ArrayList<>();
	private final List<Azione> azioni = new ArrayList<>();
	private final List<String> fatti = new ArrayList<>();
	private volatile String errore = null;
	private Thread thread;

	Automa quando(Predicate<Window> condizione, Azione azione) {
		condizioni.add(condizione);
		azioni.add(azione);
		return this;
	}

	Automa avvia() {
		thread = new Thread(() -> {
			try {
				for (int i = 0; i < azioni.size(); i++) {
					Window w = attendi(condizioni.get(i), 30000);
					if (w == null) {
						errore = "passo " + (i + 1) + " non raggiunto (fatti: " + fatti + ", aperte: " + aperte() + ")";
						chiudiTutto();
						return;
					}
					Thread.sleep(200);
					azioni.get(i).esegui(w);
					fatti.add(descrivi(w));
					long fine = System.currentTimeMillis() + 5000;
					while (w.isShowing() && System.currentTimeMillis() < fine)
						Thread.sleep(50);
				}
			} catch (Throwable e) {
				errore = e.toString();
				chiudiTutto();
			}
		});
		thread.setDaemon(true);
		thread.start();
		return this;
	}

	/** Waits for the steps; returns null when all were done, else what went wrong. */
	String fine() throws InterruptedException {
		thread.join(60000);
		if (thread.isAlive()) {
			chiudiTutto();
			return "automa fermo (fatti: " + fatti + ")";
		}
		return errore;
	}

	static Window attendi(Predicate<Window> condizione, long ms) throws InterruptedException {
		long fine = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < fine) {
			for (Window w : Window.getWindows())
				if (w.isShowing() && condizione.test(w))
					return w;
			Thread.sleep(100);
		}
		return null;
	}

	static Predicate<Window> titolo(String inizio) {
		return w -> titoloDi(w).startsWith(inizio);
	}

	static Predicate<Window> conBottone(String etichetta) {
		return w -> bottone(w, etichetta) != null;
	}

	static Predicate<Window> conTesto(String parte) {
		return w -> testo(w).contains(parte);
	}

	static Predicate<Window> fileDialog() {
		return w -> w instanceof FileDialog;
	}

	static Azione premi(String etichetta) {
		return w -> {
			Button b = bottone(w, etichetta);
			EventQueue.invokeLater(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand())));
		};
	}

	/**
	 * The FileDialog's own selection. The AWT-drawn chooser (the build's setting) gets the full
	 * path typed in its selection field and its OK pressed; a native one gets setDirectory/setFile
	 * and is closed as by its OK.
	 */
	static Azione scegli(String cartella, String file) {
		return w -> {
			FileDialog f = (FileDialog) w;
			String dir = cartella.endsWith(java.io.File.separator) ? cartella : cartella + java.io.File.separator;
			TextField campo = null;
			for (Component k : tutti(f))
				if (k instanceof TextField)
					campo = (TextField) k;
			Button ok = bottone(f, "OK");
			if (campo == null || ok == null) {
				f.setDirectory(dir);
				f.setFile(file);
				f.setVisible(false);
				return;
			}
			TextField selezione = campo;
			EventQueue.invokeAndWait(() -> selezione.setText(dir + file));
			EventQueue.invokeLater(() -> ok.getActionListeners()[0].actionPerformed(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, "OK")));
		};
	}

	private static List<Component> tutti(Container c) {
		List<Component> l = new ArrayList<>();
		for (Component k : c.getComponents()) {
			l.add(k);
			if (k instanceof Container)
				l.addAll(tutti((Container) k));
		}
		return l;
	}

	static Button bottone(Container c, String etichetta) {
		for (Component k : c.getComponents()) {
			if (k instanceof Button && ((Button) k).getLabel().trim().equals(etichetta) && k.isShowing())
				return (Button) k;
			if (k instanceof Container) {
				Button b = bottone((Container) k, etichetta);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	static Component componente(Container c, String nome) {
		for (Component k : c.getComponents()) {
			if (nome.equals(k.getName()))
				return k;
			if (k instanceof Container) {
				Component t = componente((Container) k, nome);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	/** Every text shown by the window (labels and text components), for the assertions. */
	static String testo(Container c) {
		StringBuilder s = new StringBuilder();
		for (Component k : c.getComponents()) {
			if (k instanceof java.awt.Label)
				s.append(((java.awt.Label) k).getText()).append('\n');
			if (k instanceof java.awt.Checkbox)
				s.append(((java.awt.Checkbox) k).getLabel()).append('\n');
			if (k instanceof TextComponent)
				s.append(((TextComponent) k).getText()).append('\n');
			if (k instanceof Container)
				s.append(testo((Container) k));
		}
		return s.toString();
	}

	static String titoloDi(Window w) {
		if (w instanceof java.awt.Dialog)
			return String.valueOf(((java.awt.Dialog) w).getTitle());
		if (w instanceof Frame)
			return String.valueOf(((Frame) w).getTitle());
		return "";
	}

	private static String descrivi(Window w) {
		return w.getClass().getSimpleName() + "[" + titoloDi(w) + "]";
	}

	private static String aperte() {
		List<String> l = new ArrayList<>();
		for (Window w : Window.getWindows())
			if (w.isShowing())
				l.add(descrivi(w) + " " + testo(w).replace('\n', '|'));
		return l.toString();
	}

	static void chiudiTutto() {
		for (Window w : Window.getWindows())
			if (w.isShowing())
				w.setVisible(false);
	}
}
