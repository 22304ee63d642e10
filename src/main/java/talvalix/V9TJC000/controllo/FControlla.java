/*
 * Runs an AWT workflow that checks an input file with a control module loaded at run time, then
 * reports the outcome. The main dialog lists modules found under the prog directory. After the
 * user picks one, a name dialog sets the output names, an overwrite dialog may ask for
 * confirmation, and startControlProcess starts two threads on this same Runnable: one calls the
 * module's main, the other polls its percentage. A summary dialog then shows totals and can open
 * the diagnostic viewer. A separate multi-file path feeds each chosen file to the module's
 * scriviMulti, and the resulting temporary file is then checked as one input.
 */
package talvalix.V9TJC000.controllo;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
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
import java.awt.List;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

import talvalix.V9TJU000.utility.CercaClasse;
import talvalix.V9TJU000.utility.CercaDir;
import talvalix.V9TJU000.utility.ClassRunner;
import talvalix.V9TJU000.utility.CostantiGlobali;
import talvalix.V9TJU000.utility.CurrentDirectory;
import talvalix.V9TJU000.utility.DErrore;
import talvalix.V9TJU000.utility.DErroreControllo;
import talvalix.V9TJU000.utility.DErroreTesto;
import talvalix.V9TJU000.utility.FVisual;
import talvalix.V9TJU000.utility.GestioneIntestazioneXML;
import talvalix.V9TJU000.utility.HashCodeManagerXML;
import talvalix.V9TJU000.utility.Help;
import talvalix.V9TJU000.utility.Img;
import talvalix.V9TJU000.utility.LenNoEvent;
import talvalix.V9TJU000.utility.LocalClassLoader;
import talvalix.V9TJU000.utility.LogError;
import talvalix.V9TJU000.utility.OptionManager;
import talvalix.V9TJU000.utility.PCorso;
import talvalix.V9TJU000.utility.ReadXMLFileSAX;
import talvalix.V9TJU000.utility.Userinfo;
import talvalix.V9TJU000.utility.ValidaLunghezza;
import talvalix.V9TJU000.utility.VerificaLunghezzaNome;
import talvalix.V9TJU000.utility.XMLException;

/**
 * Controlla file di un determinato tipo di documento
 *
 * Permette la selezione del file da controllare
 * Avvia il controllo tramite un Thread specifico
 * Comunica l'avanzamento del controllo
 * Permette la scelta tra produzione del solo diagnostico o anche del file controllato
 * Mostra il riepilogo e il diagnostico del controllo
 */
