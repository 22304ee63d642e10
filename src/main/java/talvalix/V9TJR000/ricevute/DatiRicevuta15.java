/*
 * Turns two fixed-position text records into receipt text. caseText is the header, set by
 * setRecordP, and dataRecord is the detail record, set by setRecordR_Q; both are sliced at
 * hard-coded offsets. outputFormat, set by setTipoChiamata, picks the markup: HTML "<br>" and
 * "<strong>" for "I", no bold markers for "P", and "\n" with "~2"/"~1" bold codes otherwise.
 * Callers reach the builders through getDato, which returns one String, and getDatoVettore, which
 * returns a Vector of lines; each compares its key with every supported name in turn. Both records
 * must be set before any getter runs. Shared state links some builders: the error builders reset
 * asterisco and retryFlag, buildQuadriSummary sets enabled, and loadQuadri refills caratteri just
 * before the quadri lists read it.
 */
package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2015.DiaDecoder;
import java.io.File;
import java.util.Vector;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import talvalix.V9TJU000.utility.CurrentDirectory;

/**
 * Formats receipt text from the fixed-position header in caseText and the record in dataRecord. The
 * methods that read them use fixed offsets, so a string shorter than the highest offset read
 * throws StringIndexOutOfBoundsException.
 */
public class DatiRicevuta15 {
    /**
     * Entries of the form start offset (4 digits), end offset (4 digits) and quadro name, read by
     * loadQuadri. Each loadQuadri call replaces the whole Vector, so elencoQuadriCompilati and
     * elencoQuadriConValore only ever see the entries for the model code they have just asked for.
     */
    private Vector caratteri;
       //
       // Fields
       //
    private static String fileSeparator = File.separator;
    private String modello = "";
    /**
     * Set to true by getErrorMessages or buildErrorReport when an error block ends with "*". Both
     * methods reset it to false first, and getAster reports it, so the note about repeated errors
     * is only added after a star was actually seen in the current call.
     */
    protected boolean asterisco = false;
    /**
     * Header record set by setRecordP. Readers go up to offset 653 (valoriCaseB), so a shorter
     * header makes those readers throw StringIndexOutOfBoundsException.
     */
    private String caseText = "";
    /**
     * Detail record set by setRecordR_Q. The model code at 27..30, or 27..32 for the
     * five-character form, selects most branches. The highest offset read is 2338, in
     * describeReligionChoiceA.
     */
    private String dataRecord = "";
    /**
     * Call type from setTipoChiamata. "I" switches line breaks to "<br>" and bold to "<strong>".
     * "P" drops the bold markers. "E" withholds choice details and changes the quadri file path.
     * Any other value keeps "\n" and the "~2"/"~1" markers.
     */
    private String outputFormat = "";
    /**
     * Quadro prefix set by setDatiContUnico. getDatiContUnico keeps only codes that start with it,
     * and getDato uses its value "R", "V" or "S" to choose the U, IVA or 770 quadri list.
     */
    private String codiceFiltro = "";
    /**
     * Set to "1" by buildErrorReport just before it asks fiscalCodeMessages about error 0021, and
     * cleared at the start of both error builders. While it is "1", a Q record keeps the sentence
     * form "Il codice ..." instead of the list form "- il codice ...", and buildDeclarationNotices
     * skips its fiscal-code block for Q records.
     */
    private String retryFlag = "";
    /**
     * Recomputed only by buildQuadriSummary for U models: it becomes false when no quadro flag is
     * set, and that adds the line "Non risultano quadri compilati". Other models keep the last
     * value, which is true on a new instance.
     */
    private boolean enabled = true;
    /**
     * Holds the DiaDecoder that decodificaDiagnostico last fetched for a model code.
     */
    private DiaDecoder decoder = null;

    /**
     * Splits str into at most two pieces for a two-line label layout. It cuts the text at its last
     * space until the head fits MAX_LEN, then returns the head and everything after that space. A
     * str of MAX_LEN characters or fewer gives an empty Vector, so callers only call it for longer
     * text. Example with MAX_LEN 10: "AAAA BBBB CCCC" is 14 long, the last space is at 9, the head
     * "AAAA BBBB" fits, and the result is ["AAAA BBBB", "CCCC"]. The second piece is never
     * shortened and may exceed MAX_LEN.
     */
    private Vector wordWrapStrs(String str, int MAX_LEN) {
        int pospc = 0;
        boolean lineaLunga = str.length() > MAX_LEN;
        Vector opStr = new Vector();
        if (lineaLunga) {
            boolean interrompiLinea = false;
            String strx = str;
            while (strx.length() > MAX_LEN && !interrompiLinea) {
                // pospc is found in the shortened strx, which is always a prefix of str, so the
                // same index can cut the tail out of str below.
                pospc = strx.lastIndexOf(" ");
                if (pospc != -1) {
                    strx = strx.substring(0, pospc);
                } else {
                    // No space is left in the head, so the text is cut hard at MAX_LEN. For
                    // example, a 50-character word with MAX_LEN 39 gives pieces of 39 and 11
                    // characters, and interrompiLinea ends the loop.
                    opStr.addElement(str.substring(0, MAX_LEN));
                    opStr.addElement(str.substring(MAX_LEN));
                    interrompiLinea = true;
                }
            }

            if (!interrompiLinea) {
                opStr.addElement(strx);
                // The tail starts one past the space where the head was cut, so that space appears
                // in neither piece.
                opStr.addElement(str.substring(pospc + 1));
            }
        } /* lineaLunga */
        return opStr;
    }

    /**
     * Right-aligns an amount in a numPos-wide column and adds ",00". formattaImporto inserts the
     * dot separators, the result is left-padded with '0' to numPos, and each leading '0' except
     * the one in the last position becomes a space. Example for "1234567" and 16: "1.234.567" gets
     * seven '0's in front, which become seven spaces, giving "       1.234.567,00". Zero gives
     * fifteen spaces, then "0" and ",00". A formatted value longer than numPos is cut to its first
     * numPos characters, and an empty value throws in formattaImporto.
     */
    public String allineaImporto(String str, int numPos) {
        String strOp = "";
        str = formattaImporto(str);
        char ca[] = new char[numPos];
        char cb[] = new char[numPos];
        char c;
        boolean start = false;
        // Padding with '0' rather than with spaces lets the single loop below treat padding and
        // real leading zeros in the same way.
        while (str.length() < numPos)
            str = "0" + str;

        for (int i = 0; i < numPos; i++) {
            ca[i] = str.substring(i, (i + 1)).charAt(0);
            c = ca[i];
            // The i < numPos - 1 test keeps the last digit, so an all-zero value still shows one
            // "0". A minus sign counts as a non-zero character and stops the blanking, so "-1.234"
            // keeps its sign right in front of the digits.
            if (c == '0' && !start && i < (numPos - 1)) {
                cb[i] = ' ';
            } else {
                start = true;
                cb[i] = c;
            }
        }
        strOp = new String(cb);
        // A value whose visible part is exactly "--" gets three leading spaces instead of the
        // ",00" suffix. formattaImporto turns the input "--" back into "--", so that placeholder
        // passes through unchanged.
        if (strOp.trim().equals("--"))
            strOp = "   " + strOp;
        else
            strOp = strOp + ",00";
        return strOp;
    }


    /**
     * Does the same alignment as allineaImporto for a plain count, with no thousands dots and no
     * suffix. Example for "42" and 8: the value is padded to "00000042" and the six leading zeros
     * become spaces, giving "      42". "0" gives seven spaces and "0". Callers that want the bare
     * number trim the result. A value longer than numPos is cut to its first numPos characters.
     */
    public String allineaNumero(String str, int numPos) {
        String strOp = "";
        char ca[] = new char[numPos];
        char cb[] = new char[numPos];
        char c;
        boolean start = false;
        while (str.length() < numPos)
            str = "0" + str;
        for (int i = 0; i < numPos; i++) {
            ca[i] = str.substring(i, (i + 1)).charAt(0);
            c = ca[i];
            if (c == '0' && !start && i < (numPos - 1)) {
                cb[i] = ' ';
            } else {
                start = true;
                cb[i] = c;
            }
        }
        strOp = new String(cb);
        return strOp;
    }


    /**
     * Breaks str into a first line of at most 78 characters and following lines of at most 68.
     * Each following line starts with "\n" and ten spaces so that it sits under a ten-column
     * label. Each break is at the last space inside the limit, and that space is dropped; with no
     * space the line is cut hard. Example: 100 characters without spaces give 78 characters, then
     * "\n", ten spaces and the other 22. A str of 78 characters or fewer skips the loop and comes
     * back with "\n" and ten spaces in front.
     */
    private String wrapLines(String str) {
        String strx = " ", strOp = "";
        boolean interrompiLinea = false;
        int MAX_LEN = 78, righe = 0;
        while (str.length() > MAX_LEN) {
            interrompiLinea = false;
            // The search is limited to the first MAX_LEN characters, so the line ends at the last
            // space that still fits.
            int pospc = str.substring(0, MAX_LEN).lastIndexOf(strx);
            if (pospc == -1) {
                interrompiLinea = true;
                pospc = MAX_LEN;
            }

            // la riga si ferma prima dello spazio, che viene saltato
            String linea = str.substring(0, pospc);
            // After a break at a space, the index moves past that space so the next line does not
            // start with it. A hard cut keeps every character.
            if (!interrompiLinea)
                pospc++;
            if (righe > 0)
                strOp += "\n" + "          ";
            strOp += linea;
            str = str.substring(pospc);
            // After the first line the limit drops to 68 because following lines carry the
            // ten-space indent, which keeps every line within 78 columns.
            MAX_LEN = 68;
            righe++;
        }
        if (str.length() > 0) {
            strOp += "\n" + "          " + str;
        }

        return strOp;
    }


    /**
     * Splits str into as many pieces as needed, each at most MAX_LEN characters, breaking at the
     * last space inside the limit and trimming every piece. Example with MAX_LEN 3: "A B C D"
     * first gives "A" (the space in "A B" is at 1), then "B" from "B C D", and the remaining "C D"
     * fits, so the result is ["A", "B", "C D"]. A str that is already within MAX_LEN comes back as
     * a single element, even when it is empty.
     */
    private Vector wrapStrs(String str, int MAX_LEN) {
        String strx = " ", stry = "";
        int pospc = 0;
        Vector opStr = new Vector();
        while (str.length() > MAX_LEN) {
            // The index is taken in the trimmed head. Callers pass trimmed text and the remainder
            // is trimmed on every round, so the index still addresses str.
            pospc = str.substring(0, MAX_LEN).trim().lastIndexOf(strx);
            // With no space in the head, the piece is cut hard at MAX_LEN and the rest continues
            // trimmed.
            if (pospc == -1) {
                pospc = MAX_LEN;
            }
            stry = str.substring(0, pospc);
            stry = stry.trim();

            opStr.addElement(stry);
            if (pospc != MAX_LEN) {
                str = str.substring(pospc + 1);
                str = str.trim();
            } else {
                str = str.substring(pospc).trim();
            }
        }
        // The remainder is added unless the last cut was a hard one that left nothing. A str no
        // longer than MAX_LEN never enters the loop, so pospc stays 0 and str is added as it is.
        if (pospc != MAX_LEN || !str.equals("")) {
            opStr.addElement(str);
        }

        return opStr;
    }

    /**
     * Builds the fiscal-code warnings for the record in dataRecord, which must be at least 622
     * characters long. A model whose code at 27..30 does not start with one of the listed prefixes
     * gets an empty list.
     */
    private Vector fiscalCodeMessages(String strOp, String string) {

        // Status layout read below. For the taxpayer, position 618 holds "2" (not registered, or
        // the base of an omocodice when 616..618 is "03") or "3" (wrong). For the spouse of a 730,
        // positions 621 and 619..621 play the same roles, and the spouse code sits at 231..247.
        Vector responseList = new Vector();
        // esco subito se il modello non e' tra quelli gestiti
        if (!dataRecord.substring(27, 30).startsWith("SC") && !dataRecord.substring(27, 30).startsWith("CNM")
            && !dataRecord.substring(27, 30).startsWith("U") && !dataRecord.substring(27, 30).startsWith("77")
            && !dataRecord.substring(27, 30).startsWith("730") && !dataRecord.substring(27, 30).startsWith("IVA")
            && !dataRecord.substring(27, 30).startsWith("IVC"))
            return responseList;

        // codice fiscale del contribuente
        String fiscal_code = getCodiceFiscale();
        getFiscalCode();
        // "I" and "- i" both complete "l codice ...", giving either "Il codice ..." as a sentence
        // or "- il codice ..." as a list item. Records of type R, and of type Q unless retryFlag is
        // "1", use the list form.
        String risposta = "I";
        if (
            dataRecord.substring(17, 18).equals("R") ||
                (dataRecord.substring(17, 18).equals("Q") && !retryFlag.equals("1"))
        )
            risposta = "- i";

        // Models other than 730 report only the taxpayer, with both status "2" and status "3",
        // whatever the string argument is.
        if (!dataRecord.substring(27, 30).startsWith("730")) {
            // modello diverso da 730
            if (dataRecord.substring(618, 619).equals("2")) {
                if (dataRecord.substring(616, 618).equals("03")) {
                    responseList.addElement(risposta + "l codice fiscale del contribuente [" + fiscal_code
                        + "] risulta base di omocodice");
                } else {
                    responseList.addElement(risposta + "l codice fiscale del contribuente [" + fiscal_code
                        + "] non risulta registrato");
                    // The not-registered message always takes two entries, the second being an
                    // indented continuation, so the list size does not equal the number of
                    // problems found.
                    responseList.addElement("  in anagrafe tributaria");
                }
            } else if (dataRecord.substring(618, 619).equals("3")) {
                responseList.addElement(risposta + "l codice fiscale del contribuente [" + fiscal_code
                    + "] risulta errato");
            } /* 3 */
        } else {
            // modello 730
            if (string.equals("I")) {
                // For a 730 the string argument overrides the record-type choice. "I", passed by
                // buildErrorReport, gives the sentence form and also reports status "3". Any other
                // value, such as "S" from buildDeclarationNotices, gives the list form and reports
                // only status "2".
                risposta = "I";
                if (dataRecord.substring(618, 619).equals("3")) {
                    responseList.addElement(risposta + "l codice fiscale del contribuente [" + fiscal_code
                        + "] risulta errato");
                }
                if (dataRecord.substring(618, 619).equals("2")) {
                    if (dataRecord.substring(616, 618).equals("03")) {
                        responseList.addElement(risposta + "l codice fiscale del contribuente [" + fiscal_code
                            + "] risulta base di omocodice");
                    } else {
                        responseList.addElement(risposta + "l codice fiscale del contribuente [" + fiscal_code
                            + "] non risulta registrato");
                        responseList.addElement("  in anagrafe tributaria");
                    }
                }

                // codice fiscale del coniuge dichiarante
                fiscal_code = dataRecord.substring(231, 247);
                // From here fiscal_code holds the spouse code from 231..247. The spouse outcome is
                // at 621 and its subcode at 619..621, mirroring 618 and 616..618 for the taxpayer.
                if (dataRecord.substring(621, 622).equals("3")) {
                    responseList.addElement(risposta + "l codice fiscale del coniuge dichiarante [" + fiscal_code
                        + "] risulta errato");
                }
                if (dataRecord.substring(621, 622).equals("2")) {
                    if (dataRecord.substring(619, 621).equals("03")) {
                        responseList.addElement(risposta + "l codice fiscale del coniuge dichiarante [" + fiscal_code
                            + "] risulta base di omocodice");
                    } else {
                        responseList.addElement(risposta + "l codice fiscale del coniuge dichiarante [" + fiscal_code
                            + "] non risulta registrato");
                        responseList.addElement("  in anagrafe tributaria");
                    }
                }
            } else {
                // List form for every record type in this branch.
                risposta = "- i";
                if (dataRecord.substring(618, 619).equals("2")) {
                    if (dataRecord.substring(616, 618).equals("03")) {
                        responseList.addElement(risposta + "l codice fiscale del contribuente [" + fiscal_code
                            + "] risulta base di omocodice");
                    } else {
                        responseList.addElement(risposta + "l codice fiscale del contribuente [" + fiscal_code
                            + "] non risulta registrato");
                        responseList.addElement("  in anagrafe tributaria");
                    }
                }

                // codice fiscale del coniuge dichiarante
                fiscal_code = dataRecord.substring(231, 247);

                // Only status "2" is reported for the spouse in this branch; a "3" at 621 adds no
                // message.
                if (dataRecord.substring(621, 622).equals("2")) {
                    if (dataRecord.substring(619, 621).equals("03")) {
                        responseList.addElement(risposta + "l codice fiscale del coniuge dichiarante [" + fiscal_code
                            + "] risulta base di omocodice");
                    } else {
                        responseList.addElement(risposta + "l codice fiscale del coniuge dichiarante [" + fiscal_code
                            + "] non risulta registrato");
                        responseList.addElement("  in anagrafe tributaria");
                    }
                }
            }
        }
        // An empty list means the model is handled but no status digit matched.
        return responseList;
    }

    /**
     * Builds the same taxpayer and spouse messages, in the same order and under the same status
     * rules, as fiscalCodeMessages does for the same record, retryFlag and second argument.
     */
    private Vector fiscalCodeMessagesWithFlags(String strOp, String string, String string2) {

        Vector responseList = new Vector();
        // esco subito se il modello non e' tra quelli gestiti
        if (!dataRecord.substring(27, 30).startsWith("SC") && !dataRecord.substring(27, 30).startsWith("CNM")
            && !dataRecord.substring(27, 30).startsWith("U") && !dataRecord.substring(27, 30).startsWith("77")
            && !dataRecord.substring(27, 30).startsWith("730") && !dataRecord.substring(27, 30).startsWith("IVA")
            && !dataRecord.substring(27, 30).startsWith("IVC"))
            return responseList;

        // codice fiscale del contribuente
        String fiscal_code = getCodiceFiscale();
        getFiscalCode();
        String risposta = "I";

        if (
            dataRecord.substring(17, 18).equals("R") ||
                (dataRecord.substring(17, 18).equals("Q") && !retryFlag.equals("1"))
        )
            risposta = "- i";
        // Non-730 models: taxpayer status only. A "2" is split by the subcode at 616..618, and a
        // "3" is reported as a wrong code.
        if (!dataRecord.substring(27, 30).startsWith("730")) {
            if (dataRecord.substring(618, 619).equals("2")) {
                if (dataRecord.substring(616, 618).equals("03")) {
                    responseList.addElement(risposta + "l codice fiscale del contribuente [" + fiscal_code
                        + "] risulta base di omocodice");
                } else {
                    responseList.addElement(risposta + "l codice fiscale del contribuente [" + fiscal_code
                        + "] non risulta registrato");
                    responseList.addElement("  in anagrafe tributaria");
                }
            } else if (dataRecord.substring(618, 619).equals("3")) {
                responseList.addElement(risposta + "l codice fiscale del contribuente [" + fiscal_code
                    + "] risulta errato");
            } /* 3 */
        } else /* modello 730 */ {
            // For a 730, "I" gives the sentence form with both statuses; any other value gives the
            // list form with status "2" only.
            if (string.equals("I")) {
                risposta = "I";
                if (dataRecord.substring(618, 619).equals("3")) {
                    responseList.addElement(risposta + "l codice fiscale del contribuente [" + fiscal_code
                        + "] risulta errato");
                }
                if (dataRecord.substring(618, 619).equals("2")) {
                    if (dataRecord.substring(616, 618).equals("03")) {
                        responseList.addElement(risposta + "l codice fiscale del contribuente [" + fiscal_code
                            + "] risulta base di omocodice");
                    } else {
                        responseList.addElement(risposta + "l codice fiscale del contribuente [" + fiscal_code
                            + "] non risulta registrato");
                        responseList.addElement("  in anagrafe tributaria");
                    }
                } /* 03 */

                // codice fiscale del coniuge dichiarante
                fiscal_code = dataRecord.substring(231, 247);

                if (dataRecord.substring(621, 622).equals("3")) {
                    responseList.addElement(risposta + "l codice fiscale del coniuge dichiarante [" + fiscal_code
                        + "] risulta errato");
                }
                if (dataRecord.substring(621, 622).equals("2")) {
                    if (dataRecord.substring(619, 621).equals("03")) {
                        responseList.addElement(risposta + "l codice fiscale del coniuge dichiarante [" + fiscal_code
                            + "] risulta base di omocodice");
                    } else /*  03 */ {
                        responseList.addElement(risposta + "l codice fiscale del coniuge dichiarante [" + fiscal_code
                            + "] non risulta registrato");
                        responseList.addElement("  in anagrafe tributaria");
                    }
                }
            } else {
                risposta = "- i";
                if (dataRecord.substring(618, 619).equals("2")) {
                    if (dataRecord.substring(616, 618).equals("03")) {
                        responseList.addElement(risposta + "l codice fiscale del contribuente [" + fiscal_code
                            + "] risulta base di omocodice");
                    } else {
                        responseList.addElement(risposta + "l codice fiscale del contribuente [" + fiscal_code
                            + "] non risulta registrato");
                        responseList.addElement("  in anagrafe tributaria");

                    }
                } /* 03 */

                // codice fiscale del coniuge dichiarante
                fiscal_code = dataRecord.substring(231, 247);

                // Spouse status "3" is not reported in the list form.
                if (dataRecord.substring(621, 622).equals("2")) {
                    if (dataRecord.substring(619, 621).equals("03")) {
                        responseList.addElement(risposta + "l codice fiscale del coniuge dichiarante [" + fiscal_code
                            + "] risulta base di omocodice");
                    } else /*  03 */ {
                        responseList.addElement(risposta + "l codice fiscale del coniuge dichiarante [" + fiscal_code
                            + "] non risulta registrato");
                        responseList.addElement("  in anagrafe tributaria");

                    }
                }
            }
        }
        return responseList;
    }

    /**
     * Returns "" when the protocol field at 2133..2156 is blank, "0" or all zeros. dataRecord must be at
     * least 2178 characters long. For outputFormat "I" the breaks between parts are HTML "<br>".
     */
    private String correctionNote() {
        String result = "";
        String correzione = "";
        String par02 = "", par03 = "", par05 = "";
        String newline = "\n";
        String choices = "";
        if (outputFormat.equals("I")) {
            newline = "<br>";
        }

        if (dataRecord.substring(2133, 2156).trim().equals("") || dataRecord.substring(2133, 2156).trim().equals("0")
            || dataRecord.substring(2133, 2156).trim().equals("00000000000000000000000"))
            return result;
        correzione = newline + " La dichiarazione modifica \"parzialmente\" quella precedentemente acquisita con"
            + newline + " protocollo ";
        // The 23-character protocol is shown as its first 17 characters, then " - ", then its last
        // 6 characters.
        correzione += dataRecord.substring(2133, 2150) + " - " + dataRecord.substring(2150, 2156) + " ed e' composta da:";

        // A count is shown only when its 8-character field is not blank, "0" or all zeros.
        // allineaNumero then right-aligns it in 8 columns, so "00000012" becomes "      12".
        if (
            (!dataRecord.substring(2160, 2168).trim().equals("") && !dataRecord.substring(2160, 2168).trim().equals("0"))
                && (!dataRecord.substring(2160, 2168).trim().equals("00000000"))
        ) {
            String strOp = allineaNumero(dataRecord.substring(2160, 2168).trim(), 8);
            par02 = newline + "    Certificazioni lavoro dipendente e assimilati: " + strOp;
        }

        if (
            (!dataRecord.substring(2168, 2176).trim().equals("") && !dataRecord.substring(2168, 2176).trim().equals("0"))
                && (!dataRecord.substring(2168, 2176).trim().equals("00000000"))
        ) {
            String strOp = allineaNumero(dataRecord.substring(2168, 2176).trim(), 8);
            par03 = newline + "    Certificazioni lavoro autonomo e provvigioni : " + strOp;
        }

        // Each of the flags at 2156..2159 and 2177 adds one quadro code when it is "1". For
        // example, flags 2156 and 2158 set give "SS  SV  ".
        if (dataRecord.substring(2156, 2157).trim().equals("1"))
            choices = "SS  ";
        if (dataRecord.substring(2157, 2158).trim().equals("1"))
            choices += "ST  ";
        if (dataRecord.substring(2158, 2159).trim().equals("1"))
            choices += "SV  ";
        if (dataRecord.substring(2159, 2160).trim().equals("1"))
            choices += "SX";

        if (dataRecord.substring(2177, 2178).trim().equals("1"))
            choices += "SY";
        // The quadri line is added only when at least one flag was set.
        if (!choices.equals("")) {
            par05 = newline + "    Quadri: " + choices;
        }

        // The parts come in a fixed order: protocol sentence, employee count, self-employed count,
        // quadri. A missing part is an empty string.
        result = correzione + par02 + par03 + par05;
        return result;
    }

    // toglie doppi apici e parentesi tonde
    private String removeParentheses(String str) {
        int le = str.length();
        char ch_;
        // 34 is the character code of the double quote.
        int virgolette = 34;
        int aperta = '(';
        int chiusa = ')';
        String strOp = "";
        for (int j = 0; j < le; j++) {
            ch_ = str.charAt(j);
            // Kept characters are appended one at a time, so `ALFA (SRL) "X"` becomes `ALFA SRL
            // X`, with the spaces left as they were.
            if (ch_ != virgolette && ch_ != aperta && ch_ != chiusa)
                strOp = strOp + str.substring(j, j + 1);
        }
        return strOp;
    }

    /**
     * Inserts "." every three digits from the right and keeps a leading "-". Trace for "1234567":
     * le is 7 and mod is 1, so the head is "1", then the groups ".234" and ".567" give
     * "1.234.567". For "123456", mod is 0 and the first group is added without a dot, giving
     * "123.456". Values of three or fewer characters pass through unchanged. An empty or all-blank
     * value throws StringIndexOutOfBoundsException at the sign check. Non-digit characters are
     * grouped like digits.
     */
    public String formattaImporto(String value) {
        int pos = 0;
        String fSegno = "";
        String string, strOp = "";
        value = value.trim();
        // The sign is taken off before grouping so that it does not count as a digit. For "-1234"
        // the digits "1234" give "1.234", and the sign is put back at the end, giving "-1.234".
        if (value.substring(0, 1).equals("-")) {
            fSegno = value.substring(0, 1);
            string = value.substring(1);
        } else
            string = value;
        int le = string.length();

        if (le > 3) // separatore delle migliaia "."
        {
            int mod = le % 3;
            if (mod > 0) {
                strOp = string.substring(0, mod);
            }
            int mp = le / 3;
            pos = mod;
            for (int m = 0; m < mp; m++) {
                // When the length is a multiple of three there is no head, so the first group must
                // not start with a dot.
                if (mod == 0 && m == 0) {
                    strOp += string.substring(pos, pos + 3);
                } else {
                    strOp += ".";
                    strOp += string.substring(pos, pos + 3);
                }
                pos += 3;
            }
        } else {
            strOp = string;
        }

        if (fSegno.equals("-")) {
            strOp = fSegno + strOp;
        }

        return strOp;
    }

    /**
     * Describes the 2-per-mille choice. The two-character code at 2007..2009 ("01" to "11", or "1"
     * to "9" next to a blank) maps to one party name, but only when the four anomaly flags at
     * 2009..2012 are all "0". A code outside the list, or any anomaly flag other than "0", leaves
     * the name empty, so the result is "non espressa". Under the withholding condition below, only
     * "espressa" or "non espressa" is returned.
     */
    private String partyPreference() {
        String msg = "non espressa";
        String strOp = "";
        boolean destCee = true;
        // Any anomaly flag other than "0" discards the choice, whatever the code says.
        if (!dataRecord.substring(2009, 2010).equals("0"))
            destCee = false;
        if (!dataRecord.substring(2010, 2011).equals("0"))
            destCee = false;
        if (!dataRecord.substring(2011, 2012).equals("0"))
            destCee = false;
        if (!dataRecord.substring(2012, 2013).equals("0"))
            destCee = false;
        if (destCee) {
            // Both forms are accepted: "05" matches directly, and " 5" or "5 " match after
            // trimming. Codes 10 and 11 have only the two-digit form.
            if (dataRecord.substring(2007, 2009).equals("01") || dataRecord.substring(2007, 2009).trim().equals("1")) {
                strOp = "Fratelli d'Italia";
            } else if (dataRecord.substring(2007, 2009).equals("02") || dataRecord.substring(2007, 2009).trim().equals("2")) {
                strOp = "Lega Nord Indipendenza Padania";
            } else if (dataRecord.substring(2007, 2009).equals("03") || dataRecord.substring(2007, 2009).trim().equals("3")) {
                strOp = "Movimento Politico Forza Italia";
            } else if (dataRecord.substring(2007, 2009).equals("04") || dataRecord.substring(2007, 2009).trim().equals("4")) {
                strOp = "Partito Autonomista Trentino Tirolese";
            } else if (dataRecord.substring(2007, 2009).equals("05") || dataRecord.substring(2007, 2009).trim().equals("5")) {
                strOp = "Partito Democratico";
            } else if (dataRecord.substring(2007, 2009).equals("06") || dataRecord.substring(2007, 2009).trim().equals("6")) {
                strOp = "Partito Socialista Italiano";
            } else if (dataRecord.substring(2007, 2009).equals("07") || dataRecord.substring(2007, 2009).trim().equals("7")) {
                strOp = "Sinistra Ecologia Liberta";
            } else if (dataRecord.substring(2007, 2009).equals("08") || dataRecord.substring(2007, 2009).trim().equals("8")) {
                strOp = "Scelta Civica";
            } else if (dataRecord.substring(2007, 2009).equals("09") || dataRecord.substring(2007, 2009).trim().equals("9")) {
                strOp = "Sudtiroler Volkspartei";
            } else if (dataRecord.substring(2007, 2009).equals("10")) {
                strOp = "UDC";
            } else if (dataRecord.substring(2007, 2009).equals("11")) {
                strOp = "Union Valdotaine";
            }
        } /* destCee */

        // For these header codes, for a caseText field at 145..161 starting with "2000", or for
        // outputFormat "E", only "espressa" or "non espressa" is returned and the party name is
        // withheld. caseText must be at least 161 characters long.
        if ((caseText.substring(60, 63).equals("X10") || caseText.substring(60, 63).equals("Q20")
            || caseText.substring(145, 161).trim().startsWith("2000") || outputFormat.equals("E"))) {
            if (!strOp.trim().equals(""))
                msg = "espressa";
            else
                msg = "non espressa";
        } else {
            if (!strOp.trim().equals(""))
                msg = strOp;
        }

        return msg;
    }



	/**
	 * Describes a 5-per-mille choice from positions 2289..2303; sceltaDestinazione uses it for the
	 * spouse line. Flag 2302 "0" with 2303 not "0" returns " espressa con anomalia". Both flags
	 * "0" read the purpose digit at 2289 (1 to 6, each with fixed text) and the beneficiary code
	 * at 2290..2301. A 2302 other than "0" leaves no purpose. Text breaks use "<br>" for "I" and
	 * "\n" otherwise. Under the withholding condition only " espressa" or " non espressa" is
	 * returned.
	 */
	private String buildPurposeTextA() {
		String vis ="non espressa";
		String sAss="";
		String cFisc="";
		String cTrattodip ="\n";

		if (outputFormat.equals("I"))
		   cTrattodip ="<br>";
		if (outputFormat.equals("P"))
		    cTrattodip ="\n";
		if (dataRecord.substring(2302,2303).equals("0") && !dataRecord.substring(2303,2304).equals("0"))
			return " espressa con anomalia";
		else if (dataRecord.substring(2302,2303).equals("0") && dataRecord.substring(2303,2304).equals("0") ) {
			// A blank, "0" or eleven-zero code leaves cFisc empty here, so the beneficiary line
			// then ends with nothing; buildPurposeTextB shows "---" in that case.
			if (dataRecord.substring(2290,2301).equals("00000000000") || dataRecord.substring(2290,2301).trim().equals("") || dataRecord.substring(2290,2301).trim().equals("0")) {}
			else
				cFisc = dataRecord.substring(2290,2301);
			// A digit outside 1..6 leaves sAss empty, and the result falls back to "non espressa".
			if (dataRecord.substring(2289,2290).equals("1")){
				sAss="Sostegno del volontariato e delle altre organizzazioni non lucrative "+cTrattodip+"di utilita' sociale, delle associazioni di promozione sociale e delle associazioni e "+cTrattodip+"fondazioni riconosciute che operano nei settori di cui all'art.10, c.1, lett.a, "+cTrattodip+"del D.Lgs. n. 460 del 1997";
			}
		  else if (dataRecord.substring(2289,2290).equals("2")){
		      sAss="Finanziamento della ricerca scientifica e della universita'";
		  }
		  else if (dataRecord.substring(2289,2290).equals("3")){
		      sAss="Finanziamento della ricerca sanitaria";
			}
		  else if (dataRecord.substring(2289,2290).equals("6")){
		      sAss="Finanziamento delle attivita' di tutela, promozione e valorizzazione dei beni culturali "+cTrattodip+"e paesaggistici";
			} else if (dataRecord.substring(2289,2290).equals("4")){
	          sAss="Sostegno delle attivita' sociali svolte dal comune di residenza "+cTrattodip+"del contribuente";
		} else if (dataRecord.substring(2289,2290).equals("5")){
	          sAss="Sostegno alle associazioni sportive dilettantistiche riconosciute ai "+cTrattodip+"fini sportivi dal CONI a norma di legge, che svolgono una "+cTrattodip+"rilevante attivita' di interesse sociale";
	}



		}
		// Same withholding test as partyPreference: header code X10 or Q20 at caseText 60..63, a
		// code at 145..161 starting with "2000", or outputFormat "E". The results here carry a
		// leading space; the untouched default "non espressa" does not.
		if (caseText.substring(60,63).equals("X10") || caseText.substring(60,63).equals("Q20") || caseText.substring(145,161).trim().startsWith("2000") || outputFormat.equals("E")) {
          if ( !sAss.trim().equals("")) vis=" espressa";else vis=" non espressa";
		}
		else
          if ( !sAss.trim().equals(""))
               vis=cTrattodip+sAss+cTrattodip+" "+cTrattodip+"Codice fiscale del beneficiario: "+cFisc;
		return vis;

	}
	/**
	 * Dichiarante-side version of buildPurposeTextA. It reads the anomaly flags at 2120 and 2121,
	 * the purpose digit at 2108 and the beneficiary code at 2109..2120, and shows "---" when that
	 * code is missing.
	 */
	private String buildPurposeTextB() {
		String vis="non espressa";
		String sAss="";
		String cFisc="---";
		String cTrattodip ="\n";

		if (outputFormat.equals("I"))
		   cTrattodip ="<br>";
		if (outputFormat.equals("P"))
		    cTrattodip ="\n";
		// Flag 2120 "0" with 2121 set is the anomaly case, and it returns before any purpose or
		// withholding test.
		if (dataRecord.substring(2120,2121).equals("0") && !dataRecord.substring(2121,2122).equals("0"))
		   return " espressa con anomalia";
		else if (dataRecord.substring(2120,2121).equals("0") && dataRecord.substring(2121,2122).equals("0") ) {
		if (dataRecord.substring(2109,2120).equals("00000000000") || dataRecord.substring(2109,2120).trim().equals("") || dataRecord.substring(2109,2120).trim().equals("0")) {}
		else
		cFisc=dataRecord.substring(2109,2120);
	    if (dataRecord.substring(2108,2109).equals("1")){
		sAss="Sostegno del volontariato e delle altre organizzazioni non lucrative "+cTrattodip+"di utilita' sociale, delle associazioni di promozione sociale e delle associazioni e "+cTrattodip+"fondazioni riconosciute che operano nei settori di cui all'art.10, c.1, lett.a, "+cTrattodip+"del D.Lgs. n. 460 del 1997";
	}
	else if (dataRecord.substring(2108,2109).equals("2")){
	    sAss="Finanziamento della ricerca scientifica e della universita'";
     }
	else if (dataRecord.substring(2108,2109).equals("3")){
	    sAss="Finanziamento della ricerca sanitaria";
	}
	else if (dataRecord.substring(2108,2109).equals("6")){
	    sAss="Finanziamento delle attivita' di tutela, promozione e valorizzazione dei beni culturali "+cTrattodip+"e paesaggistici";
	} else if (dataRecord.substring(2108,2109).equals("4")){
	          sAss="Sostegno delle attivita' sociali svolte dal comune di residenza "+cTrattodip+"del contribuente";
	} else if (dataRecord.substring(2108,2109).equals("5")){
	          sAss="Sostegno alle associazioni sportive dilettantistiche riconosciute ai "+cTrattodip+"fini sportivi dal CONI a norma di legge, che svolgono una "+cTrattodip+"rilevante attivita' di interesse sociale";
	}

	}

    // The withholding condition wins over any purpose text. Without it, the result is the purpose,
    // a blank line and the beneficiary code, all separated by cTrattodip.
    if (caseText.substring(60,63).equals("X10") || caseText.substring(60,63).equals("Q20") || caseText.substring(145,161).trim().startsWith("2000") || outputFormat.equals("E")) {
	      if ( !sAss.trim().equals(""))  vis=" espressa"; else vis=" non espressa";
	}
	else
	    if ( !sAss.trim().equals(""))
	       vis=cTrattodip+sAss+cTrattodip+" "+cTrattodip+"Codice fiscale del beneficiario: "+cFisc;
    return vis;

	}

