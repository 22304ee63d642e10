/*
 * Runs a two-step modal wizard that copies a user's security files (utente.ks, utec.p12, utef.p12)
 * from a source medium to a destination folder. OK on this first dialog runs conn1, which checks
 * the source with discoChiavePrivata, reads each listed file into its byte buffer with
 * caricaBuffer, then hides this dialog and shows the second dialog built by
 * getSeqCopiaChiavePrivata1. OK on the second dialog runs conn4, which resolves and checks the
 * destination, tests it with discoVuoto and writes every buffer out with scriviBuffer. The file
 * names and buffers filled by conn1 are the state conn4 consumes, so the first step must succeed
 * before the second writes anything. OptionManager supplies the source drive paths.
 */
package talvalix.V9TJS000.sicurezza;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import talvalix.V9TJU000.utility.CostantiGlobali;
import talvalix.V9TJU000.utility.DAttenzioneContinua;
import talvalix.V9TJU000.utility.DErrore;
import talvalix.V9TJU000.utility.DMessaggio2;
import talvalix.V9TJU000.utility.Help;
import talvalix.V9TJU000.utility.OptionManager;

public class SeqCopiaChiavePrivata extends Dialog implements java.awt.event.ActionListener, java.awt.event.WindowListener {
	/**
	 * Holds the whole of utente.ks, sized exactly to the file length by caricaBuffer and written
	 * back unchanged by scriviBuffer; stays null until a source holding that file has been read.
	 */
	private byte[] bufferUtenteKs = null;
	/**
	 * Same role as bufferUtenteKs for utec.p12; the buffer is picked by the upper-cased file-name
	 * suffix.
	 */
	private byte[] bufferUtec = null;
	/**
	 * Same role as bufferUtenteKs for utef.p12.
	 */
	private byte[] bufferUtef = null;
	//  Carattere singolo separatore di percorso
	public static String FS = java.io.File.separator;
	private java.awt.Button ivjBAnnulla11 = null;
	private java.awt.Button ivjBAnnulla111 = null;
	private java.awt.Button ivjBHelp1 = null;
	private java.awt.Button ivjBHelp11 = null;
	private java.awt.Button ivjBOk11 = null;
	private java.awt.Button ivjBOk111 = null;
	private DErrore ivjDErrore1 = null;
	private DMessaggio2 ivjDMessaggio21 = null;
	private java.awt.Label ivjLabel12 = null;
	private java.awt.Label ivjLabel121 = null;
	private java.awt.Label ivjLabel211 = null;
	private java.awt.Label ivjLabel2111 = null;
	private java.awt.Label ivjLabel311 = null;
	private java.awt.Label ivjLabel3111 = null;
	private java.awt.Label ivjLabel31111 = null;
	private java.awt.Label ivjLabel3112 = null;
	private java.awt.Label ivjLabel411 = null;
	private java.awt.Label ivjLabel4111 = null;
	private java.awt.Label ivjLabel71 = null;
	private java.awt.Label ivjLabel711 = null;
	private java.awt.Panel ivjPanel101 = null;
	private java.awt.Panel ivjPanel1011 = null;
	private java.awt.FlowLayout ivjPanel1011FlowLayout = null;
	private java.awt.FlowLayout ivjPanel101FlowLayout = null;
	private java.awt.Panel ivjPanel81 = null;
	private java.awt.Panel ivjPanel811 = null;
	private java.awt.GridLayout ivjPanel811GridLayout = null;
	private java.awt.GridLayout ivjPanel81GridLayout = null;
	/**
	 * Second (destination) step of the wizard, built lazily and modal; this class listens to its
	 * buttons and window events as well as its own.
	 */
	private Dialog ivjSeqCopiaChiavePrivata1 = null;
	/**
	 * Source of the drive strings: getFloppy is tested for an A: or B: prefix, getFloppyJava is
	 * concatenated directly with bare file names, and getLabelFloppy is matched against exception
	 * text; inizializza replaces it to reread the options.
	 */
	private OptionManager OM = new OptionManager();
	private DAttenzioneContinua ivjDAttenzioneContinua1 = null;
	//  Variabili utilizzate per la copia della chiave privata
	private String nomeFile = "";
	/**
	 * Names of the security files as listed on the source, in their original case; filled by
	 * discoChiavePrivata and iterated by both conn1 (reading) and conn4 (writing), so it is null
	 * until a source check has passed.
	 */
	private String[] arrayNomiFile = null;
	/**
	 * Set to "NEW" by discoChiavePrivata once the source passes every check.
	 */
	private String ambiente = "ERR";
	private String messaggio = "";
	private java.awt.Panel ivjPanel1 = null;
	private java.awt.Panel ivjPanel11 = null;
	/**
	 * Constant true, so every debug call prints to standard output.
	 */
	private final static boolean debug = true;
	private java.awt.Label ivjLabelDest = null;
	private java.awt.TextField ivjTextFieldDest = null;
	private String tipoChiamata = "";

/**
 * SeqCopiaChiavePrivata constructor comment.
 * @param owner java.awt.Frame
 */
public SeqCopiaChiavePrivata(java.awt.Frame owner) {
	// Only this constructor calls initialize, which builds the components, registers the listeners
	// and makes the dialog modal.
	super(owner);
	initialize();
}
/**
 * SeqCopiaChiavePrivata constructor comment.
 * @param owner java.awt.Frame
 * @param title java.lang.String
 */
public SeqCopiaChiavePrivata(java.awt.Frame owner, String title) {
	// Passes the arguments to Dialog only; no components or listeners are created, so the getters
	// and buttons used by the handlers are not set up by this path.
	super(owner, title);
}
/**
 * SeqCopiaChiavePrivata constructor comment.
 * @param owner java.awt.Frame
 * @param title String
 * @param modal boolean
 */
public SeqCopiaChiavePrivata(java.awt.Frame owner, String title, boolean modal) {
	super(owner, title, modal);
}
/**
 * SeqCopiaChiavePrivata constructor comment.
 * @param owner java.awt.Frame
 * @param modal boolean
 */
public SeqCopiaChiavePrivata(java.awt.Frame owner, boolean modal) {
	super(owner, modal);
}
/**
 * Each test is independent, so one event can reach several handlers: BAnnulla111 first disposes
 * the second dialog (conn7) and then reshows this one (connEtoM1), in that order. BOk11 starts the
 * source step, BOk111 the destination step, BAnnulla11 hides this dialog and both help buttons
 * open the same page.
 */
public void actionPerformed(java.awt.event.ActionEvent e) {
	if (e.getSource() == getBOk11()) {
		conn1(e);
	}
	if (e.getSource() == getBAnnulla11()) {
		conn2(e);
	}
	if (e.getSource() == getBAnnulla111()) {
		conn7(e);
	}
	if (e.getSource() == getBHelp1()) {
		conn6(e);
	}
	if (e.getSource() == getBHelp11()) {
		conn17(e);
	}
	if (e.getSource() == getBOk111()) {
		conn4(e);
	}
	if (e.getSource() == getBAnnulla111()) {
		connEtoM1(e);
	}
}
/**
 * Metodo di centratura delle videate all'interno dello schermo.
 * @param f Component
 * @param x int
 * @param y int
 */
private void centra(Component f, int x, int y) {
	// Shrinks the height by the fraction CostantiGlobali.riduzione and then centres on screen plus
	// the offsets. Example: screen 1024x768, component 460x290, riduzione 0.1 gives height 261, x
	// = (1024-460)/2+80 = 362 and y = (768-261)/2+25 = 278. Each call shrinks the height again, so
	// the getters call it once, at creation.
	double p = CostantiGlobali.riduzione;

	java.awt.Dimension d = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
	java.awt.Dimension s = f.getSize();
	s.height = (int) (s.height * (1 - p));
	f.setSize(s.width, s.height);

	x = ((d.width - s.width) / 2) + x;
	y = ((d.height - s.height) / 2) + y;
	f.setLocation(x, y);
}
private void conn1(java.awt.event.ActionEvent e) {
	
	// salvaArch becomes 1 only when the source passed its check and is to be read; esci2 non-zero
	// makes this dialog hide at the end; fc drives the two loops.
	int salvaArch = 0;
	int esci2 = 0;
	boolean fc = true;
	boolean f = false;

	// The destination text field is shown only when the configured source is not an A: or B:
	// floppy, because conn4 then reads the destination path from it; the second dialog's
	// instruction lines are rewritten here, before that dialog is shown.
	try {
				
		//Nascondo-Visualizzo la TextField
		if (OM.getFloppy().toUpperCase().startsWith("A:") || OM.getFloppy().toUpperCase().startsWith("B:") ) {
			getTextFieldDest().setVisible(false);
			getLabelDest().setVisible(false);
			
			getLabel2111().setText("Togliere  il floppy  di origine  su cui è registrata la chiave privata");
			getLabel4111().setText("ed  inserire quello  di destinazione che deve essere formattato,");
			getLabel711().setText("vuoto e  non protetto  in scrittura.  Al termine premere OK.");
		} else {
			getTextFieldDest().setVisible(true);
			getLabelDest().setVisible(true);
			
			getLabel2111().setText("Specificare il percorso del supporto su cui");
			getLabel4111().setText("si vuole copiare la chiave privata.");
			getLabel711().setText("");
		}
		
		// Every branch clears fc, so the body runs once; the buttons are disabled while the check
		// runs and re-enabled on each failure branch.
		while (fc == true) {
			System.out.println("Primo while!");

			//  Disabilito i bottoni OK e Annulla
			getBAnnulla11().setEnabled(false);
			getBOk11().setEnabled(false);

			try {
				// discoChiavePrivata throws NullPointerException when the source cannot be listed,
				// such as an empty drive, which the catch below reports as missing media.
				f = discoChiavePrivata(OM.getFloppyJava());
				if (f == false) {
					getDErrore1().setTitle("Errore");
					getDErrore1().cancellaRighe();
					getDErrore1().setRiga2("Il supporto inserito non contiene");
					getDErrore1().setRiga3("l'ambiente di sicurezza dell'utente.");
					centra(getDErrore1(), 120, 30);
					getDErrore1().show();
					esci2 = 0;
					fc = false;
					//  Riabilito i bottoni OK e Annulla
					getBAnnulla11().setEnabled(true);
					getBOk11().setEnabled(true);
				} else {
					fc = false;
					salvaArch = 1;
				}
			} catch (NullPointerException f1) {
				getDErrore1().setTitle("Errore");
				getDErrore1().cancellaRighe();
				getDErrore1().setRiga2("Il supporto non è inserito nel drive o non");
				getDErrore1().setRiga3("contiene  l'ambiente di sicurezza  dell'utente.");
				esci2 = 0;
				fc = false;
				centra(getDErrore1(), 120, 30);
				getDErrore1().show();
				//  Riabilito i bottoni OK e Annulla
				getBAnnulla11().setEnabled(true);
				getBOk11().setEnabled(true);
			}
		}
		fc = true;
		// Entered only when the source check set salvaArch; fc is cleared at the top of the body,
		// so it also runs at most once.
		while (salvaArch != 0 && fc == true) {
			if (fc == true) {
				System.out.println("Secondo while!");

				//  Disabilito i bottoni OK e Annulla
				getBAnnulla11().setEnabled(false);
				getBOk11().setEnabled(false);
				fc = false;
				try {
					// Each name is appended straight to getFloppyJava, and caricaBuffer routes the
					// bytes into the buffer matching the name's suffix.
					for (int i = 0; i < arrayNomiFile.length; i++) {
						System.out.println("Sto copiando " + arrayNomiFile[i] + " " + (i + 1) + "/" + arrayNomiFile.length);
						caricaBuffer(OM.getFloppyJava() + arrayNomiFile[i]);
					}
					System.out.println("Copia effettuata!");
					//  Riabilito i bottoni OK e Annulla
					getBAnnulla11().setEnabled(true);
					getBOk11().setEnabled(true);
					esci2 = 1;
				} catch (java.io.FileNotFoundException p) {
					p.printStackTrace();
					salvaArch = 0;

					getDErrore1().setTitle("Errore");
					getDErrore1().cancellaRighe();
					// A missing drive is told apart from a damaged file only by the exception text
					// starting with the drive label; the damaged-file branch sets esci2 = 1, so
					// this dialog hides, but salvaArch = 0 keeps the second step from opening.
					if (p.toString().trim().startsWith("java.io.FileNotFoundException: " + OM.getLabelFloppy())) {
						getDErrore1().setRiga2("Il floppy non è inserito nel drive.");
						centra(getDErrore1(), 120, 30);
						getDErrore1().show();
						//  Riabilito i bottoni OK e Annulla
						getBAnnulla11().setEnabled(true);
						getBOk11().setEnabled(true);
						esci2 = 0;
					} else {
						//  Fornisco un messaggio di errore
						getDErrore1().setRiga2("Problemi sul file contenente");
						getDErrore1().setRiga3("l'ambiente di sicurezza. Procedere");
						getDErrore1().setRiga4("ad una nuova generazione");
						centra(getDErrore1(), 120, 30);
						getDErrore1().show();
						//  Riabilito i bottoni OK e Annulla
						getBAnnulla11().setEnabled(true);
						getBOk11().setEnabled(true);
						fc = false;
						esci2 = 1;
					}
				} catch (java.io.IOException pe) {
					salvaArch = 0;
					getDErrore1().setTitle("Errore");
					getDErrore1().cancellaRighe();
					getDErrore1().setRiga2("Non c'è spazio sufficiente");
					getDErrore1().setRiga3("per la creazione  del file");
					getDErrore1().setRiga4("temporaneo.");
					centra(getDErrore1(), 120, 30);
					getDErrore1().show();
					//  Riabilito i bottoni OK e Annulla
					getBAnnulla11().setEnabled(true);
					getBOk11().setEnabled(true);
					esci2 = 0;
					fc = false;
				}
			}
		}
		// esci2 is non-zero after a complete read or after the damaged-file branch.
		if (esci2 != 0) {
			this.setVisible(false);
		}
		if (salvaArch != 0) {
			// The second dialog is modal, so this call blocks until it is hidden by conn4, conn8
			// or conn7.
			getSeqCopiaChiavePrivata1().show();
		}
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn17(java.awt.event.ActionEvent e) {
	try {
		help(2);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Gives keyboard focus to OK of the first dialog whenever it is activated (see windowActivated).
 */
private void conn18(java.awt.event.WindowEvent e) {
	try {
		getBOk11().requestFocus();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Same as conn18 for the OK button of the second dialog.
 */
private void conn19(java.awt.event.WindowEvent e) {
	try {
		getBOk111().requestFocus();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Hides the first dialog without copying anything; the buffers keep whatever an earlier read left
 * in them.
 */
private void conn2(java.awt.event.ActionEvent e) {
	try {
		this.setVisible(false);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn4(java.awt.event.ActionEvent e) {
	
	// fclocn non-zero hides the second dialog at the end; clean non-zero shows the completion
	// message; fcDos decides whether to write; fcWin drives the single-pass loop.
	int fclocn = 0;
	boolean fcDos = true;
	int clean = 0;
	String salvaSuHardDisk = "";
	boolean fcWin = true;
	
	try {
		
		// For an A: or B: source the destination is the same drive path (the user swaps disks);
		// otherwise it is whatever was typed in the text field.
		if ((OM.getFloppy().toUpperCase().startsWith("A:")) || (OM.getFloppy().toUpperCase().startsWith("B:")) ) {
			salvaSuHardDisk = OM.getFloppyJava();
		}
		else
		{
			salvaSuHardDisk = getTextFieldDest().getText();
		}
		
		// Rejects paths shorter than two characters after trimming, so "D" fails and "D:" passes;
		// the method returns with the buttons still enabled.
		if (salvaSuHardDisk.trim().length() < 2) {
			getDErrore1().setRiga1("");
			getDErrore1().setRiga2("Il percorso del supporto ");
			getDErrore1().setRiga3("deve essere composto da 2  a  20 ");
			getDErrore1().setRiga4(" caratteri. (es: D: )");
			centra(getDErrore1(), 105, 30);
			getDErrore1().setModal(true);
			getDErrore1().show();
			return;
		}

		// Controllo sul percorso (path) indicato, ovvero che inizi con "/" (solo MAC).
		if (CostantiGlobali.SistemaOp.equals("MAC")) {
			// On MAC a relative entry such as "Volumes/KEY" becomes "/Volumes/KEY" before the
			// existence check.
			if ( !salvaSuHardDisk.startsWith(FS) ) {
				salvaSuHardDisk = FS + salvaSuHardDisk;
			}
		}

		// Controllo sull'esistenza del percorso (path) indicato
		File f = new File( salvaSuHardDisk );
		// Existence is tested before the trailing separator is added, so "D:" is tested as typed;
		// the folder is never created here.
		if (f.exists() == false) {
			getDErrore1().setRiga1("");
			getDErrore1().setRiga2("La cartella indicata non esiste ");
			getDErrore1().setRiga3("è necessario crearla manualmente");
			getDErrore1().setRiga4("prima di procedere.");
			centra(getDErrore1(), 105, 30);
			getDErrore1().setModal(true);
			getDErrore1().show();
			return;
		}

		// Controllo sul separatore finale del percorso.
		if ( !salvaSuHardDisk.endsWith(FS) ) {
			// Ensures the path ends with the separator, e.g. "D:" becomes "D:\" on Windows; file
			// names are then appended directly, and discoVuoto on MAC drops this last character
			// before listing.
			salvaSuHardDisk = salvaSuHardDisk + FS;
		}
		
		System.out.println("origine:" + OM.getFloppy());
		System.out.println("destinazione:" + salvaSuHardDisk);
		
		// Every branch clears fcWin, either directly or inside the write block, so the loop runs
		// one pass.
		while (fcWin == true) {
			//  Disabilito i bottoni OK e Annulla
			getBAnnulla111().setEnabled(false);
			getBOk111().setEnabled(false);

			fcDos = true;

			// A non-empty destination is only a warning on AIX and MAC, where the user may go on;
			// on other systems it is refused with an error.
			if (discoVuoto(salvaSuHardDisk) == false) {
				fcDos = false;
				// The confirmation dialog is modal, so getRitorno is read after the user answers;
				// 1 means continue and any other value abandons the copy.
				if ( (CostantiGlobali.SistemaOp.equals("AIX"))   
				||  (CostantiGlobali.SistemaOp.equals("MAC"))) {
					//  Conferma  se  si desidera  continuare
					getDAttenzioneContinua1().setTitle(getTitle());
					getDAttenzioneContinua1().setLabel11Text("    Attenzione!  Il supporto di salvataggio potrebbe");
					getDAttenzioneContinua1().setLabel12Text("    non essere vuoto.  ");
					getDAttenzioneContinua1().setLabel13Text("    Si ricorda che, per motivi di sicurezza, l'ambiente di");
					getDAttenzioneContinua1().setLabel14Text("    sicurezza deve essere salvato su un supporto removibile");
					getDAttenzioneContinua1().setLabel15Text("    da custodire in luogo sicuro in modo da non consentire");
					getDAttenzioneContinua1().setLabel16Text("    ad alcuno il suo utilizzo.");
					getDAttenzioneContinua1().setHelp(System.getProperty("user.dir") + FS + "help" + FS + "sicurezza5.html");
					getDAttenzioneContinua1().setSize( 470,240 );
					getDAttenzioneContinua1().show();
					//  Valuta se  continuare  o no
					
					if ( getDAttenzioneContinua1().getRitorno() == 1 ) {
						fcDos = true;
					} else {
						fcWin = false;
						fclocn = 0;
						//  Abilito i bottoni OK e Annulla
						getBAnnulla111().setEnabled(true);
						getBOk111().setEnabled(true);
					}
				} else {
					getDErrore1().setTitle("Errore");
					getDErrore1().cancellaRighe();
					getDErrore1().setRiga2("Il supporto non è vuoto");
					getDErrore1().setRiga3("Inserire un nuovo supporto formattato");
					centra(getDErrore1(), 120, 30);
					getDErrore1().show();
					fcWin = false;
					fclocn = 0;
					//  Abilito i bottoni OK e Annulla
					getBAnnulla111().setEnabled(true);
					getBOk111().setEnabled(true);
				}
			}
			// Reached when the destination was empty or the user chose to continue.
			if (fcDos == true) {
				try {
					System.out.println("CopiaFile3");
					fcWin = false;
					// Files are written under the same names as on the source, and scriviBuffer
					// picks the buffer by the upper-cased suffix, so the case of the listed names
					// does not matter.
					for (int i = 0; i < arrayNomiFile.length; i++) {
						System.out.println("Sto copiando " + arrayNomiFile[i] + " " + (i + 1) + "/" + arrayNomiFile.length);
						//  Copio la chiave privata
						scriviBuffer(salvaSuHardDisk + arrayNomiFile[i]);
					}

					//  Riabilito i bottoni OK e Annulla
					getBAnnulla11().setEnabled(true);
					getBOk11().setEnabled(true);

					fclocn = 1;
					clean = 1;
				} catch (java.io.FileNotFoundException j) {
					getDErrore1().setTitle("Errore");
					getDErrore1().cancellaRighe();
					// Same text test as in conn1: a path starting with the drive label means
					// missing or write-protected media and the second dialog stays open; otherwise
					// fclocn = 1 closes it without the completion message.
					if (j.toString().trim().startsWith("java.io.FileNotFoundException: " + OM.getLabelFloppy())) {
						getDErrore1().setRiga2("Il supporto non è inserito nel drive o");
						getDErrore1().setRiga3("risulta protetto in scrittura");
						centra(getDErrore1(), 120, 30);
						getDErrore1().show();
						fcWin = false;
						fclocn = 0;
						//  Abilito i bottoni OK e Annulla
						getBAnnulla111().setEnabled(true);
						getBOk111().setEnabled(true);
					} else {
						//  Fornisco un messaggio di errore
						getDErrore1().setRiga2("Problemi sul file");
						getDErrore1().setRiga3("contenente l'ambiente di sicurezza");
						getDErrore1().setRiga4("Procedere ad una nuova generazione");
						centra(getDErrore1(), 120, 30);
						getDErrore1().show();
						fcWin = false;
						fclocn = 1;
						//  Abilito i bottoni OK e Annulla
						getBAnnulla111().setEnabled(true);
						getBOk111().setEnabled(true);
					}
				} catch (java.io.IOException io) {
					getDErrore1().setTitle("Errore");
					getDErrore1().cancellaRighe();
					getDErrore1().setRiga2("Il supporto non è vuoto o");
					getDErrore1().setRiga3("non risulta formattato");
					getDErrore1().setRiga4("Inserire un nuovo supporto formattato");
					centra(getDErrore1(), 120, 30);
					getDErrore1().show();
					fcWin = false;
					fclocn = 0;
					//  Abilito i bottoni OK e Annulla
					getBAnnulla111().setEnabled(true);
					getBOk111().setEnabled(true);
				}
			}
		}
		// fclocn is non-zero after a full write or after the damaged-file branch.
		if (fclocn != 0) {
			getSeqCopiaChiavePrivata1().setVisible(false);
		}
		// clean is set only after every file was written, so the completion message appears only
		// on full success.
		if (clean != 0) {
			getDMessaggio21().show();
		}
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn6(java.awt.event.ActionEvent e) {
	try {
		help(1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Disposes the second dialog; actionPerformed then calls connEtoM1 for the same button, which
 * shows the first dialog again.
 */
private void conn7(java.awt.event.ActionEvent e) {
	try {
		getSeqCopiaChiavePrivata1().dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn8(java.awt.event.WindowEvent e) {
	try {
		getSeqCopiaChiavePrivata1().setVisible(false);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn9(java.awt.event.WindowEvent e) {
	try {
		this.setVisible(false);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * this is modal, so show blocks the event handler until the first dialog is hidden.
 */
private void connEtoM1(java.awt.event.ActionEvent e) {
	try {
		this.show();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 *  Copia un file da una locazione ad un altra  Al file di destinazione viene sovrascritto con il nuovo file
 *@param  orig                         File di origine
 *@param  dest                         File di destinazione
 *@exception  java.io.IOException  Problema di I/O sul file
 */
private void copiaFile(String orig, String dest) throws java.io.IOException {
	
	
	byte[] array = new byte[65335];
	File origine = new File(orig);
	File destinazione = new File(dest);
	int size = (int) origine.length();
	int i = 0;
	FileInputStream fin = null;
	FileOutputStream fout = null;
	try {
		fin = new FileInputStream(origine);
		fout = new FileOutputStream(destinazione);
	} catch (java.io.IOException io) {
		throw io;
	}
	while (i < size) {
		try {
			int j = fin.read(array, 0, 65335);
			i += j;
			//  Controllo se siamo arrivati all'ultimo blocco di lettura
			if (i <= size) {
				fout.write(array, 0, j - 1);
			}
		} catch (java.io.IOException io) {
			throw io;
		}
	}
	try {
		fin.close();
		fout.close();
	} catch (java.io.IOException io) {
		throw io;
	}
}
/**
 *  Legge il file di origine e ne memorizza il contenuto nel buffer corrispondente (utente.ks, utec.p12 o utef.p12)
 *@param  orig                         File di origine
 *@exception  java.io.IOException  Problema di I/O sul file
 */
private void caricaBuffer(String orig) throws java.io.IOException {

	// Reads the whole file into the buffer chosen by its name, replacing any earlier buffer for
	// that name.
	debug("Source: " + orig + "\n");

	byte[] array = new byte[65335];
	File origine = new File(orig);
	int size = (int) origine.length();

	debug("Size: " + size + "\n");
	
	int i = 0;
	FileInputStream fin = null;
	
	// The buffer is allocated with the length reported before reading; for a name matching none of
	// the three suffixes nothing is allocated and the bytes read are dropped.
	if (orig.toUpperCase().endsWith("UTENTE.KS")) {
		bufferUtenteKs = new byte[size];
	}

	if (orig.toUpperCase().endsWith("UTEC.P12")) {
		bufferUtec = new byte[size];
	}
	
	if (orig.toUpperCase().endsWith("UTEF.P12")) {
		bufferUtef = new byte[size];
	}
	
	try {
		fin = new FileInputStream(origine);
	} catch (java.io.IOException io) {
		throw io;
	}

	// Reads chunks of up to 65335 bytes and copies each at offset i. Example: for a 70000-byte
	// file the first read fills bytes 0-65334 and the second copies 4665 bytes at offset 65335,
	// after which i equals size and the loop ends.
	while (i < size) {
		try {
			int j = fin.read(array, 0, 65335);
			for (int r = 0; r < j; r++) {
				if (orig.toUpperCase().endsWith("UTENTE.KS")) {
					bufferUtenteKs[i + r] = array[r];
				}
				
				if (orig.toUpperCase().endsWith("UTEC.P12")) {
					bufferUtec[i + r] = array[r];
				}

				if (orig.toUpperCase().endsWith("UTEF.P12")) {
					bufferUtef[i + r] = array[r];
				}
			}
			i += j;
		} catch (java.io.IOException io) {
			// Closes the stream before passing the failure on, so the source file is not left
			// open.
			fin.close();
			throw io;
		}
	}
	try {
		fin.close();
	} catch (java.io.IOException io) {
		throw io;
	}
}
/**
 *  Scrive il contenuto del buffer bufferUtenteKs sul primo file di destinazione indicato
 *@param  str                          Nomi dei file di destinazione
 *@exception  java.io.IOException  Problema di I/O sul file
 */
private void scriviBuffer(String[] str) throws java.io.IOException {
	for (int z2 = 0; z2 < str.length; z2++) {
		System.out.println("Destination " + z2 + ": " + str[z2]);
		File destinazione = new File(OM.getFloppyJava() + str[z2]);
		int size = bufferUtenteKs.length;
		FileOutputStream fout = null;
		try {
			fout = new FileOutputStream(destinazione);
		} catch (java.io.IOException io) {
			throw io;
		}
		try {
			fout.write(bufferUtenteKs, 0, size);
			fout.close();
			return;
		} catch (java.io.IOException io) {
			throw io;
		}
	}
}
/**
 *  Scrive sul file di destinazione il contenuto del buffer corrispondente; il file di destinazione viene sovrascritto
 *@param  str                          File di destinazione
 *@exception  java.io.IOException  Problema di I/O sul file
 */
private void scriviBuffer(String str) throws java.io.IOException {

	// Creates or truncates the destination and writes the whole buffer whose suffix matches the
	// name; a name matching no suffix yields an empty file.
	debug("Destination: " + str);
	
	File destinazione = new File(str);
	int size = 0;

	if (str.toUpperCase().endsWith("UTENTE.KS")) {
		size = bufferUtenteKs.length;
	}

	if (str.toUpperCase().endsWith("UTEC.P12")) {
		size = bufferUtec.length;
	}
	
	if (str.toUpperCase().endsWith("UTEF.P12")) {
		size = bufferUtef.length;
	}
	
	// Opening happens before any write, so a failure to open leaves the destination unchanged and
	// reaches conn4 as FileNotFoundException.
	FileOutputStream fout = null;
	try {
		fout = new FileOutputStream(destinazione);
	} catch (java.io.IOException io) {
		throw io;
	}
	try {
		if (str.toUpperCase().endsWith("UTENTE.KS")) {
			fout.write(bufferUtenteKs, 0, size);
		}
		
		if (str.toUpperCase().endsWith("UTEC.P12")) {
			fout.write(bufferUtec, 0, size);
		}

		if (str.toUpperCase().endsWith("UTEF.P12")) {
			fout.write(bufferUtef, 0, size);
		}
		
		// The stream is closed on both the normal and the failing path.
		fout.close();
	} catch (java.io.IOException io) {
		fout.close();
		throw io;
	}
}
/**
 * Metodo per la visualizzazione di messaggi di debug.
 * @param s String
 */
private void debug(String s) {
	// Writes without a newline; callers add "\n" themselves.
	if (debug == true) {
		System.out.print(s);
	}
}
/**
 *  Controlla i file contenuti sul supporto di origine. Se ci sono 2 file e manca utec.p12, oppure 3 file e manca utec.p12 o utef.p12: ritorna false. Altrimenti carica arrayNomiFile con i nomi dei file dell'ambiente di sicurezza
 *@param  source        Percorso del supporto di origine
 *@return               "true" se si è verificata tutte le condizioni di copia  "false" altrimenti
 *@exception  NullPointerException  Nessun disco presente nel supporto di origine
 */
private boolean discoChiavePrivata(String source) throws java.lang.NullPointerException {
	File dir = new File(source);
	// list returns null when the path is missing or not a directory; the en.length read below then
	// throws the NullPointerException that conn1 catches.
	String en[] = dir.list();
	int lunghezza = 0;
	debug("\nControlli Windows...\n");
	// On WIN the p12 files are first tested by exact lower-case names through File.exists; the
	// case-insensitive checks below apply on every system.
	if (CostantiGlobali.SistemaOp.equals("WIN")) {
		debug("Sto utilizzando windows, numero massimo file: 3\n");
		// The counts are of all entries in the folder. Example: utente.ks, utec.p12 and notes.txt
		// give 3 entries with utef.p12 missing, so the check fails; with 4 or more entries neither
		// p12 file is required.
		if (en.length == 2) {
			if (new File(source + "utec.p12").exists() == false) {
				debug("Manca utec.p12, utef.p12 o entrambi!\n");
				return false;
			}
		}
		if (en.length == 3) {	
			if ((new File(source + "utef.p12").exists() == false) || 
			        (new File(source + "utec.p12").exists() == false)) {
				debug("Manca utec.p12, utef.p12 o entrambi!\n");
				return false;
			}
		}
	}
	debug("\n");
	debug("Controlli Mac e Windows...\n");	
	//  Controllo sui 2 file obbligatori
	File f = new File(source + "utente.ks");
	debug("File repository: " + f + "\n");
	// utente.ks is required whatever the entry count, compared without regard to case through
	// contieneFile.
	if (!contieneFile(en, "utente.ks")) {
		debug("Manca utente.ks!\n");
		return false;
	}
	
	// Two entries require utec.p12 and three require both p12 files, in any letter case.
	if (en.length == 2) {
		if (!contieneFile(en, "UTEC.P12")) {
			debug("Manca utec.p12, utef.p12 o entrambi!\n");
			return false;
		}
	}
	if (en.length == 3) {
		if (!contieneFile(en, "UTEF.P12") || 
		        !contieneFile(en, "UTEC.P12")) {
			debug("Manca utec.p12, utef.p12 o entrambi!\n");
			return false;
		}
	}
	debug("\n");
	//  Caricamento dell'array arrayNomiFile con il nome dei file contenuti nel floppy
	//  Calcolo la lunghezza dell'array
	debug("Calcolo della lunghezza dell'array arrayNomiFile...\n");
	// Two passes: the first counts the matching names so the array is sized exactly, the second
	// copies them in listing order. Example: [UTENTE.KS, utec.p12, readme] gives lunghezza 2 and
	// [UTENTE.KS, utec.p12], keeping the original case.
	for (int i2 = 0; i2 < en.length; i2++) {
		if ((en[i2].toUpperCase().equals("UTENTE.KS")) || (en[i2].toUpperCase().equals("UTEC.P12")) || 
		        (en[i2].toUpperCase().equals("UTEF.P12"))) {
			lunghezza++;
		}
	}
	//  Creo l'array di lunghezza lunghezza
	arrayNomiFile = new String[lunghezza];
	// An empty folder never gets here, because the utente.ks check already returned false.
	debug("Lunghezza arrayNomiFile: " + arrayNomiFile.length + "\n\n");
	//  Copio all'interno dell'array i nomi dei file contenuti nel supporto di origine!
	int j2 = 0;
	debug("Caricamento dell'array arrayNomiFile...\n");
	for (int i2 = 0; i2 < en.length; i2++) {
		System.out.print("en[" + i2 + "]" + ": " + en[i2] + " -> ");
		if ((en[i2].toUpperCase().equals("UTENTE.KS")) || (en[i2].toUpperCase().equals("UTEC.P12")) || 
		        (en[i2].toUpperCase().equals("UTEF.P12"))) {
			arrayNomiFile[j2] = en[i2];
			debug("copiato in arrayNomiFile[" + j2 + "]\n");
			j2++;
		} else {
			debug("scartato\n");
		}
	}
	debug("Caricamento completato!\n\n");
	debug("Elenco del contenuto dell'array arrayNomiFile:\n");
	for (int i2 = 0; i2 < arrayNomiFile.length; i2++) {
		debug("arrayNomiFile[" + i2 + "]" + ": " + arrayNomiFile[i2] + "\n");
	}
	// Reached only when every check above passed; arrayNomiFile then holds between one and three
	// names.
	ambiente = "NEW";
	debug("Esco da discoChiavePrivata\n\n");
	return true;
}
/**
 *  Controlla che il disco sia vuoto. Se e' vuoto ritorna true altrimenti false Se la cartella e' vuota: ritorna true Se c'e' almeno un file nella cartella sul supporto, ritorna false
 *@param  source  Percorso del supporto di destinazione
 *@return         "true" la cartella e' vuota  "false" la cartella non e' vuota
 */
private boolean discoVuoto(String source) {
	// Returns true for an empty destination, for one that cannot be listed, and on systems other
	// than WIN, AIX and MAC.
	int i = 0;
	int j = 0;
	//  Analisi Windows e AIX
	if ( ( CostantiGlobali.SistemaOp.equals("WIN"))  
	|| ( CostantiGlobali.SistemaOp.equals("AIX"))  ) {
		//  Controlla se il supporto e' vuoto
		File dir = new File(source);
		// On WIN and AIX any entry at all makes the destination non-empty.
		String en1[] = dir.list();
		// A null listing (media absent or path unreadable) counts as empty, so conn4 goes on to
		// write and any error surfaces from scriviBuffer instead.
		if (en1 == null) {
			//  Il supporto non e' inserito
			return true;
		}
		if (en1.length == 0) {
			//  Significa che la cartella e' vuota
			return true;
		} else {
			return false;
		}
		//  Analisi MacIntosh
	} else {
		// On MAC entries whose names start, ignoring case, with desktop, openfolderlist or trash
		// are not counted. Example: [Desktop DB, Trash, key.txt] counts only key.txt, so j = 1 and
		// the result is false.
		if ( CostantiGlobali.SistemaOp.equals("MAC")) {
			//  Si utilizza una sola variabile.
			File dir = null;
			// The path is expected to end with the separator added by conn4; the last character is
			// removed before listing.
			j = 0;
			//  Tolgo l'ultimo carattere "/" dal path (source)
			String str1 = source.substring(0, source.length() - 1);
			//  nuovo path(src) su cui opero
			dir = new File(str1);
			//  richiamo la function list()
			String en1[] = dir.list();
			//  se il disco e' non e' inserito
			if (en1 == null) {
				return true;
			}
			for (i = 0; i < en1.length; i++) {
				if (!en1[i].regionMatches(true, 0, "desktop", 0, 7) && 
				        !en1[i].regionMatches(true, 0, "openfolderlist", 0, 14) && 
				        !en1[i].regionMatches(true, 0, "trash", 0, 5)) {
					j++;
				}
			}
			//  controllo solo la presenza dei file sull'hard disk,
			//  non mi interessano eventuali alias
			if (j == 0) {
				return true;
			} else {
				return false;
			}
			//  Tutti gli altri
		} else {
			// Any other system is treated as always empty, so no check is made there.
			return true;
		}
	}
}
/**
 * Return the BAnnulla11 property value.
 * @return java.awt.Button
 */
private java.awt.Button getBAnnulla11() {
	// Like the other component getters, creates the component once and returns the same instance
	// afterwards; if creation throws, handleException runs and the field can stay null.
	if (ivjBAnnulla11 == null) {
		try {
			ivjBAnnulla11 = new java.awt.Button();
			ivjBAnnulla11.setName("BAnnulla11");
			ivjBAnnulla11.setLabel("Annulla");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBAnnulla11;
}
/**
 * Return the BAnnulla111 property value.
 * @return java.awt.Button
 */
private java.awt.Button getBAnnulla111() {
	if (ivjBAnnulla111 == null) {
		try {
			ivjBAnnulla111 = new java.awt.Button();
			ivjBAnnulla111.setName("BAnnulla111");
			ivjBAnnulla111.setLabel("Annulla");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBAnnulla111;
}
/**
 * Return the BHelp1 property value.
 * @return java.awt.Button
 */
private java.awt.Button getBHelp1() {
	if (ivjBHelp1 == null) {
		try {
			ivjBHelp1 = new java.awt.Button();
			ivjBHelp1.setName("BHelp1");
			ivjBHelp1.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 20));
			ivjBHelp1.setLabel("?");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBHelp1;
}
/**
 * Return the BHelp11 property value.
 * @return java.awt.Button
 */
private java.awt.Button getBHelp11() {
	if (ivjBHelp11 == null) {
		try {
			ivjBHelp11 = new java.awt.Button();
			ivjBHelp11.setName("BHelp11");
			ivjBHelp11.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 20));
			ivjBHelp11.setLabel("?");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBHelp11;
}
/**
 * Return the BOk11 property value.
 * @return java.awt.Button
 */
private java.awt.Button getBOk11() {
	if (ivjBOk11 == null) {
		try {
			ivjBOk11 = new java.awt.Button();
			ivjBOk11.setName("BOk11");
			ivjBOk11.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
			ivjBOk11.setLabel("    OK    ");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBOk11;
}
/**
 * Return the BOk111 property value.
 * @return java.awt.Button
 */
private java.awt.Button getBOk111() {
	if (ivjBOk111 == null) {
		try {
			ivjBOk111 = new java.awt.Button();
			ivjBOk111.setName("BOk111");
			ivjBOk111.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
			ivjBOk111.setLabel("    OK    ");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBOk111;
}
/**
 * Return the DAttenzioneContinua1 property value.
 * @return talvalix.V9TJU000.utility.DAttenzioneContinua
 */
private DAttenzioneContinua getDAttenzioneContinua1() {
	if (ivjDAttenzioneContinua1 == null) {
		try {
			ivjDAttenzioneContinua1 = new talvalix.V9TJU000.utility.DAttenzioneContinua(new Frame());
			ivjDAttenzioneContinua1.setName("DAttenzioneContinua1");
			if ( CostantiGlobali.SistemaOp.equals("WIN")  
			|| CostantiGlobali.SistemaOp.equals("AIX") ) {
				ivjDAttenzioneContinua1 = new talvalix.V9TJU000.utility.DAttenzioneContinua(new Frame());
				ivjDAttenzioneContinua1.setName("DAttenzioneContinua1");
			}
			// Modal, so show in conn4 blocks until the user answers and getRitorno can be read.
			ivjDAttenzioneContinua1.setModal(true);

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDAttenzioneContinua1;
}
/**
 * Return the DErrore1 property value.
 * @return talvalix.V9TJU000.utility.DErrore
 */
private DErrore getDErrore1() {
	if (ivjDErrore1 == null) {
		try {
			ivjDErrore1 = new talvalix.V9TJU000.utility.DErrore(new Frame());
			ivjDErrore1.setName("DErrore1");		
			ivjDErrore1.setModal(true);		
			// On WIN and AIX the error dialog is owned by this dialog's parent Frame; elsewhere by
			// a new Frame created just above.
			if ( ( CostantiGlobali.SistemaOp.equals("WIN"))  
			|| ( CostantiGlobali.SistemaOp.equals("AIX")) ) {
				ivjDErrore1 = new talvalix.V9TJU000.utility.DErrore(((Frame) (getParent())));
				ivjDErrore1.setName("DErrore1");
			}
			// Modal, so each caller's show returns only after the user closes the message and the
			// buttons are re-enabled after that.
			ivjDErrore1.setModal(true);

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDErrore1;
}
/**
 * Return the DMessaggio21 property value.
 * @return talvalix.V9TJU000.utility.DMessaggio2
 */
private DMessaggio2 getDMessaggio21() {
	if (ivjDMessaggio21 == null) {
		try {
			ivjDMessaggio21 = new talvalix.V9TJU000.utility.DMessaggio2(new Frame());
			ivjDMessaggio21.setName("DMessaggio21");
			ivjDMessaggio21.setRiga3("in  un luogo sicuro.");
			ivjDMessaggio21.setModal(true);
			ivjDMessaggio21.setRiga1("La copia della chiave privata è stata completata correttamente. ");
			ivjDMessaggio21.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
			ivjDMessaggio21.setLriga2("E'  necessario  proteggere  il floppy  in scrittura e custodirlo ");
			ivjDMessaggio21.setTitle("Copia chiave privata");
			ivjDMessaggio21 = new talvalix.V9TJU000.utility.DMessaggio2(((Frame) (getParent())));
			ivjDMessaggio21.setName("DMessaggio21");
			ivjDMessaggio21.setRiga3("in scrittura e custodirlo in  un luogo sicuro.");
			ivjDMessaggio21.setModal(true);
			ivjDMessaggio21.setRiga1("La copia dell'ambiente di sicurezza è stata completata");
			ivjDMessaggio21.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
			ivjDMessaggio21.setLriga2("correttamente. E'  necessario  proteggere  il supporto ");
			ivjDMessaggio21.setTitle("Copia ambiente di sicurezza");
			ivjDMessaggio21.setModal(true);	
			// Centred once at creation, so the height reduction in centra is applied only once.
			this.centra(ivjDMessaggio21,70,10);

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjDMessaggio21;
}

/**
 * Return the Label12 property value.
 * @return java.awt.Label
 */
private java.awt.Label getLabel12() {
	if (ivjLabel12 == null) {
		try {
			ivjLabel12 = new java.awt.Label();
			ivjLabel12.setName("Label12");
			ivjLabel12.setText("   ");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel12;
}
/**
 * Return the Label121 property value.
 * @return java.awt.Label
 */
private java.awt.Label getLabel121() {
	if (ivjLabel121 == null) {
		try {
			ivjLabel121 = new java.awt.Label();
			ivjLabel121.setName("Label121");
			ivjLabel121.setText("   ");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel121;
}
/**
 * Return the Label211 property value.
 * @return java.awt.Label
 */
private java.awt.Label getLabel211() {
	if (ivjLabel211 == null) {
		try {
			ivjLabel211 = new java.awt.Label();
			ivjLabel211.setName("Label211");
			ivjLabel211.setAlignment(java.awt.Label.CENTER);
			ivjLabel211.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			ivjLabel211.setText("Inserire  il floppy  di origine su cui  è stata  registrato");
			ivjLabel211.setText("Inserire  il supporto  di origine su cui  è stato  registrato");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel211;
}
/**
 * Return the Label2111 property value.
 * @return java.awt.Label
 */
private java.awt.Label getLabel2111() {
	if (ivjLabel2111 == null) {
		try {
			ivjLabel2111 = new java.awt.Label();
			ivjLabel2111.setName("Label2111");
			ivjLabel2111.setAlignment(java.awt.Label.CENTER);
			ivjLabel2111.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			ivjLabel2111.setText("Togliere  il floppy  di origine  su cui è registrata la chiave privata");
			ivjLabel2111.setText("Togliere  il supporto  di origine  su cui è registrata la chiave privata");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel2111;
}
/**
 * Return the Label311 property value.
 * @return java.awt.Label
 */
private java.awt.Label getLabel311() {
	if (ivjLabel311 == null) {
		try {
			ivjLabel311 = new java.awt.Label();
			ivjLabel311.setName("Label311");
			ivjLabel311.setAlignment(java.awt.Label.CENTER);
			ivjLabel311.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			ivjLabel311.setText("");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel311;
}
/**
 * Return the Label3111 property value.
 * @return java.awt.Label
 */
private java.awt.Label getLabel3111() {
	if (ivjLabel3111 == null) {
		try {
			ivjLabel3111 = new java.awt.Label();
			ivjLabel3111.setName("Label3111");
			ivjLabel3111.setAlignment(java.awt.Label.CENTER);
			ivjLabel3111.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 20));
			ivjLabel3111.setText("Inserisci il floppy di origine");
			ivjLabel3111.setText("Inserisci il supporto di origine");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel3111;
}
/**
 * Return the Label31111 property value.
 * @return java.awt.Label
 */
private java.awt.Label getLabel31111() {
	if (ivjLabel31111 == null) {
		try {
			ivjLabel31111 = new java.awt.Label();
			ivjLabel31111.setName("Label31111");
			ivjLabel31111.setAlignment(java.awt.Label.CENTER);
			ivjLabel31111.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 20));
			ivjLabel31111.setText("Inserisci il floppy di destinazione");
			ivjLabel31111.setText("Inserisci il supporto di destinazione");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel31111;
}
/**
 * Return the Label3112 property value.
 * @return java.awt.Label
 */
private java.awt.Label getLabel3112() {
	if (ivjLabel3112 == null) {
		try {
			ivjLabel3112 = new java.awt.Label();
			ivjLabel3112.setName("Label3112");
			ivjLabel3112.setAlignment(java.awt.Label.CENTER);
			ivjLabel3112.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			ivjLabel3112.setText("");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel3112;
}
/**
 * Return the Label411 property value.
 * @return java.awt.Label
 */
private java.awt.Label getLabel411() {
	if (ivjLabel411 == null) {
		try {
			ivjLabel411 = new java.awt.Label();
			ivjLabel411.setName("Label411");
			ivjLabel411.setAlignment(java.awt.Label.CENTER);
			ivjLabel411.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			ivjLabel411.setText("l'ambiente di sicurezza.   Al termine premere OK.");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel411;
}
/**
 * Return the Label4111 property value.
 * @return java.awt.Label
 */
private java.awt.Label getLabel4111() {
	if (ivjLabel4111 == null) {
		try {
			ivjLabel4111 = new java.awt.Label();
			ivjLabel4111.setName("Label4111");
			ivjLabel4111.setAlignment(java.awt.Label.CENTER);
			ivjLabel4111.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			ivjLabel4111.setText("ed  inserire quello  di destinazione che deve essere formattato,");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel4111;
}
/**
 * Return the Label71 property value.
 * @return java.awt.Label
 */
private java.awt.Label getLabel71() {
	if (ivjLabel71 == null) {
		try {
			ivjLabel71 = new java.awt.Label();
			ivjLabel71.setName("Label71");
			ivjLabel71.setAlignment(java.awt.Label.CENTER);
			ivjLabel71.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			ivjLabel71.setText("");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel71;
}
/**
 * Return the Label711 property value.
 * @return java.awt.Label
 */
private java.awt.Label getLabel711() {
	if (ivjLabel711 == null) {
		try {
			ivjLabel711 = new java.awt.Label();
			ivjLabel711.setName("Label711");
			ivjLabel711.setAlignment(java.awt.Label.CENTER);
			ivjLabel711.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			ivjLabel711.setText("vuoto e  non protetto  in scrittura.  Al termine premere OK.");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel711;
}
/**
 * Return the LabelDest property value.
 * @return java.awt.Label
 */
private java.awt.Label getLabelDest() {
	if (ivjLabelDest == null) {
		try {
			ivjLabelDest = new java.awt.Label();
			ivjLabelDest.setName("LabelDest");
			ivjLabelDest.setAlignment(java.awt.Label.CENTER);
			ivjLabelDest.setFont(new java.awt.Font("dialog", java.awt.Font.BOLD, 12));
			ivjLabelDest.setText("Specifica il percorso del supporto di destinazione");
			// Absolute bounds are needed because Panel11 uses no layout manager; hidden until
			// conn1 decides the destination must be typed.
			ivjLabelDest.setBounds(86, 2, 295, 23);
			ivjLabelDest.setVisible(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabelDest;
}
/**
 * Return the Panel1 property value.
 * @return java.awt.Panel
 */
private java.awt.Panel getPanel1() {
	if (ivjPanel1 == null) {
		try {
			ivjPanel1 = new java.awt.Panel();
			ivjPanel1.setName("Panel1");
			// No layout manager and no children: it only fills the centre of the first dialog.
			ivjPanel1.setLayout(null);
			ivjPanel1.setBackground(java.awt.Color.lightGray);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanel1;
}
/**
 * Return the Panel101 property value.
 * @return java.awt.Panel
 */
private java.awt.Panel getPanel101() {
	if (ivjPanel101 == null) {
		try {
			ivjPanel101 = new java.awt.Panel();
			ivjPanel101.setName("Panel101");
			ivjPanel101.setLayout(getPanel101FlowLayout());
			// Added left to right as help, spacer label, OK and Annulla, right-aligned by the
			// FlowLayout.
			getPanel101().add(getBHelp1(), getBHelp1().getName());
			getPanel101().add(getLabel12(), getLabel12().getName());
			getPanel101().add(getBOk11(), getBOk11().getName());
			getPanel101().add(getBAnnulla11(), getBAnnulla11().getName());
			ivjPanel101.setBackground(java.awt.Color.lightGray);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanel101;
}

/**
 * Return the Panel1011 property value.
 * @return java.awt.Panel
 */
private java.awt.Panel getPanel1011() {
	if (ivjPanel1011 == null) {
		try {
			ivjPanel1011 = new java.awt.Panel();
			ivjPanel1011.setName("Panel1011");
			ivjPanel1011.setLayout(getPanel1011FlowLayout());
			getPanel1011().add(getBHelp11(), getBHelp11().getName());
			getPanel1011().add(getLabel121(), getLabel121().getName());
			getPanel1011().add(getBOk111(), getBOk111().getName());
			getPanel1011().add(getBAnnulla111(), getBAnnulla111().getName());
			ivjPanel1011.setBackground(java.awt.Color.lightGray);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanel1011;
}
/**
 * Return the Panel1011FlowLayout property value.
 * @return java.awt.FlowLayout
 */
private java.awt.FlowLayout getPanel1011FlowLayout() {
	java.awt.FlowLayout ivjPanel1011FlowLayout = null;
	try {
		// Builds a new right-aligned FlowLayout on every call; nothing is cached.
		ivjPanel1011FlowLayout = new java.awt.FlowLayout();
		ivjPanel1011FlowLayout.setAlignment(java.awt.FlowLayout.RIGHT);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjPanel1011FlowLayout;
}
/**
 * Return the Panel101FlowLayout property value.
 * @return java.awt.FlowLayout
 */
private java.awt.FlowLayout getPanel101FlowLayout() {
	java.awt.FlowLayout ivjPanel101FlowLayout = null;
	try {
		ivjPanel101FlowLayout = new java.awt.FlowLayout();
		ivjPanel101FlowLayout.setAlignment(java.awt.FlowLayout.RIGHT);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjPanel101FlowLayout;
}
/**
 * Return the Panel11 property value.
 * @return java.awt.Panel
 */
private java.awt.Panel getPanel11() {
	if (ivjPanel11 == null) {
		try {
			ivjPanel11 = new java.awt.Panel();
			ivjPanel11.setName("Panel11");
			ivjPanel11.setLayout(null);
			ivjPanel11.setBackground(java.awt.Color.lightGray);
			getPanel11().add(getTextFieldDest(), getTextFieldDest().getName());
			getPanel11().add(getLabelDest(), getLabelDest().getName());
			ivjPanel11.setBackground(java.awt.Color.lightGray);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanel11;
}
/**
 * Return the Panel81 property value.
 * @return java.awt.Panel
 */
private java.awt.Panel getPanel81() {
	if (ivjPanel81 == null) {
		try {
			ivjPanel81 = new java.awt.Panel();
			ivjPanel81.setName("Panel81");
			ivjPanel81.setLayout(getPanel81GridLayout());
			// Five rows, one column: title, blank line, two instruction lines, blank line.
			getPanel81().add(getLabel3111(), getLabel3111().getName());
			getPanel81().add(getLabel311(), getLabel311().getName());
			getPanel81().add(getLabel211(), getLabel211().getName());
			getPanel81().add(getLabel411(), getLabel411().getName());
			getPanel81().add(getLabel71(), getLabel71().getName());
			ivjPanel81.setBackground(java.awt.Color.lightGray);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanel81;
}
/**
 * Return the Panel811 property value.
 * @return java.awt.Panel
 */
private java.awt.Panel getPanel811() {
	if (ivjPanel811 == null) {
		try {
			ivjPanel811 = new java.awt.Panel();
			ivjPanel811.setName("Panel811");
			ivjPanel811.setLayout(getPanel811GridLayout());
			// Rows 3 to 5 (Label2111, Label4111, Label711) are rewritten by conn1 according to the
			// source type.
			getPanel811().add(getLabel31111(), getLabel31111().getName());
			getPanel811().add(getLabel3112(), getLabel3112().getName());
			getPanel811().add(getLabel2111(), getLabel2111().getName());
			getPanel811().add(getLabel4111(), getLabel4111().getName());
			getPanel811().add(getLabel711(), getLabel711().getName());
			ivjPanel811.setBackground(java.awt.Color.lightGray);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanel811;
}
/**
 * Return the Panel811GridLayout property value.
 * @return java.awt.GridLayout
 */
private java.awt.GridLayout getPanel811GridLayout() {
	java.awt.GridLayout ivjPanel811GridLayout = null;
	try {
		// Five rows in one column, one per instruction label.
		ivjPanel811GridLayout = new java.awt.GridLayout(5, 1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjPanel811GridLayout;
}
/**
 * Return the Panel81GridLayout property value.
 * @return java.awt.GridLayout
 */
private java.awt.GridLayout getPanel81GridLayout() {
	java.awt.GridLayout ivjPanel81GridLayout = null;
	try {
		ivjPanel81GridLayout = new java.awt.GridLayout(5, 1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjPanel81GridLayout;
}
/**
 * Return the SeqCopiaChiavePrivata1 property value.
 * @return Dialog
 */
private Dialog getSeqCopiaChiavePrivata1() {
	if (ivjSeqCopiaChiavePrivata1 == null) {
		try {
			ivjSeqCopiaChiavePrivata1 = new Dialog(new Frame());
			ivjSeqCopiaChiavePrivata1.setName("SeqCopiaChiavePrivata1");
			ivjSeqCopiaChiavePrivata1.setLayout(new java.awt.BorderLayout());
			ivjSeqCopiaChiavePrivata1.setBackground(java.awt.Color.lightGray);
			ivjSeqCopiaChiavePrivata1.setBounds(473, 402, 460, 290);
			ivjSeqCopiaChiavePrivata1.setTitle("Copia chiave privata");
			getSeqCopiaChiavePrivata1().add(getPanel811(), "North");
			getSeqCopiaChiavePrivata1().add(getPanel1011(), "South");
			getSeqCopiaChiavePrivata1().add(getPanel11(), "Center");
			ivjSeqCopiaChiavePrivata1 = new Dialog(((Frame) (getParent())));
			ivjSeqCopiaChiavePrivata1.setName("SeqCopiaChiavePrivata1");
			ivjSeqCopiaChiavePrivata1.setLayout(new java.awt.BorderLayout());
			ivjSeqCopiaChiavePrivata1.setBackground(java.awt.Color.lightGray);
			ivjSeqCopiaChiavePrivata1.setBounds(473, 402, 460, 290);
			ivjSeqCopiaChiavePrivata1.setTitle("Copia ambiente di sicurezza");
			getSeqCopiaChiavePrivata1().add("North", getPanel811());
			getSeqCopiaChiavePrivata1().add("South", getPanel1011());
			getSeqCopiaChiavePrivata1().add("Center", getPanel11());
			// Modal, which makes getSeqCopiaChiavePrivata1().show() in conn1 block until this step
			// ends.
			ivjSeqCopiaChiavePrivata1.setModal(true);
			// Centred once at creation with offsets 80,25, like the first dialog.
			this.centra(ivjSeqCopiaChiavePrivata1,80,25);

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSeqCopiaChiavePrivata1;
}
/**
 * Return the TextFieldDest property value.
 * @return java.awt.TextField
 */
private java.awt.TextField getTextFieldDest() {
	if (ivjTextFieldDest == null) {
		try {
			ivjTextFieldDest = new java.awt.TextField();
			ivjTextFieldDest.setName("TextFieldDest");
			ivjTextFieldDest.setBackground(java.awt.Color.white);
			// Absolute position inside Panel11, just under LabelDest; hidden by default.
			ivjTextFieldDest.setBounds(139, 26, 195, 23);
			ivjTextFieldDest.setVisible(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTextFieldDest;
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
	// Prints the trace and re-enables every button already created, so a failure in a handler does
	// not leave a dialog without working OK and Annulla.
	exception.printStackTrace(System.out);
	if (ivjBOk11 != null) {
		ivjBOk11.setEnabled(true);
	}
	if (ivjBAnnulla11 != null) {
		ivjBAnnulla11.setEnabled(true);
	}
	if (ivjBOk111 != null) {
		ivjBOk111.setEnabled(true);
	}
	if (ivjBAnnulla111 != null) {
		ivjBAnnulla111.setEnabled(true);
	}
}
/**
 * Ritorna true se l'elenco contiene il nome indicato, senza distinzione tra maiuscole e minuscole.
 */
private boolean contieneFile(String[] en, String nome) {
	// Case-insensitive linear search; a null list throws NullPointerException.
	for (int i = 0; i < en.length; i++) {
		if (en[i].equalsIgnoreCase(nome)) {
			return true;
		}
	}
	return false;
}
/**
 *  Metodo di supporto per la gestione dei file di help.
 */
private void help(int index) {
	// Both indices and the default lead to the same page under the working directory.
	String s_url = "help" + FS + "sicurezza5.html";
	switch (index) {
		case 1:
			s_url = "help" + FS + "sicurezza5.html";
			break;
		case 2:
			s_url = "help" + FS + "sicurezza5.html";
			break;
		default:
			break;
	}
	// A non-zero result from Help.visualizza is shown as an unrecoverable help error; zero shows
	// nothing.
	int risultato = Help.visualizza(System.getProperty("user.dir") + FS + s_url);
	if (risultato != 0) {
		getDErrore1().cancellaRighe();
		getDErrore1().setRiga2("Errore irrecuperabile. ");
		getDErrore1().setRiga3("L'opzione \"Aiuto\" non è visualizzabile");
		getDErrore1().setModal(true);
		centra(getDErrore1(),120, 30);
		getDErrore1().show();
	}
}
/**
 * Initializes connections.
 */
private void initConnections() {
	// The same object handles the buttons of both dialogs, telling them apart in actionPerformed
	// by event source.
	getBOk11().addActionListener(this);
	getBAnnulla11().addActionListener(this);
	// Calling the getter here builds the whole second dialog during construction, before any
	// source has been read.
	getSeqCopiaChiavePrivata1().addWindowListener(this);
	addWindowListener(this);
	this.getBAnnulla111().addActionListener(this);
	this.getBHelp1().addActionListener(this);
	this.getBHelp11().addActionListener(this);
	this.getBOk111().addActionListener(this);
}
/**
 * Initialize the class.
 */
private void initialize() {
	// Size is set before centra so centring uses 460x290, reduced in height by the riduzione
	// fraction.
	setName("SeqCopiaChiavePrivata");
	setLayout(new java.awt.BorderLayout());
	setBackground(java.awt.Color.lightGray);
	setSize(460, 290);
	setTitle("Copia chiave privata");
	add(getPanel81(), "North");
	add(getPanel101(), "South");
	add(getPanel1(), "Center");
	// Listeners are added after the panels exist, because initConnections uses the same button
	// instances the panels hold.
	initConnections();
	setModal(true);
	this.centra(this,80,25);
}
/**
 * Reinizializza le opzioni e riabilita i bottoni OK e Annulla.
 */
public void inizializza() {
	// Replaces OptionManager so changed drive options are picked up; the button fields are used
	// directly, so initialize must have run first or this throws NullPointerException.
	OM = new OptionManager();
	this.ivjBAnnulla11.setEnabled(true);
	this.ivjBOk11.setEnabled(true);
	ivjBAnnulla111.setEnabled(true);
	ivjBOk111.setEnabled(true);
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		SeqCopiaChiavePrivata aSeqCopiaChiavePrivata;
		aSeqCopiaChiavePrivata = new SeqCopiaChiavePrivata(new java.awt.Frame());
		aSeqCopiaChiavePrivata.setModal(true);
		try {
			// The window-closer class is looked up by reflection and any failure is ignored, so
			// main still opens the dialog without it.
			Class iclass = Class.forName("com.ibm.uvm.abt.edit.WindowCloser");
			Class aclass[] = {java.awt.Window.class};
			java.lang.reflect.Constructor constructor = iclass.getConstructor(aclass);
			Object aobj[] = {aSeqCopiaChiavePrivata};
			constructor.newInstance(aobj);
		} catch (Throwable exception) {
		}
		aSeqCopiaChiavePrivata.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of java.awt.Dialog");
		exception.printStackTrace(System.out);
	}
}
public void setTipoChiamata(String tCH){
	this.tipoChiamata = tCH;
}
/**
 * Moves focus to the OK button of whichever of the two dialogs was activated.
 */
public void windowActivated(java.awt.event.WindowEvent e) {
	if (e.getSource() == this) {
		conn18(e);
	}
	if (e.getSource() == getSeqCopiaChiavePrivata1()) {
		conn19(e);
	}
}
public void windowClosed(java.awt.event.WindowEvent e) {
}
public void windowClosing(java.awt.event.WindowEvent e) {
	// Closing either window only hides it; the second dialog is not disposed here.
	if (e.getSource() == getSeqCopiaChiavePrivata1()) {
		conn8(e);
	}
	if (e.getSource() == this) {
		conn9(e);
	}
}
public void windowDeactivated(java.awt.event.WindowEvent e) {
}
public void windowDeiconified(java.awt.event.WindowEvent e) {
}
public void windowIconified(java.awt.event.WindowEvent e) {
}
public void windowOpened(java.awt.event.WindowEvent e) {
}
}
