package talvalix.V9TJC000.controllo;
import java.awt.Button;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;
import talvalix.V9TJS000.sicurezza.GestoreCertificato;
import talvalix.V9TJU000.utility.CostantiGlobali;
import talvalix.V9TJU000.utility.CurrentDirectory;
import talvalix.V9TJU000.utility.DErrore;
import talvalix.V9TJU000.utility.DErroreTesto;
import talvalix.V9TJU000.utility.GestioneIntestazioneXML;
import talvalix.V9TJU000.utility.HashCodeManagerXML;
import talvalix.V9TJU000.utility.LogError;
import talvalix.V9TJU000.utility.PCorso;
import talvalix.V9TJU000.utility.Userinfo;
import talvalix.V9TJU000.utility.XMLException;

public class SeqAutenticaFileNew extends FileDialog implements ActionListener, WindowListener, Runnable {
	private String environment = "";
	private boolean erroreLettura = false;
	private static String fileSeparator = File.separator;
	private Button bottoneConferma = null;
	private Dialog attentionDialog = null;
	private DErrore errorDialog = null;
	private Dialog mainDialog = null;
	private Label dateLabel = null;
	private Label etichettaMessaggio1 = null;
	private Label etichettaMessaggio2 = null;
	private Label etichettaMessaggio3 = null;
	private Label etichettaMessaggio4 = null;
	private Label etichettaMessaggio5 = null;
	private Label etichettaMessaggio6 = null;
	private Label warningLabel = null;
	private Panel detailPanel = null;
	private String documentType = "";
	private String fileName = "";
	private String baseFileName = "";
	private String filePath = "";
	private String outputFileName = "";
	private String identificativoFornitore = "";
	private String tipoRecordElenco;
	private int dialogResult = 0;
	private int faseOperazione = 0;
	private Thread startThread = null;

	public static String codiceFornitura = "";
	private String extraInfo = "";
	private int recordLength = 0;
	private int dimensioneRiga = 0;
	private int avvisoAttivo = 0;
	private int documentCount = 0;

	private Button bottoneAnnulla = null;
	private Button secondoBottone = null;
	private Label dialogLabel = null;
	private Panel headerPanel = null;
	private GridLayout gridLayout = null;
	private Panel gridPanel = null;
	private GridLayout buttonLayout = null;
	private TextField campoTesto = null;
	private GestoreListaAutentica authList = new GestoreListaAutentica();
	private String moduleDate = "";
	private String controlVersion = "";

	private boolean busy = false;
	private boolean alreadySigned;
	private DErroreTesto textErrorDialog = null;
	private GestioneIntestazioneXML headerManager;
	private String amountText = "";
	private String codiceSuffisso = "";
	private String tipoFornitore = "";
	private String fieldSeparator = "";
	private GestoreCertificato certificateManager = null;
	private boolean enabled = true;
	private boolean flagRecordX = false;
	private Label certLabel = null;
	private boolean finishedFlag = false;
	private Vector certificateList = null;
	private HashCodeManagerXML hashManager = null;

