/*
 * Turns a fixed-width receipt file into formatted text and writes it to an output file, reading
 * the input line by line and choosing fields by fixed character positions. scriviFile stores the
 * report code and both paths in fields and checks the first record with leggiPrimoRecord. It then
 * runs one of three paths: the document list for codes beginning "RE", the summary with rejected
 * records for "RF", or, for "RR", the summary, every single receipt and the document list in that
 * order. For "RR", writeAllReports opens the shared writer once and the three steps write into it;
 * for the other codes each writer opens and closes it itself. Titles are wrapped in "~1"/"~2"
 * markers, and receipts after the first are separated by form feeds.
 */
package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2003.BaseTelem;
import finanze.IDTE.generale2003.DiaDecoder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

/**
 * The inherited setTestataGenerale is called with a header record before getModello is read, and
 * allineaImporto right-aligns counts to six columns.
 */
public class TestoRicevute03 extends Ricevuta03 {
    /**
     * Report code given to scriviFile ("RE", "RE1", "RE2", "RF" or "RR"). It picks which records
     * are listed, and it decides whether each writer opens and closes output itself.
     */
    private String recordType = "";
    /**
     * Both paths are set by scriviFile before any reader or writer method runs. Those methods read
     * them from these fields rather than taking them as parameters.
     */
    private String inputPath = "";
    private String outputPath = "";
    private String textY = "";
    /**
     * Raw six-character count fields cached by getDocNOK and getDocOK. writeReportFile trims and
     * aligns them for its header block.
     */
    private String docNOK = "";
    private String docOK = "";
    /**
     * Both counters are reset at the start of writeSummaryRecords. nRighe grows by the header line
     * count when rejected details follow.
     */
    private int contRecord = 0;
    private int nRighe = 0;
    private static String sepCartella2 = File.separator;
    /**
     * Shared writer. For "RR" only writeAllReports opens it, and writeSummaryRecords and
     * writeReceipts leave it open so the next step can append.
     */
    private BufferedWriter output;
    /**
     * Created fresh on each scriviFile call. It is passed to every single receipt and later read
     * by buildErrorNotice to count errors.
     */
    private ContatoriRicevute oContatoriRicevute = null;
    /**
     * While false, writeSummaryRecords puts the titled heading with the file name above the
     * rejected-record details; otherwise only two blank lines.
     */
    private boolean prossPagina = false;
    /**
     * Reused vectors, cleared and refilled on every getHeader or getPagine call. Callers get the
     * same instance back, so a later call changes a vector already returned.
     */
    private Vector vHeader = new Vector();
    private Vector vPagine = new Vector();
    /**
     * Static flags shared by all instances, returned by getPrintPage and getPrintLine.
     */
    private static boolean prossPag1 = true;
    private static boolean prossRigaN1 = false;
    /**
     * One instance reused for every rejected record. buildRecordDetail loads a new record into it
     * before reading its reasons.
     */
    private DatiRicevuta03 oDatiRicevuta = new DatiRicevuta03();
    private DiaDecoder oDiaDec = null;
    /**
     * Holds two Booleans built by writeAllReports from the options file. The vector is passed to
     * each single receipt in "RR" mode.
     */
    private Vector VOpzioni = new Vector();

    /**
     * Breaks text longer than 80 characters once, at the last space within the first 80, and joins
     * the parts with a newline plus one space of indent. Example: with the last such space at
     * index 70, the head is characters 0–69 and the tail starts at 71, so the space is dropped.
     * With no space, the cut is at 80 and no character is lost. Only one break is made, so the
     * tail may still exceed 80.
     */
    private String wrapLongLine(String text) {
        String separator = " ";
        String blank = "";
        String result;
        if (text.length() > 80) {
            boolean wrapped = false;
            boolean noSpace = false;
            int cut = text.substring(0, 80).lastIndexOf(separator);
            if (cut == -1) {
                noSpace = true;
                cut = 80;
            }

            String head = text.substring(0, cut);
            if (!noSpace) {
                ++cut;
            }

            String tail = text.substring(cut);
            result = (new StringBuffer(String.valueOf(head))).append("\n ").append(tail).toString();
        } else {
            result = text;
        }

        return result;
    }

    /**
     * Returns an empty vector when the text already fits, so callers only use it for longer text.
     * Otherwise it returns exactly two parts. Example with maxLength 10: "ALFA BETA GAMMA" shrinks
     * to "ALFA BETA" (9 characters), giving "ALFA BETA" and "GAMMA". The second part is not split
     * again and may still be longer than maxLength.
     */
    private Vector splitLines(String text, int maxLength) {
        Vector parts = new Vector();
        int spaceIndex = 0;
        boolean done = false;
        String rest = "";
        String head = text;
        if (text.length() > maxLength) {
            // shorten at the last space until the head fits; without spaces cut hard
            while(head.length() > maxLength && !done) {
                spaceIndex = head.lastIndexOf(" ");
                if (spaceIndex == -1) {
                    parts.addElement(text.substring(0, maxLength));
                    parts.addElement(text.substring(maxLength));
                    done = true;
                } else {
                    head = head.substring(0, spaceIndex);
                }
            }

            if (!done) {
                parts.addElement(head);
                // spaceIndex still holds the last space found, which equals the head's length, so
                // the rest starts just after that space.
                int restStart = spaceIndex + 1;
                rest = text.substring(restStart);
                parts.addElement(rest);
            }
        }

        return parts;
    }

    /**
     * Trims the text and then drops every carriage return and line feed anywhere inside it, so "
     * 2\r\n" becomes "2". readOptionsFile uses it to clean option values.
     */
    private String stringStripper(String text) {
        String result = "";
        String trimmed = text.trim();
        int length = trimmed.length();

        for(int i = 0; i < length; ++i) {
            if (!trimmed.substring(i, i + 1).equals("\r") && !trimmed.substring(i, i + 1).equals("\n")) {
                result = (new StringBuffer(String.valueOf(result))).append(trimmed.substring(i, i + 1)).toString();
            }
        }

        return result;
    }

    /**
     * Drops every double quote and parenthesis character from a name before it is printed. Other
     * characters keep their order.
     */
    private String removeQuotesAndParens(String text) {
        String blank = "";
        int length = text.length();
        // character codes of '"', '(' and ')'
        int quote = 34;
        int openParen = 40;
        int closeParen = 41;
        String result = "";

        for(int i = 0; i < length; ++i) {
            char ch = text.charAt(i);
            if (ch != quote && ch != openParen && ch != closeParen) {
                result = (new StringBuffer(String.valueOf(result))).append(text.substring(i, i + 1)).toString();
            }
        }

        return result;
    }

