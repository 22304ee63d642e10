/*
 * Lets the user pick a receipts file, checks its first line and hands it to the viewer or
 * converter that fits its type. show() opens the chooser and rejects short names and missing or
 * empty files. checkSelectedFile then verifies ".rel.p7m" files into a temporary file and reads
 * the ten-character header. Files tagged RICEV, RICE1, RICE2 or RICE3 start a worker thread that
 * opens the old or new results dialog, after an overwrite prompt when needed. When a results
 * dialog finishes, finePerformed and ritorno lead to loadFileHeader, which converts TSTLB files to
 * text or loads a document-specific class by reflection. Call selezioneOperazione before show(),
 * because titles, help pages and the first-line check read operation and operationCode.
 */
package talvalix.V9TJR000.ricevute;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.EventObject;
import java.util.Vector;

import talvalix.V9TJS000.sicurezza.GestoreFirma;
import talvalix.V9TJS000.sicurezza.GestoreFirmaException;
import talvalix.V9TJU000.utility.CercaClasse;
import talvalix.V9TJU000.utility.ClassRunner;
import talvalix.V9TJU000.utility.CostantiGlobali;
import talvalix.V9TJU000.utility.CurrentDirectory;
import talvalix.V9TJU000.utility.DAttenzione1;
import talvalix.V9TJU000.utility.DAttenzioneContinua;
import talvalix.V9TJU000.utility.DElaborazioneInCorso;
import talvalix.V9TJU000.utility.DErrore;
import talvalix.V9TJU000.utility.DFileGiganti;
import talvalix.V9TJU000.utility.DStampaParziale;
import talvalix.V9TJU000.utility.LocalClassLoader;
import talvalix.V9TJU000.utility.LogError;
import talvalix.V9TJU000.utility.Userinfo;
import talvalix.V9TJU000.utility.VerificaLunghezzaNome;

public class SeqRicevuta extends FileDialog implements WindowListener, Runnable, SeqElaborazioneRicevuteListener {
	private String description = "";
	private String label = "";
	private String text = "";
	String dati[] = new String[2];
	String datiFile[];
	
	private String extension = ""; // estensione selezionata
	/**
	 * Set in show() to the chosen name without its last three characters, so "invio_12.rel" gives
	 * "invio_12."; controllaFileEsistente then appends "rel" or "rcc" to it.
	 */
	private String filePrefix = "";
	/**
	 * Bare name from getFile(); checkSelectedFile parses the number after "_" from it, and dialog
	 * titles append it.
	 */
	private String fileName = "";
	private static String fileSeparator = File.separator;

	private String header = "";
	
	private DAttenzione1 attenzione = null;
	private DAttenzioneContinua attenzioneContinua = null;
	private DElaborazioneInCorso elaborazioneInCorso = null;
	private DErrore errore = null;
	private DStampaParziale stampaParziale = null;
	private SeqElaborazioneRicevute elaborazioneRicevute = null;
	
	/**
	 * Path of the file being processed. It is replaced by tempP7mPath after signature verification
	 * and by the path a results dialog returns in ritorno.
	 */
	private String selectedPath = "";
	/**
	 * Path as first chosen, kept for titles even after selectedPath has been replaced.
	 */
	private String selectedFileName = "";	
	private int intRecords = 0;
	
	/**
	 * controllaFileEsistente resets it to 0, and processSelectedFile sets it to 2 when
	 * loadFileHeader fails; ritorno does nothing further while it is 2.
	 */
	private int state = 0;
	/**
	 * Relative name of the list file that the "scriviFile" method writes for "RR" and the print
	 * dialog prints; it is deleted after printing and on each show().
	 */
	private String elencoFileName = "elenric";
	private int pageIndex = 0;
	private int recordLength = 0;
	private int maxLength = 0;
	
	private boolean enabled = false;
	private Vector elementsList = null;
	private Vector pendingList = null;

	// indica il tipo di operazione richiesta -- 1:visualizza 2:stampa
	private int operation = 0;
	private int originCount = 0;
	private int pageNumber = 0;

	// indica quale azione deve eseguire il thread
	// 0 : nessun azione richiesta
	// 1 : visualizza ricevute
	private int pendingAction = 0;
	/**
	 * Result of the reflected "scriviFile" call; -9 leads to the version message and 0 to reading
	 * headers and pages.
	 */
	private Integer resultCode = new Integer(0);
	/**
	 * Five characters at columns 27–32 of the first line, with "_TXTLIB" appended when the library
	 * code is TXTLIB; this picks the branch in loadFileHeader and the class CercaClasse looks up.
	 */
	private String tipoDocumento = "";
	/**
	 * Same five characters as tipoDocumento without the suffix; error messages show it so the
	 * failing document type is visible.
	 */
	private String codiceTipo = "";
	private Thread workerThread = null;
	
	private Thread spareThread = null;
	
	// contiene il codice dell'operazione  --  RI QI RR
	private String operationCode = "";
	private Vector subHeader = null;
	private Vector pages = null;
	/**
	 * 0 when the chooser is opened through show(), 1 when opened through show(Vector); it is
	 * passed to the loaded class's setRitorno.
	 */
	private int sourceMode = 0;
	private Vector printParams = new Vector();
	boolean printPage = true;
	boolean printLine = true;
	/**
	 * Class name found for "RIV" in gestioneRicevute; processReceiptFile asks it for
	 * getVersioneRicevutaFile when the result is -9.
	 */
	private String ricevuteClass = "";
	/**
	 * Six characters at columns 18–24 of the first line.
	 */
	private String libraryCode = "";
	private LocalClassLoader loader;
	private ClassRunner runner = null;
	
	// formato del file di ricevute: "old" oppure "new" (RICE3)
	private String format = "";
	
	private SeqElaborazioneRicevuteNew ricevuteNewDialog = null;
	private DFileGiganti fileGiganti = null;
	
	private String pathBuffer = new String();
	
	
	/**
	 * Text file written by writeOutputFile for TSTLB documents and shown through DFileGiganti.
	 */
	private String txtlibPath = CurrentDirectory.getRoot() + "prog" + fileSeparator + "txtlib.txt";

	/**
	 * Open only while writeOutputFile runs; writeRecord closes it and sets it to null when a
	 * record is too long.
	 */
	private RandomAccessFile outputFile = null;
	
 	private GestoreFirma firmaManager = null;
 	 	
	/** Directory dei programmi. */
	private String progDir = new String(CurrentDirectory.getRoot() + "prog" + fileSeparator); 

	// nome del file temporaneo su cui vengono scritti i risultati della verifica della firma
	private String tempP7mPath = "";

 	/** Se e' falso non e' stato possibile scrivere il record corrente (indica la lunghezza dei record oltrepassata) */
	private boolean recordOk = true;
	 
	private DVisualizzaRicevutaFirmata visualizzaDialog = null;

	/** Altezze gia' ridotte da centerComponent, per componente. */
	private java.util.Hashtable reducedHeights = new java.util.Hashtable();
	
