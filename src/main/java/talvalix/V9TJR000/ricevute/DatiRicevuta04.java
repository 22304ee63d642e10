/*
 * Turns two fixed-width text records into the labelled lines of a receipt. A caller stores the
 * records with setRecordP and setRecordR_Q and picks a rendering with setTipoChiamata. For some
 * keys it also sets a filter with setDatiContUnico. It then asks getDato for one string, or
 * getDatoVettore for a Vector of lines, by key, and each key dispatches to a private builder that
 * slices fixed offsets of the records. Builders share number formatting (allineaImporto,
 * allineaNumero) and text splitting (splitWords, splitLines), and look up external tables through
 * LeggiCodici, LeggiScarti, DiaDecoder and the quadri text files read by loadQuadri; output mode
 * "I" yields HTML tags and "<br>", while other modes use "~2"/"~1" style markers and newlines.
 */
package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2004.DiaDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import talvalix.V9TJU000.utility.CurrentDirectory;

/**
 * An instance keeps per-call state in quadriCodes, asterisco and diaDecoder. Calls on one instance
 * from several threads would therefore overwrite each other's intermediate results.
 */
public class DatiRicevuta04 {
    /**
     * Entries that loadQuadri loaded for the most recent table name. Each is a 4-digit start
     * offset, a 4-digit end offset and a label; for 730 models the label carries one extra
     * trailing letter. quadriCompilati reads it right after loading, so its content only means
     * something inside that call.
     */
    private Vector quadriCodes;
    /**
     * Platform path separator, set once by the static initializer and used only to build quadri
     * file paths.
     */
    private static String separator;
    /**
     * Starts empty in the constructor and is returned unchanged by getModello.
     */
    private String modello;
    /**
     * Reset to false at the start of irregolarita and set to true when an error entry carries "*"
     * at its offset 105. getAster exposes it so the caller can tell whether the repetition note
     * applies.
     */
    protected boolean asterisco;
    /**
     * Fixed-width record read by the note, responsible and version accessors. Offsets reach 653
     * (riscontroRicVettore), so a shorter record makes those keys throw
     * StringIndexOutOfBoundsException.
     */
    private String recordP;
    /**
     * Main fixed-width record that nearly every builder slices. Offsets reach 2039 (hashRicevuta),
     * and positions 27..30 (or 27..32) hold the model code that picks layouts throughout the
     * class. A record shorter than the offset a key reads makes that key throw
     * StringIndexOutOfBoundsException.
     */
    private String recordRQ;
    /**
     * Rendering mode compared against "I", "P" and "E"; any other value gets the default markers
     * and newlines.
     */
    private String outputMode;
    /**
     * Used two ways: as a code prefix that filters amounts in datiContUnicoVettore, and as the
     * selector "R", "V" or "S" for the QUADRI_C_UNI and QUADRI_D_UNI keys of getDato.
     */
    private String datiContUnico;
    /**
     * Starts true and is recomputed by datiContabili only for models starting with "U" other than
     * "UNR". When false, datiContabili ends its list with the no-quadri line.
     */
    private boolean hasQuadri;
    /**
     * Holds the decoder obtained on the last decodeDiagnostic call; each call replaces it.
     */
    private DiaDecoder diaDecoder;

    /**
     * Empty strings keep the accessors from meeting null. Every record slice would still throw
     * until setRecordP and setRecordR_Q supply records of full length.
     */
    public DatiRicevuta04() {
        super();
        this.modello = "";
        this.asterisco = false;
        this.recordP = "";
        this.recordRQ = "";
        this.outputMode = "";
        this.datiContUnico = "";
        this.hasQuadri = true;
        this.diaDecoder = null;
    }

    /**
     * Returns at most two parts: the longest space-bounded prefix of s that fits in n characters,
     * and the text after that space. With s = "ALFA BETA GAMMA" and n = 10, the last space (index
     * 9) gives s3 = "ALFA BETA", so the result is ["ALFA BETA", "GAMMA"]. When s is no longer than
     * n the result is an empty Vector, so callers test the length first and add s themselves. The
     * second part is not shortened further and can still exceed n.
     */
    private Vector splitWords(final String s, final int n) {
        Vector vector = new Vector();
        int n2 = 0;
        boolean b = false;
        // Short input skips the split entirely and leaves the Vector empty.
        if (s.length() > n) {
            String s3 = s;
            // Each round cuts s3 back to its last space, so the prefix shrinks one word at a time
            // until it fits.
            while (s3.length() > n && !b) {
                n2 = s3.lastIndexOf(" ");
                // No space is left in a prefix that is still too long, so the code falls back to a
                // hard cut at n. "ABCDEFGHIJKL MN" with n = 10 yields "ABCDEFGHIJ" and "KL MN".
                if (n2 == -1) {
                    vector.addElement(s.substring(0, n));
                    vector.addElement(s.substring(n));
                    b = true;
                }
                else {
                    s3 = s3.substring(0, n2);
                }
            }
            if (!b) {
                vector.addElement(s3);
                // n2 is the position of the space that ended the last trim. Because s3 is built
                // only by cutting s from its start, that index is the same in s, and the second
                // part begins just after the space.
                vector.addElement(s.substring(n2 + 1));
            }
        }
        return vector;
    }

    /**
     * Formats a digit string as an amount of width n plus ",00". It left-pads with '0' to n
     * characters, turns the leading zeros into spaces while keeping the last position, then
     * appends the decimals. "1234" with n = 8 becomes "00001234", then "    1234", then "
     * 1234,00". An empty string with n = 16 gives fifteen spaces, "0" and ",00", which is why
     * callers compare the trimmed result with "0,00". Input longer than n keeps only its first n
     * characters, since the loop reads positions 0 to n-1.
     */
    public String allineaImporto(String string, final int n) {
        String s = "";
        final char[] array = new char[n];
        final char[] array2 = new char[n];
        boolean b = false;
        // Pads one character per round; the loop does nothing when the input already has n or more
        // characters.
        while (string.length() < n) {
            string = new StringBuffer("0").append(string).toString();
        }
        for (int i = 0; i < n; ++i) {
            // Copies the character at position i of the padded string.
            array[i] = string.substring(i, i + 1).charAt(0);
            // b turns true at the first non-zero character, so only the leading run of zeros is
            // blanked. i < n - 1 keeps the final position, so an all-zero value prints as "0"
            // rather than as blanks.
            if (array[i] == '0' && !b && i < n - 1) {
                array2[i] = ' ';
            }
            else {
                b = true;
                array2[i] = array[i];
            }
        }
        final String string2 = new String(array2);
        // A value whose blanked form trims to "--" is kept as a dash placeholder. It is shifted
        // right by three spaces instead of getting ",00", so it still spans n + 3 characters, the
        // same width as a formatted amount.
        if (string2.trim().equals("--")) {
            s = new StringBuffer("   ").append(string2).toString();
        }
        else {
            // Every other value, including a lone "0", gets the two-digit decimal suffix.
            s = new StringBuffer(String.valueOf(string2)).append(",00").toString();
        }
        return s;
    }

    /**
     * Applies the same padding and zero-blanking as allineaImporto but adds no decimals, so input
     * no longer than n gives a right-aligned integer of exactly n characters. "42" with n = 8
     * becomes "      42", and "0" becomes "       0".
     */
    public String allineaNumero(String string, final int n) {
        String s = "";
        final char[] array = new char[n];
        final char[] array2 = new char[n];
        boolean b = false;
        while (string.length() < n) {
            string = new StringBuffer("0").append(string).toString();
        }
        for (int i = 0; i < n; ++i) {
            array[i] = string.substring(i, i + 1).charAt(0);
            if (array[i] == '0' && !b && i < n - 1) {
                array2[i] = ' ';
            }
            else {
                b = true;
                array2[i] = array[i];
            }
        }
        s = new String(array2);
        return s;
    }

    /**
     * Wraps text into a first line of up to 78 characters and continuation lines of up to 68. Each
     * continuation starts with a newline and ten spaces, so 10 + 68 keeps those lines within 78
     * columns too. Breaks fall on the last space inside the window, and that space is dropped;
     * with no space the text is cut hard at the window. Text of 78 characters or less skips the
     * loop and comes back with the newline-and-indent prefix in front.
     */
    private String wrapText(String substring) {
        String s = "";
        int n = 0;
        int n2 = 78;
        while (substring.length() > n2) {
            boolean b = false;
            // The search runs only inside the current window, so a chunk never exceeds n2
            // characters.
            int n3 = substring.substring(0, n2).lastIndexOf(" ");
            if (n3 == -1) {
                n3 = n2;
                b = true;
            }
            final String substring2 = substring.substring(0, n3);
            // Skips the space the break fell on; after a hard cut there is no space to skip.
            if (!b) {
                ++n3;
            }
            // The separator goes before every chunk but the first, so the loop output starts
            // directly with text.
            if (n > 0) {
                s = new StringBuffer(String.valueOf(s)).append("\n          ").toString();
            }
            s = new StringBuffer(String.valueOf(s)).append(substring2).toString();
            substring = substring.substring(n3);
            // From the second chunk on, the window narrows to 68 because the indent adds ten
            // columns.
            n2 = 68;
            ++n;
        }
        // Whatever remains becomes the last line, with the same indent.
        if (substring.length() > 0) {
            s = new StringBuffer(String.valueOf(s)).append("\n          ").append(substring).toString();
        }
        return s;
    }

    /**
     * Breaks s into lines of at most n characters at spaces and trims each line, cutting hard at n
     * where a window holds no space. With s = "AAAA BBBB CCCC" and n = 10, the window "AAAA BBBB "
     * trims to "AAAA BBBB", whose last space is at 4, so the lines are "AAAA" and "BBBB CCCC".
     * Callers pass trimmed text, and each remainder is trimmed too. The window therefore never
     * starts with spaces, and an index found in the trimmed window matches the position in s.
     */
    private Vector splitLines(String s, final int n) {
        final Vector vector = new Vector();
        int lastIndex = 0;
        while (s.length() > n) {
            final String trim = s.substring(0, n).trim();
            lastIndex = trim.lastIndexOf(" ");
            // There is no space in the window, so the line is a hard cut of n characters.
            if (lastIndex == -1) {
                lastIndex = n;
            }
            vector.addElement(s.substring(0, lastIndex).trim());
            // After a break at a space, the space itself is skipped; after a hard cut, the text
            // resumes at n.
            if (lastIndex != n) {
                s = s.substring(lastIndex + 1);
                s = s.trim();
            }
            else {
                s = s.substring(lastIndex).trim();
            }
        }
        // Adds the remainder unless the last step was a hard cut that used up the text. Input of n
        // characters or fewer skips the loop and leaves lastIndex at 0, so it is added as one
        // line, even when empty.
        if (lastIndex != n || !s.equals("")) {
            vector.addElement(s);
        }
        return vector;
    }

    /**
     * Returns the multi-line partial-correction note. It returns an empty string when the
     * 23-character field at 207..230 trims to blank, "0" or twenty-three zeros, and segnalazioni
     * adds the note only when it is non-blank.
     */
    private String correctionNote() {
        String s = "";
        String s2 = "";
        String s3 = "";
        String s4 = "";
        String s7 = "";
        // The same test on 207..230 decides the "parziale" wording in tipoDichiarazione.
        if (!this.recordRQ.substring(207, 230).trim().equals("") && !this.recordRQ.substring(207, 230).trim().equals("0") && !this.recordRQ.substring(207, 230).trim().equals("00000000000000000000000")) {
            // The field splits into a 17-character part and a 6-character part joined by " - ",
            // the same shape protocollo builds from positions 0..17 and 32..38.
            final String s8 = new StringBuffer("\n La dichiarazione modifica \"parzialmente\" quella precedentemente acquisita con\n protocollo ").append(this.recordRQ.substring(207, 224)).append(" - ").append(this.recordRQ.substring(224, 230)).append(" ed e' composta da:").toString();
            // Each certification count appears only when present and non-zero. It goes through
            // allineaImporto with the width of its field, so it prints with ",00".
            if (!this.recordRQ.substring(153, 162).trim().equals("") && !this.recordRQ.substring(153, 162).trim().equals("0") && !this.recordRQ.substring(153, 162).trim().equals("00000000") && !this.recordRQ.substring(153, 162).trim().equals("000000000")) {
                final String s9 = this.allineaImporto(this.recordRQ.substring(153, 162).trim(), 9);
                s2 = new StringBuffer("\n    Certificazioni lavoro dipendente e assimilati: ").append(s9).toString();
            }
            if (!this.recordRQ.substring(162, 170).trim().equals("") && !this.recordRQ.substring(162, 170).trim().equals("0") && !this.recordRQ.substring(162, 170).trim().equals("00000000")) {
                final String s9 = this.allineaImporto(this.recordRQ.substring(162, 170).trim(), 8);
                s3 = new StringBuffer("\n    Certificazioni lavoro autonomo e provvigioni : ").append(s9).toString();
            }
            // The two flags combine into one list. Both set give "ST  SX", only 151 gives "ST  "
            // and only 152 gives "SX"; an empty list drops the Quadri line.
            if (this.recordRQ.substring(151, 152).trim().equals("1")) {
                s7 = "ST  ";
            }
            if (this.recordRQ.substring(152, 153).trim().equals("1")) {
                s7 = new StringBuffer(String.valueOf(s7)).append("SX").toString();
            }
            if (!s7.equals("")) {
                s4 = new StringBuffer("\n    Quadri: ").append(s7).toString();
            }
            // Pieces that were not filled stay empty strings, so the note holds the heading plus
            // whichever lines apply.
            s = new StringBuffer(String.valueOf(s8)).append(s2).append(s3).append(s4).toString();
        }
        return s;
    }

    /**
     * Drops every double quote, '(' and ')' (character codes 34, 40 and 41) and keeps the other
     * characters in order, so "A (B)" becomes "A B".
     */
    private String stripParens(final String s) {
        String s2 = "";
        final int length = s.length();
        final int virgolette = 34;
        final int aperta = 40;
        final int chiusa = 41;
        for (int i = 0; i < length; ++i) {
            final char char1 = s.charAt(i);
            if (char1 != virgolette && char1 != aperta && char1 != chiusa) {
                s2 = new StringBuffer(String.valueOf(s2)).append(s.substring(i, i + 1)).toString();
            }
        }
        return s2;
    }

    /**
     * Builds the name and "Codice fiscale" lines from positions 403..463 and 392..403; blank
     * values show "---".
     */
    private Vector describeAmmApp() {
        String s = "---";
        String substring = "---";
        // A value that is blank or trims to "0" keeps its "---" default.
        if (!this.recordRQ.substring(392, 403).trim().equals("") && !this.recordRQ.substring(392, 403).trim().equals("0")) {
            s = this.recordRQ.substring(392, 403).trim();
        }
        if (!this.recordRQ.substring(403, 463).trim().equals("")) {
            substring = this.recordRQ.substring(403, 463).trim();
        }
        final Vector vector = new Vector();
        Vector splitWords = new Vector();
        // Names over 39 characters go through splitWords. The 17 spaces of the continuation line
        // equal the width of "Denominazione  : ", so the second part lines up under the first.
        // Only the first two parts are printed.
        if (substring.length() > 39) {
            splitWords = this.splitWords(substring, 39);
        }
        else {
            splitWords.addElement(substring);
        }
        vector.addElement(new StringBuffer("Denominazione  : ").append(splitWords.elementAt(0)).toString());
        if (splitWords.size() > 1) {
            vector.addElement(new StringBuffer("                 ").append(splitWords.elementAt(1)).toString());
        }
        vector.addElement(new StringBuffer("Codice fiscale : ").append(s).toString());
        return vector;
    }

    /**
     * Uses the same layout as describeAmmApp, reading the name from 246..306 and the code from
     * 38..54. It adds two 7-character codes from 89..96 and 96..103, and each blank or "0" value
     * shows as "---".
     */
    private Vector describeAmmDich() {
        String s = "---";
        String substring = "---";
        String substring2 = "---";
        String substring3 = "---";
        if (!this.recordRQ.substring(38, 54).trim().equals("") && !this.recordRQ.substring(38, 54).trim().equals("0")) {
            s = this.recordRQ.substring(38, 54).trim();
        }
        if (!this.recordRQ.substring(246, 306).trim().equals("")) {
            substring = this.recordRQ.substring(246, 306).trim();
        }
        if (!this.recordRQ.substring(96, 103).trim().equals("") && !this.recordRQ.substring(96, 103).trim().equals("0")) {
            substring2 = this.recordRQ.substring(96, 103).trim();
        }
        if (!this.recordRQ.substring(89, 96).trim().equals("") && !this.recordRQ.substring(89, 96).trim().equals("0")) {
            substring3 = this.recordRQ.substring(89, 96).trim();
        }
        final Vector vector = new Vector();
        Vector splitWords = new Vector();
        // Same two-part split as describeAmmApp, with the continuation aligned under the label.
        if (substring.length() > 39) {
            splitWords = this.splitWords(substring, 39);
        }
        else {
            splitWords.addElement(substring);
        }
        vector.addElement(new StringBuffer("Denominazione  : ").append(splitWords.elementAt(0)).toString());
        if (splitWords.size() > 1) {
            vector.addElement(new StringBuffer("                 ").append(splitWords.elementAt(1)).toString());
        }
        vector.addElement(new StringBuffer("Codice fiscale : ").append(s).toString());
        vector.addElement(new StringBuffer("Codice INPDAP  : ").append(substring3).toString());
        vector.addElement(new StringBuffer("Codice MEF     : ").append(substring2).toString());
        return vector;
    }

    /**
     * Reflects the last irregolarita call, which resets the flag before scanning.
     */
    public boolean getAster() {
        return this.asterisco;
    }

    /**
     * Reads one character at 575; blank or "0" yields an empty string so the caller can leave the
     * line out.
     */
    private String centroServizio() {
        String s = "";
        if (!this.recordRQ.substring(575, 576).trim().equals("") && !this.recordRQ.substring(575, 576).trim().equals("0")) {
            final String trim = this.recordRQ.substring(575, 576).trim();
            s = new StringBuffer("Codice del centro di servizio: ").append(trim).toString();
        }
        return s;
    }

    /**
     * Returns five lines: the code at 1857..1873, the code at 1896..1912 after two lines of fixed
     * text, and a "Visto" flag at 1873 and "Firma" flag at 1874 on one line. Codes that are blank
     * or "0" show as "---".
     */
    private Vector certificazioni() {
        String substring = "---";
        String substring2 = "---";
        String string = "NO";
        String string2 = "NO";
        if (!this.recordRQ.substring(1896, 1912).trim().equals("") && !this.recordRQ.substring(1896, 1912).trim().equals("0")) {
            substring2 = this.recordRQ.substring(1896, 1912).trim();
        }
        if (!this.recordRQ.substring(1857, 1873).trim().equals("") && !this.recordRQ.substring(1857, 1873).trim().equals("0")) {
            substring = this.recordRQ.substring(1857, 1873).trim();
        }
        // Flags are compared untrimmed, so only an exact "1" turns them to "SI".
        if (this.recordRQ.substring(1874, 1875).equals("1")) {
            string2 = "SI";
        }
        if (this.recordRQ.substring(1873, 1874).equals("1")) {
            string = "SI";
        }
        final Vector vector = new Vector();
        vector.addElement(new StringBuffer("Codice fiscale del professionista : ").append(substring).toString());
        vector.addElement("Codice fiscale o partita IVA del soggetto diverso dal ");
        vector.addElement("certificatore  che ha predisposto la dichiarazione  e ");
        vector.addElement(new StringBuffer("tenuto le scritture contabili : ").append(substring2).toString());
        vector.addElement(new StringBuffer("Visto : ").append(string).append("                     Firma : ").append(string2).toString());
        return vector;
    }

