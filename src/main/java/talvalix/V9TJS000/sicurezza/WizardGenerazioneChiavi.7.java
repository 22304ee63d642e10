package talvalix.V9TJS000.sicurezza;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Random;
import talvalix.V9TJU000.utility.CostantiGlobali;
import talvalix.V9TJU000.utility.DErrore;
import talvalix.V9TJU000.utility.DMessaggioFile;
import talvalix.V9TJU000.utility.GestoreWeb;
import talvalix.V9TJU000.utility.Help;
import talvalix.V9TJU000.utility.Img;
import talvalix.V9TJU000.utility.OptionManager;
import talvalix.V9TJU000.utility.PCorso;
import talvalix.V9TJU000.utility.PMessaggio;
import talvalix.V9TJU000.utility.Userinfo;

public class WizardGenerazioneChiavi extends Dialog implements ActionListener, WindowListener, Runnable {
	
	private static String FS = File.separator;

	//variabli per la generazione dell'ambiente di sicurezza
	private String seedWizard;
	private String wizardCodiceFiscale=null;
	private String wizardProgressivoSede=null;
	private String wizardPincode;
	private String wizardPincodeRevoca=null;
	private String wizardPassword;

	private boolean genStarted = false;
	
	private Button ivjBAnnulla = null;
	private Button ivjBAvanti = null;
	private Button ivjBFine = null;
	private Button ivjBHelp = null;
	private Button ivjBIndietro = null;
	private Panel ivjcLayout = null;
	private DErrore ivjDErrore1 = null;
	private DMessaggioFile ivjDMessaggioFile1 = null;
	private Img ivjImmagine = null;
	private Label ivjLabel12 = null;
	private CardLayout ivjObject1 = null;
	private Panel ivjPanel1 = null;
	private FlowLayout ivjPanel1FlowLayout = null;
	private PAttenzione ivjPAttenzione1 = null;
	private PCorso ivjPCopiaSicurezza = null;
	private PMessaggio ivjPErroreRegistrazione = null;
	private PCorso ivjPGenCertificato = null;
	private PCorso ivjPGenerazioneChiavi = null;
	private PMessaggio ivjPMessaggioChiavi = null;
	private PMessaggio ivjPMessaggioChiavi3 = null;
	private PCertificato ivjPPrototipoCertificato = null;
	private PCorso ivjPRegistrazione = null;
	private PSec1 ivjPSec11 = null;
	private PSec2 ivjPSec21 = null;
	private PSec3 ivjPSec31 = null;
	private PSec4 ivjPSec41 = null;
	/**
	 * Index of the card shown in cLayout. handlePrevious relies on it matching the CardLayout
	 * position.
	 */
	private int pannelloCorrente = 0;
	/**
	 * True when neither the request nor the NOKS file exists. It decides whether panel 1 allows
	 * going back.
	 */
	private boolean primaEsecuzione = true;

	private Random rd = null;
	/**
	 * Delay in milliseconds between progress-bar steps in primaGauge.
	 */
	private static int RITARDO = 35;
	public Thread runner = null;
	private int seq = 0;
	private java.lang.String session1 = null;
	private java.lang.String session2 = null;
	private java.lang.String session3 = null;

	private OptionManager OM = new OptionManager();
	private Button ivjBStampa = null;
	private PInvio ivjPInvio1 = null;
	private PCertificato ivjPFine = null;
	private PConnetti ivjPConnetti1 = null;
	private PConnetti ivjPImporta = null;
	private java.lang.String lineaLetta = null;
	
