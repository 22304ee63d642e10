package finanze.IDAC.struct;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

/**
 * Stand-in for the agency's printing of a registration receipt: a PDF whose first page holds the
 * given lines and whose next pages list the numbered fields of the record.
 */
public class StampaPDF {
	private static final int RIGHE_PAGINA = 60;
	private static final int COLONNE = 90;
	private byte[] pdf = null;

public StampaPDF() {
	super();
}

/**
 * Scrive il PDF (anche in percorso, se dato). 0 fatto, -1 errore.
 */
public int eseguiStampa(Hashtable campi, String[] pagina1, String percorso) {
	try {
		Vector righe = new Vector();
		for (int i = 0; i < pagina1.length; i++)
			righe.addElement(pagina1[i] == null ? "" : pagina1[i]);
		Object[] chiavi = campi.keySet().toArray();
		Arrays.sort(chiavi);
		Vector dati = new Vector();
		dati.addElement("DATI DELLA DENUNCIA");
		dati.addElement("");
		for (int i = 0; i < chiavi.length; i++) {
			String valore = String.valueOf(campi.get(chiavi[i])).trim();
			if (!valore.equals(""))
				dati.addElement("    ".substring(Math.min(4, String.valueOf(chiavi[i]).length())) + chiavi[i] + "  " + valore);
		}
		PDDocument documento = new PDDocument();
		try {
			PDType1Font font = new PDType1Font(Standard14Fonts.FontName.COURIER);
			scriviPagine(documento, font, righe);
			scriviPagine(documento, font, dati);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			documento.save(out);
			pdf = out.toByteArray();
		} finally {
			documento.close();
		}
		if (percorso != null && !percorso.trim().equals("")) {
			FileOutputStream file = new FileOutputStream(percorso);
			try {
				file.write(pdf);
			} finally {
				file.close();
			}
		}
		return 0;
	} catch (Exception e) {
		e.printStackTrace();
		return -1;
	}
}

public byte[] getPdf() {
	return pdf;
}

private static void scriviPagine(PDDocument documento, PDType1Font font, Vector righe) throws Exception {
	Vector spezzate = new Vector();
	for (int i = 0; i < righe.size(); i++) {
		String riga = leggibile(font, (String) righe.elementAt(i));
		do {
			spezzate.addElement(riga.length() > COLONNE ? riga.substring(0, COLONNE) : riga);
			riga = riga.length() > COLONNE ? riga.substring(COLONNE) : "";
		} while (riga.length() > 0);
	}
	for (int inizio = 0; inizio < spezzate.size(); inizio += RIGHE_PAGINA) {
		PDPage pagina = new PDPage(PDRectangle.A4);
		documento.addPage(pagina);
		PDPageContentStream cs = new PDPageContentStream(documento, pagina);
		try {
			cs.beginText();
			cs.setFont(font, 9);
			cs.setLeading(12.5f);
			cs.newLineAtOffset(40, 800);
			for (int i = inizio; i < Math.min(inizio + RIGHE_PAGINA, spezzate.size()); i++) {
				cs.showText((String) spezzate.elementAt(i));
				cs.newLine();
			}
			cs.endText();
		} finally {
			cs.close();
		}
	}
}

/**
 * I caratteri che il font non sa scrivere diventano '?'.
 */
private static String leggibile(PDType1Font font, String s) {
	StringBuffer sb = new StringBuffer();
	for (int i = 0; i < s.length(); i++) {
		char c = s.charAt(i);
		try {
			font.encode(String.valueOf(c));
			sb.append(c);
		} catch (Exception e) {
			sb.append('?');
		}
	}
	return sb.toString();
}
}
