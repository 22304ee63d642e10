package talvalix.V9TJR000.ricevute;
import java.util.Vector;

/**
 * This class builds receipt display text from the fixed-width record in line and the auxiliary
 * record in auxRecord. Every getter reads fixed character offsets, so a record shorter than the
 * largest offset it touches throws StringIndexOutOfBoundsException.
 */
public class DatiRicevuta14 {
    private String line = "";
    private String auxRecord = "";
    private String auxData = "";
    /**
     * chars is filled by caricaQuadri and read as offset/label entries by the two builders.
     */
    private Vector chars;
    private String getAuxCode() {
        String s = "";
        s = auxRecord.substring(161, 164);
        return s;
    }
    private String getPartCode() {
        String s = "";
        s = auxRecord.substring(79, 82);
        return s;
    }
    private String getReceiptTitle() {
        String s = "";
        String s1 = line.substring(0, 17);
        String s2 = line.substring(32, 38);
        String s3 = "";
        // This reorders the leading yymmdd into dd/mm/20yy. For example, "240315" becomes
        // "15/03/2024".
        String s11 = new StringBuffer(String.valueOf(s1.substring(4, 6))).append("/").append(s1.substring(2, 4)).append("/20").append(s1.substring(0, 2)).toString();
        // Titles of type "R" choose the flag at 54 for INP types (tested case-insensitively) and
        // the flag at 604 for all others. Values 2, 3 or 4 read "trasmessa" and any other value
        // reads "presentata". The non-INP path needs a line of at least 605 characters.
        if (line.substring(17, 18).equals("R")) {
            if (line.substring(27, 30).toUpperCase().startsWith("INP")) {
                if (line.substring(54, 55).trim().equals("2") || line.substring(54, 55).trim().equals("3") || line.substring(54, 55).trim().equals("4")) {
                    s = new StringBuffer(String.valueOf(s1)).append(" - ").append(s2).append("  trasmessa il ").append(s11).toString();
                } else {
                    s = new StringBuffer(String.valueOf(s1)).append(" - ").append(s2).append("  presentata il ").append(s11).toString();
                }
            } else if (line.substring(604, 605).trim().equals("2") || line.substring(604, 605).trim().equals("3") || line.substring(604, 605).trim().equals("4")) {
                s = new StringBuffer(String.valueOf(s1)).append(" - ").append(s2).append("  trasmessa il ").append(s11).toString();
            } else {
                s = new StringBuffer(String.valueOf(s1)).append(" - ").append(s2).append("  presentata il ").append(s11).toString();
            }
        } else {
            // Titles not of type "R" are just the first 17 characters.
            s = s1;
        }
        return s;
    }
    private String buildSelectedQuadri(String s) {
        String s1 = s;
        String s2 = "";
        // This must run before the loop, since it reloads chars from the argument.
        caricaQuadri(s1);
        int i = 0;
        int j = 0;
        String s4 = "";
        String s5 = "";
        String s6 = "";
        int k = 0;
        for (int l = 0; l < chars.size(); l++) {
            String s7 = chars.elementAt(l).toString();
            // Each entry in chars must hold a four-digit start offset, a four-digit end offset,
            // then a label. For example, "01200125AB" tests line[120,125) and yields "AB".
            // Non-digit offsets throw NumberFormatException.
            int i1 = Integer.valueOf(s7.substring(0, 4)).intValue();
            int j1 = Integer.valueOf(s7.substring(4, 8)).intValue();
            String s8 = line.substring(i1, j1).trim();
            if (s8.equals("1")) {
                String s9 = "";
                String s10 = "";
                if (line.substring(27, 30).equals("730")) {
                    // For 730 the last character of an entry is a flag and is cut from the label,
                    // so such entries need at least nine characters. Only the first entry flagged
                    // "C" gets the "$" prefix, because k stays 1 after that.
                    s10 = s7.substring(8, s7.length() - 1);
                    if (s7.substring(s7.length() - 1).equals("C") && k == 0) {
                        s9 = "$";
                        k = 1;
                    }
                } else {
                    s10 = s7.substring(8);
                }
                // For 730, selected labels starting with H are logged and left out of the result.
                // Every other selected label is appended with a trailing space.
                if (line.substring(27, 30).equals("730") && s10.trim().startsWith("H")) {
                    System.out.println(new StringBuffer("presensa quadro H impostato : <").append(s10).append(">. Il quadro viene eliminato.").toString());
                    String s12 = "";
                } else {
                    s2 = new StringBuffer(String.valueOf(s2)).append(s9).append(s10).append(" ").toString();
                }
            }
        }
        return s2;
    }
    private String getIrapStatus() {
        String s = "Quadri IRAP assenti";
        // The flags here and in getAcStatus and getVoStatus treat 1 or 2 as present and anything
        // else as absent.
        if (line.substring(602, 603).equals("1") || line.substring(602, 603).equals("2")) {
            s = "Quadri IRAP presenti";
        }
        return s;
    }
    private String buildNonZeroFields(String s) {
        String s1 = s;
        String s2 = "";
        caricaQuadri(s1);
        int i = 0;
        int j = 0;
        String s4 = "";
        String s5 = "";
        String s6 = "";
        for (int k = 0; k < chars.size(); k++) {
            String s7 = chars.elementAt(k).toString();
            int l = Integer.valueOf(s7.substring(0, 4)).intValue();
            int i1 = Integer.valueOf(s7.substring(4, 8)).intValue();
            String s8 = line.substring(l, i1).trim();
            // Only a value that trims to exactly "0" is dropped. Blank fields and values such as
            // "00" are kept, and the raw untrimmed slice is appended, as in "AB:00012 ".
            if (!s8.equals("0")) {
                String s9 = "";
                String s10 = "";
                s10 = s7.substring(8);
                s2 = new StringBuffer(String.valueOf(s2)).append(s9).append(s10).append(":").append(line.substring(l, i1)).append(" ").toString();
            }
        }
        return s2;
    }
    private String getAcStatus() {
        String s = "Quadro AC assente";
        if (line.substring(598, 599).equals("1") || line.substring(598, 599).equals("2")) {
            s = "Quadro AC presente";
        }
        return s;
    }
    private String getSoStatus() {
        String s = "Casella quadro SO: NO";
        // Only "1" at 91 counts as SI.
        if (line.substring(91, 92).equals("1")) {
            s = "Casella quadro SO: SI";
        }
        return s;
    }
    private String getVoStatus() {
        String s = "Quadro VO assente";
        if (line.substring(597, 598).equals("1") || line.substring(597, 598).equals("2")) {
            s = "Quadro VO presente";
        }
        return s;
    }
    private String getTaxPeriod() {
        String s = "";
        // For IVC the result is the raw four characters at 137 with no label, and it is empty when
        // they are blank or 0000.
        if (line.substring(27, 30).equals("IVC")) {
            if (line.substring(137, 141).trim().equals("") || line.substring(137, 141).trim().equals("0000")) {
                ;
            } else {
                s = line.substring(137, 141);
            }
        } else if (line.substring(137, 145).trim().equals("") || line.substring(137, 145).trim().equals("00000000") || line.substring(145, 153).trim().equals("") || line.substring(145, 153).trim().equals("00000000")) {
            ;
        } else {
            s = new StringBuffer("Periodo di imposta: ").append(line.substring(143, 145)).append("/").append(line.substring(141, 143)).append("/").append(line.substring(137, 141)).append(" - ").append(line.substring(151, 153)).append("/").append(line.substring(149, 151)).append("/").append(line.substring(145, 149)).toString();
        }
        return s;
    }
    private String getStatusCode() {
        String s = "";
        // This returns "---" when the character at 1969 is blank or 0, and the trimmed character
        // otherwise.
        if (line.substring(1969, 1970).trim().equals("") || line.substring(1969, 1970).trim().equals("0")) {
            s = "---";
        } else {
            s = line.substring(1969, 1970).trim();
        }
        return s;
    }
    private Vector getYearMonth() {
        Vector vector = new Vector();
        String s = "---";
        String s1 = "---";
        // Year at 408 and month at 406 each fall back to "---" when blank or zero. Both go into
        // one line.
        if (line.substring(408, 412).trim().equals("") || line.substring(408, 412).trim().equals("0000") || line.substring(408, 412).trim().equals("0")) {
            ;
        } else {
            s = line.substring(408, 412);
        }
        if (line.substring(406, 408).trim().equals("") || line.substring(406, 408).trim().equals("00") || line.substring(406, 408).trim().equals("0")) {
            ;
        } else {
            s1 = line.substring(406, 408);
        }
        vector.addElement(new StringBuffer("Anno: ").append(s).append("      Mese: ").append(s1).toString());
        return vector;
    }
    private Vector getIntermediaryInfo() {
        Vector vector = new Vector();
        String s = this.line;
        String s1 = "---";
        String s3 = "---";
        if (s.substring(263, 279).trim().equals("") || s.substring(263, 279).trim().equals("0000000000000000") || s.substring(263, 279).trim().equals("0")) {
            ;
        } else {
            s1 = s.substring(263, 279).trim();
        }
        // The flag at 604 picks which date field applies: 1 or 4 read 283, 2 reads 368 and 3 reads
        // 365. Dates keep their stored order with slashes inserted, so "01022024" gives
        // "01/02/2024". Any other flag leaves "---".
        if (s.substring(604, 605).trim().equals("1") || s.substring(604, 605).trim().equals("4")) {
            if (s.substring(283, 291).trim().equals("") || s.substring(283, 291).trim().equals("00000000") || s.substring(283, 291).trim().equals("0")) {
                ;
            } else {
                s3 = new StringBuffer(String.valueOf(s.substring(283, 285))).append("/").append(s.substring(285, 287)).append("/").append(s.substring(287, 291)).toString();
            }
        } else if (s.substring(604, 605).trim().equals("2")) {
            if (s.substring(368, 376).trim().equals("") || s.substring(368, 376).trim().equals("00000000") || s.substring(368, 376).trim().equals("0")) {
                ;
            } else {
                s3 = new StringBuffer(String.valueOf(s.substring(368, 370))).append("/").append(s.substring(370, 372)).append("/").append(s.substring(372, 376)).toString();
            }
            if (s.substring(355, 380).trim().equals("")) {
                ;
            } else {
                s.substring(355, 380).trim();
            }
        } else if (s.substring(604, 605).trim().equals("3")) {
            if (s.substring(365, 373).trim().equals("") || s.substring(365, 373).trim().equals("00000000") || s.substring(365, 373).trim().equals("0")) {
                ;
            } else {
                s3 = new StringBuffer(String.valueOf(s.substring(365, 367))).append("/").append(s.substring(367, 369)).append("/").append(s.substring(369, 373)).toString();
            }
            if (s.substring(355, 365).trim().equals("")) {
                ;
            } else {
                s.substring(355, 365).trim();
            }
        }
        String s6 = "";
        String s7 = "";
        // CCN, CTR and IVC use two independent flags at 280 and 281, so both lines can appear. All
        // other types use one field at 279, where 1 or 2 select exactly one line.
        if (line.substring(27, 30).equals("CCN")) {
            if (s.substring(280, 281).equals("1")) {
                s6 = "Comunicazione predisposta dalla consolidante";
            }
            if (s.substring(281, 282).equals("1")) {
                s7 = "Comunicazione predisposta dal soggetto che la trasmette";
            }
        } else if (line.substring(27, 30).equals("CTR")) {
            if (s.substring(280, 281).equals("1")) {
                s6 = "Comunicazione predisposta dal soggetto che la trasmette";
            }
            if (s.substring(281, 282).equals("1")) {
                s7 = "Comunicazione predisposta dall'interessato";
            }
        } else if (line.substring(27, 30).equals("IVC")) {
            if (s.substring(280, 281).equals("1")) {
                s6 = "Dichiarazione predisposta dal contribuente";
            }
            if (s.substring(281, 282).equals("1")) {
                s7 = "Dichiarazione predisposta dal soggetto che la trasmette";
            }
        } else {
            if (s.substring(279, 280).equals("1")) {
                s6 = "Dichiarazione predisposta dal contribuente";
            }
            if (s.substring(279, 280).equals("2")) {
                s7 = "Dichiarazione predisposta dal soggetto che la trasmette";
            }
        }
        vector.addElement(new StringBuffer("Codice fiscale dell'intermediario: ").append(s1).toString());
        vector.addElement(new StringBuffer("Data dell'impegno: ").append(s3).toString());
        if (!s6.equals("")) {
            vector.addElement(s6);
        }
        if (!s7.equals("")) {
            vector.addElement(s7);
        }
        return vector;
    }
    private Vector getPreparerInfo() {
        Vector vector = new Vector();
        String s = this.line;
        String s1 = "---";
        String s2 = "---";
        if (s.substring(117, 133).trim().equals("") || s.substring(117, 133).trim().equals("0000000000000000") || s.substring(117, 133).trim().equals("0")) {
            ;
        } else {
            s1 = s.substring(117, 133).trim();
        }
        // This mirrors the intermediary block at earlier offsets: the flag at 54 chooses the date
        // at 177, 68 or 65.
        if (s.substring(54, 55).trim().equals("1") || s.substring(54, 55).trim().equals("4")) {
            if (s.substring(177, 185).trim().equals("") || s.substring(177, 185).trim().equals("00000000") || s.substring(177, 185).trim().equals("0")) {
                ;
            } else {
                s2 = new StringBuffer(String.valueOf(s.substring(177, 179))).append("/").append(s.substring(179, 181)).append("/").append(s.substring(181, 185)).toString();
            }
        } else if (s.substring(54, 55).trim().equals("2")) {
            if (s.substring(68, 76).trim().equals("") || s.substring(68, 76).trim().equals("00000000") || s.substring(68, 76).trim().equals("0")) {
                ;
            } else {
                s2 = new StringBuffer(String.valueOf(s.substring(68, 70))).append("/").append(s.substring(70, 72)).append("/").append(s.substring(72, 76)).toString();
            }
            if (s.substring(55, 80).trim().equals("")) {
                ;
            } else {
                s.substring(55, 80).trim();
            }
        } else if (s.substring(54, 55).trim().equals("3")) {
            if (s.substring(65, 73).trim().equals("") || s.substring(65, 73).trim().equals("00000000") || s.substring(65, 73).trim().equals("0")) {
                ;
            } else {
                s2 = new StringBuffer(String.valueOf(s.substring(65, 67))).append("/").append(s.substring(67, 69)).append("/").append(s.substring(69, 73)).toString();
            }
            if (s.substring(55, 73).trim().equals("")) {
                ;
            } else {
                s.substring(55, 73).trim();
            }
        }
        String s5 = "";
        String s6 = "";
        // CAP, CCN and CTR carry their own wording for the flags at 133 and 134. Every other type
        // falls back to the declaration wording.
        if (line.substring(27, 30).equals("CAP")) {
            if (s.substring(133, 134).equals("1")) {
                s5 = "Comunicazione predisposta dal contribuente";
            }
            if (s.substring(134, 135).equals("1")) {
                s6 = "Comunicazione predisposta dal soggetto che la trasmette";
            }
        } else if (line.substring(27, 30).equals("CCN")) {
            if (s.substring(133, 134).equals("1")) {
                s5 = "Comunicazione predisposta dalla consolidante";
            }
            if (s.substring(134, 135).equals("1")) {
                s6 = "Comunicazione predisposta dal soggetto che la trasmette";
            }
        } else if (line.substring(27, 30).equals("CTR")) {
            if (s.substring(133, 134).equals("1")) {
                s5 = "Comunicazione predisposta dal soggetto che la trasmette";
            }
            if (s.substring(134, 135).equals("1")) {
                s6 = "Comunicazione predisposta dall'interessato";
            }
        } else {
            if (s.substring(133, 134).equals("1")) {
                s5 = "Dichiarazione predisposta dal contribuente";
            }
            if (s.substring(134, 135).equals("1")) {
                s6 = "Dichiarazione predisposta dal soggetto che la trasmette";
            }
        }
        if (s.substring(188, 189).equals("1")) {
            ;
        }
        vector.addElement(new StringBuffer("Codice fiscale dell'intermediario: ").append(s1).toString());
        vector.addElement(new StringBuffer("Data dell'impegno: ").append(s2).toString());
        if (!s5.equals("")) {
            vector.addElement(s5);
        }
        if (!s6.equals("")) {
            vector.addElement(s6);
        }
        return vector;
    }
    private Vector getCommitmentInfo() {
        Vector vector = new Vector();
        String s = this.line;
        String s1 = "---";
        String s3 = "---";
        // Unlike the other two blocks, this preparer line is always added, with a placeholder when
        // 279 holds neither 1 nor 2.
        String s6 = "Impegno a presentare in via telematica la dichiarazione:--";
        String s7 = "NO";
        String s8 = "NO";
        if (s.substring(263, 279).trim().equals("") || s.substring(263, 279).trim().equals("0000000000000000") || s.substring(263, 279).trim().equals("0")) {
            ;
        } else {
            s1 = s.substring(263, 279).trim();
        }
        if (s.substring(604, 605).trim().equals("1") || s.substring(604, 605).trim().equals("4")) {
            if (s.substring(283, 291).trim().equals("") || s.substring(283, 291).trim().equals("00000000") || s.substring(283, 291).trim().equals("0")) {
                ;
            } else {
                s3 = new StringBuffer(String.valueOf(s.substring(283, 285))).append("/").append(s.substring(285, 287)).append("/").append(s.substring(287, 291)).toString();
            }
        } else if (s.substring(604, 605).trim().equals("2")) {
            if (s.substring(368, 376).trim().equals("") || s.substring(368, 376).trim().equals("00000000") || s.substring(368, 376).trim().equals("0")) {
                ;
            } else {
                s3 = new StringBuffer(String.valueOf(s.substring(368, 370))).append("/").append(s.substring(370, 372)).append("/").append(s.substring(372, 376)).toString();
            }
            if (s.substring(355, 380).trim().equals("")) {
                ;
            } else {
                s.substring(355, 380).trim();
            }
        } else if (s.substring(604, 605).trim().equals("3")) {
            if (s.substring(365, 373).trim().equals("") || s.substring(365, 373).trim().equals("00000000") || s.substring(365, 373).trim().equals("0")) {
                ;
            } else {
                s3 = new StringBuffer(String.valueOf(s.substring(365, 367))).append("/").append(s.substring(367, 369)).append("/").append(s.substring(369, 373)).toString();
            }
            if (s.substring(355, 365).trim().equals("")) {
                ;
            } else {
                s.substring(355, 365).trim();
            }
        }
        String s9 = getRicezioneAvvisoTelematico();
        if (s9.equals("1")) {
            s7 = "SI";
        }
        String s10 = getRicezioneAvvisoTelematicoStudi();
        if (s10.equals("1")) {
            s8 = "SI";
        }
        if (s.substring(279, 280).equals("1")) {
            s6 = "Dichiarazione predisposta dal contribuente";
        }
        if (s.substring(279, 280).equals("2")) {
            s6 = "Dichiarazione predisposta dal soggetto che la trasmette";
        }
        vector.addElement(new StringBuffer("Codice fiscale dell'intermediario: ").append(s1).toString());
        vector.addElement(new StringBuffer("Data dell'impegno: ").append(s3).toString());
        vector.addElement(s6);
        vector.addElement(new StringBuffer("Ricezione avviso telematico: ").append(s7).toString());
        // The anomaly-notice lines are added only for types starting with "U" when the character
        // at 261 is not "1". Their SI/NO value comes from the flag at 2177.
        if (line.substring(27, 30).startsWith("U")) {
            String s11 = this.line.substring(261, 262);
            if (!s11.equals("1")) {
                vector.addElement("Ricezione comunicazione telematica anomalie dati studi di");
                vector.addElement(new StringBuffer("settore: ").append(s8).toString());
            }
        }
        return vector;
    }
    public String getRicezioneAvvisoTelematico() {
        String s = "";
        // This flag at 282 is trimmed, so a blank gives "" and never matches "1".
        s = line.substring(282, 283).trim();
        return s;
    }
    public String getRicezioneAvvisoTelematicoStudi() {
        String s = "";
        s = line.substring(2177, 2178).trim();
        return s;
    }
    private Vector getTaxpayerName() {
        Vector vector = new Vector();
        String s = line;
        String s1 = s.substring(230, 246).trim();
        String s2 = s.substring(306, 366);
        String s3 = "";
        String s4 = "---";
        String s5 = "---";
        // When both code and name are blank, the person label is used and both values stay "---".
        if (s1.trim().equals("") && s2.trim().equals("")) {
            s3 = "Cognome e nome  : ";
        } else {
            if (!s1.trim().equals("")) {
                s4 = s1;
            }
            if (!s2.trim().equals("")) {
                s5 = s2;
            }
            // A 16-character tax code is treated as a person. The 60-character name then splits at
            // 24, with the first part trimmed, a space, and the rest trimmed. Any other code
            // length is labelled Denominazione and shows the whole name trimmed.
            if (s1.trim().length() == 16) {
                if (!s2.trim().equals("")) {
                    s5 = new StringBuffer(String.valueOf(s2.substring(0, 24).trim())).append(" ").append(s2.substring(24).trim()).toString();
                }
                s3 = "Cognome e nome  : ";
            }
            if (s1.trim().length() != 16) {
                s3 = "Denominazione   : ";
                if (!s2.trim().equals("")) {
                    s5 = s2.trim();
                }
            }
        }
        String s6 = stripParens(s5);
        String s7 = s.substring(366, 368);
        vector.addElement(new StringBuffer(String.valueOf(s3)).append(s6).toString());
        vector.addElement(new StringBuffer("Codice fiscale  : ").append(s4).toString());
        return vector;
    }
    private Vector getAuxPairA() {
        String s = "";
        String s1 = "";
        // These read two trimmed 20-character fields at 573 and 593. auxRecord must hold at least
        // 613 characters here and 653 for getAuxPairB.
        s = auxRecord.substring(573, 593).trim();
        s1 = auxRecord.substring(593, 613).trim();
        Vector vector = new Vector();
        vector.addElement(s);
        vector.addElement(s1);
        return vector;
    }
    private Vector getAuxPairB() {
        String s = "";
        String s1 = "";
        s = auxRecord.substring(613, 633).trim();
        s1 = auxRecord.substring(633, 653).trim();
        Vector vector = new Vector();
        vector.addElement(s);
        vector.addElement(s1);
        return vector;
    }
    // Two fixed-width 40-character AS entries starting at offset 1158
    private Vector getAsEntries() {
        Vector vector = new Vector();
        String s = line;
        String s12 = "";
        int i = 0;
        int j = 0;
        String s3 = "";
        String s4 = "";
        String s5 = "";
        String s6 = "";
        int k = 0;
        String s7 = "---";
        String s8 = "";
        int l = 1158;
        String s9 = s.substring(l, l + 40);
        for (int i1 = 0; i1 < 2; i1++) {
            // The first slice is read before the loop, so it is re-read here only from the second
            // pass on.
            if (i1 > 0) {
                s9 = s.substring(l, l + 40);
            }
            // An entry is listed only when its type character is neither blank nor "0". The blank
            // separator goes before the second entry whenever that entry is listed.
            if (!s9.substring(0, 1).trim().equals("") && !s9.substring(0, 1).trim().equals("0")) {
                if (i1 > 0) {
                    vector.addElement(" ");
                }
                String s10 = s9.substring(0, 1).trim();
                // The date keeps its stored order, so characters 1-9 "01022024" give "01/02/2024".
                String s11 = new StringBuffer(String.valueOf(s9.substring(1, 3))).append("/").append(s9.substring(3, 5)).append("/").append(s9.substring(5, 9)).toString();
                // Once the type is set, the number, article and comma fields must hold digits, or
                // Integer.valueOf throws. Leading zeros are dropped, so "000012" shows as 12.
                int j1 = Integer.valueOf(s9.substring(9, 15).trim()).intValue();
                int k1 = Integer.valueOf(s9.substring(15, 21).trim()).intValue();
                // A non-blank suffix other than "0" is joined with a dash. For example, 12 and
                // "bis" give "12-bis".
                if (s9.substring(21, 27).trim().equals("") || s9.substring(21, 27).trim().equals("0")) {
                    s12 = new StringBuffer("").append(k1).toString();
                } else {
                    String s14 = s9.substring(21, 27).trim();
                    s12 = new StringBuffer().append(k1).append("-").append(s14).toString();
                }
                int l1 = Integer.valueOf(s9.substring(27, 33).trim()).intValue();
                if (s9.substring(33, 39).trim().equals("") || s9.substring(33, 39).trim().equals("0")) {
                    s4 = new StringBuffer("").append(l1).toString();
                } else {
                    String s13 = s9.substring(33, 39).trim();
                    s4 = new StringBuffer().append(l1).append("-").append(s13).toString();
                }
                if (s9.substring(39, 40).trim().equals("")) {
                    ;
                } else {
                    s7 = s9.substring(39, 40).trim();
                }
                vector.addElement(new StringBuffer("AS").append(i1 + 1).toString());
                vector.addElement(new StringBuffer("Tipologia: ").append(s10).append("   Data: ").append(s11).toString());
                vector.addElement(new StringBuffer("Num. ").append(j1).append("  Art. ").append(s12).append("  Comma ").append(s4).append("  Lett. ").append(s7).toString());
            }
            // This advances to the next 40-character slot. The two slots span line[1158,1238).
            l += 40;
        }
        return vector;
    }
}