	/**
	 * Returns null for an empty file; the reader is closed on both success and read failure.
	 */
	private String leggiPrimaRiga(String arg) throws IOException {
		BufferedReader buff = null;
		String riga = "";
		try {
			buff = new BufferedReader(new FileReader(arg));
		} catch (FileNotFoundException e) {
			throw e;
		}
		try {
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
		// dim is the recordLength set by leggiCodiceFornitura, so the check looks at the last two
		// bytes of the first record, where its line terminator sits.
		int dim = this.recordLength;
		System.out.println("size : " + dim);
		FileInputStream stream = null;
		try {
			stream = new FileInputStream(file);
		} catch (IOException e) {
			throw e;
		}
		buffercop = new byte[dim];
		while (k < dim) {
			try {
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
		try {
			stream.close();
			return ritorno;
		}
		catch (IOException e) {
			throw e;
		}

	}

	private boolean leggiIntestazioneFile(String arg) {
		try {
			BufferedReader buff = null;

			buff = new BufferedReader(new FileReader(arg));
			String str = "";
			str = buff.readLine();
			if (str == null) return false;
			amountText = "";
			codiceSuffisso = "";

			// Needs a first line of at least 20 characters; a shorter line or an empty file
			// returns false.
			amountText = str.substring(0, 16).trim().toUpperCase();
			codiceSuffisso = str.substring(17, 20).trim();

			buff.close();

		} catch (Throwable exce) {
			return false;
		}
		return true;
	}

	private String leggiCodiceFornitura(String arg) throws Throwable {
		codiceFornitura = "";
		String riga = "";
		recordLength = 0;
		dimensioneRiga = 0;
		identificativoFornitore = "";
		controlVersion = "";
		moduleDate = "";

		try {
			BufferedReader buff = new BufferedReader(new FileReader(arg));
			StringBuffer strTot = new StringBuffer();
			riga = buff.readLine();
			String servizio = riga.substring(17, 22);
			if (!riga.equals("")) {
				// By default the code is taken from columns 15 to 19; for the listed services it
				// is taken from columns 17 to 21 instead.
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
				// Field boundaries come from authList by supply code: slot 1 is the supplier id, 2
				// the control version, 3 the module date; a start of -1 means the field is absent
				// for that code.
				identificativoFornitore = riga
						.substring(
								authList.getStart(codiceFornitura, 1),
								authList.getEnd(codiceFornitura, 1)).trim();
				int start = authList.getStart(codiceFornitura, 2);
				if (start != -1) controlVersion = riga.substring(start, authList.getEnd(codiceFornitura, 2))
						.trim();
				start = authList.getStart(codiceFornitura, 3);
				if (start != -1) moduleDate = riga.substring(start, authList.getEnd(codiceFornitura, 3)).trim();
				documentType = codiceFornitura;
				// The two extra bytes count the CR LF that readLine strips, so recordLength is the
				// on-disk record size; a 1898-character first line gives 1900.
				recordLength = riga.length() + 2;
				String str2 = buff.readLine();
				dimensioneRiga = str2.length() + 2;
			}

			buff.close();

		} catch (Throwable e) {
			e.printStackTrace();
			getAttentionDialog();
			this.clearFields();
			// avvisoAttivo is 1 only while this warning is on screen.
			avvisoAttivo = 1;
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
			avvisoAttivo = 0;
			
			// The attention dialog is shared, so its default size and fonts are restored before it
			// is reused.
			if(CostantiGlobali.SistemaOp.equals("MAC") || CostantiGlobali.SistemaOp.equals("AIX"))
				getAttentionDialog().setSize( 520,245);
			else
				getAttentionDialog().setSize(470,245);
			
			etichettaMessaggio4.setFont(new Font("dialog", Font.PLAIN, 14));
			etichettaMessaggio3.setFont(new Font("dialog", Font.PLAIN, 14));
			etichettaMessaggio1.setText("");
			getAttentionDialog().dispose();
			String codiceNonGestito = "00000" + codiceFornitura;

			// Result 3 closes the file dialog too; any other answer that does not continue shows
			// it again so another file can be picked.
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
		// XML files have no fixed-length records, so both sizes are set to 9999.
		recordLength = 9999;
		dimensioneRiga = 9999;
		try {
		hashManager = new HashCodeManagerXML(arg);
		hashManager.setEnabledWriting("AUTENTICA");
		int esitoLettIntest = hashManager.leggiIntestazione();
		System.out.println("esito leggi intestazione - autentica: " + esitoLettIntest);

		// Both error codes show the same message and set erroreLettura; -2 returns "00000" while
		// -1 returns an empty code.
		if (esitoLettIntest == -2) {
			((Dialog) this.getErrorDialog()).setTitle("Errore");
			errorDialog.cancellaRighe();
			errorDialog.setRiga1("Errore nella lettura del file in formato XML.");
			errorDialog.setRiga2("Impossible effettuarne l'autenticazione.  Si");
			errorDialog.setRiga3("consiglia di verificare che il contenuto del ");
			errorDialog.setRiga4("file sia conforme alle specifiche tecniche.");
			((Dialog) errorDialog).setModal(true);
			centerComponent(errorDialog, 120, 30);
			errorDialog.show();
			dispose();
			codiceFornitura = "00000";
			erroreLettura = true;
			return codiceFornitura;
		}
		else if (esitoLettIntest == -1) {
			((Dialog) this.getErrorDialog()).setTitle("Errore");
			errorDialog.cancellaRighe();
			errorDialog.setRiga1("Errore nella lettura del file in formato XML.");
			errorDialog.setRiga2("Impossible effettuarne l'autenticazione.  Si");
			errorDialog.setRiga3("consiglia di verificare che il contenuto del ");
			errorDialog.setRiga4("file sia conforme alle specifiche tecniche.");
			((Dialog) errorDialog).setModal(true);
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
			identificativoFornitore = headerManager.getCodiceFiscaleFornitore();
			tipoFornitore = headerManager.getTipoFornitore();
			// Supplies whose record type is "X" are listed by writeFornituraListFile instead of
			// scriviElencoDocumenti in run.
			if (authList.getTipoRecord(codiceFornitura).equals("X")) {
				flagRecordX = true;
			}

		}

		documentType = codiceFornitura;
		}catch(XMLException  e){
			System.out.println("eccezione durante la lettura dell'intestazione");
			e.printStackTrace();
			codiceFornitura = "XXXXX00000";
			System.out.println("codiceFornitura: " + codiceFornitura);
			
			return codiceFornitura;
		}catch(Throwable g){
			System.err.println("errore "+g);
		}
	    return codiceFornitura;
	}

	private String leggiUltimaRiga() throws IOException {
		// With fixed-size records, seeking to file length minus recordLength lands on the start of
		// the last record: a 5700-byte file with 1900-byte records is read from offset 3800.
		// recordLength must already be set by leggiCodiceFornitura.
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
				return tipo;
			}
			while (temp != null) {
				// Lines are keyed by the text before the first space, and the type is the
				// character at column 70; when several lines match, the last one wins. A missing
				// file, an empty file or a read error gives "0".
				if (arg.equals(temp.substring(0, temp.indexOf(" ")))) {
					tipo = temp.substring(70, 71);
				}
				temp = buff.readLine();
			}
			buff.close();
			return tipo;
		} catch (Throwable e) {
		}
		return tipo;
	}
	public static void main(String[] args) {
		try {
			SeqAutenticaFileNew fd = new SeqAutenticaFileNew(new Frame());
			fd.setModal(true);
			try {
				// The window closer is optional: if the class cannot be loaded, the failure is
				// ignored and the dialog still opens.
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
		// Names over 8 characters are shown truncated before going on; 1 continues, 3 closes the
		// file dialog, anything else shows it again.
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
			continueElaboration();
		}
		else continueElaboration();
		
	}
	private void aggiornaProgresso(PCorso c) {
		String baseFileNameCorso = "";
		if(baseFileName.length()>30 ) 
			baseFileNameCorso = baseFileName.substring(0,30); 
		else baseFileNameCorso=baseFileName;
		// Runs from 0 to 64 percent in 300 ms steps, about 19.5 seconds, with the name cut to 30
		// characters to fit the progress line.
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
		// faseOperazione picks the work for this thread: 1 signs, 2 waits for generation, 3 writes
		// the document list, 4 loads certificates.
		if (faseOperazione == 1) {
			this.signFile();
		}
		else if (faseOperazione == 2) {
			this.waitForGeneration();
		}
		else if (faseOperazione == 3) {
			{
				try {
					Thread.sleep(1000);
					if (flagRecordX) writeFornituraListFile(filePath,tipoRecordElenco);
					else scriviElencoDocumenti(filePath,tipoRecordElenco);
					((Window) getProcessingDialog()).dispose();
					((Component) this.getProcessingDialog()).setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				} catch (Throwable e) {
					((Component) this.getProcessingDialog()).setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}

			}
		}
		if (faseOperazione == 4) {
			{

				try {
					Thread.sleep(1000);
					boolean risposta=false;
					if (finishedFlag) {
						risposta = loadUserCertificates();
					} else {
						risposta = leggiCertif();
					}
					((Window) this.getProcessingDialog()).dispose();
					((Component) this.getProcessingDialog()).setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					// A failed certificate load stops here after the processing dialog is closed;
					// when disabled, the insert-disk dialog is shown before confirmSelection.
					if (!risposta) return;
					if (!enabled) {
						((Component) this.getInsertDiskDialog()).setVisible(true);
						confirmSelection();
					} else
						showAuthDialog();
				} catch (Throwable ex) {
					((Component) this.getProcessingDialog()).setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}

			}
		}
	
	}
	private void selezionaCertificato() {
		int riga = (getFileList()).getSelectedIndex();
		// Relies on the list rows being in the same order as certificateList.
		certificateManager = (GestoreCertificato) certificateList.elementAt(riga);

		this.showAuthDialog();
	}
	
	// Writes the ".ccf" file: a 10-character header followed by the content of "fileappo"
	private void scriviHeader() throws IOException {
		LogError.getLogError().debug("Autentica - scriviHeaderNew: inizio ");
		File filefornxml = new File("fileappo");
		int fornxmllength = (int) filefornxml.length();
		byte[] fornitura = new byte[fornxmllength];

		RandomAccessFile arch_fornitura = new RandomAccessFile("fileappo", "r");
		arch_fornitura.read(fornitura);

		byte[] nuovaForn = new byte[fornxmllength + 10];
		String dataGenerazioneFornitura = "";
		String header = "";
		String stato = "*";
		String prefisso = "*";
		String identificativo = "*N";
		// "FN" marks a file already signed or finished; otherwise the identifier is "*N".
		if (alreadySigned || finishedFlag) identificativo = "FN";
		String amb = "";
		if (environment == "test") amb = "T";
		else amb = "*";
		// A "XXXXX" code of 10 characters carries the real type in its last five; otherwise the
		// type is written as "XXXXX".
		if (codiceFornitura.startsWith("XXXXX")) {
			if (codiceFornitura.length() == 10) documentType = codiceFornitura.substring(5);
			else documentType = "XXXXX";
		}
		// The header must be exactly 10 bytes: five from documentType, then environment, state,
		// prefix and a two-character identifier, e.g. "ABCDE" + "T" + "*" + "*" + "*N". A
		// documentType shorter than five characters makes the copy below throw.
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
		// The output name keeps at most 30 characters of the base name and is written with ".ccf"
		// under Userinfo.getInvio().
		if (len > 30) {
			nomeFornituraTrunc = baseFileName.substring(0, 30);
		}
		else
			nomeFornituraTrunc = baseFileName;

		outputFileName = Userinfo.getInvio() + nomeFornituraTrunc + ".ccf";
		File fileout = new File(outputFileName);
		FileOutputStream fileoutput = null;
		fileoutput = new FileOutputStream(fileout);
		fileoutput.write(nuovaForn, 0, fornxmllength + 10);
		fileoutput.close();
		arch_fornitura.close();

		LogError.getLogError().debug("Autentica - scriviHeaderNew: fine ");
	}
	private boolean scriviElencoDocumenti(String arg,String tipoRecord) {
		String riga = "";
		boolean ritorno = false;
		int conta = 0;
		int danoi = 0;
		BufferedReader buff = null;
		File file = new File("listaut");
		// Any previous list is removed first, so a run that fails does not leave an old "listaut"
		// behind.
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
			// -1 means the count is not known yet; the records are then counted while scanning and
			// the total is written at the end instead.
			if (documentCount != -1) {
				// These supply types are always reported as a single document.
				if (documentCount == 1 || codiceFornitura.startsWith("FTR") || codiceFornitura.startsWith("FRV")
						|| codiceFornitura.startsWith("FR1") || codiceFornitura.startsWith("FR2"))
					extraInfo = "\nE' stato individuato un solo documento.";
				else
					extraInfo = "\nSono stati individuati " + documentCount + " documenti.";
				scrivi.writeBytes(extraInfo + "\n");
			}
			extraInfo = "\n" + authList.getTestata(codiceFornitura).trim();
			scrivi.writeBytes(extraInfo + "\n\n");
			while (riga != null && danoi == 0) {
				// A record belongs to the list when its first character equals tipoRecord.
				if (riga.substring(0, 1).equals(tipoRecord)) {
					strTot = authList.getDescrizione(riga, codiceFornitura);
					conta++;
					ritorno = true;
					scrivi.writeBytes(strTot.trim() + "\n");
				}
				// these supply types hold a single document: stop after the first match
				if (codiceFornitura.startsWith("FTR") || codiceFornitura.startsWith("FR1") || codiceFornitura.startsWith("FR2")) {
					if (riga.substring(0, 1).equals(tipoRecord)) {
						danoi = 1;
					}
				}
				riga = buff.readLine();
			}
			buff.close();
			extraInfo = "";
			if (documentCount == (-1) && conta > 0) {
				if (conta == 1) {
					extraInfo = "\nE' stato individuato un solo documento.";
				}
				else
					extraInfo = "\nSono stati individuati " + conta + " documenti.";
				scrivi.writeBytes(extraInfo + "\n");
			}

			scrivi.close();
		// With no matching record the list file is deleted and false returned; any exception does
		// the same.
		if (conta == 0) {
			file.delete();
			ritorno = false;
		}
		} catch (Throwable e) {
			file.delete();
			ritorno = false;
		}
		return ritorno;

	}

}
