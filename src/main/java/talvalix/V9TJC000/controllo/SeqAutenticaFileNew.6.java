package talvalix.V9TJC000.controllo;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.io.File;
import talvalix.V9TJU000.utility.CurrentDirectory;
import talvalix.V9TJU000.utility.DElaborazioneInCorso;
import talvalix.V9TJU000.utility.DInvia;
import talvalix.V9TJU000.utility.GestioneIntestazioneXML;
import talvalix.V9TJU000.utility.HashCodeManagerXML;
import talvalix.V9TJU000.utility.LocalClassLoader;
import talvalix.V9TJU000.utility.OptionManager;
import talvalix.V9TJU000.utility.PCorso;

/**
 * A FileDialog subclass that is also its own action listener, window listener and Runnable. Every
 * component comes from a private getter that builds it on first call, caches it in its field and
 * returns the same instance afterwards.
 */
public class SeqAutenticaFileNew extends FileDialog implements ActionListener, WindowListener, Runnable
{
	private String ambiente = "";
	private String nomeFileCorrente = "";

	private static String fileSeparator = File.separator;
	/**
	 * Compile-time false, so any code guarded by it is never executed.
	 */
	private static final boolean debug = false;

	private Button logonButton2 = null;
	private Button logonButton = null;
	private Checkbox checkboxProva = null;
	private Checkbox checkboxInvia = null;
	private CheckboxGroup checkboxGroup = null;
	private Dialog finestraPrincipale = null;
	private DInvia finestraInvio = null;
	private Label LdiScelta2 = null;
	private Label LnomeFile2 = null;
	private Label Lpath = null;
	private Label LspazioFinale = null;
	private Label LtestoNoInvio = null;
	private Label LHelp = null;
	private Label LAutenticaFile = null;
	private Label LlineaInvio = null;
	private Label label22 = null;
	private Label label3 = null;
	private Label lTesto11 = null;
	private Label lTesto111 = null;
	private Label lTesto21 = null;
	private Label lTesto211 = null;
	private Label lTesto31 = null;
	private Label lTesto311 = null;
	private Label lTesto41 = null;
	private Label lTesto411 = null;
	private Label lTesto51 = null;
	private Label lTesto511 = null;
	private Label lTesto61 = null;
	private Label lTesto611 = null;
	private Panel panel1 = null;
	private Panel panel11 = null;
	private GridLayout gridLayout1 = null;
	private Panel panel2 = null;
	private FlowLayout flowLayout1 = null;
	private Panel panel3 = null;
	private Panel panel41 = null;
	private Panel panel411 = null;
	private FlowLayout flowLayout2 = null;
	private FlowLayout flowLayout3 = null;
	private Panel panel5 = null;
	private Panel panel51 = null;
	private Panel panel511 = null;
	private Panel panel5111 = null;
	private GridLayout panelGridLayout = null;
	private PCorso myPanel = null;
	private String nomeFile = "";
	private String selectedFile;
	private String descrizione = "";
	private String nomeDitta = "";
	private LocalClassLoader classLoader;
	private int conteggio = 0;
	private OptionManager opt = new OptionManager();
	/**
	 * Computed once when the instance is created, so a later change to CurrentDirectory.getRoot()
	 * is not seen by this dialog.
	 */
	private String dirUsata = new String(CurrentDirectory.getRoot() + "prog" + fileSeparator);
	private boolean closed = false;
	private Button submitButton = null;
	private Button cancelViewButton = null;
	private Label labelRiga = null;
	private Label label23 = null;
	private Label label24 = null;
	private Label label25 = null;
	private Label label26 = null;
	private Label label27 = null;
	private Label label61 = null;
	private Label label62 = null;
	private Label label63 = null;
	private Label labelT = null;
	private Panel panel1011 = null;
	private FlowLayout flowLayoutBottoni = null;
	private Panel panel111 = null;
	private Panel panel4 = null;
	private Panel panel6 = null;
	private GridLayout gridLayoutEtichette = null;
	private Label label64 = null;
	private GestoreListaAutentica gestoreListaAtt = new GestoreListaAutentica();
	private DElaborazioneInCorso finestraElabInCorso = null;
	private Label label221 = null;
	private String percorsoDaVisualizzare = "";
	private boolean attivaScrittura;
	private String percorsoLeggi = "";
	private boolean firmato;
	private String percorsoCorrente = "";
	private GestioneIntestazioneXML gestoreIntestazioneBCE;
	private String imprFisc = "";
	private String cifrario = "";
	private String percCifrario = "";
	private String testoCorrente = "";
	private boolean abilitato = true;
	private String spazio = " ";
	private String valoreIniziale = "0";
	private Button bottoneCert1 = null;
	private Button bottoneCert2 = null;
	private Button bottoneCert3 = null;
	private Dialog dialogCertificato = null;
	private Label labelCert = null;
	private Label label222 = null;
	private Label label31 = null;
	private List list1 = null;
	private Panel panel112 = null;
	private Panel panel21 = null;
	private FlowLayout flowLayoutCert = null;
	private Panel panel31 = null;
	private boolean flagCert = false;
	private int indiceCert = 0;
	private Label labelCert2 = null;
	private String testoCert = "";
	private HashCodeManagerXML hashManager = null;

