/*
 * Asks which receipts of a file to work on and hands the choice to a subclass. The caller sets the
 * file names, operation type and help page, then calls show, which builds the title, defaults and
 * position from them on the first opening only. Conferma checks the chosen criterion, then calls
 * the subclass hooks elabora and selOk in that order. numberElement, set through setNumberElement,
 * is the count that getMessageError checks; a zero count shows an error and removes the working
 * file. The getters for document type, selection, range and tax code read the controls afresh on
 * every call.
 */
package talvalix.V9TJG000.generale;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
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
import java.util.Vector;

import talvalix.V9TJU000.utility.CostantiGlobali;
import talvalix.V9TJU000.utility.DErrore;
import talvalix.V9TJU000.utility.Help;

/**
 * Selezione delle ricevute di un file: tipo di documenti (RI tutti, RI1 acquisiti, RI2 scartati)
 * e criterio (1 tutte, 2 intervallo di protocolli di invio, 3 codice fiscale). "Conferma" esegue
 * elabora() e selOk() della sottoclasse, che copia i record scelti nel file filtrato e passa
 * all'elenco delle ricevute; "Opzioni" (se getOpzioni() lo consente) chiama showOpzioni().
 */
public abstract class GenFiltroRicevute extends Dialog implements ActionListener, WindowListener {
	private Label ivjLabelTitolo = null;
	private Label ivjLabelFile = null;
	private Label ivjLabelTipoDoc = null;
	private Label ivjLabelSelezione = null;
	private CheckboxGroup ivjGruppoTipoDoc = null;
	private Checkbox ivjCheckTutti = null;
	private Checkbox ivjCheckAcquisiti = null;
	private Checkbox ivjCheckScartati = null;
	private CheckboxGroup ivjGruppoSelezione = null;
	private Checkbox ivjCheckTutte = null;
	private Checkbox ivjCheckProtocollo = null;
	private Checkbox ivjCheckCodiceFiscale = null;
	private TextField ivjTextDaProg = null;
	private TextField ivjTextAProg = null;
	private TextField ivjTextCodiceFiscale = null;
	private Button ivjBottoneHelp = null;
	private Button ivjBottoneOpzioni = null;
	private Button ivjBottoneConferma = null;
	private Button ivjBottoneAnnulla = null;
	private Panel ivjPanelCentro = null;
	private Panel ivjPanelBottoni = null;
	private DErrore ivjDErrore11 = null;

