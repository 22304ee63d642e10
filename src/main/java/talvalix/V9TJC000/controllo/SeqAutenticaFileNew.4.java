package talvalix.V9TJC000.controllo;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Cursor;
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
import java.io.File;
import java.io.IOException;
import java.util.Vector;
import talvalix.V9TJS000.sicurezza.GestoreCertificato;
import talvalix.V9TJS000.sicurezza.GestoreFirma;
import talvalix.V9TJS000.sicurezza.GestoreFirmaException;
import talvalix.V9TJS000.sicurezza.GestoreKeyStoreException;
import talvalix.V9TJS000.sicurezza.GestoreKeystore;
import talvalix.V9TJS000.sicurezza.InserisciDischetto;
import talvalix.V9TJU000.utility.CostantiGlobali;
import talvalix.V9TJU000.utility.CreaLog;
import talvalix.V9TJU000.utility.CurrentDirectory;
import talvalix.V9TJU000.utility.DErrore;
import talvalix.V9TJU000.utility.GestioneIntestazioneXML;
import talvalix.V9TJU000.utility.LogError;
import talvalix.V9TJU000.utility.OptionManager;
import talvalix.V9TJU000.utility.PCorso;
import talvalix.V9TJU000.utility.Userinfo;

/**
 * Dialog for authenticating a file. It is its own action and window listener, and its own
 * Runnable: signFile starts a worker thread on this instance.
 */
public class SeqAutenticaFileNew extends FileDialog implements ActionListener, WindowListener, Runnable
{
	/** ambiente della trasmissione ("test" per quella sperimentale) */
	private String ks_environment = "";
	private String extraInfo = "";
	/** Abilitazione dei messaggi di debugging */
	private boolean initialized = true;
	private static String fileSeparator = File.separator;
	private Thread workerThread = null;
	private Button cancelButton2 = null;
	private Button closeButton2 = null;
	private Button closeButton = null;
	private Button bottoneConferma = null;
	private Button cancelButton3 = null;
	private Button cancelButton = null;
	private Checkbox confirmCheckbox = null;
	private DErrore errorDialog = null;
	private Dialog mainDialog = null;
	private Label titleLabel3 = null;
	private Label titleLabel = null;
	private Label detailLabel2 = null;

	private Label statusLabel = null;
	private Panel buttonPanel = null;
	private FlowLayout flowLayout = null;
	private Panel actionPanel = null;
	private Panel detailPanel = null;

	private String documentType = "";
	private String fileName = "";
	private String baseFileName = "";
	private String filePath = "";
	private String errorText = "";
	private String appoFile = "fileappo";
	private String pendingText = "";
	private int faseOperazione = 0;
	private Thread startThread = null;
	private String keystorePath = null;
	private String detailsText = "";
	/**
	 * Static, so every instance shares this value. buildControlRecord pads it to 5 characters in
	 * place, and later checks see the padded value.
	 */
	public static String codiceFornitura = "";
	private String additionalText = "";
	private int dimensioneRiga = 0;
	private OptionManager optionManager = new OptionManager();
	/**
	 * Working directory for the signed temporary file "fileappo" built in signFile.
	 */
	private String appDirectory= new String(CurrentDirectory.getRoot() + "prog" + fileSeparator);
	private int retryCount = 0;
	private long fileLength = 0;
	private boolean autoClosed = false;
	private Button bottoneAnnulla = null;
	private Button bankButton = null;
	private Button cancelAllButton = null;
	private Button okButton = null;
	private Label fileLabel = null;
	private Label entryLabel = null;
	private FlowLayout buttonLayout2 = null;
	private Panel centerPanel = null;
	private GridLayout gridLayout = null;
	private Panel gridPanel = null;
	private GridLayout buttonLayout = null;
	private TextField campoTesto = null;
	private String computedHash = "";
	private String moduleDate = "";
	private String controlVersion = "";
	private boolean authInProgress;
	private boolean busy2 = false;
	private String fileName2 = "";
	private boolean alreadySigned;
	private InserisciDischetto diskDialog = null;
	private GestoreFirma signatureManager = null;
	private GestioneIntestazioneXML headerManager;
	private String amountText = "";
	private String alternateFilePath = "";
	private String prefix = "";
	private String operatorCode = "";
	private String fieldSeparator = "";
	private GestoreCertificato certificateManager = null;
	private GestoreKeystore keystoreManager = null;
	private boolean enabled = true;
	private Button cancelButtonAlt = null;
	private Button helpButton = null;
	private Button browseButton = null;
	private Panel bottomPanel2 = null;
	private boolean finishedFlag = false;
	private Vector certificateList = null;

