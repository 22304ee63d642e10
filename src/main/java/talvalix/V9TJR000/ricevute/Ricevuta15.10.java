/*
 * Builds the printable text of a telematic filing receipt (or rejection notice) from two
 * fixed-width records, a P record and an R/Q record, for several model families. getTestoParte1 is
 * the entry point: it checks the version, loads both records into a DatiRicevuta15 instance, picks
 * a model-specific opening block, appends any irregularities and notices after an "@#" marker, and
 * for output kinds other than 1 passes the text through SectionSeparator by way of a temporary
 * file. getTestoScelte and getTestoUNI read fields from that same DatiRicevuta15 instance, so they
 * expect getTestoParte1 to have loaded the records first. Text markers such as ~S, ~1 and ~2 are
 * written inline, or replaced by HTML tags when format is "I".
 */
package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2015.BaseTelem;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Vector;
import talvalix.V9TJU000.utility.SectionSeparator;

public class Ricevuta15
{
    private static String fileSeparator = File.separator;
    /**
     * Static, so every instance shares it; getTestoParte1 replaces it on each call and hands it to
     * SectionSeparator together with daPagH2.
     */
    protected static Vector subHeader = new Vector();
    protected static Vector daPagH2 = null;
    private static Vector pending = new Vector();
    private String caseText = "";
    protected static String versioneFile = "";
    /**
     * Reset to 0 at the start of each getTestoParte1 call.
     */
    protected int ctrRighe = 0;
    /**
     * Recreated at the start of each getTestoParte1 call; its content is appended after the "@#"
     * marker when irregularities or notices exist.
     */
    protected StringBuffer TestoRiga;
    /**
     * Relative name, so the temporary file is created in the process working directory and deleted
     * after sectioning.
     */
    private String tempFileName = "ftstam";
    /**
     * Holds the records loaded by getTestoParte1; getTestoScelte and getTestoUNI read their fields
     * from it.
     */
    private DatiRicevuta15 datiRicevuta = new DatiRicevuta15();

    /**
     * "E" gives ~-style section and bold markers; "I" switches the builders to HTML tags and omits
     * the service header and note footer.
     */
    private String format = "E";
    private boolean active = false;