    /**
     * Returned untrimmed, so the caller receives the full 16-character width.
     */
    private String noteCf() {
        return this.recordP.substring(145, 161);
    }

    /**
     * Untrimmed 16-character slice of recordP, the counterpart of noteCf at 63..79.
     */
    private String respCf() {
        return this.recordP.substring(63, 79);
    }

    private String codiceAttivita() {
        return this.recordRQ.substring(369, 374).trim();
    }

    private String contribuenteCf() {
        return this.recordRQ.substring(38, 54).trim();
    }

    /**
     * Left untrimmed at its full 60 characters, unlike contribuenteCf, which trims.
     */
    private String contribuenteDenom() {
        return this.recordRQ.substring(246, 306);
    }

    /**
     * Picks the heading for the taxpayer block from the model code at 27..30, defaulting to "Dati
     * del contribuente". Two-line headings are joined with "<br>" whatever the output mode. The
     * tested codes and prefixes do not overlap, so at most one test matches and their order does
     * not change the result.
     */
    private String contribuenteDic() {
        String s = "";
        final String s2 = "Dati del contribuente";
        final String s3 = "Dati del sostituto";
        final String s4 = "Dati del dichiarante";
        final String s5 = "d'imposta";
        final String s6 = "Dati della società";
        final String s7 = "o associazione";
        final String s8 = "Dati della società";
        final String s9 = "o ente consolidante";
        final String s10 = "Dati della società o ente";
        s = s2;
        if (this.recordRQ.substring(27, 30).equals("730")) {
            s = s4;
        }
        if (this.recordRQ.substring(27, 30).equals("U50")) {
            s = new StringBuffer(String.valueOf(s6)).append("<br>").append(s7).toString();
        }
        if (this.recordRQ.substring(27, 30).startsWith("77")) {
            s = new StringBuffer(String.valueOf(s3)).append("<br>").append(s5).toString();
        }
        if (this.recordRQ.substring(27, 30).startsWith("U6")) {
            s = s10;
        }
        if (this.recordRQ.substring(27, 30).startsWith("CCN") || this.recordRQ.substring(27, 30).startsWith("CTR")) {
            s = new StringBuffer(String.valueOf(s8)).append("<br>").append(s9).toString();
        }
        return s;
    }

    /**
     * Returns the 11-character value at 392..403 untrimmed when it is not blank, "0" or eleven
     * zeros. Otherwise it returns "---", which becomes an empty string for models DEF03 and DEP03
     * (positions 27..32).
     */
    private String contribuentePiva() {
        String s = "---";
        if (!this.recordRQ.substring(392, 403).trim().equals("") && !this.recordRQ.substring(392, 403).trim().equals("0") && !this.recordRQ.substring(392, 403).trim().equals("00000000000")) {
            s = this.recordRQ.substring(392, 403);
        }
        if (s.equals("---") && this.recordRQ.substring(27, 32).equals("DEF03")) {
            s = "";
        }
        if (s.equals("---") && this.recordRQ.substring(27, 32).equals("DEP03")) {
            s = "";
        }
        return s;
    }

    /**
     * Builds the receipt date and an optional version. When flag 1114 is "1", the recordP date is
     * kept and the version at 1115..1117 is appended. Otherwise a non-blank, non-zero date at
     * 1117..1125 in recordRQ replaces the recordP date and takes its version from 1115..1117;
     * without it, the recordP date keeps the recordP version at 460..462. An empty version leaves
     * the date alone.
     */
    private String dataRicevuta() {
        final String s = "";
        // recordP stores the date as YYYYMMDD at 52..60, and the three slices rearrange it to
        // DD/MM/YYYY.
        String data = new StringBuffer(String.valueOf(this.recordP.substring(58, 60))).append("/").append(this.recordP.substring(56, 58)).append("/").append(this.recordP.substring(52, 56)).toString();
        String versione = this.recordP.substring(460, 462).trim();
        String result;
        // This branch prints the version label even when the version at 1115..1117 is blank.
        if (this.recordRQ.substring(1114, 1115).equals("1")) {
            final String trim = this.recordRQ.substring(1115, 1117).trim();
            result = new StringBuffer(String.valueOf(s)).append(data).append("  versione n. ").append(trim).toString();
        }
        else {
            // The recordRQ date is also stored as YYYYMMDD and replaces the version too: a blank
            // recordRQ version yields no label at all, rather than the recordP version.
            if (!this.recordRQ.substring(1117, 1125).trim().equals("") && !this.recordRQ.substring(1117, 1125).trim().equals("00000000")) {
                data = new StringBuffer(String.valueOf(this.recordRQ.substring(1123, 1125))).append("/").append(this.recordRQ.substring(1121, 1123)).append("/").append(this.recordRQ.substring(1117, 1121)).toString();
                versione = "";
                if (!this.recordRQ.substring(1115, 1117).trim().equals("")) {
                    versione = this.recordRQ.substring(1115, 1117).trim();
                }
            }
            // With no version, the result is the bare date.
            if (versione.equals("")) {
                result = new StringBuffer(String.valueOf(s)).append(data).toString();
            }
            else {
                result = new StringBuffer(String.valueOf(s)).append(data).append("  versione n. ").append(versione).toString();
            }
        }
        return result;
    }

    /**
     * Builds the checkbox lines of the adesione section. A set flag renders as |X| with X wrapped
     * in the mode's emphasis markers, and an unset one as |_|. The flags are single characters at
     * 406 to 417, read in order: the two income categories, then options A, B, C/IVA, C/IIDD,
     * D/IVA, D/IIDD, E, F, G and H, each tested for "1" after trimming.
     */
    private Vector adesione() {
        String s = "~2";
        String s2 = "~1";
        // Mode "I" swaps the "~2"/"~1" markers for HTML strong tags; the option letters below are
        // wrapped the same way.
        if (this.outputMode.equals("I")) {
            s = "<strong>";
            s2 = "</strong>";
        }
        final String checked = new StringBuffer("|").append(s).append("X").append(s2).append("|").toString();
        final String empty = "|_|";
        final Vector vector = new Vector();
        String impresa = empty;
        String autonomo = empty;
        if (this.recordRQ.substring(406, 407).trim().equals("1")) {
            impresa = checked;
        }
        if (this.recordRQ.substring(407, 408).trim().equals("1")) {
            autonomo = checked;
        }
        // The two modes differ only in the spacing of the category line.
        if (this.outputMode.equals("I")) {
            vector.addElement(new StringBuffer("Categoria di redditi: Impresa ").append(impresa).append("  Lavoro autonomo ").append(autonomo).toString());
        }
        else {
            vector.addElement(new StringBuffer("Categoria di redditi:   Impresa ").append(impresa).append("   Lavoro autonomo ").append(autonomo).toString());
        }
        // Empty strings between option groups leave one blank line between them in the output.
        vector.addElement("");
        String s10 = empty;
        if (this.recordRQ.substring(408, 409).trim().equals("1")) {
            s10 = checked;
        }
        // Each option line is the checkbox, the emphasised letter, then its fixed text; some texts
        // continue on a second fixed line.
        vector.addElement(new StringBuffer(String.valueOf(s10)).append(s).append(" A").append(s2).append("      Ricavi o compensi 2001 dichiarati in misura").toString());
        vector.addElement("           adeguata o che non necessitano di adeguamento");
        vector.addElement("");
        String s11 = empty;
        if (this.recordRQ.substring(409, 410).trim().equals("1")) {
            s11 = checked;
        }
        vector.addElement(new StringBuffer(String.valueOf(s11)).append(s).append(" B").append(s2).append("      Adeguamento ai sensi dell'art.7 legge 289/02").toString());
        vector.addElement("");
        String s12 = empty;
        if (this.recordRQ.substring(410, 411).trim().equals("1")) {
            s12 = checked;
        }
        String s13 = empty;
        if (this.recordRQ.substring(411, 412).trim().equals("1")) {
            s13 = checked;
        }
        vector.addElement(new StringBuffer(String.valueOf(s12)).append(s).append(" C/IVA").append(s2).append("  Adeguamento ai sensi dell'art.8 legge 289/02").toString());
        vector.addElement(new StringBuffer(String.valueOf(s13)).append(s).append(" C/IIDD").append(s2).append(" ").toString());
        vector.addElement("");
        String s14 = empty;
        if (this.recordRQ.substring(412, 413).trim().equals("1")) {
            s14 = checked;
        }
        String s15 = empty;
        if (this.recordRQ.substring(413, 414).trim().equals("1")) {
            s15 = checked;
        }
        vector.addElement(new StringBuffer(String.valueOf(s14)).append(s).append(" D/IVA").append(s2).append("  Adeguamento ai sensi dell'art.9 legge 289/02").toString());
        vector.addElement(new StringBuffer(String.valueOf(s15)).append(s).append(" D/IIDD").append(s2).append(" ").toString());
        vector.addElement("");
        String s16 = empty;
        if (this.recordRQ.substring(414, 415).trim().equals("1")) {
            s16 = checked;
        }
        vector.addElement(new StringBuffer(String.valueOf(s16)).append(s).append(" E").append(s2).append("      Adeguamento ai sensi dell'art.16 legge 289/02").toString());
        vector.addElement("");
        String s17 = empty;
        if (this.recordRQ.substring(415, 416).trim().equals("1")) {
            s17 = checked;
        }
        vector.addElement(new StringBuffer(String.valueOf(s17)).append(s).append(" F").append(s2).append("      Adeguamento per altra definizione ").toString());
        vector.addElement("");
        String s18 = empty;
        if (this.recordRQ.substring(416, 417).trim().equals("1")) {
            s18 = checked;
        }
        vector.addElement(new StringBuffer(String.valueOf(s18)).append(s).append(" G").append(s2).append("      Adeguamento ai sensi degli art. 2, comma 52,").toString());
        vector.addElement("           legge 350/03 ");
        vector.addElement("");
        String s19 = empty;
        if (this.recordRQ.substring(417, 418).trim().equals("1")) {
            s19 = checked;
        }
        vector.addElement(new StringBuffer(String.valueOf(s19)).append(s).append(" H").append(s2).append("      Adeguamento previo versamento").toString());
        return vector;
    }

    /**
     * Lists up to four payment rows under a heading. Each row is a 34-character block at 418, 452,
     * 486 and 520: a 16-character amount, an 8-character date stored as DDMMYYYY, and two
     * 5-character codes. A block that is blank or all zeros produces no row, so the result can
     * hold only the heading.
     */
    private Vector adesioneVersamenti() {
        final Vector vector = new Vector();
        // In mode "I" the heading starts flush left and each row gets five extra leading spaces;
        // in the other modes the heading itself carries the indent.
        if (this.outputMode.equals("I")) {
            vector.addElement("~2Importo versato     Data     Azienda  CAB/Sportello     ~1");
        }
        else {
            vector.addElement("~2    Importo versato     Data     Azienda  CAB/Sportello~1");
        }
        String s = " --- ";
        String s2 = " --- ";
        String s4 = "";
        String s5 = "    ---   ";
        // A blank or zero block is skipped as a whole; fields inside a present block fall back to
        // their dash defaults one by one.
        if (!this.recordRQ.substring(418, 452).trim().equals("") && !this.recordRQ.substring(418, 452).trim().equals("0000000000000000000000000000000000")) {
            // A blank or zero amount stays "", so allineaImporto yields the zero that the check
            // below turns into a dash.
            if (!this.recordRQ.substring(418, 434).trim().equals("") && !this.recordRQ.substring(418, 434).trim().equals("00000") && !this.recordRQ.substring(418, 434).trim().equals("0")) {
                s4 = this.recordRQ.substring(418, 434).trim();
            }
            String s7 = this.allineaImporto(s4, 16);
            if (!this.recordRQ.substring(434, 442).trim().equals("") && !this.recordRQ.substring(434, 442).trim().equals("00000") && !this.recordRQ.substring(434, 442).trim().equals("0")) {
                // The stored DDMMYYYY date is printed as DD/MM/YYYY, with each part trimmed before
                // the join.
                s5 = new StringBuffer(String.valueOf(this.recordRQ.substring(434, 436).trim())).append("/").append(this.recordRQ.substring(436, 438).trim()).append("/").append(this.recordRQ.substring(438, 442).trim()).toString();
            }
            if (!this.recordRQ.substring(442, 447).trim().equals("") && !this.recordRQ.substring(442, 447).trim().equals("00000") && !this.recordRQ.substring(442, 447).trim().equals("0")) {
                s = this.recordRQ.substring(442, 447).trim();
            }
            if (!this.recordRQ.substring(447, 452).trim().equals("") && !this.recordRQ.substring(447, 452).trim().equals("00000") && !this.recordRQ.substring(447, 452).trim().equals("0")) {
                s2 = this.recordRQ.substring(447, 452).trim();
            }
            // The replacement is sixteen spaces and "---", 19 characters. That is the same width
            // allineaImporto gives a 16-character amount with ",00", so the columns stay aligned.
            if (s7.trim().equals("0,00")) {
                s7 = "                ---";
            }
            // Row layout: the 19-character amount, two spaces, the date, three spaces, the first
            // code, seven spaces, the second code.
            final String string = new StringBuffer(String.valueOf(s7)).append("  ").append(s5).append("   ").append(s).append("       ").append(s2).toString();
            if (this.outputMode.equals("I")) {
                vector.addElement(new StringBuffer("     ").append(string).toString());
            }
            else {
                vector.addElement(string);
            }
        }
        String s10 = " --- ";
        String s11 = " --- ";
        String s12 = "";
        String s13 = "    ---   ";
        // Second block, same layout as the first, 34 characters further on.
        if (!this.recordRQ.substring(452, 486).trim().equals("") && !this.recordRQ.substring(452, 486).trim().equals("0000000000000000000000000000000000")) {
            if (!this.recordRQ.substring(452, 468).trim().equals("") && !this.recordRQ.substring(452, 468).trim().equals("00000") && !this.recordRQ.substring(452, 468).trim().equals("0")) {
                s12 = this.recordRQ.substring(452, 468).trim();
            }
            String s14 = this.allineaImporto(s12, 16);
            if (!this.recordRQ.substring(468, 476).trim().equals("") && !this.recordRQ.substring(468, 476).trim().equals("00000") && !this.recordRQ.substring(468, 476).trim().equals("0")) {
                s13 = new StringBuffer(String.valueOf(this.recordRQ.substring(468, 470).trim())).append("/").append(this.recordRQ.substring(470, 472).trim()).append("/").append(this.recordRQ.substring(472, 476).trim()).toString();
            }
            if (!this.recordRQ.substring(476, 481).trim().equals("") && !this.recordRQ.substring(476, 481).trim().equals("00000") && !this.recordRQ.substring(476, 481).trim().equals("0")) {
                s10 = this.recordRQ.substring(476, 481).trim();
            }
            if (!this.recordRQ.substring(481, 486).trim().equals("") && !this.recordRQ.substring(481, 486).trim().equals("00000") && !this.recordRQ.substring(481, 486).trim().equals("0")) {
                s11 = this.recordRQ.substring(481, 486).trim();
            }
            if (s14.trim().equals("0,00")) {
                s14 = "                ---";
            }
            final String string2 = new StringBuffer(String.valueOf(s14)).append("  ").append(s13).append("   ").append(s10).append("       ").append(s11).toString();
            if (this.outputMode.equals("I")) {
                vector.addElement(new StringBuffer("     ").append(string2).toString());
            }
            else {
                vector.addElement(string2);
            }
        }
        String s17 = " --- ";
        String s18 = " --- ";
        String s19 = "";
        String s20 = "    ---   ";
        // Third block, 68 characters after the first.
        if (!this.recordRQ.substring(486, 520).trim().equals("") && !this.recordRQ.substring(486, 520).trim().equals("0000000000000000000000000000000000")) {
            if (!this.recordRQ.substring(486, 502).trim().equals("") && !this.recordRQ.substring(486, 502).trim().equals("00000") && !this.recordRQ.substring(486, 502).trim().equals("0")) {
                s19 = this.recordRQ.substring(486, 502).trim();
            }
            String s21 = this.allineaImporto(s19, 16);
            if (!this.recordRQ.substring(502, 510).trim().equals("") && !this.recordRQ.substring(502, 510).trim().equals("00000") && !this.recordRQ.substring(502, 510).trim().equals("0")) {
                s20 = new StringBuffer(String.valueOf(this.recordRQ.substring(502, 504).trim())).append("/").append(this.recordRQ.substring(504, 506).trim()).append("/").append(this.recordRQ.substring(506, 510).trim()).toString();
            }
            if (!this.recordRQ.substring(510, 515).trim().equals("") && !this.recordRQ.substring(510, 515).trim().equals("00000") && !this.recordRQ.substring(510, 515).trim().equals("0")) {
                s17 = this.recordRQ.substring(510, 515).trim();
            }
            if (!this.recordRQ.substring(515, 520).trim().equals("") && !this.recordRQ.substring(515, 520).trim().equals("00000") && !this.recordRQ.substring(515, 520).trim().equals("0")) {
                s18 = this.recordRQ.substring(515, 520).trim();
            }
            if (s21.trim().equals("0,00")) {
                s21 = "                ---";
            }
            final String string3 = new StringBuffer(String.valueOf(s21)).append("  ").append(s20).append("   ").append(s17).append("       ").append(s18).toString();
            if (this.outputMode.equals("I")) {
                vector.addElement(new StringBuffer("     ").append(string3).toString());
            }
            else {
                vector.addElement(string3);
            }
        }
        String s24 = " --- ";
        String s25 = " --- ";
        String s26 = "";
        String s27 = "    ---   ";
        // Fourth block, ending at 554.
        if (!this.recordRQ.substring(520, 554).trim().equals("") && !this.recordRQ.substring(520, 554).trim().equals("0000000000000000000000000000000000")) {
            if (!this.recordRQ.substring(520, 536).trim().equals("") && !this.recordRQ.substring(520, 536).trim().equals("00000") && !this.recordRQ.substring(520, 536).trim().equals("0")) {
                s26 = this.recordRQ.substring(520, 536).trim();
            }
            String s28 = this.allineaImporto(s26, 16);
            if (!this.recordRQ.substring(536, 544).trim().equals("") && !this.recordRQ.substring(536, 544).trim().equals("00000") && !this.recordRQ.substring(536, 544).trim().equals("0")) {
                s27 = new StringBuffer(String.valueOf(this.recordRQ.substring(536, 538).trim())).append("/").append(this.recordRQ.substring(538, 540).trim()).append("/").append(this.recordRQ.substring(540, 544).trim()).toString();
            }
            if (!this.recordRQ.substring(544, 549).trim().equals("") && !this.recordRQ.substring(544, 549).trim().equals("00000") && !this.recordRQ.substring(544, 549).trim().equals("0")) {
                s24 = this.recordRQ.substring(544, 549).trim();
            }
            if (!this.recordRQ.substring(549, 554).trim().equals("") && !this.recordRQ.substring(549, 554).trim().equals("00000") && !this.recordRQ.substring(549, 554).trim().equals("0")) {
                s25 = this.recordRQ.substring(549, 554).trim();
            }
            if (s28.trim().equals("0,00")) {
                s28 = "                ---";
            }
            final String string4 = new StringBuffer(String.valueOf(s28)).append("  ").append(s27).append("   ").append(s24).append("       ").append(s25).toString();
            if (this.outputMode.equals("I")) {
                vector.addElement(new StringBuffer("     ").append(string4).toString());
            }
            else {
                vector.addElement(string4);
            }
        }
        return vector;
    }

