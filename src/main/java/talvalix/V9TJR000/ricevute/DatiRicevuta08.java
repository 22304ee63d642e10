/*
 * Turns two fixed-width return records into receipt text. A caller loads header and recordRQ with
 * setRecordP and setRecordR_Q, picks an output style with setTipoChiamata, then asks for pieces by
 * key through getDato for one string or getDatoVettore for a list of lines. Each key runs a
 * private builder that slices fields at absolute offsets and formats them with the padding and
 * splitting helpers. callType "I" mostly yields "<br>" and "<strong>"; other values yield newlines
 * and "~2"/"~1" markers. The error builders reset and set asterisco and retry, buildDetails sets
 * enabled, and loadQuadri refills charSection, so results can depend on earlier calls.
 */
package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2008.DiaDecoder;
import java.io.File;
import java.util.Vector;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import talvalix.V9TJU000.utility.CurrentDirectory;

/**
 * Builds receipt text from fixed positions in header and recordRQ. Every reader assumes these
 * strings are long enough for its offsets, so a short or empty record throws
 * StringIndexOutOfBoundsException.
 *
 * Builds the text lines shown on a receipt from the fixed-width record of the filing.
 *
 * DatiRicevuta08 carica i dati dei record A, B, C e costruisce l'insieme dei messaggi (errori,
 * warnings ed avvertimenti) della ricevuta di controllo.
 *
 * Builds the receipt text from the fixed-width strings header and recordRQ by character offset.
 * Each record must reach the highest offset read, up to 1901 for recordRQ and 653 for header, or
 * substring throws StringIndexOutOfBoundsException.
 *
 * Dati della ricevuta: compone le note, le scelte e le avvertenze
 * a partire dai record di ritorno.
 *
 * Holds two fixed-width records, the header (record P) and recordRQ, and turns their fields into
 * lines of text. Fields are read by absolute position, so a record shorter than the highest offset
 * a method reads makes substring throw StringIndexOutOfBoundsException.
 */
public class DatiRicevuta08
{

    /**
     * Filled by loadQuadri with one entry per matching line of the quadri file. buildQuadriSummary
     * and buildQuadriValues read the first eight characters of each entry as two four-digit
     * offsets into recordRQ, and the rest as the quadro label they print.
     */
    private Vector charSection;
    /**
     * Replaced on each decodeDiagnosis call by the DiaDecoder instance obtained for that call's
     * first argument. No other method here reads it.
     */
    private DiaDecoder decoder = null;
    /**
     * Platform path separator, used only when loadQuadri builds the path of the quadri file.
     */
    private static String fileSeparator = File.separator;
    private String prefix = "";
    /**
     * Reset to false at the start of each buildErrorMessages or buildErrorMessages1 run. It is set
     * true when an error entry carries "*" in its last position and the service id is not 1.
     * getAster reads it to decide whether the note about repeated errors is appended.
     */
    protected boolean asterisco = false;
    //testata record
    /**
     * recordRQ and header start empty. Every reader below takes fixed-position substrings,
     * so calling one before the records are loaded throws StringIndexOutOfBoundsException.
     * buildErrorMessages reads up to position 1807, so recordRQ must be at least that long
     * there.
     */
    private String header = "";
    /**
     * Fixed-position record read by substring offsets up to 1967. Each reader throws
     * StringIndexOutOfBoundsException if the record is shorter than the offsets it touches.
     */
    // Dati contributo.
    private String recordRQ = "";
    // "I" = output HTML, altrimenti testo
    private String callType = "";
    private String extraText = "";
    /**
     * Cleared to "" at the start of each error-message run. buildErrorMessages1 sets it to "1"
     * just before it calls collectFiscalCodeErrors for error 0021. While it is "1", a "Q" record
     * keeps the sentence prefix in collectFiscalCodeErrors, and buildFormWarnings skips its own
     * fiscal-code pass for "Q" records. The order of calls on one object therefore changes the
     * output.
     */
    private String retry = "";
    /**
     * Starts true and is written only by buildDetails. For a "U" type with no section found it
     * becomes false, and buildDetails then ends its list with "Non risultano quadri compilati".
     */
    private boolean enabled = true;

    /**
     * Set by setDatiContUnico. getDatiContributi keeps only codes that start with it, and the
     * QUADRI_C_UNI and QUADRI_D_UNI keys of getDato pick their quadri table from the values "R",
     * "V" or "S".
     */
    private String codiceCarica = "";

		/**
		 * Starts as the empty string and is returned unchanged by getModello.
		 */
		private String modello        = "";

    // Messages about the taxpayer's and spouse's fiscal codes flagged in the record
    private Vector collectFiscalCodeErrors(String s, String s1)
    {
        // Each element is one printed line. A "non risulta registrato" message takes two elements,
        // the second indented so it reads as a continuation.
        Vector vector = new Vector();
        // Only form types whose characters 27–29 start with SC, CNM, U, 77, 730, IVA or IVC get
        // messages. Any other type returns the empty list before any fiscal-code field is read.
        if(!recordRQ.substring(27, 30).startsWith("SC") && !recordRQ.substring(27, 30).startsWith("CNM") && !recordRQ.substring(27, 30).startsWith("U") && !recordRQ.substring(27, 30).startsWith("77") && !recordRQ.substring(27, 30).startsWith("730") && !recordRQ.substring(27, 30).startsWith("IVA") && !recordRQ.substring(27, 30).startsWith("IVC"))
            return vector;
        // The taxpayer code printed inside the brackets is recordRQ 38–53 trimmed, the same value
        // the CONTR_CF key returns.
        String s2 = codiceFiscaleSostituto();
        getCodiceFiscale();
        String s3 = "I";
        // The prefix completes the Italian article "Il": "I" starts a sentence, and "- i" starts a
        // dash list item. Because && binds tighter than ||, an "R" record always takes the list
        // form. A "Q" record takes it only while retry is not "1".
        if(recordRQ.substring(17, 18).equals("R") || recordRQ.substring(17, 18).equals("Q") && !retry.equals("1"))
            s3 = "- i";
        // Non-730 forms report only the taxpayer. A status of "2" at 618 means a problem with
        // registration, and a status of "3" means the code is wrong. For a 730 form this status
        // branch is skipped, and the s1 branches below decide.
        if(!recordRQ.substring(27, 30).startsWith("730"))
        {
            if(recordRQ.substring(618, 619).equals("2"))
            {
                // With status "2", the two-character reason at 616–617 picks the text. Reason "03"
                // gives the single "base di omocodice" line. Any other reason gives the two-line
                // "non risulta registrato" message.
                if(recordRQ.substring(616, 618).equals("03"))
                    vector.addElement(s3 + "l codice fiscale del contribuente [" + s2 + "] risulta base di omocodice");
                else
                {
                    vector.addElement(s3 + "l codice fiscale del contribuente [" + s2 + "] non risulta registrato");
                    vector.addElement("  in anagrafe tributaria");
                }
            } else
            if(recordRQ.substring(618, 619).equals("3"))
                vector.addElement(s3 + "l codice fiscale del contribuente [" + s2 + "] risulta errato");
        } else
        if(s1.equals("I"))
        {
            // With s1 "I" (the call from buildErrorMessages1), a 730 form reports taxpayer and
            // spouse, including the "risulta errato" case. The prefix here is always the sentence
            // form "I", whatever s3 was computed to be.
            String s4 = "I";
            if(recordRQ.substring(618, 619).equals("3"))
                vector.addElement(s4 + "l codice fiscale del contribuente [" + s2 + "] risulta errato");
            if(recordRQ.substring(618, 619).equals("2"))
            {
                if(recordRQ.substring(616, 618).equals("03"))
                    vector.addElement(s4 + "l codice fiscale del contribuente [" + s2 + "] risulta base di omocodice");
                else
                {
                    vector.addElement(s4 + "l codice fiscale del contribuente [" + s2 + "] non risulta registrato");
                    vector.addElement("  in anagrafe tributaria");
                }
            }
            // The spouse code is read from 231–246. Its status sits at 621 and its reason at
            // 619–620, mirroring the taxpayer's status at 618 and reason at 616–617.
            String s5 = recordRQ.substring(231, 247);
            if(recordRQ.substring(621, 622).equals("3"))
                vector.addElement(s4 + "l codice fiscale del coniuge dichiarante [" + s5 + "] risulta errato");
            if(recordRQ.substring(621, 622).equals("2"))
                if(recordRQ.substring(619, 621).equals("03"))
                    vector.addElement(s4 + "l codice fiscale del coniuge dichiarante [" + s5 + "] risulta base di omocodice");
                else
                {
                    vector.addElement(s4 + "l codice fiscale del coniuge dichiarante [" + s5 + "] non risulta registrato");
                    vector.addElement("  in anagrafe tributaria");
                }
        } else
        {
            // Any other s1 (buildFormWarnings passes "S") uses the list prefix. It reports only
            // the "non registrato" and "omocodice" cases, so a status of "3" adds no line for
            // either person in this branch.
            String s6 = "- i";
            if(recordRQ.substring(618, 619).equals("2"))
                if(recordRQ.substring(616, 618).equals("03"))
                    vector.addElement(s6 + "l codice fiscale del contribuente [" + s2 + "] risulta base di omocodice");
                else
                {
                    vector.addElement(s6 + "l codice fiscale del contribuente [" + s2 + "] non risulta registrato");
                    vector.addElement("  in anagrafe tributaria");
                }
            String s5 = recordRQ.substring(231, 247);
            if(recordRQ.substring(621, 622).equals("2"))
                if(recordRQ.substring(619, 621).equals("03"))
                    vector.addElement(s6 + "l codice fiscale del coniuge dichiarante [" + s5 + "] risulta base di omocodice");
                else
                {
                    vector.addElement(s6 + "l codice fiscale del coniuge dichiarante [" + s5 + "] non risulta registrato");
                    vector.addElement("  in anagrafe tributaria");
                }
        }
        return vector;
    }

    private Vector collectFiscalCodeErrorsFor(String s, String s1, String s7)
    {
        // Builds the same lines as collectFiscalCodeErrors for the same recordRQ, s1 and retry.
        // Offsets and wording are duplicated, so a change to one copy must be repeated in the
        // other to keep their output identical.
        Vector vector = new Vector();
        if(!recordRQ.substring(27, 30).startsWith("SC") && !recordRQ.substring(27, 30).startsWith("CNM") && !recordRQ.substring(27, 30).startsWith("U") && !recordRQ.substring(27, 30).startsWith("77") && !recordRQ.substring(27, 30).startsWith("730") && !recordRQ.substring(27, 30).startsWith("IVA") && !recordRQ.substring(27, 30).startsWith("IVC"))
            return vector;
        String s2 = codiceFiscaleSostituto();
        getCodiceFiscale();
        String s3 = "I";
        if(recordRQ.substring(17, 18).equals("R") || recordRQ.substring(17, 18).equals("Q") && !retry.equals("1"))
            s3 = "- i";
        // Same split as collectFiscalCodeErrors: non-730 forms report only the taxpayer, while 730
        // forms report taxpayer and spouse, and s1 "I" also adds the "errato" case.
        if(!recordRQ.substring(27, 30).startsWith("730"))
        {
            if(recordRQ.substring(618, 619).equals("2"))
            {
                if(recordRQ.substring(616, 618).equals("03"))
                    vector.addElement(s3 + "l codice fiscale del contribuente [" + s2 + "] risulta base di omocodice");
                else
                {
                    vector.addElement(s3 + "l codice fiscale del contribuente [" + s2 + "] non risulta registrato");
                    vector.addElement("  in anagrafe tributaria");
                }
            } else
            if(recordRQ.substring(618, 619).equals("3"))
                vector.addElement(s3 + "l codice fiscale del contribuente [" + s2 + "] risulta errato");
        } else
        if(s1.equals("I"))
        {
            String s4 = "I";
            if(recordRQ.substring(618, 619).equals("3"))
                vector.addElement(s4 + "l codice fiscale del contribuente [" + s2 + "] risulta errato");
            if(recordRQ.substring(618, 619).equals("2"))
            {
                if(recordRQ.substring(616, 618).equals("03"))
                    vector.addElement(s4 + "l codice fiscale del contribuente [" + s2 + "] risulta base di omocodice");
                else
                {
                    vector.addElement(s4 + "l codice fiscale del contribuente [" + s2 + "] non risulta registrato");
                    vector.addElement("  in anagrafe tributaria");
                }
            }
            String s5 = recordRQ.substring(231, 247);
            if(recordRQ.substring(621, 622).equals("3"))
                vector.addElement(s4 + "l codice fiscale del coniuge dichiarante [" + s5 + "] risulta errato");
            if(recordRQ.substring(621, 622).equals("2"))
                if(recordRQ.substring(619, 621).equals("03"))
                    vector.addElement(s4 + "l codice fiscale del coniuge dichiarante [" + s5 + "] risulta base di omocodice");
                else
                {
                    vector.addElement(s4 + "l codice fiscale del coniuge dichiarante [" + s5 + "] non risulta registrato");
                    vector.addElement("  in anagrafe tributaria");
                }
        } else
        {
            String s6 = "- i";
            if(recordRQ.substring(618, 619).equals("2"))
                if(recordRQ.substring(616, 618).equals("03"))
                    vector.addElement(s6 + "l codice fiscale del contribuente [" + s2 + "] risulta base di omocodice");
                else
                {
                    vector.addElement(s6 + "l codice fiscale del contribuente [" + s2 + "] non risulta registrato");
                    vector.addElement("  in anagrafe tributaria");
                }
            String s5 = recordRQ.substring(231, 247);
            if(recordRQ.substring(621, 622).equals("2"))
                if(recordRQ.substring(619, 621).equals("03"))
                    vector.addElement(s6 + "l codice fiscale del coniuge dichiarante [" + s5 + "] risulta base di omocodice");
                else
                {
                    vector.addElement(s6 + "l codice fiscale del coniuge dichiarante [" + s5 + "] non risulta registrato");
                    vector.addElement("  in anagrafe tributaria");
                }
        }
        return vector;
    }

    // Splits the text into lines of at most i characters, breaking at spaces
    private Vector splitWords(String s, int i)
    {
        // Break character searched for in each window of i characters.
        String s1 = " ";
        String s2 = "";
        Vector vector = new Vector();
        String s3 = "";
        String s5 = s;
        int j = 0;
        while(s5.length() > i)
        {
            // The search runs on the trimmed first i characters. For "aaa bbb ccc" with i = 5, the
            // window "aaa b" gives j = 3, so "aaa" is emitted and "bbb ccc" is left for the next
            // round.
            j = s5.substring(0, i).trim().lastIndexOf(s1);
            // A window with no space is cut hard at i. For example, "abcdefgh" with i = 3 yields
            // "abc", "def", "gh".
            if(j == -1)
                j = i;
            vector.addElement(s5.substring(0, j).trim());
            // After a break at a space, j + 1 skips the space itself. After a hard cut nothing is
            // skipped. The remainder is trimmed either way, so runs of spaces never start a line.
            if(j != i)
                s5 = s5.substring(j + 1).trim();
            else
                s5 = s5.substring(j).trim();
        }

        // The tail is added unless the last cut was hard and left nothing. An input no longer than
        // i never enters the loop, j stays 0, and the whole input comes back as one element, even
        // when it is empty.
        if(j != i || !s5.equals(""))
            vector.addElement(s5);
        return vector;
    }

    // Splits the text in two at the last space that keeps the first part within i characters
    private Vector splitAtWidth(String s, int i)
    {
        // The result holds exactly two parts, or is empty when s already fits in i characters.
        // Callers therefore call this only for text longer than their width (39 in the header
        // builders).
        Vector vector = new Vector();
        int j = 0;
        int flag = 0;
        String s1 = "";
        // Shorter or equal text skips everything and yields the empty list, not a one-element
        // list.
        if(s.length() > i)
        {
            String s6 = s;
            while(s6.length() > i && flag == 0) 
            {
                // Each round drops everything from the last space onward. For "alpha beta gamma"
                // with i = 10, s6 shrinks to "alpha beta", and the second part becomes "gamma".
                j = s6.lastIndexOf(" ");
                // A remaining head with no space is cut at exactly i characters. For "abcdefgh ij"
                // with i = 5, the parts are "abcde" and "fgh ij", and the second part may itself
                // exceed i.
                if(j == -1)
                {
                    vector.addElement(s.substring(0, i));
                    vector.addElement(s.substring(i));
                    flag = 1;
                } else
                {
                    s6 = s6.substring(0, j);
                }
            }
            // The second part starts after the space that ended the kept head. It is not limited
            // to i characters.
            if(flag == 0)
            {
                vector.addElement(s6);
                vector.addElement(s.substring(j + 1));
            }
        }
        return vector;
    }

    // Wraps the text: first line up to 78 characters, following indented lines up to 68
    private String wrapText(String s)
    {
        String s1 = " ";
        String s2 = "";
        int lines = 0;
        int i = 0;
        int j = 0;
        // The width of the first line is 78. From the second round on it drops to 68, leaving room
        // for the ten-space indent put before each continuation line.
        int m = 78;
        String rest = s;
        while(rest.length() > m)
        {
            j = 0;
            // The last space within the window ends the line. For a 100-character text with its
            // last space in the window at index 70, the first line is 70 characters and the 29
            // characters after the space remain.
            i = rest.substring(0, m).lastIndexOf(s1);
            // With no space in the window, the line is cut at the window width. j = 1 records that
            // no separator has to be skipped.
            if(i == -1)
            {
                j = 1;
                i = m;
            }
            String s3 = rest.substring(0, i);
            // Only a break at a space advances one extra character, so the space is not carried
            // into the next line.
            if(j == 0)
                i++;
            rest = rest.substring(i);
            // The first emitted line gets no break in front of it. Later lines are preceded by a
            // newline and ten spaces.
            if(lines > 0)
                s2 = s2 + "\n          ";
            s2 = s2 + s3;
            lines++;
            m = 68;
        }

        // The remainder is appended after a newline and indent even when the loop never ran. A
        // text of at most 78 characters therefore comes back as a line break, ten spaces and the
        // text, and an empty text comes back empty.
        if(rest.length() > 0)
            s2 = s2 + "\n          " + rest;
        return s2;
    }

    public String allineaImporto(String s, int i)
    {
        String s1 = "";
        // Digits are grouped with dots first, so the width i counts the dots and any minus sign.
        // For example, "1234567" becomes "1.234.567", nine characters. An empty or blank s makes
        // formattaImporto throw StringIndexOutOfBoundsException.
        s1 = formattaImporto(s);
        char ac[] = new char[i];
        char ac1[] = new char[i];
        boolean flag = false;
        // Left-pads with zeros to width i. With i = 16, "1.234.567" becomes "00000001.234.567". A
        // longer value is not padded, and the copy loop below keeps only its first i characters.
        for(; s1.length() < i; s1 = "0" + s1);
        for(int j = 0; j < i; j++)
        {
            ac[j] = s1.substring(j, j + 1).charAt(0);
            // Leading zeros turn into spaces until the first other character. The last position is
            // never blanked, so "0" with i = 16 becomes fifteen spaces and "0". A value like
            // "-1.500" keeps its sign after the spaces.
            if(ac[j] == '0' && !flag && j < i - 1)
            {
                ac1[j] = ' ';
            } else
            {
                flag = true;
                ac1[j] = ac[j];
            }
        }

        String s2 = new String(ac1);
        // Only the "--" placeholder skips the ",00" decimals. It gets three extra leading spaces
        // instead, so both cases come out i + 3 characters wide. "1234567" with i = 16 ends as
        // seven spaces, "1.234.567,00".
        if(s2.trim().equals("--"))
            s2 = "   " + s2;
        else
            s2 = s2 + ",00";
        return s2;
    }

    public String allineaNumero(String s, int i)
    {
        String s1 = "";
        char ac[] = new char[i];
        char ac1[] = new char[i];
        boolean flag = false;
        // Pads with zeros to width i, with no digit grouping. "42" with i = 8 becomes "00000042"
        // and then "      42". An empty s becomes "       0". Several callers trim the result to
        // drop the spaces.
        for(; s.length() < i; s = "0" + s);
        for(int j = 0; j < i; j++)
        {
            ac[j] = s.substring(j, j + 1).charAt(0);
            if(ac[j] == '0' && !flag && j < i - 1)
            {
                ac1[j] = ' ';
            } else
            {
                flag = true;
                ac1[j] = ac[j];
            }
        }

        // A value longer than i is cut to its first i characters, because only the first i
        // positions are copied.
        return new String(ac1);
    }

    public String formattaImporto(String s)
    {
        String s1 = "";
        String s2 = "";
        int i = 0;
        String s3 = "";
        // Only a leading "-" is treated as a sign. It is removed before grouping and put back at
        // the end. An empty or blank s throws StringIndexOutOfBoundsException on the
        // first-character test.
        s3 = s.trim();
        if(s3.substring(0, 1).equals("-"))
        {
            s2 = s3.substring(0, 1);
            s3 = s3.substring(1);
        } else
        {
            s2 = "";
        }
        int j = s3.length();
        if(j > 3)
        {
            // The remainder of the length divided by three is the size of the first group. For
            // "1234567", l = 1, so "1" is taken first and the loop adds ".234" and ".567". Values
            // of three digits or fewer are returned unchanged.
            int l = j % 3;
            if(l > 0)
            {
                s1 = s3.substring(0, l);
                i = l;
            } else
            {
                i = 0;
            }
            int i1 = j / 3;
            for(int k = 0; k < i1; k++)
            {
                // With a length that is a multiple of three, the first full group gets no dot in
                // front of it. For example, "123456" becomes "123.456", not ".123.456".
                if(l == 0 && k == 0)
                    s1 += s3.substring(i, i + 3);
                else
                    s1 = s1 + '.' + s3.substring(i, i + 3);
                i += 3;
            }

        } else
        {
            s1 = s3;
        }
        if(s2.equals("-"))
            s1 = s2 + s1;
        return s1;
    }

    // Removes double quotes and parentheses
    private String stripDelimiters(String s)
    {
        String s1 = "";
        int i = s.length();
        // Character 34 is the double quote. Together with the two parentheses, these are the three
        // characters dropped, so a name written as "A (B)" prints as "A B".
        char c = 34;
        char c1 = '(';
        char c2 = ')';
        String s2 = "";
        for(int j = 0; j < i; j++)
        {
            char c3 = s.charAt(j);
            if(c3 != c && c3 != c1 && c3 != c2)
                s2 = s2 + s.substring(j, j + 1);
        }

        return s2;
    }

    private String buildBeneficiaryNote()
    {
        // Reads the second set of five-per-mille fields, at 369–403. buildDestinazioneLines shows
        // this result on the spouse line of a 730 receipt.
        String obs = "non espressa";
        String s1 = "";
        String s2 = "";
        String sep = "\n";
        // Line break used inside the choice text: "<br>" for "I", and a newline for "P" and any
        // other callType.
        if(callType.equals("I"))
            sep = "<br>";
        if(callType.equals("P"))
            sep = "\n";
        // Choice flag "0" at 402 with a non-"0" anomaly flag at 403 returns the anomaly text at
        // once. Any non-"0" choice flag skips the choice and leaves it unexpressed.
        if(recordRQ.substring(402, 403).equals("0") && !recordRQ.substring(403, 404).equals("0"))
            return " espressa con anomalia";
        if(recordRQ.substring(402, 403).equals("0") && recordRQ.substring(403, 404).equals("0"))
        {
            // The beneficiary code at 370–380 is kept unless it is blank or zeros. Here an absent
            // code prints as nothing, while cinquePerMille prints "---".
            if(!recordRQ.substring(370, 381).equals("00000000000") && !recordRQ.substring(370, 381).trim().equals("") && !recordRQ.substring(370, 381).trim().equals("0"))
                s2 = recordRQ.substring(370, 381);
            // Digit 1–4 at 369 picks one of four beneficiary categories. Any other digit leaves s1
            // empty, which counts as not expressed.
            if(recordRQ.substring(369, 370).equals("1"))
                s1 = "Sostegno delle organizzazioni non lucrative di utilita' sociale, " + sep + "delle associazioni di promozione sociale e delle associazioni riconosciute";
            else
            if(recordRQ.substring(369, 370).equals("2"))
                s1 = "Finanziamento agli enti della ricerca scientifica e della Universita'";
            else
            if(recordRQ.substring(369, 370).equals("3"))
                s1 = "Finanziamento agli enti della ricerca sanitaria";
            else
            if(recordRQ.substring(369, 370).equals("4"))
                s1 = "Sostegno delle associazioni sportive dilettantistiche in possesso del " + sep + "riconoscimento ai fini sportivi rilasciato dal CONI";
        }
        // When the header section at 60–62 is "X10" or "Q20", the header code at 145–160 starts
        // with "2000", or callType is "E", only "espressa" or "non espressa" is reported.
        // Otherwise the category and beneficiary code are spelled out over several lines.
        if(header.substring(60, 63).equals("X10") || header.substring(60, 63).equals("Q20") || header.substring(145, 161).trim().startsWith("2000") || callType.equals("E"))
        {
            if(!s1.trim().equals(""))
                obs = " espressa";
            else
                obs = " non espressa";
        } else
        if(!s1.trim().equals(""))
            obs = sep + s1 + sep + " " + sep + "Codice fiscale del beneficiario: " + s2;
        // In the detailed branch an unexpressed choice keeps the initial "non espressa" with no
        // leading space. The summary branch returns " non espressa" with one.
        return obs;
    }

    private String buildPartialUpdateNote()
    {
        // An empty result means the declaration does not partially replace an earlier one.
        // buildWarnings730 and buildFormWarnings add the note only when it is non-blank.
        String s2 = "";
        String s3 = "";
        String s4 = "";
        String s5 = "";
        String s6 = "\n";
        String s7 = "";
        // Line break: "<br>" for "I", otherwise a newline, "P" included.
        if(callType.equals("I"))
            s6 = "<br>";
        // The earlier protocol at 1926–1948 decides everything. Blank, "0" or all zeros after trim
        // returns "" before any count or quadri flag is read.
        if(recordRQ.substring(1926, 1949).trim().equals("") || recordRQ.substring(1926, 1949).trim().equals("0") || recordRQ.substring(1926, 1949).trim().equals("00000000000000000000000"))
        {
            return s2;
        } else
        {
            // The protocol is printed in two parts, characters 1926–1942, a dash, then 1943–1948.
            s2 = s6 + " La dichiarazione modifica \"parzialmente\" quella precedentemente acquisita con" + s6 + " protocollo " + recordRQ.substring(1926, 1943) + " - " + recordRQ.substring(1943, 1949) + " ed e' composta da:";
            // The two counts at 1951–1958 and 1959–1966 are padded to eight columns by
            // allineaNumero. A count of "12" prints as six spaces and "12", and a zero or blank
            // count adds no line.
            if(!recordRQ.substring(1951, 1959).trim().equals("") && !recordRQ.substring(1951, 1959).trim().equals("0") && !recordRQ.substring(1951, 1959).trim().equals("00000000"))
            {
                String s = recordRQ.substring(1951, 1959).trim();
                s = allineaNumero(s, 8);
                s3 = s6 + "    Certificazioni lavoro dipendente e assimilati: " + s;
            }
            if(!recordRQ.substring(1959, 1967).trim().equals("") && !recordRQ.substring(1959, 1967).trim().equals("0") && !recordRQ.substring(1959, 1967).trim().equals("00000000"))
            {
                String s1 = recordRQ.substring(1959, 1967).trim();
                s1 = allineaNumero(s1, 8);
                s4 = s6 + "    Certificazioni lavoro autonomo e provvigioni : " + s1;
            }
            // Quadri flags at 259, 1949 and 1950 add "SS", "ST" and "SX" in that order. Flags 259
            // and 1950 set give "SS  SX", and no flag set gives no "Quadri:" line.
            if(recordRQ.substring(259, 260).trim().equals("1"))
                s7 = "SS  ";
            if(recordRQ.substring(1949, 1950).trim().equals("1"))
                s7 = s7 + "ST  ";
            if(recordRQ.substring(1950, 1951).trim().equals("1"))
                s7 = s7 + "SX";
            if(!s7.equals(""))
                s5 = s6 + "    Quadri: " + s7;
            // The parts are concatenated in a fixed order: protocol line, the two counts, then the
            // quadri list.
            s2 = s2 + s3 + s4 + s5;
            return s2;
        }
    }

    private String cinquePerMille() {
        // Reads the first set of five-per-mille fields, at 1901–1938. buildDestinazioneLines shows
        // it on the declarant line, and the choice-notice builders show it as the single choice.
        String valore = "non espressa";
        String scelta = "";
        // Stays "---" when the beneficiary code is absent or no choice is read.
        String codiceBeneficiario = "---";
        String a_capo = "\n";
        // Line break inside the choice text: "<br>" for "I", and a newline otherwise.
        if (callType.equals("I")) a_capo = "<br>";
        if (callType.equals("P")) a_capo = "\n";

        // Flag "0" at 1937 with a non-"0" anomaly flag at 1938 returns the anomaly text straight
        // away. A non-"0" flag at 1937 skips the choice entirely.
        if(recordRQ.substring(1937, 1938).equals("0") && !recordRQ.substring(1938, 1939).equals("0")){
            return " espressa con anomalia";
        }
        if(recordRQ.substring(1937, 1938).equals("0") && recordRQ.substring(1938, 1939).equals("0")){
            // A beneficiary code at 1902–1912 that is all zeros, blank or "0" keeps the "---"
            // placeholder.
            if(recordRQ.substring(1902, 1913).equals("00000000000")||recordRQ.substring(1902, 1913).trim().equals("")||recordRQ.substring(1902, 1913).trim().equals("0"))
                codiceBeneficiario = "---";
            else
                codiceBeneficiario = recordRQ.substring(1902, 1913);

            // Digit 1–4 at 1901 selects the beneficiary category. Two of the texts contain the
            // chosen line break, so they print over two lines.
            if(recordRQ.substring(1901, 1902).equals("1")){
                scelta = "Sostegno delle organizzazioni non lucrative di utilita' sociale, " + a_capo + "delle associazioni di promozione sociale e delle associazioni riconosciute";
            }else if(recordRQ.substring(1901, 1902).equals("2")){
                scelta = "Finanziamento agli enti della ricerca scientifica e della Universita'";
            }else if(recordRQ.substring(1901, 1902).equals("3")){
                scelta = "Finanziamento agli enti della ricerca sanitaria";
            }else if(recordRQ.substring(1901, 1902).equals("4")){
                scelta = "Sostegno delle associazioni sportive dilettantistiche in possesso del " + a_capo + "riconoscimento ai fini sportivi rilasciato dal CONI";
            }

        }
        // The same reduction to "espressa" or "non espressa" as buildBeneficiaryNote: header
        // section "X10" or "Q20", a header code starting "2000", or callType "E".
        if(header.substring(60, 63).equals("X10") || header.substring(60, 63).equals("Q20") || header.substring(145, 161).trim().startsWith("2000") || callType.equals("E")){
            if(!scelta.trim().equals(""))
                valore = " espressa";
            else
                valore = " non espressa" ;
        }else{
            // Otherwise an expressed choice returns category, a blank line and the beneficiary
            // code. A missing choice keeps "non espressa" without a leading space.
            if(!scelta.trim().equals(""))
                valore = a_capo+scelta+a_capo+" "+a_capo+"Codice fiscale del beneficiario: "+codiceBeneficiario;

        }
        return valore;
    }

