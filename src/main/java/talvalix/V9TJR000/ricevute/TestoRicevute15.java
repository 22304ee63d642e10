/*
 * Turns a fixed-width receipt file into report text. In that file, character 17 of each line is a
 * record letter (P, R, Q or Z), and ~2 and ~1 mark emphasised spans. scriviFile stores the request
 * type and paths, checks the first record with leggiPrimoRecord, then dispatches. RE, RE1 and RE2
 * produce a document listing, in a certificate layout when the supply code starts with CUR. RF
 * produces the receipt for the first record plus details of the Q records, and RR chains the
 * first-record receipt, one text per R or Q record, and the listing into one output. The writer
 * field is shared: stages that can run alone open and close it themselves unless tipoRichiesta is
 * RR, in which case writeAllReceipts owns it.
 */
package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2015.BaseTelem;
import finanze.IDTE.generale2015.DiaDecoder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

public class TestoRicevute15 extends Ricevuta15 {

    /**
     * Request type set by scriviFile. The code compares it with RE, RE1, RE2, RF and RR, and RR
     * also means the writer is opened and closed by writeAllReceipts rather than by each stage.
     */
    private String tipoRichiesta = "";

    /**
     * Path of the receipt file. getCodiceFornitura, getContaCertif and every writing stage reopen
     * it and scan it from the start rather than sharing one reader.
     */
    private String inputPath = "";

    private String outputPath = "";

    private String unusedNote = "";

    /**
     * Raw six-character slices stored by getDocNOK and getDocOK, which writeReceiptFile trims and
     * right-aligns into its section header right after calling those getters.
     */
    private String docNok = "";

    private String docOk = "";

    /**
     * Set to characters 27 to 31 of the record by buildRejectedReceipt.
     */
    private String fileTipo = "";

    /**
     * Both counters are reset to zero at the start of writeFirstRecordReceipt, which adds 5 to
     * rowCount when it gathers the Q-record details.
     */
    private int lineCounter = 0;

    private int rowCount = 0;

    private static String fileSeparator11 = File.separator;

    /**
     * Output stream shared by the writing methods. For RR, writeAllReceipts opens it once and the
     * stages append to it in sequence; for other types the stage that writes opens and closes it
     * itself.
     */
    private BufferedWriter writer;

    /**
     * Fresh counters for each scriviFile call. They are passed to every single-receipt text in
     * writeReceiptTexts and then read by rejectionWarning to report selected, printed and
     * unprocessed totals.
     */
    private ContatoriRicevute contatori = null;

    /**
     * Chooses the heading that writeFirstRecordReceipt places before the rejected-document
     * details; while false, the heading names the file.
     */
    private boolean continuation = false;

    /**
     * Reused buffers for headerLines and pageSizes: getHeader, getHeader_CUR and getPagine clear
     * and refill them and return the same instance, so a vector returned earlier changes on the
     * next call.
     */
    private Vector headerLines = new Vector();

    private Vector pageSizes = new Vector();

    /**
     * Static defaults exposed through getPrintPage and getPrintLine.
     */
    private static boolean printPage = true;

    private static boolean printLine = false;

    /**
     * Record-data helper. Each use first loads a record with setRecordR_Q and a call type, and
     * only then reads named items through getDato or getDatoVettore.
     */
    private DatiRicevuta15 datiRicevuta3 = new DatiRicevuta15();

    private DiaDecoder diaDecoder = null;

    /**
     * Two Boolean flags built by writeAllReceipts from the options file and handed to the
     * single-receipt generator in RR mode.
     */
    private Vector VOpzioni = new Vector();

    private String tipoChiamata = "E";

    /**
     * Splits text into at most two parts, cutting at the last space that leaves the first part no
     * wider than width; when no such space exists, the original text is cut hard at width. Text
     * not longer than width yields an empty vector, so callers only call it for longer text.
     * Example, width 10: "ALFA BETA GAMMA" gives "ALFA BETA" and "GAMMA", while "ABCDEFGHIJKL MN"
     * gives "ABCDEFGHIJ" and "KL MN". The second part is not split again.
     */
    private Vector splitText(String text, int width) {
        Vector parts = new Vector();
        int spaceIndex = 0;
        int done = 0;
        String empty = "";

        if (text.length() > width) {
            String current = text;
            // Each pass drops the last word of current; the loop ends when it fits or when a
            // single leading word is still too wide.
            while (current.length() > width && done == 0) {
                spaceIndex = current.lastIndexOf(" ");
                if (spaceIndex == -1) {
                    // The hard split uses the original text, so a too-long first word is broken at
                    // width and the remainder keeps all the other words.
                    parts.addElement(text.substring(0, width));
                    parts.addElement(text.substring(width));
                    done = 1;
                } else {
                    current = current.substring(0, spaceIndex);
                }
            }

            if (done == 0) {
                parts.addElement(current);
                // spaceIndex still points at the space removed on the final pass, so the second
                // part starts just after it.
                parts.addElement(text.substring(spaceIndex + 1));
            }
        }

        return parts;
    }

    /**
     * Right-aligns a digit string in a field of width characters by padding with zeros, then
     * turning leading zeros into spaces. Example, width 6: "42" becomes "000042" and then "
     * 42". A value longer than width keeps only its first width characters, and leading spaces in
     * the input are not treated as zeros, so callers trim first.
     */
    public String allineaImporto(String value, int width) {
        String empty = "";
        char[] chars = new char[width];
        char[] result = new char[width];
        int leading = 0;

        while (value.length() < width) {
            value = new StringBuffer("0").append(value).toString();
        }

        for (int index = 0; index < width; index++) {
            chars[index] = value.substring(index, index + 1).charAt(0);
            // The index < width - 1 test keeps the final position even when it is zero, so "0" at
            // width 6 prints as "     0".
            if (chars[index] == '0' && leading == 0 && index < width - 1) {
                result[index] = ' ';
            } else {
                leading = 1;
                result[index] = chars[index];
            }
        }

        return new String(result);
    }

    /**
     * Breaks text longer than 80 characters once. The cut falls at the last space in the first 80
     * characters, which is dropped, or hard at 80 when there is none. The rest follows a newline
     * and a one-space indent and is not wrapped again, so a very long value can still give a
     * second line over 80.
     */
    private String wrapLine(String text) {
        String space = " ";
        String empty = "";
        String wrapped;

        if (text.length() > 80) {
            int unused = 0;
            int noSpace = 0;
            int cut = text.substring(0, 80).lastIndexOf(space);
            if (cut == -1) {
                noSpace = 1;
                cut = 80;
            }

            String head = text.substring(0, cut);
            if (noSpace == 0) {
                // Skipping the space at the cut keeps the separator out of the tail; a hard cut
                // has no separator to skip.
                cut++;
            }

            String tail = text.substring(cut);
            wrapped = new StringBuffer(String.valueOf(head)).append("\n ").append(tail).toString();
        } else {
            wrapped = text;
        }

        return wrapped;
    }

    /**
     * Trims the value and removes every carriage return and line feed left inside it; used on the
     * option value read from options.cfg.
     */
    private String stripLineBreaks(String value) {
        String result = "";
        String trimmed = value.trim();
        int length = trimmed.length();

        for (int index = 0; index < length; index++) {
            if (!trimmed.substring(index, index + 1).equals("\r")
                    && !trimmed.substring(index, index + 1).equals("\n")) {
                result = new StringBuffer(String.valueOf(result))
                        .append(trimmed.substring(index, index + 1)).toString();
            }
        }

        return result;
    }

    /**
     * Removes double quotes and round parentheses (character codes 0x22, 40 and 41) from names
     * before printing; all other characters keep their order.
     */
    private String stripParentheses(String value) {
        String empty = "";
        int length = value.length();
        int quote = 0x22;
        int open = 40;
        int close = 41;
        String result = "";

        for (int index = 0; index < length; index++) {
            char current = value.charAt(index);
            if (current != quote && current != open && current != close) {
                result = new StringBuffer(String.valueOf(result))
                        .append(value.substring(index, index + 1)).toString();
            }
        }

        return result;
    }

    /**
     * Builds the closing notice for the per-record receipts, or returns an empty string when the
     * counters report no unprocessed receipts. The subject phrase depends on the counts: one
     * selected and one failed keeps the singular, and more selected than failed gives "alcune".
     * Example: 3 selected and 1 failed choose "alcune ricevute selezionate".
     */
    private String rejectionWarning() {
        String text = "";

        if (contatori.getRicevuteErrate() > 0) {
            String which = "la  ricevuta  selezionata  ";
            if (contatori.getRicevuteSelezionate() > contatori.getRicevuteErrate()) {
                which = "alcune ricevute selezionate ";
            }

            // Checked after the "alcune" case, so when several selected receipts all failed, the
            // plural "le" wording wins.
            if (contatori.getRicevuteSelezionate() > 1
                    && contatori.getRicevuteErrate() == contatori.getRicevuteSelezionate()) {
                which = "le  ricevute  selezionate  ";
            }

            String warning = new StringBuffer(
                    "\n                              ATTENZIONE !\n\n Non  e' stato possibile produrre  ")
                    .append(which)
                    .append("in quanto\n la versione  dell'applicazione utilizzata non  e' l'ultima disponibile.\n E'  necessario  effettuare  l'aggiornamento  del  software  relativo\n all'applicazione  \"Servizio telematico\".\n\n")
                    .toString();

            // Totals come from the shared counters after every single receipt in writeReceiptTexts
            // has been generated, so this must be called last.
            String totals = new StringBuffer(
                    "                    Totale ricevute selezionate   : ")
                    .append(contatori.getRicevuteSelezionate())
                    .append("\n\n                    Totale ricevute stampate      : ")
                    .append(contatori.getRicevuteStampate())
                    .append("\n\n                    Totale ricevute non elaborate : ")
                    .append(contatori.getRicevuteErrate())
                    .toString();

            text = new StringBuffer(String.valueOf(warning)).append(totals).toString();
        }

        return text;
    }

