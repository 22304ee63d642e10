/*
 * A filter dialog for a receipts file. show() stores the file name, operation type and selected
 * function, then displays the dialog. elabora() runs leggi(), which copies the matching records
 * into the filtered file, counts the elements and keeps the outcome in status. selOk() turns that
 * status, through handleMessageError(), either into an error dialog or into a launch of the
 * manager dialog with the filtered file, the count, the first record and the options vector. The
 * options come from setDefaultOpzioni() or showOpzioni(), and leggiPerOpzioni() checks the first
 * line to decide whether options apply.
 */
package talvalix.V9TJR000.ricevute;

import java.awt.Frame;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

import talvalix.V9TJG000.generale.GenFiltroRicevute;
import talvalix.V9TJG000.generale.GenRicevute;
import talvalix.V9TJG000.generale.GestoreClasse;

public class DicRicevuteVis extends GenFiltroRicevute implements WindowListener {

	/**
	 * Holds the first line of the source file once leggi accepts it; selOk passes it to the
	 * manager dialog and it stays empty until then.
	 */
	private	String firstRecord = "";
	private static String fileSeparator = File.separator;
	private DicGestoreRicevute gestoreDialog = null;       
	/**
	 * Outcome of the last leggi run, read by handleMessageError: 0 means processed, 1 means the
	 * first record is not of type P, 2 means an exception was thrown.
	 */
	private int status = 0;
	private GestoreClasse gestoreClasse = null;      
	private DOpzioniRicevute opzioniDialog = null;

	public DicRicevuteVis(java.awt.Frame owner) {
		super(owner);
	}

	public DicRicevuteVis(java.awt.Frame owner, String title) {
		super(owner, title);
	}

	public DicRicevuteVis(java.awt.Frame owner, String title, boolean modal) {
		super(owner, title, modal);
	}

	public DicRicevuteVis(java.awt.Frame owner, boolean modal) {
		super(owner, modal);

	}
	
	public void elabora() {
		status = leggi();
	}

	/**
	 * Creates the modal manager dialog on first use, owned by the parent frame; construction
	 * errors go to handleError instead of propagating.
	 */
	private DicGestoreRicevute getGestoreRicevuteDialog() {
		if (gestoreDialog == null) {
			try {
				gestoreDialog = new DicGestoreRicevute(new java.awt.Frame());
				gestoreDialog.setName("DicGestoreRicevute1");
                gestoreDialog =  new DicGestoreRicevute((Frame)getParent());

				gestoreDialog.setName("DicGestoreRicevute1");
				gestoreDialog.setModal(true);
			} catch (java.lang.Throwable ivjExc) {
				handleError(ivjExc);
			}
		}
		return gestoreDialog;
	}

	/**
	 * Created on first use; both show methods reset the field to null, so each showing of this
	 * dialog gets a new options dialog.
	 */
	private DOpzioniRicevute getOpzioniDialog() {
		if (opzioniDialog == null) {
			try {
				opzioniDialog = new DOpzioniRicevute(
						(java.awt.Frame) getParent());
				opzioniDialog.setName("DOpzioniRicevute1");
				opzioniDialog.setModal(true);
			} catch (java.lang.Throwable ivjExc) {
				handleError(ivjExc);
			}
		}
		return opzioniDialog;
	}
	
	public boolean getOpzioni() {
		return leggiPerOpzioni();
	}
	
	private void handleError(Throwable exception) {
	}