 /**
  * Describes a spouse-side 8-per-mille choice. When both anomaly flags at 2324 and 2325 are "0",
  * the first of twelve one-character flags at 2326..2337 that holds "1" names the recipient, and
  * later flags are ignored. An anomaly flag other than "0", or no flag set, gives "non espressa".
  * describeReligionChoiceB reads the same layout at 2309..2322.
  */
 private String describeReligionChoiceA() {
	 String vis="non espressa";
	 String sCulto="";
	 boolean Fault = true;
     // Fault is true only when both anomaly flags are "0", and only then are the choice flags
     // read.
     Fault=dataRecord.substring(2324,2325).equals("0") && dataRecord.substring(2325,2326).equals("0");
	 if (Fault) {
		 if (dataRecord.substring(2326,2327).equals("1"))
	       sCulto ="Stato";
	     else if (dataRecord.substring(2327,2328).equals("1"))
	          sCulto="Chiesa cattolica";
	     else if (dataRecord.substring(2328,2329).equals("1"))
	          sCulto="Unione Chiese cristiane avventiste del 7mo giorno";
	     else if (dataRecord.substring(2329,2330).equals("1"))
	          sCulto="Assemblee di Dio in Italia";
	     else if (dataRecord.substring(2330,2331).equals("1"))
	          sCulto="Chiesa Evangelica Valdese (Unione delle Chiese metodiste e Valdesi)";
	     else if (dataRecord.substring(2331,2332).equals("1"))
		  sCulto="Chiesa Evangelica Luterana in Italia";
	     else if (dataRecord.substring(2332,2333).equals("1"))
		  sCulto="Unione Comunita' Ebraiche Italiane";
	     else if (dataRecord.substring(2333,2334).equals("1"))
		  sCulto="Sacra arcidiocesi ortodossa d'Italia ed Esarcato per l'Europa Meridionale";
	     else if (dataRecord.substring(2334,2335).equals("1"))
		  sCulto="Chiesa Apostolica in Italia";
	     else if (dataRecord.substring(2335,2336).equals("1"))
		  sCulto="Unione Cristiana Evangelica Battista d'Italia";
	     else if (dataRecord.substring(2336,2337).equals("1"))
		  sCulto="Unione Buddhista Italiana";
	     else if (dataRecord.substring(2337,2338).equals("1"))
		  sCulto="Unione Induista Italiana";
	 }
	  // Withholding condition as in partyPreference. Otherwise the recipient text is returned, or
	  // "non espressa" when there is none.
	  if (caseText.substring(60,63).equals("X10") || caseText.substring(60,63).equals("Q20") || caseText.substring(145,161).trim().startsWith("2000") || outputFormat.equals("E")) {
          if ( !sCulto.trim().equals("")) vis="espressa";else vis="non espressa";
      }
      else
  	   if ( !sCulto.trim().equals("")) vis=sCulto;
	 return vis;
 }
	/**
	 * Applies the same rule as describeReligionChoiceA to the dichiarante fields: anomaly flags at
	 * 2309 and 2310, choice flags at 2311..2322, first "1" wins.
	 */
	private String describeReligionChoiceB() {
		 String vis="non espressa";
		 String sCulto="";
		 boolean Fault = true;
	     Fault=dataRecord.substring(2309,2310).equals("0") && dataRecord.substring(2310,2311).equals("0");
	     if (Fault) {
	    	 if (dataRecord.substring(2311,2312).equals("1"))
			    sCulto ="Stato";
			  else if (dataRecord.substring(2312,2313).equals("1"))
			       sCulto="Chiesa cattolica";
			  else if (dataRecord.substring(2313,2314).equals("1"))
			       sCulto="Unione Chiese cristiane avventiste del 7mo giorno";
			  else if (dataRecord.substring(2314,2315).equals("1"))
			       sCulto="Assemblee di Dio in Italia";
			  else if (dataRecord.substring(2315,2316).equals("1"))
			       sCulto="Chiesa Evangelica Valdese (Unione delle Chiese metodiste e Valdesi)";
			  else if (dataRecord.substring(2316,2317).equals("1"))
				 sCulto="Chiesa Evangelica Luterana in Italia";
			  else if (dataRecord.substring(2317,2318).equals("1"))
				 sCulto="Unione Comunita' Ebraiche Italiane";
			  else if (dataRecord.substring(2318,2319).equals("1"))
				 sCulto="Sacra arcidiocesi ortodossa d'Italia ed Esarcato per l'Europa Meridionale";
			  else if (dataRecord.substring(2319,2320).equals("1"))
				 sCulto="Chiesa Apostolica in Italia";
			  else if (dataRecord.substring(2320,2321).equals("1"))
				 sCulto="Unione Cristiana Evangelica Battista d'Italia";
			  else if (dataRecord.substring(2321,2322).equals("1"))
				 sCulto="Unione Buddhista Italiana";
			  else if (dataRecord.substring(2322,2323).equals("1"))
			        sCulto="Unione Induista Italiana";
	     }
	     if (caseText.substring(60,63).equals("X10") || caseText.substring(60,63).equals("Q20") || caseText.substring(145,161).trim().startsWith("2000") || outputFormat.equals("E")) {
	           if ( !sCulto.trim().equals("")) vis="espressa";else vis="non espressa";
	     }
	     else
	  	   if ( !sCulto.trim().equals("")) vis=sCulto;
		 return vis;
	 }

	/**
	 * Builds the extra lines for the U50, U60 and U61 models; any other model gets an empty
	 * Vector. U50 and U60 get the large-taxpayer flag from 2170. U61 gets the ONLUS type from 2166
	 * ("1" to "3") and the sector from 2167..2169. U60 gets the subject type (only "1" or "2" from
	 * the same position 2166), the sector, and the group-taxation flag at 2169 with its date.
	 */
	public Vector getAltriDati() {
     	Vector vis=new Vector();
     	String sCG1="NO";
     	String sTipO="---";
         String sSettA="---";
         String sVuot="---";
         String sCGTG="NO";
         String sData="---";
         if (dataRecord.substring(2170,2171).trim().equals("1")){
                sCG1= "SI";
          }
  	 if (dataRecord.substring(2166,2167).trim().equals("1") || dataRecord.substring(2166,2167).trim().equals("2") || dataRecord.substring(2166,2167).trim().equals("3")) {
            sTipO=dataRecord.substring(2166,2167);
         }
         if (dataRecord.substring(2166,2167).trim().equals("1") || dataRecord.substring(2166,2167).trim().equals("2")) {
            sSettA=dataRecord.substring(2166,2167);
         }

         // The sector keeps its raw two characters once it is not blank, "0" or "00".
         if (dataRecord.substring(2167,2169).trim().equals("") || dataRecord.substring(2167,2169).trim().equals("00") || dataRecord.substring(2167,2169).trim().equals("0"))
            sVuot="---";
         else
            sVuot=dataRecord.substring(2167,2169);
      	 if (dataRecord.substring(2169,2170).trim().equals("1"))
      		sCGTG="SI";
      	 // The date at 2160..2166 holds two-digit year, month and day and is shown as
      	 // day/month/"20"year, so "AABBCC" becomes "CC/BB/20AA". Blank, "0" or six zeros show
      	 // "---".
      	 if (dataRecord.substring(2160,2166).trim().equals("") || dataRecord.substring(2160,2166).trim().equals("000000") || dataRecord.substring(2160,2166).trim().equals("0"))
                 sData="---";
         else
                 sData=dataRecord.substring(2164,2166)+"/"+dataRecord.substring(2162,2164)+"/"+"20"+dataRecord.substring(2160,2162);

         // U60 matches both this test and the one below, so it gets the large-taxpayer line first
         // and then its ONLUS and group lines.
         if (dataRecord.substring(27,30).equals("U50") || dataRecord.substring(27,30).equals("U60"))
             vis.addElement("Grandi contribuenti:"+" "+sCG1);
        if (dataRecord.substring(27,30).equals("U61"))
      	   	vis.addElement("ONLUS: "+sTipO+"   Settore di attivita': "+sVuot);
      	if (dataRecord.substring(27,30).equals("U60")) {
      	   	vis.addElement("ONLUS - Tipo soggetto: "+sSettA+"   Settore di attivita': "+sVuot);
      	    vis.addElement("Cessazione tassazione di gruppo:");
      	    vis.addElement("  - Quadro NI: "+sCGTG);
      		vis.addElement("  - Data     : "+sData);
        }
      	return vis;
	}


	/**
	 * Reports the star flag left by the last getErrorMessages or buildErrorReport call; before
	 * either has run it is false.
	 */
	public boolean getAster()
   {
   		return asterisco;
   }

	/**
	 * Entity lines built from 392..463: the name from 403..463 and the 11-character code from
	 * 392..403, each "---" when blank (the code also when "0"). A name over 39 characters is split
	 * by wordWrapStrs. Only the first two pieces are printed, and the second is indented 17 spaces
	 * to line up under the value.
	 */
	private Vector buildDenominationBlock() {
	   String cFisc="---";
	   String Denom="---";
	   if (dataRecord.substring(392,403).trim().equals("") || dataRecord.substring(392,403).trim().equals("0"))
	     cFisc="---";
	   else
	     cFisc=dataRecord.substring(392,403).trim();

	   if (dataRecord.substring(403,463).trim().equals(""))
	      Denom="---";
	   else
	  	  Denom=dataRecord.substring(403,463).trim();

	   Vector ris = new Vector();
	   Vector vp = new Vector();
	   // wordWrapStrs returns an empty Vector for 39 characters or fewer, so a short name is added
	   // directly instead.
	   if (Denom.length() > 39 )
	        vp = wordWrapStrs(Denom,39);
	   else
			   vp.addElement(Denom);

	   ris.addElement("Denominazione  : "+vp.elementAt(0));
	   if (vp.size() >1)
		   ris.addElement("                 "+vp.elementAt(1));
	   ris.addElement("Codice fiscale : "+cFisc);
	   return ris;

	}
	/**
	 * Same layout as buildDenominationBlock, with the code at 38..54 and the name at 246..306. Two
	 * further lines show the 7-character codes at 89..96 and 96..103, each "---" when blank or
	 * "0".
	 */
	private Vector buildInpdapBlock() {
		 String cFisc="---";
		 String Denom="---";
		 String cMef ="---";
		 String crinpdap="---";
	    if (dataRecord.substring(38,54).trim().equals("") || dataRecord.substring(38,54).trim().equals("0"))
	        cFisc="---";
	    else
	        cFisc=dataRecord.substring(38,54).trim();
	    if (dataRecord.substring(246,306).trim().equals(""))
	        Denom="---";
	    else
	        Denom=dataRecord.substring(246,306).trim();
	    if (dataRecord.substring(96,103).trim().equals("") || dataRecord.substring(96,103).trim().equals("0"))
	        cMef="---";
	    else
	        cMef=dataRecord.substring(96,103).trim();
	    if (dataRecord.substring(89,96).trim().equals("") || dataRecord.substring(89,96).trim().equals("0"))
	        crinpdap="---";
	    else
	        crinpdap=dataRecord.substring(89,96).trim();
	    Vector ris = new Vector();
	    Vector vp = new Vector();
	    if ( Denom.length() > 39 )
	         vp = wordWrapStrs(Denom,39);
	    else
	 	   vp.addElement(Denom);
		ris.addElement("Denominazione  : "+vp.elementAt(0));
		if (vp.size() >1)
		   ris.addElement("                 "+vp.elementAt(1));
	   ris.addElement("Codice fiscale : "+cFisc);
	   ris.addElement("Codice INPDAP  : "+crinpdap);
	   ris.addElement("Codice MEF     : "+cMef);
	   return ris;

	}
	/**
	 * Describes who gave the tax assistance, from the digit at 2249. "1" and "3" print one code,
	 * from 2250..2266. "2" and "4" print the organisation code from 2266..2277 and the responsible
	 * person's code from 2250..2266. Any other digit, including a blank, returns an empty Vector.
	 * A code that is blank, "0" or all zeros prints "---".
	 */
	private Vector buildFiscalAssistanceBlock() {
		Vector ris = new Vector();
		String Prest="";
		String cFisc="---";
		String cFb="---";
      Prest=dataRecord.substring(2249,2250).trim();
      if (dataRecord.substring(2250,2266).trim().equals("") || dataRecord.substring(2250,2266).trim().equals("0") || dataRecord.substring(2250,2266).trim().equals("0000000000000000"))
        cFisc="---";
      else
        cFisc=dataRecord.substring(2250,2266).trim();
      if (dataRecord.substring(2266,2277).trim().equals("") || dataRecord.substring(2266,2277).trim().equals("0") || dataRecord.substring(2266,2277).trim().equals("00000000000"))
        cFb="---";
      else
        cFb=dataRecord.substring(2266,2277).trim();
	      if (Prest.equals("1")) {
	          ris.addElement("Assistenza fiscale prestata dal sostituto ");
	          ris.addElement("Codice fiscale  : "+cFisc);
	      } else if (Prest.equals("2")) {
			ris.addElement("Assistenza fiscale prestata da un CAF ");
			ris.addElement("Codice fiscale del CAF : "+cFb);
			ris.addElement("Codice fiscale del responsabile  : "+cFisc);
	      }
		  else if (Prest.equals("3")) {
			ris.addElement("Assistenza fiscale prestata da un professionista ");
			ris.addElement("Codice fiscale  : "+cFisc);
		  } else if (Prest.equals("4")) {
			ris.addElement("Assistenza fiscale prestata da una Associazione professionale");
			ris.addElement("Codice fiscale dell'Associazione : "+cFb);
			ris.addElement("Codice fiscale del responsabile  : "+cFisc);
		  }
		     return ris;
	}

	 /**
	  * Returns "Codice del centro di servizio: " plus the single character at 1884, or "" when it
	  * is blank or "0".
	  */
	 private String buildServiceCenterCode() {
	   String r="";
	   String sex="";
      if (dataRecord.substring(1884,1885).trim().equals("") || dataRecord.substring(1884,1885).trim().equals("0")){
            }
        else {
            sex=dataRecord.substring(1884,1885).trim();
            r="Codice del centro di servizio: "+sex;
            }
	   return r;
	 }
	/**
	 * Four fixed lines: the professional's code from 321..337, then two lines of constant text
	 * continuing the label, then the other subject's code from 337..353. Each code shows "---"
	 * when blank or "0".
	 */
	private Vector buildProfessionalBlock() {
		String cFiscP= "---";
		String cFiscA= "---";
		if ( dataRecord.substring(337,353).trim().equals("") || dataRecord.substring(337,353).trim().equals("0"))
		      cFiscA="---";
		else
		      cFiscA=dataRecord.substring(337,353).trim();

		if ( dataRecord.substring(321,337).trim().equals("") || dataRecord.substring(321,337).trim().equals("0"))
		      cFiscP="---";
		else
		      cFiscP=dataRecord.substring(321,337).trim();

		 Vector ris = new Vector();
		 ris.addElement("Codice fiscale del professionista : "+cFiscP);
		 ris.addElement("Codice fiscale o partita IVA del soggetto diverso dal ");
		 ris.addElement("certificatore  che ha predisposto la dichiarazione  e ");
		 ris.addElement("tenuto le scritture contabili : "+cFiscA);
	   return ris;
	}
	/**
	 * Returns the 11 characters at 1847..1858 untrimmed, or "---" when they are blank, "0" or
	 * eleven zeros. getCodiceFiscaleSostituto reads a 16-character field that starts at the same
	 * position.
	 */
	public String getCF_Fusione() {
		String sPm="---";
		if((dataRecord.substring(1847,1858).trim().equals("")) || (dataRecord.substring(1847,1858).trim().equals("00000000000")) || (dataRecord.substring(1847,1858).trim().equals("0"))){
		         sPm="---";
                     }
		else {
		         sPm=dataRecord.substring(1847,1858);
        }
	return sPm;
	}

/*
 * Reads the fixed-position data of a receipt and returns them as the
 * label/value text lines for the receipt display: codici fiscali of the
 * incaricati, taxpayer identification, subject label, module number,
 * version date, annullamento/sostituzione notes and the quadro adeguamenti
 * lines. Returns Vectors of Strings.
 */

    /**
     * Returns the codici fiscali of the incaricati with their soggetto code,
     * preceded by the attestazione line for U6 and IRA documents.
     *
     * @return the codici fiscali vector.
     */

    public Vector getCF_incaricati() {
        // Five code/subject pairs. The codes sit at 1890..1970 in 16-character slots, and the
        // subject digits at 1970..1974, one per code. A code that is blank, "0" or sixteen zeros
        // stays "---", and a digit outside 1..4 stays "---".
        Vector vCFIncaricati = new Vector();
        String cf1 = "---";
        String cf2 = "---";
        String cf3 = "---";
        String cf4 = "---";
        String cf5 = "---";
        String q1 = "---";
        String q2 = "---";
        String q3 = "---";
        String q4 = "---";
        String q5 = "---";
        String attestazione = "NO";

        // The attestazione flag is "SI" only for a "1" at position 2171. This read needs dataRecord
        // to be at least 2172 characters long, or substring throws
        // StringIndexOutOfBoundsException.
        if (dataRecord.substring(2171,2172).trim().equals("1")) {
            attestazione = "SI";
        }

        // Codici fiscali
        if (!dataRecord.substring(1890, 1906).trim().equals("") && !dataRecord.substring(1890, 1906).trim().equals("0000000000000000") && !dataRecord.substring(1890, 1906).trim().equals("0")) {
            cf1 = dataRecord.substring(1890, 1906);
        }
        if (!dataRecord.substring(1906, 1922).trim().equals("") && !dataRecord.substring(1906, 1922).trim().equals("0000000000000000") && !dataRecord.substring(1906, 1922).trim().equals("0")) {
            cf2 = dataRecord.substring(1906, 1922);
        }
        if (!dataRecord.substring(1922, 1938).trim().equals("") && !dataRecord.substring(1922, 1938).trim().equals("0000000000000000") && !dataRecord.substring(1922, 1938).trim().equals("0")) {
            cf3 = dataRecord.substring(1922, 1938);
        }
        if (!dataRecord.substring(1938, 1954).trim().equals("") && !dataRecord.substring(1938, 1954).trim().equals("0000000000000000") && !dataRecord.substring(1938, 1954).trim().equals("0")) {
            cf4 = dataRecord.substring(1938, 1954);
        }
        if (!dataRecord.substring(1954, 1970).trim().equals("") && !dataRecord.substring(1954, 1970).trim().equals("0000000000000000") && !dataRecord.substring(1954, 1970).trim().equals("0")) {
            cf5 = dataRecord.substring(1954, 1970);
        }

        if (dataRecord.substring(1970, 1971).trim().equals("1") || dataRecord.substring(1970, 1971).trim().equals("2") || dataRecord.substring(1970, 1971).trim().equals("3") || dataRecord.substring(1970, 1971).trim().equals("4")) {
            // Valid digits get two leading spaces, so "Soggetto:   1" lines up with the
            // three-character "---".
            q1 = "  " + dataRecord.substring(1970, 1971);
        }
        if (dataRecord.substring(1971, 1972).trim().equals("1") || dataRecord.substring(1971, 1972).trim().equals("2") || dataRecord.substring(1971, 1972).trim().equals("3") || dataRecord.substring(1971, 1972).trim().equals("4")) {
            q2 = "  " + dataRecord.substring(1971, 1972);
        }
        if (dataRecord.substring(1972, 1973).trim().equals("1") || dataRecord.substring(1972, 1973).trim().equals("2") || dataRecord.substring(1972, 1973).trim().equals("3") || dataRecord.substring(1972, 1973).trim().equals("4")) {
            q3 = "  " + dataRecord.substring(1972, 1973);
        }
        if (dataRecord.substring(1973, 1974).trim().equals("1") || dataRecord.substring(1973, 1974).trim().equals("2") || dataRecord.substring(1973, 1974).trim().equals("3") || dataRecord.substring(1973, 1974).trim().equals("4")) {
            q4 = "  " + dataRecord.substring(1973, 1974);
        }
        if (dataRecord.substring(1974, 1975).trim().equals("1") || dataRecord.substring(1974, 1975).trim().equals("2") || dataRecord.substring(1974, 1975).trim().equals("3") || dataRecord.substring(1974, 1975).trim().equals("4")) {
            q5 = "  " + dataRecord.substring(1974, 1975);
        }

        if (dataRecord.substring(27,30).startsWith("U6") || (dataRecord.substring(27,30).startsWith("IRA"))) {
            vCFIncaricati.addElement(("Attestazione: " + attestazione));
        }

        // All five lines are always added, even when every slot is empty.
        vCFIncaricati.addElement(("Soggetto: " + q1 + "     Codice fiscale: " + cf1));
        vCFIncaricati.addElement(("Soggetto: " + q2 + "     Codice fiscale: " + cf2));
        vCFIncaricati.addElement(("Soggetto: " + q3+ "     Codice fiscale: " + cf3));
        vCFIncaricati.addElement(("Soggetto: " + q4 + "     Codice fiscale: " + cf4));
        vCFIncaricati.addElement(("Soggetto: " + q5 + "     Codice fiscale: " + cf5));
        return vCFIncaricati;
    }

    /**
     * Returns the codici fiscali of the incaricati with their soggetto code,
     * preceded by the attestazione line for U6 documents only.
     * @return codici fiscali vector.
     */
    public Vector getCF_incaricatiIRAP() {
        // Every field read here is the same as in getCF_incaricati, so a layout change must be
        // made in both methods.
        Vector vCFIncaricati = new Vector();
        String cf1 = "---";
        String cf2 = "---";
        String cf3 = "---";
        String cf4 = "---";
        String cf5 = "---";
        String q1 = "---";
        String q2 = "---";
        String q3 = "---";
        String q4 = "---";
        String q5 = "---";
        String attestazione = "NO";

        if (dataRecord.substring(2171,2172).trim().equals("1")) {
            attestazione = "SI";
        }

        // Codici fiscali 
        if (!dataRecord.substring(1890, 1906).trim().equals("") && !dataRecord.substring(1890, 1906).trim().equals("0000000000000000") && !dataRecord.substring(1890, 1906).trim().equals("0")) {
            cf1 = dataRecord.substring(1890, 1906);
        }
        if (!dataRecord.substring(1906, 1922).trim().equals("") && !dataRecord.substring(1906, 1922).trim().equals("0000000000000000") && !dataRecord.substring(1906, 1922).trim().equals("0")) {
            cf2 = dataRecord.substring(1906, 1922);
        }
        if (!dataRecord.substring(1922, 1938).trim().equals("") && !dataRecord.substring(1922, 1938).trim().equals("0000000000000000") && !dataRecord.substring(1922, 1938).trim().equals("0")) {
            cf3 = dataRecord.substring(1922, 1938);
        }
        if (!dataRecord.substring(1938, 1954).trim().equals("") && !dataRecord.substring(1938, 1954).trim().equals("0000000000000000") && !dataRecord.substring(1938, 1954).trim().equals("0")) {
            cf4 = dataRecord.substring(1938, 1954);
        }
        if (!dataRecord.substring(1954, 1970).trim().equals("") && !dataRecord.substring(1954, 1970).trim().equals("0000000000000000") && !dataRecord.substring(1954, 1970).trim().equals("0")) {
            cf5 = dataRecord.substring(1954, 1970);
        }

        if (dataRecord.substring(1970, 1971).trim().equals("1") || dataRecord.substring(1970, 1971).trim().equals("2") || dataRecord.substring(1970, 1971).trim().equals("3") || dataRecord.substring(1970, 1971).trim().equals("4")) {
            q1 = "  " + dataRecord.substring(1970, 1971);
        }
        if (dataRecord.substring(1971, 1972).trim().equals("1") || dataRecord.substring(1971, 1972).trim().equals("2") || dataRecord.substring(1971, 1972).trim().equals("3") || dataRecord.substring(1971, 1972).trim().equals("4")) {
            q2 = "  " + dataRecord.substring(1971, 1972);
        }
        if (dataRecord.substring(1972, 1973).trim().equals("1") || dataRecord.substring(1972, 1973).trim().equals("2") || dataRecord.substring(1972, 1973).trim().equals("3") || dataRecord.substring(1972, 1973).trim().equals("4")) {
            q3 = "  " + dataRecord.substring(1972, 1973);
        }
        if (dataRecord.substring(1973, 1974).trim().equals("1") || dataRecord.substring(1973, 1974).trim().equals("2") || dataRecord.substring(1973, 1974).trim().equals("3") || dataRecord.substring(1973, 1974).trim().equals("4")) {
            q4 = "  " + dataRecord.substring(1973, 1974);
        }
        if (dataRecord.substring(1974, 1975).trim().equals("1") || dataRecord.substring(1974, 1975).trim().equals("2") || dataRecord.substring(1974, 1975).trim().equals("3") || dataRecord.substring(1974, 1975).trim().equals("4")) {
            q5 = "  " + dataRecord.substring(1974, 1975);
        }

        if (dataRecord.substring(27,30).startsWith("U6")) {
            vCFIncaricati.addElement(("Attestazione: " + attestazione));
        }

        vCFIncaricati.addElement(("Soggetto: " + q1 + "     Codice fiscale: " + cf1));
        vCFIncaricati.addElement(("Soggetto: " + q2 + "     Codice fiscale: " + cf2));
        vCFIncaricati.addElement(("Soggetto: " + q3+ "     Codice fiscale: " + cf3));
        vCFIncaricati.addElement(("Soggetto: " + q4 + "     Codice fiscale: " + cf4));
        vCFIncaricati.addElement(("Soggetto: " + q5 + "     Codice fiscale: " + cf5));
        return vCFIncaricati;
    }

    /**
     * Returns the codici fiscali of the incaricato della relazione di revisione
     * and of the presidente del collegio sindacale, for documents of type 77.
     *
     * @return the codice fiscale vector.
     */
    public Vector getCF_incaricato() {
        // Reads the same slots as getCF_incaricati in other roles: the second code slot
        // (1906..1922) with the second subject digit (1971), and the first code slot (1890..1906).
        // The subject digit is shown without the two leading spaces, and models that do not start
        // with "77" get an empty Vector.
        Vector vCFIncaricati = new Vector();

        String cfRevisione = "---";
        String cfSindacale = "---";
        String soggetto = "---";

        if (!dataRecord.substring(1906, 1922).trim().equals("") && !dataRecord.substring(1906, 1922).trim().equals("0000000000000000") && !dataRecord.substring(1906, 1922).trim().equals("0")) {
            cfRevisione = dataRecord.substring(1906, 1922);
        }

        if (!dataRecord.substring(1890, 1906).trim().equals("") && !dataRecord.substring(1890, 1906).trim().equals("0000000000000000") && !dataRecord.substring(1890, 1906).trim().equals("0")) {
            cfSindacale = dataRecord.substring(1890, 1906);
        }

        if (dataRecord.substring(1971, 1972).trim().equals("1") || dataRecord.substring(1971, 1972).trim().equals("2") || dataRecord.substring(1971, 1972).trim().equals("3") || dataRecord.substring(1971, 1972).trim().equals("4")) {
            soggetto = dataRecord.substring(1971, 1972);
        }

        if (dataRecord.substring(27,30).startsWith("77")) {
            vCFIncaricati.addElement("Codice fiscale dell'incaricato della relazione di");
            vCFIncaricati.addElement(("revisione: " + cfRevisione + "      Soggetto: " + soggetto));

            vCFIncaricati.addElement("Codice fiscale del presidente del collegio");
            vCFIncaricati.addElement(("sindacale: " + cfSindacale));

        }

        return vCFIncaricati;
    }
/**
     * Returns the codice fiscale read from the header record.
     *
     * @return codice fiscale.
     */
    private String getCodiceFiscaleDichiarante() {
        String cf = "";
        // Returns caseText 145..161 untrimmed. This is the same field the withholding tests check
        // for a "2000" prefix.
        return caseText.substring(145, 161);
    }

   /**
     * Returns the codice fiscale at positions 1831-1847, or "---" if not indicated.
     *
     * @return the codice fiscale.
     */
    private String getCodiceFiscaleCaricato() {
        String cfCaricato = "---";

        // The field is 16 characters long. An eleven-zero value also counts as empty, and a
        // returned code is not trimmed.
        if (!dataRecord.substring(1831, 1847).trim().equals("") && !dataRecord.substring(1831, 1847).trim().equals("0000000000000000") && !dataRecord.substring(1831, 1847).trim().equals("00000000000")) {
            cfCaricato = dataRecord.substring(1831, 1847);
        }

        return cfCaricato;
    }

    /**
     * Returns the codice fiscale at positions 1847-1863, or "---" if not indicated.
     *
     * @return codice fiscale.
     */
    private String getCodiceFiscaleSostituto() {
        String cfSostituto = "---";

        // Same rule at 1847..1863, which overlaps the 11-character field read by getCF_Fusione.
        if (!dataRecord.substring(1847, 1863).trim().equals("") && !dataRecord.substring(1847, 1863).trim().equals("0000000000000000") && !dataRecord.substring(1847, 1863).trim().equals("00000000000")) {
            cfSostituto = dataRecord.substring(1847, 1863);
        }

        return cfSostituto;
    }

    /**
     * Returns the identification data of the taxpayer read from the header record.
     *
     * @return Identification data of the taxpayer.
     */
    private String getIdentificativoContribuente() {
        String identifContribuente = "";
        // caseText 63..79, 16 characters, untrimmed; getDato returns it for "RESP_CF".
        return caseText.substring(63, 79);
    }

    /**
     * Returns the charge code of the declarant.
     * @return charge code.
     */
    private String getCodiceCarica() {
        String codice = "";

        // The six characters at 1863..1869, trimmed; getDato returns them for "COD_ATT".
        codice = dataRecord.substring(1863, 1869).trim();
        return codice;
    }

    /**
     * Returns the codice fiscale indicated as identification of the taxpayer.
     * @return codice fiscale.
     */
    private String getCodiceFiscale() {
        String cf = "";
        // Trimmed 16-character code at 38..54. fiscalCodeMessages uses it as the taxpayer code.
        cf = dataRecord.substring(38, 54).trim();
        return cf;
    }

    /**
     * Returns the codice fiscale indicated as identification of the taxpayer,
     * without surrounding spaces.
     *
     * @return codice fiscale.
     */
    private String getCodiceFiscaleTrimmed() {
        String cf = "";
        // Reads exactly the same field as getCodiceFiscale. getDato maps "CONTR_CF_CUR" here and
        // "CONTR_CF" there.
        cf = dataRecord.substring(38, 54).trim();
        return cf;
    }

    /**
     * Returns the 60 characters of header data at positions 77-137.
     *
     * @return Header data.
     */
    private String getDatiIntestazione() {
        String dati = "";
        // dataRecord 77..137, not trimmed; getDato maps "CONTR_DENOM" here.
        dati = dataRecord.substring(77, 137);
        return dati;
    }
   
    /**
     * Returns the 60 characters of header data at positions 77-137, untrimmed.
     *
     * @return Header data raw for display.
     */
    private String getDatiIntestazioneGrezzi() {
        String dati = "";
        // Same read as getDatiIntestazione; getDato maps "CONTR_DENOM_CUR" here.
        dati = dataRecord.substring(77, 137);
        return dati;
    }

    /**
     * Returns the label corresponding to the type of information of the subject.
     *
     * @return Label for taxpayer type.
     */
    private String getEtichettaDatiSoggetto() {
        String eDatiSoggetto = "";

        String contribuente = "Dati del contribuente";
        String sostituto = "Dati del sostituto";
        String dichiarante = "Dati del dichiarante";
        String imposta = "d'imposta";
        String azienda = "Dati della società";
        String associazione = "o associazione";
        String azienda2 = "Dati della società";
        String consolidante = "o ente consolidante";
        String aziendaEnte = "Dati della società o ente";

        // Starts from the generic label and lets each model test below replace it. The tests
        // cannot match the same code, so their order does not matter. Parts are joined with "<br>"
        // in every output format.
        eDatiSoggetto = contribuente;

        if (dataRecord.substring(27,30).equals("730")) {
            eDatiSoggetto = dichiarante;
        }
        if (dataRecord.substring(27,30).equals("U50")) {
            eDatiSoggetto = azienda + "<br>" + associazione;
        }
        if (dataRecord.substring(27,30).startsWith("77")) {
            eDatiSoggetto = sostituto + "<br>" + imposta;
        }
        if (dataRecord.substring(27,30).startsWith("U6")) {
            eDatiSoggetto = aziendaEnte;
        }
        if (dataRecord.substring(27,30).startsWith("CCN") || dataRecord.substring(27,30).startsWith("CTR")) {
            eDatiSoggetto = azienda2 + "<br>" + consolidante;
        }
        return eDatiSoggetto;
    }

