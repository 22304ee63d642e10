/*
 * Lets the user open a diagnostic file, check it, run a supplier-specific handler class on it and
 * display the resulting text. The file arrives in one of two ways: the user picks it in this file
 * chooser through show(), or a caller passes a path to showDiretta. Both routes call
 * PrendiFornitore and then CalcolaDim, which share the supplier fields, before reaching oMain.
 * oMain asks ClassRunner to call the handler's main on a worker thread (run) while a wait dialog
 * is up, and the two exchange results through myRuner and eseguito. The .wri file named after the
 * chosen file is then copied to temp_esito.txt and opened with a platform editor.
 */
package talvalix.V9TJC000.controllo;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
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
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.WeakHashMap;

import talvalix.V9TJU000.utility.CercaClasse;
import talvalix.V9TJU000.utility.ClassRunner;
import talvalix.V9TJU000.utility.CostantiGlobali;
import talvalix.V9TJU000.utility.CurrentDirectory;
import talvalix.V9TJU000.utility.DElaborazioneInCorso;
import talvalix.V9TJU000.utility.DErrore;
import talvalix.V9TJU000.utility.DFileGiganti;
import talvalix.V9TJU000.utility.DStampaParziale;
import talvalix.V9TJU000.utility.FVisual;
import talvalix.V9TJU000.utility.FileCopy;
import talvalix.V9TJU000.utility.Help;
import talvalix.V9TJU000.utility.Img;
import talvalix.V9TJU000.utility.LocalClassLoader;
import talvalix.V9TJU000.utility.Schermo1;

/**
 * Implements Runnable so that run can invoke the handler class away from the event thread while
 * oMain keeps the wait dialog on screen.
 */
public class SeqEsito1 extends FileDialog implements  ActionListener, WindowListener, Runnable
{
    private int i;
    private String s;
    private int letti;
    private String s1;
    private int totale;
    /**
     * Platform path separator, used to build every relative path here: the help pages, the image,
     * the chooser directory, linux.cfg and the browse command.
     */
    public static String FS = File.separator;
    private Button bHelp = null;
    private Button bHelp1 = null;
    private Button bOk = null;
    private Button bCancella = null;
    private Button bSi = null;
    private Button bNo = null;
    private Checkbox dCB1 = null;
    private Checkbox dCB2 = null;
    private Checkbox dCB3 = null;
    private CheckboxGroup cbg = null;
    private Dialog dDimensione = null;
    private DErrore dErrore = null;
    private DFileGiganti dFileGiganti = null;
    private Dialog dialog1 = null;
    private DStampaParziale dStampaParziale = null;
    private FVisual fVisual = null;
    private Img img = null;
    private Label lbl1 = null;
    private Label lbl2 = null;
    private Label lbl3 = null;
    private Label lbl4 = null;
    private Label lbl5 = null;
    private Label lbl6 = null;
    private Label label3 = null;
    private Label label41 = null;
    private Label label51 = null;
    private Label label61 = null;
    private Label label611 = null;
    private Label label71 = null;
    private Panel panel1 = null;
    private GridLayout gridLayout1 = null;
    private Panel panel2 = null;
    private FlowLayout flowLayout1 = null;
    private Panel panel3 = null;
    private Panel panel4 = null;
    private FlowLayout flowLayout2 = null;
    private Panel panel5 = null;
    private GridLayout gridLayout2 = null;
    private Panel panel7 = null;
    /**
     * Class loader handed to every ClassRunner built here, both for the handler's main and for the
     * record-length lookup in CalcolaDim.
     */
    private LocalClassLoader FIc;
    /**
     * Set by getMyString to the byte length of the .wri file it reads.
     */
    private long LfileTot;
    private String Snomec;
    /**
     * Full path of the current diagnostic file. show() sets it from the chooser's directory plus
     * file name, and showDiretta sets it from its argument.
     */
    public String nomeFile;
    /**
     * Path of the .wri file oMain derives from nomeFile. It is deleted again on most exit paths of
     * oMain, apribrowser and onNoClicked.
     */
    private String nomeFileWri;
    /**
     * 0 when the file came through the chooser in show(), 1 when it came through showDiretta.
     * oMain reads it to choose the wait dialog's first title.
     */
    private int diretta = 0;
    /**
     * Running count of output lines in getMyString. It decides whether a newline must go before
     * the next piece.
     */
    private int contalette;
    /**
     * Five-character supplier code read from the file's first line by getFornitore. It is empty
     * when that line could not be read.
     */
    private String fornitore_carta = "";
    /**
     * Class name of the record-length manager returned by CercaClasse. When it is empty,
     * CalcolaDim falls back to the fixed divisor 66.
     */
    private String tiposcrgscarta = "";
    /**
     * Class whose main oMain runs. It is empty when no supplier code was found, and both comodo
     * and showDiretta stop with an error in that case.
     */
    private String fornitore_wordhandler = "";
    private DElaborazioneInCorso dElaborazioneInCorso = null;
    /**
     * Set to 1 by oMain just before it starts the thread. run does nothing for any other value.
     */
    private int atipo = 0;
    /**
     * Runner prepared by oMain and invoked by run on the worker thread. The two methods share it,
     * so oMain must finish building it before it starts the thread.
     */
    private ClassRunner myRuner = null;
    /**
     * Set by run to true when invoking the handler throws, and read by oMain after the wait dialog
     * is closed to decide whether to report the failure.
     */
    private boolean eseguito = false;
    /**
     * Records which components centra has already shortened. Keys are held weakly, so disposed
     * dialogs do not stay reachable through this map.
     */
    private final Map<Component, Boolean> ridotti = new WeakHashMap<Component, Boolean>();

    /**
     * Only this constructor calls initialize. The chooser directory, the listeners and the radio
     * group are therefore set up only for instances built this way, which includes the one main
     * creates.
     */
    public SeqEsito1(final Frame frame) {
        super(frame);
        this.FIc = new LocalClassLoader(".");
        this.initialize();
    }

    /**
     * Unlike the Frame-only constructor, this one and the next leave initialize uncalled.
     */
    public SeqEsito1(final Frame frame, final String s, final int n) {
        super(frame, s, n);
        this.FIc = new LocalClassLoader(".");
    }

    public SeqEsito1(final Frame frame, final String s) {
        super(frame, s);
        this.FIc = new LocalClassLoader(".");
    }

    /**
     * Routes each button click by comparing the event source with the lazily built buttons. The
     * getters return the same instance once it exists, so identity comparison works. The checks
     * are independent ifs, but a source matches at most one button.
     */
    public void actionPerformed(final ActionEvent actionEvent) {
        if (actionEvent.getSource() == this.getBHelp()) {
            this.onHelpButton(actionEvent);
        }
        if (actionEvent.getSource() == this.getBOk()) {
            this.onOkClicked(actionEvent);
        }
        if (actionEvent.getSource() == this.getBCancella()) {
            this.onCancelClicked(actionEvent);
        }
        if (actionEvent.getSource() == this.getBHelp1()) {
            this.onSecondHelp(actionEvent);
        }
        if (actionEvent.getSource() == this.getBNo()) {
            this.onNoClicked(actionEvent);
        }
        if (actionEvent.getSource() == this.getBSi()) {
            this.onYesClicked(actionEvent);
        }
    }

    // Reduces the height by the global factor the first time for each component and centres the component on screen, shifted by the given offsets
    private void centra(final Component component, final int n, final int n2) {
        final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        final Dimension size = component.getSize();
        // put returns null only the first time a component is stored, so repeated centring does
        // not shrink the height again. For example, with a reduction factor of 0.2, a height of
        // 250 becomes 200 once and then stays 200.
        if (this.ridotti.put(component, Boolean.TRUE) == null) {
            size.height = (int)(size.height * (1.0 - CostantiGlobali.riduzione));
        }
        component.setSize(size.width, size.height);
        // Worked case: on a 1024x768 screen, a 490x200 dialog with offsets 60 and 10 lands at x =
        // (1024-490)/2+60 = 327 and y = (768-200)/2+10 = 294.
        component.setLocation((screenSize.width - size.width) / 2 + n, (screenSize.height - size.height) / 2 + n2);
    }