    /**
     * Formats the detail block for one Q record in the first-record receipt. It holds a heading
     * with the date range or declaration id and the fiscal code, then the name, an optional date
     * and protocol, and the rejection reasons read from datiRicevuta3. When characters 27 to 29
     * read INP, the end date, name and reason list come from other positions and keys.
     */
    private String buildRecordDetails(String record) {
        StringBuffer buffer = new StringBuffer();
        String empty1 = "";
        String empty2 = "";
        String empty3 = "";
        String empty4 = "";
        String[] slots = new String[8];
        // The helper is loaded with the record and call type E here, before getDatoVettore is read
        // at the end of this method.
        BaseTelem.currentSystem = 4;
        datiRicevuta3.setRecordR_Q(record);
        datiRicevuta3.setTipoChiamata("E");
        String startDate = record.substring(0x12, 0x1b);
        String endDate;
        // INP records keep the end date at positions 80 to 88; others at 605 to 613.
        if (record.substring(0x1b, 0x1e).trim().equals("INP")) {
            endDate = record.substring(80, 0x59);
        } else {
            endDate = record.substring(0x25d, 0x266);
        }

        String fiscalCode = record.substring(0x36, 0x4a);
        String fiscalCodeOwner = record.substring(0x26, 0x36);
        record.substring(0x163, 0x17c).trim();
        String emptyName = "";
        String rawName;
        if (record.substring(0x1b, 0x1e).trim().equals("INP")) {
            rawName = record.substring(0xf6, 0x132);
        } else {
            rawName = record.substring(0x4d, 0x89);
        }

        String ignoredA = "";
        String nameLabel = "";
        String ignoredB = "";
        if (!fiscalCodeOwner.trim().equals("")) {
            String nameSource = rawName;
            String nameValue;
            // A 16-character code selects the person layout: the first 24 name characters are the
            // surname and the rest the given name, joined by one space. Any other non-blank length
            // prints the trimmed name as a company name, and a blank code leaves both label and
            // name empty.
            if (fiscalCodeOwner.trim().length() == 16) {
                nameLabel = "Cognome e nome : ";
                nameValue = new StringBuffer(String.valueOf(rawName.substring(0, 24).trim())).append(" ")
                        .append(rawName.substring(24).trim()).toString();
            } else {
                nameLabel = "Denominazione  : ";
                nameValue = rawName.trim();
            }

            ignoredB = stripParentheses(nameValue);
        }

        String dateText = "";
        String protocolText = "";
        // The flag at position 604 picks where the date sits. Flag 1 uses positions 66 to 73; flag
        // 2 uses 368 to 375 plus a protocol from 355 to 379; flag 3 uses 365 to 372 plus a
        // protocol from 355 to 372. Each date is rebuilt as two, two and four characters joined by
        // slashes.
        if (record.substring(0x25c, 0x25d).trim().equals("1")) {
            if (!record.substring(0x42, 0x4a).trim().equals("")
                    || !record.substring(0x42, 0x4a).trim().equals("00000000")) {
                dateText = new StringBuffer(String.valueOf(record.substring(0x42, 0x44))).append("/")
                        .append(record.substring(0x44, 0x46))
                        .append("/").append(record.substring(0x46, 0x4a)).toString();
            }
        } else if (record.substring(0x25c, 0x25d).trim().equals("2")) {
            if (!record.substring(0x170, 0x178).trim().equals("")
                    || !record.substring(0x170, 0x178).trim().equals("00000000")) {
                dateText = new StringBuffer(String.valueOf(record.substring(0x170, 0x172))).append("/")
                        .append(record.substring(0x172, 0x174))
                        .append("/").append(record.substring(0x174, 0x178)).toString();
            }

            if (!record.substring(0x163, 0x17c).trim().equals("")) {
                protocolText = record.substring(0x163, 0x17c).trim();
            }
        } else if (record.substring(0x25c, 0x25d).trim().equals("3")) {
            if (!record.substring(0x16d, 0x175).trim().equals("")
                    || !record.substring(0x16d, 0x175).trim().equals("00000000")) {
                dateText = new StringBuffer(String.valueOf(record.substring(0x16d, 0x16f))).append("/")
                        .append(record.substring(0x16f, 0x171))
                        .append("/").append(record.substring(0x171, 0x175)).toString();
            }

            if (!record.substring(0x163, 0x175).trim().equals("")) {
                protocolText = record.substring(0x163, 0x175).trim();
            }
        }

        if (!dateText.trim().equals("")) {
            new StringBuffer("data : ").append(dateText).toString();
        }

        // A five-character declaration id with a type starting IRA15 prints the id heading.
        // Otherwise the heading shows the start date (positions 18 to 26) and the end date.
        if (fiscalCode.trim().length() == 5 && record.substring(0x1b, 0x20).startsWith("IRA15")) {
            buffer.append(new StringBuffer("\n\n~2Identificativo dichiarazione: ").append(fiscalCode.trim())
                    .append("     Codice fiscale ").append(fiscalCodeOwner).toString());
        } else {
            buffer.append(new StringBuffer("\n\n~2Record da ").append(startDate)
                    .append("  a  ")
                    .append(endDate).append("     Codice fiscale ").append(fiscalCodeOwner)
                    .toString());
        }

        buffer.append(new StringBuffer("\n").append(nameLabel).append(ignoredB).toString());
        if (!dateText.trim().equals("")) {
            buffer.append("\n" + "data : " + dateText);
        }
        String ignoredC = "";
        // The protocol line is printed for flags 2 and 3 even when the protocol text is blank.
        if (record.substring(0x25c, 0x25d).trim().equals("2") || record.substring(0x25c, 0x25d).trim().equals("3")) {
            buffer.append(new StringBuffer("\n").append("Protocollo attribuito da banca o posta : ")
                    .append(protocolText)
                    .toString());
        }

        buffer.append("\n\n~1Motivi di scarto :\n");
        Vector errors;
        if (record.substring(0x1b, 0x1e).trim().equals("INP")) {
            errors = datiRicevuta3.getDatoVettore("IRREG_RICFILE_INPDAP");
        } else {
            errors = datiRicevuta3.getDatoVettore("IRREG_RICFILE");
        }

        // An empty list leaves the reasons heading with nothing under it. A list whose first entry
        // is ERRORE is replaced by a single "non decodificabile" line.
        if (errors.size() > 0) {
            if (!((String) errors.elementAt(0)).trim().equals("ERRORE")) {
                for (int index = 0; index < errors.size(); index++) {
                    buffer.append(new StringBuffer(String.valueOf(((String) errors.elementAt(index)).trim()))
                            .append("\n")
                            .toString());
                }
            } else {
                buffer.append("non decodificabile \n");
            }
        }

        return buffer.toString();
    }

    /**
     * Builds the receipt text for a first record of type P: title, model or document type,
     * protocol number, transmission date and time, aligned totals, the standard check statement,
     * production date with optional version, and the technical notes. Blank or non-numeric counts
     * at positions 341 to 346 or 347 to 352 make Integer.valueOf throw, which
     * writeFirstRecordReceipt catches and turns into status 2.
     */
    private String buildProtocolReceipt(String record) {
        Object unusedObject = null;
        StringBuffer buffer = new StringBuffer();
        String invioLabel = "~2INVIO PROTOCOLLO  N.~1 ";
        String dataLabel = "~2DATA DI TRASMISSIONE~1 ";
        String totaleLabel = "~2DICHIARAZIONI TOTALI~1      ";
        String certLabel = "~2CERTIFICAZIONI TOTALI~1     ";
        String accoltaLabel = "~2              ACCOLTE~1     ";
        String scartataLabel = "~2              SCARTATE~1    ";
        String congiunteLabel = "~2              CONGIUNTE~1   ";
        String modelloDichLabel = "~2MODELLO DI DICHIARAZIONE~1  ";
        String modelloComLabel = "~2MODELLO DI COMUNICAZIONE~1  ";
        String tipoDocLabel = "~2TIPO DI DOCUMENTO~1  ";
        String cuLabel = "CERTIFICAZIONE UNICA 2015 ";
        String protocolNumber = record.substring(0, 17);
        // setTestataGenerale receives the record before getModello and buildHeaderTitle are used
        // for this receipt.
        setTestataGenerale(record);
        buffer.append(new StringBuffer(String.valueOf(buildHeaderTitle(record))).append("\n").toString());
        // CUR types get the communication-model line for the Certificazione Unica. CCN, CTR and
        // IVD get the document-type label, and all others get the declaration-model label.
        if (record.substring(0x1b, 0x1e).startsWith("CUR")) {
            buffer.append(new StringBuffer(String.valueOf(modelloComLabel)).append(cuLabel).append("\n\n").toString());
        } else if (!record.substring(0x1b, 0x1e).startsWith("CCN") && !record.substring(0x1b, 0x1e).startsWith("CTR")
                && !record.substring(0x1b, 0x1e).startsWith("IVD")) {
            buffer.append(new StringBuffer(String.valueOf(modelloDichLabel)).append(getModello()).append("\n\n")
                    .toString());
        } else {
            buffer.append(new StringBuffer(String.valueOf(tipoDocLabel)).append(getModello()).append("\n\n")
                    .toString());
        }

        buffer.append(new StringBuffer(String.valueOf(invioLabel)).append(protocolNumber).append("\n\n").toString());
        String selectedText = record.substring(0x155, 0x15b).trim();
        Integer selected = Integer.valueOf(selectedText);
        new Integer(0);
        Integer stampedCount = new Integer(0);
        String rejectedText = record.substring(0x15b, 0x161).trim();
        Integer rejected = Integer.valueOf(rejectedText);
        String stampedText = record.substring(0x161, 0x167).trim();
        if (!stampedText.trim().equals("")) {
            stampedCount = Integer.valueOf(stampedText);
        }

        // The printed total is accepted plus rejected: 10 and 2 give "    12" after alignment to
        // six characters.
        int total = selected.intValue() + rejected.intValue();
        int accepted = rejected.intValue() - stampedCount.intValue();
        if (!record.substring(0x167, 0x16d).trim().equals("")
                && !record.substring(0x167, 0x16d).trim().equals("0")
                && !record.substring(0x167, 0x16d).trim().equals("000000")) {
            Integer.valueOf(record.substring(0x167, 0x16d).trim());
        }

        // The transmission date is stored as year (positions 38 to 41), month (42 to 43) and day
        // (44 to 45) and printed day first. The time takes the hour from 46 to 47 and the minute
        // from 48 to 49.
        String dayText = record.substring(0x2c, 0x2e);
        String monthText = record.substring(0x2a, 0x2c);
        String yearText = record.substring(0x26, 0x2a);
        String transmissionDate = new StringBuffer(String.valueOf(dayText)).append("/").append(monthText)
                .append("/")
                .append(yearText).toString();
        String hourText = record.substring(0x2e, 0x30);
        String minuteText = record.substring(0x30, 0x32);
        record.substring(0x32, 0x34);
        String transmissionTime = new StringBuffer(String.valueOf(hourText)).append(":").append(minuteText).toString();
        // The production date uses year 52 to 55, month 56 to 57 and day 58 to 59, printed as
        // DD/MM/YYYY.
        String dayProd = record.substring(0x3a, 0x3c);
        String monthProd = record.substring(0x38, 0x3a);
        String yearProd = record.substring(0x34, 0x38);
        String productionDate = new StringBuffer(String.valueOf(dayProd)).append("/").append(monthProd).append("/")
                .append(yearProd).toString();
        String versionText = "";
        // Positions 460 and 461 hold an optional version; when blank, the version text is omitted
        // entirely.
        if (!record.substring(460, 0x1ce).trim().equals("")) {
            versionText = new StringBuffer("   versione n. ").append(record.substring(460, 0x1ce).trim()).toString();
        }

        buffer.append(new StringBuffer(String.valueOf(dataLabel)).append(transmissionDate).append("   ore ")
                .append(transmissionTime)
                .append("\n\n").toString());
        if (record.substring(0x1b, 0x1e).startsWith("CUR")) {
            buffer.append(new StringBuffer(String.valueOf(certLabel)).append(allineaImporto(String.valueOf(total), 6))
                    .append("\n").toString());
        } else {
            buffer.append(new StringBuffer(String.valueOf(totaleLabel)).append(allineaImporto(String.valueOf(total), 6))
                    .append("\n").toString());
        }

        buffer.append(
                new StringBuffer(String.valueOf(accoltaLabel)).append(allineaImporto(selectedText, 6)).append("\n")
                        .toString());
        buffer.append(
                new StringBuffer(String.valueOf(scartataLabel)).append(allineaImporto(rejectedText, 6)).append("\n")
                        .toString());
        // Only type 730 prints the joint count, taken from positions 359 to 364 and aligned
        // without trimming.
        if (record.substring(0x1b, 0x1e).toUpperCase().equals("730")) {
            buffer.append(new StringBuffer(String.valueOf(congiunteLabel))
                    .append(allineaImporto(record.substring(0x167, 0x16d), 6)).append("\n").toString());
        }

        buffer.append("\nSono stati eseguiti i controlli previsti dalle specifiche tecniche per la\n");
        buffer.append("trasmissione telematica dei documenti.\n");
        buffer.append(
                new StringBuffer(String.valueOf("\n~2COMUNICAZIONE DI AVVENUTO RICEVIMENTO PRODOTTA IL "))
                        .append(productionDate).append(versionText)
                        .append("~1").toString());
        buffer.append(buildTechnicalNotes(record));
        return buffer.toString();
    }

