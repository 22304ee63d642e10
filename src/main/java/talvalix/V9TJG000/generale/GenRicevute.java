/*
 * Lists the receipts held in a filtered file and shows or prints the chosen ones. A caller passes
 * the file and mode with impostaParametro, sets page headers with setSubHeader and setPrintPar,
 * and then calls avvio, which fills the list and opens the dialog. caricaLista keeps elementi and
 * the AWT list in step, one entry each per receipt, so a list index picks the matching group of
 * records. conferma joins the text the subclass builds for each chosen receipt. In view mode that
 * text goes to FVisual; in print mode it goes through a temporary file to DStampaParziale.
 */
package talvalix.V9TJG000.generale;

import java.awt.BorderLayout;
import java.awt.Button;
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
import java.awt.List;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Vector;

import talvalix.V9TJU000.utility.CostantiGlobali;
import talvalix.V9TJU000.utility.DErrore;
import talvalix.V9TJU000.utility.DStampaParziale;
import talvalix.V9TJU000.utility.FVisual;
import talvalix.V9TJU000.utility.Help;

/**
 * Elenco delle ricevute di un file (gia' filtrato): una voce per ricevuta, che per i tracciati a
 * piu' record va dal record primo (isFirstRecord) all'ultimo (isLastRecord). Con tipoOp 1 la
 * ricevuta scelta si visualizza, altrimenti quelle scelte si stampano. Testi, intestazioni e
 * controlli vengono dalle sottoclassi.
 */
public abstract class GenRicevute extends Dialog implements ActionListener, WindowListener {
	private Label ivjLabelTitolo = null;
	private Label ivjLabelRiga = null;
	private Label ivjLabelTestata = null;
	private List ivjListaRicevute = null;
	private Button ivjBottoneHelp = null;
	private Button ivjBottoneOk = null;
	private Button ivjBottoneAnnulla = null;
	private Panel ivjPanelNord = null;
	private Panel ivjPanelBottoni = null;
	private DErrore ivjDErrore1 = null;
	private FVisual ivjFVisual1 = null;
	private DStampaParziale ivjDStampaParziale1 = null;