    /**
     * Returns "" when the version check returns -9, and returns the empty string or a version
     * warning when the first irregularity is "ERRORE"; in both cases the error counter is
     * incremented and the printed counter is not.
     */
    public String getTestoParte1(String receiptRecord, String recordRQ, ContatoriRicevute counters, Integer outputKind)
    {

        BaseTelem.currentSystem = 4;
        String auxTesto = "";
        String text = "";
        StringBuffer firstBlock = new StringBuffer();
        StringBuffer lastBlock = new StringBuffer();
        TestoRiga = new StringBuffer();
        int intro_bid = outputKind.intValue();
        ctrRighe = 0;
        // Every call counts as selected, including those that end early with an error.
        counters.increaseRicevuteSelezionate();
        if (controllaVersione(receiptRecord) == -9)
        {
            counters.increaseRicevuteErrate();
            return text;
        }
        // The tax code sits at columns 38–54 of the R/Q record, and the name block at 246–306 is
        // 60 characters wide.
        String cf = recordRQ.substring(38, 54).trim();
        String respDenom = recordRQ.substring(246, 306);
        datiRicevuta.setRecordP(receiptRecord);
        datiRicevuta.setRecordR_Q(recordRQ);
        datiRicevuta.setTipoChiamata("E");
        datiRicevuta.getDato("RESP_CF");
        datiRicevuta.getDato("RESP_TIPO");
        datiRicevuta.getDato("RESP_DENOM");
        datiRicevuta.getDato("RESP_PROG");
        boolean certificazioneTrovata = false;
        boolean segueHeaderFlag = false;

        if (!respDenom.equals(""))
        {

            // A 16-character code is treated as a natural person, whose name block holds the
            // surname in the first 24 characters. For example, "A" padded to 24 followed by "B"
            // padded to 36 becomes "A B".
            if (cf.trim().length() == 16)
            {
                // persona fisica: cognome (primi 24 caratteri) e nome
                respDenom = respDenom.substring(0, 24).trim() + " " + respDenom.substring(24).trim();
            }
            else
                respDenom = respDenom.trim();
        }
        stripQuotesParens(respDenom);
        setTestataGenerale(recordRQ);
        // Columns 27–30 hold a three-letter model code. The prefixes tested here do not overlap,
        // so at most one builder sets the opening text; any other code leaves it empty.
        if (recordRQ.substring(27, 30).toUpperCase().startsWith("CCN") || recordRQ.substring(27, 30).toUpperCase().startsWith("CTR"))
        {
            auxTesto = getTestoComunicazioneTassazione(recordRQ);
        }
        if (recordRQ.substring(27, 30).toUpperCase().startsWith("CUR"))
        {
            auxTesto = getTestoComunicazioneCUR(recordRQ);
        }
        if (recordRQ.substring(27, 30).toUpperCase().startsWith("IVD"))
        {
            auxTesto = getTestoComunicazioneIVD(recordRQ);
        }
        if (recordRQ.substring(27, 30).toUpperCase().startsWith("AS1"))
        {
            auxTesto = getTestoAiutiStato(recordRQ);
        }
        if (recordRQ.substring(27, 30).toUpperCase().startsWith("SCE") || recordRQ.substring(27, 30).toUpperCase().startsWith("SCS") || recordRQ.substring(27, 30).toUpperCase().startsWith("SCC") || recordRQ.substring(27, 30).toUpperCase().startsWith("SCP"))
        {
            auxTesto = getTestoScelte(recordRQ);
        }

        // The shared vectors are replaced before the frontispiece and section headers are added,
        // and they are passed to SectionSeparator at the end.
        subHeader = new Vector();
        daPagH2 = new Vector();
        String testataModello = "";
        firstBlock.append(auxTesto);
        if (certificazioneTrovata == false)
        {
            certificazioneTrovata = true;
            addFrontespizioHeader(recordRQ);
        }
        
        Vector irre = datiRicevuta.getDatoVettore("IRREG");
        Vector segnal = null;
        // CUR receipts take their notices from a separate data item.
        if (recordRQ.substring(27, 30).toUpperCase().startsWith("CUR"))
            segnal = datiRicevuta.getDatoVettore("SEGNAL_CUR");
        else
            segnal = datiRicevuta.getDatoVettore("SEGNAL");
        boolean heightCtrl = false;
        // The detail part is built only when there is at least one irregularity or notice;
        // otherwise only the opening block is returned.
        if (segnal.size() != 0 || irre.size() > 0)
        {
            heightCtrl = true;
            addRiga(testataModello + buildServiceHeader(recordRQ), outputKind.intValue());
            String lineaSep = "\n--------------------------------------------------------------------------------------\n";
            String intestSegn = "                                      ~2SEGNALAZIONI~1\n\n";
            String intestIrre = "                                       ~2IRREGOLARITA'~1\n\n";
            String intestModel = "\n~2RICEVUTA DI PRESENTAZIONE~1   ";
            String auxRicev1 = "";
            String auxRicev2 = "";
            String newLine = "\n";
            String auxseg = "";
            // CUR receipts use the certification-unique body, and every other model uses the
            // generic receipt body.
            if (recordRQ.substring(27, 30).toUpperCase().startsWith("CUR"))
            {
                auxTesto = buildCertificazioneUnica(recordRQ);
                addRiga(auxTesto, outputKind.intValue());
            }
            else
            {

                auxTesto = buildReceiptText(recordRQ);
                addRiga(auxTesto, outputKind.intValue());
            }
            if (!segueHeaderFlag)
            {
                segueHeaderFlag = true;
                addSegueHeader(recordRQ);
            }
            String dateins = "";
            String protins = "";
            String dataRiep = "";
            String protRieep = "";
            // Column 54 selects where the replaced filing's date and protocol lie. Type 1 has the
            // date at 66–74, type 2 at 68–76 with the protocol at 55–80, and type 3 at 65–73 with
            // the protocol at 55–73. Each date is stored as ddmmyyyy and shown as dd/mm/yyyy, and
            // a blank or all-zero date is skipped.
            if (recordRQ.substring(54, 55).trim().equals("1"))
            {
                if (!recordRQ.substring(66, 74).trim().equals("") && !recordRQ.substring(66, 74).trim().equals("00000000"))
                {
                    dataRiep = recordRQ.substring(66, 68) + "/" + recordRQ.substring(68, 70) + "/" + recordRQ.substring(70, 74);
                }

            }
            else if (recordRQ.substring(54, 55).trim().equals("2"))
            {
                if (!recordRQ.substring(68, 76).trim().equals("") && !recordRQ.substring(68, 76).trim().equals("00000000"))
                {
                    dataRiep = recordRQ.substring(68, 70) + "/" + recordRQ.substring(70, 72) + "/" + recordRQ.substring(72, 76);
                }
                if (!recordRQ.substring(55, 80).trim().equals(""))
                    protRieep = recordRQ.substring(55, 80).trim();
            }
            else if (recordRQ.substring(54, 55).trim().equals("3"))
            {
                if (!recordRQ.substring(65, 73).trim().equals("") && !recordRQ.substring(65, 73).trim().equals("00000000"))
                {
                    dataRiep = recordRQ.substring(65, 67) + "/" + recordRQ.substring(67, 69) + "/" + recordRQ.substring(69, 73);
                }
                if (!recordRQ.substring(55, 73).trim().equals(""))
                    protRieep = recordRQ.substring(55, 73).trim();
            }
            if (!recordRQ.substring(54, 55).trim().equals("0") && !recordRQ.substring(54, 55).trim().equals(""))
            {
                if (!dataRiep.trim().equals(""))
                    dateins = "Data " + dataRiep;
                if (!protRieep.trim().equals(""))
                    protins = "Protocollo n." + protRieep;
                // The line showing the date and protocol of the presented receipt is written only
                // for types 2 and 3.
                if (recordRQ.substring(54, 55).trim().equals("3") || recordRQ.substring(54, 55).trim().equals("2"))
                {
                    addRiga(intestModel + dateins + " " + protins, outputKind.intValue());
                }
            }
            addRiga(lineaSep, outputKind.intValue());
            if (irre.size() > 0)
            {
                String appo = (String) irre.elementAt(0);
                // An "ERRORE" entry in first position stops the build and discards any text
                // already accumulated. Output kind 1 gets an empty string, and every other kind
                // gets the version warning.
                if (appo.trim().equals("ERRORE"))
                {
                    if (outputKind.intValue() == 1)
                    {
                        appo = "";
                    }
                    else
                    {
                        appo = buildVersionWarning(recordRQ);
                    }
                    counters.increaseRicevuteErrate();
                    return appo;
                }

                addRiga("~S" + intestIrre, outputKind.intValue());
                for (int ctr = 0; ctr < irre.size(); ctr++)
                {
                    auxRicev1 = ((String) irre.elementAt(ctr)).trim();
                    addRiga(auxRicev1 + "\n", outputKind.intValue());
                }
                addRiga(lineaSep);
            }
            String auxElm = "";
            String newline1 = "";
            // Notices are joined with single newlines and no trailing newline, so the notice
            // section is emitted only when the joined text is not blank.
            if (segnal.size() != 0)
            {
                for (int ctr = 0; ctr < segnal.size(); ctr++)
                {
                    auxRicev1 = (String) segnal.elementAt(ctr);
                    if (ctr == 0)
                    {
                        auxElm = auxElm + auxRicev1;
                    }
                    else
                    {
                        auxElm = auxElm + "\n" + auxRicev1;
                    }

                }
            }
            if (!auxElm.trim().equals(""))
            {
                addRiga("~S" + intestSegn, outputKind.intValue());
                if (!auxElm.trim().equals(""))
                    newline1 = newline1 + newLine;
                if (!auxElm.trim().equals(""))
                    auxseg = "~S";
                addRiga(newline1 + auxseg + auxElm, outputKind.intValue());
                addRiga(lineaSep);
            }
            String dataricev = datiRicevuta.getDato("NOTE_DATA_RICEV");
            String notnot = "";
            // Column 17 holds the record type. "Q" produces a rejection note, and any other value
            // produces an acknowledgement note.
            if (recordRQ.substring(17, 18).equals("Q"))
            {
                notnot = auxRicev2 + "\nComunicazione di scarto prodotta il " + dataricev;
            }
            else
            {
                notnot = auxRicev2 + "\nComunicazione di avvenuto ricevimento prodotta il " + dataricev;
            }
            // The verification hash line is added only for "R" records longer than 2000
            // characters.
            if (recordRQ.substring(17, 18).equals("R") && recordRQ.length() > 2000)
            {
                String hashric = datiRicevuta.getDato("HASH_RICEVUTA");
                notnot = notnot + "\n\nCodice di riscontro della ricevuta: " + hashric;
            }
            addRiga("~S" + notnot + "\n~S", outputKind.intValue());
        }
        // Counted as printed only on the paths that reach this point.
        counters.increaseRicevuteStampate();
        String toReturn = firstBlock.toString();
        // The "@#" line separates the opening block from the detail text built in TestoRiga.
        if (heightCtrl)
        {
            String aux1 = toReturn + "\n@#\n";
            toReturn = aux1 + TestoRiga.toString();
        }
        try
        {
            // Output kind 1 returns the raw marked-up text. Any other kind writes the text to the
            // temporary file and replaces it with the SectionSeparator result, and if anything
            // throws along the way, the unsplit text is returned.
            if (outputKind.intValue() != 1)
            {
                // il testo passa da un file temporaneo per essere suddiviso in sezioni
                BufferedWriter bf = new BufferedWriter(new FileWriter(tempFileName));
                bf.write(toReturn);
                bf.close();
                SectionSeparator dpdf = new SectionSeparator(tempFileName, daPagH2, subHeader, false);
                // Only kind 3 asks SectionSeparator for PDF formatting; every other kind except 1
                // is sectioned without it.
                if (outputKind.intValue() == 3)
                    dpdf.setFormatoPDF(true);
                else
                    dpdf.setFormatoPDF(false);
                toReturn = dpdf.exec();
                File fai = new File(tempFileName);
                fai.delete();
                // After sectioning, the shared subHeader is left holding two null entries rather
                // than being empty.
                subHeader = new Vector();
                subHeader.addElement(null);
                subHeader.addElement(null);
            }
        }
        catch (Throwable e)
        {
        }
        return toReturn;
    }

