/*
 * Covers the XML form of the checked file. The hash is written into the Hash attribute of
 * SpazioServizioTelematico, then read back and recomputed; the header and the documents are
 * parsed; and broken, code-less or missing files each give their own result.
 */
package talvalix.V9TJU000.utility;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Il file XML controllato: intestazione, documenti e codice hash che porta, come li legge l'autenticazione. */
class HashCodeManagerXMLTest {

	@TempDir
	Path dir;

	static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Fornitura>\n"
			+ "<Intestazione><CodiceFornitura>XML01</CodiceFornitura><TipoFornitore>01</TipoFornitore>"
			+ "<CodiceFiscaleFornitore>RSSMRA80A01H501U</CodiceFiscaleFornitore></Intestazione>\n"
			+ "<SpazioServizioTelematico Data=\"01022024\" Versione=\"1.0.0\" Compilazione=\"1\" Controllo=\"1\""
			+ " FlagHash=\"1\" Hash=\"        \" Applicazione=\"\"/>\n"
			+ "<Documento><CodiceFiscale>BNCGNN70B02F205X</CodiceFiscale><Importo>100</Importo></Documento>\n"
			+ "<Documento><CodiceFiscale>VRDLGU60C03L219Y</CodiceFiscale><Importo>200</Importo></Documento>\n"
			+ "</Fornitura>\n";

	/** Scrive il file come il modulo di controllo: hash calcolato e scritto al posto degli 8 spazi. */
	private String fileControllato() throws Exception {
		Path p = Files.writeString(dir.resolve("f.dcm"), XML);
		String hash = new HashCodeManagerXML(p.toString()).computeHash();
		// The hash is computed while Hash still holds eight spaces, and is then written in their
		// place.
		return Files.writeString(p, XML.replace(" Hash=\"        \"", " Hash=\"" + hash + "\"")).toString();
	}

	@Test
	void byteCambiatoScoperto() throws Exception {
		String file = fileControllato();
		HashCodeManagerXML h = new HashCodeManagerXML(file);
		h.setEnabledWriting("AUTENTICA");
		String sst = h.startUP();
		assertTrue(h.verificaLunghezzaSST(sst));
		assertTrue(h.getHashFlag());

		byte[] b = Files.readAllBytes(Path.of(file));
		// The offset comes from XML, not from the written file; it lands on the 200 amount only
		// while the hash keeps the eight-character width of the spaces it replaced.
		b[XML.indexOf("200")] = '3';
		Files.write(Path.of(file), b);
		h = new HashCodeManagerXML(file);
		h.startUP();
		assertNotEquals(h.readHash(), h.computeHash());
	}

	@Test
	void intestazioneEDocumenti() throws Exception {
		String file = fileControllato();
		HashCodeManagerXML h = new HashCodeManagerXML(file);
		// 0 is the success code; the later cases expect -2 for a badly formed file and -1 for an
		// empty CodiceFornitura.
		assertEquals(0, h.leggiIntestazione());

		ReadXMLFileSAX r = new ReadXMLFileSAX(file);
		assertTrue(r.isXML());
		assertTrue(r.absoluteXML());
		r.leggiIntestazione();
		// Both Documento elements are returned for the supply code read from the header.
		Vector documenti = r.getMultiDichiarazione("XML01");
		assertEquals(2, documenti.size());
	}

	@Test
	void fileNonXmlGuastoOSenzaCodice() throws Exception {
		String testo = Files.writeString(dir.resolve("a.txt"), "A                    ABC01\r\n").toString();
		assertFalse(new ReadXMLFileSAX(testo).isXML());
		String guasto = Files.writeString(dir.resolve("g.xml"), XML.replace("</Fornitura>", "")).toString();
		assertTrue(new ReadXMLFileSAX(guasto).isXML());
		assertFalse(new ReadXMLFileSAX(guasto).absoluteXML());
		assertEquals(-2, new HashCodeManagerXML(guasto).leggiIntestazione());
		String senzaCodice = Files.writeString(dir.resolve("s.xml"), XML.replace("XML01", "")).toString();
		assertEquals(-1, new HashCodeManagerXML(senzaCodice).leggiIntestazione());
		// A missing file fails as early as the constructor.
		assertThrows(XMLException.class, () -> new HashCodeManagerXML(dir.resolve("manca.xml").toString()));

		// senza spazio servizio il file non porta hash: l'autenticazione accetta "00000000"
		String senzaSpazio = Files.writeString(dir.resolve("n.xml"), XML.replaceAll("<SpazioServizioTelematico[^>]*>", "")).toString();
		HashCodeManagerXML h = new HashCodeManagerXML(senzaSpazio);
		assertFalse(h.verificaLunghezzaSST(h.startUP()));
		assertEquals("00000000", h.computeHash());
	}
}