    /**
     * Returns the number of the module, if it appears in the file.
     *
     * @return Number of the Module.
     */
    private String getNumeroModulo() {
        String numeroMod = "---";

        // When set, the 11-character field at 247..258 is returned untrimmed. getDato maps
        // "CONTR_PIVA" here.
        if (!dataRecord.substring(247, 258).trim().equals("") && !dataRecord.substring(247, 258).trim().equals("0") && !dataRecord.substring(247, 258).trim().equals("00000000000")) {
            numeroMod = dataRecord.substring(247, 258);
        }

        // Per i modelli DEF03 e DEP03 senza numero di modulo si restituisce una stringa vuota
        if (numeroMod.equals("---") && dataRecord.substring(27,32).equals("DEF03")) {
            numeroMod = "";
        }
        
        if (numeroMod.equals("---") && dataRecord.substring(27,32).equals("DEP03")) {
            numeroMod = "";
        }

        return numeroMod;
    }

    /**
     * Returns the date of the module, followed by its version number when one
     * is indicated.
     *
     * @return Date and version of the module.
     */
    private String getDataVersione() {
        String textoFecha = "";
        String versionDatos = "";
        // The default date comes from caseText 52..60 as four-digit year, then month, then day,
        // and is shown as day/month/year. The default version comes from caseText 460..462.
        versionDatos = caseText.substring(58, 60) + "/" + caseText.substring(56, 58) + "/" + caseText.substring(52, 56);
        String versionModulo = caseText.substring(460, 462).trim();

        // Flag "1" at 1810 keeps the header date but takes the version from 1811..1813, even when
        // that field is blank, in which case the line ends with "versione n. " and nothing after
        // it.
        if (dataRecord.substring(1810, 1811).equals("1")) {
            versionModulo = dataRecord.substring(1811, 1813).trim();
            textoFecha = textoFecha + versionDatos + "  versione n. " + versionModulo;
        } else {
            //Se la data immissione non è vuota, la usiamo
            if (!dataRecord.substring(1813,1821).trim().equals("") && !dataRecord.substring(1813,1821).trim().equals("00000000")) {
                // An entry date at 1813..1821 replaces the header date and resets the version,
                // which then comes only from 1811..1813. When that field is blank, the line has no
                // version part.
                versionDatos = dataRecord.substring(1819,1821) + "/" + dataRecord.substring(1817, 1819) + "/" + dataRecord.substring(1813,1817);
                versionModulo = "";

                 if (!dataRecord.substring(1811,1813).trim().equals("")) {
                    versionModulo = dataRecord.substring(1811,1813).trim();
                }
            }

            if (versionModulo.equals("")) {
                textoFecha = textoFecha + versionDatos;
            }  else {
                textoFecha = textoFecha + versionDatos + "  versione n. " + versionModulo;
            }
        }

        return textoFecha;
    }

    /**
     * Returns the messages of annullamento/sostituzione.
     *
     * @return The vector containing the messages of annullamento/sostituzione.
     */
    private Vector getMessaggiAnnullamentoSostituzione() {
        Vector messaggi = new Vector();

        String cadena = dataRecord;
        String protocola = "---";
        // The 17-character protocol at 422..439 is joined with " - " to the 6 characters at
        // 439..445. Blank, "0" or seventeen zeros leave "---".
        if (!cadena.substring(422, 439).trim().equals("") && !cadena.substring(422, 439).trim().equals("00000000000000000") && !cadena.substring(422, 439).trim().equals("0")) {
            protocola = cadena.substring(422, 439) + " - " + cadena.substring(439, 445);
        }

        // The flag at 445 selects annullamento ("A") or sostituzione ("S"). Any other value
        // returns an empty Vector.
        if (cadena.substring(445, 446).trim().equals("A")) {
            messaggi.addElement("Comunicazione di annullamento");
            messaggi.addElement(("Protocollo comunicazione da annullare: " + protocola));
        }

        if (cadena.substring(445, 446).trim().equals("S")) {
            messaggi.addElement("Comunicazione di sostituzione");
            messaggi.addElement(("Protocollo comunicazione da sostituire: " + protocola));
        }
        return messaggi;
    }

    /**
     * Returns the lines of the quadro adeguamenti.
     *
     * @return The vector containing the lines of the quadro adeguamenti.
     */
    private Vector getQuadroAdeguamenti() {
        // The default markers are the "~2"/"~1" bold codes of text output; "I" switches them to
        // HTML tags and "P" drops them.
        String HTMLOpen = "~2";
        String HTMLClose = "~1";

        if (outputFormat.equals("I")) {
            HTMLOpen = "<strong>";
            HTMLClose = "</strong>";
        }
        if (outputFormat.equals("P")) {
            HTMLOpen = "";
            HTMLClose = "";
        }

        // A ticked box shows as "|X|" with the X in bold, an unticked one as "|_|".
        String crossH = "|" + HTMLOpen + "X" + HTMLClose + "|";
        String crossV = "|_|";
        String cadena = "";
        String browser = "";
        Vector elementos = new Vector();

        String casillaAimpresa = crossV;
        String casillaAautonomo = crossV;

        // Flags 406..417 tick the boxes in order: the income categories at 406 and 407, then A, B,
        // C/IVA, C/IIDD, D/IVA, D/IIDD, E, F, G and H at 408..417. Only "1" ticks a box.
        if (dataRecord.substring(406, 407).trim().equals("1")) {
            casillaAimpresa = crossH;
        }
        if (dataRecord.substring(407, 408).trim().equals("1")) {
            casillaAautonomo = crossH;
        }

        // HTML gets narrower spacing on the first line. All the later lines are the same in every
        // format.
        if (outputFormat.equals("I")) {
        elementos.addElement("Categoria di redditi: Impresa " + casillaAimpresa + "  Lavoro autonomo " + casillaAautonomo);
        }
        else {
           elementos.addElement("Categoria di redditi:   Impresa " + casillaAimpresa + "   Lavoro autonomo " + casillaAautonomo);
        }
        elementos.addElement("");
        String casillaa = crossV;
        if (dataRecord.substring(408, 409).trim().equals("1")) {
            casillaa = crossH;
        }
        elementos.addElement(casillaa + HTMLOpen + " A" + HTMLClose + "      Ricavi o compensi 2001 dichiarati in misura");
        elementos.addElement("           adeguata o che non necessitano di adeguamento");
        elementos.addElement("");
        String casillab = crossV;
        if (dataRecord.substring(409, 410).trim().equals("1")) {
            casillab = crossH;
        }
        elementos.addElement(casillab + HTMLOpen + " B" + HTMLClose + "      Adeguamento ai sensi dell'art.7 legge 289/02");
        elementos.addElement("");
        String casillacIVA = crossV;
        if (dataRecord.substring(410, 411).trim().equals("1")) {
            casillacIVA = crossH;
        }
        String casillacIIDD = crossV;
        if (dataRecord.substring(411, 412).trim().equals("1")) {
            casillacIIDD = crossH;
        }
        elementos.addElement(casillacIVA + HTMLOpen + " C/IVA" + HTMLClose + "  Adeguamento ai sensi dell'art.8 legge 289/02");
        elementos.addElement(casillacIIDD + HTMLOpen + " C/IIDD" + HTMLClose + " ");
        elementos.addElement("");
        String casilladIVA = crossV;
        if (dataRecord.substring(412, 413).trim().equals("1")) {
            casilladIVA = crossH;
        }
        String casilladIIDD = crossV;
        if (dataRecord.substring(413, 414).trim().equals("1")) {
            casilladIIDD = crossH;
        }
        elementos.addElement(casilladIVA + HTMLOpen + " D/IVA" + HTMLClose + "  Adeguamento ai sensi dell'art.9 legge 289/02");
        elementos.addElement(casilladIIDD + HTMLOpen + " D/IIDD" + HTMLClose + " ");
        elementos.addElement("");
        String casillae = crossV;
        if (dataRecord.substring(414, 415).trim().equals("1")) {
            casillae = crossH;
        }
        elementos.addElement(casillae + HTMLOpen + " E" + HTMLClose + "      Adeguamento ai sensi dell'art.16 legge 289/02");
        elementos.addElement("");
        String casillaf = crossV;
        if (dataRecord.substring(415, 416).trim().equals("1")) {
            casillaf = crossH;
        }
        elementos.addElement(casillaf + HTMLOpen + " F" + HTMLClose + "      Adeguamento per altra definizione ");
        elementos.addElement("");
        String casillag = crossV;
        if (dataRecord.substring(416, 417).trim().equals("1")) {
            casillag = crossH;
        }
        elementos.addElement(casillag + HTMLOpen + " G" + HTMLClose + "      Adeguamento ai sensi degli art. 2, comma 52,");
        elementos.addElement("           legge 350/03 ");
        elementos.addElement("");
        String casillah = crossV;
        if (dataRecord.substring(417, 418).trim().equals("1")) {
            casillah = crossH;
        }
        elementos.addElement(casillah + HTMLOpen + " H" + HTMLClose + "      Adeguamento previo versamento");

        return elementos;
    }


    /**
     * Costruisce le righe dei versamenti (importo, data, azienda, CAB/sportello).
     *
     * @return Vector con l'intestazione e una riga per ogni versamento presente.
     */
    private Vector buildVersamenti()
    {
        // The two headers differ only in where the spaces fall. HTML rows also get five leading
        // spaces so their columns stay under the header.
        Vector lista = new Vector();
        if (outputFormat.equals("I"))
            lista.addElement("~2Importo versato     Data     Azienda  CAB/Sportello     ~1");
        else
            lista.addElement("~2    Importo versato     Data     Azienda  CAB/Sportello~1");

        // quattro blocchi da 34 caratteri: importo(16) data(8) azienda(5) cab(5)
        for (int inizio = 418; inizio < 554; inizio += 34)
        {
            String azienda = " --- ";
            String cab = " --- ";
            String importo = "";
            String data = "    ---   ";
            // A block that is blank or all zeros adds no row, so the Vector can end up holding
            // only the header.
            String blocco = dataRecord.substring(inizio, inizio + 34).trim();
            if (!blocco.equals("") && !blocco.equals("0000000000000000000000000000000000"))
            {
                String campo = dataRecord.substring(inizio, inizio + 16).trim();
                // Blank, "0", "00000" and 16 zeros count as not filled and keep the placeholder.
                if (!campo.equals("") && !campo.equals("00000") && !campo.equals("0") && !campo.equals("0000000000000000"))
                    importo = campo;
                // A missing amount shows "---" after 16 spaces, 19 characters in all, the same
                // width allineaImporto gives with its ",00" suffix, so the columns stay aligned.
                String importoAllineato = importo.equals("") ? "                ---" : allineaImporto(importo, 16);

                campo = dataRecord.substring(inizio + 16, inizio + 24).trim();
                // The date is shown day/month/year from its eight-character field. The blank tests
                // are "", "00000" and "0", so eight zeros print as "00/00/0000".
                if (!campo.equals("") && !campo.equals("00000") && !campo.equals("0"))
                    data = dataRecord.substring(inizio + 16, inizio + 18).trim() + "/"
                            + dataRecord.substring(inizio + 18, inizio + 20).trim() + "/"
                            + dataRecord.substring(inizio + 20, inizio + 24).trim();

                campo = dataRecord.substring(inizio + 24, inizio + 29).trim();
                if (!campo.equals("") && !campo.equals("00000") && !campo.equals("0"))
                    azienda = campo;

                campo = dataRecord.substring(inizio + 29, inizio + 34).trim();
                if (!campo.equals("") && !campo.equals("00000") && !campo.equals("0"))
                    cab = campo;

                if (importoAllineato.equals("0,00"))
                    importoAllineato = "                ---";

                // Fixed gaps of two, three and seven spaces put the date, the bank code and the
                // branch code under their headings.
                String riga = importoAllineato + "  " + data + "   " + azienda + "       " + cab;
                if (outputFormat.equals("I"))
                    lista.addElement("     " + riga);
                else
                    lista.addElement(riga);
            }
        }
        return lista;
    }

    /**
     * Descrive pacco, progressivo e CAB, se compilati.
     *
     * @return la descrizione del pacco, oppure stringa vuota.
     */
    private String describePacco()
    {
        //pacco compilato?
        String message = "";
        String numPacco = "---";
        String progr = "---";
        String cab = "---";
        String temp = dataRecord;

        // Any of the three fields being filled produces the line.
        if ((!temp.substring(1869,1876).trim().equals("")) ||
            (!temp.substring(1876,1879).trim().equals("")) ||
            (!temp.substring(1879,1884).trim().equals("")))
        {
            // The pacco number is taken even when it is blank. Progressivo and CAB fall back to
            // "---".
            numPacco = temp.substring(1876,1879).trim();
            if(!temp.substring(1869,1876).trim().equals(""))
                progr = temp.substring(1869,1876).trim();
            if(!temp.substring(1879,1884).trim().equals(""))
                 cab = temp.substring(1879,1884).trim();
            message = "Pacco n. "+numPacco+"   " + "Progressivo n. "+progr+"   " + "CAB "+cab;
        }
        return message;
    }

    /**
     * Costruisce la porzione del report relativa ai Quadri.
     *
     * @return 	Vector			contenente l' elenco delle righe di report relative ai Quadri.
     */
    private Vector buildQuadriSummary()
    {
        Vector lista = new Vector();
        String temp = dataRecord;
        String tempdescrizioneAssQ = "";
        String quadroOStampa = "";
        // In text output carattereIndice "~S" prefixes every quadro heading except the first. "I"
        // and "P" drop it, and "I" also uses "<br>" for line ends.
        String carattereIndice = "~S";
        String carattereFineLinea = "\n";
        
        if (outputFormat.equals("I")){ carattereIndice = ""; carattereFineLinea="<br>"; }
        if (outputFormat.equals("P")){ carattereIndice = ""; carattereFineLinea="\n"; }

        Vector linea = new Vector();
        Vector tabellaCodici = null;
        Vector descrizioneAssCodici = null;

        // Records of a "77" model skip the code table, leaving tabellaCodici and
        // descrizioneAssCodici null. Every other model loads both from LeggiCodici using the
        // 5-character model code and outputFormat.
        if (!temp.substring(27,30).startsWith("77"))
        {
            LeggiCodici fileCodici =
                    new LeggiCodici(temp.substring(27,32),outputFormat);

            // Vettore con i codici
            tabellaCodici = fileCodici.getCodici();

            // Vettore con la descrizione associata ad ogni codice
            descrizioneAssCodici = fileCodici.getDescrizione();
        }

        /*
        Individua i quadri (UNICO) compilati inseriti nell'array "quadriPresenti"
        e le relative intestazioni in "richiestaQuadriPresenti"
        */
        Vector quadriPresenti = new Vector();
        // quadriPresenti and richiestaQuadriPresenti run in parallel: the heading at each index
        // belongs to the quadro letter at the same index.
        Vector richiestaQuadriPresenti = new Vector();
        quadriPresenti.removeAllElements();
        richiestaQuadriPresenti.removeAllElements();

        if(temp.substring(27,30).startsWith("U")) //--si tratta di UNICO
        {
            // For U models the income quadro counts when flag 380 is "1" or 517..557 is not blank.
            // U60 then uses G (flag 391) or T (flag 392) instead of R.
            if(
                (temp.substring(380,381).equals("1")) ||
                (!temp.substring(517,557).trim().equals(""))
                )
            {

	            if (dataRecord.substring(27, 30).startsWith("U60")
						&& (this.dataRecord.substring(391, 392).trim().equals("1") ) )
				{
				  	quadriPresenti.addElement("G");
				} else if (dataRecord.substring(27, 30).startsWith("U60")
						&& ( this.dataRecord.substring(392, 393).trim()
													.equals("1")) )
				{
					quadriPresenti.addElement("T");
				} else {
						quadriPresenti.addElement("R");
				}
                richiestaQuadriPresenti.addElement(carattereFineLinea+ "- Redditi");
            }
            // The IVA, RW, AC and VO quadri count when their flag at 382, 384, 386 or 385 is "1"
            // or "2", or when their second flag at 601, 603, 598 or 597 is "1". RW is never added
            // for U60.
            if(
                (temp.substring(382,383).equals("1")) ||
                (temp.substring(382,383).equals("2")) ||
                (temp.substring(601,602).trim().equals("1"))
               )
            {
                quadriPresenti.addElement("V");
                richiestaQuadriPresenti.addElement(carattereFineLinea + carattereIndice + "- Iva");
            }
            if (!(dataRecord.substring(27, 30).equals("U60"))) {
	            if (
	                (temp.substring(384,385).equals("1")) ||
	                (temp.substring(384,385).equals("2")) ||
	                 (temp.substring(603,604).trim().equals("1"))
	               )
	            {
	                quadriPresenti.addElement("W");
	                richiestaQuadriPresenti.addElement(carattereFineLinea + carattereIndice + "- Modulo RW");
	            }
            }
            if(
                (temp.substring(386,387).equals("1")) ||
                (temp.substring(386,387).equals("2")) ||
                (temp.substring(598,599).trim().equals("1"))
                )
            {
                quadriPresenti.addElement("AC");
                richiestaQuadriPresenti.addElement(carattereFineLinea + carattereIndice + "- Quadro AC");
            }

            if(
                (temp.substring(385,386).equals("1")) ||
                (temp.substring(385,386).equals("2")) ||
                (temp.substring(597,598).trim().equals("1"))
               )
            {
                 quadriPresenti.addElement("VO");
                richiestaQuadriPresenti.addElement(carattereFineLinea + carattereIndice + "- Quadro VO");
            }

            // enabled is set only here, so for non-U models it keeps its previous value.
            enabled = true;
            if (quadriPresenti.size() == 0) {
               enabled = false;
            }
        }
        else
            richiestaQuadriPresenti.addElement("");



        // inclusione quadri compilati IRAP, IVA, IVC, 730, CNM
       if(temp.substring(27,30).startsWith("IRA"))  //IRAP
            quadriPresenti.addElement("I");
       // Each non-U model adds one fixed quadro letter from its prefix. These prefixes exclude
       // each other, so index 0 pairs with the single empty heading added above.
       if(temp.substring(27,30).startsWith("IVA"))  //IVA
            quadriPresenti.addElement("V");
       if(temp.substring(27,30).startsWith("IVC"))  //IVC
            quadriPresenti.addElement("CD");
       if(temp.substring(27,30).startsWith("730"))  //730
            quadriPresenti.addElement("PL");
       if(temp.substring(27,30).startsWith("CNM"))  //CNM
            quadriPresenti.addElement("CN");



        /*
        Scorre i 30 campi compilati (codice di 8 caratteri + importo di 16) a partire da 1158,
        confronta i codici con tabellaCodici e riporta descrizione e importo
        dei campi appartenenti a ogni quadro presente
        */

        String DescrizioneBreve = "";
        // Codes live in 30 slots, each an 8-character code followed by a 16-character amount,
        // starting at 1158 and ending at 1878.
        int indicePrimoCarattereCampo    = 1158;

        String importo = "";
        int noContent = 0;
        int iquadri = 0;
        String original = "";

        // se il modello associato non e' UNICO escludo i dati quadri UNICO
        if (dataRecord.substring(27, 30).trim().startsWith("U") == false){
           noContent = 1;
        }
        if (dataRecord.substring(27, 30).trim().startsWith("UNR")){
           noContent = 1;
        }
        boolean printDescrizione = true;
        boolean qua = false;
        // Each present quadro rescans all 30 slots and takes the codes that start with its letter.
        // Matching is by prefix, so a code starting "VO" also matches quadro "V".
        while (iquadri < quadriPresenti.size())
        {
            indicePrimoCarattereCampo    = 1158;
            for (int ir = 1; ir < 31; ir++)
            {
                original = temp.substring(indicePrimoCarattereCampo,indicePrimoCarattereCampo + 8).trim();
                if(!temp.substring(indicePrimoCarattereCampo,indicePrimoCarattereCampo + 8).trim().equals(""))
                {
                    int indiceQuadro = -2;

                    // An empty code table ends the slot scan for this quadro at the first filled
                    // slot.
                    if (tabellaCodici.isEmpty()) { break; }

                    if (temp.substring(indicePrimoCarattereCampo,indicePrimoCarattereCampo + 8).startsWith((String)quadriPresenti.elementAt(iquadri)))
                    {
                        // The "Dati significativi:" heading is added once, before the first
                        // matching code of any quadro.
                        if(qua == false)
                        {
                            lista.addElement(carattereFineLinea + "Dati significativi:");
                            qua = true;
                        }
                        if(noContent == 0)
                        {
                            // intestazione del quadro solo al primo campo trovato
                            if(printDescrizione)
                            {
                                printDescrizione = false;

                                lista.addElement((String) richiestaQuadriPresenti.elementAt(iquadri));


                                // Quadro V first gets the declared quadri list for "IVA14D",
                                // wrapped at 60 characters, with continuation lines indented to
                                // the value column.
                                if (((String)quadriPresenti.elementAt(iquadri)).equals("V"))
                                {

                                    String quadroText = elencoQuadriCompilati("IVA14D");
                                    linea.removeAllElements();
                                    if(!quadroText.equals(""))
                                    {
                                        if(quadroText.trim().length()>60)
                                            linea = wrapStrs(quadroText.trim(), 60);
                                        else
                                            linea.addElement(quadroText);
                                    }
                                    else
                                        linea.addElement("non esistono quadri dichiarati");
                                    for(int s=0;s<linea.size();s++)
                                    {
                                        if(s==0)
                                            lista.addElement("  Quadri dichiarati : "+linea.elementAt(s).toString());
                                        else
                                            lista.addElement("                      "+linea.elementAt(s).toString());
                                    }

                                }

                                // The compiled-quadri list uses the model code plus "C", except
                                // for V, S and I, which use fixed codes. Quadro K instead reports
                                // whether the IRAP flag at 602 is "1" or "2".
                                if (!((String)quadriPresenti.elementAt(iquadri)).equals("K"))
                                {
                                    String quadrCompilato = dataRecord.substring(27, 32) + "C";

                                    if (((String)quadriPresenti.elementAt(iquadri)).equals("V"))
                                    {
                                        quadrCompilato = "IVA14C";
                                    }
                                    if (((String)quadriPresenti.elementAt(iquadri)).equals("S"))
                                    {
                                        quadrCompilato = "77014C";
                                    }
                                    if (((String)quadriPresenti.elementAt(iquadri)).equals("I"))
                                    {
                                        quadrCompilato = "IRA14C";
                                    }


                                    String quadroText = elencoQuadriCompilati(quadrCompilato);
                                    linea.removeAllElements();
                                    if(!quadroText.equals(""))
                                    {
                                        if(quadroText.trim().length()>60)
                                            linea = wrapStrs(quadroText.trim(), 60);
                                        else
                                            linea.addElement(quadroText);
                                    }
                                    else
                                        linea.addElement("non esistono quadri compilati");
                                    for(int s=0;s<linea.size();s++)
                                    {
                                        if(s==0)
                                            lista.addElement("  Quadri compilati  : "+linea.elementAt(s).toString());
                                        else
                                            lista.addElement("                      "+linea.elementAt(s).toString());
                                    }
                                }
                                else
                                {
                                   // quadro K: segnala i quadri IRAP presenti
                                   if ((dataRecord.substring(602, 603).equals("1")) || (dataRecord.substring(602, 603).equals("2"))){
                                      lista.addElement("  Quadri IRAP presenti");
                                   }
                                }
                            }
                        }
                        // VA002001 keeps its raw trimmed amount after five spaces. Every other
                        // amount is aligned by allineaImporto to 16 columns plus ",00".
                        if (temp.substring(indicePrimoCarattereCampo,indicePrimoCarattereCampo + 8).startsWith("VA002001"))
                        {
                           importo = "     " + temp.substring(indicePrimoCarattereCampo+8,indicePrimoCarattereCampo + 24).trim();
                        }
                        else
                        {
                            importo = allineaImporto(temp.substring(indicePrimoCarattereCampo+8,indicePrimoCarattereCampo + 24).trim(),16);
                        }

                        // The untrimmed 8-character code is looked up in the table. indiceQuadro
                        // stays -2 when the code belongs to another quadro, and that slot is
                        // skipped.
                        indiceQuadro = tabellaCodici.indexOf(temp.substring(indicePrimoCarattereCampo,indicePrimoCarattereCampo + 8));
                    }

                    // A matching code that is missing from the table discards everything built so
                    // far, prints a line to standard output and returns an empty Vector.
                    if (indiceQuadro == -1 || tabellaCodici.isEmpty()){
                        System.out.println("tabellaCodici vuota ");
                        return (new Vector()); //quindi vuoto!!
                    } else {
                      if (indiceQuadro != -2)
                      {
                        DescrizioneBreve = tabellaCodici.elementAt(indiceQuadro).toString();
                        String DescrizioneCompleta = descrizioneAssCodici.elementAt(indiceQuadro).toString();

                       // The long description is printed from index 6 onward, between the short
                       // code and the amount.
                       lista.addElement("  " + DescrizioneBreve + " " + DescrizioneCompleta.substring(6)+ " " +importo);
                      }
                    }
                }
                // Each slot is 8 code characters plus 16 amount characters.
                indicePrimoCarattereCampo = indicePrimoCarattereCampo + 8 + 16;
                }
                // Reset so the next quadro prints its heading again.
                printDescrizione = true;

                if( ((String) quadriPresenti.elementAt(iquadri)).equals("S"))
                 {
                    lista.addElement((String) richiestaQuadriPresenti.elementAt(iquadri));
                    String quadrCompilato = "77014C";
                    String quadroText = elencoQuadriCompilati(quadrCompilato);
                    linea.removeAllElements();
                    if(!quadroText.equals(""))
                    {
                        if(quadroText.trim().length()>60)
                            linea = wrapStrs(quadroText.trim(), 60);
                        else
                            linea.addElement(quadroText);
                    }
                    else
                        linea.addElement("non esistono quadri compilati");
                    for(int s=0;s<linea.size();s++)
                    {
                        if(s==0)
                            lista.addElement("  Quadri compilati  : "+linea.elementAt(s).toString());
                        else
                            lista.addElement("                      "+linea.elementAt(s).toString());
                    }
                 }

                // W, AC and VO add their heading and a presence line from getDato after the scan,
                // even when none of their codes matched.
                if( ((String) quadriPresenti.elementAt(iquadri)).equals("W"))
                 {
                    lista.addElement((String) richiestaQuadriPresenti.elementAt(iquadri));
                    lista.addElement("  " + getDato("MODULO_RW"));
                 }
                 if( ((String) quadriPresenti.elementAt(iquadri)).equals("AC")){
                    lista.addElement((String) richiestaQuadriPresenti.elementAt(iquadri));
                    lista.addElement("  " + getDato("QUADRO_AC"));
                 }
                 if( ((String) quadriPresenti.elementAt(iquadri)).equals("VO")){
                    lista.addElement((String) richiestaQuadriPresenti.elementAt(iquadri));
                    lista.addElement("  " + getDato("QUADRO_VO"));
                 }
                iquadri++;
            }

    // Added after all quadri when the U flags marked none as present.
    if (!enabled){
       lista.addElement("Non risultano quadri compilati");
    }

    return (lista);
  }


    /**
     * Lists the condono entries: 20 slots of 31 characters from 1125, each an 8-character code, a
     * 16-character amount and 7 flags. Only codes starting with A, C, D or E are shown. The first
     * such code adds "Dati significativi:", and the first code of each letter adds that article's
     * heading, with column headers for A and C. D and E rows print the aligned amount alone. A and
     * C rows print the year, the amount and the tax types taken from the seven flags.
     */
    private Vector getDatiSignificativi()
    {
        Vector result = new Vector();
        int offset = 1125;
        int rowIdx = 1;
        String idLabel = "";
        String anno = "";
        int flush = 0;
        int art8Done = 0;
        int art9Done = 0;
        int art14Done = 0;
        int art9bisDone = 0;
        String intro = dataRecord;
        new Vector();
        String art8Text = "~2\nArt. 8 della legge n. 289 del 2002~1";
        String art9Text = "~2\n\nArt. 9  della legge n. 289 del 2002~1";
        String art14Text = "~2\n\nArt. 14 della legge n. 289 del 2002~1";
        String art9bisText = "~2\n\nArt. 9-bis della legge n. 289 del 2002~1";

        String aColumnHeader = "\nAnno di   Importo da versare   Imposte e contributi integrati";
        String importoDaVersareAC = "imposta  ";
        String aColumnHeaderC = "\nAnno di   Importo da versare   Imposte e contributi definiti";

        // each entry: 8-char code, 16-char amount, 7 flag characters
        for ( rowIdx = 1; rowIdx < 21; ++rowIdx )
        {
            intro.substring( offset, offset + 8 ).trim();

            if ( !intro.substring( offset, offset + 8 ).trim().equals( "" ) && 
                    ( intro.substring( offset, offset + 8 ).startsWith( "A" ) || 
                        intro.substring( offset, offset + 8 ).startsWith( "D" ) || 
                        intro.substring( offset, offset + 8 ).startsWith( "C" ) || 
                        intro.substring( offset, offset + 8 ).startsWith( "E" ) ) )
            {
                // flush makes the section heading appear only once. "E" output gets an extra
                // leading newline.
                if ( flush == 0 )
                {
                    if ( outputFormat.equals( "E" ) )
                        result.addElement( "\nDati significativi:" );
                    else
                        result.addElement( "Dati significativi:" );

                    flush = 1;
                }

                if ( intro.substring( offset, offset + 8 ).startsWith( "A" ) && art8Done == 0 )
                {
                    result.addElement( art8Text );
                    result.addElement( aColumnHeader );
                    result.addElement( importoDaVersareAC );
                    art8Done = 1;
                }

                if ( intro.substring( offset, offset + 8 ).startsWith( "C" ) && art9Done == 0 )
                {
                    result.addElement( art9Text );
                    result.addElement( aColumnHeaderC );
                    result.addElement( importoDaVersareAC );
                    art9Done = 1;
                }

                if ( intro.substring( offset, offset + 8 ).startsWith( "D" ) && art14Done == 0 )
                {
                    result.addElement( art14Text );
                    art14Done = 1;
                }

                if ( intro.substring( offset, offset + 8 ).startsWith( "E" ) && art9bisDone == 0 )
                {
                    result.addElement( art9bisText );
                    art9bisDone = 1;
                }

                String codice;

                // D and E entries carry only an amount; A and C entries use the flags below.
                if ( !intro.substring( offset, offset + 8 ).startsWith( "A" ) && !intro.substring( offset, offset + 8 ).startsWith( "C" ) )
                {
                    String importo = allineaImporto( intro.substring( offset + 8, offset + 24 ).trim(), 16 );
                    result.addElement( new StringBuffer( "\nImporto da versare: " ).append( importo.trim() ).toString() );
                }
                else
                {
                    // Each flag "1" at offset+24..offset+30 appends its tax type followed by " -
                    // ". For example, the first two flags set give "Redditi - IVA - ".
                    if ( intro.substring( offset + 24, offset + 25 ).equals( "1" ) )
                        idLabel = new StringBuffer( String.valueOf( idLabel ) ).append( "Redditi - " ).toString();

                    if ( intro.substring( offset + 25, offset + 26 ).equals( "1" ) )
                        idLabel = new StringBuffer( String.valueOf( idLabel ) ).append( "IVA - " ).toString();

                    if ( intro.substring( offset + 26, offset + 27 ).equals( "1" ) )
                        idLabel = new StringBuffer( String.valueOf( idLabel ) ).append( "Sostituti - " ).toString();

                    if ( intro.substring( offset + 27, offset + 28 ).equals( "1" ) )
                        idLabel = new StringBuffer( String.valueOf( idLabel ) ).append( "Contributi - " ).toString();

                    if ( intro.substring( offset + 28, offset + 29 ).equals( "1" ) )
                        idLabel = new StringBuffer( String.valueOf( idLabel ) ).append( "Redd. esteri - " ).toString();

                    if ( intro.substring( offset + 29, offset + 30 ).equals( "1" ) )
                        idLabel = new StringBuffer( String.valueOf( idLabel ) ).append( "Comma 3 bis, art.9 - " ).toString();

                    if ( intro.substring( offset + 30, offset + 31 ).equals( "1" ) )
                        idLabel = new StringBuffer( String.valueOf( idLabel ) ).append( "Perdite - " ).toString();

                    // This drops the trailing " - ": "Redditi - IVA - " becomes "Redditi - IVA".
                    // An A or C row with no flag set to "1" leaves idLabel and imposte empty.
                    String imposte = idLabel.lastIndexOf( " - " ) == -1 ? "" : idLabel.substring( 0, idLabel.lastIndexOf( " - " ) ).trim();
                    String importo = allineaImporto( intro.substring( offset + 8, offset + 24 ).trim(), 16 );
                    codice = intro.substring( offset, offset + 8 );

                    // The second letter of the code, A to F, picks the year column. Any other
                    // letter leaves anno as it was for the previous row, or empty if there was
                    // none.
                    if ( ( codice.startsWith( "AA" ) ) || ( codice.startsWith( "CA" ) ) )
                        anno = "1996";

                    if ( ( codice.startsWith( "AB" ) ) || ( codice.startsWith( "CB" ) ) )
                        anno = "1997";

                    if ( ( codice.startsWith( "AC" ) ) || ( codice.startsWith( "CC" ) ) )
                        anno = "1998";

                    if ( ( codice.startsWith( "AD" ) ) || ( codice.startsWith( "CD" ) ) )
                        anno = "1999";

                    if ( ( codice.startsWith( "AE" ) ) || ( codice.startsWith( "CE" ) ) )
                        anno = "2000";

                    if ( ( codice.startsWith( "AF" ) ) || ( codice.startsWith( "CF" ) ) )
                        anno = "2001";

                    // The row is three spaces, the year, three spaces, the aligned amount, three
                    // spaces and the tax types.
                    String riga = new StringBuffer( "   " ).append( anno ).append( "   " ).append( importo ).append( "   " ).append( imposte ).toString();
                    idLabel = "";
                    result.addElement( riga );
                }
            }

            // Each slot is 8 + 16 + 7 = 31 characters, so the 20 slots end at 1745.
            offset = offset + 8 + 16 + 7;
        }

        return result;
    }