    private String ottoPerMille() {
        // Reads the second set of eight-per-mille flags, at 357–364. buildDestinazioneLines uses
        // it for the spouse of a 730.
        String valore = "non espressa";
        String scelta = "";

        // The flags are read only when the guard at 364 is "0". The seven flags at 357–363 are
        // tested in order and the first "1" wins, so several flags set show only the earliest one.
        if(recordRQ.substring(364, 365).equals("0")){
            if(recordRQ.substring(357, 358).equals("1")){
                scelta = "Stato";
            }else if(recordRQ.substring(358, 359).equals("1")){
                scelta = "Chiesa cattolica";
            }else if(recordRQ.substring(359, 360).equals("1")){
                scelta = "Unione Chiese cristiane avventiste del 7mo giorno";
            }else if(recordRQ.substring(360, 361).equals("1")){
                scelta = "Assemblee di Dio in Italia";
            }else if(recordRQ.substring(361, 362).equals("1")){
                scelta = "Unione delle Chiese Metodiste e Valdesi";
            }else if(recordRQ.substring(362, 363).equals("1")){
                scelta = "Chiesa Evangelica Luterana in Italia";
            }else if(recordRQ.substring(363, 364).equals("1")){
                scelta = "Unione Comunita' Ebraiche Italiane";
            }
        }
        // Unlike the five-per-mille builders, this reduction does not include header section
        // "Q20". A "Q20" receipt therefore shows the beneficiary's name.
        if(header.substring(60, 63).equals("X10") || header.substring(145, 161).trim().startsWith("2000") || callType.equals("E")){
            if(!scelta.trim().equals(""))
                valore = "espressa";
            else
                valore = "non espressa" ;
        }else{
            // Outside that reduction, an expressed choice is returned as the name itself. Nothing
            // expressed keeps "non espressa".
            if(!scelta.trim().equals("")){
                valore = scelta;
            }

        }
        return valore;
    }


    private String ottoPerMilleSecondo() {
        // Reads the first set of eight-per-mille flags, at 1892–1900. It is used for the declarant
        // and for the choice notices.
        String valore = "non espressa";
        String scelta = "";

        // Guard at 1900 and flags at 1892–1898 follow the same first-"1"-wins order as
        // ottoPerMille.
        if(recordRQ.substring(1900, 1901).equals("0")){
            if(recordRQ.substring(1892, 1893).equals("1")){
                scelta = "Stato";
            }else if(recordRQ.substring(1893, 1894).equals("1")){
                scelta = "Chiesa cattolica";
            }else if(recordRQ.substring(1894, 1895).equals("1")){
                scelta = "Unione Chiese cristiane avventiste del 7mo giorno";
            }else if(recordRQ.substring(1895, 1896).equals("1")){
                scelta = "Assemblee di Dio in Italia";
            }else if(recordRQ.substring(1896, 1897).equals("1")){
                scelta = "Unione delle Chiese Metodiste e Valdesi";
            }else if(recordRQ.substring(1897, 1898).equals("1")){
                scelta = "Chiesa Evangelica Luterana in Italia";
            }else if(recordRQ.substring(1898, 1899).equals("1")){
                scelta = "Unione Comunita' Ebraiche Italiane";
            }
        }
        // Again only "X10", a "2000" header code or callType "E" reduce the output to
        // "espressa"/"non espressa". getConfessionChoice reads the same fields but also reduces
        // for "Q20".
        if(header.substring(60, 63).equals("X10") || header.substring(145, 161).trim().startsWith("2000") || callType.equals("E")){
            if(!scelta.trim().equals(""))
                valore = "espressa";
            else
                valore = "non espressa" ;
        }else{
            if(!scelta.trim().equals("")){
                valore = scelta;
            }

        }
        return valore;
    }


    private Vector intestazioneSostituto() {
        String codiceFiscale = "---";
        String denominazione = "---";
        Vector vect_denomJust;

        // Code at 392–402 is kept unless blank or "0". Name at 403–462 is kept unless blank.
        // Either missing prints "---".
        if(!recordRQ.substring(392, 403).trim().equals("")&& !recordRQ.substring(392, 403).trim().equals("0"))
            codiceFiscale = recordRQ.substring(392, 403).trim();

        if(!recordRQ.substring(403, 463).trim().equals("") )
            denominazione =  recordRQ.substring(403, 463).trim();

        Vector intestazioneSostituto = new Vector();
        vect_denomJust = new Vector();
        // Names over 39 characters are split by splitAtWidth into exactly two parts. Shorter names
        // stay on one line.
        if(denominazione.length() > 39)
            vect_denomJust = splitAtWidth(denominazione, 39);
        else
            vect_denomJust.addElement(denominazione);


        // The continuation line is indented 17 spaces, the width of the "Denominazione  : " label,
        // so both parts line up.
        intestazioneSostituto.addElement("Denominazione  : "+(String)vect_denomJust.elementAt(0));
        if(vect_denomJust.size() > 1)
            intestazioneSostituto.addElement("                 "+(String)vect_denomJust.elementAt(1));
        intestazioneSostituto.addElement("Codice fiscale : "+codiceFiscale);
        return intestazioneSostituto;

    }

    private Vector intestazioneInpdap() {
        String codiceFiscale = "---";
        String denominazione = "---";
        String codiceMef = "---";
        String codiceInpap = "---";
        Vector vect_denomJust;

        // Same layout as intestazioneSostituto but from other offsets: code 38–53, name 246–305,
        // MEF code 96–102 and INPDAP code 89–95. A blank or "0" field prints "---".
        if(!recordRQ.substring(38, 54).trim().equals("")&& !recordRQ.substring(38, 54).trim().equals("0"))
            codiceFiscale = recordRQ.substring(38, 54).trim();

        if(!recordRQ.substring(246, 306).trim().equals("") )
            denominazione =  recordRQ.substring(246, 306).trim();

        if(!recordRQ.substring(96, 103).trim().equals("") && !recordRQ.substring(96, 103).trim().equals("0"))
            codiceMef =  recordRQ.substring(96, 103).trim();
        if(!recordRQ.substring(89, 96).trim().equals("") && !recordRQ.substring(89, 96).trim().equals("0"))
            codiceInpap =  recordRQ.substring(89, 96).trim();

        Vector intestazioneSostituto = new Vector();
        vect_denomJust = new Vector();
        // The 39-character split and the 17-space continuation match intestazioneSostituto and
        // buildEntityLines.
        if(denominazione.length() > 39)
            vect_denomJust = splitAtWidth(denominazione, 39);
        else
            vect_denomJust.addElement(denominazione);


        intestazioneSostituto.addElement("Denominazione  : "+(String)vect_denomJust.elementAt(0));
        if(vect_denomJust.size() > 1)
            intestazioneSostituto.addElement("                 "+(String)vect_denomJust.elementAt(1));
        intestazioneSostituto.addElement("Codice fiscale : "+codiceFiscale);
        intestazioneSostituto.addElement("Codice INPDAP  : "+codiceInpap);
        intestazioneSostituto.addElement("Codice MEF     : "+codiceMef);
        return intestazioneSostituto;

    }

    private Vector assistenzaFiscale() {
        Vector assistenzaFiscale = new Vector();
        // The assistance type at 329 picks the wording. Types 1 to 4 are handled, and any other
        // value returns an empty list.
        String tipoAssistenza = recordRQ.substring(329, 330).trim();
        String codiceFiscale = "---";
        String cfCaf = "---";
        // The code at 330–345 is the professional or the person responsible. A blank, "0" or
        // all-zero value prints "---".
        if(!recordRQ.substring(330, 346).trim().equals("") &&  !recordRQ.substring(330, 346).trim().equals("0") && !recordRQ.substring(330, 346).trim().equals("0000000000000000"))
            codiceFiscale = recordRQ.substring(330, 346).trim();
        // The code at 346–356 is shown only for types 2 and 4, labelled as the CAF or the
        // association.
        if(!recordRQ.substring(346, 357).trim().equals("") && !recordRQ.substring(346, 357).trim().equals("0")&& !recordRQ.substring(346, 357).trim().equals("00000000000"))
            cfCaf = recordRQ.substring(346, 357).trim();

        if(tipoAssistenza.equals("1")){
            assistenzaFiscale.addElement("Assistenza fiscale prestata dal sostituto ");
            assistenzaFiscale.addElement("Codice fiscale  : "+ codiceFiscale);
        }else if(tipoAssistenza.equals("2")){
            assistenzaFiscale.addElement("Assistenza fiscale prestata da un CAF ");
            assistenzaFiscale.addElement("Codice fiscale del CAF : "+cfCaf);
            assistenzaFiscale.addElement("Codice fiscale del responsabile  : "+codiceFiscale);
        }else if(tipoAssistenza.equals("3")){
            assistenzaFiscale.addElement("Assistenza fiscale prestata da un professionista ");
            assistenzaFiscale.addElement("Codice fiscale  : "+ codiceFiscale);
        }else if(tipoAssistenza.equals("4")){
            assistenzaFiscale.addElement("Assistenza fiscale prestata da una Associazione professionale");
            assistenzaFiscale.addElement("Codice fiscale dell'Associazione : "+ cfCaf);
            assistenzaFiscale.addElement("Codice fiscale del responsabile  : "+ codiceFiscale);
        }
        return assistenzaFiscale;
    }


    /**
     * True when the last buildErrorMessages or buildErrorMessages1 run met an entry marked "*" and
     * its service id was not 1. The flag is false again once a new run starts.
     */
    public boolean getAster() {
        return asterisco;
    }

    private String codiceCentroServizio() {
        String codiceCentroServizio = "";
        String codiceCentroServizioTrim = "";

        // Only the single character at 511 is used. Blank or "0" returns "", so the caller prints
        // nothing.
        if(!recordRQ.substring(511, 512).trim().equals("") && !recordRQ.substring(511, 512).trim().equals("0"))	{
            codiceCentroServizioTrim = recordRQ.substring(511, 512).trim();
            codiceCentroServizio = "Codice del centro di servizio: "+codiceCentroServizioTrim;
        }
        return codiceCentroServizio;
    }

    private Vector soggettoDiverso() {
        Vector soggettoDiverso = new Vector();

        String codiceFiscaleProfessionista = "---";
        String codiceFiscale = "---";

        // The second code is read at 337–352 and the professional's code at 321–336. Blank or "0"
        // prints "---". The codes are shown trimmed.
        if(!recordRQ.substring(337, 353).trim().equals("")&& !recordRQ.substring(337, 353).trim().equals("0"))
            codiceFiscale = recordRQ.substring(337, 353).trim();
        if(!recordRQ.substring(321, 337).trim().equals("")&& !recordRQ.substring(321, 337).trim().equals("0"))
            codiceFiscaleProfessionista = recordRQ.substring(321, 337).trim();

        // Always four lines. The long label is broken over three lines, and the value is appended
        // to the last one.
        soggettoDiverso.addElement("Codice fiscale del professionista : "+codiceFiscaleProfessionista);
        soggettoDiverso.addElement("Codice fiscale o partita IVA del soggetto diverso dal ");
        soggettoDiverso.addElement("certificatore  che ha predisposto la dichiarazione  e ");
        soggettoDiverso.addElement("tenuto le scritture contabili : "+codiceFiscale);
        return soggettoDiverso;
    }

    public Vector getCF_incaricato() {
        Vector CF_incaricato = new Vector();

        String codiceFiscaleOCIN = "---";
        String codiceFiscaleOCIN2 = "---";
        String soggetto = "---";

        // The first code, at 231–246, is kept untrimmed unless it is blank, "0" or sixteen zeros.
        if(!recordRQ.substring(231, 247).trim().equals("")&& !recordRQ.substring(231, 247).trim().equals("0000000000000000") && !recordRQ.substring(231, 247).trim().equals("0"))
            codiceFiscaleOCIN = recordRQ.substring(231, 247);

        // The second code, at 1869–1884, is shown only in the revision variant below.
        if(!recordRQ.substring(1869, 1885).trim().equals("")&& !recordRQ.substring(1869, 1885).trim().equals("0000000000000000") && !recordRQ.substring(1869, 1885).trim().equals("0"))
            codiceFiscaleOCIN2 = recordRQ.substring(1869, 1885);

        // The subject code at 407 is shown only for the values 1, 2 or 3. Anything else prints
        // "---".
        if(recordRQ.substring(407, 408).trim().equals("1") || recordRQ.substring(407, 408).trim().equals("2") || recordRQ.substring(407, 408).trim().equals("3"))
            soggetto = recordRQ.substring(407, 408);

        // Types starting with "U6" or "CNM" get four lines with the revision and board wording.
        // All other types get two lines with the accounting-control wording.
        if(!(recordRQ.substring(27, 30).startsWith("U6")||recordRQ.substring(27, 30).startsWith("CNM"))){
            CF_incaricato.addElement("Codice fiscale dell'incaricato del controllo");
            CF_incaricato.addElement("contabile: "+codiceFiscaleOCIN+"    Soggetto: "+soggetto);

        }else{
            CF_incaricato.addElement("Codice fiscale incaricato della relazione");
            CF_incaricato.addElement("di revisione: "+codiceFiscaleOCIN+"    Soggetto: "+soggetto);
            CF_incaricato.addElement("Codice fiscale presidente collegio ");
            CF_incaricato.addElement("sindacale: "+codiceFiscaleOCIN2);

        }
        return CF_incaricato;
    }

    private String codiceFiscaleRecord() {
        String codiceFiscaleRecord="";
        // Sixteen characters of the header at 145–160, returned untrimmed. The same field is
        // tested for a "2000" prefix by the choice builders.
        codiceFiscaleRecord= header.substring(145, 161);
        return codiceFiscaleRecord;
    }

    private String codiceFiscaleDelegato() {
        String codiceFiscaleDelegato = "---";
        // Code at 1831–1846, untrimmed. Blank, sixteen zeros or eleven zeros after trim return
        // "---".
        if(!recordRQ.substring(1831, 1847).trim().equals("")&& (!recordRQ.substring(1831, 1847).trim().equals("0000000000000000"))&& (!recordRQ.substring(1831, 1847).trim().equals("00000000000"))){
            codiceFiscaleDelegato = recordRQ.substring(1831, 1847);
        }
        return codiceFiscaleDelegato;
    }

    private String codiceFiscaleSecondario() {
        String codiceFiscaleSecondario = "---";

        // Same rules as codiceFiscaleDelegato, applied to the next sixteen characters, 1847–1862.
        if(!recordRQ.substring(1847, 1863).trim().equals("")&& (!recordRQ.substring(1847, 1863).trim().equals("0000000000000000"))&& (!recordRQ.substring(1847, 1863).trim().equals("00000000000"))){
            codiceFiscaleSecondario = recordRQ.substring(1847, 1863);
        }
        return codiceFiscaleSecondario;
    }

    private String identificativoFrontespizio() {
        String identificativoFrontespizio = "";
        // Header characters 63–78, untrimmed. The RESP_CF key returns them as they are.
        identificativoFrontespizio = header.substring(63, 79);
        return identificativoFrontespizio;
    }

    private String codiceCaricaTrim() {
        String codiceCaricaTrim = "";
        // Six characters at 1863–1868, trimmed. The result can be empty.
        codiceCaricaTrim = recordRQ.substring(1863, 1869).trim();
        return codiceCaricaTrim;
    }

    private String codiceFiscaleSostituto() {
        String codiceSostituto = "";
        // Trimmed code at 38–53. It is the taxpayer code in the fiscal-code messages and the
        // CONTR_CF value.
        codiceSostituto = recordRQ.substring(38, 54).trim();
        return codiceSostituto;
    }

    private String datiDichiarante() {
        String datiDichiarante = "";
        // Sixty untrimmed characters at 77–136, so trailing padding reaches the caller.
        datiDichiarante = recordRQ.substring(77,137);
        return datiDichiarante;
    }


    private String titoloDatiSoggetto() {
        String titolo = "";

        String dati_contribuente = "Dati del contribuente";
        String titolo_sostituto = "Dati del sostituto";
        String titolo_dichiarante = "Dati del dichiarante";
        String dImp = "d'imposta";

        String soc = "Dati della societ\u00e0";	//SOCIETA'
        String asso = "o associazione";

        String soccons = "Dati della societ\u00e0";
        String ente = "o ente consolidante";

        String titSoc = "Dati della societ\u00e0 o ente";

        // Checks run in order, and each match overwrites the title. The tested prefixes do not
        // overlap, so at most one applies. The "<br>" breaks are written whatever callType is.
        titolo=dati_contribuente;
        if(recordRQ.substring(27, 30).equals("730"))
            titolo=(titolo_dichiarante);
        if(recordRQ.substring(27, 30).equals("U50"))
            titolo=(soc+"<br>"+asso);
        if(recordRQ.substring(27, 30).startsWith("77"))
            titolo=(titolo_sostituto+"<br>"+dImp);
        if(recordRQ.substring(27, 30).startsWith("U6"))
            titolo=(titSoc);
        if(recordRQ.substring(27, 30).startsWith("CCN")||recordRQ.substring(27, 30).startsWith("CTR"))
            titolo=(soccons+"<br>"+ente);
        return titolo;
    }


    private String codiceFiscaleSocieta() {		//SOCIETA'
        String codiceFisSocieta = "---";
        // Code at 247–257 is kept unless it is blank or zeros.
        if(!recordRQ.substring(247, 258).trim().equals("") && !recordRQ.substring(247, 258).trim().equals("0")&& !recordRQ.substring(247, 258).trim().equals("00000000000"))
            codiceFisSocieta = recordRQ.substring(247, 258);
        // For the exact types "DEF03" and "DEP03", a missing code returns "" instead of "---", so
        // nothing is printed after the label.
        if(codiceFisSocieta.equals("---") && recordRQ.substring(27, 32).equals("DEF03"))
            codiceFisSocieta="";
        if(codiceFisSocieta.equals("---") && recordRQ.substring(27, 32).equals("DEP03"))
            codiceFisSocieta="";
        return codiceFisSocieta;
    }

    private String dataVersione() {
        String dataVersione = "";
        // The header date at 52–59 is stored year, month, day. It is printed as day/month/year by
        // reversing the three parts.
        String data = header.substring(58, 60)+"/"+header.substring(56, 58)+"/"+header.substring(52, 56);
        // Default version from header 460–461. It is replaced when the record carries its own
        // date.
        String versioneTrim = header.substring(460, 462).trim();
        // With "1" at 1810, the header date is used with the version from 1811–1812. The "versione
        // n." part is printed even when that version is blank.
        if(recordRQ.substring(1810, 1811).equals("1")){
            String versione = recordRQ.substring(1811, 1813).trim();
            dataVersione=dataVersione+data+"  versione n. "+versione;
        }else{
            // Otherwise a non-blank, non-zero date at 1813–1820 replaces both the header date and
            // the header version. The version then comes from 1811–1812, and a blank version
            // prints the date alone.
            if(!recordRQ.substring(1813, 1821).trim().equals("") && !recordRQ.substring(1813, 1821).trim().equals("00000000")){
                data =recordRQ.substring(1819, 1821)+"/"+recordRQ.substring(1817,1819)+"/"+recordRQ.substring(1813,1817);
                versioneTrim = "";
                if(!recordRQ.substring(1811, 1813).trim().equals(""))
                    versioneTrim = recordRQ.substring(1811, 1813).trim();
            }
            if(versioneTrim.equals(""))
                dataVersione=dataVersione+data;
            else
                dataVersione=dataVersione+data+"  versione n. "+versioneTrim;
        }

        return dataVersione;
    }

    private Vector quadroAdeguamenti() {
        // Bold markers around the ticked box: "~2"/"~1" by default, "<strong>" tags for "I", and
        // none for "P".
        String 	grStart = "~2";
        String 	grEnd = "~1";

        if(callType.equals("I")){
            grStart ="<strong>";
            grEnd ="</strong>";
        }

                    if(callType.equals("P")){
                        grStart ="";
                        grEnd= "";
                    }

        // A ticked box prints as "|X|" wrapped in the markers, and an empty one as "|_|".
        String casellaX = "|"+grStart+"X"+grEnd+"|";
        String casellina = "|_|";

        String spazio = "";
        String spazio2 = "";
        Vector quadro = new Vector();

        String imp ="";
        String la ="";

        // Each box starts empty and is ticked only by a "1" at its own position. Positions run 406
        // to 417, one per box, in the order printed.
        imp = casellina;
        la = casellina;
        if(recordRQ.substring(406, 407).trim().equals("1")) imp = casellaX;
        if(recordRQ.substring(407, 408).trim().equals("1")) la = casellaX;

        // The two callType variants differ only in spacing after "redditi:" and before the labels.
        // The blank spazio line after it is kept in both.
        if(callType.equals("I")){
            quadro.addElement("Categoria di redditi: Impresa "+imp+"  Lavoro autonomo "+la);
            quadro.addElement(spazio);
        }
        else{
            quadro.addElement("Categoria di redditi:   Impresa "+imp+"   Lavoro autonomo "+la);
            quadro.addElement(spazio);
        }


        String a = "";
        a = casellina;
        if(recordRQ.substring(408, 409).trim().equals("1")) a = casellaX;
        quadro.addElement(a+grStart+" A"+grEnd+"      Ricavi o compensi 2001 dichiarati in misura");
        quadro.addElement(spazio2+"           adeguata o che non necessitano di adeguamento");

        quadro.addElement(spazio);
        String b = "";
        b = casellina;
        if(recordRQ.substring(409, 410).trim().equals("1")) b = casellaX;
        quadro.addElement(b+grStart+" B"+grEnd+"      Adeguamento ai sensi dell'art.7 legge 289/02");
        quadro.addElement(spazio);

        String cIVA = "";
        String cIIDD = "";
        cIVA = casellina;
        cIIDD = casellina;
        // The C and D rows each have two boxes, at 410–411 and 412–413. They print one above the
        // other, the second with only its label.
        if(recordRQ.substring(410, 411).trim().equals("1")) cIVA = casellaX;
        if(recordRQ.substring(411, 412).trim().equals("1")) cIIDD = casellaX;
        quadro.addElement(cIVA+grStart+" C/IVA"+grEnd+"  Adeguamento ai sensi dell'art.8 legge 289/02");
        quadro.addElement(cIIDD+grStart+" C/IIDD"+grEnd+" ");
        quadro.addElement(spazio);

        String dIVA = "";
        String dIIDD = "";
        dIVA = casellina;
        dIIDD = casellina;
        if(recordRQ.substring(412, 413).trim().equals("1")) dIVA = casellaX;
        if(recordRQ.substring(413, 414).trim().equals("1")) dIIDD = casellaX;
        quadro.addElement(dIVA+grStart+" D/IVA"+grEnd+"  Adeguamento ai sensi dell'art.9 legge 289/02");
        quadro.addElement(dIIDD+grStart+" D/IIDD"+grEnd+" ");
        quadro.addElement(spazio);

        String e = "";
        e = casellina;
        if(recordRQ.substring(414, 415).trim().equals("1")) e = casellaX;
        quadro.addElement(e+grStart+" E"+grEnd+"      Adeguamento ai sensi dell'art.16 legge 289/02");

        quadro.addElement(spazio);
        String f = "";
        f = casellina;
        if(recordRQ.substring(415, 416).trim().equals("1")) f = casellaX;
        quadro.addElement(f+grStart+" F"+grEnd+"      Adeguamento per altra definizione ");

        quadro.addElement(spazio);
        String g = "";
        g = casellina;
        if(recordRQ.substring(416, 417).trim().equals("1")) g = casellaX;
        quadro.addElement(g+grStart+" G"+grEnd+"      Adeguamento ai sensi degli art. 2, comma 52,");
        quadro.addElement(spazio2+"           legge 350/03 ");

        quadro.addElement(spazio);
        String h = "";
        h = casellina;
        if(recordRQ.substring(417, 418).trim().equals("1")) h = casellaX;
        quadro.addElement(h+grStart+" H"+grEnd+"      Adeguamento previo versamento");

        return quadro;
    }

	
	private Vector buildPaymentRows() 
	{
		// The first element is the column header. Each of the four payment blocks that is present
		// adds one line after it.
		Vector pagamenti = new Vector();
			
		// For "I" the markers close after the padding, and the rows below get five extra leading
		// spaces to stay under the header.
		if (callType.equals("I"))
			pagamenti.addElement("~2Importo versato     Data     Azienda  CAB/Sportello     ~1");
		else
			pagamenti.addElement("~2    Importo versato     Data     Azienda  CAB/Sportello~1");

			 

		// Placeholders printed when a field of a present block is blank or zero. They are reset
		// before each block so values from one block do not carry into the next.
		String cuco = " --- ";
		String sesi = " --- ";
		String ammimporto = "                ---";
		String ammdata	= "";
		String ammazienda = "    ---   ";
		String ammbanca = "";
		
		// The first block spans 418–451: a 16-character amount, an 8-character date, and two
		// 5-character codes. A block that is blank or all 34 zeros adds no row.
		if (!recordRQ.substring(418,452).trim().equals("") && !recordRQ.substring(418,452).trim().equals("0000000000000000000000000000000000")) 
		{
			// The amount is kept for formatting unless it is blank, "0" or "00000" after trim.
			if (!recordRQ.substring(418,434).trim().equals("") && !recordRQ.substring(418,434).trim().equals("00000") && !recordRQ.substring(418,434).trim().equals("0")) 
			{
				ammbanca = recordRQ.substring(418,434).trim();
			}
			// When the amount is absent, the dash placeholder is kept. A zero amount is also
			// turned back into the dash placeholder.
			if (!ammbanca.equals(""))
				ammimporto = allineaImporto(ammbanca,16);

			// The date is stored as two, two and four digits and printed with slashes. A blank or
			// zero date keeps the dash placeholder.
			if (!recordRQ.substring(434,442).trim().equals("") && !recordRQ.substring(434,442).trim().equals("00000") && !recordRQ.substring(434,442).trim().equals("0")) 
			{
				ammazienda = recordRQ.substring(434,436).trim()+"/"+recordRQ.substring(436,438).trim()+"/"+recordRQ.substring(438,442).trim();
			}

			if (!recordRQ.substring(442,447).trim().equals("") && !recordRQ.substring(442,447).trim().equals("00000") && !recordRQ.substring(442,447).trim().equals("0")) 
			{
				cuco = recordRQ.substring(442,447).trim();
			}

			if (!recordRQ.substring(447,452).trim().equals("") && !recordRQ.substring(447,452).trim().equals("00000") && !recordRQ.substring(447,452).trim().equals("0")) 
			{
				sesi = recordRQ.substring(447,452).trim();
			}
			if (ammbanca.replace('0', ' ').trim().equals("")) ammimporto = "                ---";
			
			// Row layout: amount, two spaces, date, three spaces, first code, seven spaces, second
			// code. The spacing lines the values up with the header columns.
			String pag1 = ammimporto+"  "+ammazienda+"   "+cuco+"       "+sesi;
			if (callType.equals("I"))
				pagamenti.addElement("     "+pag1);
			else	
				pagamenti.addElement(pag1);
		} 

		// The second block repeats the same layout 34 characters later, at 452–485.
		cuco = " --- ";
		sesi = " --- ";
		ammimporto = "                ---";
		ammdata	= "";
		ammazienda = "    ---   ";
		ammbanca = "";
		
		if (!recordRQ.substring(452,486).trim().equals("") && !recordRQ.substring(452,486).trim().equals("0000000000000000000000000000000000")) 
		{
			if (!recordRQ.substring(452,468).trim().equals("") && !recordRQ.substring(452,468).trim().equals("00000") && !recordRQ.substring(452,468).trim().equals("0")) 
			{
				ammbanca = recordRQ.substring(452,468).trim();
			}
			if (!ammbanca.equals(""))
				ammimporto = allineaImporto(ammbanca,16);

			if (!recordRQ.substring(468,476).trim().equals("") && !recordRQ.substring(468,476).trim().equals("00000") && !recordRQ.substring(468,476).trim().equals("0")) 
			{
				ammazienda = recordRQ.substring(468,470).trim()+"/"+recordRQ.substring(470,472).trim()+"/"+recordRQ.substring(472,476).trim();
			}

			if (!recordRQ.substring(476,481).trim().equals("") && !recordRQ.substring(476,481).trim().equals("00000") && !recordRQ.substring(476,481).trim().equals("0")) 
			{
				cuco = recordRQ.substring(476,481).trim();
			}

			if (!recordRQ.substring(481,486).trim().equals("") && !recordRQ.substring(481,486).trim().equals("00000") && !recordRQ.substring(481,486).trim().equals("0")) 
			{
				sesi = recordRQ.substring(481,486).trim();
			}
			if (ammbanca.replace('0', ' ').trim().equals("")) ammimporto = "                ---";
		
			String pag2 = ammimporto+"  "+ammazienda+"   "+cuco+"       "+sesi;
			if (callType.equals("I"))
				pagamenti.addElement("     "+pag2);
			else
				pagamenti.addElement(pag2);
		} 

		cuco = " --- ";
		sesi = " --- ";
		ammimporto = "                ---";
		ammdata	= "";
		ammazienda = "    ---   ";
		ammbanca = "";
		
		// Third block at 486–519, same layout and rules.
		if (!recordRQ.substring(486,520).trim().equals("") && !recordRQ.substring(486,520).trim().equals("0000000000000000000000000000000000")) 
		{
			if (!recordRQ.substring(486,502).trim().equals("") && !recordRQ.substring(486,502).trim().equals("00000") && !recordRQ.substring(486,502).trim().equals("0")) 
			{
				ammbanca = recordRQ.substring(486,502).trim();
			}
			if (!ammbanca.equals(""))
				ammimporto = allineaImporto(ammbanca,16);

			if (!recordRQ.substring(502,510).trim().equals("") && !recordRQ.substring(502,510).trim().equals("00000") && !recordRQ.substring(502,510).trim().equals("0")) 
			{
				ammazienda = recordRQ.substring(502,504).trim()+"/"+recordRQ.substring(504,506).trim()+"/"+recordRQ.substring(506,510).trim();
			}

			if (!recordRQ.substring(510,515).trim().equals("") && !recordRQ.substring(510,515).trim().equals("00000") && !recordRQ.substring(510,515).trim().equals("0")) 
			{
				cuco = recordRQ.substring(510,515).trim();
			}

			if (!recordRQ.substring(515,520).trim().equals("") && !recordRQ.substring(515,520).trim().equals("00000") && !recordRQ.substring(515,520).trim().equals("0")) 
			{
				sesi = recordRQ.substring(515,520).trim();
			}
			if (ammbanca.replace('0', ' ').trim().equals("")) ammimporto = "                ---";
		
			String pag3 = ammimporto+"  "+ammazienda+"   "+cuco+"       "+sesi;
			if (callType.equals("I"))
				pagamenti.addElement("     "+pag3);
			else	
				pagamenti.addElement(pag3);		
		} 

		cuco = " --- ";
		sesi = " --- ";
		ammimporto = "                ---";
		ammdata	= "";
		ammazienda = "    ---   ";
		ammbanca = "";
		
		// Fourth and last block at 520–553. No positions beyond 553 are read here.
		if (!recordRQ.substring(520,554).trim().equals("") && !recordRQ.substring(520,554).trim().equals("0000000000000000000000000000000000")) 
		{
			if (!recordRQ.substring(520,536).trim().equals("") && !recordRQ.substring(520,536).trim().equals("00000") && !recordRQ.substring(520,536).trim().equals("0")) 
			{
				ammbanca = recordRQ.substring(520,536).trim();
			}
			if (!ammbanca.equals(""))
				ammimporto = allineaImporto(ammbanca,16);

			if (!recordRQ.substring(536,544).trim().equals("") && !recordRQ.substring(536,544).trim().equals("00000") && !recordRQ.substring(536,544).trim().equals("0")) 
			{
				ammazienda = recordRQ.substring(536,538).trim()+"/"+recordRQ.substring(538,540).trim()+"/"+recordRQ.substring(540,544).trim();
			}

			if (!recordRQ.substring(544,549).trim().equals("") && !recordRQ.substring(544,549).trim().equals("00000") && !recordRQ.substring(544,549).trim().equals("0")) 
			{
				cuco = recordRQ.substring(544,549).trim();
			}

			if (!recordRQ.substring(549,554).trim().equals("") && !recordRQ.substring(549,554).trim().equals("00000") && !recordRQ.substring(549,554).trim().equals("0")) 
			{
				sesi = recordRQ.substring(549,554).trim();
			}
			if (ammbanca.replace('0', ' ').trim().equals("")) ammimporto = "                ---";

			String pag4 = ammimporto+"  "+ammazienda+"   "+cuco+"       "+sesi;
			if (callType.equals("I"))
				pagamenti.addElement("     "+pag4);
			else
				pagamenti.addElement(pag4);
		} 

		 
		 
		// The list holds at least the header line, even when all four blocks are absent.
		return pagamenti;
	}

