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
import java.awt.TextField;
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
import java.util.TimeZone;
import java.util.Vector;
import talvalix.V9TJG000.generale.VersioneApplicazione;
import talvalix.V9TJS000.sicurezza.GestoreCertificato;
import talvalix.V9TJS000.sicurezza.GestoreFirma;
import talvalix.V9TJS000.sicurezza.GestoreFirmaException;
import talvalix.V9TJS000.sicurezza.GestoreKeyStoreException;
import talvalix.V9TJS000.sicurezza.GestoreKeystore;
import talvalix.V9TJS000.sicurezza.InserisciDischetto;
import talvalix.V9TJU000.utility.CercaClasse;
import talvalix.V9TJU000.utility.CkPartitaIva;
import talvalix.V9TJU000.utility.ClassRunner;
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
import talvalix.V9TJU000.utility.HashCodeManager;
import talvalix.V9TJU000.utility.HashCodeManagerXML;
import talvalix.V9TJU000.utility.Help;
import talvalix.V9TJU000.utility.Img;
import talvalix.V9TJU000.utility.LocalClassLoader;
import talvalix.V9TJU000.utility.LogError;
import talvalix.V9TJU000.utility.OptionManager;
import talvalix.V9TJU000.utility.PCorso;
import talvalix.V9TJU000.utility.ReadXMLFileSAX;
import talvalix.V9TJU000.utility.U1CheckDigit;
import talvalix.V9TJU000.utility.Userinfo;
import talvalix.V9TJU000.utility.ValidaLunghezza;
import talvalix.V9TJU000.utility.VerificaLunghezzaNome;
import talvalix.V9TJU000.utility.XMLException;

/**
 *
 * E' la finestra di colloquio principale per l'autentica del singolo file.
 *
 *
 */