	/**
	 * Only this constructor calls initialize, so only dialogs built this way register their
	 * listeners and set the start directory.
	 */
	public SeqRicevuta(Frame frame) {
		super(frame);
		initialize();
	}
	public SeqRicevuta(Frame frame, String s) {
		super(frame, s);
	}
	public SeqRicevuta(Frame frame, String s, int i) {
		super(frame, s, i);
	}
	/**
	 * Centres the component on the screen and then shifts it by the offsets. On a 1024×768 screen,
	 * a 500×207 dialog with offsets 120 and 30 goes to x = 262 + 120 = 382 and y = 280 + 30 = 310.
	 */
	private void centerComponent(Component component, int offset_x, int offset_y) {
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dimC = component.getSize();
		// The height is reduced by the fraction CostantiGlobali.riduzione before centring, once
		// per size set on the component. For
		// example, with 0.1 a height of 231 becomes 207, because the cast truncates 207.9.
		Integer reduced = (Integer) reducedHeights.get(component);
		if (reduced == null || reduced.intValue() != dimC.height) {
			dimC.height=(int)(dimC.height*(1.0-talvalix.V9TJU000.utility.CostantiGlobali.riduzione));
			reducedHeights.put(component, new Integer(dimC.height));
		}
	   component.setSize(dimC.width,dimC.height);
		component.setLocation((dim.width - dimC.width) / 2+offset_x, (dim.height - dimC.height) / 2 +offset_y);
	}

	/**
	 * Runs on the worker thread started through run(). Deletes a leftover "elabric" in the working
	 * directory, then passes selectedPath to the results dialog chosen by format. If format is
	 * neither "old" nor "new", nothing is shown.
	 */
	private void showResultDialog() {
		// Cancello il file delle ricevute eventualmente lasciato da una visualizzazione precedente
		File ricFile = new File("elabric");		  	
		if (ricFile.exists())
			ricFile.delete();
		String parametri[] = new String[1];
		parametri[0] = selectedPath;
		String titolo = this.impostaTitolo();
		if (format.equals("old")) {
			((Dialog) getElaborazioneRicevute()).setTitle(titolo + selectedFileName.substring((selectedFileName.lastIndexOf(fileSeparator) + 1),selectedFileName.length()));
			getElaborazioneRicevute().show(parametri);
		}
		else if (format.equals("new")) {
			((Dialog) getRicevuteNewDialog()).setTitle(titolo + selectedFileName.substring((selectedFileName.lastIndexOf(fileSeparator) + 1),selectedFileName.length()));
			getRicevuteNewDialog().show(parametri);		
		}
	}
	
	/**
	 * Uses the subHeader, pages and print settings that processReceiptFile gathered on its "RR"
	 * branch. The modal dialog blocks until it closes; the list file is then removed, and a return
	 * of 2 reopens this chooser.
	 */
	private void showPrintDialog() {
		((Dialog) getStampaParziale()).setModal(true);
		((Dialog) getStampaParziale()).setTitle("Stampa ricevute ed elenco - " + getFile());
		getStampaParziale().setFunzione("ril");
		getStampaParziale().setFileName(elencoFileName);
		getStampaParziale().setSubHeader(pages, subHeader);
		getStampaParziale().setPrintPar(printParams, printPage, printLine);
		getStampaParziale().show();
		// cancello il file di ricevute appena stampato
		deleteElencoFile();
		if (getStampaParziale().getRitorno() == 2)
			this.show();
	}
	
	/**
	 * Reached from windowClosing only for events whose source is this dialog.
	 */
	private void closeWindow(WindowEvent windowevent) {
		try {
			dispose();
		} catch (Throwable throwable) {
			handleError(throwable);
		}
	}

	/**
	 * Reached from finePerformed when the old-format dialog finishes; ritorno reads that dialog's
	 * result.
	 */
	private void handleDialogEvent(EventObject dialogevent) {
		try {
			ritorno();
		} catch (Throwable exception) {
			handleError(exception);
		}
	}

