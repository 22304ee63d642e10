/*
 * Runs a batch job that signs each file of a caller-supplied list for telematic transmission,
 * writes each result with a ten-byte header into the send folder, and reports per-file outcomes in
 * a text report and a send dialog. After setListaFile, show() checks which files are already
 * signed and opens a modal dialog to choose effective or test transmission; its OK button leads,
 * possibly through a credential prompt and a certificate check on a worker thread, to
 * showProgress. The shared action field tells run() which job a newly started thread does: 1 runs
 * the file loop, 2 drives the progress gauge, 3 writes a document listing, 4 checks credentials.
 * The loop and the gauge run at the same time and share only fields and the working file fileappo:
 * its appearance moves the gauge on, and the workDone flag releases the final send dialog.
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
import java.awt.List;
import java.awt.Panel;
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
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import talvalix.V9TJG000.generale.VersioneApplicazione;
import talvalix.V9TJS000.sicurezza.GestoreCertificato;
import talvalix.V9TJS000.sicurezza.GestoreFirma;
import talvalix.V9TJS000.sicurezza.GestoreFirmaException;
import talvalix.V9TJS000.sicurezza.GestoreKeyStoreException;
import talvalix.V9TJS000.sicurezza.GestoreKeystore;
import talvalix.V9TJS000.sicurezza.InserisciDischetto;
import talvalix.V9TJU000.utility.CkPartitaIva;
import talvalix.V9TJU000.utility.CostantiGlobali;
import talvalix.V9TJU000.utility.CreaLog;
import talvalix.V9TJU000.utility.CurrentDirectory;
import talvalix.V9TJU000.utility.DElaborazioneInCorso;
import talvalix.V9TJU000.utility.DErrore;
import talvalix.V9TJU000.utility.DErroreTesto;
import talvalix.V9TJU000.utility.DFileGiganti;
import talvalix.V9TJU000.utility.DInvia;
import talvalix.V9TJU000.utility.ExecutorExt;
import talvalix.V9TJU000.utility.FileCopy;
import talvalix.V9TJU000.utility.GestioneIntestazioneXML;
import talvalix.V9TJU000.utility.GestioneSpazioServizioTelematicoXML;
import talvalix.V9TJU000.utility.HashCodeManagerXML;
import talvalix.V9TJU000.utility.Help;
import talvalix.V9TJU000.utility.LocalClassLoader;
import talvalix.V9TJU000.utility.LogError;
import talvalix.V9TJU000.utility.OptionManager;
import talvalix.V9TJU000.utility.PCorso;
import talvalix.V9TJU000.utility.ReadXMLFileSAX;
import talvalix.V9TJU000.utility.U1CheckDigit;
import talvalix.V9TJU000.utility.Userinfo;
import talvalix.V9TJU000.utility.VerificaLunghezzaNome;
import talvalix.V9TJU000.utility.XMLException;


/**
 * A FileDialog subclass used as a controller: the overriding show() never makes the file dialog
 * window itself visible, and the same instance is the action listener, window listener and thread
 * body for every dialog it builds.
 */
public class SeqAutenticaFileMF extends FileDialog implements ActionListener, WindowListener, Runnable {

	/**
	 * Transmission mode, "gest" or "test", set in startAuthentication from the effective checkbox;
	 * later code compares it by reference with the literal "test", which matches because both
	 * sides are the same interned constant.
	 */
	private String mode = "";
	private String userCf = "";
	private boolean debugEnabled = true;
	private boolean resetFlag = false;
	private boolean logWritten = true;
	private static String fileSeparator = File.separator;
	/**
	 * Thread started by runAuthentication with action 2, so it runs updateGauge alongside the file
	 * loop.
	 */
	private Thread signThread = null;

	private static final boolean debugMode = false;

	private Button cancelButton = null;
	private Button helpButton = null;
	private Button okButton = null;
	private Checkbox effectiveCheckbox = null;
	private Checkbox testCheckbox = null;
	private CheckboxGroup checkboxGroup = null;
	private DErrore errorDialog = null;
	private Dialog progressDialog = null;
	private DInvia sendDialog = null;
	private Dialog environmentDialog = null;
	private Label blankLabel = null;
	private Label spacerLabel = null;
	private Label sempreLabel = null;
	private Label sperimentaleLabel = null;
	private Label spacer1Label = null;
	private Label spacer2Label = null;
	private Label spacer3Label = null;
	private Label tipoFileLabel = null;
	private Label chiarimentiLabel = null;
	private Label bottoneLabel = null;
	private Label spacer4Label = null;
	private Label scartoLabel = null;
	private Label envSpacerLabel = null;
	private Panel progressPanel = null;
	private Panel fileTypePanel = null;
	private GridLayout gridLayoutTop = null;
	private Panel environmentButtons = null;
	private FlowLayout flowLayoutTop = null;
	private Panel typePanel = null;
	private Panel effectiveCheckboxPanel = null;
	private Panel testCheckboxPanel = null;
	private PCorso progressBar = null;
	private String tipoFile = "";
	private String extraText = "";
	private String pathText = "";
	private String fileBaseName = "";
	private String inputFilePath = "";
	private String outputFilePath = "";
	/**
	 * Path of the signed output that makeSign writes for the current file; runAuthentication
	 * deletes it before each signing, and updateGauge watches for it to reappear.
	 */
	private String tempFilePath = "fileappo";
	private String fornitoreCf = "";
	private String otherFilePath;
	/**
	 * Outcome of the environment dialog as read by getRitorno: 1 for OK, 2 for cancel, 3 when its
	 * window is closed; 0 until one of these happens.
	 */
	private int returnCode = 0;
	private byte[] buffer = null;
	private static int bufferSize = 35;
	/**
	 * Selects the branch run() takes, so it must be set before each new Thread(this) is started: 1
	 * runs the file loop, 2 the gauge, 3 the listing writer, 4 the credential check. A thread
	 * reads it once on entry, so changing it later does not redirect a thread that is already
	 * running.
	 */
	private int action = 0;
	private Thread workerThread = null;
	/**
	 * Password typed in the credential prompt; leggiCertif requires at least eight characters
	 * after trimming, and the loop passes it to makeSign for files that are not already signed.
	 */
	private String password = null;
	private String statusText = "";
	private String logMessage = "";
	/**
	 * Supply code of the file being handled, read from its header by readHeaderRecord or
	 * readXmlHeader. A value beginning with "XXXXX" marks an XML header that could not be parsed
	 * and makes the log and the output header use placeholders. Being static, it is shared by
	 * every instance of this class.
	 */
	public static String codiceFornitura = "";
	private String infoText = "";
	private String listingText = "";
	private String lastMessage = "";
	private LocalClassLoader classLoader = null;
	/**
	 * Length of the first header line plus two for its line terminator, set by readHeaderRecord
	 * and used by hasLineEnding and readLastRecord as the record size.
	 */
	private int recordLength = 0;
	/**
	 * Length of the second header line plus two; below 1000 it lowers the size limit in the loop
	 * from 3145728 to 2200000 bytes. readXmlHeader sets it to 9999 so XML files keep the higher
	 * limit.
	 */
	private int secondRecordLength = 0;
	private OptionManager optionManager = new OptionManager();
	private ExecutorExt executor = null;
	/**
	 * The prog folder under the application root, with a trailing separator; the gauge looks for
	 * fileappo here.
	 */
	private String progDir = CurrentDirectory.getRoot() + "prog"
			+ fileSeparator;
	private int helpMode = 0;
	private boolean readyFlag = false;
	private long fileLength = 0;
	/**
	 * Set to true by runAuthentication only after the closing summary has been appended to the
	 * report; updateGauge waits on it before it shows the send dialog.
	 */
	private boolean workDone = false;
	private int documentCount = 0;
	private DFileGiganti giantFilesDialog = null;
	private Vector fileVector = null;
	private Vector extraVector = null;
	/**
	 * Gives, per supply code, the column ranges of header fields, the record-type marker, and the
	 * listing headings and descriptions.
	 */
	private GestoreListaAutentica authList = new GestoreListaAutentica();
	private DElaborazioneInCorso busyDialog = null;
	/**
	 * Hash computed for the current XML file; cleared for each file and written into both the log
	 * record and the report text.
	 */
	private String computedHash = "";
	private String dataModulo = "";
	private String versioneModulo = "";
	/**
	 * False only when the computed XML hash differs from the stored one and is neither the
	 * all-zero text nor blank; true otherwise.
	 */
	private boolean hashFlag;
	private boolean hashPending = false;
	private DAutenticaVers authVersDialog = null;
	/**
	 * Working copy of the current file, under prog/tempAut, from which the record line and the XML
	 * hash are read; every exit path of the loop deletes it.
	 */
	private String tempXmlPath = "";

	/**
	 * True when the current file, or in show() every listed file, is already signed; signing then
	 * uses an empty passphrase and the output header gets "FN".
	 */
	private boolean signedFlag = false;
	/**
	 * Whether user.cfg exists in the receive folder; when true, the fiscal and office codes from
	 * that file are used in place of those of the user certificate.
	 */
	private boolean userCfgExists = false;
	private InserisciDischetto insertDiskDialog = null;
	private GestoreFirma firmaManager = null;
	private DErroreTesto textErrorDialog = null;
	private String firmaTempPath = "";
	private GestoreCertificato signedCertificate = null;
	private String cfFirmatario = "";
	private String sedeFirmatario = "";
	/**
	 * Fiscal and office codes read from user.cfg by loadUserCfg; verifySigner compares signers
	 * against them and buildWarningMessage prefers them when the file exists.
	 */
	private String cfCifratura = "";
	private String sedeCifratura = "";
	private String pendingMessage = "";
	private int unusedCounter = 0;
	private String cfUtente = "";
	private String sedeUtente = "";
	private String codiceSede = "";
	private String pendingCf = "";
	/**
	 * Certificate used for the warning checks and, in the keystore-only path, for signing; set by
	 * leggiCertif or by the certificate choice.
	 */
	private GestoreCertificato userCertificate = null;
	private GestoreKeystore keystore = null;
	/**
	 * Cleared when the password is too short or the keystore reports error 10; run() then shows
	 * the credential prompt again instead of starting the loop.
	 */
	private boolean certOk = true;
	private String hashFileIn = "";
	private String spaceText = " ";
	private String saldo = "0";
	/**
	 * End-of-validity text of the user certificate when its status is 8, else empty; a non-empty
	 * value makes buildWarningMessage return warning code 1.
	 */
	private String scadenzaText = "";
	private Button cancelButton2 = null;
	private Button helpButton2 = null;
	private Button okButton2 = null;
	private Dialog signChoiceDialog = null;
	private Label eastSpacerLabel = null;
	private Label documentoLabel = null;
	private Label selezionaCertLabel2 = null;
	private Label spacer5Label = null;
	private Label spacer6Label = null;
	private Label selezionaTipoLabel = null;
	private Label selezionaCertLabel = null;
	private List certList = null;
	private Panel certListPanel = null;
	private Panel certHeaderPanel = null;
	private FlowLayout flowLayoutRight = null;
	private Panel bottomButtonPanel = null;
	/**
	 * When true, credentials come from a keystore opened with the password alone, the user picks
	 * among its signing certificates, and the wait labels mention a Smart Card; when false, the
	 * keystore file UTENTE.KS on the configured drive is read.
	 */
	private boolean cancelled = false;
	private Vector certificates = null;
	private Label emptyLabel = null;
	private GridLayout gridLayoutCert = null;
	/**
	 * Button pressed in the certificate choice dialog, read by loadCertificates once that modal
	 * dialog closes: 1 OK, 2 cancel, 3 window closed.
	 */
	private int dialogChoice = 0;
	/**
	 * List of file paths to process, held by reference from setListaFile; show(),
	 * runAuthentication and updateGauge all iterate it, so it must be set before show().
	 */
	private Vector fileList = null;
	/**
	 * Entries of the form code, dash, output path handed to the send dialog: "00" for a file with
	 * no warning, "02" for a warning on a header starting with "TRA", "01" for any other warning.
	 */
	private Vector authResults = new Vector();
	/**
	 * Each handled outcome in the loop adds one to totalCount and one to either okCount or
	 * errorCount, and these three totals feed both the report summary and the send dialog.
	 */
	private int errorCount = 0;
	private int okCount = 0;
	private int totalCount = 0;
	private int unusedCounter2 = 0;

	private Label emptyLabel2 = null;

	/**
	 * verificaXML means the reader recognised XML; verificaXML_absolute means the reader classed
	 * it as fully XML; isXmlRecord means its supply code is marked "X", which makes
	 * buildRecordLine build the record from the XML header instead of reading the first line.
	 */
	boolean verificaXML = false;
	boolean verificaXML_absolute = false;
	private boolean isXmlRecord = false;
	private ReadXMLFileSAX xmlReader = null;

	private GestioneIntestazioneXML intestazione = null;
	private String hashXml = "";
	private HashCodeManagerXML hashManager = null;
	private String tipoFornitore = "";

	/**
	 * The only constructor that calls initialize(), so only instances built with a parent alone
	 * get their listeners wired and the default directory set.
	 */
	public SeqAutenticaFileMF(java.awt.Frame parent) {

		super(parent);

		initialize();

	}

	/**
	 * Skips initialize(), so no listeners are attached and the two checkboxes are not grouped.
	 */
	public SeqAutenticaFileMF(java.awt.Frame parent, java.lang.String title) {
		super(parent, title);
	}

	/**
	 * Like the two-argument constructor, this one also skips initialize().
	 */
	public SeqAutenticaFileMF(java.awt.Frame parent,
			java.lang.String title, int mode) {
		super(parent, title, mode);
	}

	/**
	 * Each source test runs on its own, so one click can fire two handlers. The environment OK
	 * button sets return code 1 and hides its dialog, then starts authentication; the choice
	 * dialog's OK records choice 1 and then takes the selected certificate; its cancel records
	 * choice 2 and then closes that dialog.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == getCancelButton()) {
			onCancelAction(e);
		}
		if (e.getSource() == getOkButton()) {
			onOkAction(e);
		}
		if (e.getSource() == getHelpButton()) {
			onHelpClicked(e);
		}
		if (e.getSource() == getOkButton()) {
			onStartClicked(e);
		}
		if (e.getSource() == getHelpButton2()) {
			onHelpPressed(e);
		}
		if (e.getSource() == getOkButton2()) {
			onChoice1(e);
		}
		if (e.getSource() == getCancelButton2()) {
			onChoice2(e);
		}
		if (e.getSource() == getOkButton2()) {
			onListSelected(e);
		}
		if (e.getSource() == getCancelButton2()) {
			closeSignDialog(e);
		}
	}


	/**
	 * Runs on the second thread while runAuthentication signs the files. The bar is cut into one
	 * slice per file, and each slice moves in three phases: 1 percent per 150 ms up to (90 / file
	 * count) × (index + 1), then 1 percent per 30 ms to the slice end, then a wait until fileappo
	 * exists or the loop has finished.
	 */
	private void updateGauge() {

		String currentFileText = "";
		int listSize = 0;

		listSize = fileList.size();

		for (int i = 0; i < listSize; i++) {

			{
				System.out.println("listaFile.size() (aggiornaGauge) :"
						+ fileList.elementAt(i));

			}
		}


		for (int z = 0; z < listSize; z = z + 1) {

			tempFilePath = progDir + "fileappo";

			if (fileBaseName.length() > 30)
				fileBaseName.substring(0, 30);
			else
				fileBaseName.toString();

			File tempFileHandle = new File(tempFilePath);

			File outputFileHandle = new File(inputFilePath);

			boolean flag = false;

			int startingPoint = 0;
			// Integer division makes slices uneven: with 3 files, file index 1 starts at 33, its
			// slow phase stops at 60 (30 × 2) and its slice ends at 66 (33 × 2); with 7 files the
			// last slice ends at 98, and the final jump to 100 covers the rest.
			startingPoint = (100 / listSize) * z;

			int intermediatePoint = 0;
			intermediatePoint = (90 / listSize) * (z + 1);

			int endingPoint = 0;
			endingPoint = (100 / listSize) * (z + 1);

			// Text after the last separator, so the bar shows the file name without its folder.
			currentFileText = ((String) (fileList.elementAt(z))).substring(
					((String) (fileList.elementAt(z))).lastIndexOf(fileSeparator) + 1,
					((String) (fileList.elementAt(z))).length());

			int currentProgress = startingPoint;

			// The first phase stops early as soon as fileappo exists, since the file being signed
			// has then been produced.
			while (currentProgress < intermediatePoint && flag == false) {

				progressBar.SetValue((long) currentProgress);

				String progressText = "Autenticazione del file " + currentFileText
						+ " in corso... " + currentProgress + " %";

				progressBar.setCommento1(progressText);

				if (tempFileHandle.exists())
					flag = true;

				currentProgress++;

				try {
					Thread.sleep(150);

				} catch (InterruptedException ex) {

				}
			}

			// The second phase always runs to the end of the slice, whether or not the first one
			// stopped early.
			while (currentProgress < endingPoint) {

				getProgressBar().SetValue((long) currentProgress);
				String progressText = "Autenticazione del file " + currentFileText
						+ " in corso... " + currentProgress + " %";
				getProgressBar().setCommento1(progressText);

				try {
					Thread.sleep(30);

				} catch (InterruptedException ex) {

				}

				currentProgress++;
			}

			// Blocks until the signed output exists, or until the loop has finished, so the gauge
			// does not wait for a file that will never be produced.
			while (flag == false) {

				if (tempFileHandle.exists()) {
					flag = true;
				}

				if (workDone) {
					flag = true;

				}

				try {
					Thread.sleep(30);

				} catch (InterruptedException ex) {

				}

			}
		}

		getProgressBar().SetValue(100L);
		String progressText = "Autenticazione del file " + currentFileText
				+ " in corso... 100 %";
		getProgressBar().setCommento1(progressText);

		// Holds 100 percent for a second, then waits for the loop to write its summary; an
		// interrupt leaves this block early, and then the send dialog is shown only if the loop
		// had already finished.
		try {
			Thread.sleep(1000);
			while (workDone == false) {
				Thread.sleep(50);
			}

		} catch (InterruptedException ex) {

		}

		if (workDone == true) {
			showResultDialog();

		}

	}

