/*
 * Turns two fixed-width records into the text lines of a tax-declaration receipt, reading every
 * field by character offset: a transmission header set by setRecordP and a receipt record set by
 * setRecordR_Q. Callers ask for a section by key. getDato returns one String and getDatoVettore
 * returns a Vector of lines, each key routes to one private builder, and unknown keys give "" or
 * an empty Vector. The call type set by setTipoChiamata picks the markup: "I" gives HTML breaks
 * and strong tags, other values give newlines with ~2/~1 bold markers, and "E" also changes the
 * quadri file path and reduces the per-mille choices to espressa/non espressa. Several builders
 * share fields: loadQuadri refills elencoRighe for getQuadriAttivi and getValoriNonZero, the two
 * error builders reset asterisco and datiVo, and datiContUnico needs setDatiContUnico first. Code
 * descriptions and error texts come from LeggiCodici, LeggiScarti and DiaDecoder lookups.
 */
package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2010.DiaDecoder;
import java.io.File;
import java.util.Vector;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import talvalix.V9TJU000.utility.CurrentDirectory;

public class DatiRicevuta10 extends DatiRicevuta12 {

    /**
     * Rows that loadQuadri last matched, each an offset pair (four digits each) followed by a
     * label. Every loadQuadri call replaces the Vector, so getQuadriAttivi and getValoriNonZero
     * read it straight after loading and never rely on an earlier call's content.
     */
    private Vector elencoRighe;
    /**
     * Platform separator that loadQuadri uses to build the quadri file path.
     */
    private static String fileSeparator = File.separator;
    private String p21 = "";
    /**
     * Read back through getAster, which is public, so a caller can tell whether the last error
     * list had a repeated error. setAsterisco sets it only when ind is not 1.
     */
    protected boolean asterisco = false;
  // header e data sono record a campi di lunghezza fissa
	
    private String header = "";
  /**
   * With data still "", every getter that reads it throws instead of returning a placeholder.
   */
  // fixed-width receipt record; the declaration type is at positions 27-30
    private String data = "";
	
    /**
     * Call type from setTipoChiamata, compared with "I", "P" and "E". Until it is set it is "",
     * which selects the newline and ~2/~1 defaults and the loadQuadri path used for all types
     * other than "E".
     */
    private String tipo = "";
    /**
     * Code prefix stored by setDatiContUnico. While it is blank, datiContUnico returns nothing.
     * getDato's QUADRI_C_UNI and QUADRI_D_UNI keys switch on it being "R", "V" or "S".
     */
    private String codiceAttivita = "";
	
    /**
     * Set to "1" by buildErroriRecord when it meets error 0021, and cleared by both error
     * builders. While it is "1", Q records lose the "- i" list prefix in the fiscal-code warnings,
     * and buildNotices skips those warnings for Q records.
     */
    private String datiVo = "";
    /**
     * Cleared by buildRiepilogo when a U-type record lists no model, which adds the closing "no
     * quadri" line. Calls for other types leave whatever value the previous call left.
     */
    private boolean completo = true;
	
    /**
     * Last DiaDecoder obtained by decodificaDiagnostico; it is fetched again on every call, keyed
     * by the record type.
     */
    private DiaDecoder decoder = null;

    /**
     * Splits text into at most two pieces. A working copy is shortened at its last space until it
     * fits width; then that copy and the rest of the original after that space are returned. If no
     * space is left, the original is cut hard at width. Text not longer than width gives an empty
     * Vector, so callers only call it above 39 characters. Example, width 10: "ALFA BETA GAMMA"
     * gives "ALFA BETA" and "GAMMA", while "ABCDEFGHIJKL MN" gives "ABCDEFGHIJ" and "KL MN". The
     * second piece can still be longer than width.
     */
    private Vector splitAtWidth(String stringa, int width) {
        String corrente = "";
        Vector elenco = new Vector();
        int pos = 0;
        int finito = 0;

        if (stringa.length() > width) {
            String resto = stringa;
            while ((resto.length() > width) && (finito == 0)) {
                pos = resto.lastIndexOf(" ");
                if (pos == -1) {
                    elenco.addElement(stringa.substring(0, width));
                    elenco.addElement(stringa.substring(width));
                    finito = 1;
                } else {
                    resto = resto.substring(0, pos);
                }
            }
            // finito stays 0 when a space cut made resto fit, so resto and the text after pos are
            // added here.
            if (finito == 0) {
                elenco.addElement(resto);
                elenco.addElement(stringa.substring(pos + 1));
            }
        }
        return elenco;
    }

    /**
     * Right-aligns an amount in lunghezza characters and appends ",00". formattaImporto groups
     * thousands, zeros pad on the left, and every leading zero except the last character becomes a
     * space. Example, 16: "1234567" becomes "1.234.567", then "00000001.234.567", then seven
     * spaces, "1.234.567" and ",00". "0" gives fifteen spaces, "0" and ",00", which
     * buildVersamenti treats as no amount. A formatted value longer than lunghezza keeps only its
     * first lunghezza characters, because the loop copies exactly that many.
     */
    public String allineaImporto(String valore, int lunghezza) {
        String newValore = "";
        String nuovo = "";
        String stringa = "";
        String coeff = "0";
        // formattaImporto reads the first character of the trimmed value, so the amount must not
        // be blank when it gets here.
        String valore2 = formattaImporto(valore);
        char[] numero = new char[lunghezza];
        char[] nuovoCar = new char[lunghezza];

        int b = 0;

        while (valore2.length() < lunghezza) {
            valore2 = (new StringBuffer(coeff)).append(valore2).toString();
        }

        for (int a = 0; a < lunghezza; a++) {
            numero[a] = valore2.substring(a, a + 1).charAt(0);
            // b switches to 1 at the first non-zero character, after which nothing is blanked. The
            // last position is never blanked, so a zero value still shows one digit.
            if ((numero[a] == '0') && (b == 0) && (a < (lunghezza - 1))) {
                nuovoCar[a] = ' ';
            } else {
                b = 1;
                nuovoCar[a] = numero[a];
            }
        }
        stringa = new String(nuovoCar);

        // A value made only of two dashes, for instance "--" as input, gets three extra leading
        // spaces and no cents instead of reading "--,00".
        if (stringa.trim().equals("--")) {
            nuovo = (new StringBuffer("   ")).append(stringa).toString();
        } else {
            nuovo = (new StringBuffer(String.valueOf(String.valueOf(stringa)))).append(",00").toString();
        }

        newValore = nuovo;

        return newValore;
    }

    /**
     * Same alignment as allineaImporto without grouping or cents: zeros pad to lunghezza, then
     * leading zeros except the last become spaces. Example, 8: "42" gives six spaces and "42", and
     * "" or "0" give seven spaces and "0". Callers that want the bare number trim the result,
     * which removes both the padding and any leading zeros of the input, so "0003" ends as "3".
     * Longer input keeps only its first lunghezza characters.
     */
    public String allineaNumero(String valore, int lunghezza) {
        String newValore = "";
        String nuovo = "";
        String coeff = "0";
        char[] numero = new char[lunghezza];
        char[] nuovoCar = new char[lunghezza];

        int b = 0;

        while (valore.length() < lunghezza) {
            valore = (new StringBuffer(coeff)).append(valore).toString();
        }

        for (int a = 0; a < lunghezza; a++) {
            numero[a] = valore.substring(a, a + 1).charAt(0);
            if ((numero[a] == '0') && (b == 0) && (a < (lunghezza - 1))) {
                nuovoCar[a] = ' ';
            } else {
                b = 1;
                nuovoCar[a] = numero[a];
            }
        }
        nuovo = new String(nuovoCar);
        newValore = nuovo;
        return newValore;
    }

    // Breaks the text at spaces: first line up to 78 chars, following lines up to 68, indented.
    private String wrapText(String stringa) {
        // Each cut is made at the last space inside the allowed width, and that space is dropped.
        // Without a space the cut is hard and drops nothing. Every line after the first starts
        // with a newline and ten spaces. The final remainder is always added that way, so text of
        // 78 characters or fewer comes back as a newline, ten spaces and the text. Empty input
        // gives "".
        String rest = "";
        String tempStr = "";
        String spazio = " ";
        String parz = "";
        int contatore = 0;
        int flag = 0;
        int width1 = 78;
        int width = -1;
        tempStr = stringa;

        while (tempStr.length() > width1) {
            flag = 0;
            width = tempStr.substring(0, width1).lastIndexOf(spazio);
            if (width == -1) {
                flag = 1;
                width = width1;
            }
            parz = tempStr.substring(0, width);
            if (flag == 0) {
                width++;
            }
            if (contatore > 0) {
                rest = (new StringBuffer(String.valueOf(rest))).append("\n          ").toString();
            }
            rest = (new StringBuffer(String.valueOf(rest))).append(parz).toString();
            contatore++;

            // After the first line the allowance drops to 68, leaving room for the ten-space
            // indent.
            width1 = 68;
            tempStr = tempStr.substring(width);
        }
        if (tempStr.length() > 0)
        {
            rest = (new StringBuffer(String.valueOf(rest))).append("\n          ").append(tempStr).toString();
        }
        return rest;
    }

    /**
     * Wraps text into lines of at most larghezza characters, cutting at the last space inside the
     * first larghezza characters. A word that ends exactly at the limit still moves down, because
     * the window cannot show that it ends there. Example, width 5: "AA BB CC DD" gives "AA", "BB"
     * and "CC DD". Text that fits gives one line, and empty text gives one empty line.
     */
    private Vector wrapWords(String stringa, int larghezza) {
        String corrente = "";
        String tempStr = "";
        String spazio = " ";

        Vector righe = new Vector();

        tempStr = stringa;

        int pos = 0;

        while (tempStr.length() > larghezza) {
            // Callers pass trimmed text, and tempStr is trimmed after every cut, so an index found
            // in the trimmed window is also valid in tempStr.
            pos = tempStr.substring(0, larghezza).trim().lastIndexOf(spazio);
            if (pos == -1) {
                // No space in the window: the cut is hard at larghezza and the character at that
                // position opens the next line.
                pos = larghezza;
            }
            corrente = tempStr.substring(0, pos).trim();
            righe.addElement(corrente);
            if (pos != larghezza) {
                tempStr = tempStr.substring(pos + 1).trim();
            } else {
                tempStr = tempStr.substring(pos).trim();
            }
        }
        // pos keeps the value of the last cut, so the remainder is added unless that cut was hard
        // and nothing is left.
        if (pos != larghezza || !tempStr.equals("")) {
            righe.addElement(tempStr);
        }
        return righe;
    }

    /**
     * Builds warning lines about the taxpayer's fiscal code, and for 730 records the spouse's too,
     * from status digits stored in the record. Status "2" with sub-code "03" reads as an omocodice
     * base, any other "2" as not registered (with a second line), and "3" as wrong.
     * buildErroriRecord passes "I" and buildNotices passes "S", and the flag matters only for 730
     * records.
     */
    private Vector buildFiscalCodeWarnings(String stringa, String dataFlag) {
        String leg = "";
        String coniuge = "";
        Vector vect = new Vector();

        // Only these declaration families get warnings; every other type returns the empty Vector
        // before any status field is read.
        if (!(data.substring(27, 30).startsWith("SC")) && !(data.substring(27, 30).startsWith("CNM")) && !(data.substring(27, 30).startsWith("U")) && !(data.substring(27, 30).startsWith("77")) && !(data.substring(27, 30).startsWith("730")) && !(data.substring(27, 30).startsWith("IVA")) && !(data.substring(27, 30).startsWith("IVC"))) {
            return vect;
        }

        // The code shown in brackets is characters 38-54, trimmed, through getCodiceFiscale.
        leg = getCodiceFiscale();
        codiceFiscale();

        // The prefix is joined to "l codice", giving "Il codice ..." as a sentence or "- il codice
        // ..." as a list item.
        String prefisso = "I";

        // R records, and Q records unless datiVo is "1", use the list form. buildErroriRecord sets
        // datiVo before calling, so the Q warnings it builds read as sentences.
        if (data.substring(17, 18).equals("R") || (data.substring(17, 18).equals("Q") && !datiVo.equals("1"))) {
            prefisso = "- i";
        }

        // Outside 730 only the taxpayer is checked: status at 618 and sub-code at 616-618, with
        // "2" tested before "3".
        if (!(data.substring(27, 30).startsWith("730"))) {
            if (data.substring(618, 619).equals("2")) {
                if (data.substring(616, 618).equals("03")) {
                    vect.addElement((new StringBuffer(prefisso)).append("l codice fiscale del contribuente [").append(leg).append("] risulta base di omocodice").toString());
                } else {
                    vect.addElement((new StringBuffer(prefisso)).append("l codice fiscale del contribuente [").append(leg).append("] non risulta registrato").toString());
                    vect.addElement("  in anagrafe tributaria");
                }
            } else if (data.substring(618, 619).equals("3")) {
                vect.addElement((new StringBuffer(prefisso)).append("l codice fiscale del contribuente [").append(leg).append("] risulta errato").toString());
            }
        } else {

            // With "I", a 730 record reports all three states for both people in sentence form.
            // The spouse's code is 231-247, with status at 621 and sub-code at 619-621.
            if (dataFlag.equals("I")) {
                prefisso = "I";
                if (data.substring(618, 619).equals("3")) {
                    vect.addElement((new StringBuffer(prefisso)).append("l codice fiscale del contribuente [").append(leg).append("] risulta errato").toString());
                }
                if (data.substring(618, 619).equals("2")) {
                    if (data.substring(616, 618).equals("03")) {
                        vect.addElement((new StringBuffer(prefisso)).append("l codice fiscale del contribuente [").append(leg).append("] risulta base di omocodice").toString());
                    } else {
                        vect.addElement((new StringBuffer(prefisso)).append("l codice fiscale del contribuente [").append(leg).append("] non risulta registrato").toString());
                        vect.addElement("  in anagrafe tributaria");
                    }
                }
                coniuge = data.substring(231, 247);
                if (data.substring(621, 622).equals("3")) {
                    vect.addElement((new StringBuffer(prefisso)).append("l codice fiscale del coniuge dichiarante [").append(coniuge).append("] risulta errato").toString());
                }
                if (data.substring(621, 622).equals("2")) {
                    if (data.substring(619, 621).equals("03")) {
                        vect.addElement((new StringBuffer(prefisso)).append("l codice fiscale del coniuge dichiarante [").append(coniuge).append("] risulta base di omocodice").toString());
                    } else {
                        vect.addElement((new StringBuffer(prefisso)).append("l codice fiscale del coniuge dichiarante [").append(coniuge).append("] non risulta registrato").toString());
                        vect.addElement("  in anagrafe tributaria");
                    }
                }
            } else {
                // Any other flag lists only the state-"2" cases, as list items, and never the
                // wrong-code state "3".
                prefisso = "- i";
                if (data.substring(618, 619).equals("2")) {
                    if (data.substring(616, 618).equals("03")) {
                        vect.addElement((new StringBuffer(prefisso)).append("l codice fiscale del contribuente [").append(leg).append("] risulta base di omocodice").toString());
                    } else {
                        vect.addElement((new StringBuffer(prefisso)).append("l codice fiscale del contribuente [").append(leg).append("] non risulta registrato").toString());
                        vect.addElement("  in anagrafe tributaria");
                    }
                }
                coniuge = data.substring(231, 247);
                if (data.substring(621, 622).equals("2")) {
                    if (data.substring(619, 621).equals("03")) {
                        vect.addElement((new StringBuffer(prefisso)).append("l codice fiscale del coniuge dichiarante [").append(coniuge).append("] risulta base di omocodice").toString());
                    } else {
                        vect.addElement((new StringBuffer(prefisso)).append("l codice fiscale del coniuge dichiarante [").append(coniuge).append("] non risulta registrato").toString());
                        vect.addElement("  in anagrafe tributaria");
                    }
                }
            }
        }

        return vect;
    }

    /**
     * Same checks, prefixes and lines as buildFiscalCodeWarnings; the result depends only on data,
     * datiVo and dataFlag.
     */
    private Vector buildFiscalCodeWarningsWithState(String stringa, String dataFlag, String codiceStato) {
        String leg = "";
        String coniuge = "";
        Vector vect = new Vector();

        if (!(data.substring(27, 30).startsWith("SC")) && !(data.substring(27, 30).startsWith("CNM")) && !(data.substring(27, 30).startsWith("U")) && !(data.substring(27, 30).startsWith("77")) && !(data.substring(27, 30).startsWith("730")) && !(data.substring(27, 30).startsWith("IVA")) && !(data.substring(27, 30).startsWith("IVC"))) {
            return vect;
        }

        leg = getCodiceFiscale();
        codiceFiscale();

        String prefisso = "I";

        if (data.substring(17, 18).equals("R") || (data.substring(17, 18).equals("Q") && !datiVo.equals("1"))) {
            prefisso = "- i";
        }

        if (!(data.substring(27, 30).startsWith("730"))) {
            if (data.substring(618, 619).equals("2")) {
                if (data.substring(616, 618).equals("03")) {
                    vect.addElement((new StringBuffer(prefisso)).append("l codice fiscale del contribuente [").append(leg).append("] risulta base di omocodice").toString());
                } else {
                    vect.addElement((new StringBuffer(prefisso)).append("l codice fiscale del contribuente [").append(leg).append("] non risulta registrato").toString());
                    vect.addElement("  in anagrafe tributaria");
                }
            } else if (data.substring(618, 619).equals("3")) {
                vect.addElement((new StringBuffer(prefisso)).append("l codice fiscale del contribuente [").append(leg).append("] risulta errato").toString());
            }
        } else {

            if (dataFlag.equals("I")) {
                prefisso = "I";
                if (data.substring(618, 619).equals("3")) {
                    vect.addElement((new StringBuffer(prefisso)).append("l codice fiscale del contribuente [").append(leg).append("] risulta errato").toString());
                }
                if (data.substring(618, 619).equals("2")) {
                    if (data.substring(616, 618).equals("03")) {
                        vect.addElement((new StringBuffer(prefisso)).append("l codice fiscale del contribuente [").append(leg).append("] risulta base di omocodice").toString());
                    } else {
                        vect.addElement((new StringBuffer(prefisso)).append("l codice fiscale del contribuente [").append(leg).append("] non risulta registrato").toString());
                        vect.addElement("  in anagrafe tributaria");
                    }
                }
                coniuge = data.substring(231, 247);
                if (data.substring(621, 622).equals("3")) {
                    vect.addElement((new StringBuffer(prefisso)).append("l codice fiscale del coniuge dichiarante [").append(coniuge).append("] risulta errato").toString());
                }
                if (data.substring(621, 622).equals("2")) {
                    if (data.substring(619, 621).equals("03")) {
                        vect.addElement((new StringBuffer(prefisso)).append("l codice fiscale del coniuge dichiarante [").append(coniuge).append("] risulta base di omocodice").toString());
                    } else {
                        vect.addElement((new StringBuffer(prefisso)).append("l codice fiscale del coniuge dichiarante [").append(coniuge).append("] non risulta registrato").toString());
                        vect.addElement("  in anagrafe tributaria");
                    }
                }
            } else {
                prefisso = "- i";
                if (data.substring(618, 619).equals("2")) {
                    if (data.substring(616, 618).equals("03")) {
                        vect.addElement((new StringBuffer(prefisso)).append("l codice fiscale del contribuente [").append(leg).append("] risulta base di omocodice").toString());
                    } else {
                        vect.addElement((new StringBuffer(prefisso)).append("l codice fiscale del contribuente [").append(leg).append("] non risulta registrato").toString());
                        vect.addElement("  in anagrafe tributaria");
                    }
                }
                coniuge = data.substring(231, 247);
                if (data.substring(621, 622).equals("2")) {
                    if (data.substring(619, 621).equals("03")) {
                        vect.addElement((new StringBuffer(prefisso)).append("l codice fiscale del coniuge dichiarante [").append(coniuge).append("] risulta base di omocodice").toString());
                    } else {
                        vect.addElement((new StringBuffer(prefisso)).append("l codice fiscale del coniuge dichiarante [").append(coniuge).append("] non risulta registrato").toString());
                        vect.addElement("  in anagrafe tributaria");
                    }
                }
            }
        }

        return vect;
    }

    /**
     * Builds the 77S note for a declaration that partly replaces an earlier one. It returns ""
     * when the earlier protocol at 2133-2156 is blank or zero. Lines are joined with <br> for tipo
     * "I" and newlines otherwise. buildNoteLines and buildNotices both append it for 77S records.
     */
    private String buildModificationNote() {
        String stringa = "";
        String appoggio = "";
        String nota = "";
        String certLavoroDip = "";
        String certLavoroAut = "";
        String quadri = "";
        String sigle = "";
        String a_capo = "\n";

        if (tipo.equals("I")) {
            a_capo = "<br>";
        }
        if (!data.substring(2133, 2156).trim().equals("") && !data.substring(2133, 2156).trim().equals("0") && !data.substring(2133, 2156).trim().equals("00000000000000000000000")) {
            // The protocol prints as its first 17 characters, a dash and its last 6.
            nota = (new StringBuffer(a_capo)).append(" La dichiarazione modifica \"parzialmente\" quella precedentemente acquisita con").append(a_capo).append(" protocollo ").append(data.substring(2133, 2150)).append(" - ").append(data.substring(2150, 2156)).append(" ed e' composta da:").toString();

            // The employee and self-employed certification counts at 2160-2168 and 2168-2176
            // appear only when they are not zero, right-aligned to 8 by allineaNumero.
            if (!data.substring(2160, 2168).trim().equals("") && !data.substring(2160, 2168).trim().equals("0") && !data.substring(2160, 2168).trim().equals("00000000")) {
                appoggio = allineaNumero(data.substring(2160, 2168).trim(), 8);
                certLavoroDip = (new StringBuffer(a_capo)).append("    Certificazioni lavoro dipendente e assimilati: ").append(appoggio).toString();
            }

            if (!data.substring(2168, 2176).trim().equals("") && !data.substring(2168, 2176).trim().equals("0") && !data.substring(2168, 2176).trim().equals("00000000")) {
                appoggio = allineaNumero(data.substring(2168, 2176).trim(), 8);
                certLavoroAut = (new StringBuffer(a_capo)).append("    Certificazioni lavoro autonomo e provvigioni : ").append(appoggio).toString();
            }

            // Each flag from 2156 to 2159 adds one quadro code. Flags 1, 0, 1, 0 give "    Quadri:
            // SS  SV  ".
            if (data.substring(2156, 2157).trim().equals("1")) {
                sigle = "SS  ";
            }
            if (data.substring(2157, 2158).trim().equals("1")) {
                sigle = (new StringBuffer(String.valueOf(String.valueOf(sigle)))).append("ST  ").toString();
            }
            if (data.substring(2158, 2159).trim().equals("1")) {
                sigle = (new StringBuffer(String.valueOf(String.valueOf(sigle)))).append("SV  ").toString();
            }
            if (data.substring(2159, 2160).trim().equals("1")) {
                sigle = (new StringBuffer(String.valueOf(String.valueOf(sigle)))).append("SX").toString();
            }
            if (!sigle.equals("")) {
                quadri = (new StringBuffer(a_capo)).append("    Quadri: ").append(sigle).toString();
            }
            stringa = (new StringBuffer(String.valueOf(String.valueOf(nota)))).append(certLavoroDip).append(certLavoroAut).append(quadri).toString();
        }
        return stringa;
    }

    // Removes double quotes and round brackets from the string.
    private String stripParentheses(String stringa) {
        String rstring = "";
        // Works one character at a time, so "ALFA (BETA)" becomes "ALFA BETA". The declarant and
        // contributor builders apply it to names just before output.
        int i = stringa.length();
        char myQuote = 34;
        char lparen = 40;
        char rparen = 41;

        for (int j = 0; j < i; j++) {
            char c = stringa.charAt(j);
            if (c != myQuote && c != lparen && c != rparen) {
                rstring = rstring + stringa.substring(j, j + 1);
            }
        }
        return rstring;
    }

    /**
     * Inserts a dot every three digits from the right, keeping a leading minus outside the
     * grouping. Example: "1234567" has length 7 and remainder 1, so it starts with "1" and appends
     * ".234" and ".567", giving "1.234.567". "-123456" has remainder 0, so the first group gets no
     * dot: "-123.456". Three characters or fewer after the sign come back unchanged.
     */
    public String formattaImporto(String tempImp) {
        String appoggio = "";
        String tmp2 = "";
        String segno = "";

        tmp2 = tempImp.trim();
        // The input is trimmed first and must not be blank, since only its first character is
        // tested for the sign.
        if (tmp2.substring(0, 1).equals("-")) {
            segno = tmp2.substring(0, 1);
            tmp2 = tmp2.substring(1);
        }

        int lung_str = tmp2.length();
        if (lung_str > 3)
        {
            int resto = lung_str % 3;

            if (resto > 0) {
                appoggio = tmp2.substring(0, resto);
            }
            int iterno = lung_str / 3;
            int posit = resto;
            for (int a = 0; a < iterno; a++) {
                // With remainder 0 the output begins with a full group, which takes no dot in
                // front.
                if ((resto == 0) && (a == 0)) {
                    appoggio = (new StringBuffer(appoggio)).append(tmp2.substring(posit, posit + 3)).toString();
                } else {
                    appoggio = (new StringBuffer(appoggio)).append('.').append(tmp2.substring(posit, posit + 3)).toString();
                }
                posit = posit + 3;
            }
        } else {
            appoggio = tmp2;
        }
        if (segno.equals("-")) {
            appoggio = (new StringBuffer(segno)).append(appoggio).toString();
        }
        return appoggio;
    }

    /**
     * Describes the five-per-mille choice from the block 2289-2303; buildDestinazioneLines uses it
     * for the spouse of a 730 record. The choice digit and beneficiary code are read only when
     * 2302 and 2303 are both "0". When nothing is chosen in the unmasked case, the bare "non
     * espressa" comes back without a leading space.
     */
    private String buildBeneficiaryText() {
        String p1 = "non espressa";
        String temp1 = "";
        String dato = "";
        String nl = "\n";

        if (tipo.equals("I")) {
            nl = "<br>";
        }
        if (tipo.equals("P")) {
            nl = "\n";
        }

        // Box 402 at "0" with 403 not "0" returns the anomaly text at once, before any masking.
        if (data.substring(402, 403).equals("0") && !data.substring(403, 404).equals("0")) {
            return " espressa con anomalia";
        }

        if (data.substring(2302, 2303).equals("0") && data.substring(2303, 2304).equals("0")) {

            // The code is kept only when it is not blank, "0" or eleven zeros. Otherwise it prints
            // as nothing after its label.
            if (!data.substring(2290, 2301).equals("00000000000") && !data.substring(2290, 2301).trim().equals("") && !data.substring(2290, 2301).trim().equals("0")) {
                dato = data.substring(2290, 2301);
            }

            // The digit at 2289 picks one of five fixed descriptions. Any other digit leaves temp1
            // empty, which counts as no choice.
            if (data.substring(2289, 2290).equals("1")) {
                temp1 = (new StringBuffer("Sostegno del volontariato e delle altre organizzazioni non lucrative ")).append(nl).append("di utilita' sociale, delle associazioni di promozione sociale e delle associazioni e ").append(nl).append("fondazioni riconosciute che operano nei settori di cui all'art.10, c.1, lett.a, ").append(nl).append("del D.Lgs. n. 460 del 1997").toString();
            } else if (data.substring(2289, 2290).equals("2")) {
                temp1 = "Finanziamento della ricerca scientifica e della universita'";
            } else if (data.substring(2289, 2290).equals("3")) {
                temp1 = "Finanziamento della ricerca sanitaria";
            } else if (data.substring(2289, 2290).equals("4")) {
                temp1 = "Sostegno delle attivita' sociali svolte dal comune di residenza";
            } else if (data.substring(2289, 2290).equals("5")) {
                temp1 = (new StringBuffer("Sostegno alle associazioni sportive dilettantistiche riconosciute ai ")).append(nl).append("fini sportivi dal CONI a norma di legge").toString();
            }
        }

        // Header 60-63 is the record kind from getTipoRecord, and header 145-161 is the tax year
        // from getAnnoImposta. Any of these four conditions hides which beneficiary was chosen.
        if (header.substring(60, 63).equals("X10") || header.substring(60, 63).equals("Q20") || header.substring(145, 161).trim().startsWith("2000") || tipo.equals("E")) {
            if (!temp1.trim().equals("")) {
                p1 = " espressa";
            } else {
                p1 = " non espressa";
            }
        } else {
            if (!temp1.trim().equals("")) {
                p1 = (new StringBuffer(String.valueOf(String.valueOf(nl)))).append(temp1).append(nl).append(" ").append(nl).append("Codice fiscale del beneficiario: ").append(dato).toString();
            }
        }

        return p1;
    }


    /**
     * Same rules as buildBeneficiaryText on the earlier block: anomaly boxes at 1937 and 1938,
     * gates at 2120 and 2121, choice digit at 2108 and code at 2109-2120. Unlike that variant, an
     * unset code prints as "---". It supplies the declarant line of 730 records and the only
     * five-per-mille line in the UNI, footer and summary sections.
     */
    private String buildBeneficiaryTextLegacy() {

        String p1 = "non espressa";
        String temp1 = "";
        String dato = "---";
        String nl = "\n";

        if (tipo.equals("I")) {
            nl = "<br>";
        }
        if (tipo.equals("P")) {
            nl = "\n";
        }

        if (data.substring(1937, 1938).equals("0") && !data.substring(1938, 1939).equals("0")) {
            return " espressa con anomalia";
        }

        if (data.substring(2120, 2121).equals("0") && data.substring(2121, 2122).equals("0")) {
            if (!data.substring(2109, 2120).equals("00000000000") && !data.substring(2109, 2120).trim().equals("") && !data.substring(2109, 2120).trim().equals("0")) {
                dato = data.substring(2109, 2120);
            }

            if (data.substring(2108, 2109).equals("1")) {
                temp1 = (new StringBuffer("Sostegno del volontariato e delle altre organizzazioni non lucrative ")).append(nl).append("di utilita' sociale, delle associazioni di promozione sociale e delle associazioni e ").append(nl).append("fondazioni riconosciute che operano nei settori di cui all'art.10, c.1, lett.a, ").append(nl).append("del D.Lgs. n. 460 del 1997").toString();
            } else if (data.substring(2108, 2109).equals("2")) {
                temp1 = "Finanziamento della ricerca scientifica e della universita'";
            } else if (data.substring(2108, 2109).equals("3")) {
                temp1 = "Finanziamento della ricerca sanitaria";
            } else if (data.substring(2108, 2109).equals("4")) {
                temp1 = "Sostegno delle attivita' sociali svolte dal comune di residenza";
            } else if (data.substring(2108, 2109).equals("5")) {
                temp1 = (new StringBuffer("Sostegno alle associazioni sportive dilettantistiche riconosciute ai ")).append(nl).append("fini sportivi dal CONI a norma di legge").toString();
            }
        }

        if (header.substring(60, 63).equals("X10") || header.substring(60, 63).equals("Q20") || header.substring(145, 161).trim().startsWith("2000") || tipo.equals("E")) {
            if (!temp1.trim().equals("")) {
                p1 = " espressa";
            } else {
                p1 = " non espressa";
            }
        } else {
            if (!temp1.trim().equals("")) {
                p1 = (new StringBuffer(String.valueOf(String.valueOf(nl)))).append(temp1).append(nl).append(" ").append(nl).append("Codice fiscale del beneficiario: ").append(dato).toString();
            }
        }
        return p1;
    }



