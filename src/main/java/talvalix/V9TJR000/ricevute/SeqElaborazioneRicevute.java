/*
 * Processes a received receipts file behind a modal password dialog. `show(String[])` records the
 * file and displays the destination name. Confirming runs `elabora`: it drops a 10-byte header,
 * writes the remaining bytes to a temporary file and hands them to `verifica`. `verifica`
 * decrypts, decompresses and checks the signature into the `.rel` file. The outcome is left in
 * `param`: 1 after a successful run, 2 for Indietro, 0 for Annulla or closing. Once the dialog is
 * disposed, `show` clears `nomeProt` unless `param` is 1, then notifies each registered listener.
 */
package talvalix.V9TJR000.ricevute;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.EventObject;
import java.util.Vector;

import talvalix.V9TJS000.sicurezza.GestoreFirma;
import talvalix.V9TJS000.sicurezza.GestoreFirmaException;
import talvalix.V9TJS000.sicurezza.GestoreKeyStoreException;
import talvalix.V9TJU000.utility.CostantiGlobali;
import talvalix.V9TJU000.utility.CurrentDirectory;
import talvalix.V9TJU000.utility.DErrore;
import talvalix.V9TJU000.utility.Help;
import talvalix.V9TJU000.utility.OptionManager;
import talvalix.V9TJU000.utility.Userinfo;

/**
 * Elabora un file di ricevute ricevuto: una testata di 10 caratteri (colonne 5-9 RICEV, RICE1 o
 * RICE2) seguita dal contenuto cifrato per l'utente. Con la password di protezione delle chiavi
 * (UTENTE.KS sul supporto) il contenuto si decifra, si decomprime e se ne verifica la firma
 * (GestoreFirma.makeVerify); il file delle ricevute va in Userinfo.getRicevute() con il nome del
 * file ricevuto ed estensione ".rel". Alla chiusura gli ascoltatori ricevono finePerformed:
 * getParam() 1 = elaborato (getNomeProt() e' il file delle ricevute), 2 = indietro, 0 = annullato.
 */
public class SeqElaborazioneRicevute extends java.awt.Dialog implements ActionListener, WindowListener {
	private Label ivjLabelTitolo = null;
	private Label ivjLabelFile = null;
	private Label ivjLabelDestinazione = null;
	private Label ivjLabelPassword = null;
	private TextField ivjTextPassword = null;
	private Button ivjBottoneHelp = null;
	private Button ivjBottoneIndietro = null;
	private Button ivjBottoneConferma = null;
	private Button ivjBottoneAnnulla = null;
	private DErrore ivjDErrore1 = null;
	private Dimension dimErrore = null;

