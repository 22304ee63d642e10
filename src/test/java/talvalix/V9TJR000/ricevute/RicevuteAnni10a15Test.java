package talvalix.V9TJR000.ricevute;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static talvalix.V9TJR000.ricevute.ProvaRicevute.*;

import java.lang.reflect.Method;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Ricevute delle famiglie 2010-2015, caricate per nome come fa il lavoro delle ricevute: la
 * singola ricevuta da DicGestoreRicevute (TestoSingolaRicevutaaa), il file da
 * TestoRicevuteaa.scriviFile (stampa di tutte le ricevute). 2010 e 2011 si stampano con
 * l'impaginazione del 2012, il 2013 con i dati del 2014.
 */
class RicevuteAnni10a15Test {
	/**
	 * Con un dato significativo (1158: codice del rigo e importo), senza il quale l'IVA non si stampa;
	 * l'IVA con i segni (600-601) dei quadri dichiarati VE e VL di prog/quadriaa.txt.
	 */
	@ParameterizedTest
	@CsvSource({ "UNI10,RN001001,UNICO 2010,", "IVA10,VL033001,IVA 2010,11", "UNI11,RN001001,UNICO 2011,", "UNI12,RN001001,UNICO 2012,",
			"UNI13,RN001001,UNICO 2013,", "UNI14,RN001001,UNICO 2014,", "IVA14,VL033001,IVA 2014,11", "UNI15,RN001001,UNICO 2015," })
	void ricevutaDellAnno(String codice, String rigo, String modello, String quadri) {
		StringBuilder r = ricevutaDichiarazione('R', codice);
		metti(r, 1158, rigo + "            1234");
		if (quadri != null)
			metti(r, 600, quadri);
		String t = testoDichiarazione(primoDichiarazione(codice, "EN500"), r.toString());
		String aa = codice.substring(3);
		assertTrue(t.contains("MODELLO DI DICHIARAZIONE    ~1" + modello) && t.contains(aa + "012012345678901 - 000001  presentata il 20/01/20" + aa)
				&& t.contains("ROSSI MARIO") && t.contains(CF) && t.contains("FIRMA DELLA DICHIARAZIONE"), t);
		assertEquals(quadri != null, t.contains("Quadri dichiarati : VE VL"), t);
	}

	@ParameterizedTest
	@ValueSource(strings = { "10", "11", "12", "13", "14", "15" })
	void fileDiRicevuteDellAnno(String aa) throws Throwable {
		StringBuilder scartata = ricevutaDichiarazione('Q', "UNI" + aa);
		metti(scartata, 32, "000002");
		metti(scartata, 622 + 17, "000003");
		String t = testoDelFile(primoDichiarazione("UNI" + aa, "EN500"), ricevutaDichiarazione('R', "UNI" + aa).toString(), scartata.toString(), fine("UNI" + aa));
		assertTrue(t.contains("ELENCO DEI DOCUMENTI SCARTATI DEL FILE") && t.contains("DOCUMENTO GIA' PRESENTATO")
				&& t.contains("UNICO 20" + aa) && t.contains("DICHIARAZIONE PROTOCOLLO N.")
				&& t.contains("ELENCO DEI DOCUMENTI ACQUISITI"), t);
	}

	@Test
	void allineamentoDegliImporti() throws Exception {
		for (Object o : new Object[] { new TestoRicevute12(), new TestoRicevute13(), new TestoRicevute14(), new TestoRicevute15() }) {
			Method m = o.getClass().getMethod("allineaImporto", String.class, int.class);
			assertEquals("    42", m.invoke(o, "42", 6));
			assertEquals("     0", m.invoke(o, "0", 6));
			assertEquals("   120", m.invoke(o, "000120", 6));
		}
		// gli importi dei dati hanno i punti delle migliaia e i decimali
		for (Object o : new Object[] { new DatiRicevuta10(), new DatiRicevuta11(), new DatiRicevuta12(), new DatiRicevuta14(), new DatiRicevuta15() }) {
			Method m = o.getClass().getMethod("allineaImporto", String.class, int.class);
			assertEquals("   1.234.567,00", m.invoke(o, "1234567", 12));
			assertEquals("  -1.234,00", m.invoke(o, "-1234", 8));
			assertEquals("   0,00", m.invoke(o, "0", 4));
		}
	}

	/** Un documento scartato per il codice fiscale (errore 0021): il messaggio dello stato del codice. */
	@ParameterizedTest
	@CsvSource({ "UNI10,616,032,contribuente [" + CF + "] risulta base di omocodice",
			"UNI11,616,002,contribuente [" + CF + "] non risulta registrato", "UNI12,616,003,contribuente [" + CF + "] risulta errato",
			"UNI13,616,002,contribuente [" + CF + "] non risulta registrato", "73014,619,003,coniuge dichiarante [BNCLGU80C03L219Y] risulta errato",
			"UNI15,616,032,contribuente [" + CF + "] risulta base di omocodice" })
	void statoDelCodiceFiscale(String codice, int posizione, String stato, String messaggio) throws Exception {
		StringBuilder r = ricevutaDichiarazione('Q', codice);
		metti(r, 231, "BNCLGU80C03L219Y");
		metti(r, posizione, stato);
		metti(r, 578 + 17, "000021");
		Class classe = Class.forName("talvalix.V9TJR000.ricevute.DatiRicevuta" + codice.substring(3));
		Object dati = classe.getConstructor().newInstance();
		classe.getMethod("setRecordP", String.class).invoke(dati, primoDichiarazione(codice, "EN500"));
		classe.getMethod("setRecordR_Q", String.class).invoke(dati, r.toString());
		classe.getMethod("setTipoChiamata", String.class).invoke(dati, "E");
		Vector righe = (Vector) classe.getMethod("getDatoVettore", String.class).invoke(dati, "IRREG_INPDAP");
		assertTrue(righe.contains("Il codice fiscale del " + messaggio), righe.toString());
		assertEquals(stato.endsWith("2") && !stato.startsWith("03"), righe.contains("  in anagrafe tributaria"), righe.toString());
	}
}