    /**
     * Lists the codes of one quadro from 30 slots of 24 characters starting at 1125, each an
     * 8-character code and a 16-character amount. A slot is shown when its trimmed code starts
     * with codiceFiltro. Each line is the table description, trimmed, followed directly by the
     * amount: raw after five spaces for VA002001, aligned by allineaImporto otherwise. An empty
     * code table or a blank codiceFiltro returns an empty Vector.
     */
    private Vector getDatiContUnico()
    {
        Vector result = new Vector();
        String codice = "";
        String importo = dataRecord;
        int flush = 0;
        int offset = 1125;

        LeggiCodici codeHandler = new LeggiCodici( importo.substring( 27, 32 ), outputFormat );
        Vector allCodici = codeHandler.getCodici();
        Vector allDescrizioni = codeHandler.getDescrizione();

        if (( flush == -1 ) || ( allCodici.isEmpty() ) || ( codiceFiltro.trim().equals( "" ) ))
            return new Vector();

        for (int row = 1; row < 31; ++row )
        {
            importo.substring( offset, offset + 8 ).trim();

            if ( !importo.substring( offset, offset + 8 ).trim().equals( "" ) && 
                    importo.substring( offset, offset + 8 ).trim().startsWith( codiceFiltro.trim() ) )
            {
                if ( importo.substring( offset, offset + 8 ).startsWith( "VA002001" ) )
                    codice = new StringBuffer( "     " ).append( importo.substring( offset + 8, offset + 24 ).trim() ).toString();
                else
                    codice = allineaImporto( importo.substring( offset + 8, offset + 24 ).trim(), 16 );

                // The lookup uses the untrimmed 8-character code. Any matching code not stored in
                // exactly that form gives index -1 and an empty result.
                int index = allCodici.indexOf( importo.substring( offset, offset + 8 ) );
                if ( index == -1 )
                    return new Vector();
                allCodici.elementAt( index ).toString();
                String desc = allDescrizioni.elementAt( index ).toString();

                codice = new StringBuffer( String.valueOf( desc.trim() ) ).append( codice ).toString();
                result.addElement( codice );
            }

            // The slots here are 24 characters long, unlike the 31-character slots that
            // getDatiSignificativi reads from the same start.
            offset = offset + 8 + 16;
        }

        return result;
    }

    /**
     * Always starts with the progressivo from 417..422, trimmed. It then adds the same
     * annullamento and sostituzione lines as getMessaggiAnnullamentoSostituzione, read from
     * 422..446.
     */
    private Vector getProgressivoCertificazione()
    {
        Vector result = new Vector();
        String importo = dataRecord;

        String idLabel = importo.substring( 417, 422 ).trim();
        String canale = "---";

        result.addElement( new StringBuffer( "Progressivo certificazione: " ).append( idLabel ).toString() );

        if ( !importo.substring( 422, 439 ).trim().equals( "" ) && 
                !importo.substring( 422, 439 ).trim().equals( "00000000000000000" ) && 
                !importo.substring( 422, 439 ).trim().equals( "0" ) )
            canale = new StringBuffer( String.valueOf( importo.substring( 422, 439 ) ) ).append( " - " ).append( importo.substring( 439, 445 ) ).toString();

        if ( importo.substring( 445, 446 ).trim().equals( "A" ) )
        {
            result.addElement( "Comunicazione di annullamento" );
            result.addElement( new StringBuffer( "Protocollo comunicazione da annullare: " ).append( canale ).toString() );
        }

        if ( importo.substring( 445, 446 ).trim().equals( "S" ) )
        {
            result.addElement( "Comunicazione di sostituzione" );
            result.addElement( new StringBuffer( "Protocollo comunicazione da sostituire: " ).append( canale ).toString() );
        }

        return result;
    }

    /**
     * Two lines. Only "1" at 418 reads as compilato; anything else reads as not compiled.
     */
    private Vector getRiquadroSoci()
    {
        Vector result = new Vector();
        String importo = dataRecord;

        if ( importo.substring( 418, 419 ).trim().equals( "1" ) )
        {
            result.addElement( "Il riquadro dei dati relativi ai soci o associati" );
            result.addElement( "risulta compilato" );
        }
        else
        {
            result.addElement( "Il riquadro dei dati relativi ai soci o associati" );
            result.addElement( "non risulta compilato" );
        }

        return result;
    }

    /**
     * Two lines. Only "1" at 420 reads as compilato; anything else reads as not compiled.
     */
    private Vector getRiquadroSuccessioni()
    {
        Vector result = new Vector();
        String importo = dataRecord;

        if ( importo.substring( 420, 421 ).trim().equals( "1" ) )
        {
            result.addElement( "Il riquadro dei dati relativi alle successioni" );
            result.addElement( "e trasformazioni risulta compilato" );
        }
        else
        {
            result.addElement( "Il riquadro dei dati relativi alle successioni" );
            result.addElement( "e trasformazioni non risulta compilato" );
        }

        return result;
    }

    /**
     * Maps a key to one String builder. Every key test runs and the last match wins; an unknown
     * key returns "". Several keys map to fields other than their names suggest: "CONTR_PIVA"
     * returns getNumeroModulo, "COD_ATT" returns getCodiceCarica and "HASH_RICEVUTA" returns
     * getIdentificativoSoggetto.
     */
    public String getDato(String var)
    {
        String dato = "";

        if ( var.equals( "PERIODO_CUR" ) )
            dato = formatTaxPeriod();

        if ( var.equals( "CONTR_DENOM_CUR" ) )
            dato = getDatiIntestazioneGrezzi();

        if ( var.equals( "CONTR_CF_CUR" ) )
            dato = getCodiceFiscaleTrimmed();

        if ( var.equals( "PROT" ) )
            dato = descrizioneProtocollo();

        if ( var.equals( "CONTR_DENOM" ) )
            dato = getDatiIntestazione();

        if ( var.equals( "CONTR_CF" ) )
            dato = getCodiceFiscale();

        if ( var.equals( "CONTR_PIVA" ) )
            dato = getNumeroModulo();

        if ( var.equals( "IMPR_AGR" ) )
            dato = getTipoDichiarazione();

        if ( var.equals( "COD_ATT" ) )
            dato = getCodiceCarica();

        if ( var.equals( "CONTR_DIC" ) )
            dato = getEtichettaDatiSoggetto();

        if ( var.equals( "EREDE_DIC" ) )
            dato = getDeclarantLabel();

        if ( var.equals( "NOTIFICAZIONE_1" ) )
            dato = getCodiceFiscaleCaricato();

        if ( var.equals( "NOTIFICAZIONE_2" ) )
            dato = getCodiceFiscaleSostituto();

        if ( var.equals( "PERIMP" ) )
            dato = getTaxPeriod();

        if ( var.equals( "STUDISETTORE" ) )
            dato = getAttachmentsLabel();

        if ( var.equals( "INDICATORI" ) )
            dato = getAllegatiDescrizione();

        if ( var.equals( "MOD730_4" ) )
            dato = describe730Presence();

        if ( var.equals( "DICHIARAZIONE_SOSTITUTIVA" ) )
            dato = getFlagCodes();

        if ( var.equals( "DICH_UNICO" ) )
            dato = getTrailingFlag();

        if ( var.equals( "SCELTA1" ) )
            dato = describeReligionChoiceB();

        if ( var.equals( "SCELTA2" ) )
            dato = describeReligionChoiceA();

        if ( var.equals( "SCELTA_5MILLE1" ) )
            dato = buildPurposeTextB();

        if ( var.equals( "SCELTA_5MILLE2" ) )
            dato = buildPurposeTextA();

        if ( var.equals( "PARAMETRI" ) )
            dato = getAttachmentNote();

        // QUADRI_C and QUADRI_D build the model code from the 5 characters at 27..32 plus "C" or
        // "D", and ask elencoQuadriCompilati for the ticked quadri.
        if ( var.equals( "QUADRI_C" ) )
            dato = elencoQuadriCompilati( new StringBuffer( String.valueOf( dataRecord.substring( 27, 32 ) ) ).append( "C" ).toString() );

        if ( var.equals( "QUADRI_D" ) )
            dato = elencoQuadriCompilati( new StringBuffer( String.valueOf( dataRecord.substring( 27, 32 ) ) ).append( "D" ).toString() );

        // QUADRI_D_UNI is tested twice. This first result, which includes values, is replaced
        // below when codiceFiltro is "R", "V" or "S".
        if ( var.equals( "QUADRI_D_UNI" ) )
            dato = elencoQuadriConValore( new StringBuffer( String.valueOf( dataRecord.substring( 27, 32 ) ) ).append( "D" ).toString() );

        if ( var.equals( "QUADRI_C_UNI" ) )
        {
            // "R", "V" and "S" rebuild the code for the U, IVA or 770 family from record
            // characters. A model code "U6xyz" with "R" asks for "U6xyzC".
            if ( codiceFiltro.equals( "R" ) )
                dato = elencoQuadriCompilati( new StringBuffer( "U" ).append( dataRecord.substring( 28, 32 ) ).append( "C" ).toString() );

            if ( codiceFiltro.equals( "V" ) )
                dato = elencoQuadriCompilati( new StringBuffer( "IVA" ).append( dataRecord.substring( 30, 32 ) ).append( "C" ).toString() );

            if ( codiceFiltro.equals( "S" ) )
                dato = elencoQuadriCompilati( new StringBuffer( "770" ).append( dataRecord.substring( 30, 32 ) ).append( "C" ).toString() );
        }

        if ( var.equals( "QUADRI_D_UNI" ) )
        {
            if ( codiceFiltro.equals( "R" ) )
                dato = elencoQuadriCompilati( new StringBuffer( "U" ).append( dataRecord.substring( 28, 32 ) ).append( "D" ).toString() );

            if ( codiceFiltro.equals( "V" ) )
                dato = elencoQuadriCompilati( new StringBuffer( "IVA" ).append( dataRecord.substring( 30, 32 ) ).append( "D" ).toString() );

            if ( codiceFiltro.equals( "S" ) )
                dato = elencoQuadriCompilati( new StringBuffer( "770" ).append( dataRecord.substring( 30, 32 ) ).append( "D" ).toString() );
        }

        if ( var.equals( "QUADRI_D_770" ) )
            dato = elencoQuadriCompilati( new StringBuffer( "770" ).append( dataRecord.substring( 30, 32 ) ).append( "D" ).toString() );

        if ( var.equals( "QUADRO_SO" ) )
            dato = casellaQuadroSO();

        if ( var.equals( "QUADRO_AC" ) )
            dato = quadroAC();

        if ( var.equals( "QUADRI_IRAP" ) )
            dato = quadriIrap();

        if ( var.equals( "MODULO_RW" ) )
            dato = rwModuleStatus();

        if ( var.equals( "QUADRO_VO" ) )
            dato = quadroVO();

        if ( var.equals( "DATI_BANCA" ) )
            dato = describePacco();

        if ( var.equals( "CENTRO_SERVIZIO" ) )
            dato = buildServiceCenterCode();

        if ( var.equals( "RESP_DENOM" ) )
            dato = getRespDenominazione();

        if ( var.equals( "RESP_CF" ) )
            dato = getIdentificativoContribuente();

        if ( var.equals( "RESP_PROG" ) )
            dato = codiceCaseIniziale();

        if ( var.equals( "RESP_TIPO" ) )
            dato = getCodiceTipo();

        if ( var.equals( "NOTE_DENOM" ) )
            dato = getNoteDenominazione();

        if ( var.equals( "NOTE_CF" ) )
            dato = getCodiceFiscaleDichiarante();

        if ( var.equals( "NOTE_PROG" ) )
            dato = codiceCaseFinale();

        if ( var.equals( "NOTE_TIPO" ) )
            dato = getSegmentCode();

        if ( var.equals( "NOTE_NOME_FILE" ) )
            dato = getNoteText();

        if ( var.equals( "NOTE_DATA_RICEV" ) )
            dato = getDataVersione();

        if ( var.equals( "NOTE_VERSIONE" ) )
            dato = getDataRiferimento();

        if ( var.equals( "NOTE_VERSIONE_DIC" ) )
            dato = getDescrizioneVersione();

        if ( var.equals( "NOTE_ID" ) )
            dato = getCodiceTrasmissione();

        if ( var.equals( "HASH_RICEVUTA" ) )
            dato = getIdentificativoSoggetto();

        if ( var.equals( "INVIO_PREAVV_TEL" ) )
            dato = getInvioAvvisoTelematico();

        if ( var.equals( "RICEZ_PREAVV_TEL" ) )
            dato = getRicezioneAvvisoTelematico();

        if ( var.equals( "TIPO_SOGG_INCARICATO" ) )
            dato = getCodiceModulo();

        if ( var.equals( "PERIODO_FRUIZIONE" ) )
            dato = getFlagCode();

        return dato;
    }

    /**
     * Builds the employer lines from the code at 38..54 and the name at 77..137. A 16-character
     * code marks a person: the name is split into its first 24 characters and the rest, joined by
     * a space. Any other code uses the trimmed name under the "Denominazione" label. Quotes and
     * parentheses are removed, and a blank line ends the Vector.
     */
    private Vector getDatore()
    {
        Vector result = new Vector();
        String cf = dataRecord;

        String idLabel = cf.substring( 38, 54 ).trim();
        String canale = "---";
        String label = "";
        String denominazione = "---";
        String importo = cf.substring( 77, 137 );

        // When code and name are both blank, only the label is set, and both values stay "---".
        if ( importo.trim().equals( "" ) && idLabel.trim().equals( "" ) )
        {
            label = "Cognome e nome  : ";
        }
        else
        {
            // The code is shown only when the name field is filled and is not "0" or sixteen
            // zeros; otherwise it shows "---".
            if ( !importo.trim().equals( "" ) && !importo.trim().equals( "0" ) && !importo.trim().equals( "0000000000000000" ) )
                canale = idLabel;

            if ( !importo.trim().equals( "" ) )
                denominazione = importo;

            if ( idLabel.trim().length() == 16 )
            {
                if ( !importo.trim().equals( "" ) )
                    denominazione = new StringBuffer( String.valueOf( importo.substring( 0, 24 ).trim() ) ).append( " " ).append( importo.substring( 24 ).trim() ).toString();

                label = "Cognome e nome  : ";
            }

            if ( idLabel.trim().length() != 16 )
            {
                label = "Denominazione   : ";

                if ( !importo.trim().equals( "" ) )
                    denominazione = importo.trim();
            }
        }

        String denominazionePulita = removeParentheses( denominazione );
        // Both values are also written to standard output.
        System.out.println( new StringBuffer( "getDatore - cfDenom1 datore: " ).append( denominazionePulita ).toString() );
        System.out.println( new StringBuffer( "getDatore - cf1 datore: " ).append( canale ).toString() );

        result.addElement( new StringBuffer( String.valueOf( label ) ).append( denominazionePulita ).toString() );
        result.addElement( new StringBuffer( "Codice fiscale  : " ).append( canale ).toString() );
        result.addElement( " " );

        return result;
    }

    /**
     * Maps a key to one Vector builder, testing every key in turn; an unknown key returns an empty
     * Vector. The FIRMA keys pass 0 to 4 to getModelloLines. The IRREG keys pass 0 or 1 to
     * getErrorMessages or buildErrorReport, where 1 means the shorter list without the header
     * line, the star note and the trailing counters.
     */
    public Vector getDatoVettore(String var)
    {
        Vector result = new Vector();

        if ( var.equals( "QUADRO_AS" ) )
            result = dettaglioAtti();

        if ( var.equals( "TIPO_DICH" ) )
            result = getFlagsDichiarazione();

        if ( var.equals( "TIPO_DICH_UNI" ) )
            result = getFlagsQuadri();

        if ( var.equals( "TIPO_DICH_CONDONO" ) )
            result = getDatiRiservata();

        if ( var.equals( "OPERAZIONI_STRAORDINARIE" ) )
            result = buildExtraordinaryOperation();

        if ( var.equals( "ADESIONE" ) )
            result = getQuadroAdeguamenti();

        if ( var.equals( "ADESIONE_VERS" ) )
            result = buildVersamenti();

        if ( var.equals( "DATI_SOCI" ) )
            result = getRiquadroSoci();

        if ( var.equals( "DATI_SOGGETTI" ) )
            result = getRiquadroSuccessioni();

        if ( var.equals( "FIRMA_ADESIONE" ) )
            result = getConcordatoLines();

        if ( var.equals( "FIRMA_INCARICATO" ) )
            result = getCF_incaricato();

        if ( var.equals( "FIRMA_INCARICATI" ) )
            result = getCF_incaricati();

        if ( var.equals( "ALTRI_DATI" ) )
            result = getAltriDati();

        if ( var.equals( "VISTO" ) )
            result = getCodiciFiscali();

        if ( var.equals( "CERTIF" ) )
            result = buildProfessionalBlock();

        if ( var.equals( "FIRMA_730" ) )
            result = getAssistenzaFiscaleLines();

        if ( var.equals( "FIRMA" ) )
            result = getModelloLines( 0 );

        if ( var.equals( "FIRMA_77S_SEZ1" ) )
            result = getModelloLines( 1 );

        if ( var.equals( "FIRMA_77S_SEZ2" ) )
            result = getModelloLines( 2 );

        if ( var.equals( "FIRMA_77S_SEZ3" ) )
            result = getModelloLines( 3 );

        if ( var.equals( "FIRMA_77S_SEZ4" ) )
            result = getModelloLines( 4 );

        if ( var.equals( "EREDE" ) )
            result = buildCaricaLines();

        if ( var.equals( "EREDE_IRAP" ) )
            result = buildSocietaLines();

        if ( var.equals( "DATORE" ) )
            result = getDatore();

        if ( var.equals( "PERCIPIENTE" ) )
            result = buildSubjectDetails();

        if ( var.equals( "RAPPRESENTANTE" ) )
            result = datiContribuente();

        if ( var.equals( "FIRMA_CUR" ) )
            result = getCertificazioniCtLines();

        if ( var.equals( "PRESENTAZIONE_CUR" ) )
            result = intermediarioNonM();

        if ( var.equals( "PRESENTAZIONE" ) )
            result = buildIntermediaryInfo();

        if ( var.equals( "PRESENTAZIONE_INPDAP" ) )
            result = buildIntermediaryDetails();

        if ( var.equals( "PRESENTAZIONE_UNI" ) )
            result = intermediarioDichiarazione();

        if ( var.equals( "SEGNAL" ) )
            result = buildNotices();

        if ( var.equals( "SEGNAL_CUR" ) )
            result = buildCertificationNotices();

        if ( var.equals( "DATI_CONT" ) )
            result = buildQuadriSummary();

        if ( var.equals( "DATI_CONT_UNICO" ) )
            result = getDatiContUnico();

        // condono (legge 289/2002) data of the DEF and DEP models
        if ( var.equals( "DATI_CONT_CONDONO" ) )
            result = getDatiSignificativi();

        if ( var.equals( "IRREG" ) )
            result = getErrorMessages( 0 );

        if ( var.equals( "IRREG_RICFILE" ) )
            result = getErrorMessages( 1 );

        if ( var.equals( "IRREG_INPDAP" ) )
            result = buildErrorReport( 0 );

        if ( var.equals( "IRREG_RICFILE_INPDAP" ) )
            result = buildErrorReport( 1 );

        if ( var.equals( "RISCONTRO_RIC" ) )
            result = valoriCaseB();

        if ( var.equals( "RISCONTRO_DICH" ) )
            result = valoriCaseA();

        if ( var.equals( "SCELTA_SCE" ) )
            result = buildDestinationBlock();

        if ( var.equals( "SCELTA_SCP" ) )
            result = buildTwoPerMilleBlock();

        if ( var.equals( "SCELTA" ) )
            result = buildDestinationNotice();

        if ( var.equals( "SCELTA_DAUFF" ) )
            result = sceltaDestinazione();

        if ( var.equals( "TIPO_COM" ) )
            result = buildOptionLines();

        if ( var.equals( "TRASPARENZA" ) )
            result = getArticoliTuir();

        if ( var.equals( "TIPO_COM_CUR" ) )
            result = getEventiCorrettiva();

        if ( var.equals( "DATI_ANN_SOST_CUR" ) )
            result = getMessaggiAnnullamentoSostituzione();

        if ( var.equals( "QUADRO_CT" ) )
            result = disponibilitaModelli7304();

        if ( var.equals( "TIPO_COM_IVD" ) )
            result = getDatiIVD();

        if ( var.equals( "FIRMA_IVD" ) )
            result = getRigheCompilateLines();

        if ( var.equals( "PERIODO_IVD" ) )
            result = buildYearMonth();

        if ( var.equals( "AMM_DICH" ) )
            result = buildInpdapBlock();

        if ( var.equals( "AMM_APP" ) )
            result = buildDenominationBlock();

        if ( var.equals( "SEDE_SERVIZIO" ) )
            result = buildSubjectLines();

        if ( var.equals( "FIRMA_INPDAP" ) )
            result = getDenunciaSummaryLines();

        if ( var.equals( "FIRMA_INPDAP2" ) )
            result = getFornituraLines();

        if ( var.equals( "RAPPR_INPDAP" ) )
            result = datiSoggetto();

        if ( var.equals( "ASSISTENZA_FISCALE" ) )
            result = buildFiscalAssistanceBlock();

        return result;
    }

    private String getNoteDenominazione()
    {
        String result = "";

        String importo = caseText;

        // 60 characters at caseText 164..224, untrimmed.
        return importo.substring( 164, 224 );
    }

    private String getRespDenominazione()
    {
        String result = "";

        String importo = caseText;

        // 60 characters at caseText 82..142, untrimmed.
        return importo.substring( 82, 142 );
    }

	
	// descrizione dell'elemento: codice fiscale e nominativo
	//------------------------------------------------
	public String getDescrizioneElemento( String data ) {

		String rc = "";
		String parte3 = ""; 
		String mezzo  = ""; 

		// Reads the record passed in, not dataRecord: the name at 246..306 and the code at 38..54.
		parte3    = data.substring( 246, 246 + 60 ); 

		// A 16-character code marks a person, so the name is split after 24 characters and the two
		// parts are joined by one space.
		if ( data.substring( 38, 38 + 16 ).trim().length() == 16 ) 
			parte3 = parte3.substring( 0, 24 ).trim() + " " + parte3.substring( 24 ).trim();

		// The result is two spaces, the untrimmed 16-character code, two spaces, the trimmed name
		// and one trailing space.
		rc  = "  " + data.substring( 38, 38 + 16 ) + "  " + parte3.trim() + " ";

		return rc;
	}

	// flag A, B, C, D

	private String getFlagCodes() {

		String rc = "";

		// Flags at 1970..1973 add the letters A to D, each followed by a space. For example, 1970
		// and 1972 set give "A C "; no flag set gives "---".
		if ( dataRecord.substring( 1970, 1970 + 1 ).trim().equals( "1" ) )
			rc = rc + "A ";
		if ( dataRecord.substring( 1971, 1971 + 1 ).trim().equals( "1" ) ) 
			rc = rc + "B ";
		if ( dataRecord.substring( 1972, 1972 + 1 ).trim().equals( "1" ) ) 
			rc = rc + "C ";
		if ( dataRecord.substring( 1973, 1973 + 1 ).trim().equals( "1" ) )
			rc = rc + "D ";

		if ( rc.trim().equals( "" ) )  rc = "---";

		return rc;
	}

	/**
	 * Returns the trimmed 16 characters at 153..169.
	 */
	private String getFiscalCode() {

		String i = dataRecord.substring( 153, 153 + 16 ).trim();

		return i;
	}

	/**
	 * Returns the single character at 2143, or "" when it is blank.
	 */
	private String getTrailingFlag() {

		String rc = "";

		if ( !dataRecord.substring( 2143, 2143 + 1 ).trim().equals( "" ) ) 
			rc = dataRecord.substring( 2143, 2143 + 1 );

		return rc;
	}

	/**
	 * Builds employee lines like getDatore, but one position further on: code at 39..55, name at
	 * 78..138. The code is shown when it is filled and is not "0" or sixteen zeros. A 16-character
	 * code splits the name after 24 characters under "Cognome e nome"; otherwise the trimmed name
	 * is a "Denominazione". Both values are printed to standard output, and a blank line closes
	 * the Vector.
	 */
	private Vector buildNameLines() {

		Vector rc     = new Vector();

		String data   = dataRecord;

		String cf2    = data.substring( 39, 39 + 16 ).trim();
		String cfDenom2 = data.substring( 78, 78 + 60 );		

		String Nome   = "";
		String Meno   = "---";
		String Piu    = "---";

		if ( cf2.trim().equals( "" ) && cfDenom2.trim().equals( "" ) )
			Nome = "Cognome e nome  : ";

		else {

			if ( !cf2.trim().equals( "" ) && !cf2.trim().equals( "0" ) && !cf2.trim().equals( "0000000000000000" ) )
				Meno = cf2;

			if ( !cfDenom2.trim().equals( "" ) )        
				Piu = cfDenom2;

			if ( cf2.trim().length() == 16 ) {

				if ( !cfDenom2.trim().equals( "" ) )
					Piu = cfDenom2.substring( 0, 24 ).trim() + " " + cfDenom2.substring( 24 ).trim();

				Nome = "Cognome e nome  : ";		        	
			}

			if ( cf2.trim().length() != 16 ) {
				Nome = "Denominazione   : ";

				if ( !cfDenom2.trim().equals( "" ) )
					Piu = cfDenom2.trim();
			}
		}

		Piu = removeParentheses( Piu );

		System.out.println( "cfDenom1 dipendente: " + Piu );
		System.out.println( "cf1 dipendente: " + Meno );

		rc.addElement( Nome + Piu );
		rc.addElement( "Codice fiscale  : " + Meno );
		rc.addElement( " " );

		return rc;
	}

	/**
	 * Builds the lines for the person who signs in a role: code 153..169, name 169..229, role code
	 * 397..399, appointment date 399..407, procedure start and end dates 1977..1993, and flags
	 * 1993 and 2110. The company code comes from 2099..2110 for IVA and IVC and from 1994..2005
	 * for other models. Which lines appear depends on the model, and a model that is not listed
	 * gets an empty Vector.
	 */
	private Vector buildCaricaLines() {

		Vector rc     = new Vector();
		String data   = dataRecord;
		String cf1    = data.substring( 153, 153 + 16 ).trim();
		String cf2    = "";

		if ( dataRecord.substring( 27, 27 + 3 ).equals( "IVA" ) 
				|| dataRecord.substring( 27, 27 + 3 ).equals( "IVC" ) )
			cf2 = data.substring( 2099, 2099 + 11 ).trim();

		else
			cf2 = data.substring( 1994, 1994 + 11 ).trim();

		String cfDenom1    = data.substring( 169, 169 + 60 );		
		String Nome     = "";
		String Conto    = "";
		String Meno     = "---";
		String Piu      = "---";
		String Carica   = "---";
		String Dom      = "---";
		String Impresa  = "---";
		String Dataini  = "---";
		String Datafin  = "---";
		String pfin     = "---";

		// cf societa' dichiarante
		if ( !cf2.trim().equals( "" ) && !cf2.trim().equals( "0" ) && !cf2.trim().equals( "00000000000" ) )
			Impresa = cf2;

		// nessun dato anagrafico
		if ( cf1.trim().equals( "" ) && cfDenom1.trim().equals( "" ) )
			Nome = "Cognome e nome  : ";

		else {

			// codice fiscale
			if ( !cf1.trim().equals( "" ) && !cf1.trim().equals( "0" ) && !cf1.trim().equals( "0000000000000000" ) )
				Meno = cf1;

			// cognome e nome
			if ( !cfDenom1.trim().equals( "" ) )        
				Piu = cfDenom1;

			if ( cf1.trim().length() == 16 ) {

				if ( !cfDenom1.trim().equals( "" ) )
					Piu = cfDenom1.substring( 0, 24 ).trim() + " " + cfDenom1.substring( 24 ).trim();

				Nome = "Cognome e nome  : ";
			}

			if ( cf1.trim().length() != 16 ) {
				Nome = "Denominazione   : ";

				if ( !cfDenom1.trim().equals( "" ) )
					Piu = cfDenom1.trim();
			}
		}

		Piu = removeParentheses( Piu );

		// carica
		Carica = "---";

		if ( !data.substring( 397, 397 + 2 ).trim().equals( "" )
				&& !data.substring( 397, 397 + 2 ).trim().equals( "00" ) 
				&& !data.substring( 397, 397 + 2 ).trim().equals( "0" ) )  
			Carica = data.substring( 397, 397 + 2 );

		// art. 74 bis
		Dom = "NO";

		if ( data.substring( 2110, 2110 + 1 ).equals( "1" ) ) 
			Dom = "SI";

		// data nomina
		Conto  = "---";

		// Dates are stored as day, month, four-digit year and shown with slashes. Eight zeros, a
		// blank or "0" leave "---".
		if ( !data.substring( 399, 399 + 8 ).equals( "00000000" ) 
				&& !data.substring( 399, 399 + 8 ).trim().equals( "" ) 
				&& !data.substring( 399, 399 + 8 ).trim().equals( "0" ) ) 
			Conto = data.substring( 399, 399 + 2 )
					+ "/"
					+ data.substring( 399 + 2, 399 + 4 ) 
					+ "/" 
					+ data.substring( 399 + 4, 399 + 8 );

		// data inizio procedura
		Dataini = "---";

		// The procedure dates treat only eight zeros or a blank as missing.
		if ( !data.substring( 1977, 1977 + 8 ).equals( "00000000" ) 
				&& !data.substring( 1977, 1977 + 8 ).trim().equals( "" ) ) 
			Dataini = data.substring( 1977, 1977 + 2 )
					+ "/"
					+ data.substring( 1977 + 2, 1977 + 4 ) 
					+ "/" 
					+ data.substring( 1977 + 4, 1977 + 8 );

		//data fine procedura
		Datafin = "---";

		if ( !data.substring( 1985, 1985 + 8 ).equals( "00000000" ) 
				&& !data.substring( 1985, 1985 + 8 ).trim().equals( "" ) ) 
			Datafin = data.substring( 1985, 1985 + 2 )
					+ "/"
					+ data.substring( 1985 + 2, 1985 + 4 ) 
					+ "/" 
					+ data.substring( 1985 + 4, 1985 + 8 );

		// flag fine procedura
		pfin = "---";

		if ( data.substring( 1993, 1993 + 1 ).equals( "1" ) ) 
			pfin = "SI";

		// modello specifico

		// modello IVA
		if ( dataRecord.substring( 27, 27 + 3 ).equals( "IVA" ) ) {
			// IVA gets all eight lines. CNM, 77, UNI, the U/AS1/CAP/CCN/CTR group and IVC/IVD each
			// get a fixed subset, and IVC/IVD get no name line.
			rc.addElement( Nome + Piu );
			rc.addElement( "Codice fiscale  : " + Meno );
			rc.addElement( "Codice carica   : " + Carica + "       Data nomina    : " + Conto );
			rc.addElement( "Codice fiscale societa' dichiarante : " + Impresa );
			rc.addElement( "Art. 74 bis     : " + Dom );
			rc.addElement( "Data inizio procedura o decesso del contribuente: " + Dataini );
			rc.addElement( "Data fine procedura   : " + Datafin );
			rc.addElement( "Procedura non ancora terminata: " + pfin );
		}

		if ( dataRecord.substring( 27, 27 + 3 ).equals( "CNM" ) ) {
			rc.addElement( Nome + Piu );
			rc.addElement( "Codice fiscale  : " + Meno );
			rc.addElement( "Codice carica   : " + Carica );
			rc.addElement( "Codice fiscale societa' dichiarante : " + Impresa );
		}

		if ( dataRecord.substring( 27, 27 + 3 ).startsWith( "77" ) ) {
			rc.addElement( Nome + Piu );
			rc.addElement( "Codice fiscale  : " + Meno );
			rc.addElement( "Codice carica   : " + Carica + "       Data carica    : " + Conto );
		}

		// UNI is matched exactly, so U60, U50, U61 and UNR fall to the group test below instead.
		if ( dataRecord.substring( 27, 27 + 3 ).equals( "UNI" ) ) {
			rc.addElement( Nome + Piu );
			rc.addElement( "Codice fiscale  : " + Meno );
			rc.addElement( "Codice carica   : " + Carica + "       Data carica    : " + Conto );
			rc.addElement( "Data inizio procedura : " + Dataini );
			rc.addElement( "Data fine procedura   : " + Datafin );
			rc.addElement( "Procedura non ancora terminata: " + pfin );
			rc.addElement( "Codice fiscale societa' o ente dichiarante : " + Impresa );
		}

		if ( dataRecord.substring( 27, 27 + 3 ).equals( "U60" )
				|| dataRecord.substring( 27, 27 + 3 ).equals( "U50" )
				|| dataRecord.substring( 27, 27 + 3 ).equals( "U61" ) || dataRecord.substring( 27, 27 + 3 ).equals( "UNR" )
				|| dataRecord.substring( 27, 27 + 3 ).equals( "AS1" ) || dataRecord.substring( 27, 27 + 3 ).equals( "CAP" )
				|| dataRecord.substring( 27, 27 + 3 ).equals( "CCN" ) || dataRecord.substring( 27, 27 + 3 ).equals( "CTR" ) ) {
			rc.addElement( Nome + Piu );
			rc.addElement( "Codice fiscale  : " + Meno );
			rc.addElement( "Codice carica   : " + Carica + "       Data carica    : " + Conto );
			rc.addElement( "Codice fiscale societa' dichiarante : " + Impresa );
		}

		if ( dataRecord.substring( 27, 27 + 3 ).startsWith( "IVC" )
				|| dataRecord.substring( 27, 27 + 3 ).startsWith( "IVD" ) ) {
			rc.addElement( "Codice fiscale  : " + Meno );
			rc.addElement( "Codice carica   : " + Carica );
			rc.addElement( "Codice fiscale societa' dichiarante : " + Impresa );
		}

		return rc;
	}	

