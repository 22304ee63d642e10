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
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import talvalix.V9TJS000.sicurezza.InserisciDischetto;
import talvalix.V9TJU000.utility.CostantiGlobali;
import talvalix.V9TJU000.utility.DElaborazioneInCorso;
import talvalix.V9TJU000.utility.DErrore;
import talvalix.V9TJU000.utility.DErroreTesto;
import talvalix.V9TJU000.utility.DFileGiganti;
import talvalix.V9TJU000.utility.DInvia;
import talvalix.V9TJU000.utility.GestioneIntestazioneXML;
import talvalix.V9TJU000.utility.HashCodeManagerXML;
import talvalix.V9TJU000.utility.Img;
import talvalix.V9TJU000.utility.OptionManager;
import talvalix.V9TJU000.utility.PCorso;

/**
 * Dialog that signs ("autentica") a single file. Every widget and sub-dialog is built lazily by
 * its getter on first call and cached in its field, so callers must always go through the getter
 * and never read the field directly.
 */
public class SeqAutenticaFileNew extends FileDialog implements ActionListener, WindowListener, Runnable {

  private String percorsoFile = "";
  /**
   * Used to build relative icon paths such as "img" + separator + "info.gif", which gives
   * "img\info.gif" on Windows and "img/info.gif" on Unix.
   */
  private static String fileSeparator = File.separator;
  private Button cancelButton4 = null;
  private Checkbox checkboxFileSigned = null;
  private Checkbox checkboxFileInvioEffettivo = null;
  private CheckboxGroup checkboxGroup = null;
  private Dialog attentionDialog = null;
  private DErrore errorDialog = null;
  private Dialog mainDialog = null;
  private DInvia sendDialog = null;
  private Dialog helpDialog = null;
  private Dialog confirmDialog = null;
  private Img attentionIcon = null;
  private Img iconImage = null;
  private Label spacerLabel2 = null;
  private Label topSpacerLabel = null;
  private Label alwaysLabel = null;
  private Label experimentalInfoLabel = null;
  private Label bottomSpacerLabel = null;
  private Label rowSpacer2 = null;
  private Label fileTypeLabel = null;
  private Label helpHintLabel = null;
  private Label helpButtonLabel = null;
  private Label spacerLabel14 = null;
  private Label spacerLabel5 = null;
  private Label rowSpacer3 = null;
  private Label discardLabel = null;
  private Label spacerLabel = null;
  private Label titleLabel = null;
  private Label longLabel = null;
  private Label infoLabel = null;
  private Label fileNameLabel = null;
  private Panel mainPanel = null;
  private GridLayout gridLayout3 = null;
  private FlowLayout flowLayout4 = null;
  private Panel southPanel = null;
  private FlowLayout flowLayout8 = null;
  private FlowLayout flowLayout9 = null;
  private Panel certPanel = null;
  private PCorso startFrame = null;
  private String nomeClasseGestore = "";
  /**
   * Unlike the widgets below, these two helpers are created with the dialog instance, not on first
   * use.
   */
  private OptionManager optionMgr = new OptionManager();
  private int count = 0;
  private boolean attesa = false;
  private Button bankButton = null;
  private Button cancelAllButton = null;
  private Button okButton = null;
  private Dialog nameDialog = null;
  private Label spacerLabel6 = null;
  private Label emptyLabel = null;
  private Label fileNameLabel1 = null;
  private Label fileNameLabel2 = null;
  private Label fileNameLabel3 = null;
  private Panel southPanel3 = null;
  private GridLayout gridLayout2 = null;
  private Panel panel = null;
  private GridLayout gridLayout21 = null;
  private DFileGiganti fileGiganti = null;
  private GestoreListaAutentica gestoreListaFin = new GestoreListaAutentica();
  private DElaborazioneInCorso elaborazioneInCorso = null;
  /**
   * Starts false, the default for an uninitialised boolean field.
   */
  private boolean elaborazioneInCorsoDialogBoxShown;
  private boolean attesa2 = false;
  private DAutenticaVers dAutenticaVers = null;
  private InserisciDischetto inserisciDischetto = null;
  private DErroreTesto dErroreTesto = null;
  private GestioneIntestazioneXML gestioneIntestazioneXML;
  private String nomeNuovoFile = "";
  private boolean conRecordX = false;
  private String statoRecordX = "0";
  private Button bFiniti = null;
  private Dialog confirmDialogBox = null;
  private Label secondSpacerLabel = null;
  private Label docLabel = null;
  private Label selectLabel = null;
  private Label spacerLabel12 = null;
  private Label spacerLabel13 = null;
  private Label etichettaMessaggio3 = null;
  private Label blankLabel = null;
  private Label spacerLabel15 = null;
  private String nomeDirXML = "";
  private HashCodeManagerXML hashCodeMgrXML = null;

