package talvalix.V9TJC000.controllo;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import talvalix.V9TJS000.sicurezza.GestoreCertificato;
import talvalix.V9TJS000.sicurezza.GestoreKeyStoreException;
import talvalix.V9TJS000.sicurezza.GestoreKeystore;
import talvalix.V9TJS000.sicurezza.InserisciDischetto;
import talvalix.V9TJU000.utility.CercaClasse;
import talvalix.V9TJU000.utility.ClassRunner;
import talvalix.V9TJU000.utility.CostantiGlobali;
import talvalix.V9TJU000.utility.CurrentDirectory;
import talvalix.V9TJU000.utility.DErrore;
import talvalix.V9TJU000.utility.DErroreTesto;
import talvalix.V9TJU000.utility.GestioneIntestazioneXML;
import talvalix.V9TJU000.utility.HashCodeManagerXML;
import talvalix.V9TJU000.utility.Help;
import talvalix.V9TJU000.utility.LocalClassLoader;
import talvalix.V9TJU000.utility.LogError;
import talvalix.V9TJU000.utility.OptionManager;
import talvalix.V9TJU000.utility.PCorso;
import talvalix.V9TJU000.utility.Userinfo;
import talvalix.V9TJU000.utility.ValidaLunghezza;

/**
 *
 * E' la finestra di colloquio principale per l'autentica del singolo file.
 *
 *
 */
public class SeqAutenticaFileNew extends FileDialog implements ActionListener, WindowListener, Runnable
{
private String ambiente = "";
private String fileNameText = "";
private boolean initializing = true;
private boolean busy = false;
private static String fileSeparator = File.separator;

private Button cancelButton2 = null;
private Button cancelButton3 = null;
private Button cancelButton = null;
private Button cancelButton4 = null;

private Checkbox checkbox = null;
private Dialog attentionDialog = null;
private DErrore errorDialog = null;
private Dialog mainDialog = null;

private Label helpHintLabel = null;
private Label titleLabel = null;
private Label messageLabel = null;
private Label algorithmLabel = null;
private Label messageLabel3 = null;
private Label blankLabel = null;
private Label messageLabel4 = null;
private Label continueHintLabel = null;
private Label messageLabel6 = null;
private Label warningLabel = null;
private Panel buttonPanel = null;
private Panel buttonPanel3 = null;
private Panel panel1 = null;

private PCorso corso = null;
private String fileName = "";
private String baseFileName = "";
private String filePath = "";
private String errorText = "";
private String appoFile = "fileappo";
private String pendingText = "";
private String chosenFile;
private int conversationMode = 0;
private String keystorePath=null;
/**
 * Static and public, so the code is shared by every instance and by any class that sets it.
 */
public static  String codiceFornitura = "";
private String classNameCode = "";
private String extraInfo="";
private String gestoreClassName = "";
private LocalClassLoader classLoader;
private int recordLength=0;
private OptionManager optionManager  = new OptionManager();
private int retryCount = 0;
private boolean autoClosed = false;
private int documentCount = 0;

private Button button1 = null;
private Button readLogosButton = null;
private Label messageCertifDisplay = null;
private Label displayC4 = null;
private Label titleLabel2 = null;
private FlowLayout flowLayoutLeft1 = null;

private Panel panel8 = null;
private GridLayout gridLayout4 = null;
private Panel panel7 = null;
private GridLayout gridLayout8 = null;
private TextField fileNameField = null;
private GestoreListaAutentica gestoreListaAutentica = new GestoreListaAutentica();
private boolean firstToggle=false;
private DAutenticaVers DAutenticaVers1 = null;
private String nomeFile = "";
private boolean displayHelp;
private InserisciDischetto hWndInserisciDischetto = null;
private DErroreTesto erroreTestoDialog = null;
private GestoreCertificato gestCert;
private GestioneIntestazioneXML gestioneIntestazioneXML;
private String signedFileCf = "";
private String signedFileSede = "";
private int nameLengthLimit;
private String certCf = "";
private String certSede = "";
private String fieldSeparator = "";
private GestoreCertificato gestCertifAppo = null;
private GestoreKeystore gestoreKeystore = null;
private boolean continua = true;
private boolean recordX = false;
private String cfFornituraAggiunto = "";
private String zeroNascita = "0";
private Label displayC1 = null;
private Label displayC2 = null;
private Label displayC3 = null;
private Label displayC = null;
private Panel panel1u = null;
private Panel p2CertifPanel = null;
private FlowLayout flowLayout1 = null;
private boolean statusFlag = false;
private GridLayout gridLayout2 = null;
boolean verificaXML_absolute = false;
private HashCodeManagerXML hashCodeManager = null;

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
                panel7 = new Panel();
                panel7.setName("Panel7");
                // Eight labels fill the 8x1 grid, and the add order decides the row order.
                panel7.setLayout(createGridLayout8());