    /**
     * Returns one line with the three values at 1986..1989, 1979..1986 and 1989..1994, or an empty
     * string when all three are blank. Once any of them is present, a blank progressive number or
     * CAB shows as "---", while a blank first value prints as nothing.
     */
    private String datiBanca() {
        String s = "";
        String trim = "---";
        String trim2 = "---";
        if (recordRQ.substring(1979, 1986).trim().equals("") && recordRQ.substring(1986, 1989).trim().equals("") && recordRQ.substring(1989, 1994).trim().equals("")) {
            s = "";
        }
        else {
            final String substring = recordRQ.substring(1986, 1989).trim();
            if (!recordRQ.substring(1979, 1986).trim().equals("")) {
                trim2 = recordRQ.substring(1979, 1986).trim();
            }
            if (!recordRQ.substring(1989, 1994).trim().equals("")) {
                trim = recordRQ.substring(1989, 1994).trim();
            }
            s = new StringBuffer("Pacco n. ").append(substring).append("   Progressivo n. ").append(trim2).append("   CAB ").append(trim).toString();
        }
        return s;
    }

    /**
     * Builds the "Dati significativi" list for the model at 27..30. It first collects section
     * letters (vector3) and parallel headings (vector4), then scans 30 entries of an 8-character
     * code and a 16-character amount from 1125, once per letter. Entries whose code starts with
     * that letter print with their description from LeggiCodici. Sections S, W, AC and VO then get
     * fixed closing lines. A matching code missing from the table discards the whole list.
     */
    private Vector datiContabili() {
        final Vector vector = new Vector();
        // s4 starts each heading line, and s3 adds a "~S" marker to section headings except in
        // modes "I" and "P". Mode "I" also uses "<br>" instead of a newline.
        String s3 = "~S";
        String s4 = "\n";
        if (this.outputMode.equals("I")) {
            s3 = "";
            s4 = "<br>";
        }
        if (this.outputMode.equals("P")) {
            s3 = "";
            s4 = "\n";
        }
        Vector vector2 = new Vector();
        Vector codici = null;
        Vector descrizioni = null;
        // For models starting "77", codici and descrizioni stay null. The scan below tests codici
        // before use, so descrizioni is read only when a table was loaded.
        if (!recordRQ.substring(27, 30).startsWith("77")) {
            // LeggiCodici receives the five-character model code and the output mode. Its two
            // lists are read by the same index, so codici and descrizioni must correspond position
            // by position.
            final LeggiCodici leggiCodici = new LeggiCodici(recordRQ.substring(27, 32), this.outputMode);
            codici = leggiCodici.getCodici();
            descrizioni = leggiCodici.getDescrizione();
        }
        final Vector vector3 = new Vector();
        final Vector vector4 = new Vector();
        vector3.removeAllElements();
        vector4.removeAllElements();
        // The order here fixes the print order: R, I, V, S, W, AC, VO. Each section joins when its
        // "1" flag at 544 to 547, 1912, 94 or 91 is set, or when its companion field is non-blank.
        // W is left out for U60.
        if (recordRQ.substring(27, 30).startsWith("U") && !recordRQ.substring(27, 30).startsWith("UNR")) {
            if (recordRQ.substring(544, 545).equals("1") || !recordRQ.substring(419, 449).trim().equals("")) {
                vector3.addElement("R");
                vector4.addElement(new StringBuffer(String.valueOf(s4)).append("- Redditi").toString());
            }
            if (recordRQ.substring(545, 546).equals("1") || !recordRQ.substring(481, 482).trim().equals("")) {
                vector3.addElement("I");
                vector4.addElement(new StringBuffer(String.valueOf(s4)).append(s3).append("- Irap").toString());
            }
            if (recordRQ.substring(546, 547).equals("1") || !recordRQ.substring(480, 481).trim().equals("")) {
                vector3.addElement("V");
                vector4.addElement(new StringBuffer(String.valueOf(s4)).append(s3).append("- Iva").toString());
            }
            if (recordRQ.substring(547, 548).equals("1") || !recordRQ.substring(449, 479).trim().equals("")) {
                vector3.addElement("S");
                vector4.addElement(new StringBuffer(String.valueOf(s4)).append(s3).append("- Sostituto").toString());
            }
            if (!recordRQ.substring(27, 30).equals("U60") && (recordRQ.substring(1912, 1913).equals("1") || !recordRQ.substring(1884, 1885).trim().equals(""))) {
                vector3.addElement("W");
                vector4.addElement(new StringBuffer(String.valueOf(s4)).append(s3).append("- Modulo RW").toString());
            }
            if (recordRQ.substring(94, 95).equals("1") || !recordRQ.substring(95, 96).trim().equals("")) {
                vector3.addElement("AC");
                vector4.addElement(new StringBuffer(String.valueOf(s4)).append(s3).append("- Quadro AC").toString());
            }
            if (recordRQ.substring(91, 92).equals("1") || !recordRQ.substring(92, 93).trim().equals("")) {
                vector3.addElement("VO");
                vector4.addElement(new StringBuffer(String.valueOf(s4)).append(s3).append("- Quadro VO").toString());
            }
            // hasQuadri is rewritten here on each call for these models, so a false value from an
            // earlier record does not carry over.
            this.hasQuadri = true;
            if (vector3.size() == 0) {
                this.hasQuadri = false;
            }
        }
        else {
            // Other models get one empty heading, so vector4.elementAt(0) exists for the single
            // letter added below. The "S" branch after the scan prints it as an empty line.
            vector4.addElement("");
        }
        // These prefixes do not overlap, so a model outside the U branch gets at most one letter.
        // "UNR" gets R here because it skipped the branch above.
        if (recordRQ.substring(27, 30).startsWith("IVA")) {
            vector3.addElement("V");
        }
        if (recordRQ.substring(27, 30).startsWith("77")) {
            vector3.addElement("S");
        }
        if (recordRQ.substring(27, 30).startsWith("IVC")) {
            vector3.addElement("CD");
        }
        if (recordRQ.substring(27, 30).startsWith("730")) {
            vector3.addElement("PL");
        }
        if (recordRQ.substring(27, 30).startsWith("UNR")) {
            vector3.addElement("R");
        }
        if (recordRQ.substring(27, 30).startsWith("EL")) {
            vector3.addElement("E");
        }
        String s5 = "";
        boolean b = false;
        boolean headerAdded = false;
        boolean b7 = false;
        // b7 marks models whose per-section headings and quadri lines are suppressed: any model
        // not starting "U", plus "UNR".
        if (!recordRQ.substring(27, 30).trim().startsWith("U")) {
            b7 = true;
        }
        if (recordRQ.substring(27, 30).trim().startsWith("UNR")) {
            b7 = true;
        }
        for (int i = 0; i < vector3.size(); ++i) {
            // Entry k (1 to 30) starts at 1125 + 24 × (k - 1), with eight code characters and then
            // sixteen amount characters; the last entry ends at 1845.
            int n7 = 1125;
            for (int n6 = 1; n6 < 31; ++n6) {
                // models without a code table (770) have no coded amounts to list
                if (!recordRQ.substring(n7, n7 + 8).trim().equals("") && codici != null && !codici.isEmpty()) {
                    // -2 means the entry does not belong to the current letter, so nothing prints
                    // for it. -1 comes from indexOf when the code is not in the table.
                    int n8 = -2;
                    if (recordRQ.substring(n7, n7 + 8).startsWith((String) vector3.elementAt(i))) {
                        // The header prints once per call, before the first matching entry of any
                        // letter; model IVP gets it without the leading break.
                        if (!headerAdded) {
                            if (!recordRQ.substring(27, 30).equals("IVP")) {
                                vector.addElement(new StringBuffer(String.valueOf(s4)).append("Dati significativi:").toString());
                            }
                            else {
                                vector.addElement("Dati significativi:");
                            }
                            headerAdded = true;
                        }
                        // b limits the section heading and quadri lines to the first matching
                        // entry of each letter and is reset after the scan. A letter with no
                        // matching entry gets no heading from this block.
                        if (!b && !b7) {
                            b = true;
                            vector.addElement((String) vector4.elementAt(i));
                            // Section V lists declared quadri from table "IVA04D" before the
                            // compiled ones. Text longer than 60 characters is split by
                            // splitLines, and continuation lines are indented by 22 spaces, the
                            // width of "  Quadri dichiarati : ".
                            if (((String) vector3.elementAt(i)).equals("V")) {
                                final String s6 = this.quadriCompilati("IVA04D");
                                vector2.removeAllElements();
                                if (!s6.equals("")) {
                                    if (s6.trim().length() > 60) {
                                        vector2 = this.splitLines(s6.trim(), 60);
                                    }
                                    else {
                                        vector2.addElement(s6);
                                    }
                                }
                                else {
                                    vector2.addElement("non esistono quadri dichiarati");
                                }
                                for (int j = 0; j < vector2.size(); ++j) {
                                    if (j == 0) {
                                        vector.addElement(new StringBuffer("  Quadri dichiarati : ").append(vector2.elementAt(j).toString()).toString());
                                    }
                                    else {
                                        vector.addElement(new StringBuffer("                      ").append(vector2.elementAt(j).toString()).toString());
                                    }
                                }
                            }
                            if (!((String) vector3.elementAt(i)).equals("I")) {
                                String s7 = new StringBuffer(String.valueOf(recordRQ.substring(27, 32))).append("C").toString();
                                if (((String) vector3.elementAt(i)).equals("V")) {
                                    s7 = "IVA04C";
                                }
                                if (((String) vector3.elementAt(i)).equals("S")) {
                                    s7 = "77004C";
                                }
                                final String s6 = this.quadriCompilati(s7);
                                vector2.removeAllElements();
                                if (!s6.equals("")) {
                                    if (s6.trim().length() > 60) {
                                        vector2 = this.splitLines(s6.trim(), 60);
                                    }
                                    else {
                                        vector2.addElement(s6);
                                    }
                                }
                                else {
                                    vector2.addElement("non esistono quadri compilati");
                                }
                                for (int k = 0; k < vector2.size(); ++k) {
                                    if (k == 0) {
                                        vector.addElement(new StringBuffer("  Quadri compilati  : ").append(vector2.elementAt(k).toString()).toString());
                                    }
                                    else {
                                        vector.addElement(new StringBuffer("                      ").append(vector2.elementAt(k).toString()).toString());
                                    }
                                }
                            }
                            else if (recordRQ.substring(481, 482).equals("1")) {
                                vector.addElement("  Quadri IRAP presenti");
                            }
                        }
                        // Code VA002001 keeps its raw trimmed value behind five spaces instead of
                        // the ",00" amount format.
                        if (recordRQ.substring(n7, n7 + 8).startsWith("VA002001")) {
                            s5 = new StringBuffer("     ").append(recordRQ.substring(n7 + 8, n7 + 24).trim()).toString();
                        }
                        else {
                            // Other amounts go through allineaImporto at width 16, giving 19
                            // characters.
                            s5 = this.allineaImporto(recordRQ.substring(n7 + 8, n7 + 24).trim(), 16);
                        }
                        // The lookup uses the untrimmed 8-character code, so table entries must
                        // match it exactly, including any trailing spaces.
                        n8 = codici.indexOf(recordRQ.substring(n7, n7 + 8));
                    }
                    // A code missing from the table prints a message on standard output and
                    // returns an empty Vector, dropping the lines gathered so far.
                    if (n8 == -1 || codici.isEmpty()) {
                        System.out.println("tabellaCodici vuota ");
                        return new Vector();
                    }
                    if (n8 != -2) {
                        // string2 is the matched code itself, printed before its description.
                        final String string2 = codici.elementAt(n8).toString();
                        final String string3 = descrizioni.elementAt(n8).toString();
                        // substring(6) skips the first six characters of the description, so table
                        // descriptions must be at least that long.
                        vector.addElement(new StringBuffer("  ").append(string2).append(" ").append(string3.substring(6)).append(" ").append(s5).toString());
                    }
                }
                // Moves on to the next 24-character entry whether or not this one matched.
                n7 = n7 + 8 + 16;
            }
            // Reset so the next letter can print its own heading.
            b = false;
            // Section S ends with its heading and the compiled quadri from "77004C"; for "77"
            // models that heading is the empty placeholder.
            if (((String) vector3.elementAt(i)).equals("S")) {
                vector.addElement((String) vector4.elementAt(i));
                final String s6 = this.quadriCompilati("77004C");
                vector2.removeAllElements();
                if (!s6.equals("")) {
                    if (s6.trim().length() > 60) {
                        vector2 = this.splitLines(s6.trim(), 60);
                    }
                    else {
                        vector2.addElement(s6);
                    }
                }
                else {
                    vector2.addElement("non esistono quadri compilati");
                }
                for (int l = 0; l < vector2.size(); ++l) {
                    if (l == 0) {
                        vector.addElement(new StringBuffer("  Quadri compilati  : ").append(vector2.elementAt(l).toString()).toString());
                    }
                    else {
                        vector.addElement(new StringBuffer("                      ").append(vector2.elementAt(l).toString()).toString());
                    }
                }
            }
            // Sections W, AC and VO end with their heading and a presence line from getDato,
            // indented three spaces.
            if (((String) vector3.elementAt(i)).equals("W")) {
                vector.addElement((String) vector4.elementAt(i));
                vector.addElement(new StringBuffer("   ").append(this.getDato("MODULO_RW")).toString());
            }
            if (((String) vector3.elementAt(i)).equals("AC")) {
                vector.addElement((String) vector4.elementAt(i));
                vector.addElement(new StringBuffer("   ").append(this.getDato("QUADRO_AC")).toString());
            }
            if (((String) vector3.elementAt(i)).equals("VO")) {
                vector.addElement((String) vector4.elementAt(i));
                vector.addElement(new StringBuffer("   ").append(this.getDato("QUADRO_VO")).toString());
            }
        }
        if (!this.hasQuadri) {
            vector.addElement("Non risultano quadri compilati");
        }
        return vector;
    }

    /**
     * Builds the amount list for models starting "DEF". It reads 20 entries of 31 characters from
     * 1125 (8-character code, 16-character amount, 7 one-character flags), ending at 1745, and
     * handles codes starting A, C, D or E. A and C entries print a row of year, amount and flagged
     * tax kinds under a per-letter heading; D and E entries print a single amount line. Each
     * letter's heading appears only before its first entry.
     */
    private Vector datiContCondono() {
        final Vector vector = new Vector();
        final String s2 = "\nAnno di   Importo da versare   Imposte e contributi integrati";
        final String s3 = "imposta  ";
        final String s4 = "\nAnno di   Importo da versare   Imposte e contributi definiti";
        String s5 = "";
        String s7 = "";
        boolean b = false;
        boolean b2 = false;
        boolean b3 = false;
        boolean b4 = false;
        boolean b5 = false;
        final String s8 = "~2\nArt. 8 della legge n. 289 del 2002~1";
        final String s9 = "~2\n\nArt. 9  della legge n. 289 del 2002~1";
        final String s10 = "~2\n\nArt. 14 della legge n. 289 del 2002~1";
        final String s11 = "~2\n\nArt. 9-bis della legge n. 289 del 2002~1";
        int n5 = 1125;
        for (int i = 1; i < 21; ++i) {
            // Entries whose code is blank or starts with another letter are skipped without
            // output.
            if (!recordRQ.substring(n5, n5 + 8).trim().equals("") && (recordRQ.substring(n5, n5 + 8).startsWith("A") || recordRQ.substring(n5, n5 + 8).startsWith("D") || recordRQ.substring(n5, n5 + 8).startsWith("C") || recordRQ.substring(n5, n5 + 8).startsWith("E"))) {
                // The header prints once; mode "E" puts a line break before it.
                if (!b) {
                    if (this.outputMode.equals("E")) {
                        vector.addElement("\nDati significativi:");
                    }
                    else {
                        vector.addElement("Dati significativi:");
                    }
                    b = true;
                }
                // The A and C headings bring two extra lines of column titles; the D and E
                // headings stand alone.
                if (recordRQ.substring(n5, n5 + 8).startsWith("A") && !b2) {
                    vector.addElement(s8);
                    vector.addElement(s2);
                    vector.addElement(s3);
                    b2 = true;
                }
                if (recordRQ.substring(n5, n5 + 8).startsWith("C") && !b3) {
                    vector.addElement(s9);
                    vector.addElement(s4);
                    vector.addElement(s3);
                    b3 = true;
                }
                if (recordRQ.substring(n5, n5 + 8).startsWith("D") && !b4) {
                    vector.addElement(s10);
                    b4 = true;
                }
                if (recordRQ.substring(n5, n5 + 8).startsWith("E") && !b5) {
                    vector.addElement(s11);
                    b5 = true;
                }
                // D and E entries carry only an amount; A and C entries go on to the year and flag
                // columns.
                if (!recordRQ.substring(n5, n5 + 8).startsWith("A") && !recordRQ.substring(n5, n5 + 8).startsWith("C")) {
                    final String importo = this.allineaImporto(recordRQ.substring(n5 + 8, n5 + 24).trim(), 16);
                    // The amount is trimmed, so this line carries no padding.
                    vector.addElement(new StringBuffer("\nImporto da versare: ").append(importo.trim()).toString());
                }
                else {
                    // The seven flags sit right after the amount, at entry offsets 24 to 30, and
                    // are listed in this fixed order.
                    if (recordRQ.substring(n5 + 24, n5 + 25).equals("1")) {
                        s5 = new StringBuffer(String.valueOf(s5)).append("Redditi - ").toString();
                    }
                    if (recordRQ.substring(n5 + 25, n5 + 26).equals("1")) {
                        s5 = new StringBuffer(String.valueOf(s5)).append("IVA - ").toString();
                    }
                    if (recordRQ.substring(n5 + 26, n5 + 27).equals("1")) {
                        s5 = new StringBuffer(String.valueOf(s5)).append("Sostituti - ").toString();
                    }
                    if (recordRQ.substring(n5 + 27, n5 + 28).equals("1")) {
                        s5 = new StringBuffer(String.valueOf(s5)).append("Contributi - ").toString();
                    }
                    if (recordRQ.substring(n5 + 28, n5 + 29).equals("1")) {
                        s5 = new StringBuffer(String.valueOf(s5)).append("Redd. esteri - ").toString();
                    }
                    if (recordRQ.substring(n5 + 29, n5 + 30).equals("1")) {
                        s5 = new StringBuffer(String.valueOf(s5)).append("Comma 3 bis, art.9 - ").toString();
                    }
                    if (recordRQ.substring(n5 + 30, n5 + 31).equals("1")) {
                        s5 = new StringBuffer(String.valueOf(s5)).append("Perdite - ").toString();
                    }
                    // The flagged names are joined with " - " and the last separator is cut off.
                    // With no flag set to "1", s5 is empty and so is the list.
                    final String s6 = s5.lastIndexOf(" - ") == -1 ? "" : s5.substring(0, s5.lastIndexOf(" - ")).trim();
                    final String importo = this.allineaImporto(recordRQ.substring(n5 + 8, n5 + 24).trim(), 16);
                    final String substring = recordRQ.substring(n5, n5 + 8);
                    // The second code letter, "A" through "F", picks one of six year strings, the
                    // same for A and C codes.
                    if (substring.startsWith("AA") || substring.startsWith("CA")) {
                        s7 = "1996";
                    }
                    if (substring.startsWith("AB") || substring.startsWith("CB")) {
                        s7 = "1997";
                    }
                    if (substring.startsWith("AC") || substring.startsWith("CC")) {
                        s7 = "1998";
                    }
                    if (substring.startsWith("AD") || substring.startsWith("CD")) {
                        s7 = "1999";
                    }
                    if (substring.startsWith("AE") || substring.startsWith("CE")) {
                        s7 = "2000";
                    }
                    if (substring.startsWith("AF") || substring.startsWith("CF")) {
                        s7 = "2001";
                    }
                    // Row layout: three spaces, year, three spaces, the 19-character amount, three
                    // spaces, the flag list.
                    final String s = new StringBuffer("   ").append(s7).append("   ").append(importo).append("   ").append(s6).toString();
                    // s5 collects the flags of one entry, so it is cleared before the next entry.
                    s5 = "";
                    vector.addElement(s);
                }
            }
            // Step 31 = 8 code + 16 amount + 7 flags.
            n5 = n5 + 8 + 16 + 7;
        }
        return vector;
    }