    /**
     * Returns an empty string when no receipt failed; otherwise it builds a notice with three
     * totals. The wording depends on the counts: 1 selected and 1 failed gives "la ricevuta"; 3
     * selected and 1 failed gives "alcune ricevute"; 2 selected and 2 failed gives "le ricevute".
     * The third check runs last, so it overrides the second when every selected receipt failed.
     */
    private String buildErrorNotice() {
        String notice = "";
        if (oContatoriRicevute.getRicevuteErrate() > 0) {
            notice = "la  ricevuta  selezionata  ";
            if (oContatoriRicevute.getRicevuteSelezionate() > oContatoriRicevute.getRicevuteErrate()) {
                notice = "alcune ricevute selezionate ";
            }

            if (oContatoriRicevute.getRicevuteSelezionate() > 1 && oContatoriRicevute.getRicevuteErrate() == oContatoriRicevute.getRicevuteSelezionate()) {
                notice = "le  ricevute  selezionate  ";
            }

            String text = "\n                              ATTENZIONE !\n\n Non  è stato possibile produrre  " + notice + "in quanto\n la versione  dell'applicazione utilizzata non  è l'ultima disponibile.\n E'  necessario  effettuare  l'aggiornamento  del  software  relativo\n all'applicazione  \"Servizio telematico\".\n\n";
            text = text + "                    Totale ricevute selezionate   : " + oContatoriRicevute.getRicevuteSelezionate() + "\n\n";
            text = text + "                    Totale ricevute stampate      : " + oContatoriRicevute.getRicevuteStampate() + "\n\n";
            text = text + "                    Totale ricevute non elaborate : " + oContatoriRicevute.getRicevuteErrate();
            notice = text;
        }

        return notice;
    }

    /**
     * Builds the detail block for one rejected ("Q") record, showing its record range, codice
     * fiscale, name, an optional date and protocol, and the reasons. The record is loaded into
     * oDatiRicevuta with call type "E" after currentSystem is set to 4. This must happen before
     * getDatoVettore is called, because the reasons come from that object.
     */
    private String buildRecordDetail(String record) {
        StringBuffer detail = new StringBuffer();
        String line = "";
        String field = "";
        String value = "";
        String label = "";
        String[] fields = new String[8];
        BaseTelem.currentSystem = 4;
        oDatiRicevuta.setRecordR_Q(record);
        oDatiRicevuta.setTipoChiamata("E");
        String recordFrom = record.substring(18, 27);
        String recordTo = record.substring(80, 89);
        String codiceFiscale = record.substring(38, 54);
        String protocolField = record.substring(54, 79).trim();
        String rawName = record.substring(246, 306);
        String nameSource = "";
        String nameLabel = "";
        String name = "";
        // A blank codice fiscale leaves both the label and the name empty, but the name line is
        // still written.
        if (!codiceFiscale.trim().equals("")) {
            nameSource = rawName;
            // A 16-character codice fiscale means the 60-character name field is split into the
            // first 24 characters and the rest, joined by one space. Any other length prints the
            // field trimmed as a denomination.
            if (codiceFiscale.trim().length() == 16) {
                nameLabel = "Cognome e nome : ";
                name = (new StringBuffer(String.valueOf(nameSource.substring(0, 24).trim()))).append(" ").append(nameSource.substring(24).trim()).toString();
            } else {
                nameLabel = "Denominazione  : ";
                name = nameSource.trim();
            }

            name = this.removeQuotesAndParens(name);
        }

        String date = "";
        String protocol = "";
        // The character at position 54 selects the layout. "1" has a date at 66–74. "2" has a date
        // at 68–76 and a protocol at 55–80. "3" has a date at 65–73 and a protocol at 55–73. Each
        // date is cut 2+2+4 and joined with slashes, so 31122003 prints as 31/12/2003.
        if (record.substring(54, 55).trim().equals("1")) {
            if (!record.substring(66, 74).trim().equals("") || !record.substring(66, 74).trim().equals("00000000")) {
                date = (new StringBuffer(String.valueOf(record.substring(66, 68)))).append("/").append(record.substring(68, 70)).append("/").append(record.substring(70, 74)).toString();
            }
        } else if (record.substring(54, 55).trim().equals("2")) {
            if (!record.substring(68, 76).trim().equals("") || !record.substring(68, 76).trim().equals("00000000")) {
                date = (new StringBuffer(String.valueOf(record.substring(68, 70)))).append("/").append(record.substring(70, 72)).append("/").append(record.substring(72, 76)).toString();
            }

            if (!record.substring(55, 80).trim().equals("")) {
                protocol = record.substring(55, 80).trim();
            }
        } else if (record.substring(54, 55).trim().equals("3")) {
            if (!record.substring(65, 73).trim().equals("") || !record.substring(65, 73).trim().equals("00000000")) {
                date = (new StringBuffer(String.valueOf(record.substring(65, 67)))).append("/").append(record.substring(67, 69)).append("/").append(record.substring(69, 73)).toString();
            }

            if (!record.substring(55, 73).trim().equals("")) {
                protocol = record.substring(55, 73).trim();
            }
        }

        String dateText = "";
        if (!date.trim().equals("")) {
            dateText = (new StringBuffer("data : ")).append(date).toString();
        }

        detail.append((new StringBuffer("\n\n~2Record da ")).append(recordFrom).append("  a  ").append(recordTo).append("     Codice fiscale ").append(codiceFiscale).toString());
        detail.append((new StringBuffer("\n")).append(nameLabel).append(name).toString());
        if (!dateText.equals("")) {
            detail.append("\n" + dateText);
        }
        String footer = "";
        // The protocol line appears only for layouts "2" and "3", even when the protocol is empty.
        if (record.substring(54, 55).trim().equals("2") || record.substring(54, 55).trim().equals("3")) {
            detail.append((new StringBuffer("\n")).append("Protocollo attribuito da banca o posta : ").append(protocol).toString());
        }

        detail.append("\n\n~1Motivi di scarto :");
        // An empty reason vector leaves only the heading. A first element equal to "ERRORE" prints
        // "non decodificabile" in place of the list.
        Vector motivi = oDatiRicevuta.getDatoVettore("IRREG_RICFILE");
        if (motivi.size() > 0) {
            if (!((String) motivi.elementAt(0)).trim().equals("ERRORE")) {
                for (int i = 0; i < motivi.size(); ++i) {
                    detail.append((new StringBuffer(String.valueOf(((String) motivi.elementAt(i)).trim()))).append("\n").toString());
                }
            } else {
                detail.append("non decodificabile \n");
            }
        }

        return detail.toString();
    }