public class FControlla extends Dialog implements ActionListener,ItemListener,WindowListener, Runnable{
	/**
	 * Each filled slot holds the module's full descrizione string, then ';', then the fully
	 * qualified class name. Slot i pairs with item i of the choice that was filled by the same
	 * loader, so a choice index is used directly as an index here. loadModuleList stops with an
	 * error once more than 50 modules qualify.
	 */
	private String[] moduleEntries = new String[50];		// descrizioni dei moduli installati seguite dal nome della classe
	/**
	 * Created together with controlThread in startControlProcess. controlThread starts it from
	 * run() just before calling the module's main, so polling begins as the control begins.
	 */
	private Thread gaugeThread = null;
	private Thread controlThread = null;
	private File dgnFile ;
	/**
	 * Written on the event thread by requestCancel and read on the two worker threads (by the
	 * gauge loop and by chiamaControllo), hence volatile. startControlProcess resets it to false
	 * before every run.
	 */
	private volatile boolean cancelled = false;
	/**
	 * focusOnce clears it after the first activation, so later activations of this dialog do not
	 * pull focus back to the OK button; inizializza and show(int) set it again.
	 */
	private boolean focusPending = true;				// booleano per l'evento focus
	/**
	 * readXmlHeader clears it, and show() stops right after reading the XML header when it is
	 * true.
	 */
	private boolean xmlReadAborted = false;
	public static String FS = File.separator;
	private Thread spareThread	= null;
	private File selectedFile = null;
	private Button cancelButton = null; 				// bottone annulla della scelta del nome
	private Button continueButton = null; 				// bottone continua
	private Button closeOkButton = null; 				// bottone ok del riepilogo
	private Button helpButton = null; 				// tasto help 
	private Button help1Button = null; 				// tasto help 
	private Button help11Button = null; 				// tasto help 
	private Button help111Button = null; 				// tasto help
	private Button okButton = null; 				// bottone ok scelta del nome
	private Button ok1Button = null; 				// bottone ok scelta del modulo
	private Button cancel11Button = null; 				// bottone annulla dialog file esistenti
	private Button closeButton = null; 				// bottone chiudi del riepilogo
	private Button cancel2Button = null; 				// bottone annulla
	private Button cancel3Button = null; 				// bottone annulla durante l'elaborazione 
	private Checkbox conformiCheckbox = null; 			// checkbox controllo e creazione del file dei documenti conformi
	private Checkbox soloControlloCheckbox = null; 			// checkbox selezione solo controllo
	private CheckboxGroup checkboxGroup = null; 			// checkboxGroup delle due checkbox
	private Choice docChoice = null; 				// lista input tipo di documento
	private Dialog controlDialog = null; 				// dialog file gia' esistenti
	private Dialog controlDialog2 = null; 				// dialog riepilogo controllo
	private Dialog mainDialog = null; 				// dialog scelta nome del file
	private Dialog processingDialog = null;				// dialog controllo in corso
	private DErrore inputErrorDialog = null; 			// pannello di errore2
	private DErrore errorDialog = null; 				// pannello di errore
	private FileDialog fileDialog = null; 				// dialog selezione file
	private Img attentionImage = null; 				// immagine "attenzione"
	private Img infoImage = null; 					// immagine "info"
	private Label spacerLabel1 = null;
	private Label spacerLabel2 = null;
	private Label spacerLabel3 = null;
	private Label spacerLabel4 = null;
	private Label spacerLabel5 = null;
	private Label spacerLabel6 = null;
	private Label composeTitleLabel = null;
	private Label composeTitleLabel2 = null;
	private Label infoLabel2 = null;
	private Label infoLabel3 = null;
	private Label infoLabel4 = null;
	private Label summaryLabel1 = null;
	private Label summaryLabel2 = null;
	private Label summaryLabel3 = null;
	private Label summaryLabel4 = null;
	private Label summaryLabel5 = null;
	private Label existsLabel = null;
	private Label dgnNameLabel = null;
	private Label outNameLabel = null;
	private Label docTypeLabel = null;
	private Label okLabel1 = null;
	private Label okLabel10 = null;
	private Label okLabel11 = null;
	private Label okLabel111 = null;
	private Label okLabel12 = null;
	private Label okLabel8 = null;
	private Label okLabel9 = null;
	private Label selDocLabel = null;
	private Label selDocLabel1 = null;
	private Label nameFileLabel = null;
	private Label existsInfoLabel = null;
	private Label continueQuestionLabel = null;
	private Label emptyLabel3 = null;
	private Panel bottomPanel = null;
	private Panel textFieldPanel = null;
	private Panel checkboxPanel = null;
	private GridLayout unusedGridLayout1 = null;
	private Panel docTypePanel = null;
	private GridLayout unusedGridLayout2 = null;
	private Panel bottomButtonPanel = null;
	private FlowLayout unusedFlowLayout1 = null;
	private Panel closeButtonPanel = null;
	private FlowLayout unusedFlowLayout2 = null;
	private Panel checkboxContainer = null;
	private Panel okButtonPanel = null;
	private Panel closeButtonPanel2 = null;
	private FlowLayout unusedFlowLayout3 = null;
	private FlowLayout unusedFlowLayout4 = null;
	private GridLayout unusedGridLayout3 = null;
	private Panel infoPanel = null;
	private Panel okLabelsPanel = null;
	private GridLayout unusedGridLayout4 = null;
	private GridLayout unusedGridLayout5 = null;
	private Panel summaryPanel = null;
	private GridLayout unusedGridLayout6 = null;
	private Panel supplyPanel = null;
	private Panel supplyTitlePanel = null;
	private GridLayout unusedGridLayout7 = null;
	/**
	 * Built the first time getProcessingDialog runs, which addListeners triggers during
	 * initComponents. inizializza and show(int) use this field directly, so they depend on that
	 * construction having happened.
	 */
	private PCorso progressPanel = null;
	private TextField fileNameField = null;
	/**
	 * Recreated from the current directory by show() and show(int), so module classes are looked
	 * up afresh for each session. Every ClassRunner in this class receives this loader.
	 */
	private LocalClassLoader classLoader;   			// classLoader per accesso classi
	/**
	 * Set by startControlProcess from the text after ';' in the selected moduleEntries slot. The
	 * control call, the progress polling, the cancel notice and the summary request all target
	 * this class.
	 */
	private String controlClassName;				// nome della classe di controllo
	/**
	 * Full diagnostic path, built by esiste from Userinfo.getDocEsito(), the chosen name and
	 * '.dgn'. It is passed to the module, read back by showSummary and opened by the diagnostic
	 * viewer.
	 */
	protected String nomedgn;					// nome del file dgn associato all'operazione di controllo
	protected String nomeout;					// nome del file controllato associato
	/**
	 * The value is 0 before a launch, 1 once both threads exist, and 2 after controlThread has
	 * claimed the control role. run() reads it to know which of the two threads is entering.
	 */
	private int runState = 0;						// stato dei thread di controllo
	private File outFile;							// oggetto file del file controllato 
	/**
	 * startControlProcess sets it to true. chiamaControllo sets it to false once the module's main
	 * has returned or failed, which ends the polling loop even when a 100 % reading never arrived.
	 */
	private volatile boolean gaugeRunning = true;			// flag che specifica se il gauge deve mantenere il ciclo
	/**
	 * Together with the three fields below, filled only by readDgnTotals from the diagnostic's
	 * totals record, each already formatted by formatNumber. showSummary empties them first.
	 */
	private String totalDocs;						// numero totale di documenti dichiarati
	private String totalOk;							// numero di documenti senza segnalazioni 
	private String totalDiscarded;					// numero di documenti scartati in quanto non conformi
	private String totalSigned;						// numero di documenti con segnalazioni
	/**
	 * Set in show() from the XML header or from the input's first line, and later replaced in
	 * showSummary by the code found in the diagnostic. It drives which module is preselected and
	 * the maximum length of the output name.
	 */
	private String codiceFornitura = "";			// codice fornitura del file controllato
	private String dClassName= "";					// nome della classe DClassName
	private String gestoreClassName= "";					// nome della classe gestoreClassName
	private DErroreControllo errorControlDialog = null; 					// pannello di errore da utilizzare per il controllo.
	private SeqEsito1 diagnosticDialog= null;			// riferimento al dialogo del visualizzatore diagnostici
	private TextArea infoTextArea = null; 				// text area messaggi riepilogo
	private Panel errorPanel = null;				// pannello del riepilogo
	private BorderLayout unusedBorderLayout1 = null;
	private Panel cardPanel = null;
	private CardLayout unusedCardLayout1 = null;
	private Panel cardHolderPanel = null;
	private CardLayout unusedCardLayout2 = null;
	private Panel westCardPanel = null;
	private CardLayout unusedCardLayout3 = null;
	private Panel bodyPanel = null;
	private Button help2Button = null; 				// tasto help
	private Choice docMultiChoice = null;				// lista input tipo di documento per multi 
	private Dialog multiDialog = null;				// dialog controllo fornitura su piu file
	private Label emptyLabel = null;
	private Label spacerLabel8 = null;
	private Label spacerLabel7 = null;
	private Label spacerLabel9 = null;
	private Label emptyLabel2 = null;
	private Label supplyDataLabel = null;
	private Label selDocLabel2 = null;
	private Panel docChoicePanel = null;
	private BorderLayout unusedBorderLayout2 = null;
	private Panel fileNamePanel = null;
	private GridLayout unusedGridLayout8 = null;
	private Panel actionPanel = null;
	private GridLayout unusedGridLayout9 = null;
	private Panel listRootPanel = null;
	private BorderLayout unusedBorderLayout3 = null;
	private Panel eastPanel = null;
	private CardLayout unusedCardLayout4 = null;
	private Panel westPanel = null;
	private CardLayout unusedCardLayout5 = null;
	private Panel multiButtonPanel = null;
 	private FlowLayout unusedFlowLayout5 = null;
	private Panel fileAreaPanel = null;
	private GridLayout unusedGridLayout10 = null;
	private List fileList= null;					// lista dei file gia' elaborati
  	private Button addFileButton = null;				// aggiunge file alla lista 
  	private VerificaLunghezzaNome nameLengthChecker = new VerificaLunghezzaNome();    	// oggetto per verificare la lunghezza del nome
	private Button cancelMultiButton = null;			// bottone annulla
	private Button okMultiButton = null;				// bottone ok
	private Button detailsButton = null;				// bottone dettagli lista
	private DErroreTesto errorTextDialog = null;			// finestra di messaggio di errore
	/**
	 * Number of the next file the multi-file module expects. It is 0 before the first file, then
	 * one more than the file number returned by scriviMulti for the last accepted file.
	 */
	private int currentFileIndex = 0;				// indice del file corrente
	/**
	 * Number of files making up the supply, as reported by scriviMulti for the last accepted file.
	 * It is reset to 0 when a selection sequence ends or the dialog is reset.
	 */
	private int totalFiles = 0;					// numero file che costituisce la fornitura
	private Label fileListTitleLabel = null;
	private Panel centerMainPanel = null;
	private Label totalLabel = null;
	/**
	 * Index into moduleEntries of the module in use. It is set from whichever choice is active, so
	 * in multi-file mode it points into the entries written by loadMultiModules rather than
	 * loadModuleList.
	 */
	private int selectedIndex = 0;					// modulo di controllo selezionato
	private String filePath = "";
	private String fileName = "";
	private String baseName = "";
	private String shortName = "";
	private String selectedFileName = "";		// nome del file selezionato
	/**
	 * Decides whether chiamaControllo passes two or three arguments to the module, and whether
	 * showSummary looks for a controlled file.
	 */
	private boolean soloDiagnostico = false;			// flag indica se deve essere solo prodotto il diagnostico oppure anche il file controllato
  	/**
  	 * addedFiles and addedResults are kept in step: entry i of each describes the same accepted
  	 * file. Both are appended together in selectMultiFiles and printed side by side by
  	 * showFileList.
  	 */
  	private Vector addedFiles = new Vector();		// lista file elaborati
  	private Vector addedResults = new Vector();		// lista esito elaborazione file
	/**
	 * scriviMulti appends each selected file to this temporary file. startMultiControl then checks
	 * it as the input, and deleteFileTemp removes it from every close or cancel handler wired in
	 * actionPerformed.
	 */
	private String tempFilePath = System.getProperty("user.dir")+FS+"fomulti";
	private String listPath = System.getProperty("user.dir")+FS+"flista";
	private Label elaborationLabel = null;
	private Panel titlePanel = null;
	private GridLayout unusedGridLayout11 = null;
 	private FVisual visualDialog = null;  	 
	private int modulesCount = 0;
	private Label selectFileHintLabel = null;
	/**
	 * Set by show(int) and cleared by show(). It chooses which help page help() opens.
	 */
	private boolean multiMode = false;				// indica se il controllo e' su piu' file
	/**
	 * Element 0 of the module's getParametri result. When true, selectMultiFiles keeps asking for
	 * files until the user cancels, instead of stopping at totalFiles.
	 */
	private boolean multiFile = false;				// indica se il modulo gestisce il controllo su piu' file
	/**
	 * Element 1 of getParametri, or true in the big version. When true, soloDiagnostico is forced
	 * to false and the two checkboxes are hidden.
	 */
	private boolean creaFileControllato = false; 			// indica se il modulo crea sempre il file controllato
	private OptionManager optionManager = new OptionManager();	// tipo di versione installata
	/**
	 * Defaults to 26. It drops to 8 when gestoreListaAutentica reports "0" as the name length for
	 * codiceFornitura, and both controllaFile and validateFileName recompute it.
	 */
	private int maxNameLength = 26; // lunghezza massima ammessa del nome del file
	private GestoreListaAutentica gestoreListaAutentica = new GestoreListaAutentica();
	/**
	 * Set by loadModuleList when too many modules are found, so that show() stops before
	 * displaying the choice.
	 */
	private boolean moduleLimitReached = false;
	/**
	 * True only when the XML header's supply code has record type "X". When it is false, show()
	 * reads the code from the input's first text line instead.
	 */
	private boolean fileXmlGestito= false;
	private boolean isXml = false;// indica se il file scelto e' un file XML
	private boolean verificaXmlAbsolute = false;//indica se il file XML scelto fa parte del sistema XML 1.0
	private ReadXMLFileSAX xmlReader;			// oggetto di lettura e verifica del file xml selezionato
	private GestioneIntestazioneXML intestazione ;		// oggetto che rappresenta l'intestazione di un file xml
	private HashCodeManagerXML hashCodeManager =null;	//oggetto per il calcolo del codice di hash del record
/**
 * Costruttore del FControlla.
 *
 */
public FControlla(Frame parent) {
	// Only this constructor builds the components and registers the listeners. The other three
	// create a bare dialog, on which inizializza and show(int) would find progressPanel unset.
	super(parent);
	initComponents();
}

public FControlla(Frame parent, String title) {
	super(parent, title);
}

public FControlla(Frame parent, String title, boolean modal) {
	super(parent, title, modal);
}

public FControlla(Frame parent, boolean modal) {
	super(parent, modal);
}


/**
 * Gestione azioni relative all'interfaccia utente.
 */
public void actionPerformed(ActionEvent e) {
	
	// BOTTONE: Annulla 
	if (e.getSource() == this.getCancelButton()) 
		onCancelClicked(e);
	
	// The same Annulla button also runs cancelAction, after the handler above has deleted the
	// temporary file. The name dialog closes and the module choice is shown again with the file
	// already chosen.
	if (e.getSource() == this.getCancelButton())
		cancelAction();

	// BOTTONE: OK (riepilogo)
	if (e.getSource() == this.getCloseOkButton()) 
		onCloseOkClicked(e);

	// OK on the summary runs three handlers in order: the summary dialog is disposed, the
	// temporary multi-file input is deleted, and then the diagnostic viewer opens on nomedgn.
	if (e.getSource() == this.getCloseOkButton()) 
		this.onCloseOkCleanup(e);

	// LANCIO DIAGNOSTICI
	if (e.getSource() == this.getCloseOkButton()) 
		this.onCloseOkShowDiagnostic(e);

	// BOTTONE: ANNULLA
	if (e.getSource() == this.getCancel2Button()) 
		onCancel2Clicked(e);

	// BOTTONE: ANNULLA (file esistenti)
	if (e.getSource() == this.getCancel11Button()) 
		onCancel11Clicked(e);

	// CANCELLA FILE TEMP
	if (e.getSource() == this.getCancel11Button()) 
		this.onCancel11Cleanup(e);

	// Annulla on the overwrite dialog closes it, deletes the temporary file, then reopens the name
	// dialog so a different name can be typed.
	if (e.getSource() == this.getCancel11Button()) 
		this.onCancel11ShowMain(e);

	// BOTTONE: CONTINUA
	if (e.getSource() == this.getContinueButton()) 
		onContinueClicked(e);

	// LANCIACONTROLLINCORSO
	if (e.getSource() == this.getContinueButton()) 
		this.onContinueStart(e);

	// BOTTONE: HELP
	if (e.getSource() == this.getHelpButton()) 
		onHelpClicked(e);

	// BOTTONE: HELP
	if (e.getSource() == this.getHelp1Button()) 
		onHelp1Clicked(e);

	// BOTTONE: HELP
	if (e.getSource() == this.getHelp11Button()) 
		onHelp11Clicked(e);

	// BOTTONE: ANNULLA
	if (e.getSource() == this.getCancel3Button()) 
		onCancel3Clicked(e);

	// BOTTONE: CHIUDI
	if (e.getSource() == this.getCloseButton()) 
		onCloseClicked(e);

	// BOTTONE: HELP
	if (e.getSource() == this.getHelp111Button()) 
		onHelp111Clicked(e);

	// CONTROLLA SU PIU' FILE
	//========================
	
	// BOTTONE: ANNULLA
	if (e.getSource() == this.getCancelMultiButton()) 
		this.onCancelMultiCleanup(e);

	// Annulla in the multi-file dialog deletes the temporary file before disposing the dialog, so
	// a partly assembled supply does not stay on disk.
	if (e.getSource() == this.getCancelMultiButton()) 
		this.onCancelMultiClicked(e);

	// BOTTONE: HELP
	if (e.getSource() == this.getHelp2Button()) 
		onHelp2Clicked(e);

	// BOTTONE: AGGIUNGI 
	if (e.getSource() == this.getAddFileButton()) 
		onAddFileClicked(e);

	// BOTTONE: OK
	if (e.getSource() == this.getOkMultiButton()) 
		this.onOkMultiDispose(e);

	// OK in the multi-file dialog is handled in two steps. The handler above has already disposed
	// the dialog; startMultiControl then runs the ordinary single-file flow on the temporary file,
	// starting with the name dialog.
	if (e.getSource() == this.getOkMultiButton()) 
		this.onOkMultiClicked(e);

	// BOTTONE: DETTAGLI
	if (e.getSource() == this.getDetailsButton()) 
		onDetailsClicked(e);

	// BOTTONE: CHIUDI
	if (e.getSource() == this.getCloseButton()) 
		this.onCloseCleanup(e);

	// SITUAZIONE INIZIALE:
	//=====================
	 
	// BOTTONE: OK
	if (e.getSource() == this.getOkButton()) 
		onOkClicked(e);


	// BOTTONE: OK
	if (e.getSource() == this.getOk1Button()) 
		onOk1Clicked(e);
	
}


/**
 * Gestisce la progress bar relativa alla percentuale di completamento del controllo. 
 */
public void aggiornaGauge (){
	// Runs on gaugeThread. Two ClassRunner objects are prepared once, one for getPercentuale and
	// one for setAnnulla. The loop then polls the module once a second and updates the bar and the
	// text line.
	LogError.getLogError().debug("Controllo - aggiornaGauge()");
	try{
		ClassRunner cr	= new ClassRunner(classLoader, controlClassName, "getPercentuale");
		LogError.getLogError().debug(controlClassName+"getPercentuale()");
		cr.setNumberOfArguments(0);
		cr.setNumArgConstructor(0);
		cr.createInstance();
		// setAnnulla is invoked inside the loop only once cancelled is true, and again on every
		// later tick, always with the single argument added here.
		ClassRunner cr1	= new ClassRunner(classLoader, controlClassName, "setAnnulla");
		cr1.setNumberOfArguments(1);
		cr1.setNumArgConstructor(0);
		cr1.createInstance();
		cr1.addArgument(new Boolean(false));
		int percentuale = 0;
		// The loop ends when a reading of 100 has been accepted, or when chiamaControllo clears
		// gaugeRunning after the module's main returns.
		while(percentuale < 100 && gaugeRunning == true){
			Object parametri[]	= null;
  			// The displayed value leaves 0 only after a reading below 100 arrives. Readings 0, 0,
  			// 100 leave it at 0, and the loop then waits for gaugeRunning. Readings 0, 40, 100
  			// show 40 and then 100, which ends the loop.
  			Integer percentTemp	= (Integer)cr.invokeMethod();
  			// un 100% letto al primo ciclo non viene mostrato
  			if(percentTemp.intValue() != 100 || percentuale != 0)
				percentuale = percentTemp.intValue();
			progressPanel.SetValue(percentuale);
			String commento2 = "Controllo del file "+getBaseName()+" in corso... "+ percentuale + " %";
			progressPanel.setCommento1(commento2);
			// requestCancel sets the flag on the event thread; it is forwarded to the module here,
			// at most about one second later.
			if(cancelled == true) 		
				cr1.invokeMethod();
			try{
				Thread.sleep(1000);
			}
			catch (InterruptedException e){}
		}
	}
	catch(Throwable e)
	{
		// Any failure while polling, for example a module without getPercentuale, closes the
		// progress dialog and shows error CO-02. The control thread keeps running on its own.
		e.printStackTrace();
		processingDialog.dispose();
  		this.getErrorDialog();
	    errorDialog.cancellaRighe();
		errorDialog.setRiga2("Errore nella procedura");
		errorDialog.setRiga3("di controllo del file. ");
		errorDialog.setRiga4("Errore: CO-02.");
		errorDialog.setModal(true);
		centerComponent(errorDialog,120,30);
		this.getErrorDialog().show();
	}	
}

/**
 * Formatta un numero in stringa.
 *
 * @param strSource String
 * @return String
*/
private String formatNumber(String strSource)
{
	String outStr = "";
	String segno = "";
	String strPad = " ";

	strSource = strSource.trim();
	// Long.valueOf drops leading zeros and throws NumberFormatException on non-numeric text. That
	// exception propagates to readDgnTotals and on to showSummary.
	outStr = (Long.valueOf(strSource)).toString();
		
	// The result is always 21 characters, right-aligned, with '.' between groups of three digits.
	// Sixteen digits and their five separators fill the buffer exactly.
	char[] bufOut = new char[21];			

	int offset = outStr.length();
	int passi = 0;

	// Example: "00001234" becomes "1234". Digits 4, 3 and 2 go into slots 20 to 18, a '.' into
	// slot 17 and '1' into slot 16. Slots 0 to 15 get the pad character, so the result is 16
	// spaces followed by "1.234".
	for(int i=20;i>=0;i--)
	{
		if (offset > 0)
		{
			bufOut[i] = outStr.substring(offset - 1, offset).charAt(0);
			offset--;
			passi++;
			if (passi == 3)
			{
				// A separator is written only when more digits remain, so "123" gives "123" and
				// not ".123".
				if (offset > 0)
				{
					i--;						
					bufOut[i] = '.';
					passi = 0;
				}
			}
		}
		else
		{
			if (segno.equals("-"))
			{
				bufOut[i] = '-';
				segno = " ";
			}
			else
				bufOut[i] = strPad.charAt(0);
		}
	}
	String ret = new String(bufOut);
	return ret	;
}	

/**
 * Annulla la dialog principale (schermata iniziale) 
 */
public void bAnnulla_ActionEvents()
{
	// Disposes the name dialog, then re-shows this dialog through Dialog.show rather than the
	// overridden show(). This way no new file dialog opens and the file, names and supply code
	// already chosen are kept.
	getMainDialog().dispose() ;
	super.show() ;
	return;
}

/**
 * Centra un componente rispetto allo screen size.
 *
 */
private void centerComponent(Component c, int w, int h)
{
	// The height is cut by the fraction CostantiGlobali.riduzione before centering. The cut
	// applies to the component's current size, so every call on the same component shrinks it
	// again.
	Dimension size		= Toolkit.getDefaultToolkit().getScreenSize();
	Dimension immSize	= c.getSize();
	
	// Example with a 1280x1024 screen, a 500x400 dialog, a reduction of 0.1, w=120 and h=30: the
	// height becomes 360, and the location is ((1280-500)/2+120, (1024-360)/2+30) = (510, 362).
	immSize.height		= (int)(immSize.height * (1-CostantiGlobali.riduzione)) ; 
	c.setSize			(immSize.width, immSize.height);
	// centro sullo schermo piu' un offset
	c.setLocation((size.width - immSize.width) / 2 + w, (size.height - immSize.height) / 2 + h);	
}


/**
 * Controlla se il file scelto e' stato gia' inserito nella lista. 
 *
 * @param fileName String
 * @return boolean
 */
private boolean isFileAdded(String fileName)
{	
	// Exact, case-sensitive match against the full paths stored in addedFiles. An empty list
	// returns false.
	for(int i=0;i<addedFiles.size();i++)
		if(fileName.equals(addedFiles.elementAt(i)))
			return true;
	return false;
}

/**
 * Esegue il controllo del file tramite la classe del modulo e ne mostra il riepilogo. 
 *
 */
public void chiamaControllo() {
	// Runs on controlThread, just after gaugeThread has been started from run(). The module's main
	// receives the input path and the diagnostic path, plus the controlled-file path unless only
	// the diagnostic is wanted. The call blocks this thread until the module finishes.
	LogError.getLogError().debug("Controllo - chiamaControllo()");
	String args [];
	// Example: in solo-diagnostic mode the array is {input path, nomedgn}; otherwise it is {input
	// path, nomedgn, nomeout}. nomeout still holds a value in both cases, which is why it is
	// printed below.
	if(!isSoloDiagnostico()){
		args = new String[3]; 
		args[0] = getFilePath();
		args[1] = nomedgn;
		args[2] = nomeout;
   	}else {
		args = new String[2]; 
		args[0] = getFilePath();
		args[1] = nomedgn;
	}
	System.out.println("chiamacontrollo (nomeout): "+ nomeout);
	try { 
		System.out.println("chiamacontrollo (nomeClasse): "+ controlClassName);
		LogError.getLogError().debug(controlClassName+".main()");
		// main takes one argument: the whole String array is added as a single argument object.
		ClassRunner cr	= new ClassRunner(classLoader, controlClassName, "main");
		cr.setNumberOfArguments(1);
		cr.setNumArgConstructor(0);
		cr.createInstance();
		cr.addArgument(args);
		cr.invokeMethod();
		// The progress dialog is closed before any result is shown, so the summary or the error
		// dialog does not open on top of it.
		processingDialog.dispose();
		LogError.getLogError().debug("ferma :"+cancelled);
		// After a cancel, the partial outputs are deleted rather than summarised. The controlled
		// file is looked for only when one was requested.
		if(cancelled == true) { 
			File tempDgn	= new File(nomedgn);
			if(tempDgn.exists() == true)
				tempDgn.delete();
			if(!isSoloDiagnostico()){
				File tempOut	= new File(nomeout);
				if(tempOut.exists() == true)
					tempOut.delete();
			}
		}
		else {
			// showSummary throws, so its failures fall into the catch below and are reported in
			// the same way as failures of the control itself.
			showSummary();
		}
	}
    catch(Throwable e){
		System.out.println("eccezione chiamacontrollo");
	    e.printStackTrace();
		processingDialog.dispose();
		String errControllo			= "";
	    try{ 	    
	    	// The module's getMainException text, when not empty, selects the detailed error
	    	// dialog, which shows that text as the report. Any failure while reading it leaves the
	    	// text empty, and the short CO-01 message is used instead.
	    	ClassRunner cr2 = new ClassRunner(classLoader,controlClassName,"getMainException");
			cr2.setNumberOfArguments(0);
			cr2.setNumArgConstructor(0);
			cr2.createInstance();
			errControllo = (String)cr2.invokeMethod();
			LogError.getLogError().debug("E' stato  riscontrato un errore durante la procedura di controllo del file\n Exception: "+errControllo);
	    }
	    catch(Throwable ce){

	    }
	    if(!errControllo.equals("")) {
			getErrorControlDialog().setTipoErrore(0);
			getErrorControlDialog().setHelp(System.getProperty("user.dir")+FS+"help"+FS+"documenti1.html");
			getErrorControlDialog().setRiga1Text("Elaborazione interrotta.");
			getErrorControlDialog().setRiga2Text("   E' stato  riscontrato un errore durante la procedura di");
			// With an empty base name, as in a multi-file run where startMultiControl clears it,
			// the line with the file path is left out.
			if(getBaseName().equals("")) {
				getErrorControlDialog().setRiga3Text("   controllo del file.");
				getErrorControlDialog().setRiga4Text("");
			}else {
			 	getErrorControlDialog().setRiga3Text("   controllo del file:");
				getErrorControlDialog().setRiga4Text("          "+getFilePath()+".");
			}
			getErrorControlDialog().setRiga5Text("   Si consiglia di verificare il motivo dell'interruzione.");
			getErrorControlDialog().setRiga6Text("   Per visualizzare e/o stampare  il  report  dell' errore");
			getErrorControlDialog().setRiga7Text("   premere \"Dettagli\", altrimenti premere \"Chiudi\".");
			getErrorControlDialog().setTesto(errControllo);
	   		getErrorControlDialog().show();
	    }else{	    	
		    getErrorDialog();
		    errorDialog.cancellaRighe();
			errorDialog.setRiga2("Errore nella procedura ");
			errorDialog.setRiga3("di controllo  del file.");
			errorDialog.setRiga4("Errore: CO-01.");
			errorDialog.setModal(true);
			centerComponent(errorDialog,120,30);
			this.getErrorDialog().show();
	    }
	}
	// Reached after success, cancel and every failure handled above alike, so the gauge loop stops
	// within one more tick.
	gaugeRunning	= false;
}


/**
 * Invoca il visualizzatore diagnostici 
 *
 */
private  void showDiagnosticResults(){
  	// The viewer opens directly on the diagnostic just written, since nomedgn still holds the name
  	// used for this run.
  	getDiagnosticDialog().showDiretta(this.nomedgn);
}

/**
 * Pulizia delle etichette della dialog di scelta del nome 
 *
 */
private void clearDetailLabels(){
	// Resets the name-dialog text lines so that text from an earlier file, such as an overwrite
	// warning, does not stay behind when controllaFile fills only some of them.
	getInfoLabel1().setText("");
	getInfoLabel2().setText("");
	getInfoLabel3().setText("");
 	getInfoLabel4().setText("");
 	getSummaryLabel4().setText("");
 	getSummaryLabel1().setText("");
 	getSummaryLabel2().setText("");
 	getSummaryLabel5().setText("");
}

/**
 * Chiude la dialog
 */
private void onSelfClosing(WindowEvent evt) {
	// The window close box on the module-choice dialog only disposes it. The session can be
	// started again later through show() or show(int).
	try {
	  dispose();
	}
	catch(Throwable e) {
		handleException(e);
	}
}


/**
 * Mostra la dialog di scelta del nome del file 
 */
private void onCancel11ShowMain(ActionEvent e) {
	try {
       getMainDialog().show();
	}
	catch(Throwable te) {
		handleException(te);
	}
}



/**
 * Chiude la dialog di scelta del nome quando si schiaccia la crocetta
 */
private void onMainDialogClosing(WindowEvent evt) {
	try {
      getMainDialog().dispose();
	}
	catch(Throwable te) {
		handleException(te);
	}
}

/**
 * Chiude la dialog relativa al riepilogo del controllo 
 */
private void onControlDialog2Closing(WindowEvent evt) {
	try {
		  getControlDialog2().dispose();
	}
	catch(Throwable te) {
		handleException(te);
	}
}


/**
 * Mostra la documentazione del Controllo
 */
private void onHelp1Clicked(ActionEvent e) {
	try {
		help(2);
	}
	catch(Throwable te) {
		handleException(te);
	}
}

/**
 * Mostra la documentazione del Controllo
 */
private void onHelp11Clicked(ActionEvent e) {
	try {
		help(3);
	}
	catch(Throwable te) {
		handleException(te);
	}
}

/**
 * Richiama il metodo requestCancel 
 */
private void onCancel3Clicked(ActionEvent e) {
	try {
		this.requestCancel();
	}
	catch(Throwable te) {
		handleException(te);
	}
}
/** 
 * Mostra un messaggio di errore sul nome del file, disabilitando i bottoni durante la visualizzazione
 */
private void onError(LenNoEvent evt) {
	// The OK and Annulla buttons stay disabled while the modal error dialog is open. show() blocks
	// until that dialog closes, after which both buttons are enabled again.
	try {
		getOkButton().setEnabled(false);
		getCancelButton().setEnabled(false);
		this.getInputErrorDialog().show();
		getOkButton().setEnabled(true);
		getCancelButton().setEnabled(true);
	}
	catch(Throwable te) {
		handleException(te);
	}
}


/**
 * Chiude la dialog dei file gia' esistenti 
 */
private void onControlDialogClosing(WindowEvent evt) {
	try {
		getControlDialog().dispose();
	}
	catch(Throwable te) {
		handleException(te);
	}
}

/**
 * Richiede l'interruzione del controllo in corso tramite <code>requestCancel()</code>
 */
private void onProcessingClosing(WindowEvent evt) {
	// The close box of the progress window does not dispose it here. It requests a cancel instead,
	// and chiamaControllo disposes the dialog when the module's main returns.
	try {
		this.requestCancel();
	}
	catch(Throwable te) {
		handleException(te);
	}
}

/**
 * Chiude la dialog del riepilogo
 */
private void onCloseOkClicked(ActionEvent ae) {
	try {
		getControlDialog2().dispose();
	}
	catch(Throwable te) {
		handleException(te);
	}
}

/**
 * Chiude la dialog relativa al riepilogo del controllo 
 */

private void onCloseClicked(ActionEvent ae) {
	try {
		getControlDialog2().dispose();
	}
	catch(Throwable te) {
		handleException(te);
	}
}

/**
 * Mostra la documentazione del diagnostico dopo aver effettuato un controllo
 */
private void onHelp111Clicked(ActionEvent e) {
	try {
		help(4);
	}
	catch(Throwable te) {
		handleException(te);
	}
}

/**
 * mostra il diagnostico relativo al controllo appena eseguito
 */
private void onCloseOkShowDiagnostic(ActionEvent e) {
	try {
		showDiagnosticResults();
	}
	catch(Throwable te) {
		handleException(te);
	}
}

/**
 * Chiude la dialog dei file gia' esistenti
 */
private void onCancel11Clicked(ActionEvent e) {
	try {
      getControlDialog().dispose();
	}
	catch(Throwable te) {
		handleException(te);
	}
}

/**
 * Associa la checkbox "Solo controllo" al checkboxGroup
 */
private void setSoloControlloGroup()
{
	try
	{
		// Both checkboxes share one CheckboxGroup, so they behave as radio buttons.
		// isSoloDiagnostico is then derived from the state of Solo controllo alone.
		getSoloControlloCheckbox().setCheckboxGroup(getCheckboxGroup());		
	}
	catch(Throwable e)
	{
		handleException(e);
	}
}

/**
 * Chiude la dialog se si schiaccia il bottone Annulla
 */
private void onCancel2Clicked(ActionEvent e) {
	try {
		this.dispose();
	}
	catch(Throwable te) {
		handleException(te);
	}
}

/**
 * Lancia il controllo a seguito di un click sul bottone Continua 
 */
private void onContinueStart(ActionEvent e) {
	try {
		  startControlProcess();
	}
	catch(Throwable te) {
		handleException(te);
	}
}


/**
 * Associa la checkbox dei documenti conformi al checkboxGroup
 */
private void setConformiGroup()
{
	try
	{
		getConformiCheckbox().setCheckboxGroup(getCheckboxGroup());		
	}
	catch(Throwable e)
	{
		handleException(e);
	}
}

/**
 * Richiama il metodo requestFocus sul bottone di OK del riepilogo
 */
private void onControlDialogActivated(WindowEvent e) {
	try {
       getCloseOkButton().requestFocus();
	}
	catch(Throwable te) {
		handleException(te);
	}
}

/**
 * chiude la dialog dei file gia' esistenti
 */

private void onContinueClicked(ActionEvent e) {
	try {
		getControlDialog().dispose();
	}
	catch(Throwable te) {
		handleException(te);
	}
}


/**
 * Richiama il metodo requestFocus sul bottone annulla 
 */
private void onDialogActivated(WindowEvent e) {
	try {
      getCancel11Button().requestFocus();
	}
	catch(Throwable te) {
		handleException(te);
	}
}


/**
 * Mette il focus sul text Field
 */
private void onMainActivated(WindowEvent e) {
	try {
       getFileNameField().requestFocus();
	}
	catch(Throwable te) {
		handleException(te);
	}
}

/**
 * Mostra la documentazione del Controllo
 */
private void onHelpClicked(ActionEvent e) {
	try {
		help(1);
	}
	catch(Throwable te) {
		handleException(te);
	}
}

/**
 * Imposta il focus alla prima attivazione della dialog
 */
private void onSelfActivated(WindowEvent e) {
	try {
       // Delegates to focusOnce, so only the first activation after inizializza or show(int) moves
       // focus to the OK button.
       this.focusOnce();
	}
	catch(Throwable te) {
		handleException(te);
	}
}


/**
 * Controlla se il nome del file indicato sia valido 
*/
private void onOkClicked(ActionEvent e) {
	try {
		this.validateFileName();
	}
	catch(Throwable te) {
		handleException(te);
	}
}




/**
 * Richiama il metodo di cancellazione del file temporaneo
 */
private void onCancelClicked(ActionEvent e) {
	try {
		deleteFileTemp();  
	}
	catch(Throwable te) {
		handleException(te);
	}
}
/**
 * Richiama il metodo di cancellazione del file temporaneo
 */

private void onCancel11Cleanup(ActionEvent e) {
	try {
		deleteFileTemp();  
	}
	catch(Throwable te) {
		handleException(te);
	}
}

/**
 * Richiama il metodo di cancellazione del file temporaneo
 */
private void onCancelMultiCleanup(ActionEvent e) {
	try {
		deleteFileTemp();  
	}
	catch(Throwable te) {
		handleException(te);
	}
}


/**
 * Chiude la dialog di scelta del nome e mostra la dialog principale
 */
private void cancelAction() {
	try {
		this.bAnnulla_ActionEvents();
	}
	catch(Throwable te) {
		handleException(te);
	}
}


/**
 * Richiama il metodo che verifica il tipo di controllo scelto
 */
private void onOk1Clicked(ActionEvent e) {
	try {
		this.scegliControllo();
	}
	catch(Throwable te) {
		handleException(te);
	}
}


/**
 * Richiama il metodo help apposito per mostrare l'help in linea
 */
private void onHelp2Clicked(ActionEvent e) {
	try {
		help(5);
	}
	catch(Throwable te) {
		handleException(te);
	}
}

/**
 * Imposta lo stato dei bottoni all'apertura della dialog multi-file
 */
private void onMultiOpened(WindowEvent e) {
	try {
		setBottoni();
	}
	catch(Throwable te) {
		handleException(te);
	}
}

/**
 * richiama il cancella file temporaneo
 */

private void onCloseOkCleanup(ActionEvent e) {
	try {
		deleteFileTemp();
	}
	catch(Throwable te) {
		handleException(te);
	}
}


/**
 * lancia la selezione di un file alla volta
 *
 */
private void onAddFileClicked(ActionEvent e) {
	try {
		selectMultiFiles();
	}
	catch(Throwable te) {
		handleException(te);
	}
}
/**
 * richiama il cancella file temporaneo
 */
private void onCloseCleanup(ActionEvent e) {
	try {
		deleteFileTemp();
	}
	catch(Throwable te) {
		handleException(te);
	}
}
/**
 * avvia il controllo della fornitura su piu' file
 */
private void onOkMultiClicked(ActionEvent e) {
	try {
		startMultiControl();
	}
	catch(Throwable te) {
		handleException(te);
	}
}

/**
 * mostra la lista di file
 */
private void onDetailsClicked(ActionEvent e) {
	try {
		showFileList();
	}
	catch(Throwable te) {
		handleException(te);
	}
}


/**
 * carica i parametri relativi al controllo
 */

private void onItemChanged(ItemEvent e) {
	try {
		// Each change of the selected document type reloads the module's parameters, so checkbox
		// visibility and creaFileControllato follow the module now selected.
		loadControlParameters();
	}
	catch(Throwable te) {
		handleException(te);
	}
}

/**
 * Gestisce l'annullamento delle azioni di controllo su piu file
 */
private void onCancelMultiClicked(ActionEvent e) {
	try {
		getMultiDialog().dispose();
	}
	catch(Throwable te) {
		handleException(te);
	}
}

/**
 * Chiude la dialog multi-file alla conferma 
 */
private void onOkMultiDispose(ActionEvent e) {
	try {
		getMultiDialog().dispose();
	}
	catch(Throwable te) {
		handleException(te);
	}
}


/**
 * Permette di chiudere la dialog multi-file
 */

private void onMultiClosing(WindowEvent evt) {
	try {
		getMultiDialog().dispose();
	}
	catch(Throwable te) {
		handleException(te);
	}
}



/**
 * Controlla il file scelto dall'utente
 * 
 * Controlla la presenza del file e che non sia vuoto, poi mostra la dialog di scelta del nome
 *
 * @return il valore -1 nel caso qualche condizione preliminare non e' verificata o 0 in caso affermativo
 */
public int controllaFile() {
	// A missing or zero-length input is rejected with a modal error and -1 is returned;
	// scegliControllo then reopens the file dialog. Otherwise the name dialog is prepared and
	// shown.
	LogError.getLogError().debug("Controllo - controllaFile()");
	File fileControl	= new File(this.getFilePath());
	if(fileControl.exists() == false){
 		this.getErrorDialog().cancellaRighe();
		this.getErrorDialog().setRiga2("Il file selezionato non esiste");
		this.getErrorDialog().setModal(true);
 		centerComponent(errorDialog,120,30);
 		this.getErrorDialog().show();
		return -1;
	}
	if(fileControl.length() == 0L){
		this.getErrorDialog().cancellaRighe();
		this.getErrorDialog().setRiga2("Il file selezionato è vuoto");
		this.getErrorDialog().setModal(true);
 		centerComponent(errorDialog,120,30);
 		this.getErrorDialog().show();
		return -1;
	}
	// mostra la dialog di scelta del nome
	getMainDialog().setTitle("Controlla - "+getModuleTitle()+" - "+this.getSelectedFileName());
	// The proposed output name is the shortened input name. It is preselected, so typing replaces
	// it entirely.
	getFileNameField().setText(getShortName());
	getFileNameField().selectAll();
	getFileNameField().requestFocus();
	// The text lines describe one output (.dgn) in solo-diagnostic mode and two outputs (.dgn and
	// .dcm) otherwise.
	clearDetailLabels();
   	if(isSoloDiagnostico())
   	{
		getInfoLabel1().setText("        Al  termine  del  controllo verrà  creato  un  file  diagnostico  con");
		getInfoLabel2().setText("        estensione \" dgn \".");
		getInfoLabel3().setText("");
		// An empty short name, as in a multi-file run, asks the user to type a name instead of
		// presenting a proposal.
		if(getShortName().equals(""))
		{
		 	getInfoLabel4().setText("        Indicare  il nome  da  assegnare  al  file  diagnostico.");
		}
		else
		{
	 		getInfoLabel4().setText("        Il  nome  proposto  dall' applicazione  al  file  è  il  seguente:");
		}		
	}	
   	else
   	{
		getInfoLabel1().setText("        Al  termine  del  controllo  verranno  creati  i  seguenti  file :");
		getInfoLabel2().setText("          - un file diagnostico con estensione \" dgn \";");
		getInfoLabel3().setText("          - un file contenente solo documenti conformi con estensione \" dcm \".");
		getInfoLabel4().setText("        Il nome proposto dall'applicazione  ad  entrambi i file  è  il  seguente:");
	}	
	if(!getShortName().equals(""))
   	{
   		// Existence is tested only for the proposed name; esiste checks again whatever name is
   		// finally typed.
   		File dcmFile = new File(Userinfo.getDocControllati()+getShortName()+".dcm");
   		File dgnFile = new File(Userinfo.getDocEsito()+getShortName()+".dgn");
   		boolean existDcm = false;
   		boolean existDgn = false; 
   		if(dgnFile.exists())
   			existDgn =true;
   		if(dcmFile.exists())
   			existDcm =true;
  		// Four cases are covered: no output exists (no notice), both exist, only the .dgn exists,
  		// or only the .dcm exists, each with its own notice.
  		if(existDgn == false && existDcm==false)
   			getSummaryLabel4().setText("");
   		if(existDgn == true && existDcm==true)
   			getSummaryLabel4().setText("     N.B. Sia il file diagnostico che quello controllato sono già presenti.");
   		else
   		{
   			if(existDgn == true )
   				getSummaryLabel4().setText("        N.B. Il file diagnostico risulta già presente.");
  			else if(existDcm == true )
	   		{
   				getSummaryLabel4().setText("        N.B. Il file controllato risulta già presente.");
 			}
 		}
   		// When the proposed .dcm path equals the input path, this warning replaces the overwrite
   		// notice and the user must change the name. esiste also refuses such a name.
   		if(this.getFilePath().equals(Userinfo.getDocControllati()+getShortName()+".dcm"))
	   	{
   			getSummaryLabel4().setText("ATTENZIONE! Il file di input e quello di output hanno lo stesso nome.");
   			getSummaryLabel1().setText("E' NECESSARIO attribuire un nome diverso da quello proposto.");
 		}
   		else
	   		getSummaryLabel1().setText("E'  possibile  attribuire  un  nome  diverso  da quello proposto.");
 	}
   	// For a supply code whose listed file-name length is "0", the limit is 8 characters; otherwise
   	// it is 26. The same rule is applied again in validateFileName.
   	maxNameLength = 26;
	if(gestoreListaAutentica.getLunghezzaNomeFile(codiceFornitura).equals("0"))
		maxNameLength = 8;
   	getSummaryLabel5().setText("Il nuovo nome puo' essere composto al massimo da "+ maxNameLength+" caratteri");
   	getSummaryLabel2().setText("tra lettere  e/o  numeri.                                                                     ");
   	// The name dialog is modal, so show() returns only after the dialog is disposed by OK (through
   	// validateFileName and esiste) or by Annulla. 0 is returned after that, whatever the user
   	// chose.
   	getMainDialog().show();
	return 0;
}

/**
 * Restituisce la lunghezza del record del diagnostico se la dimensione del file
 * ne e' un multiplo non nullo, altrimenti 0
 * 
 * @return lunghezza del record o zero
 */
private int checkFileBlocks(){

	// The gestore class, built with the supply code and "D", is asked for the record length. That
	// length is returned only when the diagnostic's size is a positive multiple of it.
	File dgn_file = new File(nomedgn);
	int recordLength = 0;
	long lenDgn = dgn_file.length();
	Integer lengthTemp = new Integer(0);
	try{ 	    
		// The constructor takes two arguments and getLunghezza takes none; the counts must be set
		// before createInstance and invokeMethod.
		ClassRunner cr = new ClassRunner(classLoader,gestoreClassName,"getLunghezza");
 		cr.setNumArgConstructor(2);
		cr.addArgConstructor(this.codiceFornitura);
		cr.addArgConstructor(new String("D"));
		cr.createInstance();
		cr.setNumberOfArguments(0);
		lengthTemp  = (Integer)cr.invokeMethod();
		Object parametri[]	= null;
	}
	catch(Throwable e)
	{
		e.printStackTrace();
		
	}
	
	// A failed lookup leaves 0, which is returned before the modulo so no division by zero takes
	// place.
	if(lengthTemp.intValue() == 0)
		return 0; 
	
	// Example with a record length of 120: a 600-byte diagnostic gives 120, while a 610-byte or
	// empty one gives 0.
	if ((lenDgn % lengthTemp.intValue()) == 0 && lenDgn>0){
		recordLength = lengthTemp.intValue();
	}
	
	return recordLength;
}

/**
 * Controlla che  il nome del file  immesso sia valido
 */
private boolean isValidFileName()
{
	// The raw field text is checked, not the trimmed one, so a leading or trailing space fails
	// here before the length check is reached.
	String fileNameToCheck	= getFileNameField().getText();
	int len  = fileNameToCheck.length();
	int cnt1 = 0;
	String allowedChars	= "1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM_-";
	// Each character must occur in allowedChars, which holds ASCII letters, digits, '_' and '-'.
	// "dati_01" passes, and "dati.01" fails at the '.'. An empty name passes this check and is
	// rejected by the length check in validateFileName.
	for(int i=0; i<len;i++)
	{
	    cnt1	= 0;
		for(int j=0; j<allowedChars.length();j++)
		{
		    if(fileNameToCheck.charAt(i)==allowedChars.charAt(j))
		    {
	   	    	cnt1++;
		    }
		}
		if(cnt1 == 0)//nessun carattere ammesso
		{
			return false;
		}
	}
    return true;

}


/**
 * Cancella il file temporaneo utilizzato per il controllo su piu' file
 */
public void deleteFileTemp()
{	 
	// File.delete returns false without throwing when the file is absent, so every close or cancel
	// handler can call this unconditionally.
	File tempFile	= new File(tempFilePath); 
	tempFile.delete();
 	return;
}

/**
 * Disabilita i bottoni per la scelta del file
 *
 */
private	void disableFileButtons()
{
		// Used while the file dialog and scriviMulti are running, so no second selection, OK or
		// cancel can start in the middle of a file. selectMultiFiles sets the buttons again after
		// its loop.
		getOkMultiButton().setEnabled(false);
		getDetailsButton().setEnabled(false);
		getAddFileButton().setEnabled(false);
		getCancelMultiButton().setEnabled(false);
}

/**
 * Permette di selezionare piu' file che compongono la fornitura
 * 
 * Ogni file scelto viene passato al modulo che ne restituisce l'esito
 */
private void selectMultiFiles() {
	
	selectedFile	= null;
	boolean flag 	= false;
	Vector numBuffer = new Vector();
	int resetIndici = 0;	// azzera i contatori al termine della selezione
	int chiudiDialog = 0;	// chiude la dialog al termine della selezione
  	int dim  = 0;
	String classeDacaricare = null;
	// The supply code is the last five characters of the selected entry, which is the end of the
	// class name stored after ';'. CercaClasse maps that code to the class that handles the
	// "MULTI" step.
	String codiceFornitura =moduleEntries[getDocMultiChoice().getSelectedIndex()].substring(moduleEntries[getDocMultiChoice().getSelectedIndex()].length()-5);
 	classeDacaricare = (new CercaClasse()).getClasse(codiceFornitura, "MULTI");
 	System.out.println("codiceFornitura multi:  "+codiceFornitura);
	// Initialisation and parameter loading happen only for the first file of a supply. Later calls
	// continue from currentFileIndex and totalFiles as the previous call left them.
	if(currentFileIndex == 0) {
		try{	
			ClassRunner cr	= new ClassRunner(classLoader,classeDacaricare,"inizializzaMulti");
			cr.setNumArgConstructor(0);
			cr.setNumberOfArguments(0);
			cr.createInstance();
			cr.invokeMethod();
		}
		catch(Throwable e) {
			// If inizializzaMulti fails, the sequence does not start. Only Seleziona file is
			// enabled again, so the user can retry.
			this.getErrorTextDialog();
			e.printStackTrace();
			centerComponent(this.errorTextDialog,120,30);
	 		this.getErrorTextDialog().setTipoErrore(0);
			this.getErrorTextDialog().setTesto("Impossibile eseguire il\ncontrollo su più file.");
			this.getErrorTextDialog().show();
			getOkMultiButton().setEnabled(false);
			getDetailsButton().setEnabled(false);
			getAddFileButton().setEnabled(true);
	 		return;
		}
		// carica i parametri del modulo
		try{	
			// Element 0 of the returned Vector sets multiFile and element 1 sets
			// creaFileControllato. If the call fails, both default to false.
			ClassRunner cr	= new ClassRunner(classLoader,classeDacaricare,"getParametri");
			cr.setNumArgConstructor(0);
			cr.setNumberOfArguments(0);
			cr.createInstance();
			Vector vettoreTemp = (Vector)cr.invokeMethod();
			System.out.println("parametro 1:  "+(Boolean)vettoreTemp.elementAt(0));
			System.out.println("parametro 2:  "+ (Boolean)vettoreTemp.elementAt(1));
			setMultiFile(((Boolean)vettoreTemp.elementAt(0)).booleanValue());
			setCreaFileControllato(((Boolean)vettoreTemp.elementAt(1)).booleanValue());
		
		}
		catch(Throwable e) {
			e.printStackTrace();
			setMultiFile(false);
			setCreaFileControllato(false);
		}
	}	
	try {
		// One file per pass. The loop ends when the user cancels the file dialog, when scriviMulti
		// fails or reports a code above 15, or, for a module that is not multiFile, when the next
		// expected number exceeds totalFiles.
		while(flag==false)
		{
			String title	= "";
			// The title names the file number expected next. For a module that is not multiFile it
			// also shows the total, for example "Seleziona il file 2 di 3".
			if(currentFileIndex == 0	)
				title	= "Seleziona primo file - "+getModuleTitle();
			else 
			{
				if(isMultiFile()) { // modulo multi file
					title	= "Seleziona il file "+currentFileIndex+" - "+getModuleTitle();
				}
				else{  // modulo multi disco
					title	= "Seleziona il file "+ currentFileIndex+" di "+ totalFiles+" - "+getModuleTitle();
				}
			}
			disableFileButtons();
  			getFileDialog().setTitle(title);
			getFileDialog().setModal(true);
		    getFileDialog().show();
	    	if(getFileDialog().getFile() != null) 
    	    {
				selectedFile				= new File( getFileDialog().getFile() );
				System.out.println("getFileDialog1().getFile(): "+getFileDialog().getFile());
				setFullPath(getFileDialog().getDirectory()+getFileDialog().getFile());
				setElaborating(true);
				System.out.println("nome file completo: "+getFileDialog().getDirectory()+getFileDialog().getFile());
				// scriviMulti appends the chosen file to tempFilePath and returns a Vector laid
				// out as [code, file number, total files, message]. null means the call itself
				// failed and the CM-01 error has already been shown.
				Vector financeVector = runScriviMulti(classeDacaricare,getFilePath(),tempFilePath);
				System.out.println("DMA: <" + financeVector+">");
				setElaborating(false);
				if(financeVector != null)
					System.out.println("DMA: <" + ((Integer)financeVector.elementAt(0)).intValue()+">");
		   	 	if(financeVector != null) {
	    	    	// Code 0: the file is accepted and listed as "number - path", with the path
	    	    	// shortened to 57 characters. currentFileIndex becomes that number plus one.
	    	    	if(((Integer)financeVector.elementAt(0)).intValue()==0) {
						System.out.println("DMA: < 1 >");
 				    	getFileList().add(financeVector.elementAt(1) +" - "+nameLengthChecker.controllaLunghezza(getFilePath(),57));
						System.out.println("DMA: < 2 >");
 			    	    addedFiles.addElement(this.getFilePath());
						System.out.println("DMA: < 3 >");
						addedResults.addElement(financeVector.elementAt(3));
						System.out.println("DMA: < 4 >");
	    	    		currentFileIndex	= ((Integer)financeVector.elementAt(1)).intValue()+1;
						System.out.println("DMA: < 5 >");
		    	    	dim = 1;		   	 	 		
	    	    	}
	    	    	else {
	    	    		this.getErrorTextDialog();
						// Codes above 15 end the whole selection: the counters are reset and the
						// multi dialog closes after the message. Codes 8 to 15 only show the
						// message; the file is not added, so the same number is asked for again.
						// Codes up to 7 add the file as code 0 does and show the message with type
						// 1.
						centerComponent(this.errorTextDialog,120,30);
						// valuta la gravita' dell'errore
	    	    		if(((Integer)financeVector.elementAt(0)).intValue()>15) {
	 				    	this.getErrorTextDialog().setTipoErrore(0);
							flag= true;
							resetIndici = 1;
							chiudiDialog = 1;
	    	    		}else if(((Integer)financeVector.elementAt(0)).intValue()>7) {
	    	    			this.getErrorTextDialog().setTipoErrore(0);
						}
	    	    		else {
	 				    	getFileList().add(financeVector.elementAt(1) +" - "+nameLengthChecker.controllaLunghezza(getFilePath(),57));
	  			    	    addedFiles.addElement(this.getFilePath());
	 						addedResults.addElement(financeVector.elementAt(3));
		    	    		currentFileIndex	= ((Integer)financeVector.elementAt(1)).intValue()+1;
	 				    	this.getErrorTextDialog().setTipoErrore(1);
				    	    dim = 1;		   	 	 		
	    	    		}
				    	this.getErrorTextDialog().setTesto((String) financeVector.elementAt(3));
				    	this.getErrorTextDialog().show();
	    	    	}
	    	    	// totalFiles follows the total reported for each accepted file. Example: after
	    	    	// file 1 of a supply of 3, currentFileIndex is 2 and the label reports 3
	    	    	// files.
	    	    	if(dim!=0) {
						totalFiles = ((Integer)financeVector.elementAt(2)).intValue();
						getTotalLabel().setText("     La fornitura è costituita da "+totalFiles+" file");
						dim =0;
	    	    	}
			 		// For a module that is not multiFile with totalFiles 3, accepting file 3 sets
			 		// currentFileIndex to 4, which ends the loop and marks both counters for
			 		// reset.
			 		if(currentFileIndex > totalFiles && isMultiFile() == false) {
						flag= true;
						resetIndici = 1;
					}
		   	 	}
		   	 	else
	    	    {
 					flag= true;
					resetIndici = 1;
					chiudiDialog = 1;
			   }
			}
	    	else
		    {
				flag= true;
	   		}		
 		}
   		getCancelMultiButton().setEnabled(true);
		// OK and Dettagli are enabled only when the list holds exactly totalFiles entries. This
		// comparison runs before the reset below, so it still uses the final total. For multiFile
		// modules, Seleziona file stays enabled so that further files can be added.
		if(getFileList().getItemCount()==totalFiles && getFileList().getItemCount()>0) {
			getOkMultiButton().setEnabled(true);
			getOkMultiButton().requestFocus();
			getDetailsButton().setEnabled(true);
			if(isMultiFile())
				getAddFileButton().setEnabled(true);
			else
 				getAddFileButton().setEnabled(false);
	    }else{
 	   		getOkMultiButton().setEnabled(false);
			getDetailsButton().setEnabled(false);
			getAddFileButton().setEnabled(true);
 			getAddFileButton().requestFocus();
	   	}
        // Once any file is listed, the module choice is locked, so every file in tempFilePath is
        // written by the same module.
        if(getFileList().getItemCount()>0)
        {
			getDocMultiChoice().setEnabled(false);
   		}
 		// The counters are reset after the button states have been computed, so the next call
 		// starts a new supply from file 0.
 		if(resetIndici != 0) {
		 	currentFileIndex = 0; 
		 	totalFiles = 0;
		}
 		if(chiudiDialog != 0) { 
		 	getMultiDialog().dispose();
    	}
  	}
	catch(Throwable e)  {
		    e.printStackTrace();
        }
}



/**
 * Lancia il controllo tipo fornitura
 *
 * Setta il percorso del file e lancia il controllo del file selezionato
 */
private void startMultiControl() {
	// Turns the assembled temporary file into an ordinary single-file check. The path becomes
	// tempFilePath, the name fields are cleared so no name is proposed, and only the diagnostic is
	// produced unless the module always creates the controlled file.
	selectedIndex	= getDocMultiChoice().getSelectedIndex();
	setFullPath(tempFilePath);
	setFileName("");
	setShortName("");
	setBaseName("");
	setSoloDiagnostico(!getCreaFileControllato());
	controllaFile();
}

/**
 * Costruisce il file di testo della fornitura richiamando il metodo "scriviMulti" del modulo
 *
 * @param className : classe del modulo
 * @param filerif : file selezionato
 * @param filedest : file temporaneo di destinazione
 * @return vettore con l'esito del file selezionato, null in caso di errore
 */
private Vector runScriviMulti(String className, String filerif, String filedest){
	Vector numBuffer	= new Vector();
	try{
			// A fresh module instance is created for each file. The two arguments are the chosen
			// file and the temporary destination, in that order.
			ClassRunner cr	= new ClassRunner(classLoader, className, "scriviMulti");
			cr.setNumArgConstructor(0);
			cr.setNumberOfArguments(2);
			cr.addArgument(filerif);
			cr.addArgument(filedest);
			cr.createInstance();
			numBuffer	= (Vector)cr.invokeMethod();
			return numBuffer;
	}
	catch(Throwable e) {
		this.getErrorDialog();
	    errorDialog.cancellaRighe();
		errorDialog.setRiga2("Errore nella procedura ");
		errorDialog.setRiga3("di elaborazione del file.");
		errorDialog.setRiga4("Errore: CM-01.");
		errorDialog.setModal(true);
		centerComponent(errorDialog,120,30);
		this.getErrorDialog().show();
	}
 	return null;
}

/**
 * mostra in modalita' testo l'elenco dei file selezionati con il relativo esito
 */
private void showFileList() {
    String myString	= "";
	// Example line: "  2/3 - /dati/b.txt - <message>", built from addedFiles and addedResults at
	// index 1, where the number after '/' is the size of addedFiles.
	myString	= myString+"\n         Elenco file costituenti l'intera fornitura ("+addedFiles.size()+" file)"+"\n\n";
	myString	= myString+" Prog.   Nome del file                                 Esito"+"\n\n";
   	for(int i=0;i<addedFiles.size();i++)
	    myString	= myString+ "  "+ (i+1)+"/"+addedFiles.size()+" - "+addedFiles.elementAt(i)+" - "+addedResults.elementAt(i)+"\n";
 	getVisualDialog().setTesto(myString);
	getVisualDialog().setTitle(getMultiDialog().getTitle());
	getVisualDialog().setHelp(System.getProperty("user.dir")+FS+"help"+FS+"documenti1b.html");
	getVisualDialog().setSize(590,380);
	centerComponent(getVisualDialog(),0,0);
	getVisualDialog().show();
}

/** 
 * Verifica se i file di output sono gia' presenti
 * 
 * @param nomeFile : nome del file di output
 */
public void esiste(String nomeFile) {
	LogError.getLogError().debug("Controllo - esiste()");
    // Example: the name "prova" gives nomeout = getDocControllati() + "prova.dcm" and nomedgn =
    // getDocEsito() + "prova.dgn".
    nomeout = Userinfo.getDocControllati()+nomeFile+".dcm";
	System.out.println("esiste - verificaXML : "+isXml);
	System.out.println("esiste - verificaXML_absolute : "+verificaXmlAbsolute);
    // When the input is a recognised XML file, the controlled output gets the suffix "_dcm.xml" in
    // place of ".dcm".
    if (this.verificaXmlAbsolute)
       {nomeout = Userinfo.getDocControllati()+nomeFile+"_dcm.xml";}
    
	LogError.getLogError().debug("NomeOut: "+nomeout);
    nomedgn = Userinfo.getDocEsito()+nomeFile+".dgn";
	LogError.getLogError().debug("Nome DGN: "+nomedgn);
	getExistsLabel().setText("");
	getDgnNameLabel().setText("");
	getOutNameLabel().setText("");
	getExistsInfoLabel().setText("");
	getContinueQuestionLabel().setText("");
	getEmptyLabel3().setText("");
	// An output path equal to the input is refused, because startControlProcess deletes existing
	// outputs before the run. The name dialog is shown again so another name can be typed.
	if(this.getFilePath().equals(nomeout) || this.getFilePath().equals(nomedgn) ) {
 		this.getErrorDialog().cancellaRighe();
		this.getErrorDialog().setRiga1("Il file di input e quello di");
		this.getErrorDialog().setRiga2("output hanno lo stesso nome");
		this.getErrorDialog().setRiga3("Si consiglia di modificare");
		this.getErrorDialog().setRiga4("il nome del file di output");
		this.getErrorDialog().setModal(true);
		centerComponent(errorDialog,120,30);
		this.getErrorDialog().show();
		this.getMainDialog().show();
		return ;
   	}
	// dgnFile and outFile are kept in fields because startControlProcess deletes them. That method
	// therefore must run only after this one.
	outFile   = new File(nomeout);
	dgnFile = new File(nomedgn);
   	VerificaLunghezzaNome controllore = new VerificaLunghezzaNome();
	// If no output exists, the control starts at once. Otherwise the modal confirmation dialog
	// lists the existing paths, shortened to 46 and 40 characters, and its Continua button starts
	// the control.
	if(dgnFile.exists() == false && outFile.exists() == false)
		this.startControlProcess();
	else	{
		getExistsLabel().setText("La procedura ha verificato l'esistenza dei seguenti file:");
		getExistsInfoLabel().setText("Tali file verranno ricoperti o cancellati durante l'elaborazione.");
		getContinueQuestionLabel().setText("Si vuole procedere nell'elaborazione?");
		getEmptyLabel3().setText("");
		if(dgnFile.exists() == true) {
			LogError.getLogError().debug("Controllo lunghezza file DGN");
			getDgnNameLabel().setText(controllore.controllaLunghezza(nomedgn,46));
		}
		if(outFile.exists() == true) {
			getOutNameLabel().setText(controllore.controllaLunghezza(nomeout,40));
			LogError.getLogError().debug("Controllo lunghezza file OUT");
		}
		getCancel11Button().requestFocus();
		this.getControlDialog().setTitle("Controlla - "+getModuleTitle()+" - "+this.getSelectedFileName());
		this.getControlDialog().show();		
	}
}


/**
 * Cancella il controllo in esecuzione
 * 
 * Imposta il flag letto dal thread di aggiornamento, che segnala l'annullamento al modulo
 *
 */
private void requestCancel() {
	// Disabling the button prevents repeated requests. The actual stop is asynchronous: the gauge
	// thread forwards the flag to the module, and chiamaControllo cleans up once main returns.
	getCancel3Button().setEnabled(false);
	cancelled	= true;
}

/**
 * imposta il focus sul bottone OK alla prima attivazione
 */
private void focusOnce()
{
	// Runs on every activation of this dialog, but only the first activation after focusPending
	// was set moves focus to OK.
	if (focusPending) 
	{
		getOk1Button().requestFocus();
		focusPending = false;
	}
}


/**
 * Button "Seleziona file"
 */
private Button getAddFileButton() {
	if(addFileButton == null) {
		try {
			addFileButton = new Button();
			addFileButton.setName("BAggiungi");
			// Starts disabled; setBottoni enables it when at least one multi-file module was
			// found.
			addFileButton.setEnabled(false);
			addFileButton.setLabel("Seleziona file");
		}
		catch(Throwable e) {
			handleException(e);
		}
	}
	return addFileButton;
}
/**
 * Bottone "Annulla" della dialog di scelta del nome
 *
 */
private Button getCancelButton() {
	if(cancelButton == null) {
		try {
			cancelButton = new Button();
			cancelButton.setName("BAnnulla");
			cancelButton.setLabel("Annulla");
		}
		catch(Throwable e) {
			handleException(e);
		}
	}
	return cancelButton;
}
/**
 * Button "Annulla".
 */
private Button getCancelMultiButton() {
	if(cancelMultiButton == null) {
		try {
			cancelMultiButton = new Button();
			cancelMultiButton.setName("BAnnullaMulti");
			cancelMultiButton.setLabel(" Annulla  ");
		}
		catch(Throwable e) {
			handleException(e);
		}
	}
	return cancelMultiButton;
}
/**
 * Bottone "Continua"
 *
 */
private Button getContinueButton() {
	if(continueButton == null) {
		try {
			continueButton = new Button();
			continueButton.setName("BChiudi1");
			continueButton.setLabel("Continua");
		}
		catch(Throwable e) {
			handleException(e);
		}
	}
	return continueButton;
}
/**
 * Bottone "OK"
 *
 */
private Button getCloseOkButton() {
	if(closeOkButton == null) {
		try {
			closeOkButton = new Button();
			closeOkButton.setName("BChiudi11");
			closeOkButton.setLabel("    OK    ");
		}
		catch(Throwable e) {
			handleException(e);
		}
	}
	return closeOkButton;
}
/**
 * Bottone "Help"
 *
 */
private Button getHelpButton() {
	if(helpButton == null) {
		try {
			helpButton = new Button();
			helpButton.setName("BHelp");
			helpButton.setFont(new Font("dialog", 0, 20));
			helpButton.setLabel("?");
		}
		catch(Throwable e) {
			handleException(e);
		}
	}
	return helpButton;
}
/**
 * Bottone "Help"
 *
 */
private Button getHelp1Button() {
	if(help1Button == null) {
		try {
			help1Button = new Button();
			help1Button.setName("BHelp1");
			help1Button.setFont(new Font("dialog", 0, 20));
			help1Button.setLabel("?");
		}
		catch(Throwable e) {
			handleException(e);
		}
	}
	return help1Button;
}
/**
 * Bottone "Help"
 *
 */
private Button getHelp11Button() {
	if(help11Button == null) {
		try {
			help11Button = new Button();
			help11Button.setName("BHelp11");
			help11Button.setFont(new Font("dialog", 0, 20));
			help11Button.setLabel("?");
		}
		catch(Throwable e) {
			handleException(e);
		}
	}
	return help11Button;
}
/**
 * Bottone "Help"
 *
 */
private Button getHelp111Button() {
	if(help111Button == null) {
		try {
			help111Button = new Button();
			help111Button.setName("BHelp111");
			help111Button.setFont(new Font("dialog", 0, 20));
			help111Button.setLabel("?");
		}
		catch(Throwable e) {
			handleException(e);
		}
	}
	return help111Button;
}
/**
 * Bottone "Help"
 *
 */
private Button getHelp2Button() {
	if(help2Button == null) {
		try {
			help2Button = new Button();
			help2Button.setName("BHelp2");
			help2Button.setFont(new Font("dialog", 0, 20));
			help2Button.setLabel("?");
		}
		catch(Throwable e) {
			handleException(e);
		}
	}
	return help2Button;
}
/**
 * Button "Lista".
 */
private Button getDetailsButton() {
	if(detailsButton == null) {
		try {
			detailsButton = new Button();
			detailsButton.setName("BLista");
			// Starts disabled and is enabled only when the list holds as many files as the supply
			// declares.
			detailsButton.setEnabled(false);
			detailsButton.setVisible(true);
			detailsButton.setLabel("Dettagli lista");
		}
		catch(Throwable e) {
			handleException(e);
		}
	}
	return detailsButton;
}
/**
 * Button "OK'
 *
 */
private Button getOkButton() {
	if(okButton == null) {
		try {
			okButton = new Button();
			okButton.setName("BOk");
			okButton.setLabel("    OK    ");
		}
		catch(Throwable e) {
			handleException(e);
		}
	}
	return okButton;
}
/**
 * Button "OK".
 */
private Button getOkMultiButton() {
	if(okMultiButton == null) {
		try {
			okMultiButton = new Button();
			okMultiButton.setName("BOKMulti");
			okMultiButton.setLabel("     OK     ");
		}
		catch(Throwable e) {
			handleException(e);
		}
	}
	return okMultiButton;
}
/**
 * Button "OK".
 *
 */
private Button getOk1Button() {
	if(ok1Button == null) {
		try {
			ok1Button = new Button();
			ok1Button.setName("Button1");
			ok1Button.setLabel("   OK   ");
			ok1Button.setLabel("   OK   ");
		}
		catch(Throwable e) {
			handleException(e);
		}
	}
	return ok1Button;
}
/**
 * Bottone "Annulla".
 *
 */
private Button getCancel11Button() {
	if(cancel11Button == null) {
		try {
			cancel11Button = new Button();
			cancel11Button.setName("Button11");
			cancel11Button.setLabel("Annulla");
		}
		catch(Throwable e) {
			handleException(e);
		}
	}
	return cancel11Button;
}
/**
 * Bottone "Chiudi".
 *
 */
private Button getCloseButton() {
	if(closeButton == null) {
		try {
			closeButton = new Button();
			closeButton.setName("Button111");
			closeButton.setLabel("  Chiudi  ");
		}
		catch(Throwable e) {
			handleException(e);
		}
	}
	return closeButton;
}
/**
 * Bottone "Annulla".
 *
 */
private Button getCancel2Button() {
	if(cancel2Button == null) {
		try {
			cancel2Button = new Button();
			cancel2Button.setName("Button2");
			cancel2Button.setLabel(" Annulla  ");
		}
		catch(Throwable e) {
			handleException(e);
		}
	}
	return cancel2Button;
}
/**
 * Bottone "Annulla".
 *
 */
private Button getCancel3Button() {
	if(cancel3Button == null) {
		try {
			cancel3Button = new Button();
			cancel3Button.setName("Button3");
			cancel3Button.setLabel("Annulla");
		}
		catch(Throwable e) {
			handleException(e);
		}
	}
	return cancel3Button;
}
/**
 * CheckBox "Conformi"
 *
 */
private Checkbox getConformiCheckbox() {
	if(conformiCheckbox == null) {
		try {
			conformiCheckbox = new Checkbox();
			conformiCheckbox.setName("Checkbox1");
			conformiCheckbox.setFont(new Font("dialog", 0, 14));
			conformiCheckbox.setLabel("Controllo e creazione del file contenente i soli documenti conformi");
		}
		catch(Throwable e) {
			handleException(e);
		}
	}
	return conformiCheckbox;
}
/**
 * Checkbox "Solo controllo".
 *
 */
private Checkbox getSoloControlloCheckbox() {
	if(soloControlloCheckbox == null) {
		try {
			soloControlloCheckbox = new Checkbox();
			soloControlloCheckbox.setName("Checkbox11");
			soloControlloCheckbox.setFont(new Font("dialog", 0, 14)); 
			soloControlloCheckbox.setLabel("Solo controllo");
		}
		catch(Throwable e) {
			handleException(e);
		}
	}
	return soloControlloCheckbox;
}

/**
 * CheckboxGroup delle due checkbox 
 */
private CheckboxGroup getCheckboxGroup()
{
	if(checkboxGroup == null)
	{
		try
		{
			checkboxGroup = new CheckboxGroup();
		}
		catch(Throwable e)
		{
			handleException(e);
		}
	}
	return checkboxGroup;
}

/**
 * Indica se il modulo crea sempre il file controllato.
 * 
 * @return : un booleano che indica se creare un nuovo file identico a quello controllato, sgravato dei documenti non conformi.
 */
private boolean getCreaFileControllato() { 
	LogError.getLogError().debug("Controllo - getCreaFileControllato()");
 	return creaFileControllato;
}

/**
 * Choice di selezione del tipo di documento 
 * 
 */
private Choice getDocChoice(){
  if(docChoice == null) {
    try {
      docChoice = new Choice();
      docChoice.setName("CSceltaDoc");
		docChoice.setFont(new Font("dialog", 0, 14));
		docChoice.setBackground(Color.white);
		docChoice.setForeground(Color.black);
		docChoice.setFont(new Font("dialog", 0, 12));
		// regionMatches with ignoreCase compares the first 8 characters of the lower-cased os.name
		// with "mac os x". On such systems the choice gets a light grey background.
		if(System.getProperty("os.name").toLowerCase().regionMatches(true,0,"mac os x",0,8)){ // per cambiare il colore
			docChoice.setBackground(Color.lightGray);
	
		}   
    }
    catch (Throwable e) {
	    handleException(e);
    }
  }
  return docChoice;
}

/**
 * Choice di selezione del tipo di documento per il controllo su piu' file 
 * 
 */
private Choice getDocMultiChoice(){
  if(docMultiChoice == null) {
	    try {
    		docMultiChoice = new Choice();
    		docMultiChoice.setName("CSceltaDocMulti");
			docMultiChoice.setFont(new Font("dialog", 0, 14));
			docMultiChoice.setBackground(Color.white);
			docMultiChoice.setForeground(Color.black);
			if(System.getProperty("os.name").toLowerCase().regionMatches(true,0,"mac os x",0,8)){ // per cambiare il colore
				docMultiChoice.setBackground(Color.lightGray);
		
			} 
   			}
    catch (Throwable e) {
      handleException(e);
    }
  }
  return docMultiChoice;
}

/**
 * Dialog "Controlla" dei file gia' esistenti.
 */
private Dialog getControlDialog() {
  if(controlDialog == null) {
	try {
      // The nested getControlDialog() calls return the field just assigned, because it is no
      // longer null. The field ends up holding the dialog owned by the parent frame, and that is
      // the one returned and shown.
      controlDialog = new Dialog(new Frame());
	  controlDialog.setName("DControk1");
      controlDialog.setLayout(new BorderLayout());
      controlDialog.setBackground(Color.lightGray);
      controlDialog.setBounds(1177, 410, 465, 310);			
      controlDialog.setTitle("Controlla");
      getControlDialog().add(getOkButtonPanel(), BorderLayout.SOUTH);
      getControlDialog().add(getInfoPanel(), BorderLayout.CENTER);
      getControlDialog().add(getAttentionImage(), BorderLayout.WEST);
      controlDialog = new Dialog((Frame)this.getParent());
	  controlDialog.setName("DControk1");
      controlDialog.setLayout(new BorderLayout());
      controlDialog.setBackground(Color.lightGray);
      controlDialog.setBounds(1177, 410, 465, 310);			
	  // On MAC and AIX the dialog is made 20 pixels wider.
	  if(CostantiGlobali.SistemaOp.equals("MAC")|| (CostantiGlobali.SistemaOp.equals("AIX")))//Se siamo su Macintosh oppure su AIX
		  controlDialog.setBounds(1177, 410, 485, 310);
      controlDialog.setTitle("Controlla");
      getControlDialog().add("South", getOkButtonPanel());
      getControlDialog().add("Center", getInfoPanel());
      getControlDialog().add("West", getAttentionImage());
      // Modal, so the show() call in esiste blocks until Continua, Annulla or the close box
      // disposes the dialog.
      controlDialog.setModal(true);
	  getCancel11Button().requestFocus() ;
	  centerComponent(controlDialog,80,20);
    }
    catch(Throwable  e) {
    handleException(e);
    }
  }
  return controlDialog;
}
/**
 * Dialog "Riepilogo".
 *
 */
private Dialog getControlDialog2() {
	if(controlDialog2 == null) {
		try {
			controlDialog2 = new Dialog(new Frame());
			controlDialog2.setName("DControk11");
			controlDialog2.setLayout(new BorderLayout());
			controlDialog2.setBackground(Color.lightGray);
			controlDialog2.setBounds(614, 586, 496, 383);				
			controlDialog2.setTitle("Controlla");
			getControlDialog2().add(getCloseButtonPanel2(), BorderLayout.SOUTH);
			getControlDialog2().add(getErrorPanel(), BorderLayout.NORTH);
			getControlDialog2().add(getBodyPanel(), BorderLayout.CENTER);
			controlDialog2 = new Dialog((Frame)this.getParent());
			controlDialog2.setName("DControk11");
			controlDialog2.setLayout(new BorderLayout());
			controlDialog2.setBackground(Color.lightGray);
			controlDialog2.setBounds(503, 402, 496, 383);				
			controlDialog2.setTitle("Controlla");
			getControlDialog2().add(getCloseButtonPanel2(), BorderLayout.SOUTH);
			getControlDialog2().add(getErrorPanel(), BorderLayout.NORTH);
			getControlDialog2().add(getBodyPanel(), BorderLayout.CENTER);
			controlDialog2.setModal(true);
			centerComponent(controlDialog2,60,20);
		}
		catch(Throwable  e) {
			handleException(e);
		}
	}
	return controlDialog2;
}
/**
 * Dialog "Controlla" di scelta del nome del file.
 *
 */
private Dialog getMainDialog() {
	if(mainDialog == null) {
		try {
			mainDialog = new Dialog(new Frame());
			mainDialog.setName("Dcontroll");
			mainDialog.setLayout(new BorderLayout());
			mainDialog.setBackground(Color.lightGray);
			mainDialog.setBounds(640, -2, 528, 456);
			mainDialog.setTitle("Controlla");
			getMainDialog().add(getCloseButtonPanel(), BorderLayout.SOUTH);
			getMainDialog().add(getSupplyPanel(), BorderLayout.NORTH);
			getMainDialog().add(getSummaryPanel(), BorderLayout.CENTER);
			mainDialog = new Dialog((Frame)this.getParent());
			mainDialog.setName("Dcontroll");
			mainDialog.setLayout(new BorderLayout());
			mainDialog.setBackground(Color.lightGray);
			mainDialog.setBounds(640, -2, 528, 456);
			mainDialog.setTitle("Controlla");
			getMainDialog().add(getCloseButtonPanel(), BorderLayout.SOUTH);
			getMainDialog().add(getSupplyPanel(), BorderLayout.NORTH);
			getMainDialog().add(getSummaryPanel(), BorderLayout.CENTER);
			mainDialog.setModal(true);
			centerComponent(mainDialog,60,10);
		}
		catch(Throwable  e) {
			handleException(e);
		}
	}
	return mainDialog;
}
/**
 * Dialog "In corso".
 *
 */
private Dialog getProcessingDialog() {
	if(processingDialog == null) {
		try {
			// Not made modal, unlike the other dialogs here, so show() in startControlProcess
			// returns and the threads can be started right after it.
			processingDialog= new Dialog(new Frame());				// dialog controllo in corso
			processingDialog.setName("DcontrollInCorso");
			processingDialog.setLayout(new BorderLayout());
			processingDialog.setBackground(Color.lightGray);
			processingDialog.setBounds(1188, 30, 488, 262);
			processingDialog.setTitle("Controlla");
			getProcessingDialog().add(getProgressPanel(), BorderLayout.NORTH);
			getProcessingDialog().add(getBottomPanel(), BorderLayout.SOUTH);
			processingDialog= new Dialog((Frame)this.getParent());				// dialog controllo in corso
			processingDialog.setName("DcontrollInCorso");
			processingDialog.setLayout(new BorderLayout());
			// Only the size set here on the parent-owned instance is kept; centerComponent then
			// reduces its height.
			processingDialog.setBounds(1188, 30, 460, 250);
			processingDialog.setTitle("Controlla");
			getProcessingDialog().add("North", getProgressPanel());
			getProcessingDialog().add("South", getBottomPanel());			
			processingDialog.setBackground(Color.lightGray);
			centerComponent(processingDialog,80,10) ;	
		}
		catch(Throwable  e) {
			handleException(e);
		}
	}
	return processingDialog;
}
/**
 * Dialog "Attenzione!".
 */
private DErrore getInputErrorDialog() {
	if(inputErrorDialog == null) {
		try {
			// On WIN and AIX the dialog is recreated with the parent frame as owner; on other
			// systems the one built on a new Frame is kept.
			inputErrorDialog = new DErrore(new Frame());
			inputErrorDialog.setName("DErrore1");
			inputErrorDialog.setModal(true);
			if(CostantiGlobali.SistemaOp.equals("WIN") || CostantiGlobali.SistemaOp.equals("AIX"))
			{	
				inputErrorDialog = new DErrore((Frame)this.getParent());
				inputErrorDialog.setName("DErrore1");
				}	
			// These preset lines are what onError shows. The other callers clear them with
			// cancellaRighe and write their own text.
			inputErrorDialog.setRiga3("al file (da 1 a 6 caratteri).");			
			inputErrorDialog.setModal(true);
			inputErrorDialog.setRiga2("Indicare il nome da attribuire");			
		}
		catch(Throwable  e) {
			handleException(e);
		}
	}
	return inputErrorDialog;
}
/**
 * Dialog "Errore!".
 *
 */
private DErrore getErrorDialog() {
  if(errorDialog == null) {
    try {
      // On WIN and AIX the error dialog is owned by the parent frame; elsewhere by a new Frame.
      // Callers clear its lines before each use.
      errorDialog = new DErrore(new Frame());
      errorDialog.setName("DErrore51");
      errorDialog.setModal(true);
      if(CostantiGlobali.SistemaOp.equals("WIN") || CostantiGlobali.SistemaOp.equals("AIX"))
	  {		
  		errorDialog	= new DErrore((Frame)this.getParent());
	    errorDialog.setName("DErrore51");}		
		errorDialog.setModal(true);
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return errorDialog;
}


/**
 * Dialog di errore del controllo
 *
 */
private DErroreControllo getErrorControlDialog() {
  if(errorControlDialog == null) {
    try {
      errorControlDialog = new DErroreControllo(new Frame());
      errorControlDialog.setName("DErroreControllo1");
      if(CostantiGlobali.SistemaOp.equals("WIN") || CostantiGlobali.SistemaOp.equals("AIX"))
      {		
    	errorControlDialog	= new DErroreControllo((Frame)this.getParent());
        errorControlDialog.setName("DErroreControllo1");}		
  	  errorControlDialog.setModal(true);

      }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return errorControlDialog;
}

/**
 * crea la finestra per il messaggio di errore testuale
 *
 */
private DErroreTesto getErrorTextDialog() {
  if(errorTextDialog == null) {
    try {
      errorTextDialog = new DErroreTesto(new Frame());
      errorTextDialog.setName("DErroreTesto1");

    	if(CostantiGlobali.SistemaOp.equals("WIN") || CostantiGlobali.SistemaOp.equals("AIX"))
    	{	
    		errorTextDialog	= new DErroreTesto((Frame)this.getParent());
    		errorTextDialog.setName("DErroreTesto1");
    	}		
		errorTextDialog.setModal(true);
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return errorTextDialog;
}

/**
 * Dialog "Controlla fornitura su più file".
 *
 */
private Dialog getMultiDialog() {
	if(multiDialog == null) {
		try {
			// The content is added to the first instance. On WIN and AIX that instance is replaced
			// by a parent-owned one with the same content, 560 pixels wide on AIX and 523 on
			// Windows. On other systems the first instance is kept and widened to 560.
			multiDialog = new Dialog(new Frame());
			multiDialog.setName("FControllaMulti");
			multiDialog.setLayout(new BorderLayout());
			multiDialog.setBackground(Color.lightGray);
			multiDialog.setBounds(38, 691, 523, 375);
			multiDialog.setTitle("Controlla fornitura su più file");
			getMultiDialog().add(getMultiButtonPanel(), BorderLayout.SOUTH);
			getMultiDialog().add(getSpacerLabel8(), BorderLayout.WEST);
			getMultiDialog().add(getSpacerLabel9(), BorderLayout.EAST);
			getMultiDialog().add(getDocChoicePanel(), BorderLayout.CENTER);
			getMultiDialog().add(getFileNamePanel(), BorderLayout.NORTH);
			if(!CostantiGlobali.SistemaOp.equals("WIN") && !CostantiGlobali.SistemaOp.equals("AIX"))
  				multiDialog.setBounds(38, 691, 560, 375);
			else //Se siamo su Windows oppure su AIX
			{		  	
				multiDialog = new Dialog((Frame)this.getParent());
				multiDialog.setName("FControllaMulti");
				multiDialog.setLayout(new BorderLayout());
				multiDialog.setBackground(Color.lightGray);
				if(CostantiGlobali.SistemaOp.equals("AIX"))//Se siamo su AIX
					multiDialog.setBounds(38, 691, 560, 375);
				else //Se siamo su Windows
					multiDialog.setBounds(38, 691, 523, 375);
				multiDialog.setTitle("Controlla fornitura su più file");
				getMultiDialog().add(getMultiButtonPanel(), BorderLayout.SOUTH);
				getMultiDialog().add(getSpacerLabel8(), BorderLayout.WEST);
				getMultiDialog().add(getSpacerLabel9(), BorderLayout.EAST);
				getMultiDialog().add(getDocChoicePanel(), BorderLayout.CENTER);
				getMultiDialog().add(getFileNamePanel(), BorderLayout.NORTH);
			}	  	
			centerComponent(multiDialog,80,30) ;	
			multiDialog.setModal(true);
  		}
		catch(Throwable  e) {
			handleException(e);
		}
	}
	return multiDialog;
}

/**
 * dialog di selezione file
 *
 */
private FileDialog getFileDialog(){
  if(fileDialog == null) {
      try {
	      fileDialog=new FileDialog(new Frame());
	      fileDialog.setName("FileDialog1");
		  fileDialog.setDirectory("");
		  fileDialog.setLayout(null);
	      fileDialog.setTitle("Controlla - Scegli il file");
	      fileDialog = new FileDialog((Frame)this.getParent());
	      fileDialog.setName("FileDialog1");
		  fileDialog.setDirectory("");
		  fileDialog.setLayout(null);
		  String temp1=CurrentDirectory.getRoot();
		  // The start directory is the root up to the first separator found after index 1.
		  // Example: "/home/u/app/" gives "/home/", and "C:\prog\" gives "C:\".
		  fileDialog.setDirectory(temp1.substring(0,temp1.indexOf(FS,1)+1));
	      fileDialog.setTitle("Controlla - Scegli il file");
	      centerComponent(fileDialog,80,10) ;
	    }
	    catch(Throwable ex)
	    {
            handleException(ex);
	    }
    }
    return fileDialog;
}

/**
 * Crea la lista dei file
 */
private List getFileList() {
  if(fileList == null) {
    try {
		fileList = new List();
		fileList.setName("FileList");
		fileList.setBackground(Color.white);
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return fileList;
}

/** 
 * crea riferimento alla dialog visual
 */
private FVisual getVisualDialog() {
  if(visualDialog == null) {
    try {
      visualDialog = new FVisual(new Frame());
      visualDialog.setName("FVisual1");
      if(CostantiGlobali.SistemaOp.equals("WIN") || CostantiGlobali.SistemaOp.equals("AIX") )
	  {	
		  visualDialog = new FVisual((Frame)this.getParent());
	      visualDialog.setName("FVisual1");
	   }			
		visualDialog.setModal(true);
	}
    catch (Throwable e) {
        handleException(e);
	}
  }
  return visualDialog;
}

/**
 *indica se il modulo in uso appartiene al gruppo dei moduli multi-file
 */
private boolean isMultiFile() { 
	return multiFile;
}


/**
 * restituisce il titolo del modulo selezionato
 *
 */
private String getModuleTitle() {
	// The first 35 characters of a descrizione are the module's title. Both loaders accept only
	// descriptions of at least 52 characters, so the substring is always in range for a filled
	// slot.
	return moduleEntries[getSelectedIndex()].substring(0,35).trim();
}


/**
 * Icona "Attenzione!".
 */
private Img getAttentionImage() {
	if(attentionImage == null) {
      try {
		attentionImage = new Img();
		attentionImage.setName("Img1");
		attentionImage.setNome("img"+FS+"att2.gif");
		attentionImage.setAltezza(50); 
		attentionImage.setLarghezza(50);
		attentionImage.setBackground(Color.lightGray);
	   	attentionImage.setLayout(null);
		attentionImage.inizializza();
		attentionImage.setNome("img"+FS+"att2.gif");
      }
      catch(Throwable  e) {
        handleException(e);
      }
	}
	return attentionImage;
}


/**
 * Icona "Info".
 */
private Img getInfoImage() {
  if(infoImage == null) {
    try {
	    infoImage = new Img();
	    infoImage.setName("Img11");
	    infoImage.setNome("img"+FS+"info.gif");
	    infoImage.setAltezza(60); 
	    infoImage.setLarghezza(60);
	    infoImage.setBackground(Color.lightGray);
	    infoImage.setLayout(null);
	    infoImage.inizializza();
    }
    catch(Throwable  e) {
      handleException(e);
    }
  }
  return infoImage;
}

/**
 * legge l'indice del modulo del controllo
 */
private int getSelectedIndex() { 
	return selectedIndex;
}

/**
 * Etichetta nulla.
 */

private Label getEmptyLabel() {
  if(emptyLabel == null) {
    try {
      emptyLabel = new Label();
      emptyLabel.setName("Label1");
	  emptyLabel.setText("");
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return emptyLabel;
}
/**
 * Etichetta distanziatrice.
 *
 */
private Label getSpacerLabel1() {
  if(spacerLabel1 == null) {
    try {
      spacerLabel1 = new Label();
      spacerLabel1.setName("Label112");
      spacerLabel1.setText("     ");
      spacerLabel1.setBackground(Color.lightGray);
    }
    catch (Throwable e) {
      handleException(e);
    }
  }
  return spacerLabel1;
}

/**
 * Etichetta distanziatrice.
 *
 */
private Label getSpacerLabel8() {
	if(spacerLabel8 == null) {
		try {
			spacerLabel8 = new Label();
			spacerLabel8.setName("Label1121");
			spacerLabel8.setText("     ");
			spacerLabel8.setBackground(Color.lightGray);
		}
		catch (Throwable e) {
			handleException(e);
		}
	}
	return spacerLabel8;
}

/**
 * Etichetta distanziatrice.
 *
 */
private Label getSpacerLabel2() {
  if(spacerLabel2 == null) {
    try {
      spacerLabel2 = new Label();
      spacerLabel2.setName("Label12");
      spacerLabel2.setText("      ");
      spacerLabel2.setBackground(Color.lightGray);
    }
    catch (Throwable e) {
      handleException(e);
    }
  }
  return spacerLabel2;
}
/**
 * Etichetta distanziatrice.
 *
 */
private Label getSpacerLabel3() {
  if(spacerLabel3 == null) {
    try {
      spacerLabel3 = new Label();
      spacerLabel3.setName("Label121");
      spacerLabel3.setText("   ");
    }
    catch (Throwable e) {
      handleException(e);
    }
  }
  return spacerLabel3;
}
/**
 * Etichetta distanziatrice.
 *
 */
private Label getSpacerLabel4() {
  if(spacerLabel4 == null) {
    try {
      spacerLabel4 = new Label();
      spacerLabel4.setName("Label1211");
      spacerLabel4.setText("   ");
    }
    catch (Throwable e) {
      handleException(e);
    }
  }
  return spacerLabel4;
}

/**
 * Etichetta distanziatrice.
 *
 */
private Label getSpacerLabel5() {
  if(spacerLabel5 == null) {
    try {
      spacerLabel5 = new Label();
      spacerLabel5.setName("Label1212");
      spacerLabel5.setText("   ");
    }
    catch (Throwable e) {
      handleException(e);
    }
  }
  return spacerLabel5;
}

/**
 * Etichetta distanziatrice.
 *
 */
private Label getSpacerLabel6() {
  if(spacerLabel6 == null) {
    try {
      spacerLabel6 = new Label();
      spacerLabel6.setName("Label12121");
      spacerLabel6.setText("   ");
    }
    catch (Throwable e) {
      handleException(e);
    }
  }
  return spacerLabel6;
}
/**
 * Etichetta distanziatrice.
 *
 */
private Label getSpacerLabel7() {
	if(spacerLabel7 == null) {
		try {
			spacerLabel7 = new Label();
			spacerLabel7.setName("Label1213");
			spacerLabel7.setText("   ");
		}
		catch (Throwable e) {
			handleException(e);
		}
	}
	return spacerLabel7;
}
/**
 * Etichetta distanziatrice.
 *
 */
private Label getSpacerLabel9() {
	if(spacerLabel9 == null) {
		try {
			spacerLabel9 = new Label();
			spacerLabel9.setName("Label122");
			spacerLabel9.setText("      ");
			spacerLabel9.setBackground(Color.lightGray);
	    }
		catch (Throwable e) {
			handleException(e);
	    }
	}
	return spacerLabel9;
}

/**
 * Etichetta "Componi".
 *
 */
private Label getComposeTitleLabel() {
  if(composeTitleLabel == null) {
    try {
      composeTitleLabel = new Label();
      composeTitleLabel.setName("Label2");
      composeTitleLabel.setAlignment(Label.CENTER);
      composeTitleLabel.setFont(new Font("dialog", 0, 20));
      composeTitleLabel.setText("Componi il nome dei file");
      composeTitleLabel.setBackground(Color.lightGray);
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return composeTitleLabel;
}
/**
 * Etichetta "Al termine del controllo verranno creati i seguenti files:".
 *
 */
private Label getInfoLabel1() {
  if(composeTitleLabel2 == null) {
    try {
      composeTitleLabel2 = new Label();
      composeTitleLabel2.setName("Label3");
      composeTitleLabel2.setAlignment(Label.LEFT);
      composeTitleLabel2.setFont(new Font("dialog", 0, 14));
      composeTitleLabel2.setText("");
      composeTitleLabel2.setBackground(Color.lightGray);
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return composeTitleLabel2;
}
/**
 * Etichetta "- un file diagnostico con estensione dgn."
 *
 */
private Label getInfoLabel2() {
	if(infoLabel2 == null) {
		try {
			infoLabel2 = new Label();
			infoLabel2.setName("Label31");
			infoLabel2.setAlignment(Label.LEFT);
			infoLabel2.setFont(new Font("dialog", 0, 14));
			infoLabel2.setText("");
			infoLabel2.setBackground(Color.lightGray);
		}
		catch (Throwable e) {
			handleException(e);
		}
	}
	return infoLabel2;
}
/**
 * Etichetta "- un file contenente solo documenti conformi con estensione dcm."
 *
 */
private Label getInfoLabel3() {
  if(infoLabel3 == null) {
    try { 
      infoLabel3 = new Label();
      infoLabel3.setName("Label311");
      infoLabel3.setAlignment(Label.LEFT);
      infoLabel3.setFont(new Font("dialog", 0, 14));
      infoLabel3.setText("");
      infoLabel3.setBackground(Color.lightGray);
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return infoLabel3;
}
/**
 * Etichetta sul nome proposto per i file.
 *
 */
private Label getInfoLabel4() {
  if(infoLabel4 == null) {
    try { 
      infoLabel4 = new Label();
      infoLabel4.setName("Label3112");
      infoLabel4.setAlignment(Label.LEFT);
      infoLabel4.setFont(new Font("dialog", 0, 14));
      infoLabel4.setText("");
      infoLabel4.setBackground(Color.lightGray);
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return infoLabel4;
}
/**
 *  Etichetta sulla possibilita' di attribuire un nome diverso. 
 *
 */
private Label getSummaryLabel1() {
  if(summaryLabel1 == null) {
    try { 
      summaryLabel1 = new Label();
      summaryLabel1.setName("Label312");
 	  summaryLabel1.setAlignment(Label.CENTER);
      summaryLabel1.setFont(new Font("dialog", 1, 14));
      summaryLabel1.setText("");
      summaryLabel1.setBackground(Color.lightGray);
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return summaryLabel1;
}


/**
 * Etichetta "tra lettere e/o numeri.".
 *
 */
private Label getSummaryLabel2() {
  if(summaryLabel2 == null) {
    try {
      summaryLabel2 = new Label();
      summaryLabel2.setName("Label3122");
 	  summaryLabel2.setAlignment(Label.CENTER);
      summaryLabel2.setFont(new Font("dialog", 1, 14));
      summaryLabel2.setText("");
      summaryLabel2.setBackground(Color.lightGray);
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return summaryLabel2;
}


/**
 * Etichetta nulla.
 *
 */
private Label getSummaryLabel3() {
  if(summaryLabel3 == null) {
    try {
      summaryLabel3 = new Label();
      summaryLabel3.setName("Label31221");
 	  summaryLabel3.setAlignment(Label.CENTER);
      summaryLabel3.setFont(new Font("dialog", 1, 14));
      summaryLabel3.setText("");
      summaryLabel3.setBackground(Color.lightGray);
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return summaryLabel3;
}

/**
 * Etichetta sui file di output gia' presenti.
 *
 */
private Label getSummaryLabel4() {
  if(summaryLabel4 == null) {
    try { 
      summaryLabel4 = new Label();
      summaryLabel4.setName("Label3123");
 	  summaryLabel4.setAlignment(Label.CENTER);
      summaryLabel4.setFont(new Font("dialog", 1, 14));
      summaryLabel4.setText("");
      summaryLabel4.setBackground(Color.lightGray);
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return summaryLabel4;
}

/**
 * Etichetta sulla lunghezza massima del nome. 
 *
 */
private Label getSummaryLabel5() {
  if(summaryLabel5 == null) {
    try { 
      summaryLabel5 = new Label();
      summaryLabel5.setName("Label313");
 	  summaryLabel5.setAlignment(Label.CENTER);
      summaryLabel5.setFont(new Font("dialog", 1, 14));

      summaryLabel5.setText("");
      summaryLabel5.setBackground(Color.lightGray);
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return summaryLabel5;
}


/**
 * Etichetta "Etichetta nulla".
 *
 */
private Label getEmptyLabel2(){
  if(emptyLabel2 == null) {
    try {
      	emptyLabel2 = new Label();
      	emptyLabel2.setName("Label4");
	  	emptyLabel2.setText("");
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return emptyLabel2;
}


/**
 * Etichetta "La procedura ha verificato l'esistenza dei seguenti file:".
 *
 */
private Label getExistsLabel() {
  if(existsLabel == null) {
    try {
      existsLabel = new Label();
      existsLabel.setName("Label5");
	  existsLabel.setFont(new Font("dialog", 0, 14));
      existsLabel.setAlignment(Label.CENTER);
	  existsLabel.setText("La procedura ha verificato l'esistenza dei seguenti file:");
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return existsLabel;
}


/**
 * Etichetta "nomedgn".
 *
 */
private Label getDgnNameLabel() {
  if(dgnNameLabel == null) {
    try {
      dgnNameLabel = new Label(); 
     dgnNameLabel.setName("Label51");
	  dgnNameLabel.setFont(new Font("dialog", 1, 14));
 	  dgnNameLabel.setAlignment(Label.CENTER);
      dgnNameLabel.setText("");
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return dgnNameLabel;
}


/**
 * Etichetta "nomeout".
 *
 */
private Label getOutNameLabel() {
  if(outNameLabel == null) {
    try { 
      outNameLabel = new Label();
      outNameLabel.setName("Label52");
 	  outNameLabel.setFont(new Font("dialog", 1, 14));
       outNameLabel.setAlignment(Label.CENTER);
      outNameLabel.setText("");
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return outNameLabel;
}


/**
 * Etichetta "Per selezionare ciascun file premere Seleziona file, al termine premere OK".
 *
 */
private Label getSelectFileHintLabel(){
  if(selectFileHintLabel == null) {
    try {
     selectFileHintLabel = new Label();
      selectFileHintLabel.setName("Label6");
 	  selectFileHintLabel.setFont(new Font("dialog", 0, 14));
       selectFileHintLabel.setText("   Per selezionare ciascun file premere \"Seleziona file\", al termine premere \"OK\".");
 	}
    catch (Throwable e) {
      handleException(e);
	}
  }
  return selectFileHintLabel;
}


/**
 * Etichetta "Lista dei file selezionati".
 *
 */
private Label getFileListTitleLabel(){
  if(fileListTitleLabel == null) {
    try {
      fileListTitleLabel = new Label();
      fileListTitleLabel.setName("Label7");
 	  fileListTitleLabel.setFont(new Font("dialog", 1, 12));
       fileListTitleLabel.setText("              Lista dei file selezionati");
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return fileListTitleLabel;
}


/**
 * Etichetta "Seleziona il tipo di documento".
 *
 */
private Label getDocTypeLabel() {
  if(docTypeLabel == null) {
    try { 
      docTypeLabel = new Label();
      docTypeLabel.setName("Label9");
	  docTypeLabel.setFont(new Font("dialog", 0, 20));
	  docTypeLabel.setAlignment(Label.CENTER);
      docTypeLabel.setText("Seleziona il tipo di documento");
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return docTypeLabel;
}


/**
 * Etichetta "Seleziona i dati della fornitura".
 *
 */
private Label getSupplyDataLabel() {
  if(supplyDataLabel == null) {
    try { 
      supplyDataLabel = new Label();
      supplyDataLabel.setName("Label91");
	  supplyDataLabel.setFont(new Font("dialog", 0, 20));
	  supplyDataLabel.setAlignment(Label.CENTER);

      supplyDataLabel.setText("Seleziona i dati della fornitura");
	}
    catch (Throwable e) {
      handleException(e);
	}
  }
  return supplyDataLabel;
}


/**
 * Etichetta "Elaborazione in corso...".
 */
private Label getElaborationLabel(){
	if(elaborationLabel == null)
    {
		try { 
			elaborationLabel = new Label();
			elaborationLabel.setName("LElaborazione");
			elaborationLabel.setFont(new Font("dialog", 1, 12));			
			elaborationLabel.setText("");
			elaborationLabel.setForeground(Color.blue);
		}
		catch (Throwable e) {
			handleException(e);
		}
	}
	return elaborationLabel;
}


/**
 * Etichetta di esito (prima riga).
 *
 */
private Label getOkLabel1(){
  if(okLabel1 == null) {
    try {
      okLabel1 = new Label();
      okLabel1.setName("LOk1");
  	  okLabel1.setAlignment(Label.LEFT);
      okLabel1.setFont(new Font("dialog", 0, 14));
      okLabel1.setText("");
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return okLabel1;
}


/**
 * Etichetta "nomedgn".
 *
 */
private Label getOkLabel10(){
  if(okLabel10 == null) {
    try {
      okLabel10 = new Label();
      okLabel10.setName("LOk10");
  	  okLabel10.setAlignment(Label.CENTER);
      okLabel10.setFont(new Font("dialog", 1, 14));
      okLabel10.setText("");
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return okLabel10;
}


/**
 * Etichetta "E' stato creato il file contenente i soli documenti conformi:".
 *
 */
private Label getOkLabel11(){
  if(okLabel11 == null) {
    try {
      okLabel11 = new Label();
      okLabel11.setName("LOk11");
  	  okLabel11.setAlignment(Label.LEFT);
      okLabel11.setFont(new Font("dialog", 0, 14));
      okLabel11.setText("");
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return okLabel11;
}


/**
 * Etichetta "Documenti l'opzione Verifica controllo scegliendo il file:".
 *
 */
private Label getOkLabel111(){
  if(okLabel111 == null) {
    try {
      okLabel111 = new Label();
      okLabel111.setName("LOk111");
  	  okLabel111.setAlignment(Label.LEFT);
      okLabel111.setFont(new Font("dialog", 0, 14));
      okLabel111.setText("");
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return okLabel111;
}


/**
 * Etichetta "nomeout".
 *
 */
private Label getOkLabel12(){
  if(okLabel12 == null) {
    try { 
      okLabel12 = new Label();
      okLabel12.setName("LOk12");
  	  okLabel12.setAlignment(Label.CENTER);
      okLabel12.setFont(new Font("dialog", 1, 14));
      okLabel12.setText("");
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return okLabel12;
}


/**
 * Etichetta "Per visualizzare direttamente tutti i diagnostici del controllo".
 *
 */
private Label getOkLabel8(){
  if(okLabel8 == null) {
    try {
      okLabel8 = new Label();
      okLabel8.setName("LOk8");
  	  okLabel8.setAlignment(Label.LEFT);
      okLabel8.setFont(new Font("dialog", 0, 14));
      okLabel8.setText("");
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return okLabel8;
}


/**
 * Etichetta "premere OK, altrimenti premere Chiudi e selezionare dal menu".
 *
 */
private Label getOkLabel9(){
  if(okLabel9 == null) {
    try {
      okLabel9 = new Label();
      okLabel9.setName("LOk9");
  	  okLabel9.setAlignment(Label.LEFT);
      okLabel9.setFont(new Font("dialog", 0, 14));
      okLabel9.setText("");
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return okLabel9;
}


/**
 * Etichetta "Selezionare il tipo di documento ed indicare se si vuole ".
 *
 */
private Label getSelDocLabel(){
  if(selDocLabel == null) {
    try {
      selDocLabel = new Label();
      selDocLabel.setName("LSeldoc");
  	  selDocLabel.setAlignment(Label.CENTER);
      selDocLabel.setFont(new Font("dialog", 0, 14));
      selDocLabel.setText("Selezionare il tipo di documento ed indicare se si vuole ");
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return selDocLabel;
}


/**
 * Etichetta "produrre un file controllato.".
 *
 */
private Label getSelDocLabel1(){
  if(selDocLabel1 == null) {
    try { 
      selDocLabel1 = new Label();
      selDocLabel1.setName("LSeldoc1");
  	  selDocLabel1.setAlignment(Label.CENTER);
      selDocLabel1.setFont(new Font("dialog", 0, 14));
      selDocLabel1.setText("produrre un file controllato.");
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return selDocLabel1;
}


/**
 * Etichetta "Selezionare il tipo di documento ed i file che compongono la fornitura".
*/
private Label getSelDocLabel2(){
  if(selDocLabel2 == null) {
    try {
      selDocLabel2 = new Label();
      selDocLabel2.setName("LSeldoc2");
  	  selDocLabel2.setAlignment(Label.LEFT);
      selDocLabel2.setFont(new Font("dialog", 0, 14));
	  selDocLabel2.setText("   Selezionare il tipo di documento ed i file che compongono la fornitura");
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return selDocLabel2;
}


/**
 * Etichetta "Componi il nome del file".
 *
 */
private Label getNameFileLabel()
{
  if(nameFileLabel == null) {
    try { 
      nameFileLabel = new Label();
      nameFileLabel.setName("LTesto11");
  	  nameFileLabel.setAlignment(Label.CENTER);
      nameFileLabel.setFont(new Font("dialog", 0, 20));
      nameFileLabel.setText("Componi il nome del file");
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return nameFileLabel;
}


/**
 * Etichetta "Tali files verranno ricoperti o cancellati durante l'elaborazione.".
 *
 */
private Label getExistsInfoLabel()
{
  if(existsInfoLabel == null) {
    try { 
      existsInfoLabel = new Label();
      existsInfoLabel.setName("LTesto21");
  	  existsInfoLabel.setAlignment(Label.CENTER);
      existsInfoLabel.setFont(new Font("dialog", 0, 14));
      existsInfoLabel.setText("Tali file verranno ricoperti o cancellati durante l'elaborazione.");
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return existsInfoLabel;
}


/**
 * Etichetta "Si vuole procedere nell'elaborazione?".
 *
 */
private Label getContinueQuestionLabel(){
  if(continueQuestionLabel == null) {
    try { 
      continueQuestionLabel = new Label();
      continueQuestionLabel.setName("LTesto31");
  	  continueQuestionLabel.setAlignment(Label.CENTER);
      continueQuestionLabel.setFont(new Font("dialog", 0, 14));
      continueQuestionLabel.setText("Si vuole procedere nell'elaborazione?");
	}
    catch (Throwable e) {
      handleException(e);
	}
  }
  return continueQuestionLabel;
}

/**
 * Etichetta "Etichetta nulla".
 *
 */
private Label getEmptyLabel3(){
  if(emptyLabel3 == null) {
    try { 
      emptyLabel3 = new Label();
      emptyLabel3.setName("LTesto32");
  	  emptyLabel3.setAlignment(Label.CENTER);
      emptyLabel3.setFont(new Font("dialog", 0, 14));
      emptyLabel3.setText("");
	}
    catch (Throwable e) {
      handleException(e);
	}
  }
  return emptyLabel3;
}


/**
 * Etichetta con il numero di file della fornitura.
*/
private Label getTotalLabel(){
  if(totalLabel == null) {
    try { 
      totalLabel = new Label();
      totalLabel.setName("LTotFornitura");
	  totalLabel.setFont(new Font("dialog", 1, 12));
      totalLabel.setText("");
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return totalLabel;
}



/**
 *  Carica i moduli che supportano il controllo su piu' file.
*/
private int loadMultiModules() {
	int lastModule	= 0;
	int err= 0;
	Vector dir_list = new Vector();
	Vector dir_array= null;
	String append =  "prog";
	String mainDir = "main";
	// Candidate class directories come from CercaDir under root + "prog". Every .class file
	// directly inside them is tried as a module.
	dir_array = (new CercaDir()).controllaDir(CurrentDirectory.getRoot()+append,mainDir);
    String m_className = "";
	String std_fornitura = "";
	String codiceNazione = "";
	String codiceFornitura = "";
	// svuota la choice dei documenti
	getDocMultiChoice().removeAll();
	for(int i=0;i<dir_array.size();i++){
		String curDir = dir_array.elementAt(i).toString();
 		String fileList[] = (new File(curDir)).list();
 		if(fileList != null){
			for(int k=0;k<fileList.length;k++)
				if(fileList[k].endsWith(".class")){
 					String temp =	CurrentDirectory.getRoot()+append;
 					// Example: with root "/app/", directory "/app/prog/a/main" and file
 					// "Ctrl.class", the path part is "a/main" and the class name is "a.main.Ctrl".
 					String classe = dir_array.elementAt(i).toString().substring(temp.length()+1);
 					String MainClassName = classe.replace(FS.charAt(0),'.') + "." + fileList[k].substring(0,fileList[k].length()-6);
					boolean flagFinanziaria = false;
					try{ 	    
						// Only classes whose getMultiDisk returns true are listed. Classes without
						// that method, or that fail to load, are skipped without any message.
						ClassRunner cr = new ClassRunner(classLoader,MainClassName,"getMultiDisk");
						cr.setNumArgConstructor(0);
						cr.setNumberOfArguments(0);
						cr.createInstance();
						flagFinanziaria  = ((Boolean)cr.invokeMethod()).booleanValue();
					}
					catch(Throwable e){}
					if(flagFinanziaria == true){
						try{ 	    
							ClassRunner cr = new ClassRunner(classLoader,MainClassName,"descrizione");
							cr.setNumArgConstructor(0);
							cr.setNumberOfArguments(0);
							cr.createInstance();
							String der = (String)cr.invokeMethod();
							// The description layout is: characters 0 to 34 are the title; from
							// 35, the version runs up to the first space; the date is the ten
							// characters that follow after trimming. The item shown reads " title
							// vers. V del D".
							if(der.trim() != null && der.length()>=52){
						   		String descr = der.substring(35);
						   		int inte = descr.indexOf(" ");
						   		String version=descr.substring(0,inte);
						   		String dataVer =(descr.substring(inte)).trim().substring(0,10);
								String voce = " "+der.substring(0,35)+"  vers. "+version+" del "+dataVer;
								// The slot and the choice item are added together, so their
								// indices stay equal and getSelectedIndex can be used on
								// moduleEntries.
								moduleEntries[lastModule]	= der +";"+MainClassName;
								lastModule++;
								getDocMultiChoice().add(voce);
							}
						}
						catch(Throwable e){
							e.printStackTrace();
						}
					}
			}
		}
	}	
	// With no multi-file module, a placeholder item is added and 0 is returned. setBottoni then
	// keeps Seleziona file disabled.
	if(lastModule == 0)
		getDocMultiChoice().add(" Non ci sono moduli che supportano il controllo su più file"); 

	return lastModule;
}


/**
 * restituisce il nome del file senza estensione
 *
 */
private String getBaseName() { 
	return baseName;
}
/**
 * restituisce il nome del file estratto dal percorso
 *
 */
private String getFileName() { 
	return fileName;
}
/**
 *  restituisce il nome del file troncato
 *
 */
private String getShortName() { 
	return shortName;
}
/**
 * restituisce il nome del file selezionato
 *
 */
private String getSelectedFileName() { 
	return selectedFileName;
}

/**
 * Pannello con il bottone di annullamento del controllo in corso 
 */
private Panel getBottomPanel() {
  if(bottomPanel == null) {
    try {
      bottomPanel = new Panel();
      bottomPanel.setName("Panel1");
      bottomPanel.setLayout(new FlowLayout());
      bottomPanel.setBackground(Color.lightGray);
      getBottomPanel().add(getCancel3Button(), getCancel3Button().getName());
      bottomPanel.setBackground(Color.lightGray); 
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return bottomPanel;
}
/**
 * Pannello distanziatore
 *
 */
private Panel getCardPanel() {
  if(cardPanel == null) {
    try {
      cardPanel = new Panel();
      cardPanel.setName("Panel10");
      cardPanel.setLayout(createCardLayoutHgap10());
      cardPanel.setBackground(Color.lightGray);
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return cardPanel;
}
/** 
 * Crea un cardLayout con horizontal gap pari a 10
 */
private CardLayout createCardLayoutHgap10() {
  CardLayout cardLayouttemp	= null;
  try {
	  cardLayouttemp	= new CardLayout();
	  cardLayouttemp.setHgap(10);
  }
  catch(Throwable ex) {
	  handleException(ex);
  }
  return cardLayouttemp;
}
/**
 * Pannello con campo nome del file
 *
 */
private Panel getTextFieldPanel() {
  if(textFieldPanel == null) {
    try {
      textFieldPanel = new Panel();
      textFieldPanel.setName("Panel11");
      textFieldPanel.setLayout(new FlowLayout());
      textFieldPanel.setBackground(Color.lightGray);
      getTextFieldPanel().add(getFileNameField(), getFileNameField().getName());
      textFieldPanel.setBackground(Color.lightGray); 
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return textFieldPanel;
}
/**
 * Pannello con la scelta del documento e le checkbox del file che verra' prodotto
 *
 */
private Panel getCheckboxPanel() {
  if(checkboxPanel == null) {
    try {
      checkboxPanel = new Panel();
      checkboxPanel.setName("Panel111");
      checkboxPanel.setLayout(createBodyGridLayout());
	  checkboxPanel.setBackground(Color.lightGray);
      getCheckboxPanel().add(getDocChoice(), getDocChoice().getName());
      getCheckboxPanel().add(getCheckboxContainer(), getCheckboxContainer().getName());
      checkboxPanel.setBackground(Color.lightGray);
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return checkboxPanel;
}
/**
 * pannello di scelta del documento da parte dell'utente
 */
private Panel getDocChoicePanel() {
	if(docChoicePanel == null) {
		try {
			docChoicePanel = new Panel();
			docChoicePanel.setName("Panel1111");
			docChoicePanel.setLayout(createBorderLayoutVgap20());
			docChoicePanel.setBackground(Color.lightGray);
			getDocChoicePanel().add(getDocMultiChoice(), BorderLayout.NORTH);
			getDocChoicePanel().add(getCenterMainPanel(), BorderLayout.CENTER);
			docChoicePanel.setBackground(Color.lightGray);	
    	}
		catch (Throwable e) {
		    handleException(e);
    	}
	}
  	return docChoicePanel;
}

private BorderLayout createBorderLayoutVgap20() {
  BorderLayout borderLayouttemp	= null;
  try {
	  borderLayouttemp				= new BorderLayout();
	  borderLayouttemp.setVgap(20);
  }
  catch(Throwable ex) {
	  handleException(ex);
  }
  return borderLayouttemp;
}



/**
 * Crea un gridLayout con 2 righe ed una colonna 
 */
 
private GridLayout createBodyGridLayout() {
  GridLayout gridLayouttemp	= null;
  try {
    gridLayouttemp	= new GridLayout(2,1);
  }
  catch(Throwable ex) {
    handleException(ex);
  }
  return gridLayouttemp;
}
/**
 * pannello dell'etichetta di tipo del documento associato
 *
 */
private Panel getDocTypePanel() {
  if(docTypePanel == null) {
    try {
      docTypePanel = new Panel();
      docTypePanel.setName("Panel12");
      docTypePanel.setLayout(createDocTypeGridLayout());
      docTypePanel.setBackground(Color.lightGray);
      getDocTypePanel().add(getDocTypeLabel(), getDocTypeLabel().getName());
      getDocTypePanel().add(getSelDocLabel(), getSelDocLabel().getName());
      getDocTypePanel().add(getSelDocLabel1(), getSelDocLabel1().getName());
      docTypePanel.setBackground(Color.lightGray); 
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return docTypePanel;
}

/**
 * Pannello delle istruzioni per la gestione dei multi file
 *
 */
private Panel getFileNamePanel() {
	if(fileNamePanel == null) {
		try {
			fileNamePanel = new Panel();
			fileNamePanel.setName("Panel121");
			fileNamePanel.setLayout(createFileNameGridLayout());
			fileNamePanel.setBackground(Color.lightGray);
			getFileNamePanel().add(getSupplyDataLabel(), getSupplyDataLabel().getName());
			getFileNamePanel().add(getSelDocLabel2(), getSelDocLabel2().getName());
			getFileNamePanel().add(getSelectFileHintLabel(), getSelectFileHintLabel().getName());
			fileNamePanel.setBackground(Color.lightGray);
		}
		catch (Throwable e) {
			handleException(e);
		}
	}
	return fileNamePanel;
}
/**
 * Crea un gridLayout con 3 righe ed una colonna 
 */
private GridLayout createFileNameGridLayout() {
	GridLayout gridLayouttemp	= null;
	try {
		gridLayouttemp	= new GridLayout(3,1);
	}
  	catch(Throwable ex) {
    	handleException(ex);
  	}
	return gridLayouttemp;
}
/**
 * Crea un gridLayout con 3 righe ed una colonna 
 */
private GridLayout createDocTypeGridLayout() {
  GridLayout gridLayouttemp	= null;
  try {
	  gridLayouttemp	= new GridLayout(3,1);
  }
  catch(Throwable ex) {
	  handleException(ex);
  }
  return gridLayouttemp;
}
/**
 * Pannello distanziatore
 *
 */
private Panel getCardHolderPanel() {
  if(cardHolderPanel == null) {
    try {
      cardHolderPanel = new Panel();
      cardHolderPanel.setName("Panel13");
      cardHolderPanel.setLayout(createCardLayoutVgap10());
      cardHolderPanel.setBackground(Color.lightGray);
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return cardHolderPanel;
}
/** 
 * Crea un cardLayout con vertical gap pari a 10
 */
private CardLayout createCardLayoutVgap10() {
  CardLayout layouttemp	= null;
  try {
	  layouttemp= new CardLayout();
	  layouttemp.setVgap(10);
  }
  catch(Throwable ex) {
	  handleException(ex);
  }
  return layouttemp;
}
/**
 * Pannello distanziatore a ovest
 *
 */
private Panel getWestCardPanel() {
  if(westCardPanel == null) {
    try {
      westCardPanel = new Panel();
      westCardPanel.setName("Panel14");
      westCardPanel.setLayout(createCardLayoutHgap20());
      westCardPanel.setBackground(Color.lightGray);
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return westCardPanel;
}

/** 
 * Crea un cardLayout con horizontal gap pari a 20
 */
private CardLayout createCardLayoutHgap20() {
	CardLayout layouttemp= null;
	try {
 		layouttemp= new CardLayout();
		layouttemp.setHgap(20);
	}
  	catch(Throwable ex) {
	  handleException(ex);
  	}
  return layouttemp;
}
/**
 * Pannello con le etichette di esito del riepilogo
 *
 */
private Panel getBodyPanel() {
  if(bodyPanel == null) {
    try {
      bodyPanel = new Panel();
      bodyPanel.setName("Panel15");
      bodyPanel.setLayout(new BorderLayout());
      getBodyPanel().add(getOkLabelsPanel(), BorderLayout.CENTER);
      getBodyPanel().add(getWestCardPanel(), BorderLayout.WEST);
      bodyPanel.setBackground(Color.lightGray);
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return bodyPanel;
}
/**
 * Pannello delle azioni riservate all'utente nella dialog multi-file
 */
private Panel getActionPanel() {
	if(actionPanel == null) {
		try {
			actionPanel = new Panel();
			actionPanel.setName("Panel16");
			actionPanel.setLayout(createActionGridLayout());
 			getActionPanel().add(getEmptyLabel(), getEmptyLabel().getName());
 			getActionPanel().add(getAddFileButton(), getAddFileButton().getName());
   			getActionPanel().add(getEmptyLabel2(), getEmptyLabel2().getName());
 			getActionPanel().add(getDetailsButton(), getDetailsButton().getName());
			actionPanel.setBackground(Color.lightGray);
		}
		catch (Throwable e) {
			handleException(e);
		}
	}
	return actionPanel;
}

/** 
 * Crea un gridLayout con 5 righe ed una colonna
 */
private GridLayout createActionGridLayout() {
  GridLayout gridLayouttemp	= null;
  try {
	  gridLayouttemp	= new GridLayout(5,1);
  }
  catch(Throwable ex) {
	  handleException(ex);
  }
  return gridLayouttemp;
}

/**
 * Pannello affiancato alla lista dei file
 *
 */
private Panel getListRootPanel() {
	if(listRootPanel == null) {
		try {
			listRootPanel = new Panel();
			listRootPanel.setName("Panel17");
			listRootPanel.setLayout(createBorderLayoutHgap0());
			getListRootPanel().add(getActionPanel(), BorderLayout.CENTER);
			getListRootPanel().add(getEastPanel(), BorderLayout.EAST);
			getListRootPanel().add(getWestPanel(), BorderLayout.WEST);
			listRootPanel.setBackground(Color.lightGray);
		}
		catch (Throwable e) {
			handleException(e);
		}
	}
	return listRootPanel;
}

/**
 * Crea BorderLayout per Multi
 *
 */

private BorderLayout createBorderLayoutHgap0() {
  BorderLayout borderLayouttemp	= null;
  try {
	  borderLayouttemp	= new BorderLayout();
	  borderLayouttemp.setHgap(0);
  }
  catch(Throwable ex) {
	  handleException(ex);
  }
  return borderLayouttemp;
}
/**
 * Filler di spacers
 *
 */
private Panel getEastPanel()
{
	if(eastPanel == null) 
	{
    	try 
    	{
			eastPanel = new Panel();
			eastPanel.setName("Panel18");
			eastPanel.setLayout(createCardLayoutHgap30());
			eastPanel.setBackground(Color.lightGray);
    	}
    	catch (Throwable e) 
    	{
      handleException(e);
    }
  }
  return eastPanel;
}

/**
 * Crea CardLayout per Multi 
 */ 
private CardLayout createCardLayoutHgap30() {
  CardLayout layouttemp	= null;
  try {
	  layouttemp			= new CardLayout();
	  layouttemp.setHgap(30);
  }
  catch(Throwable ex) {
	  handleException(ex);
  }
  return layouttemp;
}

/**
 * Filler di spacers
 *
 */
private Panel getWestPanel()
{
	if(westPanel == null) 
	{
    	try 
    	{
     		westPanel = new Panel();
      		westPanel.setName("Panel19");
      		westPanel.setLayout(createCardLayoutHgap40());
      		westPanel.setBackground(Color.lightGray);
    	}
    	catch (Throwable e) 
    	{
      	handleException(e);
    }
  }
  return westPanel;
}

/** 
 * Crea un cardLayout con horizontal gap pari a 40
 */
private CardLayout createCardLayoutHgap40() {
  CardLayout layouttemp	= null;
  try {
	  layouttemp			= new CardLayout();
	  layouttemp.setHgap(40);
  }
  catch(Throwable ex) {
	  handleException(ex);
  }
  return layouttemp;
}

/**
 *Pannello su cui sono contenuti i bottoni principali
 * 
 * Contiene i bottoni Help, OK e Annulla 
 */
private Panel getBottomButtonPanel() {
  if(bottomButtonPanel == null) {
    try {
      bottomButtonPanel = new Panel();
      bottomButtonPanel.setName("Panel2");
      bottomButtonPanel.setLayout(createBottomButtonLayout());
      bottomButtonPanel.setBackground(Color.lightGray);
      getBottomButtonPanel().add(getHelpButton(), getHelpButton().getName());
      getBottomButtonPanel().add(getSpacerLabel3(), getSpacerLabel3().getName());
      getBottomButtonPanel().add(getOk1Button(), getOk1Button().getName());
      getBottomButtonPanel().add(getCancel2Button(), getCancel2Button().getName());
      bottomButtonPanel.setBackground(Color.lightGray); 
    	}
    	catch (Throwable e) {
      handleException(e);
	}
  }
  return bottomButtonPanel;
}

/**
 * Pannello principale con lista di file e totale della fornitura
 *
 */
private Panel getCenterMainPanel() {
  if(centerMainPanel == null) {
    try {
      centerMainPanel = new Panel();
      centerMainPanel.setName("Panel20");
      centerMainPanel.setLayout(new BorderLayout());
      getCenterMainPanel().add(getFileAreaPanel(), BorderLayout.CENTER);
      getCenterMainPanel().add(getTotalLabel(), BorderLayout.SOUTH);
      getCenterMainPanel().add(getTitlePanel(), BorderLayout.NORTH);
	  centerMainPanel.setBackground(Color.lightGray); 
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return centerMainPanel;
}
/**
 *Pannello su cui risiedono i bottoni di controllo del file per la funzione multi-file
 * 
 * Contiene i bottoni Help, OK e Annulla
 */
private Panel getMultiButtonPanel() {
	if(multiButtonPanel == null) {
		try {
	      multiButtonPanel = new Panel();
		  multiButtonPanel.setName("Panel21");
	      multiButtonPanel.setLayout(createMultiButtonLayout());
	      multiButtonPanel.setBackground(Color.lightGray);
	      getMultiButtonPanel().add(getHelp2Button(), getHelp2Button().getName());
	      getMultiButtonPanel().add(getSpacerLabel7(), getSpacerLabel7().getName());
	      getMultiButtonPanel().add(getOkMultiButton(), getOkMultiButton().getName());
	      getMultiButtonPanel().add(getCancelMultiButton(), getCancelMultiButton().getName());
	      multiButtonPanel.setBackground(Color.lightGray); 
 		}
		catch (Throwable e) {
			handleException(e);
		}
	}
	return multiButtonPanel;
}
/**
 * Crea un FlowLayout con allineamento a destra
 */
private FlowLayout createMultiButtonLayout() {
  FlowLayout fl	= null;
  try {
    fl	= new FlowLayout();
    fl.setAlignment(FlowLayout.RIGHT);
  }
  catch(Throwable ex) {
    handleException(ex);
  }
  return fl;
}
/**
 * Pannello con il titolo della lista e lo stato dell'elaborazione
 * 
 */
private Panel getTitlePanel() {
  if(titlePanel == null) {
    try {
      titlePanel = new Panel();
      titlePanel.setName("Panel22");
      titlePanel.setLayout(createTitleGridLayout());
      getTitlePanel().add(getFileListTitleLabel(), getFileListTitleLabel().getName());
      getTitlePanel().add(getElaborationLabel(), getElaborationLabel().getName());
      titlePanel.setBackground(Color.lightGray);
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return titlePanel;
}
/** 
 * Crea un gridLayout con 2 colonne
 */
private GridLayout createTitleGridLayout() {
  GridLayout gridLayouttemp	= null;
  try {
	  gridLayouttemp	= new GridLayout();
	  gridLayouttemp.setColumns(2);
  }
  catch(Throwable ex) {
	  handleException(ex);
  }
  return gridLayouttemp;
}
/** 
 * Crea un FlowLayout con allineamento a destra
 */
private FlowLayout createBottomButtonLayout() {
  FlowLayout fl	= null;
  try {
    fl	= new FlowLayout();
    fl.setAlignment(FlowLayout.RIGHT);
  }
  catch(Throwable ex) {
    handleException(ex);
  }
  return fl;
}
/**
 * Pannello per i bottoni Help, OK e Annulla della scelta del nome 
 *
 */
private Panel getCloseButtonPanel() {
  if(closeButtonPanel == null) {
    try {
      closeButtonPanel = new Panel();
      closeButtonPanel.setName("Panel3");
      closeButtonPanel.setLayout(createCloseButtonLayout());
      closeButtonPanel.setBackground(Color.lightGray);
      getCloseButtonPanel().add(getHelp1Button(), getHelp1Button().getName());
      getCloseButtonPanel().add(getSpacerLabel4(), getSpacerLabel4().getName());
      getCloseButtonPanel().add(getOkButton(), getOkButton().getName());
      getCloseButtonPanel().add(getCancelButton(), getCancelButton().getName());
      closeButtonPanel.setBackground(Color.lightGray); 
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return closeButtonPanel;
}
/**
 * Crea un FlowLayout con allineamento a destra
 */
private FlowLayout createCloseButtonLayout() {
  FlowLayout fl	= null;
  try {
    fl	= new FlowLayout();
    fl.setAlignment(FlowLayout.RIGHT);
  }
  catch(Throwable ex) {
    handleException(ex);
  }
  return fl;
}
/**
 * Pannello delle due checkbox per la scelta del diagnostico
 */
private Panel getCheckboxContainer() {
  if(checkboxContainer == null) {
    try {
      checkboxContainer = new Panel();
      checkboxContainer.setName("Panel4");
      checkboxContainer.setLayout(createCheckboxGridLayout());
      checkboxContainer.setBackground(Color.lightGray);
      getCheckboxContainer().add(getSoloControlloCheckbox(), getSoloControlloCheckbox().getName());
      getCheckboxContainer().add(getConformiCheckbox(), getConformiCheckbox().getName());
      checkboxContainer.setBackground(Color.lightGray); 
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return checkboxContainer;
}
/**
 * Panel per i bottoni Help, Continua e Annulla
 *
 */
private Panel getOkButtonPanel(){ 
  if(okButtonPanel == null) {
    try {
      okButtonPanel = new Panel();
      okButtonPanel.setName("Panel41");
      okButtonPanel.setLayout(createOkButtonLayout());
      okButtonPanel.setBackground(Color.lightGray);
      getOkButtonPanel().add(getHelp11Button(), getHelp11Button().getName());
      getOkButtonPanel().add(getSpacerLabel5(), getSpacerLabel5().getName());
      getOkButtonPanel().add(getContinueButton(), getContinueButton().getName());
      getOkButtonPanel().add(getCancel11Button(), getCancel11Button().getName());
      okButtonPanel.setBackground(Color.lightGray); 
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return okButtonPanel;
}
/**
 * Pannello per i bottoni Help, OK e Chiudi del riepilogo 
 *
 */
private Panel getCloseButtonPanel2() {
  if(closeButtonPanel2 == null) {
    try {
      closeButtonPanel2 = new Panel();
      closeButtonPanel2.setName("Panel411");
      closeButtonPanel2.setLayout(createCloseButtonLayout2());
      closeButtonPanel2.setBackground(Color.lightGray);
      getCloseButtonPanel2().add(getHelp111Button(), getHelp111Button().getName());
      getCloseButtonPanel2().add(getSpacerLabel6(), getSpacerLabel6().getName());
      getCloseButtonPanel2().add(getCloseOkButton(), getCloseOkButton().getName());
      getCloseButtonPanel2().add(getCloseButton(), getCloseButton().getName());
      closeButtonPanel2.setBackground(Color.lightGray); 
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return closeButtonPanel2;
}

/**
 * Crea un FlowLayout con allineamento a destra
 */
private FlowLayout createCloseButtonLayout2() {
  FlowLayout fl	= null;
  try {
    fl	= new FlowLayout();
    fl.setAlignment(FlowLayout.RIGHT);
  }
  catch(Throwable ex) {
    handleException(ex);
  }
  return fl;
}
/** 
 * Crea un FlowLayout con allineamento a destra
 */
private FlowLayout createOkButtonLayout() {
  FlowLayout flowLayouttemp	= null;
  try {
	  flowLayouttemp			= new FlowLayout();
	  flowLayouttemp.setAlignment(FlowLayout.RIGHT);
  }
  catch(Throwable ex) {
	  handleException(ex);
  }
  return flowLayouttemp;
}

/**
 * pannello principale della selezione lista di File 
 */
private Panel getFileAreaPanel() {
	if(fileAreaPanel == null) {
		try {
			fileAreaPanel = new Panel();
			fileAreaPanel.setName("Panel42");
			fileAreaPanel.setLayout(createFileAreaGridLayout());
			fileAreaPanel.setBackground(Color.lightGray);
			getFileAreaPanel().add(getFileList(), getFileList().getName());
			getFileAreaPanel().add(getListRootPanel(), getListRootPanel().getName());
			fileAreaPanel.setBackground(Color.lightGray); 
    	}
		catch (Throwable e) {
			handleException(e);
    	}
	}
	return fileAreaPanel;
}
/** 
 * Crea un gridLayout con i campi row e column rispettivamente pari a 1 e 2.
 */

private GridLayout createFileAreaGridLayout() {
  GridLayout gridLayouttemp	= null;
  try {
	  gridLayouttemp	= new GridLayout(1,2);
  }
  catch(Throwable ex) {
	  handleException(ex);
  }
  return gridLayouttemp;
}
/** 
 * Crea un gridLayout con 2 righe 
 */
private GridLayout createCheckboxGridLayout() {
  GridLayout gridLayouttemp	= null;
  try {
	  gridLayouttemp	= new GridLayout();
	  gridLayouttemp.setRows(2);
  }
  catch(Throwable ex) {
	  handleException(ex);
  }
  return gridLayouttemp;
}
/**
 * Pannello con le informazioni sui file gia' esistenti  
 *
 */
private Panel getInfoPanel() {
  if(infoPanel == null) {
    try {
      infoPanel = new Panel();

      infoPanel.setName("Panel5");
      infoPanel.setLayout(createInfoGridLayout());
      infoPanel.setBackground(Color.lightGray);
      getInfoPanel().add(getNameFileLabel(), getNameFileLabel().getName());
      getInfoPanel().add(getExistsLabel(), getExistsLabel().getName());
      getInfoPanel().add(getDgnNameLabel(), getDgnNameLabel().getName());
      getInfoPanel().add(getOutNameLabel(), getOutNameLabel().getName());
      getInfoPanel().add(getExistsInfoLabel(), getExistsInfoLabel().getName());
      getInfoPanel().add(getContinueQuestionLabel(), getContinueQuestionLabel().getName());
      getInfoPanel().add(getEmptyLabel3(), getEmptyLabel3().getName());
      infoPanel.setBackground(Color.lightGray); 
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return infoPanel;
}
/**
 * Pannello di etichette di esito del controllo 
 *
 */
private Panel getOkLabelsPanel() {
  if(okLabelsPanel == null) {
    try {
      okLabelsPanel = new Panel();
      okLabelsPanel.setName("Panel51");
      okLabelsPanel.setLayout(createOkLabelsGridLayout());
      okLabelsPanel.setBackground(Color.lightGray);
      getOkLabelsPanel().add(getOkLabel1(), getOkLabel1().getName());
      getOkLabelsPanel().add(getOkLabel8(), getOkLabel8().getName());
      getOkLabelsPanel().add(getOkLabel9(), getOkLabel9().getName());
      getOkLabelsPanel().add(getOkLabel111(), getOkLabel111().getName());
      getOkLabelsPanel().add(getOkLabel10(), getOkLabel10().getName());
      getOkLabelsPanel().add(getOkLabel11(), getOkLabel11().getName());
      getOkLabelsPanel().add(getOkLabel12(), getOkLabel12().getName());
      okLabelsPanel.setBackground(Color.lightGray); 
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return okLabelsPanel;
}
/** 
 * Crea un gridLayout con 7 righe ed 1 colonna.
 */
private GridLayout createOkLabelsGridLayout() {
  GridLayout gridLayouttemp	= null;
  try {
	  gridLayouttemp	= new GridLayout(7,1);
  }
  catch(Throwable ex) {
	  handleException(ex);
  }
  return gridLayouttemp;
}
/**
 * Crea un gridLayout con 7 righe e 1 colonna.
 */
private GridLayout createInfoGridLayout() {
  GridLayout gridLayouttemp	= null;
  try {
	  gridLayouttemp	= new GridLayout(7,1);
  }
  catch(Throwable ex) {
	  handleException(ex);
  }
  return gridLayouttemp;
}
/**
 * Pannello con le indicazioni sul nome proposto
 *
 */
private Panel getSummaryPanel() {
  if(summaryPanel == null) {
    try {
      summaryPanel = new Panel();
      summaryPanel.setName("Panel6");
      summaryPanel.setLayout(createSummaryGridLayout());
      summaryPanel.setBackground(Color.lightGray);
      getSummaryPanel().add(getSummaryLabel4(), getSummaryLabel4().getName());
      getSummaryPanel().add(getSummaryLabel3(), getSummaryLabel3().getName());
      getSummaryPanel().add(getSummaryLabel1(), getSummaryLabel1().getName());
      getSummaryPanel().add(getSummaryLabel5(), getSummaryLabel5().getName());
      getSummaryPanel().add(getSummaryLabel2(), getSummaryLabel2().getName());
      summaryPanel.setBackground(Color.lightGray); 
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return summaryPanel;
}
/**
 * Crea un gridLayout con 5 righe ed 1 colonna
 */
private GridLayout createSummaryGridLayout() {
  GridLayout gridLayouttemp	= null;
  try {
	  gridLayouttemp	= new GridLayout(5,1);
  }
  catch(Throwable ex) {
	  handleException(ex);
  }
  return gridLayouttemp;
}
/**
 * Pannello con le istruzioni e il campo del nome del file  
 *
 */
private Panel getSupplyPanel() {
  if(supplyPanel == null) {
    try {
      supplyPanel = new Panel();
      supplyPanel.setName("Panel7");
      supplyPanel.setLayout(new BorderLayout());
      getSupplyPanel().add(getSupplyTitlePanel(), "North");
      getSupplyPanel().add(getTextFieldPanel(), "Center");
      supplyPanel.setBackground(Color.lightGray);
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return supplyPanel;
}
/**
 * Pannello con le etichette della composizione del nome
 */
private Panel getSupplyTitlePanel() {
  if(supplyTitlePanel == null) {
    try {
      supplyTitlePanel = new Panel();
      supplyTitlePanel.setName("Panel8");
      supplyTitlePanel.setLayout(createSupplyTitleGridLayout());
      getSupplyTitlePanel().add(getComposeTitleLabel(), getComposeTitleLabel().getName());
      getSupplyTitlePanel().add(getInfoLabel1(), getInfoLabel1().getName());
      getSupplyTitlePanel().add(getInfoLabel2(), getInfoLabel2().getName());
      getSupplyTitlePanel().add(getInfoLabel3(), getInfoLabel3().getName());
      getSupplyTitlePanel().add(getInfoLabel4(), getInfoLabel4().getName());
      supplyTitlePanel.setBackground(Color.lightGray); 
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return supplyTitlePanel;
}
/**
 * Crea un gridLayout con 5 righe ed 1 colonna.
 *
 * @return gridLayout 
 */
private GridLayout createSupplyTitleGridLayout() {
  GridLayout gridLayouttemp	= null;
  try {
	  gridLayouttemp	= new GridLayout(5,1);
  }
  catch(Throwable ex) {
	  handleException(ex);
  }
  return gridLayouttemp;
}
/**
 * Pannello con il testo del riepilogo del controllo
 *
 */
private Panel getErrorPanel() {
  if(errorPanel == null) {
    try {
      errorPanel = new Panel();
      errorPanel.setName("Panel9");
      errorPanel.setLayout(createErrorBorderLayout());
      getErrorPanel().add(getInfoTextArea(), "Center");
      getErrorPanel().add(getInfoImage(), "West");
      getErrorPanel().add(getCardPanel(), "East");
      getErrorPanel().add(getCardHolderPanel(), "North");
      errorPanel.setBackground(Color.lightGray);
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return errorPanel;
}
/**
 * Crea un borderLayout con vertical e horizontal spacing pari a 0.
 */
private BorderLayout createErrorBorderLayout() {
  BorderLayout borderLayouttemp	= null;
  try {
	  borderLayouttemp	= new BorderLayout();
	  borderLayouttemp.setVgap(0);
	  borderLayouttemp.setHgap(0);
  }
  catch(Throwable ex) {
	  handleException(ex);
  }
  return borderLayouttemp;
}

/**
 * Carica la lista dei controlli diretti 
 * 
 */
private void loadModuleList(){
	LogError.getLogError().debug("Controllo - getPath()");
	String classeDacaricare = null;
	// The class registered for the input's supply code with type "C" is the one preselected.
	// codiceFornitura must therefore be set first, as show() does; show(1) calls this method with
	// an empty code.
	classeDacaricare=(new CercaClasse()).getClasse(this.codiceFornitura,"C");						// controllo diretto completo 
	LogError.getLogError().debug("classetrovata: "+classeDacaricare);
	
	int lastModule	= 0;
	int err= 0;
	int numModuli = 0;
	Vector dir_list = new Vector();
	Vector dir_array= null;
	String append =  "prog";
	String mainDir = "main";
	dir_array = (new CercaDir()).controllaDir(CurrentDirectory.getRoot()+append,mainDir);
    String m_className = "";
	String std_fornitura = "";
	String codiceNazione = "";
	String codiceFornitura = "";
	boolean trovata= false;
 	// svuota la choice dei documenti
	getDocChoice().removeAll();
	for(int i=0;i<dir_array.size();i++){
		String curDir = dir_array.elementAt(i).toString();
 		String fileList[] = (new File(curDir)).list();
 		if(fileList != null){
			for(int k=0;k<fileList.length;k++) {
				if(fileList[k].endsWith(".class")){
 					String temp =	CurrentDirectory.getRoot()+append;
 					String classe = dir_array.elementAt(i).toString().substring(temp.length()+1);
 					String MainClassName = classe.replace(FS.charAt(0),'.') + "." + fileList[k].substring(0,fileList[k].length()-6);
					System.out.println("classe: "+MainClassName);
					try{ 	    
						ClassRunner cr = new ClassRunner(classLoader,MainClassName,"descrizione");
						cr.setNumArgConstructor(0);
						cr.setNumberOfArguments(0);
						cr.createInstance();
						String der = (String)cr.invokeMethod();
						LogError.getLogError().debug("Descrizione versione : "+der);
						if(der.trim() != null && der.length()>=52){
							numModuli++;
							// numModuli counts qualifying modules. The 51st one triggers the error
							// dialog, sets moduleLimitReached and returns, leaving the choice
							// holding the first 50.
							if (numModuli > moduleEntries.length){
								LogError.getLogError().debug("Il numero massimo di moduli consentito: "+moduleEntries.length);
								moduleLimitReached	= true;
								this.getErrorDialog();
							    this.getErrorDialog().cancellaRighe();
								this.getErrorDialog().setRiga2("I moduli di controllo installati");
								this.getErrorDialog().setRiga3("superano il limite consentito");
								this.getErrorDialog().setRiga4("Disinstallare i più vecchi");
								this.getErrorDialog().setModal(true);
								centerComponent(this.getErrorDialog(),120,30);
								this.getErrorDialog().show();
								return;
							}
					   		// The version runs from column 35 up to the first space; the date is
					   		// the next ten characters after trimming.
					   		String descr = der.substring(35);
					   		int intTmp = descr.indexOf(" ");
					   		String version=descr.substring(0,intTmp);
 					   		String dataVer =(descr.substring(intTmp)).trim().substring(0,10);
 					   		// Text after '#' in the part from column 35 is appended to the choice
 					   		// item as a trailing comment.
 					   		int nStart = descr.indexOf("#");
 					   		String commento = "";
 					   		if (nStart !=-1)
 					   			commento = " - "+descr.substring(nStart+1);
 							String voce = " "+der.substring(0,35).trim()+"  vers. "+version+" del "+dataVer+" "+commento.trim();
 							System.out.println("stringaFinale  :  "+voce);
							moduleEntries[lastModule]	= der +";"+MainClassName;
							lastModule++;
							getDocChoice().add(voce);
							// The module matching the supply code is selected as it is added, so
							// show() can load its parameters right away.
							if(classeDacaricare.trim().equals(MainClassName)){
							 	getDocChoice().select(voce);
								trovata= true;
							}
 						}
 						System.out.println("numModuli:"+numModuli);
					}
					catch(Throwable e){
						e.printStackTrace();
			 		}
				}
			}
		}
	}	
	
	LogError.getLogError().debug("numero Moduli installati: "+numModuli);
	// When modules exist but none matches, a blank item is appended and selected. Its index lies
	// beyond the filled slots of moduleEntries, so scegliControllo's blank check must run before
	// that index is used.
	if((trovata== false)&&(lastModule>0)){
		getDocChoice().add("");
		getDocChoice().select("");
	}
	// With no module at all, the placeholder item is shown and OK is disabled, so only Annulla can
	// close the dialog.
	if(lastModule == 0){
		LogError.getLogError().debug(" Nessun modulo di controllo disponibile");
 		getDocChoice().add(" Nessun modulo di controllo disponibile");
		getOk1Button().setEnabled(false);
		getCancel2Button().requestFocus();
	}
}
/**
 * restituisce il percorso completo del file  
 *
 */
private String getFilePath() { 
	return filePath;
}
/**
 * Pannello di avanzamento del controllo
 *
 */
private PCorso getProgressPanel() {
  if(progressPanel == null) {
    try {
      progressPanel = new PCorso();
      progressPanel.setName("PCorso1");
      progressPanel.setCommento3("del file e dal tipo di documento da trattare.");
      progressPanel.setRiga1("Controllo del file");
      progressPanel.setCommento2("Il tempo di elaborazione dell'intero file dipende dalla dimensione");
      progressPanel.setCommento1("   ");
      progressPanel.setRiga2("   ");
      
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return progressPanel;
}
/**
 * Costruisce la dialog che mostra i messaggi prodotti dal controllo sotto forma di diagnostici
 *
 */
private SeqEsito1 getDiagnosticDialog() {
  if(diagnosticDialog == null) {
    try {
	    diagnosticDialog = new SeqEsito1(new Frame());
	    diagnosticDialog.setName("SeqEsito11");
        diagnosticDialog = new SeqEsito1((Frame)this.getParent());
	    diagnosticDialog.setName("SeqEsito1");
    }
    catch (Throwable e) {
      handleException(e);
    }
  }
  return diagnosticDialog;
}

 
/**
 * Text area contenente le informazioni sull'esito del controllo stesso
 *
 */
private TextArea getInfoTextArea() {
  if(infoTextArea == null) {
    try {
	    infoTextArea = new TextArea();
      infoTextArea.setName("TextArea1");
      infoTextArea.setBackground(Color.lightGray);
      infoTextArea.setColumns(50);
      infoTextArea.setRows(9);
      infoTextArea.setFont(new Font("monospaced", 1, 12));
      infoTextArea.setEditable(false);
      infoTextArea.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
    catch (Throwable e) {
      handleException(e);
	}
  }
  return infoTextArea;
}
/**
 * TextField su cui l'utente puo indicare il nome del file
 *
 */
private TextField getFileNameField() {
  if(fileNameField == null) {
    try {
      fileNameField = new TextField();
      fileNameField.setName("TIdentFile");
      fileNameField.setBackground(Color.white);
      fileNameField.setForeground(Color.black);
      fileNameField.setColumns(27);
      fileNameField.setFont(new Font("monospaced", 0, 16));
      fileNameField.setSelectionEnd(0);
      fileNameField.setSelectionStart(0);
      // A ValidaLunghezza listener with 26 is attached; validateFileName still enforces the
      // per-code limit of 26 or 8 when OK is pressed.
      fileNameField.addTextListener(new ValidaLunghezza(26));
    }
    catch (Throwable e) {
      handleException(e);
    }
  }
  return fileNameField;
}
/**
 * indica se deve essere prodotto solo il diagnostico oppure anche il file controllato
 *
 */
private boolean isSoloDiagnostico() {
	return soloDiagnostico;
}


/**
 * gestisce le possibili eccezioni (nessuna azione)
 * 
 * @param exception: specifica il tipo di eccezione
 */
private void handleException(Throwable exception) { }



/**
 * Mostra la documentazione in linea.
 *
 * @param intTopic : indice dell'argomento di cui mostrare l'help
 */
public void help(int intTopic) {
	// intTopic does not affect the page. Only multiMode chooses between documenti1b.html for
	// multi-file sessions and documenti1.html otherwise, both under user.dir/help.
	String fileToVisualize			= "";
	if(multiMode)
		fileToVisualize		= "help"+FS+"documenti1b.html";
	else
		fileToVisualize		= "help"+FS+"documenti1.html";
	Help.visualizza(System.getProperty("user.dir")+FS+fileToVisualize);
}

/**
 * Imposta il nome delle classi di gestione a partire dal diagnostico
 */
private void resolveClassNames(){
	LogError.getLogError().debug("Controllo - impostaNomeClasse()");
	// The supply code is read from the diagnostic's first line, then mapped to the class for type
	// "D".
	codiceFornitura = this.readFornituraCode(nomedgn);
	CercaClasse cercaClasse = new CercaClasse();
	dClassName = cercaClasse.getClasse(codiceFornitura, "D");
	LogError.getLogError().debug("classe: "+dClassName);
	// The gestore class name is queried on the same CercaClasse instance, after getClasse.
	gestoreClassName = cercaClasse.getNomeGestoreClasse();
}

/**
 * Registra i listener sui componenti
 */
private void addListeners(){
	// Calling each getter here also builds every dialog and component, including the processing
	// dialog and the summary labels that later code reads through their fields. Only docChoice
	// gets an item listener; changing the multi-file choice does not reload parameters.
	this.addWindowListener(this);
	getCancelButton().addActionListener(this);
	getCloseOkButton().addActionListener(this);
	getMainDialog().addWindowListener(this);
	getControlDialog2().addWindowListener(this);
	getCancel2Button().addActionListener(this);
	getCancel11Button().addActionListener(this);
	getControlDialog().addWindowListener(this);
	getContinueButton().addActionListener(this);
	getHelpButton().addActionListener(this);
	getHelp1Button().addActionListener(this);
	getHelp11Button().addActionListener(this);
	getCancel3Button().addActionListener(this);
	getProcessingDialog().addWindowListener(this);
	getCloseButton().addActionListener(this);
	getHelp111Button().addActionListener(this);
	getCancelMultiButton().addActionListener(this);
	getHelp2Button().addActionListener(this);
	getMultiDialog().addWindowListener(this);
	getAddFileButton().addActionListener(this);
	getOkMultiButton().addActionListener(this);
	getDetailsButton().addActionListener(this);
	getDocChoice().addItemListener(this);
	getOkButton().addActionListener(this);
	getOk1Button().addActionListener(this);
	setConformiGroup();
	setSoloControlloGroup();
}

/**
 * Costruisce l'interfaccia
 *
 */
private void initComponents(){
	this.setName("FControlla");
	this.setLayout(new BorderLayout());
	this.setBackground(Color.lightGray);
	this.setSize(523, 298);
	this.setTitle("Controlla");
	this.add(getBottomButtonPanel(), BorderLayout.SOUTH);
	this.add(getSpacerLabel1(), BorderLayout.WEST);
	this.add(getSpacerLabel2(), BorderLayout.EAST);
	this.add(getCheckboxPanel(), BorderLayout.CENTER);
	this.add(getDocTypePanel(), BorderLayout.NORTH);
	this.addListeners();
 	// This second setSize replaces the first, so the dialog starts at 650x340 before
 	// centerComponent reduces its height.
 	this.setSize(650,340);
}
/**
 * Azzera lo stato del controllo su piu' file e ricarica i moduli 
 *
 */
private void resetMulti() {
	// Clears all multi-file state: the counters, the list, and the parallel vectors of paths and
	// results.
	currentFileIndex	= 0;
	totalFiles = 0;
	// fileDialog is dropped so the next selection uses a fresh dialog with no file remembered from
	// a single-file session.
	fileDialog = null;
	// The module list is reloaded, and the count it returns lets setBottoni decide whether
	// Seleziona file is enabled.
	modulesCount= this.loadMultiModules();
	getFileList().removeAll();
	this.addedFiles.removeAllElements();
	this.addedResults.removeAllElements();
    this.setBottoni();
	getTotalLabel().setText("");
	this.setSelectedIndex(getDocMultiChoice().getSelectedIndex());
}
/**
 * reimposta lo stato iniziale della dialog
 *
 */
public void inizializza(){
	// Restores the defaults: Solo controllo selected, empty name, progress at 0, and focus on the
	// first activation.
	getConformiCheckbox().setState(false);
	getSoloControlloCheckbox().setState(true);
	getFileNameField().setText("");	
	this.focusPending = true ;
	int percentuale = 0;
	progressPanel.SetValue(percentuale);
	String commento2 = "Controllo del file in corso... "+ percentuale + " %";
	progressPanel.setCommento1(commento2);
	this.setModal(true) ;
	centerComponent(this,80,10);	 			
	getOk1Button().requestFocus() ;		

}

/** 
 * gestisce il cambio dell'elemento di lista selezionato 
 */
public void itemStateChanged(ItemEvent itemevent) {
	  if(itemevent.getSource() == getDocChoice()) {
	    onItemChanged(itemevent);
	}
}

/** 
 * Lancia il controllo e il thread di aggiornamento dello stato di elaborazione
 *
 **/
private void startControlProcess(){
	LogError.getLogError().debug("Controllo - lanciacontrollInCorso()");
	// The same-name check from esiste is repeated here because Continua on the overwrite dialog
	// also leads to this method.
	if(this.getFilePath().equals(nomeout) || this.getFilePath().equals(nomedgn) ) {
 		this.getErrorDialog().cancellaRighe();
		this.getErrorDialog().setRiga1("Il file di input e quello di");
		this.getErrorDialog().setRiga2("output hanno lo stesso nome");
		this.getErrorDialog().setRiga3("Si consiglia di modificare");
		this.getErrorDialog().setRiga4("il nome del file di output");
		this.getErrorDialog().setModal(true);
		centerComponent(errorDialog,120,30);
		this.getErrorDialog().show();
		this.getMainDialog().show();
  		return;
	   }
	// Existing outputs are deleted before the module runs. Either the user confirmed this in the
	// overwrite dialog, or neither file existed.
	if(dgnFile.exists()) 
		dgnFile.delete();
	
	if(outFile.exists()) 
		outFile.delete();

	// The flags are reset before the threads exist, so a cancel or a stop from an earlier run
	// cannot affect this one.
	getCancel3Button().setEnabled(true);
	cancelled	= false;
	gaugeRunning= true;
	setRunState(0);
	// The class name follows the ';' in the entry. Example: an entry ending in ";pkg.main.Ctrl"
	// gives "pkg.main.Ctrl".
	int classIndex	= moduleEntries[getSelectedIndex()].indexOf(";");
	controlClassName= moduleEntries[getSelectedIndex()].substring(classIndex+1);
	getProcessingDialog().setTitle("Controlla - "+getModuleTitle()+" - "+this.getSelectedFileName());
	getProgressPanel().SetValue(0L);
    // The progress dialog is not modal, so this call returns immediately and the threads below are
    // started while it is visible.
    getProcessingDialog().show();
	// Both threads run this object's run(). runState is set to 1 after both exist, which tells
	// controlThread, the one started here, to take the control role.
	controlThread = new Thread(this);
	gaugeThread = new Thread(this);
	setRunState(1);
	LogError.getLogError().debug("Controllo - Lancio Thread");
	controlThread.start();
}

/**
 * Legge i totali dall'ultimo record del file diagnostico
 */
private void readDgnTotals()
throws IOException
{
	LogError.getLogError().debug("Controllo - leggiDgn()");
	File fileDIO	= new File(nomedgn);
	// The totals record is taken as the last 66 bytes of the diagnostic. A file shorter than that
	// makes seek throw an IOException, which propagates to showSummary.
	long len_temp	= fileDIO.length()-66;
	RandomAccessFile diaAcc	= new RandomAccessFile(nomedgn, "r");
	String letturaDgn		= "";
	try
	{
		   diaAcc.seek(len_temp);
		   letturaDgn= diaAcc.readLine();
	   diaAcc.close();
	}
	catch(IOException e)
	{
		diaAcc.close();
		throw e;
	}	
	// Only a line starting with '9' is treated as the totals record. Otherwise the totals stay
	// empty and showSummary reports an interrupted run.
	if(letturaDgn.substring(0,1).equals("9"))			// record dei totali
	{
		// Four 8-digit fields follow the '9': documents at 1 to 8, without remarks at 9 to 16,
		// with remarks at 17 to 24, and discarded at 25 to 32. Example: "9" + "00000012" +
		// "00000010" + "00000001" + "00000001" gives 12, 10, 1 and 1, each passed through
		// formatNumber.
		totalDocs	= letturaDgn.substring(1,9);
		totalDocs	= this.formatNumber(totalDocs);
		LogError.getLogError().debug("Totale dich :"+totalDocs);
		totalOk	= letturaDgn.substring(9,17);
		totalOk	= this.formatNumber(totalOk);
		LogError.getLogError().debug("Totale dich ok:"+totalOk);
		totalSigned	= letturaDgn.substring(17,25);
		totalSigned	= this.formatNumber(totalSigned);
		LogError.getLogError().debug("Totale dich segn:"+totalSigned);
		totalDiscarded	= letturaDgn.substring(25,33);
		totalDiscarded	= this.formatNumber(totalDiscarded); 
		LogError.getLogError().debug("Totale dich Scartate:"+totalDiscarded);
	}
}

/**
 * Legge e restituisce il codice di fornitura all'interno del diagnostico 
 */
private String readFornituraCode(String nomeFile)
{
	String chiaveFornitura	= "";
	String letturaDgn	= "";	
	RandomAccessFile diaAcc = null;
	try
	{
   		diaAcc        = new RandomAccessFile(nomeFile, "r");
   		StringBuffer  recordToCheck	= new StringBuffer();
	   	// The code is taken from columns 2 to 6 of the diagnostic's first line.
	   	letturaDgn	= diaAcc.readLine();
	  	// An empty first line returns "". A missing file, or an empty file where readLine gives
	  	// null, shows the read error and also returns "".
	  	if(!letturaDgn.equals(""))
	 	{
			chiaveFornitura	= letturaDgn.substring(2,7);
	  	}
 	   	diaAcc.close();
   }
   catch (Throwable e)
   {
		  try
		  {
			if (diaAcc != null) diaAcc.close();
   		  }
		  catch (IOException ex)
		  {
		  }
		  e.printStackTrace();
		  getInputErrorDialog().cancellaRighe();
		  getInputErrorDialog().setRiga2("Errore   nella   lettura");
		  getInputErrorDialog().setRiga3("del file di diagnostico.");
		  getInputErrorDialog().show();
   }
   return chiaveFornitura;
}


/**
 * Legge l'intestazione del file XML e ne restituisce il codice di fornitura
 */
private String readXmlHeader(String nomeFile) throws Throwable, XMLException {
	// codiceFornitura, fileXmlGestito and xmlReadAborted are reset first, so values from a
	// previous file cannot carry over to this one.
	codiceFornitura = "";
	fileXmlGestito = false;
	xmlReadAborted = false;
	System.out.println("leggiPrimoRecordXML ");
	try{
		// The header is read through HashCodeManagerXML, and the supply code is taken from the
		// header object it returns.
		this.hashCodeManager = new HashCodeManagerXML(nomeFile);
		System.out.println("leggiPrimoRecordXML ");
		hashCodeManager.leggiIntestazione();
		System.out.println("leggiPrimoRecordXML - esito controllo: lo tolgo ");
		this.intestazione = new GestioneIntestazioneXML();
		this.intestazione = this.hashCodeManager.getIntestazione();
		codiceFornitura = this.intestazione.getCodiceFornitura();
		
		System.out.println("codiceFornitura : " + codiceFornitura);
		System.out.println("PRIMA GLA.getTipoRecord(codiceFornitura): " + gestoreListaAutentica.getTipoRecord(codiceFornitura));
		// fileXmlGestito becomes true only for codes listed with record type "X"; show() then
		// skips reading the code from the first text line.
		if(gestoreListaAutentica.getTipoRecord(codiceFornitura).equals("X"))
			fileXmlGestito = true;
	    System.out.println("GLA.getTipoRecord(codiceFornitura): " + gestoreListaAutentica.getTipoRecord(codiceFornitura));
	}catch(XMLException xmlEx){
	     System.out.println( "eccezione durante la lettura dell'intestazione");
	     xmlEx.printStackTrace();
	     codiceFornitura = "";
	     System.out.println( "codiceFornitura: <"+codiceFornitura+">");
		 return codiceFornitura;
	}
	catch(Throwable e){
	    // Other failures are only printed, and the method returns whatever code was set before the
	    // failure, possibly "".
	    System.err.println("errore "+e);
	}
   return codiceFornitura;
}

/**
 * Entry point di prova della dialog.
 * 
 */
public static void main(String[] args) {
	// Standalone launcher that builds the dialog on a new Frame, which also runs initComponents.
	try {
		FControlla dialog = new FControlla(new Frame());
	    dialog.setModal(true);

	    try {
	      // The WindowCloser helper is loaded by reflection only if it is on the classpath; if it
	      // is missing, the failure is ignored.
	      Class clazz = Class.forName("uvm.abt.edit.WindowCloser");
	      Class argClasses[] = new Class[] { Window.class };
	      Object argObjects[] = new Object[] { dialog };
	      clazz.getConstructor(argClasses).newInstance(argObjects);
	    }
	    catch(Throwable t) {
	  }
		dialog.setVisible(true);
	}
	catch (Throwable exception) {
		System.err.println("Exception occurred in main() of java.awt.Dialog");
	    }
  }
	

/**
 * Pulisce il campo del nome file
 */
private void clearFileName(){
	getFileNameField().setText("");
	getFileNameField().requestFocus();
} 	

/**
 * Pulisce le etichette di esito
 *
 */
private void clearResultLabels() {
	// Uses the label fields directly, relying on getOkLabelsPanel having built them through
	// addListeners.
	okLabel1.setText("");
	okLabel8.setText("");
	okLabel9.setText("");
	okLabel10.setText("");
	okLabel11.setText("");
	okLabel12.setText("");
	okLabel111.setText("");
}
/** 
 * Esegue il controllo nel primo thread e l'aggiornamento della progress bar nel secondo
 *
 */
public void run() {
  	LogError.getLogError().debug("Controllo - run()");
	// The first thread to enter sees runState 1: it is controlThread. It switches the state to 2,
	// starts gaugeThread and runs the control. gaugeThread then enters with state 2 and only polls
	// progress.
	if(runState == 1) {
		setRunState(2);
		LogError.getLogError().debug("Lancio secondo Thread");
		gaugeThread.start();
  		chiamaControllo();		
	}
	else
	{
		aggiornaGauge();
	}
}



/**
 * Verifica il modulo selezionato e avvia la scelta del nome del file 
 */
public void scegliControllo(){
	LogError.getLogError().debug("Controllo - scegliControllo()");
  	// A blank item, meaning no matching module, is refused before its index is used on
  	// moduleEntries.
  	if(((this.getDocChoice().getSelectedItem()).trim()).equals("") ){
 		this.getErrorDialog();
	    errorDialog.cancellaRighe();
		errorDialog.setRiga2("Non  e' stato  selezionato");
		errorDialog.setRiga3("alcun modulo di controllo.");
		errorDialog.setRiga4("");
 		errorDialog.setModal(true);
 		centerComponent(errorDialog,120,30);
 		this.getErrorDialog().show();
		return;
   	}
	// The module-choice dialog is disposed before any file or name dialog opens.
	this.dispose();
 	this.setSelectedIndex(getDocChoice().getSelectedIndex());
    // With no file yet (a session opened by show(1), or a rejected file), the file dialog opens
    // and then this dialog is shown again. The user confirms with OK, which comes back here with a
    // file selected.
    if(getFileDialog().getFile() == null) {
		getFileDialog().setTitle("Controlla - "+getModuleTitle());
		getFileDialog().show();
		getOk1Button().requestFocus();
		this.setTitle("Controlla - "+getModuleTitle()) ;
  		this.show() ;
	}
	else {
  		// selezione del file tramite la fileDialog
		this.setFullPath(getFileDialog().getDirectory()+getFileDialog().getFile());
		this.setFileName(getFileDialog().getFile());
  		int	puntoPos	= getFileDialog().getFile().lastIndexOf(".");
		if(puntoPos > 0) 
		  this.setBaseName(getFileDialog().getFile().substring(0,puntoPos));
		else
			this.setBaseName(getFileDialog().getFile());  		
 		this.setShortName(getFileDialog().getFile()); 
  		LogError.getLogError().debug("Controllo - controllo con creazione del DGN: "+getSoloControlloCheckbox().getState());
  		LogError.getLogError().debug("Controllo - controllo con creazione del DGN e del DCM: "+getConformiCheckbox().getState());  			
		// A module that always creates the controlled file forces soloDiagnostico to false;
		// otherwise the Solo controllo checkbox decides.
		if(getCreaFileControllato()) 
			this.setSoloDiagnostico(!getCreaFileControllato());
		else
			this.setSoloDiagnostico(getSoloControlloCheckbox().getState());														
   		// A missing or empty file drops the file dialog and starts over, so the next pass opens a
   		// new file dialog with no file selected.
   		if(controllaFile() == -1) {
   		    fileDialog = null;
   		    scegliControllo();
   		}
	}
}
/**
 * Imposta lo stato dei bottoni della dialog multi-file 
 */
public void setBottoni(){
	// With no multi-file module, only Annulla is usable. Otherwise Seleziona file is enabled and
	// gets focus. OK and Dettagli always start disabled.
	if(modulesCount == 0){
		getAddFileButton().setEnabled(false);
		getCancelMultiButton().requestFocus();
	}
	else{
		getAddFileButton().setEnabled(true);
		getAddFileButton().requestFocus();
	}
	getDocMultiChoice().setEnabled(true);
	getDetailsButton().setEnabled(false);
 	getOkMultiButton().setEnabled(false);
	getCancelMultiButton().setEnabled(true);
}

/**
 * Imposta il flag che indica se il modulo crea sempre il file controllato
 * 
 * @param isSelected : valore del flag 
 */
private void setCreaFileControllato(boolean isSelected) { 
	this.creaFileControllato= isSelected;
}

/**
 * Mostra l'etichetta identificativa dell'elaborazione in corso
 *
 * @param stato booleano che attribuisce l'elaborazione in corso
 */
private void setElaborating(boolean stato){
	// Shown while scriviMulti processes a file, together with a wait cursor on the multi dialog.
	if(stato == true) {
		this.getElaborationLabel().setText("        Elaborazione in corso...");
		this.getMultiDialog().setCursor(new Cursor(Cursor.WAIT_CURSOR));
	}
	else{
		this.getElaborationLabel().setText("");
		this.getMultiDialog().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));	
	}
}

/** 
 * Legge i parametri del modulo selezionato e imposta la visibilita' delle checkbox
 *
 */
private void loadControlParameters(){
	Vector parametri= null;
	// At least one module entry is required; with none, both checkboxes are hidden.
	if(moduleEntries[0] != null){
		// nella versione big il file controllato e' sempre generato e le checkbox non sono mostrate		
		if(!optionManager.getBigUtenti()){
		  	// The module class comes from the entry of the item now selected in docChoice, not
		  	// from selectedIndex. Callers avoid reaching this method with the blank item selected.
		  	int ind	= moduleEntries[getDocChoice().getSelectedIndex()].indexOf(";");	
		  	String moduleClass	= moduleEntries[getDocChoice().getSelectedIndex()].substring(ind+1);
			getConformiCheckbox().setVisible(true);
			getSoloControlloCheckbox().setVisible(true);
			try{ 	    
			    	ClassRunner cr = new ClassRunner(classLoader,moduleClass,"getParametri");
			    	cr.setNumArgConstructor(0);
			      	cr.setNumberOfArguments(0);
			      	cr.createInstance();
				      parametri = (Vector)cr.invokeMethod();
				   	setCreaFileControllato(((Boolean)parametri.elementAt(1)).booleanValue());
				   	// Element 1 set to true hides both checkboxes, since scegliControllo then
				   	// ignores their state and always produces the controlled file.
				   	if((Boolean)parametri.elementAt(1)== true){
						getConformiCheckbox().setVisible(false);
						getSoloControlloCheckbox().setVisible(false);
				   }
			    }
		    catch(Throwable e){
			    e.printStackTrace();
				setCreaFileControllato(false);
		    }
		    
		}else{
			// In the big version the controlled file is always produced and the checkboxes are
			// never shown.
			setCreaFileControllato(true);
			getConformiCheckbox().setVisible(false);
			getSoloControlloCheckbox().setVisible(false);
		}
	}else{
		getConformiCheckbox().setVisible(false);
		getSoloControlloCheckbox().setVisible(false);
	}
}


/**
 * Assegna il valore del parametro che indica se il modulo gestisce forniture composte da piu' file
 *
 * @param multifile : indica se il file e' composto da piu' file
 */
private void setMultiFile(boolean multifile) { 
	this.multiFile=multifile;
}


/**
 * Setta l'indice individuando il modulo di controllo 
 * 
 * @param index : indice
 */

private void setSelectedIndex(int index) {
	this.selectedIndex=index;
}

/**
 * Verifica il nome indicato per i file di output
 *
 */
private void validateFileName(){
	LogError.getLogError().debug("Controllo - setLunghezzaNomeFile()");
   	String trimmedText	= getFileNameField().getText().trim();
	// The limit follows the current codiceFornitura: 8 when its listed name length is "0", 26
	// otherwise.
	maxNameLength = 26;
	if(gestoreListaAutentica.getLunghezzaNomeFile(codiceFornitura).equals("0"))
		maxNameLength = 8;

	// The character check runs first, so an invalid character is reported even when the length is
	// also wrong.
	if(!isValidFileName()){
 		this.getInputErrorDialog();
	    inputErrorDialog.cancellaRighe();
		inputErrorDialog.setRiga1("Il nome  del file  deve essere");
		inputErrorDialog.setRiga2("composto da 3 a "+ maxNameLength +" caratteri");
		inputErrorDialog.setRiga3("di cui solo numeri e/o lettere");
		inputErrorDialog.setRiga4("non accentate.");
 		inputErrorDialog.setModal(true);   
 		centerComponent(inputErrorDialog,120,30);
 		this.getInputErrorDialog().show();
  		return;
	} 
	// The length is checked on the trimmed text. "ab" is too short, and with the 8-character limit
	// "fornitura" (9 characters) is too long.
	if(trimmedText.trim().length() < 3 || !(trimmedText.trim().length() <= maxNameLength)){
 		this.getInputErrorDialog();
	    inputErrorDialog.cancellaRighe();
		inputErrorDialog.setRiga1("Il nome  del file  deve essere");
		inputErrorDialog.setRiga2("composto da 3 a "+ maxNameLength +" caratteri");
		inputErrorDialog.setRiga3("di cui solo numeri e/o lettere");
		inputErrorDialog.setRiga4("non accentate.");
 		inputErrorDialog.setModal(true);   
 		centerComponent(inputErrorDialog,120,30);
 		this.getInputErrorDialog().show();
  		return;
	} 
	getMainDialog().dispose();
	// The name dialog is disposed before esiste, which either starts the control, opens the
	// overwrite dialog, or shows the name dialog again.
	this.esiste(getFileNameField().getText().trim());
	
}
/**
 * imposta il nome del file senza estensione
 */
private void setBaseName(String base){
	baseName = base;
}
/**
 * Imposta il percorso completo e il nome del file 
 *
 * @param path : percorso del file
 */
private void setFullPath(String path){
	filePath	= path;
	// Example: "/home/u/doc.txt" gives the file name "doc.txt". A path without a separator gives
	// the whole path, since lastIndexOf returns -1.
	fileName	= filePath.substring(path.lastIndexOf(FS)+1);
}

/**
 * Imposta il nome del file senza estensione, troncato a 30 caratteri
 *
 */
private void setShortName(String name){
	// Removes the extension and truncates to 30 characters. "dati.txt" gives "dati". A base longer
	// than 30 keeps the first 30 characters. ".profile" keeps its dot, since a dot at index 0 is
	// not treated as an extension.
	if(name.lastIndexOf(".")>0){
		if(name.substring(0,name.lastIndexOf(".")).length() > 30){
			shortName = name.substring(0, 30);
		}
		else
			shortName = name.substring(0,name.lastIndexOf(".")); // toglie l'estensione
	}
	else {
		if(name.length() > 30){
			shortName = name.substring(0, 30);
		}
		else
			shortName = name;
   	}
	
}

/**
 * imposta il nome del file selezionato
 *
 * @param name : nome del file controllato
 */
private void setFileName(String name){
	selectedFileName = name;
}
/**
 * Imposta lo stato dei thread di controllo
 */
private synchronized void setRunState(int value) { 
	// Synchronized so the state written on the event thread and on controlThread is published to
	// whichever thread reads it next.
	runState	= value;
}


/**
 * Setta il valore del flag associato alla checkbox: produzione del solo diagnostico oppure anche del file 
 *
 * @param solodiagnostico : produzione del solo diagnostico oppure anche del file controllato
 */

private void setSoloDiagnostico(boolean solodiagnostico) { 
	soloDiagnostico	= solodiagnostico;
}


/**
 * Imposta e mostra la finestra di scelta controllo del file
 */
public void show(){
	LogError.getLogError().debug("Controllo - show()");
	// Starts a session from scratch: the session fields are reset and a new class loader is
	// created before the file dialog opens.
	moduleLimitReached = false;
	this.getDocTypeLabel().setText("Seleziona il tipo di documento");
	classLoader = new LocalClassLoader(".");
	multiMode = false;	
	filePath = "";	
	fileName = "";
	selectedFileName ="";
	selectedIndex =0 ;
	baseName = "" ;
	shortName = "" ;
	codiceFornitura = "" ;
	this.getFileDialog().setTitle("Controlla");
	// FileDialog is modal, so getFile is read after the user has closed it. null means cancel, and
	// the session then ends without a message.
	getFileDialog().show();
	if(this.getFileDialog().getFile() == null ){
			return;
	}	
  	this.getDocTypeLabel().setText("Controlla il tipo di documento selezionato");	
	this.setFullPath(getFileDialog().getDirectory()+getFileDialog().getFile());		
	LogError.getLogError().debug("Il file selezionato e':"+getFileDialog().getDirectory()+getFileDialog().getFile());
   	this.setFileName(getFileDialog().getFile());		
  	int	puntoPos	= getFileDialog().getFile().lastIndexOf(".");
	if(puntoPos > 0) 
 		this.setBaseName(getFileDialog().getFile().substring(0,puntoPos));
	else
		this.setBaseName(getFileDialog().getFile());  
	this.setShortName(getFileDialog().getFile());   	
	// creaFileControllato still holds the value for the module examined last; scegliControllo
	// recomputes soloDiagnostico once the module is confirmed.
	if(getCreaFileControllato()) 
		this.setSoloDiagnostico(!getCreaFileControllato());
	else
		this.setSoloDiagnostico(getSoloControlloCheckbox().getState());
	RandomAccessFile diaAcc = null;
	isXml= false;
	verificaXmlAbsolute= false;
	fileXmlGestito = false;
	try{
	    System.out.println("inizio verifica ");
	    // Detects whether the input is XML and, if so, whether it is of the kind whose header
	    // carries the supply code.
	    xmlReader = new ReadXMLFileSAX(this.getFilePath());
	    this.isXml = xmlReader.isXML();
		System.out.println("verificaXML : "+isXml);
		if (this.isXml){
			    this.verificaXmlAbsolute = xmlReader.absoluteXML();
		    	System.out.println("verificaXML_absolute : "+ verificaXmlAbsolute);
		        if (this.verificaXmlAbsolute)
		        {
		           this.codiceFornitura=  this.readXmlHeader(this.getFilePath());
			    	System.out.println("verificaXML_absolute : "+ verificaXmlAbsolute);
			    	System.out.println("fileXMLGestito : "+ fileXmlGestito);
			    	System.out.println("show - codiceFornitura : "+ codiceFornitura);
			       if (this.xmlReadAborted) return;
			}
		 }
		// For non-XML input, or XML whose code is not of type "X", the supply code is columns 15
		// to 19 of the input's first line.
		if(!fileXmlGestito){
		 	diaAcc = new RandomAccessFile(getFilePath(), "r");
			StringBuffer  recordToCheck	= new StringBuffer();
		   	String letturaDgn	= diaAcc.readLine();
		  	if(!letturaDgn.equals(""))
		 	{
				codiceFornitura	= letturaDgn.substring(15,20);	
		 		LogError.getLogError().debug("Codice fornitura: "+codiceFornitura);
		  	}
	 	   	diaAcc.close();
		}
		System.out.println("codiceFornitura :"+codiceFornitura);
	}
	catch (Throwable e){
		  try
		  {
			if (diaAcc !=null) diaAcc.close();
   		  }
		  catch (IOException ex)
		  {
			LogError.getLogError().debug("IOException");
		  }
		LogError.getLogError().debug("Exception Throwable");
		e.printStackTrace();
		// Any failure while reading the input shows the read-error message and ends the session
		// before the module list is built.
		this.getInputErrorDialog().cancellaRighe();
		this.getInputErrorDialog().setRiga2("Errore   nella   lettura");
		this.getInputErrorDialog().setRiga3("del file di diagnostico.");
		this.getInputErrorDialog().show();
		return;
	}	 
	// The module list is built only after codiceFornitura is known, because that code decides
	// which module is preselected.
	this.loadModuleList();	// carica lista moduli alla selezione tipo di documento
	if(moduleLimitReached == true)					// superato il limite dei controlli installati
 		return;
	// Parameters are loaded only when a real module is preselected; the blank item has no entry in
	// moduleEntries.
	if(!(this.getDocChoice().getSelectedItem().trim()).equals(""))
	{
		setSelectedIndex(this.getDocChoice().getSelectedIndex());
		this.loadControlParameters();
	}
	super.setTitle("Controlla - "+getFileDialog().getFile());
	centerComponent(this,40,10);
	getOk1Button().requestFocus() ;	
	// Dialog.show is called directly so that this overridden show() is not re-entered.
	super.show() ;
}

/**
 * Mostra la scelta del modulo di controllo (controlForm pari a 1)
 * oppure la dialog di controllo della fornitura su piu' file
 *
 */	
public void show(int controlForm){
	// controlForm 1 opens the module choice without a file, leaving the file dialog to
	// scegliControllo. Any other value opens the multi-file dialog with its state cleared.
	classLoader = new LocalClassLoader(".");
	if(controlForm == 1){
		multiMode = false;
		this.loadModuleList();	// carica lista moduli alla selezione tipo di documento
		if(!(this.getDocChoice().getSelectedItem().trim()).equals(""))
			this.loadControlParameters();		
		centerComponent(this,80,10);
		getOk1Button().requestFocus() ;	
		super.show() ;
	}else{
		// Multi mode switches help to the multi-file page and resets the progress display before
		// the multi dialog opens.
		multiMode = true;
		focusPending = true ;
		int percentuale = 0;
		progressPanel.SetValue(percentuale);
		String commento2 = "Controllo del file in corso... "+ percentuale + " %";
		progressPanel.setCommento1(commento2);
		this.resetMulti();
		getMultiDialog().show();
	}	
}
/**
 * Mostra il riepilogo del Controllo appena effettuato
 * 
 * Il riepilogo e' fornito dal modulo oppure letto dai totali del diagnostico
 *
 */
private void showSummary() throws Throwable {
	LogError.getLogError().debug("Controllo - showRiepilogo()");
	// The totals are cleared first, so a diagnostic without a totals record is reported as
	// interrupted.
	totalDocs	= "";
	totalOk		= "";
	totalSigned	= "";
	totalDiscarded = "";
 	VerificaLunghezzaNome controllore = new VerificaLunghezzaNome();
 	String errControllo = "";
	try{
 		this.clearResultLabels();
 		// codiceFornitura is replaced by the code found in the diagnostic, overwriting the one
 		// read from the input.
 		codiceFornitura = this.readFornituraCode(nomedgn);
		String infoTemp = "";
		// Codes whose last two characters (from index 3) are "98" are summarised from the
		// diagnostic's totals; all others show the module's restituisciRiepilogo text. An empty
		// code makes substring throw, which reaches chiamaControllo's error handling.
		if(!codiceFornitura.substring(3).equals("98"))
 		{
			LogError.getLogError().debug(this.controlClassName+".restituisciRiepilogo()");
	    	ClassRunner cr	= new ClassRunner(classLoader,controlClassName,"restituisciRiepilogo");
	 		cr.setNumberOfArguments(0);
			cr.setNumArgConstructor(0);
			cr.createInstance();
		   	String resRiepilogoDich	= (String)cr.invokeMethod();
 		   	infoTemp	= new StringBuffer(" Il controllo del file \u00e9 stato completato.\n\n ").append(resRiepilogoDich).toString();
 				LogError.getLogError().debug(infoTemp);
		}
		else{
			this.resolveClassNames();
			this.readDgnTotals();
			// totalDocs is empty when the diagnostic's last line did not start with '9'; in that
			// case the run is reported as interrupted.
			if(!totalDocs.equals("")){
		   		infoTemp	= " Il controllo del file \u00e9 stato completato.\n\n";
		   		if(totalDocs.trim().equals("1"))
		   			infoTemp	= new StringBuffer(infoTemp).append(" E' stato elaborato "+ totalDocs.trim()+" documento di cui:\n").toString();
		   		else
		   			infoTemp	= new StringBuffer(infoTemp).append(" Sono stati elaborati "+ totalDocs.trim()+" documenti di cui:\n").toString();
		   		infoTemp	= new StringBuffer(infoTemp).append("      senza segnalazioni      : "+ totalOk.trim()+"\n").toString();
		   		infoTemp	= new StringBuffer(infoTemp).append("      con segnalazioni        : "+ totalSigned.trim()+"\n").toString();
		   		infoTemp	= new StringBuffer(infoTemp).append("      scartati (non conformi) : "+ totalDiscarded.trim()).toString();
			}
			else{
		  		infoTemp	= new StringBuffer(" Il controllo del file non \u00e9 stato completato con successo.\n\n")
	    			.append("                 Elaborazione interrotta").toString();
			}
 		}
		this.getInfoTextArea().setText(infoTemp);
		okLabel8.setText("Per visualizzare  direttamente  tutti  i diagnostici  del controllo");
		okLabel9.setText("premere OK, altrimenti premere Chiudi e selezionare dal menu");
		okLabel111.setText("\"Documenti\" l'opzione  \"Verifica controllo\" scegliendo il file:");
		okLabel10.setText(controllore.controllaLunghezza(nomedgn,46));
		File tempOut	= new File(nomeout);
		// The controlled-file lines are filled only when that file was requested and exists on
		// disk.
		if(!this.isSoloDiagnostico() && tempOut.exists() == true){
		 	okLabel11.setText("E' stato creato il file contenente i soli documenti conformi:");
			okLabel12.setText(controllore.controllaLunghezza(nomeout,46));
		}
	   	this.getControlDialog2().setTitle("Controlla - "+getModuleTitle()+" - "+this.getSelectedFileName());
	  	this.getControlDialog2().show();		   	  
  	}
   	catch(Throwable e){
   		System.out.println("Exception occurred");
   		e.printStackTrace();
   		// Rethrown so chiamaControllo reports the failure with its error dialogs.
   		throw e;
    }
}


public void windowActivated(WindowEvent windowEvent) {
  // Each dialog gets its own focus target on activation: the name field, OK in the module choice
  // (first time only), Annulla in the overwrite dialog, and OK in the summary.
  if(windowEvent.getSource() == getMainDialog()) {
    onMainActivated(windowEvent); 
  }

  if(windowEvent.getSource() == this) {
    onSelfActivated(windowEvent);
  }

  if(windowEvent.getSource() == getControlDialog()) {
    onDialogActivated(windowEvent);
  }
  
  if(windowEvent.getSource() == getControlDialog2()) {
    onControlDialogActivated(windowEvent);
  }
  
}  

public void windowClosed(WindowEvent windowEvent) {
}  

public void windowClosing(WindowEvent windowEvent) {
  if(windowEvent.getSource() == this) {
    onSelfClosing(windowEvent);
  }

	if(windowEvent.getSource() == getMainDialog()) {
    onMainDialogClosing(windowEvent);
  }

	if(windowEvent.getSource() == getControlDialog2()) {
    onControlDialog2Closing(windowEvent);
  }

	if(windowEvent.getSource() == getControlDialog()) {
    onControlDialogClosing(windowEvent);
  }

	// The progress dialog's close box requests a cancel rather than closing the dialog.
	if(windowEvent.getSource() == getProcessingDialog()) {
    onProcessingClosing(windowEvent);
  }

	if(windowEvent.getSource() == getMultiDialog()) {
    onMultiClosing(windowEvent);
  }

}  

public void windowDeactivated(WindowEvent windowEvent) {
}  

public void windowDeiconified(WindowEvent windowEvent) {
}  

public void windowIconified(WindowEvent windowEvent) {
}  

public void windowOpened(WindowEvent windowEvent) {
	// The multi dialog's buttons are reset each time it opens.
	if(windowEvent.getSource() == getMultiDialog()) {
	    onMultiOpened(windowEvent);
	  }


}  
}