	private String buildPaccoHeader() 
	{
		String paccoHeader = "";
		String pacco = "---";
		String progressivo = "---";
		String cab = "---";

		// The whole line is omitted when the progressive at 496–502, the pacco at 503–505 and the
		// CAB at 506–510 are all blank.
		if (!recordRQ.substring(496,503).trim().equals("") || !recordRQ.substring(503,506).trim().equals("") || !recordRQ.substring(506,511).trim().equals("")) 
		{
			// The pacco number is taken as it is, without the "---" fallback the other two fields
			// get. When only the other fields are present it prints empty.
			pacco = recordRQ.substring(503,506).trim();
			if (!recordRQ.substring(496,503).trim().equals("")) 
			{
				progressivo = recordRQ.substring(496,503).trim();
			}
			if (!recordRQ.substring(506,511).trim().equals("")) 
			{
				cab = recordRQ.substring(506,511).trim();
			}
			paccoHeader = "Pacco n. "+pacco+"   Progressivo n. "+progressivo+"   CAB "+cab;
		} 

		return paccoHeader;
	}

	private Vector buildDetails() 
	{
		String prospetto = "";
		String testata = "";
		// attenzione prefixes the labels of the non-Redditi sections: "~S" by default, nothing for
		// "I" or "P". acapoMeno is the line break placed in front of each label.
		String attenzione = "~S";
		String acapoMeno = "\n";
		if (callType.equals("I"))
		{
			attenzione = "";
			acapoMeno = "<br>";
		}
		
		if (callType.equals("P"))
		{
			attenzione = "";
			acapoMeno = "\n";
		}		
		
		
		
		Vector prospettoDettagli = new Vector();
		Vector eleQuadri = new Vector();
		Vector resultSet = null;
		Vector listaDescrizioni = null;
		
		// Code tables come from LeggiCodici for every type except those starting with "77".
		// resultSet stays null for those, and no section letter is added for a "77" type, so the
		// scan loop that dereferences it does not run.
		if (!recordRQ.substring(27,30).startsWith("77"))
		{
			// LeggiCodici gets the five type characters and callType. getCodici and getDescrizione
			// are read as parallel lists, the description at the same index as its code.
			LeggiCodici lettore = new LeggiCodici(recordRQ.substring(27,32),callType);
			resultSet = lettore.getCodici();
			listaDescrizioni = lettore.getDescrizione();
		}	
		Vector eleRicevuta = new Vector();
		Vector eleRicevutaDes = new Vector();
		String esisteQuadri = "";
		
		eleRicevuta.removeAllElements();
		eleRicevutaDes.removeAllElements();
		//Modello UNICO
		if (recordRQ.substring(27,30).startsWith("U")) 
		{
				// The Redditi section is chosen by a "1" at 380 or any text at 517–556. For "U60"
				// types, a "1" at 391 or 392 changes its letter to "G" or "T", and codes are then
				// matched against that letter.
				if (recordRQ.substring(380,381).equals("1") || !recordRQ.substring(517,557).trim().equals(""))
				{
					if (recordRQ.substring(27,30).startsWith("U60") && recordRQ.substring(391,392).trim().equals("1"))
						eleRicevuta.addElement("G");
					else if (recordRQ.substring(27,30).startsWith("U60") && recordRQ.substring(392,393).trim().equals("1"))
						eleRicevuta.addElement("T");
					else
						eleRicevuta.addElement("R");
					eleRicevutaDes.addElement(acapoMeno+"- Redditi");
				}	
				// Each further section needs a "1" or "2" at its first flag or a "1" at its
				// second. Sections are appended in the order I, V, W, AC, VO, which fixes the
				// print order.
				if (recordRQ.substring(381,382).equals("1") || recordRQ.substring(381,382).equals("2") || recordRQ.substring(602,603).trim().equals("1"))
				{
					eleRicevuta.addElement("I");
					eleRicevutaDes.addElement(acapoMeno+attenzione+"- Irap");
				}
				if (recordRQ.substring(382,383).equals("1") || recordRQ.substring(382,383).equals("2") || recordRQ.substring(601,602).trim().equals("1"))
				{
					eleRicevuta.addElement("V");
					eleRicevutaDes.addElement(acapoMeno+attenzione+"- Iva");
				}			

				// The RW section is skipped only for the exact type "U60".
				if (!recordRQ.substring(27,30).equals("U60") && (recordRQ.substring(384,385).equals("1") || recordRQ.substring(384,385).equals("2") || recordRQ.substring(603,604).trim().equals("1")))
				{
					eleRicevuta.addElement("W");
					eleRicevutaDes.addElement(acapoMeno+attenzione+"- Modulo RW");
				}
				// AC reads 386 and 598, and VO reads 385 and 597, the same flags getAcStatus and
				// getVoStatus test for their own text.
				if (recordRQ.substring(386,387).equals("1") || recordRQ.substring(386,387).equals("2") || recordRQ.substring(598,599).trim().equals("1"))
				{
					eleRicevuta.addElement("AC");
					eleRicevutaDes.addElement(acapoMeno+attenzione+"- Quadro AC");
				}
				if (recordRQ.substring(385,386).equals("1") || recordRQ.substring(385,386).equals("2") || recordRQ.substring(597,598).trim().equals("1"))
				{
					eleRicevuta.addElement("VO");
					eleRicevutaDes.addElement(acapoMeno+attenzione+"- Quadro VO");
				}

				// enabled is recomputed only for types starting with "U". For any other type
				// it keeps the value left by the previous call on this object.
				enabled = true;
				if (eleRicevuta.size() == 0) enabled = false;
		} 
		else
		{
			// Non-U types get one empty description, so index 0 of eleRicevutaDes exists for the
			// single section letter added below.
			eleRicevutaDes.addElement("");
		}
		// IVA, IVC, 730 and CNM each add one section letter, matched against the code prefixes of
		// the scanned entries.
		if (recordRQ.substring(27,30).startsWith("IVA"))
		{
			eleRicevuta.addElement("V");
		}
		if (recordRQ.substring(27,30).startsWith("IVC"))
		{
			eleRicevuta.addElement("CD");			
		}
		if (recordRQ.substring(27,30).startsWith("730"))
		{
			eleRicevuta.addElement("PL");
		}
		if (recordRQ.substring(27,30).startsWith("CNM"))
		{
			eleRicevuta.addElement("CN");
		}
		
		int j = 0;
		int i = 0;
		int righe = 1;
		String qdr = "";
		String imp = "";
		int cd = 0;
		String cd1 = "";
		int cd2 = 0;
		int indice = 1;
		boolean scriviLabel = false; //indica se l'etichetta "Dati significativi" e' gia' stata scritta
		boolean scriviQuadri = true;			

		// Section labels and quadri lists are written only for "U" types other than "UNR". The
		// others print only the code lines.
		if (!recordRQ.substring(27,30).trim().startsWith("U")) scriviQuadri = false;
		if (recordRQ.substring(27,30).trim().startsWith("UNR")) scriviQuadri = false;
		
		// One full pass over the 30 entries is made per section, so output is grouped by section
		// in the order of eleRicevuta.
		for (cd=0; cd < eleRicevuta.size(); cd++)
		{
			// Each entry is an 8-character code and a 16-character amount. Entry n starts at 1158
			// + 24·(n−1), so entry 30 starts at 1854 and ends at 1878.
			j = 1158;
			for (i=1; i<31;i++)
			{
					

				recordRQ.substring(j,j+8).trim();			
				// Blank entries, or an empty code table, skip the entry. indice is then set to −2,
				// the value for an entry that matches no section, and such an entry prints
				// nothing.
				if (!recordRQ.substring(j,j+8).trim().equals("") && !resultSet.isEmpty())
				{
					indice = -2;
					// Section letters match as prefixes. Section "V" therefore also takes codes
					// starting "VO", and "I" takes any code starting with I.
					if (recordRQ.substring(j,j+8).startsWith((String)eleRicevuta.elementAt(cd))) 
					{				
						//scrittura Dati Significativi
						if (scriviLabel == false)
						{
							prospettoDettagli.addElement(acapoMeno+"Dati significativi:");
							scriviLabel = true;
						}		
						// Only the first matching entry of a section writes the section label and
						// its quadri lists. esisteQuadri blocks repeats until it is cleared after
						// the pass.
						if (scriviQuadri == true && esisteQuadri.equals(""))
						{
							esisteQuadri = "*";
							prospettoDettagli.addElement((String)eleRicevutaDes.elementAt(cd));
							// The IVA section first lists the declared quadri, from the "D" table
							// with "IVA" and the type characters at 30–31.
							if (((String)eleRicevuta.elementAt(cd)).equals("V"))
							{
								String quadri = buildQuadriSummary("IVA"+recordRQ.substring(30,32)+"D");
								eleQuadri.removeAllElements();												
								if (!quadri.equals(""))
								{
									// Lists longer than 60 characters are broken by splitWords.
									// Continuation lines are indented 22 spaces, to sit under the
									// text after "  Quadri dichiarati : ".
									if (quadri.trim().length() > 60)
									{
										eleQuadri = splitWords(quadri.trim(),60);
									}
									else
										eleQuadri.addElement(quadri);
								}
								else
									eleQuadri.addElement("non esistono quadri dichiarati");
									
								for (int ci=0; ci < eleQuadri.size(); ci++)
								{
									if (ci == 0)
										prospettoDettagli.addElement("  Quadri dichiarati : "+eleQuadri.elementAt(ci).toString());
									else
										prospettoDettagli.addElement("                      "+eleQuadri.elementAt(ci).toString());
								}
							}
							// Sections other than IRAP list compiled quadri from the "C" table.
							// The table name is the five type characters plus "C", switched to an
							// "IVA" or "770" prefix for the V and S letters.
							if (!((String)eleRicevuta.elementAt(cd)).equals("I")){
								//scrivo quadri modulo
								String quadri2 = recordRQ.substring(27,32)+"C";
								if (((String)eleRicevuta.elementAt(cd)).equals("V")) quadri2 = "IVA"+recordRQ.substring(30,32)+"C";
								if (((String)eleRicevuta.elementAt(cd)).equals("S")) quadri2 = "770"+recordRQ.substring(30,32)+"C";
								quadri2 = buildQuadriSummary(quadri2);
								eleQuadri.removeAllElements();
								
								if (!quadri2.equals(""))
								{
									if (quadri2.trim().length() > 60)
									{
										eleQuadri = splitWords(quadri2.trim(),60);
									}
									else
									{
										eleQuadri.addElement(quadri2);							
									}	
								}
								else
									eleQuadri.addElement("non esistono quadri compilati");
									
								for (int ci=0; ci < eleQuadri.size(); ci++)
								{
									if (ci == 0)
										prospettoDettagli.addElement("  Quadri compilati  : "+eleQuadri.elementAt(ci).toString());
									else
										prospettoDettagli.addElement("                      "+eleQuadri.elementAt(ci).toString());
								}
	
							}
							else{
								// The IRAP section gets only a presence note, driven by a "1" or
								// "2" at 602.
								if (recordRQ.substring(602,603).equals("1") || recordRQ.substring(602,603).equals("2"))
										prospettoDettagli.addElement("  Quadri IRAP presenti");
							}	
						}
						// The amounts of VA002001 and RN018001 are shown raw, after five spaces.
						// Other amounts are dot-grouped and padded to 16 with ",00" by
						// allineaImporto.
						if (recordRQ.substring(j,j+8).startsWith("VA002001") || recordRQ.substring(j,j+8).startsWith("RN018001")){
							imp = "     "+recordRQ.substring(j+8,j+24).trim();
						}
						else
							imp = allineaImporto(recordRQ.substring(j+8,j+24).trim(),16);
				
						// The lookup uses the untrimmed 8-character code, so table codes must
						// match including any padding. A missing code gives −1.
						indice = resultSet.indexOf(recordRQ.substring(j,j+8));
					}
						
					// se il codice non ha descrizione in tabella (indice = -1) restituisce un elenco vuoto
					if (indice == -1 || resultSet.isEmpty())
					{
						System.out.println("tabellaCodici vuota ");
						return new Vector();
					}
					if (indice != -2)
					{
						// The first six characters of the description are dropped, so each table
						// description must be at least six characters long.
						String cdice = resultSet.elementAt(indice).toString();
						String desce = listaDescrizioni.elementAt(indice).toString();
						prospetto = "  "+cdice+" "+desce.substring(6)+" "+imp;
						prospettoDettagli.addElement(prospetto);
					}			
				}
				// Moves to the next 24-character entry whether or not the current one matched.
				j = j + 8 + 16;
			}
			// Cleared so that the next section writes its own label and quadri lists on its first
			// match.
			esisteQuadri = "";
			if (((String)eleRicevuta.elementAt(cd)).equals("S")){
					prospettoDettagli.addElement((String)eleRicevutaDes.elementAt(cd));						
					String quadri = buildQuadriSummary("770"+recordRQ.substring(30,32)+"C");
					eleQuadri.removeAllElements();
					if (!quadri.equals(""))
					{
						if (quadri.trim().length() > 60)
						{
							eleQuadri = splitWords(quadri.trim(),60);
						}
						else
							eleQuadri.addElement(quadri);
					}
					else
						eleQuadri.addElement("non esistono quadri compilati");
						
					
					for (int ci=0; ci < eleQuadri.size(); ci++)
					{
						if (ci == 0)
							prospettoDettagli.addElement("  Quadri compilati  : "+eleQuadri.elementAt(ci).toString());
						else
							prospettoDettagli.addElement("                      "+eleQuadri.elementAt(ci).toString());
					}
			}
			// W, AC and VO sections add their label and a status line from getDato after the scan,
			// whether or not any entry matched.
			if (((String)eleRicevuta.elementAt(cd)).equals("W")){
					//se è stato compilato il quadro RW
					prospettoDettagli.addElement((String)eleRicevutaDes.elementAt(cd));
					prospettoDettagli.addElement("  "+getDato("MODULO_RW"));
			}
			if (((String)eleRicevuta.elementAt(cd)).equals("AC")){
					//se è stato compilato il quadro AC
					prospettoDettagli.addElement((String)eleRicevutaDes.elementAt(cd));
					prospettoDettagli.addElement("  "+getDato("QUADRO_AC"));
			}
			if (((String)eleRicevuta.elementAt(cd)).equals("VO")){
					//se è stato compilato il quadro VO
					prospettoDettagli.addElement((String)eleRicevutaDes.elementAt(cd));
					prospettoDettagli.addElement("  "+getDato("QUADRO_VO"));
			}			
		} //fine del For
		// enabled is false only for a "U" type that found no section. The fixed notice then closes
		// the list.
		if (enabled == false)
			prospettoDettagli.addElement("Non risultano quadri compilati");					
		return prospettoDettagli;
	}

    private Vector getDatiSignificativiCondono() {
        Vector righe = new Vector<>();
        String record = this.recordRQ;
        String testo = "";
        new Vector<>();
        String intestazioneIntegrati = "\nAnno di   Importo da versare   Imposte e contributi integrati";
        String intestazioneImposta = "imposta  ";
        String intestazioneDefiniti = "\nAnno di   Importo da versare   Imposte e contributi definiti";
        int posizioneIniziale = 1125;
        String importoRigo = "";
        String tributi = "";
        String codiceRigo = "";
        String anno = "";
        int numeroRiga = 1;
        int titoloScritto = 0;
        int art8Scritto = 0;
        int art14Scritto = 0;
        int art9Scritto = 0;
        int art9bisScritto = 0;
        String titoloArt8 = "~2\nArt. 8 della legge n. 289 del 2002~1";
        String titoloArt9 = "~2\n\nArt. 9  della legge n. 289 del 2002~1";
        String titoloArt14 = "~2\n\nArt. 14 della legge n. 289 del 2002~1";
        String titoloArt9bis = "~2\n\nArt. 9-bis della legge n. 289 del 2002~1";
        // Entries are 31 characters: an 8-character code, a 16-character amount and 7 flag
        // characters. Entry n starts at 1125 + 31·(n−1), so entry 20 ends at 1745.
        int posizione = 1125;
        for (int indice = 1; indice < 21; indice++) {
            record.substring(posizione, posizione + 8).trim();
            // Only non-blank codes starting with A, C, D or E are shown. Any other code is skipped
            // silently, though the position still advances.
            if (!record.substring(posizione, posizione + 8).trim().equals("")
                    && (record.substring(posizione, posizione + 8).startsWith("A")
                            || record.substring(posizione, posizione + 8).startsWith("D")
                            || record.substring(posizione, posizione + 8).startsWith("C")
                            || record.substring(posizione, posizione + 8).startsWith("E"))) {
                // The title "Dati significativi:" is added only once, and only if at least one
                // rigo qualifies. With callType "E" it is preceded by a blank line.
                if (titoloScritto == 0) {
                    if (callType.equals("E")) {
                        righe.addElement("\nDati significativi:");
                    } else {
                        righe.addElement("Dati significativi:");
                    }
                    titoloScritto = 1;
                }
                // Each article's title is written once, before its first code. A and C also get
                // the two-line column header for the year rows.
                if (record.substring(posizione, posizione + 8).startsWith("A") && art8Scritto == 0) {
                    righe.addElement(titoloArt8);
                    righe.addElement(intestazioneIntegrati);
                    righe.addElement(intestazioneImposta);
                    art8Scritto = 1;
                }
                if (record.substring(posizione, posizione + 8).startsWith("C") && art9Scritto == 0) {
                    righe.addElement(titoloArt9);
                    righe.addElement(intestazioneDefiniti);
                    righe.addElement(intestazioneImposta);
                    art9Scritto = 1;
                }
                if (record.substring(posizione, posizione + 8).startsWith("D") && art14Scritto == 0) {
                    righe.addElement(titoloArt14);
                    art14Scritto = 1;
                }
                if (record.substring(posizione, posizione + 8).startsWith("E") && art9bisScritto == 0) {
                    righe.addElement(titoloArt9bis);
                    art9bisScritto = 1;
                }
                // D and E codes print one "Importo da versare" line with the formatted amount
                // trimmed. A and C codes print a year row instead.
                if (!record.substring(posizione, posizione + 8).startsWith("A")
                        && !record.substring(posizione, posizione + 8).startsWith("C")) {
                    String importo = allineaImporto(record.substring(posizione + 8, posizione + 24).trim(), 16);
                    righe.addElement("\nImporto da versare: " + importo.trim());
                } else {
                    // flag dei tributi interessati, uno per carattere dopo l'importo
                    if (record.substring(posizione + 24, posizione + 25).equals("1")) {
                        tributi = tributi + "Redditi - ";
                    }
                    if (record.substring(posizione + 25, posizione + 26).equals("1")) {
                        tributi = tributi + "IVA - ";
                    }
                    if (record.substring(posizione + 26, posizione + 27).equals("1")) {
                        tributi = tributi + "Sostituti - ";
                    }
                    if (record.substring(posizione + 27, posizione + 28).equals("1")) {
                        tributi = tributi + "Contributi - ";
                    }
                    if (record.substring(posizione + 28, posizione + 29).equals("1")) {
                        tributi = tributi + "Redd. esteri - ";
                    }
                    if (record.substring(posizione + 29, posizione + 30).equals("1")) {
                        tributi = tributi + "Comma 3 bis, art.9 - ";
                    }
                    if (record.substring(posizione + 30, posizione + 31).equals("1")) {
                        tributi = tributi + "Perdite - ";
                    }
                    // With none of the seven flags set, the list of taxes is empty. The trailing
                    // " - " of the last tax is cut off, so "IVA - Perdite - " becomes "IVA - Perdite".
                    String elencoTributi = tributi.lastIndexOf(" - ") == -1 ? "" : tributi.substring(0, tributi.lastIndexOf(" - ")).trim();
                    String importoAllineato = allineaImporto(record.substring(posizione + 8, posizione + 24).trim(), 16);
                    // The second letter of an A or C code, A to F, picks one of six consecutive
                    // years. Any other second letter leaves anno as it was from the previous row.
                    String codice = record.substring(posizione, posizione + 8);
                    if (codice.startsWith("AA") || codice.startsWith("CA")) {
                        anno = "1996";
                    }
                    if (codice.startsWith("AB") || codice.startsWith("CB")) {
                        anno = "1997";
                    }
                    if (codice.startsWith("AC") || codice.startsWith("CC")) {
                        anno = "1998";
                    }
                    if (codice.startsWith("AD") || codice.startsWith("CD")) {
                        anno = "1999";
                    }
                    if (codice.startsWith("AE") || codice.startsWith("CE")) {
                        anno = "2000";
                    }
                    if (codice.startsWith("AF") || codice.startsWith("CF")) {
                        anno = "2001";
                    }
                    // Year row: three spaces, year, three spaces, amount padded to 16 with ",00",
                    // three spaces, then the tax list.
                    String rigaAnno = "   " + anno + "   " + importoAllineato + "   " + elencoTributi;
                    // Cleared after each row, so the flags of one entry do not leak into the next.
                    tributi = "";
                    righe.addElement(rigaAnno);
                }
            }
            // ogni rigo: 8 caratteri di codice, 16 di importo, 7 flag
            posizione = posizione + 8 + 16 + 7;
        }
        return righe;
    }

    private Vector getDatiContributi() {
        Vector righe = new Vector<>();
        String record = this.recordRQ;
        // The code list is chosen by the five characters 27–31 of recordRQ together with
        // callType.
        LeggiCodici codici = new LeggiCodici(record.substring(27, 32), callType);
        Vector elencoCodici = codici.getCodici();
        Vector descrizioni = codici.getDescrizione();
        int posizioneIniziale = 1125;
        String testo = "";
        int esito = 0;
        String descrizioneCodice = "";
        int numeroRiga = 1;
        // Rows are produced only when the code table is non-empty and codiceCarica is set.
        // Otherwise a fresh empty list is returned, so setDatiContUnico must be called first.
        if (esito != -1 && !elencoCodici.isEmpty() && !codiceCarica.trim().equals("")) {
            int posizione = 1125;
            // Thirty 24-character entries from 1125 are scanned, so the last entry starts at 1821
            // and ends at 1845.
            for (int indice = 1; indice < 31; indice++) {
                record.substring(posizione, posizione + 8).trim();
                // Codes are kept only when their trimmed text starts with the trimmed
                // codiceCarica. With codiceCarica "R", a code "RN018001" passes and "VA002001"
                // does not.
                if (!record.substring(posizione, posizione + 8).trim().equals("")
                        && record.substring(posizione, posizione + 8).trim().startsWith(codiceCarica.trim())) {
                    String importo;
                    // As in buildDetails, VA002001 and RN018001 show their raw amount after five
                    // spaces. Others go through allineaImporto.
                    if (!record.substring(posizione, posizione + 8).startsWith("VA002001")
                            && !record.substring(posizione, posizione + 8).startsWith("RN018001")) {
                        importo = allineaImporto(record.substring(posizione + 8, posizione + 24).trim(), 16);
                    } else {
                        importo = "     " + record.substring(posizione + 8, posizione + 24).trim();
                    }
                    // descrizioni is read at the same index as elencoCodici, so the two lists must
                    // stay parallel. The lookup uses the untrimmed 8-character code, and a code
                    // missing from the list is skipped.
                    int indexOf = elencoCodici.indexOf(record.substring(posizione, posizione + 8));
                    if (indexOf != -1) {
                    elencoCodici.elementAt(indexOf).toString();
                    String descrizione = descrizioni.elementAt(indexOf).toString();
                    // Each row is the trimmed description followed directly by the amount. The
                    // amount's leading spaces serve as the separator.
                    righe.addElement(descrizione.trim() + importo);
                    }
                }
                // ogni rigo: 8 caratteri di codice, 16 di importo
                posizione = posizione + 8 + 16;
            }
            return righe;
        }
        return new Vector<>();
    }

    private Vector getDatiSociStatus() {
        Vector righe = new Vector<>();
        // One character at 418. "1" gives the "risulta compilato" wording, and anything else,
        // blank included, the "non risulta compilato" wording.
        if (recordRQ.substring(418, 419).trim().equals("1")) {
            righe.addElement("Il riquadro dei dati relativi ai soci o associati");
            righe.addElement("risulta compilato");
        } else {
            righe.addElement("Il riquadro dei dati relativi ai soci o associati");
            righe.addElement("non risulta compilato");
        }
        return righe;
    }

    private Vector getSuccessioniStatus() {
        Vector righe = new Vector<>();
        // Same two-line pattern, driven by the character at 420.
        if (recordRQ.substring(420, 421).trim().equals("1")) {
            righe.addElement("Il riquadro dei dati relativi alle successioni");
            righe.addElement("e trasformazioni risulta compilato");
        } else {
            righe.addElement("Il riquadro dei dati relativi alle successioni");
            righe.addElement("e trasformazioni non risulta compilato");
        }
        return righe;
    }

