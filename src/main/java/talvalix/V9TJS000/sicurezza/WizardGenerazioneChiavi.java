/*
 * Guides a user through building a security environment: it checks the pincode, tax code,
 * revocation pin and password, creates the keystore UTENTE.KS on the configured medium, writes the
 * request req.ccc, sends it through GestoreWeb, downloads and imports the certificate file and
 * writes a backup copy. Avanti calls handleNext, whose switch on pannelloCorrente validates the
 * shown card and either advances or starts run() on a new thread, which then sets cards and
 * buttons itself. Dial-up links are opened and closed by launching helper programs under exe.
 * Status flags, testoDettagli and bufferUtenteKs carry results to fine() and the Stampa viewer.
 */
package talvalix.V9TJS000.sicurezza;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import talvalix.V9TJU000.utility.CkPartitaIva;
import talvalix.V9TJU000.utility.CostantiGlobali;
import talvalix.V9TJU000.utility.CreaLog;
import talvalix.V9TJU000.utility.CurrentDirectory;
import talvalix.V9TJU000.utility.DAttenzioneContinua;
import talvalix.V9TJU000.utility.DErrore;
import talvalix.V9TJU000.utility.DMessaggioChiusura;
import talvalix.V9TJU000.utility.DMessaggioFile;
import talvalix.V9TJU000.utility.ExecutorExt;
import talvalix.V9TJU000.utility.FVisual;
import talvalix.V9TJU000.utility.GestoreWeb;
import talvalix.V9TJU000.utility.GestoreWebException;
import talvalix.V9TJU000.utility.Help;
import talvalix.V9TJU000.utility.Img;
import talvalix.V9TJU000.utility.OptionManager;
import talvalix.V9TJU000.utility.PCorso;
import talvalix.V9TJU000.utility.PMessaggio;
import talvalix.V9TJU000.utility.U1CheckDigit;
import talvalix.V9TJU000.utility.User;
import talvalix.V9TJU000.utility.UserProfils;
import talvalix.V9TJU000.utility.Userinfo;

/**
 * classe che gestisce la generazione delle chiavi (si occupa di guidare l'utente a fare questo)
 * Si occupa pure della procedura di generazione dei certificati per la firma digitale.
 *
 * Every component is built on the first call to its getter and kept in its field, so later calls
 * return the same instance and settings are applied only once.
 *
 * Key-generation wizard: a card layout of panels advanced by handleNext(). pannelloCorrente tracks
 * the card shown, and long steps are started through gestioneParallelo() selected by seq.
 *
 * Step wizard for key generation. pannelloCorrente counts the steps and handleNext_FOL advances
 * it. Long-running steps set seq before calling gestioneParallelo: 0 for generation, 3 for
 * sending, 4 for import, 5 for the safety copy.
 *
 * Wizard dialog that builds the security environment, with its panels shown through a CardLayout.
 * Each run() call executes one phase chosen by seq: 0 creates the keystore, keys and request; 3
 * sends the request; 4 downloads and imports the certificates; 5 makes the backup copy; 8 only
 * advances a gauge. Results pass between phases through fields such as GK, GW and testoDettagli,
 * so the phases depend on running in that order.
 */
public class WizardGenerazioneChiavi extends Dialog implements ActionListener, WindowListener, Runnable {
	//	dichiarazioni e inizializzazioni........................
	private boolean cancella = false;
	/**
	 * Only debugPrint reads this flag; while it is false every debugPrint call prints nothing.
	 */
	private boolean debugOn = false;
	/**
	 * Platform separator used to build every relative path here, such as exe plus connect.in or
	 * img plus fasi500.gif; getPathMacro swaps it for a colon on MAC.
	 */
	private static String FS = File.separator;
	/**
	 * Becomes true once generaSessione has seeded rd, so later calls reuse that generator instead
	 * of reseeding it; inizializza resets it to false.
	 */
	private boolean genStarted = false;
	private static final boolean InternalHandler = false;
	private int invia = 0;
	private Button ivjBAnnulla = null;
	private Button ivjBAvanti = null;
	private Button ivjBFine = null;
	private Button ivjBHelp = null;
	private Button ivjBIndietro = null;
	/**
	 * Panel that holds every wizard card; conn1SetTarget copies its CardLayout into ivjObject1.
	 */
	private java.awt.Panel ivjcLayout = null;
	private talvalix.V9TJU000.utility.DErrore ivjDErrore1 = null;
	private DMessaggioChiusura ivjDMessaggioChiusura1 = null;
	private DMessaggioFile ivjDMessaggioFile1 = null;
	private talvalix.V9TJU000.utility.Img ivjImmagine = null;
	private java.awt.Label ivjLabel12 = null;
	/**
	 * Stays null until initConnections runs conn1SetTarget, so a card switch through getObject1
	 * before then would throw.
	 */
	private CardLayout ivjObject1 = null;
	private java.awt.Panel ivjPanel1 = null;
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
	 * Index of the current card. It changes only when a step succeeds, so it must stay aligned
	 * with the order of the cards in the layout.
	 * Index of the card shown in cLayout. handlePrevious relies on it matching the CardLayout
	 * position.
	 */
	private int pannelloCorrente = 0;	//	indica il n^ di componente del CardLayout che sta visualizzando
	/**
	 * Chosen by initPannelli: true when neither a request file nor a renamed old certificate is
	 * found. handlePrevious reads it to decide whether Indietro may go back to the warning card.
	 */
	private boolean primaEsecuzione = true;
	/**
	 * Created on the first generaSessione call, seeded with the current time in milliseconds.
	 */
	private java.util.Random rd = null;
	/**
	 * Milliseconds per gauge step in dopoGauge.
	 * Delay in milliseconds between progress-bar steps in primaGauge.
	 */
	private static int RITARDO = 35; //	aggiornamento della barra di avanzamento
	private static int RITARDO1 = 100;
	/**
	 * Thread running the generation, send, import or copy phase; the medium-check loops call stop
	 * on it when the user confirms cancelling, which ends that phase.
	 */
	public Thread runner = null;
	/**
	 * Separate thread that only animates the registration gauge; gestioneGauge starts it after
	 * setting seq to 8.
	 */
	public Thread runGauge = null;
	//variabli per la generazione dell'ambiente di sicurezza
	private String seedWizard;
	/**
	 * Besides choosing the phase in run(), chiudi and the medium-check loops read it: values below
	 * 2 mean keys are still being generated, so cancelling offers to discard the request files.
	 */
	private int seq = 0; //	indica il valore del ciclo che sta svolgendo
	private String session1 = null;
	private String session2 = null;
	private String session3 = null;
	/**
	 * These wizard fields are filled from the input cards by handleNext cases 2, 3 and 4 and read
	 * by run() when seq is 0; inizializza sets them back to null.
	 */
	private String wizardCodiceFiscale = null;
	private String wizardPassword;
	private String wizardPincode;
	private String wizardProgressivoSede = null;
	private String wizardPincodeRevoca = null;
	/**
	 * Options store for connection type, medium paths and URLs; attivaConnessione and
	 * attivaDisconnessione replace it with a fresh instance so options written just before are
	 * read back.
	 */
	private OptionManager OM = new OptionManager();
	/**
	 * Root folder plus "prog" and a trailing separator; getPathMacro returns a colon-separated
	 * form of it on MAC.
	 */
	private String pathMacro = CurrentDirectory.getRoot() + "prog" + FS;
	/**
	 * Report shown by Stampa; each phase appends its outcome, while some send errors rebuild it
	 * from rigaGenera instead of appending.
	 */
	private String testoDettagli = "";
	private DAttenzioneContinua ivjDAttenzioneContinua1 = null;
	/**
	 * Keystore manager created when seq is 0 and reused by the import (seq 4) and copy (seq 5)
	 * phases, so those phases only work in the same instance after generation succeeded.
	 */
	private GestoreKeystore GK = null;
	private Button ivjBStampa = null;
	private FVisual ivjFVisual1 = null;
	private PInvio ivjPInvio1 = null;
	private PCertificato ivjPFine = null;
	private PConnetti ivjPConnetti1 = null;
	private PConnetti ivjPImporta = null;
	/**
	 * First error-stream line of the last helper program that exited with a non-zero code in
	 * handleExt; parseErrore turns its ending into a message.
	 */
	private String lineaLetta = null;
	/**
	 * Whole content of UTENTE.KS as last loaded by caricaBuffer; the copy phase writes it to the
	 * backup medium through scriviBuffer, so it must be reloaded after any change to the keystore.
	 */
	private byte bufferUtenteKs[] = null;
	/**
	 * Text fragments for testoDettagli; rigaGenera keeps the generation summary so send errors can
	 * rebuild the report from it.
	 */
	private String rigaGenera = "";
	private String rigaInvia = "";
	private String rigaInvia1 = "";
	private String rigaImporta = "";
	private String rigaImporta1 = "";
	/**
	 * Seventeen-digit number that cercaProt finds in the send response after a successful send.
	 */
	private String protocolloInvio = "";
	/**
	 * Destination folder read from the PSec5 card when the backup goes to a medium other than A:
	 * or B:.
	 */
	private String cartellaCopia = "";
	/**
	 * Set by fine() and fine2() when the procedure stops early; several methods declare a local of
	 * the same name that hides this field.
	 */
	private boolean fine = false;
	/**
	 * status_connessione is set before sending and makes dispose() run the disconnect;
	 * status_invio, status_scarico, status_import and status_copia mark finished phases, and
	 * fine() lists manual instructions only for the ones still false.
	 */
	private boolean status_connessione = false; //	variabile di stato x controllare se la conn è attiva e il file è stato inviato
	private boolean status_invio = false;
	private boolean status_copia = false; //	variabile di stato x controllare se la copia di sicurezza è stata fatta
	private boolean status_import = false;
	private boolean status_scarico = false;
	/**
	 * Set at the start of the copy phase; while it is false, fine() points pannelloCorrente at the
	 * copy steps when the medium is A: or B:.
	 */
	private boolean copiaEseguita = false; // indica se è stata eseguita la copia dell'ambiente
	/**
	 * fine() and fine2() set it to true; then the end card shows the incomplete-procedure text and
	 * the copy phase skips writing the PKCS12 files.
	 */
	private boolean proceduraNOK = false; // indica se la procedura è completata correttamente o no
	/**
	 * Web client created by the send phase with the service credentials and reused by the download
	 * phase, so seq 4 needs seq 3 to have run first in this instance.
	 */
	private GestoreWeb GW = null;
	/**
	 * Set when the download phase renames an existing iscrizio.att to iscrizio_NOKS.att; the end
	 * card then adds a note about it.
	 */
	private boolean iscrizio = false;
	/**
	 * True once a disconnect was reported; attivaDisconnessione then does nothing, and the send
	 * phase sets it back to false when a connection is in use.
	 */
	private boolean disconnessione = false;
	// variabile che determina quando la generazione dei certificati e' terminata
	private boolean isGenerato = false;
	// indica che la copia di sicurezza va fatta su un supporto diverso dal floppy (A: o B:)
	private boolean USB = false;
	/**
	 * First standard-output line of the disconnect helper, stored by handleExtDisconnessione and
	 * checked by disconnetti.
	 */
	private String lineaOutput = null;
	/**
	 * Progress card that the seq 8 gauge thread animates, set through setPannello.
	 */
	private PCorso pannelloP = null;
	private static final boolean debug = true;
	private PMessaggio ivjPMessaggioChiaviUsb = null;
	private PSec5 ivjPSec51 = null;
	private static final String padZero = "0000";
	private Label ivjLabel1 = null;
	private Label ivjLabel11 = null;
	private Panel ivjPanel2 = null;
	private Label ivjLabel111 = null;
	private Panel ivjPanel3 = null;
	private GridLayout ivjPanel3GridLayout = null;

	/**
	 * WizardGenerazioneChiavi constructor
	 */
	public WizardGenerazioneChiavi(Frame parent) {
		// Only this constructor builds the dialog through initialize(); the other three leave
		// every component unbuilt, so their instances need inizializza() before use.
		super(parent);
		initialize();
	}

	/**
	 * WizardGenerazioneChiavi constructor
	 */
	public WizardGenerazioneChiavi(Frame parent, String title) {
		super(parent, title);
	}

	/**
	 * WizardGenerazioneChiavi constructor
	 */
	public WizardGenerazioneChiavi(Frame parent, String title, boolean modal) {
		super(parent, title, modal);
	}

	/**
	 * WizardGenerazioneChiavi constructor
	 */
	public WizardGenerazioneChiavi(Frame parent, boolean modal) {
		super(parent, modal);
	}

	/**
	 * actionPerformed method
	 * @param e ActionEvent
	 * @return void
	 */
	public void actionPerformed(ActionEvent e) {
		// Each getter returns the cached button, so comparing the event source with == identifies
		// it; every handler wraps its work so exceptions go to handleException, which discards
		// them.
		if (e.getSource() == getBIndietro())
			conn16(e);
		if (e.getSource() == getBAvanti())
			conn5(e);
		if (e.getSource() == getBHelp())
			conn36(e);
		if (e.getSource() == getBAnnulla())
			conn26(e);
		if (e.getSource() == getBFine()) {
			conn6(e);
		}
		if (e.getSource() == getBStampa())
			connEtoM1(e);
	}

	/**
	 * aggiornaGauge method
	 * @param p PCorso
	 * @return void
	 */
	private void aggiornaGauge(PCorso p) {
		// Runs on the runGauge thread. The first loop moves the bar one percent per RITARDO
		// milliseconds up to 99 or until isGenerato turns true; with RITARDO at 140 that is at
		// most 14 seconds. The second loop then polls every 30 ms until the generating thread sets
		// isGenerato, so the bar never reports 100 before the keys exist.
		int i = 0;
		String perc = "";
		// Cleared here so a true value left by an earlier phase cannot end the animation at once.
		isGenerato = false;
		while (i < 100 && !isGenerato) {
			p.SetValue(i);
			perc = "Attendere, elaborazione al ... " + i + " %";
			p.setCommento3(perc);
			i++;
			try {
				Thread.sleep(RITARDO);
			} catch (InterruptedException e) {

			}
		}
		// Holds the bar at its last value while generation is still running after the first loop
		// ran out.
		while (!isGenerato) {

			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {

			}
		}
		// Only the text shows 100; the bar keeps the last value set in the first loop.
		perc = "Elaborazione al ... 100 %";
		p.setCommento3(perc);
		try {
			// Short pause so the final text stays visible before the thread ends.
			Thread.sleep(500);
		} catch (InterruptedException e) {

		}

	}

	/**
	 * attendere method
	 * @param ritardo millisecondi di attesa
	 * @return void
	 */
	private void attendere(int ritardo) {

		// Blocks the calling thread; an interruption only shortens the wait and is not reported.
		try {
			Thread.sleep(ritardo);
		} catch (InterruptedException e) {

		}
	}

