package talvalix.V9TJR000.ricevute;
import java.io.File;
import java.util.Vector;

/**
 * Builds receipt text for four kinds of communication from a fixed-position record plus values
 * held in dati. Output is either plain text with ~ markers (mode "E") or HTML (mode "I").
 */
public class Ricevuta14 {

    private static String fileSeparator = File.separator;
    /**
     * Static, so shared by every Ricevuta14 instance.
     */
    private static Vector elenco = new Vector<>();
    private DatiRicevuta14 dati = new DatiRicevuta14();
    /**
     * Starts as "E", so the header and the type-R notice are produced unless mode is changed.
     */
    private String mode = "E";

    private boolean modified = false;

    /**
     * Builds the concordato receipt: header (mode "E" only), text, then labelled sections each
     * closed by PA_E. In mode "E" buffer must be at least 18 characters long.
     */
    public String getTestoComunicazioneConcordato(String buffer) {
        //
        // PA_T: Title begin
        // PA_S: Title end
        // PA_N: New line
        // PA_M: Mask
        //
        String PA_T = "";
        String PA_S = "";
        String PA_N = "";
        String PA_M = "";
        String wArgomento = "";
        StringBuffer TagRet = new StringBuffer();
        PA_T = "~2";
        PA_S = "~1";
        PA_M = "~S";
        PA_N = "\n";
        //
        // if we are in INTERACTIVE ("I") mode use HTML TAGS
        //
        if (mode.equals("I")) {
            // Mode "I" swaps the plain-text markers for HTML and drops the mask marker. PA_E still
            // ends with a raw newline.
            PA_T = "<strong>";
            PA_S = "</strong>";
            PA_M = "";
            PA_N = "<br>";
        }
        //
        String PA_E = "--------------------------------------------------------------------------------------\n";
        // Matches the padded label width, so continuation lines line up under the first value.
        String PA_B = "                            ";
        //
        // TAGs
        //
        wArgomento = PA_T + "COMUNICAZIONE PROTOCOLLO N. " + PA_S;
        wArgomento = PA_T + "COMUNICAZIONE SCARTATA - PROTOCOLLO INVIO N. " + PA_S;
        wArgomento = PA_T + "DATI DEL CONTRIBUENTE       " + PA_S;
        String Pa_Cont = PA_T + "DATI DEL RAPPRESENTANTE     " + PA_S;
        String Pa_Firma = PA_T + "FIRMATARIO DELLA            " + PA_S;
        String Pa_Com = PA_T + "COMUNICAZIONE               " + PA_S;
        String Pa_Imp = PA_T + "IMPEGNO ALLA PRESENTAZIONE  " + PA_S;
        String Pa_Tel = PA_T + "TELEMATICA                  " + PA_S;
        String Pa_Adesione = PA_T + "MODALITA' DI ADEGUAMENTO    " + PA_S;
        String Pa_Soci = PA_T + "DATI RELATIVI AI SOCI       " + PA_S;
        String Pa_Ass = PA_T + "O ASSOCIATI                 " + PA_S;
        String Pa_Firma_Com = PA_T + "FIRMA DELLA COMUNICAZIONE   " + PA_S;
        String Pa_Succ = PA_T + "SUCCESSIONI E               " + PA_S;
        String Pa_Trans = PA_T + "TRASFORMAZIONI              " + PA_S;
        String wStr = buffer;
        String SRiga = "";
        //
        /*
         * Intestazione telematica
         */
        if (mode.equals("E")) {
            // In mode "I" no header is written at all.
            TagRet.append(PA_M + buildTelematicHeader(wStr));
        }
        //
        TagRet.append(buildFullText(wStr));
        //
        TagRet.append(PA_N);
        // Partita IVA del contribuente
        SRiga = dati.getDato("CONTR_PIVA");
        if (!SRiga.trim().equals("")) {
            TagRet.append(PA_B + "Partita IVA     : " + SRiga + PA_N);
        }
        //
        // separator
        //
        TagRet.append(PA_E);
        Vector wTemp = new Vector();
        //
        // dati del rappresentante firmatario
        //
        wTemp = dati.getDatoVettore("EREDE");
        // EREDE must hold at least three elements, or elementAt throws
        // ArrayIndexOutOfBoundsException. The same holds for every fixed index read from a vector
        // below.
        TagRet.append(Pa_Cont + (String) wTemp.elementAt(0) + PA_N);
        TagRet.append(Pa_Firma + (String) wTemp.elementAt(1) + PA_N);
        TagRet.append(Pa_Com + (String) wTemp.elementAt(2) + PA_N);
        //
        // separator
        //
        TagRet.append(PA_E) ;
        //
        // modalità di adeguamento
        //
        wTemp = new Vector();
        wTemp = dati.getDatoVettore("ADESIONE");
        // Only the first element carries the label, and later ones are indented by PA_B. An empty
        // vector prints no label, but the separator still follows.
        for (int i = 0; i < wTemp.size(); i++) {
            if (i == 0) {
                TagRet.append(Pa_Adesione + (String) wTemp.elementAt(0) + PA_N);
            } else {
                TagRet.append(PA_B + (String) wTemp.elementAt(i) + PA_N) ;
            }
        }
        //
        // separator
        //
        TagRet.append(PA_E) ;
        //
        // dati relativi ai soggetti
        //
        wTemp = new Vector();
        wTemp = dati.getDatoVettore("DATI_SOGGETTI");
        TagRet.append(Pa_Succ + (String) wTemp.elementAt(0) + PA_N) ;
        TagRet.append(Pa_Trans + (String) wTemp.elementAt(1) + PA_N) ;
        //
        // separator
        //
        TagRet.append(PA_E) ;
        //
        // dati soci o associati
        //
        wTemp = new Vector();
        wTemp = dati.getDatoVettore("DATI_SOCI");
        TagRet.append(Pa_Soci + (String) wTemp.elementAt(0) + PA_N) ;
        TagRet.append(Pa_Ass + (String) wTemp.elementAt(1) + PA_N) ;
        //
        // separator
        //
        TagRet.append(PA_E) ;
        //
        // impegno alla presentazione
        //
        wTemp = new Vector();
        wTemp = dati.getDatoVettore("PRESENTAZIONE");
        TagRet.append(PA_M + Pa_Imp + (String) wTemp.elementAt(0) + PA_N);
        TagRet.append(Pa_Tel + (String) wTemp.elementAt(1) + PA_N);
        // Starts at 2 because elements 0 and 1 were already printed with their own labels.
        for (int i = 2; i < wTemp.size(); i++) {
            TagRet.append(PA_B + (String) wTemp.elementAt(i) + PA_N) ;
        }
        //
        // separator
        //
        TagRet.append(PA_E) ;
        //
        // avviso aggiuntivo per le ricevute di tipo R
        //
        if (mode.equals("E")) {
            // Reads character 17, so wStr must be at least 18 characters long; this check runs
            // only in mode "E".
            if (wStr.substring(17, 18).equals("R")) {
                TagRet.append(PA_M + buildAgencyNotice(wStr));
            }
        }
        //
        // close
        //
        TagRet.append(PA_N + PA_M) ;
        return TagRet.toString();
    }

