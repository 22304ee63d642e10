/*
 * Lists the user's encryption and signature certificates from a keystore in a modal AWT dialog. It
 * shows the details of the selected certificate in a second modal dialog with three pages that the
 * Generale, Validita' and Estensioni buttons switch between. The caller is expected to call
 * setPassword (and setTipoChiamata, if needed) and then leggiCertif before show. leggiCertif opens
 * UTENTE.KS through GestoreKeystore, stores the certificates in GCC and GCF with their status text
 * in scadenzaC and scadenzaF, and adds one padded row per certificate. Pressing Dettagli matches
 * the selected row against FIRMA or CIFRA and fills eight read-only text areas from GCF or GCC.
 * Components are created lazily by getters, and every event handler runs inside a wrapper that
 * hands any Throwable to handleException.
 */
package talvalix.V9TJS000.sicurezza;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import talvalix.V9TJU000.utility.CostantiGlobali;
import talvalix.V9TJU000.utility.DErrore;
import talvalix.V9TJU000.utility.Help;
import talvalix.V9TJU000.utility.OptionManager;

/**
 * Libreria JAVA relativa alla Visualizzazione di certificati
 *
 */
public class VisualizzaCertificatoNew extends Dialog implements ActionListener, WindowListener {
	/**
	 * Path separator used when help builds the path of the help file under the working directory.
	 */
	public static String FS = File.separator;

	private Button ivjBAnnulla11 = null;
	private Button ivjBHelp1 = null;
	private Button ivjBOk11 = null;
	private Panel ivjContentsPane = null;
	private Label ivjLabel12 = null;
	private Label ivjLabel3111 = null;
	private List ivjList1 = null;
	private Panel ivjPanel101 = null;
	private FlowLayout ivjPanel101FlowLayout = null;
	private DErrore ivjDErrore1 = null;
	private Button ivjBAnnulla112 = null;
	private Button ivjBHelp12 = null;
	private Button ivjButton4 = null;
	private Button ivjButton5 = null;
	private Button ivjButton6 = null;
	private Panel ivjContentsPane3 = null;
	private Label ivjLabel122 = null;
	private Panel ivjPanel10 = null;
	private Panel ivjPanel1012 = null;
	private FlowLayout ivjPanel1012FlowLayout = null;
	private Panel ivjPanel11 = null;
	/**
	 * Second modal dialog holding ContentsPane3, the card pages and their buttons. It is created
	 * in initConnections, so it exists as soon as the one-argument constructor finishes.
	 */
	private Dialog ivjVisualizzaCertificatoNew2 = null;
	private Panel ivjPanel12 = null;
	private Panel ivjPanel13 = null;
	private Panel ivjPanel14 = null;
	private Label ivjLabel20 = null;
	private Label ivjLabel201 = null;

	private GridLayout ivjPanel12GridLayout = null;

	private Label ivjLabel2011 = null;
	private Label ivjLabel202 = null;

	private Panel ivjPanel121 = null;
	private GridLayout ivjPanel121GridLayout = null;

	private Panel ivjPanel131 = null;
	private Panel ivjPanel141 = null;
	private Label ivjLabel2012 = null;
	private Label ivjLabel203 = null;

	private Panel ivjPanel122 = null;
	private GridLayout ivjPanel122GridLayout = null;

	private Panel ivjPanel132 = null;
	private Panel ivjPanel142 = null;
	private Label ivjLabel2021 = null;
	private Label ivjLabel2031 = null;
	private Panel ivjPanel1 = null;
	private Panel ivjPanel1321 = null;
	private Panel ivjPanel2 = null;
	private Label ivjLabel1 = null;
	/**
	 * Keystore password passed to GestoreKeystore in leggiCertif. setPassword must set it before
	 * that call.
	 */
	private String pass = "";
	/**
	 * Supplies the folder (getFloppyJava) where leggiCertif looks for UTENTE.KS, UTEC.P12 and
	 * UTEF.P12.
	 */
	private OptionManager OM = new OptionManager();
	/**
	 * Signature certificate read by leggiCertif. button7_ActionEvents reads it when the selected
	 * row contains FIRMA.
	 */
	private GestoreCertificato GCF = null;
	/**
	 * Encryption certificate read by leggiCertif. button7_ActionEvents reads it when the selected
	 * row contains CIFRA.
	 */
	private GestoreCertificato GCC = null;
	/**
	 * Keystore opened on UTENTE.KS by each leggiCertif call. GCC and GCF are both obtained from
	 * it.
	 */
	private GestoreKeystore GK = null;
	private Panel ivjPanel3 = null;
	private GridLayout ivjPanel3GridLayout = null;
	private Panel ivjPanel4 = null;
	private Label ivjLabel42 = null;
	private Label ivjLabel43 = null;
	private TextArea ivjTextArea1 = null;
	private TextArea ivjTextArea2 = null;
	private Panel ivjPanel5 = null;
	private Panel ivjPanel6 = null;
	private GridLayout ivjPanel11GridLayout = null;
	private java.awt.TextArea ivjTextArea3 = null;
	private java.awt.TextArea ivjTextArea4 = null;
	private java.awt.TextArea ivjTextArea5 = null;
	private java.awt.TextArea ivjTextArea6 = null;
	private java.awt.TextArea ivjTextArea7 = null;
	private java.awt.TextArea ivjTextArea8 = null;
	private Label ivjLabel6 = null;
	/**
	 * Dialog opened by Annulla in the list dialog, after this dialog has been disposed. It
	 * receives tipoChiamata first.
	 */
	private VisualizzaCertifUtente ivjVisualizzaCertifUtente1 = null;
	/**
	 * Status text of the signature certificate, set in leggiCertif from its validity code. It is
	 * shown again on the Validita' page. A code outside 1, 2, 4 and 8 leaves the value from the
	 * previous call, which is empty at first.
	 */
	String scadenzaF = "";
	/**
	 * Status text of the encryption certificate, following the same rules as scadenzaF.
	 */
	String scadenzaC = "";
	/**
	 * Last warning from leggiCertif, read through getMessaggio. Each call to leggiCertif resets it
	 * to empty.
	 */
	String msg = "";

	private Button ivjBChiudi = null;

	/**
	 * Layout shared by Panel10 and the navigation methods. first, next and last only work on
	 * Panel10 because getPanel10 installs this same instance as its layout.
	 */
	private CardLayout cLayout = new CardLayout();
	private int param1 = 0;

