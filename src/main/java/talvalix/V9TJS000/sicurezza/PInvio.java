/*
 * Builds the AWT form headed "Invia richiesta (passo 1 di 2)": a gray header block with notes
 * about the connection type, two titled groups of user and password fields, and a pair of radio
 * choices that turn a CODICE FISCALE and SEDE field pair on or off. Every component is created
 * lazily by its own getter and cached in a field. The no-argument constructor's initialize nests
 * the components into panels, registers the item listener, then calls inizializza to set texts
 * from OptionManager.getConn() values "1" to "4" and reset the inputs. Selecting either radio
 * choice goes through itemStateChanged to disabilita, and callers read and write the entered
 * values through the public get and set pairs.
 */
package talvalix.V9TJS000.sicurezza;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import talvalix.V9TJU000.utility.OptionManager;
import talvalix.V9TJU000.utility.ValidaLunghezza;

/**
 * The panel is its own ItemListener for both radio checkboxes, so every selection change arrives
 * at itemStateChanged on this instance.
 */
public class PInvio extends Panel implements ItemListener {
	private Panel ivjPanel4 = null;
	private GridLayout ivjPanel4GridLayout = null;
	private TextField ivjTextField111 = null;
	private TextField ivjTextField311 = null;
	private TextField ivjTextField4111 = null;
	private TextField ivjTextField412 = null;
    /**
     * Shared OptionManager read only by initialize; getTextField111, getTextField311 and
     * inizializza each create their own OptionManager instead of using this one.
     */
    private OptionManager OM= new OptionManager();
    private ValidaLunghezza VL8= new ValidaLunghezza(8);
    private ValidaLunghezza VL255= new ValidaLunghezza(255); 

