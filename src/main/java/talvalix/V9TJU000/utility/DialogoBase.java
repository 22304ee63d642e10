package talvalix.V9TJU000.utility;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Vector;

/**
 * Forma comune dei dialoghi del package: una colonna di righe di testo (nord, o centro se non c'e'
 * un corpo), un eventuale corpo (centro) e una fila di bottoni (sud), con il bottone "?" dell'aiuto.
 * Ogni bottone ha un codice: premuto, il codice diventa il ritorno e il dialogo si chiude.
 * La chiusura della finestra da' il codice di chiusura.
 */
abstract class DialogoBase extends Dialog implements ActionListener, WindowListener {
	private Panel ivjPanelRighe = null;
	private Panel ivjPanelBottoni = null;
	private Label[] ivjRighe = null;
	private Button[] ivjBottoni = null;
	private Button ivjBHelp = null;
	private DErrore ivjDErrore = null;
	private String[] etichette;
	private int[] codici;
	private int codiceChiusura;
	private int ritorno = 0;
	private String help = "";

/**
 * @param righe numero delle righe di testo
 * @param etichette testi dei bottoni, da sinistra
 * @param codici il ritorno di ciascun bottone
 * @param conHelp se c'e' il bottone "?"
 * @param codiceChiusura il ritorno quando si chiude la finestra
 */
DialogoBase(Frame owner, int righe, String[] etichette, int[] codici, boolean conHelp, int codiceChiusura) {
	super(owner);
	this.ivjRighe = new Label[righe];
	this.etichette = etichette;
	this.codici = codici;
	this.codiceChiusura = codiceChiusura;
	this.ritorno = codiceChiusura;
	if (conHelp)
		getBHelp();
}
/**
 * Compone il dialogo; ogni sottoclasse lo chiama all'inizio del proprio initialize().
 */
void costruisci() {
	try {
		setModal(true);
		setResizable(true);
		setLayout(new BorderLayout());
		setBackground(Color.lightGray);
		Component corpo = getCorpo();
		if (corpo == null) {
			add(getPanelRighe(), "Center");
		} else {
			if (ivjRighe.length > 0)
				add(getPanelRighe(), "North");
			add(corpo, "Center");
		}
		add(getPanelBottoni(), "South");
		addWindowListener(this);
		setSize(420, 90 + 22 * ivjRighe.length);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Il componente centrale del dialogo; null se il dialogo ha solo righe.
 */
Component getCorpo() {
	return null;
}
private Panel getPanelRighe() {
	if (ivjPanelRighe == null) {
		try {
			ivjPanelRighe = new Panel();
			ivjPanelRighe.setName("PanelRighe");
			ivjPanelRighe.setLayout(new GridLayout(ivjRighe.length, 1));
			for (int i = 1; i <= ivjRighe.length; i++)
				ivjPanelRighe.add(getRiga(i));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanelRighe;
}
private Panel getPanelBottoni() {
	if (ivjPanelBottoni == null) {
		try {
			ivjPanelBottoni = new Panel();
			ivjPanelBottoni.setName("PanelBottoni");
			ivjPanelBottoni.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 5));
			for (int i = 0; i < etichette.length; i++)
				ivjPanelBottoni.add(getBottone(i));
			if (ivjBHelp != null)
				ivjPanelBottoni.add(ivjBHelp);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanelBottoni;
}
/**
 * La riga i, da 1.
 */
Label getRiga(int i) {
	if (ivjRighe[i - 1] == null) {
		try {
			ivjRighe[i - 1] = new Label();
			ivjRighe[i - 1].setName("Riga" + i);
			ivjRighe[i - 1].setFont(new Font("dialog", Font.PLAIN, 14));
			ivjRighe[i - 1].setText("");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjRighe[i - 1];
}
void setRiga(int i, String testo) {
	getRiga(i).setText(testo);
}
void svuotaRighe() {
	for (int i = 1; i <= ivjRighe.length; i++)
		setRiga(i, "");
}
/**
 * Il bottone i, da 0, nell'ordine delle etichette.
 */
Button getBottone(int i) {
	if (ivjBottoni == null)
		ivjBottoni = new Button[etichette.length];
	if (ivjBottoni[i] == null) {
		try {
			ivjBottoni[i] = new Button();
			ivjBottoni[i].setName("B" + etichette[i]);
			ivjBottoni[i].setLabel(etichette[i]);
			ivjBottoni[i].addActionListener(this);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBottoni[i];
}
private Button getBHelp() {
	if (ivjBHelp == null) {
		try {
			ivjBHelp = new Button();
			ivjBHelp.setName("BHelp");
			ivjBHelp.setLabel(" ? ");
			ivjBHelp.addActionListener(this);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBHelp;
}
private DErrore getDErrore() {
	if (ivjDErrore == null) {
		try {
			ivjDErrore = new DErrore((Frame) getParent());
			ivjDErrore.setName("DErrore");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDErrore;
}
/**
 * Mostra un messaggio di errore di due righe.
 */
void mostraErrore(String riga2, String riga3) {
	getDErrore().cancellaRighe();
	getDErrore().setRiga2(riga2);
	getDErrore().setRiga3(riga3);
	centra(getDErrore(), 0, 0);
	getDErrore().show();
}
void impostaHelp(String pagina) {
	help = pagina;
}
void abilitaHelp(boolean abilita) {
	if (ivjBHelp != null)
		ivjBHelp.setEnabled(abilita);
}
/**
 * Mostra la pagina dell'aiuto; se non e' visualizzabile lo dice con un DErrore.
 */
void mostraHelp() {
	if (Help.visualizza(help) != 0)
		mostraErrore("Errore irrecuperabile.", "L'opzione \"Aiuto\" non e' visualizzabile.");
}
int getCodice() {
	return ritorno;
}
/**
 * Il bottone con questo codice e' stato premuto: di norma il codice diventa il ritorno e il
 * dialogo si chiude. Le sottoclassi lo ridefiniscono per i bottoni che non chiudono.
 */
void premuto(int codice) {
	ritorno = codice;
	dispose();
}
public void actionPerformed(ActionEvent e) {
	try {
		if (e.getSource() == ivjBHelp) {
			mostraHelp();
			return;
		}
		for (int i = 0; i < etichette.length; i++)
			if (e.getSource() == ivjBottoni[i])
				premuto(codici[i]);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Ogni apparizione riparte dal ritorno di chiusura.
 */
public void show() {
	ritorno = codiceChiusura;
	super.show();
}
/**
 * Centra il componente sullo schermo, spostato di x, y.
 */
void centra(Component c, int x, int y) {
	java.awt.Dimension schermo = Toolkit.getDefaultToolkit().getScreenSize();
	java.awt.Dimension dim = c.getSize();
	c.setLocation((schermo.width - dim.width) / 2 + x, (schermo.height - dim.height) / 2 + y);
}
/**
 * Stampa le pagine (Vector di Vector di righe) con un font a spaziatura fissa. Nelle righe "~2"
 * passa al grassetto e "~1" torna al normale. Restituisce false se la stampa non e' avvenuta.
 */
boolean stampa(String titolo, final Vector pagine) {
	PrinterJob job = PrinterJob.getPrinterJob();
	job.setJobName(titolo);
	job.setPrintable(new Printable() {
		public int print(Graphics g, PageFormat pf, int indice) {
			if (indice >= pagine.size())
				return NO_SUCH_PAGE;
			Vector righe = (Vector) pagine.elementAt(indice);
			int dimensione = (int) Math.min(10, pf.getImageableHeight() / (RIGHE_PAGINA + 1));
			Font normale = new Font("monospaced", Font.PLAIN, dimensione);
			Font grassetto = new Font("monospaced", Font.BOLD, dimensione);
			g.setColor(Color.black);
			g.setFont(normale);
			int y = (int) pf.getImageableY() + dimensione;
			for (int i = 0; i < righe.size(); i++) {
				String riga = (String) righe.elementAt(i);
				int x = (int) pf.getImageableX();
				String[] pezzi = riga.split("(?=~[12])");
				for (int j = 0; j < pezzi.length; j++) {
					String pezzo = pezzi[j];
					if (pezzo.startsWith("~2")) {
						g.setFont(grassetto);
						pezzo = pezzo.substring(2);
					} else if (pezzo.startsWith("~1")) {
						g.setFont(normale);
						pezzo = pezzo.substring(2);
					}
					g.drawString(pezzo, x, y);
					x += g.getFontMetrics().stringWidth(pezzo);
				}
				y += dimensione;
			}
			return PAGE_EXISTS;
		}
	});
	try {
		if (!job.printDialog())
			return false;
		job.print();
		return true;
	} catch (PrinterException e) {
		LogError.getLogError().debug("Stampa non eseguita: " + e);
		mostraErrore("La stampa non e' stata eseguita.", "Verificare la stampante.");
		return false;
	}
}
/**
 * Le righe di una pagina di stampa.
 */
static final int RIGHE_PAGINA = 64;
/**
 * Divide le righe di un testo in pagine di RIGHE_PAGINA righe.
 */
static Vector impagina(String testo) {
	Vector pagine = new Vector();
	Vector pagina = new Vector();
	String[] righe = testo.split("\r?\n", -1);
	for (int i = 0; i < righe.length; i++) {
		if (pagina.size() == RIGHE_PAGINA) {
			pagine.addElement(pagina);
			pagina = new Vector();
		}
		pagina.addElement(righe[i]);
	}
	pagine.addElement(pagina);
	return pagine;
}
/**
 * Aggiunge alla pagina le righe di un testo che puo' contenere a capo.
 */
private static void aggiungi(Vector pagina, Object testo) {
	if (testo == null)
		return;
	String[] righe = testo.toString().split("\r?\n", -1);
	for (int i = 0; i < righe.length; i++)
		pagina.addElement(righe[i]);
}
/**
 * L'intestazione di una pagina: intestazione di stampa, separatore e, dalla pagina indicata
 * della sezione, il sottotitolo della sezione.
 */
private static Vector intestazione(int sezione, int paginaSezione, Vector pages, Vector subHeader,
		Vector printHeader, boolean printLine) {
	Vector pagina = new Vector();
	if (printHeader != null)
		for (int i = 0; i < printHeader.size(); i++)
			aggiungi(pagina, printHeader.elementAt(i));
	if (printLine && pagina.size() > 0)
		pagina.addElement("--------------------------------------------------------------------------------------");
	if (subHeader != null && sezione < subHeader.size()) {
		int daPagina = 2;
		if (pages != null && sezione < pages.size() && pages.elementAt(sezione) instanceof Integer)
			daPagina = ((Integer) pages.elementAt(sezione)).intValue();
		if (paginaSezione >= daPagina)
			aggiungi(pagina, subHeader.elementAt(sezione));
	}
	return pagina;
}
/**
 * Compone le pagine di stampa di un file di testo. Il file e' diviso in sezioni dalle righe "@&";
 * le righe "@#" e il salto pagina iniziano una nuova pagina, "~S" e' tolto ("~2" e "~1" restano
 * per la stampa). In cima a ogni pagina va l'intestazione di stampa (con una riga di separazione
 * se printLine); dalla pagina pages[i] (2 se manca) di ogni sezione i in poi va anche il suo
 * subHeader[i]; con printPage ogni pagina porta il proprio numero in fondo.
 */
static Vector componi(String fileName, Vector pages, Vector subHeader, Vector printHeader, boolean printPage,
		boolean printLine) throws IOException {
	return componi(new BufferedReader(new FileReader(fileName)), pages, subHeader, printHeader, printPage, printLine);
}
private static Vector componi(BufferedReader br, Vector pages, Vector subHeader, Vector printHeader, boolean printPage,
		boolean printLine) throws IOException {
	Vector risultato = new Vector();
	int sezione = 0;
	int sezioniAperte = 0;
	boolean contenuto = false;
	int paginaSezione = 1;
	Vector pagina = intestazione(sezione, paginaSezione, pages, subHeader, printHeader, printLine);
	int righeIntestazione = pagina.size();
	int righeCorpo = Math.max(5, RIGHE_PAGINA - (printPage ? 2 : 0) - righeIntestazione);
	String riga;
	try {
	while ((riga = br.readLine()) != null) {
		boolean nuovaSezione = riga.trim().equals("@&");
		boolean salto = nuovaSezione || riga.trim().equals("@#") || riga.startsWith("\f")
			|| pagina.size() - righeIntestazione >= righeCorpo;
		if (nuovaSezione) {
			if (sezioniAperte > 0 || contenuto)
				sezione++;
			sezioniAperte++;
		}
		if (salto && pagina.size() > righeIntestazione) {
			risultato.addElement(pagina);
			paginaSezione++;
		}
		if (nuovaSezione)
			paginaSezione = 1;
		if (salto && (pagina.size() > righeIntestazione || nuovaSezione)) {
			pagina = intestazione(sezione, paginaSezione, pages, subHeader, printHeader, printLine);
			righeIntestazione = pagina.size();
			righeCorpo = Math.max(5, RIGHE_PAGINA - (printPage ? 2 : 0) - righeIntestazione);
		}
		if (riga.trim().equals("@&") || riga.trim().equals("@#"))
			continue;
		pagina.addElement(riga.replace("\f", "").replace("~S", ""));
		contenuto = true;
	}
	} finally {
		br.close();
	}
	if (pagina.size() > righeIntestazione)
		risultato.addElement(pagina);
	if (printPage)
		for (int i = 0; i < risultato.size(); i++) {
			Vector p = (Vector) risultato.elementAt(i);
			p.addElement("");
			p.addElement("                                                                  Pagina " + (i + 1));
		}
	return risultato;
}
/**
 * Il testo come si legge sulle pagine di stampa di componi, una pagina dopo l'altra, senza "~2" e
 * "~1" (che la stampa toglie passando al neretto e al normale).
 */
public static String testoStampato(String testo, Vector pages, Vector subHeader, Vector printHeader, boolean printPage,
		boolean printLine) throws IOException {
	Vector pagine = componi(new BufferedReader(new StringReader(testo)), pages, subHeader, printHeader, printPage, printLine);
	StringBuffer risultato = new StringBuffer();
	for (int i = 0; i < pagine.size(); i++) {
		Vector righe = (Vector) pagine.elementAt(i);
		for (int j = 0; j < righe.size(); j++)
			risultato.append(((String) righe.elementAt(j)).replaceAll("~[12]", "")).append("\n");
	}
	return risultato.toString();
}
void handleException(Throwable exception) {
	LogError.getLogError().debug("--------- UNCAUGHT EXCEPTION --------- " + exception);
	exception.printStackTrace(System.out);
}
public void windowClosing(WindowEvent e) {
	ritorno = codiceChiusura;
	dispose();
}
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