	/**
	 * Chooses the label for a declarant who is not the taxpayer, by model. Each matching test
	 * assigns rc, the parts are joined with "<br>" in every output format, and a model matched by
	 * no test returns "".
	 */
	private String getDeclarantLabel() {

		String rc = "";

		String v01 = "Dichiarante diverso dal";
		String v02 = "contribuente";
		String v03 = "(rappresentante,";
		String v04 = "curatore fallimentare,";
		String v05 = "erede, etc.)";

		String v11 = "Dati del rappresentante o";
		String v12 = "tutore";

		String v21 = "Rappresentante firmatario";
		String v22 = "della dichiarazione";

		String v31 = "Erede, curatore";
		String v32 = "fallimentare  o";
		String v33 = "dell'eredit\u00e0, etc.";

		String v41 = "Dati del dichiarante";

		String v51 = "Dati del rappresentante";
		String v52 = "firmatario della";
		String v53 = "comunicazione";

		if ( dataRecord.substring( 27, 27 + 3 ).equals( "CAP" )
				|| dataRecord.substring( 27, 27 + 3 ).equals( "CCN" ) 
				|| dataRecord.substring( 27, 27 + 3 ).equals( "CTR" ) ) {

			rc = v51 + "<br>" + v52 + "<br>" + v53;
		}

		if ( dataRecord.substring( 27, 27 + 3 ).equals( "IVC" )
				|| dataRecord.substring( 27, 27 + 3 ).equals( "DEF" ) 
				|| dataRecord.substring( 27, 27 + 3 ).equals( "DEP" ) ) {

			rc = v41;	
		}

		if ( dataRecord.substring( 27, 27 + 3 ).equals( "IVA" ) ) {

			rc = v01 + "<br>" + v02 + "<br>" + v03 + "<br>" + v04 + "<br>" + v05;
		}

		// mod730
		if ( dataRecord.substring( 27, 27 + 3 ).equals( "730" ) ) {

			rc = v11 + "<br>" + v12;	
		}

		if ( dataRecord.substring( 27, 27 + 3 ).equals( "UNI" ) ) {
			rc = v31 + "<br>" + v32 + "<br>" + v33;	
		}

		if ( dataRecord.substring( 27, 27 + 3 ).startsWith( "77" ) ) {
			rc = v21 + "<br>" + v22;	
		}

		// The prefixes U5 and U6 cover U50, U60 and U61, which share the signatory label with the
		// 77 and EL models.
		if ( dataRecord.substring( 27, 27 + 3 ).startsWith( "U6" ) 
				|| dataRecord.substring( 27, 27 + 3 ).startsWith( "U5" ) ) {
			rc = v21 + "<br>" + v22;	
		}

		if ( dataRecord.substring( 27, 27 + 3 ).startsWith( "EL" ) ) {
			rc = v21 + "<br>" + v22;	
		}

		return rc;
	}

	/**
	 * Same reading as buildCaricaLines with two differences: the company code is always at
	 * 213..224, and the name is only 44 characters long (169..213). The seven lines come in a
	 * fixed order, starting with the code, for every model.
	 */
	private Vector buildSocietaLines() {

		Vector rc     = new Vector();
		String data   = dataRecord;
		String cf1    = data.substring( 153, 153 + 16 ).trim();
		String cf2    = data.substring( 213, 213 + 11 ).trim();
		String cfDenom1     = data.substring( 169, 169 + 44 );		
		String Nome     = "";
		String Conto    = "";
		String Meno     = "---";
		String Piu      = "---";
		String Carica   = "---";
		String Dom      = "---";
		String Impresa  = "---";
		String Dataini  = "---";
		String Datafin  = "---";
		String pfin     = "---";

		// cf societa' dichiarante
		if ( !cf2.trim().equals( "" ) && !cf2.trim().equals( "0" ) && !cf2.trim().equals( "00000000000" ) )
			Impresa = cf2;

		// nessun dato anagrafico
		if ( cf1.trim().equals( "" ) && cfDenom1.trim().equals( "" ) )
			Nome = "Cognome e nome  : ";

		else {

			// codice fiscale
			if ( !cf1.trim().equals( "" ) && !cf1.trim().equals( "0" ) && !cf1.trim().equals( "0000000000000000" ) )
				Meno = cf1;

			// cognome e nome
			if ( !cfDenom1.trim().equals( "" ) )
				Piu = cfDenom1;

			// With a 16-character code, the 44-character name splits into its first 24 characters
			// and the remaining 20.
			if ( cf1.trim().length() == 16 ) {

				if ( !cfDenom1.trim().equals( "" ) )
					Piu = cfDenom1.substring( 0, 24 ).trim() + " " + cfDenom1.substring( 24 ).trim();

				Nome = "Cognome e nome  : ";
			}

			if ( cf1.trim().length() != 16 ) {
				Nome = "Denominazione   : ";

				if ( !cfDenom1.trim().equals( "" ) )
					Piu = cfDenom1.trim();
			}
		}

		Piu = removeParentheses( Piu );

		// carica
		Carica = "---";

		if ( !data.substring( 397, 397 + 2 ).trim().equals( "" ) 
				&& !data.substring( 397, 397 + 2 ).trim().equals( "00" )
				&& !data.substring( 397, 397 + 2 ).trim().equals( "0" ) )  
			Carica = data.substring( 397, 397 + 2 );

		// art. 74 bis (non riportato)
		Dom = "NO";

		if ( data.substring( 2110, 2110 + 1 ).equals( "1" ) ) 
			Dom = "SI";

		// data nomina
		Conto  = "---";

		if ( !data.substring( 399, 399 + 8 ).equals( "00000000" ) 
				&& !data.substring( 399, 399 + 8 ).trim().equals( "" ) 
				&& !data.substring( 399, 399 + 8 ).trim().equals( "0" ) ) 
			Conto = data.substring( 399, 399 + 2 )
					+ "/"
					+ data.substring( 399 + 2, 399 + 4 ) 
					+ "/" 
					+ data.substring( 399 + 4, 399 + 8 );

		// data inizio procedura
		Dataini = "---";

		if ( !data.substring( 1977, 1977 + 8 ).equals( "00000000" ) 
				&& !data.substring( 1977, 1977 + 8 ).trim().equals( "" ) ) 
			Dataini = data.substring( 1977, 1977 + 2 )
					+ "/"
					+ data.substring( 1977 + 2, 1977 + 4 ) 
					+ "/" 
					+ data.substring( 1977 + 4, 1977 + 8 );

		// data fine procedura
		Datafin = "---";

		if ( !data.substring( 1985, 1985 + 8 ).equals( "00000000" ) 
				&& !data.substring( 1985, 1985 + 8 ).trim().equals( "" ) ) 
			Datafin = data.substring( 1985, 1985 + 2 )
					+ "/"
					+ data.substring( 1985 + 2, 1985 + 4 ) 
					+ "/" 
					+ data.substring( 1985 + 4, 1985 + 8 );

		// flag fine procedura
		pfin   = "---";

		if ( data.substring( 1993, 1993 + 1 ).equals( "1" ) ) 
			pfin = "SI";

		// righe di output

		rc.addElement( "Codice fiscale  : " + Meno );
		rc.addElement( Nome + Piu );
		rc.addElement( "Codice carica   : " + Carica + "       Data carica    : " + Conto );
		rc.addElement( "Codice fiscale societa' dichiarante : " + Impresa );
		rc.addElement( "Data inizio procedura : " + Dataini );
		rc.addElement( "Data fine procedura   : " + Datafin );
		rc.addElement( "Procedura non ancora terminata: " + pfin );

		return rc;
	}



  /**
   * Builds the signature-section lines. For a 77S model, idata 1 to 4 selects a section, and 0
   * adds no section lines. The section digit at 2099 decides which section receives the counts
   * from 2100..2116 and the flag at 2116; the other sections show "---" and "NO". Common lines
   * follow for every model: the IVA module count for U and IVA models, the notice flag, the
   * sector-studies flag for U models, and the special-situations code for IVA.
   */
  private Vector getModelloLines (int idata) // idata : sezione richiesta (1..4)
  {
    String br;
    String ds;
    String da;
    String pl;
    String pl_ls, pl_sa;
    String nquadri_d, q_lar_ds, q_lar_da;
    String nested_q_lar_ds, nested_q_lar_da;
    String studi_q_lar_ds, studi_q_lar_da;
    String n_desc_modulo;
    String situaz_part;
    String rflg;
    String fiscale_quadro_dep;
    Vector q_d;
    Vector q_ret;

    q_ret=new Vector();

    pl_ls = "     ---";
    pl_sa = "     ---";
    q_lar_ds = "     ---";
    q_lar_da = "     ---";
    nested_q_lar_ds = "     ---";
    nested_q_lar_da = "     ---";
    studi_q_lar_ds = "     ---";
    studi_q_lar_da = "     ---";
    br= "NO";
    ds= "NO";
    da= "NO";
    pl= "NO";
    situaz_part="--";
    n_desc_modulo="---";
    fiscale_quadro_dep = "---";
    // The special-situations code from 389..391 is kept only when it is not blank, "0" or "00".
    if (!(dataRecord.substring(389,391).trim().equals("")) &&
        !(dataRecord.substring(389,391).trim().equals("0"))  &&
        !(dataRecord.substring(389,391).trim().equals("00")))
      situaz_part= dataRecord.substring(389,391).trim();
    if (dataRecord.substring(27,30).startsWith("77S"))
    {// Estraggo in ogni caso i quadri d.lavoro dipendente e lav.autonomo
      // Flag 2116 and the two 8-character counts feed whichever section the digit at 2099 names.
      // The counts are right-aligned by allineaNumero, so "00000012" shows as "      12".
      if (dataRecord.substring(2116,2117).trim().equals("1"))
        pl= "SI";
      if (!(dataRecord.substring(2100,2108).trim().equals("")))
        pl_ls = this.allineaNumero(dataRecord.substring(2100,2108).trim(),8);
      if (!(dataRecord.substring(2108,2116).trim().equals("")))
        pl_sa = this.allineaNumero(dataRecord.substring(2108,2116).trim(),8);

      // Section 1 gets both counts and the flag, section 2 both counts, section 3 only the
      // employee count with the flag, and section 4 only the self-employed count with the flag.
      if (dataRecord.substring(2099,2100).trim().equals("1"))
      {
        nested_q_lar_ds = pl_ls;
        nested_q_lar_da = pl_sa;
        br= pl;
      }
      if (dataRecord.substring(2099,2100).trim().equals("2"))
      {
        q_lar_ds = pl_ls;
        q_lar_da = pl_sa;
      }
      if (dataRecord.substring(2099,2100).trim().equals("3"))
      {
        studi_q_lar_ds = pl_ls;
        ds= pl;
      }
      if (dataRecord.substring(2099,2100).trim().equals("4"))
      {
        studi_q_lar_da = pl_sa;
        da= pl;
      }
      // The ticked boxes come from elencoQuadriCompilati for the model code plus "D"; an empty
      // result means "---".
      nquadri_d = this.getDato("QUADRI_D");
      q_d = new Vector();
      q_d.removeAllElements();
      if (!nquadri_d.equals(""))
      {
        // Only a trimmed value longer than 37 characters is split by wrapStrs. A shorter one
        // is kept whole and untrimmed, and each element becomes one "Caselle barrate" line.
        if (nquadri_d.trim().length()>37)
          q_d= wrapStrs(nquadri_d.trim(), 37);
        else
          q_d.addElement(nquadri_d);
      }
      else
      {
        q_d.addElement("---");
      }

      // Each section lists the ticked boxes only when it is the one named at 2099; otherwise it
      // prints a single "Caselle barrate : ---".
      if (idata==1)
      {
        if (dataRecord.substring(2099,2100).trim().equals("1"))
        {
          for (int j=0; j<q_d.size(); j++)
          {
            if (q_d.size()>0)
              q_ret.addElement("Caselle barrate : "+q_d.elementAt(j).toString());
            else
              q_ret.addElement("Caselle barrate : ---");
          }
        }
        else
        {
          q_ret.addElement("Caselle barrate : ---");
        }
        q_ret.addElement("Presenza modello 770 Ordinario 2014: "+br);
        q_ret.addElement("Certificazioni lavoro dipendente e assimilati: "+nested_q_lar_ds);
        q_ret.addElement("Certificazioni lavoro autonomo e provvigioni : "+nested_q_lar_da);
      }

      if (idata==2)
      {
        if (dataRecord.substring(2099,2100).trim().equals("2"))
        {
          for (int j=0; j<q_d.size(); j++)
          {
            if (q_d.size()>0)
              q_ret.addElement("Caselle barrate : "+q_d.elementAt(j).toString());
            else
              q_ret.addElement("Caselle barrate : ---");
          }
        }
        else
        {
          q_ret.addElement("Caselle barrate : ---");
        }
        q_ret.addElement("Certificazioni lavoro dipendente e assimilati: "+q_lar_ds);
        q_ret.addElement("Certificazioni lavoro autonomo e provvigioni : "+q_lar_da);
      }

      if (idata==3)
      {
        if (dataRecord.substring(2099,2100).trim().equals("3"))
        {
          for (int j=0; j<q_d.size(); j++)
          {
            if (q_d.size()>0)
              q_ret.addElement("Caselle barrate : "+q_d.elementAt(j).toString());
            else
              q_ret.addElement("Caselle barrate : ---");
          }
        }
        else
        {
          q_ret.addElement("Caselle barrate : ---");
        }
        if (idata==3)
        {
          q_ret.addElement("Presenza modello 770 Ordinario 2014: "+ds);
        }
        q_ret.addElement("Certificazioni lavoro dipendente e assimilati: "+studi_q_lar_ds);
        // The code of the subject presenting the rest, at 2117..2133, is shown in section 3 or 4
        // only when the digit at 2099 names that section.
        if (!(dataRecord.substring(2117,2133).trim().equals(""))  &&
            !(dataRecord.substring(2117,2133).trim().equals("0000000000000000")) &&
            !(dataRecord.substring(2117,2133).trim().equals("0")))
          if (dataRecord.substring(2099,2100).trim().equals("3"))
            fiscale_quadro_dep = dataRecord.substring(2117,2133).trim();
        q_ret.addElement("Codice fiscale del soggetto che presenta la restante");
        q_ret.addElement("parte della dichiarazione: "+fiscale_quadro_dep);
      }

      if (idata==4)
      {
        if (dataRecord.substring(2099,2100).trim().equals("4"))
        {
          for (int j=0; j<q_d.size(); j++)
          {
            if (q_d.size()>0)
              q_ret.addElement("Caselle barrate : "+q_d.elementAt(j).toString());
            else
              q_ret.addElement("Caselle barrate : ---");
          }
        }
        else
        {
          q_ret.addElement("Caselle barrate : ---");
        }
        if (idata==4)
        {
         q_ret.addElement("Presenza modello 770 Ordinario 2014: "+da);
        }
        q_ret.addElement("Certificazioni lavoro autonomo e provvigioni : "+studi_q_lar_da);
        fiscale_quadro_dep = "---";
        if (!(dataRecord.substring(2117,2133).trim().equals(""))  &&
            !(dataRecord.substring(2117,2133).trim().equals("0000000000000000")) &&
            !(dataRecord.substring(2117,2133).trim().equals("0")))
          if (dataRecord.substring(2099,2100).trim().equals("4"))
            fiscale_quadro_dep = dataRecord.substring(2117,2133).trim();
        q_ret.addElement("Codice fiscale del soggetto che presenta la restante");
        q_ret.addElement("parte della dichiarazione: "+fiscale_quadro_dep);
      }
    }

    ///////////////////////////////////////////////////////////////
     // Numero di moduli IVA per i modelli U
    if (!dataRecord.substring(261,262).equals("1"))
    {
      if (dataRecord.substring(27,30).startsWith("U"))
      {
        if (!(dataRecord.substring(478,486).trim().equals(""))    &&
            !(dataRecord.substring(478,486).trim().equals("00000000")) &&
            !(dataRecord.substring(478,486).trim().equals("0")))
          n_desc_modulo= dataRecord.substring(478,486).trim();
        q_ret.addElement("Numero di moduli IVA: "+n_desc_modulo);
      }
    }


    ///////////////////////////////////////////////////////////////
     // Estraggo in ogni caso il modello IVA
    if (dataRecord.substring(27,30).startsWith("IVA"))
    {
      if (!(dataRecord.substring(478,486).trim().equals(""))    &&
          !(dataRecord.substring(478,486).trim().equals("00000000")) &&
          !(dataRecord.substring(478,486).trim().equals("0")))
        n_desc_modulo= dataRecord.substring(478,486).trim();
      q_ret.addElement("Numero di moduli IVA: "+n_desc_modulo);
    }

    ///////////////////////////////////////////////////////////////
    // Estraggo sempre il flag di richiesta invio avviso telematico
    rflg = "NO";
    // Every model gets the notice line, "SI" only when getInvioAvvisoTelematico returns "1".
    if (this.getInvioAvvisoTelematico().equals("1"))
      rflg = "SI";
    q_ret.addElement("Invio avviso telematico all'intermediario: "+rflg);

    ////////////////////////////////////////////////////////////////////////////////////
    // Estraggo in ogni caso il flag invio comunicazione all'intermediario anomalie studi
    rflg = "NO";
    if (this.getInvioAvvisoTelematicoStudi().equals("1"))
      rflg = "SI";
    // The sector-studies line uses the same U-and-not-261 test as the IVA count.
    if ((dataRecord.substring(27,30).startsWith("U")) &&
        !(dataRecord.substring(261,262).equals("1")) )
    {
      q_ret.addElement("Invio comunicazione telematica anomalie dati studi di");
      q_ret.addElement("settore all'intermediario: "+rflg);
    }

    ///////////////////////////////////////////////////////////////
    // Estraggo in ogni caso il modello IVA
    if (dataRecord.substring(27,30).startsWith("IVA"))
    {
      q_ret.addElement("Situazioni particolari: "+situaz_part);
    }

    return q_ret;
  }


  /**
   * Four fixed lines. The dichiarante's request is "1" at 98 and the spouse's is "1" at 577;
   * anything else prints "NO".
   */
  private Vector getAssistenzaFiscaleLines ()
  {
    Vector q_ret;
    String resp;
    String conj;

    q_ret=new Vector();
    resp="NO";
    conj="NO";

    if (dataRecord.substring(98,99).trim().equals("1"))
      resp="SI";
    if (dataRecord.substring(577,578).trim().equals("1"))
      conj="SI";


    q_ret.addElement("Richiesta del dichiarante di inviare l'avviso telematico");
    q_ret.addElement("al soggetto che presta l'assistenza fiscale: "+resp);
    q_ret.addElement("Richiesta del coniuge di inviare l'avviso telematico");
    q_ret.addElement("al soggetto che presta l'assistenza fiscale: "+conj);

    return q_ret;
  }


  /**
   * Consent of the members is "SI" only for "1" at 419.
   */
  private Vector getConcordatoLines ()
  {
    Vector q_ret;
    String rflg;

    rflg = "NO";
    q_ret=new Vector();

    if (this.dataRecord.substring(419,420).trim().equals("1"))
      rflg = "SI";
    q_ret.addElement("Assenso ad aderire al concordato da parte dei soci");
    q_ret.addElement("o associati: "+rflg);

    return q_ret;
  }


  /**
   * The counts at 215..223 and 223..231 are right-aligned to 8 columns, or "     ---" when blank.
   * The CT flag at 214 shows "SI" for "1" and "---" otherwise.
   */
  private Vector getCertificazioniCtLines ()
  {
    Vector q_ret;
    String pl_ls;
    String pl_sa;
    String rflg;

    q_ret=new Vector();
    pl_ls = "     ---";
    pl_sa = "     ---";
    rflg  = "---";

    if (!(dataRecord.substring(215,223).trim().equals("")))
      pl_ls = this.allineaNumero(dataRecord.substring(215,223).trim(),8);
    if (!(dataRecord.substring(223,231).trim().equals("")))
      pl_sa = this.allineaNumero(dataRecord.substring(223,231).trim(),8);
    if (dataRecord.substring(214,215).trim().equals("1"))
      rflg = "SI";
    q_ret.addElement("Certificazioni lavoro dipendente e assimilati: "+pl_ls);
    q_ret.addElement("Certificazioni lavoro autonomo e provvigioni : "+pl_sa);
    q_ret.addElement("Quadro CT  : "+rflg);

    return q_ret;
  }


  /**
   * The count at 135..143 and the three 3-character counts at 143..152 are each right-aligned to 8
   * columns by allineaNumero; blanks show "     ---". The period joins 366..368 and 368..372 as
   * month/year.
   */
  private Vector getDenunciaSummaryLines()
  {
    Vector q_ret;
    String pl_ls;
    String pl_sa;
    String pl_nemo;
    String n_desc_modulo;
    String cdc_creaz_denuncia;

    q_ret=new Vector();
    pl_ls = "     ---";
    pl_sa = "     ---";
    pl_nemo = "     ---";
    n_desc_modulo="     ---";

    if (!(dataRecord.substring(135,143).trim().equals("")))
      pl_nemo = this.allineaNumero(dataRecord.substring(135,143).trim(),8);
    if (!(dataRecord.substring(143,146).trim().equals("")))
      pl_ls = this.allineaNumero(dataRecord.substring(143,146).trim(),8);
    if (!(dataRecord.substring(146,149).trim().equals("")))
      pl_sa = this.allineaNumero(dataRecord.substring(146,149).trim(),8);
    if (!(dataRecord.substring(149,152).trim().equals("")))
      n_desc_modulo = this.allineaNumero(dataRecord.substring(149,152).trim(),8);

    cdc_creaz_denuncia = dataRecord.substring(366,368)+"/"+dataRecord.substring(368,372);

    q_ret.addElement("La presente denuncia relativa al periodo");
    q_ret.addElement("di riferimento "+cdc_creaz_denuncia+" e' composta da:");
    q_ret.addElement("numero iscritti INPDAP: "+pl_nemo);
    q_ret.addElement("numero quadri Z1      : "+pl_ls);
    q_ret.addElement("numero quadri Z2      : "+pl_sa);
    q_ret.addElement("numero quadri Z3      : "+n_desc_modulo);

    return q_ret;
  }


  /**
   * Like getDenunciaSummaryLines, with counts at 152..169. The defaults, seven spaces and "0",
   * match what allineaNumero gives for zero. The supply numbers come from caseText 445..449 and
   * 449..453, aligned and then trimmed, so "0003" becomes "3".
   */
  private Vector getFornituraLines()
  {
    Vector q_ret;
    String pl_ls;
    String pl_sa;
    String pl_nemo;
    String n_desc_modulo;
    String perNR;
    String perAA;
    String n_fornitura;

    q_ret=new Vector();
    pl_ls = "       0";
    pl_sa = "       0";
    pl_nemo = "       0";
    n_desc_modulo="       0";

    perNR="";
    perAA="";

    if (!(dataRecord.substring(152,160).trim().equals("")))
      pl_nemo = this.allineaNumero(dataRecord.substring(152,160).trim(),8);
    if (!(dataRecord.substring(160,163).trim().equals("")))
      pl_ls = this.allineaNumero(dataRecord.substring(160,163).trim(),8);
    if (!(dataRecord.substring(163,166).trim().equals("")))
      pl_sa = this.allineaNumero(dataRecord.substring(163,166).trim(),8);
    if (!(dataRecord.substring(166,169).trim().equals("")))
      n_desc_modulo = this.allineaNumero(dataRecord.substring(166,169).trim(),8);

    perNR = allineaNumero(caseText.substring(445,449).trim(),8).trim();
    perAA = allineaNumero(caseText.substring(449,453).trim(),8).trim();
    n_fornitura="Il presente file, relativo alla fornitura n. "+perNR+" di "+perAA;
    q_ret.addElement(n_fornitura);
    q_ret.addElement("della denuncia in oggetto, e' composto da:");
    q_ret.addElement("numero iscritti INPDAP: "+pl_nemo);
    q_ret.addElement("numero quadri Z1      : "+pl_ls);
    q_ret.addElement("numero quadri Z2      : "+pl_sa);
    q_ret.addElement("numero quadri Z3      : "+n_desc_modulo);


    return q_ret;
  }



  /**
   * The 8-character count at 412..420 is shown without its leading zeros, so "00000025" gives
   * "25". Blank, "0" or "000" give "---".
   */
  private Vector getRigheCompilateLines ()
  {
    Vector q_ret;
    String n_rc_compilate;

    q_ret=new Vector();
    n_rc_compilate = "---";

    if (!(dataRecord.substring(412,420).trim().equals("")) &&
        !(dataRecord.substring(412,420).trim().equals("000"))  &&
        !(dataRecord.substring(412,420).trim().equals("0")))
      n_rc_compilate=allineaNumero(dataRecord.substring(412,420).trim(),8).trim();
    q_ret.addElement("Numero dei righi compilati: "+n_rc_compilate);

    return q_ret;
  }


  /**
   * Returns the trimmed 39 characters at 2000..2039; getDato returns them for "HASH_RICEVUTA".
   */
  private String getIdentificativoSoggetto ()
  {
    String rScart;

    rScart= "";
    rScart= dataRecord.substring(2000,2039).trim();

    return rScart;
  }


  /**
   * Returns the trimmed 20 characters at 1833..1853, or "" when blank. The range overlaps the
   * codes read by getCodiceFiscaleCaricato and getCodiceFiscaleSostituto.
   */
  private String getCodiceTrasmissione ()
  {
    String rScart;

    rScart= "";
    if (!(dataRecord.substring(1833,1853).trim().equals("")))
      rScart= dataRecord.substring(1833,1853).trim();

    return rScart;
  }


  /**
   * For models starting with "DE", returns the trimmed character at 89; for any other model, "".
   */
  private String getTipoDichiarazione ()
  {
    String rScart;

    rScart= "";
    if (dataRecord.substring(27,30).startsWith("DE"))
    {
      dataRecord.substring(89,90).trim().equals("1");
      rScart = dataRecord.substring(89,90).trim();
    }
    return rScart;
  }


  /**
   * Returns the attachments text only for UNI, U60 and U50 models with "1" at 2124.
   */
  private String getAllegatiDescrizione ()
  {
    String rScart;

    rScart= "";
    if ( ((dataRecord.substring(27,30).startsWith("UNI")) ||
          (dataRecord.substring(27,30).startsWith("U60")) ||
          (dataRecord.substring(27,30).startsWith("U50"))) &&
           (dataRecord.substring(2124,2125).equals("1")) )
    {

      rScart = "allegati alla dichiarazione";
    }
    return rScart;
  }


  /**
   * Returns the trimmed character at 230. getModelloLines treats "1" as yes.
   */
  public String getInvioAvvisoTelematico ()
  {
    String rScart;

    rScart= "";
    rScart= dataRecord.substring(230,231).trim();

    return rScart;
  }


  /**
   * Returns the trimmed character at 2176, the same position that getFlagsDichiarazione reads as
   * the partial-correction flag.
   */
  public String getInvioAvvisoTelematicoStudi ()
  {
    String rScart;

    rScart= "";
    rScart= dataRecord.substring(2176,2177).trim();

    return rScart;
  }



  /**
   * Builds the rejection details. Five 106-character error blocks start at 622, each with a record
   * type at +17..+19, error code at +19..+23, field code at +23..+31, module number at +31..+39,
   * value at +39..+71, text at +55..+90 and a repeat star at +105. Codes above 999 are decoded by
   * decodificaDiagnostico; lower codes get their text from LeggiScarti. A failed lookup replaces
   * everything with a single "ERRORE". idata 1 returns only the blocks.
   */
  private Vector getErrorMessages(int idata)
  {
    String qq1;
    String qq2;
    String typ_dic;
    String sret;
    Vector ret_vector;
    Vector tmpVector;
    int fptr;
    int lastErr;
    String cid_restrict;
    String starsk; // "  *"
    String p_codice;
    String descrizione_errore;
    String sede;
    String ini_record;
    String fin_record;
    String num_errore_x;
    String para;

    starsk  = ""; // default come ultimo glifo di linea
    lastErr = 0;
    ret_vector = new Vector();
    // Both indicators are reset so that a star or the retry wording from an earlier call does not
    // carry over into this one.
    setAsterisco(false);  // inizializza apposito indicatore
    retryFlag = "";  // inizializza apposito indicatore
    sret = "";
    qq1 = "";
    qq2 = "";
    p_codice = "";

    typ_dic = "";
    cid_restrict = "";
    para = "\n";
    if (outputFormat.equals("I"))
      para = "<br>";  // HTML
    if (outputFormat.equals("P"))
      para = "\n";

    ini_record = dataRecord.substring(18,27);
    fin_record = dataRecord.substring(605,614);

    typ_dic = dataRecord.substring(54,74);   //  id_dichiarazione

    fptr = 622; // 5 blocchi errore da 106 caratteri
    // 640..644 overlaps the first block's error-code field, so the header line appears only when
    // the first block is filled.
    if (!(dataRecord.substring(640,644).trim().equals(""))  && idata!=1)
    {
      // IRA11 records with a 5-character identifier at 54..74 show that identifier instead of the
      // record range from 18..27 to 605..614.
      if (typ_dic.trim().length()==5 && dataRecord.substring(27,32).startsWith("IRA11") && idata!=1)
      {
        ret_vector.addElement("Identificativo dichiarazione: "+typ_dic+para+" "+para);
      }
      else
      {
        ret_vector.addElement("Record da "+ini_record+"  a  "+fin_record+para+" "+para);
      }
    }
    for (int i=1; i<6; i++)
    {
      if (!(dataRecord.substring((fptr + 19), (fptr + 23)).trim().equals("")))
      {
        // Integer.valueOf throws NumberFormatException for a non-numeric code such as "12A4".
        // "0042" gives 42 and takes the table path below.
        lastErr = Integer.valueOf(dataRecord.substring(fptr + 19, fptr + 23).trim()).intValue();
        if(lastErr > 999)
        {
          // Codes above 999 pass the model code and the block's first 105 characters to the
          // decoder; an empty result aborts with ["ERRORE"].
          sret = decodificaDiagnostico(dataRecord.substring(27, 32), dataRecord.substring(fptr, fptr + 105));

          if (sret.equals("")){
            tmpVector = new Vector();
            tmpVector.addElement("ERRORE");
            return (tmpVector);
          }
          ret_vector.addElement("");
          ret_vector.addElement(sret+para+" ");
        }
        else
        {
          sret = dataRecord.substring(fptr + 19, fptr + 23).trim();
          num_errore_x = "";

          // The module number is shown only when it is not blank, "0" or eight zeros.
          if (!(dataRecord.substring((fptr+31), (fptr + 39)).trim().equals(""))  &&
              !(dataRecord.substring((fptr+31), (fptr + 39)).trim().equals("00000000")) &&
              !(dataRecord.substring((fptr+31), (fptr + 39)).trim().equals("0")))
          {
            num_errore_x = "        N. Modulo: "+dataRecord.substring((fptr+31), (fptr + 39)).trim();
          }
          qq1 = "        Codice campo: ";
          qq2 = "";
          // Record type 00 shows the field as a progressive and tags it "(rec. A)" only when the
          // module number is eight zeros or "0". Types 01 and 03 are tagged "(rec. B)".
          if ((dataRecord.substring(fptr+17,fptr+19).trim().equals("00")) || (dataRecord.substring(fptr+17,fptr+19).trim().equals("0")))
          {
            qq1 = "        Progr. campo: ";
            if (dataRecord.substring((fptr+31), (fptr + 39)).trim().equals("00000000"))
              qq2 = " (rec. A)";
            else
              if(dataRecord.substring((fptr+31), (fptr + 39)).trim().equals("0"))
                qq2 = " (rec. A)";
          }// record A

          if ((dataRecord.substring(fptr+17,fptr+19).trim().equals("01")) || (dataRecord.substring(fptr+17,fptr+19).trim().equals("1")))
          {
            qq1 = "        Progr. campo: ";
            qq2 = " (rec. B)";
          }// record B

          if ((dataRecord.substring(fptr+17,fptr+19).trim().equals("03")) || (dataRecord.substring(fptr+17,fptr+19).trim().equals("3")))
          {
            qq1 = "        Progr. campo: ";
            qq2 = " (rec. B)";
          }// record B

          sede = "";
          descrizione_errore = dataRecord.substring(fptr+23,fptr+31).trim();

          // Error 0108 tags record M and appends the 3-character office code from 2277..2280 to
          // the value.
          if (dataRecord.substring(fptr+19,fptr+23).equals("0108"))
          {
            qq2 = " (rec. M)";
            sede = " - sede: "+dataRecord.substring(2277,2280);
          }
          // Error 0007 prints no field code, and its text ends the entry with no value line.
          if (dataRecord.substring(fptr+19,fptr+23).equals("0007")){
            descrizione_errore = ""; qq1 = "";
          }

          // Record type 05 drops the field code and the record tag.
          if (dataRecord.substring(fptr+17,fptr+19).trim().equals("05")  || dataRecord.substring(fptr+17,fptr+19).trim().equals("5"))
          {
            descrizione_errore = "";
            qq1 = "";
            qq2 = "";
          }

          ret_vector.addElement("");
          ret_vector.addElement("Codice errore: "+sret+num_errore_x+qq1+descrizione_errore+qq2);

          // Record type 03 prints the text at +55..+90 and returns at once, so later blocks and
          // the trailing notes are skipped.
          if ((dataRecord.substring(fptr+17,fptr+19).trim().equals("03")) || (dataRecord.substring(fptr+17,fptr+19).trim().equals("3")))
          {
            qq1 = dataRecord.substring((fptr+55),(fptr + 90)).trim();
            ret_vector.addElement(qq1+para+" ");
            return (ret_vector);
          }

          // The error text is looked up by the 2-character code at 30..32 and the error code; an
          // empty description aborts with ["ERRORE"].
          LeggiScarti lse = new LeggiScarti(dataRecord.substring(30,32), sret, outputFormat);
          sret = lse.getDescrizione();
          if (sret.trim().equals(""))
          {
            tmpVector = new Vector();
            tmpVector.addElement("ERRORE");
            return (tmpVector);
          }

          if (dataRecord.substring(fptr+19,fptr+23).equals("0007")){
            ret_vector.addElement(sret+para+" ");
          }
          else
          {
            ret_vector.addElement(sret);
            qq1 = "";
            qq2 = dataRecord.substring(fptr+39,(fptr + 71));
            sret = "";
            starsk = "";

            // A "*" at +105 marks an error repeated several times. It is shown and remembered only
            // when idata is not 1.
            if ((idata!=1) && (dataRecord.substring((fptr+105), (fptr + 106)).trim().equals("*")))
            {
              starsk = "  *";
              setAsterisco(true); // setta un indicatore per la stampa "L' eventuale presenza"
            }// identificativo asterisco
            ret_vector.addElement("Valore: ["+qq2+sede+"]"+starsk+para+" ");
          }
        }
      }
      // Blocks are 106 characters apart, so the five blocks end at 1152, where the two trailing
      // counters start.
      fptr += 106;
    } // ciclo 5 volte per leggere i 5 campi errore

    if (idata==1)
    {
       return (ret_vector);
    }

    if (getAster())
    {
      ret_vector.addElement(" ");
      ret_vector.addElement("L'eventuale presenza di un \"*\" indica che lo stesso errore e' ripetuto piu'"+para+"volte.");
    }

    // The counters at 1152..1155 and 1155..1158 add summary lines when they are not blank or
    // "000". Integer.valueOf drops the leading zeros, so "007" prints as 7.
    if ( !(dataRecord.substring(1152,1155).trim().equals("")) &&
         !(dataRecord.substring(1152,1155).trim().equals("000")))
    {
      ret_vector.addElement(" ");
      ret_vector.addElement("Esistono ulteriori " +
        Integer.valueOf(dataRecord.substring(1152,1155)).intValue() +
          " errori di tipo formale che comportano lo scarto della"+para+"dichiarazione.");
    }

    if ( !(dataRecord.substring(1155,1158).trim().equals("")) &&
         !(dataRecord.substring(1155,1158).trim().equals("000")))
    {
      ret_vector.addElement(" ");
      ret_vector.addElement("Esistono ulteriori " +
        Integer.valueOf(dataRecord.substring(1155,1158)).intValue() +
          " campi con incongruenze nei dati che comportano lo scarto"+para+"della dichiarazione.");
    }

    // A flag other than blank or "0" at 1806 adds the note about the control software.
    if (!(dataRecord.substring(1806,1807).trim().equals("")) &&
        !(dataRecord.substring(1806,1807).trim().equals("0")))
    {
      ret_vector.addElement(" ");
      ret_vector.addElement("Esistono ulteriori errori verificabili mediante il software di controllo.");
    }

    return(ret_vector);

  }






