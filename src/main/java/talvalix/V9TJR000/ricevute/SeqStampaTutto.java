/*
 * Drives the opening and printing of a receipts file. show() splits the path, and elaboraFile()
 * reads the 10-character header; for a recognised receipt header it opens the old or new viewer
 * dialog on a worker thread (azione 1). When a viewer fires finePerformed, ritorno() either
 * reopens the file chooser or goes on to elaboraRR(). For operation RR, elaboraRR starts a second
 * worker (azione 2) that loads the receipt class by reflection and writes print data into a
 * temporary file. Back on the calling thread, that file is previewed in DStampaParziale or turned
 * into a PDF. The fields azione, esito, stato and filePath are shared across these steps and
 * threads, so the order of calls matters.
 */
package talvalix.V9TJR000.ricevute;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Constructor;
import java.util.EventObject;
import java.util.Vector;

import talvalix.V9TJU000.utility.CercaClasse;
import talvalix.V9TJU000.utility.ClassRunner;
import talvalix.V9TJU000.utility.CostantiGlobali;
import talvalix.V9TJU000.utility.CurrentDirectory;
import talvalix.V9TJU000.utility.DAttenzione1;
import talvalix.V9TJU000.utility.DAttenzioneContinua;
import talvalix.V9TJU000.utility.DElaborazioneInCorso;
import talvalix.V9TJU000.utility.DErrore;
import talvalix.V9TJU000.utility.DStampaParziale;
import talvalix.V9TJU000.utility.LocalClassLoader;
import talvalix.V9TJU000.utility.ScriviPDF;
import talvalix.V9TJU000.utility.Userinfo;
import talvalix.V9TJU000.utility.VerificaLunghezzaNome;

public class SeqStampaTutto extends FileDialog implements Runnable, SeqElaborazioneRicevuteListener
{
	private String tmpString1	= "";
	private String tmpString2	= "";
	private String tmpString3	= "";
	private String tmpString4	= "";
	String dati[]				= new String[2];
	String[] datiFile;

	private String fileExtension			= "";
	private String baseName					= "";
	/**
	 * File name without its directory, set by show(); it supplies the numeric part tested in
	 * elaboraFile and the suffix of the dialog titles.
	 */
	private String currentFileName			= "";
	private static String separator			= File.separator;
	/**
	 * Either empty or exactly 10 characters, from leggiIntestazione or the placeholder set by
	 * inizializza, so once set, substring(5,10) in elaboraFile and ritorno stays in range.
	 */
	private String headerText				= "";
	private DAttenzione1 attenzione1				= null;
	private DAttenzioneContinua attenzioneContinua	= null;
	private DElaborazioneInCorso elaborazioneInCorso= null;
	private DErrore errore							= null;
	/**
	 * Size of the error dialog, captured the first time it is centred, so each later centring
	 * starts again from that size instead of shrinking it further.
	 */
	private Dimension dimErrore						= null;
	private DStampaParziale stampaParziale			= null;
	
	private SeqElaborazioneRicevute elaborazioneRicevute	= null;
	
	private String filePath				= "";
	private int tmpInt1					= 0;
	/**
	 * 2 marks a failed print preparation, and ritorno then takes no action; verificaFileEsistenti
	 * resets it to 0.
	 */
	private int stato				 	= 0;
	
	/**
	 * Temporary file, relative to the working directory, that the receipt class's scriviFile fills
	 * and that DStampaParziale or ScriviPDF reads; cancellaFileTemp removes it before a run and
	 * after printing.
	 */
	private String tempFileName			= "elenric";
	private int tmpInt2				 	= 0;
	private int tmpInt3				 	= 0;
	private int tmpInt4				 	= 0;
	private boolean tmpFlag			 	= false;
	/**
	 * When true, elaboraRR writes a PDF instead of opening the print preview.
	 */
	private boolean formatoPDF		 	= false;
	
	private Vector tmpVector1			= null;
	private Vector tmpVector2			= null;
	private int tipoOperazione			= 0;
	private int tmpInt5				 	= 0;
	private int tmpInt6				 	= 0;
	private String titoloFile		 	= "";
	/**
	 * Selects the branch of run(): 1 opens the viewer dialog, and 2 loads the receipt class and
	 * prepares printing.
	 */
	private int azione					= 0;
	/**
	 * Written by caricaRicevute on the worker thread and read by elaboraRR once the progress
	 * dialog returns; 0 after a successful scriviFile.
	 */
	private Integer esito				= new Integer(0);
	private String tipo					= "";
	private String codiceDocumento		= "";
	private Thread threadPrincipale		= null;
	private Thread threadElaborazione	= null;
	
	private String codiceOperazione		= "";

	private Vector subHeader			= null;
	private Vector pagine 				= null;
	/**
	 * 0 when the flow starts from show() and 1 when it starts from show(Vector); it is handed to
	 * the receipt class through setRitorno.
	 */
	private int tipoChiamata			= 0;

    /**
     * Optional print header returned by getPrintHeader; caricaRicevute resets it to null, and
     * creaPdf replaces a null with a one-element vector holding an empty string.
     */
    private Vector printHeader = new Vector();
    