	private Checkbox ivjCheckbox11 = null;
	private Checkbox ivjCheckbox1111 = null;
	private Label ivjLabel10 = null;
	private Label ivjLabel101 = null;
	private Label ivjLabel111 = null;
	private Label ivjLabel1111 = null;
	private Label ivjLabel12 = null;
	private Label ivjLabel13 = null;
	private Label ivjLabel21 = null;
	private Label ivjLabel211 = null;
	private Label ivjLabel22 = null;
	private Label ivjLabel221 = null;
	private Label ivjLabel43 = null;
	private Label ivjLabel7 = null;
	private Label ivjLabel8 = null;
	private Label ivjLabel81 = null;
	private Label ivjLabel9 = null;
	private Label ivjLabel91 = null;
	private Panel ivjPanel111 = null;
	private GridLayout ivjPanel111GridLayout = null;
	private Panel ivjPanel12 = null;
	private GridLayout ivjPanel12GridLayout = null;
	private Panel ivjPanel15 = null;
	private Panel ivjPanel151 = null;
	private FlowLayout ivjPanel151FlowLayout = null;
	private FlowLayout ivjPanel15FlowLayout = null;
	private Panel ivjPanel16 = null;
	private FlowLayout ivjPanel16FlowLayout = null;
	private Panel ivjPanel21 = null;
	private GridLayout ivjPanel21GridLayout = null;
	private Panel ivjPanel71111 = null;
	private FlowLayout ivjPanel71111FlowLayout = null;
	private Panel ivjPanel71112 = null;
	private FlowLayout ivjPanel71112FlowLayout = null;
	private Panel ivjPanel71113 = null;
	private Panel ivjPanel711131 = null;
	private FlowLayout ivjPanel711131FlowLayout = null;
	private FlowLayout ivjPanel71113FlowLayout = null;
	private Label ivjriga1 = null;
	private Label ivjriga2 = null;
	private Label ivjriga3 = null;
	private Label ivjriga311 = null;
	private TextField ivjTextFieldCF = null;
	private TextField ivjTextFieldSede = null;
	private Label ivjTitolo1 = null;
	private Label ivjTitolo2 = null;
	private CheckboxGroup ivjCheckboxGroup1 = null;
	private Label ivjLabel3 = null;
	private Label ivjLabel6 = null;
	private Label ivjLabel2 = null;
/**
 * Runs initialize, so a panel made this way has all components built, laid out, wired and reset
 * before the constructor returns.
 */
public PInvio() {
	super();
	initialize();
}
/**
 * Passes the layout to Panel but skips initialize, so nothing is added or wired and the component
 * fields stay null until a getter runs; inizializza called on such an instance would fail on the
 * checkbox fields it uses directly.
 */
public PInvio(LayoutManager p1) {
	super(p1);
}
/**
 * Both handlers delegate to disabilita; any Throwable goes to handleException, which does nothing
 * with it, so a failure here leaves the fields in whatever state they had reached.
 */
private void connEtoC1(ItemEvent p1) {
	try {
		this.disabilita();
	} catch (java.lang.Throwable e) {
		handleException(e);
	}
}
private void connEtoC2(ItemEvent p1) {
	try {
		this.disabilita();
	} catch (java.lang.Throwable e) {
		handleException(e);
	}
}
/**
 * Putting Checkbox1111 and Checkbox11 into the same CheckboxGroup makes them radio buttons:
 * selecting one deselects the other, so at most one is selected at a time.
 */
private void connPtoP1SetTarget() {
	try {
		getCheckbox1111().setCheckboxGroup(getCheckboxGroup1());
	} catch (java.lang.Throwable e) {
		handleException(e);
	}
}
private void connPtoP2SetTarget() {
	try {
		getCheckbox11().setCheckboxGroup(getCheckboxGroup1());
	} catch (java.lang.Throwable e) {
		handleException(e);
	}
}
/**
 * Recomputes the CF/Sede block from the radio state: it always clears both fields and locks them
 * first, then unlocks them only if Checkbox11 is selected. Any text typed into CF or Sede is
 * therefore lost on every selection change, whichever choice is made.
 */
private void disabilita() {
	
	this.getTextFieldCF().setText("");
	this.getTextFieldSede().setText("");
	this.getTextFieldCF().setEditable(false);
	this.getTextFieldCF().setBackground(Color.lightGray);
	this.getTextFieldSede().setEditable(false);
	this.getTextFieldSede().setBackground(Color.lightGray);
	
	this.getLabel7().setEnabled(false);
	this.getLabel8().setEnabled(false);
	this.getLabel9().setEnabled(false);
	this.getLabel91().setEnabled(false);
	this.getriga311().setEnabled(false);
	
	
	// With Checkbox1111 selected the result equals the defaults just applied: empty, read-only,
	// light gray, labels disabled.
	if ( this.getCheckbox1111().getState() ) {
		this.getTextFieldCF().setText("");
		this.getTextFieldSede().setText("");
		this.getTextFieldCF().setEditable(false);
		this.getTextFieldCF().setBackground(Color.lightGray);
		this.getTextFieldSede().setEditable(false);
		this.getTextFieldSede().setBackground(Color.lightGray);
		
		this.getLabel7().setEnabled(false);
		this.getLabel8().setEnabled(false);
		this.getLabel9().setEnabled(false);
		this.getLabel91().setEnabled(false);
		this.getriga311().setEnabled(false);
		
	}
	
	// Only this branch makes CF and Sede editable with a white background and enables their
	// labels; because of the shared group it cannot run together with the branch above.
	if (this.getCheckbox11().getState() ) {
		this.getTextFieldCF().setText("");
		this.getTextFieldSede().setText("");
		this.getTextFieldCF().setEditable(true);
		this.getTextFieldCF().setBackground(Color.white);
		this.getTextFieldSede().setEditable(true);
		this.getTextFieldSede().setBackground(Color.white);
		
		this.getLabel7().setEnabled(true);
		this.getLabel8().setEnabled(true);
		this.getLabel9().setEnabled(true);
		this.getLabel91().setEnabled(true);
		this.getriga311().setEnabled(true);
}
	}
	/**
	 * Disables the two section-1 fields (TextField111 and TextField311) and grays them;
	 * inizializza later changes only their editable flag and background, not the enabled flag set
	 * here.
	 */
	public void disabilitaProxy() {
		this.getTextField111().setEnabled(false);
		this.getTextField111().setBackground(Color.lightGray);
		this.getTextField311().setEnabled(false);
		this.getTextField311().setBackground(Color.lightGray);
	}
/**
 * Puts the caret in the section-1 user field, the first input in the form.
 */
public void focus() {
	this.getTextField111().requestFocus();
}
public String getCFIncaricante() {
	return this.getTextFieldCF().getText();
}
/**
 * Starts unselected; the join to the shared CheckboxGroup happens later in initConnections, not
 * here.
 */
private Checkbox getCheckbox11() {
	if (ivjCheckbox11 == null) {
		try {
			ivjCheckbox11 = new java.awt.Checkbox();
			ivjCheckbox11.setName("Checkbox11");
			ivjCheckbox11.setFont(new java.awt.Font("monospaced", java.awt.Font.PLAIN, 14));
			ivjCheckbox11.setEnabled(true);
			ivjCheckbox11.setLabel("");
			ivjCheckbox11.setState(false);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjCheckbox11;
}
/**
 * Starts selected, so the Label81 choice is the default until the user picks Checkbox11.
 */
private Checkbox getCheckbox1111() {
	if (ivjCheckbox1111 == null) {
		try {
			ivjCheckbox1111 = new java.awt.Checkbox();
			ivjCheckbox1111.setName("Checkbox1111");
			ivjCheckbox1111.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			ivjCheckbox1111.setLabel("");
			ivjCheckbox1111.setState(true);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjCheckbox1111;
}
private CheckboxGroup getCheckboxGroup1() {
	if (ivjCheckboxGroup1 == null) {
		try {
			ivjCheckboxGroup1 = new java.awt.CheckboxGroup();
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjCheckboxGroup1;
}
/**
 * Section-1 user field (TextField111, next to the first "UTENTE" label in Panel71113).
 */
public String getChiave1() {
	return getTextField111().getText();
}
/**
 * Section-2 user field (TextField412, next to the second "UTENTE" label in Panel71111).
 */
public String getChiave2() {
	return getTextField412().getText();
}
private Label getLabel10() {
	if (ivjLabel10 == null) {
		try {
			ivjLabel10 = new java.awt.Label();
			ivjLabel10.setName("Label10");
			ivjLabel10.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 10));
			ivjLabel10.setText("Indicare il codice fiscale se l'utente e' abilitato al Servizio Fisconline o la");
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjLabel10;
}
private Label getLabel101() {
	if (ivjLabel101 == null) {
		try {
			ivjLabel101 = new java.awt.Label();
			ivjLabel101.setName("Label101");
			ivjLabel101.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 10));
			ivjLabel101.setText("chiave della sez. 2 della busta se l'utente e' abilitato al Servizio Entratel");
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjLabel101;
}
private Label getLabel111() {
	if (ivjLabel111 == null) {
		try {
			ivjLabel111 = new java.awt.Label();
			ivjLabel111.setName("Label111");
			ivjLabel111.setFont(new java.awt.Font("monospaced", java.awt.Font.PLAIN, 14));
			ivjLabel111.setText("UTENTE  ");
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjLabel111;
}
private Label getLabel1111() {
	if (ivjLabel1111 == null) {
		try {
			ivjLabel1111 = new java.awt.Label();
			ivjLabel1111.setName("Label1111");
			ivjLabel1111.setFont(new java.awt.Font("monospaced", java.awt.Font.PLAIN, 14));
			ivjLabel1111.setText("PASSWORD");
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjLabel1111;
}
private Label getLabel12() {
	if (ivjLabel12 == null) {
		try {
			ivjLabel12 = new java.awt.Label();
			ivjLabel12.setName("Label12");
			ivjLabel12.setFont(new java.awt.Font("monospaced", java.awt.Font.PLAIN, 14));
			ivjLabel12.setText("UTENTE  ");
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjLabel12;
}
private Label getLabel13() {
	if (ivjLabel13 == null) {
		try {
			ivjLabel13 = new java.awt.Label();
			ivjLabel13.setName("Label13");
			ivjLabel13.setFont(new java.awt.Font("monospaced", java.awt.Font.PLAIN, 14));
			ivjLabel13.setText("PASSWORD");
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjLabel13;
}
/**
 * Large centered title forming the first of the three rows in the gray header Panel4.
 */
private Label getLabel2() {
	if (ivjLabel2 == null) {
		try {
			ivjLabel2 = new java.awt.Label();
			ivjLabel2.setName("Label2");
			ivjLabel2.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 24));
			ivjLabel2.setAlignment(java.awt.Label.CENTER);
			ivjLabel2.setText("Invia richiesta (passo 1 di 2)");
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjLabel2;
}
private Label getLabel21() {
	if (ivjLabel21 == null) {
		try {
			ivjLabel21 = new java.awt.Label();
			ivjLabel21.setName("Label21");
			ivjLabel21.setFont(new java.awt.Font("monospaced", java.awt.Font.PLAIN, 12));
			// Six monospaced spaces used as a fixed left indent before the "UTENTE" label in its
			// row; Label211, Label22 and Label221 do the same for their rows.
			ivjLabel21.setText("      ");
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjLabel21;
}
private Label getLabel211() {
	if (ivjLabel211 == null) {
		try {
			ivjLabel211 = new java.awt.Label();
			ivjLabel211.setName("Label211");
			ivjLabel211.setFont(new java.awt.Font("monospaced", java.awt.Font.PLAIN, 12));
			ivjLabel211.setText("      ");
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjLabel211;
}
private Label getLabel22() {
	if (ivjLabel22 == null) {
		try {
			ivjLabel22 = new java.awt.Label();
			ivjLabel22.setName("Label22");
			ivjLabel22.setFont(new java.awt.Font("monospaced", java.awt.Font.PLAIN, 12));
			ivjLabel22.setText("      ");
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjLabel22;
}
private Label getLabel221() {
	if (ivjLabel221 == null) {
		try {
			ivjLabel221 = new java.awt.Label();
			ivjLabel221.setName("Label221");
			ivjLabel221.setFont(new java.awt.Font("monospaced", java.awt.Font.PLAIN, 12));
			ivjLabel221.setText("      ");
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjLabel221;
}
/**
 * Header row filled by initialize with a line that depends on the getConn value; stays empty for
 * any value other than "1" to "4".
 */
private Label getLabel3() {
	if (ivjLabel3 == null) {
		try {
			ivjLabel3 = new java.awt.Label();
			ivjLabel3.setName("Label3");
			ivjLabel3.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			ivjLabel3.setAlignment(java.awt.Label.LEFT);
			ivjLabel3.setText("");
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjLabel3;
}
private Label getLabel43() {
	if (ivjLabel43 == null) {
		try {
			ivjLabel43 = new java.awt.Label();
			ivjLabel43.setName("Label43");
			ivjLabel43.setText("   ");
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjLabel43;
}
/**
 * Header row set to a single space by initialize and replaced with a note only when the os.version
 * check there matches.
 */
private Label getLabel6() {
	if (ivjLabel6 == null) {
		try {
			ivjLabel6 = new java.awt.Label();
			ivjLabel6.setName("Label6");
			ivjLabel6.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			ivjLabel6.setAlignment(java.awt.Label.LEFT);
			ivjLabel6.setText("");
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjLabel6;
}
/**
 * Text for the Checkbox11 choice; disabilita enables and disables it together with the CF/Sede
 * fields.
 */
private Label getLabel7() {
	if (ivjLabel7 == null) {
		try {
			ivjLabel7 = new java.awt.Label();
			ivjLabel7.setName("Label7");
			ivjLabel7.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			ivjLabel7.setText("Invio da effettuare per conto di un altro soggetto dal quale si è stati incaricati    ");
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjLabel7;
}
private Label getLabel8() {
	if (ivjLabel8 == null) {
		try {
			ivjLabel8 = new java.awt.Label();
			ivjLabel8.setName("Label8");
			ivjLabel8.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			ivjLabel8.setText("");
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjLabel8;
}
private Label getLabel81() {
	if (ivjLabel81 == null) {
		try {
			ivjLabel81 = new java.awt.Label();
			ivjLabel81.setName("Label81");
			ivjLabel81.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			ivjLabel81.setText("Invio da effettuare per proprio conto");
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjLabel81;
}
private Label getLabel9() {
	if (ivjLabel9 == null) {
		try {
			ivjLabel9 = new java.awt.Label();
			ivjLabel9.setName("Label9");
			ivjLabel9.setFont(new java.awt.Font("monospaced", java.awt.Font.PLAIN, 14));
			ivjLabel9.setText(" CODICE FISCALE");
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjLabel9;
}
private Label getLabel91() {
	if (ivjLabel91 == null) {
		try {
			ivjLabel91 = new java.awt.Label();
			ivjLabel91.setName("Label91");
			ivjLabel91.setFont(new java.awt.Font("monospaced", java.awt.Font.PLAIN, 14));
			ivjLabel91.setText("       SEDE");
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjLabel91;
}
/**
 * True while the default Checkbox1111 choice (paired with Label81 in Panel151) is selected.
 */
public boolean getOpzione1() {
	return this.getCheckbox1111().getState();
}
public boolean getOpzione2() {
	return this.getCheckbox11().getState();
}
/**
 * Returns the same Checkbox11 state as getOpzione2.
 */
public boolean getOpzioneIncaricante() {
	return this.getCheckbox11().getState();
}
/**
 * Wraps the hint Label101 so it sits as one unit to the right of the section-2 password field.
 */
private Panel getPanel111() {
	if (ivjPanel111 == null) {
		try {
			ivjPanel111 = new java.awt.Panel();
			ivjPanel111.setName("Panel111");
			ivjPanel111.setLayout(getPanel111GridLayout());
			getPanel111().add(getLabel101(), getLabel101().getName());
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjPanel111;
}
/**
 * Assigns a local variable that shadows the field of the same name, so the field stays null and
 * each call returns a new one-row GridLayout; the layout getters below follow the same pattern.
 */
private GridLayout getPanel111GridLayout() {
	java.awt.GridLayout ivjPanel111GridLayout = null;
	try {
		ivjPanel111GridLayout = new java.awt.GridLayout();
		ivjPanel111GridLayout.setRows(1);
	} catch (java.lang.Throwable e) {
		handleException(e);
	}
	;
	return ivjPanel111GridLayout;
}
private Panel getPanel12() {
	if (ivjPanel12 == null) {
		try {
			ivjPanel12 = new java.awt.Panel();
			ivjPanel12.setName("Panel12");
			ivjPanel12.setLayout(getPanel12GridLayout());
			getPanel12().add(getLabel10(), getLabel10().getName());
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjPanel12;
}
private GridLayout getPanel12GridLayout() {
	java.awt.GridLayout ivjPanel12GridLayout = null;
	try {
		ivjPanel12GridLayout = new java.awt.GridLayout();
		ivjPanel12GridLayout.setRows(1);
	} catch (java.lang.Throwable e) {
		handleException(e);
	}
	;
	return ivjPanel12GridLayout;
}
/**
 * Row holding Label8, the CF label and field, then the Sede label and field; the order of the add
 * calls is the left-to-right order shown by the FlowLayout.
 */
private Panel getPanel15() {
	if (ivjPanel15 == null) {
		try {
			ivjPanel15 = new java.awt.Panel();
			ivjPanel15.setName("Panel15");
			ivjPanel15.setLayout(getPanel15FlowLayout());
			getPanel15().add(getLabel8(), getLabel8().getName());
			getPanel15().add(getLabel9(), getLabel9().getName());
			getPanel15().add(getTextFieldCF(), getTextFieldCF().getName());
			getPanel15().add(getLabel91(), getLabel91().getName());
			getPanel15().add(getTextFieldSede(), getTextFieldSede().getName());
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjPanel15;
}
/**
 * Row with the default radio button and its text Label81.
 */
private Panel getPanel151() {
	if (ivjPanel151 == null) {
		try {
			ivjPanel151 = new java.awt.Panel();
			ivjPanel151.setName("Panel151");
			ivjPanel151.setLayout(getPanel151FlowLayout());
			getPanel151().add(getCheckbox1111(), getCheckbox1111().getName());
			getPanel151().add(getLabel81(), getLabel81().getName());
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjPanel151;
}
private FlowLayout getPanel151FlowLayout() {
	java.awt.FlowLayout ivjPanel151FlowLayout = null;
	try {
		ivjPanel151FlowLayout = new java.awt.FlowLayout();
		ivjPanel151FlowLayout.setAlignment(java.awt.FlowLayout.LEFT);
		ivjPanel151FlowLayout.setHgap(25);
	} catch (java.lang.Throwable e) {
		handleException(e);
	}
	;
	return ivjPanel151FlowLayout;
}
private FlowLayout getPanel15FlowLayout() {
	java.awt.FlowLayout ivjPanel15FlowLayout = null;
	try {
		ivjPanel15FlowLayout = new java.awt.FlowLayout();
		ivjPanel15FlowLayout.setAlignment(java.awt.FlowLayout.LEFT);
		ivjPanel15FlowLayout.setHgap(25);
	} catch (java.lang.Throwable e) {
		handleException(e);
	}
	;
	return ivjPanel15FlowLayout;
}
/**
 * Row with the Checkbox11 radio button and its text Label7.
 */
private Panel getPanel16() {
	if (ivjPanel16 == null) {
		try {
			ivjPanel16 = new java.awt.Panel();
			ivjPanel16.setName("Panel16");
			ivjPanel16.setLayout(getPanel16FlowLayout());
			getPanel16().add(getCheckbox11(), getCheckbox11().getName());
			getPanel16().add(getLabel7(), getLabel7().getName());
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjPanel16;
}
private FlowLayout getPanel16FlowLayout() {
	java.awt.FlowLayout ivjPanel16FlowLayout = null;
	try {
		ivjPanel16FlowLayout = new java.awt.FlowLayout();
		ivjPanel16FlowLayout.setAlignment(java.awt.FlowLayout.LEFT);
		ivjPanel16FlowLayout.setHgap(25);
	} catch (java.lang.Throwable e) {
		handleException(e);
	}
	;
	return ivjPanel16FlowLayout;
}
/**
 * Main form column: fourteen children added in display order, each occupying one row of the
 * fourteen-row grid, from the section-1 title down to the riga311 spacer.
 */
private Panel getPanel21() {
	if (ivjPanel21 == null) {
		try {
			ivjPanel21 = new java.awt.Panel();
			ivjPanel21.setName("Panel21");
			ivjPanel21.setLayout(getPanel21GridLayout());
			getPanel21().add(getTitolo1(), getTitolo1().getName());
			getPanel21().add(getriga1(), getriga1().getName());
			getPanel21().add(getriga2(), getriga2().getName());
			getPanel21().add(getPanel71113(), getPanel71113().getName());
			getPanel21().add(getPanel711131(), getPanel711131().getName());
			getPanel21().add(getTitolo2(), getTitolo2().getName());
			getPanel21().add(getriga3(), getriga3().getName());
			getPanel21().add(getPanel71111(), getPanel71111().getName());
			getPanel21().add(getPanel71112(), getPanel71112().getName());
			getPanel21().add(getLabel43(), getLabel43().getName());
			getPanel21().add(getPanel151(), getPanel151().getName());
			getPanel21().add(getPanel16(), getPanel16().getName());
			getPanel21().add(getPanel15(), getPanel15().getName());
			getPanel21().add(getriga311(), getriga311().getName());
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjPanel21;
}
/**
 * Fourteen rows with the column count left at zero gives a single column, one row per child added
 * in getPanel21; adding a fifteenth child would change the grid shape.
 */
private GridLayout getPanel21GridLayout() {
	java.awt.GridLayout ivjPanel21GridLayout = null;
	try {
		ivjPanel21GridLayout = new java.awt.GridLayout();
		ivjPanel21GridLayout.setRows(14);
	} catch (java.lang.Throwable e) {
		handleException(e);
	}
	;
	return ivjPanel21GridLayout;
}
/**
 * Gray header: title, connection line and note stacked in the three rows of a 3 by 1 grid.
 */
private java.awt.Panel getPanel4() {
	if (ivjPanel4 == null) {
		try {
			ivjPanel4 = new java.awt.Panel();
			ivjPanel4.setName("Panel4");
			ivjPanel4.setLayout(getPanel4GridLayout());
			getPanel4().add(getLabel2(), getLabel2().getName());
			getPanel4().add(getLabel3(), getLabel3().getName());
			getPanel4().add(getLabel6(), getLabel6().getName());
			ivjPanel4.setBackground(java.awt.Color.lightGray);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjPanel4;
}
private GridLayout getPanel4GridLayout() {
	java.awt.GridLayout ivjPanel4GridLayout = null;
	try {
		ivjPanel4GridLayout = new java.awt.GridLayout(3, 1);
	} catch (java.lang.Throwable e) {
		handleException(e);
	}
	;
	return ivjPanel4GridLayout;
}
/**
 * Section-2 user row: indent, label, TextField412 and the hint panel Panel12.
 */
private Panel getPanel71111() {
	if (ivjPanel71111 == null) {
		try {
			ivjPanel71111 = new java.awt.Panel();
			ivjPanel71111.setName("Panel71111");
			ivjPanel71111.setLayout(getPanel71111FlowLayout());
			getPanel71111().add(getLabel22(), getLabel22().getName());
			getPanel71111().add(getLabel111(), getLabel111().getName());
			getPanel71111().add(getTextField412(), getTextField412().getName());
			getPanel71111().add(getPanel12(), getPanel12().getName());
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjPanel71111;
}
private FlowLayout getPanel71111FlowLayout() {
	java.awt.FlowLayout ivjPanel71111FlowLayout = null;
	try {
		ivjPanel71111FlowLayout = new java.awt.FlowLayout();
		ivjPanel71111FlowLayout.setAlignment(java.awt.FlowLayout.LEFT);
	} catch (java.lang.Throwable e) {
		handleException(e);
	}
	;
	return ivjPanel71111FlowLayout;
}
/**
 * Section-2 password row: indent, label, TextField4111 and the hint panel Panel111.
 */
private Panel getPanel71112() {
	if (ivjPanel71112 == null) {
		try {
			ivjPanel71112 = new java.awt.Panel();
			ivjPanel71112.setName("Panel71112");
			ivjPanel71112.setLayout(getPanel71112FlowLayout());
			getPanel71112().add(getLabel221(), getLabel221().getName());
			getPanel71112().add(getLabel1111(), getLabel1111().getName());
			getPanel71112().add(getTextField4111(), getTextField4111().getName());
			getPanel71112().add(getPanel111(), getPanel111().getName());
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjPanel71112;
}
private FlowLayout getPanel71112FlowLayout() {
	java.awt.FlowLayout ivjPanel71112FlowLayout = null;
	try {
		ivjPanel71112FlowLayout = new java.awt.FlowLayout();
		ivjPanel71112FlowLayout.setAlignment(java.awt.FlowLayout.LEFT);
	} catch (java.lang.Throwable e) {
		handleException(e);
	}
	;
	return ivjPanel71112FlowLayout;
}
/**
 * Section-1 user row: indent, label and TextField111, with no hint text.
 */
private Panel getPanel71113() {
	if (ivjPanel71113 == null) {
		try {
			ivjPanel71113 = new java.awt.Panel();
			ivjPanel71113.setName("Panel71113");
			ivjPanel71113.setLayout(getPanel71113FlowLayout());
			getPanel71113().add(getLabel21(), getLabel21().getName());
			getPanel71113().add(getLabel12(), getLabel12().getName());
			getPanel71113().add(getTextField111(), getTextField111().getName());
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjPanel71113;
}
private Panel getPanel711131() {
	if (ivjPanel711131 == null) {
		try {
			ivjPanel711131 = new java.awt.Panel();
			ivjPanel711131.setName("Panel711131");
			ivjPanel711131.setLayout(getPanel711131FlowLayout());
			getPanel711131().add(getLabel211(), getLabel211().getName());
			getPanel711131().add(getLabel13(), getLabel13().getName());
			getPanel711131().add(getTextField311(), getTextField311().getName());
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjPanel711131;
}
private FlowLayout getPanel711131FlowLayout() {
	java.awt.FlowLayout ivjPanel711131FlowLayout = null;
	try {
		ivjPanel711131FlowLayout = new java.awt.FlowLayout();
		ivjPanel711131FlowLayout.setAlignment(java.awt.FlowLayout.LEFT);
	} catch (java.lang.Throwable e) {
		handleException(e);
	}
	;
	return ivjPanel711131FlowLayout;
}
private FlowLayout getPanel71113FlowLayout() {
	java.awt.FlowLayout ivjPanel71113FlowLayout = null;
	try {
		ivjPanel71113FlowLayout = new java.awt.FlowLayout();
		ivjPanel71113FlowLayout.setAlignment(java.awt.FlowLayout.LEFT);
	} catch (java.lang.Throwable e) {
		handleException(e);
	}
	;
	return ivjPanel71113FlowLayout;
}
/**
 * Section-1 password field (TextField311), shown masked with '*'.
 */
public String getPassword1() {
	return this.getTextField311().getText();
}
/**
 * Section-2 password field (TextField4111), shown masked with '*'.
 */
public String getPassword2() {
	return this.getTextField4111().getText();
}
/**
 * Explanation line under the section-1 title; inizializza sets it from the getConn value.
 */
private Label getriga1() {
	if (ivjriga1 == null) {
		try {
			ivjriga1 = new java.awt.Label();
			ivjriga1.setName("riga1");
			ivjriga1.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			ivjriga1.setText("");
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjriga1;
}
private Label getriga2() {
	if (ivjriga2 == null) {
		try {
			ivjriga2 = new java.awt.Label();
			ivjriga2.setName("riga2");
			ivjriga2.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			ivjriga2.setText("");
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjriga2;
}
/**
 * Explanation line under the section-2 title; starts as spaces until inizializza replaces it.
 */
private Label getriga3() {
	if (ivjriga3 == null) {
		try {
			ivjriga3 = new java.awt.Label();
			ivjriga3.setName("riga3");
			ivjriga3.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			ivjriga3.setText("                                ");
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjriga3;
}
/**
 * Spacer row at the bottom of Panel21; disabilita enables and disables it together with the
 * CF/Sede block.
 */
private Label getriga311() {
	if (ivjriga311 == null) {
		try {
			ivjriga311 = new java.awt.Label();
			ivjriga311.setName("riga311");
			ivjriga311.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			ivjriga311.setText("                                ");
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjriga311;
}
public String getSede() {
	return this.getTextFieldSede().getText();
}
/**
 * Section-1 user field; a ValidaLunghezza listener built with 8 is attached only when getConn
 * returns "1", so for other connection types no listener is added here.
 */
private TextField getTextField111() {
	if (ivjTextField111 == null) {
		try {
			ivjTextField111 = new java.awt.TextField();
			ivjTextField111.setName("TextField111");
			ivjTextField111.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			ivjTextField111.setBackground(java.awt.Color.white);
			ivjTextField111.setColumns(20);
            OptionManager OM = new OptionManager();
            if (OM.getConn().equals("1")) {
                ivjTextField111.addTextListener(new ValidaLunghezza(8));
            }
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjTextField111;
}
/**
 * Masked section-1 password field; uses the same conditional ValidaLunghezza(8) listener as
 * TextField111.
 */
private TextField getTextField311() {
	if (ivjTextField311 == null) {
		try {
			ivjTextField311 = new java.awt.TextField();
			ivjTextField311.setName("TextField311");
			ivjTextField311.setEchoChar('*');
			ivjTextField311.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			ivjTextField311.setBackground(java.awt.Color.white);
			ivjTextField311.setColumns(20);
            OptionManager OM = new OptionManager();
            if (OM.getConn().equals("1")) {
                ivjTextField311.addTextListener(new ValidaLunghezza(8));
            }
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjTextField311;
}
/**
 * Masked section-2 password field; its ValidaLunghezza listener is built with 15 and is attached
 * whatever the connection type.
 */
private TextField getTextField4111() {
	if (ivjTextField4111 == null) {
		try {
			ivjTextField4111 = new java.awt.TextField();
			ivjTextField4111.setName("TextField4111");
			ivjTextField4111.setEchoChar('*');
			ivjTextField4111.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			ivjTextField4111.setBackground(java.awt.Color.white);
			ivjTextField4111.setColumns(20);
			ivjTextField4111.addTextListener(new ValidaLunghezza(15));
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjTextField4111;
}
/**
 * Section-2 user field; its ValidaLunghezza listener is built with 16 and is attached whatever the
 * connection type.
 */
private TextField getTextField412() {
	if (ivjTextField412 == null) {
		try {
			ivjTextField412 = new java.awt.TextField();
			ivjTextField412.setName("TextField412");
			ivjTextField412.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			ivjTextField412.setBackground(java.awt.Color.white);
			ivjTextField412.setColumns(20);
			ivjTextField412.addTextListener(new ValidaLunghezza(16));
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjTextField412;
}
/**
 * Created white and editable, but inizializza and disabilita turn it gray and read-only until
 * Checkbox11 is selected.
 */
private TextField getTextFieldCF() {
	if (ivjTextFieldCF == null) {
		try {
			ivjTextFieldCF = new java.awt.TextField();
			ivjTextFieldCF.setName("TextFieldCF");
			ivjTextFieldCF.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			ivjTextFieldCF.setBackground(java.awt.Color.white);
			ivjTextFieldCF.setColumns(20);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjTextFieldCF;
}
/**
 * Five columns wide, narrower than the twenty used by the other fields.
 */
private TextField getTextFieldSede() {
	if (ivjTextFieldSede == null) {
		try {
			ivjTextFieldSede = new java.awt.TextField();
			ivjTextFieldSede.setName("TextFieldSede");
			ivjTextFieldSede.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 14));
			ivjTextFieldSede.setBackground(java.awt.Color.white);
			ivjTextFieldSede.setColumns(5);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjTextFieldSede;
}
private Label getTitolo1() {
	if (ivjTitolo1 == null) {
		try {
			ivjTitolo1 = new java.awt.Label();
			ivjTitolo1.setName("Titolo1");
			ivjTitolo1.setFont(new java.awt.Font("dialog", java.awt.Font.BOLD, 14));
			ivjTitolo1.setAlignment(java.awt.Label.CENTER);
			ivjTitolo1.setText("Sezione 1 della busta");
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjTitolo1;
}
private Label getTitolo2() {
	if (ivjTitolo2 == null) {
		try {
			ivjTitolo2 = new java.awt.Label();
			ivjTitolo2.setName("Titolo2");
			ivjTitolo2.setFont(new java.awt.Font("dialog", java.awt.Font.BOLD, 14));
			ivjTitolo2.setAlignment(java.awt.Label.CENTER);
			ivjTitolo2.setText("");
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjTitolo2;
}
/**
 * Empty body: every Throwable passed here from the getters and connectors is dropped, and a getter
 * that failed returns its field as it stands (null if construction itself threw).
 */
private void handleException(Throwable exception) {

}
/**
 * Registers this panel as the listener on both checkboxes, then groups them; calls to
 * setCheckboxGroup and setState do not fire item events, so nothing reaches itemStateChanged
 * during setup.
 */
private void initConnections() {
	getCheckbox11().addItemListener(this);
	getCheckbox1111().addItemListener(this);
	connPtoP1SetTarget();
	connPtoP2SetTarget();
}
/**
 * Order matters: the panels are built and added first, which creates every component, then the
 * listeners are attached, and only then does inizializza run, since it reads the checkbox fields
 * directly.
 */
private void initialize() {
		setName("PInvio1");
		setLayout(new java.awt.BorderLayout());
		setBackground(java.awt.Color.lightGray);
		setSize(701, 495);
		// Building Panel21 builds every form component through the nested getters, including both
		// checkboxes.
		add(getPanel4(), "North");
		add(getPanel21(), "Center");
		initConnections();
		this.getLabel6().setText(" ");
		// Exactly one of these four checks can match a getConn value; for example "4" sets the
		// line ending "tramite rete locale" about the private network, while "3" sets the internet
		// one.
		if (this.OM.getConn().equals("1"))
			this.getLabel3().setText("   Si e' richiesto l'accesso alla rete privata del Servizio Telematico Entratel tramite modem o ISDN.");
			
		if (this.OM.getConn().equals("4"))
			this.getLabel3().setText("   Si e' richiesto l'accesso alla rete privata del Servizio Telematico Entratel tramite rete locale.");		
				
		if (this.OM.getConn().equals("2"))
			this.getLabel3().setText("   Si e' richiesto l'accesso via internet al Servizio Telematico Entratel tramite modem o ISDN.");
				

		if (this.OM.getConn().equals("3"))
				this.getLabel3().setText("   Si e' richiesto l'accesso via internet al Servizio Telematico Entratel tramite rete locale.");
						
		// Matches values "1" or "2" only when os.version contains "9."; for example "9.0" matches
		// and "5.1" does not, and on no match the Label6 row keeps the single space.
		if ( (this.OM.getConn().equals("1") || this.OM.getConn().equals("2")) && System.getProperty("os.version").indexOf("9.")!=-1)
			this.getLabel6().setText("   Verificare che la connessione sia stata attivata manualmente.");
			
			
		this.inizializza();    
}
/**
 * Resets the form to its starting state and sets section titles and explanations for the current
 * getConn value; it does not clear TextField111 or TextField311. It can be called again later to
 * reset a panel built by the no-argument constructor.
 */
public void inizializza() {

OptionManager OM = new OptionManager();

  this.getTextFieldCF().setText("");
  this.getTextFieldSede().setText("");
  this.getTextField412().setText("");
  this.getTextField4111().setText("");
  // Uses the fields directly, so the checkboxes must already exist; setState fires no item event,
  // so the CF/Sede lock is applied explicitly below instead of through disabilita.
  this.ivjCheckbox1111.setState(true);
  this.ivjCheckbox11.setState(false);
  
  // None of the four branches runs for other values, so titles and explanation lines then keep
  // their earlier text.
  if (OM.getConn().equals("1")) {
	
	this.getTitolo1().setText("Accesso alla rete");
	this.getriga1().setText("   Indicare le chiavi della sezione 1 contenute nella busta.");
	this.getriga2().setText("");
	this.getTitolo2().setText("Accesso ai servizi");
	this.getriga3().setText("   Indicare le proprie credenziali di accesso all'area riservata del sito.");

  }	
	
  if (OM.getConn().equals("2")) {
  
  	// Title and explanation include OM.getNumTelephoneISP(); for a returned value X the title
  	// reads "Connessione: X" and the explanation ends with "X" in quotes followed by a period.
  	this.getTitolo1().setText(new StringBuffer("Connessione: ").append(OM.getNumTelephoneISP()).toString());
	this.getriga1().setText(new StringBuffer("   Inserire il nome utente e la password della connessione al sito\"").append(OM.getNumTelephoneISP()).append("\".").toString());
	this.getriga2().setText("");
	this.getTitolo2().setText("Accesso ai servizi");
	this.getriga3().setText("   Indicare le proprie credenziali di accesso all'area riservata del sito.");

  }
  
  if (OM.getConn().equals("3")) {
  
  	this.getTitolo1().setText("Accesso alla rete - Nome utente e password del proxy");
	  this.getriga1().setText("   Per questo tipo di connessione non e' supportata l'autenticazione: se il proxy la richiede rivolgersi");
	  this.getriga2().setText("   all'amministratore del sistema.");
	  this.getTitolo2().setText("Accesso ai servizi");
	  this.getriga3().setText("   Indicare le proprie credenziali di accesso all'area riservata del sito.");
	
  }	
	
  if (OM.getConn().equals("4")) {
	
  	this.getTitolo1().setText("Accesso alla rete - Nome utente e password del proxy");
	this.getriga1().setText("   Inserire il nome utente e la password del proxy (se questo richiede");
	this.getriga2().setText("   l'autenticazione).");	
	this.getTitolo2().setText("Accesso ai servizi");
	this.getriga3().setText("   Indicare le proprie credenziali di accesso all'area riservata del sito.");
  
  }
	
  // Empties the bottom spacer row.
  this.getriga311().setText("   ");
  this.getTextFieldCF().setText("");
  this.getTextFieldSede().setText("");

  this.getTextField111().setEditable(false);
  this.getTextFieldCF().setEditable(false);
  this.getTextFieldCF().setBackground(Color.lightGray);
  this.getTextFieldSede().setEditable(false);
  this.getTextFieldSede().setBackground(Color.lightGray);
	
  // Same disabled state that disabilita applies when Checkbox1111 is selected, matching the radio
  // choice just restored.
  this.getLabel7().setEnabled(false);
  this.getLabel8().setEnabled(false);
  this.getLabel9().setEnabled(false);
  this.getLabel91().setEnabled(false);
  this.getriga311().setEnabled(false);
  
  // Ends with both section-1 fields editable and white, so the earlier setEditable(false) on
  // TextField111 has no lasting effect.
  this.getTextField111().setEditable(true);
  this.getTextField111().setBackground(Color.white);
  this.getTextField311().setEditable(true);
  this.getTextField311().setBackground(Color.white);

}
/**
 * Compares the event source with the cached checkboxes, so only events from these two reach
 * disabilita; both paths produce the same recalculation.
 */
public void itemStateChanged(ItemEvent p1) {
	if (p1.getSource() == getCheckbox11()) 
		connEtoC1(p1);
	if (p1.getSource() == getCheckbox1111()) 
		connEtoC2(p1);
}
/**
 * Standalone preview: it tries to create a test frame class by name through reflection, falls back
 * to a plain Frame if that fails, and sizes the frame to the 701 by 495 set in initialize.
 */
public static void main(java.lang.String[] args) {
	try {
		java.awt.Frame frame;
		try {
			Class aFrameClass = Class.forName("com.ibm.uvm.abt.edit.TestFrame");
			frame = (java.awt.Frame) aFrameClass.newInstance();
		} catch (java.lang.Throwable exception) {
			frame = new java.awt.Frame();
		}
		PInvio aPInvio;
		aPInvio = new PInvio();
		frame.add("Center", aPInvio);
		frame.setSize(aPInvio.getSize());
		frame.setVisible(true);
	} catch (java.lang.Throwable exception) {
		System.err.println("Exception occurred in main() of java.awt.Panel");
		exception.printStackTrace(System.out);
	}
}
/**
 * Writes the CF field even while it is read-only; the next radio selection change clears it again
 * through disabilita.
 */
public void setCFIncaricante(String v) {
	this.getTextFieldCF().setText(v);
}
/**
 * Fills the section-1 user field; with getConn "1" the ValidaLunghezza(8) listener on that field
 * receives the text change.
 */
public void setChiave1(String v) {
	getTextField111().setText(v);
}
public void setChiave2(String v) {
	getTextField412().setText(v);
}
/**
 * Always focuses TextField111 first; for i equal to 2 a second request moves focus to
 * TextField412, and any other value leaves it on TextField111.
 */
public void setFocus(int i) {
  getTextField111().requestFocus();
  if (i== 2)
    this.getTextField412().requestFocus();
}
public void setPassword1(String v) {
	getTextField311().setText(v);
}
public void setPassword2(String v) {
	getTextField4111().setText(v);
}
public void setSede(String v) {
	this.getTextFieldSede().setText(v);
}
}
