package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2010.DiaDecoder;
import java.io.File;
import java.util.Vector;

/**
 * Builds receipt text from the fixed-position records held in data and header. Every offset used
 * below assumes those strings are long enough; a shorter record throws
 * StringIndexOutOfBoundsException.
 */
public class DatiRicevuta10 {

    private Vector elenco;
    private static String fileSeparator = File.separator;
    private String p21 = "";
    protected boolean asterisco = false;
    private String header = "";
    private String data = "";
    private String tipo = "";
    private String anno = "";
    private String datiVo = "";
    private boolean completo = true;
    private DiaDecoder decoder = null;

    /**
     * Splits at the last space that leaves a head of at most width characters, and returns at most
     * two pieces: the head and everything after that space. Text no longer than width gives an
     * empty Vector. If no space is usable, the text is cut at exactly width. Example: "aaa bbb
     * ccc" with width 8 gives "aaa bbb" and "ccc"; the tail is not wrapped further.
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
            if (finito == 0) {
                elenco.addElement(resto);
                // pos still holds the space found in the last shortening step. Because resto is
                // always a prefix of stringa, the same index is valid in the full text.
                elenco.addElement(stringa.substring(pos + 1));
            }
        }
        return elenco;
    }

    /**
     * Right-aligns an amount in lunghezza characters, with dots as thousand separators and ",00"
     * appended. Example: "1234567" with lunghezza 12 becomes "1.234.567", is padded to
     * "0001.234.567" and ends as "   1.234.567,00". The padding counts the dots, so lunghezza must
     * leave room for them.
     */
    public String allineaImporto(String valore, int lunghezza) {
        String newValore = "";
        String nuovo = "";
        String stringa = "";
        String coeff = "0";
        String valore2 = formattaImporto(valore);
        char[] numero = new char[lunghezza];
        char[] nuovoCar = new char[lunghezza];

        int b = 0;

        while (valore2.length() < lunghezza) {
            valore2 = (new StringBuffer(coeff)).append(valore2).toString();
        }

        for (int a = 0; a < lunghezza; a++) {
            numero[a] = valore2.substring(a, a + 1).charAt(0);
            // Leading zeros become blanks up to the first other character. The last position is
            // always kept, so a zero prints as "0" rather than as all blanks.
            if ((numero[a] == '0') && (b == 0) && (a < (lunghezza - 1))) {
                nuovoCar[a] = ' ';
            } else {
                b = 1;
                nuovoCar[a] = numero[a];
            }
        }
        stringa = new String(nuovoCar);

        // A bare "--" placeholder gets three leading blanks instead of ",00". It still takes
        // lunghezza + 3 characters, like a formatted amount, so columns stay aligned.
        if (stringa.trim().equals("--")) {
            nuovo = (new StringBuffer("   ")).append(stringa).toString();
        } else {
            nuovo = (new StringBuffer(String.valueOf(String.valueOf(stringa)))).append(",00").toString();
        }

        newValore = nuovo;

        return newValore;
    }

