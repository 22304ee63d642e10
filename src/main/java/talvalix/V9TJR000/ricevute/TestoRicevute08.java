/*
 * Turns a receipt input file into printable receipt text. The input is a text file of
 * fixed-position records, and the letter at offset 17 gives each record's type: P is the protocol
 * header, Q a rejected document, R an accepted document and Z the end. scriviFile is the entry
 * point: it stores the request type and paths, creates fresh counters and checks the first record
 * through leggiPrimoRecord, then dispatches. RE, RE1 and RE2 produce the document listing, RF
 * produces the protocol or reject receipt with rejected-document details, and RR produces a
 * combined file. The combined file holds the receipt, the per-document receipts and the listing,
 * separated by "@&" markers. The writer, counters and option flags are instance fields shared by
 * these steps, so every RR section depends on writeCombined opening the writer before it runs.
 */
package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2008.BaseTelem;
import finanze.IDTE.generale2008.DiaDecoder;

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
 * Every builder reads fields at fixed offsets from a single record line. A line shorter than the
 * highest offset a method uses makes substring throw StringIndexOutOfBoundsException.
 */
public class TestoRicevute08 extends Ricevuta08 {
    
    /**
     * Set by scriviFile and compared against "RE", "RE1", "RE2", "RF" and "RR". "RR" also decides
     * who opens and closes writer and whether "@&" markers are written.
     */
    private String requestType = "";
    private String inputPath = "";
    private String outputPath = "";
    private String notes = "";
    /**
     * Raw six-character field at offsets 347-353, stored untrimmed by getDocNOK and printed by
     * writeReport right after that call.
     */
    private String rejectedCount = "";
    /**
     * Raw six-character field at offsets 341-347, stored untrimmed by getDocOK and printed by
     * writeReport right after that call.
     */
    private String acceptedCount = "";
    /**
     * Document type code plus two-digit year (offsets 27-32), assigned only by buildRejectReceipt.
     */
    private String fileCode = "";
    /**
     * Reset to zero at the start of writeRejectFile.
     */
    private int recordCount = 0;
    private int lineCount = 0;
    private static String fileSeparator5 = File.separator;
    /**
     * Shared output stream. For standalone request types each write method opens and closes its
     * own writer. For RR, writeCombined opens it once and the sections write into it without
     * reopening it.
     */
    private BufferedWriter writer;
    /**
     * Replaced with a new instance on every scriviFile call; errorSummary dereferences it, so it
     * must be set before any section that ends with the summary.
     */
    private ContatoriRicevute counters = null;
    /**
     * While false, writeRejectFile titles the rejected-document list with the file name.
     */
    private boolean headerSuppressed = false;
    /**
     * Reused across calls: getHeader clears and refills this same vector and returns it, so a
     * caller holding an earlier result sees it change.
     */
    private Vector headerLines = new Vector();
    /**
     * Reused like headerLines: getPagine clears and refills it and returns the same instance.
     */
    private Vector pageCounts = new Vector();
    /**
     * Static flags returned by getPrintPage and getPrintLine; no code in this class assigns them
     * after initialization.
     */
    private static boolean printPage = true;
    private static boolean printLine = false;
    /**
     * Fed one Q record at a time in buildRecordDetail and then asked for that record's formatted
     * rejection reasons.
     */
    private DatiRicevuta08 datiRicevuta2 = new DatiRicevuta08();
    /**
     * Holds the decoder obtained by the most recent decodeDiagnostic call.
     */
    private DiaDecoder decoder = null;
    /**
     * Two Boolean entries built by writeCombined from options.cfg and handed to every per-document
     * receipt generator in writeReceiptList.
     */
    private Vector optionFlags = new Vector();

    /**
     * Splits a string at the last space that keeps the first part within a given width.
     *
     * @param text   the string to split
     * @param width  the maximum first-part length
     * @return a vector containing the two parts, or an empty vector
     */
    private Vector splitWords(String text, int width) {

        Vector result = new Vector();
        int pos = 0;
        boolean error = false;
        String line = "";

        // Only text longer than width is split. Text of width characters or fewer yields an empty
        // vector, so writeReport calls this only for names over 45 characters.
        if (text.length() > width) {

            String remaining = text;
            // separa la stringa di testo in due parti splittando all'ultima posizione utile prima di [width]
            while (remaining.length() > width && error == false) {

                pos = remaining.lastIndexOf(" ");
                // When the still-too-long prefix has no space left, text is cut hard at width. A
                // 50-character name without spaces and width 45 becomes a 45-character part and a
                // 5-character part.
                if (pos == -1) {
                    result.addElement(text.substring(0, width));
                    result.addElement(text.substring(width));
                    error = true;
                }
                else {
                    remaining = remaining.substring(0, pos);
                }
            }

            // The second part is everything after the last space cut, so it can itself be longer
            // than width.
            if (error == false) {
                result.addElement(remaining);
                result.addElement(text.substring(pos + 1));
            }
        }
        return result;
    }

    /**
     * Wraps only once. Text over 80 characters is broken at the last space within its first 80
     * characters, that space is dropped, and the rest follows "\n " with a one-space indent. With
     * no space, the break is forced at 80 and no character is lost. Example: 100 characters whose
     * last early space is at index 75 become chars 0-74, newline and space, then chars 76-99. The
     * second line is never wrapped again.
     */
    private String wrapLine(String source) {
        String delim = " ";
        String answer = "";
        String text = "";
        if (source.length() > 80) {
            int pos = 0;
            boolean error = false;
            pos = source.substring(0, 80).lastIndexOf(delim);
            if (pos == -1) {
                error = true;
                pos = 80;
            }
            text = source.substring(0, pos);
            // Stepping past the space keeps it from starting the second line; in the forced-break
            // case no character is skipped.
            if (error == false) {
                pos++;
            }
            answer = new StringBuffer().append(text).append("\n ").append(source.substring(pos)).toString();
        }
        else {
            answer = source;
        }
        return answer;
    }

    /**
     * Removes carriage return and line feed characters from a string.
     *
     * @param source  the string to clean
     * @return the string with newline characters removed
     */
    private String stripNewlines(String source) {

        String dest = "";
        // Trimming happens first, so outer spaces go as well as the inner CR and LF characters;
        // for example " 3\r\n" becomes "3".
        source = source.trim();
        int size = source.length();

        for (int i = 0; i < size; i++) {
            if (source.substring(i, i + 1).equals("\r")) {
            }
            else {
                if (source.substring(i, i + 1).equals("\n")) {
                }
                else {
                    dest = new StringBuffer().append(dest).append(source.substring(i, i + 1)).toString();
                }
            }
        }
        return dest;
    }

    /**
     * Removes quote and parenthesis characters from a string.
     *
     * @param source  the string to clean
     * @return the string with quotes and parentheses removed
     */
    private String stripQuotes(String source) {
        String ch = "";
        int size = source.length();
        // These constants are the character codes of the double quote and the two round brackets.
        // Every other character is copied in order, so "\"ROSSI (SRL)\"" becomes "ROSSI SRL".
        final int D_QUOTE = 34;
        final int L_BRACKET = 40;
        final int R_BRACKET = 41;
        String dest = "";

        for (int i = 0; i < size; i++) {
            if (source.charAt(i) != D_QUOTE) {
                if (source.charAt(i) != L_BRACKET) {
                    if (source.charAt(i) != R_BRACKET) {
                        dest = new StringBuffer().append(dest).append(source.substring(i, i + 1)).toString();
                    }
                }
            }
        }
        return dest;
    }

