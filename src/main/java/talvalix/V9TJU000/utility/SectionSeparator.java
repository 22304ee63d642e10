package talvalix.V9TJU000.utility;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

/**
 * Impagina il testo di una ricevuta: le parti separate da una riga "@#" hanno ciascuna
 * l'intestazione di continuazione subHeader(i), ripetuta in cima alle pagine della parte a
 * partire dalla pagina daPagina(i) (Integer) della parte; un blocco che comincia con "~S" non
 * viene spezzato fra due pagine se ci sta in una pagina; le pagine sono separate da '\f'.
 * I segni "~S" e le righe "@#" non restano nel testo; "~2"/"~1" (neretto) si'.
 */
public class SectionSeparator {

	/** Righe per pagina del testo da stampare e del testo per il PDF (ScriviPDF). */
	public static final int RIGHE_PAGINA_STAMPA = 60;
	public static final int RIGHE_PAGINA_PDF = 64;

	private String nomeFile = "";
	private Vector daPagina = null;
	private Vector subHeader = null;
	private boolean nuovaPagina = false;
	private boolean formatoPDF = false;

	private StringBuffer uscita = null;
	private int righeUsate = 0;
	private int paginaParte = 1;

/**
 * @param nuovaPagina vero se ogni parte dopo la prima comincia su una pagina nuova; falso se
 *                    continua sulla pagina della parte precedente
 */
public SectionSeparator(String nomeFile, Vector daPagina, Vector subHeader, boolean nuovaPagina) {
	super();
	this.nomeFile = nomeFile;
	this.daPagina = daPagina;
	this.subHeader = subHeader;
	this.nuovaPagina = nuovaPagina;
}

public void setFormatoPDF(boolean formatoPDF) {
	this.formatoPDF = formatoPDF;
}

/**
 * Il testo del file impaginato.
 */
public String exec() throws IOException {
	int righePagina = formatoPDF ? RIGHE_PAGINA_PDF : RIGHE_PAGINA_STAMPA;
	Vector parti = new Vector();
	Vector parte = new Vector();
	BufferedReader reader = new BufferedReader(new FileReader(nomeFile));
	try {
		String riga;
		while ((riga = reader.readLine()) != null) {
			if (riga.trim().equals("@#")) {
				parti.addElement(parte);
				parte = new Vector();
			} else
				parte.addElement(riga);
		}
	} finally {
		reader.close();
	}
	parti.addElement(parte);

	uscita = new StringBuffer();
	righeUsate = 0;
	for (int i = 0; i < parti.size(); i++) {
		String intestazione = elemento(subHeader, i) instanceof String ? (String) elemento(subHeader, i) : null;
		int daPag = elemento(daPagina, i) instanceof Integer ? ((Integer) elemento(daPagina, i)).intValue() : 2;
		paginaParte = i > 0 && nuovaPagina && righeUsate > 0 ? 0 : 1;
		if (i > 0 && nuovaPagina && righeUsate > 0)
			nuovaPagina(intestazione, daPag);
		Vector blocchi = blocchi((Vector) parti.elementAt(i));
		for (int b = 0; b < blocchi.size(); b++) {
			Vector blocco = (Vector) blocchi.elementAt(b);
			// il blocco va sulla pagina seguente se qui non ci sta ma in una pagina si'
			if (righeUsate > 0 && righeUsate + blocco.size() > righePagina && blocco.size() <= righePagina - righeIntestazione(intestazione))
				nuovaPagina(intestazione, daPag);
			for (int r = 0; r < blocco.size(); r++) {
				String riga = (String) blocco.elementAt(r);
				while (riga.startsWith("\f")) {
					nuovaPagina(intestazione, daPag);
					riga = riga.substring(1);
				}
				if (righeUsate >= righePagina)
					nuovaPagina(intestazione, daPag);
				aggiungi(riga);
			}
		}
	}
	return uscita.toString();
}

/**
 * Divide le righe in blocchi: un blocco comincia a ogni riga che comincia con "~S".
 */
private Vector blocchi(Vector righe) {
	Vector blocchi = new Vector();
	Vector blocco = new Vector();
	for (int r = 0; r < righe.size(); r++) {
		String riga = (String) righe.elementAt(r);
		if (riga.startsWith("~S") && blocco.size() > 0) {
			blocchi.addElement(blocco);
			blocco = new Vector();
		}
		blocco.addElement(riga.replace("~S", ""));
	}
	if (blocco.size() > 0)
		blocchi.addElement(blocco);
	return blocchi;
}

private void nuovaPagina(String intestazione, int daPag) {
	uscita.append('\f');
	righeUsate = 0;
	paginaParte++;
	if (intestazione != null && paginaParte >= daPag) {
		String[] righe = righe(intestazione);
		for (int i = 0; i < righe.length; i++)
			aggiungi(righe[i]);
	}
}

private int righeIntestazione(String intestazione) {
	return intestazione == null ? 0 : righe(intestazione).length;
}

/**
 * Le righe di un testo che puo' finire con un a capo.
 */
static String[] righe(String testo) {
	if (testo.endsWith("\n"))
		testo = testo.substring(0, testo.length() - 1);
	return testo.split("\n", -1);
}

private void aggiungi(String riga) {
	if (righeUsate > 0)
		uscita.append('\n');
	uscita.append(riga);
	righeUsate++;
}

private static Object elemento(Vector v, int i) {
	return v != null && i < v.size() ? v.elementAt(i) : null;
}
}