	/**
	 * Formats a decimal integer text right-aligned in 21 characters with a dot every three digits
	 * and the minus sign just before the first digit; callers trim the result. For "1234567" the
	 * digits are filled from the right as 7, 6, 5, dot, 4, 3, 2, dot, 1, giving "1.234.567" after
	 * padding; "-1234" gives "-1.234". Blank input yields a right-aligned "----", and text that is
	 * not a number raises NumberFormatException.
	 */
	private String formatBytes(String input) {

		String fileSizeText = "";
		String sign = " ";

		Long dimension;

		if (input.trim().length() != 0) {
			// The sign is stripped before parsing and written back in the first free cell left of
			// the digits; sign is then reset so only one minus appears.
			if (input.trim().startsWith("-")) {
				dimension = Long.valueOf(input.trim().substring(1));
				sign = "-";
			}

			else
				dimension = Long.valueOf(input.trim());

			String conversionRess = dimension.toString();
			char[] bufferArray = new char[21];
			int idx2 = conversionRess.length();
			int increment = 0;

			for (int i = 20; i >= 0; i = i - 1) {
				if (idx2 > 0) {
					bufferArray[i] = conversionRess.substring(idx2 - 1, idx2).charAt(0);
					idx2--;
					increment++;

					// thousands separator every three digits
					if (increment == 3 && idx2 > 0) {
						i--;
						bufferArray[i] = '.';
						increment = 0;
					}
				}
				else {
					if (sign.equals("-")) {
						bufferArray[i] = '-';
						sign = " ";
					}
					else
						bufferArray[i] = ' ';
				}
			}

			fileSizeText = new String(bufferArray);
			return fileSizeText;

		}
		else {
			fileSizeText = "                 ----";
			return fileSizeText;
		}

	}


	/**
	 * Starts the file loop on its own thread, setting action 1 before the thread reads it.
	 */
	private void startWorker() {

		action = 1;
		workerThread = new Thread(this);
		this.workerThread.start();

	}

	/**
	 * Ends the certificate choice and opens the progress dialog before the loop starts; that
	 * dialog is built without setModal, so show() returns at once and startWorker runs right
	 * after.
	 */
	private void showProgress() {

		getSignChoiceDialog().dispose();

		// In the keystore-only path the wait dialog from the credential check is still up, so it
		// is closed here.
		if (cancelled) {
			getProcessingDialog().dispose();
			getProcessingDialog().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		}

		getProgressDialog().setCursor(new Cursor(Cursor.WAIT_CURSOR));
		getProgressDialog().setTitle("Autentica piu' file ");
		getProgressDialog().show();
		startWorker();

	}

	/**
	 * Returns bufferLength minus seed spaces, or an empty string when seed is already at or beyond
	 * bufferLength; for example makeSpaces(1697, 40) gives 1657 spaces, which pads a field out to
	 * a fixed column.
	 */
	private String makeSpaces(int bufferLength, int seed) {

		String result = "";

		for (int i = seed; i < bufferLength; i++)
			result = result + " ";

		return result;
	}

	/**
	 * Centres on the screen rather than on the parent, after shrinking the height by the fraction
	 * CostantiGlobali.riduzione, then shifts by the given offsets. With a 1024×768 screen, a
	 * 400×300 dialog, a fraction of 0.1 and offsets 120 and 30, the height becomes 270 and the
	 * origin lands at x = 120 + 312 = 432, y = 30 + 249 = 279. The shrink applies to the current
	 * size, so each call on the same dialog shortens it again.
	 */
	private void centerComponent(Component comp, int dislocationX,
			int dislocationY) {
		Dimension parentSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension compSize = comp.getSize();
		compSize.height = (int) (compSize.height * (1.0 - CostantiGlobali.riduzione));
		comp.setSize(compSize.width, compSize.height);
		int x = dislocationX + (parentSize.width - compSize.width) / 2;
		int y = dislocationY + (parentSize.height - compSize.height) / 2;
		comp.setLocation(x, y);

	}


	/**
	 * The effective checkbox decides the mode: "gest" when selected, otherwise "test". When some
	 * file still needs signing, the modal credential prompt opens and handleSmartCardChoice reads
	 * the button pressed; when every file is already signed, no password is asked for and the
	 * progress dialog and the loop start at once.
	 */
	private void startAuthentication() {

		mode = "gest";

		if (!getEffectiveCheckbox().getState())
			mode = "test";

		if (!signedFlag) {
			getInsertDiskDialog().setSmartCard(false);
			getInsertDiskDialog().setHelp("help" + fileSeparator + "10.5.2");
			getInsertDiskDialog().setTitolo("Autentica piu' file");
			getInsertDiskDialog().show();
			handleSmartCardChoice();

		}
		else {

			getProgressDialog().setCursor(new Cursor(Cursor.WAIT_CURSOR));
			getProgressDialog().setTitle("Autentica piu' file");
			getProgressDialog().show();
			startWorker();
		}

	}

	private void closeWindow(java.awt.event.WindowEvent event) {

		try {

			this.dispose();

		}

		catch (Throwable ivjExc) {

			handleException(ivjExc);
		}

	}

	/**
	 * Both checkboxes share one CheckboxGroup, which makes them mutually exclusive so only one
	 * mode can be selected.
	 */
	private void bindEffectiveCheckbox() {
		try {
			getEffectiveCheckbox().setCheckboxGroup(getCheckboxGroup());
		}

		catch (Throwable ivjExc) {

			handleException(ivjExc);
		}
	}

	/**
	 * Closing the environment window counts as return code 3 and disposes the dialog.
	 */
	private void onEnvironmentClosing(java.awt.event.WindowEvent event) {

		try {

			setReturnCode(3);
			getEnvironmentDialog().dispose();
		}

		catch (Throwable ivjExc) {

			handleException(ivjExc);
		}

	}


	/**
	 * Hides rather than disposes, so the same environment dialog with its state can be shown again
	 * when the user goes back from a later step.
	 */
	private void onOkAction(java.awt.event.ActionEvent event) {

		try {


			setReturnCode(1);
			getEnvironmentDialog().setVisible(false);
		}

		catch (Throwable ivjExc) {

			handleException(ivjExc);
		}

	}

	private void focusOk(java.awt.event.WindowEvent event) {
		try {

			getOkButton().requestFocus();

		}

		catch (Throwable ivjExc) {
			handleException(ivjExc);

		}

	}


	private void bindTestCheckbox() {
		try {
			getTestCheckbox().setCheckboxGroup(getCheckboxGroup());
		} catch (Throwable ivjExc) {

			handleException(ivjExc);
		}
	}

	/**
	 * Opens help; on failure the helper also re-enables the environment buttons.
	 */
	private void onHelpClicked(java.awt.event.ActionEvent event) {

		try {

			showHelpAndEnable();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}

	}
	

	private void onHelpPressed(java.awt.event.ActionEvent event) {

		try {

			showHelp();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}

	}

	private void onStartClicked(java.awt.event.ActionEvent event) {

		try {

			startAuthentication();
		}

		catch (Throwable ivjExc) {

			handleException(ivjExc);
		}

	}

	/**
	 * These three handlers only record the button for loadCertificates, which reads dialogChoice
	 * after the modal choice dialog returns.
	 */
	private void onChoice1(java.awt.event.ActionEvent event) {

		try {

			setDialogChoice(1);

		}

		catch (Throwable ivjExc) {

			handleException(ivjExc);
		}

	}

	private void onChoice2(java.awt.event.ActionEvent event) {

		try {

			setDialogChoice(2);

		}

		catch (Throwable ivjExc) {

			handleException(ivjExc);
		}

	}

	private void onChoice3(java.awt.event.WindowEvent event) {

		try {

			setDialogChoice(3);

		}

		catch (Throwable ivjExc) {

			handleException(ivjExc);
		}

	}