    public String getDato(String stringa) {
        String returnString = "";

        // Each key is tested by its own if, so a key matching no test returns "". A key listed
        // twice, as QUADRI_D_UNI is, takes the later result when that later block assigns.
        if (stringa.equals("PROT")) {
            returnString = buildReceiptTitle();
        }
        if (stringa.equals("CONTR_DENOM")) {
            returnString = datiDichiarante();
        }
        if (stringa.equals("CONTR_CF")) {
            returnString = codiceFiscaleSostituto();
        }
        if (stringa.equals("CONTR_PIVA")) {
            returnString = codiceFiscaleSocieta();
        }
        if (stringa.equals("IMPR_AGR")) {
            returnString = getFlagSoggetto();
        }
        if (stringa.equals("COD_ATT")) {
            returnString = codiceCaricaTrim();
        }
        if (stringa.equals("CONTR_DIC")) {
            returnString = titoloDatiSoggetto();
        }
        if (stringa.equals("EREDE_DIC")) {
            returnString = getRuoloDichiarante();
        }
        if (stringa.equals("NOTIFICAZIONE_1")) {
            returnString = codiceFiscaleDelegato();
        }
        if (stringa.equals("NOTIFICAZIONE_2")) {
            returnString = codiceFiscaleSecondario();
        }
        if (stringa.equals("PERIMP")) {
            returnString = getPeriodoImposta();
        }
        if (stringa.equals("STUDISETTORE")) {
            returnString = getAttachmentLabel();
        }
        if (stringa.equals("INDICATORI")) {
            returnString = getDescrizioneAllegati();
        }
        if (stringa.equals("MOD730_4")) {
            returnString = describe730Model();
        }
        if (stringa.equals("DICHIARAZIONE_SOSTITUTIVA")) {
            returnString = getDichiarazioneSostitutiva();
        }
        if (stringa.equals("SCELTA1")) {
            returnString = ottoPerMilleSecondo();
        }
        if (stringa.equals("SCELTA2")) {
            returnString = ottoPerMille();
        }
        if (stringa.equals("SCELTA_5MILLE1")) {
            returnString = cinquePerMille();
        }
        if (stringa.equals("SCELTA_5MILLE2")) {
            returnString = buildBeneficiaryNote();
        }
        if (stringa.equals("PARAMETRI")) {
            returnString = getAllegatiNote();
        }
        if (stringa.equals("QUADRI_C")) {
            returnString = buildQuadriSummary(recordRQ.substring(27, 32) + "C");
        }
        if (stringa.equals("QUADRI_D")) {
            returnString = buildQuadriSummary(recordRQ.substring(27, 32) + "D");
        }
        if (stringa.equals("QUADRI_D_UNI")) {
            returnString = buildQuadriValues(recordRQ.substring(27, 32) + "D");
        }
        // The quadri table follows codiceCarica: "R" rebuilds the type with a leading "U", while
        // "V" and "S" use the "IVA" and "770" prefixes with characters 30–31. Any other
        // codiceCarica returns "".
        if (stringa.equals("QUADRI_C_UNI")) {
            if (codiceCarica.equals("R")) {
                returnString = buildQuadriSummary("U" + recordRQ.substring(28, 32) + "C");
            }
            if (codiceCarica.equals("V")) {
                returnString = buildQuadriSummary("IVA" + recordRQ.substring(30, 32) + "C");
            }
            if (codiceCarica.equals("S")) {
                returnString = buildQuadriSummary("770" + recordRQ.substring(30, 32) + "C");
            }
        }

        // This is the second check of "QUADRI_D_UNI". When codiceCarica is "R", "V" or "S", it
        // replaces the result from buildQuadriValues above. For any other codiceCarica, that
        // earlier result is returned.
        if (stringa.equals("QUADRI_D_UNI")) {
            if (codiceCarica.equals("R")) {
                returnString = buildQuadriSummary("U" + recordRQ.substring(28, 32) + "D");
            }
            if (codiceCarica.equals("V")) {
                returnString = buildQuadriSummary("IVA" + recordRQ.substring(30, 32) + "D");
            }
            if (codiceCarica.equals("S")) {
                returnString = buildQuadriSummary("770" + recordRQ.substring(30, 32) + "D");
            }
        }

        if (stringa.equals("QUADRI_D_770")) {
            returnString = buildQuadriSummary("770" + recordRQ.substring(30, 32) + "D");
        }
        if (stringa.equals("QUADRO_SO")) {
            returnString = getSoCheckboxText();
        }
        if (stringa.equals("QUADRO_AC")) {
            returnString = getAcStatus();
        }
        if (stringa.equals("QUADRI_IRAP")) {
            returnString = getIrapStatus();
        }
        if (stringa.equals("MODULO_RW")) {
            returnString = getModuloRwStatus();
        }
        if (stringa.equals("QUADRO_VO")) {
            returnString = getVoStatus();
        }
        if (stringa.equals("DATI_BANCA")) {
            returnString = buildPaccoHeader();
        }
        if (stringa.equals("CENTRO_SERVIZIO")) {
            returnString = codiceCentroServizio();
        }
        if (stringa.equals("RESP_DENOM")) {
            returnString = getNomeCognome();
        }
        if (stringa.equals("RESP_CF")) {
            returnString = identificativoFrontespizio();
        }
        if (stringa.equals("RESP_PROG")) {
            returnString = getProgressivoRespCaaf();
        }
        if (stringa.equals("RESP_TIPO")) {
            returnString = getRecordPSection();
        }
        if (stringa.equals("NOTE_DENOM")) {
            returnString = getRagioneSociale();
        }
        if (stringa.equals("NOTE_CF")) {
            returnString = codiceFiscaleRecord();
        }
        if (stringa.equals("NOTE_PROG")) {
            returnString = getSuffixCode();
        }
        if (stringa.equals("NOTE_TIPO")) {
            returnString = getRecordPCode();
        }
        if (stringa.equals("NOTE_NOME_FILE")) {
            returnString = getCaseValue();
        }
        if (stringa.equals("NOTE_DATA_RICEV")) {
            returnString = dataVersione();
        }
        if (stringa.equals("NOTE_VERSIONE")) {
            returnString = formatDate();
        }
        if (stringa.equals("NOTE_VERSIONE_DIC")) {
            returnString = getSoftwareVersionLabel();
        }
        if (stringa.equals("NOTE_ID")) {
            returnString = getIdentificativoFornitura();
        }
        if (stringa.equals("HASH_RICEVUTA")) {
            returnString = getCodiceFiscaleSoggetto();
        }
        if (stringa.equals("INVIO_PREAVV_TEL")) {
            returnString = getInvioAvvisoTelematico();
        }
        if (stringa.equals("RICEZ_PREAVV_TEL")) {
            returnString = getRicezioneAvvisoTelematico();
        }
        if (stringa.equals("TIPO_SOGG_INCARICATO")) {
            returnString = getFormCode();
        }
        if (stringa.equals("PERIODO_FRUIZIONE")) {
            returnString = getCodiceStato();
        }

        // Unknown keys and builders that find nothing both yield "".
        return returnString;
    }

    public Vector getDatoVettore(String stringa) {
        Vector vettore = new Vector<>();

        // Each key is tested separately. A key matching no test returns the empty Vector created
        // above, not null.
        if (stringa.equals("QUADRO_AS")) {
            vettore = buildAsEntries();
        }
        if (stringa.equals("TIPO_DICH")) {
            vettore = buildDeclarationFlags();
        }
        if (stringa.equals("TIPO_DICH_UNI")) {
            vettore = buildQuadroFlags();
        }
        if (stringa.equals("TIPO_DICH_CONDONO")) {
            vettore = buildDepositFlags();
        }
        if (stringa.equals("DATI_CONT_CONDONO")) {
            vettore = getDatiSignificativiCondono();
        }
        if (stringa.equals("OPERAZIONI_STRAORDINARIE")) {
            vettore = getOperazioneStraordinaria();
        }
        if (stringa.equals("ADESIONE")) {
            vettore = quadroAdeguamenti();
        }
        if (stringa.equals("ADESIONE_VERS")) {
            vettore = buildPaymentRows();
        }
        if (stringa.equals("DATI_SOCI")) {
            vettore = getDatiSociStatus();
        }
        if (stringa.equals("DATI_SOGGETTI")) {
            vettore = getSuccessioniStatus();
        }
        if (stringa.equals("FIRMA_ADESIONE")) {
            vettore = getConcordatoLines();
        }
        if (stringa.equals("FIRMA_INCARICATO")) {
            vettore = getCF_incaricato();
        }
        if (stringa.equals("VISTO")) {
            vettore = buildCodiciFiscali();
        }
        if (stringa.equals("CERTIF")) {
            vettore = soggettoDiverso();
        }
        if (stringa.equals("FIRMA_730")) {
            vettore = getAvvisoAssistenzaLines();
        }
        if (stringa.equals("FIRMA")) {
            vettore = getQuadro770Lines(0);
        }
        if (stringa.equals("FIRMA_77S_SEZ1")) {
            vettore = getQuadro770Lines(1);
        }
        if (stringa.equals("FIRMA_77S_SEZ2")) {
            vettore = getQuadro770Lines(2);
        }
        if (stringa.equals("FIRMA_77S_SEZ3")) {
            vettore = getQuadro770Lines(3);
        }
        if (stringa.equals("FIRMA_77S_SEZ4")) {
            vettore = getQuadro770Lines(4);
        }
        if (stringa.equals("EREDE")) {
            vettore = getSoggettoLines();
        }
        if (stringa.equals("PRESENTAZIONE")) {
            vettore = getIntermediario();
        }
        if (stringa.equals("PRESENTAZIONE_INPDAP")) {
            vettore = buildIntermediaryLines();
        }
        if (stringa.equals("PRESENTAZIONE_UNI")) {
            vettore = buildTelematicSummary();
        }
        if (stringa.equals("SEGNAL")) {
            vettore = buildWarnings730();
        }
        if (stringa.equals("SEGNAL_INPDAP")) {
            vettore = buildFormWarnings();
        }
        if (stringa.equals("DATI_CONT")) {
            vettore = buildDetails();
        }
        if (stringa.equals("DATI_CONT_UNICO")) {
            vettore = getDatiContributi();
        }
        // IRREG and IRREG_RICFILE run the same builder with service id 0 and 1. Id 1 returns only
        // the error lines, without the record range, the asterisk note or the counters.
        if (stringa.equals("IRREG")) {
            vettore = buildErrorMessages(0);
        }
        if (stringa.equals("IRREG_RICFILE")) {
            vettore = buildErrorMessages(1);
        }
        if (stringa.equals("IRREG_INPDAP")) {
            vettore = buildErrorMessages1(0);
        }
        if (stringa.equals("IRREG_RICFILE_INPDAP")) {
            vettore = buildErrorMessages1(1);
        }
        if (stringa.equals("RISCONTRO_RIC")) {
            vettore = buildSectionTwo();
        }
        if (stringa.equals("RISCONTRO_DICH")) {
            vettore = buildSectionOne();
        }
        if (stringa.equals("SCELTA_SCE")) {
            vettore = buildShortChoiceNotice();
        }
        if (stringa.equals("SCELTA")) {
            vettore = buildChoiceNotice();
        }
        if (stringa.equals("SCELTA_DAUFF")) {
            vettore = buildDestinazioneLines();
        }
        if (stringa.equals("TIPO_COM")) {
            vettore = buildOptions();
        }
        if (stringa.equals("TRASPARENZA")) {
            vettore = buildTuirFlags();
        }
        if (stringa.equals("TIPO_COM_IVD")) {
            vettore = buildIvdFlags();
        }
        if (stringa.equals("FIRMA_IVD")) {
            vettore = getNumeroRighiLines();
        }
        if (stringa.equals("PERIODO_IVD")) {
            vettore = getAnnoMese();
        }
        if (stringa.equals("AMM_DICH")) {
            vettore = intestazioneInpdap();
        }
        if (stringa.equals("AMM_APP")) {
            vettore = intestazioneSostituto();
        }
        if (stringa.equals("SEDE_SERVIZIO")) {
            vettore = buildEntityLines();
        }
        if (stringa.equals("FIRMA_INPDAP")) {
            vettore = getComposizioneDenunciaLines();
        }
        if (stringa.equals("FIRMA_INPDAP2")) {
            vettore = getFornituraFileLines();
        }
        if (stringa.equals("RAPPR_INPDAP")) {
            vettore = buildNameLines();
        }
        if (stringa.equals("ASSISTENZA_FISCALE")) {
            vettore = assistenzaFiscale();
        }

        // The returned Vector is the builder's own list, so changes by the caller are not seen by
        // later calls, which build a new one.
        return vettore;
    }

    private String getRagioneSociale() {
        String stringa = "";

        // Header characters 164–223, untrimmed.
        stringa = header.substring(164, 224);

        return stringa;

    }

    private String getNomeCognome() {
        String stringa = "";

        // Header characters 82–141, untrimmed.
        stringa = header.substring(82, 142);

        return stringa;

    }

    public String getDescrizioneElemento(String record) {
        String testo = "";
        String altro = "";
        // Reads the record passed in, not recordRQ. The name is at 246–305 and the code at 38–53
        // of that argument.
        String denominazione = record.substring(246, 306);
        // con codice fiscale di 16 caratteri: cognome (24) e nome separati da uno spazio
        if (record.substring(38, 54).trim().length() == 16) {
            denominazione = denominazione.substring(0, 24).trim() + " " + denominazione.substring(24).trim();
        }
        // Returns two spaces, the untrimmed code, two spaces, the trimmed name and one trailing
        // space.
        return "  " + record.substring(38, 54) + "  " + denominazione.trim() + " ";
    }

    private String getDichiarazioneSostitutiva() {
        String stringa = "";

        // Four flags at 1970–1973 add the letters A to D, each followed by a space. Flags 1970 and
        // 1972 set give "A C ".
        if (recordRQ.substring(1970, 1971).trim().equals("1")) {
            stringa = stringa + "A ";
        }
        if (recordRQ.substring(1971, 1972).trim().equals("1")) {
            stringa = stringa + "B ";
        }
        if (recordRQ.substring(1972, 1973).trim().equals("1")) {
            stringa = stringa + "C ";
        }
        if (recordRQ.substring(1973, 1974).trim().equals("1")) {
            stringa = stringa + "D ";
        }
        // No flag set gives "---" instead of an empty string.
        if (stringa.trim().equals("")) {
            stringa = "---";
        }
        return stringa;
    }

    private String getCodiceFiscale() {
        String stringa = "";

        // Trimmed code at 153–168. getSoggettoLines reads the same field for its own output.
        stringa = recordRQ.substring(153, 169).trim();
        return stringa;
    }

   
   private Vector getSoggettoLines()
   {
	   // The lines printed depend on the type at 27–29. Types not listed below return an empty
	   // list.
	   Vector result = new Vector();

	   String cognomen = "";
	   String strFCFiscale = "---";
	   String nome = "---";
	   String cfSocietaDichiarante = "---";
	   String ifProcIncompleta = "---";
	   
	   //CODICE FISCALE
	   String codiceFiscale = recordRQ.substring( 153, 169 ).trim();
	   
	   //CODICE FISCALE SOCIETA' DICHIARANTE
	   String cfSocieta = recordRQ.substring( 1958, 1969 ).trim();

	   //DENOMINAZIONE
	   String denom = recordRQ.substring( 169, 229 );
	   
	   // The company code at 1958–1968 is shown only for the IVC, IVD and AS1 variants. Blank or
	   // zeros print "---".
	   if( !cfSocieta.trim().equals("") && !cfSocieta.trim().equals( "0" ) && !cfSocieta.trim().equals( "00000000000" ) )
		   cfSocietaDichiarante = cfSocieta;
	   
	   // With both code and name blank, the label is "Cognome e nome" and the value stays "---".
	   if( codiceFiscale.trim().equals("") && denom.trim().equals("") )
	   {
		   cognomen = "Cognome e nome  : ";
	   }
		   else
		   {
			   // The code is kept unless it is "0" or sixteen zeros. Its trimmed length then picks
			   // the label and whether the name is split.
			   if( !codiceFiscale.trim().equals("") && !codiceFiscale.trim().equals( "0" ) && !codiceFiscale.trim().equals( "0000000000000000" ) )
			   	   strFCFiscale = codiceFiscale;
			   if( !denom.trim().equals("") )
			   		nome = denom;

			   // a 16-character code: surname in the first 24 characters, then the name
			   if( codiceFiscale.trim().length() == 16 ){
				   
				   // A sixteen-character code means the name field holds a 24-character surname
				   // followed by the first name. The two parts are joined with one space.
				   if( !denom.trim().equals(""))
					   nome = denom.substring(0,24).trim() + " " + denom.substring(24).trim() ;
				   cognomen = "Cognome e nome  : ";
			   }
				   
			   // Any other length, empty included, labels the name "Denominazione" and prints it
			   // trimmed in one piece.
			   if( codiceFiscale.trim().length() != 16 )
			   {
				   cognomen = "Denominazione   : ";
				   if(!denom.trim().equals("") )
					   nome = denom.trim();
			   }
			   
		   }
		   
		   // Quotes and parentheses are removed from the final name.
		   String cognome = stripDelimiters( nome );
		   
		   //CODICE CARICA
		   String codCaricaS = "---";
		   // Two-character code at 397–398, shown untrimmed. Blank, "0" or "00" prints "---".
		   if( recordRQ.substring( 397, 399).trim().equals("") || recordRQ.substring( 397, 399).trim().equals( "00" ) || recordRQ.substring( 397, 399).trim().equals( "0" ) )
			     codCaricaS = "---";
		   else
			   codCaricaS = recordRQ.substring( 397, 399);
		   
		   // checked, but the result is not used
		   if( recordRQ.substring( 368, 369).equals("1") )
		   {
		   }

		   
		   //DATA NOMINA.CARICA
		   String dataNomina = "---";
		   // The date at 399–406 is stored as day, month and year and printed with slashes. A zero
		   // or blank date prints "---".
		   if( recordRQ.substring( 399, 407).equals("00000000") ||  recordRQ.substring( 399, 407).trim().equals("") || recordRQ.substring( 399, 407).trim().equals( "0" ) )
			   dataNomina = "---";
			   else
				   dataNomina = recordRQ.substring( 399, 401) + "/" + recordRQ.substring( 401, 403) + "/" +  recordRQ.substring( 403, 407);

		   //DATA INIZIO PROCEDURA O DECESSO DEL CONTRIBUENTE
		   String dataFallimento = "---";
   // Start date at 1941–1948 and end date at 1949–1956 use the same day/month/year layout. These
   // offsets hold other fields for other types, as buildPartialUpdateNote shows.
   if( recordRQ.substring( 1941, 1949).equals("00000000") || ( recordRQ.substring( 1941, 1949).trim().equals("") ) )
		   dataFallimento = "---";
		   else
		   dataFallimento = recordRQ.substring( 1941, 1943 ) + "/" +  recordRQ.substring( 1943, 1945 ) + "/" + recordRQ.substring( 1945, 1949 );
		                            
		   //DATA FINE PROCEDURA
		   String dataFineFallimento = "---";
	   if( recordRQ.substring( 1949, 1957).equals("00000000") ||  recordRQ.substring( 1949, 1957).trim().equals("") ) 
	   dataFineFallimento = "---";
			   
	   else
		   dataFineFallimento = recordRQ.substring( 1949, 1951 ) + "/" + recordRQ.substring( 1951, 1953 ) + "/" + recordRQ.substring( 1953, 1957 );
                     

	   //PROCEDURA NON ANCORA TERMINATA
	   if( recordRQ.substring( 1957, 1958).equals("1") )
		   ifProcIncompleta = "SI";

	   // Each type gets its own set of lines. IVA and UNI add the procedure dates and the "not yet
	   // ended" flag from 1957.
	   if(this.recordRQ.substring( 27,30 ).equals( "IVA"))
	   	 {  
			   result.addElement(cognomen + cognome);
			   result.addElement("Codice fiscale  : "  + strFCFiscale );
			   result.addElement("Codice carica   : " + codCaricaS + "       Data nomina    : " +  dataNomina);
			   result.addElement("Data inizio procedura o decesso del contribuente: " + dataFallimento);
			   result.addElement("Data fine procedura   : " + dataFineFallimento);
			   result.addElement("Procedura non ancora terminata: " +  ifProcIncompleta );
	   	}
	   else if( this.recordRQ.substring( 27,30 ).equals( "CNM") )
	   {
		    // CNM shows only name, code and carica code, without the nomination date.
		    result.addElement(cognomen + cognome );
		    result.addElement("Codice fiscale  : " + strFCFiscale );
		    result.addElement("Codice carica   : " + codCaricaS );
	   }
	   else if( this.recordRQ.substring( 27,30 ).startsWith( "77") )
	   {
		   // Types starting "77" show the nomination date labelled "Data carica".
		   result.addElement(cognomen + cognome );
		   result.addElement("Codice fiscale  : " + strFCFiscale );
		   result.addElement("Codice carica   : " + codCaricaS + "       Data carica    : " + dataNomina );
	   }
	   else if( this.recordRQ.substring( 27,30 ).equals( "UNI") )
	   {
		   result.addElement(cognomen + cognome );
		   result.addElement("Codice fiscale  : " + strFCFiscale );
		   result.addElement("Codice carica   : " + codCaricaS + "       Data carica    : " + dataNomina );
		   result.addElement("Data inizio procedura : " + dataFallimento);
		   result.addElement("Data fine procedura   : " + dataFineFallimento);
		   result.addElement("Procedura non ancora terminata: " +  ifProcIncompleta );
	   }
	   else if( this.recordRQ.substring( 27,30 ).equals( "U60") || this.recordRQ.substring( 27,30 ).equals( "U50") || this.recordRQ.substring( 27,30 ).equals( "U61") || this.recordRQ.substring( 27,30 ).equals( "UNR")
			   || this.recordRQ.substring( 27,30 ).equals( "CAP") || this.recordRQ.substring( 27,30 ).equals( "CCN") || this.recordRQ.substring( 27,30 ).equals( "CTR"))
	   {
		   // These seven exact types share the three-line layout with "Data carica".
		   result.addElement(cognomen + cognome );
		   result.addElement("Codice fiscale  : " + strFCFiscale );
		   result.addElement("Codice carica   : " + codCaricaS + "       Data carica    : " + dataNomina);
	   }
	   else if( this.recordRQ.substring( 27,30 ).startsWith( "IVC") || this.recordRQ.substring( 27,30 ).startsWith( "IVD") || this.recordRQ.substring( 27,30 ).startsWith( "AS1"))
	   	{
			   // IVC, IVD and AS1 omit the name and add the company code. AS1 also labels the code
			   // as the signer's.
			   if(this.recordRQ.substring( 27,30 ).startsWith( "AS1"))
				   result.addElement("Codice fiscale del sottoscrittore : " + strFCFiscale);
			   else
				   result.addElement("Codice fiscale  : "  + strFCFiscale );
			   result.addElement("Codice carica   : " + codCaricaS );
			   result.addElement("Codice fiscale societa' dichiarante : " + cfSocietaDichiarante );
       }
     
      return result;
   }

   
   private String getRuoloDichiarante()
   {
	   // The texts are joined with "<br>" whatever callType is, so this key is meant for HTML
	   // output.
	   String result = "";
	//DESCRIZIONE DEL DICHIARANTE PER TIPO DI MODELLO
	   
	StringBuffer buffer = new StringBuffer();
	String diversoRiga1 = "Dichiarante diverso dal";
	String diversoRiga2 = "contribuente";
	String diversoRiga3 = "(rappresentante,";
	String diversoRiga4 = "curatore fallimentare,";
	String diversoRiga5 = "erede, etc.)";
	String tutoreRiga1 = "Dati del rappresentante o"; //730     
	String tutoreRiga2 = "tutore";					  // 730
	String firmatarioRiga1 = "Rappresentante firmatario";
	String firmatarioRiga2 = "della dichiarazione";
	String eredeRiga1 = "Erede, curatore";
	String eredeRiga2 = "fallimentare  o";
	String eredeRiga3 = "dell'eredit\u00e0, etc.";
	String dichiarante = "Dati del dichiarante";  // IVC
	String comunicazioneRiga1 = "Dati del rappresentante"; // CAP, CCN, CTR
	String comunicazioneRiga2 = "firmatario della";		// CAP, CCN, CTR
	String comunicazioneRiga3 = "comunicazione";			// CAP, CCN, CTR
	
	// Each type test appends to the same StringBuffer. The tested types do not overlap, so at most
	// one text is built.
	if( recordRQ.substring( 27,30 ).equals( "CAP") || recordRQ.substring( 27,30 ).equals( "CCN") || recordRQ.substring( 27,30 ).equals( "CTR"))
	   {
		    buffer.append(comunicazioneRiga1).append("<br>").append(comunicazioneRiga2).append("<br>").append(comunicazioneRiga3);
	    	result = buffer.toString();
	   }

	     
	 // IVC and the DEF and DEP types get the single line "Dati del dichiarante".
	 if( recordRQ.substring( 27,30 ).equals( "IVC") || recordRQ.substring( 27,30 ).equals( "DEF") || recordRQ.substring( 27,30 ).equals( "DEP"))
	     {
			   buffer.append(dichiarante);
		   	   result = buffer.toString();
	     }
	    
	 if( recordRQ.substring( 27,30 ).equals( "IVA") )
	   {
		    buffer.append(diversoRiga1).append("<br>").append(diversoRiga2).append("<br>").append(diversoRiga3).append("<br>").append(diversoRiga4).append("<br>").append(diversoRiga5);
		    result = buffer.toString();
		   
	   }
	 if( recordRQ.substring( 27,30 ).equals( "730" ) )
	   {
		    buffer.append(tutoreRiga1).append("<br>").append(tutoreRiga2);
		    result = buffer.toString();
	   }
	 if( recordRQ.substring( 27,30 ).equals( "UNI") )
	   {
		    buffer.append(eredeRiga1).append("<br>").append(eredeRiga2).append("<br>").append(eredeRiga3); // UNICO
		    result = buffer.toString();
	   }
	 if( recordRQ.substring( 27,30 ).startsWith( "77") )
	   {
		    buffer.append(firmatarioRiga1).append("<br>").append(firmatarioRiga2); 
		    result = buffer.toString();
	   }
	 if( recordRQ.substring( 27,30 ).startsWith( "U6") || recordRQ.substring( 27,30 ).startsWith( "U5"))
	   {
		    buffer.append(firmatarioRiga1).append("<br>").append(firmatarioRiga2); 
		    result = buffer.toString();
	   }
	 if( recordRQ.substring( 27,30 ).startsWith( "EL") )
	   {
		    buffer.append(firmatarioRiga1).append("<br>").append(firmatarioRiga2); 
		    result = buffer.toString();
	   }
	 // A type matching none of the tests returns "".
	 return result;
   }

   
  
