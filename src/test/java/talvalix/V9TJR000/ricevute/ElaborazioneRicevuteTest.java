/*
 * Prepares a received receipts file and drives its processing. prepara puts the agency's key file
 * in place of the user's UTENTE.KS, keeping any existing one aside, and writes the plain receipts;
 * ricevuto then builds the .rcc file from a 10-character header and the agency-prepared content.
 * The tests open the processing from printing, from SeqRicevuta's file chooser or directly, enter
 * the password and check that the decoded .rel equals the plain file, or that a wrong password
 * followed by Indietro leaves no .rel. pulisci restores the original key file and removes every
 * file made.
 */
package talvalix.V9TJR000.ricevute;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static talvalix.V9TJR000.ricevute.ProvaRicevute.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.TextField;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.EventObject;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import agenzia.Certificatore;
import talvalix.V9TJS000.sicurezza.GestoreFirma;
import talvalix.V9TJU000.utility.CurrentDirectory;
import talvalix.V9TJU000.utility.DErrore;
import talvalix.V9TJU000.utility.OptionManager;
import talvalix.V9TJU000.utility.Userinfo;

/**
 * Elaborazione di un file di ricevute ricevuto dall'agenzia: testata di 10 caratteri e contenuto
 * firmato dall'agenzia, compresso e cifrato per l'utente. Le chiavi dell'utente (UTENTE.KS sul
 * supporto) sono qui quelle dell'agenzia, a cui il contenuto e' cifrato.
 */
class ElaborazioneRicevuteTest {
	/**
	 * The user's key file on the media path; its previous content is kept in copiaChiavi for the
	 * duration of each test.
	 */
	private File chiavi = new File(new OptionManager().getFloppyJava() + "UTENTE.KS");
	private File copiaChiavi = new File(chiavi.getPath() + ".prova");
	private File ricevute;
	/**
	 * ricevuto and rel are set only by ricevuto(), which every test calls, since pulisci deletes
	 * them unconditionally.
	 */
	private File ricevuto;
	private File rel;

	static {
		// la finestra di scelta dei file con componenti AWT, che il test puo' usare
		System.setProperty("sun.awt.disableGtkFileDialogs", "true");
	}

	@BeforeEach
	void prepara() throws Exception {
		// Moved rather than copied, so the copy below can create UTENTE.KS: Files.copy fails if
		// the target already exists.
		if (chiavi.exists())
			Files.move(chiavi.toPath(), copiaChiavi.toPath(), StandardCopyOption.REPLACE_EXISTING);
		Files.copy(new File(CurrentDirectory.getRoot() + Certificatore.FILE_CHIAVI).toPath(), chiavi.toPath());
		ricevute = scrivi("CAF00_9.txt", primo("CAF00", 1, 0),
				ricevuta('R', "CAF00", "000001", "RSSMRA70A01H501U", "ROSSI MARIO", 1, 1, " Documento acquisito"),
				fine("CAF00"));
	}

	@AfterEach
	void pulisci() throws Exception {
		chiudiTutte();
		chiavi.delete();
		if (copiaChiavi.exists())
			Files.move(copiaChiavi.toPath(), chiavi.toPath());
		ricevute.delete();
		ricevuto.delete();
		rel.delete();
		new File(Userinfo.getRicevute() + "CAF00_9.pdf").delete();
		new File("tmp.p7m").delete();
		new File("elabric").delete();
	}

	/** Il file ricevuto: testata e contenuto preparato dall'agenzia. */
	private void ricevuto(String testata, boolean formatoNuovo) throws Exception {
		File cifrato = new File("ricevute.prova");
		GestoreFirma agenzia = new GestoreFirma();
		String chiaviAgenzia = CurrentDirectory.getRoot() + Certificatore.FILE_CHIAVI;
		// formato nuovo: firma, compressione, testata interna e cifra; vecchio: senza testata interna
		agenzia.makeSign(chiaviAgenzia, Certificatore.PASSWORD, ricevute.getPath(), cifrato.getPath(), true);
		// In the old format the output of makeSign is overwritten, since cifra targets the same
		// cifrato path; the intermediate .p7m and .cmp are removed.
		if (!formatoNuovo) {
			agenzia.firma(ricevute.getPath(), "ricevute.p7m");
			agenzia.comprimi("ricevute.p7m", "ricevute.cmp");
			agenzia.cifra("ricevute.cmp", cifrato.getPath());
			new File("ricevute.p7m").delete();
			new File("ricevute.cmp").delete();
		}
		ricevuto = new File(Userinfo.getRicezione() + "CAF00_9.rcc");
		FileOutputStream out = new FileOutputStream(ricevuto);
		// The header comes first and the encrypted content follows it directly, with no separator.
		out.write(testata.getBytes());
		out.write(Files.readAllBytes(cifrato.toPath()));
		out.close();
		cifrato.delete();
		rel = new File(Userinfo.getRicevute() + "CAF00_9.rel");
	}