    /**
     * Builds the INPDAP denuncia receipt. The multi-send block is added only for some values of
     * the field at 445 to 452 in buffer.
     */
    public String getTestoComunicazioneINPDAP(String buffer, String PA_omissis) {
        //
        // PA_T: Title begin
        // PA_S: Title end
        // PA_N: New line
        // PA_M: Mask
        //
        String PA_T = "";
        String PA_S = "";
        String PA_N = "";
        String PA_M = "";
        StringBuffer TagRet = new StringBuffer();
        PA_T = "~2";
        PA_S = "~1";
        PA_M = "~S";
        PA_N = "\n";
        if (mode.equals("I")) {
            PA_T = "<strong>";
            PA_S = "</strong>";
            PA_M = "";
            PA_N = "<br>";
        }
        String PA_E = "--------------------------------------------------------------------------------------\n";
        String PA_B = "                            ";
        //
        // TAG
        //
        String wArgomento = PA_T + "DENUNCIA PROTOCOLLO N. " + PA_S;
        wArgomento = PA_T + "DENUNCIA SCARTATA - PROTOCOLLO INVIO N. " + PA_S;
        String Pa_Amm = PA_T + "DATI AMMINISTRAZIONE O      " + PA_S;
        String Pa_Ente = PA_T + "ENTE DICHIARANTE            " + PA_S;
        String Pa_Amm1 = PA_T + "DATI AMMINISTRAZIONE O      " + PA_S;
        String Pa_Ente1 = PA_T + "ENTE DI APPARTENENZA        " + PA_S;
        String Pa_Sede = PA_T + "DATI SEDE DI SERVIZIO       " + PA_S;
        String Pa_Rapp = PA_T + "RAPPRESENTANTE FIRMATARIO   " + PA_S;
        String Pa_Den = PA_T + "DELLA DENUNCIA              " + PA_S;
        String Pa_Imp = PA_T + "IMPEGNO ALLA PRESENTAZIONE  " + PA_S;
        String Pa_Tel = PA_T + "TELEMATICA                  " + PA_S;
        String Pa_Firma_Den = PA_T + "FIRMA DELLA DENUNCIA        " + PA_S;
        String Pa_Piu_Invii = PA_T + "DENUNCIA SU PIU\' INVII      " + PA_S;
        // The header, the body and the type-R check all read PA_omissis, while the multi-send
        // check below reads buffer, so the two records have separate length requirements.
        String wStr = PA_omissis;
        String SRiga = "";
        Vector wTemp = new Vector();
        //
        // Intestazione telematica
        //
        if (mode.equals("E")) {
            TagRet.append(PA_M + buildTelematicHeader(wStr));
        }
        //
        TagRet.append(buildDenunciaText(wStr));
        //
        // amministrazione o ente dichiarante
        //
        wTemp = new Vector();
        wTemp = dati.getDatoVettore("AMM_DICH");
        TagRet.append(Pa_Amm + (String) wTemp.elementAt(0) + PA_N);
        TagRet.append(Pa_Ente + (String) wTemp.elementAt(1) + PA_N);
        // the first 2 elements are already appended above
        for (int I = 2; I < wTemp.size(); I++) {
            TagRet.append(PA_B + (String) wTemp.elementAt(I) + PA_N);
        }
        TagRet.append(PA_E);
        //
        wTemp = new Vector();
        wTemp = dati.getDatoVettore("AMM_APP");
        TagRet.append(Pa_Amm1 + (String) wTemp.elementAt(0) + PA_N);
        TagRet.append(Pa_Ente1 + (String) wTemp.elementAt(1) + PA_N);
        for (int I = 2; I < wTemp.size(); I++) {
            TagRet.append(PA_B + (String) wTemp.elementAt(I) + PA_N) ;
        }
        TagRet.append(PA_E);
        //
        // Sede di servizio
        //
        wTemp = new Vector();
        wTemp = dati.getDatoVettore("SEDE_SERVIZIO");
        TagRet.append(Pa_Sede + (String) wTemp.elementAt(0) + PA_N) ;
        // Starts at 1 because only element 0 carries the label.
        for (int I = 1; I < wTemp.size(); I++) {
            TagRet.append(PA_B + (String) wTemp.elementAt(I) + PA_N) ;
        }
        TagRet.append(PA_E);
        //
        // Dati Inpdap
        //
        wTemp = new Vector();
        wTemp = dati.getDatoVettore("RAPPR_INPDAP");
        TagRet.append(PA_M + Pa_Rapp + (String) wTemp.elementAt(0) + PA_N);
        TagRet.append(Pa_Den + (String) wTemp.elementAt(1) + PA_N) ;
        //
        TagRet.append(PA_E) ;
        wTemp = new Vector();
        wTemp = dati.getDatoVettore("FIRMA_INPDAP");
        // FIRMA_INPDAP must hold at least six elements.
        TagRet.append(PA_M + Pa_Firma_Den + (String) wTemp.elementAt(0) + PA_N);
        // The double PA_N leaves an empty line after the second element.
        TagRet.append(PA_B + (String) wTemp.elementAt(1) + PA_N + PA_N);
        TagRet.append(PA_B + (String) wTemp.elementAt(2) + PA_N);
        TagRet.append(PA_B + (String) wTemp.elementAt(3) + PA_N);
        TagRet.append(PA_B + (String) wTemp.elementAt(4) + PA_N);
        TagRet.append(PA_B + (String) wTemp.elementAt(5) + PA_N);
        //
        TagRet.append(PA_E) ;
        wTemp = new Vector();
        wTemp = dati.getDatoVettore("PRESENTAZIONE_INPDAP");
        TagRet.append(PA_M + Pa_Imp + (String) wTemp.elementAt(0) + PA_N);
        TagRet.append(Pa_Tel + (String) wTemp.elementAt(1) + PA_N) ;
        for (int I = 2; I < wTemp.size(); I++) {
            TagRet.append(PA_B + (String) wTemp.elementAt(I) + PA_N) ;
        }
        //
        TagRet.append(PA_E) ;
        //
        // denuncia su piu' invii
        //
        if (!(buffer.substring(445, 453).trim().equals(""))
                && !(buffer.substring(445, 453).trim().equals("00000000"))
                && !(buffer.substring(445, 453).trim().equals("00010001"))) {
            // Reached only when the trimmed 8-character field at positions 445 to 452 of buffer is
            // non-blank and differs from "00000000" and "00010001". This reads buffer, not
            // PA_omissis, so buffer must be at least 453 characters long.
            wTemp = new Vector();
            // FIRMA_INPDAP2 must hold at least six elements.
            wTemp = dati.getDatoVettore("FIRMA_INPDAP2");
            TagRet.append(PA_M + Pa_Piu_Invii + (String) wTemp.elementAt(0) + PA_N);
            TagRet.append(PA_B + (String) wTemp.elementAt(1) + PA_N + PA_N);
            TagRet.append(PA_B + (String) wTemp.elementAt(2) + PA_N);
            TagRet.append(PA_B + (String) wTemp.elementAt(3) + PA_N);
            TagRet.append(PA_B + (String) wTemp.elementAt(4) + PA_N);
            TagRet.append(PA_B + (String) wTemp.elementAt(5) + PA_N);
            //
            TagRet.append(PA_E);
        }
        //
        // avviso aggiuntivo per le ricevute di tipo R
        //
        if (mode.equals("E") && wStr.substring(17, 18).equals("R")) {
            TagRet.append(PA_M + buildAgencyNotice(wStr)) ;
        }
        //
        // close
        //
        TagRet.append(PA_N + PA_M) ;
        //
        return TagRet.toString();
    }

