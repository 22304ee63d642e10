package talvalix.V9TJC000.controllo;
import java.awt.Button;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import talvalix.V9TJG000.generale.VersioneApplicazione;
import talvalix.V9TJS000.sicurezza.GestoreCertificato;
import talvalix.V9TJU000.utility.CkPartitaIva;
import talvalix.V9TJU000.utility.CostantiGlobali;
import talvalix.V9TJU000.utility.CurrentDirectory;
import talvalix.V9TJU000.utility.DElaborazioneInCorso;
import talvalix.V9TJU000.utility.DErrore;
import talvalix.V9TJU000.utility.DErroreTesto;
import talvalix.V9TJU000.utility.HashCodeManager;
import talvalix.V9TJU000.utility.LogError;
import talvalix.V9TJU000.utility.U1CheckDigit;
import talvalix.V9TJU000.utility.Userinfo;
import talvalix.V9TJU000.utility.VerificaLunghezzaNome;

/**
 * Classe di autenticazione per file anche firmati.
 */
public class SeqAutenticaFileNew extends FileDialog implements ActionListener, WindowListener, Runnable {
    private String CodFisOriginale = "";
    private Button buttonConferma = null;
    private Dialog attentionDialog = null;
    private DErrore errorDialog = null;
    private Dialog dialog = null;
    private Dialog dialog1 = null;
    private Label textLabel1 = null;
    private Label textLabel2 = null;
    private Label textLabel3 = null;
    private Label etichettaMessaggio1 = null;
    private Label algorithmLabel = null;
    private Label blankLabel = null;
    private Label etichettaMessaggio4 = null;
    private Label continueHintLabel = null;
    private Label etichettaMessaggio6 = null;
    private Label textLabel4 = null;
    private GridLayout gridLayout1 = null;
    private String caseValue = "";
    private String nomeFile = "";
    private String bFile = "";
    private String pFile = "";
    private String nomeFileAppoggio = "";
    private String cfFiscaleORpatIva = "";
    private int risposta = 0;
    private int starter = 0;
    private String passwd = null;
    public static String codiceFornitura = "";
    private int lunghezzaRecord = 0;
    private String home = new String(CurrentDirectory.getRoot() + "prog" + SeparatorString);
    private int cont = 0;
    private Label lblAlgoritmo = null;
    private Panel pnlcheckboxetichette = null;
    private GridLayout gridLayout = null;
    private Panel pnlcheckbox = null;
    private GridLayout gridLayout3 = null;
    private GestoreListaAutentica gListaAut = new GestoreListaAutentica();
    private DElaborazioneInCorso processingDialog = null;
    private String CalcolaHash = "";
    private boolean hashFlag;
    private boolean sbloccato = false;
    private String nFile2 = "";
    private boolean firmaFile;
    private DErroreTesto textErrorDialog = null;
    private GestoreCertificato certSign;
    private String appoCF = "";
    private String sotto = "";
    private String CodFis = "";
    private String CodiceFiscSuffisso = "";
    private int lunghezzaNomeFile;
    private String codFisUtente = "";
    private String sedeUtente = "";
    private String sedeOriginale = "";
    private String stringaDebug = "";
    private GestoreCertificato certAut = null;
    private boolean ok2 = true;
    private String hashFileIn = "";
    private Panel cfPanel = null;
    private boolean firmaSmartCard = false;

    /**
     * Preselects the option with value 3 each time the dialog opens; any failure goes to
     * handleException instead of out of the listener.
     */
    private void this_windowOpened(WindowEvent e) {
        try {
            setSelectedValue(3);
        } catch (Throwable exc) {
            handleException(exc);
        }
    }

    private void eseguiOperazione_actionPerformed(ActionEvent e) {
        try {
            eseguiOperazione();
        } catch (Throwable exc) {
            handleException(exc);
        }
    }

    private void chiudiEnvironmentDialog_actionPerformed(ActionEvent e) {
        try {
            getEnvironmentDialog().dispose();
        } catch (Throwable exc) {
            handleException(exc);
        }
    }

    private void chiudiMessageDialog_actionPerformed(ActionEvent e) {
        try {
            getMessageDialog().dispose();
        } catch (Throwable exc) {
            handleException(exc);
        }
    }

    private void chiudiAttentionDialog_actionPerformed(ActionEvent e) {
        try {
            getAttentionDialog().dispose();
        } catch (Throwable exc) {
            handleException(exc);
        }
    }