    /**
     * Builds the first page for a file whose first record is a "P" header. It prints the service
     * header, model, protocol, transmission date and counts, then appends the technical notes.
     * setTestataGenerale runs first so that getModello reflects this record. For models starting
     * "DEF" or "DEP", the model text is printed without its label.
     */
    private String buildProtocolReport(String recordRicevuta) {
        Object sRicevuta = null;
        StringBuffer report = new StringBuffer();
        String protocolloLabel = "~2INVIO PROTOCOLLO  N.~1 ";
        String dataLabel = "~2DATA DI TRASMISSIONE~1 ";
        String totaliLabel = "~2DICHIARAZIONI TOTALI~1      ";
        String accolteLabel = "~2              ACCOLTE~1     ";
        String scartateLabel = "~2              SCARTATE~1    ";
        String congiunteLabel = "~2              CONGIUNTE~1   ";
        String modelloLabel = "~2MODELLO DI DICHIARAZIONE~1  ";
        String protocollo = recordRicevuta.substring(0, 17);
        this.setTestataGenerale(recordRicevuta);
        report.append((new StringBuffer(String.valueOf(buildServiceHeader(recordRicevuta)))).append("\n").toString());
        if (recordRicevuta.substring(27, 30).startsWith("DEF") || recordRicevuta.substring(27, 30).startsWith("DEP")) {
            report.append((new StringBuffer(String.valueOf(this.getModello()))).append("\n\n").toString());
        } else {
            report.append((new StringBuffer(String.valueOf(modelloLabel))).append(this.getModello()).append("\n\n").toString());
        }

        report.append((new StringBuffer(String.valueOf(protocolloLabel))).append(protocollo).append("\n\n").toString());
        String sDocOK = recordRicevuta.substring(341, 347).trim();
        // The accepted (341–347) and rejected (347–353) counts are parsed with Integer.valueOf, so
        // a blank field throws NumberFormatException. writeSummaryRecords catches this and returns
        // 2. A blank recovered field (353–359) counts as zero.
        Integer accolte = Integer.valueOf(sDocOK);
        Integer scartateRecuperate = new Integer(0);
        String sDocNOK = recordRicevuta.substring(347, 353).trim();
        Integer scartate = Integer.valueOf(sDocNOK);
        String sRecuperate = recordRicevuta.substring(353, 359).trim();
        if (!sRecuperate.trim().equals("")) {
            scartateRecuperate = Integer.valueOf(sRecuperate);
        }

        // Example: accepted "000120" and rejected "000005" give a total of 125, printed
        // right-aligned in six columns.
        int totali = accolte + scartate;
        int scartateNette = scartate - scartateRecuperate;
        String sCongiunte = recordRicevuta.substring(359, 365).trim();
        Integer congiunte;
        if (recordRicevuta.substring(359, 365).trim().equals("") || recordRicevuta.substring(359, 365).trim().equals("0") || recordRicevuta.substring(359, 365).trim().equals("000000")) {
            congiunte = new Integer(0);
        } else {
            congiunte = Integer.valueOf(recordRicevuta.substring(359, 365).trim());
        }

        // The transmission stamp at 38–52 is read as year, month, day, hour, minute and second. It
        // is printed as dd/mm/yyyy and hh:mm.
        String giorno = recordRicevuta.substring(44, 46);
        String mese = recordRicevuta.substring(42, 44);
        String anno = recordRicevuta.substring(38, 42);
        String dataTrasmissione = (new StringBuffer(String.valueOf(giorno))).append("/").append(mese).append("/").append(anno).toString();
        String ore = recordRicevuta.substring(46, 48);
        String minuti = recordRicevuta.substring(48, 50);
        String secondi = recordRicevuta.substring(50, 52);
        String oraTrasmissione = (new StringBuffer(String.valueOf(ore))).append(":").append(minuti).toString();
        String giornoProduzione = recordRicevuta.substring(58, 60);
        String meseProduzione = recordRicevuta.substring(56, 58);
        String annoProduzione = recordRicevuta.substring(52, 56);
        String dataProduzione = (new StringBuffer(String.valueOf(giornoProduzione))).append("/").append(meseProduzione).append("/").append(annoProduzione).toString();
        String versione = "";
        // The two characters at 460–462 are appended as "versione n." only when they are not
        // blank.
        if (!recordRicevuta.substring(460, 462).trim().equals("")) {
            versione = (new StringBuffer("   versione n. ")).append(recordRicevuta.substring(460, 462).trim()).toString();
        }

        report.append((new StringBuffer(String.valueOf(dataLabel))).append(dataTrasmissione).append("   ore ").append(oraTrasmissione).append("\n\n").toString());
        report.append((new StringBuffer(String.valueOf(totaliLabel))).append(this.allineaImporto(String.valueOf(totali), 6)).append("\n").toString());
        report.append((new StringBuffer(String.valueOf(accolteLabel))).append(this.allineaImporto(sDocOK, 6)).append("\n").toString());
        report.append((new StringBuffer(String.valueOf(scartateLabel))).append(this.allineaImporto(sDocNOK, 6)).append("\n").toString());
        // The joint-declaration line is printed only when the model code at 27–30 is "730", and it
        // uses the raw six-character field.
        if (recordRicevuta.substring(27, 30).toUpperCase().equals("730")) {
            report.append((new StringBuffer(String.valueOf(congiunteLabel))).append(this.allineaImporto(recordRicevuta.substring(359, 365), 6)).append("\n").toString());
        }

        report.append("\nSono stati eseguiti i controlli previsti dalle specifiche tecniche per la\n");
        report.append("trasmissione telematica delle dichiarazioni.\n");
        report.append((new StringBuffer(String.valueOf("\n~2COMUNICAZIONE DI AVVENUTO RICEVIMENTO PRODOTTA IL "))).append(dataProduzione).append(versione).append("~1").toString());
        report.append(this.buildTechnicalNotes(recordRicevuta));
        return report.toString();
    }

