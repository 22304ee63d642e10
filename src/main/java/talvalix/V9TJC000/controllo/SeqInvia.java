/*
 * Runs a modal AWT dialog where the user builds a list of files to send, then hands that list to
 * an ImpostaChiavi dialog. Files come in two ways: one at a time through a file chooser, or all at
 * once from the matching files of a typed folder. The chosen paths live in the vector
 * listaFileSelezionati, and the on-screen AWT List shows the same entries as bare names in the
 * same order, so the two must always change together. Each component is created lazily by its
 * getter on first call. buildLayout, run by the one-argument constructor, assembles the panels and
 * registers this class as listener for every button and window. Each show() clears the list and
 * resets the buttons, so a selection does not survive closing and reopening the dialog.
 */
package talvalix.V9TJC000.controllo;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;

import talvalix.V9TJU000.utility.CostantiGlobali;
import talvalix.V9TJU000.utility.DErrore;
import talvalix.V9TJU000.utility.FVisual;
import talvalix.V9TJU000.utility.Help;
import talvalix.V9TJU000.utility.ImpostaChiavi;
import talvalix.V9TJU000.utility.LocalClassLoader;
import talvalix.V9TJU000.utility.OptionManager;
import talvalix.V9TJU000.utility.Userinfo;
import talvalix.V9TJU000.utility.VerificaLunghezzaNome;

/**
 * Acts as its own ActionListener and WindowListener; actionPerformed and windowClosing tell the
 * sources apart by comparing them with the components cached by the getters.
 */