    /**
     * Variant of datiContCondono for the other condono models, with the same 20 entries of 31
     * characters. C entries whose code starts "C1" go to a summary section whose "Riepilogo"
     * heading prints once. Other C entries print year and flags without the amount, and A entries
     * print year, amount and flags.
     */
    private Vector datiContCondonoAltri() {
        final Vector vector = new Vector();
        String s = "";
        final String s2 = "\nAnno di   Importo da versare   Imposte e contributi integrati";
        final String s3 = "imposta  ";
        final String s4 = "\nRiepilogo degli importi dovuti:";
        final String s5 = "\nAnno di   Imposte e contributi definiti";
        String s6 = "";
        String s8 = "";
        boolean b = false;
        boolean b2 = false;
        boolean b3 = false;
        boolean b4 = false;
        boolean b5 = false;
        boolean b6 = false;
        final String s9 = "~2\nArt. 8 della legge n. 289 del 2002~1";
        final String s10 = "~2\nArt. 9  della legge n. 289 del 2002~1";
        final String s11 = "~2\nArt. 14 della legge n. 289 del 2002~1";
        final String s12 = "~2\nArt. 9-bis della legge n. 289 del 2002~1";
        int n4 = 1125;
        for (int i = 1; i < 21; ++i) {
            if (!recordRQ.substring(n4, n4 + 8).trim().equals("") && (recordRQ.substring(n4, n4 + 8).startsWith("A") || recordRQ.substring(n4, n4 + 8).startsWith("D") || recordRQ.substring(n4, n4 + 8).startsWith("C") || recordRQ.substring(n4, n4 + 8).startsWith("E"))) {
                if (!b) {
                    if (this.outputMode.equals("E")) {
                        vector.addElement("\nDati significativi:");
                    }
                    else {
                        vector.addElement("Dati significativi:");
                    }
                    b = true;
                }
                if (recordRQ.substring(n4, n4 + 8).startsWith("A") && !b2) {
                    vector.addElement(s9);
                    vector.addElement(s2);
                    vector.addElement(s3);
                    b2 = true;
                }
                // The C heading ignores C1 codes, so a record holding only summary codes shows no
                // article heading for C.
                if (recordRQ.substring(n4, n4 + 8).startsWith("C") && !recordRQ.substring(n4, n4 + 8).startsWith("C1") && !b3) {
                    vector.addElement(s10);
                    vector.addElement(s5);
                    vector.addElement(s3);
                    b3 = true;
                }
                if (recordRQ.substring(n4, n4 + 8).startsWith("D") && !b4) {
                    vector.addElement(s11);
                    b4 = true;
                }
                if (recordRQ.substring(n4, n4 + 8).startsWith("E") && !b5) {
                    vector.addElement(s12);
                    b5 = true;
                }
                // Three-way split: D and E entries first, then A and non-summary C entries, then
                // C1 summary entries.
                if (!recordRQ.substring(n4, n4 + 8).startsWith("A") && !recordRQ.substring(n4, n4 + 8).startsWith("C")) {
                    final String importo = this.allineaImporto(recordRQ.substring(n4 + 8, n4 + 24).trim(), 16);
                    s = new StringBuffer("\nImporto da versare: ").append(importo.trim()).toString();
                    vector.addElement(s);
                }
                else if (!recordRQ.substring(n4, n4 + 8).startsWith("C1")) {
                    if (recordRQ.substring(n4 + 24, n4 + 25).equals("1")) {
                        s6 = new StringBuffer(String.valueOf(s6)).append("Redditi - ").toString();
                    }
                    if (recordRQ.substring(n4 + 25, n4 + 26).equals("1")) {
                        s6 = new StringBuffer(String.valueOf(s6)).append("IVA - ").toString();
                    }
                    if (recordRQ.substring(n4 + 26, n4 + 27).equals("1")) {
                        s6 = new StringBuffer(String.valueOf(s6)).append("Sostituti - ").toString();
                    }
                    if (recordRQ.substring(n4 + 27, n4 + 28).equals("1")) {
                        s6 = new StringBuffer(String.valueOf(s6)).append("Contributi - ").toString();
                    }
                    if (recordRQ.substring(n4 + 28, n4 + 29).equals("1")) {
                        s6 = new StringBuffer(String.valueOf(s6)).append("Redd. esteri - ").toString();
                    }
                    if (recordRQ.substring(n4 + 29, n4 + 30).equals("1")) {
                        s6 = new StringBuffer(String.valueOf(s6)).append("Comma 3 bis, art.9 - ").toString();
                    }
                    if (recordRQ.substring(n4 + 30, n4 + 31).equals("1")) {
                        s6 = new StringBuffer(String.valueOf(s6)).append("Perdite - ").toString();
                    }
                    // As in datiContCondono, with no flag set to "1" the list is empty.
                    final String imposte = s6.lastIndexOf(" - ") == -1 ? "" : s6.substring(0, s6.lastIndexOf(" - ")).trim();
                    final String importo = this.allineaImporto(recordRQ.substring(n4 + 8, n4 + 24).trim(), 16);
                    final String substring = recordRQ.substring(n4, n4 + 8);
                    if (substring.startsWith("AA") || substring.startsWith("CA")) {
                        s8 = "1996";
                    }
                    if (substring.startsWith("AB") || substring.startsWith("CB")) {
                        s8 = "1997";
                    }
                    if (substring.startsWith("AC") || substring.startsWith("CC")) {
                        s8 = "1998";
                    }
                    if (substring.startsWith("AD") || substring.startsWith("CD")) {
                        s8 = "1999";
                    }
                    if (substring.startsWith("AE") || substring.startsWith("CE")) {
                        s8 = "2000";
                    }
                    if (substring.startsWith("AF") || substring.startsWith("CF")) {
                        s8 = "2001";
                    }
                    if (recordRQ.substring(n4, n4 + 8).startsWith("A")) {
                        s = new StringBuffer("   ").append(s8).append("   ").append(importo).append("   ").append(imposte).toString();
                    }
                    else if (!recordRQ.substring(n4, n4 + 8).startsWith("C1")) {
                        // C rows omit the amount, matching the C column titles, which have no
                        // amount column.
                        s = new StringBuffer("   ").append(s8).append("   ").append(imposte).toString();
                    }
                    // Flags are cleared so the next entry starts its own list.
                    s6 = "";
                    vector.addElement(s);
                }
                else {
                    // Summary amounts are labelled by code C105, C106 or C107.
                    final String importo = this.allineaImporto(recordRQ.substring(n4 + 8, n4 + 24).trim(), 16);
                    if (!b6) {
                        vector.addElement(s4);
                        b6 = true;
                    }
                    if (recordRQ.substring(n4, n4 + 8).startsWith("C105")) {
                        s = new StringBuffer("   Redditi - Comma 3 bis, art.9 ").append(importo).toString();
                    }
                    if (recordRQ.substring(n4, n4 + 8).startsWith("C106")) {
                        s = new StringBuffer("   IVA                          ").append(importo).toString();
                    }
                    if (recordRQ.substring(n4, n4 + 8).startsWith("C107")) {
                        s = new StringBuffer("   Perdite                      ").append(importo).toString();
                    }
                    vector.addElement(s);
                }
            }
            // Step 31, the same entry size as in datiContCondono.
            n4 = n4 + 8 + 16 + 7;
        }
        return vector;
    }

    /**
     * Lists amounts whose code starts with datiContUnico, each as description then formatted
     * amount, over the same 30 entries of 24 characters from 1125. Returns an empty Vector when
     * the model's table is empty or datiContUnico is blank, or when a matching code is missing
     * from the table.
     */
    private Vector datiContUnicoVettore() {
        final Vector vector = new Vector();
        final LeggiCodici leggiCodici = new LeggiCodici(recordRQ.substring(27, 32), this.outputMode);
        final Vector codici = leggiCodici.getCodici();
        final Vector descrizione = leggiCodici.getDescrizione();
        if (!codici.isEmpty() && !this.datiContUnico.trim().equals("")) {
            int n4 = 1125;
            for (int i = 1; i < 31; ++i) {
                // Codes are compared trimmed against the trimmed filter, so a filter "V" picks
                // every entry whose code starts with V.
                if (!recordRQ.substring(n4, n4 + 8).trim().equals("") && recordRQ.substring(n4, n4 + 8).trim().startsWith(this.datiContUnico.trim())) {
                    String s;
                    if (recordRQ.substring(n4, n4 + 8).startsWith("VA002001")) {
                        s = new StringBuffer("     ").append(recordRQ.substring(n4 + 8, n4 + 24).trim()).toString();
                    }
                    else {
                        s = this.allineaImporto(recordRQ.substring(n4 + 8, n4 + 24).trim(), 16);
                    }
                    final int index = codici.indexOf(recordRQ.substring(n4, n4 + 8));
                    if (index == -1) {
                        return new Vector();
                    }
                    codici.elementAt(index).toString();
                    final String string2 = descrizione.elementAt(index).toString();
                    // The trimmed description and the amount are joined with no separator between
                    // them.
                    vector.addElement(new StringBuffer(String.valueOf(string2.trim())).append(s).toString());
                }
                n4 = n4 + 8 + 16;
            }
            return vector;
        }
        return new Vector();
    }

    /**
     * Two fixed lines whose wording depends only on whether flag 418 is "1".
     */
    private Vector datiSoci() {
        final Vector vector = new Vector();
        if (this.recordRQ.substring(418, 419).trim().equals("1")) {
            vector.addElement("Il riquadro dei dati relativi ai soci o associati");
            vector.addElement("risulta compilato");
        }
        else {
            vector.addElement("Il riquadro dei dati relativi ai soci o associati");
            vector.addElement("non risulta compilato");
        }
        return vector;
    }

    /**
     * Same as datiSoci, driven by flag 420.
     */
    private Vector datiSoggetti() {
        final Vector vector = new Vector();
        if (this.recordRQ.substring(420, 421).trim().equals("1")) {
            vector.addElement("Il riquadro dei dati relativi alle successioni");
            vector.addElement("e trasformazioni risulta compilato");
        }
        else {
            vector.addElement("Il riquadro dei dati relativi alle successioni");
            vector.addElement("e trasformazioni non risulta compilato");
        }
        return vector;
    }

    /**
     * Returns the single string for key s through a chain of independent tests, each calling one
     * builder; an unknown key returns an empty string. The keys are distinct literals, so at most
     * one branch runs.
     */
    public String getDato(final String s) {
        String s2 = "";
        if (s.equals("PROT")) {
            s2 = this.protocollo();
        }
        if (s.equals("CONTR_DENOM")) {
            s2 = this.contribuenteDenom();
        }
        if (s.equals("CONTR_CF")) {
            s2 = this.contribuenteCf();
        }
        if (s.equals("CONTR_PIVA")) {
            s2 = this.contribuentePiva();
        }
        if (s.equals("IMPR_AGR")) {
            s2 = this.impresaAgricola();
        }
        if (s.equals("COD_ATT")) {
            s2 = this.codiceAttivita();
        }
        if (s.equals("CONTR_DIC")) {
            s2 = this.contribuenteDic();
        }
        if (s.equals("EREDE_DIC")) {
            s2 = this.eredeDichiarante();
        }
        if (s.equals("PERIMP")) {
            s2 = this.periodoImposta();
        }
        if (s.equals("STUDISETTORE")) {
            s2 = this.studiSettore();
        }
        // SCELTA uses the 730 offsets when the model code at 27..30 is "730".
        if (s.equals("SCELTA")) {
            if (this.recordRQ.substring(27, 30).equals("730")) {
                s2 = this.scelta730();
            }
            else {
                s2 = this.scelta();
            }
        }
        if (s.equals("PARAMETRI")) {
            s2 = this.parametri();
        }
        // The table name is the five-character model code at 27..32 plus "C" or "D". loadQuadri
        // opens the file named from characters 3..5 of it, so a name like "IVA04C" reads
        // "quadri04.txt" and keeps the lines prefixed "IVA04C".
        if (s.equals("QUADRI_C")) {
            s2 = this.quadriCompilati(new StringBuffer(String.valueOf(this.recordRQ.substring(27, 32))).append("C").toString());
        }
        if (s.equals("QUADRI_D")) {
            s2 = this.quadriCompilati(new StringBuffer(String.valueOf(this.recordRQ.substring(27, 32))).append("D").toString());
        }
        // datiContUnico picks the prefix that replaces the start of the model code: "U" plus
        // 28..32, "IVA" plus 30..32, or "770" plus 30..32. Any other value leaves the result
        // empty.
        if (s.equals("QUADRI_C_UNI")) {
            if (this.datiContUnico.equals("R")) {
                s2 = this.quadriCompilati(new StringBuffer("U").append(this.recordRQ.substring(28, 32)).append("C").toString());
            }
            if (this.datiContUnico.equals("V")) {
                s2 = this.quadriCompilati(new StringBuffer("IVA").append(this.recordRQ.substring(30, 32)).append("C").toString());
            }
            if (this.datiContUnico.equals("S")) {
                s2 = this.quadriCompilati(new StringBuffer("770").append(this.recordRQ.substring(30, 32)).append("C").toString());
            }
        }
        if (s.equals("QUADRI_D_UNI")) {
            if (this.datiContUnico.equals("R")) {
                s2 = this.quadriCompilati(new StringBuffer("U").append(this.recordRQ.substring(28, 32)).append("D").toString());
            }
            if (this.datiContUnico.equals("V")) {
                s2 = this.quadriCompilati(new StringBuffer("IVA").append(this.recordRQ.substring(30, 32)).append("D").toString());
            }
            if (this.datiContUnico.equals("S")) {
                s2 = this.quadriCompilati(new StringBuffer("770").append(this.recordRQ.substring(30, 32)).append("D").toString());
            }
        }
        // QUADRI_D_770 uses the "770" prefix whatever datiContUnico holds.
        if (s.equals("QUADRI_D_770")) {
            s2 = this.quadriCompilati(new StringBuffer("770").append(this.recordRQ.substring(30, 32)).append("D").toString());
        }
        if (s.equals("QUADRO_SO")) {
            s2 = this.quadroSo();
        }
        if (s.equals("QUADRO_AC")) {
            s2 = this.quadroAc();
        }
        if (s.equals("QUADRI_IRAP")) {
            s2 = this.quadriIrap();
        }
        if (s.equals("MODULO_RW")) {
            s2 = this.moduloRw();
        }
        if (s.equals("QUADRO_VO")) {
            s2 = this.quadroVo();
        }
        if (s.equals("DATI_BANCA")) {
            s2 = this.datiBanca();
        }
        if (s.equals("CENTRO_SERVIZIO")) {
            s2 = this.centroServizio();
        }
        if (s.equals("RESP_DENOM")) {
            s2 = this.respDenom();
        }
        if (s.equals("RESP_CF")) {
            s2 = this.respCf();
        }
        if (s.equals("RESP_PROG")) {
            s2 = this.respProg();
        }
        if (s.equals("RESP_TIPO")) {
            s2 = this.respTipo();
        }
        if (s.equals("NOTE_DENOM")) {
            s2 = this.noteDenom();
        }
        if (s.equals("NOTE_CF")) {
            s2 = this.noteCf();
        }
        if (s.equals("NOTE_PROG")) {
            s2 = this.noteProg();
        }
        if (s.equals("NOTE_TIPO")) {
            s2 = this.noteTipo();
        }
        if (s.equals("NOTE_NOME_FILE")) {
            s2 = this.noteNomeFile();
        }
        if (s.equals("NOTE_DATA_RICEV")) {
            s2 = this.dataRicevuta();
        }
        if (s.equals("NOTE_VERSIONE")) {
            s2 = this.noteVersione();
        }
        if (s.equals("NOTE_VERSIONE_DIC")) {
            s2 = this.noteVersioneDic();
        }
        if (s.equals("NOTE_ID")) {
            s2 = this.noteId();
        }
        if (s.equals("HASH_RICEVUTA")) {
            s2 = this.hashRicevuta();
        }
        return s2;
    }

