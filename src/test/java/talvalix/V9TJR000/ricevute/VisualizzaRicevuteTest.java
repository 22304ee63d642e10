package talvalix.V9TJR000.ricevute;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static talvalix.V9TJR000.ricevute.ProvaRicevute.*;

import java.awt.Frame;
import java.awt.List;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import talvalix.V9TJU000.utility.DStampaParziale;
import talvalix.V9TJU000.utility.FVisual;

/**
 * Apertura di un file di ricevute dal menu: SeqRicevuta -> DicRicevuteVis (selezione) ->
 * DicGestoreRicevute (elenco) -> testo della ricevuta scelta.
 */
class VisualizzaRicevuteTest {
	private File file;

	@AfterEach
	void pulisci() throws Exception {
		chiudiTutte();
		file.delete();
		new File("elabric").delete();
	}

	/** Apre il file come fa il menu e arriva all'elenco delle ricevute. */
	private List elenco(String tipoDoc) throws Exception {
		Vector parametri = new Vector();
		parametri.addElement(file.getPath());
		parametri.addElement("RI");
		SeqRicevuta seq = new SeqRicevuta(new Frame());
		new Thread(() -> seq.show(parametri)).start();
		DicRicevuteVis filtro = attendi(DicRicevuteVis.class);
		((java.awt.Checkbox) cerca(filtro, tipoDoc)).setState(true);
		premi(filtro, "BottoneConferma");
		return (List) cerca(attendi(DicGestoreRicevute.class), "ListaRicevute");
	}

	/** Sceglie la voce dell'elenco e ne restituisce il testo mostrato. */
	private String mostra(List lista, int voce) throws Exception {
		lista.select(voce);
		premi(lista.getParent(), "BottoneOk");
		return testo(attendi(FVisual.class));
	}

	@Test
	void ricevuteXX() throws Exception {
		file = scrivi("CAF00_1.rel",
				primo("CAF00", 2, 1),
				ricevuta('R', "CAF00", "000001", "RSSMRA70A01H501U", "ROSSI MARIO", 1, 1, " Documento acquisito: 730"),
				ricevuta('R', "CAF00", "000002", "VRDGPP60B02F205X", "VERDI GIUSEPPE", 1, 2, "TRICEVUTA DI PRESENTAZIONE", " Prima parte"),
				ricevuta('R', "CAF00", "000002", "VRDGPP60B02F205X", "VERDI GIUSEPPE", 2, 2, " Seconda parte"),
				ricevuta('Q', "CAF00", "000003", "BNCLGU80C03L219Y", "BIANCHI LUIGI", 1, 1, "PDocumento scartato"),
				fine("CAF00"));
		List lista = elenco("CheckAcquisiti");
		// solo i documenti acquisiti; la ricevuta su due record e' una voce sola
		assertEquals(2, lista.getItemCount());
		assertTrue(lista.getItem(1).contains("VRDGPP60B02F205X"), lista.getItem(1));
		String testo = mostra(lista, 1);
		// la riga T e' l'intestazione di seguito: come nella stampa, non sulla prima pagina
		assertTrue(testo.startsWith("Prima parte") && testo.contains("Seconda parte"), testo);
	}

	/** Un file senza gli spazi in fondo ai record: il codice di riscontro, piu' corto, si legge lo stesso. */
	@Test
	void riscontroSenzaSpaziFinali() throws Exception {
		file = scrivi("CAF00_8.rel", primo("CAF00", 1, 0),
				ricevuta('R', "CAF00", "000001", "RSSMRA70A01H501U", "ROSSI MARIO", 1, 1, " Documento acquisito").stripTrailing(),
				fine("CAF00"));
		String testo = mostra(elenco("CheckTutti"), 0);
		assertTrue(testo.contains("Codice di riscontro della ricevuta: RISCONTRO-000001"), testo);
	}

	@Test
	void ricevuteYY() throws Exception {
		file = scrivi("OCS00_1.rel",
				primo("OCS00", 1, 1),
				registrazione("000001", "RSSMRA70A01H501U", "ROSSI MARIO", "15012012345678901000001", "0000123450"),
				ricevuta('Q', "OCS00", "000002", "BNCLGU80C03L219Y", "BIANCHI LUIGI", 1, 1, "PContratto non registrato", "SSegnalazione 0001"),
				fine("OCS00"));
		List lista = elenco("CheckTutti");
		assertEquals(2, lista.getItemCount());
		String testo = mostra(lista, 0);
		assertTrue(testo.contains("acquisito con protocollo 15012012345678901-000001"), testo);
		assertTrue(testo.contains("Canone 1234,50") && testo.contains("POSSESSO L1 050,50"), testo);
	}

