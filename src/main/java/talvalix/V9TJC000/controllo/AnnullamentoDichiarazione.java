/*
 * Collects cancellation requests in a modal dialog and writes them all as one fixed-width text
 * file. setHead takes the header vector, clears any pending requests and fills the document-type
 * choice, either with the single type fixed in the prefix or from tipodic.txt. Each Aggiungi
 * checks the four inputs, then appends a four-element vector to righe and a line to the visible
 * list, so both keep the same order. OK passes righe, with a header holding only the tax code, to
 * TracciatoTipoRichiestaG and saves what it returns. One DErrore dialog shows both the error
 * messages and the final confirmation.
 */
package talvalix.V9TJC000.controllo;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.Vector;

import talvalix.V9TJU000.utility.DErrore;
import talvalix.V9TJU000.utility.Userinfo;

/**
 * Richiesta di annullamento: raccoglie le richieste (protocollo del file, progressivo del
 * documento, codice fiscale del contribuente, tipo documento) e scrive il file con i record A, B
 * e Z di TracciatoTipoRichiestaG in Userinfo.getDocControllati() + nome file + ".txt".
 * TipoRichiesta lo imposta con setHead (per riflessione) e lo mostra.
 */
public class AnnullamentoDichiarazione extends Dialog implements ActionListener {
	private String codiceFiscale = "";
	private String nomeFile = "";
	/**
	 * Kept untrimmed from setHead. Its first five characters go into the label, characters 4-5
	 * choose the year in tipodic.txt, and the text after the first dash is the fixed document
	 * type.
	 */
	private String prefisso = "";
	/**
	 * Pending requests, each a Vector of protocol, tax code, padded progressive (empty when left
	 * blank) and the selected choice text. setHead replaces it, and its order matches
	 * richiesteList.
	 */
	private Vector righe = new Vector();
	private Label descrizioneLabel = null;
	private TextField protocolloField = null;
	private TextField progressivoField = null;
	private TextField codiceFiscaleField = null;
	private Choice tipoDocumentoChoice = null;
	private List richiesteList = null;
	private Button aggiungiButton = null;
	private Button okButton = null;
	private Button annullaButton = null;
	private DErrore errorDialog = null;

	public AnnullamentoDichiarazione(Frame frame) {
		super(frame);
		initialize();
	}

	/**
	 * @param testata [codice fiscale, nome file, descrizione, prefisso] come li prepara TipoRichiesta;
	 *     il prefisso e' il codice fornitura (5 caratteri), un trattino e l'eventuale tipo documento
	 *     fisso ("ANN15-", "ANNAA-F24A0").
	 * @param tipo la lettera (A..E) del tipo di richiesta, che qui non cambia il tracciato
	 * @return true se il dialogo e' pronto per essere mostrato
	 */
	public boolean setHead(Vector testata, String tipo) {
		// Any failure is caught and reported as false. Examples are a header with fewer than four
		// elements or a prefix shorter than five characters.
		try {
			codiceFiscale = ((String) testata.elementAt(0)).trim();
			nomeFile = ((String) testata.elementAt(1)).trim();
			prefisso = (String) testata.elementAt(3);
			// Reopening with a new header discards the requests gathered under the previous one,
			// in the data and in the list.
			righe = new Vector();
			getRichiesteList().removeAll();
			setTitle("Annulla - " + ((String) testata.elementAt(2)).trim());
			getDescrizioneLabel().setText(" Richieste di annullamento " + prefisso.substring(0, 5)
					+ " - " + ((String) testata.elementAt(2)).trim());
			caricaTipiDocumento();
			return true;
		} catch (Throwable e) {
			handleException(e);
			return false;
		}
	}