    /**
     * Returns the Vector for key s, or an empty Vector for an unknown key; as in getDato, at most
     * one branch runs.
     */
    public Vector getDatoVettore(final String s) {
        Vector vector = new Vector();
        if (s.equals("TIPO_DICH")) {
            vector = this.tipoDichiarazione();
        }
        if (s.equals("TIPO_DICH_CONDONO")) {
            vector = this.tipoDichiarazioneCondono();
        }
        if (s.equals("OPERAZIONI_STRAORDINARIE")) {
            vector = this.operazioniStraordinarie();
        }
        if (s.equals("ADESIONE")) {
            vector = this.adesione();
        }
        if (s.equals("ADESIONE_VERS")) {
            vector = this.adesioneVersamenti();
        }
        if (s.equals("DATI_SOCI")) {
            vector = this.datiSoci();
        }
        if (s.equals("DATI_SOGGETTI")) {
            vector = this.datiSoggetti();
        }
        if (s.equals("FIRMA_ADESIONE")) {
            vector = this.firmaAdesione();
        }
        if (s.equals("VISTO")) {
            vector = this.visto();
        }
        if (s.equals("CERTIF")) {
            vector = this.certificazioni();
        }
        // FIRMA passes section 0, which skips the lines that belong to a particular 77S section.
        if (s.equals("FIRMA")) {
            vector = this.firmaSezioni(0);
        }
        if (s.equals("FIRMA_77S_SEZ1")) {
            vector = this.firmaSezioni(1);
        }
        if (s.equals("FIRMA_77S_SEZ2")) {
            vector = this.firmaSezioni(2);
        }
        if (s.equals("EREDE")) {
            vector = this.erede();
        }
        if (s.equals("PRESENTAZIONE")) {
            vector = this.presentazione();
        }
        if (s.equals("SEGNAL")) {
            vector = this.segnalazioni();
        }
        if (s.equals("DATI_CONT")) {
            vector = this.datiContabili();
        }
        if (s.equals("DATI_CONT_UNICO")) {
            vector = this.datiContUnicoVettore();
        }
        // Models starting "DEF" use datiContCondono; all others go to datiContCondonoAltri.
        if (s.equals("DATI_CONT_CONDONO")) {
            if (this.recordRQ.substring(27, 30).startsWith("DEF")) {
                vector = this.datiContCondono();
            }
            else {
                vector = this.datiContCondonoAltri();
            }
        }
        // IRREG_RICFILE passes 1, which drops the record-range header, the "*" marks and the
        // closing notes.
        if (s.equals("IRREG")) {
            vector = this.irregolarita(0);
        }
        if (s.equals("IRREG_RICFILE")) {
            vector = this.irregolarita(1);
        }
        if (s.equals("RISCONTRO_RIC")) {
            vector = this.riscontroRicVettore();
        }
        if (s.equals("RISCONTRO_DICH")) {
            vector = this.riscontroDichVettore();
        }
        if (s.equals("SCELTA")) {
            vector = this.sceltaDestinazione();
        }
        if (s.equals("TIPO_COM")) {
            vector = this.tipoComunicazione();
        }
        if (s.equals("TRASPARENZA")) {
            vector = this.trasparenza();
        }
        if (s.equals("AMM_DICH")) {
            vector = this.describeAmmDich();
        }
        if (s.equals("AMM_APP")) {
            vector = this.describeAmmApp();
        }
        if (s.equals("SEDE_SERVIZIO")) {
            vector = this.sedeServizio();
        }
        if (s.equals("FIRMA_INPDAP")) {
            vector = this.firmaInpdap();
        }
        if (s.equals("FIRMA_INPDAP2")) {
            vector = this.firmaInpdap2();
        }
        if (s.equals("RAPPR_INPDAP")) {
            vector = this.rapprInpdap();
        }
        return vector;
    }

    private String noteDenom() {
        return this.recordP.substring(164, 224);
    }

    private String respDenom() {
        return this.recordP.substring(82, 142);
    }

    /**
     * Builds a one-line description from the record passed in, not from the stored fields. A
     * 16-character code at 38..54 splits the 60-character name at 246..306 into its first 24
     * characters and the rest, joined by one space; other codes keep the name as one block. The
     * result is two spaces, the untrimmed code, two spaces, the trimmed name and one trailing
     * space.
     */
    public String getDescrizioneElemento(final String s) {
        String substring = s.substring(246, 306);
        if (s.substring(38, 54).trim().length() == 16) {
            substring = new StringBuffer(String.valueOf(substring.substring(0, 24).trim())).append(" ").append(substring.substring(24).trim()).toString();
        }
        return new StringBuffer("  ").append(s.substring(38, 54)).append("  ").append(substring.trim()).append(" ").toString();
    }

    /**
     * Builds the lines of the other-party block. A 16-character code at 230..246 labels the
     * 60-character name at 306..366 "Cognome e nome" and joins its first 24 characters and the
     * rest with one space. Any other non-blank code labels it "Denominazione" and trims it. When
     * code and name are both blank the label is "Cognome e nome" with "---". The model at 27..30
     * decides how many lines follow, and unlisted models get an empty Vector.
     */
    private Vector erede() {
        final Vector vector = new Vector();
        final String trim = recordRQ.substring(230, 246).trim();
        final String substring = recordRQ.substring(306, 366);
        String s = "";
        String substring2 = "---";
        String substring3 = "---";
        if (trim.trim().equals("") && substring.trim().equals("")) {
            s = "Cognome e nome  : ";
        }
        else {
            if (!trim.trim().equals("")) {
                substring2 = trim;
            }
            if (!substring.trim().equals("")) {
                substring3 = substring;
            }
            if (trim.trim().length() == 16) {
                if (!substring.trim().equals("")) {
                    substring3 = new StringBuffer(String.valueOf(substring.substring(0, 24).trim())).append(" ").append(substring.substring(24).trim()).toString();
                }
                s = "Cognome e nome  : ";
            }
            // A blank code with a non-blank name also takes this branch, since its length is 0.
            if (trim.trim().length() != 16) {
                s = "Denominazione   : ";
                if (!substring.trim().equals("")) {
                    substring3 = substring.trim();
                }
            }
        }
        // Quotes and parentheses are stripped after the label choice, whether the value is a real
        // name or the "---" default.
        substring3 = this.stripParens(substring3);
        String trim2 = "---";
        // Two-character code at 366..368, shown as "---" when blank or zero.
        if (!recordRQ.substring(366, 368).trim().equals("") && !recordRQ.substring(366, 368).trim().equals("00") && !recordRQ.substring(366, 368).trim().equals("0")) {
            trim2 = recordRQ.substring(366, 368);
        }
        if (recordRQ.substring(368, 369).equals("1")) {}
        String substring4 = "---";
        // Dates here are stored as DDMMYYYY and printed as DD/MM/YYYY; a blank or all-zero date
        // shows "---".
        if (!recordRQ.substring(169, 177).equals("00000000") && !recordRQ.substring(169, 177).trim().equals("") && !recordRQ.substring(169, 177).trim().equals("0")) {
            substring4 = new StringBuffer(String.valueOf(recordRQ.substring(169, 171))).append("/").append(recordRQ.substring(171, 173)).append("/").append(recordRQ.substring(173, 177)).toString();
        }
        String substring5 = "---";
        if (!recordRQ.substring(375, 383).equals("00000000") && !recordRQ.substring(375, 383).trim().equals("")) {
            substring5 = new StringBuffer(String.valueOf(recordRQ.substring(375, 377))).append("/").append(recordRQ.substring(377, 379)).append("/").append(recordRQ.substring(379, 383)).toString();
        }
        String substring6 = "---";
        if (!recordRQ.substring(383, 391).equals("00000000") && !recordRQ.substring(383, 391).trim().equals("")) {
            substring6 = new StringBuffer(String.valueOf(recordRQ.substring(383, 385))).append("/").append(recordRQ.substring(385, 387)).append("/").append(recordRQ.substring(387, 391)).toString();
        }
        // IVA and UNI show the code with a date plus start and end dates. The group below shows
        // three lines, and U60, U50, U61 and UNR add the date to the code line.
        if (this.recordRQ.substring(27, 30).equals("IVA")) {
            vector.addElement(new StringBuffer(String.valueOf(s)).append(substring3).toString());
            vector.addElement(new StringBuffer("Codice fiscale  : ").append(substring2).toString());
            vector.addElement(new StringBuffer("Codice carica   : ").append(trim2).append("       Data nomina    : ").append(substring4).toString());
            vector.addElement(new StringBuffer("Data inizio procedura : ").append(substring5).toString());
            vector.addElement(new StringBuffer("Data fine procedura   : ").append(substring6).toString());
        }
        else if (this.recordRQ.substring(27, 30).startsWith("77") || this.recordRQ.substring(27, 30).startsWith("EL") || this.recordRQ.substring(27, 30).startsWith("IVC") || this.recordRQ.substring(27, 30).equals("DEF") || this.recordRQ.substring(27, 30).equals("DEP") || this.recordRQ.substring(27, 30).equals("CAP") || this.recordRQ.substring(27, 30).equals("CCN") || this.recordRQ.substring(27, 30).equals("CTR")) {
            vector.addElement(new StringBuffer(String.valueOf(s)).append(substring3).toString());
            vector.addElement(new StringBuffer("Codice fiscale  : ").append(substring2).toString());
            vector.addElement(new StringBuffer("Codice carica   : ").append(trim2).toString());
        }
        else if (this.recordRQ.substring(27, 30).equals("UNI")) {
            vector.addElement(new StringBuffer(String.valueOf(s)).append(substring3).toString());
            vector.addElement(new StringBuffer("Codice fiscale  : ").append(substring2).toString());
            vector.addElement(new StringBuffer("Codice carica   : ").append(trim2).append("       Data carica    : ").append(substring4).toString());
            vector.addElement(new StringBuffer("Data inizio procedura : ").append(substring5).toString());
            vector.addElement(new StringBuffer("Data fine procedura   : ").append(substring6).toString());
        }
        else if (this.recordRQ.substring(27, 30).equals("U60") || this.recordRQ.substring(27, 30).equals("U50") || this.recordRQ.substring(27, 30).equals("U61") || this.recordRQ.substring(27, 30).equals("UNR")) {
            vector.addElement(new StringBuffer(String.valueOf(s)).append(substring3).toString());
            vector.addElement(new StringBuffer("Codice fiscale  : ").append(substring2).toString());
            vector.addElement(new StringBuffer("Codice carica   : ").append(trim2).append("       Data carica    : ").append(substring4).toString());
        }
        return vector;
    }

    /**
     * Heading for the block built by erede, chosen from the model code at 27..30, with "<br>"
     * between its lines; unlisted models get an empty string. The tested codes do not overlap, so
     * the order of the tests does not matter.
     */
    private String eredeDichiarante() {
        String s = "";
        final String s2 = "Dichiarante diverso dal";
        final String s3 = "contribuente";
        final String s4 = "(rappresentante,";
        final String s5 = "curatore fallimentare,";
        final String s6 = "erede, etc.)";
        final String s7 = "Dati del rappresentante o";
        final String s8 = "tutore";
        final String s9 = "Rappresentante firmatario";
        final String s10 = "della dichiarazione";
        final String s11 = "Erede, curatore";
        final String s12 = "fallimentare  o";
        final String s13 = "dell'eredità, etc.";
        final String s14 = "Dati del dichiarante";
        final String s15 = "Dati del rappresentante";
        final String s16 = "firmatario della";
        final String s17 = "comunicazione";
        if (this.recordRQ.substring(27, 30).equals("CAP") || this.recordRQ.substring(27, 30).equals("CCN") || this.recordRQ.substring(27, 30).equals("CTR")) {
            s = new StringBuffer(String.valueOf(s15)).append("<br>").append(s16).append("<br>").append(s17).toString();
        }
        if (this.recordRQ.substring(27, 30).equals("IVC") || this.recordRQ.substring(27, 30).equals("DEF") || this.recordRQ.substring(27, 30).equals("DEP")) {
            s = s14;
        }
        if (this.recordRQ.substring(27, 30).equals("IVA")) {
            s = new StringBuffer(String.valueOf(s2)).append("<br>").append(s3).append("<br>").append(s4).append("<br>").append(s5).append("<br>").append(s6).toString();
        }
        if (this.recordRQ.substring(27, 30).equals("730")) {
            s = new StringBuffer(String.valueOf(s7)).append("<br>").append(s8).toString();
        }
        if (this.recordRQ.substring(27, 30).equals("UNI")) {
            s = new StringBuffer(String.valueOf(s11)).append("<br>").append(s12).append("<br>").append(s13).toString();
        }
        if (this.recordRQ.substring(27, 30).startsWith("77")) {
            s = new StringBuffer(String.valueOf(s9)).append("<br>").append(s10).toString();
        }
        if (this.recordRQ.substring(27, 30).startsWith("U6") || this.recordRQ.substring(27, 30).startsWith("U5")) {
            s = new StringBuffer(String.valueOf(s9)).append("<br>").append(s10).toString();
        }
        if (this.recordRQ.substring(27, 30).startsWith("EL")) {
            s = new StringBuffer(String.valueOf(s9)).append("<br>").append(s10).toString();
        }
        return s;
    }

    /**
     * Builds the composition lines for the signature area; n picks the part, with 0 for the
     * general lines and 1 or 2 for the two sections of "77S" models. DEF and DEP models list
     * quadri A to G from flags 90 to 102. "77S" models add section lines only when n is 1 or 2,
     * and U or IVA models end with the count of IVA modules. Unset values keep their "---" or "NO"
     * defaults.
     */
    private Vector firmaSezioni(final int n) {
        final Vector vector = new Vector();
        String s = "     ---";
        String s2 = "     ---";
        String s3 = "     ---";
        String s4 = "     ---";
        String s5 = "     ---";
        String s6 = "     ---";
        String quadroB = "NO";
        String quadroD = "NO";
        String quadroE = "NO";
        String quadroF = "NO";
        String quadroG = "NO";
        String quadroA = "---";
        String quadroC = "---";
        String moduliIva = "---";
        String intermediario = "---";
        String anni = "";
        String imposte = "";
        final String s18 = "La presente dichiarazione e' composta da:";
        // Year flags 90..95 each add one year to the quadro A line. The imposte flags 97 and 98
        // can both be set, and their texts are joined by two spaces.
        if (this.recordRQ.substring(27, 30).startsWith("DEF") || this.recordRQ.substring(27, 30).startsWith("DEP")) {
            if (this.recordRQ.substring(90, 91).equals("1")) {
                anni = new StringBuffer(String.valueOf(anni)).append("1996  ").toString();
            }
            if (this.recordRQ.substring(91, 92).equals("1")) {
                anni = new StringBuffer(String.valueOf(anni)).append("1997  ").toString();
            }
            if (this.recordRQ.substring(92, 93).equals("1")) {
                anni = new StringBuffer(String.valueOf(anni)).append("1998  ").toString();
            }
            if (this.recordRQ.substring(93, 94).equals("1")) {
                anni = new StringBuffer(String.valueOf(anni)).append("1999  ").toString();
            }
            if (this.recordRQ.substring(94, 95).equals("1")) {
                anni = new StringBuffer(String.valueOf(anni)).append("2000  ").toString();
            }
            if (this.recordRQ.substring(95, 96).equals("1")) {
                anni = new StringBuffer(String.valueOf(anni)).append("2001  ").toString();
            }
            // Quadro A keeps "---" unless at least one year flag is set.
            if (!anni.trim().equals("")) {
                quadroA = anni;
            }
            if (this.recordRQ.substring(96, 97).equals("1")) {
                quadroB = "SI";
            }
            if (this.recordRQ.substring(97, 98).equals("1")) {
                imposte = new StringBuffer(String.valueOf(imposte)).append("Imposte dirette  ").toString();
            }
            if (this.recordRQ.substring(98, 99).equals("1")) {
                imposte = new StringBuffer(String.valueOf(imposte)).append("IVA  ").toString();
            }
            if (!imposte.trim().equals("")) {
                quadroC = imposte;
            }
            if (this.recordRQ.substring(99, 100).equals("1")) {
                quadroD = "SI";
            }
            if (this.recordRQ.substring(100, 101).equals("1")) {
                quadroE = "SI";
            }
            if (this.recordRQ.substring(101, 102).equals("1")) {
                quadroF = "SI";
            }
            if (this.recordRQ.substring(102, 103).equals("1")) {
                quadroG = "SI";
            }
            vector.addElement("La presente dichiarazione e' composta da:");
            vector.addElement(new StringBuffer("Quadro A: ").append(quadroA).toString());
            vector.addElement(new StringBuffer("Quadro B: ").append(quadroB).toString());
            vector.addElement(new StringBuffer("Quadro C: ").append(quadroC).toString());
            vector.addElement(new StringBuffer("Quadro D: ").append(quadroD).append("   Quadro E: ").append(quadroE).append("   Quadro F: ").append(quadroF).append("   Quadro G: ").append(quadroG).toString());
        }
        // Both counts are padded to width 8 and given to one section by flag 185: "1" means
        // section 1, anything else section 2, and the other section keeps its dashed defaults. For
        // example, 135..143 = "00000012" with flag "1" makes section 1 show "      12".
        if (this.recordRQ.substring(27, 30).startsWith("77S")) {
            if (!this.recordRQ.substring(135, 143).trim().equals("")) {
                s = this.allineaNumero(this.recordRQ.substring(135, 143).trim(), 8);
            }
            if (!this.recordRQ.substring(143, 151).trim().equals("")) {
                s2 = this.allineaNumero(this.recordRQ.substring(143, 151).trim(), 8);
            }
            if (this.recordRQ.substring(185, 186).trim().equals("1")) {
                s3 = s;
                s4 = s2;
            }
            else {
                s5 = s;
                s6 = s2;
            }
            // QUADRI_D lists the flagged boxes for the model. Text over 37 characters is split
            // into lines for the narrow column.
            final String getDato = this.getDato("QUADRI_D");
            Vector splitLines = new Vector();
            splitLines.removeAllElements();
            // An empty list shows "---" as its only box line.
            if (!getDato.equals("")) {
                if (getDato.trim().length() > 37) {
                    splitLines = this.splitLines(getDato.trim(), 37);
                }
                else {
                    splitLines.addElement(getDato);
                }
            }
            else {
                splitLines.addElement("---");
            }
            // The box lines print in section 1 only when flag 185 is "1" and in section 2 only
            // when it is "2"; otherwise the section shows "---".
            if (n == 1) {
                vector.addElement(s18);
                if (this.recordRQ.substring(185, 186).trim().equals("1")) {
                    for (int i = 0; i < splitLines.size(); ++i) {
                        if (splitLines.size() > 0) {
                            vector.addElement(new StringBuffer("Caselle barrate : ").append(splitLines.elementAt(i).toString()).toString());
                        }
                        else {
                            vector.addElement("Caselle barrate : ---");
                        }
                    }
                }
                else {
                    vector.addElement("Caselle barrate : ---");
                }
                // Section 1 prints the counts flag "1" assigned to it, otherwise the dashed
                // defaults.
                vector.addElement(new StringBuffer("Certificazioni lavoro dipendente e assimilati: ").append(s3).toString());
                vector.addElement(new StringBuffer("Certificazioni lavoro autonomo e provvigioni : ").append(s4).toString());
            }
            if (n == 2) {
                vector.addElement(s18);
                if (this.recordRQ.substring(185, 186).trim().equals("2")) {
                    for (int j = 0; j < splitLines.size(); ++j) {
                        if (splitLines.size() > 0) {
                            vector.addElement(new StringBuffer("Caselle barrate : ").append(splitLines.elementAt(j).toString()).toString());
                        }
                        else {
                            vector.addElement("Caselle barrate : ---");
                        }
                    }
                }
                else {
                    vector.addElement("Caselle barrate : ---");
                }
                vector.addElement(new StringBuffer("Certificazioni lavoro dipendente e assimilati: ").append(s5).toString());
                vector.addElement(new StringBuffer("Certificazioni lavoro autonomo e provvigioni : ").append(s6).toString());
                // Reads the code at 1896..1912, the same field certificazioni prints, unless it is
                // blank, "0" or sixteen zeros.
                if (!this.recordRQ.substring(1896, 1912).trim().equals("") && !this.recordRQ.substring(1896, 1912).trim().equals("0000000000000000") && !this.recordRQ.substring(1896, 1912).trim().equals("0")) {
                    intermediario = this.recordRQ.substring(1896, 1912).trim();
                }
                vector.addElement("Codice fiscale dell'intermediario che presenta la");
                vector.addElement(new StringBuffer("restante parte della dichiarazione: ").append(intermediario).toString());
            }
        }
        if (this.recordRQ.substring(27, 30).startsWith("U") || this.recordRQ.substring(27, 30).startsWith("IVA")) {
            // A module count at 98..101 that is blank or zero shows "---".
            if (!this.recordRQ.substring(98, 101).trim().equals("") && !this.recordRQ.substring(98, 101).trim().equals("000") && !this.recordRQ.substring(98, 101).trim().equals("0")) {
                moduliIva = this.recordRQ.substring(98, 101).trim();
            }
            vector.addElement(new StringBuffer("Numero di moduli IVA: ").append(moduliIva).toString());
        }
        return vector;
    }

