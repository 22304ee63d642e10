package talvalix.V9TJU000.utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

/**
 * Scrive in PDF (A4, Courier) il testo delle ricevute preparato per la stampa: '\f' cambia pagina,
 * una riga "@&" apre una nuova sezione (su una pagina nuova), "~2" e "~1" aprono e chiudono il
 * neretto, "~S" e "@#" sono tolti. In cima a ogni pagina le righe dell'intestazione di stampa;
 * dalla seconda pagina di una sezione anche la sua intestazione di continuazione (subHeader,
 * l'elemento n per la sezione n, contate come in DialogoBase.componi: il testo prima della prima
 * riga "@&" e' la sezione 0); in fondo il numero di pagina.
 * getRitorno(): 0 scritto, -1 testo non leggibile, -3 PDF non scritto.
 */
public class ScriviPDF {

	private static final float CORPO = 8f;
	private static final float INTERLINEA = 10f;
	private static final float MARGINE = 40f;

	private int ritorno = 0;
	private Vector intestazione = null;
	private Vector subHeader = null;

	private PDDocument documento = null;
	private PDPageContentStream pagina = null;
	private PDType1Font normale = new PDType1Font(Standard14Fonts.FontName.COURIER);
	private PDType1Font neretto = new PDType1Font(Standard14Fonts.FontName.COURIER_BOLD);
	private boolean inNeretto = false;
	private int numeroPagina = 0;
	private int sezione = -1;
	private int paginaSezione = 0;
	private float y = 0;
	private boolean corpoVuoto = true;

public ScriviPDF(String nomeFileTesto, String nomeFilePdf, Vector intestazione, Vector subHeader) {
	super();
	this.intestazione = intestazione;
	this.subHeader = subHeader;
	Vector righe = new Vector();
	try {
		BufferedReader reader = new BufferedReader(new FileReader(nomeFileTesto));
		try {
			String riga;
			while ((riga = reader.readLine()) != null)
				righe.addElement(riga);
		} finally {
			reader.close();
		}
	} catch (IOException e) {
		e.printStackTrace();
		ritorno = -1;
		return;
	}
	try {
		documento = new PDDocument();
		try {
			scrivi(righe);
			documento.save(new File(nomeFilePdf));
		} finally {
			documento.close();
		}
	} catch (Exception e) {
		e.printStackTrace();
		ritorno = -3;
	}
}

public int getRitorno() {
	return ritorno;
}

private void scrivi(Vector righe) throws IOException {
	nuovaPagina();
	for (int i = 0; i < righe.size(); i++) {
		String riga = (String) righe.elementAt(i);
		if (riga.trim().equals("@&")) {
			sezione++;
			paginaSezione = 0;
			if (!corpoVuoto)
				nuovaPagina();
			else
				paginaSezione = 1;
			continue;
		}
		if (riga.trim().equals("@#"))
			continue;
		if (sezione < 0)
			sezione = 0;
		String[] pezzi = riga.split("\f", -1);
		for (int p = 0; p < pezzi.length; p++) {
			if (p > 0 && !corpoVuoto)
				nuovaPagina();
			if (pezzi[p].equals("") && pezzi.length > 1 && (p == 0 || p == pezzi.length - 1))
				continue;
			if (y < MARGINE + 2 * INTERLINEA)
				nuovaPagina();
			scriviRiga(pezzi[p]);
			corpoVuoto = false;
		}
	}
	chiudiPagina();
}

private void nuovaPagina() throws IOException {
	chiudiPagina();
	PDPage nuova = new PDPage(PDRectangle.A4);
	documento.addPage(nuova);
	pagina = new PDPageContentStream(documento, nuova);
	numeroPagina++;
	paginaSezione++;
	corpoVuoto = true;
	y = PDRectangle.A4.getHeight() - MARGINE;
	boolean neretto = inNeretto;
	inNeretto = false;
	if (intestazione != null) {
		boolean scritta = false;
		for (int i = 0; i < intestazione.size(); i++) {
			Object testo = intestazione.elementAt(i);
			if (testo == null || testo.toString().trim().equals(""))
				continue;
			String[] righe = SectionSeparator.righe(testo.toString());
			for (int r = 0; r < righe.length; r++)
				scriviRiga(righe[r]);
			scritta = true;
		}
		if (scritta)
			scriviRiga("");
	}
	if (paginaSezione > 1 && subHeader != null && sezione >= 0 && sezione < subHeader.size() && subHeader.elementAt(sezione) != null) {
		String[] righe = SectionSeparator.righe(subHeader.elementAt(sezione).toString());
		for (int r = 0; r < righe.length; r++)
			scriviRiga(righe[r]);
		inNeretto = false;
	}
	inNeretto = neretto;
}

private void chiudiPagina() throws IOException {
	if (pagina == null)
		return;
	pagina.beginText();
	pagina.setFont(normale, CORPO);
	pagina.newLineAtOffset(PDRectangle.A4.getWidth() / 2 - 20, MARGINE / 2);
	pagina.showText("Pagina " + numeroPagina);
	pagina.endText();
	pagina.close();
	pagina = null;
}

/**
 * Scrive una riga, passando dal carattere normale al neretto a ogni "~2" / "~1".
 */
private void scriviRiga(String riga) throws IOException {
	riga = riga.replace("~S", "");
	pagina.beginText();
	pagina.newLineAtOffset(MARGINE, y);
	int i = 0;
	while (i < riga.length()) {
		int segno = riga.indexOf('~', i);
		while (segno != -1 && (segno + 1 >= riga.length() || (riga.charAt(segno + 1) != '1' && riga.charAt(segno + 1) != '2')))
			segno = riga.indexOf('~', segno + 1);
		String pezzo = segno == -1 ? riga.substring(i) : riga.substring(i, segno);
		if (pezzo.length() > 0) {
			PDType1Font font = inNeretto ? neretto : normale;
			pagina.setFont(font, CORPO);
			pagina.showText(stampabile(font, pezzo));
		}
		if (segno == -1)
			break;
		inNeretto = riga.charAt(segno + 1) == '2';
		i = segno + 2;
	}
	pagina.endText();
	y -= INTERLINEA;
}

/**
 * I caratteri che il font non sa scrivere diventano '?'.
 */
private static String stampabile(PDType1Font font, String testo) {
	StringBuffer uscita = new StringBuffer();
	for (int i = 0; i < testo.length(); i++) {
		char c = testo.charAt(i);
		if (c == '\t')
			c = ' ';
		try {
			font.encode(String.valueOf(c));
			uscita.append(c);
		} catch (Exception e) {
			uscita.append('?');
		}
	}
	return uscita.toString();
}
}
