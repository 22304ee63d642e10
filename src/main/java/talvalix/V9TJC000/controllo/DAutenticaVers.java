/*
 * Gathers the bank coordinates tied to a record file. A modal AWT dialog lists the amounts found
 * in fixed-width records and accepts either the BBAN parts (ABI, CAB, account number, CIN) or a
 * 27-character IBAN. It validates them through Check_Cin or CTRL_IBAN and asks for confirmation in
 * a second modal dialog. A caller sets file name, document type and title, calls show(), which
 * blocks while modal, then reads getRitorno(). The confirmation's OK runs doOK, which writes the
 * coordinates into the same file at fixed byte offsets; cinChecked, ibanChecked and cinStatus, set
 * during validation, decide what is written and displayed.
 */
package talvalix.V9TJC000.controllo;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

import talvalix.V9TJU000.utility.CTRL_IBAN;
import talvalix.V9TJU000.utility.Check_Cin;
import talvalix.V9TJU000.utility.CostantiGlobali;
import talvalix.V9TJU000.utility.DAttenzioneContinua;
import talvalix.V9TJU000.utility.DErrore;
import talvalix.V9TJU000.utility.DErroreTesto;
import talvalix.V9TJU000.utility.FVisual;
import talvalix.V9TJU000.utility.Help;
import talvalix.V9TJU000.utility.Img;
import talvalix.V9TJU000.utility.LogError;
import talvalix.V9TJU000.utility.ValidaLunghezza;

/**
 * Acts as its own ActionListener and WindowListener for its buttons and for both of its windows,
 * and tells events apart only by comparing the source with the cached components. Two windows
 * cooperate: this dialog for input and dialog11 for confirmation, plus lazily created error,
 * warning and details windows. Components come into existence on first use through their getters,
 * so code should go through the getters rather than read the fields directly.
 */
public class DAutenticaVers extends Dialog implements ActionListener, WindowListener
{
	/**
	 * Buttons of the input dialog; okButton2 and cancelButton2 belong to dialog11, and
	 * actionPerformed distinguishes the two sets only by object identity.
	 */
	private Button okButton = null;
	private Button cancelButton = null;
	/**
	 * Four-line modal error box reused by every validation message; each use in this class first
	 * clears it with cancellaRighe so lines from a previous message cannot linger.
	 */
	private DErrore errorDialog = null;
	private DAttenzioneContinua attentionDialog = null;
	/**
	 * Separator used to build the help page paths under user.dir and the image paths.
	 */
	String FS = File.separator;
	private Panel buttonPanel = null;
	private FlowLayout unusedLayout = null;
	private Button helpButton = null;
	private Label spacerLabel = null;
	
	/**
	 * Reset to 0 before every IBAN or CIN check and set to 2 only when the CIN warning dialog
	 * returns 1; prepareAuthentication writes it into the file as a single character and
	 * showDetails adds a warning block when it is 2.
	 */
	private int cinStatus = 0;


	private Panel contentPanel = null;
	private Panel footerPanel = null;
	private GridLayout unusedGridLayout = null;
	private Label abiLabel = null;
	private Label cabLabel = null;
	private Label cinLabel = null;
	private Label accountLabel = null;
	private Panel bankLabelPanel = null;
	private FlowLayout bankLabelLayout = null;
	private Panel abiLabelPanel = null;
	private FlowLayout abiLabelLayout = null;
	private Panel cabLabelPanel = null;
	private FlowLayout cabLabelLayout = null;
	private Panel infoPanel = null;
	private GridLayout infoLayout = null;
	private Panel centerPanel = null;
	private GridLayout centerLayout = null;
	private Panel cabInputPanel = null;
	private FlowLayout cabInputLayout = null;
	private Panel abiInputPanel = null;
	private FlowLayout unusedLayout2 = null;
	private Panel accountInputPanel = null;
	private Panel cinInputPanel = null;
	private FlowLayout cinInputLayout = null;
	private FlowLayout unusedLayout3 = null;
	private Panel accountPanel = null;
	private FlowLayout unusedLayout4 = null;
	private TextField abiField = null;
	private TextField cabField = null;
	private TextField cinField = null;
	private TextField accountField = null;

	/**
	 * Free-text error box for the checker messages and for write failures in
	 * prepareAuthentication.
	 */
	private DErroreTesto errorTextDialog=null;

	private Button helpButton2 = null;
	private Button okButton2 = null;
	private Button cancelButton2 = null;
	/**
	 * Confirmation dialog built once by getDialog11 and reused for every confirmation; it holds
	 * the button bar, the info image and the message panel.
	 */
	private Dialog dialog11 = null;
	private Label spacerLabel2 = null;
	private Panel buttonsPanel = null;
	private FlowLayout unusedLayout5 = null;
	private Panel contentsPanel = null;
	private GridLayout unusedGridLayout2 = null;
	private Label messageLabel1 = null;
	private Label messageLabel2 = null;
	private Label messageLabel3 = null;
	private Label messageLabel4 = null;
	private Label messageLabel5 = null;
	private Label messageLabel6 = null;
	private Label messageLabel7 = null;
	private Label messageLabel8 = null;
	private Label messageLabel9 = null;
	private Label messageLabel10 = null;
	private Label messageLabel11 = null;
	/**
	 * Path of the record file: show() reads it through leggiFileVers, and the three write methods
	 * overwrite bytes of it in place, so setNomeFile must run before show().
	 */
	private String fileName = "";
	private String titleText = "";
	/**
	 * Its prefix picks the entry mode in show(): FTR or FR force IBAN entry, LOC, SUC or F24 force
	 * BBAN entry.
	 */
	private String documentType = "";
	/**
	 * Outcome read through getRitorno: 0 while the dialog is open, 1 after a successful write, 2
	 * after the input dialog's cancel, 3 after a window close or a failed write.
	 */
	private int returnCode = 0;
	private Img infoImage = null;
	private Label titleLabel = null;
	private Panel dialogPanel = null;
	/**
	 * Parallel lists filled by leggiFileVers: entry i of codes, amounts and dates comes from the
	 * same record, which is why they are always cleared and appended together.
	 */
	private Vector codes = new Vector();
	private Vector amounts = new Vector();
	private Vector dates = new Vector();
	private Button detailsButton = null;
	/**
	 * Full-text window opened by the Dettagli button of dialog11.
	 */
	private FVisual visualDialog = null;
	private Label listTitleLabel = null;
	private Label instructionLabel = null;
	private Label instructionLabel2 = null;
	private Panel gapPanel = null;
	private FlowLayout gapLayout = null;
	private Panel bottomGapPanel = null;
	private FlowLayout bottomGapLayout = null;
	private Panel contentLabelsPanel = null;
	private GridLayout unusedGridLayout3 = null;
	private Panel textAreaPanel = null;
	private Panel listPanel = null;
	private GridLayout listLayout = null;
	private Panel textPanel = null;
	private TextArea textArea = null;
	private String flagSaldo=" ";

	/**
	 * Last text handed to the file writers: the 23-character BBAN string or the upper-cased IBAN.
	 * Cleared at the start of each prepareAuthentication call and exposed by getDatiVersamenti.
	 */
	private String datiVersamenti="";
	private Panel mainPanel = null;
	private Panel boldPanel = null;
	private FlowLayout boldLayout = null;
	private Panel ibanInputPanel = null;
	private FlowLayout ibanInputLayout = null;
	private Panel emptyPanel = null;

	private FlowLayout emptyLayout = null;
	private Panel ibanPanel = null;
	private FlowLayout ibanLayout = null;
	private TextField ibanField=null;
	/**
	 * At most one of these two flags is true after checkVersamenti, which clears both and then
	 * runs one validator; prepareAuthentication, showConfirmMessage and showDetails choose between
	 * BBAN and IBAN output from them.
	 */
	private boolean cinChecked=false;
	private boolean ibanChecked=false;
	/**
	 * Shared by the BBAN and IBAN checkboxes so they behave as radio buttons; validation itself
	 * looks at which checkbox is enabled, not which is ticked.
	 */
	private CheckboxGroup checkboxGroup = null;
	private Label boldLabel = null;

	private Label boldLabel2 = null;
	private Panel bbanPanel = null;
	private FlowLayout bbanLayout = null;
	private Panel boldPanel2 = null;

	private FlowLayout boldLayout2 = null;
	private Checkbox bbanCheckbox = null;

	private Checkbox ibanCheckbox = null;
	private Label emptyLabel = null;
	private Label emptyLabel2 = null;
	private Label emptyLabel3 = null;

