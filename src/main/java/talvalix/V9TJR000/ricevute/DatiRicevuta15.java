package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2015.DiaDecoder;
import java.io.File;
import java.util.Vector;

/**
 * Formats receipt text from the fixed-position header in testata and the record in dati. The
 * methods that read them use fixed offsets, so a string shorter than the highest offset read
 * throws StringIndexOutOfBoundsException.
 */
public class DatiRicevuta15 {
    private Vector caratteri;
    private static String fileSeparator = File.separator;
    private String buf24 = "";
    protected boolean asterisco = false;
    private String testata = "";
    private String dati = "";
    private String output_modulo = "";
    private String interfaccia = "";
    private String retry = "";
    private boolean rinvio_perw = true;
    private DiaDecoder diaDecoder = null;

    /**
     * Returns an empty Vector when str already fits in MAX_LEN. Otherwise it returns two pieces,
     * the first ending before a space and the second starting after it. For example "aaa bbb ccc"
     * with MAX_LEN 5 gives "aaa" and "bbb ccc". The second piece is not wrapped again and may
     * still exceed MAX_LEN.
     */
    private Vector wordWrapStrs(String str, int MAX_LEN) {
        int pospc = 0;
        boolean lineaLunga = str.length() > MAX_LEN;
        Vector opStr = new Vector();
        if (lineaLunga) {
            boolean interrompiLinea = false;
            String strx = str;
            while (strx.length() > MAX_LEN && !interrompiLinea) {
                // pospc indexes strx, which is always a prefix of str, so the same index is valid
                // on str below.
                pospc = strx.lastIndexOf(" ");
                if (pospc != -1) {
                    strx = strx.substring(0, pospc);
                } else {
                    // With no space left the split is made hard at MAX_LEN, and the whole
                    // remainder goes into the second piece.
                    opStr.addElement(str.substring(0, MAX_LEN));
                    opStr.addElement(str.substring(MAX_LEN));
                    interrompiLinea = true;
                }
            }

            if (!interrompiLinea) {
                opStr.addElement(strx);
                opStr.addElement(str.substring(pospc + 1));
            }
        } /* lineaLunga */
        return opStr;
    }

    /**
     * Pads with '0' after formatting, so the padding goes in front of any minus sign and dots:
     * "-5" with numPos 4 becomes "  -5,00".
     */
    public String allineaImporto(String str, int numPos) {
        String strOp = "";
        str = formattaImporto(str);
        char ca[] = new char[numPos];
        char cb[] = new char[numPos];
        char c;
        boolean start = false;
        while (str.length() < numPos)
            str = "0" + str;

        // Leading zeros become spaces, but the last position is always kept, so a zero amount
        // still shows one "0". Input longer than numPos keeps only its first numPos characters.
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
        // A "--" placeholder gets three leading spaces instead of ",00", so both outputs are
        // numPos + 3 characters wide. For example "1234567" with numPos 10 becomes "
        // 1.234.567,00".
        if (strOp.trim().equals("--"))
            strOp = "   " + strOp;
        else
            strOp = strOp + ",00";
        return strOp;
    }


