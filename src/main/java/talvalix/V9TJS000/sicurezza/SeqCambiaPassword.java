package talvalix.V9TJS000.sicurezza;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.io.File;

import talvalix.V9TJU000.utility.CostantiGlobali;
import talvalix.V9TJU000.utility.ExecutorExt;
import talvalix.V9TJU000.utility.Help;
import talvalix.V9TJU000.utility.LenNoListener;
import talvalix.V9TJU000.utility.LenOkListener;
import talvalix.V9TJU000.utility.OptionManager;
import talvalix.V9TJU000.utility.ValidaLunghezza;

/**
 * Modal dialog that changes the protection password of the security environment on the inserted
 * medium. It checks the three password fields through a chain of ControllaLen events, checks that
 * the medium holds the expected files, changes the keystore password and then regenerates the P12
 * files.
 */
public class SeqCambiaPassword extends java.awt.Dialog implements ActionListener, WindowListener, LenNoListener, LenOkListener {

	private boolean continua = false;
	private boolean debugOn = true	;
	public static String FS = File.separator;
	private static final boolean InternalHandler = false;
	private java.awt.Button ivjBAnnulla11 = null;
	private java.awt.Button ivjBHelp1 = null;
	private java.awt.Button ivjBOk11 = null;
	private talvalix.V9TJU000.utility.ControllaLen ivjControllaLen1 = null;
	private talvalix.V9TJU000.utility.ControllaLen ivjControllaLen2 = null;
	private talvalix.V9TJU000.utility.ControllaLen ivjControllaLen3 = null;
	private talvalix.V9TJU000.utility.ControllaLen ivjControllaLen4 = null;
	private talvalix.V9TJU000.utility.ControllaLen ivjControllaLen5 = null;
	private talvalix.V9TJU000.utility.DErrore ivjDErrore1 = null;
	private talvalix.V9TJU000.utility.DErrore ivjDErrore2 = null;
	private talvalix.V9TJU000.utility.DErrore ivjDErrore3 = null;
	private talvalix.V9TJU000.utility.DErrore ivjDErrore4 = null;
	private talvalix.V9TJU000.utility.DErrore ivjDErrore5 = null;
	private talvalix.V9TJU000.utility.DErrore ivjDErrore51 = null;
	private talvalix.V9TJU000.utility.DMessaggio2 ivjDMessaggio1 = null;
	private java.awt.Label ivjLabel1 = null;
	private java.awt.Label ivjLabel11 = null;
	private java.awt.Label ivjLabel12 = null;
	private java.awt.Label ivjLabel121 = null;
	private java.awt.Label ivjLabel211 = null;
	private java.awt.Label ivjLabel311 = null;
	private java.awt.Label ivjLabel3111 = null;
	private java.awt.Label ivjLabel411 = null;
	private java.awt.Panel ivjPanel1 = null;
	private java.awt.Panel ivjPanel101 = null;
	private java.awt.FlowLayout ivjPanel101FlowLayout = null;
	private java.awt.Panel ivjPanel11 = null;
	private java.awt.GridLayout ivjPanel11GridLayout = null;
	private java.awt.GridLayout ivjPanel1GridLayout = null;
	private java.awt.Panel ivjPanel71 = null;
	private java.awt.Panel ivjPanel711 = null;
	private java.awt.Panel ivjPanel7111 = null;
	private java.awt.FlowLayout ivjPanel7111FlowLayout = null;
	private java.awt.FlowLayout ivjPanel711FlowLayout = null;
	private java.awt.Panel ivjPanel712 = null;
	private java.awt.Panel ivjPanel7121 = null;
	private java.awt.FlowLayout ivjPanel7121FlowLayout = null;
	private java.awt.FlowLayout ivjPanel712FlowLayout = null;
	private java.awt.Panel ivjPanel713 = null;
	private java.awt.FlowLayout ivjPanel713FlowLayout = null;
	private java.awt.FlowLayout ivjPanel71FlowLayout = null;
	private java.awt.Panel ivjPanel81 = null;
	private java.awt.GridLayout ivjPanel81GridLayout = null;
	private java.awt.TextField ivjTextField1111 = null;
	private java.awt.TextField ivjTextField1121 = null;
	private java.awt.TextField ivjTextField113 = null;
	private String testoPasswordNuova = null;
	private String testoPasswordOriginaria = null;
	private OptionManager OM = new OptionManager();
	private String ambiente = "ERR";
	private int lenPsw = 20;
	private String messaggio = "";
	private static final boolean debug = true;
	private GestoreCertificato GCC = null;
	private GestoreKeystore GK = null;
	private String tipoChiamata = "";
	private java.util.Set ridotti = new java.util.HashSet();
		
