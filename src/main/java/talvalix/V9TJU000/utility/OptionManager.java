package talvalix.V9TJU000.utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * Le opzioni di installazione e di connessione, lette da <root>prog/options.cfg
 * (righe "CHIAVE: valore") e riscritte da writeOptions, che conserva le altre righe.
 * Ogni nuovo OptionManager rilegge il file.
 */
public class OptionManager {
	private Vector righe = new Vector();

public OptionManager() {
	try {
		BufferedReader br = new BufferedReader(new FileReader(getFileOpzioni()));
		String riga;
		while ((riga = br.readLine()) != null)
			righe.addElement(riga);
		br.close();
	} catch (IOException e) {
		LogError.getLogError().debug("OptionManager - file delle opzioni non letto: " + e);
	}
}
private static String getFileOpzioni() {
	return CurrentDirectory.getRoot() + "prog" + File.separator + "options.cfg";
}
private int cerca(String chiave) {
	for (int i = righe.size() - 1; i >= 0; i--)
		if (((String) righe.elementAt(i)).startsWith(chiave + ":"))
			return i;
	return -1;
}
private String get(String chiave) {
	int i = cerca(chiave);
	if (i == -1)
		return "";
	return ((String) righe.elementAt(i)).substring(chiave.length() + 1).trim();
}
private void set(String chiave, String valore) {
	String riga = chiave + ": " + (valore == null ? "" : valore);
	int i = cerca(chiave);
	if (i == -1)
		righe.addElement(riga);
	else
		righe.setElementAt(riga, i);
}
/**
 * Riscrive il file delle opzioni.
 */
public void writeOptions() {
	try {
		PrintWriter pw = new PrintWriter(new FileWriter(getFileOpzioni()));
		for (int i = 0; i < righe.size(); i++)
			pw.println(righe.elementAt(i));
		pw.close();
	} catch (IOException e) {
		LogError.getLogError().debug("OptionManager - file delle opzioni non scritto: " + e);
	}
}
/**
 * Tipo di connessione: via modem o ISDN "1" rete privata, "2" internet; via rete locale "3" internet, "4" rete privata.
 */
public String getConn() {
	return get("CONN");
}
public void setConn(String conn) {
	set("CONN", conn);
}
/**
 * La cartella del supporto delle chiavi (UTENTE.KS, UTEF.P12, UTEC.P12), con il separatore
 * finale; un percorso relativo parte dalla cartella di installazione. La cartella e' creata
 * se manca.
 */
public String getFloppyJava() {
	String cartella = get("FLOPPYJAVA");
	if (!new File(cartella).isAbsolute())
		cartella = CurrentDirectory.getRoot() + cartella;
	if (!cartella.endsWith(File.separator))
		cartella = cartella + File.separator;
	new File(cartella).mkdirs();
	return cartella;
}
public String getFloppy() {
	return get("FLOPPY");
}
public String getLabelFloppy() {
	return get("LABELFLOPPY");
}
public boolean getBigUtenti() {
	return get("BIG_UTENTI").equalsIgnoreCase("S");
}
public String getConnectionName() {
	return get("CONNECTION_NAME");
}
public String getNumTelephone() {
	return get("NUM_TELEFONO");
}
public String getNumTelephoneISP() {
	return get("NUM_TELEFONO_ISP");
}
public String getUrlInvio() {
	return get("URL_INVIO");
}
public String getUrlScarico() {
	return get("URL_SCARICO");
}
public String getProxyIp() {
	return get("PROXY_IP");
}
public String getProxyPorta() {
	return get("PROXY_PORTA");
}
public void setProxy(String ip, String porta) {
	set("PROXY_IP", ip);
	set("PROXY_PORTA", porta);
}
public String getProxyUtente() {
	return get("PROXY_UTENTE");
}
public void setProxyUtente(String utente) {
	set("PROXY_UTENTE", utente);
}
public String getProxyIpPrivato() {
	return get("PROXY_IP_PRIVATO");
}
public String getProxyPortaPrivato() {
	return get("PROXY_PORTA_PRIVATO");
}
public void setProxyPrivato(String ip, String porta) {
	set("PROXY_IP_PRIVATO", ip);
	set("PROXY_PORTA_PRIVATO", porta);
}
public String getProxyUtentePrivato() {
	return get("PROXY_UTENTE_PRIVATO");
}
public void setProxyUtentePrivato(String utente) {
	set("PROXY_UTENTE_PRIVATO", utente);
}
public String getUtenteISP() {
	return get("UTENTE_ISP");
}
public void setUtenteISP(String utente) {
	set("UTENTE_ISP", utente);
}
}