   private Vector getQuadro770Lines(int typeQuadro)
   {
	   Vector result = new Vector();
	   
	   // Defaults are eight wide to line up with counts padded by allineaNumero.
	   String originC1 = "     ---";
	   String originR1 = "     ---";
	   String originC = "     ---";
	   String originR = "     ---";
	   String originC2 = "     ---";
	   String originR2 = "     ---";
	   String originC3 = "     ---";
	   String originR3 = "     ---";
	   String strIsModello = "NO";
	   String strPresenzaC = "NO";
	   String strPresenzaR = "NO";
	   String strPresenzaR1 = "NO";
	   String iva = "---";
	   String fc = "---";
	   // The section lines are built only for types starting with "77S". Other types get at most
	   // the IVA-modules line and the notice line.
	   if( this.recordRQ.substring( 27,30 ).startsWith( "77S"))
	   {
		   //Ind. presenza modello 770S
		   if( recordRQ.substring(1909,1910).trim().equals("1") )
			   strIsModello = "SI";
		   
		   //Quadri Certificazioni lavoro dipendente e autonomo
		   if( !recordRQ.substring(1893,1901).trim().equals("") )
		     originC1 = allineaNumero( recordRQ.substring(1893,1901).trim(), 8);
		   // The two counts at 1893–1900 and 1901–1908 are padded to eight columns. A blank count
		   // keeps "     ---".
		   if( !recordRQ.substring(1901,1909).trim().equals("") )
		     originR1 = allineaNumero( recordRQ.substring(1901,1909).trim(), 8);
			 // The indicator at 1892 decides which section receives the counts and the presence
			 // flag from 1909. Sections 1 and 2 get both counts, section 3 the first, section 4
			 // the second.
			 if( recordRQ.substring(1892,1893).trim().equals("1") ) //Indicatore primo modello
		     {
				 originC = originC1;
				 originR = originR1;
				 strPresenzaC = strIsModello;
		     }
			 if( recordRQ.substring(1892,1893).trim().equals("2") ) //Indicatore secondo modello
		     {
				 originC2 = originC1;
				 originR2 = originR1;
		     }
			 if( recordRQ.substring(1892,1893).trim().equals("3") ) //Indicatore terzo modello
		     {
				 originC3 = originC1;
				 strPresenzaR = strIsModello;
		     }
			 if( recordRQ.substring(1892,1893).trim().equals("4") ) //Indicatore quarto modello
		     {
				 originR3 = originR1;
				 strPresenzaR1 = strIsModello;
		     }
			 
			 
		   
			 //Id. modello barrato
			 Vector vcca = new Vector();
			 vcca.removeAllElements();
			 
			 // The ticked boxes come from the "D" quadri table and are split at 37 characters, one
			 // "Caselle barrate" line per piece. An empty list prints "---".
			 String cc = getDato("QUADRI_D");
				if( !cc.equals("") )
				 if( cc.trim().length() > 37 )
				 {
					 vcca = splitWords( cc.trim(), 37 );
				 	  
				 }
			 	else
			     {
			         vcca.addElement( cc );
			     }
				else
				     {
				         vcca.addElement( "---" );
				     }
				
				
				
				 // Each typeQuadro prints boxes only when the indicator at 1892 equals it. Other
				 // sections print "---" for the boxes. typeQuadro 0 adds nothing from this block.
				 if( typeQuadro == 1 )
				  {
					 if( this.recordRQ.substring(1892,1893).trim().equals("1") )
						  for( int i = 0; i < vcca.size(); i++ )
						     if( vcca.size() > 0 )
						    	 result.addElement("Caselle barrate : " + vcca.elementAt(i).toString());
						     else
						    	 result.addElement("Caselle barrate : " + "---");
					 else
						 result.addElement("Caselle barrate : " + "---");
			      // The year printed is "20" followed by the type characters at 30–31.
			      result.addElement("Presenza modello 770 Ordinario 20"+recordRQ.substring(30,32)+": " + strPresenzaC);
				  result.addElement("Certificazioni lavoro dipendente e assimilati: " + originC);
				  result.addElement("Certificazioni lavoro autonomo e provvigioni : " + originR);
				  }
			      
		 		if( typeQuadro == 2 )
				  {
		 		    if( this.recordRQ.substring(1892,1893).trim().equals("2") )
						  for( int i = 0; i < vcca.size(); i++ )
						     if( vcca.size() > 0 )
						    	 result.addElement("Caselle barrate : " + vcca.elementAt(i).toString());
						     else
						    	 result.addElement("Caselle barrate : " + "---");
					 else
						 result.addElement("Caselle barrate : " + "---");
			      
		 			result.addElement("Certificazioni lavoro dipendente e assimilati: " + originC2);
				    result.addElement("Certificazioni lavoro autonomo e provvigioni : " + originR2);
				  }
		 		if( typeQuadro == 3 )
				  {
		 		    if( this.recordRQ.substring(1892,1893).trim().equals("3") )
						  for( int i = 0; i < vcca.size(); i++ )
						     if( vcca.size() > 0 )
						    	 result.addElement("Caselle barrate : " + vcca.elementAt(i).toString());
						     else
						    	 result.addElement("Caselle barrate : " + "---");
					 else
						 result.addElement("Caselle barrate : " + "---");
			     
		 			 if(typeQuadro == 3)
					       result.addElement("Presenza modello 770 Ordinario 20"+recordRQ.substring(30,32)+": " + strPresenzaR);
		 			 
				    result.addElement("Certificazioni lavoro dipendente e assimilati: " + originC3);
				    
				    // The code of the subject who presents the rest of the declaration, at
				    // 1910–1925, is shown only when the indicator is 3. Otherwise "---" is
				    // printed.
				    if( !recordRQ.substring(1910,1926).trim().equals("") &&  !recordRQ.substring(1910,1926).trim().equals( "0000000000000000" ) && !recordRQ.substring(1910,1926).trim().equals( "0" ) )
					   if(  this.recordRQ.substring(1892,1893).trim().equals("3") )
			             fc   = recordRQ.substring(1910,1926).trim();
				    result.addElement("Codice fiscale del soggetto che presenta la restante");
				    result.addElement("parte della dichiarazione: " + fc);  
			      
				  }
		 		// Section 4 follows the same pattern with the second count and indicator 4.
		 		if( typeQuadro == 4 )
				  {
		 		    if( this.recordRQ.substring(1892,1893).trim().equals("4") )
						  for( int i = 0; i < vcca.size(); i++ )
						     if( vcca.size() > 0 )
						    	 result.addElement("Caselle barrate : " + vcca.elementAt(i).toString());
						     else
						    	 result.addElement("Caselle barrate : " + "---");
					 else
						 result.addElement("Caselle barrate : " + "---");
			     
		 			 if(typeQuadro == 4)
					       result.addElement("Presenza modello 770 Ordinario 20"+recordRQ.substring(30,32)+": " + strPresenzaR1);
		 			 
				    result.addElement("Certificazioni lavoro autonomo e provvigioni : " + originR3);
				    
				    String fcRestante = "---";
				    if( !recordRQ.substring(1910,1926).trim().equals("") &&  !recordRQ.substring(1910,1926).trim().equals( "0000000000000000" ) && !recordRQ.substring(1910,1926).trim().equals( "0" ) )
					   if(  this.recordRQ.substring(1892,1893).trim().equals("4") )
			            fcRestante   = recordRQ.substring(1910,1926).trim();
				    result.addElement("Codice fiscale del soggetto che presenta la restante");
				    result.addElement("parte della dichiarazione: " + fcRestante);  
			     
				  }		   
	   }
	   
	   // "U" and "IVA" types add the number of IVA modules, from 468–475 trimmed. Blank or zero
	   // prints "---".
	   if( this.recordRQ.substring( 27,30 ).startsWith( "U") || this.recordRQ.substring( 27,30 ).startsWith( "IVA") )
	   {
		   //Numero moduli
	         if( !recordRQ.substring( 468,476 ).trim().equals("") &&  !recordRQ.substring( 468,476 ).trim().equals("00000000") &&  !recordRQ.substring( 468,476 ).trim().equals("0") )
	               iva   = recordRQ.substring( 468,476 ).trim();
		   result.addElement("Numero di moduli IVA: " + iva);   
	   }
	     
	   
		   // The notice line is added for every typeQuadro and type. "SI" requires a "1" at 230.
		   strIsModello = "NO";
		   if( getInvioAvvisoTelematico().equals( "1" ) )
			   strIsModello = "SI";
		   result.addElement("Invio avviso telematico all'intermediario: "  + strIsModello );
	   
	   return result;
   }

   
   private Vector getAvvisoAssistenzaLines()
   {
		   Vector result = new Vector();
		   
    String strIsModello = "NO";
    String strIsModelloC = "NO";
    
	// The declarant's request is read at 98 and the spouse's at 577. "1" gives "SI", anything else
	// "NO".
	if( recordRQ.substring(98,99).trim().equals("1") )
        strIsModelloC = "SI";
	if( recordRQ.substring(577,578).trim().equals("1") )
        strIsModello = "SI";
   result.addElement("Richiesta del dichiarante di inviare l'avviso telematico");
   result.addElement("al soggetto che presta l'assistenza fiscale: "  + strIsModelloC);
   result.addElement("Richiesta del coniuge di inviare l'avviso telematico");
   result.addElement("al soggetto che presta l'assistenza fiscale: "  + strIsModello);
   
   return result;
   }

   
   private Vector getConcordatoLines()
   {
	   Vector result = new Vector();
	   
		String strIsModello = "NO";
		
		// One flag at 419. "1" gives "SI", otherwise "NO".
		if( recordRQ.substring(419,420).trim().equals("1") )
	        strIsModello = "SI";
		
		result.addElement("Assenso ad aderire al concordato da parte dei soci");
		result.addElement("o associati: " + strIsModello);   
   
   return result;
   }

   
   private Vector getComposizioneDenunciaLines()
   {
	   Vector result = new Vector();
	    
	    // Defaults are eight wide so that missing counts line up with padded ones.
	    String originZ1 = "     ---";
	    String originZ2 = "     ---";
	    String originZ3 = "     ---";
	    String originIscritti = "     ---";
            
	    // The counts at 135–142, 143–145, 146–148 and 149–151 are padded to eight columns by
	    // allineaNumero.
	    if( !recordRQ.substring(135,143).trim().equals("") )
		     originIscritti = allineaNumero( recordRQ.substring(135,143).trim(), 8);
	    
	    if( !recordRQ.substring(143,146).trim().equals("") )
		     originZ1 = allineaNumero( recordRQ.substring(143,146).trim(), 8);
	    if( !recordRQ.substring(146,149).trim().equals("") )
		     originZ2 = allineaNumero( recordRQ.substring(146,149).trim(), 8);
	    if( !recordRQ.substring(149,152).trim().equals("") )
		     originZ3 = allineaNumero( recordRQ.substring(149,152).trim(), 8);
	    
		String label;
	    // The reference period is two characters at 366–367, a slash, then four characters at
	    // 368–371.
	    String sPeriodo = recordRQ.substring( 366,368 ) + "/" +  recordRQ.substring( 368,372 );

	    result.addElement( "La presente denuncia relativa al periodo" );
	    label = "di riferimento " + sPeriodo + " e' composta da:";
        result.addElement(label);
        label = "numero iscritti INPDAP: " + originIscritti;
        result.addElement( label );
        label = "numero quadri Z1      : " + originZ1;
        result.addElement( label );
        label = "numero quadri Z2      : " + originZ2;
        result.addElement( label );
        label = "numero quadri Z3      : " + originZ3;
        result.addElement( label );
      
        
        return result;
   }

   
   private Vector getFornituraFileLines()
   {
    Vector result = new Vector();
    
    // Missing counts here default to "       0" rather than dashes.
    String origZ1 = "       0";
    String origZ2 = "       0";
    String origZ3 = "       0";
    String origZIscritti = "       0";
    String label = "";
        
    if( !recordRQ.substring(152,160).trim().equals("") )
       origZIscritti = allineaNumero( recordRQ.substring(152,160).trim(), 8);
    if( !recordRQ.substring(160,163).trim().equals("") )
       origZ1 = allineaNumero( recordRQ.substring(160,163).trim(), 8);
    if( !recordRQ.substring(163,166).trim().equals("") )
       origZ2 = allineaNumero( recordRQ.substring(163,166).trim(), 8);
    if( !recordRQ.substring(166,169).trim().equals("") )
       origZ3 = allineaNumero( recordRQ.substring(166,169).trim(), 8);
    
    // The supply number at header 445–448 and the total at 449–452 are padded and then trimmed,
    // which drops leading zeros. For example, "0003" becomes "3".
    String numeroFornitura = allineaNumero( header.substring(445,449).trim(),8).trim();
    String totaleForniture = allineaNumero( header.substring(449,453).trim(),8).trim();
    label = "Il presente file, relativo alla fornitura n. " + numeroFornitura + " di " + totaleForniture;
    result.addElement( label );
    label = "della denuncia in oggetto, e' composto da:";
    result.addElement( label );
    
    label = "numero iscritti INPDAP: " + origZIscritti;
    result.addElement( label );
    label = "numero quadri Z1      : " + origZ1;
    result.addElement( label );
    label = "numero quadri Z2      : " + origZ2;
    result.addElement( label );
    label = "numero quadri Z3      : " + origZ3;
    result.addElement( label );
        
         
    return result;
   }

   
   private Vector getNumeroRighiLines()
   {
      Vector result = new Vector();

      //INSERIRE IL DATO NUMERO RIGHI
      String numeroRighi = "---";
      
      // The value at 412–419 prints "---" only when it is blank, "0" or "000" after trim. A field
      // of eight zeros reaches allineaNumero and prints "0".
      if( !recordRQ.substring(412,420).trim().equals("") &&  !recordRQ.substring(412,420).trim().equals( "000") && !recordRQ.substring(412,420).trim().equals( "0" ) )
            numeroRighi = allineaNumero( recordRQ.substring(412,420).trim(),8).trim();
      
      result.addElement("Numero dei righi compilati: " + numeroRighi );    
   
      return result;
   }

   
   private String getCodiceFiscaleSoggetto()
   {
     String s = "";
     // Reads 2000–2038, the furthest offset in this class, so the HASH_RICEVUTA key needs recordRQ
     // at least 2039 characters long.
     return recordRQ.substring(2000,2039).trim();
   }

   
   private String getIdentificativoFornitura()
   {
     String s = "";
     
     // Trimmed text at 1833–1852. Blank returns "".
     if(!recordRQ.substring(1833,1853).trim().equals("") )
           s   = recordRQ.substring(1833,1853).trim();
            
     return s;
   }

   
   private String getFlagSoggetto()
   {
   
      
      String s = "";
      
       // Only types starting "DE" return the trimmed character at 89. Other types return "".
       if( this.recordRQ.substring( 27,30 ).startsWith( "DE" ) ) 
       {
         if( recordRQ.substring(89,90).trim().equals("1") )
          ;
        
         s = recordRQ.substring(89,90).trim();
       }
       
            
     return s;
   }

   
  private String getDescrizioneAllegati()
   {
   
      
      String s = "";
      // For UNI, U60 and U50 the flag at 1958 yields the attachment text. getAttachmentLabel and
      // getAllegatiNote test 600 and 599 instead.
      if( this.recordRQ.substring( 27,30 ).startsWith( "UNI" ) || this.recordRQ.substring( 27,30 ).startsWith( "U60" ) || this.recordRQ.substring( 27,30 ).startsWith( "U50" ) )
      {
         //Ind. presenza allegati alla dichiarazione
         
         if( recordRQ.substring(1958,1959).equals("1") )
          s = "allegati alla dichiarazione";
        
      }
      
            
     return s;
   }

//-------------------------------------------------------------------------------------
//	Invio avviso telematico.
//-------------------------------------------------------------------------------------

	public String getInvioAvvisoTelematico() {

		String label = "";

		// Trimmed character at 230. getQuadro770Lines treats "1" as "SI".
		return recordRQ.substring(230,231).trim();
	}

//-------------------------------------------------------------------------------------------
//
//	Costruisce i messaggi di errore per la ricevuta di controllo.
//
//-------------------------------------------------------------------------------------------

		private Vector buildErrorMessages(int oldServizioId) {

			String recA            = recordRQ;
			String linea           = "";
			// The first of five error entries, each 106 characters. Entry n starts at 622 +
			// 106·(n−1), so the fifth ends at 1152, where the overflow counters begin.
			int offsetErr          = 622;
			int servizioId         = oldServizioId;

			// Clearing the shared flags first keeps a previous run from affecting this one's
			// asterisk note or the fiscal-code prefix.
			setAsterisco(false);
			retry = "";

			String numErrori         = "";
			String numErroriR        = "";
			String dataRiferimento   = "";
			String orarioRiferimento = "";
			String erroreFormale     = "";
			String erroreSostanz     = "";
			String avvertimento      = "";
			int codMod               = 0;
			String var               = "";
			// Separator: "<br>" for "I", otherwise a newline.
			String sep               = "\n";

			Vector vetLinee          = new Vector();

			////////////////////////////////////////////

			if (callType.equals("I"))

				sep = "<br>";

			if (callType.equals("P"))

				sep = "\n";

			////////////////////////////////////////////

			String recordIniX     = recA.substring(18,27);
			String recordFineX    = recA.substring(605,614);

			// The range line is added only when the first entry has a code and the service id is
			// not 1.
			if ((!recA.substring(offsetErr+18,offsetErr+22).trim().equals("")) &&
			    (servizioId != 1)) {

				vetLinee.addElement("Record da "+recordIniX+"  a  "
													 +recordFineX
													 +sep+" "+sep);
			}

			String flagA      = "";

			for (int i = 1; i < 6; i++) {

				// An entry with a blank code at +19..+22 is skipped, and the offset still
				// advances.
				if (!recA.substring(offsetErr+19,offsetErr+23).trim().equals("")) {

					// The trimmed code must be numeric. Otherwise Integer.valueOf throws
					// NumberFormatException and the whole call fails.
					int codiceErr = 
							  Integer.valueOf(recA.substring(offsetErr+19,offsetErr+23).trim()).intValue();

					String campo = "";

        //	Sintetico.

					if (codiceErr > 999) {

						// Codes above 999 are decoded as a synthetic diagnosis. decodeDiagnosis
						// gets the five type characters and the first 105 characters of the entry.
						String codiceErrore = recA.substring(27,32);
						int codVar          = offsetErr;
						String campoVariab  = recA.substring(codVar,codVar+105);

						String labelSint  = decodeDiagnosis(codiceErrore,campoVariab);

						// A failed decoding replaces everything with a one-element list holding
						// "ERRORE", so callers never see a partial list.
						if (labelSint.equals("")) {

							Vector aVector = new Vector();

							aVector.addElement("ERRORE");

							return aVector;
						}

						vetLinee.addElement("");		

						linea = labelSint;
						linea += (sep+" ");
							
						vetLinee.addElement(linea);		
					}
					else {
							
					//	Analitico.

						String codModAsString = "";

						// The module number at +31..+38 is printed only when it is non-blank and
						// not zero.
						if (!recA.substring(offsetErr+31,offsetErr+39).trim().equals("")) {

							if (!recA.substring(offsetErr+31,offsetErr+39).trim().equals("00000000") &&
									!recA.substring(offsetErr+31,offsetErr+39).trim().equals("0"))

								codModAsString = "        N. Modulo: "+recA.substring(offsetErr+31,offsetErr+39).trim();
						}

						String progressC   = "        Codice campo: ";
						String sord        = "";
							
						// The record kind at +17..+18 picks the label. Kind 00 reads "Progr.
						// campo", and adds " (rec. A)" only without a module. Kinds 01 and 03 add
						// " (rec. B)". Other kinds keep "Codice campo" without a suffix.
						if (recA.substring(offsetErr+17,offsetErr+19).trim().equals("00") ||
								recA.substring(offsetErr+17,offsetErr+19).trim().equals("0")) {

							progressC = "        Progr. campo: ";

							if ( (recA.substring(offsetErr+31,offsetErr+39).trim().equals("00000000")) ||
									 (recA.substring(offsetErr+31,offsetErr+39).trim().equals("0")) )

								sord = " (rec. A)";
						}
						
						if ((recA.substring(offsetErr+17,offsetErr+19).trim().equals("01")) ||
								(recA.substring(offsetErr+17,offsetErr+19).trim().equals("1"))) {
						
							progressC = "        Progr. campo: ";
							sord = " (rec. B)";
						}

						if ((recA.substring(offsetErr+17,offsetErr+19).trim().equals("03")) ||
								(recA.substring(offsetErr+17,offsetErr+19).trim().equals("3"))) {
						
							progressC = "        Progr. campo: ";
							sord = " (rec. B)";
						}

						String descTabMod  = "";
						// For code 0123, module "00000002", kind 01 and progressive "00000045",
						// the line reads "Codice errore: 0123        N. Modulo: 00000002
						// Progr. campo: 00000045 (rec. B)".
						String progCampASt = recA.substring(offsetErr+23,offsetErr+31).trim();

						// Code 0108 is tagged " (rec. M)". Its value line also shows " - sede: "
						// with characters 366–368.
						if (recA.substring(offsetErr+19,offsetErr+23).equals("0108")) {

							  sord
									   = " (rec. M)";
							  descTabMod 
									   = " - sede: "+recA.substring(366,369);
						}

						// Code 0007 prints no field label or progressive. Below, its description
						// gets a blank line and no value line.
						if (recA.substring(offsetErr+19,offsetErr+23).equals("0007")) {

								progCampASt = "";
								progressC   = "";
						}

						vetLinee.addElement("");		

						linea = "Codice errore: "
									+recA.substring(offsetErr+19,offsetErr+23).trim()
									+codModAsString
									+progressC
									+progCampASt
									+sord;

						vetLinee.addElement(linea);		

						// Kind 03 prints the description stored in the entry at +55..+89 and
						// returns at once. Later entries, the asterisk note and the counters are
						// not added.
						if ((recA.substring(offsetErr+17,offsetErr+19).trim().equals("03")) ||
								(recA.substring(offsetErr+17,offsetErr+19).trim().equals("3"))) {

							String descr  = recA.substring(offsetErr+55,offsetErr+90).trim();	
							linea  = descr;
							linea += (sep+" ");
							vetLinee.addElement(linea);		

							return vetLinee;
						}

						String editCodErr = recA.substring(offsetErr+19,offsetErr+23).trim();
				
						// Other codes take their description from LeggiScarti, keyed by the type
						// characters at 30–31, the code and callType.
						LeggiScarti leggiscarti=
								new LeggiScarti(recA.substring(30,32),editCodErr, callType);

						String descr = leggiscarti.getDescrizione();

						// An empty description aborts with the single "ERRORE" element, like a
						// failed synthetic decoding.
						if (descr.trim().equals("")) {

							Vector aVector = new Vector();

							aVector.addElement("ERRORE");

							return aVector;
						}
					
						if (recA.substring(offsetErr+19,offsetErr+23).equals("0007")) {

							linea  = descr;
							linea += (sep+" ");	
							vetLinee.addElement(linea);		
						}
						else	{

							vetLinee.addElement(descr);		

							linea = "";

							flagA = "";

							// The value shown in brackets is the 32 characters at +39..+70,
							// untrimmed.
							var = recA.substring(offsetErr+39,offsetErr+71);

							// A "*" in the entry's last character marks a repeated error. It is
							// ignored for service 1, so that mode never sets asterisco.
							if ((servizioId != 1) && (recA.substring(offsetErr+105,offsetErr+106).trim().equals("*"))) {

								flagA = "  *";

								setAsterisco(true);
							}

							linea  = 
													"Valore: "+"["+var+descTabMod+"]"+flagA
													+sep+" ";

							vetLinee.addElement(linea);		
						}
					}
				}
	
				// The advance happens for every entry, skipped or not. Five entries are always
				// visited unless an early return occurs.
				offsetErr += 106;
			}

      // Service 1 ends here with only the entry lines.
      if (servizioId == 1) {
       
					return vetLinee;	
			}		
					
			// getAster reflects only the entries of this run, since asterisco was cleared at its
			// start.
			if (getAster()) {
					
					vetLinee.addElement(" ");			

					linea  = "L'eventuale presenza di un \"*\" indica che lo stesso errore e' ripetuto piu'"
										+sep+"volte.";
					vetLinee.addElement(linea);					
			}

			// The counters at 1152–1154 and 1155–1157 are parsed untrimmed. They must be
			// zero-padded digits, because a value like " 12" passes the blank test and then makes
			// Integer.valueOf throw NumberFormatException.
			if ((!recA.substring(1152,1155).trim().equals(""))&&
			    !recA.substring(1152,1155).trim().equals("000")) {
					
						
			vetLinee.addElement(" ");				

			linea  = "Esistono ulteriori "+Integer.valueOf(recA.substring(1152,1155)).intValue()
						+" errori di tipo formale che comportano lo scarto della"
						+sep+"dichiarazione.";

			vetLinee.addElement(linea);					
			
			}		

			if ((!recA.substring(1155,1158).trim().equals("")) &&
			    !recA.substring(1155,1158).trim().equals("000")) {
					
					
					vetLinee.addElement(" ");				

					linea  = "Esistono ulteriori "+Integer.valueOf(recA.substring(1155,1158)).intValue()
										+" campi con incongruenze nei dati che comportano lo scarto"
										+sep+"della dichiarazione.";
					vetLinee.addElement(linea);					
			}		
					
			// Any non-blank, non-"0" character at 1806 adds the note about errors that only the
			// control software can show.
			if ((!recA.substring(1806,1807).trim().equals("")) &&
			    !recA.substring(1806,1807).trim().equals("0")) {
					
					vetLinee.addElement(" ");				

					linea  = "Esistono ulteriori errori verificabili mediante il software di controllo.";

					vetLinee.addElement(linea);					
			}		

			return vetLinee;
		}

//-------------------------------------------------------------------------------------------
//
//	Costruisce i messaggi di errore (vedi analoga buildErrorMessages per i commenti)
//
//-------------------------------------------------------------------------------------------

		private Vector buildErrorMessages1(int oldServizioId) {

			String recA            = recordRQ;
			String linea           = "";
			// Same layout as buildErrorMessages, but the five entries start at 578, so the fifth
			// ends at 1108, where this layout's counters begin.
			int offsetErr          = 578;
			int servizioId         = oldServizioId;

			setAsterisco(false);
			retry = "";

			String numErrori         = "";
			String numErroriR        = "";
			String dataRiferimento   = "";
			String orarioRiferimento = "";
			String erroreFormale     = "";
			String erroreSostanz     = "";
			String avvertimento      = "";
			int codMod               = 0;
			String var               = "";
			String sep               = "\n";

			Vector vetLinee          = new Vector();

			if (callType.equals("I"))

				sep = "<br>";

			if (callType.equals("P"))

				sep = "\n";

			String recordIniX     = recA.substring(18,27);
			// The record range ends at 80–88 in this layout.
			String recordFineX    = recA.substring(80,89);

			if ((!recA.substring(offsetErr+18,offsetErr+22).trim().equals("")) &&
			    (servizioId != 1)) {

				vetLinee.addElement("Record da "+recordIniX+"  a  "
													 +recordFineX
													 +sep+" "+sep);
			}

			String flagA      = "";

			// The entry loop follows buildErrorMessages except for two points: code 0108 gets no
			// special tag, and code 0021 is handled below.
			for (int i = 1; i < 6; i++) {

				if (!recA.substring(offsetErr+19,offsetErr+23).trim().equals("")) {

					int codiceErr = 
							  Integer.valueOf(recA.substring(offsetErr+19,offsetErr+23).trim()).intValue();

					String campo = "";

        //	Sintetico.

					if (codiceErr > 999) {

						String codiceErrore = recA.substring(27,32);
						int codVar          = offsetErr;
						String campoVariab  = recA.substring(codVar,codVar+105);

						String labelSint  = decodeDiagnosis(codiceErrore,campoVariab);

						if (labelSint.equals("")) {

							Vector aVector = new Vector();

							aVector.addElement("ERRORE");

							return aVector;
						}

						vetLinee.addElement("");		

						linea = labelSint;
						linea += (sep+" ");
							
						vetLinee.addElement(linea);		
					}
					else {
							
					//	Analitico.

						String codModAsString = "";

						if (!recA.substring(offsetErr+31,offsetErr+39).trim().equals("")) {

							if (!recA.substring(offsetErr+31,offsetErr+39).trim().equals("00000000") &&
									!recA.substring(offsetErr+31,offsetErr+39).trim().equals("0"))

								codModAsString = "        N. Modulo: "+recA.substring(offsetErr+31,offsetErr+39).trim();
						}

						String progressC   = "        Codice campo: ";
						String sord        = "";

						if ((recA.substring(offsetErr+17,offsetErr+19).trim().equals("00")) ||
								(recA.substring(offsetErr+17,offsetErr+19).trim().equals("0"))) {

							progressC = "        Progr. campo: ";

							if ( (recA.substring(offsetErr+31,offsetErr+39).trim().equals("00000000")) ||
									 (recA.substring(offsetErr+31,offsetErr+39).trim().equals("0")) )

								sord = " (rec. A)";
						}

						
						if ((recA.substring(offsetErr+17,offsetErr+19).trim().equals("01")) ||
								(recA.substring(offsetErr+17,offsetErr+19).trim().equals("1"))) {
						
							progressC = "        Progr. campo: ";
							sord = " (rec. B)";
						}

						if ((recA.substring(offsetErr+17,offsetErr+19).trim().equals("03")) ||
								(recA.substring(offsetErr+17,offsetErr+19).trim().equals("3"))) {
						
							progressC = "        Progr. campo: ";
							sord = " (rec. B)";
						}

						String progCampASt = recA.substring(offsetErr+23,offsetErr+31).trim();

						if (recA.substring(offsetErr+19,offsetErr+23).equals("0007")) {
							
								progCampASt = "";
								progressC   = "";
						}

						vetLinee.addElement("");		

						linea = "Codice errore: "
									+recA.substring(offsetErr+19,offsetErr+23).trim()
									+codModAsString
									+progressC
									+progCampASt
									+sord;

						vetLinee.addElement(linea);		

						if ((recA.substring(offsetErr+17,offsetErr+19).trim().equals("03")) ||
								(recA.substring(offsetErr+17,offsetErr+19).trim().equals("3"))) {

							String descr  = recA.substring(offsetErr+55,offsetErr+90).trim();	
							linea  = descr;
							linea += (sep+" ");
							vetLinee.addElement(linea);		

							return vetLinee;
						}

						String editCodErr = recA.substring(offsetErr+19,offsetErr+23).trim();
						
						// Error 0021 is not looked up in LeggiScarti. It is expanded into the
						// fiscal-code messages of collectFiscalCodeErrors.
						if (editCodErr.equals("0021")) {
				
							Vector vetCodFiscError = new Vector();
				
							// retry must be set before the call, since collectFiscalCodeErrors
							// reads it to keep the sentence prefix for "Q" records. It stays "1"
							// afterwards, which also changes a later buildFormWarnings call.
							retry  = "1";
							vetCodFiscError = collectFiscalCodeErrors(recordRQ, "I");

							if (vetCodFiscError.size() != 0) {
				
								for (int iword = 0; iword < vetCodFiscError.size(); iword++) 

									vetLinee.addElement((String)vetCodFiscError.elementAt(iword));
							}
						}
						else {

							LeggiScarti leggiscarti=
									new LeggiScarti(recA.substring(30,32),editCodErr, callType);

							String descr = leggiscarti.getDescrizione();
									
							if (descr.trim().equals("")) {
									
								Vector aVector = new Vector();

								aVector.addElement("ERRORE");
									
								return aVector;
							}
											
							if (recA.substring(offsetErr+19,offsetErr+23).equals("0007")) {

								linea  = descr;
								linea += (sep+" ");	
								vetLinee.addElement(linea);		
							}
							else {
										
								vetLinee.addElement(descr);		

								linea = "";

								flagA = "";

								var = recA.substring(offsetErr+39,offsetErr+71);

								if ((servizioId != 1) && (recA.substring(offsetErr+105,offsetErr+106).trim().equals("*"))) {

									flagA = "  *";

									setAsterisco(true);
								}

								linea  = 
													"Valore: "+"["+var+"]"+flagA
													+sep+" ";

								vetLinee.addElement(linea);		
							}
						}
					}
				}
	
				offsetErr += 106;
			}

      if (servizioId == 1) {
       
					return vetLinee;	
			}		
					
			if (getAster()) {
					
					vetLinee.addElement(" ");			

					linea  = "L'eventuale presenza di un \"*\" indica che lo stesso errore e' ripetuto piu'"
										+sep+"volte.";
					vetLinee.addElement(linea);					
			}

			// Overflow counters at 1108–1110 and 1111–1113. They must be zero-padded like those in
			// buildErrorMessages.
			if ((!recA.substring(1108,1111).trim().equals(""))&&
			    !recA.substring(1108,1111).trim().equals("000")) {
					
						
			vetLinee.addElement(" ");				

			linea  = "Esistono ulteriori "+Integer.valueOf(recA.substring(1108,1111)).intValue()
						+" errori di tipo formale che comportano lo scarto della"
						+sep+"dichiarazione.";

			vetLinee.addElement(linea);					
			
			}		

			if ((!recA.substring(1111,1114).trim().equals("")) &&
			    !recA.substring(1111,1114).trim().equals("000")) {
					
					
					vetLinee.addElement(" ");				

					linea  = "Esistono ulteriori "+Integer.valueOf(recA.substring(1111,1114)).intValue()
										+" campi con incongruenze nei dati che comportano lo scarto"
										+sep+"della dichiarazione.";
					vetLinee.addElement(linea);					
			}		
					
			// The flag for errors found only by the control software sits at 554 in this layout.
			if ((!recA.substring(554,555).trim().equals("")) &&
			    !recA.substring(554,555).trim().equals("0")) {
					
					vetLinee.addElement(" ");				

					linea  = "Esistono ulteriori errori verificabili mediante il software di controllo.";

					vetLinee.addElement(linea);					
			}		

			return vetLinee;
		}

//-------------------------------------------------------------------------------------------
//
//	Modello 730/4..
//
//-------------------------------------------------------------------------------------------

	private String describe730Model() {

		String label = "";

		String modello   = recordRQ.substring(27,30);				

		// Needs a 730 type and a "1" at 406. buildWarnings730 reads a "2" at the same position as
		// the absence of 730/4 data.
		if ((modello.startsWith("730")) && (recordRQ.substring(406,407).equals("1")))

			label = "Presenza dei dati relativi al modello 730/4";

	 return label;
	}

//-------------------------------------------------------------------------------------
//	Ritorna il modello.
//-------------------------------------------------------------------------------------

	public String getModello() {
	
		// Returns the modello field as stored. It is not derived from recordRQ.
		return modello;
	}

//-------------------------------------------------------------------------------------
//	Modulo RW.
//-------------------------------------------------------------------------------------
	
	private String getModuloRwStatus() {

		String label = "Modulo RW assente";

			// A "1" or "2" at 603 means present. Any other value, blank included, means absent.
			if ((recordRQ.substring(603,604).equals("1")) ||
					(recordRQ.substring(603,604).equals("2"))) 
					
				  label  = "Modulo RW presente"; 

		return label;
	}

//-------------------------------------------------------------------------------------
//	Ritorna il caso.
//-------------------------------------------------------------------------------------
		
	private String getCaseValue() {

		String label = "";

		// Header characters 523–552, trimmed.
		label = header.substring(523,553);															
		label     = label.trim();

		return label;
	}

//-----------------------------------------------------------------------------------------
//
//	Operazione straordinaria.
//
//-----------------------------------------------------------------------------------------
	
	private Vector getOperazioneStraordinaria() {

	 	Vector  operStraord     = new Vector();
	 	String  RECA            = " ";
	 	String  campoOperAlfa   = " ";
	 	String  campoOperNum    = " ";
	 	String  codFiscOper     = "---";
	 	String  partIVAOper     = "---";
	 	String  dataOpStr       = " ";

		RECA = recordRQ;																

		// The code at 1853–1863 and the VAT number at 1864–1874 print "---" when blank or zeros.
		campoOperAlfa = RECA.substring(1853,1864).trim();
		campoOperNum  = RECA.substring(1864,1875).trim();

		if (!campoOperAlfa.trim().equals("") && 
					!campoOperAlfa.trim().equals("0") && 
							!campoOperAlfa.trim().equals("00000000000")) 
		{

			codFiscOper = campoOperAlfa;
		}

		if (!campoOperNum.trim().equals("") &&
					!campoOperNum.trim().equals("0") && 
							!campoOperNum.trim().equals("00000000000")) 
		{

			partIVAOper = campoOperNum;
		}

		dataOpStr = "---";

		// The date at 1875–1882 is printed day/month/year with slashes. Zeros or blank print
		// "---".
		if (!RECA.substring(1875,1883).equals("00000000") && 
				 !RECA.substring(1875,1883).trim().equals("") &&
						!RECA.substring(1875,1883).trim().equals("0")) 
		{

				dataOpStr = RECA.substring(1875,1877)+"/"
								  +RECA.substring(1877,1879)+"/"
									+RECA.substring(1879,1883);
		}

		operStraord.addElement("Codice fiscale  : "
													 +codFiscOper);
		operStraord.addElement("Partita IVA     : "
													 +partIVAOper);
		operStraord.addElement("Data dell'operazione straordinaria : "
													 +dataOpStr);

		return operStraord;
	}

//---------------------------------------------------------------------------------------
//
//	Allegati.
//
//---------------------------------------------------------------------------------------