	/**
	 * This is the number of bytes skipped at the start of the received file; everything after them
	 * is passed on as encrypted content.
	 */
	private static final int LUNGHEZZA_TESTATA = 10;
	private static String fileSeparator = File.separator;
	/**
	 * Listeners are notified in the order they were added, once per call to `show`.
	 */
	private Vector listeners = new Vector();
	private String nomeFile = "";
	private String nomeProt = "";
	/**
	 * `show` resets this to 0, so Annulla and the close box leave 0 without setting it.
	 */
	private int param = 0;
	/**
	 * This is set by `passaChiamante` and used only to pick the help page.
	 */
	private int tipoChiamata = 0;

public SeqElaborazioneRicevute(Frame owner) {
	super(owner);
	initialize();
}
/**
 * Pressing Enter in the password field raises an ActionEvent from it, which confirms just like the
 * Conferma button.
 */
public void actionPerformed(ActionEvent e) {
	if (e.getSource() == getBottoneHelp() && Help.visualizza(getHelp()) != 0)
		mostraErrore("Si e' verificato un errore in", "fase di apertura della", "pagina di aiuto.", "");
	if (e.getSource() == getBottoneIndietro()) {
		param = 2;
		dispose();
	}
	if (e.getSource() == getBottoneConferma() || e.getSource() == getTextPassword())
		conferma();
	if (e.getSource() == getBottoneAnnulla())
		dispose();
}
public void addSeqElaborazioneRicevuteListener(SeqElaborazioneRicevuteListener listener) {
	listeners.addElement(listener);
}
/**
 * The height is shrunk by the fraction `CostantiGlobali.riduzione`, then the component is centred
 * and shifted by x,y. Example: on a 1024-wide screen a 520-wide dialog with x=80 gets left =
 * (1024-520)/2+80 = 332.
 */
private void centra(Component c, int x, int y) {
	Dimension schermo = Toolkit.getDefaultToolkit().getScreenSize();
	Dimension dim = c.getSize();
	dim.height = (int) (dim.height * (1.0 - CostantiGlobali.riduzione));
	c.setSize(dim.width, dim.height);
	c.setLocation((schermo.width - dim.width) / 2 + x, (schermo.height - dim.height) / 2 + y);
}
/**
 * On any failure the dialog stays open with an error, so the user can retry; `param` is set to 1
 * only after `elabora` returns normally.
 */
private void conferma() {
	setCursor(new Cursor(Cursor.WAIT_CURSOR));
	try {
		elabora(getTextPassword().getText());
		param = 1;
		dispose();
	} catch (GestoreFirmaException e) {
		mostraErrore("Errore nell'elaborazione del file", e.getMessaggio(), e.getDettaglio(), "Errore: " + e.getErrornum());
	} catch (GestoreKeyStoreException e) {
		mostraErrore("Errore nell'apertura delle chiavi", e.getMessaggio(), e.getDettaglio(), "Errore: " + e.getErrornum());
	} catch (Throwable t) {
		t.printStackTrace(System.out);
		mostraErrore("Errore nella lettura del", "file  delle  ricevute.", "", "");
	}
	// The password is cleared after both success and failure.
	getTextPassword().setText("");
	setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
}
/**
 * Toglie la testata, poi decifra, decomprime e verifica il file nel file delle ricevute.
 */
private void elabora(String password) throws Throwable {
	// This is a fixed temporary path under the program root, overwritten on each run.
	File cifrato = new File(CurrentDirectory.getRoot() + "prog" + fileSeparator + "ricevute.cif");
	RandomAccessFile ingresso = new RandomAccessFile(nomeFile, "r");
	byte[] dati;
	try {
		// The array is sized as the file length minus the header. A file shorter than 10 bytes
		// gives a negative size and throws, which `conferma` reports as a read error.
		dati = new byte[(int) ingresso.length() - LUNGHEZZA_TESTATA];
		ingresso.seek(LUNGHEZZA_TESTATA);
		ingresso.readFully(dati);
	} finally {
		ingresso.close();
	}
	FileOutputStream uscita = new FileOutputStream(cifrato);
	uscita.write(dati);
	uscita.close();
	try {
		// The key store is `UTENTE.KS` under `OptionManager.getFloppyJava()`. The output path is
		// the same name `show` put in `nomeProt`.
		verifica(new GestoreFirma(), new OptionManager().getFloppyJava() + "UTENTE.KS", password, cifrato.getPath(), getNomeRicevute());
	} finally {
		// The temporary file is deleted even when verification throws.
		cifrato.delete();
	}
}
/**
 * Il file delle ricevute: nome del file ricevuto senza estensione, piu' ".rel".
 */
private String getNomeRicevute() {
	// Example: "ric01.txt" becomes "ric01", giving `Userinfo.getRicevute()`+"ric01.rel". A name
	// with no dot, or with a dot only at index 0 such as ".abc", is kept whole.
	String nome = new File(nomeFile).getName();
	if (nome.lastIndexOf(".") > 0)
		nome = nome.substring(0, nome.lastIndexOf("."));
	return Userinfo.getRicevute() + nome + ".rel";
}
/**
 * Decifra, decomprime e verifica la firma del file (file senza testata interna).
 */
protected void verifica(GestoreFirma firma, String chiavi, String password, String cifrato, String ricevute) throws GestoreFirmaException, GestoreKeyStoreException {
	// This is protected, so a subclass can replace the verification step.
	firma.makeVerify(chiavi, password, cifrato, ricevute);
}
private void mostraErrore(String riga1, String riga2, String riga3, String riga4) {
	getDErrore1().setTitle("Errore");
	getDErrore1().cancellaRighe();
	getDErrore1().setRiga1(riga1);
	getDErrore1().setRiga2(riga2);
	getDErrore1().setRiga3(riga3);
	getDErrore1().setRiga4(riga4);
	// The first size is saved and reapplied because `centra` shrinks the height on every call.
	// Without this, the error dialog would get smaller each time it appears.
	if (dimErrore == null)
		dimErrore = getDErrore1().getSize();
	getDErrore1().setSize(dimErrore);
	centra(getDErrore1(), 120, 30);
	getDErrore1().show();
}
private Button getBottone(String nome, String etichetta) {
	Button bottone = new Button(etichetta);
	bottone.setName(nome);
	bottone.addActionListener(this);
	return bottone;
}
private Button getBottoneAnnulla() {
	if (ivjBottoneAnnulla == null)
		ivjBottoneAnnulla = getBottone("BottoneAnnulla", " Annulla ");
	return ivjBottoneAnnulla;
}
private Button getBottoneConferma() {
	if (ivjBottoneConferma == null)
		ivjBottoneConferma = getBottone("BottoneConferma", "Conferma");
	return ivjBottoneConferma;
}
private Button getBottoneHelp() {
	if (ivjBottoneHelp == null) {
		ivjBottoneHelp = getBottone("BottoneHelp", "?");
		ivjBottoneHelp.setFont(new Font("dialog", 1, 14));
	}
	return ivjBottoneHelp;
}
private Button getBottoneIndietro() {
	if (ivjBottoneIndietro == null)
		ivjBottoneIndietro = getBottone("BottoneIndietro", "< Indietro");
	return ivjBottoneIndietro;
}
/**
 * If construction throws, the error is only printed and the field stays null, so the next call
 * tries again.
 */
private DErrore getDErrore1() {
	if (ivjDErrore1 == null) {
		try {
			ivjDErrore1 = new DErrore((Frame) getParent());
			ivjDErrore1.setName("DErrore1");
			ivjDErrore1.setModal(true);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDErrore1;
}
/**
 * La pagina di aiuto della visualizzazione, o della stampa per chi si e' passato con tipo 1.
 */
private String getHelp() {
	// Type 1 selects "11.2.4"; any other value selects "ricevute1d.html", both under
	// `user.dir`/help.
	String pagina = tipoChiamata == 1 ? "11.2.4" : "ricevute1d.html";
	return System.getProperty("user.dir") + fileSeparator + "help" + fileSeparator + pagina;
}
private Label getLabel(String nome, String testo) {
	Label label = new Label(testo);
	label.setName(nome);
	label.setFont(new Font("dialog", 0, 14));
	return label;
}
private Label getLabelDestinazione() {
	if (ivjLabelDestinazione == null)
		ivjLabelDestinazione = getLabel("LabelDestinazione", "");
	return ivjLabelDestinazione;
}
private Label getLabelFile() {
	if (ivjLabelFile == null)
		ivjLabelFile = getLabel("LabelFile", "");
	return ivjLabelFile;
}
private Label getLabelPassword() {
	if (ivjLabelPassword == null)
		ivjLabelPassword = getLabel("LabelPassword", "Password di protezione:");
	return ivjLabelPassword;
}
private Label getLabelTitolo() {
	if (ivjLabelTitolo == null) {
		ivjLabelTitolo = getLabel("LabelTitolo", "Elaborazione del file di ricevute");
		ivjLabelTitolo.setAlignment(Label.CENTER);
		ivjLabelTitolo.setFont(new Font("dialog", 0, 20));
	}
	return ivjLabelTitolo;
}
public String getNomeProt() {
	return nomeProt;
}
public int getParam() {
	return param;
}
private TextField getTextPassword() {
	if (ivjTextPassword == null) {
		ivjTextPassword = new TextField(20);
		ivjTextPassword.setName("TextPassword");
		ivjTextPassword.setEchoChar('*');
		ivjTextPassword.addActionListener(this);
	}
	return ivjTextPassword;
}
private void handleException(Throwable exception) {
	exception.printStackTrace(System.out);
}
private void initialize() {
	setName("SeqElaborazioneRicevute");
	setLayout(new BorderLayout());
	setBackground(Color.lightGray);
	setModal(true);
	Panel centro = new Panel(new GridLayout(4, 1));
	centro.add(getLabelFile());
	centro.add(getLabelDestinazione());
	centro.add(getLabelPassword());
	Panel riga = new Panel(new FlowLayout(FlowLayout.LEFT));
	riga.add(getTextPassword());
	centro.add(riga);
	Panel bottoni = new Panel(new FlowLayout(FlowLayout.RIGHT));
	bottoni.add(getBottoneHelp());
	bottoni.add(getBottoneIndietro());
	bottoni.add(getBottoneConferma());
	bottoni.add(getBottoneAnnulla());
	add(getLabelTitolo(), "North");
	add(centro, "Center");
	add(bottoni, "South");
	addWindowListener(this);
}
/**
 * Chi apre la finestra; tipo 1 = stampa delle ricevute.
 */
public void passaChiamante(Object chiamante, int tipoChiamata) {
	// The caller object is not kept; only the type is stored.
	this.tipoChiamata = tipoChiamata;
}
/**
 * Mostra la finestra per il file parametri[0]; quando si chiude avvisa gli ascoltatori.
 */
public void show(String[] parametri) {
	nomeFile = parametri[0];
	param = 0;
	// The name is computed before showing so the label can display the destination.
	nomeProt = getNomeRicevute();
	getLabelFile().setText("File ricevuto: " + new File(nomeFile).getName());
	getLabelDestinazione().setText("Ricevute in: " + nomeProt);
	getTextPassword().setText("");
	setSize(520, 260);
	centra(this, 80, 10);
	// The dialog is modal, so this returns only after `dispose`, when `param` already holds the
	// outcome.
	show();
	// Listeners reading `getNomeProt` get an empty name unless the file was processed.
	if (param != 1)
		nomeProt = "";
	EventObject evento = new EventObject(this);
	for (int i = 0; i < listeners.size(); i++)
		((SeqElaborazioneRicevuteListener) listeners.elementAt(i)).finePerformed(evento);
}
public void windowActivated(WindowEvent e) {
}
public void windowClosed(WindowEvent e) {
}
/**
 * The close box leaves `param` at 0, like Annulla.
 */
public void windowClosing(WindowEvent e) {
	if (e.getSource() == this)
		dispose();
}
public void windowDeactivated(WindowEvent e) {
}
public void windowDeiconified(WindowEvent e) {
}
public void windowIconified(WindowEvent e) {
}
public void windowOpened(WindowEvent e) {
}
}
