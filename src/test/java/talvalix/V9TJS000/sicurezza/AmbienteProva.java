package talvalix.V9TJS000.sicurezza;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.awt.TextComponent;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import agenzia.Certificatore;
import talvalix.V9TJU000.utility.CurrentDirectory;
import talvalix.V9TJU000.utility.OptionManager;
import talvalix.V9TJU000.utility.Userinfo;

/**
 * Per le prove dei lavori di sicurezza: fotografa il supporto delle chiavi, documenti/invio,
 * documenti/ricezione e i file di prog/ che i lavori scrivono, e li rimette come erano; guida i
 * dialoghi AWT attraverso i loro componenti.
 */
class AmbienteProva {
	static final String PWD = GestoreKeystoreTest.PWD;
	static final String CF_SEDE = GestoreKeystoreTest.CF_SEDE;

	private final Map<File, byte[]> prima = new HashMap<>();
	private final File[] cartelle = { supporto(), new File(Userinfo.getInvio()), new File(Userinfo.getRicezione()) };
	private final File[] file = { opzioni(), new File(CurrentDirectory.getRoot() + "prog/operazioni.log") };

	AmbienteProva() throws Exception {
		for (File c : cartelle)
			for (File f : c.listFiles())
				if (f.isFile())
					prima.put(f, Files.readAllBytes(f.toPath()));
		for (File f : file)
			if (f.exists())
				prima.put(f, Files.readAllBytes(f.toPath()));
	}

	/** Chiude le finestre rimaste aperte e rimette file e cartelle come erano. */
	void ripristina() throws Exception {
		for (Window w : Window.getWindows())
			w.dispose();
		for (File c : cartelle)
			for (File f : c.listFiles())
				if (f.isFile() && !prima.containsKey(f))
					f.delete();
		for (File f : file)
			if (!prima.containsKey(f))
				f.delete();
		for (Map.Entry<File, byte[]> e : prima.entrySet())
			Files.write(e.getKey().toPath(), e.getValue());
	}

	static File supporto() {
		return new File(new OptionManager().getFloppyJava());
	}

	static File opzioni() {
		return new File(CurrentDirectory.getRoot() + "prog/options.cfg");
	}

	/** Il supporto come quello vero: senza altri file. */
	static void svuotaSupporto() {
		for (File f : supporto().listFiles())
			f.delete();
	}

	/** Sul supporto vuoto l'ambiente completo: UTENTE.KS con i certificati, UTEF.P12, UTEC.P12. */
	static void ambienteNelSupporto(Path tmp) throws Exception {
		svuotaSupporto();
		GestoreKeystoreTest.creaAmbiente(tmp);
		for (String nome : new String[] { "UTENTE.KS", "UTEF.P12", "UTEC.P12" })
			Files.copy(tmp.resolve(nome), supporto().toPath().resolve(nome));
	}

	/** Sul supporto vuoto UTENTE.KS con le chiavi in attesa; restituisce il certif.in che l'agenzia da' per la richiesta. */
	static byte[] richiestaNelSupporto(Path tmp) throws Exception {
		svuotaSupporto();
		GestoreKeystore gk = new GestoreKeystore(new File(supporto(), "UTENTE.KS").getPath(), PWD);
		gk.createKeyStore();
		gk.generateKeyPairs();
		gk.generatePKCS10s(CF_SEDE, "0123456789ABCDEF1234");
		gk.generateFileRequests("PUKREVOCA12345      ", tmp.resolve("req.der").toString());
		byte[] ccc = ("PKS1000001" + new String(Files.readAllBytes(tmp.resolve("req.der")), "ISO-8859-1")).getBytes("ISO-8859-1");
		return Certificatore.rispondi(ccc);
	}

	// --- guida dei dialoghi ---

	static void attendi(BooleanSupplier condizione, long ms) throws InterruptedException {
		long fine = System.currentTimeMillis() + ms;
		while (!condizione.getAsBoolean()) {
			if (System.currentTimeMillis() > fine)
				fail("condizione non raggiunta in " + ms + " ms");
			Thread.sleep(50);
		}
	}

	/** La finestra visibile di quella classe, attesa fino a 20 secondi. */
	static <T extends Window> T finestra(Class<T> classe) throws InterruptedException {
		Window[] trovata = new Window[1];
		attendi(() -> {
			for (Window w : Window.getWindows())
				if (w.getClass() == classe && w.isShowing())
					trovata[0] = w;
			return trovata[0] != null;
		}, 20000);
		return classe.cast(trovata[0]);
	}

	static Component componente(Container c, String nome) {
		for (Component figlio : c.getComponents()) {
			if (nome.equals(figlio.getName()))
				return figlio;
			if (figlio instanceof Container) {
				Component trovato = componente((Container) figlio, nome);
				if (trovato != null)
					return trovato;
			}
		}
		return null;
	}

	static boolean visibile(Container c, String nome) {
		Component figlio = componente(c, nome);
		return figlio != null && figlio.isVisible();
	}

	static void scrivi(Container c, String campo, String testo) {
		((TextComponent) componente(c, campo)).setText(testo);
	}

	/** Il bottone premuto: il suo evento al gestore del dialogo, atteso fino alla fine (20 secondi al piu'). */
	static void premi(ActionListener dialogo, Container c, String bottone) throws InterruptedException {
		Thread t = premiInParallelo(dialogo, c, bottone);
		t.join(20000);
		if (t.isAlive()) {
			StringBuilder aperte = new StringBuilder();
			for (Window w : Window.getWindows())
				if (w.isShowing())
					aperte.append(w.getClass().getSimpleName()).append(w == c ? "" : ": " + testo(w)).append("; ");
			fail(bottone + " resta in attesa; finestre aperte: " + aperte);
		}
	}

	/** Il bottone premuto su un altro thread: per i bottoni che aprono un dialogo modale. */
	static Thread premiInParallelo(ActionListener dialogo, Container c, String bottone) {
		Component b = componente(c, bottone);
		if (b == null)
			fail("manca il bottone " + bottone);
		return inParallelo(() -> dialogo.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, "")));
	}

	static Thread inParallelo(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
		return t;
	}

	/** I testi delle etichette e delle aree di testo del contenitore, una riga ciascuno. */
	static String testo(Container c) {
		StringBuilder sb = new StringBuilder();
		for (Component figlio : c.getComponents()) {
			if (figlio instanceof Label)
				sb.append(((Label) figlio).getText()).append('\n');
			else if (figlio instanceof TextComponent)
				sb.append(((TextComponent) figlio).getText()).append('\n');
			else if (figlio instanceof Container)
				sb.append(testo((Container) figlio));
		}
		return sb.toString();
	}

	/** Chiude il messaggio modale visibile di quella classe e ne restituisce il testo. */
	static String chiudi(Class<? extends Window> classe) throws InterruptedException {
		Window w = finestra(classe);
		String t = testo(w);
		w.setVisible(false);
		return t;
	}
}