                // The calls to getPanel7() inside its own creation are safe only because panel7 is
                // assigned above. Moving the assignment down would recurse without end.
                getPanel7().add(getComposeLabel(), getComposeLabel().getName());
                getPanel7().add(getEmptyLabel(), getEmptyLabel().getName());
                getPanel7().add(getStatusLabel(), getStatusLabel().getName());
                getPanel7().add(getDetailLabel23(), getDetailLabel23().getName());
                getPanel7().add(getDetailLabel24(), getDetailLabel24().getName());
                getPanel7().add(getDetailLabel25(), getDetailLabel25().getName());
                getPanel7().add(getDetailLabel26(), getDetailLabel26().getName());
                getPanel7().add(getDetailLabel27(), getDetailLabel27().getName());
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
	// Resets the result to "0" on every call, so a missing file or a read error returns "0" and
	// never a value left from an earlier file.
	zeroNascita = "0"; //valore di default, se non viene controllato il saldo
	String alfaNascita = "";
	String riga="";
	BufferedReader in=null;
	try {
      in = new BufferedReader( new FileReader(str));
    } catch (FileNotFoundException e1) {
        return(zeroNascita);
    }
   try{
    riga = in.readLine();
    // Only the first record is examined, and only when it starts with "A". The value is the single
    // character at offset 1673 (the 1674th), trimmed, so a blank there gives an empty string.
    if ((riga.substring(0,1)).equals("A")) {
  	zeroNascita = (riga.substring(1673,1674)).trim();
    }
   in.close();
   }catch(IOException e){return(zeroNascita);}
    return(zeroNascita);
    }

private TextField getIdentFileField()
{
    if( fileNameField == null)
        {
        try
        {
            fileNameField = new TextField();
            fileNameField.setName("TIdentFile");
            fileNameField.setBackground(Color.white);
            fileNameField.setForeground(Color.black);
            fileNameField.setColumns(30);
            fileNameField.setFont(new Font("monospaced", 0, 16));
            fileNameField.setSelectionEnd(0);
            fileNameField.setSelectionStart(0);

            fileNameField.addTextListener(new ValidaLunghezza(26));
        }
        catch(Throwable e)
        {
            handleException(e);
        }
    }
    return fileNameField;
}

/**
 * Discards the throwable. A lazy getter that fails keeps whatever was built before the failure,
 * possibly null.
 */
private void handleException(Throwable e)
    {
    }