	/** File dei record scelti, nella cartella di lavoro. */
	private static final String FILE_FILTRATO = "elabric";
	private String nomeFile = "";
	private String titoloNomeFile = "";
	private String funzioneSelezionata = "";
	private int tipoOp = 1;
	/**
	 * Count of selected records, set from outside through setNumberElement; zero makes
	 * getMessageError fail.
	 */
	private int numberElement = 0;
	private Vector vOpzioni = null;
	private String help = "";
	/**
	 * Set on the first show so the title, default options and centring run only once. Centring
	 * again would shrink the height each time.
	 */
	private boolean aperta = false;
	/** Chi ha aperto la selezione: 0 dalla scelta del file, 1 con il file passato dal programma.
	 * Statico: i chiamanti lo impostano su un'altra istanza prima di show. */
	private static int ritorno = 0;

/**
 * Every constructor builds the whole layout through initialize. The modal argument of the last two
 * is then overridden, because initialize always sets the dialog modal.
 */
public GenFiltroRicevute(Frame owner) {
	super(owner);
	initialize();
}
public GenFiltroRicevute(Frame owner, String title) {
	super(owner, title);
	initialize();
}
public GenFiltroRicevute(Frame owner, String title, boolean modal) {
	super(owner, title, modal);
	initialize();
}
public GenFiltroRicevute(Frame owner, boolean modal) {
	super(owner, modal);
	initialize();
}
/**
 * Subclass hooks. elabora filters, selOk moves on with the result, getOpzioni says whether options
 * apply, setDefaultOpzioni runs on the first show, and showOpzioni answers the Opzioni button.
 */
public abstract void elabora();
public abstract boolean getOpzioni();
public abstract void selOk();
public abstract void setDefaultOpzioni();
public abstract void showOpzioni();

public void abilitaBottoni(boolean abilita) {
	getBottoneConferma().setEnabled(abilita);
	getBottoneAnnulla().setEnabled(abilita);
	getBottoneHelp().setEnabled(abilita);
	// Opzioni is enabled only when abilita is true and the subclass also reports that options are
	// available.
	getBottoneOpzioni().setEnabled(abilita && getOpzioni());
}
public void actionPerformed(ActionEvent e) {
	// Help.visualizza signals failure with a non-zero result; the page name comes from setHelp.
	if (e.getSource() == getBottoneHelp() && Help.visualizza(help) != 0)
		mostraErrore("Si e' verificato un errore in", "fase di apertura della", "pagina di aiuto.");
	if (e.getSource() == getBottoneOpzioni())
		showOpzioni();
	if (e.getSource() == getBottoneConferma())
		conferma();
	if (e.getSource() == getBottoneAnnulla())
		dispose();
}
/**
 * Shrinks the height by the CostantiGlobali.riduzione fraction, then centres on screen with an
 * offset. With a fraction of 0.1, a 560x440 dialog becomes 560x396 and, on a 1024x768 screen,
 * lands at ((1024-560)/2+80, (768-396)/2+10) = (312, 196). Each call shrinks the height again,
 * which is why it is called once per window.
 */
private void centra(Component c, int x, int y) {
	Dimension schermo = Toolkit.getDefaultToolkit().getScreenSize();
	Dimension dim = c.getSize();
	dim.height = (int) (dim.height * (1.0 - CostantiGlobali.riduzione));
	c.setSize(dim.width, dim.height);
	c.setLocation((schermo.width - dim.width) / 2 + x, (schermo.height - dim.height) / 2 + y);
}
/**
 * Legge i criteri scelti, poi filtra (elabora) e passa all'elenco (selOk); al ritorno la selezione
 * si puo' ripetere.
 */
private void conferma() {
	// The range needs two numbers, with from not above to. An empty or non-numeric field throws
	// NumberFormatException, which is caught here and treated as invalid. Equal bounds, such as 5
	// to 5, are accepted.
	if (getTipoSelezione() == 2) {
		boolean valido = false;
		try {
			valido = getDaProg() <= getAProg();
		} catch (NumberFormatException e) {
		}
		if (!valido) {
			mostraErrore("Indicare un intervallo valido", "di protocolli di invio.", "");
			return;
		}
	}
	// Only emptiness is checked for the tax code, not its length.
	if (getTipoSelezione() == 3 && getCodiceFiscale().equals("")) {
		mostraErrore("Indicare il codice fiscale", "delle ricevute da selezionare.", "");
		return;
	}
	// elabora and selOk run synchronously in this order. Afterwards the wait cursor set through
	// setElaborazioneInCorso is cleared and every button is re-enabled.
	elabora();
	selOk();
	setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	abilitaBottoni(true);
}
public void delFileFiltrato() {
	// File.delete reports failure only through its result, which is ignored here, so a missing
	// file raises no error.
	new File(getNomeFileFiltrato()).delete();
}
/**
 * Line one stays empty; the three texts fill lines two to four of the shared modal dialog.
 */
private void mostraErrore(String riga2, String riga3, String riga4) {
	getDErrore11().setTitle("Errore");
	getDErrore11().cancellaRighe();
	getDErrore11().setRiga2(riga2);
	getDErrore11().setRiga3(riga3);
	getDErrore11().setRiga4(riga4);
	getDErrore11().show();
}
public long getAProg() {
	// Throws NumberFormatException when the field is empty or not a whole number; conferma catches
	// it.
	return Long.parseLong(getTextAProg().getText().trim());
}
/**
 * Every button made here sends its events to this dialog's actionPerformed.
 */
private Button getBottone(String nome, String etichetta) {
	Button bottone = new Button();
	bottone.setName(nome);
	bottone.setLabel(etichetta);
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
private Button getBottoneOpzioni() {
	if (ivjBottoneOpzioni == null)
		ivjBottoneOpzioni = getBottone("BottoneOpzioni", "Opzioni");
	return ivjBottoneOpzioni;
}
/**
 * Checkboxes sharing a CheckboxGroup act as radio buttons, and the one created with scelto true is
 * the default. Font style 0 is plain and 1 is bold.
 */
private Checkbox getCheck(String nome, String etichetta, CheckboxGroup gruppo, boolean scelto) {
	Checkbox check = new Checkbox(etichetta, gruppo, scelto);
	check.setName(nome);
	check.setFont(new Font("dialog", 0, 14));
	return check;
}
private Checkbox getCheckAcquisiti() {
	if (ivjCheckAcquisiti == null)
		ivjCheckAcquisiti = getCheck("CheckAcquisiti", "Solo i documenti acquisiti", getGruppoTipoDoc(), false);
	return ivjCheckAcquisiti;
}
private Checkbox getCheckCodiceFiscale() {
	if (ivjCheckCodiceFiscale == null)
		ivjCheckCodiceFiscale = getCheck("CheckCodiceFiscale", "Codice fiscale:", getGruppoSelezione(), false);
	return ivjCheckCodiceFiscale;
}
private Checkbox getCheckProtocollo() {
	if (ivjCheckProtocollo == null)
		ivjCheckProtocollo = getCheck("CheckProtocollo", "Protocolli di invio dal:", getGruppoSelezione(), false);
	return ivjCheckProtocollo;
}
private Checkbox getCheckScartati() {
	if (ivjCheckScartati == null)
		ivjCheckScartati = getCheck("CheckScartati", "Solo i documenti scartati", getGruppoTipoDoc(), false);
	return ivjCheckScartati;
}
private Checkbox getCheckTutte() {
	if (ivjCheckTutte == null)
		ivjCheckTutte = getCheck("CheckTutte", "Tutte le ricevute", getGruppoSelezione(), true);
	return ivjCheckTutte;
}
private Checkbox getCheckTutti() {
	if (ivjCheckTutti == null)
		ivjCheckTutti = getCheck("CheckTutti", "Tutti i documenti", getGruppoTipoDoc(), true);
	return ivjCheckTutti;
}
public String getCodiceFiscale() {
	// Trimmed and upper-cased on every call; it is empty when nothing was typed.
	return getTextCodiceFiscale().getText().trim().toUpperCase();
}
public long getDaProg() {
	return Long.parseLong(getTextDaProg().getText().trim());
}
public DErrore getDErrore11() {
	if (ivjDErrore11 == null) {
		try {
			ivjDErrore11 = new DErrore((Frame) getParent());
			ivjDErrore11.setName("DErrore11");
			ivjDErrore11.setModal(true);
			// Centred only when created, so the height reduction in centra applies once.
			centra(ivjDErrore11, 120, 30);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDErrore11;
}
public String getFunzioneSelezionata() {
	return funzioneSelezionata;
}
private CheckboxGroup getGruppoSelezione() {
	if (ivjGruppoSelezione == null)
		ivjGruppoSelezione = new CheckboxGroup();
	return ivjGruppoSelezione;
}
private CheckboxGroup getGruppoTipoDoc() {
	if (ivjGruppoTipoDoc == null)
		ivjGruppoTipoDoc = new CheckboxGroup();
	return ivjGruppoTipoDoc;
}
private Label getLabel(String nome, String testo, int stile) {
	Label label = new Label();
	label.setName(nome);
	label.setFont(new Font("dialog", stile, 14));
	label.setText(testo);
	return label;
}
private Label getLabelFile() {
	if (ivjLabelFile == null)
		ivjLabelFile = getLabel("LabelFile", "", 0);
	return ivjLabelFile;
}
private Label getLabelSelezione() {
	if (ivjLabelSelezione == null)
		ivjLabelSelezione = getLabel("LabelSelezione", "Ricevute da selezionare", 1);
	return ivjLabelSelezione;
}
private Label getLabelTipoDoc() {
	if (ivjLabelTipoDoc == null)
		ivjLabelTipoDoc = getLabel("LabelTipoDoc", "Tipo di documenti", 1);
	return ivjLabelTipoDoc;
}
private Label getLabelTitolo() {
	if (ivjLabelTitolo == null) {
		ivjLabelTitolo = getLabel("LabelTitolo", "Selezione delle ricevute", 0);
		ivjLabelTitolo.setAlignment(Label.CENTER);
		ivjLabelTitolo.setFont(new Font("dialog", 0, 20));
	}
	return ivjLabelTitolo;
}
/**
 * 0, oppure -1 dopo l'errore quando nessuna ricevuta risponde alla selezione.
 */
public int getMessageError() {
	if (getNumberElement() != 0)
		return 0;
	mostraErrore("Nessuna ricevuta corrisponde", "alla selezione effettuata.", "");
	abilitaBottoni(true);
	// Removes the working file of an empty selection, so no earlier result stays behind.
	delFileFiltrato();
	return -1;
}
public String getNomeFile() {
	return nomeFile;
}
/**
 * A relative name, resolved against the working directory, and the same for every instance.
 */
public String getNomeFileFiltrato() {
	return FILE_FILTRATO;
}
public int getNumberElement() {
	return numberElement;
}
private Panel getPanelBottoni() {
	if (ivjPanelBottoni == null) {
		ivjPanelBottoni = new Panel();
		ivjPanelBottoni.setName("PanelBottoni");
		ivjPanelBottoni.setLayout(new FlowLayout(FlowLayout.RIGHT));
		ivjPanelBottoni.add(getBottoneHelp());
		ivjPanelBottoni.add(getBottoneOpzioni());
		ivjPanelBottoni.add(getBottoneConferma());
		ivjPanelBottoni.add(getBottoneAnnulla());
	}
	return ivjPanelBottoni;
}
private Panel getPanelCentro() {
	if (ivjPanelCentro == null) {
		ivjPanelCentro = new Panel();
		ivjPanelCentro.setName("PanelCentro");
		// Ten grid rows hold nine components, so the last row stays empty and every row keeps the
		// same height.
		ivjPanelCentro.setLayout(new GridLayout(10, 1));
		ivjPanelCentro.add(getLabelFile());
		ivjPanelCentro.add(getLabelTipoDoc());
		ivjPanelCentro.add(riga(getCheckTutti(), null, null, null));
		ivjPanelCentro.add(riga(getCheckAcquisiti(), null, null, null));
		ivjPanelCentro.add(riga(getCheckScartati(), null, null, null));
		ivjPanelCentro.add(getLabelSelezione());
		ivjPanelCentro.add(riga(getCheckTutte(), null, null, null));
		ivjPanelCentro.add(riga(getCheckProtocollo(), getTextDaProg(), new Label("al:"), getTextAProg()));
		ivjPanelCentro.add(riga(getCheckCodiceFiscale(), getTextCodiceFiscale(), null, null));
	}
	return ivjPanelCentro;
}
/**
 * Una riga della finestra con i componenti allineati a sinistra.
 */
private Panel riga(Component c1, Component c2, Component c3, Component c4) {
	// Null slots are skipped, so callers pass only the components a row needs. Components are 5
	// pixels apart horizontally, with no vertical gap.
	Panel riga = new Panel(new FlowLayout(FlowLayout.LEFT, 5, 0));
	Component[] componenti = {c1, c2, c3, c4};
	for (int i = 0; i < componenti.length; i++)
		if (componenti[i] != null)
			riga.add(componenti[i]);
	return riga;
}
private TextField getTextAProg() {
	if (ivjTextAProg == null) {
		ivjTextAProg = new TextField(8);
		ivjTextAProg.setName("TextAProg");
	}
	return ivjTextAProg;
}
private TextField getTextCodiceFiscale() {
	if (ivjTextCodiceFiscale == null) {
		ivjTextCodiceFiscale = new TextField(18);
		ivjTextCodiceFiscale.setName("TextCodiceFiscale");
	}
	return ivjTextCodiceFiscale;
}
private TextField getTextDaProg() {
	if (ivjTextDaProg == null) {
		ivjTextDaProg = new TextField(8);
		ivjTextDaProg.setName("TextDaProg");
	}
	return ivjTextDaProg;
}
public String getTipoDoc() {
	// Maps the radio choice to a document code: acquisiti gives RI1, scartati gives RI2, and
	// anything else, including Tutti, gives RI.
	if (getGruppoTipoDoc().getSelectedCheckbox() == getCheckAcquisiti())
		return "RI1";
	if (getGruppoTipoDoc().getSelectedCheckbox() == getCheckScartati())
		return "RI2";
	return "RI";
}
public int getTipoOp() {
	return tipoOp;
}
public int getTipoSelezione() {
	// Returns 1 for all, 2 for the protocol range and 3 for the tax code; Tutte, or no selection
	// at all, gives 1.
	if (getGruppoSelezione().getSelectedCheckbox() == getCheckProtocollo())
		return 2;
	if (getGruppoSelezione().getSelectedCheckbox() == getCheckCodiceFiscale())
		return 3;
	return 1;
}
public String getTitoloNomeFile() {
	return titoloNomeFile;
}
public Vector getVOpzioni() {
	return vOpzioni;
}
private void handleException(Throwable exception) {
	exception.printStackTrace(System.out);
}
/**
 * The window listener is this dialog itself, so closing the window disposes it through
 * windowClosing.
 */
private void initialize() {
	setName("GenFiltroRicevute");
	setLayout(new BorderLayout());
	setBackground(Color.lightGray);
	setSize(560, 440);
	setModal(true);
	add(getLabelTitolo(), "North");
	add(getPanelCentro(), "Center");
	add(getPanelBottoni(), "South");
	addWindowListener(this);
}
public void setElaborazioneInCorso() {
	setCursor(new Cursor(Cursor.WAIT_CURSOR));
}
public void setFunzioneSelezionata(String funzioneSelezionata) {
	this.funzioneSelezionata = funzioneSelezionata;
}
public void setHelp(String help) {
	this.help = help;
}
public void setNomeFile(String nomeFile) {
	this.nomeFile = nomeFile;
}
public void setNumberElement(int numberElement) {
	this.numberElement = numberElement;
}
public void setRitorno(Integer ritorno) {
	// Stored in a static field, so the value is shared by every instance of every subclass rather
	// than kept per dialog.
	GenFiltroRicevute.ritorno = ritorno.intValue();
}
public void setTipoOp(Integer tipoOp) {
	this.tipoOp = tipoOp.intValue();
}
public void setTitoloNomeFile(String titoloNomeFile) {
	this.titoloNomeFile = titoloNomeFile;
}
public void setVOpzioni(Vector vOpzioni) {
	this.vOpzioni = vOpzioni;
}
/**
 * Alla prima apertura imposta titolo, opzioni predefinite e bottoni; le aperture successive
 * mostrano la finestra com'e'.
 */
public void show() {
	if (!aperta) {
		aperta = true;
		String nome = titoloNomeFile.equals("") ? nomeFile : titoloNomeFile;
		// Keeps only the part after the last path separator; a name with none has lastIndexOf -1
		// and is kept whole. titoloNomeFile, when set, takes priority over nomeFile.
		nome = nome.substring(nome.lastIndexOf(File.separator) + 1);
		// tipoOp 1 means viewing, and any other value means printing.
		setTitle((tipoOp == 1 ? "Visualizza" : "Stampa") + " ricevute documenti - " + nome);
		getLabelFile().setText("File: " + nome);
		setDefaultOpzioni();
		abilitaBottoni(true);
		centra(this, 80, 10);
	}
	// Later calls skip the set-up, so values changed after the first show do not reach the title
	// or the file label.
	super.show();
}
public void windowActivated(WindowEvent e) {
}
public void windowClosed(WindowEvent e) {
}
public void windowClosing(WindowEvent e) {
	// Disposes only on a close request from this dialog's own window.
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