    /**
     * The protocol comes from columns 0–17 and a 6-character date from 32–38, while the model
     * label uses columns 27–32.
     */
    private String buildVersionWarning(String receiptRecord)
    {
        String returnText = "";
        String prot_inv = receiptRecord.substring(0, 17);
        String data_inv = receiptRecord.substring(32, 38);
        String testo = "";
        String cf = "";
        String spazio = "";
        // INP records keep the name at 246–306, while every other model reads it from 77–137; the
        // tax code is at 38–54 in both cases.
        if (receiptRecord.substring(27, 30).trim().equals("INP"))
        {
            cf = receiptRecord.substring(38, 54).trim();
            testo = receiptRecord.substring(246, 306);
        }
        else
        {
            cf = receiptRecord.substring(38, 54).trim();
            testo = receiptRecord.substring(77, 137);
        }
        if (!testo.equals(""))
        {

            // As in getTestoParte1, 16 characters means a natural person, whose name is split
            // after 24 characters and labelled as surname and name; any other length gets the
            // company-name label.
            if (cf.trim().length() == 16)
            {
                spazio = "  cognome e nome : ";
                testo = testo.substring(0, 24).trim() + " " + testo.substring(24).trim();
            }
            else
            {
                spazio = "  denominazione  : ";
                testo = testo.trim();
            }
        }
        testo = stripQuotesParens(testo);
        String spazio1 = "";
        // "R" records are described as acquired with their protocol and date, and any other type
        // as rejected with the sending protocol only.
        if (receiptRecord.substring(17, 18).trim().equals("R"))
            spazio1 = "\n                              ATTENZIONE !\n\n La ricevuta relativa alla dichiarazione modello " + receiptRecord.substring(27, 32) + " acquisita con protocollo\n " + prot_inv + " - " + data_inv + " di : ";
        else
            spazio1 = "\n                              ATTENZIONE !\n\n La ricevuta relativa alla dichiarazione modello " + receiptRecord.substring(27, 32) + " scartata con protocollo\n dell'invio " + prot_inv + " di : ";
        returnText = returnText + "\n" + spazio1 + "\n\n" + "   codice fiscale : " + cf + "\n";
        returnText = returnText + " " + spazio + testo + "\n\n";
        returnText = returnText + " non puo' essere prodotta  in  quanto la versione dell'applicazione utilizzata  non  e'" + "\n l'ultima disponibile. E' necessario effettuare l'aggiornamento del software relativo" + "\n all'applicazione  \"Servizio telematico\".";
        return returnText;
    }

