package talvalix.V9TJC000.controllo;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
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
import java.io.File;
import java.util.Vector;
import talvalix.V9TJS000.sicurezza.GestoreCertificato;
import talvalix.V9TJS000.sicurezza.GestoreFirma;
import talvalix.V9TJS000.sicurezza.GestoreKeystore;
import talvalix.V9TJS000.sicurezza.InserisciDischetto;
import talvalix.V9TJU000.utility.CostantiGlobali;
import talvalix.V9TJU000.utility.CurrentDirectory;
import talvalix.V9TJU000.utility.DElaborazioneInCorso;
import talvalix.V9TJU000.utility.DErrore;
import talvalix.V9TJU000.utility.DErroreTesto;
import talvalix.V9TJU000.utility.DFileGiganti;
import talvalix.V9TJU000.utility.DInvia;
import talvalix.V9TJU000.utility.ExecutorExt;
import talvalix.V9TJU000.utility.FileCopy;
import talvalix.V9TJU000.utility.GestioneIntestazioneXML;
import talvalix.V9TJU000.utility.HashCodeManagerXML;
import talvalix.V9TJU000.utility.Img;
import talvalix.V9TJU000.utility.LocalClassLoader;
import talvalix.V9TJU000.utility.LogError;
import talvalix.V9TJU000.utility.OptionManager;
import talvalix.V9TJU000.utility.PCorso;
import talvalix.V9TJU000.utility.ReadXMLFileSAX;
import talvalix.V9TJU000.utility.VerificaLunghezzaNome;

