package talvalix.V9TJU000.utility;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.io.File;
import java.util.Vector;

import talvalix.V9TJS000.sicurezza.PInvio;

/**
 * Chiede le credenziali di invio (pannello PInvio) e invia al sito, uno alla volta, i file della
 * lista; l'esito di ciascun invio e' poi mostrato in un FVisual.
 * Bottoni: "Invia" (getParam 1), "Indietro" (2), "Annulla" (3, anche alla chiusura della
 * finestra) e "?".
 */
public class ImpostaChiavi extends DialogoBase {
	private PInvio ivjPInvio1 = null;
	private FVisual ivjFVisual1 = null;
	private Vector listaFile = new Vector();
	private String tipoOp = "I";

public ImpostaChiavi(Frame owner) {
	super(owner, 0, new String[] {"Invia", "Indietro", "Annulla"}, new int[] {1, 2, 3}, true, 3);
	initialize();
}
private void initialize() {
	costruisci();
	setName("ImpostaChiavi");
	setTitle("Invia");
	impostaHelp(System.getProperty("user.dir") + File.separator + "help" + File.separator + "10.2");
	setSize(760, 600);
}
Component getCorpo() {
	return getPInvio1();
}
private PInvio getPInvio1() {
	if (ivjPInvio1 == null) {
		try {
			ivjPInvio1 = new PInvio();
			ivjPInvio1.setName("PInvio1");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPInvio1;
}
private FVisual getFVisual1() {
	if (ivjFVisual1 == null) {
		try {
			ivjFVisual1 = new FVisual((Frame) getParent());
			ivjFVisual1.setName("FVisual1");
			ivjFVisual1.setHelp(System.getProperty("user.dir") + File.separator + "help" + File.separator + "10.2");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjFVisual1;
}
/**
 * Il GestoreWeb per un invio, impostato come il tipo di connessione delle opzioni richiede.
 */
private GestoreWeb creaGestoreWeb(OptionManager om) {
	GestoreWeb gw = new GestoreWeb(getPInvio1().getChiave2().trim().toUpperCase(), getPInvio1().getPassword2().trim());
	if (getPInvio1().getCFIncaricante().trim().equals("") || getPInvio1().getSede().trim().equals("")) {
		gw.setUserDelegante("");
		gw.setSedeDelegante("");
	} else {
		gw.setUserDelegante(getPInvio1().getCFIncaricante().trim().toUpperCase());
		gw.setSedeDelegante(getPInvio1().getSede().trim());
	}
	if (om.getConn().equals("2"))
		gw.setHTTPS();
	if (om.getConn().equals("3")) {
		gw.setHTTPS();
		if (!om.getProxyIp().trim().equals(""))
			gw.setProxy(om.getProxyIp().trim(), om.getProxyPorta().trim());
	}
	if (om.getConn().equals("4") && !om.getProxyIpPrivato().trim().equals("")) {
		gw.setProxy(om.getProxyIpPrivato().trim(), om.getProxyPortaPrivato().trim());
		gw.setProxyUser(getPInvio1().getChiave1().trim(), getPInvio1().getPassword1().trim());
	}
	return gw;
}
/**
 * Il percorso di un elemento della lista: "NN-percorso" (esito dell'autenticazione e file) o
 * il percorso; un nome senza cartella e' cercato nella cartella di invio.
 */
static String percorso(String elemento) {
	String percorso = elemento.trim();
	if (percorso.matches("\\d\\d-.*"))
		percorso = percorso.substring(3);
	File file = new File(percorso);
	if (!file.isAbsolute() && !file.exists())
		percorso = Userinfo.getInvio() + percorso;
	return percorso;
}
/**
 * Invia i file della lista e restituisce il resoconto degli esiti.
 */
String inviaFile() {
	OptionManager om = new OptionManager();
	String url = om.getUrlInvio();
	StringBuffer esito = new StringBuffer("\n                    ESITO DELL'")
		.append(tipoOp.equals("I") ? "INVIO DEI FILE" : "OPERAZIONE").append("\n\n");
	int inviati = 0;
	for (int i = 0; i < listaFile.size(); i++) {
		String file = percorso((String) listaFile.elementAt(i));
		esito.append("  ").append(i + 1).append("  -  ").append(file).append("\n");
		try {
			GestoreWeb gw = creaGestoreWeb(om);
			gw.invia(url, file);
			if (gw.getPageCode().equals("00"))
				inviati++;
			esito.append("       ").append(gw.getInvioResponse().trim().replaceAll("\n", "\n       ")).append("\n\n");
		} catch (GestoreWebException e) {
			esito.append("       Il file non e' stato inviato (Errore: ").append(e.getErrornum()).append(").\n       ")
				.append(e.getMessaggio()).append(".\n\n");
		}
	}
	esito.append("\nFILE INVIATI = ").append(inviati).append(" su ").append(listaFile.size());
	return esito.toString();
}
void premuto(int codice) {
	if (codice != 1) {
		super.premuto(codice);
		return;
	}
	if (getPInvio1().getChiave2().trim().equals("") || getPInvio1().getPassword2().trim().equals("")) {
		mostraErrore("Indicare il nome utente e la password", "di accesso ai servizi.");
		return;
	}
	setCursor(new Cursor(Cursor.WAIT_CURSOR));
	String esito = inviaFile();
	setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	super.premuto(1);
	getFVisual1().setTitle(getTitle());
	getFVisual1().setTesto(esito);
	getFVisual1().centra(getFVisual1(), 0, 0);
	getFVisual1().show();
}
public void show() {
	getPInvio1().inizializza();
	if (new OptionManager().getConn().equals("3"))
		getPInvio1().disabilitaProxy();
	super.show();
}
/**
 * 1 inviato, 2 indietro, 3 annullato.
 */
public int getParam() {
	return getCodice();
}
/**
 * I file da inviare. La lista e' copiata: chi la passa puo' svuotarla.
 */
public void setListaFile(Vector lista) {
	listaFile = new Vector(lista);
}
/**
 * Il tipo di operazione: "I" invio.
 */
public void setTipoOp(String tipoOp) {
	this.tipoOp = tipoOp;
}
public void setTitolo(String titolo) {
	setTitle(titolo);
}
}