    /**
     * Builds the receipt text for a first record that is not P. It opens with the same title,
     * model line, protocol and transmission date as buildProtocolReceipt, then adds the rejection
     * reason, production date and technical notes. The reason is decoded from the diagnostic area
     * at positions 653 to 758 when that is not blank; otherwise it is taken as plain text from
     * positions 365 to 444.
     */
    private String buildRejectedReceipt(String record) {
        Object unusedObject = null;
        StringBuffer buffer = new StringBuffer();
        String invioLabel = "~2INVIO PROTOCOLLO  N.~1 ";
        String dataLabel = "~2DATA DI TRASMISSIONE~1 ";
        String modelloDichLabel = "~2MODELLO DI DICHIARAZIONE~1  ";
        String tipoDocLabel = "~2TIPO DI DOCUMENTO~1         ";
        String cuLabel = "~2CERTIFICAZIONE UNICA 2015~1  ";
        String modelloComLabel = "~2MODELLO DI COMUNICAZIONE~1  ";
        String protocolNumber = record.substring(0, 17);
        setTestataGenerale(record);
        buffer.append(new StringBuffer(String.valueOf(buildHeaderTitle(record))).append("\n").toString());
        if (record.substring(0x1b, 0x1e).startsWith("CUR")) {
            buffer.append(new StringBuffer(String.valueOf(modelloComLabel)).append(cuLabel).append("\n\n").toString());
        } else if (!record.substring(0x1b, 0x1e).startsWith("CCN") && !record.substring(0x1b, 0x1e).startsWith("CTR")
                && !record.substring(0x1b, 0x1e).startsWith("IVD")) {
            buffer.append(new StringBuffer(String.valueOf(modelloDichLabel)).append(getModello()).append("\n\n")
                    .toString());
        } else {
            buffer.append(new StringBuffer(String.valueOf(tipoDocLabel)).append(getModello()).append("\n\n")
                    .toString());
        }

        buffer.append(new StringBuffer(String.valueOf(invioLabel)).append(protocolNumber).append("\n\n").toString());
        fileTipo = record.substring(0x1b, 0x20);
        String dayText = record.substring(0x2c, 0x2e);
        String monthText = record.substring(0x2a, 0x2c);
        String yearText = record.substring(0x26, 0x2a);
        String transmissionDate = new StringBuffer(String.valueOf(dayText)).append("/").append(monthText)
                .append("/")
                .append(yearText).toString();
        String hourText = record.substring(0x2e, 0x30);
        String minuteText = record.substring(0x30, 0x32);
        record.substring(0x32, 0x34);
        String transmissionTime = new StringBuffer(String.valueOf(hourText)).append(":").append(minuteText).toString();
        buffer.append(new StringBuffer(String.valueOf(dataLabel)).append(transmissionDate).append("   ore ")
                .append(transmissionTime)
                .append("\n").toString());
        String scartoIntro = "\n~2Dai controlli eseguiti il file e' stato SCARTATO per il seguente motivo :";
        String unusedText = "";
        if (!record.substring(0x28d, 0x2f7).trim().equals("")) {
            // The decoder is chosen by the supply code at positions 27 to 31. An empty result,
            // including any decoder failure, prints "ERRORE NON DECODIFICATO.".
            String decoded = decodeDiagnosis(record.substring(0x1b, 0x20), record.substring(0x28d, 0x2f7));
            String reason;
            if (decoded.trim().equals("")) {
                reason = "ERRORE NON DECODIFICATO.";
            } else {
                reason = new StringBuffer(String.valueOf(decoded)).append("").toString();
            }

            buffer.append(
                    new StringBuffer(String.valueOf(scartoIntro)).append("\n").append(reason).append("~1").toString());
        } else {
            String plainReason = record.substring(0x16d, 0x1bd).trim();
            buffer.append(new StringBuffer(String.valueOf(scartoIntro)).append("\n").append(plainReason)
                    .append(".~1")
                    .toString());
        }

        String dayProd = record.substring(0x3a, 0x3c);
        String monthProd = record.substring(0x38, 0x3a);
        String yearProd = record.substring(0x34, 0x38);
        String productionDate = new StringBuffer(String.valueOf(dayProd)).append("/").append(monthProd).append("/")
                .append(yearProd).toString();
        String versionText = "";
        if (!record.substring(460, 0x1ce).trim().equals("")) {
            versionText = new StringBuffer("   versione n. ").append(record.substring(460, 0x1ce).trim()).toString();
        }

        buffer.append(
                new StringBuffer(String.valueOf("\n\n~2DATA DI PRODUZIONE DELLA RICEVUTA~1       ")).append(productionDate)
                        .append(versionText)
                        .toString());
        buffer.append(new StringBuffer(String.valueOf(buildTechnicalNotes(record))).append("\n").toString());
        return buffer.toString();
    }

    /**
     * Reads the first line of the input file and returns its characters 27 to 31, the supply code
     * that writeAcceptedReceipts tests for CUR. Returns an empty string when the file cannot be
     * opened or reading fails.
     */
    public String getCodiceFornitura() {
        Object unusedObject = null;
        String empty = "";

        BufferedReader reader;
        try {
            reader = new BufferedReader(new FileReader(inputPath));
        } catch (FileNotFoundException error) {
            return "";
        }

        String code;
        try {
            code = reader.readLine().substring(0x1b, 0x20);
            reader.close();
        } catch (IOException error) {
            error.printStackTrace();
            code = "";
        }

        return code;
    }

    /**
     * Counts R and Q records whose code at positions 38 to 53 matches fiscalCode, ignoring case
     * and padding, and returns the two counts as strings, R first and Q second. The scan stops at
     * the first R or Q record with another code after a match, so matching records must be
     * contiguous; other record types do not stop it. Example: R(A), R(A), Q(A), R(B) searched for
     * A give "2" and "1". A missing file or read error yields an empty vector.
     */
    public Vector getContaCertif(String fiscalCode) {
        Vector counts = new Vector();
        Object unusedObject = null;
        String empty = "";
        int quoteCount = 0;
        int certCount = 0;
        int seenCount = 0;
        String unusedText = "";
        int finished = 0;
        BufferedReader reader;
        try {
            reader = new BufferedReader(new FileReader(inputPath));
        } catch (FileNotFoundException error) {
            return counts;
        }

        try {
            for (String line = reader.readLine(); line != null && finished == 0; line = reader.readLine()) {
                if (line.substring(17, 18).equals("R") || line.substring(17, 18).equals("Q")) {
                    String lineCode = line.substring(0x26, 0x36).trim();
                    if (fiscalCode.trim().toUpperCase().equals(lineCode.trim().toUpperCase())) {
                        if (line.substring(17, 18).equals("R")) {
                            certCount++;
                        }

                        if (line.substring(17, 18).equals("Q")) {
                            quoteCount++;
                        }

                        seenCount++;
                    } else if (seenCount > 0) {
                        finished = 1;
                    }
                }
            }

            reader.close();
            String certText = new StringBuffer("").append(certCount).toString();
            String quoteText = new StringBuffer("").append(quoteCount).toString();
            counts.addElement(certText);
            counts.addElement(quoteText);
        } catch (IOException error) {
            error.printStackTrace();
        }

        return counts;
    }

    /**
     * Stores the count slice at positions 347 to 352 in docNok and returns it parsed. The slice is
     * not trimmed, so any space in it makes Integer.valueOf throw NumberFormatException.
     */
    public Integer getDocNOK(String record) {
        new Integer(0);
        docNok = record.substring(0x15b, 0x161);
        return Integer.valueOf(record.substring(0x15b, 0x161));
    }

    /**
     * Works like getDocNOK, for the count at positions 341 to 346, stored in docOk.
     */
    public Integer getDocOK(String record) {
        new Integer(0);
        docOk = record.substring(0x155, 0x15b);
        return Integer.valueOf(record.substring(0x155, 0x15b));
    }