public class SeqAutenticaFileNew
  extends FileDialog
  implements ActionListener, WindowListener, Runnable
{
  private String environment = "";
  private String fileNameText = "";
  private boolean initialized = true;
  private boolean cancelled = false;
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
  private String documentType = "";
  private String caseValue = "";
  private String fileName = "";
  private String baseFileName = "";
  private String filePath = "";
  private String errorText = "";
  private String appoFile = "fileappo";
  private String pendingText = "";
  private String chosenFile;
  private int dialogResult = 0;
  private byte[] fileBytes = null;
  private static int maxLength = 35;
  private int faseOperazione = 0;
  private Thread startThread = null;
  private String keystorePath = null;
  private String lastPath = "";
  private String detailsText = "";
  /**
   * Static, so it is shared by every instance; startAuthentication tests its prefix.
   */
  public static String codiceFornitura = "";
  private String classNameCode = "";
  private String extraInfo = "";
  private String gestoreClassName = "";
  private LocalClassLoader classLoader;
  private int recordLength = 0;
  private int dimensioneRiga = 0;
  private OptionManager optionManager = new OptionManager();
  private ExecutorExt executor = null;
  
  /**
   * Resolves to the root directory plus "prog" and a separator; waitForGeneration looks for
   * "fileappo" inside it.
   */
  private java.lang.String appDirectory = new String(new StringBuffer(String.valueOf(CurrentDirectory.getRoot())).
    append("prog").append(fileSeparator).toString());
  private int retryCount = 0;
  private boolean busy = false;
  private long fileLength = 0L;
  private boolean autoClosed = false;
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
  private GestoreListaAutentica authList = new GestoreListaAutentica();
  private DElaborazioneInCorso progressDialog = null;
  private Label blankLabel221 = null;
  private java.lang.String computedHash = "";
  private java.lang.String moduleDate = "";
  private java.lang.String controlVersion = "";
  private boolean authInProgress;
  private boolean busy2 = false;
  private DAutenticaVers autenticaDialog = null;
  private java.lang.String fileName2 = "";
  private boolean alreadySigned;
  private boolean fileSelected;
  private InserisciDischetto diskDialog = null;
  private GestoreFirma signatureManager = null;
  private DErroreTesto textErrorDialog = null;
  private java.lang.String certName = "";
  private GestoreCertificato certManager;
  private ReadXMLFileSAX xmlReader;
  private GestioneIntestazioneXML headerManager;
  private java.lang.String fileDigest = "";
  private java.lang.String dataText = "";
  private java.lang.String amountText = "";
  private java.lang.String codiceSuffisso = "";
  private java.lang.String alternateFilePath = "";
  private java.lang.String prefix = "";
  private int maxNameLength;
  private java.lang.String hashText = "";
  private java.lang.String operatorCode = "";
  private java.lang.String fieldSeparator = "";
  private java.lang.String infoText = "";
  private GestoreCertificato certificateManager = null;
  private GestoreKeystore keystoreManager = null;
  private boolean enabled = true;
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
  private boolean finishedFlag = false;
  private Vector certificateList = null;
  private Label blankLabel2 = null;
  private GridLayout mainGrid = null;
  private int dialogChoice = 0;
  private Label hintLabel = null;
  
  boolean verificaXML = false;
  
  boolean verificaXML_absolute = false;
  
  boolean esitoHASH = false;
  
  private java.lang.String hashValue = "";
  
  private HashCodeManagerXML hashManager = null;
  
  /**
   * Only this constructor calls initialize(); the other two set up the FileDialog and nothing
   * more.
   */
  public SeqAutenticaFileNew(Frame frame)
  {
    super(frame);
    initialize();
  }
  
  public SeqAutenticaFileNew(Frame frame, String title) {
    super(frame, title);
  }
  
  public SeqAutenticaFileNew(Frame frame, String title, int mode) {
    super(frame, title, mode);
  }
  
  /**
   * The tests are not exclusive: every test that matches the source runs its handler, top to
   * bottom. For example, the continue button runs handleOk and then onPreviewAction.
   */
  public void actionPerformed(ActionEvent event)
  {
    if (event.getSource() == getContinueButton()) {
      handleOk(event);
    }
    if (event.getSource() == getCancelButton2()) {
      handleRetry(event);
    }
    if (event.getSource() == getHelpButtonSecond()) {
      resetScreen(event);
    }
    if (event.getSource() == getCloseButton()) {
      hideDialogAction(event);
    }
    if (event.getSource() == getCancelButton()) {
      onSecondAction(event);
    }
    if (event.getSource() == getAuthButton()) {
      hideLoadingDialog(event);
    }
    if (event.getSource() == getHelpButtonThird()) {
      runNextStep(event);
    }
    if (event.getSource() == getCancelButton2()) {
      onRetryAction(event);
    }
    if (event.getSource() == getContinueButton()) {
      onPreviewAction(event);
    }
    if (event.getSource() == getHelpButton()) {
      onResetClicked(event);
    }
    if (event.getSource() == getOkButtonAlt()) {
      onSaveAction(event);
    }
    if (event.getSource() == getOkButtonAlt()) {
      onCheckAction(event);
    }
    if (event.getSource() == getCancelButton()) {
      onRefreshAction(event);
    }
    if (event.getSource() == getListButton()) {
      onEnvironmentChanged(event);
    }
    if (event.getSource() == getAuthButton()) {
      onAuthenticateClicked(event);
    }
    if (event.getSource() == getOkButton()) {
      showSummary(event);
    }
    if (event.getSource() == getHelpButtonFourth()) {
      onCancelClicked(event);
    }
    if (event.getSource() == getFirstChoiceButton()) {
      onFirstAction(event);
    }
    if (event.getSource() == getCancelButtonAlt()) {
      onStepTwo(event);
    }
    if (event.getSource() == getFirstChoiceButton()) {
      onConfirmClicked(event);
    }
    if (event.getSource() == getCancelButtonAlt()) {
      onNextAction(event);
    }
  }
  
  // Advances the progress bar while waiting for the output file to appear
  private void waitForGeneration()
  {
    // The polled file is always appDirectory plus "fileappo", whatever appoFile held before.
    appoFile = new StringBuffer(String.valueOf(appDirectory)).append("fileappo").toString();
    
    int i = 0;
    
    String shortName;
    
    // Names longer than 30 characters are cut to 30 for the progress text only.
    if (baseFileName.length() > 30) {
      shortName = baseFileName.substring(0, 30);
    } else {
      shortName = baseFileName;
    }
    
    File outputFile = new File(appoFile);
    new File(filePath).length();
    int n = 0;
    
    // Polls for the output file for at most 90 steps of 150 ms, about 13.5 seconds. This loop
    // never takes the bar past 89%, and n becomes 1 as soon as the file exists.
    while ((i < 90) && (n == 0)) {
      corso.SetValue(i);
      String progressText = new StringBuffer("Autenticazione del file ").append(shortName).append(" in corso... ").append(i).append(" %").toString();
      
      corso.setCommento1(progressText);
      
      if (outputFile.exists()) {
        n = 1;
      }
      i++;
      // An interrupt during polling is swallowed and polling goes on.
      try {
        Thread.sleep(150L);
      }
      catch (InterruptedException interrupted) {}
    }
    
    // Whatever was reached, the bar then runs on to 99% in 30 ms steps, whether or not the file
    // has appeared. For example, from 40% this adds 60 steps, about 1.8 seconds.
    for (int j = i; j < 100; j++) {
      getCorso().SetValue(j);
      String progressText = new StringBuffer("Autenticazione del file ").append(shortName).append(" in corso... ").append(j).append(" %").toString();
      
      getCorso().setCommento1(progressText);
      
      try {
        Thread.sleep(30L);
      }
      catch (InterruptedException interrupted) {}
    }
    
    // This loop has no time limit. If polling ended at 90 without the file, it waits here until
    // the file exists, with the bar held at 99%.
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
    
    // Blocks until autoClosed is set elsewhere. An interrupt ends the wait early, and autoClosed
    // may then still be false, so the prepared dialog is skipped.
    try
    {
      while (autoClosed == false) {
        Thread.sleep(50L);
      }
    } catch (InterruptedException interrupted) {}
    
    System.out.println(new StringBuffer("Il file e' stato generato? ").append(autoClosed).toString());
    
    if (autoClosed) {
      showPreparedDialog();
    }
  }
  
  // Right-aligns the amount in 21 characters, grouping thousands with dots
  private String formatAmount(String amount)
  {
    String emptyText = "";
    String digits = "";
    String sign = " ";
    
    Long value = new Long(0L);
    
    // Blank or whitespace-only input returns the fixed dash placeholder below instead of a number.
    if (amount.trim().length() != 0)
    {
      // A leading minus is parsed off here and drawn again later in front of the digits. A lone
      // "-" or any non-digit text makes Long.valueOf throw NumberFormatException.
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
      
      // Going through Long drops leading zeros, so "007" formats as "7".
      digits = value.toString();
      
      char[] formatted = new char[21];
      int m = digits.length();
      int k = 0;
      
      // Fills from the right, and after each third digit a dot is added if more digits remain. For
      // example, "-1234567" gives 11 spaces then "-1.234.567", and "999" gives 18 spaces then
      // "999".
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
    // The phase is set before start(), so the new thread sees faseOperazione = 1 when it runs.
    faseOperazione = 1;
    startThread = new Thread(this);
    startThread.start();
  }
  
  /**
   * Closes the sign-choice dialog, and also the processing dialog once finishedFlag is set. The
   * signing dialog is shown with a wait cursor and the worker is started only if the user
   * confirms.
   */
  private void showAuthDialog()
  {
    getSignChoiceDialog().dispose();
    if (finishedFlag) {
      ((Window)getProcessingDialog()).dispose();
      ((Component)getProcessingDialog()).setCursor(new Cursor(0));
    }
    if (!confirmSigning()) {
      return;
    }
    getSigningDialog().setCursor(new Cursor(3));
    getSigningDialog().setTitle(new StringBuffer("Autentica singolo file - ").append(fileName).toString());
    getSigningDialog().show();
    startWorker();
  }
  
  /**
   * Returns end - start spaces, so makeSpaces(10, 7) gives three. The result is empty when end is
   * not greater than start.
   */
  private String makeSpaces(int end, int start)
  {
    String spaces = "";
    
    for (int i = start; i < end; i++) {
      spaces = new StringBuffer(String.valueOf(spaces)).append(" ").toString();
    }
    return spaces;
  }
  
  private void clearFields() {
    getTextLabel11().setText("");
    getTextLabel21().setText("");
    getTextLabel31().setText("");
    getTextLabel41().setText("");
    getTextLabel51().setText("");
    getTextLabel61().setText("");
  }
  
  /**
   * Shrinks the height by the fraction CostantiGlobali.riduzione and keeps the smaller size, so
   * each call on the same component shrinks it again.
   */
  private void centerComponent(Component component, int offsetX, int offsetY)
  {
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    
    Dimension size = component.getSize();
    
    size.height = ((int)(size.height * (1.0D - CostantiGlobali.riduzione)));
    component.setSize(size.width, size.height);
    // Centres the component on the screen, then shifts it by the offsets. With a 1024x768 screen,
    // a 300x200 size and offsets 120, 30, the top-left goes to (482, 314).
    component.setLocation((screenSize.width - size.width) / 2 + offsetX, (screenSize.height - size.height) / 2 + offsetY);
  }
  
  /**
   * Refuses experimental sending for some supply codes, then picks the environment and copies the
   * file to prog/tempAut. It then either asks for the disk or goes to signing, checking the hash
   * first when the list gives a position or the file is XML.
   */
  private void startAuthentication()
  {
    LogError.getLogError().debug("Autentica - chiamaAutentica: inizio ");
    
    VerificaLunghezzaNome nameChecker = new VerificaLunghezzaNome();
    int i = 0;
    
    System.out.println(new StringBuffer("modelloAnno: ").append(documentType).toString());
    System.out.println(new StringBuffer("GLA.HASH_CODE: ").append(5).toString());
    
    // With -1 here and a non-XML file, no hash check is made before signing.
    i = authList.getStart(documentType, 5);
    
    finishedFlag = false;
    
    // Supplies whose code starts with F24, TRA or CLI00 may not be sent experimentally. The
    // environment dialog is shown again so another choice can be made.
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
        
        ((Dialog)getErrorDialog()).setTitle("Errore");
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
        
        ((Dialog)getErrorDialog()).setTitle("Errore");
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
        
        ((Dialog)getErrorDialog()).setTitle("Errore");
        getErrorDialog().show();
        
        getEnvironmentDialog().setVisible(true);
        return;
      }
    }
    
    // The environment is "gest" when the transmit checkbox is on and "test" otherwise. Both
    // checkboxes share one CheckboxGroup, so at most one is on.
    environment = "gest";
    
    if (getTransmitCheckbox().getState() == false)
    {
      environment = "test";
    }
    
    LogError.getLogError().debug(new StringBuffer("Autentica - chiamaAutentica: ambiente: ").append(environment).toString());
    
    fileName2 = new StringBuffer(String.valueOf(CurrentDirectory.getRoot())).append("prog").append(fileSeparator).append("tempAut").toString();
    
    File tempFile = new File(fileName2);
    
    try
    {
      // Any earlier copy is removed first, so copyInto writes a fresh target.
      if (tempFile.exists()) tempFile.delete();
      FileCopy fileCopy = new FileCopy(filePath);
      int j = fileCopy.copyInto(fileName2);
      
      // A result of -1 from copyInto means the copy failed; this dialog is then disposed and no
      // signing starts.
      if (j == -1)
    {
        LogError.getLogError().debug("Autentica - chiamaAutentica: errore nella copia del file da autenticare ");
        
        getErrorDialog();
        centerComponent(getErrorDialog(), 120, 30);
        
        errorDialog.setRiga2("Attenzione! Errore nella preparazione");
        errorDialog.setRiga3("del file da autenticare:");
        errorDialog.setRiga4(nameChecker.controllaLunghezza(filePath, 57));
        
        ((Dialog)getErrorDialog()).setTitle("Errore");
        getErrorDialog().show();
        
        dispose();
        return;
      }
      
      System.out.println("chiamaAutentica - controlla hash ");
      System.out.println("is XML? " + flagRecordX);
      
      esitoHASH = false;
      
      System.out.println("posizHash: " + i);
      System.out.println("fileXML: " + flagRecordX);
      
      LogError.getLogError().debug("chiamaAutentica - controlla hash ");
      LogError.getLogError().debug("is XML? " + flagRecordX);
      
      if ((i == -1) && (!flagRecordX))
    {
        // When alreadySigned is false, the disk dialog is shown and promptDisk carries on.
        // Otherwise the user must confirm before the worker starts.
        if (!alreadySigned)
      {
          getInsertDiskDialog().setSmartCard(false);
          getInsertDiskDialog().setHelp(new StringBuffer("help").append(fileSeparator).append("10.5.1").toString());
          getInsertDiskDialog().setTitolo(new StringBuffer("Autentica singolo file - ").append(fileName).toString());
          
          getInsertDiskDialog().show();
          promptDisk();
          
          return;
        }
        
        if (!confirmSigning()) {
          return;
        }
        getSigningDialog().setCursor(new Cursor(3));
        getSigningDialog().setTitle(new StringBuffer("Autentica singolo file - ").append(fileName).toString());
        getSigningDialog().show();
        startWorker();
      } else {
        // XML files use checkHash and others use verifyHash. When the result is false, this method
        // ends without prompting or signing.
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
            promptDisk();
          }
          else
          {
            if (!confirmSigning()) {
              return;
            }
            getSigningDialog().setCursor(new Cursor(3));
            getSigningDialog().setTitle(new StringBuffer("Autentica singolo file - ").append(fileName).toString());
            
            getSigningDialog().show();
            startWorker();
          }
        } }
    } catch (Throwable exception) {
      // On any Throwable, the temporary copy is deleted before the error is shown and this dialog
      // disposed.
      exception.printStackTrace();
      LogError.getLogError().debug("Autentica - chiamaAutentica: eccezione ");
      
      deleteFile(fileName2);
      ((Dialog)getErrorDialog()).setTitle("Errore");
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
   * Like the handlers around it, this passes any Throwable to handleException instead of letting
   * it reach the AWT event thread.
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
  
  private void confirmAndClose(WindowEvent event)
  {
    try
    {
      // The mode is set to 3 before the attention dialog is disposed.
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
   * Adding both checkboxes to one CheckboxGroup makes them behave as radio buttons: turning one on
   * turns the other off.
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
  
  private void handleOk(ActionEvent event)
  {
    try {
      setOperationMode(1);
    } catch (Throwable exception) {
      handleException(exception);
    }
  }
  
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
  
  private void showSummary(ActionEvent event)
  {
    try
    {
      validateFileName();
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
  
  private void onEnvironmentChanged(ActionEvent event)
  {
    try
    {
      generateAuthList();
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

}