    /**
     * Builds the summary shown when some selected receipts could not be produced.
     *
     * @return the formatted summary text, or empty string if every receipt was produced
     */
    private String errorSummary() {

        String retVal = "";
        String prologue = "";
        String riepilogo = "";

        // Nothing is built when no receipt failed; the empty string tells writeReceiptList to skip
        // the summary page.
        if (counters.getRicevuteErrate() > 0) {
            prologue = "la  ricevuta  selezionata  ";
            // The wording follows the counts. With 3 selected and 1 failed the text says "alcune".
            // With 3 selected and 3 failed the second test is false and the third sets "le
            // ricevute". With 1 of 1 failed it keeps "la ricevuta".
            if (counters.getRicevuteSelezionate() > counters.getRicevuteErrate()) {
                prologue = "alcune ricevute selezionate ";
            }
            if (counters.getRicevuteSelezionate() > 1 && counters.getRicevuteErrate() == counters.getRicevuteSelezionate()) {
                prologue = "le  ricevute  selezionate  ";
            }

            prologue = new StringBuffer().append("\n                              ATTENZIONE !\n\n ").append("Non  e' stato possibile produrre  ").append(prologue).append("in quanto\n").append(" la versione  dell'applicazione utilizzata non  e' l'ultima disponibile.\n").
                    append(" E'  necessario  effettuare  l'aggiornamento  del  software  relativo\n").append(" all'applicazione  \"Servizio telematico\".\n\n").toString();
            // Selected, printed and failed totals come straight from the counters filled while the
            // per-document receipts were produced.
            riepilogo = new StringBuffer().append("                    Totale ricevute selezionate   : ").append(counters.getRicevuteSelezionate()).append("\n\n").append("                    Totale ricevute stampate      : ").append(counters.getRicevuteStampate()).
                    append("\n\n                    Totale ricevute non elaborate : ").append(counters.getRicevuteErrate()).toString();

            retVal = new StringBuffer().append(prologue).append(riepilogo).toString();
        }
        return retVal;
    }

    /**
     * Builds the record detail section for a rejected document line.
     *
     * @param line  the Q record line
     * @return the formatted record detail including rejection reasons
     */
    private String buildRecordDetail(String line) {
        StringBuffer results = new StringBuffer();
        String find = "";
        String replace = "";
        String blank = "";
        String blank2 = "";
        String[] result = new String[8];

        // Sets the shared static value on BaseTelem before the record is handed to datiRicevuta2;
        // decodeDiagnostic sets the same value.
        BaseTelem.currentSystem = 4;

        // The line is loaded with call type "E" before getDatoVettore is called below, so the
        // reasons read there belong to this line.
        datiRicevuta2.setRecordR_Q(line);
        datiRicevuta2.setTipoChiamata("E");

        String fisc = "";
        // The range runs from offsets 18-27 to a second field at 80-89 for INP records, or at
        // 605-614 for any other type.
        String first = line.substring(18, 27);
        if (line.substring(27, 30).trim().equals("INP")) {
            fisc = line.substring(80, 89);
        }
        else {
            fisc = line.substring(605, 614);
        }
        String last = fisc;
        String subscr = "";
        String codFisc = line.substring(38, 54);
        String sdata = "";
        String nameLabel = "";
        String rawName = "";
        String fullName = "";
        String protocolloBanca = "";
        // The name field sits at offsets 246-306 for INP records and at 77-137 otherwise; both are
        // 60 characters.
        if (line.substring(27, 30).trim().equals("INP")) {
            rawName = line.substring(246, 306);
        }
        else {
            rawName = line.substring(77, 137);
        }
        // The name is shown only when the codice fiscale at 38-54 is non-blank. A 16-character
        // code marks a person: the first 24 characters are joined to the rest with one space. Any
        // other length is treated as a company name and only trimmed. Quotes and brackets are
        // removed in both cases.
        if (!codFisc.trim().equals("")) {
            if (codFisc.trim().length() == 16) {
                nameLabel = "Cognome e nome : ";
                rawName = new StringBuffer().append(rawName.substring(0, 24).trim()).append(" ").append(rawName.substring(24).trim()).toString();
            }
            else {
                nameLabel = "Denominazione  : ";
                rawName = rawName.trim();
            }
            fullName = stripQuotes(rawName);
        }
        // The flag at offset 604 selects where the date lives. With 1 it is at 66-74. With 2 it is
        // at 368-376, plus a bank or post protocol at 355-380. With 3 it is at 365-373, plus a
        // protocol at 355-373. Eight digits such as "15032008" are printed as "15/03/2008".
        if (line.substring(604, 605).trim().equals("1")) {
            if (!line.substring(66, 74).trim().equals("") || !line.substring(66, 74).trim().equals("00000000")) {
                sdata = new StringBuffer().append(line.substring(66, 68)).append("/").append(line.substring(68, 70)).append("/").append(line.substring(70, 74)).toString();
            }
        }
        else if (line.substring(604, 605).trim().equals("2")) {
            if (!line.substring(368, 376).trim().equals("") || !line.substring(368, 376).trim().equals("00000000")) {
                sdata = new StringBuffer().append(line.substring(368, 370)).append("/").append(line.substring(370, 372)).append("/").append(line.substring(372, 376)).toString();
            }
            if (!line.substring(355, 380).trim().equals("")) {
                protocolloBanca = line.substring(355, 380).trim();
            }
        }
        else if (line.substring(604, 605).trim().equals("3")) {

            if (!line.substring(365, 373).trim().equals("") || !line.substring(365, 373).trim().equals("00000000")) {
                sdata = new StringBuffer().append(line.substring(365, 367)).append("/").append(line.substring(367, 369)).append("/").append(line.substring(369, 373)).toString();
            }
            if (!line.substring(355, 373).trim().equals("")) {
                protocolloBanca = line.substring(355, 373).trim();
            }
        }
        // The "data : " label is added only when one of the branches above produced a date.
        if (!sdata.trim().equals("")) {
            sdata = new StringBuffer().append("data : ").append(sdata).toString();
        }
        results.append(new StringBuffer().append("\n\n~2Record da ").append(first).append("  a  ").append(last).append("     Codice fiscale ").append(codFisc).toString());
        results.append(new StringBuffer().append("\n").append(nameLabel).append(fullName).toString());
        if (!sdata.equals("")) {
            results.append("\n" + sdata);
        }

        String data_acc = "";
        // For flags 2 and 3 the protocol line is printed even when the protocol field was blank.
        if (line.substring(604, 605).trim().equals("2") || line.substring(604, 605).trim().equals("3")) {
            results.append(new StringBuffer().append("\n").append("Protocollo attribuito da banca o posta : ").append(protocolloBanca).toString());
        }
        results.append("\n\n~1Motivi di scarto :\n");

        Vector errori = null;
        //----- vettore di stringhe contiene l'errore già formattato
        if (line.substring(27, 30).trim().equals("INP")) {
            errori = datiRicevuta2.getDatoVettore("IRREG_RICFILE_INPDAP");
        }
        else {
            errori = datiRicevuta2.getDatoVettore("IRREG_RICFILE");
        }
        // A first element of "ERRORE" means the reasons could not be decoded. An empty vector
        // leaves the heading with no reasons under it.
        if (errori.size() > 0) {
            if (!((String)errori.elementAt(0)).trim().equals("ERRORE")) {
                for (int i = 0; i < errori.size(); i++) {
                    results.append(new StringBuffer().append(((String)errori.elementAt(i)).trim()).append("\n").toString());
                }
            }
            else {
                results.append("non decodificabile \n");
            }
        }
        return results.toString();

    }

