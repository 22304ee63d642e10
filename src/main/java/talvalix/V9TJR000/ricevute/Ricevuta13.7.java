/*
 * Builds the text of a filing receipt from two fixed-width records in one of three markup styles
 * chosen by mode: "~" control codes by default, HTML tags for "I", or no markup for modes starting
 * with "P". getTestoInternet routes on the three-character model code at positions 27–29 of the
 * second record. getTestoInternet_ALL loads both records into the shared dati holder and picks a
 * first-page builder by that code. It then appends the remaining sections to TestoRiga, and the
 * result is the first page followed by TestoRiga. Because dati and TestoRiga are instance state
 * rewritten on every call, concurrent calls on one instance would overwrite each other's data.
 */
package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2013.BaseTelem;
import java.io.File;
import java.util.Vector;

public class Ricevuta13 {
    private static String fileSeparator = File.separator;
    private static Vector entries = new Vector();
    /**
     * Body of the receipt for the current call; it is recreated at the start of
     * getTestoInternet_ALL and returned after the first page, so nothing from an earlier call
     * survives.
     */
    protected StringBuffer TestoRiga;
    /**
     * Every getDato and getDatoVettore lookup reads whatever the most recent setRecordP and
     * setRecordR_Q calls loaded here.
     */
    private DatiRicevuta13 dati = new DatiRicevuta13();
    /**
     * Chooses markup: "I" gives HTML tags and "<br>", a value starting with "P" gives plain text,
     * and anything else, including the default "E", keeps the "~2"/"~1"/"~S" codes.
     */
    private String mode = "E";
    private boolean flag = false;
    /**
     * Cleared on every getTestoInternet_ALL call and set to "P730" only when mode starts with
     * "P730".
     */
    private String footerText = "";

