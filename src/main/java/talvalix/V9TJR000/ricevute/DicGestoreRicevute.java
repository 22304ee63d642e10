/*
 * Shows and prints receipts for the current file by loading receipt layout classes by name and
 * calling them by reflection through ClassRunner. Each public method builds a GestoreClasse from
 * characters 27 to 31 of the first record, a receipt kind and the current file name, and uses it
 * to find the owner class to call. getTestoRicevuta collects the receipt text, header vectors,
 * pages and print flags, and passes them to the superclass through setSubHeader and setPrintPar.
 * controlloElaborazione and getTestoFinale then read the shared counters to report receipts that
 * could not be produced.
 */
package talvalix.V9TJR000.ricevute;

import java.io.File;
import java.util.Vector;

import talvalix.V9TJG000.generale.GenRicevute;
import talvalix.V9TJG000.generale.GestoreClasse;
import talvalix.V9TJU000.utility.ClassRunner;
import talvalix.V9TJU000.utility.DAttenzioneContinua;
import talvalix.V9TJU000.utility.LocalClassLoader;

public class DicGestoreRicevute extends GenRicevute implements java.awt.event.WindowListener {
  /**
   * Passed as an argument to every layout getTesto call. controlloElaborazione and getTestoFinale
   * read it afterwards.
   */
  private ContatoriRicevute counters = new ContatoriRicevute();
  private static String separator = File.separator;
  private DAttenzioneContinua attentionDialog = null;
  /**
   * Every ClassRunner in this class loads layout classes through this loader, which is rooted at
   * the working directory.
   */
  private LocalClassLoader classLoader = new LocalClassLoader(".");
  /**
   * Pages and headers from the most recent getTestoRicevuta call. They are handed to the
   * superclass at the end of that call.
   */
  private Vector pages = null;
  private Vector subHeader = null;
  private Vector printHeader = null;
  /**
   * These flags are only refreshed on the generic layout branch, so other layouts reuse the values
   * left by an earlier receipt.
   */
  private boolean printPage = true;
  private boolean printLine = true;
  private GestoreClasse receiptManager = null;
  /**
   * Only the two-String getTestoRicevuta sets these owner fields. The list overload uses locals,
   * so controlloElaborazione sees the owner from the last single-record call, or an empty string.
   */
  private String ownerRi = "";
  private String ownerRf = "";
  /**
   * When this is set through setNomeDelFile and is not empty, it takes precedence over the
   * superclass file name.
   */
  private String nomeFile = "";

/**
 * @param frame java.awt.Frame
 */
public DicGestoreRicevute(java.awt.Frame frame) {
	super(frame);
}

/**
 * Returns 0 to continue or -1 to stop. When any receipt failed, it shows an error dialog in view
 * mode (type 1) and returns -1. In print mode it shows a continue/cancel warning and returns -1
 * unless that dialog returns 1. In every case the counters are then replaced with a new instance,
 * so getTestoFinale must run before this method if it needs the counts.
 */
public int controlloElaborazione() {

  // 0  = OK
  // -1 = KO
  int risultato = 0;
  Object oggetto = null;

  // ci sono ricevute non elaborate
  if (counters.getRicevuteErrate() != 0) {
	String versione = "";

	// Failures here are ignored, so the version stays empty and the generic "install the new
	// version" message is used.
	try {
	  ClassRunner cr = new ClassRunner(classLoader, ownerRi, "getVersioneRicevutaFile");
	  cr.setNumArgConstructor(0);
	  oggetto = cr.createInstance();

	  cr.setNumberOfArguments(0);
	  versione = (String) cr.invokeMethod();
	} catch (Throwable t) {
	  // non fa nulla
	}

	// errore nella visualizzazione
	if (getTipoOp() == 1) {
	  getDErrore1().setTitle("Errore");
	  getDErrore1().cancellaRighe();

	  if (!versione.trim().equals("")) {
		// The version is read from index 2 onward, so it must be at least 5 characters long. For
		// example, "AB123" gives "1.2.3".
		getDErrore1().setRiga4("Bisogna installare la versione " + versione.substring(2, 3) + "." + versione.substring(3, 4) + "." + versione.substring(4) + " .");
	  } else {
		getDErrore1().setRiga4("Bisogna installare la nuova versione di Entratel.");
	  }

	  getDErrore1().setRiga1("La ricevuta non può essere visualizzata");
	  getDErrore1().setRiga2("né stampata con la versione corrente di");
	  getDErrore1().setRiga3("Entratel.                                              ");

	  centra(getDErrore1(), 120, 30);
	  getDErrore1().show();

	  risultato = -1;
	} else { // errore nella stampa
	  // Wording by counts: 3 selected and 1 failed gives "alcune"; 3 selected and 3 failed gives
	  // the plural "le ricevute"; 1 selected and 1 failed keeps the singular.
	  String ricevuta = "la  ricevuta  selezionata  ";

	  if (counters.getRicevuteSelezionate() > counters.getRicevuteErrate()) {
		ricevuta = "alcune ricevute selezionate ";
	  }

	  if ((counters.getRicevuteSelezionate() > 1) && (counters.getRicevuteErrate() == counters.getRicevuteSelezionate())) {
		ricevuta = "le  ricevute  selezionate  ";
	  }

	  // Called only for its side effect of creating attentionDialog on first use, since the lines
	  // below use the field directly.
	  getDAttenzioneContinua();
	  attentionDialog.cancellaRighe();
	  attentionDialog.setHelp(System.getProperty("user.dir") + separator + "help" + separator + "err_ricevute.html");
	  attentionDialog.setLabel12Text("Attenzione!    Non  è  stato  possibile produrre");
	  attentionDialog.setLabel13Text(ricevuta + "con la versione corrente ");
	  attentionDialog.setLabel14Text("di Entratel. ");

	  if (!versione.trim().equals("")) {
		attentionDialog.setLabel15Text("Bisogna installare la versione " + versione.substring(2, 3) + "." + versione.substring(3, 4) + "." + versione.substring(4) + " .");
	  } else {
		attentionDialog.setLabel15Text("Bisogna installare la nuova versione di Entratel.");
	  }

	  centra(attentionDialog, 120, 30);
	  attentionDialog.show();

	  // Any return value other than 1 cancels the operation.
	  if (attentionDialog.getRitorno() != 1) {
		risultato = -1;
	  }
	}
  }

  // ricreo un'istanza pulita dei contatori
  counters = new ContatoriRicevute();

  return risultato;
}

/**
 * Return the DAttenzioneContinua property value.
 * @return talvalix.V9TJU000.utility.DAttenzioneContinua
 */
private DAttenzioneContinua getDAttenzioneContinua() {
  // Created once and reused; the last dialog built is modal and parented to this dialog's parent
  // frame.
  if (attentionDialog == null) {
	try {
	  attentionDialog = new DAttenzioneContinua(new java.awt.Frame());

	  attentionDialog.setName("DAttenzioneContinua1");

	  attentionDialog = new DAttenzioneContinua((java.awt.Frame) this.getParent());
	  attentionDialog.setName("DAttenzioneContinua1");
	  attentionDialog.setModal(true);
	} catch (java.lang.Throwable e) {
	  handleException(e);
	}
  }

  return attentionDialog;
}

/**
 * Asks the layout class for the text describing one list element, picking the RI layout when the
 * element's character at index 17 is "R" and QI otherwise. If the reflective call fails, the stack
 * trace is printed and an empty string is returned.
 */
public String getDescrizioneElementoLista(String elemento) {
  Object oggetto = null;
  String descrizione = new String();
  String tipoRicevuta = "QI";

  // ricevuta di I o R in base al byte 18 del record
  if (elemento.substring(17, 18).equals("R")) {
	tipoRicevuta = "RI";
  }

  receiptManager = new GestoreClasse(getPrimoRecord().substring(27, 32), tipoRicevuta, nomeFileCorrente());

  String ownerRi = receiptManager.getOwner();

  try {
	ClassRunner cr = new ClassRunner(classLoader, ownerRi, "getDescrizioneElemento");
	cr.setNumArgConstructor(0);
	oggetto = cr.createInstance();
	cr.setNumberOfArguments(1);
	cr.addArgument(elemento);
	descrizione = (String) cr.invokeMethod();
  } catch (Throwable t) {
	t.printStackTrace();
  }

  return descrizione;
}

/**
 * Builds the list heading from the RI layout, passing it the same five-character key used to
 * choose the layout.
 */
public String getTestataLista() {
  Object oggetto = null;
  String pippo = new String();
  String testata = new String();
  String ownerRi = "";
  
  //GENERATORE
  receiptManager = new GestoreClasse(getPrimoRecord().substring(27, 32), "RI", nomeFileCorrente());
  ownerRi = receiptManager.getOwner();
  //FINE GENERATORE

  try {
	ClassRunner cr = new ClassRunner(classLoader, ownerRi, "getTestataLista");
	cr.setNumArgConstructor(0);
	oggetto = cr.createInstance();
	cr.setNumberOfArguments(1);
	cr.addArgument(getPrimoRecord().substring(27, 32));
	testata = (String) cr.invokeMethod();
  } catch (Throwable t) {
	t.printStackTrace();
  }

  return testata;
}

public String getTestoFinale() {
  String s = "";
  String parzialeri = "";
  String parzialefr = "";
  String totale = "";

  if (counters.getRicevuteErrate() > 0) {
	// Same singular, "some" or plural wording rules as in controlloElaborazione.
	String ricevuta = "la  ricevuta  selezionata  ";

	if (counters.getRicevuteSelezionate() > counters.getRicevuteErrate()) {
	  ricevuta = "alcune ricevute selezionate ";
	}

	if (counters.getRicevuteSelezionate() > 1 && counters.getRicevuteErrate() == counters.getRicevuteSelezionate()) {
	  ricevuta = "le  ricevute  selezionate  ";
	}

	// Returns an empty string when no receipt failed; otherwise it returns the warning text
	// followed by the selected, printed and failed totals.
	parzialeri = "\n                              ATTENZIONE !\n\n Non  e' stato possibile produrre  " + ricevuta + "in quanto\n la versione  dell'applicazione utilizzata non  è l'ultima disponibile.\n E'  necessario  effettuare  l'aggiornamento  del  software  relativo\n all'applicazione  \"Servizio telematico\".\n\n";
	parzialefr = "                    Totale ricevute selezionate   : " + counters.getRicevuteSelezionate() + "\n\n                    Totale ricevute stampate      : " + counters.getRicevuteStampate() + "\n\n                    Totale ricevute non elaborate : " + counters.getRicevuteErrate();

	s = parzialeri + parzialefr;
  }

  return s;
}

/**
 * The second argument is a record line, not a kind code: its character at index 17 selects RI or
 * QI. The method returns the text from getTesto and, as a side effect, refreshes the pages,
 * headers and print flags in this class and in the superclass.
 */
public String getTestoRicevuta(String record, String tipoRicevuta) {
  Object oggetto = null;
  String testo = "";
  String ownerF = "";
  ownerRi = new String();
  ownerRf = new String();
  
  //GENERATORE
  String layoutId = new String();
  String tipoRicev = "QI";
  if (tipoRicevuta.substring(17, 18).equals("R")) { // E" una riga di ricevuta = E" una ricevuta
	tipoRicev = "RI";
  }
  // A GestoreClasse for the chosen kind supplies the text owner and the layout ID. A second one,
  // built for "RF", supplies the owner used for pages and generic headers.
  receiptManager = new GestoreClasse(getPrimoRecord().substring(27, 32), tipoRicev, nomeFileCorrente());
  ownerRi = receiptManager.getOwner();
  layoutId = receiptManager.getID();
  receiptManager = new GestoreClasse(getPrimoRecord().substring(27, 32), "RF", nomeFileCorrente());
  ownerRf = receiptManager.getOwner();
  //FINE GENERATORE

  try {
	// si passa il vettore VOpzioni alla classe del layout
	if (getVOpzioni() != null) {
	  // Each ClassRunner call creates a new instance before invoking the method. Failures while
	  // passing the options are ignored.
	  ClassRunner cr = new ClassRunner(classLoader, ownerRi, "setVOpzioni");
	  cr.setNumArgConstructor(0);
	  oggetto = cr.createInstance();
	  cr.setNumberOfArguments(1);
	  cr.addArgument(getVOpzioni());
	  oggetto = cr.invokeMethod();
	}
  } catch (Throwable t) {
	// non fa nulla
  }

  try {
	ClassRunner cr = new ClassRunner(classLoader, ownerRi, "getTesto");
	cr.setNumArgConstructor(0);
	oggetto = cr.createInstance();

	cr.setNumberOfArguments(4);

	cr.addArgument(record);
	cr.addArgument(tipoRicevuta);
	cr.addArgument(counters);
	cr.addArgument(new Integer(getTipoOp()));

	testo = (String) cr.invokeMethod();

	// "98" and "99" set subHeader only for QI receipts. "XX" and "YY" wrap the single receipt
	// header string in a vector. Any other ID takes headers, print header and flags from the RF
	// owner.
	if (layoutId.equals("XX") || layoutId.equals("YY") || layoutId.equals("98") || layoutId.equals("99")) {
	  if (layoutId.equals("98") || layoutId.equals("99")) {
		if (tipoRicev.equals("QI")) {
		  cr = new ClassRunner(classLoader, ownerRi, "getHeader");
		  cr.setNumArgConstructor(0);
		  oggetto = cr.createInstance();
		  cr.setNumberOfArguments(1);
		  cr.addArgument(tipoRicev);
		  subHeader = new Vector();
		  subHeader = (Vector) cr.invokeMethod();
		}
	  } else {
		cr = new ClassRunner(classLoader, ownerRi, "getHeaderRicevuta");
		cr.setNumArgConstructor(0);
		oggetto = cr.createInstance();

		cr.setNumberOfArguments(0);

		subHeader = new Vector();
		subHeader.addElement((String) cr.invokeMethod());
	  }
	} else {
	  // prendo l'header dal layout
	  cr = new ClassRunner(classLoader, ownerRf, "getHeader");
	  cr.setNumArgConstructor(0);
	  oggetto = cr.createInstance();
	  cr.setNumberOfArguments(1);
	  cr.addArgument("RI");
	  subHeader = (Vector) cr.invokeMethod();

	  // prendo l'header di stampa
	  cr = new ClassRunner(classLoader, ownerRf, "getPrintHeader");
	  cr.setNumArgConstructor(0);
	  oggetto = cr.createInstance();
	  cr.setNumberOfArguments(0);
	  printHeader = (Vector) cr.invokeMethod();

	  // recupero il printPage
	  cr = new ClassRunner(classLoader, ownerRf, "getPrintPage");
	  cr.setNumArgConstructor(0);
	  oggetto = cr.createInstance();
	  cr.setNumberOfArguments(0);
	  printPage = ((Boolean) cr.invokeMethod()).booleanValue();

	  // recupero il printLine
	  cr = new ClassRunner(classLoader, ownerRf, "getPrintLine");
	  cr.setNumArgConstructor(0);
	  oggetto = cr.createInstance();
	  cr.setNumberOfArguments(0);
	  printLine = ((Boolean) cr.invokeMethod()).booleanValue();
	}

	// Pages always come from the RF owner, asked for the "RI" kind, whichever branch ran above.
	cr = new ClassRunner(classLoader, ownerRf, "getPagine");
	cr.setNumArgConstructor(0);
	oggetto = cr.createInstance();
	cr.setNumberOfArguments(1);
	cr.addArgument("RI");
	pages = (Vector) cr.invokeMethod();

	setSubHeader(pages, subHeader);
	setPrintPar(printHeader, printPage, printLine);
  } catch (Throwable t) {
	t.printStackTrace();
	// On any failure, the superclass still receives an empty page list and null headers, with the
	// print flags kept from before.
	pages = new Vector();
	subHeader = null;
	printHeader = null;
	setSubHeader(pages, subHeader);
	setPrintPar(printHeader, printPage, printLine);
  }

  return testo;
}

/**
 * Concatenates the getTesto output for every entry of vListaRicevute, each paired with the same
 * element. Only "XX" and "YY" get the receipt header; "98" and "99" fall into the generic RF
 * branch. A failure only prints the stack trace and leaves the earlier pages and headers in place.
 */
public String getTestoRicevuta(String elemento, java.util.Vector vListaRicevute) {
  Object oggetto = null;
  String testo = "";
  String ownerRi = new String();
  String ownerF = new String();

  String layoutId = new String();
  String tipoRicevuta = new String();

  int i = 0;
  
  //GENERATORE
  receiptManager = new GestoreClasse(getPrimoRecord().substring(27, 32), "RI", nomeFileCorrente());
  ownerRi = receiptManager.getOwner();
  layoutId = receiptManager.getID();
  
  receiptManager = new GestoreClasse(getPrimoRecord().substring(27, 32), "RF", nomeFileCorrente());
  ownerF = receiptManager.getOwner();
  //FINE GENERATORE

  try {
	// si passa il vettore VOpzioni alla classe del layout
	if (getVOpzioni() != null) {
	  ClassRunner cr = new ClassRunner(classLoader, ownerRi, "setVOpzioni");
	  cr.setNumArgConstructor(0);
	  oggetto = cr.createInstance();
	  cr.setNumberOfArguments(1);

	  cr.addArgument(getVOpzioni());

	  oggetto = cr.invokeMethod();
	}
  } catch (Throwable t) {
	// non fa nulla
  }

  try {
	System.out.println("tipoRicevuta: " + layoutId);

	for (i = 0; i < vListaRicevute.size(); i++) {
	  ClassRunner cr = new ClassRunner(classLoader, ownerRi, "getTesto");
	  cr.setNumArgConstructor(0);
	  oggetto = cr.createInstance();
	  cr.setNumberOfArguments(4);

	  cr.addArgument(elemento);
	  cr.addArgument(vListaRicevute.elementAt(i));
	  cr.addArgument(counters);
	  cr.addArgument(new Integer(getTipoOp()));

	  testo = testo + (String) cr.invokeMethod();
	}

	if (layoutId.equals("XX") || layoutId.equals("YY")) {
	  ClassRunner cr = new ClassRunner(classLoader, ownerRi, "getHeaderRicevuta");
	  cr.setNumArgConstructor(0);
	  oggetto = cr.createInstance();

	  cr.setNumberOfArguments(0);

	  subHeader = new Vector();
	  subHeader.addElement((String) cr.invokeMethod());
	} else {
	  // prendo l'header dal layout
	  ClassRunner cr = new ClassRunner(classLoader, ownerF, "getHeader");
	  cr.setNumArgConstructor(0);
	  oggetto = cr.createInstance();
	  cr.setNumberOfArguments(1);
	  cr.addArgument("RI");
	  subHeader = (Vector) cr.invokeMethod();

	  // prendo l'header di stampa
	  cr = new ClassRunner(classLoader, ownerF, "getPrintHeader");
	  cr.setNumArgConstructor(0);
	  oggetto = cr.createInstance();
	  cr.setNumberOfArguments(0);
	  printHeader = (Vector) cr.invokeMethod();

	  // recupero il printPage
	  cr = new ClassRunner(classLoader, ownerF, "getPrintPage");
	  cr.setNumArgConstructor(0);
	  oggetto = cr.createInstance();
	  cr.setNumberOfArguments(0);
	  printPage = ((Boolean) cr.invokeMethod()).booleanValue();

	  // recupero il printLine
	  cr = new ClassRunner(classLoader, ownerF, "getPrintLine");
	  cr.setNumArgConstructor(0);
	  oggetto = cr.createInstance();
	  cr.setNumberOfArguments(0);
	  printLine = ((Boolean) cr.invokeMethod()).booleanValue();
	}

	ClassRunner cr = new ClassRunner(classLoader, ownerF, "getPagine");
	cr.setNumArgConstructor(0);
	oggetto = cr.createInstance();
	cr.setNumberOfArguments(1);
	cr.addArgument("RI");
	pages = (Vector) cr.invokeMethod();

	setSubHeader(pages, subHeader);
	setPrintPar(printHeader, printPage, printLine);
  } catch (Throwable t) {
	t.printStackTrace();
  }

  return testo;
}

/**
 * Called whenever the part throws an exception.
 * @param exception Throwable
 */
private void handleException(Throwable exception) {}

public void impostazioniDescrizioni() {
  String path = getTitoloNomeFile();
  String nomePath = separator;

  // Keeps the text after the last path separator. With no separator, lastIndexOf returns -1, so
  // the whole path is kept; for example, "dir/a.rel" gives "a.rel" where the separator is "/".
  String nomeDelFile = new String(path.substring(path.lastIndexOf(nomePath) + 1));

  if (getTipoOp() == 1) {
	this.setTitle("Visualizza ricevute documenti - " + nomeDelFile);
	setRiga("     E' possibile selezionare una ricevuta per volta. ");
  } else {
	this.setTitle("Stampa ricevute documenti - " + nomeDelFile);
	setRiga("    E' possibile selezionare più di una ricevuta.");
  }
  this.setTitoloFinestra("Seleziona la ricevuta");
}

/**
 * Layouts other than "XX" and "YY" treat every record as a first record. For those two, the record
 * is first when the six characters at 115 to 120 are "000001". The string must be at least 121
 * characters long.
 */
public boolean isFirstRecord(String elemento, String ricevuta) {
  receiptManager = new GestoreClasse(elemento.substring(27, 32), "", nomeFileCorrente());

  if (!receiptManager.getID().equals("XX") && !receiptManager.getID().equals("YY")) {
	return true;
  }

  if (ricevuta.substring(115, 121).equals("000001")) {
	return true;
  }

  return false;
}

public boolean isLastRecord(String elemento, String ricevuta) {
  receiptManager = new GestoreClasse(elemento.substring(27, 32), "", nomeFileCorrente());

  if (!receiptManager.getID().equals("XX") && !receiptManager.getID().equals("YY")) {
	return true;
  }

  // The record is last when the six characters at 115 to 120 equal those at 121 to 126, for
  // example "000003" and "000003". This needs at least 127 characters.
  if (ricevuta.substring(115, 121).equals(ricevuta.substring(121, 127))) {
	return true;
  }

  return false;
}

public void setNomeDelFile(String nomeDelFile) {
  this.nomeFile = nomeDelFile;
}

private String nomeFileCorrente() {
  // Falls back to getNomeFile() when no name was set or the name is null or empty.
  return (nomeFile == null || nomeFile.equals("")) ? getNomeFile() : nomeFile;
}
}
