/*
 * Cuts a fixed-width record into numbered fields and renders them as a text receipt for a lease
 * registration with debit of registry and stamp taxes. The constructor runs splitRecord at once,
 * filling receiptData with each field's raw substring keyed by its position in a length table.
 * costruisciStringaFinale then reads fields by number and passes some through small formatters for
 * dates, amounts, shares and flags. It joins the results with "\n" or "<br>" into one text, and it
 * also stores that text in three pieces. getStringa1 to getStringa3 return "" until
 * costruisciStringaFinale has run, while getHash exposes the same table the receipt is built from.
 */
package talvalix.V9TJR000.ricevute;

import java.util.Hashtable;

public class CostruisciIRISOld {

    /**
     * Raw record passed to the constructor. splitRecord cuts it purely by character positions, so
     * a field only lines up if every earlier field in the record has exactly its tabled width.
     */
    private String data = null;
    /**
     * Output mode flag read only when the receipt is built; a null here passes the constructor but
     * makes costruisciStringaFinale throw at its equals check.
     */
    private String format = null;
    /**
     * Maps a field number, boxed as Integer, to its raw substring with padding spaces and zeros
     * kept. Lookups create a new Integer each time and still find the entry, because Integer
     * hashes and compares by value; a number that was never stored returns null.
     */
    private Hashtable receiptData = new Hashtable();
    /**
     * Opening paragraph of the last built receipt. Together with part2 and part3, in that order,
     * it forms exactly the text costruisciStringaFinale returns; all three stay "" until that
     * method has run.
     */
    private String part1 = "";
    private String part2 = "";
    private String part3 = "";

    /**
     * Splitting happens here, so a null receiptContent fails on the first substring, and a record
     * too short for the fields it must cover throws StringIndexOutOfBoundsException before any
     * receipt is built.
     */
    public CostruisciIRISOld(String receiptContent, String formatType) {
        data = receiptContent;
        format = formatType;
        splitRecord();
    }

    /**
     * Stores field i under key i, counting from 1, so a field's key is its index in the length
     * table below; every number used in costruisciStringaFinale refers to that index.
     */
    private void splitRecord() {
        // Lengths of consecutive fields as decimal strings, parsed on each pass. Changing, adding
        // or removing one entry moves the start of every later field and shifts the meaning of
        // every later key.
        String[] fieldLengths = new String[]{"#1768619312", "1", "16", "8", "4", "16", "23", "15", "17", "16", "60", "40", "3", "3", "16", "24", "20", "8", "1", "40", "2", "1", "1", "16", "24", "20", "8", "1", "40", "2", "1", "1", "16", "24", "20", "8", "1", "40", "2", "1", "1", "16", "24", "20", "8", "1", "40", "2", "16", "24", "20", "8", "1", "40", "2", "16", "24", "20",
                "8", "1", "40", "2", "6", "6", "6", "5", "1", "3", "4", "5", "4", "4", "3", "10", "40", "2", "4", "35", "10", "1", "6", "6", "6", "5", "1", "3", "4", "5", "4", "4", "3", "10", "40", "2", "4", "35", "10", "1", "6", "6", "6", "5", "1", "3", "4", "5", "4", "4", "3", "10", "40", "2", "4", "35", "10", "1", "6", "6", "6", "5", "1", "3", "4", "5", "4", "4", "3", "10", "40", "2", "4", "35", "10", "1", "10", "1", "1", "8", "8", "8", "8", "1", "16", "1", "8", "1", "16", "16", "16", "40",
                "40", "20", "20", "20", "20", "20", "1", "1", "1", "1", "2", "2", "1", "1", "1", "1", "1", "1", "1", "1", "10", "10", "16", "2", "20", "1", "5", "5", "1", "12", "9", "1"};

        // fieldStart is where the next field begins; prevLength is the running total of widths,
        // including the field currently being examined.
        int fieldStart = 0;
        int recordLength = 0;
        int prevLength = 0;
        // Starting at 1 keeps element 0 out of the width sum and makes each key equal to its table
        // index.
        for (int i = 1; i < fieldLengths.length; i++) {
            // The current width is added before the limit check, so a field is kept only if it
            // ends before character 1840.
            prevLength += Integer.parseInt(fieldLengths[i]);
            // Once the total reaches 1840, this field and all that follow are never stored, and
            // any later lookup of them returns null.
            if (prevLength >= 1840) {
                break;
            }
            // Trace of the first entries: widths 1, 16, 8, 4, 16 and 23 put field 1 at characters
            // 0 to 1, field 2 at 1 to 17, and field 6 at 45 to 68, the 23-character value later
            // shown as 17 characters, a hyphen and 6 more.
            int fieldEnd = fieldStart + Integer.parseInt(fieldLengths[i]);
            Integer fieldIndex = new Integer(i);
            // substring excludes its end index, so fieldEnd is also the next field's start and
            // fields neither overlap nor leave gaps.
            receiptData.put(fieldIndex, data.substring(fieldStart, fieldEnd));
            fieldStart = fieldEnd;
        }
    }

