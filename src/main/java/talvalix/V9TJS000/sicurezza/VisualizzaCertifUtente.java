/*
 * Uses the password prompt inherited from InserisciDischetto as a modal dialog, then shows the
 * user's certificate. show centres the dialog, picks the help directory from tipoChiamata and
 * waits in the modal super.show until the dialog closes. If button 1 was chosen, it passes the
 * password to a VisualizzaCertificatoNew, built on first use, and calls leggiCertif. A non-empty
 * message from that reader is shown in a DErroreTesto dialog, and a message containing "Password
 * errata" reopens this prompt; otherwise the certificate window is shown. setTipoChiamata must be
 * called before show for the help choice to take effect.
 */
package talvalix.V9TJS000.sicurezza;

import talvalix.V9TJU000.utility.CostantiGlobali;
import talvalix.V9TJU000.utility.DErrore;
import talvalix.V9TJU000.utility.DErroreTesto;
import talvalix.V9TJU000.utility.ExecutorExt;
import talvalix.V9TJU000.utility.OptionManager;

public class VisualizzaCertifUtente extends InserisciDischetto implements
		java.awt.event.WindowListener {
	private VisualizzaCertificatoNew ivjVisualizzaCertificatoNew1 = null;
	private DErroreTesto ivjDErroreTesto1 = null;
	private OptionManager OM = new OptionManager();
	public ExecutorExt executor = null;

	private DErrore ivjDErrore1 = null;
	private String tipoChiamata = "";

	/**
	 * Only this constructor calls initialize, which sets the 460 by 290 modal size and registers
	 * the listener that disposes the dialog on close.
	 */
	public VisualizzaCertifUtente(java.awt.Frame authFrame) {
		super(authFrame);
		initialize();
	}

	public VisualizzaCertifUtente(java.awt.Frame parent, java.lang.String title) {
		super(parent, title);
	}

	public VisualizzaCertifUtente(java.awt.Frame parent,
			java.lang.String title, boolean modal) {
		super(parent, title, modal);
	}

	public VisualizzaCertifUtente(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
	}

	/**
	 * Centra una finestra di applicazione in un particolare punto dello schermo
	 */
	private void centra(java.awt.Component frame, int spazioX, int spazioY) {
		java.awt.Toolkit kit = java.awt.Toolkit.getDefaultToolkit();
		java.awt.Dimension screenSize = kit.getScreenSize();
		java.awt.Dimension frameSize = frame.getSize();
		// Shrinks the height by the fraction CostantiGlobali.riduzione, then centres the window
		// and adds the offsets. With a 1024 by 768 screen, a 460 by 290 window, riduzione 0.1 and
		// offsets 80 and 10, the height becomes 261 and the window goes to x 362, y 263.
		frameSize.height = (int) (frameSize.height * (1.0 - CostantiGlobali.riduzione));
		frame.setSize(frameSize.width, frameSize.height);
		int x = (screenSize.width - frameSize.width) / 2 + spazioX;
		int y = (screenSize.height - frameSize.height) / 2 + spazioY;
		frame.setLocation(x, y);
	}

	/** Chiude la finestra alla chiusura richiesta dall'utente */
	private void connEtoC1(java.awt.event.WindowEvent arg1) {
		try {
			this.dispose();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/** Return the DErrore1 property value. */
	private DErrore getDErrore1() {
		if (ivjDErrore1 == null) {

			try {
				ivjDErrore1 = new DErrore(
						new java.awt.Frame());
				ivjDErrore1.setName("DErrore1");
			} catch (Throwable ivjExc) {

				// handleException is empty, so a failure here is silent, and the getter returns
				// null or a dialog that was only partly set up.
				handleException(ivjExc);
			}
		}
		return ivjDErrore1;
	}

	/** Return the DErroreTesto1 property value. */
	private DErroreTesto getDErroreTesto1() {
		if (ivjDErroreTesto1 == null) {

			try {
				ivjDErroreTesto1 = new DErroreTesto(
						new java.awt.Frame());
				ivjDErroreTesto1.setName("DErroreTesto1");

				// Setto il padre del dialog
				if (CostantiGlobali.SistemaOp.equals("WIN")) {
					// When SistemaOp is "WIN", a second dialog owned by this dialog's parent
					// replaces the one just built on a new Frame.
					ivjDErroreTesto1 = new DErroreTesto(
							(java.awt.Frame) this.getParent());
					ivjDErroreTesto1.setName("DErroreTesto1");
				}
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDErroreTesto1;
	}

	/** Return the VisualizzaCertificatoNew1 property value. */
	private VisualizzaCertificatoNew getVisualizzaCertificatoNew1() {
		if (ivjVisualizzaCertificatoNew1 == null) {

			try {
				ivjVisualizzaCertificatoNew1 = new VisualizzaCertificatoNew(
						new java.awt.Frame());
				ivjVisualizzaCertificatoNew1.setName("VisualizzaCertificatoNew1");

				// Setto il padre del dialog
				if (CostantiGlobali.SistemaOp.equals("WIN")) {
					ivjVisualizzaCertificatoNew1 = new VisualizzaCertificatoNew(
							(java.awt.Frame) this.getParent());
					ivjVisualizzaCertificatoNew1.setName("VisualizzaCertificatoNew1");
				}
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjVisualizzaCertificatoNew1;

	}

	/** Called whenever the part throws an exception. */
	private void handleException(Throwable exception) {

	}

	/** Initializes connections */
	private void initConnections() {
		// add listener for windows events
		this.addWindowListener(this);
	}

	private void initialize() {
		this.setName("VisualizzaCertifUtente");
		this.setTitle("yyyyyyyyy");
		this.setBackground(java.awt.Color.lightGray);
		this.setSize(new java.awt.Dimension(460, 290));
		this.setModal(true);
		this.setBounds(new java.awt.Rectangle(0, 0, 460, 290));
		this.setSize(460, 290);
		this.setResizable(true);
		initConnections();
	}

	public static void main(java.lang.String[] args) {
		try {
			VisualizzaCertifUtente aAuthDialog = new VisualizzaCertifUtente(
					new java.awt.Frame());
			aAuthDialog.setModal(true);
			// Attaches a window-closer class looked up by name when it is available; any failure
			// is ignored and the dialog is shown anyway.
			try {
				// Add a window listener for close events.
				Class aCloserClass = Class
						.forName("com.ibm.uvm.abt.edit.WindowCloser");
				Class[] parmTypes = { java.awt.Window.class };
				Object[] parms = { aAuthDialog };
				java.lang.reflect.Constructor aCtor = aCloserClass
						.getConstructor(parmTypes);
				aCtor.newInstance(parms);
			} catch (Throwable e) {
			}

			aAuthDialog.setVisible(true);
		} catch (Throwable exception) {
			System.err
					.println("Exception occurred in main() of talvalix.V9TJS000.sicurezza.VisualizzaCertifUtente");
			exception.printStackTrace(System.out);
		}
	}

	public void setTipoChiamata(String tipoChiam) {

		this.tipoChiamata = tipoChiam;

	}

	public void show() {
		// centra sullo schermo
		this.setModal(true);
		java.awt.Dimension dimensioneIniziale = this.getSize();
		this.centra(this, 80, 10);

		inizializza();

		String directoryFileHelp = "";
		// "SID" selects help directory 8.3; any other value, including the default empty string,
		// selects 9.3.
		if (this.tipoChiamata.equals("SID"))
			directoryFileHelp = "help" + FS + "8.3";
		else
			directoryFileHelp = "help" + FS + "9.3";

		this.setHelp(directoryFileHelp);
		this.setTitolo("Visualizza certificato utente");

		// Visualizza la finestra
		super.show();

		// Controlli password
		this.dispose();

		// Reached only after the modal super.show above has returned and the prompt has been
		// disposed.
		getVisualizzaCertificatoNew1().setTipoChiamata(this.tipoChiamata);

		// Controlla quale bottone è stato premuto
		if (this.getBottoneSelezionato() == 1) {
			// The password is passed on and the certificate read only when getBottoneSelezionato
			// reports 1; any other choice ends show with nothing more shown.
			getVisualizzaCertificatoNew1().setPassword(this.getPassword());
			getVisualizzaCertificatoNew1().leggiCertif();

			if (!getVisualizzaCertificatoNew1().getMessaggio().equals("")) {
				// This call makes sure ivjDErroreTesto1 exists, because centra below reads the
				// field directly.
				this.getDErroreTesto1();
				this.getDErroreTesto1().setSize(360, 200);
				this.centra(this.ivjDErroreTesto1, 120, 30);
				this.getDErroreTesto1()
						.setTipoErrore(0);
				this.getDErroreTesto1().setTesto(
						getVisualizzaCertificatoNew1().getMessaggio());
				this.getDErroreTesto1().show();

				// A wrong-password message restores the size saved before centra shrank it, so
				// each retry does not shrink the prompt further, then calls show again to prompt
				// once more; any other error closes the prompt.
				if ((getVisualizzaCertificatoNew1().getMessaggio().indexOf(
						"Password errata") != -1)) {
					this.setSize(dimensioneIniziale);
					this.show();
				} else
					this.dispose();

			} else {
				getVisualizzaCertificatoNew1().setTitle(
						"Visualizza certificato utente");
				// The 600 by 400 size is set before centra, so the riduzione shrink applies to
				// that height.
				getVisualizzaCertificatoNew1().setSize(600, 400);
				this.centra(getVisualizzaCertificatoNew1(), 80, 10);

				getVisualizzaCertificatoNew1().show();
			}
		}

	}

	public void windowActivated(java.awt.event.WindowEvent evt) {
		super.windowActivated(evt);
	}

	public void windowClosed(java.awt.event.WindowEvent evt) {
		super.windowClosed(evt);
	}

	public void windowClosing(java.awt.event.WindowEvent evt) {
		super.windowClosing(evt);
		// Disposes only when the closing window is this dialog, after the inherited handling has
		// run.
		if (evt.getSource() == this)
			connEtoC1(evt);
	}

	public void windowDeactivated(java.awt.event.WindowEvent evt) {
		super.windowDeactivated(evt);
	}

	public void windowDeiconified(java.awt.event.WindowEvent evt) {
		super.windowDeiconified(evt);
	}

	public void windowIconified(java.awt.event.WindowEvent evt) {
		super.windowIconified(evt);
	}

	public void windowOpened(java.awt.event.WindowEvent evt) {
		super.windowOpened(evt);
	}
}