public class SeqInvia extends java.awt.Dialog
    implements ActionListener, WindowListener
{

    private String buffer[] = new String[50];
    private Thread threadDaTask;
    private Thread thPrimoPiano;
    private File fileFocus;
    private boolean bussy;
    /**
     * One-shot flag for requestInitialFocus: while true, the next activation moves focus to the OK
     * button and clears it; inizializza sets it back to true.
     */
    private boolean bFocus;
    /**
     * Platform file separator, set by the static block at the end of the class; class
     * initialization runs that block before any constructor reads FS to build tmpPath and
     * fListaPath.
     */
    public static String FS;
    private Thread thDerivaListaInvio;
    private java.io.File fCartella;
    /**
     * Shared error dialog, filled in only by getErrorDialog; every place that uses derrore
     * directly first calls getErrorDialog() so the field is not null.
     */
    private DErrore derrore;
    private LocalClassLoader lcl;
    private String filePathName;
    protected String nomedgn;
    protected String nomeout;
    private java.io.File fVerifica;
    private String stringaDaEffettuare;
    private Label promptLabel;
    private Label spacerLabel;
    private Label spacerLabel2;
    private Label rightSpacerLabel;
    private Label selectFilesLabel;
    private Panel centerPanel;
    private java.awt.BorderLayout mainLayout;
    private Panel northPanel;
    private java.awt.GridLayout northLayout;
    private Panel sidePanel;
    private java.awt.GridLayout sideLayout;
    private Panel centerContainer;
    private java.awt.BorderLayout eastBorderLayout;
    private Panel southPanel;
    private java.awt.FlowLayout southLayout;
    private Panel eastPanel;
    private List fileList;
    private Button addFileButton;
    private VerificaLunghezzaNome VL;
    private Button detailsButton;
    private int contaScelta;
    private Label listHeaderLabel;
    private Panel filesPanel;
    private Label totalLabel;
    private String riga1;
    private String riga2;
    private String riga3;
    private String testoFisso;
    private String msg;
    /**
     * Full paths of the chosen files, index-aligned with the rows of fileList: row i of the List
     * shows the name of path i here, which removeSelectedFile relies on when it removes by index.
     */
    private java.util.Vector listaFileSelezionati;
    private java.util.Vector listaFile;
    /**
     * File named fomulti in the working directory; deleteFileTemp removes it.
     */
    private String tmpPath;
    private String fListaPath;
    private Label processingLabel;
    private Panel headerPanel;
    private java.awt.GridLayout headerLayout;
    private FVisual aboutBox;
    private OptionManager optionManager;
    private int dimGrandezzaNome;
    private GestoreListaAutentica gestIndici;
    /**
     * File chooser built lazily by getFileDialog; inizializzaDati sets it back to null so the next
     * addFile after a show builds a fresh chooser.
     */
    private java.awt.FileDialog choiceFile;
    private Button closeButton;
    private Button helpButton;
    private Button okButton;
    private ImpostaChiavi impostaChiavi;
    private Label statusLabel;
    private Button removeButton;
    private Label instructionLabel1;
    private Label boldInstructionLabel;
    private Label firstInstructionLabel;
    private Button cancelButton;
    private Button secondHelpButton;
    private Button secondOkButton;
    private java.awt.Dialog choiceFolder;
    private Label spacerLabel3;

    private Label folderLabel;
    private Label folderHintLabel;
    private Label okHintLabel;
    private Panel folderPanel;
    private java.awt.GridLayout folderLayout;
    private Panel folderFieldPanel;
    private Panel buttonRowPanel;
    private java.awt.FlowLayout buttonRowLayout;
    private TextField folderField;
    private Label folderHintLabel2;
    private FlowLayout flowLayout;
    private Label spacerLabel4;
    private Label messageLabel;
    private Label instructionLabel3;
    private Label instructionLabel4;
    private Label spacerLabel5;
    private Panel listAreaPanel;
    /**
     * Size captured at the first show(); later shows restore it before centring, since
     * centraDialog shortens the height on every call.
     */
    private java.awt.Dimension dimOriginale;
    /**
     * Caches the Class object for java.awt.Window, looked up at most once by main.
     */
    static Class windowClass;


    /**
     * Only this constructor calls buildLayout, so only dialogs made through it have panels,
     * components and listeners.
     */
    public SeqInvia(Frame parent)
    {
        super(parent);
        bussy = false;
        bFocus = true;
        fCartella = null;
        stringaDaEffettuare = "";
        promptLabel = null;
        spacerLabel = null;
        spacerLabel2 = null;
        rightSpacerLabel = null;
        selectFilesLabel = null;
        centerPanel = null;
        mainLayout = null;
        northPanel = null;
        northLayout = null;
        sidePanel = null;
        sideLayout = null;
        centerContainer = null;
        eastBorderLayout = null;
        southPanel = null;
        southLayout = null;
        eastPanel = null;
        fileList = null;
        addFileButton = null;
        VL = new VerificaLunghezzaNome();
        detailsButton = null;
        contaScelta = 0;
        listHeaderLabel = null;
        filesPanel = null;
        totalLabel = null;
        riga1 = "";
        riga2 = "";
        riga3 = "";
        testoFisso = "";
        msg = "";
        listaFileSelezionati = new java.util.Vector();
        listaFile = new java.util.Vector();
        // Each path is the working directory joined by FS to a fixed name; with user.dir /home/u
        // and separator /, this gives /home/u/fomulti and /home/u/flista.
        tmpPath = new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append(FS).append("fomulti").toString();
        fListaPath = new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append(FS).append("flista").toString();
        processingLabel = null;
        headerPanel = null;
        headerLayout = null;
        aboutBox = null;
        optionManager = new OptionManager();
        dimGrandezzaNome = 26;
        gestIndici = new GestoreListaAutentica();
        choiceFile = null;
        closeButton = null;
        helpButton = null;
        okButton = null;
        impostaChiavi = null;
        statusLabel = null;
        removeButton = null;
        instructionLabel1 = null;
        boldInstructionLabel = null;
        firstInstructionLabel = null;
        cancelButton = null;
        secondHelpButton = null;
        secondOkButton = null;
        choiceFolder = null;
        spacerLabel3 = null;

        folderLabel = null;
        folderHintLabel = null;
        okHintLabel = null;
        folderPanel = null;
        folderLayout = null;
        folderFieldPanel = null;
        buttonRowPanel = null;
        buttonRowLayout = null;
        folderField = null;
        folderHintLabel2 = null;
        flowLayout = null;
        spacerLabel4 = null;
        messageLabel = null;
        instructionLabel3 = null;
        instructionLabel4 = null;
        spacerLabel5 = null;
        listAreaPanel = null;
        // Runs last: the getters inside buildLayout store their components in the fields set to
        // null above, so running it earlier would let those assignments discard the components.
        buildLayout();
    }

    /**
     * Sets the same field defaults as the one-argument constructor but does not call buildLayout,
     * so this dialog gets no components and no listeners.
     */
    public SeqInvia(Frame parent, String title)
    {
        super(parent, title);
        bussy = false;
        bFocus = true;
        fCartella = null;
        stringaDaEffettuare = "";
        promptLabel = null;
        spacerLabel = null;
        spacerLabel2 = null;
        rightSpacerLabel = null;
        selectFilesLabel = null;
        centerPanel = null;
        mainLayout = null;
        northPanel = null;
        northLayout = null;
        sidePanel = null;
        sideLayout = null;
        centerContainer = null;
        eastBorderLayout = null;
        southPanel = null;
        southLayout = null;
        eastPanel = null;
        fileList = null;
        addFileButton = null;
        VL = new VerificaLunghezzaNome();
        detailsButton = null;
        contaScelta = 0;
        listHeaderLabel = null;
        filesPanel = null;
        totalLabel = null;
        riga1 = "";
        riga2 = "";
        riga3 = "";
        testoFisso = "";
        msg = "";
        listaFileSelezionati = new java.util.Vector();
        listaFile = new java.util.Vector();
        tmpPath = new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append(FS).append("fomulti").toString();
        fListaPath = new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append(FS).append("flista").toString();
        processingLabel = null;
        headerPanel = null;
        headerLayout = null;
        aboutBox = null;
        optionManager = new OptionManager();
        dimGrandezzaNome = 26;
        gestIndici = new GestoreListaAutentica();
        choiceFile = null;
        closeButton = null;
        helpButton = null;
        okButton = null;
        impostaChiavi = null;
        statusLabel = null;
        removeButton = null;
        instructionLabel1 = null;
        boldInstructionLabel = null;
        firstInstructionLabel = null;
        cancelButton = null;
        secondHelpButton = null;
        secondOkButton = null;
        choiceFolder = null;
        spacerLabel3 = null;

        folderLabel = null;
        folderHintLabel = null;
        okHintLabel = null;
        folderPanel = null;
        folderLayout = null;
        folderFieldPanel = null;
        buttonRowPanel = null;
        buttonRowLayout = null;
        folderField = null;
        folderHintLabel2 = null;
        flowLayout = null;
        spacerLabel4 = null;
        messageLabel = null;
        instructionLabel3 = null;
        instructionLabel4 = null;
        spacerLabel5 = null;
        listAreaPanel = null;
    }

    /**
     * Same defaults as the other constructors, with title and modality passed to Dialog;
     * buildLayout is not called here either.
     */
    public SeqInvia(Frame parent, String title, boolean modal)
    {
        super(parent, title, modal);
        bussy = false;
        bFocus = true;
        fCartella = null;
        stringaDaEffettuare = "";
        promptLabel = null;
        spacerLabel = null;
        spacerLabel2 = null;
        rightSpacerLabel = null;
        selectFilesLabel = null;
        centerPanel = null;
        mainLayout = null;
        northPanel = null;
        northLayout = null;
        sidePanel = null;
        sideLayout = null;
        centerContainer = null;
        eastBorderLayout = null;
        southPanel = null;
        southLayout = null;
        eastPanel = null;
        fileList = null;
        addFileButton = null;
        VL = new VerificaLunghezzaNome();
        detailsButton = null;
        contaScelta = 0;
        listHeaderLabel = null;
        filesPanel = null;
        totalLabel = null;
        riga1 = "";
        riga2 = "";
        riga3 = "";
        testoFisso = "";
        msg = "";
        listaFileSelezionati = new java.util.Vector();
        listaFile = new java.util.Vector();
        tmpPath = new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append(FS).append("fomulti").toString();
        fListaPath = new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append(FS).append("flista").toString();
        processingLabel = null;
        headerPanel = null;
        headerLayout = null;
        aboutBox = null;
        optionManager = new OptionManager();
        dimGrandezzaNome = 26;
        gestIndici = new GestoreListaAutentica();
        choiceFile = null;
        closeButton = null;
        helpButton = null;
        okButton = null;
        impostaChiavi = null;
        statusLabel = null;
        removeButton = null;
        instructionLabel1 = null;
        boldInstructionLabel = null;
        firstInstructionLabel = null;
        cancelButton = null;
        secondHelpButton = null;
        secondOkButton = null;
        choiceFolder = null;
        spacerLabel3 = null;

        folderLabel = null;
        folderHintLabel = null;
        okHintLabel = null;
        folderPanel = null;
        folderLayout = null;
        folderFieldPanel = null;
        buttonRowPanel = null;
        buttonRowLayout = null;
        folderField = null;
        folderHintLabel2 = null;
        flowLayout = null;
        spacerLabel4 = null;
        messageLabel = null;
        instructionLabel3 = null;
        instructionLabel4 = null;
        spacerLabel5 = null;
        listAreaPanel = null;
    }

    /**
     * Same defaults again, with only modality passed to Dialog; no layout is built and no
     * listeners are registered.
     */
    public SeqInvia(Frame parent, boolean modal)
    {
        super(parent, modal);
        bussy = false;
        bFocus = true;
        fCartella = null;
        stringaDaEffettuare = "";
        promptLabel = null;
        spacerLabel = null;
        spacerLabel2 = null;
        rightSpacerLabel = null;
        selectFilesLabel = null;
        centerPanel = null;
        mainLayout = null;
        northPanel = null;
        northLayout = null;
        sidePanel = null;
        sideLayout = null;
        centerContainer = null;
        eastBorderLayout = null;
        southPanel = null;
        southLayout = null;
        eastPanel = null;
        fileList = null;
        addFileButton = null;
        VL = new VerificaLunghezzaNome();
        detailsButton = null;
        contaScelta = 0;
        listHeaderLabel = null;
        filesPanel = null;
        totalLabel = null;
        riga1 = "";
        riga2 = "";
        riga3 = "";
        testoFisso = "";
        msg = "";
        listaFileSelezionati = new java.util.Vector();
        listaFile = new java.util.Vector();
        tmpPath = new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append(FS).append("fomulti").toString();
        fListaPath = new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append(FS).append("flista").toString();
        processingLabel = null;
        headerPanel = null;
        headerLayout = null;
        aboutBox = null;
        optionManager = new OptionManager();
        dimGrandezzaNome = 26;
        gestIndici = new GestoreListaAutentica();
        choiceFile = null;
        closeButton = null;
        helpButton = null;
        okButton = null;
        impostaChiavi = null;
        statusLabel = null;
        removeButton = null;
        instructionLabel1 = null;
        boldInstructionLabel = null;
        firstInstructionLabel = null;
        cancelButton = null;
        secondHelpButton = null;
        secondOkButton = null;
        choiceFolder = null;
        spacerLabel3 = null;

        folderLabel = null;
        folderHintLabel = null;
        okHintLabel = null;
        folderPanel = null;
        folderLayout = null;
        folderFieldPanel = null;
        buttonRowPanel = null;
        buttonRowLayout = null;
        folderField = null;
        folderHintLabel2 = null;
        flowLayout = null;
        spacerLabel4 = null;
        messageLabel = null;
        instructionLabel3 = null;
        instructionLabel4 = null;
        spacerLabel5 = null;
        listAreaPanel = null;
    }

    /**
     * Dispatches each button press by comparing the source with the cached buttons. The mapping
     * follows the code, not the handler names: the "Dettagli lista" button (detailsButton) runs
     * onOkClicked, which shows the text listing, and the OK button runs onDetailsClicked, which
     * opens the ImpostaChiavi dialog. The tests are separate ifs, but a source can equal at most
     * one button.
     */
    public void actionPerformed(ActionEvent e)
    {
        if(e.getSource() == getHelpButton())
            onHelpButton(e);
        if(e.getSource() == getDetailsButton())
            onOkClicked(e);
        if(e.getSource() == getCloseButton())
            onCloseClicked(e);
        if(e.getSource() == getAddFileButton())
            onAddFileClicked(e);
        if(e.getSource() == getOkButton())
            onDetailsClicked(e);
        if(e.getSource() == getRemoveButton())
            onRemoveClicked(e);
        if(e.getSource() == getSecondHelpButton())
            onSecondHelpClicked(e);
        if(e.getSource() == getSecondOkButton())
            onFolderOk(e);
        if(e.getSource() == getCancelButton())
            onCancelFolder(e);
    }

    // Right-aligns the number in 21 characters, grouping the digits by three with '.'
    private String getFormattedDecimal(String value)
    {
        String str2 = "";
        String str3 = " ";
        // Long.valueOf on the trimmed text drops leading zeros and throws NumberFormatException on
        // non-numeric text; the caller here always passes a file length.
        Long numero = Long.valueOf(value.trim());
        value = numero.toString();
        char arrayChar[] = new char[21];
        int dim = value.length();
        int numeroCampi = 0;
        // Fills the 21 slots from the right. For 1234567, the digits 7, 6 and 5 go to slots 20 to
        // 18 and a '.' to slot 17. Then come 4, 3 and 2, another '.', and 1, giving "1.234.567"
        // padded on the left with spaces.
        for(int i = 20; i >= 0; i--)
            if(dim > 0)
            {
                arrayChar[i] = value.substring(dim - 1, dim).charAt(0);
                dim--;
                numeroCampi++;
                // A separator goes in only while digits remain, so 123 comes out as "123" and not
                // ".123".
                if(numeroCampi == 3 && dim > 0)
                {
                    i--;
                    arrayChar[i] = '.';
                    numeroCampi = 0;
                }
            } else
            if(str3.equals("-"))
            {
                arrayChar[i] = '-';
                str3 = " ";
            } else
            {
                arrayChar[i] = ' ';
            }

        return new String(arrayChar);
    }

    /**
     * Shortens comp's height by the fraction CostantiGlobali.riduzione, then centres it on the
     * screen shifted by the offsets. The shortening applies to the current size on every call, so
     * repeated calls on one component keep shrinking it unless its size is set again first, as
     * show() and showSelectedFilesList do. For a 1280-pixel screen width and a 690-pixel dialog, x
     * is (1280 - 690) / 2 = 295 plus x_offset.
     */
    private void centraDialog(Component comp, int x_offset, int y_offset)
    {
        java.awt.Toolkit tk = java.awt.Toolkit.getDefaultToolkit();
        java.awt.Dimension d = tk.getScreenSize();
        java.awt.Dimension t = comp.getSize();
        t.height = (int)((double)t.height * (1D - CostantiGlobali.riduzione));
        comp.setSize(t.width, t.height);
        int x = (int)((double)(d.width - t.width) / 2D) + x_offset;
        int y = (int)((double)(d.height - t.height) / 2D) + y_offset;
        comp.setLocation(x, y);
    }

    /**
     * An exact, case-sensitive match against the stored paths. The loop does not stop at the
     * first hit.
     */
    private boolean mmIsAlreadySelected(String path)
    {
        boolean isSelected = false;
        for(int i = 0; i < listaFileSelezionati.size(); i++)
            if(path.equals((String)listaFileSelezionati.elementAt(i)))
                isSelected = true;

        return isSelected;
    }

    /**
     * Disposes this dialog on a window-closing event; windowClosing also calls onCloseWindow,
     * which disposes it again.
     */
    private void closeDialog(WindowEvent e)
    {
        try
        {
            dispose();
        }
        catch(Throwable exc)
        {
            handleException(exc);
        }
    }

    /**
     * Each activation calls requestInitialFocus, which acts only while bFocus is true.
     */
    private void onWindowActivated(WindowEvent e)
    {
        try
        {
            requestInitialFocus();
        }
        catch(Throwable exc)
        {
            handleException(exc);
        }
    }

    /**
     * When the window first opens, setBottoni puts the buttons in their starting state.
     */
    private void onWindowOpened(WindowEvent e)
    {
        try
        {
            setBottoni();
        }
        catch(Throwable exc)
        {
            handleException(exc);
        }
    }

    /**
     * Opens help; the argument 5 does not change the page, because help ignores it.
     */
    private void onHelpButton(ActionEvent e)
    {
        try
        {
            help(5);
        }
        catch(Throwable exc)
        {
            handleException(exc);
        }
    }

    private void onAddFileClicked(ActionEvent e)
    {
        try
        {
            addFile();
        }
        catch(Throwable exc)
        {
            handleException(exc);
        }
    }

    /**
     * Reached from the OK button; opens the ImpostaChiavi dialog with the current list.
     */
    private void onDetailsClicked(ActionEvent e)
    {
        try
        {
            openFileListDialog();
        }
        catch(Throwable exc)
        {
            handleException(exc);
        }
    }

    private void onRemoveClicked(ActionEvent e)
    {
        try
        {
            removeSelectedFile();
        }
        catch(Throwable exc)
        {
            handleException(exc);
        }
    }

    private void onSecondHelpClicked(ActionEvent e)
    {
        try
        {
            help(1);
        }
        catch(Throwable exc)
        {
            handleException(exc);
        }
    }

    /**
     * Reached from the "Dettagli lista" button; shows the text listing of the chosen files.
     */
    private void onOkClicked(ActionEvent e)
    {
        try
        {
            showSelectedFilesList();
        }
        catch(Throwable exc)
        {
            handleException(exc);
        }
    }

    /**
     * Reached from OK in the folder dialog.
     */
    private void onFolderOk(ActionEvent e)
    {
        try
        {
            loadFilesFromFolder();
        }
        catch(Throwable exc)
        {
            handleException(exc);
        }
    }

    private void onCloseClicked(ActionEvent e)
    {
        try
        {
            dispose();
        }
        catch(Throwable exc)
        {
            handleException(exc);
        }
    }

    private void onCloseWindow(WindowEvent e)
    {
        try
        {
            dispose();
        }
        catch(Throwable exc)
        {
            handleException(exc);
        }
    }

    /**
     * Closing the folder dialog by its window frame only disposes it; the text field keeps what
     * was typed.
     */
    private void onFolderDialogClosing(WindowEvent e)
    {
        try
        {
            getFolderDialog().dispose();
        }
        catch(Throwable exc)
        {
            handleException(exc);
        }
    }

    /**
     * Annulla in the folder dialog closes it without reading the field.
     */
    private void onCancelFolder(ActionEvent e)
    {
        try
        {
            getFolderDialog().dispose();
        }
        catch(Throwable exc)
        {
            handleException(exc);
        }
    }

    private boolean isReady()
    {
        return true;
    }

    /**
     * Deletes the file at tmpPath; File.delete returns false when nothing is there, and the result
     * is ignored, so calling this with no such file does nothing.
     */
    public void deleteFileTemp()
    {
        File fTemp = new File(tmpPath);
        fTemp.delete();
    }

    /**
     * Disables OK, details, add and close, leaving the remove button as it was.
     */
    private void disableActionButtons()
    {
        getOkButton().setEnabled(false);
        getDetailsButton().setEnabled(false);
        getAddFileButton().setEnabled(false);
        getCloseButton().setEnabled(false);
    }

    /**
     * Builds a numbered text listing of listaFileSelezionati with each file's current size and
     * shows it in the FVisual dialog under this dialog's title. A line reads like "  1  -
     * /data/a.ccf  (1.234 bytes)". File.length gives 0 for a file that no longer exists, so such a
     * file shows 0 bytes rather than failing. The local testoFisso hides the field of the same
     * name, which stays unchanged.
     */
    private void showSelectedFilesList()
    {
        String testoFisso = "";
        testoFisso = new StringBuffer(String.valueOf(testoFisso)).append("\n                    ELENCO DEI FILE DA INVIARE\n\n").toString();
        testoFisso = new StringBuffer(String.valueOf(testoFisso)).append(" Prog.      Nome del file  \n\n").toString();
        for(int i = 0; i < listaFileSelezionati.size(); i++)
        {
            java.io.File f = new java.io.File((String)listaFileSelezionati.elementAt(i));
            testoFisso = new StringBuffer(String.valueOf(testoFisso)).append("  ").append(i + 1).append("  -  ").append(listaFileSelezionati.elementAt(i)).append("  (").append(getFormattedDecimal((new StringBuffer("")).append(f.length()).toString()).trim()).append(" bytes) \n").toString();
        }

        testoFisso = new StringBuffer(String.valueOf(testoFisso)).append("\n\nTOTALE DEI FILE DA INVIARE = ").append(listaFileSelezionati.size()).toString();
        testoFisso = new StringBuffer(String.valueOf(testoFisso)).append("\n\nSi evidenzia che la possibilita' di selezionare piu' file per l'invio").toString();
        testoFisso = new StringBuffer(String.valueOf(testoFisso)).append("\nnon comporta l'invio simultaneo di tutti i file selezionati, che vengono ").toString();
        testoFisso = new StringBuffer(String.valueOf(testoFisso)).append("\ninviati al sistema uno alla volta.").toString();
        getVisualDialog().setTesto(testoFisso);
        getVisualDialog().setTitle(getTitle());
        getVisualDialog().setHelp(new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append(FS).append("help").append(FS).append("documenti1b.html").toString());
        // The size is set before centraDialog because centring shortens the height from the
        // current size; setting it each time keeps the listing from shrinking over repeated opens.
        getVisualDialog().setSize(590, 380);
        centraDialog(getVisualDialog(), 0, 0);
        getVisualDialog().show();
    }

    /**
     * Removes the highlighted row from both the List and the path vector at the same index,
     * keeping them aligned. With nothing highlighted, getSelectedIndex gives -1 and an error is
     * shown instead.
     */
    private void removeSelectedFile()
    {
        int i = getFileList().getSelectedIndex();
        if(i == -1)
        {
            // getErrorDialog() is called first so that derrore exists before its methods are used
            // on the next lines.
            getErrorDialog().setTitle("Errore");
            derrore.cancellaRighe();
            derrore.setRiga2("Non e' stato selezionato");
            derrore.setRiga3("alcun  file  da rimuovere.");
            getErrorDialog().setModal(true);
            centraDialog(derrore, 120, 30);
            derrore.show();
        } else
        {
            getFileList().remove(i);
            listaFileSelezionati.removeElementAt(i);
            i = listaFileSelezionati.size();
            String str = "   Totale dei file selezionati : ";
            getTotalLabel().setText(new StringBuffer(String.valueOf(str)).append(i).toString());
            // When the last file goes, the total is blanked and the buttons that need a non-empty
            // list are disabled.
            if(listaFileSelezionati.size() == 0)
            {
                getTotalLabel().setText("  ");
                getRemoveButton().setEnabled(false);
                getDetailsButton().setEnabled(false);
                getOkButton().setEnabled(false);
            }
        }
    }

    /**
     * Moves focus to OK only once per bFocus cycle, so later activations do not pull focus back
     * from other controls.
     */
    private void requestInitialFocus()
    {
        if(bFocus)
        {
            bFocus = false;
            getOkButton().requestFocus();
        }
    }

    /**
     * Starts disabled; setBottoni enables it when the window opens and on each show.
     */
    private Button getAddFileButton()
    {
        if(addFileButton == null)
            try
            {
                addFileButton = new Button();
                addFileButton.setName("BAggiungi");
                addFileButton.setEnabled(false);
                addFileButton.setLabel("Seleziona file");
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return addFileButton;
    }

    private Button getCloseButton()
    {
        if(closeButton == null)
            try
            {
                closeButton = new Button();
                closeButton.setName("BAnnulla");
                closeButton.setLabel(" Chiudi");
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return closeButton;
    }

    private Button getCancelButton()
    {
        if(cancelButton == null)
            try
            {
                cancelButton = new Button();
                cancelButton.setName("BAnnulla1");
                cancelButton.setLabel("Annulla");
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return cancelButton;
    }

    /**
     * Like every getter here, it builds its component on first call and returns the cached one
     * after. A failure inside goes to handleException, and the getter then returns whatever the
     * field holds, possibly null.
     */
    private Button getHelpButton()
    {
        if(helpButton == null)
            try
            {
                helpButton = new Button();
                helpButton.setName("BHelp");
                helpButton.setFont(new Font("dialog", 0, 20));
                helpButton.setLabel("?");
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return helpButton;
    }

    private Button getSecondHelpButton()
    {
        if(secondHelpButton == null)
            try
            {
                secondHelpButton = new Button();
                secondHelpButton.setName("BHelp1");
                secondHelpButton.setFont(new Font("dialog", 0, 20));
                secondHelpButton.setLabel("?");
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return secondHelpButton;
    }

    /**
     * Starts disabled and is enabled only once at least one file is in the list.
     */
    private Button getDetailsButton()
    {
        if(detailsButton == null)
            try
            {
                detailsButton = new Button();
                detailsButton.setName("BLista");
                detailsButton.setEnabled(false);
                detailsButton.setVisible(true);
                detailsButton.setLabel("Dettagli lista");
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return detailsButton;
    }

    private Button getOkButton()
    {
        if(okButton == null)
            try
            {
                okButton = new Button();
                okButton.setName("BOK");
                okButton.setLabel("     OK     ");
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return okButton;
    }

    private Button getSecondOkButton()
    {
        if(secondOkButton == null)
            try
            {
                secondOkButton = new Button();
                secondOkButton.setName("BOK1");
                secondOkButton.setLabel("     OK     ");
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return secondOkButton;
    }

    private Button getRemoveButton()
    {
        if(removeButton == null)
            try
            {
                removeButton = new Button();
                removeButton.setName("BRimuovi1");
                removeButton.setEnabled(false);
                removeButton.setLabel("Rimuovi file");
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return removeButton;
    }

    /**
     * Builds the error dialog once, owned by a new Frame, and on WIN or AIX (per
     * CostantiGlobali.SistemaOp) replaces it with one owned by this dialog's parent. The preset
     * second and third lines never reach the user from this class, since each caller runs
     * cancellaRighe and sets its own lines before show.
     */
    private DErrore getErrorDialog()
    {
        if(derrore == null)
            try
            {
                derrore = new DErrore(new Frame());
                derrore.setName("DErrore1");
                derrore.setModal(true);
                if(CostantiGlobali.SistemaOp.equals("WIN") || CostantiGlobali.SistemaOp.equals("AIX"))
                {
                    derrore = new DErrore((Frame)getParent());
                    derrore.setName("DErrore1");
                }
                derrore.setRiga3("al file (da 1 a 6 caratteri).");
                derrore.setModal(true);
                derrore.setRiga2("Indicare il nome da attribuire");
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return derrore;
    }

    /**
     * Builds the folder-entry dialog on first call. The getFolderDialog() calls inside return the
     * dialog just stored in choiceFolder rather than building again, since the field is no longer
     * null. The first dialog, owned by a new Frame, is replaced by one owned by this dialog's
     * parent. Adding the same panels to the second moves them there, as an AWT component can have
     * only one parent.
     */
    private java.awt.Dialog getFolderDialog()
    {
        if(choiceFolder == null)
            try
            {
                choiceFolder = new java.awt.Dialog(new Frame());
                choiceFolder.setName("Dialog1");
                choiceFolder.setLayout(new BorderLayout());
                choiceFolder.setBounds(428, 610, 472, 243);
                choiceFolder.setModal(true);
                getFolderDialog().add(getFolderPanel(), "Center");
                getFolderDialog().add(getButtonRowPanel(), "South");
                choiceFolder = new java.awt.Dialog((Frame)getParent());
                choiceFolder.setName("Dialog1");
                choiceFolder.setLayout(new BorderLayout());
                choiceFolder.setBounds(428, 610, 472, 243);
                choiceFolder.setModal(true);
                getFolderDialog().add(getFolderPanel(), "Center");
                getFolderDialog().add(getButtonRowPanel(), "South");
                choiceFolder.setBackground(Color.lightGray);
                choiceFolder.setModal(true);
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return choiceFolder;
    }

    /**
     * Builds the file chooser once: a first one owned by a new Frame, then the kept one owned by
     * this dialog's parent and made modal. addNotify makes this dialog displayable.
     */
    private java.awt.FileDialog getFileDialog()
    {
        if(choiceFile == null)
            try
            {
                choiceFile = new java.awt.FileDialog(new Frame());
                choiceFile.setName("FileDialog1");
                choiceFile.setLayout(null);
                addNotify();
                choiceFile = new java.awt.FileDialog((Frame)getParent());
                choiceFile.setName("FileDialog1");
                choiceFile.setModal(true);
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return choiceFile;
    }

    /**
     * White AWT List whose rows mirror listaFileSelezionati by index.
     */
    private List getFileList()
    {
        if(fileList == null)
            try
            {
                fileList = new List();
                fileList.setName("FileList");
                fileList.setBackground(Color.white);
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return fileList;
    }

    /**
     * Same two-step build as getErrorDialog: owned by a new Frame by default, or by the parent on
     * WIN or AIX.
     */
    private FVisual getVisualDialog()
    {
        if(aboutBox == null)
            try
            {
                aboutBox = new FVisual(new Frame());
                aboutBox.setName("FVisual1");
                if(CostantiGlobali.SistemaOp.equals("WIN") || CostantiGlobali.SistemaOp.equals("AIX"))
                {
                    aboutBox = new FVisual((Frame)getParent());
                    aboutBox.setName("FVisual1");
                }
                aboutBox.setModal(true);
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return aboutBox;
    }

    /**
     * Always ends with a modal dialog owned by this dialog's parent; the one first built on a new
     * Frame is dropped.
     */
    private ImpostaChiavi getKeySetupDialog()
    {
        if(impostaChiavi == null)
            try
            {
                impostaChiavi = new ImpostaChiavi(new Frame());
                impostaChiavi.setName("ImpostaChiavi1");
                impostaChiavi = new ImpostaChiavi((Frame)getParent());
                impostaChiavi.setName("ImpostaChiavi1");
                impostaChiavi.setModal(true);
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return impostaChiavi;
    }

    /**
     * Empty labels such as this one fill the rows between buttons in the side grid.
     */
    private Label getPromptLabel()
    {
        if(promptLabel == null)
            try
            {
                promptLabel = new Label();
                promptLabel.setName("Label1");
                promptLabel.setText("");
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return promptLabel;
    }

    private Label getStatusLabel()
    {
        if(statusLabel == null)
            try
            {
                statusLabel = new Label();
                statusLabel.setName("Label11");
                statusLabel.setText("");
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return statusLabel;
    }

    private Label getSpacerLabel4()
    {
        if(spacerLabel4 == null)
            try
            {
                spacerLabel4 = new Label();
                spacerLabel4.setName("Label111");
                spacerLabel4.setText("");
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return spacerLabel4;
    }

    private Label getSpacerLabel()
    {
        if(spacerLabel == null)
            try
            {
                spacerLabel = new Label();
                spacerLabel.setName("Label1121");
                spacerLabel.setText("     ");
                spacerLabel.setBackground(Color.lightGray);
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return spacerLabel;
    }

    private Label getMessageLabel()
    {
        if(messageLabel == null)
            try
            {
                messageLabel = new Label();
                messageLabel.setName("Label12");
                messageLabel.setText("");
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return messageLabel;
    }

    private Label getSpacerLabel2()
    {
        if(spacerLabel2 == null)
            try
            {
                spacerLabel2 = new Label();
                spacerLabel2.setName("Label1213");
                spacerLabel2.setText("   ");
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return spacerLabel2;
    }

    private Label getSpacerLabel3()
    {
        if(spacerLabel3 == null)
            try
            {
                spacerLabel3 = new Label();
                spacerLabel3.setName("Label12131");
                spacerLabel3.setText("   ");
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return spacerLabel3;
    }

    private Label getRightSpacerLabel()
    {
        if(rightSpacerLabel == null)
            try
            {
                rightSpacerLabel = new Label();
                rightSpacerLabel.setName("Label122");
                rightSpacerLabel.setText("      ");
                rightSpacerLabel.setBackground(Color.lightGray);
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return rightSpacerLabel;
    }

    private Label getFolderLabel()
    {
        if(folderLabel == null)
            try
            {
                folderLabel = new Label();
                folderLabel.setName("Label2");
                folderLabel.setFont(new Font("dialog", 0, 14));
                folderLabel.setText("");
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return folderLabel;
    }

    private Label getFolderHintLabel()
    {
        if(folderHintLabel == null)
            try
            {
                folderHintLabel = new Label();
                folderHintLabel.setName("Label21");
                folderHintLabel.setFont(new Font("dialog", 0, 14));
                folderHintLabel.setText("");
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return folderHintLabel;
    }

    private Label getOkHintLabel()
    {
        if(okHintLabel == null)
            try
            {
                okHintLabel = new Label();
                okHintLabel.setName("Label3");
                okHintLabel.setFont(new Font("dialog", 0, 14));
                okHintLabel.setText("");
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return okHintLabel;
    }

    private Label getFolderHintLabel2()
    {
        if(folderHintLabel2 == null)
            try
            {
                folderHintLabel2 = new Label();
                folderHintLabel2.setName("Label31");
                folderHintLabel2.setFont(new Font("dialog", 0, 14));
                folderHintLabel2.setText("");
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return folderHintLabel2;
    }

    private Label getSpacerLabel5()
    {
        if(spacerLabel5 == null)
            try
            {
                spacerLabel5 = new Label();
                spacerLabel5.setName("Label4");
                spacerLabel5.setText("   ");
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return spacerLabel5;
    }

    private Label getFirstInstructionLabel()
    {
        if(firstInstructionLabel == null)
            try
            {
                firstInstructionLabel = new Label();
                firstInstructionLabel.setName("Label6");
                firstInstructionLabel.setAlignment(Label.LEFT);
                firstInstructionLabel.setFont(new Font("dialog", 0, 14));
                firstInstructionLabel.setText("");
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return firstInstructionLabel;
    }

    private Label getInstructionLabel1()
    {
        if(instructionLabel1 == null)
            try
            {
                instructionLabel1 = new Label();
                instructionLabel1.setName("Label60");
                instructionLabel1.setAlignment(Label.LEFT);
                instructionLabel1.setFont(new Font("dialog", 0, 14));
                instructionLabel1.setText("");
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return instructionLabel1;
    }

    private Label getBoldInstructionLabel()
    {
        if(boldInstructionLabel == null)
            try
            {
                boldInstructionLabel = new Label();
                boldInstructionLabel.setName("Label61");
                boldInstructionLabel.setFont(new Font("dialog", 1, 14));
                boldInstructionLabel.setText("");
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return boldInstructionLabel;
    }

    private Label getInstructionLabel3()
    {
        if(instructionLabel3 == null)
            try
            {
                instructionLabel3 = new Label();
                instructionLabel3.setName("Label611");
                instructionLabel3.setFont(new Font("dialog", 1, 14));
                instructionLabel3.setText("");
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return instructionLabel3;
    }

    private Label getInstructionLabel4()
    {
        if(instructionLabel4 == null)
            try
            {
                instructionLabel4 = new Label();
                instructionLabel4.setName("Label6111");
                instructionLabel4.setFont(new Font("dialog", 0, 14));
                instructionLabel4.setText("");
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return instructionLabel4;
    }

    /**
     * Of the two texts set, the second, with the wider left padding, is the one shown.
     */
    private Label getListHeaderLabel()
    {
        if(listHeaderLabel == null)
            try
            {
                listHeaderLabel = new Label();
                listHeaderLabel.setName("Label7");
                listHeaderLabel.setFont(new Font("dialog", 1, 12));
                listHeaderLabel.setText("              Lista dei file selezionati");
                listHeaderLabel.setText("                                                   Lista dei file selezionati");
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return listHeaderLabel;
    }

    private Label getSelectFilesLabel()
    {
        if(selectFilesLabel == null)
            try
            {
                selectFilesLabel = new Label();
                selectFilesLabel.setName("Label91");
                selectFilesLabel.setFont(new Font("dialog", 0, 20));
                selectFilesLabel.setAlignment(Label.CENTER);
                selectFilesLabel.setText("Seleziona i file da inviare");
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return selectFilesLabel;
    }

    private Label getProcessingLabel()
    {
        if(processingLabel == null)
            try
            {
                processingLabel = new Label();
                processingLabel.setName("LElaborazione");
                processingLabel.setFont(new Font("dialog", 1, 12));
                processingLabel.setText("");
                processingLabel.setForeground(Color.blue);
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return processingLabel;
    }

    /**
     * Shows "   Totale dei file selezionati : N" after each add or remove; it is blanked when the
     * list empties or is reset.
     */
    private Label getTotalLabel()
    {
        if(totalLabel == null)
            try
            {
                totalLabel = new Label();
                totalLabel.setName("LTotFornitura");
                totalLabel.setFont(new Font("dialog", 1, 12));
                totalLabel.setText("");
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return totalLabel;
    }

    /**
     * Stacks the three text labels, the text-field panel and a last label top to bottom, in the
     * order added, in the five-row grid from createRowsLayout.
     */
    private Panel getFolderPanel()
    {
        if(folderPanel == null)
            try
            {
                folderPanel = new Panel();
                folderPanel.setName("Panel1");
                folderPanel.setLayout(createRowsLayout());
                getFolderPanel().add(getFolderLabel(), getFolderLabel().getName());
                getFolderPanel().add(getOkHintLabel(), getOkHintLabel().getName());
                getFolderPanel().add(getFolderHintLabel2(), getFolderHintLabel2().getName());
                getFolderPanel().add(getFolderFieldPanel(), getFolderFieldPanel().getName());
                getFolderPanel().add(getFolderHintLabel(), getFolderHintLabel().getName());
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return folderPanel;
    }

    /**
     * Holds filesPanel in its centre; the 20-pixel vertical gap of its layout only separates
     * regions if others are added.
     */
    private Panel getCenterPanel()
    {
        if(centerPanel == null)
            try
            {
                centerPanel = new Panel();
                centerPanel.setName("Panel1111");
                centerPanel.setLayout(createVgapLayout());
                centerPanel.setBackground(Color.lightGray);
                getCenterPanel().add(getFilesPanel(), "Center");
                centerPanel.setBackground(Color.lightGray);
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return centerPanel;
    }

    private java.awt.BorderLayout createVgapLayout()
    {
        java.awt.BorderLayout bL = null;
        try
        {
            bL = new java.awt.BorderLayout();
            bL.setVgap(20);
        }
        catch(Throwable exc)
        {
            handleException(exc);
        }
        return bL;
    }

    /**
     * Six labels fill the six rows of the 6x1 grid: the title, then the five instruction lines
     * that show() fills in.
     */
    private Panel getNorthPanel()
    {
        if(northPanel == null)
            try
            {
                northPanel = new Panel();
                northPanel.setName("Panel121");
                northPanel.setLayout(createNorthLayout());
                northPanel.setBackground(Color.lightGray);
                getNorthPanel().add(getSelectFilesLabel(), getSelectFilesLabel().getName());
                getNorthPanel().add(getFirstInstructionLabel(), getFirstInstructionLabel().getName());
                getNorthPanel().add(getInstructionLabel1(), getInstructionLabel1().getName());
                getNorthPanel().add(getBoldInstructionLabel(), getBoldInstructionLabel().getName());
                getNorthPanel().add(getInstructionLabel3(), getInstructionLabel3().getName());
                getNorthPanel().add(getInstructionLabel4(), getInstructionLabel4().getName());
                northPanel.setBackground(Color.lightGray);
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return northPanel;
    }

    private java.awt.GridLayout createNorthLayout()
    {
        java.awt.GridLayout gL = null;
        try
        {
            gL = new java.awt.GridLayout(6, 1);
        }
        catch(Throwable exc)
        {
            handleException(exc);
        }
        return gL;
    }

    /**
     * Seven rows alternate labels and buttons, so the add, remove and details buttons are spaced
     * apart.
     */
    private Panel getSidePanel()
    {
        if(sidePanel == null)
            try
            {
                sidePanel = new Panel();
                sidePanel.setName("Panel16");
                sidePanel.setLayout(createSideLayout());
                getSidePanel().add(getMessageLabel(), getMessageLabel().getName());
                getSidePanel().add(getAddFileButton(), getAddFileButton().getName());
                getSidePanel().add(getPromptLabel(), getPromptLabel().getName());
                getSidePanel().add(getRemoveButton(), getRemoveButton().getName());
                getSidePanel().add(getStatusLabel(), getStatusLabel().getName());
                getSidePanel().add(getDetailsButton(), getDetailsButton().getName());
                getSidePanel().add(getSpacerLabel4(), getSpacerLabel4().getName());
                sidePanel.setBackground(Color.lightGray);
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return sidePanel;
    }

    private java.awt.GridLayout createSideLayout()
    {
        java.awt.GridLayout gL = null;
        try
        {
            gL = new java.awt.GridLayout(7, 1);
        }
        catch(Throwable exc)
        {
            handleException(exc);
        }
        return gL;
    }

    /**
     * Wraps the side panel in a BorderLayout with no horizontal gap.
     */
    private Panel getCenterContainer()
    {
        if(centerContainer == null)
            try
            {
                centerContainer = new Panel();
                centerContainer.setName("Panel17");
                centerContainer.setLayout(createHgapLayout());
                getCenterContainer().add(getSidePanel(), "Center");
                centerContainer.setBackground(Color.lightGray);
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return centerContainer;
    }

    private java.awt.BorderLayout createHgapLayout()
    {
        java.awt.BorderLayout bL = null;
        try
        {
            bL = new java.awt.BorderLayout();
            bL.setHgap(0);
        }
        catch(Throwable exc)
        {
            handleException(exc);
        }
        return bL;
    }

    /**
     * With rows set to 5 and columns left at 0, GridLayout makes one column, matching the five
     * components of the folder panel.
     */
    private java.awt.GridLayout createRowsLayout()
    {
        java.awt.GridLayout gL = null;
        try
        {
            gL = new java.awt.GridLayout();
            gL.setRows(5);
        }
        catch(Throwable exc)
        {
            handleException(exc);
        }
        return gL;
    }

    /**
     * Zero gaps keep the text field tight in its row.
     */
    private Panel getFolderFieldPanel()
    {
        if(folderFieldPanel == null)
            try
            {
                folderFieldPanel = new Panel();
                folderFieldPanel.setName("Panel2");
                folderFieldPanel.setLayout(createFolderLayout());
                getFolderFieldPanel().add(getFolderField(), getFolderField().getName());
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return folderFieldPanel;
    }

    /**
     * Header row above the list area, running total below it.
     */
    private Panel getFilesPanel()
    {
        if(filesPanel == null)
            try
            {
                filesPanel = new Panel();
                filesPanel.setName("Panel20");
                filesPanel.setLayout(new BorderLayout());
                getFilesPanel().add(getTotalLabel(), "South");
                getFilesPanel().add(getHeaderPanel(), "North");
                getFilesPanel().add(getListAreaPanel(), "Center");
                filesPanel.setBackground(Color.lightGray);
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return filesPanel;
    }

    /**
     * Right-aligned row: help, spacer, OK, close.
     */
    private Panel getSouthPanel()
    {
        if(southPanel == null)
            try
            {
                southPanel = new Panel();
                southPanel.setName("Panel21");
                southPanel.setLayout(createSouthLayout());
                southPanel.setBackground(Color.lightGray);
                getSouthPanel().add(getHelpButton(), getHelpButton().getName());
                getSouthPanel().add(getSpacerLabel2(), getSpacerLabel2().getName());
                getSouthPanel().add(getOkButton(), getOkButton().getName());
                getSouthPanel().add(getCloseButton(), getCloseButton().getName());
                southPanel.setBackground(Color.lightGray);
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return southPanel;
    }

    /**
     * Same right-aligned button row as the main dialog, for the folder dialog: help, spacer, OK,
     * Annulla.
     */
    private Panel getButtonRowPanel()
    {
        if(buttonRowPanel == null)
            try
            {
                buttonRowPanel = new Panel();
                buttonRowPanel.setName("Panel211");
                buttonRowPanel.setLayout(createButtonRowLayout());
                buttonRowPanel.setBackground(Color.lightGray);
                getButtonRowPanel().add(getSecondHelpButton(), getSecondHelpButton().getName());
                getButtonRowPanel().add(getSpacerLabel3(), getSpacerLabel3().getName());
                getButtonRowPanel().add(getSecondOkButton(), getSecondOkButton().getName());
                getButtonRowPanel().add(getCancelButton(), getCancelButton().getName());
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return buttonRowPanel;
    }

    private java.awt.FlowLayout createButtonRowLayout()
    {
        java.awt.FlowLayout fL = null;
        try
        {
            fL = new java.awt.FlowLayout();
            fL.setAlignment(FlowLayout.RIGHT);
        }
        catch(Throwable exc)
        {
            handleException(exc);
        }
        return fL;
    }

    private java.awt.FlowLayout createSouthLayout()
    {
        java.awt.FlowLayout fL = null;
        try
        {
            fL = new java.awt.FlowLayout();
            fL.setAlignment(FlowLayout.RIGHT);
        }
        catch(Throwable exc)
        {
            handleException(exc);
        }
        return fL;
    }

    private Panel getHeaderPanel()
    {
        if(headerPanel == null)
            try
            {
                headerPanel = new Panel();
                headerPanel.setName("Panel22");
                headerPanel.setLayout(createHeaderLayout());
                getHeaderPanel().add(getListHeaderLabel(), getListHeaderLabel().getName());
                getHeaderPanel().add(getProcessingLabel(), getProcessingLabel().getName());
                headerPanel.setBackground(Color.lightGray);
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return headerPanel;
    }

    /**
     * GridLayout() has one row; when rows is non-zero, the column count comes from the number of
     * components, so the two labels sit side by side.
     */
    private java.awt.GridLayout createHeaderLayout()
    {
        java.awt.GridLayout gL = null;
        try
        {
            gL = new java.awt.GridLayout();
            gL.setColumns(2);
        }
        catch(Throwable exc)
        {
            handleException(exc);
        }
        return gL;
    }

    private java.awt.FlowLayout createFolderLayout()
    {
        java.awt.FlowLayout fL = null;
        try
        {
            fL = new java.awt.FlowLayout();
            fL.setVgap(0);
            fL.setHgap(0);
        }
        catch(Throwable exc)
        {
            handleException(exc);
        }
        return fL;
    }

    /**
     * The file List takes the centre and the button column sits east of it.
     */
    private Panel getListAreaPanel()
    {
        if(listAreaPanel == null)
            try
            {
                listAreaPanel = new Panel();
                listAreaPanel.setName("Panel3");
                listAreaPanel.setLayout(new BorderLayout());
                getListAreaPanel().add(getFileList(), "Center");
                getListAreaPanel().add(getEastPanel(), "East");
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return listAreaPanel;
    }

    /**
     * Puts the side button column in the centre with a three-space label on its west as a gap from
     * the list.
     */
    private Panel getEastPanel()
    {
        if(eastPanel == null)
            try
            {
                eastPanel = new Panel();
                eastPanel.setName("Panel42");
                eastPanel.setLayout(new BorderLayout());
                eastPanel.setBackground(Color.lightGray);
                getEastPanel().add(getCenterContainer(), "Center");
                getEastPanel().add(getSpacerLabel5(), "West");
                eastPanel.setBackground(Color.lightGray);
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return eastPanel;
    }

    /**
     * The 40 columns set the preferred width of the folder path field.
     */
    private TextField getFolderField()
    {
        if(folderField == null)
            try
            {
                folderField = new TextField();
                folderField.setName("TextField1");
                folderField.setFont(new Font("dialog", 0, 14));
                folderField.setBackground(Color.white);
                folderField.setColumns(40);
            }
            catch(Throwable exc)
            {
                handleException(exc);
            }
        return folderField;
    }

    /**
     * Its body is empty, so every Throwable sent here by the getters, handlers and layout
     * factories is dropped and the caller continues; a getter may then return null.
     */
    private void handleException(Throwable exception)
    {
    }

    /**
     * Opens the page at the working directory + help + 10.6 through Help.visualizza. The argument
     * plays no part in building the path, so both help buttons open the same place.
     */
    public void help(int i)
    {
        String struttura = "";
        struttura = "help";
        struttura = new StringBuffer(String.valueOf(struttura)).append(FS).append("10.6").toString();
        Help.visualizza(new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append(FS).append(struttura).toString());
    }

    /**
     * This instance listens to all nine buttons and to the window events of both itself and the
     * folder dialog; the handlers tell sources apart by identity. Calling getFolderDialog here
     * also builds that dialog and its panels.
     */
    private void registerListeners()
    {
        addWindowListener(this);
        getHelpButton().addActionListener(this);
        getDetailsButton().addActionListener(this);
        getCloseButton().addActionListener(this);
        getAddFileButton().addActionListener(this);
        getOkButton().addActionListener(this);
        getRemoveButton().addActionListener(this);
        getFolderDialog().addWindowListener(this);
        getSecondHelpButton().addActionListener(this);
        getSecondOkButton().addActionListener(this);
        getCancelButton().addActionListener(this);
    }

    /**
     * Builds the main window: side spacers west and east, the file area in the centre,
     * instructions north, buttons south. The size set at the end replaces the earlier 663x423, and
     * it is what show() records in dimOriginale. When SistemaOp is MAC, a larger size is used.
     */
    private void buildLayout()
    {
        setName("SeqInvia");
        setLayout(new BorderLayout());
        setBackground(Color.lightGray);
        setSize(663, 423);
        setModal(true);
        setTitle("Invia");
        add(getSpacerLabel(), "West");
        add(getRightSpacerLabel(), "East");
        add(getCenterPanel(), "Center");
        add(getNorthPanel(), "North");
        add(getSouthPanel(), "South");
        registerListeners();
        setSize(690, 460);
        if(CostantiGlobali.SistemaOp.equals("MAC"))
            setSize(740, 480);
    }

    /**
     * Clears the List, both path vectors and the total, drops the file chooser so it is rebuilt,
     * and puts the buttons back to their starting state. Called from every show().
     */
    private void inizializzaDati()
    {
        contaScelta = 0;
        choiceFile = null;
        getFileList().removeAll();
        listaFileSelezionati.removeAllElements();
        listaFile.removeAllElements();
        setBottoni();
        getTotalLabel().setText("");
    }

    /**
     * Prepares the next display so focus will go to OK again at activation. The centring done here
     * is followed by show(), which restores the saved size and centres again.
     */
    public void inizializza()
    {
        bFocus = true;
        setModal(true);
        centraDialog(this, 80, 10);
    }

    /**
     * Standalone launch: makes a modal dialog and shows it. If the WindowCloser class can be
     * loaded and built with a Window, it is attached; any failure there is ignored and the dialog
     * still appears.
     */
    public static void main(String args[])
    {
        try
        {
            SeqInvia aSeqInvia = new SeqInvia(new Frame());
            aSeqInvia.setModal(true);
            // Installs the IDE's window closer when it is available
            try
            {
                Class componentClass = Class.forName("com.ibm.uvm.abt.edit.WindowCloser");
                Class classArgs[] = new Class[1];
                Class class$0;
                // Loads java.awt.Window once and keeps it in windowClass; a ClassNotFoundException
                // becomes a NoClassDefFoundError, which the surrounding catch drops.
                if((class$0 = windowClass) == null)
                    try
                    {
                        windowClass = class$0 = Class.forName("java.awt.Window");
                    }
                    catch(ClassNotFoundException classnotfoundexception)
                    {
                        throw new NoClassDefFoundError(classnotfoundexception.getMessage());
                    }
                classArgs[0] = class$0;
                java.lang.reflect.Constructor methodConstructor = componentClass.getConstructor(classArgs);
                Object argsp[] = {
                    aSeqInvia
                };
                methodConstructor.newInstance(argsp);
            }
            catch(Throwable exception)
            {
            }
            aSeqInvia.setVisible(true);
        }
        catch(Throwable exception)
        {
            System.err.println("Exception occurred in main() of java.awt.Dialog");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * Closes the folder dialog, then adds every entry of the typed folder whose full path contains
     * ".CCF" in any case, skipping paths already listed. The test covers the folder part of the
     * path too, and a name like a.ccf.bak also matches. Example: C:\in holds a.ccf, b.txt and
     * c.CCF, and a.ccf is already listed; only C:\in\c.CCF is added, and contaS is 1.
     */
    private void loadFilesFromFolder()
    {
        getFolderDialog().dispose();
        if(getFolderField().getText().trim().equals(""))
        {
            getErrorDialog().setTitle("Errore");
            derrore.cancellaRighe();
            derrore.setRiga2("Non e' stata indicata");
            derrore.setRiga3("alcuna cartella.");
            getErrorDialog().setModal(true);
            centraDialog(derrore, 120, 30);
            derrore.show();
        } else
        {
            String pathFolder = getFolderField().getText().trim();
            // Adds a trailing separator so that joining with a bare name gives a path: "C:\in"
            // becomes "C:\in\".
            if(!pathFolder.substring(pathFolder.length() - 1).equals(FS))
                pathFolder = new StringBuffer(String.valueOf(pathFolder)).append(FS).toString();
            // File.list returns null when the path is not a directory or cannot be read, and an
            // empty array for an empty folder; both cases get the same message.
            String fileDir[] = (new java.io.File(pathFolder)).list();
            if(fileDir == null || fileDir.length == 0)
            {
                getErrorDialog().setTitle("Errore");
                derrore.cancellaRighe();
                derrore.setRiga2("Nella cartella indicata non");
                derrore.setRiga3("non esistono file.");
                getErrorDialog().setModal(true);
                centraDialog(derrore, 120, 30);
                derrore.show();
            } else
            {
                int j = 0;
                int contaS = 0;
                String str = "";
                boolean nonSeleziono = true;
                boolean validaFile = false;
                for(int i = 0; i < fileDir.length; i++)
                {
                    nonSeleziono = true;
                    str = new StringBuffer(String.valueOf(pathFolder)).append(fileDir[i]).toString();
                    if(str.toUpperCase().indexOf(".CCF") != -1)
                    {
                        validaFile = true;
                        for(int k = 0; k < listaFileSelezionati.size(); k++)
                            if(listaFileSelezionati.elementAt(k).equals(str))
                                nonSeleziono = false;

                        if(nonSeleziono)
                        {
                            // The whole path is stored as it is, as addFile does.
                            listaFileSelezionati.addElement(new StringBuffer(String.valueOf(pathFolder)).append(fileDir[i]).toString());
                            j = listaFileSelezionati.size();
                            contaS++;
                            // The List shows only the name with a leading space; the full path
                            // stays in the vector.
                            getFileList().add(new StringBuffer(" ").append(fileDir[i]).toString());
                            String str2 = "   Totale dei file selezionati : ";
                            getTotalLabel().setText(new StringBuffer(String.valueOf(str2)).append(j).toString());
                        }
                    }
                }

                // The error appears only when no .CCF entry was found at all. If matches were
                // found but all were already listed, contaS is 0 yet the buttons below are still
                // enabled.
                if(contaS == 0 && !validaFile)
                {
                    getErrorDialog().setTitle("Errore");
                    derrore.cancellaRighe();
                    derrore.setRiga2("La  cartella selezionata  non ");
                    derrore.setRiga3("contiene file predisposti per");
                    derrore.setRiga4("la trasmissione telematica.");
                    getErrorDialog().setModal(true);
                    centraDialog(derrore, 120, 30);
                    derrore.show();
                    return;
                }
                getRemoveButton().setEnabled(true);
                getDetailsButton().setEnabled(true);
                getOkButton().setEnabled(true);
                return;
            }
        }
    }

    /**
     * Hands listaFileSelezionati to the ImpostaChiavi dialog with operation type "I", disposes
     * this dialog, and blocks on the modal one. If its getParam() returns 2 afterwards, this
     * dialog is shown again. show() then clears the list, so the user starts over.
     */
    private void openFileListDialog()
    {
        getKeySetupDialog().setTitolo(getTitle());
        getKeySetupDialog().setTipoOp("I");
        getKeySetupDialog().setListaFile(listaFileSelezionati);
        getKeySetupDialog().setModal(true);
        centraDialog(getKeySetupDialog(), 80, 10);
        // Disposed before the modal show, so only the key dialog is on screen while it runs.
        dispose();
        getKeySetupDialog().show();
        if(getKeySetupDialog().getParam() == 2)
            show();
    }

    /**
     * Starting state: only add and close are usable, since remove, details and OK need at least
     * one file.
     */
    public void setBottoni()
    {
        getAddFileButton().setEnabled(true);
        getAddFileButton().requestFocus();
        getDetailsButton().setEnabled(false);
        getRemoveButton().setEnabled(false);
        getOkButton().setEnabled(false);
        getCloseButton().setEnabled(true);
    }

    /**
     * Runs on every display. The size saved at the first call is restored before centraDialog
     * shortens it, so the height does not shrink over repeated shows. inizializzaDati then empties
     * any earlier selection, and the instruction labels get their text. super.show() blocks here
     * while the dialog is modal.
     */
    public void show()
    {
        riga1 = "";
        riga2 = "";
        if(dimOriginale == null)
            dimOriginale = getSize();
        setSize(dimOriginale.width, dimOriginale.height);
        centraDialog(this, 60, 10);
        getOkButton().requestFocus();
        inizializzaDati();
        getFirstInstructionLabel().setText("   Per selezionare ciascun file premere \"Seleziona file\", al termine premere \"OK\". Per rimuovere un file");
        getInstructionLabel1().setText("   selezionato premere \"Rimuovi file\". Per ulteriori informazioni sui file selezionati premere \"Dettagli lista\".");
        getBoldInstructionLabel().setText("   Si evidenzia che la possibilita' di selezionare piu' file per l'invio non comporta l'invio");
        getInstructionLabel3().setText("   simultaneo di tutti i file selezionati, che vengono inviati al sistema uno alla volta.");
        getInstructionLabel4().setText("   ");
        super.show();
    }

    /**
     * Opens the folder dialog prefilled with the path from Userinfo.getInvio(). Its OK leads to
     * loadFilesFromFolder, and Annulla just closes it.
     */
    private void showFolderDialog()
    {
        getFolderDialog().setModal(true);
        centraDialog(getFolderDialog(), 30, 10);
        getFolderDialog().setTitle("Invia - Scegli cartella");
        String str = Userinfo.getInvio();
        getFolderField().setText(str);
        getFolderField().requestFocus();
        getFolderLabel().setText("   Indicare il nome della cartella dove risiedono i file da inviare.");
        getOkHintLabel().setText("   Al termine premere \"OK\".");
        getFolderHintLabel2().setText("   ");
        getFolderDialog().show();
    }

    /**
     * Opens the modal file chooser in the Userinfo.getInvio() folder and adds the chosen file to
     * both the vector and the List. A cancelled chooser gives getFile() null, and nothing happens.
     * A missing or zero-length file, or a path already listed by exact string match, shows an
     * error and adds nothing.
     */
    private void addFile()
    {
        getFileDialog().setModal(true);
        centraDialog(getFileDialog(), 80, 10);
        getFileDialog().setTitle("Invia - Scegli il file");
        String dir = Userinfo.getInvio();
        getFileDialog().setDirectory(dir);
        getFileDialog().show();
        if(getFileDialog().getFile() != null)
        {
            // The full path is the chooser's directory joined straight to the file name, with no
            // separator added here.
            String filePathName = new StringBuffer(String.valueOf(getFileDialog().getDirectory())).append(getFileDialog().getFile()).toString();
            String nomeFile = getFileDialog().getFile();
            java.io.File f = new java.io.File(filePathName);
            if(!f.exists() || f.length() == 0L)
            {
                getErrorDialog().setTitle("Errore");
                derrore.cancellaRighe();
                derrore.setRiga2("Il file selezionato non esiste");
                derrore.setRiga3("oppure risulta vuoto.");
                getErrorDialog().setModal(true);
                centraDialog(derrore, 120, 30);
                derrore.show();
            } else
            {
                boolean nonSeleziono = true;
                for(int k = 0; k < listaFileSelezionati.size(); k++)
                    if(listaFileSelezionati.elementAt(k).equals(filePathName))
                        nonSeleziono = false;

                if(!nonSeleziono)
                {
                    getErrorDialog().setTitle("Errore");
                    derrore.cancellaRighe();
                    derrore.setRiga2("Il file selezionato risulta");
                    derrore.setRiga3("gia' inserito nella lista.");
                    getErrorDialog().setModal(true);
                    centraDialog(derrore, 120, 30);
                    derrore.show();
                    return;
                }
                // The path is stored as chosen and shown as " a.ccf". Unlike the folder load, no
                // ".CCF" filter applies here.
                listaFileSelezionati.addElement(filePathName);
                int i = listaFileSelezionati.size();
                getFileList().add(new StringBuffer(" ").append(nomeFile).toString());
                String str = "   Totale dei file selezionati : ";
                getTotalLabel().setText(new StringBuffer(String.valueOf(str)).append(i).toString());
                getRemoveButton().setEnabled(true);
                getDetailsButton().setEnabled(true);
                getOkButton().setEnabled(true);
                // Focus moves to OK only if bFocus is still true.
                requestInitialFocus();
            }
        }
    }

    /**
     * Only activations of this dialog matter; those of the folder dialog are ignored.
     */
    public void windowActivated(WindowEvent e)
    {
        if(e.getSource() == this)
            onWindowActivated(e);
    }

    public void windowClosed(WindowEvent windowevent)
    {
    }

    /**
     * The main dialog is disposed through both closeDialog and onCloseWindow, while a close on the
     * folder dialog only disposes that one. getFolderDialog() here returns the cached instance
     * that registerListeners built.
     */
    public void windowClosing(WindowEvent e)
    {
        if(e.getSource() == this)
            closeDialog(e);
        if(e.getSource() == this)
            onCloseWindow(e);
        if(e.getSource() == getFolderDialog())
            onFolderDialogClosing(e);
    }

    public void windowDeactivated(WindowEvent windowevent)
    {
    }

    public void windowDeiconified(WindowEvent windowevent)
    {
    }

    public void windowIconified(WindowEvent windowevent)
    {
    }

    /**
     * Only the opening of this dialog resets the buttons; the folder dialog's opening does not.
     */
    public void windowOpened(WindowEvent e)
    {
        if(e.getSource() == this)
            onWindowOpened(e);
    }


    /**
     * Runs at class initialization, before any constructor reads FS.
     */
    static 
    {
        FS = File.separator;
    }
}