    /**
     * Right-aligns a number in lunghezza characters, blanking leading zeros but never the last
     * digit. Example: "42" with lunghezza 8 gives six blanks then "42", and "0" gives seven blanks
     * then "0".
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
        String rest = "";
        String tempStr = "";
        String spazio = " ";
        String parz = "";
        int contatore = 0;
        int flag = 0;
        int width1 = 78;
        int width = -1;
        tempStr = stringa;

        // After the first line the window shrinks to 68. Each continuation line is prefixed with a
        // newline and ten spaces, so 10 + 68 matches the 78 of the first line.
        while (tempStr.length() > width1) {
            flag = 0;
            width = tempStr.substring(0, width1).lastIndexOf(spazio);
            if (width == -1) {
                flag = 1;
                width = width1;
            }
            parz = tempStr.substring(0, width);
            // When the cut was at a space, that space is skipped so the next line does not begin
            // with it. A hard cut at the window edge, made when no space was found, loses no
            // character.
            if (flag == 0) {
                width++;
            }
            if (contatore > 0) {
                rest = (new StringBuffer(String.valueOf(rest))).append("\n          ").toString();
            }
            rest = (new StringBuffer(String.valueOf(rest))).append(parz).toString();
            contatore++;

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
     * Splits the text into trimmed lines of at most larghezza characters, breaking at the last
     * space in each window. The remainder after the last break becomes the final line. Text that
     * already fits gives one line, and empty text gives a single empty line.
     */
    private Vector wrapWords(String stringa, int larghezza) {
        String corrente = "";
        String tempStr = "";
        String spazio = " ";

        Vector righe = new Vector();

        tempStr = stringa;

        int pos = 0;

        while (tempStr.length() > larghezza) {
            pos = tempStr.substring(0, larghezza).trim().lastIndexOf(spazio);
            if (pos == -1) {
                pos = larghezza;
            }
            corrente = tempStr.substring(0, pos).trim();
            righe.addElement(corrente);
            if (pos != larghezza) {
                tempStr = tempStr.substring(pos + 1).trim();
            }
        }
        if (pos != larghezza) {
            righe.addElement(tempStr);
        }
        return righe;
    }