	/**
	 * Chooses the help file in help ("SID" selects one path, anything else the other). It is also
	 * passed on to VisualizzaCertifUtente.
	 */
	private String tipoChiamata = "";

/**
 * Only this constructor calls initialize. With it, the list dialog gets its content, the detail
 * dialog is created and the listeners are registered.
 */
public VisualizzaCertificatoNew(Frame a_Frame) {
    super(a_Frame);
    initialize();
}

/**
 * Builds an empty dialog. No content and no listeners are attached until a getter or initialize is
 * called.
 */
public VisualizzaCertificatoNew(Frame a_Frame, boolean a_Bool) {
    super(a_Frame, a_Bool);
}

public VisualizzaCertificatoNew(Frame owner, String title) {
    super(owner, title);
}

public VisualizzaCertificatoNew(Frame owner, String title, boolean modal) {
    super(owner, title, modal);
}
/**
 * Invoked when an action occurs.
 */
public void actionPerformed(ActionEvent a_ActionEvent) {
	// The checks are independent ifs, so one click can run two handlers in the order written.
	// Dettagli runs connEtoC6 and then connEtoM1: the detail areas are filled before the modal
	// detail dialog is shown, because its show call blocks until it closes. Annulla runs
	// connEtoM19 (dispose) and then connEtoC8 (open VisualizzaCertifUtente). Each page button
	// switches the card first and then calls show on the detail dialog again.
	if (a_ActionEvent.getSource() == getBHelp1())
		connEtoC2();
	if (a_ActionEvent.getSource() == getBOk11())
		connEtoC6();
	if (a_ActionEvent.getSource() == getBAnnulla11())
		connEtoM19(a_ActionEvent);
	if (a_ActionEvent.getSource() == getButton4())
		connEtoC1(a_ActionEvent);
	if (a_ActionEvent.getSource() == getButton5())
		connEtoC4(a_ActionEvent);
	if (a_ActionEvent.getSource() == getButton6())
		connEtoC5(a_ActionEvent);
	if (a_ActionEvent.getSource() == getBOk11())
		connEtoM1(a_ActionEvent);
	if (a_ActionEvent.getSource() == getBAnnulla112())
		connEtoC3(a_ActionEvent);
	if (a_ActionEvent.getSource() == getButton4())
		connEtoM3(a_ActionEvent);
	if (a_ActionEvent.getSource() == getButton5())
		connEtoM4(a_ActionEvent);
	if (a_ActionEvent.getSource() == getButton6())
		connEtoM5(a_ActionEvent);
	if (a_ActionEvent.getSource() == getBAnnulla11())
		connEtoC8();
	if (a_ActionEvent.getSource() == getBHelp12())
		connEtoC9();
	if (a_ActionEvent.getSource() == getBChiudi())
		connEtoM6(a_ActionEvent);
}

/**
 * Runs after connEtoM19 has disposed this dialog. It hands the current tipoChiamata to the
 * user-certificate dialog before showing it, so that dialog can pick its own help.
 */
public void bAnnulla11_ActionEvents() {
	getVisualizzaCertifUtente1().setTipoChiamata(tipoChiamata);
	getVisualizzaCertifUtente1().show();
}

public void bAnnulla112_ActionEvents() {
	// Annulla of the detail dialog closes it and makes the list dialog visible again, which
	// button7_ActionEvents had hidden.
	getVisualizzaCertificatoNew2().dispose();
	setVisible(true);
}

public void button4_ActionEvents() {
	// Cards in Panel10 are ordered Panel12 (Generale), Panel121 (Validita'), Panel122
	// (Estensioni). The button of the page now shown is disabled and the other two are enabled.
	cLayout.first(getPanel10());
	getPanel10().requestFocus();
	getButton4().setEnabled(false);
	getButton5().setEnabled(true);
	getButton6().setEnabled(true);
}

public void button5_ActionEvents() {
	// Reaches the middle card by going to the first card and one step forward, so the result does
	// not depend on the card shown before. From Estensioni, for example, first then next gives
	// Validita'.
	cLayout.first(getPanel10());
	cLayout.next(getPanel10());
	getPanel10().requestFocus();
	getButton4().setEnabled(true);
	getButton5().setEnabled(false);
	getButton6().setEnabled(true);
}

public void button6_ActionEvents() {
	// last selects the third card, Panel122 (Estensioni), the last one added in getPanel10.
	cLayout.last(getPanel10());
	getPanel10().requestFocus();
	getButton4().setEnabled(true);
	getButton5().setEnabled(true);
	getButton6().setEnabled(false);
}

/**
 * Riempie il dettaglio del certificato selezionato e nasconde la lista.
 */
public void button7_ActionEvents() {

	// All eight areas are cleared first. If the selected row contains neither FIRMA nor CIFRA,
	// they stay empty. If no row is selected, getSelectedItem returns null and the toUpperCase
	// call throws; connEtoC6 catches the throw, so the steps after it, including hiding this
	// dialog, are skipped.
	getTextArea1().setText("");
	getTextArea2().setText("");
	getTextArea3().setText("");
	getTextArea4().setText("");
	getTextArea5().setText("");
	getTextArea6().setText("");
	getTextArea7().setText("");
	getTextArea8().setText("");

	// Matching is a case-insensitive substring search over the whole row text, which also holds
	// the name, dates, status and key usage. If a row contains both words, the CIFRA block runs
	// second and its text replaces the FIRMA text.
	if (getList1().getSelectedItem().toUpperCase().indexOf("FIRMA") !=-1){
		getTextArea1().setText("\nNumero di serie: "+this.GCF.getSerialNo()+"\n\nCountry: "+this.GCF.getCountry()+"\n\nOrganization: "+this.GCF.getOrganization()+"\n\nCommon Name: "+this.GCF.getCF());
		getTextArea2().setText("\nCountry: "+this.GCF.getCACountry()+"\n\nOrganization: "+this.GCF.getCAOrganization()+"\n\nOrganizational Unit: "+this.GCF.getCAOrganizationUnit()+"\n\nCommon Name: "+this.GCF.getCA());
		// The public key line is a fixed string here, not a value read from GCF.
		getTextArea3().setText("\nVersione: "+this.GCF.getVersion()+"\n\nInizio periodo di validita': "+this.GCF.getStartValidity()+"\n\nTermine periodo di validita': "+this.GCF.getEndValidity()+"\n\nChiave Pubblica: RSA, 1024 bit");
		// Status text prepared by leggiCertif. The detail view does not recompute it, so
		// leggiCertif must have run first.
		getTextArea4().setText("\n"+scadenzaF);
		getTextArea5().setText("\nKey Usage: "+this.GCF.getKeyUsage());
		// Areas 6 and 8 sit under Estensioni Critiche and Estensioni Private and stay empty. Areas
		// 5 and 7 both show the key usage.
		getTextArea6().setText("");
		getTextArea7().setText("\nKey Usage: "+this.GCF.getKeyUsage());
		getTextArea8().setText("");
	}

	if (getList1().getSelectedItem().toUpperCase().indexOf("CIFRA") !=-1){
		// Same layout as the FIRMA block but filled from GCC and scadenzaC.
		getTextArea1().setText("\nNumero di serie: "+this.GCC.getSerialNo()+"\n\nCountry: "+this.GCC.getCountry()+"\n\nOrganization: "+this.GCC.getOrganization()+"\n\nCommon Name: "+this.GCC.getCF());
		getTextArea2().setText("\nCountry: "+this.GCC.getCACountry()+"\n\nOrganization: "+this.GCC.getCAOrganization()+"\n\nOrganizational Unit: "+this.GCC.getCAOrganizationUnit()+"\n\nCommon Name: "+this.GCC.getCA());
		getTextArea3().setText("\nVersione: "+this.GCC.getVersion()+"\n\nInizio periodo di validita': "+this.GCC.getStartValidity()+"\n\nTermine periodo di validita': "+this.GCC.getEndValidity()+"\n\nChiave Pubblica: RSA, 1024 bit");

		getTextArea4().setText("\n"+scadenzaC);
		getTextArea5().setText("\nKey Usage: "+this.GCC.getKeyUsage());
		getTextArea6().setText("");
		getTextArea7().setText("\nKey Usage: "+this.GCC.getKeyUsage());
		getTextArea8().setText("");
	}

	// Each Dettagli press opens on the Generale page, so the button states are reset to match that
	// card.
	getButton4().setEnabled(false);
	getButton5().setEnabled(true);
	getButton6().setEnabled(true);
	cLayout.first(getPanel10());
	// The size is set again before centra, so its height reduction does not build up across
	// presses of "Dettagli".
	getVisualizzaCertificatoNew2().setSize(716, 411);
	centra(getVisualizzaCertificatoNew2(), 80, 10);
	// Replaces the title. On WIN the dialog is built without one in getVisualizzaCertificatoNew2.
	getVisualizzaCertificatoNew2().setTitle("Visualizza certificato utente");
	// Hides the list dialog while the details are open. Annulla of the detail dialog shows it
	// again and Chiudi disposes it.
	setVisible(false);
}

