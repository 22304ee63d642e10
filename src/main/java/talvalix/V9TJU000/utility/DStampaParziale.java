/*
 * Modal print dialog that composes the configured text file into pages through DialogoBase.componi
 * and lets the user print all of them or a range. The file and layout setters must be called
 * before show(), which rebuilds pagine, resets the range controls and enables Stampa only when
 * there is at least one page. premuto checks the range, hands the chosen pages to stampa, and
 * closes with 1 only if printing went ahead. A cancelled or failed print leaves the dialog open.
 */
package talvalix.V9TJU000.utility;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

/**
 * Stampa di un file di testo (ricevute ed elenco), tutto o da una pagina a un'altra, impaginato
 * con l'intestazione, i sottotitoli delle sezioni e i numeri di pagina (DialogoBase.componi).
 * Bottoni: "Stampa" (ritorno 1 a stampa eseguita), "Indietro" (2), "Chiudi" (3, anche alla
 * chiusura della finestra) e "?".
 */
public class DStampaParziale extends DialogoBase {
	private Panel ivjPanelPagine = null;
	private CheckboxGroup ivjCheckboxGroup1 = null;
	private Checkbox ivjCheckboxTutte = null;
	private Checkbox ivjCheckboxDa = null;
	private TextField ivjTextFieldDa = null;
	private TextField ivjTextFieldA = null;
	private String fileName = "";
	private String funzione = "";
	/**
	 * These layout parameters go unchanged to componi; null headers and the two true flags are
	 * what is used when the setters are not called.
	 */
	private Vector pages = null;
	private Vector subHeader = null;
	private Vector printHeader = null;
	private boolean printPage = true;
	private boolean printLine = true;
	/**
	 * Composed pages, each a Vector of line strings; it is replaced on every show(), so premuto
	 * works on the file as it was read at the last appearance.
	 */
	private Vector pagine = new Vector();

/**
 * Three text rows, buttons Stampa, Indietro and Chiudi returning 1, 2 and 3, the help button, and
 * a return of 3 when the window is closed.
 */
public DStampaParziale(Frame owner) {
	super(owner, 3, new String[] {"Stampa", "Indietro", "Chiudi"}, new int[] {1, 2, 3}, true, 3);
	initialize();
}
private void initialize() {
	// costruisci runs here, after the field initializers. Called from the base constructor
	// instead, getCorpo would build the panel first, and the initializer ivjPanelPagine = null
	// would then discard it.
	costruisci();
	setName("DStampaParziale");
	setTitle("Stampa");
	getRiga(1).setFont(new Font("dialog", Font.BOLD, 14));
	setRiga(1, "   Stampa delle ricevute e dell'elenco");
	// This replaces the base size of 420 by 156 that costruisci sets.
	setSize(470, 250);
}
/**
 * Because this returns a non-null panel, costruisci puts the text rows at North and the page
 * choice at Center.
 */
Component getCorpo() {
	return getPanelPagine();
}
private Panel getPanelPagine() {
	if (ivjPanelPagine == null) {
		try {
			ivjPanelPagine = new Panel();
			ivjPanelPagine.setName("PanelPagine");
			ivjPanelPagine.setLayout(new GridLayout(2, 1));
			Panel riga1 = new Panel(new FlowLayout(FlowLayout.LEFT));
			riga1.add(getCheckboxTutte());
			Panel riga2 = new Panel(new FlowLayout(FlowLayout.LEFT));
			riga2.add(getCheckboxDa());
			riga2.add(getTextFieldDa());
			riga2.add(new Label("alla pagina"));
			riga2.add(getTextFieldA());
			ivjPanelPagine.add(riga1);
			ivjPanelPagine.add(riga2);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanelPagine;
}
/**
 * One shared group makes the two checkboxes mutually exclusive, so the state of CheckboxDa alone
 * tells which mode is chosen.
 */
private CheckboxGroup getCheckboxGroup1() {
	if (ivjCheckboxGroup1 == null)
		ivjCheckboxGroup1 = new CheckboxGroup();
	return ivjCheckboxGroup1;
}
private Checkbox getCheckboxTutte() {
	if (ivjCheckboxTutte == null) {
		try {
			ivjCheckboxTutte = new Checkbox("Tutte le pagine", getCheckboxGroup1(), true);
			ivjCheckboxTutte.setName("CheckboxTutte");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCheckboxTutte;
}
private Checkbox getCheckboxDa() {
	if (ivjCheckboxDa == null) {
		try {
			ivjCheckboxDa = new Checkbox("Dalla pagina", getCheckboxGroup1(), false);
			ivjCheckboxDa.setName("CheckboxDa");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCheckboxDa;
}
private TextField getTextFieldDa() {
	if (ivjTextFieldDa == null) {
		try {
			ivjTextFieldDa = new TextField(5);
			ivjTextFieldDa.setName("TextFieldDa");
			ivjTextFieldDa.setBackground(Color.white);
			ivjTextFieldDa.addTextListener(new ValidaLunghezza(5));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTextFieldDa;
}
private TextField getTextFieldA() {
	if (ivjTextFieldA == null) {
		try {
			ivjTextFieldA = new TextField(5);
			ivjTextFieldA.setName("TextFieldA");
			ivjTextFieldA.setBackground(Color.white);
			ivjTextFieldA.addTextListener(new ValidaLunghezza(5));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTextFieldA;
}
/**
 * Parses the trimmed text. A blank or non-numeric field gives -1, which the range check in premuto
 * always rejects, since it is either below 1 (as da) or below da (as a).
 */
private int numero(TextField campo) {
	try {
		return Integer.parseInt(campo.getText().trim());
	} catch (NumberFormatException e) {
		return -1;
	}
}
void premuto(int codice) {
	// Indietro and Chiudi close through the base, which stores the code as the return.
	if (codice != 1) {
		super.premuto(codice);
		return;
	}
	// The default range is every page. Example: with 12 pages and "Dalla pagina" 3 "alla pagina"
	// 5, subList(2, 5) selects pages 3, 4 and 5.
	int da = 1;
	int a = pagine.size();
	if (getCheckboxDa().getState()) {
		da = numero(getTextFieldDa());
		a = numero(getTextFieldA());
		// Rejects a start below 1, an end before the start, or an end past the last page; the
		// dialog stays open for correction.
		if (da < 1 || a < da || a > pagine.size()) {
			mostraErrore("Indicare correttamente le pagine", "da stampare (da 1 a " + pagine.size() + ").");
			return;
		}
	}
	Vector scelte = new Vector(pagine.subList(da - 1, a));
	// stampa returns false when the print dialog is cancelled or the printer fails; the dialog
	// then stays open with its return unchanged.
	if (stampa(getTitle(), scelte))
		super.premuto(1);
}
void mostraHelp() {
	// Without a function code, the help page stays whatever impostaHelp last set. Otherwise it is
	// the file named by the code inside the help folder of the working directory.
	if (!funzione.equals(""))
		impostaHelp(System.getProperty("user.dir") + File.separator + "help" + File.separator + funzione);
	super.mostraHelp();
}
public void show() {
	try {
		// The file is re-read on every appearance; a read failure is logged and leaves zero pages.
		pagine = componi(fileName, pages, subHeader, printHeader, printPage, printLine);
	} catch (IOException e) {
		handleException(e);
		pagine = new Vector();
	}
	setRiga(3, "   Il documento da stampare e' composto da " + pagine.size() + " pagine.");
	// Resets the choice to all pages and prefills the range with the full span, for example 1 to
	// 12.
	getCheckboxGroup1().setSelectedCheckbox(getCheckboxTutte());
	getTextFieldDa().setText("1");
	getTextFieldA().setText(String.valueOf(pagine.size()));
	// Stampa (button 0) is disabled for an empty document, so no range over zero pages can be
	// requested from the button.
	getBottone(0).setEnabled(pagine.size() > 0);
	// The base show() resets the return to 3 before the modal dialog blocks.
	super.show();
}
/**
 * 1 stampa eseguita, 2 indietro, 3 chiudi.
 */
public int getRitorno() {
	// Read after show() returns; the value is also 3 when the window was closed.
	return getCodice();
}
public void setFileName(String fileName) {
	this.fileName = fileName;
}
/**
 * Il codice della funzione chiamante (ad es. "ril"): la pagina dell'aiuto e' help/codice.
 */
public void setFunzione(String funzione) {
	// null is stored as an empty string, so the equals check in mostraHelp has a string to test.
	this.funzione = funzione == null ? "" : funzione;
}
/**
 * L'opzione OP_RIC con cui sono state scritte le ricevute: "1" solo frontespizio, "2" solo righe.
 */
public void setOpzioni(String opzione) {
	// Row 2 describes the receipt option; any other value clears the row.
	if (opzione.equals("1"))
		setRiga(2, "   Le ricevute sono stampate senza il dettaglio delle righe.");
	else if (opzione.equals("2"))
		setRiga(2, "   Le ricevute sono stampate con il solo dettaglio delle righe.");
	else
		setRiga(2, "");
}
public void setPrintPar(Vector printHeader, boolean printPage, boolean printLine) {
	this.printHeader = printHeader;
	this.printPage = printPage;
	this.printLine = printLine;
}
public void setSubHeader(Vector pages, Vector subHeader) {
	this.pages = pages;
	this.subHeader = subHeader;
}
}