	/** Sceglie il file nella finestra di scelta (disegnata da AWT, vedi la proprieta' sotto). */
	private void scegli(SeqRicevuta scelta, String percorso) throws Exception {
		// Waits up to 20 s for the chooser to show before looking for its fields.
		for (int i = 0; i < 200 && !scelta.isShowing(); i++)
			Thread.sleep(100);
		TextField nome = null;
		// Keeps the last TextField met in the depth-first walk of tutti.
		for (Component c : tutti(scelta))
			if (c instanceof TextField)
				nome = (TextField) c;
		TextField campo = nome;
		// invokeAndWait, so the path is in the field before OK is pressed.
		EventQueue.invokeAndWait(() -> campo.setText(percorso));
		for (Component c : tutti(scelta))
			if (c instanceof Button && ((Button) c).getLabel().equals("OK")) {
				Button ok = (Button) c;
				// Calls only the first action listener of the OK button, from the event thread.
				EventQueue.invokeLater(() -> ok.getActionListeners()[0].actionPerformed(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, "OK")));
			}
	}
	/**
	 * Every component under c, depth first, each container followed by its children.
	 */
	private static java.util.List<Component> tutti(Container c) {
		java.util.List<Component> l = new java.util.ArrayList<>();
		for (Component figlio : c.getComponents()) {
			l.add(figlio);
			if (figlio instanceof Container)
				l.addAll(tutti((Container) figlio));
		}
		return l;
	}

	private void conferma(SeqElaborazioneRicevute dialogo, String password) throws Exception {
		((TextField) cerca(dialogo, "TextPassword")).setText(password);
		premi(dialogo, "BottoneConferma");
	}

	@Test
	void stampaDiUnFileRicevuto() throws Exception {
		ricevuto("00000RICE3", true);
		new Thread(stampaTutto(ricevuto, true)::show).start();
		conferma(attendi(SeqElaborazioneRicevuteNew.class), Certificatore.PASSWORD);
		// la stampa prosegue sul file delle ricevute elaborato e ne scrive il PDF
		File pdf = new File(Userinfo.getRicevute() + "CAF00_9.pdf");
		// Waits up to 30 s for the PDF to get content, as printing goes on after the confirmation.
		for (int i = 0; i < 300 && pdf.length() == 0; i++)
			Thread.sleep(100);
		assertTrue(pdf.length() > 0);
		// Decryption must give back exactly the bytes of the plain file.
		assertArrayEquals(Files.readAllBytes(ricevute.toPath()), Files.readAllBytes(rel.toPath()));
	}

	@Test
	void indietroRiapreLaSceltaDelFile() throws Exception {
		ricevuto("00000RICE3", true);
		new Thread(stampaTutto(ricevuto, false)::show).start();
		// Indietro must bring the print window SeqStampaTutto back.
		premi(attendi(SeqElaborazioneRicevuteNew.class), "BottoneIndietro");
		attendi(SeqStampaTutto.class);
	}

	@Test
	void visualizzaDiUnFileRicevuto() throws Exception {
		ricevuto("00000RICEV", false);
		SeqRicevuta scelta = new SeqRicevuta(new Frame());
		scelta.selezioneOperazione(1, "RI");
		new Thread(scelta::show).start();
		// il file si sceglie nella finestra di scelta, aperta sulla cartella delle ricevute
		scegli(scelta, ricevuto.getPath());
		conferma(attendi(SeqElaborazioneRicevute.class), Certificatore.PASSWORD);
		DicRicevuteVis filtro = attendi(DicRicevuteVis.class);
		assertArrayEquals(Files.readAllBytes(ricevute.toPath()), Files.readAllBytes(rel.toPath()));
		premi(filtro, "BottoneConferma");
		List lista = (List) cerca(attendi(DicGestoreRicevute.class), "ListaRicevute");
		assertEquals(1, lista.getItemCount());
		assertTrue(lista.getItem(0).contains("RSSMRA70A01H501U"), lista.getItem(0));
	}

	@Test
	void passwordErrataEIndietro() throws Exception {
		ricevuto("00000RICE3", true);
		SeqElaborazioneRicevuteNew dialogo = new SeqElaborazioneRicevuteNew(new Frame());
		Vector eventi = new Vector();
		dialogo.addSeqElaborazioneRicevuteListener((EventObject e) -> eventi.addElement(e.getSource()));
		Thread t = new Thread(() -> dialogo.show(new String[] {ricevuto.getPath()}));
		t.start();
		attendi(SeqElaborazioneRicevuteNew.class);
		conferma(dialogo, "SBAGLIATA");
		chiudi(attendi(DErrore.class));
		// After the wrong password no .rel is written and the dialog stays open for a new attempt.
		assertFalse(rel.exists());
		assertTrue(dialogo.isShowing());
		premi(dialogo, "BottoneIndietro");
		// Waits up to 10 s for show to return after Indietro.
		t.join(10000);
		// After Indietro the dialog reports 2 and no protocol name, and its listener has received
		// the dialog itself as source.
		assertEquals(2, dialogo.getParam());
		assertEquals("", dialogo.getNomeProt());
		assertEquals(dialogo, eventi.elementAt(0));
	}
}