private void showHelp()
    {
    int ris;
    if(retryCount == 1){
        	ris = Help.visualizza(System.getProperty("user.dir")+fileSeparator+"help"+fileSeparator+"10.5.1");
    }else{
          ris = Help.visualizza(System.getProperty("user.dir")+fileSeparator+"help"+fileSeparator+"10.5.1");
    }
    if(ris != 0){
        getErrorDialog();
        errorDialog.cancellaRighe();
        errorDialog.setRiga2("Errore irrecuperabile. ");
        errorDialog.setRiga3("L'opzione \"Aiuto\" non è visualizzabile");
        ((Dialog)errorDialog).setModal(true);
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
        ((Dialog)errorDialog).setModal(true);
        centerComponent (errorDialog,120,30);
        errorDialog.show();
        // The buttons are re-enabled only when help could not be shown.
        cancelButton2.setEnabled(true);
        cancelButton.setEnabled(true);
        cancelButton3.setEnabled(true);

    }
}
private boolean impostaCoordinateBancarie()
{
  LogError.getLogError().debug("Autentica - impostaCoordinateBancarie: inizio");
  boolean inputOk = false;
  getAuthVersDialog().setTitolo(getEnvironmentDialog().getTitle());
  getAuthVersDialog().setNomeFile(nomeFile);
  getAuthVersDialog().setTipoDocumento(codiceFornitura);
  getAuthVersDialog().show();
  // Return code 1 accepts the input, 2 reopens the environment dialog, and 3 closes this dialog.
  // Every other code returns false with no further action.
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
 // On Windows with os.version "6.0" this replaces the JVM-wide default time zone with Europe/Rome.
 // That affects every later date formatting in the process, not just this call.
 if ((System.getProperty("os.name")).startsWith("Win"))
   if ((System.getProperty("os.version")).equals("6.0"))
   {
   TimeZone currentTimeZone = TimeZone.getTimeZone("Europe/Rome");
   TimeZone.setDefault(currentTimeZone);
   }
 String data = "";
 String isoShortDate = "";
 File provaFile = new File(filePath);
 // A missing file has lastModified 0, so the epoch is formatted rather than an error raised.
 Date modificationDate = new Date(provaFile.lastModified());
 // The result has the pattern day/month/four-digit year followed by 24-hour hours and minutes.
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
  File temp = new File(nomeFile);

  try
  {

    // The control record is built only when both recordX and verificaXML_absolute are true.
    // Otherwise the signature is the file's first line.
    if ((recordX==true) && (verificaXML_absolute==true))
       digitalSign = buildControlRecord();
    else
       digitalSign = leggiPrimaRiga(nomeFile);

    // Pads the trimmed name with spaces to a fixed 16 columns before the separator, e.g. "FILE1"
    // (5 chars) gets 16-5 = 11 spaces. The pad is cut from a 21-space literal.
    int loffset =16-(fileNameText.trim().length());
    String paddedName = fileNameText.trim() + ("                     "   .substring(0, loffset));
    // Each data line ends in "\r\n" on every platform. If reading the signature fails, the method
    // returns an empty string, because fileStats is only set after a successful read.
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

         // With no gestore class the record length is fixed at 4000. Otherwise it comes from
         // getLunghezza on an instance built with (codiceFornitura, "C").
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

          // A returned 0, or any failure (record then stays 0), gives esito false and leaves
          // recordLength at its previous value.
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
        // Codes whose text from the fourth character onward is "98" skip the class lookup.
        // gestoreClassName stays "", so loadRecordLength falls back to 4000. The code needs at
        // least 3 characters.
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

// The default limit of 26 matches the ValidaLunghezza(26) on the name field. Codes not starting
// with "XXXXX" drop to 8 when the list manager reports "0" for them.
nameLengthLimit = 26;


if (!codiceFornitura.startsWith("XXXXX")){
  if (gestoreListaAutentica.getLunghezzaNomeFile(codiceFornitura).equals("0")){
    nameLengthLimit = 8;
  }
}


getNameDialog().setTitle("Autentica singolo file - " + fileName);
//Tipo record dal file di configurazione
chosenFile = "";

int len = baseFileName.length();
String baseFileName1 = "";
String proposedName;

// Truncates the proposed name to the limit, e.g. a 30-character name keeps its first 26
// characters.
if(len > nameLengthLimit){
    proposedName = baseFileName.substring(0,nameLengthLimit);
}else{
    proposedName = baseFileName;
}

String signedFilePath = Userinfo.getInvio()+proposedName+".ccf";
File fileSigned = new File(signedFilePath);


getEmptyLabel().setFont(new Font("dialog",0,14));
getStatusLabel().setFont(new Font("dialog",0,14));
getDetailLabel23().setFont(new Font("dialog",0,14));
getDetailLabel23().setText("");
getList().setVisible(false);

chosenFile=gestoreListaAutentica.getTipoRecord(codiceFornitura).trim();

      File prova = new File(filePath);

// Elements are counted only when a record type is configured and the file is under 200000 bytes.
// -1 means "not counted", and the count suffix is then left out of the message.
if((!chosenFile.equals("")) && (prova.length() < 200000)){
  documentCount = contaElementiListaCF(filePath,chosenFile);
  }else{
  documentCount = -1;
}


getEmptyLabel().setText("        Al  termine della fase di autentica verra' creato  un file con");
getStatusLabel().setText("        estensione \" ccf \".");
if(!chosenFile.equals("")){

  getList().setVisible(true);
  getEmptyLabel().setFont(new Font("dialog",1,14));
  getStatusLabel().setFont(new Font("dialog",1,14));
  getDetailLabel23().setFont(new Font("dialog",1,14));
  if(documentCount != -1){
    if( documentCount == 1){
          getStatusLabel().setText("        estensione \" ccf \"  (contenente un solo documento).");
    	}else{
  	      getStatusLabel().setText("        estensione \" ccf \"  (contenente "+documentCount+" documenti).");
  	}
  }
  getDetailLabel23().setText("        Per verificarne il contenuto premere  \"Lista\".");

}


getDetailLabel24().setText("        L'applicazione, in genere, propone per tale file lo stesso nome del file");
getDetailLabel25().setText("        selezionato eventualmente troncato ai primi " + nameLengthLimit + " caratteri. ");
getDetailLabel26().setText("        Tuttavia e' possibile attribuire al file autenticato un nome diverso da");
getDetailLabel27().setText("        quello proposto.");
getHeaderLabel61().setText("");
getHeaderLabel62().setText("");
getHeaderLabel63().setText("");
getHeaderLabel64().setText("");
boolean okName = isValidCode(proposedName);

if(!okName){

     getHeaderLabel61().setText("        ATTENZIONE!  Il nome del file da autenticare deve essere");
     getHeaderLabel62().setText("        composto solo da numeri  e/o  lettere non accentate. Pertanto");
     getHeaderLabel63().setText("        e' necessario attribuire un nome diverso da quello proposto.");


}


// The overwrite warning uses the same three header labels as the invalid-name warning. It is shown
// only for a valid name, so it never hides that warning.
if ((fileSigned.exists()) && (okName))
{
 		getHeaderLabel61().setText("        ATTENZIONE!  "+
        	"Esiste gia' un file autenticato con il nome proposto: ");
        getHeaderLabel62().setText("        "+proposedName+".ccf."+"   Se si procede nella elaborazione il file che verra'");
 		getHeaderLabel63().setText("        generato andra' a sovrascrivere quello precedente.");

}

getIdentFileField().setText(proposedName);
getNameDialog().setModal(true);
centerComponent (getNameDialog(),80,20);
// The name dialog is modal, so this call returns only after the dialog is closed.
getNameDialog().show();


}


  private void setOperationMode(int mode){
    conversationMode = mode;
  }


private boolean checkSedeSecondaria(String appoFileName)
    {
        boolean esitoOk=false;
        String appoSede="";
        signedFileCf="";
        signedFileSede="";

        // The first two prints below show the fields just cleared, not the certificate values.
        String cfSede = gestCert.getCF().trim().toUpperCase();
        System.out.println("CF_SEDE: " + cfSede);
        System.out.println("CF_fileFirmato: " + signedFileCf);
        System.out.println("SEDE_fileFirmato: " + signedFileSede);

        // Splits the certificate CF at the first "-": the left part is the CF and the rest is the
        // sede. With no "-" the sede is "000". For example, "ABC-001" gives CF "ABC" and sede
        // "001".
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

        // Any sede other than "000" is refused. The error is shown, this dialog is disposed and
        // false is returned.
        if(! signedFileSede.trim().equals("000"))
        {
            ((Dialog)getTextErrorDialog()).setTitle("Errore");
            erroreTestoDialog.setTesto(    "Attenzione!\nIl file selezionato risulta firmato da un utente"+
                                    "\nche non e' definito come sede principale,"+
                                    "\nma come sede secondaria (sede: " + signedFileSede + ")."+
                                    "\nL'utente non puo' utilizzare questo certificato"+
                                    "\nper firmare dei file che devono essere"+
                                    "\npredisposti per la trasmissione telematica.");

            centerComponent (erroreTestoDialog,120,30);
            erroreTestoDialog.show();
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
      addWindowListener(this);
      getContinueButton().addActionListener(this);
      getCancelButton2().addActionListener(this);
      getHelpButtonSecond().addActionListener(this);
      getMessageDialog().addWindowListener(this);
      getCloseButton().addActionListener(this);
      getAttentionDialog().addWindowListener(this);
      getCancelButton().addActionListener(this);
      getSecondaryButton().addActionListener(this);
      getEnvironmentDialog().addWindowListener(this);
      getHelpButtonThird().addActionListener(this);
      getHelpButton().addActionListener(this);
      getNameDialog().addWindowListener(this);
      getCancelButtonSimple().addActionListener(this);
      getList().addActionListener(this);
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
        // Run once per instance: every listener registration adds this object again, so a second
        // call would deliver each event twice.
        addListeners();
        // This absolute directory replaces the relative one set just above.
        setDirectory(CurrentDirectory.getRoot()+"documenti"+fileSeparator+"controllati");

    }

    public void inizializza()
    {

       this.optionManager = new OptionManager();

       // Resets the progress bar to 0 and clears the selected file before the dialog is centred
       // and shown again.
       getCorso().SetValue(0L);
       String titolo = new String("");
       setDirectory(CurrentDirectory.getRoot()+"documenti"+fileSeparator+"controllati");
       setFile("");
       centerComponent (this,80,10);
    }


public boolean leggiCertif(){
   try{
         // Values shorter than 8 characters after trim are refused before the keystore is opened.
         // The method still returns true, but continua is left false.
         if(keystorePath.trim().length() < 8 ){
             continua=false;
          ((Window)getProcessingDialog()).dispose();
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
             continua=true;
             String userFile = optionManager.getFloppyJava()+"UTENTE.KS";
             gestoreKeystore = new GestoreKeystore(userFile, keystorePath);
             gestCertifAppo = gestoreKeystore.getX509Cifra();
             System.out.println("*** Validità del certificato : " + gestCertifAppo.getEndValidity()) ;
         // Validity status 8 is the case handled here as an expired certificate. The user is
         // warned and may still go on.
         if(gestCertifAppo.getValidityStatus()==8) {
            ((Window)getProcessingDialog()).dispose();
            System.out.println("Certificato scaduto il  " + gestCertifAppo.getEndValidity());
            getAttentionDialog();
            clearFields();
                // retryCount is 1 only while the modal expired-certificate dialog is open, and is
                // reset to 0 as soon as it closes.
                retryCount = 1;
                messageLabel4.setFont(new Font("dialog",1,14));
                messageLabel.setFont(new Font("dialog",0,14));
                messageLabel.setText("  ");

                algorithmLabel.setText(" Attenzione! Il certificato dell'utente e' scaduto il "+ gestCertifAppo.getEndValidity() +".");

                blankLabel.setText("");
                messageLabel4.setText(" Cio' potrebbe comportare lo scarto del file. ");
                continueHintLabel.setText(" Per autenticare comunque il file premere \"Continua\", altrimenti");
                messageLabel6.setText(" premere \"Annulla\".  Per ulteriori informazioni premere \"?\".");
                // The shared attention dialog is widened for this message and set back to its
                // usual size afterwards. The other callers of the dialog depend on that restore.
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

                messageLabel4.setFont(new Font("dialog",0,14));
                messageLabel.setText("");
                getAttentionDialog().dispose();
                // Mode 3 disposes and stops. Every mode except 1 shows the file dialog again and
                // returns false. Only mode 1 falls through with the expired certificate.
                if(conversationMode == 3){
                      dispose();
                      return false;
                }
                if(conversationMode != 1){
                      show();
                      return false;
                }

         }
				//Prelevo codice fiscale e sede dal certificato.
				String codFiscale = gestCertifAppo.getCF();

				// Same CF/sede split as in checkSedeSecondaria: no "-" means sede "000".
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
     }catch(GestoreKeyStoreException gKXec){

            ((Window)getProcessingDialog()).dispose();
           getErrorDialog();
           errorDialog.cancellaRighe();
           errorDialog.setRiga1("ATTENZIONE!");
           errorDialog.setRiga2("Errore n. "+gKXec.getErrornum());
           errorDialog.setRiga3(gKXec.getMessaggio());
           errorDialog.setRiga4("");
           centerComponent (errorDialog,120,30);
           errorDialog.show();
            // Error 10 leaves this dialog open and returns true with continua false. Every other
            // keystore error disposes it and returns false.
            if (gKXec.getErrornum()==10){
                continua=false;
            return true;
            }

            dispose();
            return false;

            }catch (Exception ex){
               System.out.println("Eccezione: "+ex);



           ((Window)getProcessingDialog()).dispose();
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

}