  /**
   * Names the eight-per-mille destination from the flags at 2280-2286, which are read only when
   * 2288 is "0". The first flag equal to "1" wins, so a record with 2281 and 2283 set shows
   * "Chiesa cattolica". buildDestinazioneLines uses it for the spouse of a 730 record.
   */
  private String getSceltaCulto()
  {
    String sAltriDati = "non espressa";

    String nome = "";
    if(data.substring(2288,2289).equals("0"))
    {
       if(data.substring(2280,2281).equals("1"))
       {
         nome = "Stato";
       }
       else
       if(data.substring(2281,2282).equals("1"))
       {
         nome = "Chiesa cattolica";
       }
       else
       if(data.substring(2282,2283).equals("1"))
       {
         nome = "Unione Chiese cristiane avventiste del 7mo giorno";
       }
       else
       if(data.substring(2283,2284).equals("1"))
       {
         nome = "Assemblee di Dio in Italia";
       }
       else
       if(data.substring(2284,2285).equals("1"))
       {
         nome = "Unione delle Chiese Metodiste e Valdesi";
       }
       else
       if(data.substring(2285,2286).equals("1"))
       {
         nome = "Chiesa Evangelica Luterana in Italia";
       }
       else
       if(data.substring(2286,2287).equals("1"))
       {
         nome = "Unione Comunita' Ebraiche Italiane";
       }
    }
    // Masking here tests X10, a tax year starting "2000" and tipo "E"; a Q20 header is not part of
    // this test, unlike in the beneficiary methods.
    if(header.substring(60,63).equals("X10") ||
       header.substring(145,161).trim().startsWith("2000") ||
       tipo.equals("E"))
    {
       if(!nome.trim().equals(""))
       {
         sAltriDati = "espressa";
       }
       else
       {
         sAltriDati = "non espressa";
       }
    }
    else
    {
       if(!nome.trim().equals(""))
       {
         sAltriDati = nome;
       }
    }
    return sAltriDati;
  }

  /**
   * Same reading as getSceltaCulto on the block 2099-2107, with its gate at 2107. It supplies the
   * declarant line of 730 records and the single eight-per-mille line for UNI records and the
   * SCELTA and SCELTA_SCE sections.
   */
  private String getSceltaCultoPrecedente()
  {
    String sAltriDati = "non espressa";

    String nome = "";
    if(data.substring(2107,2108).equals("0"))
    {
       if(data.substring(2099,2100).equals("1"))
       {
         nome = "Stato";
       }
       else
       if(data.substring(2100,2101).equals("1"))
       {
         nome = "Chiesa cattolica";
       }
       else
       if(data.substring(2101,2102).equals("1"))
       {
         nome = "Unione Chiese cristiane avventiste del 7mo giorno";
       }
       else
       if(data.substring(2102,2103).equals("1"))
       {
         nome = "Assemblee di Dio in Italia";
       }
       else
       if(data.substring(2103,2104).equals("1"))
       {
         nome = "Unione delle Chiese Metodiste e Valdesi";
       }
       else
       if(data.substring(2104,2105).equals("1"))
       {
         nome = "Chiesa Evangelica Luterana in Italia";
       }
       else
       if(data.substring(2105,2106).equals("1"))
       {
         nome = "Unione Comunita' Ebraiche Italiane";
       }
    }
    if(header.substring(60,63).equals("X10") ||
       header.substring(145,161).trim().startsWith("2000") ||
       tipo.equals("E"))
    {
       if(!nome.trim().equals(""))
       {
         sAltriDati = "espressa";
       }
    }
    else
    {
       if(!nome.trim().equals(""))
       {
         sAltriDati = nome;
       }
    }
    return sAltriDati;
  }

  /**
   * Builds the 'other data' lines for U50, U60 and U61 records; other types get an empty Vector.
   * Fields: large-taxpayer flag 2170, subject kind 2166, activity sector 2167-2169, NI quadro flag
   * 2169, and the date that group taxation ended at 2160-2166.
   */
  public Vector getAltriDati()
  {
    Vector frames = new Vector();
    String sGrandi = "NO";

    String sTipoSoggetto = "---";
    String sStatoAttivita = "---";
    String sAttivita = "---";
    String sQuadroNI = "NO";
    String sData = "---";

    if(data.substring(2170,2171).trim().equals("1"))
    {
      sGrandi = "SI";
    }

    // The subject kind accepts 1, 2 or 3 for U61, while the U60 copy accepts only 1 or 2.
    if(data.substring(2166,2167).trim().equals("1") ||
       data.substring(2166,2167).trim().equals("2") ||
       data.substring(2166,2167).trim().equals("3"))
    {
      sTipoSoggetto = data.substring(2166,2167);
    }

    if(data.substring(2166,2167).trim().equals("1") ||
       data.substring(2166,2167).trim().equals("2"))
    {
      sStatoAttivita = data.substring(2166,2167);
    }

    if(!data.substring(2167,2169).trim().equals("") &&
       !data.substring(2167,2169).trim().equals("00") &&
       !data.substring(2167,2169).trim().equals("0"))
    {
      sAttivita = data.substring(2167,2169);
    }

    if(data.substring(2169,2170).trim().equals("1"))
    {
      sQuadroNI = "SI";
    }

    if(!data.substring(2160,2166).trim().equals("") &&
       !data.substring(2160,2166).trim().equals("000000") &&
       !data.substring(2160,2166).trim().equals("0"))
    {
      // The date is stored as two digits each of year, month and day, and printed as day/month/20
      // plus the year.
      sData = data.substring(2164,2166) + "/" +
              data.substring(2162,2164) + "/" +
              "20" + data.substring(2160,2162);
    }

    if(data.substring(27,30).equals("U50"))
      frames.addElement(
         "Grandi contribuenti: " + sGrandi
        );

    // U60 matches both this test and the block below, so it prints the large-taxpayer line first
    // and then the ONLUS and group-taxation lines.
    if(data.substring(27,30).equals("U60"))
      frames.addElement(
         "Grandi contribuenti: " + sGrandi
        );

    if(data.substring(27,30).equals("U61"))
      frames.addElement(
         "ONLUS: " + sTipoSoggetto +
         "   Settore di attivita': " + sAttivita
        );

    if(data.substring(27,30).equals("U60"))
    {
      frames.addElement(
         "ONLUS - Tipo soggetto: " + sStatoAttivita +
         "   Settore di attivita': " + sAttivita
        );
      frames.addElement("Cessazione tassazione di gruppo:");
      frames.addElement("  - Quadro NI: " + sQuadroNI);
      frames.addElement("  - Data     : " + sData);
    }
    return frames;
  }

  /**
   * Administration block for AMM_APP: the name at 403-463 and its fiscal code at 392-403, each
   * "---" when missing. Names over 39 characters go through splitAtWidth, and the second piece
   * prints on an indented line.
   */
  private Vector getDatiDenominazione()
  {
    String sCodiceFiscale = "---";
    String sDenominazione = "---";

    if(!data.substring(392,403).trim().equals("") &&
       !data.substring(392,403).trim().equals("0"))
    {
       sCodiceFiscale = data.substring(392, 403).trim();
    }

    if(!data.substring(403,463).trim().equals(""))
    {
      sDenominazione = data.substring(403,463).trim();
    }

    Vector frames = new Vector();
    Vector vDatiCliente = new Vector();

    if(sDenominazione.length() > 39)
        vDatiCliente = splitAtWidth(sDenominazione, 39);
    else
        vDatiCliente.addElement(sDenominazione);

    frames.addElement(
      "Denominazione  : " + vDatiCliente.elementAt(0)
    );

    if (vDatiCliente.size() > 1)
      frames.addElement(
        "                 " + vDatiCliente.elementAt(1)
      );

    frames.addElement(
      "Codice fiscale : " + sCodiceFiscale
    );



    return frames;
  }

  /**
   * Same layout as getDatiDenominazione for the declaring administration. The name is read at
   * 246-306 and the code at 38-54, and the INPDAP code at 89-96 and the MEF code at 96-103 are
   * added.
   */
  private Vector getDatiInpdapMef()
  {
    String sCodiceFiscale = "---";
    String sDenominazione = "---";

    String sCodiceINPDAP = "---";
    String sCodiceMEF = "---";

    if(!data.substring(38,54).trim().equals("") &&
       !data.substring(38,54).trim().equals("0"))
    {
       sCodiceFiscale = data.substring(38, 54).trim();
    }

    if(!data.substring(246,306).trim().equals(""))
    {
      sDenominazione = data.substring(246,306).trim();
    }

    if(!data.substring(96,103).trim().equals("") &&
       !data.substring(96,103).trim().equals("0"))
    {
      sCodiceMEF = data.substring(96,103).trim();
    }

    if(!data.substring(89,96).trim().equals("") &&
       !data.substring(89,96).trim().equals("0"))
    {
      sCodiceINPDAP = data.substring(89,96).trim();
    }

    Vector frames = new Vector();
    Vector vDatiCliente  = new Vector();

    if(sDenominazione.length() > 39)
        vDatiCliente = splitAtWidth(sDenominazione, 39);
    else
        vDatiCliente.addElement(sDenominazione);

    frames.addElement(
      "Denominazione  : " + vDatiCliente.elementAt(0)
    );

    if (vDatiCliente.size() > 1)
      frames.addElement(
        "                 " + vDatiCliente.elementAt(1)
      );

    frames.addElement(
      "Codice fiscale : " + sCodiceFiscale
    );

    frames.addElement(
      "Codice INPDAP  : " + sCodiceINPDAP
    );

    frames.addElement(
      "Codice MEF     : " + sCodiceMEF
    );

    return frames;
  }

  /**
   * Describes who gave tax assistance from the digit at 2249: 1 the withholding agent, 2 a CAF, 3
   * a professional, 4 a professional association. sCF (2250-2266) is the person's code, and
   * 2266-2277 holds the CAF's or association's code. Any other digit gives an empty Vector.
   */
  private Vector getAssistenzaFiscale()
  {
    Vector vDatiAssistenzaFiscale = new Vector();

    String data1 = data;
    String sTipoAssistenza = data1.substring(2249,2250).trim();
    String sCF = "---";
    String sCodiceFiscaleCAF = "---";

    if(!data1.substring(2250,2266).trim().equals("") &&
       !data1.substring(2250,2266).trim().equals("0") &&
       !data1.substring(2250,2266).trim().equals("0000000000000000") )
    {
      sCF = data1.substring(2250,2266).trim();
    }

    if(!data1.substring(2266,2277).trim().equals("") &&
       !data1.substring(2266,2277).trim().equals("0") &&
       !data1.substring(2266,2277).trim().equals("00000000000"))
    {
       sCodiceFiscaleCAF = data1.substring(2266,2277).trim();
    }

    if (sTipoAssistenza.equals("1"))
    {
      vDatiAssistenzaFiscale.addElement(
         "Assistenza fiscale prestata dal sostituto "
      );
      vDatiAssistenzaFiscale.addElement(
         "Codice fiscale  : " + sCF
      );
    }
    else if (sTipoAssistenza.equals("2"))
    {
      vDatiAssistenzaFiscale.addElement(
         "Assistenza fiscale prestata da un CAF "
      );
      vDatiAssistenzaFiscale.addElement(
         "Codice fiscale del CAF : " + sCodiceFiscaleCAF
      );
      vDatiAssistenzaFiscale.addElement(
         "Codice fiscale del responsabile  : " + sCF
      );
    }
    else if (sTipoAssistenza.equals("3"))
    {
      vDatiAssistenzaFiscale.addElement(
         "Assistenza fiscale prestata da un professionista "
      );
      vDatiAssistenzaFiscale.addElement(
         "Codice fiscale  : " + sCF
      );
    }
    else if (sTipoAssistenza.equals("4"))
    {
      vDatiAssistenzaFiscale.addElement(
         "Assistenza fiscale prestata da una Associazione professionale"
      );
      vDatiAssistenzaFiscale.addElement(
         "Codice fiscale dell'Associazione : " + sCodiceFiscaleCAF
      );
      vDatiAssistenzaFiscale.addElement(
         "Codice fiscale del responsabile  : " + sCF
      );
    }

   return vDatiAssistenzaFiscale;
 }

  /**
   * True when the last call to buildErroriPrincipali or buildErroriRecord, with ind other than 1,
   * met a '*' marker in any of its slots.
   */
  public boolean getAster()
  {
     return asterisco;
  }

  /**
   * Service-centre code at 1884. Blank or "0" gives "", so the caller can leave the line out.
   */
  private String getCodiceCentroServizio()
  {
    String risultato = "";
    String codice = "";

    if (!data.substring(1884,1885).trim().equals("") &&
        !data.substring(1884,1885).trim().equals("0"))
     {
       codice = data.substring(1884,1885).trim();
       risultato = "Codice del centro di servizio: " + codice;
     }
    return risultato;
  }

  /**
   * Always four lines: the professional's code from 321-337, then the code of the other subject
   * from 337-353 spread over the last three lines. Each value shows "---" when blank or "0".
   */
  private Vector getDatiProfessionista()
  {
    String sCodiceAsseverazione = "---";
    String sCodiceCertificazione = "---";

    if(!data.substring(337,353).trim().equals("") &&
       !data.substring(337,353).trim().equals("0"))
    {
      sCodiceCertificazione = data.substring(337,353).trim();
    }

    if(!data.substring(321,337).trim().equals("") &&
       !data.substring(321,337).trim().equals("0"))
    {
      sCodiceAsseverazione = data.substring(321,337).trim();

    }

    Vector frames = new Vector();

    frames.addElement(
      "Codice fiscale del professionista : " + sCodiceAsseverazione
    );
    frames.addElement(
     "Codice fiscale o partita IVA del soggetto diverso dal "
    );
    frames.addElement(
     "certificatore  che ha predisposto la dichiarazione  e "
    );
    frames.addElement(
     "tenuto le scritture contabili : " + sCodiceCertificazione
    );

    return frames;
  }

  /**
   * Returns the 11 characters at 1847-1858 untrimmed, or "---" when blank or zero.
   */
  public String getCF_Fusione()
  {
    String risultato = "---";

    if(!data.substring(1847,1858).trim().equals("") &&
       !data.substring(1847,1858).trim().equals("00000000000") &&
       !data.substring(1847,1858).trim().equals("0"))
    {
      risultato = data.substring(1847,1858);
    }

    return risultato;

  }

  /**
   * Lists five appointed subjects. Their 16-character codes sit in consecutive slots from 1890 to
   * 1970, and one kind digit each sits at 1970-1974. A kind shows only when it is 1 to 4, with two
   * spaces in front so it lines up with the "---" placeholder. U6 types first get the attestation
   * flag from 2171. The five subject lines are always present, filled or not.
   */
  public Vector getCF_incaricatiIRAP()
  {
    Vector risultato = new Vector();

    String sSC1 = "---";
    String sSC2 = "---";
    String sSC3 = "---";
    String sSC4 = "---";
    String sSC5 = "---";
    String sNUM1 = "---";
    String sNUM2 = "---";
    String sNUM3 = "---";
    String sNUM4 = "---";
    String sNUM5 = "---";
    String sAttestazione = "NO";

    if(data.substring(2171,2172).trim().equals("1"))
    {
      sAttestazione = "SI";
    }

    if(!data.substring(1890,1906).trim().equals("") &&
       !data.substring(1890,1906).trim().equals("0000000000000000") &&
       !data.substring(1890,1906).trim().equals("0"))
    {
      sSC1 = data.substring(1890,1906);
    }

    if(!data.substring(1906,1922).trim().equals("") &&
       !data.substring(1906,1922).trim().equals("0000000000000000") &&
       !data.substring(1906,1922).trim().equals("0"))
    {
      sSC2 = data.substring(1906,1922);
    }

    if(!data.substring(1922,1938).trim().equals("") &&
       !data.substring(1922,1938).trim().equals("0000000000000000") &&
       !data.substring(1922,1938).trim().equals("0"))
    {
      sSC3 = data.substring(1922,1938);
    }

    if(!data.substring(1938,1954).trim().equals("") &&
       !data.substring(1938,1954).trim().equals("0000000000000000") &&
       !data.substring(1938,1954).trim().equals("0"))
    {
      sSC4 = data.substring(1938,1954);
    }

    if(!data.substring(1954,1970).trim().equals("") &&
       !data.substring(1954,1970).trim().equals("0000000000000000") &&
       !data.substring(1954,1970).trim().equals("0"))
    {
      sSC5 = data.substring(1954,1970);
    }

    if(data.substring(1970,1971).trim().equals("1") ||
       data.substring(1970,1971).trim().equals("2") ||
       data.substring(1970,1971).trim().equals("3") ||
       data.substring(1970,1971).trim().equals("4")   )
    {
      sNUM1 = "  " + data.substring(1970,1971);
    }

    if(data.substring(1971,1972).trim().equals("1") ||
       data.substring(1971,1972).trim().equals("2") ||
       data.substring(1971,1972).trim().equals("3") ||
       data.substring(1971,1972).trim().equals("4")  )
    {
      sNUM2 = "  " + data.substring(1971,1972);
    }

    if(data.substring(1972,1973).trim().equals("1") ||
       data.substring(1972,1973).trim().equals("2") ||
       data.substring(1972,1973).trim().equals("3") ||
       data.substring(1972,1973).trim().equals("4")  )
    {
       sNUM3 = "  " + data.substring(1972,1973);
    }

    if(data.substring(1973,1974).trim().equals("1") ||
       data.substring(1973,1974).trim().equals("2") ||
       data.substring(1973,1974).trim().equals("3") ||
       data.substring(1973,1974).trim().equals("4"))
    {
       sNUM4 = "  " + data.substring(1973,1974);
    }

    if(data.substring(1974,1975).trim().equals("1") ||
       data.substring(1974,1975).trim().equals("2") ||
       data.substring(1974,1975).trim().equals("3") ||
       data.substring(1974,1975).trim().equals("4")  )
    {
       sNUM5 = "  " + data.substring(1974,1975);
    }

    if(data.substring(27,30).startsWith("U6"))
    {
       risultato.addElement(
         "Attestazione: " + sAttestazione
         );
    }

    risultato.addElement(
     "Soggetto: " + sNUM1 + "     Codice fiscale: " + sSC1
     );
    risultato.addElement(
     "Soggetto: " + sNUM2 + "     Codice fiscale: " +  sSC2
     );
    risultato.addElement(
     "Soggetto: " + sNUM3 + "     Codice fiscale: " + sSC3
     );
    risultato.addElement(
     "Soggetto: " + sNUM4 + "     Codice fiscale: " + sSC4
     );
    risultato.addElement(
     "Soggetto: " + sNUM5 + "     Codice fiscale: " + sSC5
     );

    return risultato;
  }

 /**
  * For 77 types, four lines with the auditor's code at 1906-1922 and its kind digit at 1971, then
  * the board chair's code at 1890-1906. All other types get an empty Vector.
  */
 public Vector getCF_incaricato()
  {
    Vector risultato = new Vector();
    String sPresidenteCollegio = "---";
    String sIncaricato = "---";
    String sNum1 = "---";

    if(!data.substring(1906,1922).trim().equals("") &&
       !data.substring(1906,1922).trim().equals("0000000000000000")
       && !data.substring(1906,1922).trim().equals("0"))
    {
      sIncaricato = data.substring(1906,1922);
    }

    if(!data.substring(1890,1906).trim().equals("") &&
       !data.substring(1890,1906).trim().equals("0000000000000000")
       && !data.substring(1890,1906).trim().equals("0"))
    {
        sPresidenteCollegio = data.substring(1890,1906);
    }

    if(data.substring(1971,1972).trim().equals("1") ||
       data.substring(1971,1972).trim().equals("2") ||
       data.substring(1971,1972).trim().equals("3") ||
       data.substring(1971,1972).trim().equals("4")  )
    {
      sNum1 = data.substring(1971,1972);
    }

    if(data.substring(27,30).startsWith("77"))
    {
        risultato.addElement("Codice fiscale dell'incaricato della relazione di");
        risultato.addElement("revisione: " + sIncaricato + "      Soggetto: " + sNum1);
        risultato.addElement("Codice fiscale del presidente del collegio");
        risultato.addElement("sindacale: " + sPresidenteCollegio);
    }

    return risultato;
  }

 /**
  * Returns the 16 header characters at 145-161 untrimmed. The masking tests trim the same field
  * and compare its start with "2000".
  */
 private String getAnnoImposta()
  {
    String annoImp = "";
    return(header.substring(145,161));
  }

  /**
   * Code at 1831-1847 untrimmed, or "---" when blank or all zeros in the 16- or 11-digit form.
   * buildNoteLines tests the same field for the domicile note.
   */
  private String getCodiceFiscaleSecondo()
  {

  String sCodiceFiscale = "---";

  if(!data.substring(1831,1847).trim().equals("") &&
     !data.substring(1831,1847).trim().equals("0000000000000000")  &&
     !data.substring(1831,1847).trim().equals("00000000000") )
   {
    sCodiceFiscale = data.substring(1831,1847);
   }

    return(sCodiceFiscale);
  }

  /**
   * Same rules for the code at 1847-1863, which for 730 records also triggers the domicile note.
   */
  private String getCodiceFiscaleSocieta()
  {
  String sCodiceFiscale = "---";

  if( !data.substring(1847,1863).trim().equals("") &&
    !data.substring(1847,1863).trim().equals("0000000000000000")   &&
    !data.substring(1847,1863).trim().equals("00000000000") )
    {
    sCodiceFiscale = data.substring(1847,1863);
    }

  return(sCodiceFiscale);
  }

  /**
   * Returns header 63-79 untrimmed, served under RESP_CF.
   */
  private String getCodiceIdentificativo()
  {
    String codiceIden = "";

    return(header.substring(63,79));
  }

  /**
   * Six characters at 1863-1869, trimmed, served under COD_ATT.
   */
  private String getCodiceEsito()
  {

   return(data.substring(1863,1869).trim());
  }

  /**
   * Taxpayer code at 38-54, trimmed; the fiscal-code warnings print it in brackets.
   */
  private String getCodiceFiscale()
  {
    return(data.substring(38,54).trim());
  }

  /**
   * Sixty characters at 77-137, returned with their padding.
   */
  private String getDenominazione()
  {
   return(data.substring(77,137));

  }


  /**
   * Chooses the heading of the subject box. The tests run in sequence and a match overwrites the
   * title, but no type matches two of them, so each gets one. Unmatched types keep "Dati del
   * contribuente". Two-line titles always use <br>, whatever tipo is.
   */
  private String getTitoloDatiSoggetto()
  {
    String titoloD = "";

    String dato1 = "Dati del contribuente";
    String dato2 = "Dati del sostituto";
    String dato3 = "Dati del dichiarante";
    String dato4 = "d'imposta";
    String dato5 = "Dati della societ\u00e0";
    String dato6 = "o associazione";
    String dato7 = "Dati della societ\u00e0";
    String dato8 = "o ente consolidante";
    String dato9 = "Dati della societ\u00e0 o ente";

    titoloD = dato1;

    if(data.substring(27,30).equals("730"))
        titoloD = dato3;

    if(data.substring(27,30).equals("U50"))
        titoloD = dato5 + "<br>" + dato6;

    if(data.substring(27,30).startsWith("77"))
        titoloD = dato2 + "<br>" + dato4;

    if(data.substring(27,30).startsWith("U6"))
        titoloD = dato9;

    if(data.substring(27,30).startsWith("CCN") ||
       data.substring(27,30).startsWith("CTR"))
        titoloD = dato7 + "<br>" + dato8;

  return(titoloD);
  }

  /**
   * VAT number at 247-258, or "---" when blank or zero. DEF03 and DEP03 records, read from 27-32,
   * get empty text instead of the placeholder.
   */
  private String getPartitaIva()
  {

    String sPIVA = "---";

    if(!data.substring(247,258).trim().equals("") &&
       !data.substring(247,258).trim().equals("0") &&
       !data.substring(247,258).trim().equals("00000000000"))
    {
      sPIVA = data.substring(247,258);
    }
    if(sPIVA.equals("---") && data.substring(27,32).equals("DEF03"))
        sPIVA = "";
    if(sPIVA.equals("---") && data.substring(27,32).equals("DEP03"))
        sPIVA = "";

    return sPIVA;
  }

