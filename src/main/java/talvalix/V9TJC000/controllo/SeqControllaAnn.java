/*
 * Lets the user pick a file of cancellation requests from a documents folder, checks that it
 * exists and is not empty, then runs VerificaAnnullamenti on it in a background thread while a
 * progress dialog is shown. The worker stores resultCode and workerFailed and then disposes the
 * progress dialog; runCheck reads them afterwards and shows either an error or a modal result
 * dialog whose labels say whether the check finished or was interrupted. OK in that dialog opens
 * the result file at outputPath in a DFileGiganti viewer, and Chiudi just closes; both paths
 * delete that temporary file. Dialogs, panels, labels and buttons are built lazily by getter
 * methods, and centerComponent shrinks each window's height once before centering it.
 */
package talvalix.V9TJC000.controllo;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;

import talvalix.V9TJU000.utility.CostantiGlobali;
import talvalix.V9TJU000.utility.CurrentDirectory;
import talvalix.V9TJU000.utility.DElaborazioneInCorso;
import talvalix.V9TJU000.utility.DErrore;
import talvalix.V9TJU000.utility.DFileGiganti;
import talvalix.V9TJU000.utility.Help;
import talvalix.V9TJU000.utility.Img;
import talvalix.V9TJU000.utility.Schermo1;

/**
 * Selezione del file di richieste di annullamento e avvio del relativo controllo.
 */