	/**
	 * Reached from finePerformed when the new-format dialog finishes.
	 */
	private void handleReturnEvent(EventObject dialogevent) {
		try {
			ritorno();
		} catch (Throwable exception) {
			handleError(exception);
		}
	}
	/**
	 * Verifica se e' presente la directory del visualizzatore (Cessione quote).
	 */
	private boolean isVisualizzatoreInstalled() {
		
		// Only tests that the directory exists; showP7mViewer also requires it to be non-empty.
		boolean vis = false;
		
		File pathVisual = new File(CurrentDirectory.getRoot() + "prog" + File.separator + "finanze" + File.separator + "REGQUOTE" + File.separator + "visualizzatore");
		
		if (pathVisual.exists())
			vis = true;
		else
			vis = false;

		return vis;
	}
	/** 
	 * Verifica se esiste gia' un file di ricevute (rel o rcc) con lo stesso nome
	 * e chiede conferma prima di procedere con l'elaborazione.
	 */
	private void controllaFileEsistente() {
		
		// Looks for output files named filePrefix + "rel" in the receipts directory and filePrefix
		// + "rcc" in the compressed-receipts directory. With neither present, processing starts at
		// once; otherwise the user confirms overwriting first.
		String nomeFileRel = "", nomeFileRcc = "";
		
		nomeFileRel = Userinfo.getRicevute() + filePrefix + "rel";
		File ricFile = new File(nomeFileRel);
		nomeFileRcc = Userinfo.getRicCompresse() + filePrefix + "rcc";
		File ricFileRcc = new File(nomeFileRcc);
		state = 0;
		
		int lenNomeFile = selectedPath.length();
		// Last four characters of the path, such as ".rel"; show() rejects names shorter than five
		// characters, so the substring has enough characters.
		extension = selectedPath.substring(lenNomeFile - 4, lenNomeFile);

		// imposto le dimensioni della finestra in base al path
		String pathInFinestra = "";
		VerificaLunghezzaNome verificaNome = new VerificaLunghezzaNome();
				
		// The message shows the rcc path when it exists and the rel path otherwise, and it calls
		// the file "da elaborare" when rcc exists and "elaborato" when only rel exists.
		pathInFinestra = nomeFileRel;
		if (ricFileRcc.exists())
			pathInFinestra = nomeFileRcc;

		String file_elaborato = "elaborato";
		if (ricFileRcc.exists())
			file_elaborato = "da elaborare";
			 
		if (!ricFile.exists() && !ricFileRcc.exists()) {
			// non esiste nessun file di ricevute
			while (true) {
				// genero il thread per elaborare i risultati
				pendingAction = 1;
				workerThread = new Thread(this);
				workerThread.start();
				break;
			}
		} else {
			// esiste un file con lo stesso nome delle ricevute
			this.getAttenzioneContinua();
			String titolo = this.impostaTitolo();
			String help = this.impostaHelp();
			this.getAttenzioneContinua().setHelp(help);
			((Dialog) attenzioneContinua).setTitle(titolo+fileName);
			attenzioneContinua.cancellaRighe();
			attenzioneContinua.setLabel11Text("Attenzione!  Esiste già un file di ricevute "+file_elaborato);
			attenzioneContinua.setLabel12Text("con il nome:                  ");
			attenzioneContinua.setLabel13Text("  "+verificaNome.controllaLunghezza(pathInFinestra,46));
			attenzioneContinua.setLabel14Text("Se  si  procede nella elaborazione  tale file  verrà");
			attenzioneContinua.setLabel15Text("sovrascritto.          ");
			attenzioneContinua.setFontLabel13(new Font("dialog", 1, 14));
			if (ricFile.exists() && ricFileRcc.exists()) {
				attenzioneContinua.setLabel11Text("Attenzione!  Esistono  già  i seguenti file:");
				attenzioneContinua.setLabel12Text("  "+verificaNome.controllaLunghezza(nomeFileRel,46));
				attenzioneContinua.setLabel13Text("  "+verificaNome.controllaLunghezza(nomeFileRcc,46));
				attenzioneContinua.setLabel14Text("Se  si  procede nella elaborazione  tali  file  verranno");
				attenzioneContinua.setLabel15Text("sovrascritti.                      ");
				attenzioneContinua.setFontLabel12(new Font("dialog", 1, 14));
				attenzioneContinua.setFontLabel13(new Font("dialog", 1, 14));
			}
			((java.awt.Component) attenzioneContinua).setBounds(257, 513, 500, 231);
			centerComponent(attenzioneContinua,120,30);
			attenzioneContinua.show();
			// Return 1 starts processing on a new thread, 3 closes the chooser, and any other
			// value closes it and reopens the file selection.
			if (attenzioneContinua.getRitorno() == 1) {
				// genero il thread per elaborare i risultati
				pendingAction = 1;
				workerThread = new Thread(this);
				workerThread.start();
			}
			else if (attenzioneContinua.getRitorno() == 3)
					this.dispose();
			else {
				//  torno alla finestra di selezione file
				this.dispose();
				this.show();
			}
		}
	}
	/**
	 * 
	 * @return true se il file ha estensione .rel o .rcc (indipendentemente 
	 * 			dal fatto che siano lowercase o uppercase).
	 */
	private boolean hasRicevutaExtension()
	{
		// Accepts only all-lowercase or all-uppercase forms: ".rel", ".REL", ".rcc" and ".RCC"
		// pass, while ".Rel" returns false.
		int lenNomeFile = selectedPath.length();
		extension = selectedPath.substring(lenNomeFile - 4, lenNomeFile);
		
		if ( !extension.equals(".rel") && !extension.equals(".REL") && 
		     !extension.equals(".RCC") && !extension.equals(".rcc") )
			return false;

		return true;
	}
	
	
	private void checkSelectedFile() {
		try {
			String tipoFile = "";
			boolean fileCorretto = false;
			
			// Keeps the chosen path for titles before selectedPath may be replaced by the
			// temporary verification file.
			selectedFileName = selectedPath;
			System.out.println("controllaFile - nomeFileSelezionato_titolo: " + selectedFileName);
			
			// Takes everything from the first dot in the whole path, so "ab_3.rel.p7m" gives
			// ".rel.p7m".
			if (selectedPath.indexOf(".") != -1)
				tipoFile = selectedPath.substring(selectedPath.indexOf("."));
			
			// Se il file è in formato "rel.p7m" gestisco la verifica della firma
			if (tipoFile.equals(".rel.p7m")) {
				if (!verifySignedFile()) {
					(( Dialog ) getErrore()).setTitle("Errore");
					errore.cancellaRighe();
					errore.setRiga2("Errore nella lettura del");
					errore.setRiga3("file delle ricevute in ");
					errore.setRiga4("formato \"rel.p7m\".");
					this.centerComponent(errore, 120, 30);
					errore.show();
					this.dispose();
					return;	
				}
				
				// si prosegue sul file temporaneo con i risultati della verifica
				selectedPath = tempP7mPath;
				// True only when the verified content declares TipoDocumento="REGISTRAZIONE".
				// Otherwise the temporary file goes through the normal header check below.
				fileCorretto = isRegistrazione();
			}
			
			if (fileCorretto == true) {
				showP7mViewer();
			} else {
 				// readFirstLine returns either "" or exactly ten characters, so the substring(5,
 				// 10) calls below cannot run past the end.
 				header = readFirstLine();

				// Il file le cui ricevute si intende visualizzare e' vuoto
				if (header.equals("")) {
					(( Dialog ) getErrore()).setTitle("Errore");
					errore.cancellaRighe();
					errore.setRiga2("Errore nella lettura del");
					errore.setRiga3("file delle ricevute.    ");
					this.centerComponent(errore, 120, 30);
					errore.show();
					this.dispose();
					return;
				}
				
				// Characters 5–9 hold the format tag; RICE3 selects the new results dialog and the
				// other three tags select the old one.
				if (header.substring(5, 10).equals("RICEV") || header.substring(5, 10).equals("RICE1")
						|| header.substring(5, 10).equals("RICE2") || header.substring(5, 10).equals("RICE3")) {
					long num = 0;
					try {
						format = "old";
						if (header.substring(5, 10).equals("RICE3"))
							format = "new";
						
						// leggo il numero contenuto nel nome del file
						num = Long.parseLong(fileName.substring(fileName.indexOf("_") + 1, fileName.indexOf(".")));						
					} catch (Throwable e) {
						num = -1;
					}
					
					if (num > 0) {
						this.controllaFileEsistente();
					}
					else {
						while (true) {
							pendingAction = 1;
							workerThread = new Thread(this);
							workerThread.start();
							break;
						}
					}	
				}
				else
					this.ritorno();
			}
		}
		catch (IOException e) {
			(( Dialog ) getErrore()).setTitle("Errore");
			errore.cancellaRighe();
			errore.setRiga2("Errore nella lettura del");
			errore.setRiga3("file delle ricevute.    ");
			this.centerComponent(errore, 120, 30);
			errore.show();
			this.dispose();
			}
	}
	
	public void deleteFileNameOut() {
		File ricFile = new File(txtlibPath);
		try {
			if (ricFile.exists()) {		
				ricFile.delete();
			}
		} catch(Throwable e) {
			e.printStackTrace();
		}		
	}
	