  /* Builds the list of diagnostics for up to five error blocks of 106 chars each */
  private Vector buildErrorReport(int modo) {


    Vector errors = new Vector();
    String name = dataRecord;
    String ter = "";
    // Uses the same 106-character block layout as getErrorMessages but starts at 578, so the five
    // blocks end at 1108, where the trailing counters begin.
    int inizio = 578;

    setAsterisco(false);
    retryFlag = "";
    String numero = "";
    String nome = "";
    String cognome = "";
    String nascita = "";
    String comuneNascita = "";
    String sigla = "";
    String sesso = "";
    int i = 0;

    String separatore = "\n";

    if (outputFormat.equals("I")) separatore = "<br>";

    if (outputFormat.equals("P")) separatore = "\n";

    String da = name.substring(18,27);
    // The record range ends at 80..89 here, not at 605..614.
    String a = name.substring(80,89);
    // 596..600 overlaps the first block's error-code field, so the header appears only when that
    // block is filled and modo is not 1.
    if (!name.substring(18 + inizio, 22 + inizio).trim().equals("") && modo != 1)
       errors.addElement("Record da " + da + "  a  " + a + separatore + " " + separatore);

    int z = 1;
    while (z < 6) {

      if (!name.substring(19 + inizio, 23 + inizio).trim().equals("")) {
         // A non-numeric code throws NumberFormatException. Values up to 999 take the table path,
         // and larger ones go to the decoder.
         int codice = Integer.valueOf(name.substring(19 + inizio, 23 + inizio).trim()).intValue();

         if (codice > 999) {
            String codiceDiagnostico = decodificaDiagnostico(name.substring(27,32), name.substring(inizio, 105 + inizio));
            if (codiceDiagnostico.equals("")) {
               Vector errore = new Vector();
               errore.addElement("ERRORE");
               return errore;
            }
            errors.addElement("");
            errors.addElement(codiceDiagnostico + separatore + " ");
         } else {

          String modulo = name.substring(19 + inizio, 23 + inizio).trim();
          String numModulo = "";
          String codiceCampo = "";
          String quadro = "";

          if (!name.substring(31 + inizio, 39 + inizio).trim().equals(""))
            if (!name.substring(31 + inizio, 39 + inizio).trim().equals("00000000"))
              if (!name.substring(31 + inizio, 39 + inizio).trim().equals("0"))
                 numModulo = "        N. Modulo: " + name.substring(31 + inizio, 39 + inizio).trim();


          codiceCampo = "        Codice campo: ";


          if (name.substring(17 + inizio, 19 + inizio).trim().equals("00") || name.substring(17 + inizio, 19 + inizio).trim().equals("0")) {
             codiceCampo = "        Progr. campo: ";
             if (name.substring(31 + inizio, 39 + inizio).trim().equals("00000000") || name.substring(31 + inizio, 39 + inizio).trim().equals("0"))
	        quadro = " (rec. A)";
          }

          if (name.substring(17 + inizio, 19 + inizio).trim().equals("01") || name.substring(17 + inizio, 19 + inizio).trim().equals("1")) {
             codiceCampo = "        Progr. campo: ";
             quadro = " (rec. B)";
          }


          if (name.substring(17 + inizio, 19 + inizio).trim().equals("03") || name.substring(17 + inizio, 19 + inizio).trim().equals("3")) {
             codiceCampo = "        Progr. campo: ";
             quadro = " (rec. B)";
          }


          String progr = name.substring(23 + inizio, 31 + inizio).trim();
          if (name.substring(19 + inizio, 23 + inizio).equals("0007")) {
             progr = "";
             codiceCampo = "";
          }
   
          errors.addElement("");
          errors.addElement("Codice errore: " + modulo + numModulo + codiceCampo + progr + quadro);

          if (name.substring(17 + inizio, 19 + inizio).trim().equals("03") || name.substring(17 + inizio, 19 + inizio).trim().equals("3")) {
             String codiceComune2 = name.substring(55 + inizio, 90 + inizio).trim();
             errors.addElement(codiceComune2 + separatore + " ");
             return errors;
          }

          // Error 0021 is reported through fiscalCodeMessages with "I". retryFlag is set to "1"
          // first, so Q records keep the sentence form, and the returned lines take the place of
          // the table description.
          if (modulo.equals("0021")) {
             Vector err = new Vector();
             retryFlag = "1";
             err = fiscalCodeMessages(dataRecord,"I");
             if (err.size() != 0)
                for (int ijk = 0; ijk < err.size(); ijk++)
                   errors.addElement((String)err.elementAt(ijk));
          } else {

          LeggiScarti leggiScarti = new LeggiScarti(dataRecord.substring(30, 32), modulo, outputFormat);
          String descrizione = leggiScarti.getDescrizione();
          if (descrizione.trim().equals("")) {
             Vector errore = new Vector();
             errore.addElement("ERRORE");
             return errore;
          }
          if (name.substring(19 + inizio, 23 + inizio).equals("0007"))
             errors.addElement(descrizione + separatore + " ");
          else {
             errors.addElement(descrizione);
             String provaco = "";


              
             String valore = name.substring(39 + inizio, 71 + inizio);
             String stringa = "";
             if (modo != 1) {
             // The star is shown and remembered only outside modo 1.
             if (name.substring(105 + inizio, 106 + inizio).trim().equals("*")) {
                stringa = "  *";
                setAsterisco(true);
             }
             }



             errors.addElement("Valore: [" + valore + "]" + stringa + separatore + " ");
          }

          }
         }
      }
      inizio = inizio + 106;
      z++;
    }
    // modo 1 ends here, with no star note and no counters.
    if (modo == 1) return errors;

    if (getAster()) {
       errors.addElement(" ");  
       errors.addElement("L'eventuale presenza di un \"*\" indica che lo stesso errore e' ripetuto piu'" + separatore + "volte.");
    }
    // 1108..1111 and 1111..1114 are the two counters right after the fifth block, and 554 is a
    // one-character flag for the control-software note. Integer.valueOf drops leading zeros.
    if (!(name.substring(1107 + 1, 1110 + 1).trim().equals(""))) {
    if (!(name.substring(1107 + 1, 1110 + 1).trim().equals("000"))) { 
       errors.addElement(" ");
       int des = Integer.valueOf(name.substring(1107 + 1, 1110 + 1)).intValue();
       errors.addElement("Esistono ulteriori " + des + " errori di tipo formale che comportano lo scarto della" + separatore + "dichiarazione.");
    }
    }
    if (!(name.substring(1110 + 1, 1113 + 1).trim().equals(""))) {
    if (!(name.substring(1110 + 1, 1113 + 1).trim().equals("000"))) { 
       errors.addElement(" ");
       int des = Integer.valueOf(name.substring(1110 + 1, 1113 + 1)).intValue();
       errors.addElement("Esistono ulteriori " + des + " campi con incongruenze nei dati che comportano lo scarto" + separatore + "della dichiarazione.");
    }
    }
    if (!(name.substring(553 + 1, 554 + 1).trim().equals(""))) {
    if (!(name.substring(553 + 1, 554 + 1).trim().equals("0"))) { 
       errors.addElement(" "); 
       errors.addElement("Esistono ulteriori errori verificabili mediante il software di controllo.");
    }
    }
    return errors;


  }

  
  /**
   * For 730 models, "1" at 2306 adds the 730/4 presence text. The offsets are written as a
   * position minus 3, e.g. 2309 - 3 = 2306; buildNotices reads "2" at the same position as the
   * absence box.
   */
  private String describe730Presence() {
    String fpresenza = "";
    if (dataRecord.substring(30 - 3, 33 - 3).startsWith("730")) {
      if (dataRecord.substring(2309 - 3, 2310 - 3).equals("1"))
        fpresenza = "Presenza dei dati relativi al modello 730/4";
    }
    return fpresenza;
  }

  public String getModello() {
    return modello;
  }


  /**
   * The flag at 603 ("1" or "2") means present, the same flag buildQuadriSummary checks for RW.
   */
  private String rwModuleStatus() {
    String modrw = "Modulo RW assente";
    if (dataRecord.substring(606 - 3, 607 - 3).equals("1") || dataRecord.substring(606 - 3, 607 - 3).equals("2"))
       modrw = "Modulo RW presente";
    return modrw;
  }

  private String getNoteText() {
    String note = "";
    // Trimmed caseText 523..553.
    note = caseText.substring(527 - 4, 557 - 4).trim();
    return note;
  }



  /**
   * Code at 1853..1864, VAT number at 1864..1875 and date at 1875..1883, with the offsets written
   * as positions minus 3. Empty, "0" or eleven zeros show "---", and the date is shown
   * day/month/year.
   */
  private Vector buildExtraordinaryOperation() {
    Vector vett = new Vector(); 


    String c = dataRecord.substring(1856 - 3, 1867 - 3).trim();
    String cf = dataRecord.substring(1867 - 3, 1878 - 3).trim();
    if (c.trim().equals("") || c.trim().equals("0") || c.trim().equals("00000000000")) c = "---";
    if (cf.trim().equals("") || cf.trim().equals("0") || cf.trim().equals("00000000000")) cf = "---";
    String dop = "---";
    if (!dataRecord.substring(1878 - 3, 1886 - 3).equals("00000000"))
       if (!dataRecord.substring(1878 - 3, 1886 - 3).trim().equals(""))
          if (!dataRecord.substring(1878 - 3, 1886 - 3).trim().equals("0"))
             dop = dataRecord.substring(1878 - 3, 1880 - 3) + "/" + dataRecord.substring(1880 - 3, 1882 - 3) + "/" + dataRecord.substring(1882 - 3, 1886 - 3);

    vett.addElement("Codice fiscale  : " + c);
    vett.addElement("Partita IVA     : " + cf);
    vett.addElement("Data dell'operazione straordinaria : " + dop);

    return vett;
  }

  /**
   * Returns the attachments text for U models with "1" at 599.
   */
  private String getAttachmentNote() {
    String strano = "";
    if (dataRecord.substring(602 - 3, 603 - 3).equals("1"))
       if (dataRecord.substring(30 - 3, 33 - 3).startsWith("U"))
          strano = "allegati alla dichiarazione";
    return strano;
  }


  /**
   * Builds the recipient lines: code 341..357, name 357..417, events at 447, categories at
   * 448..450 and exclusions at 450, each "---" when empty or zero. The code is shown only when the
   * name is filled and is not "0" or sixteen zeros. A name over 39 characters is wrapped by
   * wordWrapStrs, and its second piece is indented two spaces.
   */
  private Vector buildSubjectDetails() {
    Vector vett = new Vector(); 
    String name = dataRecord;
    String cf = name.substring(344 - 3, 360 - 3).trim();
    String cognome = name.substring(360 - 3, 420 - 3);
    String eventi = "---";
    if (!(name.substring(450 - 3, 451 - 3).trim().equals(""))) 
    if (!(name.substring(450 - 3, 451 - 3).trim().equals("0"))) 
       eventi = name.substring(450 - 3, 451 - 3).trim(); 
    String categorie = "---";
    if (!(name.substring(451 - 3, 453 - 3).trim().equals(""))) 
    if (!(name.substring(451 - 3, 453 - 3).trim().equals("00"))) 
       categorie = name.substring(451 - 3, 453 - 3).trim(); 
    String esclusioni = "---";
    if (!(name.substring(453 - 3, 454 - 3).trim().equals(""))) 
    if (!(name.substring(453 - 3, 454 - 3).trim().equals("0"))) 
       esclusioni = name.substring(453 - 3, 454 - 3).trim(); 

    String etich = "";
    String codece = "---";
    String nome = "---";

    if (!cognome.trim().equals("") || !cf.trim().equals("")) { 
       if (!cognome.trim().equals("") && !cognome.trim().equals("0") && !cognome.trim().equals("0000000000000000")) codece = cf;
       if (!cognome.trim().equals("")) nome = cognome;

       if (cf.trim().length() == 16) {
          if (!cognome.trim().equals("")) 
             nome = cognome.substring(0,24).trim() + " " + cognome.substring(24).trim(); 
          etich = "Cognome e nome  : ";
       }
       if (cf.trim().length() != 16) {
          etich = "Denominazione   : ";
          if (!cognome.trim().equals("")) nome = cognome.trim(); 
       }
    } else {
      etich = "Cognome e nome  : ";
    }

    nome = removeParentheses(nome);

    Vector prova = new Vector(); 
    if ( nome.length() > 39 )
       prova = wordWrapStrs(nome,39);
    else
      prova.addElement(nome);
    vett.addElement("Codice fiscale  : " + codece);
    vett.addElement(etich + prova.elementAt(0));
    if (prova.size() > 1)    
    vett.addElement("  " + prova.elementAt(1));
    vett.addElement(" ");
    vett.addElement("Categorie particolari: " + categorie);
    vett.addElement("Eventi eccezionali   : " + eventi);
    vett.addElement("Casi di esclusione   : " + esclusioni);
    return vett; 
  } 

 /**
  * IVC models return the 4 characters at 137..141, or "" when blank or "0000". Other models return
  * "Periodo di imposta: " and two dates built from the year, month and day fields at 137..145 and
  * 145..153, so "YYYYMMDD" shows as "DD/MM/YYYY". Either date being blank or all zeros gives "".
  */
 private String getTaxPeriod() {
   String disimpegno = "";


    if (dataRecord.substring(30 - 3, 33 - 3).equals("IVC")) {
       if (dataRecord.substring(140 - 3, 144 - 3).trim().equals(""))
          disimpegno = "";
       else {
          if (dataRecord.substring(140 - 3, 144 - 3).trim().equals("0000")) return disimpegno;
          disimpegno = dataRecord.substring(140 - 3, 144 - 3);
       }
    } else {
       if (dataRecord.substring(140 - 3, 148 - 3).trim().equals("") ||
           dataRecord.substring(148 - 3, 156 - 3).trim().equals("") ||
           dataRecord.substring(140 - 3, 148 - 3).trim().equals("00000000") ||
           dataRecord.substring(148 - 3, 156 - 3).trim().equals("00000000")) 
           disimpegno = "";
       else
          disimpegno = "Periodo di imposta: " + dataRecord.substring(146 - 3, 148 - 3) + "/" + dataRecord.substring(144 - 3, 146 - 3) + "/" + dataRecord.substring(140 - 3, 144 - 3) + " - " + dataRecord.substring(154 - 3, 156 - 3) + "/" + dataRecord.substring(152 - 3, 154 - 3) + "/" + dataRecord.substring(148 - 3, 152 - 3);
    }
   return disimpegno;


 }

 /**
  * Builds the same two dates as getTaxPeriod, without the label and without the IVC case.
  */
 private String formatTaxPeriod() {
   String disimpegno = "";


       if (dataRecord.substring(140 - 3, 148 - 3).trim().equals("") ||
           dataRecord.substring(148 - 3, 156 - 3).trim().equals("") ||
           dataRecord.substring(140 - 3, 148 - 3).trim().equals("00000000") ||
           dataRecord.substring(148 - 3, 156 - 3).trim().equals("00000000")) 
           disimpegno = "";
       else
          disimpegno = dataRecord.substring(146 - 3, 148 - 3) + "/" + dataRecord.substring(144 - 3, 146 - 3) + "/" + dataRecord.substring(140 - 3, 144 - 3) + " - " + dataRecord.substring(154 - 3, 156 - 3) + "/" + dataRecord.substring(152 - 3, 154 - 3) + "/" + dataRecord.substring(148 - 3, 152 - 3);
   return disimpegno;


 }


 /**
  * Returns the trimmed character at 1968, or "---" when it is blank or "0".
  */
 private String getFlagCode() {
   String flag = "";
   if (dataRecord.substring(1971 - 3, 1972 - 3).trim().equals("") ||
       dataRecord.substring(1971 - 3, 1972 - 3).trim().equals("0")) flag = "---"; else flag = dataRecord.substring(1971 - 3, 1972 - 3).trim();
   return flag;
 }

 /**
  * Year at 408..412 and month at 406..408, each "---" when blank or zero.
  */
 private Vector buildYearMonth() {
   Vector ver = new Vector(); 
   String name = dataRecord;
   String anno = "---";
   String mese = "---"; 
   if (!name.substring(408, 412).trim().equals("") &&
       !name.substring(408, 412).trim().equals("0000") &&
       !name.substring(408, 412).trim().equals("0")) 
       anno = name.substring(408, 412);
   if (!name.substring(406, 408).trim().equals("") &&
       !name.substring(406, 408).trim().equals("00") &&
       !name.substring(406, 408).trim().equals("0")) 
       mese = name.substring(406, 408);

   ver.addElement("Anno: " + anno + "      Mese: " + mese);
   return ver;
 }

 /**
  * Builds the intermediary lines: the code at 263..279 and a commitment date whose position
  * depends on the type at 605. "1" or "4" read 283..291, "2" reads 368..376, "3" reads 365..373,
  * and any other type leaves "---". CCN, CTR and IVC use two separate flags at 280 and 281. Other
  * models use one code at 279, where "1" and "2" pick the two commitment texts.
  */
 private Vector buildIntermediaryInfo() {
   Vector vett = new Vector(); 
   String name = dataRecord;

   String intermediario = "---";
   String data = "---";
   if (!name.substring(263, 279).trim().equals("")) 
   if (!name.substring(263, 279).trim().equals("0000000000000000")) 
   if (!name.substring(263, 279).trim().equals("0")) 
       intermediario = name.substring(263, 279).trim();

   if (name.substring(608 - 3, 609 - 3).trim().equals("1") ||
       name.substring(608 - 3, 609 - 3).trim().equals("4")) {
       // The date field holds day, month and four-digit year and is shown with slashes; blank,
       // eight zeros or "0" keep "---".
       if (!name.substring(283, 291).trim().equals(""))
          if (!name.substring(283, 291).trim().equals("00000000"))
             if (!name.substring(283, 291).trim().equals("0")) 
             data = name.substring(283, 285) + "/" + name.substring(285, 287) + "/" + name.substring(287, 291);
   } else {
       if (name.substring(608 - 3, 609 - 3).trim().equals("2")) { 
           if (!name.substring(368, 376).trim().equals(""))
              if (!name.substring(368, 376).trim().equals("00000000"))
                 if (!name.substring(368, 376).trim().equals("0"))
                 data = name.substring(368, 370) + "/" + name.substring(370, 372) + "/" + name.substring(372, 376);
           if (!name.substring(355, 380).trim().equals(""))
               ;
       } else
       if (name.substring(608 - 3, 609 - 3).trim().equals("3")) { 
           if (!name.substring(365, 373).trim().equals(""))
              if (!name.substring(365, 373).trim().equals("00000000"))
                 if (!name.substring(365, 373).trim().equals("0")) 
                 data = name.substring(365, 367) + "/" + name.substring(367, 369) + "/" + name.substring(369, 373);
           if (!name.substring(355, 365).trim().equals(""))
               ;
       }
   }

   String impegno1 = "";
   String impegno2 = "";
   if (dataRecord.substring(30 - 3, 33 - 3).equals("CCN")) { 
       if (name.substring(280, 281).equals("1")) impegno1 = "Comunicazione predisposta dalla consolidante";
       if (name.substring(281, 282).equals("1")) impegno2 = "Comunicazione predisposta dal soggetto che la trasmette";
   } else {
       if (dataRecord.substring(30 - 3, 33 - 3).equals("CTR")) { 
           if (name.substring(280, 281).equals("1")) impegno1 = "Comunicazione predisposta dal soggetto che la trasmette";
           if (name.substring(281, 282).equals("1")) impegno2 = "Comunicazione predisposta dall'interessato";
       } else {
            if (dataRecord.substring(30 - 3, 33 - 3).equals("IVC")) {
               if (name.substring(280, 281).equals("1")) impegno1 = "Dichiarazione predisposta dal contribuente";
               if (name.substring(281, 282).equals("1")) impegno2 = "Dichiarazione predisposta dal soggetto che la trasmette";
            } else {
               if (name.substring(279, 280).equals("1")) impegno1 = "Dichiarazione predisposta dal contribuente";
               if (name.substring(279, 280).equals("2")) impegno2 = "Dichiarazione predisposta dal soggetto che la trasmette";
            }
       }
   }



   vett.addElement("Codice fiscale dell'intermediario: " + intermediario);
   vett.addElement("Data dell'impegno: " + data);
   if (!impegno1.equals("")) vett.addElement(impegno1); 
   if (!impegno2.equals("")) vett.addElement(impegno2); 
   return vett; 
 }



 /**
  * Same structure as buildIntermediaryInfo at other offsets, written as positions minus 3: code
  * 117..133, type at 54, dates at 177..185, 68..76 or 65..73, and commitment flags 133 and 134 for
  * every model. The commitment texts are chosen for CAP, CCN, CTR or any other model.
  */
 private Vector buildIntermediaryDetails() {
   Vector vett = new Vector(); 
   String name = dataRecord;

   String intermediario = "---";
   String data = "---";
   if (!name.substring(120 - 3, 136 - 3).trim().equals("")) 
   if (!name.substring(120 - 3, 136 - 3).trim().equals("0000000000000000")) 
   if (!name.substring(120 - 3, 136 - 3).trim().equals("0")) 
       intermediario = name.substring(120 - 3, 136 - 3).trim();

   if (name.substring(57 - 3, 58 - 3).trim().equals("1") ||
       name.substring(57 - 3, 58 - 3).trim().equals("4")) {
       if (!name.substring(180 - 3, 188 - 3).trim().equals(""))
          if (!name.substring(180 - 3, 188 - 3).trim().equals("00000000"))
             if (!name.substring(180 - 3, 188 - 3).trim().equals("0")) 
             data = name.substring(180 - 3, 182 - 3) + "/" + name.substring(182 - 3, 184 - 3) + "/" + name.substring(184 - 3, 188 - 3);
   } else {
       if (name.substring(57 - 3, 58 - 3).trim().equals("2")) { 
           if (!name.substring(71 - 3, 79 - 3).trim().equals(""))
              if (!name.substring(71 - 3, 79 - 3).trim().equals("00000000"))
                 if (!name.substring(71 - 3, 79 - 3).trim().equals("0"))
                 data = name.substring(71 - 3, 73 - 3) + "/" + name.substring(73 - 3, 75 - 3) + "/" + name.substring(75 - 3, 79 - 3);
           if (!name.substring(58 - 3, 83 - 3).trim().equals(""))
               ;
       } else
       if (name.substring(57 - 3, 58 - 3).trim().equals("3")) { 
           if (!name.substring(68 - 3, 76 - 3).trim().equals(""))
              if (!name.substring(68 - 3, 76 - 3).trim().equals("00000000"))
                 if (!name.substring(68 - 3, 76 - 3).trim().equals("0")) 
                 data = name.substring(68 - 3, 70 - 3) + "/" + name.substring(70 - 3, 72 - 3) + "/" + name.substring(72 - 3, 76 - 3);
           if (!name.substring(58 - 3, 76 - 3).trim().equals(""))
               ;
       }
   }

   String impegno1 = "";
   String impegno2 = "";
   if (dataRecord.substring(30 - 3, 33 - 3).equals("CAP")) { 
       if (name.substring(136 - 3, 137 - 3).equals("1")) impegno1 = "Comunicazione predisposta dal contribuente";
       if (name.substring(137 - 3, 138 - 3).equals("1")) impegno2 = "Comunicazione predisposta dal soggetto che la trasmette";
   } else {
       if (dataRecord.substring(30 - 3, 33 - 3).equals("CCN")) { 
           if (name.substring(136 - 3, 137 - 3).equals("1")) impegno1 = "Comunicazione predisposta dalla consolidante";
           if (name.substring(137 - 3, 138 - 3).equals("1")) impegno2 = "Comunicazione predisposta dal soggetto che la trasmette";
       } else {
            if (dataRecord.substring(30 - 3, 33 - 3).equals("CTR")) {
               if (name.substring(136 - 3, 137 - 3).equals("1")) impegno1 = "Comunicazione predisposta dal soggetto che la trasmette";
               if (name.substring(137 - 3, 138 - 3).equals("1")) impegno2 = "Comunicazione predisposta dall'interessato";
            } else {
               if (name.substring(136 - 3, 137 - 3).equals("1")) impegno1 = "Dichiarazione predisposta dal contribuente";
               if (name.substring(137 - 3, 138 - 3).equals("1")) impegno2 = "Dichiarazione predisposta dal soggetto che la trasmette";
            }
       }
   }

   String firma = "";
   if (name.substring(191 - 3, 192 - 3).equals("1")) firma = "";


   vett.addElement("Codice fiscale dell'intermediario: " + intermediario);
   vett.addElement("Data dell'impegno: " + data);
   if (!impegno1.equals("")) vett.addElement(impegno1); 
   if (!impegno2.equals("")) vett.addElement(impegno2); 
   return vett; 
 }


    /**
     * Code at 251..267, date at 268..276 shown day/month/year, and commitment type at 267. Unlike
     * the other intermediary builders, the commitment line comes before the date, and a missing
     * type prints a placeholder ending in "--".
     */
    private Vector intermediarioNonM(){
        Vector dati=new Vector();
        String intermediario="---";
        String data="---";
        if (!dataRecord.substring(251,267).trim().equals("") && !dataRecord.substring(251,267).trim().equals("0000000000000000") && !dataRecord.substring(251,267).trim().equals("0")) intermediario=dataRecord.substring(251,267).trim();
        if (!dataRecord.substring(268,276).trim().equals("") && !dataRecord.substring(268,276).trim().equals("00000000") && !dataRecord.substring(268,276).trim().equals("0")) data=dataRecord.substring(268,270)+"/"+dataRecord.substring(270,272)+"/"+dataRecord.substring(272,276);
        //tipo impegno: "1"=predisposta dal contribuente, "2"=predisposta da chi la trasmette
        String impegno="Impegno a presentare in via telematica la comunicazione:--";
        if (dataRecord.substring(267,268).equals("1")) impegno="Dichiarazione predisposta dal contribuente";
        if (dataRecord.substring(267,268).equals("2")) impegno="Dichiarazione predisposta dal soggetto che la trasmette";
        //risultati
        dati.addElement("Codice fiscale dell'intermediario: "+intermediario);
        dati.addElement(impegno);
        dati.addElement("Data dell'impegno: "+data);
        return dati;
    } //end intermediarioNonM

    /**
     * Builds the intermediary lines of a declaration: code at 263..279, commitment date placed by
     * the type at 604 (1 or 4: 283..291, 2: 368..376, 3: 365..373), commitment at 279. The notice
     * flag at 282 prints "SI" for "1". U models without "1" at 261 also print the sector-studies
     * notice flag from 2177.
     */
    private Vector intermediarioDichiarazione(){
        Vector dati=new Vector();
        String intermediario="---";
        String data="---";
        if (!dataRecord.substring(263,279).trim().equals("") && !dataRecord.substring(263,279).trim().equals("0000000000000000") && !dataRecord.substring(263,279).trim().equals("0")) intermediario=dataRecord.substring(263,279).trim();
        //la posizione della data dell'impegno dipende dal tipo (604)
        if (!dataRecord.substring(604,605).trim().equals("1") && !dataRecord.substring(604,605).trim().equals("4")){
            if (dataRecord.substring(604,605).trim().equals("2")){
                if (!dataRecord.substring(368,376).trim().equals("") && !dataRecord.substring(368,376).trim().equals("00000000") && !dataRecord.substring(368,376).trim().equals("0")) data=dataRecord.substring(368,370)+"/"+dataRecord.substring(370,372)+"/"+dataRecord.substring(372,376);
                if (!dataRecord.substring(355,380).trim().equals("")) dataRecord.substring(355,380).trim();
            } else if (dataRecord.substring(604,605).trim().equals("3")){
                if (!dataRecord.substring(365,373).trim().equals("") && !dataRecord.substring(365,373).trim().equals("00000000") && !dataRecord.substring(365,373).trim().equals("0")) data=dataRecord.substring(365,367)+"/"+dataRecord.substring(367,369)+"/"+dataRecord.substring(369,373);
                if (!dataRecord.substring(355,365).trim().equals("")) dataRecord.substring(355,365).trim();
            } // end if
        } else if (!dataRecord.substring(283,291).trim().equals("") && !dataRecord.substring(283,291).trim().equals("00000000") && !dataRecord.substring(283,291).trim().equals("0")){
            data=dataRecord.substring(283,285)+"/"+dataRecord.substring(285,287)+"/"+dataRecord.substring(287,291);
        } // end if
        String impegno="Impegno a presentare in via telematica la dichiarazione:--";
        String avviso="NO";
        if (getRicezioneAvvisoTelematico().equals("1")) avviso="SI";
        String avvisoStudi="NO";
        if (getRicezioneAvvisoTelematicoStudi().equals("1")) avvisoStudi="SI";
        if (dataRecord.substring(279,280).equals("1")) impegno="Dichiarazione predisposta dal contribuente";
        if (dataRecord.substring(279,280).equals("2")) impegno="Dichiarazione predisposta dal soggetto che la trasmette";
        //risultati
        dati.addElement("Codice fiscale dell'intermediario: "+intermediario);
        dati.addElement("Data dell'impegno: "+data);
        dati.addElement(impegno);
        dati.addElement("Ricezione avviso telematico: "+avviso);
        if (dataRecord.substring(27,30).startsWith("U") && !dataRecord.substring(261,262).equals("1")){
            dati.addElement("Ricezione comunicazione telematica anomalie dati studi di");
            dati.addElement("settore: "+avvisoStudi);
        } // end if
        return dati;
    } //end intermediarioDichiarazione

    private String codiceCaseFinale(){
        // Three characters at caseText 161..164.
        return caseText.substring(161,164);
    } //end codiceCaseFinale

    private String codiceCaseIniziale(){
        // Three characters at caseText 79..82.
        return caseText.substring(79,82);
    } //end codiceCaseIniziale

    private String descrizioneProtocollo(){
        // The 17-character protocol at 0..17 and the 6-character progressive at 32..38 are joined
        // only for R records; any other record type gets the bare protocol.
        String protocollo=dataRecord.substring(0,17);
        String progressivo=dataRecord.substring(32,38);
        //data ricavata dal protocollo (aammgg)
        String dataInvio=protocollo.substring(4,6)+"/"+protocollo.substring(2,4)+"/20"+protocollo.substring(0,2);
        String risultato;
        // R records say "presentata" or "trasmessa" depending on the type: INP models look at 54,
        // other models at 604, and only types 2, 3 and 4 give "trasmessa".
        if (dataRecord.substring(17,18).equals("R")){
            if (dataRecord.substring(27,30).toUpperCase().startsWith("INP")){
                if (!dataRecord.substring(54,55).trim().equals("2") && !dataRecord.substring(54,55).trim().equals("3") && !dataRecord.substring(54,55).trim().equals("4")){
                    risultato=protocollo+" - "+progressivo+"  presentata il "+dataInvio;
                } else{
                    risultato=protocollo+" - "+progressivo+"  trasmessa il "+dataInvio;
                } // end if
            } else if (!dataRecord.substring(604,605).trim().equals("2") && !dataRecord.substring(604,605).trim().equals("3") && !dataRecord.substring(604,605).trim().equals("4")){
                risultato=protocollo+" - "+progressivo+"  presentata il "+dataInvio;
            } else{
                risultato=protocollo+" - "+progressivo+"  trasmessa il "+dataInvio;
            } // end if
        } else{
            risultato=protocollo;
        } // end if
        return risultato;
    } //end descrizioneProtocollo

    /**
     * Lists the quadri whose flag field equals "1". loadQuadri first replaces caratteri with the
     * entries for tipoPeriodo. Each entry gives start and end offsets as 4 digits each, then the
     * name; for "01000101AB", "1" at 100..101 adds "AB ". For a 730 the last character of the
     * entry is a flag, the first name flagged "C" is prefixed with "$", and names starting with H
     * are left out. A missing file gives "".
     */
    private String elencoQuadriCompilati(String tipoPeriodo){
        String elenco="";
        loadQuadri(tipoPeriodo);
        boolean segnato=false;
        for(int i=0;i<caratteri.size();i++){
            //voce: inizio (4 cifre), fine (4 cifre), nome quadro; per il 730 l'ultimo carattere e' un flag
            String voce=caratteri.elementAt(i).toString();
            // Offsets that are not numeric throw NumberFormatException.
            int inizio=Integer.valueOf(voce.substring(0,4)).intValue();
            int fine=Integer.valueOf(voce.substring(4,8)).intValue();
            if (dataRecord.substring(inizio,fine).trim().equals("1")){
                String prefisso="";
                String quadro;
                if (dataRecord.substring(27,30).equals("730")){
                    quadro=voce.substring(8,voce.length()-1);
                    //il primo quadro con flag "C" viene marcato con "$"
                    if (voce.substring(voce.length()-1).equals("C") && !segnato){
                        prefisso="$";
                        segnato=true;
                    } // end if
                } else{
                    quadro=voce.substring(8);
                } // end if
                if (dataRecord.substring(27,30).equals("730") && quadro.trim().startsWith("H")){
                    System.out.println("presensa quadro H impostato : <"+quadro+">. Il quadro viene eliminato.");
                } else{
                    elenco=elenco+prefisso+quadro+" ";
                } // end if
            } // end if
        } // end for
        return elenco;
    } //end elencoQuadriCompilati

    private String quadriIrap(){
        String risultato="Quadri IRAP assenti";
        // Flag at 602, "1" or "2".
        if (dataRecord.substring(602,603).equals("1") || dataRecord.substring(602,603).equals("2")) risultato="Quadri IRAP presenti";
        return risultato;
    } //end quadriIrap

