package talvalix.V9TJU000.utility;

/**
 * Errore nella lettura di un file XML (file non leggibile, parser non disponibile o XML non ben
 * formato: in questo caso la causa e' la SAXParseException).
 */
public class XMLException extends Exception {

public XMLException(String messaggio, Throwable causa) {
	super(messaggio, causa);
}
}
