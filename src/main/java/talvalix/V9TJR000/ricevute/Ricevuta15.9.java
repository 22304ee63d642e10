/*
 * Builds the printable text of telematic filing receipts from fixed-position record strings, in an
 * output style chosen by the format field. The default style wraps titles in ~2/~1 markers and
 * breaks lines with newlines, "I" produces HTML with <strong> and <br>, and a format starting with
 * "P" drops the markers in getTestoInternet_ALL_CUR. getTestoInternet_ALL_CUR loads the print
 * record and the R/Q record into the shared datiRicevuta parser, then returns a header followed by
 * report sections collected in the instance buffer TestoRiga. getTestoIRA and getTestoIva read
 * named values and value vectors from that same parser and lay them out in local buffers as
 * 28-column title blocks separated by dashed rules. Neither of those two hands recordRQ to
 * datiRicevuta in its own body, so their reads see whatever records the parser last received.
 */
package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2015.BaseTelem;
import java.io.File;
import java.util.Vector;

/**
 * Keeps one datiRicevuta parser and one format code across calls, so every call on an instance
 * shares the parsed receipt data and the output style.
 */
public class Ricevuta15 {
    private static String fileSeparator = File.separator;
    /**
     * Body buffer that getTestoInternet_ALL_CUR resets and returns after its header; getTestoIRA
     * and getTestoIva declare a local of the same name, so they never touch this field.
     */
    protected StringBuffer TestoRiga;
    /**
     * Parser for the receipt records: setRecordP and setRecordR_Q load it, getDato returns one
     * string and getDatoVettore a Vector of strings. The layout code indexes those vectors
     * directly, so each item must have at least as many elements as the lines printed for it, or
     * elementAt throws ArrayIndexOutOfBoundsException.
     */
    private DatiRicevuta15 datiRicevuta = new DatiRicevuta15();
    /**
     * Output style code, default "E". Only "E" gets the service header and note footer in the IRA
     * and IVA texts, and only "I" prints the reconciliation codes in getTestoInternet_ALL_CUR.
     */
    private String format = "E";
    private boolean active = false;
    private String testoExtra = "";

