/*
 * Drives the discarded-documents list and texts by reflection. GestoreClasse maps columns 27–31 of
 * the first record, keyed "QI", to an owner class, and keyed "RF" to a cluster class. ClassRunner
 * then creates each class with a no-argument constructor through a shared LocalClassLoader and
 * invokes named methods on it. The getTestoRicevuta methods pass the shared contatori object to
 * every getTesto call and push the header and page settings to the superclass through setSubHeader
 * and setPrintPar. controlloElaborazione and getTestoFinale read those counters, and
 * controlloElaborazione then replaces them with a new instance, so later calls no longer see the
 * earlier counts.
 */
package talvalix.V9TJR000.ricevute;

import java.awt.Frame;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.Vector;

import talvalix.V9TJG000.generale.GenRicevute;
import talvalix.V9TJG000.generale.GestoreClasse;
import talvalix.V9TJU000.utility.ClassRunner;
import talvalix.V9TJU000.utility.DAttenzioneContinua;
import talvalix.V9TJU000.utility.LocalClassLoader;

public class GestoreScarti extends GenRicevute implements WindowListener
{
	/**
	 * This same object is passed to each getTesto call and read by controlloElaborazione and
	 * getTestoFinale; controlloElaborazione replaces it at its end.
	 */
	private ContatoriRicevute contatori = new ContatoriRicevute();
	private static String fileSeparator = File.separator;
	private DAttenzioneContinua attenzioneDialog = null ;
	/**
	 * Shared by every ClassRunner in this class and built with the path ".".
	 */
	private LocalClassLoader classLoader = new LocalClassLoader(".");
	private Vector pagine = null;
	private Vector header = null;
	/**
	 * printHeader, printPage and printLine are only reassigned when the class ID is not "XX". In
	 * the "XX" case they keep their last values: null for printHeader and true for both flags at
	 * first.
	 */
	private Vector printHeader = null;
	private boolean printPage = true;
	private boolean printLine = true;
	private GestoreClasse gestoreClasse = null;
       
    public GestoreScarti(Frame padre) {
            super(padre);
    }

	/**
	 * Returns 0 when no errors were counted. With errors and tipoOp 1 it shows an error and
	 * returns -1. Otherwise the phrase depends on the counts: 3 selected with 1 error gives
	 * "alcuni", 1 with 1 gives the singular, and 3 with 3 gives the plural. It returns -1 unless
	 * the dialog reports 1.
	 */
	public int controlloElaborazione( ) {
		int risultato = 0;
		String parole = "";
		if( contatori.getRicevuteErrate() != 0) { 
			if(getTipoOp() == 1) {
				getDErrore1().setTitle("Errore");
				getDErrore1().cancellaRighe();
                getDErrore1().setRiga1("Il documento non pu\u00f2  essere visualizzato");
                getDErrore1().setRiga2("n\u00e9 stampato  in quanto la versione della");
                getDErrore1().setRiga3("applicazione \"Servizio telematico\" non \u00e9");
                getDErrore1().setRiga4("stata aggiornata.                           ");
				centra(getDErrore1(),120,30);
				getDErrore1().show();
				risultato = -1;
			}
			else {
				if( contatori.getRicevuteSelezionate() > contatori.getRicevuteErrate() )
					parole = "alcuni documenti selezionati ";
				else parole = "il documento  selezionato  ";
				if( contatori.getRicevuteSelezionate() > 1 && 
					contatori.getRicevuteErrate() == contatori.getRicevuteSelezionate() )
					parole = "i  documenti  selezionati  ";
				// Called for its side effect of filling attenzioneDialog, which the next lines use
				// directly.
				getAttenzioneDialog( );
				attenzioneDialog.cancellaRighe( );
				attenzioneDialog.setHelp(System.getProperty("user.dir")   + 
								fileSeparator +"help" + fileSeparator+"err_ricevute.html");
				attenzioneDialog.setLabel11Text("Attenzione!    Non  \u00e8  stato  possibile produrre");
				attenzioneDialog.setLabel12Text(parole + "in quanto la versione");
				attenzioneDialog.setLabel13Text("dell' applicazione  \"Servizio telematico\"  non  \u00e8");
				attenzioneDialog.setLabel14Text("stata  aggiornata.                                 ");
				centra(attenzioneDialog, 120,30);
				attenzioneDialog.show( );
				if( attenzioneDialog.getRitorno() != 1 )
					risultato = -1;
			}
		}
		contatori = new ContatoriRicevute();
		return risultato;
	}
	
