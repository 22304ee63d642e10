package talvalix.V9TJC000.controllo;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;
import talvalix.V9TJS000.sicurezza.GestoreCertificato;
import talvalix.V9TJS000.sicurezza.GestoreFirma;
import talvalix.V9TJS000.sicurezza.GestoreFirmaException;
import talvalix.V9TJU000.utility.CurrentDirectory;
import talvalix.V9TJU000.utility.DElaborazioneInCorso;
import talvalix.V9TJU000.utility.DErrore;
import talvalix.V9TJU000.utility.DErroreTesto;
import talvalix.V9TJU000.utility.DInvia;
import talvalix.V9TJU000.utility.GestioneIntestazioneXML;
import talvalix.V9TJU000.utility.LogError;
import talvalix.V9TJU000.utility.ReadXMLFileSAX;
import talvalix.V9TJU000.utility.Userinfo;
import talvalix.V9TJU000.utility.XMLException;

public class SeqAutenticaFileNew extends FileDialog
    implements ActionListener, WindowListener, Runnable
{

     private static String fileSeparator = File.separator;
     private Dialog attentionDialog = null;
     private DErrore errorDialog = null;
     private Dialog mainDialog = null;
     private DInvia sendDialog = null;
     private Label titleLabel2 = null;
     private Label identifierLabel = null;
     private Label blankLabel1 = null;
     private Label etichettaMessaggio1 = null;
     private Label etichettaMessaggio2 = null;
     private Label etichettaMessaggio3 = null;
     private Label warningLabel = null;
     private FlowLayout flowLayout = null;
     private Panel buttonPanel2 = null;
     private Panel certDetailPanel = null;
     private GridLayout gridLayout2 = null;
     private String caseValue = "";
     private String fileName = "";
     private String baseFileName = "";
     private String filePath = "";
     private String errorText = "";
     private String appoFile = "fileappo";
     private String pendingText = "";
     private int dialogResult = 0;
     private int faseOperazione = 0;
     private String detailsText = "";
     public static String codiceFornitura = "";
     private String extraInfo = "";
     private int recordLength = 0;
     private int dimensioneRiga = 0;
     private int retryCount = 0;
     private Label certificateLabel = null;
     private Label entryLabel = null;
     private Label footerLabel = null;
     private GridLayout gridLayout = null;
     private GridLayout buttonLayout = null;
     private Vector itemsVector = null;
     private Vector listVector = null;
     private GestoreListaAutentica authList = new GestoreListaAutentica();
     private DElaborazioneInCorso progressDialog = null;
     private Label blankLabel221 = null;
     private boolean busy2 = false;
     private String fileName2 = "";
     private boolean alreadySigned;
     private boolean fileSelected;
     private GestoreFirma signatureManager = null;
     private DErroreTesto textErrorDialog = null;
     private String fileInChiaro = "";
     private GestoreCertificato certManager;
     private ReadXMLFileSAX xmlReader;
     private GestioneIntestazioneXML headerManager;
     private String alternateFilePath = "";
     private int maxFileNameLength;
     private boolean xmlManaged = false;
     private int mode = 0;


 	/**
 	 * Builds the "listaut" file in the working directory: a title line with the supply code and
 	 * file name, the header text from authList, one trimmed line per document, then a count
 	 * sentence. Returns true only when at least one document was written; with zero documents or
 	 * any Throwable the file is deleted and false is returned.
 	 */
 	private boolean writeFornituraListFile(String fileName1, String fornitura)
 	{
 		System.out.println("****************** scriviListaCF_XML: inizio ");
 		boolean flag = false;
 		File file = new File("listaut");
 		int i = 0;
 		String s1 = null;
 		String s2 = null;

 		// RandomAccessFile in "rw" mode does not truncate, so an older, longer "listaut" would
 		// keep its stale tail past the new content; deleting it first gives a file holding only
 		// this run's lines.
 		if(file.exists())
 			file.delete();
 		try
 		{
 			RandomAccessFile randomaccessfile = new RandomAccessFile("listaut", "rw");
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
 			// codiceFornitura is static, so this value is shared by every instance and is what
 			// checkFileNameLength later reads to pick the name length limit. A header without a
 			// code throws here and ends in the catch below.
 			codiceFornitura = intestazione.getCodiceFornitura().toString();
 			System.out.println("****************** codiceFornitura:  " + codiceFornitura);

 			System.out.println("****************** scriviListaCF_XML: 6 ");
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
 			// writeBytes keeps only the low eight bits of each char, so text outside Latin-1 is
 			// altered in the list file.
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
 				// Each element is itself a Vector; only its first element is listed.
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
 			// Closed before the possible delete below, so the file is not held open when it is
 			// removed.
 			randomaccessfile.close();
 			if (k == 0) {
 				file.delete();
 				flag = false;
 			}
 		} catch (Throwable throwable) {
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
            clearAttentionLabels();
            etichettaMessaggio1.setText("      Attenzione!      Il file   non  risulta  controllato.");
            etichettaMessaggio2.setText("      Se  si desidera, comunque, procedere  nella ");
            etichettaMessaggio3.setText("      elaborazione  premere  \"Continua\".            ");
            attentionDialog.setModal(true);
            centerComponent(attentionDialog, 100, 30);
            attentionDialog.show();
            // Result 3 closes the whole dialog, 1 continues, and any other value reopens the file
            // chooser.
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
            continueProcessing();
        } else
        {
            continueProcessing();
        }
    }

    private void showDocumentList()
    {
        ((Dialog) getProgressDialog()).setTitle("Attendere ...");
        getProgressDialog().setLabel3Text("Preparazione");
        getProgressDialog().setLabel4Text("della  lista.");
        getNameDialog().setVisible(false);
        // Set before the thread starts, so run() sees phase 3 when it begins.
        faseOperazione = 3;
        new Thread(this).start();
        ((Component) getProgressDialog()).setCursor(new Cursor(Cursor.WAIT_CURSOR));
        getProgressDialog().show();
        progressDialog = null;
        getFileGigantiDialog().setNomeFile("listaut");
        getFileGigantiDialog().setFunzione("");
        ((Dialog) getFileGigantiDialog()).setTitle(getNameDialog().getTitle());
        getFileGigantiDialog().setSubHeader(listVector, itemsVector);
        getFileGigantiDialog().setHelp((new StringBuilder(String.valueOf(System.getProperty("user.dir"))))
                .append(fileSeparator).append("help").append(fileSeparator)
                .append("10.5.1").toString());
        getFileGigantiDialog().show();
        // Return value 2 brings the name dialog back; any other value leaves it hidden.
        if(getFileGigantiDialog().getRitorno() == 2)
            getNameDialog().setVisible(true);
    }

    /**
     * The name must pass isValidFileName and be 3 to maxFileNameLength characters long; both
     * failures show the same message. The limit is 26, or 8 when the supply code does not start
     * with "XXXXX" and authList reports "0" for it, so "ABCDEFGHI" (9 chars) is rejected only
     * under the 8 limit.
     */
    private void checkFileNameLength()
    {
        LogError.getLogError().debug("Autentica - setLunghezzaNomeFile: inizio ");
        baseFileName = getFileNameField().getText().trim();
        maxFileNameLength = 26;
        if(!codiceFornitura.startsWith("XXXXX") && authList.getLunghezzaNomeFile(codiceFornitura).equals("0"))
            maxFileNameLength = 8;
        if(!isValidFileName(baseFileName))
        {
            getErrorDialog();
            errorDialog.cancellaRighe();
            errorDialog.setRiga1("Il nome  del file  deve essere");
            errorDialog.setRiga2((new StringBuilder("composto da 3 a ")).append(maxFileNameLength).append(" caratteri").toString());
            errorDialog.setRiga3("di cui solo numeri e/o lettere");
            errorDialog.setRiga4("non accentate.");
            ((Dialog) errorDialog).setModal(true);
            centerComponent(errorDialog, 120, 30);
            getErrorDialog().show();
            return;
        }
        if(baseFileName.trim().length() >= 3 && baseFileName.trim().length() <= maxFileNameLength)
        {
            getNameDialog().dispose();
            startAuthentication();
            return;
        }
        getErrorDialog();
        errorDialog.cancellaRighe();
        errorDialog.setRiga1("Il nome  del file  deve essere");
        errorDialog.setRiga2((new StringBuilder("composto da 3 a ")).append(maxFileNameLength).append(" caratteri").toString());
        errorDialog.setRiga3("di cui solo numeri e/o lettere");
        errorDialog.setRiga4("non accentate.");
        ((Dialog) errorDialog).setModal(true);
        centerComponent(errorDialog, 120, 30);
        getErrorDialog().show();
    }

    public void setMode(int mode)
    {
        this.mode = mode;
    }

   public void show()
 	{
 		LogError.getLogError().debug("Autentica - show: inizio");
 		setModal(true);
 		centerComponent(this, 80, 10);
 		setTitle("Autentica - Scegli il file");
 		// Scratch files from an earlier run are removed before the user picks a file.
 		File file = new File("fileappo");
 		File file1 = new File("listaut");
 		if(file.exists())
 			file.delete();
 		if(file1.exists())
 			file1.delete();
 		super.show();
 		dialogResult = 0;
 		// A null file name means the chooser was cancelled.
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
 			// Missing or zero-length files are rejected before any extension or signature
 			// handling.
 			if(!file2.exists() || file2.length() == 0L)
 			{
 				((Dialog) getErrorDialog()).setTitle("Errore");
 				errorDialog.cancellaRighe();
 				errorDialog.setRiga2("Il file selezionato non esiste");
 				errorDialog.setRiga3("oppure risulta vuoto.");
 				((Dialog) errorDialog).setModal(true);
 				centerComponent(errorDialog, 120, 30);
 				errorDialog.show();
 				dispose();
 				return;
 			}
 			// Extension split on the last dot: "DATI.dcm" gives baseFileName "DATI" and caseValue
 			// ".dcm"; "a.b.dcm" gives ".dcm"; a name with no dot gives caseValue "" because j is
 			// set to the full length.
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

 			// fileSelected is true only when user.cfg exists in the reception directory.
 			if (file_conf.exists())
 			{
 				fileSelected = true;
 				readUserCfg((new StringBuilder(String.valueOf(Userinfo.getRicezione()))).append("user.cfg")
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
 				// A non-null result means the chosen file is already signed: its content goes to
 				// fileInChiaro, processing continues on that copy, and the chosen path is kept in
 				// alternateFilePath.
 				certManager = signatureManager.getFirmato(s, fileInChiaro);
 				if(certManager != null)
 				{
 					LogError.getLogError().debug("Autentica - show: file gia' firmato");
 					alreadySigned = true;
 					flag7 = checkSignedFile(fileInChiaro);
 					filePath = fileInChiaro;
 					alternateFilePath = s;
 				}
 				// For an unsigned file flag7 stays true; for a signed one the structure check runs
 				// only if checkSignedFile accepts the extracted content.
 				if (flag7)
 					checkFileStructure();
 			}
 			catch (GestoreFirmaException gestorefirmaexception)
 			{
 				LogError.getLogError().debug("Autentica - show: GestoreFirmaException");
 				((Dialog) getTextErrorDialog()).setTitle("Errore");
 				textErrorDialog.setTesto((new StringBuilder("Attenzione!\n")).append(gestorefirmaexception.getMessaggio()).append(gestorefirmaexception.getDettaglio())
 						.toString());
 				centerComponent(textErrorDialog, 120, 30);
 				textErrorDialog.show();
 				dispose();
 			}
 		}
 	}


   /**
    * Same selection flow as show(), but without reading user.cfg or checking for a signature: the
    * chosen path goes straight to checkFileStructure.
    */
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
 				((Dialog) getErrorDialog()).setTitle("Errore");
 				errorDialog.cancellaRighe();
 				errorDialog.setRiga2("Il file selezionato non esiste");
 				errorDialog.setRiga3("oppure risulta vuoto.");
 				((Dialog) errorDialog).setModal(true);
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

    /**
     * Hides the main dialog, writes the log, then shows the send dialog. errorText is used here as
     * the name of the produced file, both in the label and as the single entry of the file list.
     */
    private void showPreparedDialog() {
 	   	LogError.getLogError().debug("Autentica - showPredisposto: inizio ");
 	   	boolean controlla = false;
 	   	deleteFile(appoFile);
 	   	mainDialog.setVisible(false);

 	   	controlla = writeAuthenticationLog();
 	   	getSendDialog();
 	   	sendDialog.setHelp((new StringBuilder(String.valueOf(System.getProperty("user.dir"))))
 	   			.append(fileSeparator).append("help").append(fileSeparator)
 	   			.append("10.5.1").toString());
 	   	sendDialog.setLabelTitoloText("Invia il file autenticato");
 	   	sendDialog.setLabel1Text("        ");
 	   	// With the transmit checkbox unchecked the experimental-transmission banner replaces the
 	   	// blank first line.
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
 	   		// With the log not updated there are no details to show, so the text passed to
 	   		// setDettagli is emptied.
 	   		detailsText = "";
 	   	}
 	   	((Dialog) sendDialog).setModal(true);
 	   	centerComponent(sendDialog, 70, 30);


 	   	getSigningDialog().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

 	   	Vector vector = new Vector();
 	   	vector.addElement(errorText);
 	   	getSendDialog().setListaFile(vector);
 	   	((Dialog) getSendDialog()).setTitle((new StringBuilder(
 	   			"Autentica singolo file - ")).append(fileName).toString());
 	   	getSendDialog().setFunz("ASF");
 	   	getSendDialog().setDettagli(detailsText);
 	   	getSendDialog().setDettaglioFile("");
 	   	// The chooser is disposed before the send dialog is shown so it does not stay open behind
 	   	// it.
 	   	dispose();
 	   	LogError.getLogError().debug("Autentica - showPredisposto: fine ");
 	   	getSendDialog().show();
 	   }

    /**
     * Returns true only when authList reports record type "X" for s; any Throwable from the lookup
     * leaves it false.
     */
    private boolean checkXmlManaged(String s)
        throws Throwable, XMLException
    {
        System.out.println((new StringBuilder("verificaFileXMLGestito : ")).append(codiceFornitura).toString());
        try
        {
            xmlManaged = false;
            if(authList.getTipoRecord(s).equals("X"))
                xmlManaged = true;
            System.out.println((new StringBuilder("GLA.getTipoRecord(codiceFornitura): ")).append(authList.getTipoRecord(s)).toString());
        }
        catch(Throwable throwable1) { }
        return xmlManaged;
    }

    @Override
	public void windowActivated(WindowEvent windowevent)
    {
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
        // Events are routed by source; the checks are independent, so a source matching several
        // branches runs each of them in order.
        if(windowevent.getSource() == this)
            closeWindow(windowevent);
        if(windowevent.getSource() == getMessageDialog())
            hideHelpDialog(windowevent);
        if(windowevent.getSource() == getAttentionDialog())
            confirmAndClose(windowevent);
        if(windowevent.getSource() == getEnvironmentDialog())
            hideErrorDialog(windowevent);
        if(windowevent.getSource() == getNameDialog())
            closeNameDialog(windowevent);
        if(windowevent.getSource() == getSignChoiceDialog())
            closeSignChoice(windowevent);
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
            openNameDialog(windowevent);
    }

   // Writes the current timestamp followed by the given value at a fixed offset of the file
   public void writeVersioneFI(String param)throws Throwable {
	   new String();
	   // setDefault changes the default time zone for the whole JVM, not just this method, so
	   // later date formatting anywhere in the program also uses Europe/Rome.
	   TimeZone tz = TimeZone.getTimeZone("Europe/Rome");
	   TimeZone.setDefault(tz);
	   String bannerOne = "";
	   Date oggi   = new Date();
	   // The stamp is always 15 characters: eight date digits, a space, six time digits.
	   SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy HHmmss");
	   String today = sdf.format(oggi);
	   // Fixed byte offset in fileName2; writeBytes overwrites 15 + param.length() bytes in place
	   // rather than inserting, and extends the file if it is shorter than the offset plus the
	   // stamp.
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
			   throw throwable;
		   } catch (Throwable throwable1) {
		   }
	   }
   }
}
