package talvalix.V9TJU000.utility;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Lo spazio servizio telematico di un file XML: l'elemento vuoto
 * <SpazioServizioTelematico Data=".." Versione=".." Compilazione=".." Controllo=".." FlagHash=".."
 * Hash=".." Applicazione=".."/>, letto con il parser SAX e ricostruito da toString().
 */
public class GestioneSpazioServizioTelematicoXML {

	/** Il codice hash che vale quando il file non ne porta uno leggibile. */
	public static String HASHCODE = "00000000";
	public static final String ELEMENTO = "SpazioServizioTelematico";

	private String dataModuloControllo = "";
	private String versioneModuloControllo = "";
	private String flagCompilazione = "";
	private String flagControllo = "";
	private String flagHash = "";
	private String hashCode = "";
	private String codiceApplicazione = "";

public GestioneSpazioServizioTelematicoXML() {
	super();
}

/**
 * Legge i valori dal testo dell'elemento; un testo non leggibile lascia i valori vuoti.
 */
public GestioneSpazioServizioTelematicoXML(String xml) {
	super();
	try {
		SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)), new DefaultHandler() {
			public void startElement(String uri, String locale, String nome, Attributes a) {
				if (!nome.equals(ELEMENTO))
					return;
				dataModuloControllo = valore(a, "Data");
				versioneModuloControllo = valore(a, "Versione");
				flagCompilazione = valore(a, "Compilazione");
				flagControllo = valore(a, "Controllo");
				flagHash = valore(a, "FlagHash");
				hashCode = valore(a, "Hash");
				codiceApplicazione = valore(a, "Applicazione");
			}
		});
	} catch (Exception e) {
		e.printStackTrace();
	}
}

private static String valore(Attributes a, String nome) {
	String v = a.getValue(nome);
	return v == null ? "" : v;
}

public String getDATA_MODULO_CONTROLLO_N() {
	return dataModuloControllo;
}

public void setDATA_MODULO_CONTROLLO_N(String valore) {
	dataModuloControllo = valore;
}

public String getVERSIONE_MODULO_CONTROLLO_N() {
	return versioneModuloControllo;
}

public void setVERSIONE_MODULO_CONTROLLO_N(String valore) {
	versioneModuloControllo = valore;
}

public String getFLAG_COMPILAZIONE_N() {
	return flagCompilazione;
}

public void setFLAG_COMPILAZIONE_N(String valore) {
	flagCompilazione = valore;
}

public String getFLAG_CONTROLLO_N() {
	return flagControllo;
}

public void setFLAG_CONTROLLO_N(String valore) {
	flagControllo = valore;
}

public void setFLAG_HASH_N(String valore) {
	flagHash = valore;
}

public void setHASHCODE_N(String valore) {
	hashCode = valore;
}

public void setCODICE_APPLICAZIONE_N(String valore) {
	codiceApplicazione = valore;
}

String getHASHCODE_N() {
	return hashCode;
}

/**
 * Il testo XML dell'elemento con i valori correnti.
 */
public String toString() {
	return "<" + ELEMENTO + " Data=\"" + testo(dataModuloControllo) + "\" Versione=\"" + testo(versioneModuloControllo)
		+ "\" Compilazione=\"" + testo(flagCompilazione) + "\" Controllo=\"" + testo(flagControllo)
		+ "\" FlagHash=\"" + testo(flagHash) + "\" Hash=\"" + testo(hashCode)
		+ "\" Applicazione=\"" + testo(codiceApplicazione) + "\"/>";
}

private static String testo(String s) {
	return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
}
}