    /**
     * Two lines; the second says "SI" when flag 419 is "1" and "NO" otherwise.
     */
    private Vector firmaAdesione() {
        String s = "NO";
        final Vector vector = new Vector();
        if (this.recordRQ.substring(419, 420).trim().equals("1")) {
            s = "SI";
        }
        vector.addElement("Assenso ad aderire al concordato da parte dei soci");
        vector.addElement(new StringBuffer("o associati: ").append(s).toString());
        return vector;
    }

    /**
     * Builds the composition lines of the report. A period line joins 366..368 and 368..372 with
     * "/" and is followed by the 8-character count at 135..143 and three 3-character counts at
     * 143..152. Each count is padded to width 8 by allineaNumero, and blank counts keep the
     * eight-character "     ---" default.
     */
    private Vector firmaInpdap() {
        final Vector vector = new Vector();
        String s = "     ---";
        String s2 = "     ---";
        String s3 = "     ---";
        String s4 = "     ---";
        if (!this.recordRQ.substring(135, 143).trim().equals("")) {
            s4 = this.allineaNumero(this.recordRQ.substring(135, 143).trim(), 8);
        }
        if (!this.recordRQ.substring(143, 146).trim().equals("")) {
            s = this.allineaNumero(this.recordRQ.substring(143, 146).trim(), 8);
        }
        if (!this.recordRQ.substring(146, 149).trim().equals("")) {
            s2 = this.allineaNumero(this.recordRQ.substring(146, 149).trim(), 8);
        }
        if (!this.recordRQ.substring(149, 152).trim().equals("")) {
            s3 = this.allineaNumero(this.recordRQ.substring(149, 152).trim(), 8);
        }
        // Built without checks, so blank positions print as spaces around the "/".
        final String s5 = new StringBuffer(String.valueOf(this.recordRQ.substring(366, 368))).append("/").append(this.recordRQ.substring(368, 372)).toString();
        final String s6 = "La presente denuncia relativa al periodo";
        final String s7 = new StringBuffer("di riferimento ").append(s5).append(" e' composta da:").toString();
        final String s8 = new StringBuffer("numero iscritti INPDAP: ").append(s4).toString();
        final String s9 = new StringBuffer("numero quadri Z1      : ").append(s).toString();
        final String s10 = new StringBuffer("numero quadri Z2      : ").append(s2).toString();
        final String s11 = new StringBuffer("numero quadri Z3      : ").append(s3).toString();
        vector.addElement(s6);
        vector.addElement(s7);
        vector.addElement(s8);
        vector.addElement(s9);
        vector.addElement(s10);
        vector.addElement(s11);
        return vector;
    }

    /**
     * Second variant, reading its counts from 152..169 with "       0" defaults (eight characters,
     * the width allineaNumero returns). It adds the send number and total from recordP 445..449
     * and 449..453.
     */
    private Vector firmaInpdap2() {
        final Vector vector = new Vector();
        String s = "       0";
        String s2 = "       0";
        String s3 = "       0";
        String s4 = "       0";
        if (!this.recordRQ.substring(152, 160).trim().equals("")) {
            s4 = this.allineaNumero(this.recordRQ.substring(152, 160).trim(), 8);
        }
        if (!this.recordRQ.substring(160, 163).trim().equals("")) {
            s = this.allineaNumero(this.recordRQ.substring(160, 163).trim(), 8);
        }
        if (!this.recordRQ.substring(163, 166).trim().equals("")) {
            s2 = this.allineaNumero(this.recordRQ.substring(163, 166).trim(), 8);
        }
        if (!this.recordRQ.substring(166, 169).trim().equals("")) {
            s3 = this.allineaNumero(this.recordRQ.substring(166, 169).trim(), 8);
        }
        // allineaNumero followed by trim drops leading zeros: "0003" becomes "       3" and then
        // "3".
        final String trim = this.allineaNumero(this.recordP.substring(445, 449).trim(), 8).trim();
        final String trim2 = this.allineaNumero(this.recordP.substring(449, 453).trim(), 8).trim();
        final String s8 = new StringBuffer("Il presente file, relativo all'invio n. ").append(trim).append(" di ").append(trim2).toString();
        final String s9 = "della denuncia in oggetto, e' composto da:";
        final String s10 = new StringBuffer("numero iscritti INPDAP: ").append(s4).toString();
        final String s11 = new StringBuffer("numero quadri Z1      : ").append(s).toString();
        final String s12 = new StringBuffer("numero quadri Z2      : ").append(s2).toString();
        final String s13 = new StringBuffer("numero quadri Z3      : ").append(s3).toString();
        vector.addElement(s8);
        vector.addElement(s9);
        vector.addElement(s10);
        vector.addElement(s11);
        vector.addElement(s12);
        vector.addElement(s13);
        return vector;
    }

    /**
     * Trimmed 39-character slice at 2000..2039, the highest offset this class reads from recordRQ.
     */
    private String hashRicevuta() {
        return this.recordRQ.substring(2000, 2039).trim();
    }

    private String noteId() {
        String s = "";
        if (!this.recordRQ.substring(1833, 1853).trim().equals("")) {
            s = this.recordRQ.substring(1833, 1853).trim();
        }
        return s;
    }

    /**
     * For models starting "DE" returns the trimmed flag at 89; other models get an empty string.
     */
    private String impresaAgricola() {
        String trim = "";
        if (this.recordRQ.substring(27, 30).startsWith("DE")) {
            if (this.recordRQ.substring(89, 90).trim().equals("1")) {}
            trim = this.recordRQ.substring(89, 90).trim();
        }
        return trim;
    }

    /**
     * Lists the error entries stored in recordRQ. Five entries of 106 characters start at 578 and
     * end at 1108, where the extra-error counters follow; an entry with a blank code at offsets
     * 19..23 is skipped. Codes above 999 are decoded through decodeDiagnostic, and lower ones are
     * described through LeggiScarti. A failed lookup returns a Vector holding only "ERRORE". n = 1
     * omits the range header, the "*" marks and the closing notes.
     */
    private Vector irregolarita(final int n) {
        final Vector vector = new Vector();
        int n4 = 578;
        // Reset so getAster reports only this call's entries.
        this.setAsterisco(false);
        String s8 = "\n";
        if (this.outputMode.equals("I")) {
            s8 = "<br>";
        }
        if (this.outputMode.equals("P")) {
            s8 = "\n";
        }
        // The range values are the raw nine-character slices at 18..27 and 80..89.
        final String substring = recordRQ.substring(18, 27);
        final String substring2 = recordRQ.substring(80, 89);
        // The range header appears when the first entry has content at its offsets 18..22 and n is
        // not 1.
        if (!recordRQ.substring(n4 + 18, n4 + 22).trim().equals("") && n != 1) {
            vector.addElement(new StringBuffer("Record da ").append(substring).append("  a  ").append(substring2).append(s8).append(" ").append(s8).toString());
        }
        for (int i = 1; i < 6; ++i) {
            if (!recordRQ.substring(n4 + 19, n4 + 23).trim().equals("")) {
                // Integer.valueOf needs digits here; a non-numeric code throws
                // NumberFormatException, which this method does not catch.
                final int int1 = Integer.valueOf(recordRQ.substring(n4 + 19, n4 + 23).trim());
                if (int1 > 999) {
                    // The decoder gets the model code at 27..32 and the first 105 characters of
                    // the entry, which leaves out the "*" position.
                    final String trim = this.decodeDiagnostic(recordRQ.substring(27, 32), recordRQ.substring(n4, n4 + 105));
                    if (trim.equals("")) {
                        final Vector vector2 = new Vector();
                        vector2.addElement("ERRORE");
                        return vector2;
                    }
                    vector.addElement("");
                    // Decoded text is followed by a break and a space, setting each error off from
                    // the next.
                    vector.addElement(new StringBuffer(String.valueOf(trim)).append(s8).append(" ").toString());
                }
                else {
                    final String trim2 = recordRQ.substring(n4 + 19, n4 + 23).trim();
                    String s11 = "";
                    // The module number at entry offsets 31..39 is shown when it is not blank or
                    // zero.
                    if (!recordRQ.substring(n4 + 31, n4 + 39).trim().equals("") && !recordRQ.substring(n4 + 31, n4 + 39).trim().equals("00000000") && !recordRQ.substring(n4 + 31, n4 + 39).trim().equals("0")) {
                        s11 = new StringBuffer("        N. Modulo: ").append(recordRQ.substring(n4 + 31, n4 + 39).trim()).toString();
                    }
                    String s12 = "        Codice campo: ";
                    String s13 = "";
                    // The two-character field at entry offset 17 picks the label. "00" or "0"
                    // gives "Progr. campo", plus "(rec. A)" when the module number is zero; "01"
                    // and "03" give "(rec. B)"; other values keep "Codice campo". For example
                    // field "01", code "0123", field code "00000045" and module "00000002" give
                    // "Codice errore: 0123        N. Modulo: 00000002        Progr. campo:
                    // 00000045 (rec. B)".
                    if (recordRQ.substring(n4 + 17, n4 + 19).trim().equals("00") || recordRQ.substring(n4 + 17, n4 + 19).trim().equals("0")) {
                        s12 = "        Progr. campo: ";
                        if (recordRQ.substring(n4 + 31, n4 + 39).trim().equals("00000000") || recordRQ.substring(n4 + 31, n4 + 39).trim().equals("0")) {
                            s13 = " (rec. A)";
                        }
                    }
                    if (recordRQ.substring(n4 + 17, n4 + 19).trim().equals("01") || recordRQ.substring(n4 + 17, n4 + 19).trim().equals("1")) {
                        s12 = "        Progr. campo: ";
                        s13 = " (rec. B)";
                    }
                    if (recordRQ.substring(n4 + 17, n4 + 19).trim().equals("03") || recordRQ.substring(n4 + 17, n4 + 19).trim().equals("3")) {
                        s12 = "        Progr. campo: ";
                        s13 = " (rec. B)";
                    }
                    // The field code sits at entry offsets 23..31.
                    String trim3 = recordRQ.substring(n4 + 23, n4 + 31).trim();
                    // Code 0007 prints without a field code or its label.
                    if (recordRQ.substring(n4 + 19, n4 + 23).equals("0007")) {
                        trim3 = "";
                        s12 = "";
                    }
                    vector.addElement("");
                    vector.addElement(new StringBuffer("Codice errore: ").append(trim2).append(s11).append(s12).append(trim3).append(s13).toString());
                    // Type "03" entries print the text at entry offsets 55..90 and return at once,
                    // so later entries and the closing notes are not added.
                    if (recordRQ.substring(n4 + 17, n4 + 19).trim().equals("03") || recordRQ.substring(n4 + 17, n4 + 19).trim().equals("3")) {
                        final String trim4 = recordRQ.substring(n4 + 55, n4 + 90).trim();
                        vector.addElement(new StringBuffer(String.valueOf(trim4)).append(s8).append(" ").toString());
                        return vector;
                    }
                    // The description lookup uses the two-character code at 30..32, the error code
                    // and the output mode.
                    final String descrizione = new LeggiScarti(recordRQ.substring(30, 32), trim2, this.outputMode).getDescrizione();
                    if (descrizione.trim().equals("")) {
                        final Vector vector3 = new Vector();
                        vector3.addElement("ERRORE");
                        return vector3;
                    }
                    // Code 0007 shows only its description, with no value line.
                    if (recordRQ.substring(n4 + 19, n4 + 23).equals("0007")) {
                        vector.addElement(new StringBuffer(String.valueOf(descrizione)).append(s8).append(" ").toString());
                    }
                    else {
                        vector.addElement(descrizione);
                        // The value at entry offsets 39..71 prints untrimmed inside brackets,
                        // keeping its 32-character width.
                        final String s15 = recordRQ.substring(n4 + 39, n4 + 71);
                        String s3 = "";
                        // A "*" at entry offset 105 marks the line and sets asterisco, which
                        // brings in the note after the loop.
                        if (n != 1 && recordRQ.substring(n4 + 105, n4 + 106).trim().equals("*")) {
                            s3 = "  *";
                            this.setAsterisco(true);
                        }
                        vector.addElement(new StringBuffer("Valore: [").append(s15).append("]").append(s3).append(s8).append(" ").toString());
                    }
                }
            }
            // Steps to the next 106-character entry.
            n4 += 106;
        }
        if (n == 1) {
            return vector;
        }
        if (this.getAster()) {
            vector.addElement(" ");
            vector.addElement(new StringBuffer("L'eventuale presenza di un \"*\" indica che lo stesso errore e' ripetuto piu'").append(s8).append("volte.").toString());
        }
        // Counts of further errors at 1108..1111 and 1111..1114 are parsed so leading zeros drop
        // out: "012" prints as 12. A blank count or "000" leaves out the note.
        if (!recordRQ.substring(1108, 1111).trim().equals("") && !recordRQ.substring(1108, 1111).trim().equals("000")) {
            vector.addElement(" ");
            vector.addElement(new StringBuffer("Esistono ulteriori ").append(Integer.valueOf(recordRQ.substring(1108, 1111)).intValue()).append(" errori di tipo formale che comportano lo scarto della").append(s8).append("dichiarazione.").toString());
        }
        if (!recordRQ.substring(1111, 1114).trim().equals("") && !recordRQ.substring(1111, 1114).trim().equals("000")) {
            vector.addElement(" ");
            vector.addElement(new StringBuffer("Esistono ulteriori ").append(Integer.valueOf(recordRQ.substring(1111, 1114)).intValue()).append(" campi con incongruenze nei dati che comportano lo scarto").append(s8).append("della dichiarazione.").toString());
        }
        // Flag 554 adds a final note when it is anything but blank or "0".
        if (!recordRQ.substring(554, 555).trim().equals("") && !recordRQ.substring(554, 555).trim().equals("0")) {
            vector.addElement(" ");
            vector.addElement("Esistono ulteriori errori verificabili mediante il software di controllo.");
        }
        return vector;
    }

    public String getModello() {
        return this.modello;
    }

    /**
     * Presence line driven by flag 1884, one of the two fields datiContabili checks for section W.
     */
    private String moduloRw() {
        String s = "Modulo RW assente";
        if (this.recordRQ.substring(1884, 1885).equals("1")) {
            s = "Modulo RW presente";
        }
        return s;
    }

    private String noteNomeFile() {
        return this.recordP.substring(523, 553).trim();
    }

    /**
     * Three lines: the 11-character codes at 1853..1864 and 1864..1875, and the date at
     * 1875..1883, stored as DDMMYYYY and printed as DD/MM/YYYY. Blank or zero values show "---".
     */
    private Vector operazioniStraordinarie() {
        final Vector vector = new Vector();
        final String trim = recordRQ.substring(1853, 1864).trim();
        final String trim2 = this.recordRQ.substring(1864, 1875).trim();
        String s = "---";
        String s2 = "---";
        if (!trim.trim().equals("") && !trim.trim().equals("0") && !trim.trim().equals("00000000000")) {
            s = trim;
        }
        if (!trim2.trim().equals("") && !trim2.trim().equals("0") && !trim2.trim().equals("00000000000")) {
            s2 = trim2;
        }
        String s3 = "---";
        if (!recordRQ.substring(1875, 1883).equals("00000000") && !recordRQ.substring(1875, 1883).trim().equals("") && !recordRQ.substring(1875, 1883).trim().equals("0")) {
            s3 = new StringBuffer(String.valueOf(recordRQ.substring(1875, 1877))).append("/").append(recordRQ.substring(1877, 1879)).append("/").append(recordRQ.substring(1879, 1883)).toString();
        }
        vector.addElement(new StringBuffer("Codice fiscale  : ").append(s).toString());
        vector.addElement(new StringBuffer("Partita IVA     : ").append(s2).toString());
        vector.addElement(new StringBuffer("Data dell'operazione straordinaria : ").append(s3).toString());
        return vector;
    }

    /**
     * Non-empty only for models starting "U" with flag 96 set.
     */
    private String parametri() {
        String string = "";
        if (this.recordRQ.substring(96, 97).equals("1") && this.recordRQ.substring(27, 30).startsWith("U")) {
            string = "allegati alla dichiarazione";
        }
        return string;
    }

    /**
     * For IVC, returns the raw four characters at 403..407 when present. Other models need both
     * eight-character values at 403..411 and 411..419, each stored as YYYYMMDD, and print them as
     * DD/MM/YYYY - DD/MM/YYYY. Missing parts give an empty string.
     */
    private String periodoImposta() {
        String s = "";
        if (this.recordRQ.substring(27, 30).equals("IVC")) {
            if (!this.recordRQ.substring(403, 407).trim().equals("") && !this.recordRQ.substring(403, 407).trim().equals("0000")) {
                s = this.recordRQ.substring(403, 407);
            }
        }
        else if (!this.recordRQ.substring(403, 411).trim().equals("") && !this.recordRQ.substring(403, 411).trim().equals("00000000") && !this.recordRQ.substring(411, 419).trim().equals("") && !this.recordRQ.substring(411, 419).trim().equals("00000000")) {
            s = new StringBuffer("Periodo di imposta: ").append(this.recordRQ.substring(409, 411)).append("/").append(this.recordRQ.substring(407, 409)).append("/").append(this.recordRQ.substring(403, 407)).append(" - ").append(this.recordRQ.substring(417, 419)).append("/").append(this.recordRQ.substring(415, 417)).append("/").append(this.recordRQ.substring(411, 415)).toString();
        }
        return s;
    }