 	public void deleteFileTempP7m() {
		File ricFile = new File(tempP7mPath);
		try {
			if (ricFile.exists()) {		
				ricFile.delete();
			}
		} catch(Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Metodo che cancella il file di elenco temporaneo utilizzato per la stampa
	 */
	private void deleteElencoFile() {
		File ricFile = new File(elencoFileName);
		ricFile.delete();
	}
		
	/**
	 * A ".rel.p7m" path goes back through checkSelectedFile and verification. Any other file is
	 * read by loadFileHeader, and a failure sets state 2 so that a later ritorno stops.
	 */
	private void processSelectedFile() {
		String tipoFile = "";
		
		if (selectedPath.indexOf(".") != -1)
			tipoFile = selectedPath.substring(selectedPath.indexOf("."));
		
		if( tipoFile.equals(".rel.p7m") )
			checkSelectedFile();
		else {
			if (!loadFileHeader()) {
				this.dispose();
				state = 2;
			}
		}		
	}

	/**
	 * Needs the Cessione quote viewer directory to exist and to be non-empty; otherwise it deletes
	 * the temporary file and returns false. After the viewer dialog closes, 2 reopens the chooser
	 * and 3 closes it. Any exception reports codiceTipo, which is reset to "" here.
	 */
	private boolean showP7mViewer() {
		
		boolean esito = true;
		codiceTipo = "";
		
		try {
			
			File pathVisual = new File(CurrentDirectory.getRoot() + "prog" + File.separator + "finanze" + File.separator + "REGQUOTE" + File.separator + "visualizzatore");
			if (!pathVisual.exists()) {
				getErrore().cancellaRighe();
				getErrore().setRiga1("La ricevuta in formato \"p7m\" non può");
				getErrore().setRiga2("essere visualizzata in quanto non è");
				getErrore().setRiga3("installata la versione corretta del");
				getErrore().setRiga4("modulo di controllo (Cessione quote).");
				getErrore().show();
				esito = false;
				deleteFileTempP7m();
				return esito;
			}
			if (pathVisual.list().equals(null) || pathVisual.list().length == 0) {
				getErrore().cancellaRighe();
				getErrore().setRiga1("La ricevuta in formato \"p7m\" non può");
				getErrore().setRiga2("essere visualizzata in quanto non è");
				getErrore().setRiga3("installata la versione corretta del");
				getErrore().setRiga4("modulo di controllo (Cessione quote).");
				getErrore().show();
				esito = false;
				deleteFileTempP7m();
				return esito;
			}
			getVisualizzaDialog().setNomeFile(selectedPath.substring((selectedPath.lastIndexOf(fileSeparator) + 1)));
			getVisualizzaDialog().setModal(true);
			getVisualizzaDialog().show();
			if ( getVisualizzaDialog().getRitorno() == 2 ) {
				this.show();
			} else {
				if ( getVisualizzaDialog().getRitorno() == 3 ) {
					this.dispose();
				} else {
					if ( getVisualizzaDialog().getRitorno() == 1 ) {
						esito = true;
					}
				}
			}
			}
		catch (Throwable e) {
			getErrore().cancellaRighe();
			getErrore().setRiga2("Errore nella lettura del");
			getErrore().setRiga3("file  delle  ricevute.  ");
			getErrore().setRiga4("Errore : SEQ - 1 - " + codiceTipo);
			getErrore().show();
			esito = false;
			this.dispose();
		}
		
		return esito;
	}
	
	/**
	 * Verifica la firma del file selezionato scrivendo il risultato
	 * su un file temporaneo
	 * 
	 * @return true se la verifica e' andata a buon fine
	 */
	private boolean verifySignedFile() {
		
		// Writes the verification result to progDir + "tempOutP7m", deleting an earlier copy first
		// so an old result cannot be read. Only GestoreFirmaException is turned into an error
		// dialog and a false return.
		boolean esito = false;
		
		tempP7mPath = progDir + "tempOutP7m";
		deleteFileTempP7m();
			
		try {
	    	firmaManager  = new GestoreFirma();
			firmaManager.verifica(selectedPath,tempP7mPath);
			esito = true;
		} catch (GestoreFirmaException e) {
			LogError.getLogError().debug("SeqRicevuta - elaboraP7m: GestoreFirmaException");
			getErrore().cancellaRighe();
			errore.setRiga2("Errore");
			errore.setRiga3("Attenzione!\n"+e.getMessaggio()+e.getDettaglio());
			this.centerComponent(errore, 120, 30);
			errore.show();
			this.dispose();
		}
		
		return esito;
	}

	/**
	 * Returns 0 when the path-specific lookup getClasseRicevute finds a class and 1 when it falls
	 * back to the generic getClasse. It returns -1 when no name is found or the class cannot be
	 * instantiated. The instance only proves the class loads and is discarded; gestioneRicevute
	 * uses the return value to choose the same lookup style for "RIV".
	 */
	private int loadReceiptClass(String operationCode) {
		int rtnValue = 0;
		
		LocalClassLoader loader = new LocalClassLoader(".");
		ClassRunner runner = null;
		try	{
			CercaClasse ricev = new CercaClasse();
			String classRic = ricev.getClasseRicevute(tipoDocumento, operationCode, selectedPath);
			if (classRic.trim().equals("")){
				classRic = ricev.getClasse(tipoDocumento, operationCode);
				rtnValue = 1;
			}
			if (classRic.equals(""))
				rtnValue = -1;

			runner = new ClassRunner(loader, classRic, classRic);
			runner.setNumArgConstructor(0);
			runner.createInstance();
			runner = null;
		} catch(Throwable t) {
			 rtnValue = -1;
			 t.printStackTrace();
			 getErrore().cancellaRighe();
			 getErrore().setRiga2("Modulo non installato:");
			 getErrore().setRiga3("Tipo - " + tipoDocumento);
			 getErrore().show();
			 this.dispose();
		 }	
		
		return rtnValue;
	}
	
	
	/**
	 * Callback from both results dialogs; the event source tells which dialog finished.
	 */
	public void finePerformed(EventObject dialogevent) {
		if (dialogevent.getSource() == getElaborazioneRicevute())
			handleDialogEvent(dialogevent);
		
		if (dialogevent.getSource() == getRicevuteNewDialog())
			handleReturnEvent(dialogevent);
	}
	
	/**
	 * Carica la classe delle ricevute per il tipo di documento e ne avvia la visualizzazione.
	 */
	public void gestioneRicevute() {
		String classeRicevute = "";		
		int loadResult = 0;
		String res = "";
		String operReceiptVisual = "RIV";

		// Overwrites the code set by selezioneOperazione, so processReceiptFile takes its display
		// branch and later titles use "RI".
		operationCode = "RI";
		int result = loadReceiptClass(operationCode);
		if(result != -1) {
			CercaClasse ricev = new CercaClasse();
			if (result != 1){
				res = ricev.getClasseRicevute(tipoDocumento, operReceiptVisual, selectedPath);
			} else {
				res = ricev.getClasse(tipoDocumento, operReceiptVisual);
			}
		    ricevuteClass=res;
			processReceiptFile(res);
		}
	}
	
	/**
	 * Built on first use and then reused; the dialog first created on a fresh Frame is replaced by
	 * one owned by this chooser's parent frame.
	 */
	private DAttenzione1 getAttenzione() {
		if (attenzione == null) {
			try {
				attenzione = new DAttenzione1(new Frame());
				((java.awt.Component) attenzione).setName("DAttenzione11");
				attenzione = new DAttenzione1((java.awt.Frame ) this.getParent());
				((java.awt.Component) attenzione).setName("DAttenzione11");
				((java.awt.Component) attenzione).setSize(350, 220);
				((Dialog) attenzione).setTitle(impostaTitolo()+fileName);
			} catch (Throwable exception) {
				handleError(exception);
			}
		}
		return attenzione;
	}
	
	private DAttenzioneContinua getAttenzioneContinua() {
		if (attenzioneContinua == null) {
			try {
				attenzioneContinua = new DAttenzioneContinua(new Frame());
				((java.awt.Component) attenzioneContinua).setName("DAttenzioneContinua1");
				attenzioneContinua = new DAttenzioneContinua((java.awt.Frame ) this.getParent());
				((java.awt.Component) attenzioneContinua).setName("DAttenzioneContinua1");
			} catch (Throwable exception) {
				handleError(exception);
			}
		}
		return attenzioneContinua;
	}
	
	/**
	 * On WIN and AIX the dialog belongs to the parent frame; on other systems it keeps the fresh
	 * Frame. getErrore and getVisualizzaDialog follow the same rule.
	 */
	private DElaborazioneInCorso getElaborazioneInCorso() {
		if (elaborazioneInCorso == null) {
			try {
				elaborazioneInCorso = new DElaborazioneInCorso(new Frame());
				((java.awt.Component) elaborazioneInCorso).setName("DElaborazioneInCorso1");
				
				if ((CostantiGlobali.SistemaOp).equals("WIN") || 
						(CostantiGlobali.SistemaOp).equals("AIX")) {
					elaborazioneInCorso = new DElaborazioneInCorso((java.awt.Frame ) this.getParent());
					((java.awt.Component) elaborazioneInCorso).setName("DElaborazioneInCorso1");
				}
			} catch (Throwable exception) {
				handleError(exception);
			}
		}
		return elaborazioneInCorso;
	}
	
	private DErrore getErrore() {
		if (errore == null) {
			try {
				errore = new DErrore(new Frame());
				((java.awt.Component) errore).setName("DErrore11");
				if ((CostantiGlobali.SistemaOp).equals("WIN") || 
						(CostantiGlobali.SistemaOp).equals("AIX")) {
					errore = new DErrore((java.awt.Frame ) this.getParent());
					((java.awt.Component) errore).setName("DErrore11");
				}
				((java.awt.Dialog) errore).setModal(true);
			} catch (Throwable exception) {
				handleError(exception);
			}
		}
		return errore;
	}
	
	private DFileGiganti getFileGiganti() {
		if (fileGiganti == null) {
			try {
				fileGiganti = new DFileGiganti(new Frame());
				((java.awt.Component) fileGiganti).setName("DFileGiganti1");
				fileGiganti = new DFileGiganti((java.awt.Frame ) this.getParent());
				((java.awt.Component) fileGiganti).setName("DFileGiganti1");
			} catch (Throwable exception) {
				handleError(exception);
			}
		}
		return fileGiganti;
	}
	
	// Invoca getDocOK o getDocNOK sulla classe del documento indicato nel buffer
	private int invokeDocumentMethod(String methodName, String operationCode, String buffer) throws Throwable
	{
		LocalClassLoader loader = new LocalClassLoader(".");
		ClassRunner runner = null;
		String nomeMetodo = methodName;
		int rtnValue = 0;
		try {
			codiceTipo = buffer.substring(27,32);
			CercaClasse classe = new CercaClasse();
			String classeDocumento = "";
			
			if(tipoDocumento.equals("LOC00"))
				classeDocumento = classe.getClasse(codiceTipo, operationCode);
			else
				classeDocumento = classe.getClasseRicevute(codiceTipo, operationCode, selectedPath);

			if (nomeMetodo.equals("OK")) 
				runner = new ClassRunner(loader, classeDocumento, "getDocOK");				
			else				
				runner = new ClassRunner(loader, classeDocumento, "getDocNOK");
			
			runner.setNumArgConstructor(0);
			runner.createInstance();
			runner.setNumberOfArguments(1);
			runner.addArgument(buffer);
			rtnValue = ((Integer)runner.invokeMethod()).intValue();
			runner = null;
			
		} catch(Throwable t) {
			 t.printStackTrace();
			 throw t;
		 }
		return rtnValue;
	}
		
	private DStampaParziale getStampaParziale() {
		if (stampaParziale == null) {
			try {
				stampaParziale = new DStampaParziale(new Frame());
				((java.awt.Component) stampaParziale).setName("DStampaParziale1");
				stampaParziale = new DStampaParziale((java.awt.Frame ) this.getParent());
				((java.awt.Component) stampaParziale).setName("DStampaParziale1");
			} catch (Throwable exception) {
				handleError(exception);
			}
		}
		return stampaParziale;
	}
	/**
	 * Dialogo per la visualizzazione della ricevuta firmata
	 * 
	 * @return
	 */
	private DVisualizzaRicevutaFirmata getVisualizzaDialog(){
		if (visualizzaDialog == null) {
			try {
				visualizzaDialog = new DVisualizzaRicevutaFirmata(new Frame());
				visualizzaDialog.setName("DVisualizzaRicevutaFirmata1");
				
				if ((CostantiGlobali.SistemaOp).equals("WIN") || 
						(CostantiGlobali.SistemaOp).equals("AIX")) {
					visualizzaDialog = new DVisualizzaRicevutaFirmata((java.awt.Frame ) this.getParent());
					visualizzaDialog.setName("DVisualizzaRicevutaFirmata1");				
				}
				visualizzaDialog.setModal(true);
			} catch (Throwable exception) {
				handleError(exception);
			}
		}
		return visualizzaDialog;
	}
	
	/**
	 * Elabora il file di ricevute tramite la classe indicata.
	 */
	private void processReceiptFile(String classeRicevute) {
		loader = new LocalClassLoader(".");
		runner = null;
		printParams = null;
		printLine = true;
		printPage = true;
		resultCode = new Integer(0);
		try
		{
			if (operationCode == "RR") {
				runner = new ClassRunner(loader, classeRicevute, "scriviFile");
				runner.setNumArgConstructor(0);
				runner.createInstance();
				runner.setNumberOfArguments(3);
				runner.addArgument("RR");
				runner.addArgument(selectedPath);
				runner.addArgument(elencoFileName);
				resultCode = ((Integer) runner.invokeMethod());
				runner = null;
				
				// verifica di correttezza della versione
				if (resultCode.intValue() == -9) {
					String versione = "";
					try {
						loader = new LocalClassLoader(".");
						runner = null;
						runner = new ClassRunner(loader, ricevuteClass, "getVersioneRicevutaFile");
						runner.setNumArgConstructor(0);
						runner.createInstance();
						runner.setNumberOfArguments(0);
						versione = (String) runner.invokeMethod();
					} catch (Throwable t) {}
					
					(( Dialog ) getErrore()).setTitle("Errore");
					errore.cancellaRighe();	
					((java.awt.Dialog) errore).setModal(true);
					errore.setRiga1("Il file di ricevute selezionato non puo'");
					errore.setRiga2("essere visualizzato ne' stampato con la");
					errore.setRiga3("versione corrente di Entratel.  Bisogna");
					
					if (versione.trim().equals(""))
						errore.setRiga4("installare la nuova versione.");
					else
						errore.setRiga4("installare la versione " + versione.substring(2, 3) + "." +
								versione.substring(3, 4) + "." + versione.substring(4) + " .");
					
					centerComponent(errore, 120, 30);
					((Window)getElaborazioneInCorso()).dispose();
					((Component)getElaborazioneInCorso()).setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					errore.show();
					this.dispose();
					return;
				}
				
				if (resultCode.intValue() == 0) {
					runner = new ClassRunner(loader, classeRicevute, "getHeader");
					runner.setNumArgConstructor(0);
					runner.createInstance();
					runner.setNumberOfArguments(1);
					runner.addArgument("RR");
					subHeader = (Vector) runner.invokeMethod();
					runner = new ClassRunner(loader, classeRicevute, "getPagine");
					runner.setNumArgConstructor(0);
					runner.createInstance();
					runner.setNumberOfArguments(1);
					runner.addArgument("RR");
					pages = (Vector) runner.invokeMethod();

					// These print settings are optional. If one call fails, the rest are skipped,
					// leaving printParams null and the flags true unless an earlier call had
					// already set them.
					try {
						runner = new ClassRunner(loader, classeRicevute, "getPrintHeader");
						runner.setNumArgConstructor(0);
						runner.createInstance();
						runner.setNumberOfArguments(0);
						printParams = (Vector) runner.invokeMethod();
						runner = new ClassRunner(loader, classeRicevute, "getPrintPage");
						runner.setNumArgConstructor(0);
						runner.createInstance();
						runner.setNumberOfArguments(0);
						printPage = ((Boolean) runner.invokeMethod()).booleanValue();
						runner = new ClassRunner(loader, classeRicevute, "getPrintLine");
						runner.setNumArgConstructor(0);
						runner.createInstance();
						runner.setNumberOfArguments(0);
						printLine = ((Boolean) runner.invokeMethod()).booleanValue();
					}
					catch (Throwable t) {}
					
				}
			} else {
				System.out.println("getRicevute classeRicevute cccc : "+classeRicevute);
				// Only the name after the last separator is passed as the viewer's title.
				int pos = selectedFileName.lastIndexOf(fileSeparator);
				String nomeFileTitolo = selectedFileName.substring(pos+1);

				// setRitorno and show run on two separate instances, each built with the parent
				// frame as its constructor argument.
				runner = new ClassRunner(loader, classeRicevute, "setRitorno");
				runner.setNumArgConstructor(1);
				runner.addArgConstructor(this.getParent());
				runner.createInstance();
				runner.setNumberOfArguments(1);
				runner.addArgument(new Integer(sourceMode));
				runner.invokeMethod();
				
				runner = new ClassRunner(loader, classeRicevute, "show");
				runner.setNumArgConstructor(1);
				runner.addArgConstructor(this.getParent());
				runner.createInstance();
				runner.setNumberOfArguments(4);
				runner.addArgument(selectedPath);
				runner.addArgument(new Integer(operation));
				runner.addArgument(operationCode);
				runner.addArgument(nomeFileTitolo);
				runner.invokeMethod();
				runner = null;
			}
			
		}catch(Throwable t) {
			// Failures are only printed, and the chooser stays in its current state.
			t.printStackTrace();
		}
	}

	/**
	 * The title set here uses fileName at creation time. Creation happens in initialize, before
	 * any file is chosen, so showResultDialog sets the real title each time.
	 */
	private SeqElaborazioneRicevute getElaborazioneRicevute() {
		if (elaborazioneRicevute == null) {
			try {
				elaborazioneRicevute = new SeqElaborazioneRicevute(new Frame());
				((java.awt.Component) elaborazioneRicevute).setName("SeqElaborazioneRicevute1");
				(( Dialog ) elaborazioneRicevute).setTitle("Visualizza ricevute documenti");
			
				elaborazioneRicevute = new SeqElaborazioneRicevute((java.awt.Frame ) this.getParent());
				((java.awt.Component) elaborazioneRicevute).setName("SeqElaborazioneRicevute1");
				(( Dialog ) elaborazioneRicevute).setTitle("Visualizza ricevute documenti - " + fileName);
				((java.awt.Dialog) elaborazioneRicevute).setModal(true);
   			} 
			catch (Throwable exception) {
				handleError(exception);
   			}
			
		}
		return elaborazioneRicevute;
	}
	
	private SeqElaborazioneRicevuteNew getRicevuteNewDialog() {
		if (ricevuteNewDialog == null) {
			try {
				ricevuteNewDialog = new SeqElaborazioneRicevuteNew(new Frame());
				((java.awt.Component) ricevuteNewDialog).setName("SeqElaborazioneRicevuteNew1");
			
				ricevuteNewDialog = new SeqElaborazioneRicevuteNew((java.awt.Frame ) this.getParent());
				((java.awt.Component) ricevuteNewDialog).setName("SeqElaborazioneRicevuteNew1");
				(( Dialog ) ricevuteNewDialog).setTitle("Visualizza ricevute documenti - " + fileName);
				((java.awt.Dialog) ricevuteNewDialog).setModal(true);
   			} 
			catch (Throwable exception) {
				handleError(exception);
   			}
					
		}
		return ricevuteNewDialog;
	}
	
	/**
	 * Does nothing with the throwable, so each caller continues, and a lazy getter returns
	 * whatever was assigned before the failure.
	 */
	private void handleError(Throwable exception) {
	}
	
	/** 
	 * gestito menu di help ; pagina di riferimento
	 */
	public String impostaHelp() {
		String help = "";
		
		if (this.operation == 2) {
			if (this.operationCode == "RI")	{
				help = System.getProperty("user.dir") + fileSeparator + "help" + fileSeparator + "ricevute2a.html";
			}
			else if (this.operationCode == "QI") {
				help = System.getProperty("user.dir") + fileSeparator + "help" + fileSeparator + "ricevutexx.html";
			}
			else if (this.operationCode == "RR") {
				help = System.getProperty("user.dir") + fileSeparator + "help" + fileSeparator + "ricevute2d.html";
			}
			
		} else {
			if (this.operationCode == "RI")	{
				help = System.getProperty("user.dir") + fileSeparator + "help" + fileSeparator + "ricevute1d.html";
			}
			else if (this.operationCode == "QI") {				
				help = System.getProperty("user.dir") + fileSeparator + "help" + fileSeparator + "ricevutexx.html";
			}
	 	}
		
		return help;		
	}
	
	private void setStateValue(int value) {
	   	state = value;		
	}
	
	/** 
	 * gestito menu di help ; scelta del titolo
	 * @return
	 */
	public String impostaTitolo() {
		
		// Every non-empty title ends with " - " so that callers can append a file name: operation
		// 1 with "QI" and "a.rel" gives "Visualizza documenti scartati - a.rel". Unlisted
		// combinations return "".
		String titolo = "";

		if (this.operation == 2) {
			if (this.operationCode == "RI")	{
				titolo = "Stampa ricevute documenti - ";
			}
			else if (this.operationCode == "QI") {
				titolo = "Stampa documenti scartati - ";
			}
			else if (this.operationCode == "RR") {
				titolo = "Stampa ricevute ed elenco - ";
			}
			
		} else {
			if (this.operationCode == "RI")	{
				titolo = "Visualizza ricevute documenti - ";
			}
			else if (this.operationCode == "QI") {				
				titolo = "Visualizza documenti scartati - ";
			}
		}
		
		return titolo;		
	}
	
	/**
	 * Creates both results dialogs immediately, so their finish events reach finePerformed.
	 */
	private void addListeners() {
		addWindowListener(this);
		getElaborazioneRicevute().addSeqElaborazioneRicevuteListener(this);
		getRicevuteNewDialog().addSeqElaborazioneRicevuteListener(this);
	}
	
	private void initialize() {
		setName("SeqRicevuta");
		setLayout(null);
		addListeners();
		setDirectory(CurrentDirectory.getRoot());
	}
	
	/**
	 * Reimposta l'intestazione e centra la finestra di selezione.
	 */
	public void inizializza() {
		 // A ten-character placeholder that matches none of the format tags, so ritorno's
		 // substring(5, 10) works before a real header is read.
		 header = "%%iiww??99";
		 String currDir = CurrentDirectory.getRoot();
		 setFile("");
		 centerComponent(this,80,10);
	}
	/**
	 * Returns false after showing an error when the first line is missing or invalid or reading
	 * fails. Otherwise it sends the file to the TSTLB text view, the CQT00 viewer check or
	 * gestioneRicevute.
	 */
	private boolean loadFileHeader() {
		boolean successo = true;
		String stringa = "";
		codiceTipo = "";
		BufferedReader br = null;

		try {
			String libraryCodes = "";
			br = new BufferedReader(new FileReader(selectedPath));
			StringBuffer dataBuffer = new StringBuffer();
			stringa = br.readLine();
			
			// Character 17 must be "P" or "Z" unless the operation is "RR"; a line too short for
			// these substrings throws and ends in the catch below.
			if ((stringa == null) || (!stringa.substring(17, 18).equals("P")
					&& !stringa.substring(17, 18).equals("Z") && !operationCode.equals("RR"))) {
				// non è stato selezionato un file valido
				getErrore().cancellaRighe();
				getErrore().setRiga2("Non  è  stato  selezionato  un ");
				getErrore().setRiga3("file contenente delle ricevute.");
				getErrore().show();
				successo = false;
				br.close();
				this.dispose();
				return successo;
			}
			tipoDocumento = stringa.substring(27, 32);
			codiceTipo = stringa.substring(27, 32);
			libraryCode = stringa.substring(18, 24);
			
			if(libraryCode.equals("TXTLIB")){			
				tipoDocumento = tipoDocumento + "_" + libraryCode;
			}

			// The reader is closed before branching because writeOutputFile and the loaded classes
			// open the file again.
			br.close();
			
				if (tipoDocumento.equals("TSTLB")) {
					writeOutputFile();
					
					// writeOutputFile clears recordOk on an oversize record or a read failure, and
					// the viewer is then skipped.
					if (recordOk) {
						getFileGiganti().setNomeFile(txtlibPath);
						getFileGiganti().setFunzione("rdo");
						((Dialog) getFileGiganti()).setTitle("Visualizza/Stampa - " + selectedFileName.substring((selectedFileName.lastIndexOf(fileSeparator) + 1)));
						getFileGiganti().setModal(true);
						getFileGiganti().show();
						// The generated text file is removed once the modal viewer closes.
						deleteFileNameOut();
					}
				} else {
					if (tipoDocumento.equals("CQT00")) {
						
						// verifico la presenza del visualizzatore
						if (!isVisualizzatoreInstalled()) {
							this.getAttenzioneContinua();
							getAttenzioneContinua().setAbilitaHelp(false);
							
							((Dialog) attenzioneContinua).setTitle("Visualizza/Stampa - " + selectedFileName.substring((selectedFileName.lastIndexOf(fileSeparator) + 1)));
							attenzioneContinua.cancellaRighe();
							attenzioneContinua.setLabel11Text("ATTENZIONE!  E' stato selezionato un file contenente");
							attenzioneContinua.setLabel12Text("documenti di tipo \"Quote...\". ");
							attenzioneContinua.setLabel13Text("La visualizzazione di tale ricevuta può essere effettuata solo");
							attenzioneContinua.setLabel14Text("dopo aver installato i moduli di controllo relativi al documento");
							attenzioneContinua.setLabel15Text("stesso.");
							attenzioneContinua.setLabel16Text("");
							attenzioneContinua.setLabel17Text("Tale modulo di controllo e' reperibile sul sito del Servizio");
							attenzioneContinua.setLabel18Text("Telematico Entratel nella sezione \"Software\".");
							attenzioneContinua.setFontLabel13(new Font("dialog", 0, 14));
							((java.awt.Component) attenzioneContinua).setBounds(257, 513, 450, 231);
							centerComponent(attenzioneContinua,120,30);
							attenzioneContinua.show();
							// Return 1 continues with the receipt class even without the viewer;
							// any other return closes the chooser.
							if (attenzioneContinua.getRitorno() == 1)
								gestioneRicevute();
							else
								this.dispose();
						} else {							
							gestioneRicevute();
						}
											
					} else {
						gestioneRicevute();
					}
				}
			successo = true;
		} catch (Throwable e) {
			try {
				if (br != null)
					br.close();
			} catch (IOException ex) {}
			getErrore().cancellaRighe();
			getErrore().setRiga2("Errore nella lettura del");
			getErrore().setRiga3("file  delle  ricevute.  ");
			getErrore().setRiga4("Errore : SEQ - 1 - " + codiceTipo);
			getErrore().show();
			successo = false;
			this.dispose();
		}
		return successo;
	}
	
	/**
	 * Metodo che legge la prima riga del file delle ricevute
	 * 
	 * @return stringa contenente i primi 10 caratteri della prima riga del file,
	 * 			oppure stringa vuota se il file non puo' essere letto
	 * @throws IOException
	 */
	private String readFirstLine() throws IOException {
		String intestazione = "";
		String stringa = "";
		
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(selectedPath));
			StringBuffer dataBuffer = new StringBuffer();
			
			stringa = br.readLine();
			if (stringa == null) {
				br.close();
				return intestazione;
			}
			// A first line shorter than ten characters makes substring throw, and the catch
			// returns the still-empty value.
			intestazione = stringa.substring(0, 10);
			br.close();
		} catch (Throwable e) {
			System.err.println("errore " + e );
			e.printStackTrace();
			try {
				if (br != null)
					br.close();
			} catch (IOException ex) {}
		}
		
		return intestazione;
	} 
	/**
	 * main entrypoint - starts the part when it is run as an application
	 */	
	public static void main(java.lang.String[] args) {
		try {
			SeqRicevuta aFileDialog;
			aFileDialog = new SeqRicevuta(new Frame());
			aFileDialog.setModal(true);
			try {
				// The window-closing adapter is loaded by reflection when present; if it is
				// missing, the dialog opens without it.
				Class adapterClass = Class.forName("uvm.abt.edit.WindowCloser");
				java.lang.reflect.Constructor co = adapterClass.getConstructor(new Class[] { Window.class });
				co.newInstance(new Object[] {aFileDialog});
			} catch (java.lang.Throwable exc) {};
			aFileDialog.setVisible(true);
		} catch (java.lang.Throwable exception) {
			System.err.println("Exception occurred in main() of java.awt.FileDialog");
		}
	}

	
	public void ritorno() {
		// Old tags query the old dialog and RICE3 the new one. Param 2 hides that dialog and
		// reopens the chooser, and any value other than 1 stops. Param 1 takes the path the dialog
		// returns and processes it again.
		if (header.substring(5, 10).equals("RICEV") || header.substring(5, 10).equals("RICE1")
				|| header.substring(5, 10).equals("RICE2")) {
			if (getElaborazioneRicevute().getParam() == 2) {
						getElaborazioneRicevute().setVisible(false);
						this.show();
				return;
			}
			if (state == 2)
				return;
			if (getElaborazioneRicevute().getParam() != 1)
				return;
			selectedPath = getElaborazioneRicevute().getNomeProt();
		}
		else if (header.substring(5, 10).equals("RICE3")) {
			if (getRicevuteNewDialog().getParam() == 2) {
						getRicevuteNewDialog().setVisible(false);
						this.show();
				return;
			}
			if (state == 2)
				return;
			if(getRicevuteNewDialog().getParam() != 1)
				return;
			selectedPath = getRicevuteNewDialog().getNomeProt();
		} 
		
		this.processSelectedFile();	
	}

