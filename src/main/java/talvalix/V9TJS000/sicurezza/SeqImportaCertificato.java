/*
 * Lets the user pick a certificate file, imports it into the user keystore on the inserted medium,
 * and records a code/serial line in user.cfg. The public show() drives the flow. It centres the
 * window and preselects certif.in from the receiving folder. If that file is missing, it opens the
 * modal Dialog1, whose Sfoglia, Annulla, Connetti and ? buttons let the user browse, cancel,
 * configure a connection or read help. It then checks the chosen file, asks InserisciDischetto for
 * the medium and password, and starts a Thread on this object while a progress dialog is shown.
 * run() calls importaCertificato, which fills the keystore, writes two PKCS12 files and user.cfg,
 * then closes the progress dialog and reports the result. Child dialogs are built lazily by
 * getters and cached in fields, so show(), the worker thread and the help handler share the same
 * instances.
 */
package talvalix.V9TJS000.sicurezza;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import talvalix.V9TJU000.utility.ConfiguraConnessione;
import talvalix.V9TJU000.utility.CostantiGlobali;
import talvalix.V9TJU000.utility.CurrentDirectory;
import talvalix.V9TJU000.utility.DElaborazioneInCorso;
import talvalix.V9TJU000.utility.DErrore;
import talvalix.V9TJU000.utility.DErroreTesto;
import talvalix.V9TJU000.utility.DMessaggio;
import talvalix.V9TJU000.utility.DMessaggio2;
import talvalix.V9TJU000.utility.Help;
import talvalix.V9TJU000.utility.OptionManager;
import talvalix.V9TJU000.utility.Userinfo;

/**
* Nome: SeqImportaCertificato
* Attributi:
*	     - FS, separatore dei file del sistema
* Metodi:
*
*        - importaCertificato()
*
*        - inizializza()
*        - visualizzaHelp()
*        - setTipoChiamata()
*        - show()
*        - main()
*
* Descrizione:
*       Finestra di scelta file
*                   (da qui si lancia l'operazione vera e propria: "importaCertificato" )
*       contiene:
*						- la password di protezione del database utente (Utente.ks)
*						- scelta nome file (default certif.in)
*
*
*/
public class SeqImportaCertificato extends FileDialog implements ActionListener, WindowListener, Runnable{
	/**
	 * Separator used to build the help page paths in show() and visualizzaHelp().
	 */
	private static String FS=File.separator;

	private DErrore ivjDErrore1 = null;
	private InserisciDischetto ivjInserisciDischetto1 = null;
	/**
	 * Supplies the medium path prefix to which UTENTE.KS, UTEF.P12 and UTEC.P12 are appended;
	 * inizializza() replaces it with a new instance.
	 */
	private OptionManager OM = new talvalix.V9TJU000.utility.OptionManager();
	/**
	 * Password read from InserisciDischetto at the start of each import and handed to
	 * GestoreKeystore.
	 */
	private String pass="";
	/**
	 * Keystore handler and certificate are reassigned by every import; GCC is the certificate
	 * whose getCF() value ends up in user.cfg.
	 */
	private GestoreKeystore GK=null;
	private GestoreCertificato GCC=null;
	private DMessaggio ivjDMessaggio1 = null;
	private DErroreTesto ivjDErroreTesto1 = null;
	private DMessaggio2 ivjDMessaggio21 = null;
	private DElaborazioneInCorso ivjDElaborazioneInCorso1 = null;
	private Panel ivjContentsPane = null;
	private Dialog ivjDialog1 = null;
	private Label ivjLabel2 = null;
	private Label ivjLabel3 = null;
	private Label ivjLabel4 = null;
	private Panel ivjPanel2 = null;
	private GridLayout ivjPanel2GridLayout = null;
	private talvalix.V9TJU000.utility.ConfiguraConnessione ivjConfiguraConnessione1 = null;
	private Button ivjBAnnulla11 = null;
	private Button ivjBHelp1 = null;
	private Button ivjBOk11 = null;
	private Button ivjButton5 = null;
	private Label ivjLabel121 = null;
	private Panel ivjPanel101 = null;
	private FlowLayout ivjPanel101FlowLayout = null;
	private Label ivjLabel1 = null;
	private Label ivjLabel5 = null;
	private Label ivjLabel6 = null;
	private Label ivjLabel7 = null;