    /**
     * Builds the first page for CCN and CTR codes: an optional transmission notice, the taxpayer
     * header, then the signatory, communication type, optional transparency regime and filing
     * commitment blocks, each closed by a dashed rule. Labels are padded to 28 columns, so
     * continuation lines prefixed with the 28-space spaziatura line up under the value. Data come
     * from dati, which getTestoInternet_ALL loads with both records before it dispatches here.
     */
    public String getTestoComunicazioneTassazione(String s) {
        StringBuffer sb = new StringBuffer();
        String startB = "~2";
        String endB = "~1";
        String endR = "~S";
        String lineaCorta = "\n";

        // In "I" mode the bold markers become HTML tags, the ~S separator is dropped and breaks
        // become "<br>". Every other mode, including those starting with "P", keeps the "~" codes,
        // unlike getTestoInternet_ALL.
        if (mode.equals("I")) {
            startB = "<strong>";
            endB = "</strong>";
            endR = "";
            lineaCorta = "<br>";
        }

        String lineaFoglio = "--------------------------------------------------------------------------------------\n";
        String spaziatura = "                            ";

        String riga04 = startB + "DATI DEL RAPPRESENTANTE     " + endB;
        String riga05 = startB + "FIRMATARIO DELLA            " + endB;
        String riga06 = startB + "COMUNICAZIONE               " + endB;
        String riga07 = startB + "TIPO DI COMUNICAZIONE       " + endB;
        String riga08 = startB + "IMPEGNO ALLA PRESENTAZIONE  " + endB;
        String riga09 = startB + "TELEMATICA                  " + endB;
        String riga11 = startB + "REGIME DI TRASPARENZA       " + endB;

        String record_s = s;

        // The transmission notice is emitted only in the default "E" mode, preceded by the record
        // separator.
        if (mode.equals("E")) {
            sb.append(endR + buildTransmissionNotice(record_s));
        }

        sb.append(buildTaxpayerHeader(record_s));
        sb.append(lineaCorta);

        // riporta le info generali del documento
        sb.append(lineaFoglio);

        Vector datoVettore;

        // EREDE must hold at least three elements for the three-line signatory block; elementAt
        // throws ArrayIndexOutOfBoundsException on a shorter vector.
        datoVettore = dati.getDatoVettore("EREDE");

        sb.append(riga04 + (String) datoVettore.elementAt(0) + lineaCorta);
        sb.append(riga05 + (String) datoVettore.elementAt(1) + lineaCorta);
        sb.append(riga06 + (String) datoVettore.elementAt(2) + lineaCorta);

        sb.append(lineaFoglio);

        // The first element sits beside the label, and each later element becomes one continuation
        // line indented under it.
        datoVettore = dati.getDatoVettore("TIPO_COM");

        sb.append(riga07 + (String) datoVettore.elementAt(0) + lineaCorta);
        for (int i = 1; i < datoVettore.size(); i++) {
            sb.append(spaziatura + (String) datoVettore.elementAt(i) + lineaCorta);
        }

        sb.append(lineaFoglio);

        // Only CTR adds the transparency regime block, so CCN output skips it; the record must be
        // at least 30 characters long or substring throws.
        if ((s.substring(27, 30)).toUpperCase().startsWith("CTR")) {
            datoVettore = dati.getDatoVettore("TRASPARENZA");

            sb.append(riga11 + (String) datoVettore.elementAt(0) + lineaCorta);
            for (int i = 1; i < datoVettore.size(); i++) {
                sb.append(spaziatura + (String) datoVettore.elementAt(i) + lineaCorta);
            }
            sb.append(lineaFoglio);
        }

        // PRESENTAZIONE needs at least two elements, which fill the two-line label; elements from
        // index 2 onward become continuation lines.
        datoVettore = dati.getDatoVettore("PRESENTAZIONE");

        sb.append(endR + riga08 + (String) datoVettore.elementAt(0) + lineaCorta);
        sb.append(riga09 + (String) datoVettore.elementAt(1) + lineaCorta);
        for (int i = 2; i < datoVettore.size(); i++) {
            sb.append(spaziatura + (String) datoVettore.elementAt(i) + lineaCorta);
        }
        sb.append(lineaFoglio);

        // Character 17 is the record type; the closing notice is added only for an "R" record in
        // "E" mode.
        if (mode.equals("E") && (record_s.substring(17, 18).equals("R")))
            sb.append(endR + buildNotice(record_s));

        sb.append(lineaCorta + endR);

        return sb.toString();
    }

    /**
     * Sends INP codes to the dedicated builder and every other code, unknown ones included, to
     * getTestoInternet_ALL; record_Q must have at least 30 characters.
     */
    public String getTestoInternet(String record_S, String record_Q) {

        String testo = "";

        if (record_Q.substring(27, 30).toUpperCase().startsWith("INP")) {
            testo = getTestoInternet_INPDAP(record_S, record_Q);
        }
        else {
            testo = getTestoInternet_ALL(record_S, record_Q);
        }

        return testo;
    }