	/**
	 * Created on first use as a modal dialog owned by the parent frame; errors are passed to
	 * handleError.
	 */
	private DAttenzioneContinua getAttenzioneDialog( ) {
		if (attenzioneDialog == null) {
			try {
				attenzioneDialog = new DAttenzioneContinua(new java.awt.Frame());
				attenzioneDialog.setName("DAttenzioneContinua1");
				attenzioneDialog = new DAttenzioneContinua( ( Frame )getParent( ) );
				attenzioneDialog.setName("DAttenzioneContinua1");
				attenzioneDialog.setModal(true);
			} catch (java.lang.Throwable ivjExc) {
				handleError(ivjExc);
			}
		}
		return attenzioneDialog;
	}

	/**
	 * Calls getDescrizioneElemento(elemento) on a new instance of the QI owner class. Any
	 * reflective failure is printed and "" is returned.
	 */
	public String getDescrizioneElementoLista( String elemento) {
        String cName = new String();
		String str = new String();
		// This substring sits outside the try block, so a first record shorter than 32 characters
		// throws to the caller.
		gestoreClasse = new GestoreClasse(getPrimoRecord( ).substring(27,32), "QI");
		cName = gestoreClasse.getOwner();
		str = "";
        try {
        	ClassRunner classRunner = new ClassRunner(classLoader, cName, "getDescrizioneElemento");
        	classRunner.setNumArgConstructor(0);
        	classRunner.createInstance();
        	classRunner.setNumberOfArguments(1);
        	classRunner.addArgument(elemento);
        	str = (String)classRunner.invokeMethod();
        	classRunner = null;
        }catch(Throwable t) {
                t.printStackTrace();
        }
        return str;
	}
	
	/**
	 * Same lookup as the description method, but it calls the no-argument getTestataLista; on
	 * failure it returns an empty string.
	 */
	public String getTestataLista( ) {
		String str = new String();
		gestoreClasse = new GestoreClasse(getPrimoRecord( ).substring(27,32), "QI");
		String cName = gestoreClasse.getOwner();
		try {
        	ClassRunner classRunner = new ClassRunner(classLoader, cName, "getTestataLista");
        	classRunner.setNumArgConstructor(0);
        	classRunner.createInstance();
        	classRunner.setNumberOfArguments(0);
        	str = (String)classRunner.invokeMethod();
        	classRunner = null;
        }catch(Throwable t) {
                t.printStackTrace();
        }
        return str;
	}

