/*
 * Shows a modal AWT dialog that asks the user to insert the medium holding their security
 * environment, or a smart card, and to type a password or PIN, then checks the medium before
 * letting the caller continue. The OK button records choice 1 and passes the typed text to a
 * ControllaLen length check, whose LenOk or LenNo event comes back through handleLenOk or
 * handleLenNo to controllaFloppy or setErrore. Annulla and the window's close box record choice 2
 * or 3, set the environment to "ERR" and dispose the dialog. Callers configure it with
 * setSmartCard, setTitolo and setHelp, call show(), which blocks until the dialog is hidden or
 * disposed, and then read getBottoneSelezionato, getAmbiente and getPassword.
 */
package talvalix.V9TJS000.sicurezza;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.lang.reflect.Constructor;

import talvalix.V9TJU000.utility.ControllaLen;
import talvalix.V9TJU000.utility.CostantiGlobali;
import talvalix.V9TJU000.utility.DErrore;
import talvalix.V9TJU000.utility.Help;
import talvalix.V9TJU000.utility.LenNoEvent;
import talvalix.V9TJU000.utility.LenNoListener;
import talvalix.V9TJU000.utility.LenOkEvent;
import talvalix.V9TJU000.utility.LenOkListener;
import talvalix.V9TJU000.utility.OptionManager;
import talvalix.V9TJU000.utility.ValidaLunghezza;

public class InserisciDischetto extends Dialog implements ActionListener, WindowListener, LenNoListener, LenOkListener {

    /**
     * Placed between user.dir and the help page name when help() builds the page path.
     */
    public static String FS = File.separator;


    private Button bAnnulla11 = null;
    private Button bHelp1 = null;
    private Button bOk11 = null;
    private DErrore dErrore1 = null;
    private Label label12 = null;
    private Label label211 = null;
    private Label label311 = null;
    private Label label3111 = null;
    private Label label411 = null;
    private Label label71 = null;
    private Panel panel101 = null;
    private FlowLayout panel101FlowLayout = null;
    private Panel panel81 = null;
    private GridLayout panel81GridLayout = null;
    /**
     * Supplies the media path through getFloppyJava(); inizializza() replaces it with a new
     * instance every time show() runs.
     */
    public OptionManager OM= new OptionManager();
    private Panel panel71 = null;
    private TextField textField11 = null;
    /**
     * Help page name relative to the working directory; it stays empty until setHelp is called.
     */
    private String paginaHelp = "";
    /**
     * inizializza() applies this as the dialog title, so setTitolo must be called before show()
     * for the new title to appear.
     */
    private String titolo = "Inserisci supporto";
    private ControllaLen controllaLen1 = null;
    /**
     * Result read by getAmbiente(): "NEW" after a successful medium check or in smart card mode,
     * "ERR" initially and after cancel or close. inizializza does not reset it, so a value from an
     * earlier showing remains until one of those paths runs again.
     */
    private String  tipoAmbiente="ERR";
    /**
     * Records which control ended the interaction: 0 before any, 1 for OK, 2 for Annulla, 3 for
     * the close box. OK sets 1 even when the length or medium check then fails, so callers need
     * getAmbiente to tell success from failure.
     */
    private int    bottoneSelezionato = 0;
    /**
     * When true, controllaFloppy skips all media checks and show() switches the labels to smart
     * card and PIN wording.
     */
    private boolean smartCard = false;
    /**
     * Holds the typed text trimmed and upper-cased by controllaFloppy; for example " abc1 "
     * becomes "ABC1".
     */
    private String Password = "";
    private boolean param_show = true;