	/**
	 * attivaConnessione method
	 * @return boolean
	 */
	private boolean attivaConnessione() {
		// Returns true when the link is up. Types 1 and 2 dial after saving the credentials typed
		// in the PInvio card; types 3 and 4 only save the user name in the options. Any Throwable
		// is printed and yields false.
		boolean fine = false;
		String userName = "";
		String password = "";
		// Type 1 credentials are upper-cased, type 2 credentials are kept as typed after trimming;
		// other types leave both empty.
		if (OM.getConn().equals("1")) {
			userName = ivjPInvio1.getChiave1().trim().toUpperCase();
			password = ivjPInvio1.getPassword1().trim().toUpperCase();
		}
		if (OM.getConn().equals("2")) {
			userName = ivjPInvio1.getChiave1().trim();
			password = ivjPInvio1.getPassword1().trim();

		}
		try {
			if (OM.getConn().equals("1")) {
				// creo un utente con gli stessi atributi dell'utente fiscale ma con una chiave e password differenti
				User userDummy = new User(userName, password, Userinfo.getIdentificativo());
				UserProfils userPDummy = new UserProfils(userDummy);
				if (Userinfo.modificaUser(userDummy) == 0) {
					Userinfo.setUserProfiles(userPDummy);

				}
			}
			if (OM.getConn().equals("2")) {
				OM.setUtenteISP(userName);
				OM.writeOptions();

			}
			if (OM.getConn().equals("3")) {
				OM.setProxyUtente(userName);
				OM.writeOptions();

			}
			if (OM.getConn().equals("4")) {
				OM.setProxyUtentePrivato(userName);
				OM.writeOptions();
      }
			// Rereads the options just written so the checks below see the saved values.
			OM = new OptionManager();
			// A send URL with this prefix skips dialing and reports the connection as active.
			if (OM.getUrlInvio().startsWith("http://sp2n14.")) {
				getPConnetti1();
				impostaPannelloConnetti();
				ivjPConnetti1.setTestoPannello("Connessione con il servizio attivata");
				fine = true;
				return fine;

			}
			// On WIN each type runs the dial helper through handleExt; only exit code 0 counts as
			// connected, and types other than 1 and 2 leave the result false.
			if (CostantiGlobali.SistemaOp.equals("WIN")) {
				if (OM.getConn().equals("1")) {
					System.out.println("Connessione di tipo 1 (Entratel)");
					if (connettiWin()) {
						getPConnetti1();
						impostaPannelloConnetti();
						ivjPConnetti1.setTestoPannello("Connessione con il servizio attivata");
						fine = true;
					} else
						ivjPConnetti1.setTestoPannello("Connessione fallita");
				}
				if (OM.getConn().equals("2")) {
					System.out.println("Connessione di tipo 2 (Internet)");
					if (connettiWinISP()) {
						getPConnetti1();
						impostaPannelloConnetti();
						ivjPConnetti1.setTestoPannello("Connessione con il servizio attivata");
						fine = true;
					} else
						ivjPConnetti1.setTestoPannello("Connessione fallita");

				}
			} else if (CostantiGlobali.SistemaOp.equals("MAC")) {
				// On MAC result stays 0 for types other than 1 and 2, which counts as connected; a
				// non-zero code is shown through parseErroreMAC.
				int result = 0;
				if (OM.getConn().equals("1")) {
					System.out.println("Connessione di tipo 1 (Entratel)");
					result = connettiMac();
				}

				if (OM.getConn().equals("2")) {
					System.out.println("Connessione di tipo 2 (Internet)");
					result = connettiMacISP();
				}
				//ogni altra definizione non è contemplata
				if (result != 0) {
					ivjPConnetti1.setTestoPannello("Connessione fallita\n " + parseErroreMAC(result));
				} else {
					ivjPConnetti1.setTestoPannello("Connessione con il servizio attivata");
					fine = true;
				}

			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return fine;
	}

	/**
	 * attivaDisconnessione method
	 * @return void
	 */
	public void attivaDisconnessione() {

		// Reads fresh options, then disconnects once per connection: when disconnessione is
		// already true nothing runs, and on systems other than WIN and MAC nothing runs either.
		OM = new OptionManager();
		if (!disconnessione) {
			if (CostantiGlobali.SistemaOp.equals("WIN")) {
				disconnetti();

			} else if (CostantiGlobali.SistemaOp.equals("MAC")) {
				disconnettiMac();
			}

		}
	}

	/**
	 * centra il componente sullo schermo
	 * @param c Component
	 * @return void
	 */
	private void centra(Component c) {
		centra(c, 0, 0);
	}

	/**
	 * centra il componente sullo schermo con uno spostamento
	 * @param c Component
	 * @param dx int
	 * @param dy int
	 * @return void
	 */
	private void centra(Component c, int dx, int dy) {
		// Example: a 954x570 dialog on a 1024x768 screen gets x = (1024-954)/2 = 35 and y =
		// (768-570)/2 = 99 before dx and dy are added; a component larger than the screen gets
		// negative coordinates.
		java.awt.Dimension sd = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		java.awt.Dimension sd2 = c.getSize();
		int x = (sd.width - sd2.width) / 2;
		int y = (sd.height - sd2.height) / 2;
		c.setLocation(x + dx, y + dy);
	}

	/**
	 * ridimensiona un componente di un certo rapporto rispetto alla propria
	 * grandezza e lo centra sullo schermo
	 * @param c Component
	 * @param dx int
	 * @param dy int
	 * @param rx double
	 * @param ry double
	 */
	public void centra(Component c, int dx, int dy, double rx, double ry) {
		// Grows or shrinks the size by the given fractions before centring. Example: rx 0 and ry
		// -0.2 turn 954x570 into 954x456; on a 1024x768 screen with dx and dy of -50 the location
		// becomes (35-50, 156-50) = (-15, 106).
		java.awt.Dimension sd = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		java.awt.Dimension sd2 = c.getSize();
		sd2.width = (int) (sd2.width * (1 + rx));
		sd2.height = (int) (sd2.height * (1 + ry));
		c.setSize(sd2.width, sd2.height);
		int x = (sd.width - sd2.width) / 2;
		int y = (sd.height - sd2.height) / 2;
		c.setLocation(x + dx, y + dy);
	}

	/**
	 * la procedura cerca sulla riga letta dal file indicato il numero di protocollo
	 * returns: String
	 */

	private String cercaProt(String s) {
		// Returns the first run of 17 characters, starting at a digit, that Long parsing accepts,
		// or an empty string. Example: "Protocollo n. 12345678901234567 del" yields
		// "12345678901234567"; a run of only 16 digits is skipped, and from a run of 20 digits the
		// first 17 are taken.
		String prot = "";
		String app = "";
		String app1 = "";
		int i = 0;
		int len = s.length();
		for (i = 0; i < len; i++) {
			app = s.substring(i, i + 1);
			// The bound check keeps substring inside the string; 17 digits still fit in a long, so
			// parsing cannot overflow here.
			if (isNumeric(app) && i + 17 <= len) {
				app1 = s.substring(i, i + 17);
				if (isNumeric(app1)) {
					prot = app1;
					// Setting i to len ends the loop after the first match.
					i = len;
				}
			}
		}
		return prot;
	}

	/**
	 * La procedura e' stata sviluppata per avere un solo punto dal quale chiudere il pannello, infatti
	 * il pulsante di chiusura della finestra rimanda a questa procedura per chiudere il pannello
	 * mentre la funzione di chiusura ora si occupa solamente di fare il dispose.
	 * returns: void
	 */

	public void chiudi() {
		// cancella turns true only when generation starts in handleNext case 4, so before that the
		// dialog closes without asking.
		if (cancella) {
			// While seq is below 2 keys are still being generated, and confirming deletes req.der
			// and the req.ccc in the send folder before closing; later phases only ask whether to
			// abandon the procedure and leave the files in place.
			if (seq < 2) {
				getDMessaggioChiusura1().setTitle("Attenzione");
				ivjDMessaggioChiusura1.cancellaRighe();
				ivjDMessaggioChiusura1.setRiga1("Annullando la generazione");
				ivjDMessaggioChiusura1.setRiga2("l'ambiente di sicurezza dovr\u00e0 essere rigenerato");
				ivjDMessaggioChiusura1.setRiga3("Si vuole proseguire nell'annullamento ?");
				centra(ivjDMessaggioChiusura1);
				ivjDMessaggioChiusura1.show();

				// Declining keeps the wizard open with its state unchanged.
				if (ivjDMessaggioChiusura1.getOk()) {
					delAll();
					del(Userinfo.getInvio() + "req.ccc");
					dispose();
				}
			} else {
				getDMessaggioChiusura1().setTitle("Attenzione");
				ivjDMessaggioChiusura1.cancellaRighe();
				ivjDMessaggioChiusura1.setRiga1("Chiudendo il pannello la procedura viene interrotta");
				ivjDMessaggioChiusura1.setRiga2("ed e' a carico dell'utente il suo completamento.");
				ivjDMessaggioChiusura1.setRiga3("Si vuole proseguire nella chiusura ?");
				centra(ivjDMessaggioChiusura1);
				ivjDMessaggioChiusura1.show();

				if (ivjDMessaggioChiusura1.getOk()) {
					dispose();
				}

			}
		} else {
			dispose();
		}
	}

	/**
	 * torna al passo precedente
	 */
	private void conn16(ActionEvent e) {
		// Indietro goes through handlePrevious; exceptions are dropped by handleException.
		try {
			handlePrevious();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * imposta il CardLayout sul pannello
	 * @return void
	 */
	private void conn1SetSource() {
		try {
			// Applies the stored CardLayout back to the card panel; setObject1 calls it only when
			// the stored layout changes.
			getcLayout().setLayout(getObject1());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * memorizza il CardLayout del pannello
	 * @return void
	 */
	private void conn1SetTarget() {
		try {
			// Copies the card panel's own CardLayout into ivjObject1, so getObject1 and the panel
			// share one layout instance.
			setObject1((CardLayout) getcLayout().getLayout());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * annulla la procedura
	 */
	private void conn26(ActionEvent e) {
		try {
			// Annulla and the window close box both end in chiudi, so both ask the same
			// confirmation.
			chiudi();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * attiva il sistema di help della procedura
	 * returns: void
	 */
	private void conn36(ActionEvent e) {
		try {
			help();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * chiusura della finestra
	 */
	private void conn46(WindowEvent e) {
		// Window closing is routed to chiudi so a running procedure is not dropped without asking.
		try {
			chiudi();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * passa al passo successivo
	 * @param e ActionEvent
	 * returns: void
	 */
	private void conn5(ActionEvent e) {
		try {
			handleNext();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * chiude il pannello a fine procedura
	 */
	private void conn6(ActionEvent e) {
		try {
			// Fine closes without confirmation; the overridden dispose still disconnects first
			// when a connection was opened.
			dispose();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * gestione del focus della finestra
	 */
	private void conn7(WindowEvent e) {
		try {
			// Runs when the window opens, putting focus on Annulla or Avanti depending on the
			// starting card.
			focus();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * visualizza i dettagli della procedura
	 */
	private void connEtoM1(ActionEvent e) {
		// Stampa shows testoDettagli in a modal viewer built once by getFVisual1; the text is
		// reset from the field on every press, so it reflects the latest report.
		try {
			getFVisual1().setTitle("Visualizza dettagli");
			getFVisual1().setTesto(testoDettagli);
			getFVisual1().setHelp(
					System.getProperty("user.dir") + FS + "help" + FS + "sicurezza1.html");
			getFVisual1().setModal(true);
			getFVisual1().show();

		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Dial-up on MAC through one of three helper programs. For versions containing "9." or "10."
	 * the helper runs without an input file and success is judged by connect.out appearing; for
	 * older versions connect.in carries phone number and credentials and the first line of
	 * connect.out is the result code. -1111 marks a failure to start or to get a result.
	 */
	private int connettiMac() {
		String bufferFile = new String();
		String callString = "";
		boolean ex;
		// True only for the oldest helper, which reads its input from connect.in and writes its
		// result code to connect.out.
		boolean ffilepar = true;
		//verifico se c'e' bisogno di passare per il file connect.in (Mac OS precedenti alla 9)
		if (System.getProperty("os.version").indexOf("9.") != -1) {
			callString = new StringBuffer("exe").append(FS).append("connect9 ").toString();
			ffilepar = false;
		} else if (System.getProperty("os.version").indexOf("10.") != -1) {
			System.out.println("connectX");
			callString = new StringBuffer("exe").append(FS).append("connectX ").toString();
			ffilepar = false;
		}
		// OS 8.x e 7.x
		else {
			//inizializzo il file e la stringa di input
			callString = new StringBuffer("exe").append(FS).append("connect ").toString();
		}
		Process p = null;
		ex = false;
		// Old connect.in and connect.out are removed first so the wait loops below cannot see a
		// result left by an earlier call.
		File fIn = new File("exe" + FS + "connect.in");
		File fOut = new File("exe" + FS + "connect.out");
		if (fOut.exists())
			fOut.delete();
		if (fIn.exists())
			fIn.delete();
		if (ffilepar) {

			String phoneNumber = OM.getNumTelephone();
			// Input is carriage-return separated. Example: phone 0612345 with user U1 and password
			// P1 gives "0612345\rU1\rP1\r"; with an empty user name only the phone line is
			// written.
			bufferFile = phoneNumber + '\r';
			//invio it username e la password per la connessione
			String userName = new String(Userinfo.getUserName().toUpperCase());
			String password = new String(Userinfo.getPassword().toUpperCase());
			if (!userName.equals(null) && !userName.equals("")) {
				bufferFile = bufferFile + userName + '\r' + password + '\r';
			}

			// invio il file
			try {
				RandomAccessFile fMacroIn = new RandomAccessFile("exe" + FS + "connect.in", "rw");
				fMacroIn.writeBytes(bufferFile);
				fMacroIn.close();
			} catch (IOException e) {

				ex = false;
				fIn.delete();
				fOut.delete();
				return -1111;

			}
		}
		//chiamo la connessione
		try {

			Runtime r = Runtime.getRuntime();
			p = r.exec(callString);
			ex = true;

		} catch (IOException e) {

			ex = false;
			fIn.delete();
			fOut.delete();
			return -1111;
		}
		if (ex && !ffilepar) {
			try {
				//attendo il file out per poter leggere anche il risultato della connessione
				while (!fOut.exists() && inEsecuzione(p)) {
					Thread.sleep(1000);
				}
				if (!fOut.exists()) {
					fIn.delete();
					return -1111;
				}

			} catch (InterruptedException e) {
				fIn.delete();
				fOut.delete();
				e.printStackTrace();
			}
		}
		if (ex && ffilepar) {
			try {

				// Waits for the helper to exit, then until connect.out exists with no time limit;
				// its first line replaces the exit code. A line that is not a number throws
				// NumberFormatException, which attivaConnessione catches and reports as failure.
				int exitCode = p.waitFor();
				//attendo il file out per poter leggere anche il risultato della connessione
				while (!fOut.exists()) {
					Thread.sleep(1000);
				}
				try {
					BufferedReader fMacroOut =
						new BufferedReader(new FileReader("exe" + FS + "connect.out"));
					String rc = fMacroOut.readLine();
					fMacroOut.close();
					exitCode = Integer.parseInt(rc);
				} catch (IOException e) {

					e.printStackTrace();
					exitCode = -1111;
				}
				fIn.delete();
				fOut.delete();
				
				return exitCode;

			} catch (InterruptedException e) {
				//errore di connessione
				fIn.delete();
				fOut.delete();
				e.printStackTrace();
			}
		}
		fIn.delete();
		return 0;

	}

	/**
	 * exitValue throws IllegalThreadStateException while the process is still running, which tells
	 * a live process apart without blocking.
	 */
	private boolean inEsecuzione(Process p) {
		try {
			p.exitValue();
			return false;
		} catch (IllegalThreadStateException e) {
			return true;
		}
	}

	/**
	 * Same protocol as connettiMac, but the phone number comes from the ISP option and user and
	 * password are taken from the PInvio card without upper-casing.
	 */
	private int connettiMacISP() {
		String bufferFile = new String();
		String callString = "";
		boolean ex;
		boolean ffilepar = true;
		//verifico se c'e' bisogno di passare per il file connect.in (Mac OS precedenti alla 9)
		if (System.getProperty("os.version").indexOf("9.") != -1) {
			callString = new StringBuffer("exe").append(FS).append("connect9 ").toString();
			ffilepar = false;
		} else if (System.getProperty("os.version").indexOf("10.") != -1) {
			System.out.println("connectX");
			callString = new StringBuffer("exe").append(FS).append("connectX ").toString();
			ffilepar = false;
		}
		// OS 8.x e 7.x
		else {
			//inizializzo il file e la stringa di input
			callString = new StringBuffer("exe").append(FS).append("connect ").toString();
		}

		Process p = null;
		ex = false;
		File fIn = new File("exe" + FS + "connect.in");
		File fOut = new File("exe" + FS + "connect.out");
		if (fOut.exists())
			fOut.delete();
		if (fIn.exists())
			fIn.delete();
		if (ffilepar) {
			//preparo il buffer per il file di input passando le stringhe con il numero di telefono,l'utente e la password
			String phoneNumber = OM.getNumTelephoneISP();
			bufferFile = phoneNumber + '\r';
			//invio it username e la password per la connessione
			String userName = new String(getPInvio1().getChiave1().trim());
			String password = new String(getPInvio1().getPassword1().trim());
			if (!userName.equals(null) && !userName.equals("")) {
				bufferFile = bufferFile + userName + '\r' + password + '\r';
			}
			// invio il file
			try {
				RandomAccessFile fMacroIn = new RandomAccessFile("exe" + FS + "connect.in", "rw");
				fMacroIn.writeBytes(bufferFile);
				fMacroIn.close();
			} catch (IOException e) {

				ex = false;
				fIn.delete();
				fOut.delete();
				return -1111;
			}
		}

		//chiamo la connessione
		try {
			Runtime r = Runtime.getRuntime();
			p = r.exec(callString);
			ex = true;
		} catch (IOException e) {

			ex = false;
			fIn.delete();
			fOut.delete();
			return -1111;
		}
		if (ex && !ffilepar) {
			try {
				//attendo il file out per poter leggere anche il risultato della connessione
				while (!fOut.exists() && inEsecuzione(p)) {
					Thread.sleep(1000);
				}
				if (!fOut.exists()) {
					fIn.delete();
					return -1111;
				}
			} catch (InterruptedException e) {
				fIn.delete();
				fOut.delete();
				e.printStackTrace();
			}
		}
		if (ex && ffilepar) {
			try {
				int exitCode = p.waitFor();
				//attendo il file out per poter leggere anche il risultato della connessione
				while (!fOut.exists()) {
					Thread.sleep(1000);
				}
				try {
					BufferedReader fMacroOut =
						new BufferedReader(new FileReader("exe" + FS + "connect.out"));
					String rc = fMacroOut.readLine();
					fMacroOut.close();
					exitCode = Integer.parseInt(rc);
				} catch (IOException e) {

					e.printStackTrace();
					exitCode = -1111;
				}
				fIn.delete();
				fOut.delete();
				return exitCode;

			} catch (InterruptedException e) {
				//errore di connessione
				fIn.delete();
				fOut.delete();
				e.printStackTrace();
			}
		}
		fIn.delete();
		return 0;

	}

	/**
	 * Command line: connection name, then user name and password from Userinfo in upper case.
	 * Runtime.exec splits the string on whitespace, so none of these values may contain spaces;
	 * exit code 0 is the only success.
	 */
	private boolean connettiWin() {
		String callString =
			"exe" + FS + "rasdial95 " + OM.getConnectionName()+ 
			" "+ Userinfo.getUserName().toUpperCase()+ 
			" "+ Userinfo.getPassword().toUpperCase();
		int ext = handleExt(callString);
		if (ext != 0)
			return false;
		else
			return true;
	}


	private boolean connettiWinISP(){
		
		// Passes the ISP phone-number option as the connection argument and the credentials typed
		// in the PInvio card, not upper-cased; success is again exit code 0.
		String callString = "exe" + FS + "rasdial95" + " " + OM.getNumTelephoneISP() + " " + getPInvio1().getChiave1().trim() + " " + getPInvio1().getPassword1().trim();
		boolean esito = false;
		int ext = handleExt(callString);
		if (ext != 0) {
			esito = false;
		} else {
			esito = true;
		}//fin del else
		return esito;
	}//fin del connettiWinISP

	/**
	 * Accepts only digits and the letters a to f in either case; an empty string passes, so
	 * callers check the length first. Example: "0A1f" passes, "0G" fails at the G.
	 */
	private boolean controllaCaratteriPin(String testo){
		//controlla che il testo sia composto da numeri o lettere esadecimali
		int lun = testo.length();
		int ctr = 0;
		String riferimento = "1234567890abcdefABCDEF";
		char ciar;
		
		for (int i = 0; i < lun; i++) {
			ciar = testo.charAt(i);
			ctr = 0;
			for (int h = 0; h < riferimento.length(); h++) {
				char ciarRif = riferimento.charAt(h);
				if (ciar == ciarRif) {
					ctr++;
				} //fine del if
			} //fine del ciclo h
			if (ctr == 0) {
				return false;
			}//fine del secondo if
		} // fine del ciclo i
		return true;
	} //fine del controllaCaratteriPin

	/**
	 * Loops until the destination folder is accepted or the user cancels. An empty folder ends the
	 * loop at once; a non-empty one gives, on MAC and AIX, a warning that allows continuing,
	 * elsewhere only retry or cancel. A NullPointerException from listing a missing folder shows
	 * the retry dialog. Confirmed cancelling deletes req.der, closes the dialog and stops the
	 * runner thread, so the calling phase never resumes.
	 */
	private void controllaCartellaCopia() {

		boolean fatto = false;
		boolean fine = false;
		boolean continua = false;
		boolean annulla = false;
		while (true) {
			// Exit test at the top: fatto set by an earlier pass ends the loop, and fine
			// additionally tears down the wizard.
			if (fatto == true) {
				if (fine == true) {
					dispose();
					runner.stop();
				} //eof
				break;
			}
			// Assumes success; the branches below clear it when the medium needs a decision from
			// the user.
			continua = true;
			try {
				if (!discoVuoto(cartellaCopia)) {

					continua = false;
					annulla = false;
					if (CostantiGlobali.SistemaOp.equals("MAC") || CostantiGlobali.SistemaOp.equals("AIX")) {
						getDAttenzioneContinua1().setTitle(this.getTitle());
						getDAttenzioneContinua1().setLabel11Text("    Attenzione!  Il supporto di salvataggio potrebbe");
						getDAttenzioneContinua1().setLabel12Text("    non essere vuoto.  ");
						getDAttenzioneContinua1().setLabel13Text("    Si ricorda che, per motivi di sicurezza, l'ambiente di");
						getDAttenzioneContinua1().setLabel14Text("    sicurezza deve essere salvato su un supporto removibile");
						getDAttenzioneContinua1().setLabel15Text("    da custodire in luogo sicuro in modo da non consentire");
						getDAttenzioneContinua1().setLabel16Text("    ad alcuno il suo utilizzo.");
						if (pannelloCorrente == 6) {
							getDAttenzioneContinua1().setHelp(System.getProperty("user.dir") + FS + "help" + FS + "sicurezza1b.html");
						} else {
							getDAttenzioneContinua1().setHelp(System.getProperty("user.dir") + FS + "help" + FS + "sicurezza1d.html");
						}//fin del else
						getDAttenzioneContinua1().setSize(470, 240);
						getDAttenzioneContinua1().show();
						if (getDAttenzioneContinua1().getRitorno() == 1) {
							continua = true;
						} else {
							annulla = true;
						} // fine del else
					} else {
						getDMessaggioFile1().setTitle("Errore");
						ivjDMessaggioFile1.cancellaRighe();
						ivjDMessaggioFile1.setRiga2("Il supporto  non  è vuoto.");
						ivjDMessaggioFile1.setRiga3("Inserire un nuovo supporto formattato.");
						centra(ivjDMessaggioFile1);
						ivjDMessaggioFile1.show();
						if (ivjDMessaggioFile1.getRiprova() == true) {
							fatto = false;
						} else {
							annulla = true;
						} //fine del else
					}//fin del else
				} //eof
			}//eof try
			catch (NullPointerException e) {
				e.printStackTrace();
				getDMessaggioFile1().setTitle("Errore");
				ivjDMessaggioFile1.cancellaRighe();
				ivjDMessaggioFile1.setRiga2("Il supporto non è inserito nel drive o non");
				ivjDMessaggioFile1.setRiga3("contiene l'ambiente di sicurezza dell'utente.");
				fine = false;
				fatto = true;
				centra(ivjDMessaggioFile1, 120, 30);
				continua = false;
				annulla = false;
				ivjDMessaggioFile1.show();
				if (ivjDMessaggioFile1.getRiprova() == true) {
					fatto = false;
				} else {
					annulla = true;
				} //fine del else
			} //fine del catch
			// Declining the cancel confirmation sets fatto to false, so the loop checks the folder
			// again.
			if (annulla == true) {
				getDMessaggioChiusura1().setTitle("Attenzione");
				ivjDMessaggioChiusura1.cancellaRighe();
				if (seq < 2) {
					ivjDMessaggioChiusura1.setRiga1("Annullando la generazione l'ambiente di");
					ivjDMessaggioChiusura1.setRiga2("sicurezza dovrà essere rigenerato.");
					ivjDMessaggioChiusura1.setRiga3("Si vuole proseguire nell'annullamento ?");
				} else {
					ivjDMessaggioChiusura1.setRiga1("Chiudendo il pannello la procedura viene interrotta");
					ivjDMessaggioChiusura1.setRiga2("ed e' a carico dell'utente il suo completamento.");
					ivjDMessaggioChiusura1.setRiga3("Si vuole proseguire nella chiusura ?");
				}
				centra(ivjDMessaggioChiusura1);
				ivjDMessaggioChiusura1.show();
				if (ivjDMessaggioChiusura1.getOk() == true) {
					delAll();
					continua = true;
					fatto = true;
					fine = true;
				} else {
					fatto = false;
				} //fine del else
			} //fine del if
			// Any path that left continua true ends the loop on the next pass.
			if (continua == true) {
				fatto = true;

			} //eof
		}//eof del while
	}//fine del controllaCartellaCopia

	/**
	 * A 16-character value is checked as a personal tax code with U1CheckDigit; any other length
	 * goes to the VAT number check, so callers first limit the length to 11 or 16.
	 */
	private boolean controllaCF(String cf) {
		boolean esito = false;
		if (cf.trim().length() == 16) {
//			 controllo Codice Fiscale
			U1CheckDigit cd = new U1CheckDigit(cf.trim().toUpperCase());
			esito = cd.controllaCorrettezza();
		} else {
			CkPartitaIva cp = new CkPartitaIva();
			esito = cp.controlPartIva(cf.trim().toUpperCase());
		}//fine del else
		return esito;
	}//fine del controllaCF

	/**
	 * Same loop as controllaCartellaCopia but it checks the medium path from the options, which
	 * must be empty before the keystore is created there or the backup is written to it.
	 */
	private void controllaFloppy() {

		boolean fatto = false;
		boolean fine = false;
		boolean continua = false;
		boolean annulla = false;
		while (true) {
			if (fatto == true) {
				if (fine == true) {
					dispose();
					runner.stop();
				} //eof
				break;
			}
			continua = true;
			try {
				if (!discoVuoto(OM.getFloppyJava())) {

					continua = false;
					annulla = false;
					if (CostantiGlobali.SistemaOp.equals("MAC") || CostantiGlobali.SistemaOp.equals("AIX")) {
						getDAttenzioneContinua1().setTitle(this.getTitle());
						getDAttenzioneContinua1().setLabel11Text("    Attenzione!  Il supporto di salvataggio potrebbe");
						getDAttenzioneContinua1().setLabel12Text("    non essere vuoto.  ");
						getDAttenzioneContinua1().setLabel13Text("    Si ricorda che, per motivi di sicurezza, l'ambiente di");
						getDAttenzioneContinua1().setLabel14Text("    sicurezza deve essere salvato su un supporto removibile");
						getDAttenzioneContinua1().setLabel15Text("    da custodire in luogo sicuro in modo da non consentire");
						getDAttenzioneContinua1().setLabel16Text("    ad alcuno il suo utilizzo.");
						if (pannelloCorrente == 6) {
							getDAttenzioneContinua1().setHelp(System.getProperty("user.dir") + FS + "help" + FS + "sicurezza1b.html");
						} else {
							getDAttenzioneContinua1().setHelp(System.getProperty("user.dir") + FS + "help" + FS + "sicurezza1d.html");
						}//fin del else
						getDAttenzioneContinua1().setSize(470, 240);
						getDAttenzioneContinua1().show();
						if (getDAttenzioneContinua1().getRitorno() == 1) {
							continua = true;

						} else {
							annulla = true;
						} // fine del else

					} else {
						getDMessaggioFile1().setTitle("Errore");
						ivjDMessaggioFile1.cancellaRighe();
						ivjDMessaggioFile1.setRiga2("Il supporto  non  è vuoto.");
						ivjDMessaggioFile1.setRiga3("Inserire un nuovo supporto formattato.");
						centra(ivjDMessaggioFile1);
						ivjDMessaggioFile1.show();
						if (ivjDMessaggioFile1.getRiprova() == true) {
							fatto = false;
						} else {
							annulla = true;
						} //fine del else
					}//fin del else
				} //eof
			}//eof try
			catch (NullPointerException e) {
				e.printStackTrace();
				getDMessaggioFile1().setTitle("Errore");
				ivjDMessaggioFile1.cancellaRighe();
				ivjDMessaggioFile1.setRiga2("Il supporto non è inserito nel drive o non");
				ivjDMessaggioFile1.setRiga3("contiene l'ambiente di sicurezza dell'utente.");
				fine = false;
				fatto = true;
				centra(ivjDMessaggioFile1, 120, 30);
				continua = false;
				annulla = false;
				ivjDMessaggioFile1.show();
				System.out.println("ivjDMessaggioFile1.getRiprova(): " + ivjDMessaggioFile1.getRiprova());
				if (ivjDMessaggioFile1.getRiprova() == true) {
					fatto = false;
				} else {
					annulla = true;
				} //fine del else
			} //fine del catch
			System.out.println("annulla: " + annulla);
			System.out.println("fatto: " + fatto);
			if (annulla == true) {
				getDMessaggioChiusura1().setTitle("Attenzione");
				ivjDMessaggioChiusura1.cancellaRighe();
				if (seq < 2) {
					ivjDMessaggioChiusura1.setRiga1("Annullando la generazione l'ambiente di");
					ivjDMessaggioChiusura1.setRiga2("sicurezza dovrà essere rigenerato.");
					ivjDMessaggioChiusura1.setRiga3("Si vuole proseguire nell'annullamento ?");
				} else {
					ivjDMessaggioChiusura1.setRiga1("Chiudendo il pannello la procedura viene interrotta");
					ivjDMessaggioChiusura1.setRiga2("ed e' a carico dell'utente il suo completamento.");
					ivjDMessaggioChiusura1.setRiga3("Si vuole proseguire nella chiusura ?");
				}
				centra(ivjDMessaggioChiusura1);
				ivjDMessaggioChiusura1.show();
				if (ivjDMessaggioChiusura1.getOk() == true) {
					delAll();
					continua = true;
					fatto = true;
					fine = true;
				} else {
					fatto = false;
				} //fine del else
			} //fine del if
			System.out.println("continua 2 : " + continua);
			System.out.println("annulla 2 : " + annulla);
			System.out.println("fatto 2 : " + fatto);
			if (continua == true) {
				fatto = true;
			} //eof
		}//eof del while
	}//fine del controllaFloppy

	/**
	 * Opposite test, used before importing: it waits until discoPieno finds UTENTE.KS on the
	 * medium, with the same retry and cancel handling.
	 */
	private void controllaFloppy2() {

		boolean fatto = false;
		boolean fine = false;
		boolean continua = false;
		boolean annulla = false;
		while (true) {
			if (fatto == true) {
				if (fine == true) {
					dispose();
					runner.stop();
				} //eof
				break;
			}
			continua = true;
			try {
				// Unlike controllaFloppy, the warning appears when the medium lacks the keystore
				// file.
				if (!discoPieno(OM.getFloppyJava())) {
					continua = false;
					annulla = false;
					if (CostantiGlobali.SistemaOp.equals("MAC") || CostantiGlobali.SistemaOp.equals("AIX")) {
						getDAttenzioneContinua1().setTitle(this.getTitle());
						getDAttenzioneContinua1().setLabel12Text("    Attenzione!  Il supporto di salvataggio potrebbe");
						getDAttenzioneContinua1().setLabel13Text("    essere vuoto o non contenere la chiave privata");
						getDAttenzioneContinua1().setLabel14Text("    dell'utente. Verificare il contenuto della chiave");
						getDAttenzioneContinua1().setLabel15Text("    privata che e' stata inserita.");
						getDAttenzioneContinua1().setLabel16Text("");
						getDAttenzioneContinua1().setLabel11Text("");

						if (pannelloCorrente == 6) {
							getDAttenzioneContinua1().setHelp(System.getProperty("user.dir") + FS + "help" + FS + "sicurezza1b.html");
						} else {
							getDAttenzioneContinua1().setHelp(System.getProperty("user.dir") + FS + "help" + FS + "sicurezza1d.html");
						}//fin del else
						getDAttenzioneContinua1().setSize(470, 240);
						getDAttenzioneContinua1().show();
						if (getDAttenzioneContinua1().getRitorno() == 1) {
							continua = true;
						} else {
							annulla = true;
						} // fine del else
					} else {
						getDMessaggioFile1().setTitle("Errore");
						ivjDMessaggioFile1.cancellaRighe();
						ivjDMessaggioFile1.setRiga1("Il supporto potrebbe essere vuoto o non");
						ivjDMessaggioFile1.setRiga2("contenere l'ambiente di sicurezza dell'utente.");
						ivjDMessaggioFile1.setRiga3("Inserire il supporto corretto.");
						centra(ivjDMessaggioFile1);
						ivjDMessaggioFile1.show();
						if (ivjDMessaggioFile1.getRiprova() == true) {
							fatto = false;
						} else {
							annulla = true;
						} //fine del else
					}//fin del else
				} //eof
			}//eof try
			catch (NullPointerException e) {
				e.printStackTrace();
				getDMessaggioFile1().setTitle("Errore");
				ivjDMessaggioFile1.cancellaRighe();
				ivjDMessaggioFile1.setRiga2("Il supporto non è inserito o non");
				ivjDMessaggioFile1.setRiga3("contiene l'ambiente di sicurezza dell'utente.");
				fine = false;
				fatto = true;
				centra(ivjDMessaggioFile1, 120, 30);
				continua = false;
				annulla = false;
				ivjDMessaggioFile1.show();
				if (ivjDMessaggioFile1.getRiprova() == true) {
					fatto = false;
				} else {
					annulla = true;
				} //fine del else
			} //fine del catch
			if (annulla == true) {
				getDMessaggioChiusura1().setTitle("Attenzione");
				ivjDMessaggioChiusura1.cancellaRighe();
				if (seq < 2) {
					ivjDMessaggioChiusura1.setRiga1("Annullando la generazione l'ambiente di");
					ivjDMessaggioChiusura1.setRiga2("sicurezza dovrà essere rigenerato.");
					ivjDMessaggioChiusura1.setRiga3("Si vuole proseguire nell'annullamento ?");
				} else {
					ivjDMessaggioChiusura1.setRiga1("Chiudendo il pannello la procedura viene interrotta");
					ivjDMessaggioChiusura1.setRiga2("ed e' a carico dell'utente il suo completamento.");
					ivjDMessaggioChiusura1.setRiga3("Si vuole proseguire nella chiusura ?");
				}
				centra(ivjDMessaggioChiusura1);
				ivjDMessaggioChiusura1.show();
				if (ivjDMessaggioChiusura1.getOk() == true) {
					delAll();
					continua = true;
					fatto = true;
					fine = true;
				} else {
					fatto = false;
				} //fine del else
			} //fine del if
			if (continua == true) {
				fatto = true;
			} //eof
		}//eof del while
	}//fine del controllaFloppy2

	/**
	 * Passes only when every character is an ASCII digit or letter; accented letters, spaces and
	 * punctuation fail, and the empty string passes. Example: "Abc123" passes, "abc 123" fails.
	 */
	private boolean controllaTesto(String testo){
		//controlla che il testo sia composto da numeri o lettere minuscole o maisucole
		int lun = testo.length();
		int ctr = 0;
		String riferimento = "1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM";
		//prima occorrenza di numeri, seconda minuscole, terza maiuscole
		char ciar;
		
		for (int i = 0; i < lun; i++) {
			ciar = testo.charAt(i);
			ctr = 0;
			for (int h = 0; h < riferimento.length(); h++) {
				char ciarRif = riferimento.charAt(h);
				if (ciar == ciarRif) {
					ctr++;
				} //fine del if
			} //fine del ciclo h
			if (ctr == 0) {
				return false;
			}//fine del secondo if
		} // fine del ciclo i
		return true;
	} //fine del controllaTesto

	/**
	 * Same character rule, and it also counts digits (the first ten reference positions) and
	 * letters (the rest); both counts must be positive. Example: "PASSWORD1" passes, "PASSWORDS"
	 * fails for lack of a digit, and the empty string fails because both counts stay zero.
	 */
	private boolean controllaTestoPassword(String testo) {
		int lun = testo.length();
		int ctr = 0;
		int n_num = 0;
		int n_let = 0;
		String riferimento = "1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM";
		//prima occorrenza di numeri, seconda minuscole, terza maiuscole
		char ciar;
		for (int i = 0; i < lun; i++) {
			ciar = testo.charAt(i);
			ctr = 0;
			for (int h = 0; h < riferimento.length(); h++) {
				char ciarRif = riferimento.charAt(h);
				if (ciar == ciarRif) {
					if (h < 10)
						n_num++;
					if (h > 9)
						n_let++;
					ctr++;
				} //fine del if
			} //fine del ciclo h
			if (ctr == 0) {
				return false;
			}//fine del if
		} // fine del ciclo i
		if (n_num == 0 || n_let == 0) {
			return false;
		} else {
			return true;
		}// fine del else
	} // fine del controllaTestoPassword

	/**
	 * Copies a file in chunks of at most 65335 bytes after deleting the destination; the loop
	 * stops once the bytes read reach the length measured at the start, and streams are closed on
	 * every failure path before the IOException is rethrown.
	 */
	public void copiaFile(String source, String destination) throws IOException {

		byte[] buffer = new byte[65335];
		int bytes_scritti = 0;
		int bytes_letti = 0;
		File in = new File(source);
		File out = new File(destination);
		if (out.exists()) {
			out.delete();
		} //fine del if
		// The length is narrowed to int, which bounds the file sizes this copy can handle.
		int size = (int) in.length();
		FileInputStream fin = null;
		FileOutputStream fout = null;
		try {
			fin = new FileInputStream(in);
			fout = new FileOutputStream(out);
		} //eof
		catch (IOException e) {
			if (fin != null) {
				try { fin.close(); } catch (IOException e2) {}
			}
			throw e;
		}
		while (bytes_letti < size) {
			try {
				bytes_scritti = fin.read(buffer, 0, 65335);
				bytes_letti = bytes_letti + bytes_scritti;
				if (bytes_letti <= size) {
					fout.write(buffer, 0, bytes_scritti);
				}//fin del if
			}// catch per gli errori di lettura/scrittura dei file
			catch (IOException e) {
				try { fin.close(); } catch (IOException e2) {}
				try { fout.close(); } catch (IOException e2) {}
				throw e;
			}//fin del catch
		}//fin di while
		try {
			fin.close();
			fout.close();
		} //eof
		catch (IOException e) {
			throw e;
		}
	}//fine di copiaFile

	/**
	 * Loads the whole file into bufferUtenteKs, sized from the file length. read may return fewer
	 * bytes than asked, so each chunk is copied at the running offset. Example: a 70000-byte file
	 * can arrive as 65335 bytes at offset 0 and 4665 bytes at offset 65335. A missing file throws
	 * FileNotFoundException.
	 */
	private void caricaBuffer(String source) throws IOException {
		byte[] buffer = new byte[65335];
		int bytes_scritti = 0;
		int bytes_letti = 0;
		File in = new File(source);
		int size = (int) in.length();
		FileInputStream fin = null;
		bufferUtenteKs = new byte[size];
		try {
			fin = new FileInputStream(in);
		} //eof
		catch (IOException e) {
			throw e;
		}
		while (bytes_letti < size) {
			try {
				bytes_scritti = fin.read(buffer, 0, 65335);
				for (int i = 0; i < bytes_scritti; i++) {
					bufferUtenteKs[bytes_letti + i] = buffer[i];
				}
				bytes_letti = bytes_letti + bytes_scritti;
			}// catch per gli errori di lettura/scrittura dei file
			catch (IOException e) {
				try { fin.close(); } catch (IOException e2) {}
				throw e;
			}//fin del catch
		}//fin di while
		try {
			fin.close();
		} //eof
		catch (IOException e) {
			throw e;
		}
	}//fine di caricaBuffer - di preparazione

	/**
	 * Writes the whole buffer to the destination, creating or truncating it; caricaBuffer must
	 * have run first or bufferUtenteKs is null.
	 */
	private void scriviBuffer(String destination) throws IOException {
		File out = new File(destination);
		int sizeArray = bufferUtenteKs.length;
		FileOutputStream fout = null;
		try {
			fout = new FileOutputStream(out);
			System.out.println("file copiato");
		} //eof
		catch (IOException e) {
			throw e;
		}

		try {
			fout.write(bufferUtenteKs, 0, sizeArray);
			fout.close();
		} //eof
		catch (IOException e) {
			try { fout.close(); } catch (IOException e2) {}
			throw e;
		}
	}//fine di scriviBuffer - di preparazione

	private void debugPrint(String s) {
  	if (debugOn == true) {
   		System.out.println(s + "\n");
  	}//fin del if
	} //fin del debugPrint

	/**
	 * Returns true when the file existed, whether or not the delete itself succeeded; a missing
	 * file gives false.
	 */
	private boolean del(String fileName) {

		File dummy = new File(fileName);
		boolean result = false;
		if (dummy.exists()) {
			dummy.delete();
			result = true;
		} //fin del if
		return result;
	} //fin del del

	private void delAll() {

		// Removes the intermediate req.der from the working folder and restores the normal cursor;
		// it runs on every error path and after req.ccc has been built.
		del("req.der");
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	} //FINE del delAll 

	private void disconnetti() {

		// Runs the dial helper with /disconnect; a zero exit counts as disconnected only when the
		// first output line starts with one of the two recognised phrases.
		String callString = "exe" + FS + "rasdial95" + " " + OM.getConnectionName() + " /disconnect";
		int ext = handleExtDisconnessione(callString);
		if (ext != 0) {
			disconnessione = false;
		} else {
			if (lineaOutput.trim().startsWith("Disconnecting from")) {
				disconnessione = true;
			} else {
				if (lineaOutput.trim().startsWith("You are not connected to")) {
					disconnessione = true;
				}//fin del secondo if
			}//fin del else del primo if
		}//fin del else		
	}

	private void disconnettiMac() {

		// Picks the disconnect helper by OS version like connettiMac, starts it without waiting
		// and counts a successful start as disconnected; it also removes connect.out left by
		// connettiMac.
		String programma = "";
		if (System.getProperty("os.version").indexOf("9.") != -1) {
			programma = "exe" + FS + "disconnect9 ";
		} else {
			if (System.getProperty("os.version").indexOf("10.") != -1) {
				programma = "exe" + FS + "disconnectX ";
			} else {
				programma = "exe" + FS + "disconnect ";
			}//fin del else del secondo if
		}//fin del else del primo if
		try {
			Runtime.getRuntime().exec(programma);
			disconnessione = true;
			File fOut = new File("exe" + FS + "connect.out");
			if (fOut.exists()) {
				fOut.delete();
			}//fin del if
		}//eof
		catch (Exception e) {
			e.printStackTrace();
			disconnessione = false;
		}//eof del catch
	}

  /**
   * On WIN the medium must hold at most one entry; then, on any system, it passes only if an entry
   * is named UTENTE.KS ignoring case. Example: on WIN a medium with UTENTE.KS and one more file
   * fails. A missing path makes list() return null and throws NullPointerException, which the
   * check loops catch.
   */
  private boolean discoPieno(String pathDisco) throws java.lang.NullPointerException{
      File f = new File(pathDisco);
      String[] en = f.list();
      if ((CostantiGlobali.SistemaOp.equals("WIN")) && (en.length>1))
          return false;
      for (int i=0; i<en.length;i++)
          if (en[i].toUpperCase().equals("UTENTE.KS"))
              return true;
      return false;
  }

   /**
    * WIN and AIX: empty means list() returns no entries, and a missing path throws
    * NullPointerException. MAC: the last character of the path is dropped, a missing folder counts
    * as empty, and entries starting with desktop, openfolderlist or trash, ignoring case, are not
    * counted. Other systems always report empty.
    */
   private boolean discoVuoto(String pathDisco)throws java.lang.NullPointerException{
     boolean discoVuoto = false;
     String[] en = null;
     int i=0;
     int numFiles = 0;
     String pathCheck = new String();
     File f;

    if ((CostantiGlobali.SistemaOp.equals("WIN")) || (CostantiGlobali.SistemaOp.equals("AIX")))
    {
     f = new File(pathDisco);
     en = f.list();
     if (en.length==0)
      discoVuoto = true;
     if(en.length==0)
       discoVuoto = true;

      return discoVuoto;
    }
    else if (CostantiGlobali.SistemaOp.equals("MAC"))
    {
     // Example: "Disk:" becomes "Disk" before listing; with entries "Desktop DB" and "Trash" the
     // medium still counts as empty.
     pathCheck = pathDisco.substring(0,pathDisco.length()-1);
     f = new File(pathCheck);
     en = f.list();
     if(en == null)
        return true;
     for (i=0; i<en.length;i++)
      {
       if (((en[i].regionMatches(true,0,"desktop",0,7))||
            (en[i].regionMatches(true,0,"openfolderlist",0,14)))||
           (en[i].regionMatches(true,0,"trash",0,5)))
            continue;
        else
         numFiles++;
      }

      if(numFiles==0)
           return true;
      else
           return false;
    }
    else
       return true;
 }

  /**
   * Drops any connection opened by the send phase before the dialog goes away, so closing through
   * chiudi, Fine or the check loops also disconnects.
   */
  public void dispose(){
    if (status_connessione)
        attivaDisconnessione();
    super.dispose();
  }

  /**
   * Finishes the bar from 65 to 99, picking up where primaGauge stops. With RITARDO at 90 the 35
   * steps take 3150 ms, then the 100 % text stays for 400 ms.
   */
  private void dopoGauge(PCorso p){

    for (int i=65; i < 100 ; i++){
        p.SetValue(i);
        String perc= new StringBuffer("Attendere, elaborazione al ... ").append(i).append(" %").toString();
        p.setCommento3(perc);
        try {
            Thread.sleep(RITARDO);
        } catch (InterruptedException ie) {}
    }
    String perc="Elaborazione al ... 100 %";
    p.setCommento3(perc);
    try {
            Thread.sleep(400);
        } catch (InterruptedException ie) {}
  }

  /**
   * Only pauses the thread for the given milliseconds; an interruption ends the pause early.
   */
  private void fillZero(int ritardo){
    try {
            Thread.sleep(ritardo);
        } catch (InterruptedException ie) {}

    }

/**
 * Left-pads with zeros to len. Example: ("7", 3) gives "007". When len minus the value length is
 * negative or above 4, substring throws StringIndexOutOfBoundsException.
 */
private static String fillZero(String value, int len){
    String prefix = "0000" .substring(0, len-value.length());
    return new StringBuffer(String.valueOf(prefix)).append(value).toString();
}
     /**
      * Marks the procedure as interrupted and leaves Avanti, Stampa and Fine usable. It appends
      * the manual instructions for each phase whose status flag is still false, and when no backup
      * has been made and the medium starts with A: or B:, it sets pannelloCorrente to 14 and
      * rewrites the copy card, so the next Avanti offers copying the incomplete environment.
      */
     private void fine(){
       fine = true;
       proceduraNOK = true;
       ivjBAvanti.setEnabled(true);
       ivjBIndietro.setEnabled(false);
       ivjBAnnulla.setEnabled(false);
       ivjBStampa.setEnabled(true);
       ivjBFine.setEnabled(true);

       // req.der is removed here as on every other stop.
       delAll();

       testoDettagli = testoDettagli+"\n\n~2LA PROCEDURA DI CREAZIONE DELL'AMBIENTE DI SICUREZZA E' STATA INTERROTTA.";
       testoDettagli = testoDettagli+"\nE' A CARICO DELL'UTENTE ESEGUIRE LE SEGUENTI FASI:~1";

       if (!status_invio){
           testoDettagli = testoDettagli+"\n\nINVIA RICHIESTA";
           testoDettagli = testoDettagli+"\nVerificare la correttezza della chiave e della password inserite ed il nome";
           testoDettagli = testoDettagli+"\ndella connessione.";
           testoDettagli = testoDettagli+"\nRichiamare la funzione \"Connetti\" del menu \"Sito WEB\" dell'applicazione \"Entratel\".";
           testoDettagli = testoDettagli+"\nAccedere al Sito WEB inserendo le proprie credenziali.";
           testoDettagli = testoDettagli+"\nRichiamare la funzione \"Servizi per > Invio\" del Sito WEB.";
           testoDettagli = testoDettagli+"\nSelezionare il file "+Userinfo.getInvio()+"req.ccc ed effettuare l'invio.";
       }
       if (!status_scarico){
           testoDettagli = testoDettagli+"\n\nSCARICO CERTIFICATO";
           testoDettagli = testoDettagli+"\nRichiamare la funzione \"Connetti\" del menu \"Sito WEB\" dell'applicazione \"Entratel\".";
           testoDettagli = testoDettagli+"\nAccedere al Sito WEB inserendo le proprie credenziali.";
           testoDettagli = testoDettagli+"\nRichiamare la funzione \"Ricevute\" del Sito WEB e selezionare\nla voce \"Riepilogo invii per documento\".";
           testoDettagli = testoDettagli+"\nSelezionare in corrispondenza del tipo documento Nuova iscrizione - PKS10 il\nnumero che si trova sotto la colonna \"Totale\" della tabella.";
           testoDettagli = testoDettagli+"\nControllare che il file \"certif.in\" sia stato elaborato, verificando la presenza di\nuna cartellina gialla sotto la colonna \"Ricevuta\"; altrimenti attenderne\nl'elaborazione.";
           testoDettagli = testoDettagli+"\nControllare che l'elaborazione del file abbia avuto esito positivo, altrimenti\nverificare il motivo dello scarto.";
           testoDettagli = testoDettagli+"\nSe l'elaborazione del file ha avuto esito positivo, selezionare la cartellina\ngialla e salvare il file \"certif.in\" nella cartella "+Userinfo.getRicezione()+".";
       }
       if (!status_import){
           testoDettagli = testoDettagli+"\n\nIMPORTA CERTIFICATI";
           testoDettagli = testoDettagli+"\nRichiamare la funzione \"Importa certificato\" del menu \"Sicurezza\" dell'applicazione";
           testoDettagli = testoDettagli+"\n\"Entratel\".";
           testoDettagli = testoDettagli+"\nSelezionare il file "+Userinfo.getRicezione()+"certif.in.";
           testoDettagli = testoDettagli+"\nInserire il supporto contenente l'ambiente di sicurezza e digitare la relativa password.";
       }
       if (!status_copia){
           testoDettagli = testoDettagli+"\n\nCOPIA AMBIENTE";
           testoDettagli = testoDettagli+"\nRichiamare la funzione \"Copia ambiente\" del menu \"Sicurezza\" dell'applicazione";
           testoDettagli = testoDettagli+"\n\"Entratel\".";
           testoDettagli = testoDettagli+"\nInserire il supporto contenente l'ambiente di sicurezza e digitare la relativa password.";
           testoDettagli = testoDettagli+"\nInserire il secondo supporto precedentemente formattato.";
           testoDettagli = testoDettagli+"\nDopo aver effettuato la copia, proteggere entrambi i supporti in nscrittura e custodirli";
           testoDettagli = testoDettagli+"\nin luogo sicuro; conservare la password ed nil pincode di revoca in un luogo diverso ed";
           testoDettagli = testoDettagli+"\naltrettanto sicuro.";
       }
       if (!copiaEseguita){

        if (OM.getFloppy().toUpperCase().startsWith("A:")) {
            pannelloCorrente = 14;
            ivjPMessaggioChiavi.setTitolo("Copia ambiente (passo 1 di 2)");
            ivjPMessaggioChiavi.setRiga1("L'ambiente di sicurezza non e' stato completato. Tuttavia si consiglia");
            ivjPMessaggioChiavi.setRiga2("di effettuarne comunque la copia su un secondo supporto.");
            ivjPMessaggioChiavi.setRiga3("ATTENZIONE!");
            ivjPMessaggioChiavi.setRiga4("Dopo aver effettuato la copia, proteggere entrambi i supporti in");
            ivjPMessaggioChiavi.setRiga5("scrittura e custodirli in luogo sicuro; conservare la password ed");
            ivjPMessaggioChiavi.setRiga6("il pincode di revoca in un luogo diverso ed altrettanto sicuro.");
        }else if (OM.getFloppy().toUpperCase().startsWith("B:")) {
            pannelloCorrente = 14;
            ivjPMessaggioChiavi.setTitolo("Copia ambiente (passo 1 di 2)");
            ivjPMessaggioChiavi.setRiga1("L'ambiente di sicurezza non e' stato completato. Tuttavia si consiglia");
            ivjPMessaggioChiavi.setRiga2("di effettuarne comunque la copia su un secondo supporto.");
            ivjPMessaggioChiavi.setRiga3("ATTENZIONE!");
            ivjPMessaggioChiavi.setRiga4("Dopo aver effettuato la copia, proteggere entrambi i supporti in");
            ivjPMessaggioChiavi.setRiga5("scrittura e custodirli in luogo sicuro; conservare la password ed");
            ivjPMessaggioChiavi.setRiga6("il pincode di revoca in un luogo diverso ed altrettanto sicuro.");
        }
       }

  }
  /**
   * Same stop as fine() but with Avanti disabled and no instructions appended; the download phase
   * uses it for page codes 14, 01, 03 and 05.
   */
  private void fine2(){
       fine = true;
       proceduraNOK = true;
       ivjBAvanti.setEnabled(false);
       ivjBIndietro.setEnabled(false);
       ivjBAnnulla.setEnabled(false);
       ivjBStampa.setEnabled(true);
       ivjBFine.setEnabled(true);

       delAll();
  }



     /**
      * Focus goes to Annulla on the warning card and to Avanti on any other card.
      */
     private void focus(){
       if (pannelloCorrente == 0)
          getBAnnulla().requestFocus();
       else
          getBAvanti().requestFocus();
     }

   //genera il file di configurazione req.cnf
   private void generaConfig() throws IOException{
       // Writes req.cnf in the working folder with the subject taken from the wizard fields, so
       // handleNext case 2 must have stored them first.
       String NL = new String(System.getProperty("line.separator"));
       RandomAccessFile raf = new RandomAccessFile("req.cnf","rw");
       raf.writeBytes(new StringBuffer("# File automaticamente generato").append(NL).toString());
       raf.writeBytes(new StringBuffer("version                        = 0").append(NL).toString());
       raf.writeBytes(new StringBuffer("algorithm                      = rsaEncryption").append(NL).toString());
       raf.writeBytes(new StringBuffer("signedWith                     = sha1WithRSAEncryption").append(NL).toString());
       raf.writeBytes(new StringBuffer("subject.countryName            = IT").append(NL).toString());
       raf.writeBytes(new StringBuffer("subject.organizationalUnitName = ").append(wizardProgressivoSede).append(NL).toString());
       raf.writeBytes(new StringBuffer("subject.commonName             = ").append(wizardCodiceFiscale).append(NL).toString());
       raf.close();
   }

   /**
    * Returns a non-negative random integer as text from one generator seeded on first use.
    * Negating Integer.MIN_VALUE overflows back to itself, so that single value comes back as
    * "-2147483648".
    */
   private String generaSessione(){
       if (genStarted){
           Integer ti = new Integer(rd.nextInt());
           if (ti.intValue()<0)
               ti = new Integer(-ti.intValue());
           return ti.toString();
       }
       else{
           Date td = new Date();
           rd = new Random(td.getTime());
           Integer ti = new Integer(rd.nextInt());
           genStarted = true;
           if (ti.intValue()<0)
               ti = new Integer(-ti.intValue());
           return ti.toString();
       }
   }



   /**
    * Starts the gauge thread. Because seq is shared, setting it to 8 also changes what chiudi
    * sees: until handleNext sets 3, cancelling is treated as past the generation stage and no
    * files are deleted. The phase that called this already chose its branch and carries on.
    */
   private void gestioneGauge(PCorso p){
        isGenerato = false;
        seq = 8;
        setPannello(p);
        runGauge = new java.lang.Thread(this);
        runGauge.start();
   }


   /**
    * run() reads seq once when the thread starts, so callers set seq before calling this; the new
    * thread replaces any earlier one in runner.
    */
   public void gestioneParallelo(){
        runner = new java.lang.Thread(this);
        runner.start();
   }
   private Button getBAnnulla() {
        if (ivjBAnnulla == null) {
            try {
                ivjBAnnulla = new java.awt.Button();
                ivjBAnnulla.setName("BAnnulla");
                ivjBAnnulla.setLabel("  Annulla  ");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjBAnnulla;
   }

   private Button getBAvanti() {
        if (ivjBAvanti == null) {
            try {
                ivjBAvanti = new java.awt.Button();
                ivjBAvanti.setName("BAvanti");
                ivjBAvanti.setLabel("  Avanti >>  ");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjBAvanti;
   }

   private Button getBFine() {
        if (ivjBFine == null) {
            try {
                ivjBFine = new java.awt.Button();
                ivjBFine.setName("BFine");
                ivjBFine.setLabel("    Fine    ");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjBFine;
   }
     private Button getBHelp() {
          if (ivjBHelp == null) {
              try {
                  ivjBHelp = new java.awt.Button();
                  ivjBHelp.setName("BHelp");
                  ivjBHelp.setFont(new Font("dialog", Font.PLAIN, 20));
                  ivjBHelp.setLabel("?");
              } catch (java.lang.Throwable ivjExc) {
                  handleException(ivjExc);
              }
          }
          return ivjBHelp;
     }

   private Button getBIndietro() {
        if (ivjBIndietro == null) {
            try {
                ivjBIndietro = new java.awt.Button();
                ivjBIndietro.setName("BIndietro");
                ivjBIndietro.setLabel(" << Indietro");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjBIndietro;
   }

      private Button getBStampa() {
           if (ivjBStampa == null) {
               try {
                   ivjBStampa = new java.awt.Button();
                   ivjBStampa.setName("BStampa");
                   ivjBStampa.setLabel(" Stampa ");
               } catch (java.lang.Throwable ivjExc) {
                   handleException(ivjExc);
               }
           }
           return ivjBStampa;
      }

   /**
    * Cards are added in this order, which next() and previous() follow: 0 PAttenzione, 1 to 4 the
    * input cards, 5 PGenerazioneChiavi, 6 PRegistrazione, 7 PErroreRegistrazione, 8
    * PGenCertificato, 9 PPrototipoCertificato, 10 PMessaggioChiavi3, 11 PInvio1, 12 PConnetti1, 13
    * PImporta, 14 PMessaggioChiavi, 15 PCopiaSicurezza, 16 PFine, 17 PMessaggioChiaviUsb, 18
    * PSec51.
    */
   private Panel getcLayout() {
        if (ivjcLayout == null) {
            try {
                // pannelloCorrente matches these positions up to the request summary at 9; later
                // the two drift, for example PInvio1 at 11 is shown with the counter at 10, so
                // those steps switch cards by name.
                ivjcLayout = new java.awt.Panel();
                ivjcLayout.setName("cLayout");
                ivjcLayout.setLayout(new CardLayout());
                ivjcLayout.setBackground(Color.lightGray);
                // Each card is registered under its component name, which is what show() looks up.
                getcLayout().add(getPAttenzione1(), getPAttenzione1().getName());
                getcLayout().add(getPSec11(), getPSec11().getName());
                getcLayout().add(getPSec21(), getPSec21().getName());
                getcLayout().add(getPSec31(), getPSec31().getName());
                getcLayout().add(getPSec41(), getPSec41().getName());
                getcLayout().add(getPGenerazioneChiavi(), getPGenerazioneChiavi().getName());
                getcLayout().add(getPRegistrazione(), getPRegistrazione().getName());
                getcLayout().add(getPErroreRegistrazione(), getPErroreRegistrazione().getName());
                getcLayout().add(getPGenCertificato(), getPGenCertificato().getName());
                getcLayout().add(getPPrototipoCertificato(), getPPrototipoCertificato().getName());
                getcLayout().add(getPMessaggioChiavi3(), getPMessaggioChiavi3().getName());
                getcLayout().add(getPInvio1(), getPInvio1().getName());
                getcLayout().add(getPConnetti1(), getPConnetti1().getName());
                getcLayout().add(getPImporta(), getPImporta().getName());
                getcLayout().add(getPMessaggioChiavi(), getPMessaggioChiavi().getName());
                getcLayout().add(getPCopiaSicurezza(), getPCopiaSicurezza().getName());
                getcLayout().add(getPFine(), getPFine().getName());
                getcLayout().add(getPMessaggioChiaviUsb(), getPMessaggioChiaviUsb().getName());
                getcLayout().add(getPSec51(), getPSec51().getName());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
          }
          return ivjcLayout;
   }

   /**
    * The dialog is owned by a new Frame and made modal, so show() blocks the calling thread; the
    * check loops read getRitorno and treat 1 as continue.
    */
   private DAttenzioneContinua getDAttenzioneContinua1() {
           if (ivjDAttenzioneContinua1 == null) {
               try {
                   ivjDAttenzioneContinua1 = new DAttenzioneContinua(new Frame());
                   ivjDAttenzioneContinua1.setName("DAttenzioneContinua1");
                   if ((CostantiGlobali.SistemaOp.equals("WIN")) || (CostantiGlobali.SistemaOp.equals("AIX"))){
                           ivjDAttenzioneContinua1 = new DAttenzioneContinua(new Frame());
                           ivjDAttenzioneContinua1.setName("DAttenzioneContinua1");
                   }
                   ivjDAttenzioneContinua1.setModal(true);
               } catch (java.lang.Throwable ivjExc) {
                   handleException(ivjExc);
               }
           }
           return ivjDAttenzioneContinua1;
   }

   /**
    * On WIN and AIX the error dialog is rebuilt with the wizard's parent frame as owner; elsewhere
    * a new Frame owns it. The cast relies on the parent being a Frame, which every constructor
    * requires.
    */
   private DErrore getDErrore1() {
        if (ivjDErrore1 == null) {
            try {
                ivjDErrore1 = new DErrore(new Frame());
                ivjDErrore1.setName("DErrore1");
                ivjDErrore1.setModal(true);
                if ((CostantiGlobali.SistemaOp.equals("WIN")) || (CostantiGlobali.SistemaOp.equals("AIX"))){
                        ivjDErrore1 = new DErrore((Frame)getParent());
                        ivjDErrore1.setName("DErrore1");
                }
                ivjDErrore1.setModal(true);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjDErrore1;
   }

   /**
    * Same ownership rule as getDErrore1; callers read getOk afterwards to learn whether the user
    * confirmed.
    */
   private DMessaggioChiusura getDMessaggioChiusura1() {
        if (ivjDMessaggioChiusura1 == null) {
            try {
                ivjDMessaggioChiusura1 = new DMessaggioChiusura(new Frame());
                ivjDMessaggioChiusura1.setName("DMessaggioChiusura1");
                if ((CostantiGlobali.SistemaOp.equals("WIN")) || (CostantiGlobali.SistemaOp.equals("AIX"))){
                        ivjDMessaggioChiusura1 = new DMessaggioChiusura((Frame)getParent());
                        ivjDMessaggioChiusura1.setName("DMessaggioChiusura1");
                }
                ivjDMessaggioChiusura1.setModal(true);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjDMessaggioChiusura1;
   }

   /**
    * Same ownership rule; the check loops read getRiprova to choose between checking again and
    * cancelling.
    */
   private DMessaggioFile getDMessaggioFile1() {
        if (ivjDMessaggioFile1 == null) {
            try {
                ivjDMessaggioFile1 = new DMessaggioFile(new Frame());
                ivjDMessaggioFile1.setName("DMessaggioFile1");
                if ((CostantiGlobali.SistemaOp.equals("WIN")) || (CostantiGlobali.SistemaOp.equals("AIX")))  {
                        ivjDMessaggioFile1 = new DMessaggioFile((Frame)getParent());
                        ivjDMessaggioFile1.setName("DMessaggioFile1");
                }
                ivjDMessaggioFile1.setModal(true);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjDMessaggioFile1;
   }

   /**
    * Viewer owned by the parent frame and sized to the screen minus 180 by 200 pixels; on a
    * 1024x768 screen it is 844x568.
    */
   private FVisual getFVisual1()
    {
         if (ivjFVisual1 == null)
         {
              try
              {
                    ivjFVisual1 = new FVisual(new Frame());
                    ivjFVisual1.setName("FVisual1");
                    ivjFVisual1 = new FVisual((Frame)getParent());
                    ivjFVisual1.setName("FVisual1");
                    ivjFVisual1.setModal(true);
                    Dimension sd = Toolkit.getDefaultToolkit().getScreenSize();
                    ivjFVisual1.setSize(sd.width-180,sd.height-200);
                    ivjFVisual1.centra( ivjFVisual1, 30, 10 );
              }
              catch (java.lang.Throwable ivjExc)
              {
                    handleException(ivjExc);
              }
          }
          return ivjFVisual1;
    }

	/**
	 * Restituisce l'oggetto Immagine
	 */
	private Img getImmagine() {
		// Side image 190 wide and 350 high; handleNext and run() swap the picture as the steps
		// progress.
		if (ivjImmagine == null) {
			try {
				ivjImmagine = new Img();
				ivjImmagine.setName("Immagine");
				ivjImmagine.setNome("fasi500.gif");
				ivjImmagine.setBackground(java.awt.Color.lightGray);
				ivjImmagine.setAltezza(350);
				ivjImmagine.setLarghezza(190);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjImmagine;
	}

	private Label getLabel1() {
		if (ivjLabel1 == null) {
			try {
				ivjLabel1 = new Label();
				ivjLabel1.setName("Label1");
				ivjLabel1.setText("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabel1;
	}

	private Label getLabel11() {
		if (ivjLabel11 == null) {
			try {
				ivjLabel11 = new Label();
				ivjLabel11.setName("Label11");
				ivjLabel11.setFont(new Font("dialog", Font.PLAIN, 24));
				ivjLabel11.setText("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabel11;
	}

	private Label getLabel111() {
		if (ivjLabel111 == null) {
			try {
				ivjLabel111 = new Label();
				ivjLabel111.setName("Label111");
				ivjLabel111.setText("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabel111;
	}

	/**
	 * Return the Label12 property value.
	 * @return Label
	 */
	private Label getLabel12() {
		if (ivjLabel12 == null) {
			try {
				ivjLabel12 = new Label();
				ivjLabel12.setName("Label12");
				ivjLabel12.setText("   ");
				ivjLabel12.setBackground(new java.awt.Color(205, 200, 192));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabel12;
	}

	/**
	 * Return the Object1 property value.
	 * @return CardLayout
	 */
	private CardLayout getObject1() {
		// No lazy creation here: it returns whatever conn1SetTarget stored, which is null before
		// initConnections.
		return ivjObject1;
	}

	/**
	 * Return the Panel1 property value.
	 * @return Panel
	 */
	private Panel getPanel1() {
		// Right-aligned button bar; buttons appear in the order added, from help to Fine.
		if (ivjPanel1 == null) {
			try {
				ivjPanel1 = new Panel();
				ivjPanel1.setName("Panel1");
				ivjPanel1.setLayout(getPanel1FlowLayout());
				ivjPanel1.setBackground(new java.awt.Color(205, 200, 192));
				getPanel1().add(getBHelp(), getBHelp().getName());
				getPanel1().add(getLabel12(), getLabel12().getName());
				getPanel1().add(getBStampa(), getBStampa().getName());
				getPanel1().add(getBAnnulla(), getBAnnulla().getName());
				getPanel1().add(getBIndietro(), getBIndietro().getName());
				getPanel1().add(getBAvanti(), getBAvanti().getName());
				getPanel1().add(getBFine(), getBFine().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPanel1;
	}

	private FlowLayout getPanel1FlowLayout() {
		// Returns a new layout on each call; the local variable hides the field of the same name.
		FlowLayout ivjPanel1FlowLayout = null;
		try {
			ivjPanel1FlowLayout = new FlowLayout();
			ivjPanel1FlowLayout.setAlignment(FlowLayout.RIGHT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return ivjPanel1FlowLayout;
	}

	/**
	 * Side column with two empty labels above the step image.
	 */
	private Panel getPanel2() {
		if (ivjPanel2 == null) {
			try {
				ivjPanel2 = new Panel();
				ivjPanel2.setName("Panel2");
				ivjPanel2.setLayout(new BorderLayout());
				getPanel2().add(getPanel3(), "North");
				getPanel2().add(getImmagine(), "Center");
				getPanel2().add(getLabel1(), "South");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPanel2;
	}

	private Panel getPanel3() {
		if (ivjPanel3 == null) {
			try {
				ivjPanel3 = new Panel();
				ivjPanel3.setName("Panel3");
				ivjPanel3.setLayout(getPanel3GridLayout());
				getPanel3().add(getLabel11(), getLabel11().getName());
				getPanel3().add(getLabel111(), getLabel111().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPanel3;
	}

	private GridLayout getPanel3GridLayout() {
		GridLayout ivjPanel3GridLayout = null;
		try {
			ivjPanel3GridLayout = new GridLayout();
			ivjPanel3GridLayout.setRows(2);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return ivjPanel3GridLayout;
	}

	public String getPathMacro() {

		// Example on MAC with separator "/" and root "/Apps/": pathMacro "/Apps/prog/" becomes
		// ":Apps:prog:", and dropping the first character gives "Apps:prog:".
		String pathKey = new String(pathMacro);

		// Su MAC il separatore diventa ':' e si toglie il primo carattere
		if (CostantiGlobali.SistemaOp.equals("MAC")) {
			pathKey = pathMacro.replace(FS.charAt(0), ':').substring(1);
		}
		return pathKey;
	}

	private PAttenzione getPAttenzione1() {
		if (ivjPAttenzione1 == null) {
			try {
				ivjPAttenzione1 = new PAttenzione();
				ivjPAttenzione1.setName("PAttenzione1");
				ivjPAttenzione1.setBackground(SystemColor.info);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPAttenzione1;
	}

	/**
	 * Shared by the send phase and attivaConnessione, which write their status text into it.
	 */
	private PConnetti getPConnetti1() {
		if (ivjPConnetti1 == null) {
			try {
				ivjPConnetti1 = new PConnetti();
				ivjPConnetti1.setName("PConnetti1");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPConnetti1;
	}

	/**
	 * Return the PCopiaSicurezza property value.
	 * @return PCorso
	 */
	private PCorso getPCopiaSicurezza() {
		// Progress card animated by primaGauge and dopoGauge during the backup copy.
		if (ivjPCopiaSicurezza == null) {
			try {
				ivjPCopiaSicurezza = new PCorso();
				ivjPCopiaSicurezza.setName("PCopiaSicurezza");
				ivjPCopiaSicurezza.setCommento3("     ");
				ivjPCopiaSicurezza.setRiga1("Copia ambiente (passo 2 di 2)");
				ivjPCopiaSicurezza.setCommento2("in corso...");
				ivjPCopiaSicurezza.setCommento1("Copia di sicurezza dell'ambiente dell'utente");
				ivjPCopiaSicurezza.setRiga2("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPCopiaSicurezza;
	}

	/**
	 * Return the PErroreRegistrazione property value.
	 * @return PMessaggio
	 */
	private PMessaggio getPErroreRegistrazione() {
		// Default text; every error path in run() overwrites its lines before showing it.
		if (ivjPErroreRegistrazione == null) {
			try {
				ivjPErroreRegistrazione = new PMessaggio();
				ivjPErroreRegistrazione.setName("PErroreRegistrazione");
				ivjPErroreRegistrazione.setRiga3("non ha avuto successo.");
				ivjPErroreRegistrazione.setRiga6("generazione.");
				ivjPErroreRegistrazione.setRiga2("La registrazione della chiave privata");
				ivjPErroreRegistrazione.setRiga5("Procedere ad una nuova ");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPErroreRegistrazione;
	}

	/**
	 * Return the PFine property value.
	 * @return PCertificato
	 */
	private PCertificato getPFine() {
		// Lines are rewritten by run() when seq is 5, or by handleNext case 15, before the card is
		// shown.
		if (ivjPFine == null) {
			try {
				ivjPFine = new PCertificato();
				ivjPFine.setName("PFine");
				ivjPFine.setRiga3("");
				ivjPFine.setRiga1("La generazione dell'ambiente e' stata completata.");
				ivjPFine.setTitolo("Imposta ambiente - Fine");
				ivjPFine.setRiga2("");
				ivjPFine.setRiga4("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPFine;
	}

	/**
	 * Return the PGenCertificato property value
	 * @return PCorso
	 */
	private PCorso getPGenCertificato() {
		// Progress card animated while the request is built.
		if (ivjPGenCertificato == null) {
			try {
				ivjPGenCertificato = new PCorso();
				ivjPGenCertificato.setName("PGenCertificato");
				ivjPGenCertificato.setCommento3("   ");
				ivjPGenCertificato.setRiga1("Genera richiesta");
				ivjPGenCertificato.setCommento2("in corso...");
				ivjPGenCertificato.setCommento1("Generazione della richiesta di certificazione dell' utente");
				ivjPGenCertificato.setRiga2("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPGenCertificato;
	}

	/**
	 * Return the PGenerazioneChiavi property value
	 * @return PCorso
	 */
	private PCorso getPGenerazioneChiavi() {
		// Progress card animated by primaGauge and dopoGauge while the keystore is created.
		if (ivjPGenerazioneChiavi == null) {
			try {
				ivjPGenerazioneChiavi = new PCorso();
				ivjPGenerazioneChiavi.setName("PGenerazioneChiavi");
				ivjPGenerazioneChiavi.setCommento3(" ");
				ivjPGenerazioneChiavi.setRiga1("Genera ambiente (passo 4 di 4)");
				ivjPGenerazioneChiavi.setCommento2("in corso...");
				ivjPGenerazioneChiavi.setCommento1("Generazione delle coppie di chiavi asimmetriche");
				ivjPGenerazioneChiavi.setRiga2("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPGenerazioneChiavi;
	}

	/**
	 * Return the PImporta property value.
	 * @return PConnetti
	 */
	private PConnetti getPImporta() {
		// Progress card of the download and import phase; impostaPannelloImporta resets it.
		if (ivjPImporta == null) {
			try {
				ivjPImporta = new PConnetti();
				ivjPImporta.setName("PImporta");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPImporta;
	}

	/**
	 * Card for the connection key and password and the service user and password;
	 * inizializzaConnessione prefills it and handleNext case 10 checks it.
	 */
	private PInvio getPInvio1() {
		if (ivjPInvio1 == null) {
			try {
				ivjPInvio1 = new PInvio();
				ivjPInvio1.setName("PInvio1");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPInvio1;
	}

	/**
	 * Return the PMessaggioChiavi property value.
	 * @return PMessaggio
	 */
	private PMessaggio getPMessaggioChiavi() {
		// Text for floppy backups; fine() rewrites it when the procedure stops before the copy.
		if (ivjPMessaggioChiavi == null) {
			try {
				ivjPMessaggioChiavi = new PMessaggio();
				ivjPMessaggioChiavi.setName("PMessaggioChiavi");
				ivjPMessaggioChiavi.setRiga5("scrittura e custodirli in luogo sicuro; conservare la password ed");
				ivjPMessaggioChiavi.setRiga3("ATTENZIONE!");
				ivjPMessaggioChiavi.setRiga6("il pincode di revoca in un luogo diverso ed altrettanto sicuro.");
				ivjPMessaggioChiavi.setRiga1("Per effettuare la copia di sicurezza dell'ambiente e' necessario");
				ivjPMessaggioChiavi.setTitolo("Copia ambiente (passo 1 di 2)");
				ivjPMessaggioChiavi.setRiga2("inserire un secondo floppy formattato.");
				ivjPMessaggioChiavi.setRiga4("Dopo aver effettuato la copia, proteggere entrambi i floppy in");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPMessaggioChiavi;
	}

	/**
	 * Return the PMessaggioChiavi3 property value.
	 * @return PMessaggio
	 */
	private PMessaggio getPMessaggioChiavi3() {
		if (ivjPMessaggioChiavi3 == null) {
			try {
				ivjPMessaggioChiavi3 = new PMessaggio();
				ivjPMessaggioChiavi3.setName("PMessaggioChiavi3");
				ivjPMessaggioChiavi3.setRiga5("è necessario procedere di nuovo alla generazione");
				ivjPMessaggioChiavi3.setRiga3("");
				ivjPMessaggioChiavi3.setRiga6("della richiesta.");
				ivjPMessaggioChiavi3.setRiga1("xxxxxxx");
				ivjPMessaggioChiavi3.setTitolo("Errore");
				ivjPMessaggioChiavi3.setRiga4("La generazione della richiesta non ha avuto successo.");
				ivjPMessaggioChiavi3.setRiga2("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPMessaggioChiavi3;
	}

	private PMessaggio getPMessaggioChiaviUsb() {
		if (ivjPMessaggioChiaviUsb == null) {
			try {
				ivjPMessaggioChiaviUsb = new PMessaggio();
				ivjPMessaggioChiaviUsb.setName("PMessaggioChiaviUsb");
				ivjPMessaggioChiaviUsb.setRiga5("un luogo sicuro; conservare la password ed il pincode di revoca");
				ivjPMessaggioChiaviUsb.setRiga3("ATTENZIONE!");
				ivjPMessaggioChiaviUsb.setRiga6("in un luogo diverso ed altrettanto sicuro.");
				ivjPMessaggioChiaviUsb.setRiga1("Indicare la cartella dove si vuole effettuare la copia ");
				ivjPMessaggioChiaviUsb.setTitolo("Copia ambiente");
				ivjPMessaggioChiaviUsb.setRiga2("e si effettua come la copia di una normale cartella.");
				ivjPMessaggioChiaviUsb.setRiga4("Dopo aver effettuato la copia, custodire entrambi i supporti in");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPMessaggioChiaviUsb;
	}

	/**
	 * Return the PPrototipoCertificato property value
	 * @return PCertificato
	 */
	private PCertificato getPPrototipoCertificato() {
		// Placeholder lines, replaced in run() with the entered data once the request is ready.
		if (ivjPPrototipoCertificato == null) {
			try {
				ivjPPrototipoCertificato = new PCertificato();
				ivjPPrototipoCertificato.setName("PPrototipoCertificato");
				ivjPPrototipoCertificato.setRiga3("Codice Fiscale : AAABBB00A00A000A  Progressivo sede : 001");
				ivjPPrototipoCertificato.setRiga1("La generazione dell'ambiente e' stata completata.");
				ivjPPrototipoCertificato.setTitolo("Imposta ambiente");
				ivjPPrototipoCertificato.setRiga2("I dati presenti nella richiesta sono i seguenti :");
				ivjPPrototipoCertificato.setRiga4("Procedere alla spedizione della richiesta all'Amministrazione finanziaria.");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPPrototipoCertificato;
	}

	/**
	 * Return the PRegistrazione property value
	 * @return PCorso
	 */
	private PCorso getPRegistrazione() {
		// Progress card animated by the seq 8 gauge thread while the keys are generated.
		if (ivjPRegistrazione == null) {
			try {
				ivjPRegistrazione = new PCorso();
				ivjPRegistrazione.setName("PRegistrazione");
				ivjPRegistrazione.setCommento3("");
				ivjPRegistrazione.setRiga1("Registra ambiente");
				ivjPRegistrazione.setCommento2("in corso...");
				ivjPRegistrazione.setCommento1("Registrazione delle coppie di chiavi dell'utente");
				ivjPRegistrazione.setRiga2("");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPRegistrazione;
	}

	private PSec1 getPSec11() {
		if (ivjPSec11 == null) {
			try {
				ivjPSec11 = new PSec1();
				ivjPSec11.setName("PSec11");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPSec11;
	}

	/**
	 * Input card for pincode, control characters, tax code and office number, checked in
	 * handleNext case 2.
	 */
	private PSec2 getPSec21() {
		if (ivjPSec21 == null) {
			try {
				ivjPSec21 = new PSec2();
				ivjPSec21.setName("PSec21");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPSec21;
	}

	/**
	 * Return the PSec31 property value.
	 * @return PSec3
	 */
	private PSec3 getPSec31() {
		// Input card for the revocation pin, checked in handleNext case 3.
		if (ivjPSec31 == null) {
			try {
				ivjPSec31 = new PSec3();
				ivjPSec31.setName("PSec31");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPSec31;
	}

	/**
	 * Input card for the password and its repetition, checked in handleNext case 4.
	 */
	private PSec4 getPSec41() {
		if (ivjPSec41 == null) {
			try {
				ivjPSec41 = new PSec4();
				ivjPSec41.setName("PSec41");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPSec41;
	}

	/**
	 * Folder chooser for backups on media other than A: or B:; handleNext reads getCartellaCopia
	 * from it.
	 */
	private PSec5 getPSec51() {
		if (ivjPSec51 == null) {
			try {
				ivjPSec51 = new PSec5();
				ivjPSec51.setName("PSec51");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPSec51;
	}

	/**
	 * Empty, so every exception routed here from the getters and button handlers is dropped
	 * without trace.
	 */
	private void handleException(java.lang.Throwable exception) {
	}

	/**
	 * Metodo che serve a lanciare un programma esterno
	 * 
	 * @param  np                    Nome programma da lanciare
	 * 
	 * @return exitCode 			 Codice di uscita del programma
	 */
	private int handleExt(String np) {

		// Starts the command, waits for it and returns its exit code; -1111 means it could not be
		// started. On a non-zero exit the first error-stream line is kept in lineaLetta for
		// parseErrore.
		java.lang.Process p = null;
		boolean ex = false;

		try {
			java.lang.Runtime r = java.lang.Runtime.getRuntime();
			p = r.exec(np);
			ex = true;
		} catch (java.io.IOException e) {
			ex = false;
			e.printStackTrace();
			return -1111;
		}

		if (ex) {
			try {
			   int    exitCode = p.waitFor();
			   
			   if(exitCode != 0) { 
				   InputStream es = p.getErrorStream();
				   BufferedReader dis = new BufferedReader(new java.io.InputStreamReader(es));
				   lineaLetta = dis.readLine();
				   es.close();
			   }
			   
			   p.destroy();
				
				return exitCode;
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (java.io.IOException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * Metodo che serve a lanciare un programma esterno e a leggerne
	 * la prima riga di output
	 * 
	 * @param  np                    Nome programma da lanciare
	 * 
	 * @return exitCode 			 Codice di uscita del programma
	 */
	private int handleExtDisconnessione(String np) {

		// Like handleExt, but it always keeps the first standard-output line in lineaOutput, which
		// is null when the helper printed nothing, and it prints nothing when the start fails.
		java.lang.Process p = null;
		boolean ex = false;

		try {
			java.lang.Runtime r = java.lang.Runtime.getRuntime();
			p = r.exec(np);
			ex = true;
		} catch (java.io.IOException e) {
			ex = false;
			return -1111;
		}

		if (ex) {
			try {
			   int    exitCode = p.waitFor();
			   
			   InputStream es = p.getInputStream();
			   BufferedReader dis = new BufferedReader(new java.io.InputStreamReader(es));
			   lineaOutput = dis.readLine();
			   es.close();

			   p.destroy();
				
				return exitCode;
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (java.io.IOException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * Called for every Avanti press. The switch keys on pannelloCorrente: cases 2, 3, 4 and 10
	 * validate the input card and on failure show an error and break without advancing; cases 4,
	 * 10, 11 and 15 disable the buttons and hand work to run() on a new thread, which moves the
	 * cards from there. Values not listed just show the next card.
	 */
	private void handleNext(){
		
		// Il pulsante stampa e' abilitato solo sul pannello 10
		ivjBStampa.setEnabled(false);
		if (pannelloCorrente == 10 )
			ivjBStampa.setEnabled(true);
		switch (pannelloCorrente) {
			// Reached only from the warning card, which initPannelli shows when an earlier request
			// or certificate exists.
			case 0:
				// pannello iniziale (finestra di presentazione)
				
				getObject1().show(getcLayout(),getPSec11().getName());
				ivjBIndietro.setEnabled(true);
				pannelloCorrente = pannelloCorrente + 1;
				ivjImmagine.inizializza("img"+FS+"fasi500.gif");
				break;
				
			case 1:
				// pannello di inserimento dati
				
				ivjImmagine.inizializza("img"+FS+"fasi501.gif");
				getPSec21().focus();
				getObject1().show(getcLayout(), getPSec21().getName());
				ivjBIndietro.setEnabled(true);
				pannelloCorrente = pannelloCorrente + 1;
				break;
			// Checks stop at the first failure, in this order: 16-character pincode, 4 control
			// characters, both hexadecimal, tax code of 16 or 11 characters, 3-character office
			// number, numeric office number and 11-character code, the checkpin helper, then the
			// tax code check digit.
			case 2:
				// pannello di inserimento dati -- controlla i caratteri
				// se corretti visualizza il pannello successivo altrimenti mostra
				// una finestra con messaggio di errore.
				
				if (ivjPSec21.getPincode1().trim().length() != 16 ) {
					getDErrore1().setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga2("E' necessario inserire correttamente");
					ivjDErrore1.setRiga3("i caratteri del Pincode");
					ivjDErrore1.setRiga4("(16 caratteri).");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					break;
				}
				if (ivjPSec21.getPincode2().trim().length() != 4) {
					getDErrore1().setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga2("E' necessario inserire correttamente");
					ivjDErrore1.setRiga3("i caratteri di controllo del Pincode");
					ivjDErrore1.setRiga4("(4 caratteri).");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					break;
				}
				if (! controllaCaratteriPin(ivjPSec21.getPincode1().trim())) {
					getDErrore1().setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga2("Il pincode risulta errato. Il pincode");
					ivjDErrore1.setRiga3("puo' contenere solo numeri e le seguenti");
					ivjDErrore1.setRiga4("lettere: \"A,B,C,D,E,F.\".");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					break;
				}
				if (! controllaCaratteriPin(ivjPSec21.getPincode2().trim())) {
					getDErrore1().setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga2("I caratteri di controllo del pincode");
					ivjDErrore1.setRiga3("possono contenere solo numeri e le seguenti");
					ivjDErrore1.setRiga4("lettere: \"A,B,C,D,E,F.\".");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					break;
				}
				if (ivjPSec21.getCodiceFiscale().trim().length() != 16 &&
					ivjPSec21.getCodiceFiscale().trim().length() != 11) {
					getDErrore1().setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga2("E' necessario inserire correttamente");
					ivjDErrore1.setRiga3("il codice fiscale.");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					break;
				}
				if (ivjPSec21.getProgressivoSede().trim().length() != 3 ||
					ivjPSec21.getProgressivoSede().trim().equals("") ) {
					getDErrore1().setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga2("E' necessario inserire correttamente");
					ivjDErrore1.setRiga3("il progressivo sede");
					ivjDErrore1.setRiga4("(3 cifre).");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					break;
				}
				
				// new Long rejects anything but digits. Example: office "0A1" sets noNum1; an
				// 11-character code is parsed too, while a 16-character code is left to
				// U1CheckDigit.
				boolean noNum1 = false;
				boolean noNum2 = false;
				
				try {
					Long prova1 = new Long(ivjPSec21.getProgressivoSede().trim());
				}
				catch (NumberFormatException nfe1 ) {
					noNum1 = true;
				}
				
				if ( ivjPSec21.getCodiceFiscale().trim().length() == 11 ) {
					try {
						Long prova2 = new Long(ivjPSec21.getCodiceFiscale().trim());
					}
					catch (NumberFormatException nfe2 ) {
						noNum2 = true;
					}
				}
				
				if ( noNum1 || noNum2 ) {
					getDErrore1().setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					if (noNum1) {
						ivjDErrore1.setRiga2("Il progressivo sede");
						ivjDErrore1.setRiga3("non e' numerico.");
					} else {
						ivjDErrore1.setRiga2("E' necessario inserire correttamente");
						ivjDErrore1.setRiga3("il codice fiscale.");
					}
					centra(ivjDErrore1);
					ivjDErrore1.show();
					break;
				}
				
				// COSTRUZIONE COMANDO PER ESEGUIRE L'APPLICATIVO checkpin PER LA VERIFICA DEL PINCODE
				// inserito dall'utente: passiamo come parametri il pincode ed i suoi caratteri
				// di controllo in maiuscolo
				
				String callString = "exe"+FS+"checkpin "+
									ivjPSec21.getPincode1().trim().toUpperCase()+ " "+
									ivjPSec21.getPincode2().trim().toUpperCase();
				// The helper gets pincode and control characters in upper case; only its exit code
				// is used, and any non-zero value rejects the pincode.
				ExecutorExt e = new ExecutorExt(callString);
				int ext = e.exec();
				debugPrint(Integer.toString(ext));
				
				if ( ext != 0) {
					getDErrore1().setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga2("Il Pincode inserito");
					ivjDErrore1.setRiga3("non e' corretto.");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					break;
				}
				
				// controlla correttezza dei caratteri di controllo del codice fiscale o partita IVA
				// inseriti dall'utente
				boolean esito = false;
				if ( ivjPSec21.getCodiceFiscale().trim().length() == 16 ) {
					U1CheckDigit cd = new U1CheckDigit(ivjPSec21.getCodiceFiscale().trim().toUpperCase());
					esito = cd.controllaCorrettezza();
				} else {
					CkPartitaIva cp = new CkPartitaIva();
					esito = cp.controlPartIva(ivjPSec21.getCodiceFiscale().trim().toUpperCase());
				}
				
				if ( ! esito ) {
					getDErrore1().setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga2("Errore nella verifica");
					ivjDErrore1.setRiga3("del codice fiscale.");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					break;
				}
				
				// I dati sono corretti, memorizza in variabili per usarli dopo
				wizardPincode = ivjPSec21.getPincode1().trim().toUpperCase();
				// Saved in upper case except the office number; run() builds the request from
				// these fields when seq is 0.
				wizardCodiceFiscale = ivjPSec21.getCodiceFiscale().trim().toUpperCase();
				wizardProgressivoSede = ivjPSec21.getProgressivoSede().trim();
				// Passa al pannello successivo
				getPSec31().focus();
				getObject1().next(getcLayout());
				pannelloCorrente = pannelloCorrente + 1;
				break;
			case 3:
				// pannello di inserimento dati -- controlla la lunghezza
				// del testo inserito dall'utente e passa al pannello successivo
				// se corretto
				
				// memorizza il dato all'interno di una variabile
				wizardPincodeRevoca = ivjPSec31.getPincodeRevoca().trim();
				// The revocation pin is stored before it is checked, but it is only used after
				// this check has let the wizard advance. Example: 14 characters fail, 15 to 20
				// letters or digits pass.
				if (ivjPSec31.getPincodeRevoca().trim().equals("") ||
					ivjPSec31.getPincodeRevoca().trim().length() < 15 ||
					ivjPSec31.getPincodeRevoca().trim().length() > 20 ||
					! controllaTesto(ivjPSec31.getPincodeRevoca().trim())   	) {
					getDErrore1().setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga1("E' necessario inserire un testo");
					ivjDErrore1.setRiga2("a piacere di caratteri (minimo 15,");
					ivjDErrore1.setRiga3("massimo 20) di cui solo numeri e");
					ivjDErrore1.setRiga4("lettere non accentate.");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					break;
				}
				// Passa al pannello successivo
				getPSec41().focus();
				getObject1().next(getcLayout());
				pannelloCorrente += 1;
				break;
			// Passwords are compared ignoring case and stored in upper case, so "abc12345" and
			// "ABC12345" are the same password. Each failure clears both fields.
			case 4:
				// pannello di inserimento password
				if (! ivjPSec41.getPassword1().toUpperCase().equals(
					   ivjPSec41.getPassword2().toUpperCase())) {
					getDErrore1().setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga2("Le password inserite");
					ivjDErrore1.setRiga3("non sono uguali.");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					ivjPSec41.setPassword1("");
					ivjPSec41.setPassword2("");
					ivjPSec41.focus();
					break;
				}
				// Length is measured after trimming and must be 8 to 20 characters.
				if (ivjPSec41.getPassword1().trim().length() < 8 ||
					ivjPSec41.getPassword1().trim().length() > 20 ) {
					getDErrore1().setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga2("La password deve avere una");
					ivjDErrore1.setRiga3("lunghezza minima di 8 caratteri");
					ivjDErrore1.setRiga4("ed una massima di 20 caratteri.");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					ivjPSec41.setPassword1("");
					ivjPSec41.setPassword2("");
					ivjPSec41.focus();
					break;
				}
				if (!controllaTestoPassword(ivjPSec41.getPassword1().trim()) ) {
					getDErrore1().setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga1("La password pu\u00f2 contenere solo");
					ivjDErrore1.setRiga2("numeri e/o lettere non accentate.");
					ivjDErrore1.setRiga3("Devono essere presenti almeno una");
					ivjDErrore1.setRiga4("lettera ed almeno un numero.");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					ivjPSec41.setPassword1("");
					ivjPSec41.setPassword2("");
					ivjPSec41.focus();
					break;
				}
				// Upper-cased password that protects the keystore created in run().
				wizardPassword = ivjPSec41.getPassword1().trim().toUpperCase();
				getObject1().show(getcLayout(), getPGenerazioneChiavi().getName());
				pannelloCorrente = pannelloCorrente + 1;
				ivjBIndietro.setEnabled(false);
				ivjBAvanti.setEnabled(false);
				ivjBAnnulla.setEnabled(false);
				ivjBHelp.setEnabled(true);
				this.requestFocus();
				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				// seq 0 selects generation in run(); from now on cancella makes closing ask for
				// confirmation.
				seq=0;
				cancella=true;
				gestioneParallelo();
				break;
			// Reached by Avanti on the request summary card; prefills the credentials for the
			// configured connection type.
			case 9:
				// pannello di inserimento chiave 1 e password1 della busta
				inizializzaConnessione();
				System.out.println("Connessione inizializzata: "+OM.getConn());
				ivjBIndietro.setEnabled(false);
				ivjBAvanti.setEnabled(true);
				ivjBAnnulla.setEnabled(false);
				ivjBStampa.setEnabled(false);
				ivjBHelp.setEnabled(true);
				getObject1().show(getcLayout(),getPInvio1().getName());
				ivjImmagine.inizializza("img"+FS+"fasi504.gif");
				pannelloCorrente += 1;
				break;
			case 10:
				System.out.println("pannello corrente 10: "+pannelloCorrente);
				// The connection key and password must be 8 characters only for connection type 1;
				// other types accept any length.
				if (ivjPInvio1.getChiave1().trim().length() != 8 && OM.getConn().equals("1") ) {
					getDErrore1().setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga1("La chiave e la password");
					ivjDErrore1.setRiga2("della sezione 1 della ");
					ivjDErrore1.setRiga3("busta devono avere una");
					ivjDErrore1.setRiga4("lunghezza di 8 caratteri.");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					ivjPInvio1.setChiave1("");
					ivjPInvio1.focus();
					break;
				}
				if (ivjPInvio1.getPassword1().trim().length() != 8 && OM.getConn().equals("1")) {
						getDErrore1().setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga1("La chiave e la password");
					ivjDErrore1.setRiga2("della sezione 1 della ");
					ivjDErrore1.setRiga3("busta devono avere una");
					ivjDErrore1.setRiga4("lunghezza di 8 caratteri.");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					ivjPInvio1.setPassword1("");
					ivjPInvio1.focus();
					break;
				}
				// The service user is either 8 characters or a 16-character tax code that must
				// pass controllaCF.
				if (ivjPInvio1.getChiave2().trim().length() != 8 && ivjPInvio1.getChiave2().trim().length() != 16) {
						getDErrore1().setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga1("L'utente per l'accesso ai servizi ha una lunghezza di");
					ivjDErrore1.setRiga2("8 caratteri se corrisponde alla chiave della sez.2");
					ivjDErrore1.setRiga3("della busta, oppure ha una lunghezza di 16 caratteri");
					ivjDErrore1.setRiga4("corrispondenti al proprio codice fiscale.");
		            ivjDErrore1.setSize(480, 159);
					centra(ivjDErrore1);
					ivjDErrore1.show();
					ivjPInvio1.setChiave2("");
					ivjPInvio1.focus();
					break;
				}
				
				if (ivjPInvio1.getChiave2().trim().length() ==16 && 
					! controllaCF(ivjPInvio1.getChiave2().trim().toUpperCase())) {
					   getDErrore1().setTitle("Errore");
					   ivjDErrore1.cancellaRighe();
					   ivjDErrore1.setRiga1("Errore nella verifica del");
					   ivjDErrore1.setRiga2("codice fiscale indicato");
					   ivjDErrore1.setRiga3("per l'accesso ai servizi.");
					   centra(ivjDErrore1);
					   ivjDErrore1.show();
					   ivjPInvio1.setChiave2("");
					   ivjPInvio1.focus();
					   break;
				}
				// Only a minimum of 3 characters is enforced for the service password.
				if (ivjPInvio1.getPassword2().trim().length() < 3 ) {
					getDErrore1().setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga1("La password per l'accesso ai");
					ivjDErrore1.setRiga2("servizi deve avere una lunghezza");
					ivjDErrore1.setRiga3("minima di 8 caratteri  ed una ");
					ivjDErrore1.setRiga4("massima di 15 caratteri.");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					ivjPInvio1.setPassword2("");
					ivjPInvio1.focus();
					break;
				}
				// A 16-character service user requires the delegating-subject option; with the
				// option on, both its tax code and office number must be given.
				if (ivjPInvio1.getOpzioneIncaricante()== false && ivjPInvio1.getChiave2().trim().length()==16) {
				   getDErrore1().setTitle("Errore");
				   ivjDErrore1.cancellaRighe();
				   ivjDErrore1.setRiga1("Indicare il codice fiscale ed il progressivo");
				   ivjDErrore1.setRiga2("sede del soggetto dal quale si e' stati");
				   ivjDErrore1.setRiga3("incaricati per la trasmissione.");
				   centra(ivjDErrore1);
				   ivjDErrore1.setSize(480, 159);
				   ivjDErrore1.show();				   
				   ivjPInvio1.setCFIncaricante("");
				   ivjPInvio1.focus();
				   break;
				}
				if (ivjPInvio1.getOpzioneIncaricante() &&
				  		(ivjPInvio1.getCFIncaricante().trim().length() == 0 || ivjPInvio1.getSede().trim().length()==0) )   {
				   getDErrore1().setTitle("Errore");
				   ivjDErrore1.cancellaRighe();
				   ivjDErrore1.setRiga1("Indicare il codice fiscale ed il progressivo");
				   ivjDErrore1.setRiga2("sede del soggetto dal quale si e' stati");
				   ivjDErrore1.setRiga3("incaricati per la trasmissione.");
				   centra(ivjDErrore1);
				   ivjDErrore1.setSize(480, 159);
				   ivjDErrore1.show();				   
				   ivjPInvio1.setCFIncaricante("");
				   ivjPInvio1.focus();
				   break;
				 }
				// A delegating tax code, when present, must have 11 or 16 characters and pass
				// controllaCF; its office number, when present, must have 3 characters and parse
				// as a number.
				if ((ivjPInvio1.getCFIncaricante().trim().length() != 0) &&
						(ivjPInvio1.getCFIncaricante().trim().length() != 11 && ivjPInvio1.getCFIncaricante().trim().length() != 16) )   {
					getDErrore1().setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga1("Il codice fiscale del soggetto ");
					ivjDErrore1.setRiga2("incaricante deve avere una lunghezza");
					ivjDErrore1.setRiga3("di 11 caratteri (se numerico) oppure");
					ivjDErrore1.setRiga4("di 16 caratteri (se non numerico).");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					ivjPInvio1.setCFIncaricante("");
					ivjPInvio1.focus();
					break;					
				 }
				if ((ivjPInvio1.getCFIncaricante().trim().length() == 11 || 
					 ivjPInvio1.getCFIncaricante().trim().length() == 16) &&
					 ( controllaCF(ivjPInvio1.getCFIncaricante().trim().toUpperCase()) == false)) {
					getDErrore1().setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga1("Errore nella verifica");
					ivjDErrore1.setRiga2("del codice fiscale del");
					ivjDErrore1.setRiga3("soggetto incaricante.");
					centra(ivjDErrore1);
					ivjDErrore1.show();				   
					ivjPInvio1.setCFIncaricante("");
					ivjPInvio1.focus();
					break;
				}
				if (ivjPInvio1.getSede().trim().length() != 0) {
					if ( (ivjPInvio1.getSede().trim().length() != 3) || (! isNumeric(ivjPInvio1.getSede().trim())) ) {
						getDErrore1().setTitle("Errore");
						ivjDErrore1.cancellaRighe();
						ivjDErrore1.setRiga1("Il progressivo sede del soggetto ");
						ivjDErrore1.setRiga2("incaricante deve essere numerico ed");
						ivjDErrore1.setRiga3("avere una lunghezza di 3 caratteri.");
						centra(ivjDErrore1);
						ivjDErrore1.show();
						ivjPInvio1.setSede("");
						ivjPInvio1.focus();
						break;
					} 
				}
				
				ivjBIndietro.setEnabled(false);
				ivjBAvanti.setEnabled(false);
				ivjBAnnulla.setEnabled(false);
				ivjBHelp.setEnabled(false);
				ivjBStampa.setEnabled(false);
				this.requestFocus();
				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				
				// Imposta il pannello di connessione al sistema
				impostaPannelloConnetti();
				// The connection card is shown before the thread starts so the user sees progress
				// at once.
				getObject1().show(getcLayout(), getPConnetti1().getName());
				pannelloCorrente += 1;
				// seq 3 selects the send phase in run().
				seq=3;

				// For type 1, a key that differs from the stored user name is saved as the user's
				// profile before sending; modificaUser returning 0 is taken as success.
				if ((OM.getConn().equals("1")) && (!ivjPInvio1.getChiave1().trim().equals(Userinfo.getUserName()))) {
					//Modifica User se previsto
					User userDummy = new User(getPInvio1().getChiave1(), getPInvio1().getPassword1(), Userinfo.getIdentificativo());  
					UserProfils userPDummy = new UserProfils(userDummy);					
					if (Userinfo.modificaUser(userDummy) == 0 ) {
						Userinfo.setUserProfiles(userPDummy);
					}
				}
				
				// Se l'utente e' cambiato lo memorizza nelle opzioni
				if ((OM.getConn().equals("2")) && !getPInvio1().getChiave1().equals(OM.getUtenteISP())) {
					// Other types keep the typed user name in the options for the next run.
					OM.setUtenteISP(getPInvio1().getChiave1());
					OM.writeOptions();
				}
				if ((OM.getConn().equals("3")) && !getPInvio1().getChiave1().equals(OM.getProxyUtente())) {
					OM.setProxyUtente(getPInvio1().getChiave1());
					OM.writeOptions();
				}
				if ((OM.getConn().equals("4")) && !getPInvio1().getChiave1().equals(OM.getProxyUtentePrivato())) {
					OM.setProxyUtentePrivato(getPInvio1().getChiave1());
					OM.writeOptions();
				}				
					gestioneParallelo();

			break;
			// Reached by Avanti after a successful send; starts the download and import phase.
			case 11:
				// pannello di importazione certificato
				ivjBIndietro.setEnabled(false);
				ivjBAvanti.setEnabled(false);
				ivjBAnnulla.setEnabled(false);
				ivjBHelp.setEnabled(false);
				ivjBStampa.setEnabled(false);
				this.requestFocus();
				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				impostaPannelloConnetti();
				getObject1().show(getcLayout(),getPImporta().getName());
				pannelloCorrente +=1;
				seq = 4;
				gestioneParallelo();							
				break;
			
			// A: or B: media get the floppy message card; any other path sets USB and shows the
			// folder card, and USB stays set for case 15.
			case 14:
				// cartella di destinazione per copia di sicurezza
				if (OM.getFloppy().toUpperCase().startsWith("A:") || OM.getFloppy().toUpperCase().startsWith("B:")) {
					ivjBIndietro.setEnabled(false);
					ivjBAvanti.setEnabled(true);
					ivjBAnnulla.setEnabled(false);
					ivjBHelp.setEnabled(false);
					ivjBStampa.setEnabled(true);
					ivjBFine.setEnabled(false);
					this.requestFocus();
					setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					ivjImmagine.inizializza("img"+FS+"fasi506.gif");
					getObject1().show(getcLayout(), getPMessaggioChiavi().getName());
					pannelloCorrente = pannelloCorrente + 1;
					
				}
				else{
					USB=true;
					ivjBIndietro.setEnabled(false);
					ivjBAvanti.setEnabled(true);
					ivjBAnnulla.setEnabled(false);
					ivjBHelp.setEnabled(false);
					ivjBStampa.setEnabled(true);
					ivjBFine.setEnabled(false);
					this.requestFocus();
					setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					ivjImmagine.inizializza("img"+FS+"fasi506.gif");
					getObject1().show(getcLayout(), getPSec51().getName());
					// Prendo il contenuto della cartella indicata nel text field 
					cartellaCopia = ivjPSec51.getCartellaCopia();
					pannelloCorrente = pannelloCorrente + 1;
				}
				break;
				//pannello successivo copia di sicurezza su cartella di destinazione
			case 15:
				// For the folder route the choice is read again, since it may have changed on the
				// card since case 14.
				if (USB){
					//stiamo trattando del subcaso in cui bisogna copiare i certificati sul supporto USB 
					
					cartellaCopia = ivjPSec51.getCartellaCopia();

					// A folder equal to the bare separator skips the copy and goes straight to the
					// end card, with text chosen by proceduraNOK.
					if (cartellaCopia.equals(FS)) {

						ivjImmagine.inizializza("img"+FS+"fasi507.gif");
						getPFine();
						// legge il testo definitivo per la visualizzazione
						if (! proceduraNOK) {
							ivjPFine.setRiga1("L'importazione dei certificati di autenticazione e cifratura \u00e8 stata");
							ivjPFine.setRiga2("completata con successo.");
							ivjPFine.setRiga3("");
							ivjPFine.setRiga4("I certificati sono stati registrati su entrambi i supporti.");
							ivjPFine.setRiga5("Per verificare il contenuto dei certificati utilizzare la");
							ivjPFine.setRiga6("funzione \"Visualizza certificato utente\" nell'ambito del");
							ivjPFine.setRiga7("menu \"Sicurezza\".");
							ivjPFine.setRiga8("");
							ivjPFine.setRiga9("");
							ivjPFine.setRiga10("");
							if (iscrizio) {
								ivjPFine.setRiga9("N.B. Il vecchio certificato \"iscrizio.att\" \u00e8 stato rinominato");
								ivjPFine.setRiga10("in \"iscrizio_NOKS.att\".");
							}
							
						} else {  // in effetti la procedura non e' completata...
							ivjPFine.setRiga1("La procedura di creazione dell'ambiente di sicurezza non e'");
							ivjPFine.setRiga2("stata completata. ");
							ivjPFine.setRiga3("");
							if (iscrizio) {
								ivjPFine.setRiga4("N.B. Il vecchio certificato \"iscrizio.att\" \u00e8 stato rinominato");
								ivjPFine.setRiga5("in \"iscrizio_NOKS.att\".");
							}
							ivjPFine.setRiga6("");
							ivjPFine.setRiga7("Per verificare le fasi da eseguire per completare tale procedura");
							ivjPFine.setRiga8("premere \"Stampa\".");
							ivjPFine.setRiga9("Per uscire dal pannello premere \"Fine\".");
							ivjPFine.setRiga10("");
							ivjPFine.setRiga11("");
							ivjPFine.setRiga12("");
						}
						ivjBStampa.setEnabled(true);
						ivjBAvanti.setEnabled(false);
						ivjBAnnulla.setEnabled(false);
						ivjBHelp.setEnabled(true);
						ivjBFine.setEnabled(true);
						ivjBFine.requestFocus();
						
						setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						getObject1().show(getcLayout(),getPFine().getName());
						pannelloCorrente +=1;
						break;
						
					}
					else {
						// Example: "D:" has 2 characters and passes; "D" is rejected.
						if (cartellaCopia.trim().length() < 2) {
							getDErrore1().setRiga1("");
							getDErrore1().setRiga2("Il percorso del supporto ");
							getDErrore1().setRiga3("deve essere composto da 2  a  30 ");
							getDErrore1().setRiga4(" caratteri. (es: D: )");
							centra(getDErrore1(),105,30);
							getDErrore1().setModal(true);
							getDErrore1().show();

							break;
						} else {
							// A value equal to NONESISTE is answered with the missing-folder
							// message and the wizard stays on the card.
							if (cartellaCopia.equals("NONESISTE")) {
								getDErrore1().setRiga1("");
								getDErrore1().setRiga2("La cartella indicata non esiste.");
								getDErrore1().setRiga3("E' necessario crearla manualmente");
								getDErrore1().setRiga4("prima di procedere.");
								centra(getDErrore1(), 105, 30);
								getDErrore1().setModal(true);
								getDErrore1().show();
								
								break;
							}
						}
						
					}
					
				}
				// Both routes end here: the copy runs in run() with seq 5.
				ivjBIndietro.setEnabled(false);
				ivjBAvanti.setEnabled(false);
				ivjBAnnulla.setEnabled(false);
				ivjBHelp.setEnabled(false);
				ivjBStampa.setEnabled(false);
				ivjBFine.setEnabled(false);
				this.requestFocus();
				setCursor(new Cursor(Cursor.WAIT_CURSOR));
				getObject1().show(getcLayout(), getPCopiaSicurezza().getName());
				pannelloCorrente = pannelloCorrente + 1;
				seq=5;
				gestioneParallelo();
				break;
			// Any other value shows the next card and counts one more step.
			default:
				getObject1().next(getcLayout());
				pannelloCorrente += 1;
				break;
			}
		}

	/**
	 * Same state machine as handleNext written with nested else branches instead of break. In case
	 * 2 it stores pincode, tax code and office number without any of handleNext's checks, and in
	 * case 10 it tests the office number's length and its digits separately.
	 */
	private void handleNext_FOL() {

		ivjBStampa.setEnabled(false);

		if (pannelloCorrente == 10) {
			ivjBStampa.setEnabled(true);
		}

		switch (pannelloCorrente) {
			case 0 :
				getObject1().show(getcLayout(), getPSec11().getName());
				ivjBIndietro.setEnabled(true);
				pannelloCorrente++;
				ivjImmagine.inizializza("img" + FS + "fasi500.gif");
				break;

			case 1 :
				ivjImmagine.inizializza("img" + FS + "fasi501.gif");
				getPSec21().focus();
				getObject1().show(getcLayout(), getPSec21().getName());
				ivjBIndietro.setEnabled(true);
				pannelloCorrente++;
				break;

			case 2 :
				// Values are taken as typed, with only trimming and upper-casing.
				wizardPincode = ivjPSec21.getPincode1().trim().toUpperCase();
				wizardCodiceFiscale = ivjPSec21.getCodiceFiscale().trim().toUpperCase();
				wizardProgressivoSede = ivjPSec21.getProgressivoSede().trim();
				getPSec31().focus();
				getObject1().next(getcLayout());
				pannelloCorrente++;
				break;

			case 3 :
				wizardPincodeRevoca = ivjPSec31.getPincodeRevoca().trim();
				if (ivjPSec31.getPincodeRevoca().trim().equals("") || ivjPSec31.getPincodeRevoca().trim().length() < 15 || ivjPSec31.getPincodeRevoca().trim().length() > 20 || !controllaTesto(ivjPSec31.getPincodeRevoca().trim())) {
					getDErrore1().setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga1("E' necessario inserire un testo");
					ivjDErrore1.setRiga2("a piacere di caratteri (minimo 15,");
					ivjDErrore1.setRiga3("massimo 20) di cui solo numeri e");
					ivjDErrore1.setRiga4("lettere non accentate.");
					centra(ivjDErrore1);
					ivjDErrore1.show();
				} else {
					getPSec41().focus();
					getObject1().next(getcLayout());
					pannelloCorrente++;
				}
				break;

			case 4 :
				if (!ivjPSec41.getPassword1().toUpperCase().equals(ivjPSec41.getPassword2().toUpperCase())) {
					getDErrore1().setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga2("Le password inserite");
					ivjDErrore1.setRiga3("non sono uguali.");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					ivjPSec41.setPassword1("");
					ivjPSec41.setPassword2("");
					ivjPSec41.focus();
				} else {
					if ((ivjPSec41.getPassword1().trim().length() < 8) || (ivjPSec41.getPassword1().trim().length() > 20)) {
						getDErrore1().setTitle("Errore");
						ivjDErrore1.cancellaRighe();
						ivjDErrore1.setRiga2("La password deve avere una");
						ivjDErrore1.setRiga3("lunghezza minima di 8 caratteri");
						ivjDErrore1.setRiga4("ed una massima di 20 caratteri.");
						centra(ivjDErrore1);
						ivjDErrore1.show();
						ivjPSec41.setPassword1("");
						ivjPSec41.setPassword2("");
						ivjPSec41.focus();
					} else {
						if (!controllaTestoPassword(ivjPSec41.getPassword1().trim())) {
							getDErrore1().setTitle("Errore");
							ivjDErrore1.cancellaRighe();
							ivjDErrore1.setRiga1("La password può contenere solo");
							ivjDErrore1.setRiga2("numeri e/o lettere non accentate.");
							ivjDErrore1.setRiga3("Devono essere presenti almeno una");
							ivjDErrore1.setRiga4("lettera ed almeno un numero.");
							centra(ivjDErrore1);
							ivjDErrore1.show();
							ivjPSec41.setPassword1("");
							ivjPSec41.setPassword2("");
							ivjPSec41.focus();
						} else {
							wizardPassword = ivjPSec41.getPassword1().trim().toUpperCase();
							getObject1().show(getcLayout(), getPGenerazioneChiavi().getName());
							pannelloCorrente++;
							ivjBIndietro.setEnabled(false);
							ivjBAvanti.setEnabled(false);
							ivjBAnnulla.setEnabled(false);
							ivjBHelp.setEnabled(true);
							requestFocus();
							this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
							seq = 0;
							cancella = true;
							gestioneParallelo();
						}
					}
				}
				break;

			case 9 :
				inizializzaConnessione();
				System.out.println("Connessione inizializzata: " + OM.getConn());
				ivjBIndietro.setEnabled(false);
				ivjBAvanti.setEnabled(true);
				ivjBAnnulla.setEnabled(false);
				ivjBStampa.setEnabled(false);
				ivjBHelp.setEnabled(true);
				getObject1().show(getcLayout(), getPInvio1().getName());
				ivjImmagine.inizializza("img" + FS + "fasi504.gif");
				pannelloCorrente++;
				break;

			case 10 :
				System.out.println("pannello corrente 10: " + pannelloCorrente);
				if (ivjPInvio1.getChiave1().trim().length() != 8 && OM.getConn().equals("1")) {
					getDErrore1().setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga1("La chiave e la password");
					ivjDErrore1.setRiga2("della sezione 1 della ");
					ivjDErrore1.setRiga3("busta devono avere una");
					ivjDErrore1.setRiga4("lunghezza di 8 caratteri.");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					ivjPInvio1.setChiave1("");
					ivjPInvio1.focus();
				} else if (ivjPInvio1.getPassword1().trim().length() != 8 && OM.getConn().equals("1")) {
					getDErrore1().setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga1("La chiave e la password");
					ivjDErrore1.setRiga2("della sezione 1 della ");
					ivjDErrore1.setRiga3("busta devono avere una");
					ivjDErrore1.setRiga4("lunghezza di 8 caratteri.");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					ivjPInvio1.setPassword1("");
					ivjPInvio1.focus();
				} else if (ivjPInvio1.getChiave2().trim().length() != 8 && ivjPInvio1.getChiave2().trim().length() != 16) {
					getDErrore1().setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga1("L'utente per l'accesso ai servizi ha una lunghezza di");
					ivjDErrore1.setRiga2("8 caratteri se corrisponde alla chiave della sez.2");
					ivjDErrore1.setRiga3("della busta, oppure ha una lunghezza di 16 caratteri");
					ivjDErrore1.setRiga4("corrispondenti al proprio codice fiscale.");
					getDErrore1().setSize(480, 159);
					centra(ivjDErrore1);
					ivjDErrore1.show();
					ivjPInvio1.setChiave2("");
					ivjPInvio1.focus();
				} else if (ivjPInvio1.getChiave2().trim().length() == 16 && !controllaCF(ivjPInvio1.getChiave2().trim().toUpperCase())) {
					getDErrore1().setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga1("Errore nella verifica del");
					ivjDErrore1.setRiga2("codice fiscale indicato");
					ivjDErrore1.setRiga3("per l'accesso ai servizi.");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					ivjPInvio1.setChiave2("");
					ivjPInvio1.focus();
				} else if (ivjPInvio1.getPassword2().trim().length() < 3) {
					getDErrore1().setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga1("La password per l'accesso ai");
					ivjDErrore1.setRiga2("servizi deve avere una lunghezza");
					ivjDErrore1.setRiga3("minima di 8 caratteri  ed una ");
					ivjDErrore1.setRiga4("massima di 15 caratteri.");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					ivjPInvio1.setPassword2("");
					ivjPInvio1.focus();
				} else if (!ivjPInvio1.getOpzioneIncaricante() && ivjPInvio1.getChiave2().trim().length() == 16) {
					getDErrore1().setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga1("Indicare il codice fiscale ed il progressivo");
					ivjDErrore1.setRiga2("sede del soggetto dal quale si e' stati");
					ivjDErrore1.setRiga3("incaricati per la trasmissione.");
					centra(ivjDErrore1);
					getDErrore1().setSize(480, 159);
					ivjDErrore1.show();
					ivjPInvio1.setCFIncaricante("");
					ivjPInvio1.focus();
				} else if (ivjPInvio1.getOpzioneIncaricante() && (ivjPInvio1.getCFIncaricante().trim().length() == 0 || ivjPInvio1.getSede().trim().length() == 0)) {
					getDErrore1().setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga1("Indicare il codice fiscale ed il progressivo");
					ivjDErrore1.setRiga2("sede del soggetto dal quale si e' stati");
					ivjDErrore1.setRiga3("incaricati per la trasmissione.");
					centra(ivjDErrore1);
					getDErrore1().setSize(480, 159);
					ivjDErrore1.show();
					ivjPInvio1.setCFIncaricante("");
					ivjPInvio1.focus();
				} else if (ivjPInvio1.getCFIncaricante().trim().length() != 0 && ivjPInvio1.getCFIncaricante().trim().length() != 11 && ivjPInvio1.getCFIncaricante().trim().length() != 16) {
					getDErrore1().setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga1("Il codice fiscale del soggetto ");
					ivjDErrore1.setRiga2("incaricante deve avere una lunghezza");
					ivjDErrore1.setRiga3("di 11 caratteri (se numerico) oppure");
					ivjDErrore1.setRiga4("di 16 caratteri (se non numerico).");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					ivjPInvio1.setCFIncaricante("");
					ivjPInvio1.focus();
				} else if ((ivjPInvio1.getCFIncaricante().trim().length() == 11 || ivjPInvio1.getCFIncaricante().trim().length() == 16) && !controllaCF(ivjPInvio1.getCFIncaricante().trim().toUpperCase())) {
					getDErrore1().setTitle("Errore");
					ivjDErrore1.cancellaRighe();
					ivjDErrore1.setRiga1("Errore nella verifica");
					ivjDErrore1.setRiga2("del codice fiscale del");
					ivjDErrore1.setRiga3("soggetto incaricante.");
					centra(ivjDErrore1);
					ivjDErrore1.show();
					ivjPInvio1.setCFIncaricante("");
					ivjPInvio1.focus();
				} else {
					if ((ivjPInvio1.getSede().trim().length() != 0) && (ivjPInvio1.getSede().trim().length() != 3)) {
						getDErrore1().setTitle("Errore");
						ivjDErrore1.cancellaRighe();
						ivjDErrore1.setRiga1("Il progressivo sede del soggetto ");
						ivjDErrore1.setRiga2("incaricante deve essere numerico ed");
						ivjDErrore1.setRiga3("avere una lunghezza di 3 caratteri.");
						centra(ivjDErrore1);
						ivjDErrore1.show();
						ivjPInvio1.setSede("");
						ivjPInvio1.focus();
					} else {

						if ((ivjPInvio1.getSede().trim().length() == 3) && !isNumeric(ivjPInvio1.getSede().trim())) {
							getDErrore1().setTitle("Errore");
							ivjDErrore1.cancellaRighe();
							ivjDErrore1.setRiga1("Il progressivo sede del soggetto ");
							ivjDErrore1.setRiga2("incaricante deve essere numerico ed");
							ivjDErrore1.setRiga3("avere una lunghezza di 3 caratteri.");
							centra(ivjDErrore1);
							ivjDErrore1.show();
							ivjPInvio1.setSede("");
							ivjPInvio1.focus();
						} else {

							ivjBIndietro.setEnabled(false);
							ivjBAvanti.setEnabled(false);
							ivjBAnnulla.setEnabled(false);
							ivjBHelp.setEnabled(false);
							ivjBStampa.setEnabled(false);
							requestFocus();
							this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
							impostaPannelloConnetti();
							getObject1().show(getcLayout(), getPConnetti1().getName());
							pannelloCorrente++;
							seq = 3;

							if (OM.getConn().equals("1")) {
								if (!ivjPInvio1.getChiave1().trim().equals(Userinfo.getUserName())) {
									User userDummy = new User(getPInvio1().getChiave1(), getPInvio1().getPassword1(), Userinfo.getIdentificativo());
									UserProfils userPDummy = new UserProfils(userDummy);
									if (Userinfo.modificaUser(userDummy) == 0) {
										Userinfo.setUserProfiles(userPDummy);
									}
								}
							}

							if (OM.getConn().equals("2")) {
								if (!getPInvio1().getChiave1().equals(OM.getUtenteISP())) {
									OM.setUtenteISP(getPInvio1().getChiave1());
									OM.writeOptions();
								}
							}

							if (OM.getConn().equals("3")) {
								if (!getPInvio1().getChiave1().equals(OM.getProxyUtente())) {
									OM.setProxyUtente(getPInvio1().getChiave1());
									OM.writeOptions();
								}
							}

							if (OM.getConn().equals("4")) {
								if (!getPInvio1().getChiave1().equals(OM.getProxyUtentePrivato())) {
									OM.setProxyUtentePrivato(getPInvio1().getChiave1());
									OM.writeOptions();
								}
							}

							gestioneParallelo();
						}
					}
				}
				break;

			case 11 :
				// lavora per la connessione Importa
				ivjBIndietro.setEnabled(false);
				ivjBAvanti.setEnabled(false);
				ivjBAnnulla.setEnabled(false);
				ivjBHelp.setEnabled(false);
				ivjBStampa.setEnabled(false);
				requestFocus();
				this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				impostaPannelloConnetti();
				getObject1().show(getcLayout(), getPImporta().getName());
				pannelloCorrente++;
				seq = 4;
				gestioneParallelo();
				break;

			// The non-floppy route is tested first and leaves with break, the reverse of
			// handleNext's order.
			case 14 :
				if (!OM.getFloppy().toUpperCase().startsWith("A:") && !OM.getFloppy().toUpperCase().startsWith("B:")) {

					USB = true;
					ivjBIndietro.setEnabled(false);
					ivjBAvanti.setEnabled(true);
					ivjBAnnulla.setEnabled(false);
					ivjBHelp.setEnabled(false);
					ivjBStampa.setEnabled(true);
					ivjBFine.setEnabled(false);
					requestFocus();
					this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					ivjImmagine.inizializza("img" + FS + "fasi506.gif");
					getObject1().show(getcLayout(), getPSec51().getName());
					cartellaCopia = ivjPSec51.getCartellaCopia();
					pannelloCorrente++;
					break;
				}

				ivjBIndietro.setEnabled(false);
				ivjBAvanti.setEnabled(true);
				ivjBAnnulla.setEnabled(false);
				ivjBHelp.setEnabled(false);
				ivjBStampa.setEnabled(true);
				ivjBFine.setEnabled(false);
				requestFocus();
				this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				ivjImmagine.inizializza("img" + FS + "fasi506.gif");
				getObject1().show(getcLayout(), getPMessaggioChiavi().getName());
				pannelloCorrente++;
				break;

			case 15:
				if (USB) {
					cartellaCopia = ivjPSec51.getCartellaCopia();
					if (cartellaCopia.equals(FS)) {

						ivjImmagine.inizializza("img" + FS + "fasi507.gif");
						getPFine();
						if (!proceduraNOK) {
							ivjPFine.setRiga1("L'importazione dei certificati di autenticazione e cifratura è stata");
							ivjPFine.setRiga2("completata con successo.");
							ivjPFine.setRiga3("");
							ivjPFine.setRiga4("I certificati sono stati registrati su entrambi i supporti.");
							ivjPFine.setRiga5("Per verificare il contenuto dei certificati utilizzare la");
							ivjPFine.setRiga6("funzione \"Visualizza certificato utente\" nell'ambito del");
							ivjPFine.setRiga7("menu \"Sicurezza\".");
							ivjPFine.setRiga8("");
							ivjPFine.setRiga9("");
							ivjPFine.setRiga10("");
							if (iscrizio) {
								ivjPFine.setRiga9("N.B. Il vecchio certificato \"iscrizio.att\" è stato rinominato");
								ivjPFine.setRiga10("in \"iscrizio_NOKS.att\".");
							}
						} else {

							ivjPFine.setRiga1("La procedura di creazione dell'ambiente di sicurezza non e'");
							ivjPFine.setRiga2("stata completata. ");
							ivjPFine.setRiga3("");
							if (iscrizio) {
								ivjPFine.setRiga4("N.B. Il vecchio certificato \"iscrizio.att\" è stato rinominato");
								ivjPFine.setRiga5("in \"iscrizio_NOKS.att\".");
							}
							ivjPFine.setRiga6("");
							ivjPFine.setRiga7("Per verificare le fasi da eseguire per completare tale procedura");
							ivjPFine.setRiga8("premere \"Stampa\".");
							ivjPFine.setRiga9("Per uscire dal pannello premere \"Fine\".");
							ivjPFine.setRiga10("");
							ivjPFine.setRiga11("");
							ivjPFine.setRiga12("");

						}
						ivjBStampa.setEnabled(true);
						ivjBAvanti.setEnabled(false);
						ivjBAnnulla.setEnabled(false);
						ivjBHelp.setEnabled(true);
						ivjBFine.setEnabled(true);
						ivjBFine.requestFocus();
						this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						getObject1().show(getcLayout(), getPFine().getName());
						pannelloCorrente++;
						break;

					}
					if (cartellaCopia.trim().length() < 2) {
						getDErrore1().setRiga1("");
						getDErrore1().setRiga2("Il percorso del supporto ");
						getDErrore1().setRiga3("deve essere composto da 2  a  30 ");
						getDErrore1().setRiga4(" caratteri. (es: D: )");
						centra(getDErrore1(), 105, 30);
						getDErrore1().setModal(true);
						getDErrore1().show();
						break;

					}
					if (cartellaCopia.equals("NONESISTE")) {
						getDErrore1().setRiga1("");
						getDErrore1().setRiga2("La cartella indicata non esiste.");
						getDErrore1().setRiga3("E' necessario crearla manualmente");
						getDErrore1().setRiga4("prima di procedere.");
						centra(getDErrore1(), 105, 30);
						getDErrore1().setModal(true);
						getDErrore1().show();
						break;

					}
				}
				ivjBIndietro.setEnabled(false);
				ivjBAvanti.setEnabled(false);
				ivjBAnnulla.setEnabled(false);
				ivjBHelp.setEnabled(false);
				ivjBStampa.setEnabled(false);
				ivjBFine.setEnabled(false);
				requestFocus();
				this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				getObject1().show(getcLayout(), getPCopiaSicurezza().getName());
				pannelloCorrente++;
				seq = 5;
				gestioneParallelo();
				break;

			default :
				getObject1().next(getcLayout());
				pannelloCorrente++;
				break;
		}
	}

/**
 * Moves back through the cards for Indietro. Case 1 returns to the warning card only after a
 * previous run; cases 5 and 9 jump back two and four cards; the default steps back one card and
 * re-enables Avanti.
 */
private void handlePrevious() {
	ivjBStampa.setEnabled(false);
	// Stampa is enabled only when stepping back from value 8.
	if (pannelloCorrente == 8)
		ivjBStampa.setEnabled(true);
	switch (pannelloCorrente)
	{
	// When primaEsecuzione is true the press is ignored and the warning card is not shown again.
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
		// On a first run Indietro is disabled again on the first input card.
		if (primaEsecuzione)
			ivjBIndietro.setEnabled(false);
		requestFocus();
		pannelloCorrente--;
		break;
	// Example: from 5 the counter drops to 3 and the layout steps back two cards.
	case 5:
		// torna indietro di due pannelli
		getObject1().previous(getcLayout());
		pannelloCorrente--;
		getObject1().previous(getcLayout());
		pannelloCorrente--;
		break;
	// Example: from 9 the counter drops to 5 after four previous() calls.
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
	// Example: after send error 3, indietro() enables this button with pannelloCorrente at 11;
	// stepping back shows PInvio1 and sets 10, so the next Avanti repeats the validation and the
	// send.
	default:
		getObject1().previous(getcLayout());
		ivjBAvanti.setEnabled(true);
		pannelloCorrente--;
		break;
	}
}
/**
 * Opens the general help page in the help folder under the working directory.
 */
private void help() {
	String pagina = new StringBuffer("help").append(FS).append("sicurezza1.html").toString();
	Help.visualizza(new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append(FS).append(pagina).toString());
}
/**
 * Resets PConnetti1 to its connecting text and first picture before each connection attempt.
 */
private void impostaPannelloConnetti() {
	getPConnetti1().setRiga1("Invia richiesta (passo 2 di 2)");
	getPConnetti1().clearTestoPannello();
	getPConnetti1().setTestoPannello("Connessione in corso...");
	getPConnetti1().setImmagine(1);
} 
/**
 * Same reset for the import card, with the second picture and empty text.
 */
private void impostaPannelloImporta() {
	getPImporta().setRiga1("Importa certificati");
	getPImporta().clearTestoPannello();
	getPImporta().setTestoPannello("");
	getPImporta().setImmagine(2);
}
/**
 * Leaves only Indietro and Stampa usable so the user can go back and correct the service
 * credentials; req.der is removed as on other stops.
 */
private void indietro() {
	ivjBAvanti.setEnabled(false);
	ivjBIndietro.setEnabled(true);
	ivjBAnnulla.setEnabled(false);
	ivjBStampa.setEnabled(true);
	ivjBFine.setEnabled(false);
	delAll();

}
/**
 * conn1SetTarget runs last, after the card panel exists, so getObject1 is usable from here on.
 */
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
	// Order matters: adding the panels builds every button and card through the getters,
	// initConnections then needs those buttons, and inizializzaWizard uses the button fields
	// directly and picks the first card.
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
	// Picks the starting card from two files. A request file whose first line starts with PKS10,
	// the start of the header writeHeader writes, sets esiste; iscrizio_NOKS.att in the receive
	// folder marks an earlier import. With neither, the wizard opens on the first input card with
	// pannelloCorrente 1; otherwise it shows the warning card at 0.
	File f = new File(Userinfo.getInvio()+"req.ccc");
	File f1 = new File(Userinfo.getRicezione()+"iscrizio_NOKS.att");
	boolean esiste = false;
	getPAttenzione1().setLabela1Text(" ");
	getPAttenzione1().setLabela4Text(" ");
	if (f.exists())
	{
		try
		{
			// A read error leaves esiste false, the same as having no request file.
			String s=leggiFile(Userinfo.getInvio()+"req.ccc");
			if (s.substring(0,10).toUpperCase().startsWith("PKS10")) esiste=true;
		}
		catch (IOException ioe)
		{}
	} 
	// Example: request present and old certificate renamed gives the saved message; request
	// present without it asks to check the web site; no request means the import may not have run
	// on both media.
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
	// Nulls the listed cached components and all wizard input so the getters build fresh
	// instances, then rebuilds the dialog through initialize().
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



public void inizializzaConnessione() 
{
	// Prefills the send card by connection type: type 1 uses the stored user and password and
	// focuses the second field, types 2 and 4 reuse the saved user with an empty password, and
	// type 3 disables the proxy fields and starts blank.
	if ((OM.getConn()).equals("1"))
	{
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
	// Uses the button fields directly, so the getters must already have run. With tipoBrowser 1
	// the height shrinks by 20 % and the dialog moves 50 pixels up and left of centre.
	ivjBIndietro.setEnabled(false);
	ivjBAvanti.setEnabled(true);
	ivjBFine.setEnabled(false);
	ivjBHelp.setEnabled(true);
	ivjBStampa.setEnabled(false);
	initPannelli();
	if (CostantiGlobali.tipoBrowser==1)
		centra(this,-50,-50,0,-0.2);
	else
		centra(this,0,0,0,0);
	setModal(true);
} 
private boolean inviaFile() {
	// Sends req.ccc from the send folder with the upper-cased service user and password, an empty
	// URL and a local GestoreWeb that hides the field. Only HTTP 200 counts as sent; any Throwable
	// gives false.
	boolean fine = false;
	String stringa1 = ivjPInvio1.getChiave2().trim().toUpperCase();
	String stringa2 = ivjPInvio1.getPassword2().trim().toUpperCase();
	String nomeFile = Userinfo.getInvio()+"req.ccc";
	try
	{
		GestoreWeb GW = new GestoreWeb(stringa1,stringa2);
		GW.invia("",nomeFile);
		if (GW.getHTTPCode()==200)
		fine = true;
		else
		fine = false;
	}
	catch (java.lang.Throwable _t){}
	return fine;
}
private boolean isNumeric(String stringa) {
	// True when the trimmed text parses as a long. Example: "007" gives true, "" and "12a" give
	// false, and a 20-digit number gives false because it overflows a long.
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
	// Opens the wizard on a new Frame as a modal dialog.
	try {
		WizardGenerazioneChiavi aWizardGenerazioneChiavi;
		aWizardGenerazioneChiavi = new WizardGenerazioneChiavi(new Frame());
		aWizardGenerazioneChiavi.setModal(true);
		try
		{
		// Tries to attach an optional window-closer helper by reflection; if that class is absent
		// the Throwable is ignored and the dialog is shown anyway.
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
	// Maps the last error line of the dial helper to a message by its ending, first match winning;
	// a null line gives the generic connection error and anything unmatched is echoed after
	// "Errore :". Example: a line ending in 691 gives the wrong user or password message.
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
		return new StringBuffer("Errore :").append(lineaLetta.trim()).toString();
	} 
} 
public String parseErroreMAC(int errCode)
{
	// Maps the negative codes returned by the MAC dial helpers to messages; any other value,
	// including the -1111 used here for a failed start, comes back as "Errore: " followed by the
	// number.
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
private void primaGauge(PCorso p) {
	// First part of a staged bar: 65 steps from 0 to 64, each RITARDO milliseconds. With RITARDO
	// at 90 that is 5850 ms before the real work begins; dopoGauge later completes 65 to 99.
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
			Thread.sleep(RITARDO);
		} 
		catch (InterruptedException ie) {} 
	} 

}
private void rinomina(String n1, String n2) {
	// Renames only when the source exists; the result of renameTo is not checked.
	File source = new File(n1);
	File destinazione = new File(n2);
	if (source.exists()) source.renameTo(destinazione);
}

	/*
	 * Esegue in sequenza le varie fasi di generazione chiavi in Background Thread
	 */
	public void run()
	{
		// One call runs one phase chosen by seq at entry. Each phase ends either by enabling the
		// buttons for the next Avanti press or by showing an error and calling fine(), fine2() or
		// indietro(); the early returns mean the later steps of a phase run only after the earlier
		// ones succeed.
		invia = 0;
		// Keystore path on the medium set in the options, used to create the keystore and to
		// reload its bytes.
		String destination = new StringBuffer(String.valueOf(OM.getFloppyJava())).append("UTENTE.KS").toString();
		String riga_err = "";
		// Closing texts: riga_stampa asks to print then continue, riga_fine to print or finish,
		// riga_indietro to go back; riga_stampa_2 is added after send error 7.
		String riga_stampa = "\n          ---\nSi raccomanda di premere il bottone \"Stampa\" per ottenere le informazioni \n"+
				"necessarie per completare la generazione dell'ambiente di sicurezza.\n"+
				"Successivamente premere il bottone \"Avanti\".";
		String riga_fine = "\n          ---\nPer ulteriori informazioni si raccomanda di premere il bottone \"Stampa\", altrimenti\n"+
				"premere il bottone \"Fine\".";
		String riga_stampa_2 = "ATTENZIONE: e' previsto un numero massimo di 8 TENTATIVI di accesso errati a seguito dei quali la\n"+
				"password viene automaticamente BLOCCATA dal sistema per motivi di sicurezza.\n\n"+
				"Per ulteriori informazioni si rimanda alla sezione \"In primo piano\" della pagina iniziale del sito.\n\n\n";
		String riga_indietro = "\n          ---\nPremere il bottone \"Indietro\".";
		String riga1 = "";
		String riga2 = "";
		String riga3 = "";
		String riga4 = "";
		String riga5 = "";
		String riga6 = "";
		String riga7 = "";
		String riga8 = "";
		String riga9 = "";	

		// The gauge thread only animates; it reads pannelloP and isGenerato set by the generation
		// phase.
		if (seq==8)
		{
			aggiornaGauge(pannelloP);
		} else if (seq==0)
		{
			//	disabilito i bottoni del pannello
			ivjBIndietro.setEnabled(false);
			ivjBAvanti.setEnabled(false);
			ivjBAnnulla.setEnabled(false);
			ivjBHelp.setEnabled(false);
			// creo la struttura del keystore
			try
			{
				// RITARDO is static and shared with the gauge methods, so each stage sets its own
				// speed before animating.
				RITARDO = 90;
				primaGauge(ivjPGenerazioneChiavi);
				// Blocks in dialogs until the medium is empty; if the user confirms cancelling
				// there, this thread is stopped and nothing below runs.
				controllaFloppy();
				GK = new GestoreKeystore(destination, wizardPassword);
				GK.createKeyStore();
			} catch (GestoreKeyStoreException e)
			{
				System.out.println("errore nella creazione del Keystore");
				getPErroreRegistrazione();
				ivjPErroreRegistrazione.setRiga1("Attenzione :La generazione dell'ambiente non ha avuto successo.");
				ivjPErroreRegistrazione.setRiga2("");
				ivjPErroreRegistrazione.setRiga3(e.getMessaggio());
				ivjPErroreRegistrazione.setRiga4("");
				ivjPErroreRegistrazione.setRiga5("Procedere ad una nuova");
				ivjPErroreRegistrazione.setRiga6("generazione dell'ambiente.");
				ivjBAvanti.setEnabled(false); // disabilito il bottone AVANTI
				ivjBIndietro.setEnabled(false); // disabilito il bottone INDIETRO
				ivjBAnnulla.setEnabled(false); // disabilito il bottone ANNULLA
				ivjBFine.setEnabled(true); // abilito il bottone FINE
				getObject1().show(getcLayout(), getPErroreRegistrazione().getName());
				delAll();
				// Leaves the error card with only Fine enabled; GK stays set even though no
				// keystore was created.
				return;
			} // fine try-catch
			dopoGauge(ivjPGenerazioneChiavi);
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			
			// visualizzo il pannello procedura di creazione chiavi							
			ivjImmagine.inizializza("img"+FS+"fasi502.gif");							
			// next() lands on PRegistrazione and the show() below keeps it, so the counter rises
			// by two, from 5 to 7, while only one card changes.
			getObject1().next(getcLayout());
			pannelloCorrente++;
			
			getObject1().show(getcLayout(), getPRegistrazione().getName());			
			pannelloCorrente++;
			requestFocus();
			setCursor(new Cursor(Cursor.WAIT_CURSOR));
			RITARDO = 140;
			// Starts the separate gauge thread, which also sets seq to 8; this thread already
			// chose its branch and carries on.
			gestioneGauge(ivjPRegistrazione);
			// registrazione
			try 
			{
				// Keys are generated into the keystore and its bytes loaded for the later backup;
				// isGenerato is also set on both error paths so the gauge thread can finish.
				GK.generateKeyPairs();
				caricaBuffer(new StringBuffer(String.valueOf(OM.getFloppyJava())).append("UTENTE.KS").toString());
				isGenerato = true;
			} catch (GestoreKeyStoreException e)
			{
				System.out.println("errore nella generazione coppia di chiavi");
				getPErroreRegistrazione();
				ivjPErroreRegistrazione.setRiga1("ATTENZIONE!");
				ivjPErroreRegistrazione.setRiga2("La generazione dell'ambiente di sicurezza non ha");
				ivjPErroreRegistrazione.setRiga3("avuto successo.");
				ivjPErroreRegistrazione.setRiga4(e.getMessaggio());
				ivjPErroreRegistrazione.setRiga5("");
				ivjPErroreRegistrazione.setRiga6("Procedere ad una nuova generazione dell'ambiente.");
				ivjBAvanti.setEnabled(false); // disabilito il bottone AVANTI
				ivjBIndietro.setEnabled(false); // disabilito il bottone INDIETRO
				ivjBAnnulla.setEnabled(false); // disabilito il bottone ANNULLA
				ivjBFine.setEnabled(true); // abilito il bottone FINE
				getObject1().show(getcLayout(), getPErroreRegistrazione().getName());
				delAll();
				isGenerato = true;
				return;
			} // fine try-catch
			catch (IOException e)
			{
				getPErroreRegistrazione();
				ivjPErroreRegistrazione.setRiga1("ATTENZIONE!");
				ivjPErroreRegistrazione.setRiga2("La generazione dell'ambiente di sicurezza non ha");
				ivjPErroreRegistrazione.setRiga3("avuto successo.");
				ivjPErroreRegistrazione.setRiga4("Errore n.: 100 A - Errore in fase di scrittura. ");
				ivjPErroreRegistrazione.setRiga5("");
				ivjPErroreRegistrazione.setRiga6("Procedere ad una nuova generazione dell'ambiente.");
				ivjBAvanti.setEnabled(false); // disabilito il bottone AVANTI
				ivjBIndietro.setEnabled(false); // disabilito il bottone INDIETRO
				ivjBAnnulla.setEnabled(false); // disabilito il bottone ANNULLA
				ivjBFine.setEnabled(true); // abilito il bottone FINE
				getObject1().show(getcLayout(), getPErroreRegistrazione().getName());
				delAll();
				isGenerato = true;
				return;
			} // fine try-catch
			
			// visualizzo il pannello procedura di generazione certificati
			ivjImmagine.inizializza("img" + FS + "fasi503.gif");							
			// visualizzo il pannello con il testo sulla creazione del cert
			getObject1().show(getcLayout(), getPGenCertificato().getName());
			pannelloCorrente++;
			RITARDO = 150;
			primaGauge(ivjPGenCertificato);
			String data; // salvo la data attuale per inserirla nel .log
			// richiesta
			try
			{
				String app = "             ";
				// Example: code 12345678901 and office 001 give "12345678901-001". The revocation
				// pin is padded with spaces to 20 characters, so a 15-character pin gets 5 spaces;
				// case 3 limits it to 15 to 20 characters, which keeps the 13-space source long
				// enough.
				String CF_SEDE = new StringBuffer(String.valueOf(wizardCodiceFiscale.toUpperCase())).append("-").append(wizardProgressivoSede).toString();
				String PUK = new StringBuffer(String.valueOf(wizardPincodeRevoca.toUpperCase())).append(app.substring(0, (20-wizardPincodeRevoca.length()))).toString();
				GK.generatePKCS10s(CF_SEDE, wizardPincode.toUpperCase());
				// The request goes to req.der in the working folder; writeHeader turns it into
				// req.ccc below.
				GK.generateFileRequests(PUK,"req.der");
				data = "";
			}
			catch (GestoreKeyStoreException e)
			{
				getPErroreRegistrazione();
				ivjPErroreRegistrazione.setRiga1("ATTENZIONE!");
				ivjPErroreRegistrazione.setRiga2("La generazione dell'ambiente di sicurezza non ha");
				ivjPErroreRegistrazione.setRiga3("avuto successo.");
				ivjPErroreRegistrazione.setRiga4(e.getMessaggio());
				ivjPErroreRegistrazione.setRiga5("");
				ivjPErroreRegistrazione.setRiga6("Procedere ad una nuova generazione dell'ambiente.");
				ivjBAvanti.setEnabled(false); // disabilito il bottone AVANTI
				ivjBIndietro.setEnabled(false); // disabilito il bottone INDIETRO
				ivjBAnnulla.setEnabled(false); // disabilito il bottone ANNULLA
				ivjBFine.setEnabled(true); // abilito il bottone FINE
				getObject1().show(getcLayout(), getPErroreRegistrazione().getName());
				delAll();
				return;
			} // fine try-catch
			// testata
			try
			{
				System.out.println("\n----------\nInizio fase di creazione della richiesta");
				// Reloads the keystore bytes, which now include the keys, before the header is
				// written.
				caricaBuffer(new StringBuffer(String.valueOf(OM.getFloppyJava())).append("UTENTE.KS").toString());
				System.out.println("Copia file effettuata correttamente");
				writeHeader();
				System.out.println("Scrittura della testata PKS10 effettuata correttamente");
			} catch (IOException e)
			{
				getPMessaggioChiavi3();
				ivjPErroreRegistrazione.setRiga1("ATTENZIONE!");
				ivjPErroreRegistrazione.setRiga2("La generazione dell'ambiente di sicurezza non ha");
				ivjPErroreRegistrazione.setRiga3("avuto successo.");
				ivjPErroreRegistrazione.setRiga4("Errore n.: 100 C - Errore nella scrittura della testata.");
				ivjPErroreRegistrazione.setRiga5("");
				ivjPErroreRegistrazione.setRiga6("Procedere ad una nuova generazione dell'ambiente.");
				ivjBAvanti.setEnabled(false); // disabilito il bottone AVANTI
				ivjBIndietro.setEnabled(false); // disabilito il bottone INDIETRO
				ivjBAnnulla.setEnabled(false); // disabilito il bottone ANNULLA
				ivjBHelp.setEnabled(true); // abilito il bottone HELP
				ivjBFine.setEnabled(true); // abilito il bottone FINE
				getObject1().show(getcLayout(), getPErroreRegistrazione().getName());
				delAll();
				return;
			} // fine try-catch
			// CreaLog
			try
			{
				// Log entry: current time as day/month/year hours:minutes, the tag S2, the user
				// identifier, office number and tax code, separated by spaces; a failure to write
				// it is only printed.
				Date ora = new Date();
				SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm");
				data = formatter.format(ora);
				CreaLog CL = new CreaLog();
				CL.scriviFileLog(
					new StringBuffer(String.valueOf(data))
						.append(" ")
						.append("S2")
						.append(" ")
						.append(Userinfo.getIdentificativo())
						.append(" ")
						.append(ivjPSec21.getProgressivoSede())
						.append(" ")
						.append(ivjPSec21.getCodiceFiscale().toUpperCase())
						.toString());
				System.out.println("Scrittura del log effettuata correttamente");
			} catch (IOException e)
			{
				System.out.println("Scrittura del log non effettuata");
			}
			// fine CreaLog
			dopoGauge(ivjPGenCertificato);
			ivjImmagine.inizializza("img"+FS+"fasi504.gif");							

			// visualizzo il pannello con i dettagli della creazione del cert.
			rigaGenera = "GENERA AMBIENTE\nLa generazione dell'ambiente  e' stata completata con successo.\n\n";
			getPPrototipoCertificato();
			ivjPPrototipoCertificato.setTitolo("    Imposta ambiente    ");
			ivjPPrototipoCertificato.setRiga1("");
			ivjPPrototipoCertificato.setRiga2("La generazione  dell' ambiente  di sicurezza (coppia di chiavi asimmetriche e richiesta di certificazione)");
			ivjPPrototipoCertificato.setRiga3("\u00e8 stata completata con successo.");
			ivjPPrototipoCertificato.setRiga4("I dati presenti nella richiesta di certificazione sono i seguenti:  ");
			ivjPPrototipoCertificato.setRiga5(new StringBuffer("          Pincode                : ").append(wizardPincode.toUpperCase()).toString());
			ivjPPrototipoCertificato.setRiga6(new StringBuffer("          Codice Fiscale     : ").append(wizardCodiceFiscale.toUpperCase()).toString());
			ivjPPrototipoCertificato.setRiga7(new StringBuffer("          Progressivo sede : ").append(wizardProgressivoSede).toString());
			ivjPPrototipoCertificato.setRiga8(new StringBuffer("          Pin di revoca        : ").append(wizardPincodeRevoca.toUpperCase()).toString());
			ivjPPrototipoCertificato.setRiga9(" ");
			ivjPPrototipoCertificato.setRiga10("Se i dati sono corretti si consiglia di premere \"Stampa\" per stamparli ed al termine premere \"Avanti\"");
			ivjPPrototipoCertificato.setRiga11("per effettuare l'invio della richiesta;  se, invece, i dati non sono corretti premere \"Annulla\" e ");
			ivjPPrototipoCertificato.setRiga12("procedere ad una nuova generazione.");
			riga1 = new StringBuffer("\nGENERA AMBIENTE\nIn data ")
				.append(data)
				.append(" e' stato generato con successo l'ambiente di sicurezza\n")
				.append("(coppia di chiavi asimmetriche e richiesta di certificazione).\n")
				.append("I dati inseriti nella richiesta di certificazione sono i seguenti:\n")
				.toString();
			riga2 = new StringBuffer("\n")
				.append("       - pincode          : ")
				.append(wizardPincode.toUpperCase()).toString();
			riga3 = new StringBuffer("\n")
				.append("       - codice fiscale   : ")
				.append(ivjPSec21.getCodiceFiscale().toUpperCase()).toString();
			riga4 = new StringBuffer("\n")
				.append("       - progressivo sede : ")
				.append(ivjPSec21.getProgressivoSede()).toString();
			riga5 = new StringBuffer("\n")
				.append("       - pin di revoca    : ")
				.append(ivjPSec31.getPincodeRevoca().toUpperCase()).toString();
			riga6 = "\n\n";
			riga7 = "La richiesta di certificazione e' contenuta nel file: \n";
			riga8 = new StringBuffer("           ")
				.append(Userinfo.getInvio())
				.append("req.ccc\n").toString();
			riga9 = new StringBuffer("")
				.append("che deve essere trasmesso all'Agenzia delle Entrate.\n\n").toString();

			//	struttura x inserire le righe nel file 
			testoDettagli = 
				new StringBuffer(String.valueOf(riga1))
					.append(riga2)
					.append(riga3)
					.append(riga4)
					.append(riga5)
					.append(riga6)
					.append(riga7)
					.append(riga8)
					.append(riga9)
					.toString();
			// fine dettagli
			ivjBStampa.setEnabled(true); // abilito il bottone STAMPA
			ivjBAvanti.setEnabled(true); // abilito il bottone AVANTI
			ivjBAnnulla.setEnabled(true); // abilito il bottone ANNULLA
			ivjBHelp.setEnabled(true); // abilito il bottone HELP
			ivjBFine.setEnabled(false); // disabilito il bottone FINE
			ivjBAvanti.requestFocus();	//	focus sul bottone AVANTI
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			getObject1().show(getcLayout(), getPPrototipoCertificato().getName());
			// req.ccc now holds the request, so the intermediate req.der is removed; the counter
			// reaches 9, matching the summary card.
			delAll();
			pannelloCorrente++;
		}
 		else if (seq==3)
		{	//	visualizzo il pannello per l'invio del certificato
			ivjImmagine.inizializza("img" + FS + "fasi504.gif");
			// controllo di aver attivato la connessione - solo x connessioni Telefoniche ed ADSL
			System.out.println(new StringBuffer("Connessione attuale: ").append(OM.getConn()).toString());
			// Only types 1 and 2 dial a link first; types 3 and 4 go straight to sending.
			if (((OM.getConn()).equals("1")) || (OM.getConn()).equals("2"))
			//	solo se la connessione è telefonica o ADSL
			{
				System.out.println(new StringBuffer("Sono entrato nell'if, Connessione attuale: ").append(OM.getConn()).toString());
				
				attendere(300);
				
				status_connessione = false;
				System.out.println("Attivo la connessione");
				boolean ex = attivaConnessione();
				
				System.out.println(new StringBuffer("La variabile 'ex' e' uguale a: ").append(ex).toString());
				getObject1().show(getcLayout(), getPConnetti1().getName());
				attendere(300);
				
				// A failed dial ends the phase through fine(), which lists the manual send steps
				// because status_invio is still false.
				if (!ex) // se la connessione nn si è attivata
				{
					System.out.println("La connessione non e' stata attivata!");
					rigaInvia = "INVIA RICHIESTA\nLa connessione non \u00e8 stata attivata. Verificare la correttezza della chiave\n" +
					"e della password inserite ed il nome della connessione.\n" +
					" il file \"req.ccc\", contenente la richiesta di certificazione, non e' stato inviato.\n\n";
					testoDettagli = new StringBuffer(String.valueOf(testoDettagli)).append(rigaInvia).toString();
					riga_err = riga_stampa;
					ivjPConnetti1.setTestoPannello(riga_err);
					getObject1().show(getcLayout(), getPConnetti1().getName());
					fine();
					return;
				} // fine if connessione
			} //	fine if connessioni telefoniche a ADSL
			// From here the link counts as open for every type, so status_connessione makes a
			// later close run the disconnect, and disconnessione is cleared so that disconnect is
			// not skipped.
			attendere(100);
			//	proseguo con l'invio ecc...
			status_connessione = true;
			disconnessione = false;
			ivjPConnetti1.setTestoPannello("\n\nInvio della richiesta in corso..."); // segnalo all'utente che sto inviando il certificato
			getObject1().show(getcLayout(), getPConnetti1().getName());
			// recupero i parametri
			String stringa1 = ivjPInvio1.getChiave2().trim().toUpperCase();
			// The service user above is upper-cased but its password is only trimmed, unlike in
			// inviaFile.
			String stringa2 = ivjPInvio1.getPassword2().trim();
			String nomeFile = new StringBuffer(String.valueOf(Userinfo.getInvio())).append("req.ccc").toString();
			try
			{
				GW = new GestoreWeb(stringa1, stringa2);
				// The delegating subject is sent only when both its tax code and office number are
				// filled; otherwise both are cleared.
				if (getPInvio1().getCFIncaricante().trim().equals("") || getPInvio1().getSede().trim().equals(""))
				{
					GW.setUserDelegante("");
					GW.setSedeDelegante("");
				} else
				{
					GW.setUserDelegante(getPInvio1().getCFIncaricante().trim());
					GW.setSedeDelegante(getPInvio1().getSede().trim());
				}

				//	setto il protocollo https
				if ((OM.getConn()).equals("3")) // connessione assistita http server
				{
					// Type 3 uses HTTPS and the public proxy when its address is set.
					GW.setHTTPS();
					if(!OM.getProxyIp().trim().equals("")){
						GW.setProxy(OM.getProxyIp().trim(), OM.getProxyPorta().trim());
						System.out.println(new StringBuffer("Proxy impostato, conn:3: ").append(OM.getProxyIp()).append(" ").append(OM.getProxyPorta()).toString());
					}
				}	// fine if connessione assistita
				// Type 4 uses the private proxy, with the connection key and password as proxy
				// credentials, and makes no HTTPS call.
				if ((OM.getConn()).equals("4")) // connessione assistita proxy+authentication+socks
				{
					if(!OM.getProxyIpPrivato().trim().equals("")){
						GW.setProxy(OM.getProxyIpPrivato().trim(), OM.getProxyPortaPrivato().trim());
						System.out.println(new StringBuffer("Proxy impostato, conn:4: ").append(OM.getProxyIpPrivato()).append(" ").append(OM.getProxyPortaPrivato()).toString());
					}
					if(!OM.getProxyIpPrivato().trim().equals("")){
						GW.setProxyUser(getPInvio1().getChiave1().trim(),getPInvio1().getPassword1().trim());
						System.out.println(new StringBuffer("Utente impostato, conn:4: ").append(getPInvio1().getChiave1().trim()).toString());
					}
				}	// fine if connessione assistita proxy+authentication+socks
				// Type 2 uses HTTPS; type 1 gets none of these settings.
				if ((OM.getConn()).equals("2")) // connessione ADSL
				{
					GW.setHTTPS();
				}	// fine if connessione ADSL
				// Posts the request to the send URL from the options; the response text and page
				// code are then read from GW.
				GW.invia(OM.getUrlInvio(),nomeFile);
				attendere(100);
				
				ivjPConnetti1.setTestoPannello(GW.getInvioResponse()); // visualizzo l'esito comunicato dal sito
				getObject1().show(getcLayout(), getPConnetti1().getName());
				attendere(100);
				// Page code 00 is the only success; any other code records the response and ends
				// through fine().
				if (!(GW.getPageCode()).equals("00")) // se nn ho inviato correttamente il certificato
				{
					rigaInvia = new StringBuffer("INVIA RICHIESTA\n")
						.append(GW.getInvioResponse())
						.append("\n\n").toString();
					rigaInvia1 = new StringBuffer("Il file ")
						.append(Userinfo.getInvio())
						.append("req.ccc deve essere inviato all'Agenzia\n")
						.append("delle Entrate mediante le seguenti modalita':\n")
						.append("  - richiamare la funzione \"Connetti\" del menu \"Sito WEB\" di \"Entratel\";\n")
						.append("  - accedere al Sito WEB inserendo le proprie credenziali;\n")
						.append("  - richiamare la funzione \"Servizi per > Invio\" del Sito WEB;\n")
						.append("  - selezionare il file ed effettuare l'invio.\n\n").toString();
					testoDettagli = new StringBuffer(String.valueOf(testoDettagli)).append(rigaInvia).append(rigaInvia1).toString();
					riga_err = new StringBuffer("Invio della richiesta interrotto")
						.append(riga_stampa).toString();
					ivjPConnetti1.setTestoPannello(riga_err); 
					getObject1().show(getcLayout(), getPConnetti1().getName());
					fine();
					return;
				} // end if !getPageCode().equals("00")
				attendere(1000);
				// Marks the send done, so fine() no longer lists the manual send steps.
				status_invio = true; // se l'invio è completo vado avanti
				protocolloInvio = "";
				// Keeps the 17-digit protocol number from the response text, or an empty string
				// when none is found.
				protocolloInvio = cercaProt(GW.getInvioResponse());
				ivjPConnetti1.setTestoPannello("Invio della richiesta effettuato\n          " +
					"---\nPremere il bottone \"Avanti\""); // visualizzo l'esito comunicato dal sito
				rigaInvia = new StringBuffer("INVIA RICHIESTA\n")
					.append(GW.getInvioResponse())
					.append(".\n\n").toString();
				testoDettagli = new StringBuffer(String.valueOf(testoDettagli)).append(rigaInvia).toString();

				// fine inserimento dettagli
				ivjBHelp.setEnabled(true); // abilito il bottone HELP
				ivjBAvanti.setEnabled(true); // abilito il bottone AVANTI
				ivjBIndietro.setEnabled(false); // disabilito il bottone INDIETRO
				ivjBAnnulla.setEnabled(false); // disabilito il bottone ANNULLA
				ivjBFine.setEnabled(false); // disabilito il bottone FINE
				ivjBStampa.setEnabled(true);	//	abilito la stampa
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				getObject1().show(getcLayout(), getPConnetti1().getName());
				attendere(100);
			} //end  try gestore web
			catch (GestoreWebException e)
			{
				// Error 3 ends through indietro(), so the user can step back and retry with other
				// credentials; the report is rebuilt from rigaGenera, dropping the earlier request
				// details.
				if ((e.getErrornum()) == 3)
				{
					rigaInvia = new StringBuffer("INVIA RICHIESTA\n")
						.append("Il file \"req.ccc\", contenente la richiesta di certificazione, non e' stato inviato.\n")
						.append("(Errore: ")
						.append(e.getErrornum())
						.append(").\n")
						.append(e.getMessaggio())
						.append(".\n\n").toString();
					rigaInvia1 = new StringBuffer("Il file ")
						.append(Userinfo.getInvio())
						.append("req.ccc deve essere inviato all'Agenzia\n")
						.append("delle Entrate mediante le seguenti modalita':\n")
						.append("  - richiamare la funzione \"Connetti\" del menu \"Sito WEB\" di \"Entratel\";\n")
						.append("  - accedere al sito WEB inserendo le proprie credenziali;\n")
						.append("  - richiamare la funzione \"Servizi per > Invio\" del Sito WEB;\n")
						.append("  - selezionare il file ed effettuare l'invio.\n\n").toString();
						
					testoDettagli = new StringBuffer(String.valueOf(rigaGenera)).append(rigaInvia).append(rigaInvia1).toString();
					riga_err = new StringBuffer("Invio della richiesta interrotto\n")
						.append("ERRORE: ")
						.append(e.getErrornum())
						.append("\n")
						.append(e.getMessaggio())
						.append(riga_indietro).toString();
					ivjPConnetti1.setTestoPannello(riga_err);
					getObject1().show(getcLayout(), getPConnetti1().getName());
					indietro();
				}
				// inserisco nel buffer i dettagli di errore
				else
				{
					String riga_ult = "";
					// Error 7 adds the warning about the limit on failed access attempts.
					if ((e.getErrornum()) == 7)
					{
						riga_ult = riga_stampa_2;
					}
					rigaInvia = new StringBuffer("INVIA RICHIESTA\n")
						.append("Il file \"req.ccc\", contenente la richiesta di certificazione, non e' stato inviato\n")
						.append("in quanto si e' verificato un errore in fase di invio.\n")
						.append("(Errore: ").append(e.getErrornum()).append(").\n")
						.append(e.getMessaggio()).append(".\n\n").toString();
					rigaInvia1 = new StringBuffer("Il file ")
						.append(Userinfo.getInvio())
						.append("req.ccc deve essere inviato all'Agenzia\n")
						.append("delle Entrate mediante le seguenti modalita':\n")
						.append("  - richiamare la funzione \"Connetti\" del menu \"Sito WEB\" di \"Entratel\";\n")
						.append("  - accedere al sito WEB inserendo le proprie credenziali;\n")
						.append("  - richiamare la funzione \"Servizi per > Invio\" del Sito WEB;\n")
						.append("  - selezionare il file ed effettuare l'invio.\n\n").toString();
					testoDettagli = new StringBuffer(String.valueOf(rigaGenera)).append(rigaInvia).append(riga_ult).append(rigaInvia1).toString();
					riga_err = new StringBuffer("Invio della richiesta interrotto\n")
						.append("ERRORE: ").append(e.getErrornum())
						.append("\n")
						.append(e.getMessaggio())
						.append(riga_stampa).toString();
					ivjPConnetti1.setTestoPannello(riga_err);
					getObject1().show(getcLayout(), getPConnetti1().getName());
					fine();
				} // fine caso errore e.getErrornum()!="3"
			} // end catch (GestoreWebException e)
			catch (Exception e) // x altre ecc..
			{
				// Any other failure is reported as error 900 and ends through fine().
				rigaInvia = "INVIA RICHIESTA\n" +
					"Il file \"req.ccc\", contenente la richiesta di certificazione, non e' stato inviato\n" +
					"in quanto si e' verificato un errore in fase di invio.\n (Errore: 900.\n\n";
				rigaInvia1 = new StringBuffer("Il file ")
					.append(Userinfo.getInvio())
					.append("req.ccc deve essere inviato all'Agenzia\n")
					.append("delle Entrate mediante le seguenti modalita':\n")
					.append("  - richiamare la funzione \"Connetti\" del menu \"Sito WEB\" di \"Entratel\";\n")
					.append("  - accedere al sito WEB inserendo le proprie credenziali;\n")
					.append("  - richiamare la funzione \"Servizi per > Invio\" del Sito WEB;\n")
					.append("  - selezionare il file ed effettuare l'invio.\n\n").toString();
				testoDettagli = new StringBuffer(String.valueOf(rigaGenera)).append(rigaInvia).append(rigaInvia1).toString();
				riga_err = new StringBuffer("Invio della richiesta interrotto\n")
					.append("ERRORE: 900")
					.append(riga_stampa).toString();
				ivjPConnetti1.setTestoPannello(riga_err);
				getObject1().show(getcLayout(), getPConnetti1().getName());
				fine();
				return;
			} // end catch (Exception e)
		}
		else if (seq==4)
		{
			impostaPannelloImporta();
			ivjImmagine.inizializza("img" + FS + "fasi505.gif");
			//	visualizzo il pannello scaricaCertificati
			getObject1().show(getcLayout(), getPImporta().getName());
			// The counter moves from 12 to 13 as the import card is shown.
			pannelloCorrente++;
			try
			{
				// Reuses the GestoreWeb from the send phase, so the delegate settings are
				// refreshed before downloading.
				String url = OM.getUrlScarico();
				if (getPInvio1().getCFIncaricante().trim().equals("") || getPInvio1().getSede().trim().equals(""))
				{
					GW.setUserDelegante("");
					GW.setSedeDelegante("");
				} else
				{
					GW.setUserDelegante(getPInvio1().getCFIncaricante().trim());
					GW.setSedeDelegante(getPInvio1().getSede().trim());
				}
				String nomeF = new StringBuffer(String.valueOf(Userinfo.getRicezione())).append("certif.in").toString();
				File certif = new File(nomeF);
				//	visualizzo l'informazione di connessione in corso
				ivjPImporta.setTestoPannello("Scarico dei certificati in corso...\nl'operazione di scarico richiedera' qualche minuto... ");
				getObject1().show(getcLayout(), getPImporta().getName());
				// Waits a full minute before the first download. Each retry on page code 88 waits
				// again, 60, 30 and 30 seconds, so the worst case spends 180 seconds waiting
				// across four downloads.
				attendere(60000);
				GW.getFile(url, nomeF);
				
				if ((GW.getPageCode()).equals("88"))	
				//	con codice 88 riprovo dopo un minuto
				{
					attendere(60000);
					GW.getFile(url, nomeF);
				}	//	fine if pageCode 88
				
				if ((GW.getPageCode()).equals("88"))
				//	se il codice e' ancora 88 riprovo dopo 30 secondi
				{
					attendere(30000);
					GW.getFile(url, nomeF);
				}	//	fine if pageCode 88
				
				if ((GW.getPageCode()).equals("88"))
				//	se il codice e' ancora 88 riprovo dopo 30 secondi
				{
					attendere(30000);
					GW.getFile(url, nomeF);
				}	//	fine if pageCode 88
				
				
				// A download counts as failed when the page code is not 00 or certif.in is empty.
				if ((!GW.getPageCode().equals("00")) || certif.length() == 0l) 	{
					System.out.println(new StringBuffer("GW.getPageCode() :  ").append(GW.getPageCode()).toString());
					System.out.println(new StringBuffer("lunghezza del file certfi.in :  ").append(certif.length()).toString());
					// Codes 14, 01, 03 and 05 end through fine2(), with Avanti off and no manual
					// steps, and 03 also asks to regenerate. Code 88 deletes the file and ends
					// through fine() with the warning not to regenerate; an empty file gives error
					// 910; other codes are shown as they are.
					if ((GW.getPageCode()).equals("14") || (GW.getPageCode()).equals("01") || (GW.getPageCode()).equals("03") || (GW.getPageCode()).equals("05"))
					{
						rigaInvia = new StringBuffer("SCARICO CERTIFICATI\n")
							.append("Il file \"certif.in\", contenente i certificati di autenticazione\n")
							.append("e cifratura, non e' stato scaricato.\n")
							.append("ERRORE: ")
							.append(GW.getPageCode())
							.append("\n")
							.append(GW.getInvioResponse())
							.append("\n\n").toString();
						String app = "";
						if ((GW.getPageCode()).equals("03"))
						{
							app = "\nL'ambiente di sicurezza deve essere generato nuovamente con i dati corretti.";
						}
						testoDettagli = new StringBuffer(String.valueOf(testoDettagli)).append(rigaInvia).append(app).toString();
						riga_err = new StringBuffer("Scarico dei certificati interrotto\n")
							.append("Il file \"certif.in\", contenente i certificati di autenticazione\n")
							.append("e cifratura, non e' stato scaricato.\n")
							.append("ERRORE: ")
							.append(GW.getPageCode())
							.append("\n")
							.append(GW.getInvioResponse())
							.append(app)
							.append(riga_fine).toString();
						ivjPImporta.setTestoPannello(riga_err);
						getObject1().show(getcLayout(), getPImporta().getName());
						// An empty certif.in is deleted here; a non-empty one is kept.
						if (certif.length() == 0L)
						{
							certif.delete();
						}
						fine2();
						return;
					} else if ((GW.getPageCode()).equals("88"))
					{
						certif.delete();
						rigaInvia = new StringBuffer("SCARICO CERTIFICATI\n")
							.append("Il file \"certif.in\", contenente i certificati di autenticazione\n")
							.append("e cifratura, non e' stato scaricato.\n")
							.append("CODICE: ")
							.append(GW.getPageCode())
							.append("\n")
							.append(GW.getInvioResponse())
							.append("\nATTENZIONE! L'AMBIENTE DI SICUREZZA NON DEVE ESSERE GENERATO DI NUOVO!")
							.append("\nATTENDERE CHE L'ELABORAZIONE SIA TERMINATA.\n\n").toString();
						testoDettagli = new StringBuffer(String.valueOf(testoDettagli)).append(rigaInvia).toString();
						riga_err = new StringBuffer("Scarico dei certificati interrotto\n")
							.append("Il file \"certif.in\", contenente i certificati di autenticazione\n")
							.append("e cifratura, non e' stato scaricato.\n")
							.append("CODICE: ")
							.append(GW.getPageCode())
							.append("\n")
							.append(GW.getInvioResponse())
							.append("\nATTENZIONE! L'AMBIENTE DI SICUREZZA NON DEVE ESSERE GENERATO")
							.append("\nDI NUOVO!   ATTENDERE CHE L'ELABORAZIONE SIA TERMINATA.")
							.append(riga_stampa).toString();
						ivjPImporta.setTestoPannello(riga_err);
						getObject1().show(getcLayout(), getPImporta().getName());
						fine();
						return;
					} else if (certif.length() == 0L) {
						certif.delete();
						rigaInvia = "SCARICO CERTIFICATI\n" +
							"Il file \"certif.in\", contenente i certificati di autenticazione\n" +
							"e cifratura, non e' stato scaricato.\nERRORE: 910\n\n";
						testoDettagli = new StringBuffer(String.valueOf(testoDettagli)).append(rigaInvia).toString();
						riga_err = new StringBuffer("Scarico dei certificati interrotto\n")
							.append("Il file \"certif.in\", contenente i certificati di autenticazione\n")
							.append("e cifratura, non e' stato scaricato.\n")
							.append("ERRORE: 910").append(riga_fine).toString();
						ivjPImporta.setTestoPannello(riga_err);
						getObject1().show(getcLayout(), getPImporta().getName());
						fine();
						return;
					} else {
						rigaInvia = new StringBuffer("SCARICO CERTIFICATI\n" +
								"Il file \"certif.in\", contenente i certificati di autenticazione\n" +
								"e cifratura, non e' stato scaricato.\n" +
								"ERRORE: ")
								.append(GW.getPageCode()).append("\n")
								.append(GW.getInvioResponse())
								.append("\n\n").toString();						
						testoDettagli =new StringBuffer(String.valueOf(testoDettagli)).append(rigaInvia).toString(); // cumulo i messaggi di errore
						riga_err = new StringBuffer("Scarico dei certificati interrotto\n" +
								"Il file \"certif.in\", contenente i certificati di autenticazione\n" +
								"e cifratura, non e' stato scaricato.\n" +
								"ERRORE: ")
								.append(GW.getPageCode())
								.append("\n")
								.append(GW.getInvioResponse())
								.append(riga_stampa).toString();
						ivjPImporta.setTestoPannello(riga_err);
						getObject1().show(getcLayout(), getPImporta().getName());
						fine();
						return;
					} // fine else
				}
				attendere(100);
				ivjPImporta.setTestoPannello(new StringBuffer("Scarico dei certificati effettuato\n")
					.append("Il file \"certif.in\" e' stato scaricato nella cartella:")
					.append("\n")
					.append(Userinfo.getRicezione())
					.append("\n\n").toString());
				// Marks the download done for fine().
				status_scarico = true;
				getObject1().show(getcLayout(), getPImporta().getName());
				attendere(500);
			} //	end try per lo scarico
			catch (GestoreWebException e)
			{
				//	inserisco nel buffer i dettagli di errore
				rigaInvia = new StringBuffer("SCARICO CERTIFICATI\n" +
						"Il file \"certif.in\", contenente i certificati di autenticazione \n" +
						"e cifratura, non e' stato scaricato in quanto si e' verificato\n" +
						"un errore in fase di scarico del file.\n" +
						"(Errore: ")
						.append(e.getErrornum()).append(").\n")
						.append(e.getMessaggio()).append(".\n\n").toString();
				testoDettagli =	new StringBuffer(String.valueOf(testoDettagli)).append(rigaInvia).toString();
				riga_err = new StringBuffer("Scarico dei certificati interrotto\n")
					.append("ERRORE: ").append(e.getErrornum()).append("\n")
					.append(e.getMessaggio()).append(riga_stampa).toString();
				ivjPImporta.setTestoPannello(riga_err);
				getObject1().show(getcLayout(), getPImporta().getName());
				fine();
				return;
			} // fine catch (GestoreWebException e)
			catch (Exception e) // x altre ecc..
			{
				rigaInvia = "SCARICO CERTIFICATI\n" +
					"Il file \"certif.in\", contenente i certificati di autenticazione \n" +
					"e cifratura, non e' stato scaricato in quanto si e' verificato\n" +
					"un errore in fase di scarico del file.\n" +
					"(Errore: 930.\n\n";
				testoDettagli = new StringBuffer(String.valueOf(testoDettagli)).append(rigaInvia).toString();
				riga_err = new StringBuffer("Scarico dei certificati interrotto\n")
					.append("ERRORE: 930")
					.append(riga_stampa).toString();
				ivjPImporta.setTestoPannello(riga_err);
				getObject1().show(getcLayout(), getPImporta().getName());
				fine();
				return;
			} // fine catch (Exception e)
			attendere(100);
			// The link is dropped here; the import and copy below use only local files.
			attivaDisconnessione(); // disconnessione(!)
			// procedo con l'importazione dei certificati....
			//	poi vado al pannello finale
			ivjPImporta.setTestoPannello("Importazione dei certificati in corso...");
			getObject1().show(getcLayout(), getPImporta().getName());
			// Waits until the medium holding UTENTE.KS is inserted.
			controllaFloppy2();
			try {
				// The downloaded certificates are imported into the keystore, then two PKCS12
				// files are written next to it on the same medium.
				GK.importFileCert(new StringBuffer(String.valueOf(Userinfo.getRicezione())).append("certif.in").toString());
				//	ora che certif.in è stato importato genero i pkcs12 nel drive letto prima
				String source1 = new StringBuffer(String.valueOf(OM.getFloppyJava())).append("UTEF.P12").toString();
				String source2 = new StringBuffer(String.valueOf(OM.getFloppyJava())).append("UTEC.P12").toString();
				GK.writePKCS12(source1, source2);
				attendere(100);
				getObject1().show(getcLayout(), getPImporta().getName());
			} catch (GestoreKeyStoreException e) {
				System.out.println(new StringBuffer("eccezione: ").append(e.toString()).toString());
				rigaImporta = new StringBuffer("IMPORTA CERTIFICATI\n" +
						"Il file \"certif.in\", contenente i certificati di autenticazione e di cifratura,\n" +
						"non e' stato importato.\n" +
						"(Errore: ")
						.append(e.getErrornum()).append(").\n")
						.append(e.getMessaggio())
						.append(".\n\n").toString();
				//	inserisco nel buffer i dettagli
				rigaImporta1 =
					new StringBuffer("Il file \"")
						.append(Userinfo.getRicezione())
						.append("certif.in\" puo' essere importato mediante la\n")
						.append("funzione \"Importa certificati\" dell'applicazione \"Entratel\".\n\n").toString();
				testoDettagli =
					new StringBuffer(String.valueOf(testoDettagli))
						.append(rigaImporta)
						.append(rigaImporta1).toString();
				riga_err = new StringBuffer("Importazione dei certificati interrotta\n")
					.append("ERRORE: ").append(e.getErrornum()).append("\n")
					.append(e.getMessaggio()).append(riga_stampa).toString();
				ivjPImporta.setTestoPannello(riga_err);
				getObject1().show(getcLayout(), getPImporta().getName());
				fine();
				return;
			} catch (Exception e) {
				System.out.println(new StringBuffer("eccezione: ").append(e.toString()).toString());
				rigaImporta = "IMPORTA CERTIFICATI\n" +
					"Il file \"certif.in\", contenente i certificati di autenticazione e di cifratura,\n" +
					"non e' stato importato.\n(Errore: 920).\n\n";
				rigaImporta1 =
					new StringBuffer("Il file \"")
					.append(Userinfo.getRicezione())
					.append("certif.in\" puo' essere importato mediante la\n")
					.append("funzione \"Importa certificati\" dell'applicazione \"Entratel\".\n\n").toString();
				testoDettagli = new StringBuffer(String.valueOf(testoDettagli)).append(rigaImporta).append(rigaImporta1).toString();
				riga_err = new StringBuffer("Importazione dei certificati interrotta\n")
					.append("ERRORE: 920").append(riga_stampa).toString();
				ivjPImporta.setTestoPannello(riga_err);
				getObject1().show(getcLayout(), getPImporta().getName());
				fine();
				return;
			}

			// visualizzo il pannello di fine con i commenti relativi all'importazione...
			attendere(3000);
			ivjPImporta.setTestoPannello("Importazione dei certificati effettuata\n\nOPERAZIONE COMPLETATA CON SUCCESSO");				
			status_import = true;
			getObject1().show(getcLayout(), getPImporta().getName());
			// The counter goes from 13 to 14, so the next Avanti lands in handleNext case 14 to
			// offer the backup.
			pannelloCorrente++;
			
			String cert = new StringBuffer(String.valueOf(Userinfo.getRicezione())).append("iscrizio.att").toString();
			File FI = new File(cert);
			// An existing iscrizio.att is renamed to iscrizio_NOKS.att, and iscrizio makes the end
			// card mention it.
			if (FI.exists())
			{
				rinomina(new StringBuffer(String.valueOf(Userinfo.getRicezione())).append("iscrizio.att").toString(), 
							new StringBuffer(String.valueOf(Userinfo.getRicezione())).append("iscrizio_NOKS.att").toString());
				iscrizio = true;
			}
			ivjBStampa.setEnabled(true);
			ivjBAvanti.setEnabled(true); // abilito il bottone AVANTI 
			ivjBAnnulla.setEnabled(false); // disabilito il bottone ANNULLA
			ivjBHelp.setEnabled(true); // abilito il bottone HELP
			ivjBFine.setEnabled(false); // disabilito il bottone FINE
			ivjBFine.requestFocus();	//	focus su bottone fine
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			
			// creo la copia di sicurezza 
			try 
			{
				// Reloads the keystore bytes after the import, so the backup written in seq 5
				// includes the certificates.
				caricaBuffer(new StringBuffer(String.valueOf(OM.getFloppyJava())).append("UTENTE.KS").toString());
			}
			catch (IOException e)
			{
				getPErroreRegistrazione();
				ivjPErroreRegistrazione.setRiga1("ATTENZIONE!");
				ivjPErroreRegistrazione.setRiga2("La copia dell'ambiente di sicurezza non ha avuto");
				ivjPErroreRegistrazione.setRiga3("successo.");
				ivjPErroreRegistrazione.setRiga4("Errore n.: 100 C - Errore in fase di copia del supporto. ");
				ivjPErroreRegistrazione.setRiga5("Si consiglia di effettuare la copia di sicurezza mediante");
				ivjPErroreRegistrazione.setRiga6("la funzione \"Copia ambiente\" del menu \"Sicurezza\".");
				//	inserisco nel buffer i dettagli
				rigaImporta = "COPIA AMBIENTE\nLa copia dell'ambiente di sicurezza non e' avvenuta correttamente.\n";
				rigaImporta1 = "Si consiglia di effettuare tale copia di sicurezza mediante la\nfunzione \"Copia ambiente\" dell'applicazione \"Entratel\".\n";
				testoDettagli =	new StringBuffer(String.valueOf(testoDettagli)).append(rigaImporta).append(rigaImporta1).toString();
				ivjBStampa.setEnabled(true);
				ivjBIndietro.setEnabled(false); // disabilito il bottone INDIETRO
				ivjBAnnulla.setEnabled(false); // disabilito il bottone ANNULLA
				ivjBFine.setEnabled(true); // abilito il bottone FINE
				getObject1().show(getcLayout(), getPErroreRegistrazione().getName());
				fine();
				ivjBAvanti.setEnabled(false); // disabilito il bottone AVANTI
				return;
			} // fine try-catch	
									
		}
		else if (seq == 5)
		{
			String destinazioneCopia = "";
			RITARDO = 90;
			primaGauge(ivjPCopiaSicurezza);
			// The folder route checks cartellaCopia; the floppy route checks the medium path from
			// the options, which must now hold an empty medium.
			if(USB){	// bisogna prima controllare che la cartella esiste
				controllaCartellaCopia();
				destinazioneCopia = cartellaCopia;
				System.out.println("cartellavuota");
			}else{
				controllaFloppy();
				destinazioneCopia = OM.getFloppyJava();
			}
			// Set before writing, so fine() will not steer back to the copy even if this copy
			// fails.
			copiaEseguita = true;

			try 
			{
				scriviBuffer(new StringBuffer(String.valueOf(destinazioneCopia)).append("UTENTE.KS").toString());
				// The PKCS12 files are written only when the procedure was not interrupted;
				// otherwise only UTENTE.KS is copied.
				if(!proceduraNOK){
					String source1 = new StringBuffer(String.valueOf(destinazioneCopia)).append("UTEF.P12").toString();
					String source2 = new StringBuffer(String.valueOf(destinazioneCopia)).append("UTEC.P12").toString();
					GK.writePKCS12(source1, source2);
				}
				status_copia = true;
			}
			catch (GestoreKeyStoreException e)
			{
				getPErroreRegistrazione();
				ivjPErroreRegistrazione.setRiga1("ATTENZIONE!");
				ivjPErroreRegistrazione.setRiga2("La copia dell'ambiente di sicurezza non ha avuto");
				ivjPErroreRegistrazione.setRiga3("successo.");
				ivjPErroreRegistrazione.setRiga4("Errore n.: 100 C - Errore in fase di copia del supporto. ");
				ivjPErroreRegistrazione.setRiga5("Si consiglia di effettuare la copia di sicurezza mediante");
				ivjPErroreRegistrazione.setRiga6("la funzione \"Copia ambiente\" del menu \"Sicurezza\".");
				//	inserisco nel buffer i dettagli
				rigaImporta = "COPIA AMBIENTE\nLa copia dell'ambiente di sicurezza non e' avvenuta correttamente.\n";
				testoDettagli = new StringBuffer(String.valueOf(testoDettagli)).append(rigaImporta).toString();
				ivjBIndietro.setEnabled(false); // disabilito il bottone INDIETRO
				ivjBAnnulla.setEnabled(false); // disabilito il bottone ANNULLA
				ivjBStampa.setEnabled(true);
				ivjBFine.setEnabled(true); // abilito il bottone FINE
				getObject1().show(getcLayout(), getPErroreRegistrazione().getName());
				fine();
				ivjBAvanti.setEnabled(false); // disabilito il bottone AVANTI
				return;
			} 
			catch (IOException e)
			{
				getPErroreRegistrazione();
				ivjPErroreRegistrazione.setRiga1("ATTENZIONE!");
				ivjPErroreRegistrazione.setRiga2("La copia dell'ambiente di sicurezza non ha avuto");
				ivjPErroreRegistrazione.setRiga3("successo.");
				ivjPErroreRegistrazione.setRiga4("Errore n.: 100 D - Errore in fase di copia del supporto. ");
				ivjPErroreRegistrazione.setRiga5("Si consiglia di effettuare la copia di sicurezza mediante");
				ivjPErroreRegistrazione.setRiga6("la funzione \"Copia ambiente\" del menu \"Sicurezza\".");
				rigaImporta = "COPIA AMBIENTE\nLa copia dell'ambiente di sicurezza non e' avvenuta correttamente.\n";
				testoDettagli = new StringBuffer(String.valueOf(testoDettagli)).append(rigaImporta).toString();
				ivjBIndietro.setEnabled(false); // disabilito il bottone INDIETRO
				ivjBAnnulla.setEnabled(false); // disabilito il bottone ANNULLA
				ivjBStampa.setEnabled(true);
				ivjBFine.setEnabled(true); // abilito il bottone FINE
				getObject1().show(getcLayout(), getPErroreRegistrazione().getName());
				fine();
				ivjBAvanti.setEnabled(false); // disabilito il bottone AVANTI
				return;
			} // fine try-catch
			dopoGauge(ivjPCopiaSicurezza);				
			// inserisco nel buffer i dettagli
			if (!proceduraNOK)
			{
				// The report notes whether the copied environment is complete, following
				// proceduraNOK.
				testoDettagli =	new StringBuffer(String.valueOf(testoDettagli)).append(
				"COPIA AMBIENTE\nLa copia dell'ambiente di sicurezza e' avvenuta correttamente.\n").toString();
				testoDettagli =	new StringBuffer(String.valueOf(testoDettagli)).append(
				"L'ambiente di sicurezza che e' stato copiato risulta completo.\n").toString();
			}
			else
			{
				testoDettagli =	new StringBuffer(String.valueOf(testoDettagli)).append(
				"\n\nN.B: la copia dell'ambiente di sicurezza e' avvenuta correttamente.").toString();
				testoDettagli =	new StringBuffer(String.valueOf(testoDettagli)).append(
				"\nTuttavia l'ambiente di sicurezza che e' stato copiato non risulta completo.").toString();
				testoDettagli =	new StringBuffer(String.valueOf(testoDettagli)).append(
				"\nSi ricorda pertanto di completare le fasi di generazione dell'ambiente su").toString();
				testoDettagli =	new StringBuffer(String.valueOf(testoDettagli)).append(
				"\nentrambi i supporti.").toString();
			}
			ivjImmagine.inizializza("img" + FS + "fasi507.gif");
			
			//	scrittura pannello
			getPFine();
			if(!proceduraNOK)	{	//	non ci sono stati problemi
				ivjPFine.setRiga1("L'importazione dei certificati di autenticazione e cifratura \u00e8 stata");
				ivjPFine.setRiga2("completata con successo.");
				ivjPFine.setRiga3("");
				ivjPFine.setRiga4("I certificati sono stati registrati su entrambi i supporti.");
				ivjPFine.setRiga5("Per verificare il contenuto dei certificati utilizzare la");
				ivjPFine.setRiga6("funzione \"Visualizza certificato utente\" nell'ambito del");
				ivjPFine.setRiga7("menu \"Sicurezza\".");
				ivjPFine.setRiga8("");
				ivjPFine.setRiga9("");
				ivjPFine.setRiga10("");
				if (iscrizio)
				{
					ivjPFine.setRiga9("N.B. Il vecchio certificato \"iscrizio.att\" \u00e8 stato rinominato");
					ivjPFine.setRiga10("in \"iscrizio_NOKS.att\".");				
				}
			} else {	//	la procedura non e' completa
				ivjPFine.setRiga1("La procedura di creazione dell'ambiente di sicurezza non e'");
				ivjPFine.setRiga2("stata completata. ");
				ivjPFine.setRiga3("");
				if (iscrizio)
				{
					ivjPFine.setRiga4("N.B. Il vecchio certificato \"iscrizio.att\" \u00e8 stato rinominato");
					ivjPFine.setRiga5("in \"iscrizio_NOKS.att\".");				
				}
				ivjPFine.setRiga6("");
				ivjPFine.setRiga7("Per verificare le fasi da eseguire per completare tale procedura");
				ivjPFine.setRiga8("premere \"Stampa\".");
				ivjPFine.setRiga9("Per uscire dal pannello premere \"Fine\".");
				ivjPFine.setRiga10("");
				ivjPFine.setRiga11("");
				ivjPFine.setRiga12("");
			}
				
			ivjBStampa.setEnabled(true);
			ivjBAvanti.setEnabled(false); 
			ivjBAnnulla.setEnabled(false);
			ivjBHelp.setEnabled(true);
			ivjBFine.setEnabled(true);
			ivjBFine.requestFocus();
			setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			getObject1().show(getcLayout(), getPFine().getName());
			// The counter goes from 16 to 17 as the end card is shown.
			pannelloCorrente++;
		}
	}

	private void setObject1(CardLayout newValue) {
		// Only a different layout is stored and applied to the card panel; passing the current one
		// does nothing.
		if (ivjObject1 != newValue) {
			try {
				ivjObject1 = newValue;
				conn1SetSource();
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
	}
	
	private void setPannello(PCorso p)
	{
		pannelloP = p;
	}
	
	public void show()
	{
		super.show();
	}
	
	public void windowActivated(java.awt.event.WindowEvent e) {}
	public void windowClosed(java.awt.event.WindowEvent e) {}
	public void windowClosing(java.awt.event.WindowEvent e)
	{
		// The close box goes through chiudi like Annulla, so it asks before stopping a started
		// procedure.
		if (e.getSource() == this)
		{
			this.conn46(e);
		}
	}
	public void windowDeactivated(java.awt.event.WindowEvent e){}
	public void windowDeiconified(java.awt.event.WindowEvent e){}
	public void windowIconified(java.awt.event.WindowEvent e) {}
	public void windowOpened(java.awt.event.WindowEvent e) 	
	{
		// Sets the initial focus when the dialog first opens.
		if (e.getSource() == this)
		{
			this.conn7(e);
		}
	}

	/**
	 * Scrive nel file req.ccc il contenuto di req.der preceduto dai 10 byte
	 * di testata (PKS1000001)
	 */
	private void writeHeader() throws IOException
	{
		// Builds req.ccc in the send folder as the ten header bytes followed by the bytes of
		// req.der, replacing any earlier file. Example: a 300-byte req.der yields a 310-byte
		// req.ccc. A missing req.der makes the RandomAccessFile constructor throw
		// FileNotFoundException, which run() reports as the header error.
		File dummy = new File("req.der");
		int size = (int) dummy.length();
		// vettore contenente il dato
		byte temp[] = new byte[size];
		RandomAccessFile source = new RandomAccessFile("req.der","r");
		System.out.println("Inizializzazioni effettuate");
		try {
			source.read(temp);
		} finally {
			source.close();
		}
		System.out.println("source.read OK");
		// vettore contenente il dato con i 10 byte di testata
		byte temp2[] = new byte[size+10];

		temp2[0] = (byte) 80; //P
		temp2[1] = (byte) 75; //K
		temp2[2] = (byte) 83; //S
		temp2[3] = (byte) 49; //1
		temp2[4] = (byte) 48; //0
		temp2[5] = (byte) 48; //0
		temp2[6] = (byte) 48; //0
		temp2[7] = (byte) 48; //0
		temp2[8] = (byte) 48; //0
		temp2[9] = (byte) 49; //1
		System.out.println("vettore temp2 OK");

		// Shifts every request byte up by ten positions, after the header.
		for (int i=0; i<size; i++) 
		{
			temp2[i+10] = temp[i];
		}

		
		File out = new File(new StringBuffer(String.valueOf(Userinfo.getInvio())).append("req.ccc").toString());
		if(out.exists()){
			out.delete();
			System.out.println("File out delete");
		}
		FileOutputStream fout = null;
		//	scrive sul FileOutputStream i byte del dato + testata
		fout = new FileOutputStream(out);
		System.out.println("file fout creato");
		fout.write(temp2,0,size+10);
		System.out.println("file fout scritto");
		fout.close();
		System.out.println("file fout chiuso");
		source.close();
		System.out.println("source chiusa");
	}
}