	private String getAllegatiNote() {

		// This variable holds the flag at 599, not a model code.
		String modello = recordRQ.substring(599,600);					

		String label = "";
		
		// Only types starting with "U" get the text. For other types a "1" still returns "".
		if (modello.equals("1")) {

			if (recordRQ.substring(27,30).startsWith("U")) {

					label = "allegati alla dichiarazione";
			}																												
		}

	return label;													

	}

//---------------------------------------------------------------------------------------
//
//	Periodo di imposta.
//
//---------------------------------------------------------------------------------------
		private String getPeriodoImposta() {

		String label = "";																		
		
		// IVC shows only the four characters at 137–140, without any label.
		if (recordRQ.substring(27,30).equals("IVC")) {	

			if ((!recordRQ.substring(137,141).trim().equals(""))&&
					(!recordRQ.substring(137,141).trim().equals("0000")))

				label = recordRQ.substring(137,141);
		}

		else 
		{					

			// Other types need both dates, start at 137–144 and end at 145–152, each stored year,
			// month, day. If either is missing the result is "".
			if ((!recordRQ.substring(137,145).trim().equals("")) &&
						(!recordRQ.substring(137,145).trim().equals("00000000")) &&
								(!recordRQ.substring(145,153).trim().equals("")) &&
										(!recordRQ.substring(145,153).trim().equals("00000000")))

				label = "Periodo di imposta: "
				
																+recordRQ.substring(143,145)+"/"
																		+recordRQ.substring(141,143)+"/"
																				+recordRQ.substring(137,141)
																						+" - "

																						+recordRQ.substring(151,153)+"/"
																								+recordRQ.substring(149,151)+"/"
																										+recordRQ.substring(145,149);		
		}

		return label;
	}

//-----------------------------------------------------------------------------------------
//
//	Stato estero.
//
//-----------------------------------------------------------------------------------------

	private String getCodiceStato() {				// 1969,1970
					
		String campoVariab  = "";								

		String label;

		// One character at 1969. Blank or "0" prints "---".
		if ((!recordRQ.substring(1969,1970).trim().equals("")) &&
					(!recordRQ.substring(1969,1970).trim().equals("0")))

				label = recordRQ.substring(1969,1970).trim();

		else

				label = "---";

		return label;
	}

//------------------------------------------------------------------------------------------
//
//	Recupera Anno/Mese.
//
//------------------------------------------------------------------------------------------

	private Vector getAnnoMese() {

		Vector annoMese = new Vector();				// vettore riga anno mese

		String anno      = "---";
		String meseNum   = "---";		
		
		// The year at 408–411 and the month at 406–407 print "---" when blank or zero.
		if ((!recordRQ.substring(408,412).trim().equals("")) &&                 // anno
					  (!recordRQ.substring(408,412).trim().equals("0000")) &&     
					          (!recordRQ.substring(408,412).trim().equals("0")))
					     
			anno  = recordRQ.substring(408,412);	

			// The month test is not nested under the year test, despite its indentation. Each
			// field is checked on its own.
			if ((!recordRQ.substring(406,408).trim().equals("")) &&                   // mese
					    (!recordRQ.substring(406,408).trim().equals("00")) &&          
					          (!recordRQ.substring(406,408).trim().equals("0")))
					     
			meseNum = recordRQ.substring(406,408);												

		annoMese.addElement("Anno: "+anno+"      Mese: "
							+meseNum);

		return annoMese;
	}

//------------------------------------------------------------------------------------------
//
//	Recupera Intermediario.
//
//------------------------------------------------------------------------------------------

	private Vector getIntermediario() {	

		Vector CodFiscInterm = new Vector();			// vettore codice fiscale intermediario, data impegno

		String RECA      = " ";

		String CF        = "---";
		String data      = "---";													
		String text      = "---";

		String textaster = "";
		String textsint  = "";

		RECA = recordRQ;																

		// Intermediary code at 263–278. Blank or zeros print "---".
		if ((!RECA.substring(263,279).trim().equals("")) &&
			    (!RECA.substring(263,279).trim().equals("0000000000000000")) &&
						 (!RECA.substring(263,279).trim().equals("0")))

				CF = RECA.substring(263,279).trim();

		// The character at 604 picks where the commitment date is read: 1 or 4 read 283–290, 2
		// reads 368–375, 3 reads 365–372. Other values leave "---".
		String tipoModRw = RECA.substring(604,605);				

		if ((tipoModRw.trim().equals("1")) || (tipoModRw.trim().equals("4"))) {

			if ((!RECA.substring(283,291).trim().equals("")) &&
						(!RECA.substring(283,291).trim().equals("00000000")) &&
									(!RECA.substring(283,291).trim().equals("0")))

					data = RECA.substring(283,285)+"/"
									 +RECA.substring(285,287)+"/"
									 +RECA.substring(287,291);
		}
		else {

		  if (tipoModRw.trim().equals("2")) {

				if ((!RECA.substring(368,376).trim().equals("")) &&
							(!RECA.substring(368,376).trim().equals("00000000")) &&
										(!RECA.substring(368,376).trim().equals("0")))

						data = RECA.substring(368,370)+"/"
										 +RECA.substring(370,372)+"/"
										 +RECA.substring(372,376);
		
				if ((!RECA.substring(355,380).trim().equals("")))

						text = RECA.substring(355,380).trim();
			}
			else {
						
				if (tipoModRw.trim().equals("3")) {

					if ((!RECA.substring(365,373).trim().equals("")) &&
								(!RECA.substring(365,373).trim().equals("00000000")) &&
											(!RECA.substring(365,373).trim().equals("0")))

							data = RECA.substring(365,367)+"/"
											 +RECA.substring(367,369)+"/"
											 +RECA.substring(369,373);
			
					if ((!RECA.substring(355,365).trim().equals("")))

							text = RECA.substring(355,365).trim();
				}
			}
		}

		String impegno       = "Dichiarazione predisposta dal soggetto che la trasmette";
		String impegnoContrib      = "Dichiarazione predisposta dal contribuente";
		String commPredContr = "Comunicazione predisposta dal soggetto che la trasmette";
		String commPredDich  = "Comunicazione predisposta dall'interessato";
		String commPredCons  = "Comunicazione predisposta dalla consolidante";
		
		int posImpegno = 279;

		CodFiscInterm.addElement("Codice fiscale dell'intermediario: "+CF);						
		CodFiscInterm.addElement("Data dell'impegno: "+data);									

		// CCN, CTR and IVC read two flags at 280 and 281, each adding its own sentence.
		if  (RECA.substring(27,30).equals("CCN")) {

			if (RECA.substring(280,281).equals("1"))

				textsint = commPredCons;

			if (RECA.substring(281,282).equals("1"))

				textaster = commPredContr;		
		}
		else {

			if  (RECA.substring(27,30).equals("CTR")) {

				if (RECA.substring(280,281).equals("1"))

					textsint = commPredContr;

				if (RECA.substring(281,282).equals("1"))

					textaster = commPredDich;		
			}
			else {
							
				if (RECA.substring(27,30).equals("IVC")) {

					if (RECA.substring(280,281).equals("1"))

						textsint = impegnoContrib;
					
					if (RECA.substring(281,282).equals("1"))

						textaster = impegno;
				}
				else {

					// Other types read one position, 279: "1" adds the taxpayer sentence and "2"
					// the transmitter sentence.
					if (RECA.substring(posImpegno,posImpegno+1).equals("1"))

						textsint = impegnoContrib;
					
					if (RECA.substring(posImpegno,posImpegno+1).equals("2"))

						textaster = impegno;		
				}
			}
		}

		// The list holds two lines plus up to two sentences, in that order.
		if (!textsint.equals(""))	

				CodFiscInterm.addElement(textsint);									

		if (!textaster.equals(""))	

				CodFiscInterm.addElement(textaster);									

		return CodFiscInterm;
	}

	/**
	 * Costruisce i testi relativi all'intermediario
	 */
	private Vector buildIntermediaryLines() 
	{		
		Vector textIntermediario = new Vector();
		String codFis     = "---";
		String dataIm     = "---";
		
		String record = recordRQ;

		// Intermediary code at 117–132 in this layout. Blank or zeros print "---".
		if((recordRQ.substring(117,133)).trim().equals("") || 
		   ((recordRQ.substring(117,133)).trim().equals("0000000000000000")) ||
		   (recordRQ.substring(117,133)).trim().equals("0")){ codFis = "---";}
		else{codFis = recordRQ.substring(117,133).trim(); }

		// The character at 54 picks the date position: 1 or 4 read 177–184, 2 reads 68–75, 3 reads
		// 65–72. Other values leave "---".
		if(recordRQ.substring(54,55).trim().equals("1") || 
		   recordRQ.substring(54,55).trim().equals("4")){
			if(recordRQ.substring(177,185).trim().equals("") ||
		       recordRQ.substring(177,185).trim().equals("00000000") ||
		       recordRQ.substring(177,185).trim().equals("0"))  { dataIm = "---";}
		    else{dataIm = record.substring(177,179)+"/"+record.substring(179,181)+"/" +record.substring(181,185); }		
		}
		else if(recordRQ.substring(54,55).trim().equals("2")){
			if((record.substring(68,76)).trim().equals("") || 
			   (record.substring(68,76)).trim().equals("00000000") ||
			   (record.substring(68,76)).trim().equals("0")) { dataIm = "---";}
		    else dataIm = record.substring(68,70)+"/"+record.substring(70,72)+"/" + record.substring(72,76);
		    if(!(record.substring(55,80)).trim().equals("")) {(record.substring(55,80)).trim();}
		}
		else if (recordRQ.substring(54,55).trim().equals("3")){
			if((recordRQ.substring(65,73)).trim().equals("") || 
			   (recordRQ.substring(65,73)).trim().equals("00000000") ||
			   (recordRQ.substring(65,73)).trim().equals("0")) {dataIm = "---";}
			else dataIm = record.substring(65,67)+"/"+record.substring(67,69)+"/" +record.substring(69,73);
			if(!(record.substring(55,73)).trim().equals("")) {(record.substring(55,73)).trim();}
		}
    
		
		String vistoComLiq     = "";
		String vistoComRespAct = "";

		// CAP, CCN and CTR use "Comunicazione" wording from the flags at 133 and 134. Every other
		// type uses "Dichiarazione" wording.
		if(recordRQ.substring(27,30).equals("CAP")) {
			
		 if(recordRQ.substring(133,134).equals("1")) vistoComLiq = "Comunicazione predisposta dal contribuente";
		 if(recordRQ.substring(134,135).equals("1")) vistoComRespAct = "Comunicazione predisposta dal soggetto che la trasmette";
		}

		else if(recordRQ.substring(27,30).equals("CCN")) {
		
		 if(recordRQ.substring(133,134).equals("1")) vistoComLiq = "Comunicazione predisposta dalla consolidante";
		 if(recordRQ.substring(134,135).equals("1")) vistoComRespAct = "Comunicazione predisposta dal soggetto che la trasmette";
		}

		else if(recordRQ.substring(27,30).equals("CTR")) {

		 if(recordRQ.substring(133,134).equals("1")) vistoComLiq = "Comunicazione predisposta dal soggetto che la trasmette";
		 if(recordRQ.substring(134,135).equals("1")) vistoComRespAct = "Comunicazione predisposta dall'interessato";
		}
		
		else {
 
		 if(recordRQ.substring(133,134).equals("1")) vistoComLiq = "Dichiarazione predisposta dal contribuente";
		 if(recordRQ.substring(134,135).equals("1")) vistoComRespAct = "Dichiarazione predisposta dal soggetto che la trasmette";
		}
	
				
		if(recordRQ.substring(188,189).equals("1")){
		}
	
		// The two fixed lines come first, then whichever of the two sentences were set.
		textIntermediario.addElement("Codice fiscale dell'intermediario: " + codFis);

		
		textIntermediario.addElement("Data dell'impegno: " + dataIm);
        
        if(!vistoComLiq.equals("")) {
			
		 	textIntermediario.addElement(vistoComLiq);				
		}	
		
		if(!vistoComRespAct.equals("")) {
			
		 	textIntermediario.addElement(vistoComRespAct);				
		}			
		return textIntermediario;
	
	}

	/**
	 * Costruisce i testi relativi all'intermediario e alla ricezione dell'avviso telematico
	 */
	private Vector buildTelematicSummary() 
	{		
		Vector textIntermediario = new Vector();
		String codFis     = "---";
		String dataIm     = "---";
		
		String record = recordRQ;

		// Same code and date rules as getIntermediario, reading 263–278 and the selector at 604.
		if((recordRQ.substring(263,279)).trim().equals("") || 
		   ((recordRQ.substring(263,279)).trim().equals("0000000000000000")) ||
		   (recordRQ.substring(263,279)).trim().equals("0")){ codFis = "---";}
		else{codFis = recordRQ.substring(263,279).trim(); }

		if(recordRQ.substring(604,605).trim().equals("1") ||
		   recordRQ.substring(604,605).trim().equals("4")){
			if(recordRQ.substring(283,291).trim().equals("") ||
		       recordRQ.substring(283,291).trim().equals("00000000") ||
		       recordRQ.substring(283,291).trim().equals("0"))  { dataIm = "---";}
		    else{dataIm = recordRQ.substring(283,285)+"/"+recordRQ.substring(285,287)+"/" +recordRQ.substring(287,291); }		
		}
		else if(recordRQ.substring(604,605).trim().equals("2")){
			 if((record.substring(368,376)).trim().equals("") ||
				(record.substring(368,376)).trim().equals("00000000") ||
				(record.substring(368,376)).trim().equals("0")) { dataIm = "---";}
			 else dataIm = record.substring(368,370)+"/"+record.substring(370,372)+"/" + record.substring(372,376);
			 if(!(record.substring(355,380)).trim().equals("")) {(record.substring(355,380)).trim();}
		}
		
		else if(recordRQ.substring(604,605).trim().equals("3")){
			if((recordRQ.substring(365,373)).trim().equals("") ||
			   (recordRQ.substring(365,373)).trim().equals("00000000") ||
			   (recordRQ.substring(365,373)).trim().equals("0")) {dataIm = "---";}
		    else dataIm = record.substring(365,367)+"/"+record.substring(367,369)+"/" +record.substring(369,373);
		    if(!(record.substring(355,365)).trim().equals("")) {(record.substring(355,365)).trim();}
		}
    
		
		// The fallback text is printed when 279 is neither "1" nor "2".
		String impegnoPresTelem     = "Impegno a presentare in via telematica la dichiarazione:--";
		String avvisoTelem = "NO";
	
		// The receipt flag comes from position 282, and only "1" prints "SI".
		if((getRicezioneAvvisoTelematico()).equals("1")) avvisoTelem = "SI";

		if(recordRQ.substring(279,280).equals("1")) impegnoPresTelem = "Dichiarazione predisposta dal contribuente";
		if(recordRQ.substring(279,280).equals("2")) impegnoPresTelem = "Dichiarazione predisposta dal soggetto che la trasmette";

		textIntermediario.addElement("Codice fiscale dell'intermediario: " + codFis);
		
		textIntermediario.addElement("Data dell'impegno: " + dataIm);
        
        textIntermediario.addElement(impegnoPresTelem);
			
		textIntermediario.addElement("Ricezione avviso telematico: " + avvisoTelem);				
				
		return textIntermediario;
	}

	/**
	 * Restituisce il codice presente nell'intestazione alle posizioni 161-164
	 */
	private String getSuffixCode()
	 { 
		String suffixCode = "";
		// Header characters 161–163, untrimmed.
		suffixCode = header.substring(161,164);
		return suffixCode;
	}

	
	private String getProgressivoRespCaaf()
	 { 
		String formCode = "";
		// Header characters 79–81, untrimmed.
		formCode = header.substring(79,82);
		return formCode;
	}

	/**
	 * Costruisce il titolo della ricevuta
	 */
	private String buildReceiptTitle() 
	{
		String title = "";
		// The protocol is the first seventeen characters. Its first six are read as two-digit
		// year, month and day.
		String protDich = recordRQ.substring(0, 17);
		String caf      = recordRQ.substring(32, 38);
		String caf2     = "";
		// The date is rebuilt as day/month/"20"+year. A protocol starting YYMMDD prints
		// DD/MM/20YY.
		String dataProt = (new StringBuffer(String.valueOf(protDich.substring(4, 6)))).append("/").append(protDich.substring(2,4)).append("/20").append(protDich.substring(0, 2)).toString();
		// Only "R" records get the code at 32–37 and a date. Any other record gets the protocol
		// alone.
		if(recordRQ.substring(17, 18).equals("R")) {
		    
			// For types starting "INP", a "2", "3" or "4" at 54 gives "trasmessa", and anything
			// else "presentata".
			if(recordRQ.substring(27,30).toUpperCase().startsWith("INP")) {
				
				if(recordRQ.substring(54,55).trim().equals("2")|| 
				   recordRQ.substring(54,55).trim().equals("3") || 
				   recordRQ.substring(54,55).trim().equals("4"))
					title = (new StringBuffer(String.valueOf(protDich))).append(" - ").append(caf).append("  trasmessa il ").append(dataProt).toString();
				else
				   title = (new StringBuffer(String.valueOf(protDich))).append(" - ").append(caf).append("  presentata il ").append(dataProt).toString();
			}			
			else {
				// Other types use the same rule with the character at 604.
				if(recordRQ.substring(604,605).trim().equals("2")||
				   recordRQ.substring(604,605).trim().equals("3") ||
				   recordRQ.substring(604,605).trim().equals("4"))
					title = (new StringBuffer(String.valueOf(protDich))).append(" - ").append(caf).append("  trasmessa il ").append(dataProt).toString();
				else
				   title = (new StringBuffer(String.valueOf(protDich))).append(" - ").append(caf).append("  presentata il ").append(dataProt).toString();
		    }
		} 
		else
			title = (new StringBuffer(String.valueOf(protDich))).toString();
		return title;
	 }

	/**
	 * Restituisce le codifiche valorizzate dei quadri.
	 * array charSection contiene l'identificativo codificato dei quadri.
	 * @param token codice usato per caricare i quadri
	 */
	private String buildQuadriSummary(String token) 
	{ 
		int h = 0;
		int l = 0;
		String s2 = "";
		String s3 = "";
		String s4 = "";
		int iqs = 0;
		String text = "";
		
		// loadQuadri replaces charSection before the loop. A missing file leaves it empty and the
		// result is "".
		loadQuadri(token);


		for(int i=0; i<charSection.size(); i++) {

			String quadro = charSection.elementAt(i).toString();
			// Entry "03800381RB" reads offsets 380 and 381. When recordRQ 380 is "1", "RB " is
			// appended. Non-digit offsets make Integer.valueOf throw NumberFormatException.
			h = (Integer.valueOf(quadro.substring(0, 4))).intValue();
			l = (Integer.valueOf(quadro.substring(4, 8))).intValue();
			// Only a trimmed value of "1" counts as filled.
			if(recordRQ.substring(h, l).trim().equals("1")){
				String letra = "";
				String quadro2 ="";

				// For 730 the last character of each label is dropped. The first printed label
				// whose last character is "C" gets a "$" in front.
				if(recordRQ.substring(27,30).equals("730")) {

				 quadro2 = quadro.substring(8, quadro.length()-1);
				 if(quadro.substring(quadro.length()-1).equals("C") && (iqs == 0)){

					 letra = "$";
					 iqs = iqs+1;
				 }
				}
				else
				 quadro2 = quadro.substring(8);

				// For 730, labels starting with "H" are dropped after a console message.
				if(recordRQ.substring(27,30).equals("730") && 
						quadro2.trim().startsWith("H")) {
					System.out.println("presensa quadro H impostato : <"+quadro2+">. Il quadro viene eliminato." );
				}
				else
					text = (new StringBuffer(String.valueOf(text))).append(letra).append(quadro2).append(" ").toString();
			} 
		}

		// Labels are separated by spaces and end with a trailing space. Callers trim before
		// measuring the length.
		return text;
	}

//stato quadri irap
private String getIrapStatus() 
{ 
	String irapEx = "Quadri IRAP assenti";

	// A "1" or "2" at 602 means present. This is the same flag buildDetails uses to pick the IRAP
	// section.
	if(recordRQ.substring(602,603).equals("1") || 
	   recordRQ.substring(602,603).equals("2")) irapEx = "Quadri IRAP presenti";
	
	return irapEx;
}


//Restituisce i valori valorizzati dei quadri 
private String buildQuadriValues(String token) 
{ 
	//posizione iniziale del campo del quadro
    int h = 0;
	//posizione finale del campo del quadro
	int l = 0;
	String s3 = "";
	String s4 = "";
	int n = 0;
	//stringa di testo dei quadri valorizzati
	String text = "";
	
	// Reads the same table as buildQuadriSummary, so charSection is overwritten again.
	loadQuadri(token);

			for(int i=0; i<charSection.size(); i++) {

				String quadro = charSection.elementAt(i).toString();
				h = (Integer.valueOf(quadro.substring(0, 4))).intValue();
				l = (Integer.valueOf(quadro.substring(4, 8))).intValue();
				// Every field whose trimmed value is not "0" is listed, blanks included, since an
				// empty trimmed value is not "0".
				if(!recordRQ.substring(h, l).trim().equals("0")){

					String letra = "";

					String quadro2 = quadro.substring(8);
					// Each item is label, colon and the raw field. For example, "RB:1 ".
					text = (new StringBuffer(String.valueOf(text))).append(letra).append(quadro2).append(":").append(recordRQ.substring(h, l)).append(" ").toString();
				} 
			}

		return text;
	}

//stato quadro AC
private String getAcStatus() 
{ 
	String acEx = "Quadro AC assente";

	// A "1" or "2" at 598 means present.
	if(recordRQ.substring(598,599).equals("1") || 
	   recordRQ.substring(598,599).equals("2")) acEx = "Quadro AC presente";
	
	return acEx;
}

//stato quadro SO
private String getSoCheckboxText() 
{ 
	String soEx = "Casella quadro SO: NO";

	// Only a "1" at 91 prints "SI".
	if(recordRQ.substring(91,92).equals("1")) soEx = "Casella quadro SO: SI";
	
	return soEx;
}

//stato quadro VO
private String getVoStatus() 
{ 
	String voEx = "Quadro VO assente";

	// A "1" or "2" at 597 means present.
	if(recordRQ.substring(597,598).equals("1") || 
			recordRQ.substring(597,598).equals("2")) voEx = "Quadro VO presente";
	
	return voEx;
}

/**
 * Costruisce le righe del quadro AS
 */
private Vector buildAsEntries() 
{	
	String tipologia  = "";
	String data       = "";
	int numero        = 0;
	int articolo      = 0;
	String suffArt    = "";
	String articoloS  = "";
	int comma         = 0;
	String suffComma  = "";
	String commaS     = "";
	// Two 40-character blocks, at 1158–1197 and 1198–1237.
	int j             = 1158;
	String lettera    = "---";
	String lettera2   = "";

	String line       = "";

	line = recordRQ.substring(j, (j+40));
	
	Vector textAs = new Vector();
	//gestiti 2 quadri AS da 40 caratteri
	for(int i=0; i<2; i++) {
		 

		if(i>0) line = recordRQ.substring(j, (j+40));
		 
		// A blank or "0" type in the first character skips the whole block, and no lines are added
		// for it.
		if ((line.substring(0, 1).trim().equals("")) ||
			(line.substring(0, 1).trim().equals("0"))) {}//blocco senza tipologia: non stampato
	   else{ 

		   // A blank line separates the second block from the first, only when the second is
		   // printed.
		   if(i>0) textAs.addElement(" ");

		 tipologia  = line.substring(0, 1).trim();
		 // The date is stored as day, month and year and printed with slashes.
		 data       = line.substring(1, 3)+"/"+line.substring(3, 5)+"/"+line.substring(5, 9);
		 // The number, article and comma fields must hold digits. Blank fields make
		 // Integer.valueOf throw NumberFormatException. Parsing drops leading zeros, so "000012"
		 // prints as 12.
		 numero     =(Integer.valueOf(line.substring(9,15).trim())).intValue();
		 articolo   =(Integer.valueOf(line.substring(15,21).trim())).intValue();
		 // A suffix at 21–26 is appended after a dash. Article "000115" with suffix "bis" prints
		 // "115-bis".
		 if((line.substring(21,27)).trim().equals("") || (line.substring(21,27)).trim().equals("0")) 
			 articoloS = (new StringBuffer("")).append(articolo).toString();
		 else{
		     suffArt  = (line.substring(21,27)).trim();
		     articoloS= (new StringBuffer()).append(articolo).append("-").append(suffArt).toString();
		 }
		 comma      = (Integer.valueOf(line.substring(27,33).trim())).intValue();
		 if((line.substring(33,39)).trim().equals("") || (line.substring(33,39)).trim().equals("0"))
			 commaS    = (new StringBuffer("")).append(comma).toString();
		 else{
		     suffComma  = (line.substring(33,39)).trim();
			 commaS    = (new StringBuffer()).append(comma).append("-").append(suffComma).toString(); 
		 }
		 // Only a non-blank letter at position 39 replaces the current value.
		 if(!(line.substring(39, 40)).trim().equals(""))
		 lettera   = line.substring(39,40).trim();


		// Each block prints three lines: "AS1" or "AS2", then type and date, then number, article,
		// comma and letter.
		textAs.addElement(new StringBuffer("AS").append(i+1).toString());//identificativo quadro
		textAs.addElement(new StringBuffer("Tipologia: ").append(tipologia).append("   Data: ").append(data).toString());
		textAs.addElement(new StringBuffer("Num. ").append(numero).append("  Art. ").append(articoloS).append("  Comma ").append(commaS).append("  Lett. ").append(lettera).toString());
	  }
	  j = j+40;
   }


	return textAs;
}

/**
 * Costruisce le righe per cognome e nome (o denominazione) e codice fiscale
 */
private Vector buildNameLines() 
{

    String etichetta  = "";
    String cgnNome    = "---";
	String cognom     = "";
	String nome       = "";
	String codFis     = "---";	

	String record     = recordRQ;

    // This variable holds the code at 230–245, trimmed. The name is at 306–365.
    cognom    = (record.substring(230,246)).trim();
	nome      = record.substring(306,366);
	
	// With both blank, the label is "Cognome e nome" and both values stay "---".
	if(cognom.trim().equals("") && nome.trim().equals("")) etichetta = "Cognome e nome  : ";
	else {

			if(!cognom.trim().equals(""))  codFis = cognom;		

			if(!nome.trim().equals("")) cgnNome  = nome;

			//codice fiscale di 16 caratteri: cognome nei primi 24 caratteri, poi il nome
			if(cognom.trim().length()==16) {
			   
			   if(!nome.trim().equals("")) {
				 cgnNome         = (new StringBuffer(String.valueOf(nome.substring(0,24).trim()))).append(" ").append(nome.substring(24).trim()).toString();

			   }

			etichetta   = "Cognome e nome  : ";

			}

			// A code of any length other than sixteen prints the name trimmed under
			// "Denominazione".
			if(cognom.trim().length() != 16) {

			  etichetta   ="Denominazione   : ";
			  if(!nome.trim().equals(""))   cgnNome = nome.trim();
		   }
	
	}
	
	// Quotes and parentheses are stripped, as in getSoggettoLines.
	cgnNome = stripDelimiters(cgnNome);

	String stat = recordRQ.substring(366,368);

	Vector textNomeCognome = new Vector();
	textNomeCognome.addElement(etichetta + cgnNome);
	textNomeCognome.addElement("Codice fiscale  : " + codFis);
	
	return textNomeCognome;

}

	/**
	 * Restituisce l'indicatore di ricezione dell'avviso telematico
	 */
	public String getRicezioneAvvisoTelematico() {
		// Trimmed character at 282. buildTelematicSummary prints "SI" only for "1".
		return recordRQ.substring(282,283).trim();
	}


    
	/**
	 * Restituisce i campi dell'intestazione alle posizioni 573-593 e 593-613
	 */
	private Vector buildSectionOne() 
	{
		// Header characters 573–592 and 593–612, trimmed, one element each.
		String risultato = (header.substring(573,593)).trim();
		String precis    = (header.substring(593,613)).trim();
		
		Vector textSec = new Vector();
		textSec.addElement(risultato);
		textSec.addElement(precis);
	
		return textSec;
	}

	
	/**
	 * Restituisce i campi dell'intestazione alle posizioni 613-633 e 633-653
	 */
	private Vector buildSectionTwo() 
	{
	
		// Header characters 613–632 and 633–652, trimmed. The read up to 653 sets the minimum
		// header length for this key.
		String errore    = (header.substring(613,633)).trim();
		String note      = (header.substring(633,653)).trim();

		Vector textSec = new Vector();
		textSec.addElement(errore);
		textSec.addElement(note);
	

		return textSec;
	}

	
	/**
	 * Costruisce la dichiarazione di scelta
	 * per la destinazione opzione di otto per mille
	 */
	private String getConfessionChoice() 
	{
		
		String scelta = "non espressa";

		String confessione = "";
		
		// Same flags as ottoPerMilleSecondo, 1892–1898 guarded by 1900, with the first "1"
		// winning.
		if(recordRQ.substring(1900, 1901).equals("0")) { 

			if(recordRQ.substring(1892, 1893).equals("1"))  confessione = "Stato";
			else if(recordRQ.substring(1893, 1894).equals("1")) confessione = "Chiesa cattolica";
			else if(recordRQ.substring(1894, 1895).equals("1")) confessione = "Unione Chiese cristiane avventiste del 7mo giorno";
			else if(recordRQ.substring(1895, 1896).equals("1")) confessione = "Assemblee di Dio in Italia"; 
			else if(recordRQ.substring(1896, 1897).equals("1")) confessione = "Unione delle Chiese Metodiste e Valdesi"; 
			else if(recordRQ.substring(1897, 1898).equals("1")) confessione = "Chiesa Evangelica Luterana in Italia";  
			else if(recordRQ.substring(1898, 1899).equals("1")) confessione = "Unione Comunita' Ebraiche Italiane"; 
		}

	
		// Unlike ottoPerMilleSecondo, header section "Q20" also reduces the output to
		// "espressa"/"non espressa".
		if((header.substring(60,63)).equals("X10") || 
		   (header.substring(60,63)).equals("Q20") ||
		   (header.substring(145,161).trim().startsWith("2000")) ||
		   (callType.equals("E"))){
			
		   if(!confessione.trim().equals("")) scelta = "espressa";
		   else scelta = "non espressa";
		}			
			
		else{
			if(!confessione.trim().equals("")) scelta = confessione;
        }	
		return scelta;
	}

	