	private Label emptyLabel4 = null;

/**
 * Only this constructor builds the layout and registers the listeners through initComponents; the
 * other three just pass owner, title or modality to Dialog and leave the dialog without
 * components.
 */
public DAutenticaVers(Frame owner) {
	super(owner);
	initComponents();
}
public DAutenticaVers(Frame owner, String title) {
	super(owner, title);
}
public DAutenticaVers(Frame owner, String title, boolean modal) {
	super(owner, title, modal);
}
public DAutenticaVers(Frame owner, boolean modal) {
	super(owner, modal);
}
/**
 * Each test is a separate if, so a source matching several branches runs them all in order. The
 * second cancel button matches two: handleDialogCancel disposes dialog11, then handleShowAction
 * calls show(), which clears the fields and reopens this input dialog. Both help buttons lead to
 * the same showHelp page.
 */
public void actionPerformed(ActionEvent e) {
	if (e.getSource() == DAutenticaVers.this.getHelpButton()) 
		handleHelpButtonAction(e);
	if (e.getSource() == DAutenticaVers.this.getOkButton()) 
		handleConfirmAction(e);
	if (e.getSource() == DAutenticaVers.this.getHelpButton2()) 
		handleHelpAction(e);
	if (e.getSource() == DAutenticaVers.this.getCancelButton2()) 
		handleDialogCancel(e);
	if (e.getSource() == DAutenticaVers.this.getCancelButton2()) 
		handleShowAction(e);
	if (e.getSource() == DAutenticaVers.this.getCancelButton()) 
		handleCancelAction(e);
	if (e.getSource() == DAutenticaVers.this.getOkButton2()) 
		handleOkAction(e);
	if (e.getSource() == DAutenticaVers.this.getDetailsButton()) 
		handleDetailsAction(e);
};
/**
   * Description: used to center a component
   * @param c
   * @param x
   * @param y
   */
    private void centerComponent(Component c, int x, int y) {
        // Shrinks the height before centring: to 85% when CostantiGlobali.tipoBrowser is 1,
        // otherwise by the fraction CostantiGlobali.riduzione. Example on a 1024x768 screen with
        // tipoBrowser 1, a 538x497 component and offsets 80,10: height (int)(497*0.85) = 422, x =
        // (1024-538)/2+80 = 323, y = (768-422)/2+10 = 183.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension windowSize = null;
		windowSize = c.getSize();


		if (CostantiGlobali.tipoBrowser==1){


			windowSize.height = (int) ((double)windowSize.height * 0.85);
		}else{
			// Example: with riduzione 0.1, a height of 497 becomes (int)(497*0.9) = 447.
			windowSize.height = (int) ((double)windowSize.height * ( (1-CostantiGlobali.riduzione)));
		}


		c.setSize(windowSize.width,windowSize.height);
        c.setLocation(((screenSize.width - windowSize.width) / 2)+ x, ((screenSize.height - windowSize.height) / 2)+ y);
    }
/**
 * Handlers like this one route an event to its action and catch every Throwable into
 * handleException, so a failure is printed to standard output and never propagates into the AWT
 * event dispatch thread.
 */
private void handleMainClose(WindowEvent e) {
	try{

		doClose();
	}
	catch(Throwable exception)
	{
		handleException(exception);}
};
/**
 * The input dialog's OK only validates and, on success, opens the confirmation; nothing reaches
 * the file until dialog11's OK runs doOK.
 */
private void handleConfirmAction(ActionEvent e) {
	try{

		checkVersamenti();
	} catch (Throwable exception){
		handleException(exception);}
};
private void handleHelpAction(ActionEvent e) {
	try{

		showHelp();

	} catch (Throwable exception){
		handleException(exception);}
};
private void handleHelpButtonAction(ActionEvent e) {
	try{

		showHelp();

	} catch (Throwable exception){
		handleException(exception);}
};
private void handleDialogClose(WindowEvent e) {
	try{

		doClose();
	}catch (Throwable exception)
	{handleException(exception);}
};
private void handleCancelAction(ActionEvent e) {
	try{

		doAnnulla();
	}
	catch (Throwable exception)
	{handleException(exception);}
};
private void handleOkAction(ActionEvent e) {
	try{

		doOK();
	}catch (Throwable exception)
	{handleException(exception);}
};
private void handleDetailsAction(ActionEvent e) {
	try{

		showDetails();
	}
	catch (Throwable exception)
	{handleException(exception);}
};
/**
 * Calls the overridden show(), which resets every input and re-reads the file before this dialog
 * is displayed again.
 */
private void handleShowAction(ActionEvent e) {
	try{

		show();
	}
	catch (Throwable exception)
	{handleException(exception);}
};
/**
 * dispose releases dialog11's native resources but getDialog11 keeps returning the same object,
 * which AWT allows to be shown again later.
 */
private void handleDialogCancel(ActionEvent e) {
	try{

		getDialog11().dispose();
	} catch (Throwable exception){
		handleException(exception);}
};
private void focusOkButton(WindowEvent e) {
	try{

		getOkButton2().requestFocus();
	} catch (Throwable exception){
		handleException(exception);}
};
private void focusAbiField(WindowEvent e) {
	try{

		getAbiField().requestFocus();
	}catch (Throwable exception)
	{handleException(exception);}
};
/**
 * Joining both checkboxes to one group makes them mutually exclusive; addListeners calls this and
 * setupIbanGroup once while the dialog is being built.
 */
private void setupBbanGroup() {
	try{
		getBbanCheckbox().setCheckboxGroup(getCheckboxGroup());
	} catch (Throwable exception){
		handleException(exception);}
};
private void setupIbanGroup() {
	try{
		getIbanCheckbox().setCheckboxGroup(getCheckboxGroup());
	} catch (Throwable exception){
		handleException(exception);}
};



/**
 * Rejects a trimmed text whose length is not 27 or that is all zeros, then passes the upper-cased
 * text to CTRL_IBAN.isCorrect. The result's first character is a status: "0" means valid, anything
 * else makes the rest of the string the error text. Only a valid IBAN sets ibanChecked and returns
 * true; every failure shows a modal message first.
 */
private boolean checkIban() {

// Descrizione: Controllo della validita' del codice IBAN inserito.
// Esito: = true if esito = ""
// 			false altrimenti

		String esito="";
		String esite="";
		String iban="";
		LogError.getLogError().debug("Richiesta coordinate bancarie - controlloCodiceIBAN()");
		boolean esitoControllo=false;
		// Measured after trim, so surrounding spaces do not count toward the 27; lower-case input
		// passes here and is upper-cased before the checker sees it.
		if (getIbanField().getText().trim().length()!=27 || getIbanField().getText().trim().equals("000000000000000000000000000")){

			getErrorDialog().setTitle("Errore");
			getErrorDialog().cancellaRighe();
			getErrorDialog().setRiga1("E' necessario inserire ");
			getErrorDialog().setRiga2("correttamente il codice IBAN.");
			getErrorDialog().setRiga3("Il codice IBAN e' composto da");
			getErrorDialog().setRiga4("27 caratteri.");
			getErrorDialog().show();
	 		return esitoControllo;
		}
		else{
		iban= getIbanField().getText().trim().toUpperCase();

		// Cleared so a forced-CIN status from an earlier BBAN attempt does not survive;
		// prepareAuthentication writes cinStatus only when cinChecked is set anyway.
		this.cinStatus = 0;

		try {
			esito="";
			esite="";

			CTRL_IBAN ctrliban=new CTRL_IBAN();
			esite=ctrliban.isCorrect(iban);

			// substring(0,1) throws on an empty result string; the catch below then shows the
			// fixed IBAN - 01 message instead.
			if (esite.substring(0,1).trim().equals("0")==false){


				// Called for its side effect: it guarantees the errorTextDialog field is created
				// before the next line uses the field directly.
				getErrorTextDialog();



				// Resized on every error because centerComponent scales the current height down;
				// without resetting it, the box would get shorter with each failed attempt.
				this.errorTextDialog.setSize(380,220);

				//centro la maschera
				centerComponent(DAutenticaVers.this.getErrorTextDialog(), 120, 30);

				getErrorTextDialog().setTipoErrore(0);

				// Everything after the status character is the checker's message, shown after a
				// blank first line.
				getErrorTextDialog().setTesto("\n"+esite.substring(1).trim());
				getErrorTextDialog().setTitle("Errore");
   				getErrorTextDialog().show();



		 		return esitoControllo;
			}

			esitoControllo=true;


			ibanChecked=true;

			return esitoControllo;
		}
		catch(java.lang.Throwable e)
		{
			// Any failure inside the IBAN check ends here with a fixed message and a false result;
			// ibanChecked stays false, so no IBAN can be written.
			e.printStackTrace();

			getErrorDialog();
			getErrorDialog().cancellaRighe();
			getErrorDialog().setRiga2("Errore nella procedura di");
			getErrorDialog().setRiga3("controllo del codice IBAN.");
			getErrorDialog().setRiga4("Errore: IBAN - 01.");
			getErrorDialog().setModal(true);

			//centro la maschera
			getErrorDialog().setSize(400,200);
			centerComponent(DAutenticaVers.this.getErrorDialog(), 120, 30);
			getErrorDialog().show();
			return esitoControllo;

		}
		}

}


/**
 * Checks the BBAN fields in screen order and stops at the first failure with a modal error. ABI
 * and CAB must be 5 unsigned digits and not all zeros; the account must be non-empty, use only
 * letters, digits, '-', '.' or space and, if fully numeric, differ from zero; a one-character CIN
 * must be a letter. Then Check_Cin runs on buildBankString(); the result is true for status "0" or
 * for a "2" the user chooses to accept.
 */
private boolean checkBankCoordinates() {

// Descrizione: Controllo del contenuto dei vari campi coordinate bancarie (abi, cab, cin, account)
//				X ciascun campo vengono testate la presenza e la correttezza del campo

// Esito: = true if esito = ""
// 			false altrimenti


		String esito="";
		String esite="";
		String codiceBBAN="";

		boolean esitoControllo = false;
		LogError.getLogError().debug("Richiesta coordinate bancarie - controlloCoordinateBancarie()");
			if (getAbiField().getText().trim().length()!=5 || getAbiField().getText().trim().equals("00000")){

				getErrorDialog().setTitle("Errore");
					getErrorDialog().cancellaRighe();
		   			getErrorDialog().setRiga1("E' necessario inserire ");
					getErrorDialog().setRiga2("correttamente il codice ABI.");
		   			getErrorDialog().setRiga3("Il codice ABI e' composto da");
		   			getErrorDialog().setRiga4("5 numeri.");

	   				getErrorDialog().show();
				return esitoControllo;
			}
			// Long.parseLong accepts a leading sign, so '+' and '-' are rejected separately;
			// "+1234" has length 5 and would otherwise pass as numeric.
			if (isNumeric(getAbiField().getText().trim())==false || getAbiField().getText().trim().charAt(0)=='+' || getAbiField().getText().trim().charAt(0)=='-'){

				getErrorDialog().setTitle("Errore");
					getErrorDialog().cancellaRighe();
		   			getErrorDialog().setRiga1("E' necessario inserire ");
					getErrorDialog().setRiga2("correttamente il codice ABI.");
		   			getErrorDialog().setRiga3("Il codice ABI e' composto da");
		   			getErrorDialog().setRiga4("5 numeri.");
	   				getErrorDialog().show();
				return esitoControllo;
			}
			if (getCabField().getText().trim().length()!=5 || getCabField().getText().trim().equals("00000")){

				getErrorDialog().setTitle("Errore");
					getErrorDialog().cancellaRighe();
		   			getErrorDialog().setRiga1("E' necessario inserire ");
					getErrorDialog().setRiga2("correttamente il codice CAB.");
		   			getErrorDialog().setRiga3("Il codice CAB e' composto da");
		   			getErrorDialog().setRiga4("5 numeri.");

	   				getErrorDialog().show();
				return esitoControllo;
			}
			if (isNumeric(getCabField().getText().trim())==false || getCabField().getText().trim().charAt(0)=='+' || getCabField().getText().trim().charAt(0)=='-'){

				getErrorDialog().setTitle("Errore");
					getErrorDialog().cancellaRighe();
		   			getErrorDialog().setRiga1("E' necessario inserire ");
					getErrorDialog().setRiga2("correttamente il codice CAB.");
		   			getErrorDialog().setRiga3("Il codice CAB e' composto da");
		   			getErrorDialog().setRiga4("5 numeri.");
	   				getErrorDialog().show();
				return esitoControllo;
			}
			if (getAccountField().getText().trim().equals("")==true){

				getErrorDialog().setTitle("Errore");
					getErrorDialog().cancellaRighe();
					getErrorDialog().setRiga1("E' necessario inserire correttamente");
					getErrorDialog().setRiga2("il codice del conto corrente (massimo");
					getErrorDialog().setRiga3("12 caratteri di cui numeri, lettere ");
		   			getErrorDialog().setRiga4("non accentate e \"-\", \".\" e spazio).");

	   				getErrorDialog().show();
				return esitoControllo;
			}
			if (isAccountNumber(getAccountField().getText().trim())==false){

				getErrorDialog().setTitle("Errore");
					getErrorDialog().cancellaRighe();
		   			getErrorDialog().setRiga1("E' necessario inserire correttamente");
					getErrorDialog().setRiga2("il codice del conto corrente (massimo");
					getErrorDialog().setRiga3("12 caratteri di cui numeri, lettere ");
					getErrorDialog().setRiga4("non accentate e \"-\", \".\" e spazio).");

	   				getErrorDialog().show();
				return esitoControllo;
			}
			// parseLong runs only after isNumeric succeeded on the same text, so it cannot throw
			// here. "000000000000" parses to 0 and is rejected, while "0000A" is not numeric and
			// is accepted.
			if (isNumeric(getAccountField().getText().trim())){
			if (Long.parseLong(getAccountField().getText().trim())==0){

				getErrorDialog().setTitle("Errore");
					getErrorDialog().cancellaRighe();
					getErrorDialog().setRiga1("E' necessario inserire correttamente");
					getErrorDialog().setRiga2("il codice del conto corrente (massimo");
					getErrorDialog().setRiga3("12 caratteri di cui numeri, lettere ");
					getErrorDialog().setRiga4("non accentate e \"-\", \".\" e spazio).");

	   				getErrorDialog().show();
				return esitoControllo;
			}
			}
			if (getCinField().getText().trim().equals("")==true){

				getErrorDialog().setTitle("Errore");
					getErrorDialog().cancellaRighe();
		   			getErrorDialog().setRiga1("E' necessario inserire correttamente");
					getErrorDialog().setRiga2("il codice CIN.  Il codice CIN e' ");
		   			getErrorDialog().setRiga3("composto da un solo carattere");
		   			getErrorDialog().setRiga4("(lettera non accentata).");

	   				getErrorDialog().show();
				return esitoControllo;
			}
			// The letter test only runs when the trimmed CIN is one character; space is in the
			// allowed set but cannot remain after trim.
			if (getCinField().getText().trim().length()==1 && isLetterOrSpace(getCinField().getText().trim().toUpperCase())==false){

				getErrorDialog().setTitle("Errore");
					getErrorDialog().cancellaRighe();
		   			getErrorDialog().setRiga1("E' necessario inserire correttamente");
					getErrorDialog().setRiga2("il codice CIN.  Il codice CIN e' ");
		   			getErrorDialog().setRiga3("composto da un solo carattere");
		   			getErrorDialog().setRiga4("(lettera non accentata).");

	   				getErrorDialog().show();
				return esitoControllo;
			}


			// Built before the try below, so an account longer than 12 characters, which makes the
			// padding length in buildBankString negative, throws out of this method to
			// handleConfirmAction, where it is only printed.
			codiceBBAN=buildBankString();
			this.cinStatus = 0;
			try{
				esito="";
				esite="";
				Check_Cin ricc = new Check_Cin();
				esite = ricc.isCorrect(codiceBBAN);


				// Any status other than "0" and "2" is a hard error: the rest of the string is
				// shown in the text box and the method returns false.
				if (esite.substring(0,1).trim().equals("0")==false &&
					esite.substring(0,1).trim().equals("2")==false){


					getErrorTextDialog();

					this.errorTextDialog.setSize(380,220);
					//centro la maschera
					centerComponent(DAutenticaVers.this.getErrorTextDialog(), 120, 30);

					getErrorTextDialog().setTipoErrore(0);

					getErrorTextDialog().setTesto("\n"+esite.substring(1).trim());
					getErrorTextDialog().setTitle("Errore");
					getErrorTextDialog().show();

					return esitoControllo;

				}
				// esito "2": CIN errato, l'utente puo' decidere di forzarlo
				if (esite.substring(0,1).trim().equals("2"))
				{
					// This dialog is hidden while the modal warning is up; afterwards it stays
					// hidden, is disposed or is shown again, depending on the answer.
					setVisible(false);

					LogError.getLogError().debug("Richiesta coordinate bancarie - controlloDatiVersamenti():" +
						" Attenzione!    Il codice CIN è errato");
					getAttentionDialog().setTitle(getTitle());
					getAttentionDialog().setFontLabel13(new Font("dialog", Font.PLAIN, 14));
					getAttentionDialog().setLabel11Text(" Attenzione!    La verifica del CIN ha evidenziato un errore.");
					getAttentionDialog().setLabel12Text("                                                             ");
					getAttentionDialog().setLabel13Text(" Si invita a  controllare attentamente la correttezza  dei  dati indicati");
					getAttentionDialog().setLabel14Text(" (ABI, CAB, Numero del conto, CIN) con  quanto  rilevabile  dall'estratto");
					getAttentionDialog().setLabel15Text(" conto prodotto dalla banca.                   ");
					getAttentionDialog().setLabel16Text(" Se si  intende comunque procedere ignorando  la presente segnalazione");
					getAttentionDialog().setLabel17Text(" di  errore,  con  la  consapevolezza  che  il  versamento  potrebbe  non");
					getAttentionDialog().setLabel18Text(" essere accettato dalla banca ricevente,  premere  \"Continua\".");
					getAttentionDialog().setHelp(System.getProperty("user.dir")+FS+"help"+FS+"documenti3c.html");
					getAttentionDialog().setSize(550,240);
					getAttentionDialog().show();
					getAttentionDialog().setSize(470,240);

					// Return 1 records status 2 and falls through to success. Return 3 disposes
					// this dialog without setting a return code, so getRitorno still gives the 0
					// set in show(). Return 2 reopens the input dialog for correction. Any other
					// value also falls through to success, with cinStatus still 0.
					if (getAttentionDialog().getRitorno()==1){
						this.cinStatus = 2;
						LogError.getLogError().debug("Richiesta coordinate bancarie - controlloDatiVersamenti():" +
							" Il codice CIN è stato forzato");
					}
					else if (getAttentionDialog().getRitorno()==3){
						dispose();
						return esitoControllo;
					}
					else if (getAttentionDialog().getRitorno()==2){
						setVisible(true);
						return esitoControllo;
					}
				}

				// Reached for status "0", for an accepted "2", and for a warning return other than
				// 1, 2 or 3.
				esitoControllo=true;
				cinChecked=true;

				return esitoControllo;
			}
			catch(java.lang.Throwable e)
			{
				// As on the IBAN path, an empty or unexpected result string also lands here
				// through the substring call, with the message CIN - 01.
				e.printStackTrace();

				getErrorDialog();
				getErrorDialog().cancellaRighe();
				getErrorDialog().setRiga2("Errore nella procedura ");
				getErrorDialog().setRiga3("di controllo  del CIN.");
				getErrorDialog().setRiga4("Errore: CIN - 01.");
				getErrorDialog().setModal(true);

				//centro la maschera
				getErrorDialog().setSize(400,200);
				centerComponent(DAutenticaVers.this.getErrorDialog(), 120, 30);
				getErrorDialog().show();
				return esitoControllo;

			}


}


/**
 * Entry point of the input dialog's OK. It clears both success flags and checks that the enabled
 * mode has input and that the BBAN and IBAN fields were not both filled. It then runs at most one
 * validator and opens the confirmation dialog on success. The validator is chosen by which
 * checkbox is enabled, as set by show() from the document type; the ticked state is not read.
 */
private void checkVersamenti() {

// Descrizione: Controllo del contenuto dei vari campi coordinate bancarie (abi, cab, cin, account)
//				X ciascun campo vengono testate la presenza e la correttezza del campo

		int checkPer=0;
		cinChecked=false;
		ibanChecked=false;
		boolean esite=false;


		LogError.getLogError().debug("Richiesta coordinate bancarie - controlloDatiVersamenti()");

		// With BBAN enabled, all four BBAN fields empty means nothing was entered, so the user is
		// asked for the four components.
		if (getBbanCheckbox().isEnabled()){
			if (getAbiField().getText().trim().equals("") && getCabField().getText().trim().equals("") &&
				getAccountField().getText().trim().equals("") && getCinField().getText().trim().equals("")){

				getErrorDialog().setTitle("Errore");
					getErrorDialog().cancellaRighe();
		   			getErrorDialog().setRiga1("E' necessario inserire le coordinate");
					getErrorDialog().setRiga2("bancarie indicando  le  singole ");
					getErrorDialog().setRiga3("componenenti  del  codice  BBAN");
					getErrorDialog().setRiga4("(ABI, CAB, NUMERO CONTO, CIN).");

	   				getErrorDialog().show();
				return;
			}

		}
		if (getIbanCheckbox().isEnabled()){
			if (getIbanField().getText().trim().equals("")){

				getErrorDialog().setTitle("Errore");
					getErrorDialog().cancellaRighe();
		   			getErrorDialog().setRiga1("E' necessario inserire le coordinate");
					getErrorDialog().setRiga2("bancarie indicando  il codice ");
					getErrorDialog().setRiga3("IBAN composto da 27 caratteri.");
					getErrorDialog().setRiga4(" ");

	   				getErrorDialog().show();
				return;
			}
		}

		// Filling the IBAN together with any BBAN field is refused in either mode, so the writers
		// never receive both.
		if (getIbanField().getText().trim().equals("")==false){
			if (getAbiField().getText().trim().equals("")==false || getCabField().getText().trim().equals("")==false ||
				getAccountField().getText().trim().equals("")==false || getCinField().getText().trim().equals("")==false)
			{
				getErrorDialog().setTitle("Errore");
					getErrorDialog().cancellaRighe();
		   			getErrorDialog().setRiga1("E' necessario inserire le coordinate");
					getErrorDialog().setRiga2("bancarie (ABI, CAB, N. CONTO, CIN)");
					getErrorDialog().setRiga3("oppure il codice IBAN.");
					getErrorDialog().setRiga4("");

	   				getErrorDialog().show();
				return;

			}
		}

		// When both checkboxes are enabled, the IBAN check runs and the BBAN check is skipped.
		if (getIbanCheckbox().isEnabled())
		{
			checkPer=1;
			esite=checkIban();

		}


		else
		{
			if (getBbanCheckbox().isEnabled())
			{
				checkPer=1;
				esite=checkBankCoordinates();
			}
		}

		// checkPer remains 0 only when neither checkbox is enabled.
		if (checkPer==0)
		{
			getErrorDialog().setTitle("Errore");
				getErrorDialog().cancellaRighe();
	   			getErrorDialog().setRiga1("E' necessario inserire correttamente");
				getErrorDialog().setRiga2("le coordinate bancarie cosi' come");
				getErrorDialog().setRiga3("risultano dall'estratto conto.");
				getErrorDialog().setRiga4("");


   			getErrorDialog().show();
			return;
		}


		// A false result has already shown its own message, so nothing else happens here.
		if (esite == true)
		{
			showConfirmMessage();
		}


}


/**
 * Cancel on the input dialog: return code 2 and close; the file is not touched.
 */
public void doAnnulla()
{

	setReturnCode(2);
	dispose();
}
/**
 * Window-close path for either dialog: code 3, then both windows are disposed so neither modal
 * show() keeps blocking.
 */
public void doClose()
{

	setReturnCode(3);
	getDialog11().dispose();
	dispose();
}
public void doHelp()
{

}

/**
 * Final OK of the confirmation dialog: writes the validated coordinates and sets code 1, or 3 if
 * prepareAuthentication reported a failure. Both windows are disposed in either case, so the
 * caller's show() returns and can read getRitorno().
 */
public void doOK()
{
	LogError.getLogError().debug("Richiesta coordinate bancarie - doOK()");


if (this.prepareAuthentication()) {

		setReturnCode(1);

	}
else
	setReturnCode(3);



	getDialog11().dispose();
	dispose();
}

/**
 * Getters like this one build their component once and cache it in the field; a Throwable during
 * construction is only printed, so the getter can then return null or a partly configured
 * component.
 */
private Button getHelpButton() {
	if (helpButton == null) {
		try {
			helpButton = new Button();
			helpButton.setName("BHelp");
			helpButton.setFont(new Font("dialog", Font.PLAIN, 20));
			helpButton.setEnabled(true);
			helpButton.setLabel("?");
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return helpButton;
}
private Button getHelpButton2() {
	if (helpButton2 == null) {
		try {
			helpButton2 = new Button();
			helpButton2.setName("BHelp1");
			helpButton2.setFont(new Font("dialog", Font.PLAIN, 20));
			helpButton2.setLabel("?");
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return helpButton2;
}
/**
 * Return the Button11 property value.
 * @return java.awt.Button
 */
private Button getOkButton2()
{
	if (okButton2 == null)
	{
		try
		{
			okButton2 = new Button();
			okButton2.setName("Button11");
			okButton2.setLabel("    OK    ");
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return okButton2;
}
/**
 * Return the Button1121 property value.
 * @return java.awt.Button
 */
private Button getDetailsButton()
{
	if (detailsButton == null)
	{
		try
		{
			detailsButton = new Button();
			detailsButton.setName("Button1121");
			detailsButton.setLabel("Dettagli");
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return detailsButton;
}
/**
 * Return the Button2 property value.
 * @return java.awt.Button
 */
private Button getOkButton()
{
	if (okButton == null)
	{
		try
		{
			okButton = new Button();
			okButton.setName("Button2");
			okButton.setLabel("    OK    ");
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return okButton;
}
/**
 * Return the Button21 property value.
 * @return java.awt.Button
 */
private Button getCancelButton2()
{
	if (cancelButton2 == null)
	{
		try
		{
			cancelButton2 = new Button();
			cancelButton2.setName("Button21");
			cancelButton2.setLabel(" Annulla ");
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return cancelButton2;
}
/**
 * Return the Button3 property value.
 * @return java.awt.Button
 */
private Button getCancelButton()
{
	if (cancelButton == null)
	{
		try
		{
			cancelButton = new Button();
			cancelButton.setName("Button3");
			cancelButton.setLabel("Annulla");
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return cancelButton;
}


private Checkbox getBbanCheckbox() {
	if (bbanCheckbox == null) {
		try {
			bbanCheckbox = new Checkbox();
			bbanCheckbox.setName("CheckBBAN");
			bbanCheckbox.setLabel("Codice BBAN");
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return bbanCheckbox;
}
private CheckboxGroup getCheckboxGroup() {
	if (checkboxGroup == null) {
		try {
			checkboxGroup = new CheckboxGroup();
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return checkboxGroup;
}
private Checkbox getIbanCheckbox() {
	if (ibanCheckbox == null) {
		try {
			ibanCheckbox = new Checkbox();
			ibanCheckbox.setName("CheckIBAN");
			ibanCheckbox.setFont(new Font("dialog", Font.BOLD, 12));
			ibanCheckbox.setLabel("Codice IBAN");
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ibanCheckbox;
}
/**
 * Return the ContentsPane1 property value.
 * @return java.awt.Panel
 */
private Panel getContentsPanel()
{
	// The panel is stored in its field before the nested getContentsPanel() calls, so those calls
	// return it instead of recursing; the other panel getters and getDialog11 rely on the same
	// ordering.
	if (contentsPanel == null)
	{
		try
		{
			contentsPanel = new Panel();
			contentsPanel.setName("ContentsPane1");
			contentsPanel.setLayout(createContentsLayout());
			// Eleven rows, one per message label; adding labels 6 to 11 before 1 to 5 gives the
			// top-to-bottom order that showConfirmMessage fills: prompt in 7, data in 9, 10, 11
			// and 1, instructions in 3 and 4.
			getContentsPanel().add(getMessageLabel6(), getMessageLabel6().getName());
			getContentsPanel().add(getMessageLabel7(), getMessageLabel7().getName());
			getContentsPanel().add(getMessageLabel8(), getMessageLabel8().getName());
			getContentsPanel().add(getMessageLabel9(), getMessageLabel9().getName());
			getContentsPanel().add(getMessageLabel10(), getMessageLabel10().getName());
			getContentsPanel().add(getMessageLabel11(), getMessageLabel11().getName());
			getContentsPanel().add(getMessageLabel1(), getMessageLabel1().getName());
			getContentsPanel().add(getMessageLabel2(), getMessageLabel2().getName());
			getContentsPanel().add(getMessageLabel3(), getMessageLabel3().getName());
			getContentsPanel().add(getMessageLabel4(), getMessageLabel4().getName());
			getContentsPanel().add(getMessageLabel5(), getMessageLabel5().getName());
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return contentsPanel;
}
/**
 * createContentsLayout
 * @return java.awt.GridLayout
 */
private GridLayout createContentsLayout()
{
	GridLayout gridLayout = null;
	try
	{

		gridLayout = new GridLayout(11, 1);
	}
	catch (java.lang.Throwable e)
	{
		handleException(e);
	}
	return gridLayout;
}
/**
 * Empty until prepareAuthentication has run; afterwards it holds the BBAN string or IBAN handed to
 * the writer on the last attempt.
 */
public String getDatiVersamenti() {

	return datiVersamenti;
}

/**
 * Return the DAttenzioneContinua1 property value.
 * @return DAttenzioneContinua
 */
private DAttenzioneContinua getAttentionDialog()
{
	// The first instance is owned by a new Frame; on WIN or AIX it is replaced by one owned by
	// this dialog's parent frame, otherwise the new Frame stays its owner. The size and help page
	// set here are overridden by checkBankCoordinates before each use.
	if (attentionDialog == null)
	{
		try
		{
			attentionDialog = new DAttenzioneContinua (new Frame());
			attentionDialog.setName("DAttenzioneContinua1");
			if (CostantiGlobali.SistemaOp.equals("WIN") || CostantiGlobali.SistemaOp.equals("AIX"))
			{
			attentionDialog = new DAttenzioneContinua ((Frame) getParent());
			attentionDialog.setName("DAttenzioneContinua1"); }
			attentionDialog.setSize(500,240);
			attentionDialog.setHelp(System.getProperty("user.dir")+FS+"help"+FS+"annulladich.html");
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return attentionDialog;
}
/**
 * Return the DErrore1 property value.
 * @return DErrore
 */
private DErrore getErrorDialog()
{
	// Built like the warning dialog, with the parent frame as owner on WIN or AIX. It is modal, so
	// each show() in the validators blocks until the user closes it, and only then does the
	// validator return false.
	if (errorDialog == null)
	{
		try
		{
			errorDialog = new DErrore (new Frame());
			errorDialog.setName("DErrore1");
			if (CostantiGlobali.SistemaOp.equals("WIN") || CostantiGlobali.SistemaOp.equals("AIX"))
			{
			errorDialog = new DErrore ((Frame) getParent());
			errorDialog.setName("DErrore1"); }
			errorDialog.setModal(true);
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return errorDialog;
}

/**
 * Return the DErroreTesto1 property value.
 * @return DErroreTesto
 */
private DErroreTesto getErrorTextDialog()
{
	// Sized 380x220 when created; callers size it again before each centring because
	// centerComponent reduces its height.
	if (errorTextDialog == null)
	{
		try
		{
			errorTextDialog = new DErroreTesto (new Frame());
			errorTextDialog.setName("DErroreTesto1");
			errorTextDialog.setSize(380,220);
			if (CostantiGlobali.SistemaOp.equals("WIN") || CostantiGlobali.SistemaOp.equals("AIX"))
			{
			errorTextDialog = new DErroreTesto ((Frame) getParent());
			errorTextDialog.setName("DErroreTesto1"); }
			errorTextDialog.setModal(true);
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return errorTextDialog;
}
/**
 * Return the Dialog11 property value.
 * @return java.awt.Dialog
 */
private Dialog getDialog11()
{
	// The dialog first built on a new Frame is replaced by one owned by the parent frame. The
	// three child panels end up in the second instance because AWT's add removes a component from
	// its previous container. The returned dialog is the second one, whose title is set later by
	// showConfirmMessage.
	if (dialog11 == null)
	{
		try
		{
			dialog11 = new java.awt.Dialog(new Frame());
			dialog11.setName("Dialog11");
			dialog11.setLayout(new BorderLayout());
			dialog11.setBackground(java.awt.Color.lightGray);
			dialog11.setBounds(594, 455, 498, 281);
			dialog11.setModal(true);
			dialog11.setTitle("");
			getDialog11().add(getButtonsPanel(), "South");
			getDialog11().add(getInfoImage(), "West");
			getDialog11().add(getDialogPanel(), "Center");
			dialog11 = new java.awt.Dialog((Frame) getParent());
			dialog11.setName("Dialog11");
			dialog11.setLayout(new BorderLayout());
			dialog11.setBackground(java.awt.Color.lightGray);
			dialog11.setBounds(594, 455, 498, 281);
			getDialog11().add(getButtonsPanel(), "South");
			getDialog11().add(getInfoImage(), "West");
			getDialog11().add(getDialogPanel(), "Center");
			dialog11.setModal(true);

			// Centred only here, at creation; nothing resizes dialog11 afterwards, so its reduced
			// height holds for every later showing.
			centerComponent(getDialog11(), 70, 10);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return dialog11;
}
/**
 * Return the FVisual1 property value.
 * @return FVisual
 */
private FVisual getVisualDialog()
{
	// Sized from the screen, 170 pixels narrower and 200 shorter, for example 854x568 on a
	// 1024x768 screen, then placed by its own centra method with offsets 30,10. Unlike the other
	// helper windows, the parent-owned instance replaces the first one on every system.
	if (visualDialog == null)
	{
		try
		{
			visualDialog = new FVisual (new Frame());
			visualDialog.setName("FVisual1");
			visualDialog = new FVisual ((Frame) getParent());
			visualDialog.setName("FVisual1");
			visualDialog.setModal(true);
			java.awt.Dimension screenSize =
				java.awt.Toolkit.getDefaultToolkit().getScreenSize();
			visualDialog.setSize(screenSize.width - 170,screenSize.height - 200);

			visualDialog.centra(visualDialog, 30, 10);

		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return visualDialog;
}
/**
 * Return the Img1 property value.
 * @return Img
 */
private Img getInfoImage()
{
	// The image sits in the West region of dialog11, beside the confirmation text.
	if (infoImage == null)
	{
		try
		{
			infoImage = new Img();
			infoImage.setName("Img1");
			
					infoImage.setNome("img\"+FS+\"att2.gif");
					infoImage.setAltezza(50);
					infoImage.setLarghezza(50);

			infoImage.setBackground(java.awt.Color.lightGray);
			infoImage.setNome("img"+FS+"info.gif");
			infoImage.inizializza();


		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return infoImage;
}
/**
 * Returns the Label1 property value.
 * @return java.awt.Label
 */
private Label getListTitleLabel()
{
	// North region of this dialog; show() replaces the text for FTR and FR supplies.
	if (listTitleLabel == null)
	{
		try
		{
			listTitleLabel = new Label();
			listTitleLabel.setName("Label1");
			listTitleLabel.setAlignment(Label.CENTER);
			listTitleLabel.setFont(new Font("dialog", Font.PLAIN, 18));
			listTitleLabel.setText("Elenco dei versamenti richiesti");
			listTitleLabel.setFont(new Font("dialog", Font.PLAIN, 20));
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return listTitleLabel;
}
/**
 * Returns the Label121 property value.
 * @return java.awt.Label
 */
private Label getSpacerLabel()
{
	if (spacerLabel == null)
	{
		try
		{
			spacerLabel = new Label();
			spacerLabel.setName("Label121");
			spacerLabel.setText("   ");
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return spacerLabel;
}
/**
 * Returns the Label1211 property value.
 * @return java.awt.Label
 */
private Label getSpacerLabel2()
{
	if (spacerLabel2 == null)
	{
		try
		{
			spacerLabel2 = new Label();
			spacerLabel2.setName("Label1211");
			spacerLabel2.setText("   ");
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return spacerLabel2;
}
/**
 * Returns the Label22 property value.
 * @return java.awt.Label
 */
private Label getAbiLabel()
{
	if (abiLabel == null)
	{
		try
		{
			abiLabel = new Label();
			abiLabel.setName("Label22");
			abiLabel.setFont(new Font("dialog", Font.PLAIN, 12));
			abiLabel.setText("Codice ABI");
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return abiLabel;
}
/**
 * Returns the Label221 property value.
 * @return java.awt.Label
 */
private Label getCabLabel()
{
	if (cabLabel == null)
	{
		try
		{
			cabLabel = new Label();
			cabLabel.setName("Label221");
			cabLabel.setFont(new Font("dialog", Font.PLAIN, 12));
			cabLabel.setText("Codice CAB");
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return cabLabel;
}
/**
 * Returns the Label222 property value.
 * @return java.awt.Label
 */
private Label getEmptyLabel()
{
	if (emptyLabel == null)
	{
		try
		{
			emptyLabel = new Label();
			emptyLabel.setName("Label222");
			emptyLabel.setFont(new Font("dialog", Font.PLAIN, 12));
			emptyLabel.setText("        ");
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return emptyLabel;
}
/**
 * Returns the Label2221 property value.
 * @return java.awt.Label
 */
private Label getEmptyLabel2()
{
	if (emptyLabel2 == null)
	{
		try
		{
			emptyLabel2 = new Label();
			emptyLabel2.setName("Label2221");
			emptyLabel2.setFont(new Font("dialog", Font.PLAIN, 12));
			emptyLabel2.setText("        ");
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return emptyLabel2;
}
/**
 * Returns the Label2222 property value.
 * @return java.awt.Label
 */
private Label getEmptyLabel3()
{
	if (emptyLabel3 == null)
	{
		try
		{
			emptyLabel3 = new Label();
			emptyLabel3.setName("Label2222");
			emptyLabel3.setFont(new Font("dialog", Font.PLAIN, 12));
			emptyLabel3.setText("        ");
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return emptyLabel3;
}
/**
 * Returns the Label2223 property value.
 * @return java.awt.Label
 */
private Label getEmptyLabel4()
{
	if (emptyLabel4 == null)
	{
		try
		{
			emptyLabel4 = new Label();
			emptyLabel4.setName("Label2223");
			emptyLabel4.setFont(new Font("dialog", Font.PLAIN, 12));
			emptyLabel4.setText("        ");
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return emptyLabel4;
}
/**
 * Returns the Label231 property value.
 * @return java.awt.Label
 */
private Label getCinLabel()
{
	if (cinLabel == null)
	{
		try
		{
			cinLabel = new Label();
			cinLabel.setName("Label231");
			cinLabel.setFont(new Font("dialog", Font.PLAIN, 12));
			cinLabel.setText("Codice CIN");
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return cinLabel;
}
/**
 * Returns the Label24 property value.
 * @return java.awt.Label
 */
private Label getAccountLabel()
{
	if (accountLabel == null)
	{
		try
		{
			accountLabel = new Label();
			accountLabel.setName("Label24");
			accountLabel.setFont(new Font("dialog", Font.PLAIN, 12));
			accountLabel.setText("Numero del conto");
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return accountLabel;
}
/**
 * Returns the Label2421 property value.
 * @return java.awt.Label
 */
private Label getBoldLabel()
{
	if (boldLabel == null)
	{
		try
		{
			boldLabel = new Label();
			boldLabel.setName("Label2421");
			boldLabel.setFont(new Font("dialog", Font.BOLD, 12));
			boldLabel.setText("");
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return boldLabel;
}
/**
 * Returns the Label24211 property value.
 * @return java.awt.Label
 */
private Label getBoldLabel2()
{
	if (boldLabel2 == null)
	{
		try
		{
			boldLabel2 = new Label();
			boldLabel2.setName("Label24211");
			boldLabel2.setFont(new Font("dialog", Font.BOLD, 12));
			boldLabel2.setText("");
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return boldLabel2;
}
/**
 * Returns the Label31 property value.
 * @return java.awt.Label
 */
private Label getInstructionLabel()
{
	// show() rewrites this text to speak of accredito for FTR and FR supplies and of addebito
	// otherwise.
	if (instructionLabel == null)
	{
		try
		{
			instructionLabel = new Label();
			instructionLabel.setName("Label31");
			instructionLabel.setFont(new Font("dialog", Font.PLAIN, 14));
			instructionLabel.setAlignment(Label.CENTER);
			instructionLabel.setText("    Indicare le coordinate del conto sul quale va eseguito l'addebito,");
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return instructionLabel;
}
/**
 * Returns the Label521 property value.
 * @return java.awt.Label
 */
private Label getInstructionLabel2()
{
	if (instructionLabel2 == null)
	{
		try
		{
			instructionLabel2 = new Label();
			instructionLabel2.setName("Label521");
			instructionLabel2.setFont(new Font("dialog", Font.PLAIN, 14));
			instructionLabel2.setAlignment(Label.CENTER);
			instructionLabel2.setText("cos\u00ec come risultano dall'estratto conto.\u00a0 ");
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return instructionLabel2;
}
/**
 * Returns the LM101 property value.
 * @return java.awt.Label
 */
private Label getMessageLabel1()
{
	if (messageLabel1 == null)
	{
		try
		{
			messageLabel1 = new Label();
			messageLabel1.setName("LM101");
			messageLabel1.setText("");
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return messageLabel1;
}
/**
 * Returns the LM111 property value.
 * @return java.awt.Label
 */
private Label getMessageLabel2()
{
	if (messageLabel2 == null)
	{
		try
		{
			messageLabel2 = new Label();
			messageLabel2.setName("LM111");
			messageLabel2.setText("");
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return messageLabel2;
}
/**
 * Returns the LM121 property value.
 * @return java.awt.Label
 */
private Label getMessageLabel3()
{
	if (messageLabel3 == null)
	{
		try
		{
			messageLabel3 = new Label();
			messageLabel3.setName("LM121");
			messageLabel3.setFont(new Font("dialog", Font.PLAIN, 14));
			messageLabel3.setText("");
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return messageLabel3;
}
/**
 * Returns the LM131 property value.
 * @return java.awt.Label
 */
private Label getMessageLabel4()
{
	if (messageLabel4 == null)
	{
		try
		{
			messageLabel4 = new Label();
			messageLabel4.setName("LM131");
			messageLabel4.setFont(new Font("dialog", Font.PLAIN, 14));
			messageLabel4.setText("");
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return messageLabel4;
}
/**
 * Returns the LM31 property value.
 * @return java.awt.Label
 */
private Label getMessageLabel5()
{
	if (messageLabel5 == null)
	{
		try
		{
			messageLabel5 = new Label();
			messageLabel5.setName("LM31");
			messageLabel5.setFont(new Font("dialog", Font.PLAIN, 14));
			messageLabel5.setText("");
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return messageLabel5;
}
/**
 * Returns the LM41 property value.
 * @return java.awt.Label
 */
private Label getMessageLabel6()
{
	if (messageLabel6 == null)
	{
		try
		{
			messageLabel6 = new Label();
			messageLabel6.setName("LM41");
			messageLabel6.setText("");
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return messageLabel6;
}
/**
 * Returns the LM51 property value.
 * @return java.awt.Label
 */
private Label getMessageLabel7()
{
	if (messageLabel7 == null)
	{
		try
		{
			messageLabel7 = new Label();
			messageLabel7.setName("LM51");
			messageLabel7.setText("");
			messageLabel7.setFont(new Font("dialog", Font.PLAIN, 14));
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return messageLabel7;
}
/**
 * Returns the LM61 property value.
 * @return java.awt.Label
 */
private Label getMessageLabel8()
{
	if (messageLabel8 == null)
	{
		try
		{
			messageLabel8 = new Label();
			messageLabel8.setName("LM61");
			messageLabel8.setText("");
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return messageLabel8;
}
/**
 * Returns the LM71 property value.
 * @return java.awt.Label
 */
private Label getMessageLabel9()
{
	if (messageLabel9 == null)
	{
		try
		{
			messageLabel9 = new Label();
			messageLabel9.setName("LM71");
			messageLabel9.setText("");
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return messageLabel9;
}
/**
 * Returns the LM81 property value.
 * @return java.awt.Label
 */
private Label getMessageLabel10()
{
	if (messageLabel10 == null)
	{
		try
		{
			messageLabel10 = new Label();
			messageLabel10.setName("LM81");
			messageLabel10.setText("");
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return messageLabel10;
}
/**
 * Returns the LM91 property value.
 * @return java.awt.Label
 */
private Label getMessageLabel11()
{
	if (messageLabel11 == null)
	{
		try
		{
			messageLabel11 = new Label();
			messageLabel11.setName("LM91");
			messageLabel11.setText("");
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return messageLabel11;
}

private String getFileName() {
	return fileName;
}
/**
 * Returns the Panel1 property value.
 * @return java.awt.Panel
 */
private Panel getContentPanel()
{
	// Center of this dialog: the list panel (payment text and instructions) above the footer
	// holding the entry grid.
	if (contentPanel == null)
	{
		try
		{
			contentPanel = new Panel();
			contentPanel.setName("Panel1");
			contentPanel.setLayout(new BorderLayout());
			getContentPanel().add(getListPanel(), "Center");
			getContentPanel().add(getFooterPanel(), "South");
			contentPanel.setBackground(java.awt.Color.lightGray);
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return contentPanel;
}
/**
 * Returns the Panel111 property value.
 * @return java.awt.Panel
 */
private Panel getBankLabelPanel()
{
	// Holds the CIN caption, the fifth row of the caption column, so it lines up with the CIN
	// field in the info panel.
	if (bankLabelPanel == null)
	{
		try
		{
			bankLabelPanel = new Panel();
			bankLabelPanel.setName("Panel111");
			bankLabelPanel.setLayout(createBankLabelLayout());
			getBankLabelPanel().add(getEmptyLabel3(), getEmptyLabel3().getName());
			getBankLabelPanel().add(getCinLabel(), getCinLabel().getName());
			bankLabelPanel.setBackground(java.awt.Color.lightGray);
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return bankLabelPanel;
}
/**
 * Returns the FlowLayout property value.
 * @return java.awt.FlowLayout
 */
private FlowLayout createBankLabelLayout()
{
	FlowLayout layout1 = null;
	try
	{
		layout1 = new FlowLayout();
		layout1.setAlignment(FlowLayout.LEFT);
	}
	catch (java.lang.Throwable e)
	{
		handleException(e);
	}
	return layout1;
}
/**
 * Returns the Panel14 property value.
 * @return java.awt.Panel
 */
private Panel getAbiLabelPanel()
{
	if (abiLabelPanel == null)
	{
		try
		{
			abiLabelPanel = new Panel();
			abiLabelPanel.setName("Panel14");
			abiLabelPanel.setLayout(createAbiLabelLayout());
			getAbiLabelPanel().add(getEmptyLabel(), getEmptyLabel().getName());
			getAbiLabelPanel().add(getAbiLabel(), getAbiLabel().getName());
			abiLabelPanel.setBackground(java.awt.Color.lightGray);
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return abiLabelPanel;
}
/**
 * Returns the Panel141 property value.
 * @return java.awt.Panel
 */
private Panel getGapPanel()
{
	if (gapPanel == null)
	{
		try
		{
			gapPanel = new Panel();
			gapPanel.setName("Panel141");
			gapPanel.setLayout(createGapLayout());
			gapPanel.setBackground(java.awt.Color.lightGray);
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return gapPanel;
}
/**
 * Returns the FlowLayout property value.
 * @return java.awt.FlowLayout
 */
private FlowLayout createGapLayout()
{
	FlowLayout layout2 = null;
	try
	{
		layout2 = new FlowLayout();
		layout2.setHgap(20);
	}
	catch (java.lang.Throwable e)
	{
		handleException(e);
	}
	return layout2;
}
/**
 * Returns the Panel142 property value.
 * @return java.awt.Panel
 */
private Panel getBbanPanel()
{
	if (bbanPanel == null)
	{
		try
		{
			bbanPanel = new Panel();
			bbanPanel.setName("Panel142");
			bbanPanel.setFont(new Font("dialog", Font.BOLD, 12));
			bbanPanel.setLayout(createBbanLayout());
			getBbanPanel().add(getBbanCheckbox(), getBbanCheckbox().getName());
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return bbanPanel;
}
/**
 * Returns the FlowLayout property value.
 * @return java.awt.FlowLayout
 */
private FlowLayout createBbanLayout()
{
	FlowLayout layout9 = null;
	try
	{
		layout9 = new FlowLayout();
		layout9.setAlignment(FlowLayout.LEFT);
		layout9.setHgap(10);
	}
	catch (java.lang.Throwable e)
	{
		handleException(e);
	}
	return layout9;
}
/**
 * Returns the FlowLayout property value.
 * @return java.awt.FlowLayout
 */
private FlowLayout createAbiLabelLayout()
{
	FlowLayout layout3 = null;
	try
	{
		layout3 = new FlowLayout();
		layout3.setAlignment(FlowLayout.LEFT);
	}
	catch (java.lang.Throwable e)
	{
		handleException(e);
	}
	return layout3;
}
/**
 * Returns the Panel15 property value.
 * @return java.awt.Panel
 */
private Panel getCabLabelPanel()
{
	if (cabLabelPanel == null)
	{
		try
		{
			cabLabelPanel = new Panel();
			cabLabelPanel.setName("Panel15");
			cabLabelPanel.setLayout(createCabLabelLayout());
			getCabLabelPanel().add(getEmptyLabel2(), getEmptyLabel2().getName());
			getCabLabelPanel().add(getCabLabel(), getCabLabel().getName());
			cabLabelPanel.setBackground(java.awt.Color.lightGray);
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return cabLabelPanel;
}
/**
 * Returns the FlowLayout property value.
 * @return java.awt.FlowLayout
 */
private FlowLayout createCabLabelLayout()
{
	FlowLayout layout4 = null;
	try
	{
		layout4 = new FlowLayout();
		layout4.setAlignment(FlowLayout.LEFT);
	}
	catch (java.lang.Throwable e)
	{
		handleException(e);
	}
	return layout4;
}
/**
 * Returns the Panel8 property value.
 * @return java.awt.Panel
 */
private Panel getAccountPanel()
{
	if (accountPanel == null)
	{
		try
		{
			accountPanel = new Panel();
			accountPanel.setName("Panel8");
			accountPanel.setLayout(createAccountLayout());
			getAccountPanel().add(getEmptyLabel4(), getEmptyLabel4().getName());
			getAccountPanel().add(getAccountLabel(), getAccountLabel().getName());
			accountPanel.setBackground(java.awt.Color.lightGray);
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return accountPanel;
}
/**
 * Returns the Panel17 property value.
 * @return java.awt.Panel
 */
private Panel getBottomGapPanel()
{
	if (bottomGapPanel == null)
	{
		try
		{
			bottomGapPanel = new Panel();
			bottomGapPanel.setName("Panel17");
			bottomGapPanel.setLayout(createBottomGapLayout());
			bottomGapPanel.setBackground(java.awt.Color.lightGray);
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return bottomGapPanel;
}
/**
 * Returns the FlowLayout property value.
 * @return java.awt.FlowLayout
 */
private FlowLayout createBottomGapLayout()
{
	FlowLayout layout7 = null;
	try
	{
		layout7 = new FlowLayout();
		layout7.setHgap(20);
	}
	catch (java.lang.Throwable e)
	{
		handleException(e);
	}
	return layout7;
}
/**
 * Returns the Panel2 property value.
 * @return java.awt.Panel
 */
private Panel getFooterPanel()
{
	if (footerPanel == null)
	{
		try
		{
			footerPanel = new Panel();
			footerPanel.setName("Panel2");
			footerPanel.setLayout(createFooterLayout());
			getFooterPanel().add(getMainPanel(), getMainPanel().getName());
			footerPanel.setBackground(java.awt.Color.lightGray);
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return footerPanel;
}
/**
 * Returns the Panel21 property value.
 * @return java.awt.Panel
 */
private Panel getButtonsPanel()
{
	// Button bar of dialog11, right-aligned: help, spacer, Dettagli, OK and Annulla.
	if (buttonsPanel == null)
	{
		try
		{
			buttonsPanel = new Panel();
			buttonsPanel.setName("Panel21");
			buttonsPanel.setLayout(createButtonsLayout());
			buttonsPanel.setBackground(java.awt.Color.lightGray);
			getButtonsPanel().add(getHelpButton2(), getHelpButton2().getName());
			getButtonsPanel().add(getSpacerLabel2(), getSpacerLabel2().getName());
			getButtonsPanel().add(getDetailsButton(), getDetailsButton().getName());
			getButtonsPanel().add(getOkButton2(), getOkButton2().getName());
			getButtonsPanel().add(getCancelButton2(), getCancelButton2().getName());
			buttonsPanel.setBackground(java.awt.Color.lightGray);
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return buttonsPanel;
}
/**
 * Returns the FlowLayout property value.
 * @return java.awt.FlowLayout
 */
private FlowLayout createButtonsLayout()
{
	FlowLayout layout5 = null;
	try
	{
		layout5 = new FlowLayout();
		layout5.setAlignment(FlowLayout.RIGHT);
	}
	catch (java.lang.Throwable e)
	{
		handleException(e);
	}
	return layout5;
}
/**
 * Returns the Panel22 property value.
 * @return java.awt.Panel
 */
private Panel getButtonPanel()
{
	// Button bar of this input dialog; its OK runs checkVersamenti and its Annulla runs doAnnulla.
	if (buttonPanel == null)
	{
		try
		{
			buttonPanel = new Panel();
			buttonPanel.setName("Panel22");
			buttonPanel.setLayout(createButtonLayout());
			getButtonPanel().add(getHelpButton(), getHelpButton().getName());
			getButtonPanel().add(getSpacerLabel(), getSpacerLabel().getName());
			getButtonPanel().add(getOkButton(), getOkButton().getName());
			getButtonPanel().add(getCancelButton(), getCancelButton().getName());
			buttonPanel.setBackground(java.awt.Color.lightGray);
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return buttonPanel;
}
/**
 * Returns the FlowLayout property value.
 * @return java.awt.FlowLayout
 */
private FlowLayout createButtonLayout()
{
	FlowLayout layout2 = null;
	try
	{
		layout2 = new FlowLayout();
		layout2.setAlignment(FlowLayout.RIGHT);
	}
	catch (java.lang.Throwable e)
	{
		handleException(e);
	}
	return layout2;
}
/**
 * createFooterLayout
 * @return java.awt.GridLayout
 */
private GridLayout createFooterLayout()
{
	GridLayout gridLayout = null;
	try
	{
		gridLayout = new GridLayout();
		gridLayout.setColumns(2);
	}
	catch (java.lang.Throwable e)
	{
		handleException(e);
	}
	return gridLayout;
}
/**
 * Returns the Panel3 property value.
 * @return java.awt.Panel
 */
private Panel getInfoPanel()
{
	// Seven rows matching the caption column row by row: a blank bold row beside the BBAN
	// checkbox, the ABI, CAB, account and CIN fields, a blank bold row beside the empty panel, and
	// the IBAN field beside the IBAN checkbox.
	if (infoPanel == null)
	{
		try
		{
			infoPanel = new Panel();
			infoPanel.setName("Panel3");
			infoPanel.setLayout(createInfoLayout());
			getInfoPanel().add(getBoldPanel2(), getBoldPanel2().getName());
			getInfoPanel().add(getAbiInputPanel(), getAbiInputPanel().getName());
			getInfoPanel().add(getCabInputPanel(), getCabInputPanel().getName());
			getInfoPanel().add(getAccountInputPanel(), getAccountInputPanel().getName());

			getInfoPanel().add(getCinInputPanel(), getCinInputPanel().getName());

			getInfoPanel().add(getBoldPanel(), getBoldPanel().getName());

			getInfoPanel().add(getIbanInputPanel(), getIbanInputPanel().getName());
			infoPanel.setBackground(java.awt.Color.lightGray);
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return infoPanel;
}
/**
 * Returns the GridLayout property value.
 * @return java.awt.GridLayout
 */
private GridLayout createInfoLayout()
{
	GridLayout layout5 = null;
	try
	{
		layout5 = new GridLayout(7, 1);
	}
	catch (java.lang.Throwable e)
	{
		handleException(e);
	}
	return layout5;
}
/**
 * Returns the Panel4 property value.
 * @return java.awt.Panel
 */
private Panel getCenterPanel()
{
	// Caption column: BBAN checkbox, the four BBAN captions, an empty spacer row and the IBAN
	// checkbox; its seven rows must stay in step with the info panel.
	if (centerPanel == null)
	{
		try
		{
			centerPanel = new Panel();
			centerPanel.setName("Panel4");
			centerPanel.setLayout(createCenterLayout());
			getCenterPanel().add(getBbanPanel(), getBbanPanel().getName());
			getCenterPanel().add(getAbiLabelPanel(), getAbiLabelPanel().getName());
			getCenterPanel().add(getCabLabelPanel(), getCabLabelPanel().getName());
			getCenterPanel().add(getAccountPanel(), getAccountPanel().getName());

			getCenterPanel().add(getBankLabelPanel(), getBankLabelPanel().getName());
			getCenterPanel().add(getEmptyPanel(), getEmptyPanel().getName());
			getCenterPanel().add(getIbanPanel(), getIbanPanel().getName());
			centerPanel.setBackground(java.awt.Color.lightGray);
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return centerPanel;
}
/**
 * Returns the GridLayout property value.
 * @return java.awt.GridLayout
 */
private GridLayout createCenterLayout()
{
	GridLayout layout10 = null;
	try
	{
		layout10 = new GridLayout(7,1);
		layout10.setVgap(2);
		layout10.setHgap(2);

	}
	catch (java.lang.Throwable e)
	{
		handleException(e);
	}
	return layout10;
}
/**
 * Returns the Panel41 property value.
 * @return java.awt.Panel
 */
private Panel getContentLabelsPanel()
{
	if (contentLabelsPanel == null)
	{
		try
		{
			contentLabelsPanel = new Panel();
			contentLabelsPanel.setName("Panel41");
			contentLabelsPanel.setLayout(createContentLabelsLayout());
			getContentLabelsPanel().add(getInstructionLabel(), getInstructionLabel().getName());
			getContentLabelsPanel().add(getInstructionLabel2(), getInstructionLabel2().getName());
			contentLabelsPanel.setBackground(java.awt.Color.lightGray);
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return contentLabelsPanel;
}
/**
 * createContentLabelsLayout
 * @return java.awt.GridLayout
 */
private GridLayout createContentLabelsLayout()
{
	GridLayout gridLayout = null;
	try
	{
		gridLayout = new GridLayout();
		gridLayout.setRows(2);
	}
	catch (java.lang.Throwable e)
	{
		handleException(e);
	}
	return gridLayout;
}
/**
 * Returns the Panel5 property value.
 * @return java.awt.Panel
 */
private Panel getDialogPanel()
{
	if (dialogPanel == null)
	{
		try
		{
			dialogPanel = new Panel();
			dialogPanel.setName("Panel5");
			dialogPanel.setLayout(new BorderLayout());
			getDialogPanel().add(getTitleLabel(), "North");
			getDialogPanel().add(getContentsPanel(), "Center");
			dialogPanel.setBackground(java.awt.Color.lightGray);
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return dialogPanel;
}
/**
 * Returns the Panel51 property value.
 * @return java.awt.Panel
 */
private Panel getTextAreaPanel()
{
	if (textAreaPanel == null)
	{
		try
		{
			textAreaPanel = new Panel();
			textAreaPanel.setName("Panel51");
			textAreaPanel.setLayout(new BorderLayout());
			getTextAreaPanel().add(getTextPanel(), "Center");
			textAreaPanel.setBackground(java.awt.Color.lightGray);
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return textAreaPanel;
}
/**
 * Returns the Panel531 property value.
 * @return java.awt.Panel
 */
private Panel getListPanel()
{
	// show() empties and refills this two-row grid on each opening: only the instructions for FTR
	// and FR supplies, the payment list above the instructions otherwise.
	if (listPanel == null)
	{
		try
		{
			listPanel = new Panel();
			listPanel.setName("Panel531");
			listPanel.setLayout(createListLayout());
			getListPanel().add(getTextAreaPanel(), getTextAreaPanel().getName());
			getListPanel().add(getContentLabelsPanel(), getContentLabelsPanel().getName());
			listPanel.setBackground(java.awt.Color.lightGray);
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return listPanel;
}
/**
 * createListLayout
 * @return java.awt.GridLayout
 */
private GridLayout createListLayout()
{
	GridLayout gridLayout = null;
	try
	{
		gridLayout = new GridLayout(2, 1);
	}
	catch (java.lang.Throwable e)
	{
		handleException(e);
	}
	return gridLayout;
}
/**
 * Returns the Panel6 property value.
 * @return java.awt.Panel
 */
private Panel getMainPanel()
{
	// Captions in West keep their preferred width, while the field column in Center takes the
	// remaining width.
	if (mainPanel == null)
	{
		try
		{
			mainPanel = new Panel();
			mainPanel.setName("Panel6");
			mainPanel.setLayout(new BorderLayout());
			getMainPanel().add(getCenterPanel(), "West");
			getMainPanel().add(getInfoPanel(), "Center");
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return mainPanel;
}
/**
 * Returns the Panel7 property value.
 * @return java.awt.Panel
 */
private Panel getTextPanel()
{
	if (textPanel == null)
	{
		try
		{
			textPanel = new Panel();
			textPanel.setName("Panel7");
			textPanel.setLayout(new BorderLayout());
			getTextPanel().add(getTextArea(), "Center");
			getTextPanel().add(getGapPanel(), "East");
			getTextPanel().add(getBottomGapPanel(), "West");
			textPanel.setBackground(java.awt.Color.lightGray);
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return textPanel;
}
/**
 * Returns the Panel71 property value.
 * @return java.awt.Panel
 */
private Panel getCabInputPanel()
{
	if (cabInputPanel == null)
	{
		try
		{
			cabInputPanel = new Panel();
			cabInputPanel.setName("Panel71");
			cabInputPanel.setLayout(createCabInputLayout());
			getCabInputPanel().add(getCabField(), getCabField().getName());
			cabInputPanel.setBackground(java.awt.Color.lightGray);
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return cabInputPanel;
}
/**
 * Returns the FlowLayout property value.
 * @return java.awt.FlowLayout
 */
private FlowLayout createCabInputLayout()
{
	FlowLayout layout5 = null;
	try
	{
		layout5 = new FlowLayout();
		layout5.setAlignment(FlowLayout.LEFT);
	}
	catch (java.lang.Throwable e)
	{
		handleException(e);
	}
	return layout5;
}
/**
 * Returns the Panel72 property value.
 * @return java.awt.Panel
 */
private Panel getAbiInputPanel()
{
	if (abiInputPanel == null)
	{
		try
		{
			abiInputPanel = new Panel();
			abiInputPanel.setName("Panel72");
			abiInputPanel.setLayout(createAbiInputLayout());
			getAbiInputPanel().add(getAbiField(), getAbiField().getName());
			abiInputPanel.setBackground(java.awt.Color.lightGray);
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return abiInputPanel;
}
/**
 * Returns the FlowLayout property value.
 * @return java.awt.FlowLayout
 */
private FlowLayout createAbiInputLayout()
{
	FlowLayout layout2 = null;
	try
	{
		layout2 = new FlowLayout();
		layout2.setAlignment(FlowLayout.LEFT);
	}
	catch (java.lang.Throwable e)
	{
		handleException(e);
	}
	return layout2;
}
/**
 * Returns the Panel721 property value.
 * @return java.awt.Panel
 */
private Panel getBoldPanel()
{
	if (boldPanel == null)
	{
		try
		{
			boldPanel = new Panel();
			boldPanel.setName("Panel721");
			boldPanel.setLayout(createBoldLayout());
			getBoldPanel().add(getBoldLabel(), getBoldLabel().getName());
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return boldPanel;
}
/**
 * Returns the Panel7211 property value.
 * @return java.awt.Panel
 */
private Panel getBoldPanel2()
{
	if (boldPanel2 == null)
	{
		try
		{
			boldPanel2 = new Panel();
			boldPanel2.setName("Panel7211");
			boldPanel2.setLayout(createBoldLayout2());
			getBoldPanel2().add(getBoldLabel2(), getBoldLabel2().getName());
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return boldPanel2;
}
/**
 * Returns the FlowLayout property value.
 * @return java.awt.FlowLayout
 */
private FlowLayout createBoldLayout2()
{
	FlowLayout layout11 = null;
	try
	{
		layout11 = new FlowLayout();
		layout11.setAlignment(FlowLayout.LEFT);
	}
	catch (java.lang.Throwable e)
	{
		handleException(e);
	}
	return layout11;
}
/**
 * Returns the FlowLayout property value.
 * @return java.awt.FlowLayout
 */
private FlowLayout createBoldLayout()
{
	FlowLayout layout9 = null;
	try
	{
		layout9 = new FlowLayout();
		layout9.setAlignment(FlowLayout.LEFT);
	}
	catch (java.lang.Throwable e)
	{
		handleException(e);
	}
	return layout9;
}
/**
 * Returns the Panel722 property value.
 * @return java.awt.Panel
 */
private Panel getIbanInputPanel()
{
	if (ibanInputPanel == null)
	{
		try
		{
			ibanInputPanel = new Panel();
			ibanInputPanel.setName("Panel722");
			ibanInputPanel.setLayout(createIbanInputLayout());
			ibanInputPanel.setBackground(java.awt.Color.lightGray);
			getIbanInputPanel().add(getIbanField(), getIbanField().getName());

		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return ibanInputPanel;
}
/**
 * Returns the FlowLayout property value.
 * @return java.awt.FlowLayout
 */
private FlowLayout createIbanInputLayout()
{
	FlowLayout layout2 = null;
	try
	{
		layout2 = new FlowLayout();
		layout2.setAlignment(FlowLayout.LEFT);
	}
	catch (java.lang.Throwable e)
	{
		handleException(e);
	}
	return layout2;
}
/**
 * Returns the Panel731 property value.
 * @return java.awt.Panel
 */
private Panel getAccountInputPanel()
{
	if (accountInputPanel == null)
	{
		try
		{
			accountInputPanel = new Panel();
			accountInputPanel.setName("Panel731");
			accountInputPanel.setLayout(createAccountInputLayout());

			getAccountInputPanel().add(getAccountField(), getAccountField().getName());
			accountInputPanel.setBackground(java.awt.Color.lightGray);
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return accountInputPanel;
}
/**
 * Returns the Panel7311 property value.
 * @return java.awt.Panel
 */
private Panel getCinInputPanel()
{
	if (cinInputPanel == null)
	{
		try
		{
			cinInputPanel = new Panel();
			cinInputPanel.setName("Panel7311");
			cinInputPanel.setLayout(createCinInputLayout());

			getCinInputPanel().add(getCinField(), getCinField().getName());
			cinInputPanel.setBackground(java.awt.Color.lightGray);
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return cinInputPanel;
}
/**
 * Returns the FlowLayout property value.
 * @return java.awt.FlowLayout
 */
private FlowLayout createCinInputLayout()
{
	FlowLayout layout9 = null;
	try
	{
		layout9 = new FlowLayout();
		layout9.setAlignment(FlowLayout.LEFT);
	}
	catch (java.lang.Throwable e)
	{
		handleException(e);
	}
	return layout9;
}
/**
 * Returns the FlowLayout property value.
 * @return java.awt.FlowLayout
 */
private FlowLayout createAccountInputLayout()
{
	FlowLayout layout8 = null;
	try
	{
		layout8 = new FlowLayout();
		layout8.setAlignment(FlowLayout.LEFT);
	}
	catch (java.lang.Throwable e)
	{
		handleException(e);
	}
	return layout8;
}
/**
 * Returns the Panel81 property value.
 * @return java.awt.Panel
 */
private Panel getEmptyPanel()
{
	if (emptyPanel == null)
	{
		try
		{
			emptyPanel = new Panel();
			emptyPanel.setName("Panel81");
			emptyPanel.setFont(new Font("dialog", Font.BOLD, 12));
			emptyPanel.setLayout(createEmptyLayout());
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return emptyPanel;
}
/**
 * Returns the FlowLayout property value.
 * @return java.awt.FlowLayout
 */
private FlowLayout createEmptyLayout()
{
	FlowLayout layout9 = null;
	try
	{
		layout9 = new FlowLayout();
		layout9.setAlignment(FlowLayout.LEFT);
	}
	catch (java.lang.Throwable e)
	{
		handleException(e);
	}
	return layout9;
}
/**
 * Returns the Panel82 property value.
 * @return java.awt.Panel
 */
private Panel getIbanPanel()
{
	if (ibanPanel == null)
	{
		try
		{
			ibanPanel = new Panel();
			ibanPanel.setName("Panel82");
			ibanPanel.setLayout(createIbanLayout());
			ibanPanel.setBackground(java.awt.Color.lightGray);
			getIbanPanel().add(getIbanCheckbox(), getIbanCheckbox().getName());
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return ibanPanel;
}
/**
 * Returns the FlowLayout property value.
 * @return java.awt.FlowLayout
 */
private FlowLayout createIbanLayout()
{
	FlowLayout layout9 = null;
	try
	{
		layout9 = new FlowLayout();
		layout9.setAlignment(FlowLayout.LEFT);
		layout9.setHgap(10);
	}
	catch (java.lang.Throwable e)
	{
		handleException(e);
	}
	return layout9;
}
/**
 * Returns the FlowLayout property value.
 * @return java.awt.FlowLayout
 */
private FlowLayout createAccountLayout()
{
	FlowLayout layout2 = null;
	try
	{
		layout2 = new FlowLayout();
		layout2.setAlignment(FlowLayout.LEFT);
	}
	catch (java.lang.Throwable e)
	{
		handleException(e);
	}
	return layout2;
}
/**
 * Read by the caller after show() returns; returnCode lists the values.
 */
public int getRitorno() {
	return returnCode;
}
/**
 * Returns the TAbi property value.
 * @return java.awt.TextField
 */
private TextField getAbiField()
{
	if (abiField == null)
	{
		try
		{
			abiField = new TextField();
			abiField.setName("TAbi");
			abiField.setBackground(java.awt.Color.white);
			abiField.setForeground(java.awt.Color.black);
			abiField.setColumns(10);
			abiField.setFont(new Font("monospaced", Font.PLAIN, 16));
			abiField.setSelectionEnd(0);
			abiField.setSelectionStart(0);
			// The ValidaLunghezza argument equals the length the validators expect for this field:
			// 5 here and for CAB, 1 for CIN, 12 for the account padding and 27 for the IBAN.
			abiField.addTextListener(new ValidaLunghezza(5));
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return abiField;
}
/**
 * Returns the TCab property value.
 * @return java.awt.TextField
 */
private TextField getCabField()
{
	if (cabField == null)
	{
		try
		{
			cabField = new TextField();
			cabField.setName("TCab");
			cabField.setBackground(java.awt.Color.white);
			cabField.setForeground(java.awt.Color.black);
			cabField.setColumns(10);
			cabField.setFont(new Font("monospaced", Font.PLAIN, 16));
			cabField.setSelectionEnd(0);
			cabField.setSelectionStart(0);
			cabField.addTextListener(new ValidaLunghezza(5));
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return cabField;
}
/**
 * Returns the TCin1 property value.
 * @return java.awt.TextField
 */
private TextField getCinField()
{
	if (cinField == null)
	{
		try
		{
			cinField = new TextField();
			cinField.setName("TCin1");
			cinField.setBackground(java.awt.Color.white);
			cinField.setForeground(java.awt.Color.black);
			cinField.setColumns(3);
			cinField.setFont(new Font("monospaced", Font.PLAIN, 16));
			cinField.setSelectionEnd(0);
			cinField.setSelectionStart(0);
			cinField.addTextListener(new ValidaLunghezza(1));
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return cinField;
}
/**
 * Returns the TConto1 property value.
 * @return java.awt.TextField
 */
private TextField getAccountField()
{
	if (accountField == null)
	{
		try
		{
			accountField = new TextField();
			accountField.setName("TConto1");
			accountField.setBackground(java.awt.Color.white);
			accountField.setForeground(java.awt.Color.black);
			accountField.setColumns(20);
			accountField.setFont(new Font("monospaced", Font.PLAIN, 16));
			accountField.setSelectionEnd(0);
			accountField.setSelectionStart(0);
			accountField.addTextListener(new ValidaLunghezza(12));

		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return accountField;
}
/**
 * Returns the TextArea2 property value.
 * @return java.awt.TextArea
 */
private TextArea getTextArea()
{
	// Read-only list of the amounts read from the file, filled by show() from the parallel lists.
	if (textArea == null)
	{
		try
		{
			textArea = new TextArea();
			textArea.setName("TextArea2");
			textArea.setBackground(java.awt.Color.white);
			textArea.setRows(0);
			textArea.setEditable(false);
			textArea.setEnabled(true);
			textArea.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return textArea;
}
/**
 * Returns the TIBAN property value.
 * @return java.awt.TextField
 */
private TextField getIbanField()
{
	if (ibanField == null)
	{
		try
		{
			ibanField = new TextField();
			ibanField.setName("TIBAN");
			ibanField.setBackground(java.awt.Color.white);
			ibanField.setForeground(java.awt.Color.black);
			ibanField.setColumns(30);
			ibanField.setFont(new Font("monospaced", Font.PLAIN, 16));
			ibanField.setSelectionEnd(0);
			ibanField.setSelectionStart(0);
			ibanField.addTextListener(new ValidaLunghezza(27));

		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return ibanField;
}
private String getDocumentType() {
	return documentType;
}
private String getTitleText() {
	return titleText;
}
/**
 * Returns the titolo1 property value.
 * @return java.awt.Label
 */
private Label getTitleLabel()
{
	if (titleLabel == null)
	{
		try
		{
			titleLabel = new Label();
			titleLabel.setName("titolo1");
			titleLabel.setAlignment(Label.CENTER);
			titleLabel.setFont(new Font("dialog", Font.PLAIN, 18));
			titleLabel.setText("Verifica le coordinate bancarie");
			titleLabel.setBackground(java.awt.Color.lightGray);
		}
		catch (java.lang.Throwable e)
		{
			handleException(e);
		}
	}
	return titleLabel;
}
/**
 * Sink for every Throwable caught in the handlers and getters: it prints to standard output only,
 * shows no dialog and leaves the return code unchanged.
 */
private void handleException(java.lang.Throwable exception) {

	 System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	 exception.printStackTrace(System.out);
}
/**
 * Both help buttons open this same page under user.dir/help.
 */
private void showHelp() {
	Help.visualizza(System.getProperty("user.dir")+FS+"help"+FS+"10.5.1");
}
/**
 * Called once from initComponents. Registering this object with both windows lets windowClosing
 * and windowOpened tell them apart by source; the getDialog11 call here builds and centres the
 * confirmation dialog before the first show.
 */
private void addListeners() {

	this.addWindowListener(this);

	getHelpButton().addActionListener(this);
	getOkButton().addActionListener(this);
	getHelpButton2().addActionListener(this);
	getCancelButton2().addActionListener(this);
	getDialog11().addWindowListener(this);
	getCancelButton().addActionListener(this);
	getOkButton2().addActionListener(this);
	getDetailsButton().addActionListener(this);
	setupBbanGroup();
	setupIbanGroup();
}
/**
 * Initial layout: title label North, list and entry panels Center, buttons South. show() later
 * resizes the dialog and rebuilds the list panel, so these values hold only until the first
 * opening.
 */
private void initComponents() {
	setName("DatiVersamenti");
	setResizable(true);
	setLayout(new BorderLayout());
	setBackground(Color.lightGray);
	setModal(true);
	setSize(538, 497);
	setTitle("");
	add(getButtonPanel(), "South");
	add(getContentPanel(), "Center");
	add(getListTitleLabel(), "North");
	addListeners();
}
/**
 * For each character, scans the allowed set; only unaccented ASCII letters and space pass, and an
 * empty string fails. Example: "X" passes, "1" fails on its only character.
 */
private boolean isLetterOrSpace(String stringa) {

	int lunghezza=0,i=0,h=0,j=0;
	char[] carattere;
	String caratteriAmmessi = "qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM ";
	lunghezza=stringa.length();
	if (lunghezza==0) 
		return false;

	for (i=0; i<lunghezza; i++)
	{
		carattere=stringa.toCharArray();
		h=0;
		for (j=0; j<caratteriAmmessi.length(); j++)
		{
			if (carattere[i]==caratteriAmmessi.charAt(j))
				h++;
		}
 		if (h==0)
			return false;
	}

	return true;
}
/**
 * Same scan as isLetterOrSpace with digits added and space left out; empty input returns false.
 * Example: "AB12" passes, "AB 12" fails on the space.
 */
private boolean isAlphanumeric(String stringa) {

	int lunghezza=0,i=0,h=0,j=0;
	char[] carattere;
	String caratteriAmmessi = "1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM";
	lunghezza=stringa.length();
	if (lunghezza==0) 
		return false;

	for (i=0; i<lunghezza; i++)
	{
		carattere=stringa.toCharArray();
		h=0;
		for (j=0; j<caratteriAmmessi.length(); j++)
		{
			if (carattere[i]==caratteriAmmessi.charAt(j))
				h++;
		}
 		if (h==0)
			return false;
	}

	return true;
}
/**
 * Allows ASCII letters, digits, '-', '.' and space; empty input returns false. Example: "12-AB.3"
 * passes, "12/3" fails on '/'.
 */
private boolean isAccountNumber(String stringa) {

	int lunghezza=0,i=0,h=0,j=0;
	char[] carattere;
	String caratteriAmmessi = "1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM-. ";
	lunghezza=stringa.length();
	if (lunghezza==0) 
		return false;

	for (i=0; i<lunghezza; i++)
	{
		carattere=stringa.toCharArray();
		h=0;
		for (j=0; j<caratteriAmmessi.length(); j++)
		{
			if (carattere[i]==caratteriAmmessi.charAt(j))
				h++;
		}
 		if (h==0)
			return false;
	}

	return true;
}
/**
 * True when the trimmed text parses as a long: a leading sign is accepted, while blanks inside,
 * any other character, empty text or a value beyond the long range give false. Example: "01234" is
 * true, "12 34" and "" are false.
 */
private boolean isNumeric(String s)
{
 boolean ret;
 try {
  Long.parseLong (s.trim ());
  ret = true;
 } catch (NumberFormatException e) {
  ret = false;
 }
 return ret;
}


/**
 * Clears the three lists, then keeps only lines exactly 1898 characters long that start with M or
 * A and whose span 1868-1896 is not blank. From each such line it takes a 4-character code
 * (1868-1871), a 15-character amount (1872-1886) and a 10-character date (1887-1896), each
 * trimmed. A missing file leaves the lists empty; a read error keeps what was gathered up to that
 * point.
 */
public void leggiFileVers(String nomeF)
{

	//legge dal file i record di tipo M e A che riportano un versamento
	//e ne memorizza codice, importo e data.


	String linea="";
	BufferedReader d = null;

	codes.removeAllElements();
	amounts.removeAllElements();
	dates.removeAllElements();

	try
	{
		d = new BufferedReader(new FileReader(nomeF));
	}
	catch(FileNotFoundException e)
	{
		return ;
	}


	try {
		while ((linea= d.readLine() )!= null)
			{ if (linea.length() == 1898 && (linea.substring(0,1).equals("M") || linea.substring(0,1).equals("A")))
			{if (linea.substring(1868,1897).trim().equals("")==false)
			{
			codes.addElement(linea.substring(1868,1872).trim());
			amounts.addElement(linea.substring(1872,1887).trim());
			dates.addElement(linea.substring(1887,1897).trim());

					}
				}
			}
		d.close();
	}
	catch(IOException e)
	{
		return ;
	}
}
/**
 * Standalone launcher: it opens a TipoRichiesta window with a single registered entry and does not
 * create this dialog.
 */
public static void main(String[] args) 
{

	TipoRichiesta tipo = new TipoRichiesta(new Frame());

	tipo.addTipoRichiesta("annullamento Dichiarazione", "ANNU",new AnnullamentoDichiarazione(new Frame()));
	tipo.setVisible(true);
}
/**
 * Closes this dialog and the warning dialog without setting a return code.
 */
public void no_ActionPerformed(ActionEvent e) {


	dispose();
	getAttentionDialog().dispose();

}






/**
 * Writes into the file the coordinates accepted by the last check. On the BBAN path it writes the
 * cinStatus character at offset 1672 and the 23-character BBAN string from offset 1674; on the
 * IBAN path it writes the upper-cased IBAN from offset 1789. It returns false only when a write
 * throws, after showing an error, and true when neither flag is set, in which case nothing is
 * written.
 */
private boolean prepareAuthentication()
{
	// Descrizione: scrive nel record di tipo A del file le coordinate
	//				bancarie (ABI, CAB, conto, CIN) oppure il codice IBAN.

	// Esito: = true if esito = ""
	// 			false altrimenti

 	String esito="";

	LogError.getLogError().debug("Richiesta coordinate bancarie - preparaAutentica()");

	try
	{
		datiVersamenti="";
		esito="";
		String spazi="                                     ";
		String rigaIniziale="";
		int lungh=0;

		String rigaFinale="";

		if (cinChecked)
		{
				// cinStatus is only ever 0 or 2, so exactly one byte lands at offset 1672 and
				// offset 1673 keeps its previous content.
				String appo=""+cinStatus;


				writeCinForzato(appo);


		// Same padding as buildBankString: the account is padded with spaces to 12 characters and
		// a blank CIN becomes one space, giving 5+5+12+1 = 23 characters.
		lungh=getAccountField().getText().trim().length();
			rigaIniziale=getAccountField().getText().trim()+spazi.substring(0,12-lungh);

		if (getCinField().getText().trim().toUpperCase().equals(""))
			rigaFinale=" ";
				else
					rigaFinale=getCinField().getText().trim().toUpperCase();

		datiVersamenti=getAbiField().getText().trim()+
				getCabField().getText().trim()+
				rigaIniziale.toUpperCase()+rigaFinale;





			writeDatiVers_recA(datiVersamenti);


			LogError.getLogError().debug("Richiesta coordinate bancarie - preparaAutentica(): scrittura delle " +
				"\ncoordinate bancarie effettuata correttamente");
		}

		// Independent of the BBAN branch, but checkVersamenti sets at most one flag, so only one
		// branch writes.
		if (ibanChecked)
		{

			datiVersamenti=getIbanField().getText().trim().toUpperCase();


			writeIBAN_recA(datiVersamenti);


			LogError.getLogError().debug("Richiesta IBAN - preparaAutentica(): scrittura del " +
				"\ncodice IBAN effettuata correttamente");

		}


		esito="";
	}
	catch(java.lang.Throwable e)
	{
		// If the BBAN write fails after writeCinForzato succeeded, the status byte is already in
		// the file. The error box is shown, and doOK then sets return code 3.
		e.printStackTrace();
		esito="1";
		LogError.getLogError().debug("Richiesta coordinate bancarie - preparaAutentica(): errore " +
			"\nnella scrittura delle coordinate bancarie");
		getErrorTextDialog();
		//centro la maschera
		this.errorTextDialog.setSize(380,220);
		centerComponent(DAutenticaVers.this.getErrorTextDialog(), 120, 30);

			getErrorTextDialog().setTipoErrore(0);

			getErrorTextDialog().setTesto(" La procedura di autenticazione del file e'\n stata interrotta.\n" +
										  "\n E' stato rilevato un errore durante\n l'acquisizione delle coordinate\n bancarie.");
			getErrorTextDialog().setTitle("Errore");
   			getErrorTextDialog().show();
	}
	if (esito.equals("1"))
		return false;
	else
		return true;


}
/**
 * Concatenates ABI, CAB, the upper-cased account padded with spaces to 12 characters, and the
 * upper-cased CIN (one space if blank). Example: ABI 12345, CAB 67890, account "ab12", CIN "x"
 * give "1234567890AB12        X", 5+5+12+1 = 23 characters. An account longer than 12 characters
 * makes substring(0,12-lungh) throw.
 */
private String buildBankString() {
	// Descrizione: costruzione di una stringa composta da codice abi,cab,
//				numero di conto,cin utilizzata per il controllo del CIN.
//  Esito:  String

	int lungh=0;

	String spazi="                                     ";
	String codiceBBAN="";
	String rigaFinale="";
	String rigaIniziale="";

		lungh=getAccountField().getText().trim().length();
		rigaIniziale=getAccountField().getText().trim()+spazi.substring(0,12-lungh);

		if (getCinField().getText().trim().toUpperCase().equals(""))
			rigaFinale=" ";
				else
					rigaFinale=getCinField().getText().trim().toUpperCase();

		codiceBBAN=getAbiField().getText().trim()+
				getCabField().getText().trim()+
				rigaIniziale.toUpperCase()+rigaFinale;

	return codiceBBAN;
}
private void setReturnCode(int codice) {

	this.returnCode = codice;
}
public void setFlagSaldo(String flag){
	flagSaldo=flag;
}
public void setNomeFile() {

}
/**
 * Must be called before show(), which reads this file, and before doOK, which writes into it.
 */
public void setNomeFile(String nome) {
	fileName = nome;
}
/**
 * Must be called before show(); its prefix selects IBAN-only or BBAN-only entry.
 */
public void setTipoDocumento(String tipo) {
	documentType = tipo;
}
/**
 * Becomes the title of this dialog, of the confirmation dialog and of the details window.
 */
public void setTitolo(String titolo) {
	titleText = titolo;
}

/**
 * Overrides Dialog.show so every opening starts clean: code 0, fields emptied and enabled, entry
 * mode chosen from the document type, and payments re-read from the file and listed. The final
 * super.show() blocks while the dialog is modal and visible.
 */
public void show()
{
	LogError.getLogError().debug("Richiesta coordinate bancarie - show()");

	// Reset so a dialog disposed without going through doOK, doAnnulla or doClose, as after the
	// CIN warning's return 3, reports 0.
	returnCode = 0;
	setModal(true);
	setTitle(getTitleText());
	// Size is reset before centring because centerComponent shrinks the height of whatever it is
	// given.
	setSize(538, 497);
	centerComponent(DAutenticaVers.this, 80, 10);
	// Because a cancel in dialog11 also comes through here, the user has to retype the coordinates
	// after refusing a confirmation.
	this.getAbiField().setText("");
	this.getCabField().setText("");
	this.getAccountField().setText("");
	this.getCinField().setText("");
	this.getIbanField().setText("");
	this.getAbiField().setEnabled(true);
	this.getCabField().setEnabled(true);
	this.getAccountField().setEnabled(true);
	this.getCinField().setEnabled(true);
	this.getIbanField().setEnabled(true);
	this.getCinLabel().setEnabled(true);
	this.getAccountLabel().setEnabled(true);
	this.getCabLabel().setEnabled(true);
	this.getAbiLabel().setEnabled(true);
	// FTR or FR: BBAN fields and captions are disabled, and the IBAN checkbox is ticked and the
	// only one enabled. LOC, SUC or F24: the reverse, with the IBAN field disabled. Other types
	// keep whatever enabled states earlier calls left, and both checkboxes start enabled.
	if (getDocumentType().startsWith("FTR")||getDocumentType().startsWith("FR"))
	{
		this.getAbiField().setEnabled(false);
		this.getCabField().setEnabled(false);
		this.getAccountField().setEnabled(false);
		this.getCinField().setEnabled(false);
		this.getCinLabel().setEnabled(false);
		this.getAccountLabel().setEnabled(false);
		this.getCabLabel().setEnabled(false);
		this.getAbiLabel().setEnabled(false);
		this.getIbanCheckbox().setState(true);
		this.getIbanCheckbox().setEnabled(true);
		this.getBbanCheckbox().setEnabled(false);
	}
	else if (getDocumentType().startsWith("LOC") ||
			 getDocumentType().startsWith("SUC") ||
			 getDocumentType().startsWith("F24")  )
	{
		this.getBbanCheckbox().setState(true);
		this.getBbanCheckbox().setEnabled(true);
		this.getIbanCheckbox().setEnabled(false);
		this.getIbanField().setEnabled(false);
	}

	leggiFileVers(this.getFileName());

	String inTesta= "";

	// The count is taken from amounts; codes and dates have the same size because leggiFileVers
	// appends to all three together.
	int quanti=this.amounts.size();

	// Emptied first because show() runs on every reopening and would otherwise keep adding the
	// same panels.
	this.getListPanel().removeAll();
	// The layout here follows the static SeqAutenticaFileNew.codiceFornitura, not documentType.
	// FTR and FR show only the instructions with the accredito wording; any other supply also
	// shows the payment list and enlarges the dialog to 540x506 after centring.
	if (SeqAutenticaFileNew.codiceFornitura.startsWith("FTR") || SeqAutenticaFileNew.codiceFornitura.startsWith("FR"))
	{
	this.getListPanel().add(this.getContentLabelsPanel(), this.getContentLabelsPanel().getName());
	this.getListTitleLabel().setText("Inserimento delle coordinate del conto");
	this.getInstructionLabel().setText("    Indicare le coordinate del conto sul quale va eseguito l'accredito," );
	}
	else
	{
		this.getListPanel().add(this.getTextAreaPanel(), this.getTextAreaPanel().getName());
		this.getListPanel().add(this.getContentLabelsPanel(), this.getContentLabelsPanel().getName());
		this.getListTitleLabel().setText("Elenco dei versamenti richiesti");
		this.getInstructionLabel().setText("    Indicare le coordinate del conto sul quale va eseguito l'addebito," );
		this.setSize(540,477+29);
	}

	int cont=0;

	 // One line per record, worded by supply prefix. LOC0 is tested before LOCA and LOCB, and any
	 // other prefix, including other LOC codes, gets the dated balance wording. Example: for LOCA
	 // with amount "25,00" and code "ABCD", the line ends with "di 25,00 ABCD" on its own row.
	 while (cont<quanti)
			   {

				if (SeqAutenticaFileNew.codiceFornitura.startsWith("LOC0"))
				{

				inTesta=inTesta+"La registrazione dei contratti comporterà l'addebito di "+((String)amounts.elementAt(cont)).trim()+" "+((String)codes.elementAt(cont)).trim()+"\n";

				}
				else if (SeqAutenticaFileNew.codiceFornitura.startsWith("LOCA"))
				{

				inTesta=inTesta+"La trasmissione delle richieste di pagamento comporterà l'addebito\ndi "+((String)amounts.elementAt(cont)).trim()+" "+((String)codes.elementAt(cont)).trim()+"\n";

				}
				else if (SeqAutenticaFileNew.codiceFornitura.startsWith("LOCB"))
				{

				inTesta=inTesta+"La trasmissione delle denunce cumulative comporterà l'addebito\ndi "+((String)amounts.elementAt(cont)).trim()+" "+((String)codes.elementAt(cont)).trim()+"\n";

				}
				else if (SeqAutenticaFileNew.codiceFornitura.startsWith("SUC"))
				{
					inTesta=inTesta+"La trasmissione delle dichiarazioni di successione comporterà l'addebito\ndi "+((String)amounts.elementAt(cont)).trim()+" "+((String)codes.elementAt(cont)).trim()+"\n";
				}
				else
				{

				inTesta=inTesta+"Saldo a debito del "+((String)dates.elementAt(cont)).trim()+" di "+((String)amounts.elementAt(cont)).trim()+" "+((String)codes.elementAt(cont)).trim()+"\n";

				}
				cont=cont+1;
			   }


	// Replaces any text left from an earlier opening.
	getTextArea().setText(inTesta);


	// Blocks while this modal dialog is visible; the caller continues only after it is hidden or
	// disposed.
	super.show();
}

/**
 * Fills dialog11's message labels from the fields that just passed validation, then hides this
 * dialog and shows dialog11 modally. Its OK leads to doOK, its Annulla back to a fresh show(), and
 * Dettagli to showDetails.
 */
private void showConfirmMessage() {

	LogError.getLogError().debug("Richiesta coordinate bancarie - showMessaggioVers()");
	this.getOkButton2().setEnabled(true);
	this.getCancelButton2().setEnabled(true);
	this.getMessageLabel6().setText("");
	this.getMessageLabel7().setText("  Verificare se i dati precedentemente indicati sono corretti.");
	this.getMessageLabel8().setText("");
	getMessageLabel9().setFont(new Font("dialog", Font.BOLD, 14));
	getMessageLabel10().setFont(new Font("dialog", Font.BOLD, 14));
	getMessageLabel11().setFont(new Font("dialog", Font.BOLD, 14));
	getMessageLabel1().setFont(new Font("dialog", Font.BOLD, 14));
	// Only one block runs, since at most one flag is set; the IBAN layout blanks labels 9, 11 and
	// 1 so no BBAN text from an earlier confirmation remains.
	if (cinChecked)
	{

	this.getMessageLabel9().setText("                       Codice ABI             :  "+this.getAbiField().getText().trim());
	this.getMessageLabel10().setText("                       Codice CAB            :  "+this.getCabField().getText().trim());
	this.getMessageLabel11().setText("                       Numero del conto :  "+this.getAccountField().getText().trim().toUpperCase());
	getMessageLabel1().setText("                       Codice CIN             :  "+this.getCinField().getText().trim().toUpperCase());
	}
	if (ibanChecked)
	{
	this.getMessageLabel9().setText("");
	this.getMessageLabel10().setText("  Codice IBAN :   "+this.getIbanField().getText().trim());
	this.getMessageLabel11().setText(" ");
	getMessageLabel1().setText("  ");
	}
	this.getMessageLabel2().setText("");
	this.getMessageLabel3().setText("  Premere \"OK\" per proseguire, \"Annulla\" se le informazioni");
	this.getMessageLabel4().setText("  non sono coerenti.");
	this.getMessageLabel5().setText("");

	// This dialog is hidden first so only the confirmation is on screen; the modal show then
	// blocks until dialog11 is disposed or hidden.
	this.getDialog11().setModal(true);
	this.setVisible(false);
	this.getDialog11().setTitle(this.getTitleText());
	this.getDialog11().show();


}

/**
 * Builds the details text from the same records as show(), in upper-case wording, followed by the
 * coordinates and, after an accepted CIN warning, a caution block. dialog11 is hidden while the
 * modal details window is open and shown again afterwards.
 */
private void showDetails()
{
	String inTesta = "";

	inTesta = inTesta + "   Si consiglia di verificare se i dati precedentemente indicati risultano \n   corretti.\n\n";

	int quanti    = this.amounts.size();

	int cont      = 0;


	while (cont<quanti)
	{
		if (SeqAutenticaFileNew.codiceFornitura.startsWith("LOC0"))
		{
			inTesta=inTesta+"   LA REGISTRAZIONE DEI CONTRATTI COMPORTERA' L'ADDEBITO DI  "+((String)amounts.elementAt(cont)).trim()+"  "+((String)codes.elementAt(cont)).trim()+"\n";
		}
		else if (SeqAutenticaFileNew.codiceFornitura.startsWith("LOCA"))
		{
			inTesta=inTesta+"   LA TRASMISSIONE DELLE RICHIESTE DI PAGAMENTO COMPORTERA' L'ADDEBITO\n   DI  "+((String)amounts.elementAt(cont)).trim()+"  "+((String)codes.elementAt(cont)).trim()+"\n";
		}
		else if (SeqAutenticaFileNew.codiceFornitura.startsWith("LOCB"))
		{
			inTesta=inTesta+"   LA TRASMISSIONE DELLE DENUNCE CUMULATIVE COMPORTERA' L'ADDEBITO\n   DI  "+((String)amounts.elementAt(cont)).trim()+"  "+((String)codes.elementAt(cont)).trim()+"\n";
		}
		else if (SeqAutenticaFileNew.codiceFornitura.startsWith("SUC"))
		{
			inTesta=inTesta+"   LA TRASMISSIONE DELLE DICHIARAZIONI DI SUCCESSIONE COMPORTERA' L'ADDEBITO\n   DI  "+((String)amounts.elementAt(cont)).trim()+"  "+((String)codes.elementAt(cont)).trim()+"\n";
		}
		else
		{
			inTesta=inTesta+"   SALDO A DEBITO DEL "+((String)dates.elementAt(cont)).trim()+"  DI  "+((String)amounts.elementAt(cont)).trim()+"  "+((String)codes.elementAt(cont)).trim()+"\n";
		}

		cont = cont + 1;
	}

	inTesta = inTesta + "\n";



	// Account and CIN are displayed upper-cased, exactly as prepareAuthentication writes them.
	if (ibanChecked)
	{
	inTesta = inTesta + "       - Codice IBAN      :  "+this.getIbanField().getText().trim().toUpperCase()+"\n";
	}
	else
	{
	inTesta = inTesta + "       - Codice ABI       :  "+this.getAbiField().getText().trim()+"\n";
	inTesta = inTesta + "       - Codice CAB       :  "+this.getCabField().getText().trim()+"\n";
	inTesta = inTesta + "       - Numero del conto :  "+this.getAccountField().getText().trim().toUpperCase()+"\n";
	inTesta = inTesta + "       - Codice CIN       :  "+this.getCinField().getText().trim().toUpperCase()+"\n";
	}

	inTesta = inTesta + "\n\n";
	// cinStatus is 2 only after the CIN warning dialog returned 1.
	if (cinStatus == 2)
	{
		inTesta = inTesta + "   ATTENZIONE!   Il codice CIN è errato.\n\n";
		inTesta = inTesta + "   Verificare attentamente la correttezza dei dati indicati\n";
		inTesta = inTesta + "   con quanto esposto nell'estratto conto.\n";
	}


	// dialog11 is hidden rather than disposed, so it reappears with the same texts once the
	// details window closes.
	getDialog11().setVisible(false);

	this.getVisualDialog().setTitle(this.getTitleText());
	this.getVisualDialog().setTesto(inTesta);


	this.getVisualDialog().setHelp(System.getProperty("user.dir") + FS + "help" + FS + "documenti3c.html");
	getVisualDialog().setModal(true);
	this.getVisualDialog().show();
	getDialog11().setVisible(true);

}
public void windowActivated(WindowEvent e) {

}
public void windowClosed(WindowEvent e) {
}
/**
 * Closing either window goes through doClose, which disposes both and sets code 3.
 */
public void windowClosing(WindowEvent e) {
	if (e.getSource() == this) {
		handleMainClose(e);
	}
	if (e.getSource() == getDialog11())
		handleDialogClose(e);
}
public void windowDeactivated(WindowEvent e) {
}
public void windowDeiconified(WindowEvent e) {
}
public void windowIconified(WindowEvent e) {
}
/**
 * Initial focus goes to the ABI field when this dialog opens and to the OK button when the
 * confirmation dialog opens.
 */
public void windowOpened(WindowEvent e) {
	if (e.getSource() == getDialog11())
		focusOkButton(e);
	if (e.getSource() == this)
		focusAbiField(e);
}
/**
 * Opens the file read-write, reads its first line, then seeks to absolute offset 1672 and writes
 * the text there. On failure it tries to close the file, swallowing any error from that close,
 * including a NullPointerException if opening itself failed, and rethrows the original Throwable
 * to prepareAuthentication.
 */
public void writeCinForzato(String codiceBBAN) throws Throwable
{
	String esito="";
	int posiz=0;
	RandomAccessFile randomFile=null;

	String contenitore=getFileName();

	posiz=1672;

	try {

	randomFile = new RandomAccessFile(contenitore, "rw");

	randomFile.readLine();
	randomFile.seek(posiz);
	// writeBytes writes one byte per character, keeping only the low eight bits of each, and
	// overwrites the existing bytes rather than inserting.
	randomFile.writeBytes(codiceBBAN);
	randomFile.close();
	}

	catch (Throwable e) {
		e.printStackTrace();
		try {
      randomFile.close();
     } catch(Throwable th) {
     }
		throw e;
	}

}
/**
 * Same procedure as writeCinForzato at offset 1674; a 23-character BBAN string overwrites offsets
 * 1674 to 1696.
 */
public void writeDatiVers_recA(String codiceBBAN) throws Throwable
{
	String esito="";
	int posiz=0;
	RandomAccessFile randomFile=null;

	String contenitore=getFileName();

	posiz=1674;

	try {

	randomFile = new RandomAccessFile(contenitore, "rw");

	randomFile.readLine();
	randomFile.seek(posiz);
	randomFile.writeBytes(codiceBBAN);
	randomFile.close();
	}

	catch (Throwable e) {
		e.printStackTrace();
		try {
      randomFile.close();
     } catch(Throwable th) {
     }
		throw e;
	}

}
/**
 * Same procedure at offset 1789; a 27-character IBAN overwrites offsets 1789 to 1815.
 */
public void writeIBAN_recA(String iban) throws Throwable
{
	String esito="";
	int posiz=0;
	RandomAccessFile randomFile = null;


	String contenitore=getFileName();

	posiz=1789;

	try {

	randomFile = new RandomAccessFile(contenitore, "rw");

	randomFile.readLine();
	randomFile.seek(posiz);

	randomFile.writeBytes(iban);
	randomFile.close();

	}

	catch (Throwable e) {
		e.printStackTrace();
		try {
      randomFile.close();
     } catch(Throwable th) {
     }
		throw e;
	}

}
}
