package talvalix.V9TJR000.ricevute;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static talvalix.V9TJR000.ricevute.ProvaRicevute.*;

import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Ricevute delle famiglie 2003-2009 (UNICO persone fisiche, codice UNIaa), caricate per nome come
 * fa il lavoro delle ricevute: la singola ricevuta da DicGestoreRicevute, il file da
 * TestoRicevuteaa.scriviFile (stampa di tutte le ricevute).
 */
class RicevuteAnniTest {
	@ParameterizedTest
	@ValueSource(strings = { "03", "04", "05", "06", "07", "08", "09" })
	void ricevutaDellAnno(String aa) {
		String t = testoDichiarazione(primoDichiarazione("UNI" + aa, "EN500"), ricevutaDichiarazione('R', "UNI" + aa).toString());
		assertTrue(t.contains("UNICO 20" + aa) && t.contains("DICHIARAZIONE PROTOCOLLO N.") && t.contains(aa + "012012345678901 - 000001")
				&& t.contains("ROSSI MARIO") && t.contains(CF) && t.contains("prodotta il 20/01/20" + aa), t);
	}

	@ParameterizedTest
	@ValueSource(strings = { "03", "04", "05", "06", "07", "08", "09" })
	void fileDiRicevuteDellAnno(String aa) throws Throwable {
		String t = testoDelFile(primoDichiarazione("UNI" + aa, "EN500"), ricevutaDichiarazione('R', "UNI" + aa).toString(),
				ricevutaDichiarazione('Q', "UNI" + aa).toString(), fine("UNI" + aa));
		assertTrue((t.contains("SCARTATI DEL FILE") || t.contains("SCARTATE DEL FILE")) && t.contains("DICHIARAZIONE PROTOCOLLO N.")
				&& t.contains("DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N.") && t.contains("ELENCO DEI DOCUMENTI ACQUISITI"), t);
	}

	/** Due trasmissioni nel file, la seconda di una versione piu' recente: la stampa di tutto, di ogni anno, dice che una ricevuta non e' stata prodotta. */
	@ParameterizedTest
	@ValueSource(strings = { "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15" })
	void ricevutaNonProdottaNelFile(String aa) throws Throwable {
		String t = testoDelFile(primoDichiarazione("UNI" + aa, "EN500"), ricevutaDichiarazione('R', "UNI" + aa).toString(),
				primoDichiarazione("UNI" + aa, "EN999"), ricevutaDichiarazione('R', "UNI" + aa).toString(), fine("UNI" + aa));
		// le opzioni di stampa restano alle ricevute dell'anno: si tolgono, come prima della stampa
		Class<?> singola = Class.forName("talvalix.V9TJR000.ricevute.TestoSingolaRicevuta" + aa);
		singola.getMethod("setVOpzioni", Vector.class).invoke(singola.getConstructor().newInstance(), (Object) null);
		assertTrue(t.contains("Totale ricevute non elaborate : 1"), t);
	}