    /* *****
   
    public String getTestoInternet_ALL_CUR(String recordP, String recordRQ)
   
    la stringa recordP contiene i dati della stampa
    la stringa recordRQ contiene il record R/Q
    i dati vengono passati al metodo setTestataGenerale che estrae la testata specifica della ricevuta
    ritorna una stringa formattata
   
    ****** */
    public String getTestoInternet_ALL_CUR(String recordP, String recordRQ) {
        // Sets a static value held by BaseTelem before any record is parsed, so every user of
        // BaseTelem in the process sees 4 after this call.
        BaseTelem.currentSystem = 4;
        String testo = "";
        String testoRiga = "";
        String ulterioriRighe = "";
        String testoRiceuta = "";
        StringBuffer TestoGenerale = new StringBuffer();
        // Starts a fresh instance buffer on each call; without it, sections from the previous
        // receipt would be returned again after this one's header.
        TestoRiga = new StringBuffer();
        // The value 2 is passed to every two-argument addRiga call below; the rules and the date
        // lines use the one-argument form.
        int lunghezzaRiga = 2;
        this.testoExtra = "";
        // P730 formats also set the call type to "P"; because they start with "P", the block
        // further down strips the markers too.
        if (format.startsWith("P730")) {
            this.testoExtra = "P730";
            setTipoChiamata("P");
        }
        String x2 = "~2";
        String x1 = "~1";
        String fT = "~S";
        String carattereControlloStampante = "\n";
        // By default ~2/~1 surround titles and ~S opens some sections; format "I" replaces them
        // with HTML bold tags and <br> line breaks.
        if (format.equals("I")) {
            x2 = "<strong>";
            x1 = "</strong>";
            fT = "";
            carattereControlloStampante = "<br>";
        }
        // The "I" test and this one never both match, so a "P" format always ends with no markers
        // and plain newlines.
        if (format.startsWith("P")) {
            x2 = "";
            x1 = "";
            fT = "";
            carattereControlloStampante = "\n";
        }
        // Both records are loaded and the call type set before any getDato call, so every item
        // read below comes from this pair of records.
        this.datiRicevuta.setRecordP(recordP);
        this.datiRicevuta.setRecordR_Q(recordRQ);
        boolean datiPresenti = true;
        this.datiRicevuta.setTipoChiamata(format);
        String codFiscCad = this.datiRicevuta.getDato("RESP_CF");
        // recupero dei dati generali della ricevuta
        setTestataGenerale(recordRQ);
        // Characters 27 to 29 of the R/Q record hold the communication type; the test uppercases
        // them, so "cur" also selects the CUR text. The record must be at least 30 characters long
        // or substring throws StringIndexOutOfBoundsException.
        if (recordRQ.substring(27, 30).toUpperCase().startsWith("CUR")) {
            testoRiga = getTestoComunicazioneCUR(recordRQ);
        }
        if (datiPresenti) {
            // TestoGenerale becomes the header part of the result: the CUR text when the type
            // matched, otherwise an empty string.
            TestoGenerale.append(testoRiga);
            testoRiga = TestoGenerale.toString();
        } else {
            testoRiga = "";
        }
        // Debug trace of the header on standard output.
        System.out.println(new StringBuffer().append("frontespizio : ").append(TestoGenerale.toString()).toString());
        // Dashed rule framed by line breaks, added after each section that is printed.
        String sep = new StringBuffer(String.valueOf(carattereControlloStampante)).append(
                "--------------------------------------------------------------------------------------").append(
                carattereControlloStampante).toString();
        // Section titles carry leading spaces so they sit near the middle of the dashed rule, and
        // each ends with a blank line.
        String titSeg = new StringBuffer(String.valueOf(x2)).append("                                      SEGNALAZIONI")
                .append(x1).append(carattereControlloStampante).append(" ").append(carattereControlloStampante).toString();
        String titIrr = new StringBuffer(String.valueOf(x2)).append("                                       IRREGOLARITA'")
                .append(x1).append(carattereControlloStampante).append(" ").append(carattereControlloStampante).toString();
        String titTecn = new StringBuffer(String.valueOf(x2)).append("                                       NOTE TECNICHE").append(
                x1).append(carattereControlloStampante).append(carattereControlloStampante).toString();
        String titRicevuta = new StringBuffer(String.valueOf(carattereControlloStampante)).append(x2).append(
                "RICEVUTA DI PRESENTAZIONE   ").append(x1).toString();
        // The irregularities section appears only when IRREG has elements; each element becomes
        // its own line and the block closes with the rule.
        Vector stampaSegnalazioni = this.datiRicevuta.getDatoVettore("IRREG");
        if (stampaSegnalazioni.size() > 0) {
            addRiga(new StringBuffer(String.valueOf(fT)).append(titIrr).toString(), lunghezzaRiga);
            for (int index = 0; index < stampaSegnalazioni.size(); index++) {
                addRiga(new StringBuffer(String.valueOf((String) stampaSegnalazioni.elementAt(index))).append(
                        carattereControlloStampante).toString(), lunghezzaRiga);
            }
            addRiga(sep);
        }
        // Segnalazioni
        Vector segnal = new Vector();
        // Joins SEGNAL_CUR elements with the line break and none before the first: ["A","B"] gives
        // "A\nB" by default and "A<br>B" in format I.
        segnal = this.datiRicevuta.getDatoVettore("SEGNAL_CUR");
        String segnalazioni = "";
        String segnalazioni2 = "";
        // When SEGNAL_CUR is empty, segnalazioni stays "" and the whole section below is skipped.
        if (segnal.size() != 0) {
            for (int index = 0; index < segnal.size(); index++) {
                if (index == 0) {
                    segnalazioni = new StringBuffer(String.valueOf(segnalazioni)).append((String) segnal.elementAt(index))
                            .toString();
                } else {
                    segnalazioni = new StringBuffer(String.valueOf(segnalazioni)).append(carattereControlloStampante).append(
                            (String) segnal.elementAt(index)).toString();
                }
            }
        }
        // solo se ci sono segnalazioni
        if (!segnalazioni.trim().equals("")) {
            // Printed only when the joined text is not blank, so a vector holding only blank
            // strings prints nothing.
            addRiga(new StringBuffer(String.valueOf(fT)).append(titSeg).toString(), lunghezzaRiga);
            // segnalazioni2 becomes a single line break placed between the title and the joined
            // notes.
            if (!segnalazioni.trim().equals("")) segnalazioni2 = new StringBuffer(String.valueOf(segnalazioni2)).append(
                    carattereControlloStampante).toString();
            if (!segnalazioni.trim().equals("")) fT = fT;
            else fT = "";
            addRiga(new StringBuffer(String.valueOf(segnalazioni2)).append(fT).append(segnalazioni).toString(), lunghezzaRiga);
            addRiga(sep);
        }
        // Centro servizi
        String centroServ = this.datiRicevuta.getDato("CENTRO_SERVIZIO");
        // Service centre and bank data are each printed between two line breaks and skipped when
        // blank; no rule follows them.
        if (!centroServ.trim().equals("")) {
            addRiga(new StringBuffer(String.valueOf(carattereControlloStampante)).append(centroServ).append(
                    carattereControlloStampante).toString(), lunghezzaRiga);
        }
        // Dati banca
        String datiBanca = this.datiRicevuta.getDato("DATI_BANCA");
        if (!datiBanca.trim().equals("")) {
            addRiga(new StringBuffer(String.valueOf(carattereControlloStampante)).append(datiBanca).append(
                    carattereControlloStampante).toString(), lunghezzaRiga);
        }
        // Codice di riscontro
        String dataComunic = "";
        String dataRicev = "";
        String codRisc = "";
        String msgErroreData;
        // The three titles share one width so the codes and dates after them start in the same
        // column.
        String titcodRisc = new StringBuffer(String.valueOf(x2)).append("CODICE DI RISCONTRO DELLA   ").append(x1).toString();
        String titDataComunic = new StringBuffer(String.valueOf(x2)).append("COMUNICAZIONE               ").append(x1).toString();
        String titDataRicev = new StringBuffer(String.valueOf(x2)).append("RICEVUTA                    ").append(x1).toString();
        msgErroreData = "";
        // i dati di riscontro si stampano solo nel formato I
        if (format.equals("I")) {
            // controllo che il codice sia valorizzato prima di stampare
            // RISCONTRO_DICH
            Vector drd = new Vector();
            // RISCONTRO_DICH must hold at least one element, the code, and a second, its date,
            // whenever the code is not blank; an empty vector makes elementAt(0) throw
            // ArrayIndexOutOfBoundsException.
            drd = datiRicevuta.getDatoVettore("RISCONTRO_DICH");
            String ddi = "";
            ddi = (String) drd.elementAt(0);
            // For a blank code nothing is printed, not even the rule, and the date element is
            // never read.
            if (!ddi.trim().equals("")) {
                addRiga(new StringBuffer(String.valueOf(titcodRisc)).append((String) drd.elementAt(0)).append(
                        carattereControlloStampante).toString(), lunghezzaRiga);
                addRiga(new StringBuffer(String.valueOf(titDataComunic)).append((String) drd.elementAt(1)).append(
                        carattereControlloStampante).toString(), lunghezzaRiga);
                addRiga(sep);
            }
            // RISCONTRO RIC
            Vector drr = new Vector();
            // Same layout for the receipt's own reconciliation code, with the RICEVUTA title
            // placed before its date.
            drr = datiRicevuta.getDatoVettore("RISCONTRO_RIC");
            String dri = "";
            dri = (String) drr.elementAt(0);
            if (!dri.trim().equals("")) {
                addRiga(new StringBuffer(String.valueOf(titcodRisc)).append((String) drr.elementAt(0)).append(
                        carattereControlloStampante).toString(), lunghezzaRiga);
                addRiga(new StringBuffer(String.valueOf(titDataRicev)).append((String) drr.elementAt(1)).append(
                        carattereControlloStampante).toString(), lunghezzaRiga);
                addRiga(sep);
            }
        }
        // data ricezione
        dataRicev = this.datiRicevuta.getDato("NOTE_DATA_RICEV");
        // record Q: comunicazione di scarto
        if (recordRQ.substring(17, 18).equals("Q")) {
            // Position 17 of the R/Q record is the record type: "Q" produces the rejection
            // wording, any other value the receipt wording, both followed by the NOTE_DATA_RICEV
            // date.
            addRiga(new StringBuffer(String.valueOf(carattereControlloStampante)).append(
                    "Comunicazione di scarto prodotta il ").append(dataRicev).toString());
        } else {
            addRiga(new StringBuffer(String.valueOf(carattereControlloStampante)).append(
                    "Comunicazione di avvenuto ricevimento prodotta il ").append(dataRicev).toString());
        }
        // hash della ricevuta
        String hashRec = "";
        if (recordRQ.substring(17, 18).equals("R") && recordRQ.length() > 2000) {
            hashRec = this.datiRicevuta.getDato("HASH_RICEVUTA");
            if (!hashRec.equals("")) {
                ulterioriRighe = new StringBuffer(String.valueOf(ulterioriRighe)).append(carattereControlloStampante).append(
                        carattereControlloStampante).append("Codice di riscontro della ricevuta: ").append(hashRec).toString();
            }
        }
        // The result is the header from TestoGenerale followed by the contents of the instance
        // buffer TestoRiga.
        String testFrontespizioCowboy = TestoGenerale.toString();
        testoRiga = new StringBuffer(String.valueOf(testFrontespizioCowboy)).append(TestoRiga.toString()).toString();
        testo = testoRiga;
        return testo;
    }