    /**
     * Builds the intermediary block: the code at 117..133 and the commitment date, whose position
     * depends on the character at 54. "1" or "4" reads 177..185, "2" reads 68..76, "3" reads
     * 65..73, and anything else leaves "---"; dates are stored as DDMMYYYY. Two optional lines
     * follow from flags 133 and 134, with wording chosen by model. For CTR and INP the flags feed
     * the opposite variables, so the flag-134 line prints first.
     */
    private Vector presentazione() {
        final Vector vector = new Vector();
        String s = "---";
        String s2 = "---";
        if (!recordRQ.substring(117, 133).trim().equals("") && !recordRQ.substring(117, 133).trim().equals("0000000000000000") && !recordRQ.substring(117, 133).trim().equals("0")) {
            s = recordRQ.substring(117, 133).trim();
        }
        if (!recordRQ.substring(54, 55).trim().equals("1") && !recordRQ.substring(54, 55).trim().equals("4")) {
            if (recordRQ.substring(54, 55).trim().equals("2")) {
                if (!recordRQ.substring(68, 76).trim().equals("") && !recordRQ.substring(68, 76).trim().equals("00000000") && !recordRQ.substring(68, 76).trim().equals("0")) {
                    s2 = new StringBuffer(String.valueOf(recordRQ.substring(68, 70))).append("/").append(recordRQ.substring(70, 72)).append("/").append(recordRQ.substring(72, 76)).toString();
                }
                if (!recordRQ.substring(55, 80).trim().equals("")) {
                    recordRQ.substring(55, 80).trim();
                }
            }
            else if (recordRQ.substring(54, 55).trim().equals("3")) {
                if (!recordRQ.substring(65, 73).trim().equals("") && !recordRQ.substring(65, 73).trim().equals("00000000") && !recordRQ.substring(65, 73).trim().equals("0")) {
                    s2 = new StringBuffer(String.valueOf(recordRQ.substring(65, 67))).append("/").append(recordRQ.substring(67, 69)).append("/").append(recordRQ.substring(69, 73)).toString();
                }
                if (!recordRQ.substring(55, 73).trim().equals("")) {
                    recordRQ.substring(55, 73).trim();
                }
            }
        }
        else if (!recordRQ.substring(177, 185).trim().equals("") && !recordRQ.substring(177, 185).trim().equals("00000000") && !recordRQ.substring(177, 185).trim().equals("0")) {
            s2 = new StringBuffer(String.valueOf(recordRQ.substring(177, 179))).append("/").append(recordRQ.substring(179, 181)).append("/").append(recordRQ.substring(181, 185)).toString();
        }
        String string = "";
        String string2 = "";
        // The labels depend on the model; each flag adds its line only when it is exactly "1".
        if (this.recordRQ.substring(27, 30).equals("CAP")) {
            if (recordRQ.substring(133, 134).equals("1")) {
                string = "Comunicazione predisposta dal contribuente";
            }
            if (recordRQ.substring(134, 135).equals("1")) {
                string2 = "Comunicazione predisposta dal soggetto che la trasmette";
            }
        }
        else if (this.recordRQ.substring(27, 30).equals("CCN")) {
            if (recordRQ.substring(133, 134).equals("1")) {
                string = "Comunicazione predisposta dalla consolidante";
            }
            if (recordRQ.substring(134, 135).equals("1")) {
                string2 = "Comunicazione predisposta dal soggetto che la trasmette";
            }
        }
        else if (this.recordRQ.substring(27, 30).equals("CTR")) {
            if (recordRQ.substring(133, 134).equals("1")) {
                string2 = "Comunicazione predisposta dall'interessato";
            }
            if (recordRQ.substring(134, 135).equals("1")) {
                string = "Comunicazione predisposta dal soggetto che la trasmette";
            }
        }
        else if (this.recordRQ.substring(27, 30).equals("INP")) {
            if (recordRQ.substring(133, 134).equals("1")) {
                string2 = "Denuncia predisposta dall'Amministrazione/Ente dichiarante";
            }
            if (recordRQ.substring(134, 135).equals("1")) {
                string = "Denuncia predisposta dal soggetto che la trasmette";
            }
        }
        else {
            if (recordRQ.substring(133, 134).equals("1")) {
                string = "Dichiarazione predisposta dal contribuente";
            }
            if (recordRQ.substring(134, 135).equals("1")) {
                string2 = "Dichiarazione predisposta dal soggetto che la trasmette";
            }
        }
        if (recordRQ.substring(188, 189).equals("1")) {}
        vector.addElement(new StringBuffer("Codice fiscale dell'intermediario: ").append(s).toString());
        vector.addElement(new StringBuffer("Data dell'impegno: ").append(s2).toString());
        if (!string.equals("")) {
            vector.addElement(string);
        }
        if (!string2.equals("")) {
            vector.addElement(string2);
        }
        return vector;
    }

    private String noteProg() {
        return this.recordP.substring(161, 164);
    }

    private String respProg() {
        return this.recordP.substring(79, 82);
    }

    /**
     * Returns the 17-character protocol at 0..17. When the character at 17 is "R" it appends " -
     * ", the six characters at 32..38 and a date built from the protocol's first six characters,
     * stored as YYMMDD and printed as DD/MM/20YY. The verb is "trasmessa" when the character at 54
     * is 2, 3 or 4, and "presentata" otherwise.
     */
    private String protocollo() {
        final String substring = this.recordRQ.substring(0, 17);
        final String substring2 = this.recordRQ.substring(32, 38);
        final String s2 = new StringBuffer(String.valueOf(substring.substring(4, 6))).append("/").append(substring.substring(2, 4)).append("/20").append(substring.substring(0, 2)).toString();
        String s;
        if (this.recordRQ.substring(17, 18).equals("R")) {
            if (!this.recordRQ.substring(54, 55).trim().equals("2") && !this.recordRQ.substring(54, 55).trim().equals("3") && !this.recordRQ.substring(54, 55).trim().equals("4")) {
                s = new StringBuffer(String.valueOf(substring)).append(" - ").append(substring2).append("  presentata il ").append(s2).toString();
            }
            else {
                s = new StringBuffer(String.valueOf(substring)).append(" - ").append(substring2).append("  trasmessa il ").append(s2).toString();
            }
        }
        else {
            s = substring;
        }
        return s;
    }

    /**
     * Returns the labels of the quadri whose flag in recordRQ is "1", each followed by a space.
     * loadQuadri fills quadriCodes for quadriName, and each entry gives a start offset (characters
     * 0..4), an end offset (4..8) and a label. An entry "01000101AB" adds "AB " when recordRQ
     * 100..101 trims to "1". An empty result means there was no table, no matching entry or no
     * flag set.
     */
    private String quadriCompilati(final String quadriName) {
        String string = "";
        this.loadQuadri(quadriName);
        boolean b = false;
        for (int i = 0; i < this.quadriCodes.size(); ++i) {
            final String string2 = this.quadriCodes.elementAt(i).toString();
            // Integer.valueOf needs eight leading digits in each entry; other text throws
            // NumberFormatException.
            final int n = Integer.valueOf(string2.substring(0, 4));
            final int n2 = Integer.valueOf(string2.substring(4, 8));
            if (this.recordRQ.substring(n, n2).trim().equals("1")) {
                String prefix = "";
                String s4;
                // For 730 models the last character of the entry is not printed; it only decides
                // the "$" mark.
                if (this.recordRQ.substring(27, 30).equals("730")) {
                    s4 = string2.substring(8, string2.length() - 1);
                    // the first "C" quadro of a 730 is marked with "$"
                    if (string2.substring(string2.length() - 1).equals("C") && !b) {
                        prefix = "$";
                        b = true;
                    }
                }
                else {
                    s4 = string2.substring(8);
                }
                // Labels keep table order, and the trailing space lets the caller print the list
                // directly or trim it before splitting.
                string = new StringBuffer(String.valueOf(string)).append(prefix).append(s4).append(" ").toString();
            }
        }
        return string;
    }

    /**
     * Presence line driven by flag 481, the same flag datiContabili uses for the IRAP line.
     */
    private String quadriIrap() {
        String string = "Quadri IRAP assenti";
        if (this.recordRQ.substring(481, 482).equals("1")) {
            string = "Quadri IRAP presenti";
        }
        return string;
    }

    /**
     * Presence line driven by flag 95.
     */
    private String quadroAc() {
        String string = "Quadro AC assente";
        if (this.recordRQ.substring(95, 96).equals("1")) {
            string = "Quadro AC presente";
        }
        return string;
    }

    /**
     * Yes/no line driven by flag 91.
     */
    private String quadroSo() {
        String string = "Casella quadro SO: NO";
        if (this.recordRQ.substring(91, 92).equals("1")) {
            string = "Casella quadro SO: SI";
        }
        return string;
    }

    /**
     * Presence line driven by flag 92.
     */
    private String quadroVo() {
        String string = "Quadro VO assente";
        if (this.recordRQ.substring(92, 93).equals("1")) {
            string = "Quadro VO presente";
        }
        return string;
    }

    /**
     * Applies the same name and label rules as erede but returns only the name line and the code
     * line.
     */
    private Vector rapprInpdap() {
        final Vector vector = new Vector();
        final String trim = recordRQ.substring(230, 246).trim();
        final String substring = recordRQ.substring(306, 366);
        String s = "";
        String substring2 = "---";
        String substring3 = "---";
        if (trim.trim().equals("") && substring.trim().equals("")) {
            s = "Cognome e nome  : ";
        }
        else {
            if (!trim.trim().equals("")) {
                substring2 = trim;
            }
            if (!substring.trim().equals("")) {
                substring3 = substring;
            }
            if (trim.trim().length() == 16) {
                if (!substring.trim().equals("")) {
                    substring3 = new StringBuffer(String.valueOf(substring.substring(0, 24).trim())).append(" ").append(substring.substring(24).trim()).toString();
                }
                s = "Cognome e nome  : ";
            }
            if (trim.trim().length() != 16) {
                s = "Denominazione   : ";
                if (!substring.trim().equals("")) {
                    substring3 = substring.trim();
                }
            }
        }
        substring3 = this.stripParens(substring3);
        recordRQ.substring(366, 368);
        vector.addElement(new StringBuffer(String.valueOf(s)).append(substring3).toString());
        vector.addElement(new StringBuffer("Codice fiscale  : ").append(substring2).toString());
        return vector;
    }

    /**
     * Two trimmed 20-character values from recordP 573..613.
     */
    private Vector riscontroDichVettore() {
        final String substring = this.recordP.substring(573, 593).trim();
        final String substring2 = this.recordP.substring(593, 613).trim();
        final Vector vector = new Vector();
        vector.addElement(substring);
        vector.addElement(substring2);
        return vector;
    }

    /**
     * Two trimmed 20-character values from recordP 613..653; 653 is the highest recordP offset
     * this class reads.
     */
    private Vector riscontroRicVettore() {
        final String substring = this.recordP.substring(613, 633).trim();
        final String substring2 = this.recordP.substring(633, 653).trim();
        final Vector vector = new Vector();
        vector.addElement(substring);
        vector.addElement(substring2);
        return vector;
    }

    /**
     * Returns the choice text. A choice is read only when the character at 1883 is "0", and then
     * the first flag set to "1" among 1875..1881, in that order, names it. The name is shown when
     * recordP 60..63 is neither "X10" nor "Q20", recordP 145..161 does not start with "2000" and
     * the mode is not "E". Otherwise only "espressa" or "non espressa" is shown.
     */
    private String scelta() {
        String s = "non espressa";
        String s2 = "";
        if (this.recordRQ.substring(1883, 1884).equals("0")) {
            if (this.recordRQ.substring(1875, 1876).equals("1")) {
                s2 = "Stato";
            }
            else if (this.recordRQ.substring(1876, 1877).equals("1")) {
                s2 = "Chiesa cattolica";
            }
            else if (this.recordRQ.substring(1877, 1878).equals("1")) {
                s2 = "Unione Chiese cristiane avventiste del 7\u00b0 giorno";
            }
            else if (this.recordRQ.substring(1878, 1879).equals("1")) {
                s2 = "Assemblee di Dio in Italia";
            }
            else if (this.recordRQ.substring(1879, 1880).equals("1")) {
                s2 = "Unione delle Chiese Metodiste e Valdesi";
            }
            else if (this.recordRQ.substring(1880, 1881).equals("1")) {
                s2 = "Chiesa Evangelica Luterana in Italia";
            }
            else if (this.recordRQ.substring(1881, 1882).equals("1")) {
                s2 = "Unione Comunita' Ebraiche Italiane";
            }
        }
        // Outside these cases the name replaces the default, while a missing choice keeps "non
        // espressa".
        if (!this.recordP.substring(60, 63).equals("X10") && !this.recordP.substring(60, 63).equals("Q20") && !this.recordP.substring(145, 161).trim().startsWith("2000") && !this.outputMode.equals("E")) {
            if (!s2.trim().equals("")) {
                s = s2;
            }
        }
        else if (!s2.trim().equals("")) {
            s = "espressa";
        }
        else {
            s = "non espressa";
        }
        return s;
    }

    /**
     * Same rules as scelta with the 730 offsets: flag 143 must be "0" and choices are at 135-141.
     */
    private String scelta730() {
        String s = "non espressa";
        String s2 = "";
        if (this.recordRQ.substring(143, 144).equals("0")) {
            if (this.recordRQ.substring(135, 136).equals("1")) {
                s2 = "Stato";
            }
            else if (this.recordRQ.substring(136, 137).equals("1")) {
                s2 = "Chiesa cattolica";
            }
            else if (this.recordRQ.substring(137, 138).equals("1")) {
                s2 = "Unione Chiese cristiane avventiste del 7\u00b0 giorno";
            }
            else if (this.recordRQ.substring(138, 139).equals("1")) {
                s2 = "Assemblee di Dio in Italia";
            }
            else if (this.recordRQ.substring(139, 140).equals("1")) {
                s2 = "Unione delle Chiese Metodiste e Valdesi";
            }
            else if (this.recordRQ.substring(140, 141).equals("1")) {
                s2 = "Chiesa Evangelica Luterana in Italia";
            }
            else if (this.recordRQ.substring(141, 142).equals("1")) {
                s2 = "Unione Comunita' Ebraiche Italiane";
            }
        }
        if (!this.recordP.substring(60, 63).equals("X10") && !this.recordP.substring(60, 63).equals("Q20") && !this.recordP.substring(145, 161).trim().startsWith("2000") && !this.outputMode.equals("E")) {
            if (!s2.trim().equals("")) {
                s = s2;
            }
        }
        else if (!s2.trim().equals("")) {
            s = "espressa";
        }
        else {
            s = "non espressa";
        }
        return s;
    }

    /**
     * Builds the five lines of the destination section: three emphasised heading lines, with the
     * choice text after the first, then a two-line note. Each line starts with a line break
     * ("<br>" in mode "I"); the first and fourth start with two.
     */
    private Vector sceltaDestinazione() {
        String s = "~2";
        String s2 = "~1";
        String s3 = "\n";
        String s4;
        if (this.outputMode.equals("I")) {
            s = "<strong>";
            s2 = "</strong>";
            s3 = "<br>";
        }
        final String s7 = new StringBuffer(String.valueOf(s)).append("SCELTA PER LA DESTINAZIONE  ").append(s2).toString();
        final String s8 = new StringBuffer(String.valueOf(s)).append("DELL'OTTO PER MILLE        ").append(s2).toString();
        final String s9 = new StringBuffer(String.valueOf(s)).append("DELL'IRPEF                 ").append(s2).toString();
        // Uses the same 730 test as getDato's SCELTA key.
        if (this.recordRQ.substring(27, 30).equals("730")) {
            s4 = this.scelta730();
        }
        else {
            s4 = this.scelta();
        }
        final Vector vector = new Vector();
        vector.addElement(new StringBuffer(String.valueOf(s3)).append(s3).append(s7).append(s4).toString());
        vector.addElement(new StringBuffer(String.valueOf(s3)).append(s8).toString());
        vector.addElement(new StringBuffer(String.valueOf(s3)).append(s9).toString());
        vector.addElement(new StringBuffer(String.valueOf(s3)).append(" ").append(s3).append("Nel caso in cui si rendesse necessario esibire a terzi il contenuto della presente ").toString());
        vector.addElement(new StringBuffer(String.valueOf(s3)).append("ricevuta si suggerisce, a tutela della Sua riservatezza, di trattenere questa sezione.").toString());
        return vector;
    }

    /**
     * Uses the same layout as describeAmmDich, reading the code at 463..474, the name at 488..548
     * and the two 7-character codes at 474..481 and 481..488.
     */
    private Vector sedeServizio() {
        final Vector vector = new Vector();
        String s = "---";
        String substring = "---";
        String s2 = "---";
        String s3 = "---";
        if (!this.recordRQ.substring(463, 474).trim().equals("") && !this.recordRQ.substring(463, 474).trim().equals("0")) {
            s = this.recordRQ.substring(463, 474).trim();
        }
        if (!this.recordRQ.substring(488, 548).trim().equals("")) {
            substring = this.recordRQ.substring(488, 548).trim();
        }
        if (!this.recordRQ.substring(481, 488).trim().equals("") && !this.recordRQ.substring(481, 488).trim().equals("0")) {
            s2 = this.recordRQ.substring(481, 488).trim();
        }
        if (!this.recordRQ.substring(474, 481).trim().equals("") && !this.recordRQ.substring(474, 481).trim().equals("0")) {
            s3 = this.recordRQ.substring(474, 481).trim();
        }
        Vector splitWords = new Vector();
        if (substring.length() > 39) {
            splitWords = this.splitWords(substring, 39);
        }
        else {
            splitWords.addElement(substring);
        }
        vector.addElement(new StringBuffer("Denominazione  : ").append(splitWords.elementAt(0)).toString());
        if (splitWords.size() > 1) {
            vector.addElement(new StringBuffer("                 ").append(splitWords.elementAt(1)).toString());
        }
        vector.addElement(new StringBuffer("Codice fiscale : ").append(s).toString());
        vector.addElement(new StringBuffer("Codice INPDAP  : ").append(s3).toString());
        vector.addElement(new StringBuffer("Codice MEF     : ").append(s2).toString());
        return vector;
    }