    /**
     * Same alignment as allineaImporto but without grouping or decimals. "00000012" with numPos 8
     * gives "      12", and "0" gives seven spaces and "0". Input longer than numPos keeps only
     * its first numPos characters.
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


    private String wrapLines(String str) {
        String strx = " ", strOp = "";
        boolean interrompiLinea = false;
        int MAX_LEN = 78, righe = 0;
        while (str.length() > MAX_LEN) {
            interrompiLinea = false;
            // Breaks at the last space inside the window. With no space the line is cut hard at
            // MAX_LEN and no character is skipped.
            int pospc = str.substring(0, MAX_LEN).lastIndexOf(strx);
            if (pospc == -1) {
                interrompiLinea = true;
                pospc = MAX_LEN;
            }

            // la riga si ferma prima dello spazio, che viene saltato
            String linea = str.substring(0, pospc);
            // Skips the break space so the next line does not start with it.
            if (!interrompiLinea)
                pospc++;
            if (righe > 0)
                strOp += "\n" + "          ";
            strOp += linea;
            str = str.substring(pospc);
            // After the first line the limit drops from 78 to 68 because each later line is
            // preceded by a ten-space indent, so no printed line exceeds 78 columns.
            MAX_LEN = 68;
            righe++;
        }
        if (str.length() > 0) {
            strOp += "\n" + "          " + str;
        }

        return strOp;
    }


    /**
     * Splits str into trimmed pieces of at most MAX_LEN characters, breaking at spaces and
     * dropping the break space.
     */
    private Vector wrapStrs(String str, int MAX_LEN) {
        String strx = " ", stry = "";
        int pospc = 0;
        Vector opStr = new Vector();
        while (str.length() > MAX_LEN) {
            pospc = str.substring(0, MAX_LEN).trim().lastIndexOf(strx);
            if (pospc == -1) {
                pospc = MAX_LEN;
            }
            stry = str.substring(0, pospc);
            stry = stry.trim();

            opStr.addElement(stry);
            if (pospc != MAX_LEN) {
                str = str.substring(pospc + 1);
                str = str.trim();
            }
        }
        if (pospc != MAX_LEN) {
            opStr.addElement(str);
        }

        return opStr;
    }