  /**
   * Builds the submission date and version. It starts from the header date (year 52-56, month
   * 56-58, day 58-60) shown day/month/year, with the header version at 460-462.
   */
  private String getDataPresentazione()
  {
    String dataInvio = "";

    String outOData = dataInvio +
                      header.substring(58, 60) + // giorno
                      "/" +
                      header.substring(56, 58) + // mese
                      "/" +
                      header.substring(52, 56);  // anno

    String decFinale = header.substring(460, 462).trim();

    // When 1810 is "1", the record's own version at 1811-1813 is appended and the header version
    // is not used.
    if ( data.substring(1810,1811).equals("1") )
    {
      String prot     = data.substring(1811,1813).trim();
      outOData = outOData + "  versione n. " + prot;
    }
    else
    {
      // Otherwise a non-zero date at 1813-1821, stored year-month-day, replaces the header date.
      if(!data.substring(1813, 1821).trim().equals("") &&
         !data.substring(1813, 1821).trim().equals("00000000") )
      {
        outOData = data.substring(1819,1821) +  // giorno
                   "/" +
                   data.substring(1817,1819) +  // mese
                   "/" +
                   data.substring(1813,1817);   // anno

        // The version is cleared first so that a replacing date never carries the header's
        // version. It is refilled from 1811-1813 only when that field is not blank.
        decFinale = "";
        if(!data.substring(1811,1813).trim().equals(""))
        {
          decFinale = data.substring(1811,1813).trim();
        }

      }
      if ( decFinale.equals("") )
      {
        outOData = dataInvio + outOData;
      }
      else
      {
        outOData = dataInvio + outOData + "  versione n. " + decFinale;
      }
    }
    return outOData;
  }


// receipt 10 adjustments table
	private Vector buildAdeguamenti() {
		// Builds the adjustment-choice table. There is one checkbox per flag at 406-417, drawn |X|
		// when the flag is "1" and |_| otherwise. The X is wrapped in ~2/~1 by default, in strong
		// tags for "I" and in nothing for "P". Flags 406-407 make the income-category row, and
		// 408-417 are boxes A, B, C/IVA, C/IIDD, D/IVA, D/IIDD, E, F, G and H. An empty spacer
		// line follows every group except the last.
		String OpenGrass = "~2";
		String CloseGrass = "~1";
		if (tipo.equals("I")) {
			OpenGrass = "<strong>";
			CloseGrass = "</strong>";
		}
		if (tipo.equals("P")) {
			OpenGrass = "";
			CloseGrass = "";
		}
		String checked_X = "|" + OpenGrass + "X" + CloseGrass + "|";
		String checked_nonX = "|_|";
		String checkA = "";
		String checkB = "";
		String rigaA = "";
		Vector righeDichiaraz = new Vector();
		String checked;
		// Each box starts again from the empty mark, so a set flag never carries over to the next
		// box.
		checked = checked_nonX;
		if (data.substring(406, 407).trim().equals("1")) {
			checked = checked_X;
		}
		checkA = checked;
		checked = checked_nonX;
		if (data.substring(407, 408).trim().equals("1")) {
			checked = checked_X;
		}
		checkB = checked;
		// The HTML row puts one space before each label, other types three.
		if (tipo.equals("I")) {
			rigaA = "Categoria di redditi: Impresa " + checkA + "  Lavoro autonomo " + checkB;
		} else {
			rigaA = "Categoria di redditi:   Impresa " + checkA + "   Lavoro autonomo " + checkB;
		}
		righeDichiaraz.addElement(rigaA);
		righeDichiaraz.addElement("");
		checked = checked_nonX;
		if (data.substring(408, 409).trim().equals("1")) {
			checked = checked_X;
		}
		rigaA = checked + OpenGrass + " A" + CloseGrass + "      Ricavi o compensi 2001 dichiarati in misura";
		righeDichiaraz.addElement(rigaA);
		righeDichiaraz.addElement("           adeguata o che non necessitano di adeguamento");
		righeDichiaraz.addElement("");
		checked = checked_nonX;
		if (data.substring(409, 410).trim().equals("1")) {
			checked = checked_X;
		}
		rigaA = checked + OpenGrass + " B" + CloseGrass + "      Adeguamento ai sensi dell'art.7 legge 289/02";
		righeDichiaraz.addElement(rigaA);
		righeDichiaraz.addElement("");
		checkA = checked_nonX;
		checkB = checked_nonX;
		if (data.substring(410, 411).trim().equals("1")) {
			checkA = checked_X;
		}
		if (data.substring(411, 412).trim().equals("1")) {
			checkB = checked_X;
		}
		rigaA = checkA + OpenGrass + " C/IVA" + CloseGrass + "  Adeguamento ai sensi dell'art.8 legge 289/02";
		righeDichiaraz.addElement(rigaA);
		rigaA = checkB + OpenGrass + " C/IIDD" + CloseGrass + " ";
		righeDichiaraz.addElement(rigaA);
		righeDichiaraz.addElement("");
		checkA = checked_nonX;
		checkB = checked_nonX;
		if (data.substring(412, 413).trim().equals("1")) {
			checkA = checked_X;
		}
		if (data.substring(413, 414).trim().equals("1")) {
			checkB = checked_X;
		}
		righeDichiaraz.addElement(checkA + OpenGrass + " D/IVA" + CloseGrass + "  Adeguamento ai sensi dell'art.9 legge 289/02");
		righeDichiaraz.addElement(checkB + OpenGrass + " D/IIDD" + CloseGrass + " ");
		righeDichiaraz.addElement("");
		checked = checked_nonX;
		if (data.substring(414, 415).trim().equals("1")) {
			checked = checked_X;
		}
		righeDichiaraz.addElement(checked + OpenGrass + " E" + CloseGrass + "      Adeguamento ai sensi dell'art.16 legge 289/02");
		righeDichiaraz.addElement("");
		checked = checked_nonX;
		if (data.substring(415, 416).trim().equals("1")) {
			checked = checked_X;
		}
		rigaA = checked + OpenGrass + " F" + CloseGrass + "      Adeguamento per altra definizione ";
		righeDichiaraz.addElement(rigaA);
		righeDichiaraz.addElement("");
		checked = checked_nonX;
		if (data.substring(416, 417).trim().equals("1")) {
			checked = checked_X;
		}
		rigaA = checked + OpenGrass + " G" + CloseGrass + "      Adeguamento ai sensi degli art. 2, comma 52,";
		righeDichiaraz.addElement(rigaA);
		rigaA = "           legge 350/03 ";
		righeDichiaraz.addElement(rigaA);
		righeDichiaraz.addElement("");
		checked = checked_nonX;
		if (data.substring(417, 418).trim().equals("1")) {
			checked = checked_X;
		}
		rigaA = checked + OpenGrass + " H" + CloseGrass + "      Adeguamento previo versamento";
		righeDichiaraz.addElement(rigaA);
		return righeDichiaraz;
	}
	// receipt 10 payments table
	private Vector buildVersamenti() {
		// Builds up to four payment rows from 34-character slots at 418, 452, 486 and 520. Each
		// slot holds an amount (16), a date (8, day-month-year), a bank code (5) and a CAB (5). A
		// blank or all-zero slot adds no row, so the Vector can hold only the heading. HTML rows
		// get five more leading spaces to line up under their heading.
		String rigaA = "";
		Vector vRigheVersamenti = new Vector();
		if (tipo.equals("I")) {
			rigaA = "~2Importo versato     Data     Azienda  CAB/Sportello     ~1";
		} else {
			rigaA = "~2    Importo versato     Data     Azienda  CAB/Sportello~1";
		}
		vRigheVersamenti.addElement(rigaA);
		String agenzia = " --- ";
		String CAB = " --- ";
		String importo = "                ---";
		String tributo = "";
		String DataVers = "    ---   ";
		String importoItem = "";
		// row 1
		if (!data.substring(418, 452).trim().equals("")
			&& !data.substring(418, 452).trim().equals("0000000000000000000000000000000000")) {
			// A sub-field that trims to "", "0" or "00000", or a 16-digit zero amount, keeps its
			// placeholder.
			if (!data.substring(418, 434).trim().equals("")
				&& !data.substring(418, 434).trim().equals("00000")
				&& !data.substring(418, 434).trim().equals("0")
				&& !data.substring(418, 434).trim().equals("0000000000000000"))
				tributo = data.substring(418, 434).trim();
			if (!tributo.equals(""))
				importo = allineaImporto(tributo, 16);
			if (!data.substring(434, 442).trim().equals("")
				&& !data.substring(434, 442).trim().equals("00000")
				&& !data.substring(434, 442).trim().equals("0"))
				DataVers = data.substring(434, 436).trim()
					+ "/"
					+ data.substring(436, 438).trim()
					+ "/"
					+ data.substring(438, 442).trim();
			if (!data.substring(442, 447).trim().equals("")
				&& !data.substring(442, 447).trim().equals("00000")
				&& !data.substring(442, 447).trim().equals("0"))
				agenzia = data.substring(442, 447).trim();
			if (!data.substring(447, 452).trim().equals("")
				&& !data.substring(447, 452).trim().equals("00000")
				&& !data.substring(447, 452).trim().equals("0"))
				CAB = data.substring(447, 452).trim();
			// allineaImporto prints a zero amount as "0,00", which the row shows as missing.
			if (importo.trim().equals("0,00"))
				importo = "                ---";
			importoItem = importo + "  " + DataVers + "   " + agenzia + "       " + CAB;
			if (tipo.equals("I")) {
				rigaA = "     " + importoItem;
			} else {
				rigaA = "" + importoItem;
			}
			vRigheVersamenti.addElement(rigaA);
		}

		// row 2
		agenzia = " --- ";
		CAB = " --- ";
		importo = "                ---";
		tributo = "";
		DataVers = "    ---   ";
		importoItem = "";
		// Slot 2, laid out like slot 1 and 34 characters further on. Placeholders were reset just
		// above so that a field filled in slot 1 cannot appear in this row.
		if (!data.substring(452, 486).trim().equals("")
			&& !data.substring(452, 486).trim().equals("0000000000000000000000000000000000")) {
			if (!data.substring(452, 468).trim().equals("")
				&& !data.substring(452, 468).trim().equals("00000")
				&& !data.substring(452, 468).trim().equals("0")
				&& !data.substring(452, 468).trim().equals("0000000000000000"))
				tributo = data.substring(452, 468).trim();
			if (!tributo.equals(""))
				importo = allineaImporto(tributo, 16);
			if (!data.substring(468, 476).trim().equals("")
				&& !data.substring(468, 476).trim().equals("00000")
				&& !data.substring(468, 476).trim().equals("0"))
				DataVers = data.substring(468, 470).trim()
					+ "/"
					+ data.substring(470, 472).trim()
					+ "/"
					+ data.substring(472, 476).trim();
			if (!data.substring(476, 481).trim().equals("")
				&& !data.substring(476, 481).trim().equals("00000")
				&& !data.substring(476, 481).trim().equals("0"))
				agenzia = data.substring(476, 481).trim();
			if (!data.substring(481, 486).trim().equals("")
				&& !data.substring(481, 486).trim().equals("00000")
				&& !data.substring(481, 486).trim().equals("0"))
				CAB = data.substring(481, 486).trim();
			if (importo.trim().equals("0,00"))
				importo = "                ---";
			importoItem = importo + "  " + DataVers + "   " + agenzia + "       " + CAB;
			if (tipo.equals("I")) {
				rigaA = "     " + importoItem;
			} else {
				rigaA = "" + importoItem;
			}
			vRigheVersamenti.addElement(rigaA);
		}
		// row 3
		agenzia = " --- ";
		CAB = " --- ";
		importo = "                ---";
		tributo = "";
		DataVers = "    ---   ";
		importoItem = "";
		// Slot 3 starts at 486, with the same layout and resets.
		if (!data.substring(486, 520).trim().equals("")
			&& !data.substring(486, 520).trim().equals("0000000000000000000000000000000000")) {
			if (!data.substring(486, 502).trim().equals("")
				&& !data.substring(486, 502).trim().equals("00000")
				&& !data.substring(486, 502).trim().equals("0")
				&& !data.substring(486, 502).trim().equals("0000000000000000"))
				tributo = data.substring(486, 502).trim();
			if (!tributo.equals(""))
				importo = allineaImporto(tributo, 16);
			if (!data.substring(502, 510).trim().equals("")
				&& !data.substring(502, 510).trim().equals("00000")
				&& !data.substring(502, 510).trim().equals("0"))
				DataVers = data.substring(502, 504).trim()
					+ "/"
					+ data.substring(504, 506).trim()
					+ "/"
					+ data.substring(506, 510).trim();
			if (!data.substring(510, 515).trim().equals("")
				&& !data.substring(510, 515).trim().equals("00000")
				&& !data.substring(510, 515).trim().equals("0"))
				agenzia = data.substring(510, 515).trim();
			if (!data.substring(515, 520).trim().equals("")
				&& !data.substring(515, 520).trim().equals("00000")
				&& !data.substring(515, 520).trim().equals("0"))
				CAB = data.substring(515, 520).trim();
			if (importo.trim().equals("0,00"))
				importo = "                ---";
			importoItem = importo + "  " + DataVers + "   " + agenzia + "       " + CAB;
			if (tipo.equals("I")) {
				rigaA = "     " + importoItem;
			} else {
				rigaA = "" + importoItem;
			}
			vRigheVersamenti.addElement(rigaA);
		}
		// row 4
		agenzia = " --- ";
		CAB = " --- ";
		importo = "                ---";
		tributo = "";
		DataVers = "    ---   ";
		importoItem = "";
		// Slot 4 starts at 520; it ends at 554, where the payment block ends.
		if (!data.substring(520, 554).trim().equals("")
			&& !data.substring(520, 554).trim().equals("0000000000000000000000000000000000")) {
			if (!data.substring(520, 536).trim().equals("")
				&& !data.substring(520, 536).trim().equals("00000")
				&& !data.substring(520, 536).trim().equals("0")
				&& !data.substring(520, 536).trim().equals("0000000000000000"))
				tributo = data.substring(520, 536).trim();
			if (!tributo.equals(""))
				importo = allineaImporto(tributo, 16);
			if (!data.substring(536, 544).trim().equals("")
				&& !data.substring(536, 544).trim().equals("00000")
				&& !data.substring(536, 544).trim().equals("0"))
				DataVers = data.substring(536, 538).trim()
					+ "/"
					+ data.substring(538, 540).trim()
					+ "/"
					+ data.substring(540, 544).trim();
			if (!data.substring(544, 549).trim().equals("")
				&& !data.substring(544, 549).trim().equals("00000")
				&& !data.substring(544, 549).trim().equals("0"))
				agenzia = data.substring(544, 549).trim();
			if (!data.substring(549, 554).trim().equals("")
				&& !data.substring(549, 554).trim().equals("00000")
				&& !data.substring(549, 554).trim().equals("0"))
				CAB = data.substring(549, 554).trim();
			if (importo.trim().equals("0,00"))
				importo = "                ---";
			importoItem = importo + "  " + DataVers + "   " + agenzia + "       " + CAB;
			if (tipo.equals("I")) {
				rigaA = "     " + importoItem;
			} else {
				rigaA = "" + importoItem;
			}
			vRigheVersamenti.addElement(rigaA);
		}

		return vRigheVersamenti;
	}
	/**
	 * Bank batch line: progressive number 1869-1876, batch 1876-1879, CAB 1879-1884. If all three
	 * are blank the result is "", so the line can be left out. Otherwise a blank progressive or
	 * CAB prints "---", while a blank batch prints as empty text.
	 */
	private String getPaccoInfo() {
		String Pacco = "";
		String Progressivo = "---";
		String CAB = "---";
		String Tributo = "---";
		String params = data;
		if (params.substring(1869, 1876).trim().equals("")
			&& params.substring(1876, 1879).trim().equals("")
			&& params.substring(1879, 1884).trim().equals(""))
			return "";
		Pacco = params.substring(1876, 1879).trim();
		if (!params.substring(1869, 1876).trim().equals(""))
			Progressivo = params.substring(1869, 1876).trim();
		if (!params.substring(1879, 1884).trim().equals(""))
			CAB = params.substring(1879, 1884).trim();
		return "Pacco n. " + Pacco + "   Progressivo n. " + Progressivo + "   CAB " + CAB;
	}
	/**
	 * Builds the 'Dati significativi' list. For each model letter it scans 30 code slots and
	 * prints every slot whose 8-character code starts with that letter, with its table description
	 * and amount. U types derive their letters from model flags and also print a heading and
	 * quadri lists per model; other families get one fixed letter. A matching code missing from
	 * the table aborts with an empty Vector.
	 */
	private Vector buildRiepilogo() {
		Vector righe = new Vector();
		String dati = "";
		String dati_non_trattati = "";
		String tag_open = "~S";
		String tag_br = "\n";
		if (tipo.equals("I")) {
			tag_open = "";
			tag_br = "<br>";
		}
		if (tipo.equals("P")) {
			tag_open = "";
			tag_br = "\n";
		}
		Vector lettura_quadri = new Vector();
		Vector v1 = null;
		Vector v2 = null;
		// The code table is keyed by characters 27-32 and tipo, and v1 and v2 run in parallel by
		// index. 77 types skip the lookup, and since no letter is listed for them below, the slot
		// loop that reads v1 never runs.
		if (!data.substring(27, 30).startsWith("77")) {
			// --- CODICI
			LeggiCodici lc = new LeggiCodici(data.substring(27, 32), tipo);
			v1 = lc.getCodici();
			v2 = lc.getDescrizione();
		}
		// --- MODELLI
		Vector lista_mod = new Vector();
		Vector def_modelli = new Vector();
		lista_mod.removeAllElements();
		def_modelli.removeAllElements();
		// U types add a letter to lista_mod and its heading to def_modelli at the same index.
		// Every heading except Redditi carries tag_open, which is "~S" by default and empty for
		// "I" and "P".
		if (data.substring(27, 30).startsWith("U")) {
			// --- determino se esistono quadri 
			if (data.substring(380, 381).equals("1")
				|| !data.substring(517, 557).trim().equals("")) {
				// The income letter is G for U60 with the consolidation flag at 391, T for U60
				// with the transparency flag at 392, and R otherwise.
				if (data.substring(27, 30).startsWith("U60") && data.substring(391, 392).trim().equals("1")) {
					lista_mod.addElement("G");
				} else if (data.substring(27, 30).startsWith("U60") && data.substring(392, 393).trim().equals("1")) {
					lista_mod.addElement("T");
				} else {
					lista_mod.addElement("R");
				}
				def_modelli.addElement(tag_br + "- Redditi");
			}
			if (data.substring(382, 383).equals("1")
				|| data.substring(382, 383).equals("2")
				|| data.substring(601, 602).trim().equals("1")) {
				lista_mod.addElement("V");
				def_modelli.addElement(tag_br + tag_open + "- Iva");
			}
			// U60 never lists the RW module, even with its flags set.
			if (!data.substring(27, 30).equals("U60"))
				if (data.substring(384, 385).equals("1")
					|| data.substring(384, 385).equals("2")
					|| data.substring(603, 604).trim().equals("1")) {
					lista_mod.addElement("W");
					def_modelli.addElement(tag_br + tag_open + "- Modulo RW");
				}
			if (data.substring(386, 387).equals("1")
				|| data.substring(386, 387).equals("2")
				|| data.substring(598, 599).trim().equals("1")) {
				lista_mod.addElement("AC");
				def_modelli.addElement(tag_br + tag_open + "- Quadro AC");
			}
			if (data.substring(385, 386).equals("1")
				|| data.substring(385, 386).equals("2")
				|| data.substring(597, 598).trim().equals("1")) {
				lista_mod.addElement("VO");
				def_modelli.addElement(tag_br + tag_open + "- Quadro VO");
			}
			completo = true;
			if (lista_mod.size() == 0)
				completo = false;
		} else {
			// Other types keep one empty heading so that index 0 exists.
			// stampa_get_titolo_era_fuori stops it from being printed.
			def_modelli.addElement("");
		}
		// Fixed letters per family: IRA gives I, IVA gives V, IVC gives CD, 730 gives PL and CNM
		// gives CN.
		if (data.substring(27, 30).startsWith("IRA")) {
			lista_mod.addElement("I");
		}
		if (data.substring(27, 30).startsWith("IVA")) {
			lista_mod.addElement("V");
		}
		if (data.substring(27, 30).startsWith("IVC")) {
			lista_mod.addElement("CD");
		}
		if (data.substring(27, 30).startsWith("730")) {
			lista_mod.addElement("PL");
		}
		if (data.substring(27, 30).startsWith("CNM")) {
			lista_mod.addElement("CN");
		}
		// Code slots start at 1158 and take 24 characters each, 8 for the code and 16 for the
		// amount, so the 30 slots end at 1878.
		int INIZ = 1158;

		String dummy_box = "";
		String box_content = "";
		int posiz_codice = 0;
		String x_temp = "";
		int mod_dimostr_storico = 0;
		int stampa_titolo = 0;
		int compresso;
		int i;
		boolean stampa_get_titolo_era_fuori = false;
		// models other than UNICO, and UNR, get no per-model heading
		if (!data.substring(27, 30).trim().startsWith("U")) {
			stampa_get_titolo_era_fuori = true;
		}
		if (data.substring(27, 30).trim().startsWith("UNR")) {
			stampa_get_titolo_era_fuori = true;
		}
		for (int loop_modelli = 0; loop_modelli < lista_mod.size(); loop_modelli++) {
			for (posiz_codice = 1, i = INIZ;
				posiz_codice < 31;
				i = i + 16 + 8, posiz_codice = posiz_codice + 1) {
				x_temp = data.substring(i, i + 8).trim();
				// compresso stays -2 for a code of another model, so the print step below skips
				// it.
				if (!data.substring(i, i + 8).trim().equals("") && !v1.isEmpty()) {
					compresso = -2;
					if (data
						.substring(i, i + 8)
						.startsWith(((String) lista_mod.elementAt(loop_modelli)))) {
						// The section heading is printed once per call, on the first matching code
						// of any model.
						if (stampa_titolo == 0) {
							righe.addElement(tag_br + "Dati significativi:");
							stampa_titolo = 1;
						}
						// mod_dimostr_storico limits the model heading and quadri lists to the
						// first matching code of each model; it is cleared after that model's
						// scan.
						if (mod_dimostr_storico == 0)
							if (!stampa_get_titolo_era_fuori) {
								mod_dimostr_storico = 1;
								righe.addElement(
									((String) def_modelli.elementAt(loop_modelli)).toString());
								// VAT models first list the declared quadri from the IVA10D rows.
								// Text over 60 characters wraps onto continuation lines indented
								// to the same column.
								if (((String) lista_mod.elementAt(loop_modelli)).equals("V")) {
									dummy_box = getQuadriAttivi("IVA10D");
									lettura_quadri.removeAllElements();
									if (!(dummy_box.equals(""))) {
										if (dummy_box.trim().length() > 60) {
											lettura_quadri = wrapWords(dummy_box.trim(), 60);
										} else {
											lettura_quadri.addElement(dummy_box);
										}
									} else {
										lettura_quadri.addElement(
											"non esistono quadri dichiarati");
									}
									for (int somma = 0;
										somma < lettura_quadri.size();
										somma = somma + 1) {
										if (somma == 0) {
											righe.addElement(
												"  Quadri dichiarati : "
													+ lettura_quadri.elementAt(somma).toString());
										} else {
											righe.addElement(
												"                      "
													+ lettura_quadri.elementAt(somma).toString());
										}
									}
								}

								dummy_box = (String) lista_mod.elementAt(loop_modelli);
								if (!dummy_box.equals("K")) {
									dummy_box = data.substring(27, 32) + "C";
									if (((String) lista_mod.elementAt(loop_modelli)).equals("V")) {
										dummy_box = "IVA10C";
									}
									if (((String) lista_mod.elementAt(loop_modelli)).equals("S")) {
										dummy_box = "77010C";
									}
									if (((String) lista_mod.elementAt(loop_modelli)).equals("I")) {
										dummy_box = "IRA10C";
									}
									dummy_box = getQuadriAttivi(dummy_box);
									lettura_quadri.removeAllElements();
									if (!(dummy_box.equals(""))) {
										if (dummy_box.trim().length() > 60) {
											lettura_quadri = wrapWords(dummy_box.trim(), 60);
										} else {
											lettura_quadri.addElement(dummy_box);
										}
									} else {
										lettura_quadri.addElement("non esistono quadri compilati");
									}

									for (int somma = 0;
										somma < lettura_quadri.size();
										somma = somma + 1) {
										if (somma == 0) {
											righe.addElement(
												"  Quadri compilati  : "
													+ lettura_quadri.elementAt(somma).toString());
										} else {
											righe.addElement(
												"                      "
													+ lettura_quadri.elementAt(somma).toString());
										}
									}
								} else {
									if (data.substring(602, 603).equals("1")
										|| data.substring(602, 603).equals("2")) {
										righe.addElement("  Quadri IRAP presenti");
									}
								}
							}
						// VA002001 amounts print raw with only an indent, and every other amount
						// goes through allineaImporto.
						if (data.substring(i, i + 8).startsWith("VA002001")) {
							box_content = "     " + data.substring(i + 8, i + 24).trim();
						} else {
							box_content = data.substring(i + 8, i + 24).trim();
							box_content = allineaImporto(box_content, 16);
						}
						// The full 8 characters are looked up, so the code must match a table
						// entry exactly, padding included.
						compresso = v1.indexOf(data.substring(i, i + 8));
					}
					if (compresso != -2) {
						if (compresso == -1 || v1.isEmpty()) {
							System.out.println("tabellaCodici vuota ");
							return new Vector();
						}
						String CODICE = v1.elementAt(compresso).toString();
						String DESCR = v2.elementAt(compresso).toString();
						// The first six characters of the table description are dropped before it
						// is printed.
						dati = "  " + CODICE + " " + DESCR.substring(6) + " " + box_content;
						righe.addElement(dati);
					}
				}
			}
			mod_dimostr_storico = 0;
			if (((String) lista_mod.elementAt(loop_modelli)).equals("S")) {
				righe.addElement(((String) def_modelli.elementAt(loop_modelli)).toString());
				dummy_box = getQuadriAttivi("77010C");
				lettura_quadri.removeAllElements();
				if (!(dummy_box.equals(""))) {
					if (dummy_box.trim().length() > 60) {
						lettura_quadri = wrapWords(dummy_box.trim(), 60);
					} else {
						lettura_quadri.addElement(dummy_box);
					}
				} else {
					lettura_quadri.addElement("non esistono quadri compilati");
				}

				for (int somma = 0; somma < lettura_quadri.size(); somma = somma + 1) {
					if (somma == 0) {
						righe.addElement(
							"  Quadri compilati  : " + lettura_quadri.elementAt(somma).toString());
					} else {
						righe.addElement(
							"                      "
								+ lettura_quadri.elementAt(somma).toString());
					}
				}
			}
			// W, AC and VO models end with their heading and the present/absent line from getDato.
			if (((String) lista_mod.elementAt(loop_modelli)).equals("W")) {
				righe.addElement(((String) def_modelli.elementAt(loop_modelli)).toString());
				righe.addElement("  " + getDato("MODULO_RW"));
			}
			if (((String) lista_mod.elementAt(loop_modelli)).equals("AC")) {
				righe.addElement(((String) def_modelli.elementAt(loop_modelli)).toString());
				righe.addElement("  " + getDato("QUADRO_AC"));
			}
			if (((String) lista_mod.elementAt(loop_modelli)).equals("VO")) {
				righe.addElement(((String) def_modelli.elementAt(loop_modelli)).toString());
				righe.addElement("  " + getDato("QUADRO_VO"));
			}
		}
		if (!completo)
			righe.addElement("Non risultano quadri compilati");
		return righe;
	}


    
    
    
    /**
     * Lists the condono data from 20 slots of 31 characters starting at 1125: an 8-character code,
     * a 16-character amount and seven tax-type flags. Only codes starting with A, C, D or E are
     * printed, and the first code of each letter adds its heading once. D and E codes print one
     * amount line. A and C codes print a row with the tax year, the amount and the taxes whose
     * flag is "1".
     */
    private Vector datiSignificativi() { 

        Vector dati = new Vector();

        String ricevutaModello = data;

        String previCodici = "";

        int numeroPreviCod = 0;
        String strpreviCodici = "";

        String importo = "";
        String anno = "";
        String anno1 = "";
        String tipo_reddito = "";

        int contatore = 1;

        int posizione_finale = 0;

        //primo conto
        int primo = 1125;
        String uno = "~2\nArt. 8 della legge n. 289 del 2002~1";
        String due = "~2\n\nArt. 9  della legge n. 289 del 2002~1";
        String tre = "~2\n\nArt. 14 della legge n. 289 del 2002~1";
        String q = "~2\n\nArt. 9-bis della legge n. 289 del 2002~1";
        String a1 = "\nAnno di   Importo da versare   Imposte e contributi integrati";
        String a2 = "imposta  ";
        String a3 = "\nAnno di   Importo da versare   Imposte e contributi definiti";
        int scrivi1 = 0;
        int scrivi2 = 0;
        int scrivi3 = 0;
        int scrivi4 = 0;
        int scrivi5 = 0;

        primo = 1125;
        // Slot n starts at 1125 + 31*(n-1), so the twentieth starts at 1714.
        for (int conto = 1; conto < 21; conto++) {
            strpreviCodici = "";
            strpreviCodici = ricevutaModello.substring(primo, primo + 8).trim();

            if (!strpreviCodici.equals("")) {
                if (ricevutaModello.substring(primo, primo + 8).trim().equals("") == false && (ricevutaModello.substring(primo, primo + 8).startsWith("A") || ricevutaModello.substring(primo, primo + 8).startsWith("D") || ricevutaModello.substring(primo, primo + 8).startsWith("C") || ricevutaModello.substring(primo, primo + 8).startsWith("E"))) {
                    posizione_finale = primo;
                    // The section title is added once per call; tipo "E" gets a blank line before
                    // it.
                    if (scrivi1 == 0) {
                        if (tipo.equals("E")) {
                            dati.addElement("\nDati significativi:");
                        } else {
                            dati.addElement("Dati significativi:");
                        }
                        scrivi1 = 1;
                    }

                    if (ricevutaModello.substring(posizione_finale, posizione_finale + 8).startsWith("A") && scrivi2 == 0) {
                        dati.addElement(uno);
                        dati.addElement(a1);
                        dati.addElement(a2);
                        scrivi2 = 1;
                    }

                    if (ricevutaModello.substring(posizione_finale, posizione_finale + 8).startsWith("C") && scrivi3 == 0) {
                        dati.addElement(due);
                        dati.addElement(a3);
                        dati.addElement(a2);
                        scrivi3 = 1;
                    }
                    if (ricevutaModello.substring(posizione_finale, posizione_finale + 8).startsWith("D") && scrivi4 == 0) {
                        dati.addElement(tre);
                        scrivi4 = 1;
                    }
                    if (ricevutaModello.substring(posizione_finale, posizione_finale + 8).startsWith("E") && scrivi5 == 0) {
                        dati.addElement(q);
                        scrivi5 = 1;
                    }

                    // D and E codes take this branch because only A and C carry the year and
                    // tax-type flags.
                    if (ricevutaModello.substring(posizione_finale, posizione_finale + 8).startsWith("A") == false && ricevutaModello.substring(posizione_finale, posizione_finale + 8).startsWith("C") == false) {
                        String importo2 = ricevutaModello.substring(posizione_finale + 8, posizione_finale + 24).trim();
                        importo = allineaImporto(importo2, 16);
                        dati.addElement("\nImporto da versare: " + importo.trim());
                    } else {
                        //scrivi l'anno giusto
                        //scrivi il tipo
                        if (ricevutaModello.substring(posizione_finale + 24, posizione_finale + 25).equals("1")) {
                            tipo_reddito = tipo_reddito + "Redditi - ";
                        }
                        if (ricevutaModello.substring(posizione_finale + 25, posizione_finale + 26).equals("1")) {
                            tipo_reddito = tipo_reddito + "IVA - ";
                        }
                        if (ricevutaModello.substring(posizione_finale + 26, posizione_finale + 27).equals("1")) {
                            tipo_reddito = tipo_reddito + "Sostituti - ";
                        }
                        if (ricevutaModello.substring(posizione_finale + 27, posizione_finale + 28).equals("1")) {
                            tipo_reddito = tipo_reddito + "Contributi - ";
                        }
                        if (ricevutaModello.substring(posizione_finale + 28, posizione_finale + 29).equals("1")) {
                            tipo_reddito = tipo_reddito + "Redd. esteri - ";
                        }
                        if (ricevutaModello.substring(posizione_finale + 29, posizione_finale + 30).equals("1")) {
                            tipo_reddito = tipo_reddito + "Comma 3 bis, art.9 - ";
                        }
                        if (ricevutaModello.substring(posizione_finale + 30, posizione_finale + 31).equals("1")) {
                            tipo_reddito = tipo_reddito + "Perdite - ";
                        }

                        // Cutting at the last " - " drops the trailing separator. With no flag set
                        // to "1" the list is empty.
                        String tipo3 = tipo_reddito.lastIndexOf(" - ") == -1 ? "" : tipo_reddito.substring(0, tipo_reddito.lastIndexOf(" - ")).trim();
                        String importo1 = ricevutaModello.substring(posizione_finale + 8, posizione_finale + 24).trim();
                        String importo4 = allineaImporto(importo1, 16);
                        String previCodici2 = ricevutaModello.substring(posizione_finale, posizione_finale + 8);

                        // The second letter of the code gives the year, from A for 1996 to F for
                        // 2001, for A and C codes alike. Example: code "AC..." with flags
                        // "1100000" and amount "1500" prints "   1998   ", then the amount aligned
                        // to 16 ending in "1.500,00", then "   Redditi - IVA".
                        if (previCodici2.startsWith("AA") || previCodici2.startsWith("CA")) {
                            anno = "1996";
                        }
                        if (previCodici2.startsWith("AB") || previCodici2.startsWith("CB")) {
                            anno = "1997";
                        }
                        if (previCodici2.startsWith("AC") || previCodici2.startsWith("CC")) {
                            anno = "1998";
                        }
                        if (previCodici2.startsWith("AD") || previCodici2.startsWith("CD")) {
                            anno = "1999";
                        }
                        if (previCodici2.startsWith("AE") || previCodici2.startsWith("CE")) {
                            anno = "2000";
                        }
                        if (previCodici2.startsWith("AF") || previCodici2.startsWith("CF")) {
                            anno = "2001";
                        }
                        String scrivere = "   " + anno + "   " + importo4 + "   " + tipo3;
                        // tipo_reddito is emptied after each row so that flags do not add up
                        // across slots.
                        tipo_reddito = "";
                        //scrivi l'anno	
                        dati.addElement(scrivere);
                    }
                }
            }
            //passo al conto successivo
            primo = primo + 8 + 16 + 7;
        }
        return dati;
    }