    /**
     * Fills headerLines for a report type: RF adds the continued rejected-documents title, RI adds
     * the inherited sub-header lines, and RE adds the listing title with column heads. RR adds all
     * three in that order, and other types return the cleared vector. Errors are printed and the
     * partly filled vector is returned.
     */
    public Vector getHeader(String type) {
        new Vector();
        String unusedText = "";
        try {
            headerLines.removeAllElements();
            if (type.equals("RF") || type.equals("RR")) {
                headerLines
                        .addElement("\n                       ~2ELENCO DEI DOCUMENTI SCARTATI (segue)~1\n");
            }

            if (type.equals("RI") || type.equals("RR")) {
                Vector subHeader = getSubHeader();
                for (int index = 0; index < subHeader.size(); index++) {
                    headerLines.addElement(subHeader.elementAt(index));
                }
            }

            if (type.equals("RE") || type.equals("RR")) {
                String titleText = new StringBuffer(
                        String.valueOf("\n                 ~2ELENCO DEI DOCUMENTI ACQUISITI E/O SCARTATI~1\n\n"))
                                .append("~2Esito    Protocollo   Codice fiscale           Denominazione~1\n")
                                .toString();
                String titleLine = new StringBuffer(String.valueOf(titleText)).append("          ~2documenti~1")
                        .toString();
                headerLines.addElement(titleLine);
            }
        } catch (Throwable error) {
            error.printStackTrace();
        }

        return headerLines;
    }

    /**
     * Certificate-layout variant of getHeader with the same type rules; its RE part carries the
     * two column-heading lines also used by writeCudReceiptFile.
     */
    public Vector getHeader_CUR(String type) {
        new Vector();
        String unusedText = "";
        try {
            headerLines.removeAllElements();
            if (type.equals("RF") || type.equals("RR")) {
                headerLines
                        .addElement("\n                       ~2ELENCO CERTIFICAZIONI SCARTATE (segue)~1");
            }

            if (type.equals("RI") || type.equals("RR")) {
                Vector subHeader = getSubHeader();
                for (int index = 0; index < subHeader.size(); index++) {
                    headerLines.addElement(subHeader.elementAt(index));
                }
            }

            if (type.equals("RE") || type.equals("RR")) {
                String titleText = new StringBuffer(
                        String.valueOf("\n                 ~2ELENCO CERTIFICAZIONI ACQUISITE E/O SCARTATE~1\n\n"))
                                .append("~2  Esito            Protocollo              Progressivo        Codice fiscale~1\n")
                                .toString();
                String titleLine = new StringBuffer(String.valueOf(titleText)).append(
                        "~2                   telematico\t           certificazione        percipiente~1")
                        .toString();
                headerLines.addElement(titleLine);
            }
        } catch (Throwable error) {
            error.printStackTrace();
        }

        return headerLines;
    }

    /**
     * Fills pageSizes with Integer 2 entries per section: one for RF, two for RI, one for RE, and
     * all four for RR, in the same section order as getHeader.
     */
    public Vector getPagine(String type) {
        try {
            pageSizes.removeAllElements();
            if (type.equals("RF") || type.equals("RR")) {
                pageSizes.addElement(new Integer(2));
            }

            if (type.equals("RI") || type.equals("RR")) {
                pageSizes.addElement(new Integer(2));
                pageSizes.addElement(new Integer(2));
            }

            if (type.equals("RE") || type.equals("RR")) {
                pageSizes.addElement(new Integer(2));
            }
        } catch (Throwable error) {
            error.printStackTrace();
        }

        return pageSizes;
    }

    public Vector getPrintHeader() {
        return getTestataGenerale();
    }

    public boolean getPrintLine() {
        return printLine;
    }

    public boolean getPrintPage() {
        return printPage;
    }

    /**
     * Formats a record's protocol number for the summary. Characters 4 to 5, 2 to 3, and "20" plus
     * 0 to 1 are joined by slashes into the date. R records get "presentata il" unless the flag at
     * position 604 is 2, 3 or 4, which gives "trasmessa il"; other record types print the protocol
     * alone.
     */
    private String formatRecordDate(String record) {
        String result = "";
        String protocolNumber = record.substring(0, 17);
        String unusedText = "";
        String dateText = new StringBuffer(String.valueOf(protocolNumber.substring(4, 6))).append("/")
                .append(protocolNumber.substring(2, 4)).append("/20")
                .append(protocolNumber.substring(0, 2)).toString();
        String formatted;
        if (record.substring(17, 18).equals("R")) {
            if (!record.substring(0x25c, 0x25d).trim().equals("2")
                    && !record.substring(0x25c, 0x25d).trim().equals("3")
                    && !record.substring(0x25c, 0x25d).trim().equals("4")) {
                formatted = new StringBuffer(String.valueOf(protocolNumber)).append("  presentata il ")
                        .append(dateText)
                        .toString();
            } else {
                formatted = new StringBuffer(String.valueOf(protocolNumber)).append("  trasmessa il ")
                        .append(dateText)
                        .toString();
            }
        } else {
            formatted = protocolNumber;
        }

        return formatted;
    }

    public String getRiepilogo(String record) {
        String open = "~2";
        String close = "~1";
        String sep3 = "~S";
        String newline = "\n";
        if (tipoChiamata.equals("I")) {
            open = "<strong>";
            close = "</strong>";
            sep3 = "";
            newline = "<br>";
        }

        if (tipoChiamata.startsWith("P")) {
            open = "";
            close = "";
            sep3 = "";
            newline = "\n";
        }

        String unusedText = "";
        StringBuffer buffer = new StringBuffer();
        String indent = "                            ";
        String separator = new StringBuffer(String.valueOf(newline))
                .append("--------------------------------------------------------------------------------------")
                .append(newline).toString();
        new StringBuffer(String.valueOf(open)).append("TIPO COMUNICAZIONE          ").append(close).toString();
        String datiLabel = new StringBuffer(String.valueOf(open)).append("DATI RELATIVI               ").append(close)
                .toString();
        String rappLabel = new StringBuffer(String.valueOf(open)).append("AL RAPPRESENTANTE           ").append(close)
                .toString();
        new StringBuffer(String.valueOf(open)).append("FIRMATARIO DELLA            ").append(close).toString();
        new StringBuffer(String.valueOf(open)).append("COMUNICAZIONE               ").append(close).toString();
        String firmaLabel = new StringBuffer(String.valueOf(open)).append("FIRMA DELLA               ").append(close)
                .append("  ")
                .toString();
        String comunicazioneLabel = new StringBuffer(String.valueOf(open)).append("COMUNICAZIONE             ")
                .append(close)
                .append("  ").toString();
        String impegnoLabel = new StringBuffer(String.valueOf(open)).append("IMPEGNO ALLA              ")
                .append(close)
                .append("  ").toString();
        String presentazioneLabel = new StringBuffer(String.valueOf(open)).append("PRESENTAZIONE             ")
                .append(close)
                .append("  ").toString();
        String telematicaLabel = new StringBuffer(String.valueOf(open)).append("TELEMATICA").append(close)
                .append("                  ")
                .toString();
        String quadroCtLabel = new StringBuffer(String.valueOf(open))
                .append("QUADRO CT - COMUNICAZIONE PER LA RICEZIONE IN VIA TELEMATICA DEI DATI RELATIVI AI")
                .append(close)
                .toString();
        String mod730Label = new StringBuffer(String.valueOf(open))
                .append("MOD.730-4 RESI DISPONIBILI DALL'AGENZIA DELLE ENTRATE  ").append(close).toString();
        // The helper is loaded with this record and the current call type before buildSummaryBlock
        // and the vector lookups below read from it.
        BaseTelem.currentSystem = 4;
        datiRicevuta3.setRecordR_Q(record);
        datiRicevuta3.setTipoChiamata(getTipoChiamata());
        buffer.append(buildSummaryBlock(record));
        buffer.append(separator);
        new Vector();
        Vector rappresentante = datiRicevuta3.getDatoVettore("RAPPRESENTANTE");
        // Each section vector must hold at least two entries, and the submission section at least
        // three. The first entries go on labelled lines, the rest on lines indented to the value
        // column.
        buffer.append(new StringBuffer(String.valueOf(datiLabel)).append((String) rappresentante.elementAt(0))
                .append(newline)
                .toString());
        buffer.append(new StringBuffer(String.valueOf(rappLabel)).append((String) rappresentante.elementAt(1))
                .append(newline)
                .toString());
        for (int index = 2; index < rappresentante.size(); index++) {
            buffer.append(new StringBuffer(String.valueOf(indent)).append((String) rappresentante.elementAt(index))
                    .append(newline).toString());
        }

        buffer.append(separator);
        new Vector();
        Vector firma = datiRicevuta3.getDatoVettore("FIRMA_CUR");
        buffer.append(
                new StringBuffer(String.valueOf(firmaLabel)).append((String) firma.elementAt(0)).append(newline)
                        .toString());
        buffer.append(new StringBuffer(String.valueOf(comunicazioneLabel)).append((String) firma.elementAt(1))
                .append(newline)
                .toString());
        for (int index = 2; index < firma.size(); index++) {
            buffer.append(new StringBuffer(String.valueOf(indent)).append((String) firma.elementAt(index))
                    .append(newline).toString());
        }

        buffer.append(separator);
        new Vector();
        Vector presentazione = datiRicevuta3.getDatoVettore("PRESENTAZIONE_CUR");
        buffer.append(new StringBuffer(String.valueOf(sep3)).append(impegnoLabel)
                .append((String) presentazione.elementAt(0))
                .append(newline).toString());
        buffer.append(new StringBuffer(String.valueOf(presentazioneLabel))
                .append((String) presentazione.elementAt(1))
                .append(newline).toString());
        buffer.append(new StringBuffer(String.valueOf(telematicaLabel)).append((String) presentazione.elementAt(2))
                .append(newline).toString());
        buffer.append(separator);
        // When position 471 is 1, the CT title lines and every entry of QUADRO_CT, one per line,
        // are added between two separators.
        if (record.substring(0x1d7, 0x1d8).equals("1")) {
            buffer.append(new StringBuffer(String.valueOf(quadroCtLabel)).append(newline).toString());
            buffer.append(new StringBuffer(String.valueOf(mod730Label)).append(newline).toString());
            buffer.append(separator);
            new Vector();
            Vector quadroCt = datiRicevuta3.getDatoVettore("QUADRO_CT");
            for (int index = 0; index < quadroCt.size(); index++) {
                buffer.append(new StringBuffer(String.valueOf((String) quadroCt.elementAt(index))).append(newline)
                        .toString());
            }

            buffer.append(separator);
        }

        return buffer.toString();
    }