	/**
	 * Costruisce la dichiarazione di scelta
	 * per la destinazione dell'otto e del cinque per mille
	 */
	private Vector buildDestinazioneLines() 
	{
		// Default markers "~2"/"~1" and newlines. Only "I" switches to "<strong>" and "<br>". "P"
		// is not treated differently here.
		String cxl        = "~2";
		String cxp        = "~1";
	
		String cc         = "\n";

		String labelDic   = "    DICHIARANTE: ";
		String labelConi  = "    CONIUGE    : ";
		String descript1 = "";
		String descript2 = "";

	    String dich2 = "";
		String coni1 = "";
	    String dich2x = "";
		String coni1x = "";
		Vector textOttoMille = new Vector();
	
	    if(callType.equals("I")) {
		
		    cxl       = "<strong>";
		    cxp       = "</strong>";
			cc        = "<br>";
		}

		  descript1+= cxl+"SCELTA PER LA DESTINAZIONE "+	cxp;
		  descript2+= cxl+"DELL'OTTO PER MILLE "+cxp;
		String descript3="";
		descript3   = cxl+"DELL'IRPEF" + cxp;
	
		String descript1x = cxl+"SCELTA PER LA DESTINAZIONE "+	cxp;
		String descript2x = cxl+"DEL CINQUE PER MILLE "+cxp;
		String descript3x="";
		descript3x   = cxl + "DELL'IRPEF" + cxp;
		
		// A 730 gets labelled declarant lines: eight per mille from 1892–1900 and five per mille
		// from 1901–1938.
		if(recordRQ.substring(27,30).equals("730")) {

		  dich2  = ottoPerMilleSecondo();
		
		//Destinazione otto per mille
			textOttoMille.addElement(cc+cc+descript1+descript2+descript3);
			textOttoMille.addElement(cc+labelDic+dich2);	

		// A "1" at 247 adds the spouse lines, using the second field sets read by ottoPerMille and
		// buildBeneficiaryNote.
		if(recordRQ.substring(247,248).equals("1")) {
			
		  coni1 = ottoPerMille();	
					
		  textOttoMille.addElement(cc+labelConi+coni1);	
		}
		
			textOttoMille.addElement(cc+" ");	

			dich2x    = cinquePerMille();
			textOttoMille.addElement(cc+" "+cc+descript1x+descript2x+descript3x);
			textOttoMille.addElement(cc+labelDic + dich2x );	

		if(recordRQ.substring(247,248).equals("1")) {
			
		  coni1x = buildBeneficiaryNote();	
					
		  textOttoMille.addElement(cc+labelConi+coni1x);	
		}		
		}
		
		
		
		
		// UNI gets the same titles and declarant choices without labels or spouse lines. Any other
		// type returns an empty list.
		if(recordRQ.substring(27,30).equals("UNI")) {

		  dich2 = ottoPerMilleSecondo();
		
			textOttoMille.addElement(cc+cc+descript1+descript2+descript3);
			textOttoMille.addElement(cc+dich2);
			
			textOttoMille.addElement(cc+" ");
			dich2x    = cinquePerMille();
			textOttoMille.addElement(cc+" "+cc+descript1x+descript2x+descript3x);
			textOttoMille.addElement(cc+dich2x);

		}
	
		return textOttoMille;
	}

	
	// Scelta del cinque per mille del dichiarante
	private String buildDeclarantNote() {
	    String stepNote = "non espressa";
	    String benSubject = "";
	    String fiscalCode = "";
	    String tmpFICallisto = "";
	    String tmpFICulturale = "";
	    String tmpFISanita = "";
	    String tmpFICsr = "";
	    // Gestione a capo
	    String endForm = "\n";
	    
	    if (callType.equals("I"))
	      // Output HTML
	      endForm = "<br>";
	    if (callType.equals("P"))
	      endForm = "\n";  
	    
	    // Each beneficiary code is kept untrimmed unless it is zeros or blank. A category whose
	    // code is missing prints an empty code.
	    if (!recordRQ.substring(1901, 1912).equals("00000000000") &&
	        !recordRQ.substring(1901, 1912).trim().equals("") &&
	        !recordRQ.substring(1901, 1912).trim().equals("0")) {
	      tmpFICallisto = recordRQ.substring(1901, 1912);     
	    }      
	    
	    if (!recordRQ.substring(1917, 1928).equals("00000000000") &&
	        !recordRQ.substring(1917, 1928).trim().equals("") &&
	        !recordRQ.substring(1917, 1928).trim().equals("0")) {
	      tmpFICulturale = recordRQ.substring(1917, 1928);     
	    }      
	    
	    if (!recordRQ.substring(1928, 1939).equals("00000000000") &&
	        !recordRQ.substring(1928, 1939).trim().equals("") &&
	        !recordRQ.substring(1928, 1939).trim().equals("0")) {
	      tmpFISanita = recordRQ.substring(1928, 1939);     
	    } 
	    
	    if (!recordRQ.substring(1928, 1939).equals("00000000000") &&
	        !recordRQ.substring(1928, 1939).trim().equals("") &&
	        !recordRQ.substring(1928, 1939).trim().equals("0")) {
	      tmpFICsr = recordRQ.substring(1928, 1939);     
	    } 
	    
	    // A beneficiary is read only when position 1916 is "0". The flags at 1912, 1913, 1914 and 1915
	    // are tested in that order and the first "1" wins, so a record with several flags set
	    // shows only the earliest one.
	    if (recordRQ.substring(1916, 1917).equals("0")){
	      // The matching category also fixes which stored code is printed next to it.
	      if (recordRQ.substring(1912, 1913).equals("1")) {
	        // Destinatario enti non profit
	        benSubject = new StringBuffer("Sostegno delle organizzazioni non lucrative di utilita' sociale, ").
	                     append(endForm). 
	                     append("delle associazioni di promozione sociale e delle associazioni riconosciute").
	                     toString();
	        fiscalCode = tmpFICallisto;             
	      } else if (recordRQ.substring(1913, 1914).equals("1")) {
	        // Destinatario ricerca scientifica
	        benSubject = "Finanziamento agli enti della ricerca scientifica e della Universita'";
	        fiscalCode = tmpFICulturale;
	      } else if (recordRQ.substring(1914, 1915).equals("1")) {
	        // Destinatario ricerca sanitaria
	        benSubject = "Finanziamento agli enti della ricerca sanitaria";
	        fiscalCode = tmpFISanita;
	      } else if (recordRQ.substring(1915, 1916).equals("1")) {
	          // Destinatario associazioni sportive
	          benSubject = new StringBuffer("Sostegno alle associazioni sportive dilettantistiche in possesso ").
	                       append(endForm). 
	                       append("del riconoscimento ai fini sportivi rilasciato dal CONI a norma ").
	                       append(endForm).    
	                       append("di legge").toString();
	          fiscalCode = tmpFICsr;          
	      } 
	    }
	    
	    // In questi casi si indica solo se la scelta e' espressa
	    if (header.substring(60, 63).equals("X10") ||
	        header.substring(60, 63).equals("Q20") ||
	        header.substring(145, 161).trim().startsWith("2000") ||
	        callType.equals("E") ) {
	      // In the reduced case the result always names "DICHIARANTE" and says only "espressa" or
	      // "non espressa".
	      if (!benSubject.trim().equals(""))
	        stepNote = new StringBuffer(endForm). 
	                   append("DICHIARANTE  -  espressa").toString();
	      else 
	        stepNote = new StringBuffer(endForm).
	                   append("DICHIARANTE  -  non espressa").toString();
	    }
	    else {   
	      // Otherwise an expressed choice spells out category and code. No choice keeps the
	      // initial "non espressa" without a line break.
	      if (!benSubject.trim().equals(""))      
	        stepNote = new StringBuffer(endForm).
	                   append("DICHIARANTE  -  "). 
	                   append(benSubject).
	                   append(endForm).
	                   append(" ").
	                   append(endForm).
	                   append("Codice fiscale del beneficiario: ").
	                   append(fiscalCode).toString(); 
	    } 
	    return stepNote;  
	}    

	
	// Scelta dell'otto per mille
	private String getChurchChoice() {
	    // Reads the same flags as ottoPerMilleSecondo. buildChoiceSection uses it for 730 forms.
	    String churchChoice = "non espressa";
	    
	    String tmpString = "";
	    
	    if (recordRQ.substring(1900, 1901).equals("0")) {
	      // Analisi scelta 8XMILLE
	      if (recordRQ.substring(1892, 1893).equals("1")) 
	        tmpString = "Stato";  
	      else if (recordRQ.substring(1893, 1894).equals("1")) 
	        tmpString = "Chiesa cattolica"; 
	      else if (recordRQ.substring(1894, 1895).equals("1")) 
	        tmpString = "Unione Chiese cristiane avventiste del 7mo giorno";
	      else if (recordRQ.substring(1895, 1896).equals("1")) 
	        tmpString = "Assemblee di Dio in Italia";
	      else if (recordRQ.substring(1896, 1897).equals("1")) 
	        tmpString = "Unione delle Chiese Metodiste e Valdesi";
	      else if (recordRQ.substring(1897, 1898).equals("1")) 
	        tmpString = "Chiesa Evangelica Luterana in Italia";
	      else if (recordRQ.substring(1898, 1899).equals("1")) 
	        tmpString = "Unione Comunita' Ebraiche Italiane"; 
	    }
	    
	    // In questi casi si indica solo se la scelta e' espressa
	    if (header.substring(60, 63).equals("X10") ||
	        header.substring(145, 161).trim().startsWith("2000") ||
	        callType.equals("E") ) {
	      // In the reduced case an unexpressed choice keeps "non espressa". Header section "Q20"
	      // is not part of this test.
	      if (!tmpString.trim().equals(""))
	        churchChoice = "espressa";
	    } else {
	      if (!tmpString.trim().equals(""))
	        churchChoice = tmpString;  
	    }
	    return churchChoice;  
	}

	    
	/**
	 * Genera il vettore con l'informativa sulla scelta
	 * dell'otto per mille e del cinque per mille.
	 * 
	 * @return vettore delle note alla ricevuta senza titolo
	 */
	private Vector buildChoiceNotice() {
	
	    // Gestione componenti stringhe
	    String bt1 = "~2";
	    // Default "~2"/"~1" markers, switched to "<strong>" for "I" only.
	    String bt2 = "~1";
	    // Gestione a capo
	    String endForm = "\n";
	    
	    String s730ref = "";
	    
	    if (callType.equals("I")) {
	      // Output HTML
	      bt1 = "<strong>";
	      bt2 = "</strong>";
	      endForm = "<br>";  
	    }
	    
	    // Note scelta otto per mille
	    String RI08opt81 = new StringBuffer(bt1).
	                       append("SCELTA PER LA DESTINAZIONE ").
	                       append(bt2).
	                       toString();        
	    String RI08opt82 = new StringBuffer(bt1).
	                       append("DELL'OTTO PER MILLE ").
	                       append(bt2).
	                       toString();
	    String RI08opt83 = new StringBuffer(bt1).
	                       append("DELL'IRPEF").
	                       append(bt2).
	                       toString();                       
	    
	    // Scelta 8XMILLE
	    String RI08opt8 = ottoPerMilleSecondo(); 
	                       
	    // Note scelta cinque per mille
	    String RI08opt51 = new StringBuffer(bt1).
	                       append("SCELTA PER LA DESTINAZIONE ").
	                       append(bt2).
	                       toString();                               
	    String RI08opt52 = new StringBuffer(bt1).
	                       append("DEL CINQUE PER MILLE ").
	                       append(bt2).
	                       toString();                   
	    String RI08opt53 = new StringBuffer(bt1).
	                       append("DELL'IRPEF").
	                       append(bt2).
	                       toString();   
	    String RI08opt5 = cinquePerMille();                  
	       
	    // Each element begins with a line break. Two titles alternate with the two choices, in the
	    // order eight then five per mille.
	    Vector RI08option = new Vector();
	    RI08option.addElement(new StringBuffer(endForm).
	                          append(endForm).
	                          append(RI08opt81).
	                          append(RI08opt82).
	                          append(RI08opt83).toString());
	    RI08option.addElement(new StringBuffer(endForm).append(RI08opt8).toString());                  
	    RI08option.addElement(new StringBuffer(endForm).
	                          append(" ").
	                          append(endForm).
	                          append(RI08opt51).
	                          append(RI08opt52).
	                          append(RI08opt53).toString());
	    RI08option.addElement(new StringBuffer(endForm).append(RI08opt5).toString());
	    
	    // The last two elements are the privacy advice, which buildShortChoiceNotice omits.
	    RI08option.addElement(new StringBuffer(endForm).
	                          append(" ").
	                          append(endForm).
	                          append("Nel caso in cui si rendesse necessario esibire a terzi il contenuto della presente ").
	                          toString());
	    RI08option.addElement(new StringBuffer(endForm).
	                          append("ricevuta si suggerisce, a tutela della Sua riservatezza, di trattenere questa sezione.").
	                          toString());                                                      
	    
	    return RI08option;
	}

	
	
	/**
	 * Genera il vettore con la scelta dell'otto per mille
	 * e del cinque per mille in formato breve HTML.
	 * 
	 * @return vettore delle informazioni sulla scelta dell'8 per mille e del 5 per mille
	 */
	private Vector buildShortChoiceNotice() {
	
	    // Gestione componenti stringhe
	    String bt1 = "<strong>";
	    // This variant is always HTML, whatever callType is.
	    String bt2 = "</strong>";
	    // Gestione a capo
	    String endForm = "<br>"; // Sempre HTML
	    
	    String s730ref = "";
	    
	    // Note scelta otto per mille
	    String RI08opt81 = new StringBuffer(bt1).
	                       append("SCELTA PER LA DESTINAZIONE ").
	                       append(bt2).
	                       toString();        
	    String RI08opt82 = new StringBuffer(bt1).
	                       append("DELL'OTTO PER MILLE ").
	                       append(bt2).
	                       toString();
	    String RI08opt83 = new StringBuffer(bt1).
	                       append("DELL'IRPEF").
	                       append(bt2).
	                       toString();                       
	    
	    // Scelta 8XMILLE
	    String RI08opt8 = ottoPerMilleSecondo(); 
	                       
	    // Note scelta cinque per mille
	    String RI08opt51 = new StringBuffer(bt1).
	                       append("SCELTA PER LA DESTINAZIONE ").
	                       append(bt2).
	                       toString();                               
	    String RI08opt52 = new StringBuffer(bt1).
	                       append("DEL CINQUE PER MILLE ").
	                       append(bt2).
	                       toString();                   
	    String RI08opt53 = new StringBuffer(bt1).
	                       append("DELL'IRPEF").
	                       append(bt2).
	                       toString();   
	    String RI08opt5 = cinquePerMille();                  
	       
	    // Same four elements as buildChoiceNotice, without the privacy lines.
	    Vector RI08option = new Vector();
	    RI08option.addElement(new StringBuffer(endForm).
	                          append(endForm).
	                          append(RI08opt81).
	                          append(RI08opt82).
	                          append(RI08opt83).toString());
	    RI08option.addElement(new StringBuffer(endForm).append(RI08opt8).toString());                  
	    RI08option.addElement(new StringBuffer(endForm).
	                          append(" ").
	                          append(endForm).
	                          append(RI08opt51).
	                          append(RI08opt52).
	                          append(RI08opt53).toString());
	    RI08option.addElement(new StringBuffer(endForm).append(RI08opt5).toString());
	    
	    return RI08option;
	}

	
	
	/**
	 * Genera il vettore con la scelta dell'otto per mille
	 * e del cinque per mille del dichiarante.
	 * 
	 * @return vettore delle note alla ricevuta senza titolo
	 */
	private Vector buildChoiceSection() {
		// Gestione componenti stringhe
		String bt1 = "~2";
		// Markers and breaks follow callType as in buildChoiceNotice.
		String bt2 = "~1";
	    
		// Gestione a capo
		String endForm = "\n";
	    
		String s730ref = "";
		
		if (callType.equals("I")) {
			// Output HTML
			bt1 = "<strong>";
			bt2 = "</strong>";
			endForm = "<br>";  
		}
		
		// Note scelta otto per mille
		String ChurchchoiceNote81 = new StringBuffer(bt1).
										append("SCELTA PER LA DESTINAZIONE ").
										append(bt2).
										toString();        
		String ChurchchoiceNote82 = new StringBuffer(bt1).
										append("DELL'OTTO PER MILLE ").
										append(bt2).
										toString();
		String ChurchchoiceNote83 = new StringBuffer(bt1).
										append("DELL'IRPEF").
										append(bt2).
										toString();  
		
		// Scelta 8XMILLE
	    String churchChoice; 
	    
	    // Exact type "730" uses getChurchChoice. Other types use getConfessionChoice, which also
	    // reduces for "Q20".
	    if (recordRQ.substring(27, 30).equals("730")) {
			churchChoice = getChurchChoice(); 
	    } else {  // Altri modelli
	    	churchChoice = getConfessionChoice(); 
	    }
	    
	    // Note scelta cinque per mille
	    String ChurchchoiceNote51 = new StringBuffer(bt1).
	    								append("SCELTA PER LA DESTINAZIONE ").
	    								append(bt2).
	    								toString();                               
	    String ChurchchoiceNote52 = new StringBuffer(bt1).
	    								append("DEL CINQUE PER MILLE ").
	    								append(bt2).
	    								toString();                   
	    String ChurchchoiceNote53 = new StringBuffer(bt1).
	    								append("DELL'IRPEF").
	    								append(bt2).
	    								toString();   
	    // Scelta dichiarante
	    String ChurchchoiceNote5 = buildDeclarantNote();  

		// Same six-element layout as buildChoiceNotice, with the five-per-mille text from
		// buildDeclarantNote.
		Vector Churchchoice = new Vector();
		Churchchoice.addElement(new StringBuffer(endForm).
								append(endForm).
								append(ChurchchoiceNote81).
								append(ChurchchoiceNote82).
								append(ChurchchoiceNote83).toString());
		Churchchoice.addElement(new StringBuffer(endForm).append(churchChoice).toString());                  
		Churchchoice.addElement(new StringBuffer(endForm).
								append(" ").
								append(endForm).
								append(ChurchchoiceNote51).
	    								append(ChurchchoiceNote52).
	    								append(ChurchchoiceNote53).toString());
		Churchchoice.addElement(new StringBuffer(endForm).append(ChurchchoiceNote5).toString());
		
		Churchchoice.addElement(new StringBuffer(endForm).
								append(" ").
								append(endForm).
								append("Nel caso in cui si rendesse necessario esibire a terzi il contenuto della presente ").
								toString());
		Churchchoice.addElement(new StringBuffer(endForm).
								append("ricevuta si suggerisce, a tutela della Sua riservatezza, di trattenere questa sezione.").
								toString());                                                      
		
		return Churchchoice;
	}

	/**
	 * Genera il vettore contenente i dati dell'ente.
	 * 
	 * @return vettore contenente denominazione, codice
	 * fiscale, codice INPDAP e codice MEF
	 */
	private Vector buildEntityLines() {
	    // Dichiarazione variabili 
	    String contributorFiscalCode = ""; 
	    String contributorFirsName = ""; 
	    String contributorBirthPlaceMEF = ""; 
	    String contributorINPDAP = ""; 
	
	    contributorFiscalCode = "---";
	    contributorFirsName = "---";
	    contributorBirthPlaceMEF = "---";
	    contributorINPDAP = "---";    
	    
	    // Code at 463–473, INPDAP code at 474–480, MEF code at 481–487 and name at 488–547. A
	    // blank or "0" field prints "---".
	    if (recordRQ.substring(463, 474).trim().equals("") ||
	        recordRQ.substring(463, 474).trim().equals("0"))   {
	      contributorFiscalCode = "---";
	    }
	    else {  
	      contributorFiscalCode = recordRQ.substring(463, 474).trim();  
	    }
	    
	    if (recordRQ.substring(488, 548).trim().equals("")) {
	      contributorFirsName = "---";    
	    }
	    else {    
	      contributorFirsName = recordRQ.substring(488, 548).trim();    
	    }
	    
	    if (recordRQ.substring(481, 488).trim().equals("") ||
	        recordRQ.substring(481, 488).trim().equals("0"))   {
	      contributorBirthPlaceMEF = "---";
	    }
	    else {  
	      contributorBirthPlaceMEF = recordRQ.substring(481, 488).trim(); 
	    }
	    
	    if (recordRQ.substring(474, 481).trim().equals("") ||
	        recordRQ.substring(474, 481).trim().equals("0"))   {
	      contributorINPDAP = "---";
	    }
	    else {  
	      contributorINPDAP = recordRQ.substring(474, 481).trim();
	    }
	    
	    Vector bodyCont = new Vector();
	    // Gestione denominazione su due righe
	    Vector tmpDenomination = new Vector();
	    // Names over 39 characters are split in two, the second part indented 17 spaces under the
	    // label.
	    if (contributorFirsName.length() > 39)
	      tmpDenomination = splitAtWidth(contributorFirsName, 39);
	    else
	      tmpDenomination.addElement(contributorFirsName);
	    bodyCont.addElement(new StringBuffer("Denominazione  : ").
	                        append(tmpDenomination.elementAt(0)).
	                        toString());
	    if (tmpDenomination.size() > 1)                    
	      bodyCont.addElement(new StringBuffer("                 ").
	                        append(tmpDenomination.elementAt(1)).
	                        toString());    
	    
	    bodyCont.addElement(new StringBuffer("Codice fiscale : ").
	                        append(contributorFiscalCode).
	                        toString());
	    bodyCont.addElement(new StringBuffer("Codice INPDAP  : ").
	                        append(contributorINPDAP).
	                        toString());
	    bodyCont.addElement(new StringBuffer("Codice MEF     : ").
	                        append(contributorBirthPlaceMEF).
	                        toString());
	    
	    return bodyCont;
	}

			
	/**
	 * Genera il vettore contenente le avvertenze alla ricevuta.
	 * 
	 * @return vettore di stringhe contenente le avvertenze alla ricevuta trasmessa
	 */
	private Vector buildWarnings730() {
	
	    // Gestione a capo
	    String endForm = "\n";
	    
	    // Line break inside long warnings: "<br>" for "I", otherwise a newline.
	    if (callType.equals("I")) {
	      // Output HTML
	      endForm = "<br>";  
	    }
	        
	    // Each check below is independent and appends in this fixed order. A record with no flags
	    // set returns an empty list.
	    Vector warnings = new Vector();
	    
	    String modelName = this.recordRQ;
	    Vector rowsFormData = new Vector();
	    
	    // Modello 730
	    if (modelName.substring(27, 30).startsWith("730")) {
	      // Dichiarazione congiunta
	      if (recordRQ.substring(247, 248).equals("1"))
	        warnings.addElement(new StringBuffer("- dichiarazione congiunta").toString());
	      // Modello 730/4
	      if (recordRQ.substring(406, 407).equals("2"))
	        warnings.addElement(new StringBuffer("- casella assenza dati modello 730/4 impostata per assenza importi ").
	                           append(endForm).
	                           append("  da conguagliare a cura del sostituto d'imposta").toString());
	      // Esonero
	      if (recordRQ.substring(404, 405).equals("1")) 
	        warnings.addElement(new StringBuffer("- dichiarante esonerato dal presentare la dichiarazione e senza interesse a presentarla").toString());
	      if (recordRQ.substring(405, 406).equals("1")) 
	        warnings.addElement(new StringBuffer("- coniuge esonerato dal presentare la dichiarazione e senza interesse a presentarla").toString());
	      // Codice fiscale confermato
	      if ((recordRQ.substring(407, 408).equals("1")) &&
	          (recordRQ.substring(17, 18).equals("R")))
	        warnings.addElement(new StringBuffer("- codice fiscale del rappesentante, tutore o altro confermato").toString());
	      
	    }
	    
	    // Modello UNI
	    if (modelName.substring(27, 30).startsWith("UNI"))
	      if (recordRQ.substring(1959, 1960).equals("1"))
	        warnings.addElement(new StringBuffer("- dichiarazione oggetto di controllo dei documenti esibiti").toString());
	            
	    // Modelli che iniziano per U
	    if (modelName.substring(27, 30).startsWith("U"))
	      // Studi di settore
	      if (recordRQ.substring(1960, 1961).equals("1"))
	        warnings.addElement(new StringBuffer("- non risulta inviato  il modello per la comunicazione dei dati rilevanti ai fini ").
	                           append(endForm).
	                           append("  della presentazione degli studi di settore").toString());
	    
	    // Anomalia cinque per mille
	    String Callisto5PerMille = "";
	    // The anomaly flag at 1939 adds one warning. A non-"0" at 1938 switches it to the wording
	    // that also names the spouse.
	    if (recordRQ.substring(1939, 1940).equals("1")) {
	      Callisto5PerMille = new StringBuffer("- scelta per la destinazione del cinque per mille: presenza di anomalia nell'indicazione ").
	                          append(endForm).
	                          append("  del codice fiscale dell'ente beneficiario da parte del dichiarante").toString();
	      // The same 1938 flag makes cinquePerMille return its anomaly text.
	      if (!recordRQ.substring(1938, 1939).equals("0"))     
	        Callisto5PerMille = new StringBuffer("- scelta per la destinazione del cinque per mille: presenza di anomalia nell'indicazione ").
	                          append(endForm).
	                          append("  del codice fiscale dell'ente beneficiario da parte del dichiarante e/coniuge").toString();
	      warnings.addElement(Callisto5PerMille); 
	    }
	    
	    // Dichiarazione non conforme
	    if (((recordRQ.substring(1807, 1808).equals("1")) ||
	        recordRQ.substring(17, 18).equals("Q"))) {
	    
	      // Confermata dall'utente
	      if (recordRQ.substring(74, 75).equals("1"))
	        warnings.addElement(new StringBuffer("- dichiarazione non conforme alle specifiche anche se confermata dall'utente").toString());
	      else
	        if (recordRQ.substring(1807, 1808).equals("1")) 
	          warnings.addElement(new StringBuffer("- dichiarazione non conforme alle specifiche").toString());
	    }
	    
	    // Dichiarazione confermata
	    if ((recordRQ.substring(74, 75).equals("1")) &&
	        (recordRQ.substring(17, 18).equals("R"))) 
	      warnings.addElement(new StringBuffer("- dichiarazione confermata").toString());
	    
	    // Codice fiscale confermato per modelli diversi da 730
	    if ((recordRQ.substring(258, 259).equals("1")) &&
	        (recordRQ.substring(17, 18).equals("R")) &&
	        (!recordRQ.substring(27, 30).startsWith("730"))) {
	      warnings.addElement(new StringBuffer("- codice fiscale del rappesentante, tutore o altro confermato").toString());
	    }
	    
	    // Soggetto non residente
	    if (recordRQ.substring(1940, 1941).equals("1")) 
	      warnings.addElement(new StringBuffer("- dichiarazione presentata da soggetto non residente").toString());
	    
	    // Dichiarazione in via sperimentale
	    if (recordRQ.substring(615, 616).equals("1")) 
	      warnings.addElement(new StringBuffer("- dichiarazione trasmessa in via sperimentale").toString());
	    
	    // Formato errato
	    if (recordRQ.substring(512, 513).equals("1")) 
	      warnings.addElement(new StringBuffer("- dichiarazione con formato errato").toString());
	    
	    // Protocollo errato
	    if (recordRQ.substring(515, 516).equals("1")) 
	      warnings.addElement(new StringBuffer("- dichiarazione con il modello contenuto nel protocollo errato").toString());
	    
	    // Incoerenza nei dati dichiarati
	    if (recordRQ.substring(513, 514).equals("1")) 
	      warnings.addElement(new StringBuffer("- dichiarazione con incoerenza nei dati dichiarati").toString());
	    
	    // Comunicazione situazioni particolari
	    if (recordRQ.substring(514, 515).equals("1")) 
	      warnings.addElement(new StringBuffer("- comunicazione situazioni particolari").toString());
	    
	    // Smarrita
	    if (recordRQ.substring(516, 517).equals("1")) 
	      warnings.addElement(new StringBuffer("- dichiarazione smarrita").toString());
	    
	    // Dati parziali: trasmissione suddivisa in piu' parti
	    if (recordRQ.substring(614, 615).equals("1")) {
	      // The partial-supply notice shows the supply number from header 445–448 with leading
	      // zeros dropped. For example, "0003" prints "3".
	      warnings.addElement(new StringBuffer(endForm).
	          append(" I dati ricevuti sono parziali in quanto si e' optato per la trasmissione della").
	          append(endForm).
	          append(" dichiarazione suddivisa in piu' parti.").
	          append(endForm).
	          append(" La presente ricevuta si riferisce alla fornitura n. ").
	          // Allinea il numero della fornitura e toglie gli spazi
	          append(allineaNumero(header.substring(445, 449).trim(), 8).trim()).
	          append(".").
	          toString());      
	    }  
	    
	    String partialUpdateWarning = "";
	    // The partial-update note is added only for the exact type "77S" and only when it is not
	    // blank.
	    if (recordRQ.substring(27, 30).equals("77S")) {
	      partialUpdateWarning = buildPartialUpdateNote();
	      if (!partialUpdateWarning.trim().equals(""))
	        warnings.addElement(partialUpdateWarning);
	    } 
	    
	    return warnings;
	}

	
	/**
	 * Genera il vettore contenente le avvertenze alla ricevuta,
	 * compresi gli errori sui codici fiscali.
	 * 
	 * @return vettore di stringhe contenente le avvertenze alla ricevuta trasmessa
	 */
	private Vector buildFormWarnings() {
	    // Gestione a capo
	    String endForm = "\n";
	    // Line break: "<br>" for "I", otherwise a newline.
	    if (callType.equals("I"))
	      // Output HTML
	      endForm = "<br>";  
	        
	    Vector warnings = new Vector();
	    Vector tempWarn = new Vector();
	    
	    String modelName = this.recordRQ;
	    Vector rowsFormData = new Vector();
	    
	    // Errori sui codici fiscali
	    if (recordRQ.substring(17, 18).equals("R") || recordRQ.substring(27, 30).startsWith("730") ||
	        ((recordRQ.substring(17, 18).equals("Q")) && (!retry.equals("1")))) {
	      // Fiscal-code messages come first, in list form, for "R" records and 730 types. "Q"
	      // records get them only while retry is not "1", so a prior buildErrorMessages1 call that
	      // met error 0021 suppresses them.
	      tempWarn = collectFiscalCodeErrors(recordRQ, "S");
	        if (tempWarn.size() != 0)
	          for (int indice=0; indice<tempWarn.size(); indice++)
	            warnings.addElement((String)tempWarn.elementAt(indice));
	    } 
	    
	    // Dichiarazione congiunta
	    if (recordRQ.substring(549, 550).equals("1"))
	      warnings.addElement(new StringBuffer("- dichiarazione congiunta").toString());
	    
	    // Dichiarazione non conforme
	    if (((recordRQ.substring(556, 557).equals("1")) ||
	        recordRQ.substring(17, 18).equals("Q"))) {
	    
	      // Confermata dall'utente
	      if (recordRQ.substring(559, 560).equals("1")) 
	        warnings.addElement(new StringBuffer("- dichiarazione non conforme alle specifiche anche se confermata dall'utente").toString());
	      else 
	        if (recordRQ.substring(556, 557).equals("1")) 
	          warnings.addElement(new StringBuffer("- dichiarazione non conforme alle specifiche").toString());
	    }
	    
	    // Dichiarazione confermata
	    if ((recordRQ.substring(559, 560).equals("1")) &&
	        (recordRQ.substring(17, 18).equals("R"))) 
	      warnings.addElement(new StringBuffer("- dichiarazione confermata").toString());
	    
	    // Soggetto non residente
	    if (recordRQ.substring(543, 544).equals("1")) 
	      warnings.addElement(new StringBuffer("- dichiarazione presentata da soggetto non residente").toString());
	    
	    // Dichiarazione in via sperimentale
	    if (recordRQ.substring(560, 561).equals("1")) 
	      warnings.addElement(new StringBuffer("- dichiarazione trasmessa in via sperimentale").toString());
	    
	    // Formato errato
	    if (recordRQ.substring(564, 565).equals("1")) 
	      warnings.addElement(new StringBuffer("- dichiarazione con formato errato").toString());
	    
	    // Protocollo errato
	    if (recordRQ.substring(565, 566).equals("1")) 
	      warnings.addElement(new StringBuffer("- dichiarazione con il modello contenuto nel protocollo errato").toString());
	    
	    // Incoerenza nei dati dichiarati
	    if (recordRQ.substring(566, 567).equals("1")) 
	      warnings.addElement(new StringBuffer("- dichiarazione con incoerenza nei dati dichiarati").toString());
	    
	    // Comunicazione situazioni particolari
	    if (recordRQ.substring(567, 568).equals("1")) 
	      warnings.addElement(new StringBuffer("- comunicazione situazioni particolari").toString());
	    
	    // Smarrita
	    if (recordRQ.substring(576, 577).equals("1")) 
	      warnings.addElement(new StringBuffer("- dichiarazione smarrita").toString());
	    
	    // Dati parziali: trasmissione suddivisa in piu' parti
	    if (recordRQ.substring(555, 556).equals("1")) {
	      // Same partial-supply notice as buildWarnings730, triggered by the flag at 555 in this
	      // layout.
	      warnings.addElement(new StringBuffer(endForm).
	          append(" I dati ricevuti sono parziali in quanto si e' optato per la trasmissione della").
	          append(endForm).
	          append(" dichiarazione suddivisa in piu' parti.").
	          append(endForm).
	          append(" La presente ricevuta si riferisce alla fornitura n. ").
	          // Allinea il numero della fornitura e toglie gli spazi
	          append(allineaNumero(header.substring(445, 449).trim(), 8).trim()).
	          append(".").
	          toString());      
	    } 
	   
	    String partialUpdateWarning = "";
	    // As in buildWarnings730, only "77S" adds the partial-update note.
	    if (recordRQ.substring(27, 30).equals("77S")) {
	      partialUpdateWarning = buildPartialUpdateNote();
	      if (!partialUpdateWarning.trim().equals(""))
	        warnings.addElement(partialUpdateWarning);
	    } 
	    return warnings;
	}

	
	/**
	 * Genera la stringa che indica la presenza di allegati.
	 * 
	 * @return stringa contente la presenza di allegati
	 */  
	private String getAttachmentLabel() {
	    String statements = ""; 
	    // Needs a "1" at 600 and a type starting with "U". Otherwise "" is returned.
	    if (recordRQ.substring(600, 601).equals("1") &&
	        recordRQ.substring(27, 30).startsWith("U")) 
	      statements = "allegati alla dichiarazione";
	    return statements;
	}

	
	private Vector buildOptions() {

		String opzione = "NO", rinnovo = "NO";
		String mancatoRinnovo = "NO", interruzione = "NO";
		String perditaEfficacia = "NO", conferma = "NO";
		Vector optionFields = new Vector();

		// CCN labels the flags at 408–411 as option, renewal, missed renewal and interruption.
		// Other types label the same four flags as option, renewal, loss of effect and
		// confirmation.
		if (recordRQ.substring(27, 30).equals("CCN")) {
			if (recordRQ.substring(408, 409).trim().equals("1")) {
				opzione = "SI";
			}
			if (recordRQ.substring(409, 410).trim().equals("1")) {
				rinnovo = "SI";
			}
			if (recordRQ.substring(410, 411).trim().equals("1")) {
				mancatoRinnovo = "SI";
			}
			if (recordRQ.substring(411, 412).trim().equals("1")) {
				interruzione = "SI";
			}
			optionFields.addElement((new StringBuffer("Opzione: ")).append(opzione).toString());
			optionFields.addElement((new StringBuffer("Rinnovo: ")).append(rinnovo).toString());
			optionFields.addElement((new StringBuffer("Mancato rinnovo: ")).append(mancatoRinnovo).toString());
			optionFields.addElement((new StringBuffer("Interruzione: ")).append(interruzione).toString());
		} else {
			if (recordRQ.substring(408, 409).trim().equals("1")) {
				opzione = "SI";
			}
			if (recordRQ.substring(409, 410).trim().equals("1")) {
				rinnovo = "SI";
			}
			if (recordRQ.substring(410, 411).trim().equals("1")) {
				perditaEfficacia = "SI";
			}
			if (recordRQ.substring(411, 412).trim().equals("1")) {
				conferma = "SI";
			}
			optionFields.addElement((new StringBuffer("Opzione: ")).append(opzione).toString());
			optionFields.addElement((new StringBuffer("Rinnovo: ")).append(rinnovo).toString());
			optionFields.addElement((new StringBuffer("Perdita di efficacia: ")).append(perditaEfficacia).toString());
			optionFields.addElement((new StringBuffer("Conferma: ")).append(conferma).toString());
		}
		return optionFields;
	}