    /**
     * Metodo relativo alla stampa del testo relativo ai modelli SCE,SCP,SCS,SCC
     */
    public String getTestoScelte(String receiptRecord)
    {

        String returnText = "";
        StringBuffer temp = new StringBuffer();
        String aperturaSezione = "~S";
        String a_capo = "\n";
        // Format "I" drops the ~S section marker and uses <br> for line breaks.
        if (format.equals("I"))
        {
            aperturaSezione = "";
            a_capo = "<br>";
        }
        String lineaSep = "--------------------------------------------------------------------------------------\n";
        String ricevutaTemp = receiptRecord;
        // The service header, and the note footer further down, are included only in format "E";
        // the footer also requires an "R" record.
        if (format.equals("E"))
        {
            temp.append(aperturaSezione + buildServiceHeader(ricevutaTemp));
        }
        temp.append(buildReceiptText(ricevutaTemp));
        temp.append(a_capo);
        temp.append(lineaSep);
        if (format.equals("E") && ricevutaTemp.substring(17, 18).equals("R"))
            temp.append(aperturaSezione + buildNoteFooter(ricevutaTemp));
        temp.append(a_capo + aperturaSezione);
        returnText = temp.toString();
        return returnText;
    }

    public String getTestoUNI(String receiptRecord)
    {

        String returnText = "";
        StringBuffer temp = new StringBuffer();
        // ~2 and ~1 open and close bold in format "E"; format "I" replaces them with strong tags.
        String b_o = "~2";
        String b_c = "~1";
        String aperturaSezione = "~S";
        String a_capo = "\n";
        if (format.equals("I"))
        {
            b_o = "<strong>";
            b_c = "</strong>";
            aperturaSezione = "";
            a_capo = "<br>";

        }
        String lineaSep = "--------------------------------------------------------------------------------------" + a_capo;
        // Every label below is padded to 28 characters, the width of spazio, so that continuation
        // lines line up under the label's values.
        String spazio = "                            ";
        String r_a_c = b_o + "RISERVATO A CHI PRESENTA LA " + b_c;
        String d_p_a = b_o + "DICHIARAZIONE PER ALTRI     " + b_c;
        String s_p = spazio;
        // UNI swaps the three heir labels for its own wording and later prints seven heir lines
        // instead of four.
        if (receiptRecord.substring(27, 30).equals("UNI"))
        {
            r_a_c = b_o + "EREDE, CURATORE             " + b_c;
            d_p_a = b_o + "FALLIMENTARE  O             " + b_c;
            s_p = b_o + "DELL'EREDITA', ETC.         " + b_c;
        }
        String firma_dich = b_o + "FIRMA DELLA DICHIARAZIONE   " + b_c;
        String impegno = b_o + "IMPEGNO ALLA PRESENTAZIONE  " + b_c;
        String forma_tel = b_o + "TELEMATICA                  " + b_c;
        String tipo_dichiarazione = b_o + "TIPO DI DICHIARAZIONE       " + b_c;
        String notificazioni = b_o + "NOTIFICAZIONE DEGLI ATTI    " + b_c;
        String altri_dati = "";
        // U50 and U60 get the "other data" label and U61 the ONLUS label; other U6 codes leave it
        // empty, so their first line prints without a label.
        if (receiptRecord.substring(27, 30).equals("U50") || receiptRecord.substring(27, 30).equals("U60"))
            altri_dati = b_o + "ALTRI DATI                  " + b_c;
        if (receiptRecord.substring(27, 30).equals("U61"))
            altri_dati = b_o + "DATI RELATIVI ALLE ONLUS    " + b_c;
        String ricevutaTemp = receiptRecord;
        if (format.equals("E"))
        {
            temp.append(aperturaSezione + buildServiceHeader(ricevutaTemp));
        }
        temp.append(buildReceiptText(ricevutaTemp));
        temp.append(a_capo);
        // When column 261 holds "1", the VAT number, the heir block, the declared sections, the
        // compliance and certification blocks and the declaration type are all skipped.
        if (!ricevutaTemp.substring(261, 262).equals("1"))
        {
            String pIva = datiRicevuta.getDato("CONTR_PIVA");
            if (!pIva.trim().equals(""))
            {
                temp.append(spazio + "Partita IVA     : " + pIva + a_capo);
            }
        }
        // Every model except UNI prints the tax code of the merging or beneficiary entity.
        if (!receiptRecord.substring(27, 30).equals("UNI"))
        {
            temp.append(a_capo);
            temp.append(spazio + "Codice fiscale  del soggetto incorporante  o risultante" + a_capo);
            temp.append(spazio + "dalla fusione (fusione) oppure  quello del beneficiario" + a_capo);
            temp.append(spazio + "designato (scissione): " + datiRicevuta.getCF_Fusione() + a_capo);
        }
        temp.append(lineaSep);
        // The extra-data block applies to U50 and to every code starting with U6.
        if ( receiptRecord.substring(27, 30).equals("U50") || receiptRecord.substring(27, 30).startsWith("U6"))
        {
            Vector altri = datiRicevuta.getDatoVettore("ALTRI_DATI");
            for (int x = 0; x < altri.size(); x++)
            {
                if (x == 0)
                {
                    temp.append(altri_dati + (String) altri.elementAt(x) + a_capo);
                }
                else
                {
                    temp.append(spazio + (String) altri.elementAt(x) + a_capo);
                }
            }
            temp.append(lineaSep);
        }
        // The heir vector must hold at least four entries, or seven for UNI, because the indexes
        // are read without a size check.
        if (!ricevutaTemp.substring(261, 262).equals("1"))
        {
            Vector eredi = new Vector();
            eredi = datiRicevuta.getDatoVettore("EREDE");
            temp.append(r_a_c + (String) eredi.elementAt(0) + a_capo);
            temp.append(d_p_a + (String) eredi.elementAt(1) + a_capo);
            temp.append(s_p + (String) eredi.elementAt(2) + a_capo);
            temp.append(spazio + (String) eredi.elementAt(3) + a_capo);
            if (receiptRecord.substring(27, 30).equals("UNI"))
            {
                temp.append(spazio + (String) eredi.elementAt(4) + a_capo);
                temp.append(spazio + (String) eredi.elementAt(5) + a_capo);
                temp.append(spazio + (String) eredi.elementAt(6) + a_capo);
            }
            temp.append(lineaSep);
        }
        String quadri = datiRicevuta.getDato("QUADRI_D_UNI");
        // The declared sections are split into 37-character lines when longer. An empty value
        // prints "---", and continuation lines are indented by spazio plus 19 spaces, the width of
        // "Quadri dichiarati: ".
        if (!ricevutaTemp.substring(261, 262).equals("1"))
        {
            Vector lines = new Vector();
            lines.removeAllElements();
            String elemento = quadri.trim();
            if (!elemento.trim().equals(""))
            {
                if (elemento.trim().length() > 37)
                {
                    lines = splitLines(elemento.trim(), 37);
                }
                else
                    lines.addElement(elemento);
            }
            else
            {
                lines.addElement("---");
            }
            for (int x = 0; x < lines.size(); x++)
            {
                if (x == 0)
                {
                    temp.append(firma_dich + "Quadri dichiarati: " + lines.elementAt(x).toString() + a_capo);
                }
                else
                {
                    temp.append(spazio + "                   " + lines.elementAt(x).toString() + a_capo);
                }
            }

        }
        Vector firma = new Vector();
        firma = datiRicevuta.getDatoVettore("FIRMA");
        // With column 261 equal to "1", each signature line carries the signature label itself;
        // otherwise the label has already been printed on the first declared-sections line.
        for (int x = 0; x < firma.size(); x++)
        {
            if (ricevutaTemp.substring(261, 262).equals("1"))
            {
                temp.append(firma_dich + (String) firma.elementAt(x) + a_capo);
            }
            else
            {
                temp.append(spazio + (String) firma.elementAt(x) + a_capo);
            }
        }
        // Columns 2005–2007 hold the special-situation code, so the record must be at least 2007
        // characters long. A blank, "0" or "00" value prints "--".
        String wARTComp = "--";
        if (!receiptRecord.substring(2005, 2007).trim().equals("") && !receiptRecord.substring(2005, 2007).trim().equals("0") && !receiptRecord.substring(2005, 2007).trim().equals("00"))
            wARTComp = receiptRecord.substring(2005, 2007).trim();
        temp.append(spazio + "Situazioni particolari: " + wARTComp + a_capo);
        // Only U6 models list the signatures of the appointed parties, preceded by an indented
        // blank line.
        if (receiptRecord.substring(27, 30).startsWith("U6"))
        {
            Vector firma_incaricato = new Vector();
            firma_incaricato = datiRicevuta.getDatoVettore("FIRMA_INCARICATI");
            temp.append(spazio + a_capo);
            for (int x = 0; x < firma_incaricato.size(); x++)
            {
                temp.append(spazio + firma_incaricato.elementAt(x).toString() + a_capo);
            }
        }
        temp.append(lineaSep);
        // Entries 0 and 1 must exist, since they carry the commitment and telematic labels; any
        // further entries are indented.
        Vector presentazione = new Vector();
        presentazione = datiRicevuta.getDatoVettore("PRESENTAZIONE_UNI");
        temp.append(aperturaSezione + impegno + (String) presentazione.elementAt(0) + a_capo);
        temp.append(forma_tel + (String) presentazione.elementAt(1) + a_capo);
        for (int x = 2; x < presentazione.size(); x++)
        {
            temp.append(spazio + (String) presentazione.elementAt(x) + a_capo);
        }
        temp.append(lineaSep);
        // The declaration-type vector must hold at least one entry, which receives the label.
        if (!ricevutaTemp.substring(261, 262).equals("1"))
        {
            temp.append(aperturaSezione + buildVistoConformita(receiptRecord));
            temp.append(lineaSep);
            temp.append(aperturaSezione + buildCertificazioneHeader(receiptRecord));
            temp.append(lineaSep);
            Vector dichiarazioneR = new Vector();
            dichiarazioneR = datiRicevuta.getDatoVettore("TIPO_DICH_UNI");
            temp.append(aperturaSezione + tipo_dichiarazione + (String) dichiarazioneR.elementAt(0) + a_capo);
            for (int x = 1; x < dichiarazioneR.size(); x++)
            {
                temp.append(spazio + (String) dichiarazioneR.elementAt(x) + a_capo);
            }
            temp.append(lineaSep);
        }

        // As in getTestoScelte, the footer needs both format "E" and an "R" record.
        if (format.equals("E") && ricevutaTemp.substring(17, 18).equals("R"))
            temp.append(aperturaSezione + buildNoteFooter(ricevutaTemp));
        temp.append(a_capo + aperturaSezione);
        returnText = temp.toString();
        return returnText;
    }

    /**
     * Returns the static versioneFile, which all instances share.
     */
    public String getVersioneRicevutaFile()
    {
        return versioneFile;
    }
}