public class SeqAutenticaFileNew
  extends FileDialog
  implements ActionListener, WindowListener, Runnable
{
  /**
   * Set by startAuthentication to "gest", or to "test" when the production checkbox is cleared.
   * scriviHeader and writeAuthenticationLog compare it to the literal "test" with ==, which
   * matches because this private field is only ever assigned string literals.
   */
  private String environment = "";
  /**
   * Reference fiscal code chosen by checkCodiceFiscale: the code from user.cfg when that file was
   * found, else the one read from the cipher certificate by leggiCertif. buildDataLine pads it to
   * 16 characters and the log records it as the certificate's code.
   */
  private String fileNameText = "";
  /**
   * Gates logDebugMessage; it starts true and nothing in this class changes it, so those messages
   * are printed.
   */
  private boolean initialized = true;
  private boolean cancelled = false;
  /**
   * Set by leggiIntestazioneXml when the XML header could not be read; checkFileStructure then
   * stops at once, because the error has already been shown and the chooser closed.
   */
  private boolean erroreLettura = false;
  private static String fileSeparator = File.separator;
  private Thread workerThread = null;
  private static final boolean debugEnabled = false;
  private Button cancelButton2 = null;
  private Button closeButton2 = null;
  private Button closeButton = null;
  private Button bottoneConferma = null;
  private Button cancelButton3 = null;
  private Button cancelButton = null;
  private Button cancelButton4 = null;
  private Checkbox signedCheckbox = null;
  private Checkbox confirmCheckbox = null;
  private CheckboxGroup checkboxGroup = null;
  private Dialog attentionDialog = null;
  private DErrore errorDialog = null;
  private Dialog mainDialog = null;
  private DInvia sendDialog = null;
  private Dialog helpDialog = null;
  private Dialog confirmDialog = null;
  private Img logoImage = null;
  private Img iconImage = null;
  private Label titleLabel2 = null;
  private Label fileLabel2 = null;
  private Label pathLabel = null;
  private Label dateLabel = null;
  private Label bottomSpacer = null;
  private Label hashLabel = null;
  private Label detailLabel = null;
  private Label helpHintLabel = null;
  private Label certTitleLabel = null;
  private Label titleLabel3 = null;
  private Label leftLabel = null;
  private Label detailLabel3 = null;
  private Label discardLabel = null;
  private Label titleLabel = null;
  private Label detailLabel2 = null;
  private Label etichettaMessaggio1 = null;
  private Label subjectLabel = null;
  private Label algorithmLabel = null;
  private Label infoLabel2 = null;
  private Label blankLabel = null;
  private Label countLabel = null;
  private Label etichettaMessaggio4 = null;
  private Label fileNameLabel = null;
  private Label statusLabel = null;
  private Label progressLabel = null;
  private Label etichettaMessaggio6 = null;
  private Label warningLabel = null;
  private Panel mainPanel = null;
  private Panel buttonPanel = null;
  private GridLayout buttonGrid = null;
  private Panel buttonPanel3 = null;
  private FlowLayout flowLayout = null;
  private Panel northPanel = null;
  private Panel actionPanel = null;
  private Panel actionRowPanel = null;
  private FlowLayout centerFlowLayout = null;
  private FlowLayout flowLayoutLeft = null;
  private Panel buttonPanel2 = null;
  private Panel detailPanel = null;
  private Panel certPanel = null;
  private Panel certDetailPanel = null;
  private GridLayout detailLayout = null;
  private GridLayout gridLayout2 = null;
  private PCorso corso = null;
  /**
   * Supply code copied from the header by leggiCodiceFornitura or leggiIntestazioneXml. The log
   * uses it as the provider code, and scriviHeader overwrites it with the part after the marker
   * for codes that start with "XXXXX".
   */
  private String documentType = "";
  /**
   * Extension of the chosen file including its dot, or empty when the name has no dot. It is
   * tested for ".ccf" and ".dcm" in all-lower or all-upper case only.
   */
  private String caseValue = "";
  private String fileName = "";
  /**
   * File name without extension right after selection. checkFileNameLength then replaces it with
   * the name the user typed, and that name is used for the .ccf output.
   */
  private String baseFileName = "";
  /**
   * Full path of the file under check. For a signed input, show() points it at the extracted
   * content, and alternateFilePath keeps the original signed file.
   */
  private String filePath = "";
  /**
   * Despite its name, holds the full path of the .ccf file written by scriviHeader; the log
   * record, the summary text and the send dialog all read it.
   */
  private String errorText = "";
  /**
   * Path of the signed intermediate output. waitForGeneration polls for it, and showPreparedDialog
   * deletes it once the .ccf exists.
   */
  private String appoFile = "fileappo";
  /**
   * Supplier fiscal code taken from the file header and trimmed. It is compared with fileNameText
   * and written into the control record and the log.
   */
  private String pendingText = "";
  private String chosenFile;
  /**
   * Answer from the attention dialog: 1 Continua, 2 Annulla, 3 window closed. Callers reset it,
   * show the modal dialog, and read it after show() returns; any value other than 1 or 3 is
   * treated as going back.
   */
  private int dialogResult = 0;
  private byte[] fileBytes = null;
  private static int maxLength = 35;
  /**
   * Selects what run() does when a new thread starts: 1 sign, 2 progress wait, 3 document list, 4
   * certificate load. signFile switches it to 2 before starting its worker, so that second thread
   * runs waitForGeneration.
   */
  private int faseOperazione = 0;
  private Thread startThread = null;
  /**
   * Despite its name, holds the secret typed into the insert-disk dialog. leggiCertif refuses it
   * below 8 characters after trim, and signFile clears it for files that are already signed.
   */
  private String keystorePath = null;
  private String lastPath = "";
  private String detailsText = "";
  /**
   * Supply code of the current file; static and public, so it is shared by every instance. A
   * "XXXXX" prefix marks a type the user chose to authenticate anyway, "00000" one where
   * processing stopped, and buildControlRecord pads the value in place to 5 characters.
   */
  public static String codiceFornitura = "";
  private String classNameCode = "";
  private String extraInfo = "";
  private String gestoreClassName = "";
  /**
   * Loader created by findGestoreClass on the working directory; loadRecordLength uses it to load
   * the handler class by name.
   */
  private LocalClassLoader classLoader;
  /**
   * Fixed record size in bytes including the CR LF terminator. It starts as the first line's
   * length plus 2, is replaced by the handler's value, defaults to 4000 when no handler is named,
   * and is 9999 for XML. checkFileLength divides by it, so it must not be 0 there.
   */
  private int recordLength = 0;
  /**
   * Second line length plus 2. In signFile, a value under 1000 selects the 2,00 MB limit and
   * anything larger the 5,00 MB limit.
   */
  private int dimensioneRiga = 0;
  /**
   * Supplies the keystore directory (getFloppyJava) and the large-file option; inizializza
   * replaces it with a fresh instance.
   */
  private OptionManager optionManager = new OptionManager();
  private ExecutorExt executor = null;
  
  /**
   * Root directory plus "prog" and a separator, e.g. "<root>prog/" on Unix; waitForGeneration
   * looks for the file "fileappo" in this directory.
   */
  private java.lang.String appDirectory = new StringBuffer(String.valueOf(CurrentDirectory.getRoot())).
    append("prog").append(fileSeparator).toString();
  private int retryCount = 0;
  /**
   * Set true for ARCA0 or when OptionManager allows big files, then assigned again at the end of
   * checkFileStructure from the ARCA0 test alone.
   */
  private boolean busy = false;
  /**
   * Size in bytes of the file last measured by checkFileSize; it is shown in the size error
   * messages and recorded in the log as the output size.
   */
  private long fileLength = 0L;
  /**
   * Hand-off between the two signing threads: signFile sets it true once the .ccf is written, and
   * waitForGeneration waits for it before opening the send dialog.
   */
  private boolean autoClosed = false;
  /**
   * Number of records of the list record type, counted by setFileName, or -1 when not counted (the
   * supply has no record type, or the file is 200000 bytes or larger).
   */
  private int documentCount = 0;
  private Button bottoneAnnulla = null;
  private Button bankButton = null;
  private Button cancelAllButton = null;
  private Button okButton = null;
  private Dialog nameDialog = null;
  private Label longLabel = null;
  private Label emptyLabel = null;
  private Label kindLabel = null;
  private Label fileLabel = null;
  private Label guideLabel = null;
  private Label certificateLabel = null;
  private Label entryLabel = null;
  private Label headerLabel61 = null;
  private Label headerLabel62 = null;
  private Label headerLabel63 = null;
  private Label footerLabel = null;
  private Panel buttonsPanel2 = null;
  private FlowLayout buttonLayout2 = null;
  private Panel fileChoicePanel = null;
  private Panel centerPanel = null;
  private Panel headerPanel = null;
  private GridLayout gridLayout = null;
  private Panel gridPanel = null;
  private GridLayout buttonLayout = null;
  private TextField campoTesto = null;
  private DFileGiganti bigFileHandler = null;
  private Vector itemsVector = null;
  private Vector listVector = null;
  private Label hashField = null;
  /**
   * Per-supply table: field offsets, the name-length rule, record type, list header and record
   * descriptions, all looked up by supply code.
   */
  private GestoreListaAutentica authList = new GestoreListaAutentica();
  private DElaborazioneInCorso progressDialog = null;
  private Label blankLabel221 = null;
  /**
   * Hash computed on the working copy. It is written into the log record and shown in the summary
   * when not empty.
   */
  private java.lang.String computedHash = "";
  /**
   * moduleDate and controlVersion hold the control module's date and version from the header;
   * writeAuthenticationLog prints them as "d.m.v del DD/MM/YYYY" when a version is present.
   */
  private java.lang.String moduleDate = "";
  private java.lang.String controlVersion = "";
  /**
   * Hash status: true when the stored hash matched, plus some XML special cases. It selects the
   * signed-output size branch in signFile and becomes "1" in the log.
   */
  private boolean authInProgress;
  private boolean busy2 = false;
  private DAutenticaVers autenticaDialog = null;
  /**
   * Working copy at <root>prog/tempAut, made by startAuthentication. Hashes are computed and
   * version stamps written on it, and it is deleted after the output is written or when a check or
   * the signing fails.
   */
  private java.lang.String fileName2 = "";
  /**
   * True when show() found a signature on the chosen file. Signing then uses the original signed
   * file with an empty password, and the .ccf header gets "FN".
   */
  private boolean alreadySigned;
  /**
   * True when user.cfg exists in the receiving directory; checkCodiceFiscale then compares against
   * that file's code rather than the certificate's.
   */
  private boolean fileSelected;
  private InserisciDischetto diskDialog = null;
  /**
   * Created in show() on the prog directory; it detects existing signatures with getFirmato and
   * signs with makeSign.
   */
  private GestoreFirma signatureManager = null;
  private DErroreTesto textErrorDialog = null;
  private java.lang.String certName = "";
  /**
   * Certificate of an existing signature on the chosen file, or null when the file is unsigned.
   */
  private GestoreCertificato certManager;
  private ReadXMLFileSAX xmlReader;
  private GestioneIntestazioneXML headerManager;
  private java.lang.String fileDigest = "";
  private java.lang.String dataText = "";
  /**
   * Despite its name, the fiscal code from the first 16 characters of user.cfg, upper-cased.
   */
  private java.lang.String amountText = "";
  /**
   * Office code from user.cfg, characters 17 to 19 of its first line.
   */
  private java.lang.String codiceSuffisso = "";
  private java.lang.String alternateFilePath = "";
  /**
   * Supplier type from the XML header; buildControlRecord pads it to 2 characters.
   */
  private java.lang.String prefix = "";
  /**
   * Longest allowed output name: 26, or 8 when authList reports "0" as the name-length rule for
   * the supply. Each step that uses it computes it again.
   */
  private int maxNameLength;
  private java.lang.String hashText = "";
  private java.lang.String operatorCode = "";
  /**
   * Office code paired with fileNameText; buildDataLine places it right after the padded fiscal
   * code.
   */
  private java.lang.String fieldSeparator = "";
  private java.lang.String infoText = "";
  /**
   * Signing certificate on the smart-card path, taken from the only entry or from the list
   * selection.
   */
  private GestoreCertificato certificateManager = null;
  private GestoreKeystore keystoreManager = null;
  /**
   * False after keystore error 10 or a password shorter than 8 characters; run() then reopens the
   * insert-disk dialog instead of going on to sign.
   */
  private boolean enabled = true;
  /**
   * True for XML files whose supply code has record type "X". It sends hash checking to checkHash
   * and applies the 60 MB XML cap.
   */
  private boolean flagRecordX = false;
  private java.lang.String lastOutput = "";
  private java.lang.String separatorText = " ";
  private java.lang.String zeroText = "0";
  private Button cancelButtonAlt = null;
  private Button helpButton = null;
  private Button browseButton = null;
  private Dialog confirmDialogBox = null;
  private Label errorLabel2 = null;
  private Label docLabel = null;
  private Label secondLineLabel = null;
  private Label errorLabel = null;
  private Label fourthLineLabel = null;
  private Label fifthLineLabel = null;
  private Label certLabel = null;
  private List fileList = null;
  private Panel buttonsPanel = null;
  private Panel bottomPanel2 = null;
  private FlowLayout bottomLayout = null;
  private Panel bottomPanel = null;
  /**
   * When true, the smart-card path is taken: certificates come from loadUserCertificates, the
   * fiscal code check tests containment, and the header gets "FN". startAuthentication resets it
   * to false.
   */
  private boolean finishedFlag = false;
  private Vector certificateList = null;
  private Label blankLabel2 = null;
  private GridLayout mainGrid = null;
  /**
   * Answer from the certificate choice: 1 OK, 2 Annulla, 3 window closed. loadUserCertificates
   * reads it after the modal dialog returns.
   */
  private int dialogChoice = 0;
  private Label hintLabel = null;
  
  /**
   * True when ReadXMLFileSAX recognises the file as XML; it also turns off the document count in
   * the log.
   */
  boolean verificaXML = false;
  
  /**
   * True for XML that the reader treats as fully structured. Only then is the header read, and
   * together with flagRecordX it makes buildDataLine use the control record.
   */
  boolean verificaXML_absolute = false;
  
  boolean esitoHASH = false;
  
  /**
   * Service-space string built by checkHash; buildControlRecord places it after the header
   * padding.
   */
  private java.lang.String hashValue = "";
  
  private HashCodeManagerXML hashManager = null;
  private Label etichettaMessaggio2 = null;
  private Label etichettaMessaggio3 = null;
  private Label etichettaMessaggio5 = null;
  private String appoCF = "";
  private String sotto = "";
  /**
   * certCf and certSede hold the fiscal code and office split from the cipher certificate by
   * leggiCertif, e.g. "CODE-002" gives "CODE" and "002"; with no dash the office is "000".
   */
  private String certCf = "";
  private String certSede = "";
  private String hashFileIn = "";

  private String hashFile = "";
  private Label spacerLabel2 = null;
  private Label topSpacerLabel = null;
  private Label alwaysLabel = null;
  private Label experimentalInfoLabel = null;
  private Label bottomSpacerLabel = null;
  private Label rowSpacer2 = null;
  private Label fileTypeLabel = null;
  private Label helpButtonLabel = null;
  private Label spacerLabel14 = null;
  private Label spacerLabel5 = null;
  private Label rowSpacer3 = null;
  private Label spacerLabel6 = null;
  private Label secondSpacerLabel = null;
  private Label selectLabel = null;
  private Label spacerLabel12 = null;
  private Label spacerLabel13 = null;
  private Label spacerLabel15 = null;
  private Label label22 = null;
  private Label label3 = null;
  private Label lTesto111 = null;
  private Label lTesto211 = null;
  private Label lTesto311 = null;
  private Label lTesto411 = null;
  private Label lTesto511 = null;
  private Label lTesto611 = null;
  private Panel panel1 = null;
  private Panel panel11 = null;
  private Panel panel2 = null;
  private Panel panel3 = null;
  private Panel panel41 = null;
  private Panel panel411 = null;
  private Panel panel5 = null;
  private Panel panel51 = null;
  private Panel panel511 = null;
  private Panel panel5111 = null;
  private Label label23 = null;
  private Label label24 = null;
  private Label label25 = null;
  private Label label26 = null;
  private Label label27 = null;
  private Label label61 = null;
  private Label label62 = null;
  private Label label63 = null;
  private Label labelT = null;
  private Panel panel1011 = null;
  private Panel panel111 = null;
  private Panel panel4 = null;
  private Panel panel6 = null;
  private Label label64 = null;
  private Label label221 = null;
  private Label label222 = null;
  private Label label31 = null;
  private Panel panel112 = null;
  private Panel panel21 = null;
  private Panel panel31 = null;
private Panel panel7 = null;
private String signedFileCf = "";
private String signedFileSede = "";
/**
 * Cipher certificate loaded by leggiCertif from UTENTE.KS.
 */
private GestoreCertificato gestCertifAppo = null;
  /**
   * Path <root>prog/firmaTemp, into which show() has GestoreFirma extract a signed file's content.
   */
  private String fileInChiaro = "";

  
  /**
   * Only this constructor calls initialize, which registers the listeners and groups the two
   * environment checkboxes.
   */
  public SeqAutenticaFileNew(Frame frame)
  {
    super(frame);
    initialize();
  }
  
  /**
   * Skips initialize, so this instance's buttons and windows have no listeners attached.
   */
  public SeqAutenticaFileNew(Frame frame, String title) {
    super(frame, title);
  }
  
  public SeqAutenticaFileNew(Frame frame, String title, int mode) {
    super(frame, title, mode);
  }
  
  /**
   * The tests are not exclusive: every test that matches the source runs its handler, top to
   * bottom. For example, the continue button runs handleOk and then chiudiAttentionDialog_actionPerformed.
   */
  public void actionPerformed(ActionEvent event)
  {
    if (event.getSource() == getContinueButton()) {
      handleOk(event);
    }
    // Annulla in the attention dialog records answer 2 here and disposes the dialog in the later
    // test.
    if (event.getSource() == getCancelButton2()) {
      handleRetry(event);
    }
    if (event.getSource() == getHelpButtonSecond()) {
      resetScreen(event);
    }
    // OK in the message dialog closes it.
    if (event.getSource() == getCloseButton()) {
      hideDialogAction(event);
    }
    // Annulla in the environment dialog disposes it here; the later test on the same source
    // reopens the name dialog.
    if (event.getSource() == getCancelButton()) {
      chiudiEnvironmentDialog_actionPerformed(event);
    }
    // OK in the environment dialog hides it here, then startAuthentication runs from the later
    // test on the same source.
    if (event.getSource() == getAuthButton()) {
      hideLoadingDialog(event);
    }
    if (event.getSource() == getHelpButtonThird()) {
      runNextStep(event);
    }
    if (event.getSource() == getCancelButton2()) {
      annullaAttentionDialog_actionPerformed(event);
    }
    if (event.getSource() == getContinueButton()) {
      chiudiAttentionDialog_actionPerformed(event);
    }
    // The "?" button of the message dialog opens the help page.
    if (event.getSource() == getHelpButton()) {
      onResetClicked(event);
    }
    // Annulla in the name dialog closes it, then reopens the file chooser through
    // mostra_actionPerformed.
    if (event.getSource() == getCancelButtonSimple()) {
      chiudiNameDialog_actionPerformed(event);
    }
    if (event.getSource() == getCancelButtonSimple()) {
      mostra_actionPerformed(event);
    }
    if (event.getSource() == getCancelButton()) {
      mostraNameDialog_actionPerformed(event);
    }
    // Lista in the name dialog builds the document list and shows it.
    if (event.getSource() == getListButton()) {
      onEnvironmentChanged(event);
    }
    if (event.getSource() == getAuthButton()) {
      onAuthenticateClicked(event);
    }
    // OK in the name dialog validates the typed name and moves on to the overwrite check.
    if (event.getSource() == getOkButton()) {
      showSummary(event);
    }
    if (event.getSource() == getHelpButtonFourth()) {
      onCancelClicked(event);
    }
    // OK in the certificate choice records answer 1, then the later test selects the highlighted
    // certificate and carries on to signing.
    if (event.getSource() == getOkButtonAlt()) {
      onFirstAction(event);
    }
    // Annulla in the certificate choice records answer 2, then closes the dialog so
    // loadUserCertificates can reopen the environment dialog.
    if (event.getSource() == getCancelButtonAlt()) {
      onStepTwo(event);
    }
    if (event.getSource() == getOkButtonAlt()) {
      eseguiOperazione_actionPerformed(event);
    }
    if (event.getSource() == getCancelButtonAlt()) {
      onNextAction(event);
    }
  }
  
  // Advances the progress bar while waiting for the output file to appear
  private void waitForGeneration()
  {
    // The same path that signFile writes its output to; the loops below watch for it to appear.
    appoFile = new StringBuffer(String.valueOf(appDirectory)).append("fileappo").toString();
    
    int i = 0;
    
    String shortName;
    
    // The progress text shows at most the first 30 characters of the name.
    if (baseFileName.length() > 30) {
      shortName = baseFileName.substring(0, 30);
    } else {
      shortName = baseFileName;
    }
    
    File outputFile = new File(appoFile);
    new File(filePath).length();
    int n = 0;
    
    // First phase: up to 90 steps of 150 ms (about 13.5 s), one percent per step, stopping early
    // once the output file appears. E.g. if it appears during step 40, i is 41 on exit.
    while ((i < 90) && (n == 0)) {
      corso.SetValue(i);
      String progressText = new StringBuffer("Autenticazione del file ").append(shortName).append(" in corso... ").append(i).append(" %").toString();
      
      corso.setCommento1(progressText);
      
      if (outputFile.exists()) {
        n = 1;
      }
      i++;
      try {
        Thread.sleep(150L);
      }
      catch (InterruptedException interrupted) {}
    }
    
    // Second phase runs the bar from where the first phase stopped up to 99, in 30 ms steps,
    // whether or not the file exists yet.
    for (int j = i; j < 100; j++) {
      getCorso().SetValue(j);
      String progressText = new StringBuffer("Autenticazione del file ").append(shortName).append(" in corso... ").append(j).append(" %").toString();
      
      getCorso().setCommento1(progressText);
      
      try {
        Thread.sleep(30L);
      }
      catch (InterruptedException interrupted) {}
    }
    
    // Then waits in 30 ms steps, with no timeout, until the file exists.
    while (n == 0)
    {
      if (outputFile.exists()) {
        n = 1;
      }
      try {
        Thread.sleep(30L);
      }
      catch (InterruptedException interrupted) {}
    }
    
    getCorso().SetValue(100L);
    String finalText = new StringBuffer("Autenticazione del file ").append(shortName).append(" in corso... 100 %").toString();
    
    getCorso().setCommento1(finalText);
    
    try
    {
      // Waits for signFile to finish writing the .ccf. signFile's failure paths stop this thread
      // with Thread.stop, which is what ends the wait in those cases.
      while (autoClosed == false) {
        Thread.sleep(50L);
      }
    } catch (InterruptedException interrupted) {}
    
    System.out.println(new StringBuffer("Il file e' stato generato? ").append(autoClosed).toString());
    
    // False only when an interrupt broke the wait above; in that case the send dialog is not
    // opened.
    if (autoClosed) {
      showPreparedDialog();
    }
  }
  
  // Right-aligns the amount in 21 characters, grouping thousands with dots
  private String formatAmount(String amount)
  {
    String digits = "";
    String sign = " ";
    
    Long value;
    
    // Blank input returns a fixed placeholder of dashes instead of a number.
    if (amount.trim().length() != 0)
    {
      // A leading minus is split off: sign briefly holds the digits, then becomes "-" so the minus
      // can be placed later. Non-numeric input makes Long.valueOf throw NumberFormatException to
      // the caller.
      if (amount.trim().startsWith("-"))
      {
        sign = amount.trim().substring(1);
        value = Long.valueOf(sign);
        sign = "-";
      }
      else
      {
        value = Long.valueOf(amount.trim());
      }
      
      digits = value.toString();
      
      char[] formatted = new char[21];
      int m = digits.length();
      int k = 0;
      
      // Digits are placed from the right, with a dot after every third one when more digits
      // follow. E.g. "1234567" becomes "1.234.567" right-aligned in 21 columns, and "-1500"
      // becomes "-1.500".
      for (int j = 20; j >= 0; j--) {
        if (m > 0) {
          formatted[j] = digits.substring(m - 1, m).charAt(0);
          m--;
          k++;
          if ((k == 3) && (m > 0)) {
            j--;
            formatted[j] = '.';
            k = 0;
          }
        }
        else if (sign.equals("-")) {
          // The minus goes in the first free column to the left of the number; every column
          // further left is filled with a space.
          formatted[j] = '-';
          sign = " ";
        } else {
          formatted[j] = ' ';
        }
      }
      return new String(formatted);
    }
    
    return "                 ----";
  }
  
  private void startWorker()
  {
    // Phase 1 makes the new thread's run() call signFile. startThread is kept so signFile can stop
    // it when the data line is empty.
    faseOperazione = 1;
    startThread = new Thread(this);
    startThread.start();
  }
  
  private void showAuthDialog()
  {
    // Closes the certificate choice and, on the smart-card path, the processing dialog before the
    // fiscal code check, which may open its own dialogs.
    getSignChoiceDialog().dispose();
    if (finishedFlag) {
      getProcessingDialog().dispose();
      getProcessingDialog().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
    if (!checkCodiceFiscale()) {
      return;
    }
    // The signing dialog is not modal, so show() returns at once and the worker starts while the
    // progress bar is on screen.
    getSigningDialog().setCursor(new Cursor(Cursor.WAIT_CURSOR));
    getSigningDialog().setTitle(new StringBuffer("Autentica singolo file - ").append(fileName).toString());
    getSigningDialog().show();
    startWorker();
  }
  
  private String makeSpaces(int end, int start)
  {
    // Returns end - start spaces, and an empty string when start >= end. E.g. makeSpaces(1897, 25)
    // gives 1872 spaces, which fills a 25-character line out to column 1897.
    String spaces = "";
    
    for (int i = start; i < end; i++) {
      spaces = new StringBuffer(String.valueOf(spaces)).append(" ").toString();
    }
    return spaces;
  }
  
  private void clearFields() {
    // Empties the six message rows of the shared attention dialog before a caller writes a new
    // message into them.
    getTextLabel11().setText("");
    getTextLabel21().setText("");
    getTextLabel31().setText("");
    getTextLabel41().setText("");
    getTextLabel51().setText("");
    getTextLabel61().setText("");
  }
  
  private void centerComponent(Component component, int offsetX, int offsetY)
  {
    // First shrinks the height by the fraction CostantiGlobali.riduzione, then centres on screen
    // and shifts by the offsets. E.g. a 400x200 component with riduzione 0.1 on a 1280x1024 screen
    // and offsets 80, 20 becomes 400x180 at (520, 442). Each further call shrinks it again.
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    
    Dimension size = component.getSize();
    
    size.height = ((int)(size.height * (1.0D - CostantiGlobali.riduzione)));
    component.setSize(size.width, size.height);
    component.setLocation((screenSize.width - size.width) / 2 + offsetX, (screenSize.height - size.height) / 2 + offsetY);
  }
  
  private void startAuthentication()
  {
    LogError.getLogError().debug("Autentica - chiamaAutentica: inizio ");
    
    VerificaLunghezzaNome nameChecker = new VerificaLunghezzaNome();
    int i = 0;
    
    System.out.println(new StringBuffer("modelloAnno: ").append(documentType).toString());
    System.out.println(new StringBuffer("GLA.HASH_CODE: ").append(5).toString());
    
    // Start offset of field 5 (logged as the hash code field) for this supply. -1 means the field
    // does not exist, so fixed-record files of that type skip the hash check below.
    i = authList.getStart(documentType, 5);
    
    finishedFlag = false;
    
    // Experimental sending is refused for supplies starting with F24, TRA or CLI00; after the
    // error the environment dialog is shown again so the user can choose production.
    if (codiceFornitura.startsWith("F24"))
  {
      if (getExperimentalCheckbox().getState())
      {
        LogError.getLogError().debug("Autentica - invio sperimentale per f24 non consentito");
        
        getErrorDialog();
        centerComponent(getErrorDialog(), 120, 30);
        errorDialog.setRiga1("");
        errorDialog.setRiga2("Attenzione! L'invio sperimentale per il");
        errorDialog.setRiga3(new StringBuffer("documento ").append(codiceFornitura).append(" non e'").toString());
        errorDialog.setRiga4("consentito.");
        
        getErrorDialog().setTitle("Errore");
        getErrorDialog().show();
        
        getEnvironmentDialog().setVisible(true);
        return;
      }
    }
    
    if (codiceFornitura.startsWith("TRA"))
  {
      if (getExperimentalCheckbox().getState())
      {
        LogError.getLogError().debug("Autentica - invio sperimentale per Elenchi INTRA non consentito");
        
        getErrorDialog();
        centerComponent(getErrorDialog(), 120, 30);
        errorDialog.setRiga1("");
        errorDialog.setRiga2("Attenzione! L'invio sperimentale per il");
        errorDialog.setRiga3(new StringBuffer("documento ").append(codiceFornitura).append(" non e'").toString());
        errorDialog.setRiga4("consentito.");
        
        getErrorDialog().setTitle("Errore");
        getErrorDialog().show();
        
        getEnvironmentDialog().setVisible(true);
        return;
      }
    }
    
    if (codiceFornitura.startsWith("CLI00"))
  {
      if (getExperimentalCheckbox().getState())
      {
        LogError.getLogError().debug("Autentica - invio sperimentale per delega contribuente per il cassetto fiscale non consentito");
        
        getErrorDialog();
        centerComponent(getErrorDialog(), 120, 30);
        errorDialog.setRiga1("");
        errorDialog.setRiga2("Attenzione! L'invio sperimentale per il");
        errorDialog.setRiga3(new StringBuffer("documento ").append(codiceFornitura).append(" non e'").toString());
        errorDialog.setRiga4("consentito.");
        
        getErrorDialog().setTitle("Errore");
        getErrorDialog().show();
        
        getEnvironmentDialog().setVisible(true);
        return;
      }
    }
    
    // Production ("gest") unless the production checkbox is cleared, in which case the file is
    // prepared for the test environment.
    environment = "gest";
    
    if (getTransmitCheckbox().getState() == false)
    {
      environment = "test";
    }
    
    LogError.getLogError().debug(new StringBuffer("Autentica - chiamaAutentica: ambiente: ").append(environment).toString());
    
    // Later checks and stamps work on this copy, so the chosen file itself is left unchanged.
    fileName2 = new StringBuffer(String.valueOf(CurrentDirectory.getRoot())).append("prog").append(fileSeparator).append("tempAut").toString();
    
    File tempFile = new File(fileName2);
    
    try
    {
      // Any copy left over from an earlier run is removed first.
      if (tempFile.exists()) tempFile.delete();
      FileCopy fileCopy = new FileCopy(filePath);
      int j = fileCopy.copyInto(fileName2);
      
      // A return of -1 from copyInto means the copy failed; the chooser is closed after the error.
      if (j == -1)
    {
        LogError.getLogError().debug("Autentica - chiamaAutentica: errore nella copia del file da autenticare ");
        
        getErrorDialog();
        centerComponent(getErrorDialog(), 120, 30);
        
        errorDialog.setRiga2("Attenzione! Errore nella preparazione");
        errorDialog.setRiga3("del file da autenticare:");
        errorDialog.setRiga4(nameChecker.controllaLunghezza(filePath, 57));
        
        getErrorDialog().setTitle("Errore");
        getErrorDialog().show();
        
        dispose();
        return;
      }
      
      System.out.println("chiamaAutentica - controlla hash ");
      System.out.println("is XML? " + flagRecordX);
      
      // Reset so that a result from an earlier file cannot carry over.
      esitoHASH = false;
      
      System.out.println("posizHash: " + i);
      System.out.println("fileXML: " + flagRecordX);
      
      LogError.getLogError().debug("chiamaAutentica - controlla hash ");
      LogError.getLogError().debug("is XML? " + flagRecordX);
      
      if ((i == -1) && (!flagRecordX))
    {
        // When alreadySigned is false, the disk dialog is shown and ButtonConfirmPushed_actionPerformed carries on.
        // Otherwise the user must confirm before the worker starts.
        if (!alreadySigned)
      {
          getInsertDiskDialog().setSmartCard(false);
          getInsertDiskDialog().setHelp(new StringBuffer("help").append(fileSeparator).append("10.5.1").toString());
          getInsertDiskDialog().setTitolo(new StringBuffer("Autentica singolo file - ").append(fileName).toString());
          
          getInsertDiskDialog().show();
          ButtonConfirmPushed_actionPerformed();
          
          return;
        }
        
        if (!checkCodiceFiscale()) {
          return;
        }
        getSigningDialog().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        getSigningDialog().setTitle(new StringBuffer("Autentica singolo file - ").append(fileName).toString());
        getSigningDialog().show();
        startWorker();
      } else {
        // XML files go to checkHash and fixed-record files to verifyHash. On a false result
        // nothing else happens here, because the check has already shown its dialog and, on
        // errors, closed the chooser.
        if (flagRecordX) {
          esitoHASH = checkHash();
        } else {
          esitoHASH = verifyHash();
        }
        LogError.getLogError().debug(new StringBuffer("esitoHASH: ").append(esitoHASH).toString());
        
        System.out.println(new StringBuffer("esitoHASH: ").append(esitoHASH).toString());
        System.out.println(new StringBuffer("fileFirmato: ").append(alreadySigned).toString());
        
        if (esitoHASH == true)
      {
          if (!alreadySigned) {
            getInsertDiskDialog().setSmartCard(false);
            getInsertDiskDialog().setHelp(new StringBuffer("help").append(fileSeparator).append("10.5.1").toString());
            getInsertDiskDialog().setTitolo(new StringBuffer("Autentica singolo file - ").append(fileName).toString());
            
            getInsertDiskDialog().show();
            ButtonConfirmPushed_actionPerformed();
          }
          else
          {
            if (!checkCodiceFiscale()) {
              return;
            }
            getSigningDialog().setCursor(new Cursor(Cursor.WAIT_CURSOR));
            getSigningDialog().setTitle(new StringBuffer("Autentica singolo file - ").append(fileName).toString());
            
            getSigningDialog().show();
            startWorker();
          }
        } }
    } catch (Throwable exception) {
      // Any failure during the copy or the checks removes the working copy, reports the path and
      // closes the chooser.
      exception.printStackTrace();
      LogError.getLogError().debug("Autentica - chiamaAutentica: eccezione ");
      
      deleteFile(fileName2);
      getErrorDialog().setTitle("Errore");
      errorDialog.cancellaRighe();

      errorDialog.setRiga2("Attenzione! Errore in fase");
      errorDialog.setRiga3("di autenticazione del file:");
      errorDialog.setRiga4(nameChecker.controllaLunghezza(filePath, 57));
      centerComponent(errorDialog, 120, 30);
      
      errorDialog.show();
      
      dispose();
    }
  }
  
  private void closeWindow(WindowEvent event)
  {
    try
    {
      dispose();
    } catch (Throwable exception) {
      handleException(exception);
    }
  }
  
  /**
   * Annulla in the attention dialog: answer 2, read by the code waiting on that modal dialog,
   * which then goes back.
   */
  private void handleRetry(ActionEvent event)
  {
    try {
      setOperationMode(2);
    } catch (Throwable exception) {
      handleException(exception);
    }
  }
  
  private void hideHelpDialog(WindowEvent event)
  {
    try
    {
      getMessageDialog().dispose();
    } catch (Throwable exception) {
      handleException(exception);
    }
  }
  
  private void hideDialogAction(ActionEvent event)
  {
    try
    {
      getMessageDialog().dispose();
    } catch (Throwable exception) {
      handleException(exception);
    }
  }
  
  /**
   * Closing the attention window counts as answer 3, which callers treat as abandoning the whole
   * operation.
   */
  private void confirmAndClose(WindowEvent event)
  {
    try
    {
      setOperationMode(3);
      getAttentionDialog().dispose();
    } catch (Throwable exception) {
      handleException(exception);
    }
  }
  
  private void focusPrimary(WindowEvent event)
  {
    try
    {
      getCloseButton().requestFocus();
    } catch (Throwable exception) {
      handleException(exception);
    }
  }
  
  /**
   * Putting both checkboxes in one CheckboxGroup makes them act as radio buttons, so at most one
   * environment is selected at a time.
   */
  private void bindProductionGroup()
  {
    try
    {
      getTransmitCheckbox().setCheckboxGroup(getCheckboxGroup());
    } catch (Throwable exception) {
      handleException(exception);
    }
  }
  
  /**
   * Continua in the attention dialog: answer 1.
   */
  private void handleOk(ActionEvent event)
  {
    try {
      setOperationMode(1);
    } catch (Throwable exception) {
      handleException(exception);
    }
  }
  
  /**
   * The "?" of the attention dialog opens the help page.
   */
  private void resetScreen(ActionEvent event)
  {
    try
    {
      showHelp();
    } catch (Throwable exception) {
      handleException(exception);
    }
  }
  
  private void hideErrorDialog(WindowEvent event)
  {
    try
    {
      getEnvironmentDialog().dispose();
    } catch (Throwable exception) {
      handleException(exception);
    }
  }
  
  /**
   * Hides the environment dialog; startAuthentication, run next from the same click, then reads
   * its checkboxes.
   */
  private void hideLoadingDialog(ActionEvent event)
  {
    try
    {
      getEnvironmentDialog().setVisible(false);
    } catch (Throwable exception) {
      handleException(exception);
    }
  }
  
  private void focusNext(WindowEvent event)
  {
    try
    {
      getAuthButton().requestFocus();
    } catch (Throwable exception) {
      handleException(exception);
    }
  }
  
  private void focusHashButton(WindowEvent event)
  {
    try
    {
      getCancelButton2().requestFocus();
    } catch (Throwable exception) {
      handleException(exception);
    }
  }
  
  private void bindTrialGroup()
  {
    try
    {
      getExperimentalCheckbox().setCheckboxGroup(getCheckboxGroup());
    } catch (Throwable exception) {
      handleException(exception);
    }
  }
  
  private void runNextStep(ActionEvent event)
  {
    try
    {
      showHelpAndEnable();
    } catch (Throwable exception) {
      handleException(exception);
    }
  }
  
  /**
   * Despite its name, validates the name typed in the name dialog.
   */
  private void showSummary(ActionEvent event)
  {
    try
    {
      checkFileNameLength();
    } catch (Throwable exception) {
      handleException(exception);
    }
  }
  
  private void onResetClicked(ActionEvent event)
  {
    try
    {
      showHelp();
    } catch (Throwable exception) {
      handleException(exception);
    }
  }
  
  private void onCancelClicked(ActionEvent event)
  {
    try
    {
      showHelp();
    } catch (Throwable exception) {
      handleException(exception);
    }
  }
  
  /**
   * Despite its name, handles the Lista button by building and showing the document list.
   */
  private void onEnvironmentChanged(ActionEvent event)
  {
    try
    {
      showDocumentList();
    } catch (Throwable exception) {
      handleException(exception);
    }
  }
  
  private void onAuthenticateClicked(ActionEvent event)
  {
    try
    {
      startAuthentication();
    } catch (Throwable exception) {
      handleException(exception);
    }
  }
  
  /**
   * These three methods record the certificate-choice answer that loadUserCertificates reads after
   * the dialog closes.
   */
  private void onFirstAction(ActionEvent event)
  {
    try
    {
      setSelectedValue(1);
    } catch (Throwable exception) {
      handleException(exception);
    }
  }
  
  private void onStepTwo(ActionEvent event)
  {
    try
    {
      setSelectedValue(2);
    } catch (Throwable exception) {
      handleException(exception);
    }
  }

    /**
     * Despite its name, runs when the certificate-choice window is closing: it records answer 3.
     */
    private void this_windowOpened(WindowEvent e) {
        try {
            setSelectedValue(3);
        } catch (Throwable exc) {
            handleException(exc);
        }
    }

    /**
     * Takes the highlighted certificate and carries on to signing.
     */
    private void eseguiOperazione_actionPerformed(ActionEvent e) {
        try {
            selezionaCertificato();
        } catch (Throwable exc) {
            handleException(exc);
        }
    }

    /**
     * Disposes the environment dialog; the later test on the same button reopens the name dialog.
     */
    private void chiudiEnvironmentDialog_actionPerformed(ActionEvent e) {
        try {
            getEnvironmentDialog().dispose();
        } catch (Throwable exc) {
            handleException(exc);
        }
    }

    private void chiudiMessageDialog_actionPerformed(ActionEvent e) {
        try {
            getMessageDialog().dispose();
        } catch (Throwable exc) {
            handleException(exc);
        }
    }

    private void chiudiAttentionDialog_actionPerformed(ActionEvent e) {
        try {
            getAttentionDialog().dispose();
        } catch (Throwable exc) {
            handleException(exc);
        }
    }

    private void annullaAttentionDialog_actionPerformed(ActionEvent e) {
        try {
            getAttentionDialog().dispose();
        } catch (Throwable exc) {
            handleException(exc);
        }
    }

    private void messageDialog_windowClosing(WindowEvent e) {
        try {
            getMessageDialog().dispose();
        } catch (Throwable exc) {
            handleException(exc);
        }
    }

    /**
     * Puts the caret in the file name field when the name dialog opens.
     */
    private void focusTextField_windowOpened(WindowEvent e) {
        try {
            getIdentFileField().requestFocus();
        } catch (Throwable exc) {
            handleException(exc);
        }
    }

    private void nameDialog_windowClosing(WindowEvent e) {
        try {
            getNameDialog().dispose();
        } catch (Throwable exc) {
            handleException(exc);
        }
    }

    private void chiudiNameDialog_actionPerformed(ActionEvent e) {
        try {
            getNameDialog().dispose();
        } catch (Throwable exc) {
            handleException(exc);
        }
    }

    /**
     * Reopens the file chooser so the user can pick another file.
     */
    private void mostra_actionPerformed(ActionEvent e) {
        try {
            show();
        } catch (Throwable exc) {
            handleException(exc);
        }
    }

    private void mostraNameDialog_actionPerformed(ActionEvent e) {
        try {
            getNameDialog().show();
        } catch (Throwable exc) {
            handleException(exc);
        }
    }

    /**
     * Conta le righe del file che iniziano con il valore indicato;
     * restituisce -1 in caso di errore.
     */
    public int contaElementiListaCF(String fileName, String valore) {
        String line = "";
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader(fileName), 500000);
            line = in.readLine();
            int cont = 0;
            while (line != null) {
                // Only the first character of each line is compared; e.g. with valore "B", lines
                // starting with "B" are counted. An empty line makes substring throw, which turns
                // the whole result into -1.
                if (line.substring(0, 1).equals(valore)) {
                    cont++;
                }
                line = in.readLine();
            }
            in.close();
            return cont;
        } catch (Throwable t) {
            try { if (in != null) in.close(); } catch (IOException e) {}
            return -1;
        }
    }

    /**
     * Conta le righe del file che iniziano con il valore indicato;
     * in caso di errore restituisce le righe contate fino a quel momento.
     */
    private int intoRighe(String fileName, String uno) {
        String line = "";
        int cont = 0;
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader(fileName));
            line = in.readLine();
            while (line != null) {
                // An empty line throws here, so the scan ends with the lines counted before it.
                if (line.substring(0, 1).equals(uno)) {
                    cont++;
                }
                line = in.readLine();
            }
            in.close();
        } catch (Throwable t) {
            try { if (in != null) in.close(); } catch (IOException e) {}
        }
        return cont;
    }

    /**
     * Gestisce la scelta effettuata nella finestra di inserimento del supporto.
     */
    private void ButtonConfirmPushed_actionPerformed() {
        // Button 1 confirms. The keystore kind reported by the dialog decides what follows: "OLD"
        // is refused, "NEW" starts the certificate load, and any other value leads to nothing
        // further.
        if (getInsertDiskDialog().getBottoneSelezionato() == 1) {
            if (getInsertDiskDialog().getAmbiente().equals("OLD")) {
                getInsertDiskDialog().dispose();
                getErrorDialog();
                errorDialog.cancellaRighe();
                errorDialog.setRiga1("Il supporto non contiene l'ambiente di");
                errorDialog.setRiga2("sicurezza nuovo. Verificare se e' stato");
                errorDialog.setRiga3("generato il nuovo ambiente oppure controllare");
                errorDialog.setRiga4("la presenza del certificato delll'utente.");
                centerComponent(errorDialog, 120, 30);
                errorDialog.show();
                dispose();
                return;
            }

            if (getInsertDiskDialog().getAmbiente().equals("NEW")) {
                // The secret typed into the dialog is kept in keystorePath for leggiCertif and
                // makeSign.
                keystorePath = getInsertDiskDialog().getPassword();
                enabled = false;
                // The wait message names the smart card or the removable medium, depending on the
                // signing path.
                if (finishedFlag) {
                    getProcessingDialog().setLabel3Text("Controllo della");
                    getProcessingDialog().setLabel4Text("Smart Card.");
                } else {
                    getProcessingDialog().setLabel3Text("Controllo del");
                    getProcessingDialog().setLabel4Text("supporto.");
                }
                getProcessingDialog().setTitle("Attendere ...");
                // Phase 4: a thread loads the certificate while the processing dialog is shown,
                // and run() closes that dialog when it is done.
                faseOperazione = 4;
                new Thread(this).start();
                getProcessingDialog().setCursor(new Cursor(Cursor.WAIT_CURSOR));
                getProcessingDialog().show();
                // Cleared after the dialog returns, so the next getProcessingDialog call builds a
                // new instance.
                progressDialog = null;
            }
        } else {
            // Any other button closes the chooser and the insert-disk dialog; button 2 also goes
            // back to the environment choice.
            dispose();
            getInsertDiskDialog().dispose();
            if (getInsertDiskDialog().getBottoneSelezionato() == 2) {
                getEnvironmentDialog().show();
            }
        }
    }

    /**
     * Controlla il codice fiscale del fornitore presente nel file rispetto
     * a quello del certificato dell'utente.
     */
    private boolean checkCodiceFiscale() {
        boolean arrayList;
        LogError.getLogError().debug("Autentica - controllaCF: inizio ");
        System.out.println("codFisc nel File: " + pendingText);
        LogError.getLogError().debug("Autentica - controllaCF: codFisc nel File da autenticare " + pendingText);
        System.out.println("codFisc nel file Config: " + amountText);
        LogError.getLogError().debug("Autentica - controllaCF: codFisc nel File di configurazione " + amountText);
        System.out.println("firmaSmartCard: " + finishedFlag);
        // Chooses the reference code and office: from user.cfg when it was found, else from the
        // certificate read by leggiCertif.
        if (fileSelected) {
            fileNameText = amountText;
            fieldSeparator = codiceSuffisso;
        } else {
            fileNameText = certCf;
            fieldSeparator = certSede;
        }
        if (finishedFlag) {
            String appoCF = "";
            // This is a containment test, not equality: it passes whenever the certificate's code
            // includes fileNameText anywhere.
            if (certificateManager.getCF().indexOf(fileNameText) == -1) {
                getErrorDialog().setTitle("Errore");
                errorDialog.cancellaRighe();
                errorDialog.setRiga1("Il codice fiscale presente nella");
                errorDialog.setRiga2("Smart Card non corrisponde con");
                errorDialog.setRiga3("con quello del certificato di");
                errorDialog.setRiga4("cifratura.");
                centerComponent(errorDialog, 120, 30);
                errorDialog.show();
                dispose();
                return false;
            }
        }

        // Unmanaged document types skip the rest of the check.
        if (codiceFornitura.startsWith("XXXXX")) {
            return true;
        }

        // A code equal to the reference is accepted as it is. Otherwise it must first be a
        // formally valid fiscal code or VAT number; e.g. a 15-character code fails here with the
        // "formally wrong" message.
        if (pendingText.equals(fileNameText)) {
            arrayList = true;
        } else {
            arrayList = isValidCodiceFiscale(pendingText);
        }

        // Codice fiscale del fornitore formalmente errato
        if (!arrayList) {
            getErrorDialog().setTitle("Errore");
            errorDialog.cancellaRighe();
            errorDialog.setRiga2("Nel file selezionato il codice");
            errorDialog.setRiga3("fiscale del fornitore  risulta");
            errorDialog.setRiga4("formalmente errato.           ");
            centerComponent(errorDialog, 120, 30);
            errorDialog.show();
            dispose();
            return false;
        } else {
            // Valid but different from the reference: the user decides through
            // showCodiceMismatchDialog.
            if (!pendingText.equals(fileNameText)) {
                if (!showCodiceMismatchDialog()) {
                    return false;
                }
                return true;
            } else {
                return true;
            }
        }
    }

    /**
     * Chiede conferma se il codice fiscale del file non coincide con quello
     * del certificato dell'utente.
     */
    private boolean showCodiceMismatchDialog() {
        if (!pendingText.equals(fileNameText)) {
            getAttentionDialog();
            clearFields();
            // retryCount stays 1 only while the attention dialog shows this message, and is reset to 0
            // as soon as the modal show() returns.
            retryCount = 1;
            // Rows 1 and 4 change font for this message and are reset after the dialog closes,
            // because the attention dialog is shared with other messages.
            etichettaMessaggio4.setFont(new Font("dialog", Font.BOLD, 14));
            etichettaMessaggio1.setFont(new Font("dialog", Font.PLAIN, 14));

            // For TRA supplies the message speaks of a VAT number in the header record; for
            // others, of the supplier's fiscal code.
            if (codiceFornitura.startsWith("TRA")) {
                etichettaMessaggio1.setText(" Attenzione! Verificare che la partita I.V.A (" + pendingText.trim() + ") presente");
                etichettaMessaggio2.setText(" sul record di testa del file da predisporre sia congruente con il ");
                etichettaMessaggio3.setText(" codice fiscale contenuto nel certificato dell'utente (" + fileNameText.trim() + ").");
                etichettaMessaggio4.setText(" La non corrispondenza di tali dati comportera' lo scarto del file. ");
                etichettaMessaggio5.setText(" Per autenticare comunque il file premere \"Continua\", altrimenti");
                etichettaMessaggio6.setText(" premere \"Annulla\".  Per ulteriori informazioni premere \"?\".");
            } else {
                etichettaMessaggio1.setText(" Attenzione! Il codice fiscale del fornitore (" + pendingText.trim() + ") presente");
                etichettaMessaggio2.setText(" sul record di testa del file da predisporre non risulta uguale a quello");
                etichettaMessaggio3.setText(" contenuto nel certificato dell'utente (" + fileNameText.trim() + ").");
                etichettaMessaggio4.setText(" Cio' potrebbe comportare lo scarto del file. ");
                etichettaMessaggio5.setText(" Per autenticare comunque il file premere \"Continua\", altrimenti");
                etichettaMessaggio6.setText(" premere \"Annulla\".  Per ulteriori informazioni premere \"?\".");
            }
            // Wider on MAC and AIX for this long text; the narrower sizes restored afterwards are
            // the ones the other messages use.
            if (CostantiGlobali.SistemaOp.equals("MAC") || CostantiGlobali.SistemaOp.equals("AIX")) {
                getAttentionDialog().setSize(600, 245);
            } else {
                getAttentionDialog().setSize(550, 245);
            }
            attentionDialog.setModal(true);
            centerComponent(attentionDialog, 70, 30);
            getAttentionDialog().setTitle("Autentica singolo file - " + fileName);
            attentionDialog.show();
            retryCount = 0;
            if (CostantiGlobali.SistemaOp.equals("MAC") || CostantiGlobali.SistemaOp.equals("AIX")) {
                getAttentionDialog().setSize(520, 245);
            } else {
                getAttentionDialog().setSize(470, 245);
            }
            etichettaMessaggio4.setFont(new Font("dialog", Font.PLAIN, 14));
            etichettaMessaggio1.setText("");
            getAttentionDialog().dispose();

            // dialogResult is read only after the modal dialog returns. 3 closes the file dialog, 1
            // continues, and any other value reopens the file chooser and stops this file.
            if (dialogResult == 3) {
                dispose();
                return false;
            } else if (dialogResult == 1) {
                return true;
            } else {
                show();
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Validità del CF confrontato.
     */
    private boolean isValidCodiceFiscale(String CForPI) {
        boolean esitoEchk=false;
        // 16 characters are checked by U1CheckDigit; 11 characters, not all zeros, by
        // CkPartitaIva; any other length fails. E.g. an 11-digit code with a wrong check digit
        // returns false.
        if (CForPI.length() == 16 || (CForPI.length() == 11 && !CForPI.equals("00000000000"))) {
            U1CheckDigit ch;
            CkPartitaIva chk;
            if (CForPI.length()==16){
                ch = new U1CheckDigit(CForPI);
                esitoEchk=ch.controllaCorrettezza();
            }else{
                chk = new CkPartitaIva();
                esitoEchk=chk.controlPartIva(CForPI);
            }

            if (!esitoEchk) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Segnala che l'utente non è autorizzato ad autenticare il file,
     * salvo che l'esito sia "F30".
     */
    private void mostraErroreNonAutorizzato(String esito) {
        // Any result other than "F30" stops the operation with this message and closes the
        // chooser.
        if (!esito.equals("F30")) {
            getErrorDialog().setTitle("Errore");
            errorDialog.cancellaRighe();
            errorDialog.setRiga1("Attenzione!    L' elaborazione \u00e8");
            errorDialog.setRiga2("stata  interrotta  in  quanto");
            errorDialog.setRiga3("l'utente non \u00e8 autorizzato ad");
            errorDialog.setRiga4("autenticare il file selezionato.");
            errorDialog.setModal(true);
            centerComponent(errorDialog, 120, 30);
            errorDialog.show();
            dispose();
        }
    }

    /**
     * Controlla l'esistenza di un file all'interno
     * dell'archivio delle autentiche.
     */
    private void controllaEsistenzaFile() {
        LogError.getLogError().debug("Autentica - controllaEsistenzaFile: inizio ");

        // The stored name is the first 26 characters of baseFileName, or 8 when the list reports "0" for
        // this supply code. E.g. a 30-character baseFileName is checked as its first 26 characters plus
        // ".ccf".
        maxNameLength = 26;
        String nomefile1 = "";
        if (authList.getLunghezzaNomeFile(codiceFornitura).equals("0")) {
            maxNameLength = 8;
        }
        if (baseFileName.length() > maxNameLength) {
            nomefile1 = baseFileName.substring(0, maxNameLength);
        } else {
            nomefile1 = baseFileName;
        }

        String percorso = "";
        percorso = Userinfo.getInvio() + nomefile1 + ".ccf";
        File fileAutenticato = new File(percorso);
        // Reset so the check below reads this dialog's answer and not an older one.
        dialogResult = 0;
        if (fileAutenticato.exists()) {
            getAttentionDialog();
            clearFields();
            getTextLabel21().setText("      Attenzione!       Esiste  gi\u00e0  un  file  autenticato");
            getTextLabel31().setText("      con il nome: " + nomefile1 + ".ccf.  Se si procede nella ");
            getTextLabel41().setText("      elaborazione  il file  che  verr\u00e0 generato  andr\u00e0 ");
            getTextLabel51().setText("      a  sovrascrivere  quello  precedente.               ");
            getAttentionDialog().setModal(true);
            centerComponent(getAttentionDialog(), 100, 30);
            getAttentionDialog().setTitle("Autentica singolo file - " + fileName);
            getAttentionDialog().show();

            // 3 abandons; any answer other than 1 goes back to the name dialog to pick another
            // name; 1 accepts the overwrite and moves on to the environment choice.
            if (dialogResult == 3) {
                dispose();
                return;
            } else if (dialogResult != 1) {
                getNameDialog().setModal(true);
                getNameDialog().show();
                return;
            } else {
                getEnvironmentDialog().setModal(true);
                centerComponent(getEnvironmentDialog(), 80, 20);
                // Production is enabled and preselected every time the environment dialog opens
                // from here.
                getTransmitCheckbox().setEnabled(true);
                getCheckboxGroup().setSelectedCheckbox(getTransmitCheckbox());
                getEnvironmentDialog().setTitle("Autentica singolo file - " + fileName);
                getEnvironmentDialog().show();
            }
        } else {
            getEnvironmentDialog().setModal(true);
            centerComponent(getEnvironmentDialog(), 80, 20);
            getTransmitCheckbox().setEnabled(true);
            getCheckboxGroup().setSelectedCheckbox(getTransmitCheckbox());
            getEnvironmentDialog().setTitle("Autentica singolo file - " + fileName);
            getEnvironmentDialog().show();
        }
    }

    /**
     * Restituisce true se il file non ha estensione ".ccf".
     */
    private boolean isNotCcfExtension() {
        // Only the exact all-lower and all-upper forms match: "x.ccf" and "x.CCF" count as already
        // authenticated, "x.Ccf" does not.
        return (!caseValue.equals(".ccf") && !caseValue.equals(".CCF"));
    }

    /**
     * Controlla che il certificato con cui è firmato il file corrisponda
     * all'utente configurato.
     */
    private boolean controllaFileFirmato(String fileName) {
        // A signed file can only be processed when the authentication options are configured;
        // fileSelected is false otherwise.
        if (!fileSelected) {
            getTextErrorDialog().setTitle("Errore");
            textErrorDialog.setTesto("Attenzione!\n Il file selezionato risulta firmato.\nTuttavia l'utente non ha indicato\nle opzioni di autenticazione.\nE' necessario configurare tali opzioni\nmediante la funzione \"Opzioni autentica\" del\nmenu \"Operazioni\".");
            centerComponent(textErrorDialog, 120, 30);
            textErrorDialog.show();
            dispose();
            return false;
        }
        // Reads user.cfg from the receiving directory before the checks below, which compare
        // against amountText and codiceSuffisso.
        leggiIntestazioneFile(Userinfo.getRicezione() + "user.cfg");
        appoCF = "";
        sotto = "";

        // Il CF firmato ha la forma codiceFiscale-sede
        String cf_utente = certManager.getCFFirmato().trim().toUpperCase();
        System.out.println("CF_SEDE: " + cf_utente);
        // E.g. "CODE-001" splits into appoCF "CODE" and sotto "001"; with no dash the office is
        // "000".
        int app = cf_utente.indexOf("-");
        if (app != -1) {
            appoCF = cf_utente.substring(0, app);
            sotto = cf_utente.substring(app + 1);
        } else {
            appoCF = cf_utente;
            sotto = "000";
        }

        // Signatures made with a certificate whose issuing organization name starts with this
        // fixed text are refused.
        if (certManager.getCAOrganization().startsWith("Agenzia delle Entrate")) {
            System.out.println("CertificatoFileFirmato.getCAOrganization(): " + certManager.getCAOrganization());
            getTextErrorDialog().setTitle("Errore");
            textErrorDialog.setTesto("Attenzione!\nIl file selezionato risulta firmato con\nun certificato non utilizzabile.");
            centerComponent(textErrorDialog, 120, 30);
            textErrorDialog.show();
            dispose();
            return false;
        }
        // The signer must be the main office ("000"). Since the next test needs sotto to equal
        // codiceSuffisso, a file only passes when that suffix is "000" as well.
        if (!sotto.trim().equals("000")) {
            getTextErrorDialog().setTitle("Errore");
            textErrorDialog.setTesto("Attenzione!\nIl file selezionato risulta firmato da un utente\nche non e' definito come sede principale,\nma come sede secondaria (sede: " + sotto + ").\nL'utente non puo' utilizzare questo certificato\nper firmare dei file che devono essere\npredisposti per la trasmissione telematica.");
            centerComponent(textErrorDialog, 120, 30);
            textErrorDialog.show();
            dispose();
            return false;
        }
        if (!sotto.trim().equals(codiceSuffisso)) {
            getTextErrorDialog().setTitle("Errore");
            textErrorDialog.setTesto("Attenzione!\nIl file selezionato risulta firmato.\nda un utente la cui sede\n(" + sotto + ") non corrisponde con\nquella presente nel certificato di\ncifratura (" + codiceSuffisso + ").\nIl file non puo' essere predisposto per\nla trasmissione telematica.");
            centerComponent(textErrorDialog, 120, 30);
            textErrorDialog.show();
            dispose();
            return false;
        }
        System.out.println("appoCF:  " + appoCF);
        System.out.println("CF_config:  " + amountText);
        // Containment again: the signer's code passes if it includes amountText, not only if it equals
        // it.
        if (appoCF.indexOf(amountText) == -1) {
            getTextErrorDialog().setTitle("Errore");
            textErrorDialog.setTesto("Attenzione!\nIl file selezionato risulta firmato.\nda un utente il cui codice fiscale\n(" + appoCF + ")\nnon corrisponde con\nquello presente nel certificato di\ncifratura (" + amountText + ").\nIl file non puo' essere predisposto per\nla trasmissione telematica.");
            centerComponent(textErrorDialog, 120, 30);
            textErrorDialog.show();
            dispose();
            return false;
        }
        return true;
    }

    /**
     * Controlla che il file abbia una lunghezza valida.
     */
    private boolean checkFileLength() {
        File ff = null;
        long lung = 0;
        ff = new File(filePath);
        lung = ff.length();
        // The size must be a positive multiple of the record length: with records of 100, 2500
        // bytes passes and 2550 fails. A missing file has length 0 and fails. recordLength must
        // not be 0, or the remainder throws an ArithmeticException.
        if (lung % recordLength != 0 || lung <= 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Confronta l'hash calcolato sul file con quello registrato nel file stesso.
     */
    private boolean verifyHash() {

        System.out.println("Autentica - controllaHash: inizio ");
        LogError.getLogError().debug("Autentica - controllaHash: inizio ");
        boolean controlloHashOK = true;
        hashFileIn = "";
        computedHash = "";
        authInProgress = false;
        busy2 = false;

        VerificaLunghezzaNome VerificaNome = new VerificaLunghezzaNome();
        try {
            LogError.getLogError().debug("Autentica - controllaHash 1: prima di HashCodeManager ");

            // Works on the working copy fileName2, not on the chosen file.
            HashCodeManager hash = new HashCodeManager(fileName2);

            LogError.getLogError().debug("Autentica - controllaHash 2: dopo new di HashCodeManager ");

            hashFileIn = hash.readHash();

            LogError.getLogError().debug("Autentica - controllaHash 3: dopo readHash ");

            computedHash = hash.computeHash();

            LogError.getLogError().debug("Autentica - controllaHash 4: dopo computeHash ");

            hash.finalize();
            LogError.getLogError().debug("Autentica - controllaHash: hashFlag inizio    <" + authInProgress + ">");
            LogError.getLogError().debug("Autentica - controllaHash: hashFileIn         <" + hashFileIn + ">");
            LogError.getLogError().debug("Autentica - controllaHash: hashFile Calcolo 1 <" + computedHash + ">");
            LogError.getLogError().debug("Autentica - controllaHash: hash.getHashFlag() <" + hash.getHashFlag() + ">");

            System.out.println("hashFlag inizio <" + authInProgress + ">");
            System.out.println("hashFileIn         <" + hashFileIn + ">");
            System.out.println("hashFile Calcolo 1 <" + computedHash + ">");
            System.out.println("hash.getHashFlag() <" + hash.getHashFlag() + ">");

            // A mismatch, or a cleared hash flag in the file, is fatal only for F24, LOC, SUC and
            // INP supplies. Other types continue with the flag cleared, which later reaches
            // authInProgress and the log.
            if (!computedHash.equals(hashFileIn) || !hash.getHashFlag()) {

                if ((codiceFornitura.startsWith("F24")) || (codiceFornitura.startsWith("LOC")) || (codiceFornitura.startsWith("SUC")) || (codiceFornitura.startsWith("INP"))) {
                    // The working copy fileName2 is deleted on every failing path before returning
                    // false.
                    deleteFile(fileName2);
                    getErrorDialog().setSize(430, 165);
                    getErrorDialog().setTitle("Errore");
                    errorDialog.cancellaRighe();
                    errorDialog.setRiga1("Attenzione!    Il file selezionato:");
                    errorDialog.setRiga2(VerificaNome.controllaLunghezza(filePath, 57));
                    errorDialog.setRiga3("non risulta controllato.");
                    errorDialog.setRiga4("Pertanto non puo' essere autenticato.");
                    centerComponent(errorDialog, 100, 30);
                    errorDialog.show();
                    boolean esitoControllo = false;
                    getErrorDialog().setSize(357, 159);
                    dispose();
                    return esitoControllo;
                }
                hash.setHashFlag(false);
            }

            // controllo saldo a zero
            if ((codiceFornitura.startsWith("F24")) || (codiceFornitura.startsWith("FTR")) || (codiceFornitura.startsWith("FR"))) {
                String mov = getSaldo(fileName2);
                if (mov.equals("0")) {
                    if (!impostaCoordinateBancarie()) {
                        deleteFile(fileName2);
                        return false;
                    }
                }
            }

            if ((codiceFornitura.startsWith("LOC")) || (codiceFornitura.startsWith("SUC"))) {
                String mov = getSaldo(fileName2);
                if (mov.equals("0")) {
                    if (!impostaCoordinateBancarie()) {
                        deleteFile(fileName2);
                        return false;
                    }
                }
            }

            // Stamps the working copy with the current time and the application version before
            // signing.
            new VersioneApplicazione();
            LogError.getLogError().debug("Autentica - controllaHash: versione Entratel  <" + VersioneApplicazione.getVersioneData() + ">");
            writeVersioneFI(VersioneApplicazione.getVersioneData());
            // authInProgress is copied from the manager only here, so any early return or exception
            // leaves it false.
            authInProgress = hash.getHashFlag();

        } catch (Throwable theException) {
            theException.printStackTrace();
            deleteFile(fileName2);
            LogError.getLogError().debug("Autentica - controllaHash: Throwable");
            getErrorDialog().setTitle("Errore");
            errorDialog.cancellaRighe();
            errorDialog.setRiga2("Attenzione! Errore nel calcolo");
            errorDialog.setRiga3("dell'hash del file:");
            errorDialog.setRiga4(VerificaNome.controllaLunghezza(filePath, 57));
            centerComponent(errorDialog, 120, 30);
            errorDialog.show();
            controlloHashOK = false;
            dispose();
        }
        return controlloHashOK;
    }

    /**
     * Metodo per il controllo dell'hash del file.
     * @return boolean
     */
    private boolean checkHash() {
        this.hashValue = "";
        // Default stored hash; it is replaced by the file's own value only when the service space
        // has the expected length.
        this.hashFile = GestioneSpazioServizioTelematicoXML.HASHCODE;

        this.computedHash = "";

        String flagHash = "1";
        boolean retValue = true;
        this.authInProgress = true;

        this.busy2 = false;

        VerificaLunghezzaNome nomeFile = new VerificaLunghezzaNome();

        try {
           this.hashManager = new HashCodeManagerXML(this.fileName2);
           this.hashManager.setEnabledWriting("AUTENTICA");
           String dataHash = this.hashManager.startUP();

           if (this.hashManager.verificaLunghezzaSST(dataHash)) {
               this.hashFile = this.hashManager.readHash();
           }

           System.out.println("--------------- hashFile letto   <" + this.hashFile + ">");
           this.computedHash = this.hashManager.computeHash();
           System.out.println("---------------- - hashFile calcolato   <" + this.computedHash + ">");

           // flagHash starts as "1" (match) and becomes blank on a mismatch, when authInProgress
           // is also cleared.
           if (!this.computedHash.equals(this.hashFile)) {
               System.out.println("hash diverso");
               flagHash = " ";
               this.authInProgress = false;
           }

           if (this.computedHash.equals("00000000")) {
               System.out.println("hashFileInCalcolato: <" + this.computedHash + ">");
               flagHash = " ";
               this.authInProgress = true;
           }

           // A blank computed hash is stored as 8 spaces, so the field keeps its width.
           if (this.computedHash.trim().equals("")) {
               System.out.println("hashFileInCalcolato: <" + this.computedHash + ">");
               this.computedHash = "        ";
               flagHash = " ";
               this.authInProgress = false;
           }

           VersioneApplicazione versApp = new VersioneApplicazione();
           LogError.getLogError().debug("Autentica - controllaHashXML: versione Entratel  <" + versApp.getVersioneData() + ">");

           GestioneSpazioServizioTelematicoXML gestSpazioTe = new GestioneSpazioServizioTelematicoXML();
           // The new service space copies date, version and the compile and control flags from the
           // file's current one, and replaces the hash, the hash flag and the application code.
           // moduleDate and controlVersion keep the file's values for the log.
           GestioneSpazioServizioTelematicoXML gestSpazioTe1 =
               new GestioneSpazioServizioTelematicoXML(dataHash);

           // ingresso dati hash
           gestSpazioTe.setDATA_MODULO_CONTROLLO_N("        ");
           gestSpazioTe.setDATA_MODULO_CONTROLLO_N(gestSpazioTe1.getDATA_MODULO_CONTROLLO_N());
           gestSpazioTe.setVERSIONE_MODULO_CONTROLLO_N(gestSpazioTe1.getVERSIONE_MODULO_CONTROLLO_N());
           this.controlVersion = gestSpazioTe1.getVERSIONE_MODULO_CONTROLLO_N();
           this.moduleDate = gestSpazioTe1.getDATA_MODULO_CONTROLLO_N();
           gestSpazioTe.setFLAG_HASH_N(flagHash);
           gestSpazioTe.setHASHCODE_N(this.computedHash);

           gestSpazioTe.setCODICE_APPLICAZIONE_N(versApp.getVersioneData());
           gestSpazioTe.setFLAG_COMPILAZIONE_N(gestSpazioTe1.getFLAG_COMPILAZIONE_N());
           gestSpazioTe.setFLAG_CONTROLLO_N(gestSpazioTe1.getFLAG_CONTROLLO_N());
           // The serialised form that buildControlRecord embeds in the control record.
           this.hashValue = gestSpazioTe.toString();
           this.hashManager = null;
        } catch (Throwable e) {
           e.printStackTrace();
           retValue = false;
           deleteFile(fileName2);
           LogError.getLogError().debug("Autentica - controllaHashXML: Throwable");
           getErrorDialog().setTitle("Errore");
           this.errorDialog.cancellaRighe();
           this.errorDialog.setRiga2("Attenzione! Errore nel calcolo");
           this.errorDialog.setRiga3("dell'hash del file XML:");
           this.errorDialog.setRiga4(nomeFile.controllaLunghezza(filePath, 57));
           centerComponent(this.errorDialog, 120, 30);
           this.errorDialog.show();
           this.dispose();
        }

        return retValue;
    }

    /**
     * Verifica che la dimensione del file non superi il limite indicato.
     *
     * @param hTypeFile dimensione massima in byte
     * @param upFile percorso del file
     * @return boolean
     */
    private boolean checkFileSize(long hTypeFile, String upFile) {
        File fileToTest = new File(upFile);
        // Stores the measured size in fileLength as a side effect; a missing file has length 0 and
        // passes. E.g. a limit of 30 * 1024 * 1024 accepts up to 31,457,280 bytes.
        this.fileLength = fileToTest.length();

        if (this.fileLength > hTypeFile) {
            return false;
        } else {
            return true;
        }
    }

    // Verifica che il codice non sia vuoto e contenga solo lettere, cifre, '_' e '-'
    private boolean isValidCode(String codiceDoc) {
        int k = 0;
        char h = ' ';

        int lung = codiceDoc.length();
        if (lung == 0) {
            return false;
        }

        // Allowed characters. Anything else, such as '.', a space or an accented letter, rejects
        // the whole name; callers apply the length limits.
        String tmp = "1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM_-";

        for (int j = 0; j < lung; j++) {
            h = codiceDoc.charAt(j);
            k = 0;
            for (int i = 0; i < tmp.length(); i++) {
                if (h == tmp.charAt(i)) {
                    k++;
                }
            }
            if (k == 0) {
                return false;
            }
        }
        return true;
    }

    private void checkFileStructure() {
        LogError.getLogError().debug("Autentica - controllaStrutturaFile: inizio");

        // When it becomes false, the record-length and size-multiple checks are skipped; the
        // line-ending, header and trailer checks still run.
        boolean continua = true;
        this.verificaXML = false;
        this.verificaXML_absolute = false;

        //Verifico se il file contiene gia' il codice di autenticazione
        if (!isNotCcfExtension()) {
            getErrorDialog().setTitle("Errore");
            this.errorDialog.cancellaRighe();
            this.errorDialog.setRiga1("Sul  file  selezionato  potrebbe  essere  gi\u00e0");
            this.errorDialog.setRiga2("stato  apposto  il codice  di  autenticazione.");
            this.errorDialog.setRiga3("Per autenticare comunque il file si consiglia");
            this.errorDialog.setRiga4("di rinominarlo cambiando l'estensione.        ");
            this.errorDialog.setModal(true);
            centerComponent(this.errorDialog, 120, 30);
            this.errorDialog.show();
            this.dispose();
            return;
        } else {

            this.flagRecordX = false;
            System.out.println("controllaStrutturaFile: inizio");

            String codiceTipoDoc;
            try {

                this.xmlReader = new ReadXMLFileSAX(this.filePath);
                System.out.println("controllaStrutturaFile: 1");

                // XML is detected first, and only files the reader treats as fully structured XML
                // get their header read here.
                this.verificaXML = this.xmlReader.isXML();
                System.out.println("verificaXML : " + this.verificaXML);

                if (this.verificaXML) {
                    this.verificaXML_absolute = this.xmlReader.absoluteXML();
                    System.out.println("verificaXML_absolute : " + this.verificaXML_absolute);

                    if (this.verificaXML_absolute) {
                        codiceFornitura = leggiIntestazioneXml(this.filePath);
                        System.out.println("fileXMLGestito :" + this.flagRecordX);
                        // leggiIntestazioneXml has already shown the error and closed the chooser.
                        if (this.erroreLettura) {
                            return;
                        }
                    }

                    if (codiceFornitura.startsWith("00000") && this.flagRecordX) {
                        System.out.println("codiceFornitura 00000: " + codiceFornitura);
                        return;
                    }
                }

                // Plain files, and XML not marked as managed, are read as fixed records starting
                // from their first line.
                if (!this.flagRecordX) {
                    codiceFornitura = leggiCodiceFornitura(this.filePath);
                }
                System.out.println("codiceFornitura " + codiceFornitura);

                System.out.println("verificaXML " + this.verificaXML);
                System.out.println("verificaXML_absolute " + this.verificaXML_absolute);
                System.out.println("fileXMLGestito " + this.flagRecordX);

                // 30 MB
                if (codiceFornitura.equals("IRA11")) {
                    // IRA11 files are capped at 30 MB; the message shows the size with dot
                    // grouping, e.g. "(31.457.281 bytes)".
                    if (!checkFileSize(30 * 1024 * 1024, this.filePath)) {
                        getErrorDialog().setTitle("Errore");
                        this.errorDialog.cancellaRighe();
                        this.errorDialog.setRiga2("Attenzione: il file non può essere");
                        this.errorDialog.setRiga3("trasmesso perché ha una dimensione");

                        String formatted = "";
                        String tmp = "";
                        String width = "";

                        formatted = formatAmount(String.valueOf(this.fileLength));
                        tmp = "(" + formatted.trim() + " bytes).";

                        this.errorDialog.setRiga4("superiore a 30 MB " + tmp);
                        this.errorDialog.setModal(true);
                        centerComponent(this.errorDialog, 120, 30);
                        this.errorDialog.show();
                        return;
                    }
                }

                // 60 MB
                if (this.flagRecordX && !codiceFornitura.equals("IRA11")) {
                    // Other managed XML supplies are capped at 60 MB, that is 62,914,560 bytes.
                    if (!checkFileSize(60 * 1024 * 1024, this.filePath)) {
                        getErrorDialog().setTitle("Errore");
                        this.errorDialog.cancellaRighe();
                        this.errorDialog.setRiga2("Attenzione: il file non può essere");
                        this.errorDialog.setRiga3("trasmesso perché ha una dimensione");

                        String formatted = "";
                        String tmp = "";
                        String width = "";

                        formatted = formatAmount(String.valueOf(this.fileLength));
                        tmp = "(" + formatted.trim() + " bytes).";

                        this.errorDialog.setRiga4("superiore a 60 MB " + tmp);
                        this.errorDialog.setModal(true);
                        centerComponent(this.errorDialog, 120, 30);
                        this.errorDialog.show();
                        return;
                    }
                }
                LogError.getLogError().debug("Autentica - controllaStrutturaFile: codiceFornitura " + codiceFornitura);

                // Codes starting with "00000" mean the user stopped in an earlier dialog or the
                // header could not be read.
                if (codiceFornitura.startsWith("00000")) {
                    return;
                }

                // These types are refused even when marked as unmanaged; substring(5) drops the
                // five-character marker before the code is shown.
                if (codiceFornitura.startsWith("XXXXXF24") ||
                    codiceFornitura.startsWith("XXXXXSUC") ||
                    codiceFornitura.startsWith("XXXXXLOC") ||
                    codiceFornitura.startsWith("XXXXXFTR") ||
                    codiceFornitura.startsWith("XXXXXFR")) {

                    this.getErrorDialog().cancellaRighe();
                    this.getErrorDialog().setRiga1("Il tipo di documento (" + codiceFornitura.substring(5) + ")");
                    this.getErrorDialog().setRiga2("contenuto nel file selezionato non");
                    this.getErrorDialog().setRiga3("risulta gestito dalla versione ");
                    this.getErrorDialog().setRiga4("corrente dell'applicazione \"Entratel\".");
                    this.getErrorDialog().show();
                    return;
                }

                // Other unmanaged types, and any XML file, go straight to the naming step without
                // the record checks.
                if (codiceFornitura.startsWith("XXXXX")) {
                    setFileName();
                    return;
                }

                if (this.xmlReader.isXML()) {
                    setFileName();
                    return;
                }

                // si determina la classe handler per l'autenticazione
                codiceTipoDoc = leggiTipoDocumento(codiceFornitura);

                // Type "0" from tipodic.txt, which is also the default when the file or the entry
                // is missing, leads to a handler class lookup; other types, and ARCA0, skip the
                // handler-based checks.
                if ((codiceTipoDoc.equals("0")) &&
                    (!codiceFornitura.equals("ARCA0"))) {
                    findGestoreClass();
                }
                else {
                    continua = false;
                }

            } catch (Throwable e) {
                this.dispose();
                return;
            }

            // No handler found: the user may go on with fewer checks. 3 abandons, 2 reopens the
            // chooser, and any other answer continues with continua false.
            if (this.classNameCode.equals("") &&
                codiceTipoDoc.equals("0") &&
                !codiceFornitura.equals("ARCA0")) {
                continua = false;
                getAttentionDialog();
                clearFields();
                getTextLabel21().setText("      Attenzione!       Non e' possibile effettuare alcuni");
                getTextLabel31().setText("      controlli sul file selezionato. Tuttavia il file puo'");
                getTextLabel41().setText("      essere autenticato. Per autenticare comunque il file");
                getTextLabel51().setText("      premere Continua, altrimenti premere Annulla.");
                getAttentionDialog().setModal(true);
                centerComponent(getAttentionDialog(), 100, 30);
                getAttentionDialog().setTitle("Autentica singolo file - " + this.fileName);
                getAttentionDialog().show();

                if (this.dialogResult == 3) {
                    this.dispose();
                    return;
                } else if (this.dialogResult == 2) {
                    this.show();
                    return;
                }
            }

            System.out.println("continua prima di impostaLunghezzaFile: " + continua);
            // Failing to get a record length from the handler leads to the same choice.
            if ((continua) && !loadRecordLength()) {
                continua = false;
                getAttentionDialog();
                clearFields();
                getTextLabel21().setText("      Attenzione!       Non e' possibile effettuare alcuni");
                getTextLabel31().setText("      controlli sul file selezionato. Tuttavia il file puo'");
                getTextLabel41().setText("      essere autenticato. Per autenticare comunque il file");
                getTextLabel51().setText("      premere Continua, altrimenti premere Annulla.");
                getAttentionDialog().setModal(true);
                centerComponent(getAttentionDialog(), 100, 30);
                getAttentionDialog().setTitle("Autentica singolo file - " + this.fileName);
                getAttentionDialog().show();
                if (this.dialogResult == 3) {
                    this.dispose();
                    return;
                } else if (this.dialogResult == 2) {
                    this.show();
                    return;
                }
            }

            System.out.println("continua prima di controllaFormatoFile: " + continua);
            // The size must be a positive multiple of recordLength.
            if ((continua) && !checkFileLength()) {
                getErrorDialog().setTitle("Errore");
                this.errorDialog.cancellaRighe();
                this.errorDialog.setRiga2("Il file  selezionato non risponde");
                this.errorDialog.setRiga3("alle specifiche tecniche definite");
                this.errorDialog.setRiga4("dal Ministero delle Finanze.     ");
                this.errorDialog.setModal(true);
                centerComponent(this.errorDialog, 120, 30);
                this.errorDialog.show();
                this.dispose();
                return;
            }

            System.out.println("lunghezzaRecordFile 0: " + this.recordLength);

            try {

                // The first record must end in CR LF. rilevaFineRiga reads recordLength bytes, so
                // when continua is false it relies on the length measured from the first line.
                if (rilevaFineRiga(this.filePath) == 0) {
                    getErrorDialog().setTitle("Errore");
                    this.errorDialog.cancellaRighe();
                    this.errorDialog.setRiga1("Il file  selezionato non risponde alle");
                    this.errorDialog.setRiga2("specifiche  tecniche  definite  dal  ");
                    this.errorDialog.setRiga3("Ministero delle Finanze. Verificare  i ");
                    this.errorDialog.setRiga4("caratteri di controllo di fine record.   ");
                    this.errorDialog.setModal(true);
                    centerComponent(this.errorDialog, 120, 30);
                    this.errorDialog.show();
                    this.dispose();
                    return;
                }
                System.out.println("lunghezzaRecordFile 1: " + this.recordLength);

                String recordA = leggiPrimaRiga(this.filePath);
                int lenRecordA = recordA.length();
                String tipoRecordHeader = recordA.substring(0, 1);

                LogError.getLogError().debug("Autentica - controllaStrutturaFile lenRecordA : " + lenRecordA);
                LogError.getLogError().debug("Autentica - controllaStrutturaFile lunghezzaRecordFile : " + this.recordLength);

                System.out.println("codiceFornitura : " + codiceFornitura);
                System.out.println("lenRecordA : " + lenRecordA);
                System.out.println("lunghezzaRecordFile 2: " + this.recordLength);
                System.out.println("tipo record testa : " + tipoRecordHeader);

                // The first line, read without its terminator, must be exactly 2 characters
                // shorter than the record; e.g. records of 1900 bytes need a first line of 1898
                // characters.
                if (lenRecordA != this.recordLength - 2) {
                    getErrorDialog().setTitle("Errore");
                    this.errorDialog.cancellaRighe();
                    this.errorDialog.setRiga2("Il file  selezionato non risponde");
                    this.errorDialog.setRiga3("alle specifiche tecniche definite");
                    this.errorDialog.setRiga4("dal Ministero delle Finanze.     ");
                    this.errorDialog.setModal(true);
                    centerComponent(this.errorDialog, 120, 30);
                    this.errorDialog.show();
                    this.dispose();
                    return;
                }

                if (this.codiceFornitura.equals("ARCA0")) {
                    this.busy = true;
                }

                // sono abilitato a gestire file di ampie dimensioni
                if (this.optionManager.getBigUtenti()) {
                    this.busy = true;
                }

                // The first record must be of type "A", except for ARCA0.
                if ((!tipoRecordHeader.equals("A")) && (!codiceFornitura.equals("ARCA0"))) {
                    getErrorDialog().setTitle("Errore");
                    this.errorDialog.cancellaRighe();
                    this.errorDialog.setRiga2("Il file  selezionato non risponde");
                    this.errorDialog.setRiga3("alle specifiche tecniche definite");
                    this.errorDialog.setRiga4("dal Ministero delle Finanze.     ");
                    this.errorDialog.setModal(true);
                    centerComponent(this.errorDialog, 120, 30);
                    this.errorDialog.show();
                    this.dispose();
                    return;
                }

                LogError.getLogError().debug("Autentica - controllaStrutturaFile: fine ");

            }
            catch (FileNotFoundException e) {
                LogError.getLogError().debug("Autentica - controllaStrutturaFile: FileNotFoundException ");
                getErrorDialog().setTitle("Errore");
                this.errorDialog.cancellaRighe();
                this.errorDialog.setRiga2("Attenzione!.   Errore  irrecuperabile");
                this.errorDialog.setRiga3("nella lettura del file da predisporre");
                this.errorDialog.setRiga4("per la trasmissione. Errore 001.     ");
                centerComponent(this.errorDialog, 120, 30);
                this.errorDialog.show();
                this.dispose();
                return;

            } catch (IOException e) {
                LogError.getLogError().debug("Autentica - controllaStrutturaFile: IOException ");
                getErrorDialog().setTitle("Errore");
                this.errorDialog.cancellaRighe();
                this.errorDialog.setRiga2("Attenzione!.   Errore  irrecuperabile");
                this.errorDialog.setRiga3("nella lettura del file da predisporre");
                this.errorDialog.setRiga4("per la trasmissione.  Errore 002.   ");
                centerComponent(this.errorDialog, 120, 30);
                this.errorDialog.show();
                this.dispose();
                return;

            } catch (Throwable e) {
                LogError.getLogError().debug("Autentica - controllaStrutturaFile: Throwable ");
                getErrorDialog().setTitle("Errore");
                this.errorDialog.cancellaRighe();
                this.errorDialog.setRiga2("Attenzione!.   Errore  irrecuperabile");
                this.errorDialog.setRiga3("nella lettura del file da predisporre");
                this.errorDialog.setRiga4("per la trasmissione. Errore 003.     ");
                centerComponent(this.errorDialog, 120, 30);
                this.errorDialog.show();
                this.dispose();
                return;
            }

            try {
                // The last record, found by seeking back one recordLength from the end, must start
                // with "Z", except for ARCA0, IPGI0 and ENP12. A file shorter than one record
                // gives a negative seek offset, which throws and is reported as Errore 005.
                if (
                    !(codiceFornitura.equals("ARCA0")) &&
                    (!codiceFornitura.equals("IPGI0")) &&
                    (!codiceFornitura.equals("ENP12")) &&
                    !(leggiUltimaRiga().substring(0, 1).equals("Z"))) {
                    getErrorDialog().setTitle("Errore");
                    this.errorDialog.cancellaRighe();
                    this.errorDialog.setRiga1("Il file selezionato non risponde alle");
                    this.errorDialog.setRiga2("specifiche   tecniche  definite   dal");
                    this.errorDialog.setRiga3("Ministero  delle Finanze : verificare");
                    this.errorDialog.setRiga4("la presenza del record di coda.          ");
                    this.errorDialog.setModal(true);
                    centerComponent(this.errorDialog, 120, 30);
                    this.errorDialog.show();
                    this.dispose();
                    return;
                }
            }
            catch (FileNotFoundException e) {
                getErrorDialog().setTitle("Errore");
                this.errorDialog.cancellaRighe();
                this.errorDialog.setRiga2("Attenzione!.   Errore  irrecuperabile");
                this.errorDialog.setRiga3("nella lettura del file da predisporre");
                this.errorDialog.setRiga4("per la trasmissione.  Errore 004.    ");
                centerComponent(this.errorDialog, 120, 30);
                this.errorDialog.show();
                this.dispose();
                return;

            } catch (IOException e) {
                getErrorDialog().setTitle("Errore");
                this.errorDialog.cancellaRighe();
                this.errorDialog.setRiga2("Attenzione!.   Errore  irrecuperabile");
                this.errorDialog.setRiga3("nella lettura del file da predisporre");
                this.errorDialog.setRiga4("per la trasmissione.  Errore 005.    ");
                centerComponent(this.errorDialog, 120, 30);
                this.errorDialog.show();
                this.dispose();
                return;

            } catch (Throwable e) {

                getErrorDialog().setTitle("Errore");
                this.errorDialog.cancellaRighe();
                this.errorDialog.setRiga2("Attenzione!.   Errore  irrecuperabile");
                this.errorDialog.setRiga3("nella lettura del file da predisporre");
                this.errorDialog.setRiga4("per la trasmissione.  Errore 006.    ");
                centerComponent(this.errorDialog, 120, 30);
                this.errorDialog.show();
                this.dispose();
                return;
            }

            // busy ends up depending only on the ARCA0 test, whatever was set above.
            if (this.codiceFornitura.equals("ARCA0")) {
                this.busy = true;
            } else {
                this.busy = false;
            }

        }

        // Reached only when every check above has passed; opens the name dialog.
        setFileName();
        return;
    }

    /**
     * Su Mac sostituisce il separatore di file con ':' e toglie il primo carattere.
     */
    public String convertPath(String path) {

        String pathUnix = new String(path);

        // Only on MAC: separators become ':' and the first character is dropped, e.g. "/a/b"
        // becomes "a:b". On other systems the path is returned unchanged.
        if (CostantiGlobali.SistemaOp.equals("MAC")) {
            pathUnix = path.replace(fileSeparator.charAt(0), ':').substring(1);
        }

        return pathUnix;
    }

    /**
     * Costruisce il record di testa di tipo A, riempito di spazi e terminato da CRLF.
     */
    private String buildRecordLine() {
        // Layout: "A", 14 spaces, prefix, supply code, spaces out to column 1897, a closing "A"
        // and CR LF, for 1900 bytes in all when the first part is shorter than 1897 characters.
        String space = "              ";
        String line = "A" + space + this.prefix + this.codiceFornitura;
        String spaceLine = makeSpaces(1897, line.length());
        String newLine = line + spaceLine + "A\r\n";

        return newLine;
    }

	

	/**
	 *  Carica i certificati di firma dal keystore; se sono piu' d'uno ne chiede la scelta.
	 *@return   true se la smart card non e' inserita correttamente o il PIN e' errato
	 */
	private boolean loadUserCertificates()
	{
		boolean result = false;

		certificateList =null;

		try
		{
		// keystorePath holds the secret typed into the insert-disk dialog.
		keystoreManager = new GestoreKeystore(keystorePath);
		// carica i certificati di firma
		certificateList = keystoreManager.getAllX509Firma();
		getFileList().removeAll();
		enabled = true;

		// With more than one signing certificate the user picks one; each entry shows the fiscal
		// code and the validity status.
		if(certificateList.size() > 1)
		{
			for(int i = 0; i < certificateList.size(); i++)
			{
				String tmp = describeCertificate((GestoreCertificato)certificateList.elementAt(i));
				getFileList().select(0);
				getFileList().add(tmp);
			}
			getSignChoiceDialog().show();
			// Answer 1 (OK) has already carried signing on from the button handler through
			// selezionaCertificato, so returning false here only ends run().
			if(dialogChoice==1){
				return false;
			}
			// 2 goes back to the environment choice; 3 closes the chooser.
			if(dialogChoice==2){
				getEnvironmentDialog().show();
			return result;
			}
			else if(dialogChoice==3){dispose();}
			return result;
		}
		else
		{
			// A single certificate is used directly. An empty list makes elementAt throw, which is
			// reported below as error 888-AU.
			certificateManager = (GestoreCertificato) certificateList.elementAt(0);
			showAuthDialog();
			return result;
		}

		} catch (GestoreKeyStoreException ce)
		{
			// rimuove la finestra di attesa
			getProcessingDialog().dispose(); //ELIMINO FINESTRA DI ATTESA
			getProcessingDialog().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			
			// se l'errore e' il n.10 (PIN errato) mostra un messaggio
			// particolareggiato e permette il reinserimento del PIN
			getErrorDialog();
            errorDialog.cancellaRighe();
            errorDialog.setRiga1("ATTENZIONE!");
            errorDialog.setRiga2("Errore n. " + ce.getErrornum());
            errorDialog.setRiga3(ce.getMessaggio());
            errorDialog.setRiga4("");

            centerComponent(errorDialog, 120, 30);
            // Error 10 keeps the chooser open and returns true with enabled false, so run()
            // reopens the insert-disk dialog for another try.
            if(ce.getErrornum() == 10)
            {
            	errorDialog.setRiga3("Smart Card non correttamente");
                errorDialog.setRiga4("inserita o PIN errato.");
                enabled = false;
	            errorDialog.show();
	            return true;
            	
            }
            
            errorDialog.show();
	    	dispose();
   			return false;
		} catch (Exception e)
		{
			System.out.println("Eccezione: " + e);
            // rimuove la finestra di attesa
            getProcessingDialog().dispose(); //ELIMINO FINESTRA DI ATTESA
            getProcessingDialog().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            getErrorDialog();
            errorDialog.cancellaRighe();
            errorDialog.setRiga1("ATTENZIONE!");
            errorDialog.setRiga2("Errore n. : 888-AU");
            errorDialog.setRiga3("Errore  nella  lettura  del ");
            errorDialog.setRiga4("certificato  dell' utente.  ");
            centerComponent(errorDialog, 120, 30);
            errorDialog.show();
	    	dispose();
   			return false;
		}
	}

	/**
	 *  Salva il record contenente le informazioni sul file autenticato
	 *  e prepara il testo di riepilogo.
	 *@return   true se il record e' stato scritto
	 */
	private boolean writeAuthenticationLog()
	{
		LogError.getLogError().debug("Autentica - creaLogAutentica: inizio ");
		try
		{
			String outputFile = "";
			String logLine1 = "";
			String logLine2 = "";
			String logLine3 = "";
			String creatorInfo = "";
			String versionInfo1 = "";
			String lengthInfo = "";
			String fileDate1 = "";
			String fileDate2 = "";

			// Modification dates of the input file and of the produced .ccf (errorText).
			fileDate1 = formatFileDate(filePath);
			fileDate2 = formatFileDate(errorText);
			creatorInfo = " ";
			versionInfo1 = "";
			if (!Userinfo.getIdentificativo().trim().equals(""))
			{
				creatorInfo = Userinfo.getIdentificativo().trim();
				versionInfo1 = "  (identificativo utente : " + creatorInfo + ")";
			}

			// con il file gia' firmato si usa il file alternativo
			outputFile = filePath;
			// For a signed input, the size and the document count refer to the original signed
			// file.
			if (alreadySigned)
			{
				outputFile = alternateFilePath;
			}

			int nb = 0;
			String dd = "";
			// Documents are counted as records starting with "B", only for fixed-record files of
			// the listed supply prefixes; e.g. 3 such records give " (3 documenti)".
			if (!verificaXML &&  (codiceFornitura.startsWith("SCC") || codiceFornitura.startsWith("SCE")
					|| codiceFornitura.startsWith("SCS") || codiceFornitura.startsWith("IVA")
					|| codiceFornitura.startsWith("77") || codiceFornitura.startsWith("IVC")
					|| codiceFornitura.startsWith("UNI") || codiceFornitura.startsWith("U50")
					|| codiceFornitura.startsWith("U6") || codiceFornitura.startsWith("IRA")
					|| codiceFornitura.startsWith("IVA") || codiceFornitura.startsWith("73")
					|| codiceFornitura.startsWith("CNM"))) // conteggio dei documenti solo per queste forniture
			{
			    	nb=intoRighe(outputFile,"B") ;
			               
			    dd = " (" + nb + " documenti)";
			    if (nb == 1)
			    {
			    	dd = " (" + nb + " documento)";
			    }
			}

			// formattazione del numero di byte del file originale e autenticato
			String fileSize = formatAmount((new File(outputFile)).length() + "");

			String fileSizeInfo = fileSize.trim() + " bytes " + dd;

			// fileLength is the size last measured by checkFileSize, which in signFile is the
			// signed output.
			lengthInfo = formatAmount(fileLength + ""); // formatta il valore

			lengthInfo = lengthInfo.trim() + " bytes";

			String environmentLabel = " effettiva.";
			String environmentCode = "G";
			// environment only ever holds string literals assigned in this class, so == against
			// "test" matches.
			if (environment == "test")
			{
				environmentCode = "T";
				environmentLabel = " sperimentale.";
			}

			String attendedAuthorization = "0";

			if (authInProgress)
			{
				attendedAuthorization = "1";
			}

			// Unmanaged types are logged with placeholder codes instead of the header's values.
			String providerCode = "XXXXX";
			String fiscalNC = "XXXXXXXXXXXXXXXX";
			if (!codiceFornitura.startsWith("XXXXX"))
			{
				providerCode = documentType;
				fiscalNC = pendingText.trim();
			}

			// The log record has 15 fields, separated and ended by "@": input path, date, size and
			// count, supply type, supplier code, output path, output date, output size,
			// certificate code, environment letter, user id, hash, control version, module date
			// and hash flag.
			logLine1 = filePath +"@"+fileDate1 + "@" + fileSizeInfo + "@" + providerCode + "@" + fiscalNC.trim()
					+ "@" + errorText + "@" + fileDate2 + "@" + lengthInfo + "@" + fileNameText.trim() // cf del certificato
					+ "@" + environmentCode + "@" + creatorInfo + "@" + computedHash + "@" + controlVersion + "@" + moduleDate + "@" + attendedAuthorization + "@";

			// creazione del log di autenticazione
			CreaLog creaLog = new CreaLog("faut");
			// A return of -1 means the record was not written; the summary text is still built and
			// stored before false is returned.
			int risultato = creaLog.scriviFileLog(logLine1);

			logLine2 = "";
			// Warns when the fiscal code in the file header differs from the one in the user
			// certificate (fileNameText). It is cleared below for unmanaged supply codes.
			if (!pendingText.trim().equals(fileNameText.trim()))
			{
				logLine2 = "\n\n ---------------------------------------------------------------------------------"
						+ "\n\n                      ATTENZIONE ! \n\n Il codice fiscale del fornitore (" + pendingText.trim() + ") presente sul"
						+ "\n record di testa del file da autenticare non risulta uguale a quello"
						+ "\n contenuto nel certificato dell'utente (" + fileNameText.trim() + ").\n" + "\n              CIO' POTREBBE COMPORTARE LO SCARTO DI TUTTO IL FILE.\n"
						+ "\n ---------------------------------------------------------------------------------\n";
			}

			String tmp1 = "";
			String tmp2 = "";
			String tmp3 = "";
			String tmp4 = "";
			String tmp5 = "";
			String tmpa = "";
			String tmp6 = "";

			logLine1 = "";
			logLine3 = "";
			tmp1 = "\n In data " + fileDate2 + " e' stato selezionato per la predisposizione alla\n trasmissione il file\n";
			tmp2 = "\n              " + outputFile + "\n";
			tmp3 = " \n del " + fileDate1 + ", di dimensione " + fileSizeInfo + ", contenente \n";
			tmp4 = " documenti non gestiti dalla versione corrente dell'applicazione \"Entratel\".\n Il file e' stato comunque predisposto per la trasmissione.\n\n";
			tmp5 = "";

			// Only managed types get the document-type and fiscal-code lines and keep the mismatch
			// warning.
			if (!codiceFornitura.startsWith("XXXXX"))
			{
				tmp4 = " documenti di tipo " + documentType + ".\n";
				tmp5 = " Il codice fiscale presente nel file selezionato e': " + pendingText.trim() + "\n\n";
			}
			else
			{
				logLine2 = "";
			}
			tmp6 = " E' stato creato il corrispondente file: \n";
			tmpa = "\n              " + errorText + "\n";

			tmp6 += tmpa;
			tmp6 += "\n di dimensione " + lengthInfo + ", predisposto da:\n              " + fileNameText.trim() + versionInfo1 + "\n\n";

			logLine1 = " Il file e' stato predisposto per effettuare una trasmissione in via" + environmentLabel + "\n\n";

			String providerControl1 = "";
			String providerControlPost = "";

			// Version "010203" is shown as 1.2.3 and date "DDMMYYYY" as DD/MM/YYYY;
			// Integer.valueOf drops the leading zeros. The version needs at least 5 digits for the
			// third part to parse.
			if (!controlVersion.trim().equals(""))
			{
				providerControl1 = " Il file e' stato controllato con la versione "
						+ Integer.valueOf(controlVersion.substring(0, 2)).intValue() + "."
						+ Integer.valueOf(controlVersion.substring(2, 4)).intValue() + "."
						+ Integer.valueOf(controlVersion.substring(4)).intValue() + " del " + moduleDate.substring(0, 2) + "/"
						+ moduleDate.substring(2, 4) + "/" + moduleDate.substring(4) + "\n";

				// A version is present but the hash flag is cleared, meaning the file changed
				// after the control; the summary says so.
				if (!attendedAuthorization.equals("1"))
				{
					providerControlPost = " ma dopo il controllo e' stato nuovamente modificato.\n";
				}
			}

			String uno1 = "";
			if (!computedHash.equals(""))
			{
				uno1 = "\n" + " Codice identificativo" + " del file (Hash): " + computedHash;
			}

			detailsText = tmp1 + tmp2 + tmp3 + tmp4 + tmp5 + tmp6 + logLine1 + providerControl1 + providerControlPost + uno1 + logLine2;
			if (risultato == -1)
			{
				LogError.getLogError().debug("Autentica - creaLogAutentica: log record non scritto ");
				return false;
			}
			else
			{
				LogError.getLogError().debug("Autentica - creaLogAutentica: log record scritto ");
			}
		} catch (IOException e)
		{
			LogError.getLogError().debug("Autentica - creaLogAutentica IOException: log record non scritto ");
			return false;
		}
		return true;
	}

	/**
	 *  Compone il record di controllo con codice fornitura, prefisso,
	 *  codice fiscale e hash, completando il prefisso e il codice fornitura con spazi.
	 *@return      il record di controllo
	 */
	private String buildControlRecord()
	{
		String record = "";
		String s = "              ";

		// Pads prefix to 2 and codiceFornitura to 5 characters in place; e.g. prefix "1" becomes
		// "1 ". A longer value makes substring throw. The static supply code keeps the padding
		// afterwards.
		if (prefix != null)
		{
			prefix = prefix + s.substring(0, 2 - prefix.length());
		}
		else
		{
			prefix = "  ";
		}
		codiceFornitura = codiceFornitura + s.substring(0, 5 - codiceFornitura.length());

		// Layout: "A", 14 spaces, code, prefix, supplier code, spaces out to column 1697,
		// hashValue padded to 200, and a closing "A": 1898 characters when every part fits.
		String header = "A" + s + codiceFornitura + prefix + pendingText;
		String rr = "";
		rr = makeSpaces(1697, header.length());
		String rr1 = "";
		rr1 = makeSpaces(200, hashValue.length());
		return header + rr + hashValue + rr1 + "A";
	}

	/**
	 * Restituisce una stringa contenenete i dati descrittivi del certificato in ingresso.
	 *@param  cert          Il certificato associato ad un utente
	 *@return      Risultato del metodo: una stringa contenente i dati sul certificato.
	 */
	private String describeCertificate(GestoreCertificato cert)
	{
		String tmp = "";
		String status = "";

		try
		{
			String sep = "   ";
			// Status codes 1, 2, 4 and 8 map to not yet valid, valid, about to expire and expired;
			// any other code leaves the status blank. E.g. "CODE   Valido".
			switch (cert.getValidityStatus())
			{
				case 1:
				{
					status = "Non ancora valido";
					break;
				}
				case 2:
				{
					status = "Valido";
					break;
				}
				case 4:
				{
					status = "Sta per scadere";
					break;
				}
				case 8:
				{
					status = "Scaduto";
					break;
				}
			}
			tmp = cert.getCF() + sep + status;
		} catch (Exception e)
		{
			System.out.println("Eccezione: " + e);
		}
		return tmp;
	}

	/**
	 *  Visualizza un messaggio di debugging sullo standard output.
	 *@param  message  Il messaggio da visualizzare
	 */
	private void logDebugMessage(String message)
	{
		if (initialized == true)
		{
			System.out.println(message + "\n");
		}
	}

	/**
	 *  Cancella un file, verificando l'esistenza
	 *@param  path  Il path assoluto del file da cancellare
	 *@return       Risultato del metodo: true se ha successo, false alt
	 */
	private boolean deleteFile(String path)
	{
		File file = new File(path);
		// A missing file counts as deleted.
		if (file.exists())
		{
			return file.delete();
		}
		else
		{
			return true;
		}
	}

	/**
	 *  Ricerca nella directory indicata il file USEPRV.DER.
	 *@param  path                    La directory da esaminare.
	 *@return                         Risultato del metodo: "true" se il file
	 *      e' stato trovato; altrimenti, "false".
	 *@exception  NullPointerException  se la directory non puo' essere letta
	 */
	private boolean containsUsePrvFile(String path) throws NullPointerException
	{
		File fl = new File(path);
		String[] files = fl.list();
		// On WIN a directory with more than one entry fails at once; otherwise the name is matched
		// case-insensitively. list() returns null for a path that is not a readable directory,
		// which throws the declared NullPointerException.
		if (CostantiGlobali.SistemaOp.equals("WIN") && files.length > 1)
		{
			return false;
		}
		for (int i = 0; i < files.length; i++)
		{
			if (files[i].toUpperCase().equals("USEPRV.DER"))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 *  Aggiorna la barra di progresso dal 65% al 99%.
	 *@param  corso  La barra di progresso
	 */
	private void updateProgress(PCorso corso)
	{
		String commento;
		commento = "";
		String ss = "";

		if (baseFileName.length() > 30)
		{
			ss = baseFileName.substring(0, 30);
		}
		else
		{
			ss = baseFileName;
		}

		// 35 steps of 300 ms (1000 * 6 / 20), about 10.5 s, taking the bar from 65 % to 99 %.
		for (int j = 65; j < 100; j++)
		{
			corso.SetValue(j);
			commento =
					"Autenticazione del file " + ss + " in corso... " + j
							+ " %";
			getCorso().setCommento1(commento);

			try
			{
				Thread.sleep(1000 * 6 / 20);
			} catch (InterruptedException e)
			{
			}
		}
	}

	/**
	 * Non esegue alcuna operazione.
	 */
	private void reserved()
	{
	}

	/**
	 *  Firma il file selezionato e verifica che la dimensione del file
	 *  firmato non superi il limite consentito.
	 */
	private void signFile()
	{
		autoClosed = false;
		try
		{
			// Set before workerThread starts, so that thread's run() takes the progress-wait
			// branch.
			faseOperazione = 2;
			String buf = buildDataLine();
			// An empty data line means buildDataLine could not read the working copy; both threads
			// are stopped and the copy is deleted.
			if (buf.trim().equals(""))
			{
				getTextErrorDialog().setTesto("Attenzione!\nErrore durante la preparazione dei dati.\nErrore n. AU-03");
				getTextErrorDialog().show();
				deleteFile(fileName2);
				if (workerThread != null) workerThread.stop();
				getSigningDialog().dispose();
				startThread.stop();
				startThread = null;
				workerThread = null;
				return;
			}

			workerThread = new Thread(this);
			workerThread.start();

			String inputFile = filePath;
			appoFile = appDirectory + "fileappo";
			// Keystore file in the options directory, used on the removable-medium path.
			String controlCard = optionManager.getFloppyJava() + "UTENTE.KS";

			boolean f = true;
			// For a file that is already signed, the original signed file is signed again with an
			// empty password and the flag passed as false.
			if (alreadySigned)
			{
				inputFile = alternateFilePath;
				f = false;
				keystorePath = "";
			}

			signatureManager.setHeader(buf);

			if (finishedFlag)
			{
				signatureManager.makeSign(certificateManager, keystorePath, inputFile, appoFile);
			}
			else
			{
				signatureManager.makeSign(controlCard, keystorePath, inputFile, appoFile, f);
			}

			// verifica della lunghezza
			long maxSize = 0;
			String unit = "5,00 MB ";

			// Limits for the signed output: 2,200,000 bytes when the second line is under 1000
			// characters, else 5,242,880 (5 MB); SUC13 gets 41,943,040 (40 MB).
			if (dimensioneRiga < 1000)
			{
				maxSize = 2200000;
				unit = "2,00 MB ";
			}
			else
			{
				maxSize = 5242880;
			}
			
		    if(codiceFornitura.equals("SUC13"))
		    {
		    	maxSize = 41943040;
		    	unit = "40,00 MB ";
		    }
			
			boolean isOk = true;

			// Which limit applies: ARCA0 always 5 MB, a matched hash the limit above, ANN supplies
			// 2,200,000 bytes, anything else 3,145,728 (3 MB).
			if (codiceFornitura.equals("ARCA0"))
			{
				isOk = checkFileSize(5242880, appoFile);
			}
			else if (authInProgress)
			{
				isOk = checkFileSize(maxSize, appoFile);
			}
			else if ( codiceFornitura.startsWith("ANN") )
			{
				unit = "2,00 MB ";
				isOk = checkFileSize(2200000, appoFile);
			}else{
				unit = "3 MB ";
				isOk = checkFileSize(3145728, appoFile);
			}
			if (!isOk)
			{
				workerThread.stop();
				getErrorDialog().setTitle("Errore");
				errorDialog.cancellaRighe();
				errorDialog.setRiga2("Attenzione: il file non pu\u00f2 essere");
				errorDialog.setRiga3("trasmesso perch\u00e9 ha una dimensione");

				String lenghStr = "";
				String part1 = "";

				// formattazione del numero di byte del file firmato
				lenghStr = formatAmount(fileLength + "");
				part1 = "(" + lenghStr.trim() + " bytes).";

				if (authInProgress  || codiceFornitura.equals("ARCA0") )
				{
					errorDialog.setRiga4("superiore a " + unit + part1);
				}
				else
				{
					errorDialog.setRiga4("superiore a " + unit + part1);
				}
				errorDialog.setModal(true);
				centerComponent(errorDialog, 120, 30);

				deleteFile(appoFile);
				errorDialog.show();
				deleteFile(fileName2);
				getSigningDialog().dispose();
				return;
			}

			try
			{
				// Writes the .ccf; autoClosed then lets waitForGeneration open the send dialog.
				scriviHeader();
				autoClosed = true;
				deleteFile(fileName2);
			} catch (IOException e)
			{
				e.printStackTrace();
				System.out.println("IO Exception");
				workerThread.stop();
				deleteFile(appoFile);
				deleteFile(fileName2);
				getSigningDialog().dispose();
				return;
			}
		} catch (GestoreKeyStoreException gkse)
		{
			// Keystore and signing errors show their number and message; the progress thread is
			// stopped and the working copy removed.
			workerThread.stop();
			getTextErrorDialog().setTesto("Attenzione!\n" + gkse.getMessaggio() + "\nErrore n. " + gkse.getErrornum());
			getTextErrorDialog().show();
			deleteFile(fileName2);
			getSigningDialog().dispose();
			return;
		} catch (GestoreFirmaException sfe)
		{
			workerThread.stop();
			getTextErrorDialog().setTesto("Attenzione!\n" + sfe.getMessaggio() + "\nErrore n. " + sfe.getErrornum());
			getTextErrorDialog().show();
			deleteFile(fileName2);
			getSigningDialog().dispose();
			return;
		} catch (OutOfMemoryError IdentificativoError)
		{
			IdentificativoError.printStackTrace();
			workerThread.stop();
			getErrorDialog().cancellaRighe();
			getErrorDialog().setRiga1("Memoria  insufficiente   per");
			getErrorDialog().setRiga2("autenticare il file indicato.");
			getErrorDialog().setRiga3("Errore n. AU-04.");
			getErrorDialog().show();
			deleteFile(fileName2);
			getSigningDialog().dispose();
		}
	}

	/**
	 *  Restituisce il bottone "Annulla" (BAnnulla111), creandolo alla prima chiamata.
	 *@return    Il bottone
	 */
	private Button getCancelButton()
	{
		// Sits in the environment dialog's button row; actionPerformed disposes that dialog and
		// reopens the name dialog.
		if (cancelButton2 == null)
		{
			try
			{
				cancelButton2 = new Button();
				cancelButton2.setName("BAnnulla111");
				cancelButton2.setLabel(" Annulla  ");
			} catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		return cancelButton2;
	}

	/**
	 *  Restituisce il bottone "Annulla" (BAnnulla1111), creandolo alla prima chiamata.
	 *@return    Il bottone
	 */
	private Button getCancelButtonAlt()
	{
		// Sits in the certificate choice; records answer 2 and closes that dialog.
		if (cancelButtonAlt == null)
		{
			try
			{
				cancelButtonAlt = new Button();
				cancelButtonAlt.setName("BAnnulla1111");
				cancelButtonAlt.setLabel(" Annulla  ");
			} catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		return cancelButtonAlt;
	}

	/**
	 *  Restituisce il bottone "Annulla" (BAnnulla112), creandolo alla prima chiamata.
	 *@return    Il bottone
	 */
	private Button getCancelButtonSimple()
	{
		// Sits in the name dialog; closes it and reopens the file chooser.
		if (bottoneAnnulla == null)
		{
			try
			{
				bottoneAnnulla = new Button();
				bottoneAnnulla.setName("BAnnulla112");
				bottoneAnnulla.setLabel("Annulla");
			} catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		return bottoneAnnulla;
	}

	/**
	 *  Restituisce il bottone "Continua", creandolo alla prima chiamata.
	 *@return    Il bottone
	 */
	private Button getContinueButton()
	{
		// Continua in the attention dialog; records answer 1 and closes it.
		if (closeButton2 == null)
		{
			try
			{
				closeButton2 = new Button();
				closeButton2.setName("BChiudi1");
				closeButton2.setLabel("Continua");
			} catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		return closeButton2;
	}

	/**
	 *  Restituisce il bottone "OK" (BChiudi11), creandolo alla prima chiamata.
	 *@return    Il bottone
	 */
	private Button getCloseButton()
	{
		// Gets focus when the message dialog is activated, and closes that dialog when pressed.
		if (closeButton == null)
		{
			try
			{
				closeButton = new Button();
				closeButton.setName("BChiudi11");
				closeButton.setLabel("    OK    ");
			} catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		return closeButton;
	}

	/**
	 *  Restituisce il bottone di help (prima finestra), creandolo alla prima chiamata.
	 *@return    Il bottone di help
	 */
	private Button getHelpButton()
	{
		// Help button of the message dialog's bottom row.
		if (bankButton == null)
		{
			try
			{
				bankButton = new Button();
				bankButton.setName("BHelp1");
				bankButton.setFont(new Font("dialog", Font.PLAIN, 20));
				bankButton.setEnabled(true);
				bankButton.setLabel("?");
			} catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		return bankButton;
	}

	/**
	 *  Restituisce il bottone di help (seconda finestra), creandolo alla prima chiamata.
	 *@return    Il bottone di help
	 */
	private Button getHelpButtonSecond()
	{
		// Help button of the attention dialog.
		if (bottoneConferma == null)
		{
			try
			{
				bottoneConferma = new Button();
				bottoneConferma.setName("BHelp11");
				bottoneConferma.setFont(new Font("dialog", Font.PLAIN, 20));
				bottoneConferma.setLabel("?");
			} catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		return bottoneConferma;
	}

	/**
	 *  Restituisce il bottone di help (terza finestra), creandolo alla prima chiamata.
	 *@return    Il bottone di help
	 */
	private Button getHelpButtonThird()
	{
		// Help button of the environment dialog; if help cannot be shown, the dialog buttons are
		// enabled again.
		if (cancelButton3 == null)
		{
			try
			{
				cancelButton3 = new Button();
				cancelButton3.setName("BHelp12");
				cancelButton3.setFont(new Font("dialog", Font.PLAIN, 20));
				cancelButton3.setLabel("?");
			} catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		return cancelButton3;
	}

	/**
	 *  Restituisce il bottone di help (quarta finestra), creandolo alla prima chiamata.
	 *@return    Il bottone di help
	 */
	private Button getHelpButtonFourth()
	{
		// Help button of the certificate choice.
		if (helpButton == null)
		{
			try
			{
				helpButton = new Button();
				helpButton.setName("BHelp121");
				helpButton.setFont(new Font("dialog", Font.PLAIN, 20));
				helpButton.setLabel("?");
			} catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		return helpButton;
	}

	/**
	 *  Restituisce il bottone "Lista", creandolo alla prima chiamata.
	 *@return    Il bottone
	 */
	private Button getListButton()
	{
		// Sits in the name dialog; setFileName shows it only when the supply has a record type to
		// list.
		if (cancelAllButton == null)
		{
			try
			{
				cancelAllButton = new Button();
				cancelAllButton.setName("BLista");
				cancelAllButton.setFont(new Font("dialog", Font.PLAIN, 12));
				cancelAllButton.setLabel("  Lista  ");
			} catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		return cancelAllButton;
	}

	/**
	 *  Restituisce il bottone "OK" (BOk1), creandolo alla prima chiamata.
	 *@return    Il bottone
	 */
	private Button getAuthButton()
	{
		// OK of the environment dialog; it hides the dialog and starts authentication.
		if (cancelButton == null)
		{
			try
			{
				cancelButton = new Button();
				cancelButton.setName("BOk1");
				cancelButton.setLabel("     OK     ");
			} catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		return cancelButton;
	}

	/**
	 *  Restituisce il bottone "OK" (BOk11), creandolo alla prima chiamata.
	 *@return    Il bottone
	 */
	private Button getOkButtonAlt()
	{
		// OK of the certificate choice; it records answer 1 and selects the highlighted
		// certificate.
		if (browseButton == null)
		{
			try
			{
				browseButton = new Button();
				browseButton.setName("BOk11");
				browseButton.setLabel("     OK     ");
			} catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		return browseButton;
	}

  private Button getOkButton() {
    // OK of the name dialog; it validates the typed name.
    if (okButton == null) {
      try {
        okButton = new Button();
        okButton.setName("BOk111");
        okButton.setFont(new Font("dialog", 0, 12));
        okButton.setLabel("    OK    ");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return okButton;
  }

  private Button getCancelButton2() {
    // Annulla of the attention dialog; it records answer 2.
    if (cancelButton4 == null) {
      try {
        cancelButton4 = new Button();
        cancelButton4.setName("Button11");
        cancelButton4.setLabel(" Annulla ");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return cancelButton4;
  }

  private Checkbox getTransmitCheckbox() {
    // Production choice. Its state decides the environment in startAuthentication and whether
    // showPreparedDialog adds the experimental banner.
    if (signedCheckbox == null) {
      try {
        signedCheckbox = new Checkbox();
        signedCheckbox.setName("Checkbox1");
        signedCheckbox.setFont(new Font("dialog", 0, 14));
        signedCheckbox.setLabel("File per la trasmissione effettiva");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return signedCheckbox;
  }

  private Checkbox getExperimentalCheckbox() {
    // Experimental choice; refused for F24, TRA and CLI00 supplies.
    if (confirmCheckbox == null) {
      try {
        confirmCheckbox = new Checkbox();
        confirmCheckbox.setName("Checkbox2");
        confirmCheckbox.setFont(new Font("dialog", 0, 14));
        confirmCheckbox.setLabel("File per la trasmissione in via sperimentale");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return confirmCheckbox;
  }

  private CheckboxGroup getCheckboxGroup() {
    if (checkboxGroup == null) {
      try {
        checkboxGroup = new CheckboxGroup();
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return checkboxGroup;
  }

  public String getDataVersioneApplicazione(String descrizione)
  throws Throwable{
  // Changes the JVM-wide default time zone as a side effect. Returns a 15-character "ddMMyyyy
  // HHmmss" stamp followed by the description.
  TimeZone.setDefault(TimeZone.getTimeZone("Europe/Rome"));
  String data = "";
  String PATTERN1 = "ddMMyyyy HHmmss";
  Date dateCorrente = new Date();
  SimpleDateFormat format1 = new SimpleDateFormat(PATTERN1);
  data = format1.format(dateCorrente);
  return data+descrizione;
  }

  private Dialog getAttentionDialog() {
    if (attentionDialog == null) {
      try {
        // A first dialog is built on a new Frame, then replaced by one owned by the parent frame.
        // The inner getAttentionDialog() calls return the instance under construction because the
        // field is already set, and AWT moves the shared panels from the first dialog into the
        // second.
        attentionDialog = new Dialog(new Frame());
        attentionDialog.setName("DAttenzione");
        attentionDialog.setLayout(new BorderLayout());
        attentionDialog.setBackground(Color.lightGray);
        attentionDialog.setBounds(594, 579, 429, 233);
        attentionDialog.setModal(true);
        attentionDialog.setTitle("Autentica");
        getAttentionDialog().add(getPainting_3_1(), BorderLayout.SOUTH);
        getAttentionDialog().add(getButtonPanel_81(), BorderLayout.CENTER);
        getAttentionDialog().add(getAttentionIcon(), BorderLayout.WEST);
        attentionDialog = new Dialog((Frame) getParent());
        attentionDialog.setName("DAttenzione");
        attentionDialog.setLayout(new BorderLayout());
        attentionDialog.setBackground(Color.lightGray);
        // Position and width depend on the platform; callers resize it for longer messages.
        if (CostantiGlobali.SistemaOp.equals("MAC") || CostantiGlobali.SistemaOp.equals("AIX")) {
          attentionDialog.setBounds(366, 125, 470, 233);
        } else {
          attentionDialog.setBounds(595, 609, 429, 233);
        }
        attentionDialog.setModal(true);
        attentionDialog.setTitle("Autentica singolo file");
        getAttentionDialog().add(getPainting_3_1(), BorderLayout.SOUTH);
        getAttentionDialog().add(getButtonPanel_81(), BorderLayout.CENTER);
        getAttentionDialog().add(getAttentionIcon(), BorderLayout.WEST);
        centerComponent(attentionDialog, 80, 20);
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return attentionDialog;
  }

  private DAutenticaVers getAuthVersDialog() {
    if (autenticaDialog == null) {
      try {
        autenticaDialog = new DAutenticaVers(new Frame());
        autenticaDialog.setName("DAutenticaVers1");
        /*Su WIN o AIX il dialogo viene ricreato associandolo al Frame padre*/
        if (CostantiGlobali.SistemaOp.equals("WIN") || CostantiGlobali.SistemaOp.equals("AIX")) {
          autenticaDialog = new DAutenticaVers((Frame) getParent());
          autenticaDialog.setName("DAutenticaVers1");
        }
        autenticaDialog.setModal(true);
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return autenticaDialog;
  }

  /**
   * Same platform rule as getAuthVersDialog. No modality is set here, so the instance keeps
   * whatever DElaborazioneInCorso sets by default.
   */
  private DElaborazioneInCorso getProcessingDialog() {
    if (progressDialog == null) {
      try {
        progressDialog = new DElaborazioneInCorso(new Frame());
        progressDialog.setName("DElaborazioneInCorso1");
        /*Su WIN o AIX il dialogo viene ricreato associandolo al Frame padre*/
        if (CostantiGlobali.SistemaOp.equals("WIN") || CostantiGlobali.SistemaOp.equals("AIX")) {
          progressDialog = new DElaborazioneInCorso((Frame) getParent());
          progressDialog.setName("DElaborazioneInCorso1");
        }
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return progressDialog;
  }

  private DErrore getErrorDialog() {
    if (errorDialog == null) {
      try {
        errorDialog = new DErrore(new Frame());
        errorDialog.setName("DErrore11");
        // Modal, so the code that shows an error resumes only after the user closes it.
        errorDialog.setModal(true);
        /*Su WIN o AIX il dialogo viene ricreato associandolo al Frame padre*/
        if (CostantiGlobali.SistemaOp.equals("WIN") || CostantiGlobali.SistemaOp.equals("AIX")) {
          errorDialog = new DErrore((Frame) getParent());
          errorDialog.setName("DErrore11");
          errorDialog.setModal(true);
        }
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return errorDialog;
  }

  private DErroreTesto getTextErrorDialog() {
    if (textErrorDialog == null) {
      try {
        textErrorDialog = new DErroreTesto(new Frame());
        textErrorDialog.setName("DErroreTesto1");
        /*Su WIN o AIX il dialogo viene ricreato associandolo al Frame padre*/
        if (CostantiGlobali.SistemaOp.equals("WIN") || CostantiGlobali.SistemaOp.equals("AIX")) {
          textErrorDialog = new DErroreTesto((Frame) getParent());
          textErrorDialog.setName("DErroreTesto1");
        }
        // Modal with a fixed 400x250 size; used for multi-line messages built with \n.
        textErrorDialog.setModal(true);
        textErrorDialog.setSize(400, 250);
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return textErrorDialog;
  }

  private DFileGiganti getFileGigantiDialog() {
    if (bigFileHandler == null) {
      try {
        bigFileHandler = new DFileGiganti(new Frame());
        bigFileHandler.setName("DFileGiganti1");
        // Rebuilt on the parent frame on every system; it displays the listaut document list.
        bigFileHandler = new DFileGiganti((Frame) getParent());
        bigFileHandler.setName("DFileGiganti1");
        bigFileHandler.setModal(true);
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return bigFileHandler;
  }

  private Dialog getSigningDialog() {
    if (mainDialog == null) {
      try {
        // Holds the PCorso progress bar; not modal, so showing it does not block the caller.
        mainDialog = new Dialog(new Frame());
        mainDialog.setName("DFirmaInCorso");
        mainDialog.setLayout(new BorderLayout());
        mainDialog.setBackground(Color.lightGray);
        mainDialog.setBounds(80, 641, 460, 290);
        mainDialog.setForeground(Color.black);
        mainDialog.setTitle("Autentica");
        getSigningDialog().add(getPainting_3(), BorderLayout.CENTER);
        mainDialog = new Dialog((Frame) getParent());
        mainDialog.setName("DFirmaInCorso");
        mainDialog.setLayout(new BorderLayout());
        mainDialog.setBackground(Color.lightGray);
        mainDialog.setBounds(63, 501, 510, 290);
        mainDialog.setForeground(Color.black);
        mainDialog.setTitle("Autentica");
        getSigningDialog().add(BorderLayout.CENTER, getPainting_3());
        centerComponent(mainDialog, 80, 20);
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return mainDialog;
  }

  private Dialog getNameDialog() {
    if (nameDialog == null) {
      try {
        // Holds the name field, the explanatory lines and the Lista, OK and Annulla row.
        nameDialog = new Dialog(new Frame());
        nameDialog.setName("DInserireNome");
        nameDialog.setLayout(new BorderLayout());
        nameDialog.setBackground(Color.lightGray);
        nameDialog.setVisible(false);
        nameDialog.setModal(true);
        nameDialog.setFont(new Font("Dialog", Font.PLAIN, 12));
        nameDialog.setBounds(43, 1322, 500, 400);
        nameDialog.setTitle("Autentica");
        getNameDialog().add(getButtonPanel_5(), BorderLayout.SOUTH);
        getNameDialog().add(getButtonPanel_9(), BorderLayout.CENTER);
        getNameDialog().add(getPanel7(), BorderLayout.NORTH);
        nameDialog = new Dialog((Frame) getParent());
        nameDialog.setName("DInserireNome");
        nameDialog.setLayout(new BorderLayout());
        nameDialog.setBackground(Color.lightGray);
        nameDialog.setVisible(false);
        nameDialog.setModal(true);
        nameDialog.setFont(new Font("Dialog", Font.PLAIN, 12));
        nameDialog.setBounds(43, 10, 528, 456);
        nameDialog.setTitle("Autentica");
        getNameDialog().add(getButtonPanel_5(), BorderLayout.SOUTH);
        getNameDialog().add(getButtonPanel_9(), BorderLayout.CENTER);
        getNameDialog().add(getPanel7(), BorderLayout.NORTH);
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return nameDialog;
  }

  private DInvia getSendDialog() {
    if (sendDialog == null) {
      try {
        sendDialog = new DInvia(new Frame());
        sendDialog.setName("DInvia1");
        sendDialog = new DInvia((Frame) getParent());
        sendDialog.setName("DInvia1");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return sendDialog;
  }

  private Dialog getMessageDialog() {
    if (helpDialog == null) {
      try {
        helpDialog = new Dialog(new Frame());
        helpDialog.setName("DMessaggio");
        helpDialog.setLayout(new BorderLayout());
        helpDialog.setBackground(Color.lightGray);
        helpDialog.setBounds(56, 999, 486, 231);
        helpDialog.setTitle("Autentica");
        getMessageDialog().add(getButtonPanel_11(), BorderLayout.SOUTH);
        getMessageDialog().add(getDetailsPanel(), BorderLayout.CENTER);
        getMessageDialog().add(getInfoIcon(), BorderLayout.WEST);
        helpDialog = new Dialog((Frame) getParent());
        helpDialog.setName("DMessaggio");
        helpDialog.setLayout(new BorderLayout());
        helpDialog.setBackground(Color.lightGray);
        helpDialog.setBounds(81, 877, 486, 231);
        helpDialog.setModal(true);
        helpDialog.setTitle("Autentica");
        getMessageDialog().add(BorderLayout.SOUTH, getButtonPanel_11());
        getMessageDialog().add(BorderLayout.CENTER, getDetailsPanel());
        getMessageDialog().add(BorderLayout.WEST, getInfoIcon());
        helpDialog.setModal(true);
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return helpDialog;
  }

  /* Metodo che gestisce la finestra di dialogo per la selezione dell'environment */
  private Dialog getEnvironmentDialog() {
    if (confirmDialog == null) {
      try {
        confirmDialog = new Dialog(new Frame());
        confirmDialog.setName("DSceltaAmbiente");
        confirmDialog.setLayout(new BorderLayout());
        confirmDialog.setBackground(Color.lightGray);
        confirmDialog.setBounds(74, 140, 441, 381);
        confirmDialog.setModal(true);
        confirmDialog.setTitle("Autentica");
        getEnvironmentDialog().add(getLabel22(), BorderLayout.EAST);
        getEnvironmentDialog().add(getSpacerLabel2(), BorderLayout.WEST);
        getEnvironmentDialog().add(getButtonPanel_10(), BorderLayout.SOUTH);
        getEnvironmentDialog().add(getButtonPanel_1(), BorderLayout.CENTER);
        getEnvironmentDialog().add(getButtonPanel_7(), BorderLayout.NORTH);
        // The replacement dialog gets no title here; callers set one before showing it.
        confirmDialog = new Dialog((Frame) getParent());
        confirmDialog.setName("DSceltaAmbiente");
        confirmDialog.setLayout(new BorderLayout());
        confirmDialog.setBackground(Color.lightGray);
        confirmDialog.setBounds(74, 140, 465, 420);
        getEnvironmentDialog().add(BorderLayout.EAST, getLabel22());
        getEnvironmentDialog().add(BorderLayout.WEST, getSpacerLabel2());
        getEnvironmentDialog().add(BorderLayout.SOUTH, getButtonPanel_10());
        getEnvironmentDialog().add(BorderLayout.CENTER, getButtonPanel_1());
        getEnvironmentDialog().add(BorderLayout.NORTH, getButtonPanel_7());
        getEnvironmentDialog().setModal(true);
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return confirmDialog;
  }

  private Dialog getSignChoiceDialog() {
    if (confirmDialogBox == null) {
      try {
        confirmDialogBox = new Dialog(new Frame());
        confirmDialogBox.setName("DSceltaFirma");
        confirmDialogBox.setLayout(new BorderLayout());
        confirmDialogBox.setBackground(Color.lightGray);
        confirmDialogBox.setVisible(false);
        confirmDialogBox.setModal(true);
        confirmDialogBox.setBounds(920, 202, 403, 255);
        confirmDialogBox.setTitle("Autentica");
        getSignChoiceDialog().add(getSpacerLabel4(), BorderLayout.EAST);
        getSignChoiceDialog().add(getSecondSpacer(), BorderLayout.WEST);
        getSignChoiceDialog().add(getButtonPanel_4(), BorderLayout.SOUTH);
        getSignChoiceDialog().add(getButtonPanel_3(), BorderLayout.CENTER);
        getSignChoiceDialog().add(getButtonPanel_8(), BorderLayout.NORTH);
        confirmDialogBox = new Dialog((Frame) getParent());
        confirmDialogBox.setName("DSceltaFirma");
        // Bounds are applied to the replacement through the getter, which already returns it.
        getSignChoiceDialog().setBounds(74, 140, 480, 360);
        confirmDialogBox.setLayout(new BorderLayout());
        confirmDialogBox.setBackground(Color.lightGray);
        confirmDialogBox.setVisible(false);
        confirmDialogBox.setModal(true);
        confirmDialogBox.setTitle("Autentica");
        getSignChoiceDialog().add(getSpacerLabel4(), BorderLayout.EAST);
        getSignChoiceDialog().add(getSecondSpacer(), BorderLayout.WEST);
        getSignChoiceDialog().add(getButtonPanel_4(), BorderLayout.SOUTH);
        getSignChoiceDialog().add(getButtonPanel_3(), BorderLayout.CENTER);
        getSignChoiceDialog().add(getButtonPanel_8(), BorderLayout.NORTH);
        centerComponent(getSignChoiceDialog(), 80, 20);
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return confirmDialogBox;
  }

  private Img getAttentionIcon() {
    if (logoImage == null) {
      try {
        logoImage = new Img();
        logoImage.setName("Img1");
        // Image path is relative to the working directory.
        logoImage.setNome("img" + fileSeparator + "att2.gif");
        logoImage.setAltezza(50);
        logoImage.setLarghezza(50);
        logoImage.setBackground(Color.lightGray);
        logoImage.setLayout(null);
        logoImage.inizializza();
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return logoImage;
  }

  private Img getInfoIcon() {
    if (iconImage == null) {
      try {
        iconImage = new Img();
        iconImage.setName("Img11");
        iconImage.setNome("img" + fileSeparator + "info.gif");
        iconImage.setAltezza(50);
        iconImage.setLarghezza(50);
        iconImage.setBackground(Color.lightGray);
        iconImage.setLayout(null);
        iconImage.inizializza();
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return iconImage;
  }

  private InserisciDischetto getInsertDiskDialog() {
    if (diskDialog == null) {
      try {
        diskDialog = new InserisciDischetto(new Frame());
        diskDialog.setName("InserisciDischetto1");
        diskDialog = new InserisciDischetto((Frame) getParent());
        diskDialog.setName("InserisciDischetto1");
        diskDialog.setModal(true);
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return diskDialog;
  }

  private Label getSpacerLabel2() {
    if (spacerLabel2 == null) {
      try {
        spacerLabel2 = new Label();
        spacerLabel2.setName("Label1");
        spacerLabel2.setText("   ");
        spacerLabel2.setBackground(Color.lightGray);
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return spacerLabel2;
  }

  private Label getSecondSpacer() {
    if (secondSpacerLabel == null) {
      try {
        secondSpacerLabel = new Label();
        secondSpacerLabel.setName("Label11");
        secondSpacerLabel.setText("   ");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return secondSpacerLabel;
  }

  private Label getTopSpacer() {
    if (topSpacerLabel == null) {
      try {
        topSpacerLabel = new Label();
        topSpacerLabel.setName("Label111");
        topSpacerLabel.setText("   ");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return topSpacerLabel;
  }

  private Label getSempreLabel() {
    if (alwaysLabel == null) {
      try {
        alwaysLabel = new Label();
        alwaysLabel.setName("Label1111");
        alwaysLabel.setFont(new Font("dialog", 0, 14));
        alwaysLabel.setText("sempre,  per  ogni documento  presente nel file,  una");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return alwaysLabel;
  }

  private Label getDocumentoLabel() {
    if (docLabel == null) {
      try {
        docLabel = new Label();
        docLabel.setName("Label11111");
        docLabel.setFont(new Font("dialog", 0, 14));
        docLabel.setText("     documento selezionato.");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return docLabel;
  }

  private Label getBlankLabel() {
    if (blankLabel == null) {
      try {
        blankLabel = new Label();
        blankLabel.setName("Label111111");
        blankLabel.setFont(new Font("dialog", 0, 14));
        blankLabel.setText("");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return blankLabel;
  }

  private Label getExperimentalInfoLabel() {
    if (experimentalInfoLabel == null) {
      try {
        experimentalInfoLabel = new Label();
        experimentalInfoLabel.setName("Label1112");
        experimentalInfoLabel.setFont(new Font("dialog", 0, 14));
        experimentalInfoLabel.setText("Si ricorda che la trasmissione in via sperimentale genera");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return experimentalInfoLabel;
  }

  private Label getSelectLabel() {
    if (selectLabel == null) {
      try {
        selectLabel = new Label();
        selectLabel.setName("Label11121");
        selectLabel.setFont(new Font("dialog", 0, 14));
        selectLabel.setText("     Selezionare  il  certificato  con  cui  si  vuole  autenticare il");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return selectLabel;
  }

  private Label getSpacerLabel15() {
    if (spacerLabel15 == null) {
      try {
        spacerLabel15 = new Label();
        spacerLabel15.setName("Label1113");
        spacerLabel15.setText("   ");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return spacerLabel15;
  }

  private Label getBottomSpacer() {
    if (bottomSpacerLabel == null) {
      try {
        bottomSpacerLabel = new Label();
        bottomSpacerLabel.setName("Label1114");
        bottomSpacerLabel.setText("       ");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return bottomSpacerLabel;
  }

  private Label getRowSpacer2() {
    if (rowSpacer2 == null) {
      try {
        rowSpacer2 = new Label();
        rowSpacer2.setName("Label11141");
        rowSpacer2.setText("       ");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return rowSpacer2;
  }

  private Label getSpacerLabel12() {
    if (spacerLabel12 == null) {
      try {
        spacerLabel12 = new Label();
        spacerLabel12.setName("Label111412");
        spacerLabel12.setText("       ");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return spacerLabel12;
  }

  private Label getFileTypeLabel() {
    if (fileTypeLabel == null) {
      try {
        fileTypeLabel = new Label();
        fileTypeLabel.setName("Label112");
        fileTypeLabel.setFont(new Font("dialog", 0, 14));
        fileTypeLabel.setText("Seleziona il tipo di file da trasmettere.");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return fileTypeLabel;
  }

  private Label getHelpHintLabel() {
    if (helpHintLabel == null) {
      try {
        helpHintLabel = new Label();
        helpHintLabel.setName("Label1121");
        helpHintLabel.setFont(new Font("dialog", 0, 14));
        helpHintLabel.setText("N.B.  Per maggiori chiarimenti consultare l'aiuto utilizzando");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return helpHintLabel;
  }

  private Label getHelpButtonLabel() {
    if (helpButtonLabel == null) {
      try {
        helpButtonLabel = new Label();
        helpButtonLabel.setName("Label1122");
        helpButtonLabel.setFont(new Font("dialog", 0, 14));
        helpButtonLabel.setText("il bottone \"?\".");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return helpButtonLabel;
  }

  private Label getSpacerLabel14() {
    if (spacerLabel14 == null) {
      try {
        spacerLabel14 = new Label();
        spacerLabel14.setName("Label121");
        spacerLabel14.setText("   ");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return spacerLabel14;
  }

  private Label getSpacerLabel13() {
    if (spacerLabel13 == null) {
      try {
        spacerLabel13 = new Label();
        spacerLabel13.setName("Label1211");
        spacerLabel13.setText("   ");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return spacerLabel13;
  }

  private Label getSpacerLabel5() {
    if (spacerLabel5 == null) {
      try {
        spacerLabel5 = new Label();
        spacerLabel5.setName("Label1212");
        spacerLabel5.setText("   ");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return spacerLabel5;
  }

  private Label getRowSpacer3() {
    if (rowSpacer3 == null) {
      try {
        rowSpacer3 = new Label();
        rowSpacer3.setName("Label12121");
        rowSpacer3.setText("   ");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return rowSpacer3;
  }

  private Label getDiscardLabel() {
    if (discardLabel == null) {
      try {
        discardLabel = new Label();
        discardLabel.setName("Label122");
        discardLabel.setFont(new Font("dialog", 1, 14));
        discardLabel.setText("ricevuta di SCARTO.");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return discardLabel;
  }

  private Label getSpacerLabel6() {
    if (spacerLabel6 == null) {
      try {
        spacerLabel6 = new Label();
        spacerLabel6.setName("Label123");
        spacerLabel6.setText("   ");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return spacerLabel6;
  }

  private Label getEmptyLabel() {
    if (emptyLabel == null) {
      try {
        emptyLabel = new Label();
        emptyLabel.setName("Label21");
        emptyLabel.setFont(new Font("dialog", 0, 14));
        emptyLabel.setText("");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return emptyLabel;
  }

	private Label getLabel22() {
		if (label22 == null) {
			try {
				label22 = new Label();
				label22.setName("Label22");
				label22.setText("   ");
				label22.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return label22;
	}

	private Label getSpacerLabel3() {
		if (label221 == null) {
			try {
				label221 = new Label();
				label221.setName("Label221");
				label221.setFont(new Font("dialog", 0, 14));
				label221.setText("");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return label221;
	}

	private Label getSpacerLabel4() {
		if (label222 == null) {
			try {
				label222 = new Label();
				label222.setName("Label222");
				label222.setText("   ");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return label222;
	}

	private Label getLabel23() {
		if (label23 == null) {
			try {
				label23 = new Label();
				label23.setName("Label23");
				label23.setFont(new Font("dialog", 0, 14));
				label23.setText("");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return label23;
	}

	private Label getLabel24() {
		if (label24 == null) {
			try {
				label24 = new Label();
				label24.setName("Label24");
				label24.setFont(new Font("dialog", 0, 14));
				label24.setText("");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return label24;
	}

	private Label getSpacerLabel7() {
		if (label25 == null) {
			try {
				label25 = new Label();
				label25.setName("Label25");
				label25.setFont(new Font("dialog", 0, 14));
				label25.setText("");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return label25;
	}

	private Label getSpacerLabel8() {
		if (label26 == null) {
			try {
				label26 = new Label();
				label26.setName("Label26");
				label26.setFont(new Font("dialog", 0, 14));
				label26.setText("");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return label26;
	}

	private Label getSpacerLabel9() {
		if (label27 == null) {
			try {
				label27 = new Label();
				label27.setName("Label27");
				label27.setFont(new Font("dialog", 0, 14));
				label27.setText("");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return label27;
	}

	private Label getSpacerLabel10() {
		if (label3 == null) {
			try {
				label3 = new Label();
				label3.setName("Label3");
				label3.setFont(new Font("dialog", 0, 20));
				label3.setAlignment(Label.CENTER);
				label3.setText("Seleziona il tipo di file");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return label3;
	}

	private Label getSpacerLabel11() {
		if (label31 == null) {
			try {
				label31 = new Label();
				label31.setName("Label31");
				label31.setFont(new Font("dialog", 0, 20));
				label31.setAlignment(Label.CENTER);
				label31.setText("Seleziona il certificato");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return label31;
	}

	private Label getLabel61() {
		if (label61 == null) {
			try {
				label61 = new Label();
				label61.setName("Label61");
				label61.setAlignment(Label.LEFT);
				label61.setFont(new Font("dialog", 1, 14));
				label61.setText("");
				label61.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return label61;
	}

	private Label getLabel62() {
		if (label62 == null) {
			try {
				label62 = new Label();
				label62.setName("Label62");
				label62.setAlignment(Label.LEFT);
				label62.setFont(new Font("dialog", 1, 14));
				label62.setText("");
				label62.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return label62;
	}

	private Label getSpacerLabel16() {
		if (label63 == null) {
			try {
				label63 = new Label();
				label63.setName("Label63");
				label63.setAlignment(Label.LEFT);
				label63.setFont(new Font("dialog", 1, 14));
				label63.setText("");
				label63.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return label63;
	}

	private Label getSpacerLabel17() {
		if (label64 == null) {
			try {
				label64 = new Label();
				label64.setName("Label64");
				label64.setAlignment(Label.LEFT);
				label64.setFont(new Font("dialog", 1, 14));
				label64.setText("");
				label64.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return label64;
	}

	private Label getSpacerLabel18() {
		if (labelT == null) {
			try {
				labelT = new Label();
				labelT.setName("LabelT");
				labelT.setAlignment(Label.CENTER);
				labelT.setFont(new Font("dialog", 0, 20));
				labelT.setText("Componi il nome del file da autenticare");
				labelT.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return labelT;
	}

	private List getFileList() {
		if (fileList == null) {
			try {
				// Entries are added in certificateList order, so the selected index picks the
				// matching certificate.
				fileList = new List();
				fileList.setName("List1");
				fileList.setBackground(Color.white);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return fileList;
	}

	private Label getTextLabel11() {
		if (etichettaMessaggio1 == null) {
			try {
				etichettaMessaggio1 = new Label();
				etichettaMessaggio1.setName("LTesto11");
				etichettaMessaggio1.setAlignment(Label.LEFT);
				etichettaMessaggio1.setFont(new Font("dialog", 0, 20));
				etichettaMessaggio1.setText("");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return etichettaMessaggio1;
	}

	private Label getListaAuten2() {
		if (lTesto111 == null) {
			try {
				lTesto111 = new Label();
				lTesto111.setName("LTesto111");
				lTesto111.setAlignment(Label.LEFT);
				lTesto111.setFont(new Font("dialog", 0, 20));
				lTesto111.setText("");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return lTesto111;
	}

	private Label getTextLabel21() {
		if (etichettaMessaggio2 == null) {
			try {
				etichettaMessaggio2 = new Label();
				etichettaMessaggio2.setName("LTesto21");
				etichettaMessaggio2.setAlignment(Label.LEFT);
				etichettaMessaggio2.setFont(new Font("dialog", 0, 14));
				etichettaMessaggio2.setText("");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return etichettaMessaggio2;
	}

	private Label getListaAuten4() {
		if (lTesto211 == null) {
			try {
				lTesto211 = new Label();
				lTesto211.setName("LTesto211");
				lTesto211.setAlignment(Label.LEFT);
				lTesto211.setFont(new Font("dialog", 0, 14));
				lTesto211.setText("");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return lTesto211;
	}

	private Label getTextLabel31() {
		if (etichettaMessaggio3 == null) {
			try {
				etichettaMessaggio3 = new Label();
				etichettaMessaggio3.setName("LTesto31");
				etichettaMessaggio3.setAlignment(Label.LEFT);
				etichettaMessaggio3.setFont(new Font("dialog", 0, 14));
				etichettaMessaggio3.setText("");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return etichettaMessaggio3;
	}

	private Label getListaAuten6() {
		if (lTesto311 == null) {
			try {
				lTesto311 = new Label();
				lTesto311.setName("LTesto311");
				lTesto311.setAlignment(Label.CENTER);
				lTesto311.setFont(new Font("dialog", 1, 14));
				lTesto311.setText("");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return lTesto311;
	}

	private Label getTextLabel41() {
		if (etichettaMessaggio4 == null) {
			try {
				etichettaMessaggio4 = new Label();
				etichettaMessaggio4.setName("LTesto41");
				etichettaMessaggio4.setFont(new Font("dialog", 0, 14));
				etichettaMessaggio4.setAlignment(Label.LEFT);
				etichettaMessaggio4.setText("");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return etichettaMessaggio4;
	}

	private Label getListaAuten8() {
		if (lTesto411 == null) {
			try {
				lTesto411 = new Label();
				lTesto411.setName("LTesto411");
				lTesto411.setFont(new Font("dialog", 0, 14));
				lTesto411.setAlignment(Label.LEFT);
				lTesto411.setText("");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return lTesto411;
	}

	private Label getTextLabel51() {
		if (etichettaMessaggio5 == null) {
			try {
				etichettaMessaggio5 = new Label();
				etichettaMessaggio5.setName("LTesto51");
				etichettaMessaggio5.setFont(new Font("dialog", 0, 14));
				etichettaMessaggio5.setAlignment(Label.LEFT);
				etichettaMessaggio5.setText("");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return etichettaMessaggio5;
	}

	private Label getListaAuten10() {
		if (lTesto511 == null) {
			try {
				lTesto511 = new Label();
				lTesto511.setName("LTesto511");
				lTesto511.setFont(new Font("dialog", 0, 14));
				lTesto511.setAlignment(Label.LEFT);
				lTesto511.setText("");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return lTesto511;
	}

	private Label getTextLabel61() {
		if (etichettaMessaggio6 == null) {
			try {
				etichettaMessaggio6 = new Label();
				etichettaMessaggio6.setName("LTesto61");
				etichettaMessaggio6.setFont(new Font("dialog", 0, 14));
				etichettaMessaggio6.setAlignment(Label.LEFT);
				etichettaMessaggio6.setText("");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return etichettaMessaggio6;
	}

	private Label getListaAuten12() {
		if (lTesto611 == null) {
			try {
				lTesto611 = new Label();
				lTesto611.setName("LTesto611");
				lTesto611.setFont(new Font("dialog", 0, 14));
				lTesto611.setAlignment(Label.LEFT);
				lTesto611.setText("");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return lTesto611;
	}

	private Panel getPainting_3() {
		if (panel1 == null) {
			try {
				panel1 = new Panel();
				panel1.setName("Panel1");
				panel1.setLayout(new BorderLayout());
				panel1.setBackground(Color.lightGray);
				getPainting_3().add(getCorso(), "Center");
				panel1.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panel1;
	}

	private Panel getPainting_3_1() {
		if (panel1011 == null) {
			try {
				panel1011 = new Panel();
				panel1011.setName("Panel1011");
				panel1011.setLayout(getPainting_3_1FLL());
				// Adding the Continua button a second time moves it to the end of the row, giving
				// "?", spacer, Annulla, Continua.
				getPainting_3_1().add(getHelpButtonSecond(), getHelpButtonSecond().getName());
				getPainting_3_1().add(getSpacerLabel6(), getSpacerLabel6().getName());
				getPainting_3_1().add(getContinueButton(), getContinueButton().getName());
				getPainting_3_1().add(getCancelButton2(), getCancelButton2().getName());
				getPainting_3_1().add(getContinueButton(), getContinueButton().getName());
				panel1011.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panel1011;
	}

	private FlowLayout getPainting_3_1FLL() {
		FlowLayout getPainting_3_1FLL = null;
		try {
			getPainting_3_1FLL = new FlowLayout();
			getPainting_3_1FLL.setAlignment(FlowLayout.RIGHT);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
		return getPainting_3_1FLL;
	}

	private Panel getButtonPanel_1() {
		if (panel11 == null) {
			try {
				// Ten rows: explanatory text, the experimental option, then the production option,
				// spacing and the help hint.
				panel11 = new Panel();
				panel11.setName("Panel11");
				panel11.setLayout(getButtonPanelGL());
				getButtonPanel_1().add(getFileTypeLabel(), getFileTypeLabel().getName());
				getButtonPanel_1().add(getExperimentalInfoLabel(), getExperimentalInfoLabel().getName());
				getButtonPanel_1().add(getSempreLabel(), getSempreLabel().getName());
				getButtonPanel_1().add(getDiscardLabel(), getDiscardLabel().getName());
				getButtonPanel_1().add(getTopSpacer(), getTopSpacer().getName());
				getButtonPanel_1().add(getButtonPanel_12(), getButtonPanel_12().getName());
				getButtonPanel_1().add(getButtonPanel_13(), getButtonPanel_13().getName());
				getButtonPanel_1().add(getSpacerLabel15(), getSpacerLabel15().getName());
				getButtonPanel_1().add(getHelpHintLabel(), getHelpHintLabel().getName());
				getButtonPanel_1().add(getHelpButtonLabel(), getHelpButtonLabel().getName());
				panel11.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panel11;
	}

	private Panel getButtonPanel_2() {
		if (panel111 == null) {
			try {
				panel111 = new Panel();
				panel111.setName("Panel111");
				panel111.setLayout(new FlowLayout());
				panel111.setBackground(Color.lightGray);
				getButtonPanel_2().add(getIdentFileField(), getIdentFileField().getName());
				panel111.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panel111;
	}

	private Panel getButtonPanel_3() {
		if (panel112 == null) {
			try {
				panel112 = new Panel();
				panel112.setName("Panel112");
				panel112.setLayout(new BorderLayout());
				getButtonPanel_3().add(getFileList(), "Center");
				getButtonPanel_3().add(getSpacerLabel12(), "South");
				panel112.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panel112;
	}

	private GridLayout getButtonPanelGL() {
		GridLayout getButtonPanelGL = null;
		try {
			// Ten rows, one column, matching the ten components added to getButtonPanel_1.
			getButtonPanelGL = new GridLayout(10, 1);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
		return getButtonPanelGL;
	}

	private Panel getButtonPanel_4() {
		if (panel2 == null) {
			try {
				panel2 = new Panel();
				panel2.setName("Panel2");
				panel2.setLayout(getButtonPanel_4FLL());
				panel2.setBackground(Color.lightGray);
				getButtonPanel_4().add(getHelpButtonFourth(), getHelpButtonFourth().getName());
				getButtonPanel_4().add(getSpacerLabel14(), getSpacerLabel14().getName());
				getButtonPanel_4().add(getOkButtonAlt(), getOkButtonAlt().getName());
				getButtonPanel_4().add(getCancelButtonAlt(), getCancelButtonAlt().getName());
				panel2.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panel2;
	}

	private Panel getButtonPanel_5() {
		if (panel21 == null) {
			try {
				panel21 = new Panel();
				panel21.setName("Panel21");
				panel21.setLayout(getButtonPanel_5FLL());
				panel21.setBackground(Color.lightGray);
				getButtonPanel_5().add(getListButton(), getListButton().getName());
				getButtonPanel_5().add(getSpacerLabel13(), getSpacerLabel13().getName());
				getButtonPanel_5().add(getOkButton(), getOkButton().getName());
				getButtonPanel_5().add(getCancelButtonSimple(), getCancelButtonSimple().getName());
				panel21.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panel21;
	}

	private FlowLayout getButtonPanel_5FLL() {
		FlowLayout getButtonPanel_5FLL = null;
		try {
			getButtonPanel_5FLL = new FlowLayout();
			getButtonPanel_5FLL.setAlignment(FlowLayout.RIGHT);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
		return getButtonPanel_5FLL;
	}

	private FlowLayout getButtonPanel_4FLL() {
		FlowLayout getButtonPanel_4FLL = null;
		try {
			getButtonPanel_4FLL = new FlowLayout();
			getButtonPanel_4FLL.setAlignment(FlowLayout.RIGHT);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
		return getButtonPanel_4FLL;
	}

	private Panel getButtonPanel_7() {
		if (panel3 == null) {
			try {
				panel3 = new Panel();
				panel3.setName("Panel3");
				panel3.setLayout(new GridLayout());
				getButtonPanel_7().add(getSpacerLabel10(), getSpacerLabel10().getName());
				panel3.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panel3;
	}

	private Panel getButtonPanel_8() {
		if (panel31 == null) {
			try {
				panel31 = new Panel();
				panel31.setName("Panel31");
				panel31.setLayout(getButtonPanel_8GL());
				getButtonPanel_8().add(getSpacerLabel11(), getSpacerLabel11().getName());
				getButtonPanel_8().add(getSelectLabel(), getSelectLabel().getName());
				getButtonPanel_8().add(getDocumentoLabel(), getDocumentoLabel().getName());
				getButtonPanel_8().add(getBlankLabel(), getBlankLabel().getName());
				panel31.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panel31;
	}

	private GridLayout getButtonPanel_8GL() {
		GridLayout getButtonPanel_8GL = null;
		try {
			getButtonPanel_8GL = new GridLayout(4, 1);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
		return getButtonPanel_8GL;
	}

	private Panel getButtonPanel_9() {
		if (panel4 == null) {
			try {
				panel4 = new Panel();
				panel4.setName("Panel4");
				panel4.setLayout(new BorderLayout());
				getButtonPanel_9().add(getButtonPanel_2(), "South");
				getButtonPanel_9().add(getPanel6(), "North");
				panel4.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panel4;
	}

	private Panel getButtonPanel_10() {
		if (panel41 == null) {
			try {
				panel41 = new Panel();
				panel41.setName("Panel41");
				panel41.setLayout(getButtonPanel_10FLL());
				getButtonPanel_10().add(getHelpButtonThird(), getHelpButtonThird().getName());
				getButtonPanel_10().add(getSpacerLabel5(), getSpacerLabel5().getName());
				getButtonPanel_10().add(getAuthButton(), getAuthButton().getName());
				getButtonPanel_10().add(getCancelButton(), getCancelButton().getName());
				panel41.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panel41;
	}

	private Panel getButtonPanel_11() {
		if (panel411 == null) {
			try {
				panel411 = new Panel();
				panel411.setName("Panel411");
				panel411.setLayout(getButtonPanel_11FLL());
				getButtonPanel_11().add(getRowSpacer3(), getRowSpacer3().getName());
				getButtonPanel_11().add(getHelpButton(), getHelpButton().getName());
				panel411.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panel411;
	}

	private FlowLayout getButtonPanel_11FLL() {
		FlowLayout getButtonPanel_11FLL = null;
		try {
			getButtonPanel_11FLL = new FlowLayout();
			getButtonPanel_11FLL.setAlignment(FlowLayout.CENTER);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
		return getButtonPanel_11FLL;
	}

	private FlowLayout getButtonPanel_10FLL() {
		FlowLayout getButtonPanel_10FLL = null;
		try {
			getButtonPanel_10FLL = new FlowLayout();
			getButtonPanel_10FLL.setAlignment(FlowLayout.RIGHT);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
		return getButtonPanel_10FLL;
	}

	/**
	 * Left column of a two-column text block. Row i here pairs with row i in getDetailsPanel
	 * (etichettaMessaggio1 with lTesto111, etichettaMessaggio2 with lTesto211, and so on), so both panels must keep the
	 * same add order and count.
	 */
	private Panel getButtonPanel_81() {
		if (panel5 == null) {
			try {
				panel5 = new Panel();
				panel5.setName("Panel5");
				panel5.setLayout(getGR());
				getButtonPanel_81().add(getTextLabel11(), getTextLabel11().getName());
				getButtonPanel_81().add(getTextLabel21(), getTextLabel21().getName());
				getButtonPanel_81().add(getTextLabel31(), getTextLabel31().getName());
				getButtonPanel_81().add(getTextLabel41(), getTextLabel41().getName());
				getButtonPanel_81().add(getTextLabel51(), getTextLabel51().getName());
				getButtonPanel_81().add(getTextLabel61(), getTextLabel61().getName());
				panel5.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panel5;
	}

	private Panel getDetailsPanel() {
		if (panel51 == null) {
			try {
				// Six rows of the message dialog, laid out like the attention dialog's rows.
				panel51 = new Panel();
				panel51.setName("Panel51");
				panel51.setLayout(getDetailsGL());
				getDetailsPanel().add(getListaAuten2(), getListaAuten2().getName());
				getDetailsPanel().add(getListaAuten4(), getListaAuten4().getName());
				getDetailsPanel().add(getListaAuten6(), getListaAuten6().getName());
				getDetailsPanel().add(getListaAuten8(), getListaAuten8().getName());
				getDetailsPanel().add(getListaAuten10(), getListaAuten10().getName());
				getDetailsPanel().add(getListaAuten12(), getListaAuten12().getName());
				panel51.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panel51;
	}

	private Panel getButtonPanel_12() {
		if (panel511 == null) {
			try {
				panel511 = new Panel();
				panel511.setName("Panel511");
				panel511.setFont(new Font("dialog", 0, 14));
				panel511.setLayout(new BorderLayout());
				getButtonPanel_12().add(getBottomSpacer(), "West");
				getButtonPanel_12().add(getExperimentalCheckbox(), "Center");
				panel511.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panel511;
	}

	private Panel getButtonPanel_13() {
		if (panel5111 == null) {
			try {
				panel5111 = new Panel();
				panel5111.setName("Panel5111");
				panel5111.setFont(new Font("dialog", 0, 14));
				panel5111.setLayout(new BorderLayout());
				getButtonPanel_13().add(getRowSpacer2(), "West");
				getButtonPanel_13().add(getTransmitCheckbox(), "Center");
				panel5111.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panel5111;
	}

	private GridLayout getDetailsGL() {
		GridLayout getDetailsGL = null;
		try {
			getDetailsGL = new GridLayout(6, 1);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
		return getDetailsGL;
	}

	private GridLayout getGR() {
		GridLayout getGR = null;
		try {
			getGR = new GridLayout(6, 1);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
		return getGR;
	}

	private Panel getPanel6() {
		if (panel6 == null) {
			try {
				// Four bold rows for the name warnings written by setFileName.
				panel6 = new Panel();
				panel6.setName("Panel6");
				panel6.setLayout(createGridLayout4());
				panel6.setBackground(Color.lightGray);
				getPanel6().add(getLabel61(), getLabel61().getName());
				getPanel6().add(getLabel62(), getLabel62().getName());
				getPanel6().add(getSpacerLabel16(), getSpacerLabel16().getName());
				getPanel6().add(getSpacerLabel17(), getSpacerLabel17().getName());
				panel6.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panel6;
	}

    private GridLayout createGridLayout4()
    {
        GridLayout gridLayout4 = null;
        try
        {
            gridLayout4 = new GridLayout(4,1);
        }
        catch(Throwable e)
        {
            handleException(e);
        }
        return gridLayout4;
    }

    private Panel getPanel7()
    {
        if (panel7 == null)
        {
            try
            {
                // Eight rows: the title, then the lines setFileName fills with the output
                // explanation.
                panel7 = new Panel();
                panel7.setName("Panel7");
                panel7.setLayout(createGridLayout8());

                getPanel7().add(getSpacerLabel18(), getSpacerLabel18().getName());
                getPanel7().add(getEmptyLabel(), getEmptyLabel().getName());
                getPanel7().add(getSpacerLabel3(), getSpacerLabel3().getName());
                getPanel7().add(getLabel23(), getLabel23().getName());
                getPanel7().add(getLabel24(), getLabel24().getName());
                getPanel7().add(getSpacerLabel7(), getSpacerLabel7().getName());
                getPanel7().add(getSpacerLabel8(), getSpacerLabel8().getName());
                getPanel7().add(getSpacerLabel9(), getSpacerLabel9().getName());
                panel7.setBackground(Color.lightGray);
            }
            catch(Throwable e)
            {
                handleException(e);
            }
        }
        return panel7;
    }

    private GridLayout createGridLayout8()
    {
        GridLayout gridLayout8 = null;
        try
        {
            gridLayout8 = new GridLayout(8,1);
        }
        catch(Throwable e)
        {
            handleException(e);
        }
        return gridLayout8;
    }

    private PCorso getCorso()
    {
        // Progress panel shown in the signing dialog; its value and text are updated from the
        // worker threads.
        if(corso == null)
        {
            try
            {
                corso = new PCorso();
                corso.setName("PCorso11");
                corso.setBackground(Color.lightGray);
                corso.setForeground(Color.black);
                corso.setCommento3(" ");
                corso.setRiga1("Autenticazione del file");
                corso.setCommento2("Il tempo  di elaborazione  dipende dalla dimensione  del file.  ");
                corso.setCommento1("Autenticazione del file in corso... ");
                corso.setRiga2("  ");

            }
            catch(Throwable e)
            {
                handleException(e);
            }
        }
        return corso;
    }


/**
 * estrai segno
 *
 */
public String getSaldo(String str){
	// Reset to "0" first; "0" is also the answer when the file cannot be opened.
	zeroText = "0"; //valore di default, se non viene controllato il saldo
	String riga="";
	BufferedReader in=null;
	try {
      in = new BufferedReader( new FileReader(str));
    } catch (FileNotFoundException e1) {
        return(zeroText);
    }
   try{
    riga = in.readLine();
    // Only a header starting with "A" is read, taking the character at index 1673. A shorter first
    // line throws StringIndexOutOfBoundsException to the caller, which verifyHash reports as a
    // hash error.
    if ((riga.substring(0,1)).equals("A")) {
  	zeroText = (riga.substring(1673,1674)).trim();
    }
   in.close();
   }catch(IOException e){return(zeroText);}
   finally{try{in.close();}catch(IOException e){}}
    return(zeroText);
    }

private TextField getIdentFileField()
{
    if( campoTesto == null)
        {
        try
        {
            campoTesto = new TextField();
            campoTesto.setName("TIdentFile");
            campoTesto.setBackground(Color.white);
            campoTesto.setForeground(Color.black);
            campoTesto.setColumns(30);
            campoTesto.setFont(new Font("monospaced", 0, 16));
            campoTesto.setSelectionEnd(0);
            campoTesto.setSelectionStart(0);

            // Length listener built with 26, the longest name checkFileNameLength can accept.
            campoTesto.addTextListener(new ValidaLunghezza(26));
        }
        catch(Throwable e)
        {
            handleException(e);
        }
    }
    return campoTesto;
}

/**
 * Empty: every handler that routes its Throwable here drops it without any message or log entry.
 */
private void handleException(Throwable e)
    {
    }

private void showHelp()
    {
    int ris;
    if(retryCount == 1){
        	// Help.visualizza returns 0 on success; any other value shows the error.
        	ris = Help.visualizza(System.getProperty("user.dir")+fileSeparator+"help"+fileSeparator+"10.5.1");
    }else{
          ris = Help.visualizza(System.getProperty("user.dir")+fileSeparator+"help"+fileSeparator+"10.5.1");
    }
    if(ris != 0){
        getErrorDialog();
        errorDialog.cancellaRighe();
        errorDialog.setRiga2("Errore irrecuperabile. ");
        errorDialog.setRiga3("L'opzione \"Aiuto\" non è visualizzabile");
        errorDialog.setModal(true);
        centerComponent (errorDialog,120,30);
        errorDialog.show();
    }
}

private void showHelpAndEnable()
    {
    int ris;
    ris = Help.visualizza(System.getProperty("user.dir")+fileSeparator+"help"+fileSeparator+"10.5.1");
    if(ris != 0){
        getErrorDialog();

        errorDialog.cancellaRighe();
        errorDialog.setRiga2("Errore irrecuperabile. ");
        errorDialog.setRiga3("L'opzione \"Aiuto\" non è visualizzabile");
        errorDialog.setModal(true);
        centerComponent (errorDialog,120,30);
        errorDialog.show();
        // When help cannot be shown, the three dialog buttons are enabled again.
        cancelButton2.setEnabled(true);
        cancelButton.setEnabled(true);
        cancelButton3.setEnabled(true);

    }
}

private boolean impostaCoordinateBancarie()
{
  LogError.getLogError().debug("Autentica - impostaCoordinateBancarie: inizio");
  boolean inputOk = false;
  // Answer 1 accepts; 2 reopens the environment dialog; 3 closes the chooser. Only 1 returns true.
  getAuthVersDialog().setTitolo(getEnvironmentDialog().getTitle());
  getAuthVersDialog().setNomeFile(fileName2);
  getAuthVersDialog().setTipoDocumento(codiceFornitura);
  getAuthVersDialog().show();
  if (getAuthVersDialog().getRitorno()==1)
     inputOk=true;
  else
  {
      if (getAuthVersDialog().getRitorno()==2)
        getEnvironmentDialog().show();
      else
        if (getAuthVersDialog().getRitorno()==3)
           dispose();
  }
  LogError.getLogError().debug("Autentica - impostaCoordinateBancarie: fine");
  return inputOk;
}

private String formatFileDate(String filePath)
{
 // On Windows with os.version "6.0" the JVM default time zone is set before the date is formatted.
 if ((System.getProperty("os.name")).startsWith("Win"))
   if ((System.getProperty("os.version")).equals("6.0"))
   {
   TimeZone currentTimeZone = TimeZone.getTimeZone("Europe/Rome");
   TimeZone.setDefault(currentTimeZone);
   }
 String data = "";
 String isoShortDate = "";
 File provaFile = new File(filePath);
 // A missing file has lastModified 0, which is formatted as the epoch in the default zone.
 Date modificationDate = new Date(provaFile.lastModified());
 SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
 isoShortDate = sdf.format(modificationDate);
 data = isoShortDate;

 return data;
}

private String buildDataLine()
{
  LogError.getLogError().debug("Autentica - impostaDati: inizio ");
  String fileStats = "";
  String fileName = "";
  String digitalSign="";
  File temp = new File(fileName2);

  try
  {

    // The control record is built only when both flagRecordX and verificaXML_absolute are true.
    // Otherwise the signature is the file's first line.
    if ((flagRecordX==true) && (verificaXML_absolute==true))
       digitalSign = buildControlRecord();
    else
       digitalSign = leggiPrimaRiga(fileName2);

    // Pads the fiscal code to 16 characters, e.g. "ABC" plus 13 spaces. The trimmed code must be
    // at most 16 characters, or loffset goes negative and substring throws.
    int loffset =16-(fileNameText.trim().length());
    String paddedName = fileNameText.trim() + ("                     "   .substring(0, loffset));
    // Data line: padded code, office code, record and CR LF. signFile passes it to makeSign as the
    // header, and an IOException above leaves it empty, reported as AU-03.
    fileStats = paddedName + fieldSeparator + digitalSign + "\r\n";
    }
  catch (IOException ex) { return fileStats; }

 LogError.getLogError().debug("Autentica - impostaDati: fine dati <" + fileStats +">");
 return fileStats;
}

private boolean loadRecordLength()
{

     LogError.getLogError().debug("Autentica - impostaLunghezzaFile: inizio ");
     boolean esito = true;
     Integer record = new Integer(0);
     LogError.getLogError().debug("Autentica - impostaLunghezzaFile: nomeGestoreClasse <" + gestoreClassName +">");

         // With a handler class, getLunghezza is called by reflection on an instance built with
         // (codiceFornitura, "C"); a failure or a zero result returns false. Without a handler the
         // length is 4000.
         if (!gestoreClassName.equals(""))
         {

         try
         {

          ClassRunner eseguiClasse = new ClassRunner(classLoader,gestoreClassName,"getLunghezza");
          eseguiClasse.setNumArgConstructor(2);
          eseguiClasse.addArgConstructor(codiceFornitura);
          eseguiClasse.addArgConstructor(new String("C"));
          eseguiClasse.createInstance();
          eseguiClasse.setNumberOfArguments(0);
          record = (Integer) eseguiClasse.invokeMethod();
          eseguiClasse = null;

          }
          catch (Throwable err)
          {
              esito = false;
          err.printStackTrace();
          }

          // On failure record stays 0, so recordLength keeps its previous value.
          if(record.intValue()!=0){
             recordLength=record.intValue();
           }
          else{
              esito = false;
             }
        }
        else
          recordLength=4000;

 LogError.getLogError().debug("Autentica - impostaLunghezzaFile: lunghezzaRecordFile <" + String.valueOf(recordLength) +">");

 LogError.getLogError().debug("Autentica - impostaLunghezzaFile: fine - esito <" + esito +">");

 return esito;
}

private void findGestoreClass()  throws Throwable
{
    try
    {
        gestoreClassName = "";
        // Codes whose part from index 3 is "98", e.g. "UNI98", get the class code "xxxxx" and no
        // handler name, so loadRecordLength falls back to 4000.
        if(!(codiceFornitura.substring(3)).equals("98"))
        {
            CercaClasse recuperaClasse = new CercaClasse();
            classNameCode = recuperaClasse.getClasse(codiceFornitura,"C");
            gestoreClassName = recuperaClasse.getNomeGestoreClasse();
            System.out.println ( "classe : "+ classNameCode +"       nomeGestoreClasse :"+gestoreClassName);
            classLoader = new LocalClassLoader(".");
        }else{
             classNameCode = "xxxxx";
            }
    }
    catch(Throwable err)
    {
        throw err;
    }
}

private void setFileName(){
LogError.getLogError().debug("Autentica - impostaNomeFile");

// Unmanaged types always get 26.
maxNameLength = 26;


if (!codiceFornitura.startsWith("XXXXX")){
  if (authList.getLunghezzaNomeFile(codiceFornitura).equals("0")){
    maxNameLength = 8;
  }
}


getNameDialog().setTitle("Autentica singolo file - " + fileName);
//Tipo record dal file di configurazione
chosenFile = "";

int len = baseFileName.length();
String proposedName;

if(len > maxNameLength){
    proposedName = baseFileName.substring(0,maxNameLength);
}else{
    proposedName = baseFileName;
}

// Proposed output path, checked below to warn about overwriting.
String signedFilePath = Userinfo.getInvio()+proposedName+".ccf";
File fileSigned = new File(signedFilePath);


getEmptyLabel().setFont(new Font("dialog",0,14));
getSpacerLabel3().setFont(new Font("dialog",0,14));
getLabel23().setFont(new Font("dialog",0,14));
getLabel23().setText("");
getListButton().setVisible(false);

// Record type used to count and list documents; empty when the supply has none, which leaves the
// Lista button hidden.
chosenFile=authList.getTipoRecord(codiceFornitura).trim();

      File prova = new File(filePath);

// Records are counted only in files under 200000 bytes; otherwise documentCount is -1 and the
// count is left out of the text.
if((!chosenFile.equals("")) && (prova.length() < 200000)){
  documentCount = contaElementiListaCF(filePath,chosenFile);
  }else{
  documentCount = -1;
}


getEmptyLabel().setText("        Al  termine della fase di autentica verra' creato  un file con");
getSpacerLabel3().setText("        estensione \" ccf \".");
if(!chosenFile.equals("")){

  getListButton().setVisible(true);
  getEmptyLabel().setFont(new Font("dialog",1,14));
  getSpacerLabel3().setFont(new Font("dialog",1,14));
  getLabel23().setFont(new Font("dialog",1,14));
  if(documentCount != -1){
    if( documentCount == 1){
          getSpacerLabel3().setText("        estensione \" ccf \"  (contenente un solo documento).");
    	}else{
  	      getSpacerLabel3().setText("        estensione \" ccf \"  (contenente "+documentCount+" documenti).");
  	}
  }
  getLabel23().setText("        Per verificarne il contenuto premere  \"Lista\".");

}


getLabel24().setText("        L'applicazione, in genere, propone per tale file lo stesso nome del file");
getSpacerLabel7().setText("        selezionato eventualmente troncato ai primi " + maxNameLength + " caratteri. ");
getSpacerLabel8().setText("        Tuttavia e' possibile attribuire al file autenticato un nome diverso da");
getSpacerLabel9().setText("        quello proposto.");
getLabel61().setText("");
getLabel62().setText("");
getSpacerLabel16().setText("");
getSpacerLabel17().setText("");
// An invalid proposed name is flagged; the overwrite warning is shown only for a valid one.
boolean okName = isValidCode(proposedName);

if(!okName){

     getLabel61().setText("        ATTENZIONE!  Il nome del file da autenticare deve essere");
     getLabel62().setText("        composto solo da numeri  e/o  lettere non accentate. Pertanto");
     getSpacerLabel16().setText("        e' necessario attribuire un nome diverso da quello proposto.");


}


if ((fileSigned.exists()) && (okName))
{
 		getLabel61().setText("        ATTENZIONE!  "+
        	"Esiste gia' un file autenticato con il nome proposto: ");
        getLabel62().setText("        "+proposedName+".ccf."+"   Se si procede nella elaborazione il file che verra'");
 		getSpacerLabel16().setText("        generato andra' a sovrascrivere quello precedente.");

}

// The field is prefilled; checkFileNameLength reads it back when OK is pressed.
getIdentFileField().setText(proposedName);
getNameDialog().setModal(true);
centerComponent (getNameDialog(),80,20);
getNameDialog().show();


}


  private void setOperationMode(int mode){
    // Stores the attention-dialog answer for the code that opened the dialog.
    dialogResult = mode;
  }


private boolean checkSedeSecondaria(String appoFileName)
    {
        boolean esitoOk=false;
        signedFileCf="";
        signedFileSede="";

        String cfSede = certManager.getCF().trim().toUpperCase();
        System.out.println("CF_SEDE: " + cfSede);
        System.out.println("CF_fileFirmato: " + signedFileCf);
        System.out.println("SEDE_fileFirmato: " + signedFileSede);

        // Splits "CODE-OFFICE" into signedFileCf and signedFileSede; only office "000" passes.
        int pos=cfSede.indexOf("-");
        if(pos!=-1)
        {
            signedFileCf=cfSede.substring(0, pos);
            signedFileSede=cfSede.substring(pos+1);
        }
        else
        {
            signedFileCf=cfSede;
            signedFileSede="000";
        }

        System.out.println("CF_fileFirmato: " + signedFileCf);
        System.out.println("SEDE_fileFirmato: " + signedFileSede);

        if(! signedFileSede.trim().equals("000"))
        {
            getTextErrorDialog().setTitle("Errore");
            textErrorDialog.setTesto(    "Attenzione!\nIl file selezionato risulta firmato da un utente"+
                                    "\nche non e' definito come sede principale,"+
                                    "\nma come sede secondaria (sede: " + signedFileSede + ")."+
                                    "\nL'utente non puo' utilizzare questo certificato"+
                                    "\nper firmare dei file che devono essere"+
                                    "\npredisposti per la trasmissione telematica.");

            centerComponent (textErrorDialog,120,30);
            textErrorDialog.show();
            dispose();
            return esitoOk;//false
        }

       return true;
    }

    /**
     * Registra i listener dei componenti.
     */
  private void addListeners()
  {
      // This object is the single listener for all buttons and windows; actionPerformed and
      // windowClosing dispatch on the event source.
      addWindowListener(this);
      getContinueButton().addActionListener(this);
      getCancelButton2().addActionListener(this);
      getHelpButtonSecond().addActionListener(this);
      getMessageDialog().addWindowListener(this);
      getCloseButton().addActionListener(this);
      getAttentionDialog().addWindowListener(this);
      getCancelButton().addActionListener(this);
      getAuthButton().addActionListener(this);
      getEnvironmentDialog().addWindowListener(this);
      getHelpButtonThird().addActionListener(this);
      getHelpButton().addActionListener(this);
      getNameDialog().addWindowListener(this);
      getCancelButtonSimple().addActionListener(this);
      getListButton().addActionListener(this);
      getOkButton().addActionListener(this);
      getHelpButtonFourth().addActionListener(this);
      getOkButtonAlt().addActionListener(this);
      getCancelButtonAlt().addActionListener(this);

      getSignChoiceDialog().addWindowListener(this);

      bindProductionGroup();
      bindTrialGroup();

   }


    private void initialize()
    {
        setName("SeqAutenticaFile");
        setDirectory("controllati");
        setLayout(null);
        addListeners();
        // The absolute documenti/controllati directory replaces the relative one set above.
        setDirectory(CurrentDirectory.getRoot()+"documenti"+fileSeparator+"controllati");

    }

    public void inizializza()
    {

       // Fresh options each time, so later changes to them are picked up.
       this.optionManager = new OptionManager();

       getCorso().SetValue(0L);
       setDirectory(CurrentDirectory.getRoot()+"documenti"+fileSeparator+"controllati");
       setFile("");
       centerComponent (this,80,10);
    }


public boolean leggiCertif(){
   try{
         // Values shorter than 8 characters after trim are refused before the keystore is opened.
         // The method still returns true, but enabled is left false.
         if(keystorePath.trim().length() < 8 ){
             enabled=false;
          getProcessingDialog().dispose();
          getErrorDialog();
          errorDialog.cancellaRighe();
          errorDialog.setRiga1("ATTENZIONE!");
          errorDialog.setRiga2("La password risulta");
          errorDialog.setRiga3("errata in quanto inferiore");
          errorDialog.setRiga4("ad 8 caratteri.");
          centerComponent (errorDialog,120,30);
          errorDialog.show();
          return true;
         }
             enabled=true;
             // Opens UTENTE.KS in the options directory with the typed secret and takes the cipher
             // certificate.
             String userFile = optionManager.getFloppyJava()+"UTENTE.KS";
             keystoreManager = new GestoreKeystore(userFile, keystorePath);
             gestCertifAppo = keystoreManager.getX509Cifra();
             System.out.println("*** Validità del certificato : " + gestCertifAppo.getEndValidity()) ;
         // Status 8 (expired) warns but lets the user go on: 3 closes the chooser, any other
         // answer but 1 reopens it, and 1 continues.
         if(gestCertifAppo.getValidityStatus()==8) {
            getProcessingDialog().dispose();
            System.out.println("Certificato scaduto il  " + gestCertifAppo.getEndValidity());
            getAttentionDialog();
            clearFields();
                retryCount = 1;
                etichettaMessaggio4.setFont(new Font("dialog",1,14));
                etichettaMessaggio1.setFont(new Font("dialog",0,14));
                etichettaMessaggio1.setText("  ");

                etichettaMessaggio2.setText(" Attenzione! Il certificato dell'utente e' scaduto il "+ gestCertifAppo.getEndValidity() +".");

                etichettaMessaggio3.setText("");
                etichettaMessaggio4.setText(" Cio' potrebbe comportare lo scarto del file. ");
                etichettaMessaggio5.setText(" Per autenticare comunque il file premere \"Continua\", altrimenti");
                etichettaMessaggio6.setText(" premere \"Annulla\".  Per ulteriori informazioni premere \"?\".");
                if(CostantiGlobali.SistemaOp.equals("MAC")||CostantiGlobali.SistemaOp.equals("AIX"))
                 getAttentionDialog().setSize(600,245);
                else
                 getAttentionDialog().setSize(550,245);
                attentionDialog.setModal(true);
                centerComponent (attentionDialog,70,30);
                getAttentionDialog().setTitle("Autentica singolo file - " + fileName);

                attentionDialog.show();
                retryCount = 0;


                if(CostantiGlobali.SistemaOp.equals("MAC")||CostantiGlobali.SistemaOp.equals("AIX"))
                 getAttentionDialog().setSize(520,245);
                else
                 getAttentionDialog().setSize(470,245);

                etichettaMessaggio4.setFont(new Font("dialog",0,14));
                etichettaMessaggio1.setText("");
                getAttentionDialog().dispose();
                if(dialogResult == 3){
                      dispose();
                      return false;
                }
                if(dialogResult != 1){
                      show();
                      return false;
                }

         }
				//Prelevo codice fiscale e sede dal certificato.
				String codFiscale = gestCertifAppo.getCF();

				// Splits the code at the dash, e.g. "CODE-002" gives certCf "CODE" and certSede
				// "002"; with no dash the office is "000".
				if(codFiscale.indexOf("-") !=-1)
				{
					certCf = codFiscale.substring( 0, codFiscale.indexOf("-") );
					certSede = codFiscale.substring( codFiscale.indexOf("-")+1 );
				}
				else
				{
					certCf = codFiscale;
					certSede = "000";
				}
             return true;
     }catch(GestoreKeyStoreException gkse){

            getProcessingDialog().dispose();
           getErrorDialog();
           errorDialog.cancellaRighe();
           errorDialog.setRiga1("ATTENZIONE!");
           errorDialog.setRiga2("Errore n. "+gkse.getErrornum());
           errorDialog.setRiga3(gkse.getMessaggio());
           errorDialog.setRiga4("");
           centerComponent (errorDialog,120,30);
           errorDialog.show();
            // Error 10 leaves this dialog open and returns true with enabled false. Every other
            // keystore error disposes it and returns false.
            if (gkse.getErrornum()==10){
                enabled=false;
            return true;
            }

            dispose();
            return false;

            }catch (Exception ex){
               System.out.println("Eccezione: "+ex);



           getProcessingDialog().dispose();
           getErrorDialog();
           errorDialog.cancellaRighe();
           errorDialog.setRiga1("ATTENZIONE!");
           errorDialog.setRiga2("Errore n. : 999-AU");
           errorDialog.setRiga3("Errore  nella  lettura  del ");
           errorDialog.setRiga4("certificato  dell' utente.  ");

           centerComponent (errorDialog,120,30);
           errorDialog.show();
           dispose();

            return false;
        }
}

	private String leggiPrimaRiga(String arg) throws IOException {
		BufferedReader buff = null;
		String riga = "";
		try {
			buff = new BufferedReader(new FileReader(arg));
		} catch (FileNotFoundException e) {
			throw e;
		}
		try {
			// Returns null for an empty file.
			riga = buff.readLine();
			buff.close();
			return riga;
		}
		catch (IOException e) {
			buff.close();
			throw e;
		}
	}

	// Returns 1 when the first record ends with CR followed by LF (or 0x15), 0 otherwise
	private int rilevaFineRiga(String nomefile) throws IOException {
		int ritorno = 0;
		int k = 0;
		byte[] buffer = new byte[65335];
		byte[] buffercop = null;
		File file = new File(nomefile);
		int dim = this.recordLength;
		System.out.println("size : " + dim);
		FileInputStream stream = null;
		try {
			stream = new FileInputStream(file);
		} catch (IOException e) {
			throw e;
		}
		buffercop = new byte[dim];
		try {
		while (k < dim) {
			try {
				// One read normally covers the first record; its last two bytes, at dim-2 and
				// dim-1, must be 13 then 10 or 21. E.g. with dim 1900 these are bytes 1898 and
				// 1899. dim must not exceed the 65335-byte buffer.
				int sub = stream.read(buffer, 0, 65335);
				for (int i = 0; i < dim; i++) buffercop[k + i] = buffer[i];
				k = k + sub;
				byte carlastc1 = buffercop[dim - 1];
				byte carlastc2 = buffercop[dim - 2];
				if ((buffercop[dim - 1] == (byte) 10 || buffercop[dim - 1] == (byte) 21) && buffercop[dim - 2] == (byte) 13) {
					ritorno = 1;
				}
			} catch (IOException e) {
				throw e;
			}
		}
		} finally {
			stream.close();
		}
		try {
			stream.close();
			return ritorno;
		}
		catch (IOException e) {
			throw e;
		}

	}

	private boolean leggiIntestazioneFile(String arg) {
		BufferedReader buff = null;
		try {

			buff = new BufferedReader(new FileReader(arg));
			String str = "";
			str = buff.readLine();
			if (str == null) { buff.close(); return false; }
			amountText = "";
			codiceSuffisso = "";

			// First line layout: fiscal code in columns 0 to 15, office in 17 to 19. A shorter
			// line throws, and the method returns false with the fields possibly left empty.
			amountText = str.substring(0, 16).trim().toUpperCase();
			codiceSuffisso = str.substring(17, 20).trim();

			buff.close();

		} catch (Throwable exce) {
			try { if (buff != null) buff.close(); } catch (IOException e) {}
			return false;
		}
		return true;
	}

	private String leggiCodiceFornitura(String arg) throws Throwable {
		codiceFornitura = "";
		String riga = "";
		recordLength = 0;
		dimensioneRiga = 0;
		pendingText = "";
		controlVersion = "";
		moduleDate = "";

		BufferedReader buff = null;
		try {
			buff = new BufferedReader(new FileReader(arg));
			StringBuffer strTot = new StringBuffer();
			riga = buff.readLine();
			// The supply code is in columns 15 to 19, but for the listed service codes in columns
			// 17 to 21 it is taken from there instead.
			String servizio = riga.substring(17, 22);
			if (!riga.equals("")) {
				codiceFornitura = riga.substring(15, 20);
				if (servizio.equals("73098") ||
						servizio.equals("UNI98") ||
						servizio.equals("75098") ||
						servizio.equals("76098") ||
						servizio.equals("77098") ||
						servizio.equals("76198") ||
						servizio.equals("SCE98") ||
						servizio.equals("IVA98")) 
				{
					codiceFornitura = riga.substring(17, 22);
				}
				// Offsets for the supplier code (field 1), control version (2) and module date (3)
				// come from authList; -1 means the field is absent for that supply.
				pendingText = riga
						.substring(
								authList.getStart(codiceFornitura, 1),
								authList.getEnd(codiceFornitura, 1)).trim();
				int start = authList.getStart(codiceFornitura, 2);
				if (start != -1) controlVersion = riga.substring(start, authList.getEnd(codiceFornitura, 2))
						.trim();
				start = authList.getStart(codiceFornitura, 3);
				if (start != -1) moduleDate = riga.substring(start, authList.getEnd(codiceFornitura, 3)).trim();
				documentType = codiceFornitura;
				// Record length is the first line plus CR LF, and the second line's length plus 2
				// goes to dimensioneRiga. A one-line file leaves str2 null, which lands in the
				// catch below.
				recordLength = riga.length() + 2;
				String str2 = buff.readLine();
				dimensioneRiga = str2.length() + 2;
			}

			buff.close();

		} catch (Throwable e) {
			e.printStackTrace();
			try { if (buff != null) buff.close(); } catch (IOException ex) {}
			getAttentionDialog();
			this.clearFields();
			// retryCount is 1 only while this warning is on screen.
			retryCount = 1;
			etichettaMessaggio4.setFont(new Font("dialog", Font.BOLD, 14));
			etichettaMessaggio3.setFont(new Font("dialog", Font.BOLD, 14));
			etichettaMessaggio1.setFont(new Font("dialog", Font.PLAIN, 14));
			etichettaMessaggio1.setText(" Attenzione! Il tipo di documento (" + codiceFornitura + ") contenuto nel file selezionato");
			etichettaMessaggio2.setText(" non risulta gestito dalla versione corrente dell'applicazione \"Entratel\".");
			etichettaMessaggio3.setText(" Cio' potrebbe comportare lo scarto del file nel caso in cui non sia");
			etichettaMessaggio4.setText(" possibile effettuare l'invio per tale tipologia di documento. ");
			etichettaMessaggio5.setText(" Per autenticare comunque il file premere \"Continua\", altrimenti");
			etichettaMessaggio6.setText(" premere \"Annulla\".  Per ulteriori informazioni premere \"?\".");
			if(CostantiGlobali.SistemaOp.equals("MAC") || CostantiGlobali.SistemaOp.equals("AIX"))
				getAttentionDialog().setSize( 600,245);
			else
				getAttentionDialog().setSize(550,245);
			attentionDialog.setModal(true);
			centerComponent(attentionDialog, 70, 30);
			getAttentionDialog().setTitle("Autentica singolo file - "+fileName);
			attentionDialog.show();
			retryCount = 0;
			
			if(CostantiGlobali.SistemaOp.equals("MAC") || CostantiGlobali.SistemaOp.equals("AIX"))
				getAttentionDialog().setSize( 520,245);
			else
				getAttentionDialog().setSize(470,245);
			
			etichettaMessaggio4.setFont(new Font("dialog", Font.PLAIN, 14));
			etichettaMessaggio3.setFont(new Font("dialog", Font.PLAIN, 14));
			etichettaMessaggio1.setText("");
			getAttentionDialog().dispose();
			// Returns a marked code: "XXXXX" plus the code when the user continues (1), "00000"
			// plus the code otherwise, after closing (3) or reopening the chooser.
			String codiceNonGestito = "00000" + codiceFornitura;

			if (dialogResult == 3) {
				dispose();
				return codiceNonGestito;
			}
			if (dialogResult == 1) {
				return "XXXXX" + codiceFornitura;
			}
			show();
			return codiceNonGestito;
		}
		return codiceFornitura;
	}

	
	private String leggiIntestazioneXml(String arg) throws Throwable, XMLException {
		codiceFornitura = "";
		flagRecordX = false;
	
		erroreLettura = false;
		controlVersion = "";
		moduleDate = "";
		// XML has no fixed records; 9999 for both lengths means dimensioneRiga selects the 5 MB
		// limit in signFile.
		recordLength = 9999;
		dimensioneRiga = 9999;
		try {
		hashManager = new HashCodeManagerXML(arg);
		hashManager.setEnabledWriting("AUTENTICA");
		int esitoLettIntest = hashManager.leggiIntestazione();
		System.out.println("esito leggi intestazione - autentica: " + esitoLettIntest);

		// -2 marks the code "00000" and -1 leaves it empty; both set erroreLettura and close the
		// chooser.
		if (esitoLettIntest == -2) {
			this.getErrorDialog().setTitle("Errore");
			errorDialog.cancellaRighe();
			errorDialog.setRiga1("Errore nella lettura del file in formato XML.");
			errorDialog.setRiga2("Impossible effettuarne l'autenticazione.  Si");
			errorDialog.setRiga3("consiglia di verificare che il contenuto del ");
			errorDialog.setRiga4("file sia conforme alle specifiche tecniche.");
			errorDialog.setModal(true);
			centerComponent(errorDialog, 120, 30);
			errorDialog.show();
			dispose();
			codiceFornitura = "00000";
			erroreLettura = true;
			return codiceFornitura;
		}
		else if (esitoLettIntest == -1) {
			this.getErrorDialog().setTitle("Errore");
			errorDialog.cancellaRighe();
			errorDialog.setRiga1("Errore nella lettura del file in formato XML.");
			errorDialog.setRiga2("Impossible effettuarne l'autenticazione.  Si");
			errorDialog.setRiga3("consiglia di verificare che il contenuto del ");
			errorDialog.setRiga4("file sia conforme alle specifiche tecniche.");
			errorDialog.setModal(true);
			centerComponent(errorDialog, 120, 30);
			errorDialog.show();
			dispose();
			erroreLettura = true;
			codiceFornitura = "";
			return codiceFornitura;
		}
		else {
			this.headerManager = new GestioneIntestazioneXML();
			headerManager = hashManager.getIntestazione();
			codiceFornitura = headerManager.getCodiceFornitura();
			pendingText = headerManager.getCodiceFiscaleFornitore();
			prefix = headerManager.getTipoFornitore();
			// Supplies whose record type is "X" are managed XML.
			if (authList.getTipoRecord(codiceFornitura).equals("X")) {
				flagRecordX = true;
			}

		}

		documentType = codiceFornitura;
		}catch(XMLException  e){
			System.out.println("eccezione durante la lettura dell'intestazione");
			e.printStackTrace();
			// A header parse failure returns a 10-character marked code, so scriviHeader takes its
			// last 5 characters as the type.
			codiceFornitura = "XXXXX00000";
			System.out.println("codiceFornitura: " + codiceFornitura);
			
			return codiceFornitura;
		}catch(Throwable g){
			System.err.println("errore "+g);
		}
	    return codiceFornitura;
	}

	private String leggiUltimaRiga() throws IOException {
		// Offset of the last record; e.g. 10 records of 1900 bytes give 17100.
		// RandomAccessFile.readLine reads bytes as single characters, and only the first one is
		// tested.
		long a = (new File(filePath)).length() - recordLength;
		RandomAccessFile buffin = new RandomAccessFile(filePath, "r");
		String riga = "";
		try {
			buffin.seek(a);
			riga = buffin.readLine();
			buffin.close();
			return riga;
		}
		catch (IOException e) {
			buffin.close();
			throw e;
		}
	}

	private String leggiTipoDocumento(String arg) {
		BufferedReader buff = null;
		String temp = "";
		String tipo = "0";
		String path = CurrentDirectory.getRoot() + "prog" + fileSeparator;
		File file = new File(path + "tipodic.txt");
		if (!(file.exists())) {
			tipo = "0";
			return tipo;
		}
		try {
			buff = new BufferedReader(new FileReader(CurrentDirectory.getRoot() + "prog" + fileSeparator + "tipodic.txt"));
			StringBuffer strTot = new StringBuffer();
			temp = buff.readLine();
			if (temp == null) {
				buff.close();
				return tipo;
			}
			while (temp != null) {
				// Each line's key runs up to its first space and its type is the character at
				// column 70; the last matching line wins. A line without a space throws, ending
				// the scan with the type found so far.
				if (arg.equals(temp.substring(0, temp.indexOf(" ")))) {
					tipo = temp.substring(70, 71);
				}
				temp = buff.readLine();
			}
			buff.close();
			return tipo;
		} catch (Throwable e) {
			try { if (buff != null) buff.close(); } catch (IOException ex) {}
		}
		return tipo;
	}

	public static void main(String[] args) {
		try {
			// Standalone launch of the chooser; an optional window-closing helper is looked up by
			// name and skipped when absent.
			SeqAutenticaFileNew fd = new SeqAutenticaFileNew(new Frame());
			fd.setModal(true);
			try {
				Class windowCloserClass = Class.forName("com.ibm.uvm.abt.edit.WindowCloser");
				Class fdClass = Window.class;
				windowCloserClass.getConstructor(new Class[] { fdClass }).newInstance(new Object[] { fd });
			} catch (Throwable ex) {
			}
			fd.setVisible(true);

		} catch (Throwable e) {
			System.err.println("Exception occurred in main() of java.awt.FileDialog");
			e.printStackTrace(System.out);
		}
	}

	private void azzeraStato() {
	}

	public void OkLunghezzaNome() {
		int len = baseFileName.length();
		dialogResult = 0;
		// Names over 8 characters are warned about and shown truncated, e.g. "DICHIARAZIONE" as
		// "DICHIARA"; 3 closes, any answer other than 1 reopens the chooser.
		if (len > 8) {
			getAttentionDialog();
			this.clearFields();
			etichettaMessaggio2.setText("      Attenzione!   Il nome  del file ha  una lunghezza");
			etichettaMessaggio3.setText("      superiore ad 8 caratteri.   Se  si  procede  nella");
			etichettaMessaggio4.setText("      elaborazione il nome del file che verr\u00e0 generato");
			etichettaMessaggio5.setText("      sar\u00e0  troncato  in:                              ");
			etichettaMessaggio6.setFont(new Font("dialog", Font.BOLD, 14));
			etichettaMessaggio6.setAlignment(Label.CENTER);
			etichettaMessaggio6.setText(baseFileName.substring(0, 8));
			attentionDialog.setModal(true);
			centerComponent(attentionDialog, 100, 30);
			getAttentionDialog().setTitle("Autentica singolo file - "+fileName);
			attentionDialog.show();
			if (dialogResult == 3) {
				dispose();
				return;
			}
			 else if (dialogResult !=1) {
				 show();
				 return;
			}
			controllaEsistenzaFile();
		}
		else controllaEsistenzaFile();
		
	}

	private void aggiornaProgresso(PCorso c) {
		String baseFileNameCorso = "";
		if(baseFileName.length()>30 ) 
			baseFileNameCorso = baseFileName.substring(0,30); 
		else baseFileNameCorso=baseFileName;
		// 65 steps of 300 ms (about 19.5 s) from 0 to 64 %; updateProgress continues from 65.
		for(int i=0; i<65; i++){
			c.SetValue(i);
			String riga1 = "Autenticazione del file " +baseFileNameCorso+ " in corso... " +i +" %";
			this.getCorso().setCommento1(riga1);
			try {
				Thread.sleep(300);
			} catch (InterruptedException ex) {
			}
		}

	}

	public void run() {
		// Dispatch on faseOperazione. Several threads may run this method at once, each with the
		// phase that was current when it started.
		if (faseOperazione == 1) {
			this.signFile();
		}
		else if (faseOperazione == 2) {
			this.waitForGeneration();
		}
		else if (faseOperazione == 3) {
			{
				DElaborazioneInCorso attesa = getProcessingDialog();
				try {
					Thread.sleep(1000);
					// XML lists come from writeFornituraListFile and others from
					// scriviElencoDocumenti; both write listaut.
					if (flagRecordX) writeFornituraListFile(filePath,chosenFile);
					else scriviElencoDocumenti(filePath,chosenFile);
					while (!attesa.isVisible()) Thread.yield();
					// Waits until the processing dialog is visible before disposing it, because
					// the dialog is shown only after this thread starts.
					attesa.dispose();
					attesa.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				} catch (Throwable e) {
					attesa.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}

			}
		}
		if (faseOperazione == 4) {
			{
				DElaborazioneInCorso attesa = this.getProcessingDialog();
				try {
					Thread.sleep(1000);
					boolean risposta=false;
					if (finishedFlag) {
						risposta = loadUserCertificates();
					} else {
						risposta = leggiCertif();
					}
					attesa.dispose();
					attesa.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					// A failed certificate load stops here after the processing dialog is closed;
					// when disabled, the insert-disk dialog is shown before ButtonConfirmPushed_actionPerformed.
					if (!risposta) return;
					if (!enabled) {
						this.getInsertDiskDialog().setVisible(true);
						ButtonConfirmPushed_actionPerformed();
					} else
						showAuthDialog();
				} catch (Throwable ex) {
					attesa.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}

			}
		}
	
	}

	private void selezionaCertificato() {
		// Returns -1 when nothing is selected; elementAt then throws, and handleException drops
		// the click.
		int riga = (getFileList()).getSelectedIndex();
		certificateManager = (GestoreCertificato) certificateList.elementAt(riga);

		this.showAuthDialog();
	}

	
	// Writes the ".ccf" file: a 10-character header followed by the content of "fileappo"
	private void scriviHeader() throws IOException {
		LogError.getLogError().debug("Autentica - scriviHeaderNew: inizio ");
		// Reads "fileappo" from the working directory in full.
		File filefornxml = new File("fileappo");
		int fornxmllength = (int) filefornxml.length();
		byte[] fornitura = new byte[fornxmllength];

		RandomAccessFile arch_fornitura = new RandomAccessFile("fileappo", "r");
		try {
		arch_fornitura.read(fornitura);

		byte[] nuovaForn = new byte[fornxmllength + 10];
		String header = "";
		String stato = "*";
		String prefisso = "*";
		String identificativo = "*N";
		if (alreadySigned || finishedFlag) identificativo = "FN";
		String amb = "";
		if (environment == "test") amb = "T";
		else amb = "*";
		// For 10-character marked codes the real type is the part after the marker.
		if (codiceFornitura.startsWith("XXXXX")) {
			if (codiceFornitura.length() == 10) documentType = codiceFornitura.substring(5);
			else documentType = "XXXXX";
		}
		// 10-byte header: 5-character type, "T" for test or "*", "*", "*", then "FN" for signed or
		// smart-card files or "*N" otherwise. E.g. type "ABCDE" in test gives "ABCDET***N".
		header = documentType + amb + stato + prefisso + identificativo;
		LogError.getLogError().debug("Autentica - scriviHeaderNew: testata <" + header + ">");
		byte[] h = header.getBytes();

		int j = 0;
		int len = 0;
		for (j = 0; j < 10; j++) {
			nuovaForn[j] = h[j];
		}

		for (j = 0; j < fornxmllength; j++) {
			nuovaForn[j + 10] = fornitura[j];
		}
		String nomeFornituraTrunc = "";
		len = baseFileName.length();
		// After checkFileNameLength the name is at most 26 characters, so on that path the
		// 30-character cut leaves it whole.
		if (len > 30) {
			nomeFornituraTrunc = baseFileName.substring(0, 30);
		}
		else
			nomeFornituraTrunc = baseFileName;

		errorText = Userinfo.getInvio() + nomeFornituraTrunc + ".ccf";
		File fileout = new File(errorText);
		FileOutputStream fileoutput = null;
		fileoutput = new FileOutputStream(fileout);
		try {
		fileoutput.write(nuovaForn, 0, fornxmllength + 10);
		} finally {
		fileoutput.close();
		}
		} finally {
		arch_fornitura.close();
		}

		LogError.getLogError().debug("Autentica - scriviHeaderNew: fine ");
	}

	private boolean scriviElencoDocumenti(String arg,String tipoRecord) {
		String riga = "";
		boolean ritorno = false;
		int conta = 0;
		int fine = 0;
		BufferedReader buff = null;
		// listaut in the working directory is rebuilt from scratch.
		File file = new File("listaut");
		if (file.exists()) file.delete();
		RandomAccessFile scrivi = null;
		try {
			buff = new BufferedReader(new FileReader(arg));
			scrivi = new RandomAccessFile("listaut", "rw");

			riga = buff.readLine();
			String strTot = "";
			extraInfo = "";
			conta = 0;
			extraInfo = "\nElenco dei documenti di tipo \"" + codiceFornitura + "\" presenti nel file :\n" + arg;
			scrivi.writeBytes(extraInfo + "\n");
			// The count line comes first when setFileName counted; FTR, FRV, FR1 and FR2 are
			// reported as a single document.
			if (documentCount != -1) {
				if (documentCount == 1 || codiceFornitura.startsWith("FTR") || codiceFornitura.startsWith("FRV")
						|| codiceFornitura.startsWith("FR1") || codiceFornitura.startsWith("FR2"))
					extraInfo = "\nE' stato individuato un solo documento.";
				else
					extraInfo = "\nSono stati individuati " + documentCount + " documenti.";
				scrivi.writeBytes(extraInfo + "\n");
			}
			extraInfo = "\n" + authList.getTestata(codiceFornitura).trim();
			scrivi.writeBytes(extraInfo + "\n\n");
			while (riga != null && fine == 0) {
				if (riga.substring(0, 1).equals(tipoRecord)) {
					strTot = authList.getDescrizione(riga, codiceFornitura);
					conta++;
					ritorno = true;
					scrivi.writeBytes(strTot.trim() + "\n");
				}
				// these supply types hold a single document: stop after the first match
				if (codiceFornitura.startsWith("FTR") || codiceFornitura.startsWith("FR1") || codiceFornitura.startsWith("FR2")) {
					if (riga.substring(0, 1).equals(tipoRecord)) {
						fine = 1;
					}
				}
				riga = buff.readLine();
			}
			buff.close();
			extraInfo = "";
			// Without a prior count, the number of matched records is appended at the end.
			if (documentCount == (-1) && conta > 0) {
				if (conta == 1) {
					extraInfo = "\nE' stato individuato un solo documento.";
				}
				else
					extraInfo = "\nSono stati individuati " + conta + " documenti.";
				scrivi.writeBytes(extraInfo + "\n");
			}

			scrivi.close();
		// No matching record deletes the list and returns false.
		if (conta == 0) {
			file.delete();
			ritorno = false;
		}
		} catch (Throwable e) {
			try { if (buff != null) buff.close(); } catch (IOException ex) {}
			try { if (scrivi != null) scrivi.close(); } catch (IOException ex) {}
			file.delete();
			ritorno = false;
		}
		return ritorno;

	}


 	private boolean writeFornituraListFile(String fileName1, String fornitura)
 	{
 		System.out.println("****************** scriviListaCF_XML: inizio ");
 		boolean flag = false;
 		File file = new File("listaut");
 		int i = 0;
 		String s1 = null;
 		String s2 = null;

 		if(file.exists())
 			file.delete();
 		RandomAccessFile randomaccessfile = null;
 		try
 		{
 			randomaccessfile = new RandomAccessFile("listaut", "rw");
 			System.out.println("****************** scriviListaCF_XML: 1 ");
 			xmlReader = new ReadXMLFileSAX(fileName1);
 			System.out.println("****************** scriviListaCF_XML: 2 ");
 			new GestioneIntestazioneXML();
 			System.out.println("****************** scriviListaCF_XML: 3 ");
 			xmlReader.leggiIntestazione();
 			System.out.println("****************** scriviListaCF_XML: 4 ");

 			GestioneIntestazioneXML intestazione = xmlReader.getIntestazione();
 			System.out.println("****************** Intestazione:  " + intestazione);

 			System.out.println("****************** scriviListaCF_XML: 5 ");
 			codiceFornitura = intestazione.getCodiceFornitura().toString();
 			System.out.println("****************** codiceFornitura:  " + codiceFornitura);

 			System.out.println("****************** scriviListaCF_XML: 6 ");
 			// One inner vector per declaration; its first element is the line written to the list.
 			Vector vector = xmlReader.getMultiDichiarazione(codiceFornitura);
 			System.out.println("****************** scriviListaCF_XML: 7 ");
 			int j = vector.size();
 			System.out.println("****************** scriviListaCF_XML: 8 ");
 			String s3 = "";
 			extraInfo = "";
 			String s5 = "";
 			String s6 = "";
 			int k = 0;
 			s3 = "";
 			extraInfo = (new StringBuilder(
 					"\nElenco dei documenti di tipo \"")).append(
 					codiceFornitura).append("\" presenti nel file :\n")
 					.append(fileName1).toString();
 			s6 = extraInfo;
 			randomaccessfile.writeBytes((new StringBuilder(String
 					.valueOf(s6))).append("\n").toString());
 			s3 = authList.getTestata(codiceFornitura);
 			extraInfo = (new StringBuilder("\n")).append(s3.trim())
 					.toString();
 			System.out.println((new StringBuilder(
 					"***************** numDich:")).append(j).toString());
 			System.out.println((new StringBuilder(
 					"***************** testoLista:")).append(extraInfo)
 					.toString());

 			randomaccessfile.writeBytes((new StringBuilder(String
 					.valueOf(extraInfo))).append("\n\n").toString());
 			for (int l = 0; l < j; l++) {
 				Vector vector2 = (Vector) vector.elementAt(l);
 				s5 = (String) vector2.elementAt(0);
 				k++;
 				flag = true;

 				s3 = s5;
 				randomaccessfile.writeBytes((new StringBuilder(String
 						.valueOf(s3.trim()))).append("\n").toString());
 			}

 			extraInfo = "";
 			if (k > 0) {
 				if (k == 1)
 					extraInfo = "\nE' stato individuato un solo documento.";
 				else
 					extraInfo = (new StringBuilder("\nSono stati individuati "))
 							.append(k).append(" documenti.").toString();
 				randomaccessfile.writeBytes((new StringBuilder(String
 						.valueOf(extraInfo))).append("\n").toString());
 			}
 			randomaccessfile.close();
 			if (k == 0) {
 				file.delete();
 				flag = false;
 			}
 		} catch (Throwable throwable) {
 			try { if (randomaccessfile != null) randomaccessfile.close(); } catch (IOException ex) {}
 			file.delete();
 			flag = false;
 		}
 		return flag;
 	}

    // Files without the ".dcm" extension have not been checked: the user must confirm to go on
    private void checkControlledFile()
    {
        if(!caseValue.equals(".dcm") && !caseValue.equals(".DCM"))
        {
            getAttentionDialog();
            clearFields();
            etichettaMessaggio1.setText("      Attenzione!      Il file   non  risulta  controllato.");
            etichettaMessaggio2.setText("      Se  si desidera, comunque, procedere  nella ");
            etichettaMessaggio3.setText("      elaborazione  premere  \"Continua\".            ");
            attentionDialog.setModal(true);
            centerComponent(attentionDialog, 100, 30);
            attentionDialog.show();
            // 3 closes the chooser, any answer other than 1 reopens it, and 1 goes on to the
            // structure checks.
            if(dialogResult == 3)
            {
                dispose();
                return;
            }
            if(dialogResult != 1)
            {
                show();
                return;
            }
            checkFileStructure();
        } else
        {
            checkFileStructure();
        }
    }

    private void showDocumentList()
    {
        getProcessingDialog().setTitle("Attendere ...");
        getProcessingDialog().setLabel3Text("Preparazione");
        getProcessingDialog().setLabel4Text("della  lista.");
        // The name dialog is hidden while a phase-3 thread builds the list.
        getNameDialog().setVisible(false);
        faseOperazione = 3;
        new Thread(this).start();
        getProcessingDialog().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        getProcessingDialog().show();
        progressDialog = null;
        getFileGigantiDialog().setNomeFile("listaut");
        getFileGigantiDialog().setFunzione("");
        getFileGigantiDialog().setTitle(getNameDialog().getTitle());
        getFileGigantiDialog().setSubHeader(listVector, itemsVector);
        getFileGigantiDialog().setHelp((new StringBuilder(String.valueOf(System.getProperty("user.dir"))))
                .append(fileSeparator).append("help").append(fileSeparator)
                .append("10.5.1").toString());
        getFileGigantiDialog().show();
        // Return value 2 goes back to the name dialog.
        if(getFileGigantiDialog().getRitorno() == 2)
            getNameDialog().setVisible(true);
    }

    /**
     * The name must pass isValidCode and be 3 to maxNameLength characters long; both
     * failures show the same message. The limit is 26, or 8 when the supply code does not start
     * with "XXXXX" and authList reports "0" for it, so "ABCDEFGHI" (9 chars) is rejected only
     * under the 8 limit.
     */
    private void checkFileNameLength()
    {
        LogError.getLogError().debug("Autentica - setLunghezzaNomeFile: inizio ");
        // The typed name becomes baseFileName, which later names the .ccf output.
        baseFileName = getIdentFileField().getText().trim();
        maxNameLength = 26;
        if(!codiceFornitura.startsWith("XXXXX") && authList.getLunghezzaNomeFile(codiceFornitura).equals("0"))
            maxNameLength = 8;
        if(!isValidCode(baseFileName))
        {
            getErrorDialog();
            errorDialog.cancellaRighe();
            errorDialog.setRiga1("Il nome  del file  deve essere");
            errorDialog.setRiga2((new StringBuilder("composto da 3 a ")).append(maxNameLength).append(" caratteri").toString());
            errorDialog.setRiga3("di cui solo numeri e/o lettere");
            errorDialog.setRiga4("non accentate.");
            errorDialog.setModal(true);
            centerComponent(errorDialog, 120, 30);
            getErrorDialog().show();
            return;
        }
        if(baseFileName.trim().length() >= 3 && baseFileName.trim().length() <= maxNameLength)
        {
            getNameDialog().dispose();
            controllaEsistenzaFile();
            return;
        }
        getErrorDialog();
        errorDialog.cancellaRighe();
        errorDialog.setRiga1("Il nome  del file  deve essere");
        errorDialog.setRiga2((new StringBuilder("composto da 3 a ")).append(maxNameLength).append(" caratteri").toString());
        errorDialog.setRiga3("di cui solo numeri e/o lettere");
        errorDialog.setRiga4("non accentate.");
        errorDialog.setModal(true);
        centerComponent(errorDialog, 120, 30);
        getErrorDialog().show();
    }

    public void setSelectedValue(int mode)
    {
        dialogChoice = mode;
    }

   public void show()
 	{
 		LogError.getLogError().debug("Autentica - show: inizio");
 		setModal(true);
 		centerComponent(this, 80, 10);
 		setTitle("Autentica - Scegli il file");
 		// Files left from an earlier run in the working directory are removed first.
 		File file = new File("fileappo");
 		File file1 = new File("listaut");
 		if(file.exists())
 			file.delete();
 		if(file1.exists())
 			file1.delete();
 		// Modal: returns after the user picks a file or cancels; getFile() is null on cancel.
 		super.show();
 		dialogResult = 0;
 		if(getFile() == null)
 		{
 			return;
 		} else
 		{
 			String s = (new StringBuilder(String
 					.valueOf(getDirectory()))).append(getFile())
 					.toString();
 			LogError.getLogError().debug((new StringBuilder(
 					"Autentica - show  path: ")).append(s).toString());
 			filePath = s;
 			int i = getFile().length();
 			int j = 0;
 			String s1 = getFile();
 			File file2 = new File(s);
 			// A missing or empty file stops here.
 			if(!file2.exists() || file2.length() == 0L)
 			{
 				getErrorDialog().setTitle("Errore");
 				errorDialog.cancellaRighe();
 				errorDialog.setRiga2("Il file selezionato non esiste");
 				errorDialog.setRiga3("oppure risulta vuoto.");
 				errorDialog.setModal(true);
 				centerComponent(errorDialog, 120, 30);
 				errorDialog.show();
 				dispose();
 				return;
 			}
 			// Split at the last dot, e.g. "data.v2.txt" gives base "data.v2" and extension ".txt";
 			// a name with no dot gives an empty extension.
 			j = s1.lastIndexOf(".");
 			if(j == -1)
 				j = i;
 			baseFileName = getFile().substring(0, j);
 			fileName = getFile();
 			caseValue = "";
 			if(i > j)
 				caseValue = getFile().substring(j).trim();
 			String s2 = (new StringBuilder(String.valueOf(Userinfo.getRicezione()))).append("user.cfg")
 	            .toString();

 			File file_conf = new File(s2);
 			alreadySigned = false;
 			fileSelected = false;

 			// user.cfg in the receiving directory sets fileSelected and fills amountText and
 			// codiceSuffisso.
 			if (file_conf.exists())
 			{
 				fileSelected = true;
 				leggiIntestazioneFile((new StringBuilder(String.valueOf(Userinfo.getRicezione()))).append("user.cfg")
 			            .toString());
 			}

 			String s3 = (new StringBuilder(String.valueOf(CurrentDirectory.getRoot()))).append("prog").toString();
 			fileInChiaro = (new StringBuilder(String.valueOf(s3))).append(fileSeparator).append("firmaTemp").toString();
 			alternateFilePath = "";
 			boolean flag7= true;
 			try
 			{
 				signatureManager = new GestoreFirma(s3);
 				System.out.println((new StringBuilder("fileInChiaro: ")).append(fileInChiaro).toString());
 				System.out.println((new StringBuilder("path: ")).append(s).toString());
 				// getFirmato extracts a signed file's content into firmaTemp and returns the
 				// signer's certificate, or null when the file is unsigned.
 				certManager = signatureManager.getFirmato(s, fileInChiaro);
 				if(certManager != null)
 				{
 					LogError.getLogError().debug("Autentica - show: file gia' firmato");
 					alreadySigned = true;
 					flag7 = controllaFileFirmato(fileInChiaro);
 					// From here the checks run on the extracted content; the original is kept for
 					// signing and for the log.
 					filePath = fileInChiaro;
 					alternateFilePath = s;
 				}
 				// For an unsigned file flag7 stays true; for a signed one the structure check runs
 				// only if controllaFileFirmato accepts the extracted content.
 				if (flag7)
 					checkFileStructure();
 			}
 			catch (GestoreFirmaException gestorefirmaexception)
 			{
 				LogError.getLogError().debug("Autentica - show: GestoreFirmaException");
 				getTextErrorDialog().setTitle("Errore");
 				textErrorDialog.setTesto((new StringBuilder("Attenzione!\n")).append(gestorefirmaexception.getMessaggio()).append(gestorefirmaexception.getDettaglio())
 						.toString());
 				centerComponent(textErrorDialog, 120, 30);
 				textErrorDialog.show();
 				dispose();
 			}
 		}
 	}


   public void shownew()
 	{

 		setModal(true);
 		centerComponent(this, 80, 10);
 		setTitle("Autentica - Scegli il file");
 		File file = new File("fileappo");
 		File file1 = new File("listaut");
 		if(file.exists())
 			file.delete();
 		if(file1.exists())
 			file1.delete();
 		// Same selection steps as show(), without reading user.cfg or detecting a signature before
 		// the structure checks.
 		super.show();
 		dialogResult = 0;
 		if(getFile() != null)
 		{
 			String s = (new StringBuilder(String
 					.valueOf(getDirectory())))
 					.append(getFile()).toString();
 			filePath = s;
 			int i = getFile().length();
 			int j = 0;
 			String s1 = getFile();
 			File file2 = new File(s);
 			if(!file2.exists() || file2.length() == 0L)
 			{
 				getErrorDialog().setTitle("Errore");
 				errorDialog.cancellaRighe();
 				errorDialog.setRiga2("Il file selezionato non esiste");
 				errorDialog.setRiga3("oppure risulta vuoto.");
 				errorDialog.setModal(true);
 				centerComponent(errorDialog, 120, 30);
 				errorDialog.show();
 				dispose();
 				return;
 			}
 			j = s1.lastIndexOf(".");
 			if(j == -1)
 				j = i;
 			baseFileName = getFile().substring(0, j);
 			fileName = getFile();
 			caseValue = "";
 			if(i > j)
 				caseValue = getFile().substring(j).trim();

 			checkFileStructure();
 		}
 	}

    private void showPreparedDialog() {
 	   	LogError.getLogError().debug("Autentica - showPredisposto: inizio ");
 	   	boolean controlla = false;
 	   	// Removes the intermediate signed output; the .ccf already holds its content.
 	   	deleteFile(appoFile);
 	   	mainDialog.setVisible(false);

 	   	// A failed log write empties detailsText and changes the note shown to the user.
 	   	controlla = writeAuthenticationLog();
 	   	getSendDialog();
 	   	sendDialog.setHelp((new StringBuilder(String.valueOf(System.getProperty("user.dir"))))
 	   			.append(fileSeparator).append("help").append(fileSeparator)
 	   			.append("10.5.1").toString());
 	   	sendDialog.setLabelTitoloText("Invia il file autenticato");
 	   	sendDialog.setLabel1Text("        ");
 	   	if (!getTransmitCheckbox().getState())
 	   		sendDialog
 	   				.setLabel1Text("                              TRASMISSIONE IN VIA SPERIMENTALE");
 	   	sendDialog
 	   			.setLabel2Text("    E' stato predisposto in formato previsto per la trasmissione");
 	   	sendDialog
 	   			.setLabel3Text("    all'Agenzia delle Entrate il file:                   ");
 	   	sendDialog.setLabel4Text("");
 	   	sendDialog
 	   			.setLabel5Text((new StringBuilder("    ")).append(errorText)
 	   					.append(".").toString());
 	   	sendDialog.setLabel6Text("");
 	   	sendDialog
 	   			.setLabel7Text("    Per  connettersi  al Sito WEB  ed  effettuare  direttamente  l'invio");
 	   	sendDialog
 	   			.setLabel8Text("    premere \"Invia\", altrimenti premere \"Chiudi\".");
 	   	sendDialog.setLabel9Text("");
 	   	if (controlla) {
 	   		sendDialog
 	   				.setLabel10Text("    N.B. Per  verificare l'esito dell'operazione premere  \"Dettagli\"");
 	   		sendDialog
 	   				.setLabel11Text("    oppure consultare l'aiuto  utilizzando  il bottone \"?\".");
 	   	} else {
 	   		sendDialog
 	   				.setLabel10Text("    ATTENZIONE! Il file di log non e' stato aggiornato. Per maggiori");
 	   		sendDialog
 	   				.setLabel11Text("    chiarimenti consultare l'aiuto  utilizzando  il bottone \"?\".");
 	   		detailsText = "";
 	   	}
 	   	sendDialog.setModal(true);
 	   	centerComponent(sendDialog, 70, 30);


 	   	getSigningDialog().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

 	   	Vector vector = new Vector();
 	   	vector.addElement(errorText);
 	   	getSendDialog().setListaFile(vector);
 	   	getSendDialog().setTitle((new StringBuilder(
 	   			"Autentica singolo file - ")).append(fileName).toString());
 	   	getSendDialog().setFunz("ASF");
 	   	getSendDialog().setDettagli(detailsText);
 	   	getSendDialog().setDettaglioFile("");
 	   	// The chooser is closed before the send dialog is shown.
 	   	dispose();
 	   	LogError.getLogError().debug("Autentica - showPredisposto: fine ");
 	   	getSendDialog().show();
 	   }

    private boolean checkXmlManaged(String s)
        throws Throwable, XMLException
    {
        System.out.println((new StringBuilder("verificaFileXMLGestito : ")).append(codiceFornitura).toString());
        try
        {
            flagRecordX = false;
            // Sets flagRecordX from the record type; a failed lookup leaves it false.
            if(authList.getTipoRecord(s).equals("X"))
                flagRecordX = true;
            System.out.println((new StringBuilder("GLA.getTipoRecord(codiceFornitura): ")).append(authList.getTipoRecord(s)).toString());
        }
        catch(Throwable throwable1) { }
        return flagRecordX;
    }

    @Override
	public void windowActivated(WindowEvent windowevent)
    {
        // Moves keyboard focus to the default button of whichever dialog was activated.
        if(windowevent.getSource() == getMessageDialog())
            focusPrimary(windowevent);
        if(windowevent.getSource() == getAttentionDialog())
            focusHashButton(windowevent);
        if(windowevent.getSource() == getEnvironmentDialog())
            focusNext(windowevent);
    }

    @Override
	public void windowClosed(WindowEvent windowevent)
    {
    }

    public void windowClosing(WindowEvent windowevent)
    {
        if(windowevent.getSource() == this)
            closeWindow(windowevent);
        if(windowevent.getSource() == getMessageDialog())
            hideHelpDialog(windowevent);
        if(windowevent.getSource() == getAttentionDialog())
            confirmAndClose(windowevent);
        if(windowevent.getSource() == getEnvironmentDialog())
            hideErrorDialog(windowevent);
        if(windowevent.getSource() == getNameDialog())
            nameDialog_windowClosing(windowevent);
        // Closing the certificate choice records answer 3, then disposes it.
        if(windowevent.getSource() == getSignChoiceDialog())
            this_windowOpened(windowevent);
        if(windowevent.getSource() == getSignChoiceDialog())
            cancelSignChoice(windowevent);
    }

    @Override
	public void windowDeactivated(WindowEvent windowevent)
    {
    }

    @Override
	public void windowDeiconified(WindowEvent windowevent)
    {
    }

    @Override
	public void windowIconified(WindowEvent windowevent)
    {
    }

    public void windowOpened(WindowEvent windowevent)
    {
        if(windowevent.getSource() == getNameDialog())
            focusTextField_windowOpened(windowevent);
    }

   // Writes the current timestamp followed by the given value at a fixed offset of the file
   public void writeVersioneFI(String param)throws Throwable {
	   TimeZone tz = TimeZone.getTimeZone("Europe/Rome");
	   TimeZone.setDefault(tz);
	   Date oggi   = new Date();
	   SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy HHmmss");
	   String today = sdf.format(oggi);
	   // Writes a 15-character "ddMMyyyy HHmmss" stamp plus the version at byte 1755 of the
	   // working copy, overwriting what is there; it also sets the JVM default time zone.
	   long posizione = 1755;
	   RandomAccessFile ris = null;
	   try {
		   ris = new RandomAccessFile(fileName2, "rw");
		   String line  = ris.readLine();
		   ris.seek(posizione);
		   ris.writeBytes(today+param);
		   ris.close();
	   }
	   catch (Throwable throwable)
	   {
		   throwable.printStackTrace();
		   try {
			   ris.close();
		   } catch (Throwable throwable1) {
		   }
		   throw throwable;
	   }
   }

  /**
   * Closes the certificate choice; dialogChoice (set by the button just before) tells
   * loadUserCertificates what was chosen.
   */
  private void onNextAction(ActionEvent event)
  {
    try
    {
      getSignChoiceDialog().dispose();
    } catch (Throwable exception) {
      handleException(exception);
    }
  }

  private void cancelSignChoice(WindowEvent event)
  {
    try
    {
      getSignChoiceDialog().dispose();
    } catch (Throwable exception) {
      handleException(exception);
    }
  }
}