    private static final boolean debug = false;
    /**
     * Caches the java.awt.Window class that main looks up for its reflective constructor lookup.
     */
    static Class windowClass;


/**
 * Every constructor calls initialize(), which builds the components and wires the listeners.
 * show() and inizializza() use bAnnulla11 and bOk11 directly, so they need that setup to have run.
 */
public InserisciDischetto(Frame parent) {
    super(parent);
    initialize();
}

public InserisciDischetto(Frame parent, String title) {
    super(parent, title);
    initialize();
}

public InserisciDischetto(Frame parent, String title, boolean modal) {
    super(parent, title, modal);
    initialize();
}

public InserisciDischetto(Frame parent, boolean modal) {
    super(parent, modal);
    initialize();
}

/**
 * OK and Annulla each run two handlers in a fixed order. The choice code is recorded first, so it
 * is already set when the length check or dispose runs. For OK, the length check's result comes
 * back through handleLenOk or handleLenNo.
 */
public void actionPerformed(ActionEvent e) {
    if (e.getSource() == InserisciDischetto.this.getBAnnulla11())
        connEtoC6(e);
    if (e.getSource() == InserisciDischetto.this.getBAnnulla11())
        connEtoM3(e);
    if (e.getSource() == InserisciDischetto.this.getBOk11())
        connEtoC5(e);
    if (e.getSource() == InserisciDischetto.this.getBOk11())
        connEtoM1(e);
    if (e.getSource() == InserisciDischetto.this.getBHelp1())
        connEtoC3(e);
}

/**
 * Shrinks c's height by the fraction CostantiGlobali.riduzione, then centres c on the screen
 * shifted by dx and dy. For example, on a 1024x768 screen with a 460x290 dialog and a factor of 0,
 * x = (1024-460)/2 = 282 and y = (768-290)/2 = 239, so centra(this, 80, 10) places it at 362, 249.
 */
private void centra(Component c, int dx, int dy) {
    Dimension sd = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension sd2 = c.getSize();
    sd2.height = (int)(sd2.height * (1.0 - CostantiGlobali.riduzione));
    c.setSize(sd2.width, sd2.height);
    int x = (sd.width - sd2.width) / 2;
    int y = (sd.height - sd2.height) / 2;
    c.setLocation(x + dx, y + dy);
}

/**
 * Moves focus to the OK button whenever the dialog is activated.
 */
private void conn18(WindowEvent arg1) {
    try {
        this.getBOk11().requestFocus();
    } catch (Throwable exc) {
        handleException(exc);
    }
}

/**
 * Runs on a LenNoEvent from the length check and shows the password-length error.
 */
private void connEtoC1(LenNoEvent arg1) {
    try {
        this.setErrore();
    } catch (Throwable exc) {
        handleException(exc);
    }
}

/**
 * Runs the medium check on a LenOkEvent. handleLenOk discards the returned boolean, so the outcome
 * reaches callers only through tipoAmbiente and whether the dialog was hidden.
 */
private boolean connEtoC2(LenOkEvent arg1) {
    boolean connEtoC2Result = false;
    try {
        connEtoC2Result = this.controllaFloppy();
    } catch (Throwable exc) {
        handleException(exc);
    }
    return connEtoC2Result;
}

private void connEtoC3(ActionEvent arg1) {
    try {
        this.help();
    } catch (Throwable exc) {
        handleException(exc);
    }
}

/**
 * Close box: records choice 3.
 */
private void connEtoC4(WindowEvent arg1) {
    try {
        InserisciDischetto.this.setBottoneSelezionato(3);
    } catch (Throwable exc) {
        handleException(exc);
    }
}

/**
 * OK: records choice 1.
 */
private void connEtoC5(ActionEvent arg1) {
    try {
        InserisciDischetto.this.setBottoneSelezionato(1);
    } catch (Throwable exc) {
        handleException(exc);
    }
}

/**
 * Annulla: records choice 2.
 */
private void connEtoC6(ActionEvent arg1) {
    try {
        InserisciDischetto.this.setBottoneSelezionato(2);
    } catch (Throwable exc) {
        handleException(exc);
    }
}

/**
 * Sends the raw, untrimmed text with bounds 2 and 20 to ControllaLen, whose answer arrives through
 * handleLenOk or handleLenNo. Trimming and upper-casing happen later, in controllaFloppy.
 */
private void connEtoM1(ActionEvent arg1) {
    try {
        this.getControllaLen1().controllaMinoreUguale1(this.getTextField11().getText(), 2, 20);
    } catch (Throwable exc) {
        handleException(exc);
    }
}

/**
 * Close box: marks the environment "ERR" and disposes the dialog, which ends the caller's modal
 * show() call.
 */
private void connEtoM2(WindowEvent arg1) {
    try {
        tipoAmbiente = "ERR";
        InserisciDischetto.this.dispose();
    } catch (Throwable exc) {
        handleException(exc);
    }
}

/**
 * Annulla: same effect as closing the window, marking "ERR" and disposing the dialog.
 */
private void connEtoM3(ActionEvent arg1) {
    try {
        tipoAmbiente = "ERR";
        InserisciDischetto.this.dispose();
    } catch (Throwable exc) {
        handleException(exc);
    }
}

/**
 * Stores the password, then decides whether the dialog may close. With smartCard set it succeeds
 * at once with "NEW"; otherwise it checks the media path once. The while loop runs at most one
 * pass, because every branch sets fatto. On success the dialog is hidden. On failure an error
 * dialog appears and this dialog stays open for another try.
 */
private boolean controllaFloppy() {
    boolean fatto = false;
    boolean fine = false;
    // Captured before any check, so getPassword returns the last text that passed the length check
    // even when the medium check fails.
    Password = this.getTextField11().getText().trim().toUpperCase();
    // smart card
    if (smartCard) {
        fatto = true;
        fine = true;
        tipoAmbiente = "NEW";
    }
    while (!fatto) {
        // Both buttons stay disabled while the path is read and while the modal error dialog is
        // up, so a second OK or Annulla cannot start another check; every branch enables them
        // again.
        bAnnulla11.setEnabled(false);
        bOk11.setEnabled(false);
        System.out.println("prima di discoChiavePrivata");
        try {
            // When discoChiavePrivata returns true, it has already set tipoAmbiente to "NEW".
            if (!discoChiavePrivata(OM.getFloppyJava())) {
                System.out.println("dentro discoChiavePrivata");
                this.getDErrore1().setTitle("Errore");
                dErrore1.cancellaRighe();
                dErrore1.setRiga2("Il supporto inserito non contiene");
                dErrore1.setRiga3("l'ambiente di sicurezza dell'utente.");
                centra(dErrore1, 120, 30);
                dErrore1.show();
                fine = false;
                fatto = true;
                bAnnulla11.setEnabled(true);
                bOk11.setEnabled(true);
            } else {
                fatto = true;
                fine = true;
                bAnnulla11.setEnabled(true);
                bOk11.setEnabled(true);
            }
        } catch(NullPointerException e) {
            this.getDErrore1().setTitle("Errore");
            dErrore1.cancellaRighe();
            dErrore1.setRiga2("Il supporto non è inserito o non");
            dErrore1.setRiga3("contiene l'ambiente di sicurezza dell'utente.");
            fine = false;
            fatto = true;
            centra(dErrore1, 120, 30);
            dErrore1.show();
            bAnnulla11.setEnabled(true);
            bOk11.setEnabled(true);
        }
    }
    // setVisible(false) ends the modal show() so the caller can read the results; the dialog is
    // not disposed here.
    if (fine)
        setVisible(false);
    return fine;
}

/**
 * Discards its message, so the tracing calls in this class print nothing.
 */
private void debug(String msg) {
}

/**
 * Accepts pathDisco as the security medium when UTENTE.KS is present, with an extra Windows-only
 * check on .p12 files chosen by entry count. File names are appended directly to the path, so
 * pathDisco must end with a separator. If the directory cannot be listed, en is null and a
 * NullPointerException reaches the caller.
 */
private boolean discoChiavePrivata(String pathDisco) throws NullPointerException {
    debug("\ndiscoChiavePrivata di InserisciDischetto\n");
    File f = new File(pathDisco);
    String en[] = f.list();
    // Solo su Windows...
    debug("Controlli Windows...\n");
    if (CostantiGlobali.SistemaOp.equals("WIN")) {
        debug("Sto utilizzando windows, numero massimo file: 3\n");
        System.out.println("en.length: " + en.length);
        // On Windows, a listing of exactly 2 entries needs utec.p12, and one of 3 needs both
        // utef.p12 and utec.p12. Any other count skips these checks; for example, 4 entries go
        // straight to the UTENTE.KS test.
        if (en.length == 2) {
            if (!(new File(pathDisco + "utec.p12")).exists()) {
                debug("Manca utec.p12, utef.p12 o entrambi!\n");
                return false;
            }
        } else {
            if (en.length == 3) {
                if (!(new File(pathDisco + "utef.p12")).exists() ||
                    !(new File(pathDisco + "utec.p12")).exists()) {
                    debug("Manca utec.p12, utef.p12 o entrambi!\n");
                    return false;
                }
            }
        }
    }
    // Mac e Windows...
    debug("\n");
    debug("Controlli Mac e Windows...\n");
    // Required on every system, after any Windows checks have passed.
    File repository = new File(pathDisco + "UTENTE.KS");
    debug("File repository: " + repository + "\n");
    if (!repository.exists()) {
        debug("Il file UTENTE.KS non esiste sul dischetto\n");
        return false;
    }
    debug("\n");
    // Caso affermativo....
    debug("Elenco file su dischetto in corso...\n");
    // Prints each entry to standard output before accepting the medium.
    for (int i = 0; i < en.length; i++)
        System.out.print("en[" + i + "]" + ": " + en[i] + "\n");
    debug("Elenco file completato!\n\n");
    // Set here, so a true return always leaves getAmbiente at "NEW".
    tipoAmbiente ="NEW";
    debug("Esco da discoChiavePrivata\n\n");
    System.out.println("Esco da discoChiavePrivata");
    return true;
}

/**
 * Reports whether the media path holds no user files. On WIN and AIX it lists pathDisco itself,
 * and null or zero entries count as empty. On MAC it drops the path's last character and ignores
 * entries whose names begin, ignoring case, with desktop, openfolderlist or trash. For example,
 * ["Desktop DB", "Trash"] counts as empty, while adding "UTENTE.KS" makes it non-empty. Any other
 * system is reported as empty.
 */
private boolean discoVuoto(String pathDisco) {
    String en[] = null;
    int numFiles = 0;
    int i = 0;
    String pathCheck = new String();
    if (CostantiGlobali.SistemaOp.equals("WIN") || CostantiGlobali.SistemaOp.equals("AIX")) {
        File f = new File(pathDisco);
        en = f.list();
        if (en == null)
            return true;
        if (en.length == 0)
            return true;
        return false;
    } else {
        if (CostantiGlobali.SistemaOp.equals("MAC")) {
            pathCheck = pathDisco.substring(0, pathDisco.length() - 1);
            File f = new File(pathCheck);
            en = f.list();
            if (en == null)
                return true;
            for (i = 0; i < en.length; i++)
                if (!(en[i].regionMatches(true, 0, "desktop", 0, 7)) &&
                   !(en[i].regionMatches(true, 0, "openfolderlist", 0, 14)) &&
                   !(en[i].regionMatches(true, 0, "trash", 0, 5)))
                    numFiles++;
            if (numFiles == 0)
                return true;
            return false;
        } else
            return true;
    }
}

public String getAmbiente() {
    return tipoAmbiente;
}

/**
 * Creates the button once and caches it. Later calls return the same instance, which lets
 * actionPerformed compare event sources with ==.
 */
private Button getBAnnulla11() {
    if (bAnnulla11 == null) {
        try {
            bAnnulla11 = new Button();
            bAnnulla11.setName("BAnnulla11");
            bAnnulla11.setLabel("Annulla");
        } catch (Throwable exc) {
            handleException(exc);
        }
    }
    return bAnnulla11;
}

private Button getBHelp1() {
    if (bHelp1 == null) {
        try {
            bHelp1 = new Button();
            bHelp1.setName("BHelp1");
            bHelp1.setFont(new Font("dialog", Font.PLAIN, 20));
            bHelp1.setLabel("?");
        } catch (Throwable exc) {
            handleException(exc);
        }
    }
    return bHelp1;
}

private Button getBOk11() {
    if (bOk11 == null) {
        try {
            bOk11 = new Button();
            bOk11.setName("BOk11");
            bOk11.setFont(new Font("dialog", Font.PLAIN, 12));
            bOk11.setLabel("    OK    ");
        } catch (Throwable exc) {
            handleException(exc);
        }
    }
    return bOk11;
}

public int getBottoneSelezionato() {
    return bottoneSelezionato;
}

private ControllaLen getControllaLen1() {
    if (controllaLen1 == null) {
        try {
            controllaLen1 = new ControllaLen();
        } catch (Throwable exc) {
            handleException(exc);
        }
    }
    return controllaLen1;
}

/**
 * Builds the shared error dialog once. It is first owned by a new Frame; on WIN and AIX it is
 * replaced by one owned by this dialog's parent. The name and modal settings are applied to
 * whichever instance is kept.
 */
private DErrore getDErrore1() {
    if (dErrore1 == null) {
        try {
            dErrore1 = new DErrore(new Frame());
            this.getDErrore1().setName("DErrore1");
            this.getDErrore1().setModal(true);
            if (CostantiGlobali.SistemaOp.equals("WIN") || CostantiGlobali.SistemaOp.equals("AIX")) {
                dErrore1 = new DErrore((Frame)this.getParent());
                this.getDErrore1().setName("DErrore1");
            }
            this.getDErrore1().setModal(true);
        } catch (Throwable exc) {
            handleException(exc);
        }
    }
    return dErrore1;
}

private String getHelp() {
    return paginaHelp;
}

/**
 * Blank spacer between the Help button and OK in the button row.
 */
private Label getLabel12() {
    if (label12 == null) {
        try {
            label12 = new Label();
            label12.setName("Label12");
            label12.setText("   ");
        } catch (Throwable exc) {
            handleException(exc);
        }
    }
    return label12;
}

private Label getLabel211() {
    if (label211 == null) {
        try {
            label211 = new Label();
            label211.setName("Label211");
            label211.setAlignment(Label.CENTER);
            label211.setFont(new Font("dialog", Font.PLAIN, 14));
            label211.setText("Inserire il supporto su cui è stato registrato l'ambiente ");
        } catch (Throwable exc) {
            handleException(exc);
        }
    }
    return label211;
}

/**
 * Blank row in the five-row header grid.
 */
private Label getLabel311() {
    if (label311 == null) {
        try {
            label311 = new Label();
            label311.setName("Label311");
            label311.setAlignment(Label.CENTER);
            label311.setFont(new Font("dialog", Font.PLAIN, 14));
            label311.setText("");
        } catch (Throwable exc) {
            handleException(exc);
        }
    }
    return label311;
}

/**
 * Large heading; show() rewrites its text for floppy or smart card mode.
 */
private Label getLabel3111() {
    if (label3111 == null) {
        try {
            label3111 = new Label();
            label3111.setName("Label3111");
            label3111.setAlignment(Label.CENTER);
            label3111.setFont(new Font("dialog", Font.PLAIN, 20));
            label3111.setText("Inserisci il supporto");
        } catch (Throwable exc) {
            handleException(exc);
        }
    }
    return label3111;
}

private Label getLabel411() {
    if (label411 == null) {
        try {
            label411 = new Label();
            label411.setName("Label411");
            label411.setAlignment(Label.CENTER);
            label411.setFont(new Font("dialog", Font.PLAIN, 14));
            label411.setText("di sicurezza e digitare la password di protezione.");
        } catch (Throwable exc) {
            handleException(exc);
        }
    }
    return label411;
}

/**
 * Blank last row of the header grid.
 */
private Label getLabel71() {
    if (label71 == null) {
        try {
            label71 = new Label();
            label71.setName("Label71");
            label71.setAlignment(Label.CENTER);
            label71.setFont(new Font("dialog", Font.PLAIN, 14));
            label71.setText("");
        } catch (Throwable exc) {
            handleException(exc);
        }
    }
    return label71;
}

/**
 * Right-aligned button row holding, in order, Help, the spacer, OK and Annulla.
 */
private Panel getPanel101() {
    if (panel101 == null) {
        try {
            panel101 = new Panel();
            panel101.setBackground(Color.lightGray);
            panel101.setName("Panel101");
            panel101.setLayout(getPanel101FlowLayout());
            this.getPanel101().add(this.getBHelp1(), this.getBHelp1().getName());
            this.getPanel101().add(this.getLabel12(), this.getLabel12().getName());
            this.getPanel101().add(this.getBOk11(), this.getBOk11().getName());
            this.getPanel101().add(this.getBAnnulla11(), this.getBAnnulla11().getName());
            panel101.setBackground(Color.lightGray);
        } catch (Throwable exc) {
            handleException(exc);
        }
    }
    return panel101;
}

private FlowLayout getPanel101FlowLayout() {
    FlowLayout panel101FlowLayout = null;
    try {
        panel101FlowLayout = new FlowLayout();
        panel101FlowLayout.setAlignment(FlowLayout.RIGHT);
    } catch (Throwable exc) {
        handleException(exc);
    }
    return panel101FlowLayout;
}

/**
 * Centre area holding only the password field.
 */
private Panel getPanel71() {
    if (panel71 == null) {
        try {
            panel71 = new Panel();
            panel71.setBackground(Color.lightGray);
            panel71.setName("Panel71");
            panel71.setLayout(new FlowLayout());
            this.getPanel71().add(this.getTextField11(), this.getTextField11().getName());
            panel71.setBackground(Color.lightGray);
        } catch (Throwable exc) {
            handleException(exc);
        }
    }
    return panel71;
}

/**
 * Header of five stacked labels in insertion order: heading, blank, two instruction lines, blank.
 */
private Panel getPanel81() {
    if (panel81 == null) {
        try {
            panel81 = new Panel();
            panel81.setBackground(Color.lightGray);
            panel81.setName("Panel81");
            panel81.setLayout(getPanel81GridLayout());
            this.getPanel81().add(this.getLabel3111(), this.getLabel3111().getName());
            this.getPanel81().add(this.getLabel311(), this.getLabel311().getName());
            this.getPanel81().add(this.getLabel211(), this.getLabel211().getName());
            this.getPanel81().add(this.getLabel411(), this.getLabel411().getName());
            this.getPanel81().add(this.getLabel71(), this.getLabel71().getName());
            panel81.setBackground(Color.lightGray);
        } catch (Throwable exc) {
            handleException(exc);
        }
    }
    return panel81;
}

/**
 * Five rows and one column, one for each label added in getPanel81.
 */
private GridLayout getPanel81GridLayout() {
    GridLayout panel81GridLayout = null;
    try {
        panel81GridLayout = new GridLayout(5, 1);
    } catch (Throwable exc) {
        handleException(exc);
    }
    return panel81GridLayout;
}

public String getPassword() {
    return Password;
}

public boolean getSmartCard() {
    return smartCard;
}

/**
 * Password field: input is echoed as '*', sized for 22 columns, with a ValidaLunghezza listener
 * built with 20, the same upper bound passed to the length check.
 */
private TextField getTextField11() {
    if (textField11 == null) {
        try {
            textField11 = new TextField();
            textField11.setName("TextField11");
            textField11.setEchoChar('*');
            textField11.setFont(new Font("monospaced", Font.PLAIN, 15));
            textField11.setBackground(Color.white);
            textField11.setColumns(22);
            textField11.addTextListener(new ValidaLunghezza(20));
        } catch (Throwable exc) {
            handleException(exc);
        }
    }
    return textField11;
}

private String getTitolo() {
    return titolo;
}

/**
 * Every Throwable caught by the handlers and getters is passed here and dropped, so a getter that
 * fails leaves its field null.
 */
private void handleException(Throwable exception) {
}

/**
 * Acts only on events from this dialog's own ControllaLen instance.
 */
public void handleLenNo(LenNoEvent event) {
    if (event.getSource() == this.getControllaLen1())
        connEtoC1(event);
}

public void handleLenOk(LenOkEvent event) {
    if (event.getSource() == this.getControllaLen1())
        connEtoC2(event);
}

/**
 * Opens the help page under the working directory. For example, with user.dir /app and
 * setHelp("aiuto.htm"), the path is /app, the separator, then aiuto.htm. Any nonzero result from
 * Help.visualizza shows the unrecoverable-error dialog.
 */
private void help() {
    int esito = 0;
    esito = Help.visualizza(System.getProperty("user.dir") + FS + this.getHelp());
    if (esito != 0) {
        this.getDErrore1();
        dErrore1.cancellaRighe();
        dErrore1.setRiga2("Errore irrecuperabile. ");
        dErrore1.setRiga3("L'opzione \"Aiuto\" non è visualizzabile");
        this.getDErrore1().setModal(true);
        centra(dErrore1, 120, 30);
        dErrore1.show();
    }
}

/**
 * Runs once from initialize. AWT keeps duplicate registrations, so calling it again would run each
 * handler twice per event.
 */
private void initConnections() {
    this.addWindowListener(this);
    this.getBAnnulla11().addActionListener(this);
    this.getBOk11().addActionListener(this);
    this.getControllaLen1().addLenOkListener(this);
    this.getBHelp1().addActionListener(this);
    this.getControllaLen1().addLenNoListener(this);
}

/**
 * Sets a fixed 460x290 size and adds the header (North), password field (Center) and buttons
 * (South) before wiring the listeners.
 */
private void initialize() {
    this.setName("InserisciDischetto");
    this.setLayout(new BorderLayout());
    this.setBackground(Color.lightGray);
    this.setSize(460, 290);
    this.setModal(true);
    this.setTitle("");
    this.add(this.getPanel81(), "North");
    this.add(this.getPanel71(), "Center");
    this.add(this.getPanel101(), "South");
    initConnections();
}

/**
 * Resets the state for each showing: a fresh OptionManager for the current media path, both
 * buttons enabled, an empty password field and the title from setTitolo. It uses bAnnulla11 and
 * bOk11 directly, relying on initialize having created them.
 */
public void inizializza() {
    OM=new OptionManager();
    bAnnulla11.setEnabled(true);
    bOk11.setEnabled(true);
    this.getTextField11().setText("");
    this.setTitle(this.getTitolo());
}

/**
 * Stand-alone launcher that shows the dialog on a new Frame. It tries to construct an optional
 * window-closer class by reflection, passing the dialog as a Window; any failure there is ignored
 * and the dialog is shown anyway.
 */
public static void main(String[] args) {
    try {
        InserisciDischetto dialog = new InserisciDischetto(new Frame());
        dialog.setModal(true);
        try {
            Class closerClass = Class.forName("com.ibm.uvm.abt.edit.WindowCloser");
            Class parmTypes[] = new Class[1];
            Class c = windowClass;
            if (c == null) {
                try {
                    c = Class.forName("java.awt.Window");
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
                windowClass = c;
            }
            parmTypes[0] = c;
            Object parms[] = new Object[1];
            parms[0] = dialog;
            Constructor ctor = closerClass.getConstructor(parmTypes);
            ctor.newInstance(parms);
        } catch (Throwable e) {
        }
        dialog.setVisible(true);
    } catch (Throwable exception) {
        System.err.println("Exception occurred in main() of java.awt.Dialog");
        exception.printStackTrace(System.out);
    }
}

private void setBottoneSelezionato(int i) {
    bottoneSelezionato = i;
}

/**
 * Shows the length error modally with both buttons disabled until it is closed. It writes rows 1
 * to 4 directly instead of calling cancellaRighe.
 */
private void setErrore() {
    this.getDErrore1().setModal(true);
    bAnnulla11.setEnabled(false);
    bOk11.setEnabled(false);
    this.getDErrore1().setRiga1("");
    this.getDErrore1().setRiga2("La password deve avere una");
    this.getDErrore1().setRiga3("lunghezza minima di 3 caratteri ");
    this.getDErrore1().setRiga4("ed una massima di 20 caratteri.");
    this.getDErrore1().show();
    bAnnulla11.setEnabled(true);
    bOk11.setEnabled(true);
}

public void setHelp(String pagina) {
    paginaHelp = pagina;
}

public void setShow(boolean b) {
    param_show = b;
}

public void setSmartCard(boolean b) {
    smartCard = b;
}

public void setTitolo(String title) {
    titolo = title;
}

/**
 * Overrides the base show(). It centres the dialog with an 80, 10 offset, resets state through
 * inizializza and sets the label text for floppy or smart card mode, then calls super.show(),
 * which blocks because the dialog is modal. The labels are rewritten on every call, so a change to
 * setSmartCard between showings takes effect.
 */
public void show() {
    setModal(true);
    centra(this, 80, 10);
    inizializza();
    getLabel3111().setText("Inserisci il supporto");
    getLabel211().setText("Inserire il supporto su cui è stato registrato l'ambiente");
    getLabel411().setText("di sicurezza e digitare la password di protezione.");
    if (smartCard) {
        getLabel3111().setText("Inserisci la smart card");
        getLabel211().setText("Inserire  la  smart card  e  digitare");
        getLabel411().setText("il PIN.");
    }
    super.show();
}

public void windowActivated(WindowEvent e) {
    if (e.getSource() == this)
        conn18(e);
}

public void windowClosed(WindowEvent e) {
}

/**
 * Close box: choice 3 is recorded before the dialog is disposed, the same order used for Annulla.
 */
public void windowClosing(WindowEvent e) {
    if (e.getSource() == this)
        connEtoC4(e);
    if (e.getSource() == this)
        connEtoM2(e);
}

public void windowDeactivated(WindowEvent e) {
}

public void windowDeiconified(WindowEvent e) {
}

public void windowIconified(WindowEvent e) {
}

public void windowOpened(WindowEvent e) {
}
}