    /**
     * Lists the code slots of the model chosen with setDatiContUnico. There are 30 slots of 24
     * characters from 1125, and only those whose trimmed code starts with codiceAttivita are kept.
     * Each line is the trimmed table description followed by the amount. It returns empty when
     * codiceAttivita is blank or the table for characters 27-32 and tipo is empty.
     */
    private Vector datiContUnico() {

        Vector dati = new Vector();

        String fileCodici = tipo;
        String ricevutaModello = data;
        LeggiCodici codici = new LeggiCodici(ricevutaModello.substring(27, 32), fileCodici);
        Vector codicePrev = codici.getCodici();
        Vector descrPrev = codici.getDescrizione();

        String strpreviCodici = "";
        String importo = "";
        String descr = "";

        int primo = 1125;

        String org = "";
        int posizione = 0;
        int valorizza = 1;

        if (valorizza == -1 || codicePrev.isEmpty() || codiceAttivita.trim().equals("")) {
            return new Vector();
        }

        int trovato;
        primo = 1125;
        for (int conto = 1; conto < 31; conto++) {
            strpreviCodici = "";

            strpreviCodici = ricevutaModello.substring(primo, primo + 8).trim();
            if (strpreviCodici.equals("") == false && ricevutaModello.substring(primo, primo + 8).trim().startsWith(codiceAttivita.trim())) {
                String importo2 = ricevutaModello.substring(primo + 8, primo + 24).trim();
                // VA002001 and RN018001 amounts print raw after five spaces; the rest are aligned
                // by allineaImporto.
                if (ricevutaModello.substring(primo, primo + 8).startsWith("VA002001") || ricevutaModello.substring(primo, primo + 8).startsWith("RN018001")) {
                    importo = "     " + importo2;
                } else {
                    importo = allineaImporto(importo2, 16);
                }
                // The lookup uses the untrimmed 8 characters. A code missing from the table gives
                // -1 and an empty Vector.
                trovato = codicePrev.indexOf(ricevutaModello.substring(primo, primo + 8));
                if (trovato == -1) {
                    return new Vector();
                }
                String codice3 = codicePrev.elementAt(trovato).toString();
                org = descrPrev.elementAt(trovato).toString();
                dati.addElement(org.trim() + importo);
            }
            // Slots here are 24 characters apart, whereas datiSignificativi reads 31-character
            // slots from the same starting offset.
            primo = primo + 8 + 16;
        }
        return dati;
    }


    /**
     * Two lines stating whether the partners box is filled, from the flag at 418.
     */
    private Vector datiSoci() {
        Vector dati = new Vector();
        if (data.substring(418, 419).trim().equals("1")) {
            dati.addElement("Il riquadro dei dati relativi ai soci o associati");
            dati.addElement("risulta compilato");
        } else {
            dati.addElement("Il riquadro dei dati relativi ai soci o associati");
            dati.addElement("non risulta compilato");
        }
        return dati;
    }


    /**
     * Two lines stating whether the successions and transformations box is filled, from the flag
     * at 420.
     */
    private Vector datiSuccessioni() {
        Vector dati = new Vector();
        if (data.substring(420, 421).trim().equals("1")) {
            dati.addElement("Il riquadro dei dati relativi alle successioni");
            dati.addElement("e trasformazioni risulta compilato");
        } else {
            dati.addElement("Il riquadro dei dati relativi alle successioni");
            dati.addElement("e trasformazioni non risulta compilato");
        }
        return dati;
    }


   
    /**
     * Maps a key to one String of the receipt. Each key is tested in turn with no early return, so
     * the last matching block decides, and unknown keys give "".
     */
    public String getDato(String quale) {

        String dato = "";

        if (quale.equals("PROT")) {
            dato = getTitoloRicevuta();
        }
        if (quale.equals("CONTR_DENOM")) {
            dato = getDenominazione();
        }
        if (quale.equals("CONTR_CF")) {
            dato = getCodiceFiscale();
        }
        if (quale.equals("CONTR_PIVA")) {
            dato = getPartitaIva();
        }
        if (quale.equals("IMPR_AGR")) {
            dato = getFlagDe();
        }
        if (quale.equals("COD_ATT")) {
            dato = getCodiceEsito();
        }
        if (quale.equals("CONTR_DIC")) {
            dato = getTitoloDatiSoggetto();
        }
        if (quale.equals("EREDE_DIC")) {
            dato = describeDeclarant();
        }
        if (quale.equals("NOTIFICAZIONE_1")) {
            dato = getCodiceFiscaleSecondo();
        }
        if (quale.equals("NOTIFICAZIONE_2")) {
            dato = getCodiceFiscaleSocieta();
        }
        if (quale.equals("PERIMP")) {
            dato = getPeriodoImposta();
        }
        if (quale.equals("STUDISETTORE")) {
            dato = getAllegatiNote();
        }
        if (quale.equals("INDICATORI")) {
            dato = getAllegatiUni();
        }
        if (quale.equals("MOD730_4")) {
            dato = getPresenza730();

        }
        if (quale.equals("DICHIARAZIONE_SOSTITUTIVA")) {
            dato = dichiarazioneSostitutiva();
        }

        if (quale.equals("DICH_UNICO")) {
            dato = dichUnicoValore();
        }
        if (quale.equals("SCELTA1")) {
            dato = getSceltaCultoPrecedente();
        }
        if (quale.equals("SCELTA2")) {
            dato = getSceltaCulto();
        }

        if (quale.equals("SCELTA_5MILLE1")) {
            dato = buildBeneficiaryTextLegacy();
        }
        if (quale.equals("SCELTA_5MILLE2")) {
            dato = buildBeneficiaryText();
        }

        if (quale.equals("PARAMETRI")) {
            dato = getAllegatiSezione();
        }

        // QUADRI_C and QUADRI_D build the rows key from the record type at 27-32 plus C or D.
        // getQuadriAttivi then reads the quadri file named by characters 3-5 of that key.
        if (quale.equals("QUADRI_C")) {
            dato = getQuadriAttivi(data.substring(27, 32) + "C");
        }
        if (quale.equals("QUADRI_D")) {
            dato = getQuadriAttivi(data.substring(27, 32) + "D");
        }
        // QUADRI_D_UNI is tested twice. getValoriNonZero fills it here, and the block below
        // replaces the value when codiceAttivita is R, V or S.
        if (quale.equals("QUADRI_D_UNI")) {
            dato = getValoriNonZero(data.substring(27, 32) + "D");
        }

        // The _UNI keys rebuild the key for the model chosen by codiceAttivita: "U" plus 28-32, or
        // IVA/770 plus 30-32, then C or D. With any other codiceAttivita the QUADRI_C_UNI value
        // stays "".
        if (quale.equals("QUADRI_C_UNI")) {
            if (codiceAttivita.equals("R")) {
                dato = getQuadriAttivi("U" + data.substring(28, 32) + "C");
            }
            if (codiceAttivita.equals("V")) {
                dato = getQuadriAttivi("IVA" + data.substring(30, 32) + "C");
            }

            if (codiceAttivita.equals("S")) {
                dato = getQuadriAttivi("770" + data.substring(30, 32) + "C");
            }
        }

        if (quale.equals("QUADRI_D_UNI")) {
            if (codiceAttivita.equals("R")) {
                dato = getQuadriAttivi("U" + data.substring(28, 32) + "D");
            }
            if (codiceAttivita.equals("V")) {
                dato = getQuadriAttivi("IVA" + data.substring(30, 32) + "D");
            }

            if (codiceAttivita.equals("S")) {
                dato = getQuadriAttivi("770" + data.substring(30, 32) + "D");
            }

        }

        if (quale.equals("QUADRI_D_770")) {
            dato = getQuadriAttivi("770" + data.substring(30, 32) + "D");
        }
        if (quale.equals("QUADRO_SO")) {
            dato = getCasellaSoStato();
        }
        if (quale.equals("QUADRO_AC")) {
            dato = getQuadroAcStato();
        }
        if (quale.equals("QUADRI_IRAP")) {
            dato = getQuadroIrapStato();
        }


        if (quale.equals("MODULO_RW")) {
            dato = getStatoModuloRW();
        }

        if (quale.equals("QUADRO_VO")) {
            dato = getQuadroVoStato();
        }

        if (quale.equals("DATI_BANCA")) {
            dato = getPaccoInfo();
        }
        if (quale.equals("CENTRO_SERVIZIO")) {
            dato = getCodiceCentroServizio();
        }
        if (quale.equals("RESP_DENOM")) {
            dato = respDenominazione();
        }
        if (quale.equals("RESP_CF")) {
            dato = getCodiceIdentificativo();
        }
        if (quale.equals("RESP_PROG")) {
            dato = getTipoDichiarazione();
        }


        if (quale.equals("RESP_TIPO")) {
            dato = getTipoRecord();
        }
   if (quale.equals("NOTE_DENOM")) {
            dato = noteDenominazione();
        }
        if (quale.equals("NOTE_CF")) {
            dato = getAnnoImposta();
        }
        if (quale.equals("NOTE_PROG")) {
            dato = getSecondaryCode();
        }
        if (quale.equals("NOTE_TIPO")) {
            dato = getCodiceQuadro();
        }
        if (quale.equals("NOTE_NOME_FILE")) {
            dato = getTitolo();
        }
        if (quale.equals("NOTE_DATA_RICEV")) {
            dato = getDataPresentazione();
        }
        if (quale.equals("NOTE_VERSIONE")) {
            dato = getDataDichiarazione();
        }
        if (quale.equals("NOTE_VERSIONE_DIC")) {
            dato = getVersioneLabel();
        }
        
        if (quale.equals("NOTE_ID")) {
            dato = getCampo1833();
        }
        
    if (quale.equals("HASH_RICEVUTA")) {
            dato = getCampo2000();
        }
        
        if (quale.equals("INVIO_PREAVV_TEL")) {
            dato = getInvioAvvisoTelematico();
        }
        if (quale.equals("RICEZ_PREAVV_TEL")) {
            dato = getRicezioneAvvisoTelematico();
        }
        if (quale.equals("TIPO_SOGG_INCARICATO")) {
            dato = getCodiceRegime();
        }
        if (quale.equals("PERIODO_FRUIZIONE")) {
            dato = getFlag1969();
        }
        return dato;
    }


    /**
     * Maps a key to a Vector of lines in the same way; unknown keys give an empty Vector. FIRMA
     * and FIRMA_77S_SEZ1-4 pass 0-4 to buildQuadriRows. The IRREG keys pass 0 for the full error
     * list or 1 for the error slots alone.
     */
    public Vector getDatoVettore(String quale) {
        Vector info = new Vector();

        if (quale.equals("QUADRO_AS")) {
            info = getAvvisiInfo();
        }
        if (quale.equals("TIPO_DICH")) {
            info = getDichiarazioneFlags();
        }
        if (quale.equals("TIPO_DICH_UNI")) {
            info = getCnmFlags();
        }
        if (quale.equals("TIPO_DICH_CONDONO")) {
            info = getRiservataFlags();
        }
        if (quale.equals("OPERAZIONI_STRAORDINARIE")) {
            info = buildDatiOperazione();
        }

        if (quale.equals("ADESIONE")) {

            info = buildAdeguamenti();
        }

        if (quale.equals("ADESIONE_VERS")) {
            info = buildVersamenti();
        }
        if (quale.equals("DATI_SOCI")) {
            info = datiSoci();
        }
        if (quale.equals("DATI_SOGGETTI")) {
            info = datiSuccessioni();
        }

        if (quale.equals("FIRMA_ADESIONE")) {
            info = buildConcordatoRows();

        }

        if (quale.equals("FIRMA_INCARICATO")) {
            info = getCF_incaricato();

        }
        if (quale.equals("FIRMA_INCARICATI_IRAP")) {
            info = getCF_incaricatiIRAP();

        }
        if (quale.equals("ALTRI_DATI")) {
            info = getAltriDati();
        }
        if (quale.equals("VISTO")) {
            info = getCodiciFiscaliCaf();
        }

        if (quale.equals("CERTIF")) {
            info = getDatiProfessionista();
        }

        if (quale.equals("FIRMA_730")) {
            info = buildAvvisoRequestRows();
        }

        if (quale.equals("FIRMA")) {
            info = buildQuadriRows(0);
        }

        if (quale.equals("FIRMA_77S_SEZ1")) {
            info = buildQuadriRows(1);
        }
        if (quale.equals("FIRMA_77S_SEZ2")) {
            info = buildQuadriRows(2);
        }
        if (quale.equals("FIRMA_77S_SEZ3")) {
            info = buildQuadriRows(3);
        }
        if (quale.equals("FIRMA_77S_SEZ4")) {
            info = buildQuadriRows(4);
        }


        if (quale.equals("EREDE")) {
            info = buildReceiptRows();
        }
        if (quale.equals("EREDE_IRAP")) {
            info = buildSummaryRows();
        }
        if (quale.equals("PRESENTAZIONE")) {
            info = getIntermediarioInfo();
        }
        if (quale.equals("PRESENTAZIONE_INPDAP")) {
            info = getIntermediarioInfoLegacy();
        }
        if (quale.equals("PRESENTAZIONE_UNI")) {
            info = getImpegnoInfo();
        }

        if (quale.equals("SEGNAL")) {
            info = buildNoteLines();

        }

        if (quale.equals("SEGNAL_INPDAP")) {
            info = buildNotices();

        }

        if (quale.equals("DATI_CONT")) {
            info = buildRiepilogo();
        }
        if (quale.equals("DATI_CONT_UNICO")) {
            info = datiContUnico();
        }
        // condono (legge 289/2002) data of the DEF and DEP models
        if (quale.equals("DATI_CONT_CONDONO")) {
            info = datiSignificativi();
        }
        if (quale.equals("IRREG")) {
            info = buildErroriPrincipali(0);
        }
        if (quale.equals("IRREG_RICFILE")) {
            info = buildErroriPrincipali(1);
        }
        // IRREG_INPDAP can leave datiVo at "1", which changes the Q-record warnings that
        // SEGNAL_INPDAP builds later; IRREG and IRREG_RICFILE clear it again.
        if (quale.equals("IRREG_INPDAP")) {
            info = buildErroriRecord(0);
        }
        if (quale.equals("IRREG_RICFILE_INPDAP")) {
            info = buildErroriRecord(1);
        }

        if (quale.equals("RISCONTRO_RIC")) {
            info = getDatiFirmaAlt();

        }

        if (quale.equals("RISCONTRO_DICH")) {
            info = getDatiFirma();
        }

        if (quale.equals("SCELTA_SCE")) {
            info = buildSummaryLines();
        }
        if (quale.equals("SCELTA")) {
            info = buildFooterLines();
        }

        if (quale.equals("SCELTA_DAUFF")) {
            info = buildDestinazioneLines();
        }
        if (quale.equals("TIPO_COM")) {
            info = getOpzioniList();
        }
        if (quale.equals("TRASPARENZA")) {
            info = getArticoliTuirFlags();
        }
        if (quale.equals("TIPO_COM_IVD")) {
            info = getIvdFlags();
        }
        if (quale.equals("FIRMA_IVD")) {
            info = getRighiCompilati();
        }
        if (quale.equals("PERIODO_IVD")) {
            info = buildAnnoMese();
        }
        if (quale.equals("AMM_DICH")) {
            info = getDatiInpdapMef();
        }
        if (quale.equals("AMM_APP")) {
            info = getDatiDenominazione();
        }

        if (quale.equals("SEDE_SERVIZIO")) {
            info = buildEntityLines();

        }
        if (quale.equals("FIRMA_INPDAP")) {
            info = buildCountRows();
        }

        if (quale.equals("FIRMA_INPDAP2")) {
            info = getRiepilogoFornitura();
        }
        if (quale.equals("RAPPR_INPDAP")) {
            info = getContribuenteInfo();
        }

if (quale.equals("ASSISTENZA_FISCALE")) {
            info = getAssistenzaFiscale();
        }
        return info;
    }


    /**
     * Sixty header characters at 164-224, untrimmed.
     */
    private String noteDenominazione() {
        String quale = "";

         quale = header.substring(164,224);

        return quale;
    }


    /**
     * Sixty header characters at 82-142, untrimmed.
     */
    private String respDenominazione() {
        String quale = "";

         quale = header.substring(82,142);

        return quale;
    }

    /**
     * Formats the record passed in as elemento, not the stored data: its code at 38-54 and name at
     * 246-306, as two spaces, the code, two spaces, the name and a trailing space. Example: a
     * 16-character code with "ALFA" padded to 24 and then "BETA" gives "  ", the code, "  ALFA
     * BETA ".
     */
    public String getDescrizioneElemento(String elemento) {
        String descrizione = elemento.substring(246, 306);

        // con un codice di 16 caratteri la denominazione e' divisa in due parti (24 + 36)
        if (elemento.substring(38, 54).trim().length() == 16) {
            descrizione = descrizione.substring(0, 24).trim() + " " + descrizione.substring(24).trim();
        }

        return "  " + elemento.substring(38, 54) + "  " + descrizione.trim() + " ";
    }

    /**
     * Letters A to D for flags 1970-1973, each followed by a space, so flags 1, 0, 1, 0 give "A C
     * ". No flag set gives "---".
     */
    private String dichiarazioneSostitutiva() {
        String info = "";

        if (data.substring(1970, 1971).trim().equals("1")) {
            info = info + "A ";
        }
        if (data.substring(1971, 1972).trim().equals("1")) {
            info = info + "B ";
        }
        if (data.substring(1972, 1973).trim().equals("1")) {
            info = info + "C ";
        }
        if (data.substring(1973, 1974).trim().equals("1")) {
            info = info + "D ";
        }
        if (info.trim().equals("")) {
            info = "---";
        }
        return info;
    }


/**
 * Declarant code at 153-169, trimmed, the field the declarant builders also read.
 */
private String codiceFiscale() {
        String valore = "";

        valore = data.substring(153, 169).trim();

        return valore;
    }

/**
 * The single character at 2143, untrimmed, or "" when it is blank.
 */
private String dichUnicoValore() {
        String valore = "";

        valore = "";
        if (!data.substring(2143, 2144).trim().equals("")) {
            valore = data.substring(2143, 2144);
        }

        return valore;
    }


  /**
   * Builds the declarant block for the EREDE key. A 16-character code at 153-169 labels the
   * 60-character name at 169-229 as "Cognome e nome"; any other length labels it "Denominazione".
   * Types not listed below get an empty Vector.
   */
  private Vector buildReceiptRows() {
    Vector v = new Vector();
    String codFiscDichiarante      = data.substring(153,169).trim();
    String denominazDichiarante    = "";
    String partitaIvaDichiarante   = "";

    // The company VAT number is at 2099-2110 for IVA and IVC records and at 1994-2005 otherwise.
    if (this.data.substring(27, 30).equals("IVA") || this.data.substring(27, 30).equals("IVC"))
      partitaIvaDichiarante = data.substring(2099,2110).trim();
    else
      partitaIvaDichiarante = data.substring(1994,2005).trim();

    String cognomeNomeDichiarante   = data.substring(169,229);
    String describeCodFiscDic      = "";
    String n1 = "---";
    String n2 = "---";
    String n3 = "---";
    String n4 = "---";

    if (!partitaIvaDichiarante.trim().equals("") && !partitaIvaDichiarante.trim().equals("0") && !partitaIvaDichiarante.trim().equals("00000000000"))
      n3 = partitaIvaDichiarante;

    // With both code and name blank, the label is the person form and both values print "---".
    if(codFiscDichiarante.trim().equals("") && cognomeNomeDichiarante.trim().equals(""))
      describeCodFiscDic = "Cognome e nome  : ";

    else {
      if(!codFiscDichiarante.trim().equals("") && !codFiscDichiarante.trim().equals("0") && !codFiscDichiarante.trim().equals("0000000000000000"))
        n1 = codFiscDichiarante;

      if(!cognomeNomeDichiarante.trim().equals(""))
        n2 = cognomeNomeDichiarante;

      // A person's name keeps surname and first name in fixed parts, the first 24 characters and
      // the rest: "ALFA" padded to 24 then "BETA" prints "ALFA BETA".
      if(codFiscDichiarante.trim().length() == 16){
        if(!cognomeNomeDichiarante.trim().equals(""))
          n2 = cognomeNomeDichiarante.substring(0,24).trim()+" "+cognomeNomeDichiarante.substring(24).trim() ;

        describeCodFiscDic = "Cognome e nome  : ";
      }

      if(codFiscDichiarante.trim().length() != 16){
        describeCodFiscDic = "Denominazione   : ";

        if(!cognomeNomeDichiarante.trim().equals(""))
          n2 = cognomeNomeDichiarante.trim();
      }
    }

    n2 = stripParentheses(n2);
    String n5 = "---";

    if(!data.substring(397,399).trim().equals("") && !data.substring(397,399).trim().equals("00") && !data.substring(397,399).trim().equals("0"))
      n5 = data.substring(397,399);

    String n6 = "NO";

    if (data.substring(2110,2111).equals("1"))
      n6 = "SI";

    String n7 = "---";

    // The appointment date (399-407) and the procedure dates (1977-1985 and 1985-1993) are stored
    // day-month-year and printed with slashes.
    if (!data.substring(399,407).equals("00000000") && !data.substring(399,407).trim().equals("") && !data.substring(399,407).trim().equals("0"))
      n7 = data.substring(399,401)+"/"+data.substring(401,403)+"/"+data.substring(403,407);

    String n8 = "---";

    if (!data.substring(1977,1985).equals("00000000") && !data.substring(1977,1985).trim().equals(""))
      n8 = data.substring(1977,1979)+"/"+data.substring(1979,1981)+"/"+data.substring(1981,1985);

    String n9 = "---";

    if (!data.substring(1985,1993).equals("00000000") && !data.substring(1985,1993).trim().equals(""))
      n9 = data.substring(1985,1987)+"/"+data.substring(1987,1989)+"/"+data.substring(1989,1993);

    if (data.substring(1993,1994).equals("1"))
      n4 = "SI";

    // The lines and their order depend on the type at 27-30. IVA records show everything,
    // including the art. 74 bis flag at 2110 and the open-procedure flag at 1993.
    if(this.data.substring(27, 30).equals("IVA")){
      v.addElement(describeCodFiscDic+n2);
      v.addElement("Codice fiscale  : "+n1);
      v.addElement(new StringBuffer().append("Codice carica   : "+n5+"       Data nomina    : ").append(n7).toString());
      v.addElement("Codice fiscale societa' dichiarante : "+n3);
      v.addElement("Art. 74 bis     : "+n6);
      v.addElement("Data inizio procedura o decesso del contribuente: "+n8);
      v.addElement("Data fine procedura   : "+n9);
      v.addElement("Procedura non ancora terminata: "+n4);
    }

    else if(this.data.substring(27, 30).equals("CNM")){
      v.addElement(describeCodFiscDic+n2);
      v.addElement("Codice fiscale  : "+n1);
      v.addElement("Codice carica   : "+n5);
      v.addElement("Codice fiscale societa' dichiarante : "+n3);
    }

    else if(this.data.substring(27, 30).startsWith("77")){
      v.addElement(describeCodFiscDic+n2);
      v.addElement("Codice fiscale  : "+n1);
      v.addElement(new StringBuffer().append("Codice carica   : "+n5+"       Data carica    : ").append(n7).toString());
    }

    else if(this.data.substring(27, 30).equals("UNI")){
      v.addElement(describeCodFiscDic+n2);
      v.addElement("Codice fiscale  : "+n1);
      v.addElement(new StringBuffer().append("Codice carica   : "+n5+"       Data carica    : ").append(n7).toString());
      v.addElement("Data inizio procedura : "+n8);
      v.addElement("Data fine procedura   : "+n9);
      v.addElement("Procedura non ancora terminata: "+n4);
      v.addElement("Codice fiscale societa' o ente dichiarante : "+n3);
    }

    else if(this.data.substring(27, 30).equals("U60")||this.data.substring(27, 30).equals("U50")||this.data.substring(27, 30).equals("U61")||this.data.substring(27, 30).equals("UNR")
        ||this.data.substring(27, 30).equals("AS1")||this.data.substring(27, 30).equals("CAP")||this.data.substring(27, 30).equals("CCN")||this.data.substring(27, 30).equals("CTR")){
      v.addElement(describeCodFiscDic+n2);
      v.addElement("Codice fiscale  : "+n1);
      v.addElement(new StringBuffer().append("Codice carica   : "+n5+"       Data carica    : ").append(n7).toString());
      v.addElement("Codice fiscale societa' dichiarante : "+n3);
    }

    else if(this.data.substring(27, 30).startsWith("IVC") || this.data.substring(27, 30).startsWith("IVD") ){
      v.addElement("Codice fiscale  : "+n1);
      v.addElement("Codice carica   : "+n5);
      v.addElement("Codice fiscale societa' dichiarante : "+n3);
    }

    return v;
  }

  /**
   * Chooses the heading of the declarant box by the type at 27-30. Each check reduces to "if the
   * type equals X, set the title", written with an empty statement on the non-matching side. Later
   * checks override earlier ones, and types matching none give "". Titles always use <br> between
   * lines.
   */
  private String describeDeclarant() {
    String returnTo         = "";
    String describe1        = "Dichiarante diverso dal";
    String describe2        = "contribuente";
    String describe3        = "(rappresentante,";
    String describe4        = "curatore fallimentare,";
    String describe5        = "erede, etc.)";
    String describe6        = "Dati del rappresentante o";
    String describe7        = "tutore";
    String describe8        = "Rappresentante firmatario";
    String describe9        = "della dichiarazione";
    String describe10       = "Erede, curatore";
    String describe11       = "fallimentare  o";
    String describe12       = "dell'eredit\u00e0, etc.";
    String describe13       = "Dati del dichiarante";
    String describe14       = "Dati del rappresentante";
    String describe15       = "firmatario della";
    String describe16       = "comunicazione";

    if (!(data.substring(27, 30).equals("CAP")))
      if (!(data.substring(27, 30).equals("CCN")))
        if (!(data.substring(27, 30).equals("CTR")))
          ;
        else
          returnTo = describe14+"<br>"+describe15+"<br>"+describe16;
      else
        returnTo = describe14+"<br>"+describe15+"<br>"+describe16;
    else
      returnTo = describe14+"<br>"+describe15+"<br>"+describe16;

    // IVC, DEF and DEP records use the plain declarant heading.
    if (!(data.substring(27, 30).equals("IVC")))
      if (!(data.substring(27, 30).equals("DEF")))
        if (!(data.substring(27, 30).equals("DEP")))
          ;
        else
          returnTo = describe13;
      else
        returnTo = describe13;
    else
      returnTo = describe13;

    if (!(data.substring(27, 30).equals("IVA")))
      ;
    else
      returnTo = describe1+"<br>"+describe2+"<br>"+describe3+"<br>"+describe4+"<br>"+describe5;

    if (!(data.substring(27, 30).equals("730")))
      ;
    else
      returnTo = describe6+"<br>"+describe7;

    if (!(data.substring(27, 30).equals("UNI")))
      ;
    else
      returnTo = describe10+"<br>"+describe11+"<br>"+describe12;

    if (!(data.substring(27, 30).startsWith("77")))
      ;
    else
      returnTo = describe8+"<br>"+describe9;

    // U5x, U6x and EL types share the 77 heading for the signing representative.
    if (!(data.substring(27, 30).startsWith("U6")) && !(data.substring(27, 30).startsWith("U5")))
      ;
    else
      returnTo = describe8+"<br>"+describe9;

    if (!(data.substring(27, 30).startsWith("EL")))
      ;
    else
      returnTo = describe8+"<br>"+describe9;

    return returnTo;
  }

  /**
   * IRAP variant of the declarant block for EREDE_IRAP. The name is at 169-213 (44 characters,
   * first 24 as surname) and the company code at 213-224, and the other fields are as in
   * buildReceiptRows. It always returns seven lines and starts with the fiscal code.
   */
  private Vector buildSummaryRows() {
    Vector v                        = new Vector();
    String codFiscDichiarante       = data.substring(153,169).trim();
    String CodFiscSocietaDichiarante= data.substring(213,224).trim();
    String cognomeNomeDichiarante   = data.substring(169,213);
    String describeCodFiscDic       = "";
    String n1 = "---";
    String n2 = "---";
    String n4 = "---";
    String n5 = "---";

    if (!CodFiscSocietaDichiarante.trim().equals("") && !CodFiscSocietaDichiarante.trim().equals("0") && !CodFiscSocietaDichiarante.trim().equals("00000000000"))
      n4= CodFiscSocietaDichiarante;

    if(codFiscDichiarante.trim().equals("") && cognomeNomeDichiarante.trim().equals(""))
      describeCodFiscDic = "Cognome e nome  : ";

    else {
      if(!codFiscDichiarante.trim().equals("") && !codFiscDichiarante.trim().equals("0") && !codFiscDichiarante.trim().equals("0000000000000000"))
        n1= codFiscDichiarante;

      if(!cognomeNomeDichiarante.trim().equals(""))
        n2 = cognomeNomeDichiarante;

      if(codFiscDichiarante.trim().length() == 16) {
        if(!cognomeNomeDichiarante.trim().equals(""))
          n2 = cognomeNomeDichiarante.substring(0,24).trim()+" "+cognomeNomeDichiarante.substring(24).trim() ;

        describeCodFiscDic = "Cognome e nome  : ";
      }

      if(codFiscDichiarante.trim().length() != 16) {
        describeCodFiscDic = "Denominazione   : ";

        if(!cognomeNomeDichiarante.trim().equals(""))
          n2 = cognomeNomeDichiarante.trim();
      }
    }

    n2 = stripParentheses(n2);
    String n6 = "---";

    if(!data.substring(397,399).trim().equals("") && !data.substring(397,399).trim().equals("00") && !data.substring(397,399).trim().equals("0"))
      n6 = data.substring(397,399);

    if (data.substring(2110,2111).equals("1"));

    String n8 = "---";

    if (!data.substring(399,407).equals("00000000") && !data.substring(399,407).trim().equals("") && !data.substring(399,407).trim().equals("0"))
      n8 = data.substring(399,401)+"/"+data.substring(401,403)+"/"+data.substring(403,407);

    String n9 = "---";

    if (!data.substring(1977,1985).equals("00000000") && !data.substring(1977,1985).trim().equals(""))
      n9 = data.substring(1977,1979)+"/"+data.substring(1979,1981)+"/"+data.substring(1981,1985);

    String n10 = "---";

    if (!data.substring(1985,1993).equals("00000000") && !data.substring(1985,1993).trim().equals(""))
      n10 = data.substring(1985,1987)+"/"+data.substring(1987,1989)+"/"+data.substring(1989,1993);

    if (data.substring(1993,1994).equals("1"))
      n5 = "SI";

    v.addElement("Codice fiscale  : "+n1);
    v.addElement(describeCodFiscDic+n2);
    v.addElement(new StringBuffer().append("Codice carica   : "+n6+"       Data carica    : ").append(n8).toString());
    v.addElement("Codice fiscale societa' dichiarante : "+n4);
    v.addElement("Data inizio procedura : "+n9);
    v.addElement("Data fine procedura   : "+n10);
    v.addElement("Procedura non ancora terminata: "+n5);
    return v;
  }