    public String getTestoInternet_ALL(String record_S, String record_Q) {

        // This assigns a static field of BaseTelem, so the value is seen by all code in the
        // process that reads it, not only by this receipt.
        BaseTelem.currentSystem = 4;

        String sTxtTmp = "";
        String sPrefisso = "";

        StringBuffer ricevuta = new StringBuffer();

        TestoRiga = new StringBuffer();

        int posiz = 2;

        footerText = "";

        // A mode starting with "P730" sets footerText and calls setTipoChiamata("P") before the
        // markup is chosen below.
        if (mode.startsWith("P730")) {
            footerText = "P730";
            setTipoChiamata("P");
        }

        String startB = "~2";
        String endB = "~1";
        String endR = "~S";
        String lineaCorta = "\n";

        if (mode.equals("I")) {
            startB = "<strong>";
            endB = "</strong>";
            endR = "";
            lineaCorta = "<br>";
        }

        // Any mode starting with "P" clears all markers for plain text, overriding the "~"
        // defaults set above.
        if (mode.startsWith("P")) {
            startB = "";
            endB = "";
            endR = "";
            lineaCorta = "\n";
        }

        // Both records must be loaded before any getDato call, including RESP_CF just below and
        // the lookups made inside the first-page builders.
        dati.setRecordP(record_S);
        dati.setRecordR_Q(record_Q);

        int rend_linefeed = 1;

        dati.setTipoChiamata(mode);

        String codiceFiscale = dati.getDato("RESP_CF");

        setTestataGenerale(record_Q);

        // costruisce la prima pagina differente in base al modello inviato
        if (record_Q.substring(27, 30).toUpperCase().startsWith("IRA")) {
            // These checks are independent ifs rather than else-if, matched by prefix on the
            // upper-cased code: "73" catches "730", "77" catches any 77x code, and "U" catches
            // every code starting with U. A code that matches none leaves sTxtTmp empty, so the
            // receipt begins directly with the body.
            sTxtTmp = getTestoIRA(record_Q);
        }

        if (record_Q.substring(27, 30).toUpperCase().startsWith("77")) {
            sTxtTmp = getTesto770(record_Q);
        }

        if (record_Q.substring(27, 30).toUpperCase().startsWith("IVA")) {
            sTxtTmp = getTestoIva(record_Q);
        }

        if (record_Q.substring(27, 30).toUpperCase().startsWith("IVC")) {
            sTxtTmp = getTestoComunicazioneIva(record_Q);
        }

        if (record_Q.substring(27, 30).toUpperCase().startsWith("U")) {
            sTxtTmp = getTestoUNI(record_Q);
        }

        if (record_Q.substring(27, 30).toUpperCase().startsWith("CAP")) {
            sTxtTmp = getTestoComunicazioneConcordato(record_Q);
        }

        if (record_Q.substring(27, 30).toUpperCase().startsWith("CCN")) {
            // CCN and CTR share one builder, which adds the transparency block itself only for
            // CTR.
            sTxtTmp = getTestoComunicazioneTassazione(record_Q);
        }

        if (record_Q.substring(27, 30).toUpperCase().startsWith("CTR")) {
            sTxtTmp = getTestoComunicazioneTassazione(record_Q);
        }

        if (record_Q.substring(27, 30).toUpperCase().startsWith("IVD")) {
            sTxtTmp = getTestoComunicazioneIVD(record_Q);
        }

        if (record_Q.substring(27, 30).toUpperCase().startsWith("SCE") ||
            record_Q.substring(27, 30).toUpperCase().startsWith("SCS") ||
            record_Q.substring(27, 30).toUpperCase().startsWith("SCC")) {
            sTxtTmp = getTestoScelte(record_Q);
        }

        if (record_Q.substring(27, 30).toUpperCase().startsWith("CNM")) {
            sTxtTmp = getTestoCNM(record_Q);
        }

        if (record_Q.substring(27, 30).toUpperCase().startsWith("73")) {
            // The 730 builder is the only one that also receives the tax code read from RESP_CF.
            sTxtTmp = getTesto730(record_Q, codiceFiscale);
        }

        if (record_Q.substring(27, 30).toUpperCase().startsWith("AS1")) {
            sTxtTmp = getTestoAiutiStato(record_Q);
        }

        if (rend_linefeed != 0) {
            ricevuta.append(sTxtTmp);
        }

        // Each rule here is framed by line breaks on both sides, unlike the bare rule used in
        // getTestoComunicazioneTassazione.
        String lineaFoglio = lineaCorta + "--------------------------------------------------------------------------------------" + lineaCorta;

        String riga01 = startB + "                             DATI CONTABILI PRINCIPALI" + endB + lineaCorta + " " + lineaCorta;
        String riga02 = startB + "                                 DATI PRINCIPALI" + endB + lineaCorta + " " + lineaCorta;
        String riga03 = startB + "                                      SEGNALAZIONI" + endB + lineaCorta + " " + lineaCorta;
        String riga04 = startB + "                                       IRREGOLARITA'" + endB + lineaCorta + " " + lineaCorta;

        // The main-data section is skipped for AS1, SC*, CAP, CCN, CTR and IVD; reading positions
        // 27–31 needs a record of at least 32 characters.
        if (!(record_Q.substring(27, 32)).startsWith("AS1") &&
            !(record_Q.substring(27, 32)).startsWith("SC") &&
            !(record_Q.substring(27, 32)).startsWith("CAP") &&
            !(record_Q.substring(27, 32)).startsWith("CCN") &&
            !(record_Q.substring(27, 32)).startsWith("CTR") &&
            !(record_Q.substring(27, 32)).startsWith("IVD")) {

            // 77x codes get the heading DATI PRINCIPALI, and every other code gets DATI CONTABILI
            // PRINCIPALI.
            if ((record_Q.substring(27, 30)).startsWith("77"))
                addRiga(riga02, posiz);
            else
                addRiga(riga01, posiz);

            // The PERIMP title is omitted for EL, DEF and DEP, and also when it is empty; only IVC
            // gets the "Anno di imposta" label in front of it.
            if (!(record_Q.substring(27, 30)).startsWith("EL") &&
                !(record_Q.substring(27, 30)).startsWith("DEF") &&
                !(record_Q.substring(27, 30)).startsWith("DEP")) {
                String titolo = dati.getDato("PERIMP");

                if (!titolo.equals("")) {
                    if ((record_Q.substring(27, 30)).equals("IVC"))
                        addRiga("Anno di imposta   : " + titolo, posiz);
                    else
                        addRiga(titolo, posiz);

                    addRiga(lineaCorta + " " + lineaCorta, posiz);
                }
            }

            // Defaults to "---" when the IVC activity code is blank after trimming.
            String codiceAttivita = "---";
            if ((record_Q.substring(27, 30)).equals("IVC")) {
                String codAtt = dati.getDato("COD_ATT");

                if (!codAtt.trim().equals(""))
                    codiceAttivita = codAtt.trim();

                addRiga(lineaCorta + "Codice attivita'  : " + codiceAttivita, posiz);
            }

            // STUDISETTORE, PARAMETRI and INDICATORI each print only when non-empty, but the
            // trailing break is added whenever this block runs.
            if (!(record_Q.substring(27, 30)).equals("SC") &&
                !(record_Q.substring(27, 30)).equals("DEF") &&
                !(record_Q.substring(27, 30)).equals("DEP")) {

                String tipoStudio = dati.getDato("STUDISETTORE");
                if (!tipoStudio.equals(""))
                    addRiga(lineaCorta + "Studi di settore  : " + tipoStudio, posiz);

                String parametri = dati.getDato("PARAMETRI");
                if (!parametri.equals(""))
                    addRiga(lineaCorta + "Parametri         : " + parametri, posiz);

                String indicatori = dati.getDato("INDICATORI");
                if (!indicatori.equals(""))
                    addRiga(lineaCorta + "Indicatori        : " + indicatori, posiz);

                addRiga(lineaCorta, posiz);
            }

            if ((record_Q.substring(27, 30)).equals("730")) {
                String mod730_4 = dati.getDato("MOD730_4");

                if (!mod730_4.equals("")) {
                    addRiga(mod730_4, posiz);
                    addRiga(lineaCorta + " " + lineaCorta, posiz);
                }
            }
        }

        String titoloQ_cnj = "";

        Vector vettQuadri = new Vector();

        // Excludes the same codes as the main-data section plus INP; through getTestoInternet, INP
        // never reaches this method anyway.
        if (!(record_Q.substring(27, 32)).startsWith("SC") &&
            !(record_Q.substring(27, 32)).startsWith("AS1") &&
            !(record_Q.substring(27, 32)).startsWith("INP") &&
            !(record_Q.substring(27, 32)).startsWith("CAP") &&
            !(record_Q.substring(27, 32)).startsWith("CCN") &&
            !(record_Q.substring(27, 32)).startsWith("CTR") &&
            !(record_Q.substring(27, 32)).startsWith("IVD")) {

            // Frames are listed for every remaining code except IVC and U*, with UNR switched back
            // on. For example, "UNR" first fails the U test and is then reset to true, while "UPF"
            // stays false.
            boolean spezzaInDueSegmenti = true;

            if ((record_Q.substring(27, 30)).startsWith("IVC"))
                spezzaInDueSegmenti = false;

            if ((record_Q.substring(27, 30)).startsWith("U"))
                spezzaInDueSegmenti = false;

            if ((record_Q.substring(27, 30)).startsWith("UNR"))
                spezzaInDueSegmenti = true;

            if (spezzaInDueSegmenti) {

                String titoloQ = dati.getDato("QUADRI_C");

                // For IVA, a "1" at position 597 appends "VO " to the frames list; the record must
                // then be at least 598 characters long.
                if ((record_Q.substring(27, 30)).equals("IVA") && record_Q.substring(597, 598).equals("1"))
                    titoloQ = titoloQ + "VO ";

                String quadriContribuente = titoloQ;

                // for a joint 730 the frames of the spouse follow the last '$'
                if ((record_Q.substring(27, 30)).equals("730") && record_Q.substring(2167, 2168).equals("1")
                        && !titoloQ.equals("")) {
                    // A joint 730 has a "1" at position 2167. The text before the last "$" belongs
                    // to the taxpayer and the text after it to the spouse, so "RP RN $E1" gives
                    // "RP RN " and "E1". With no "$", the spouse list stays empty.
                    if (titoloQ.lastIndexOf("$") != -1) {
                        quadriContribuente = titoloQ.substring(0, titoloQ.lastIndexOf("$"));
                        titoloQ_cnj = titoloQ.substring(titoloQ.lastIndexOf("$") + 1);
                    }
                    else {
                        titoloQ_cnj = "";
                    }
                }

                vettQuadri.removeAllElements();

                if (!titoloQ.equals("")) {
                    // A list longer than 64 characters after trimming is split into 64-column
                    // lines by splitLines, taken from the full titoloQ. A shorter list is kept
                    // whole as quadriContribuente, which equals titoloQ outside the joint 730
                    // case.
                    if (titoloQ.trim().length() > 64) {
                        vettQuadri = splitLines(titoloQ.trim(), 64);
                    }
                    else {
                        vettQuadri.addElement(quadriContribuente);
                    }
                }
                else if (!(record_Q.substring(27, 30)).equals("77S")) {
                    vettQuadri.addElement("non esistono quadri compilati");
                }

                // In this branch vettQuadri always has an element at index 0, because the code is
                // 730 and an empty list received the placeholder above.
                if ((record_Q.substring(27, 30)).equals("730") && record_Q.substring(2167, 2168).equals("1")) {
                    addRiga("Quadri compilati dal contribuente : " + vettQuadri.elementAt(0).toString() + lineaCorta, posiz);

                    if (titoloQ_cnj.equals(""))
                        addRiga("Quadri compilati dal coniuge      : non esistono quadri compilati" + lineaCorta, posiz);
                    else
                        addRiga("Quadri compilati dal coniuge      : " + titoloQ_cnj + lineaCorta, posiz);
                }
                else if (vettQuadri.size() > 0) {
                    for (int i = 0; i < vettQuadri.size(); i++) {
                        // Continuation lines are indented by 20 spaces, the width of "Quadri
                        // compilati  : ", so wrapped frames line up under the first line.
                        if (i == 0)
                            addRiga("Quadri compilati  : " + vettQuadri.elementAt(i).toString() + lineaCorta, posiz);
                        else
                            addRiga("                    " + vettQuadri.elementAt(i).toString() + lineaCorta, posiz);
                    }
                }
            }
        }

        // IVA also lists the declared frames from QUADRI_D, wrapped at 64 columns the same way and
        // with its own placeholder when empty.
        if ((record_Q.substring(27, 30)).equals("IVA")) {
            String titoloQ_q = dati.getDato("QUADRI_D");

            vettQuadri.removeAllElements();

            if (!titoloQ_q.equals("")) {
                if (titoloQ_q.trim().length() > 64)
                    vettQuadri = splitLines(titoloQ_q.trim(), 64);
                else
                    vettQuadri.addElement(titoloQ_q);
            }
            else {
                vettQuadri.addElement("non esistono quadri dichiarati");
            }

            for (int i = 0; i < vettQuadri.size(); i++) {
                if (i == 0)
                    addRiga("Quadri dichiarati : " + vettQuadri.elementAt(i).toString() + lineaCorta, posiz);
                else
                    addRiga("                    " + vettQuadri.elementAt(i).toString() + lineaCorta, posiz);
            }
        }

        if (!(record_Q.substring(27, 32)).startsWith("SC") &&
            !(record_Q.substring(27, 32)).startsWith("AS1") &&
            !(record_Q.substring(27, 32)).startsWith("CAP") &&
            !(record_Q.substring(27, 32)).startsWith("CCN") &&
            !(record_Q.substring(27, 32)).startsWith("CTR") &&
            !(record_Q.substring(27, 32)).startsWith("IVD")) {

            if ((record_Q.substring(27, 30)).startsWith("DEF") ||
                (record_Q.substring(27, 30)).startsWith("DEP")) {
                // DEF and DEP print the DATI_CONT_CONDONO lines, each after the first preceded by
                // a break; an empty vector prints nothing.
                Vector vettRis = dati.getDatoVettore("DATI_CONT_CONDONO");

                if (vettRis.size() != 0) {
                    for (int i = 0; i < vettRis.size(); i++) {
                        if (i == 0)
                            addRiga((String) vettRis.elementAt(i), posiz);
                        else
                            addRiga(lineaCorta + (String) vettRis.elementAt(i), posiz);
                    }
                }
            }

            if (!(record_Q.substring(27, 30)).startsWith("77") &&
                !(record_Q.substring(27, 30)).startsWith("DEF") &&
                !(record_Q.substring(27, 30)).startsWith("DEP")) {
                // For every code except 77x, DEF and DEP, DATI_CONT must be non-empty. An empty
                // vector makes the method return "", discarding the first page and every line
                // added so far.
                Vector vettRis = dati.getDatoVettore("DATI_CONT");

                if (vettRis.size() == 0)
                    return "";

                for (int i = 0; i < vettRis.size(); i++) {
                    if (i == 0)
                        addRiga((String) vettRis.elementAt(i), posiz);
                    else
                        addRiga(lineaCorta + (String) vettRis.elementAt(i), posiz);
                }
            }

            addRiga(lineaFoglio, posiz);
        }

        // Codes starting with SC print each SCELTA_SCE element on its own line, followed by a
        // rule.
        if ((record_Q.substring(27, 32)).startsWith("SC")) {
            Vector vettRis = dati.getDatoVettore("SCELTA_SCE");

            for (int i = 0; i < vettRis.size(); i++) {
                addRiga(lineaCorta + (String) vettRis.elementAt(i), posiz);
            }

            addRiga(lineaFoglio);
        }

        // IRREGOLARITA'
        Vector vettRisp = dati.getDatoVettore("IRREG");

        // The irregularities heading and list appear only when IRREG has entries, and each entry
        // ends with a line break.
        if (vettRisp.size() > 0) {
            addRiga(endR + riga04, posiz);
            for (int i = 0; i < vettRisp.size(); i++) {
                addRiga((String) vettRisp.elementAt(i) + lineaCorta, posiz);
            }
            addRiga(lineaFoglio);
        }

        // SEGNALAZIONI
        Vector datoVettore1 = dati.getDatoVettore("SEGNAL");
        String datoVettore1Str = "";
        String sIndent = "";

        // Notices are joined with line breaks into one string, so a vector holding only blank
        // entries counts as empty and the whole section is skipped.
        if (datoVettore1.size() != 0) {
            for (int i = 0; i < datoVettore1.size(); i++) {
                if (i == 0) {
                    datoVettore1Str += (String) datoVettore1.elementAt(i);
                }
                else {
                    datoVettore1Str += lineaCorta
                                       + (String) datoVettore1.elementAt(i);
                }
            }
        }

        if (!(datoVettore1Str.trim()).equals("")) {
            addRiga(endR + riga03, posiz);

            // Both ifs repeat the outer test, so inside this block sPrefisso is always one line
            // break and sIndent is the record separator.
            if (!(datoVettore1Str.trim()).equals(""))
                sPrefisso = sPrefisso + lineaCorta;

            if (!(datoVettore1Str.trim()).equals(""))
                sIndent = endR;

            addRiga(sPrefisso + sIndent + datoVettore1Str, posiz);

            addRiga(lineaFoglio);
        }

        // The CENTRO_SERVIZIO and DATI_BANCA notes each appear only when non-blank, framed by line
        // breaks.
        String note = dati.getDato("CENTRO_SERVIZIO");
        if (!(note.trim()).equals(""))
            addRiga(lineaCorta + note + lineaCorta, posiz);

        String note1 = dati.getDato("DATI_BANCA");
        if (!(note1.trim()).equals(""))
            addRiga(lineaCorta + note1 + lineaCorta, posiz);

        String riga22 = startB + "CODICE DI RISCONTRO DELLA   " + endB;
        String riga23 = startB + "DICHIARAZIONE               " + endB;
        String riga24 = startB + "RICEVUTA                    " + endB;

        // Check codes print only in "I" mode. Each vector needs two elements, the code and its
        // second-line value, and a blank code hides its whole block.
        if (mode.equals("I")) {
            Vector riscontroDich = dati.getDatoVettore("RISCONTRO_DICH");

            if (!((String) riscontroDich.elementAt(0)).trim().equals("")) {
                addRiga(riga22 + (String) riscontroDich.elementAt(0) + lineaCorta, posiz);
                addRiga(riga23 + (String) riscontroDich.elementAt(1) + lineaCorta, posiz);
                addRiga(lineaFoglio);
            }

            Vector riscontroRic = dati.getDatoVettore("RISCONTRO_RIC");

            if (!((String) riscontroRic.elementAt(0)).trim().equals("")) {
                addRiga(riga22 + (String) riscontroRic.elementAt(0) + lineaCorta, posiz);
                addRiga(riga24 + (String) riscontroRic.elementAt(1) + lineaCorta, posiz);
                addRiga(lineaFoglio);
            }
        }

        String dataRicevuta = dati.getDato("NOTE_DATA_RICEV");

        // Character 17 of record_Q picks the closing line: "Q" gives the scarto wording and
        // anything else the ricevimento wording, both followed by NOTE_DATA_RICEV.
        if (record_Q.substring(17, 18).equals("Q"))
            addRiga(lineaCorta + "Comunicazione di scarto prodotta il " + dataRicevuta);
        else
            addRiga(lineaCorta + "Comunicazione di avvenuto ricevimento prodotta il " + dataRicevuta);

        if (record_Q.substring(17, 18).equals("R") && record_Q.length() > 2000) {
            // the hash of the receipt is read but not added to the text
            dati.getDato("HASH_RICEVUTA");
        }

        // The first page from the dispatched builder comes first, followed by the body accumulated
        // in TestoRiga during this call.
        String testo = ricevuta.toString();

        return testo + TestoRiga.toString();
    }
}
