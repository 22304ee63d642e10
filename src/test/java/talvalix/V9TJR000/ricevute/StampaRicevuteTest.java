package talvalix.V9TJR000.ricevute;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static talvalix.V9TJR000.ricevute.ProvaRicevute.*;

import java.io.File;
import java.nio.file.Files;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import talvalix.V9TJU000.utility.DAttenzioneContinua;
import talvalix.V9TJU000.utility.DStampaParziale;
import talvalix.V9TJU000.utility.Userinfo;

/**
 * Stampa delle ricevute e del loro elenco (SeqStampaTutto, "RR"): su stampante con
 * DStampaParziale o in un file PDF con ScriviPDF.
 */
class StampaRicevuteTest {
	private File file;
	private File pdf = new File(Userinfo.getRicevute() + "CAF00_2.pdf");

	@BeforeEach
	void prepara() throws Exception {
		file = scrivi("CAF00_2.rel",
				primo("CAF00", 1, 1, "TELENCO DEI DOCUMENTI SCARTATI (segue)"),
				ricevuta('R', "CAF00", "000001", "RSSMRA70A01H501U", "ROSSI MARIO", 1, 1, "TRICEVUTA DI PRESENTAZIONE", " Documento acquisito"),
				ricevuta('Q', "CAF00", "000002", "BNCLGU80C03L219Y", "BIANCHI LUIGI", 1, 1, "PDocumento scartato per errori"),
				fine("CAF00"));
	}

	@AfterEach
	void pulisci() throws Exception {
		chiudiTutte();
		file.delete();
		pdf.delete();
	}

	private Thread avvia(boolean formatoPDF) {
		Thread t = new Thread(stampaTutto(file, formatoPDF)::show);
		t.start();
		return t;
	}

	@Test
	void stampa() throws Exception {
		Thread t = avvia(false);
		DStampaParziale dialogo = attendi(DStampaParziale.class);
		String elenco = new String(Files.readAllBytes(new File("elenric").toPath()));
		// tre sezioni: scarti del file, ricevute e elenco dei documenti, aperte da "@&"
		assertTrue(elenco.contains("ELENCO DEI DOCUMENTI SCARTATI DEL FILE: CAF00001"), elenco);
		assertTrue(elenco.contains("Documento acquisito") && elenco.contains("Documento scartato per errori"), elenco);
		assertTrue(elenco.contains("acquisito  000001     RSSMRA70A01H501U  ROSSI MARIO"), elenco);
		assertTrue(elenco.split("@&\n", -1).length == 3, elenco);
		assertTrue(elenco.contains("TIPO DI DOCUMENTO   : ~1COMUNICAZIONI DEI CENTRI DI ASSISTENZA FISCALE"), elenco);
		chiudi(dialogo);
		t.join(10000);
		assertFalse(new File("elenric").exists());
	}

	@Test
	void pdf() throws Exception {
		avvia(true).join(30000);
		PDDocument documento = Loader.loadPDF(pdf);
		String testo = new PDFTextStripper().getText(documento);
		documento.close();
		assertTrue(testo.contains("ELENCO DEI DOCUMENTI ACQUISITI E/O SCARTATI"), testo);
		assertTrue(testo.contains("scartato") && testo.contains("BNCLGU80C03L219Y"), testo);
		// l'elenco degli scarti sta in una pagina: la sua intestazione di continuazione non va
		// sulla seconda pagina delle ricevute, come nella stampa
		assertFalse(testo.contains("SCARTATI (segue)"), testo);
	}

	@Test
	void avvisoSeIlFileElaboratoEsiste() throws Exception {
		// un file ricevuto con lo stesso nome di un file di ricevute gia' elaborato
		File ricevuto = new File(Userinfo.getRicezione() + "CAF00_2.rcc");
		Files.write(ricevuto.toPath(), "00000RICEV contenuto cifrato".getBytes());
		SeqStampaTutto stampa = stampaTutto(ricevuto, false);
		new Thread(stampa::show).start();
		DAttenzioneContinua avviso = attendi(DAttenzioneContinua.class);
		assertTrue(etichette(avviso).contains("Esiste gi\u00E0 un file di ricevute elaborato"), etichette(avviso));
		assertTrue(etichette(avviso).contains("CAF00_2.rel"), etichette(avviso));
		// "Indietro" riapre la scelta del file, nella cartella del file ricevuto
		premi(avviso, "BIndietro");
		attendi(SeqStampaTutto.class);
		ricevuto.delete();
		assertEquals(new File(Userinfo.getRicezione()), new File(stampa.getDirectory()));
		assertFalse(avviso.isShowing());
	}
}