	private int dialogChoice = 0;
	boolean verificaXML =false;
	private String hashValue = "";
	

	/**
	 *  Carica i certificati di firma dal keystore; se sono piu' d'uno ne chiede la scelta.
	 *@return   true se la smart card non e' inserita correttamente o il PIN e' errato
	 */
	private boolean loadUserCertificates()
	{
		boolean result = false;

		// Cleared first so a failed load leaves no list from an earlier call.
		certificateList =null;
		String cf = "";

		try
		{
		keystoreManager = new GestoreKeystore(keystorePath);
		// carica i certificati di firma
		certificateList = keystoreManager.getAllX509Firma();
		getFileList().removeAll();
		enabled = true;

		// With several certificates the user picks one from the list. The one-certificate branch
		// below goes straight to the authentication dialog.
		if(certificateList.size() > 1)
		{
			for(int i = 0; i < certificateList.size(); i++)
			{
				String tmp = describeCertificate((GestoreCertificato)certificateList.elementAt(i));
				getFileList().select(0);
				getFileList().add(tmp);
			}
			getSignChoiceDialog().show();
			// Choice 1 returns false at once. Choice 2 opens the environment dialog. Choice 3
			// closes this dialog.
			if(dialogChoice==1){
				return false;
			}
			if(dialogChoice==2){
				getEnvironmentDialog().show();
			return result;
			}
			else if(dialogChoice==3){dispose();}
			return result;
		}
		else
		{
			// An empty certificate vector throws ArrayIndexOutOfBoundsException here. It is
			// handled by the generic catch below as error 888-AU.
			certificateManager = (GestoreCertificato) certificateList.elementAt(0);
			showAuthDialog();
			return result;
		}

		} catch (GestoreKeyStoreException ce)
		{
			// rimuove la finestra di attesa
			((Window) getProcessingDialog()).dispose(); //ELIMINO FINESTRA DI ATTESA
			((Component) getProcessingDialog()).setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			
			// se l'errore e' il n.10 (PIN errato) mostra un messaggio
			// particolareggiato e permette il reinserimento del PIN
			getErrorDialog();
            errorDialog.cancellaRighe();
            errorDialog.setRiga1("ATTENZIONE!");
            errorDialog.setRiga2("Errore n. " + ce.getErrornum());
            errorDialog.setRiga3(ce.getMessaggio());
            errorDialog.setRiga4("");

            centerComponent(errorDialog, 120, 30);
            // Only error 10 returns true and leaves the dialog open, with enabled false, so the
            // caller can ask for the PIN again. Every other error closes the dialog.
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
            ((Window) getProcessingDialog()).dispose(); //ELIMINO FINESTRA DI ATTESA
            ((Component) getProcessingDialog()).setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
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
			String currentBatchFile = "";
			String logLine1 = "";
			String logLine2 = "";
			String logLine3 = "";
			String providerType = "";
			String creatorInfo = "";
			String versionInfo1 = "";
			long fileLength1 = 0;
			String lengthInfo = "";
			String fileDate1 = "";
			String fileDate2 = "";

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
			// For an already-signed file, the document count and the size shown below are taken
			// from the alternate file.
			if (alreadySigned)
			{
				outputFile = alternateFilePath;
			}

			int nb = 0;
			String dd = "";
			// Documents are counted only for these supply codes, and never when verificaXML is
			// set. For other codes the size text has no count.
			if (!verificaXML &&  (codiceFornitura.startsWith("SCC") || codiceFornitura.startsWith("SCE")
					|| codiceFornitura.startsWith("SCS") || codiceFornitura.startsWith("IVA")
					|| codiceFornitura.startsWith("77") || codiceFornitura.startsWith("IVC")
					|| codiceFornitura.startsWith("UNI") || codiceFornitura.startsWith("U50")
					|| codiceFornitura.startsWith("U6") || codiceFornitura.startsWith("IRA")
					|| codiceFornitura.startsWith("IVA") || codiceFornitura.startsWith("73")
					|| codiceFornitura.startsWith("CNM"))) // conteggio dei documenti solo per queste forniture
			{
			    	nb=countDocuments(outputFile,"B") ;
			               
			    dd = " (" + nb + " documenti)";
			    // Singular wording for exactly one document.
			    if (nb == 1)
			    {
			    	dd = " (" + nb + " documento)";
			    }
			}

			// formattazione del numero di byte del file originale e autenticato
			String fileSize = formatAmount((new File(outputFile)).length() + "");

			String fileSizeInfo = new String(fileSize.trim() + " bytes " + dd);

			lengthInfo = formatAmount(fileLength + ""); // formatta il valore

			lengthInfo = new String(lengthInfo.trim() + " bytes");

			String environmentLabel = " effettiva.";
			String environmentCode = "G";
			if (ks_environment == "test")
			{
				environmentCode = "T";
				environmentLabel = " sperimentale.";
			}

			String attendedAuthorization = "0";

			if (authInProgress)
			{
				attendedAuthorization = "1";
			}

			// Supply codes starting with "XXXXX" are documents this version does not handle. They
			// get placeholder type and fiscal-code fields in the log record.
			String providerCode = "XXXXX";
			String fiscalNC = "XXXXXXXXXXXXXXXX";
			if (!codiceFornitura.startsWith("XXXXX"))
			{
				providerCode = documentType;
				fiscalNC = pendingText.trim();
			}

			// This '@'-separated record, including the trailing '@', is the line written to the
			// "faut" log. Field order defines its layout.
			logLine1 = new String(filePath +"@"+fileDate1 + "@" + fileSizeInfo + "@" + providerCode + "@" + fiscalNC.trim()
					+ "@" + errorText + "@" + fileDate2 + "@" + lengthInfo + "@" + extraInfo.trim() // cf del certificato
					+ "@" + environmentCode + "@" + creatorInfo + "@" + computedHash + "@" + controlVersion + "@" + moduleDate + "@" + attendedAuthorization + "@");

			// creazione del log di autenticazione
			CreaLog creaLog = new CreaLog("faut");
			int risultato = creaLog.scriviFileLog(logLine1);

			logLine2 = "";
			// Warns when the fiscal code in the file header differs from the one in the user
			// certificate (extraInfo). It is cleared below for unmanaged supply codes.
			if (!pendingText.trim().equals(extraInfo.trim()))
			{
				logLine2 = "\n\n ---------------------------------------------------------------------------------"
						+ "\n\n                      ATTENZIONE ! \n\n Il codice fiscale del fornitore (" + pendingText.trim() + ") presente sul"
						+ "\n record di testa del file da autenticare non risulta uguale a quello"
						+ "\n contenuto nel certificato dell'utente (" + extraInfo.trim() + ").\n" + "\n              CIO' POTREBBE COMPORTARE LO SCARTO DI TUTTO IL FILE.\n"
						+ "\n ---------------------------------------------------------------------------------\n";
			}

			String tmp1 = "";
			String tmp2 = "";
			String tmp3 = "";
			String tmp4 = "";
			String tmp5 = "";
			String tmpa = "";
			String tmp6 = "";

			// logLine1 was already written to the log, so it is reset here and reused as summary
			// text.
			logLine1 = "";
			logLine3 = "";
			tmp1 = "\n In data " + fileDate2 + " e' stato selezionato per la predisposizione alla\n trasmissione il file\n";
			tmp2 = "\n              " + outputFile + "\n";
			tmp3 = " \n del " + fileDate1 + ", di dimensione " + fileSizeInfo + ", contenente \n";
			tmp4 = " documenti non gestiti dalla versione corrente dell'applicazione \"Entratel\".\n Il file e' stato comunque predisposto per la trasmissione.\n\n";
			tmp5 = "";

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
			tmp6 += "\n di dimensione " + lengthInfo + ", predisposto da:\n              " + extraInfo.trim() + versionInfo1 + "\n\n";

			logLine1 = " Il file e' stato predisposto per effettuare una trasmissione in via" + environmentLabel + "\n\n";

			String providerControl1 = "";
			String providerControlPost = "";

			if (!controlVersion.trim().equals(""))
			{
				// controlVersion needs at least 5 digits, split 2+2+rest. For example, "010203"
				// becomes "1.2.3". moduleDate is split 2+2+rest with '/'. A short or non-numeric
				// value throws an exception this method does not catch.
				providerControl1 = " Il file e' stato controllato con la versione "
						+ Integer.valueOf(controlVersion.substring(0, 2)).intValue() + "."
						+ Integer.valueOf(controlVersion.substring(2, 4)).intValue() + "."
						+ Integer.valueOf(controlVersion.substring(4)).intValue() + " del " + moduleDate.substring(0, 2) + "/"
						+ moduleDate.substring(2, 4) + "/" + moduleDate.substring(4) + "\n";

				// Without attended authorization, the text reports that the file was modified
				// after the check.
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

			detailsText = new String(tmp1 + tmp2 + tmp3 + tmp4 + tmp5 + tmp6 + logLine1 + providerControl1 + providerControlPost + uno1 + logLine2);
			// The summary text is built even when the log write fails. Only the return value
			// reports the failure.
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
		// Fourteen spaces. They serve both as the gap after the leading "A" and as the source for
		// padding.
		String s = "              ";

		if (prefix != null)
		{
			// The prefix must be at most 2 characters, or substring throws. For example, "7"
			// becomes "7 ". A null prefix becomes two spaces.
			prefix = prefix + s.substring(0, 2 - prefix.length());
		}
		else
		{
			prefix = "  ";
		}
		// The supply code must be at most 5 characters, or substring throws. A null code throws
		// NullPointerException.
		codiceFornitura = codiceFornitura + s.substring(0, 5 - codiceFornitura.length());

		// The header is "A", 14 spaces, 5 characters of code and 2 of prefix, then the fiscal
		// code. That is 22 characters plus pendingText. A 16-character fiscal code gives 38.
		String header = "A" + s + codiceFornitura + prefix + pendingText;
		String rr = "";
		// The header is padded against a 1697 width and the hash against a 200 width. The record
		// then ends with a closing "A".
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
			// Only codes 1, 2, 4 and 8 have a label. Any other status leaves just the fiscal code
			// and the separator.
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
		// On Windows, a directory with more than one entry is rejected without scanning it. list()
		// returns null for an unreadable path, which gives the NullPointerException declared
		// above.
		if (CostantiGlobali.SistemaOp.equals("WIN") && files.length > 1)
		{
			return false;
		}
		for (int i = 0; i < files.length; i++)
		{
			// The match ignores case.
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

		// The name in the progress text is cut to 30 characters.
		if (baseFileName.length() > 30)
		{
			ss = baseFileName.substring(0, 30);
		}
		else
		{
			ss = baseFileName;
		}

		// There are 35 steps, from 65 to 99, each followed by a 300 ms pause. That is about 10.5
		// seconds in total.
		for (int j = 65; j < 100; j++)
		{
			corso.SetValue(j);
			commento =
					"Autenticazione del file " + ss + " in corso... " + j
							+ " %";
			getCorso().setCommento1(commento);

			try
			{
				// 1000 * 6 / 20 = 300 ms.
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
			// Phase 2 marks the signing step.
			faseOperazione = 2;
			String buf = buildDataLine();
			// An empty data line aborts before signing, removing the temporary file and closing
			// the signing dialog.
			if (buf.trim().equals(""))
			{
				getTextErrorDialog().setTesto("Attenzione!\nErrore durante la preparazione dei dati.\nErrore n. AU-03");
				getTextErrorDialog().show();
				deleteFile(fileName2);
				workerThread.stop();
				startThread.stop();
				startThread = null;
				workerThread = null;
				getSigningDialog().dispose();
				return;
			}

			// Started only after the data line is valid, and stopped on every failure path below.
			workerThread = new Thread(this);
			workerThread.start();

			String inputFile = filePath;
			appoFile = appDirectory + "fileappo";
			String controlCard = optionManager.getFloppyJava() + "UTENTE.KS";

			boolean f = true;
			// An already-signed file is signed from the alternate path, with an empty keystore
			// path and the last makeSign flag false.
			if (alreadySigned)
			{
				inputFile = alternateFilePath;
				f = false;
				keystorePath = "";
			}

			signatureManager.setHeader(buf);

			// finishedFlag picks signing with the chosen certificate instead of the keystore file
			// UTENTE.KS on the floppy path.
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

			// Lines under 1000 characters allow 2,200,000 bytes. Longer lines allow 5,242,880
			// bytes (5 × 1024 × 1024).
			if (dimensioneRiga < 1000)
			{
				maxSize = 2200000;
				unit = "2,00 MB ";
			}
			else
			{
				maxSize = 5242880;
			}
			
		    // SUC13 allows 41,943,040 bytes (40 × 1024 × 1024). maxSize is used only in the
		    // authInProgress branch below.
		    if(codiceFornitura.equals("SUC13"))
		    {
		    	maxSize = 41943040;
		    }
			
			boolean isOk = true;

			// ARCA0 is checked first, so its 5,242,880-byte limit applies even when authInProgress
			// is set. Other files are limited to 2,200,000 bytes for ANN codes and 3,145,728 bytes
			// (3 × 1024 × 1024) otherwise.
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
				((Dialog) getErrorDialog()).setTitle("Errore");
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

				// The oversized signed file is deleted before the modal message blocks.
				deleteFile(appoFile);
				errorDialog.show();
				deleteFile(fileName2);
				getSigningDialog().dispose();
				return;
			}

			try
			{
				// autoClosed becomes true only after the header has been written. Every exit path
				// deletes fileName2.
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
		// The button getters create each button on first call and then return the same instance.
		// The Name set on each button tells them apart.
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
	private Button getOkButton()
	{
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
}