    /**
     * Runs the chosen handler on nomeFile and shows its output. The caller must already have run
     * PrendiFornitore so that fornitore_wordhandler is set, and the radio buttons must reflect the
     * user's choice. Failures are reported through the DErrore dialog rather than thrown.
     */
    private void oMain() {
        final Schermo1 schermo1 = (Schermo1)this.getParent();
        try {
            // The three buttons stay disabled while the handler runs, and every path enables them
            // again.
            this.getBOk().setEnabled(false);
            this.getBCancella().setEnabled(false);
            this.getBHelp().setEnabled(false);
            (this.myRuner = new ClassRunner(this.FIc, this.fornitore_wordhandler, "main")).setNumArgConstructor(0);
            this.myRuner.createInstance();
            this.myRuner.setNumberOfArguments(1);
            // Element 0 is the diagnostic file path. Element 1 is "1", "2" or "3" according to
            // which of dCB1, dCB2 or dCB3 is checked, and it falls back to "1" when none is.
            final String[] array = new String[2];
            array[0] = this.nomeFile;
            if (this.getDCB1().getState()) {
                array[1] = "1";
            }
            else if (this.getDCB2().getState()) {
                array[1] = "2";
            }
            else if (this.getDCB3().getState()) {
                array[1] = "3";
            }
            else {
                array[1] = "1";
            }
            this.myRuner.addArgument(array);
            // The type selection dialog is closed before the wait dialog opens, so only one modal
            // window is on screen while the handler runs.
            this.getDialog1().dispose();
            if (this.diretta == 0) {
                this.getDElaborazioneInCorso().setTitle("Verifica controllo - " + this.Snomec);
            }
            else {
                this.getDElaborazioneInCorso().setTitle("Controlla - " + this.Snomec);
            }
            this.getDElaborazioneInCorso().setTitle("Attendere ...");
            this.getDElaborazioneInCorso().setLabel3Text("Preparazione del");
            this.getDElaborazioneInCorso().setLabel4Text("file diagnostico.");
            this.atipo = 1;
            // the diagnostic class is run by run() while the wait dialog is shown
            new Thread(this).start();
            this.getDElaborazioneInCorso().setCursor(new Cursor(Cursor.WAIT_CURSOR));
            // The thread started above disposes this wait dialog when the handler returns. Before
            // that, it waits until the dialog reports itself visible, so it cannot dispose a
            // dialog that has not appeared yet.
            this.getDElaborazioneInCorso().show();
            // Clearing the field makes the next oMain build a fresh wait dialog. run keeps its own
            // local reference, so clearing the field here does not affect it.
            this.dElaborazioneInCorso = null;
            // Derives the .wri name by replacing everything from the last dot. For example
            // "esito/a.dat" becomes "esito/a.wri", and a name without a dot, such as "esito/a",
            // becomes "esito/a.wri".
            int length = this.nomeFile.length();
            int lastIndex = this.nomeFile.lastIndexOf(".");
            if (lastIndex == -1) {
                lastIndex = length;
            }
            this.nomeFileWri = this.nomeFile.substring(0, lastIndex) + ".wri";
            final String s2 = "temp_esito.txt";
            // true means invoking the handler threw. The .wri file is removed, the user gets the
            // unrecoverable error, and the buttons are re-enabled before returning.
            if (this.eseguito) {
                this.getDialog1().dispose();
                this.getDErrore();
                this.dErrore.cancellaRighe();
                this.dErrore.setRiga2("Errore irrecuperabile ");
                this.dErrore.setRiga3("Esito non visualizzabile");
                this.dErrore.setModal(true);
                this.centra(this.dErrore, 120, 30);
                this.getDErrore().show();
                try {
                    new File(this.nomeFileWri).delete();
                }
                catch (Throwable t) {}
                this.getBOk().setEnabled(true);
                this.getBCancella().setEnabled(true);
                this.getBHelp().setEnabled(true);
                return;
            }
            final File file = new File(s2);
            try {
                // A stale temp_esito.txt left by an earlier run is removed before the new copy is
                // written.
                if (file.exists()) {
                    file.delete();
                }
                // A copy result of -1 counts as failure. This path enables the buttons again,
                // disposes the chooser and returns.
                if (new FileCopy(this.nomeFileWri).copyInto(s2) == -1) {
                    this.getDErrore();
                    this.centra(this.getDErrore(), 120, 30);
                    this.dErrore.setRiga2("Attenzione! Errore nella preparazione");
                    this.dErrore.setRiga3("del file di diagnostico.");
                    this.getDErrore().setTitle("Errore");
                    this.getDErrore().show();
                    this.getBOk().setEnabled(true);
                    this.getBCancella().setEnabled(true);
                    this.getBHelp().setEnabled(true);
                    this.dispose();
                    return;
                }
                // -1111 is the value executeCommand returns when no editor could be launched.
                if (this.executeCommand(s2) == -1111) {
                    new File(this.nomeFileWri).delete();
                    this.getDErrore();
                    this.dErrore.cancellaRighe();
                    this.dErrore.setRiga2("Errore irrecuperabile ");
                    this.dErrore.setRiga3("Esito non visualizzabile");
                    this.centra(this.dErrore, 120, 30);
                    this.getDErrore().show();
                }
                // The editor was given the copy temp_esito.txt, so the .wri file can be removed as
                // soon as the launch call returns.
                new File(this.nomeFileWri).delete();
            }
            catch (Throwable t2) {
                new File(this.nomeFileWri).delete();
                file.delete();
            }
        }
        catch (Throwable t3) {
            t3.printStackTrace();
            this.getDialog1().dispose();
            this.getDErrore();
            this.dErrore.cancellaRighe();
            this.dErrore.setRiga2("Errore irrecuperabile ");
            this.dErrore.setRiga3("Esito non visualizzabile");
            this.dErrore.setModal(true);
            this.centra(this.dErrore, 120, 30);
            this.getDErrore().show();
            try {
                new File(this.nomeFileWri).delete();
            }
            catch (Throwable t4) {}
        }
        this.getBOk().setEnabled(true);
        this.getBCancella().setEnabled(true);
        this.getBHelp().setEnabled(true);
    }

    /**
     * Launches the "browse" program from the exe directory on the .wri file, then deletes that
     * file. handleExt waits for the process to exit, and the further two-second pause comes before
     * the deletion.
     */
    private void apribrowser() {
        handleExt("exe" + SeqEsito1.FS + "browse " + this.nomeFileWri);
        try {
            Thread.sleep(2000L);
        }
        catch (Throwable t) {}
        try {
            new File(this.nomeFileWri).delete();
        }
        catch (Throwable t2) {}
    }

    /**
     * Disposes the chooser itself when its window is closing. Any error goes to handleException,
     * which does nothing.
     */
    private void closeWindow(final WindowEvent windowEvent) {
        try {
            this.dispose();
        }
        catch (Throwable t) {
            this.handleException(t);
        }
    }

    /**
     * Help button of the "file too large" dialog. It opens the same help page as the chooser's
     * help button.
     */
    private void onSecondHelp(final ActionEvent actionEvent) {
        try {
            this.showDocumentHelp();
        }
        catch (Throwable t) {
            this.handleException(t);
        }
    }

    /**
     * The user declined to open the .wri file with another application, so that file is deleted. A
     * failure of the delete itself is ignored.
     */
    private void onNoClicked(final ActionEvent actionEvent) {
        try {
            this.getNuovoDialog().dispose();
            try {
                new File(this.nomeFileWri).delete();
            }
            catch (Throwable t) {}
        }
        catch (Throwable t2) {
            this.handleException(t2);
        }
    }

    /**
     * The user accepted, so apribrowser opens the .wri file with the external browse program and
     * removes the file afterwards.
     */
    private void onYesClicked(final ActionEvent actionEvent) {
        try {
            this.getNuovoDialog().dispose();
            this.apribrowser();
        }
        catch (Throwable t) {
            this.handleException(t);
        }
    }