    /**
     * Builds the top of the certificate summary: substitute code title, model line, protocol line,
     * annulment and substitution flags, and the substitute's code and name. The flags at positions
     * 76 and 75 print SI when set to 1, and --- otherwise.
     */
    private String buildSummaryBlock(String record) {
        String open = "~2";
        String close = "~1";
        String newline = "\n";
        if (tipoChiamata.equals("I")) {
            open = "<strong>";
            close = "</strong>";
            newline = "<br>";
        }

        if (tipoChiamata.startsWith("P")) {
            open = "";
            close = "";
            newline = "\n";
        }

        String unusedText = "";
        String sostitutoAnnullato = "---";
        String sostitutoSostituito = "---";
        if (record.substring(0x4b, 0x4c).trim().equals("1")) {
            sostitutoSostituito = "SI";
        }

        if (record.substring(0x4c, 0x4d).trim().equals("1")) {
            sostitutoAnnullato = "SI";
        }

        String emptyText = "";
        String separator = new StringBuffer(String.valueOf(newline))
                .append("--------------------------------------------------------------------------------------")
                .append(newline).toString();
        String protocolLabel = new StringBuffer(String.valueOf(open))
                .append("COMUNICAZIONE PROTOCOLLO N. ").append(close).toString();
        String scartataLabel = new StringBuffer(String.valueOf(open))
                .append("COMUNICAZIONE SCARTATA - PROTOCOLLO INVIO N. ").append(close).toString();
        String tipoLabel = new StringBuffer(String.valueOf(open)).append("TIPO DI COMUNICAZIONE       ").append(close)
                .toString();
        String modelloLabel = new StringBuffer(String.valueOf(open)).append("MODELLO DI COMUNICAZIONE    ")
                .append(close)
                .toString();
        String riepilogoTitle = "                    RIEPILOGO DATI PER SOSTITUTO: ";
        String indent = "                            ";
        String emptyOne = "";
        String emptyTwo = "";
        String cfCur = datiRicevuta3.getDato("CONTR_CF_CUR");
        String denomCur = datiRicevuta3.getDato("CONTR_DENOM_CUR");
        String headText = new StringBuffer(String.valueOf(emptyText)).append(newline).append(newline).append(open)
                .append(riepilogoTitle)
                .append(cfCur).append(close).toString();
        String protocolLine;
        // R records are shown as a protocol; any other type is labelled as a rejected
        // communication with the sending protocol.
        if (record.substring(17, 18).equals("R")) {
            protocolLine = new StringBuffer(String.valueOf(protocolLabel)).append(formatRecordDate(record)).toString();
        } else {
            protocolLine = new StringBuffer(String.valueOf(scartataLabel)).append(formatRecordDate(record)).toString();
        }

        String modelloLine = new StringBuffer(String.valueOf(modelloLabel)).append("CERTIFICAZIONE UNICA 2015")
                .toString();
        String headWithModel = new StringBuffer(String.valueOf(headText)).append(newline).append(newline)
                .append(modelloLine)
                .toString();
        String headWithProtocol = new StringBuffer(String.valueOf(headWithModel)).append(newline).append(" ")
                .append(newline).append(protocolLine)
                .append(separator).toString();
        String withTipo = new StringBuffer(String.valueOf(headWithProtocol)).append(tipoLabel)
                .append("Annullamento  : ")
                .append(sostitutoAnnullato).append(newline).toString();
        String withSostituzione = new StringBuffer(String.valueOf(withTipo)).append(indent)
                .append("Sostituzione  : ")
                .append(sostitutoSostituito).append(newline).toString();
        String withSeparator = new StringBuffer(String.valueOf(withSostituzione)).append(separator).toString();
        String emptyThree = "";
        String emptyFour = "";
        String emptyFive = "";
        String indentTwo = "                            ";
        String datiLabel = new StringBuffer(String.valueOf(open)).append("DATI RELATIVI               ").append(close)
                .toString();
        String sostitutoLabel = new StringBuffer(String.valueOf(open)).append("AL SOSTITUO                 ")
                .append(close).toString();
        String datiLabelCopy = datiLabel;
        String sostitutoLabelCopy = sostitutoLabel;
        String nameLabel = "";
        String cfValue = "";
        String nameValue = "";
        // When both code and name are blank, labels and values stay empty; when only one is
        // present, the missing one prints ---. A 16-character code splits the name at 24
        // characters into surname and given name.
        if (!cfCur.trim().equals("") || !denomCur.trim().equals("")) {
            cfValue = "---";
            nameValue = "---";
            if (!cfCur.trim().equals("")) {
                cfValue = cfCur;
            }

            if (!denomCur.trim().equals("")) {
                nameValue = denomCur;
            }

            if (cfCur.trim().length() == 16) {
                nameLabel = "Cognome e nome  : ";
                if (!denomCur.trim().equals("")) {
                    nameValue = new StringBuffer(String.valueOf(denomCur.substring(0, 24).trim())).append(" ")
                            .append(denomCur.substring(24).trim()).toString();
                }
            } else {
                nameLabel = "Denominazione   : ";
                if (!denomCur.trim().equals("")) {
                    nameValue = denomCur.trim();
                }
            }
        }

        String cleanName = stripParentheses(nameValue);
        Vector nameParts = new Vector();
        // Names over 39 characters are split by splitText, and the second part goes on an indented
        // line. Example: a 50-character name whose only space is at index 30 prints 30 characters,
        // then the remaining 19.
        if (cleanName.length() > 39) {
            nameParts = splitText(cleanName, 39);
        } else {
            nameParts.addElement(cleanName);
        }

        String withCf = new StringBuffer(String.valueOf(withSeparator)).append(datiLabelCopy)
                .append("Codice fiscale  : ")
                .append(cfValue).append(newline).toString();
        String withName = new StringBuffer(String.valueOf(withCf)).append(sostitutoLabelCopy).append(nameLabel)
                .append(nameParts.elementAt(0))
                .append(newline).toString();
        if (nameParts.size() > 1) {
            withName = new StringBuffer(String.valueOf(withName)).append(indentTwo).append(nameParts.elementAt(1))
                    .toString();
        }

        return new StringBuffer(String.valueOf(withName)).append(newline).append(emptyFive).toString();
    }

    /**
     * Builds the technical notes that end both first-record receipts: the legal attestation, an
     * optional supply counter, and the transmission owner (name at positions 82 to 141, code at 63
     * to 78). It adds an optional intermediary (code at 145 to 160, name at 164 to 223), then the
     * file name and the user file id, framed by dashed lines.
     */
    private String buildTechnicalNotes(String record) {
        Object unusedObject = null;
        StringBuffer buffer = new StringBuffer();
        String separator = "\n\n---------------------------------------------------------------------------------------";
        buffer.append(new StringBuffer(String.valueOf(separator)).append("\n").toString());
        String titleText = "                                   ~2NOTE TECNICHE~1\n\n";
        String emptyLabel = "";
        String fileCf = record.substring(0x3f, 0x4f);
        record.substring(60, 0x3f);
        String sender = record.substring(0x52, 0x8e);
        record.substring(0x4f, 0x52);
        String thirdCf = record.substring(0x91, 0xa1);
        String thirdName = record.substring(0xa4, 0xe0);
        record.substring(0xa1, 0xa4);
        String senderCode = record.substring(0x8e, 0x91);
        buffer.append(titleText);
        buffer.append(
                "Attestazione ai sensi dell'art.9, comma 3, del decreto dirigenziale del 31/7/1998\ne successive modificazioni.\n\n");
        // The intermediary block is printed when the sender code at positions 142 to 144 is F30 or
        // an intermediary code is present.
        if (senderCode.equals("F30") || !thirdCf.trim().equals("")) {
            emptyLabel = "Invio effettuato da : ";
        }

        if (!record.substring(0x91, 0xa1).trim().equals("")
                && !record.substring(0x91, 0xa1).trim().equals(fileCf.trim())) {
            record.substring(0x91, 0xa1).trim();
        }

        String nameLabel = "";
        if (!sender.equals("")) {
            String senderValue;
            // A 16-character code splits the name at 24 characters into surname and given name;
            // otherwise the trimmed name is shown with the company label. nameLabel is reused, so
            // the intermediary block shows the intermediary's label when a code is present and the
            // owner's label otherwise.
            if (fileCf.trim().length() == 16) {
                nameLabel = "  cognome e nome : ";
                senderValue = new StringBuffer(String.valueOf(sender.substring(0, 24).trim())).append(" ")
                        .append(sender.substring(24).trim()).toString();
            } else {
                nameLabel = "  denominazione  : ";
                senderValue = sender.trim();
            }

            sender = stripParentheses(senderValue);
        }

        Object unusedOne = null;
        Object unusedTwo = null;
        // Positions 445 to 452 hold two four-digit numbers: this supply and the total. A blank
        // value, all zeros or 00010001 skip the line. Example: 00020003 prints supply 2 of 3.
        if (!record.substring(0x1bd, 0x1c5).trim().equals("")
                && !record.substring(0x1bd, 0x1c5).trim().equals("00000000")
                && !record.substring(0x1bd, 0x1c5).trim().equals("00010001")) {
            Integer supply = Integer.valueOf(record.substring(0x1bd, 0x1c1));
            Integer totalSupplies = Integer.valueOf(record.substring(0x1c1, 0x1c5));
            buffer.append(new StringBuffer("Il file e' relativo alla fornitura n. ").append(supply.intValue())
                    .append(" delle ")
                    .append(totalSupplies.intValue()).append(" totali dichiarate.\n\n").toString());
        }

        buffer.append(new StringBuffer("Responsabile della trasmissione:\n   ").append(nameLabel).append(sender)
                .append("\n").toString());
        buffer.append(new StringBuffer("     codice fiscale : ").append(fileCf).toString());
        buffer.append("\n\n");
        if (!thirdCf.trim().equals("")) {
            String thirdValue;
            if (thirdCf.trim().length() == 16) {
                nameLabel = "  cognome e nome : ";
                thirdValue = new StringBuffer(String.valueOf(thirdName.substring(0, 24).trim())).append(" ")
                        .append(thirdName.substring(24).trim()).toString();
            } else {
                nameLabel = "  denominazione  : ";
                thirdValue = thirdName.trim();
            }

            thirdName = stripParentheses(thirdValue);
        }

        if (!emptyLabel.equals("")) {
            buffer.append(new StringBuffer(String.valueOf(emptyLabel)).append("\n   ").append(nameLabel)
                    .append(thirdName)
                    .append("\n").toString());
            buffer.append(new StringBuffer("     codice fiscale : ").append(thirdCf).toString());
            buffer.append("\n\n");
        }

        String fileName = record.substring(0x20b, 0x23d).trim();
        String fileId = record.substring(0xe8, 0x14c).trim();
        String unusedText = "";
        if (!fileName.equals("")) {
            buffer.append(new StringBuffer("Nome del file: ").append(fileName).append("\n").toString());
        }

        String idText;
        // Ids over 80 characters are wrapped once by wrapLine, and ids over 30 characters start on
        // a new line after the label.
        if (fileId.trim().length() > 80) {
            idText = wrapLine(fileId.trim());
        } else {
            idText = fileId.trim();
        }

        if (!idText.trim().equals("")) {
            if (fileId.trim().length() > 30) {
                buffer.append(
                        new StringBuffer("\nIdentificativo del file attribuito dall'utente: \n ").append(idText)
                                .append("\n")
                                .toString());
            } else {
                buffer.append(
                        new StringBuffer("\nIdentificativo del file attribuito dall'utente: ").append(idText)
                                .append("\n")
                                .toString());
            }
        }

        buffer.append(separator);
        return buffer.toString();
    }