    /**
     * Collects warnings about the taxpayer's fiscal code and, for 730 records, the spouse's. Only
     * records whose code at 27-30 starts with one of the listed prefixes get messages; all others
     * yield an empty Vector. data must reach at least position 622.
     */
    private Vector buildFiscalCodeWarnings(String stringa, String dataFlag) {
        String leg = "";
        String coniuge = "";
        Vector vect = new Vector();

        if (!(data.substring(27, 30).startsWith("SC")) && !(data.substring(27, 30).startsWith("CNM")) && !(data.substring(27, 30).startsWith("U")) && !(data.substring(27, 30).startsWith("77")) && !(data.substring(27, 30).startsWith("730")) && !(data.substring(27, 30).startsWith("IVA")) && !(data.substring(27, 30).startsWith("IVC"))) {
            return vect;
        }

        leg = getCodiceFiscale();
        codiceFiscale();

        // "I" opens a stand-alone sentence ("Il codice ..."), while "- i" turns each message into
        // a list item ("- il codice ..."). The list form is used when position 17 is "R", or when
        // it is "Q" and datiVo is not "1".
        String prefisso = "I";

        if (data.substring(17, 18).equals("R") || (data.substring(17, 18).equals("Q") && !datiVo.equals("1"))) {
            prefisso = "- i";
        }

        // The taxpayer outcome is at position 618. "2" with "03" at 616-618 gives the omocode-base
        // message, any other "2" gives not registered, and "3" gives wrong. The spouse uses the
        // same scheme at 621 and 619-621, with the code taken from 231-247.
        if (!(data.substring(27, 30).startsWith("730"))) {
            if (data.substring(618, 619).equals("2")) {
                if (data.substring(616, 618).equals("03")) {
                    vect.addElement((new StringBuffer(prefisso)).append("l codice fiscale del contribuente [").append(leg).append("] risulta base di omocodice").toString());
                } else {
                    vect.addElement((new StringBuffer(prefisso)).append("l codice fiscale del contribuente [").append(leg).append("] non risulta registrato").toString());
                    // The "not registered" warning takes two Vector entries; the second is
                    // indented by two spaces as its continuation.
                    vect.addElement("  in anagrafe tributaria");
                }
            } else if (data.substring(618, 619).equals("3")) {
                vect.addElement((new StringBuffer(prefisso)).append("l codice fiscale del contribuente [").append(leg).append("] risulta errato").toString());
            }
        } else {

            // For 730 records dataFlag alone decides the prefix and overrides the choice made
            // above. With "I", both taxpayer and spouse get all three outcomes; otherwise only the
            // "2" outcomes are reported.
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
     * Produces the same messages from the same positions as buildFiscalCodeWarnings.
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
     * Returns an empty string unless the protocol at 2133-2156 is present and not all zeros. The
     * protocol is shown as its first 17 characters, then " - ", then its last 6. Line breaks are
     * "<br>" when tipo is "I" and newlines otherwise. data must reach position 2176.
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
            nota = (new StringBuffer(a_capo)).append(" La dichiarazione modifica \"parzialmente\" quella precedentemente acquisita con\n protocollo ").append(data.substring(2133, 2150)).append(" - ").append(data.substring(2150, 2156)).append(" ed e' composta da:").toString();

            if (!data.substring(2160, 2168).trim().equals("") && !data.substring(2160, 2168).trim().equals("0") || !data.substring(2160, 2168).trim().equals("00000000")) {
                // The certificate counts, 8 characters each at 2160 and 2168, are right-aligned in
                // 8 columns so the two lines line up.
                appoggio = allineaNumero(data.substring(2160, 2168).trim(), 8);
                certLavoroDip = (new StringBuffer(a_capo)).append("    Certificazioni lavoro dipendente e assimilati: ").append(appoggio).toString();
            }

            if (!data.substring(2168, 2176).trim().equals("") && !data.substring(2168, 2176).trim().equals("0") || !data.substring(2168, 2176).trim().equals("00000000")) {
                appoggio = allineaNumero(data.substring(2168, 2176).trim(), 8);
                certLavoroAut = (new StringBuffer(a_capo)).append("    Certificazioni lavoro autonomo e provvigioni : ").append(appoggio).toString();
            }

            // Each flag at 2156-2159 set to "1" adds its form code, separated by two spaces. The
            // "Quadri" line appears only when at least one flag is set.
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
     * Inserts a dot every three digits counting from the right and keeps a leading minus.
     * Examples: "1234567" gives "1.234.567", "123456" gives "123.456" and "-1234" gives "-1.234";
     * three digits or fewer come back unchanged. The input must not be empty or all blanks,
     * because its first character is read unconditionally.
     */
    public String formattaImporto(String tempImp) {
        String appoggio = "";
        String tmp2 = "";
        String segno = "";

        tmp2 = tempImp.trim();
        if (tmp2.substring(0, 1).equals("-")) {
            segno = tmp2.substring(0, 1);
            tmp2 = tmp2.substring(1);
        }

        int lung_str = tmp2.length();
        if (lung_str > 3)
        {
            // resto is the size of the leading short group. When it is zero, the first full group
            // must not be preceded by a dot.
            int resto = lung_str % 3;

            if (resto > 0) {
                appoggio = tmp2.substring(0, resto);
            }
            int iterno = lung_str / 3;
            int posit = resto;
            for (int a = 0; a < iterno; a++) {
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
     * Describes the beneficiary choice. Returns " espressa con anomalia" when position 402 is "0"
     * and 403 is not. The choice at 2289 ("1" to "5") is read only when positions 2302 and 2303
     * are both "0"; any other value leaves no choice text.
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

        if (data.substring(402, 403).equals("0") && !data.substring(403, 404).equals("0")) {
            return " espressa con anomalia";
        }

        if (data.substring(2302, 2303).equals("0") && data.substring(2303, 2304).equals("0")) {

            // The 11-character beneficiary code is kept only when it is neither blank nor zeros;
            // otherwise it stays empty.
            if (!data.substring(2290, 2301).equals("00000000000") && !data.substring(2290, 2301).trim().equals("") && !data.substring(2290, 2301).trim().equals("0")) {
                dato = data.substring(2290, 2301);
            }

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

        // For these headers, or when tipo is "E", only whether a choice was made is reported.
        // Otherwise the full text follows, with the beneficiary code. header must reach position
        // 161.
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
     * Same logic as buildBeneficiaryText on the older layout: anomaly at 1937-1938, gate at
     * 2120-2121, code at 2109-2120 and choice at 2108. A missing beneficiary code is shown as
     * "---" instead of empty.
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

}