	/**
	 * Returns "" when no errors were counted. Otherwise it builds a warning that uses the same
	 * singular, "alcune" and plural rule as controlloElaborazione, followed by the selected,
	 * printed and unprocessed totals, ending with a form feed.
	 */
	public String getTestoFinale() {
		String testo = "";
		String parole = "";
		String parole2 = "";
		String parole3 = "";
		if (contatori.getRicevuteErrate() > 0) {
			if (contatori.getRicevuteSelezionate() > contatori.getRicevuteErrate())
				parole = "alcune ricevute selezionate ";
			else
				parole = "la  ricevuta  selezionata  ";
			if ((contatori.getRicevuteSelezionate() > 1) && (contatori.getRicevuteErrate() == contatori.getRicevuteSelezionate()))
				parole = "le  ricevute  selezionate  ";
			parole2 = "\n                              ATTENZIONE !\n\n";
			parole2 =
				parole2
					+ " Non  \u00e8 "
					+ "stato possibile produrre  "
					+ parole
					+ "in quanto\n"
					+ " la versione"
					+ "  dell'applicazione utilizzata non  \u00e8 l'ultima disponibile.\n E' "
					+ " necessario  effettuare  l'aggiornamento  del  software  relativo\n"
					+ " all'applicazione  \"Servizio telematico\".\n\n";
			parole3 =
				"                    Totale ricevute selezionate   : "
					+ contatori.getRicevuteSelezionate()
					+ "\n\n                    Totale ricevute stampate      : "
					+ contatori.getRicevuteStampate()
					+ "\n\n                    Totale ricevute non elaborate : "
					+ contatori.getRicevuteErrate()
					+ "\f";
			parole3 = parole2 + parole3;
			testo = parole3;
        }
        return testo;
	}
	
	
	/**
	 * Gets the text from getTesto(elemento, parametro, contatori, tipoOp) on the QI owner class.
	 * Then, when the ID is not "XX", it takes the header and print settings from the RF cluster
	 * class; for "XX" the header is the single string from getHeaderRicevuta. In both cases the
	 * pages come from getPagine("RI"). A failure after getTesto still returns its text.
	 */
	public String getTestoRicevuta(String elemento, String parametro) {
		String testo = "";
		String cName = new String();
		String fName = new String();
		String cluster = new String();
		GestoreClasse gestoreTesto = new GestoreClasse(getPrimoRecord( ).substring(27,32), "QI");
		cName = gestoreTesto.getOwner();
		String id = gestoreTesto.getID();
		cluster = new GestoreClasse(getPrimoRecord( ).substring(27,32), "RF").getOwner();
        try {
        	ClassRunner classRunner = new ClassRunner(classLoader, cName, "getTesto");
        	classRunner.setNumArgConstructor(0);
        	classRunner.createInstance();
        	classRunner.setNumberOfArguments(4);
        	classRunner.addArgument(elemento);
        	classRunner.addArgument(parametro);
        	classRunner.addArgument(contatori);
        	classRunner.addArgument(new Integer(getTipoOp()));    	
        	testo = (String)classRunner.invokeMethod();
			if (!id.equals("XX")) {
				classRunner = new ClassRunner(classLoader, cluster, "getHeader");
				classRunner.setNumArgConstructor(0);
				classRunner.createInstance();
				classRunner.setNumberOfArguments(1);
				classRunner.addArgument("RI");
				header = (Vector)classRunner.invokeMethod();
				classRunner = new ClassRunner(classLoader, cluster, "getPrintHeader");
				classRunner.setNumArgConstructor(0);
				classRunner.createInstance();
				classRunner.setNumberOfArguments(0);
				printHeader = (Vector)classRunner.invokeMethod();
				classRunner = new ClassRunner(classLoader, cluster, "getPrintPage");
				classRunner.setNumArgConstructor(0);
				classRunner.createInstance();
				classRunner.setNumberOfArguments(0);
				// A null result makes the unboxing throw; the outer catch absorbs it.
				printPage = ((Boolean)classRunner.invokeMethod()).booleanValue();
				classRunner = new ClassRunner(classLoader, cluster, "getPrintLine");
				classRunner.setNumArgConstructor(0);
				classRunner.createInstance();
				classRunner.setNumberOfArguments(0);
				       printLine = ((Boolean)classRunner.invokeMethod()).booleanValue();
			} else {
				classRunner = new ClassRunner(classLoader, cName, "getHeaderRicevuta");
				classRunner.setNumArgConstructor(0);
				classRunner.createInstance();
				classRunner.setNumberOfArguments(0);
                		header = new Vector(); 
				header.addElement((String)classRunner.invokeMethod());
			}
			classRunner = new ClassRunner(classLoader, cluster, "getPagine");
			classRunner.setNumArgConstructor(0);
			classRunner.createInstance();
			classRunner.setNumberOfArguments(1);           	
			classRunner.addArgument("RI");               	
			pagine = (Vector)classRunner.invokeMethod();				
			setSubHeader(pagine, header);
			setPrintPar(printHeader, printPage, printLine);	        			
        }catch(Throwable t) {
                t.printStackTrace();
        }        
        return testo;
	}