    /**
     * Puts focus on the SI button whenever the "file too large" dialog is activated.
     */
    private void focusNoButton(final WindowEvent windowEvent) {
        try {
            this.getBSi().requestFocus();
        }
        catch (Throwable t) {
            this.handleException(t);
        }
    }

    /**
     * Adding dCB1, dCB3 and dCB2 to the same CheckboxGroup, which the three setRadioButton methods
     * do between them, makes AWT treat them as radio buttons, so at most one is checked.
     */
    private void setRadioButton1() {
        try {
            this.getDCB1().setCheckboxGroup(this.getCBG());
        }
        catch (Throwable t) {
            this.handleException(t);
        }
    }

    private void focusOkButton(final WindowEvent windowEvent) {
        try {
            this.getBOk().requestFocus();
        }
        catch (Throwable t) {
            this.handleException(t);
        }
    }

    private void setRadioButton3() {
        try {
            this.getDCB2().setCheckboxGroup(this.getCBG());
        }
        catch (Throwable t) {
            this.handleException(t);
        }
    }

    private void setRadioButton2() {
        try {
            this.getDCB3().setCheckboxGroup(this.getCBG());
        }
        catch (Throwable t) {
            this.handleException(t);
        }
    }

    private void onHelpButton(final ActionEvent actionEvent) {
        try {
            this.showDocumentHelp();
        }
        catch (Throwable t) {
            this.handleException(t);
        }
    }

    /**
     * OK in the type selection dialog starts the whole run through oMain.
     */
    private void onOkClicked(final ActionEvent actionEvent) {
        try {
            this.oMain();
        }
        catch (Throwable t) {
            this.handleException(t);
        }
    }

    /**
     * Cancel closes the type selection dialog and reopens the chooser through the overridden
     * show(), so the user can pick another file.
     */
    private void onCancelClicked(final ActionEvent actionEvent) {
        try {
            this.getDialog1().dispose();
            this.show();
        }
        catch (Throwable t) {
            this.handleException(t);
        }
    }

    /**
     * Closing the type selection dialog from its title bar only disposes it and does not reopen
     * the chooser, unlike Cancel.
     */
    private void onMainDialogClosing(final WindowEvent windowEvent) {
        try {
            this.getDialog1().dispose();
        }
        catch (Throwable t) {
            this.handleException(t);
        }
    }

    /**
     * Validates the file picked in show() and then offers the type selection dialog. Steps: find
     * the supplier and handler, check that the size fits the record length, read the first line to
     * decide whether dCB2 is available, preselect dCB1, and show dialog1. Each failure shows an
     * error and stops, and oMain runs only later, from the OK button.
     */
    private void comodo() {
        // Keeps the extension, dot included, in the field s. For example "a.dat" gives ".dat", and
        // a name without a dot gives "".
        final int length = this.nomeFile.length();
        if (this.nomeFile.lastIndexOf(".") == -1) {
            this.s = "";
        }
        else {
            this.s = this.nomeFile.substring(this.nomeFile.lastIndexOf("."), length);
        }
        // PrendiFornitore must run before CalcolaDim, because CalcolaDim depends on tiposcrgscarta
        // and fornitore_carta, which PrendiFornitore sets.
        this.PrendiFornitore();
        if (this.fornitore_wordhandler.equals("")) {
            this.getDErrore().setTitle("Errore");
            this.dErrore.cancellaRighe();
            this.dErrore.setRiga2("Errore nella lettura");
            this.dErrore.setRiga3("del file diagnostici");
            this.dErrore.setRiga4("Errore n. : ES-01");
            this.centra(this.dErrore, 120, 30);
            this.dErrore.show();
            return;
        }
        // A file whose size does not fit the record length is rejected here, before any handler
        // code runs.
        if (!this.CalcolaDim()) {
            this.getDErrore().setTitle("Errore");
            this.dErrore.cancellaRighe();
            this.dErrore.setRiga2("Il file selezionato non è un");
            this.dErrore.setRiga3("file  diagnostico");
            this.centra(this.dErrore, 120, 30);
            this.dErrore.show();
            return;
        }
        FileReader fileReader = null;
        try {
            fileReader = new FileReader(this.nomeFile);
        }
        catch (FileNotFoundException ex) {
            this.getDErrore().setTitle("Errore");
            this.dErrore.cancellaRighe();
            this.dErrore.setRiga2("Errore nella lettura");
            this.dErrore.setRiga3("del file diagnostici");
            this.dErrore.setRiga4("Errore n. : ES-02");
            this.centra(this.dErrore, 0, 0);
            this.dErrore.show();
            this.dispose();
            return;
        }
        final BufferedReader bufferedReader = new BufferedReader(fileReader);
        final String line;
        try {
            line = bufferedReader.readLine();
            bufferedReader.close();
        }
        catch (IOException ex2) {
            this.getDErrore().setTitle("Errore");
            this.dErrore.cancellaRighe();
            this.dErrore.setRiga2("Errore nella lettura");
            this.dErrore.setRiga3("del file diagnostici");
            this.dErrore.setRiga4("Errore n. : ES-03");
            this.centra(this.dErrore, 0, 0);
            this.dErrore.show();
            this.dispose();
            return;
        }
        // Characters 2 to 4 of the first line decide whether the second checkbox can be chosen.
        // When it is disabled, the user can only pick dCB1 or dCB3.
        if (line.substring(2, 5).equals("730")) {
            this.getDCB2().setEnabled(true);
        }
        else {
            this.getDCB2().setEnabled(false);
        }
        // dCB1 is preselected each time, so a choice from a previous file does not carry over.
        this.getCBG().setSelectedCheckbox(this.getDCB1());
        this.getDialog1().setTitle("Verifica controllo - " + this.Snomec);
        this.getDialog1().show();
    }

    // The file is a diagnostic file when its size is a positive multiple of the record length
    private boolean CalcolaDim() {
        // A file that does not exist has length 0, so it fails the length > 0 test below.
        final File file = new File(this.nomeFile);
        final long length = file.length();
        Integer dim = new Integer(0);
        int intValue = 0;
        // When a manager class is known, its getLunghezza supplies the record length. Its
        // constructor receives the supplier code and "D".
        if (!this.tiposcrgscarta.equals("")) {
            try {
                final ClassRunner myRuner = new ClassRunner(this.FIc, this.tiposcrgscarta, "getLunghezza");
                myRuner.setNumArgConstructor(2);
                myRuner.addArgConstructor(this.fornitore_carta);
                myRuner.addArgConstructor(new String("D"));
                myRuner.createInstance();
                myRuner.setNumberOfArguments(0);
                dim = (Integer)myRuner.invokeMethod();
            }
            catch (Throwable t) {
                t.printStackTrace();
            }
            if ((intValue = dim.intValue()) == 0) {
                return false;
            }
        }
        else {
            // Without a manager class, which is the case for the fixed handler chosen in
            // PrendiFornitore, 66 is used as the divisor.
            intValue = 66;
        }
        // For example, with a divisor of 66, a file of 132 bytes passes, while 130 bytes or 0
        // bytes fail.
        if (length % intValue == 0L && length > 0L) {
            return true;
        }
        return false;
    }