  /**
   * Builds signature-section lines. r selects the 77S section, with 0 giving only the common
   * lines. For 77S, the counts at 2100-2108 (employee certifications) and 2108-2116
   * (self-employed), with the 770 flag at 2116, go only to the section named by the digit at 2099.
   */
  private Vector buildQuadriRows(int r) {
    Vector v                            = new Vector();
    String n1 = "     ---";
    String n2 = "     ---";
    String n3 = "     ---";
    String n4 = "     ---";
    String n5 = "     ---";
    String n6 = "     ---";
    String n7 = "     ---";
    String n8 = "     ---";
    String n9 = "NO";
    String n10 = "NO";
    String n11 = "NO";
    String n12 = "NO";
    String n13 = "---";
    String n14 = "---";

    if (data.substring(27, 30).startsWith("77S")){
      if (data.substring(2116,2117).trim().equals("1"))
        n9 = "SI";

      if (!data.substring(2100,2108).trim().equals(""))
        n1 = allineaNumero(data.substring(2100,2108).trim(),8);

      // The guard and the value both use 2108-2116.
      if (!data.substring(2108,2116).trim().equals(""))
        n2 = allineaNumero(data.substring(2108,2116).trim(),8);

      // Example: digit "3" gives section 3 the employee count, the 770 flag and the remaining-part
      // code at 2117-2133. Sections 1, 2 and 4 then print "---", NO and no checked boxes.
      if(data.substring(2099,2100).trim().equals("1")) {
        n3 = n1;
        n4 = n2;
        n10 = n9;
      }

      if(data.substring(2099,2100).trim().equals("2")) {
        n5 = n1;
        n6 = n2;
      }

      if(data.substring(2099,2100).trim().equals("3")) {
        n7 = n1;
        n11 = n9;
      }

      if(data.substring(2099,2100).trim().equals("4")) {
        n8 = n2;
        n12 = n9;
      }

      // Checked boxes come from the 77S D rows through getDato("QUADRI_D"), wrapped at 37
      // characters. With none, the matching section prints "---".
      String n20 = getDato("QUADRI_D");
      Vector tempr = new Vector() ;
      tempr.removeAllElements();

      if(!n20.equals(""))
        if(n20.trim().length()>37)
          tempr = wrapWords(n20.trim(),37);
        else
          tempr.addElement(n20);
      else
        tempr.addElement("---");

      if(r==1) {
        if(data.substring(2099,2100).trim().equals("1"))
          for(int g =0; g<tempr.size();g++)
            if (tempr.size()>0)
              v.addElement("Caselle barrate : "+tempr.elementAt(g).toString());
            else
              v.addElement("Caselle barrate : ---");
        else
          v.addElement("Caselle barrate : ---");

        v.addElement("Presenza modello 770 Ordinario 2010: "+n10);
        v.addElement("Certificazioni lavoro dipendente e assimilati: "+n3);
        v.addElement("Certificazioni lavoro autonomo e provvigioni : "+n4);
      }

      if(r==2) {
        if(data.substring(2099,2100).trim().equals("2"))
          for(int g =0; g<tempr.size();g++)
            if (tempr.size()>0)
              v.addElement("Caselle barrate : "+tempr.elementAt(g).toString());
            else
              v.addElement("Caselle barrate : ---");
        else
          v.addElement("Caselle barrate : ---");

        v.addElement("Certificazioni lavoro dipendente e assimilati: "+n5);
        v.addElement("Certificazioni lavoro autonomo e provvigioni : "+n6);
      }

      if(r==3) {
        if(data.substring(2099,2100).trim().equals("3"))
          for(int g =0; g<tempr.size();g++)
            if (tempr.size()>0)
              v.addElement("Caselle barrate : "+tempr.elementAt(g).toString());
            else
              v.addElement("Caselle barrate : ---");
        else
          v.addElement("Caselle barrate : ---");

        if (r==3)
          v.addElement("Presenza modello 770 Ordinario 2010: "+n11);

        v.addElement("Certificazioni lavoro dipendente e assimilati: "+n7);

        if(!data.substring(2117,2133).trim().equals("")&& !data.substring(2117,2133).trim().equals("0000000000000000") &&
        !data.substring(2117,2133).trim().equals("0") && data.substring(2099,2100).trim().equals("3")){
          n14 = data.substring(2117,2133).trim();
        }

        v.addElement("Codice fiscale del soggetto che presenta la restante");
        v.addElement("parte della dichiarazione: "+n14);
      }

      if(r==4) {
        if(data.substring(2099,2100).trim().equals("4"))
          for(int g =0; g<tempr.size();g++)
            if (tempr.size()>0)
              v.addElement("Caselle barrate : "+tempr.elementAt(g).toString());
            else
              v.addElement("Caselle barrate : ---");
        else
          v.addElement("Caselle barrate : ---");

        if (r==4)
          v.addElement("Presenza modello 770 Ordinario 2010: "+n12);

        v.addElement("Certificazioni lavoro autonomo e provvigioni : "+n8);

        if(!data.substring(2117,2133).trim().equals("")&& !data.substring(2117,2133).trim().equals("0000000000000000") &&
        !data.substring(2117,2133).trim().equals("0") && data.substring(2099,2100).trim().equals("4")){
          n14 = data.substring(2117,2133).trim();
        }

        v.addElement("Codice fiscale del soggetto che presenta la restante");
        v.addElement("parte della dichiarazione: "+n14);
      }
    }

    // U and IVA records also get the VAT module count at 478-486, unless 261 is "1".
    if(!data.substring(261,262).equals("1") && (data.substring(27, 30).startsWith("U") || data.substring(27, 30).startsWith("IVA"))){
      if (!data.substring(478,486).trim().equals("") && !data.substring(478,486).trim().equals("00000000") && !data.substring(478,486).trim().equals("0"))
        n13 = data.substring(478,486).trim();

      v.addElement("Numero di moduli IVA: "+n13);
    }

    String n21 = "NO";

    // Every variant, r 0 to 4, ends with the telematic-notice flag at 230.
    if(getInvioAvvisoTelematico().equals("1"))
      n21 = "SI";

    v.addElement("Invio avviso telematico all'intermediario: "+n21);
    return v;
  }

  /**
   * 730 lines asking that the notice go to the assistance provider: the declarant's flag at 98 and
   * the spouse's at 577, each SI when "1".
   */
  private Vector buildAvvisoRequestRows() {
    Vector v = new Vector();
    String n1 = "NO";
    String n2 = "NO";

    if (data.substring(98,99).trim().equals("1"))
      n2 = "SI";

    if (data.substring(577,578).trim().equals("1"))
      n1 = "SI";

    v.addElement("Richiesta del dichiarante di inviare l'avviso telematico");
    v.addElement("al soggetto che presta l'assistenza fiscale: "+n2);
    v.addElement("Richiesta del coniuge di inviare l'avviso telematico");
    v.addElement("al soggetto che presta l'assistenza fiscale: "+n1);
    return v;
  }

  /**
   * Partners' consent to the concordato, from the flag at 419.
   */
  private Vector buildConcordatoRows() {
    String n1 = "NO";
    Vector v = new Vector();

    if (data.substring(419,420).trim().equals("1"))
      n1 = "SI";

    v.addElement("Assenso ad aderire al concordato da parte dei soci");
    v.addElement("o associati: "+n1);
    return v;
  }

  /**
   * INPDAP report summary. The enrolled count (135-143) and the Z1, Z2 and Z3 quadri counts
   * (143-146, 146-149, 149-152) are right-aligned to 8, or "     ---" when blank. The reference
   * period is 366-368 and 368-372 joined by "/".
   */
  private Vector buildCountRows() {
    Vector v = new Vector();
    String n1 = "     ---";
    String n2 = "     ---";
    String n3 = "     ---";
    String n4 = "     ---";

    if (!data.substring(135,143).trim().equals(""))
      n4 = allineaNumero(data.substring(135,143).trim(),8);

    if (!data.substring(143,146).trim().equals(""))
      n1 = allineaNumero(data.substring(143,146).trim(),8);

    if (!data.substring(146,149).trim().equals(""))
      n2 = allineaNumero(data.substring(146,149).trim(),8);

    if (!data.substring(149,152).trim().equals(""))
      n3 = allineaNumero(data.substring(149,152).trim(),8);

    String n5 = data.substring(366,368)+"/"+data.substring(368,372);
    String n6 = "La presente denuncia relativa al periodo";
    String n7 = "di riferimento "+n5+" e' composta da:";
    String n8 = "numero iscritti INPDAP: "+n4;
    String n9 = "numero quadri Z1      : "+n1;
    String n10 = "numero quadri Z2      : "+n2;
    String n11 = "numero quadri Z3      : "+n3;
    v.addElement(n6);
    v.addElement(n7);
    v.addElement(n8);
    v.addElement(n9);
    v.addElement(n10);
    v.addElement(n11);
    return v;
  }


  /**
   * Summary of one file within a split INPDAP supply: counts at 152-169 defaulting to "       0",
   * and the part number (header 445-449) of the total (header 449-453). Example: "0003" of "0010"
   * prints "3 di 10", because allineaNumero blanks the leading zeros and trim then removes them.
   */
  private Vector getRiepilogoFornitura()
  {
    Vector riepilogo = new Vector();
    String appo = "";
    String Z5 = "       0";
    String Z6 = "       0";
    String Z7 = "       0";
    String Z8 = "       0";
    String pp = "";
    String aa = "";
    if (!data.substring(152,160).trim().equals(""))
    {
      Z8 = allineaNumero(data.substring(152,160).trim(),8);
    }
    if (!data.substring(160,163).trim().equals(""))
    {
      Z5 = allineaNumero(data.substring(160,163).trim(),8);
     }
    if (!data.substring(163,166).trim().equals(""))
    {
      Z6 = allineaNumero(data.substring(163,166).trim(),8);
     }
    if (!data.substring(166,169).trim().equals(""))
    {
      Z7 = allineaNumero(data.substring(166,169).trim(),8);
     }
    pp = allineaNumero(header.substring(445,449).trim(),8);
    pp = pp.trim();
    aa = allineaNumero(header.substring(449,453).trim(),8);
    aa = aa.trim();

    appo = "Il presente file, relativo alla fornitura n. " + pp + " di " +aa;
    riepilogo.addElement(appo);
    appo = "della denuncia in oggetto, e' composto da:";
    riepilogo.addElement(appo);
    appo = "numero iscritti INPDAP: "+ Z8 ;
    riepilogo.addElement(appo);
    appo = "numero quadri Z1      : "+ Z5;
    riepilogo.addElement(appo);
    appo = "numero quadri Z2      : "+ Z6;
    riepilogo.addElement(appo);
    appo = "numero quadri Z3      : "+ Z7;
    riepilogo.addElement(appo);

    return riepilogo;
  }

  /**
   * Number of filled lines at 412-420, aligned and trimmed so that leading zeros go. It is "---"
   * when blank, "000" or "0".
   */
  private Vector getRighiCompilati()
  {
    Vector righi = new Vector();
    String appo = "";
    String rr = "---";
    if (!data.substring(412,420).trim().equals(""))
    {
      if (!data.substring(412,420).trim().equals("000"))
      {
        if (!data.substring(412,420).trim().equals("0"))
        {
          rr = allineaNumero(data.substring(412,420).trim(),8);
          rr = rr.trim();
        }
      }
    }
    appo = "Numero dei righi compilati: ";
    appo = appo + rr;
    righi.addElement(appo);

    return righi;
  }

  /**
   * Thirty-nine characters at 2000-2039, trimmed, served as HASH_RICEVUTA.
   */
  private String getCampo2000()
  {
    String appo = "";
    appo = data.substring(2000,2039).trim();

    return appo;
  }

  /**
   * Twenty characters at 1833-1853, trimmed, or "" when blank.
   */
  private String getCampo1833()
  {
    String appo = "";
    if (!data.substring(1833,1853).trim().equals(""))
    {
      appo = data.substring(1833,1853).trim();
    }

    return appo;
  }

  /**
   * For DE types only, the trimmed character at 89; other types give "".
   */
  private String getFlagDe()
  {
    String appo = "";
    if (data.substring(27,30).startsWith("DE"))
    {
      if (data.substring(89,90).trim().equals("1"))
      {
      }
      appo = data.substring(89,90).trim();
    }

    return appo;
  }

  /**
   * The attachments text for UNI, U60 and U50 records with 2124 at "1", otherwise "".
   */
  private String getAllegatiUni()
  {
    String str = "";
    if (data.substring(27,30).startsWith("UNI")||data.substring(27,30).startsWith("U60")||data.substring(27,30).startsWith("U50"))
    {
      if (data.substring(2124,2125).equals("1"))
      {
        str = "allegati alla dichiarazione";

      }
    }

    return str;
  }

  /**
   * Public so that callers can read the flag at 230 directly; buildQuadriRows prints SI when it is
   * "1".
   */
  public String getInvioAvvisoTelematico()
  {
    String str = "";
    str = data.substring(230,231).trim();
    return str;
  }

  /**
   * Builds the rejection lines of a declaration from five 106-character error slots at 622, 728,
   * 834, 940 and 1046. Inside a slot: 17-19 record kind, 19-23 error code, 23-31 field code, 31-39
   * module number, 39-71 wrong value, 55-90 free text and 105 repeat marker. When ind is not 1, a
   * range heading is added, and after the slots the asterisk note and the further-error counts. An
   * empty description from either decoder returns a Vector holding only "ERRORE".
   */
  private Vector buildErroriPrincipali(int ind)
  {
    Vector vetErrori = new Vector();
    String gg = data;
    String appo = "";
    // The asterisk flag and datiVo are reset on every call, so nothing carries over from a
    // previous record.
    setAsterisco(false);
    datiVo = "";
    // primo blocco errori: inizia a 622, 5 blocchi da 106 caratteri
    int k = 622;
    String altr = "";
    String inci = "";
    String opz  = "";
    String lin  = "";
    String del  = "";
    String del1 = "";
    String del2 = "";
    int perini = 0;

    String aCapo = "\n";
    if (tipo.equals("I"))
    {
      aCapo = "<br>";
    }
    if (tipo.equals("P"))
    {
      aCapo = "\n";
    }

    // The heading shows the record range from 18-27 to 605-614, but only when the first slot
    // carries a code.
    String ritini = gg.substring(18,27);
    String ritfin = gg.substring(605,614);
    if (!gg.substring(k+18,k+22).trim().equals("") && ind != 1)
    {
      appo = "Record da " + ritini + "  a  " + ritfin + aCapo;
      appo = appo + " " + aCapo;
      vetErrori.addElement(appo);
    }
    for (int i = 1; i < 6; i++)
    {
      if (!gg.substring(k+19,k+23).trim().equals(""))
      {
        // The code must be numeric. Codes above 999 are decoded from the whole slot by DiaDecoder
        // and the rest are looked up in the table, so "1203" goes to the decoder and "0042" to
        // LeggiScarti.
        int codice = Integer.valueOf(gg.substring(k+19,k+23).trim()).intValue();
        if (codice > 999)
        {
          altr = decodificaDiagnostico(gg.substring(27,32),gg.substring(k,k+105));
          if (altr.equals(""))
          {
            Vector errore = new Vector();
            errore.addElement("ERRORE");
            return errore;
          }
          else
          {
            vetErrori.addElement("");
            vetErrori.addElement(altr+aCapo+" ");
          }
        }
        else
        {
          String cod = gg.substring(k+19,k+23).trim();
          String mod = "";
          if ((!gg.substring(k+31,k+39).trim().equals("")) &&
              (!gg.substring(k+31,k+39).trim().equals("00000000")) &&
              (!gg.substring(k+31,k+39).trim().equals("0")))
          {
            mod = gg.substring(k+31,k+39).trim();
            mod = "        N. Modulo: " + mod;
          }
          String cam = "        Codice campo: ";
          String rec = "";
          // Kind 00 labels the field as a progressive, and as record A when the module number is
          // zero. Kinds 01 and 03 label it record B.
          if ((gg.substring(k+17,k+19).trim().equals("00")) ||
              (gg.substring(k+17,k+19).trim().equals("0")))
          {
            cam = "        Progr. campo: ";
            if ((gg.substring(k+31,k+39).trim().equals("00000000")) ||
                (gg.substring(k+31,k+39).trim().equals("0")))
            {
              rec = " (rec. A)";
            }
          }
          if ((gg.substring(k+17,k+19).trim().equals("01")) ||
              (gg.substring(k+17,k+19).trim().equals("1")))
          {
            cam = "        Progr. campo: ";
            rec = " (rec. B)";
          }
          if ((gg.substring(k+17,k+19).trim().equals("03")) ||
              (gg.substring(k+17,k+19).trim().equals("3")))
          {
            cam = "        Progr. campo: ";
            rec = " (rec. B)";
          }
          String cc = "";
          String cod_attivita = gg.substring(k+23,k+31).trim();
          // Error 0108 is marked record M, and its value line gets the three-character seat at
          // 2277-2280.
          if (gg.substring(k+19,k+23).equals("0108"))
          {
            rec = " (rec. M)";
            cc = " - sede: ";
            cc = cc + gg.substring(2277,2280);
          }
          // Error 0007 prints no field code, and its description closes the entry with no value
          // line.
          if (gg.substring(k+19,k+23).equals("0007"))
          {
            cod_attivita = "";
            cam = "";
          }
          appo = "";
          appo = "Codice errore: " + cod + mod + cam + cod_attivita + rec;
          vetErrori.addElement("");
          vetErrori.addElement(appo);
          // A kind-03 slot prints its free text and returns at once, so later slots and the
          // closing notes are never added.
          if ((gg.substring(k+17,k+19).trim().equals("03")) ||
              (gg.substring(k+17,k+19).trim().equals("3")))
          {
            altr = gg.substring(k+55,k+90).trim();
            vetErrori.addElement(altr+aCapo+" ");
            return vetErrori;
          }
          // Descriptions are looked up by characters 30-32 of the type, the error code and tipo.
          LeggiScarti leggi = new LeggiScarti(gg.substring(30,32),cod,tipo);
          altr = leggi.getDescrizione();
          if (altr.trim().equals(""))
          {
            Vector errore = new Vector();
            errore.addElement("ERRORE");
            return errore;
          }
          else
          {
            if (gg.substring(k+19,k+23).equals("0007"))
            {
              vetErrori.addElement(altr+aCapo+" ");
            }
            else
            {
              vetErrori.addElement(altr);
              altr = "";
              appo = gg.substring(k+39,k+71);
              altr = "";
              if (ind != 1)
              {
                // The '*' byte marks a repeated error. setAsterisco records it so the explanatory note
                // is added once after the loop.
                if (gg.substring(k+105,k+106).trim().equals("*"))
                {
                  altr = "  *";
                  setAsterisco(true);
                }
              }
              // The value is the raw 32 characters, padding included, inside the brackets.
              appo = "Valore: [" + appo + cc + "]" + altr + aCapo+" ";
              vetErrori.addElement(appo);
            }
          }
        }
      }
      // k moves to the next slot; the fifth slot ends at 1152, where the counts of further errors
      // begin.
      k += 106;
    }

    if (ind == 1)
    {
      return vetErrori;
    }

    if (getAster())
    {
      vetErrori.addElement(" ");
      appo = "L'eventuale presenza di un \"*\" indica che lo stesso errore e' ripetuto piu'";
      appo = appo + aCapo + "volte.";
      vetErrori.addElement(appo);
    }

    // The counts of further formal errors (1152-1155) and data inconsistencies (1155-1158) are
    // parsed as numbers, so "007" prints as 7. Blank or "000" adds nothing.
    if ((!gg.substring(1152,1155).trim().equals("")) &&
        (!gg.substring(1152,1155).trim().equals("000")))
    {
      int nuerr = Integer.valueOf(gg.substring(1152,1155)).intValue();
      vetErrori.addElement(" ");
      appo = "Esistono ulteriori " + nuerr + " errori di tipo formale che comportano lo scarto della";
      appo = appo + aCapo + "dichiarazione.";
      vetErrori.addElement(appo);
    }

    if ((!gg.substring(1155,1158).trim().equals("")) &&
        (!gg.substring(1155,1158).trim().equals("000")))
    {
      int nuerr1 = Integer.valueOf(gg.substring(1155,1158)).intValue();
      vetErrori.addElement(" ");
      appo = "Esistono ulteriori " + nuerr1 + " campi con incongruenze nei dati che comportano lo scarto";
      appo = appo + aCapo + "della dichiarazione.";
      vetErrori.addElement(appo);
    }

    // A non-zero flag at 1806 adds a pointer to the checking software.
    if ((!gg.substring(1806,1807).trim().equals("")) &&
        (!gg.substring(1806,1807).trim().equals("0")))
    {
      vetErrori.addElement(" ");
      appo = "Esistono ulteriori errori verificabili mediante il software di controllo.";
      vetErrori.addElement(appo);
    }

    return vetErrori;
  }

  /**
   * INPDAP variant of buildErroriPrincipali. The same five 106-character slots start at 578 and
   * end at 1108, and the range heading reads 18-27 to 80-89. The closing counts sit at 1108-1111
   * and 1111-1114, with the software flag at 554. Error 0021 is answered with fiscal-code warnings
   * instead of a table description, and 0108 gets no seat.
   */
  private Vector buildErroriRecord(int ind)
  {
    Vector vetErrori = new Vector();
    String gg = data;
    String appo = "";
    setAsterisco(false);
    datiVo = "";
    // primo blocco errori: inizia a 578, 5 blocchi da 106 caratteri
    int k = 578;
    String altr = "";
    String inci = "";
    String opz  = "";
    String lin  = "";
    String del  = "";
    String del1 = "";
    String del2 = "";
    int perini = 0;

    String aCapo = "\n";
    if (tipo.equals("I"))
    {
      aCapo = "<br>";
    }
    if (tipo.equals("P"))
    {
      aCapo = "\n";
    }

    String ritini = gg.substring(18,27);
    String ritfin = gg.substring(80,89);
    if (!gg.substring(k+18,k+22).trim().equals("") && ind != 1)
    {
      appo = "Record da " + ritini + "  a  " + ritfin + aCapo;
      appo = appo + " " + aCapo;
      vetErrori.addElement(appo);
    }
    for (int i = 1; i < 6; i++)
    {
      if (!gg.substring(k+19,k+23).trim().equals(""))
      {
        int codice = Integer.valueOf(gg.substring(k+19,k+23).trim()).intValue();
        if (codice > 999)
        {
          altr = decodificaDiagnostico(gg.substring(27,32),gg.substring(k,k+105));
          if (altr.equals(""))
          {
            Vector errore = new Vector();
            errore.addElement("ERRORE");
            return errore;
          }
          else
          {
            vetErrori.addElement("");
            vetErrori.addElement(altr+aCapo+" ");
          }
        }
        else
        {
          String cod = gg.substring(k+19,k+23).trim();
          String mod = "";
          if ((!gg.substring(k+31,k+39).trim().equals("")) &&
              (!gg.substring(k+31,k+39).trim().equals("00000000")) &&
              (!gg.substring(k+31,k+39).trim().equals("0")))
          {
            mod = gg.substring(k+31,k+39).trim();
            mod = "        N. Modulo: " + mod;
          }
          String cam = "        Codice campo: ";
          String rec = "";
          if ((gg.substring(k+17,k+19).trim().equals("00")) ||
              (gg.substring(k+17,k+19).trim().equals("0")))
          {
            cam = "        Progr. campo: ";
            if ((gg.substring(k+31,k+39).trim().equals("00000000")) ||
                (gg.substring(k+31,k+39).trim().equals("0")))
            {
              rec = " (rec. A)";
            }
          }
          if ((gg.substring(k+17,k+19).trim().equals("01")) ||
              (gg.substring(k+17,k+19).trim().equals("1")))
          {
            cam = "        Progr. campo: ";
            rec = " (rec. B)";
          }
          if ((gg.substring(k+17,k+19).trim().equals("03")) ||
              (gg.substring(k+17,k+19).trim().equals("3")))
          {
            cam = "        Progr. campo: ";
            rec = " (rec. B)";
          }
          String cod_attivita = gg.substring(k+23,k+31).trim();
          if (gg.substring(k+19,k+23).equals("0007"))
          {
            cod_attivita = "";
            cam = "";
          }
          appo = "";
          appo = "Codice errore: " + cod + mod + cam + cod_attivita + rec;
          vetErrori.addElement("");
          vetErrori.addElement(appo);
          if ((gg.substring(k+17,k+19).trim().equals("03")) ||
              (gg.substring(k+17,k+19).trim().equals("3")))
          {
            altr = gg.substring(k+55,k+90).trim();
            vetErrori.addElement(altr+aCapo+" ");
            return vetErrori;
          }
          else
          {
            if (cod.equals("0021"))
            {
              Vector vetAppoErrori = new Vector();

              // datiVo stays "1" after the method returns, for as long as a 0021 slot was
              // found.
              datiVo = "1";
              // The "I" flag makes a 730 record report wrong, unregistered and omocodice codes for
              // both taxpayer and spouse.
              vetAppoErrori = buildFiscalCodeWarnings(data,"I");
              if (vetAppoErrori.size() != 0)
              {
                for (int jj=0; jj < vetAppoErrori.size(); jj++)
                {
                  altr = (String)vetAppoErrori.elementAt(jj);
                  vetErrori.addElement(altr);
                }
              }
            }
            else
            {
              LeggiScarti leggi = new LeggiScarti(gg.substring(30,32),cod,tipo);
              altr = leggi.getDescrizione();
              if (altr.trim().equals(""))
              {
                Vector errore = new Vector();
                errore.addElement("ERRORE");
                return errore;
              }
              else
              {
                if (gg.substring(k+19,k+23).equals("0007"))
                {
                  vetErrori.addElement(altr+aCapo+" ");
                }
                else
                {
                  vetErrori.addElement(altr);
                  altr = "";
                  appo = gg.substring(k+39,k+71);
                  altr = "";
                  if (ind != 1)
                  {
                    if (gg.substring(k+105,k+106).trim().equals("*"))
                    {
                      altr = "  *";
                      setAsterisco(true);
                    }
                  }
                  appo = "Valore: [" + appo + "]" + altr + aCapo+" ";
                  vetErrori.addElement(appo);
                }
              }
            }
          }
        }
      }
      k += 106;
    }

    if (ind == 1)
    {
      return vetErrori;
    }

    if (getAster())
    {
      vetErrori.addElement(" ");
      appo = "L'eventuale presenza di un \"*\" indica che lo stesso errore e' ripetuto piu'";
      appo = appo + aCapo + "volte.";
      vetErrori.addElement(appo);
    }

    if ((!gg.substring(1108,1111).trim().equals("")) &&
        (!gg.substring(1108,1111).trim().equals("000")))
    {
      int nuerr = Integer.valueOf(gg.substring(1108,1111)).intValue();
      vetErrori.addElement(" ");
      appo = "Esistono ulteriori " + nuerr + " errori di tipo formale che comportano lo scarto della";
      appo = appo + aCapo + "dichiarazione.";
      vetErrori.addElement(appo);
    }

    if ((!gg.substring(1111,1114).trim().equals("")) &&
        (!gg.substring(1111,1114).trim().equals("000")))
    {
      int nuerr1 = Integer.valueOf(gg.substring(1111,1114)).intValue();
      vetErrori.addElement(" ");
      appo = "Esistono ulteriori " + nuerr1 + " campi con incongruenze nei dati che comportano lo scarto";
      appo = appo + aCapo + "della dichiarazione.";
      vetErrori.addElement(appo);
    }

    if ((!gg.substring(554,555).trim().equals("")) &&
        (!gg.substring(554,555).trim().equals("0")))
    {
      vetErrori.addElement(" ");
      appo = "Esistono ulteriori errori verificabili mediante il software di controllo.";
      vetErrori.addElement(appo);
    }

    return vetErrori;
  }

  /**
   * The 730/4 presence text when 2306 is "1". buildNoteLines reads "2" in the same field as the
   * absence note.
   */
  private String getPresenza730()
  {
    String appo = "";
    if (data.substring(27,30).startsWith("730"))
    {
      if (data.substring(2306,2307).equals("1"))
      {
        appo = "Presenza dei dati relativi al modello 730/4";
      }
    }

    return appo;
  }

  public String getModello()
  {
    return p21;
  }

  /**
   * RW module state from 603, present for "1" or "2".
   */
  private String getStatoModuloRW()
  {
    String appo = "Modulo RW assente";
    if ((data.substring(603,604).equals("1")) ||
        (data.substring(603,604).equals("2")))
    {
      appo = "Modulo RW presente";
    }

    return appo;
  }

  /**
   * Thirty header characters at 523-553, trimmed, served as NOTE_NOME_FILE.
   */
  private String getTitolo()
  {
    String appo = "";
        appo = header.substring(523,553).trim();

    return appo;
  }

  /**
   * Extraordinary-operation lines: fiscal code 1853-1864, VAT number 1864-1875 and date 1875-1883
   * stored day-month-year. Each prints "---" when blank or zero.
   */
  private Vector buildDatiOperazione()
  {
    Vector vetDati = new Vector();
    String CF = data.substring(1853,1864).trim();
    String PA = data.substring(1864,1875).trim();
    String gg = data;

    String CFS = "---";
    String PAS = "---";
    String DATOP = "---";
    if (!CF.trim().equals(""))
    {
      if (!CF.trim().equals("0"))
      {
        if (!CF.trim().equals("00000000000"))
        {
          CFS = CF;
        }
      }
    }
    if (!PA.trim().equals(""))
    {
      if (!PA.trim().equals("0"))
      {
        if (!PA.trim().equals("00000000000"))
        {
          PAS = PA;
        }
      }
    }
    if (!gg.substring(1875,1883).equals("00000000"))
    {
      if (!gg.substring(1875,1883).trim().equals(""))
      {
        if (!gg.substring(1875,1883).trim().equals("0"))
        {
          DATOP = gg.substring(1875,1877) + "/" + gg.substring(1877,1879) + "/" +
          gg.substring(1879,1883);
        }
      }
    }
    String appo = "Codice fiscale  : " + CFS;
    vetDati.addElement(appo);
    appo = "Partita IVA     : " + PAS;
    vetDati.addElement(appo);
    appo = "Data dell'operazione straordinaria : " + DATOP;
    vetDati.addElement(appo);

    return vetDati;
  }

  /**
   * The attachments text for U types with 599 at "1", otherwise "".
   */
  private String getAllegatiSezione()
  {
    String appo = "";
    if (data.substring(599,600).equals("1"))
    {
      if (data.substring(27,30).startsWith("U"))
      {
        appo = "allegati alla dichiarazione";
      }
    }

    return appo;
  }

  /**
   * IVC records give the bare year at 137-141. Other types give both bounds, 137-145 and 145-153,
   * each stored year-month-day and printed day/month/year with " - " between. They give "" when
   * either bound is blank or zero.
   */
  private String getPeriodoImposta()
  {
    String appo = "";
    if (data.substring(27,30).equals("IVC"))
    {
      if (!data.substring(137,141).trim().equals(""))
      {
        if (!data.substring(137,141).trim().equals("0000"))
        {
          appo = data.substring(137,141);
        }
      }
    }
    else
    {
      if (!data.substring(137,145).trim().equals(""))
      {
        if (!data.substring(137,145).trim().equals("00000000"))
        {
          if (!data.substring(145,153).trim().equals(""))
          {
            if (!data.substring(145,153).trim().equals("00000000"))
            {
              appo = "Periodo di imposta: " + data.substring(143,145) + "/" +
              data.substring(141,143) + "/" + data.substring(137,141) + " - " +
              data.substring(151,153) + "/" + data.substring(149,151) + "/" +
              data.substring(145,149);
            }
          }
        }
      }
    }

    return appo;
  }

