package talvalix.V9TJU000.utility;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.TextArea;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

/**
 * Mostra un file di testo anche molto grande, una schermata di RIGHE_SCHERMATA righe alla volta,
 * senza i segni di formato delle ricevute ("~1", "~2", "~S", righe "@&" e "@#"):
 * "Precedente", "Successiva", "Stampa" (tutto il file, impaginato con i sottotitoli delle sezioni
 * come in DialogoBase.componi), "Chiudi" e "?". Chiuso (col bottone o la finestra), getRitorno()
 * da' 2: chi l'ha aperto torna al proprio dialogo.
 */
public class DFileGiganti extends DialogoBase {
	private static final int RIGHE_SCHERMATA = 1000;
	private static final int PRECEDENTE = 10;
	private static final int SUCCESSIVA = 11;
	private static final int STAMPA = 12;
	private TextArea ivjTextArea1 = null;
	private String nomeFile = "";
	private String funzione = "";
	private String help = "";
	private Vector pages = null;
	private Vector subHeader = null;
	private int schermata = 0;
	private boolean ultima = true;

public DFileGiganti(Frame owner) {
	super(owner, 1, new String[] {"Precedente", "Successiva", "Stampa", "Chiudi"},
		new int[] {PRECEDENTE, SUCCESSIVA, STAMPA, 2}, true, 2);
	initialize();
}
private void initialize() {
	costruisci();
	setName("DFileGiganti");
	setTitle("Visualizza");
	java.awt.Dimension schermo = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
	setSize(Math.min(760, schermo.width - 40), Math.min(560, schermo.height - 60));
}
Component getCorpo() {
	return getTextArea1();
}
private TextArea getTextArea1() {
	if (ivjTextArea1 == null) {
		try {
			ivjTextArea1 = new TextArea("", 25, 90, TextArea.SCROLLBARS_BOTH);
			ivjTextArea1.setName("TextArea1");
			ivjTextArea1.setEditable(false);
			ivjTextArea1.setBackground(Color.white);
			ivjTextArea1.setFont(new Font("monospaced", Font.PLAIN, 12));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTextArea1;
}
/**
 * Mostra la schermata n (da 0) del file.
 */
private void mostraSchermata(int n) {
	StringBuffer testo = new StringBuffer();
	int letta = 0;
	ultima = true;
	try {
		BufferedReader br = new BufferedReader(new FileReader(nomeFile));
		String riga;
		int numero = 0;
		while ((riga = br.readLine()) != null) {
			if (numero >= (n + 1) * RIGHE_SCHERMATA) {
				ultima = false;
				break;
			}
			if (numero >= n * RIGHE_SCHERMATA) {
				if (!riga.trim().equals("@&") && !riga.trim().equals("@#"))
					testo.append(riga.replace("~1", "").replace("~2", "").replace("~S", "")).append('\n');
				letta++;
			}
			numero++;
		}
		br.close();
	} catch (IOException e) {
		testo.append("Il file ").append(nomeFile).append(" non e' leggibile.");
		handleException(e);
	}
	schermata = n;
	getTextArea1().setText(testo.toString());
	getTextArea1().setCaretPosition(0);
	setRiga(1, "   " + new File(nomeFile).getName() + "  -  righe da " + (n * RIGHE_SCHERMATA + (letta > 0 ? 1 : 0))
		+ " a " + (n * RIGHE_SCHERMATA + letta));
	getBottone(0).setEnabled(n > 0);
	getBottone(1).setEnabled(!ultima);
}
void premuto(int codice) {
	if (codice == PRECEDENTE)
		mostraSchermata(schermata - 1);
	else if (codice == SUCCESSIVA)
		mostraSchermata(schermata + 1);
	else if (codice == STAMPA) {
		try {
			stampa(getTitle(), componi(nomeFile, pages, subHeader, null, true, false));
		} catch (IOException e) {
			handleException(e);
		}
	} else
		super.premuto(codice);
}
void mostraHelp() {
	if (help.equals("") && !funzione.equals(""))
		impostaHelp(System.getProperty("user.dir") + File.separator + "help" + File.separator + funzione);
	super.mostraHelp();
}
public void show() {
	mostraSchermata(0);
	super.show();
}
/**
 * 2: il visualizzatore e' stato chiuso.
 */
public int getRitorno() {
	return getCodice();
}
/**
 * Il codice della funzione chiamante (ad es. "rdo"); senza un aiuto impostato, la pagina
 * dell'aiuto e' help/codice.
 */
public void setFunzione(String funzione) {
	this.funzione = funzione == null ? "" : funzione;
}
public void setHelp(String pagina) {
	help = pagina;
	impostaHelp(pagina);
}
public void setNomeFile(String nomeFile) {
	this.nomeFile = nomeFile;
}
/**
 * Per la stampa: i sottotitoli delle sezioni e la pagina di ciascuna da cui vanno stampati.
 */
public void setSubHeader(Vector pages, Vector subHeader) {
	this.pages = pages;
	this.subHeader = subHeader;
}
}