	/**
	 * Takes the highlighted certificate and starts the job; with nothing selected the index lookup
	 * fails and handleException discards the error.
	 */
	private void onListSelected(ActionEvent e) {

		try {

			selectCertificate();
		}

		catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);
		}

	}

	/**
	 * Cancel on the environment dialog: return code 2, and the dialog is disposed.
	 */
	private void onCancelAction(java.awt.event.ActionEvent event) {

		try {

			setReturnCode(2);
			getEnvironmentDialog().dispose();

		}

		catch (Throwable ivjExc) {

			handleException(ivjExc);
		}

	}

	private void closeSignDialog(ActionEvent ae) {

		try {

			getSignChoiceDialog().dispose();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);

		}

	}

	private void closeSignDialogWindow(WindowEvent we) {

		try {

			getSignChoiceDialog().dispose();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);

		}

	}


	/**
	 * Counts the lines of file parametro1 whose first character equals parametro2; for lines
	 * starting "A", "B", "B" and parametro2 "B" the result is 2. Any failure returns -1, including
	 * a missing file and an empty line, where substring(0, 1) throws.
	 */
	public int contaElementiListaCF(String parametro1, String parametro2) {

		String record = "";
		BufferedReader in = null;
		int count = 0;

		try {

			in = new BufferedReader(new FileReader(parametro1), 500000);

			record = in.readLine();

			while (record != null) {

				if (record.substring(0, 1).equals(parametro2))
					count++;

				record = in.readLine();

			}

			in.close();

		} catch (Throwable th) {

			count = -1;
			closeReader(in);

		}

		return count;

	}

	/**
	 * Closes without reporting; used on error paths where the read failure is already being
	 * handled.
	 */
	private void closeReader(BufferedReader reader) {
		try {
			if (reader != null)
				reader.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Button 1 means the user confirmed: the password is kept, certOk is cleared until the check
	 * passes, and the check runs on a thread with action 4 while the wait dialog is shown. Any
	 * other button disposes this dialog and the prompt; button 2 also reopens the environment
	 * dialog so the mode can be chosen again.
	 */
	private void handleSmartCardChoice() {

		if (getInsertDiskDialog().getBottoneSelezionato() == 1) {

			password = getInsertDiskDialog().getPassword();
			certOk = false;
			if (cancelled) {
				getProcessingDialog().setLabel3Text("Controllo della");
				getProcessingDialog().setLabel4Text("Smart Card.");
			}
			else {
				getProcessingDialog().setLabel3Text("Controllo del");
				getProcessingDialog().setLabel4Text("supporto.");
			}

			getProcessingDialog().setTitle("Attendere ...");
			action = 4;
			new Thread(this).start();
			getProcessingDialog().setCursor(new Cursor(Cursor.WAIT_CURSOR));
			this.getProcessingDialog().show();
			// Clearing the field makes the next getProcessingDialog call build a fresh wait
			// dialog.
			busyDialog = null;
		}
		else {
			this.dispose();
			getInsertDiskDialog().dispose();
			if (getInsertDiskDialog().getBottoneSelezionato() == 2)
				getEnvironmentDialog().show();

		}

	}

	/**
	 * Returns a one-character code followed by a message: "9" rejects the file, "1" accepts it
	 * with a warning appended to its report entry, "0" means no remark. Checks run in this order:
	 * in the keystore-only path, a certificate fiscal code that does not contain the user's; a
	 * supplier code that differs from the user's and fails isValidCf; an expired certificate; a
	 * supplier code that differs from the user's. It also sets userCf and codiceSede, which
	 * buildRecordLine and writeAuthLog read later, so it must run first for each file.
	 */
	private String buildWarningMessage() {

		boolean valid = true;
		String warningMessage = "0";
		String singleWarnText = "";

		// user.cfg, when present, overrides the codes taken from the certificate.
		if (userCfgExists) {
			userCf = cfCifratura;
			codiceSede = sedeCifratura;
		}
		else {
			userCf = cfUtente;
			codiceSede = sedeUtente;
		}

		if (cancelled) {
			singleWarnText = "";
			if (userCertificate.getCF().indexOf(userCf) == -1)
				return "9"
						+ "\n"
						+ " ATTENZIONE! Il codice fiscale presente nella smart Card non corrisponde con\n"
						+ " quello del certificato di cifratura.\n";

		}

		// A supplier code equal to the user's is taken as valid without the check-character test.
		if (!fornitoreCf.equals(userCf))
			valid = isValidCf(fornitoreCf);

		if (!valid) {
			return "9"
					+ "\n"
					+ " ATTENZIONE! Nel file selezionato il codice fiscale del fornitore risulta\n"
					+ " formalmente errato.\n";

		}
		else {

			if (!scadenzaText.equals("")) {

				return "1"
						+ "\n"
						+ " ATTENZIONE! Il certificato dell'utente e' scaduto il "
						+ userCertificate.getEndValidity() + ".\n"
						+ " Cio' potrebbe comportare lo scarto del file.\n";

			}
			else {

				if (!fornitoreCf.equals(userCf)) {
					String tempString = "";
					// Supply codes starting with "TRA" get a message about a VAT number that
					// states the file will be rejected; other codes get the fiscal code wording,
					// which says it may be rejected.
					if ((codiceFornitura.startsWith("TRA")))
					
							tempString = "1" + "\n"
								+ " ATTENZIONE! Verificare che la partita I.V.A. ("
								+ fornitoreCf.trim() + ") presente sul\n"
								+ " record di testa del file da predisporre risulti congruente con il codice\n"
								+ " fiscale contenuto nel certificato dell'utente ("
								+ userCf.trim() + ").\n"
								+ " La non corrispondenza di tali dati comportera' lo scarto del file.\n";
					else
						tempString = "1"

								+ "\n"
								+ " ATTENZIONE! Il codice fiscale del fornitore ("
								+ fornitoreCf.trim() + ") presente sul"
								+ "\n"
								+ " record di testa del file da predisporre non risulta uguale a quello contenuto"
								+ "\n"
								+ " nel certificato dell'utente ("
								+ userCf.trim() + ").\n"
								+ " Cio' potrebbe comportare lo scarto del file.\n";
					return tempString;
				}

			}

		}
		return warningMessage;


	}

	/**
	 * Accepts a 16-character code whose check character passes U1CheckDigit, or an 11-character
	 * code other than all zeros that passes CkPartitaIva; every other length returns false.
	 */
	private boolean isValidCf(String c2) {


		int passed = 0;
		boolean result = false;

		if (c2.length() == 16 || (c2.length() == 11 && c2.equals("00000000000") == false))
			passed++;

		if (passed == 1) {

			if (c2.length() == 16)
				result = new U1CheckDigit(c2).controllaCorrettezza();
			else
				result = new CkPartitaIva().controlPartIva(c2);

		}

		return result;

	}

	/**
	 * Checks that the signer of an already-signed file matches the authentication options:
	 * user.cfg must exist, the signer's office must be "000", that office must equal the one in
	 * user.cfg, and the signer's fiscal code must contain the one in user.cfg. A signer text
	 * "CODE-001" splits into code "CODE" and office "001" and is refused as a secondary office;
	 * text without a dash gets office "000". Each refusal shows its message, disposes this dialog
	 * and returns false, which makes show() stop.
	 */
	private boolean verifySigner(String filePath) {

		boolean testCompleted = false;

		if (!userCfgExists) {
			getTextErrorDialog().setTitle("Errore");
			textErrorDialog.setTesto("Attenzione!\n"
					+ " Il file selezionato risulta firmato.\n"
					+ "Tuttavia l'utente non ha indicato\n"
					+ "le opzioni di autenticazione.\n"
					+ "E' necessario configurare tali opzioni\n"
					+ "mediante la funzione \"Opzioni autentica\" del\n"
					+ "menu \"Operazioni\".");
			centerComponent(textErrorDialog, 120, 30);
			textErrorDialog.show();
			this.dispose();
			return testCompleted;
		}

		// Rereads user.cfg so the cipher codes are current before they are compared.
		loadUserCfg(Userinfo.getRicezione() + "user.cfg");
		
		String tempValue = "";

		
		cfFirmatario = "";
		sedeFirmatario = "";
		tempValue = signedCertificate.getCF().trim().toUpperCase();

		
		int index = tempValue.indexOf("-");
		
		if (index != -1) {
			cfFirmatario = tempValue.substring(0, index);
			sedeFirmatario = tempValue.substring(index + 1);
		}
		else {
			cfFirmatario = tempValue;
			sedeFirmatario = "000";
		}

		if (!sedeFirmatario.trim().equals("000")) {
			getTextErrorDialog().setTitle("Errore");
			textErrorDialog.setTesto("Attenzione!\n"
					+ "Il file selezionato risulta firmato da un utente\n"
					+ "che non e' definito come sede principale,\n"
					+ "ma come sede secondaria (sede: " + sedeFirmatario
					+ ").\n" + "L'utente non puo' utilizzare questo certificato\n"
					+ "per firmare dei file che devono essere\n"
					+ "predisposti per la trasmissione telematica.");
			centerComponent(textErrorDialog, 120, 30);
			textErrorDialog.show();
			this.dispose();
			return testCompleted;
		}

		else {

			// Because the office was just required to be "000", this passes only when user.cfg
			// also holds "000".
			if (!sedeFirmatario.trim().equals(sedeCifratura)) {
				getTextErrorDialog().setTitle("Errore");
				textErrorDialog
						.setTesto("Attenzione!\n"
								+ "Il file selezionato risulta firmato.\n"
								+ "da un utente la cui sede\n("
								+ sedeFirmatario
								+ ") non corrisponde con\n"
								+ "quella presente nel certificato di\n"
								+ "cifratura ("
								+ sedeCifratura
								+ ").\n"
								+ "Il file non puo' essere predisposto per\n"
								+ "la trasmissione telematica.");
				centerComponent(textErrorDialog, 120, 30);
				textErrorDialog.show();
				this.dispose();
				return testCompleted;
			}
			else {

				if (cfFirmatario.indexOf(cfCifratura) == -1) {
					getTextErrorDialog().setTitle("Errore");
					textErrorDialog
							.setTesto("Attenzione!\n"
									+ "Il file selezionato risulta firmato.\n"
									+ "da un utente il cui codice fiscale\n("
									+ cfFirmatario
									+ ") non corrisponde con\n"
									+ "quello presente nel certificato di\n"
									+ "cifratura ("
									+ cfCifratura
									+ ").\n"
									+ "Il file non puo' essere predisposto per\n"
									+ "la trasmissione telematica.");
					centerComponent(textErrorDialog, 120, 30);
					textErrorDialog.show();
					this.dispose();
					return testCompleted;
				}
			}
		}
		
		testCompleted = true;

		return testCompleted;

	}

	/**
	 * Computes the hash of the working copy through HashCodeManagerXML, compares it with the one
	 * stored in the file, and builds hashXml, the service-space text that buildXmlRecord embeds.
	 * The stored hash is read only when the service-space length check passes; otherwise the
	 * HASHCODE constant is the value compared. Any error deletes the working copy, shows an error
	 * naming the input file, disposes this dialog and returns false.
	 */
	private boolean checkXmlHash() {

		LogError.getLogError().debug("Autentica - controllaHashXML: inizio ");

		boolean localOutcome = true;

		hashXml = "";
		hashFileIn = GestioneSpazioServizioTelematicoXML.HASHCODE;
		computedHash = "00000000";
		hashFlag = true;

		hashPending = false;
		VerificaLunghezzaNome vln = new VerificaLunghezzaNome();


		try {

			hashManager = new HashCodeManagerXML(tempXmlPath);
			hashManager.setEnabledWriting("AUTENTICA");

			String xml = hashManager.startUP();

			if (hashManager.verificaLunghezzaSST(xml)) {
				hashFileIn = hashManager.readHash();
			}
			computedHash = hashManager.computeHash();

			hashManager.finalize();

			LogError.getLogError().debug(
					"Autentica - controllaHash: hashFlag inizio    <"
							+ hashFlag + ">");
			LogError.getLogError().debug(
					"Autentica - controllaHash: hashFileIn         <"
							+ hashFileIn + ">");
			LogError.getLogError().debug(
					"Autentica - controllaHash: hashFile Calcolo 1 <"
							+ computedHash + ">");
			LogError.getLogError()
					.debug("Autentica - controllaHash: hash.getHashFlag() <"
							+ hashManager.getHashFlag() + ">");
			System.out.println("hashFlag inizio <" + hashFlag + ">");
			System.out.println("hashFileIn         <" + hashFileIn + ">");
			System.out.println("hashFile Calcolo 1 <" + computedHash + ">");
			System.out.println("hash.getHashFlag() <"
					+ hashManager.getHashFlag() + ">");

			// The flag character written to the service space is "1" only when the computed hash
			// matches the stored one and is neither all zeros nor blank; every other case writes a
			// space.
			String tempString = "1";

			if (!computedHash.equals(hashFileIn)) {

				System.out.println("hash diverso");
				tempString = " ";
				hashFlag = false;
			}

			if (computedHash.equals("00000000")) {

				System.out.println("hashFileInCalcolato: <" + computedHash
						+ ">");
				tempString = " ";
				hashFlag = true;
			}

			// A blank hash is replaced with eight spaces so the field keeps its width.
			if (computedHash.trim().equals("")) {

				System.out.println("hashFileInCalcolato: <" + computedHash
						+ ">");
				computedHash = "        ";
				tempString = " ";
				hashFlag = true;
			}

			LogError.getLogError().debug(
					"Autentica - controllaHashXML: versione Entratel  <"
							+ VersioneApplicazione.getVersioneData() + ">");
			// st1 parses the existing service space so module date, version and the compile and
			// check flags carry over, while st receives the new hash, flag and application code.
			GestioneSpazioServizioTelematicoXML st = new GestioneSpazioServizioTelematicoXML();
			GestioneSpazioServizioTelematicoXML st1 = new GestioneSpazioServizioTelematicoXML(
					xml);

			st.setDATA_MODULO_CONTROLLO_N("        ");
			st.setDATA_MODULO_CONTROLLO_N(st1.getDATA_MODULO_CONTROLLO_N());
			st.setVERSIONE_MODULO_CONTROLLO_N(st1
					.getVERSIONE_MODULO_CONTROLLO_N());
			versioneModulo = st1.getVERSIONE_MODULO_CONTROLLO_N();
			dataModulo = st1.getDATA_MODULO_CONTROLLO_N();
			st.setFLAG_HASH_N(tempString);

			st.setHASHCODE_N(computedHash);
			st.setCODICE_APPLICAZIONE_N(VersioneApplicazione.getVersioneData());

			st.setFLAG_COMPILAZIONE_N(st1.getFLAG_COMPILAZIONE_N());
			st.setFLAG_CONTROLLO_N(st1.getFLAG_CONTROLLO_N());
			hashXml = st.toString();
			hashManager = null;

		}
		catch (Throwable t) {

			t.printStackTrace();
			deleteTempFile(tempXmlPath);

			LogError.getLogError().debug("Autentica - controllaHashXML: Throwable");
			getErrorDialog().setTitle("Errore");
			errorDialog.cancellaRighe();
			errorDialog.setRiga2("Attenzione! Errore nel calcolo");
			errorDialog.setRiga3("dell'hash del file XML:");
			errorDialog.setRiga4(vln.controllaLunghezza(inputFilePath, 57));
			centerComponent(errorDialog, 120, 30);
			errorDialog.show();
			localOutcome = false;
			this.dispose();
		}
		return localOutcome;
	}

	/**
	 * Stores the size in fileLength, which writeAuthLog and the size error message read
	 * afterwards, and returns true when it does not exceed the limit. A missing file has length 0
	 * and so passes.
	 */
	private boolean checkFileSize(long dimensione, String nomefile) {

		File f = new File(nomefile);
		fileLength = f.length();
		if (fileLength > dimensione) 
			return false; 
		else 
			return true;
	}

	/**
	 * On MAC only, separators become ':' and the first character is dropped: "/a/b" becomes ":a:b"
	 * and then "a:b". Other systems get the path back unchanged.
	 */
	public String convertPath(String aPath) {

		String returnedPath = new String(aPath);

		if (CostantiGlobali.SistemaOp.equals("MAC")) {

			returnedPath = aPath.replace(fileSeparator.charAt(0), ':');
			returnedPath = returnedPath.substring(1);
		}

		return returnedPath;
	}

	/**
	 * Keystore-only path: opens the keystore with the password and reads its signing certificates.
	 * With several, it lists them and shows the modal choice dialog; OK there already starts the
	 * job through selectCertificate, so afterwards choice 1 just returns, 2 reopens the
	 * environment dialog and 3 disposes this dialog. With exactly one, that one is used directly.
	 * Returns true only after error 10, so that run() shows the credential prompt again; every
	 * other path returns false, and run() then stops without starting anything more.
	 */
	private boolean loadCertificates() {

		boolean result = false;
		certificates = null;
		String password = "";

		try {
			keystore = new GestoreKeystore(this.password);
			certificates = keystore.getAllX509Firma();
			getCertList().removeAll();
			certOk = true;
			
			if (certificates.size() > 1) {

				for (int j = 0; j < certificates.size(); j++) {
					String s = describeCertificate((GestoreCertificato) certificates.elementAt(j));
					getCertList().select(0);
					getCertList().add(s);

				}

				this.getSignChoiceDialog().show();

				if (dialogChoice == 1)
					return result;
				else if (dialogChoice == 2) {
					this.getEnvironmentDialog().show();
					return result;
				}

				else if (dialogChoice == 3)
					this.dispose();

			}
			else {
				// An empty list lands here too; elementAt(0) then throws and the generic branch
				// reports error 888-AU.
				userCertificate = (GestoreCertificato) certificates.elementAt(0);
				showProgress();

			}

		}
		catch (GestoreKeyStoreException excp) {
			getProcessingDialog().dispose();
			getProcessingDialog().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
			getErrorDialog();
			errorDialog.cancellaRighe();
			errorDialog.setRiga1("ATTENZIONE!");
			String ern = "Errore n. " + excp.getErrornum();
			errorDialog.setRiga2(ern);
			errorDialog.setRiga3(excp.getMessaggio());
			errorDialog.setRiga4("");

			centerComponent(errorDialog, 120, 30);

			// Error 10 is shown as a card or PIN problem that can be retried; any other code ends
			// the job.
			switch (excp.getErrornum()) {

			case 10:
				errorDialog.setRiga3("Smart Card non correttamente");
				errorDialog.setRiga4("inserita o PIN errato.");
				certOk = false;
				errorDialog.show();
				result = true;
				break;
			default:
				errorDialog.show();
				this.dispose();

			}

		}
		catch (Exception e) {
			System.out.println("Eccezione: " + e);
			
			getProcessingDialog().dispose();
			getProcessingDialog().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
			getErrorDialog();
			errorDialog.cancellaRighe();
			errorDialog.setRiga1("ATTENZIONE!");
			errorDialog.setRiga2("Errore n. : 888-AU");
			errorDialog.setRiga3("Errore  nella  lettura  del ");
			errorDialog.setRiga4("certificato  dell' utente.  ");

			centerComponent(errorDialog, 120, 30);

			errorDialog.show();
			this.dispose();
		}
		return result;

	}

	/**
	 * Appends one record to the "faut" log through CreaLog and builds logMessage, the readable
	 * summary used in the report. The record holds fifteen fields, each followed by '@': input
	 * path, date and size, supply type, supplier code, output path, date and size, user code, mode
	 * G or T, user identifier, hash, module version, module date and the sign flag. Returns false
	 * when the log record is not written or an IOException occurs.
	 */
	private boolean writeAuthLog() {

		String inputFileDate = "";
		String outputFileDate = "";
		String modeText = "";
		String identifier = "";
		String extraMessage = "";
		String inputFileText = "";
		String destinationFileText = "";
		String messageText = "";
		String pathFile = "";
		String signText = "";
		String l6 = "";

		try {

			inputFileDate = formatFileDate(inputFilePath);
			outputFileDate = formatFileDate(outputFilePath);
			identifier = " ";

			if (!((Userinfo.getIdentificativo()).trim().equals("")))
				identifier = (Userinfo.getIdentificativo()).trim();


			if (!((Userinfo.getIdentificativo()).trim().equals("")))
				extraMessage = "  (identificativo utente : "
						+ identifier + ")";

			pathFile = inputFilePath;

			File tempHandle = new File(pathFile);

			inputFileText = formatBytes(String.valueOf(tempHandle.length()));
			inputFileText = inputFileText.trim() + " bytes" + l6.trim();
			// The output size is fileLength, left by checkFileSize on fileappo, not the size of
			// the .ccf file, which has ten header bytes more.
			destinationFileText = formatBytes(String.valueOf(fileLength));
			destinationFileText = destinationFileText.trim() + " bytes";

			modeText = "G";

			if (mode == "test")
				modeText = "T";

			signText = "1";

			String tipoFile = "XXXXX";
			String La_Partita_IVA = "XXXXXXXXXXXXXXXX";

			// Headers that could not be read keep the placeholders for type and supplier code.
			if (!codiceFornitura.startsWith("XXXXX")) {
				tipoFile = this.tipoFile;
				La_Partita_IVA = fornitoreCf.trim();

			}

			String x = inputFilePath + "@" + inputFileDate + "@"
					+ inputFileText + "@" + tipoFile + "@"
					+ La_Partita_IVA.trim() + "@" + outputFilePath + "@"
					+ outputFileDate + "@" + destinationFileText + "@"
					+ userCf.trim() + "@" + modeText + "@" + identifier + "@"
					+ computedHash + "@" + versioneModulo + "@" + dataModulo
					+ "@" + signText + "@";


			CreaLog myLog = new CreaLog("faut");
			int recInd = myLog.scriviFileLog(x);


			messageText = " \n del "
					+ inputFileDate
					+ ", di dimensione "
					+
					inputFileText + ", contenente documenti\n";

			String extString = " non gestiti dalla versione corrente dell'applicazione \"Entratel\".\n "
					+ "Il file e' stato comunque predisposto per la trasmissione.\n\n";

			if (!codiceFornitura.startsWith("XXXXX")) {
				extString = " di tipo " + tipoFile + ".\n";
			}

			else
				tipoFile = "";
			
			messageText = messageText
					+ extString
					+ " E' stato creato il corrispondente file: "

					+ outputFilePath + "\n" + " di dimensione "
					+ destinationFileText + ", predisposto da: " + userCf.trim()
					+ ".\n\n";

			String appString = "";
			String extMessage = "";
			String info = "";
			String hash = "";

			// The version is printed as three numbers, so "010203" becomes "1.2.3" because each
			// Integer.valueOf drops leading zeros; the date is split into its first two, next two
			// and remaining characters joined by slashes. A non-numeric version raises
			// NumberFormatException, which this method does not catch.
			if (!versioneModulo.equals("")) {
				info = " Il file e' stato controllato con la versione "
						+ Integer.valueOf(versioneModulo.substring(0, 2))
								.intValue()
						+ "."
						+ Integer.valueOf(versioneModulo.substring(2, 4))
								.intValue()
						+ "."
						+ Integer.valueOf(versioneModulo.substring(4))
								.intValue()
						+ " del "
						+ dataModulo.substring(0, 2)
						+ "/"
						+ dataModulo.substring(2, 4)
						+ "/"
						+ dataModulo.substring(4) + "\n";

				if (!signText.equals("1"))
					extMessage = " ma dopo il controllo e' stato nuovamente modificato.\n";

			}

			if (!computedHash.equals("")) {
				hash = "\n Codice identificativo del file (Hash): "
						+ computedHash;
			}

			logMessage = messageText + info + extMessage + hash + appString;

			if (recInd == -1) {
				System.out.println("log record non scritto ");

				return false;

			} else
				System.out.println("log record scritto ");

		}
		catch (IOException c) {
			
			System.out.println("log record non scritto ");
			return false;
		}

		return true;

	}

	/**
	 * Builds the record line for XML files whose type is marked "X": "A", fourteen spaces, the
	 * supply code padded to 5, the supplier type padded to 2 and the supplier code, all padded to
	 * column 1697; then hashXml padded to 200 characters and a closing "A", 1898 characters when
	 * every part fits. Returns an empty string when the hash step fails. A supply code longer than
	 * five or a type longer than two characters makes the padding substring throw.
	 */
	private String buildXmlRecord() {

		if (!checkXmlHash())
			return "";
		String result = "";

		String spaces = "              ";
		if (tipoFornitore != null) {
			tipoFornitore = tipoFornitore
					+ spaces.substring(0, 2 - tipoFornitore.length());
		} else {
			tipoFornitore = "  ";
		}
		// The padded code is stored back into the static field, so it stays padded for the output
		// header and the log.
		codiceFornitura = codiceFornitura
				+ spaces.substring(0, 5 - codiceFornitura.length());

		String firstPart = "A" + spaces + codiceFornitura + tipoFornitore
				+ fornitoreCf;
		String spaceFill1 = makeSpaces(1697, firstPart.length());
		String spaceFill2 = makeSpaces(200, hashXml.length());

		result = firstPart + spaceFill1 + hashXml + spaceFill2 + "A";
		return result;

	}

	/**
	 * Line shown in the certificate list: fiscal code, three spaces and the status text for codes
	 * 1, 2, 4 and 8; any other status leaves the text empty, and an exception leaves the whole
	 * line empty.
	 */
	private String describeCertificate(GestoreCertificato certificate) {

		String result = "";
		String number = "";

		try {
			String indentation = "   ";

			switch (certificate.getValidityStatus()) {

			case 1:
				number = "Non ancora valido";
				break;
			case 2:
				number = "Valido";
				break;
			case 4:
				number = "Sta per scadere";
				break;
			case 8:
				number = "Scaduto";
				break;

			}

			result = certificate.getCF() + indentation + number;
		} catch (Exception ex) {
			System.out.println("Eccezione: " + ex);
		}
		return result;
	}

	private void printDebug(String contents) {

		if (debugEnabled)
			System.out.println(contents + "\n");

	}

	/**
	 * Returns true when the file is absent or was deleted.
	 */
	private boolean deleteTempFile(String fileName) {

		File elimina = new File(fileName);

		if (elimina.exists())
			return elimina.delete();

		return true;

	}

	/**
	 * Lists the directory and looks for USEPRV.DER in any letter case; on WIN, more than one entry
	 * returns false without searching. A directory that cannot be listed gives a null array and a
	 * NullPointerException, which the signature declares.
	 */
	private boolean containsUsePrvFile(String drivePath) throws NullPointerException {

		String[] files = new File(drivePath).list();

		if ((CostantiGlobali.SistemaOp.equals("WIN")) && (files.length > 1))
			return false;

		for (int i = 0; i < files.length; i++) {

			if (files[i].toUpperCase().equals("USEPRV.DER"))
				return true;
		}

		return false;
	}

	/**
	 * Moves the bar from 65 to 99 percent, one step every 300 ms, about 10.5 seconds in all;
	 * animateProgressLow covers 0 to 64 the same way. Both label the bar with the base name cut to
	 * 30 characters.
	 */
	private void animateProgress(PCorso bar) {

		String trimmedFileName = "";

		if (fileBaseName.length() > 30)
			trimmedFileName = fileBaseName.substring(0, 30);
		else
			trimmedFileName = fileBaseName;

		for (int i = 65; i < 100; i++) {

			bar.SetValue(i);

			String progressText = "Autenticazione del file " + trimmedFileName
					+ " in corso... " + i + " %";
			getProgressBar().setCommento1(progressText);

			try {
				Thread.sleep(300);
			} catch (InterruptedException ie) {
			}

		}

	}

	private void reserved() {


	}

	/**
	 * Runs on the first worker thread and handles each listed file in turn: detect signature and
	 * format, read the header, check warnings, copy to tempAut, build the record line, sign into
	 * fileappo, check the size, write the .ccf file and the log, and append the outcome to the
	 * elabric report. A failure is reported for its own file and the loop moves on, so one bad
	 * file does not stop the rest; the totals are appended last and workDone releases the gauge.
	 */
	private void runAuthentication() {

		// appendToElabric only appends, so the previous report is removed first.
		File logFile = new File("elabric");
		logFile.delete();

		authResults.removeAllElements();
		workDone = false;
		logWritten = true;
		// The gauge thread reads action 2 when it starts; this thread has already entered
		// runAuthentication, so the change does not affect it.
		action = 2;
		signThread = new Thread(this);
		signThread.start();
		String progPath = CurrentDirectory.getRoot() + "prog";
		firmaTempPath = progPath + fileSeparator + "firmaTemp";
		tempXmlPath = CurrentDirectory.getRoot() + "prog" + fileSeparator + "tempAut";
		String certPath = optionManager.getFloppyJava() + "UTENTE.KS";
		tempFilePath = progDir + "fileappo";
		String headerCode = "";
		String message = "";


		String modeText = " effettiva";
		if (mode == "test")
			modeText = " sperimentale";

		java.util.Date currentDate = new java.util.Date();
		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		String dateString = formatter.format(currentDate);
		// Heading prepended only to the first file's entry, because message is cleared for later
		// files.
		message = "\n In data " + dateString + " sono stati selezionati per la trasmissione in via\n" +
				modeText + " i seguenti file:\n\n";
		message = message.toUpperCase();
		String recordLine = "";
		String authText = "";

		totalCount = 0;
		errorCount = 0;
		okCount = 0;

		for (int i = 0; i < fileList.size(); i++) {
			try {

				if (i > 0)
					message = "";

				inputFilePath = (String) fileList.elementAt(i);
				computedHash = "";

				// Base name between the last separator and the last dot; a name with no dot makes
				// substring throw, and the generic handler reports the file as not authenticated.
				fileBaseName = ((String) fileList.elementAt(i)).substring(
						((String) fileList.elementAt(i)).lastIndexOf(fileSeparator) + 1,
						((String) fileList.elementAt(i)).lastIndexOf("."));
				workDone = false;

				firmaManager = new GestoreFirma(progPath);
				// A non-null certificate means the file is already signed; its unwrapped content
				// is then in firmaTempPath and is used in place of the input for reading and
				// copying.
				signedCertificate = firmaManager.getFirmato(inputFilePath, firmaTempPath);
				
				
				signedFlag = false;
				String tempFile = inputFilePath;
				
				
				if (signedCertificate != null) {
					signedFlag = true;
					tempFile = firmaTempPath;

				}
				
				

				verificaXML = false;
				verificaXML_absolute = false;
				isXmlRecord = false;
				xmlReader = new ReadXMLFileSAX(tempFile);
				verificaXML = xmlReader.isXML();

				 

				// Only fully XML files have their XML header read; a file whose code is not marked
				// "X" still goes through readHeaderRecord below, which replaces the code.
				if (verificaXML) {

					verificaXML_absolute = xmlReader.absoluteXML();
					if (verificaXML_absolute) {
						codiceFornitura = readXmlHeader(tempFile);
					}
				}


				if (!isXmlRecord) {
					headerCode = readHeaderRecord(tempFile);
				}

				
				// Each "break failure" skips the rest of this file once its outcome has been
				// counted and reported.
				failure:
				{

					String warningMessage = buildWarningMessage();

					if (warningMessage.startsWith("9")) {
						authText = "";
						String errorText2 = "\n "
								+ (i + 1)
								+ ")  "
								+ inputFilePath
								+ ".\n"
								+ " Il file non e' stato autenticato.\n";

						String errorText = warningMessage.substring(1);
						String duplicatedText = errorText2.toUpperCase() + errorText.toUpperCase();

						appendToElabric(message + authText + duplicatedText);
						totalCount++;
						errorCount++;
						break failure;

					}
					

					

					else {

						
						
						File z = new File(tempXmlPath);
						if (z.exists())
							z.delete();
						
						// The working copy is what buildRecordLine and checkXmlHash read; -1 from
						// copyInto means the copy failed.
						int outC = 0;
						outC = new FileCopy(tempFile).copyInto(tempXmlPath);
						if (outC == -1) {
							System.out.println("Errore nella copia");
							authText = "";
							String errorText = "\n" + " " + (i + 1) + ")  "
									+ inputFilePath + ".\n"
									+ " Il file non e' stato autenticato.\n";

							appendToElabric(message + authText + errorText.toUpperCase()
									+ "Errore nella fase di creazione della copia del file.\n".toUpperCase());
							totalCount++;
							errorCount++;
							deleteTempFile(tempXmlPath);
							break failure;
						}


					}

					recordLine = buildRecordLine();

				
					
					

					if (recordLine.trim().equals("")) {

						authText = "";

						String errorText = "\n" + " " + (i + 1) + ")  "
								+ inputFilePath + ".\n"
								+ " Il file non e' stato autenticato.\n";
						
						appendToElabric(message + authText + errorText.toUpperCase()
								+ ("Attenzione!\nErrore durante la preparazione dei dati.\n"
										+ "Errore n. AU-03\n").toUpperCase());
						totalCount++;
						errorCount++;
						deleteTempFile(tempXmlPath);
						break failure;
					}

					String outFile = inputFilePath;
					File tempHandle = new File(tempFilePath);
					if (tempHandle.exists()) {
						tempHandle.delete();
					}

					// Files that already carry a signature are signed again with an empty
					// passphrase and userCertified false; others use the typed password.
					String passiphrase = password;
					boolean userCertified = true;

					if (signedFlag) {
						outFile = inputFilePath;
						userCertified = false;
						passiphrase = "";
					}

					firmaManager.setHeader(recordLine);


					// Three ways to sign: already-signed files and the normal path use the
					// UTENTE.KS keystore file, while the keystore-only path passes the certificate
					// the user picked.
					if (signedFlag) {

						firmaManager
								.makeSign(certPath, passiphrase, outFile, tempFilePath, userCertified);
					}
					else {

						if (cancelled) {

							firmaManager.makeSign(userCertificate, passiphrase, outFile, tempFilePath);
						}
						else
							firmaManager.makeSign(certPath, passiphrase, outFile, tempFilePath, userCertified);
					}

					// Limits on the signed size: 3145728 bytes by default, 2200000 when the second
					// header line is shorter than 1000 characters, and always 3145728 for supply
					// code "ARCA0". A file whose second line has 130 characters and whose signed
					// output is 2500000 bytes is refused with the "2,00" MB message.
					long p = 0L;
					
						p = 3145728L;
					
					String sizeText = "3,00";
					if (
						    secondRecordLength < 1000
						) {
						p = 2200000L;
						sizeText = "2,00";
					}

					boolean result = false;
					
					if (codiceFornitura.equals("ARCA0")) {
						
							result = checkFileSize(3145728L, tempFilePath);
							sizeText="3,00";
						
					} else
					
						result = checkFileSize(p, tempFilePath);

					if (!result)
					{ 
						String printableSize = "";
						String extraText = "";
						String statePtr = "";
						printableSize = formatBytes(String.valueOf(fileLength));
						extraText = "(" + printableSize.trim() + " bytes).";

						String errorText = "\n" + " " + (i + 1) + ")  " + inputFilePath
								+ ".\n" + " Il file non e' stato autenticato.\n";
						String sizeMessage = " Il file non puo' essere trasmesso perche', una volta compresso, "
								+ "ha una\n"
								+ " dimensione superiore a "
								+ sizeText
								+ " MB circa "
								+ extraText + "\n";

						appendToElabric(message + statePtr + errorText.toUpperCase() + sizeMessage);

						totalCount++;
						errorCount++;
						deleteTempFile(tempXmlPath);
						break failure;
					}

					else {

						// The output is written before the log, because writeAuthLog reads the
						// output file's path and date.
						try {

							buildOutputFile();

							authText = "";
							String okText = "\n "
									+ (i + 1)
									+ ")  "
									+ inputFilePath
									+ "\n";
							String warningSuffix;
							if (warningMessage.startsWith("1"))
								warningSuffix = warningMessage.substring(1);
							else
								warningSuffix = "";

							// A failed log write does not fail the file; it only changes the
							// closing note of the send dialog.
							if (!writeAuthLog())
								logWritten = false;

							appendToElabric(message + authText + okText.toUpperCase()
									+ logMessage + warningSuffix);
							totalCount++;

							// warningSuffix is the literal "" only in the no-warning branch, so
							// this reference comparison tells the two cases apart.
							if (warningSuffix == "")
								authResults.addElement("00" + "-" + outputFilePath);

							else {
								if (headerCode.startsWith("TRA"))
									authResults.addElement("02" + "-"
											+ outputFilePath);
								else
									authResults.addElement("01" + "-"
											+ outputFilePath);
							}

							deleteTempFile(tempXmlPath);
							okCount++;
						}
						catch (IOException headerExc) {

							// An IOException while writing the output or the report counts the
							// file as failed and removes both working files.
							authText = "";
							String errorText = "\n " + (i + 1) + ")  " + inputFilePath
									+ ".\n" + " Il file non e' stato autenticato.\n";
							String headerError = message + authText + errorText.toUpperCase()
									+ "Errore durante la preparazione della testata del file\n";

							try {
								appendToElabric(headerError);
							} catch (IOException ioExc) {
							}

							totalCount++;
							errorCount++;
							headerExc.printStackTrace();
							System.out.println("IO Exception");
							deleteTempFile(tempFilePath);
							deleteTempFile(tempXmlPath);
						}
					}

				}

			}
			

			catch (GestoreKeyStoreException keyExc) {

				// Each handler below counts the file as failed, appends its entry to the report
				// while ignoring a failure of that append, and deletes the working copy; the loop
				// then continues with the next file.
				authText = "";
				String errorText = "\n " + (i + 1) + ")  " + inputFilePath
						+ ".\n" + " Il file non e' stato autenticato.\n";
				String internalMessage = keyExc.getMessaggio() + "\nErrore n. "
						+ keyExc.getErrornum() + "\n";
				message = message + authText + errorText.toUpperCase()
						+ internalMessage;
				try {

					appendToElabric(message);

				} catch (IOException ioExc) {
				}

				totalCount++;
				errorCount++;

				System.out.println(" GestoreKeyStoreException ");
				deleteTempFile(tempXmlPath);

			}
			catch (IOException ioexc) {

				authText = " ";
				String errorText = "\n " + (i + 1) + ")  " + inputFilePath
						+ ".\n" + " Il file non e' stato autenticato.\n";
				message = message + authText + errorText.toUpperCase()
						+ " Errore generino. \n ";

				try {
					appendToElabric(message);

				}
				catch (IOException ioExc) {
				}

				totalCount++;
				errorCount++;
				System.out.println(" IO Exception ");
				deleteTempFile(tempXmlPath);

			}

			catch (GestoreFirmaException firmaExc) {

				authText = " ";
				String errorText = "\n " + (i + 1) + ")  " + inputFilePath
						+ ".\n" + " Il file non e' stato autenticato.\n";
				String internalMessage = firmaExc.getMessaggio()
						+ "\nErrore n."
						+ firmaExc.getErrornum()
						+ "\n";
				message = message + authText + errorText.toUpperCase()
						+ internalMessage;
				try {

					appendToElabric(message);

				}
				catch (IOException ioExc) {
				}

				totalCount++;
				errorCount++;

				System.out.println("GestoreFirmaException");

				deleteTempFile(tempXmlPath);
			}

			catch (java.lang.OutOfMemoryError memErr) {

				authText = "";
				String errorText = "\n " + (i + 1) + ")  " + inputFilePath
						+ ".\n" + " Il file non e' stato autenticato.\n";
				message = message + authText + errorText.toUpperCase()
						+ "Memoria  insufficiente per "
						+ "autenticare il file indicato. Errore n. AU-04.\n";

				try {

					appendToElabric(message);

				}
				catch (IOException ioExc) {

				}

				totalCount++;
				errorCount++;
				System.out.println("OutOfMemoryError");
				deleteTempFile(tempXmlPath);
			}

			catch (Throwable e) {

				authText = "";
				String errorText = "\n " + (i + 1) + ")  " + inputFilePath
						+ ".\n" + " Il file non e' stato autenticato.\n";
				message = message + authText + errorText.toUpperCase()
						+ "Errore generico\n";
				e.printStackTrace();

				try {
					appendToElabric(message);

				} catch (IOException ioExc) {
				}
				totalCount++;
				errorCount++;
				deleteTempFile(tempXmlPath);
			}

		}

		// Closing totals; workDone is set only after they are appended, and the gauge waits for
		// it.
		try {

			String l18 = "\n\n --------------------------------------------------------------------------\n";
			String l19 = "\n    Totale file selezionati per la predisposizione "
					+ "alla trasmissione :  " + totalCount;
			String l20 = "\n    di cui   ";
			String l21 = "\n       -  predisposti per la trasmissione     "
					+ ":  " + okCount;
			String l22 = "\n       -  non predisposti per la trasmissione "
					+ ":  " + errorCount + l18;

			String msg = l18 + l19 + l20 + l21 + l22;

			msg = msg.toUpperCase();

			appendToElabric(msg);
			workDone = true;

		}
		catch (IOException ioExc) {

		}

	}

	/**
	 * Components are built on first use and reused afterwards; an error during creation goes to
	 * handleException, which discards it, and the getter then returns whatever was assigned.
	 */
	private java.awt.Button getCancelButton() {

		if (cancelButton == null) {

			try {
				cancelButton = new java.awt.Button();
				cancelButton.setName("BAnnulla111");
				cancelButton.setLabel(" Annulla  ");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return cancelButton;
	}

	private java.awt.Button getCancelButton2() {

		if (cancelButton2 == null) {

			try {
				cancelButton2 = new java.awt.Button();
				cancelButton2.setName("BAnnulla1111");
				cancelButton2.setLabel(" Annulla  ");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return cancelButton2;
	}

	private java.awt.Button getHelpButton() {

		if (helpButton == null) {

			try {
				helpButton = new java.awt.Button();
				helpButton.setName("BHelp12");
				helpButton.setFont(new Font("dialog", Font.PLAIN, 20));
				helpButton.setLabel("?");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return helpButton;
	}

	private java.awt.Button getHelpButton2() {

		if (helpButton2 == null) {

			try {
				helpButton2 = new java.awt.Button();
				helpButton2.setName("BHelp121");
				helpButton2.setFont(new Font("dialog", Font.PLAIN, 20));
				helpButton2.setLabel("?");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return helpButton2;
	}

	private java.awt.Button getOkButton() {

		if (okButton == null) {

			try {
				okButton = new java.awt.Button();
				okButton.setName("BOk1");
				okButton.setLabel("     OK     ");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}

		}
		return okButton;
	}


	private java.awt.Button getOkButton2() {

		if (okButton2 == null) {

			try {
				okButton2 = new java.awt.Button();
				okButton2.setName("BOk11");
				okButton2.setLabel("     OK     ");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return okButton2;
	}

	private java.awt.Checkbox getEffectiveCheckbox() {

		if (effectiveCheckbox == null) {

			try {
				effectiveCheckbox = new java.awt.Checkbox();
				effectiveCheckbox.setName("Checkbox1");
				effectiveCheckbox.setFont(new Font("dialog", Font.PLAIN, 14));
				effectiveCheckbox.setLabel("File per la trasmissione effettiva");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return effectiveCheckbox;
	}

	private java.awt.Checkbox getTestCheckbox() {

		if (testCheckbox == null) {

			try {
				testCheckbox = new java.awt.Checkbox();
				testCheckbox.setName("Checkbox2");
				testCheckbox.setFont(new Font("dialog", Font.PLAIN, 14));
				testCheckbox.setLabel("File per la trasmissione in via sperimentale");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return testCheckbox;
	}

	private java.awt.CheckboxGroup getCheckboxGroup() {

		if (checkboxGroup == null) {

			try {
				checkboxGroup = new java.awt.CheckboxGroup();
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}

		}
		return checkboxGroup;
	}

	/**
	 * Builds a dialog on a new Frame, then on WIN or AIX replaces it with one owned by this
	 * dialog's parent; on other systems the Frame-owned one is kept.
	 */
	private DAutenticaVers getAuthVersDialog() {

		if (authVersDialog == null) {

			try {
				authVersDialog = new DAutenticaVers(new Frame());
				authVersDialog.setName("DAutenticaVers1");
				if (CostantiGlobali.SistemaOp.equals("WIN") || CostantiGlobali.SistemaOp.equals("AIX")) {
					authVersDialog = new DAutenticaVers((java.awt.Frame) this.getParent());
					authVersDialog.setName("DAutenticaVers1");
				}

				authVersDialog.setModal(true);

			} catch (java.lang.Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return authVersDialog;
	}

	private DElaborazioneInCorso getProcessingDialog() {

		if (busyDialog == null) {

			try {
				busyDialog = new DElaborazioneInCorso(new java.awt.Frame());
				busyDialog.setName("DElaborazioneInCorso1");
				if (CostantiGlobali.SistemaOp.equals("WIN") || CostantiGlobali.SistemaOp.equals("AIX")) {
					busyDialog = new DElaborazioneInCorso((java.awt.Frame) this.getParent());
					busyDialog.setName("DElaborazioneInCorso1");
				}

			} catch (java.lang.Throwable ivjExc) {

				handleException(ivjExc);
			}
		}
		return busyDialog;
	}


	private DErrore getErrorDialog() {

		if (errorDialog == null) {

			try {
				errorDialog = new DErrore(new java.awt.Frame());
				errorDialog.setName("DErrore11");
				errorDialog.setModal(true);
				if (CostantiGlobali.SistemaOp.equals("WIN") || CostantiGlobali.SistemaOp.equals("AIX")) {
					errorDialog = new DErrore((java.awt.Frame) this.getParent());
					errorDialog.setName("DErrore11");
					errorDialog.setModal(true);
				}

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}

		return errorDialog;
	}

	private DErroreTesto getTextErrorDialog() {

		if (textErrorDialog == null) {

			try {
				textErrorDialog = new DErroreTesto(new Frame());
				textErrorDialog.setName("DErroreTesto1");
				if (CostantiGlobali.SistemaOp.equals("WIN") || CostantiGlobali.SistemaOp.equals("AIX")) {
					textErrorDialog = new DErroreTesto((Frame) this.getParent());
					textErrorDialog.setName("DErroreTesto1");
				}

				textErrorDialog.setModal(true);
				textErrorDialog.setSize(400, 250);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}

		return textErrorDialog;
	}

	/**
	 * Always ends with a dialog owned by the parent; the first, Frame-owned one is discarded. The
	 * send and credential getters below do the same.
	 */
	private DFileGiganti getGiantFilesDialog() {

		if (giantFilesDialog == null) {

			try {

				giantFilesDialog = new DFileGiganti(new Frame());

				giantFilesDialog.setName("DFileGiganti1");

				giantFilesDialog = new DFileGiganti((Frame) this.getParent());
				giantFilesDialog.setName("DFileGiganti1");

				giantFilesDialog.setModal(true);
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return giantFilesDialog;
	}


	/**
	 * Builds and fills a first dialog, then replaces it with a parent-owned one with other bounds
	 * and title and adds the panel again; AWT removes a component from its old container when it
	 * is added to a new one, so the panel ends up only in the kept dialog. The nested
	 * getProgressDialog calls return the field already assigned, so they do not recurse.
	 */
	private Dialog getProgressDialog() {

		if (progressDialog == null) {

			try {

				progressDialog = new Dialog(new Frame());

				progressDialog.setName("DFirmaInCorso");
				progressDialog.setLayout(new BorderLayout());
				progressDialog.setBackground(Color.lightGray);

				progressDialog.setBounds(80, 641, 460, 290);
				progressDialog.setForeground(Color.black);
				progressDialog.setTitle("Autentica");
				this.getProgressDialog().add(getProgressPanel(), "Center");

				progressDialog = new Dialog((Frame) this.getParent());

				progressDialog.setName("DFirmaInCorso");
				progressDialog.setLayout(new BorderLayout());
				progressDialog.setBackground(Color.lightGray);

				progressDialog.setBounds(63, 501, 510, 290);
				progressDialog.setForeground(Color.black);
				progressDialog.setTitle("Autentica piu'");
				this.getProgressDialog().add("Center", getProgressPanel());
				centerComponent(progressDialog, 80, 20);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}

		return progressDialog;
	}

	private DInvia getSendDialog() {

		if (sendDialog == null) {

			try {

				sendDialog = new DInvia(new Frame());

				sendDialog.setName("DInvia1");

				sendDialog = new DInvia((Frame) this.getParent());

				sendDialog.setName("DInvia1");

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return sendDialog;
	}

	/**
	 * Same two-step build as the progress dialog; the kept dialog is modal, owned by the parent,
	 * 465 by 420, with the heading label at the top, the file-type panel in the centre and the
	 * buttons at the bottom.
	 */
	private Dialog getEnvironmentDialog() {

		if ( environmentDialog == null) {

			try {

				environmentDialog = new Dialog(new Frame());

				environmentDialog.setName("DSceltaAmbiente");
				environmentDialog.setLayout(new BorderLayout());
				environmentDialog.setBackground(Color.lightGray);
				
				environmentDialog.setBounds(74, 140, 441, 392);
				environmentDialog.setModal(true);
				environmentDialog.setTitle("Autentica");
				this.getEnvironmentDialog().add(getEnvSpacerLabel(), "East");
				this.getEnvironmentDialog().add(getBlankLabel(), "West");
				this.getEnvironmentDialog().add(getEnvironmentButtons(), "South");
				this.getEnvironmentDialog().add(getFileTypePanel(), "Center");
				this.getEnvironmentDialog().add(getTypePanel(), "North");

				environmentDialog = new Dialog((Frame) this.getParent());

				environmentDialog.setName("DSceltaAmbiente");
				environmentDialog.setLayout(new BorderLayout());
				environmentDialog.setBackground(Color.lightGray);

				environmentDialog.setBounds(74, 140, 465, 420);
				this.getEnvironmentDialog().add("East", getEnvSpacerLabel());
				this.getEnvironmentDialog().add("West", getBlankLabel());
				this.getEnvironmentDialog().add("South", getEnvironmentButtons());
				this.getEnvironmentDialog().add("Center", getFileTypePanel());
				this.getEnvironmentDialog().add("North", getTypePanel());
				environmentDialog.setModal(true);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		 
		return environmentDialog;
	}

	/**
	 * Same two-step build; the kept dialog holds the certificate list in the centre and help, OK
	 * and cancel at the bottom, and is centred on screen.
	 */
	private Dialog getSignChoiceDialog() {

		if (signChoiceDialog == null) {

			try {

				signChoiceDialog = new Dialog(new Frame());

				signChoiceDialog.setName("DSceltaFirma");
				signChoiceDialog.setLayout(new BorderLayout());
				signChoiceDialog.setBackground(Color.lightGray);
				signChoiceDialog.setVisible(false);
				signChoiceDialog.setModal(true);
			
				signChoiceDialog.setBounds(920, 202, 403, 255);
				signChoiceDialog.setTitle("Autentica");
				this.getSignChoiceDialog().add(getSpacer6Label(), "East");
				this.getSignChoiceDialog().add(getEastSpacerLabel(), "West");
				this.getSignChoiceDialog().add(getBottomButtonPanel(), "South");
				this.getSignChoiceDialog().add(getCertListPanel(), "Center");
				this.getSignChoiceDialog().add(getCertHeaderPanel(), "North");

				signChoiceDialog = new Dialog((Frame) this.getParent());

				signChoiceDialog.setName("DSceltaFirma");

				this.getSignChoiceDialog().setBounds(74, 140, 480, 360);
				signChoiceDialog.setLayout(new BorderLayout());
				signChoiceDialog.setBackground(Color.lightGray);
				signChoiceDialog.setVisible(false);
				signChoiceDialog.setModal(true);
				signChoiceDialog.setTitle("Autentica piu' file");
				this.getSignChoiceDialog().add(getSpacer6Label(), "East");
				this.getSignChoiceDialog().add(getEastSpacerLabel(), "West");
				this.getSignChoiceDialog().add(getBottomButtonPanel(), "South");
				this.getSignChoiceDialog().add(getCertListPanel(), "Center");
				this.getSignChoiceDialog().add(getCertHeaderPanel(), "North");

				centerComponent(this.getSignChoiceDialog(), 80, 20);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}

		}

		return signChoiceDialog;
	}

	private InserisciDischetto getInsertDiskDialog() {

		if (insertDiskDialog == null) {

			try {

				insertDiskDialog = new InserisciDischetto(new java.awt.Frame());
				insertDiskDialog.setName("InserisciDischetto1");

				insertDiskDialog = new InserisciDischetto((java.awt.Frame) this.getParent());
				insertDiskDialog.setName("InserisciDischetto1");

				insertDiskDialog.setModal(true);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return insertDiskDialog;
	}

	private Label getBlankLabel() {

		if (blankLabel == null) {

			try {

				blankLabel = new Label();
				blankLabel.setName("Label1");
				blankLabel.setText("   ");
				blankLabel.setBackground(Color.lightGray);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return blankLabel;
	}


	private Label getEastSpacerLabel() {

		if (eastSpacerLabel == null) {

			try {

				eastSpacerLabel = new Label();

				eastSpacerLabel.setName("Label11");

				eastSpacerLabel.setText("   ");


			} catch (java.lang.Throwable ivjExc) {

				handleException(ivjExc);
			}
		}

		return eastSpacerLabel;
	}

	private Label getSpacerLabel() {

		if (spacerLabel == null) {

			try {

				spacerLabel = new Label();

				spacerLabel.setName("Label111");

				spacerLabel.setText("   ");


			} catch (java.lang.Throwable ivjExc) {

				handleException(ivjExc);
			}
		}

		return spacerLabel;
	}


	private Label getSempreLabel() {

		if (sempreLabel == null) {
			try {
				sempreLabel = new Label();
				sempreLabel.setName("Label1111");
				sempreLabel.setFont(new java.awt.Font("dialog",
						java.awt.Font.PLAIN, 14));
				sempreLabel
						.setText("sempre,  per  ogni documento  presente nel file,  una");

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return sempreLabel;
	}

	private Label getDocumentoLabel() {

		if (documentoLabel == null) {

			try {

				documentoLabel = new Label();

				documentoLabel.setName("Label11111");

				documentoLabel.setFont(new java.awt.Font("dialog",
						java.awt.Font.PLAIN, 14));

				documentoLabel.setText("     documento selezionato.");


			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return documentoLabel;
	}

	private Label getEmptyLabel() {

		if (emptyLabel == null) {

			try {

				emptyLabel = new Label();

				emptyLabel.setName("Label111111");

				emptyLabel.setFont(new java.awt.Font("dialog",
						java.awt.Font.PLAIN, 14));

				emptyLabel.setText("");


			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return emptyLabel;
	}


	private Label getSperimentaleLabel() {

		if (sperimentaleLabel == null) {

			try {

				sperimentaleLabel = new Label();

				sperimentaleLabel.setName("Label1112");

				sperimentaleLabel.setFont(new java.awt.Font("dialog",
						java.awt.Font.PLAIN, 14));

				sperimentaleLabel
						.setText("Si ricorda che la trasmissione in via sperimentale genera");

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return sperimentaleLabel;
	}

	private Label getSelezionaCertLabel2() {

		if (selezionaCertLabel2 == null) {

			try {

				selezionaCertLabel2 = new Label();

				selezionaCertLabel2.setName("Label11121");

				selezionaCertLabel2.setFont(new java.awt.Font("dialog",
						java.awt.Font.PLAIN, 14));

				selezionaCertLabel2
						.setText("     Selezionare  il  certificato  con  cui  si  vuole  autenticare il");


			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return selezionaCertLabel2;
	}


	private Label getSpacer1Label() {

		if (spacer1Label == null) {

			try {

				spacer1Label = new Label();

				spacer1Label.setName("Label1114");

				spacer1Label.setText("       ");


			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return spacer1Label;
	}


	private Label getSpacer2Label() {

		if (spacer2Label == null) {

			try {

				spacer2Label = new Label();

				spacer2Label.setName("Label11141");

				spacer2Label.setText("       ");


			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return spacer2Label;
	}


	private Label getSpacer3Label() {

		if (spacer3Label == null) {

			try {

				spacer3Label = new Label();

				spacer3Label.setName("Label111412");

				spacer3Label.setText("       ");


			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return spacer3Label;
	}


	private Label getTipoFileLabel() {

		if (tipoFileLabel == null) {

			try {

				tipoFileLabel = new Label();

				tipoFileLabel.setName("Label112");

				tipoFileLabel.setFont(new java.awt.Font("dialog",
						java.awt.Font.PLAIN, 14));

				tipoFileLabel
						.setText("Seleziona  il tipo  di  file da trasmettere. ");

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return tipoFileLabel;
	}


	private Label getChiarimentiLabel() {

		if (chiarimentiLabel == null) {

			try {

				chiarimentiLabel = new Label();
				chiarimentiLabel.setName("Label1121");
				chiarimentiLabel.setFont(new java.awt.Font("dialog",
						java.awt.Font.PLAIN, 14));
				chiarimentiLabel
						.setText("N.B.  Per maggiori chiarimenti consultare l'aiuto utilizzando");

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return chiarimentiLabel;
	}


	private Label getEmptyLabel2() {

		if (emptyLabel2 == null) {

			try {

				emptyLabel2 = new Label();

				emptyLabel2.setName("Label11211");

				emptyLabel2.setFont(new java.awt.Font("dialog",
						java.awt.Font.PLAIN, 14));

				emptyLabel2.setText("");


			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return emptyLabel2;
	}


	private Label getBottoneLabel() {

		if (bottoneLabel == null) {

			try {

				bottoneLabel = new Label();

				bottoneLabel.setName("Label1122");

				bottoneLabel.setFont(new java.awt.Font("dialog",
						java.awt.Font.PLAIN, 14));

				bottoneLabel.setText("il bottone \"?\".");


			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return bottoneLabel;
	}


	private Label getSpacer4Label() {

		if (spacer4Label == null) {

			try {

				spacer4Label = new Label();

				spacer4Label.setName("Label121");

				spacer4Label.setText("   ");


			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return spacer4Label;
	}


	private Label getSpacer5Label() {

		if (spacer5Label == null) {

			try {

				spacer5Label = new Label();

				spacer5Label.setName("Label1211");

				spacer5Label.setText("   ");


			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return spacer5Label;
	}


	private Label getScartoLabel() {

		if (scartoLabel == null) {

			try {

				scartoLabel = new Label();

				scartoLabel.setName("Label122");

				scartoLabel.setFont(new java.awt.Font("dialog",
						java.awt.Font.BOLD, 14));

				scartoLabel.setText("ricevuta di SCARTO.");


			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return scartoLabel;
	}

	private Label getEnvSpacerLabel() {

		if (envSpacerLabel == null) {

			try {

				envSpacerLabel = new Label();

				envSpacerLabel.setName("Label22");

				envSpacerLabel.setText("   ");

				envSpacerLabel.setBackground(Color.lightGray);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return envSpacerLabel;
	}


	private Label getSpacer6Label() {

		if (spacer6Label == null) {

			try {

				spacer6Label = new Label();

				spacer6Label.setName("Label222");

				spacer6Label.setText("   ");


			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return spacer6Label;
	}


	private Label getSelezionaTipoLabel() {

		if (selezionaTipoLabel == null) {

			try {

				selezionaTipoLabel = new Label();

				selezionaTipoLabel.setName("Label3");

				selezionaTipoLabel.setFont(new java.awt.Font("dialog",
						java.awt.Font.PLAIN, 20));

				selezionaTipoLabel.setAlignment(Label.CENTER);

				selezionaTipoLabel.setText("Seleziona il tipo di file");


			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return selezionaTipoLabel;
	}


	private Label getSelezionaCertLabel() {

		if (selezionaCertLabel == null) {

			try {

				selezionaCertLabel = new Label();

				selezionaCertLabel.setName("Label31");

				selezionaCertLabel.setFont(new java.awt.Font("dialog",
						java.awt.Font.PLAIN, 20));

				selezionaCertLabel.setAlignment(Label.CENTER);

				selezionaCertLabel.setText("Seleziona il certificato");


			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return selezionaCertLabel;
	}


	private List getCertList() {

		if (certList == null) {

			try {

				certList = new List();
				certList.setName("List1");
				certList.setBackground(Color.white);


			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return certList;
	}


	private Panel getProgressPanel() {

		if (progressPanel == null) {

			try {

				progressPanel = new Panel();

				progressPanel.setName("Panel1");

				progressPanel.setLayout(new BorderLayout());

				progressPanel.setBackground(Color.lightGray);

				this.getProgressPanel().add(getProgressBar(), "Center");


				progressPanel.setBackground(Color.lightGray);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return progressPanel;
	}


	private Panel getFileTypePanel() {

		if (fileTypePanel == null) {

			try {

				fileTypePanel = new Panel();

				fileTypePanel.setName("Panel11");

				fileTypePanel.setLayout(createGridLayout10());

				this.getFileTypePanel().add(getTipoFileLabel(),getTipoFileLabel().getName());
				this.getFileTypePanel().add(getSperimentaleLabel(), getSperimentaleLabel().getName());
				this.getFileTypePanel().add(getSempreLabel(), getSempreLabel().getName());

				this.getFileTypePanel().add(getScartoLabel(), getScartoLabel().getName());
				this.getFileTypePanel().add(getEmptyLabel2(), getEmptyLabel2().getName());

				this.getFileTypePanel().add(getEffectiveCheckboxPanel(), getEffectiveCheckboxPanel().getName());
				this.getFileTypePanel().add(getTestCheckboxPanel(), getTestCheckboxPanel().getName());

				this.getFileTypePanel().add(getSpacerLabel(), getSpacerLabel().getName());
				this.getFileTypePanel().add(getChiarimentiLabel(), getChiarimentiLabel().getName());
				this.getFileTypePanel().add(getBottoneLabel(), getBottoneLabel().getName());


				fileTypePanel.setBackground(Color.lightGray);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return fileTypePanel;
	}


	private Panel getCertListPanel() {

		if (certListPanel == null) {

			try {

				certListPanel = new Panel();

				certListPanel.setName("Panel112");

				certListPanel.setLayout(new BorderLayout());

				this.getCertListPanel().add(getCertList(), "Center");

				this.getCertListPanel().add(getSpacer3Label(), "South");


				certListPanel.setBackground(Color.lightGray);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return certListPanel;
	}

	/**
	 * Ten rows, one for each of the ten components that getFileTypePanel adds.
	 */
	private GridLayout createGridLayout10() {

		GridLayout layout10 = null;

		try {

			GridLayout layout = new GridLayout(10, 1);
			layout10 = layout;
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return layout10;
	}


	private Panel getEnvironmentButtons() {

		if (environmentButtons == null) {

			try {

				environmentButtons = new Panel();

				environmentButtons.setName("Panel2");

				environmentButtons.setLayout(createRightFlowLayout2());

				environmentButtons.setBackground(Color.lightGray);

				this.getEnvironmentButtons().add(getHelpButton(), getHelpButton().getName());
				this.getEnvironmentButtons().add(getSpacer4Label(), getSpacer4Label().getName());
				this.getEnvironmentButtons().add(getOkButton(), getOkButton().getName());
				this.getEnvironmentButtons().add(getCancelButton(), getCancelButton().getName());

				environmentButtons.setBackground(Color.lightGray);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return environmentButtons;
	}


	private Panel getBottomButtonPanel() {

		if (bottomButtonPanel == null) {
			try {

				bottomButtonPanel = new Panel();

				bottomButtonPanel.setName("Panel21");

				bottomButtonPanel.setLayout(createRightFlowLayout());

				bottomButtonPanel.setBackground(Color.lightGray);

				this.getBottomButtonPanel().add(getHelpButton2(), getHelpButton2().getName());
				this.getBottomButtonPanel().add(getSpacer5Label(), getSpacer5Label().getName());
				this.getBottomButtonPanel().add(getOkButton2(), getOkButton2().getName());
				this.getBottomButtonPanel().add(getCancelButton2(), getCancelButton2().getName());

				bottomButtonPanel.setBackground(Color.lightGray);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return bottomButtonPanel;
	}


	private FlowLayout createRightFlowLayout() {

		FlowLayout layout1 = null;

		try {

			FlowLayout layout = new FlowLayout();
			layout.setAlignment(FlowLayout.RIGHT);
			layout1 = layout;
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return layout1;
	}

	private FlowLayout createRightFlowLayout2() {

		FlowLayout layout11 = null;

		try {

			FlowLayout layout = new FlowLayout();
			layout.setAlignment(FlowLayout.RIGHT);
			layout11 = layout;
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return layout11;
	}


	private Panel getTypePanel() {

		if (typePanel == null) {

			try {

				typePanel = new Panel();

				typePanel.setName("Panel3");

				typePanel.setLayout(new GridLayout());

				this.getTypePanel().add(getSelezionaTipoLabel(), getSelezionaTipoLabel().getName());


				typePanel.setBackground(Color.lightGray);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		return typePanel;
	}


	private Panel getCertHeaderPanel() {

		if (certHeaderPanel == null) {

			try {

				certHeaderPanel = new Panel();

				certHeaderPanel.setName("Panel31");

				certHeaderPanel.setLayout(createGridLayout4());

				this.getCertHeaderPanel().add(getSelezionaCertLabel(), getSelezionaCertLabel().getName());

				this.getCertHeaderPanel().add(getSelezionaCertLabel2(),getSelezionaCertLabel2().getName());

				this.getCertHeaderPanel().add(getDocumentoLabel(),getDocumentoLabel().getName());

				this.getCertHeaderPanel().add(getEmptyLabel(), getEmptyLabel().getName());


				certHeaderPanel.setBackground(Color.lightGray);


			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return certHeaderPanel;
	}


	/**
	 * Four rows for the four labels of the certificate header.
	 */
	private GridLayout createGridLayout4() {

		GridLayout layout4 = null;

		try {

			GridLayout layout = new GridLayout(4, 1);
			layout4 = layout;
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return layout4;
	}


	private Panel getEffectiveCheckboxPanel() {

		if (effectiveCheckboxPanel == null) {

			try {

				effectiveCheckboxPanel = new Panel();

				effectiveCheckboxPanel.setName("Panel511");

				effectiveCheckboxPanel.setFont(new java.awt.Font("dialog",
						java.awt.Font.PLAIN, 14));

				effectiveCheckboxPanel.setLayout(new BorderLayout());

				this.getEffectiveCheckboxPanel().add(getSpacer1Label(), "West");

				this.getEffectiveCheckboxPanel().add(getEffectiveCheckbox(),"Center");


				effectiveCheckboxPanel.setBackground(Color.lightGray);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		
		return effectiveCheckboxPanel;
	}


	private Panel getTestCheckboxPanel() {

		if (testCheckboxPanel == null) {

			try {

				testCheckboxPanel = new Panel();

				testCheckboxPanel.setName("Panel5111");

				testCheckboxPanel.setFont(new java.awt.Font("dialog",
						java.awt.Font.PLAIN, 14));

				testCheckboxPanel.setLayout(new BorderLayout());

				this.getTestCheckboxPanel().add(getSpacer2Label(), "West");

				this.getTestCheckboxPanel().add(getTestCheckbox(), "Center");


				testCheckboxPanel.setBackground(Color.lightGray);

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return testCheckboxPanel;
	}


	private PCorso getProgressBar() {

		if (progressBar == null) {

			try {

				progressBar = new PCorso();

				progressBar.setName("PCorso11");

				progressBar.setBackground(Color.lightGray);

				progressBar.setForeground(Color.black);

				progressBar.setCommento3(" ");
				progressBar.setRiga1("Autenticazione del file");
				progressBar.setCommento2("Il tempo  di elaborazione  dipende dalla dimensione  del file.  ");

				progressBar.setCommento1("Autenticazione del file in corso... ");
				progressBar.setRiga2("  ");


			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return progressBar;
	}

	public int getRitorno() {

		return returnCode;

	}

	/**
	 * Reads only the first line of file p; when it starts with "A", returns the single character
	 * at index 1673, trimmed, so a space there gives an empty string. A missing file or a read
	 * error gives "0"; a first line shorter than 1674 characters throws
	 * StringIndexOutOfBoundsException, which is not caught here.
	 */
	public String getSaldo(String p) {

		BufferedReader in = null;
		String record;
		saldo = "0";
		String extraText = "";
		int count = 0;

		try {
			in = new BufferedReader(new FileReader(p));

		}

		catch (FileNotFoundException e) {

			return saldo;
		}

		try {

			record = in.readLine();

			if (record != null && record.substring(0, 1).equals("A"))
				saldo = record.substring(1673, 1674).trim();
			in.close();
		}

		catch (IOException e) {

			return saldo;

		}


		return saldo;

	}

	/**
	 * Every catch that routes here discards the error, so failures in the lazy getters and event
	 * handlers leave no trace.
	 */
	private void handleException(Throwable a_Throwable) {

	}

	/**
	 * Both branches open the same help page; a non-zero result from Help.visualizza shows an
	 * error.
	 */
	private void showHelp() {

		int result = 0;

		if (helpMode == 1)
			result = Help.visualizza(System.getProperty("user.dir") + fileSeparator + "help" + fileSeparator + "10.5.2");

		else
			result = Help.visualizza(
					System.getProperty("user.dir") + fileSeparator + "help" + fileSeparator + "10.5.2");

		if (result != 0) {

			getErrorDialog();
			errorDialog.cancellaRighe();
			errorDialog.setRiga2("Errore irrecuperabile. ");
			errorDialog.setRiga3("L'opzione \"Aiuto\" non " + "è visualizzabile");
			errorDialog.setModal(true);
			centerComponent(errorDialog, 120, 30);
			errorDialog.show();

		}
	}

	/**
	 * Like showHelp, but on failure also re-enables the three environment buttons; those fields
	 * must already exist, which holds once the environment dialog has been built.
	 */
	private void showHelpAndEnable() {
		int outcome = Help.visualizza(System.getProperty("user.dir")
				+ fileSeparator + "help" + fileSeparator + "10.5.2");
		if (outcome != 0) {
			getErrorDialog();
			errorDialog.cancellaRighe();
			errorDialog.setRiga2("Errore irrecuperabile. ");
			errorDialog.setRiga3("L'opzione \"Aiuto\" non " + "è visualizzabile");
			errorDialog.setModal(true);
			centerComponent(errorDialog, 120, 30);
			errorDialog.show();
			cancelButton.setEnabled(true);
			okButton.setEnabled(true);
			helpButton.setEnabled(true);
		}

		return;
	}

	/**
	 * Returns true only for result 1 of the version dialog; 2 reopens the environment dialog and 3
	 * disposes this dialog.
	 */
	private boolean showAuthVersDialog() {

		boolean result = false;
		this.getAuthVersDialog().setTitolo(getEnvironmentDialog().getTitle());
		this.getAuthVersDialog().setNomeFile(tempXmlPath);
		this.getAuthVersDialog().show();

		if (getAuthVersDialog().getRitorno() == 1)
			result = true;

		else if (getAuthVersDialog().getRitorno() == 2)
			this.getEnvironmentDialog().show();

		else if (getAuthVersDialog().getRitorno() == 3)
			this.dispose();

		return result;

	}

	/**
	 * Last-modified time as "dd/MM/yyyy HH:mm"; a missing file has time 0 and so formats the start
	 * of the epoch in the local time zone.
	 */
	private String formatFileDate(String filePath) {

		String fileMask = "";

		File fileRef = new File(filePath);
		Date filedate = new Date(fileRef.lastModified());

		SimpleDateFormat tempFor = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		fileMask = tempFor.format(filedate);

		return fileMask;

	}

	/**
	 * The trailing part is the record built by buildXmlRecord when the header was XML of type "X",
	 * else the first line of the working copy. An IOException or a failed XML build leaves the
	 * result empty, which the loop reports as error AU-03. An 11-character user code gets five
	 * padding spaces.
	 */
	private String buildRecordLine() {

		String es = "";
		String firstLine = "";

		try {

			if (isXmlRecord && verificaXML_absolute) {
				firstLine = buildXmlRecord();
				if (firstLine.equals(""))
					return es;

			} else
				firstLine = readFirstLine(tempXmlPath);

			// fiscal code padded to 16 characters, then office code and first record
			String tempString = userCf.trim()
					+ "                     ".substring(0, 16
							- userCf.trim().length());

			es = tempString + codiceSede + firstLine + "\r\n";

		}

		catch (IOException ioe) {
			ioe.printStackTrace();
		}

		return es;

	}

	private void setReturnCode(int bc) {

		this.returnCode = bc;

	}

	/**
	 * This instance listens to every button and to this dialog, the environment dialog and the
	 * certificate choice dialog; building those dialogs here also builds all their components.
	 */
	private void addListeners() {
		this.addWindowListener(this);
		getCancelButton().addActionListener(this);
		getOkButton().addActionListener(this);
		getEnvironmentDialog().addWindowListener(this);
		getHelpButton().addActionListener(this);
		getHelpButton2().addActionListener(this);
		getOkButton2().addActionListener(this);
		getCancelButton2().addActionListener(this);
		getSignChoiceDialog().addWindowListener(this);

		bindEffectiveCheckbox();
		bindTestCheckbox();
	}

	/**
	 * The directory is set twice; the second call wins, so the file dialog starts in
	 * documenti/controllati under the application root.
	 */
	private void initialize() {
		this.setName("SeqAutenticaFile");

		this.setDirectory("controllati");

		this.setLayout(null);

		addListeners();
		setDirectory(CurrentDirectory.getRoot() + "documenti" + fileSeparator +
				"controllati");

	}

	public void inizializza() {

		getProgressBar().SetValue(0L);

		centerComponent(this, 80, 10);

		setTitle("Autentica piu' file");

	}

	/**
	 * Normal path: rejects passwords shorter than eight characters, opens UTENTE.KS from the
	 * configured drive and reads the cipher certificate, whose text "CODE-OFFICE" splits into
	 * cfUtente and sedeUtente, with office "000" when there is no dash. Returns true when run()
	 * should go on: after success, and after a short password or error 10, both of which clear
	 * certOk so the prompt is shown again. Other errors dispose this dialog and return false; a
	 * null password falls into the generic branch as error 999-AU.
	 */
	public boolean leggiCertif() {

		try {

			if (password.trim().length() < 8) {

				certOk = false;
				getProcessingDialog().dispose();
				getErrorDialog();
				errorDialog.cancellaRighe();
				errorDialog.setRiga1("ATTENZIONE!");
				errorDialog.setRiga2("La password risulta");
				errorDialog.setRiga3("errata in quanto inferiore");
				errorDialog.setRiga4("ad 8 caratteri.");

				centerComponent(errorDialog, 120, 30);
				errorDialog.show();

				return true;

			}
			certOk = true;
			String certPath = optionManager.getFloppyJava() + "UTENTE.KS";
			keystore = new GestoreKeystore(certPath, password);

			userCertificate = keystore.getX509Cifra();

			String tempString = userCertificate.getCF();

			if (tempString.indexOf("-") != -1) {

				cfUtente = tempString.substring(0, tempString.indexOf("-"));
				sedeUtente = tempString.substring(tempString.indexOf("-") + 1);
			}
			else {

				cfUtente = tempString;
				sedeUtente = "000";
			}

			System.out.println("*** Validità del certificato : "
					+ (userCertificate.getEndValidity()));


			scadenzaText = "";
			if (userCertificate.getValidityStatus() == 8) {
				System.out.println("Certificato scaduto il  "
						+ (userCertificate.getEndValidity()) + "");
				scadenzaText = userCertificate.getEndValidity();

			}

		}
		catch (GestoreKeyStoreException excep) {

			getProcessingDialog().dispose();
			getErrorDialog();
			errorDialog.cancellaRighe();
			errorDialog.setRiga1("ATTENZIONE!");
			String ern = "Errore n. " + excep.getErrornum();
			errorDialog.setRiga2(ern);
			errorDialog.setRiga3(excep.getMessaggio());
			errorDialog.setRiga4("");

			centerComponent(errorDialog, 120, 30);
			errorDialog.show();

			switch (excep.getErrornum()) {

			case 10:
				certOk = false;
				return true;
			default:
				this.dispose();

			}

			return false;

		}
		catch (Exception e) {
			System.out.println("Eccezione: " + e);
			
			getProcessingDialog().dispose();
			getErrorDialog();
			errorDialog.cancellaRighe();
			errorDialog.setRiga1("ATTENZIONE!");
			errorDialog.setRiga2("Errore n. : 999-AU");
			errorDialog.setRiga3("Errore  nella  lettura  del ");
			errorDialog.setRiga4("certificato  dell' utente.  ");

			centerComponent(errorDialog, 120, 30);

			errorDialog.show();
			this.dispose();
			return false;
		}
		return true;

	}

	/**
	 * Returns the first line, or null for an empty file, closing the reader on both the normal and
	 * the error path.
	 */
	private String readFirstLine(String nomeFile) throws IOException {

		BufferedReader in = null;
		String record = "";

		try {
			in = new BufferedReader(new FileReader(nomeFile));
		}

		catch (FileNotFoundException filnf) {

			throw filnf;
		}

		try {

			record = in.readLine();

			in.close();
			return record;

		}

		catch (IOException e) {

			in.close();
			throw e;
		}

	}

	// returns 1 when the first record ends with CR followed by LF or NAK
	private int hasLineEnding(String InputName) throws IOException {

		FileInputStream in = null;
		byte[] tempBuffer = new byte[65335];
		File tempHandle = new File(InputName);
		// recordLength comes from readHeaderRecord and includes the two terminator bytes, so the
		// last two bytes of the copied record are the line ending tested below.
		int recordLength = this.recordLength;
		int foundFlag = 0;
		byte[] bBuffer = null;

		bBuffer = new byte[recordLength];

		try {
			in = new FileInputStream(tempHandle);

		}
		catch (IOException rec) {

			throw rec;
		}

		int z = 0;
		while (z < recordLength) {
			int i = 0;

			try {

				i = in.read(tempBuffer, 0, tempBuffer.length);
				for (int y = 0; y < recordLength; y = y + 1) {
					bBuffer[z + y] = tempBuffer[y];
				}

				z = z + i;
				int currentVal = (int) bBuffer[recordLength - 1];
				int nextVal = (int) bBuffer[recordLength - 2];

				if (bBuffer[recordLength - 1] == '\n'
						|| bBuffer[recordLength - 1] == 21) {

					if (bBuffer[recordLength - 2] == '\r')

						foundFlag = 1;

				}

			}
			catch (IOException rec) {

				throw rec;
			}

		}

		try {
			in.close();
		}
		catch (IOException rec) {
			throw rec;
		}

		return foundFlag;

	}

	/**
	 * Reads the first line of user.cfg: the fiscal code from columns 0 to 15, upper-cased and
	 * trimmed, and the office from columns 17 to 19, trimmed. An empty or missing file returns
	 * false with the fields untouched; a line shorter than 20 characters returns false with the
	 * fields cleared or only the code set.
	 */
	private boolean loadUserCfg(String filePath) {

		BufferedReader in = null;

		try {

			in = new BufferedReader(new FileReader(filePath));
			String record = "";
			record = in.readLine();

			if (record == null) {
				in.close();
				return false;
			}

			cfCifratura = "";
			sedeCifratura = "";
			cfCifratura = record.substring(0, 16).trim().toUpperCase();
			sedeCifratura = record.substring(17, 20).trim();

			in.close();

		}
		catch (Throwable ivjExc) {
			closeReader(in);
			return false;
		}

		return true;

	}

	/**
	 * Reads the first two lines of a fixed-layout file. The supply code sits at columns 15 to 19,
	 * or at 17 to 21 when those five characters are one of the listed codes; supplier code, module
	 * version and module date are cut at the columns authList gives for fields 1, 2 and 3, where a
	 * start of -1 means the field is absent. Any error is printed and discarded, so the caller
	 * gets whatever was set before it, possibly an empty code.
	 */
	private String readHeaderRecord(String filePath) throws Throwable {


		BufferedReader in = null;
		codiceFornitura = "";
		String record1 = "";
		secondRecordLength = 0;
		recordLength = 0;
		secondRecordLength = 0;
		fornitoreCf = "";

		versioneModulo = "";
		dataModulo = "";

		try {
			in = new BufferedReader(new FileReader(filePath));
			StringBuffer unifiedString = new StringBuffer();
			record1 = in.readLine();
			String tempField = "";
			tempField = record1.substring(17, 22);

			if (!record1.equals("")) {

				codiceFornitura = record1.substring(15, 20);

				if (tempField.equals("73098") || tempField.equals("UNI98")
						|| tempField.equals("75098")
						|| tempField.equals("76098")
						|| tempField.equals("77098")
						|| tempField.equals("76198")
						|| tempField.equals("SCE98")
						|| tempField.equals("IVA98"))
					codiceFornitura = record1.substring(17, 22);

				fornitoreCf = record1.substring(
						authList.getStart(codiceFornitura, 1),
						authList.getEnd(codiceFornitura, 1)).trim();

				int auxInt = authList.getStart(codiceFornitura, 2);
				if (auxInt != -1)
					versioneModulo = record1.substring(auxInt,
							authList.getEnd(codiceFornitura, 2)).trim();

				auxInt = authList.getStart(codiceFornitura, 3);
				if (auxInt != -1)
					dataModulo = record1.substring(auxInt,
							authList.getEnd(codiceFornitura, 3)).trim();


				tipoFile = codiceFornitura;

				// Both lengths include two bytes for the line terminator that readLine strips.
				recordLength = record1.length() + 2;
				record1 = in.readLine();
				secondRecordLength = record1.length() + 2;

			}

			in.close();
		}
		catch (Throwable ee) {

			ee.printStackTrace();
			closeReader(in);

		}

		return this.codiceFornitura;


	}


	/**
	 * Reads the XML header through HashCodeManagerXML. Result -2 shows an error, disposes this
	 * dialog and returns "00000"; an XMLException returns "XXXXX00000", whose last five characters
	 * buildOutputFile uses as the file type. Otherwise it takes the supply code, supplier code and
	 * supplier type from the header and sets isXmlRecord when authList marks the code with "X".
	 */
	private String readXmlHeader(String filepath) throws Throwable,
			XMLException {

		codiceFornitura = "";
		isXmlRecord = false;
		// 9999 keeps the second-line test in the loop from lowering the size limit for XML files.
		secondRecordLength = 9999;
		versioneModulo = "";
		dataModulo = "";

		System.out.println("leggiPrimoRecordXML ");

		try {

			hashManager = new HashCodeManagerXML(filepath);
			hashManager.setEnabledWriting("AUTENTICA");
			int err = hashManager.leggiIntestazione();
			if (err == -2) {
				getErrorDialog().setTitle("Errore");
				errorDialog.cancellaRighe();
				errorDialog
						.setRiga1("Errore nella lettura del file in formato XML.");
				errorDialog
						.setRiga2("Impossible effettuare l'autenticazione del");
				errorDialog
						.setRiga3("file. Si consiglia di sottoporre tale file alla");
				errorDialog.setRiga4("procedura di controllo.");
				errorDialog.setModal(true);
				centerComponent(errorDialog, 120, 30);
				errorDialog.show();

				this.dispose();
				codiceFornitura = "00000";
				return codiceFornitura;
			}

			intestazione = new GestioneIntestazioneXML();
			intestazione = hashManager.getIntestazione();
			
			codiceFornitura = intestazione.getCodiceFornitura();
			fornitoreCf = intestazione.getCodiceFiscaleFornitore();
			tipoFornitore = intestazione.getTipoFornitore();

			if (authList.getTipoRecord(codiceFornitura).equals("X"))
				isXmlRecord = true;
			tipoFile = codiceFornitura;

		} catch (XMLException xml) {

			System.out.println("eccezione durante la lettura dell'intestazione");
			xml.printStackTrace();
			codiceFornitura = "XXXXX00000";
			System.out.println("codiceFornitura: " + codiceFornitura);
			return codiceFornitura;
		} catch (Throwable e) {

			System.err.println("errore " + e);

		}

		return codiceFornitura;

	}

	/**
	 * Reads the line that starts recordLength bytes before the end of the input file, which is the
	 * last record when every record has the first record's length.
	 */
	@SuppressWarnings("unused")
	private String readLastRecord() throws IOException {

		File tempHandle = new File(inputFilePath);
		long lastPosition = tempHandle.length() - recordLength;
		RandomAccessFile acf = new RandomAccessFile(inputFilePath, "r");

		String tempLine = "";

		try {

			acf.seek(lastPosition);
			tempLine = acf.readLine();
			acf.close();
			return tempLine;
		}

		catch (IOException ioe) {

			acf.close();
			throw ioe;
		}

	}

	/**
	 * Scans prog/tipodic.txt for lines whose text before the first space equals prefix and returns
	 * the character at index 70 of the last such line. A missing or empty file, or any error,
	 * returns what was found so far, "0" when nothing matched.
	 */
	@SuppressWarnings("unused")
	private String lookupTipoDocumento(String prefix) {

		BufferedReader in = null;
		String tempString = "";
		String res = "0";
		File control = new File(CurrentDirectory.getRoot() + "prog" + fileSeparator + "tipodic.txt");
		if (control.exists() == false) {
			res = "0";
			return res;
		}

		try {

			in = new BufferedReader(new FileReader(CurrentDirectory.getRoot() + "prog" + fileSeparator + "tipodic.txt"));
			StringBuffer unifiedString = new StringBuffer();

			tempString = in.readLine();

			if (tempString == null)
				return res;
			while (tempString != null) {

				if (prefix.equals(tempString.substring(0, tempString.indexOf(" "))))
					res = tempString.substring(70, 71);

				tempString = in.readLine();
			}
			in.close();
		}
		catch (Throwable ee) {
			return res;
		}
		return res;

	}

	/**
	 * Test entry point: opens a SeqAutenticaFileNew modally; the window-closer class is loaded by
	 * name only if present, and its absence is ignored.
	 */
	public static void main(String[] args) {
		try {

			SeqAutenticaFileNew sfMax = new SeqAutenticaFileNew(new Frame());

			sfMax.setModal(true);

			try {

				Class.forName("com.ibm.uvm.abt.edit.WindowCloser").getConstructor(
						new Class[] { Window.class })
						.newInstance(new Object[] { sfMax });
			}

			catch (Throwable exception) {
			}

			sfMax.setVisible(true);

		} catch (Throwable exception) {

			System.err.println("Exception occurred in main() of java.awt.FileDialog");
			exception.printStackTrace(System.out);
		}
	}


	private void animateProgressLow(PCorso bar) {

		String trimmedFileName = "";

		if (fileBaseName.length() > 30)
			trimmedFileName = fileBaseName.substring(0, 30);
		else
			trimmedFileName = fileBaseName;

		for (int i = 0; i < 65; i++) {

			bar.SetValue(i);

			String progressText = "Autenticazione del file " + trimmedFileName + " in corso... " + i + " %";
			getProgressBar().setCommento1(progressText);

			try {
				Thread.sleep(300);
			} catch (InterruptedException ie) {
			}

		}

	}


	/**
	 * Dispatches on action as set just before the thread was started. In the credential branch a
	 * false result means the job ended or was handed to another dialog; a cleared certOk reopens
	 * the prompt and calls handleSmartCardChoice again, which may start a new thread; otherwise
	 * showProgress starts the file loop.
	 */
	public void run() {


		if (action == 1)
			runAuthentication();

		else if (action == 2)
			updateGauge();

		else if (action == 3) {
			// Writes the document listing for inputFilePath, with otherFilePath as the first
			// character that records must have to be listed, then closes the wait dialog.
			try {

				Thread.sleep(1000);

				writeListaut(inputFilePath, otherFilePath);
				getProcessingDialog().dispose();
				getProcessingDialog().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));

			}

			catch (Throwable exc) {
				getProcessingDialog().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));

			}

		}
		if (action == 4) {
			boolean testCompleted = false;

			try {

				Thread.sleep(1000);

				if (cancelled)
					testCompleted = loadCertificates();
				else
					testCompleted = leggiCertif();

				getProcessingDialog().dispose();
				getProcessingDialog().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

				if (testCompleted == false)
					return;

				if (certOk == false) {
					getInsertDiskDialog().setVisible(true);
					handleSmartCardChoice();

				}
				else
					showProgress();

			}

			catch (Throwable exc) {

				getProcessingDialog().setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));

			}

		}
	}

	/**
	 * Rows were added in keystore order, so the selected index maps straight into certificates.
	 */
	private void selectCertificate() {

		int index = getCertList().getSelectedIndex();
		userCertificate = (GestoreCertificato) certificates.elementAt(index);
		showProgress();

	}

	/**
	 * Appends txt and a newline to elabric in the working directory, creating the file if needed.
	 * RandomAccessFile.writeBytes keeps only the low byte of each character, so characters beyond
	 * Latin-1 are altered. Errors close the file and are rethrown.
	 */
	private void appendToElabric(String txt) throws IOException {
		RandomAccessFile rw = null;
		String fileName = "elabric";
		long actualSize = 0;

		try {

			rw = new RandomAccessFile(fileName, "rw");

		} catch (IOException ioe) {

			throw ioe;
		}

		actualSize = rw.length();

		try {

			rw.seek(actualSize);
			rw.writeBytes(txt + "\n");
			rw.close();

		}

		catch (IOException ioe) {

			rw.close();
			throw ioe;
		}

	}


	// writes the signed file preceded by a 10-byte header into the send folder
	private void buildOutputFile() throws IOException {

		int i;
		File outFile = null;
		// Reads fileappo from the working directory in one piece, so the whole signed file is held
		// in memory twice: once as read and once with its header.
		int fileLength = (int) new File("fileappo").length();
		byte[] tempBuffer = new byte[fileLength];

		RandomAccessFile in = null;
		in = new RandomAccessFile("fileappo", "r");
		try {
			in.read(tempBuffer);
		} finally {
			in.close();
		}

		byte[] outBuffer = new byte[fileLength + 10];

		FileOutputStream fos = null;
		String control = "*";
		String enteratelVersion = "*";
		String authorizedUserFiscalCode = "*";
		String signatureType = "*N";

		if (signedFlag || cancelled)
			signatureType = "FN";

		if (mode == "test")
			control = "T";

		// A ten-character code starting with "XXXXX", such as the one readXmlHeader returns on a
		// parse error, takes its type from the last five characters; any other length uses
		// "XXXXX".
		if (codiceFornitura.startsWith("XXXXX")) {

			if (codiceFornitura.length() == 10)
				tipoFile = codiceFornitura.substring(5);
			else
				tipoFile = "XXXXX";

		}

		// Header layout: type, control ("*", or "T" in test mode), two "*" fields, then "*N" or
		// "FN" for signed files and the keystore-only path; type "ABCDE" in effective mode gives
		// "ABCDE****N". Only the first ten bytes are copied, so the type must be at least five
		// bytes, and a longer one pushes the flags out.
		byte[] headerBuffer = new StringBuffer(tipoFile).append(control).append(authorizedUserFiscalCode).append(enteratelVersion).append(signatureType).toString().getBytes();


		for (i = 0; i < 10; i = i + 1)
			outBuffer[i] = headerBuffer[i];

		for (i = 0; i < fileLength; i = i + 1)
			outBuffer[i + 10] = tempBuffer[i];

		String shortName;
		if (fileBaseName.length() > 30)
			shortName = fileBaseName.substring(0, 30);
		else
			shortName = fileBaseName;

		// Output is the send folder plus the base name cut to 30 characters plus ".ccf"; an
		// existing file of that name is overwritten.
		outputFilePath = Userinfo.getInvio() + shortName + ".ccf";
		outFile = new File(outputFilePath);
		fos = new FileOutputStream(outFile);
		try {
			fos.write(outBuffer, 0, fileLength + 10);
		} finally {
			fos.close();
		}
		in.close();

	}

	/**
	 * Writes the listaut report: a heading with the supply code and input path, the document count
	 * when documentCount is not -1, the column heading from authList, then one description per
	 * input line whose first character equals tipo. With documentCount -1, the count of matched
	 * lines is written at the end instead. Returns true when at least one line matched; no match
	 * or any error deletes the report and returns false.
	 */
	private boolean writeListaut(String inputFile, String tipo) {


		String nextRecord = "";
		boolean localResult = false;
		BufferedReader in = null;
		File outFile = new File("listaut");

		if (outFile.exists()) {

			outFile.delete();

		}

		try {

			in = new BufferedReader(new FileReader(inputFile));
			RandomAccessFile rw;

			rw = new RandomAccessFile("listaut", "rw");

			nextRecord = in.readLine();
			listingText = "";

			int segmentCount = 0;

			listingText = "\nElenco dei documenti di tipo " + codiceFornitura + " presenti nel file :\n" + inputFile;

			rw.writeBytes(listingText + "\n");

			if (documentCount != -1) {

				if (documentCount == 1)
					listingText = "\nE' stato individuato un solo " + "documento.";
				else
					listingText = "\nSono stati individuati " + documentCount + " documenti.";

				rw.writeBytes(listingText + "\n");

			}

			listingText = "\n" + authList.getTestata(codiceFornitura).trim();
			rw.writeBytes(listingText + "\n\n");


			boolean gameOver = false;

			while (gameOver == false) {

				if (nextRecord == null) {

					break;

				}

				if (nextRecord.substring(0, 1).equals(tipo)) {

					String parsedSegment = authList.getDescrizione(nextRecord, codiceFornitura);
					segmentCount++;
					localResult = true;
					rw.writeBytes(parsedSegment.trim() + "\n");

				}

				nextRecord = in.readLine();

			}

			in.close();

			listingText = "";
			if (documentCount == -1)
				if (segmentCount > 0) {

					if (segmentCount == 1)
						listingText = "\nE' stato individuato un solo " + "documento.";
					else
						listingText = "\nSono stati individuati " + segmentCount + " documenti.";

					rw.writeBytes(listingText + "\n");

				}

			rw.close();

			if (segmentCount == 0) {

				outFile.delete();
				localResult = false;

			}

		}
		catch (Throwable t) {

			outFile.delete();
			localResult = false;

		}

		return localResult;

	}

	/**
	 * Keeps a reference to the caller's Vector, so later changes the caller makes to it are seen
	 * here.
	 */
	public void setListaFile(Vector v) {

		fileList = new Vector();
		fileList = v;

	}

	private void setDialogChoice(int val) {

		dialogChoice = val;

	}

	/**
	 * Deletes leftovers of a previous run (the relative fileappo and listaut) and reads user.cfg
	 * when present. signedFlag is set only when every selected file is signed, so an empty list
	 * counts as all signed and a mixed list asks for credentials. A signed file whose signer
	 * verifySigner refuses ends the job before its first dialog. Effective transmission is
	 * preselected.
	 */
	public void show() {

		try {
			// The environment dialog and the later dialogs carry the rest of the job; this method
			// never passes the file dialog window itself to the superclass show().
			this.setModal(true);
			centerComponent(this, 80, 10);
			setTitle("Autentica piu' file");
			File f1 = new File("fileappo");
			File f2 = new File("listaut");

			if (f1.exists())
				f1.delete();

			if (f2.exists())
				f2.delete();
			String path = Userinfo.getRicezione() + "user.cfg";
			File control = new File(path);

			signedFlag = false;
			userCfgExists = false;

			if (control.exists() == true) {

				userCfgExists = true;
				loadUserCfg(Userinfo.getRicezione() + "user.cfg");

			}

			
			
			String dir = CurrentDirectory.getRoot() + "prog";
			firmaTempPath = dir + fileSeparator + "firmaTemp";
			firmaManager = new GestoreFirma(dir);
			int firmati = 0;
			
			
			for (int i = 0; i < fileList.size(); i++) {
				signedCertificate = firmaManager.getFirmato((String) fileList.elementAt(i), firmaTempPath);
				if (signedCertificate != null) {
					if (!verifySigner((String) fileList.elementAt(i)))
						return;
					firmati++;
				}

			}
			
			if (firmati == fileList.size())
				signedFlag = true;


			this.getEnvironmentDialog().setModal(true);


			centerComponent(this.getEnvironmentDialog(), 80, 20);
			this.getEffectiveCheckbox().setEnabled(true);
			getCheckboxGroup().setSelectedCheckbox(this.getEffectiveCheckbox());

			this.getEnvironmentDialog().setTitle(getTitle());
			this.getEnvironmentDialog().show();
		}
		catch (GestoreFirmaException firmaExc) {

			// A signature-reading error on any listed file ends the job with its message and
			// details before the environment dialog is shown.
			getTextErrorDialog().setTitle("Errore");
			this.getTextErrorDialog().setTesto("Attenzione!\n" + firmaExc.getMessaggio() + firmaExc.getDettaglio());
			centerComponent(this.getTextErrorDialog(), 120, 30);
			this.getTextErrorDialog().show();
			this.dispose();
			return;
		}

	}

	/**
	 * Called from the gauge thread once the loop is done: removes fileappo, hides the progress
	 * dialog, fills the modal send dialog with authResults and the three counters, and points its
	 * details at prog/elabric under the root. When the log write failed for any file, the closing
	 * lines warn about it and logMessage is cleared. This dialog is disposed before the send
	 * dialog is shown.
	 */
	private void showResultDialog() {


		deleteTempFile(tempFilePath);
		progressDialog.setVisible(false);
		getSendDialog();
		getSendDialog().setListaFile(authResults);
		getSendDialog().setHelp(System.getProperty("user.dir") + fileSeparator + "help" + fileSeparator + "10.5.2");



		getSendDialog().setLabelTitoloText("Invia i file autenticati");
		getSendDialog().setLabel1Text("");

		String localMessage = " ";
		localMessage = "    Totale file selezionati per la " + "predisposizione alla trasmissione:  " + totalCount;
		getSendDialog().setLabel2Text(localMessage);

		getSendDialog().setLabel3Text("    di cui   ");

		localMessage = "         - predisposti per la "
				+ "trasmissione         :  " + okCount;
		getSendDialog().setLabel4Text(localMessage);

		localMessage = "         - non predisposti per la trasmissione :  " + errorCount;
		getSendDialog().setLabel5Text(localMessage);

		getSendDialog().setLabel6Text("");
		getSendDialog().setLabel7Text(
				"    Per  connettersi  al Sito WEB  ed  effettuare  direttamente  l'invio");
		getSendDialog().setLabel8Text(
				"    premere \"Invia\", altrimenti premere \"Chiudi\".");
		getSendDialog().setLabel9Text("");
		if (logWritten) {
			getSendDialog().setLabel10Text(
					"    N.B. Per  verificare l'esito dell'operazione premere "
							+ " \"Dettagli\"");
			getSendDialog().setLabel11Text(
					"    oppure consultare l'aiuto  utilizzando  il bottone \"?\".");

		}
		else {

			getSendDialog().setLabel10Text(
					"    ATTENZIONE! Il file di log non e' stato aggiornato. Per maggiori");
			getSendDialog().setLabel11Text(
					"    chiarimenti consultare l'aiuto  utilizzando  il bottone \"?\".");
			logMessage = "";
		}

		sendDialog.setModal(true);

		centerComponent(sendDialog, 70, 30);

		getProgressDialog().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		getSendDialog().setFunz("APF");
		getSendDialog().setTitle("Autentica piu' file");
		String fileDettagli = CurrentDirectory.getRoot() + "prog" + fileSeparator + "elabric";

		getSendDialog().setDettaglioFile(fileDettagli);
		this.dispose();
		getSendDialog().show();


	}


	/**
	 * Gives the OK button focus whenever the environment dialog becomes active.
	 */
	public void windowActivated(java.awt.event.WindowEvent event) {
	
		if (event.getSource() == getEnvironmentDialog()) {

			focusOk(event);

		}

	}

	public void windowClosed(java.awt.event.WindowEvent event) {

	}

	/**
	 * Closing this dialog disposes it; closing the environment dialog records return code 3;
	 * closing the choice dialog's window records choice 3 and then disposes that dialog.
	 */
	public void windowClosing(java.awt.event.WindowEvent event) {

		if (event.getSource() == SeqAutenticaFileMF.this) {

			closeWindow(event);

		}

		if (event.getSource() == this.getEnvironmentDialog()) {

			onEnvironmentClosing(event);
		}
		if (event.getSource() == getSignChoiceDialog()) {

			onChoice3(event);

		}
		if (event.getSource() == getSignChoiceDialog()) {

			closeSignDialogWindow(event);

		}

	}

	public void windowDeactivated(java.awt.event.WindowEvent event) {

	}


	public void windowDeiconified(java.awt.event.WindowEvent event) {

	}

	public void windowIconified(java.awt.event.WindowEvent event) {

	}

	public void windowOpened(java.awt.event.WindowEvent event) {

	}


	/**
	 * Overwrites the working copy tempAut at byte offset 1755 with the current time as "ddMMyyyy
	 * HHmmss", then "EM", then f without its first two characters; for f "01ABC" the bytes written
	 * are the 15 time characters, "EM" and "ABC". Failures are printed and end here, because the
	 * rethrow sits inside a try whose own catch takes it.
	 */
	public void writeVersioneFI(String f) throws Throwable {

		System.out.println("writeVersioneFI");

		int cursor = 1755;
		RandomAccessFile in = null;
		String riga1 = "";
		Date currentDate = new Date();
		SimpleDateFormat tempoPolling = new SimpleDateFormat("ddMMyyyy HHmmss");
		String dataDaInserire = tempoPolling.format(currentDate);
		try {

			in = new RandomAccessFile(tempXmlPath, "rw");
			riga1 = in.readLine();
			in.seek(cursor);
			in.writeBytes(dataDaInserire + "EM" + f.substring(2));
			in.close();

		}

		catch (Throwable b) {
			b.printStackTrace();

			try {
				in.close();
				throw b;
			}

			catch (Throwable c) {

			}

		}

	}

}