    /**
     * Returns the receipt title, using the experimental-transmission wording when position 467 is
     * 1 and the standard acknowledgement wording otherwise.
     */
    private String buildHeaderTitle(String record) {
        String empty = "";
        String titleOne = "\n\n              ~2SERVIZIO TELEMATICO DI PRESENTAZIONE DELLE DICHIARAZIONI~1";
        String unusedText = "";
        String titleTwo;
        if (record.substring(0x1d3, 0x1d4).equals("1")) {
            titleTwo = "\n\n                     ~2TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE~1\n             ~2NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE~1\n";
        } else {
            titleTwo = "\n\n     ~2COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)~1\n";
        }

        return new StringBuffer(String.valueOf(titleOne)).append(titleTwo).toString();
    }

    public String getTipoChiamata() {
        return tipoChiamata;
    }

    /**
     * Reads options.cfg from the working directory and returns the text after the first space of
     * the last line containing OP_RIC:, trimmed and with line breaks removed. Returns an empty
     * string when the file is absent, holds no such line or cannot be read.
     */
    private String readOptionsFile() {
        String value = "";
        if (new File("options.cfg").exists()) {
            try {
                RandomAccessFile file = new RandomAccessFile("options.cfg", "r");
                Object unusedObject = null;
                String line;
                while ((line = file.readLine()) != null) {
                    if (line.indexOf("OP_RIC:") != -1) {
                        value = line.substring(line.indexOf(" ") + 1);
                        value = stripLineBreaks(value);
                    }
                }

                file.close();
                return value;
            } catch (IOException error) {
            }
        }

        return value;
    }

    /**
     * Decodes a diagnostic string with the DiaDecoder instance for the given supply code. Every
     * failure is printed and yields an empty string, which buildRejectedReceipt turns into its
     * fixed undecoded message.
     */
    private String decodeDiagnosis(String code, String diagnosis) {
        String decoded = "";
        BaseTelem.currentSystem = 4;

        try {
            diaDecoder = DiaDecoder.getInstance(code);
            decoded = diaDecoder.decodificaDiagnostico(diagnosis).trim();
            return decoded;
        } catch (IOException error) {
            error.printStackTrace();
            return decoded;
        } catch (Exception error) {
            System.out.println(new StringBuffer("Exception : ").append(error.getMessage()).toString());
            error.printStackTrace();
            return decoded;
        }
    }

    /**
     * Writes the document listing for non-CUR supplies. Each P record starts a section with a
     * request-type heading, protocol, file name, document type, accepted and rejected counts, and
     * column heads; R and Q records then add rows when the request type selects them. Reading
     * stops at a Z record or a line shorter than two characters. Returns 0 on completion, 1 when
     * the input cannot be opened and 2 on a read or write error.
     */
    private int writeReceiptFile() throws IOException {
        String unusedText = "";
        String unusedText2 = "";
        Vector lines = new Vector();
        BufferedReader reader = null;
        int result = 0;
        int endFlag = 0;
        new File(inputPath);
        new StringBuffer(0xc350);
        // In RR mode the writer is already open from writeAllReceipts, so it is not opened here,
        // and the close after the loop is skipped.
        if (!tipoRichiesta.equals("RR")) {
            writer = new BufferedWriter(new FileWriter(outputPath));
        }

        try {
            reader = new BufferedReader(new FileReader(inputPath));
        } catch (FileNotFoundException error) {
            int failure = 1;
            if (reader != null) reader.close();
            writer.close();
            return failure;
        }

        try {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (line.length() < 2) {
                    System.out.println("lunghezza errata");
                    int failure = 1;
                    reader.close();
                    writer.close();
                    return result;
                }

                if (line.substring(17, 18).equals("Z")) {
                    endFlag = 1;
                }

                if (endFlag != 0) {
                    reader.close();
                    writer.close();
                    return result;
                }

                if (line.substring(17, 18).equals("P")) {
                    String protocol = line.substring(0, 17);
                    String emptyDoc = "";
                    String docType;
                    try {
                        // parseLongValue only checks that positions 30 and 31 are numeric; when
                        // they are not, the catch below uses the raw characters 27 to 31 as the
                        // document type.
                        parseLongValue(line.substring(30, 32).trim());
                        // The default label is the three-character code, a slash and the two
                        // digits, and the branches below replace it for known codes. Order
                        // matters: SCP is tested before the broader SC prefix, and UNI and IVA
                        // also look at the flag at position 224.
                        docType = new StringBuffer(String.valueOf(line.substring(27, 30))).append("/")
                                .append(line.substring(30, 32)).toString();
                        if (line.substring(27, 30).toUpperCase().equals("AS1")) {
                            docType = "Dichiarazione sostitutiva ai sensi dell'art.1, comma 1223, Legge n.296 del 27/12/2006";
                        } else if (line.substring(27, 30).toUpperCase().equals("UNI")
                                && !line.substring(0xe0, 0xe1).equals("1")) {
                            docType = new StringBuffer("Unico/20")
                                    .append(line.substring(30, 32)).append(" Persone fisiche").toString();
                        } else if (line.substring(27, 30).toUpperCase().equals("UNI")
                                && line.substring(0xe0, 0xe1).equals("1")) {
                            docType = new StringBuffer("Unico Mini/20").append(line.substring(30, 32))
                                    .append(" Persone fisiche")
                                    .toString();
                        } else if (line.substring(27, 30).toUpperCase().equals("IVA")
                                && line.substring(0xe0, 0xe1).equals("1")) {
                            docType = new StringBuffer("IVA Base/20").append(line.substring(30, 32)).toString();
                        } else if (line.substring(27, 30).toUpperCase().equals("IRA")) {
                            docType = new StringBuffer("IRAP/20").append(line.substring(30, 32)).toString();
                        } else if (line.substring(27, 30).toUpperCase().equals("U50")) {
                            docType = new StringBuffer("Unico/20").append(line.substring(30, 32))
                                    .append(" Societa' di persone ed\nequiparate").toString();
                        } else if (line.substring(27, 30).toUpperCase().equals("U60")) {
                            docType = new StringBuffer("Unico/20").append(line.substring(30, 32))
                                    .append(" Societa' di capitali enti\ncommerciali ed equiparati").toString();
                        } else if (line.substring(27, 30).toUpperCase().equals("U61")) {
                            docType = new StringBuffer("Unico/20").append(line.substring(30, 32))
                                    .append(" Enti non commerciali ed\nequiparati").toString();
                        } else if (line.substring(27, 30).toUpperCase().equals("77S")) {
                            docType = new StringBuffer("770/20").append(line.substring(30, 32)).append(" Semplificato")
                                    .toString();
                        } else if (line.substring(27, 30).toUpperCase().equals("770")) {
                            docType = new StringBuffer("770/20").append(line.substring(30, 32)).append(" Ordinario")
                                    .toString();
                        } else if (line.substring(27, 30).toUpperCase().startsWith("SCP")) {
                            docType = "Scelte della destinazione del 2 per mille ai partiti politici 2015";
                        } else if (line.substring(27, 30).toUpperCase().startsWith("SC")) {
                            docType = "Scelte della destinazione dell'8 e del 5 per mille 2015";
                        } else if (line.substring(27, 30).toUpperCase().startsWith("IVC")) {
                            docType = "Comunicazione annuale dati IVA";
                        } else if (line.substring(27, 30).toUpperCase().startsWith("CUR")) {
                            docType = new StringBuffer("Certificazione Unica 20")
                                    .append(line.substring(30, 32)).toString();
                        }
                    } catch (NumberFormatException error) {
                        docType = line.substring(27, 32);
                    }

                    new StringBuffer(String.valueOf(line.substring(44, 46))).append("/").append(line.substring(42, 44))
                            .append(
                                    "/")
                            .append(line.substring(38, 42)).toString();
                    line.substring(0xe8, 0x14c);
                    Integer.valueOf(line.substring(0x155, 0x15b));
                    setTestataGenerale(line);
                    if (tipoRichiesta.equals("RR")) {
                        // In RR mode every section is preceded by the page-break marker, so it
                        // starts a new page after the receipts already written.
                        writePageBreakMarker();
                    }

                    String fileName;
                    String fileNameCopy = fileName = line.substring(0x20b, 0x23d).trim();
                    String header = "";
                    if (tipoRichiesta.equals("RE") || tipoRichiesta.equals("RR")) {
                        header = "\n                 ~2ELENCO DEI DOCUMENTI ACQUISITI E/O SCARTATI~1\n\n";
                    }

                    if (tipoRichiesta.equals("RE1")) {
                        header = "\n                        ~2ELENCO DEI DOCUMENTI ACQUISITI~1\n\n";
                    }

                    if (tipoRichiesta.equals("RE2")) {
                        header = "\n                        ~2ELENCO DEI DOCUMENTI SCARTATI~1\n\n";
                    }

                    writer.write(header);
                    String protocolLine = new StringBuffer("~2PROTOCOLLO DI RICEZIONE : ~1").append(protocol).toString();
                    writer.write(
                            new StringBuffer(String.valueOf(protocolLine)).append("\n").toString());
                    String fileLine = new StringBuffer("~2NOME DEL FILE       : ~1").append(fileNameCopy).toString();
                    writer.write(new StringBuffer(String.valueOf(fileLine)).append("\n").toString());
                    String typeLine = new StringBuffer("~2TIPO DI DOCUMENTO   : ~1").append(docType).toString();
                    writer.write(new StringBuffer(String.valueOf(typeLine)).append("\n").toString());
                    getDocOK(line);
                    getDocNOK(line);
                    String acceptedLine = new StringBuffer("~2DOCUMENTI ACQUISITI : ~1")
                            .append(allineaImporto(docOk.trim(), 6)).toString();
                    writer.write(new StringBuffer(String.valueOf(acceptedLine)).append("\n").toString());
                    String rejectedLine = new StringBuffer("~2DOCUMENTI SCARTATI  : ~1")
                            .append(allineaImporto(docNok.trim(), 6)).toString();
                    writer.write(
                            new StringBuffer(String.valueOf(rejectedLine)).append("\n").append("\n").toString());
                    String columnsLine;
                    if (line.substring(27, 30).toUpperCase().startsWith("INP")) {
                        writer.write(new StringBuffer(
                                String.valueOf("~2Esito    Protocollo   C.F Amministrazione   C.F. Amministrazione   C.F. Sede di"))
                                        .append("\n").toString());
                        columnsLine = "          ~2documenti   o  Ente dichiarante   o  Ente appartenenza     servizio~1";
                    } else {
                        writer.write(new StringBuffer(
                                String.valueOf("~2Esito    Protocollo   Codice fiscale           Denominazione~1"))
                                        .append("\n").toString());
                        columnsLine = "          ~2documenti~1";
                    }

                    writer.write(new StringBuffer(String.valueOf(columnsLine)).append("\n").toString());
                }

                int detail = 0;
                // RE and RR list both R and Q rows, RE1 lists only R rows and RE2 only Q rows.
                if (line.substring(17, 18).equals("R") && tipoRichiesta.equals("RE1")) {
                    detail = 1;
                }

                if (line.substring(17, 18).equals("R") && tipoRichiesta.equals("RE")) {
                    detail = 1;
                }

                if (line.substring(17, 18).equals("Q") && tipoRichiesta.equals("RE2")) {
                    detail = 1;
                }

                if (line.substring(17, 18).equals("Q") && tipoRichiesta.equals("RE")) {
                    detail = 1;
                }

                if (line.substring(17, 18).equals("R") && tipoRichiesta.equals("RR")) {
                    detail = 1;
                }

                if (line.substring(17, 18).equals("Q") && tipoRichiesta.equals("RR")) {
                    detail = 1;
                }

                if (detail == 1) {
                    // R rows show acquisito and the six characters at positions 32 to 37; Q rows
                    // show scartato and dashes.
                    String dateCode = " ---- ";
                    String status = "scartato ";
                    if (line.substring(17, 18).equals("R")) {
                        status = "acquisito";
                    }

                    if (line.substring(17, 18).equals("R")) {
                        dateCode = line.substring(0x20, 0x26);
                    }

                    String detailCode = line.substring(0x26, 0x36);
                    String detailName = line.substring(0x4d, 0x89);
                    String detailValue;
                    if (detailCode.trim().length() == 16) {
                        detailValue = new StringBuffer(String.valueOf(detailName.substring(0, 24).trim())).append(" ")
                                .append(detailName.substring(24).trim()).toString();
                    } else {
                        detailValue = detailName.trim();
                    }

                    String cleanValue = stripParentheses(detailValue);
                    lines.removeAllElements();
                    // Names over 45 characters go on two lines, the second indented 40 spaces to
                    // line up under the name column.
                    if (cleanValue.length() > 45) {
                        lines = splitText(cleanValue, 45);
                    } else {
                        lines.addElement(cleanValue);
                    }

                    // INP supplies print three codes, from positions 38 to 53, 392 to 402 and 463
                    // to 473, and no name. Each code is replaced by --- when blank or 0.
                    if (line.substring(27, 30).toUpperCase().startsWith("INP")) {
                        String codeOne = "     ---   ";
                        String codeTwo = "     ---   ";
                        String codeThree = "     ---   ";
                        if (!line.substring(0x26, 0x36).trim().equals("")
                                && !line.substring(0x26, 0x36).trim().equals("0")) {
                            codeOne = line.substring(0x26, 0x36).trim();
                        }

                        if (!line.substring(0x188, 0x193).trim().equals("")
                                && !line.substring(0x188, 0x193).trim().equals("0")) {
                            codeTwo = line.substring(0x188, 0x193).trim();
                        }

                        if (!line.substring(0x1cf, 0x1da).trim().equals("")
                                && !line.substring(0x1cf, 0x1da).trim().equals("0")) {
                            codeThree = line.substring(0x1cf, 0x1da).trim();
                        }

                        String inpLine = new StringBuffer(String.valueOf(status)).append("  ").append(dateCode)
                                .append("         ")
                                .append(codeOne).append("           ").append(codeTwo).append("         ")
                                .append(codeThree)
                                .toString();
                        writer.write(new StringBuffer(String.valueOf(inpLine)).append("\n").toString());
                    } else {
                        String normalLine = new StringBuffer(String.valueOf(status)).append("  ").append(dateCode)
                                .append("     ").append(detailCode).append("  ").append(lines.elementAt(0)).toString();
                        writer.write(new StringBuffer(String.valueOf(normalLine)).append("\n").toString());
                        if (lines.size() > 1) {
                            String continuationLine = new StringBuffer(
                                    "                                        ")
                                            .append(lines.elementAt(1)).toString();
                            writer.write(
                                    new StringBuffer(String.valueOf(continuationLine)).append("\n").toString());
                        }
                    }
                }
            }

            reader.close();
            if (!tipoRichiesta.equals("RR")) {
                writer.close();
            }

            return result;
        } catch (IOException error) {
            error.printStackTrace();
            result = 2;
            reader.close();
            writer.close();
        }