    /**
     * Builds the IVA declaration receipt. wStr must be at least 30 characters long, because
     * positions 27 to 29 are always read.
     */
    public String getTestoComunicazioneIva(String buffer) {
        //
        // PA_T: Title begin
        // PA_S: Title end
        // PA_N: New line
        // PA_M: Mask
        //
        String PA_T = "";
        String PA_S = "";
        String PA_N = "";
        String PA_M = "";
        String wArgomento = "";
        StringBuffer TagRet = new StringBuffer();
        PA_T = "~2";
        PA_S = "~1";
        PA_M = "~S";
        PA_N = "\n";
        if (mode.equals("I")) {
            PA_T = "<strong>";
            PA_S = "</strong>";
            PA_M = "";
            PA_N = "<br>";
        }
        // Unlike the other methods, this separator ends with PA_N, so in mode "I" it ends in <br>
        // instead of a raw newline.
        String PA_E = "--------------------------------------------------------------------------------------" + PA_N;
        String PA_B = "                            ";
        //
        // TAGs
        //
        wArgomento = PA_T + "DICHIARAZIONE PROTOCOLLO N." + PA_S + " ";
        wArgomento = PA_T + "DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N." + PA_S + " ";
        wArgomento = PA_T + "DATI DEL CONTRIBUENTE" + PA_S + "       ";
        String Pa_Cont = PA_T + "DATI DEL DICHIARANTE" + PA_S + "        ";
        String Pa_Firma = PA_T + "FIRMA DELLA DICHIARAZIONE" + PA_S + "   ";
        String Pa_Imp = PA_T + "IMPEGNO ALLA PRESENTAZIONE" + PA_S + "  ";
        String Pa_Tel = PA_T + "TELEMATICA" + PA_S + "                  ";
        String Pa_Anno = PA_T + "ANNO DI IMPOSTA" + PA_S + "             ";
        String Pa_Tipo = PA_T + "TIPO DI DICHIARAZIONE" + PA_S + "       ";
        //
        String wStr = buffer;
        Vector wTemp = new Vector();
        String SRiga = "";
        //
        // intestazione
        //
        if (mode.equals("E")) {
            TagRet.append(PA_M + buildTelematicHeader(wStr));
        }
        //
        TagRet.append(buildFullText(wStr));
        TagRet.append(PA_N) ;
        // partita IVA del contribuente
        SRiga = dati.getDato("CONTR_PIVA");
        if (!SRiga.trim().equals("")) {
            TagRet.append(PA_B + "Partita IVA     : " + SRiga + PA_N) ;
        }
        // Dash placeholder printed when COD_ATT is blank; otherwise the trimmed code is used.
        String ActCode = "---";
        SRiga = dati.getDato("COD_ATT");
        if (!SRiga.trim().equals("")) {
            ActCode = SRiga.trim();
        }
        // Reads characters 27 to 29, so the record must be at least 30 characters long. The
        // activity-code line and the dichiarante block appear only for "IVC".
        if (wStr.substring(27, 30).equals("IVC")) {
            TagRet.append(PA_B + "Codice attivita': " + ActCode + PA_N) ;
        }
        //
        // Intestazione
        //
        TagRet.append(PA_E) ;
        //
        // Eventuale dichiarante
        //
        if (wStr.substring(27, 30).equals("IVC")) {
            wTemp = new Vector();
            wTemp = dati.getDatoVettore("EREDE");
            TagRet.append(Pa_Cont + (String) wTemp.elementAt(0) + PA_N) ;
            TagRet.append(PA_B + (String) wTemp.elementAt(1) + PA_N) ;
            TagRet.append(PA_B + (String) wTemp.elementAt(2) + PA_N) ;
            //
            TagRet.append(PA_E) ;
        }
        //
        // Impegno alla presentazione
        //
        wTemp = new Vector();
        wTemp = dati.getDatoVettore("PRESENTAZIONE");
        TagRet.append(PA_M + Pa_Imp + (String) wTemp.elementAt(0) + PA_N);
        TagRet.append(Pa_Tel + (String) wTemp.elementAt(1) + PA_N) ;
        for (int i = 2; i < wTemp.size(); i++) {
            TagRet.append(PA_B + (String) wTemp.elementAt(i) + PA_N) ;
        }
        //
        // Tipo di dichiarazione
        //
        TagRet.append(PA_E) ;
        // TIPO_DICH must hold at least four elements. It is read here but printed only after the
        // year line.
        wTemp = dati.getDatoVettore("TIPO_DICH");
        // anno di imposta
        TagRet.append(PA_M + Pa_Anno + dati.getDato("PERIMP"));
        TagRet.append(PA_N + " " + PA_N) ;
        // tipo di dichiarazione
        TagRet.append(PA_M + Pa_Tipo + (String) wTemp.elementAt(0) + PA_N);
        TagRet.append(PA_B + (String) wTemp.elementAt(1) + PA_N) ;
        TagRet.append(PA_B + (String) wTemp.elementAt(2) + PA_N) ;
        TagRet.append(PA_B + (String) wTemp.elementAt(3) + PA_N) ;
        //
        TagRet.append(PA_E) ;
        // close
        //
        if (mode.equals("E") && wStr.substring(17, 18).equals("R")) {
            TagRet.append(PA_M + buildAgencyNotice(wStr)) ;
        }
        TagRet.append(PA_N + PA_M) ;
        return TagRet.toString();
    }