    /**
     * Builds seven pieces in fixed order: opening statement, sender clause, confirmation lines,
     * party details, the property, contract, tax and commitment block, the preparer sentence and
     * the commitment date. It overwrites part1 to part3 on every call. Fields are appended raw
     * with their padding unless a formatter is called. A missing field appended directly prints as
     * "null", while one passed to equals or a formatter throws NullPointerException.
     */
    public String costruisciStringaFinale() {
        String nl = "\n";
        
        // Only the exact uppercase "I" switches to HTML line breaks; every other non-null value
        // keeps "\n".
        if (format.equals("I")){
            nl = "<br>";
        }

        // Calcolo percentuali immobile
        String p12I = (String)receiptData.get(new Integer(62));
        String p49I = (String)receiptData.get(new Integer(63));
        String p72I = (String)receiptData.get(new Integer(64));
        // Each triple of fields holds the shares of L1, L2 and L3 in one unit: 62 to 64 for the
        // main property, then 80 to 82, 98 to 100 and 116 to 118 for the three appurtenances. The
        // triples sit 18 fields apart, the same spacing as the location blocks printed later (65
        // to 78, 83 to 96, and so on).
        String[] perc1 = percentages(p12I, p49I, p72I);

        // Calcolo percentuali pertinenza 1
        String p12P1 = (String)receiptData.get(new Integer(80));
        String p49P1 = (String)receiptData.get(new Integer(81));
        String p72P1 = (String)receiptData.get(new Integer(82));
        String[] perc2 = percentages(p12P1, p49P1, p72P1);

        // Calcolo percentuali pertinenza 2
        String p12P2 = (String)receiptData.get(new Integer(98));
        String p49P2 = (String)receiptData.get(new Integer(99));
        String p72P2 = (String)receiptData.get(new Integer(100));
        String[] perc3 = percentages(p12P2, p49P2, p72P2);

        // Calcolo percentuali pertinenza 3
        String p12P3 = (String)receiptData.get(new Integer(116));
        String p49P3 = (String)receiptData.get(new Integer(117));
        String p72P3 = (String)receiptData.get(new Integer(118));
        String[] perc4 = percentages(p12P3, p49P3, p72P3);

        // Creazione stringa con ricevuta

        String riceviamo = new StringBuffer("")
                .append("RICEVUTA DI REGISTRAZIONE DEL CONTRATTO DI LOCAZIONE CON RICHIESTA DI").append(nl)
                .append("ADDEBITO PER PAGAMENTO IMPOSTE DI REGISTRO E DI BOLLO - IRIS").append(nl)
                .append("")
                .append(nl)
                .append("")
                .append("In data ").append(convertDate((String)receiptData.get(new Integer(140)))).append(" il sistema informativo dell'Agenzia delle Entrate").append(nl)
                .append("")
                .append("ha acquisito con protocollo ").append(((String)receiptData.get(new Integer(6))).substring(0, 17)).append("-").append(((String)receiptData.get(new Integer(6))).substring(17, 23)).append(" la denuncia per").append(nl)
                .append("")
                .append("la registrazione telematica del contratto di locazione con richiesta").append(nl)
                .append("")
                .append("di addebito sul conto corrente intestato a ").append((String)receiptData.get(new Integer(146))).append(",").append(nl)
                .append("")
                .append("per il pagamento delle imposte di registro e di bollo,").append(nl)
                .append("")
                .append("presentata da ").append((String)receiptData.get(new Integer(2)))
                .toString();

        // The opening text ends with field 2 appended untrimmed, so this clause follows directly
        // after any trailing spaces of that field.
        String trasmessa = "";
        // When field 10, which the table makes 60 characters wide, matches this all-blank literal,
        // the sentence just closes with a period. Otherwise the trimmed value is named as the
        // sender.
        if (((String)receiptData.get(new Integer(10))).equals("                                                            ")) {
            trasmessa = ".";
        } else {
            trasmessa = new StringBuffer(" e trasmessa da ").append(((String)receiptData.get(new Integer(10))).trim()).append(".").toString();
        }

        // Begins with a line break so that the opening sentence and the sender clause finish their
        // line. It then adds the confirmation and four empty lines before the detail heading.
        String riceviamo2 = new StringBuffer("")
                .append(nl)
                .append("").append(nl)
                .append("Il contratto e' stato correttamente registrato.").append(nl)
                .append("").append(nl)
                .append("").append(nl)
                .append("").append(nl)
                .append("").append(nl)
                .toString();

        // Field 140, the registration date, and field 6, the protocol, appear here and in the
        // opening text. The protocol split needs field 6 to be at least 23 characters. Only L1 and
        // C1 print the signer column, from fields 14 and 22 and from fields 41 and 40. The other
        // parties print only identity lines.
        String dettaglioric = new StringBuffer("      DENUNCIA PER LA REGISTRAZIONE TELEMATICA DEI CONTRATTI DI LOCAZIONE").append(nl)
                .append("").append("           DI BENI IMMOBILI AD USO ABITATIVO E RELATIVE PERTINENZE E ").append(nl)
                .append("").append("              LIQUIDAZIONE DELLE IMPOSTE DI REGISTRO E DI BOLLO").append(nl)
                .append("").append(nl)
                .append("").append("Data di registrazione del contratto ").append(convertDate((String)receiptData.get(new Integer(140))))
                .append("").append(nl)
                .append("").append("Estremi atto  ").append((String)receiptData.get(new Integer(7))).append("          ").append(nl)
                .append("").append("Prot. telematico ").append(((String)receiptData.get(new Integer(6))).substring(0, 17)).append("-").append(((String)receiptData.get(new Integer(6))).substring(17, 23))
                .append("").append(nl)
                .append("").append("ID. telematico del contratto ").append((String)receiptData.get(new Integer(8)))
                .append("").append(nl)
                .append("").append(nl)
                .append("").append("Direzione Prov.le di ").append((String)receiptData.get(new Integer(149)))
                .append("").append(nl)
                .append("").append("Ufficio territoriale di ").append((String)receiptData.get(new Integer(150)))
                .append("").append(nl)
                .append("--------------------------------------------------------------------------------").append(nl)
                .append("").append("LOCATORE L1").append(nl)
                .append("").append("Codice fiscale ").append((String)receiptData.get(new Integer(14))).append("    Firmatario della denuncia ")
                .append((signer((String)receiptData.get(new Integer(14)), (String)receiptData.get(new Integer(22))))).append("").append(nl)
                .append("").append("Cognome e Nome ").append((String)receiptData.get(new Integer(15))).append(" ").append((String)receiptData.get(new Integer(16)))
                .append("").append(nl)
                .append("").append("Data di Nascita  ").append((convertDate((String)receiptData.get(new Integer(17))))).append("    Sesso ").append((String)receiptData.get(new Integer(18)))
                .append("").append(nl)
                .append("").append("Comune di Nascita ").append((String)receiptData.get(new Integer(19))).append(" Prov. ").append((String)receiptData.get(new Integer(20)))
                .append("").append(nl)
                .append("").append(nl)
                .append("").append("LOCATORE L2").append(nl)
                .append("").append("Codice fiscale ").append((String)receiptData.get(new Integer(23)))
                .append("").append(nl)
                .append("").append("Cognome e Nome ").append((String)receiptData.get(new Integer(24))).append(" ").append((String)receiptData.get(new Integer(25)))
                .append("").append(nl)
                .append("").append("Data di Nascita  ").append((convertDate((String)receiptData.get(new Integer(26))))).append("    Sesso ").append((String)receiptData.get(new Integer(27)))
                .append("").append(nl)
                .append("").append("Comune di Nascita ").append((String)receiptData.get(new Integer(28))).append(" Prov. ").append((String)receiptData.get(new Integer(29)))
                .append("").append(nl)
                .append("").append(nl)
                .append("").append("LOCATORE L3").append(nl)
                .append("").append("Codice fiscale ").append((String)receiptData.get(new Integer(32)))
                .append("").append(nl)
                .append("").append("Cognome e Nome ").append((String)receiptData.get(new Integer(33))).append(" ").append((String)receiptData.get(new Integer(34)))
                .append("").append(nl)
                .append("").append("Data di Nascita  ").append((convertDate((String)receiptData.get(new Integer(35))))).append("    Sesso ").append((String)receiptData.get(new Integer(36)))
                .append("").append(nl)
                .append("").append("Comune di Nascita ").append((String)receiptData.get(new Integer(37))).append(" Prov. ").append((String)receiptData.get(new Integer(38)))
                .append("").append(nl)
                .append("").append(nl)
                .append("--------------------------------------------------------------------------------").append(nl)
                .append("").append("CONDUTTORE C1").append(nl)
                .append("").append("Codice fiscale ").append((String)receiptData.get(new Integer(41))).append("    Firmatario della denuncia ")
                .append(signer((String)receiptData.get(new Integer(41)), (String)receiptData.get(new Integer(40)))).append("").append(nl)
                .append("").append("Cognome e Nome ").append((String)receiptData.get(new Integer(42))).append(" ").append((String)receiptData.get(new Integer(43)))
                .append("").append(nl)
                .append("").append("Data di Nascita  ").append((convertDate((String)receiptData.get(new Integer(44))))).append("    Sesso ").append((String)receiptData.get(new Integer(45)))
                .append("").append(nl)
                .append("").append("Comune di Nascita ").append((String)receiptData.get(new Integer(46))).append(" Prov. ").append((String)receiptData.get(new Integer(47)))
                .append("").append(nl)
                .append("").append(nl)
                .append("").append("CONDUTTORE C2").append(nl)
                .append("").append("Codice fiscale ").append((String)receiptData.get(new Integer(48))).append("      ")
                .append("").append(nl)
                .append("").append("Cognome e Nome ").append((String)receiptData.get(new Integer(49))).append(" ").append((String)receiptData.get(new Integer(50)))
                .append("").append(nl)
                .append("").append("Data di Nascita  ").append((convertDate((String)receiptData.get(new Integer(51))))).append("    Sesso ").append((String)receiptData.get(new Integer(52)))
                .append("").append(nl)
                .append("").append("Comune di Nascita ").append((String)receiptData.get(new Integer(53))).append(" Prov. ").append((String)receiptData.get(new Integer(54)))
                .append("").append(nl)
                .append("").append(nl)
                .append("").append("CONDUTTORE C3").append(nl)
                .append("").append("Codice fiscale ").append((String)receiptData.get(new Integer(55))).append("      ")
                .append("").append(nl)
                .append("").append("Cognome e Nome ").append((String)receiptData.get(new Integer(56))).append(" ").append((String)receiptData.get(new Integer(57)))
                .append("").append(nl)
                .append("").append("Data di Nascita  ").append((convertDate((String)receiptData.get(new Integer(58))))).append("    Sesso ").append((String)receiptData.get(new Integer(59)))
                .append("").append(nl)
                .append("").append("Comune di Nascita ").append((String)receiptData.get(new Integer(60))).append(" Prov. ").append((String)receiptData.get(new Integer(61)))
                .append("").append(nl)
                .append("--------------------------------------------------------------------------------")
                .append("").append(nl)
                .toString();

        // Immobile
        String idenImm = new StringBuffer("DATI DEGLI IMMOBILI").append(nl)
                .append("").append(nl)
                .append("IMMOBILE").append(nl)
                .append("").append("POSSESSO L1 ").append(perc1[0]).append("%    POSSESSO L2 ").append(perc1[1]).append("%    POSSESSO L3 ").append(perc1[2]).append("%").append(nl)
                .append("").append("Comune ").append((String)receiptData.get(new Integer(74))).append(" Prov. ").append((String)receiptData.get(new Integer(75))).append("   Codice Comune ").append((String)receiptData.get(new Integer(65))).append(" ").append(nl)
                .append("").append("I/P ").append((String)receiptData.get(new Integer(66))).append(" Sez urbana/Comune catastale ").append((String)receiptData.get(new Integer(67))).append(" Foglio ").append((String)receiptData.get(new Integer(68))).append(" Particella ").append((String)receiptData.get(new Integer(69))).append("/").append((String)receiptData.get(new Integer(70))).append(" ").append(nl)
                .append("").append("Subalterno ").append((String)receiptData.get(new Integer(71))).append(" Categoria catastale ").append((String)receiptData.get(new Integer(72))).append(" Rendita catastale ").append((formatAmount((String)receiptData.get(new Integer(73))))).append("").append(nl)
                .append("").append("Tipologia ").append((String)receiptData.get(new Integer(152))).append(" Indirizzo  ").append((String)receiptData.get(new Integer(77))).append("").append(nl)
                .append("").append("Numero ").append((String)receiptData.get(new Integer(78))).append("").append(nl)
                .append("").append(nl)
                .append("").append("PERTINENZA 1").append(nl)
                .append("").append("POSSESSO L1 ").append(perc2[0]).append("%    POSSESSO L2 ").append(perc2[1]).append("%    POSSESSO L3 ").append(perc2[2]).append("%").append(nl)
                .append("").append("Comune ").append((String)receiptData.get(new Integer(92))).append(" Prov. ").append((String)receiptData.get(new Integer(93))).append("   Codice Comune ").append((String)receiptData.get(new Integer(83))).append(" ").append(nl)
                .append("").append("I/P ").append((String)receiptData.get(new Integer(84))).append(" Sez urbana/Comune catastale ").append((String)receiptData.get(new Integer(85))).append(" Foglio ").append((String)receiptData.get(new Integer(86))).append(" Particella ").append((String)receiptData.get(new Integer(87))).append("/").append((String)receiptData.get(new Integer(88))).append(" ").append(nl)
                .append("").append("Subalterno ").append((String)receiptData.get(new Integer(89))).append(" Categoria catastale ").append((String)receiptData.get(new Integer(90))).append(" Rendita catastale ").append((formatAmount((String)receiptData.get(new Integer(91))))).append("").append(nl)
                .append("").append("Tipologia ").append((String)receiptData.get(new Integer(153))).append(" Indirizzo  ").append((String)receiptData.get(new Integer(95))).append("").append(nl)
                .append("").append("Numero ").append((String)receiptData.get(new Integer(96))).append("").append(nl)
                .append("").append(nl)
                .append("").append("PERTINENZA 2").append(nl)
                .append("").append("POSSESSO L1 ").append(perc3[0]).append("%    POSSESSO L2 ").append(perc3[1]).append("%    POSSESSO L3 ").append(perc3[2]).append("%").append(nl)
                .append("").append("Comune ").append((String)receiptData.get(new Integer(110))).append(" Prov. ").append((String)receiptData.get(new Integer(111))).append("   Codice Comune ").append((String)receiptData.get(new Integer(101))).append(" ").append(nl)
                .append("").append("I/P ").append((String)receiptData.get(new Integer(102))).append(" Sez urbana/Comune catastale ").append((String)receiptData.get(new Integer(103))).append(" Foglio ").append((String)receiptData.get(new Integer(104))).append(" Particella ").append((String)receiptData.get(new Integer(105))).append("/").append((String)receiptData.get(new Integer(106))).append(" ").append(nl)
                .append("").append("Subalterno ").append((String)receiptData.get(new Integer(107))).append(" Categoria catastale ").append((String)receiptData.get(new Integer(108))).append(" Rendita catastale ").append((formatAmount((String)receiptData.get(new Integer(109))))).append("").append(nl)
                .append("").append("Tipologia ").append((String)receiptData.get(new Integer(154))).append(" Indirizzo  ").append((String)receiptData.get(new Integer(113))).append("").append(nl)
                .append("").append("Numero ").append((String)receiptData.get(new Integer(114))).append("").append(nl)
                .append("").append(nl)
                .append("").append("PERTINENZA 3").append(nl)
                .append("").append("POSSESSO L1 ").append(perc4[0]).append("%    POSSESSO L2 ").append(perc4[1]).append("%    POSSESSO L3 ").append(perc4[2]).append("%").append(nl)
                .append("").append("Comune ").append((String)receiptData.get(new Integer(128))).append(" Prov. ").append((String)receiptData.get(new Integer(129))).append("   Codice Comune ").append((String)receiptData.get(new Integer(119))).append(" ").append(nl)
                .append("").append("I/P ").append((String)receiptData.get(new Integer(120))).append(" Sez urbana/Comune catastale ").append((String)receiptData.get(new Integer(121))).append(" Foglio ").append((String)receiptData.get(new Integer(122))).append(" Particella ").append((String)receiptData.get(new Integer(123))).append("/").append((String)receiptData.get(new Integer(124))).append(" ").append(nl)
                .append("").append("Subalterno ").append((String)receiptData.get(new Integer(125))).append(" Categoria catastale ").append((String)receiptData.get(new Integer(126))).append(" Rendita catastale ").append((formatAmount((String)receiptData.get(new Integer(127))))).append("").append(nl)
                .append("").append("Tipologia ").append((String)receiptData.get(new Integer(155))).append(" Indirizzo  ").append((String)receiptData.get(new Integer(131))).append("").append(nl)
                .append("").append("Numero ").append((String)receiptData.get(new Integer(132))).append("").append(nl)
                .append("").append(nl)
                .append("--------------------------------------------------------------------------------").append(nl)
                .append("").append("CONTRATTO").append(nl)
                .append("").append("Tipologia contratto ").append((contractTypeName((String)receiptData.get(new Integer(156)), (String)receiptData.get(new Integer(157)), (String)receiptData.get(new Integer(158)), (String)receiptData.get(new Integer(159))))).append(nl)
                .append("").append("N.Pagine ").append((String)receiptData.get(new Integer(160))).append("   N.Copie ").append((String)receiptData.get(new Integer(161))).append("   Importo annuo del canone ").append((formatAmount((String)receiptData.get(new Integer(134))))).append("").append(nl)
                .append("").append("Periodicita' del pagamento del canone di locazione   ").append((periodicityName((String)receiptData.get(new Integer(162)), (String)receiptData.get(new Integer(163)), (String)receiptData.get(new Integer(164)), (String)receiptData.get(new Integer(165)), (String)receiptData.get(new Integer(166)), (String)receiptData.get(new Integer(167))))).append("").append(nl)
                .append("").append("Data di stipula  ").append((convertDate((String)receiptData.get(new Integer(137))))).append("           Durata dal ").append((convertDate((String)receiptData.get(new Integer(138))))).append(" al ").append((convertDate((String)receiptData.get(new Integer(139))))).append("").append(nl)
                .append("").append(nl)
                .append("--------------------------------------------------------------------------------").append(nl)
                .append("").append("LIQUIDAZIONE DELLE IMPOSTE").append(nl)
                .append("").append("Tipo di pagamento ").append(paymentTypeName((String)receiptData.get(new Integer(168)), (String)receiptData.get(new Integer(169)))).append(" ").append(nl)
                .append("").append("Imposta di registro ").append((formatAmount((String)receiptData.get(new Integer(170))))).append("   Imposta di bollo ").append((formatAmount((String)receiptData.get(new Integer(171))))).append(nl)
                .append("").append(nl)
                .append("--------------------------------------------------------------------------------").append(nl)
                .append("").append("IMPEGNO ALLA PRESENTAZIONE TELEMATICA").append(nl)
                .append("").append("Codice fiscale dell'intermediario ").append(intermediaryCode((String)receiptData.get(new Integer(142)))).append("").append(nl)
                .append("").append("")
                .toString();


        // Field 143 selects who prepared the declaration: "1" for the signing lessor and "2" for
        // the intermediary. Any other value, including a blank, leaves this sentence out and
        // aggiunta2 follows the intermediary line directly.
        String aggiunta = "";
        if (((String)receiptData.get(new Integer(143))).equals("1")) {
            aggiunta = new StringBuffer("la denuncia e' stata predisposta dal locatore firmatario").append(nl)
                    .append("").toString();
        } else if (((String)receiptData.get(new Integer(143))).equals("2")) {
            aggiunta = new StringBuffer("la denuncia e' stata predisposta dall'intermediario che effettua l'invio").append(nl)
                    .append("").toString();
        }

        // Uses convertDateVal rather than convertDate, so a blank or all-zero field 144 prints as
        // ten dashes instead of ten spaces.
        String aggiunta2 = new StringBuffer("Data dell'impegno  ").append((convertDateVal((String)receiptData.get(new Integer(144)))))
                .toString();

        // The returned text is part1, part2 and part3 joined in that order, so callers may use
        // either the whole text or the three pieces stored below.
        String ricevuta = new StringBuffer(String.valueOf(riceviamo))
                .append(String.valueOf(trasmessa)).append(String.valueOf(riceviamo2)).append(String.valueOf(dettaglioric))
                .append(String.valueOf(idenImm)).append(String.valueOf(aggiunta)).append(String.valueOf(aggiunta2))
                .toString();


        // Costruisco stringa1
        part1 = new StringBuffer(String.valueOf(riceviamo))
                .append(String.valueOf(trasmessa)).append(String.valueOf(riceviamo2)).toString();


        // Costruisco stringa2
        part2 = new StringBuffer(String.valueOf(dettaglioric)).toString();


        // Costruisco stringa3

        part3 = new StringBuffer(String.valueOf(idenImm))
                .append(String.valueOf(aggiunta)).append(String.valueOf(aggiunta2)).toString();


        // After this return the getStringa methods reflect this call's data and line-break mode.
        return ricevuta;
    }