    /**
     * Builds the fiscal-code warnings for the record in dati, which must be at least 622
     * characters long. A model whose code at 27..30 does not start with one of the listed prefixes
     * gets an empty list.
     */
    private Vector fiscalCodeMessages(String strOp, String string) {

        Vector responseList = new Vector();
        // esco subito se il modello non e' tra quelli gestiti
        if (!dati.substring(27, 30).startsWith("SC") && !dati.substring(27, 30).startsWith("CNM")
            && !dati.substring(27, 30).startsWith("U") && !dati.substring(27, 30).startsWith("77")
            && !dati.substring(27, 30).startsWith("730") && !dati.substring(27, 30).startsWith("IVA")
            && !dati.substring(27, 30).startsWith("IVC"))
            return responseList;

        // codice fiscale del contribuente
        String fiscal_code = getCodiceFiscale();
        aggiornaDatiContribuente();
        // "I" and "- i" both complete "l codice ...", giving either "Il codice ..." as a sentence
        // or "- il codice ..." as a list item. Records of type R, and of type Q unless retry is
        // "1", use the list form.
        String risposta = "I";
        if (
            dati.substring(17, 18).equals("R") ||
                (dati.substring(17, 18).equals("Q") && !retry.equals("1"))
        )
            risposta = "- i";

        if (!dati.substring(27, 30).startsWith("730")) {
            // modello diverso da 730
            if (dati.substring(618, 619).equals("2")) {
                if (dati.substring(616, 618).equals("03")) {
                    responseList.addElement(risposta + "l codice fiscale del contribuente [" + fiscal_code
                        + "] risulta base di omocodice");
                } else {
                    responseList.addElement(risposta + "l codice fiscale del contribuente [" + fiscal_code
                        + "] non risulta registrato");
                    responseList.addElement("  in anagrafe tributaria");
                }
            } else if (dati.substring(618, 619).equals("3")) {
                responseList.addElement(risposta + "l codice fiscale del contribuente [" + fiscal_code
                    + "] risulta errato");
            } /* 3 */
        } else {
            // modello 730
            if (string.equals("I")) {
                risposta = "I";
                if (dati.substring(618, 619).equals("3")) {
                    responseList.addElement(risposta + "l codice fiscale del contribuente [" + fiscal_code
                        + "] risulta errato");
                }
                if (dati.substring(618, 619).equals("2")) {
                    if (dati.substring(616, 618).equals("03")) {
                        responseList.addElement(risposta + "l codice fiscale del contribuente [" + fiscal_code
                            + "] risulta base di omocodice");
                    } else {
                        responseList.addElement(risposta + "l codice fiscale del contribuente [" + fiscal_code
                            + "] non risulta registrato");
                        responseList.addElement("  in anagrafe tributaria");
                    }
                }

                // codice fiscale del coniuge dichiarante
                fiscal_code = dati.substring(231, 247);
                if (dati.substring(621, 622).equals("3")) {
                    responseList.addElement(risposta + "l codice fiscale del coniuge dichiarante [" + fiscal_code
                        + "] risulta errato");
                }
                if (dati.substring(621, 622).equals("2")) {
                    if (dati.substring(619, 621).equals("03")) {
                        responseList.addElement(risposta + "l codice fiscale del coniuge dichiarante [" + fiscal_code
                            + "] risulta base di omocodice");
                    } else {
                        responseList.addElement(risposta + "l codice fiscale del coniuge dichiarante [" + fiscal_code
                            + "] non risulta registrato");
                        responseList.addElement("  in anagrafe tributaria");
                    }
                }
            } else {
                // In this form a "3" flag (wrong code) is not reported for either person.
                risposta = "- i";
                if (dati.substring(618, 619).equals("2")) {
                    if (dati.substring(616, 618).equals("03")) {
                        responseList.addElement(risposta + "l codice fiscale del contribuente [" + fiscal_code
                            + "] risulta base di omocodice");
                    } else {
                        responseList.addElement(risposta + "l codice fiscale del contribuente [" + fiscal_code
                            + "] non risulta registrato");
                        responseList.addElement("  in anagrafe tributaria");
                    }
                }

                // codice fiscale del coniuge dichiarante
                fiscal_code = dati.substring(231, 247);

                if (dati.substring(621, 622).equals("2")) {
                    if (dati.substring(619, 621).equals("03")) {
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
        return responseList;
    }

    /**
     * Produces the same messages under the same rules as fiscalCodeMessages.
     */
    private Vector fiscalCodeMessagesWithFlags(String strOp, String string, String string2) {

        Vector responseList = new Vector();
        // esco subito se il modello non e' tra quelli gestiti
        if (!dati.substring(27, 30).startsWith("SC") && !dati.substring(27, 30).startsWith("CNM")
            && !dati.substring(27, 30).startsWith("U") && !dati.substring(27, 30).startsWith("77")
            && !dati.substring(27, 30).startsWith("730") && !dati.substring(27, 30).startsWith("IVA")
            && !dati.substring(27, 30).startsWith("IVC"))
            return responseList;

        // codice fiscale del contribuente
        String fiscal_code = getCodiceFiscale();
        aggiornaDatiContribuente();
        String risposta = "I";

        if (
            dati.substring(17, 18).equals("R") ||
                (dati.substring(17, 18).equals("Q") && !retry.equals("1"))
        )
            risposta = "- i";
        if (!dati.substring(27, 30).startsWith("730")) {
            if (dati.substring(618, 619).equals("2")) {
                if (dati.substring(616, 618).equals("03")) {
                    responseList.addElement(risposta + "l codice fiscale del contribuente [" + fiscal_code
                        + "] risulta base di omocodice");
                } else {
                    responseList.addElement(risposta + "l codice fiscale del contribuente [" + fiscal_code
                        + "] non risulta registrato");
                    responseList.addElement("  in anagrafe tributaria");
                }
            } else if (dati.substring(618, 619).equals("3")) {
                responseList.addElement(risposta + "l codice fiscale del contribuente [" + fiscal_code
                    + "] risulta errato");
            } /* 3 */
        } else /* modello 730 */ {
            if (string.equals("I")) {
                risposta = "I";
                if (dati.substring(618, 619).equals("3")) {
                    responseList.addElement(risposta + "l codice fiscale del contribuente [" + fiscal_code
                        + "] risulta errato");
                }
                if (dati.substring(618, 619).equals("2")) {
                    if (dati.substring(616, 618).equals("03")) {
                        responseList.addElement(risposta + "l codice fiscale del contribuente [" + fiscal_code
                            + "] risulta base di omocodice");
                    } else {
                        responseList.addElement(risposta + "l codice fiscale del contribuente [" + fiscal_code
                            + "] non risulta registrato");
                        responseList.addElement("  in anagrafe tributaria");
                    }
                } /* 03 */

                // codice fiscale del coniuge dichiarante
                fiscal_code = dati.substring(231, 247);

                if (dati.substring(621, 622).equals("3")) {
                    responseList.addElement(risposta + "l codice fiscale del coniuge dichiarante [" + fiscal_code
                        + "] risulta errato");
                }
                if (dati.substring(621, 622).equals("2")) {
                    if (dati.substring(619, 621).equals("03")) {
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
                if (dati.substring(618, 619).equals("2")) {
                    if (dati.substring(616, 618).equals("03")) {
                        responseList.addElement(risposta + "l codice fiscale del contribuente [" + fiscal_code
                            + "] risulta base di omocodice");
                    } else {
                        responseList.addElement(risposta + "l codice fiscale del contribuente [" + fiscal_code
                            + "] non risulta registrato");
                        responseList.addElement("  in anagrafe tributaria");

                    }
                } /* 03 */

                // codice fiscale del coniuge dichiarante
                fiscal_code = dati.substring(231, 247);

                if (dati.substring(621, 622).equals("2")) {
                    if (dati.substring(619, 621).equals("03")) {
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
     * Returns "" when the protocol field at 2133..2156 is blank, "0" or all zeros. dati must be at
     * least 2178 characters long. For output_modulo "I" the breaks between parts are HTML "<br>".
     */
    private String correctionNote() {
        String result = "";
        String correzione = "";
        String par02 = "", par03 = "", par05 = "";
        String newline = "\n";
        String choices = "";
        if (output_modulo.equals("I")) {
            newline = "<br>";
        }

        if (dati.substring(2133, 2156).trim().equals("") || dati.substring(2133, 2156).trim().equals("0")
            || dati.substring(2133, 2156).trim().equals("00000000000000000000000"))
            return result;
        correzione = newline + " La dichiarazione modifica \"parzialmente\" quella precedentemente acquisita con"
            + "\n protocollo ";
        // The protocol is shown as its first 17 characters, then " - ", then its last 6
        // characters.
        correzione += dati.substring(2133, 2150) + " - " + dati.substring(2150, 2156) + " ed e' composta da:";

        if (
            (!dati.substring(2160, 2168).trim().equals("") && !dati.substring(2160, 2168).trim().equals("0"))
                && (!dati.substring(2160, 2168).trim().equals("00000000"))
        ) {
            // The count is right-aligned in 8 columns with its leading zeros blanked.
            String strOp = allineaNumero(dati.substring(2160, 2168).trim(), 8);
            par02 = newline + "    Certificazioni lavoro dipendente e assimilati: " + strOp;
        }

        if (
            (!dati.substring(2168, 2176).trim().equals("") && !dati.substring(2168, 2176).trim().equals("0"))
                && (!dati.substring(2168, 2176).trim().equals("00000000"))
        ) {
            String strOp = allineaNumero(dati.substring(2168, 2176).trim(), 8);
            par03 = newline + "    Certificazioni lavoro autonomo e provvigioni : " + strOp;
        }

        // Each flag equal to "1" adds its section code, in the fixed order of the checks below.
        if (dati.substring(2156, 2157).trim().equals("1"))
            choices = "SS  ";
        if (dati.substring(2157, 2158).trim().equals("1"))
            choices += "ST  ";
        if (dati.substring(2158, 2159).trim().equals("1"))
            choices += "SV  ";
        if (dati.substring(2159, 2160).trim().equals("1"))
            choices += "SX";

        if (dati.substring(2177, 2178).trim().equals("1"))
            choices += "SY";
        if (!choices.equals("")) {
            par05 = newline + "    Quadri: " + choices;
        }

        result = correzione + par02 + par03 + par05;
        return result;
    }

    // toglie doppi apici e parentesi tonde
    private String removeParentheses(String str) {
        int le = str.length();
        char ch_;
        // 34 is the character code of '"'.
        int k1 = 34;
        int k2 = (int) '(';
        int k3 = (int) ')';
        String strOp = "";
        for (int j = 0; j < le; j++) {
            ch_ = str.charAt(j);
            if (ch_ != k1 && ch_ != k2 && ch_ != k3)
                strOp = strOp + str.substring(j, j + 1);
        }
        return strOp;
    }

    /**
     * Groups digits by three from the right with "." and keeps a leading "-" in front: "1234567"
     * gives "1.234.567" and "-123456" gives "-123.456". Up to three digits pass unchanged. The
     * trimmed value must not be empty, since its first character is read unconditionally.
     */
    public String formattaImporto(String value) {
        int pos = 0;
        String fSegno = "";
        String string, strOp = "";
        value = value.trim();
        if (value.substring(0, 1).equals("-")) {
            fSegno = value.substring(0, 1);
            string = value.substring(1);
        } else
            string = value;
        int le = string.length();

        if (le > 3) // separatore delle migliaia "."
        {
            // mod is the length of the leading short group. When it is 0 the first full group must
            // not be preceded by a dot.
            int mod = le % 3;
            if (mod > 0) {
                strOp = string.substring(0, mod);
            }
            int mp = le / 3;
            pos = mod;
            for (int m = 0; m < mp; m++) {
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
     * A party code is read only when the four flags at 2009..2012 are all "0"; otherwise the
     * preference counts as not expressed. Codes 1 to 9 are accepted as "0n" or as one digit padded
     * with a space, while 10 and 11 are accepted only in two-digit form. Any other code yields
     * "non espressa".
     */
    private String partyPreference() {
        String msg = "non espressa";
        String strOp = "";
        boolean destCee = true;
        if (!dati.substring(2009, 2010).equals("0"))
            destCee = false;
        if (!dati.substring(2010, 2011).equals("0"))
            destCee = false;
        if (!dati.substring(2011, 2012).equals("0"))
            destCee = false;
        if (!dati.substring(2012, 2013).equals("0"))
            destCee = false;
        if (destCee) {
            if (dati.substring(2007, 2009).equals("01") || dati.substring(2007, 2009).trim().equals("1")) {
                strOp = "Fratelli d'Italia";
            } else if (dati.substring(2007, 2009).equals("02") || dati.substring(2007, 2009).trim().equals("2")) {
                strOp = "Lega Nord Indipendenza Padania";
            } else if (dati.substring(2007, 2009).equals("03") || dati.substring(2007, 2009).trim().equals("3")) {
                strOp = "Movimento Politico Forza Italia";
            } else if (dati.substring(2007, 2009).equals("04") || dati.substring(2007, 2009).trim().equals("4")) {
                strOp = "Partito Autonomista Trentino Tirolese";
            } else if (dati.substring(2007, 2009).equals("05") || dati.substring(2007, 2009).trim().equals("5")) {
                strOp = "Partito Democratico";
            } else if (dati.substring(2007, 2009).equals("06") || dati.substring(2007, 2009).trim().equals("6")) {
                strOp = "Partito Socialista Italiano";
            } else if (dati.substring(2007, 2009).equals("07") || dati.substring(2007, 2009).trim().equals("7")) {
                strOp = "Sinistra Ecologia Liberta";
            } else if (dati.substring(2007, 2009).equals("08") || dati.substring(2007, 2009).trim().equals("8")) {
                strOp = "Scelta Civica";
            } else if (dati.substring(2007, 2009).equals("09") || dati.substring(2007, 2009).trim().equals("9")) {
                strOp = "Sudtiroler Volkspartei";
            } else if (dati.substring(2007, 2009).equals("10")) {
                strOp = "UDC";
            } else if (dati.substring(2007, 2009).equals("11")) {
                strOp = "Union Valdotaine";
            }
        } /* destCee */

        // For these header codes, for a testata field at 145..161 starting with "2000", or for
        // output_modulo "E", only "espressa" or "non espressa" is returned and the party name is
        // withheld. testata must be at least 161 characters long.
        if ((testata.substring(60, 63).equals("X10") || testata.substring(60, 63).equals("Q20")
            || testata.substring(145, 161).trim().startsWith("2000") || output_modulo.equals("E"))) {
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

}
