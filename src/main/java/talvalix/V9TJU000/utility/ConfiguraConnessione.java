/*
 * Shows the connection options as a form of eight label and field rows, filled from a fresh
 * OptionManager by inizializza and written back when OK is pressed. inizializza must run before
 * OK: it creates OM, and premuto saves only when OM is set. The connection-type codes "1" to "4"
 * map to the choice's items by position. The proxy fields join the address and port with a colon
 * for display and split them again when saving.
 */
package talvalix.V9TJU000.utility;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.io.File;

/**
 * Le opzioni di connessione (options.cfg, tramite OptionManager): il tipo di connessione e i
 * parametri del proxy e del fornitore di accesso. Si modificano il tipo di connessione, i proxy
 * e i nomi utente; l'indirizzo di invio e la connessione del fornitore sono mostrati come li
 * riportano le opzioni.
 * Bottoni: "OK" (scrive le opzioni), "Annulla" e "?".
 */
public class ConfiguraConnessione extends DialogoBase {
	private Panel ivjPanelCampi = null;
	private Choice ivjChoiceTipo = null;
	private TextField ivjTextFieldUrlInvio = null;
	private TextField ivjTextFieldProxy = null;
	private TextField ivjTextFieldProxyUtente = null;
	private TextField ivjTextFieldProxyPrivato = null;
	private TextField ivjTextFieldProxyUtentePrivato = null;
	private TextField ivjTextFieldNumeroISP = null;
	private TextField ivjTextFieldUtenteISP = null;
	/**
	 * Null until inizializza runs; premuto checks it, so OK on a dialog that was never initialised
	 * closes it without writing anything.
	 */
	private OptionManager OM = null;

public ConfiguraConnessione(Frame owner) {
	// Button OK has code 1 and Annulla has code 2; premuto saves only on code 1.
	super(owner, 1, new String[] {"OK", "Annulla"}, new int[] {1, 2}, true, 2);
	initialize();
}
private void initialize() {
	costruisci();
	setName("ConfiguraConnessione");
	setTitle("Configura connessione");
	getRiga(1).setFont(new Font("dialog", Font.BOLD, 14));
	setRiga(1, "   Opzioni della connessione al servizio telematico");
	impostaHelp(System.getProperty("user.dir") + File.separator + "help" + File.separator + "connessione");
	setSize(620, 340);
}
Component getCorpo() {
	return getPanelCampi();
}
/**
 * Read-only fields get a light grey background so they look different from the editable white
 * ones.
 */
private static TextField campo(String nome, boolean modificabile) {
	TextField campo = new TextField(30);
	campo.setName(nome);
	campo.setEditable(modificabile);
	campo.setBackground(modificabile ? Color.white : Color.lightGray);
	return campo;
}
private Panel getPanelCampi() {
	if (ivjPanelCampi == null) {
		try {
			ivjPanelCampi = new Panel();
			ivjPanelCampi.setName("PanelCampi");
			// Eight rows of two columns, filled left to right, so each label must be added just
			// before its field.
			ivjPanelCampi.setLayout(new GridLayout(8, 2, 5, 3));
			ivjChoiceTipo = new Choice();
			ivjChoiceTipo.setName("ChoiceTipo");
			// Item i is descrizioneTipo of code i+1, so the selected index plus one gives back the
			// code, for example index 2 gives "3".
			for (int i = 1; i <= 4; i++)
				ivjChoiceTipo.add(descrizioneTipo(String.valueOf(i)));
			ivjTextFieldUrlInvio = campo("TextFieldUrlInvio", false);
			ivjTextFieldProxy = campo("TextFieldProxy", true);
			ivjTextFieldProxyUtente = campo("TextFieldProxyUtente", true);
			ivjTextFieldProxyPrivato = campo("TextFieldProxyPrivato", true);
			ivjTextFieldProxyUtentePrivato = campo("TextFieldProxyUtentePrivato", true);
			ivjTextFieldNumeroISP = campo("TextFieldNumeroISP", false);
			ivjTextFieldUtenteISP = campo("TextFieldUtenteISP", true);
			ivjPanelCampi.add(new Label("   Tipo di connessione"));
			ivjPanelCampi.add(ivjChoiceTipo);
			ivjPanelCampi.add(new Label("   Indirizzo di invio"));
			ivjPanelCampi.add(ivjTextFieldUrlInvio);
			ivjPanelCampi.add(new Label("   Proxy (indirizzo:porta)"));
			ivjPanelCampi.add(ivjTextFieldProxy);
			ivjPanelCampi.add(new Label("   Utente del proxy"));
			ivjPanelCampi.add(ivjTextFieldProxyUtente);
			ivjPanelCampi.add(new Label("   Proxy della rete privata"));
			ivjPanelCampi.add(ivjTextFieldProxyPrivato);
			ivjPanelCampi.add(new Label("   Utente del proxy della rete privata"));
			ivjPanelCampi.add(ivjTextFieldProxyUtentePrivato);
			ivjPanelCampi.add(new Label("   Connessione del fornitore di accesso"));
			ivjPanelCampi.add(ivjTextFieldNumeroISP);
			ivjPanelCampi.add(new Label("   Utente del fornitore di accesso"));
			ivjPanelCampi.add(ivjTextFieldUtenteISP);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanelCampi;
}
/**
 * La descrizione del tipo di connessione.
 */
static String descrizioneTipo(String conn) {
	// The same text serves as the choice item and as the key inizializza selects by; any code
	// other than "1" to "4" gives "non configurata".
	if (conn.equals("1"))
		return "rete privata tramite modem o ISDN";
	if (conn.equals("2"))
		return "internet tramite modem o ISDN";
	if (conn.equals("3"))
		return "internet tramite rete locale";
	if (conn.equals("4"))
		return "rete privata tramite rete locale";
	return "non configurata";
}
private static String indirizzo(String ip, String porta) {
	if (ip.trim().equals(""))
		return "";
	return porta.trim().equals("") ? ip.trim() : ip.trim() + ":" + porta.trim();
}
/**
 * Rilegge le opzioni e ne riempie i campi.
 */
public void inizializza() {
	OM = new OptionManager();
	// Builds the fields if they don't exist yet, so the setText calls below have fields to write
	// to.
	getPanelCampi();
	ivjChoiceTipo.select(descrizioneTipo(OM.getConn()));
	ivjTextFieldUrlInvio.setText(OM.getUrlInvio());
	ivjTextFieldProxy.setText(indirizzo(OM.getProxyIp(), OM.getProxyPorta()));
	ivjTextFieldProxyUtente.setText(OM.getProxyUtente());
	ivjTextFieldProxyPrivato.setText(indirizzo(OM.getProxyIpPrivato(), OM.getProxyPortaPrivato()));
	ivjTextFieldProxyUtentePrivato.setText(OM.getProxyUtentePrivato());
	ivjTextFieldNumeroISP.setText(OM.getNumTelephoneISP());
	ivjTextFieldUtenteISP.setText(OM.getUtenteISP());
}
void premuto(int codice) {
	if (codice == 1 && OM != null) {
		OM.setConn(String.valueOf(ivjChoiceTipo.getSelectedIndex() + 1));
		String[] proxy = (ivjTextFieldProxy.getText().trim() + ":").split(":");
		OM.setProxy(proxy.length > 0 ? proxy[0] : "", proxy.length > 1 ? proxy[1] : "");
		String[] proxyPrivato = (ivjTextFieldProxyPrivato.getText().trim() + ":").split(":");
		OM.setProxyPrivato(proxyPrivato.length > 0 ? proxyPrivato[0] : "", proxyPrivato.length > 1 ? proxyPrivato[1] : "");
		OM.setProxyUtente(ivjTextFieldProxyUtente.getText().trim());
		OM.setProxyUtentePrivato(ivjTextFieldProxyUtentePrivato.getText().trim());
		OM.setUtenteISP(ivjTextFieldUtenteISP.getText().trim());
		// Written once, after every setter has run, so the file gets all the edited values
		// together.
		OM.writeOptions();
	}
	// Runs for both buttons, after any save.
	super.premuto(codice);
}
}
