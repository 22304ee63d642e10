/*
 * Opens the program's main window, whose menu bar starts each task in a new dialog or sequence
 * window. Every menu item is made by voce, which registers this frame as its ActionListener.
 * actionPerformed finds the chosen item by comparing the event source by reference with the item
 * fields, and then calls the matching helper. The item fields are only set when initialize builds
 * the menu bar through getBarraMenu, so dispatch depends on that having run first. Any Throwable
 * raised by an action is logged, and the window stays open; closing the window or choosing Esci
 * ends the JVM.
 */
package talvalix.V9TJU000.utility;

import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;
import talvalix.V9TJC000.controllo.ControlloreAutenticaMF;
import talvalix.V9TJC000.controllo.FControlla;
import talvalix.V9TJC000.controllo.SeqAutenticaFileMF;
import talvalix.V9TJC000.controllo.SeqAutenticaFileNew;
import talvalix.V9TJC000.controllo.SeqControllaAnn;
import talvalix.V9TJC000.controllo.SeqEsito1;
import talvalix.V9TJC000.controllo.SeqInvia;
import talvalix.V9TJC000.controllo.TipoRichiesta;
import talvalix.V9TJS000.sicurezza.GestoreFirma;
import talvalix.V9TJS000.sicurezza.GestoreFirmaException;
import talvalix.V9TJS000.sicurezza.SeqCambiaPassword;
import talvalix.V9TJS000.sicurezza.SeqCopiaChiavePrivata;
import talvalix.V9TJS000.sicurezza.SeqImportaCertificato;
import talvalix.V9TJS000.sicurezza.VisualizzaCertifUtente;
import talvalix.V9TJS000.sicurezza.WizardGenerazioneChiavi;
import talvalix.V9TJR000.ricevute.GestoreScarti;
import talvalix.V9TJR000.ricevute.SeqRicevuta;
import talvalix.V9TJR000.ricevute.SeqStampaTutto;

/**
 * La finestra principale del programma: dal suo menu si apre la finestra di ogni lavoro.
 * Si avvia dalla cartella di lavoro <root>/prog.
 */