    /**
     * Builds the IVD communication receipt. In mode "E" buffer must be at least 18 characters
     * long.
     */
    public String getTestoComunicazioneIVD(String buffer) {
        //
        // PA_T: Title begin
        // PA_S: Title end
        // PA_N: New line
        // PA_M: Mask
        //
        String PA_T = "";
        String PA_S = "";
        String PA_N = "";
        String PA_M = "";
        StringBuffer TagRet = new StringBuffer();
        PA_T = "~2";
        PA_S = "~1";
        PA_M = "~S";
        PA_N = "\n";
        if (mode.equals("I")) {
            PA_T = "<strong>";
            PA_S = "</strong>";
            PA_M = "";
            PA_N = "<br>";
        }
        String PA_E = "--------------------------------------------------------------------------------------\n";
        String PA_B = "                            ";
        //
        // TAG
        //
        String Pa_Rapp = PA_T + "RAPPRESENTANTE              " + PA_S;
        String Pa_Tipo = PA_T + "TIPO DI COMUNICAZIONE       " + PA_S;
        String Pa_Imp = PA_T + "IMPEGNO ALLA PRESENTAZIONE  " + PA_S;
        String Pa_Tel = PA_T + "TELEMATICA                  " + PA_S;
        String Pa_Firma = PA_T + "FIRMA DELLA COMUNICAZIONE   " + PA_S;
        String Pa_Periodo = PA_T + "PERIODO DI RIFERIMENTO      " + PA_S;
        String wStr = buffer;
        Vector wTemp = new Vector();
        //
        // intestazione
        //
        if (mode.equals("E")) {
            TagRet.append(PA_M + buildTelematicHeader(wStr));
        }
        //
        TagRet.append(buildFullText(wStr));
        //
        TagRet.append(PA_N) ;
        // partita IVA del contribuente
        String SRiga = dati.getDato("CONTR_PIVA");
        if (!SRiga.trim().equals("")) {
            TagRet.append(PA_B + "Partita IVA     : " + SRiga + PA_N) ;
        }
        //
        TagRet.append(PA_E) ;
        //
        wTemp = new Vector();
        wTemp = dati.getDatoVettore("EREDE");
        TagRet.append(Pa_Rapp + (String) wTemp.elementAt(0) + PA_N) ;
        TagRet.append(PA_B + (String) wTemp.elementAt(1) + PA_N) ;
        TagRet.append(PA_B + (String) wTemp.elementAt(2) + PA_N) ;
        //
        TagRet.append(PA_E) ;
        wTemp = new Vector();
        //
        wTemp = dati.getDatoVettore("TIPO_COM_IVD");
        TagRet.append(Pa_Tipo + (String) wTemp.elementAt(0) + PA_N);
        // Starts at 1 because only element 0 carries the label.
        for (int I = 1; I < wTemp.size(); I++) {
            TagRet.append(PA_B + (String) wTemp.elementAt(I) + PA_N) ;
        }
        wTemp = new Vector();
        //
        TagRet.append(PA_E) ;
        //
        wTemp = dati.getDatoVettore("PERIODO_IVD");
        TagRet.append(Pa_Periodo + (String) wTemp.elementAt(0) + PA_N) ;
        TagRet.append(PA_E) ;
        wTemp = new Vector();
        //
        wTemp = dati.getDatoVettore("FIRMA_IVD");
        TagRet.append(Pa_Firma + (String) wTemp.elementAt(0) + PA_N) ;
        //
        TagRet.append(PA_E) ;
        wTemp = new Vector();
        //
        wTemp = dati.getDatoVettore("PRESENTAZIONE");
        TagRet.append(PA_M + Pa_Imp + (String) wTemp.elementAt(0) + PA_N);
        TagRet.append(Pa_Tel + (String) wTemp.elementAt(1) + PA_N) ;
        for (int i = 2; i < wTemp.size(); i++) {
            TagRet.append(PA_B + (String) wTemp.elementAt(i) + PA_N) ;
        }
        //
        TagRet.append(PA_E) ;
        // The && stops before substring in mode "I", so the 18-character requirement on wStr
        // applies only in mode "E".
        if (mode.equals("E") && wStr.substring(17, 18).equals("R")) {
            TagRet.append(PA_M + buildAgencyNotice(wStr));
        }
        TagRet.append(PA_N + PA_M) ;
        return TagRet.toString();
    }
}