	private final static boolean debug = true;
	/**
	 * "SID" selects help page 8.2 and hides the Connetti button; any other value, including the
	 * initial empty string, selects page 9.2.
	 */
	private String tipoChiamata="";
/**
 * SeqImportaCertificato constructor comment.
 */
public SeqImportaCertificato(Frame padre) {
	// Only this constructor calls initialize(), so only instances built through it have their
	// button and window listeners registered.
	super(padre);
	initialize();
}
/**
 * SeqImportaCertificato constructor comment.
 * @param parent java.awt.Frame
 * @param title java.lang.String
 */
public SeqImportaCertificato(Frame parent, String title) {
	super(parent, title);
}
/**
 * SeqImportaCertificato constructor comment.
 * @param parent java.awt.Frame
 * @param title java.lang.String
 * @param mode int
 */
public SeqImportaCertificato(Frame parent, String title, int mode) {
	super(parent, title, mode);
}
/**
 * Comment
 */
public void actionPerformed(ActionEvent e) {
	// Buttons are matched by identity against the cached getters: Sfoglia opens the native
	// chooser, Annulla cancels, ? shows help, Connetti opens the connection setup.
	if (e.getSource() == getBOk11()) 
		connEtoC2();
	if (e.getSource() == getBAnnulla11()) 
		connEtoC3();
	if (e.getSource() == getBHelp1()) 
		connEtoC5(e);
	if (e.getSource() == getButton5()) 
		connEtoC4(e);
}
/**
 * Sospende il thread corrente per il tempo indicato.
 * @param millis int
 */
private void attendere(int millis){
	// An interrupt just ends the pause early; the exception is dropped and the interrupt flag
	// stays cleared.
	try {
		Thread.sleep(millis);
	} catch (InterruptedException e) {
	}
}
/**
 * Comment
 */
public void button2_ActionEvents() {
	super.show();
}
/**
 * Comment
 */
public void button2_ActionEvents1() {
	// Dialog1 is disposed before super.show() because both are modal; the native chooser then
	// fills getDirectory() and getFile(), which show() reads once Dialog1's modal show has
	// returned.
	getDialog1().dispose();
	super.show();			// attiva se utente continua...
	return;
}
/**
 * Comment
 */
public void button3_ActionEvents() {
	// A null file makes show() stop at its getFile()==null check, so nothing is imported.
	setFile(null);				// annulla  -> esci senza seleziona il file...
	getDialog1().dispose();
	this.dispose();
}
/**
 * Permette a "comp" di apparire centrato rispetto allo schermo
 */
private void centra(Component comp,int spostaX, int spostaY){
	// The height shrinks by the fraction CostantiGlobali.riduzione before centring, and the result
	// is shifted by the offsets. For example, on a 1024x768 screen a 400x300 component with
	// riduzione 0.1 becomes 400x270 at x=(1024-400)/2+80=392, y=(768-270)/2+10=259. Each call
	// shrinks the same component again.
	Dimension schermo = Toolkit.getDefaultToolkit().getScreenSize();
	Dimension dimMin = comp.getSize();
	dimMin.height=(int)(dimMin.height*(1.0-CostantiGlobali.riduzione));
	comp.setSize(dimMin.width,dimMin.height);
	comp.setLocation(((schermo.width - dimMin.width) / 2)+spostaX,
	                 ((schermo.height - dimMin.height) / 2)+spostaY);
}
/**
 * Comment
 */
private void chiamaConnessione() {
	// Dialog1 is hidden while the connection setup is shown and made visible again afterwards, so
	// the two don't overlap.
	getDialog1().setVisible(false);
	getConfiguraConnessione1().inizializza();
	getConfiguraConnessione1().show();
	getDialog1().setVisible(true);


}
/**
 * Comment
 */
private void connEtoC1(WindowEvent arg1) {
	// Like every connEto wrapper, this one passes any Throwable to handleException, whose body is
	// empty, so failures in event handlers produce no output.
	try {
		this.dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Comment
 */
private void connEtoC2() {
	try {
		this.button2_ActionEvents1();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Comment
 */
private void connEtoC3() {
	try {
		this.button3_ActionEvents();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Comment
 */
private void connEtoC4(ActionEvent arg1) {
	try {
		this.chiamaConnessione();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Comment
 */
private void connEtoC5(ActionEvent arg1) {
	try {
		this.visualizzaHelp();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Comment
 */
private void connEtoM1(WindowEvent arg1) {
	try {
		this.getDialog1().dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * @param msg java.lang.String
 */
private void debug(String msg) {
	// Uses print, not println, so callers supply their own line breaks.
	final boolean option_debug = true;
	if (option_debug) System.out.print(msg);
}
/**
 * Return the BAnnulla11 property value.
 * @return java.awt.Button
 */
private Button getBAnnulla11() {
	// Every component getter follows this pattern: the component is created and configured on the
	// first call only, then returned from the field. Listener registration and the identity checks
	// in actionPerformed therefore refer to one object.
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
private Button getBHelp1() {
	if (ivjBHelp1 == null) {
		try {
			ivjBHelp1 = new java.awt.Button();
			ivjBHelp1.setName("BHelp1");
			// The ? button gets a 20-point font so it reads as an icon beside the 12-point text
			// buttons.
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
private Button getBOk11() {
	if (ivjBOk11 == null) {
		try {
			ivjBOk11 = new java.awt.Button();
			ivjBOk11.setName("BOk11");
			ivjBOk11.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
			// Despite its field name, this is the Sfoglia button that opens the file chooser
			// through button2_ActionEvents1().
			ivjBOk11.setLabel("Sfoglia");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBOk11;
}
/**
 * Return the Button5 property value.
 * @return java.awt.Button
 */
private Button getButton5() {
	if (ivjButton5 == null) {
		try {
			ivjButton5 = new java.awt.Button();
			ivjButton5.setName("Button5");
			ivjButton5.setLabel("Connetti");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjButton5;
}
/**
 * Return the ConfiguraConnessione1 property value.
 * @return talvalix.V9TJU000.utility.ConfiguraConnessione
 */
private ConfiguraConnessione getConfiguraConnessione1() {
	if (ivjConfiguraConnessione1 == null) {
		try {
			ivjConfiguraConnessione1 = new ConfiguraConnessione(new Frame());
			ivjConfiguraConnessione1.setName("ConfiguraConnessione1");
			// The dialog that is kept is owned by this window's parent, cast to Frame; a failed
			// cast ends in handleException and leaves the field null.
			ivjConfiguraConnessione1 = new talvalix.V9TJU000.utility.ConfiguraConnessione((Frame)getParent());
			ivjConfiguraConnessione1.setName("ConfiguraConnessione1");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjConfiguraConnessione1;
}
/**
 * Return the ContentsPane property value.
 * @return java.awt.Panel
 */
private Panel getContentsPane() {
	if (ivjContentsPane == null) {
		try {
			ivjContentsPane = new java.awt.Panel();
			ivjContentsPane.setName("ContentsPane");
			ivjContentsPane.setLayout(new java.awt.BorderLayout());
			ivjContentsPane.setBackground(java.awt.Color.lightGray);
			// The recursive getter calls return the field that was just assigned, so no second
			// panel is built.
			getContentsPane().add(getPanel2(), "Center");
			getContentsPane().add(getPanel101(), "South");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjContentsPane;
}
/**
 * Return the DElaborazioneInCorso1 property value.
 * @return talvalix.V9TJU000.utility.DElaborazioneInCorso
 */
private DElaborazioneInCorso getDElaborazioneInCorso1() {
	if (ivjDElaborazioneInCorso1 == null) {
		try {
			ivjDElaborazioneInCorso1 = new DElaborazioneInCorso (new Frame());
			ivjDElaborazioneInCorso1.setName("DElaborazioneInCorso1");
			// On WIN or AIX the progress dialog is owned by the parent frame; on other systems it
			// keeps an owner Frame of its own.
			if( (CostantiGlobali.SistemaOp.equals("WIN")) || 
			(CostantiGlobali.SistemaOp.equals("AIX"))){
				ivjDElaborazioneInCorso1 = new DElaborazioneInCorso((Frame)getParent());
				ivjDElaborazioneInCorso1.setName("DElaborazioneInCorso1");
			}
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDElaborazioneInCorso1;
}
/**
 * Return the DErrore1 property value.
 * @return talvalix.V9TJU000.utility.DErrore
 */
private DErrore getDErrore1() {
	if (ivjDErrore1 == null) {
		try {
			ivjDErrore1 = new DErrore(new Frame() );
			ivjDErrore1.setName("DErrore1");
			// Only on WIN is the error dialog re-created with the parent frame as owner.
			if( CostantiGlobali.SistemaOp.equals("WIN")){
				ivjDErrore1 = new DErrore((Frame)getParent());
				ivjDErrore1.setName("DErrore1");
			}
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDErrore1;
}
/**
 * Return the DErroreTesto1 property value.
 * @return talvalix.V9TJU000.utility.DErroreTesto
 */
private DErroreTesto getDErroreTesto1() {
	if (ivjDErroreTesto1 == null) {
		try {
			ivjDErroreTesto1 = new DErroreTesto(new Frame() );
			ivjDErroreTesto1.setName("DErroreTesto1");
			if( CostantiGlobali.SistemaOp.equals("WIN")){
				ivjDErroreTesto1 = new DErroreTesto((Frame)getParent());
				ivjDErroreTesto1.setName("DErroreTesto1");
			}
			// The fixed size is set before centra(), which then takes riduzione off the 230-pixel
			// height.
			ivjDErroreTesto1.setSize(390, 230);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDErroreTesto1;
}
/**
 * Return the Dialog1 property value.
 * @return java.awt.Dialog
 */
private Dialog getDialog1() {
	if (ivjDialog1 == null) {
		try {
			ivjDialog1 = new java.awt.Dialog(new Frame());
			ivjDialog1.setName("Dialog1");
			ivjDialog1.setLayout(new java.awt.BorderLayout());
			ivjDialog1.setBackground(java.awt.Color.lightGray);
			ivjDialog1.setBounds(74, 356, 520, 221);
			// Modal, so getDialog1().show() in show() blocks until Sfoglia, Annulla or window
			// closing disposes it.
			ivjDialog1.setModal(true);
			ivjDialog1.setTitle("Importa Certificato");
			getDialog1().add(getContentsPane(), "Center");
			ivjDialog1 = new java.awt.Dialog((Frame)getParent());
			ivjDialog1.setName("Dialog1");
			ivjDialog1.setLayout(new java.awt.BorderLayout());
			// These bounds are only a start; show() calls centra() on this dialog before
			// displaying it.
			ivjDialog1.setBounds(74, 356, 495, 244);
			ivjDialog1.setModal(true);
			ivjDialog1.setTitle("Importa Certificato");
			// The cached content pane moves into this second Dialog, because an AWT component has
			// only one parent at a time.
			getDialog1().add(getContentsPane(), "Center");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDialog1;
}
/**
 * Return the DMessaggio1 property value.
 * @return talvalix.V9TJU000.utility.DMessaggio
 */
private DMessaggio getDMessaggio1() {
	if (ivjDMessaggio1 == null) {
		try {
			ivjDMessaggio1 = new DMessaggio(new Frame());
			ivjDMessaggio1.setName("DMessaggio1");
			if( CostantiGlobali.SistemaOp.equals("WIN")){
				ivjDMessaggio1 = new DMessaggio((Frame)getParent());
				ivjDMessaggio1.setName("DMessaggio1");
			}
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDMessaggio1;
}
/**
 * Return the DMessaggio21 property value.
 * @return talvalix.V9TJU000.utility.DMessaggio2
 */
private DMessaggio2 getDMessaggio21() {
	if (ivjDMessaggio21 == null) {
		try {
			ivjDMessaggio21 = new DMessaggio2(new Frame());
			ivjDMessaggio21.setName("DMessaggio21");
			if( CostantiGlobali.SistemaOp.equals("WIN")){
				ivjDMessaggio21 = new DMessaggio2((Frame)getParent());
				ivjDMessaggio21.setName("DMessaggio21");
			}
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDMessaggio21;
}
/**
 * Return the InserisciDischetto1 property value.
 * @return talvalix.V9TJS000.sicurezza.InserisciDischetto
 */
private InserisciDischetto getInserisciDischetto1() {
	if (ivjInserisciDischetto1 == null) {
		try {
			ivjInserisciDischetto1 = new InserisciDischetto(new Frame());
			ivjInserisciDischetto1.setName("InserisciDischetto1");
			if( CostantiGlobali.SistemaOp.equals("WIN")){
				// On WIN the medium prompt is owned by the parent frame; elsewhere it keeps its
				// own Frame.
				ivjInserisciDischetto1 = new InserisciDischetto((Frame)getParent());
				ivjInserisciDischetto1.setName("InserisciDischetto1");
			}
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjInserisciDischetto1;
}
/**
 * Return the Label1 property value.
 * @return java.awt.Label
 */
private Label getLabel1() {
	if (ivjLabel1 == null) {
		try {
			ivjLabel1 = new Label();
			ivjLabel1.setName("Label1");
			ivjLabel1.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			ivjLabel1.setAlignment(Label.LEFT);
			// Each text label starts empty; show() fills them only when certif.in is missing from
			// the receiving folder.
			ivjLabel1.setText("");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel1;
}
/**
 * Return the Label121 property value.
 * @return java.awt.Label
 */
private Label getLabel121() {
	if (ivjLabel121 == null) {
		try {
			ivjLabel121 = new java.awt.Label();
			ivjLabel121.setName("Label121");
			// Three spaces make a small gap between the ? button and Connetti.
			ivjLabel121.setText("   ");
			ivjLabel121.setBackground(java.awt.Color.lightGray);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel121;
}
/**
 * Return the Label2 property value.
 * @return java.awt.Label
 */
private Label getLabel2() {
	if (ivjLabel2 == null) {
		try {
			ivjLabel2 = new Label();
			ivjLabel2.setName("Label2");
			ivjLabel2.setAlignment(Label.LEFT);
			ivjLabel2.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			ivjLabel2.setText("");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel2;
}
/**
 * Return the Label3 property value.
 * @return java.awt.Label
 */
private Label getLabel3() {
	if (ivjLabel3 == null) {
		try {
			ivjLabel3 = new Label();
			ivjLabel3.setName("Label3");
			ivjLabel3.setAlignment(Label.CENTER);
			ivjLabel3.setFont(new java.awt.Font("dialog", java.awt.Font.BOLD, 14));
			ivjLabel3.setText("");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel3;
}
/**
 * Return the Label4 property value.
 * @return java.awt.Label
 */
private Label getLabel4() {
	if (ivjLabel4 == null) {
		try {
			ivjLabel4 = new Label();
			ivjLabel4.setName("Label4");
			ivjLabel4.setAlignment(Label.LEFT);
			ivjLabel4.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			ivjLabel4.setText("");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel4;
}
/**
 * Return the Label5 property value.
 * @return java.awt.Label
 */
private Label getLabel5() {
	if (ivjLabel5 == null) {
		try {
			ivjLabel5 = new Label();
			ivjLabel5.setName("Label5");
			ivjLabel5.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			ivjLabel5.setAlignment(Label.LEFT);
			ivjLabel5.setText("");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel5;
}
/**
 * Return the Label6 property value.
 * @return java.awt.Label
 */
private Label getLabel6() {
	if (ivjLabel6 == null) {
		try {
			ivjLabel6 = new Label();
			ivjLabel6.setName("Label6");
			ivjLabel6.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			ivjLabel6.setAlignment(Label.LEFT);
			ivjLabel6.setText("");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel6;
}
/**
 * Return the Label7 property value.
 * @return java.awt.Label
 */
private Label getLabel7() {
	if (ivjLabel7 == null) {
		try {
			ivjLabel7 = new Label();
			ivjLabel7.setName("Label7");
			ivjLabel7.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			ivjLabel7.setAlignment(Label.LEFT);
			ivjLabel7.setText("");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel7;
}
/**
 * Return the Panel101 property value.
 * @return java.awt.Panel
 */
private Panel getPanel101() {
	if (ivjPanel101 == null) {
		try {
			ivjPanel101 = new java.awt.Panel();
			ivjPanel101.setName("Panel101");
			ivjPanel101.setLayout(getPanel101FlowLayout());
			ivjPanel101.setBackground(java.awt.Color.lightGray);
			// In this right-aligned FlowLayout, the order of the add calls gives the left-to-right
			// order: ?, gap, Connetti, Sfoglia, Annulla.
			getPanel101().add(getBHelp1(), getBHelp1().getName());
			getPanel101().add(getLabel121(), getLabel121().getName());
			getPanel101().add(getButton5(), getButton5().getName());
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
private FlowLayout getPanel101FlowLayout() {
	// This local shadows the field of the same name, so each call returns a new layout and the
	// field stays null.
	java.awt.FlowLayout ivjPanel101FlowLayout = null;
	try {
		/* Crea la parte */
		ivjPanel101FlowLayout = new java.awt.FlowLayout();
		ivjPanel101FlowLayout.setAlignment(java.awt.FlowLayout.RIGHT);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	;
	return ivjPanel101FlowLayout;
}
/**
 * Return the Panel2 property value.
 * @return java.awt.Panel
 */
private Panel getPanel2() {
	if (ivjPanel2 == null) {
		try {
			ivjPanel2 = new java.awt.Panel();
			ivjPanel2.setName("Panel2");
			ivjPanel2.setLayout(getPanel2GridLayout());
			ivjPanel2.setBackground(java.awt.Color.lightGray);
			// Seven labels fill an eight-row grid from the top in the order 1, 2, 3, 7, 4, 5, 6,
			// leaving the last row empty. Label7 therefore sits between the folder name and the
			// Sfoglia hint.
			getPanel2().add(getLabel1(), getLabel1().getName());
			getPanel2().add(getLabel2(), getLabel2().getName());
			getPanel2().add(getLabel3(), getLabel3().getName());
			getPanel2().add(getLabel7(), getLabel7().getName());
			getPanel2().add(getLabel4(), getLabel4().getName());
			getPanel2().add(getLabel5(), getLabel5().getName());
			getPanel2().add(getLabel6(), getLabel6().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanel2;
}
/**
 * Return the Panel2GridLayout property value.
 * @return java.awt.GridLayout
 */
private GridLayout getPanel2GridLayout() {
	java.awt.GridLayout ivjPanel2GridLayout = null;
	try {
		/* Crea la parte */
		ivjPanel2GridLayout = new java.awt.GridLayout();
		// With the column count left at zero, GridLayout puts all components in a single column of
		// eight rows.
		ivjPanel2GridLayout.setRows(8);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	;
	return ivjPanel2GridLayout;
}
/**
 * Le eccezioni vengono ignorate.
 * @param e java.lang.Throwable
 */
private void handleException(Throwable e) {
}
/**
 * Comment
 */
private void importaCertificato() {
	// Runs on the worker thread started by show(); the path is the directory plus the name that
	// show() already checked.
	String file=(getDirectory())+(getFile());	// path + nome certificato		del file da importare...
	// The password is read from the medium prompt that has already closed by the time this thread
	// starts.
	pass = getInserisciDischetto1().getPassword();

	try{
		// An interrupt during this pause is an Exception, so it ends in the generic catch below.
		Thread.sleep(600);

		// The file name is appended to the prefix with no separator, so the prefix from OM must
		// already end with one.
		String UtentePath = OM.getFloppyJava()+"UTENTE.KS";			// path+"UTENTE.KS" su floppy java
		GK = new GestoreKeystore(UtentePath,pass);			// pass serve x recuperare chiave priv. cifra


		GK.importFileCert(file);							// importa il certificato in UtentePath

		String UtefPath = OM.getFloppyJava()+"UTEF.P12";				// estrai (creando) file UTEF.P12  da UtentePath
		String UtecPath = OM.getFloppyJava()+"UTEC.P12";				//			.. UTEC.P12...
		// Writes the two PKCS12 files next to the keystore on the same medium.
		GK.writePKCS12(UtefPath,UtecPath);					// creazione dei file



		GCC=GK.getX509Cifra();
		String CF=GCC.getCF();
		String cf="";
		String seriale="";
		// Splits at the first hyphen. For example, "ABCDEF-012" gives cf "ABCDEF" and seriale
		// "012", "A-B-C" gives seriale "B-C", and a value with no hyphen gets seriale "000".
		if(CF.indexOf("-")!=-1){
		 	cf=CF.substring(0,CF.indexOf("-"));
		 	seriale=CF.substring(CF.indexOf("-")+1);
		}
		else{
			cf=CF;
			seriale="000";
		}


		String Lcf=cf.trim();



		// Pads the code on the right with spaces to exactly 16 characters. For example, "ABC" gets
		// 13 spaces. A code longer than 16 characters makes the substring index negative. That
		// throws StringIndexOutOfBoundsException, which the generic catch below reports.
		cf=Lcf+(    "                     ".substring(0,16-Lcf.trim().length())  );		// lo riempie con gli spazi vuoti fino a 16 posizioni

		// For example, CF "ABC-7" produces "ABC" plus 13 spaces, then "-7", then "-FF" from the
		// next step.
		String user_cfg=cf+"-"+seriale;


		user_cfg=user_cfg+"-"+"FF";					// FF per indicare KS importato


		// A false result becomes an IOException, so the generic catch shows this message with the
		// rest of the error text.
		if(!writeFileConfig(user_cfg)) 					// creazione / sovrascrittura user.cfg nella cartella ricezione
			throw new IOException("Impossibile scrivere il file user.cfg.");

		// The progress dialog was shown modally by show(); disposing it here lets that call return
		// before the success message appears.
		getDElaborazioneInCorso1().dispose();
		centra(getDMessaggio21(), 120, 30);
		getDMessaggio21().setModal(true);
		getDMessaggio21().setTitle("Importazione certificato");
		getDMessaggio21().setRiga1("L'importazione dei certificati e' avvenuta con successo.");
		getDMessaggio21().setLriga2("Per visualizzare i certificati selezionare la funzione");
		getDMessaggio21().setRiga3("\"Visualizza certificati utente\" dal menu' sicurezza.");

		getDMessaggio21().show();
	}
	catch(GestoreKeyStoreException ex){

		getDElaborazioneInCorso1().dispose();
		// Called only for its side effect of creating the dialog, since the next line reads the
		// field directly.
		getDErroreTesto1();
		centra(ivjDErroreTesto1, 120, 30);
		getDErroreTesto1().setTipoErrore(0);
		System.out.println("DETTAGLIO:  "+ex.getDettaglio());
		System.out.println("MESSAGGIO:  "+ex.getMessaggio());
		// The detail text is searched for known substrings first. Only then is the message
		// compared exactly with "Password errata.". Anything else is shown as message plus detail.
		if(ex.getDettaglio().indexOf("already present")!=-1) {
			getDErroreTesto1().setTesto("L'ambiente di sicurezza risulta completo.\n\n"+
					"Non e' necessario effettuare nuovamente\n"+
					"l'importazione dei certificati.");
		}
		else if(ex.getDettaglio().indexOf("Error updating key")!=-1) {
			getDErroreTesto1().setTesto("Il supporto inserito potrebbe essere protetto in\nscrittura.\n\n"+
					"L'importazione del certificato non puo'\n"+
					"essere effettuata.");
		}
		else if(ex.getMessaggio().equals("Password errata.")) {
			getDErroreTesto1().setTesto(ex.getMessaggio());
		}
		else if(ex.getDettaglio().indexOf("No private key found")!=-1) {
			getDErroreTesto1().setTesto("Il file \"Certif.in\" che si sta tentando di \n"+
					"importare non risulta compatibile con il file \n\"Utente.ks\" "+
					"presente nel supporto inserito.\n\n"+
					"Verificare se si sta utilizzando il supporto\n"+
					"corretto.");
		}
		else getDErroreTesto1().setTesto(ex.getMessaggio()+"\n"+ex.getDettaglio());

		getDErroreTesto1().show();
		// After a wrong password the error is closed and the whole show() sequence runs again from
		// this worker thread: file check, medium prompt and a new import thread.
		if(ex.getMessaggio().equals("Password errata.")) {
			getDErroreTesto1().dispose();
			show();
		}
		return;

	}
	catch(Exception ex){
		// Covers every other failure, including the user.cfg write; the text falls back to
		// toString() when the exception has no message.
		getDElaborazioneInCorso1().dispose();
		centra(getDErroreTesto1(), 120, 30);
		getDErroreTesto1().setTipoErrore(0);
		getDErroreTesto1().setTesto("L'importazione del certificato non e' stata completata.\n\n"+
				(ex.getMessage()!=null ? ex.getMessage() : ex.toString()));
		getDErroreTesto1().show();
		return;
	}
	// Reached only after a successful import, because both catches return.
	if((new File(Userinfo.getRicezione()+"iscrizio.att")).exists())
		rinomina(Userinfo.getRicezione()+"iscrizio.att",Userinfo.getRicezione()+"iscrizio_NOKS.att");
}
/**
 * Initializes connections
 */
private void initConnections() {
	// This object listens to its own window, to Dialog1 and to all four buttons. Calling
	// getDialog1() here builds the whole Dialog1 component tree at construction time.
	this.addWindowListener(this);
	getBOk11().addActionListener(this);
	getBAnnulla11().addActionListener(this);
	getDialog1().addWindowListener(this);
	getBHelp1().addActionListener(this);
	getButton5().addActionListener(this);
}
/**
 * Comment
 */
private void initialize() {
	// A null layout on the FileDialog itself; the visible labels and buttons live in Dialog1.
	setName("SeqImportaCertificato");
	setLayout(null);
	initConnections();
}
/**
*	inizializza
*		ricrea l'OptionManager
*/
public void inizializza(){
	// Only OM is replaced; the cached dialogs, the password and tipoChiamata keep their current
	// values.
	OM=new OptionManager();
}
/**
 * Comment
 */
public void inserisciDischetto1_WindowClosing(WindowEvent e) {
	this.dispose();
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		// Runs the dialog alone with a fresh Frame as owner. setVisible(true) reaches the
		// overridden show(), so the full import flow runs.
		SeqImportaCertificato importaCertificato = new SeqImportaCertificato(new Frame());
		importaCertificato.setModal(true);
		try {
			// Tries to load an optional window-closer class by name; if it is absent, the
			// Throwable is ignored and the dialog still opens.
			Class abtCloserCls = Class.forName("com.ibm.uvm.abt.edit.WindowCloser");
			java.lang.Class acc_clazz[] = new Class[1];
			acc_clazz[0] = java.awt.Window.class;
			abtCloserCls.getConstructor(acc_clazz).newInstance(new Object[] { importaCertificato });
		}
		catch (Throwable t) {}
		importaCertificato.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of java.awt.FileDialog");
		exception.printStackTrace(System.out);
	}
}
/**
 * Rinomina il file "file1" in "file2", se esiste.
 */
private void rinomina(String file1, String file2){
	File fileSorgente= new File(file1);
	File fileArrivo= new File(file2);
	// Does nothing when the source is absent; the result of renameTo is not passed back to the
	// caller.
	if(fileSorgente.exists()) {
		fileSorgente.renameTo(fileArrivo);
	}
}
/** 
 * run
 */
public void run() {
	// Entry point for the thread that show() starts once the medium prompt is confirmed.
	importaCertificato();
}
/**
* setTipoChiamata
*   es.setTipoChiamata("SID");
*/
public void setTipoChiamata(String tipo) {
	// For example, "SID" hides Connetti and makes both help paths end in 8.2.
	tipoChiamata=tipo;
}
/**
 * Comment
 */
public void show() {
	// Runs the whole import flow. It returns early on cancel or on a bad file, and otherwise
	// returns once the progress dialog has closed.
	this.setModal(true);
	centra(this,80,10);
	this.setTitle("Importa certificato - Scegli il file");
	// The Connetti button is hidden for "SID" calls, so the connection setup can't be opened from
	// Dialog1.
	if(tipoChiamata.equals("SID"))this.getButton5().setVisible(false);

	// The chooser starts in root+"ricezione", but the existence check and the later override use
	// Userinfo.getRicezione().
	setDirectory(CurrentDirectory.getRoot()+"ricezione");
	File filec= new File(Userinfo.getRicezione()+"certif.in");
	if(filec.exists()==false){					// certif.in non presente nella cartella ricezione
		centra(getDialog1(), 80, 10);
		getLabel1().setText("");
		getLabel2().setText("         Il file dei certificati \"certif.in\" non esiste nella cartella:");
		getLabel3().setText((Userinfo.getRicezione())+".");
		getLabel4().setText("         Premere \"Sfoglia\" se il file si trova in un'altra posizione.");
		getLabel5().setText("         Premere \"Connetti\" se il file deve essere ancora scaricato");
		getLabel6().setText("         dal sito e salvare tale file nella suddetta cartella ricezione dell'utente.");
		getLabel7().setText("");
		// Blocks until Dialog1 is disposed. By then Sfoglia has set a file, or Annulla has set
		// none.
		getDialog1().show();
	}
	else {
		setDirectory(Userinfo.getRicezione());

		setFile("certif.in");
	}
	// Null when Annulla was pressed or the native chooser was cancelled.
	if(getFile()==null) return;
	String file=(getDirectory())+(getFile());	// path + nome certificato		del file da importare...
	File archivio = new File(file);
	// A missing or zero-length file is rejected with a four-line error, and this dialog is closed.
	if((!archivio.exists()) || (archivio.length()==0)) {
		getDErrore1().setTitle("Errore");
		ivjDErrore1.cancellaRighe();
		ivjDErrore1.setRiga1("Il  file  dei  certificati  \"certif.in\"");
		ivjDErrore1.setRiga2("risulta vuoto oppure non esiste ");
		ivjDErrore1.setRiga3("nella cartella:");
		ivjDErrore1.setRiga4(Userinfo.getRicezione()+".");
		ivjDErrore1.setModal(true);
		centra(ivjDErrore1, 120, 30);
		ivjDErrore1.show();
		this.dispose();
		return;
	}
	else if(!archivio.getName().equals("certif.in")){
		getDErrore1().setTitle("Errore");
		ivjDErrore1.cancellaRighe();
		ivjDErrore1.setRiga2("Il file selezionato non e'");
		ivjDErrore1.setRiga3("un file dei certificati.");
		ivjDErrore1.setModal(true);
		centra(ivjDErrore1, 120, 30);
		ivjDErrore1.show();
		this.dispose();
		return;
	}

	System.out.println("tipoChiamata disco: "+tipoChiamata);
	String helpPage="";
	// Help paths here are relative, while visualizzaHelp() prefixes them with user.dir.
	if(tipoChiamata.equals("SID"))
		helpPage="help"+FS+"8.2";
	else
		helpPage="help"+FS+"9.2";
	System.out.println("pagina disco: "+helpPage);
	getInserisciDischetto1().setHelp(helpPage);

	getInserisciDischetto1().show();			// inserisci dischetto utente...

	// The first call's result is discarded. Only the value 1 goes on to the import; any other
	// value closes this dialog.
	getInserisciDischetto1().getBottoneSelezionato();
	if(getInserisciDischetto1().getBottoneSelezionato()==1) {
		getDElaborazioneInCorso1().setTitle("Attendere ...");
		getDElaborazioneInCorso1().setLabel3Text("Importazione");
		getDElaborazioneInCorso1().setLabel4Text("in corso.");
		// The worker starts before the progress dialog is shown, because that modal show() blocks;
		// the worker disposes the dialog when it finishes.
		new Thread(this).start();

		// The wait cursor is set on the progress dialog only.
		getDElaborazioneInCorso1().setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
		getDElaborazioneInCorso1().show();
	}
	else {
		this.dispose();
		return;
	}
}
/**
* Esegue l'help collegato
*/
private void visualizzaHelp(){

  System.out.println("tipoChiamata: "+tipoChiamata);
  // un valore != 0 indica che l'help non e' visualizzabile
  int  ritorno=0;
  // Help.visualizza gets an absolute path under the working directory; the page is 8.2 for "SID"
  // and 9.2 otherwise.
  if(tipoChiamata.equals("SID"))
  	ritorno=Help.visualizza( System.getProperty("user.dir")+FS+"help"+FS+"8.2");
  else
  	ritorno=Help.visualizza( System.getProperty("user.dir")+FS+"help"+FS+"9.2");
  // A non-zero return means the page could not be shown, so an error is displayed and the three
  // buttons are enabled again.
  if(ritorno!=0) {
          getDErrore1();
          ivjDErrore1.cancellaRighe();
          ivjDErrore1.setRiga2("Errore irrecuperabile. ");
          ivjDErrore1.setRiga3("L'opzione \"Aiuto\" non è visualizzabile");

          ivjDErrore1.setModal(true);
          centra(ivjDErrore1, 120, 30);
          ivjDErrore1.show();

          // The fields are read directly; they are already set because initConnections() built the
          // buttons.
          ivjBAnnulla11.setEnabled(true);
          ivjBOk11.setEnabled(true);
          ivjBHelp1.setEnabled(true);
  }
}
/**
 * Comment
 */
public void windowActivated(WindowEvent e) {}
/**
 * Comment
 */
public void windowClosed(WindowEvent e) {}
/**
 * Comment
 */
public void windowClosing(WindowEvent e) {
	// Closing this chooser disposes it. Closing Dialog1 disposes only Dialog1, so show() goes on
	// with whatever getFile() returns.
	if (e.getSource() == this) 
		connEtoC1(e);
	if (e.getSource() == getDialog1()) 
		connEtoM1(e);
}
/**
 * Comment
 */
public void windowDeactivated(WindowEvent e) {}
/**
 * Comment
 */
public void windowDeiconified(WindowEvent e) {}
/**
 * Comment
 */
public void windowIconified(WindowEvent e) {}
/**
 * Comment
 */
public void windowOpened(WindowEvent e) {}
/**
* writeFileConfig
*	- scrive "dati" nel file user.cfg della cartella ricezione,
*	  sostituendo l'eventuale file precedente
*/
private boolean writeFileConfig(String dati){
	// Replaces user.cfg in the receiving folder with dati, written with no trailing newline.
	// Returns false only if opening or writing fails.
	File uscente=new File(Userinfo.getRicezione()+"user.cfg");
	if(uscente.exists()) {
		// The result of delete is not checked; FileWriter truncates an existing file anyway.
		uscente.delete();			// cancella il file precedente
	}

	BufferedWriter out = null;
	try{
		out = new BufferedWriter( new FileWriter(Userinfo.getRicezione()+"user.cfg" ));
		out.write(dati);						 // scrivi CF-seriale-FF
		out.close();
	}
	catch (	IOException e){
		e.printStackTrace();
		return false;
	}
	finally{
		if(out!=null) {
			// The close in finally also runs when write throws; closing a BufferedWriter that is
			// already closed has no effect.
			try { out.close(); } catch (IOException e) {}
		}
	}
	return true;
}
}