    /**
     * Builds the protocol receipt text for an accepted file.
     *
     * @param protoVRecord  the P record line
     * @return the formatted protocol receipt
     */
    private String buildProtocolReceipt(String protoVRecord) {
        Integer aux = null;
        StringBuffer buf = new StringBuffer();

        //===== COSTANTI
        final String d1 = "~2INVIO PROTOCOLLO  N.~1 ";
        final String d2 = "~2DATA DI TRASMISSIONE~1 ";
        final String d3 = "~2DICHIARAZIONI TOTALI~1      ";
        final String d3b = "~2COMUNICAZIONI TOTALI~1      ";
        final String d5 = "~2              ACCOLTE~1     ";
        final String d6 = "~2              SCARTATE~1    ";
        final String d7 = "~2              CONGIUNTE~1   ";
        final String d8 = "~2MODELLO DI DICHIARAZIONE~1  ";
        final String d8b = "~2TIPO DI DOCUMENTO~1  ";

        //===== VARIABILI IN INGRESSO AL METODO
        String proto_rec = protoVRecord;

        //==== VARIABILI LOCALI
        String numprot = proto_rec.substring(0, 17);  //primi 17 caratteri
        String data = "";
        String ora = "";
        String data_prod = "";
        String stringa = "";

        //==== IMPOSTA PRIMI DATI info GENERICHE
        setTestataGenerale(proto_rec);

        //===== VISUALIZZA TITOLO
        stringa = buildHeaderTitle(proto_rec);
        // setTestataGenerale has been given this record before the title and getModello are read.
        buf.append(new StringBuffer().append(stringa).append("\n").toString());

        // The model line depends on the type code at 27-30. AS1, DEF, DEP, CTR and IVD print the
        // model text with no label. CAP, CCN and INP use the "TIPO DI DOCUMENTO" label. Every
        // other code uses "MODELLO DI DICHIARAZIONE".
        if (proto_rec.substring(27, 30).startsWith("AS1") || proto_rec.substring(27, 30).startsWith("DEF") || proto_rec.substring(27, 30).startsWith("DEP") ||
                proto_rec.substring(27, 30).startsWith("CTR") || proto_rec.substring(27, 30).startsWith("IVD")) {
            stringa = new StringBuffer().append(getModello()).append("\n\n").toString();
            buf.append(stringa);
        }
        else if (proto_rec.substring(27, 30).startsWith("CAP") || proto_rec.substring(27, 30).startsWith("CCN") || proto_rec.substring(27, 30).startsWith("INP")) {
            stringa = new StringBuffer().append(d8b).append(getModello()).append("\n\n").toString();
            buf.append(stringa);
        }
        else {
            stringa = new StringBuffer().append(d8).append(getModello()).append("\n\n").toString();
            buf.append(stringa);
        }

        //========= NUMERO PROTOCOLLO
        stringa = new StringBuffer().append(d1).append(numprot).append("\n\n").toString();
        buf.append(stringa);

        //======= numero documenti accolti, scartati e congiunti
        String num_doc_acc = proto_rec.substring(341, 347).trim();
        // The accepted (341-347) and rejected (347-353) fields must hold digits after trimming, or
        // Integer.valueOf throws NumberFormatException. The joint field (353-359) may be blank and
        // then stays 0.
        Integer n_dich_acc = Integer.valueOf(num_doc_acc);
        Integer n_dich_cong_dep = new Integer(0);
        Integer n_dich_cong = new Integer(0);

        String num_doc_scart = proto_rec.substring(347, 353).trim();
        Integer n_dich_scart = Integer.valueOf(num_doc_scart);

        stringa = proto_rec.substring(353, 359).trim();
        if (!stringa.trim().equals("")) {
            n_dich_cong = Integer.valueOf(stringa);
        }

        // The total is accepted plus rejected. For example "000010" and "000002" give 12, which
        // allineaImporto right-aligns to six positions.
        int n_dich_tot = n_dich_acc.intValue() + n_dich_scart.intValue();
        int n_dich_scart_netto = n_dich_scart.intValue() - n_dich_cong.intValue();

        String num_cong_dep = proto_rec.substring(359, 365);

        // The field at 359-365 is parsed only when it holds something other than blank, "0" or
        // "000000". The printed joint row below uses the raw field.
        if (!num_cong_dep.trim().equals("")
                && !num_cong_dep.trim().equals("0")
                && !num_cong_dep.trim().equals("000000")) {
            n_dich_cong_dep = Integer.valueOf(num_cong_dep.trim());
        }

        //--------- preparazione stringa data
        String gg = proto_rec.substring(44, 46);
        // The transmission date at 38-46 is stored year, month, day and printed day first, so
        // "20080715" becomes "15/07/2008".
        String mm = proto_rec.substring(42, 44);
        String aaaa = proto_rec.substring(38, 42);
        data = new StringBuffer().append(gg).append("/").append(mm).append("/").append(aaaa).toString();

        //------- preparazione stringa ora
        gg = proto_rec.substring(46, 48);
        // Only hours and minutes from offsets 46-50 are printed, as hh:mm.
        mm = proto_rec.substring(48, 50);
        aaaa = proto_rec.substring(50, 52);
        ora = new StringBuffer().append(gg).append(":").append(mm).toString();

        //------preparazione data produzione
        gg = proto_rec.substring(58, 60);
        // The production date at 52-60 is reordered the same way as the transmission date.
        mm = proto_rec.substring(56, 58);
        aaaa = proto_rec.substring(52, 56);
        data_prod = new StringBuffer().append(gg).append("/").append(mm).append("/").append(aaaa).toString();

        // The two-character version at 460-462 is printed only when non-blank.
        String versione_r = proto_rec.substring(460, 462);
        String versione_txt = "";

        //----- se versione "" la stringa remane vuota
        if (!versione_r.trim().equals("")) {
            versione_txt = new StringBuffer().append("   versione n. ").append(versione_r.trim()).toString();
        }

        stringa = new StringBuffer().append(d2).append(data).append("   ore ").append(ora).append("\n\n").toString();
        buf.append(stringa);

        //-------- visualizza i totali

        if (!proto_rec.substring(27, 30).startsWith("CAP") && !proto_rec.substring(27, 30).startsWith("CCN") && !proto_rec.substring(27, 30).startsWith("CTR") &&
                !proto_rec.substring(27, 30).startsWith("INP") && !proto_rec.substring(27, 30).startsWith("IVD")) {
            // CAP, CCN, CTR, INP and IVD count their total as "COMUNICAZIONI"; every other code
            // counts it as "DICHIARAZIONI".
            stringa = new StringBuffer().append(d3).append(allineaImporto(String.valueOf(n_dich_tot), 6)).append("\n").toString();
        }
        else {
            stringa = new StringBuffer().append(d3b).append(allineaImporto(String.valueOf(n_dich_tot), 6)).append("\n").toString();
        }
        buf.append(stringa);

        // The accepted and rejected rows print the trimmed raw fields, not the parsed integers.
        stringa = new StringBuffer().append(d5).append(allineaImporto(num_doc_acc, 6)).append("\n").toString();
        buf.append(stringa);
        stringa = new StringBuffer().append(d6).append(allineaImporto(num_doc_scart, 6)).append("\n").toString();
        buf.append(stringa);

        //---------- se modello 730 visualizza le dichiarazioni congiunte
        if (proto_rec.substring(27, 30).toUpperCase().equals("730")) {
            stringa = new StringBuffer().append(d7).append(allineaImporto(num_cong_dep, 6)).append("\n").toString();
            buf.append(stringa);
        }

        stringa = new StringBuffer().append("\nSono stati eseguiti i controlli previsti dalle specifiche tecniche per la\n").append("trasmissione telematica dei documenti.\n").toString();
        buf.append(stringa);
        stringa = new StringBuffer().append("\n~2COMUNICAZIONE DI AVVENUTO RICEVIMENTO PRODOTTA IL ").append(data_prod).append(versione_txt).append("~1").toString();
        buf.append(stringa);

        //==== NOTE TECNICHE
        stringa = buildTechnicalNotes(proto_rec);
        // The technical notes always close the receipt.
        buf.append(stringa);
        return buf.toString();

    }