	/**
	 * Pattern shared by every lazy getter: if the constructor throws, the field stays null and the
	 * next call retries. If a setter throws after the assignment, the partly configured label is
	 * cached and returned from then on. In both cases handleException receives the Throwable and
	 * nothing is rethrown.
	 */
	private Label getLabel22() {
		if (label22 == null) {
			try {
				label22 = new Label();
				label22.setName("Label22");
				// Three spaces rather than empty text, so the spacer still has some width where
				// its preferred size matters.
				label22.setText("   ");
				label22.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return label22;
	}
	private Label getSpacerLabel3() {
		if (label221 == null) {
			try {
				label221 = new Label();
				label221.setName("Label221");
				label221.setFont(new Font("dialog", 0, 14));
				label221.setText("");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return label221;
	}
	private Label getSpacerLabel4() {
		if (label222 == null) {
			try {
				label222 = new Label();
				label222.setName("Label222");
				label222.setText("   ");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return label222;
	}
	/**
	 * Empty text, yet in a grid it still fills a full cell, so it works as a blank row. The font
	 * size fixes the row height it asks for.
	 */
	private Label getLabel23() {
		if (label23 == null) {
			try {
				label23 = new Label();
				label23.setName("Label23");
				label23.setFont(new Font("dialog", 0, 14));
				label23.setText("");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return label23;
	}
	private Label getLabel24() {
		if (label24 == null) {
			try {
				label24 = new Label();
				label24.setName("Label24");
				label24.setFont(new Font("dialog", 0, 14));
				label24.setText("");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return label24;
	}
	private Label getSpacerLabel7() {
		if (label25 == null) {
			try {
				label25 = new Label();
				label25.setName("Label25");
				label25.setFont(new Font("dialog", 0, 14));
				label25.setText("");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return label25;
	}
	private Label getSpacerLabel8() {
		if (label26 == null) {
			try {
				label26 = new Label();
				label26.setName("Label26");
				label26.setFont(new Font("dialog", 0, 14));
				label26.setText("");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return label26;
	}
	private Label getSpacerLabel9() {
		if (label27 == null) {
			try {
				label27 = new Label();
				label27.setName("Label27");
				label27.setFont(new Font("dialog", 0, 14));
				label27.setText("");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return label27;
	}
	private Label getSpacerLabel10() {
		if (label3 == null) {
			try {
				label3 = new Label();
				label3.setName("Label3");
				label3.setFont(new Font("dialog", 0, 20));
				// Alignment 1 is Label.CENTER and style 0 is Font.PLAIN. Size 20 matches the other
				// heading labels.
				label3.setAlignment(1);
				label3.setText("Seleziona il tipo di file");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return label3;
	}
	private Label getSpacerLabel11() {
		if (label31 == null) {
			try {
				label31 = new Label();
				label31.setName("Label31");
				label31.setFont(new Font("dialog", 0, 20));
				label31.setAlignment(1);
				label31.setText("Seleziona il certificato");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return label31;
	}
	private Label getLabel61() {
		if (label61 == null) {
			try {
				label61 = new Label();
				label61.setName("Label61");
				label61.setAlignment(0);
				// Alignment 0 is Label.LEFT and style 1 is Font.BOLD.
				label61.setFont(new Font("dialog", 1, 14));
				label61.setText("");
				label61.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return label61;
	}
	private Label getLabel62() {
		if (label62 == null) {
			try {
				label62 = new Label();
				label62.setName("Label62");
				label62.setAlignment(0);
				label62.setFont(new Font("dialog", 1, 14));
				label62.setText("");
				label62.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return label62;
	}
	private Label getSpacerLabel16() {
		if (label63 == null) {
			try {
				label63 = new Label();
				label63.setName("Label63");
				label63.setAlignment(0);
				label63.setFont(new Font("dialog", 1, 14));
				label63.setText("");
				label63.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return label63;
	}
	private Label getSpacerLabel17() {
		if (label64 == null) {
			try {
				label64 = new Label();
				label64.setName("Label64");
				label64.setAlignment(0);
				label64.setFont(new Font("dialog", 1, 14));
				label64.setText("");
				label64.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return label64;
	}
	private Label getSpacerLabel18() {
		if (labelT == null) {
			try {
				labelT = new Label();
				labelT.setName("LabelT");
				labelT.setAlignment(1);
				labelT.setFont(new Font("dialog", 0, 20));
				labelT.setText("Componi il nome del file da autenticare");
				labelT.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return labelT;
	}
	/**
	 * The no-argument AWT List allows single selection only.
	 */
	private List getListaAutenticati() {
		if (list1 == null) {
			try {
				list1 = new List();
				list1.setName("List1");
				list1.setBackground(Color.white);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return list1;
	}
	private Label getListaAuten1() {
		if (lTesto11 == null) {
			try {
				lTesto11 = new Label();
				lTesto11.setName("LTesto11");
				lTesto11.setAlignment(0);
				lTesto11.setFont(new Font("dialog", 0, 20));
				lTesto11.setText("");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return lTesto11;
	}
	private Label getListaAuten2() {
		if (lTesto111 == null) {
			try {
				lTesto111 = new Label();
				lTesto111.setName("LTesto111");
				lTesto111.setAlignment(0);
				lTesto111.setFont(new Font("dialog", 0, 20));
				lTesto111.setText("");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return lTesto111;
	}
	private Label getListaAuten3() {
		if (lTesto21 == null) {
			try {
				lTesto21 = new Label();
				lTesto21.setName("LTesto21");
				lTesto21.setAlignment(0);
				lTesto21.setFont(new Font("dialog", 0, 14));
				lTesto21.setText("");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return lTesto21;
	}
	private Label getListaAuten4() {
		if (lTesto211 == null) {
			try {
				lTesto211 = new Label();
				lTesto211.setName("LTesto211");
				lTesto211.setAlignment(0);
				lTesto211.setFont(new Font("dialog", 0, 14));
				lTesto211.setText("");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return lTesto211;
	}
	private Label getListaAuten5() {
		if (lTesto31 == null) {
			try {
				lTesto31 = new Label();
				lTesto31.setName("LTesto31");
				lTesto31.setAlignment(0);
				lTesto31.setFont(new Font("dialog", 0, 14));
				lTesto31.setText("");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return lTesto31;
	}
	private Label getListaAuten6() {
		if (lTesto311 == null) {
			try {
				lTesto311 = new Label();
				lTesto311.setName("LTesto311");
				// Unlike its sibling labels, this one is centred (1) and bold (1), so its row
				// stands out from the others in the right column.
				lTesto311.setAlignment(1);
				lTesto311.setFont(new Font("dialog", 1, 14));
				lTesto311.setText("");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return lTesto311;
	}
	private Label getListaAuten7() {
		if (lTesto41 == null) {
			try {
				lTesto41 = new Label();
				lTesto41.setName("LTesto41");
				lTesto41.setFont(new Font("dialog", 0, 14));
				lTesto41.setAlignment(0);
				lTesto41.setText("");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return lTesto41;
	}
	private Label getListaAuten8() {
		if (lTesto411 == null) {
			try {
				lTesto411 = new Label();
				lTesto411.setName("LTesto411");
				lTesto411.setFont(new Font("dialog", 0, 14));
				lTesto411.setAlignment(0);
				lTesto411.setText("");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return lTesto411;
	}
	private Label getListaAuten9() {
		if (lTesto51 == null) {
			try {
				lTesto51 = new Label();
				lTesto51.setName("LTesto51");
				lTesto51.setFont(new Font("dialog", 0, 14));
				lTesto51.setAlignment(0);
				lTesto51.setText("");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return lTesto51;
	}
	private Label getListaAuten10() {
		if (lTesto511 == null) {
			try {
				lTesto511 = new Label();
				lTesto511.setName("LTesto511");
				lTesto511.setFont(new Font("dialog", 0, 14));
				lTesto511.setAlignment(0);
				lTesto511.setText("");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return lTesto511;
	}
	private Label getListaAuten11() {
		if (lTesto61 == null) {
			try {
				lTesto61 = new Label();
				lTesto61.setName("LTesto61");
				lTesto61.setFont(new Font("dialog", 0, 14));
				lTesto61.setAlignment(0);
				lTesto61.setText("");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return lTesto61;
	}
	private Label getListaAuten12() {
		if (lTesto611 == null) {
			try {
				lTesto611 = new Label();
				lTesto611.setName("LTesto611");
				lTesto611.setFont(new Font("dialog", 0, 14));
				lTesto611.setAlignment(0);
				lTesto611.setText("");
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return lTesto611;
	}
	private Panel getPainting_3() {
		if (panel1 == null) {
			try {
				panel1 = new Panel();
				panel1.setName("Panel1");
				panel1.setLayout(new BorderLayout());
				panel1.setBackground(Color.lightGray);
				// This self-call only works because panel1 is assigned above: the getter then sees
				// a non-null field and returns it. If the assignment moved below this line, the
				// method would recurse until the stack overflows. Every panel getter here that
				// calls itself relies on the same order.
				getPainting_3().add(getCorso(), "Center");
				panel1.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panel1;
	}
	private Panel getPainting_3_1() {
		if (panel1011 == null) {
			try {
				panel1011 = new Panel();
				panel1011.setName("Panel1011");
				panel1011.setLayout(getPainting_3_1FLL());
				// The right-aligned flow lays out these components left to right in call order.
				// The spacer label sits between the help button and the remaining three buttons.
				getPainting_3_1().add(getHelpButtonSecond(), getHelpButtonSecond().getName());
				getPainting_3_1().add(getSpacerLabel6(), getSpacerLabel6().getName());
				getPainting_3_1().add(getActionButton(), getActionButton().getName());
				getPainting_3_1().add(getCancelButton2(), getCancelButton2().getName());
				getPainting_3_1().add(getContinueButton(), getContinueButton().getName());
				panel1011.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panel1011;
	}
	/**
	 * Alignment 2 is FlowLayout.RIGHT, so the buttons hug the right edge. A fresh instance is made
	 * per call, so no two panels share one layout object.
	 */
	private FlowLayout getPainting_3_1FLL() {
		FlowLayout getPainting_3_1FLL = null;
		try {
			getPainting_3_1FLL = new FlowLayout();
			getPainting_3_1FLL.setAlignment(2);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
		return getPainting_3_1FLL;
	}
	private Panel getButtonPanel_1() {
		if (panel11 == null) {
			try {
				panel11 = new Panel();
				panel11.setName("Panel11");
				panel11.setLayout(getButtonPanelGL());
				// Under GridLayout the name string passed with add is not a placement constraint,
				// so the order of these calls alone sets the rows from top to bottom.
				getButtonPanel_1().add(getFileTypeLabel(), getFileTypeLabel().getName());
				getButtonPanel_1().add(getExperimentalInfoLabel(), getExperimentalInfoLabel().getName());
				getButtonPanel_1().add(getSempreLabel(), getSempreLabel().getName());
				getButtonPanel_1().add(getDiscardLabel(), getDiscardLabel().getName());
				getButtonPanel_1().add(getTopSpacer(), getTopSpacer().getName());
				getButtonPanel_1().add(getButtonPanel_12(), getButtonPanel_12().getName());
				getButtonPanel_1().add(getButtonPanel_13(), getButtonPanel_13().getName());
				getButtonPanel_1().add(getSpacerLabel15(), getSpacerLabel15().getName());
				getButtonPanel_1().add(getHelpHintLabel(), getHelpHintLabel().getName());
				getButtonPanel_1().add(getHelpButtonLabel(), getHelpButtonLabel().getName());
				panel11.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panel11;
	}
	private Panel getButtonPanel_2() {
		if (panel111 == null) {
			try {
				panel111 = new Panel();
				panel111.setName("Panel111");
				panel111.setLayout(new FlowLayout());
				panel111.setBackground(Color.lightGray);
				getButtonPanel_2().add(getIdentFileField(), getIdentFileField().getName());
				panel111.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panel111;
	}
	/**
	 * In BorderLayout the list in Center takes all leftover space, and the spacer in South only
	 * keeps a gap below it.
	 */
	private Panel getButtonPanel_3() {
		if (panel112 == null) {
			try {
				panel112 = new Panel();
				panel112.setName("Panel112");
				panel112.setLayout(new BorderLayout());
				// Here the second argument is a real BorderLayout region, unlike the name strings
				// passed under Flow or Grid layouts.
				getButtonPanel_3().add(getListaAutenticati(), "Center");
				getButtonPanel_3().add(getSpacerLabel12(), "South");
				panel112.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panel112;
	}
	/**
	 * Builds a new layout on every call; nothing is cached. If construction throws, this returns
	 * null, and setLayout(null) leaves the panel with no layout manager.
	 */
	private GridLayout getButtonPanelGL() {
		GridLayout getButtonPanelGL = null;
		try {
			// Ten rows and one column, matching the ten components getButtonPanel_1 adds. With
			// rows fixed, GridLayout computes columns as ceil(n / 10), so an eleventh component
			// would give two columns of ten cells each.
			getButtonPanelGL = new GridLayout(10, 1);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
		return getButtonPanelGL;
	}
	private Panel getButtonPanel_4() {
		if (panel2 == null) {
			try {
				panel2 = new Panel();
				panel2.setName("Panel2");
				panel2.setLayout(getButtonPanel_4FLL());
				panel2.setBackground(Color.lightGray);
				getButtonPanel_4().add(getHelpButtonFourth(), getHelpButtonFourth().getName());
				getButtonPanel_4().add(getSpacerLabel14(), getSpacerLabel14().getName());
				getButtonPanel_4().add(getOkButtonAlt(), getOkButtonAlt().getName());
				getButtonPanel_4().add(getCancelButtonAlt(), getCancelButtonAlt().getName());
				panel2.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panel2;
	}
	private Panel getButtonPanel_5() {
		if (panel21 == null) {
			try {
				panel21 = new Panel();
				panel21.setName("Panel21");
				panel21.setLayout(getButtonPanel_5FLL());
				panel21.setBackground(Color.lightGray);
				getButtonPanel_5().add(getListButton(), getListButton().getName());
				getButtonPanel_5().add(getSpacerLabel13(), getSpacerLabel13().getName());
				getButtonPanel_5().add(getOkButton(), getOkButton().getName());
				getButtonPanel_5().add(getCancelButtonSimple(), getCancelButtonSimple().getName());
				panel21.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panel21;
	}
	private FlowLayout getButtonPanel_5FLL() {
		FlowLayout getButtonPanel_5FLL = null;
		try {
			getButtonPanel_5FLL = new FlowLayout();
			getButtonPanel_5FLL.setAlignment(2);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
		return getButtonPanel_5FLL;
	}
	private FlowLayout getButtonPanel_4FLL() {
		FlowLayout getButtonPanel_4FLL = null;
		try {
			getButtonPanel_4FLL = new FlowLayout();
			getButtonPanel_4FLL.setAlignment(2);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
		return getButtonPanel_4FLL;
	}
	private Panel getButtonPanel_7() {
		if (panel3 == null) {
			try {
				panel3 = new Panel();
				panel3.setName("Panel3");
				// A default GridLayout is one row with one column per component, so the single
				// heading label fills the whole panel.
				panel3.setLayout(new GridLayout());
				getButtonPanel_7().add(getSpacerLabel10(), getSpacerLabel10().getName());
				panel3.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panel3;
	}
	private Panel getButtonPanel_8() {
		if (panel31 == null) {
			try {
				panel31 = new Panel();
				panel31.setName("Panel31");
				panel31.setLayout(getButtonPanel_8GL());
				getButtonPanel_8().add(getSpacerLabel11(), getSpacerLabel11().getName());
				getButtonPanel_8().add(getSelectLabel(), getSelectLabel().getName());
				getButtonPanel_8().add(getDocumentoLabel(), getDocumentoLabel().getName());
				getButtonPanel_8().add(getBlankLabel(), getBlankLabel().getName());
				panel31.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panel31;
	}
	/**
	 * Four rows for the four components added in getButtonPanel_8.
	 */
	private GridLayout getButtonPanel_8GL() {
		GridLayout getButtonPanel_8GL = null;
		try {
			getButtonPanel_8GL = new GridLayout(4, 1);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
		return getButtonPanel_8GL;
	}
	/**
	 * The grid of labels goes North and panel2 South. With no Center component, any extra height
	 * stays empty between them.
	 */
	private Panel getButtonPanel_9() {
		if (panel4 == null) {
			try {
				panel4 = new Panel();
				panel4.setName("Panel4");
				panel4.setLayout(new BorderLayout());
				getButtonPanel_9().add(getButtonPanel_2(), "South");
				getButtonPanel_9().add(getGridPanel(), "North");
				panel4.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panel4;
	}
	private Panel getButtonPanel_10() {
		if (panel41 == null) {
			try {
				panel41 = new Panel();
				panel41.setName("Panel41");
				panel41.setLayout(getButtonPanel_10FLL());
				getButtonPanel_10().add(getHelpButtonThird(), getHelpButtonThird().getName());
				getButtonPanel_10().add(getSpacerLabel5(), getSpacerLabel5().getName());
				getButtonPanel_10().add(getCloseButton(), getCloseButton().getName());
				getButtonPanel_10().add(getCancelButton(), getCancelButton().getName());
				panel41.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panel41;
	}
	private Panel getButtonPanel_11() {
		if (panel411 == null) {
			try {
				panel411 = new Panel();
				panel411.setName("Panel411");
				panel411.setLayout(getButtonPanel_11FLL());
				getButtonPanel_11().add(getRowSpacer3(), getRowSpacer3().getName());
				getButtonPanel_11().add(getHelpButton(), getHelpButton().getName());
				panel411.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panel411;
	}
	private FlowLayout getButtonPanel_11FLL() {
		FlowLayout getButtonPanel_11FLL = null;
		try {
			getButtonPanel_11FLL = new FlowLayout();
			// Alignment 1 is FlowLayout.CENTER, unlike the right-aligned button rows.
			getButtonPanel_11FLL.setAlignment(1);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
		return getButtonPanel_11FLL;
	}
	private FlowLayout getButtonPanel_10FLL() {
		FlowLayout getButtonPanel_10FLL = null;
		try {
			getButtonPanel_10FLL = new FlowLayout();
			getButtonPanel_10FLL.setAlignment(2);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
		return getButtonPanel_10FLL;
	}
	/**
	 * Left column of a two-column text block. Row i here pairs with row i in getDetailsPanel
	 * (lTesto11 with lTesto111, lTesto21 with lTesto211, and so on), so both panels must keep the
	 * same add order and count.
	 */
	private Panel getButtonPanel_81() {
		if (panel5 == null) {
			try {
				panel5 = new Panel();
				panel5.setName("Panel5");
				panel5.setLayout(getGR());
				getButtonPanel_81().add(getListaAuten1(), getListaAuten1().getName());
				getButtonPanel_81().add(getListaAuten3(), getListaAuten3().getName());
				getButtonPanel_81().add(getListaAuten5(), getListaAuten5().getName());
				getButtonPanel_81().add(getListaAuten7(), getListaAuten7().getName());
				getButtonPanel_81().add(getListaAuten9(), getListaAuten9().getName());
				getButtonPanel_81().add(getListaAuten11(), getListaAuten11().getName());
				panel5.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panel5;
	}
	/**
	 * Right column that pairs row for row with getButtonPanel_81. Adding or removing a label on
	 * one side only makes the rows drift apart.
	 */
	private Panel getDetailsPanel() {
		if (panel51 == null) {
			try {
				panel51 = new Panel();
				panel51.setName("Panel51");
				panel51.setLayout(getDetailsGL());
				getDetailsPanel().add(getListaAuten2(), getListaAuten2().getName());
				getDetailsPanel().add(getListaAuten4(), getListaAuten4().getName());
				getDetailsPanel().add(getListaAuten6(), getListaAuten6().getName());
				getDetailsPanel().add(getListaAuten8(), getListaAuten8().getName());
				getDetailsPanel().add(getListaAuten10(), getListaAuten10().getName());
				getDetailsPanel().add(getListaAuten12(), getListaAuten12().getName());
				panel51.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panel51;
	}
	/**
	 * West holds a spacer that indents the checkbox, and the checkbox in Center takes the
	 * remaining width. getButtonPanel_13 uses the same arrangement for the second choice, so the
	 * two stay aligned.
	 */
	private Panel getButtonPanel_12() {
		if (panel511 == null) {
			try {
				panel511 = new Panel();
				panel511.setName("Panel511");
				// The font is set on the panel. Children that set no font of their own, such as
				// the spacer and checkbox added here, inherit it.
				panel511.setFont(new Font("dialog", 0, 14));
				panel511.setLayout(new BorderLayout());
				getButtonPanel_12().add(getBottomSpacer(), "West");
				getButtonPanel_12().add(getExperimentalCheckbox(), "Center");
				panel511.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panel511;
	}
	private Panel getButtonPanel_13() {
		if (panel5111 == null) {
			try {
				panel5111 = new Panel();
				panel5111.setName("Panel5111");
				panel5111.setFont(new Font("dialog", 0, 14));
				panel5111.setLayout(new BorderLayout());
				getButtonPanel_13().add(getRowSpacer2(), "West");
				getButtonPanel_13().add(getTransmitCheckbox(), "Center");
				panel5111.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panel5111;
	}
	/**
	 * Six rows for the six labels in getDetailsPanel.
	 */
	private GridLayout getDetailsGL() {
		GridLayout getDetailsGL = null;
		try {
			getDetailsGL = new GridLayout(6, 1);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
		return getDetailsGL;
	}
	/**
	 * Six rows for the six labels in getButtonPanel_81.
	 */
	private GridLayout getGR() {
		GridLayout getGR = null;
		try {
			getGR = new GridLayout(6, 1);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
		return getGR;
	}
	/**
	 * Four labels are added in this order. Their placement depends on the layout from
	 * createGridLayout4.
	 */
	private Panel getPanel6() {
		if (panel6 == null) {
			try {
				panel6 = new Panel();
				panel6.setName("Panel6");
				panel6.setLayout(createGridLayout4());
				panel6.setBackground(Color.lightGray);
				getPanel6().add(getLabel61(), getLabel61().getName());
				getPanel6().add(getLabel62(), getLabel62().getName());
				getPanel6().add(getSpacerLabel16(), getSpacerLabel16().getName());
				getPanel6().add(getSpacerLabel17(), getSpacerLabel17().getName());
				panel6.setBackground(Color.lightGray);
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return panel6;
	}
}
