package talvalix.V9TJR000.ricevute;
import java.io.File;
import java.util.Vector;

public class Ricevuta12 {

    // gestore di file separator
    private static String fileSeparator = File.separator;

    private static Vector cache = new Vector();

    private DatiRicevuta12 dati = new DatiRicevuta12();
    /**
     * "E" emits the ~2/~1/~S markers and "\n"; "I" emits HTML tags and "<br>". Any other value
     * keeps the "E" markers but, because of the equals("E") checks, drops the transmission status
     * and the footer.
     */
    private String mode = "E";
    private boolean verbose = false;

    public String getTestoAiutiStato(String testoRicevuta) {

        String nominativoRichiedente = "";

        StringBuffer sb = new StringBuffer();

        // Labels are padded to 28 characters, the width of tabNome, so that continuation lines
        // line up under the value column.
        String I1 = "~2";   // INIZIO BOLD
        String F1 = "~1";   // FINE BOLD
        String T = "~S";  // stampa tutto
        String NL = "\n";
        
        if (mode.equals("I")) {
            I1 = "<strong>";
            F1 = "</strong>";
            T = "";  // stampa tutto
            NL = "<br>";
        }

        // This separator always ends in "\n", even in mode "I", unlike the one in getTestoCNM,
        // which uses NL.
        String riga = "--------------------------------------------------------------------------------------\n";
        String tabNome = "                            ";

        String boxProtocolloNo = I1 + "DICHIARAZIONE PROTOCOLLO N. " + F1;
        String boxProtocolloSc = I1 + "DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N. " + F1;
        String boxSostitutiva = I1 + "DICHIARAZIONE SOSTITUTIVA   " + F1;
        String boxSostitutiva1 = I1 + "ai sensi dell'art.47 del    " + F1;
        String boxSostitutiva2 = I1 + "D.P.R. n.445/2000           " + F1;
        String boxFirmatario = I1 + "DATI DEL FIRMATARIO         " + F1;
        String boxFirmatario1 = I1 + "(rappresentante, ecc.)      " + F1;
        String boxComunica = I1 + "TIPO DI COMUNICAZIONE       " + F1;
        String boxComunica1 = I1 + "IMPEGNO ALLA PRESENTAZIONE  " + F1;
        String boxComunica2 = I1 + "TELEMATICA                  " + F1;
        String boxQuadro = I1 + "SEZIONE I                   " + F1;
        String boxQuadro1 = I1 + "Agevolazioni fiscali di cui " + F1;
        String boxQuadro2 = I1 + "si intende beneficiare      " + F1;

        // The transmission status heads the text only in mode "E". The receipt detail below is
        // added in every mode.
        if (mode.equals("E")) {
            sb.append(T + buildTransmissionStatus(testoRicevuta));
        }
        sb.append(buildReceiptDetail(testoRicevuta));
        
        sb.append(NL);

        // *************************************************************************
        //
        // SEZIONE DATI FIRMATARIO
        //
        // *************************************************************************

        sb.append(riga);
        Vector arraySez = new Vector();

        // This vector must hold at least three String elements, or elementAt throws
        // ArrayIndexOutOfBoundsException. A non-String element throws ClassCastException.
        arraySez = dati.getDatoVettore("EREDE");
        sb.append(boxFirmatario + (String) arraySez.elementAt(0) + NL);
        sb.append(boxFirmatario1 + (String) arraySez.elementAt(1) + NL);
        sb.append(tabNome + (String) arraySez.elementAt(2) + NL);

        // *************************************************************************
        //
        // SEZIONE DICHIARAZIONE SOSTITUTIVA
        //
        // *************************************************************************
        sb.append(riga);
        sb.append(boxSostitutiva + "Caselle barrate : " + dati.getDato("DICHIARAZIONE_SOSTITUTIVA") + NL);
        sb.append(boxSostitutiva1 + NL);
        sb.append(boxSostitutiva2 + NL);

        // *************************************************************************
        //
        // SEZIONE I - QUADRO AS
        //
        // *************************************************************************
        sb.append(riga);
        Vector vectorQuadroAS = new Vector();

        vectorQuadroAS = dati.getDatoVettore("QUADRO_AS");

        sb.append(T + boxQuadro + (String) vectorQuadroAS.elementAt(0) + NL);
        sb.append(boxQuadro1 + (String) vectorQuadroAS.elementAt(1) + NL);
        sb.append(boxQuadro2 + (String) vectorQuadroAS.elementAt(2) + NL);
        
        // The first three elements go beside the labels. Any further ones are listed indented,
        // with no upper bound.
        for (int i = 3; i < vectorQuadroAS.size(); i++) {
            sb.append(tabNome + (String) vectorQuadroAS.elementAt(i) + NL);
        }

        // *************************************************************************
        //
        // SEZIONE IMPEGNO ALLA PRESENTAZIONE TELEMATICA
        //
        // *************************************************************************

        sb.append(riga);
        Vector vectorComunica = new Vector();

        vectorComunica = dati.getDatoVettore("PRESENTAZIONE");
        sb.append(T + boxComunica1 + (String) vectorComunica.elementAt(0) + NL);
        sb.append(boxComunica2 + (String) vectorComunica.elementAt(1) + NL);
        
        // Elements from index 2 onward have no label and are printed indented.
        for (int i = 2; i < vectorComunica.size(); i++) {
            sb.append(tabNome + (String) vectorComunica.elementAt(i) + NL);
        }

        sb.append(riga);
        // Character 17 of the receipt decides the footer, so the receipt needs at least 18
        // characters even in mode "I". The footer is added only in mode "E" and only when that
        // character is "R".
        if (mode.equals("E") && testoRicevuta.substring(17, 18).equals("R")) {
            sb.append(T + buildFooterText(testoRicevuta));
        }

        // The text always ends with a newline followed by the print-all marker. The marker is
        // empty in mode "I".
        sb.append(NL + T);

        return sb.toString();
    }
    
