package talvalix.V9TJC000.controllo;

import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import talvalix.V9TJG000.generale.VersioneApplicazione;
import talvalix.V9TJU000.utility.CostantiGlobali;
import talvalix.V9TJU000.utility.CurrentDirectory;
import talvalix.V9TJU000.utility.DErrore;
import talvalix.V9TJU000.utility.GestioneIntestazioneXML;
import talvalix.V9TJU000.utility.GestioneSpazioServizioTelematicoXML;
import talvalix.V9TJU000.utility.HashCodeManagerXML;
import talvalix.V9TJU000.utility.LogError;
import talvalix.V9TJU000.utility.OptionManager;
import talvalix.V9TJU000.utility.ReadXMLFileSAX;
import talvalix.V9TJU000.utility.VerificaLunghezzaNome;

/**
 * File dialog that runs the authentication checks on a selected file: structure, size limits,
 * header and trailer records, and the hash of XML files. Errors are shown in modal dialogs, and
 * most of them also dispose this dialog.
 */
public class SeqAutenticaFileNew
    extends FileDialog
    implements ActionListener, WindowListener, Runnable
{

    /**
     * Checked after the XML header is read. When true, checkFileStructure stops at that point.
     */
    private boolean erroreLettura = false;

    // separatore di file
    private static String fileSeparator = java.io.File.separator;

    private DErrore errorDialog = null;

    private Dialog mainDialog = null;

    private Label headerLabel = null;

    private Label messageLabel = null;

    private Label footerLabel = null;

    private String directoryName = "";

    private String fileName = "";

    private String filePath = "";

    private String outputPath = "";

    private int dialogResult = 0;

    /**
     * Static and public: shared by every instance and changed by each call to checkFileStructure.
     */
    public static String codiceFornitura = "";

    private java.lang.String classNameCode = "";

    private int recordLength = 0;

    // gestore delle opzioni
    private OptionManager optionManager = new OptionManager();

    // directory dei programmi
    private java.lang.String appDirectory = new java.lang.String(CurrentDirectory.getRoot() + "prog" + fileSeparator);

    // abilitazione alla gestione di file di grandi dimensioni
    private boolean busy = false;

    // dimensione del file verificata
    private long fileLength = 0;

    private Label certificateLabel = null;

    private Panel headerPanel = null;

    private GridLayout gridLayout = null;

    private GridLayout buttonLayout = null;

    private Label blankLabel221 = null;

    private String computedHash = "";

    private String moduleDate = "";

    private String controlVersion = "";

    private boolean authInProgress;

    private boolean busy2 = false;

    private java.lang.String fileName2 = "";

    private ReadXMLFileSAX xmlReader;

    private GestioneIntestazioneXML headerManager;

    private String headerText = "";

    private String userCode = "";

    private String sequenceCode = "";

    private String prefix = "";

    private boolean fileXMLGestito = false;

    private String hashFile = "";

    private Label noteLabel = null;

    private Label spacerLabel = null;

    private Panel buttonPanel = null;

    /**
     * Both XML flags are reset to false at the start of each checkFileStructure call.
     */
    boolean verificaXML = false;

    boolean verificaXML_absolute = false;

    private String hashValue = "";

    private HashCodeManagerXML hashManager = null;

    /**
     * Metodo per il controllo dell'hash del file.
     * @return boolean
     */
    private boolean checkHash() {
        this.hashValue = "";
        // hashFile starts at the HASHCODE default. It is replaced only when the length check on
        // dataHash passes; otherwise the comparison below runs against that default.
        this.hashFile = GestioneSpazioServizioTelematicoXML.HASHCODE;

        this.computedHash = "";

        String flagHash = "1";
        boolean retValue = true;
        // authInProgress starts true and the checks below change it in order. The "00000000" test
        // comes after the mismatch test and sets it back to true, so swapping them changes the
        // result.
        this.authInProgress = true;

        this.busy2 = false;

        VerificaLunghezzaNome nomeFile = new VerificaLunghezzaNome();

        try {
           this.hashManager = new HashCodeManagerXML(this.fileName2);
           this.hashManager.setEnabledWriting("AUTENTICA");
           String dataHash = this.hashManager.startUP();

           if (this.hashManager.verificaLunghezzaSST(dataHash)) {
               this.hashFile = this.hashManager.readHash();
           }

           System.out.println("--------------- hashFile letto   <" + this.hashFile + ">");
           this.computedHash = this.hashManager.computeHash();
           System.out.println("---------------- - hashFile calcolato   <" + this.computedHash + ">");

           if (!this.computedHash.equals(this.hashFile)) {
               System.out.println("hash diverso");
               flagHash = " ";
               this.authInProgress = false;
           }

           // A computed value of "00000000" blanks the flag but sets authInProgress back to true,
           // even when it differs from the stored hash.
           if (this.computedHash.equals("00000000")) {
               System.out.println("hashFileInCalcolato: <" + this.computedHash + ">");
               flagHash = " ";
               this.authInProgress = true;
           }

           // An empty or blank computed hash becomes eight spaces, the same width as "00000000",
           // and clears authInProgress.
           if (this.computedHash.trim().equals("")) {
               System.out.println("hashFileInCalcolato: <" + this.computedHash + ">");
               this.computedHash = "        ";
               flagHash = " ";
               this.authInProgress = false;
           }

           VersioneApplicazione versApp = new VersioneApplicazione();
           LogError.getLogError().debug("Autentica - controllaHashXML: versione Entratel  <" + versApp.getVersioneData() + ">");

           // gestSpazioTe1 parses the block read from the file. gestSpazioTe is the new block: it
           // copies the control date, version, compilation flag and control flag from it, and
           // takes the hash, hash flag and application code fresh.
           GestioneSpazioServizioTelematicoXML gestSpazioTe = new GestioneSpazioServizioTelematicoXML();
           GestioneSpazioServizioTelematicoXML gestSpazioTe1 =
               new GestioneSpazioServizioTelematicoXML(dataHash);

           // ingresso dati hash
           gestSpazioTe.setDATA_MODULO_CONTROLLO_N("        ");
           gestSpazioTe.setDATA_MODULO_CONTROLLO_N(gestSpazioTe1.getDATA_MODULO_CONTROLLO_N());
           gestSpazioTe.setVERSIONE_MODULO_CONTROLLO_N(gestSpazioTe1.getVERSIONE_MODULO_CONTROLLO_N());
           this.controlVersion = gestSpazioTe1.getVERSIONE_MODULO_CONTROLLO_N();
           this.moduleDate = gestSpazioTe1.getDATA_MODULO_CONTROLLO_N();
           gestSpazioTe.setFLAG_HASH_N(flagHash);
           gestSpazioTe.setHASHCODE_N(this.computedHash);

           gestSpazioTe.setCODICE_APPLICAZIONE_N(versApp.getVersioneData());
           gestSpazioTe.setFLAG_COMPILAZIONE_N(gestSpazioTe1.getFLAG_COMPILAZIONE_N());
           gestSpazioTe.setFLAG_CONTROLLO_N(gestSpazioTe1.getFLAG_CONTROLLO_N());
           // hashValue holds the rebuilt block as text. It stays "" when anything above throws.
           this.hashValue = gestSpazioTe.toString();
           this.hashManager = null;
        } catch (Throwable e) {
           e.printStackTrace();
           retValue = false;
           deleteFile(fileName2);
           LogError.getLogError().debug("Autentica - controllaHashXML: Throwable");
           ((Dialog) getErrorDialog()).setTitle("Errore");
           this.errorDialog.cancellaRighe();
           this.errorDialog.setRiga2("Attenzione! Errore nel calcolo");
           this.errorDialog.setRiga3("dell'hash del file XML:");
           this.errorDialog.setRiga4(nomeFile.controllaLunghezza(filePath, 57));
           centerComponent(this.errorDialog, 120, 30);
           this.errorDialog.show();
           this.dispose();
        }

        return retValue;
    }

    /**
     * Verifica che la dimensione del file non superi il limite indicato.
     *
     * @param hTypeFile dimensione massima in byte
     * @param upFile percorso del file
     * @return boolean
     */
    private boolean checkFileSize(long hTypeFile, String upFile) {
        // File.length() returns 0 for a missing path, so a missing file passes this check.
        // fileLength is kept for the size shown in the error message.
        File fileToTest = new File(upFile);
        this.fileLength = fileToTest.length();

        // The limit is inclusive: a file of exactly hTypeFile bytes passes.
        if (this.fileLength > hTypeFile) {
            return false;
        } else {
            return true;
        }
    }

    // Verifica che il codice non sia vuoto e contenga solo lettere, cifre, '_' e '-'
    private boolean isValidCode(String codiceDoc) {
        // An empty code is rejected. A null code throws on length(). Each allowed character
        // appears once in tmp, so k is 0 or 1. For example, "AB_1" passes and "AB 1" fails on the
        // space.
        int k = 0;
        char h = ' ';

        int lung = codiceDoc.length();
        if (lung == 0) {
            return false;
        }

        String tmp = "1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM_-";

        for (int j = 0; j < lung; j++) {
            h = codiceDoc.charAt(j);
            k = 0;
            for (int i = 0; i < tmp.length(); i++) {
                if (h == tmp.charAt(i)) {
                    k++;
                }
            }
            if (k == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs the checks in a fixed order: already authenticated, XML detection, supply code, size
     * limits, document type, record length, format, end of line, header record, trailer record.
     * Each failure returns early, and only a full pass reaches setFileName at the end.
     */
    private void checkFileStructure() {
        LogError.getLogError().debug("Autentica - controllaStrutturaFile: inizio");

        boolean continua = true;
        this.verificaXML = false;
        this.verificaXML_absolute = false;

        //Verifico se il file contiene gia' il codice di autenticazione
        if (!checkNotAuthenticated()) {
            ((Dialog) getErrorDialog()).setTitle("Errore");
            this.errorDialog.cancellaRighe();
            this.errorDialog.setRiga1("Sul  file  selezionato  potrebbe  essere  gi\u00e0");
            this.errorDialog.setRiga2("stato  apposto  il codice  di  autenticazione.");
            this.errorDialog.setRiga3("Per autenticare comunque il file si consiglia");
            this.errorDialog.setRiga4("di rinominarlo cambiando l'estensione.        ");
            this.errorDialog.setModal(true);
            centerComponent(this.errorDialog, 120, 30);
            this.errorDialog.show();
            this.dispose();
            return;
        } else {
            String fileCode = "";

            this.fileXMLGestito = false;
            System.out.println("controllaStrutturaFile: inizio");

            String codiceTipoDoc;
            try {

                this.xmlReader = new ReadXMLFileSAX(this.filePath);
                System.out.println("controllaStrutturaFile: 1");

                this.verificaXML = this.xmlReader.isXML();
                System.out.println("verificaXML : " + this.verificaXML);

                if (this.verificaXML) {
                    this.verificaXML_absolute = this.xmlReader.absoluteXML();
                    System.out.println("verificaXML_absolute : " + this.verificaXML_absolute);

                    if (this.verificaXML_absolute) {
                        // codiceFornitura is static, so every instance shares it and a value from
                        // an earlier run stays until it is set again here or by
                        // leggiCodiceFornitura below.
                        codiceFornitura = leggiIntestazioneXml(this.filePath);
                        System.out.println("fileXMLGestito :" + this.fileXMLGestito);
                        // When the header read sets erroreLettura, the method returns here with no
                        // dialog of its own and without disposing.
                        if (this.erroreLettura) {
                            return;
                        }
                    }

                    // A handled XML file whose code starts with "00000" ends the check here
                    // without setFileName and without disposing.
                    if (codiceFornitura.startsWith("00000") && this.fileXMLGestito) {
                        System.out.println("codiceFornitura 00000: " + codiceFornitura);
                        return;
                    }
                }

                // Non-XML files, and XML files not marked handled, get their code from
                // leggiCodiceFornitura.
                if (!this.fileXMLGestito) {
                    codiceFornitura = leggiCodiceFornitura(this.filePath);
                }
                System.out.println("codiceFornitura " + codiceFornitura);

                System.out.println("verificaXML " + this.verificaXML);
                System.out.println("verificaXML_absolute " + this.verificaXML_absolute);
                System.out.println("fileXMLGestito " + this.fileXMLGestito);

                // 30 MB
                if (codiceFornitura.equals("IRA11")) {
                    // 30 * 1024 * 1024 = 31,457,280 bytes. The int product is widened to long when
                    // passed, and it fits in an int.
                    if (!checkFileSize(30 * 1024 * 1024, this.filePath)) {
                        ((Dialog) getErrorDialog()).setTitle("Errore");
                        this.errorDialog.cancellaRighe();
                        this.errorDialog.setRiga2("Attenzione: il file non può essere");
                        this.errorDialog.setRiga3("trasmesso perché ha una dimensione");

                        String formatted = new String();
                        String tmp = new String();
                        String width = new String();

                        formatted = formatAmount(String.valueOf(this.fileLength));
                        tmp = "(" + formatted.trim() + " bytes).";

                        this.errorDialog.setRiga4("superiore a 30 MB " + tmp);
                        this.errorDialog.setModal(true);
                        centerComponent(this.errorDialog, 120, 30);
                        this.errorDialog.show();
                        return;
                    }
                }

                // 60 MB
                if (this.fileXMLGestito && !codiceFornitura.equals("IRA11")) {
                    if (!checkFileSize(60 * 1024 * 1024, this.filePath)) {
                        ((Dialog) getErrorDialog()).setTitle("Errore");
                        this.errorDialog.cancellaRighe();
                        this.errorDialog.setRiga2("Attenzione: il file non può essere");
                        this.errorDialog.setRiga3("trasmesso perché ha una dimensione");

                        String formatted = new String();
                        String tmp = new String();
                        String width = new String();

                        formatted = formatAmount(String.valueOf(this.fileLength));
                        tmp = "(" + formatted.trim() + " bytes).";

                        this.errorDialog.setRiga4("superiore a 60 MB " + tmp);
                        this.errorDialog.setModal(true);
                        centerComponent(this.errorDialog, 120, 30);
                        this.errorDialog.show();
                        return;
                    }
                }
                LogError.getLogError().debug("Autentica - controllaStrutturaFile: codiceFornitura " + codiceFornitura);

                // Any code starting with "00000" ends the check here without setFileName, whether
                // or not the file is XML.
                if (codiceFornitura.startsWith("00000")) {
                    return;
                }

                // These prefixes must be tested before the generic "XXXXX" test below, or that
                // test would accept them. substring(5) drops "XXXXX", so "XXXXXF24" is shown as
                // "F24".
                if (codiceFornitura.startsWith("XXXXXF24") ||
                    codiceFornitura.startsWith("XXXXXSUC") ||
                    codiceFornitura.startsWith("XXXXXLOC") ||
                    codiceFornitura.startsWith("XXXXXFTR") ||
                    codiceFornitura.startsWith("XXXXXFR")) {

                    this.getErrorDialog().cancellaRighe();
                    this.getErrorDialog().setRiga1("Il tipo di documento (" + codiceFornitura.substring(5) + ")");
                    this.getErrorDialog().setRiga2("contenuto nel file selezionato non");
                    this.getErrorDialog().setRiga3("risulta gestito dalla versione ");
                    this.getErrorDialog().setRiga4("corrente dell'applicazione \"Entratel\".");
                    this.getErrorDialog().show();
                    return;
                }

                // Other "XXXXX" codes, and any XML file, skip all record checks and go straight to
                // setFileName.
                if (codiceFornitura.startsWith("XXXXX")) {
                    setFileName();
                    return;
                }

                if (this.xmlReader.isXML()) {
                    setFileName();
                    return;
                }

                // si determina la classe handler per l'autenticazione
                codiceTipoDoc = leggiTipoDocumento(codiceFornitura);

                // The handler class is looked up only for type "0" outside ARCA0. Otherwise
                // continua is false, which skips the record length and format checks but not the
                // end-of-line, header and trailer checks.
                if ((codiceTipoDoc.equals("0")) &&
                    (!codiceFornitura.equals("ARCA0"))) {
                    findGestoreClass();
                }
                else {
                    continua = false;
                }

            } catch (Throwable e) {
                this.dispose();
                return;
            }

            // classNameCode still being empty after the lookup leads to the Continua/Annulla
            // prompt. A result of 3 disposes, 2 shows the file dialog again, and any other value
            // goes on with continua false.
            if (this.classNameCode.equals("") &&
                codiceTipoDoc.equals("0") &&
                !codiceFornitura.equals("ARCA0")) {
                continua = false;
                getAttentionDialog();
                clearFields();
                getTextLabel21().setText("      Attenzione!       Non e' possibile effettuare alcuni");
                getTextLabel31().setText("      controlli sul file selezionato. Tuttavia il file puo'");
                getTextLabel41().setText("      essere autenticato. Per autenticare comunque il file");
                getTextLabel51().setText("      premere Continua, altrimenti premere Annulla.");
                getAttentionDialog().setModal(true);
                centerComponent(getAttentionDialog(), 100, 30);
                getAttentionDialog().setTitle("Autentica singolo file - " + this.fileName);
                getAttentionDialog().show();

                if (this.dialogResult == 3) {
                    this.dispose();
                    return;
                } else if (this.dialogResult == 2) {
                    this.show();
                    return;
                }
            }

            System.out.println("continua prima di impostaLunghezzaFile: " + continua);
            // When loadRecordLength fails, the same prompt is shown, with the same handling of
            // dialogResult.
            if ((continua) && !loadRecordLength()) {
                continua = false;
                getAttentionDialog();
                clearFields();
                getTextLabel21().setText("      Attenzione!       Non e' possibile effettuare alcuni");
                getTextLabel31().setText("      controlli sul file selezionato. Tuttavia il file puo'");
                getTextLabel41().setText("      essere autenticato. Per autenticare comunque il file");
                getTextLabel51().setText("      premere Continua, altrimenti premere Annulla.");
                getAttentionDialog().setModal(true);
                centerComponent(getAttentionDialog(), 100, 30);
                getAttentionDialog().setTitle("Autentica singolo file - " + this.fileName);
                getAttentionDialog().show();
                if (this.dialogResult == 3) {
                    this.dispose();
                    return;
                } else if (this.dialogResult == 2) {
                    this.show();
                    return;
                }
            }

            System.out.println("continua prima di controllaFormatoFile: " + continua);
            if ((continua) && !checkFileFormat()) {
                ((Dialog) getErrorDialog()).setTitle("Errore");
                this.errorDialog.cancellaRighe();
                this.errorDialog.setRiga2("Il file  selezionato non risponde");
                this.errorDialog.setRiga3("alle specifiche tecniche definite");
                this.errorDialog.setRiga4("dal Ministero delle Finanze.     ");
                this.errorDialog.setModal(true);
                centerComponent(this.errorDialog, 120, 30);
                this.errorDialog.show();
                this.dispose();
                return;
            }

            System.out.println("lunghezzaRecordFile 0: " + this.recordLength);

            try {

                // A result of 0 from rilevaFineRiga is taken as a missing or wrong record
                // terminator and rejects the file.
                if (rilevaFineRiga(this.filePath) == 0) {
                    ((Dialog) getErrorDialog()).setTitle("Errore");
                    this.errorDialog.cancellaRighe();
                    this.errorDialog.setRiga1("Il file  selezionato non risponde alle");
                    this.errorDialog.setRiga2("specifiche  tecniche  definite  dal  ");
                    this.errorDialog.setRiga3("Ministero delle Finanze. Verificare  i ");
                    this.errorDialog.setRiga4("caratteri di controllo di fine record.   ");
                    this.errorDialog.setModal(true);
                    centerComponent(this.errorDialog, 120, 30);
                    this.errorDialog.show();
                    this.dispose();
                    return;
                }
                System.out.println("lunghezzaRecordFile 1: " + this.recordLength);

                String recordA = leggiPrimaRiga(this.filePath);
                int lenRecordA = recordA.length();
                // An empty first line makes substring throw. That lands in the Throwable branch as
                // Errore 003.
                String tipoRecordHeader = recordA.substring(0, 1);

                LogError.getLogError().debug("Autentica - controllaStrutturaFile lenRecordA : " + lenRecordA);
                LogError.getLogError().debug("Autentica - controllaStrutturaFile lunghezzaRecordFile : " + this.recordLength);

                System.out.println("codiceFornitura : " + codiceFornitura);
                System.out.println("lenRecordA : " + lenRecordA);
                System.out.println("lunghezzaRecordFile 2: " + this.recordLength);
                System.out.println("tipo record testa : " + tipoRecordHeader);

                // The first line must be exactly two characters shorter than recordLength. For
                // example, a recordLength of 1900 needs a first line of 1898.
                if (lenRecordA != this.recordLength - 2) {
                    ((Dialog) getErrorDialog()).setTitle("Errore");
                    this.errorDialog.cancellaRighe();
                    this.errorDialog.setRiga2("Il file  selezionato non risponde");
                    this.errorDialog.setRiga3("alle specifiche tecniche definite");
                    this.errorDialog.setRiga4("dal Ministero delle Finanze.     ");
                    this.errorDialog.setModal(true);
                    centerComponent(this.errorDialog, 120, 30);
                    this.errorDialog.show();
                    this.dispose();
                    return;
                }

                // busy is set for ARCA0 or when the big-file option is on. It is reassigned after
                // the trailer check to depend on ARCA0 alone.
                if (this.codiceFornitura.equals("ARCA0")) {
                    this.busy = true;
                }

                // sono abilitato a gestire file di ampie dimensioni
                if (this.optionManager.getBigUtenti()) {
                    this.busy = true;
                }

                // ARCA0 is the only code exempt from the header type "A" check.
                if ((!tipoRecordHeader.equals("A")) && (!codiceFornitura.equals("ARCA0"))) {
                    ((Dialog) getErrorDialog()).setTitle("Errore");
                    this.errorDialog.cancellaRighe();
                    this.errorDialog.setRiga2("Il file  selezionato non risponde");
                    this.errorDialog.setRiga3("alle specifiche tecniche definite");
                    this.errorDialog.setRiga4("dal Ministero delle Finanze.     ");
                    this.errorDialog.setModal(true);
                    centerComponent(this.errorDialog, 120, 30);
                    this.errorDialog.show();
                    this.dispose();
                    return;
                }

                LogError.getLogError().debug("Autentica - controllaStrutturaFile: fine ");

            }
            catch (FileNotFoundException e) {
                // Errors 001 to 003 come from the header phase and 004 to 006 from the trailer
                // phase, so the code in the message tells which read failed.
                LogError.getLogError().debug("Autentica - controllaStrutturaFile: FileNotFoundException ");
                ((Dialog) getErrorDialog()).setTitle("Errore");
                this.errorDialog.cancellaRighe();
                this.errorDialog.setRiga2("Attenzione!.   Errore  irrecuperabile");
                this.errorDialog.setRiga3("nella lettura del file da predisporre");
                this.errorDialog.setRiga4("per la trasmissione. Errore 001.     ");
                centerComponent(this.errorDialog, 120, 30);
                this.errorDialog.show();
                this.dispose();
                return;

            } catch (IOException e) {
                LogError.getLogError().debug("Autentica - controllaStrutturaFile: IOException ");
                ((Dialog) getErrorDialog()).setTitle("Errore");
                this.errorDialog.cancellaRighe();
                this.errorDialog.setRiga2("Attenzione!.   Errore  irrecuperabile");
                this.errorDialog.setRiga3("nella lettura del file da predisporre");
                this.errorDialog.setRiga4("per la trasmissione.  Errore 002.   ");
                centerComponent(this.errorDialog, 120, 30);
                this.errorDialog.show();
                this.dispose();
                return;

            } catch (Throwable e) {
                LogError.getLogError().debug("Autentica - controllaStrutturaFile: Throwable ");
                ((Dialog) getErrorDialog()).setTitle("Errore");
                this.errorDialog.cancellaRighe();
                this.errorDialog.setRiga2("Attenzione!.   Errore  irrecuperabile");
                this.errorDialog.setRiga3("nella lettura del file da predisporre");
                this.errorDialog.setRiga4("per la trasmissione. Errore 003.     ");
                centerComponent(this.errorDialog, 120, 30);
                this.errorDialog.show();
                this.dispose();
                return;
            }

            try {
                // ARCA0, IPGI0 and ENP12 are exempt from the "Z" trailer check. For the others an
                // empty last line throws in substring and is reported as Errore 006.
                if (
                    !(codiceFornitura.equals("ARCA0")) &&
                    (!codiceFornitura.equals("IPGI0")) &&
                    (!codiceFornitura.equals("ENP12")) &&
                    !(leggiUltimaRiga().substring(0, 1).equals("Z"))) {
                    ((Dialog) getErrorDialog()).setTitle("Errore");
                    this.errorDialog.cancellaRighe();
                    this.errorDialog.setRiga1("Il file selezionato non risponde alle");
                    this.errorDialog.setRiga2("specifiche   tecniche  definite   dal");
                    this.errorDialog.setRiga3("Ministero  delle Finanze : verificare");
                    this.errorDialog.setRiga4("la presenza del record di coda.          ");
                    this.errorDialog.setModal(true);
                    centerComponent(this.errorDialog, 120, 30);
                    this.errorDialog.show();
                    this.dispose();
                    return;
                }
            }
            catch (FileNotFoundException e) {
                ((Dialog) getErrorDialog()).setTitle("Errore");
                this.errorDialog.cancellaRighe();
                this.errorDialog.setRiga2("Attenzione!.   Errore  irrecuperabile");
                this.errorDialog.setRiga3("nella lettura del file da predisporre");
                this.errorDialog.setRiga4("per la trasmissione.  Errore 004.    ");
                centerComponent(this.errorDialog, 120, 30);
                this.errorDialog.show();
                this.dispose();
                return;

            } catch (IOException e) {
                ((Dialog) getErrorDialog()).setTitle("Errore");
                this.errorDialog.cancellaRighe();
                this.errorDialog.setRiga2("Attenzione!.   Errore  irrecuperabile");
                this.errorDialog.setRiga3("nella lettura del file da predisporre");
                this.errorDialog.setRiga4("per la trasmissione.  Errore 005.    ");
                centerComponent(this.errorDialog, 120, 30);
                this.errorDialog.show();
                this.dispose();
                return;

            } catch (Throwable e) {

                ((Dialog) getErrorDialog()).setTitle("Errore");
                this.errorDialog.cancellaRighe();
                this.errorDialog.setRiga2("Attenzione!.   Errore  irrecuperabile");
                this.errorDialog.setRiga3("nella lettura del file da predisporre");
                this.errorDialog.setRiga4("per la trasmissione.  Errore 006.    ");
                centerComponent(this.errorDialog, 120, 30);
                this.errorDialog.show();
                this.dispose();
                return;
            }

            // Overrides the earlier value of busy, so the big-file option set above does not
            // survive past this point.
            if (this.codiceFornitura.equals("ARCA0")) {
                this.busy = true;
            } else {
                this.busy = false;
            }

        }

        setFileName();
        return;
    }

    /**
     * Su Mac sostituisce il separatore di file con ':' e toglie il primo carattere.
     */
    public String convertPath(String path) {

        String pathUnix = new String(path);

        if (CostantiGlobali.SistemaOp.equals("MAC")) {
            // On MAC every separator becomes ':' and the first character is dropped, so
            // "/Users/x/f.txt" becomes "Users:x:f.txt". An empty path throws on substring(1).
            pathUnix = path.replace(fileSeparator.charAt(0), ':').substring(1);
        }

        return pathUnix;
    }

    /**
     * Costruisce il record di testa di tipo A, riempito di spazi e terminato da CRLF.
     */
    private String buildRecordLine() {
        // The line is "A", fourteen spaces, the prefix and the supply code, padded by makeSpaces
        // and closed by "A" and CRLF.
        String space = "              ";
        String line = new String("A" + space + this.prefix + this.codiceFornitura);
        String spaceLine = makeSpaces(1897, line.length());
        String newLine = line + spaceLine + "A\r\n";

        return newLine;
    }

}