    /**
     * Returns the live table, not a copy, so entries changed through it alter what later
     * costruisciStringaFinale calls print.
     */
    public Hashtable getHash() {
        return receiptData;
    }

    /**
     * "" before the first costruisciStringaFinale call. Afterwards it holds the opening statement,
     * the sender clause and the confirmation lines.
     */
    public String getStringa1() {
        return part1;
    }

    /**
     * Subject to the same call order, it holds the heading, the registration and protocol lines
     * and the lessor and tenant blocks.
     */
    public String getStringa2() {
        return part2;
    }

    /**
     * Holds the property, contract, tax and commitment sections, followed by the preparer sentence
     * and the commitment date.
     */
    public String getStringa3() {
        return part3;
    }

    /**
     * Sixteen blanks mean no intermediary code, and the sixteen dashes keep the same width on the
     * line. Any other value, even a partly blank one, is printed unchanged.
     */
    private String intermediaryCode(String code) {
        if (code.equals("                ")) {
            return "----------------";
        } else {
            return code;
        }
    }

    /**
     * Shows the yes/no signer flag only when the party has a fiscal code, so an all-blank
     * 16-character code prints nothing in that column.
     */
    private String signer(String fiscalCode, String signerFlag) {
        if (fiscalCode.equals("                ")) {
            return "";
        } else {
            return yesNo(signerFlag);
        }
    }

