package talvalix.V9TJU000.utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Legge un file XML con il parser SAX del JDK: riconosce se il file e' XML, se e' ben formato, e ne
 * legge l'intestazione (Intestazione: CodiceFornitura, TipoFornitore, CodiceFiscaleFornitore) e i
 * documenti (elementi Documento, ciascuno un Vector con il testo dei suoi elementi figli).
 */
public class ReadXMLFileSAX {

	private String nomeFile = "";
	private GestioneIntestazioneXML intestazione = null;
	private Vector documenti = new Vector();

public ReadXMLFileSAX(String nomeFile) {
	super();
	this.nomeFile = nomeFile;
}

/**
 * Vero se il primo carattere significativo del file (dopo un eventuale BOM e gli spazi) e' '<'.
 */
public boolean isXML() {
	try {
		InputStream in = new FileInputStream(nomeFile);
		int c = in.read();
		if (c == 0xEF) { // BOM UTF-8
			in.read();
			in.read();
			c = in.read();
		}
		while (c == ' ' || c == '\t' || c == '\r' || c == '\n')
			c = in.read();
		in.close();
		return c == '<';
	} catch (IOException e) {
		return false;
	}
}

/**
 * Vero se tutto il file e' XML ben formato.
 */
public boolean absoluteXML() {
	try {
		analizza(new DefaultHandler());
		return true;
	} catch (Exception e) {
		return false;
	}
}

/**
 * Legge intestazione e documenti. XMLException se il file non si legge o non e' ben formato.
 */
public void leggiIntestazione() throws XMLException {
	final GestioneIntestazioneXML testata = new GestioneIntestazioneXML();
	final Vector lista = new Vector();
	try {
		analizza(new DefaultHandler() {
			private StringBuffer testo = new StringBuffer();
			private boolean inIntestazione = false;
			private Vector documento = null;
			private int livelloDocumento = 0;
			private int livello = 0;

			public void startElement(String uri, String locale, String nome, Attributes attributi) {
				livello++;
				testo.setLength(0);
				if (nome.equals("Intestazione"))
					inIntestazione = true;
				if (nome.equals("Documento") && documento == null) {
					documento = new Vector();
					livelloDocumento = livello;
				}
			}

			public void characters(char[] ch, int inizio, int lunghezza) {
				testo.append(ch, inizio, lunghezza);
			}

			public void endElement(String uri, String locale, String nome) {
				String valore = testo.toString().trim();
				if (inIntestazione) {
					if (nome.equals("CodiceFornitura"))
						testata.codiceFornitura = valore;
					if (nome.equals("TipoFornitore"))
						testata.tipoFornitore = valore;
					if (nome.equals("CodiceFiscaleFornitore"))
						testata.codiceFiscaleFornitore = valore;
					if (nome.equals("Intestazione"))
						inIntestazione = false;
				}
				if (documento != null) {
					if (livello == livelloDocumento) {
						lista.addElement(documento);
						documento = null;
					} else if (livello == livelloDocumento + 1)
						documento.addElement(valore);
				}
				testo.setLength(0);
				livello--;
			}
		});
	} catch (SAXException e) {
		throw new XMLException("File XML non ben formato: " + nomeFile, e);
	} catch (Exception e) {
		throw new XMLException("Impossibile leggere il file XML: " + nomeFile, e);
	}
	intestazione = testata;
	documenti = lista;
}

public GestioneIntestazioneXML getIntestazione() {
	return intestazione;
}

/**
 * I documenti letti, se il codice di fornitura e' quello dell'intestazione; altrimenti nessuno.
 */
public Vector getMultiDichiarazione(String codiceFornitura) {
	if (intestazione == null || !intestazione.getCodiceFornitura().equals(codiceFornitura))
		return new Vector();
	return documenti;
}

private void analizza(DefaultHandler gestore) throws Exception {
	SAXParserFactory.newInstance().newSAXParser().parse(new File(nomeFile), gestore);
}
}