	/**
	 * Only this constructor calls initialize. The other three leave the dialog without controls or
	 * listeners, and the methods that use ivjBAnnulla11 or ivjBOk11 directly would then throw
	 * NullPointerException.
	 */
	public SeqCambiaPassword(java.awt.Frame owner) {
		super(owner);
		initialize();
	}
	public SeqCambiaPassword(java.awt.Frame parent, String title) {
		super(parent, title);		
	}
	public SeqCambiaPassword(java.awt.Frame parent, String title, boolean modal) {
		super(parent, title, modal);
	}
	public SeqCambiaPassword(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
	}
	/**
	 * Metodo  : actionPerformed
	 * Descrizione : Nell'azione « actionPerformed » viene
	 *                                 verificato quale è il controllo che ha generato l'evento.
	 *                                 La sorgente « BAnnulla » chiude il dialogo.
	 *                                 Il controllo sulla sorgente « BHelp » chiama il metodo « visualizzaHelp »
	 *                                 Il controllo sulla sorgente « BOk » avvia il controllo di lunghezza della password originaria
	 */
	public void actionPerformed(java.awt.event.ActionEvent e) {
		// These are independent ifs; a source can match at most one button.
		if (e.getSource() == getBAnnulla11()) 
			conn1(e);
		if (e.getSource() == getBHelp1()) 
			conn20(e);
		if (e.getSource() == getBOk11()) 
			conn2(e);		
	};
	/**
	 * Metodo  : centra
	 * INPUT   : Componente, spostamento x, spostamento y
	 * Descrizione : Riduce l'altezza del componente secondo CostantiGlobali.riduzione
	 *                                 e lo centra sullo schermo, applicando lo spostamento indicato
	 * @param aInputFinestra
	 * @param sx Spostamento orizzontale a destra
	 * @param sy Spostamento verticale in basso
	 */
	private void centra(java.awt.Component aInputFinestra, int sx, int sy) {
		// Only the first call for a component reduces its height by the fraction
		// CostantiGlobali.riduzione; later calls on a reused dialog only centre it again.
		// Example, with riduzione 0.1 on a 1280x1024 screen: 590x390 becomes 590x351, placed at x
		// = (1280-590)/2+80 = 425 and y = (1024-351)/2+25 = 361.
		Dimension videoDim = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension finDim = aInputFinestra.getSize();
		if (ridotti.add(aInputFinestra)) {
			finDim.height = (int) (finDim.height * (1.0 - CostantiGlobali.riduzione));
			aInputFinestra.setSize(finDim.width, finDim.height);
		}
		aInputFinestra.setLocation((videoDim.width - finDim.width) / 2 + sx, (videoDim.height - finDim.height) / 2 + sy);
	}
	/**
	 * Metodo  : chiamaElabora
	 * Descrizione : Controlli finali sulla password e verifica del supporto prima del cambio
	 */
	private void chiamaElabora() {
		// The character rules are applied to the new password as typed, before trim, so leading or
		// trailing spaces make it fail here.
		if (controllaTestoPassword(getTextField1121().getText())) {
			int continua = 0;
			// Both passwords are stored trimmed and upper-cased, so "abc123" and "ABC123" give the
			// same keystore password.
			testoPasswordOriginaria = getTextField1111().getText().trim().toUpperCase();
			testoPasswordNuova = getTextField1121().getText().trim().toUpperCase();
			// The passwords are logged only as a mask, never as their value.
			System.out.println("SeqCambiaPassword - testoPasswordOriginaria: ********");
			System.out.println("SeqCambiaPassword - testoPasswordNuova: ********");
			// Every path through the body sets continua to 1, so the body runs once per OK. The
			// buttons stay disabled on the success path, because run_new closes the dialog;
			// run_new re-enables them itself when the change fails.
			while (continua == 0) {
				ivjBAnnulla11.setEnabled(false);
				ivjBOk11.setEnabled(false);
				try {
					// discoChiavePrivata throws NullPointerException when the medium path cannot
					// be listed, and the catch below turns that into the "not inserted" message.
					if (discoChiavePrivata(OM.getFloppyJava())) {
						continua = 1;
						run();
					} else {
						System.out.println("SeqCambiaPassword - discoChiavePrivata: " + discoChiavePrivata(OM.getFloppyJava()));
						getDErrore51().setTitle("Errore");
						ivjDErrore51.cancellaRighe();
						ivjDErrore51.setRiga2("Il supporto inserito non contiene");
						ivjDErrore51.setRiga3("l'ambiente di sicurezza dell'utente.");
						ivjDErrore51.setModal(true);
						centra(ivjDErrore51, 120, 30);
						ivjDErrore51.show();
						continua = 1;
						ivjBAnnulla11.setEnabled(true);
						ivjBOk11.setEnabled(true);
					}
				} catch (java.lang.NullPointerException ex) {
					getDErrore51().setTitle("Errore");
					ivjDErrore51.cancellaRighe();
					ivjDErrore51.setRiga2("Il supporto non è inserito o non");
					ivjDErrore51.setRiga3("contiene  l'ambiente di sicurezza dell'utente.");
					continua = 1;
					ivjDErrore51.setModal(true);
					centra(ivjDErrore51, 120, 30);
					ivjDErrore51.show();
					ivjBAnnulla11.setEnabled(true);
					ivjBOk11.setEnabled(true);
				}
			}
		} else {
			getDErrore1().setTitle("Errore");
			ivjDErrore1.cancellaRighe();
			ivjDErrore1.setRiga1("La password può contenere solo");
			ivjDErrore1.setRiga2("numeri e/o lettere non accentate.");
			ivjDErrore1.setRiga3("Devono essere presenti almeno una");
			ivjDErrore1.setRiga4("lettera ed almeno un numero.");
			ivjDErrore1.show();
			ivjDErrore1.cancellaRighe();
			ivjDErrore1.setRiga2("La  password originaria di protezione ");
			ivjDErrore1.setRiga3("dell'ambiente di sicurezza  deve  essere ");
			ivjDErrore1.setRiga4("formata da 8 a 20 caratteri.");
			// After a character-rule failure, only the new password and confirmation are cleared;
			// the original password is kept.
			getTextField1121().setText("");
			getTextField113().setText("");
		}
	}
	/**
	 * Metodo  : conn0
	 * Descrizione : Si distrugge il dialogo
	 */
	private void conn0(java.awt.event.WindowEvent arg1) {
		// handleException is empty, so any failure here, in the other connN methods or in the
		// getters is dropped. A getter whose construction failed can return null or a control only
		// partly set up.
		try {
			this.dispose();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Metodo  : conn1
	 * Descrizione : Si distrugge il dialogo.
	 */
	private void conn1(java.awt.event.ActionEvent arg1) {
		try {
			this.dispose();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Metodo  : conn10
	 * Descrizione : Viene disabilitato il controllo «BAnnulla11».
	 * Viene disabilitato il controllo «BOk11».
	 * Viene disabilitato il controllo «BHelp1».
	 * Viene visualizzata la finestra «DErrore4».
	 * Si resetta il contenuto del controllo «TextField113».
	 * Si aggiusta il fuoco sul controllo «TextField113».
	 * Viene abilitato il controllo «BAnnulla11».
	 * Viene abilitato il controllo «BOk11».
	 * Viene abilitato il controllo «BHelp1».
	 */
	private void conn10(talvalix.V9TJU000.utility.LenNoEvent arg1) {
		try {
			getBAnnulla11().setEnabled(false);
			getBOk11().setEnabled(false);
			getBHelp1().setEnabled(false);
			// show on a modal dialog blocks until the user closes it. So the buttons stay disabled
			// exactly while the message is up, and the field is cleared only afterwards.
			getDErrore4().show();
			getTextField113().setText("");
			getTextField113().requestFocus();
			getBAnnulla11().setEnabled(true);
			getBOk11().setEnabled(true);
			getBHelp1().setEnabled(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Metodo  : conn11
	 * Descrizione : Si richiama il metodo «controllaStringheDiverse».
	 */
	private void conn11(talvalix.V9TJU000.utility.LenOkEvent arg1) {
		try {
			getControllaLen3().controllaStringheDiverse(getTextField1111().getText(), getTextField1121().getText());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Metodo  : conn14
	 * Descrizione : Si richiama il metodo «controllaStringheUguali».
	 */
	private void conn14(talvalix.V9TJU000.utility.LenOkEvent arg1) {
		try {
			getControllaLen5().controllaStringheUguali(getTextField1121().getText(), getTextField113().getText());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Metodo  : conn17
	 * Descrizione : Viene disabilitato il controllo «BAnnulla11».
	 * Viene disabilitato il controllo «BOk11».
	 * Viene disabilitato il controllo «BHelp1».
	 * Viene visualizzata la finestra «DErrore3».
	 * Si resetta il contenuto del control «TextField1121».
	 * Si resetta il contenuto del controllo «TextField113».
	 * Si aggiusta il fuoco sul controllo «TextField1121».
	 * Viene abilitato il controllo «BAnnulla11».
	 * Viene abilitato il controllo «BOk11».
	 * Viene abilitato il controllo «BHelp1».
	 */
	private void conn17(talvalix.V9TJU000.utility.LenNoEvent arg1) {
		try {
			getBAnnulla11().setEnabled(false);
			getBOk11().setEnabled(false);
			getBHelp1().setEnabled(false);
			// Original and new password are equal: both new-password fields are cleared and focus
			// moves to the new password. The buttons are disabled and re-enabled with the same
			// blocking pattern as conn10.
			getDErrore3().show();
			getTextField1121().setText("");
			getTextField113().setText("");
			getTextField1121().requestFocus();
			getBAnnulla11().setEnabled(true);
			getBOk11().setEnabled(true);
			getBHelp1().setEnabled(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Metodo  : conn18
	 * Descrizione : Viene disabilitato il controllo «BAnnulla11».
	 * Viene disabilitato il controllo «BOk11».
	 * Viene disabilitato il controllo «BHelp1».
	 * Viene visualizzata la finestra «DErrore5».
	 * Si resetta il contenuto del controllo «TextField1121».
	 * Si resetta il contenuto del controllo «TextField113».
	 * Si aggiusta il fuoco sul controllo «TextField1121».
	 * Viene abilitato il controllo «BAnnulla11».
	 * Viene abilitato il controllo «BOk11».
	 * Viene abilitato il controllo «BHelp1».
	 */
	private void conn18(talvalix.V9TJU000.utility.LenNoEvent arg1) {
		try {
			getBAnnulla11().setEnabled(false);
			getBOk11().setEnabled(false);
			getBHelp1().setEnabled(false);
			// New password and confirmation differ: both are cleared so they are typed again
			// together.
			getDErrore5().show();
			getTextField1121().setText("");
			getTextField113().setText("");
			getTextField1121().requestFocus();
			getBAnnulla11().setEnabled(true);
			getBOk11().setEnabled(true);
			getBHelp1().setEnabled(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Metodo  : conn2
	 * Descrizione : Si richiama il metodo «controllaMinoreUguale».
	 */
	private void conn2(java.awt.event.ActionEvent arg1) {
		try {
			// This limit of 20 must stay in step with the ValidaLunghezza(20) listeners on the
			// fields and with the 20 in conn5 and conn8.
			getControllaLen1().controllaMinoreUguale(getTextField1111().getText(), 20);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Metodo  : conn20
	 * Descrizione : Si richiama il metodo «visualizzaHelp».
	 */
	private void conn20(java.awt.event.ActionEvent arg1) {
		try {
			visualizzaHelp();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Metodo  : conn4
	 * Descrizione : Viene disabilitato il controllo «BAnnulla11».
	 * Viene disabilitato il controllo «BOk11».
	 * Viene visualizzata la finestra «DErrore1».
	 * Si resetta il contentuto del controllo «TextField1111».
	 * Si resetta il contenuto del controllo «TextField1121».
	 * Si resetta il contenuto del controllo «TextField113».
	 * Si aggiusta il fuoco sul controllo «TextField1111».
	 * Viene abilitato il controllo «BAnnulla11».
	 * Viene abilitato il controllo «BOk11».
	 */
	private void conn4(talvalix.V9TJU000.utility.LenNoEvent arg1) {
		try {
			getBAnnulla11().setEnabled(false);
			getBOk11().setEnabled(false);
			// The original password length was refused, so all three fields are cleared and focus
			// returns to the first. The help button is not disabled here, unlike in the other
			// LenNo handlers.
			getDErrore1().show();
			getTextField1111().setText("");
			getTextField1121().setText("");
			getTextField113().setText("");
			getTextField1111().requestFocus();
			getBAnnulla11().setEnabled(true);
			getBOk11().setEnabled(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Metodo  : conn5
	 * Descrizione : Si richiama il metodo « controllaMinoreUguale».
	 */
	private void conn5(talvalix.V9TJU000.utility.LenOkEvent arg1) {
		try {
			getControllaLen2().controllaMinoreUguale(getTextField1121().getText(), 20);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Metodo  : conn7
	 * Descrizione : Viene disabilitato il controllo «BAnnulla11».
	 * Viene disabilitato il controllo «BOk11».
	 * Viene disabilitato il controllo «BHelp1».
	 * Viene visualizzata la finestra «DErrore2».
	 * Si resetta il contenuto del controllo «TextField1121».
	 * Si resetta il contenuto del controllo «TextField113».
	 * Si aggiusta il fuoco sul controllo «TextField1121».
	 * Viene abilitato il controllo «BAnnulla11».
	 * Viene abilitato il controllo «BOk11».
	 * Viene abilitato il controllo «BHelp1».
	 */
	private void conn7(talvalix.V9TJU000.utility.LenNoEvent arg1) {
		try {
			getBAnnulla11().setEnabled(false);
			getBOk11().setEnabled(false);
			getBHelp1().setEnabled(false);
			// The new password length was refused. The original password is kept, while the new
			// password and confirmation are cleared.
			getDErrore2().show();
			getTextField1121().setText("");
			getTextField113().setText("");
			getTextField1121().requestFocus();
			getBAnnulla11().setEnabled(true);
			getBOk11().setEnabled(true);
			getBHelp1().setEnabled(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Metodo  : conn8
	 * Descrizione : Si richiama il metodo «controllaMinoreUguale».
	 */
	private void conn8(talvalix.V9TJU000.utility.LenOkEvent arg1) {
		try {
			getControllaLen4().controllaMinoreUguale(getTextField113().getText(), 20);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Metodo  : connEtoC1
	 * Descrizione : Si richiama il metodo «chiamaElabora»
	 */
	private void connEtoC1(talvalix.V9TJU000.utility.LenOkEvent arg1) {
		try {
			chiamaElabora();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Metodo  : connEtoC2_NormalResult
	 * Descrizione : Mostra l'esito del controllo dei caratteri della password
	 */
	public void connEtoC2_NormalResult(boolean arg1) {
		// Metodo CONTROLLO ESITO
		if (!arg1) {
			getDErrore1().setTitle("Errore caratteri password");
			// On false the error is shown, then this dialog is disposed and shown again. On true a
			// dialog titled "Tutto a posto" is shown instead. Both branches reuse DErrore1 and
			// leave its title changed for its later uses.
			getDErrore1().show();
			this.dispose();
			this.show();
		}
		if (arg1) {
			getDErrore1().setTitle("Tutto a posto");
			getDErrore1().show();
		}
		System.out.println("Valore di arg1: " + arg1);
	}
	/**
	 * Metodo  : controllaTestoPassword
	 * Descrizione : Verifica che la password contenga solo numeri e lettere non accentate,
	 *               con almeno un numero ed almeno una lettera.
	 * @param testoPassword password da verificare
	 * @return true se la password è valida
	 */
	public boolean controllaTestoPassword(String testoPassword) {
		char c;
		int contatoreNumeri = 0;
		int contatoreCaratteri = 0;
		// A null argument throws here. An empty string skips the loop and then fails the final
		// count test.
		int lun = testoPassword.length();
		// The first ten characters are the digits. The match index j decides which counter grows:
		// j < 10 counts a digit, j > 9 counts a letter.
		String target = "1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM";
		int c1 = 0;
		for (int i = 0; i < lun; i++) {
			c = testoPassword.charAt(i);
			c1 = 0;
			// target has no repeated characters, so c1 ends as 0 or 1. A 0 means the character is
			// not allowed, and the whole password is rejected at once.
			for (int j = 0; j < target.length(); j++) {
				if (c == target.charAt(j)) {
					if (j < 10)
						contatoreNumeri++;
					if (j > 9)
						contatoreCaratteri++;
					c1++;
				}
			}
			if (c1 == 0)
				return false;
		}
		// Example: "abc123" gives 3 letters and 3 digits and passes. "abcdef" has no digit and
		// fails, and "a1-b" fails on '-'.
		if ((contatoreNumeri == 0) || (contatoreCaratteri == 0))
			return false;
		return true;
	}
	/**
	 * Metodo  : debug
	 * Descrizione : Stampa un messaggio di debug se la costante booleana è true.
	 */
	private void debug(String messaggio) {
		// Printing here depends on the constant debug, while debugPrint uses the field debugOn;
		// both are true by default.
		if (debug)
			System.out.print(messaggio);
	}
	/**
	 * Metodo  : debugPrint
	 * Descrizione : Stampa un messaggio di debug
	 * @param                          aMessaggio
	 */
	private void debugPrint(String aMessaggio) {
		if (debugOn)
			System.out.println( aMessaggio + "\n" );
	}
	/**
	 * Metodo  : discoChiavePrivata
	 * Descrizione : Verifica che il supporto contenga l'ambiente di sicurezza
	 *               dell'utente (utef.p12 e utec.p12) e imposta l'ambiente a "NEW".
	 */
	private boolean discoChiavePrivata(String floppyJava) throws NullPointerException {
		// File.list returns null when the path does not exist or is not a directory. en.length
		// then throws NullPointerException, which chiamaElabora reports as a missing medium.
		// floppyJava is joined directly to file names, so it is expected to end with a separator.
		String[] en = new File(floppyJava).list();
		debug("\nControlli Windows...\n");
		if (CostantiGlobali.SistemaOp.equals("WIN")) {
			debug("Sto utilizzando windows, numero massimo file: 3\n");
			System.out.println("en.length: " + en.length);
			// With exactly two entries only utec.p12 must exist. With exactly three, both utef.p12
			// and utec.p12 must exist. Any other count passes without checking names.
			if ((en.length == 2) && (new File(floppyJava + "utec.p12").exists() == false)) {
				debug("Manca utec.p12, utef.p12 o entrambi!\n");
				return false;
			} else {
				if ((en.length == 3) && ((new File(floppyJava + "utef.p12").exists() == false) || (new File(floppyJava + "utec.p12").exists() == false))) {
					debug("Manca utec.p12, utef.p12 o entrambi!\n");
					return false;
				}
			}
		}
		debug("\n");
		debug("Controlli Mac e Windows...\n");
		File repository = new File(floppyJava + "utente.ks");
		debug("File repository: " + repository + "\n");
		if (new File(floppyJava + "UTENTE.KS").exists() == false) {
			debug("Manca utente.ks!\n");
			return false;
		}
		// The same count-based test as the WIN branch, applied on every system.
		if ((en.length == 2) && (new File(floppyJava + "UTEC.P12").exists() == false)) {
			debug("Manca utec.p12, utef.p12 o entrambi!\n");
			return false;
		} else {
			if ((en.length == 3) && ((new File(floppyJava + "UTEF.P12").exists() == false) || (new File(floppyJava + "UTEC.P12").exists() == false))) {
				debug("Manca utec.p12, utef.p12 o entrambi!\n");
				return false;
			}
		}
			
		debug("\n");
		debug("Elenco file su dischetto in corso...\n");
		for (int i = 0; i < en.length; i++) {
			System.out.print("en[" + i + "]" + ": " + en[i] + "\n");
		}
		debug("Elenco file completato!\n\n");
		// FINE STAMPA 
		ambiente = "NEW";
		debug("Esco da discoChiavePrivata\n\n");
		return true;
	}
	/**
	 * Metodo  : estraiCertificati
	 * Descrizione : Generazione dei certificati mediante PKCS12
	 */
	private String estraiCertificati(String PathUTEF, String PathUTEC, String pwrdNewKey) {
		// Returns "" on success and "ERRORE" when any Exception reaches the outer catch. run_new
		// tests for the empty string.
		String errore = "";
		try {
			// Waits 300 ms before opening the keystore with the new password.
			Thread.sleep(300);
			String NKS = OM.getFloppyJava() + "UTENTE.KS";
			GK = new GestoreKeystore(NKS, pwrdNewKey);
			try {
				// A missing cipher certificate sets PathUTEC to null, and a missing signing
				// certificate sets PathUTEF to null, before estraiPKCS12 is called. GCC keeps only
				// the last certificate read.
				GCC = GK.getX509Cifra();
			} catch (GestoreKeyStoreException gke) {
				gke.printStackTrace();
				System.out.println("Eccezione GestoreKeyStoreException (cifratura):  " + errore);
				PathUTEC = null;
			}
			try {
				GCC = GK.getX509Firma();
			} catch (GestoreKeyStoreException gke) {
				gke.printStackTrace();
				System.out.println("Eccezione GestoreKeyStoreException (firma):  " + errore);
				PathUTEF = null;
			}
			GK.estraiPKCS12(PathUTEF, PathUTEC);
		} catch (Exception e) {
			System.out.println("Eccezione: " + e);
			errore = "ERRORE";
		}
		return errore;
	}
	/**
	 * Return the BAnnulla11 property value.
	 * @return java.awt.Button
	 */
	private java.awt.Button getBAnnulla11() {
		if (ivjBAnnulla11 == null) {
			try {
				ivjBAnnulla11 = new java.awt.Button();
				ivjBAnnulla11.setName("BAnnulla11");
				ivjBAnnulla11.setLabel("Annulla");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBAnnulla11;
	}
	/**
	 * Return the BHelp1 property value.
	 * @return java.awt.Button
	 */
	private java.awt.Button getBHelp1() {
		if (ivjBHelp1 == null) {
			try {
				ivjBHelp1 = new java.awt.Button();
				ivjBHelp1.setName("BHelp1");
				ivjBHelp1.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 20));
				ivjBHelp1.setLabel("?");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBHelp1;
	}
	/**
	 * Return the BOk11 property value.
	 * @return java.awt.Button
	 */
	private java.awt.Button getBOk11() {
		if (ivjBOk11 == null) {
			try {
				ivjBOk11 = new java.awt.Button();
				ivjBOk11.setName("BOk11");
				ivjBOk11.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
				ivjBOk11.setLabel("    OK    ");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBOk11;
	}
	/**
	 * Return the ControllaLen1 property value.
	 * @return talvalix.V9TJU000.utility.ControllaLen
	 */
	private talvalix.V9TJU000.utility.ControllaLen getControllaLen1() {
		if (ivjControllaLen1 == null) {
			try {
				ivjControllaLen1 = new talvalix.V9TJU000.utility.ControllaLen();
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjControllaLen1;
	}
	/**
	 * Return the ControllaLen2 property value.
	 * @return talvalix.V9TJU000.utility.ControllaLen
	 */
	private talvalix.V9TJU000.utility.ControllaLen getControllaLen2() {
		if (ivjControllaLen2 == null) {
			try {
				ivjControllaLen2 = new talvalix.V9TJU000.utility.ControllaLen();
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjControllaLen2;
	}
	/**
	 * Return the ControllaLen3 property value.
	 * @return talvalix.V9TJU000.utility.ControllaLen
	 */
	private talvalix.V9TJU000.utility.ControllaLen getControllaLen3() {
		if (ivjControllaLen3 == null) {
			try {
				ivjControllaLen3 = new talvalix.V9TJU000.utility.ControllaLen();
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjControllaLen3;
	}
	/**
	 * Return the ControllaLen4 property value.
	 * @return talvalix.V9TJU000.utility.ControllaLen
	 */
	private talvalix.V9TJU000.utility.ControllaLen getControllaLen4() {
		if (ivjControllaLen4 == null) {
			try {
				ivjControllaLen4 = new talvalix.V9TJU000.utility.ControllaLen();
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjControllaLen4;
	}
	/**
	 * Return the ControllaLen5 property value.
	 * @return talvalix.V9TJU000.utility.ControllaLen
	 */
	private talvalix.V9TJU000.utility.ControllaLen getControllaLen5() {
		if (ivjControllaLen5 == null) {
			try {
				ivjControllaLen5 = new talvalix.V9TJU000.utility.ControllaLen();
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjControllaLen5;
	}
	/**
	 * Return the DErrore1 property value.
	 * @return talvalix.V9TJU000.utility.DErrore
	 */
	private talvalix.V9TJU000.utility.DErrore getDErrore1() {
		if (ivjDErrore1 == null) {
			try {
				ivjDErrore1 = new talvalix.V9TJU000.utility.DErrore(new java.awt.Frame());
				ivjDErrore1.setName("DErrore1");
				ivjDErrore1.setModal(true);
				// On WIN and AIX the dialog built above with a new Frame is dropped and replaced
				// by one owned by this dialog's parent. That parent must therefore be a Frame. The
				// same pattern holds in the other DErrore getters.
				if (CostantiGlobali.SistemaOp.equals("WIN") || (CostantiGlobali.SistemaOp.equals("AIX"))) {
					ivjDErrore1 = new talvalix.V9TJU000.utility.DErrore((java.awt.Frame) this.getParent());
					ivjDErrore1.setName("DErrore1");
				}
				ivjDErrore1.setRiga3("dell'ambiente di sicurezza  deve  essere ");
				// setModal is called again because the replacement instance did not receive the
				// first call.
				ivjDErrore1.setModal(true);
				ivjDErrore1.setRiga2("La  password originaria di protezione ");
				ivjDErrore1.setRiga4("formata da 8 a 20 caratteri.");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDErrore1;
	}
	/**
	 * Return the DErrore2 property value.
	 * @return talvalix.V9TJU000.utility.DErrore
	 */
	private talvalix.V9TJU000.utility.DErrore getDErrore2() {
		if (ivjDErrore2 == null) {
			try {
				ivjDErrore2 = new talvalix.V9TJU000.utility.DErrore(new java.awt.Frame());
				ivjDErrore2.setName("DErrore2");
				ivjDErrore2.setModal(true);
				if (CostantiGlobali.SistemaOp.equals("WIN") || (CostantiGlobali.SistemaOp.equals("AIX"))) {
					ivjDErrore2 = new talvalix.V9TJU000.utility.DErrore((java.awt.Frame) this.getParent());
					ivjDErrore2.setName("DErrore2");
				}
				ivjDErrore2.setRiga3("dell'ambiente di sicurezza deve  essere ");
				ivjDErrore2.setModal(true);
				ivjDErrore2.setRiga2("La  nuova password  di protezione ");
				ivjDErrore2.setRiga4("formata da 8 a 20 caratteri.");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDErrore2;
	}
	/**
	 * Return the DErrore3 property value.
	 * @return talvalix.V9TJU000.utility.DErrore
	 */
	private talvalix.V9TJU000.utility.DErrore getDErrore3() {
		if (ivjDErrore3 == null) {
			try {
				ivjDErrore3 = new talvalix.V9TJU000.utility.DErrore(new java.awt.Frame());
				ivjDErrore3.setName("DErrore3");
				ivjDErrore3.setModal(true);
				if (CostantiGlobali.SistemaOp.equals("WIN") || (CostantiGlobali.SistemaOp.equals("AIX"))) {
					ivjDErrore3 = new talvalix.V9TJU000.utility.DErrore((java.awt.Frame) this.getParent());
					ivjDErrore3.setName("DErrore3");
				}
				ivjDErrore3.setRiga3("e quella nuova  non devono  essere ");
				ivjDErrore3.setModal(true);
				ivjDErrore3.setRiga2("La  password originaria di protezione ");
				ivjDErrore3.setRiga4("uguali.");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDErrore3;
	}
	/**
	 * Return the DErrore4 property value.
	 * @return talvalix.V9TJU000.utility.DErrore
	 */
	private talvalix.V9TJU000.utility.DErrore getDErrore4() {
		if (ivjDErrore4 == null) {
			try {
				ivjDErrore4 = new talvalix.V9TJU000.utility.DErrore(new java.awt.Frame());
				ivjDErrore4.setName("DErrore4");
				ivjDErrore4.setModal(true);
				if (CostantiGlobali.SistemaOp.equals("WIN") || (CostantiGlobali.SistemaOp.equals("AIX"))) {
					ivjDErrore4 = new talvalix.V9TJU000.utility.DErrore((java.awt.Frame) this.getParent());
					ivjDErrore4.setName("DErrore4");
				}
				ivjDErrore4.setRiga3("essere confermata . ");
				ivjDErrore4.setModal(true);
				ivjDErrore4.setRiga2("La  nuova  password  deve ");
				ivjDErrore4.setRiga4(" ");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDErrore4;
	}
	/**
	 * Return the DErrore5 property value.
	 * @return talvalix.V9TJU000.utility.DErrore
	 */
	private talvalix.V9TJU000.utility.DErrore getDErrore5() {
		if (ivjDErrore5 == null) {
			try {
				ivjDErrore5 = new talvalix.V9TJU000.utility.DErrore(new java.awt.Frame());
				ivjDErrore5.setName("DErrore5");
				ivjDErrore5.setModal(true);
				if (CostantiGlobali.SistemaOp.equals("WIN") || (CostantiGlobali.SistemaOp.equals("AIX"))) {
					ivjDErrore5 = new talvalix.V9TJU000.utility.DErrore((java.awt.Frame) this.getParent());
					ivjDErrore5.setName("DErrore5");
				}
				ivjDErrore5.setModal(true);
				ivjDErrore5.setRiga3("e quella confermata devono essere ");
				ivjDErrore5.setRiga2("La  nuova  password  di protezione ");
				ivjDErrore5.setRiga4("uguali.");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDErrore5;
	}
	/**
	 * Return the DErrore51 property value.
	 * @return talvalix.V9TJU000.utility.DErrore
	 */
	private talvalix.V9TJU000.utility.DErrore getDErrore51() {
		if (ivjDErrore51 == null) {
			try {
				ivjDErrore51 = new talvalix.V9TJU000.utility.DErrore(new java.awt.Frame());
				ivjDErrore51.setName("DErrore51");
				ivjDErrore51.setModal(true);
				// Unlike the other error getters, the replacement here is not made modal. Callers
				// that need a modal dialog call setModal before show.
				if (CostantiGlobali.SistemaOp.equals("WIN") || (CostantiGlobali.SistemaOp.equals("AIX"))) {
					ivjDErrore51 = new talvalix.V9TJU000.utility.DErrore((java.awt.Frame) this.getParent());
					ivjDErrore51.setName("DErrore51");
				}
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDErrore51;
	}
	/**
	 * Return the DMessaggio1 property value.
	 * @return talvalix.V9TJU000.utility.DMessaggio2
	 */
	private talvalix.V9TJU000.utility.DMessaggio2 getDMessaggio1() {
		if (ivjDMessaggio1 == null) {
			try {
				ivjDMessaggio1 = new talvalix.V9TJU000.utility.DMessaggio2(new java.awt.Frame());
				ivjDMessaggio1.setName("DMessaggio1");
				ivjDMessaggio1.setTitle("Cambia password di protezione");
				ivjDMessaggio1.setRiga3("i supporti contenenti la chiave privata.");
				ivjDMessaggio1.setModal(true);
				ivjDMessaggio1.setRiga1("La password di protezione della chiave privata dell'utente è stata ");
				ivjDMessaggio1.setLriga2("correttamente cambiata.  Si consiglia di effettuare la modifica su tutti");
				// The instance built above is replaced on every system, so only the settings made
				// from here on are kept. run and run_new overwrite the three lines before showing
				// it; run_old shows them as set here.
				ivjDMessaggio1 = new talvalix.V9TJU000.utility.DMessaggio2((java.awt.Frame) this.getParent());
				ivjDMessaggio1.setName("DMessaggio1");
				ivjDMessaggio1.setTitle("Cambia password di protezione");
				ivjDMessaggio1.setModal(true);
				ivjDMessaggio1.setRiga1("La password di protezione dell'ambiente di sicurezza è");
				ivjDMessaggio1.setLriga2("stata correttamente cambiata.  Si consiglia di effettuare la");
				ivjDMessaggio1.setRiga3("modifica su tutti i supporti contenenti l'ambiente di sicurezza.");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDMessaggio1;
	}
	/**
	 * Return the Label1 property value.
	 * @return java.awt.Label
	 */
	private java.awt.Label getLabel1() {
		if (ivjLabel1 == null) {
			try {
				ivjLabel1 = new java.awt.Label();
				ivjLabel1.setName("Label1");
				ivjLabel1.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
				ivjLabel1.setText("   Conferma nuova password");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabel1;
	}
	/**
	 * Return the Label11 property value.
	 * @return java.awt.Label
	 */
	private java.awt.Label getLabel11() {
		if (ivjLabel11 == null) {
			try {
				ivjLabel11 = new java.awt.Label();
				ivjLabel11.setName("Label11");
				ivjLabel11.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
				ivjLabel11.setText("   Password originaria");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabel11;
	}
	/**
	 * Return the Label12 property value.
	 * @return java.awt.Label
	 */
	private java.awt.Label getLabel12() {
		if (ivjLabel12 == null) {
			try {
				ivjLabel12 = new java.awt.Label();
				ivjLabel12.setName("Label12");
				ivjLabel12.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
				ivjLabel12.setText("   Nuova password");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabel12;
	}
	/**
	 * Return the Label121 property value.
	 * @return java.awt.Label
	 */
	private java.awt.Label getLabel121() {
		if (ivjLabel121 == null) {
			try {
				ivjLabel121 = new java.awt.Label();
				ivjLabel121.setName("Label121");
				ivjLabel121.setText("   ");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabel121;
	}
	/**
	 * Return the Label211 property value.
	 * @return java.awt.Label
	 */
	private java.awt.Label getLabel211() {
		if (ivjLabel211 == null) {
			try {
				ivjLabel211 = new java.awt.Label();
				ivjLabel211.setName("Label211");
				ivjLabel211.setAlignment(java.awt.Label.LEFT);
				ivjLabel211.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
				ivjLabel211.setText("    Inserire il supporto su cui  è registrato  l'ambiente di sicurezza");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabel211;
	}
	/**
	 * Return the Label311 property value.
	 * @return java.awt.Label
	 */
	private java.awt.Label getLabel311() {
		if (ivjLabel311 == null) {
			try {
				ivjLabel311 = new java.awt.Label();
				ivjLabel311.setName("Label311");
				ivjLabel311.setAlignment(java.awt.Label.LEFT);
				ivjLabel311.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
				ivjLabel311.setText("    con la relativa conferma, al termine premere OK.");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabel311;
	}
	private java.awt.Label getLabel3111() {
		if (ivjLabel3111 == null) {
			try {
				ivjLabel3111 = new java.awt.Label();
				ivjLabel3111.setName("Label3111");
				ivjLabel3111.setAlignment(java.awt.Label.CENTER);
				ivjLabel3111.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 20));
				ivjLabel3111.setText("Inserisci il supporto");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabel3111;
	}
	/**
	 * Return the Label411 property value.
	 * @return java.awt.Label
	 */
	private java.awt.Label getLabel411() {
		if (ivjLabel411 == null) {
			try {
				ivjLabel411 = new java.awt.Label();
				ivjLabel411.setName("Label411");
				ivjLabel411.setAlignment(java.awt.Label.LEFT);
				ivjLabel411.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
				ivjLabel411.setText("    e digitare la password  originaria  e  quella nuova");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLabel411;
	}
	/**
	 * Return the Panel1 property value.
	 * @return java.awt.Panel
	 */
	private java.awt.Panel getPanel1() {
		if (ivjPanel1 == null) {
			try {
				ivjPanel1 = new java.awt.Panel();
				ivjPanel1.setName("Panel1");
				ivjPanel1.setLayout(getPanel1GridLayout());
				ivjPanel1.setBackground(java.awt.Color.lightGray);
				// getPanel1 calls itself here. This works because ivjPanel1 is already assigned,
				// so the inner call returns the field instead of recursing. The same holds in the
				// other panel getters.
				getPanel1().add(getPanel711(), getPanel711().getName());
				getPanel1().add(getPanel712(), getPanel712().getName());
				getPanel1().add(getPanel71(), getPanel71().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPanel1;
	}
	/**
	 * Return the Panel101 property value.
	 * @return java.awt.Panel
	 */
	private java.awt.Panel getPanel101() {
		if (ivjPanel101 == null) {
			try {
				ivjPanel101 = new java.awt.Panel();
				ivjPanel101.setName("Panel101");
				ivjPanel101.setLayout(getPanel101FlowLayout());
				ivjPanel101.setBackground(java.awt.Color.lightGray);
				getPanel101().add(getBHelp1(), getBHelp1().getName());
				getPanel101().add(getLabel121(), getLabel121().getName());
				getPanel101().add(getBOk11(), getBOk11().getName());
				getPanel101().add(getBAnnulla11(), getBAnnulla11().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPanel101;
	}
	/**
	 * Return the Panel101FlowLayout property value.
	 * @return java.awt.FlowLayout
	 */
	private java.awt.FlowLayout getPanel101FlowLayout() {
		// This local hides the field, so every call builds a new layout and the field stays null.
		// The same holds for every layout getter.
		java.awt.FlowLayout ivjPanel101FlowLayout = null;
		try {
			/* Create part */
			ivjPanel101FlowLayout = new java.awt.FlowLayout();
			ivjPanel101FlowLayout.setAlignment(java.awt.FlowLayout.RIGHT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
		return ivjPanel101FlowLayout;
	}
	/**
	 * Return the Panel11 property value.
	 * @return java.awt.Panel
	 */
	private java.awt.Panel getPanel11() {
		if (ivjPanel11 == null) {
			try {
				ivjPanel11 = new java.awt.Panel();
				ivjPanel11.setBackground(java.awt.Color.lightGray);
				ivjPanel11.setName("Panel11");
				ivjPanel11.setLayout(getPanel11GridLayout());
				getPanel11().add(getPanel7111(), getPanel7111().getName());
				getPanel11().add(getPanel7121(), getPanel7121().getName());
				getPanel11().add(getPanel713(), getPanel713().getName());
				ivjPanel11.setBackground(java.awt.Color.lightGray);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPanel11;
	}
	/**
	 * Return the Panel11GridLayout property value.
	 * @return java.awt.GridLayout
	 */
	private java.awt.GridLayout getPanel11GridLayout() {
		java.awt.GridLayout ivjPanel11GridLayout = null;
		try {
			/* Create part */
			ivjPanel11GridLayout = new java.awt.GridLayout(3, 1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
		return ivjPanel11GridLayout;
	}
	/**
	 * Return the Panel1GridLayout property value.
	 * @return java.awt.GridLayout
	 */
	private java.awt.GridLayout getPanel1GridLayout() {
		java.awt.GridLayout ivjPanel1GridLayout = null;
		try {
			/* Create part */
			ivjPanel1GridLayout = new java.awt.GridLayout(3, 1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
		return ivjPanel1GridLayout;
	}
	/**
	 * Return the Panel71 property value.
	 * @return java.awt.Panel
	 */
	private java.awt.Panel getPanel71() {
		if (ivjPanel71 == null) {
			try {
				ivjPanel71 = new java.awt.Panel();
				ivjPanel71.setBackground(java.awt.Color.lightGray);
				ivjPanel71.setName("Panel71");
				ivjPanel71.setLayout(getPanel71FlowLayout());
				getPanel71().add(getLabel1(), getLabel1().getName());
				ivjPanel71.setBackground(java.awt.Color.lightGray);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPanel71;
	}
	/**
	 * Return the Panel711 property value.
	 * @return java.awt.Panel
	 */
	private java.awt.Panel getPanel711() {
		if (ivjPanel711 == null) {
			try {
				ivjPanel711 = new java.awt.Panel();
				ivjPanel711.setBackground(java.awt.Color.lightGray);
				ivjPanel711.setName("Panel711");
				ivjPanel711.setLayout(getPanel711FlowLayout());
				getPanel711().add(getLabel11(), getLabel11().getName());
				ivjPanel711.setBackground(java.awt.Color.lightGray);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPanel711;
	}
	/**
	 * Return the Panel7111 property value.
	 * @return java.awt.Panel
	 */
	private java.awt.Panel getPanel7111() {
		if (ivjPanel7111 == null) {
			try {
				ivjPanel7111 = new java.awt.Panel();
				ivjPanel7111.setBackground(java.awt.Color.lightGray);
				ivjPanel7111.setName("Panel7111");
				ivjPanel7111.setLayout(getPanel7111FlowLayout());
				getPanel7111().add(getTextField1111(), getTextField1111().getName());
				ivjPanel7111.setBackground(java.awt.Color.lightGray);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPanel7111;
	}
	/**
	 * Return the Panel7111FlowLayout property value.
	 * @return java.awt.FlowLayout
	 */
	private java.awt.FlowLayout getPanel7111FlowLayout() {
		java.awt.FlowLayout ivjPanel7111FlowLayout = null;
		try {
			/* Create part */
			ivjPanel7111FlowLayout = new java.awt.FlowLayout();
			ivjPanel7111FlowLayout.setAlignment(java.awt.FlowLayout.LEFT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
		return ivjPanel7111FlowLayout;
	}
	/**
	 * Return the Panel711FlowLayout property value.
	 * @return java.awt.FlowLayout
	 */
	private java.awt.FlowLayout getPanel711FlowLayout() {
		java.awt.FlowLayout ivjPanel711FlowLayout = null;
		try {
			/* Create part */
			ivjPanel711FlowLayout = new java.awt.FlowLayout();
			ivjPanel711FlowLayout.setAlignment(java.awt.FlowLayout.LEFT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
		return ivjPanel711FlowLayout;
	}
	/**
	 * Return the Panel712 property value.
	 * @return java.awt.Panel
	 */
	private java.awt.Panel getPanel712() {
		if (ivjPanel712 == null) {
			try {
				ivjPanel712 = new java.awt.Panel();
				ivjPanel712.setBackground(java.awt.Color.lightGray);
				ivjPanel712.setName("Panel712");
				ivjPanel712.setLayout(getPanel712FlowLayout());
				getPanel712().add(getLabel12(), getLabel12().getName());
				ivjPanel712.setBackground(java.awt.Color.lightGray);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPanel712;
	}
	/**
	 * Return the Panel7121 property value.
	 * @return java.awt.Panel
	 */
	private java.awt.Panel getPanel7121() {
		if (ivjPanel7121 == null) {
			try {
				ivjPanel7121 = new java.awt.Panel();
				ivjPanel7121.setBackground(java.awt.Color.lightGray);
				ivjPanel7121.setName("Panel7121");
				ivjPanel7121.setLayout(getPanel7121FlowLayout());
				getPanel7121().add(getTextField1121(), getTextField1121().getName());
				ivjPanel7121.setBackground(java.awt.Color.lightGray);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPanel7121;
	}
	/**
	 * Return the Panel7121FlowLayout property value.
	 * @return java.awt.FlowLayout
	 */
	private java.awt.FlowLayout getPanel7121FlowLayout() {
		java.awt.FlowLayout ivjPanel7121FlowLayout = null;
		try {
			/* Create part */
			ivjPanel7121FlowLayout = new java.awt.FlowLayout();
			ivjPanel7121FlowLayout.setAlignment(java.awt.FlowLayout.LEFT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
		return ivjPanel7121FlowLayout;
	}
	/**
	 * Return the Panel712FlowLayout property value.
	 * @return java.awt.FlowLayout
	 */
	private java.awt.FlowLayout getPanel712FlowLayout() {
		java.awt.FlowLayout ivjPanel712FlowLayout = null;
		try {
			/* Create part */
			ivjPanel712FlowLayout = new java.awt.FlowLayout();
			ivjPanel712FlowLayout.setAlignment(java.awt.FlowLayout.LEFT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
		return ivjPanel712FlowLayout;
	}
	/**
	 * Return the Panel713 property value.
	 * @return java.awt.Panel
	 */
	private java.awt.Panel getPanel713() {
		if (ivjPanel713 == null) {
			try {
				ivjPanel713 = new java.awt.Panel();
				ivjPanel713.setBackground(java.awt.Color.lightGray);
				ivjPanel713.setName("Panel713");
				ivjPanel713.setLayout(getPanel713FlowLayout());
				getPanel713().add(getTextField113(), getTextField113().getName());
				ivjPanel713.setBackground(java.awt.Color.lightGray);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPanel713;
	}
	/**
	 * Return the Panel713FlowLayout property value.
	 * @return java.awt.FlowLayout
	 */
	private java.awt.FlowLayout getPanel713FlowLayout() {
		java.awt.FlowLayout ivjPanel713FlowLayout = null;
		try {
			/* Create part */
			ivjPanel713FlowLayout = new java.awt.FlowLayout();
			ivjPanel713FlowLayout.setAlignment(java.awt.FlowLayout.LEFT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
		return ivjPanel713FlowLayout;
	}
	/**
	 * Return the Panel71FlowLayout property value.
	 * @return java.awt.FlowLayout
	 */
	private java.awt.FlowLayout getPanel71FlowLayout() {
		java.awt.FlowLayout ivjPanel71FlowLayout = null;
		try {
			/* Create part */
			ivjPanel71FlowLayout = new java.awt.FlowLayout();
			ivjPanel71FlowLayout.setAlignment(java.awt.FlowLayout.LEFT);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
		return ivjPanel71FlowLayout;
	}
	/**
	 * Return the Panel81 property value.
	 * @return java.awt.Panel
	 */
	private java.awt.Panel getPanel81() {
		if (ivjPanel81 == null) {
			try {
				ivjPanel81 = new java.awt.Panel();
				ivjPanel81.setName("Panel81");
				ivjPanel81.setLayout(getPanel81GridLayout());
				ivjPanel81.setBackground(java.awt.Color.lightGray);
				getPanel81().add(getLabel3111(), getLabel3111().getName());
				getPanel81().add(getLabel211(), getLabel211().getName());
				getPanel81().add(getLabel411(), getLabel411().getName());
				getPanel81().add(getLabel311(), getLabel311().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPanel81;
	}
	/**
	 * Return the Panel81GridLayout property value.
	 * @return java.awt.GridLayout
	 */
	private java.awt.GridLayout getPanel81GridLayout() {
		java.awt.GridLayout ivjPanel81GridLayout = null;
		try {
			/* Create part */
			ivjPanel81GridLayout = new java.awt.GridLayout(4, 1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
		return ivjPanel81GridLayout;
	}
	/**
	 * Return the TextField1111 property value.
	 * @return java.awt.TextField
	 */
	private java.awt.TextField getTextField1111() {
		if (ivjTextField1111 == null) {
			try {
				ivjTextField1111 = new java.awt.TextField();
				ivjTextField1111.setName("TextField1111");
				ivjTextField1111.setEchoChar('*');
				ivjTextField1111.setBackground(java.awt.Color.white);
				ivjTextField1111.setColumns(22);
				ivjTextField1111.setFont(new java.awt.Font("monospaced", java.awt.Font.PLAIN, 15));
				ivjTextField1111.setSelectionStart(0);
				// Each password field gets its own ValidaLunghezza(20) listener, and the same
				// limit is used for all three fields.
				ivjTextField1111.addTextListener(new ValidaLunghezza(20));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTextField1111;
	}
	/**
	 * Return the TextField1121 property value.
	 * 
	 * @return java.awt.TextField
	 */
	private java.awt.TextField getTextField1121() {
		if (ivjTextField1121 == null) {
			try {
				ivjTextField1121 = new java.awt.TextField();
				ivjTextField1121.setName("TextField1121");
				ivjTextField1121.setEchoChar('*');
				ivjTextField1121.setFont(new java.awt.Font("monospaced", java.awt.Font.PLAIN, 15));
				ivjTextField1121.setBackground(java.awt.Color.white);
				ivjTextField1121.setColumns(22);
				ivjTextField1121.addTextListener(new ValidaLunghezza(20));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTextField1121;
	}
	/**
	 * Return the TextField113 property value.
	 * @return java.awt.TextField
	 */
	private java.awt.TextField getTextField113() {
		if (ivjTextField113 == null) {
			try {
				ivjTextField113 = new java.awt.TextField();
				ivjTextField113.setName("TextField113");
				ivjTextField113.setEchoChar('*');
				ivjTextField113.setFont(new java.awt.Font("monospaced", java.awt.Font.PLAIN, 15));
				ivjTextField113.setBackground(java.awt.Color.white);
				ivjTextField113.setColumns(22);
				ivjTextField113.addTextListener(new ValidaLunghezza(20));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTextField113;
	}
	/**
	 * Called whenever the part throws an exception. 
	 * 
	 * @param exception
	 *            java.lang.Throwable
	 */
	private void handleException(Throwable exception) {}
	/**
	 * Metodo  : handleLenNo
	 * Descrizione : Evento generato dalla verifica con errore 
	 *                                 dei controlli lunghezza sui controlli della maschera. 
	 *                                 Vengono richiamate tutte le azioni relative all'evento 
	 *                                 prodotto dalla sorgente
	 */
	public void handleLenNo(talvalix.V9TJU000.utility.LenNoEvent LenNoEvent) {
		// TextField1111
		if (LenNoEvent.getSource() == getControllaLen1())
			conn4(LenNoEvent); // lunghezza della password originaria non valida
		// TextField1121
		if (LenNoEvent.getSource() == getControllaLen2())
			conn7(LenNoEvent); // lunghezza della nuova password non valida
		// TextField113
		if (LenNoEvent.getSource() == getControllaLen4())
			conn10(LenNoEvent); // lunghezza della conferma non valida
		// TextField113
		if (LenNoEvent.getSource() == getControllaLen5())
			conn18(LenNoEvent); // nuova password e conferma diverse
		// TextField1121
		if (LenNoEvent.getSource() == getControllaLen3())
			conn17(LenNoEvent); // password originaria e nuova uguali
	}
	/**
	 * Metodo  : handleLenOk
	 * Descrizione : Evento generato dalla verifica positiva dei controlli di lunghezza sui controlli della maschera. 
	 *                                 Vengono richiamate tutte le azioni relative all'evento prodotto
	 */
	public void handleLenOk(talvalix.V9TJU000.utility.LenOkEvent LenOkEvent) {
		// TextField1111
		if (LenOkEvent.getSource() == getControllaLen1())
			conn5(LenOkEvent); // si controlla la lunghezza della nuova password
		// TextField1121
		if (LenOkEvent.getSource() == getControllaLen2())
			conn11(LenOkEvent); // si controlla che password originaria e nuova siano diverse
		// The checks run as a chain, and each step starts only on the previous step's LenOk.
		// ControllaLen1 checks the original password length, ControllaLen2 the new one, and
		// ControllaLen3 that original and new differ. ControllaLen4 checks the confirmation length
		// and ControllaLen5 that new and confirmation match; only after that does chiamaElabora
		// run. A LenNo from any step ends the chain in handleLenNo, so changing which source
		// starts which step changes which checks are skipped.
		if (LenOkEvent.getSource() == getControllaLen3())
			conn8(LenOkEvent); // si controlla la lunghezza della conferma
		if (LenOkEvent.getSource() == getControllaLen5())
			connEtoC1(LenOkEvent); // si richiama il metodo « chiamaElabora »
		if (LenOkEvent.getSource() == getControllaLen4())
			conn14(LenOkEvent); // si controlla che nuova password e conferma coincidano
	}
	/**
	 * Metodo  : initConnections
	 * Descrizione : Registra il dialogo come listener dei propri controlli
	 */
	private void initConnections() {
		this.addWindowListener(this);
		getBAnnulla11().addActionListener(this);
		getBHelp1().addActionListener(this);
		getControllaLen1().addLenNoListener(this);
		getControllaLen1().addLenOkListener(this);
		getControllaLen2().addLenNoListener(this);
		getControllaLen2().addLenOkListener(this);
		getControllaLen3().addLenNoListener(this);
		getControllaLen3().addLenOkListener(this);
		getControllaLen4().addLenNoListener(this);
		getControllaLen4().addLenOkListener(this);
		getControllaLen5().addLenNoListener(this);
		getControllaLen5().addLenOkListener(this);
		getBOk11().addActionListener(this);
	}
	/**
	 * Metodo  : initialize
	 * Descrizione : Inizializzazione della classe.
	 */
	private void initialize() {
		setName("SeqCambiaPassword");
		setLayout(new java.awt.BorderLayout());
		setBackground(java.awt.Color.lightGray);
		// This size is replaced below; the later 590x390 is the one that centra reduces.
		setSize(460, 290);
		setTitle("Cambia password di protezione");
		add(getPanel81(), "North");
		add(getPanel101(), "South");
		add(getPanel1(), "West");
		add(getPanel11(), "Center");
		initConnections();
		setModal(true);
		setSize(590, 390);
		// centra runs after the last setSize because it reads the current size.
		centra(SeqCambiaPassword.this, 80, 25);
	}
	/**
	 * Metodo  : inizializza
	 * Descrizione : Si resetta il contenuto del controllo «TextField1111».
	 * Si resetta il contenuto del controllo «TextField1121».
	 * Si resetta il contenuto del controllo «TextField113».
	 * Si crea un nuovo oggetto «OptionManager»
	 * Si abilita il controllo «BAnnulla11».
	 * Si abilita il controllo «BOk11».
	 */
	public void inizializza() {
		getTextField1111().setText("");
		getTextField1121().setText("");
		getTextField113().setText("");
		// A new OptionManager replaces the previous one, so later getFloppyJava and getLabelFloppy
		// calls go through the new instance.
		OM = new OptionManager();
		// These lines use the fields directly, so inizializza must only be called after initialize
		// has built the buttons.
		ivjBAnnulla11.setEnabled(true);
		ivjBOk11.setEnabled(true);
	}
	/**
	 * Starts the application.
	 * 
	 * @param args
	 *            an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		try {
	
			SeqCambiaPassword aSeqCambiaPassword;
			aSeqCambiaPassword = new SeqCambiaPassword(new java.awt.Frame());
			aSeqCambiaPassword.setModal(true);
			try {
				// The window-closer class is loaded by name. If it cannot be found or built, the
				// exception is ignored and the dialog opens without it.
				Class cl = Class.forName("com.ibm.uvm.abt.edit.WindowCloser");
				java.lang.reflect.Constructor ct = cl.getConstructor(new Class[] { Window.class });
				ct.newInstance(new Object[] { aSeqCambiaPassword });
			} catch (Throwable exception) {
			}
			aSeqCambiaPassword.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of java.awt.Dialog");
			exception.printStackTrace(System.out);
		}
	}
	/**
	 * Metodo  : run
	 * Descrizione : Controllo se ambiente di sicurezza generato o meno
	 */
	private void run() {
		// For "OLD", the dialog is closed and the user is told that the password can be changed
		// only after the new security environment has been generated.
		if (ambiente.equals("OLD")) {
			// si blocca tutta la gestione
			this.dispose();
			getDMessaggio1();
			ivjDMessaggio1.setRiga1("E' possibile modificare la password solo dopo");
			ivjDMessaggio1.setLriga2(" aver generato il nuovo ambiente di sicurezza.");
			ivjDMessaggio1.setRiga3("");
			ivjDMessaggio1.setModal(true);
			centra(ivjDMessaggio1, 70, 30);
			ivjDMessaggio1.show();
			this.dispose();
		}
		if (ambiente.equals("NEW")) {
			run_new();
		}
	}
	/**
	 * Metodo  : run_new
	 * Descrizione : Si cambia la password del keystore sul supporto
	 *               e si estraggono nuovamente i certificati in P12
	 */
	private void run_new() {
		String NKS = OM.getFloppyJava() + "UTENTE.KS";
		String PathUTEF = OM.getFloppyJava() + "UTEF.P12";
		String PathUTEC = OM.getFloppyJava() + "UTEC.P12";
		File f = new File(PathUTEF);
		File f1 = new File(PathUTEC);
		try {
			// The keystore password is changed before anything on the medium is deleted. If the
			// change is refused, the method returns here and the existing P12 files are left as
			// they were.
			new GestoreKeystore(NKS, testoPasswordOriginaria).changePassword(testoPasswordNuova);
		} catch (GestoreKeyStoreException gke) {
			System.out.println("Eccezione (1): " + gke.getMessaggio());
			System.out.println("Eccezione (2): " + gke.getMessage());
			getDErrore51();
			ivjDErrore51.cancellaRighe();
			ivjDErrore51.setRiga1("Attenzione : la variazione della password");
			ivjDErrore51.setRiga2("di protezione dell'ambiente di sicurezza non");
			ivjDErrore51.setRiga3("ha avuto successo.  Verificare  la  password");
			ivjDErrore51.setRiga4("originaria indicata. ");
			ivjDErrore51.setModal(true);
			centra(ivjDErrore51, 120, 30);
			ivjDErrore51.show();
			ivjBAnnulla11.setEnabled(true);
			ivjBOk11.setEnabled(true);
			ivjBHelp1.setEnabled(true);
			ivjTextField1111.setText("");
			ivjTextField1121.setText("");
			ivjTextField113.setText("");
			getTextField1111().requestFocus();
			return;
		}
		// The P12 files are removed only after a successful change, so that estraiCertificati
		// writes them again under the new password.
		if (f.exists()) {
			f.delete();
		}
		if (f1.exists()) {
			f1.delete();
		}
		// Any non-empty result switches the final message to the text that the password is
		// changed but the P12 files are not written again. The dialog is hidden before the
		// message and disposed after the message closes.
		String errore = estraiCertificati(PathUTEF, PathUTEC, testoPasswordNuova);
		this.setVisible(false);
		getDMessaggio1();
		if (!errore.equals("")) {
			ivjDMessaggio1.setRiga1("Attenzione : la password di protezione dell'ambiente di");
			ivjDMessaggio1.setLriga2("sicurezza è stata cambiata, ma i certificati non sono");
			ivjDMessaggio1.setRiga3("stati estratti di nuovo nei file UTEF.P12 e UTEC.P12.");
		} else {
			ivjDMessaggio1.setRiga1("La password di protezione dell'ambiente di sicurezza è");
			ivjDMessaggio1.setLriga2("stata correttamente cambiata.  Si consiglia di effettuare la");
			ivjDMessaggio1.setRiga3("modifica su tutti i supporti contenenti l'ambiente di sicurezza.");
		}
		ivjDMessaggio1.setModal(true);
		centra(ivjDMessaggio1, 70, 30);
		ivjDMessaggio1.show();
		this.dispose();
	}
	/**
	 * Metodo  : run_old
	 * Descrizione : Si cambia la password della chiave privata tramite
	 *               il programma esterno x509rsa e si mostra l'esito
	 */
	private void run_old() {
		// The command is built from FS and OM.getLabelFloppy, and both passwords are passed as
		// arguments.
		String comandoUpdata = "exe" + FS + "macro x509rsa cryp -fpri " + OM.getLabelFloppy() + "USEPRV.DER -krc5 " + testoPasswordOriginaria + " -nkrc5 " + testoPasswordNuova + " -s -o";
		int exitValue = new ExecutorExt(comandoUpdata).exec();
		// Exit value 35 is reported as a wrong password, and all three fields are cleared.
		if (exitValue == 35) {
			getDErrore51();
			ivjDErrore51.cancellaRighe();
			ivjDErrore51.setRiga2("Attenzione : la password indicata");
			ivjDErrore51.setRiga3("non è corretta.");
			
			ivjDErrore51.setModal(true);
			centra(ivjDErrore51, 120, 30);
			ivjDErrore51.show();
			ivjBAnnulla11.setEnabled(true);
			ivjBOk11.setEnabled(true);
			ivjBHelp1.setEnabled(true);
			ivjTextField1111.setText("");
			ivjTextField1121.setText("");
			ivjTextField113.setText("");
			getTextField1111().requestFocus();
			return;
		}
		// Exit value 14 reports a failed change together with the number, and all three fields are
		// cleared.
		if (exitValue == 14) {
			getDErrore51();
			ivjDErrore51.cancellaRighe();
			ivjDErrore51.setRiga1("Attenzione : la variazione della password");
			ivjDErrore51.setRiga2("di protezione dell'ambiente di sicurezza non ha");
			ivjDErrore51.setRiga3("avuto successo.  Verificare  la  password");
			ivjDErrore51.setRiga4("originaria indicata. Errore n.: " + Integer.toString(exitValue));
			ivjDErrore51.setModal(true);
			centra(ivjDErrore51, 120, 30);
			ivjDErrore51.show();
			ivjBAnnulla11.setEnabled(true);
			ivjBOk11.setEnabled(true);
			ivjBHelp1.setEnabled(true);
			ivjTextField1111.setText("");
			ivjTextField1121.setText("");
			ivjTextField113.setText("");
			getTextField1111().requestFocus();
			return;
		}
		// supporto protetto in scrittura
		if (exitValue == 203) 
		{
			// Value 203 leaves the typed passwords in the fields, so the user can retry after
			// removing the write protection.
			getDErrore51();
			ivjDErrore51.cancellaRighe();
			ivjDErrore51.setRiga2("Attenzione : il supporto inserito");
			ivjDErrore51.setRiga3("risulta  protetto  in scrittura.");
			ivjDErrore51.setModal(true);
			centra(ivjDErrore51, 120, 30);
			ivjDErrore51.show();
			ivjBAnnulla11.setEnabled(true);
			ivjBOk11.setEnabled(true);
			ivjBHelp1.setEnabled(true);
			return;
		}
		// Any other non-zero value reports the number, clears only the original password and
		// closes the dialog.
		if (exitValue != 0) {
			getDErrore51();
			ivjDErrore51.cancellaRighe();
			ivjDErrore51.setRiga2("Attenzione : la variazione della password");
			ivjDErrore51.setRiga3("di protezione dell'ambiente di sicurezza non ha");
			ivjDErrore51.setRiga4("avuto successo. Errore n.: " + Integer.toString(exitValue));
			ivjDErrore51.setModal(true);
			centra(ivjDErrore51, 120, 30);
			ivjDErrore51.show();
			ivjBAnnulla11.setEnabled(true);
			ivjBOk11.setEnabled(true);
			ivjBHelp1.setEnabled(true);
			ivjTextField1111.setText("");
			getTextField1111().requestFocus();
			this.dispose();
			return;
		}
		this.setVisible(false);
		// Exit value 0 shows the message with the text set in getDMessaggio1.
		getDMessaggio1();
		ivjDMessaggio1.setModal(true);
		centra(ivjDMessaggio1, 70, 30);
		ivjDMessaggio1.show();
		this.dispose();
	}
	/**
	 * Metodo  : setTipoChiamata
	 * Descrizione : setta il tipo di chiamata in entrata
	 * @param testo
	 */
	public void setTipoChiamata(String testo) {
		tipoChiamata = testo;
	}
	/**
	 * Metodo  : visualizzaHelp
	 * Descrizione : Si richiama la classe di utilità « Help »
	 *                                 per la gestione dell'help in linea.
	 */
	private void visualizzaHelp() {
		String percorso = null;
		int risultato = 0;
		// tipoChiamata picks the help folder under user.dir: "SID" gives help/8.5, anything else
		// help/9.5. A null tipoChiamata would throw here, so setTipoChiamata must not be given
		// null.
		if (this.tipoChiamata.equals("SID")) {
			percorso = System.getProperty("user.dir") 
				 + FS 
				 + "help" 
				 + FS
			     + "8.5";
			risultato = Help.visualizza(percorso);
		} else { 
			percorso = System.getProperty("user.dir") 
				 + FS 
				 + "help" 
				 + FS
			     + "9.5";
			risultato = Help.visualizza(percorso);
		}
	
		// Any non-zero result from Help.visualizza is shown as an unrecoverable error.
		if (risultato != 0) {
			getDErrore51();
			ivjDErrore51.cancellaRighe();
			ivjDErrore51.setRiga2("Errore irrecuperabile. ");
			ivjDErrore51.setRiga3("L'opzione " + "\"Aiuto\"" + " non è visualizzabile");
			ivjDErrore51.setModal(true);
			centra(ivjDErrore51, 120, 30);
			ivjDErrore51.show();
			ivjBAnnulla11.setEnabled(true);
			ivjBOk11.setEnabled(true);
			ivjBHelp1.setEnabled(true);
		}
	}
	/**
	 * Metodo  : windowActivated
	 * Descrizione : se il contenuto del controllo «TextField1111» è vuoto
	 *                                 si aggiusta il fuoco sul controllo stesso
	 */
	public void windowActivated(java.awt.event.WindowEvent WindowEvent) {
		// Focus moves to the original password only when that field is empty, so a filled field
		// keeps its contents when the window is activated again.
		if (getTextField1111().getText().equals(""))
			getTextField1111().requestFocus();
	}

	public void windowClosed(java.awt.event.WindowEvent WindowEvent) {}

	/**
	 * Metodo  : windowClosing
	 * Descrizione : Evento generato dalla chiusura della finestra:
	 *                                 si distrugge il dialogo
	 * Source : this
	 */
	public void windowClosing(java.awt.event.WindowEvent arg1) {
		// Only closing events whose source is this dialog dispose it.
		if (arg1.getSource() == this)
			conn0(arg1);
	}

	public void windowDeactivated(java.awt.event.WindowEvent WindowEvent) {}

	public void windowDeiconified(java.awt.event.WindowEvent WindowEvent) {}

	public void windowIconified(java.awt.event.WindowEvent WindowEvent) {}

	public void windowOpened(java.awt.event.WindowEvent WindowEvent) {}
}