    /**
     * Riduce l'altezza del componente e lo centra nello schermo,
     * spostato di a_X e a_Y.
     */
    private void centra(Component a_Component, int a_X, int a_Y) {
    	// Shrinks the height by CostantiGlobali.riduzione, truncating toward zero, then centres on
    	// the screen and shifts by the offsets. For example, with riduzione 0.1, a 716x411
    	// component on a 1280x1024 screen becomes 716x369. It is placed at x=(1280-716)/2+80=362
    	// and y=(1024-369)/2+10=337. Each call shrinks the current size again, so callers reset
    	// the size first.
    	Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    	Dimension dim = a_Component.getSize();
    	dim.height = (int) (dim.height * (1.0 - CostantiGlobali.riduzione));
    	a_Component.setSize(dim.width, dim.height);
    	a_Component.setLocation((screen.width - dim.width) / 2 + a_X, (screen.height - dim.height) / 2 + a_Y);
    }


private void connEtoC1(ActionEvent a_ActionEvent) {
	// Each connEto wrapper catches every Throwable so that a failure in the handler does not reach
	// the AWT event thread. It is passed to handleException instead.
	try {
		button4_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoC2() {
	try {
		help();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * connEtoC3:  (BAnnulla112.action.actionPerformed(java.awt.event.ActionEvent) --> VisualizzaCertificatoNew.bAnnulla112_ActionEvents()V)
 * @param a_ActionEvent java.awt.event.ActionEvent
 */
private void connEtoC3(ActionEvent a_ActionEvent) {
	try {
		bAnnulla112_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * connEtoC4:  (Button5.action.actionPerformed(java.awt.event.ActionEvent) --> VisualizzaCertificatoNew.button5_ActionEvents()V)
 * @param a_ActionEvent java.awt.event.ActionEvent
 */
private void connEtoC4(ActionEvent a_ActionEvent) {
	try {
		button5_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * connEtoC5:  (Button6.action.actionPerformed(java.awt.event.ActionEvent) --> VisualizzaCertificatoNew.button6_ActionEvents()V)
 * @param a_ActionEvent java.awt.event.ActionEvent
 */
private void connEtoC5(ActionEvent a_ActionEvent) {
	try {
		button6_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoC6() {
	try {
		button7_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoC8() {
	try {
		bAnnulla11_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoC9() {
	try {
		help();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * connEtoM1:  (BOk11.action.actionPerformed(java.awt.event.ActionEvent) --> VisualizzaCertificatoNew2.show()V)
 * @param a_ActionEvent java.awt.event.ActionEvent
 */
private void connEtoM1(ActionEvent a_ActionEvent) {
	try {
		getVisualizzaCertificatoNew2().show();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoM19(ActionEvent a_ActionEvent) {
	try {
		dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Closing the detail window with the title-bar control only disposes the detail dialog. Unlike
 * bAnnulla112_ActionEvents, it does not make the list dialog visible again.
 */
private void connEtoM2(WindowEvent a_WindowEvent) {
	try {
		getVisualizzaCertificatoNew2().dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoM20(WindowEvent a_WindowEvent) {
	try {
		dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Lascia nel Panel10 solo il Panel12.
 */
public void connEtoM28_NormalResult() {
	// After this call Panel10 holds only the Generale card, so cLayout.next and last have no other
	// card to move to.
	getPanel10().removeAll();
	getPanel10().add(getPanel12());
}

private void connEtoM3(ActionEvent a_ActionEvent) {
	try {
		getVisualizzaCertificatoNew2().show();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoM4(ActionEvent a_ActionEvent) {
	try {
		getVisualizzaCertificatoNew2().show();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoM5(ActionEvent a_ActionEvent) {
	try {
		getVisualizzaCertificatoNew2().show();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoM6(ActionEvent a_ActionEvent) {
	// Chiudi closes the detail dialog and then this dialog, ending the whole view.
	try {
		getVisualizzaCertificatoNew2().dispose();
		dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

    /**
     * Return the BAnnulla11 property value.
     *
     * @return java.awt.Button
     */
private Button getBAnnulla11() {
	// Each getter creates its component on first call and keeps it in the field, so later calls
	// and layout code get the same instance. If creation throws, the field stays null and that
	// null is returned.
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
     * Return the BAnnulla112 property value.
     *
     * @return java.awt.Button
     */
private Button getBAnnulla112() {
	if (ivjBAnnulla112 == null) {
		try {
			ivjBAnnulla112 = new java.awt.Button();
			ivjBAnnulla112.setName("BAnnulla112");
			ivjBAnnulla112.setLabel("Annulla");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBAnnulla112;
}

    /**
     * Return the BChiudi property value.
     *
     * @return java.awt.Button
     */
private Button getBChiudi() {
	if (ivjBChiudi == null) {
		try {
			ivjBChiudi = new java.awt.Button();
			ivjBChiudi.setName("BChiudi");
			ivjBChiudi.setLabel("Chiudi");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBChiudi;
}

    /**
     * Return the BHelp1 property value.
     *
     * @return java.awt.Button
     */
private Button getBHelp1() {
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
     * Return the BHelp12 property value.
     *
     * @return java.awt.Button
     */
private Button getBHelp12() {
	if (ivjBHelp12 == null) {
		try {
			ivjBHelp12 = new java.awt.Button();
			ivjBHelp12.setName("BHelp12");
			ivjBHelp12.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 20));
			ivjBHelp12.setLabel("?");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBHelp12;
}

    /**
     * Return the BOk11 property value.
     *
     * @return java.awt.Button
     */
private Button getBOk11() {
	if (ivjBOk11 == null) {
		try {
			ivjBOk11 = new java.awt.Button();
			ivjBOk11.setName("BOk11");
			ivjBOk11.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
			ivjBOk11.setLabel("Dettagli");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBOk11;
}

    /**
     * Return the Button4 property value.
     *
     * @return java.awt.Button
     */
private Button getButton4() {
	if (ivjButton4 == null) {
		try {
			ivjButton4 = new java.awt.Button();
			ivjButton4.setName("Button4");
			ivjButton4.setLabel("Generale");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjButton4;
}

    /**
     * Return the Button5 property value.
     *
     * @return java.awt.Button
     */
private java.awt.Button getButton5() {
	if (ivjButton5 == null) {
		try {
			ivjButton5 = new java.awt.Button();
			ivjButton5.setName("Button5");
			ivjButton5.setLabel("Validita'");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjButton5;
}

    /**
     * Return the Button6 property value.
     *
     * @return java.awt.Button
     */
private java.awt.Button getButton6() {
	if (ivjButton6 == null) {
		try {
			ivjButton6 = new java.awt.Button();
			ivjButton6.setName("Button6");
			ivjButton6.setLabel("Estensioni");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjButton6;
}

    /**
     * Return the ContentsPane property value.
     *
     * @return java.awt.Panel
     */
private Panel getContentsPane() {
	if (ivjContentsPane == null) {
		try {
			ivjContentsPane = new java.awt.Panel();
			ivjContentsPane.setName("ContentsPane");
			ivjContentsPane.setLayout(new java.awt.BorderLayout());
			// The nested getContentsPane calls return the field that is already assigned, so they
			// do not create a second panel. The list fills the centre, the buttons go south and
			// the header labels go north.
			getContentsPane().add(getList1(), "Center");
			getContentsPane().add(getPanel101(), "South");
			getContentsPane().add(getPanel3(), "North");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjContentsPane;
}

    /**
     * Return the ContentsPane3 property value.
     *
     * @return java.awt.Panel
     */
private java.awt.Panel getContentsPane3() {
	if (ivjContentsPane3 == null) {
		try {
			ivjContentsPane3 = new java.awt.Panel();
			ivjContentsPane3.setName("ContentsPane3");
			ivjContentsPane3.setLayout(new java.awt.BorderLayout());
			// Bottom button row south, the card panel in the centre and the page buttons north.
			getContentsPane3().add(getPanel1012(), "South");
			getContentsPane3().add(getPanel10(), "Center");
			getContentsPane3().add(getPanel11(), "North");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjContentsPane3;
}

    /**
     * Return the DErrore1 property value.
     *
     * @return talvalix.V9TJU000.utility.DErrore
     */
private talvalix.V9TJU000.utility.DErrore getDErrore1() {
	if (ivjDErrore1 == null) {
		try {
			// The error dialog is owned by a new Frame rather than by this dialog's owner.
			ivjDErrore1 = new talvalix.V9TJU000.utility.DErrore(new Frame());
			ivjDErrore1.setName("DErrore1");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDErrore1;
}

    /**
     * Return the Label1 property value.
     *
     * @return java.awt.Label
     */
private Label getLabel1() {
	if (ivjLabel1 == null) {
		try {
			ivjLabel1 = new java.awt.Label();
			ivjLabel1.setName("Label1");
			ivjLabel1.setAlignment(Label.LEFT);
			ivjLabel1.setFont(new java.awt.Font("dialog", java.awt.Font.BOLD, 14));
			// The second setText replaces this text. Only the wider spacing below is shown.
			ivjLabel1.setText("Nome                              Inizio validita'    Fine validita'    Validita'    Utilizzo");
            ivjLabel1.setBackground(java.awt.Color.gray);
            // Column header meant to sit above the rows that leggiCertif pads to 25, 27, 25, 21
            // and 34 characters.
            ivjLabel1.setText("Nome                                 Inizio validita'            Fine validita'       Validita'      Utilizzo");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel1;
}

    /**
     * Return the Label12 property value.
     *
     * @return java.awt.Label
     */
private Label getLabel12() {
	if (ivjLabel12 == null) {
		try {
			ivjLabel12 = new java.awt.Label();
			ivjLabel12.setName("Label12");
			// Three spaces used as a spacer between the help button and the Dettagli and Annulla
			// buttons.
			ivjLabel12.setText("   ");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel12;
}

    /**
     * Return the Label122 property value.
     *
     * @return java.awt.Label
     */
private java.awt.Label getLabel122() {
	if (ivjLabel122 == null) {
		try {
			ivjLabel122 = new java.awt.Label();
			ivjLabel122.setName("Label122");
			ivjLabel122.setText("   ");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel122;
}

    /**
     * Return the Label20 property value.
     *
     * @return java.awt.Label
     */
private Label getLabel20() {
	if (ivjLabel20 == null) {
		try {
			ivjLabel20 = new java.awt.Label();
			ivjLabel20.setName("Label20");
			ivjLabel20.setAlignment(Label.LEFT);
			ivjLabel20.setFont(new java.awt.Font("dialog", java.awt.Font.BOLD, 14));
			ivjLabel20.setText("Certificato selezionato");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel20;
}

    /**
     * Return the Label201 property value.
     *
     * @return java.awt.Label
     */
private Label getLabel201() {
	if (ivjLabel201 == null) {
		try {
			ivjLabel201 = new java.awt.Label();
			ivjLabel201.setName("Label201");
			ivjLabel201.setAlignment(Label.LEFT);
			ivjLabel201.setFont(new java.awt.Font("dialog", java.awt.Font.BOLD, 14));
			ivjLabel201.setText("Certificatore");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel201;
}

    /**
     * Return the Label2011 property value.
     *
     * @return java.awt.Label
     */
private Label getLabel2011() {
	if (ivjLabel2011 == null) {
		try {
			ivjLabel2011 = new java.awt.Label();
			ivjLabel2011.setName("Label2011");
			ivjLabel2011.setAlignment(Label.LEFT);
			ivjLabel2011.setFont(new java.awt.Font("dialog", java.awt.Font.BOLD, 14));
			ivjLabel2011.setText("Utilizzo della chiave");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel2011;
}

    /**
     * Return the Label2012 property value.
     *
     * @return java.awt.Label
     */
private Label getLabel2012() {
	if (ivjLabel2012 == null) {
		try {
			ivjLabel2012 = new java.awt.Label();
			ivjLabel2012.setName("Label2012");
			ivjLabel2012.setAlignment(Label.LEFT);
			ivjLabel2012.setFont(new java.awt.Font("dialog", java.awt.Font.BOLD, 14));
			ivjLabel2012.setText("Estensioni Non Critiche");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel2012;
}

    /**
     * Return the Label202 property value.
     *
     * @return java.awt.Label
     */
private Label getLabel202() {
	if (ivjLabel202 == null) {
		try {
			ivjLabel202 = new java.awt.Label();
			ivjLabel202.setName("Label202");
			ivjLabel202.setAlignment(Label.LEFT);
			ivjLabel202.setFont(new java.awt.Font("dialog", java.awt.Font.BOLD, 14));
			ivjLabel202.setText("Certificato");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel202;
}

    /**
     * Return the Label2021 property value.
     *
     * @return java.awt.Label
     */
private java.awt.Label getLabel2021() {
	if (ivjLabel2021 == null) {
		try {
			ivjLabel2021 = new java.awt.Label();
			ivjLabel2021.setName("Label2021");
			ivjLabel2021.setAlignment(Label.LEFT);
			ivjLabel2021.setFont(new java.awt.Font("dialog", java.awt.Font.BOLD, 14));
			ivjLabel2021.setText("Validita'");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel2021;
}

    /**
     * Return the Label203 property value.
     *
     * @return java.awt.Label
     */
private Label getLabel203() {
	if (ivjLabel203 == null) {
		try {
			ivjLabel203 = new java.awt.Label();
			ivjLabel203.setName("Label203");
			ivjLabel203.setAlignment(Label.LEFT);
			ivjLabel203.setFont(new java.awt.Font("dialog", java.awt.Font.BOLD, 14));
			ivjLabel203.setText("Estensioni Critiche");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel203;
}

    /**
     * Return the Label2031 property value.
     *
     * @return java.awt.Label
     */
private Label getLabel2031() {
	if (ivjLabel2031 == null) {
		try {
			ivjLabel2031 = new java.awt.Label();
			ivjLabel2031.setName("Label2031");
			ivjLabel2031.setAlignment(Label.LEFT);
			ivjLabel2031.setFont(new java.awt.Font("dialog", java.awt.Font.BOLD, 14));
			ivjLabel2031.setText("Estensioni Private");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel2031;
}

    /**
     * Return the Label3111 property value.
     *
     * @return java.awt.Label
     */
private Label getLabel3111() {
	if (ivjLabel3111 == null) {
		try {
			ivjLabel3111 = new java.awt.Label();
			ivjLabel3111.setName("Label3111");
			ivjLabel3111.setAlignment(Label.CENTER);
			ivjLabel3111.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 20));
			ivjLabel3111.setText("Seleziona certificato");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel3111;
}

    /**
     * Return the Label42 property value.
     *
     * @return java.awt.Label
     */
private Label getLabel42() {
	if (ivjLabel42 == null) {
		try {
			ivjLabel42 = new java.awt.Label();
			ivjLabel42.setName("Label42");
			ivjLabel42.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			ivjLabel42.setAlignment(Label.CENTER);
			// Explains that each user has one signature certificate and one encryption
			// certificate, which is why leggiCertif adds at most two rows.
			ivjLabel42.setText("Ogni utente ha un certificato di firma per l'autentica ed uno di cifra per la cifratura dei file");
          } catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel42;
}

    /**
     * Return the Label43 property value.
     *
     * @return java.awt.Label
     */
private Label getLabel43() {
	if (ivjLabel43 == null) {
		try {
			ivjLabel43 = new java.awt.Label();
			ivjLabel43.setName("Label43");
			ivjLabel43.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			ivjLabel43.setAlignment(Label.CENTER);
			ivjLabel43.setText("Selezionare il certificato che si vuole visualizzare e premere \"Dettagli\"");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel43;
}

    /**
     * Return the Label6 property value.
     *
     * @return java.awt.Label
     */
private java.awt.Label getLabel6() {
	if (ivjLabel6 == null) {
		try {
			ivjLabel6 = new java.awt.Label();
			ivjLabel6.setName("Label6");
			ivjLabel6.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			ivjLabel6.setText("");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel6;
}

    /**
     * Return the List1 property value.
     *
     * @return java.awt.List
     */
private List getList1() {
	if (ivjList1 == null) {
		try {
			// Shows ten rows. leggiCertif adds at most two.
			ivjList1 = new java.awt.List(10);
			ivjList1.setName("List1");
			ivjList1.setBackground(java.awt.Color.white);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjList1;
}

/**
 * Warning left by the last leggiCertif call. It is empty when at least one certificate row was
 * added and no keystore error occurred.
 */
public String getMessaggio(){
		 return msg;
  }



    /**
     * Return the Panel1 property value.
     *
     * @return java.awt.Panel
     */
private Panel getPanel1() {
	if (ivjPanel1 == null) {
		try {
			ivjPanel1 = new java.awt.Panel();
			ivjPanel1.setName("Panel1");
			ivjPanel1.setLayout(new java.awt.BorderLayout());
			getPanel1().add(getLabel202(), "North");
			getPanel1().add(getTextArea3(), "Center");
            ivjPanel1.setBackground(java.awt.Color.lightGray);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanel1;
}

    /**
     * Return the Panel10 property value.
     *
     * @return java.awt.Panel
     */
private Panel getPanel10() {
	if (ivjPanel10 == null) {
		try {
			ivjPanel10 = new java.awt.Panel();
			ivjPanel10.setName("Panel10");
			// The panel first gets a fresh CardLayout and the three cards, then is cleared and
			// rebuilt with cLayout. The navigation methods call first, next and last on cLayout,
			// which only affects a container using that same instance. Card order (Panel12,
			// Panel121, Panel122) defines what first, next and last show.
			ivjPanel10.setLayout(new CardLayout());

			getPanel10().add(getPanel12(), getPanel12().getName());
			getPanel10().add(getPanel121(), getPanel121().getName());
			getPanel10().add(getPanel122(), getPanel122().getName());
			ivjPanel10.setBackground(java.awt.Color.lightGray);
getPanel10().removeAll();
	       ivjPanel10.setLayout(cLayout);
			getPanel10().add(getPanel12(), getPanel12().getName());
		    getPanel10().add(getPanel121(), getPanel121().getName());
			getPanel10().add(getPanel122(), getPanel122().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}

	}
	return ivjPanel10;
}

    /**
     * Return the Panel101 property value.
     *
     * @return java.awt.Panel
     */
private Panel getPanel101() {
	if (ivjPanel101 == null) {
		try {
			ivjPanel101 = new java.awt.Panel();
			ivjPanel101.setName("Panel101");
			// Right-aligned row: help, spacer, Dettagli, Annulla.
			ivjPanel101.setLayout(getPanel101FlowLayout());
			getPanel101().add(getBHelp1(), getBHelp1().getName());
			getPanel101().add(getLabel12(), getLabel12().getName());
			getPanel101().add(getBOk11(), getBOk11().getName());
			getPanel101().add(getBAnnulla11(), getBAnnulla11().getName());
			ivjPanel101.setBackground(java.awt.Color.lightGray);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanel101;
}

    /**
     * Return the Panel1012 property value.
     *
     * @return java.awt.Panel
     */
private Panel getPanel1012() {
	if (ivjPanel1012 == null) {
		try {
			ivjPanel1012 = new java.awt.Panel();
			ivjPanel1012.setName("Panel1012");
			ivjPanel1012.setLayout(getPanel1012FlowLayout());
			// Right-aligned row of the detail dialog: help, spacer, Chiudi, Annulla.
			getPanel1012().add(getBHelp12(), getBHelp12().getName());
			getPanel1012().add(getLabel122(), getLabel122().getName());
			getPanel1012().add(getBChiudi(), getBChiudi().getName());
			getPanel1012().add(getBAnnulla112(), getBAnnulla112().getName());
			ivjPanel1012.setBackground(java.awt.Color.lightGray);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanel1012;
}

    /**
     * Return the Panel1012FlowLayout property value.
     *
     * @return java.awt.FlowLayout
     */
private FlowLayout getPanel1012FlowLayout() {
	// A new layout is built on every call. The local variable shadows the field of the same name.
	java.awt.FlowLayout ivjPanel1012FlowLayout = null;
	try {
		ivjPanel1012FlowLayout = new java.awt.FlowLayout();
		ivjPanel1012FlowLayout.setAlignment(FlowLayout.RIGHT);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjPanel1012FlowLayout;
}

    /**
     * Return the Panel101FlowLayout property value.
     *
     * @return java.awt.FlowLayout
     */
private FlowLayout getPanel101FlowLayout() {
	java.awt.FlowLayout ivjPanel101FlowLayout = null;
	try {
		ivjPanel101FlowLayout = new java.awt.FlowLayout();
		ivjPanel101FlowLayout.setAlignment(FlowLayout.RIGHT);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjPanel101FlowLayout;
}

    /**
     * Return the Panel11 property value.
     *
     * @return java.awt.Panel
     */
private java.awt.Panel getPanel11() {
	if (ivjPanel11 == null) {
		try {
			ivjPanel11 = new java.awt.Panel();
			ivjPanel11.setName("Panel11");
			ivjPanel11.setLayout(getPanel11GridLayout());
			// GridLayout(1, 0) gives one row with as many columns as children: the page buttons on
			// the left half and the empty Panel6 on the right.
			getPanel11().add(getPanel5(), getPanel5().getName());
			getPanel11().add(getPanel6(), getPanel6().getName());
			ivjPanel11.setBackground(java.awt.Color.lightGray);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanel11;
}

    /**
     * Return the Panel11GridLayout property value.
     *
     * @return java.awt.GridLayout
     */
private java.awt.GridLayout getPanel11GridLayout() {
	java.awt.GridLayout ivjPanel11GridLayout = null;
	try {
		// Zero columns with one row lets the column count follow the number of children.
		ivjPanel11GridLayout = new java.awt.GridLayout(1, 0);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjPanel11GridLayout;
}

    /**
     * Return the Panel12 property value.
     *
     * @return java.awt.Panel
     */
private Panel getPanel12() {
	if (ivjPanel12 == null) {
		try {
			ivjPanel12 = new java.awt.Panel();
			ivjPanel12.setName("Panel12");
			// The grid has one row, so setColumns(2) does not change the layout. The two children
			// sit side by side: the selected certificate on the left, the certifier on the right.
			ivjPanel12.setLayout(getPanel12GridLayout());
			getPanel12().add(getPanel13(), getPanel13().getName());
			getPanel12().add(getPanel14(), getPanel14().getName());
             ivjPanel12.setBackground(java.awt.Color.lightGray);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanel12;
}

    /**
     * Return the Panel121 property value.
     *
     * @return java.awt.Panel
     */
private Panel getPanel121() {
	if (ivjPanel121 == null) {
		try {
			ivjPanel121 = new java.awt.Panel();
			ivjPanel121.setName("Panel121");
			ivjPanel121.setLayout(getPanel121GridLayout());
			// Two stacked rows: the certificate version and dates next to the status text, and
			// below them the key usage.
			ivjPanel121.setVisible(true);

			getPanel121().add(getPanel131(), getPanel131().getName());
			getPanel121().add(getPanel141(), getPanel141().getName());
			ivjPanel121.setBackground(java.awt.Color.lightGray);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanel121;
}

    /**
     * Return the Panel121GridLayout property value.
     *
     * @return java.awt.GridLayout
     */
private GridLayout getPanel121GridLayout() {
	java.awt.GridLayout ivjPanel121GridLayout = null;
	try {
		ivjPanel121GridLayout = new java.awt.GridLayout(2, 1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjPanel121GridLayout;
}

    /**
     * Return the Panel122 property value.
     *
     * @return java.awt.Panel
     */
private Panel getPanel122() {
	if (ivjPanel122 == null) {
		try {
			ivjPanel122 = new java.awt.Panel();
			ivjPanel122.setName("Panel122");
			ivjPanel122.setLayout(getPanel122GridLayout());
			ivjPanel122.setVisible(true);

			// Three stacked rows on the Estensioni page: critical, non-critical and private
			// extensions.
			getPanel122().add(getPanel132(), getPanel132().getName());
			getPanel122().add(getPanel142(), getPanel142().getName());
	        getPanel122().add(getPanel1321(), getPanel1321().getName());
			ivjPanel122.setBackground(java.awt.Color.lightGray);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanel122;
}

    /**
     * Return the Panel122GridLayout property value.
     *
     * @return java.awt.GridLayout
     */
private GridLayout getPanel122GridLayout() {
	java.awt.GridLayout ivjPanel122GridLayout = null;
	try {

		// Three rows and one column, one row per extension panel added in getPanel122.
		ivjPanel122GridLayout = new java.awt.GridLayout(3, 1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjPanel122GridLayout;
}

    /**
     * Return the Panel12GridLayout property value.
     *
     * @return java.awt.GridLayout
     */
private java.awt.GridLayout getPanel12GridLayout() {
	java.awt.GridLayout ivjPanel12GridLayout = null;
	try {
		// The default constructor gives one row and zero columns. The nonzero row count then
		// decides the layout.
		ivjPanel12GridLayout = new java.awt.GridLayout();
		ivjPanel12GridLayout.setColumns(2);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjPanel12GridLayout;
}

    /**
     * Return the Panel13 property value.
     *
     * @return java.awt.Panel
     */
private Panel getPanel13() {
	if (ivjPanel13 == null) {
		try {
			ivjPanel13 = new java.awt.Panel();
			ivjPanel13.setName("Panel13");
			ivjPanel13.setLayout(new java.awt.BorderLayout());
			getPanel13().add(getLabel20(), "North");
			getPanel13().add(getTextArea1(), "Center");
			ivjPanel13.setBackground(java.awt.Color.lightGray);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanel13;
}

    /**
     * Return the Panel131 property value.
     *
     * @return java.awt.Panel
     */
private Panel getPanel131() {
	if (ivjPanel131 == null) {
		try {
			ivjPanel131 = new java.awt.Panel();
			ivjPanel131.setName("Panel131");
			// Default GridLayout puts the certificate panel and the validity panel side by side.
			ivjPanel131.setLayout(new java.awt.GridLayout());
			getPanel131().add(getPanel1(), getPanel1().getName());
			getPanel131().add(getPanel2(), getPanel2().getName());
			ivjPanel131.setBackground(java.awt.Color.lightGray);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanel131;
}

    /**
     * Return the Panel132 property value.
     *
     * @return java.awt.Panel
     */
private Panel getPanel132() {
	if (ivjPanel132 == null) {
		try {
			ivjPanel132 = new java.awt.Panel();
			ivjPanel132.setName("Panel132");
			ivjPanel132.setLayout(new java.awt.BorderLayout());
			getPanel132().add(getLabel203(), "North");
			getPanel132().add(getTextArea6(), "Center");
			ivjPanel132.setBackground(java.awt.Color.lightGray);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanel132;
}

    /**
     * Return the Panel1321 property value.
     *
     * @return java.awt.Panel
     */
private java.awt.Panel getPanel1321() {
	if (ivjPanel1321 == null) {
		try {
			ivjPanel1321 = new java.awt.Panel();
			ivjPanel1321.setName("Panel1321");
			ivjPanel1321.setLayout(new java.awt.BorderLayout());
			getPanel1321().add(getLabel2031(), "North");
			getPanel1321().add(getTextArea8(), "Center");
			ivjPanel1321.setBackground(java.awt.Color.lightGray);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanel1321;
}

    /**
     * Return the Panel14 property value.
     *
     * @return java.awt.Panel
     */
private Panel getPanel14() {
	if (ivjPanel14 == null) {
		try {
			ivjPanel14 = new java.awt.Panel();
			ivjPanel14.setName("Panel14");
			ivjPanel14.setLayout(new java.awt.BorderLayout());
			getPanel14().add(getLabel201(), "North");
			getPanel14().add(getTextArea2(), "Center");
			ivjPanel14.setBackground(java.awt.Color.lightGray);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanel14;
}

    /**
     * Return the Panel141 property value.
     *
     * @return java.awt.Panel
     */
private Panel getPanel141() {
	if (ivjPanel141 == null) {
		try {
			ivjPanel141 = new java.awt.Panel();
			ivjPanel141.setName("Panel141");
			ivjPanel141.setLayout(new java.awt.BorderLayout());
			getPanel141().add(getLabel2011(), "North");
			getPanel141().add(getTextArea5(), "Center");
			ivjPanel141.setBackground(java.awt.Color.lightGray);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanel141;
}

    /**
     * Return the Panel142 property value.
     *
     * @return java.awt.Panel
     */
private Panel getPanel142() {
	if (ivjPanel142 == null) {
		try {
			ivjPanel142 = new java.awt.Panel();
			ivjPanel142.setName("Panel142");
			ivjPanel142.setLayout(new java.awt.BorderLayout());
			getPanel142().add(getLabel2012(), "North");
			getPanel142().add(getTextArea7(), "Center");
			ivjPanel142.setBackground(java.awt.Color.lightGray);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanel142;
}

    /**
     * Return the Panel2 property value.
     *
     * @return java.awt.Panel
     */
private Panel getPanel2() {
	if (ivjPanel2 == null) {
		try {
			ivjPanel2 = new java.awt.Panel();
			ivjPanel2.setName("Panel2");
			ivjPanel2.setLayout(new java.awt.BorderLayout());
			getPanel2().add(getLabel2021(), "North");
			getPanel2().add(getTextArea4(), "Center");
			ivjPanel2.setBackground(java.awt.Color.lightGray);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanel2;
}

    /**
     * Return the Panel3 property value.
     *
     * @return java.awt.Panel
     */
private Panel getPanel3() {
	if (ivjPanel3 == null) {
		try {
			ivjPanel3 = new java.awt.Panel();
			ivjPanel3.setName("Panel3");
			ivjPanel3.setLayout(getPanel3GridLayout());
			getPanel3().add(getLabel3111(), getLabel3111().getName());
			getPanel3().add(getLabel42(), getLabel42().getName());
			getPanel3().add(getLabel43(), getLabel43().getName());
			getPanel3().add(getLabel6(), getLabel6().getName());
			getPanel3().add(getPanel4(), getPanel4().getName());
			ivjPanel3.setBackground(java.awt.Color.lightGray);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanel3;
}

    /**
     * Return the Panel3GridLayout property value.
     *
     * @return java.awt.GridLayout
     */
private java.awt.GridLayout getPanel3GridLayout() {
	java.awt.GridLayout ivjPanel3GridLayout = null;
	try {
		ivjPanel3GridLayout = new java.awt.GridLayout();
		// Five stacked rows: title, two instruction labels, the empty Label6 and the column
		// header.
		ivjPanel3GridLayout.setRows(5);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjPanel3GridLayout;
}

    /**
     * Return the Panel4 property value.
     *
     * @return java.awt.Panel
     */
private java.awt.Panel getPanel4() {
	if (ivjPanel4 == null) {
		try {
			ivjPanel4 = new java.awt.Panel();
			ivjPanel4.setName("Panel4");
			ivjPanel4.setLayout(new java.awt.GridLayout());
			getPanel4().add(getLabel1(), getLabel1().getName());
			ivjPanel4.setBackground(java.awt.Color.lightGray);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanel4;
}

    /**
     * Return the Panel5 property value.
     *
     * @return java.awt.Panel
     */
private Panel getPanel5() {
	if (ivjPanel5 == null) {
		try {
			ivjPanel5 = new java.awt.Panel();
			ivjPanel5.setName("Panel5");
			ivjPanel5.setLayout(new java.awt.GridLayout());
			getPanel5().add(getButton4(), getButton4().getName());
			getPanel5().add(getButton5(), getButton5().getName());
			getPanel5().add(getButton6(), getButton6().getName());
			ivjPanel5.setBackground(java.awt.Color.lightGray);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanel5;
}

    /**
     * Return the Panel6 property value.
     *
     * @return java.awt.Panel
     */
private Panel getPanel6() {
	if (ivjPanel6 == null) {
		try {
			ivjPanel6 = new java.awt.Panel();
			ivjPanel6.setName("Panel6");
			// Empty panel with no layout, used only to fill the right half of the page-button bar.
			ivjPanel6.setLayout(null);
			ivjPanel6.setBackground(java.awt.Color.lightGray);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanel6;
}

    /**
     * Return the TextArea1 property value.
     *
     * @return java.awt.TextArea
     */
private TextArea getTextArea1() {
	if (ivjTextArea1 == null) {
		try {
			ivjTextArea1 = new java.awt.TextArea();
			ivjTextArea1.setName("TextArea1");
			ivjTextArea1.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			ivjTextArea1.setBackground(java.awt.Color.lightGray);
			// Every detail area is read-only. Its text is replaced by button7_ActionEvents on each
			// Dettagli press.
			ivjTextArea1.setEditable(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTextArea1;
}

    /**
     * Return the TextArea2 property value.
     *
     * @return java.awt.TextArea
     */
private java.awt.TextArea getTextArea2() {
	if (ivjTextArea2 == null) {
		try {
			ivjTextArea2 = new java.awt.TextArea();
			ivjTextArea2.setName("TextArea2");
			ivjTextArea2.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			ivjTextArea2.setBackground(java.awt.Color.lightGray);
			ivjTextArea2.setEditable(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTextArea2;
}

    /**
     * Return the TextArea3 property value.
     *
     * @return java.awt.TextArea
     */
private TextArea getTextArea3() {
	if (ivjTextArea3 == null) {
		try {
			ivjTextArea3 = new java.awt.TextArea();
			ivjTextArea3.setName("TextArea3");
			ivjTextArea3.setFont(new java.awt.Font("dialog", Font.PLAIN, 14));
			ivjTextArea3.setBackground(java.awt.Color.lightGray);
			ivjTextArea3.setEditable(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTextArea3;
}

    /**
     * Return the TextArea4 property value.
     *
     * @return java.awt.TextArea
     */
private TextArea getTextArea4() {
	if (ivjTextArea4 == null) {
		try {
			ivjTextArea4 = new java.awt.TextArea();
			ivjTextArea4.setName("TextArea4");
			ivjTextArea4.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			ivjTextArea4.setBackground(java.awt.Color.lightGray);
			ivjTextArea4.setEditable(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTextArea4;
}

    /**
     * Return the TextArea5 property value.
     *
     * @return java.awt.TextArea
     */
private TextArea getTextArea5() {
	if (ivjTextArea5 == null) {
		try {
			ivjTextArea5 = new java.awt.TextArea();
			ivjTextArea5.setName("TextArea5");
			ivjTextArea5.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			ivjTextArea5.setBackground(java.awt.Color.lightGray);
			ivjTextArea5.setEditable(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTextArea5;
}

    /**
     * Return the TextArea6 property value.
     *
     * @return java.awt.TextArea
     */
private TextArea getTextArea6() {
	if (ivjTextArea6 == null) {
		try {
			ivjTextArea6 = new java.awt.TextArea();
			ivjTextArea6.setName("TextArea6");
			ivjTextArea6.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			ivjTextArea6.setBackground(java.awt.Color.lightGray);
			ivjTextArea6.setEditable(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTextArea6;
}

    /**
     * Return the TextArea7 property value.
     *
     * @return java.awt.TextArea
     */
private TextArea getTextArea7() {
	if (ivjTextArea7 == null) {
		try {
			ivjTextArea7 = new java.awt.TextArea();
			ivjTextArea7.setName("TextArea7");
			ivjTextArea7.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			ivjTextArea7.setBackground(java.awt.Color.lightGray);
			ivjTextArea7.setEditable(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTextArea7;
}

    /**
     * Return the TextArea8 property value.
     *
     * @return java.awt.TextArea
     */
private java.awt.TextArea getTextArea8() {
	if (ivjTextArea8 == null) {
		try {
			ivjTextArea8 = new java.awt.TextArea();
			ivjTextArea8.setName("TextArea8");
			ivjTextArea8.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			ivjTextArea8.setBackground(java.awt.Color.lightGray);
			ivjTextArea8.setEditable(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTextArea8;
}

    /**
     * Return the VisualizzaCertificatoNew2 property value.
     *
     * @return java.awt.Dialog
     */
private Dialog getVisualizzaCertificatoNew2() {
	if (ivjVisualizzaCertificatoNew2 == null) {
		try {
			// First built with a new Frame as owner and the title "Visualizza certificato", at
			// 716x411 placed at (25, 319).
			ivjVisualizzaCertificatoNew2 = new java.awt.Dialog(new Frame());
			ivjVisualizzaCertificatoNew2.setName("VisualizzaCertificatoNew2");
			ivjVisualizzaCertificatoNew2.setResizable(true);
			ivjVisualizzaCertificatoNew2.setLayout(new BorderLayout());
			ivjVisualizzaCertificatoNew2.setBackground(java.awt.Color.lightGray);
			ivjVisualizzaCertificatoNew2.setModal(true);
			ivjVisualizzaCertificatoNew2.setBounds(25, 319, 716, 411);
			ivjVisualizzaCertificatoNew2.setTitle("Visualizza certificato");
			getVisualizzaCertificatoNew2().add(getContentsPane3(), "Center");

    		// On WIN the dialog is rebuilt with this dialog's owner frame as its owner, and
    		// centred by centra. Adding ContentsPane3 to the new dialog moves it there, since an
    		// AWT component has only one parent. This branch sets no title; button7_ActionEvents
    		// sets it later.
    		if (CostantiGlobali.SistemaOp.equals("WIN")) {
    			ivjVisualizzaCertificatoNew2 = new java.awt.Dialog((Frame) getParent());
    			ivjVisualizzaCertificatoNew2.setName("VisualizzaCertificatoNew2");
    			ivjVisualizzaCertificatoNew2.setResizable(true);
    			ivjVisualizzaCertificatoNew2.setLayout(new BorderLayout());
    			ivjVisualizzaCertificatoNew2.setBackground(java.awt.Color.lightGray);
    			ivjVisualizzaCertificatoNew2.setBounds(25, 319, 716, 411);
    			ivjVisualizzaCertificatoNew2.setModal(true);
    			// getVisualizzaCertificatoNew2 returns the field, which is already non-null here,
    			// so the call does not recurse.
    			getVisualizzaCertificatoNew2().add(getContentsPane3(), "Center");
    			centra(getVisualizzaCertificatoNew2(), 80, 10);
    		}
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjVisualizzaCertificatoNew2;
}



    /**
     * Return the VisualizzaCertifUtente1 property value.
     *
     * @return talvalix.V9TJS000.sicurezza.VisualizzaCertifUtente
     */
private VisualizzaCertifUtente getVisualizzaCertifUtente1() {
	if (ivjVisualizzaCertifUtente1 == null) {
		try {
			ivjVisualizzaCertifUtente1 = new VisualizzaCertifUtente(new Frame());
			ivjVisualizzaCertifUtente1.setName("VisualizzaCertifUtente1");
			// The instance kept in the field is owned by the owner of this dialog, replacing the
			// one built on the line before.
			ivjVisualizzaCertifUtente1 = new VisualizzaCertifUtente((Frame) this.getParent());
			ivjVisualizzaCertifUtente1.setName("VisualizzaCertifUtente1");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjVisualizzaCertifUtente1;
}

/**
 * Called whenever the part throws an exception.
 * @param a_Throwable java.lang.Throwable
 */
private void handleException(Throwable a_Throwable) {
}

/**
 * Builds the help path from the working directory: help/8.3 when tipoChiamata is "SID", help/9.3
 * otherwise. A nonzero code from Help.visualizza shows an error dialog.
 */
private void help() {
    int code = 0;
    if (tipoChiamata.equals("SID"))     // serve l'Aiuto di SID
        code = Help.visualizza(new String(System.getProperty("user.dir") + FS + "help" + FS + "8.3"));
    else
        code = Help.visualizza(new String(System.getProperty("user.dir") + FS + "help" + FS + "9.3"));
    if (code != 0){
        // Called for its lazy creation, so the direct field accesses below do not see null.
        getDErrore1();
        // Clears lines left from an earlier error before setting the two message lines.
        ivjDErrore1.cancellaRighe();
        ivjDErrore1.setRiga2("Errore irrecuperabile. ");
        ivjDErrore1.setRiga3("L'opzione \"Aiuto\" non \u00e8 visualizzabile");
        ivjDErrore1.setModal(true);
        // The error dialog keeps whatever size it has and is centred with a larger offset than the
        // other dialogs.
        centra(ivjDErrore1, 120, 30);
        ivjDErrore1.show();
                    }
}

/**
 * Initializes connections
 */
private void initConnections() {
    // This dialog is the single ActionListener for all eight buttons and the WindowListener for
    // both windows. actionPerformed and windowClosing tell the sources apart.
    getBHelp1().addActionListener(this);
    getBOk11().addActionListener(this);
    getBAnnulla11().addActionListener(this);
    this.addWindowListener(this);
    getButton4().addActionListener(this);
    getButton5().addActionListener(this);
    getButton6().addActionListener(this);
    getBAnnulla112().addActionListener(this);
    // This call creates the detail dialog during initialize. At that point getParent already
    // returns the frame passed to the constructor, which the WIN branch uses as owner.
    getVisualizzaCertificatoNew2().addWindowListener(this);
    getBHelp12().addActionListener(this);
    getBChiudi().addActionListener(this);
}

/**
 * Initialize the class.
 */
private void initialize() {
    setName("VisualizzaCertificatoNew");
    setTitle("Visualizza certificato");
    setLayout(new java.awt.BorderLayout());
    setBackground(java.awt.Color.lightGray);
    setModal(true);
    // Starting size only: show replaces it with 680x400 before centring.
    setSize(640, 256);
    setResizable(true);
    // Builds the whole list-dialog component tree through the lazy getters.
    add(getContentsPane(), "Center");
    initConnections();
}

public void leggiCertif () {
    try {

       // Reset so a warning from an earlier call does not remain when this read succeeds.
       msg="";
	   String nomeFile= OM.getFloppyJava()+"UTENTE.KS";

	   SimpleDateFormat formatter = new SimpleDateFormat ("dd/MM/yyyy");
       ParsePosition pos = new ParsePosition(0);
       Date currentTime = new Date();

       // Width of the key-usage column, the last slice of each row.
       int lunghezzaData = 34;
       // Padding appended before each substring so short values reach the column width. It must be
       // at least 34 characters, the widest slice, or substring throws for an empty value. Longer
       // values are cut to the width.
       String spazio = "                                                     ";
       // Removes rows from any earlier call so repeated reads do not duplicate entries.
       getList1().removeAll();

       String OMFloppy = OM.getFloppyJava();

            // Opening the keystore is outside the inner try blocks. Any exception here reaches the
            // outer catch, which prints it and returns with an empty list and msg still empty.
            GK = new GestoreKeystore(nomeFile, pass);
            // The encryption certificate is read only if UTEC.P12 exists in the same folder. It is
            // added before the signature certificate, so when it is present it is row 0, the one
            // selected at the end.
            try {
                File verificaFile = new File (OMFloppy + "UTEC.P12");
                if (verificaFile.exists()) {
                    // May return null, in which case no encryption row is added and GCC is left
                    // null.
                    GCC = GK.getX509Cifra();
                    if (GCC != null) {
                        int stato = GCC.getValidityStatus();

                        // Maps the validity code to the status text: 1 not yet valid, 2 valid, 4
                        // about to expire, 8 expired. Any other code keeps the previous scadenzaC.
                        switch (stato) {
                            case 1:
                                scadenzaC = "Non ancora valido"; break;
                            case 2:
                                scadenzaC = "Valido";                    break;
                            case 4:
                                scadenzaC = "Sta per scadere";   break;
                            case 8:
                                scadenzaC = "Scaduto";           break;
                        }
                        System.out.println("inizio validit\u00e0: " + GCC.getStartValidity());
                        // Row layout by fixed slices 25+27+25+21+34, 132 characters in all. For
                        // example, a name "ABC" becomes "ABC" followed by 22 spaces.
                        getList1().add((GCC.getCF() + spazio).substring(0,25) +
                                       (GCC.getStartValidity()+spazio).substring(0,27) +
                                       (GCC.getEndValidity()+spazio).substring(0,25) +
                                       (scadenzaC+spazio).substring(0,21) + (GCC.getKeyUsage() + spazio).substring(0,lunghezzaData));
                    }
                }
            } catch (GestoreKeyStoreException a) {
                // A keystore error keeps its message in msg. Only a message containing "Password
                // errata" stops here. That return skips the signature read and the empty-list
                // check, so the caller gets this warning.
                msg = "ATTENZIONE!\n" + a.getMessaggio();

			    System.out.println("Eccezione GestoreKeyStoreException (cifratura): " + msg);

                if (msg.indexOf("Password errata") != -1) return;
            }
            try {
                File verificaFile = new File (OMFloppy + "UTEF.P12");

                if (verificaFile.exists()) {
                    // Same steps as the encryption block but for UTEF.P12, filling GCF and
                    // scadenzaF. When both certificates exist, this row comes second.
                    GCF = GK.getX509Firma();
                    if (GCF != null) {
                        int stato = GCF.getValidityStatus();

                        switch (stato){
                                    case 1:
                		                scadenzaF = "Non ancora valido"; break;
                                    case 2:
                                        scadenzaF = "Valido"; break;
                                    case 4:
                                        scadenzaF = "Sta per scadere"; break;
                		            case 8:
                                        scadenzaF = "Scaduto"; break;
                			}
                            System.out.println("inizio validit\u00e0: " + GCF.getStartValidity());
                        getList1().add((GCF.getCF()+spazio).substring(0,25) +
                                          (GCF.getStartValidity()+spazio).substring(0,27) +
                                          (GCF.getEndValidity()+spazio).substring(0,25) +
                                          ((scadenzaF+spazio).substring(0,21)) +
                                          (GCF.getKeyUsage()+spazio).substring(0,lunghezzaData));
                        	}
                    }
            } catch (GestoreKeyStoreException a) {
                // Replaces any warning from the encryption block. A wrong password returns at
                // once, as above.
                msg = "ATTENZIONE!\n" + a.getMessaggio();

  			    System.out.println("Eccezione GestoreKeyStoreException (firma): " + msg);

                if (msg.indexOf("Password errata")!=-1) {
                    return;
                }// se la password è sbagliata non esiste il keystore
            }
        // With no rows, msg becomes the "no certificate found" warning, replacing any keystore
        // message set above that did not stop the read.
        if (getList1().getItemCount()==0){
            msg = "ATTENZIONE.\nNon risulta alcun certificato nel file\nselezionato. Verificare che sia stata\neffettuata l'importazione dei certificati.";
        	return;
        } else {
            // Selects the first row, so Dettagli has a selection without user input.
            if (getList1().getItemCount() > 0) getList1().select(0);
             }
    }
    catch (Exception a) {
              System.out.println("Eccezione generica: " + a);
              return;
    }
}

/**
 * The main entry point when this class is run standalone from a
 * java command prompt.
 * @param args String[]
 */
public static void main(String[] args) {
    try {
        //Create a new instance of this class and set it visible
        VisualizzaCertificatoNew vcn = new VisualizzaCertificatoNew(new Frame());
        vcn.setModal(true);
        // Collega il WindowCloser di VisualAge, se disponibile
        try{Class  wtp=Class.forName("com.ibm.uvm.abt.edit.WindowCloser");
            Class[]ptp={java.awt.Window.class};
            Object[]pl={vcn};
            java.lang.reflect.Constructor con=wtp.getConstructor(ptp);
            con.newInstance(pl);
        }
        catch (Throwable ex){};
        vcn.setVisible(true);
    } catch (Throwable exception) {
        System.err.println("Exception occurred in main() of java.awt.Dialog");
        exception.printStackTrace(System.out);
    }
}

public void setPassword(String password){
	// Must be called before leggiCertif, which opens the keystore with this value.
	pass = password;
}

public void setTipoChiamata(String tipoCha) {
	// Read later by help and by bAnnulla11_ActionEvents, so it takes effect on the next help
	// request or Annulla press.
	tipoChiamata = tipoCha;
  }

public void show() {
	// Resets the size to 680x400 on every show, so the height reduction in centra does not build
	// up across repeated calls.
	setModal(true);
	setSize(680, 400);
    centra(this, 80, 10);
	// The dialog is modal, so this call blocks until the dialog is hidden or disposed.
	super.show();
}

public void visualizzaCertificatoNew2_WindowDeactivated(WindowEvent e) {
	// Shows the detail dialog again. Because it is modal, this blocks the caller while the dialog
	// is open.
	getVisualizzaCertificatoNew2().show();
}

public void visualizzaCertificatoNew2_WindowEvents() {
	getVisualizzaCertificatoNew2().show();
}

/**
 * Only windowClosing acts. The other WindowListener methods have empty bodies.
 */
public void windowActivated(WindowEvent a_WindowEvent) {
}

public void windowClosed(WindowEvent a_WindowEvent) {
}

public void windowClosing(WindowEvent a_WindowEvent) {
	// Closing the list window disposes it. Closing the detail window disposes only the detail
	// dialog.
	if (a_WindowEvent.getSource() == this)
		connEtoM20(a_WindowEvent);
	if (a_WindowEvent.getSource() == getVisualizzaCertificatoNew2())
		connEtoM2(a_WindowEvent);
}

public void windowDeactivated(WindowEvent a_WindowEvent) {
}

public void windowDeiconified(WindowEvent a_WindowEvent) {
}

public void windowIconified(WindowEvent a_WindowEvent) {
}

public void windowOpened(WindowEvent a_WindowEvent) {
}

}