    /**
     * Opens the given file with a platform editor by building a command prefix from os.name and
     * passing it to Runtime.exec without waiting for the program. It returns 0 once a command has
     * been started and -1111 when no command could be started.
     */
    public int executeCommand(final String str) {
        String s = "";
        String s2 = str;
        final String property = System.getProperty("os.name");
        // Windows 95, 98 and Me take "start wordpad" directly. Other Windows names go through
        // cmd.exe /C, giving for example: cmd.exe /C start wordpad "temp_esito.txt". Both forms
        // close the quote around the file name.
        if (property.equalsIgnoreCase("Windows 95") || property.equalsIgnoreCase("Windows 98") || property.equalsIgnoreCase("Windows Me")) {
            s = "start wordpad \"";
            s2 += "\"";
        }
        else if (property.startsWith("Windows")) {
            s = "cmd.exe /C start wordpad \"";
            s2 += "\"";
        }
        else if (property.equalsIgnoreCase("Windows NT") || property.equalsIgnoreCase("Windows 2000") || property.equalsIgnoreCase("Windows 2003") || property.equalsIgnoreCase("Windows XP")) {
            s = "cmd.exe /C start wordpad \"";
            s2 += "\"";
        }
        else if ((property.startsWith("Windows NT") && System.getProperty("os.version").equals("6.0")) || property.startsWith("Windows Vista")) {
            s = "cmd.exe /C start wordpad \"";
            s2 += "\"";
        }
        else if (System.getProperty("os.name").toLowerCase().regionMatches(true, 0, "mac os x", 0, 8)) {
            s = "open ";
        }
        else if (property.equalsIgnoreCase("Linux")) {
            // each line of linux.cfg holds a candidate command between '@' and '*'; the first that starts is used
            final File file = new File(CurrentDirectory.getRoot() + "prog" + SeqEsito1.FS + "linux.cfg");
            boolean b = false;
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(file));
                final String line = reader.readLine();
                // Each candidate command is the text between the first '@' and the first '*' of a
                // line. A line that lacks either character makes substring throw, which sends
                // control to the outer handler.
                s = line.substring(line.indexOf("@") + 1, line.indexOf("*"));
                String line2 = line;
                while (line2 != null && !b) {
                    try {
                        // A failed exec moves on to the next line's command. When the file runs
                        // out, readLine returns null, substring on it throws, and the outer
                        // handler returns -1111.
                        Runtime.getRuntime().exec(s + " " + s2);
                        b = true;
                        reader.close();
                        return 0;
                    }
                    catch (Exception ex) {
                        line2 = reader.readLine();
                        s = line2.substring(line2.indexOf("@") + 1, line2.indexOf("*"));
                    }
                }
                reader.close();
                reader = null;
            }
            catch (Exception ex2) {
                try {
                    reader.close();
                }
                catch (Exception ex3) {
                }
                if (!b) {
                    return -1111;
                }
            }
        }
        // On any other system name the prefix stays empty, so the file name itself is passed to
        // exec as the command.
        try {
            System.out.println("comando apertura PDF: " + s + s2);
            Runtime.getRuntime().exec(s + s2);
            return 0;
        }
        catch (Exception ex4) {
            ex4.printStackTrace();
            return -1111;
        }
    }

    /**
     * The component getters below all follow one pattern: build the component on first call, store
     * it in its field and return the same instance afterwards. Identity checks in actionPerformed
     * and the window handlers rely on that. If construction throws, the field stays null.
     */
    private Button getBHelp() {
        if (this.bHelp == null) {
            try {
                this.bHelp = new Button();
                this.bHelp.setName("BHelp");
                this.bHelp.setFont(new Font("dialog", 0, 20));
                this.bHelp.setLabel("?");
            }
            catch (Throwable t) {
                this.handleException(t);
            }
        }
        return this.bHelp;
    }

    private Button getBHelp1() {
        if (this.bHelp1 == null) {
            try {
                this.bHelp1 = new Button();
                this.bHelp1.setName("BHelp11");
                this.bHelp1.setFont(new Font("dialog", 0, 20));
                this.bHelp1.setLabel("?");
            }
            catch (Throwable t) {
                this.handleException(t);
            }
        }
        return this.bHelp1;
    }

    private Button getBOk() {
        if (this.bOk == null) {
            try {
                this.bOk = new Button();
                this.bOk.setName("Button1");
                this.bOk.setLabel("     OK     ");
            }
            catch (Throwable t) {
                this.handleException(t);
            }
        }
        return this.bOk;
    }

    private Button getBCancella() {
        if (this.bCancella == null) {
            try {
                this.bCancella = new Button();
                this.bCancella.setName("Button2");
                this.bCancella.setLabel(" Annulla  ");
            }
            catch (Throwable t) {
                this.handleException(t);
            }
        }
        return this.bCancella;
    }

    private Button getBSi() {
        if (this.bSi == null) {
            try {
                this.bSi = new Button();
                this.bSi.setName("Button31");
                this.bSi.setLabel("     SI     ");
            }
            catch (Throwable t) {
                this.handleException(t);
            }
        }
        return this.bSi;
    }

    private Button getBNo() {
        if (this.bNo == null) {
            try {
                this.bNo = new Button();
                this.bNo.setName("Button41");
                this.bNo.setLabel("    NO    ");
            }
            catch (Throwable t) {
                this.handleException(t);
            }
        }
        return this.bNo;
    }

    /**
     * The three checkboxes become radio buttons once aggiungiListener puts them in the shared
     * group. oMain maps dCB1, dCB2 and dCB3 to the arguments "1", "2" and "3".
     */
    private Checkbox getDCB1() {
        if (this.dCB1 == null) {
            try {
                this.dCB1 = new Checkbox();
                this.dCB1.setName("Checkbox1");
                this.dCB1.setLabel("Tutti i diagnostici");
            }
            catch (Throwable t) {
                this.handleException(t);
            }
        }
        return this.dCB1;
    }

    private Checkbox getDCB2() {
        if (this.dCB2 == null) {
            try {
                this.dCB2 = new Checkbox();
                this.dCB2.setName("Checkbox2");
                this.dCB2.setLabel("Diagnostici che comportano l'esclusione del documento dall'assistenza");
            }
            catch (Throwable t) {
                this.handleException(t);
            }
        }
        return this.dCB2;
    }

    private Checkbox getDCB3() {
        if (this.dCB3 == null) {
            try {
                this.dCB3 = new Checkbox();
                this.dCB3.setName("Checkbox3");
                this.dCB3.setLabel("Diagnostici relativi ai documenti scartati");
            }
            catch (Throwable t) {
                this.handleException(t);
            }
        }
        return this.dCB3;
    }

    /**
     * The single group shared by the three checkboxes. comodo and showDiretta use it to preselect
     * dCB1.
     */
    private CheckboxGroup getCBG() {
        if (this.cbg == null) {
            try {
                this.cbg = new CheckboxGroup();
            }
            catch (Throwable t) {
                this.handleException(t);
            }
        }
        return this.cbg;
    }

    /**
     * Builds the modal "file too large" dialog: message labels in the centre, the question image
     * on the west side, and the SI, NO and help buttons at the bottom.
     */
    private Dialog getNuovoDialog() {
        if (this.dDimensione == null) {
            try {
                (this.dDimensione = new Dialog(new Frame())).setName("DDimensione");
                this.dDimensione.setLayout(new BorderLayout());
                this.dDimensione.setBackground(Color.lightGray);
                this.dDimensione.setBounds(717, 28, 480, 200);
                this.dDimensione.setModal(true);
                this.dDimensione.setTitle("Verifica controllo");
                // While the dialog is being built, the inner getNuovoDialog calls find the field
                // already set, so they return the dialog under construction instead of recursing.
                this.getNuovoDialog().add(this.getPanel4(), "South");
                this.getNuovoDialog().add(this.getPanel5(), "Center");
                this.getNuovoDialog().add(this.getImg(), "West");
                // The dialog actually kept is the one owned by the parent frame. Adding the same
                // panels to it moves them there, because AWT removes a component from its previous
                // container when it is added to another.
                this.dDimensione = new Dialog((Frame)this.getParent());
                this.dDimensione.setName("DDimensione");
                this.dDimensione.setModal(true);
                this.dDimensione.setLayout(new BorderLayout());
                this.dDimensione.setBackground(Color.lightGray);
                this.dDimensione.setBounds(717, 28, 480, 200);
                this.dDimensione.setTitle("Verifica controllo");
                this.getNuovoDialog().add("South", this.getPanel4());
                this.getNuovoDialog().add("Center", this.getPanel5());
                this.getNuovoDialog().add("West", this.getImg());
                // centra runs only on the kept dialog, so the ridotti map records that dialog's
                // reduced height.
                this.centra(this.dDimensione, 80, 10);
            }
            catch (Throwable t) {
                this.handleException(t);
            }
        }
        return this.dDimensione;
    }

    /**
     * The wait dialog is owned by a new Frame, or by the parent frame when SistemaOp is WIN or
     * AIX. oMain clears the field after each use, so every run gets a new instance.
     */
    private DElaborazioneInCorso getDElaborazioneInCorso() {
        if (this.dElaborazioneInCorso == null) {
            try {
                this.dElaborazioneInCorso = new DElaborazioneInCorso(new Frame());
                this.dElaborazioneInCorso.setName("DElaborazioneInCorso1");
                if (CostantiGlobali.SistemaOp.equals("WIN") || CostantiGlobali.SistemaOp.equals("AIX")) {
                    this.dElaborazioneInCorso = new DElaborazioneInCorso((Frame)this.getParent());
                    this.dElaborazioneInCorso.setName("DElaborazioneInCorso1");
                }
            }
            catch (Throwable t) {
                this.handleException(t);
            }
        }
        return this.dElaborazioneInCorso;
    }

    /**
     * The shared modal error dialog. Callers clear its lines and set rows 2 to 4 before showing
     * it. Its owner depends on SistemaOp in the same way as the wait dialog's.
     */
    private DErrore getDErrore() {
        if (this.dErrore == null) {
            try {
                this.dErrore = new DErrore(new Frame());
                this.dErrore.setName("DErrore1");
                if (CostantiGlobali.SistemaOp.equals("WIN") || CostantiGlobali.SistemaOp.equals("AIX")) {
                    this.dErrore = new DErrore((Frame)this.getParent());
                    this.dErrore.setName("DErrore1");
                }
                this.dErrore.setModal(true);
            }
            catch (Throwable t) {
                this.handleException(t);
            }
        }
        return this.dErrore;
    }

    /**
     * Always ends up owned by the parent frame and modal.
     */
    private DFileGiganti getDFileGiganti() {
        if (this.dFileGiganti == null) {
            try {
                this.dFileGiganti = new DFileGiganti(new Frame());
                this.dFileGiganti.setName("DFileGiganti1");
                this.dFileGiganti = new DFileGiganti((Frame)this.getParent());
                this.dFileGiganti.setName("DFileGiganti1");
                this.dFileGiganti.setModal(true);
            }
            catch (Throwable t) {
                this.handleException(t);
            }
        }
        return this.dFileGiganti;
    }

    /**
     * Builds the modal type selection dialog: the prompt on top (panel3), the radio buttons in the
     * centre (panel1), the help, OK and Cancel buttons at the bottom (panel7), and blank grey
     * labels as side margins.
     */
    private Dialog getDialog1() {
        if (this.dialog1 == null) {
            try {
                (this.dialog1 = new Dialog(new Frame())).setName("Dialog1");
                this.dialog1.setLayout(new BorderLayout());
                this.dialog1.setBackground(Color.lightGray);
                this.dialog1.setBounds(213, 30, 480, 250);
                this.dialog1.setModal(true);
                this.dialog1.setTitle("Verifica controllo");
                this.getDialog1().add(this.getLbl4(), "East");
                this.getDialog1().add(this.getLbl1(), "West");
                this.getDialog1().add(this.getPanel1(), "Center");
                this.getDialog1().add(this.getPanel3(), "North");
                this.getDialog1().add(this.getPanel7(), "South");
                // As in getNuovoDialog, the second dialog, owned by the parent frame, replaces the
                // first and takes over its components. It is also 10 pixels wider.
                this.dialog1 = new Dialog((Frame)this.getParent());
                this.dialog1.setName("Dialog1");
                this.dialog1.setLayout(new BorderLayout());
                this.dialog1.setBackground(Color.lightGray);
                this.dialog1.setBounds(213, 30, 490, 250);
                this.dialog1.setTitle("Verifica controllo");
                this.getDialog1().add("East", this.getLbl4());
                this.getDialog1().add("West", this.getLbl1());
                this.getDialog1().add("South", this.getPanel7());
                this.getDialog1().add("Center", this.getPanel1());
                this.getDialog1().add("North", this.getPanel3());
                this.dialog1.setModal(true);
                // Centred once with offsets 60 and 10, which also applies the one-time height
                // reduction.
                this.centra(this.dialog1, 60, 10);
            }
            catch (Throwable t) {
                this.handleException(t);
            }
        }
        return this.dialog1;
    }

    /**
     * Owned by the parent frame in the end, as the other secondary dialogs are.
     */
    private DStampaParziale getDStampaParziale() {
        if (this.dStampaParziale == null) {
            try {
                this.dStampaParziale = new DStampaParziale(new Frame());
                this.dStampaParziale.setName("DStampaParziale1");
                this.dStampaParziale = new DStampaParziale((Frame)this.getParent());
                this.dStampaParziale.setName("DStampaParziale1");
            }
            catch (Throwable t) {
                this.handleException(t);
            }
        }
        return this.dStampaParziale;
    }

    private FVisual getFVisual() {
        if (this.fVisual == null) {
            try {
                this.fVisual = new FVisual(new Frame());
                this.fVisual.setName("FVisual1");
                this.fVisual = new FVisual((Frame)this.getParent());
                this.fVisual.setName("FVisual1");
            }
            catch (Throwable t) {
                this.handleException(t);
            }
        }
        return this.fVisual;
    }

    /**
     * The question image shown to the left of the "file too large" message, loaded from
     * img/dom.gif at 50x50 on the grey background.
     */
    private Img getImg() {
        if (this.img == null) {
            try {
                this.img = new Img();
                this.img.setName("Img1");
                this.img.setNome("img" + SeqEsito1.FS + "dom.gif");
                this.img.setAltezza(50);
                this.img.setLarghezza(50);
                this.img.setBackground(Color.lightGray);
                this.img.inizializza();
            }
            catch (Throwable t) {
                this.handleException(t);
            }
        }
        return this.img;
    }

    /**
     * lbl1 and lbl4 use grey on grey, so they show nothing and only pad the dialog's east and west
     * sides.
     */
    private Label getLbl1() {
        if (this.lbl1 == null) {
            try {
                (this.lbl1 = new Label()).setName("Label1");
                this.lbl1.setText("   ");
                this.lbl1.setBackground(Color.lightGray);
                this.lbl1.setForeground(Color.lightGray);
            }
            catch (Throwable t) {
                this.handleException(t);
            }
        }
        return this.lbl1;
    }

    private Label getLbl2() {
        if (this.lbl2 == null) {
            try {
                (this.lbl2 = new Label()).setName("Label121");
                this.lbl2.setText("   ");
            }
            catch (Throwable t) {
                this.handleException(t);
            }
        }
        return this.lbl2;
    }

    private Label getLbl3() {
        if (this.lbl3 == null) {
            try {
                (this.lbl3 = new Label()).setName("Label12111");
                this.lbl3.setText("   ");
            }
            catch (Throwable t) {
                this.handleException(t);
            }
        }
        return this.lbl3;
    }

    private Label getLbl4() {
        if (this.lbl4 == null) {
            try {
                (this.lbl4 = new Label()).setName("Label2");
                this.lbl4.setText("   ");
                this.lbl4.setBackground(Color.lightGray);
                this.lbl4.setForeground(Color.lightGray);
            }
            catch (Throwable t) {
                this.handleException(t);
            }
        }
        return this.lbl4;
    }

    private Label getLbl5() {
        if (this.lbl5 == null) {
            try {
                (this.lbl5 = new Label()).setName("Label21");
                this.lbl5.setText("   ");
            }
            catch (Throwable t) {
                this.handleException(t);
            }
        }
        return this.lbl5;
    }

    private Label getLbl6() {
        if (this.lbl6 == null) {
            try {
                (this.lbl6 = new Label()).setName("Label22");
                this.lbl6.setText("   ");
            }
            catch (Throwable t) {
                this.handleException(t);
            }
        }
        return this.lbl6;
    }

    private Label getLabel3() {
        if (this.label3 == null) {
            try {
                (this.label3 = new Label()).setName("Label3");
                this.label3.setFont(new Font("dialog", 0, 20));
                this.label3.setAlignment(Label.CENTER);
                this.label3.setText("Scegli la tipologia di diagnostico");
            }
            catch (Throwable t) {
                this.handleException(t);
            }
        }
        return this.label3;
    }

    private Label getLabel41() {
        if (this.label41 == null) {
            try {
                (this.label41 = new Label()).setName("Label41");
                this.label41.setAlignment(Label.CENTER);
                this.label41.setFont(new Font("dialog", 0, 14));
                this.label41.setText("Il file predisposto per la visualizzazione dell'esito");
            }
            catch (Throwable t) {
                this.handleException(t);
            }
        }
        return this.label41;
    }

    /**
     * Left empty here. It sits in the middle row of the size message.
     */
    private Label getLabel51() {
        if (this.label51 == null) {
            try {
                (this.label51 = new Label()).setName("Label51");
                this.label51.setAlignment(Label.CENTER);
                this.label51.setFont(new Font("dialog", 1, 14));
                this.label51.setText("");
            }
            catch (Throwable t) {
                this.handleException(t);
            }
        }
        return this.label51;
    }

    private Label getLabel61() {
        if (this.label61 == null) {
            try {
                (this.label61 = new Label()).setName("Label61");
                this.label61.setAlignment(Label.CENTER);
                this.label61.setFont(new Font("dialog", 0, 14));
                this.label61.setText("ha una dimensione troppo elevata per essere visualizzato");
            }
            catch (Throwable t) {
                this.handleException(t);
            }
        }
        return this.label61;
    }

    private Label getLabel611() {
        if (this.label611 == null) {
            try {
                (this.label611 = new Label()).setName("Label611");
                this.label611.setAlignment(Label.CENTER);
                this.label611.setFont(new Font("dialog", 0, 14));
                this.label611.setText("Si vuole aprire tale file con un'altra applicazione?");
            }
            catch (Throwable t) {
                this.handleException(t);
            }
        }
        return this.label611;
    }

    private Label getLabel71() {
        if (this.label71 == null) {
            try {
                (this.label71 = new Label()).setName("Label71");
                this.label71.setFont(new Font("dialog", 0, 20));
                this.label71.setText("");
            }
            catch (Throwable t) {
                this.handleException(t);
            }
        }
        return this.label71;
    }

    /**
     * Five rows from top to bottom: a spacer, dCB1, dCB3, dCB2 and a spacer. The on-screen order
     * therefore differs from the numbering.
     */
    private Panel getPanel1() {
        if (this.panel1 == null) {
            try {
                (this.panel1 = new Panel()).setName("Panel1");
                this.panel1.setLayout(this.createGridLayout1());
                this.panel1.setBackground(Color.lightGray);
                this.getPanel1().add(this.getLbl5(), this.getLbl5().getName());
                this.getPanel1().add(this.getDCB1(), this.getDCB1().getName());
                this.getPanel1().add(this.getDCB3(), this.getDCB3().getName());
                this.getPanel1().add(this.getDCB2(), this.getDCB2().getName());
                this.getPanel1().add(this.getLbl6(), this.getLbl6().getName());
                this.panel1.setBackground(Color.lightGray);
            }
            catch (Throwable t) {
                this.handleException(t);
            }
        }
        return this.panel1;
    }

    /**
     * A default GridLayout has one row and zero columns. Setting 5 rows gives five rows in a
     * single column.
     */
    private GridLayout createGridLayout1() {
        GridLayout gridLayout = null;
        try {
            gridLayout = new GridLayout();
            gridLayout.setRows(5);
        }
        catch (Throwable t) {
            this.handleException(t);
        }
        return gridLayout;
    }

    /**
     * Right-aligned row holding the help button, a spacer label, OK and Cancel. panel7 places it
     * on its east side.
     */
    private Panel getPanel2() {
        if (this.panel2 == null) {
            try {
                (this.panel2 = new Panel()).setName("Panel2");
                this.panel2.setLayout(this.createFlowLayout1());
                this.panel2.setBackground(Color.lightGray);
                this.getPanel2().add(this.getBHelp(), this.getBHelp().getName());
                this.getPanel2().add(this.getLbl2(), this.getLbl2().getName());
                this.getPanel2().add(this.getBOk(), this.getBOk().getName());
                this.getPanel2().add(this.getBCancella(), this.getBCancella().getName());
                this.panel2.setBackground(Color.lightGray);
            }
            catch (Throwable t) {
                this.handleException(t);
            }
        }
        return this.panel2;
    }

    private FlowLayout createFlowLayout1() {
        FlowLayout flowLayout = null;
        try {
            flowLayout = new FlowLayout();
            flowLayout.setAlignment(FlowLayout.RIGHT);
        }
        catch (Throwable t) {
            this.handleException(t);
        }
        return flowLayout;
    }

    /**
     * Holds only the "Scegli la tipologia di diagnostico" prompt, across the top of the type
     * selection dialog.
     */
    private Panel getPanel3() {
        if (this.panel3 == null) {
            try {
                (this.panel3 = new Panel()).setName("Panel3");
                this.panel3.setLayout(new GridLayout());
                this.panel3.setBackground(Color.lightGray);
                this.getPanel3().add(this.getLabel3(), this.getLabel3().getName());
                this.panel3.setBackground(Color.lightGray);
            }
            catch (Throwable t) {
                this.handleException(t);
            }
        }
        return this.panel3;
    }

    /**
     * Right-aligned row of the help, spacer, SI and NO buttons at the bottom of the "file too
     * large" dialog.
     */
    private Panel getPanel4() {
        if (this.panel4 == null) {
            try {
                (this.panel4 = new Panel()).setName("Panel41");
                this.panel4.setLayout(this.createFlowLayout2());
                this.panel4.setBackground(Color.lightGray);
                this.getPanel4().add(this.getBHelp1(), this.getBHelp1().getName());
                this.getPanel4().add(this.getLbl3(), this.getLbl3().getName());
                this.getPanel4().add(this.getBSi(), this.getBSi().getName());
                this.getPanel4().add(this.getBNo(), this.getBNo().getName());
                this.panel4.setBackground(Color.lightGray);
            }
            catch (Throwable t) {
                this.handleException(t);
            }
        }
        return this.panel4;
    }

    private FlowLayout createFlowLayout2() {
        FlowLayout flowLayout = null;
        try {
            flowLayout = new FlowLayout();
            flowLayout.setAlignment(FlowLayout.RIGHT);
        }
        catch (Throwable t) {
            this.handleException(t);
        }
        return flowLayout;
    }

    /**
     * Five rows of centred message lines: an empty heading, three text lines around an empty bold
     * line, and the closing question.
     */
    private Panel getPanel5() {
        if (this.panel5 == null) {
            try {
                (this.panel5 = new Panel()).setName("Panel51");
                this.panel5.setLayout(this.createGridLayout2());
                this.panel5.setBackground(Color.lightGray);
                this.getPanel5().add(this.getLabel71(), this.getLabel71().getName());
                this.getPanel5().add(this.getLabel41(), this.getLabel41().getName());
                this.getPanel5().add(this.getLabel51(), this.getLabel51().getName());
                this.getPanel5().add(this.getLabel61(), this.getLabel61().getName());
                this.getPanel5().add(this.getLabel611(), this.getLabel611().getName());
                this.panel5.setBackground(Color.lightGray);
            }
            catch (Throwable t) {
                this.handleException(t);
            }
        }
        return this.panel5;
    }

    private GridLayout createGridLayout2() {
        GridLayout gridLayout = null;
        try {
            gridLayout = new GridLayout();
            gridLayout.setRows(5);
        }
        catch (Throwable t) {
            this.handleException(t);
        }
        return gridLayout;
    }

    /**
     * Wraps panel2 in a BorderLayout so the button row sits on the right edge of the dialog's
     * south area.
     */
    private Panel getPanel7() {
        if (this.panel7 == null) {
            try {
                (this.panel7 = new Panel()).setName("Panel7");
                this.panel7.setLayout(new BorderLayout());
                this.panel7.setBackground(Color.lightGray);
                this.getPanel7().add(this.getPanel2(), "East");
                this.panel7.setBackground(Color.lightGray);
            }
            catch (Throwable t) {
                this.handleException(t);
            }
        }
        return this.panel7;
    }

    /**
     * The empty body means every failure passed here is discarded without a message. A getter that
     * failed returns null, or whatever it had built before the exception.
     */
    private void handleException(final Throwable t) {
    }

    /**
     * Runs a command and waits for it to finish. It returns the process exit code, -1111 when the
     * command cannot be started, and 0 when the wait is interrupted.
     */
    public static int handleExt(final String s) {
        Process exec = null;
        boolean b = false;
        int waitFor = 0;
        try {
            exec = Runtime.getRuntime().exec(s);
            b = true;
        }
        catch (IOException ex) {
            return -1111;
        }
        if (b) {
            try {
                waitFor = exec.waitFor();
                exec.destroy();
                return waitFor;
            }
            catch (InterruptedException ex2) {
                ex2.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Opens help/documenti2.html under the working directory. Any non-zero result from
     * Help.visualizza is reported as an unrecoverable error.
     */
    private void showDocumentHelp() {
        final String string = System.getProperty("user.dir") + SeqEsito1.FS + "help" + SeqEsito1.FS + "documenti2.html";
        if (Help.visualizza(string) != 0) {
            this.getDErrore();
            this.dErrore.cancellaRighe();
            this.dErrore.setRiga2("Errore irrecuperabile ");
            this.dErrore.setRiga3("Aiuto non visualizzabile");
            this.dErrore.setModal(true);
            this.centra(this.dErrore, 120, 30);
            this.getDErrore().show();
        }
    }

    /**
     * Same as showDocumentHelp but for help/stampa.html.
     */
    private void showPrintHelp() {
        final String string = System.getProperty("user.dir") + SeqEsito1.FS + "help" + SeqEsito1.FS + "stampa.html";
        if (Help.visualizza(string) != 0) {
            this.getDErrore();
            this.dErrore.cancellaRighe();
            this.dErrore.setRiga2("Errore irrecuperabile ");
            this.dErrore.setRiga3("Aiuto non visualizzabile");
            this.dErrore.setModal(true);
            this.centra(this.dErrore, 120, 30);
            this.getDErrore().show();
        }
    }

    /**
     * Sets fornitore_carta, fornitore_wordhandler and tiposcrgscarta for nomeFile. Callers must
     * run it before CalcolaDim and oMain. tiposcrgscarta is reset first, so a manager class found
     * for an earlier file does not carry over.
     */
    private void PrendiFornitore() {
        this.tiposcrgscarta = "";
        this.fornitore_carta = this.getFornitore(this.nomeFile);
        if (this.fornitore_carta.equals("")) {
            this.fornitore_wordhandler = "";
            return;
        }
        // substring(3) of the five-character code is its last two characters. When they are "98",
        // the fixed Visual handler is used and no manager class is set, so CalcolaDim falls back
        // to 66. Any other code goes through a CercaClasse lookup with "D".
        if (!this.fornitore_carta.substring(3).equals("98")) {
            final CercaClasse cercaClasse = new CercaClasse();
            this.fornitore_wordhandler = cercaClasse.getClasse(this.fornitore_carta, "D");
            this.tiposcrgscarta = cercaClasse.getNomeGestoreClasse();
            System.out.println(" codice forn : " + this.fornitore_carta + " classe  : " + this.fornitore_wordhandler);
        }
        else {
            this.fornitore_wordhandler = "finanze.IDTE.generale.Visual";
        }
    }

    /**
     * Registers this object as the listener for the chooser, for both dialogs and for all six
     * buttons. It must run once per instance, otherwise clicks would reach actionPerformed more
     * than once.
     */
    private void aggiungiListener() {
        this.addWindowListener(this);
        this.getBHelp().addActionListener(this);
        this.getBOk().addActionListener(this);
        this.getBCancella().addActionListener(this);
        this.getDialog1().addWindowListener(this);
        this.getBHelp1().addActionListener(this);
        this.getBNo().addActionListener(this);
        this.getBSi().addActionListener(this);
        this.getNuovoDialog().addWindowListener(this);
        // dCB1, dCB2 and dCB3 all join the one group, whatever the method names suggest.
        this.setRadioButton1();
        this.setRadioButton3();
        this.setRadioButton2();
    }

    /**
     * One-time setup, called only from the Frame-only constructor. It sets the starting directory
     * documenti/esito under the root, centres the chooser and registers the listeners.
     */
    private void initialize() {
        this.setDirectory(CurrentDirectory.getRoot() + "documenti" + SeqEsito1.FS + "esito");
        this.centra(this, 80, 10);
        this.setName("SeqEsito1");
        // A null layout leaves placement of any child components to explicit bounds.
        this.setLayout(null);
        this.aggiungiListener();
    }

    // Reads the .wri file, wrapping lines longer than 80 characters at the last blank
    private String getMyString() throws IOException {
        this.contalette = 0;
        final String s = " ";
        BufferedReader bufferedReader = null;
        final File file = new File(this.nomeFileWri);
        this.LfileTot = file.length();
        // The buffer starts at the file length plus 100, so a typical file fits without growing.
        // The wrapping can add newlines beyond that.
        final StringBuffer sb = new StringBuffer((int)file.length() + 100);
        long CarLetti = 0L;
        long NumLetti = 0L;
        String s3 = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(this.nomeFileWri));
        }
        catch (FileNotFoundException ex) {
            this.getDErrore().setTitle("Errore");
            this.dErrore.cancellaRighe();
            this.dErrore.setRiga2("Errore nella lettura");
            this.dErrore.setRiga3("del file diagnostici");
            this.centra(this.dErrore, 0, 0);
            this.dErrore.show();
            this.dispose();
        }
        int n = 80;
        try {
            int n2 = 0;
            String s2;
            for (s2 = bufferedReader.readLine(); s2 != null; s2 = bufferedReader.readLine()) {
                ++NumLetti;
                CarLetti += s2.length();
                // Breaks a line longer than 80 characters at the last blank within its first 80.
                // For example, a 100-character line with its last early blank at index 75 yields
                // 75 characters, then a newline, then the remaining 24 characters, with the blank
                // dropped.
                while (s2.length() > n) {
                    n2 = s2.substring(0, n).lastIndexOf(s);
                    if (n2 == -1) {
                        // When the first 80 characters contain no blank, the cut falls at 80.
                        n2 = n;
                    }
                    final String substring = s2.substring(0, n2);
                    // A newline goes before every piece except the first, so the result has no
                    // leading or trailing newline.
                    if (this.contalette > 0) {
                        sb.append("\n");
                    }
                    sb.append(substring);
                    ++this.contalette;
                    s2 = s2.substring(n2 + 1);
                }
                if (this.contalette > 0) {
                    sb.append("\n");
                }
                sb.append(s2);
                ++this.contalette;
            }
            bufferedReader.close();
            s3 = sb.toString();
        }
        catch (IOException ex2) {
            this.getDErrore().setTitle("Errore");
            this.dErrore.cancellaRighe();
            this.dErrore.setRiga2("Errore nella lettura");
            this.dErrore.setRiga3("del file diagnostici");
            this.centra(this.dErrore, 0, 0);
            this.dErrore.show();
            this.dispose();
        }
        return s3;
    }

    // The supplier code is taken from characters 2..6 of the first line of the file
    private String getFornitore(final String s) {
        String substring = "";
        String substring2 = "";
        try {
            final RandomAccessFile randomAccessFile = new RandomAccessFile(s, "r");
            // RandomAccessFile.readLine returns null for an empty file. Calling equals on that
            // null throws, the catch below runs, and an empty code is returned.
            substring2 = randomAccessFile.readLine();
            randomAccessFile.close();
            if (!substring2.equals("")) {
                // Characters at positions 2 to 6 form the five-character supplier code. A first
                // line shorter than 7 characters throws, and the error path below runs.
                substring = substring2.substring(2, 7);
            }
        }
        catch (Throwable t) {
            this.getDErrore().cancellaRighe();
            this.getDErrore().setRiga2("Errore   nella   lettura");
            this.getDErrore().setRiga3("del file di diagnostico.");
            this.getDErrore().show();
        }
        return substring;
    }

    /**
     * Standalone start: opens the chooser modally on a new Frame. If the optional WindowCloser
     * class can be found, it is loaded and attached to the chooser.
     */
    public static void main(final String[] array) {
        try {
            final SeqEsito1 seqEsito1 = new SeqEsito1(new Frame());
            seqEsito1.setModal(true);
            try {
                // The class is looked up by name and built reflectively with the window as its
                // only argument. If the class is absent, the failure is swallowed and the chooser
                // still opens.
                final Class<?> forName = Class.forName("uvm.abt.edit.WindowCloser");
                final Class<?>[] array2 = new Class[1];
                array2[0] = Window.class;
                final Object[] array4 = new Object[1];
                array4[0] = seqEsito1;
                forName.getConstructor(array2).newInstance(array4);
            }
            catch (Throwable t) {}
            seqEsito1.setVisible(true);
        }
        catch (Throwable t2) {
            System.err.println("Exception occurred in main() of java.awt.FileDialog");
        }
    }

    /**
     * Body of the worker thread started by oMain. When atipo is 1, it invokes the prepared handler
     * and records any failure in eseguito, then closes the wait dialog so that oMain can continue.
     */
    public void run() {
        if (this.atipo == 1) {
            // The wait dialog is captured before oMain clears its field, so this thread keeps its
            // own reference to it.
            final DElaborazioneInCorso attesa = this.getDElaborazioneInCorso();
            this.eseguito = false;
            try {
                // The one-second pause gives oMain time to put the wait dialog on screen before
                // the handler starts.
                Thread.sleep(1000L);
                this.myRuner.invokeMethod();
            }
            catch (Throwable t) {
                this.eseguito = true;
            }
            // Spins until the dialog is visible. Disposing it earlier would leave oMain's show
            // call waiting on a dialog that nothing closes.
            while (!attesa.isVisible()) {
                Thread.yield();
            }
            attesa.dispose();
            attesa.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Overrides show() to reset the chooser before each use: the starting directory, the "*.*"
     * filter, the position and the title. After the user picks a file, it checks the file and
     * hands over to comodo. Cancel's handler calls this method again, so the same steps run each
     * time the chooser reopens.
     */
    public void show() {
        this.setDirectory(CurrentDirectory.getRoot() + "documenti" + SeqEsito1.FS + "esito");
        this.setFile("*.*");
        this.centra(this, 80, 10);
        this.setTitle("Verifica controllo - Scegli il file");
        this.Snomec = "";
        // A FileDialog blocks here until the user picks or cancels. getFile is null on cancel, and
        // then nothing further happens.
        super.show();
        this.diretta = 0;
        if (this.getFile() != null) {
            new File(this.getFile());
            // The chooser's directory string already ends with a separator, so simple
            // concatenation gives the full path.
            this.nomeFile = this.getDirectory() + this.getFile();
            final File file = new File(this.nomeFile);
            // Missing and empty files are caught here, before PrendiFornitore or CalcolaDim runs.
            if (!file.exists() || file.length() == 0L) {
                this.getDErrore().setTitle("Errore");
                this.dErrore.cancellaRighe();
                this.dErrore.setRiga2("Il file selezionato non esiste");
                this.dErrore.setRiga3("oppure risulta vuoto.");
                this.dErrore.setModal(true);
                this.centra(this.dErrore, 120, 30);
                this.dErrore.show();
                this.dispose();
                return;
            }
            // Only the bare file name goes into the dialog titles.
            this.Snomec = this.getFile();
            this.comodo();
        }
    }

    /**
     * Entry point that skips the chooser and the type selection dialog. It runs the same checks as
     * comodo in a different order, then calls oMain directly. dCB1 is preselected and no dialog
     * asks for another choice, so the handler normally receives "1".
     */
    public void showDiretta(final String nomeFile) {
        this.diretta = 1;
        this.nomeFile = nomeFile;
        // For example, "/dati/esito/a.dat" gives the title name "a.dat". A path whose only
        // separator is at index 0, or that has none, keeps the whole string.
        final int lastIndex = nomeFile.lastIndexOf(SeqEsito1.FS);
        if (lastIndex > 0) {
            this.Snomec = nomeFile.substring(lastIndex + 1);
        }
        else {
            this.Snomec = nomeFile;
        }
        FileReader fileReader = null;
        try {
            fileReader = new FileReader(nomeFile);
        }
        catch (FileNotFoundException ex) {
            this.getDErrore().setTitle("Errore");
            this.dErrore.cancellaRighe();
            this.dErrore.setRiga2("Errore nella lettura");
            this.dErrore.setRiga3("del file diagnostici");
            this.centra(this.dErrore, 0, 0);
            this.dErrore.show();
            this.dispose();
            return;
        }
        final BufferedReader bufferedReader = new BufferedReader(fileReader);
        final String line;
        try {
            line = bufferedReader.readLine();
            bufferedReader.close();
        }
        catch (IOException ex2) {
            this.getDErrore().setTitle("Errore");
            this.dErrore.cancellaRighe();
            this.dErrore.setRiga2("Errore nella lettura");
            this.dErrore.setRiga3("del file diagnostici");
            this.centra(this.dErrore, 0, 0);
            this.dErrore.show();
            this.dispose();
            return;
        }
        // The first line is read before the supplier lookup here. A file that cannot be opened is
        // reported before any supplier error.
        if (line.substring(2, 5).equals("730")) {
            this.getDCB2().setEnabled(true);
        }
        else {
            this.getDCB2().setEnabled(false);
        }
        this.getCBG().setSelectedCheckbox(this.getDCB1());
        this.PrendiFornitore();
        if (this.fornitore_wordhandler.equals("")) {
            this.getDErrore().setTitle("Errore");
            this.dErrore.cancellaRighe();
            this.dErrore.setRiga2("Errore nella lettura");
            this.dErrore.setRiga3("del file diagnostici");
            this.dErrore.setRiga4("Errore n. : ES-10");
            this.centra(this.dErrore, 120, 30);
            this.dErrore.show();
            return;
        }
        // A size mismatch is worded as a wrong diagnostic file length, where comodo says the file
        // is not diagnostic.
        if (!this.CalcolaDim()) {
            this.getDErrore().setTitle("Errore");
            this.dErrore.cancellaRighe();
            this.dErrore.setRiga2("La lunghezza del  file diagnostico");
            this.dErrore.setRiga3("risulta errata : il file  non puo'");
            this.dErrore.setRiga4("essere visualizzato.");
            this.centra(this.dErrore, 120, 30);
            this.dErrore.show();
            return;
        }
        this.oMain();
    }

    /**
     * Moves focus to OK when the type selection dialog is activated, and to SI when the "file too
     * large" dialog is activated.
     */
    public void windowActivated(final WindowEvent windowEvent) {
        if (windowEvent.getSource() == this.getDialog1()) {
            this.focusOkButton(windowEvent);
        }
        if (windowEvent.getSource() == this.getNuovoDialog()) {
            this.focusNoButton(windowEvent);
        }
    }

    /**
     * The remaining WindowListener callbacks are required by the interface and do nothing here.
     */
    public void windowClosed(final WindowEvent windowEvent) {
    }

    /**
     * The chooser and dialog1 both report to this listener, so the event source decides which of
     * them is disposed.
     */
    public void windowClosing(final WindowEvent windowEvent) {
        if (windowEvent.getSource() == this) {
            this.closeWindow(windowEvent);
        }
        if (windowEvent.getSource() == this.getDialog1()) {
            this.onMainDialogClosing(windowEvent);
        }
    }

    public void windowDeactivated(final WindowEvent windowEvent) {
    }

    public void windowDeiconified(final WindowEvent windowEvent) {
    }

    public void windowIconified(final WindowEvent windowEvent) {
    }

    public void windowOpened(final WindowEvent windowEvent) {
    }
}