	/** Ricevuta IRIS (RSO00, stessi campi della OCS00): un canone di pochi centesimi si mostra con lo zero intero. */
	@Test
	void ricevutaIRIS() throws Exception {
		StringBuilder r = new StringBuilder(registrazione("000001", "RSSMRA70A01H501U", "ROSSI MARIO", "15012012345678901000001", "0000000005"));
		metti(r, 27, "RSO00");
		file = scrivi("RSO00_1.rel", primo("RSO00", 1, 0), r.toString(), fine("RSO00"));
		String testo = mostra(elenco("CheckTutti"), 0);
		assertTrue(testo.contains("Importo annuo del canone 0,05"), testo);
	}

	/**
	 * Ricevute dei modelli delle classi dell'anno (record di 2400 caratteri, nome a 77): l'IRAP 2012
	 * coi dati contabili di codici12.txt, gli aiuti di Stato 2010 col firmatario (153-229).
	 */
	@Test
	void ricevuteDeiModelliDellAnno() throws Exception {
		String[][] casi = {
				{ "IRA12", "IR021001 TOTALE IMPOSTA", "1.234,00", "1158", "IR021001            1234" },
				{ "AS110", "Num. 1  Art. 12  Comma 1  Lett. A", "Codice fiscale  : BNCLGU80C03L219Y",
						"1158", "1150120100000010000120     0000010     A", "153", "BNCLGU80C03L219Y" } };
		for (String[] caso : casi) {
			StringBuilder p = record('P', caso[0], "000000", "", "", 1, 1).append(" ".repeat(400));
			metti(p, 52, "20" + caso[0].substring(3) + "0120");
			metti(p, 341, "000001000000");
			metti(p, 462, "EN500");
			StringBuilder r = record('R', caso[0], "000001", "RSSMRA70A01H501U", "", 1, 1).append(" ".repeat(400));
			metti(r, 77, String.format("%-24s%-36s", "ROSSI", "MARIO"));
			for (int i = 3; i < caso.length; i += 2)
				metti(r, Integer.parseInt(caso[i]), caso[i + 1]);
			file = scrivi(caso[0] + "_1.rel", p.toString(), r.toString(), fine(caso[0]));
			List lista = elenco("CheckTutti");
			assertEquals(1, lista.getItemCount());
			assertTrue(lista.getItem(0).contains("RSSMRA70A01H501U"), lista.getItem(0));
			String testo = mostra(lista, 0);
			assertTrue(testo.contains("ROSSI MARIO") && testo.contains(caso[1]) && testo.contains(caso[2]), testo);
			chiudiTutte();
			file.delete();
		}
	}

	@Test
	void ricevutaDellAnno() throws Exception {
		StringBuilder p = new StringBuilder(primo("UNI03", 1, 0));
		metti(p, 462, "EN500");
		file = scrivi("UNI03_1.rel", p.toString(), record('R', "UNI03", "000001", "RSSMRA70A01H501U", "", 1, 1).toString(), fine("UNI03"));
		List lista = elenco("CheckTutti");
		String testo = mostra(lista, 0);
		// le pagine della stampa senza i segni di stampa; "(segue ...)" solo dalla seconda pagina
		assertTrue(testo.contains("DICHIARAZIONE PROTOCOLLO N. 15012012345678901") && !testo.matches("(?s).*(~[12S]|@#|@&).*"), testo);
		assertTrue(testo.indexOf("(segue") > testo.indexOf("Comunicazione prodotta"), testo);
	}

	@Test
	void stampaDelleRicevuteScelte() throws Exception {
		file = scrivi("CAF00_7.rel", primo("CAF00", 2, 0),
				ricevuta('R', "CAF00", "000001", "RSSMRA70A01H501U", "ROSSI MARIO", 1, 1, " Ricevuta di Rossi"),
				ricevuta('R', "CAF00", "000002", "VRDGPP60B02F205X", "VERDI GIUSEPPE", 1, 1, " Ricevuta di Verdi"),
				fine("CAF00"));
		// come la apre SeqRicevuta per la stampa
		DicRicevuteVis filtro = new DicRicevuteVis(new Frame());
		new Thread(() -> filtro.show(file.getPath(), Integer.valueOf(2), "RI", file.getName())).start();
		attendi(DicRicevuteVis.class);
		assertTrue(cerca(filtro, "BottoneOpzioni").isEnabled());
		premi(filtro, "BottoneConferma");
		DicGestoreRicevute gestore = attendi(DicGestoreRicevute.class);
		List lista = (List) cerca(gestore, "ListaRicevute");
		assertEquals("Stampa ricevute documenti - CAF00_7.rel", gestore.getTitle());
		lista.select(0);
		lista.select(1);
		premi(gestore, "BottoneOk");
		attendi(DStampaParziale.class);
		String testo = new String(Files.readAllBytes(new File("ricfile").toPath()));
		assertTrue(testo.indexOf("Ricevuta di Rossi") < testo.indexOf("\f") && testo.indexOf("\f") < testo.indexOf("Ricevuta di Verdi"), testo);
	}
}