    boolean printPage = true;
    boolean printLine = true;
    private String classeRicevuta    			= "";
	private LocalClassLoader classLoader;
	private ClassRunner runner 					= null;
	/**
	 * "old" for headers RICEV, RICE1 and RICE2, "new" for RICE3; mostraDialog opens the matching
	 * viewer and opens none while it is empty.
	 */
	private String formato						= "";
	private SeqElaborazioneRicevuteNew elaborazioneRicevuteNew	= null;

/**
 * Creates both viewer dialogs, owned by the given frame, and registers this object as their
 * listener.
 */
public SeqStampaTutto(Frame frame)
{
    super(frame);
    inizializzaComponente();
}



public SeqStampaTutto(java.awt.Frame frame, java.lang.String string)
{
    super(frame, string);
}



/**
 * Opens the viewer class found under code RIV: for type LOC00 the lookup uses the type alone,
 * otherwise it also uses the file path. The class is built with the parent frame and its show is
 * called with the file path, option 1, code RI and the file title; failures are only printed.
 */
public void annulla()
{
	String opzione="1";
	String codiceRIV = "RIV";
	CercaClasse cercaClasse = new CercaClasse();
	String tmp = "";
	String nomeClasse = "";
	if(tipo.equals("LOC00"))
	{
		nomeClasse = cercaClasse.getClasse(tipo, codiceRIV);
	}
	else
	{
		nomeClasse = cercaClasse.getClasseRicevute(tipo, codiceRIV, filePath);
	}
	LocalClassLoader classLoader = new LocalClassLoader(".");
	try
	{
    	ClassRunner runner = new ClassRunner(classLoader, 
											 nomeClasse, 
											 "show");
    	runner.setNumArgConstructor(1);
    	runner.addArgConstructor(this.getParent());
    	runner.createInstance();
        runner.setNumberOfArguments(4);
        runner.addArgument(filePath);
        runner.addArgument(new Integer(opzione)); 
        runner.addArgument("RI");
        runner.addArgument(titoloFile);
        runner.invokeMethod();
    	classLoader=null;
    	runner=null;
	} 
	catch (Throwable th)
	{
		th.printStackTrace();
	}															
}
/**
 * Ridimensiona il componente e lo centra sullo schermo con lo scostamento indicato.
 */
private void centraComponente(Component c, int x, int y)
{
	if (c == errore)
	{
		if (dimErrore == null)
			dimErrore = c.getSize();
		c.setSize(dimErrore);
	}
    Dimension dimensione    = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension dim      		= c.getSize();
    // Height shrinks by the fraction CostantiGlobali.riduzione on every call, so centring the same
    // component twice shrinks it twice, except errore, whose cached size is restored first.
    dim.height 				= (int)(dim.height *(1-CostantiGlobali.riduzione));
    c.setSize(dim.width,dim.height);
	// Example: a screen 1024 wide, a dialog 500 wide and x = 120 give a left edge of (1024 - 500)
	// / 2 + 120 = 382.
	c.setLocation(((dimensione.width - dim.width) / 2) + x, 
    ((dimensione.height - dim.height) / 2) + y);
}


/**
 * Runs on the worker thread started with azione 1.
 */
private void mostraDialog()
{
	// cancella il file "elabric" se presente
	File fileT = new File("elabric");
	if(fileT.exists())
		fileT.delete();
	String args[] = new String[1];
	args[0] = filePath;
	String titolo = impostaTitolo();
	if(formato.equals("old"))
	{
		// The title is the operation title plus the part of titoloFile after the last separator;
		// for example, "dir/abc.rel" with tipoOperazione 2 and code RI gives "Stampa ricevute
		// documenti - abc.rel".
		getElaborazioneRicevute().setTitle(  titolo   + titoloFile.substring(titoloFile.lastIndexOf(separator)+1,titoloFile.length() ));
		getElaborazioneRicevute().show(args);
	}
	else if(formato.equals("new"))
	{
		getElaborazioneRicevuteNew().setTitle(  titolo   + titoloFile.substring(titoloFile.lastIndexOf(separator)+1,titoloFile.length() ));
		getElaborazioneRicevuteNew().show(args);	
	}
}




private void mostraStampaParziale()
{
	String opzione = leggiOpzioni();
	getStampaParziale().setModal(true);
	getStampaParziale().setTitle(  "Stampa ricevute ed elenco - "   + titoloFile);
	getStampaParziale().setFunzione("ril");
	getStampaParziale().setFileName(tempFileName);
	getStampaParziale().setSubHeader(pagine, subHeader);
	getStampaParziale().setPrintPar(printHeader, printPage, printLine);
	// Only the option values "1" and "2" read from options.cfg are passed on; any other value
	// leaves the dialog's own default.
	if(opzione.equals("1") || opzione.equals("2"))
		getStampaParziale().setOpzioni(opzione);

	// The dialog is made modal above, so this call returns only after the user closes it, and only
	// then is the temporary file it reads deleted.
	getStampaParziale().show();	
	
	// cancella il file temporaneo
	cancellaFileTemp();
	// A return value of 1 or 2 reopens the receipts through annulla.
	if(getStampaParziale().getRitorno() == 1 || getStampaParziale().getRitorno() == 2){
		annulla();
	}
}
/**
 * Both return handlers lead into ritorno(); any Throwable goes to gestisciEccezione, whose body is
 * empty, so the error is dropped without a message.
 */
private void ritornoDaNuovo(EventObject s)
{
	try
	{
		ritorno();
	}
	catch(Throwable th)
	{
		gestisciEccezione(th);
	}
}




private void ritornoDaVecchio(EventObject s)
{
	try
	{
		ritorno();
	}
	catch(Throwable th)
	{
		gestisciEccezione(th);
	}
}




/**
 * Toglie i caratteri di a capo dalla stringa.
 */
private String togliAcapo(String s) 
{
	String tmpString1 = "";;
	String s1 = s.trim();;
	int i = s1.length();;
	// Works on the trimmed string one character at a time and keeps every character except CR and
	// LF; for example, "1\r2" becomes "12".
	for (int j=0; j<i; j++)
	{
		if (!s1.substring(j, j+1).equals("\r") && !s1.substring(j, j+1).equals("\n"))
			tmpString1 = tmpString1+ s1.substring(j, j+1);
	}
 	return tmpString1;
}
private void verificaFileEsistenti()
{
	String tmpString1	= "";
	String stringa		= "";
	// The .rel file is looked up in the receipts folder and the .rcc file in the
	// compressed-receipts folder, both named after baseName.
	String fileRelPath	= Userinfo.getRicevute()+ baseName  + ".rel" ;
	File fileRel		= new File(fileRelPath);
	
	String fileRccPath	= Userinfo.getRicCompresse() + baseName +  ".rcc";
	File fileRcc		= new File(fileRccPath);
	stato				= 0;
	int len				= filePath.length();
	// Requires filePath to have at least 4 characters.
	fileExtension		= filePath.substring(len-4,len);
	
	VerificaLunghezzaNome vln = new VerificaLunghezzaNome();
	String nomeFile= fileRelPath;;
	// When the .rcc file exists, the message names its path and calls it "da elaborare"; otherwise
	// it names the .rel path with "elaborato".
	if(fileRcc.exists())
		nomeFile= fileRccPath;;
	String tipo= "elaborato";
	if(fileRcc.exists())
		tipo= "da elaborare";
		
	if(fileRel.exists() || fileRcc.exists())
	{
		getAttenzioneContinua();
		
		String titolo = impostaTitolo();
		String help   = impostaHelp();
		getAttenzioneContinua().setHelp(help);		
		attenzioneContinua.setTitle( titolo + currentFileName);
		attenzioneContinua.cancellaRighe();
		
		attenzioneContinua.setLabel11Text("Attenzione!  Esiste gi\u00E0 un file di ricevute "+  tipo );
		attenzioneContinua.setLabel12Text("con il nome:                  ");
		attenzioneContinua.setLabel13Text("  "+vln.controllaLunghezza(nomeFile,46));
		attenzioneContinua.setLabel14Text("Se  si  procede nella elaborazione  tale file  verr\u00E0");
		attenzioneContinua.setLabel15Text("sovrascritto.          ");
		attenzioneContinua.setFontLabel13(new Font("dialog",Font.BOLD,14));

		// With both files present, the single-file text is overwritten by one that lists both
		// paths.
		if(fileRel.exists() && fileRcc.exists())
		{
			attenzioneContinua.setLabel11Text("Attenzione!  Esistono  gi\u00E0  i seguenti file:");
			attenzioneContinua.setLabel12Text("  " + vln.controllaLunghezza(fileRelPath,46));
			attenzioneContinua.setLabel13Text("  " + vln.controllaLunghezza(fileRccPath,46));
			attenzioneContinua.setLabel14Text("Se  si  procede nella elaborazione  tali  file  verranno");
			attenzioneContinua.setLabel15Text("sovrascritti.                      ");
			attenzioneContinua.setFontLabel12(new Font("dialog",Font.BOLD,14));
			attenzioneContinua.setFontLabel13(new Font("dialog",Font.BOLD,14));
		}
		attenzioneContinua.setBounds(257,513,500,231);
		centraComponente((attenzioneContinua),120,30);
		attenzioneContinua.show();
		// Return 1 goes on to the viewer on a new thread, 3 closes this dialog, and any other
		// value goes back to the file chooser.
		if(attenzioneContinua.getRitorno() == 1)
		{
			azione = 1;
			threadPrincipale = new Thread(this);
     		threadPrincipale.start();

		}
		else if(attenzioneContinua.getRitorno() == 3)
		{
			this.dispose();
		}	
		else {
			this.riapriScelta();
		}
	}
	else
	{
		// With no earlier output file, the viewer opens without asking.
		azione = 1;
		threadPrincipale = new Thread(this);
     	threadPrincipale.start();
	}
}




/**
 * "Indietro": chiude e riapre la scelta del file, nella cartella del file attuale; il file scelto
 * si elabora come il primo.
 */
private void riapriScelta()
{
	this.dispose();
	setTitle(impostaTitolo() + "Scegli il file");
	setDirectory(new File(filePath).getParent());
	// super.show() shows the plain file chooser, not this class's override, so nothing is
	// processed until a file is picked.
	super.show();
	// getFile() is null when the chooser is cancelled, and this dialog then stays closed.
	if (getFile() != null)
	{
		filePath = getDirectory() + getFile();
		titoloFile = getFile();
		// Calls this class's show(), which runs the whole flow again on the newly chosen file.
		this.show();
	}
}

/**
 * Accepts only .rel and .rcc, in all-lower or all-upper case, as the last four characters; ".Rel",
 * for example, is rejected.
 */
private boolean isFileRicevuta()
{
	int len				= filePath.length();
	fileExtension		= filePath.substring(len-4,len);
	
	if (!fileExtension.equals(".rel") && 
		!fileExtension.equals(".REL") && 
		!fileExtension.equals(".RCC") && 
		!fileExtension.equals(".rcc"))
	{
		return false;
	}
	else
	{
		return true;
	}
}

private void elaboraFile()
{	
	try
	{
		// An empty header means the file is empty, could not be read, or has a first line shorter
		// than 10 characters.
		headerText = leggiIntestazione();
		if(headerText.equals(""))
		{
			getErrore().setTitle("Errore");
			errore.cancellaRighe();
			errore.setRiga2("Errore nella lettura del");
			errore.setRiga3("file delle ricevute.    ");
			centraComponente(errore,120,30);
			errore.show();
			this.dispose();
			return;
		}
	}
	catch(IOException io)
	{
			getErrore().setTitle("Errore");
			errore.cancellaRighe();
			errore.setRiga2("Errore nella lettura del");
			errore.setRiga3("file delle ricevute.    ");
			centraComponente(errore,120,30);
			errore.show();
			this.dispose();
			return;
	}
	
	// Characters 5 to 9 of the header identify the receipt format; any other header goes straight
	// to ritorno(), which then calls elaboraRR.
	if(		headerText.substring(5,10).equals("RICEV") ||
			headerText.substring(5,10).equals("RICE1") ||
			headerText.substring(5,10).equals("RICE2") ||
			headerText.substring(5,10).equals("RICE3") )
	{
		long campo=-1;
		try{
				this.formato="old";
				if(headerText.substring(5,10).equals("RICE3"))
					formato="new";

				// Takes the text between the first "_" and the first "." of the file name.
				// "abc_00123.rel" gives 123, so the check for existing output files runs. In
				// "abc.rel" there is no "_", the text is "abc", parsing fails and campo stays -1.
				String str=currentFileName.substring(currentFileName.indexOf("_") +1 , currentFileName.indexOf("."));
				campo=Long.parseLong(str);
		}
		catch(Throwable th)
		{
			campo=-1;
		}
		if(campo>0)
		{
			verificaFileEsistenti();
		}
		else
		{
			azione = 1;
			threadPrincipale = new Thread(this);
     		threadPrincipale.start();			
		}
	}
	else {
		ritorno();
	}
}




private void creaPdf()
{

	// The PDF path is the receipts folder plus titoloFile up to its first "."; for example,
	// "abc_1.rel" becomes "abc_1.pdf" in that folder.
	String nomeFilePdf = Userinfo.getRicevute() +titoloFile.substring(0,titoloFile.indexOf(".")) + ".pdf";;
	
    if (printHeader == null ) {
        printHeader = new Vector();
        printHeader.removeAllElements();
        printHeader.addElement("");
    }
		
	// No other call is made on ScriviPDF before the file check below, so the PDF is expected to
	// exist once the constructor returns; its status is read later through getRitorno.
	ScriviPDF scrivi = new ScriviPDF(tempFileName, nomeFilePdf, printHeader, subHeader); 
	File f= new File(nomeFilePdf);
	
	// A missing or empty PDF shows error -2, and a non-zero getRitorno shows its own code, so both
	// messages can appear in turn.
	if(!f.exists() || f.length() == 0)
	{
		System.out.println("filePDF: "+ nomeFilePdf);
		System.out.println("il file delle ricevute in formato PDF non e' stato creato");
		getErrore().setTitle("Errore");
		errore.cancellaRighe();
		errore.setRiga2("Errore durante  la  creazione  del");
		errore.setRiga3("file delle ricevute in formato PDF.");
		errore.setRiga4("Errore: -2.");
		centraComponente(errore,120,30);
		errore.show();
	}
	// The temporary file is deleted whatever the outcome.
	cancellaFileTemp();
	if (scrivi.getRitorno() != 0)
	{
		getErrore().setTitle("Errore");
		errore.cancellaRighe();
		errore.setRiga2("Errore durante  la  creazione  del");
		errore.setRiga3("file delle ricevute in formato PDF.");
		errore.setRiga4("Errore: " +scrivi.getRitorno() +".");
		centraComponente(errore,120,30);
		errore.show();
	}
	this.dispose();
}



private void cancellaFileTemp()
{
	File temp = new File(tempFileName);
	// A missing file is ignored, because File.delete just returns false.
	temp.delete();
	temp=null;
}



private void chiudiSePreparazioneFallita()
{
	// On failure elaboraRR has already shown its error; stato 2 makes later calls to ritorno do
	// nothing.
	boolean ok = elaboraRR();
	if(!ok){
		this.dispose();
		stato = 2;
	}
}




/**
 * Verifica che la classe delle ricevute sia installata.
 * @return 0 classe ricevute, 1 classe generica, -1 modulo non installato
 */
private int receiptData(String codPrefisso)
{
	int ret = 0;
	CercaClasse cercaClasse = null;
	String percorsoBase = ".";
	LocalClassLoader classLoader = new LocalClassLoader(percorsoBase);
	ClassRunner runner = null;
	Throwable err = null;
	try
	{
		cercaClasse = new CercaClasse();
		// Looks first for a receipt-specific class for the type, code and file, then falls back to
		// the generic class for the type and code, which returns 1.
		String classeRicev = cercaClasse.getClasseRicevute(tipo, codPrefisso,filePath);
		if(classeRicev.trim().equals("")) 
		{
			classeRicev = cercaClasse.getClasse(tipo, codPrefisso);
			ret = 1;
		}
		// An empty name after the fallback gives -1.
		if(classeRicev.equals("")) 
		{
			ret = -1;
		}
		
    	// The class is instantiated with no arguments only to prove that it loads; the instance is
    	// not kept.
    	runner = new ClassRunner(classLoader, 
											 		classeRicev, 
													classeRicev);
    	runner.setNumArgConstructor(0);
		runner.createInstance(); 
    	classLoader = null;
    	runner = null;
	}
	catch (Throwable th) { 
		ret = -1;
		th.printStackTrace();
		getErrore().cancellaRighe();
		getErrore().setRiga2("Modulo non installato:");
		getErrore().setRiga3("Tipo - "+tipo);
		getErrore().show();
		this.dispose();
	}
	return(ret);
}

public void finePerformed(java.util.EventObject s)
{
	// The event source tells which viewer finished; the getters build a viewer if it does not
	// exist yet.
	if(s.getSource() == getElaborazioneRicevute())
	{
		ritornoDaVecchio(s);
	}
	if(s.getSource()	== getElaborazioneRicevuteNew())
	{ 
		ritornoDaNuovo(s);
	}	
}



public void gestioneRicevute()
{
	
	String codiceOp 	 		= "";
    int ret;
    codiceOp = "";
    // For RR the class lookup below uses code RR; for any other operation it uses an empty code,
    // while receiptData was checked with codiceOperazione itself.
    if(codiceOperazione == "RR")
	{
		codiceOp = "RR";
	}	
	ret = receiptData(codiceOperazione);
	if (ret != -1)
	{
		CercaClasse cercaClasse = new CercaClasse();
    	// ret 0 means a receipt-specific class exists, and 1 means only the generic class was
    	// found.
    	if (ret != 1) 
		{
    		classeRicevuta = cercaClasse.getClasseRicevute(tipo, codiceOp,filePath);
    	}
		else 
		{
    		classeRicevuta = cercaClasse.getClasse(tipo, codiceOp);
    	}
		caricaRicevute(classeRicevuta);		
	}	
}
private DAttenzione1 getAttenzione1()
{
	// Each dialog getter builds its dialog once: first with a new Frame, then replaced by one
	// owned by this dialog's parent frame, and the name is set on both.
	if (attenzione1 == null)
	{
		try
		{
			attenzione1 = new DAttenzione1(new java.awt.Frame());
			attenzione1.setName("DAttenzione11");
			attenzione1 = new DAttenzione1((Frame)getParent());
			attenzione1.setName("DAttenzione11");
			attenzione1.setSize(350, 220);
			attenzione1.setTitle(  impostaTitolo()               + titoloFile);
		}
		catch(Throwable t)
		{
			gestisciEccezione(t);
		}
	}
	return attenzione1;
}

private DAttenzioneContinua getAttenzioneContinua()
{
	if (attenzioneContinua == null)
	{
		try
		{
			attenzioneContinua = new DAttenzioneContinua(new java.awt.Frame());
			attenzioneContinua.setName("DAttenzioneContinua1");
			attenzioneContinua = new DAttenzioneContinua((Frame)getParent());
			attenzioneContinua.setName("DAttenzioneContinua1");
		}
		catch(Throwable t)
		{
			gestisciEccezione(t);
		}
	}
	return attenzioneContinua;
}
private DElaborazioneInCorso getElaborazioneInCorso()
{
	if (elaborazioneInCorso == null)
	{
		try
		{
			elaborazioneInCorso = new DElaborazioneInCorso(new java.awt.Frame());
			elaborazioneInCorso.setName("DElaborazioneInCorso1");
			// The progress dialog, and likewise DErrore below, is re-created with the parent frame
			// as owner only on WIN or AIX; elsewhere it keeps the ownerless Frame.
			if (CostantiGlobali.SistemaOp.equals("WIN") || CostantiGlobali.SistemaOp.equals("AIX"))
			{
				elaborazioneInCorso = new DElaborazioneInCorso((Frame)getParent());
				elaborazioneInCorso.setName("DElaborazioneInCorso1");
			}
		}
		catch(Throwable t)
		{
			gestisciEccezione(t);
		}
	}
	return elaborazioneInCorso;
}

private DErrore getErrore()
{
	if (errore == null)
	{
		try
		{
			errore = new DErrore(new java.awt.Frame());
			errore.setName("DErrore11");
			if (CostantiGlobali.SistemaOp.equals("WIN") || CostantiGlobali.SistemaOp.equals("AIX"))
			{
				errore = new DErrore((Frame)getParent());
				errore.setName("DErrore11");
			}
			// Modal, so show() blocks until the user closes it; callers rely on this when they
			// dispose this dialog right after.
			errore.setModal(true);
		}
		catch(Throwable t)
		{
			gestisciEccezione(t);
		}
	}
	return errore;
}
/**
 * The document type is taken from characters 27 to 31 of the record, and LOC00 uses the generic
 * class lookup. getDocOK is called when libreria is "OK", getDocNOK otherwise, with the record as
 * the only argument. Its Integer result is returned, and any error is printed and rethrown.
 */
private int eseguiGetDoc(String libreria, String codice, String tmpString) throws Throwable
{
	String percorsoBase = ".";
	LocalClassLoader classLoader = new LocalClassLoader(percorsoBase);
	ClassRunner runner = null;
	int result = 0;
	try
	{
		codiceDocumento =   tmpString.substring(27,32);
		CercaClasse cercaClasse = new CercaClasse();
		String nomeClasse = "";
		if(tipo.equals("LOC00")) 
		{
			nomeClasse = cercaClasse.getClasse(codiceDocumento,codice);
		}
		else
		{
			nomeClasse = cercaClasse.getClasseRicevute(codiceDocumento, codice, filePath);
		}
		
		if (libreria.equals("OK")){
			runner = new ClassRunner(classLoader,
													 	nomeClasse,
														"getDocOK");
		}
		else {
		    	runner = new ClassRunner(classLoader,
													 	nomeClasse,
														"getDocNOK");
		}	
		runner.setNumArgConstructor(0);
		runner.createInstance();
		runner.setNumberOfArguments(1);
		runner.addArgument(tmpString);
		result=(Integer)runner.invokeMethod(); 
    	classLoader = null;
    	runner = null;
	}
	catch(Throwable th)
	{
		th.printStackTrace();
		throw th;
	}
	return(result);
}




private DStampaParziale getStampaParziale()
{
	if (stampaParziale == null)
	{
		try
		{
			stampaParziale = new DStampaParziale(new java.awt.Frame());
			stampaParziale.setName("DStampaParziale1");
			stampaParziale = new DStampaParziale((Frame)getParent());
			stampaParziale.setName("DStampaParziale1");
		}
		catch(Throwable t)
		{
			gestisciEccezione(t);
		}
	}
	return stampaParziale;
}



public boolean getFormatoPDF()
{
    return formatoPDF;
}
/**
 * Carica la classe delle ricevute e prepara i dati di stampa (RR) o la mostra.
 * @param s nome della classe
 */
private void caricaRicevute(String s) 
{
	classLoader = new LocalClassLoader(".");
	runner = null;
	// Print options are reset before each load, so values from a previous file do not carry over
	// when the class lacks them.
	printHeader = null;
	printLine = true;
	printPage = true;
	esito = new Integer(0);
	try 
	{	
		// RR path: scriviFile("RR", file, temp) writes the print data into the temporary file and
		// returns a status; 0 lets the headers be loaded below.
		if(codiceOperazione == "RR") 
		{
			runner = new ClassRunner(classLoader,
													s, 
													"scriviFile");
			runner.setNumArgConstructor(0);
			runner.createInstance();
			runner.setNumberOfArguments(3);
			runner.addArgument(new String("RR"));
			runner.addArgument(filePath);
			runner.addArgument(tempFileName);
			esito = (Integer) runner.invokeMethod();
			runner = null;
			
			// file di ricevute non gestito dalla versione corrente
			if(esito.intValue() == -9)
			{
				String versione = "";
				try
				{
					classLoader = new LocalClassLoader(".");
					runner = null;
					runner = new ClassRunner(classLoader, classeRicevuta, "getVersioneRicevutaFile");
					runner.setNumArgConstructor(0);
					runner.createInstance();
					runner.setNumberOfArguments(0);
					// The version string is printed as characters 2, 3 and 4 onward, joined with
					// dots; for example, "AB421" gives "installare la versione 4.2.1 .".
					versione = (String) runner.invokeMethod();
				}
				catch (Throwable e1)
				{
				}
				// If getVersioneRicevutaFile fails, versione stays empty and the generic "install
				// the new version" line is shown.
				getErrore().setTitle("Errore");
				errore.cancellaRighe();
				errore.setModal(true);
				errore.setRiga1("Il file di ricevute selezionato non puo'");
				errore.setRiga2("essere visualizzato ne' stampato con la");
				errore.setRiga3("versione corrente di Entratel.  Bisogna");
				if(versione.trim().equals(""))
					errore.setRiga4("installare la nuova versione.");
				else
					errore.setRiga4("installare la versione " + versione.substring(2,3) + "." + versione.substring(3,4) + "." + versione.substring(4) + " .");
				centraComponente(errore,120,30);
				// The progress dialog is closed here, before the modal error, because the worker
				// otherwise closes it only after its 5-second pause.
				getElaborazioneInCorso().dispose();
				getElaborazioneInCorso().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				errore.show();
				this.dispose();
				return;
			}

            String metodo = "getHeader";
            // per i tipi CUR si usa getHeader_CUR
            if (tipo.startsWith("CUR")) {
                metodo = "getHeader_CUR";
            }
            
			// A status other than 0 or -9 loads no headers but leaves esito different from -9, so
			// elaboraRR still goes on to the preview or the PDF.
			if(esito.intValue() == 0) {
				runner = new ClassRunner(classLoader,
				 										 	s,
															metodo);
				runner.setNumArgConstructor(0);
				runner.createInstance();
				runner.setNumberOfArguments(1);
				runner.addArgument("RR");
				subHeader = (Vector) runner.invokeMethod();
		    	
				runner = new ClassRunner(classLoader,
				 										 	s,
															"getPagine");
				runner.setNumArgConstructor(0);
				runner.createInstance();
				runner.setNumberOfArguments(1);
				runner.addArgument("RR");
				pagine = (Vector) runner.invokeMethod();
				
				// intestazione di stampa, se prevista dalla classe
				try
                {
                    runner = new ClassRunner(classLoader, s, "getPrintHeader");
                    runner.setNumArgConstructor(0);
                    runner.createInstance();
                    runner.setNumberOfArguments(0);
                    printHeader = (Vector) runner.invokeMethod();
                    
                    // Gestione opzioni print
                    runner = new ClassRunner(classLoader, s, "getPrintPage");
                    runner.setNumArgConstructor(0);
                    runner.createInstance();
                    runner.setNumberOfArguments(0);
                    printPage = (Boolean) runner.invokeMethod();
                    
                    runner = new ClassRunner(classLoader, s, "getPrintLine");
                    runner.setNumArgConstructor(0);
                    runner.createInstance();
                    runner.setNumberOfArguments(0);
                    printLine = (Boolean) runner.invokeMethod();					
                }
                catch (Throwable e2) 
                {
                }
			}
		}
		else 
		{
			// imposta il punto di ritorno della classe chiamata
			runner = new ClassRunner(classLoader,
			   													s,
																"setRitorno");
			runner.setNumArgConstructor(1);
			runner.addArgConstructor(this.getParent());
			runner.createInstance();
			runner.setNumberOfArguments(1);
			runner.addArgument(new Integer(tipoChiamata));
			runner.invokeMethod();
		    runner = new ClassRunner(classLoader,
			                            					s,
															"show");
			runner.setNumArgConstructor(1);
			runner.addArgConstructor(this.getParent());
			runner.createInstance();
			runner.setNumberOfArguments(3);
			runner.addArgument(filePath);
			runner.addArgument(new Integer(tipoOperazione));
			runner.addArgument(codiceOperazione);
			runner.invokeMethod();
			runner = null;
		}
	} 
	catch(Throwable th) 
	{
		System.out.println("Stampatutto - getRicevute - eccezione ");
	    th.printStackTrace();
		// Any failure sets esito to -9, so elaboraRR skips printing.
		esito = new Integer(-9);
		getErrore().cancellaRighe();
		getErrore().setRiga2("Errore nella lettura del");
		getErrore().setRiga3("file  delle  ricevute.  ");
		getErrore().show();
	}
}

private SeqElaborazioneRicevute getElaborazioneRicevute()
{
	if (elaborazioneRicevute == null)
	{
		try
		{
			elaborazioneRicevute = new SeqElaborazioneRicevute(new java.awt.Frame());
			elaborazioneRicevute.setName("SeqElaborazioneRicevute1");
			elaborazioneRicevute.setTitle("Visualizza ricevute documenti");
			elaborazioneRicevute = new SeqElaborazioneRicevute((Frame)getParent());
			elaborazioneRicevute.setName("SeqElaborazioneRicevute1");
			elaborazioneRicevute.setTitle("Visualizza ricevute documenti - " + currentFileName);
			elaborazioneRicevute.setModal(true);
			// Hands this object to the viewer together with the value 1; the viewer is modal, so
			// its show() blocks the worker thread.
			elaborazioneRicevute.passaChiamante(this, 1);

		}
		catch(Throwable e) 
		{
			this.gestisciEccezione(e);
		}
	}
	return elaborazioneRicevute;
}
private SeqElaborazioneRicevuteNew getElaborazioneRicevuteNew()
{
	if (elaborazioneRicevuteNew == null)
	{
		try
		{
			elaborazioneRicevuteNew = new SeqElaborazioneRicevuteNew(new java.awt.Frame());
			elaborazioneRicevuteNew.setName("SeqElaborazioneRicevuteNew1");
			elaborazioneRicevuteNew = new SeqElaborazioneRicevuteNew((Frame)getParent());
			elaborazioneRicevuteNew.setName("SeqElaborazioneRicevuteNew1");
			elaborazioneRicevuteNew.setTitle("Visualizza ricevute documenti" + " - " + currentFileName);
			elaborazioneRicevuteNew.setModal(true);
			elaborazioneRicevuteNew.passaChiamante(this, 1);

		}
		catch(Throwable th)
		{
			gestisciEccezione(th);
		}
	}
	return elaborazioneRicevuteNew;
}



private void gestisciEccezione(java.lang.Throwable e) {}




/**
 * Print mode (tipoOperazione 2) maps RI, QI and RR to help pages under user.dir; other modes map
 * only RI and QI, and any other combination returns an empty string.
 */
public String impostaHelp()
{
	String strSep			= separator;
    String tmpString1		= System.getProperty("user.dir");
    String titolo			= "";
    if(tipoOperazione == 2) 
    {
		if(codiceOperazione  == "RI")
	    {
			titolo = tmpString1 + strSep 
				   + "help"
				   + strSep + "ricevute2a.html"; 
		}
		else if(codiceOperazione == "QI")
		{
			titolo = tmpString1 + strSep 
				   + "help" 
				   + strSep + "ricevutexx.html"; 
		}
		else if(codiceOperazione == "RR")
		{
			titolo = tmpString1 + strSep 
				   + "help" 
				   + strSep + "11.2.4"; 
		}
	}
	else
	{
		if(codiceOperazione == "RI")
		{
			titolo = tmpString1 + strSep 
				   + "help" 
				   + strSep + "ricevute1d.html"; 
		}
		else if(codiceOperazione == "QI")
		{
			titolo = tmpString1 + strSep 
				   + "help" 
				   + strSep + "ricevutexx.html"; 
		}
	}		
	return titolo;
}



private void setStato(int i)
{
	stato = i;
}




/**
 * Follows the same choices as impostaHelp; RR outside print mode, or an unknown code, gives an
 * empty title, so callers then show just the file name.
 */
public String impostaTitolo()
{
	String titolo = "";
		if(tipoOperazione == 2)
    {
		if(codiceOperazione  == "RI")
	    {
			titolo = "Stampa ricevute documenti - ";
		}
		else if(codiceOperazione == "QI")
		{
			titolo = "Stampa documenti scartati - ";
		}
		else if(codiceOperazione == "RR")
		{
			titolo = "Stampa ricevute ed elenco - ";
		}
	}
	else
	{
		if(codiceOperazione == "RI")
		{
			titolo = "Visualizza ricevute documenti - ";
		}
		else if(codiceOperazione == "QI")
		{
			titolo = "Visualizza documenti scartati - ";
		}
	}
	return titolo;
}




private void aggiungiListener()
{
	// Calling the getters here also creates both viewer dialogs.
	getElaborazioneRicevute().addSeqElaborazioneRicevuteListener(this);
	getElaborazioneRicevuteNew().addSeqElaborazioneRicevuteListener(this);
}
private void inizializzaComponente() { 
	this.setName("SeqRicevuta");;	
	this.setLayout(null);;	
	aggiungiListener();
}



public void inizializza() 
{
	// The placeholder has 10 characters, so substring(5,10) in ritorno does not fail before a file
	// is read, and it matches no receipt format.
	headerText	 = "%%iiww??99";
	String startDir = CurrentDirectory.getRoot();
	this.setFile("");
	this.centraComponente(this,80,10);

}




/**
 * Legge le opzioni di stampa dal file options.cfg.
 */
private String leggiOpzioni()
{
	String opzioni = "";
	if (new File("options.cfg").exists())
	{
		try
		{
			RandomAccessFile file = new RandomAccessFile("options.cfg", "r");
		    String tmpString	  = null;;
			// The last line containing "OP_RIC:" wins, and its value is everything after the first
			// space; for example, "OP_RIC: 2" gives "2". A missing file or a read error gives an
			// empty string.
			while ((tmpString = file.readLine()) != null)
			{
				if (tmpString.indexOf("OP_RIC:") != -1)
				{
					opzioni = tmpString.substring(tmpString.indexOf(" ") + 1);
					opzioni = this.togliAcapo(opzioni);
				}
			}
			file.close();
		}
		catch (IOException e) {}
	}
	return(opzioni);
}




private boolean elaboraRR()
{
	int contatore;
	boolean success = true;
		BufferedReader reader = null;
	String risultato = "";
	String stringa = "";
	contatore = 0;
	codiceDocumento		= "";
	try
	{
		reader = null;
		reader = new BufferedReader(new FileReader(filePath)); 
		risultato = "";
		stringa = reader.readLine();
		
		// The type code is characters 27 to 31 of the first line; an empty file or a shorter line
		// throws here and lands in the error handler below.
		tipo = stringa.substring(27, 32);
		codiceDocumento =   stringa.substring(27,32);
		reader.close();
		reader = null;
		
		if(codiceOperazione == "RR") {
			// Missing module: receiptData has already shown the error, and true is returned, so
			// stato is not set to 2.
			if(receiptData("RR") == -1){
				return success;
			}
			getElaborazioneInCorso().setLabel3Text("Preparazione della stampa relativa"); 
			getElaborazioneInCorso().setLabel4Text("alle ricevute ed all'elenco.");
			getElaborazioneInCorso().setTitle("Attendere ...");
			// Starts the worker with azione 2, which runs gestioneRicevute and caricaRicevute,
			// then closes this dialog and shows the progress dialog with a wait cursor.
			azione = 2;
			threadElaborazione = new Thread(this);
     		threadElaborazione.start();
     		this.dispose();
			getElaborazioneInCorso().setCursor(new Cursor(Cursor.WAIT_CURSOR));
			getElaborazioneInCorso().show();
	     		// esito is set by caricaRicevute on the worker thread started above, which closes
	     		// this progress dialog only after a 5-second pause. -9 means the file version is
	     		// not handled or the class failed, and the error has already been shown there.
	     		if(esito.intValue() != -9){
	     			if(!formatoPDF)
	     				mostraStampaParziale();
	     			else{
	     				this.creaPdf();
	     			}
	     		}

		}
	} 
	catch(Throwable th) 
	{
		// Closes the reader if it is still open, shows the error with the document code read so
		// far, and returns false.
		th.printStackTrace();
		if(reader != null){
			try { reader.close(); } catch(IOException e) {}
		}
		getErrore().cancellaRighe();
		getErrore().setRiga2("Errore nella lettura del");
		getErrore().setRiga3("file  delle  ricevute.  ");
		getErrore().setRiga4("Errore : RR - 1 - " + codiceDocumento);
		getErrore().show();
		success = false;
		this.dispose();
	}
	return success;
}




/**
 * @return i primi 10 caratteri della prima riga del file, o stringa vuota
 */
private String leggiIntestazione() throws IOException
{
	String risultato 			= "";
    BufferedReader reader 	= null;
    String tmpStringa 		= "";
	try
	{
		reader = null;
		reader = new BufferedReader(new FileReader(filePath));
    	risultato = "";

		tmpStringa = reader.readLine();
		if(tmpStringa == null){
			reader.close();
			reader = null;
			return risultato;
		}
		else {
			// A first line shorter than 10 characters throws inside the try, and an empty string
			// is returned.
			risultato = tmpStringa.substring(0,10);
			reader.close();
			reader = null;
		}
	} 
	catch(Throwable th) {
		if(reader != null){
			try { reader.close(); } catch(IOException e) {}
		}
	}
	return risultato;
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args)
{
    try
    {
 		SeqStampaTutto aSeqStampaSingola;
		aSeqStampaSingola = new SeqStampaTutto(new java.awt.Frame());
		aSeqStampaSingola.setModal(true);
        try
        {
			// Optionally attaches a window-closing helper loaded by reflection; if that class is
			// not present, the error is ignored and the dialog is shown anyway.
			Class aCloserClass = Class.forName("com.ibm.uvm.abt.edit.WindowCloser");
            java.lang.Class[] argsClass = new java.lang.Class[1];
            argsClass[0] = Class.forName("java.awt.Window");
            Class[] parmTypes = argsClass;
            Object[] parms = {aSeqStampaSingola};
            Constructor ctor = aCloserClass.getConstructor(parmTypes);
            ctor.newInstance(parms);
        }
        catch(Throwable exc)
        {
        }
		aSeqStampaSingola.setVisible(true);
    }
    catch (Throwable exception)
    {
        System.err.println("Exception occurred in main() of java.awt.FileDialog");
		exception.printStackTrace(System.out);
    }
}
/**
 * Gestisce il ritorno dalla visualizzazione delle ricevute.
 */
public void ritorno()
{
	boolean tmpFlag1 = false;
	
	if(headerText.substring(5,10).equals("RICEV") ||
		headerText.substring(5,10).equals("RICE1") ||
		headerText.substring(5,10).equals("RICE2")){
		// Viewer parameter 2: hide the viewer and reopen the file chooser.
		if(getElaborazioneRicevute().getParam() == 2){
			getElaborazioneRicevute().setVisible(false);
			this.riapriScelta();
		}
		else if(stato == 2  || getElaborazioneRicevute().getParam() != 1){
			// nessuna azione
		}
		else {
			// Viewer parameter 1: the viewer's getNomeProt replaces filePath before printing is
			// prepared.
			filePath = getElaborazioneRicevute().getNomeProt();
			this.chiudiSePreparazioneFallita();
		}
	}
	else if(headerText.substring(5,10).equals("RICE3"))
	{
		if(getElaborazioneRicevuteNew().getParam() == 2){
			getElaborazioneRicevuteNew().setVisible(false);
			this.riapriScelta();
		}
		else if(stato == 2  || getElaborazioneRicevuteNew().getParam() != 1){
			// nessuna azione
		}
		else {
			filePath = getElaborazioneRicevuteNew().getNomeProt();
			this.chiudiSePreparazioneFallita();
		}
	}
	else {
		// A header that is not a receipt format goes straight to printing preparation with the
		// current file path.
		this.chiudiSePreparazioneFallita();
	}
}
public void run()
{
	if(azione == 1){
		this.mostraDialog();
	}
	else if(azione == 2){
			try {
				this.gestioneRicevute();
	             // For RR the progress dialog is closed after a 5-second pause; if the sleep is
	             // interrupted, only the cursor is reset and the dialog stays open.
	             if(codiceOperazione.equals("RR")){
					 Thread.sleep(5000);
					 getElaborazioneInCorso().dispose();
					 getElaborazioneInCorso().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	             }
			} 
			catch(InterruptedException e){
				getElaborazioneInCorso().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		}
}




public void selezioneOperazione(int tipoOperazione, String codiceOperazione)
{
	// tipoOperazione 2 selects the print titles and help pages; codiceOperazione is compared
	// against RI, QI and RR.
	this.tipoOperazione = tipoOperazione;
	this.codiceOperazione = codiceOperazione;
}

public void setFormatoPDF(boolean creaPDF)
{
    formatoPDF=creaPDF;
}

public void setNomeFile(String nomeFile)
{
	filePath = nomeFile;
}

public void setTitoloNomeFile(String titoloFile)
{
	this.titoloFile = titoloFile;
}

public void show()
{
	// Removes any temporary file left by an earlier run and marks this as a direct call for
	// setRitorno.
	this.cancellaFileTemp();tipoChiamata= 0;
	currentFileName 	= filePath.substring(filePath.lastIndexOf(separator) + 1);
	titoloFile  		= titoloFile.substring(titoloFile.lastIndexOf(separator) + 1);
	int index 			= currentFileName.lastIndexOf(".");
	// For example, "abc_12.rel" gives baseName "abc_12"; a name without a "." or starting with one
	// keeps the whole name.
	if (index > 0)
		baseName 		= currentFileName.substring(0, index);
	else
		baseName 		= currentFileName;
	// Requires a file name of at least 4 characters.
	fileExtension 		= currentFileName.substring(currentFileName.length() - 4);	
	elaboraFile();
}




/**
 * @param vettore elemento 0: nome del file, elemento 1: codice operazione
 */
public void show(Vector vettore) 
{
	tipoChiamata= 1;
    // Sets tipoOperazione 1 and skips the header and existing-file checks, going straight to
    // elaboraRR with the given path.
    selezioneOperazione(1,(String)vettore.elementAt(1));
	filePath = (String)vettore.elementAt(0); 
	elaboraRR();		
}
}