  /**
   * Trimmed flag at 1969, or "---" when blank or "0".
   */
  private String getFlag1969()
  {
    String appo = "";
    if (!data.substring(1969,1970).trim().equals(""))
    {
      if (!data.substring(1969,1970).trim().equals("0"))
      {
        appo = data.substring(1969,1970).trim();
      }
      else
      {
        appo = "---";
      }
    }
    else
    {
      appo = "---";
    }

    return appo;
  }

  /**
   * One line with the year at 408-412 and the month at 406-408, each "---" when blank or zero.
   */
  private Vector buildAnnoMese()
  {
    Vector vetMese = new Vector();
    String annoS = "---";
    String meseS = "---";

    if (!data.substring(408,412).trim().equals(""))
    {
      if (!data.substring(408,412).trim().equals("0000"))
      {
        if (!data.substring(408,412).trim().equals("0"))
        {
          annoS = data.substring(408,412);
        }
      }
    }
    if (!data.substring(406,408).trim().equals(""))
    {
      if (!data.substring(406,408).trim().equals("00"))
      {
        if (!data.substring(406,408).trim().equals("0"))
        {
          meseS = data.substring(406,408);
        }
      }
    }
    String appo = "Anno: " + annoS + "      Mese: " + meseS;
    vetMese.addElement(appo);

    return vetMese;
  }

    /*
 * 
 * Questa classe contiene le strutture dati estratte da ogni record (header , data, etc) della stringa ricevuta da front-end.
 * Permette inoltre di accedere alle informazioni da visualizzare in base alla posizione all'interno del record
 *
 */
	  
	  /**  
	  * Ritorna il codice fiscale dell'intermediario, la data dell'impegno e le caselle di predisposizione.
	  * @return Vector : lista di stringhe.
	  *          elem. 0: Codice Fiscale Intermediario
	  *          elem. 1: Data Impegno    
	  *          elem. successivi: eventuali caselle di predisposizione
	  */
	  private  Vector getIntermediarioInfo(){
	    // The intermediary code is 263-279. The commitment date's position depends on the digit at
	    // 604: 1 or 4 read 283-291, 2 reads 368-376 and 3 reads 365-373, each stored
	    // day-month-year. Other digits leave "---".
	    String codiceIntermediario="---",
	    		  dataImpegno="---";/* Impostazione predefinita: valore non trovato*/
	    String predisp1="";
	    String predisp2="";
	      
	    Vector vCassetto = new Vector();
	    
	    //Codice Fiscale Intermediario
	    String appoggioValoreCasella = data;
	    if ( !appoggioValoreCasella.substring(263,279).trim().equals("") &&
	    	 !appoggioValoreCasella.substring(263,279).trim().equals("0000000000000000") &&
	    	 !appoggioValoreCasella.substring(263,279).trim().equals("0")) 
	    {
	    	codiceIntermediario = appoggioValoreCasella.substring(263,279).trim();
	    }
	    
	    //Data Impegno Intermediario
	    if ( (appoggioValoreCasella.substring(604,605).trim().equals("1")) || (appoggioValoreCasella.substring(604,605).trim().equals("4"))) {
	        if ( ! (appoggioValoreCasella.substring(283,291).trim().equals("") ||
	                appoggioValoreCasella.substring(283,291).trim().equals("00000000") ||
	                appoggioValoreCasella.substring(283,291).trim().equals("0")) )
	        dataImpegno=appoggioValoreCasella.substring(283,285)+"/"+appoggioValoreCasella.substring(285,287)+"/"+appoggioValoreCasella.substring(287,291);
	    } else if (appoggioValoreCasella.substring(604,605).trim().equals("2")){
	        if ( ! (appoggioValoreCasella.substring(368,376).trim().equals("") ||
	                appoggioValoreCasella.substring(368,376).trim().equals("00000000") ||
	                appoggioValoreCasella.substring(368,376).trim().equals("0")) )
	        {
	        	dataImpegno=appoggioValoreCasella.substring(368,370)+"/"+appoggioValoreCasella.substring(370,372)+"/"+appoggioValoreCasella.substring(372,376);
	        }
	        if(  !appoggioValoreCasella.substring(355,380).trim().equals("")){
	        	appoggioValoreCasella.substring(355,380).trim();
	        }
	    } else if (appoggioValoreCasella.substring(604,605).trim().equals("3")){
	        if ( ! (appoggioValoreCasella.substring(365,373).trim().equals("") ||
	                appoggioValoreCasella.substring(365,373).trim().equals("00000000") ||
	                appoggioValoreCasella.substring(365,373).trim().equals("0")) )
	        {
	        	dataImpegno=appoggioValoreCasella.substring(365,367)+"/"+appoggioValoreCasella.substring(367,369)+"/"+appoggioValoreCasella.substring(369,373);
	        }
	        if(  !appoggioValoreCasella.substring(355,365).trim().equals("")){
	        	appoggioValoreCasella.substring(355,365).trim();
	        }
	    }
	    
	    // --- CASELLA DICHIARAZIONE PREDISPOSTA, in base al modello
	    if(data.substring(27,30).equals("CCN")){
	    	if(appoggioValoreCasella.substring(280,281).equals("1"))
	        	predisp1 = "Comunicazione predisposta dalla consolidante";
	    	if(appoggioValoreCasella.substring(281,282).equals("1"))
	        	predisp2 = "Comunicazione predisposta dal soggetto che la trasmette";
	    }
	    else if(data.substring(27,30).equals("CTR")){
	    	if(appoggioValoreCasella.substring(280,281).equals("1"))
	        	predisp1 = "Comunicazione predisposta dal soggetto che la trasmette";
	    	if(appoggioValoreCasella.substring(281,282).equals("1"))
	        	predisp2 = "Comunicazione predisposta dall'interessato";
	    }
	    else if(data.substring(27,30).equals("IVC")){
	    	if(appoggioValoreCasella.substring(280,281).equals("1"))
	        	predisp1 = "Dichiarazione predisposta dal contribuente";
	    	if(appoggioValoreCasella.substring(281,282).equals("1"))
	        	predisp2 = "Dichiarazione predisposta dal soggetto che la trasmette";
	    }
	    else{
		    if(appoggioValoreCasella.substring(279,280).equals("1"))
		        predisp1 = "Dichiarazione predisposta dal contribuente";
		    if(appoggioValoreCasella.substring(279,280).equals("2"))
		        predisp2 = "Dichiarazione predisposta dal soggetto che la trasmette";
	    }
	    // --- FINE CASELLA DICHIARAZIONE PREDISPOSTA		    
	    vCassetto.addElement("Codice fiscale dell'intermediario: "+codiceIntermediario);
	    vCassetto.addElement("Data dell'impegno: "+dataImpegno);
	    if( ! predisp1.equals("") )
	    	vCassetto.addElement(predisp1);
	    if( ! predisp2.equals("") )
	    	vCassetto.addElement(predisp2);
	    return vCassetto;
	  }    
	  
	  /**  
	  * Ritorna il codice fiscale dell'intermediario, la data dell'impegno e le caselle di predisposizione,
	  * lette dalle posizioni alternative del record.
	  * @return Vector : lista di stringhe.
	  *          elem. 0: Codice Fiscale Intermediario
	  *          elem. 1: Data Impegno
	  *          elem. successivi: eventuali caselle di predisposizione
	  */
	  private Vector getIntermediarioInfoLegacy(){
	    // Same structure on the INPDAP layout: the code at 117-133, the date selector at 54 with
	    // dates at 177-185, 68-76 or 65-73, and boxes at 133 and 134 for every type, worded for
	    // CAP, CCN, CTR or a declaration.
	    String codiceIntermediario="---",
	    		  dataImpegno="---";/* Impostazione predefinita: valore non trovato*/
	    String predisp1="";
	    String predisp2="";
	      
	    Vector vCassetto = new Vector();
	    
	    //Codice Fiscale Intermediario
	    String appoggioValoreCasella = data;
	    if ( !appoggioValoreCasella.substring(117,133).trim().equals("") &&
	    	 !appoggioValoreCasella.substring(117,133).trim().equals("0000000000000000") &&
	    	 !appoggioValoreCasella.substring(117,133).trim().equals("0")) 
	    {
	    	codiceIntermediario = appoggioValoreCasella.substring(117,133).trim();
	    }
	    
	    //Data Impegno Intermediario
	    if ( (appoggioValoreCasella.substring(54,55).trim().equals("1")) || (appoggioValoreCasella.substring(54,55).trim().equals("4"))) {
	        if ( ! (appoggioValoreCasella.substring(177,185).trim().equals("") ||
	                appoggioValoreCasella.substring(177,185).trim().equals("00000000") ||
	                appoggioValoreCasella.substring(177,185).trim().equals("0")) )
	        dataImpegno=appoggioValoreCasella.substring(177,179)+"/"+appoggioValoreCasella.substring(179,181)+"/"+appoggioValoreCasella.substring(181,185);
	    } else if (appoggioValoreCasella.substring(54,55).trim().equals("2")){
	        if ( ! (appoggioValoreCasella.substring(68,76).trim().equals("") ||
	                appoggioValoreCasella.substring(68,76).trim().equals("00000000") ||
	                appoggioValoreCasella.substring(68,76).trim().equals("0")) )
	        {
	        	dataImpegno=appoggioValoreCasella.substring(68,70)+"/"+appoggioValoreCasella.substring(70,72)+"/"+appoggioValoreCasella.substring(72,76);
	        }
	        if(  !appoggioValoreCasella.substring(55,80).trim().equals("")){
	        	appoggioValoreCasella.substring(55,80).trim();
	        }
	    } else if (appoggioValoreCasella.substring(54,55).trim().equals("3")){
	        if ( ! (appoggioValoreCasella.substring(65,73).trim().equals("") ||
	                appoggioValoreCasella.substring(65,73).trim().equals("00000000") ||
	                appoggioValoreCasella.substring(65,73).trim().equals("0")) )
	        {
	        	dataImpegno=appoggioValoreCasella.substring(65,67)+"/"+appoggioValoreCasella.substring(67,69)+"/"+appoggioValoreCasella.substring(69,73);
	        }
	        if(  !appoggioValoreCasella.substring(55,73).trim().equals("")){
	        	appoggioValoreCasella.substring(55,73).trim();
	        }
	    }
	    
	    if(data.substring(27,30).equals("CAP")){
	    	if(appoggioValoreCasella.substring(133,134).equals("1"))
	        	predisp1 = "Comunicazione predisposta dal contribuente";
	    	if(appoggioValoreCasella.substring(134,135).equals("1"))
	        	predisp2 = "Comunicazione predisposta dal soggetto che la trasmette";
	    }
	    else if(data.substring(27,30).equals("CCN")){
	    	if(appoggioValoreCasella.substring(133,134).equals("1"))
	        	predisp1 = "Comunicazione predisposta dalla consolidante";
	    	if(appoggioValoreCasella.substring(134,135).equals("1"))
	        	predisp2 = "Comunicazione predisposta dal soggetto che la trasmette";
	    }
	    else if(data.substring(27,30).equals("CTR")){
	    	if(appoggioValoreCasella.substring(133,134).equals("1"))
	        	predisp1 = "Comunicazione predisposta dal soggetto che la trasmette";
	    	if(appoggioValoreCasella.substring(134,135).equals("1"))
	        	predisp2 = "Comunicazione predisposta dall'interessato";
	    }
	    else{
		    // --- CASELLA DICHIARAZIONE PREDISPOSTA ---
		    if(appoggioValoreCasella.substring(133,134).equals("1"))
		        predisp1 = "Dichiarazione predisposta dal contribuente";
		    if(appoggioValoreCasella.substring(134,135).equals("1"))
		        predisp2 = "Dichiarazione predisposta dal soggetto che la trasmette";
	    }
	    // --- FINE CASELLA DICHIARAZIONE PREDISPOSTA
	    if(appoggioValoreCasella.substring(188,189).equals("1")){
	    }
	    
	    vCassetto.addElement("Codice fiscale dell'intermediario: "+codiceIntermediario);
	    vCassetto.addElement("Data dell'impegno: "+dataImpegno);
	    if( ! predisp1.equals("") )
	    	vCassetto.addElement(predisp1);
	    if( ! predisp2.equals("") )
	    	vCassetto.addElement(predisp2);
	    return vCassetto;
	  }    		
	  
	  /**  
	  * Ritorna i dati dell'impegno
	  * @return Vector : lista di quattro stringhe.
	  *          elem. 0: Codice Fiscale Intermediario
	  *          elem. 1: Data Impegno
	  *          elem. 2: Dichiarazione predisposta
	  *          elem. 3: Ricezione avviso telematico
	  */
	  private Vector getImpegnoInfo(){
	    // Always four lines: code and date read as in getIntermediarioInfo, the box at 279
	    // replacing the default text, and the receipt flag for the telematic notice at 282.
	    String codiceIntermediario="---",
         		  dataImpegno	 ="---",
         		  predisp        ="Impegno a presentare in via telematica la dichiarazione:--",
         		  ricezione      ="NO";
	    
	    Vector vCassetto =new Vector();
	    
	    String appoggioValoreCasella = data;
	    if ( !appoggioValoreCasella.substring(263,279).trim().equals("") &&
	    	 !appoggioValoreCasella.substring(263,279).trim().equals("0000000000000000") &&
	    	 !appoggioValoreCasella.substring(263,279).trim().equals("0")) 
	    {
	    	codiceIntermediario = appoggioValoreCasella.substring(263,279).trim();
	    }
	    
	    if ( (appoggioValoreCasella.substring(604,605).trim().equals("1")) || (appoggioValoreCasella.substring(604,605).trim().equals("4"))) {
	        if ( ! (appoggioValoreCasella.substring(283,291).trim().equals("") ||
	                appoggioValoreCasella.substring(283,291).trim().equals("00000000") ||
	                appoggioValoreCasella.substring(283,291).trim().equals("0")) )
	        dataImpegno=appoggioValoreCasella.substring(283,285)+"/"+appoggioValoreCasella.substring(285,287)+"/"+appoggioValoreCasella.substring(287,291);
	    } else if (appoggioValoreCasella.substring(604,605).trim().equals("2")){
	        if ( ! (appoggioValoreCasella.substring(368,376).trim().equals("") ||
	                appoggioValoreCasella.substring(368,376).trim().equals("00000000") ||
	                appoggioValoreCasella.substring(368,376).trim().equals("0")) )
	        {
	        	dataImpegno=appoggioValoreCasella.substring(368,370)
		                +"/"+appoggioValoreCasella.substring(370,372)
		                +"/"+appoggioValoreCasella.substring(372,376);
	        }
	        if(  !appoggioValoreCasella.substring(355,380).trim().equals("")){
	        	appoggioValoreCasella.substring(355,380).trim();
	        }
	    } else if (appoggioValoreCasella.substring(604,605).trim().equals("3")){
	        if ( ! (appoggioValoreCasella.substring(365,373).trim().equals("") ||
	                appoggioValoreCasella.substring(365,373).trim().equals("00000000") ||
	                appoggioValoreCasella.substring(365,373).trim().equals("0")) )
	        {
	        	dataImpegno=appoggioValoreCasella.substring(365,367)+"/"+appoggioValoreCasella.substring(367,369)+"/"+appoggioValoreCasella.substring(369,373);
	        }
	        if(  !appoggioValoreCasella.substring(355,365).trim().equals("")){
	        	appoggioValoreCasella.substring(355,365).trim();
	        }

	    }

	    // --- CASELLA DICHIARAZIONE PREDISPOSTA ---
	    if(getRicezioneAvvisoTelematico().equals("1"))
	        ricezione = "SI";
	    if(appoggioValoreCasella.substring(279,280).equals("1"))
	        predisp = "Dichiarazione predisposta dal contribuente";
	    if(appoggioValoreCasella.substring(279,280).equals("2"))
	        predisp = "Dichiarazione predisposta dal soggetto che la trasmette";
		        
	    vCassetto.addElement("Codice fiscale dell'intermediario: "+codiceIntermediario);
	    vCassetto.addElement("Data dell'impegno: "+dataImpegno);
	    vCassetto.addElement(predisp);
	    vCassetto.addElement("Ricezione avviso telematico: "+ricezione);
	    return vCassetto;
	  }    		

	  
	   /**
	   * Recupera il Secondary Code (header) dal record
	   * @return String
	   */
	  private String getSecondaryCode(){
	    // Three header characters at 161-164, served as NOTE_PROG.
	    String secondaryCode ="";
	    secondaryCode = header.substring(161,164);
	    return secondaryCode;
	  }    
	  
	  /**
	   * Recupera il Invio-Trasmissione (header) dal record
	   * @return String
	   */
	  private String getTipoDichiarazione(){
	    // Three header characters at 79-82, served as RESP_PROG.
	    String strDec="";
	    strDec = header.substring(79,82);
	    return strDec;
	  }   
	  
	  /**
	   * Recupera il titolo della ricevuta dal record
	   * @return String
	   */
	  private String getTitoloRicevuta(){
		// The first 17 characters are the protocol. Its first six are read as two digits each of
		// year, month and day, giving day/month/20 plus the year.
		String titolo = "";
		String tmp_protocollo = data.substring(0, 17);
		String tmp_Sigla = data.substring(32, 38);
		String strDec = "";
		String App_dataInvio = new StringBuffer(tmp_protocollo.substring(4, 6)).append("/").append(tmp_protocollo.substring(2, 4))
				.append("/20").append(tmp_protocollo.substring(0, 2)).toString();
		// R records append " - ", the form code at 32-38 and "trasmessa il" or "presentata il"
		// with that date. Other records show the protocol alone.
		if (data.substring(17, 18).equals("R")) {
			if (data.substring(27, 30).toUpperCase().startsWith("INP")) {
				// Send-mode digits 2, 3 or 4 mean trasmessa. The digit is read at 54 for INP types
				// and at 604 for the rest.
				if ((data.substring(54, 55).trim().equals("2"))
						|| (data.substring(54, 55).trim().equals("3"))
						|| (data.substring(54, 55).trim().equals("4")))
						titolo = new StringBuffer(tmp_protocollo).append(" - ").append(tmp_Sigla).append(
								"  trasmessa il ").append(App_dataInvio).toString();
				else
						titolo = new StringBuffer(tmp_protocollo).append(" - ").append(tmp_Sigla).append(
								"  presentata il ").append(App_dataInvio).toString();
			} else {
				if ((data.substring(604, 605).trim().equals("2"))
						|| (data.substring(604, 605).trim().equals("3"))
						|| (data.substring(604, 605).trim().equals("4")))
						titolo = new StringBuffer(tmp_protocollo).append(" - ").append(tmp_Sigla).append(
								"  trasmessa il ").append(App_dataInvio).toString();
				else
						titolo = new StringBuffer(tmp_protocollo).append(" - ").append(tmp_Sigla).append(
								"  presentata il ").append(App_dataInvio).toString();
			}

		}// FINE RICEVUTA

		else {

			titolo = tmp_protocollo;
		}
		return titolo;
	  
	  }    
	  
	  /**
	   * Ritorna l'elenco dei quadri presenti nella dichiarazione.
	   * @return String : lista dei quadri presenti
	   */
	  private String getQuadriAttivi(String tracciato){
		// Lists the quadri marked in this record. Each row's first eight characters are a start
		// and end offset into data, so "06000601" tests characters 600-601, and the rest is the
		// label. The label is added with a trailing space when that field trims to "1".
		String testoInput = tracciato,
				out = "",
		        riga,
		        quadro = "",
		        titolo = "";
		int colInizio, colFine;
		boolean dollaro_inserito = false;
		
		// carica gli array informazioni sui quadri
		loadQuadri(testoInput); /* Carica la struttura con gli elementi del Cassetto*/
		for(int i=0; i < elencoRighe.size(); i++){
			riga = (String)elencoRighe.elementAt(i);
			colInizio = Integer.valueOf(  riga.substring(0,4)  ).intValue();
            colFine= Integer.valueOf(  riga.substring(4,8)  ).intValue();
            if (data.substring(colInizio,colFine).trim().equals("1")) {
        		String Ast ="";
            	
            	// For 730 the last label character is a marker and is cut off. The first row whose
            	// marker is "C" gets a "$" in front of its label.
            	if (data.substring(27, 30).equals("730") ) {
            		
            		quadro = riga.substring(8,riga.length()-1); /* trovata spunta */
            		
            		if (	     "C".equals( riga.substring(riga.length()-1) ) && dollaro_inserito==false) 
            		{
            			dollaro_inserito = true;            			
            			String prefisso="$";            		
            			Ast = prefisso;
            		}
            		   
           		       
            	} else
            		quadro = riga.substring(8); /* trovata spunta */
            	
            	//-- Esclusione del quadro H per il modello 730.
            	if (data.substring(27, 30).equals("730") &&(quadro.trim().startsWith("H") )){
            		System.out.println("presensa quadro H impostato : <"+quadro+">. Il quadro viene eliminato.");	
            			quadro = "";            		
               }else{
            	   out+=Ast+quadro+" ";
               }
            	   
            }
		}
		return out;
	  }
	  
	  /**
	   * Ritorna stringa verificando la presenza del quadro IRAP
	   * @return String
	   */
	  private String getQuadroIrapStato(){
		// IRAP quadri state from 602, present for "1" or "2".
		String appoggio ="Quadri IRAP assenti";
	    if ( data.substring(602,603) .equals("1") ||
	    	 data.substring(602,603) .equals("2") )
	       appoggio = "Quadri IRAP presenti";
	    return appoggio;
	  }  

	  /**
	   * Ritorna lista dei valori diversi da zero
	   * @return String
	   */
	  private String getValoriNonZero(String tracciato){
	      // Same row walk as getQuadriAttivi, but every field that does not trim to "0" is listed
	      // as "label:value ", raw value included. A blank field is therefore listed, with its
	      // spaces as the value.
	      String testoInput = tracciato,
	             out = "",
	             riga,
	             descrizione = "",
	             quadro = "";
	      int colInizio, colFine;
	      
	      // carica gli array informazioni sui quadri
	      loadQuadri(testoInput); /* Carica la struttura con gli elementi del Cassetto*/
	      for(int i=0; i < elencoRighe.size(); i++){
	          riga = (String)elencoRighe.elementAt(i);
	          colInizio = Integer.valueOf(  riga.substring(0,4)  ).intValue();
	          colFine= Integer.valueOf(  riga.substring(4,8)  ).intValue();
	          if (data.substring(colInizio,colFine).trim().equals("0") != true) {
	              descrizione = "";
	              quadro = riga.substring(8);
	              out+=descrizione+quadro+":"+data.substring(colInizio,colFine)+" ";
	          }
	      }
	      return out;
	   }
	  
	  
	  
	  /**
	   * Ritorna stringa verificando la presenza del quadro AC
	   * @return String
	   */
	  private String getQuadroAcStato(){
		// AC quadro state from 598, present for "1" or "2".
		String appoggio ="Quadro AC assente";
	    if ( data.substring(598,599) .equals("1") ||
	    	 data.substring(598,599) .equals("2") )
	       appoggio = "Quadro AC presente";
	    return appoggio;
	  }  
	  
	  
	  /**
	   * Ritorna stringa indicando se è flaggata la casella CasellaSO stato
	   * @return String 
	   */
	  private String getCasellaSoStato()
	  {
		// SO box state from the flag at 91.
		String Casellaso_appoggio = "Casella quadro SO: NO";
		if(data.substring(91,92) .equals("1") )
		  Casellaso_appoggio = "Casella quadro SO: SI";   
		return Casellaso_appoggio;
	  } 
	    
	  
	  /**
	   * Ritorna stringa verificando la presenza del quadro VO
	   * @return String
	   */
	  private String getQuadroVoStato()
	  {
		// VO quadro state from 597, present for "1" or "2".
		String appoggio ="Quadro VO assente";
	    if ( data.substring(597,598) .equals("1") ||
	    	 data.substring(597,598) .equals("2") )
	       appoggio = "Quadro VO presente";
	    return appoggio;
	  }  
	  
	  /**
	   * Ritorna info avvisi
	   * @return Vector, per ciascun avviso presente:
	   *          "AS" seguito dal numero dell'avviso;
	   *          riga con tipologia e data di invio;
	   *          riga con numero, articolo, comma e lettera
	   */
	  private Vector getAvvisiInfo(){
	  	// Two 40-character slots at 1158 and 1198. Layout: type 0, send date 1-9 day-month-year,
	  	// number 9-15, article 15-21 with suffix 21-27, comma 27-33 with suffix 33-39, letter 39.
	  	// A slot whose type is blank or "0" is skipped.
	  	String tipo_codice ="",
	  				 vThis ="";
	  	int iAvv      = 0; /* 1 o 2 */
	  	String a_tipoAvviso="", a_dataInviat="", a_numeroProgr="",
	  	       a_articolo="", a_comma="", a_lettera="---";
	  	int a_articoloINT, a_commaINT,	a_numeroProgrINT;
	  	int limiteIniz=1158, limiteFin = limiteIniz+40;
	  	iAvv =0; /* imposta il bookmark sul primo elemento */
	  	vThis = data.substring(limiteIniz,limiteFin);
	    Vector vAvv = new Vector(); /* indica la lista degli avvisi presenti (max 2)*/
	    while(iAvv<2){
	      if (iAvv>0)
	        vThis = data.substring(limiteIniz,limiteFin);
	        
	      /* riga vuota o a zero: nessun avviso in questa posizione */
	      if (!(vThis.substring(0,1).trim().equals("")||(vThis.substring(0,1).trim().equals("0")))) {
	    	  // A single space line separates a second notice from the first.
	    	  if(iAvv > 0) vAvv.addElement(" ");
	          tipo_codice = vThis.substring(0,1).trim(); /* Tipo Avviso */
	          a_tipoAvviso = tipo_codice;
	          //                        DD                        MM                      AAAA
	          a_dataInviat = vThis.substring(1,3)+"/"+vThis.substring(3,5)+"/"+vThis.substring(5,9); /* Data invio */
	          tipo_codice  = vThis.substring(9,15).trim(); /* Numero Progressivo */
	          a_numeroProgr = tipo_codice;
	          // Number, article and comma are parsed as integers, so they must be digits and lose
	          // leading zeros. Article "000012" with suffix "bis" prints "12-bis".
	          a_numeroProgrINT = Integer.valueOf(tipo_codice).intValue();
	          tipo_codice = vThis.substring(15,21).trim(); /* Articolo */
	          a_articolo = tipo_codice;
	          a_articoloINT = Integer.valueOf(tipo_codice).intValue();
	          if (vThis.substring(21,27).trim().equals("") || vThis.substring(21,27).trim().equals("0")) { /* se vuoto o se zero, non stampare */
	            tipo_codice="";
	            a_articolo  = new StringBuffer("").append(a_articoloINT).toString();
	          }else{
	            tipo_codice = vThis.substring(21,27).trim(); /* Numeratore articolo */
	            a_articolo = a_articoloINT+"-"+tipo_codice;
	          }
	          tipo_codice = vThis.substring(27,33).trim(); /* Comma  */
	          a_comma = tipo_codice;
	          a_commaINT =  Integer.valueOf(tipo_codice).intValue(); /* Comma  */
	          if (vThis.substring(33,39).trim().equals("") || vThis.substring(33,39).trim().equals("0")) { /* se vuoto o se zero, non stampare */
	            tipo_codice="";
	            a_comma  =new StringBuffer("").append(a_commaINT).toString();
	          }else{
	            tipo_codice = vThis.substring(33,39).trim(); /* Numeratore comma */
	            a_comma = a_commaINT+"-"+tipo_codice;
	          }
	          if (! vThis.substring(39,40).trim().equals("")){
	            tipo_codice = vThis.substring(39,40).trim(); /* Lettera */
	            a_lettera = tipo_codice;
	          }

			        vAvv.addElement("AS"+(iAvv+1));
			        vAvv.addElement("Tipologia: "+a_tipoAvviso+"   Data: "+a_dataInviat);
			        vAvv.addElement("Num. "+a_numeroProgrINT+"  Art. "+a_articolo+"  Comma "+a_comma+"  Lett. "+a_lettera);
	        
	                          
	      }
	      /* preleva la prossima riga di 40 fino a massimo 2 righe*/
	      limiteIniz = limiteIniz+40;
	      limiteFin = limiteIniz+40;

	      iAvv++;
	    } /* fine ciclo while */
	    return vAvv;
	  	} /* FINE getAvvisiInfo() */
	  	

	  	/**
	  	* Ritorna le informazioni contenute all'interno della sezione dati contribuente.
	  	* @return Vector Ordinata nel seguente modo
	  	*          elem. 0 Cognome e nome o denominazione
	  	*          elem. 1 Codice Fis. Contribuente
	  	*/
	  	private Vector getContribuenteInfo(){
	    // Contributor block of the INPDAP layout: code at 230-246 and name at 306-366. The labels
	    // and the 24-character surname split follow the declarant blocks.
	    String nominativo1="", codFisContrib="---", 
	    		   nominativo2 ="---",
	    		   nominativo ="---",
	    		   nominig="";
	   
	    Vector vCassetto = new Vector();
	    String appoggioContribuente = data;
	    nominativo1 = appoggioContribuente.substring(230,246).trim(); 
	    nominativo2 = appoggioContribuente.substring(306,366); 
	    if ( nominativo1.trim().equals("") && nominativo2.trim().equals("") ){
	        nominig=  "Cognome e nome  : ";
	    }else{
	        if (! nominativo1.trim().equals("")) codFisContrib = nominativo1;
	        if (! nominativo2.trim().equals("")) nominativo = nominativo2; /* forza il valore */
	        if (nominativo1.trim().length() == 16)
	          {
	        	if (! nominativo2.trim().equals(""))
	            nominativo = nominativo2.substring(0,24).trim()+" "+nominativo2.substring(24).trim();
	        	nominig=  "Cognome e nome  : ";
	          }
	        if (nominativo1.trim().length() != 16)
	          {
	        	nominig=  "Denominazione   : ";
	        	if (! nominativo2.trim().equals(""))
	        		nominativo = nominativo2.trim();
	          }

	    }
	    nominativo2 = appoggioContribuente.substring(366,368); 
	    nominativo = stripParentheses (nominativo);
	    vCassetto.addElement(nominig+nominativo);
	    vCassetto.addElement("Codice fiscale  : "+codFisContrib);
	    return vCassetto;
	  }
      