    private void annullaAttentionDialog_actionPerformed(ActionEvent e) {
        try {
            getAttentionDialog().dispose();
        } catch (Throwable exc) {
            handleException(exc);
        }
    }

    private void messageDialog_windowClosing(WindowEvent e) {
        try {
            getMessageDialog().dispose();
        } catch (Throwable exc) {
            handleException(exc);
        }
    }

    private void focusTextField_windowOpened(WindowEvent e) {
        try {
            getTextField().requestFocus();
        } catch (Throwable exc) {
            handleException(exc);
        }
    }

    private void nameDialog_windowClosing(WindowEvent e) {
        try {
            getNameDialog().dispose();
        } catch (Throwable exc) {
            handleException(exc);
        }
    }

    private void chiudiNameDialog_actionPerformed(ActionEvent e) {
        try {
            getNameDialog().dispose();
        } catch (Throwable exc) {
            handleException(exc);
        }
    }

    private void mostra_actionPerformed(ActionEvent e) {
        try {
            show();
        } catch (Throwable exc) {
            handleException(exc);
        }
    }

    private void mostraNameDialog_actionPerformed(ActionEvent e) {
        try {
            getNameDialog().show();
        } catch (Throwable exc) {
            handleException(exc);
        }
    }

    /**
     * Conta le righe del file che iniziano con il valore indicato;
     * restituisce -1 in caso di errore.
     */
    public int contaElementiListaCF(String fileName, String valore) {
        String line = "";
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader(fileName), 500000);
            line = in.readLine();
            // This local counter is separate from the field cont, which this method leaves alone.
            int cont = 0;
            while (line != null) {
                if (line.substring(0, 1).equals(valore)) {
                    cont++;
                }
                line = in.readLine();
            }
            in.close();
            return cont;
        } catch (Throwable t) {
            return -1;
        }
    }

    /**
     * Conta le righe del file che iniziano con il valore indicato;
     * in caso di errore restituisce le righe contate fino a quel momento.
     */
    private int intoRighe(String nomeFile, String uno) {
        String line = "";
        int cont = 0;
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader(nomeFile));
            line = in.readLine();
            while (line != null) {
                if (line.substring(0, 1).equals(uno)) {
                    cont++;
                }
                line = in.readLine();
            }
            in.close();
        } catch (Throwable t) {
        }
        return cont;
    }

    /**
     * Gestisce la scelta effettuata nella finestra di inserimento del supporto.
     */
    private void ButtonConfirmPushed_actionPerformed() {
        // Button 1 confirms. Any other button closes both dialogs, and button 2 also reopens the
        // environment dialog.
        if (getInsertDiskDialog().getBottoneSelezionato() == 1) {
            if (getInsertDiskDialog().getAmbiente().equals("OLD")) {
                ((Window) getInsertDiskDialog()).dispose();
                getErrorDialog();
                errorDialog.cancellaRighe();
                errorDialog.setRiga1("Il supporto non contiene l'ambiente di");
                errorDialog.setRiga2("sicurezza nuovo. Verificare se e' stato");
                errorDialog.setRiga3("generato il nuovo ambiente oppure controllare");
                errorDialog.setRiga4("la presenza del certificato delll'utente.");
                centerComponent(errorDialog, 120, 30);
                errorDialog.show();
                dispose();
                return;
            }

            if (getInsertDiskDialog().getAmbiente().equals("NEW")) {
                // Only the "NEW" environment gets this far. The password is taken from the dialog
                // before it is reused and the worker thread starts.
                passwd = getInsertDiskDialog().getPassword();
                ok2 = false;
                if (firmaSmartCard) {
                    getProcessingDialog().setLabel3Text("Controllo della");
                    getProcessingDialog().setLabel4Text("Smart Card.");
                } else {
                    getProcessingDialog().setLabel3Text("Controllo del");
                    getProcessingDialog().setLabel4Text("supporto.");
                }
                ((Dialog) getProcessingDialog()).setTitle("Attendere ...");
                // Set before start() so the value is already in place when run() begins on the new
                // thread.
                starter = 4;
                new Thread(this).start();
                ((Component) getProcessingDialog()).setCursor(new Cursor(Cursor.WAIT_CURSOR));
                getProcessingDialog().show();
                // Cleared after show() returns, so the next processing step does not see this
                // instance through the field.
                processingDialog = null;
            }
        } else {
            dispose();
            ((Window) getInsertDiskDialog()).dispose();
            if (getInsertDiskDialog().getBottoneSelezionato() == 2) {
                getEnvironmentDialog().show();
            }
        }
    }

    /**
     * Controlla il codice fiscale del fornitore presente nel file rispetto
     * a quello del certificato dell'utente.
     */
    private boolean checkCodiceFiscale() {
        int listSize = 1;
        boolean arrayList;
        LogError.getLogError().debug("Autentica - controllaCF: inizio ");
        System.out.println("codFisc nel File: " + cfFiscaleORpatIva);
        LogError.getLogError().debug("Autentica - controllaCF: codFisc nel File da autenticare " + cfFiscaleORpatIva);
        System.out.println("codFisc nel file Config: " + CodFis);
        LogError.getLogError().debug("Autentica - controllaCF: codFisc nel File di configurazione " + CodFis);
        System.out.println("firmaSmartCard: " + firmaSmartCard);
        // A signed file is compared with the code read from the configuration; otherwise the
        // user's own code and office are used.
        if (firmaFile) {
            CodFisOriginale = CodFis;
            sedeOriginale = CodiceFiscSuffisso;
        } else {
            CodFisOriginale = codFisUtente;
            sedeOriginale = sedeUtente;
        }
        if (firmaSmartCard) {
            String appoCF = "";
            // This is a containment test, not equality: it passes whenever the certificate's code
            // includes CodFisOriginale anywhere.
            if (certAut.getCF().indexOf(CodFisOriginale) == -1) {
                ((Dialog) getErrorDialog()).setTitle("Errore");
                errorDialog.cancellaRighe();
                errorDialog.setRiga1("Il codice fiscale presente nella");
                errorDialog.setRiga2("Smart Card non corrisponde con");
                errorDialog.setRiga3("con quello del certificato di");
                errorDialog.setRiga4("cifratura.");
                centerComponent(errorDialog, 120, 30);
                errorDialog.show();
                dispose();
                return false;
            }
        }

        // Supply codes starting with "XXXXX" skip the format check and the mismatch prompt. They
        // only go through the smart-card check above.
        if (codiceFornitura.startsWith("XXXXX")) {
            return true;
        }

        // A code equal to the user's is accepted without a check-digit test. Only a differing code
        // is validated.
        if (cfFiscaleORpatIva.equals(CodFisOriginale)) {
            arrayList = true;
        } else {
            arrayList = isValidCodiceFiscale(cfFiscaleORpatIva);
        }

        // Codice fiscale del fornitore formalmente errato
        if (!arrayList) {
            ((Dialog) getErrorDialog()).setTitle("Errore");
            errorDialog.cancellaRighe();
            errorDialog.setRiga2("Nel file selezionato il codice");
            errorDialog.setRiga3("fiscale del fornitore  risulta");
            errorDialog.setRiga4("formalmente errato.           ");
            centerComponent(errorDialog, 120, 30);
            errorDialog.show();
            dispose();
            return false;
        } else {
            // A well-formed but different code is not rejected outright; the user decides through
            // the confirmation dialog.
            if (!cfFiscaleORpatIva.equals(CodFisOriginale)) {
                if (!showCodiceMismatchDialog()) {
                    return false;
                }
                return true;
            } else {
                return true;
            }
        }
    }

    /**
     * Chiede conferma se il codice fiscale del file non coincide con quello
     * del certificato dell'utente.
     */
    private boolean showCodiceMismatchDialog() {
        if (!cfFiscaleORpatIva.equals(CodFisOriginale)) {
            getAttentionDialog();
            clearFields();
            // cont stays 1 only while the attention dialog shows this message, and is reset to 0
            // as soon as the modal show() returns.
            cont = 1;
            etichettaMessaggio4.setFont(new Font("dialog", Font.BOLD, 14));
            etichettaMessaggio1.setFont(new Font("dialog", Font.PLAIN, 14));

            if (codiceFornitura.startsWith("TRA")) {
                etichettaMessaggio1.setText(" Attenzione! Verificare che la partita I.V.A (" + cfFiscaleORpatIva.trim() + ") presente");
                algorithmLabel.setText(" sul record di testa del file da predisporre sia congruente con il ");
                blankLabel.setText(" codice fiscale contenuto nel certificato dell'utente (" + CodFisOriginale.trim() + ").");
                etichettaMessaggio4.setText(" La non corrispondenza di tali dati comportera' lo scarto del file. ");
                continueHintLabel.setText(" Per autenticare comunque il file premere \"Continua\", altrimenti");
                etichettaMessaggio6.setText(" premere \"Annulla\".  Per ulteriori informazioni premere \"?\".");
            } else {
                etichettaMessaggio1.setText(" Attenzione! Il codice fiscale del fornitore (" + cfFiscaleORpatIva.trim() + ") presente");
                algorithmLabel.setText(" sul record di testa del file da predisporre non risulta uguale a quello");
                blankLabel.setText(" contenuto nel certificato dell'utente (" + CodFisOriginale.trim() + ").");
                etichettaMessaggio4.setText(" Cio' potrebbe comportare lo scarto del file. ");
                continueHintLabel.setText(" Per autenticare comunque il file premere \"Continua\", altrimenti");
                etichettaMessaggio6.setText(" premere \"Annulla\".  Per ulteriori informazioni premere \"?\".");
            }
            // The dialog is widened for this longer text and shrunk back to its usual size after
            // it closes, so later uses of the same dialog keep the narrower layout.
            if (CostantiGlobali.SistemaOp.equals("MAC") || CostantiGlobali.SistemaOp.equals("AIX")) {
                getAttentionDialog().setSize(600, 245);
            } else {
                getAttentionDialog().setSize(550, 245);
            }
            attentionDialog.setModal(true);
            centerComponent(attentionDialog, 70, 30);
            getAttentionDialog().setTitle("Autentica singolo file - " + nomeFile);
            attentionDialog.show();
            cont = 0;
            if (CostantiGlobali.SistemaOp.equals("MAC") || CostantiGlobali.SistemaOp.equals("AIX")) {
                getAttentionDialog().setSize(520, 245);
            } else {
                getAttentionDialog().setSize(470, 245);
            }
            etichettaMessaggio4.setFont(new Font("dialog", Font.PLAIN, 14));
            etichettaMessaggio1.setText("");
            getAttentionDialog().dispose();

            // risposta is read only after the modal dialog returns. 3 closes the file dialog, 1
            // continues, and any other value reopens the file chooser and stops this file.
            if (risposta == 3) {
                dispose();
                return false;
            } else if (risposta == 1) {
                return true;
            } else {
                show();
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Validità del CF confrontato.
     */
    private boolean isValidCodiceFiscale(String CForPI) {
        boolean esitoEchk=false;
        // Only 16 characters (checked by U1CheckDigit) or 11 characters (checked by CkPartitaIva)
        // are accepted. The 11-digit all-zero value is refused before any check; any other length,
        // e.g. 15, returns false.
        if (CForPI.length() == 16 || (CForPI.length() == 11 && !CForPI.equals("00000000000"))) {
            U1CheckDigit ch;
            CkPartitaIva chk;
            if (CForPI.length()==16){
                ch = new U1CheckDigit(CForPI);
                esitoEchk=ch.controllaCorrettezza();
            }else{
                chk = new CkPartitaIva();
                esitoEchk=chk.controlPartIva(CForPI);
            }

            if (!esitoEchk) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Segnala che l'utente non è autorizzato ad autenticare il file,
     * salvo che l'esito sia "F30".
     */
    private void mostraErroreNonAutorizzato(String esito) {
        // For "F30" nothing is shown and the dialog is not closed; the caller goes on with its own
        // handling.
        if (!esito.equals("F30")) {
            ((Dialog) getErrorDialog()).setTitle("Errore");
            errorDialog.cancellaRighe();
            errorDialog.setRiga1("Attenzione!    L' elaborazione \u00e8");
            errorDialog.setRiga2("stata  interrotta  in  quanto");
            errorDialog.setRiga3("l'utente non \u00e8 autorizzato ad");
            errorDialog.setRiga4("autenticare il file selezionato.");
            ((Dialog) errorDialog).setModal(true);
            centerComponent(errorDialog, 120, 30);
            errorDialog.show();
            dispose();
        }
    }

    /**
     * Controlla l'esistenza di un file all'interno
     * dell'archivio delle autentiche.
     */
    private void controllaEsistenzaFile() {
        LogError.getLogError().debug("Autentica - controllaEsistenzaFile: inizio ");

        // The stored name is the first 26 characters of bFile, or 8 when the list reports "0" for
        // this supply code. E.g. a 30-character bFile is checked as its first 26 characters plus
        // ".ccf".
        lunghezzaNomeFile = 26;
        String nomefile1 = "";
        if (gListaAut.getLunghezzaNomeFile(codiceFornitura).equals("0")) {
            lunghezzaNomeFile = 8;
        }
        if (bFile.length() > lunghezzaNomeFile) {
            nomefile1 = bFile.substring(0, lunghezzaNomeFile);
        } else {
            nomefile1 = bFile;
        }

        String percorso = "";
        percorso = Userinfo.getInvio() + nomefile1 + ".ccf";
        File fileAutenticato = new File(percorso);
        // Reset before the dialog so that an answer left over from an earlier prompt is not taken
        // as this one.
        risposta = 0;
        if (fileAutenticato.exists()) {
            getAttentionDialog();
            clearFields();
            getTextLabel21().setText("      Attenzione!       Esiste  gi\u00e0  un  file  autenticato");
            getTextLabel31().setText("      con il nome: " + nomefile1 + ".ccf.  Se si procede nella ");
            getTextLabel41().setText("      elaborazione  il file  che  verr\u00e0 generato  andr\u00e0 ");
            getTextLabel51().setText("      a  sovrascrivere  quello  precedente.               ");
            getAttentionDialog().setModal(true);
            centerComponent(getAttentionDialog(), 100, 30);
            getAttentionDialog().setTitle("Autentica singolo file - " + nomeFile);
            getAttentionDialog().show();

            if (risposta == 3) {
                dispose();
                return;
            } else if (risposta != 1) {
                getNameDialog().setModal(true);
                getNameDialog().show();
                return;
            } else {
                // Confirming the overwrite leads to the same environment dialog as when no
                // authenticated file exists.
                getEnvironmentDialog().setModal(true);
                centerComponent(getEnvironmentDialog(), 80, 20);
                getTransmitCheckbox().setEnabled(true);
                getCheckboxGroup().setSelectedCheckbox(getTransmitCheckbox());
                getEnvironmentDialog().setTitle("Autentica singolo file - " + nomeFile);
                getEnvironmentDialog().show();
            }
        } else {
            getEnvironmentDialog().setModal(true);
            centerComponent(getEnvironmentDialog(), 80, 20);
            getTransmitCheckbox().setEnabled(true);
            getCheckboxGroup().setSelectedCheckbox(getTransmitCheckbox());
            getEnvironmentDialog().setTitle("Autentica singolo file - " + nomeFile);
            getEnvironmentDialog().show();
        }
    }

    /**
     * Restituisce true se il file non ha estensione ".ccf".
     */
    private boolean isNotCcfExtension() {
        // Only the all-lower and all-upper forms count; ".Ccf" is treated as not a ".ccf" file.
        return (!caseValue.equals(".ccf") && !caseValue.equals(".CCF"));
    }

    /**
     * Controlla che il certificato con cui è firmato il file corrisponda
     * all'utente configurato.
     */
    private boolean controllaFileFirmato(String fileName) {
        // A signed file can only be processed when the authentication options are configured;
        // firmaFile is false otherwise.
        if (!firmaFile) {
            ((Dialog) getTextErrorDialog()).setTitle("Errore");
            textErrorDialog.setTesto("Attenzione!\n Il file selezionato risulta firmato.\nTuttavia l'utente non ha indicato\nle opzioni di autenticazione.\nE' necessario configurare tali opzioni\nmediante la funzione \"Opzioni autentica\" del\nmenu \"Operazioni\".");
            centerComponent(textErrorDialog, 120, 30);
            textErrorDialog.show();
            dispose();
            return false;
        }
        // Reads user.cfg from the receiving directory before the checks below, which compare
        // against CodFis and CodiceFiscSuffisso.
        leggiIntestazioneFile(Userinfo.getRicezione() + "user.cfg");
        appoCF = "";
        sotto = "";

        // Il CF firmato ha la forma codiceFiscale-sede
        String cf_utente = certSign.getCFFirmato().trim().toUpperCase();
        System.out.println("CF_SEDE: " + cf_utente);
        // Splits at the first dash: "ABC-001" gives appoCF "ABC" and sotto "001". Without a dash
        // the whole value is the code and the office is "000".
        int app = cf_utente.indexOf("-");
        if (app != -1) {
            appoCF = cf_utente.substring(0, app);
            sotto = cf_utente.substring(app + 1);
        } else {
            appoCF = cf_utente;
            sotto = "000";
        }

        // Certificates whose CA organization begins with this text are refused for signing files.
        if (certSign.getCAOrganization().startsWith("Agenzia delle Entrate")) {
            System.out.println("CertificatoFileFirmato.getCAOrganization(): " + certSign.getCAOrganization());
            ((Dialog) getTextErrorDialog()).setTitle("Errore");
            textErrorDialog.setTesto("Attenzione!\nIl file selezionato risulta firmato con\nun certificato non utilizzabile.");
            centerComponent(textErrorDialog, 120, 30);
            textErrorDialog.show();
            dispose();
            return false;
        }
        // The signer must be the main office ("000"). Since the next test needs sotto to equal
        // CodiceFiscSuffisso, a file only passes when that suffix is "000" as well.
        if (!sotto.trim().equals("000")) {
            ((Dialog) getTextErrorDialog()).setTitle("Errore");
            textErrorDialog.setTesto("Attenzione!\nIl file selezionato risulta firmato da un utente\nche non e' definito come sede principale,\nma come sede secondaria (sede: " + sotto + ").\nL'utente non puo' utilizzare questo certificato\nper firmare dei file che devono essere\npredisposti per la trasmissione telematica.");
            centerComponent(textErrorDialog, 120, 30);
            textErrorDialog.show();
            dispose();
            return false;
        }
        if (!sotto.trim().equals(CodiceFiscSuffisso)) {
            ((Dialog) getTextErrorDialog()).setTitle("Errore");
            textErrorDialog.setTesto("Attenzione!\nIl file selezionato risulta firmato.\nda un utente la cui sede\n(" + sotto + ") non corrisponde con\nquella presente nel certificato di\ncifratura (" + CodiceFiscSuffisso + ").\nIl file non puo' essere predisposto per\nla trasmissione telematica.");
            centerComponent(textErrorDialog, 120, 30);
            textErrorDialog.show();
            dispose();
            return false;
        }
        System.out.println("appoCF:  " + appoCF);
        System.out.println("CF_config:  " + CodFis);
        // Containment again: the signer's code passes if it includes CodFis, not only if it equals
        // it.
        if (appoCF.indexOf(CodFis) == -1) {
            ((Dialog) getTextErrorDialog()).setTitle("Errore");
            textErrorDialog.setTesto("Attenzione!\nIl file selezionato risulta firmato.\nda un utente il cui codice fiscale\n(" + appoCF + ")\nnon corrisponde con\nquello presente nel certificato di\ncifratura (" + CodFis + ").\nIl file non puo' essere predisposto per\nla trasmissione telematica.");
            centerComponent(textErrorDialog, 120, 30);
            textErrorDialog.show();
            dispose();
            return false;
        }
        return true;
    }

    /**
     * Controlla che il file abbia una lunghezza valida.
     */
    private boolean checkFileLength() {
        File ff = null;
        long lung = 0;
        ff = new File(pFile);
        lung = ff.length();
        // The size must be a positive multiple of the record length: with records of 100, 2500
        // bytes passes and 2550 fails. A missing file has length 0 and fails. lunghezzaRecord must
        // not be 0, or the remainder throws an ArithmeticException.
        if (lung % lunghezzaRecord != 0 || lung <= 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Confronta l'hash calcolato sul file con quello registrato nel file stesso.
     */
    private boolean checkHash() {

        System.out.println("Autentica - controllaHash: inizio ");
        LogError.getLogError().debug("Autentica - controllaHash: inizio ");
        // All result fields are cleared first, so values from a previously processed file never
        // carry over if this run fails early.
        boolean controlloHashOK = true;
        hashFileIn = "";
        CalcolaHash = "";
        hashFlag = false;
        sbloccato = false;

        VerificaLunghezzaNome VerificaNome = new VerificaLunghezzaNome();
        try {
            LogError.getLogError().debug("Autentica - controllaHash 1: prima di HashCodeManager ");

            HashCodeManager hash = new HashCodeManager(nFile2);

            LogError.getLogError().debug("Autentica - controllaHash 2: dopo new di HashCodeManager ");

            hashFileIn = hash.readHash();

            LogError.getLogError().debug("Autentica - controllaHash 3: dopo readHash ");

            CalcolaHash = hash.computeHash();

            LogError.getLogError().debug("Autentica - controllaHash 4: dopo computeHash ");

            hash.finalize();
            LogError.getLogError().debug("Autentica - controllaHash: hashFlag inizio    <" + hashFlag + ">");
            LogError.getLogError().debug("Autentica - controllaHash: hashFileIn         <" + hashFileIn + ">");
            LogError.getLogError().debug("Autentica - controllaHash: hashFile Calcolo 1 <" + CalcolaHash + ">");
            LogError.getLogError().debug("Autentica - controllaHash: hash.getHashFlag() <" + hash.getHashFlag() + ">");

            System.out.println("hashFlag inizio <" + hashFlag + ">");
            System.out.println("hashFileIn         <" + hashFileIn + ">");
            System.out.println("hashFile Calcolo 1 <" + CalcolaHash + ">");
            System.out.println("hash.getHashFlag() <" + hash.getHashFlag() + ">");

            // A mismatch or a false flag is fatal only for the supply codes listed below. For any
            // other code the flag is cleared and processing continues.
            if (!CalcolaHash.equals(hashFileIn) || !hash.getHashFlag()) {

                if ((codiceFornitura.startsWith("F24")) || (codiceFornitura.startsWith("LOC")) || (codiceFornitura.startsWith("SUC")) || (codiceFornitura.startsWith("INP"))) {
                    // The working copy nFile2 is deleted on every failing path before returning
                    // false.
                    deleteFile(nFile2);
                    ((Component) getErrorDialog()).setSize(430, 165);
                    ((Dialog) getErrorDialog()).setTitle("Errore");
                    errorDialog.cancellaRighe();
                    errorDialog.setRiga1("Attenzione!    Il file selezionato:");
                    errorDialog.setRiga2(VerificaNome.controllaLunghezza(pFile, 57));
                    errorDialog.setRiga3("non risulta controllato.");
                    errorDialog.setRiga4("Pertanto non puo' essere autenticato.");
                    centerComponent(errorDialog, 100, 30);
                    errorDialog.show();
                    boolean esitoControllo = false;
                    ((Component) getErrorDialog()).setSize(357, 159);
                    dispose();
                    return esitoControllo;
                }
                hash.setHashFlag(false);
            }

            // controllo saldo a zero
            if ((codiceFornitura.startsWith("F24")) || (codiceFornitura.startsWith("FTR")) || (codiceFornitura.startsWith("FR"))) {
                String mov = getSaldo(nFile2);
                if (mov.equals("0")) {
                    if (!confirmBankData()) {
                        deleteFile(nFile2);
                        return false;
                    }
                }
            }

            if ((codiceFornitura.startsWith("LOC")) || (codiceFornitura.startsWith("SUC"))) {
                String mov = getSaldo(nFile2);
                if (mov.equals("0")) {
                    if (!confirmBankData()) {
                        deleteFile(nFile2);
                        return false;
                    }
                }
            }

            new VersioneApplicazione();
            LogError.getLogError().debug("Autentica - controllaHash: versione Entratel  <" + VersioneApplicazione.getVersioneData() + ">");
            writeVersioneFI(VersioneApplicazione.getVersioneData());
            // hashFlag is copied from the manager only here, so any early return or exception
            // leaves it false.
            hashFlag = hash.getHashFlag();

        } catch (Throwable theException) {
            // Any failure during reading, computing or writing deletes the working copy and
            // reports the file as not authenticable.
            theException.printStackTrace();
            deleteFile(nFile2);
            LogError.getLogError().debug("Autentica - controllaHash: Throwable");
            ((Dialog) getErrorDialog()).setTitle("Errore");
            errorDialog.cancellaRighe();
            errorDialog.setRiga2("Attenzione! Errore nel calcolo");
            errorDialog.setRiga3("dell'hash del file:");
            errorDialog.setRiga4(VerificaNome.controllaLunghezza(pFile, 57));
            centerComponent(errorDialog, 120, 30);
            errorDialog.show();
            controlloHashOK = false;
            dispose();
        }
        return controlloHashOK;
    }

}
