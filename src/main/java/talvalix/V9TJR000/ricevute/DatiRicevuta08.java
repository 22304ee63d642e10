package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2008.DiaDecoder;
import java.io.File;
import java.util.Vector;

public class DatiRicevuta08
{

    private Vector charSection;
    private DiaDecoder decoder = null;
    private static String fileSeparator = File.separator;
    private String prefix = "";
    protected boolean asterisco = false;
    private String header = "";
    /**
     * Fixed-position record read by substring offsets up to 1967. Each reader throws
     * StringIndexOutOfBoundsException if the record is shorter than the offsets it touches.
     */
    private String recordRQ = "";
    private String callType = "";
    private String extraText = "";
    private String retry = "";
    private boolean enabled = true;

    // Messages about the taxpayer's and spouse's fiscal codes flagged in the record
    private Vector collectFiscalCodeErrors(String s, String s1)
    {
        Vector vector = new Vector();
        // Only record types starting with SC, CNM, U, 77, 730, IVA or IVC carry these checks; any
        // other type gives an empty list.
        if(!recordRQ.substring(27, 30).startsWith("SC") && !recordRQ.substring(27, 30).startsWith("CNM") && !recordRQ.substring(27, 30).startsWith("U") && !recordRQ.substring(27, 30).startsWith("77") && !recordRQ.substring(27, 30).startsWith("730") && !recordRQ.substring(27, 30).startsWith("IVA") && !recordRQ.substring(27, 30).startsWith("IVC"))
            return vector;
        String s2 = codiceFiscaleSostituto();
        getCodiceFiscale();
        // "I" plus "l codice..." reads "Il codice"; "- i" turns each message into a list item "-
        // il codice".
        String s3 = "I";
        // Java's && binds tighter than ||, so an "R" at offset 17 always gives the list-item
        // prefix "- i", while a "Q" gives it only when retry is not "1".
        if(recordRQ.substring(17, 18).equals("R") || recordRQ.substring(17, 18).equals("Q") && !retry.equals("1"))
            s3 = "- i";
        if(!recordRQ.substring(27, 30).startsWith("730"))
        {
            // Offset 618 is the taxpayer code status. "2" with sub-code "03" at 616–617 means base
            // of an omocode, "2" otherwise means not registered (two message lines), and "3" means
            // wrong.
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
            // For 730 records with s1 "I", the spouse code at 231–246 is also checked, using the
            // status at 621 and the sub-code at 619–620.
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
            // Here messages are always list items, and a status of "3" adds nothing for either
            // code.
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

    /**
     * Applies the same rules and messages as collectFiscalCodeErrors.
     */
    private Vector collectFiscalCodeErrorsFor(String s, String s1, String s7)
    {
        Vector vector = new Vector();
        if(!recordRQ.substring(27, 30).startsWith("SC") && !recordRQ.substring(27, 30).startsWith("CNM") && !recordRQ.substring(27, 30).startsWith("U") && !recordRQ.substring(27, 30).startsWith("77") && !recordRQ.substring(27, 30).startsWith("730") && !recordRQ.substring(27, 30).startsWith("IVA") && !recordRQ.substring(27, 30).startsWith("IVC"))
            return vector;
        String s2 = codiceFiscaleSostituto();
        getCodiceFiscale();
        String s3 = "I";
        if(recordRQ.substring(17, 18).equals("R") || recordRQ.substring(17, 18).equals("Q") && !retry.equals("1"))
            s3 = "- i";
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
        String s1 = " ";
        String s2 = "";
        Vector vector = new Vector();
        String s3 = "";
        String s5 = s;
        int j = 0;
        // Text no longer than i comes back as a single element.
        while(s5.length() > i)
        {
            // For example, "ab cd ef" with i 5 searches "ab cd", breaks at index 2 and yields
            // "ab"; then "cd ef" fits and is added whole.
            j = s5.substring(0, i).trim().lastIndexOf(s1);
            if(j == -1)
                j = i;
            vector.addElement(s5.substring(0, j).trim());
            if(j != i)
                s5 = s5.substring(j + 1).trim();
        }

        if(j != i)
            vector.addElement(s5);
        return vector;
    }

    // Splits the text in two at the last space that keeps the first part within i characters
    private Vector splitAtWidth(String s, int i)
    {
        Vector vector = new Vector();
        int j = 0;
        int flag = 0;
        String s1 = "";
        // Text that fits in i gives an empty vector. Otherwise the result has exactly two
        // elements, and the second may still exceed i.
        if(s.length() > i)
        {
            String s6 = s;
            while(s6.length() > i && flag == 0) 
            {
                // Drops the last word on each pass until the head fits; e.g. "aaa bbb ccc" with i
                // 5 gives "aaa" and "bbb ccc".
                j = s6.lastIndexOf(" ");
                if(j == -1)
                {
                    // With no space left, the original text is cut hard at i; e.g. "abcdefgh" with
                    // i 5 gives "abcde" and "fgh".
                    vector.addElement(s.substring(0, i));
                    vector.addElement(s.substring(i));
                    flag = 1;
                } else
                {
                    s6 = s6.substring(0, j);
                }
            }
            if(flag == 0)
            {
                vector.addElement(s6);
                // j is the index of the last space removed, so the tail starts just after it.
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
        int m = 78;
        String rest = s;
        while(rest.length() > m)
        {
            j = 0;
            i = rest.substring(0, m).lastIndexOf(s1);
            if(i == -1)
            {
                j = 1;
                i = m;
            }
            String s3 = rest.substring(0, i);
            // Only a break found at a space skips that space; a hard cut at m keeps every
            // character.
            if(j == 0)
                i++;
            rest = rest.substring(i);
            if(lines > 0)
                s2 = s2 + "\n          ";
            s2 = s2 + s3;
            lines++;
            // Lines after the first get a 10-space indent, so capping them at 68 keeps every line
            // within 78 columns.
            m = 68;
        }

        if(rest.length() > 0)
            s2 = s2 + "\n          " + rest;
        return s2;
    }

    public String allineaImporto(String s, int i)
    {
        String s1 = "";
        s1 = formattaImporto(s);
        char ac[] = new char[i];
        char ac1[] = new char[i];
        boolean flag = false;
        // Pads the formatted amount with zeros to i. For example, "1234567" with i 10 becomes
        // "01.234.567" and then " 1.234.567,00".
        for(; s1.length() < i; s1 = "0" + s1);
        for(int j = 0; j < i; j++)
        {
            ac[j] = s1.substring(j, j + 1).charAt(0);
            // The j < i - 1 guard always keeps the last column, so zero prints as "0"; e.g. "0"
            // with i 5 ends up as "    0,00".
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
        // A bare "--" gets three leading blanks instead of ",00", so it keeps the same width as
        // the other amounts.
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
        // Left-pads with zeros to i, then blanks leading zeros except the last column; e.g. "42"
        // with i 8 gives "      42".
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

        String s2 = new String(ac1);
        return s2;
    }

    public String formattaImporto(String s)
    {
        String s1 = "";
        String s2 = "";
        int i = 0;
        String s3 = "";
        s3 = s.trim();
        // Needs a non-blank amount, since substring(0, 1) throws on an empty trimmed string. The
        // minus sign is taken off before grouping and put back at the end.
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
            // For example, "1234567" has j 7 and l 1, so "1" leads and two groups follow:
            // "1.234.567". "123456" has l 0 and gives "123.456" with no leading dot.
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
        // Character 34 is the double quote.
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
        String obs = "non espressa";
        String s1 = "";
        String s2 = "";
        String sep = "\n";
        // Call type "I" builds HTML, so line breaks become <br>.
        if(callType.equals("I"))
            sep = "<br>";
        if(callType.equals("P"))
            sep = "\n";
        // Offset 402 "0" with a non-zero flag at 403 is reported as an anomaly before any choice
        // is read.
        if(recordRQ.substring(402, 403).equals("0") && !recordRQ.substring(403, 404).equals("0"))
            return " espressa con anomalia";
        if(recordRQ.substring(402, 403).equals("0") && recordRQ.substring(403, 404).equals("0"))
        {
            // The 11-character beneficiary code at 370–380 is shown only when it is not blank or
            // all zeros.
            if(!recordRQ.substring(370, 381).equals("00000000000") && !recordRQ.substring(370, 381).trim().equals("") && !recordRQ.substring(370, 381).trim().equals("0"))
                s2 = recordRQ.substring(370, 381);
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
        // For these header codes, a value at 145–160 starting with 2000, or call type "E", only
        // whether a choice was made is reported, without the text or the beneficiary code.
        if(header.substring(60, 63).equals("X10") || header.substring(60, 63).equals("Q20") || header.substring(145, 161).trim().startsWith("2000") || callType.equals("E"))
        {
            if(!s1.trim().equals(""))
                obs = " espressa";
            else
                obs = " non espressa";
        } else
        if(!s1.trim().equals(""))
            obs = sep + s1 + sep + " " + sep + "Codice fiscale del beneficiario: " + s2;
        return obs;
    }

    private String buildPartialUpdateNote()
    {
        String s2 = "";
        String s3 = "";
        String s4 = "";
        String s5 = "";
        String s6 = "\n";
        String s7 = "";
        if(callType.equals("I"))
            s6 = "<br>";
        // The protocol number at 1926–1948 is shown as 17 characters, a dash and 6 more. A blank
        // or zero protocol yields an empty note.
        if(recordRQ.substring(1926, 1949).trim().equals("") || recordRQ.substring(1926, 1949).trim().equals("0") || recordRQ.substring(1926, 1949).trim().equals("00000000000000000000000"))
        {
            return s2;
        } else
        {
            s2 = s6 + " La dichiarazione modifica \"parzialmente\" quella precedentemente acquisita con\n protocollo " + recordRQ.substring(1926, 1943) + " - " + recordRQ.substring(1943, 1949) + " ed e' composta da:";
            if(!recordRQ.substring(1951, 1959).trim().equals("") && !recordRQ.substring(1951, 1959).trim().equals("0") || !recordRQ.substring(1951, 1959).trim().equals("00000000"))
            {
                String s = recordRQ.substring(1951, 1959).trim();
                // Counts are right-aligned in 8 columns; e.g. "12" becomes "      12".
                s = allineaNumero(s, 8);
                s3 = s6 + "    Certificazioni lavoro dipendente e assimilati: " + s;
            }
            if(!recordRQ.substring(1959, 1967).trim().equals("") && !recordRQ.substring(1959, 1967).trim().equals("0") || !recordRQ.substring(1959, 1967).trim().equals("00000000"))
            {
                String s1 = recordRQ.substring(1959, 1967).trim();
                s1 = allineaNumero(s1, 8);
                s4 = s6 + "    Certificazioni lavoro autonomo e provvigioni : " + s1;
            }
            // Flags at 259, 1949 and 1950 each add a section code: SS, ST and SX.
            if(recordRQ.substring(259, 260).trim().equals("1"))
                s7 = "SS  ";
            if(recordRQ.substring(1949, 1950).trim().equals("1"))
                s7 = s7 + "ST  ";
            if(recordRQ.substring(1950, 1951).trim().equals("1"))
                s7 = s7 + "SX";
            if(!s7.equals(""))
                s5 = s6 + "    Quadri: " + s7;
            s2 = s2 + s3 + s4 + s5;
            return s2;
        }
    }
}