    /**
     * Lists every entry whose field, trimmed, is not "0", as name, ":", the raw field and a space.
     * An entry "01000102AB" with "12" at 100..102 gives "AB:12 ". A blank field is not "0", so it
     * is listed too.
     */
    private String elencoQuadriConValore(String tipoPeriodo){
        String elenco="";
        loadQuadri(tipoPeriodo);
        for(int i=0;i<caratteri.size();i++){
            String voce=caratteri.elementAt(i).toString();
            int inizio=Integer.valueOf(voce.substring(0,4)).intValue();
            int fine=Integer.valueOf(voce.substring(4,8)).intValue();
            if (!dataRecord.substring(inizio,fine).trim().equals("0")){
                String quadro=voce.substring(8);
                elenco=elenco+quadro+":"+dataRecord.substring(inizio,fine)+" ";
            } // end if
        } // end for
        return elenco;
    } //end elencoQuadriConValore

    private String quadroAC(){
        String risultato="Quadro AC assente";
        // Flag at 598, the same second flag buildQuadriSummary reads for AC.
        if (dataRecord.substring(598,599).equals("1") || dataRecord.substring(598,599).equals("2")) risultato="Quadro AC presente";
        return risultato;
    } //end quadroAC

    private String casellaQuadroSO(){
        String risultato="Casella quadro SO: NO";
        // Flag at 91.
        if (dataRecord.substring(91,92).equals("1")) risultato="Casella quadro SO: SI";
        return risultato;
    } //end casellaQuadroSO

    private String quadroVO(){
        String risultato="Quadro VO assente";
        // Flag at 597.
        if (dataRecord.substring(597,598).equals("1") || dataRecord.substring(597,598).equals("2")) risultato="Quadro VO presente";
        return risultato;
    } //end quadroVO

    private Vector dettaglioAtti(){
        //due blocchi da 40 caratteri a partire dalla posizione 1158
        int indice=1158;
        // Reads up to two 40-character act blocks from 1158: type (1), date as day, month, year
        // (8), number (6), article (6), article suffix (6), paragraph (6), paragraph suffix (6)
        // and letter (1). A block whose type is blank or "0" is skipped, and the second block is
        // preceded by a blank line.
        String stringa=dataRecord.substring(indice,indice+40);
        Vector dati=new Vector();
        for(int i=0;i<2;i++){
            if(i>0) stringa=dataRecord.substring(indice,indice+40);
            if(!stringa.substring(0,1).trim().equals("") && !stringa.substring(0,1).trim().equals("0")){
                if(i>0) dati.addElement(" ");                                                           //spaziatura
                String tipologia=stringa.substring(0,1).trim();
                String data=stringa.substring(1,3)+"/"+stringa.substring(3,5)+"/"+stringa.substring(5,9);
                // Number, article and paragraph are parsed as integers, so leading zeros drop
                // ("000012" prints as 12) and a blank field throws NumberFormatException.
                int numero=Integer.valueOf(stringa.substring(9,15).trim()).intValue();
                int articolo=Integer.valueOf(stringa.substring(15,21).trim()).intValue();
                String art;
                // A suffix is appended with "-", so article 5 with suffix "BIS" gives "5-BIS".
                if(!stringa.substring(21,27).trim().equals("") && !stringa.substring(21,27).trim().equals("0")){
                    art=articolo+"-"+stringa.substring(21,27).trim();
                } else{
                    art=""+articolo;
                } // end if
                int comma=Integer.valueOf(stringa.substring(27,33).trim()).intValue();
                String com;
                if(!stringa.substring(33,39).trim().equals("") && !stringa.substring(33,39).trim().equals("0")){
                    com=comma+"-"+stringa.substring(33,39).trim();
                } else{
                    com=""+comma;
                } // end if
                String lettera="---";
                if(!stringa.substring(39,40).trim().equals("")) lettera=stringa.substring(39,40).trim();
                dati.addElement("AS"+(i+1));
                dati.addElement("Tipologia: "+tipologia+"   Data: "+data);
                dati.addElement("Num. "+numero+"  Art. "+art+"  Comma "+com+"  Lett. "+lettera);
            } // end if
            indice+=40;
        } // end for
        return dati;
    } //end dettaglioAtti

    /**
     * Adds up to three independent texts: one when 297 is "1", one with the office code when
     * 298..301 is filled, and one with the intermediary code from 301..317 and the office from
     * 317..320 when 301..317 is filled.
     */
    private Vector disponibilitaModelli7304(){
        Vector dati=new Vector();
        if (dataRecord.substring(297,298).equals("1")){
            String testo="\nSi richiede che i dati dei mod.730-4 relativi ai propri dipendenti/pensionati/titolari"
                    +"\ndi taluni redditi assimilati  a  quello  di lavoro dipendente siano  resi disponibili";
            dati.addElement(testo+"\ntramite il servizio Fisconline. ");
        } // end if
        String sede="---";
        if (!dataRecord.substring(298,301).trim().equals("")) sede=dataRecord.substring(298,301).trim();
        if (!dataRecord.substring(298,301).trim().equals("")){
            String testo="\nSi richiede che i dati dei mod.730-4 relativi ai propri dipendenti/pensionati/titolari"
                    +"\ndi taluni redditi assimilati a  quello  di lavoro dipendente siano  resi  disponibili";
            testo=testo+"\ntramite il servizio Entratel presso la sede di seguito indicata.";
            dati.addElement(testo+"\n\nCodice sede Entratel: "+sede);
        } // end if
        if (!dataRecord.substring(317,320).trim().equals("")) dataRecord.substring(317,320).trim();
        if (!dataRecord.substring(301,317).trim().equals("")) dataRecord.substring(301,317).trim();
        if (!dataRecord.substring(301,317).trim().equals("")){
            String testo="\nSi richiede che i dati dei mod.730-4 relativi ai propri dipendenti/pensionati/titolari"
                    +"\ndi taluni redditi assimilati  a quello  di lavoro dipendente siano  resi  disponibili";
            testo=testo+"\npresso l'indirizzo telematico dell'intermediario incaricato di seguito indicato.";
            testo=testo+"\n\nCodice fiscale      : "+dataRecord.substring(301,317);
            dati.addElement(testo+"\nCodice sede Entratel: "+dataRecord.substring(317,320));
        } // end if
        return dati;
    } //end disponibilitaModelli7304

    /**
     * Representative lines: the code at 230..246 and the name at 306..366. The code is shown
     * whenever it is not blank, and a 16-character code splits the name after 24 characters.
     */
    private Vector datiSoggetto(){
        Vector dati=new Vector();
        String codiceFiscale=dataRecord.substring(230,246).trim();
        String nominativo=dataRecord.substring(306,366);
        String etichetta="";
        String cf="---";
        String nome="---";
        if (codiceFiscale.trim().equals("") && nominativo.trim().equals("")){
            etichetta="Cognome e nome  : ";
        } else{
            if (!codiceFiscale.trim().equals("")) cf=codiceFiscale;
            if (!nominativo.trim().equals("")) nome=nominativo;
            //codice fiscale di 16 caratteri: persona fisica (cognome 24 + nome)
            if (codiceFiscale.trim().length()==16){
                if (!nominativo.trim().equals("")) nome=nominativo.substring(0,24).trim()+" "+nominativo.substring(24).trim();
                etichetta="Cognome e nome  : ";
            } // end if
            if (codiceFiscale.trim().length()!=16){
                etichetta="Denominazione   : ";
                if (!nominativo.trim().equals("")) nome=nominativo.trim();
            } // end if
        } // end if
        String nomeFormattato=removeParentheses(nome);
        dataRecord.substring(366,368);
        dati.addElement(etichetta+nomeFormattato);
        dati.addElement("Codice fiscale  : "+cf);
        return dati;
    } //end datiSoggetto

    /**
     * Taxpayer lines: the code at 137..153, shown unless blank, "0" or sixteen zeros, and the name
     * at 153..213, with the same person or entity split.
     */
    private Vector datiContribuente(){
        Vector dati=new Vector();
        String codiceFiscale=dataRecord.substring(137,153).trim();
        String nominativo=dataRecord.substring(153,213);
        String etichetta="";
        String cf="---";
        String nome="---";
        if (nominativo.trim().equals("") && codiceFiscale.trim().equals("")){
            etichetta="Cognome e nome  : ";
        } else{
            if (!codiceFiscale.trim().equals("") && !codiceFiscale.trim().equals("0") && !codiceFiscale.trim().equals("0000000000000000")) cf=codiceFiscale;
            if (!nominativo.trim().equals("")) nome=nominativo;
            if (codiceFiscale.trim().length()==16){
                if (!nominativo.trim().equals("")) nome=nominativo.substring(0,24).trim()+" "+nominativo.substring(24).trim();
                etichetta="Cognome e nome  : ";
            } // end if
            if (codiceFiscale.trim().length()!=16){
                etichetta="Denominazione   : ";
                if (!nominativo.trim().equals("")) nome=nominativo.trim();
            } // end if
        } // end if
        String nomeFormattato=removeParentheses(nome);
        //nomi lunghi spezzati su righe di 39 caratteri
        Vector righe=new Vector();
        // Only the first two pieces from wordWrapStrs are output, so text beyond the second
        // 39-character line is not shown.
        if (nomeFormattato.length()>39){
            righe=wordWrapStrs(nomeFormattato,39);
        } else{
            righe.addElement(nomeFormattato);
        } // end if
        dati.addElement("Codice fiscale  : "+cf);
        dati.addElement(etichetta+righe.elementAt(0));
        if (righe.size()>1) dati.addElement("  "+righe.elementAt(1));
        return dati;
    } //end datiContribuente

    public String getRicezioneAvvisoTelematico(){
        // Returns the trimmed character at 282. intermediarioDichiarazione prints "SI" for "1".
        return dataRecord.substring(282,283).trim();
    } //end getRicezioneAvvisoTelematico

    public String getRicezioneAvvisoTelematicoStudi(){
        // Returns the trimmed character at 2177, which is also the last quadro flag that
        // correctionNote reads.
        return dataRecord.substring(2177,2178).trim();
    } //end getRicezioneAvvisoTelematicoStudi

    private Vector valoriCaseA(){
        // Two trimmed 20-character values at caseText 573..613.
        String primo=caseText.substring(573,593).trim();
        String secondo=caseText.substring(593,613).trim();
        Vector dati=new Vector();
        dati.addElement(primo);
        dati.addElement(secondo);
        return dati;
    } //end valoriCaseA

    private Vector valoriCaseB(){
        // caseText 613..653, the highest header offset the class reads.
        String primo=caseText.substring(613,633).trim();
        String secondo=caseText.substring(633,653).trim();
        Vector dati=new Vector();
        dati.addElement(primo);
        dati.addElement(secondo);
        return dati;
    } //end valoriCaseB

    /**
     * Builds both choice blocks for 730 and UNI models; other models get an empty Vector. For a
     * 730, each block has a dichiarante line and, when 247 is "1", a spouse line built by the
     * A-variant readers. UNI shows only the B-variant results, without a label.
     */
    private Vector sceltaDestinazione(){
        //marcatori di grassetto e a capo: "~2"/"~1" per il testo, tag HTML per l'output "I"
        String inizioGrassetto="~2";
        String fineGrassetto="~1";
        String aCapo="\n";
        if (outputFormat.equals("I")){
            inizioGrassetto="<strong>";
            fineGrassetto="</strong>";
            aCapo="<br>";
        } // end if
        String dichiarante="    DICHIARANTE: ";
        String coniuge="    CONIUGE    : ";
        String titoloOtto1=inizioGrassetto+"SCELTA PER LA DESTINAZIONE "+fineGrassetto;
        String titoloOtto2=inizioGrassetto+"DELL'OTTO PER MILLE "+fineGrassetto;
        String titoloOtto3=inizioGrassetto+"DELL'IRPEF"+fineGrassetto;
        Vector righe=new Vector();
        String titoloCinque1=inizioGrassetto+"SCELTA PER LA DESTINAZIONE "+fineGrassetto;
        String titoloCinque2=inizioGrassetto+"DEL CINQUE PER MILLE "+fineGrassetto;
        String titoloCinque3=inizioGrassetto+"DELL'IRPEF"+fineGrassetto;
        if (dataRecord.substring(27,30).equals("730")){
            String sceltaOtto=describeReligionChoiceB();
            righe.addElement(aCapo+aCapo+titoloOtto1+titoloOtto2+titoloOtto3);
            righe.addElement(aCapo+dichiarante+sceltaOtto);
            if (dataRecord.substring(247,248).equals("1")){
                String sceltaOttoConiuge=describeReligionChoiceA();
                righe.addElement(aCapo+coniuge+sceltaOttoConiuge);
            } // end if
            righe.addElement(aCapo+" ");
            String sceltaCinque=buildPurposeTextB();
            righe.addElement(aCapo+" "+aCapo+titoloCinque1+titoloCinque2+titoloCinque3);
            righe.addElement(aCapo+dichiarante+sceltaCinque);
            if (dataRecord.substring(247,248).equals("1")){
                String sceltaCinqueConiuge=buildPurposeTextA();
                righe.addElement(aCapo+coniuge+sceltaCinqueConiuge);
            } // end if
        } // end if
        if (dataRecord.substring(27,30).equals("UNI")){
            String sceltaOtto=describeReligionChoiceB();
            righe.addElement(aCapo+aCapo+titoloOtto1+titoloOtto2+titoloOtto3);
            righe.addElement(aCapo+sceltaOtto);
            righe.addElement(aCapo+" ");
            String sceltaCinque=buildPurposeTextB();
            righe.addElement(aCapo+" "+aCapo+titoloCinque1+titoloCinque2+titoloCinque3);
            righe.addElement(aCapo+sceltaCinque);
        } // end if
        return righe;
    } //end sceltaDestinazione



       //
       // Methods
       //

  private Vector buildDestinationNotice()
  {

    // The bold markers and line break follow outputFormat: "I" uses HTML, and anything else uses
    // the "~2"/"~1" codes and "\n".
    String openBracket = "~2", closeBracket = "~1", eol = "\n", nowLine = "";
    if ( outputFormat.equals( "I" ) ) {
      openBracket = "<strong>";
      closeBracket = "</strong>";
      eol = "<br>";
    }
    String operationLabel = new StringBuffer( String.valueOf( openBracket ) ).append( "SCELTA PER LA DESTINAZIONE " ).append( closeBracket ).toString();
    String twoPerMilleLabel = new StringBuffer( String.valueOf( openBracket ) ).append( "DELL'OTTO PER MILLE " ).append( closeBracket ).toString();
    String irpefLabel = new StringBuffer( String.valueOf( openBracket ) ).append( "DELL'IRPEF" ).append( closeBracket ).toString();
    // The 8-per-mille line reuses describeReligionChoiceB and the 5-per-mille line reuses
    // buildPurposeTextB, both of which read the dichiarante fields.
    String choiceRow = describeReligionChoiceB();
    Vector separatorRows = new Vector(); // righe di notice che poi saranno mostrati in righe separate
    separatorRows.addElement( new StringBuffer( String.valueOf( eol ) ).append( eol ).append( operationLabel ).append( twoPerMilleLabel ).append( irpefLabel ).toString() );
    separatorRows.addElement( new StringBuffer( String.valueOf( eol ) ).append( choiceRow ).toString() );
    operationLabel = new StringBuffer( String.valueOf( openBracket ) ).append( "SCELTA PER LA DESTINAZIONE " ).append( closeBracket ).toString();
    twoPerMilleLabel = new StringBuffer( String.valueOf( openBracket ) ).append( "DEL CINQUE PER MILLE " ).append( closeBracket ).toString();
    irpefLabel = new StringBuffer( String.valueOf( openBracket ) ).append( "DELL'IRPEF" ).append( closeBracket ).toString();
    choiceRow = buildPurposeTextB();
    separatorRows.addElement( new StringBuffer( String.valueOf( eol ) ).append( " " ).append( eol ).append( operationLabel ).append( twoPerMilleLabel ).append( irpefLabel ).toString() );
    separatorRows.addElement( new StringBuffer( String.valueOf( eol ) ).append( choiceRow ).toString() );
    // These two privacy lines exist only in buildDestinationNotice. buildDestinationBlock stops
    // after the two choices and is always HTML, whatever outputFormat is.
    separatorRows.addElement( new StringBuffer( String.valueOf( eol ) ).append( " " ).append( eol ).append( "Nel caso in cui si rendesse necessario esibire a terzi il contenuto della presente " ).toString() );
    separatorRows.addElement( new StringBuffer( String.valueOf( eol ) ).append( "ricevuta si suggerisce, a tutela della Sua riservatezza, di trattenere questa sezione." ).toString() );

    return separatorRows;

  }

  private Vector buildDestinationBlock()
  {

    // Always HTML, with the same two titled choices as buildDestinationNotice.
    String nowLine = "", openBracket = "<strong>", closeBracket = "</strong>", eol = "<br>";
    String operationLabel = new StringBuffer( String.valueOf( openBracket ) ).append( "SCELTA PER LA DESTINAZIONE " ).append( closeBracket ).toString();
    String twoPerMilleLabel = new StringBuffer( String.valueOf( openBracket ) ).append( "DELL'OTTO PER MILLE " ).append( closeBracket ).toString();
    String irpefLabel = new StringBuffer( String.valueOf( openBracket ) ).append( "DELL'IRPEF" ).append( closeBracket ).toString();
    String choiceRow = describeReligionChoiceB();
    Vector destinationBlock = new Vector();
    destinationBlock.addElement( new StringBuffer( String.valueOf( eol ) ).append( eol ).append( operationLabel ).append( twoPerMilleLabel ).append( irpefLabel ).toString() );
    destinationBlock.addElement( new StringBuffer( String.valueOf( eol ) ).append( choiceRow ).toString() );
    operationLabel = new StringBuffer( String.valueOf( openBracket ) ).append( "SCELTA PER LA DESTINAZIONE " ).append( closeBracket ).toString();
    twoPerMilleLabel = new StringBuffer( String.valueOf( openBracket ) ).append( "DEL CINQUE PER MILLE " ).append( closeBracket ).toString();
    irpefLabel = new StringBuffer( String.valueOf( openBracket ) ).append( "DELL'IRPEF" ).append( closeBracket ).toString();
    choiceRow = buildPurposeTextB();
    destinationBlock.addElement( new StringBuffer( String.valueOf( eol ) ).append( " " ).append( eol ).append( operationLabel ).append( twoPerMilleLabel ).append( irpefLabel ).toString() );
    destinationBlock.addElement( new StringBuffer( String.valueOf( eol ) ).append( choiceRow ).toString() );

    return destinationBlock;

  }

  /**
   * Two lines: the bold title with no leading break, then the 2-per-mille text from
   * partyPreference after "<br>". The markup is HTML whatever outputFormat is.
   */
  private Vector buildTwoPerMilleBlock()
  {

    String nowLine = "", openBracket = "<strong>", closeBracket = "</strong>", eol = "<br>";
    String operationLabel = new StringBuffer( String.valueOf( openBracket ) ).append( "SCELTA PER LA DESTINAZIONE " ).append( closeBracket ).toString();
    String twoPerMilleLabel = new StringBuffer( String.valueOf( openBracket ) ).append( "DEL 2 PER MILLE " ).append( closeBracket ).toString();
    String irpefLabel = new StringBuffer( String.valueOf( openBracket ) ).append( "DELL'IRPEF" ).append( closeBracket ).toString();
    String choiceRow = partyPreference();
    Vector twoBlock = new Vector();
    twoBlock.addElement( new StringBuffer( String.valueOf( operationLabel ) ).append( twoPerMilleLabel ).append( irpefLabel ).toString() );
    twoBlock.addElement( new StringBuffer( String.valueOf( eol ) ).append( choiceRow ).toString() );

    return twoBlock;

  }

  private Vector buildSubjectLines()
  {
    // Same layout as buildInpdapBlock at other offsets: code 463..474, name 488..548, and
    // 7-character codes at 474..481 and 481..488. Each is "---" when blank, and the codes also
    // when "0".
    String fiscalCodeTest = "---", surnameTest = "---", mefCodeTest = "---", inpdapCodeTest = "---";
    if ( dataRecord.substring( 463, 474 ).trim().equals( "" ) || dataRecord.substring( 463, 474 ).trim().equals( "0" ) )
      fiscalCodeTest = "---";
    else
      fiscalCodeTest = dataRecord.substring( 463, 474 ).trim();
    if ( dataRecord.substring( 488, 548 ).trim().equals( "" ) )
      surnameTest = "---";
    else
      surnameTest = dataRecord.substring( 488, 548 ).trim();
    if ( dataRecord.substring( 481, 488 ).trim().equals( "" ) || dataRecord.substring( 481, 488 ).trim().equals( "0" ) )
      mefCodeTest = "---";
    else
      mefCodeTest = dataRecord.substring( 481, 488 ).trim();
    if ( dataRecord.substring( 474, 481 ).trim().equals( "" ) || dataRecord.substring( 474, 481 ).trim().equals( "0" ) )
      inpdapCodeTest = "---";
    else
      inpdapCodeTest = dataRecord.substring( 474, 481 ).trim();
    Vector subjectLines = new Vector();
    Vector lines = new Vector();
    // The surname field is 60 characters, trimmed, and wrapped at 39. Only the first two pieces
    // returned by wordWrapStrs are printed; any further piece is dropped.
    if ( surnameTest.length() > 39 )
      lines = wordWrapStrs( surnameTest, 39 );
    else
      lines.addElement( surnameTest );
    subjectLines.addElement( new StringBuffer( "Denominazione  : " ).append( lines.elementAt( 0 ) ).toString() );
    if ( lines.size() > 1 )
      subjectLines.addElement( new StringBuffer( "                 " ).append( lines.elementAt( 1 ) ).toString() );
    subjectLines.addElement(  new StringBuffer( "Codice fiscale : " ).append( fiscalCodeTest ).toString() );
    subjectLines.addElement(  new StringBuffer( "Codice INPDAP  : " ).append( inpdapCodeTest ).toString() );
    subjectLines.addElement(  new StringBuffer( "Codice MEF     : " ).append( mefCodeTest ).toString() );

    return subjectLines;

  }

  private Vector buildNotices()
  {

    // Notices are added in a fixed order: 730 items, UNI items, U items, five-per-mille anomalies,
    // conformity, confirmation, representative code, non-resident, status flags at 615 and
    // 1885..1889, partial supply, IVA texts, studies texts and the 77S correction note.
    String lineBreak = "\n";
    if ( outputFormat.equals( "I" ) )
      lineBreak = "<br>";
    Vector noticesVector = new Vector(); // righe di notice che poi saranno mostrati in righe separate
    String flatRecord = "";
    flatRecord = dataRecord;
    String s = "";
    // Notizia dichiarazione congiunta
    if ( flatRecord.substring( 27, 30 ).startsWith( "730" ) ) {
      s = flatRecord.substring( 2167, 2168 );
      if ( s.equals( "1" ) ) {
        noticesVector.addElement( "- Dichiarazione congiunta" );
      }
      s = "";
      s = dataRecord.substring( 2306, 2307 );
      if ( s.equals( "2" ) ) // casella assenza dati 730/4
        noticesVector.addElement( new StringBuffer( "- Casella assenza dati modello 730/4 impostata per assenza importi " ).append( lineBreak ).append( "  da conguagliare a cura del sostituto d'imposta" ).toString() );
      s = "";
      s = flatRecord.substring( 2304, 2305 );
      if ( s.equals( "1" ) ) // dichiarante esonerato
        noticesVector.addElement( "- Dichiarante esonerato dal presentare la dichiarazione e senza interesse a presentarla" );
      s = "";
      s = flatRecord.substring( 2305, 2306 );
      if ( s.equals( "1" ) ) // coniuge esonerato
        noticesVector.addElement( "- Coniuge esonerato dal presentare la dichiarazione e senza interesse a presentarla" );
      s = "";
      // Aggiunta cf tutore o rappresentante
      s = flatRecord.substring( 2307, 2308 );
      // For a 730 the representative-code notice comes from 2307 and only on R records; other
      // models use 258 further down.
      if ( s.equals( "1" ) && flatRecord.substring( 17, 18 ).equals( "R" ) )
        noticesVector.addElement( "- Codice fiscale del rappesentante, tutore o altro confermato" );
    } // flatRecord di modello 730

    if ( flatRecord.substring( 27, 30 ).startsWith( "UNI" ) ) {
      s = "";
      s = flatRecord.substring( 2125, 2126 );
      if ( s.equals( "1" ) ) // dichiarazione oggetto di controllo dei documenti esibiti
        noticesVector.addElement( "- Dichiarazione oggetto di controllo dei documenti esibiti" );
      s = "";
      s = flatRecord.substring( 2172, 2173 );
      if ( s.equals( "1" ) ) // Il contribuente e' titolare di una partita IVA attiva
        noticesVector.addElement( new StringBuffer( "- Avviso: il contribuente risulta titolare di una partita IVA attiva in " ).append( lineBreak ).append( "  Anagrafe Tributaria" ).toString() );
      s = "";
    } // flatRecord modello Unico

    if ( flatRecord.substring( 27, 30 ).startsWith( "U" ) ) {
      s = "";
      s = flatRecord.substring( 2126, 2127 );
      if ( s.equals( "1" ) )
        noticesVector.addElement( new StringBuffer( "- Non risulta inviato il modello per la comunicazione dei dati rilevanti ai fini " ).append( lineBreak ).append( "  della presentazione degli studi di settore" ).toString() );
      s = "";
    }

    String FC_mefStruttura = "";

    if ( flatRecord.substring( 27, 30 ).startsWith( "UNI" ) || flatRecord.substring( 27, 30 ).startsWith( "730" ) ) { // Unico o 730
      s = flatRecord.substring( 2122, 2123 );
      if ( s.equals( "1" ) ) // presenza 5 per mille anomalo
        noticesVector.addElement( new StringBuffer( "- Scelta per la destinazione del cinque per mille: presenza di anomalia nell'indicazione " ).append( lineBreak ).append( "  del codice fiscale dell'ente beneficiario da parte del dichiarante" ).toString() );
      s = flatRecord.substring( 2308, 2309 );
      if ( s.equals( "1" ) ) // presenza 5 per mille anomalo
        noticesVector.addElement( new StringBuffer( "- Scelta per la destinazione del cinque per mille: presenza di anomalia nell'indicazione " ).append( lineBreak ).append( "  del codice fiscale dell'ente beneficiario da parte del dichiarante e/coniuge" ).toString() );
    } // if flatRecord Unico o 730

    // A non-conformity flag at 1807 or a Q record prints one of two texts: the user-confirmed text
    // when 74 is "1", otherwise the plain non-conformity text, which needs 1807 itself to be set.
    if ( flatRecord.substring( 1807, 1808 ).equals( "1" ) || flatRecord.substring( 17, 18 ).equals( "Q" ) ) {
      if ( flatRecord.substring( 74, 75 ).equals( "1" ) ) { // ma confermata
        noticesVector.addElement( "- Dichiarazione non conforme alle specifiche anche se confermata dall'utente" );
      } else if ( flatRecord.substring( 1807, 1808 ).equals( "1" ) ) {
        noticesVector.addElement( "- Dichiarazione non conforme alle specifiche" );
      }
    }
    // Confirmation is reported separately, and only for R records.
    if ( flatRecord.substring( 74, 75 ).equals( "1" ) && // dichiarazione confermata
            flatRecord.substring( 17, 18 ).equals( "R" ) )
      noticesVector.addElement( "- Dichiarazione confermata" );

    // Codice fiscale del tutore o rappresentante
    s = flatRecord.substring( 258, 259 );
    if ( s.equals( "1" ) && flatRecord.substring( 17, 18 ).equals( "R" )
            && !flatRecord.substring( 27, 30 ).startsWith( "730" ) ) // per il 730 e' gestito sopra
      noticesVector.addElement( "- Codice fiscale del rappesentante, tutore o altro confermato" );

    // Soggetto non residente
    if ( flatRecord.substring( 27, 30 ).startsWith( "UNI" ) || flatRecord.substring( 27, 30 ).startsWith( "IRA" ) ) {
      if (flatRecord.substring( 2123, 2124 ).equals( "1" ))
        noticesVector.addElement( "- Dichiarazione presentata da soggetto non residente" );
    }

    // Sperimentale
    if ( flatRecord.substring( 615, 616 ).equals( "1" ) )
      noticesVector.addElement( "- Dichiarazione trasmessa in via sperimentale" );

    // Formato errato
    if ( flatRecord.substring( 1885, 1886 ).equals( "1" ) )
      noticesVector.addElement( "- Dichiarazione con formato errato" );

    // Errore protocollo
    if ( flatRecord.substring( 1888, 1889 ).equals( "1" ) )
      noticesVector.addElement( "- Dichiarazione con il modello contenuto nel protocollo errato" );

    // Incoerenza
    if ( flatRecord.substring( 1886, 1887 ).equals( "1" ) )
      noticesVector.addElement( "- Dichiarazione con incoerenza nei dati dichiarati" );

    // Comunicazione situazioni particolari
    if ( flatRecord.substring( 1887, 1888 ).equals( "1" ) )
      noticesVector.addElement( "- Comunicazione situazioni particolari" );

    // Smarrita
    if ( flatRecord.substring( 1889, 1890 ).equals( "1" ) )
      noticesVector.addElement( "- Dichiarazione smarrita" );

    // Parziali
    if ( flatRecord.substring( 614, 615 ).equals( "1" ) )
      noticesVector.addElement( new StringBuffer( String.valueOf( lineBreak ) ).append( " I dati ricevuti sono parziali in quanto si e' optato per la trasmissione della" ).append( lineBreak ).append( " dichiarazione suddivisa in piu' parti." ).append( lineBreak ).append( " La presente ricevuta si riferisce alla fornitura n. " ).append( allineaNumero( caseText.substring( 445, 449 ).trim(), 8 ).trim() ).append( "." ).toString() );

    // Avvisi ai fini Iva
    int i = 0;
    int n = 0;
    // The first six record characters are parsed as an integer and compared with 150303 to decide
    // whether the second IVA text is added. A non-numeric prefix throws NumberFormatException.
    n = Integer.valueOf( flatRecord.substring( 0, 6 ) );
    if ( flatRecord.substring( 27, 30 ).startsWith( "IVA" ) ) {
      // The IVA and studi di settore texts hard-code "\n" even when outputFormat is "I". The other
      // notices use lineBreak.
      noticesVector.addElement( "\nSi ricorda che l'utilizzo in compensazione dei crediti IVA e' oggetto di specifici \ncontrolli finalizzati alla verifica del rispetto dei requisiti previsti dall'art.10 \ndel decreto legge n.78 del 2009." );
      if ( n < 150303 )
        noticesVector.addElement( "\nInoltre, si fa presente, che ai sensi dell'art.8-bis del D.P.R. n.322/1998, la \npresentazione della dichiarazione IVA entro il mese di febbraio esonera dalla \npresentazione della comunicazione dati IVA." );
    }

    // Studi di settore
    String st = "";
    String stacod = "";
    // Two long studies texts depend on 2174 (business income) and 2175 (self-employment) for U
    // models. Each is a single element with "\n" breaks inside it.
    if ( flatRecord.substring( 27, 30 ).startsWith( "U" ) && flatRecord.substring( 2174, 2175 ).equals( "1" ) ) { // assenza studi di settore con redditi d'impresa
      s = "";
      s = new StringBuffer( String.valueOf( st ) ).append( "\nATTENZIONE:     non risulta presentato il modello dei dati  rilevanti ai fini della" ).toString();
      s = new StringBuffer( String.valueOf( s ) ).append( "\napplicazione degli studi di settore e  non risulta indicata una causa di esclusione" ).toString();
      s = new StringBuffer( String.valueOf( s ) ).append( "\ndalla compilazione  di tale modello  sebbene,  nel quadro contabile del reddito  di" ).toString();
      s = new StringBuffer( String.valueOf( s ) ).append( "\nimpresa, sia stato indicato un codice attivita' per  il quale risulta approvato uno" ).toString();
      s = new StringBuffer( String.valueOf( s ) ).append( "\nstudio di settore. Si invita a verificare la correttezza del comportamento adottato" ).toString();
      s = new StringBuffer( String.valueOf( s ) ).append( "\ned a trasmettere, se previsto, il modello dei dati rilevanti ai fini degli studi di" ).toString();
      s = new StringBuffer( String.valueOf( s ) ).append( "\nsettore.   Si ricorda  che, nelle i potesi  previste dall'articolo 13  del  decreto" ).toString();
      s = new StringBuffer( String.valueOf( s ) ).append( "\nlegislativo n. 472 del 1997, è possibile regolarizzare,mediante il ravvedimento, le" ).toString();
      s = new StringBuffer( String.valueOf( s ) ).append( "\nviolazioni  commesse  in sede  di  presentazione  della  dichiarazione,  nonché  di" ).toString();
      noticesVector.addElement( new StringBuffer( String.valueOf( s ) ).append( "\npagamento delle somme dovute." ).toString() );
    }
    s = "";
    if ( flatRecord.substring( 27, 30 ).startsWith( "U" ) && flatRecord.substring( 2175, 2176 ).equals( "1" ) ) { // assenza studi di settore con redditi di lavoro autonomo
      s = "";
      s = new StringBuffer( String.valueOf( st ) ).append( "\nATTENZIONE:     non risulta presentato  il modello dei dati  rilevanti ai fini della" ).toString();
      s = new StringBuffer( String.valueOf( s ) ).append( "\napplicazione degli studi di settore e  non  risulta indicata una causa di esclusione" ).toString();
      s = new StringBuffer( String.valueOf( s ) ).append( "\ndalla compilazione  di tale modello  sebbene,  nel  quadro contabile del reddito  di" ).toString();
      s = new StringBuffer( String.valueOf( s ) ).append( "\nlavoro  autonomo,  sia  stato  indicato  un codice attivita'  per il  quale  risulta" ).toString();
      s = new StringBuffer( String.valueOf( s ) ).append( "\napprovato  uno  studio  di settore.   Si invita  a  verificare  la  correttezza  del" ).toString();
      s = new StringBuffer( String.valueOf( s ) ).append( "\ncomportamento adottato  ed a trasmettere, se previsto, il modello dei dati rilevanti" ).toString();
      s = new StringBuffer( String.valueOf( s ) ).append( "\nai fini degli studi di settore. Si ricorda che, nelle ipotesi previste dall'articolo" ).toString();
      s = new StringBuffer( String.valueOf( s ) ).append( "\n13 del decreto legislativo  n. 472 del 1997,  è possibile regolarizzare, mediante il" ).toString();
      s = new StringBuffer( String.valueOf( s ) ).append( "\nravvedimento,  le violazioni commesse  in sede di presentazione della dichiarazione," ).toString();
      noticesVector.addElement( new StringBuffer( String.valueOf( s ) ).append( "\nnonché di pagamento delle somme dovute." ).toString() );
    }

    // Notizie con parametri
    if ( dataRecord.substring( 27, 30 ).equals( "77S" ) ) {
      s = "";
      // correctionNote returns "" when no protocol is given, and then nothing is added.
      s = correctionNote();
      if ( !s.trim().equals( "" ) )
        noticesVector.addElement( s );
    }

    return noticesVector;

  } // buildNotices