	public void run() {
		// pendingAction is set to 1 before each thread starts, so every worker opens the results
		// dialog.
		if (pendingAction == 1) {
			this.showResultDialog();
		}
	}
	
	/* 
	 * Scrive il record nel file di output andando a capo ogni 80 caratteri;
	 * si ferma sulla riga che contiene solo "F"
	 */
	private void writeRecord(String bufferDaScrive) throws Throwable {
		recordOk = true;

		try {
			int len = bufferDaScrive.length();
			
			// A record longer than 1999 characters closes and deletes the output and clears
			// recordOk, which makes writeOutputFile stop reading.
			if (len > 1999) {
				(( Dialog ) getErrore()).setTitle("Errore");
				errore.cancellaRighe();
				errore.setRiga2("la lunghezza di uno dei record");
				errore.setRiga3("supera le dimensioni consentite");
				this.centerComponent(errore, 120, 30);
				errore.show();
				recordOk = false;
				outputFile.close();
				outputFile = null;
				deleteFileNameOut();
				return;
			}
			//dividiamo il buffer da scrivere nel file in righe di 80 caratteri
			int numRighe = len / 80;
			String unaRiga =  "";
			
			for (int ind = 0; ind < numRighe; ind++) {
				unaRiga = bufferDaScrive.substring(ind * 80, (ind + 1) * 80);
				
				// A line that trims to "F" ends the record, and the rest of the buffer is not
				// written.
				if (unaRiga.trim().equals("F"))
					return;
				
				outputFile.writeBytes(bufferDaScrive.substring(ind * 80, (ind + 1) * 80) + "\n");				
			}
		} catch (StringIndexOutOfBoundsException sioobe) {
			System.out.println("eccezione");
			(( Dialog ) getErrore()).setTitle("Errore");
			errore.cancellaRighe();
			errore.setRiga2("la lunghezza di uno dei record");
			errore.setRiga3("supera le dimensioni consentite");
			this.centerComponent(errore, 120, 30);
			errore.show();
			recordOk = false;
			outputFile.close();
			outputFile = null;
			deleteFileNameOut();
		} catch (Throwable e) {
			throw e;
		}

		return;
	}
	
	
	/**
	 * Reads the date from columns 46–54 of the first line, year then month then day, and writes it
	 * as day/month/year. The version comes from columns 60–62. Each later line loses its first
	 * character before writeRecord splits it. In "rw" mode an existing file is not truncated;
	 * show() and loadFileHeader delete txtlibPath around each use.
	 */
	private void writeOutputFile() {
		String dia = "";
		String mese = "";
		String anno = "";
		String dataStr = "";
		String versione = "";
		String stringa = "";
		BufferedReader br = null;
		recordOk = true;
		
		try {
			br = new BufferedReader(new FileReader(selectedPath));
			
			outputFile = new RandomAccessFile(txtlibPath, "rw");

			stringa = new String();
			stringa = br.readLine();
			
			dia = stringa.substring(52, 54);
			mese = stringa.substring(50, 52);
			anno = stringa.substring(46, 50);
			dataStr = dia + "/" + mese + "/" + anno;
			versione = stringa.substring(60, 62).trim();

			stringa = br.readLine();
			outputFile.writeBytes("\n\n");

			while (stringa != null) {
				writeRecord(stringa.substring(1));
				if (!recordOk) {
					br.close();
					return;
				}
				
				stringa = br.readLine();
			}
			
			// A version of "00", "0" or blank produces the "Li," footer; any other version is
			// printed with the date.
			if (versione.equals("00") || versione.equals("0") || versione.equals("")) {
				outputFile.writeBytes("\n\n Li, " + dataStr);
			} else
				outputFile.writeBytes("\n\n Versione n. " + versione + " del " + dataStr);

			
			  br.close(); 
			  outputFile.close();
			  br = null;
			  outputFile = null;
		} catch (Throwable e) {
			e.printStackTrace();
			// Clearing recordOk makes loadFileHeader skip the viewer after a failure.
			recordOk = false;
			try{
				outputFile.close();
				br.close(); 
				br = null;
				outputFile = null;
			}catch (Throwable ex) {}
		}
	}	
	
