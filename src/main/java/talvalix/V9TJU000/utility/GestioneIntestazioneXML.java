package talvalix.V9TJU000.utility;

/**
 * L'intestazione di un file XML (elemento Intestazione): codice fornitura, tipo e codice fiscale
 * del fornitore. La riempie ReadXMLFileSAX.
 */
public class GestioneIntestazioneXML {

	String codiceFornitura = "";
	String tipoFornitore = "";
	String codiceFiscaleFornitore = "";

public GestioneIntestazioneXML() {
	super();
}

public String getCodiceFornitura() {
	return codiceFornitura;
}

public String getTipoFornitore() {
	return tipoFornitore;
}

public String getCodiceFiscaleFornitore() {
	return codiceFiscaleFornitore;
}

public String toString() {
	return codiceFornitura + " " + tipoFornitore + " " + codiceFiscaleFornitore;
}
}