	/**
	 * Relative temporary file for printing, written in stampa and deleted once the print dialog
	 * returns.
	 */
	private static final String FILE_STAMPA = "ricfile";
	private String nomeFileFiltrato = "";
	private int tipoOp = 1;
	private String funzioneSelezionata = "";
	private String nomeFile = "";
	private String primoRecord = "";
	private Vector vOpzioni = null;
	private String titoloNomeFile = "";
	private String help = "";
	// una voce per ricevuta: il Vector dei suoi record
	private Vector elementi = new Vector();
	/**
	 * Page layout data, stored by setSubHeader and setPrintPar and passed unchanged to both the
	 * viewer and the print dialog.
	 */
	private Vector pagine = null;
	private Vector subHeader = null;
	private Vector printHeader = null;
	private boolean printPage = true;
	private boolean printLine = true;
	/**
	 * Size of the error dialog at its first use. Restoring it before every centra stops the height
	 * reduction from adding up across messages.
	 */
	private Dimension dimErrore = null;

public GenRicevute(Frame owner) {
	super(owner);
	initialize();
}
public abstract int controlloElaborazione();
public abstract String getDescrizioneElementoLista(String elemento);
public abstract String getTestataLista();
public abstract String getTestoFinale();
public abstract String getTestoRicevuta(String primoRecord, String record);
public abstract String getTestoRicevuta(String primoRecord, Vector record);
public abstract void impostazioniDescrizioni();
public abstract boolean isFirstRecord(String primoRecord, String record);
public abstract boolean isLastRecord(String primoRecord, String record);

public void actionPerformed(ActionEvent e) {
	if (e.getSource() == getBottoneHelp())
		visualizzaHelp();
	// A double-click on the list confirms only in view mode. In print mode only the button starts
	// printing.
	if (e.getSource() == getBottoneOk() || (e.getSource() == getListaRicevute() && getTipoOp() == 1))
		conferma();
	if (e.getSource() == getBottoneAnnulla())
		dispose();
}
/**
 * Carica l'elenco delle ricevute e mostra la finestra; un elenco vuoto da' solo l'errore.
 */
public void avvio() {
	impostazioniDescrizioni();
	// Multiple selection is turned on only for printing; viewing works on one receipt at a time.
	getListaRicevute().setMultipleMode(getTipoOp() != 1);
	getBottoneOk().setLabel(getTipoOp() == 1 ? "Visualizza" : "Stampa");
	getLabelTestata().setText(getTestataLista());
	// On a read error or an empty list, only the error is shown and this dialog never opens.
	if (!caricaLista()) {
		mostraErrore("Errore nella lettura del", "file  delle  ricevute :", getNomeFile());
		return;
	}
	if (elementi.size() == 0) {
		mostraErrore("Nel file selezionato non ci", "sono ricevute da elaborare.", "");
		return;
	}
	// Sized before centra, which then reduces the height by the CostantiGlobali.riduzione
	// fraction.
	setSize(640, 480);
	centra(this, 80, 10);
	show();
}
private boolean caricaLista() {
	// Both collections are emptied first, so a repeated load keeps no entries from an earlier one.
	elementi.removeAllElements();
	getListaRicevute().removeAll();
	BufferedReader br = null;
	try {
		br = new BufferedReader(new FileReader(nomeFileFiltrato));
		Vector corrente = null;
		String record = br.readLine();
		while (record != null) {
			// solo i record di ricevuta (R acquisiti, Q scartati); "QI" elenca solo gli scartati
			if (record.length() > 17 && (record.charAt(17) == 'R' || record.charAt(17) == 'Q')
					&& !(funzioneSelezionata.equals("QI") && record.charAt(17) != 'Q')) {
				// A new receipt starts when none is open or when the subclass says this record
				// begins one. For example, records A (first), B and C (last) give one entry of
				// three records. A record that is both first and last gets an entry of its own. A
				// record that follows a closed receipt opens a new one even if isFirstRecord says
				// no.
				if (corrente == null || isFirstRecord(primoRecord, record)) {
					corrente = new Vector();
					elementi.addElement(corrente);
					// The list label comes from the opening record only.
					getListaRicevute().add(getDescrizioneElementoLista(record));
				}
				corrente.addElement(record);
				// Closing the group here means the next kept record always starts a new entry.
				if (isLastRecord(primoRecord, record))
					corrente = null;
			}
			record = br.readLine();
		}
		br.close();
		return true;
	} catch (Throwable t) {
		handleException(t);
		try {
			if (br != null)
				br.close();
		} catch (Throwable t2) {
		}
		return false;
	}
}
public void centra(Component c, int x, int y) {
	Dimension schermo = Toolkit.getDefaultToolkit().getScreenSize();
	Dimension dim = c.getSize();
	dim.height = (int) (dim.height * (1.0 - CostantiGlobali.riduzione));
	c.setSize(dim.width, dim.height);
	c.setLocation((schermo.width - dim.width) / 2 + x, (schermo.height - dim.height) / 2 + y);
}
/**
 * Costruisce il testo delle ricevute scelte e lo visualizza o lo stampa, se controlloElaborazione
 * lo consente.
 */
public void conferma() {
	// Indexes follow list order, which is also the order of elementi, so each index picks its own
	// group of records.
	int[] scelte = getListaRicevute().getSelectedIndexes();
	if (scelte.length == 0) {
		mostraErrore("Non e' stata selezionata", "alcuna ricevuta.", "");
		return;
	}
	setCursor(new Cursor(Cursor.WAIT_CURSOR));
	StringBuffer testo = new StringBuffer();
	for (int i = 0; i < scelte.length; i++) {
		Vector ricevuta = (Vector) elementi.elementAt(scelte[i]);
		if (i > 0)
			testo.append("\f\n");
		// One-record receipts use the String overload, and longer ones get the whole Vector.
		if (ricevuta.size() == 1)
			testo.append(getTestoRicevuta(primoRecord, (String) ricevuta.elementAt(0)));
		else
			testo.append(getTestoRicevuta(primoRecord, ricevuta));
	}
	testo.append(getTestoFinale());
	setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	// Any non-zero result from the subclass stops here, and the text built so far is discarded.
	if (controlloElaborazione() != 0)
		return;
	if (getTipoOp() == 1)
		visualizza(testo.toString());
	else
		stampa(testo.toString());
}
/**
 * Mostra il testo come si legge stampato: le pagine della stampa (intestazioni comprese), senza i
 * segni di stampa.
 */
private void visualizza(String testo) {
	getFVisual1().setTitle(getTitle());
	getFVisual1().setHelp(help);
	try {
		// If formatting throws, the error is printed and the viewer still opens with the text it
		// held before.
		getFVisual1().setTesto(FVisual.testoStampato(testo, pagine, subHeader, printHeader, printPage, printLine));
	} catch (Throwable t) {
		handleException(t);
	}
	getFVisual1().show();
}
private void stampa(String testo) {
	// The name is relative and the same on every call, so an earlier print file is overwritten.
	File file = new File(FILE_STAMPA);
	try {
		FileWriter fw = new FileWriter(file);
		fw.write(testo);
		fw.close();
		getDStampaParziale1().setTitle(getTitle());
		getDStampaParziale1().setFunzione("ril");
		getDStampaParziale1().setFileName(FILE_STAMPA);
		getDStampaParziale1().setSubHeader(pagine, subHeader);
		getDStampaParziale1().setPrintPar(printHeader, printPage, printLine);
		// The dialog is modal, so show returns only after it closes. The file is deleted after
		// that, and also after a failed preparation.
		getDStampaParziale1().show();
	} catch (Throwable t) {
		handleException(t);
		mostraErrore("Errore nella preparazione", "della stampa delle ricevute.", "");
	}
	file.delete();
}
private void mostraErrore(String riga2, String riga3, String riga4) {
	getDErrore1().setTitle("Errore");
	getDErrore1().cancellaRighe();
	getDErrore1().setRiga2(riga2);
	getDErrore1().setRiga3(riga3);
	getDErrore1().setRiga4(riga4);
	if (dimErrore == null)
		dimErrore = getDErrore1().getSize();
	getDErrore1().setSize(dimErrore);
	// Centring reduces the height from the restored size each time, so every message appears at
	// the same size and place.
	centra(getDErrore1(), 120, 30);
	getDErrore1().show();
}
private void visualizzaHelp() {
	if (Help.visualizza(help) != 0)
		mostraErrore("Si e' verificato un errore in", "fase di apertura della", "pagina di aiuto.");
}
private Button getBottoneAnnulla() {
	if (ivjBottoneAnnulla == null) {
		try {
			ivjBottoneAnnulla = new Button();
			ivjBottoneAnnulla.setName("BottoneAnnulla");
			ivjBottoneAnnulla.setLabel(" Annulla ");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBottoneAnnulla;
}
private Button getBottoneHelp() {
	if (ivjBottoneHelp == null) {
		try {
			ivjBottoneHelp = new Button();
			ivjBottoneHelp.setName("BottoneHelp");
			ivjBottoneHelp.setFont(new Font("dialog", 1, 14));
			ivjBottoneHelp.setLabel("?");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBottoneHelp;
}
private Button getBottoneOk() {
	if (ivjBottoneOk == null) {
		try {
			ivjBottoneOk = new Button();
			ivjBottoneOk.setName("BottoneOk");
			ivjBottoneOk.setLabel("Visualizza");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBottoneOk;
}
public DErrore getDErrore1() {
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
private DStampaParziale getDStampaParziale1() {
	if (ivjDStampaParziale1 == null) {
		try {
			ivjDStampaParziale1 = new DStampaParziale((Frame) getParent());
			ivjDStampaParziale1.setName("DStampaParziale1");
			ivjDStampaParziale1.setModal(true);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDStampaParziale1;
}
private FVisual getFVisual1() {
	if (ivjFVisual1 == null) {
		try {
			ivjFVisual1 = new FVisual((Frame) getParent());
			ivjFVisual1.setName("FVisual1");
			ivjFVisual1.setModal(true);
			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
			// The viewer is 170 pixels narrower and 200 pixels shorter than the screen; on a
			// 1280x1024 screen that is 1110x824.
			ivjFVisual1.setSize(d.width - 170, d.height - 200);
			ivjFVisual1.centra(ivjFVisual1, 30, 10);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFVisual1;
}
private Label getLabelRiga() {
	if (ivjLabelRiga == null) {
		try {
			ivjLabelRiga = new Label();
			ivjLabelRiga.setName("LabelRiga");
			ivjLabelRiga.setFont(new Font("dialog", 0, 14));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelRiga;
}
private Label getLabelTestata() {
	if (ivjLabelTestata == null) {
		try {
			ivjLabelTestata = new Label();
			ivjLabelTestata.setName("LabelTestata");
			ivjLabelTestata.setFont(new Font("monospaced", 1, 12));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelTestata;
}
private Label getLabelTitolo() {
	if (ivjLabelTitolo == null) {
		try {
			ivjLabelTitolo = new Label();
			ivjLabelTitolo.setName("LabelTitolo");
			ivjLabelTitolo.setAlignment(Label.CENTER);
			ivjLabelTitolo.setFont(new Font("dialog", 0, 20));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelTitolo;
}
private List getListaRicevute() {
	if (ivjListaRicevute == null) {
		try {
			// Fifteen visible rows in the same monospaced family as the column heading label.
			ivjListaRicevute = new List(15);
			ivjListaRicevute.setName("ListaRicevute");
			ivjListaRicevute.setFont(new Font("monospaced", 0, 12));
			ivjListaRicevute.setBackground(Color.white);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjListaRicevute;
}
private Panel getPanelBottoni() {
	if (ivjPanelBottoni == null) {
		try {
			ivjPanelBottoni = new Panel();
			ivjPanelBottoni.setName("PanelBottoni");
			ivjPanelBottoni.setLayout(new FlowLayout(FlowLayout.RIGHT));
			ivjPanelBottoni.add(getBottoneHelp());
			ivjPanelBottoni.add(getBottoneOk());
			ivjPanelBottoni.add(getBottoneAnnulla());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanelBottoni;
}
private Panel getPanelNord() {
	if (ivjPanelNord == null) {
		try {
			ivjPanelNord = new Panel();
			ivjPanelNord.setName("PanelNord");
			ivjPanelNord.setLayout(new GridLayout(3, 1));
			ivjPanelNord.add(getLabelTitolo());
			ivjPanelNord.add(getLabelRiga());
			ivjPanelNord.add(getLabelTestata());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanelNord;
}
public String getNomeFile() {
	return nomeFile;
}
public String getPrimoRecord() {
	return primoRecord;
}
public int getTipoOp() {
	return tipoOp;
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
 * I dati del file da elencare, passati dalla finestra di selezione.
 */
public void impostaParametro(String nomeFileFiltrato, int numberElement, int tipoOp, String funzioneSelezionata, int tipoSelezione,
		String nomeFile, String primoRecord, Vector vOpzioni, String titoloNomeFile) {
	this.nomeFileFiltrato = nomeFileFiltrato;
	this.tipoOp = tipoOp;
	this.funzioneSelezionata = funzioneSelezionata;
	this.nomeFile = nomeFile;
	// primoRecord is passed back on every isFirstRecord, isLastRecord and getTestoRicevuta call.
	this.primoRecord = primoRecord;
	this.vOpzioni = vOpzioni;
	this.titoloNomeFile = titoloNomeFile;
}
/**
 * All three buttons and the list report to actionPerformed, and the window listener is this
 * dialog. Size and position are set later, in avvio.
 */
private void initialize() {
	setName("GenRicevute");
	setLayout(new BorderLayout());
	setBackground(Color.lightGray);
	setModal(true);
	add(getPanelNord(), "North");
	add(getListaRicevute(), "Center");
	add(getPanelBottoni(), "South");
	getBottoneHelp().addActionListener(this);
	getBottoneOk().addActionListener(this);
	getBottoneAnnulla().addActionListener(this);
	getListaRicevute().addActionListener(this);
	addWindowListener(this);
}
public void setHelp(String help) {
	this.help = help;
}
public void setPrintPar(Vector printHeader, boolean printPage, boolean printLine) {
	this.printHeader = printHeader;
	this.printPage = printPage;
	this.printLine = printLine;
}
/**
 * Fills the second line of the heading panel, between the title and the column heading.
 */
public void setRiga(String riga) {
	getLabelRiga().setText(riga);
}
public void setSubHeader(Vector pagine, Vector subHeader) {
	this.pagine = pagine;
	this.subHeader = subHeader;
}
public void setTitoloFinestra(String titolo) {
	getLabelTitolo().setText(titolo);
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