	/**
	 * Call before show() so that titles, help pages and the "RR" exception in loadFileHeader see
	 * the intended values.
	 */
	public void selezioneOperazione(int valoreOperazione , String valoreCodice) {
		this.operation = valoreOperazione;
		this.operationCode = valoreCodice;
	}
	
	
	/**
	 * Removes the temporary text and list files, then opens the modal chooser in the
	 * documents/ricevute directory. super.show() blocks until the user picks a file or cancels,
	 * and getFile() is null on cancel.
	 */
	public void show() {

		deleteFileNameOut();
		deleteElencoFile();
		
		sourceMode = 0;
		
		setModal(true);
		centerComponent(this, 80, 10);
		setTitle(impostaTitolo() + "Scegli il file");	
		
		 setDirectory(CurrentDirectory.getRoot() + "documenti" + fileSeparator
					+ "ricevute");
		 			
		 setFile("*.*");
		 
		 super.show();
		 if (getFile() != null) {
			 String nomFile = getDirectory() + getFile();
			 // "a.rel" has five characters and passes, while "a.re" is rejected.
			 if (getFile().length() < 5) {
					(( Dialog ) getErrore()).setTitle("Errore");
				  		errore.cancellaRighe();
				  		errore.setRiga2("Il nome del file deve avere almeno");
				  		errore.setRiga3("5 caratteri compresa l'estensione.");
				  		((java.awt.Dialog) errore).setModal(true);
				  		this.centerComponent(errore, 120, 30);
				  		errore.show();
				  		this.dispose();
				  		return;
			  		}
			  		File lavoro = new File(nomFile);
					if (!lavoro.exists() || lavoro.length() == 0) {
						(( Dialog ) getErrore()).setTitle("Errore");
				  		errore.cancellaRighe();
				  		errore.setRiga2("Il file selezionato non esiste");
				  		errore.setRiga3("oppure risulta vuoto.");
				  		((java.awt.Dialog) errore).setModal(true);
				  		this.centerComponent(errore, 120, 30);
				  		errore.show();
				  		this.dispose();
				  		return;
			}
			
			selectedPath = nomFile;
			filePrefix = getFile().substring(0, getFile().length() - 3);
			int lenNomeFile = selectedPath.length();
			extension = selectedPath.substring(lenNomeFile - 4, lenNomeFile);
			System.out.println("show - nomefile: " + selectedPath);
			fileName = this.getFile();
			System.out.println("show - FileName: " + fileName);
			// Name, prefix and path must all be set before this call, because the header check and
			// the overwrite prompt read them.
			this.checkSelectedFile();
					
		}
	
	}
	
	
	/**
	 * Skips the chooser: element 0 is the path and element 1 the operation code, and the operation
	 * is forced to 1 (view). The ritorno chain is bypassed and loadFileHeader runs directly.
	 */
	public void show(Vector parametri) {
		sourceMode = 1;
		this.selezioneOperazione(1,(String) parametri.elementAt(1));
		selectedPath = (String) parametri.elementAt(0);
		
		this.loadFileHeader();
	
	}
	