	/**
	 * Calls getTesto once per element, each on a new instance, and concatenates the results in
	 * vector order. An empty vector gives "" but still loads the headers and pages.
	 */
	public String getTestoRicevuta(String elemento, Vector elementi) {
		Object o = null;
        String cName = new String();
		String fName = new String();
		String cluster = new String();
		String testo = new String();
		GestoreClasse gestoreTesto = new GestoreClasse(getPrimoRecord( ).substring(27,32), "QI");
		cName = gestoreTesto.getOwner();
		String id = gestoreTesto.getID();
		cluster = new GestoreClasse(getPrimoRecord( ).substring(27,32), "RF").getOwner();
        try {
        	for( int i=0; i<elementi.size(); i++) {
        		ClassRunner classRunner = new ClassRunner(classLoader, cName, "getTesto");
        		classRunner.setNumArgConstructor(0);
        		classRunner.createInstance();
        		classRunner.setNumberOfArguments(4);
        		classRunner.addArgument(elemento);
        		classRunner.addArgument(elementi.elementAt(i)); 
        		classRunner.addArgument(contatori); 
        		classRunner.addArgument(new Integer(getTipoOp()));    	
        		testo = testo + (String)classRunner.invokeMethod();
        	}
			if (!id.equals("XX")) {
				ClassRunner classRunner = new ClassRunner(classLoader, cluster, "getHeader");
				classRunner.setNumArgConstructor(0);
				classRunner.createInstance();
				classRunner.setNumberOfArguments(1);
				classRunner.addArgument("RI");
				header = (Vector)classRunner.invokeMethod();
				classRunner = new ClassRunner(classLoader, cluster, "getPrintHeader");
				classRunner.setNumArgConstructor(0);
				classRunner.createInstance();
				classRunner.setNumberOfArguments(0);
				printHeader = (Vector)classRunner.invokeMethod();
				classRunner = new ClassRunner(classLoader, cluster, "getPrintPage");
				classRunner.setNumArgConstructor(0);
				classRunner.createInstance();
				classRunner.setNumberOfArguments(0);
				printPage = ((Boolean)classRunner.invokeMethod()).booleanValue();
				classRunner = new ClassRunner(classLoader, cluster, "getPrintLine");
				classRunner.setNumArgConstructor(0);
				classRunner.createInstance();
				classRunner.setNumberOfArguments(0);
				printLine = ((Boolean)classRunner.invokeMethod()).booleanValue();
			} else {
				ClassRunner classRunner = new ClassRunner(classLoader, cName, "getHeaderRicevuta");
				classRunner.setNumArgConstructor(0);
				classRunner.createInstance();
				classRunner.setNumberOfArguments(0);
				header = new Vector(); 
				header.addElement((String)classRunner.invokeMethod());
			}
			ClassRunner classRunner = new ClassRunner(classLoader, cluster, "getPagine");
			classRunner.setNumArgConstructor(0);
			classRunner.createInstance();
			classRunner.setNumberOfArguments(1);
			classRunner.addArgument("RI");
			pagine = (Vector)classRunner.invokeMethod();
			setSubHeader(pagine, header );
			setPrintPar(printHeader, printPage, printLine);
        }catch(Throwable t) {
                t.printStackTrace();
        }        
        return testo;
	}

	
	private void handleError(Throwable exception) {
	}

	
	
	public void impostazioniDescrizioni() {
		// lastIndexOf returns -1 when there is no separator, so the whole name is kept.
		String baseName = new String(getNomeFile().substring(getNomeFile().lastIndexOf(fileSeparator)+1));
		// tipoOp 1 is a view with single selection; any other value is print mode, which allows
		// several documents.
		if(getTipoOp()==1) {
			this.setTitle(new String("Visualizza documenti scartati - "+baseName));
			this.setRiga("     E' possibile selezionare un documento per volta. ");
		}
		else { 
			this.setTitle(new String("Stampa documenti scartati - "+baseName));
			this.setRiga("    E' possibile selezionare pi\u00f9 di un documento.");
		}	
		this.setTitoloFinestra("Seleziona il documento scartato");
	}

    /**
     * Same rule as in the filter dialog, except that the file name is also passed to
     * GestoreClasse.
     */
    public boolean isFirstRecord(String pPrimoRecord, String pRecordElaborato)
    {
        gestoreClasse = new GestoreClasse(pPrimoRecord.substring(27, 32), "", getNomeFile());
        if (!gestoreClasse.getID().equals("XX"))
            return true;
        if (pRecordElaborato.substring(115, 121).equals("000001"))
            return true;
        return false;
    }

    /**
     * When the ID is not "XX", every record is last. Otherwise a record is last when columns
     * 115–120 equal columns 121–126, for example "000003" and "000003".
     */
    public boolean isLastRecord(String pPrimoRecord, String pRecordElaborato)
    {
        gestoreClasse = new GestoreClasse(pPrimoRecord.substring(27, 32), "");
        if (!gestoreClasse.getID().equals("XX"))
            return true;
        if (pRecordElaborato.substring(115, 121).equals(pRecordElaborato.substring(121, 127)))
            return true;
        return false;
    } 	
}
