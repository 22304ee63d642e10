package finanze.REGQUOTE.visualizzatore.xmlio;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the agency's reader of registration files: lists and extracts the documents of a
 * registration file. Format (the first line holds the start tag of the root):
 * <Registrazione TipoDocumento="REGISTRAZIONE"> with one
 * <Documento Descrizione="..." Formato="TXT|PDF">content in base64</Documento> per document.
 * getErrore(): 0 none, 1 file not readable, 2 not a registration file, 3 document not found,
 * 4 document not written.
 */
public class XMLIO {
	private int errore = 0;
	private Document registrazione = null;

public XMLIO() {
	super();
}

/**
 * I documenti del file: String[]{descrizione, formato}.
 */
public Vector getListaFile(File file) {
	Vector lista = new Vector();
	errore = 0;
	registrazione = null;
	if (!file.canRead()) {
		errore = 1;
		return lista;
	}
	try {
		Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
		if (!"REGISTRAZIONE".equals(d.getDocumentElement().getAttribute("TipoDocumento"))) {
			errore = 2;
			return lista;
		}
		registrazione = d;
		NodeList documenti = d.getElementsByTagName("Documento");
		for (int i = 0; i < documenti.getLength(); i++) {
			Element e = (Element) documenti.item(i);
			lista.addElement(new String[] { e.getAttribute("Descrizione"), e.getAttribute("Formato") });
		}
	} catch (Exception e) {
		e.printStackTrace();
		errore = 2;
	}
	return lista;
}

public int getErrore() {
	return errore;
}

/**
 * Scrive in destinazione il documento con la descrizione data.
 */
public void visualizzaFile(String descrizione, File destinazione) {
	errore = 3;
	if (registrazione == null)
		return;
	NodeList documenti = registrazione.getElementsByTagName("Documento");
	for (int i = 0; i < documenti.getLength(); i++) {
		Element e = (Element) documenti.item(i);
		if (e.getAttribute("Descrizione").trim().equals(descrizione.trim())) {
			try {
				byte[] contenuto = Base64.getMimeDecoder().decode(e.getTextContent().trim());
				FileOutputStream out = new FileOutputStream(destinazione);
				try {
					out.write(contenuto);
				} finally {
					out.close();
				}
				errore = 0;
			} catch (Exception ex) {
				ex.printStackTrace();
				errore = 4;
			}
			return;
		}
	}
}
}