	/**
	 * Quiet close used on the error paths; it accepts null and ignores IOException so cleanup
	 * never throws.
	 */
	private void chiudi(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException e) {
		}
	}


	/**
	 * For status 1 or 2 it shows the error dialog, re-enables the buttons, deletes the filtered
	 * file and returns -1. Otherwise it returns the superclass message code when tipoOp is 1, or
	 * when tipoOp is 2 and the selection type is not 1; in every other case it returns 0, which is
	 * the only value that lets selOk continue.
	 */
	public int handleMessageError() {
		if( status== 1 ) {
			( ( GenFiltroRicevute )this).getDErrore11().cancellaRighe();
			( ( GenFiltroRicevute )this).getDErrore11().setRiga2("Il file selezionato \u00e8");
			( ( GenFiltroRicevute )this).getDErrore11().setRiga3("stato scartato.      ");
			( ( GenFiltroRicevute )this).getDErrore11().show();
			( ( GenFiltroRicevute )this).abilitaBottoni( true );
			(( GenFiltroRicevute )this).delFileFiltrato();
			return -1;
		} 
		else if ( status== 2 ) {
			((GenFiltroRicevute)this).getDErrore11().cancellaRighe();
			((GenFiltroRicevute)this).getDErrore11().setRiga2("Errore 1 nella lettura del");
			((GenFiltroRicevute)this).getDErrore11().setRiga3("file  delle  ricevute :  ");
			((GenFiltroRicevute)this).getDErrore11().setRiga4(((GenFiltroRicevute)this).getNomeFile());
			((GenFiltroRicevute)this).getDErrore11().show();
			((GenFiltroRicevute)this).abilitaBottoni(true);
			(( GenFiltroRicevute )this).delFileFiltrato();
			return -1;
		} 
		else if (((GenFiltroRicevute)this).getTipoOp() == 1 || 
                 ((((GenFiltroRicevute)this).getTipoOp() == 2) &&
			      ((GenFiltroRicevute)this).getTipoSelezione() != 1))
			return ((GenFiltroRicevute)this).getMessageError();
		else return 0;
	}

	public boolean isFirstRecord(String primoRecord,
			String recordElaborato) {
		// Columns 27–31 of the first record select the GestoreClasse. When its ID is not "XX",
		// every record counts; otherwise only records whose columns 115–120 read "000001" count.
		gestoreClasse = new GestoreClasse(primoRecord.substring(27, 32), "");
		if (!gestoreClasse.getID().equals("XX"))
			return true;
		if (recordElaborato.substring(115, 121).equals("000001"))
			return true;
		return false;
	}

	/**
	 * Returns the status code described on the status field. An empty file makes s null, so the
	 * substring throws and the result is 2. The same happens for any line of 2 to 17 characters.
	 */
	public int leggi() {
		String s = "";
		String record = "";
		StringBuffer sb;
		String tipoRecord = "";
		int numElement = 0;
		RandomAccessFile fileFiltrato = null;
		BufferedReader fileInput = null;
		try{
			((GenFiltroRicevute)this).delFileFiltrato();
			fileFiltrato = new RandomAccessFile(((GenFiltroRicevute)this).getNomeFileFiltrato(), "rw");
			
			fileInput = new BufferedReader(new FileReader(((GenFiltroRicevute)this).getNomeFile()));
			sb = new StringBuffer();
			s = fileInput.readLine();
			
			// il primo record del file deve essere di tipo "P"
			if (s.substring(17, 18).equals("P")) {
				
				firstRecord = s;
				
				while (s != null) {
					
					record = s;
					boolean isValido = false;
					boolean isSelezionato = false;
					
					// A line shorter than 2 characters stops reading early but still returns 0,
					// with only the count gathered so far.
					if (record.length() >= 2) {
						tipoRecord = record.substring(17, 18);
						
						// Type R is kept for document types RI1 and RI, and type Q for RI2 and RI.
						// Any other record type is skipped.
						if (tipoRecord.equals("R") && ((GenFiltroRicevute)this).getTipoDoc().equals("RI1"))
							isValido = true;
						
						if (tipoRecord.equals("R") && ((GenFiltroRicevute)this).getTipoDoc().equals("RI"))
							isValido = true;
						
						if (tipoRecord.equals("Q") && ((GenFiltroRicevute)this).getTipoDoc().equals("RI2"))
							isValido = true; 
						
						if (tipoRecord.equals("Q") && ((GenFiltroRicevute)this).getTipoDoc().equals("RI"))
							isValido = true;
						
						
						if (isValido) {
							// Selection 1 keeps every valid record. Selection 2 keeps progressives
							// in columns 32–37 inside the inclusive range: "000042" with a range
							// of 10 to 50 passes, and non-numeric text ends in status 2. Selection
							// 3 matches the prefix of the trimmed columns 38–53. Any other value
							// keeps nothing.
							switch (((GenFiltroRicevute)this).getTipoSelezione()) {
							case 1:{
								
								isSelezionato = true;
								
								break;
							}
							case 2:{
								
								Long progInvio = Long.parseLong(record.substring(32, 38).trim());
								
								if (progInvio.longValue() >= ((GenFiltroRicevute)this).getDaProg() && progInvio.longValue() <= ((GenFiltroRicevute)this).getAProg()) {
									isSelezionato = true;
								} 
								
								break;
							}
							case 3:{
								
								if (record.substring(38, 54).trim().startsWith(((GenFiltroRicevute)this).getCodiceFiscale()))
									isSelezionato = true;
								
								break;
							}
							}
						}
						
						if (isSelezionato) {
							// writeBytes writes only the low byte of each char, and each record
							// gets its own newline.
							fileFiltrato.writeBytes(record + '\n');
							if (isFirstRecord(firstRecord, record))numElement++;
						}
					} else {
						System.out.println("lunghezza errata");
						fileInput.close();
						fileFiltrato.close();
						((GenFiltroRicevute)this).setNumberElement(numElement);
						return 0;
					}
					
					s = fileInput.readLine();
				}
				
				fileInput.close();
				fileFiltrato.close();
				((GenFiltroRicevute)this).setNumberElement(numElement);
				return 0;
				
			} else {
				// A rejected file leaves the element count untouched.
				fileInput.close();
				fileFiltrato.close();
				return 1;
			}
			
		} catch (Throwable t) {
			t.printStackTrace();
			chiudi(fileInput);
			chiudi(fileFiltrato);
		}
		return 2;
	}

	/**
	 * Returns false for tipoOp 1. Otherwise it parses columns 30–31 of the first line and returns
	 * true when the value is 0 or more and columns 27–31 do not start with ANN, INA or QU.
	 * Non-numeric text or an empty file throws and yields false.
	 */
	public boolean leggiPerOpzioni() {
		boolean esci = false;
		if (((GenFiltroRicevute)this).getTipoOp() == 1)
			return esci;

		BufferedReader fileInput = null;
		try {
			fileInput = new BufferedReader(new FileReader(((GenFiltroRicevute)this).getNomeFile()));
			String s = fileInput.readLine();
			int i = Integer.valueOf(s.substring(30, 32)).intValue();
			if (i >= 0 && !s.substring(27, 32).startsWith("ANN") && !s.substring(27, 32).startsWith("INA") && !s.substring(27, 32).startsWith("QU"))
			{
				esci = true;
			}
			fileInput.close();
		} catch (Throwable t) {
			t.printStackTrace();
			chiudi(fileInput);
		}
		return esci;
	}

	/**
	 * Status 1 or 2 has already re-enabled the buttons inside handleMessageError. A non-zero code
	 * re-shows this dialog instead of starting the manager.
	 */
	public void selOk() {
		((GenFiltroRicevute)this).abilitaBottoni(false);
		
		((GenFiltroRicevute)this).setElaborazioneInCorso();
		if (handleMessageError() == 0) {
			((GenRicevute)getGestoreRicevuteDialog()).setHelp(System.getProperty("user.dir")
					+ fileSeparator + "help"+fileSeparator+"11.2.2");
			System.out.println("getDicGestoreRicevute1: "+((GenFiltroRicevute)this).getTitoloNomeFile());
			((GenRicevute)getGestoreRicevuteDialog()).impostaParametro(((GenFiltroRicevute)this).getNomeFileFiltrato(),
                            ((GenFiltroRicevute)this).getNumberElement(),
                            ((GenFiltroRicevute)this).getTipoOp(), 
                            ( ( GenFiltroRicevute )this).getFunzioneSelezionata(), 
                            ( ( GenFiltroRicevute )this).getTipoSelezione(), 
                            ( ( GenFiltroRicevute )this).getNomeFile(), 
                            firstRecord, 
                            (( GenFiltroRicevute )this).getVOpzioni(),
                            ( ( GenFiltroRicevute )this).getTitoloNomeFile());
			( ( GenRicevute )getGestoreRicevuteDialog()).avvio();
		} 
		else {
			( ( GenFiltroRicevute )this).show();
		}
	}

	/**
	 * For tipoOp 2 the vector comes from the options dialog, which is created if needed. Otherwise
	 * it is two true flags.
	 */
	public void setDefaultOpzioni() {
		Vector v = new Vector();
		v.removeAllElements();
		v.addElement(new Boolean(true));
		v.addElement(new Boolean(true));
		if (((GenFiltroRicevute)this).getTipoOp() == 2)
			( ( GenFiltroRicevute )this).setVOpzioni(getOpzioniDialog().getVOpzioni());
		else
			( ( GenFiltroRicevute )this).setVOpzioni(v);
	}

	/**
	 * Help points to user.dir/help/11.2.
	 */
	public void show(String nomeFile, Integer type, String className) {
		( ( GenFiltroRicevute )this).setNomeFile(nomeFile);
		( ( GenFiltroRicevute )this).setTipoOp(type);
		( ( GenFiltroRicevute )this).setFunzioneSelezionata(className);
        this.setHelp(System.getProperty("user.dir")   + fileSeparator +"help" +fileSeparator+"11.2");
        opzioniDialog = null;
		( ( GenFiltroRicevute )this).show();
	}

	public void show(String nomeFile, Integer type, String className,
			String titolo) {
		( ( GenFiltroRicevute )this).setNomeFile(nomeFile);
		( ( GenFiltroRicevute )this).setTitoloNomeFile(titolo);
		( ( GenFiltroRicevute )this).setTipoOp(type);
		( ( GenFiltroRicevute )this).setFunzioneSelezionata(className);
        this.setHelp(System.getProperty("user.dir")   + fileSeparator +"help" +fileSeparator+"11.2");
        opzioniDialog = null;
		( ( GenFiltroRicevute )this).show();
	}
	
	/**
	 * The options dialog is modal, so show() blocks until it closes. Only then is its vector
	 * copied back and this dialog shown again.
	 */
	public void showOpzioni() {
		this.setVisible(false);
		getOpzioniDialog().show();
		( ( GenFiltroRicevute )this).setVOpzioni(getOpzioniDialog().getVOpzioni());
		this.setVisible(true);
	}
}