	/**
	 * Fa il controllo sul file selezionato e deve ritornare true
	 * se il file contiene una registrazione.
	 * 
	 * @return true se la registrazione è ok
	 */
	private boolean isRegistrazione() {
		boolean esito = false;
		String stringa = "";
		
		try {
			String libraryCodes = "";
			BufferedReader br = null;
			br = new BufferedReader(new FileReader(selectedPath));
			StringBuffer dataBuffer = new StringBuffer();
			stringa = br.readLine();
			
			if (stringa == null) {
				// non è stato selezionato un file valido
				getErrore().cancellaRighe();
				getErrore().setRiga2("Non  è  stato  selezionato  un ");
				getErrore().setRiga3("file contenente delle ricevute.");
				getErrore().setRiga4("Errore : P7M - 1 - CQT");
				getErrore().show();
				esito = false;
				br.close();
				this.dispose();
				return esito;
			} else if (stringa.indexOf("TipoDocumento=\"REGISTRAZIONE\"") != -1 ) {
				esito = true;
			}
			br.close();
		} catch (Throwable e) {
			getErrore().cancellaRighe();
			getErrore().setRiga2("Errore nella verifica del");
			getErrore().setRiga3("file  delle  ricevute.  ");
			getErrore().setRiga4("Errore : P7M - 2 - CQT");
			getErrore().show();
			esito = false;
			this.dispose();
		}

		return esito;
	}

	/** 
	 * Invoked when a window has been activated.
	 */
	public void windowActivated(WindowEvent event) {
	}
	
	/** 
	 * Invoked when a window has been closed.
	 */
	public void windowClosed(WindowEvent event) {
	}
	
	/** 
	 * Invoked when a window is in the process of being closed.
	 * The close operation can be overridden at this point.
	 */
	public void windowClosing(WindowEvent event) {
		// Only closing events from this dialog itself dispose it.
		if (event.getSource() == this)
			closeWindow(event);
	}
	/** 
	 * Invoked when a window has been deactivated.
	 */
	public void windowDeactivated(WindowEvent event) {
	}
	/**
	 * Invoked when a window has been de-iconified.
	 */
	public void windowDeiconified(WindowEvent event) {
	}
	/**
	 * Invoked when a window has been iconified.
	 */
	public void windowIconified(WindowEvent event) {
	}
	/** 
	 * Invoked the first time a window is made visible.
	 */
	public void windowOpened(WindowEvent event) {
	}
}