public class SeqControllaAnn extends java.awt.FileDialog implements java.awt.event.ActionListener, java.awt.event.WindowListener, java.lang.Runnable 
	{
		
		private int retryCount;
		private String statusText;
		private int errorCount;
		
		public static String FS = File.separator;
		private DErrore errorDialog=null;
		private DFileGiganti largeFileDialog=null;
		/**
		 * Set by readDiagnosticFile to the byte length of the diagnostics file it is about to
		 * read.
		 */
		private long fileLength;	
		/**
		 * Bare file name used in the titles of the result and viewer dialogs; cleared every time
		 * show() opens.
		 */
		private String selectedFileName;
		/**
		 * Full path of the chosen file, directory plus name, set by show() and passed to the
		 * verifier; hasValidRecordLength also measures this path.
		 */
		public   String  nomeFile;
		/**
		 * Path read by readDiagnosticFile; it must be non-null before that method runs, since a
		 * File and a FileReader are built from it.
		 */
		private String diagnosticFilePath;
		/**
		 * Number of output lines produced by readDiagnosticFile after wrapping, reset to zero at
		 * each call; it also decides whether a newline goes before the next segment.
		 */
		private int lineCount;
		private int lineLimit;
		private String emptyText = "";
		/**
		 * Created on demand by progressDialog() and set back to null by runCheck after each run,
		 * so every check gets a fresh progress dialog.
		 */
		private DElaborazioneInCorso progressDialog = null;
		/**
		 * run() does its work only when this is 1; runCheck sets it just before starting the
		 * thread.
		 */
		private int workerState = 0;
		/**
		 * Result of runVerification, always 0, 1 or 2, written by the worker thread and read by
		 * runCheck after the progress dialog has closed.
		 */
		private int resultCode = 0;
		/**
		 * Set by the worker when runVerification throws; runCheck then shows an error instead of
		 * the result dialog.
		 */
		private boolean workerFailed = false;
		private Button okButton = null;
		private Button helpButton = null;
		private Button closeButton = null;
		private Dialog controlDialog = null;
		private Img infoImage = null;
		private Label spacerLabel = null;
		private Label labelOk1 = null;
		private Label labelOk2 = null;
		private Label labelOk3 = null;
		private Label labelOk4 = null;
		private Label labelOk5 = null;
		private Label labelOk6 = null;
		private Panel buttonPanel = null;
		private java.awt.FlowLayout flowLayout = null;
		private Panel labelPanel = null;
		private java.awt.GridLayout gridLayout = null;
		/**
		 * Temporary result file written by the verifier, shown by the viewer on OK and deleted
		 * before each run and whenever the result dialog closes; it sits in the working directory,
		 * so runs started from the same directory share it.
		 */
		private String outputPath=System.getProperty("user.dir")+FS+"anndgn";
		/**
		 * Remembers which windows centerComponent has already shrunk, so repeated centering (once
		 * in initialize, again on every show()) reduces the height only once.
		 */
		private java.util.Set reducedComponents = new java.util.HashSet();

	/**
	 * Only this constructor calls initialize(), which sets the folder, centers the dialog and,
	 * through addListeners, builds the result dialog with the label fields that runCheck writes to
	 * directly.
	 */
	public SeqControllaAnn(Frame parent	) 
	{
		super(parent);
		initialize();
		
	}

	/**
	 * Does not call initialize(), so no listeners are registered and the result dialog with its
	 * labels is built only when controlDialog() is first called.
	 */
	public SeqControllaAnn(Frame parent, String title) 
	{
	        super(parent, title);
	}

	/**
	 * Also skips initialize(), like the two-argument constructor.
	 */
	public SeqControllaAnn(Frame parent, String title, int mode) 
	{
		super(parent, title, mode);
	}


	/**
	 * Invoked when an action occurs.
	 */
	public void actionPerformed(java.awt.event.ActionEvent e) 
	{
		// For Chiudi the temporary file is deleted before the result dialog is disposed; for OK
		// the dialog is disposed first and then the viewer, which reads that file, opens and
		// deletes it itself afterwards.
		if (e.getSource() == closeButton()) 
			cleanUpTemp(e);
			
		if (e.getSource() == closeButton()) 
			disposeOnCloseAction(e);
		
		if (e.getSource() == helpButton()) 
			showHelp(e);
			
		if (e.getSource() == okButton()) 
			disposeOnOkAction(e);
		
		if (e.getSource() == okButton()) 
			onFileDialogAction(e);
	}

/**
 * Riduce l'altezza del componente, solo la prima volta, e lo centra sullo schermo con lo scostamento indicato.
 */
private void centerComponent(Component comp, int orizontal, int vertical){
			
	// Example: on a 1280-pixel-wide screen a 480-pixel-wide window with horizontal offset 80 gets
	// x = (1280 - 480) / 2 + 80 = 480; positive offsets move the window right and down from the
	// true center.
	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	Dimension compSize = comp.getSize();
	// Set.add returns true only the first time a component is seen, so the height is scaled by 1 -
	// CostantiGlobali.riduzione once per component; the cast to int drops any fraction.
	if (reducedComponents.add(comp)) {
		compSize.height = (int) (compSize.height * (1 - CostantiGlobali.riduzione));
	}
	// getSize returns a new Dimension, so the reduced height takes effect only through this
	// setSize call.
	comp.setSize(compSize.width , compSize.height);
	comp.setLocation((screenSize.width - compSize.width) / 2 + orizontal,
  		(screenSize.height - compSize.height) / 2 + vertical);
	
	}

	/**
	 * Mostra l'esito del controllo e poi cancella il file temporaneo.
	 */
	private void showLargeFileDialog() {
			// The viewer is pointed at the verifier's output file; deleteFileTemp runs only after
			// show() returns, which relies on the viewer being made modal in largeFileDialog().
			largeFileDialog().setNomeFile(this.outputPath);
		largeFileDialog().setTitle("Controlla richieste annullamento - "+selectedFileName);
		largeFileDialog().setHelp(System.getProperty("user.dir")+FS+ "help"+ FS+"documenti1c.html");
		largeFileDialog().show();
		deleteFileTemp();
	}

	private void closeWindow(java.awt.event.WindowEvent windowEvent) {
		try {
			dispose();
		}
		catch (Throwable exception) {
			handleError(exception);
		}
	}

	private void cleanUpTemp(java.awt.event.ActionEvent actionEvent) {
		try {
			deleteFileTemp();
		}
		catch (Throwable exception) {
			handleError(exception);
		}
	}

	/**
	 * Runs when the result dialog is closed from its title bar, so that path removes the temporary
	 * file just as Chiudi does.
	 */
	private void onDialogClosing(java.awt.event.WindowEvent windowEvent) {
		try {
             		deleteFileTemp(); 
		}
		catch (Throwable exception) {
			handleError(exception);
		}
	}

	private void showHelp(java.awt.event.ActionEvent actionEvent) {
		try {
			showHelpPage();
		}
		catch (Throwable exception) {
			handleError(exception);
		}
	}

/**
 * Handles OK in the result dialog by opening the viewer on the output file.
 */
private void onFileDialogAction(java.awt.event.ActionEvent e) {
	try {
		showLargeFileDialog(); 
	}
	catch (Throwable exception) {
		handleError(exception);
	}
}

private void disposeControlDialog(java.awt.event.WindowEvent e) {
	try {
		controlDialog().dispose();
	}
	catch (Throwable exception) {
		handleError(exception);
	}
}

/**
 * Runs when the result dialog opens, so the OK button gets keyboard focus.
 */
private void focusOkButton(java.awt.event.WindowEvent e) {
	try {
		okButton().requestFocus();
	}
	catch (Throwable exception) {
		handleError(exception);
	}
}

private void disposeOnCloseAction(java.awt.event.ActionEvent e) {
	try {
		controlDialog().dispose();
	}
	catch (Throwable exception) {
		handleError(exception);
	}
}

private void disposeOnOkAction(java.awt.event.ActionEvent e) {
	try {
		controlDialog().dispose();
	}
	catch (Throwable exception) {
		handleError(exception);
	}
}

		/**
		 * Called from show() once a non-empty file was chosen; the cast below requires the
		 * dialog's parent to be a Schermo1, and because it sits outside the try, any other parent
		 * makes the exception leave runCheck.
		 */
		private void runCheck()
				{
				 Schermo1 padre=(Schermo1)getParent();
				 // Removes output left by an earlier run before the verifier writes a new one.
				 deleteFileTemp();
				 
				
				 
				 try
				 {
					progressDialog().setTitle("Attendere ...");
					progressDialog().setLabel3Text("Controllo del file di ");
					progressDialog().setLabel4Text("richieste di annullamento.");
					
					// Set before the thread starts so that run() sees it and does the work.
					workerState = 1;
	    		(new Thread(this)).start();
	    	
	    	progressDialog().setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
					// The worker waits until this dialog is visible before disposing it, so the
					// dispose cannot come before this show().
					progressDialog().show();
					// Dropping the reference makes the next run build a new progress dialog, whose
					// texts and cursor are then set again.
					progressDialog=null;
					
					// Read only after the progress dialog has closed; the worker sets workerFailed
					// and resultCode before it disposes that dialog.
					if (workerFailed){
						// The getter is called for its side effect of creating the dialog; the
						// following lines use the field directly.
						errorDialog();
						errorDialog.cancellaRighe();
						errorDialog.setRiga2("Errore irrecuperabile ");
						errorDialog.setRiga3("Esito non visualizzabile");
						errorDialog().setModal(true);
	          
           centerComponent(errorDialog,120,30);
					 errorDialog().show();
	    		 try
					 {
						deleteFileTemp();
					 }
					 catch(Throwable e){}
						return ;
					}
		
		 
					// runVerification returns only 0, 1 or 2, so one branch always fills the
					// labels: 0 means completed, 1 and 2 both mean interrupted. The label fields
					// are non-null only once controlDialog() has built them, which initialize does
					// through addListeners.
					if (resultCode == 0){
			      labelOk1.setText("");
			      labelOk2.setText("     La procedura di controllo delle richieste di");
			      labelOk3.setText("     annullamento e' terminata correttamente.");
			      labelOk4.setText("");
			      labelOk5.setText("     Per visualizzare l'esito del controllo premere");
			      labelOk6.setText("     OK, altrimenti premere Chiudi.");
			    }
			    else
			    {
		       if ((resultCode == 2) || (resultCode == 1))
		       {
			       labelOk1.setText("");
            labelOk2.setText("     La procedura di controllo delle richieste di");
			      labelOk3.setText("     annullamento e' stata interrotta.           ");
			      labelOk4.setText("");
			      labelOk5.setText("     Per visualizzare l'esito del controllo premere");
			      labelOk6.setText("     OK, altrimenti premere Chiudi.");
         	}
			    }
		 
					// The same result dialog is reused across runs; only its title is refreshed
					// with the current file name.
					controlDialog().setTitle("Controlla richieste annullamento - "+selectedFileName);
					controlDialog().show();					 
	
				 }
				 catch(Throwable e)
				 {
					// Any failure while showing progress or results ends here: the trace goes to
					// standard error, the user sees the same message as for a failed worker, and
					// the temporary file is removed with delete errors ignored.
					e.printStackTrace();
	      
					errorDialog();
					errorDialog.cancellaRighe();
					errorDialog.setRiga2("Errore irrecuperabile ");
					errorDialog.setRiga3("Esito non visualizzabile");
					errorDialog().setModal(true);

          centerComponent(errorDialog,120,30);
					errorDialog().show();
	
					try
					 {
						deleteFileTemp();
					 }
					 catch(Throwable e1){}
				 }
				 
		}

/**
 * Verifica che la lunghezza del file sia un multiplo positivo di 402 byte.
 * @return boolean
 */
private boolean hasValidRecordLength()
{
	// Example: 804 bytes, two records, passes, while 0 or 500 bytes fail; File.length gives 0 for
	// a missing file, so that case fails too.
	long fileSize;
	fileSize = (new File(nomeFile)).length();

	if (!(fileSize % 402 == 0 && fileSize > 0))
			return false;


	return true;
}

/**
 * Cancella il file di esito temporaneo, se esiste.
 */
public void deleteFileTemp()
{
	// The result of delete() is ignored, so a file that cannot be removed stays without any
	// message.
	java.io.File outputFile=new java.io.File(this.outputPath );
	if (outputFile.exists())
	{
		outputFile.delete();
	}
}

/**
 * Like every getter here, it builds the component on the first call and returns the same instance
 * afterwards; exceptions go to handleError, which ignores them, so a caller may get null.
 */
private Button okButton() {
	try {
		if (okButton == null) {
			okButton = new Button();
			okButton.setName("BChiudi11");
			okButton.setLabel("    OK    ");
		}
	}	catch (Throwable exception) {
			handleError(exception);
	}
	return okButton;
}


private Button helpButton() {
	try {
		if (helpButton == null) {
			helpButton = new Button();
			helpButton.setName("BHelp111");
			helpButton.setFont(new java.awt.Font("dialog", 0, 20));
			helpButton.setLabel("?");
		}
	}	catch (Throwable exception) {
			handleError(exception);
	}
	return helpButton;
}

private Button closeButton() {
	try {
		if (closeButton == null) {
			closeButton = new Button();
			closeButton.setName("Button111");
			closeButton.setLabel("  Chiudi  ");
		}
	}	catch (Throwable exception) {
			handleError(exception);
	}
	return closeButton;
}


/**
 * A first dialog owned by a new Frame is built and filled, then replaced by one owned by the
 * parent frame; since an AWT component has one parent at a time, adding the panels and image again
 * moves them into the second dialog, which is the one the field keeps.
 */
private Dialog controlDialog() {
	if (controlDialog== null) {
			try {
				controlDialog = new Dialog(new Frame());
	    	controlDialog.setName("DControk11");
	    	controlDialog.setLayout(new java.awt.BorderLayout());
	    	controlDialog.setBackground(Color.lightGray);
				controlDialog.setBounds(99, 161, 487, 218);
				controlDialog.setModal(true);
		controlDialog.setTitle("Controlla richieste annullamento");
							// controlDialog() returns the field already assigned above, so these
							// inner calls do not start construction again.
							controlDialog().add(buttonPanel(), "South");
							controlDialog().add(infoImage(), "West");
							controlDialog().add(labelPanel(), "Center");
					controlDialog = new Dialog((Frame)getParent());
	    	controlDialog.setName("DControk11");
	    	controlDialog.setLayout(new java.awt.BorderLayout());
	    	controlDialog.setBackground(Color.lightGray);
				controlDialog.setBounds(427, 127, 487, 218);
				controlDialog.setTitle(getTitle());
							controlDialog().add(buttonPanel(), "South");
							controlDialog().add(infoImage(), "West");
							controlDialog().add(labelPanel(), "Center");
							controlDialog.setModal(true);
           // Centering overrides the bounds set above and, on this first centering, also reduces
           // the height.
           centerComponent(controlDialog,60,20);
			} catch (Throwable exception) {
				handleError(exception);
			}
		} return controlDialog;
}


/**
 * Only when CostantiGlobali.SistemaOp is WIN or AIX is the dialog rebuilt with this dialog's
 * parent as owner; on any other system it stays owned by a fresh Frame.
 */
private DElaborazioneInCorso progressDialog() {
	if (progressDialog== null) {
			try {
				progressDialog=new DElaborazioneInCorso (new java.awt.Frame());
				progressDialog.setName("DElaborazioneInCorso1");
					if (CostantiGlobali.SistemaOp.equals("WIN")||CostantiGlobali.SistemaOp.equals("AIX") ) {

							progressDialog = new DElaborazioneInCorso((Frame)getParent());
							progressDialog.setName("DElaborazioneInCorso1");
						} } catch (Throwable exception) {
			handleError(exception);
			}
		} return progressDialog;
}

/**
 * Same owner rule as progressDialog(); callers still set modality again before each show.
 */
private DErrore errorDialog(){
 	if (errorDialog== null) {
			try {
				errorDialog=new DErrore(new java.awt.Frame());
				errorDialog.setName("DErrore1");

				if (CostantiGlobali.SistemaOp.equals("WIN")||CostantiGlobali.SistemaOp.equals("AIX") ) {

					errorDialog = new DErrore((Frame)getParent());
					errorDialog.setName("DErrore1");
				} 
				// The field is already non-null here, so errorDialog() just returns it.
				errorDialog().setModal(true);
			} catch (Throwable exception) {
			 handleError(exception);
			}
		} return errorDialog;
}

	/**
	 * Unlike the two dialogs above, the parent-owned replacement is made on every system.
	 */
	private DFileGiganti largeFileDialog()
		{
		 	   
		if (largeFileDialog == null)
		{
			try
			{
				largeFileDialog=new DFileGiganti(new java.awt.Frame( ));
				largeFileDialog.setName("DFileGiganti1");
				largeFileDialog = new DFileGiganti((Frame)this.getParent());
				largeFileDialog.setName("DFileGiganti1");
				largeFileDialog.setModal(true);
			}
			catch (Throwable exception)
			{
				handleError(exception);
			}
		}
		
		return largeFileDialog;
}

/**
 * The relative path img/info.gif is given to Img, sized 60 by 60 before inizializza is called.
 */
private Img infoImage() {
	if (infoImage== null) {
			try {
				infoImage = new Img();
				infoImage.setName("Img11");
				infoImage.setNome("img" +FS+"info.gif");
	    	infoImage.setAltezza(60);
	    	infoImage.setLarghezza(60);
	    	infoImage.setBackground(Color.lightGray);
	    	infoImage.setLayout(null);
	    	infoImage.inizializza();
		} catch (Throwable exception) {
			handleError(exception);
		}
		} return infoImage;
}

private Label spacerLabel() {
	if (spacerLabel== null) {
			try {
			spacerLabel= new Label();
			spacerLabel.setName("Label12121");
		spacerLabel.setText("   ");
		} catch (Throwable exception) {
			handleError(exception);
		}
		} return spacerLabel;
}

private Label labelOk1() {
	if (labelOk1== null) {
			try {
			labelOk1= new Label();
			labelOk1.setName("LOk1");
			labelOk1.setAlignment(Label.LEFT);
			labelOk1.setFont(new java.awt.Font("dialog", 0, 14));
			labelOk1.setText("");
		} catch (Throwable exception) {
			handleError(exception);
		}
		} return labelOk1;
}

private Label labelOk2() {
	if (labelOk2== null) {
			try {
			labelOk2= new Label();
			labelOk2.setName("LOk2");
			labelOk2.setAlignment(Label.LEFT);
			labelOk2.setFont(new java.awt.Font("dialog", 0, 14));
			labelOk2.setText("");
		} catch (Throwable exception) {
			handleError(exception);
		}
		} return labelOk2;
}

private Label labelOk3() {
	if (labelOk3== null) {
			try {
			labelOk3= new Label();
			labelOk3.setName("LOk3");
			labelOk3.setAlignment(Label.LEFT);
			labelOk3.setFont(new java.awt.Font("dialog", 0, 14));
			labelOk3.setText("");
		} catch (Throwable exception) {
			handleError(exception);
		}
		} return labelOk3;
}

private Label labelOk4() {
	if (labelOk4== null) {
			try {
			labelOk4= new Label();
			labelOk4.setName("LOk4");
			labelOk4.setAlignment(Label.LEFT);
			// Font style 1 is Font.BOLD, so this fourth line, which runCheck always leaves empty,
			// is the only bold one.
			labelOk4.setFont(new java.awt.Font("dialog", 1, 14));
			labelOk4.setText("");
		} catch (Throwable exception) {
			handleError(exception);
		}
		} return labelOk4;
}

private Label labelOk5() {
	if (labelOk5== null) {
			try {
			labelOk5= new Label();
			labelOk5.setName("LOk5");
			labelOk5.setAlignment(Label.LEFT);
			labelOk5.setFont(new java.awt.Font("dialog", 0, 14));
			labelOk5.setText("");
		} catch (Throwable exception) {
			handleError(exception);
		}
		} return labelOk5;
}

private Label labelOk6() {
	if (labelOk6== null) {
			try {
			labelOk6= new Label();
			labelOk6.setName("LOk6");
			labelOk6.setAlignment(Label.LEFT);
			labelOk6.setFont(new java.awt.Font("dialog", 0, 14));
			labelOk6.setText("");
		} catch (Throwable exception) {
			handleError(exception);
		}
		} return labelOk6;
}

/**
 * The order of the adds gives the left-to-right order help, spacer, OK, Chiudi, pushed to the
 * right edge by the right-aligned FlowLayout.
 */
private Panel buttonPanel() {
	if (buttonPanel== null) {
		try {
			buttonPanel= new Panel();
			buttonPanel.setBackground(Color.lightGray);
    	buttonPanel.setName("Panel411");
    	buttonPanel.setLayout(flowLayout());
    	buttonPanel.setBackground(Color.lightGray);
			buttonPanel().add(helpButton(), helpButton().getName());
			buttonPanel().add(spacerLabel(), spacerLabel().getName());
			buttonPanel().add(okButton(), okButton().getName());
			buttonPanel().add(closeButton(), closeButton().getName());
			buttonPanel.setBackground(Color.lightGray);
		} catch (Throwable exception) {
			handleError(exception);
		}
		} return buttonPanel;
}

/**
 * Builds a new right-aligned FlowLayout on every call.
 */
private java.awt.FlowLayout flowLayout() {
	java.awt.FlowLayout flowLayout_local = null;
		try {
			flowLayout_local =  new java.awt.FlowLayout();
			flowLayout_local.setAlignment(java.awt.FlowLayout.RIGHT);
		} catch (Throwable exception) {
			handleError(exception);
		}	return flowLayout_local;
}

/**
 * Six labels go into a seven-row, one-column grid, so each label gets a seventh of the panel
 * height and the last row stays empty.
 */
private Panel labelPanel() {
	if (labelPanel== null) {
			try {
			labelPanel= new Panel();
			labelPanel.setBackground(Color.lightGray);
    	labelPanel.setName("Panel51");
    	labelPanel.setLayout(gridLayout());
    	labelPanel.setBackground(Color.lightGray);
			labelPanel().add(labelOk1(), labelOk1().getName());
			labelPanel().add(labelOk2(), labelOk2().getName());
			labelPanel().add(labelOk3(), labelOk3().getName());
			labelPanel().add(labelOk4(), labelOk4().getName());
			labelPanel().add(labelOk5(), labelOk5().getName());
			labelPanel().add(labelOk6(), labelOk6().getName());
			labelPanel.setBackground(Color.lightGray);
		} catch (Throwable exception) {
			handleError(exception);
		}
			} return labelPanel;
}

private java.awt.GridLayout gridLayout() {
	java.awt.GridLayout gridLayout_local = null;
		try {
			gridLayout_local = new java.awt.GridLayout(7,1);
		} catch (Throwable exception) {
			handleError(exception);
		}	return gridLayout_local;
}

/**
 * Le eccezioni vengono ignorate.
 */
private void handleError(Throwable exception) {
}

/**
* Esegue un comando di sistema e gestisce l'errore nel caso in cui il comando non riesca.
* @param	comando comando da eseguire.
* @return	codice restituito dall'esecuzione sul sistema operativo, -1111 se il comando non parte.
*/
public static int handleExt(String comando){

	// Example: a command that cannot be started gives -1111, and one that exits with 3 gives 3. If
	// waitFor is interrupted, the trace is printed, destroy is skipped and 0 is returned.
	Process p=null;
	boolean valido=true;
	int esiti=0;
	
	try{
	  p=Runtime.getRuntime().exec(comando);
	}catch(IOException e){
		valido=false;
		esiti=-1111;
	}
	
	if(valido){
		try{
		  esiti=p.waitFor();
		  p.destroy();
		}catch( InterruptedException e){
				e.printStackTrace();
	  }
  }
	
	return(esiti);
	
}	

	
	/**
	 * Any non-zero value from Help.visualizza is treated as failure; the page is the same help
	 * file given to the viewer.
	 */
	private void showHelpPage() {
	int errore=0;
    errore=Help.visualizza(System.getProperty("user.dir")+FS+ "help"+ FS+"documenti1c.html");
		if (errore != 0){
				errorDialog();
				errorDialog.cancellaRighe();
				errorDialog.setRiga2("Errore irrecuperabile ");
				errorDialog.setRiga3("Aiuto non visualizzabile");
				errorDialog().setModal(true);

        centerComponent(errorDialog,120,30);
				errorDialog().show();
		}
	}

/**
 * Calling controlDialog() here builds the whole result dialog, its buttons and its labels during
 * construction, and the button getters create each button before its listener is added.
 */
private void addListeners(){
	
	this.addWindowListener(this);
	controlDialog().addWindowListener(this);
			closeButton().addActionListener(this);
			helpButton().addActionListener(this);
			okButton().addActionListener(this);
}
/**
 * Inizializza i componenti.
 */
private void initialize() {
	// Runs once from the Frame-only constructor; show() later repeats the folder and centering
	// steps, but only this first centering reduces the height.
	setDirectory(CurrentDirectory.getRoot()+"documenti" +FS +"controllati");
	centerComponent(this,80,10);
  setName("SeqControllaAnn");
	setLayout(null);
  addListeners();

}


/**
 * Returns the diagnostics file as text wrapped to at most 80 characters per line, or null after
 * showing an error and disposing this dialog when the file cannot be opened or read.
 */
private String readDiagnosticFile() throws IOException{
	
	lineCount = 0;
	String spacer = " ";
	BufferedReader sorgente = null;
	java.io.File diagnosticExists = new java.io.File(diagnosticFilePath);
	fileLength = diagnosticExists.length();
	// Capacity starts at the file size plus 100 characters.
	StringBuffer diagnosticsBuffer = new StringBuffer((int) diagnosticExists.length() + 100);
	long lineCounter = 0;
	long recordSize = 0;
	String retString = null;
	
	try {
		sorgente=new BufferedReader(new FileReader(diagnosticFilePath));
		}
	catch(java.io.FileNotFoundException e) {
		errorDialog().setTitle("Errore");
		errorDialog.cancellaRighe();
		errorDialog.setRiga2("Errore nella lettura");
		errorDialog.setRiga3("del file diagnostici");
    centerComponent(errorDialog,0,0);
		errorDialog.show();
		this.dispose();
		return(retString);
	}
	
	try {
		String leggo= sorgente.readLine();
		while (leggo != null) {
			
			lineCounter = lineCounter + 1;
			recordSize = recordSize + leggo.length();
			// spezza le righe piu' lunghe di 80 caratteri sull'ultimo spazio
			while (leggo.length() > 80) {
  			int spareCharacters = 0;
  			// lastIndexOf over the first 80 characters gives 0 to 79, so a value of 80 below can
  			// only mean no space was found.
  			int spacerIndex = leggo.substring(0, 80).lastIndexOf(spacer);
				if (spacerIndex == -1) {
					spacerIndex = 80;
					}
				String temp = leggo.substring(0, spacerIndex);
					
				// A newline goes before every segment except the very first of the file, so the
				// result has no leading or trailing newline.
				if (lineCount > 0) {
					diagnosticsBuffer.append("\n");
					}
					
				diagnosticsBuffer.append(temp);
				// Example: a 100-character line whose last space within the first 80 is at index
				// 75 yields a 75-character segment, skips the space and carries on with the
				// remaining 24 characters; with no space the line is cut at exactly 80 and nothing
				// is skipped.
				spareCharacters = (spacerIndex == 80) ? spacerIndex : spacerIndex + 1;
				lineCount = lineCount + 1;
				leggo = leggo.substring(spareCharacters);
			}
			
			if (lineCount > 0) {
				diagnosticsBuffer.append("\n");
				}
				
			diagnosticsBuffer.append(leggo);
			
			lineCount = lineCount + 1;
			leggo = sorgente.readLine();
		}
		sorgente.close();
		return diagnosticsBuffer.toString();
	}
	catch (java.io.IOException e) {
		// The reader is closed quietly before the error is shown; execution then falls through to
		// return null.
		try { sorgente.close(); } catch (java.io.IOException e2) {}
		errorDialog().setTitle("Errore");
		errorDialog.cancellaRighe();
		errorDialog.setRiga2("Errore nella lettura");
		errorDialog.setRiga3("del file diagnostici");
    centerComponent(errorDialog,0,0);
		errorDialog.show();
		this.dispose();
	}
	return(retString);
}

	/**
	 * Reads only the first line and returns its characters at positions 2 to 6, five in all, so a
	 * first line XY12345abc gives 12345. An empty first line gives the empty string; any failure,
	 * such as a line under seven characters or an empty file where readLine gives null, shows an
	 * error and also returns the empty string.
	 */
	private String readReportCode(String diagnosticFilePath) {
	String reportCode = "";
	String lineText = "";
	RandomAccessFile diagnosticFile = null;

  try {
         diagnosticFile = new RandomAccessFile(diagnosticFilePath, "r");
			   lineText = diagnosticFile.readLine();

			   if (!lineText.equals(""))
			   	reportCode = lineText.substring(2, 7);

			   diagnosticFile.close();
        }
	 catch (Throwable exception) 
	 {
         if (diagnosticFile != null) try { diagnosticFile.close(); } catch (IOException e) {}
         errorDialog().cancellaRighe();
         errorDialog().setRiga2("Errore   nella   lettura");
         errorDialog().setRiga3("del file di diagnostico.");
         errorDialog().show();
	 }
	  

	return reportCode;
}

/**
 * Runs the dialog on its own with a plain Frame as parent.
 */
public static void main(String[] args) 
	{
		try 
		{
			SeqControllaAnn aFileDialog = new SeqControllaAnn(new java.awt.Frame());
			aFileDialog.setModal(true);
			// The optional helper class is loaded by name and given this window; if it cannot be
			// found or built, the failure is ignored and the dialog still opens.
			try {
				// Use reflection to prevent compile time dependency.
				Class theClass = Class.forName("com.ibm.uvm.abt.edit.WindowCloser");
				Class[] paramTypes = new Class[1];
				paramTypes[0] = java.awt.Window.class;
				java.lang.reflect.Constructor constructor = theClass.getConstructor(paramTypes);
				Object[] args2 = new Object[1];
				args2[0] = aFileDialog;
				constructor.newInstance(args2);
			} catch (Throwable exc) {}
			aFileDialog.setVisible(true);
		} 
		catch (Throwable exception) 
		{
			System.err.println("Exception occurred in main() of java.awt.FileDialog");
			exception.printStackTrace(System.out);
		}
	}

/**
 * Runs on the thread started by runCheck.
 */
public void run() 
{
  if (workerState == 1)
   {
  		workerFailed = false;	
  	try 
  	{
      // The two-second pause comes before the check, so every run takes at least that long.
      Thread.sleep(2000);     
      resultCode = 0;
      resultCode = runVerification();
  	} 
  	catch (Throwable exception)
  	{
  		workerFailed = true;					
  	}
		// Returns the instance runCheck is showing, because runCheck clears the field only after
		// that show() returns.
		DElaborazioneInCorso dialog = progressDialog();
		// Spins until runCheck has shown the dialog, so the dispose below never comes before that
		// show().
		while (!dialog.isVisible()) {
			Thread.yield();
		}
		dialog.dispose();
		// Restore the Cursor
		dialog.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
    }
}

public void show() 
{
	
	setDirectory(CurrentDirectory.getRoot()+"documenti" +FS +"controllati");
	setFile("*.*");
  
  // show() runs this again each time it is opened, after initialize() already did. The height is
  // reduced only the first time.
  centerComponent(this,80,10);
  this.setTitle("Controlla richieste annullamento - Scegli il file");
	selectedFileName="";
	super.show();
	// getFile() is null when the user cancels the chooser, and then nothing else happens.
	if ( this.getFile()!=null)
	{
		new java.io.File(this.getFile());
		nomeFile=this.getDirectory()+this.getFile();
		
		java.io.File nameFile=new java.io.File(nomeFile);
	
		// A missing file and a zero-byte file get the same message; the dialog is then disposed
		// and no check runs.
		if (!nameFile.exists() || nameFile.length()==0)
		{
			
			errorDialog().setTitle("Errore");
			errorDialog().cancellaRighe();
			errorDialog().setRiga2("Il file selezionato non esiste");
			errorDialog().setRiga3("oppure risulta vuoto.");
			errorDialog().setModal(true);
			centerComponent(errorDialog,120,30);
			errorDialog().show();
			this.dispose();
			return;
		}
		else
		{ 
			selectedFileName=this.getFile();
			runCheck();
		}
	}
}



/**
 * Passes the chosen file, the temporary output path and the name tipodic.txt to
 * VerificaAnnullamenti; any result other than 1 or 2 becomes 0. Exceptions propagate to run(),
 * which turns them into workerFailed.
 */
private int runVerification() throws FileNotFoundException, IOException
{
	
	VerificaAnnullamenti verificaAnnullamenti=new VerificaAnnullamenti();
	int avvioTest=0;
	avvioTest=verificaAnnullamenti.avvioTest( this.nomeFile,outputPath,"tipodic.txt");
	
	if (avvioTest==1)
	 return 1;
	else if (avvioTest==2)
	 return 2;
	 else 
	  return 0;

}


/**
 * Invoked when a window has been activated.
 */
public void windowActivated(java.awt.event.WindowEvent e) {
}

/**
 * Invoked when a window has been closed.
 */
public void windowClosed(java.awt.event.WindowEvent e) 
{
}

/**
 * Closing this file dialog just disposes it; closing the result dialog first deletes the temporary
 * file and then disposes it, like Chiudi.
 */
public void windowClosing(java.awt.event.WindowEvent e) 
	{
		if (e.getSource() == this) 
			closeWindow(e);
			
		if (e.getSource() == controlDialog()) 
			onDialogClosing(e);
			
		if (e.getSource() == controlDialog()) 
			disposeControlDialog(e);
	}

/**
 * Invoked when a window is deactivated.
 */
public void windowDeactivated(java.awt.event.WindowEvent e) {
}

/**
 * Invoked when a window is de-iconified.
 */
public void windowDeiconified(java.awt.event.WindowEvent e) {
}

/**
 * Invoked when a window is iconified.
 */
public void windowIconified(java.awt.event.WindowEvent e) {
}

/**
 * Invoked when a window has been opened.
 */
public void windowOpened(java.awt.event.WindowEvent e) {
	// Only the opening of the result dialog moves focus to OK.
	if (e.getSource() == controlDialog()) 
		focusOkButton(e);
}
}