	 /**
	 * Ritorna lo stato della casella "Ricezione avviso telematico" nel menu impegno.
	 * @return String
	 */
	 public String getRicezioneAvvisoTelematico(){
	        // Trimmed flag at 282; getImpegnoInfo prints SI when it is "1".
	        String Casella = "";
	        Casella = data.substring(282,283).trim();
	        return Casella;
	 }   
	   
	    /**
	     * Two 20-character header fields at 573-593 and 593-613, trimmed, served as
	     * RISCONTRO_DICH.
	     */
	    private Vector getDatiFirma()
	    {

	      String appoggio = header.substring(573,593).trim();
	      String appoggio2 = header.substring(593,613).trim();
	      Vector vCassetto =new Vector();
	      vCassetto.addElement(appoggio);
	      vCassetto.addElement(appoggio2);
	      return vCassetto;
	   }  
	    
	    /**
	     * The next two header fields, 613-633 and 633-653, served as RISCONTRO_RIC.
	     */
	    private Vector getDatiFirmaAlt()
	    {
	    	String appoggio = header.substring(613,633).trim();
	    	String appoggio2 = header.substring(633,653).trim();
	    	Vector vCassetto =new Vector();
	    	vCassetto.addElement(appoggio);
	    	vCassetto.addElement(appoggio2);
	    	return vCassetto;
	    }            

	    /**  
	    * Ritorna l'esito dela scrlta delle casella otto per mille nel menu documenti aggiuntivi.
	    * @return String : Scelta dell'otto per imille.
	    */
	    private String getScelta8xMille(){
	      // Same reading as getSceltaCulto on the block 1892-1900, gated by 1900, with Q20 headers
	      // also masked. A closed gate empties the choice, so the answer is "non espressa" unless
	      // masked.
	      String appoggioStrDest = "",
	      		    strOutDest  ="non espressa";
	          	
		    /* TROVA LA DESTINAZIONE*/
		      if (data.substring(1900,1901).equals("0")) { /* (0 = presente casella 8 per mille)*/
			        if (data.substring(1892,1893).equals("1")) {
			            appoggioStrDest = "Stato";
			        }else if (data.substring(1893,1894).equals("1")) {
			                appoggioStrDest = "Chiesa cattolica";
			        }else if (data.substring(1894,1895).equals("1")) {
			                appoggioStrDest = "Unione Chiese cristiane avventiste del 7mo giorno";
			        }else if (data.substring(1895,1896).equals("1")) {
			                appoggioStrDest = "Assemblee di Dio in Italia";
			        }else if (data.substring(1896,1897).equals("1")) {
			                appoggioStrDest = "Unione delle Chiese Metodiste e Valdesi";
			        }else if (data.substring(1897,1898).equals("1")) {
			                appoggioStrDest = "Chiesa Evangelica Luterana in Italia";
			        }else if (data.substring(1898,1899).equals("1")) {
			                appoggioStrDest = "Unione Comunita' Ebraiche Italiane";
			        }	    
	      }/* FINE CASUALE 'CASELLA PRESENTE' */
	      else
	    	  	appoggioStrDest ="";
	      if ( (header.substring(60,63).equals("X10")) || (header.substring(60,63).equals("Q20")) ||(header.substring(145,161).trim().startsWith("2000")) || (tipo.equals("E")) )
	      {       
		      if (! appoggioStrDest.trim().equals("")) /* caso in cui viene flaggata la casella della destinazione*/
			        strOutDest = "espressa";
			      else
			        strOutDest = "non espressa";
	      }else{ /* non è un modello X10 */
		      if (! appoggioStrDest.trim().equals(""))
		        strOutDest = appoggioStrDest;
	      }
	      return strOutDest;
	    }


/**
 * Ritorna le righe delle scelte per la destinazione dell'otto e del
 * cinque per mille per il dichiarante e, se presente, per il coniuge.
 */
private Vector buildDestinazioneLines()
{
	// Builds the eight- and five-per-mille section for SCELTA_DAUFF. For 730, each part has a
	// declarant line and, when 247 is "1", a spouse line. The declarant reads the earlier blocks
	// through getSceltaCultoPrecedente and buildBeneficiaryTextLegacy, and the spouse the later
	// ones through getSceltaCulto and buildBeneficiaryText. UNI records get the declarant values
	// without labels, and other types an empty Vector.
	String boldOpen  = "~2";
	String boldClose = "~1";
	String newLine   = "\n";
	if (tipo.equals("I"))
	{
		boldOpen  = "<strong>";
		boldClose = "</strong>";
		newLine   = "<br>";
	}
	String dich  = "    DICHIARANTE: ";
	String coniu = "    CONIUGE    : ";

	String sezione1 = "" + boldOpen + "SCELTA PER LA DESTINAZIONE " + boldClose;
	String sezione2 = "" + boldOpen + "DELL'OTTO PER MILLE " + boldClose;
	String sezione3 = "" + boldOpen + "DELL'IRPEF" + boldClose;
	Vector result = new Vector(); 
	String sezione5x1 = "" + boldOpen + "SCELTA PER LA DESTINAZIONE " + boldClose;
	String sezione5x2 = "" + boldOpen + "DEL CINQUE PER MILLE " + boldClose;
	String sezione5x3 = "" + boldOpen + "DELL'IRPEF" + boldClose;
	String scelta8x = "";

	String sceltaCulto         = "";
	String sceltaCultoPrecedente = "";
	String sceltaBeneficiario  = "";

	// dati relativi al contribuente e al coniuge
	if (data.substring( 27, 30 ).equals("730"))
	{
		sceltaCultoPrecedente = getSceltaCultoPrecedente();
		result.addElement(newLine + newLine + sezione1 + sezione2 + sezione3);
		result.addElement(newLine+dich+ sceltaCultoPrecedente );	

		if (data.substring( 247, 248 ).equals("1"))
		{
			sceltaCulto = getSceltaCulto();
			result.addElement(newLine+coniu+ sceltaCulto );
		}

		result.addElement(newLine+" ");
		sceltaBeneficiario = buildBeneficiaryTextLegacy();
		result.addElement(newLine + " " + newLine + sezione5x1 + sezione5x2 + sezione5x3);
		result.addElement(newLine+dich + sceltaBeneficiario);

		if (data.substring( 247, 248 ).equals("1"))
		{
			sceltaBeneficiario = buildBeneficiaryText();
			result.addElement(newLine+coniu+ sceltaBeneficiario );	
		}
	}
	// Modello Unico
	if (data.substring( 27, 30 ).equals("UNI"))
	{
		sceltaCultoPrecedente = getSceltaCultoPrecedente();
		result.addElement(newLine + newLine+ sezione1 + sezione2 + sezione3);
		result.addElement(newLine+ sceltaCultoPrecedente );
                result.addElement(newLine+" ");
		sceltaBeneficiario = buildBeneficiaryTextLegacy();
		result.addElement(newLine + " "+ newLine + sezione5x1 + sezione5x2 + sezione5x3);
		result.addElement(newLine+ sceltaBeneficiario);

	}

	return result;
}


/**
 * Returns the declarant's five per mille line. Choices are read only when 1916 is "0", and the
 * first of flags 1912-1915 equal to "1" wins. In the unmasked case with no choice, the bare "non
 * espressa" is returned without the DICHIARANTE prefix.
 */
private String getBeneficiaryNote()
{
	// The codes at 1901-1912 and 1917-1928 go with the first two choices. The text reads
	// "DICHIARANTE  -  " followed by the description, a spacer line and the beneficiary code,
	// after a leading line break. The masking test is the same as in buildBeneficiaryText.
	String result = "non espressa";

	String beneficiary1 = "";
	String taxNumber1 = "";
	String taxNumber1ST = "";
	String taxNumber1RC = "";
	String taxNumber1BS = "";
	String taxNumber1SS = "";

	String newLine = "\n";
	if (tipo.equals("I"))
	{
		newLine = "<br>";
	}
	if (tipo.equals("P"))
	{
		newLine = "\n";
	}

	if (!data.substring( 1901, 1912 ).equals("00000000000") &&
	    !data.substring( 1901, 1912 ).trim().equals("") &&
	    !data.substring( 1901, 1912 ).trim().equals("0"))
	{
		taxNumber1ST = data.substring( 1901, 1912 );
	}

	if (!data.substring( 1917, 1928 ).equals("00000000000") &&
	    !data.substring( 1917, 1928 ).trim().equals("") &&
	    !data.substring( 1917, 1928 ).trim().equals("0"))
	{
		taxNumber1RC = data.substring( 1917, 1928 );
	}

	if (!data.substring( 1928, 1939 ).equals("00000000000") &&
	    !data.substring( 1928, 1939 ).trim().equals("") &&
	    !data.substring( 1928, 1939 ).trim().equals("0"))
	{
		taxNumber1BS = data.substring( 1928, 1939 );
	}

	if (!data.substring( 1928, 1939 ).equals("00000000000") &&
	    !data.substring( 1928, 1939 ).trim().equals("") &&
	    !data.substring( 1928, 1939 ).trim().equals("0"))
	{
		taxNumber1SS = data.substring( 1928, 1939 );
	}

	if (data.substring( 1916, 1917 ).equals("0"))
	{
		if (data.substring( 1912, 1913 ).equals("1"))
		{
			taxNumber1 = taxNumber1ST;
			beneficiary1 = "Sostegno delle organizzazioni non lucrative di utilita' sociale, " + newLine + "delle associazioni di promozione sociale e delle associazioni riconosciute";
		}
		else
		if (data.substring( 1913, 1914 ).equals("1"))
		{
			taxNumber1 = taxNumber1RC;
			beneficiary1 = "Finanziamento agli enti della ricerca scientifica e della Universita'";
		}
		else
		if (data.substring( 1914, 1915 ).equals("1"))
		{
			taxNumber1 = taxNumber1BS;
			beneficiary1 = "Finanziamento agli enti della ricerca sanitaria";
		}
		else
		if (data.substring( 1915, 1916 ).equals("1"))
		{
			taxNumber1 = taxNumber1SS;
			beneficiary1 = "Sostegno alle associazioni sportive dilettantistiche in possesso " + newLine + "del riconoscimento ai fini sportivi rilasciato dal CONI a norma " + newLine + "di legge";
		}
	}
	
	if (header.substring( 60, 63 ).equals("X10") ||
		header.substring( 60, 63 ).equals("Q20") ||
		header.substring( 145, 161 ).trim().startsWith("2000") || tipo.equals("E"))
	{
		if (!beneficiary1.trim().equals(""))
		{
			result  = newLine + "DICHIARANTE" + " " + " - " + " " + "espressa";
		}
		else
		{
			result  = newLine + "DICHIARANTE" + " " + " - " + " " + "non espressa";
		}
	}
	else
	{
		if (!beneficiary1.trim().equals(""))
		{
			result  = newLine + "DICHIARANTE" + " " + " - " + " " + beneficiary1 + newLine +
		                          " " + newLine +
		                          "Codice fiscale del beneficiario: " + taxNumber1;
		}
	}
	return  result;
}

/**
 * Same reading as getScelta8xMille on 1892-1900, but the masking test leaves Q20 out;
 * buildRicevutaRows uses it for 730 records.
 */
private String getReligiousChoice()
{
	String result = "non espressa";

	String beneficiary1 = "";

	if (data.substring( 1900, 1901 ).equals("0"))
	{
		if (data.substring( 1892, 1893 ).equals("1"))
		{
			beneficiary1 = "Stato";
		}
		else
		if (data.substring( 1893, 1894 ).equals("1"))
		{
			beneficiary1 = "Chiesa cattolica";
		}
		else
		if (data.substring( 1894, 1895 ).equals("1"))
		{
			beneficiary1 = "Unione Chiese cristiane avventiste del 7mo giorno";
		}
		else
		if (data.substring( 1895, 1896 ).equals("1"))
		{
			beneficiary1 = "Assemblee di Dio in Italia";
		}
		else
		if (data.substring( 1896, 1897 ).equals("1"))
		{
			beneficiary1 = "Unione delle Chiese Metodiste e Valdesi";
		}
		else
		if (data.substring( 1897, 1898 ).equals("1"))
		{
			beneficiary1 = "Chiesa Evangelica Luterana in Italia";
		}
		else
		if (data.substring( 1898, 1899 ).equals("1"))
		{
			beneficiary1 = "Unione Comunita' Ebraiche Italiane";
		}
	}

	if (header.substring( 60, 63 ).equals("X10") ||
	    header.substring( 145, 161 ).trim().startsWith("2000") || tipo.equals("E"))
	{
		if (!beneficiary1.trim().equals(""))
		{
			result  = "espressa";
		}
		else
		{
			result  = "non espressa";
		}
	}
	else
	{
		if (!beneficiary1.trim().equals(""))
		{
			result  = beneficiary1;
		}
	}
	return  result;
}

/**
 * Builds the SCELTA section: eight-per-mille from getSceltaCultoPrecedente, five-per-mille from
 * buildBeneficiaryTextLegacy, then a two-line privacy hint. Bold markers are ~2/~1 unless tipo is
 * "I".
 */
private Vector buildFooterLines()
{
	String boldOpen  = "~2";
	String boldClose = "~1";
	String newLine   = "\n";
	String scelta8x = "";

	if (tipo.equals("I"))
	{
		boldOpen  = "<strong>";
		boldClose = "</strong>";
		newLine   = "<br>";
	}
	String sezione1 = "" + boldOpen + "SCELTA PER LA DESTINAZIONE " + boldClose;
	String sezione2 = "" + boldOpen + "DELL'OTTO PER MILLE " + boldClose;
	String sezione3 = "" + boldOpen + "DELL'IRPEF" + boldClose;

	String sceltaCultoPrecedente = getSceltaCultoPrecedente();

	Vector result = new Vector(); 
	String sceltaBeneficiario  = "";

	// dati relativi al contribuente e al coniuge
	result.addElement(newLine + newLine + sezione1 + sezione2 + sezione3);
	result.addElement(newLine + sceltaCultoPrecedente );

	sezione1 = "" + boldOpen + "SCELTA PER LA DESTINAZIONE " + boldClose;
	sezione2 = "" + boldOpen + "DEL CINQUE PER MILLE " + boldClose;
	sezione3 = "" + boldOpen + "DELL'IRPEF" + boldClose;

	sceltaBeneficiario = buildBeneficiaryTextLegacy();
	result.addElement(newLine + " " + newLine + sezione1 + sezione2 + sezione3);
	result.addElement(newLine + sceltaBeneficiario);

        result.addElement(newLine + " " + newLine + "Nel caso in cui si rendesse necessario esibire a terzi il contenuto della presente ");
	result.addElement(newLine + "ricevuta si suggerisce, a tutela della Sua riservatezza, di trattenere questa sezione.");

	return result;
}

/**
 * Same two parts as buildFooterLines without the privacy hint, always in HTML whatever tipo is.
 */
private Vector buildSummaryLines()
{
	String scelta8x = "";
	String boldOpen  = "<strong>";
	String boldClose = "</strong>";
	String newLine   = "<br>";

	String sezione1 = "" + boldOpen + "SCELTA PER LA DESTINAZIONE " + boldClose;
	String sezione2 = "" + boldOpen + "DELL'OTTO PER MILLE " + boldClose;
	String sezione3 = "" + boldOpen + "DELL'IRPEF" + boldClose;

	String sceltaCultoPrecedente = getSceltaCultoPrecedente();

	Vector result = new Vector(); 
	String sceltaBeneficiario  = "";

	// dati relativi al contribuente e al coniuge
	result.addElement(newLine + newLine + sezione1 + sezione2 + sezione3);
	result.addElement(newLine + sceltaCultoPrecedente );

	sezione1 = "" + boldOpen + "SCELTA PER LA DESTINAZIONE " + boldClose;
	sezione2 = "" + boldOpen + "DEL CINQUE PER MILLE " + boldClose;
	sezione3 = "" + boldOpen + "DELL'IRPEF" + boldClose;

	sceltaBeneficiario = buildBeneficiaryTextLegacy();
	result.addElement(newLine + " " + newLine + sezione1 + sezione2 + sezione3);
	result.addElement(newLine + sceltaBeneficiario);

	return result;
}


/**
 * Variant on the 1892-1939 block: 730 records take the eight-per-mille text from
 * getReligiousChoice and others from getScelta8xMille. The five-per-mille line comes from
 * getBeneficiaryNote, followed by the privacy hint.
 */
private Vector buildRicevutaRows()
{
	String boldOpen  = "~2";
	String boldClose = "~1";
	String newLine   = "\n";
	String descrSpaces = "";

	if (tipo.equals("I"))
	{
		boldOpen  = "<strong>";
		boldClose = "</strong>";
		newLine   = "<br>";
	}
	String sezione1 = "" + boldOpen + "SCELTA PER LA DESTINAZIONE " + boldClose;
	String sezione2 = "" + boldOpen + "DELL'OTTO PER MILLE " + boldClose;
	String sezione3 = "" + boldOpen + "DELL'IRPEF" + boldClose;

	String scelta8x  = "";
	String sceltaBeneficiario  = "";

	// sui modelli 730 la scelta dell'otto per mille e' letta dai flag dei culti
	if (data.substring( 27, 30).substring(0,3).equals("730"))
	{
		scelta8x = getReligiousChoice();
	}
	else
	{
		scelta8x = getScelta8xMille();
	}                                 

	Vector result = new Vector(); 
	result.addElement(newLine + newLine + sezione1 + sezione2 + sezione3);
	result.addElement(newLine + scelta8x );

	sezione1 = "" + boldOpen + "SCELTA PER LA DESTINAZIONE " + boldClose;
	sezione2 = "" + boldOpen + "DEL CINQUE PER MILLE " + boldClose;
	sezione3 = "" + boldOpen + "DELL'IRPEF" + boldClose;

	sceltaBeneficiario = getBeneficiaryNote();
	result.addElement(newLine + " " + newLine + sezione1 + sezione2 + sezione3);
	result.addElement(newLine + sceltaBeneficiario);

        result.addElement( newLine + " " + newLine + "Nel caso in cui si rendesse necessario esibire a terzi il contenuto della presente " );
	result.addElement( newLine + "ricevuta si suggerisce, a tutela della Sua riservatezza, di trattenere questa sezione." );

	return result;
}

/**
 * Service seat block: code 463-474, INPDAP code 474-481, MEF code 481-488 and name 488-548, with
 * long names split by splitAtWidth as in getDatiDenominazione.
 */
private Vector buildEntityLines()
{

	String codiceFiscale_ETS  = "---";
	String denominazione_ETS  = "---";
	String codiceMEF_ETS  = "---";
	String codiceINPDAP_ETS  = "---";

        if (!data.substring( 463, 474 ).trim().equals("") &&
	    !data.substring( 463, 474 ).trim().equals("0"))
	{
		codiceFiscale_ETS  = data.substring( 463, 474 ).trim();
	}

        if (!data.substring( 488, 548 ).trim().equals("") )
	{
		denominazione_ETS  = data.substring( 488, 548 ).trim();
	}

        if (!data.substring( 481, 488 ).trim().equals("") &&
	    !data.substring( 481, 488 ).trim().equals("0"))
	{
		codiceMEF_ETS      = data.substring( 481, 488 ).trim();
	}

        if (!data.substring( 474, 481 ).trim().equals("") &&
	    !data.substring( 474, 481 ).trim().equals("0"))
	{
		codiceINPDAP_ETS      = data.substring( 474, 481 ).trim();
	}


	Vector result = new Vector();

	Vector denominazioneSpezzata = new Vector();

	if (denominazione_ETS.length() > 39)
	{
		denominazioneSpezzata = splitAtWidth(denominazione_ETS, 39);
	}
	else
	{
		denominazioneSpezzata.addElement(denominazione_ETS);
	}
	result.addElement("Denominazione  : " + denominazioneSpezzata.elementAt(0));
	if (denominazioneSpezzata.size() > 1)
	{
		result.addElement("                 " + denominazioneSpezzata.elementAt(1));
	}

	result.addElement("Codice fiscale : " + codiceFiscale_ETS);
	result.addElement("Codice INPDAP  : " + codiceINPDAP_ETS);
	result.addElement("Codice MEF     : " + codiceMEF_ETS);

	return result;
}

/**
 * Collects the notes section of a declaration as one line per flag set, in a fixed order, some
 * limited to families by the type at 27-30. Breaks inside a note use <br> for "I" and newlines
 * otherwise. The two IVA notes and the domicile note always use newlines.
 */
private Vector buildNoteLines()
{

	String newLine   = "\n";
        if (tipo.equals("I"))
        {
                newLine   = "<br>";
        }
	Vector note = new Vector();
	Vector noteSost730 = new Vector();
	// 730 notes: joint declaration 2167, 730/4 absence when 2306 is "2", exemption flags 2304 and
	// 2305, and the representative code confirmed at 2307 for R records only.
	if (data.substring( 27, 30).startsWith("730"))
	{
		//dichiarazione congiunta
                if (data.substring( 2167, 2168).equals("1"))
                {
                	note.addElement("- dichiarazione congiunta");
		}
		//Impostazione della casella "assenza dati modello 730/4"
                if (this.data.substring( 2306, 2307).equals("2"))
                {
                	note.addElement("- casella assenza dati modello 730/4 impostata per assenza importi " + newLine +
						"  da conguagliare a cura del sostituto d'imposta");
		}
                //Casella esonero
                if (data.substring( 2304, 2305).equals("1"))
                {
                	note.addElement("- dichiarante esonerato dal presentare la dichiarazione e senza interesse a presentarla");
		}
                //Casella esonero coniuge
                if (data.substring( 2305, 2306).equals("1"))
                {
                	note.addElement("- coniuge esonerato dal presentare la dichiarazione e senza interesse a presentarla" );
		}
                // Confermato comunque CF del rappresentante
                if (data.substring( 2307, 2308).equals("1") && data.substring( 17, 18 ).equals("R") )
                {
                	note.addElement("- codice fiscale del rappesentante, tutore o altro confermato");
		}
        }

	if (data.substring( 27, 30).startsWith("UNI"))
	{
	        if (data.substring( 2125, 2126 ).equals("1"))
	        {
	        	note.addElement("- dichiarazione oggetto di controllo dei documenti esibiti");
                }
	}

	if (data.substring( 27, 30).startsWith("U"))
	{
	        // Studi di settore
	        if (data.substring( 2126, 2127 ).equals("1"))
	        {
	        	note.addElement("- non risulta inviato  il modello per la comunicazione dei dati rilevanti ai fini " + newLine + 
					"  della presentazione degli studi di settore" );
		}
	}

	String scelta5x1000 = "";

        // A five-per-mille code anomaly at 2122 names the declarant, or declarant and spouse when
        // 2121 is not "0".
        if (data.substring( 27, 30).startsWith("UNI") || data.substring( 27, 30).startsWith("730"))
	{
		// Anomalia in codice fiscale 5 per 1000
		if (data.substring( 2122, 2123 ).equals("1"))
		{
			scelta5x1000 = "- scelta per la destinazione del cinque per mille: presenza di anomalia nell'indicazione " + newLine +
					"  del codice fiscale dell'ente beneficiario da parte del dichiarante";
	                if (!data.substring( 2121, 2122 ).equals("0"))
	                {
				scelta5x1000 = "- scelta per la destinazione del cinque per mille: presenza di anomalia nell'indicazione " + newLine +
					"  del codice fiscale dell'ente beneficiario da parte del dichiarante e/coniuge";
	                }
			note.addElement(scelta5x1000);			  
                }
	}

        // Non-conformity: 74 at "1" gives the 'confirmed by the user' wording, otherwise 1807
        // alone gives the plain note. Q records enter this block even without 1807.
        if ( (data.substring( 1807, 1808 ).equals("1")) || (data.substring( 17, 18 ).equals("Q")))
        {
        	if (data.substring( 74, 75 ).equals("1"))
        	{
        		note.addElement("- dichiarazione non conforme alle specifiche anche se confermata dall'utente");
        	}
        	else
        	{
        		if (data.substring( 1807, 1808 ).equals("1") )
        		{
                		note.addElement("- dichiarazione non conforme alle specifiche");
        		}
        	}
        }

        if (data.substring( 74, 75 ).equals("1") && data.substring( 17, 18 ).equals("R") )
        {
               	note.addElement("- dichiarazione confermata");
        }

        if (data.substring( 258, 259 ).equals("1") && data.substring( 17, 18 ).equals("R") &&
            ! (data.substring( 27, 30).startsWith("730"))   )
        {
               	note.addElement("- codice fiscale del rappesentante, tutore o altro confermato");
        }

        if (data.substring( 27, 30).startsWith("UNI") || data.substring( 27, 30).startsWith("IRA"))
        {
                // soggetto non residente
                if (data.substring( 2123, 2124 ).equals("1"))
                {
			note.addElement("- dichiarazione presentata da soggetto non residente");
	        }

	}

        if (data.substring( 615, 616 ).equals("1"))
        {
        	note.addElement("- dichiarazione trasmessa in via sperimentale");
        }

        if (data.substring( 1885, 1886 ).equals("1"))
        {
        	note.addElement("- dichiarazione con formato errato");
        }

        if (data.substring( 1888, 1889 ).equals("1"))
        {
        	note.addElement("- dichiarazione con il modello contenuto nel protocollo errato");
        }

        if (data.substring( 1886, 1887 ).equals("1"))
        {
        	note.addElement("- dichiarazione con incoerenza nei dati dichiarati");
        }

        if (data.substring( 1887, 1888 ).equals("1"))
        {
        	note.addElement("- comunicazione situazioni particolari");
        }

        if (data.substring( 1889, 1890 ).equals("1"))
        {
        	note.addElement("- dichiarazione smarrita");
        }

	// I dati sono parziali in quanto la forntura e' suddivisa in parti
        if (data.substring( 614, 615 ).equals("1"))
        {
        	note.addElement(newLine + " I dati ricevuti sono parziali in quanto si e' optato per la trasmissione della" +
        		        newLine + " dichiarazione suddivisa in piu' parti." +
        		        newLine + " La presente ricevuta si riferisce alla fornitura n. " +
        		        allineaNumero(header.substring( 445, 449 ).trim(),8).trim() + ".");
	}

        int i = 0;
        // The first six characters of data are parsed as a number, so they must be digits, and
        // printed to standard output. Below, the value picks notes by comparison with 100302 and
        // 100708.
        int data_prot_num = Integer.valueOf(data.substring(0, 6)).intValue();
        System.out.println("data_prot_num: " + data_prot_num);

	if (data.substring( 27, 30).startsWith("IVA"))
        {
		note.addElement("\nSi ricorda che l'utilizzo in compensazione dei crediti IVA e' oggetto di specifici " +
                    "\ncontrolli finalizzati alla verifica del rispetto dei requisiti previsti dall'art.10 " +
                    "\ndel decreto legge n.78 del 2009.");

		if (data_prot_num < 100302)
		{
			  note.addElement("\nInoltre, si fa presente, che ai sensi dell'art.8-bis del D.P.R. n.322/1998, la " +
			  		  "\npresentazione della dichiarazione IVA entro il mese di febbraio esonera dalla " +
			  		  "\npresentazione della comunicazione dati IVA.");
		}
	}

	// Indicazione del domicilio
        if (data.substring( 27, 30).startsWith("730") || data.substring( 27, 30).startsWith("IVA") ||  
	    data.substring( 27, 30).startsWith("IRA") || data.substring( 27, 30).startsWith("77") ||
            data.substring( 27, 30).startsWith("UNI") || 
	    data.substring( 27, 30).startsWith("U50") || data.substring( 27, 30).startsWith("U6"))
        {
		// i becomes 1 when a domicile-election code is present: 1831-1847 for these families, or
		// 1847-1863 for 730 only.
		i = 0;
                if (!this.data.substring( 1847, 1863 ).trim().equals("") && 
		   !this.data.substring( 1847, 1863 ).trim().equals("0000000000000000") &&
		   !this.data.substring( 1847, 1863 ).trim().equals("00000000000") &&
		    data.substring( 27, 30).startsWith("730"))
	        {
			i = 1;
		}

                if (!this.data.substring( 1831, 1847 ).trim().equals("") &&
		   !this.data.substring( 1831, 1847 ).trim().equals("0000000000000000") &&
                   !this.data.substring( 1831, 1847 ).trim().equals("00000000000") )
	        {
			i = 1;
		}

		// Indicazione del domicilio
		if (i != 0 && data_prot_num > 100708)
		{
			note.addElement("\nPer effetto delle modifiche recate all'art. 60 del DPR n. 600 del 1973 dall'art. 38, " +
					"\ncomma 4, lett.a), del d.l. n.78 del 2010, non \u00e8 pi\u00f9 possibile l'elezione di domicilio" +
					"\nper la notificazione degli atti mediante la dichiarazione. L'elezione di domicilio" + 
					"\noperata mediante la presente dichiarazione si considera pertanto come non effettuata.");
		}
	}

	// 77S records end with the partial-modification note, when buildModificationNote returns one.
	if (this.data.substring( 27, 30).equals("77S"))
        {
                String sModifiche = buildModificationNote();
                if (!sModifiche.trim().equals(""))
                    note.addElement(sModifiche);
        }

        return note;
}

