package talvalix.V9TJC000.controllo;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Constructor;

import talvalix.V9TJU000.utility.CkPartitaIva;
import talvalix.V9TJU000.utility.ControllaAlphaNumerStringa;
import talvalix.V9TJU000.utility.CostantiGlobali;
import talvalix.V9TJU000.utility.CurrentDirectory;
import talvalix.V9TJU000.utility.DAttenzioneContinua;
import talvalix.V9TJU000.utility.DErrore;
import talvalix.V9TJU000.utility.ExecutorExt;
import talvalix.V9TJU000.utility.Help;
import talvalix.V9TJU000.utility.U1CheckDigit;
import talvalix.V9TJU000.utility.Userinfo;
import talvalix.V9TJU000.utility.ValidaLunghezza;
import talvalix.V9TJU000.utility.VerificaLunghezzaNome;

/**
 * The dialog is its own ActionListener and WindowListener; addListeners registers it on the window
 * and on the OK, help and cancel buttons.
 */
public class TipoRichiesta extends Dialog
	implements ActionListener, WindowListener {
	private Label descriptionLabel = null;
	private Label codiceHintLabel = null;
	private Label codiceFiscaleLabel = null;
	private Label fileNameLabel = null;
	private Label tipoLabel = null;
	private Label titleLabel = null;
	private TextField codiceFiscaleField = null;
	private TextField fileNameField = null;
	private Button cancelButton = null;
	private Button okButton = null;
	private Choice tipoChoice = null;
	private DErrore errorDialog = null;
	private ControllaAlphaNumerStringa alphaNumChecker = null;
	/**
	 * Static and public, so every instance and any other class share one Vector. setInput replaces
	 * it with a new Vector of code, file name and label, DoSelected appends the prefix as a fourth
	 * element, and initComponents resets it to an empty Vector.
	 */
	public static java.util.Vector tipo_richiesta;
	/**
	 * Maps component names to the wording used in error messages; getName falls back to the raw
	 * component name when this table is null, empty or has no entry.
	 */
	java.util.Hashtable fields;
	private Panel northPanel = null;
	private Panel descriptionPanel = null;
	private GridLayout gridLayout = null;
	private Panel buttonPanel = null;
	private FlowLayout buttonLayout = null;
	private Panel centerPanel = null;
	private Label delegateLabel = null;
	private Label spacerLabel3 = null;
	private Label spacerLabel10 = null;
	private Label spacerLabel21 = null;
	private Label spacerLabel22 = null;
	private Button helpButton = null;
	private Label spacerLabel121 = null;
	private Label selectionLabel = null;
	private Label emptyLabel82 = null;
	private Panel labelPanel = null;
	private GridLayout unusedRowLayout = null;
	private Panel fieldsPanel = null;
	private Panel eastPanel = null;
	private CardLayout eastCardLayout = null;
	private Panel westPanel = null;
	private CardLayout bottomCardLayout = null;
	private Panel flowPanel = null;
	/**
	 * Scratch entry built by setTipoRichiestaItem and then added to the list by addTipoRichiesta;
	 * because a new Vector is made on each call, every list entry is a distinct object.
	 */
	private java.util.Vector currentItem = new java.util.Vector();
	/**
	 * Ordered list of [label, prefix, handler] Vectors. The Choice index chosen by the user is
	 * used directly as an index into this list, so the Choice must be filled from it in the same
	 * order, as fillTipoRichiesta() does.
	 */
	private java.util.Vector tipoRichiestaList = new java.util.Vector();
	private DAttenzioneContinua attentionDialog = null;
	/**
	 * Path separator used when building the help file path passed to Help and to the overwrite
	 * warning.
	 */
	private static String fileSeparator = java.io.File.separator;
	private Label spacerLabel222 = null;
	private Label emptyLabel71 = null;
	private Label spacerLabel1 = null;
	private Label spacerLabel11 = null;
	private Panel spacerPanel = null;
	private Panel leftPanel = null;
	private Panel fieldRowPanel = null;
	private GridLayout fieldRowLayout = null;
	private GridLayout unusedGridLayout = null;
	private Panel bottomPanel = null;
	private Panel westCardPanel = null;
	private CardLayout unusedCardLayout = null;
	private Panel eastCardPanel = null;
	private CardLayout labelCardLayout = null;

	/**
	 * Only this constructor calls initComponents, so only it builds the layout, listeners, field
	 * name table and the list of request types.
	 */
	public TipoRichiesta(java.awt.Frame frame) {
		super(frame);
		initComponents();
	}

	/**
	 * Unlike the single-Frame constructor, this one and the next two only call the Dialog
	 * constructor; they build no components and register no request types.
	 */
	public TipoRichiesta(Frame frame, String s) {
		super(frame, s);
	}

	public TipoRichiesta(Frame frame, String s, boolean flag) {
		super(frame, s, flag);
	}

	public TipoRichiesta(Frame frame, boolean flag) {
		super(frame, flag);
	}

	/**
	 * Dispatches on the identity of the event source. Each getter returns the cached button, so
	 * the comparison matches the instances that addListeners registered.
	 */
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == getOkButton())
			handleOkAction(event);
		if (event.getSource() == getHelpButton())
			handleHelpAction(event);
		if (event.getSource() == getCancelButton())
			handleCancelAction(event);
	}

	/**
	 * Synchronized so that the duplicate check in findElement and the append happen as one step.
	 * Returns true only when the entry was appended; a duplicate label, a null entry or any
	 * exception gives false.
	 */
	public synchronized boolean addItemToList(java.util.Vector v) {
		try {
			// findElement matches on the label only, so two entries with the same label and
			// different prefixes keep just the first.
			if (!findElement(v)) {
				getTipoRichiestaList().addElement(v);
				return true;
			}
			return false;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Arguments are the label shown in the Choice, the file prefix and the handler object whose
	 * setHead method DoSelected later invokes. Exceptions are swallowed, so a failed registration
	 * leaves the list unchanged.
	 */
	public void addTipoRichiesta(String s, String s1, Object obj) {
		try {
			// setTipoRichiestaItem rebuilds currentItem, and addItemToList then reads it back
			// through the getter; the two calls must stay in this order.
			setTipoRichiestaItem(s, s1, obj);
			addItemToList(getTipoRichiestaItem());
		} catch (Exception exception) {
		}
	}

	/**
	 * Shrinks the component's height and then centers it on the screen, shifted by the given
	 * offsets. The height is scaled to 85% when CostantiGlobali.tipoBrowser is 1 and otherwise by
	 * (1 - riduzione). Example with tipoBrowser 1, a 650x410 dialog and a 1280x1024 screen: the
	 * height becomes (int) 348.5 = 348, and the location is x = (1280 - 650) / 2 = 315, y = (1024
	 * - 348) / 2 = 338.
	 */
	private void centerComponent(java.awt.Component component, int i, int j) {
		java.awt.Dimension dimension1 = Toolkit.getDefaultToolkit()
				.getScreenSize();
		java.awt.Dimension dimension = component.getSize();
		// The reduction is applied to the current height, so each call shrinks the component
		// again; callers run it once per component.
		if (CostantiGlobali.tipoBrowser == 1)
			dimension.height = (int) (0.85D * (double) dimension.height);
		else
			dimension.height = (int) ((1.0D - CostantiGlobali.riduzione)
					* (double) dimension.height);
		component.setSize(dimension.width, dimension.height);
		component.setLocation(i + (dimension1.width - dimension.width) / 2, j
				+ (dimension1.height - dimension.height) / 2);
	}

	/**
	 * The text is trimmed and uppercased before U1CheckDigit sees it, so lowercase input and
	 * surrounding blanks are accepted. On failure the error for code 99 is shown ("Errore nella
	 * verifica del codice fiscale").
	 */
	private boolean checkCheckDigit(TextField textfield) {
		U1CheckDigit u1checkdigit = new U1CheckDigit(textfield.getText()
				.toUpperCase().trim());
		if (u1checkdigit.controllaCorrettezza())
			return true;
		getStatusMessage(99, textfield.getName());
		return false;
	}

	private boolean validateTextField(TextField textfield) {
		// The length and character check runs first and shows its own error; the check digit is
		// computed only when it passes, so at most one error dialog appears.
		if (!checkField(textfield, 16) || !checkCheckDigit(textfield))
			return false;
		return true;
	}

	/**
	 * Turns a doCheckField code into a boolean. Any code other than 1 is reported through
	 * getStatusMessage under the field's component name; an exception gives false without any
	 * message.
	 */
	public boolean checkField(TextField textfield, int i) {
		try {
			int j = doCheckField(textfield, i);
			if (j != 1) {
				getStatusMessage(j, textfield.getName());
				return false;
			}
			return true;
		} catch (Exception exception) {
			return false;
		}
	}

	/**
	 * The file name limit is 26 characters, and 8 when the selected label contains 2001, 2000 or
	 * 1999. For example, " Dichiarazioni modello 2000" gives 8 and " Dichiarazioni modello 2015"
	 * gives 26. getStatusMessage repeats the same test to word its error.
	 */
	public boolean checkFields() {
		String s = tipoChoice.getSelectedItem();
		int i = 26;
		if (s.indexOf("2001") != -1 || s.indexOf("2000") != -1
				|| s.indexOf("1999") != -1)
			i = 8;
		try {
			// Runs before anything reads the fields, so an empty selection is reported first.
			if (!checkChoiceSelected(getTipoChoice()))
				return false;
			// An 11-character trimmed code is treated as a partita IVA; any other length goes
			// through the 16-character codice fiscale checks, which report the wrong length. Both
			// branches then check the file name length and whether the file already exists,
			// stopping at the first failure.
			if (getCodiceFiscaleField().getText().trim().length() != 11) {
				if (!validateTextField(getCodiceFiscaleField())
						|| !checkField(getFileNameField(), i) || !checkFilename())
					return false;
			} else if (!checkPIVA(getCodiceFiscaleField())
					|| !checkField(getFileNameField(), i) || !checkFilename())
				return false;
			return true;
		} catch (Exception exception) {
			return false;
		}
	}

	/**
	 * Returns true when no <docControllati><name>.txt file exists, or when the user agrees to
	 * overwrite it. Otherwise the dialog is hidden and a modal warning is shown; its result 1
	 * means proceed, 3 disposes this dialog, and 2 shows this dialog again. In the last two cases
	 * the method returns false, so doOk does nothing more.
	 */
	public boolean checkFilename() {
		String s = "";
		// The name is trimmed before ".txt" is added, matching the trim applied by the length
		// checks.
		boolean flag = checkFilename(String.valueOf(Userinfo
				.getDocControllati())
				+ getFileNameField().getText().trim() + ".txt");
		VerificaLunghezzaNome verificalunghezzanome = new VerificaLunghezzaNome();
		boolean flag1 = flag;
		if (!flag1) {
			// Hidden first, so that the modal warning is not stacked over this modal dialog.
			setVisible(false);
			String s1 = getFileNameField().getText().trim() + ".txt";
			getAttentionDialog().setTitle(getTitle());
			getAttentionDialog().setLabel11Text("");
			getAttentionDialog()
					.setLabel12Text(
							"      Attenzione!    Esiste  già  un  file  con il nome :");
			// The file name is passed through VerificaLunghezzaNome with 50 before it is shown in
			// the warning.
			getAttentionDialog().setLabel13Text(
					"          "
							+ verificalunghezzanome.controllaLunghezza(s1, 50)
							+ ".");
			getAttentionDialog().setFontLabel13(
					new Font("dialog", Font.BOLD, 14));
			getAttentionDialog()
					.setLabel14Text(
							"      Se  si procede nella elaborazione il file che verrà");
			getAttentionDialog().setLabel15Text(
					"      generato andrà a sovrascrivere  quello  precedente.");
			getAttentionDialog().setHelp(
					System.getProperty("user.dir") + fileSeparator + "help"
							+ fileSeparator + "10.1");
			getAttentionDialog().setSize(470, 240);
			getAttentionDialog().show();
			// Any result other than 1, 2 or 3 leaves flag1 false and this dialog hidden.
			if (getAttentionDialog().getRitorno() == 1)
				flag1 = true;
			else if (getAttentionDialog().getRitorno() == 3)
				dispose();
			else if (getAttentionDialog().getRitorno() == 2) {
				// super.show() bypasses the overridden show(), so the certificate is not read
				// again and the Choice keeps its current items and selection.
				super.show();
			}
		}
		// flag1 started as the result of the existence check, so it is true either when no file
		// existed or when the user chose result 1.
		return flag1;
	}

	/**
	 * Returns true when the path does not exist. An exception from File.exists, such as a
	 * SecurityException, gives false, which the caller treats like an existing file.
	 */
	public boolean checkFilename(String s) {
		try {
			return !new File(s).exists();
		} catch (Exception exception) {
			s = exception.toString();
		}
		return false;
	}

	/**
	 * The value is trimmed and uppercased before CkPartitaIva.controlPartIva checks it. On failure
	 * code 11 is reported, which shows the same wording as code 99.
	 */
	boolean checkPartitaIVA(TextField textfield) {
		if (new CkPartitaIva().controlPartIva(textfield.getText().trim()
				.toUpperCase()))
			return true;
		getStatusMessage(11, textfield.getName());
		return false;
	}

	/**
	 * Order of checks: the length check with limit 11, then numeric only (error 5), then the
	 * partita IVA checksum (error 11). A failed length check has already shown its own error
	 * inside checkField.
	 */
	boolean checkPIVA(TextField textfield) {
		// checkField with limit 11 already reports its own error, so this branch only adds the
		// errors for non-numeric input and a failed check.
		if (checkField(textfield, 11)) {
			if (getAlphaNumChecker().isNumerique(textfield.getText().trim()))
				return checkPartitaIVA(textfield);
			getStatusMessage(5, textfield.getName());
			return false;
		}
		return false;
	}

	/**
	 * Reads the selection through getTipoChoice but reports the error under the name of the Choice
	 * passed in. A null or empty selection, as with a Choice that has no items, gives code 3 ("Non
	 * e' stato indicato alcun tipo richiesta").
	 */
	private boolean checkChoiceSelected(Choice choice) {
		if (getTipoChoice().getSelectedItem() == null
				|| getTipoChoice().getSelectedItem().equals("")) {
			getStatusMessage(3, choice.getName());
			return false;
		}
		return true;
	}

	/**
	 * Called from windowClosing; closing the window disposes the dialog without running any
	 * handler.
	 */
	private void onWindowClose(WindowEvent windowevent) {
		try {
			dispose();
		} catch (Throwable throwable) {
			ignoreException(throwable);
		}
	}

	/**
	 * Every Throwable from doOk, including one from the reflective call chain, is passed to
	 * ignoreException, which does nothing.
	 */
	private void handleOkAction(ActionEvent actionevent) {
		try {
			doOk();
		} catch (Throwable throwable) {
			ignoreException(throwable);
		}
	}

	private void handleHelpAction(ActionEvent actionevent) {
		try {
			doHelp();
		} catch (Throwable throwable) {
			ignoreException(throwable);
		}
	}

	private void handleCancelAction(ActionEvent actionevent) {
		try {
			doAnnulla();
		} catch (Throwable throwable) {
			ignoreException(throwable);
		}
	}

	/**
	 * Returns true only for a non-empty string whose characters are all ASCII digits or ASCII
	 * letters. For example "ab1" gives true, while "a-b" gives false at the '-' because no
	 * character of the reference string matches it.
	 */
	private boolean isAlphanumeric(String s) {
		int i = s.length();
		int j = 0;
		if (i == 0)
			return false;
		// The reference string holds 10 digits and 52 letters, 62 characters in all, which is the
		// bound of the inner loop.
		String s1 = "1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM";
		for (int k = 0; k < i; k++) {
			char c = s.charAt(k);
			int l = 0;
			for (int i1 = 0; i1 < 62; i1++) {
				s1.charAt(i1);
				if (c == s1.charAt(i1))
					l++;
			}

			// l counts the matches for the current character; zero means it is outside the allowed
			// set, so the scan stops at once.
			if (l == 0)
				return false;
		}

		return true;
	}

	/**
	 * On a system whose CostantiGlobali.SistemaOp is "MAC", every separator becomes ':' and the
	 * first character is dropped. For example "/Users/a/cert" becomes "Users:a:cert". On other
	 * systems the path is returned unchanged.
	 */
	public String convertPath(String s) {
		String s1 = new String(s);
		String s2 = File.separator;
		if (CostantiGlobali.SistemaOp.equals("MAC"))
			s1 = s.replace(s2.charAt(0), ':').substring(1);
		return s1;
	}

	/**
	 * Cancel only disposes the dialog; tipo_richiesta and the handlers are left as they are.
	 */
	public void doAnnulla() {
		dispose();
	}

	/**
	 * Returns 1 when the field is valid, 0 when controllaNonZero rejects the trimmed text, 8 when
	 * the length test fails, and 2 when the text fails isRegularStringa. A null field counts as
	 * valid.
	 */
	public int doCheckField(TextField textfield, int i) {
		if (textfield == null)
			return 1;
		// Every test works on the trimmed text, so leading and trailing blanks never count toward
		// the limit.
		if (getAlphaNumChecker().controllaNonZero(textfield.getText().trim())) {
			// When the test with the limit fails, only the field named TextField3 (the file name)
			// gets a second test through controllaMinoreUguale1 with 2 and the same limit. Any
			// other field gets code 8 straight away.
			if (getAlphaNumChecker().controlla(textfield.getText().trim(), i)) {
				if (getAlphaNumChecker().isRegularStringa(
						textfield.getText().trim()))
					return 1;
				else
					return 2;
			} else if (textfield.getName().equals("TextField3"))
				if (getAlphaNumChecker().controllaMinoreUguale1(
						textfield.getText().trim(), 2, i))
					if (getAlphaNumChecker().isRegularStringa(
							textfield.getText().trim()))
						return 1;
					else
						return 2;
				else
					return 8;
			else
				return 8;
		}
		// Code 0 makes getStatusMessage show "Non e' stato indicato alcun" followed by the field's
		// label.
		return 0;
	}

	/**
	 * Opens the help page at <user.dir>/help/10.1; the overwrite warning in checkFilename uses the
	 * same path.
	 */
	public void doHelp() {
		Help
				.visualizza(System.getProperty("user.dir") + fileSeparator
						+ "help" + fileSeparator + "10.1");
	}

	/**
	 * Nothing happens unless every check passes, and each failing check has already shown its own
	 * error dialog.
	 */
	public void doOk() {
		if (checkFields()) {
			// Only the tax code is uppercased here; the file name is stored untrimmed, although
			// the checks used the trimmed text.
			setInput(getCodiceFiscaleField().getText().toUpperCase(),
					getFileNameField().getText(), getTipoChoice()
							.getSelectedItem());
			// The dialog is hidden before DoSelected, which disposes it and may then show the
			// handler dialog.
			setVisible(false);
			// The Choice index is used as the list index, which holds because fillTipoRichiesta()
			// adds the labels in list order.
			DoSelected(getTipoChoice().getSelectedIndex());
		}
	}

	/**
	 * Prints the elements on standard output and starts a new line before indices 8, 12, 16 and so
	 * on. With 10 elements, indices 0 to 7 share the first line and 8 and 9 go on the second. A
	 * null or empty Vector prints "void vector", and a non-String element throws
	 * ClassCastException.
	 */
	public void doPrint(java.util.Vector vector) {
		if (vector != null && vector.size() > 0) {
			for (int i = 0; i < vector.size(); i++)
				if (i > 4 && i % 4 == 0)
					System.out.print("\n   " + (String) vector.elementAt(i)
							+ " ");
				else
					System.out.print("  " + (String) vector.elementAt(i) + " ");

		} else {
			System.out.println("void vector");
		}
	}

	/**
	 * Hands the selected type to its handler: appends the entry's prefix to tipo_richiesta,
	 * derives a category letter from the label, and calls setHead(Vector, String) on the handler
	 * by reflection. The dialog is disposed whatever setHead returns, and the handler is shown
	 * only on true. An index past the end of the list does nothing.
	 */
	public void DoSelected(int i) {
		try {
			if (i >= getTipoRichiestaList().size())
				return;
			// Element 2 of each entry is the handler object passed to addTipoRichiesta.
			Object obj1 = ((java.util.Vector) getTipoRichiestaList().elementAt(
					i)).elementAt(2);
			boolean flag = false;
			Object aobj[] = new Object[2];
			// doOk has just set three elements with setInput, so the prefix becomes the fourth.
			// For " Versamento unificato" the Vector ends with "ANNAA-F24A0".
			getInput().addElement(
					(String) ((java.util.Vector) getTipoRichiestaList()
							.elementAt(i)).elementAt(1));
			String s = (String) ((java.util.Vector) getTipoRichiestaList()
					.elementAt(i)).elementAt(0);
			String s1 = "";
			// The letter comes from the start of the trimmed label: "Dichiarazioni di emersione"
			// gives B, "Integrazione" gives C, the Versamento and the other listed prefixes give
			// D, and the Comunicazione Anagrafe group gives E. Anything else, such as
			// "Dichiarazioni modello 2015", gives A. For example " Minimi in franchigia" gives D
			// and " Direttiva 48/2003/CE" gives E.
			if (s.trim().startsWith("Dichiarazioni di emersione"))
				s1 = "B";
			else if (s.trim().startsWith("Integrazione"))
				s1 = "C";
			else if (s.trim().startsWith("Versamento")
					|| s.trim().startsWith("Comunicazione di fatturazione")
					|| s.trim().startsWith("Elenco clienti")
					|| s.trim().startsWith("Minimi")
					|| s.trim().startsWith("5 per mille"))
				s1 = "D";
			else if (s.trim().startsWith("Comunicazione Anagrafe")
					|| s.trim().startsWith("Direttiva")
					|| s.trim().startsWith("Strutture sanitarie")
					|| s.trim().startsWith("Comunicazione Misuratori"))
				s1 = "E";
			else
				s1 = "A";
			aobj[0] = getInput();
			aobj[1] = s1;
			// The parameter types come from the runtime classes, java.util.Vector and String.
			// getMethod therefore finds only a public setHead declared with exactly those two
			// types.
			Class aclass[] = new Class[2];
			aclass[0] = aobj[0].getClass();
			aclass[1] = aobj[1].getClass();
			flag = ((Boolean) obj1.getClass().getMethod("setHead", aclass)
					.invoke(obj1, aobj)).booleanValue();
			// Disposed before the handler's show so that this modal dialog is gone when the
			// handler appears.
			dispose();
			if (flag)
				((Dialog) obj1).show();
		} catch (Exception exception) {
			// Reflection failures, including a handler without a matching setHead or a non-Boolean
			// result, end here; the stack trace goes to standard output and this dialog stays as
			// it was.
			exception.toString();
			System.out.println("--------- UNCAUGHT EXCEPTION ---------");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * An overload taking two Vectors, not an override of Object.equals. Two entries are equal when
	 * their element 0 labels are equal strings.
	 */
	public synchronized boolean equals(java.util.Vector vector,
			java.util.Vector vector1) {
		try {
			// A null second argument counts as a match, and so does any exception, such as a
			// missing element 0. findElement therefore reports such entries as already present.
			if (vector1 == null)
				return true;
			if (vector == null)
				return false;
			if (((String) vector.elementAt(0))
					.equals((String) vector1.elementAt(0)))
				return true;
			return false;
		} catch (Exception exception) {
			return true;
		}
	}

	/**
	 * Filled once by initComponents; the keys are the component names given in the getters, so
	 * renaming a component breaks its error wording.
	 */
	public void fillLabelsvsFields() {
		fields = new java.util.Hashtable();
		fields.put("TextField1", "codice fiscale");
		fields.put("TextField3", "Nome file");
		fields.put("aChoice1", " tipo richiesta");
	}

	/**
	 * Copies element 0, the label, of each list entry into a new Vector and loads it into the
	 * Choice. Returns false for an empty list or on any exception, which leaves the Choice
	 * untouched.
	 */
	public boolean fillTipoRichiesta() {
		try {
			if (getTipoRichiestaList() != null
					&& getTipoRichiestaList().size() > 0) {
				java.util.Vector vector = new java.util.Vector();
				for (int i = 0; i < getTipoRichiestaList().size(); i++)
					vector.addElement((String) ((java.util.Vector) getTipoRichiestaList()
							.elementAt(i)).elementAt(0));

				fillTipoRichiesta(vector);
				return true;
			}
			return false;
		} catch (Exception exception) {
		}
		return false;
	}

	/**
	 * Replaces the Choice items with the given strings in order. If the item count differs from
	 * the Vector size, or an exception occurs, the tipoChoice field is set to a new, empty Choice
	 * built by getTipoChoice and the method returns false.
	 */
	public boolean fillTipoRichiesta(java.util.Vector vector) {
		try {
			if (vector != null && vector.size() > 0) {
				getTipoChoice().removeAll();
				for (int i = 0; i < vector.size(); i++)
					getTipoChoice().add((String) vector.elementAt(i));

				if (getTipoChoice().getItemCount() == vector.size())
					return true;
				tipoChoice = null;
				getTipoChoice();
				return false;
			}
			return false;
		} catch (Exception exception) {
			tipoChoice = null;
			getTipoChoice();
		}
		return false;
	}

	/**
	 * Returns true when an entry with the same label is already in the list. A null argument or an
	 * exception also gives true, so addItemToList refuses to add it; a null or empty list gives
	 * false.
	 */
	public boolean findElement(java.util.Vector vector) {
		try {
			if (vector == null)
				return true;
			if (getTipoRichiestaList() == null)
				return false;
			if (getTipoRichiestaList().size() == 0)
				return false;
			boolean flag = false;
			int i = 0;
			int j = getTipoRichiestaList().size();
			// The break leaves the loop before i++ runs, so on a match i is the index of the
			// match, and without a match i ends equal to j. For example, with labels A and B,
			// searching B stops with i = 1 and j = 2 and returns true.
			for (; !flag && i < j; i++) {
				flag = equals((java.util.Vector) getTipoRichiestaList()
						.elementAt(i), vector);
				if (!flag)
					continue;
				if (flag)
					break;
			}

			return i != j;
		} catch (Exception exception) {
		}
		return true;
	}

	/**
	 * Built once; the name "aChoice1" is the key under which fillLabelsvsFields stores " tipo
	 * richiesta" for error messages.
	 */
	private Choice getTipoChoice() {
		if (tipoChoice == null)
			try {
				tipoChoice = new Choice();
				tipoChoice.setName("aChoice1");
				tipoChoice.setFont(new Font("monospaced", Font.PLAIN, 14));
				tipoChoice.setBackground(Color.white);
				// The os.name test ignores case and compares the first characters with "mac os x";
				// there the background is light gray instead of white.
				if (System.getProperty("os.name").toLowerCase().regionMatches(
						true, 0, "mac os x", 0, "mac os x".length()))
					tipoChoice.setBackground(Color.lightGray);
			} catch (Throwable throwable) {
				ignoreException(throwable);
			}
		return tipoChoice;
	}

	private Button getHelpButton() {
		if (helpButton == null)
			try {
				helpButton = new Button();
				helpButton.setName("BHelp");
				helpButton.setFont(new Font("dialog", Font.PLAIN, 20));
				helpButton.setEnabled(true);
				helpButton.setLabel("?");
			} catch (Throwable throwable) {
				ignoreException(throwable);
			}
		return helpButton;
	}

	private Button getCancelButton() {
		if (cancelButton == null)
			try {
				cancelButton = new Button();
				cancelButton.setName("Button1");
				cancelButton.setLabel("Annulla");
			} catch (Throwable throwable) {
				ignoreException(throwable);
			}
		return cancelButton;
	}

	private Button getOkButton() {
		if (okButton == null)
			try {
				okButton = new Button();
				okButton.setName("Button2");
				okButton.setLabel("    OK    ");
			} catch (Throwable throwable) {
				ignoreException(throwable);
			}
		return okButton;
	}

	private Label getCodiceFiscaleLabel() {
		if (codiceFiscaleLabel == null)
			try {
				codiceFiscaleLabel = new Label();
				codiceFiscaleLabel.setName("codfiscale");
				codiceFiscaleLabel.setFont(new Font("dialog", Font.BOLD, 12));
				codiceFiscaleLabel.setText("  Codice fiscale    ");
			} catch (Throwable throwable) {
				ignoreException(throwable);
			}
		return codiceFiscaleLabel;
	}

	private ControllaAlphaNumerStringa getAlphaNumChecker() {
		if (alphaNumChecker == null)
			try {
				alphaNumChecker = new ControllaAlphaNumerStringa();
			} catch (Throwable throwable) {
				ignoreException(throwable);
			}
		return alphaNumChecker;
	}

	/**
	 * A first instance is always built with a new Frame as owner. On WIN or AIX it is replaced by
	 * one owned by this dialog's parent, cast to Frame. Either way the dialog is made modal, so
	 * show() blocks until the user answers and getRitorno can be read.
	 */
	private DAttenzioneContinua getAttentionDialog() {
		if (attentionDialog == null)
			try {
				attentionDialog = new DAttenzioneContinua(new java.awt.Frame());
				attentionDialog
						.setName("DAttenzioneContinua1");
				if (CostantiGlobali.SistemaOp.equals("WIN")
						|| CostantiGlobali.SistemaOp.equals("AIX")) {
					attentionDialog = new DAttenzioneContinua(
							(java.awt.Frame) getParent());
					attentionDialog
							.setName("DAttenzioneContinua1");
				}
				attentionDialog.setModal(true);
			} catch (Throwable throwable) {
				ignoreException(throwable);
			}
		return attentionDialog;
	}

	/**
	 * Built the same way as the attention dialog: a new Frame owner, replaced by the parent frame
	 * on WIN and AIX, and modal, so getStatusMessage waits until the message is dismissed.
	 */
	private DErrore getErrorDialog() {
		if (errorDialog == null)
			try {
				errorDialog = new DErrore(new java.awt.Frame());
				errorDialog.setName("DErrore1");
				if (CostantiGlobali.SistemaOp.equals("WIN")
						|| CostantiGlobali.SistemaOp.equals("AIX")) {
					errorDialog = new DErrore((java.awt.Frame) getParent());
					errorDialog.setName("DErrore1");
				}
				errorDialog.setModal(true);
			} catch (Throwable throwable) {
				ignoreException(throwable);
			}
		return errorDialog;
	}

	private Label getFileNameLabel() {
		if (fileNameLabel == null)
			try {
				fileNameLabel = new Label();
				fileNameLabel.setName("filename");
				fileNameLabel.setFont(new Font("dialog", Font.BOLD, 12));
				fileNameLabel.setText("  Nome file         ");
			} catch (Throwable throwable) {
				ignoreException(throwable);
			}
		return fileNameLabel;
	}

	/**
	 * Returns the shared static Vector itself, so changes made through it are seen by every
	 * instance.
	 */
	public java.util.Vector getInput() {
		return tipo_richiesta;
	}

	private Label getSpacerLabel1() {
		if (spacerLabel1 == null)
			try {
				spacerLabel1 = new Label();
				spacerLabel1.setName("Label1");
				spacerLabel1.setText("           ");
			} catch (Throwable throwable) {
				ignoreException(throwable);
			}
		return spacerLabel1;
	}

	private Label getSpacerLabel10() {
		if (spacerLabel10 == null)
			try {
				spacerLabel10 = new Label();
				spacerLabel10.setName("Label10");
				spacerLabel10.setText(" ");
			} catch (Throwable throwable) {
				ignoreException(throwable);
			}
		return spacerLabel10;
	}

	private Label getSpacerLabel11() {
		if (spacerLabel11 == null)
			try {
				spacerLabel11 = new Label();
				spacerLabel11.setName("Label11");
				spacerLabel11.setText("           ");
			} catch (Throwable throwable) {
				ignoreException(throwable);
			}
		return spacerLabel11;
	}

	private Label getSpacerLabel121() {
		if (spacerLabel121 == null)
			try {
				spacerLabel121 = new Label();
				spacerLabel121.setName("Label121");
				spacerLabel121.setText("   ");
			} catch (Throwable throwable) {
				ignoreException(throwable);
			}
		return spacerLabel121;
	}

	private Label getSpacerLabel21() {
		if (spacerLabel21 == null)
			try {
				spacerLabel21 = new Label();
				spacerLabel21.setName("Label21");
				spacerLabel21.setText(" ");
			} catch (Throwable throwable) {
				ignoreException(throwable);
			}
		return spacerLabel21;
	}

	private Label getSpacerLabel22() {
		if (spacerLabel22 == null)
			try {
				spacerLabel22 = new Label();
				spacerLabel22.setName("Label22");
				spacerLabel22.setText(" ");
			} catch (Throwable throwable) {
				ignoreException(throwable);
			}
		return spacerLabel22;
	}

	private Label getSelectionLabel() {
		if (selectionLabel == null)
			try {
				selectionLabel = new Label();
				selectionLabel.setName("Label221");
				selectionLabel.setFont(new Font("dialog", Font.PLAIN, 14));
				selectionLabel.setAlignment(Label.CENTER);
				selectionLabel
						.setText("Selezionare il tipo di documento da annullare.");
			} catch (Throwable throwable) {
				ignoreException(throwable);
			}
		return selectionLabel;
	}

	private Label getSpacerLabel222() {
		if (spacerLabel222 == null)
			try {
				spacerLabel222 = new Label();
				spacerLabel222.setName("Label222");
				spacerLabel222.setText(" ");
			} catch (Throwable throwable) {
				ignoreException(throwable);
			}
		return spacerLabel222;
	}

	private Label getSpacerLabel3() {
		if (spacerLabel3 == null)
			try {
				spacerLabel3 = new Label();
				spacerLabel3.setName("Label3");
				spacerLabel3.setText(" ");
			} catch (Throwable throwable) {
				ignoreException(throwable);
			}
		return spacerLabel3;
	}

	private Label getDescriptionLabel() {
		if (descriptionLabel == null)
			try {
				descriptionLabel = new Label();
				descriptionLabel.setName("Label7");
				descriptionLabel.setAlignment(Label.LEFT);
				descriptionLabel.setFont(new Font("dialog", Font.PLAIN, 14));
				descriptionLabel
						.setText("nome del file da creare. Al termine premere  \"OK\",  altrimenti premere \"Annulla\".");
				descriptionLabel.setBackground(Color.lightGray);
			} catch (Throwable throwable) {
				ignoreException(throwable);
			}
		return descriptionLabel;
	}

	private Label getEmptyLabel71() {
		if (emptyLabel71 == null)
			try {
				emptyLabel71 = new Label();
				emptyLabel71.setName("Label71");
				emptyLabel71.setAlignment(Label.LEFT);
				emptyLabel71.setFont(new Font("dialog", Font.PLAIN, 14));
				emptyLabel71.setText("");
				emptyLabel71.setBackground(Color.lightGray);
			} catch (Throwable throwable) {
				ignoreException(throwable);
			}
		return emptyLabel71;
	}

	private Label getDelegateLabel() {
		if (delegateLabel == null)
			try {
				delegateLabel = new Label();
				delegateLabel.setName("Label8");
				delegateLabel.setAlignment(Label.LEFT);
				delegateLabel.setFont(new Font("dialog", Font.PLAIN, 14));
				delegateLabel
						.setText("(il soggetto  delegato  deve  indicare  il  codice fiscale  del responsabile)  ed il");
				delegateLabel.setBackground(Color.lightGray);
			} catch (Throwable throwable) {
				ignoreException(throwable);
			}
		return delegateLabel;
	}

	private Label getCodiceHintLabel() {
		if (codiceHintLabel == null)
			try {
				codiceHintLabel = new Label();
				codiceHintLabel.setName("Label81");
				codiceHintLabel.setAlignment(Label.LEFT);
				codiceHintLabel.setFont(new Font("dialog", Font.PLAIN, 14));
				codiceHintLabel
						.setText("E' necessario impostare il codice fiscale del soggetto che effettua la richiesta ");
				codiceHintLabel.setBackground(Color.lightGray);
			} catch (Throwable throwable) {
				ignoreException(throwable);
			}
		return codiceHintLabel;
	}

	private Label getEmptyLabel82() {
		if (emptyLabel82 == null)
			try {
				emptyLabel82 = new Label();
				emptyLabel82.setName("Label82");
				emptyLabel82.setAlignment(Label.LEFT);
				emptyLabel82.setFont(new Font("dialog", Font.PLAIN, 14));
				emptyLabel82.setText("");
				emptyLabel82.setBackground(Color.lightGray);
			} catch (Throwable throwable) {
				ignoreException(throwable);
			}
		return emptyLabel82;
	}

	/**
	 * Overloads Component.getName() rather than overriding it. It maps a component name to its
	 * wording, for example "TextField3" to "Nome file", and returns the argument unchanged when
	 * the table is missing, empty or has no key.
	 */
	public String getName(String s) {
		try {
			if (fields != null && fields.size() != 0) {
				if (((String) fields.get(s)) != null)
					return (String) fields.get(s);
				else
					return s;
			}
			return s;
		} catch (Exception exception) {
			return s;
		}
	}

	/**
	 * Top band: the title, then labelPanel with the instruction and the Choice, then bottomPanel
	 * with the four description lines.
	 */
	private Panel getNorthPanel() {
		if (northPanel == null)
			try {
				northPanel = new Panel();
				northPanel.setName("Panel1");
				northPanel.setLayout(new BorderLayout());
				getNorthPanel().add(getTitleLabel(), "North");
				getNorthPanel().add(getLabelPanel(), "Center");
				getNorthPanel().add(getBottomPanel(), "South");
				northPanel.setBackground(Color.lightGray);
			} catch (Throwable throwable) {
				ignoreException(throwable);
			}
		return northPanel;
	}

	/**
	 * First column of the central area. Its five rows line up with the five rows of
	 * getFieldRowPanel: spacer, codice fiscale label, spacer, file name label and a blank tipo
	 * label face spacer, code field, spacer, name field and spacer.
	 */
	private Panel getLeftPanel() {
		if (leftPanel == null) {
			try {
				leftPanel = new Panel();
				leftPanel.setName("Panel10");
				leftPanel.setLayout(createLeftPanelLayout());
				getLeftPanel().add(getSpacerLabel22(),
						getSpacerLabel22().getName());
				getLeftPanel().add(getCodiceFiscaleLabel(),
						getCodiceFiscaleLabel().getName());
				getLeftPanel().add(getSpacerLabel10(),
						getSpacerLabel10().getName());
				getLeftPanel().add(getFileNameLabel(),
						getFileNameLabel().getName());
				getLeftPanel()
						.add(getTipoLabel(), getTipoLabel().getName());
				leftPanel.setBackground(Color.lightGray);
			} catch (Throwable throwable) {
				ignoreException(throwable);
			}
		}
		return leftPanel;
	}

	/**
	 * Second column of the central area; both columns use a 5 x 1 grid, so an extra component in
	 * one column would shift its rows out of line with the other.
	 */
	private Panel getFieldRowPanel() {
		if (fieldRowPanel == null) {
			try {
				fieldRowPanel = new Panel();
				fieldRowPanel.setName("Panel101");
				fieldRowPanel.setLayout(createFieldRowLayout());
				getFieldRowPanel().add(getSpacerLabel3(),
						getSpacerLabel3().getName());
				getFieldRowPanel().add(getCodiceFiscaleField(),
						getCodiceFiscaleField().getName());
				getFieldRowPanel().add(getSpacerLabel21(),
						getSpacerLabel21().getName());
				getFieldRowPanel().add(getFileNameField(),
						getFileNameField().getName());
				getFieldRowPanel().add(getSpacerLabel222(),
						getSpacerLabel222().getName());
				fieldRowPanel.setBackground(Color.lightGray);
			} catch (Throwable throwable) {
				ignoreException(throwable);
			}
		}
		return fieldRowPanel;
	}

	private GridLayout createFieldRowLayout() {
		GridLayout gridlayout = null;
		try {
			gridlayout = new GridLayout(5, 1);
		} catch (Throwable throwable) {
			ignoreException(throwable);
		}
		return gridlayout;
	}

	private GridLayout createLeftPanelLayout() {
		GridLayout gridlayout = null;
		try {
			gridlayout = new GridLayout(5, 1);
		} catch (Throwable throwable) {
			ignoreException(throwable);
		}
		return gridlayout;
	}

	/**
	 * The description lines sit in the center between two card-layout panels, each with a 30-pixel
	 * horizontal gap, to which nothing is added here.
	 */
	private Panel getBottomPanel() {
		if (bottomPanel == null) {
			try {
				bottomPanel = new Panel();
				bottomPanel.setName("Panel11");
				bottomPanel.setLayout(new BorderLayout());
				getBottomPanel().add(getDescriptionPanel(), "Center");
				getBottomPanel().add(getWestCardPanel(), "West");
				getBottomPanel().add(getEastCardPanel(), "East");
			} catch (Throwable throwable) {
				ignoreException(throwable);
			}
		}
		return bottomPanel;
	}

	/**
	 * Four rows in a single column: an empty line, then the hint, delegate and description labels,
	 * which setTipoRichiesta fills in that order with its second, third and fourth arguments.
	 */
	private Panel getDescriptionPanel() {
		if (descriptionPanel == null) {
			try {
				descriptionPanel = new Panel();
				descriptionPanel.setName("Panel2");
				descriptionPanel.setLayout(createDescriptionLayout());
				descriptionPanel.setBackground(Color.lightGray);
				getDescriptionPanel().add(getEmptyLabel71(),
						getEmptyLabel71().getName());
				getDescriptionPanel().add(getCodiceHintLabel(),
						getCodiceHintLabel().getName());
				getDescriptionPanel().add(getDelegateLabel(),
						getDelegateLabel().getName());
				getDescriptionPanel().add(getDescriptionLabel(),
						getDescriptionLabel().getName());
				descriptionPanel.setBackground(Color.lightGray);
			} catch (Throwable throwable) {
				ignoreException(throwable);
			}
		}
		return descriptionPanel;
	}

	/**
	 * A default GridLayout has one row and zero columns; with the rows set to 4, the column count
	 * is derived, giving one column of four rows.
	 */
	private GridLayout createDescriptionLayout() {
		GridLayout gridlayout = null;
		try {
			gridlayout = new GridLayout();
			gridlayout.setRows(4);
		} catch (Throwable throwable) {
			ignoreException(throwable);
		}
		return gridlayout;
	}

	/**
	 * A right-aligned flow of help, a blank label, OK and Annulla, with 5-pixel gaps.
	 */
	private Panel getButtonPanel() {
		if (buttonPanel == null) {
			try {
				buttonPanel = new Panel();
				buttonPanel.setName("Panel3");
				buttonPanel.setLayout(createButtonLayout());
				buttonPanel.setBackground(Color.lightGray);
				getButtonPanel().add(getHelpButton(),
						getHelpButton().getName());
				getButtonPanel().add(getSpacerLabel121(),
						getSpacerLabel121().getName());
				getButtonPanel().add(getOkButton(),
						getOkButton().getName());
				getButtonPanel().add(getCancelButton(),
						getCancelButton().getName());
				buttonPanel.setBackground(Color.lightGray);
			} catch (Throwable throwable) {
				ignoreException(throwable);
			}
		}
		return buttonPanel;
	}

	private FlowLayout createButtonLayout() {
		FlowLayout flowlayout = null;
		try {
			flowlayout = new FlowLayout();
			flowlayout.setAlignment(FlowLayout.RIGHT);
			flowlayout.setVgap(5);
			flowlayout.setHgap(5);
		} catch (Throwable throwable) {
			ignoreException(throwable);
		}
		return flowlayout;
	}

	/**
	 * Three rows: an empty label, the instruction line and fieldsPanel with the Choice.
	 */
	private Panel getLabelPanel() {
		if (labelPanel == null) {
			try {
				labelPanel = new Panel();
				labelPanel.setName("Panel4");
				labelPanel.setLayout(createLabelPanelLayout());
				getLabelPanel().add(getEmptyLabel82(),
						getEmptyLabel82().getName());
				getLabelPanel().add(getSelectionLabel(),
						getSelectionLabel().getName());
				getLabelPanel().add(getFieldsPanel(),
						getFieldsPanel().getName());
			} catch (Throwable throwable) {
				ignoreException(throwable);
			}
		}
		return labelPanel;
	}

	private GridLayout createLabelPanelLayout() {
		GridLayout gridlayout = null;
		try {
			gridlayout = new GridLayout();
			gridlayout.setRows(3);
		} catch (Throwable throwable) {
			ignoreException(throwable);
		}
		return gridlayout;
	}

	/**
	 * The Choice takes the center, between two empty card-layout panels that have a 30-pixel
	 * horizontal gap.
	 */
	private Panel getFieldsPanel() {
		if (fieldsPanel == null) {
			try {
				fieldsPanel = new Panel();
				fieldsPanel.setName("Panel5");
				fieldsPanel.setLayout(new BorderLayout());
				getFieldsPanel().add(getTipoChoice(), "Center");
				getFieldsPanel().add(getEastPanel(), "East");
				getFieldsPanel().add(getWestPanel(), "West");
				fieldsPanel.setBackground(Color.lightGray);
			} catch (Throwable throwable) {
				ignoreException(throwable);
			}
		}
		return fieldsPanel;
	}

	private Panel getCenterPanel() {
		if (centerPanel == null) {
			try {
				centerPanel = new Panel();
				centerPanel.setName("Panel6");
				centerPanel.setLayout(new BorderLayout());
				centerPanel.setBackground(Color.lightGray);
				getCenterPanel().add(getLeftPanel(), "West");
				getCenterPanel().add(getFieldRowPanel(), "Center");
				centerPanel.setBackground(Color.lightGray);
			} catch (Throwable throwable) {
				ignoreException(throwable);
			}
		}
		return centerPanel;
	}

	private Panel getEastPanel() {
		if (eastPanel == null) {
			try {
				eastPanel = new Panel();
				eastPanel.setName("Panel7");
				eastPanel.setLayout(createEastLayout());
				eastPanel.setBackground(Color.lightGray);
			} catch (Throwable throwable) {
				ignoreException(throwable);
			}
		}
		return eastPanel;
	}

	private CardLayout createEastLayout() {
		CardLayout cardlayout = null;
		try {
			cardlayout = new CardLayout();
			cardlayout.setHgap(30);
		} catch (Throwable throwable) {
			ignoreException(throwable);
		}
		return cardlayout;
	}

	private Panel getWestPanel() {
		if (westPanel == null) {
			try {
				westPanel = new Panel();
				westPanel.setName("Panel8");
				westPanel.setLayout(createWestLayout());
				westPanel.setBackground(Color.lightGray);
			} catch (Throwable throwable) {
				ignoreException(throwable);
			}
		}
		return westPanel;
	}

	private Panel getWestCardPanel() {
		if (westCardPanel == null) {
			try {
				westCardPanel = new Panel();
				westCardPanel.setName("Panel81");
				westCardPanel.setLayout(createWestCardLayout());
			} catch (Throwable throwable) {
				ignoreException(throwable);
			}
		}
		return westCardPanel;
	}

	private CardLayout createWestCardLayout() {
		CardLayout cardlayout = null;
		try {
			cardlayout = new CardLayout();
			cardlayout.setHgap(30);
		} catch (Throwable throwable) {
			ignoreException(throwable);
		}
		return cardlayout;
	}

	private Panel getEastCardPanel() {
		if (eastCardPanel == null) {
			try {
				eastCardPanel = new Panel();
				eastCardPanel.setName("Panel82");
				eastCardPanel.setLayout(createEastCardLayout());
			} catch (Throwable throwable) {
				ignoreException(throwable);
			}
		}
		return eastCardPanel;
	}

	private CardLayout createEastCardLayout() {
		CardLayout cardlayout = null;
		try {
			cardlayout = new CardLayout();
			cardlayout.setHgap(30);
		} catch (Throwable throwable) {
			ignoreException(throwable);
		}
		return cardlayout;
	}

	private CardLayout createWestLayout() {
		CardLayout cardlayout = null;
		try {
			cardlayout = new CardLayout();
			cardlayout.setHgap(30);
		} catch (Throwable throwable) {
			ignoreException(throwable);
		}
		return cardlayout;
	}

	/**
	 * This and getSpacerPanel each hold one blank label and fill the dialog's West and East
	 * regions.
	 */
	private Panel getFlowPanel() {
		if (flowPanel == null) {
			try {
				flowPanel = new Panel();
				flowPanel.setName("Panel9");
				flowPanel.setLayout(new FlowLayout());
				getFlowPanel().add(getSpacerLabel1(),
						getSpacerLabel1().getName());
				flowPanel.setBackground(Color.lightGray);
			} catch (Throwable throwable) {
				ignoreException(throwable);
			}
		}
		return flowPanel;
	}

	private Panel getSpacerPanel() {
		if (spacerPanel == null) {
			try {
				spacerPanel = new Panel();
				spacerPanel.setName("Panel91");
				spacerPanel.setLayout(new FlowLayout());
				getSpacerPanel().add(getSpacerLabel11(),
						getSpacerLabel11().getName());
				spacerPanel.setBackground(Color.lightGray);
			} catch (Throwable throwable) {
				ignoreException(throwable);
			}
		}
		return spacerPanel;
	}

	/**
	 * Shows the modal error dialog for a code from the checks, worded with the field's label from
	 * getName. It reads the Choice selection through the tipoChoice field, so the Choice must have
	 * been built and have a selection. Codes other than 0, 2, 3, 5, 8, 11 and 99 show the dialog
	 * without setting any line.
	 */
	public void getStatusMessage(int i, String s) {
		String s1 = tipoChoice.getSelectedItem();
		// Same limit as in checkFields, 26 or 8 for 2001, 2000 and 1999, so the "da 3 a N
		// caratteri" message matches the length actually tested.
		int j = 26;
		if (s1.indexOf("2001") != -1 || s1.indexOf("2000") != -1
				|| s1.indexOf("1999") != -1)
			j = 8;
		// centerComponent shrinks from the current height, so it runs only when the dialog is
		// first created.
		if (errorDialog == null)
			centerComponent(getErrorDialog(), 0, 0);
		getErrorDialog().setTitle("Errore");
		// cancellaRighe runs on the reused dialog before the switch sets the lines for this code.
		errorDialog.cancellaRighe();
		switch (i) {
		case 0:
			errorDialog.setRiga2("Non e' stato indicato alcun");
			errorDialog.setRiga3(getName(s) + ".");
			errorDialog.setRiga1("");
			errorDialog.setRiga4("");
			break;

		// Code 3 comes from checkChoiceSelected, so the line names " tipo richiesta" without a
		// closing full stop.
		case 3:
			errorDialog.setRiga2("Non e' stato indicato alcun");
			errorDialog.setRiga3(getName(s));
			errorDialog.setRiga4("");
			break;

		// Code 2 comes from doCheckField when the text fails isRegularStringa; for the file name
		// the message states the allowed length and character set.
		case 2:
			if (getName(s).indexOf("Nome file") >= 0) {
				errorDialog.setRiga2("Il " + getName(s) + "  deve   ");
				errorDialog.setRiga3("essere composto da 3 a " + j
						+ " caratteri");
				errorDialog.setRiga4("(lettere non accentate e/o numeri).");
			} else {
				errorDialog.setRiga2("E' necessario inserire correttamente");
				errorDialog.setRiga3("il " + getName(s) + ".");
			}
			break;

		case 5:
			errorDialog.setRiga2("E' necessario inserire correttamente");
			errorDialog.setRiga3("il " + getName(s) + ".");
			break;

		// Code 99 comes from the codice fiscale check digit and code 11 from the partita IVA
		// check; both show the same two lines.
		case 99:
			errorDialog.setRiga2("Errore nella verifica");
			errorDialog.setRiga3("del codice fiscale.");
			break;

		case 11:
			errorDialog.setRiga2("Errore nella verifica");
			errorDialog.setRiga3("del codice fiscale.");
			break;

		// Code 8 comes from doCheckField when the length test fails; the component name chooses
		// the wording, and TextField3 gets the file name range.
		case 8:
			if (s.indexOf("TextField3") >= 0) {
				errorDialog.setRiga2("Il " + getName(s)
						+ " puo' essere");
				errorDialog
						.setRiga3("composto da 3 a " + j + " caratteri");
				errorDialog.setRiga4("(lettere non accentate e/o numeri).");
			} else if (s.indexOf("TextField2") >= 0)
				errorDialog.setRiga3("essere composto da 3 caratteri.");
			else {
				errorDialog.setRiga2("E' necessario inserire correttamente ");
				errorDialog.setRiga3("il " + getName(s) + ".");
			}
			break;
		}
		// The dialog is modal, so this call returns only after the user closes the message, and
		// the caller's false result follows.
		getErrorDialog().show();
	}

	/**
	 * Named "TextField1", the key for "codice fiscale" in the message table. The text is also
	 * filled by loadCommonName and setGui.
	 */
	private TextField getCodiceFiscaleField() {
		if (codiceFiscaleField == null)
			try {
				codiceFiscaleField = new TextField();
				codiceFiscaleField.setName("TextField1");
				codiceFiscaleField
						.setFont(new Font("monospaced", Font.PLAIN, 14));
				codiceFiscaleField.setText("");
				codiceFiscaleField.setBackground(Color.white);
				codiceFiscaleField.setColumns(17);
				// A ValidaLunghezza listener with 16 is attached; the file name field gets one
				// with 26.
				codiceFiscaleField.addTextListener(new ValidaLunghezza(16));
			} catch (Throwable throwable) {
				ignoreException(throwable);
			}
		return codiceFiscaleField;
	}

	/**
	 * Named "TextField3"; doCheckField and getStatusMessage test that exact name to apply the file
	 * name rules.
	 */
	private TextField getFileNameField() {
		if (fileNameField == null)
			try {
				fileNameField = new TextField();
				fileNameField.setName("TextField3");
				fileNameField.setFont(new Font("monospaced", Font.PLAIN, 14));
				fileNameField.setText("");
				fileNameField.setBackground(Color.white);
				fileNameField.setColumns(27);
				fileNameField.addTextListener(new ValidaLunghezza(26));
			} catch (Throwable throwable) {
				ignoreException(throwable);
			}
		return fileNameField;
	}

	public java.util.Vector getTipoRichiestaItem() {
		return currentItem;
	}

	public java.util.Vector getTipoRichiestaList() {
		return tipoRichiestaList;
	}

	private Label getTipoLabel() {
		if (tipoLabel == null)
			try {
				tipoLabel = new Label();
				tipoLabel.setName("tiputemte");
				tipoLabel.setFont(new Font("dialog", Font.BOLD, 12));
				tipoLabel.setText("   ");
			} catch (Throwable throwable) {
				ignoreException(throwable);
			}
		return tipoLabel;
	}

	private Label getTitleLabel() {
		if (titleLabel == null)
			try {
				titleLabel = new Label();
				titleLabel.setName("titolo");
				titleLabel.setAlignment(Label.CENTER);
				titleLabel.setFont(new Font("dialog", Font.PLAIN, 18));
				titleLabel.setText("Scegli il tipo di documento");
				titleLabel.setBackground(Color.lightGray);
				titleLabel.setFont(new Font("dialog", Font.PLAIN, 20));
				titleLabel.setVisible(true);
			} catch (Throwable throwable) {
				ignoreException(throwable);
			}
		return titleLabel;
	}

	/**
	 * Empty by design of the getters and handlers: every caught Throwable passed here is dropped,
	 * so a getter that fails returns null.
	 */
	private void ignoreException(Throwable throwable) {
	}

	/**
	 * Called once from initComponents after the buttons exist; calling it again would register
	 * this dialog a second time and run each action twice.
	 */
	private void addListeners() {
		addWindowListener(this);
		getOkButton().addActionListener(this);
		getHelpButton().addActionListener(this);
		getCancelButton().addActionListener(this);
	}

	/**
	 * Builds the layout, the listeners and the field name table, and registers 24 request types,
	 * each with its own newly created AnnullamentoDichiarazione handler.
	 */
	private void initComponents() {
		// Resets the shared static input Vector, which also clears any input left by another
		// instance.
		tipo_richiesta = new java.util.Vector();
		setName("TipoRichiesta");
		setResizable(true);
		setLayout(new BorderLayout());
		setBackground(Color.lightGray);
		setVisible(false);
		setModal(true);
		setSize(546, 375);
		setTitle("Annulla");
		add(getNorthPanel(), "North");
		add(getButtonPanel(), "South");
		add(getCenterPanel(), "Center");
		add(getFlowPanel(), "West");
		add(getSpacerPanel(), "East");
		addListeners();
		// The final size before centering; centerComponent then reduces the height as described
		// there.
		setSize(650, 410);
		centerComponent(this, 0, 0);
		// Must run before any error message, since getName relies on this table to word the
		// fields.
		fillLabelsvsFields();
		// On WIN and AIX every handler is owned by this dialog's parent cast to Frame. Elsewhere
		// the width becomes 660 after centering, the first twenty handlers get a new Frame each,
		// and the last four use the parent frame.
		if (CostantiGlobali.SistemaOp.equals("WIN") || CostantiGlobali.SistemaOp.equals("AIX")) {
			addTipoRichiesta(" Dichiarazioni modello 2015", "ANN15-",
					new AnnullamentoDichiarazione((java.awt.Frame) getParent()));
			addTipoRichiesta(" Dichiarazioni modello 2014", "ANN14-",
					new AnnullamentoDichiarazione((java.awt.Frame) getParent()));
			addTipoRichiesta(" Dichiarazioni modello 2013", "ANN13-",
					new AnnullamentoDichiarazione((java.awt.Frame) getParent()));
			addTipoRichiesta(" Dichiarazioni modello 2012", "ANN12-",
					new AnnullamentoDichiarazione((java.awt.Frame) getParent()));
			addTipoRichiesta(" Dichiarazioni modello 2011", "ANN11-",
					new AnnullamentoDichiarazione((java.awt.Frame) getParent()));
			addTipoRichiesta(" Dichiarazioni modello 2010", "ANN10-",
					new AnnullamentoDichiarazione((java.awt.Frame) getParent()));
			addTipoRichiesta(" Dichiarazioni modello 2009", "ANN09-",
					new AnnullamentoDichiarazione((java.awt.Frame) getParent()));
			addTipoRichiesta(" Dichiarazioni modello 2008", "ANN08-",
					new AnnullamentoDichiarazione((java.awt.Frame) getParent()));
			addTipoRichiesta(" Dichiarazioni modello 2007", "ANN07-",
					new AnnullamentoDichiarazione((java.awt.Frame) getParent()));
			addTipoRichiesta(" Dichiarazioni modello 2006", "ANN06-",
					new AnnullamentoDichiarazione((java.awt.Frame) getParent()));
			addTipoRichiesta(" Dichiarazioni modello 2005", "ANN05-",
					new AnnullamentoDichiarazione((java.awt.Frame) getParent()));
			addTipoRichiesta(" Dichiarazioni modello 2004", "ANN04-",
					new AnnullamentoDichiarazione((java.awt.Frame) getParent()));
			addTipoRichiesta(" Dichiarazioni modello 2003", "ANN03-",
					new AnnullamentoDichiarazione((java.awt.Frame) getParent()));
			addTipoRichiesta(" Dichiarazioni modello 2002", "ANN02-",
					new AnnullamentoDichiarazione((java.awt.Frame) getParent()));
			addTipoRichiesta(" Dichiarazioni modello 2001", "ANN01-",
					new AnnullamentoDichiarazione((java.awt.Frame) getParent()));
			addTipoRichiesta(" Dichiarazioni modello 2000", "ANN00-",
					new AnnullamentoDichiarazione((java.awt.Frame) getParent()));
			addTipoRichiesta(" Dichiarazioni modello 1999", "ANN99-",
					new AnnullamentoDichiarazione((java.awt.Frame) getParent()));
			addTipoRichiesta(" Dichiarazioni di emersione lavoro irregolare", "ANNAA-",
					new AnnullamentoDichiarazione((java.awt.Frame) getParent()));
			addTipoRichiesta(" Versamento unificato", "ANNAA-F24A0",
					new AnnullamentoDichiarazione((java.awt.Frame) getParent()));
			addTipoRichiesta(" Versamento F24 Enti Pubblici", "ANNAA-F24EP",
					new AnnullamentoDichiarazione((java.awt.Frame) getParent()));
			addTipoRichiesta(" Comunicazione Anagrafe Tributaria", "ANNAA-CAT00",
					new AnnullamentoDichiarazione((java.awt.Frame) getParent()));
			addTipoRichiesta(" Direttiva 48/2003/CE", "ANNAA-DIR00",
					new AnnullamentoDichiarazione((java.awt.Frame) getParent()));
			addTipoRichiesta(" Minimi in franchigia", "ANNAA-CMF00",
					new AnnullamentoDichiarazione((java.awt.Frame) getParent()));
			addTipoRichiesta(" Comunicazione Misuratori Fiscali", "ANNAA-MIS00",
					new AnnullamentoDichiarazione((java.awt.Frame) getParent()));
		} else {
			setSize(660, 410);
			addTipoRichiesta(" Dichiarazioni modello 2015", "ANN15-", new AnnullamentoDichiarazione(
					new java.awt.Frame()));
			addTipoRichiesta(" Dichiarazioni modello 2014", "ANN14-", new AnnullamentoDichiarazione(
					new java.awt.Frame()));
			addTipoRichiesta(" Dichiarazioni modello 2013", "ANN13-", new AnnullamentoDichiarazione(
					new java.awt.Frame()));
			addTipoRichiesta(" Dichiarazioni modello 2012", "ANN12-", new AnnullamentoDichiarazione(
					new java.awt.Frame()));
			addTipoRichiesta(" Dichiarazioni modello 2011", "ANN11-", new AnnullamentoDichiarazione(
					new java.awt.Frame()));
			addTipoRichiesta(" Dichiarazioni modello 2010", "ANN10-", new AnnullamentoDichiarazione(
					new java.awt.Frame()));
			addTipoRichiesta(" Dichiarazioni modello 2009", "ANN09-", new AnnullamentoDichiarazione(
					new java.awt.Frame()));
			addTipoRichiesta(" Dichiarazioni modello 2008", "ANN08-", new AnnullamentoDichiarazione(
					new java.awt.Frame()));
			addTipoRichiesta(" Dichiarazioni modello 2007", "ANN07-", new AnnullamentoDichiarazione(
					new java.awt.Frame()));
			addTipoRichiesta(" Dichiarazioni modello 2006", "ANN06-", new AnnullamentoDichiarazione(
					new java.awt.Frame()));
			addTipoRichiesta(" Dichiarazioni modello 2005", "ANN05-", new AnnullamentoDichiarazione(
					new java.awt.Frame()));
			addTipoRichiesta(" Dichiarazioni modello 2004", "ANN04-", new AnnullamentoDichiarazione(
					new java.awt.Frame()));
			addTipoRichiesta(" Dichiarazioni modello 2003", "ANN03-", new AnnullamentoDichiarazione(
					new java.awt.Frame()));
			addTipoRichiesta(" Dichiarazioni modello 2002", "ANN02-", new AnnullamentoDichiarazione(
					new java.awt.Frame()));
			addTipoRichiesta(" Dichiarazioni modello 2001", "ANN01-", new AnnullamentoDichiarazione(
					new java.awt.Frame()));
			addTipoRichiesta(" Dichiarazioni modello 2000", "ANN00-", new AnnullamentoDichiarazione(
					new java.awt.Frame()));
			addTipoRichiesta(" Dichiarazioni modello 1999", "ANN99-", new AnnullamentoDichiarazione(
					new java.awt.Frame()));
			addTipoRichiesta(" Dichiarazioni di emersione lavoro irregolare", "ANNAA-", new AnnullamentoDichiarazione(
					new java.awt.Frame()));
			addTipoRichiesta(" Versamento unificato", "ANNAA-F24A0", new AnnullamentoDichiarazione(
					new java.awt.Frame()));
			addTipoRichiesta(" Versamento F24 Enti Pubblici", "ANNAA-F24EP", new AnnullamentoDichiarazione(
					new java.awt.Frame()));
			addTipoRichiesta(" Comunicazione Anagrafe Tributaria", "ANNAA-CAT00",
					new AnnullamentoDichiarazione((java.awt.Frame) getParent()));
			addTipoRichiesta(" Direttiva 48/2003/CE", "ANNAA-DIR00",
					new AnnullamentoDichiarazione((java.awt.Frame) getParent()));
			addTipoRichiesta(" Minimi in franchigia", "ANNAA-CMF00",
					new AnnullamentoDichiarazione((java.awt.Frame) getParent()));
			addTipoRichiesta(" Comunicazione Misuratori Fiscali", "ANNAA-MIS00",
					new AnnullamentoDichiarazione((java.awt.Frame) getParent()));
		}
	}

	// Dumps the certificate and copies its commonName into the tax code field.
	private boolean loadCommonName() {
		// The certificate path is Userinfo.getRicezione() followed by "iscrizio.att"; both it and
		// the dump path go through convertPath and are quoted in the command line.
		String s = Userinfo.getRicezione()
				+ "iscrizio.att";
		String s1 = File.separator;
		String s2 = CurrentDirectory.getRoot() + "prog" + s1;
		ExecutorExt exec = null;
		// The command runs the macro program under exe with x509crt dump, the certificate as
		// -fcert and the dump target as -fdump. ExecutorExt must return 0; any other value ends
		// the method before anything is read.
		String s3 = "exe" + s1 + "macro" + " x509crt dump -fcert "
				+ '"' + convertPath(s) + '"' + " -fdump " + '"'
				+ convertPath(s2 + "cert.dmp") + '"' + " -s -o";
		ExecutorExt executorext = new ExecutorExt(s3);
		if (executorext.exec() != 0)
			return false;
		BufferedReader bufferedreader;
		try {
			// The dump is opened by the relative name "cert.dmp", so it resolves against the
			// process working directory.
			bufferedreader = new BufferedReader(new FileReader("cert.dmp"));
		} catch (FileNotFoundException filenotfoundexception) {
			return false;
		}
		try {
			String s4 = bufferedreader.readLine();
			boolean flag = false;
			String s5 = "commonName";
			int i = 0;
			// Stops at the first line containing "commonName" and takes the text after its last
			// space, trimmed and uppercased. For example "X = VALUE" sets the field to "VALUE".
			// Without such a line the field keeps its text.
			while (s4 != null && !flag) {
				if (s4.indexOf(s5) != -1) {
					flag = true;
					i = s4.lastIndexOf(" ");
					getCodiceFiscaleField().setText(
							s4.substring(i).trim().toUpperCase());
				}
				s4 = bufferedreader.readLine();
			}
			bufferedreader.close();
		} catch (IOException ioexception) {
			return false;
		}
		(new File("cert.dmp")).delete();
		// The dump file is deleted only on this path; the early returns for a failed command or a
		// read error leave it in place. show() ignores the result.
		return true;
	}

	/**
	 * Standalone launch with a new Frame as owner, so only the single-Frame constructor's setup
	 * applies.
	 */
	public static void main(String args[]) {
		try {
			TipoRichiesta tiporichiesta = new TipoRichiesta(
					new java.awt.Frame());
			tiporichiesta.setModal(true);
			// Tries to attach a WindowCloser from the class loaded by name; when that class is not
			// available the Throwable is ignored and the dialog opens without it.
			try {
				Class class1 = Class
						.forName("com.ibm.uvm.abt.edit.WindowCloser");
				Class aclass[] = new Class[1];
				aclass[0] = Window.class;
				Object aobj[] = new Object[1];
				aobj[0] = tiporichiesta;
				Constructor constructor = class1.getConstructor(aclass);
				constructor.newInstance(aobj);
			} catch (Throwable throwable) {
			}
			tiporichiesta.setVisible(true);
		} catch (Throwable throwable1) {
			System.err
					.println("Exception occurred in main() of java.awt.Dialog");
			throwable1.printStackTrace(System.out);
		}
	}

	/**
	 * Expects code, file name and Choice label in elements 0 to 2, the same order setInput uses. A
	 * null or empty Vector changes nothing, and a missing element stops the copy silently after
	 * the fields already set.
	 */
	public void setGui(java.util.Vector vector) {
		try {
			if (vector != null && vector.size() > 0) {
				getCodiceFiscaleField().setText(
						(String) vector.elementAt(0));
				getFileNameField().setText((String) vector.elementAt(1));
				getTipoChoice().select((String) vector.elementAt(2));
			}
		} catch (Exception exception) {
		}
	}

	/**
	 * Replaces the shared static Vector instead of clearing it, so a caller that still holds the
	 * old Vector keeps the old values.
	 */
	public void setInput(String s, String s1, String s2) {
		tipo_richiesta = new java.util.Vector();
		tipo_richiesta.addElement(s);
		tipo_richiesta.addElement(s1);
		tipo_richiesta.addElement(s2);
	}

	/**
	 * Same as the three-argument form but with a fourth value, which holds the position
	 * DoSelected's append would otherwise fill.
	 */
	public void setInput(String s, String s1, String s2, String s3) {
		tipo_richiesta = new java.util.Vector();
		tipo_richiesta.addElement(s);
		tipo_richiesta.addElement(s1);
		tipo_richiesta.addElement(s2);
		tipo_richiesta.addElement(s3);
	}

	/**
	 * Attaches a ValidaLunghezza listener with 26 to the file name field, plus one with 8 for
	 * labels containing 2001, 2000 or 1999, then shows the dialog. Each call adds listeners and
	 * none are removed. It reads the tipoChoice field directly, so the Choice must exist and have
	 * a selection.
	 */
	private void setupFieldListeners() {
		fileNameField.addTextListener(new ValidaLunghezza(26));
		String s = tipoChoice.getSelectedItem();
		System.out.println("riga: " + s);
		if (s.indexOf("2001") != -1) {
			System.out.println("riga1: ");
			fileNameField.addTextListener(new ValidaLunghezza(8));
		} else if (s.indexOf("2000") != -1) {
			System.out.println("riga0: ");
			fileNameField.addTextListener(new ValidaLunghezza(8));
		} else if (s.indexOf("1999") != -1) {
			System.out.println("riga9: ");
			fileNameField.addTextListener(new ValidaLunghezza(8));
		}
		show();
	}

	public void setRiga(String s, Label label) {
		label.setText(s);
	}

	/**
	 * The first argument becomes the title label, and the other three fill the description lines
	 * top to bottom: hint, delegate line, description.
	 */
	public void setTipoRichiesta(String s, String s1, String s2, String s3) {
		setTitolo(s);
		setRiga(s3, getDescriptionLabel());
		setRiga(s1, getCodiceHintLabel());
		setRiga(s2, getDelegateLabel());
	}

	/**
	 * The new Vector holds label, prefix and handler in that order, the layout DoSelected and
	 * findElement expect. If an exception occurs currentItem is null, and addItemToList then
	 * treats the null entry as present and does not add it.
	 */
	public void setTipoRichiestaItem(String s, String s1, Object obj) {
		try {
			currentItem = new java.util.Vector();
			currentItem.addElement(s);
			currentItem.addElement(s1);
			currentItem.addElement(obj);
		} catch (Exception exception) {
			currentItem = null;
		}
	}

	/**
	 * Stores the caller's Vector itself, so later changes to it affect currentItem.
	 */
	public void setTipoRichiestaItem(java.util.Vector vector) {
		currentItem = vector;
	}

	/**
	 * Replaces the whole list by reference; the Choice shows the new entries only after the next
	 * show() or fillTipoRichiesta().
	 */
	public void setTipoRichiestaList(java.util.Vector vector) {
		tipoRichiestaList = vector;
	}

	public void setTitolo(String s) {
		getTitleLabel().setText(s);
	}

	/**
	 * Each showing first tries to fill the tax code from the certificate and reloads the Choice
	 * from the list, then displays the dialog. super.show() comes last because for a modal dialog
	 * it blocks until the dialog is hidden.
	 */
	public void show() {
		loadCommonName();
		fillTipoRichiesta();
		// fillTipoRichiesta rebuilds the Choice items, so the selected entry goes back to the
		// first one on each show.
		super.show();
	}

	public void windowActivated(WindowEvent windowevent) {
	}

	/**
	 * Only events whose source is this dialog close it; the other WindowListener methods do
	 * nothing.
	 */
	public void windowClosing(WindowEvent windowevent) {
		if (windowevent.getSource() == this)
			onWindowClose(windowevent);
	}

	public void windowClosed(WindowEvent windowevent) {
	}

	public void windowDeactivated(WindowEvent windowevent) {
	}

	public void windowDeiconified(WindowEvent windowevent) {
	}

	public void windowIconified(WindowEvent windowevent) {
	}

	public void windowOpened(WindowEvent windowevent) {
	}
}