    /**
     * Turns an 8-character field into groups of 2, 2 and 4 characters joined by slashes without
     * checking the digits, e.g. "12345678" becomes "12/34/5678". Blank or all-zero input becomes
     * ten spaces, the width of a formatted value, so following text stays aligned. Shorter input
     * throws.
     */
    private String convertDate(String dataDenuncia) {
        String dataRic = "";
        if (dataDenuncia.equals("        ") || dataDenuncia.equals("00000000")) {
            return "          ";
        } else {
            return new StringBuffer(dataDenuncia.substring(0, 2)).append("/").append(dataDenuncia.substring(2, 4)).append("/").append(dataDenuncia.substring(4, 8)).toString();
        }
    }

    /**
     * Same regrouping as convertDate. Only the empty marker differs: ten dashes, so a missing
     * commitment date is visible rather than blank.
     */
    private String convertDateVal(String dateValore) {
        String dataRic = "";
        if (dateValore.equals("        ") || dateValore.equals("00000000")) {
            return "----------";
        } else {
            return new StringBuffer(dateValore.substring(0, 2)).append("/").append(dateValore.substring(2, 4)).append("/").append(dateValore.substring(4, 8)).toString();
        }
    }

    /**
     * Treats the three shares of one unit as a set: only when all three are "000000" do they
     * become six spaces each, the width of a formatted share. If just some are zero, those still
     * print as "000,00". Each value needs at least 5 characters, and a sixth character is not
     * shown.
     */
    private String[] percentages(String per1, String per2, String per3) {
        String[] perc = new String[]{"", "", ""};
        String perc1 = "";
        String perc2 = "";
        String perc3 = "";

        if (per1.equals("000000") && per2.equals("000000") && per3.equals("000000")) {
            perc[0] = "      ";
            perc[1] = "      ";
            perc[2] = "      ";
        } else {
            // Each 6-character share becomes characters 0 to 2, a comma, then characters 3 and 4.
            // For example, "050500" becomes "050,50".
            perc1 = new StringBuffer(per1.toString().substring(0, 3)).append(",").append(per1.toString().substring(3, 5)).toString();
            perc2 = new StringBuffer(per2.toString().substring(0, 3)).append(",").append(per2.toString().substring(3, 5)).toString();
            perc3 = new StringBuffer(per3.toString().substring(0, 3)).append(",").append(per3.toString().substring(3, 5)).toString();
            perc[0] = perc1;
            perc[1] = perc2;
            perc[2] = perc3;
        }

        return perc;
    }