  /**
   * Getter pattern shared by every widget below. Any Throwable goes to handleException instead of
   * propagating. If setup fails after the field was assigned, the half-configured component stays
   * cached and later calls return it without retrying. If the constructor itself fails, the field
   * stays null and the next call tries again.
   */
  private Button getOkButton() {
    if (okButton == null) {
      try {
        okButton = new Button();
        // Component.getName() returns this string, not the Java field name, so renaming the field
        // leaves it unchanged.
        okButton.setName("BOk111");
        // Style 0 is Font.PLAIN. Style 1, used for the discard label, is Font.BOLD.
        okButton.setFont(new Font("dialog", 0, 12));
        okButton.setLabel("    OK    ");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return okButton;
  }

  private Button getCancelButton2() {
    if (cancelButton4 == null) {
      try {
        cancelButton4 = new Button();
        cancelButton4.setName("Button11");
        cancelButton4.setLabel(" Annulla ");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return cancelButton4;
  }

  /**
   * Despite the getter name, this box carries the label for actual transmission.
   * getExperimentalCheckbox carries the experimental one.
   */
  private Checkbox getCheckboxFirma() {
    if (checkboxFileSigned == null) {
      try {
        checkboxFileSigned = new Checkbox();
        checkboxFileSigned.setName("Checkbox1");
        checkboxFileSigned.setFont(new Font("dialog", 0, 14));
        checkboxFileSigned.setLabel("File per la trasmissione effettiva");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return checkboxFileSigned;
  }

  private Checkbox getExperimentalCheckbox() {
    if (checkboxFileInvioEffettivo == null) {
      try {
        checkboxFileInvioEffettivo = new Checkbox();
        checkboxFileInvioEffettivo.setName("Checkbox2");
        checkboxFileInvioEffettivo.setFont(new Font("dialog", 0, 14));
        checkboxFileInvioEffettivo.setLabel("File per la trasmissione in via sperimentale");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return checkboxFileInvioEffettivo;
  }

  private CheckboxGroup getCheckboxGroup() {
    if (checkboxGroup == null) {
      try {
        // The group is only created here. These getters do not attach either checkbox to it, so
        // mutual exclusion depends on whoever calls setCheckboxGroup.
        checkboxGroup = new CheckboxGroup();
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return checkboxGroup;
  }

  /**
   * Returns the current time stamp followed by descrizione. The descrizione argument is not read
   * for anything else, and the local versione is unused.
   */
  public String getDataVersioneApplicazione(String descrizione)
  throws Throwable{
  String versione = new String();
  // This changes the JVM-wide default time zone, not only this formatter. Every later Date
  // formatting in the process, including other classes, will use Europe/Rome.
  TimeZone.setDefault(TimeZone.getTimeZone("Europe/Rome"));
  String data = "";
  // Two-digit day, two-digit month, four-digit year, a space, then 24-hour time. The prefix is
  // always 8 + 1 + 6 = 15 characters.
  String PATTERN1 = "ddMMyyyy HHmmss";
  Date dateCorrente = new Date();
  SimpleDateFormat format1 = new SimpleDateFormat(PATTERN1);
  data = format1.format(dateCorrente);
  // No separator is inserted, so descrizione starts at character 16 of the result. A null
  // descrizione gives the text "null" appended.
  return data+descrizione;
  }
  /**
   * Warning dialog. It is built twice: first owned by a new hidden Frame, then rebuilt owned by
   * the parent of this FileDialog.
   */
  private Dialog getAttentionDialog() {
    if (attentionDialog == null) {
      try {
        attentionDialog = new Dialog(new Frame());
        attentionDialog.setName("DAttenzione");
        attentionDialog.setLayout(new BorderLayout());
        attentionDialog.setBackground(Color.lightGray);
        attentionDialog.setBounds(594, 579, 429, 233);
        attentionDialog.setModal(true);
        attentionDialog.setTitle("Autentica");
        // Calling the getter here does not recurse, because the field was assigned on the line
        // above, so the null check fails and the cached dialog is returned. Reordering these lines
        // would cause endless recursion.
        getAttentionDialog().add(getActionPanel(), BorderLayout.SOUTH);
        getAttentionDialog().add(getInfoPanel(), BorderLayout.CENTER);
        getAttentionDialog().add(getAttentionIcon(), BorderLayout.WEST);
        // The cast throws ClassCastException if the parent is not a Frame. The cast runs before
        // the constructor, so the field would then keep the first dialog built above. On success,
        // the re-adds below move the shared panels and icon into the new dialog, because AWT
        // removes a component from its previous container when it is added to another.
        attentionDialog = new Dialog((Frame) getParent());
        attentionDialog.setName("DAttenzione");
        attentionDialog.setLayout(new BorderLayout());
        attentionDialog.setBackground(Color.lightGray);
        // Mac and AIX get a wider dialog placed higher. The other systems use the original size.
        if (CostantiGlobali.SistemaOp.equals("MAC") || CostantiGlobali.SistemaOp.equals("AIX")) {
          attentionDialog.setBounds(366, 125, 470, 233);
        } else {
          attentionDialog.setBounds(595, 609, 429, 233);
        }
        attentionDialog.setModal(true);
        attentionDialog.setTitle("Autentica singolo file");
        getAttentionDialog().add(getActionPanel(), BorderLayout.SOUTH);
        getAttentionDialog().add(getInfoPanel(), BorderLayout.CENTER);
        getAttentionDialog().add(getAttentionIcon(), BorderLayout.WEST);
        // Runs last, so it sees the final bounds of the dialog owned by the parent.
        centraFinestra(attentionDialog, 80, 20);
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return attentionDialog;
  }

  /**
   * Only on WIN and AIX is this dialog rebuilt with the parent Frame as owner. On other systems it
   * stays owned by a new hidden Frame.
   */
  private DAutenticaVers getDAutenticaVers() {
    if (dAutenticaVers == null) {
      try {
        dAutenticaVers = new DAutenticaVers(new Frame());
        dAutenticaVers.setName("DAutenticaVers1");
        /*Su WIN o AIX il dialogo viene ricreato associandolo al Frame padre*/
        if (CostantiGlobali.SistemaOp.equals("WIN") || CostantiGlobali.SistemaOp.equals("AIX")) {
          dAutenticaVers = new DAutenticaVers((Frame) getParent());
          dAutenticaVers.setName("DAutenticaVers1");
        }
        // Placed after the platform branch so modality applies to whichever instance was kept.
        dAutenticaVers.setModal(true);
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return dAutenticaVers;
  }

  /**
   * Same platform rule as getDAutenticaVers. No modality is set here, so the instance keeps
   * whatever DElaborazioneInCorso sets by default.
   */
  private DElaborazioneInCorso getDElaborazioneInCorso() {
    if (elaborazioneInCorso == null) {
      try {
        elaborazioneInCorso = new DElaborazioneInCorso(new Frame());
        elaborazioneInCorso.setName("DElaborazioneInCorso1");
        /*Su WIN o AIX il dialogo viene ricreato associandolo al Frame padre*/
        if (CostantiGlobali.SistemaOp.equals("WIN") || CostantiGlobali.SistemaOp.equals("AIX")) {
          elaborazioneInCorso = new DElaborazioneInCorso((Frame) getParent());
          elaborazioneInCorso.setName("DElaborazioneInCorso1");
        }
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return elaborazioneInCorso;
  }

  private DErrore getErrorDialog() {
    if (errorDialog == null) {
      try {
        errorDialog = new DErrore(new Frame());
        errorDialog.setName("DErrore11");
        errorDialog.setModal(true);
        /*Su WIN o AIX il dialogo viene ricreato associandolo al Frame padre*/
        if (CostantiGlobali.SistemaOp.equals("WIN") || CostantiGlobali.SistemaOp.equals("AIX")) {
          errorDialog = new DErrore((Frame) getParent());
          errorDialog.setName("DErrore11");
          errorDialog.setModal(true);
        }
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return errorDialog;
  }

  private DErroreTesto getDErroreTesto() {
    if (dErroreTesto == null) {
      try {
        dErroreTesto = new DErroreTesto(new Frame());
        dErroreTesto.setName("DErroreTesto1");
        /*Su WIN o AIX il dialogo viene ricreato associandolo al Frame padre*/
        if (CostantiGlobali.SistemaOp.equals("WIN") || CostantiGlobali.SistemaOp.equals("AIX")) {
          dErroreTesto = new DErroreTesto((Frame) getParent());
          dErroreTesto.setName("DErroreTesto1");
        }
        // Modality and the 400x250 size are applied after the branch, so both apply to the
        // instance actually kept on every platform.
        dErroreTesto.setModal(true);
        dErroreTesto.setSize(400, 250);
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return dErroreTesto;
  }

  /**
   * Here the rebuild with the parent Frame happens on every platform, not only WIN and AIX. The
   * same holds for DInvia and InserisciDischetto.
   */
  private DFileGiganti getDFileGiganti() {
    if (fileGiganti == null) {
      try {
        fileGiganti = new DFileGiganti(new Frame());
        fileGiganti.setName("DFileGiganti1");
        fileGiganti = new DFileGiganti((Frame) getParent());
        fileGiganti.setName("DFileGiganti1");
        fileGiganti.setModal(true);
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return fileGiganti;
  }

  /**
   * Progress dialog for signing. After the parent-owned rebuild, the main panel moves to it, and
   * add(String, Component) places it in the same CENTER slot as add(Component, Object).
   */
  private Dialog getFirmaInCorso() {
    if (mainDialog == null) {
      try {
        mainDialog = new Dialog(new Frame());
        mainDialog.setName("DFirmaInCorso");
        mainDialog.setLayout(new BorderLayout());
        mainDialog.setBackground(Color.lightGray);
        mainDialog.setBounds(80, 641, 460, 290);
        mainDialog.setForeground(Color.black);
        mainDialog.setTitle("Autentica");
        getFirmaInCorso().add(getMainPanel(), BorderLayout.CENTER);
        mainDialog = new Dialog((Frame) getParent());
        mainDialog.setName("DFirmaInCorso");
        mainDialog.setLayout(new BorderLayout());
        mainDialog.setBackground(Color.lightGray);
        mainDialog.setBounds(63, 501, 510, 290);
        mainDialog.setForeground(Color.black);
        mainDialog.setTitle("Autentica");
        getFirmaInCorso().add(BorderLayout.CENTER, getMainPanel());
        centraFinestra(mainDialog, 80, 20);
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return mainDialog;
  }

  /**
   * File-name dialog, built twice like the others. Only the second instance's bounds and content
   * matter, because the panels are re-added to it.
   */
  private Dialog getDInserireNomeFile() {
    if (nameDialog == null) {
      try {
        nameDialog = new Dialog(new Frame());
        nameDialog.setName("DInserireNome");
        nameDialog.setLayout(new BorderLayout());
        nameDialog.setBackground(Color.lightGray);
        nameDialog.setVisible(false);
        nameDialog.setModal(true);
        nameDialog.setFont(new Font("Dialog", Font.PLAIN, 12));
        nameDialog.setBounds(43, 1322, 500, 400);
        nameDialog.setTitle("Autentica");
        getDInserireNomeFile().add(getButtonsPanel(), BorderLayout.SOUTH);
        getDInserireNomeFile().add(getHeaderPanel(), BorderLayout.CENTER);
        getDInserireNomeFile().add(getSouthPanel(), BorderLayout.NORTH);
        nameDialog = new Dialog((Frame) getParent());
        nameDialog.setName("DInserireNome");
        nameDialog.setLayout(new BorderLayout());
        nameDialog.setBackground(Color.lightGray);
        nameDialog.setVisible(false);
        nameDialog.setModal(true);
        nameDialog.setFont(new Font("Dialog", Font.PLAIN, 12));
        nameDialog.setBounds(43, 10, 528, 456);
        nameDialog.setTitle("Autentica");
        getDInserireNomeFile().add(getButtonsPanel(), BorderLayout.SOUTH);
        getDInserireNomeFile().add(getHeaderPanel(), BorderLayout.CENTER);
        getDInserireNomeFile().add(getSouthPanel(), BorderLayout.NORTH);
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return nameDialog;
  }

  private DInvia getDInvia() {
    if (sendDialog == null) {
      try {
        sendDialog = new DInvia(new Frame());
        sendDialog.setName("DInvia1");
        sendDialog = new DInvia((Frame) getParent());
        sendDialog.setName("DInvia1");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return sendDialog;
  }

  /**
   * Information dialog. The first instance is never made modal. The kept, parent-owned instance
   * is.
   */
  private Dialog getMessaggio() {
    if (helpDialog == null) {
      try {
        helpDialog = new Dialog(new Frame());
        helpDialog.setName("DMessaggio");
        helpDialog.setLayout(new BorderLayout());
        helpDialog.setBackground(Color.lightGray);
        helpDialog.setBounds(56, 999, 486, 231);
        helpDialog.setTitle("Autentica");
        getMessaggio().add(getActionRowPanel(), BorderLayout.SOUTH);
        getMessaggio().add(getDetailPanel(), BorderLayout.CENTER);
        getMessaggio().add(getInfoIcon(), BorderLayout.WEST);
        helpDialog = new Dialog((Frame) getParent());
        helpDialog.setName("DMessaggio");
        helpDialog.setLayout(new BorderLayout());
        helpDialog.setBackground(Color.lightGray);
        helpDialog.setBounds(81, 877, 486, 231);
        helpDialog.setModal(true);
        helpDialog.setTitle("Autentica");
        getMessaggio().add(BorderLayout.SOUTH, getActionRowPanel());
        getMessaggio().add(BorderLayout.CENTER, getDetailPanel());
        getMessaggio().add(BorderLayout.WEST, getInfoIcon());
        helpDialog.setModal(true);
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return helpDialog;
  }

  /* Metodo che gestisce la finestra di dialogo per la selezione dell'ambiente */
  private Dialog getSceltaAmbiente() {
    if (confirmDialog == null) {
      try {
        confirmDialog = new Dialog(new Frame());
        confirmDialog.setName("DSceltaAmbiente");
        confirmDialog.setLayout(new BorderLayout());
        confirmDialog.setBackground(Color.lightGray);
        confirmDialog.setBounds(74, 140, 441, 381);
        confirmDialog.setModal(true);
        confirmDialog.setTitle("Autentica");
        getSceltaAmbiente().add(getSpacerLabel(), BorderLayout.EAST);
        getSceltaAmbiente().add(getSpacerLabel2(), BorderLayout.WEST);
        getSceltaAmbiente().add(getButtonPanel(), BorderLayout.SOUTH);
        getSceltaAmbiente().add(getLeftPanel(), BorderLayout.CENTER);
        getSceltaAmbiente().add(getTypePanel(), BorderLayout.NORTH);
        confirmDialog = new Dialog((Frame) getParent());
        confirmDialog.setName("DSceltaAmbiente");
        confirmDialog.setLayout(new BorderLayout());
        confirmDialog.setBackground(Color.lightGray);
        confirmDialog.setBounds(74, 140, 465, 420);
        getSceltaAmbiente().add(BorderLayout.EAST, getSpacerLabel());
        getSceltaAmbiente().add(BorderLayout.WEST, getSpacerLabel2());
        getSceltaAmbiente().add(BorderLayout.SOUTH, getButtonPanel());
        getSceltaAmbiente().add(BorderLayout.CENTER, getLeftPanel());
        getSceltaAmbiente().add(BorderLayout.NORTH, getTypePanel());
        getSceltaAmbiente().setModal(true);
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return confirmDialog;
  }

  /**
   * Certificate-choice dialog.
   */
  private Dialog getSceltaFirma() {
    if (confirmDialogBox == null) {
      try {
        confirmDialogBox = new Dialog(new Frame());
        confirmDialogBox.setName("DSceltaFirma");
        confirmDialogBox.setLayout(new BorderLayout());
        confirmDialogBox.setBackground(Color.lightGray);
        confirmDialogBox.setVisible(false);
        confirmDialogBox.setModal(true);
        confirmDialogBox.setBounds(920, 202, 403, 255);
        confirmDialogBox.setTitle("Autentica");
        getSceltaFirma().add(getGapLabel(), BorderLayout.EAST);
        getSceltaFirma().add(getSecondSpacer(), BorderLayout.WEST);
        getSceltaFirma().add(getTypeRowPanel(), BorderLayout.SOUTH);
        getSceltaFirma().add(getListPanel(), BorderLayout.CENTER);
        getSceltaFirma().add(getCertPanel(), BorderLayout.NORTH);
        confirmDialogBox = new Dialog((Frame) getParent());
        confirmDialogBox.setName("DSceltaFirma");
        // The getter already returns the new parent-owned instance at this point, so these bounds
        // apply to it and replace the first instance's position.
        getSceltaFirma().setBounds(74, 140, 480, 360);
        confirmDialogBox.setLayout(new BorderLayout());
        confirmDialogBox.setBackground(Color.lightGray);
        confirmDialogBox.setVisible(false);
        confirmDialogBox.setModal(true);
        confirmDialogBox.setTitle("Autentica");
        getSceltaFirma().add(getGapLabel(), BorderLayout.EAST);
        getSceltaFirma().add(getSecondSpacer(), BorderLayout.WEST);
        getSceltaFirma().add(getTypeRowPanel(), BorderLayout.SOUTH);
        getSceltaFirma().add(getListPanel(), BorderLayout.CENTER);
        getSceltaFirma().add(getCertPanel(), BorderLayout.NORTH);
        // Centring is applied to the kept instance after all its content is added.
        centraFinestra(getSceltaFirma(), 80, 20);
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return confirmDialogBox;
  }

  private Img getAttentionIcon() {
    if (attentionIcon == null) {
      try {
        attentionIcon = new Img();
        attentionIcon.setName("Img1");
        // The icon name is a relative path built with the platform separator.
        attentionIcon.setNome("img" + fileSeparator + "att2.gif");
        attentionIcon.setAltezza(50);
        attentionIcon.setLarghezza(50);
        attentionIcon.setBackground(Color.lightGray);
        // A null layout means Img's own children, if any, are not arranged by a layout manager.
        attentionIcon.setLayout(null);
        attentionIcon.inizializza();
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return attentionIcon;
  }

  private Img getInfoIcon() {
    if (iconImage == null) {
      try {
        iconImage = new Img();
        iconImage.setName("Img11");
        iconImage.setNome("img" + fileSeparator + "info.gif");
        iconImage.setAltezza(50);
        iconImage.setLarghezza(50);
        iconImage.setBackground(Color.lightGray);
        iconImage.setLayout(null);
        iconImage.inizializza();
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return iconImage;
  }

  private InserisciDischetto getInserisciDischetto() {
    if (inserisciDischetto == null) {
      try {
        inserisciDischetto = new InserisciDischetto(new Frame());
        inserisciDischetto.setName("InserisciDischetto1");
        inserisciDischetto = new InserisciDischetto((Frame) getParent());
        inserisciDischetto.setName("InserisciDischetto1");
        inserisciDischetto.setModal(true);
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return inserisciDischetto;
  }

  private Label getSpacerLabel2() {
    if (spacerLabel2 == null) {
      try {
        spacerLabel2 = new Label();
        spacerLabel2.setName("Label1");
        // The spaces give this empty spacer its width. The three-space spacers are narrower than
        // the seven-space ones below.
        spacerLabel2.setText("   ");
        spacerLabel2.setBackground(Color.lightGray);
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return spacerLabel2;
  }

  private Label getSecondSpacer() {
    if (secondSpacerLabel == null) {
      try {
        secondSpacerLabel = new Label();
        secondSpacerLabel.setName("Label11");
        secondSpacerLabel.setText("   ");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return secondSpacerLabel;
  }

  private Label getTopSpacer() {
    if (topSpacerLabel == null) {
      try {
        topSpacerLabel = new Label();
        topSpacerLabel.setName("Label111");
        topSpacerLabel.setText("   ");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return topSpacerLabel;
  }

  private Label getSempreLabel() {
    if (alwaysLabel == null) {
      try {
        alwaysLabel = new Label();
        alwaysLabel.setName("Label1111");
        alwaysLabel.setFont(new Font("dialog", 0, 14));
        // An AWT Label shows a single line, so one message is split across several labels. This
        // line continues the experimental-transmission label and ends with the discard label.
        // Changing one fragment means rereading the whole sentence.
        alwaysLabel.setText("sempre,  per  ogni documento  presente nel file,  una");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return alwaysLabel;
  }

  private Label getDocumentoLabel() {
    if (docLabel == null) {
      try {
        docLabel = new Label();
        docLabel.setName("Label11111");
        docLabel.setFont(new Font("dialog", 0, 14));
        docLabel.setText("     documento selezionato.");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return docLabel;
  }

  private Label getBlankLabel() {
    if (blankLabel == null) {
      try {
        blankLabel = new Label();
        blankLabel.setName("Label111111");
        blankLabel.setFont(new Font("dialog", 0, 14));
        blankLabel.setText("");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return blankLabel;
  }

  private Label getExperimentalInfoLabel() {
    if (experimentalInfoLabel == null) {
      try {
        experimentalInfoLabel = new Label();
        experimentalInfoLabel.setName("Label1112");
        experimentalInfoLabel.setFont(new Font("dialog", 0, 14));
        // First fragment of the sentence that continues in getSempreLabel and ends in
        // getDiscardLabel.
        experimentalInfoLabel.setText("Si ricorda che la trasmissione in via sperimentale genera");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return experimentalInfoLabel;
  }

  private Label getSelectLabel() {
    if (selectLabel == null) {
      try {
        selectLabel = new Label();
        selectLabel.setName("Label11121");
        selectLabel.setFont(new Font("dialog", 0, 14));
        // First fragment of the certificate-selection sentence. It ends in getDocumentoLabel,
        // whose leading spaces keep the indent aligned.
        selectLabel.setText("     Selezionare  il  certificato  con  cui  si  vuole  autenticare il");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return selectLabel;
  }

  private Label getSpacerLabel15() {
    if (spacerLabel15 == null) {
      try {
        spacerLabel15 = new Label();
        spacerLabel15.setName("Label1113");
        spacerLabel15.setText("   ");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return spacerLabel15;
  }

  private Label getBottomSpacer() {
    if (bottomSpacerLabel == null) {
      try {
        bottomSpacerLabel = new Label();
        bottomSpacerLabel.setName("Label1114");
        bottomSpacerLabel.setText("       ");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return bottomSpacerLabel;
  }

  private Label getRowSpacer2() {
    if (rowSpacer2 == null) {
      try {
        rowSpacer2 = new Label();
        rowSpacer2.setName("Label11141");
        rowSpacer2.setText("       ");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return rowSpacer2;
  }

  private Label getSpacerLabel12() {
    if (spacerLabel12 == null) {
      try {
        spacerLabel12 = new Label();
        spacerLabel12.setName("Label111412");
        spacerLabel12.setText("       ");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return spacerLabel12;
  }

  private Label getFileTypeLabel() {
    if (fileTypeLabel == null) {
      try {
        fileTypeLabel = new Label();
        fileTypeLabel.setName("Label112");
        fileTypeLabel.setFont(new Font("dialog", 0, 14));
        fileTypeLabel.setText("Seleziona il tipo di file da trasmettere.");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return fileTypeLabel;
  }

  private Label getHelpHintLabel() {
    if (helpHintLabel == null) {
      try {
        helpHintLabel = new Label();
        helpHintLabel.setName("Label1121");
        helpHintLabel.setFont(new Font("dialog", 0, 14));
        // First fragment of the help hint. It ends in getHelpButtonLabel.
        helpHintLabel.setText("N.B.  Per maggiori chiarimenti consultare l'aiuto utilizzando");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return helpHintLabel;
  }

  private Label getHelpButtonLabel() {
    if (helpButtonLabel == null) {
      try {
        helpButtonLabel = new Label();
        helpButtonLabel.setName("Label1122");
        helpButtonLabel.setFont(new Font("dialog", 0, 14));
        helpButtonLabel.setText("il bottone \"?\".");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return helpButtonLabel;
  }

  private Label getSpacerLabel14() {
    if (spacerLabel14 == null) {
      try {
        spacerLabel14 = new Label();
        spacerLabel14.setName("Label121");
        spacerLabel14.setText("   ");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return spacerLabel14;
  }

  private Label getSpacerLabel13() {
    if (spacerLabel13 == null) {
      try {
        spacerLabel13 = new Label();
        spacerLabel13.setName("Label1211");
        spacerLabel13.setText("   ");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return spacerLabel13;
  }

  private Label getSpacerLabel5() {
    if (spacerLabel5 == null) {
      try {
        spacerLabel5 = new Label();
        spacerLabel5.setName("Label1212");
        spacerLabel5.setText("   ");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return spacerLabel5;
  }

  private Label getRowSpacer3() {
    if (rowSpacer3 == null) {
      try {
        rowSpacer3 = new Label();
        rowSpacer3.setName("Label12121");
        rowSpacer3.setText("   ");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return rowSpacer3;
  }

  private Label getDiscardLabel() {
    if (discardLabel == null) {
      try {
        discardLabel = new Label();
        discardLabel.setName("Label122");
        // Bold, so the words about the discard receipt stand out from the plain fragments before
        // them.
        discardLabel.setFont(new Font("dialog", 1, 14));
        discardLabel.setText("ricevuta di SCARTO.");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return discardLabel;
  }

  private Label getSpacerLabel6() {
    if (spacerLabel6 == null) {
      try {
        spacerLabel6 = new Label();
        spacerLabel6.setName("Label123");
        spacerLabel6.setText("   ");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return spacerLabel6;
  }

  private Label getEmptyLabel() {
    if (emptyLabel == null) {
      try {
        emptyLabel = new Label();
        emptyLabel.setName("Label21");
        emptyLabel.setFont(new Font("dialog", 0, 14));
        emptyLabel.setText("");
      } catch (Throwable e) {
        handleException(e);
      }
    }
    return emptyLabel;
  }
}