	/** Ricevute dei modelli i cui dati dell'anno hanno un tracciato diverso da quello dell'anno della stampa (un campo senza '=' e' la lunghezza del record). */
	@ParameterizedTest
	@CsvSource(delimiter = '|', quoteCharacter = '"', value = {
			"05|77S|185=4;186=1;143=00000034;1896=BNCLGU80C03L219Y|parte della dichiarazione: BNCLGU80C03L219Y",
			"05|CNM|1125=CN001001            1234;97=1|Consolidato nazionale                : SI",
			"05|UNI|207=12345678901234567000001;153=123456789|Certificazioni lavoro dipendente e assimilati: 123456789",
			"06|IVD|406=07;408=2006;412=00000015;420=1|Numero dei righi compilati: 15",
			"06|DEF|1125=AC000001            12341010000|1998              1.234,00   Redditi - Sostituti",
			"06|DEF|1125=AC000001            12340000000|1998              1.234,00",
			"07|IVA|1158=VL033001            1234;468=00000003|Numero di moduli IVA: 00000003",
			"07|77S|1892=2;1893=00000012|Certificazioni lavoro dipendente e assimilati:       12",
			"07|IVC|1158=CD001001            1234;1971=1|Comunicazione di societa' aderente ad un gruppo IVA : SI",
			"09|77S|2176=1|Dichiarazione correttiva/integrativa parziale : SI",
			"09|770|75=1;2100|Dichiarazione correttiva nei termini : SI",
			"09|IRA|1975=08;1158=IR021001            1234|Codice regione o provincia autonoma  : 08" })
	void ricevutaDelModello(String aa, String modello, String campi, String atteso) {
		StringBuilder r = ricevutaDichiarazione('R', modello + aa);
		for (String campo : campi.split(";"))
			if (campo.indexOf('=') < 0)
				r.setLength(Integer.parseInt(campo));
			else
				metti(r, Integer.parseInt(campo.substring(0, campo.indexOf('='))), campo.substring(campo.indexOf('=') + 1));
		String t = testoDichiarazione(primoDichiarazione(modello + aa, "EN500"), r.toString());
		assertTrue(t.contains("ROSSI MARIO") && t.contains(atteso), t);
	}

	/** CNM 2005, scritta come nel 2008: senza il dettaglio delle righe i dati significativi non si stampano, con il dettaglio si'. */
	@Test
	void ricevutaSenzaDettaglioDelleRighe() {
		StringBuilder r = ricevutaDichiarazione('R', "CNM05");
		metti(r, 1125, "CN001001            1234");
		String primo = primoDichiarazione("CNM05", "EN500");
		String t = testoDichiarazione(primo, r.toString(), true, false);
		assertTrue(t.contains("ROSSI MARIO") && !t.contains("CN001001"), t);
		t = testoDichiarazione(primo, r.toString(), true, true);
		assertTrue(t.contains("CN001001"), t);
	}

	/** Denuncia INPDAP in un solo invio (fornitura 1 di 1 nel record P, 445-453): la ricevuta non ha il blocco degli invii multipli. */
	@ParameterizedTest
	@ValueSource(strings = { "04", "08", "09" })
	void denunciaInUnSoloInvio(String aa) {
		StringBuilder p = new StringBuilder(primoDichiarazione("INP" + aa, "EN500"));
		metti(p, 445, "00010001");
		String t = testoDichiarazione(p.toString(), ricevutaDichiarazione('R', "INP" + aa).toString());
		assertTrue(t.contains("FIRMA DELLA DENUNCIA") && !t.contains("DENUNCIA SU PIU' INVII"), t);
	}

	@ParameterizedTest
	@CsvSource({ "06,187,2,non risulta registrato", "07,616,032,risulta base di omocodice", "07,616,003,risulta errato" })
	void statoDelCodiceFiscale(String aa, int posizione, String stato, String messaggio) {
		StringBuilder r = ricevutaDichiarazione('R', "UNI" + aa);
		metti(r, posizione, stato);
		String t = testoDichiarazione(primoDichiarazione("UNI" + aa, "EN500"), r.toString());
		assertTrue(t.contains("SEGNALAZIONI") && t.contains("- il codice fiscale del contribuente [" + CF + "] " + messaggio), t);
	}

	@ParameterizedTest
	@CsvSource({ "03,578", "09,622" })
	void documentoScartatoConIlDiagnosticoDellAnno(String aa, int posizione) {
		StringBuilder r = ricevutaDichiarazione('Q', "UNI" + aa);
		metti(r, posizione + 17, "011008RN001001");
		metti(r, posizione + 39, "BNCLGU80C03L219Y");
		String t = testoDichiarazione(primoDichiarazione("UNI" + aa, "EN500"), r.toString());
		assertTrue(t.contains("IRREGOLARITA'") && t.contains("Codice errore: 1008")
				&& t.contains("non risulta presente in Anagrafe Tributaria. (valore indicato: BNCLGU80C03L219Y)"), t);
	}
}