    public String getTestoCNM(String testoRicevuta) {

        String nominativoRichiedente = "";

        StringBuffer sb = new StringBuffer();

        String I1 = "~2";   // INIZIO BOLD
        String F1 = "~1";   // FINE BOLD
        String T = "~S";  // stampa tutto
        String NL = "\n";
        
        if (mode.equals("I")) {
            I1 = "<strong>";
            F1 = "</strong>";
            T = "";  // stampa tutto
            NL = "<br>";
        }

        String riga = "--------------------------------------------------------------------------------------" + NL;
        String tabNome = "                            ";

        String boxFirmatario = I1 + "RAPPRESENTANTE FIRMATARIO   " + F1;
        String boxFirmatario1 = I1 + "DELLA DICHIARAZIONE         " + F1;
        String boxFirma = I1 + "FIRMA DELLA DICHIARAZIONE   " + F1;
        String boxComunica1 = I1 + "IMPEGNO ALLA PRESENTAZIONE  " + F1;
        String boxComunica2 = I1 + "TELEMATICA                  " + F1;
        String boxQuadro1 = I1 + "TIPO DI DICHIARAZIONE       " + F1;

        if (mode.equals("E")) {
            sb.append(T + buildTransmissionStatus(testoRicevuta));
        }
        
        sb.append(buildReceiptDetail(testoRicevuta)+NL+NL);
        
        // Data di approvazione del bilancio (ggmmaaaa)
        String dataBilancio = "---";
        // The receipt must be at least 2143 characters long, or these fixed positions throw
        // StringIndexOutOfBoundsException. An all-zero or blank ggmmaaaa field prints "---";
        // otherwise "12345678" becomes "12/34/5678".
        if(!testoRicevuta.substring(2127,2135).equals("00000000") && !testoRicevuta.substring(2127,2135).trim().equals("")){
            dataBilancio = testoRicevuta.substring(2127,2129)+"/"+testoRicevuta.substring(2129,2131)+"/"+testoRicevuta.substring(2131,2135);
        }
        // Termine di approvazione del bilancio (ggmmaaaa)
        String termineBilancio = "---";
        if(!testoRicevuta.substring(2135,2143).equals("00000000") && !testoRicevuta.substring(2135,2143).trim().equals("")){
            termineBilancio = testoRicevuta.substring(2135,2137)+"/"+testoRicevuta.substring(2137,2139)+"/"+testoRicevuta.substring(2139,2143);
        }
        sb.append(tabNome+"Data di approvazione del bilancio o rendiconto: "+dataBilancio+NL
                +tabNome+"Termine legale o statutario per l'approvazione"+NL
                +tabNome+"del bilancio o rendiconto: "+termineBilancio+NL+NL
                +tabNome+"Codice fiscale  del soggetto incorporante  o risultante"+NL
                +tabNome+"dalla fusione (fusione) oppure  quello del beneficiario"+NL   
                +tabNome+"designato (scissione): "+dati.getCF_Fusione()+NL
                );

        // *************************************************************************
        //
        // SEZIONE DATI FIRMATARIO
        //
        // *************************************************************************

        sb.append(riga);
        Vector arraySez = new Vector();

        arraySez = dati.getDatoVettore("EREDE");
        sb.append(boxFirmatario + (String) arraySez.elementAt(0) + NL);
        sb.append(boxFirmatario1 + (String) arraySez.elementAt(1) + NL);
        sb.append(tabNome + (String) arraySez.elementAt(2) + NL);

        // *************************************************************************
        //
        // SEZIONE FIRMA
        //
        // *************************************************************************
        sb.append(riga);

        String caselle = dati.getDato("QUADRI_D_UNI");
        Vector vCaselle = new Vector();
        vCaselle.removeAllElements();
        caselle = caselle.trim();
        if (!caselle.trim().equals("")) {
            if (caselle.trim().length() > 37) {
                // Values longer than 37 characters go through splitByWidth. The first piece
                // follows the label, and the rest are indented by 28 + 18 = 46 spaces, where 18 is
                // the length of "Caselle barrate : ", so they line up under it.
                vCaselle = splitByWidth(caselle.trim(), 37);
            } else {
                vCaselle.addElement(caselle);
            }
        } else {
            // An empty or blank value still produces one line, with "---".
            vCaselle.addElement("---");
        }

        for (int i = 0; i < vCaselle.size(); i++) {
            if (i == 0) {
                sb.append(boxFirma + "Caselle barrate : " + vCaselle.elementAt(i).toString() + NL);
            } else {
                sb.append(tabNome + "                  " + vCaselle.elementAt(i).toString() + NL);
            }
        }

        String sSoloLegali = "NO";
        // Only the exact value "1" prints "SI". Anything else prints "NO".
        if (dati.getInvioAvvisoTelematico().equals("1")) {
            sSoloLegali = "SI";
        }

        sb.append(tabNome + "Invio avviso telematico all'intermediario: " + sSoloLegali + NL);

        Vector arrayFirmaIncaricatiIrap = new Vector();
        arrayFirmaIncaricatiIrap = dati.getDatoVettore("FIRMA_INCARICATI_IRAP");

        for (int i = 0; i < arrayFirmaIncaricatiIrap.size(); i++) {
            sb.append(tabNome + arrayFirmaIncaricatiIrap.elementAt(i).toString() + NL);
        }
        
        // Situazioni particolari
        String sSituParticolare = "--";
        // The two-character field at 2005–2006 is shown trimmed. Blank, "0", "00", " 0" and "0 "
        // all print "--".
        if(!testoRicevuta.substring(2005,2007).trim().equals("") && !testoRicevuta.substring(2005,2007).trim().equals("0") && !testoRicevuta.substring(2005,2007).trim().equals("00") ){
            sSituParticolare = testoRicevuta.substring(2005,2007).trim();
        }
        
        sb.append(NL+tabNome+"Situazioni particolari: "+sSituParticolare+NL+NL);

        // *************************************************************************
        //
        // SEZIONE IMPEGNO ALLA PRESENTAZIONE TELEMATICA
        //
        // *************************************************************************

        sb.append(riga);
        Vector vectorComunica = new Vector();

        vectorComunica = dati.getDatoVettore("PRESENTAZIONE_UNI");
        sb.append(T + boxComunica1 + (String) vectorComunica.elementAt(0) + NL);
        sb.append(boxComunica2 + (String) vectorComunica.elementAt(1) + NL);
        for (int i = 2; i < vectorComunica.size(); i++) {
            sb.append(tabNome + (String) vectorComunica.elementAt(i) + NL);
        }

        sb.append(riga);
        // The quadro text sits between two separator lines, just before the declaration type
        // section.
        sb.append(T+buildQuadroText(testoRicevuta));

        // *************************************************************************
        //
        // SEZIONE TIPO DI DICHIARAZIONE
        //
        // *************************************************************************

        sb.append(riga);
        
        // At least six elements are required. Any beyond index 5 are never printed.
        Vector vectorQuadro1 = dati.getDatoVettore("TIPO_DICH_UNI");

        sb.append(T + boxQuadro1 + (String) vectorQuadro1.elementAt(0) + NL);
        sb.append(tabNome + (String) vectorQuadro1.elementAt(1) + NL);
        sb.append(tabNome + (String) vectorQuadro1.elementAt(2) + NL);
        sb.append(tabNome + (String) vectorQuadro1.elementAt(3) + NL);
        sb.append(tabNome + (String) vectorQuadro1.elementAt(4) + NL);
        sb.append(tabNome + (String) vectorQuadro1.elementAt(5) + NL);

        sb.append(riga);
        if (mode.equals("E") && testoRicevuta.substring(17, 18).equals("R")) {
            sb.append(T + buildFooterText(testoRicevuta));
        }

        sb.append(NL + T);

        return sb.toString();
    }
}