    /*
 * Data Bean contenente i dati dei record da riportare sulla ricevuta.
 */
	
	
	/**
	 * <p>Estrae le note generali da riportare in Fondo Pagina. </p>
	 *
	 * @return Vector : il <i>Vector</i> di note generali.
	 *
	 */
	private Vector buildNotices() {		
		// INPDAP counterpart of buildNoteLines, with flags at 543-577. R records, 730 types and Q
		// records while datiVo is not "1" first get the fiscal-code warnings. These are built with
		// "S", so a 730 record lists only unregistered and omocodice states as list items.
		String supportoRiffordo="\n";
		
		if (tipo.equals("I"))
				supportoRiffordo="<br>";
				
		
		Vector noteGenerali = new Vector();
		String notaAllegati = "";

		Vector fiscalCodeWarnings = new Vector();
			
			
		// Per i record R, per i modelli 730 e per i record Q (se datiVo non vale "1")
		// reperisce, se esistenti, le note da riportare in stampa
			
		if (data.substring(17, 18).equals("R") ||
			data.substring(27, 30).startsWith("730") ||
			(data.substring(17, 18).equals("Q") && !datiVo.equals("1"))) {
			fiscalCodeWarnings = buildFiscalCodeWarnings(data, "S");
			if (fiscalCodeWarnings.size() != 0) {
				for (int jc = 0; jc < fiscalCodeWarnings.size(); jc++) {
					noteGenerali.addElement(((String) fiscalCodeWarnings.elementAt(jc)));
				}
			}
		}			
		if (this.data.substring(549, 550).equals("1"))
			noteGenerali.addElement("- dichiarazione congiunta");
		
		// The non-conformity rule matches buildNoteLines, with the confirmation flag at 559 and
		// the plain flag at 556.
		if (this.data.substring(556, 557).equals("1") || data.substring(17, 18).equals("Q")) {
			if (this.data.substring(559, 560).equals("1"))
				noteGenerali.addElement("- dichiarazione non conforme alle specifiche anche se confermata dall'utente");
			else if (this.data.substring(556, 557).equals("1"))
				noteGenerali.addElement("- dichiarazione non conforme alle specifiche");
		}
		if (this.data.substring(559, 560).equals("1") && data.substring(17, 18).equals("R"))
			noteGenerali.addElement("- dichiarazione confermata");
		if (this.data.substring(543, 544).equals("1"))
			noteGenerali.addElement("- dichiarazione presentata da soggetto non residente");
		if (this.data.substring(560, 561).equals("1"))
			noteGenerali.addElement("- dichiarazione trasmessa in via sperimentale");
		if (this.data.substring(564, 565).equals("1"))
			noteGenerali.addElement("- dichiarazione con formato errato");
		if (this.data.substring(565, 566).equals("1"))
			noteGenerali.addElement("- dichiarazione con il modello contenuto nel protocollo errato");
		if (this.data.substring(566, 567).equals("1"))
			noteGenerali.addElement("- dichiarazione con incoerenza nei dati dichiarati");
		if (this.data.substring(567, 568).equals("1"))
			noteGenerali.addElement("- comunicazione situazioni particolari");
		if (this.data.substring(576, 577).equals("1"))
			noteGenerali.addElement("- dichiarazione smarrita");
		// A split supply (555) adds the part number from header 445-449 with leading zeros
		// removed.
		if (this.data.substring(555, 556).equals("1")) {
			noteGenerali.addElement(supportoRiffordo +
									" I dati ricevuti sono parziali in quanto si e' optato per la trasmissione della" +
									supportoRiffordo +								
									" dichiarazione suddivisa in piu' parti." +
									supportoRiffordo +
									" La presente ricevuta si riferisce alla fornitura n. " +
									this.allineaNumero(header.substring(445, 449).trim(), 8).trim() + ".");									
		}
		if (this.data.substring(27, 30).equals("77S")) {
			notaAllegati = this.buildModificationNote();
			if (!notaAllegati.trim().equals("")) {
				noteGenerali.addElement(notaAllegati);
			}
		}
		return noteGenerali;
	}

	/**
	 * <p>Estrae la nota relativa agli allegati alla dichiarazione.</p>
	 *
	 * @return String : nota relativa agli allegati alla dichiarazione.
	 *
	 */
	private String getAllegatiNote() {
		// The attachments text for U types with 600 at "1", served as STUDISETTORE.
		String notaAllegati = "";
		if (this.data.substring(600, 601).equals("1") && this.data.substring(27, 30).startsWith("U")) {
			notaAllegati = "allegati alla dichiarazione";
		}
		return notaAllegati;
	}
	
	/**
	 * <p>Estrae le opzioni da riportare sulla ricevuta.</p>
	 *
	 * @return Vector : opzioni da riportare sulla ricevuta
	 *
	 */
	private Vector getOpzioniList() {
		// Four option lines from flags 408-411. CCN labels the last two 'Mancato rinnovo' and
		// 'Interruzione', and other types 'Perdita di efficacia' and 'Conferma'.
		String opzione = "NO";
		String rinnovoOpz = "NO";
		String mancatoRinnovoOpz = "NO";
		String interruzioneOpz = "NO";
		String perditaOpz = "NO";
		String confermaOpz = "NO";
		Vector opzioniList = new Vector();
		if (this.data.substring(27, 30).equals("CCN")){
			if (this.data.substring(408, 409).trim().equals("1"))
				opzione = "SI";
			if (this.data.substring(409, 410).trim().equals("1"))
				rinnovoOpz = "SI";
			if (this.data.substring(410, 411).trim().equals("1"))
				mancatoRinnovoOpz = "SI";
			if (this.data.substring(411, 412).trim().equals("1"))
				interruzioneOpz = "SI";
			opzioniList.addElement("Opzione: " + opzione);
			opzioniList.addElement("Rinnovo: " + rinnovoOpz);	
			opzioniList.addElement("Mancato rinnovo: " + mancatoRinnovoOpz);
			opzioniList.addElement("Interruzione: " + interruzioneOpz);
		} else {
			if (this.data.substring(408, 409).trim().equals("1"))
				opzione = "SI";
			if (this.data.substring(409, 410).trim().equals("1"))
				rinnovoOpz = "SI";				
			if (this.data.substring(410, 411).trim().equals("1"))
				perditaOpz = "SI";
			if (this.data.substring(411, 412).trim().equals("1"))
				confermaOpz = "SI";
			opzioniList.addElement("Opzione: " + opzione);
			opzioniList.addElement("Rinnovo: " + rinnovoOpz);
			opzioniList.addElement("Perdita di efficacia: " + perditaOpz);
			opzioniList.addElement("Conferma: " + confermaOpz);
		}				
		return opzioniList;
	}
	
	
	/**
	 * <p>Estrae il codice del quadro.  </p>
	 *
	 * @return String 
	 *
	 */
	private String getCodiceQuadro() {
		// Two header characters at 143-145, served as NOTE_TIPO.
		String riferimento = "";
			riferimento = this.header.substring(143, 145);			
		return riferimento;
	}
	
	/**
	 * <p>Estrae un <i>Vector</i> contenente le informazioni riguardanti i flag della sezione "Altri dati della dichiarazione".</p>
	 *
	 * @return Vector : il vector di altri dati della sezione Tipo Dichiarazione.
	 * 
	 */
	private Vector getDichiarazioneFlags() {

		// Builds the TIPO_DICH lines. Flags: corrective 75, supplementary 76, supplementary in
		// favour 1830, partial 2176, exceptional events 389-391, separate accounting 2111, VAT
		// group 2112, region 1975-1977. IVA, IRA, IVC, 77S and 770 each print their own set, and
		// other types get an empty Vector.
		String flag1 = "NO";
		String flag2 = "NO";
		String flag3 = "NO";
		String flag4 = "NO";
		String flag5 = "NO";
		String codiceRegione="---";
		String gruppoIva="NO";
		String contabilitaSeparata="NO";


		// Dichiarazione correttiva nei termini 
		if (this.data.substring(75, 76).equals("1"))
			flag1 = "SI";

		// Dichiarazione integrativa 
		if (this.data.substring(76, 77).equals("1"))
			flag2 = "SI";

		
		// Dichiarazione integrativa a favore
		if (this.data.substring(1830, 1831).equals("1"))
			flag5 = "SI";

		
		// Dichiarazione correttiva parziale					
		if (this.data.substring(2176, 2177).equals("1"))
			flag4 = "SI";

		
		// Eventi eccezionali										
		if (!this.data.substring(389, 391).trim().equals("") && !this.data.substring(389, 391).trim().equals("0") && !this.data.substring(389, 391).trim().equals("00")) {
			// IVC shows only SI for an event code, while other types print the code itself.
			if (this.data.substring(27, 30).startsWith("IVC"))
				flag3 = "SI";				
			else
				flag3 = this.data.substring(389, 391).trim();
		}

		
		if (!this.data.substring(2134, 2157).trim().equals("") && !this.data.substring(2134, 2157).trim().equals("0") && !this.data.substring(2134, 2157).trim().equals("00000000000000000000000")) {
		}

		if (this.data.substring(2111, 2112).trim().equals("1")) 
			contabilitaSeparata="SI";
		
		if (this.data.substring(2112, 2113).trim().equals("1")) 
			gruppoIva="SI";
		
		
		// Codice regione o provincia autonoma
		if (!this.data.substring(1975, 1977).trim().equals("00") && !this.data.substring(1975, 1977).trim().equals("0") && !this.data.substring(1975, 1977).trim().equals(""))
			codiceRegione = this.data.substring(1975, 1977);
		
		
		if (this.data.substring(380, 381).trim().equals("1")) {
		}
		
		if (this.data.substring(381, 382).trim().equals("1")) {
		}
		
		if (this.data.substring(382, 383).trim().equals("1")) {
		}
		
		if (this.data.substring(384, 385).trim().equals("1")) {
		}
		
		if (this.data.substring(385, 386).trim().equals("1")) {
		}
		
		if (this.data.substring(386, 387).trim().equals("1")) {
		}
		
		if (this.data.substring(388, 389).trim().equals("1")) {
		}
		
		if (this.data.substring(383, 384).trim().equals("1")) {
		}
		
		if (this.data.substring(387, 389).equals("1")) {
		}
		
		
		Vector altriDati = new Vector ();
		
		if (this.data.substring(27, 30).equals("IVA")) {
			altriDati.addElement("Dichiarazione correttiva nei termini : " + flag1);
			altriDati.addElement("Dichiarazione integrativa a favore: " + flag5);
			altriDati.addElement("Dichiarazione integrativa : " + flag2);
			
		} else if (this.data.substring(27, 30).equals("IRA")) {
			altriDati.addElement("Codice regione o provincia autonoma  : " + codiceRegione);
			altriDati.addElement("Dichiarazione correttiva nei termini : " + flag1);
			altriDati.addElement("Dichiarazione integrativa a favore: " + flag5);
			altriDati.addElement("Dichiarazione integrativa : " + flag2);
			altriDati.addElement("Eventi eccezionali        : " + flag3);
			
		} else if (this.data.substring(27, 30).startsWith("IVC")) {
			altriDati.addElement("Contabilita' separata     : " + contabilitaSeparata);
			altriDati.addElement("Eventi eccezionali        : " + flag3);
			altriDati.addElement("Comunicazione di ente o societa' aderente ");
			altriDati.addElement("ad un gruppo IVA: " + gruppoIva);
			
		} else if (this.data.substring(27, 30).startsWith("77S")) {
			altriDati.addElement("Dichiarazione correttiva nei termini : " + flag1);
			altriDati.addElement("Dichiarazione integrativa : " + flag2);
			altriDati.addElement("Dichiarazione correttiva/integrativa parziale : " + flag4);
			altriDati.addElement("Eventi eccezionali        : " + flag3);
		} else if (this.data.substring(27, 30).startsWith("770")) {
			altriDati.addElement("Dichiarazione correttiva nei termini : " + flag1);
			altriDati.addElement("Dichiarazione integrativa : " + flag2);
			altriDati.addElement("Eventi eccezionali        : " + flag3);
		}
		
		return altriDati;
	}

	/**
	 * <p>Estrae un <i>Vector</i> contenente le informazioni riguardanti i flag della sezione "Riservata al Contribuente" del certificato identificativo.</p>
	 *
	 * @return Vector : il vector di altri dati della sezione Riservata al Contribuente.
	 * 
	 */
	private Vector getRiservataFlags() {
		// TIPO_DICH_CONDONO lines: reserved declaration at 544 and income integration at 545. DEP
		// records add the modifying flag at 546 and the earlier amount at 528-544, aligned by
		// allineaImporto.
		Vector riservatoContr = new Vector();
		String altriDatiList = "NO";
		String altriDatiList_1 = "NO";
		String altriDatiList_2 = "NO";
		String altriDatiList_3 = "---";
		
			if (this.data.substring(544, 545).trim().equals("1")) {
				altriDatiList = "SI";	
			} 
			if (this.data.substring(545, 546).trim().equals("1")) {
				altriDatiList_1 = "SI";	
			} 
			riservatoContr.addElement("Dichiarazione riservata: " + altriDatiList);
			riservatoContr.addElement("Integrazione redditi da partecipazione: " + altriDatiList_1);
			//solo per modelli DEP
			if (this.data.substring(27, 30).startsWith("DEP")) {
				if (this.data.substring(546, 547).trim().equals("1")) 
					altriDatiList_2 = "SI";
				if (!this.data.substring(528, 544).trim().equals("") && !this.data.substring(528, 544).trim().equals("0") && !this.data.substring(528, 544).trim().equals("0000000000000000")) {
					altriDatiList_3 = allineaImporto(this.data.substring(528, 544).trim(), 16);
				}
				riservatoContr.addElement("Dichiarazione modificativa: " + altriDatiList_2);
				riservatoContr.addElement("Importo risultante da precedente integrazione");
				riservatoContr.addElement("e definizione: " + altriDatiList_3);
			}
		return riservatoContr;
	}
	
	/**
	 * <p>Estrae un <i>Vector</i> contenente le informazioni riguardanti i flag della sezione "Altri dati della dichiarazione" del certificato IVD.</p>
	 *
	 * @return Vector : il vector di altri dati della sezione "Altri dati della dichiarazione" del certificato IVD.
	 * 
	 */
	private Vector getIvdFlags() {
		// Two lines for IVD records only: corrective flag at 420, and exceptional events at
		// 421-423 as SI when not blank or zero.
		Vector vettoreIvd = new Vector();
		String flag1 = "NO";
		String flag2 = "NO";
		
		if (this.data.substring(420, 421).equals("1"))
			flag1 = "SI";
		if (!this.data.substring(421, 423).trim().equals("") && !this.data.substring(421, 423).trim().equals("0") && !this.data.substring(421, 423).trim().equals("00")) {
			flag2 = "SI";
		}
		if (this.data.substring(27, 30).equals("IVD")) {
			vettoreIvd.addElement("Dichiarazione correttiva nei termini: " + flag1);
			vettoreIvd.addElement("Eventi eccezionali                  : " + flag2);
		}
		return vettoreIvd;
	}

	/**
	 * <p>Estrae un <i>Vector</i> contenente le informazioni riguardanti i flag della sezione "Altri dati della dichiarazione" del certificato CNM e dei modelli U.</p>
	 *
	 * @return Vector : il vector di altri dati della sezione tipo Altri dati della dichiarazione per il CNM e i modelli U.
	 * 
	 */
	private Vector getCnmFlags() {
		// Builds TIPO_DICH_UNI lines for CNM and U types; others get an empty Vector. Model flags
		// at 380-388 print as a space and their digit when not blank or "0", else NO, so "2" at
		// 382 gives "IVA:  2". U60 drops the RW module and adds IRES, consolidation and trust
		// lines. U61 shows trust instead of indicators.
		String flag1 = "NO";
		String flag2 = "NO";
		String flag3 = "NO";
		String flag4 = "NO";
		String flag5 = "NO";
		String flagIva = "NO";
		String flag6 = "NO";
		String flag7 = "NO";
		String flag8 = "NO";
		String flag9 = "NO";
		String flag10 = "NO";
		String flag11 = "NO";
		String flagConsolidato = "NO";
		String flagTrasparenza = "NO";
		String flagConsNazionale = "NO";
		String flagConsMondiale = "NO";
		String flag12 = "---";
		String flag13 = "NO";

		Vector vettoreCnm = new Vector();

		// Dichiarazione correttiva nei termini
		if (this.data.substring(75, 76).equals("1"))
			flag1 = "SI";

		// Dichiarazione integrativa 
		if (this.data.substring(76, 77).equals("1"))
			flag2 = "SI";

		
		// Dichiarazione integrativa a favore
		if (this.data.substring(1830, 1831).equals("1"))
			flag5 = "SI";

		
		// Eventi eccezionali										
		if (!this.data.substring(389, 391).trim().equals("") && !this.data.substring(389, 391).trim().equals("0") && !this.data.substring(389, 391).trim().equals("00"))
			flag3 = this.data.substring(389, 391).trim();

		
		if (!this.data.substring(380, 381).trim().equals("0") && !this.data.substring(380, 381).trim().equals(""))
			flag4 = " " + this.data.substring(380, 381);
		if (!this.data.substring(382, 383).trim().equals("0") && !this.data.substring(382, 383).trim().equals(""))
			flagIva = " " + this.data.substring(382, 383);
		if (!this.data.substring(384, 385).trim().equals("0") && !this.data.substring(384, 385).trim().equals(""))
			flag6 = " " + this.data.substring(384, 385);
		if (!this.data.substring(385, 386).trim().equals("0") && !this.data.substring(385, 386).trim().equals(""))
			flag7 = " " + this.data.substring(385, 386);
		if (!this.data.substring(386, 387).trim().equals("0") && !this.data.substring(386, 387).trim().equals(""))
			flag8 = " " + this.data.substring(386, 387);
		if (!this.data.substring(388, 389).trim().equals("0") && !this.data.substring(388, 389).trim().equals(""))
			flag9 = " " + this.data.substring(388, 389);
		if (!this.data.substring(383, 384).trim().equals("0") && !this.data.substring(383, 384).trim().equals(""))
			flag10 = " " + this.data.substring(383, 384);
		if (!this.data.substring(387, 388).trim().equals("0") && !this.data.substring(387, 388).trim().equals(""))
			flag11 = " " + this.data.substring(387, 388);

		
		// Consolidato
		if (this.data.substring(391, 392).trim().equals("1")) {
			flagConsolidato = "SI";
		}
		// Trasparenza
		if (this.data.substring(392, 393).trim().equals("1")) {
			flagTrasparenza = "SI";
		}
		// Consolidato nazionale
		if (this.data.substring(393, 394).trim().equals("1")) {
			flagConsNazionale = "SI";
		}
		// Consolidato mondiale
		if (this.data.substring(394, 395).trim().equals("1")) {
			flagConsMondiale = "SI";
		}
		
		// Trust
		if (!this.data.substring(602, 603).trim().equals("")&& !this.data.substring(602, 603).trim().equals("0")) {
			flag12 = this.data.substring(602, 603);
		}
		// Addizionale IRES
		if (this.data.substring(381, 382).trim().equals("1")) {
			flag13 = "SI";
		}
		
		
		if (this.data.substring(27, 30).equals("CNM")) {
			
			vettoreCnm.addElement("Consolidato nazionale                : " + flagConsNazionale);
			vettoreCnm.addElement("Consolidato mondiale                 : " + flagConsMondiale);
			vettoreCnm.addElement("Dichiarazione correttiva nei termini : " + flag1);
			vettoreCnm.addElement("Dichiarazione integrativa a favore: " + flag5);
			vettoreCnm.addElement("Dichiarazione integrativa : " + flag2);
		}
		else if (this.data.substring(27, 30).startsWith("U")) {  
			vettoreCnm.addElement(new StringBuffer("Redditi  : ").append(flag4).append("   IVA: ").append(flagIva).toString());
			String riga2Cnm="";
			
			if (!this.data.substring(27, 30).trim().equals("U60"))
				riga2Cnm=new StringBuffer("Modulo RW: ").append(flag6).append("   ").append("Quadro VO: ").append(flag7).append("   ").toString();
			else
				riga2Cnm=new StringBuffer("Quadro VO: ").append(flag7).append("   ").toString();
			
			vettoreCnm.addElement(new StringBuffer(riga2Cnm).append("Quadro AC: ").append(flag8).toString());
			
			if (this.data.substring(27, 30).trim().equals("U61")){
				vettoreCnm.addElement(new StringBuffer("Studi di settore: ").append(flag11).append("   Parametri: ").append(flag9).toString());
				vettoreCnm.addElement(new StringBuffer("Trust: ").append(flag12).toString());
			}
			else
				vettoreCnm.addElement(new StringBuffer("Studi di settore: ").append(flag11).append("   Parametri: ").append(flag9).append("   Indicatori: ").append(flag10).toString());
			
			if (this.data.substring(27, 30).trim().equals("U60")){
				vettoreCnm.addElement(new StringBuffer("Addizionale IRES: ").append(flag13).toString());
				vettoreCnm.addElement(new StringBuffer("Consolidato     : ").append(flagConsolidato).append("   Trasparenza: ").append(flagTrasparenza).toString());
				vettoreCnm.addElement(new StringBuffer("Trust: ").append(flag12).toString());
			}

			
			vettoreCnm.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(flag1).toString());
			vettoreCnm.addElement(new StringBuffer("Dichiarazione integrativa a favore: ").append(flag5).toString());
			vettoreCnm.addElement(new StringBuffer("Dichiarazione integrativa : ").append(flag2).toString());
			vettoreCnm.addElement(new StringBuffer("Eventi eccezionali        : ").append(flag3).toString());
		}
		return vettoreCnm;
	}

	/**
	 * <p>Estrae dal <i>Data Bean</i> il <i>Codice Regime</i> ( only modello Iva ).</p>
	 *
	 * @return String : <i>Codice Regime</i>.
	 * 
	 */
	private String getCodiceRegime() {
		// Trimmed character at 100, served as TIPO_SOGG_INCARICATO.
		String codReg = "";
		codReg = this.data.substring(100, 101).trim();
		return codReg;
	}

	/**
	 * <p>Estrae dal <i>Data Bean</i> il <i>Tipo Record</i> .</p>
	 *
	 * @return String : <i>Tipo Record</i>.
	 * 
	 */
	private String getTipoRecord() {
		// Three header characters at 60-63, the same field the masking tests compare with X10 and
		// Q20.
		String tipoRec = "";
		tipoRec = this.header.substring(60, 63);
		return tipoRec;
	}

	/**
	 * <p>Estrae un <i>Vector</i> contenente i flag degli articoli 115 e 116 del TUIR.</p>
	 *
	 * @return Vector : il vector dei flag degli articoli 115 e 116 del TUIR.
	 * 
	 */
	private Vector getArticoliTuirFlags() {
		// Two lines with the article 115 flag at 406 and the article 116 flag at 407.
		Vector vectorValori = new Vector();
		String flag115 = "NO";
		String flag116 = "NO";
		if (this.data.substring(406, 407).trim().equals("1"))
			flag115 = "SI";

		if (this.data.substring(407, 408).trim().equals("1"))
			flag116 = "SI";

		vectorValori.addElement("Art. 115 del TUIR: " + flag115);
		
		vectorValori.addElement("Art. 116 del TUIR: " + flag116);
		
		return vectorValori;
	}

	/**
	 * <p>Estrae la <i>Data Dichiarazione</i>.</p>
	 *
	 * @return String : la <i>Data Dichiarazione</i>.
	 * 
	 */
	private String getDataDichiarazione() {

		// The three two-digit version parts at header 468-474 are parsed as integers, so "01",
		// "02", "03" print "1.2.3" and must be digits. The date follows as day 474-476, month
		// 476-478 and year 478-482.
		String dataDich = "";
		dataDich = Integer.valueOf(this.header.substring(468, 470)).intValue() + "." + Integer.valueOf(this.header.substring(470, 472)).intValue() + "." + Integer.valueOf(this.header.substring(472, 474)).intValue() + " del " + this.header.substring(474, 476) + "/" + this.header.substring(476, 478) + "/" + this.header.substring(478, 482);
		return dataDich;

	}
	
	/**
	 * <p>Estrae la label della Versione</p>
	 *
	 * @return String : Versione e data del software di controllo (oppure) Versione e data del software 
	 * di compilazione,
	 * 
	 */
	private String getVersioneLabel() {
		// Header 482 at "1" names the checking software, and any other value the compiling
		// software.
		String codice = "";
		if (this.header.substring(482, 483).equals("1"))
			codice = "Versione e data del software di controllo";
		else
			codice = "Versione e data del software di compilazione";
		return codice;
	}
	
	/**
	 * <p>Estrae un <i>Vector</i> contentente i codici fiscali del C.A.F. interessato.</p>
	 *
	 * @return Vector : i codici fiscali del C.A.F. interessato.
	 * 
	 */
	private Vector getCodiciFiscaliCaf() {
		// The code at 292-308 is shown as the CAF's responsible person when a CAF code is present
		// at 308-319, and as the professional otherwise; the other line prints "---".
		String cfCaf = "---";
		String cfProf = "---";
		String responsabileCaf = "---";
		String valoreCodFisc = "---";

		if (!this.data.substring(292, 308).trim().equals("") && !this.data.substring(292, 308).trim().equals("0000000000000000") && !this.data.substring(292, 308).trim().equals("0"))
			valoreCodFisc = this.data.substring(292, 308).trim();

		if (!this.data.substring(308, 319).trim().equals("") && !this.data.substring(308, 319).trim().equals("00000000000") && !this.data.substring(308, 319).trim().equals("0"))
			cfCaf = this.data.substring(308, 319).trim();
		
		Vector codFiscaliCaf = new Vector();
		
		if (!cfCaf.trim().equals("---"))
			responsabileCaf = valoreCodFisc;
		else
			cfProf = valoreCodFisc;
		
		
		codFiscaliCaf.addElement("Codice fiscale responsabile C.A.F.: " + responsabileCaf);
		codFiscaliCaf.addElement("Codice fiscale C.A.F.: " + cfCaf);
		codFiscaliCaf.addElement("Codice fiscale professionista     : " + cfProf);

		return codFiscaliCaf;
	}
	
	
	
	/**
	 * <p>Estrae la descrizione dell'errore così come inserita a parametro. </p>
	 *
	 * @param dizionario String
	 * @param dettaglioErrore String
	 * @return String
	 *
	 */
	private String decodificaDiagnostico(String dizionario,String dettaglioErrore){
		// The dictionary key is the record type at 27-32. Any exception is printed and ""
		// returned, which the error builders turn into the single "ERRORE" line.
		String decodedString="";
		try {		
		
			decoder= DiaDecoder.getInstance(dizionario);
			decodedString=decoder.decodificaDiagnostico(dettaglioErrore).trim();
			
		} catch (IOException ex) {
			ex.printStackTrace();
					
		} catch (Exception ex) {
			System.out.println("Exception : "+ex.getMessage());
			ex.printStackTrace();		
		}
			
		return decodedString;
	}

	
	
	/**
	 * <p>Carica le righe del file dei quadri relative al codice quadro indicato.</p>
	 *
	 * @param cod_quadro String
	 *
	 */
	private void loadQuadri(String cod_quadro) {
		// The file is "quadri" plus characters 3-5 of the key, so "IVA10C" reads quadri10.txt,
		// under CurrentDirectory.getRoot(), and inside prog for tipo "E". Kept lines are those
		// whose first six characters equal the key, stored without those six and trimmed. A
		// missing or empty file, or any error while reading, leaves elencoRighe empty or holding
		// the rows read so far.
		elencoRighe = new Vector();
		String riga = "";
		String nome = "";
		String path="";
		if (tipo.equals("E"))
			path=CurrentDirectory.getRoot()+"prog"+fileSeparator+"quadri"+cod_quadro.substring(3, 5)+".txt";
		else
			path=CurrentDirectory.getRoot()+fileSeparator+"quadri"+cod_quadro.substring(3, 5)+".txt";
		
		File quadri = new File(path);
		if (!quadri.exists())
			return;
		BufferedReader bufferPersonaFisica = null;
		try {
			String rigaTronca = null;
			StringBuffer stringBuffer = null;
			bufferPersonaFisica = new BufferedReader(new FileReader(path));
			stringBuffer = new StringBuffer();
			riga = bufferPersonaFisica.readLine();
			if (riga == null)
				return;
			long countRigaOld = 0;
			String temp_quadro = "";
			String cod_quadro_1 = "xxxxxx";
			String cod_quadro_2 = "xxxxxx";
			while (riga != null) {
				// Every line must have at least six characters; a shorter one throws, and the
				// catch below stops reading.
				if (riga.substring(0, 6).equals(cod_quadro) || riga.substring(0, 6).equals(cod_quadro_1) || riga.substring(0, 6).equals(cod_quadro_2)) {
					countRigaOld++;
					rigaTronca = riga.substring(6).trim();
					elencoRighe.addElement(rigaTronca);
				} 
				riga = bufferPersonaFisica.readLine();
			} 
			bufferPersonaFisica.close();
			return;
		} catch (Throwable time) {
			return;
		} finally {
			if (bufferPersonaFisica != null) {
				try {
					bufferPersonaFisica.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	
	/**
	 * <p>Costruisce la stringa contenente i quadri compilati.</p>
	 *
	 * @return String : la stringa contenente i quadri compilati.
	 * 
	 */ 
	private String buildQuadriCompilati(String quadriCompilati,String quadriCompilati1) {
		String quadriCompilatiFull = "";
		String riga_testo="";
		Vector listaQuadri = new Vector();	
		listaQuadri.removeAllElements(); 
		
		if (!riga_testo.equals("")) {
    		
			if (riga_testo.trim().length()>64){
				listaQuadri=wrapWords(riga_testo.trim(),64);				
			}
			else
				listaQuadri.addElement(riga_testo);
		}
		else
			listaQuadri.addElement("non esistono quadri compilati");
		
				
			
		for (int j = 0; j < listaQuadri.size(); j++) {			
			if (j == 0)
				quadriCompilatiFull = quadriCompilatiFull + "Quadri compilati  : " + listaQuadri.elementAt(j).toString()+"\n";
			else 
				quadriCompilatiFull = quadriCompilatiFull + "                    " + listaQuadri.elementAt(j).toString()+"\n";
			
		}	
		
		return quadriCompilatiFull;
	}	

	/**
	 * <p>Imposta se deve essere inserito l'asterisco. </p>
	 *
	 * @param asterisco boolean 
	 *
	 */ 
	private void setAsterisco(boolean asterisco) {
		this.asterisco = asterisco;
	}

	/**
	 * <p>Imposta codice attivita </p>
	 *
	 * @param annoImposta String 
	 *
	 */ 
	public void setDatiContUnico(String annoImposta) {
		// Stores the code prefix that datiContUnico filters code slots by and that the
		// QUADRI_*_UNI keys switch on.
		this.codiceAttivita = annoImposta;
	}

	/**
	 * <p>Imposta il buffer con i dati della testata trasmissione. </p>
	 *
	 * @param bufferP String 
	 *
	 */ 
	public void setRecordP(String bufferP) {		
		// Must be called before any getter that reads the header; the furthest header offset read
		// is 653.
		this.header= bufferP;
	} //setRecordP

	/**
	 * <p>Imposta il buffer con i dati della ricevuta. </p>
	 *
	 * @param bufferR String 
	 *
	 */ 
	public void setRecordR_Q(String bufferR) {
		// Must be called before any getter that reads the receipt record; reads reach character
		// 2308, so a shorter record makes those getters throw.
		this.data = bufferR;
	} //setRecordR_Q
	
	
	/**
	 * <p>Imposta il tipo di chiamata. </p>
	 *
	 * @param tipoC String 
	 *
	 */ 
	public void setTipoChiamata(String tipoC) {
		// Read by each builder when it runs, so tipo can change between requests on the same
		// object.
		this.tipo = tipoC;
	} //setTipoChiamata
}