    /**
     * Restituisce la descrizione della periodicita' del contratto
     */
    private String periodicityName(String mensile, String bimestrale,
            String trimestrale, String quadrimestrale, String semestrale,
            String annuale) {

        // Flags are tested in this fixed order and the first one equal to "1" wins, so with
        // several set only the earliest in the list is shown. If none is "1", including when all
        // are blank, the label is empty.
        if (mensile.equals("1")) {
            return "Mensile";
        } else if (bimestrale.equals("1")) {
            return "Bimestrale";
        } else if (trimestrale.equals("1")) {
            return "Trimestrale";
        } else if (quadrimestrale.equals("1")) {
            return "Quadrimestrale";
        } else if (semestrale.equals("1")) {
            return "Semestrale";
        } else if (annuale.equals("1")) {
            return "Annuale";
        }

        return "";
    }

    /**
     * Ten zeros print as ten spaces instead of formatEuro's "0,00". Any other value goes to
     * formatEuro, which needs at least ten characters.
     */
    private String formatAmount(String imposta) {
        if (imposta.equals("0000000000")) {
            return "          ";
        } else {
            return (formatEuro(imposta));
        }
    }

    /**
     * Any value other than exactly "1", including "0" or a blank, prints as "NO".
     */
    private String yesNo(String flagField) {
        if (flagField.equals("1")) {
            return "SI";
        } else {
            return "NO";
        }
    }