public class Schermo1 extends Frame implements ActionListener, WindowListener {
	private MenuBar ivjBarraMenu = null;
	private Menu ivjMenuFile = null;
	private MenuItem ivjEsci = null;
	private Menu ivjMenuControlli = null;
	/**
	 * This field and the item fields below are filled by their menu's getter. actionPerformed
	 * matches by reference against them, so an item that is not stored here would match nothing.
	 */
	private MenuItem ivjControllaFile = null;
	private MenuItem ivjControllaMultiplo = null;
	private MenuItem ivjVisualizzaEsito = null;
	private MenuItem ivjControllaAnnullamenti = null;
	private MenuItem ivjRichiestaAnnullamento = null;
	private Menu ivjMenuAutentica = null;
	private MenuItem ivjAutenticaFile = null;
	private MenuItem ivjAutenticaPiuFile = null;
	private MenuItem ivjInviaFile = null;
	private Menu ivjMenuSicurezza = null;
	private MenuItem ivjGeneraAmbiente = null;
	private MenuItem ivjImportaCertificati = null;
	private MenuItem ivjVisualizzaCertificati = null;
	private MenuItem ivjCambiaPassword = null;
	private MenuItem ivjCopiaAmbiente = null;
	private Menu ivjMenuOpzioni = null;
	private MenuItem ivjConfiguraConnessione = null;
	private Menu ivjMenuRicevute = null;
	private MenuItem ivjVisualizzaRicevute = null;
	private MenuItem ivjStampaRicevute = null;
	private MenuItem ivjStampaTutto = null;
	private MenuItem ivjRicevutePDF = null;
	private MenuItem ivjDocumentiScartati = null;

public Schermo1() {
	super();
	initialize();
}
/**
 * initialize catches its own errors, so this catch only sees failures from the constructor or from
 * setVisible.
 */
public static void main(String[] args) {
	try {
		Schermo1 schermo = new Schermo1();
		schermo.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of Schermo1");
		exception.printStackTrace(System.out);
	}
}
private void initialize() {
	try {
		setName("Schermo1");
		setTitle("Dichiarazioni telematiche");
		setSize(640, 400);
		setMenuBar(getBarraMenu());
		// This frame handles its own window events, and windowClosing exits the program.
		addWindowListener(this);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * The menus are built once, on the first call. Their order on the bar follows the order of the add
 * calls, so Ricevute comes before Sicurezza.
 */
private MenuBar getBarraMenu() {
	if (ivjBarraMenu == null) {
		try {
			ivjBarraMenu = new MenuBar();
			ivjBarraMenu.add(getMenuFile());
			ivjBarraMenu.add(getMenuControlli());
			ivjBarraMenu.add(getMenuAutentica());
			ivjBarraMenu.add(getMenuRicevute());
			ivjBarraMenu.add(getMenuSicurezza());
			ivjBarraMenu.add(getMenuOpzioni());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBarraMenu;
}
private Menu getMenuFile() {
	if (ivjMenuFile == null) {
		try {
			ivjMenuFile = new Menu("File");
			ivjMenuFile.add(getEsci());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjMenuFile;
}
/**
 * Esci is the only item with its own lazy getter. actionPerformed calls it, and it returns the
 * item already built by getMenuFile.
 */
private MenuItem getEsci() {
	if (ivjEsci == null) {
		try {
			ivjEsci = voce("Esci");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjEsci;
}
private Menu getMenuControlli() {
	if (ivjMenuControlli == null) {
		try {
			ivjMenuControlli = new Menu("Documenti");
			ivjControllaFile = voce("Controlla un file");
			ivjControllaMultiplo = voce("Controlla una fornitura su piu' file");
			ivjVisualizzaEsito = voce("Verifica controllo");
			ivjControllaAnnullamenti = voce("Controlla un file di annullamenti");
			ivjRichiestaAnnullamento = voce("Richiesta di annullamento");
			ivjMenuControlli.add(ivjControllaFile);
			ivjMenuControlli.add(ivjControllaMultiplo);
			ivjMenuControlli.add(ivjVisualizzaEsito);
			// The separator puts the two cancellation entries apart from the document-checking
			// entries.
			ivjMenuControlli.addSeparator();
			ivjMenuControlli.add(ivjControllaAnnullamenti);
			ivjMenuControlli.add(ivjRichiestaAnnullamento);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjMenuControlli;
}
private Menu getMenuAutentica() {
	if (ivjMenuAutentica == null) {
		try {
			ivjMenuAutentica = new Menu("Autentica e invia");
			ivjAutenticaFile = voce("Autentica un file");
			ivjAutenticaPiuFile = voce("Autentica piu' file");
			ivjInviaFile = voce("Invia file");
			ivjMenuAutentica.add(ivjAutenticaFile);
			ivjMenuAutentica.add(ivjAutenticaPiuFile);
			ivjMenuAutentica.add(ivjInviaFile);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjMenuAutentica;
}
private Menu getMenuSicurezza() {
	if (ivjMenuSicurezza == null) {
		try {
			ivjMenuSicurezza = new Menu("Sicurezza");
			ivjGeneraAmbiente = voce("Genera l'ambiente di sicurezza");
			ivjImportaCertificati = voce("Importa certificato");
			ivjVisualizzaCertificati = voce("Visualizza certificato utente");
			ivjCambiaPassword = voce("Cambia la password");
			ivjCopiaAmbiente = voce("Copia ambiente");
			ivjMenuSicurezza.add(ivjGeneraAmbiente);
			ivjMenuSicurezza.add(ivjImportaCertificati);
			ivjMenuSicurezza.add(ivjVisualizzaCertificati);
			ivjMenuSicurezza.add(ivjCambiaPassword);
			ivjMenuSicurezza.add(ivjCopiaAmbiente);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjMenuSicurezza;
}
private Menu getMenuOpzioni() {
	if (ivjMenuOpzioni == null) {
		try {
			ivjMenuOpzioni = new Menu("Opzioni");
			ivjConfiguraConnessione = voce("Configura connessione");
			ivjMenuOpzioni.add(ivjConfiguraConnessione);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjMenuOpzioni;
}
private Menu getMenuRicevute() {
	if (ivjMenuRicevute == null) {
		try {
			ivjMenuRicevute = new Menu("Ricevute");
			ivjVisualizzaRicevute = voce("Visualizza ricevute");
			ivjStampaRicevute = voce("Stampa ricevute selezionate");
			ivjStampaTutto = voce("Stampa ricevute ed elenco");
			ivjRicevutePDF = voce("Ricevute ed elenco in PDF");
			ivjDocumentiScartati = voce("Documenti scartati");
			ivjMenuRicevute.add(ivjVisualizzaRicevute);
			ivjMenuRicevute.add(ivjStampaRicevute);
			ivjMenuRicevute.add(ivjStampaTutto);
			ivjMenuRicevute.add(ivjRicevutePDF);
			ivjMenuRicevute.add(ivjDocumentiScartati);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjMenuRicevute;
}
/**
 * All items are created here, so every menu choice reaches actionPerformed.
 */
private MenuItem voce(String etichetta) {
	MenuItem voce = new MenuItem(etichetta);
	voce.addActionListener(this);
	return voce;
}
/**
 * The if chain is checked in order, and the first reference match wins. A source that matches no
 * item does nothing. Some pairs of items share one helper and differ by an argument.
 */
public void actionPerformed(ActionEvent e) {
	try {
		Object voce = e.getSource();
		// For example, "Visualizza ricevute" calls ricevute(1) and "Stampa ricevute selezionate"
		// calls ricevute(2). "Ricevute ed elenco in PDF" calls stampaTutto(true), while "Stampa
		// ricevute ed elenco" calls stampaTutto(false).
		if (voce == getEsci())
			esci();
		else if (voce == ivjControllaFile)
			new FControlla(this).show();
		else if (voce == ivjControllaMultiplo)
			new FControlla(this).show(2);
		else if (voce == ivjVisualizzaEsito)
			new SeqEsito1(this).show();
		else if (voce == ivjControllaAnnullamenti)
			new SeqControllaAnn(this).show();
		else if (voce == ivjRichiestaAnnullamento)
			new TipoRichiesta(this).show();
		else if (voce == ivjAutenticaFile)
			autenticaFile();
		else if (voce == ivjAutenticaPiuFile)
			autenticaPiuFile();
		else if (voce == ivjInviaFile)
			new SeqInvia(this).show();
		else if (voce == ivjGeneraAmbiente)
			new WizardGenerazioneChiavi(this).show();
		else if (voce == ivjImportaCertificati)
			importaCertificati();
		else if (voce == ivjVisualizzaCertificati)
			visualizzaCertificati();
		else if (voce == ivjCambiaPassword)
			cambiaPassword();
		else if (voce == ivjCopiaAmbiente)
			copiaAmbiente();
		else if (voce == ivjConfiguraConnessione)
			configuraConnessione();
		else if (voce == ivjVisualizzaRicevute || voce == ivjStampaRicevute)
			ricevute(voce == ivjVisualizzaRicevute ? 1 : 2);
		else if (voce == ivjStampaTutto || voce == ivjRicevutePDF)
			stampaTutto(voce == ivjRicevutePDF);
		else if (voce == ivjDocumentiScartati)
			documentiScartati();
	} catch (Throwable ivjExc) {
		// Checked exceptions from the helpers, such as GestoreFirmaException and IOException, also
		// end up here and are only logged.
		handleException(ivjExc);
	}
}
/**
 * Sceglie un file della cartella data; null se l'utente annulla.
 */
private String scegliFile(String titolo, String cartella) {
	// The dialog is modal, so show() returns only after the user picks a file or cancels.
	FileDialog scelta = new FileDialog(this, titolo, FileDialog.LOAD);
	scelta.setDirectory(cartella);
	scelta.show();
	// getFile() is null when the user cancels.
	if (scelta.getFile() == null)
		return null;
	// The result is the directory joined with the file name exactly as the dialog returns them.
	return scelta.getDirectory() + scelta.getFile();
}
private void autenticaFile() {
	SeqAutenticaFileNew seqAutentica = new SeqAutenticaFileNew(this);
	// The sequence is prepared with inizializza before it is shown.
	seqAutentica.inizializza();
	seqAutentica.show();
}
/**
 * Autentica i file controllati scelti insieme: ognuno passa prima i controlli di
 * ControlloreAutenticaMF (che segnala il suo errore); la struttura a record A/B/Z si controlla
 * nei file non XML. Un file gia' firmato si controlla nel contenuto, estratto in prog/firmaTemp
 * come fa SeqAutenticaFileMF, col nome dell'originale. Un controllore per file: doControlli non
 * azzera quanto letto dal file prima.
 */
private void autenticaPiuFile() throws GestoreFirmaException {
	FileDialog scelta = new FileDialog(this, "Scegliere i file da autenticare", FileDialog.LOAD);
	scelta.setDirectory(Userinfo.getDocControllati());
	// Allows several files to be chosen at once.
	scelta.setMultipleMode(true);
	scelta.show();
	// When the user cancels, this array is empty, so the loop does not run and the method returns
	// at the empty-list check.
	File[] scelti = scelta.getFiles();
	Vector lista = new Vector();
	GestoreFirma firma = new GestoreFirma(CurrentDirectory.getRoot() + "prog");
	String firmaTemp = CurrentDirectory.getRoot() + "prog" + File.separator + "firmaTemp";
	for (int i = 0; i < scelti.length; i++) {
		String percorso = scelti[i].getAbsolutePath();
		// A non-null result means the file was signed and its content was extracted to firmaTemp.
		// Every signed file is extracted to that same path, so each one must be fully checked
		// before the next file overwrites it.
		String contenuto = firma.getFirmato(percorso, firmaTemp) == null ? percorso : firmaTemp;
		ControlloreAutenticaMF controllore = new ControlloreAutenticaMF(this);
		// The && and || short-circuit, so the record structure is only checked when doControlli
		// passes and the content is not XML. For example, an XML file that passes doControlli is
		// accepted without calling controllaStrutturaRec.
		if (controllore.doControlli(contenuto, percorso) && (new ReadXMLFileSAX(contenuto).isXML() || controllore.controllaStrutturaRec(contenuto)))
			lista.addElement(percorso);
	}
	// If no file passed, no window opens and nothing is reported here.
	if (lista.isEmpty())
		return;
	SeqAutenticaFileMF seqAutentica = new SeqAutenticaFileMF(this);
	// The list holds the original paths, never the firmaTemp copy.
	seqAutentica.setListaFile(lista);
	seqAutentica.inizializza();
	seqAutentica.show();
}
private void importaCertificati() {
	// Each security action makes a new window for every menu choice and prepares it before showing
	// it.
	SeqImportaCertificato seqImporta = new SeqImportaCertificato(this);
	seqImporta.setTipoChiamata("");
	seqImporta.inizializza();
	seqImporta.show();
}
private void visualizzaCertificati() {
	VisualizzaCertifUtente visualizza = new VisualizzaCertifUtente(this);
	visualizza.setTipoChiamata("");
	// This window is shown without calling inizializza.
	visualizza.show();
}
private void cambiaPassword() {
	SeqCambiaPassword seqCambia = new SeqCambiaPassword(this);
	seqCambia.inizializza();
	seqCambia.setTipoChiamata("");
	seqCambia.show();
}
private void copiaAmbiente() {
	SeqCopiaChiavePrivata seqCopia = new SeqCopiaChiavePrivata(this);
	seqCopia.setTipoChiamata("");
	seqCopia.inizializza();
	seqCopia.show();
}
private void configuraConnessione() {
	ConfiguraConnessione configura = new ConfiguraConnessione(this);
	configura.inizializza();
	configura.show();
}
/**
 * Apre un file di ricevute per visualizzarle (1) o stamparne una scelta (2).
 */
private void ricevute(int operazione) {
	SeqRicevuta seqRicevuta = new SeqRicevuta(this);
	// The operation number and the code are passed on unchanged to SeqRicevuta.
	seqRicevuta.selezioneOperazione(operazione, "RI");
	seqRicevuta.show();
}
/**
 * Stampa le ricevute di un file con il loro elenco, o le scrive in PDF.
 */
private void stampaTutto(boolean pdf) {
	// The dialog opens in the receipts folder from Userinfo, and a cancel leaves without doing
	// anything.
	String percorso = scegliFile("Scegliere il file delle ricevute", Userinfo.getRicevute());
	if (percorso == null)
		return;
	SeqStampaTutto seqStampaTutto = new SeqStampaTutto(this);
	seqStampaTutto.setNomeFile(percorso);
	// The title shows only the file name, without its directory.
	seqStampaTutto.setTitoloNomeFile(new File(percorso).getName());
	seqStampaTutto.selezioneOperazione(2, "RR");
	// With pdf true, the same print sequence writes a PDF instead of printing.
	seqStampaTutto.setFormatoPDF(pdf);
	seqStampaTutto.show();
}
/**
 * L'elenco dei documenti scartati di un file di ricevute.
 */
private void documentiScartati() throws IOException {
	String percorso = scegliFile("Scegliere il file delle ricevute", Userinfo.getRicevute());
	if (percorso == null)
		return;
	// Only the first line is read. If the file is empty, primoRecord is null and is passed on as
	// it is.
	BufferedReader br = new BufferedReader(new FileReader(percorso));
	String primoRecord = br.readLine();
	br.close();
	GestoreScarti gestoreScarti = new GestoreScarti(this);
	// The full path is passed twice, and the bare file name is passed last.
	gestoreScarti.impostaParametro(percorso, 0, 1, "QI", 1, percorso, primoRecord, null, new File(percorso).getName());
	gestoreScarti.avvio();
}
private void esci() {
	// System.exit ends the whole JVM, so any other window of the program closes as well.
	dispose();
	System.exit(0);
}
private void handleException(Throwable exception) {
	// The message carries the class name as a prefix, and the stack trace goes to standard output.
	LogError.getLogError().debug("Schermo1 - " + exception);
	exception.printStackTrace(System.out);
}
/**
 * Closing the window quits the program in the same way as the Esci item.
 */
public void windowClosing(WindowEvent e) {
	esci();
}
/**
 * The other window events have no effect; they are here only because WindowListener requires them.
 */
public void windowActivated(WindowEvent e) {
}
public void windowClosed(WindowEvent e) {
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
