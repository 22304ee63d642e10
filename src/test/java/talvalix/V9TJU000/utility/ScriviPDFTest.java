package talvalix.V9TJU000.utility;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Il testo delle ricevute impaginato da SectionSeparator e scritto in PDF da ScriviPDF. */
class ScriviPDFTest {

	@TempDir
	Path dir;

	private static Vector vettore(Object... elementi) {
		Vector v = new Vector();
		for (Object e : elementi)
			v.addElement(e);
		return v;
	}

	@Test
	void ricevutaImpaginataScrittaInPdf() throws Exception {
		StringBuilder ricevuta = new StringBuilder("~2RICEVUTA DI PRESENTAZIONE~1\n");
		for (int i = 1; i <= 55; i++)
			ricevuta.append("riga ").append(i).append('\n');
		ricevuta.append("~SIRREGOLARITA'\n");
		for (int i = 1; i <= 8; i++)
			ricevuta.append("irregolarita ").append(i).append('\n');
		ricevuta.append("@#\nDETTAGLIO\n");
		Path tmp = Files.writeString(dir.resolve("ricev"), ricevuta.toString());
		SectionSeparator sep = new SectionSeparator(tmp.toString(), vettore(2, 2), vettore("FRONTESPIZIO (segue)\n", null), false);
		sep.setFormatoPDF(true);
		String testo = sep.exec();
		String[] pagine = testo.split("\f");
		assertEquals(2, pagine.length);
		// il blocco ~S non ci sta in fondo alla prima pagina: va intero sulla seconda, dopo l'intestazione
		assertTrue(pagine[1].startsWith("FRONTESPIZIO (segue)\nIRREGOLARITA'\nirregolarita 1"), pagine[1]);
		assertTrue(pagine[1].endsWith("irregolarita 8\nDETTAGLIO"), pagine[1]);
		assertFalse(testo.contains("~S") || testo.contains("@#"));

		// il file delle ricevute: due sezioni "@&", la seconda su due pagine
		String elenco = "@&\nELENCO\n@&\n" + testo.replace("\f", "\n\f") + "\nCitt\u00e0 \u20ac \u0141\n";
		Path txt = Files.writeString(dir.resolve("elenric"), elenco);
		String pdf = dir.resolve("ricevute.pdf").toString();
		ScriviPDF scrivi = new ScriviPDF(txt.toString(), pdf, vettore("Servizio telematico - ricevute"), vettore("ELENCO (segue)", "RICEVUTE (segue)"));
		assertEquals(0, scrivi.getRitorno());
		try (PDDocument doc = Loader.loadPDF(new File(pdf))) {
			assertEquals(3, doc.getNumberOfPages());
			PDFTextStripper stripper = new PDFTextStripper();
			stripper.setStartPage(3);
			stripper.setEndPage(3);
			String terza = stripper.getText(doc);
			assertTrue(terza.contains("Servizio telematico - ricevute"), terza);
			assertTrue(terza.contains("RICEVUTE (segue)"), terza);
			assertTrue(terza.contains("FRONTESPIZIO (segue)"), terza);
			assertTrue(terza.contains("Citt\u00e0 \u20ac ?"), terza);
			assertTrue(terza.contains("Pagina 3"), terza);
			String tutto = new PDFTextStripper().getText(doc);
			assertTrue(tutto.contains("RICEVUTA DI PRESENTAZIONE") && !tutto.contains("~2"), tutto);
			assertFalse(tutto.contains("ELENCO (segue)"), tutto);
		}

		assertEquals(-1, new ScriviPDF(dir.resolve("manca").toString(), pdf, null, null).getRitorno());
	}
}