     /**
      * The first flag equal to "1" in the order shown decides the label; with no flag set the
      * label is empty. equalsIgnoreCase matches a digit exactly as equals would.
      */
     private String contractTypeName(String libero, String agevolato,
            String transitorio,
            String studenti) {

        if (libero.equalsIgnoreCase("1")) {
            return "a canone libero";
        } else if (agevolato.equalsIgnoreCase("1")) {
            return "a canone concordato";
        } else if (transitorio.equalsIgnoreCase("1")) {
            return "di natura transitoria";
        } else if (studenti.equalsIgnoreCase("1")) {
            return "di natura transitoria per studenti universitari";
        }
        return "";

    }

    /**
     * The whole-term flag is checked before the first-year flag, so with both set the whole-term
     * text is shown; with neither set the label is empty.
     */
    private String paymentTypeName(String totale, String preannualita) {
        if (totale.equalsIgnoreCase("1")) {
            return "Per l'intera durata del contratto";
        } else if (preannualita.equalsIgnoreCase("1")) {
            return "Per la prima annualita'";
        } else {
            return "";
        }
    }

    /**
     * Needs at least ten characters, since the loop reads characters 0 to 6 and the substrings
     * read up to index 10. Shorter input throws StringIndexOutOfBoundsException.
     */
    private String formatEuro(String importoMonetario) {
        int offSet = 0;
        // Counting stops at the first non-zero character, so zeros after a significant digit stay.
        // For example, "0010020000" gives offSet 2 and "100200,00".
        for (int i = 0; i < 7; i++) {
            if (importoMonetario.charAt(i) == '0') {
                offSet = offSet + 1;
            } else {
                break;
            }
        }
        // Characters 0 to 7 are the integer part, with leading zeros removed. Characters 8 and 9
        // follow the comma. For example, "0000120050" gives offSet 4 and becomes "1200,50". Only
        // characters 0 to 6 are counted as leading zeros, so at least one integer digit remains,
        // as in "0,50" or "0,05".
        return new StringBuffer(importoMonetario.substring(offSet, 8)).append(",").append(importoMonetario.substring(8, 10)).toString();
    }
}