	private GestoreWeb GW = null;	
private void handlePrevious() {
	ivjBStampa.setEnabled(false);
	// The print button is re-enabled only when stepping back from panel 8; from every other panel
	// it stays disabled.
	if (pannelloCorrente == 8)
		ivjBStampa.setEnabled(true);
	// Each CardLayout.previous call is paired with a decrement of pannelloCorrente, so the counter
	// always names the card actually shown.
	switch (pannelloCorrente)
	{
	// On a first run panel 1 is the first card, so there is nothing to go back to. Otherwise it
	// returns to the warning card at panel 0 and disables Back.
	case 1:
		if (!primaEsecuzione)
		{
			getObject1().previous(getcLayout());
			ivjImmagine.inizializza(new StringBuffer("img").append(FS).append("fasi507.gif").toString());
			ivjBAvanti.setEnabled(true);
			ivjBIndietro.setEnabled(false);
			getBAvanti().requestFocus();
			pannelloCorrente--;
		}
		break;
	case 2:
		ivjImmagine.inizializza(new StringBuffer("img").append(FS).append("fasi500.gif").toString());
		getObject1().previous(getcLayout());
		ivjBAvanti.setEnabled(true);
		// On a first run panel 1 is the start of the wizard, so Back is disabled once it is
		// reached.
		if (primaEsecuzione)
			ivjBIndietro.setEnabled(false);
		requestFocus();
		pannelloCorrente--;
		break;
	// From panel 5 the wizard goes back two cards, to panel 3, so one intermediate card is never
	// revisited.
	case 5:
		// torna indietro di due pannelli
		getObject1().previous(getcLayout());
		pannelloCorrente--;
		getObject1().previous(getcLayout());
		pannelloCorrente--;
		break;
	// From panel 9 the wizard goes back four cards, to panel 5.
	case 9:
		// torna indietro di quattro pannelli
		getObject1().previous(getcLayout());
		pannelloCorrente--;
		getObject1().previous(getcLayout());
		pannelloCorrente--;
		getObject1().previous(getcLayout());
		pannelloCorrente--;
		getObject1().previous(getcLayout());
		pannelloCorrente--;
		break;
	case 13:
		ivjImmagine.inizializza(new StringBuffer("img").append(FS).append("fasi507.gif").toString());
		getObject1().previous(getcLayout());
		pannelloCorrente--;
		ivjBAvanti.setEnabled(true);
		ivjBIndietro.setEnabled(false);
		break;
	default:
		getObject1().previous(getcLayout());
		ivjBAvanti.setEnabled(true);
		pannelloCorrente--;
		break;
	}
}
private void help() {
	String pagina = new StringBuffer("help").append(FS).append("sicurezza1.html").toString();
	// The help page is resolved under the working directory, user.dir.
	Help.visualizza(new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append(FS).append(pagina).toString());
}
private void impostaPannelloConnetti() {
	getPConnetti1().setRiga1("Invia richiesta (passo 2 di 2)");
	getPConnetti1().clearTestoPannello();
	getPConnetti1().setTestoPannello("Connessione in corso...");
	getPConnetti1().setImmagine(1);
} 
private void impostaPannelloImporta() {
	getPImporta().setRiga1("Importa certificati");
	getPImporta().clearTestoPannello();
	getPImporta().setTestoPannello("");
	getPImporta().setImmagine(2);
}
/**
 * Leaves only Back and Print usable before delAll runs.
 */
private void indietro() {
	ivjBAvanti.setEnabled(false);
	ivjBIndietro.setEnabled(true);
	ivjBAnnulla.setEnabled(false);
	ivjBStampa.setEnabled(true);
	ivjBFine.setEnabled(false);
	delAll();

}
private void initConnections() {
	getBIndietro().addActionListener(this);
	getBAvanti().addActionListener(this);
	getBHelp().addActionListener(this);
	getBAnnulla().addActionListener(this);
	getBFine().addActionListener(this);
	addWindowListener(this);
	getBStampa().addActionListener(this);
	this.conn1SetTarget();
}



/**
 * Metodo per inizializzare la classe
 */
private void initialize() {
	setName("WizardGenerazioneChiavi");
	setResizable(false);
	setLayout(new BorderLayout());
	setBackground(Color.lightGray);
	setSize( 954, 570 );
	setTitle("Imposta ambiente");
	add(getPanel1(), "South");
	add(getcLayout(), "Center");
	add(getPanel2(), "West");
	initConnections();
	inizializzaWizard();
}
private void initPannelli() {
	File f = new File(Userinfo.getInvio()+"req.ccc");
	File f1 = new File(Userinfo.getRicezione()+"iscrizio_NOKS.att");
	boolean esiste = false;
	// Labels 1 and 4 are blanked first, so an earlier run's text does not survive.
	getPAttenzione1().setLabela1Text(" ");
	getPAttenzione1().setLabela4Text(" ");
	if (f.exists())
	{
		try
		{
			String s=leggiFile(Userinfo.getInvio()+"req.ccc");
			// The request file counts as existing only when its first line starts with PKS10, in
			// any case.
			if (s.substring(0,10).toUpperCase().startsWith("PKS10")) esiste=true;
		}
		catch (IOException ioe)
		{}
	} 
	if (esiste)
	{
		if (f1.exists())
		{
			getPAttenzione1().setLabela4Text("    I certificati per l'autenticazione e la cifratura risultano correttamente salvati ");
			getPAttenzione1().setLabela5Text("    sul supporto.");
			getPAttenzione1().setLabela6Text(" ");
		} 
		else
		{
			getPAttenzione1().setLabela4Text("    Prima di generare nuovamente l'ambiente di sicurezza verificare sul sito WEB lo stato di");
			getPAttenzione1().setLabela5Text("    elaborazione dei certificati.");
			getPAttenzione1().setLabela6Text(" ");
		} 
	} 
	else
	{
		getPAttenzione1().setLabela4Text("    Il salvataggio sul supporto dei certificati per l'autenticazione e la cifratura non risulta");
		getPAttenzione1().setLabela5Text("    effettuato. Verificare se e' stata eseguita la funzione \"Importa certificato\" del menu ");
		getPAttenzione1().setLabela6Text("    \"Sicurezza\" su entrambi i supporti.");
	} 
	// The first-run path, starting on PSec1 at panel 1, is taken only when there is neither a
	// PKS10 request nor a NOKS file. Otherwise the wizard opens on the warning card at panel 0.
	if ( (!esiste) && (!f1.exists()) )
	{
		primaEsecuzione = true;
		ivjImmagine.inizializza(new StringBuffer("img").append(FS).append("fasi500.gif").toString());
		getObject1().show(getcLayout(), getPSec11().getName());
		getBAvanti().requestFocus();
		pannelloCorrente = 1;
	} 
	else
	{
		primaEsecuzione = false;
		ivjImmagine.inizializza(new StringBuffer("img").append(FS).append("fasi507.gif").toString());
		getObject1().show(getcLayout(), getPAttenzione1().getName());
		getBAnnulla().requestFocus();
		pannelloCorrente = 0;
	} 
} 


/*
 * Metodo per inizializzare tutte le variabili della classe
 */

public void inizializza() {
	genStarted = false;
	ivjBAnnulla = null;
	ivjBAvanti = null;
	ivjBStampa = null;
	ivjBFine = null;
	ivjBHelp = null;
	ivjBIndietro = null;
	ivjcLayout = null;
	ivjDErrore1 = null;
	ivjDMessaggioFile1 = null;
	ivjImmagine = null;
	ivjLabel12 = null;
	ivjObject1 = null;
	ivjPanel1 = null;
	ivjPanel1FlowLayout = null;
	ivjPAttenzione1 = null;
	ivjPCopiaSicurezza = null;
	ivjPErroreRegistrazione = null;
	ivjPGenCertificato = null;
	ivjPGenerazioneChiavi = null;
	ivjPMessaggioChiavi = null;
	ivjPMessaggioChiavi3 = null;
	ivjPPrototipoCertificato = null;
	ivjPRegistrazione = null;
	ivjPInvio1 = null;
	ivjPConnetti1 = null;
	ivjPImporta = null;
	ivjPFine = null;
	ivjPSec11 = null;
	ivjPSec21 = null;
	ivjPSec31 = null;
	ivjPSec41 = null;
	pannelloCorrente = 0;
	primaEsecuzione = true;
	rd = null;
	runner = null;
	seedWizard=null;
	seq = 0;
	session1 = null;
	session2 = null;
	session3 = null;
	wizardCodiceFiscale=null;
	wizardPassword=null;
	wizardPincode=null;
	wizardProgressivoSede=null;
	wizardPincodeRevoca=null;

	initialize();
}



/**
 * OM.getConn() must not be null, because equals is called on its result. Values other than "1" to
 * "4" leave the send panel untouched.
 */
public void inizializzaConnessione() 
{
	if ((OM.getConn()).equals("1"))
	{
		// In mode 1 the stored user name and password are both filled in, so focus goes straight
		// to field 2.
		if ( (Userinfo.getUserName()!=null) && (!Userinfo.getUserName().equals("")) )
		{
			getPInvio1().setChiave1(Userinfo.getUserName());
			getPInvio1().setPassword1(Userinfo.getPassword());
			getPInvio1().setFocus(2);
		} 
		else
		{
			this.getPInvio1().setChiave1("");
			this.getPInvio1().setPassword1("");
			getPInvio1().setFocus(1);
		} 
	} 
	if ((OM.getConn()).equals("2"))
	{
		if ( (OM.getUtenteISP()!=null) && (!OM.getUtenteISP().equals("")) )
		{
			getPInvio1().setChiave1(OM.getUtenteISP());
			getPInvio1().setPassword1("");
			getPInvio1().setFocus(1);
		} 
		else
		{
			this.getPInvio1().setChiave1("");
			this.getPInvio1().setPassword1("");
			getPInvio1().setFocus(1);
		} 
	} 
	if ((OM.getConn()).equals("3"))
	{
		// Mode 3 disables the proxy fields and clears both credentials.
		getPInvio1().disabilitaProxy();
		this.getPInvio1().setChiave1("");
		this.getPInvio1().setPassword1("");
		getPInvio1().setFocus(2);

		if ( (OM.getProxyUtente()!=null) && (!OM.getProxyUtente().equals("")) ) ;
	} 
	if ((OM.getConn()).equals("4"))
	{
		if ( (OM.getProxyUtentePrivato()!=null) && (!OM.getProxyUtentePrivato().equals("")) )
		{
			getPInvio1().setChiave1(OM.getProxyUtentePrivato());
			getPInvio1().setPassword1("");
			getPInvio1().setFocus(1);
		} 
		else
		{
			this.getPInvio1().setChiave1("");
			this.getPInvio1().setPassword1("");
			getPInvio1().setFocus(1);
		} 
	} 
} 
/**
 * Imposta lo stato iniziale dei pulsanti e dei pannelli, centra il wizard
 * e lo rende modale.
 */
private void inizializzaWizard() {
	// The buttons must be set up before initPannelli, which moves focus and may choose the warning
	// card.
	ivjBIndietro.setEnabled(false);
	ivjBAvanti.setEnabled(true);
	ivjBFine.setEnabled(false);
	ivjBHelp.setEnabled(true);
	ivjBStampa.setEnabled(false);
	initPannelli();
	// When tipoBrowser is 1 the dialog is centred with an offset. Otherwise it is centred exactly.
	if (CostantiGlobali.tipoBrowser==1)
		centra(this,-50,-50,0,-0.2);
	else
		centra(this,0,0,0,0);
	// The dialog is made modal only after layout and centring are done.
	setModal(true);
} 
private boolean inviaFile() {
	boolean fine = false;
	// Both credentials are trimmed and upper-cased before they are sent.
	String stringa1 = ivjPInvio1.getChiave2().trim().toUpperCase();
	String stringa2 = ivjPInvio1.getPassword2().trim().toUpperCase();
	String nomeFile = Userinfo.getInvio()+"req.ccc";
	try
	{
		// This local GW hides the field of the same name, so the field is not set here.
		GestoreWeb GW = new GestoreWeb(stringa1,stringa2);
		GW.invia("",nomeFile);
		// Only HTTP 200 counts as success. Any other code, or any Throwable thrown while sending,
		// returns false.
		if (GW.getHTTPCode()==200)
		fine = true;
		else
		fine = false;
	}
	catch (java.lang.Throwable _t){}
	return fine;
}
/**
 * Accepts anything Long.parseLong takes after trimming, including a leading minus sign. A value
 * outside the long range, such as a 20-digit number, gives false. A null argument throws.
 */
private boolean isNumeric(String stringa) {
	boolean rit=false;
	try
	{
		Long.parseLong(stringa.trim());
		rit=true;
	}
	catch (java.lang.NumberFormatException nfe)
	{
		rit=false;
	}
	return rit;
}
/**
 * Returns only the first line of the file, or null if the file is empty.
 */
private java.lang.String leggiFile(java.lang.String nomeFileIn) throws IOException {

	BufferedReader in = null;
	java.lang.String s="";

	try {
		in = new BufferedReader(new FileReader(nomeFileIn));
	}
	catch (FileNotFoundException fnfe)
	{
		throw fnfe;
	}
	try {
		s=in.readLine();
		in.close();
		return s;
	}
	catch (IOException ioe)
	{
		throw ioe;
	}
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		WizardGenerazioneChiavi aWizardGenerazioneChiavi;
		aWizardGenerazioneChiavi = new WizardGenerazioneChiavi(new Frame());
		aWizardGenerazioneChiavi.setModal(true);
		try
		{
		// The window closer is loaded by reflection. If it is not available the error is ignored
		// and the dialog is still shown.
		Class aCloserClass = Class.forName("com.ibm.uvm.abt.edit.WindowCloser");
		Class[] cs = new Class[1];
		cs[0] = Window.class;
		Class[] parmTypes = cs;
		Object[] parms = { aWizardGenerazioneChiavi};
		Constructor aCtor = aCloserClass.getConstructor(parmTypes);
		aCtor.newInstance(parms);
	} catch (java.lang.Throwable exception) {}
	aWizardGenerazioneChiavi.setVisible(true);
	
} catch (java.lang.Throwable exception) {
	System.err.println("Exception occurred in main() of java.awt.Dialog");
	exception.printStackTrace(System.out);
} 
} 
private String parseErrore()
{
	// The first matching branch wins, so the order of the suffix tests decides the message. A null
	// line gives the generic connection error.
	if (this.lineaLetta==null) return "Errore nella connessione";
	else if (this.lineaLetta.trim().endsWith("680")) return "Segnale di linea assente, verificare il collegamento";
	else if (this.lineaLetta.trim().endsWith("678")) return "Segnale di linea assente, verificare il collegamento";
	else if (this.lineaLetta.trim().endsWith("692")) return "Modem spento o non connesso";
	else if (this.lineaLetta.trim().endsWith("630")) return "Modem spento o non connesso";
	else if (this.lineaLetta.trim().endsWith(": 5")) return "Nome Utente o password errati, verificare la configurazione";
	else if (this.lineaLetta.trim().endsWith("691")) return "Nome Utente o password errati, verificare la configurazione";
	else if (this.lineaLetta.trim().endsWith("623")) return new StringBuffer("Connessione ").append(OM.getConnectionName()).append(" non esistente").toString();
	else if (this.lineaLetta.trim().startsWith("You are already")) return "Connessione gi\u00e0 attiva";
	else if (this.lineaLetta.trim().endsWith("651")) return "Riprovare pi\u00f9 tardi";
	else if (this.lineaLetta.trim().endsWith("676")) return "La linea \u00e8 occupata, riprovare pi\u00f9 tardi";
	else if (this.lineaLetta.trim().endsWith("676")) return "Problemi di autenticazione sul server, riprovare pi\u00f9 tardi";
	else if (this.lineaLetta.trim().endsWith("629")) return "Problemi nella connessione, verificare la configurazione";
	else if (this.lineaLetta.trim().endsWith("633")) return "Modem usato da un'altra applicazione";
	else
	{
		// Any other line is shown as is, for example "Errore :xyz" for "xyz".
		return new StringBuffer("Errore :").append(lineaLetta.trim()).toString();
	} 
} 
public String parseErroreMAC(int errCode)
{
	// An unlisted code falls through to the generic text, for example -7000 gives "Errore: -7000".
	if (errCode==-6019)
	return "Modem non collegato o linea assente";
	else
	if (errCode==-7102)
	return "OT/PPP non \u00e8 stato caricato correttamente";
	else
	if (errCode==-7103)
	return "OT/PPP non \u00e8 in grado di configurare una porta";
	else
	if (errCode==-7104)
	return "Memoria insufficiente per OT/PPP";
	else
	if (errCode==-7105)
	return "Non \u00e8 possibile eseguire l'operazione richiesta";
	else
	if (errCode==-7106)
	return "Mancano alcune risorse dei documenti di OT/PPP";
	else
	if (errCode==-7107)
	return "Connessione RAS non compatibile con versione di OT/PPP";
	else
	if (errCode==-7108)
	return "Collegamento non disponibile";
	else
	if (errCode==-7109)
	return "Collegamento interrotto dall'utente";
	else
	if (errCode==-7110)
	return "Nome utente sconosciuto";
	else
	if (errCode==-7111)
	return "Password non corretta";
	else
	if (errCode==-7112)
	return "Errore imprevisto";
	else
	if (errCode==-7113)
	return "Documenti OT/PPP danneggiati";
	else
	if (errCode==-7114)
	return "OT/PPP non disponibile";
	else
	if (errCode==-7115)
	return "Stato porta logica OT/PPP sconosciuto";
	else
	if (errCode==-7116)
	return "Stato non valido per porta logica OT/PPP";
	else
	if (errCode==-7117)
	return "Protocollo seriale non valido per porta logica OT/PPP";
	else
	if (errCode==-7118)
	return "Password disabilitata per l'utente scelto";
	else
	if (errCode==-7120)
	return "Richiesta d'inserimento password";
	else
	if (errCode==-7122)
	return "OT/PPP non \u00e8 in grado di configurare Open Transport";
	else
	if (errCode==-7123)
	return "OT/PPP non \u00e8 completamente configurato";
	else
	if (errCode==-7124)
	return "TCP/IP non \u00e8 attivo e non pu\u00f2 essere caricato";
	else
	if (errCode==-7125)
	return "TCP/IP non \u00e8 stato configurato";
	else
	if (errCode==-7126)
	return "PPP non selezionato nella configurazione TCP/IP";
	else
	if (errCode==-7128)
	return "Protocollo PPP rifiutato dal peer PPP";
	else
	if (errCode==-7129)
	return "Autenticazione PPP fallita";
	else
	if (errCode==-7130)
	return "Negoziazione PPP fallita";
	else
	if (errCode==-7131)
	return "PPP e stato scollegato localmente";
	else
	if (errCode==-7132)
	return "Il peer PPP \u00e8 stato scollegato inaspettatamente";
	else
	if (errCode==-7133)
	return "Il peer PPP non risponde";
	else
	if (errCode==-7134)
	return "Documento attivit\u00e0 OT/PPP non aperto";
	else
	if (errCode==-7135)
	return "Documento attivit\u00e0 OT/PPP non ancora aperto";
	else
	if (errCode==-7136)
	return "Elemento delle attivit\u00e0 OT/PPP non trovato";
	else
	if (errCode==-7138)
	return "OT/PPP non trova la Cartella di Sistema attiva";
	else
	if (errCode==-7139)
	return "Impossibile trovare la Cartella delle Preferenze di OT/PPP";
	else
	if (errCode==-7140)
	return "Documento esistente del tipo di OT/PPP";
	else
	if (errCode==-7141)
	return "Cartella di OT/PPP gi\u00e0 esistente";
	else
	if (errCode==-7142)
	return "Connessione RAS non aperta";
	else
	if (errCode==-7144)
	return "Protocollo di controllo PPP sconosciuto";
	else
	if (errCode==-7145)
	return "PPP ha ricevuto un pacchetto di lunghezza non corretta";
	else
	if (errCode==-7146)
	return "Opzione di negoziazione PPP non valida";
	else
	if (errCode==-7147)
	return "Opzione di negoziazione PPP non valida";
	else
	if (errCode==-7148)
	return "Memoria PPP insufficiente durante la negoziazione";
	else
	if (errCode==-7152)
	return "Errore PPP sconosciuto";
	else
	if (errCode==-7153)
	return "Stato PPP non valido";
	else
	if (errCode==-7165)
	return "Porta seriale di Open Transport sconosciuta";
	else
	if (errCode==-7166)
	return "La porta logica di OT/PPP non configurata";
	else
	if (errCode==-7167)
	return "Endpoint AppleTalk non disponibile";
	else
	return new StringBuffer("Errore: ").append(String.valueOf(errCode)).toString();
} 
/**
 * The bar stops at 64%, not 100%. At 65 steps of RITARDO (35 ms) the loop takes about 2.3 s.
 */
private void primaGauge(PCorso p) {
	p.SetValue(0L);
	for (int i = 0;
	i < 65;
	i++) 
	{
		p.SetValue(i);
		String perc = new StringBuffer("Attendere, elaborazione al ... ").append(i).append(" %").toString();
		p.setCommento3(perc);
		try 
		{
			// An interrupted sleep only shortens that step. The loop carries on.
			Thread.sleep(RITARDO);
		} 
		catch (InterruptedException ie) {} 
	} 

}
private void rinomina(String n1, String n2) {
	File source = new File(n1);
	File destinazione = new File(n2);
	// When the source file is missing nothing happens.
	if (source.exists()) source.renameTo(destinazione);
}

}