        return result;
    }

    /**
     * Writes the listing for CUR supplies, grouped by substitute. A record whose progressive at
     * positions 451 to 456 is 000001 opens a group: a summary page from getRiepilogo, the group
     * title, counts from getContaCertif and the column heads. Every R or Q record then adds a row
     * with status, protocol, date and the characters at 417 to 421 and 341 to 356. Return codes
     * match writeReceiptFile.
     */
    private int writeCudReceiptFile() throws IOException {
        String unusedText = "";
        new Vector();
        BufferedReader reader = null;
        int result = 0;
        String headerText = "";
        String columnsText = "";
        String continuationText = "";
        int pageCount = 0;
        int lineNo = 0;
        int endFlag = 0;
        new File(inputPath);
        new StringBuffer(0xc350);
        if (!tipoRichiesta.equals("RR")) {
            writer = new BufferedWriter(new FileWriter(outputPath));
        }

        try {
            reader = new BufferedReader(new FileReader(inputPath));
        } catch (FileNotFoundException error) {
            int failure = 1;
            if (reader != null) reader.close();
            writer.close();
            return failure;
        }

        try {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (line.length() < 2) {
                    System.out.println("lunghezza errata");
                    int failure = 1;
                    reader.close();
                    writer.close();
                    return result;
                }

                if (line.substring(17, 18).equals("Z")) {
                    endFlag = 1;
                }

                if (endFlag != 0) {
                    reader.close();
                    writer.close();
                    return result;
                }

                if (line.substring(17, 18).equals("P")) {
                    line.substring(0, 17);
                    try {
                        parseLongValue(line.substring(30, 32).trim());
                        new StringBuffer("Certificazione Unica 20").append(line.substring(30, 32)).toString();
                    } catch (NumberFormatException error) {
                        line.substring(27, 32);
                    }

                    setTestataGenerale(line);
                    if (tipoRichiesta.equals("RR")) {
                        writePageBreakMarker();
                        pageCount++;
                    }

                    headerText = "\n                 ~2ELENCO CERTIFICAZIONI ACQUISITE E/O SCARTATE~1\n\n";
                    columnsText = "~2  Esito            Protocollo              Progressivo        Codice fiscale~1";
                    continuationText = "~2                   telematico\t           certificazione        percipiente~1";
                }

                String summaryText = "";
                String detailText = "";
                int detail = 0;
                if (line.substring(17, 18).equals("R") || line.substring(17, 18).equals("Q")) {
                    detail = 1;
                }

                if (detail == 1) {
                    if (line.substring(0x1c3, 0x1c9).equals("000001")) {
                        // A form feed separates groups only in RR mode, and it is skipped while
                        // pageCount is 1. That is the case for the first group after a single P
                        // record, since the page-break marker already started that page.
                        if (tipoRichiesta.equals("RR") && pageCount != 1) {
                            writer.write(12);
                        }

                        pageCount++;
                        String riepilogo = getRiepilogo(line);
                        writer.write(riepilogo);
                        writer.write(headerText);
                        // getContaCertif reopens the input and counts this substitute's R and Q
                        // records, so the counts are printed before the rows they describe.
                        Vector contaCertif = getContaCertif(line.substring(0x26, 0x36).trim());
                        String certText = new StringBuffer("").append((String) contaCertif.elementAt(0)).toString();
                        String certLine = new StringBuffer("~2N. CERTIFICAZIONI ACQUISITE: ~1")
                                .append(allineaImporto(certText.trim(), 6)).append("\n\n")
                                .toString();
                        writer.write(certLine);
                        String quoteText = new StringBuffer("").append((String) contaCertif.elementAt(1)).toString();
                        String quoteLine = new StringBuffer("~2N. CERTIFICAZIONI SCARTATE : ~1")
                                .append(allineaImporto(quoteText.trim(), 6)).append("\n\n")
                                .toString();
                        writer.write(quoteLine);
                        writer.write(new StringBuffer(String.valueOf(columnsText)).append("\n").toString());
                        writer.write(new StringBuffer(String.valueOf(continuationText)).append("\n").toString());
                        // After a group header the row counter is 45, and after a continuation
                        // header it is 8; a page breaks once the counter exceeds 65. So the first
                        // page of a group holds 21 rows and each later page 58.
                        lineNo = 45;
                    }

                    String dateCode = "------";
                    String status = "scartato ";
                    if (line.substring(17, 18).equals("R")) {
                        status = "acquisito";
                    }

                    if (line.substring(17, 18).equals("R")) {
                        dateCode = line.substring(0x20, 0x26);
                    }

                    String idText = line.substring(0x155, 0x165);
                    String codeText = line.substring(0x1a1, 0x1a6);
                    lineNo++;
                    String rowLine = new StringBuffer(String.valueOf(status)).append("    ")
                            .append(line.substring(0, 17))
                            .append(" ").append(dateCode).append("        ").append(codeText).append("          ")
                            .append(idText).toString();
                    writer.write(
                            new StringBuffer(String.valueOf(rowLine)).append("\n").toString());
                    // The break repeats the group title and column heads after a form feed, but
                    // not the summary.
                    if (lineNo > 65) {
                        writer.write(12);
                        writer.write("\n");
                        writer.write(headerText);
                        writer.write(new StringBuffer(String.valueOf(columnsText)).append("\n").toString());
                        writer.write(
                                new StringBuffer(String.valueOf(continuationText)).append("\n").toString());
                        lineNo = 8;
                    }
                }
            }

            reader.close();
            if (!tipoRichiesta.equals("RR")) {
                writer.close();
            }

            return result;
        } catch (IOException error) {
            error.printStackTrace();
            result = 2;
            reader.close();
            writer.close();
        }

        return result;
    }

    /**
     * Checks the first record of path. Returns 1 when the file is missing, empty or starts with a
     * record other than P or Z, 2 on a read error, and otherwise the inherited controllaVersione
     * result. scriviFile proceeds only on 0.
     */
    public int leggiPrimoRecord(String path) {
        Object unusedObject = null;
        int unusedInt = 0;
        BufferedReader reader;
        try {
            reader = new BufferedReader(new FileReader(path));
        } catch (FileNotFoundException error) {
            return 1;
        }

        int status;
        try {
            String firstLine = reader.readLine();
            if (firstLine == null
                    || (!firstLine.substring(17, 18).equals("P") && !firstLine.substring(17, 18).equals("Z"))) {
                status = 1;
            } else {
                status = controllaVersione(firstLine);
            }

            reader.close();
        } catch (IOException error) {
            error.printStackTrace();
            status = 2;
        } finally {
            try {
                reader.close();
            } catch (IOException error) {
            }
        }

        return status;
    }

    /**
     * Chooses the CUR listing or the general listing by the supply code of the first record; an
     * I/O failure during the listing returns 1.
     */
    private int writeAcceptedReceipts() {
        int result;
        try {
            if (getCodiceFornitura().startsWith("CUR")) {
                result = writeCudReceiptFile();
            } else {
                result = writeReceiptFile();
            }
        } catch (IOException error) {
            result = 1;
        }

        return result;
    }

    /**
     * Entry point: stores the request type and paths and creates new counters before any stage
     * runs, since the stages read these fields. A type starting with RE writes the listing, RF
     * writes the first-record receipt and RR writes the combined output. Any other type with a
     * valid first record returns 0 and writes nothing; otherwise the result is the check status or
     * the stage result.
     */
    public int scriviFile(String tipo, String input, String output) {
        int status = 0;
        tipoRichiesta = tipo;
        inputPath = input;
        outputPath = output;
        contatori = new ContatoriRicevute();
        int leggiPrimoRecord = leggiPrimoRecord(inputPath);
        if (leggiPrimoRecord == 0) {
            if (tipo.startsWith("RE")) {
                leggiPrimoRecord = writeAcceptedReceipts();
            }

            if (tipo.equals("RF")) {
                leggiPrimoRecord = writeFirstRecordReceipt();
            }

            if (tipo.equals("RR")) {
                leggiPrimoRecord = writeAllReceipts();
            }
        }

        return leggiPrimoRecord;
    }

    /**
     * Writes the @& line that marks a page break in RR output; write errors are ignored.
     */
    private void writePageBreakMarker() {
        try {
            writer.write("@&\n");
        } catch (IOException error) {
        }
    }

    /**
     * Writes the receipt for the first record. When that record is P and its rejected count is
     * above zero, the details of every Q record follow it. The input is read and closed, and the
     * text is built, before the output is opened outside RR mode. Returns 0 on success, and 2 when
     * building or writing fails, including on a non-numeric count.
     */
    private int writeFirstRecordReceipt() {
        int result = 0;
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new FileReader(inputPath));
            String unusedText = "";
            String unusedText2 = "";
            String unusedText3 = "";
            StringBuffer buffer = new StringBuffer();
            // 81 is 'Q', the record type of rejected documents
            int marker = 81;
            rowCount = 0;
            lineCounter = 0;
            String firstRecord = reader.readLine();
            firstRecord.length();
            setTestataGenerale(firstRecord);
            String summary;
            if (firstRecord.substring(17, 18).equals("P")) {
                summary = buildProtocolReceipt(firstRecord);
            } else {
                summary = buildRejectedReceipt(firstRecord);
            }

            // Parsed from positions 347 to 352; a non-numeric slice throws and ends in the catch
            // below.
            int totalCount = Integer.valueOf(firstRecord.substring(0x15b, 0x161));
            String fileNameText = firstRecord.substring(0x20b, 0x23d).trim();
            String unusedText4 = "";
            String details;
            if (totalCount > 0 && firstRecord.substring(17, 18).equals("P")) {
                rowCount += 5;
                for (String rec = reader.readLine(); rec != null; rec = reader.readLine()) {
                    // Lines of two characters or fewer are skipped, and only records with type
                    // letter Q add detail blocks.
                    if (rec.length() > 2 && rec.substring(17, 18).charAt(0) == marker) {
                        buffer.append(buildRecordDetails(rec));
                    }
                }

                details = buffer.toString();
            } else {
                details = "";
            }

            try {
                reader.close();
            } catch (IOException error) {
                return 1;
            }

            // In RR mode the writer opened by writeAllReceipts is reused and left open for the
            // later stages.
            if (!tipoRichiesta.equals("RR")) {
                writer = new BufferedWriter(new FileWriter(outputPath));
            }

            String unusedText5 = "";
            String heading;
            if (!continuation) {
                heading = new StringBuffer(
                        "\n\n             ~2ELENCO DEI DOCUMENTI SCARTATI DEL FILE: ")
                                .append(fileNameText)
                                .append("~1\n")
                                .toString();
            } else {
                heading = "\n\n";
            }

            if (!details.equals("")) {
                writer.write(
                        new StringBuffer(String.valueOf(summary)).append(heading).append(details).toString());
            } else {
                writer.write(summary);
            }

            writer.write("\n");
            if (!tipoRichiesta.equals("RR")) {
                writer.close();
            }

            return result;
        } catch (Throwable error) {
            error.printStackTrace();

            try {
                reader.close();
            } catch (IOException error2) {
                return 1;
            }

            try {
                writer.close();
                // On failure, the partial output file is deleted.
                new File(outputPath).delete();
            } catch (Throwable error3) {
            }

            return 2;
        }
    }

    /**
     * Used in RR mode: writes one receipt text per R or Q record, generated by
     * TestoSingolaRicevuta15 from the latest P record and this record, with the shared counters
     * and options. The first text follows a page-break marker, and each later one is preceded by a
     * form feed. Reading stops at a Z record or a record whose type at positions 27 to 29 starts
     * with SC. The writer stays open for the listing stage.
     */
    private int writeReceiptTexts() throws IOException {
        int result = 0;
        int endFlag = 0;
        new File(inputPath);
        new StringBuffer(0xc350);

        Ricevuta15 ricevuta = new TestoSingolaRicevuta15();
        BufferedReader reader = null;
        String protocolRecord = "";
        String receiptText = "";
        int first;
        try {
            reader = new BufferedReader(new FileReader(inputPath));
            Object unusedObject = null;
            first = 1;
        } catch (FileNotFoundException error) {
            int failure = 1;
            if (reader != null) reader.close();
            writer.close();
            return failure;
        }

        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.length() < 2) {
                    System.out.println("lunghezza errata");
                    int failure = 1;
                    reader.close();
                    return result;
                }

                if (line.substring(17, 18).equals("Z")) {
                    endFlag = 1;
                }

                if (line.substring(27, 30).startsWith("SC")) {
                    endFlag = 1;
                }

                if (endFlag != 0) {
                    break;
                }

                if (line.substring(17, 18).equals("P")) {
                    // The latest P record is kept because every following R or Q text is built
                    // against it.
                    setTestataGenerale(line);
                    protocolRecord = line;
                }

                if (!line.substring(17, 18).equals("R") && !line.substring(17, 18).equals("Q")) {
                    continue;
                }

                if (tipoRichiesta.equals("RR")) {
                    ricevuta.setVOpzioni(VOpzioni);
                }

                if (tipoRichiesta.equals("RR")) {
                    receiptText = ricevuta.getTesto(protocolRecord, line, contatori, new Integer(3));
                }

                if (first != 0) {
                    if (tipoRichiesta.equals("RR")) {
                        writePageBreakMarker();
                    }

                    writer.write(receiptText);
                    first = 0;
                } else {
                    writer.write(new StringBuffer().append('\f').append(receiptText).toString());
                }
            }

            // Once all texts are written the counters are final, so the unprocessed-receipt
            // notice, if any, is appended on its own page, followed by a closing line feed.
            String rejection = rejectionWarning();
            if (!rejection.equals("")) {
                writer.write(
                        new StringBuffer().append('\f').append(rejection).toString());
            }

            writer.write(10);
            reader.close();
            return result;
        } catch (IOException error) {
            error.printStackTrace();
            result = 2;
            reader.close();
            writer.close();
        }

        return result;
    }

    /**
     * Runs the RR output: reads the OP_RIC option, then opens one writer and runs the first-record
     * receipt, the per-record texts and the listing in that order, stopping at the first non-zero
     * result. Option 1 gives flags true,false; 2 gives false,true; 3 or a missing value gives
     * true,true. Any other value leaves the flags empty.
     */
    private int writeAllReceipts() {
        int result = 0;
        String options = readOptionsFile();
        VOpzioni.removeAllElements();
        if (options.equals("1")) {
            VOpzioni.addElement(new Boolean(true));
            VOpzioni.addElement(new Boolean(false));
        }

        if (options.equals("2")) {
            VOpzioni.addElement(new Boolean(false));
            VOpzioni.addElement(new Boolean(true));
        }

        if (options.equals("3")) {
            VOpzioni.addElement(new Boolean(true));
            VOpzioni.addElement(new Boolean(true));
        }

        if (options.equals("")) {
            VOpzioni.addElement(new Boolean(true));
            VOpzioni.addElement(new Boolean(true));
        }

        int allResult;
        try {
            writer = new BufferedWriter(new FileWriter(outputPath));
            int firstResult;
            if ((firstResult = writeFirstRecordReceipt()) != 0) {
                return firstResult;
            }

            int textResult;
            if ((textResult = writeReceiptTexts()) != 0) {
                return textResult;
            }

            allResult = writeAcceptedReceipts();
            // Closed only after the last stage, since each stage in RR mode writes to the same
            // stream without closing it.
            writer.close();
        } catch (IOException error) {
            allResult = 2;
        }

        return allResult;
    }

    public void setTipoChiamata(String tipo) {
        tipoChiamata = tipo;
    }

    /**
     * Parses a trimmed long and rethrows NumberFormatException; writeReceiptFile and
     * writeCudReceiptFile use it only as a numeric check.
     */
    private long parseLongValue(String value) throws NumberFormatException {
        long unusedLong = 0L;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException error) {
            throw error;
        }
    }
}