    /* *****
   
    public String getTestoIRA(String recordRQ)
   
    la stringa recordRQ contiene i dati della comunicazione
    ritorna il testo formattato della ricevuta
   
    ****** */
    public String getTestoIRA(String recordRQ) {
        String testoConcatenato = "";
        String testoRiga = "";
        // Local buffer that shadows the TestoRiga field, so this method neither reads nor clears
        // the text built by getTestoInternet_ALL_CUR.
        StringBuffer TestoRiga = new StringBuffer();
        String x2 = "~2";
        String x1 = "~1";
        String fT = "~S";
        String carattereControlloStampante = "\n";
        // Only format "I" changes the markers in this method; any other format, "P" ones included,
        // keeps ~2, ~1 and ~S.
        if (format.equals("I")) {
            x2 = "<strong>";
            x1 = "</strong>";
            fT = "";
            carattereControlloStampante = "<br>";
        }
        // Titoli
        String sep = new StringBuffer(
                "--------------------------------------------------------------------------------------").append(
                carattereControlloStampante).toString();
        // titSep2 is 28 spaces, the width of every padded title, so continuation lines start in
        // the value column under the first value.
        String titSep2 = "                            ";
        // Titles are padded to 28 characters: "DICHIARANTE DIVERSO DAL" has 23 characters,
        // followed by 5 spaces.
        String titDich = new StringBuffer(String.valueOf(x2)).append("DICHIARANTE DIVERSO DAL     ").append(x1).toString();
        String titCont = new StringBuffer(String.valueOf(x2)).append("CONTRIBUENTE                ").append(x1).toString();
        String titFirma = new StringBuffer(String.valueOf(x2)).append("FIRMA DELLA DICHIARAZIONE   ").append(x1).toString();
        String titImpegno = new StringBuffer(String.valueOf(x2)).append("IMPEGNO ALLA PRESENTAZIONE  ").append(x1).toString();
        String titPresentaz = new StringBuffer(String.valueOf(x2)).append("TELEMATICA                  ").append(x1)
                .toString();
        String titTipoDich = new StringBuffer(String.valueOf(x2)).append("TIPO DI DICHIARAZIONE       ").append(x1).toString();
        String titNotificaAtto = new StringBuffer(String.valueOf(x2)).append("NOTIFICAZIONE DEGLI ATTI    ").append(x1)
                .toString();
        String testoRaccomandata = recordRQ;
        // intestazione della ricevuta solo nel formato E
        if (format.equals("E")) {
            // The service header is added only in format "E", ahead of the receipt text and
            // preceded by the ~S marker.
            TestoRiga.append(new StringBuffer(String.valueOf(fT)).append(this.buildServiceHeader(testoRaccomandata)).toString());
        }
        String riga = "";
        // buildReceiptText turns the whole record into the opening text; a line break follows so
        // the next entries start on a new line.
        riga = this.buildReceiptText(testoRaccomandata);
        TestoRiga.append(riga);
        TestoRiga.append(carattereControlloStampante);
        // partita IVA del contribuente
        riga = this.datiRicevuta.getDato("CONTR_PIVA");
        // A blank VAT number leaves out its line entirely, while a blank DICH_UNICO below prints
        // "---", so that line always appears.
        if (!riga.trim().equals("")) {
            TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append("Partita IVA     : ").append(riga).append(
                    carattereControlloStampante).toString());
        }
        riga = this.datiRicevuta.getDato("DICH_UNICO");
        if (!riga.trim().equals("")) {
            TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append("Dichiarazione UNICO : ").append(riga).append(
                    carattereControlloStampante).toString());
        } else {
            TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append("Dichiarazione UNICO : ").append("---").append(
                    carattereControlloStampante).toString());
        }
        TestoRiga.append(sep);
        // dichiarante/contribuente
        Vector dichiar = new Vector();
        // EREDE_IRAP needs at least seven elements: element 0 goes beside DICHIARANTE DIVERSO DAL,
        // element 1 beside CONTRIBUENTE, elements 2 to 6 on indented lines.
        dichiar = datiRicevuta.getDatoVettore("EREDE_IRAP");
        TestoRiga.append(new StringBuffer(String.valueOf(titDich)).append((String) dichiar.elementAt(0)).append(
                carattereControlloStampante).toString());
        TestoRiga.append(new StringBuffer(String.valueOf(titCont)).append((String) dichiar.elementAt(1)).append(
                carattereControlloStampante).toString());
        TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append((String) dichiar.elementAt(2)).append(
                carattereControlloStampante).toString());
        TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append((String) dichiar.elementAt(3)).append(
                carattereControlloStampante).toString());
        TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append((String) dichiar.elementAt(4)).append(
                carattereControlloStampante).toString());
        TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append((String) dichiar.elementAt(5)).append(
                carattereControlloStampante).toString());
        TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append((String) dichiar.elementAt(6)).append(
                carattereControlloStampante).toString());
        TestoRiga.append(sep);
        // quadri dichiarati, al massimo 37 caratteri per riga
        int quadriED = 37;
        riga = this.datiRicevuta.getDato("QUADRI_D_UNI");
        Vector stampaQuadri = new Vector();
        stampaQuadri.removeAllElements();
        riga = riga.trim();
        // A blank list prints "---"; a list of 37 characters or fewer is one line; a longer one,
        // for example 50 characters, goes to splitLines with the 37 limit and each returned piece
        // gets its own line.
        if (!riga.trim().equals("")) {
            if (riga.trim().length() > quadriED) {
                stampaQuadri = splitLines(riga.trim(), quadriED);
            } else {
                stampaQuadri.addElement(riga);
            }
        } else {
            stampaQuadri.addElement("---");
        }
        // The first piece follows titFirma and the 19-character label; later pieces are indented
        // by titSep2 plus 19 spaces so they line up under the first.
        for (int indexColonna = 0; indexColonna < stampaQuadri.size(); indexColonna++) {
            if (indexColonna == 0) {
                TestoRiga.append((new StringBuffer(String.valueOf(titFirma))).append("Quadri dichiarati: ").append(
                        stampaQuadri.elementAt(indexColonna).toString()).append(carattereControlloStampante).toString());
            } else {
                TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append("                   ").append(
                        stampaQuadri.elementAt(indexColonna).toString()).append(carattereControlloStampante).toString());
            }
        }
        Vector situazioniParticolari = new Vector();
        // Every FIRMA element is printed on its own indented line; an empty vector prints nothing.
        situazioniParticolari = datiRicevuta.getDatoVettore("FIRMA");
        for (int z = 0; z < situazioniParticolari.size(); z++) {
            TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append((String) situazioniParticolari.elementAt(z))
                    .append(carattereControlloStampante).toString());
        }
        riga = "--";
        // Characters 2005 and 2006 of the record hold the special-situation code: blank, "0" or
        // "00" print "--", anything else prints trimmed, so " 3" prints "3". The record must be at
        // least 2007 characters long.
        if (!(recordRQ.substring(2005, 2007).trim().equals("") || recordRQ.substring(2005, 2007).trim().equals("0")
                || recordRQ.substring(2005, 2007).trim().equals("00"))) riga = recordRQ.substring(2005, 2007).trim();
        TestoRiga.append(new StringBuffer(String.valueOf(carattereControlloStampante)).append(titSep2).append(
                "Situazioni particolari: ").append(riga).append(carattereControlloStampante).append(carattereControlloStampante)
                .toString());
        Vector firmaIncarichiRapp = new Vector();
        // FIRMA_INCARICATI lines are printed indented, as many as the vector holds, and a rule
        // then closes the signature block.
        firmaIncarichiRapp = datiRicevuta.getDatoVettore("FIRMA_INCARICATI");
        for (int z = 0; z < firmaIncarichiRapp.size(); z++) {
            TestoRiga
                    .append(new StringBuffer(String.valueOf(titSep2)).append(firmaIncarichiRapp.elementAt(z).toString()).append(
                            carattereControlloStampante).toString());
        }
        TestoRiga.append(sep);
        // PRESENTAZIONE_UNI needs at least two elements: element 0 follows IMPEGNO ALLA
        // PRESENTAZIONE, element 1 the TELEMATICA title that completes that heading, and the rest
        // are indented.
        Vector presUni = datiRicevuta.getDatoVettore("PRESENTAZIONE_UNI");
        TestoRiga.append(new StringBuffer(String.valueOf(fT)).append(titImpegno).append((String) presUni.elementAt(0))
                .append(carattereControlloStampante).toString());
        TestoRiga.append(new StringBuffer(String.valueOf(titPresentaz)).append((String) presUni.elementAt(1)).append(
                carattereControlloStampante).toString());
        for (int z = 2; z < presUni.size(); z++) {
            TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append((String) presUni.elementAt(z)).append(
                    carattereControlloStampante).toString());
        }
        TestoRiga.append(sep);
        // buildVistoConformita receives the raw record, and its text is framed by two rules.
        TestoRiga.append(new StringBuffer(String.valueOf(fT)).append(this.buildVistoConformita(recordRQ)).toString());
        TestoRiga.append(sep);
        // tipo di dichiarazione
        Vector modelloDich = new Vector();
        // TIPO_DICH needs at least one element; the first follows the title and any further ones
        // are indented.
        modelloDich = datiRicevuta.getDatoVettore("TIPO_DICH");
        TestoRiga.append(new StringBuffer(String.valueOf(fT)).append(titTipoDich).append((String) modelloDich.elementAt(0))
                .append(carattereControlloStampante).toString());
        for (int z = 1; z < modelloDich.size(); z++) {
            TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append((String) modelloDich.elementAt(z)).append(
                    carattereControlloStampante).toString());
        }
        TestoRiga.append(sep);
        //footer personalizzato
        if (format.equals("E") && recordRQ.substring(17, 18).equals("R")) {
            // The note footer is added only in format "E" when position 17 of the record is "R",
            // so "Q" records never get it.
            TestoRiga.append(new StringBuffer(fT).append(this.buildNoteFooter(recordRQ)).toString());
        }
        // The text always ends with a line break followed by the ~S marker, which is empty in
        // format I.
        String CRLF = carattereControlloStampante;
        TestoRiga.append(CRLF);
        TestoRiga.append(new StringBuffer(String.valueOf(fT)).toString());
        testoRiga = TestoRiga.toString();
        testoConcatenato += testoRiga;
        return testoConcatenato;
    }

    /* *****
   
    public String getTestoIva(String recordRQ)
   
    la stringa recordRQ contiene i dati della comunicazione
   
    ****** */
    public String getTestoIva(String recordRQ) {
        String testoRiga = "";
        // Local buffer that again shadows the field, so this method's text is built only from the
        // record, datiRicevuta and format.
        StringBuffer TestoRiga = new StringBuffer();
        // Debug trace on standard output.
        System.out.println("getTestoIVA - inizio");
        String x2 = "~2";
        String x1 = "~1";
        String fT = "~S";
        String carattereControlloStampante = "\n";
        if (format.equals("I")) {
            x2 = "<strong>";
            x1 = "</strong>";
            fT = "";
            carattereControlloStampante = "<br>";
        }
        String sep = "--------------------------------------------------------------------------------------\n";
        String titSep2 = "                            ";
        String titErrProt = new StringBuffer(String.valueOf(x2)).append("DICHIARAZIONE PROTOCOLLO N. ").append(x1).toString();
        String titErrProt2 = new StringBuffer(String.valueOf(x2)).append("DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N. ").append(
                x1).toString();
        String titDatiCont = new StringBuffer(String.valueOf(x2)).append("DATI DEL CONTRIBUENTE       ").append(x1).toString();
        String titDich = new StringBuffer(String.valueOf(x2)).append("DICHIARANTE DIVERSO DAL     ").append(x1)
                .toString();
        String titCont = new StringBuffer(String.valueOf(x2)).append("CONTRIBUENTE                ").append(x1).toString();
        String titDichRapp = new StringBuffer(String.valueOf(x2)).append("rappresentante,             ").append(x1).toString();
        String titFallim = new StringBuffer(String.valueOf(x2)).append("curatore fallimentare,      ").append(x1).toString();
        String titErede = new StringBuffer(String.valueOf(x2)).append("erede, etc.                 ").append(x1)
                .toString();
        String titFirma = new StringBuffer(String.valueOf(x2)).append("FIRMA DELLA DICHIARAZIONE   ").append(x1).toString();
        String titImpegno = new StringBuffer(String.valueOf(x2)).append("IMPEGNO ALLA PRESENTAZIONE  ").append(x1).toString();
        String titPresentaz = new StringBuffer(String.valueOf(x2)).append("TELEMATICA                  ").append(x1)
                .toString();
        String titQuadri = new StringBuffer(String.valueOf(x2)).append("QUADRI COMPILATI            ").append(x1)
                .toString();
        String titIndQuadri = new StringBuffer(String.valueOf(x2)).append("(indicati sul quadro VL)    ").append(x1)
                .toString();
        String titPeridoImposta = new StringBuffer(String.valueOf(x2)).append("PERIODO DI IMPOSTA          ").append(x1)
                .toString();
        String titTipoDich = new StringBuffer(String.valueOf(x2)).append("TIPO DI DICHIARAZIONE       ").append(x1).toString();
        String titNotificaAtto = new StringBuffer(String.valueOf(x2)).append("SOTTOSCRIZIONE ORGANO       ").append(x1)
                .toString();
        String titNotificaAtto2 = new StringBuffer(String.valueOf(x2)).append("DI CONTROLLO                ").append(x1)
                .toString();
        String testoRaccomandata = recordRQ;
        // intestazione della ricevuta solo nel formato E
        if (format.equals("E")) {
            // As in getTestoIRA, the service header appears only in format "E".
            TestoRiga.append(new StringBuffer(String.valueOf(fT)).append(this.buildServiceHeader(testoRaccomandata)).toString());
        }
        String riga = "";
        riga = this.buildReceiptText(testoRaccomandata);
        TestoRiga.append(riga);
        TestoRiga.append(carattereControlloStampante);
        // partita IVA del contribuente
        riga = this.datiRicevuta.getDato("CONTR_PIVA");
        if (!riga.trim().equals("")) {
            TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append("Partita IVA     : ").append(riga).append(
                    carattereControlloStampante).toString());
        }
        TestoRiga.append(sep);
        // Positions 27 to 29 must read exactly "IVA", case included, unlike the uppercased CUR
        // test; for other types the whole contributor block and its rule are left out.
        if (testoRaccomandata.substring(27, 30).equals("IVA")) {
            Vector dichiar = new Vector();
            // EREDE needs at least eight elements: elements 0 to 4 sit beside five title lines
            // that read as one multi-line heading, and elements 5 to 7 are indented.
            dichiar = datiRicevuta.getDatoVettore("EREDE");
            TestoRiga.append(new StringBuffer(String.valueOf(titDich)).append((String) dichiar.elementAt(0)).append(
                    carattereControlloStampante).toString());
            TestoRiga.append(new StringBuffer(String.valueOf(titCont)).append((String) dichiar.elementAt(1)).append(
                    carattereControlloStampante).toString());
            TestoRiga.append(new StringBuffer(String.valueOf(titDichRapp)).append((String) dichiar.elementAt(2)).append(
                    carattereControlloStampante).toString());
            TestoRiga.append(new StringBuffer(String.valueOf(titFallim)).append((String) dichiar.elementAt(3)).append(
                    carattereControlloStampante).toString());
            TestoRiga
                    .append(new StringBuffer(String.valueOf(titErede)).append((String) dichiar.elementAt(4)).append(
                            carattereControlloStampante).toString());
            TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append((String) dichiar.elementAt(5)).append(
                    carattereControlloStampante).toString());
            TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append((String) dichiar.elementAt(6)).append(
                    carattereControlloStampante).toString());
            TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append((String) dichiar.elementAt(7)).append(
                    carattereControlloStampante).toString());
            TestoRiga.append(sep);
        }
        Vector situazioniParticolari = new Vector();
        situazioniParticolari = datiRicevuta.getDatoVettore("FIRMA");
        // FIRMA needs at least three elements here, one beside the title and two indented; further
        // elements are not printed, whereas getTestoIRA prints them all.
        TestoRiga.append(new StringBuffer(String.valueOf(titFirma)).append((String) situazioniParticolari.elementAt(0))
                .append(carattereControlloStampante).toString());
        TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append((String) situazioniParticolari.elementAt(1)).append(
                carattereControlloStampante).toString());
        TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append((String) situazioniParticolari.elementAt(2)).append(
                carattereControlloStampante).toString());
        TestoRiga.append(sep);
        Vector presUni = new Vector();
        // PRESENTAZIONE_UNI is read only for IVA records; otherwise presUni stays empty and
        // elementAt(0) below throws ArrayIndexOutOfBoundsException, so this method expects an IVA
        // record.
        if (testoRaccomandata.substring(27, 30).equals("IVA")) presUni = datiRicevuta.getDatoVettore("PRESENTAZIONE_UNI");
        TestoRiga.append(new StringBuffer(String.valueOf(fT)).append(titImpegno).append((String) presUni.elementAt(0)).append(
                carattereControlloStampante).toString());
        TestoRiga.append(new StringBuffer(String.valueOf(titPresentaz)).append((String) presUni.elementAt(1)).append(
                carattereControlloStampante).toString());
        for (int z = 2; z < presUni.size(); z++) {
            TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append((String) presUni.elementAt(z)).append(
                    carattereControlloStampante).toString());
        }
        TestoRiga.append(sep);
        TestoRiga.append(new StringBuffer(String.valueOf(fT)).append(this.buildVistoConformita(recordRQ)).toString());
        TestoRiga.append(sep);
        Vector modelloDich = new Vector();
        // TIPO_DICH needs at least three elements here, printed as one titled line and two
        // indented lines.
        modelloDich = datiRicevuta.getDatoVettore("TIPO_DICH");
        // tipo di dichiarazione
        TestoRiga.append(new StringBuffer(String.valueOf(fT)).append(titTipoDich).append((String) modelloDich.elementAt(0))
                .append(carattereControlloStampante).toString());
        TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append((String) modelloDich.elementAt(1)).append(
                carattereControlloStampante).toString());
        TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append((String) modelloDich.elementAt(2)).append(
                carattereControlloStampante).toString());
        TestoRiga.append(sep);
        // sottoscrizione organo di controllo
        Vector sottorg = new Vector();
        // FIRMA_INCARICATI fills a fixed five-line block: elements 0 and 1 follow the two halves
        // of the SOTTOSCRIZIONE ORGANO DI CONTROLLO title, and elements 2 to 4 are indented, so it
        // needs at least five elements.
        sottorg = datiRicevuta.getDatoVettore("FIRMA_INCARICATI");
        TestoRiga.append(new StringBuffer(String.valueOf(fT)).append(titNotificaAtto).append((String) sottorg.elementAt(0))
                .append(carattereControlloStampante).toString());
        TestoRiga.append(new StringBuffer(String.valueOf(titNotificaAtto2)).append((String) sottorg.elementAt(1)).append(
                carattereControlloStampante).toString());
        TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append((String) sottorg.elementAt(2)).append(
                carattereControlloStampante).toString());
        TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append((String) sottorg.elementAt(3)).append(
                carattereControlloStampante).toString());
        TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append((String) sottorg.elementAt(4)).append(
                carattereControlloStampante).toString());
        TestoRiga.append(sep);
        //footer personalizzato
        if (format.equals("E") && testoRaccomandata.substring(17, 18).equals("R")) {
            // The footer is added only in format "E" for record type "R" at position 17.
            TestoRiga.append(new StringBuffer(String.valueOf(fT)).append(this.buildNoteFooter(testoRaccomandata)).toString());
        }
        // Same closing as getTestoIRA: a line break, then the trailing ~S marker.
        String CRLF = carattereControlloStampante;
        TestoRiga.append(CRLF);
        TestoRiga.append(new StringBuffer(String.valueOf(fT)).toString());
        testoRiga = TestoRiga.toString();
        return testoRiga;
    }
}