	// Restituisce il contenuto del campo codice sezione del record P
	private String getRecordPCode() {
		String sec = "";
		// Header characters 143–144, untrimmed.
		return header.substring(143,145);
	}

	private Vector buildDeclarationFlags() {
		// Each flag prints "SI" only for "1". The eventi field can instead print its own code.
		String correttiva = "NO", integrativa = "NO", eventiEcc = "NO";
		String contabilSep = "NO";
		String gestIVA = "NO";
		String integrativaFavore = "NO";
		Vector declarationFlags;
		int parziale = 0;

		// informazioni comuni
		if (recordRQ.substring(75, 76).equals("1")) {
			correttiva = "SI";
		}
		if (recordRQ.substring(76, 77).equals("1")) {
			integrativa = "SI";
		}
		if (recordRQ.substring(1830, 1831).equals("1")) {
			integrativaFavore = "SI";
		}
		// A non-zero code at 389–390 prints "SI" for IVC types and the code itself for others.
		if (!recordRQ.substring(389, 391).trim().equals("")
				&& !recordRQ.substring(389, 391).trim().equals("0")
				&& !recordRQ.substring(389, 391).trim().equals("00")) {
			// nel caso di un recordRQ IVC
			// significa che la dichiarazione e' per eventi eccezionali
			if (recordRQ.substring(27, 30).startsWith("IVC")) {
				eventiEcc = "SI";
			} else {
				// For example, a code "02" prints as "02" rather than "SI".
				eventiEcc = recordRQ.substring(389, 391).trim();
			}
		}

		// parziale
		if (!recordRQ.substring(1926, 1949).trim().equals("")
				&& !recordRQ.substring(1926, 1949).trim().equals("0")
				&& !recordRQ.substring(1926, 1949).trim().equals("00000000000000000000000")) {
			parziale = 1;
		}

		// comunicazione ad ente
		if (recordRQ.substring(1970, 1971).trim().equals("1")) {
			contabilSep = "SI";
		}
		if (recordRQ.substring(1971, 1972).trim().equals("1")) {
			gestIVA = "SI";
		}

		// controlli senza effetto sul risultato
		if (recordRQ.substring(380, 381).trim().equals("1")) {}
		if (recordRQ.substring(381, 382).trim().equals("1")) {}
		if (recordRQ.substring(382, 383).trim().equals("1")) {}
		if (recordRQ.substring(384, 385).trim().equals("1")) {}
		if (recordRQ.substring(385, 386).trim().equals("1")) {}
		if (recordRQ.substring(386, 387).trim().equals("1")) {}
		if (recordRQ.substring(388, 389).trim().equals("1")) {}
		if (recordRQ.substring(383, 384).trim().equals("1")) {}
		if (recordRQ.substring(387, 389).equals("1")) {}

		// utilizzo informazioni aggiuntive
		declarationFlags = new Vector();
		// Only IVA, IVC and "77" types get lines. Any other type returns an empty list.
		if (recordRQ.substring(27, 30).equals("IVA")) {
			declarationFlags.addElement((new StringBuffer("Dichiarazione correttiva nei termini : ")).append(correttiva)
							.toString());
			
			declarationFlags.addElement((new StringBuffer("Dichiarazione integrativa a favore: "))
					.append(integrativaFavore).toString());			
			
			declarationFlags.addElement((new StringBuffer("Dichiarazione integrativa : ")).append(integrativa)
							.toString());

		} else if (recordRQ.substring(27, 30).startsWith("IVC")) {
			declarationFlags.addElement((new StringBuffer("Contabilita' separata     : ")).append(contabilSep)
							.toString());
			
			declarationFlags.addElement((new StringBuffer("Eventi eccezionali        : ")).append(eventiEcc)
					.toString());
			
			declarationFlags.addElement("Comunicazione di ente o societa' aderente ");
			declarationFlags.addElement((new StringBuffer("ad un gruppo IVA: ")).append(gestIVA).toString());

		} else if (recordRQ.substring(27, 30).startsWith("77")) {
			// For "77" types, a previous protocol at 1926–1948 adds the word "parziale" to both
			// labels.
			if (parziale != 0) {
				declarationFlags.addElement((new StringBuffer("Dichiarazione correttiva nei termini \"parziale\" : "))
								.append(correttiva).toString());
			} else {
				declarationFlags.addElement((new StringBuffer("Dichiarazione correttiva nei termini : "))
						.append(correttiva).toString());
			}
			if (parziale != 0) {
				declarationFlags.addElement((new StringBuffer("Dichiarazione integrativa \"parziale\" : "))
								.append(integrativa).toString());
			} else {
				declarationFlags.addElement((new StringBuffer("Dichiarazione integrativa : "))
						.append(integrativa).toString());
			}
			declarationFlags.addElement((new StringBuffer("Eventi eccezionali        : ")).append(eventiEcc)
					.toString());
		}

		return declarationFlags;
	}

	private Vector buildDepositFlags() {
		String depositoRis = "NO", integraRedditi = "NO";
		String depositoMod = "NO", importo = "---";
		Vector flags;

		// comuni a tutte le comunicazioni di deposito
		if (recordRQ.substring(544, 545).trim().equals("1")) {
			// The first two lines are present for every type. Only DEP types add the two further
			// items.
			depositoRis = "SI";
		}
		if (recordRQ.substring(545, 546).trim().equals("1")) {
			integraRedditi = "SI";
		}

		flags = new Vector();

		flags.addElement((new StringBuffer("Dichiarazione riservata: ")).append(depositoRis).toString());
		
		flags.addElement((new StringBuffer("Integrazione redditi da partecipazione: "))
				.append(integraRedditi).toString());

		if (recordRQ.substring(27, 30).startsWith("DEP")) {
			// circoscritti alla comunicazione di deposito di dichiarazione
			// definitoria preceduta da integrazione
			if (recordRQ.substring(546, 547).trim().equals("1")) {
				depositoMod = "SI";
			}
			// The amount at 528–543 is formatted by allineaImporto when present. Otherwise it
			// prints "---".
			if (!recordRQ.substring(528, 544).trim().equals("")
					&& !recordRQ.substring(528, 544).trim().equals("0")
					&& !recordRQ.substring(528, 544).trim().equals("0000000000000000")) {
				// presenza di importo
				importo = allineaImporto(recordRQ.substring(528, 544).trim(),
						16);
			}
			flags.addElement((new StringBuffer("Dichiarazione modificativa: "))
					.append(depositoMod).toString());
			flags.addElement("Importo risultante da precedente integrazione");
			flags.addElement((new StringBuffer("e definizione: ")).append(importo).toString());
		}

		return flags;
	}

	private Vector buildIvdFlags() {
		String correttiva = "NO";
		String eventiEcc = "NO";
		Vector declarationFlags;

		// The correction flag is at 420. Any non-zero code at 421–422 prints "SI".
		if (recordRQ.substring(420, 421).equals("1")) {
			correttiva = "SI";
		}
		if (!recordRQ.substring(421, 423).trim().equals("") &&
				!recordRQ.substring(421, 423).trim().equals("0") &&
				!recordRQ.substring(421, 423).trim().equals("00")){
			eventiEcc = "SI";
		}

		declarationFlags = new Vector();
		// Only the exact type "IVD" gets lines.
		if (recordRQ.substring(27, 30).equals("IVD")) {
			declarationFlags.addElement((new StringBuffer("Dichiarazione correttiva nei termini: "))
					.append(correttiva).toString());
			declarationFlags.addElement((new StringBuffer("Eventi eccezionali                  : "))
					.append(eventiEcc).toString());
		}
		return declarationFlags;
	}

	/** i quadri compilati e le informazioni comuni della dichiarazione
     */
	private Vector buildQuadroFlags(){

		String correttiva = "NO",  eventiEcc = "NO"; 	
		String integrativa = "NO";
		String integrativaFavore = "NO";
		String redditi = "NO", irap = "NO", iva = "NO";
		String moduloRw = "NO", vo = "NO", ac = "NO"; 
		String indicatori = "NO", studiSettore = "NO", parametri = "NO";
		String consolidatoNaz = "NO", consolidatoMondi = "NO" , trasparenza = "NO", consolidato = "NO";
		
		Vector declarationFlags;

		// informazioni comuni
		if (recordRQ.substring(75, 76).equals("1")) {
			correttiva = "SI";
		}
		if (recordRQ.substring(76, 77).equals("1")) {
			integrativa = "SI";
		}
		if (recordRQ.substring(1830, 1831).equals("1")) {
			integrativaFavore = "SI";
		}
		// Unlike buildDeclarationFlags, this prints the eventi code itself for every type.
		if (!recordRQ.substring(389, 391).trim().equals("")
				&& !recordRQ.substring(389, 391).trim().equals("0")
				&& !recordRQ.substring(389, 391).trim().equals("00")) {
			eventiEcc = recordRQ.substring(389, 391).trim();
		}

		// quadri nella dichiarazione
		if (!(recordRQ.substring(380, 381).trim().equals("0")) && !(recordRQ.substring(380, 381).trim().equals(""))) 
		{
			// Each quadri field prints a space and its raw digit when set, such as " 2". Unset
			// fields print "NO".
			redditi = new StringBuffer(" ").append(recordRQ.substring(380, 381)).toString();
		}
		if (!(recordRQ.substring(381, 382).trim().equals("0")) && !(recordRQ.substring(381, 382).trim().equals(""))) 
		{
			irap = new StringBuffer(" ").append(recordRQ.substring(381, 382)).toString();
		}
		if (!(recordRQ.substring(382, 383).trim().equals("0")) && !(recordRQ.substring(382, 383).trim().equals(""))) 
		{
			iva = new StringBuffer(" ").append(recordRQ.substring(382, 383)).toString();
		}
		if (!(recordRQ.substring(384, 385).trim().equals("0")) && !(recordRQ.substring(384, 385).trim().equals(""))) 
		{
			moduloRw = new StringBuffer(" ").append(recordRQ.substring(384, 385)).toString();
		}
		if (!(recordRQ.substring(385, 386).trim().equals("0")) && !(recordRQ.substring(385, 386).trim().equals(""))) 
		{
			vo = new StringBuffer(" ").append(recordRQ.substring(385, 386)).toString();
		}
		if (!(recordRQ.substring(386, 387).trim().equals("0")) && !(recordRQ.substring(386, 387).trim().equals(""))) 
		{
			ac = new StringBuffer(" ").append(recordRQ.substring(386, 387)).toString();
		}
		if (!(recordRQ.substring(388, 389).trim().equals("0")) && !(recordRQ.substring(388, 389).trim().equals(""))) 
		{
			parametri = new StringBuffer(" ").append(recordRQ.substring(388, 389)).toString();
		}
		if (!(recordRQ.substring(383, 384).trim().equals("0")) && !(recordRQ.substring(383, 384).trim().equals(""))) 
		{
			indicatori = new StringBuffer(" ").append(recordRQ.substring(383, 384)).toString();
		}
		if (!(recordRQ.substring(387, 388).trim().equals("0")) && !(recordRQ.substring(387, 388).trim().equals(""))) 
		{
			studiSettore = new StringBuffer(" ").append(recordRQ.substring(387, 388)).toString();
		}
		 	
		 	if (recordRQ.substring(391, 392).trim().equals("1")) {
		 		consolidato = "SI";
			}		
			if (recordRQ.substring(392, 393).trim().equals("1")) {
				trasparenza = "SI";
			}
			if (recordRQ.substring(393, 394).trim().equals("1")) {
				consolidatoNaz = "SI";
			}
			if (recordRQ.substring(394, 395).trim().equals("1")) {
				consolidatoMondi = "SI";
			}
			
			declarationFlags = new Vector();
			// CNM gets two consolidation lines and the three declaration flags.
			if (recordRQ.substring(27, 30).equals("CNM")){
				declarationFlags.addElement((new StringBuffer("Consolidato nazionale                : ")).append(consolidatoNaz)
						   .toString());
				
				declarationFlags.addElement((new StringBuffer("Consolidato mondiale                 : ")).append(consolidatoMondi)
		                   .toString());
				
				declarationFlags.addElement((new StringBuffer("Dichiarazione correttiva nei termini : ")).append(correttiva)
                        .toString());
				
				declarationFlags.addElement((new StringBuffer("Dichiarazione integrativa a favore: "))
						.append(integrativaFavore).toString());			
				
				declarationFlags.addElement((new StringBuffer("Dichiarazione integrativa : ")).append(integrativa)
                        .toString());
			}else
			if (recordRQ.substring(27, 30).startsWith("U")) {
				// "U" types print the quadri rows. The layout of the RW, Studi di settore and
				// Consolidato lines depends on U60 and U61.
				declarationFlags.addElement((new StringBuffer("Redditi  : ")).append(redditi).append(("   Irap: ")).append(irap)
				                 .append(("   IVA: ")).append(iva).toString());
				
				// il modulo RW non compare per U60
				String quadriRiga;
				// RW is left out for "U60", matching buildDetails.
				if (!recordRQ.substring(27, 30).trim().equals("U60")){
					quadriRiga = (new StringBuffer("Modulo RW: ")).append(moduloRw).append("   ").append("Quadro VO: ").append(vo)
							.append("   ").toString();
				}else
				{
					quadriRiga = (new StringBuffer("Quadro VO: ")).append(vo).append("   ").toString();
				}
				declarationFlags.addElement((new StringBuffer(quadriRiga)).append("Quadro AC: ").append(ac).toString());
				// "U61" omits Indicatori from the settore line.
				if (recordRQ.substring(27, 30).trim().equals("U61")){
					declarationFlags.addElement((new StringBuffer("Studi di settore: ")).append(studiSettore).append(("   Parametri: "))
							.append(parametri).toString());
				}else
				{
					declarationFlags.addElement((new StringBuffer("Studi di settore: ")).append(studiSettore).append(("   Parametri: "))
								                .append(parametri).append(("   Indicatori: ")).append(indicatori).toString());
				}
				// Only "U60" gets the Consolidato and Trasparenza line.
				if (recordRQ.substring(27, 30).trim().equals("U60")){
					declarationFlags.addElement((new StringBuffer("Consolidato     : ")).append(consolidato).append(("   Trasparenza: "))
				                 .append(trasparenza).toString());
				}
								
				declarationFlags.addElement((new StringBuffer("Dichiarazione correttiva nei termini : ")).append(correttiva)
		                           .toString());
				
				declarationFlags.addElement((new StringBuffer("Dichiarazione integrativa a favore: "))
				.append(integrativaFavore).toString());			
				
				declarationFlags.addElement((new StringBuffer("Dichiarazione integrativa : ")).append(integrativa)
				          .toString());

				declarationFlags.addElement((new StringBuffer("Eventi eccezionali        : ")).append(eventiEcc)
		                  .toString());				
			}
				
		// Types other than CNM and "U" return an empty list.
		return declarationFlags;
	}

	/**
	 * Restituisce il codice che su specifico indica il tipo di recordRQ
	 */
	private String getFormCode() {
		String formCode = "";
		// Trimmed character at 100.
		formCode = recordRQ.substring(100, 101).trim();
		return formCode;
	}

	private String getRecordPSection() {
		String sec = "";
		// Header characters 60–62. The choice builders compare this field with "X10" and "Q20".
		return header.substring(60,63);
	}

	private Vector buildTuirFlags() {

		String art115 = "NO", art116 = "NO";
		Vector tuirFlags;

		// "1" at 406 and 407 prints "SI" for articles 115 and 116.
		if (recordRQ.substring(406, 407).trim().equals("1")) {
			art115 = "SI";
		}
		if (recordRQ.substring(407, 408).trim().equals("1")) {
			art116 = "SI";
		}
		tuirFlags = new Vector();
		tuirFlags.addElement((new StringBuffer("Art. 115 del TUIR: ")).append(art115).toString());
		
		tuirFlags.addElement((new StringBuffer("Art. 116 del TUIR: ")).append(art116).toString());

		return tuirFlags;

	}

	/**
	 * Restituisce versione e data del record P in formato testuale su 1 riga
	 */

	private String formatDate() {

		// The three two-digit version parts at header 468–473 are parsed, dropping leading zeros,
		// so "010203" prints "1.2.3". Non-digit parts make the Integer constructor throw
		// NumberFormatException.
		StringBuffer formattedDate = new StringBuffer();

		// estrazione versione e data
		formattedDate.append((new Integer(header.substring(468, 470))).intValue()).append(".");
		formattedDate.append((new Integer(header.substring(470, 472))).intValue()).append(".");
		formattedDate.append((new Integer(header.substring(472, 474))).intValue()).append(" del ");
		// The date parts at 474–481 are printed raw, in stored order, joined by slashes.
		formattedDate.append(header.substring(474, 476)).append("/").append(header.substring(476, 478)).append("/").append(header.substring(478, 482));
		return formattedDate.toString();
	}

	private String getSoftwareVersionLabel() {
		String sec = "";
		// "1" at header 482 labels the version as the control software's, and anything else as the
		// compilation software's.
		if (header.substring(482, 483).equals("1")) {
			sec = "Versione e data del software di controllo";
		} else {
			sec = "Versione e data del software di compilazione";
		}
		return sec;
	}

	/**
	 * Estrae i codici fiscali dell'intermediario: se e' presente il codice
	 * fiscale del C.A.F. il primo codice e' del responsabile, altrimenti
	 * del professionista
	 */
	private Vector buildCodiciFiscali() {
		String cfFisco = "---", infoCaf = "---", profession = "---", cfCaf = "---";

		// The code at 292–307 is kept unless blank or zeros.
		if (!recordRQ.substring(292, 308).trim().equals("")
			&& !recordRQ.substring(292, 308).trim().equals("0000000000000000")
			&& !recordRQ.substring(292, 308).trim().equals("0")) {
			cfFisco = recordRQ.substring(292, 308).trim();
		}

		// The CAF code at 308–318 is kept unless blank or zeros.
		if (!recordRQ.substring(308, 319).trim().equals("")
			&& !recordRQ.substring(308, 319).trim().equals("00000000000")
			&& !recordRQ.substring(308, 319).trim().equals("0")) {
			cfCaf = recordRQ.substring(308, 319).trim();
		}

		Vector cfVal = new Vector();
		// When a CAF code exists, the first code is shown as the CAF's responsible person.
		// Otherwise it is shown as the professional's. The unused slot prints "---".
		if (!cfCaf.trim().equals("---")) {
			infoCaf = cfFisco;
		} else {
			profession = cfFisco;
		}
		cfVal.addElement((new StringBuffer("Codice fiscale responsabile C.A.F.: ")).append(infoCaf).toString());
		
		cfVal.addElement((new StringBuffer("Codice fiscale C.A.F.: ")).append(cfCaf).toString());
		
		cfVal.addElement((new StringBuffer("Codice fiscale professionista     : ")).append(profession).toString());
		
		return cfVal;
	}

	/**
	 * Restituisce la descrizione del codice diagnostico
	 */
	protected String decodeDiagnosis(String currentDirectory, String diagnosticCode) {
		String description = "";
		try {
			// A new lookup is made on every call with the first argument.
			decoder = DiaDecoder.getInstance(currentDirectory);
			
			// The decoded text is trimmed. Any exception is printed and caught, leaving "", which
			// callers treat as a failed decoding.
			description = decoder.decodificaDiagnostico(diagnosticCode).trim();
		} catch (IOException ioex) {
			ioex.printStackTrace();		
		} catch (Exception excp) {
			System.out.println("Exception : " + excp.getMessage());
			excp.printStackTrace();
			
		}
		return description;
	}

	
	/**
	 * Costruisce la lista dei quadri compilati
	 */
	private void loadQuadri(String tipoDich) {

		// Cleared first, so a missing file, an empty file or a read failure leaves an empty list
		// rather than the previous table.
		charSection = new Vector();
		String inputLine = "", codQuadro = "";
		// Lines whose first six characters are "xxxxxx" are also taken, together with the
		// requested table.
		String quadro15 = "xxxxxx", quadro16 = "xxxxxx";
		String path;
		FileReader fr;
		BufferedReader br = null;
    	
    	// The file name uses characters 3–4 of tipoDich. For "IVA08C" the file is "quadri08.txt".
    	// With "E" it sits in the "prog" folder under the root; otherwise it sits directly under
    	// the root.
    	if (callType.equals("E")) 
    		path = CurrentDirectory.getRoot() + "prog" + fileSeparator + "quadri" + tipoDich.substring(3, 5) + ".txt";
    	else //P
    		path = CurrentDirectory.getRoot() + fileSeparator + "quadri" + tipoDich.substring(3, 5) + ".txt";
    	File quadriFile = new File(path);
    	// A missing file returns with charSection empty.
    	if (!quadriFile.exists()) return;

    	try {
    		fr = new FileReader(path);
    		br = new BufferedReader(fr);
    		StringBuffer testo = new StringBuffer();
    		inputLine = br.readLine();
    		if (inputLine == null)return;
    			
    		while (inputLine != null) {
    			// A line matches when its first six characters equal tipoDich, so tipoDich must be
    			// six characters long. A line shorter than six characters throws, which ends the
    			// read with the entries gathered so far.
    			if (inputLine.substring(0, 6).equals(tipoDich)
    			 || inputLine.substring(0, 6).equals(quadro15)
    			 || inputLine.substring(0, 6).equals(quadro16)) {
    				// The rest of the line, trimmed, is stored: four-digit start, four-digit end,
    				// then the label.
    				codQuadro = inputLine.substring(6).trim();
    				charSection.addElement(codQuadro);
				}

    			inputLine = br.readLine();
    		}
    		br.close();
    	} catch (Throwable t) {
    	} finally {
    		// The finally block closes the reader after an early return or a failure.
    		if (br != null) {
    			try {
    				br.close();
    			} catch (IOException e) {
    			}
    		}
    	}
    }

	
    private String buildQuadriText(String casc, String tipoDich) {
    	String testo = "";
    	String quadri = "";
    	Vector parole = new Vector();
    	parole.removeAllElements();

    	if (!quadri.equals("")) {
    		if (quadri.trim().length() > 64) {
    			parole = splitWords(quadri.trim(), 64);
    		} else {
    			parole.addElement(quadri);
    		}
    	} else {
    		parole.addElement("non esistono quadri compilati");
    	}

    	for (int i = 0; i < parole.size(); i++) {
    		if (i == 0) {
    			testo = testo + "Quadri compilati  : " + parole.elementAt(i).toString() + "\n";
    		} else
    			testo = testo + new StringBuffer("                    ").append(parole.elementAt(i).toString()).append("\n").toString();
    	}
    	return testo;
    	
    } 

    
    /**
     * Written only by the two error builders: cleared at their start, set when a "*" entry is met.
     */
    private void setAsterisco(boolean value) {
    	asterisco= value;
    }

/**
 * Sets the code prefix used by DATI_CONT_UNICO and the table choice of QUADRI_C_UNI and
 * QUADRI_D_UNI. It must be set before those keys are requested.
 */
public void setDatiContUnico(String CodiceCarica){

 	this.codiceCarica = CodiceCarica;
  
}

	/**
	 * Stores the header record. Builders reading header offsets up to 653 need it set first.
	 */
	public void setRecordP(String strDati) {
		header = strDati;
	}

	
	/**
	 * Stores the main record. Almost every key reads it, so it must be set before getDato or
	 * getDatoVettore.
	 */
	public void setRecordR_Q(String strDati) {
		recordRQ = strDati;
	}	

	
	/**
	 * Stores callType: "I" for HTML, "P", "E", or other values, each changing breaks, markers or
	 * the file path.
	 */
	public void setTipoChiamata(String strDati) {
		callType = strDati;
	}
}