    /**
     * Builds the reject receipt text for a full rejection.
     *
     * @param protoNRecord  the first record line of the file
     * @return the formatted reject receipt
     */
    private String buildRejectReceipt(String protoNRecord) {

        Integer aux = null;
        StringBuffer buf = new StringBuffer();

        //===== COSTANTI
        final String d1 = "~2INVIO PROTOCOLLO  N.~1 ";
        final String d2 = "~2DATA DI TRASMISSIONE~1 ";
        final String d8 = "~2MODELLO DI DICHIARAZIONE~1  ";
        final String d8b = "~2TIPO DI DOCUMENTO~1         ";

        //===== VARIABILI IN INGRESSO AL METODO
        String proto_rec = protoNRecord;

        //==== VARIABILI LOCALI
        String numprot = proto_rec.substring(0, 17);  //primi 17 caratteri
        String stringa = "";
        String data = "";
        String ora = "";

        //==== IMPOSTA PRIMI DATI info GENERICHE
        setTestataGenerale(proto_rec);

        //===== VISUALIZZA TITOLO
        stringa = buildHeaderTitle(proto_rec);
        buf.append(new StringBuffer().append(stringa).append("\n").toString());
        //========= MODELLO
        if (proto_rec.substring(27, 30).startsWith("DEF") || proto_rec.substring(27, 30).startsWith("DEP")) {
            stringa = new StringBuffer().append(getModello()).append("\n\n").toString();
            buf.append(stringa);
        }
        else if (proto_rec.substring(27, 30).startsWith("CAP") || proto_rec.substring(27, 30).startsWith("CCN") || proto_rec.substring(27, 30).startsWith("CTR") ||
                proto_rec.substring(27, 30).startsWith("INP") || proto_rec.substring(27, 30).startsWith("IVD")) {
            stringa = new StringBuffer().append(d8b).append(getModello()).append("\n\n").toString();
            buf.append(stringa);
        }
        else {
            stringa = new StringBuffer().append(d8).append(getModello()).append("\n\n").toString();
            buf.append(stringa);
        }

        //========= NUMERO PROTOCOLLO
        stringa = new StringBuffer().append(d1).append(numprot).append("\n\n").toString();
        buf.append(stringa);

        // Keeps the type code and year (offsets 27-32) in the fileCode field.
        fileCode = proto_rec.substring(27, 32);

        //--------- preparazione stringa data
        String gg = proto_rec.substring(44, 46);
        String mm = proto_rec.substring(42, 44);
        String aaaa = proto_rec.substring(38, 42);

        data = new StringBuffer().append(gg).append("/").append(mm).append("/").append(aaaa).toString();

        //------- preparazione stringa ora
        gg = proto_rec.substring(46, 48);
        mm = proto_rec.substring(48, 50);
        aaaa = proto_rec.substring(50, 52);
        ora = new StringBuffer().append(gg).append(":").append(mm).toString();

        stringa = new StringBuffer().append(d2).append(data).append("   ore ").append(ora).append("\n").toString();
        buf.append(stringa);

        //======= Motivo dello scarto ====
        String t1 = "\n~2Dai controlli eseguiti il file e' stato SCARTATO per il seguente motivo :";
        String tt1 = "";
        // A non-blank diagnostic at 653-759 is decoded with the decoder for the file type at
        // 27-32, and an empty decode result is replaced by fixed text. With no diagnostic, the
        // free text at 365-445 is shown with a full stop added.
        if (!proto_rec.substring(653, 759).trim().equals("")) {

            tt1 = decodeDiagnostic(proto_rec.substring(27, 32), proto_rec.substring(653, 759));
            if (tt1.trim().equals("")) {
                tt1 = "ERRORE NON DECODIFICATO.";
            }
            else {
                tt1 = new StringBuffer().append(tt1).append("").toString();
            }

            stringa = new StringBuffer().append(t1).append("\n").append(tt1).append("~1").toString();
        }
        else {
            tt1 = proto_rec.substring(365, 445).trim();
            stringa = new StringBuffer().append(t1).append("\n").append(tt1).append(".~1").toString();

        }
        buf.append(stringa);
        //=======================

        //preparazione data produzione
        gg = proto_rec.substring(58, 60);
        mm = proto_rec.substring(56, 58);
        aaaa = proto_rec.substring(52, 56);
        String data_prod = new StringBuffer().append(gg).append("/").append(mm).append("/").append(aaaa).toString();
        String versione_r = proto_rec.substring(460, 462);
        String versione_txt = "";

        //----- se versione "" la stringa remane vuota
        if (!versione_r.trim().equals("")) {
            versione_txt = new StringBuffer().append("   versione n. ").append(versione_r.trim()).toString();
        }
        // Unlike the protocol receipt, the production date here gets its own labelled line.
        String data_prod2 = new StringBuffer().append("\n\n~2DATA DI PRODUZIONE DELLA RICEVUTA~1       ").append(data_prod).append(versione_txt).toString();
        buf.append(data_prod2);

        //==== NOTE TECNICHE
        stringa = buildTechnicalNotes(proto_rec);
        // A trailing newline follows the notes.
        buf.append(new StringBuffer().append(stringa).append("\n").toString());
        return buf.toString();
    }

    /**
     * Returns the number of rejected documents in the file.
     *
     * @param protoRec  the record line to parse
     * @return the count of rejected documents as an Integer
     */
    public Integer getDocNOK(String protoRec) {

        Integer doc_nok = new Integer(0);
        // The raw, untrimmed field is kept in rejectedCount for writeReport. The same field is
        // then parsed untrimmed, so it must be all digits ("000012" gives 12). Otherwise
        // NumberFormatException is thrown after the field has been stored.
        rejectedCount = protoRec.substring(347, 353);
        return Integer.valueOf(protoRec.substring(347, 353));
    }

    /**
     * Returns the number of accepted documents in the file.
     *
     * @param protoRec  the record line to parse
     * @return the count of accepted documents as an Integer
     */
    public Integer getDocOK(String protoRec) {
        Integer doc_ok = new Integer(0);
        // The raw field is kept in acceptedCount and parsed untrimmed, so it must be all digits.
        // The doc_ok local is not used in the result.
        acceptedCount = protoRec.substring(341, 347);
        return Integer.valueOf(protoRec.substring(341, 347));
    }