    /**
     * Builds the first page for a file whose first record is not a "P" header. It prints the
     * service header, model, protocol and transmission date, the reason the whole file was
     * rejected, the production date and the technical notes.
     */
    private String buildRejectedReport(String record) {
        Object sRicevuta = null;
        StringBuffer report = new StringBuffer();
        String protocolloLabel = "~2INVIO PROTOCOLLO  N.~1 ";
        String dataLabel = "~2DATA DI TRASMISSIONE~1 ";
        String modelloLabel = "~2MODELLO DI DICHIARAZIONE~1  ";
        String protocollo = record.substring(0, 17);
        this.setTestataGenerale(record);
        report.append((new StringBuffer(String.valueOf(buildServiceHeader(record)))).append("\n").toString());
        if (!record.substring(27, 30).startsWith("DEF") && !record.substring(27, 30).startsWith("DEP")) {
            report.append((new StringBuffer(String.valueOf(modelloLabel))).append(this.getModello()).append("\n\n").toString());
        } else {
            report.append((new StringBuffer(String.valueOf(this.getModello()))).append("\n\n").toString());
        }

        report.append((new StringBuffer(String.valueOf(protocolloLabel))).append(protocollo).append("\n\n").toString());
        String giorno = record.substring(44, 46);
        String mese = record.substring(42, 44);
        String anno = record.substring(38, 42);
        String dataTrasmissione = (new StringBuffer(String.valueOf(giorno))).append("/").append(mese).append("/").append(anno).toString();
        String ore = record.substring(46, 48);
        String minuti = record.substring(48, 50);
        String secondi = record.substring(50, 52);
        String oraTrasmissione = (new StringBuffer(String.valueOf(ore))).append(":").append(minuti).toString();
        report.append((new StringBuffer(String.valueOf(dataLabel))).append(dataTrasmissione).append("   ore ").append(oraTrasmissione).append("\n").toString());
        String motivoLabel = "\n~2Dai controlli eseguiti il file e' stato SCARTATO per il seguente motivo :";
        String motivo = "";
        String tipoModello;
        // A non-blank diagnostic field at 653–759 is decoded with the five-character model code at
        // 27–32. An empty decoding prints "ERRORE NON DECODIFICATO.". Otherwise the plain reason
        // text at 365–445 is printed with a period added.
        if (!record.substring(653, 759).trim().equals("")) {
            motivo = record.substring(653, 759);
            tipoModello = record.substring(27, 27 + 5);
            motivo = this.decodeDiagnosis(tipoModello, motivo);
            if (motivo.trim().equals("")) {
                motivo = "ERRORE NON DECODIFICATO.";
            } else {
                motivo = (new StringBuffer(String.valueOf(motivo))).append("").toString();
            }

            report.append((new StringBuffer(String.valueOf(motivoLabel))).append("\n").append(motivo).append("~1").toString());
        } else {
            motivo = record.substring(365, 365 + 80).trim();
            report.append((new StringBuffer(String.valueOf(motivoLabel))).append("\n").append(motivo).append(".~1").toString());
        }

        String giornoProduzione = record.substring(58, 60);
        String meseProduzione = record.substring(56, 58);
        String annoProduzione = record.substring(52, 56);
        String dataProduzione = (new StringBuffer(String.valueOf(giornoProduzione))).append("/").append(meseProduzione).append("/").append(annoProduzione).toString();
        String versione = "";
        if (!record.substring(460, 462).trim().equals("")) {
            versione = (new StringBuffer("   versione n. ")).append(record.substring(460, 462).trim()).toString();
        }

        report.append((new StringBuffer(String.valueOf("\n\n~2DATA DI PRODUZIONE DELLA RICEVUTA~1       "))).append(dataProduzione).append(versione).toString());
        report.append((new StringBuffer(String.valueOf(this.buildTechnicalNotes(record)))).append("\n").toString());
        return report.toString();
    }

    /**
     * Caches the raw rejected-count field and returns it parsed, so "000005" gives 5. A blank or
     * non-numeric field throws NumberFormatException.
     */
    public Integer getDocNOK(String record) {
        Integer count = new Integer(0);
        this.docNOK = record.substring(347, 353);
        count = Integer.valueOf(record.substring(347, 353));
        return count;
    }

    /**
     * Same as getDocNOK for the accepted count at 341–347.
     */
    public Integer getDocOK(String record) {
        Integer count = new Integer(0);
        this.docOK = record.substring(341, 347);
        count = Integer.valueOf(record.substring(341, 347));
        return count;
    }

