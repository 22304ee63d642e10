package talvalix.V9TJU000.utility;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import org.xml.sax.SAXParseException;

/**
 * Hash di un file XML controllato (CRC-32 di tutti i byte tranne gli 8 del valore
 * dell'attributo Hash dello spazio servizio telematico) e lettura della sua intestazione.
 */
public class HashCodeManagerXML {

	/** L'attributo Hash (non FlagHash): spazio bianco, Hash=" e poi gli 8 caratteri del codice. */
	private static final Pattern CAMPO_HASH = Pattern.compile("\\sHash=\"");
	private String nomeFile = "";
	private byte[] contenuto = null;
	private int inizioSST = -1;
	private int fineSST = -1;
	private GestioneIntestazioneXML intestazione = null;
	private GestioneSpazioServizioTelematicoXML spazio = null;

/**
 * XMLException se il file non esiste.
 */
public HashCodeManagerXML(String nomeFile) throws XMLException {
	super();
	if (!new java.io.File(nomeFile).isFile())
		throw new XMLException("File non trovato: " + nomeFile, null);
	this.nomeFile = nomeFile;
}

/**
 * La fase che usa il file ("AUTENTICA"): in questa classe il file e' solo letto.
 */
public void setEnabledWriting(String modalita) {
}

/**
 * Legge il file e restituisce il testo del suo spazio servizio telematico ("" se manca).
 */
public String startUP() throws IOException {
	contenuto = Files.readAllBytes(Paths.get(nomeFile));
	String testo = new String(contenuto, "ISO-8859-1");
	inizioSST = testo.indexOf("<" + GestioneSpazioServizioTelematicoXML.ELEMENTO);
	fineSST = -1;
	if (inizioSST != -1) {
		int fine = testo.indexOf(">", inizioSST);
		if (fine != -1 && testo.charAt(fine - 1) != '/') {
			int chiusura = testo.indexOf("</" + GestioneSpazioServizioTelematicoXML.ELEMENTO + ">", fine);
			fine = chiusura == -1 ? -1 : testo.indexOf(">", chiusura);
		}
		if (fine != -1)
			fineSST = fine + 1;
	}
	if (inizioSST == -1 || fineSST == -1) {
		inizioSST = -1;
		return "";
	}
	String sst = new String(contenuto, inizioSST, fineSST - inizioSST, "UTF-8");
	spazio = new GestioneSpazioServizioTelematicoXML(sst);
	return sst;
}

/**
 * Vero se lo spazio servizio c'e' e sta nei 200 caratteri che gli sono riservati.
 */
public boolean verificaLunghezzaSST(String sst) {
	return sst != null && sst.length() > 0 && sst.length() <= 200;
}

/**
 * Il codice hash che il file porta ("" se non ha lo spazio servizio).
 */
public String readHash() throws IOException {
	if (contenuto == null)
		startUP();
	return spazio == null ? "" : spazio.getHASHCODE_N();
}

/**
 * Il codice hash calcolato sul file; "00000000" se il file non ha dove portarlo.
 */
public String computeHash() throws IOException {
	if (contenuto == null)
		startUP();
	Matcher m = null;
	if (inizioSST != -1)
		m = CAMPO_HASH.matcher(new String(contenuto, inizioSST, fineSST - inizioSST, "ISO-8859-1"));
	if (m == null || !m.find())
		return "00000000";
	int campo = inizioSST + m.end();
	CRC32 crc = new CRC32();
	crc.update(contenuto, 0, campo);
	int dopo = Math.min(campo + 8, contenuto.length);
	crc.update(contenuto, dopo, contenuto.length - dopo);
	return Long.toHexString(0x100000000L | crc.getValue()).substring(1).toUpperCase();
}

/**
 * Vero se il file porta il segno di controllo del modulo (Controllo="1").
 */
public boolean getHashFlag() {
	return spazio != null && spazio.getFLAG_CONTROLLO_N().equals("1");
}

/**
 * Legge l'intestazione: 0 letta, -1 senza codice fornitura, -2 XML non ben formato.
 * XMLException se il file non si puo' leggere.
 */
public int leggiIntestazione() throws XMLException {
	ReadXMLFileSAX lettore = new ReadXMLFileSAX(nomeFile);
	try {
		lettore.leggiIntestazione();
	} catch (XMLException e) {
		if (e.getCause() instanceof SAXParseException)
			return -2;
		throw e;
	}
	intestazione = lettore.getIntestazione();
	if (intestazione.getCodiceFornitura().equals(""))
		return -1;
	return 0;
}

public GestioneIntestazioneXML getIntestazione() {
	return intestazione;
}

/**
 * Rilascia il contenuto letto.
 */
public void finalize() {
	contenuto = null;
	spazio = null;
}
}