    /**
     * Returns the header text for the specified request type.
     *
     * @param tipo_rich  the request type string
     * @return a Vector containing the header lines
     */
    public Vector getHeader(String tipo_rich) {

        String intestazione = "";
        Vector vet = new Vector();

        try {

            // The shared vector is emptied first. RR matches all three tests, so its lines come in
            // this order: the "segue" title, the sub-header lines from getSubHeader, then the
            // listing column heading. RF, RI and RE each match one test, and any other type
            // returns an empty vector.
            headerLines.removeAllElements();

            // Controlla il tipo di reportistica da produrre e setta i valori
            if ((tipo_rich.equals("RF") || tipo_rich.equals("RR"))) {
                intestazione = "\n                       ~2ELENCO DEI DOCUMENTI SCARTATI (segue)~1\n";
                headerLines.addElement(intestazione);
            }
            if ((tipo_rich.equals("RI") || tipo_rich.equals("RR"))) {
                vet = getSubHeader();
                for (int i = 0; i < vet.size(); i++) {
                    headerLines.addElement(vet.elementAt(i));
                }
            }
            if ((tipo_rich.equals("RE") || tipo_rich.equals("RR"))) {
                intestazione = "\n                 ~2ELENCO DEI DOCUMENTI ACQUISITI E/O SCARTATI~1\n\n";
                intestazione = new StringBuffer().append(intestazione).append("~2Esito    Protocollo   Codice fiscale           Denominazione~1\n").toString();
                intestazione = new StringBuffer().append(intestazione).append("          ~2documenti~1").toString();
                headerLines.addElement(intestazione);
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }

        return headerLines;
    }

    /**
     * Returns the page counts for the specified sections.
     *
     * @param tipo_rich  the request type string
     * @return a Vector containing the page numbers
     */
    public Vector getPagine(String tipo_rich) {
        try {

            // Entries are added in the same order as the getHeader blocks. RF and RE each add one
            // 2, RI adds two, and RR adds four.
            pageCounts.removeAllElements();

            // Controlla il tipo di pagine da settare e setta i valori

            if ((tipo_rich.equals("RF") || tipo_rich.equals("RR"))) {
                pageCounts.addElement(new Integer(2));
            }
            if ((tipo_rich.equals("RI") || tipo_rich.equals("RR"))) {
                pageCounts.addElement(new Integer(2));
                pageCounts.addElement(new Integer(2));
            }
            if ((tipo_rich.equals("RE") || tipo_rich.equals("RR"))) {
                pageCounts.addElement(new Integer(2));
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }

        return pageCounts;
    }

    /**
     * Returns the print header data vector.
     *
     * @return the general header vector
     */
    public Vector getPrintHeader() {
        // Returns the header data that the most recent setTestataGenerale call prepared.
        return getTestataGenerale();
    }

    /**
     * Returns whether line printing is enabled.
     *
     * @return true if lines should be printed
     */
    public boolean getPrintLine() {
        return printLine;
    }

    /**
     * Returns whether page printing is enabled.
     *
     * @return true if pages should be printed
     */
    public boolean getPrintPage() {
        return printPage;
    }

    /**
     * Builds the technical notes section of a receipt.
     *
     * @param protoLine  the first record line of the file
     * @return the formatted technical notes text
     */
    private String buildTechnicalNotes(String protoLine) {
        Integer aux = null;
        StringBuffer buf = new StringBuffer();
        String stringa = "";

        //=====
        String proto_rec = protoLine;
        // Transmitter codice fiscale at 63-79 and name at 82-142; delegate codice fiscale at
        // 145-161 and name at 164-224; a three-character code at 142-145.
        String codfisc_trasm = proto_rec.substring(63, 79); //16
        String cognome_trasm = proto_rec.substring(82, 142); //60
        String labelText = "";
        String codfisc_txt = "";
        String codfisc_delegato = proto_rec.substring(145, 161);
        String cognome_delegato = proto_rec.substring(164, 224);
        String codfisc_recapito = "";
        String codfisc = proto_rec.substring(142, 145);

        // The "Invio effettuato da" block is printed when the code at 142-145 is F30 or a delegate
        // codice fiscale is present.
        if (codfisc.equals("F30") || !codfisc_delegato.trim().equals("")) {
            codfisc_txt = "Invio effettuato da : ";
        }

        if (!proto_rec.substring(145, 161).trim().equals("") && !proto_rec.substring(145, 161).trim().equals(codfisc_trasm.trim())) {
            codfisc_recapito = proto_rec.substring(145, 161).trim();
        }

        //--- stampo prima stringa di attestazione e note tecniche
        final String d6b = "\n\n---------------------------------------------------------------------------------------";

        buf.append(new StringBuffer().append(d6b).append("\n").toString());
        //note tecniche ...
        stringa = "                                   ~2NOTE TECNICHE~1\n\n";
        buf.append(stringa);

        buf.append("Attestazione ai sensi dell'art.9, comma 3, del decreto dirigenziale del 31/7/1998\ne successive modificazioni.\n\n");

        // Same name rule as elsewhere: with a 16-character codice fiscale, the first 24 characters
        // and the rest are joined with one space; otherwise the trimmed text is a company name.
        if (!cognome_trasm.equals("")) {
            if (codfisc_trasm.trim().length() == 16) {
                labelText = "  cognome e nome : ";
                cognome_trasm = new StringBuffer().append(cognome_trasm.substring(0, 24).trim()).append(" ").append(cognome_trasm.substring(24).trim()).toString();
            }
            else {
                labelText = "  denominazione  : ";
                cognome_trasm = cognome_trasm.trim();
            }
            cognome_trasm = stripQuotes(cognome_trasm);
        }
        //NUMERO FORNITURA E TOTALE FORNITURE
        String num_fornitura = proto_rec.substring(445, 453);
        String stringa2 = "";
        String stringa3 = "";
        Integer n_Fornitura = null;
        Integer n_Forniture_Tot = null;
        // The supply field at 445-453 holds this supply number in its first four digits and the
        // total in its last four. Blank, all-zero and "00010001" (supply 1 of 1) print nothing.
        // "00020003" prints "fornitura n. 2 delle 3".
        if (num_fornitura.trim().equals("") || num_fornitura.trim().equals("00000000") || num_fornitura.trim().equals("00010001")) {
            ;
        }
        else {
            stringa2 = num_fornitura.substring(0, 4);
            stringa3 = num_fornitura.substring(4, 8);
            n_Fornitura = Integer.valueOf(stringa2);
            n_Forniture_Tot = Integer.valueOf(stringa3);
            buf.append(new StringBuffer().append("Il file e' relativo alla fornitura n. ").append(n_Fornitura.intValue()).append(" delle ").append(n_Forniture_Tot.intValue()).append(" totali dichiarate.\n\n").toString());
        }
        buf.append(new StringBuffer().append("Responsabile della trasmissione:\n   ").append(labelText).append(cognome_trasm).append("\n").toString());
        buf.append(new StringBuffer().append("     codice fiscale : ").append(codfisc_trasm).toString());
        buf.append("\n\n");
        //se codfisc delegato presente prepara i dati del delegato
        if (!codfisc_delegato.trim().equals("")) {
            if (codfisc_delegato.trim().length() == 16) {
                labelText = "  cognome e nome : ";
                cognome_delegato = new StringBuffer().append(cognome_delegato.substring(0, 24).trim()).append(" ").append(cognome_delegato.substring(24).trim()).toString();
            }
            else {
                labelText = "  denominazione  : ";
                cognome_delegato = cognome_delegato.trim();
            }
            cognome_delegato = stripQuotes(cognome_delegato);
        }
        if (!codfisc_txt.equals("")) {
            buf.append(new StringBuffer().append(codfisc_txt).append("\n   ").append(labelText).append(cognome_delegato).append("\n").toString());
            buf.append(new StringBuffer().append("     codice fiscale : ").append(codfisc_delegato).toString());
            buf.append("\n\n");
        }
        //=== nome e identificativo del file
        String str1 = proto_rec.substring(523, 573).trim();
        String str2 = proto_rec.substring(232, 332).trim();
        String t1 = "";
        if (!str1.equals("")) {
            buf.append(new StringBuffer().append("Nome del file: ").append(str1).append("\n").toString());
        }
        if (str2.trim().length() > 80) {
            str2 = wrapLine(str2.trim());
        }
        else {
            str2 = str2.trim();
        }
        if (!str2.trim().equals("")) {
            // An identifier longer than 30 characters, including any already wrapped, starts on
            // its own line after the label.
            if (str2.trim().length() > 30) {
                buf.append(new StringBuffer().append("\nIdentificativo del file attribuito dall'utente: \n ").append(str2).append("\n").toString());
            }
            else {
                buf.append(new StringBuffer().append("\nIdentificativo del file attribuito dall'utente: ").append(str2).append("\n").toString());
            }
        }
        // The closing rule matches the opening one, framing the notes.
        buf.append(d6b);
        return buf.toString();
    }

    /**
     * Builds the header title for a receipt section.
     *
     * @param protoLine  the first record line of the file
     * @return the formatted header title text
     */
    private String buildHeaderTitle(String protoLine) {

        String stringa = "";
        String dati_testata_generale = "";
        final String d1a = "\n\n              ~2SERVIZIO TELEMATICO DI PRESENTAZIONE DELLE DICHIARAZIONI~1";
        final String d1b = "\n\n     ~2COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)~1\n";
        final String d1b_bis = "\n\n                     ~2TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE~1\n             ~2NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE~1\n";

        stringa = protoLine;
        // A "1" at offset 467 replaces the receipt title with the experimental-transmission
        // banner; any other value keeps the standard title.
        if (stringa.substring(467, 468).equals("1")) {
            dati_testata_generale = new StringBuffer().append(d1a).append(d1b_bis).toString();
        }
        else {
            dati_testata_generale = new StringBuffer().append(d1a).append(d1b).toString();
        }

        return dati_testata_generale;
    }

    /**
     * Reads receipt options from the configuration file.
     *
     * @return the option string (e.g., "1", "2", "3", or empty)
     */
    private String readOptions() {

        String option = "";
        // The relative name is resolved against the working directory. A missing file leaves the
        // option empty, which writeCombined treats like "3".
        String filename = "options.cfg";
        RandomAccessFile raf = null;
        if (new File(filename).exists()) {
            try {
                raf = new RandomAccessFile(filename, "r");
                String linea = null;
                while ((linea = raf.readLine()) != null) {
                    // Every line containing "OP_RIC:" overwrites the option, so the last one wins.
                    // The value is the text after the first space, trimmed and without CR or LF:
                    // "OP_RIC: 2" gives "2". A line with no space yields the whole line, since
                    // indexOf returns -1.
                    if (linea.indexOf("OP_RIC:") != -1) {
                        option = linea.substring(linea.indexOf(" ") + 1);
                        option = stripNewlines(option);
                    }
                }
                raf.close();
            }
            catch (IOException io) {
            }
        }
        return option;
    }

    /**
     * Decodes a diagnostic code into a readable error message.
     *
     * @param fileType  the file type code
     * @param codDiag   the diagnostic code to decode
     * @return the decoded diagnostic message
     */
    private String decodeDiagnostic(String fileType, String codDiag) {

        // Sets the same static BaseTelem value that buildRecordDetail sets, before the decoder is
        // used.
        BaseTelem.currentSystem = 4;

        String result = "";
        try {

            // One decoder per file type; the last one obtained stays in the decoder field.
            decoder = DiaDecoder.getInstance(fileType);

            result = decoder.decodificaDiagnostico(codDiag);
            result = result.trim();
        }

        catch (IOException io) {
            // Any failure leaves result empty, and buildRejectReceipt then prints its fixed "not
            // decoded" text.
            io.printStackTrace();
        }

        catch (Exception e) {
            System.out.println("Exception : " + e.getMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Writes the full report output file.
     *
     * @return 0 on success, 1 if the input file is missing, 2 on read error
     * @throws IOException if an IO error occurs
     */
    private int writeReport() throws IOException {

        String resp_doc = "";

        //===================
        BufferedReader br = null;
        int status = 0;

        String stringa = "";
        String proto_rec = "";
        String fineScrittura = "no";

        File f1 = new File(inputPath);
        StringBuffer TestoRicevuta = new StringBuffer(50000);

        // For RR the writer was already opened by writeCombined, and this method writes into it as
        // the last section.
        if (!requestType.equals("RR")) {
            writer = new BufferedWriter(new FileWriter(outputPath));
        }

        try {
            br = new BufferedReader(new FileReader(inputPath));
        }
        catch (FileNotFoundException e) {
            // A missing input file gives status 1, which writeReportSafe passes on.
            status = 1;
            if (br != null) br.close();
            writer.close();
            return status;
        }

        try {
            stringa = br.readLine();
            while (stringa != null) {

                //controlla lunghezza
                if (stringa.length() < 2) {
                    System.out.println("lunghezza errata");
                    br.close();
                    writer.close();
                    return status;
                }

                // A Z record ends the listing at once. Reader and writer are closed for every
                // request type, including RR, where the listing is the last section.
                if (stringa.substring(17, 18).equals("Z")) {
                    fineScrittura = "si";
                }
                if (fineScrittura.equals("si")) {
                    br.close();
                    writer.close();
                    return status;
                }

                // Each P header starts a listing block; its first 17 characters are the protocol
                // number.
                if (stringa.substring(17, 18).equals("P")) {
                    proto_rec = stringa.substring(0, 17);
                    String prog = "";
                    String tipoDoc = "";
                    try {
                        // parseCounter only checks that the two-character year at 30-32 is
                        // numeric; its result is discarded. If the check fails,
                        // NumberFormatException skips all descriptions and the raw code and year
                        // at 27-32 are shown. Otherwise known codes get a description built with
                        // "20" plus the year: UNI with "08" gives "Unico/2008 Persone fisiche".
                        // Unknown codes stay "code/yy".
                        parseCounter(stringa.substring(30, 32).trim());
                        tipoDoc = new StringBuffer().append(stringa.substring(27, 30)).append("/").append(stringa.substring(30, 32)).toString();

                        if (stringa.substring(27, 30).toUpperCase().equals("AS1")) {
                            tipoDoc = "Dichiarazione sostitutiva ai sensi dell'art.1, comma 1223, Legge n.296 del 27/12/2006";
                        }
                        else if (stringa.substring(27, 30).toUpperCase().equals("UNI")) {
                            tipoDoc = new StringBuffer().append("Unico/20").append(stringa.substring(30, 32)).append(" Persone fisiche").toString();
                        }
                        else if (stringa.substring(27, 30).toUpperCase().equals("U50")) {
                            tipoDoc = new StringBuffer().append("Unico/20").append(stringa.substring(30, 32)).append(" Societa' di persone ed\nequiparate").toString();
                        }
                        else if (stringa.substring(27, 30).toUpperCase().equals("U60")) {
                            tipoDoc = new StringBuffer().append("Unico/20").append(stringa.substring(30, 32)).append(" Societa' di capitali enti\ncommerciali ed equiparati").toString();
                        }
                        else if (stringa.substring(27, 30).toUpperCase().equals("U61")) {
                            tipoDoc = new StringBuffer().append("Unico/20").append(stringa.substring(30, 32)).append(" Enti non commerciali ed\nequiparati").toString();
                        }
                        else if (stringa.substring(27, 30).toUpperCase().equals("77S")) {
                            tipoDoc = new StringBuffer().append("770/20").append(stringa.substring(30, 32)).append(" Semplificato").toString();
                        }
                        else if (stringa.substring(27, 30).toUpperCase().equals("770")) {
                            tipoDoc = new StringBuffer().append("770/20").append(stringa.substring(30, 32)).append(" Ordinario").toString();
                        }
                        else if (stringa.substring(27, 30).toUpperCase().startsWith("SC")) {
                            tipoDoc = "Scelte della destinazione dell'8 e del 5 per mille 2008";
                        }
                        else if (stringa.substring(27, 30).toUpperCase().startsWith("IVC")) {
                            tipoDoc = "Comunicazione annuale dati IVA";
                        }
                        else if (stringa.substring(27, 30).toUpperCase().startsWith("CCN")) {
                            tipoDoc = "Comunicazione del regime di tassazione\n                      del consolidato nazionale";
                        }
                        else if (stringa.substring(27, 30).toUpperCase().startsWith("CTR")) {
                            tipoDoc = "Comunicazione del regime di tassazione per\n    trasparenza delle Societa' di capitali";
                        }
                        else if (stringa.substring(27, 30).toUpperCase().startsWith("INP")) {
                            tipoDoc = "Comunicazione dati INPDAP 2008";
                        }
                        else if (stringa.substring(27, 30).toUpperCase().startsWith("IVD")) {
                            tipoDoc = "Comunicazione dei dati contenuti nelle dichiarazioni di\n                         intento ricevute";
                        }
                    }
                    catch (NumberFormatException e) {
                        tipoDoc = stringa.substring(27, 32);
                    }

                    String num_prot_anno = stringa.substring(38, 42);
                    String num_prot_mese = stringa.substring(42, 44);
                    String num_prot_giorno = stringa.substring(44, 46);
                    String data = new StringBuffer().append(num_prot_giorno).append("/").append(num_prot_mese).append("/").append(num_prot_anno).toString();
                    String nome_file = stringa.substring(232, 332);
                    Integer dich_acc_inp = Integer.valueOf(stringa.substring(341, 347));

                    //==== IMPOSTA PRIMI DATI info GENERICHE
                    setTestataGenerale(stringa);

                    // In RR output the "@&" marker separates the listing from the sections written
                    // before it.
                    if (requestType.equals("RR")) {
                        writeEndMarker();
                    }
                    String str2 = stringa.substring(523, 573).trim();
                    String tit = "";

                    // RE and RR list accepted and rejected documents, RE1 only accepted ones and
                    // RE2 only rejected ones; other types write an empty title.
                    if (requestType.equals("RE") || requestType.equals("RR")) {
                        tit = "\n                 ~2ELENCO DEI DOCUMENTI ACQUISITI E/O SCARTATI~1\n\n";
                    }
                    if (requestType.equals("RE1")) {
                        tit = "\n                        ~2ELENCO DEI DOCUMENTI ACQUISITI~1\n\n";
                    }
                    if (requestType.equals("RE2")) {
                        tit = "\n                        ~2ELENCO DEI DOCUMENTI SCARTATI~1\n\n";
                    }
                    writer.write(tit);
                    tit = "~2PROTOCOLLO DI RICEZIONE : ~1" + proto_rec;
                    writer.write(tit + "\n");
                    String nomef = "~2NOME DEL FILE       : ~1" + str2;
                    writer.write(nomef + "\n");
                    tit = "~2TIPO DI DOCUMENTO   : ~1" + tipoDoc;
                    writer.write(tit + "\n");

                    // These two calls fill acceptedCount and rejectedCount, which the next lines
                    // print, so they must come first.
                    getDocOK(stringa);
                    getDocNOK(stringa);
                    String completa = "~2DOCUMENTI ACQUISITI : ~1" + allineaImporto(acceptedCount.trim(), 6);
                    writer.write(completa + "\n");
                    completa = "~2DOCUMENTI SCARTATI  : ~1" + allineaImporto(rejectedCount.trim(), 6);
                    writer.write(completa + "\n" + "\n");

                    String str = "";
                    String str3 = "";
                    // INP files get three codice fiscale columns instead of the codice fiscale and
                    // name columns.
                    if (stringa.substring(27, 30).toUpperCase().startsWith("INP")) {
                        str3 = "~2Esito    Protocollo   C.F Amministrazione   C.F. Amministrazione   C.F. Sede di";
                        writer.write(new StringBuffer().append(str3).append("\n").toString());
                        str3 = "          ~2documenti   o  Ente dichiarante   o  Ente appartenenza     servizio~1";
                    }
                    else {
                        str3 = "~2Esito    Protocollo   Codice fiscale           Denominazione~1";
                        writer.write(new StringBuffer().append(str3).append("\n").toString());
                        str3 = "          ~2documenti~1";
                    }
                    writer.write(new StringBuffer().append(str3).append("\n").toString());

                }

                // A row is listed for R records in RE, RE1 and RR, and for Q records in RE, RE2
                // and RR. P, Z and any other lines are never listed.
                int fl_conv = 0;
                if (stringa.substring(17, 18).equals("R") && requestType.equals("RE1")) {
                    fl_conv = 1;
                }
                if (stringa.substring(17, 18).equals("R") && requestType.equals("RE")) {
                    fl_conv = 1;
                }

                if (stringa.substring(17, 18).equals("Q") && requestType.equals("RE2")) {
                    fl_conv = 1;
                }
                if (stringa.substring(17, 18).equals("Q") && requestType.equals("RE")) {
                    fl_conv = 1;
                }

                if (stringa.substring(17, 18).equals("R") && requestType.equals("RR")) {
                    fl_conv = 1;
                }
                if (stringa.substring(17, 18).equals("Q") && requestType.equals("RR")) {
                    fl_conv = 1;
                }

                if (fl_conv == 1) {
                    // Rejected rows show the " ---- " placeholder; accepted rows show the
                    // six-character document protocol at 32-38.
                    String esito = " ---- ";
                    String stringa1 = "scartato ";
                    if (stringa.substring(17, 18).equals("R")) {
                        stringa1 = "acquisito";
                    }

                    //protocollo del documento acquisito
                    if (stringa.substring(17, 18).equals("R")) {
                        esito = stringa.substring(32, 38);
                    }

                    String codfisc = stringa.substring(38, 54);
                    String fullName = "";
                    String stringa2 = stringa.substring(77, 137);
                    // The name follows the same 24-character split rule when the codice fiscale
                    // has 16 characters.
                    if (codfisc.trim().length() == 16) {
                        stringa2 = new StringBuffer().append(stringa2.substring(0, 24).trim()).append(" ").append(stringa2.substring(24).trim()).toString();
                    }
                    else {
                        stringa2 = stringa2.trim();
                    }
                    fullName = stripQuotes(stringa2);
                    //---vettore contiene fullName a lunghezza controllata
                    Vector vec1 = new Vector();
                    vec1.removeAllElements();
                    // Names over 45 characters are split by splitWords. The second part goes on a
                    // continuation line indented by 40 spaces.
                    if (fullName.length() > 45) {
                        vec1 = splitWords(fullName, 45);
                    }
                    else {
                        vec1.addElement(fullName);
                    }

                    // Each of the three INP codes (38-54, 392-403, 463-474) prints "---" when
                    // blank or "0".
                    if (stringa.substring(27, 30).toUpperCase().startsWith("INP")) {
                        String codfisc_amm = "     ---   ";
                        String codfisc_dich = "     ---   ";
                        String codfisc_ente_app = "     ---   ";

                        if (!stringa.substring(38, 54).trim().equals("") && !stringa.substring(38, 54).trim().equals("0")) {
                            codfisc_amm = stringa.substring(38, 54).trim();
                        }
                        if (!stringa.substring(392, 403).trim().equals("") && !stringa.substring(392, 403).trim().equals("0")) {
                            codfisc_dich = stringa.substring(392, 403).trim();
                        }
                        if (!stringa.substring(463, 474).trim().equals("") && !stringa.substring(463, 474).trim().equals("0")) {
                            codfisc_ente_app = stringa.substring(463, 474).trim();
                        }

                        // stringa now holds the output row; the readLine at the end of the loop
                        // replaces it before any offsets are read again.
                        stringa = new StringBuffer().append(stringa1).append("  ").append(esito).append("         ").append(codfisc_amm).append("           ").append(codfisc_dich).append("         ").append(codfisc_ente_app).toString();
                        writer.write(new StringBuffer().append(stringa).append("\n").toString());
                    }
                    else {
                        stringa = new StringBuffer().append(stringa1).append("  ").append(esito).append("     ").append(codfisc).append("  ").append(vec1.elementAt(0)).toString();
                        writer.write(new StringBuffer().append(stringa).append("\n").toString());
                        if (vec1.size() > 1) {
                            stringa = new StringBuffer().append("                                        ").append(vec1.elementAt(1)).toString();
                            writer.write(new StringBuffer().append(stringa).append("\n").toString());
                        }
                    }
                }
                stringa = br.readLine();
            }
            // Standalone request types close the writer here. For RR it stays open at end of file
            // and writeCombined closes it.
            br.close();
            if (!requestType.equals("RR")) {
                writer.close();
            }
        } catch (IOException e) {
            // A read or write error gives status 2 after closing both streams.
            e.printStackTrace();
            status = 2;
            br.close();
            writer.close();
            return status;
        }

        return status;
    }

    /**
     * Reads the first record of the input file to determine the file type.<br>
     * Returns 1 if the file is missing or its first record is neither P nor Z;
     * 2 if there is an error during file access; otherwise the result of the
     * version check.
     *
     * @param nomeFile  the input file name
     * @return status code (0 = success, 1 = unrecognized record, 2 = IO error)
     */
    public int leggiPrimoRecord(String nomeFile) {

        String riga = "";
        int maxLun = 0;
        BufferedReader br = null;
        int status = 0;

        try {
            br = new BufferedReader(new FileReader(nomeFile));
        }
        catch (FileNotFoundException e) {
            status = 1;
            return status;
        }

        try {
            // Only the first line is read. An empty file, or a type letter other than P or Z,
            // gives 1. A non-empty first line must be at least 18 characters long for the offset
            // 17 test.
            riga = br.readLine(); //legge solo prima riga;

            //controlla se riga ok
            if (riga == null || !(riga.substring(17, 18).equals("P") || riga.substring(17, 18).equals("Z"))) {
                status = 1;
                br.close();
                return status;
            }
            // Otherwise the inherited version check supplies the status, and only 0 lets
            // scriviFile go on.
            status = controllaVersione(riga);
            br.close();

        }

        catch (IOException e) {
            e.printStackTrace();
            status = 2;
        }
        finally {
            try {
                // Closing again here is harmless, since closing an already closed BufferedReader
                // has no effect.
                br.close();
            }
            catch (IOException e) {
            }
        }
        return status;
    }

    /**
     * Attempts to write the report, catching IO exceptions silently.
     *
     * @return the status code from writeReport, or 1 on IO error
     */
    private int writeReportSafe() {
        int status = 0;
        try {
            // An IOException thrown out of writeReport maps to 1, the same code as a missing input
            // file.
            status = writeReport();
        }
        catch (IOException e) {
            status = 1;
        }
        return status;
    }

    /**
     * Writes the receipt file for the given request type from input to output.
     *
     * @param tipoRich   the request type (e.g., "RE", "RF", "RR")
     * @param nomeInput  the input file path
     * @param nomeOutput the output file path
     * @return 0 on success, 1 on unrecognized record type, 2 on IO error
     */
    public int scriviFile(String tipoRich, String nomeInput, String nomeOutput) {
        int status = 0;
        requestType = tipoRich;
        inputPath = nomeInput;
        outputPath = nomeOutput;
        // Fresh counters per call, so the error summary covers only this input file.
        counters = new ContatoriRicevute();
        // No output is attempted unless the first record passes this check.
        status = leggiPrimoRecord(inputPath);

        //======= tipo ricevuta espressa
        if (status == 0) {
            // startsWith covers RE, RE1 and RE2; RR does not match it. Any unrecognised request
            // type returns 0 without writing anything.
            if (tipoRich.startsWith("RE")) {
                status = writeReportSafe();
            }

            //======= tipo ricevuta INDIVIDUALE CON RF (SCARTI)
            if (tipoRich.equals("RF")) {
                status = writeRejectFile();
            }
            //======= tipo ricevuta INDIVIDUALE CON RE + RF
            if (tipoRich.equals("RR")) {
                status = writeCombined();
            }
        }
        return status;
    }

    /**
     * Writes the "@&" separator marker line.
     */
    private void writeEndMarker() {
        try {
            // Write errors on the marker are ignored.
            writer.write("@&\n");
        }
        catch (IOException e) {
        }
    }

    /**
     * Writes the reject (scartati) receipt file to the output.
     * Handles both accepted (P-type) and fully-rejected files.
     *
     * @return 0 on success, 1 on IO error, 2 on unexpected error
     */
    private int writeRejectFile() {

        int status = 0;
        BufferedReader br = null;

        try {
            //======== apre-legge file input
            br = new BufferedReader(new FileReader(inputPath));

            String ricevPositiva = "";
            String ricevNegativa = "";
            String ricevOut = "";
            StringBuffer buf = new StringBuffer();

            // Variabili
            String stringa = br.readLine();

            int n = stringa.length();
            lineCount = 0;
            recordCount = 0;

            //==== IMPOSTA PRIMI DATI info GENERICHE
            setTestataGenerale(stringa);

            //======================= Produce ricevuta positiva
            if (stringa.substring(17, 18).equals("P")) {
                ricevPositiva = buildProtocolReceipt(stringa);
            }
            else {
                ricevPositiva = buildRejectReceipt(stringa);
            }

            //======================= Totale documenti scartati
            int totScartati = Integer.valueOf(stringa.substring(347, 353)).intValue();

            //============= NOME FILE ===========
            String nomeFile = stringa.substring(523, 573).trim();
            String ricevNegativa2 = "";

            //========== CERCA RECORDS Q DEI DOCUMENTI SCARTATI ==============
            if (totScartati > 0) {
                // Details are collected only for P-first files with rejects. The scan starts again
                // from the header already read, which is skipped because it is not Q. Character
                // code 81 is 'Q', and only lines longer than two characters are examined.
                if (stringa.substring(17, 18).equals("P")) {
                    lineCount += 5;
                    while (stringa != null) {
                        if (stringa.length() > 2) {
                            char tf = stringa.substring(17, 18).charAt(0);
                            if (tf == 81) {
                                ricevNegativa = buildRecordDetail(stringa);
                                buf.append(ricevNegativa);
                            }
                        }
                        stringa = br.readLine();
                    }
                    ricevNegativa2 = buf.toString();
                }
            }

            //STAMPA I RISULTATI DI QUESTO FILE
            try {
                br.close();
            }
            catch (IOException e) {
                status = 1;
                return status;
            }

            // For RR the writer opened by writeCombined is reused, so the receipt is the first
            // section of the combined file.
            if (!requestType.equals("RR")) {
                writer = new BufferedWriter(new FileWriter(outputPath));
            }

            //======= Impagina ricevuta positiva ed elenco scartati -----------------------------
            ricevOut = "";
            String tit = "";

            if (headerSuppressed == false) {
                tit = new StringBuffer().append("\n\n             ~2ELENCO DEI DOCUMENTI SCARTATI DEL FILE: ").append(nomeFile).append("~1\n").toString();
            }
            else {
                tit = "\n\n";
            }
            // The title and rejected list are added only when at least one Q record produced
            // details.
            if (!ricevNegativa2.equals("")) {
                ricevOut = new StringBuffer().append(ricevPositiva).append(tit).append(ricevNegativa2).toString();
            }
            else {
                ricevOut = ricevPositiva;
            }

            writer.write(ricevOut);
            // Writes a single newline character (code 10) after the receipt.
            writer.write(10);
            if (!requestType.equals("RR")) {
                writer.close();
            }

        } catch (Throwable t) {
            // Any failure, unchecked ones included, ends here. If closing the reader fails, 1 is
            // returned and the output is kept. Otherwise the writer is closed and the file at
            // outputPath is deleted, which for RR is the whole combined file, and the result is 2.
            t.printStackTrace();
            try {
                br.close();
            }
            catch (IOException e) {
                status = 1;
                return status;
            }
            try {
                writer.close();
                // On any failure the partial output file is deleted. Errors while closing or
                // deleting are ignored, and the result is 2.
                File f = new File(outputPath);
                f.delete();
            }
            catch (Throwable t1) {
            }
            status = 2;
        }
        return status;
    }

    /**
     * Writes the receipt list (elenco ricevute) to the output file.
     *
     * @return 0 on success, 1 if the input file is missing, 2 on read error
     * @throws IOException if an IO error occurs
     */
    private int writeReceiptList() throws IOException {
        int status = 0;
        String proto_rec = "";
        String fineScrittura = "no";

        File f1 = new File(inputPath);
        StringBuffer TestoRicevuta = new StringBuffer(50000);
        //new instanziazione della classe che fornisce il testo della ricevuta
        Ricevuta08 ricevuta = new TestoSingolaRicevuta08();
        BufferedReader br = null;

        String stringa = "";
        String riga = "";
        boolean primoReceipt = true;

        try {
            br = new BufferedReader(new FileReader(inputPath));
        }
        catch (FileNotFoundException e) {
            status = 1;
            if (br != null) br.close();
            writer.close();
            return status;
        }

        try {
            stringa = br.readLine();

            //legge tutte le righe del file
            while (stringa != null) {

                //controlla lunghezza
                if (stringa.length() < 2) {
                    System.out.println("lunghezza errata");
                    br.close();

                    return status;
                }

                // The list stops at a Z record or at a type code starting with SC, so SC files get
                // no per-document receipts.
                if (stringa.substring(17, 18).equals("Z")) {
                    fineScrittura = "si";
                }
                if (stringa.substring(27, 30).startsWith("SC")) {
                    fineScrittura = "si";
                }

                if (fineScrittura.equals("si")) {
                    break;
                }

                //controllo riga
                if (stringa.substring(17, 18).equals("P")) {
                    // The latest P header is kept and passed with each following R or Q record to
                    // the generator.
                    proto_rec = stringa;
                    //==== IMPOSTA PRIMI DATI info GENERICHE
                    setTestataGenerale(stringa);
                }

                //genera stampa
                if (stringa.substring(17, 18).equals("R") || stringa.substring(17, 18).equals("Q")) {
                    // Texts are generated only for RR. This method is reached only through
                    // writeCombined, which sets RR.
                    if (requestType.equals("RR")) {
                        ricevuta.setVOpzioni(optionFlags);
                    }
                    if (requestType.equals("RR")) {
                        // The counters object goes to every getTesto call, and errorSummary later
                        // reads it.
                        riga = ricevuta.getTesto(proto_rec, stringa, counters, new Integer(3));
                    }
                    // The first receipt is preceded by the "@&" marker, and each later one by a
                    // form feed so it starts a new page.
                    if (primoReceipt) {
                        if (requestType.equals("RR")) {
                            writeEndMarker();
                        }
                        writer.write(riga);
                        primoReceipt = false;
                    }
                    else {
                        writer.write('\f' + riga);
                    }
                }

                stringa = br.readLine();
            }
            // The failure summary gets its own page only when at least one receipt failed; a
            // newline always ends the section.
            String errorSummary = errorSummary();
            if (!errorSummary.equals("")) {
                writer.write('\f' + errorSummary);
            }
            writer.write(10);
            br.close();

        } catch (IOException e) {
            e.printStackTrace();
            // An IO error closes both streams and returns 2, which stops writeCombined before the
            // listing.
            status = 2;
            br.close();
            writer.close();

        }

        return status;
    }

    /**
     * Writes the combined output file (reject report + receipt list + protocol receipt).
     *
     * @return 0 on success, 1 or 2 on error
     */
    private int writeCombined() {

        int status = 0;

        // The option becomes two flags: "1" gives true, false; "2" gives false, true; "3" or no
        // option gives true, true. Any other value leaves the vector empty.
        String option = readOptions();
        optionFlags.removeAllElements(); // remove old values
        if (option.equals("1")) {
            optionFlags.addElement(new Boolean(true));
            optionFlags.addElement(new Boolean(false));
        }
        if (option.equals("2")) {
            optionFlags.addElement(new Boolean(false));
            optionFlags.addElement(new Boolean(true));
        }
        if (option.equals("3")) {
            optionFlags.addElement(new Boolean(true));
            optionFlags.addElement(new Boolean(true));
        }
        if (option.equals("")) {
            optionFlags.addElement(new Boolean(true));
            optionFlags.addElement(new Boolean(true));
        }

        try {

            // One writer serves all three sections; each section sees RR and neither reopens nor
            // replaces it.
            writer = new BufferedWriter(new FileWriter(outputPath));

            // The sections are written in order: receipt with rejected details, per-document
            // receipts, document listing. The first non-zero status is returned at once.
            if ((status = writeRejectFile()) != 0) {
                return status;
            }
            if ((status = writeReceiptList()) != 0) {
                return status;
            }
            status = writeReportSafe();
            // Closing here covers the end-of-file path, where writeReport leaves the RR writer
            // open.
            writer.close();
        } catch (IOException e) {
            // An IOException from opening or closing the writer gives 2.
            status = 2;
        }

        return status;
    }

    /**
     * Parses a string to a long number.
     *
     * @param s  the string to parse
     * @return the parsed long value
     * @throws NumberFormatException if the string is not a valid number
     */
    private long parseCounter(String s) throws NumberFormatException {
        long val = 0;
        try {
            // Leading and trailing spaces are trimmed before parsing. Any other non-digit content
            // rethrows the same NumberFormatException to the caller.
            val = Long.parseLong(s.trim());
        }
        catch (NumberFormatException e) {
            throw e;
        }
        return val;
    }

}