	/**
	 * Tipi documento: quello fisso del prefisso, altrimenti le righe di tipodic.txt annullabili
	 * (colonna 14 non vuota) del solo anno del codice fornitura quando questo e' numerico.
	 */
	private void caricaTipiDocumento() {
		getTipoDocumentoChoice().removeAll();
		// Takes the text after the first dash: "ANNAA-F24A0" gives "F24A0", while "ANN15-" gives
		// "" and falls through to the file. A prefix with no dash has indexOf -1, so the whole
		// prefix becomes the fixed type.
		String fisso = prefisso.substring(prefisso.indexOf("-") + 1).trim();
		if (!fisso.equals("")) {
			getTipoDocumentoChoice().add(fisso);
			return;
		}
		// Characters 4-5 of the supply code. "ANN15-" gives "15", which filters by year. "ANNAA-"
		// gives "AA", whose first character is not a digit, so lines of every year are kept.
		String anno = prefisso.substring(3, 5);
		try {
			// The name is relative, so the file is read from the working directory. If it cannot
			// be opened, the choice stays empty and aggiungiRichiesta later refuses with the
			// type-not-set error.
			BufferedReader in = new BufferedReader(new FileReader("tipodic.txt"));
			String linea;
			while ((linea = in.readLine()) != null) {
				// Skips lines that are too short, lines with a blank 14th column (not cancellable)
				// and lines that are ANN codes themselves.
				if (linea.length() < 14 || linea.substring(13, 14).equals(" ") || linea.startsWith("ANN"))
					continue;
				if (Character.isDigit(anno.charAt(0)) && !linea.substring(3, 5).equals(anno))
					continue;
				// The description spans columns 15 to 70 at most. The item shown is the
				// five-character code, followed by " - " and the description when that is not
				// blank.
				String descrizione = linea.substring(14, Math.min(linea.length(), 70)).trim();
				getTipoDocumentoChoice().add(linea.substring(0, 5) + (descrizione.equals("") ? "" : " - " + descrizione));
			}
			in.close();
		} catch (Throwable e) {
			handleException(e);
		}
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == getAggiungiButton())
			aggiungiRichiesta();
		if (e.getSource() == getOkButton())
			scriviFile();
		if (e.getSource() == getAnnullaButton())
			dispose();
	}

	/**
	 * Aggiunge la richiesta dei campi; le larghezze fisse del record B vogliono 17 cifre di
	 * protocollo, al piu' 6 di progressivo (vuoto = 000001) e un codice fiscale di 16 o 11 caratteri.
	 */
	boolean aggiungiRichiesta() {
		String protocollo = getProtocolloField().getText().trim();
		String progressivo = getProgressivoField().getText().trim();
		String cf = getCodiceFiscaleField().getText().trim().toUpperCase();
		// Checks run in this order and stop at the first failure, leaving the fields as typed so
		// they can be corrected.
		if (protocollo.length() != 17 || !soloCifre(protocollo)) {
			mostraErrore("Il protocollo del file deve essere", "composto da 17 cifre.");
			return false;
		}
		// An empty progressive passes, because its length is 0 and soloCifre returns true for an
		// empty string.
		if (progressivo.length() > 6 || !soloCifre(progressivo)) {
			mostraErrore("Il progressivo del documento deve", "essere composto da 1 a 6 cifre.");
			return false;
		}
		// Only the length is checked, after upper-casing; 16 and 11 are the two accepted widths.
		if (cf.length() != 16 && cf.length() != 11) {
			mostraErrore("Il codice fiscale del contribuente deve", "essere di 16 o 11 caratteri.");
			return false;
		}
		if (getTipoDocumentoChoice().getSelectedItem() == null) {
			mostraErrore("Il tipo documento non risulta", "impostato.");
			return false;
		}
		// Left-pads to six digits: for "42", "000000".substring(2) gives "0000", so the result is
		// "000042". An empty value stays empty in the row and is only displayed as 000001.
		if (!progressivo.equals(""))
			progressivo = "000000".substring(progressivo.length()) + progressivo;
		Vector riga = new Vector();
		riga.addElement(protocollo);
		riga.addElement(cf);
		riga.addElement(progressivo);
		// The full choice text is stored, description included, for TracciatoTipoRichiestaG.
		riga.addElement(getTipoDocumentoChoice().getSelectedItem());
		righe.addElement(riga);
		getRichiesteList().add(protocollo + "  " + (progressivo.equals("") ? "000001" : progressivo) + "  " + cf
				+ "  " + getTipoDocumentoChoice().getSelectedItem());
		// Only the text fields are cleared, so the document type stays selected for the next
		// request.
		getProtocolloField().setText("");
		getProgressivoField().setText("");
		getCodiceFiscaleField().setText("");
		return true;
	}

	/**
	 * Scrive il file delle richieste; una richiesta compilata e non ancora aggiunta viene aggiunta.
	 */
	boolean scriviFile() {
		// Text left in the protocol field counts as an unsaved request. If it fails validation,
		// the error has already been shown and nothing is written.
		if (!getProtocolloField().getText().trim().equals("") && !aggiungiRichiesta())
			return false;
		if (righe.size() == 0) {
			mostraErrore("Inserire almeno una richiesta", "di annullamento.");
			return false;
		}
		// The header given to the record layout carries only the requester's tax code.
		Vector testata = new Vector();
		testata.addElement(codiceFiscale);
		String tracciato = new TracciatoTipoRichiestaG(prefisso).doTracciatoTipoRichiesta(testata, righe);
		String percorso = Userinfo.getDocControllati() + nomeFile + ".txt";
		// An empty layout string means TracciatoTipoRichiestaG could not build the records.
		if (tracciato.equals("")) {
			mostraErrore("Errore nella preparazione delle", "richieste di annullamento.");
			return false;
		}
		try {
			// Any existing file with the same name is overwritten. ISO-8859-1 writes one byte per
			// character, so the fixed-width records keep their widths.
			FileOutputStream out = new FileOutputStream(percorso);
			out.write(tracciato.getBytes("ISO-8859-1"));
			out.close();
		} catch (Throwable e) {
			mostraErrore("Errore nella scrittura del file:", percorso);
			return false;
		}
		// The error dialog is reused as the success message, with this dialog's title.
		getErrorDialog().setTitle(getTitle());
		getErrorDialog().cancellaRighe();
		getErrorDialog().setRiga1("E' stato creato il file:");
		getErrorDialog().setRiga2(percorso);
		getErrorDialog().setRiga3("con " + righe.size() + (righe.size() == 1 ? " richiesta" : " richieste") + " di annullamento.");
		// Disposing first means this dialog is already closed by the time the modal confirmation
		// appears.
		dispose();
		getErrorDialog().show();
		return true;
	}

	private boolean soloCifre(String s) {
		for (int i = 0; i < s.length(); i++)
			if (!Character.isDigit(s.charAt(i)))
				return false;
		return true;
	}

	/**
	 * Line one is left empty after cancellaRighe, and the message goes on lines two and three.
	 */
	private void mostraErrore(String riga2, String riga3) {
		getErrorDialog().setTitle("Errore");
		getErrorDialog().cancellaRighe();
		getErrorDialog().setRiga2(riga2);
		getErrorDialog().setRiga3(riga3);
		getErrorDialog().show();
	}

	/**
	 * Only prints the stack trace to standard output; each caller decides what happens next.
	 */
	private void handleException(Throwable e) {
		e.printStackTrace(System.out);
	}

	/**
	 * Builds the layout once, from the constructor. The grid of label and field pairs sits under
	 * the description label, the request list fills the centre, and OK and Annulla sit at the
	 * bottom right.
	 */
	private void initialize() {
		setName("AnnullamentoDichiarazione");
		setModal(true);
		setLayout(new BorderLayout());
		setBackground(Color.lightGray);
		setSize(620, 420);
		Panel campi = new Panel(new GridLayout(5, 2));
		campi.add(new Label(" Protocollo del file (17 cifre)"));
		campi.add(getProtocolloField());
		campi.add(new Label(" Progressivo del documento"));
		campi.add(getProgressivoField());
		campi.add(new Label(" Codice fiscale del contribuente"));
		campi.add(getCodiceFiscaleField());
		campi.add(new Label(" Tipo documento"));
		campi.add(getTipoDocumentoChoice());
		campi.add(new Label(""));
		campi.add(getAggiungiButton());
		Panel nord = new Panel(new BorderLayout());
		nord.add(getDescrizioneLabel(), BorderLayout.NORTH);
		nord.add(campi, BorderLayout.CENTER);
		Panel bottoni = new Panel(new FlowLayout(FlowLayout.RIGHT));
		bottoni.add(getOkButton());
		bottoni.add(getAnnullaButton());
		add(nord, BorderLayout.NORTH);
		add(getRichiesteList(), BorderLayout.CENTER);
		add(bottoni, BorderLayout.SOUTH);
		getAggiungiButton().addActionListener(this);
		getOkButton().addActionListener(this);
		getAnnullaButton().addActionListener(this);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});
	}

	private Label getDescrizioneLabel() {
		if (descrizioneLabel == null)
			descrizioneLabel = new Label();
		return descrizioneLabel;
	}

	TextField getProtocolloField() {
		if (protocolloField == null)
			protocolloField = new TextField(17);
		return protocolloField;
	}

	TextField getProgressivoField() {
		if (progressivoField == null)
			progressivoField = new TextField(6);
		return progressivoField;
	}

	TextField getCodiceFiscaleField() {
		if (codiceFiscaleField == null)
			codiceFiscaleField = new TextField(16);
		return codiceFiscaleField;
	}

	Choice getTipoDocumentoChoice() {
		if (tipoDocumentoChoice == null)
			tipoDocumentoChoice = new Choice();
		return tipoDocumentoChoice;
	}

	private List getRichiesteList() {
		if (richiesteList == null) {
			richiesteList = new List();
			richiesteList.setBackground(Color.white);
		}
		return richiesteList;
	}

	Button getAggiungiButton() {
		if (aggiungiButton == null)
			aggiungiButton = new Button("Aggiungi");
		return aggiungiButton;
	}

	Button getOkButton() {
		if (okButton == null)
			okButton = new Button("    OK    ");
		return okButton;
	}

	Button getAnnullaButton() {
		if (annullaButton == null)
			annullaButton = new Button(" Annulla ");
		return annullaButton;
	}

	/**
	 * Created on first use with the owner as parent. The cast needs the parent to be a Frame,
	 * which the only constructor guarantees.
	 */
	DErrore getErrorDialog() {
		if (errorDialog == null) {
			errorDialog = new DErrore((Frame) getParent());
			errorDialog.setModal(true);
		}
		return errorDialog;
	}
}