    /**
     * Fills the shared header vector for the given code. "RF" adds the continuation title, "RI"
     * adds the first two subheader entries, and "RE" adds the list's column heading. "RR" adds all
     * four in that order. Any other code returns an empty vector.
     */
    public Vector getHeader(String tipo) {
        Vector subHeader = new Vector();
        String segue = "";
        String titolo = "";
        String documenti = "";
        String intestazione = "";
        String colonne = "";
        String titoloColonne = "";

        try {
            this.vHeader.removeAllElements();
            if (tipo.equals("RF") || tipo.equals("RR")) {
                segue = "\n                  ~2ELENCO DELLE DICHIARAZIONI SCARTATE (segue)~1\n";
                this.vHeader.addElement(segue);
            }

            if (tipo.equals("RI") || tipo.equals("RR")) {
                subHeader = this.getSubHeader();
                this.vHeader.addElement(subHeader.elementAt(0));
                this.vHeader.addElement(subHeader.elementAt(1));
            }

            if (tipo.equals("RE") || tipo.equals("RR")) {
                titolo = "\n                 ~2ELENCO DEI DOCUMENTI ACQUISITI E/O SCARTATI~1\n\n";
                colonne = "~2Esito    Protocollo   Codice fiscale           Denominazione~1\n";
                titoloColonne = (new StringBuffer(String.valueOf(titolo))).append(colonne).toString();
                documenti = "          ~2documenti~1";
                intestazione = (new StringBuffer(String.valueOf(titoloColonne))).append(documenti).toString();
                this.vHeader.addElement(intestazione);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return this.vHeader;
    }

    /**
     * Mirrors getHeader, adding one Integer 2 for each entry getHeader adds for the same code.
     * This keeps the two vectors the same length and in the same order; "RR" gives four.
     */
    public Vector getPagine(String tipo) {
        try {
            this.vPagine.removeAllElements();
            if (tipo.equals("RF") || tipo.equals("RR")) {
                this.vPagine.addElement(new Integer(2));
            }

            if (tipo.equals("RI") || tipo.equals("RR")) {
                this.vPagine.addElement(new Integer(2));
                this.vPagine.addElement(new Integer(2));
            }

            if (tipo.equals("RE") || tipo.equals("RR")) {
                this.vPagine.addElement(new Integer(2));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return this.vPagine;
    }

    public Vector getPrintHeader() {
        return this.getTestataGenerale();
    }

    public boolean getPrintLine() {
        return prossRigaN1;
    }

    public boolean getPrintPage() {
        return prossPag1;
    }

    /**
     * Builds the technical notes: the responsible party (60–142), the sending type (142–145), the
     * intermediary (145–224), an optional supply number, the file name and the user identifier,
     * framed by separator lines.
     */
    private String buildTechnicalNotes(String record) {
        Object sRicevuta = null;
        StringBuffer notes = new StringBuffer();
        String separatorLine = "\n\n---------------------------------------------------------------------------------------";
        notes.append((new StringBuffer(String.valueOf(separatorLine))).append("\n").toString());
        String title = "                                   ~2NOTE TECNICHE~1\n\n";
        String invioLabel = "";
        String cfResponsabile = record.substring(63, 79);
        String codiceResponsabile = record.substring(60, 63);
        String nomeResponsabile = record.substring(82, 142);
        String tipoResponsabile = record.substring(79, 82);
        String cfIntermediario = record.substring(145, 161);
        String nomeIntermediario = record.substring(164, 224);
        String tipoIntermediario = record.substring(161, 164);
        String tipoInvio = record.substring(142, 145);
        notes.append(title);
        notes.append("Attestazione ai sensi dell'art.9, comma 3, del decreto dirigenziale del 31/7/1998\ne successive modificazioni.\n\n");
        // The "sent by" section is printed when the sending type is "F30" or an intermediary
        // codice fiscale is present.
        if (tipoInvio.equals("F30") || !cfIntermediario.trim().equals("")) {
            invioLabel = "Invio effettuato da : ";
        }

        if (!record.substring(145, 161).trim().equals("") && !record.substring(145, 161).trim().equals(cfResponsabile.trim())) {
            String cfDiverso = record.substring(145, 161).trim();
        }

        String nameLabel = "";
        if (!nomeResponsabile.equals("")) {
            String name = nomeResponsabile;
            nameLabel = "";
            if (cfResponsabile.trim().length() == 16) {
                nameLabel = "  cognome e nome : ";
                name = (new StringBuffer(String.valueOf(name.substring(0, 24).trim()))).append(" ").append(name.substring(24).trim()).toString();
            } else {
                nameLabel = "  denominazione  : ";
                name = name.trim();
            }

            nomeResponsabile = this.removeQuotesAndParens(name);
        }

        String fornituraText = null;
        String totaleText = null;
        // The supply line is skipped when 445–451 is blank, "000000" or "001001". Example: "0002"
        // at 445–449 and "0003" at 449–453 print "fornitura n. 2 delle 3".
        if (!record.substring(445, 445 + 6).trim().equals("") && !record.substring(445, 445 + 6).trim().equals("000000") && !record.substring(445, 445 + 6).trim().equals("001001")) {
            Integer fornitura = Integer.valueOf(record.substring(445, 445 + 4));
            Integer totaleForniture = Integer.valueOf(record.substring(449, 453));
            notes.append((new StringBuffer("Il file e' relativo alla fornitura n. ")).append(fornitura.intValue()).append(" delle ").append(totaleForniture.intValue()).append(" totali dichiarate.\n\n").toString());
        }

        notes.append((new StringBuffer("Responsabile della trasmissione:\n   ")).append(nameLabel).append(nomeResponsabile).append("\n").toString());
        notes.append((new StringBuffer("     codice fiscale : ")).append(cfResponsabile).toString());
        notes.append("\n\n");
        // nameLabel still holds the responsible party's label unless it is replaced here. The
        // replacement happens only when the intermediary codice fiscale is present.
        if (!cfIntermediario.trim().equals("")) {
            if (cfIntermediario.trim().length() == 16) {
                nameLabel = "  cognome e nome : ";
                nomeIntermediario = (new StringBuffer(String.valueOf(nomeIntermediario.substring(0, 24).trim()))).append(" ").append(nomeIntermediario.substring(24).trim()).toString();
            } else {
                nameLabel = "  denominazione  : ";
                nomeIntermediario = nomeIntermediario.trim();
            }

            nomeIntermediario = this.removeQuotesAndParens(nomeIntermediario);
        }

        if (!invioLabel.equals("")) {
            notes.append((new StringBuffer(String.valueOf(invioLabel))).append("\n   ").append(nameLabel).append(nomeIntermediario).append("\n").toString());
            notes.append((new StringBuffer("     codice fiscale : ")).append(cfIntermediario).toString());
            notes.append("\n\n");
        }

        String nomeFile = record.substring(523, 573).trim();
        String identificativo = record.substring(232, 332).trim();
        String blank = "";
        if (!nomeFile.equals("")) {
            notes.append((new StringBuffer("Nome del file: ")).append(nomeFile).append("\n").toString());
        }

        String identificativoText = "";
        // Identifiers over 80 characters are wrapped once by wrapLongLine. Identifiers over 30
        // characters start on their own line after the label.
        if (identificativo.trim().length() > 80) {
            identificativoText = this.wrapLongLine(identificativo.trim());
        } else {
            identificativoText = identificativo.trim();
        }

        if (!identificativoText.trim().equals("")) {
            if (identificativo.trim().length() > 30) {
                notes.append((new StringBuffer("\nIdentificativo del file attribuito dall'utente: \n ")).append(identificativoText).append("\n").toString());
            } else {
                notes.append((new StringBuffer("\nIdentificativo del file attribuito dall'utente: ")).append(identificativoText).append("\n").toString());
            }
        }

        notes.append(separatorLine);
        return notes.toString();
    }

    /**
     * Builds the shared page title. The subtitle depends only on the flag character at position
     * 467.
     */
    private String buildServiceHeader(String record) {
        String result = "";
        String serviceTitle = "\n\n              ~2SERVIZIO TELEMATICO DI PRESENTAZIONE DELLE DICHIARAZIONI~1";
        String blank = "";
        String subtitle;
        // flag at position 467: "1" marks a test transmission
        if (record.substring(467, 468).equals("1")) {
            subtitle = "\n\n                     ~2TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE~1\n             ~2NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE~1\n";
        } else {
            subtitle = "\n\n     ~2COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)~1\n";
        }

        result = (new StringBuffer(String.valueOf(serviceTitle))).append(subtitle).toString();
        return result;
    }

    /**
     * Reads "options.cfg" from the working directory. For each line containing "OP_RIC:", it keeps
     * the text after the first space, stripped by stringStripper, and the last matching line wins.
     * Example: "OP_RIC: 2" gives "2". A missing file, no matching line or an IOException gives an
     * empty string.
     */
    private String readOptionsFile() {
        String option = "";
        File optionsFile = new File("options.cfg");
        if (optionsFile.exists()) {
            try {
                RandomAccessFile file = new RandomAccessFile("options.cfg", "r");
                Object unusedObject = null;

                String line;
                while((line = file.readLine()) != null) {
                    if (line.indexOf("OP_RIC:") != -1) {
                        option = line.substring(line.indexOf(" ") + 1);
                        option = this.stringStripper(option);
                    }
                }

                file.close();
                return option;
            } catch (IOException e) {
            }
        }

        return option;
    }

    /**
     * Sets currentSystem to 4 before getting the decoder for the model code. Any exception is
     * printed and an empty string is returned, which buildRejectedReport turns into its "not
     * decoded" text.
     */
    private String decodeDiagnosis(String modello, String diagnostico) {
        BaseTelem.currentSystem = 4;
        String result = "";

        try {
            this.oDiaDec = DiaDecoder.getInstance(modello);
            result = this.oDiaDec.decodificaDiagnostico(diagnostico).trim();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            System.out.println((new StringBuffer("Exception : ")).append(e.getMessage()).toString());
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Writes the list of documents. Each "P" header starts a block with title, protocol, file
     * name, document type and counts. Each selected "R" or "Q" record then gets one line, or two
     * when the name is long. Returns 0, 1 when the input is missing, or 2 on a read or write
     * error.
     */
    private int writeReportFile() throws IOException {
        String day = "";
        String month = "";
        int result = 0;
        File inputFile = new File(this.inputPath);
        new StringBuffer(50000);
        int stop = 0;
        Vector nameLines = new Vector();
        BufferedReader br = null;
        String riga = "";
        // For "RR" the writer is already open and holds the earlier report parts, so it must not
        // be reopened and truncated here.
        if (!this.recordType.equals("RR")) {
            this.output = new BufferedWriter(new FileWriter(this.outputPath));
        }

        try {
            br = new BufferedReader(new FileReader(this.inputPath));
        } catch (FileNotFoundException e) {
            int esito = 1;
            if (br != null) br.close();
            this.output.close();
            return esito;
        }

        try {
            riga = br.readLine();

            while(riga != null) {
                // A line shorter than two characters ends the listing and closes both streams.
                if (riga.length() < 2) {
                    System.out.println("lunghezza errata");
                    int esito = 1;
                    br.close();
                    this.output.close();
                    return result;
                }

                // record type at position 17: P header, R accepted, Q rejected, Z end
                if (riga.substring(17, 18).equals("Z")) {
                    stop = 1;
                }

                // Reaching the "Z" record closes both streams and ends the listing.
                if (stop != 0) {
                    br.close();
                    this.output.close();
                    return result;
                }

                if (riga.substring(17, 18).equals("P")) {
                    String protocollo = riga.substring(0, 17);
                    String tipoDocumento = "";

                    try {
                        // The two-digit year at 30–32 must parse as a number. Otherwise the catch
                        // prints the raw five characters at 27–32 as the document type. Example:
                        // "UNI" with "03" gives "Unico/2003 Persone fisiche". An unlisted code
                        // gives "code/yy".
                        long annoModello = this.parseLongValue(riga.substring(30, 32).trim());
                        tipoDocumento = riga.substring(27, 30) + "/" + riga.substring(30, 32);
                        if (riga.substring(27, 30).toUpperCase().equals("UNI")) {
                            tipoDocumento = (new StringBuffer("Unico/20")).append(riga.substring(30, 32)).append(" Persone fisiche").toString();
                        } else if (riga.substring(27, 30).toUpperCase().equals("U50")) {
                            tipoDocumento = (new StringBuffer("Unico/20")).append(riga.substring(30, 32)).append(" Societa' di persone ed\nequiparate").toString();
                        } else if (riga.substring(27, 30).toUpperCase().equals("U60")) {
                            tipoDocumento = (new StringBuffer("Unico/20")).append(riga.substring(30, 32)).append(" Societa' di capitali enti\ncommerciali ed equiparati").toString();
                        } else if (riga.substring(27, 30).toUpperCase().equals("U61")) {
                            tipoDocumento = (new StringBuffer("Unico/20")).append(riga.substring(30, 32)).append(" Enti non commerciali ed\nequiparati").toString();
                        } else if (riga.substring(27, 30).toUpperCase().equals("77S")) {
                            tipoDocumento = (new StringBuffer("770/20")).append(riga.substring(30, 32)).append(" Semplificato").toString();
                        } else if (riga.substring(27, 30).toUpperCase().equals("770")) {
                            tipoDocumento = (new StringBuffer("770/20")).append(riga.substring(30, 32)).append(" Ordinario").toString();
                        } else if (riga.substring(27, 30).toUpperCase().startsWith("SC")) {
                            tipoDocumento = "Scelta dell'8 per mille 2003";
                        } else if (riga.substring(27, 30).toUpperCase().startsWith("ELP")) {
                            tipoDocumento = "Emersione progressiva lavoro\nirregolare 2003";
                        } else if (riga.substring(27, 30).toUpperCase().startsWith("DEF")) {
                            tipoDocumento = "Integrazione e definizione per gli anni pregressi,\n                      definizione dei ritardati od omessi versamenti";
                        } else if (riga.substring(27, 30).toUpperCase().startsWith("DEP")) {
                            tipoDocumento = "Integrazione e definizione per gli anni pregressi,\n                      definizione dei ritardati od omessi versamenti";
                        } else if (riga.substring(27, 30).toUpperCase().startsWith("IVC")) {
                            tipoDocumento = "Comunicazione annuale dati IVA";
                        }
                    } catch (NumberFormatException e) {
                        tipoDocumento = riga.substring(27, 32);
                    }

                    day = riga.substring(44, 46);
                    month = riga.substring(42, 44);
                    String date = riga.substring(38, 42);
                    date = day + "/" + month + "/" + date;
                    String identificativo = riga.substring(232, 332);
                    Integer docAcquisiti = Integer.valueOf(riga.substring(341, 347));
                    this.setTestataGenerale(riga);
                    // In "RR" mode the "@&" marker line is written before this block, after the
                    // receipts already in the file.
                    if (this.recordType.equals("RR")) {
                        this.writeEndMarker();
                    }

                    String nomeFile = riga.substring(523, 573).trim();
                    String titolo = "";
                    if (this.recordType.equals("RE") || this.recordType.equals("RR")) {
                        titolo = "\n                 ~2ELENCO DEI DOCUMENTI ACQUISITI E/O SCARTATI~1\n\n";
                    }

                    if (this.recordType.equals("RE1")) {
                        titolo = "\n                        ~2ELENCO DEI DOCUMENTI ACQUISITI~1\n\n";
                    }

                    if (this.recordType.equals("RE2")) {
                        titolo = "\n                        ~2ELENCO DEI DOCUMENTI SCARTATI~1\n\n";
                    }

                    this.output.write(titolo);
                    String intestazione = "";
                    intestazione = (new StringBuffer("~2PROTOCOLLO DI RICEZIONE : ~1")).append(protocollo).toString();
                    this.output.write(intestazione + "\n");
                    intestazione = "";
                    intestazione = (new StringBuffer("~2NOME DEL FILE       : ~1")).append(nomeFile).toString();
                    this.output.write(intestazione + "\n");
                    intestazione = "";
                    intestazione = (new StringBuffer("~2TIPO DI DOCUMENTO   : ~1")).append(tipoDocumento).toString();
                    this.output.write(intestazione + "\n");
                    this.getDocOK(riga);
                    this.getDocNOK(riga);
                    intestazione = "";
                    intestazione = (new StringBuffer("~2DOCUMENTI ACQUISITI : ~1")).append(this.allineaImporto(this.docOK.trim(), 6)).toString();
                    this.output.write(intestazione + "\n");
                    intestazione = "";
                    intestazione = (new StringBuffer("~2DOCUMENTI SCARTATI  : ~1")).append(this.allineaImporto(this.docNOK.trim(), 6)).toString();
                    this.output.write(intestazione + "\n" + "\n");
                    intestazione = "";
                    intestazione = (new StringBuffer("~2Esito    Protocollo   Codice fiscale           Denominazione~1")).append("\n").toString();
                    this.output.write(intestazione);
                    intestazione = "";
                    intestazione = (new StringBuffer("          ~2documenti~1")).append("\n").toString();
                    this.output.write(intestazione);
                }

                // "RE" and "RR" list both accepted ("R") and rejected ("Q") records, "RE1" lists
                // only "R", and "RE2" lists only "Q". Other codes list nothing.
                int selected = 0;
                if (riga.substring(17, 18).equals("R") && this.recordType.equals("RE1")) {
                    selected = 1;
                }

                if (riga.substring(17, 18).equals("R") && this.recordType.equals("RE")) {
                    selected = 1;
                }

                if (riga.substring(17, 18).equals("Q") && this.recordType.equals("RE2")) {
                    selected = 1;
                }

                if (riga.substring(17, 18).equals("Q") && this.recordType.equals("RE")) {
                    selected = 1;
                }

                if (riga.substring(17, 18).equals("R") && this.recordType.equals("RR")) {
                    selected = 1;
                }

                if (riga.substring(17, 18).equals("Q") && this.recordType.equals("RR")) {
                    selected = 1;
                }

                if (selected == 1) {
                    // " ---- " and a six-character protocol at 32–38 have the same width, and
                    // "scartato " is padded to match "acquisito", so the columns line up.
                    String protocolloDocumento = " ---- ";
                    String esito = "scartato ";
                    if (riga.substring(17, 18).equals("R")) {
                        esito = "acquisito";
                    }

                    if (riga.substring(17, 18).equals("R")) {
                        protocolloDocumento = riga.substring(32, 38);
                    }

                    String codiceFiscale = riga.substring(38, 54);
                    String rawName = riga.substring(246, 306);
                    String name = "";
                    if (codiceFiscale.trim().length() == 16) {
                        name = (new StringBuffer(String.valueOf(rawName.substring(0, 24).trim()))).append(" ").append(rawName.substring(24).trim()).toString();
                    } else {
                        name = rawName.trim();
                    }

                    String cleanName = this.removeQuotesAndParens(name);
                    nameLines.removeAllElements();
                    // Names over 45 characters are split by splitLines. The second part goes on a
                    // continuation line indented 40 spaces so it sits under the name column.
                    if (cleanName.length() > 45) {
                        nameLines = this.splitLines(cleanName, 45);
                    } else {
                        nameLines.addElement(cleanName);
                    }

                    String dettaglio = (new StringBuffer(String.valueOf(esito))).append("  ").append(protocolloDocumento).append("     ").append(codiceFiscale).append("  ").append(nameLines.elementAt(0)).toString();
                    this.output.write(dettaglio + "\n");
                    if (nameLines.size() > 1) {
                        dettaglio = (new StringBuffer("                                        ")).append(nameLines.elementAt(1)).toString();
                        this.output.write(dettaglio + "\n");
                    }
                }

                riga = br.readLine();
            }

            br.close();
            // For "RR" the writer stays open so writeAllReports can close it.
            if (!this.recordType.equals("RR")) {
                this.output.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = 2;
            br.close();
            this.output.close();
        }

        return result;
    }

    /**
     * Parses the trimmed text as a long and rethrows NumberFormatException unchanged, so
     * writeReportFile falls back to the raw model code.
     */
    private long parseLongValue(String text) throws NumberFormatException {
        long value = 0L;

        try {
            value = Long.parseLong(text.trim());
            return value;
        } catch (NumberFormatException e) {
            throw e;
        }
    }

    /**
     * Returns 1 when the file is missing, empty, or its first record is neither "P" nor "Z" at
     * position 17. Otherwise it returns the result of controllaVersione on that line. An
     * IOException gives 2.
     */
    public int leggiPrimoRecord(String path) {
        BufferedReader reader = null;
        int unusedCount = 0;
        int result = 0;

        try {
            reader = new BufferedReader(new FileReader(path));
        } catch (FileNotFoundException e) {
            result = 1;
            return result;
        }

        try {
            String firstLine = reader.readLine();
            if (firstLine == null || !firstLine.substring(17, 18).equals("P") && !firstLine.substring(17, 18).equals("Z")) {
                result = 1;
            } else {
                result = this.controllaVersione(firstLine);
            }

            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
            result = 2;
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
            }
        }

        return result;
    }

    /**
     * Turns an IOException from writeReportFile into result 1.
     */
    private int runReport() {
        int result = 0;

        try {
            result = this.writeReportFile();
            return result;
        } catch (IOException e) {
            return 1;
        }
    }

    /**
     * Entry point; it returns 0 on success, and the nonzero codes come from the steps below. Codes
     * starting "RE" include "RE1" and "RE2". A code matching none of the branches only runs the
     * first-record check.
     */
    public int scriviFile(String recordType, String inputPath, String outputPath) {
        int result = 0;
        this.recordType = recordType;
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.oContatoriRicevute = new ContatoriRicevute();
        result = this.leggiPrimoRecord(this.inputPath);
        if (result == 0) {
            if (recordType.startsWith("RE")) {
                result = this.runReport();
            }

            if (recordType.equals("RF")) {
                result = this.writeSummaryRecords();
            }

            if (recordType.equals("RR")) {
                result = this.writeAllReports();
            }
        }

        return result;
    }

    /**
     * Writes the "@&" separator line and ignores any write error.
     */
    private void writeEndMarker() {
        try {
            this.output.write("@&\n");
        } catch (IOException e) {
        }

    }

    /**
     * Reads the first record, builds its protocol or rejected-file page, and collects detail
     * blocks for every later "Q" record. This happens only when the first record is a "P" header
     * with a rejected count above zero. It writes all of this in one go. Any failure returns 2.
     */
    private int writeSummaryRecords() {
        int result = 0;
        String record = "";
        String details = "";
        String blank = "";
        String fileName = "";
        int counter = 0;
        String firstText = "";
        String secondText = "";
        StringBuffer detailBuffer = new StringBuffer();
        BufferedReader reader = null;
        int headerLines = 5;
        this.nRighe = 0;
        this.contRecord = 0;
        reader = null;

        try {
            reader = new BufferedReader(new FileReader(this.inputPath));
            record = reader.readLine();
            // A null first line throws here, and the catch below returns 2.
            int recordLength = record.length();
            this.setTestataGenerale(record);
            String report = "";
            if (record.substring(17, 18).equals("P")) {
                report = this.buildProtocolReport(record);
            } else {
                report = this.buildRejectedReport(record);
            }

            int scartate = Integer.valueOf(record.substring(347, 353));
            fileName = record.substring(523, 573).trim();
            detailBuffer = new StringBuffer();
            details = "";
            if (scartate > 0 && record.substring(17, 18).equals("P")) {
                // The five header lines of the rejected list are added to the running line count
                // before the details.
                this.nRighe += headerLines;

                for(record = reader.readLine(); record != null; record = reader.readLine()) {
                    // The length check skips very short lines, and only records marked "Q" at
                    // position 17 get a detail block.
                    if (record.length() > 2 && record.substring(17, 18).charAt(0) == 'Q') {
                        detailBuffer.append(this.buildRecordDetail(record));
                    }
                }

                details = detailBuffer.toString();
            }

            try {
                reader.close();
            } catch (IOException e) {
                return 1;
            }

            // The output is opened only after the input has been fully read, so a parse error
            // while reading does not truncate an existing output file outside "RR" mode.
            if (!this.recordType.equals("RR")) {
                this.output = new BufferedWriter(new FileWriter(this.outputPath));
            }

            String title = "";
            if (!this.prossPagina) {
                title = (new StringBuffer("\n\n     ~2ELENCO DELLE DICHIARAZIONI SCARTATE DEL FILE: ")).append(fileName).append("~1\n").toString();
            } else {
                title = "\n\n";
            }

            // Without details the title is left out and only the report is written.
            if (!details.equals("")) {
                this.output.write((new StringBuffer(String.valueOf(report))).append(title).append(details).toString());
            } else {
                this.output.write(report);
            }

            this.output.write("\n");
            if (!this.recordType.equals("RR")) {
                this.output.close();
            }
        } catch (Throwable t) {
            t.printStackTrace();

            try {
                reader.close();
            } catch (IOException e) {
                return 1;
            }

            // On failure the writer and the partial output file are dropped, and any error doing
            // so is ignored. The result is 2.
            try {
                this.output.close();
                File ricFile = new File(this.outputPath);
                ricFile.delete();
            } catch (Throwable ignored) {
            }

            return 2;
        }

        return result;
    }

    /**
     * Writes one text per "R" or "Q" record using a single TestoSingolaRicevuta03, which gets the
     * latest "P" header, the record, the shared counters and the value 3. Afterwards it adds the
     * error notice on a new page when any receipt failed, then a final newline. Used only in "RR"
     * mode, with the writer already open.
     */
    private int writeReceipts() throws IOException {
        int result = 0;
        int stop = 0;
        File inputFile = new File(this.inputPath);
        new StringBuffer(50000);
        Ricevuta03 ricevuta = new TestoSingolaRicevuta03();
        BufferedReader reader = null;
        String headerRecord = "";
        String testo = "";
        boolean first = true;

        try {
            reader = new BufferedReader(new FileReader(this.inputPath));
            Object unusedObject = null;
        } catch (FileNotFoundException e) {
            int esito = 1;
            if (reader != null) reader.close();
            this.output.close();
            return esito;
        }

        try {
            String riga;
            while((riga = reader.readLine()) != null) {
                if (riga.length() < 2) {
                    System.out.println("lunghezza errata");
                    int esito = 1;
                    reader.close();
                    return result;
                }

                // The "Z" record ends the loop so that the error notice and final newline are
                // still written.
                if (riga.substring(17, 18).equals("Z")) {
                    break;
                }

                // A record whose model code at 27–30 starts with "SC" stops at once and returns 0,
                // with no notice and no final newline.
                if (riga.substring(27, 30).startsWith("SC")) {
                    stop = 1;
                }

                if (stop != 0) {
                    reader.close();
                    return result;
                }

                // Each "P" header replaces the remembered header, so each receipt is built with
                // the nearest preceding header.
                if (riga.substring(17, 18).equals("P")) {
                    this.setTestataGenerale(riga);
                    headerRecord = riga;
                }

                if (riga.substring(17, 18).equals("R") || riga.substring(17, 18).equals("Q")) {
                    if (this.recordType.equals("RR")) {
                        ricevuta.setVOpzioni(this.VOpzioni);
                    }

                    if (this.recordType.equals("RR")) {
                        testo = ricevuta.getTesto(headerRecord, riga, this.oContatoriRicevute, new Integer(3));
                    }

                    // Only the first receipt is preceded by the "@&" marker, which separates it
                    // from the summary already written.
                    if (first) {
                        if (this.recordType.equals("RR")) {
                            this.writeEndMarker();
                        }

                        this.output.write(testo);
                        first = false;
                    } else {
                        // each following receipt starts on a new page
                        StringBuffer page = (new StringBuffer()).append('\f');
                        this.output.write((page.append(testo)).toString());
                    }
                }
            }

            String notice = this.buildErrorNotice();
            if (!notice.equals("")) {
                StringBuffer page = (new StringBuffer()).append('\f');
                notice = (page.append(notice)).toString();
                this.output.write(notice);
            }

            // write(int) writes the single character 10, a line feed.
            this.output.write(10);
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
            result = 2;
            reader.close();
            this.output.close();
        }

        return result;
    }

    /**
     * Builds the two option flags from "options.cfg". "1" gives true,false; "2" gives false,true;
     * "3" or no option gives true,true. Any other value leaves the vector empty. It then opens the
     * shared writer and runs the summary, the receipts and the document list in that order. The
     * first nonzero result stops the chain and is returned.
     */
    private int writeAllReports() {
        int result = 0;
        String option = this.readOptionsFile();
        this.VOpzioni.removeAllElements();
        if (option.equals("1")) {
            this.VOpzioni.addElement(new Boolean(true));
            this.VOpzioni.addElement(new Boolean(false));
        }

        if (option.equals("2")) {
            this.VOpzioni.addElement(new Boolean(false));
            this.VOpzioni.addElement(new Boolean(true));
        }

        if (option.equals("3")) {
            this.VOpzioni.addElement(new Boolean(true));
            this.VOpzioni.addElement(new Boolean(true));
        }

        if (option.equals("")) {
            this.VOpzioni.addElement(new Boolean(true));
            this.VOpzioni.addElement(new Boolean(true));
        }

        try {
            this.output = new BufferedWriter(new FileWriter(this.outputPath));
            result = this.writeSummaryRecords();
            if (result != 0) {
                return result;
            }

            result = this.writeReceipts();
            if (result != 0) {
                return result;
            }

            result = this.runReport();
            this.output.close();
        } catch (IOException e) {
            // An IOException from opening the writer or from writeReceipts gives result 2.
            result = 2;
        }

        return result;
    }
}