  private Vector buildCertificationNotices()
  {

    if ( outputFormat.equals( "I" ) ) {
    }
    Vector noticesVector = new Vector(); // righe di notice che poi saranno mostrati in righe separate
    String flatRecord = "";
    flatRecord = dataRecord;

    // CUR - documento
    if ( flatRecord.substring( 27, 30 ).startsWith( "CUR" ) ) {
      // CUR models only. Confirmation needs "1" at 446 on an R record, and any Q record is
      // non-conforming. Other models get an empty Vector.
      if ( flatRecord.substring( 446, 447 ).equals( "1" ) && flatRecord.substring( 17, 18 ).equals( "R" ) ) // certificazione confermata
        noticesVector.addElement( "- Certificazione confermata" );
      if ( flatRecord.substring( 17, 18 ).equals( "Q" ) ) // non conforme alle specifiche
        noticesVector.addElement( "- Certificazione non conforme alle specifiche" );
    } // if CUR - documento

    return noticesVector;

  }

  private Vector buildDeclarationNotices()
  {

    // Notice list for a layout whose flags sit at 543..577; the fiscal-code messages come first.
    String lineBreak = "\n";
    if ( outputFormat.equals( "I" ) )
      lineBreak = "<br>";
    Vector noticesVector = new Vector(); // righe di notice che poi saranno mostrati in righe separate
    String flatRecord = "";
    flatRecord = dataRecord;
    // Notizie valide anche per gli altri modelli
    if ( flatRecord.substring( 17, 18 ).equals( "R" ) ||
            flatRecord.substring( 27, 30 ).startsWith( "730" ) || // 730
            ( flatRecord.substring( 17, 18 ).equals( "Q" ) && !retryFlag.equals( "1" ) ) ) {
      Vector segnalazioni = new Vector();
      // fiscalCodeMessages with "S" uses the list form for 730 models and reports only status "2"
      // there.
      segnalazioni = fiscalCodeMessages( dataRecord, "S" );
      if ( segnalazioni.size() != 0 ) {
        for ( int i = 0; i < segnalazioni.size(); i++ )
          noticesVector.addElement( ( String ) segnalazioni.elementAt( i ) );
      }
    }

    // Dichiarazione congiunta
    if ( flatRecord.substring( 549, 550 ).equals( "1" ) )
      noticesVector.addElement( "- dichiarazione congiunta" );

    // Non conforme
    if ( flatRecord.substring( 556, 557 ).equals( "1" ) || // non conforme
            flatRecord.substring( 17, 18 ).equals( "Q" ) ) // scartata
    {
      // The confirmed variant needs "1" at 559. Otherwise the plain text needs 556 itself to be
      // set, so a Q record with neither flag adds nothing here.
      if ( flatRecord.substring( 559, 560 ).equals( "1" ) )
        noticesVector.addElement( "- dichiarazione non conforme alle specifiche anche se confermata dall'utente" );
      else if ( flatRecord.substring( 556, 557 ).equals( "1" ) )
        noticesVector.addElement( "- dichiarazione non conforme alle specifiche" );
    }
    if ( flatRecord.substring( 559, 560 ).equals( "1" ) && // Dichiarazione confermata
            flatRecord.substring( 17, 18 ).equals( "R" ) )
      noticesVector.addElement( "- dichiarazione confermata" );

    // Soggetto non residente
    if ( flatRecord.substring( 543, 544 ).equals( "1" ) )
      noticesVector.addElement( "- dichiarazione presentata da soggetto non residente" );

    // Sperimentale
    if ( flatRecord.substring( 560, 561 ).equals( "1" ) )
      noticesVector.addElement( "- dichiarazione trasmessa in via sperimentale" );

    // Formato errato
    if ( flatRecord.substring( 564, 565 ).equals( "1" ) )
      noticesVector.addElement( "- dichiarazione con formato errato" );

    // Errore protocollo
    if ( flatRecord.substring( 565, 566 ).equals( "1" ) )
      noticesVector.addElement( "- dichiarazione con il modello contenuto nel protocollo errato" );

    // Incoerenza
    if ( flatRecord.substring( 566, 567 ).equals( "1" ) )
      noticesVector.addElement( "- dichiarazione con incoerenza nei dati dichiarati" );

    // Comunicazione situazioni particolari
    if ( flatRecord.substring( 567, 568 ).equals( "1" ) )
      noticesVector.addElement( "- comunicazione situazioni particolari" );

    // dichiarazione smarrita
    if ( flatRecord.substring( 576, 577 ).equals( "1" ) )
      noticesVector.addElement( "- dichiarazione smarrita" );

    // Parziali
    if ( flatRecord.substring( 555, 556 ).equals( "1" ) )
      noticesVector.addElement( new StringBuffer( String.valueOf( lineBreak ) ).append( " I dati ricevuti sono parziali in quanto si e' optato per la trasmissione della" ).append( lineBreak ).append( " dichiarazione suddivisa in piu' parti." ).append( lineBreak ).append( " La presente ricevuta si riferisce alla fornitura n. " ).append( allineaNumero( caseText.substring( 445, 449 ).trim(), 8 ).trim() ).append( "." ).toString() );

    // Notizie con parametri
    if ( dataRecord.substring( 27, 30 ).equals( "77S" ) ) {
      String s = "";
      s = correctionNote();
      if ( !s.trim().equals( "" ) )
        noticesVector.addElement( s );
    }

    return noticesVector;

  } // buildDeclarationNotices

  private String getAttachmentsLabel()
  {
    String oppositeString = "";
    // U models with "1" at 600; getDato maps "STUDISETTORE" here.
    if ( dataRecord.substring( 600, 601 ).equals( "1" ) && // con allegati
            dataRecord.substring( 27, 30 ).startsWith( "U" ) )
      oppositeString = "allegati alla dichiarazione";
    return oppositeString;
  } // getAttachmentsLabel

  private Vector buildOptionLines()
  {
    Vector optionsVector = new Vector();
    String opzione = "NO", rinnovo = "NO", mancatoRinnovo = "NO", interruzione = "NO", perdita = "NO", conferma = "NO";
    // Flags 408..411 feed four lines. For CCN the last two mean non-renewal and interruption; for
    // any other model, loss of effect and confirmation.
    if ( dataRecord.substring( 27, 30 ).equals( "CCN" ) ) {
      // Scelta
      if ( dataRecord.substring( 408, 409 ).trim().equals( "1" ) )
        opzione = "SI";
      if ( dataRecord.substring( 409, 410 ).trim().equals( "1" ) )
        rinnovo = "SI";
      if ( dataRecord.substring( 410, 411 ).trim().equals( "1" ) )
        mancatoRinnovo = "SI";
      if ( dataRecord.substring( 411, 412 ).trim().equals( "1" ) )
        interruzione = "SI";

      // Fine Scelta
      optionsVector.addElement( new StringBuffer( "Opzione: " ).append( opzione ).toString() );
      optionsVector.addElement( new StringBuffer( "Rinnovo: " ).append( rinnovo ).toString() );
      optionsVector.addElement( new StringBuffer( "Mancato rinnovo: " ).append( mancatoRinnovo ).toString() );
      optionsVector.addElement( new StringBuffer( "Interruzione: " ).append( interruzione ).toString() );
    }
    else {  // fine if CCN
      // Scelta
      if ( dataRecord.substring( 408, 409 ).trim().equals( "1" ) )
        opzione = "SI";
      if ( dataRecord.substring( 409, 410 ).trim().equals( "1" ) )
        rinnovo = "SI";
      if ( dataRecord.substring( 410, 411 ).trim().equals( "1" ) )
        perdita = "SI";
      if ( dataRecord.substring( 411, 412 ).trim().equals( "1" ) )
        conferma = "SI";

      // Fine Scelta
      optionsVector.addElement( new StringBuffer( "Opzione: " ).append( opzione ).toString() );
      optionsVector.addElement( new StringBuffer( "Rinnovo: " ).append( rinnovo ).toString() );
      optionsVector.addElement( new StringBuffer( "Perdita di efficacia: " ).append( perdita ).toString() );
      optionsVector.addElement( new StringBuffer( "Conferma: " ).append( conferma ).toString() );
    }
    return optionsVector;
  } // buildOptionLines

  // Ricavo il Segment Code del modello

  private String getSegmentCode()
  {
    String scode = "";
    // caseText 143..145.
    scode = caseText.substring( 143, 145 );
    return scode;
  }




	/**
	 * Legge i flag della dichiarazione (correttiva, integrativa, eventi eccezionali) dai dati del record
	 *
	 * @return esito lettura
	 */
	private Vector getFlagsDichiarazione() {
		// Reads the correction (75), supplementary (76), in-favour (1830), art. 2 (2173) and
		// partial (2176) flags, each "SI" only for "1", plus the events code at 389..391, the
		// region at 1975..1977, separate accounting at 2111 and the VAT group at 2112. The model
		// then picks the lines for IVA, IRA, IVC, 77S or 770; other models get an empty Vector.
		String correttiva = "NO";
		String eventi = "NO";
		if (dataRecord.substring(75, 76).equals("1")) {
			correttiva = "SI";
		}

		String integrativa = "NO";
		if (dataRecord.substring(76, 77).equals("1")) {
			integrativa = "SI";
		}

		String favore = "NO";
		if (dataRecord.substring(1830, 1831).equals("1")) {
			favore = "SI";
		}

		String art2 = "NO";
		if (dataRecord.substring(2173, 2174).equals("1")) {
			art2 = "SI";
		}

		String parziale = "NO";
		if (dataRecord.substring(2176, 2177).equals("1")) {
			parziale = "SI";
		}

		// Events show the raw code for most models, but only "SI" for IVC.
		if (!dataRecord.substring(389, 391).trim().equals("") && !dataRecord.substring(389, 391).trim().equals("0") && !dataRecord.substring(389, 391).trim().equals("00")) {
			if (dataRecord.substring(27, 30).startsWith("IVC")) {
				eventi = "SI";
			}else {
				eventi = dataRecord.substring(389, 391).trim();
			}

		}



		if (!dataRecord.substring(2134, 2157).trim().equals("") && !dataRecord.substring(2134, 2157).trim().equals("0") && !dataRecord.substring(2134, 2157).trim().equals("00000000000000000000000")) {
		}

	//-----------------------------------------------
		String contabilita = "NO";
		String gruppoIva = "NO";

		String regione="---";
		if (!dataRecord.substring(1975, 1977).trim().equals("00") && !dataRecord.substring(1975, 1977).trim().equals("0") && !dataRecord.substring(1975, 1977).trim().equals("")) {
			regione=dataRecord.substring(1975, 1977);
	}
		if (dataRecord.substring(2111, 2112).trim().equals("1")) {
			contabilita = "SI";
		}

		if (dataRecord.substring(2112, 2113).trim().equals("1")) {
			gruppoIva = "SI";
		}

		//Quadri: controlli senza effetto sul risultato
		if (dataRecord.substring(380, 381).trim().equals("1")) {
		}

		if (dataRecord.substring(381, 382).trim().equals("1")) {
		}

		if (dataRecord.substring(382, 383).trim().equals("1")) {
		}

		if (dataRecord.substring(384, 385).trim().equals("1")) {
		}

		if (dataRecord.substring(385, 386).trim().equals("1")) {
		}

		if (dataRecord.substring(386, 387).trim().equals("1")) {
		}

		if (dataRecord.substring(388, 389).trim().equals("1")) {
		}

		if (dataRecord.substring(383, 384).trim().equals("1")) {
		}

		if (dataRecord.substring(387, 389).equals("1")) {
		}
	//-----------------------------------------------
		Vector vectores=new Vector();



		if (dataRecord.substring(27, 30).equals("IVA")) {
			vectores.addElement(new StringBuffer("Dichiarazione correttiva nei termini : " + correttiva).toString());
			vectores.addElement(new StringBuffer("Dichiarazione integrativa a favore: " + favore).toString());
			vectores.addElement(new StringBuffer("Dichiarazione integrativa : " + integrativa).toString());
		}
		else
		if (dataRecord.substring(27, 30).equals("IRA")) {
			vectores.addElement(new StringBuffer("Codice regione o provincia autonoma  : " + regione).toString());
			vectores.addElement(new StringBuffer("Dichiarazione correttiva nei termini : " + correttiva).toString());
			vectores.addElement(new StringBuffer("Dichiarazione integrativa a favore: " + favore).toString());
			vectores.addElement(new StringBuffer("Dichiarazione integrativa : " + integrativa).toString());
			vectores.addElement(new StringBuffer("Dichiarazione integrativa art.2, co.8-ter, DPR 322/98: " + art2).toString());
			vectores.addElement(new StringBuffer("Eventi eccezionali        : " + eventi).toString());
		}
		else
		if (dataRecord.substring(27, 30).startsWith("IVC")) {
			vectores.addElement(new StringBuffer("Contabilita' separata     : " + contabilita).toString());
			vectores.addElement(new StringBuffer("Eventi eccezionali        : " + eventi).toString());
			vectores.addElement("Comunicazione di ente o societa' aderente ");
			vectores.addElement(new StringBuffer("ad un gruppo IVA: " + gruppoIva).toString());
		}
		else
		if(dataRecord.substring(27, 30).startsWith("77S")){
			vectores.addElement(new StringBuffer("Dichiarazione correttiva nei termini : " + correttiva).toString());
			vectores.addElement(new StringBuffer("Dichiarazione integrativa : " + integrativa).toString());
			vectores.addElement(new StringBuffer("Dichiarazione correttiva/integrativa parziale : " + parziale).toString());
			vectores.addElement(new StringBuffer("Eventi eccezionali        : " + eventi).toString());
		}
		else
		if (dataRecord.substring(27, 30).startsWith("770")) {
			vectores.addElement(new StringBuffer("Dichiarazione correttiva nei termini : " + correttiva).toString());
			vectores.addElement(new StringBuffer("Dichiarazione integrativa : " + integrativa).toString());
			vectores.addElement(new StringBuffer("Eventi eccezionali        : " + eventi).toString());
		}

		return vectores;
	}





	/**
	 * Legge il <b>Dati riservata</b> dai dati del modulo
	 *
	 * @return esito lettura
	 */
	private Vector getDatiRiservata() {
		// Two lines always: riservata (544) and integration (545). DEP models add the modification
		// flag at 546 and the amount at 528..544, right-aligned by allineaImporto, or "---".
		String datosRiseravda = "NO";
		String formaIntegrazione = "NO";
		String formaModificativa = "NO";
		String formaValoreEliminare = "---";


		if (dataRecord.substring(544, 545).trim().equals("1")) {
			datosRiseravda = "SI";
		}

		if (dataRecord.substring(545, 546).trim().equals("1")) {
			formaIntegrazione = "SI";
		}

		Vector vectores = new Vector();

		vectores.addElement(new StringBuffer("Dichiarazione riservata: " + datosRiseravda).toString());
		vectores.addElement(new StringBuffer("Integrazione redditi da partecipazione: " + formaIntegrazione).toString());



		if (dataRecord.substring(27, 30).startsWith("DEP")) {
			if (dataRecord.substring(546, 547).trim().equals("1")) {
				formaModificativa = "SI";
			}


			if (!dataRecord.substring(528, 544).trim().equals("") && !dataRecord.substring(528, 544).trim().equals("0") && !dataRecord.substring(528, 544).trim().equals("0000000000000000")) {
				formaValoreEliminare = allineaImporto(dataRecord.substring(528, 544).trim(), 16);
			}


			vectores.addElement(new StringBuffer("Dichiarazione modificativa: " + formaModificativa).toString());
			vectores.addElement("Importo risultante da precedente integrazione");
			vectores.addElement(new StringBuffer("e definizione: " + formaValoreEliminare).toString());
		}
		return vectores;
	}

	/**
	 * Legge il <b>Eventi/Correttiva</b> dai dati del modulo
	 *
	 * @return esito lettura
	 */
	private Vector getEventiCorrettiva() {
		// Correction flag at 420. The events flag at 463 gives "SI" for any value other than blank
		// or "0".
		String correttiva = "NO";
		String eventi = "NO";

		if (dataRecord.substring(420, 421).equals("1")) {
			correttiva = "SI";
		}


		if (!dataRecord.substring(463, 464).trim().equals("") && !dataRecord.substring(463, 464).trim().equals("0") && !dataRecord.substring(463, 464).trim().equals("0")) {
			eventi = "SI";
		}


		Vector vectores = new Vector();
		vectores.addElement(new StringBuffer("Eventi eccezionali                  : " + eventi).toString());
		vectores.addElement(new StringBuffer("Dichiarazione correttiva nei termini: " + correttiva).toString());
		//-----------------------------------------------
		return vectores;
	}

	/**
	 * Legge il <b>Dati IVD</b> dai dati del modulo
	 *
	 * @return esito lettura
	 */
	private Vector getDatiIVD() {
		// Only IVD models get lines: correction at 420, and events at 421..423 when not blank or
		// zero.
		String correttiva = "NO";
		String evetto = "NO";

		if (dataRecord.substring(420, 421).equals("1")) {
			correttiva = "SI";
		}


		if (!dataRecord.substring(421, 423).trim().equals("") && !dataRecord.substring(421, 423).trim().equals("0") && !dataRecord.substring(421, 423).trim().equals("00")) {
			evetto = "SI";
		}


		Vector vectores = new Vector();
		if(dataRecord.substring(27, 30).equals("IVD")){
			vectores.addElement( new StringBuffer("Dichiarazione correttiva nei termini: "+correttiva).toString());
			vectores.addElement( new StringBuffer("Eventi eccezionali                  : "+evetto).toString());
		}
	return vectores;
	}

	/**
	 * Legge il <b>Quadri compilati</b> dai dati del modulo
	 *
	 * @return esito lettura
	 */
	private Vector getFlagsQuadri() {
		// Builds the quadri summary for CNM and U models. Each quadro flag at 380..388 shows " "
		// plus its raw value when it is not blank or "0", and "NO" otherwise. 391..394 give
		// consolidation and transparency, 602 the trust code, and 381 ("1" or "2") the IRES
		// surcharge. U60 drops RW and adds the surcharge, consolidation and trust lines; U61 drops
		// the indicators and adds trust. Other models get an empty Vector.
		String eventi = "NO";
		String correttiva = "NO";
		if (dataRecord.substring(75, 76).equals("1")) {
			correttiva = "SI";
		}

		String integrativa = "NO";
		if (dataRecord.substring(76, 77).equals("1")) {
			integrativa = "SI";
		}

		String art2 = "NO";
		if (dataRecord.substring(2173, 2174).equals("1")) {
			art2 = "SI";
		}
		String favore = "NO";
		if (dataRecord.substring(1830, 1831).equals("1")) {
			favore = "SI";
		}
		if (!dataRecord.substring(389, 391).trim().equals("") && !dataRecord.substring(389, 391).trim().equals("0") && !dataRecord.substring(389, 391).trim().equals("00")) {
			eventi = dataRecord.substring(389, 391).trim();
		}

		String quadroRedditi = "NO";
		String quadroIVA = "NO";
		String quadroRW = "NO";
		String quadroVOE = "NO";
		String quadroAC = "NO";
		String quadroParameti = "NO";
		String quadroIndicat = "NO";
		String quadroStudi = "NO";
		String accise = "";
		String consolidato = "NO";
		String trasparenza = "NO";
		String consIn = "NO";
		String consMondiale = "NO";
		String trust = "---";
		String addres = "NO";
		if (!dataRecord.substring(380, 381).trim().equals("0") && !dataRecord.substring(380, 381).trim().equals("")) {
			quadroRedditi = new StringBuffer(" ").append(dataRecord.substring(380, 381)).toString();
		}

		if (!dataRecord.substring(382, 383).trim().equals("0") && !dataRecord.substring(382, 383).trim().equals("")) {
			quadroIVA = new StringBuffer(" ").append(dataRecord.substring(382, 383)).toString();
		}

		if (!dataRecord.substring(384, 385).trim().equals("0") && !dataRecord.substring(384, 385).trim().equals("")) {
			quadroRW = new StringBuffer(" ").append(dataRecord.substring(384, 385)).toString();
		}

		if (!dataRecord.substring(385, 386).trim().equals("0") && !dataRecord.substring(385, 386).trim().equals("")) {
			quadroVOE = new StringBuffer(" ").append(dataRecord.substring(385, 386)).toString();
		}

		if (!dataRecord.substring(386, 387).trim().equals("0") && !dataRecord.substring(386, 387).trim().equals("")) {
			quadroAC = new StringBuffer(" ").append(dataRecord.substring(386, 387)).toString();
		}

		if (!dataRecord.substring(388, 389).trim().equals("0") && !dataRecord.substring(388, 389).trim().equals("")) {
			quadroParameti = new StringBuffer(" ").append(dataRecord.substring(388, 389)).toString();
		}

		if (!dataRecord.substring(383, 384).trim().equals("0") && !dataRecord.substring(383, 384).trim().equals("")) {
			quadroIndicat = new StringBuffer(" ").append(dataRecord.substring(383, 384)).toString();
		}

		if (!dataRecord.substring(387, 388).trim().equals("0") && !dataRecord.substring(387, 388).trim().equals("")) {
			quadroStudi = new StringBuffer(" ").append(dataRecord.substring(387, 388)).toString();
		}


		if (dataRecord.substring(391, 392).trim().equals("1")) {
			consolidato = "SI";
		}

		if (dataRecord.substring(392, 393).trim().equals("1")) {
			trasparenza = "SI";
		}

		if (dataRecord.substring(393, 394).trim().equals("1")) {
			consIn = "SI";
		}

		if (dataRecord.substring(394, 395).trim().equals("1")) {
			consMondiale = "SI";
		}

		if (!dataRecord.substring(602, 603).trim().equals("") && !dataRecord.substring(602, 603).trim().equals("0")) {
			trust = dataRecord.substring(602, 603);
		}

		if (dataRecord.substring(381, 382).trim().equals("1") || dataRecord.substring(381, 382).trim().equals("2")) {
			addres = "SI";
		}


		Vector vectores = new Vector();

		if(dataRecord.substring(27, 30).equals("CNM")){
			vectores.addElement(new StringBuffer("Consolidato nazionale                : "+consIn).toString());
			vectores.addElement(new StringBuffer("Consolidato mondiale                 : "+consMondiale).toString());
			vectores.addElement(new StringBuffer("Dichiarazione correttiva nei termini : "+correttiva).toString());
			vectores.addElement(new StringBuffer("Dichiarazione integrativa a favore: "+favore).toString());
			vectores.addElement(new StringBuffer("Dichiarazione integrativa : "+integrativa).toString());
			vectores.addElement(new StringBuffer("Dichiarazione integrativa art.2, co.8-ter, DPR 322/98: "+art2).toString());
		}
		else
		if (dataRecord.substring(27, 30).startsWith("U")) {
			vectores.addElement(new StringBuffer("Redditi  : " + quadroRedditi + "   IVA: " + quadroIVA).toString());

			String quadroRW60 = "";
			if (!dataRecord.substring(27, 30).trim().equals("U60")) {
				quadroRW60 = new StringBuffer("Modulo RW: ").append(quadroRW).append("   ").append("Quadro VO: ").append(quadroVOE).append("   ").toString();
			}
			else {
				quadroRW60 = new StringBuffer("Quadro VO: ").append(quadroVOE).append("   ").toString();
			}


			vectores.addElement(new StringBuffer(quadroRW60).append("Quadro AC: ").append(quadroAC).toString());

			if (dataRecord.substring(27, 30).trim().equals("U61")) {
				vectores.addElement(new StringBuffer("Studi di settore: ").append(quadroStudi).append("   Parametri: ").append(quadroParameti).toString());
				vectores.addElement(new StringBuffer("Trust: ").append(trust).toString());
			}
			else {

				vectores.addElement(new StringBuffer("Studi di settore: ").append(quadroStudi).append("   Parametri: ").append(quadroParameti).append("   Indicatori: ").append(quadroIndicat).toString());
			}

			if (dataRecord.substring(27, 30).trim().equals("U60")) {
				vectores.addElement(new StringBuffer("Addizionale IRES: ").append(addres).toString());
				vectores.addElement(new StringBuffer("Consolidato     : ").append(consolidato).append("   Trasparenza: ").append(trasparenza).toString());
				vectores.addElement(new StringBuffer("Trust: ").append(trust).toString());
			}

			vectores.addElement(new StringBuffer("Dichiarazione correttiva nei termini : " + correttiva).toString());
			vectores.addElement(new StringBuffer("Dichiarazione integrativa a favore: " + favore).toString());
			vectores.addElement(new StringBuffer("Dichiarazione integrativa : " + integrativa).toString());

			vectores.addElement(new StringBuffer("Dichiarazione integrativa art.2, co.8-ter, DPR 322/98: " + art2).toString());
			vectores.addElement(new StringBuffer("Eventi eccezionali        : " + eventi).toString());

		}


		return vectores;
	}





	/**
	 * Recupera il <b>Codice modulo</b> dal record
	 *
	 * @return Codice modulo
	 */
	private String getCodiceModulo() {
		String codice = "";
		// Trimmed character at 100; getDato maps "TIPO_SOGG_INCARICATO" here.
		codice = dataRecord.substring(100, 101).trim();
		return codice;
	}

	/**
	 * Recupera il <b>Codice tipo</b> dal record P
	 *
	 * @return Codice tipo
	 */
	private String getCodiceTipo() {
		String codice = "";
		// caseText 60..63, the same code the withholding tests compare with X10 and Q20.
		codice = caseText.substring(60, 63);
		return codice;
	}

	/**
	 * Legge il <b>articoli TUIR</b> dai dati del modulo
	 *
	 * @return esito lettura
	 */
	private Vector getArticoliTuir() {
		// Flags at 406 and 407, the same positions getQuadroAdeguamenti reads as income
		// categories.
		String art115 = "NO";
		String art116 = "NO";

		if (dataRecord.substring(406, 407).trim().equals("1")) {
			art115 = "SI";
		}


		if (dataRecord.substring(407, 408).trim().equals("1")) {
			art116 = "SI";
		}


		Vector vectores = new Vector();
		vectores.addElement(new StringBuffer("Art. 115 del TUIR: " + art115).toString());
		vectores.addElement(new StringBuffer("Art. 116 del TUIR: " + art116).toString());
		//-----------------------------------------------
	return vectores;
	}

	/**
	 * Recupera il <b>Data riferimento</b> dal record P
	 * @return Data riferimento
	 */
	private String getDataRiferimento() {
		String data = "";
		// Three 2-digit numbers at caseText 468..474 are parsed as ints and joined with dots, then
		// " del " and the date from 474..482 as day/month/year; "010203" gives "1.2.3". A
		// non-numeric pair throws NumberFormatException.
		data = new StringBuffer().append(Integer.valueOf(caseText.substring(468, 470)).intValue()).append(".").append(Integer.valueOf(caseText.substring(470, 472)).intValue()).append(
		".").append(Integer.valueOf(caseText.substring(472, 474)).intValue()).append(" del ").append(caseText.substring(474, 476)).append("/").append(
		caseText.substring(476, 478)).append("/").append(caseText.substring(478, 482)).toString();
	return data;
	}

	/**
	 * Restituisce la descrizione della versione del software (controllo o compilazione)
	 * @return Descrizione della versione
	 */
	private String getDescrizioneVersione() {
		String data = "";
		// caseText 482 "1" selects the control-software label; anything else selects the
		// compilation label.
		if (caseText.substring(482, 483).equals("1")) {
			data = "Versione e data del software di controllo";
		}

		else {
			data = "Versione e data del software di compilazione";
		}

	return data;
	}

	/**
	 * Recupera i <b>Codici fiscali</b> di responsabile C.A.F., C.A.F. e professionista dal record
	 *
	 * @return Codici fiscali
	 */
	private Vector getCodiciFiscali() {
		String codice = "---";
		String cod622FiscCaf = "---";
		String responsabileCAF = "---";
		String principioNaturale = "---";
		// Reads the 16-character code at 292..308 and the 11-character code at 308..319. Each is
		// "---" when blank, "0" or all zeros.
		if (!dataRecord.substring(292, 308).trim().equals("") && !dataRecord.substring(292, 308).trim().equals("0000000000000000") && !dataRecord.substring(292, 308).trim().equals("0")) {
			codice = dataRecord.substring(292, 308).trim();
		}


		if (!dataRecord.substring(308, 319).trim().equals("") && !dataRecord.substring(308, 319).trim().equals("00000000000") && !dataRecord.substring(308, 319).trim().equals("0")) {
			cod622FiscCaf = dataRecord.substring(308, 319).trim();
		}

		// Con il codice fiscale del C.A.F. il codice letto e' del responsabile, altrimenti del professionista
		Vector vectores = new Vector();
		if (!cod622FiscCaf.trim().equals("---")) {
			responsabileCAF = codice;
		} else {
			principioNaturale = codice;
		}
		vectores.addElement(new StringBuffer("Codice fiscale responsabile C.A.F.: " + responsabileCAF).toString());
		vectores.addElement(new StringBuffer("Codice fiscale C.A.F.: " + cod622FiscCaf).toString());
		vectores.addElement(new StringBuffer("Codice fiscale professionista     : " + principioNaturale).toString());

	return vectores;
	}


	private String decodificaVuota(String cosa, String vuota) {
		// Returns "" for any arguments.
		return "";
	}

	/**
	 * Decodes a diagnostic block with the DiaDecoder instance for the model code and trims the
	 * text. Any exception is printed and yields "", which both error builders turn into a single
	 * "ERRORE" line.
	 */
	private String decodificaDiagnostico(String theDecoder, String numeroDiagnostico) {
		String risultato = "";
		try {
			decoder = finanze.IDTE.generale2015.DiaDecoder.getInstance(theDecoder);
			risultato = decoder.decodificaDiagnostico(numeroDiagnostico).trim();
		}
	catch (IOException e) {
			e.printStackTrace();
	} catch (Exception e1) {
		System.out.println(new StringBuffer("Exception lettura decoder: ").append(e1.getMessage()).toString());
		e1.printStackTrace();
	}

	return risultato;
	}

	/**
	 * Carica i quadri presenti nel modulo dal file con le stampe
	 *
	 * @param codiceModulo : Modello di cui caricare i quadri
	 */
	private void loadQuadri(String codiceModulo) {
		// caratteri is replaced first, so a missing or unreadable file leaves it empty and the
		// callers list nothing.
		caratteri = new Vector();
		String codiceQuadro = "";
		String tmpQuadro = "";

		String fileName = "";
		// The file name is "quadri", then characters 3..5 of the code, then ".txt". "E" looks
		// under the root plus "prog" and the separator; other types look under the root plus the
		// separator. The code "ABC12C" reads "quadri12.txt".
		if(outputFormat.equals("E"))
			fileName = new StringBuffer(String.valueOf(CurrentDirectory.getRoot())).append("prog").append(fileSeparator).append("quadri").append(
			codiceModulo.substring(3, 5)).append(".txt").toString();
		else
			fileName = new StringBuffer(String.valueOf(CurrentDirectory.getRoot())).append(fileSeparator).append("quadri").append(codiceModulo.substring(
			3, 5)).append(".txt").toString();

		if (!new File(fileName).exists()) {
			return;
		}

		BufferedReader br = null;
		try {
			String L = null;
			br = new BufferedReader(new FileReader(fileName));
			StringBuffer sbuf = new StringBuffer();
			L = br.readLine();
			if (L == null) {
				return;
			}
			long cont = 0;
			String decoded = "";
			String q1 = "xxxxxx";
			String q2 = "xxxxxx";

			//Estraiamo solo i quadri necessari
			while (L != null) {
				// Lines whose first six characters equal the code, or q1 or q2, are kept with
				// those six characters removed and the rest trimmed. A line shorter than six
				// characters throws, the catch below swallows it, and the entries read so far are
				// kept.
				if (L.substring(0, 6).equals(codiceModulo) || L.substring(0, 6).equals(q1 )|| L.substring(0, 6).equals(q2))  {
					cont++;
					tmpQuadro = L.substring(6).trim();
					caratteri.addElement(tmpQuadro);
				}

				L = br.readLine();
			}
			br.close();
		} catch (Throwable t) {
		} finally {
			if (br != null) {
				try { br.close(); } catch (IOException e) { }
			}
		}

	return;
	}

	/**
	 * Restituisce il testo dei quadri compilati per il modello richiesto
	 *
	 * @param codiceModulo : Modello di cui recuperare i quadri
	 * @param mformatData : Formato dei dati dei quadri
	 *
	 * @return Quadri compilati
	 */
	private String buildQuadriText(String codiceModulo, String mformatData) {
		String risultato = "";
		String quadriText  = "";
		Vector atestify = new Vector();
		atestify.removeAllElements();
		if (!quadriText.equals("")) {
			if (quadriText.trim().length() > 64) {
				atestify = wrapStrs(quadriText.trim(), 64);
			} else {
				atestify.addElement(quadriText);
			}

		} else {
			atestify.addElement("non esistono quadri compilati");
		}

		// The first line carries the 20-character label, and each further piece is indented 20
		// spaces to line up under the value. Every line ends with "\n".
		for (int i = 0; i < atestify.size(); i++) {
			if (i == 0)
				risultato = new StringBuffer(risultato).append("Quadri compilati  : ").append(atestify.elementAt(i).toString()).append("\n").toString();
			else
			risultato = new StringBuffer(risultato).append("                    ").append(atestify.elementAt(i).toString()).append("\n").toString();
		}//<for i

	return risultato;
	}

	/**
	 * Imposta il flag <b>asterisco</b>
	 */
	private void setAsterisco(boolean aster) {
		this.asterisco = aster;
	}

	/**
	 * Imposta i dati del contribuente per il modello unico
	 */
	public void setDatiContUnico(String CodiceFiltro) {
		// A blank filter makes getDatiContUnico return an empty Vector.
		this.codiceFiltro = CodiceFiltro;
	}

	/**
	 * Must be called before any header reader; every reader is satisfied by a header of at least
	 * 653 characters.
	 */
	public void setRecordP(String record) {
		caseText = record;
	}

	/**
	 * Every builder slices this record, so call this before getDato or getDatoVettore. The highest
	 * offset read is 2338.
	 */
	public void setRecordR_Q(String record) {
		dataRecord = record;
	}

	public void setTipoChiamata(String tipo) {
		outputFormat = tipo;
	}
}