    /**
     * Collects one note per flag set to "1", in fixed order. The non-conformity pair applies when
     * flag 556 is set or the character at 17 is "Q": flag 559 picks the confirmed wording,
     * otherwise flag 556 picks the plain one. A "Q" record with neither flag adds nothing.
     */
    private Vector segnalazioni() {
        String s = "\n";
        if (this.outputMode.equals("I")) {
            s = "<br>";
        }
        final Vector vector = new Vector();
        if (recordRQ.substring(549, 550).equals("1")) {
            vector.addElement("   - dichiarazione congiunta");
        }
        if (recordRQ.substring(556, 557).equals("1") || recordRQ.substring(17, 18).equals("Q")) {
            if (recordRQ.substring(559, 560).equals("1")) {
                vector.addElement("   - dichiarazione non conforme alle specifiche anche se confermata dall'utente");
            }
            else if (recordRQ.substring(556, 557).equals("1")) {
                vector.addElement("   - dichiarazione non conforme alle specifiche");
            }
        }
        // The plain confirmation note needs "R" at 17; a "Q" record with flag 559 gets the
        // combined wording above instead.
        if (recordRQ.substring(559, 560).equals("1") && recordRQ.substring(17, 18).equals("R")) {
            vector.addElement("   - dichiarazione confermata");
        }
        if (recordRQ.substring(543, 544).equals("1")) {
            vector.addElement("   - dichiarazione presentata da soggetto non residente");
        }
        if (recordRQ.substring(560, 561).equals("1")) {
            vector.addElement("   - dichiarazione trasmessa in via sperimentale");
        }
        if (recordRQ.substring(564, 565).equals("1")) {
            vector.addElement("   - dichiarazione con formato errato");
        }
        if (recordRQ.substring(565, 566).equals("1")) {
            vector.addElement("   - dichiarazione con il modello contenuto nel protocollo errato");
        }
        if (recordRQ.substring(566, 567).equals("1")) {
            vector.addElement("   - dichiarazione con incoerenza nei dati dichiarati");
        }
        if (recordRQ.substring(567, 568).equals("1")) {
            vector.addElement("   - comunicazione situazioni particolari");
        }
        if (recordRQ.substring(576, 577).equals("1")) {
            vector.addElement("   - dichiarazione smarrita");
        }
        // Models not starting "INP" also get the split-transmission note for flag 555, numbered
        // from recordP 445..449 with its leading zeros removed, and the correction note.
        if (!recordRQ.substring(27, 30).startsWith("INP")) {
            if (recordRQ.substring(555, 556).equals("1")) {
                vector.addElement(new StringBuffer(String.valueOf(s)).append("I dati ricevuti sono parziali in quanto si e' optato per la trasmissione della").append(s).append(" dichiarazione suddivisa in piu' parti.").append(s).append(" La presente ricevuta si riferisce alla fornitura n. ").append(this.allineaNumero(this.recordP.substring(445, 449).trim(), 8).trim()).append(".").toString());
            }
            final String correctionNote = this.correctionNote();
            if (!correctionNote.trim().equals("")) {
                vector.addElement(correctionNote);
            }
        }
        return vector;
    }

    /**
     * Non-empty only for models starting "U" with flag 479 set.
     */
    private String studiSettore() {
        String string = "";
        if (this.recordRQ.substring(479, 480).equals("1") && this.recordRQ.substring(27, 30).startsWith("U")) {
            string = "allegati alla dichiarazione";
        }
        return string;
    }

    /**
     * Returns four yes/no lines. CCN reads flags 408 to 411; other models read 408, 409, 412 and
     * 413, with two different labels for the last two.
     */
    private Vector tipoComunicazione() {
        String s = "NO";
        String s2 = "NO";
        String s3 = "NO";
        String s4 = "NO";
        String s5 = "NO";
        String s6 = "NO";
        final Vector vector = new Vector();
        if (this.recordRQ.substring(27, 30).equals("CCN")) {
            if (this.recordRQ.substring(408, 409).trim().equals("1")) {
                s = "SI";
            }
            if (this.recordRQ.substring(409, 410).trim().equals("1")) {
                s2 = "SI";
            }
            if (this.recordRQ.substring(410, 411).trim().equals("1")) {
                s3 = "SI";
            }
            if (this.recordRQ.substring(411, 412).trim().equals("1")) {
                s4 = "SI";
            }
            vector.addElement(new StringBuffer("Opzione: ").append(s).toString());
            vector.addElement(new StringBuffer("Rinnovo: ").append(s2).toString());
            vector.addElement(new StringBuffer("Mancato rinnovo: ").append(s3).toString());
            vector.addElement(new StringBuffer("Interruzione: ").append(s4).toString());
        }
        else {
            if (this.recordRQ.substring(408, 409).trim().equals("1")) {
                s = "SI";
            }
            if (this.recordRQ.substring(409, 410).trim().equals("1")) {
                s2 = "SI";
            }
            if (this.recordRQ.substring(412, 413).trim().equals("1")) {
                s5 = "SI";
            }
            if (this.recordRQ.substring(413, 414).trim().equals("1")) {
                s6 = "SI";
            }
            vector.addElement(new StringBuffer("Opzione: ").append(s).toString());
            vector.addElement(new StringBuffer("Rinnovo: ").append(s2).toString());
            vector.addElement(new StringBuffer("Perdita di efficacia: ").append(s5).toString());
            vector.addElement(new StringBuffer("Conferma: ").append(s6).toString());
        }
        return vector;
    }

    private String noteTipo() {
        return this.recordP.substring(143, 145);
    }

    /**
     * Builds the declaration-type lines, whose set depends on the model at 27..30: IVA gets two
     * lines, IVC three, 77 models three, U models six, others none. The "parziale" wording appears
     * when the 23-character field at 207..230 holds a value, the same test correctionNote uses.
     * The value at 89..91 shows raw ("SI" for IVC), and "NO" when blank or zero.
     */
    private Vector tipoDichiarazione() {
        String s = "NO";
        String s2 = "NO";
        if (this.recordRQ.substring(1856, 1857).equals("1")) {
            s = "SI";
        }
        String s3 = "NO";
        if (this.recordRQ.substring(548, 549).equals("1")) {
            s3 = "SI";
        }
        if (!this.recordRQ.substring(89, 91).trim().equals("") && !this.recordRQ.substring(89, 91).trim().equals("0") && !this.recordRQ.substring(89, 91).trim().equals("00")) {
            if (this.recordRQ.substring(27, 30).startsWith("IVC")) {
                s2 = "SI";
            }
            else {
                s2 = this.recordRQ.substring(89, 91).trim();
            }
        }
        boolean b = false;
        if (!this.recordRQ.substring(207, 230).trim().equals("") && !this.recordRQ.substring(207, 230).trim().equals("0") && !this.recordRQ.substring(207, 230).trim().equals("00000000000000000000000")) {
            b = true;
        }
        String substring = "NO";
        String substring2 = "NO";
        String substring3 = "NO";
        String substring4 = "NO";
        String substring5 = "NO";
        String substring6 = "NO";
        String s5 = "NO";
        String substring7 = "NO";
        String substring8 = "NO";
        String s6 = "NO";
        if (this.recordRQ.substring(374, 375).trim().equals("1")) {
            substring8 = "SI";
        }
        if (this.recordRQ.substring(561, 562).trim().equals("1")) {
            s6 = "SI";
        }
        if (this.recordRQ.substring(544, 545).trim().equals("1")) {
            substring = "SI";
        }
        if (this.recordRQ.substring(545, 546).trim().equals("1")) {
            substring2 = "SI";
        }
        if (this.recordRQ.substring(546, 547).trim().equals("1")) {
            substring3 = "SI";
        }
        if (this.recordRQ.substring(547, 548).trim().equals("1")) {
            substring4 = "SI";
        }
        if (this.recordRQ.substring(1912, 1913).trim().equals("1")) {
            substring5 = "SI";
        }
        if (this.recordRQ.substring(91, 92).trim().equals("1")) {
            substring6 = "SI";
        }
        if (this.recordRQ.substring(548, 549).trim().equals("1")) {}
        if (this.recordRQ.substring(94, 95).trim().equals("1")) {
            s5 = "SI";
        }
        if (this.recordRQ.substring(93, 94).trim().equals("1")) {
            substring7 = "SI";
        }
        if (this.recordRQ.substring(97, 98).trim().equals("1")) {}
        String s9 = "NO";
        if (this.recordRQ.substring(542, 543).equals("1")) {
            s9 = "SI";
        }
        final Vector vector = new Vector();
        if (this.recordRQ.substring(27, 30).equals("IVA")) {
            vector.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(s).toString());
            vector.addElement(new StringBuffer("Dichiarazione integrativa : ").append(s3).toString());
        }
        else if (this.recordRQ.substring(27, 30).startsWith("IVC")) {
            vector.addElement(new StringBuffer("Contabilita' separata     : ").append(substring8).toString());
            vector.addElement(new StringBuffer("Eventi eccezionali        : ").append(s2).toString());
            vector.addElement(new StringBuffer("Comunicazione di societa' aderente ad un gruppo IVA : ").append(s6).toString());
        }
        else if (this.recordRQ.substring(27, 30).startsWith("77")) {
            if (b) {
                vector.addElement(new StringBuffer("Dichiarazione correttiva nei termini \"parziale\" : ").append(s).toString());
            }
            else {
                vector.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(s).toString());
            }
            if (b) {
                vector.addElement(new StringBuffer("Dichiarazione integrativa \"parziale\" : ").append(s3).toString());
            }
            else {
                vector.addElement(new StringBuffer("Dichiarazione integrativa : ").append(s3).toString());
            }
            vector.addElement(new StringBuffer("Eventi eccezionali        : ").append(s2).toString());
        }
        else if (this.recordRQ.substring(27, 30).startsWith("U")) {
            // The flags at 544..547 are the same ones datiContabili uses to add sections R, I, V
            // and S.
            vector.addElement(new StringBuffer("Redditi  : ").append(substring).append("   Irap: ").append(substring2).append("   IVA: ").append(substring3).append("   770 Ordinario: ").append(substring4).toString());
            String s10;
            // U60 leaves out Modulo RW, as datiContabili drops section W for U60.
            if (!this.recordRQ.substring(27, 30).trim().equals("U60")) {
                s10 = new StringBuffer("Modulo RW: ").append(substring5).append("   ").append("Quadro VO: ").append(substring6).append("   ").toString();
            }
            else {
                s10 = new StringBuffer("Quadro VO: ").append(substring6).append("   ").toString();
            }
            vector.addElement(new StringBuffer(String.valueOf(s10)).append("Quadro AC: ").append(s5).toString());
            vector.addElement(new StringBuffer("Studi di settore: ").append(s9).append("   Parametri: ").append(substring7).toString());
            if (b) {
                vector.addElement(new StringBuffer("Dichiarazione correttiva nei termini \"parziale\" : ").append(s).toString());
            }
            else {
                vector.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(s).toString());
            }
            if (b) {
                vector.addElement(new StringBuffer("Dichiarazione integrativa \"parziale\" : ").append(s3).toString());
            }
            else {
                vector.addElement(new StringBuffer("Dichiarazione integrativa : ").append(s3).toString());
            }
            vector.addElement(new StringBuffer("Eventi eccezionali        : ").append(s2).toString());
        }
        return vector;
    }

    /**
     * Returns two yes/no lines from flags 544 and 545. DEP models add a third flag at 546 and the
     * 16-character amount at 528..544 formatted by allineaImporto, or "---" when blank or zero.
     */
    private Vector tipoDichiarazioneCondono() {
        String riservata = "NO";
        String integrazione = "NO";
        String modificativa = "NO";
        String importo = "---";
        if (this.recordRQ.substring(544, 545).trim().equals("1")) {
            riservata = "SI";
        }
        if (this.recordRQ.substring(545, 546).trim().equals("1")) {
            integrazione = "SI";
        }
        final Vector vector = new Vector();
        vector.addElement(new StringBuffer("Dichiarazione riservata: ").append(riservata).toString());
        vector.addElement(new StringBuffer("Integrazione redditi da partecipazione: ").append(integrazione).toString());
        if (this.recordRQ.substring(27, 30).startsWith("DEP")) {
            if (this.recordRQ.substring(546, 547).trim().equals("1")) {
                modificativa = "SI";
            }
            if (!this.recordRQ.substring(528, 544).trim().equals("") && !this.recordRQ.substring(528, 544).trim().equals("0") && !this.recordRQ.substring(528, 544).trim().equals("0000000000000000")) {
                importo = this.allineaImporto(this.recordRQ.substring(528, 544).trim(), 16);
            }
            vector.addElement(new StringBuffer("Dichiarazione modificativa: ").append(modificativa).toString());
            vector.addElement("Importo risultante da precedente integrazione");
            vector.addElement(new StringBuffer("e definizione: ").append(importo).toString());
        }
        return vector;
    }

    private String respTipo() {
        return this.recordP.substring(60, 63);
    }

    /**
     * Reads flags 406 and 407, the same positions adesione reads for its two income categories.
     */
    private Vector trasparenza() {
        String art115 = "NO";
        String art116 = "NO";
        if (this.recordRQ.substring(406, 407).trim().equals("1")) {
            art115 = "SI";
        }
        if (this.recordRQ.substring(407, 408).trim().equals("1")) {
            art116 = "SI";
        }
        final Vector vector = new Vector();
        vector.addElement(new StringBuffer("Art. 115 del TUIR: ").append(art115).toString());
        vector.addElement(new StringBuffer("Art. 116 del TUIR: ").append(art116).toString());
        return vector;
    }

    /**
     * Prints three two-digit parts at 468..474 through Integer.valueOf, which drops leading zeros,
     * so "01", "02", "03" give "1.2.3". Then come " del " and the date at 474..482, stored as
     * DDMMYYYY and printed as DD/MM/YYYY. Non-digit parts throw NumberFormatException.
     */
    private String noteVersione() {
        return new StringBuffer().append(Integer.valueOf(this.recordP.substring(468, 470)).intValue()).append(".").append(Integer.valueOf(this.recordP.substring(470, 472)).intValue()).append(".").append(Integer.valueOf(this.recordP.substring(472, 474)).intValue()).append(" del ").append(this.recordP.substring(474, 476)).append("/").append(this.recordP.substring(476, 478)).append("/").append(this.recordP.substring(478, 482)).toString();
    }

    /**
     * Label chosen by flag 482 in recordP.
     */
    private String noteVersioneDic() {
        String s;
        if (this.recordP.substring(482, 483).equals("1")) {
            s = "Versione e data del software di controllo";
        }
        else {
            s = "Versione e data del software di compilazione";
        }
        return s;
    }

    /**
     * Returns the code at 189..205 ("---" when blank) and two flags: 205 for Visto and 206 for
     * Firma.
     */
    private Vector visto() {
        String s = "---";
        String s2 = "NO";
        String s3 = "NO";
        if (!this.recordRQ.substring(189, 205).trim().equals("")) {
            s = this.recordRQ.substring(189, 205).trim();
        }
        if (this.recordRQ.substring(206, 207).equals("1")) {
            s3 = "SI";
        }
        if (this.recordRQ.substring(205, 206).equals("1")) {
            s2 = "SI";
        }
        final Vector vector = new Vector();
        vector.addElement(new StringBuffer("Responsabile C.A.F. o professionista: ").append(s).toString());
        vector.addElement(new StringBuffer("Visto : ").append(s2).append("                     Firma : ").append(s3).toString());
        return vector;
    }

    /**
     * Gets the DiaDecoder for model s and returns its trimmed decoding of entry s2. Any exception
     * is printed and leaves the empty string, which irregolarita turns into "ERRORE".
     */
    protected String decodeDiagnostic(final String s, final String s2) {
        String string = "";
        try {
            this.diaDecoder = DiaDecoder.getInstance(s);
            string = this.diaDecoder.decodificaDiagnostico(s2).trim();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        catch (Exception e) {
            System.out.println(new StringBuffer("Exception : ").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        return string;
    }

    /**
     * Reloads quadriCodes for table name s. The file is "quadri" plus characters 3..5 of s plus
     * ".txt" under CurrentDirectory.getRoot(), inside "prog" in mode "E". It keeps the trimmed
     * rest of each line whose first six characters equal s or "xxxxxx", so lines under that shared
     * prefix apply to every table in the file. A missing file or an empty file leaves the list
     * empty.
     */
    private void loadQuadri(final String s) {
        // Cleared first so a missing file cannot leave entries from an earlier table.
        this.quadriCodes = new Vector();
        String s2;
        if (this.outputMode.equals("E")) {
            s2 = new StringBuffer(String.valueOf(CurrentDirectory.getRoot())).append("prog").append(DatiRicevuta04.separator).append("quadri").append(s.substring(3, 5)).append(".txt").toString();
        }
        else {
            s2 = new StringBuffer(String.valueOf(CurrentDirectory.getRoot())).append(DatiRicevuta04.separator).append("quadri").append(s.substring(3, 5)).append(".txt").toString();
        }
        if (!new File(s2).exists()) {
            return;
        }
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(s2));
            String s5 = bufferedReader.readLine();
            // The finally block below still closes the reader on this early return.
            if (s5 == null) {
                return;
            }
            final String s6 = "xxxxxx";
            final String s7 = "xxxxxx";
            for (; s5 != null; s5 = bufferedReader.readLine()) {
                // Lines shorter than six characters throw here and end the read early through the
                // catch below.
                if (s5.substring(0, 6).equals(s) || s5.substring(0, 6).equals(s6) || s5.substring(0, 6).equals(s7)) {
                    this.quadriCodes.addElement(s5.substring(6).trim());
                }
            }
            bufferedReader.close();
        }
        catch (Throwable t) {
            // an unreadable table leaves the list as read so far
        }
        finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                }
                catch (IOException e) {
                }
            }
        }
    }

    private String compilatiText(final String s, final String s2) {
        String s3 = "";
        final String s4 = "";
        Vector splitLines = new Vector();
        splitLines.removeAllElements();
        if (!s4.equals("")) {
            if (s4.trim().length() > 64) {
                splitLines = this.splitLines(s4.trim(), 64);
            }
            else {
                splitLines.addElement(s4);
            }
        }
        else {
            splitLines.addElement("non esistono quadri compilati");
        }
        for (int i = 0; i < splitLines.size(); ++i) {
            if (i == 0) {
                s3 = new StringBuffer(String.valueOf(s3)).append("Quadri compilati  : ").append(splitLines.elementAt(i).toString()).append("\n").toString();
            }
            else {
                s3 = new StringBuffer(String.valueOf(s3)).append("                    ").append(splitLines.elementAt(i).toString()).append("\n").toString();
            }
        }
        return s3;
    }

    /**
     * Called by irregolarita to reset and then set the flag.
     */
    private void setAsterisco(final boolean asterisco) {
        this.asterisco = asterisco;
    }

    /**
     * Must be set before DATI_CONT_UNICO or the QUADRI_*_UNI keys are read. getDato compares it
     * untrimmed, so "R", "V" and "S" must match exactly there.
     */
    public void setDatiContUnico(final String datiContUnico) {
        this.datiContUnico = datiContUnico;
    }

    /**
     * Stores the record as given; nothing is checked until an accessor slices it.
     */
    public void setRecordP(final String recordP) {
        this.recordP = recordP;
    }

    /**
     * Must be set before any key that reads recordRQ, which covers nearly all of them.
     */
    public void setRecordR_Q(final String recordRQ) {
        this.recordRQ = recordRQ;
    }

    /**
     * Sets the mode that builders compare; a change applies from the next getDato or
     * getDatoVettore call.
     */
    public void setTipoChiamata(final String outputMode) {
        this.outputMode = outputMode;
    }

    static {
        // Runs once when the class loads, before any instance builds a path in loadQuadri.
        DatiRicevuta04.separator = File.separator;
    }
}
