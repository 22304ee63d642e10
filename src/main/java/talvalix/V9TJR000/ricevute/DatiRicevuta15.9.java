package talvalix.V9TJR000.ricevute;

import java.io.File;
import java.util.Vector;

/**
 * Builds receipt text lines from the fixed-position strings dataRecord and caseText. All offsets
 * are zero-based substring indexes, and a string that is too short throws
 * StringIndexOutOfBoundsException.
 */
public class DatiRicevuta15 {
    private Vector caratteri;
    private static String fileSeparator=File.separator;
    private String caseText="",dataRecord="",tipoOutput="";

    private Vector intermediarioNonM(){
        Vector dati=new Vector();
        String intermediario="---";
        String data="---";
        // "---" stays when the field is blank, "0" or all zeros. dataRecord must be at least 276
        // characters long or substring throws.
        if (!dataRecord.substring(251,267).trim().equals("") && !dataRecord.substring(251,267).trim().equals("0000000000000000") && !dataRecord.substring(251,267).trim().equals("0")) intermediario=dataRecord.substring(251,267).trim();
        // The 8-digit date is split 2/2/4, so "15032024" becomes "15/03/2024".
        if (!dataRecord.substring(268,276).trim().equals("") && !dataRecord.substring(268,276).trim().equals("00000000") && !dataRecord.substring(268,276).trim().equals("0")) data=dataRecord.substring(268,270)+"/"+dataRecord.substring(270,272)+"/"+dataRecord.substring(272,276);
        //tipo impegno: "1"=predisposta dal contribuente, "2"=predisposta da chi la trasmette
        String impegno="Impegno a presentare in via telematica la comunicazione:--";
        // Any code other than "1" or "2" keeps the default text ending in "--".
        if (dataRecord.substring(267,268).equals("1")) impegno="Dichiarazione predisposta dal contribuente";
        if (dataRecord.substring(267,268).equals("2")) impegno="Dichiarazione predisposta dal soggetto che la trasmette";
        //risultati
        dati.addElement("Codice fiscale dell'intermediario: "+intermediario);
        dati.addElement(impegno);
        dati.addElement("Data dell'impegno: "+data);
        return dati;
    } //end intermediarioNonM

    private Vector intermediarioDichiarazione(){
        Vector dati=new Vector();
        String intermediario="---";
        String data="---";
        if (!dataRecord.substring(263,279).trim().equals("") && !dataRecord.substring(263,279).trim().equals("0000000000000000") && !dataRecord.substring(263,279).trim().equals("0")) intermediario=dataRecord.substring(263,279).trim();
        //la posizione della data dell'impegno dipende dal tipo (604)
        if (!dataRecord.substring(604,605).trim().equals("1") && !dataRecord.substring(604,605).trim().equals("4")){
            if (dataRecord.substring(604,605).trim().equals("2")){
                if (!dataRecord.substring(368,376).trim().equals("") && !dataRecord.substring(368,376).trim().equals("00000000") && !dataRecord.substring(368,376).trim().equals("0")) data=dataRecord.substring(368,370)+"/"+dataRecord.substring(370,372)+"/"+dataRecord.substring(372,376);
                if (!dataRecord.substring(355,380).trim().equals("")) dataRecord.substring(355,380).trim();
            } else if (dataRecord.substring(604,605).trim().equals("3")){
                if (!dataRecord.substring(365,373).trim().equals("") && !dataRecord.substring(365,373).trim().equals("00000000") && !dataRecord.substring(365,373).trim().equals("0")) data=dataRecord.substring(365,367)+"/"+dataRecord.substring(367,369)+"/"+dataRecord.substring(369,373);
                if (!dataRecord.substring(355,365).trim().equals("")) dataRecord.substring(355,365).trim();
            } // end if
        } else if (!dataRecord.substring(283,291).trim().equals("") && !dataRecord.substring(283,291).trim().equals("00000000") && !dataRecord.substring(283,291).trim().equals("0")){
            data=dataRecord.substring(283,285)+"/"+dataRecord.substring(285,287)+"/"+dataRecord.substring(287,291);
        } // end if
        String impegno="Impegno a presentare in via telematica la dichiarazione:--";
        String avviso="NO";
        // Only "1" counts as SI. A blank or any other value gives NO.
        if (getRicezioneAvvisoTelematico().equals("1")) avviso="SI";
        String avvisoStudi="NO";
        if (getRicezioneAvvisoTelematicoStudi().equals("1")) avvisoStudi="SI";
        if (dataRecord.substring(279,280).equals("1")) impegno="Dichiarazione predisposta dal contribuente";
        if (dataRecord.substring(279,280).equals("2")) impegno="Dichiarazione predisposta dal soggetto che la trasmette";
        //risultati
        dati.addElement("Codice fiscale dell'intermediario: "+intermediario);
        dati.addElement("Data dell'impegno: "+data);
        dati.addElement(impegno);
        dati.addElement("Ricezione avviso telematico: "+avviso);
        // The studi line appears only for type codes starting with "U" and when position 261 is
        // not "1". It is split into two elements to fit the line width.
        if (dataRecord.substring(27,30).startsWith("U") && !dataRecord.substring(261,262).equals("1")){
            dati.addElement("Ricezione comunicazione telematica anomalie dati studi di");
            dati.addElement("settore: "+avvisoStudi);
        } // end if
        return dati;
    } //end intermediarioDichiarazione

    private String codiceCaseFinale(){
        // caseText must be at least 164 characters long for this 3-character code.
        return caseText.substring(161,164);
    } //end codiceCaseFinale

    private String codiceCaseIniziale(){
        return caseText.substring(79,82);
    } //end codiceCaseIniziale

    private String descrizioneProtocollo(){
        String protocollo=dataRecord.substring(0,17);
        String progressivo=dataRecord.substring(32,38);
        //data ricavata dal protocollo (aammgg)
        String dataInvio=protocollo.substring(4,6)+"/"+protocollo.substring(2,4)+"/20"+protocollo.substring(0,2);
        String risultato;
        // Only records with "R" at 17 get the progressivo and date. For those, the values "2", "3"
        // and "4" mean "trasmessa" and anything else, blank included, means "presentata". INP
        // types read this value from position 54, all other types from 604.
        if (dataRecord.substring(17,18).equals("R")){
            if (dataRecord.substring(27,30).toUpperCase().startsWith("INP")){
                if (!dataRecord.substring(54,55).trim().equals("2") && !dataRecord.substring(54,55).trim().equals("3") && !dataRecord.substring(54,55).trim().equals("4")){
                    risultato=protocollo+" - "+progressivo+"  presentata il "+dataInvio;
                } else{
                    risultato=protocollo+" - "+progressivo+"  trasmessa il "+dataInvio;
                } // end if
            } else if (!dataRecord.substring(604,605).trim().equals("2") && !dataRecord.substring(604,605).trim().equals("3") && !dataRecord.substring(604,605).trim().equals("4")){
                risultato=protocollo+" - "+progressivo+"  presentata il "+dataInvio;
            } else{
                risultato=protocollo+" - "+progressivo+"  trasmessa il "+dataInvio;
            } // end if
        } else{
            risultato=protocollo;
        } // end if
        return risultato;
    } //end descrizioneProtocollo

    private String elencoQuadriCompilati(String tipoPeriodo){
        String elenco="";
        // The loop reads caratteri, so loadQuadri must leave it filled for this tipoPeriodo.
        loadQuadri(tipoPeriodo);
        boolean segnato=false;
        for(int i=0;i<caratteri.size();i++){
            //voce: inizio (4 cifre), fine (4 cifre), nome quadro; per il 730 l'ultimo carattere e' un flag
            String voce=caratteri.elementAt(i).toString();
            // Each entry starts with two 4-digit offsets into dataRecord, so "01200121..." checks
            // the one-character field 120-121. Non-numeric offsets throw NumberFormatException.
            int inizio=Integer.valueOf(voce.substring(0,4)).intValue();
            int fine=Integer.valueOf(voce.substring(4,8)).intValue();
            if (dataRecord.substring(inizio,fine).trim().equals("1")){
                String prefisso="";
                String quadro;
                if (dataRecord.substring(27,30).equals("730")){
                    // For 730 the last character is a flag, so it is cut from the quadro name.
                    quadro=voce.substring(8,voce.length()-1);
                    //il primo quadro con flag "C" viene marcato con "$"
                    if (voce.substring(voce.length()-1).equals("C") && !segnato){
                        prefisso="$";
                        segnato=true;
                    } // end if
                } else{
                    quadro=voce.substring(8);
                } // end if
                // For 730 records, any selected quadro whose name starts with "H" is logged to
                // standard output and left out of the list.
                if (dataRecord.substring(27,30).equals("730") && quadro.trim().startsWith("H")){
                    System.out.println("presensa quadro H impostato : <"+quadro+">. Il quadro viene eliminato.");
                } else{
                    elenco=elenco+prefisso+quadro+" ";
                } // end if
            } // end if
        } // end for
        return elenco;
    } //end elencoQuadriCompilati

    private String quadriIrap(){
        String risultato="Quadri IRAP assenti";
        // Both "1" and "2" count as present. Any other value, blank included, means absent.
        if (dataRecord.substring(602,603).equals("1") || dataRecord.substring(602,603).equals("2")) risultato="Quadri IRAP presenti";
        return risultato;
    } //end quadriIrap

    private String elencoQuadriConValore(String tipoPeriodo){
        String elenco="";
        loadQuadri(tipoPeriodo);
        for(int i=0;i<caratteri.size();i++){
            String voce=caratteri.elementAt(i).toString();
            int inizio=Integer.valueOf(voce.substring(0,4)).intValue();
            int fine=Integer.valueOf(voce.substring(4,8)).intValue();
            // A blank field is not "0", so it is listed too, with its raw untrimmed value.
            if (!dataRecord.substring(inizio,fine).trim().equals("0")){
                String quadro=voce.substring(8);
                elenco=elenco+quadro+":"+dataRecord.substring(inizio,fine)+" ";
            } // end if
        } // end for
        return elenco;
    } //end elencoQuadriConValore

    private String quadroAC(){
        String risultato="Quadro AC assente";
        if (dataRecord.substring(598,599).equals("1") || dataRecord.substring(598,599).equals("2")) risultato="Quadro AC presente";
        return risultato;
    } //end quadroAC

    private String casellaQuadroSO(){
        String risultato="Casella quadro SO: NO";
        if (dataRecord.substring(91,92).equals("1")) risultato="Casella quadro SO: SI";
        return risultato;
    } //end casellaQuadroSO

    private String quadroVO(){
        String risultato="Quadro VO assente";
        if (dataRecord.substring(597,598).equals("1") || dataRecord.substring(597,598).equals("2")) risultato="Quadro VO presente";
        return risultato;
    } //end quadroVO

    private Vector dettaglioAtti(){
        //due blocchi da 40 caratteri a partire dalla posizione 1158
        int indice=1158;
        String stringa=dataRecord.substring(indice,indice+40);
        Vector dati=new Vector();
        for(int i=0;i<2;i++){
            if(i>0) stringa=dataRecord.substring(indice,indice+40);
            if(!stringa.substring(0,1).trim().equals("") && !stringa.substring(0,1).trim().equals("0")){
                // The spacer goes before the second block whenever that block is shown, even if
                // the first block was skipped.
                if(i>0) dati.addElement(" ");                                                           //spaziatura
                String tipologia=stringa.substring(0,1).trim();
                String data=stringa.substring(1,3)+"/"+stringa.substring(3,5)+"/"+stringa.substring(5,9);
                // Layout: type (1), date (8), number (6), article (6) plus suffix (6), comma (6)
                // plus suffix (6), letter (1). Integer.valueOf throws on a blank or non-numeric
                // field and drops leading zeros, so "000012" prints as 12.
                int numero=Integer.valueOf(stringa.substring(9,15).trim()).intValue();
                int articolo=Integer.valueOf(stringa.substring(15,21).trim()).intValue();
                String art;
                if(!stringa.substring(21,27).trim().equals("") && !stringa.substring(21,27).trim().equals("0")){
                    // A non-blank, non-"0" suffix is joined with a hyphen, e.g. 12 and "A" give
                    // "12-A".
                    art=articolo+"-"+stringa.substring(21,27).trim();
                } else{
                    art=""+articolo;
                } // end if
                int comma=Integer.valueOf(stringa.substring(27,33).trim()).intValue();
                String com;
                if(!stringa.substring(33,39).trim().equals("") && !stringa.substring(33,39).trim().equals("0")){
                    com=comma+"-"+stringa.substring(33,39).trim();
                } else{
                    com=""+comma;
                } // end if
                String lettera="---";
                if(!stringa.substring(39,40).trim().equals("")) lettera=stringa.substring(39,40).trim();
                // The label follows the block index, not the number of blocks shown, so a lone
                // second block is still "AS2".
                dati.addElement("AS"+(i+1));
                dati.addElement("Tipologia: "+tipologia+"   Data: "+data);
                dati.addElement("Num. "+numero+"  Art. "+art+"  Comma "+com+"  Lett. "+lettera);
            } // end if
            indice+=40;
        } // end for
        return dati;
    } //end dettaglioAtti

    private Vector disponibilitaModelli7304(){
        Vector dati=new Vector();
        // The three requests are independent: each adds its own paragraph, and if none is present
        // the vector is empty.
        if (dataRecord.substring(297,298).equals("1")){
            String testo="\nSi richiede che i dati dei mod.730-4 relativi ai propri dipendenti/pensionati/titolari"
                    +"\ndi taluni redditi assimilati  a  quello  di lavoro dipendente siano  resi disponibili";
            dati.addElement(testo+"\ntramite il servizio Fisconline. ");
        } // end if
        String sede="---";
        if (!dataRecord.substring(298,301).trim().equals("")) sede=dataRecord.substring(298,301).trim();
        if (!dataRecord.substring(298,301).trim().equals("")){
            String testo="\nSi richiede che i dati dei mod.730-4 relativi ai propri dipendenti/pensionati/titolari"
                    +"\ndi taluni redditi assimilati a  quello  di lavoro dipendente siano  resi  disponibili";
            testo=testo+"\ntramite il servizio Entratel presso la sede di seguito indicata.";
            dati.addElement(testo+"\n\nCodice sede Entratel: "+sede);
        } // end if
        if (!dataRecord.substring(317,320).trim().equals("")) dataRecord.substring(317,320).trim();
        if (!dataRecord.substring(301,317).trim().equals("")) dataRecord.substring(301,317).trim();
        if (!dataRecord.substring(301,317).trim().equals("")){
            String testo="\nSi richiede che i dati dei mod.730-4 relativi ai propri dipendenti/pensionati/titolari"
                    +"\ndi taluni redditi assimilati  a quello  di lavoro dipendente siano  resi  disponibili";
            testo=testo+"\npresso l'indirizzo telematico dell'intermediario incaricato di seguito indicato.";
            // The codice fiscale and sede are printed untrimmed, keeping their padding.
            testo=testo+"\n\nCodice fiscale      : "+dataRecord.substring(301,317);
            dati.addElement(testo+"\nCodice sede Entratel: "+dataRecord.substring(317,320));
        } // end if
        return dati;
    } //end disponibilitaModelli7304

    private Vector datiSoggetto(){
        Vector dati=new Vector();
        String codiceFiscale=dataRecord.substring(230,246).trim();
        String nominativo=dataRecord.substring(306,366);
        String etichetta="";
        String cf="---";
        String nome="---";
        // When both fields are blank, the label is the person label and the value is "---".
        if (codiceFiscale.trim().equals("") && nominativo.trim().equals("")){
            etichetta="Cognome e nome  : ";
        } else{
            if (!codiceFiscale.trim().equals("")) cf=codiceFiscale;
            if (!nominativo.trim().equals("")) nome=nominativo;
            //codice fiscale di 16 caratteri: persona fisica (cognome 24 + nome)
            if (codiceFiscale.trim().length()==16){
                if (!nominativo.trim().equals("")) nome=nominativo.substring(0,24).trim()+" "+nominativo.substring(24).trim();
                etichetta="Cognome e nome  : ";
            } // end if
            if (codiceFiscale.trim().length()!=16){
                etichetta="Denominazione   : ";
                if (!nominativo.trim().equals("")) nome=nominativo.trim();
            } // end if
        } // end if
        String nomeFormattato=formattaNome(nome);
        dataRecord.substring(366,368);
        dati.addElement(etichetta+nomeFormattato);
        dati.addElement("Codice fiscale  : "+cf);
        return dati;
    } //end datiSoggetto

    private Vector datiContribuente(){
        Vector dati=new Vector();
        String codiceFiscale=dataRecord.substring(137,153).trim();
        String nominativo=dataRecord.substring(153,213);
        String etichetta="";
        String cf="---";
        String nome="---";
        if (nominativo.trim().equals("") && codiceFiscale.trim().equals("")){
            etichetta="Cognome e nome  : ";
        } else{
            if (!codiceFiscale.trim().equals("") && !codiceFiscale.trim().equals("0") && !codiceFiscale.trim().equals("0000000000000000")) cf=codiceFiscale;
            if (!nominativo.trim().equals("")) nome=nominativo;
            if (codiceFiscale.trim().length()==16){
                if (!nominativo.trim().equals("")) nome=nominativo.substring(0,24).trim()+" "+nominativo.substring(24).trim();
                etichetta="Cognome e nome  : ";
            } // end if
            if (codiceFiscale.trim().length()!=16){
                etichetta="Denominazione   : ";
                if (!nominativo.trim().equals("")) nome=nominativo.trim();
            } // end if
        } // end if
        String nomeFormattato=formattaNome(nome);
        //nomi lunghi spezzati su righe di 39 caratteri
        Vector righe=new Vector();
        // Only the first two pieces from spezzaTesto are output, so text beyond the second
        // 39-character line is not shown.
        if (nomeFormattato.length()>39){
            righe=spezzaTesto(nomeFormattato,39);
        } else{
            righe.addElement(nomeFormattato);
        } // end if
        dati.addElement("Codice fiscale  : "+cf);
        dati.addElement(etichetta+righe.elementAt(0));
        if (righe.size()>1) dati.addElement("  "+righe.elementAt(1));
        return dati;
    } //end datiContribuente

    public String getRicezioneAvvisoTelematico(){
        return dataRecord.substring(282,283).trim();
    } //end getRicezioneAvvisoTelematico

    public String getRicezioneAvvisoTelematicoStudi(){
        // This flag sits at 2177, so dataRecord must be at least 2178 characters long for this
        // getter.
        return dataRecord.substring(2177,2178).trim();
    } //end getRicezioneAvvisoTelematicoStudi

    private Vector valoriCaseA(){
        // These are two fixed 20-character fields. caseText must reach 653 characters for
        // valoriCaseB.
        String primo=caseText.substring(573,593).trim();
        String secondo=caseText.substring(593,613).trim();
        Vector dati=new Vector();
        dati.addElement(primo);
        dati.addElement(secondo);
        return dati;
    } //end valoriCaseA

    private Vector valoriCaseB(){
        String primo=caseText.substring(613,633).trim();
        String secondo=caseText.substring(633,653).trim();
        Vector dati=new Vector();
        dati.addElement(primo);
        dati.addElement(secondo);
        return dati;
    } //end valoriCaseB

    private Vector sceltaDestinazione(){
        //marcatori di grassetto e a capo: "~2"/"~1" per il testo, tag HTML per l'output "I"
        String inizioGrassetto="~2";
        String fineGrassetto="~1";
        String aCapo="\n";
        // Output "I" uses HTML tags. Every other value uses the "~2"/"~1" text markers and "\n".
        if (tipoOutput.equals("I")){
            inizioGrassetto="<strong>";
            fineGrassetto="</strong>";
            aCapo="<br>";
        } // end if
        String dichiarante="    DICHIARANTE: ";
        String coniuge="    CONIUGE    : ";
        String titoloOtto1=inizioGrassetto+"SCELTA PER LA DESTINAZIONE "+fineGrassetto;
        String titoloOtto2=inizioGrassetto+"DELL'OTTO PER MILLE "+fineGrassetto;
        String titoloOtto3=inizioGrassetto+"DELL'IRPEF"+fineGrassetto;
        Vector righe=new Vector();
        String titoloCinque1=inizioGrassetto+"SCELTA PER LA DESTINAZIONE "+fineGrassetto;
        String titoloCinque2=inizioGrassetto+"DEL CINQUE PER MILLE "+fineGrassetto;
        String titoloCinque3=inizioGrassetto+"DELL'IRPEF"+fineGrassetto;
        // Order of rows: eight-per-mille title, declarant, optional spouse, spacer, then the same
        // for five-per-mille. Types other than 730 and UNI return an empty vector.
        if (dataRecord.substring(27,30).equals("730")){
            String sceltaOtto=sceltaOttoPerMilleDichiarante();
            righe.addElement(aCapo+aCapo+titoloOtto1+titoloOtto2+titoloOtto3);
            righe.addElement(aCapo+dichiarante+sceltaOtto);
            // The spouse rows appear only when position 247 is "1". UNI records never show them
            // and have no DICHIARANTE label.
            if (dataRecord.substring(247,248).equals("1")){
                String sceltaOttoConiuge=sceltaOttoPerMilleConiuge();
                righe.addElement(aCapo+coniuge+sceltaOttoConiuge);
            } // end if
            righe.addElement(aCapo+" ");
            String sceltaCinque=sceltaCinquePerMilleDichiarante();
            righe.addElement(aCapo+" "+aCapo+titoloCinque1+titoloCinque2+titoloCinque3);
            righe.addElement(aCapo+dichiarante+sceltaCinque);
            if (dataRecord.substring(247,248).equals("1")){
                String sceltaCinqueConiuge=sceltaCinquePerMilleConiuge();
                righe.addElement(aCapo+coniuge+sceltaCinqueConiuge);
            } // end if
        } // end if
        if (dataRecord.substring(27,30).equals("UNI")){
            String sceltaOtto=sceltaOttoPerMilleDichiarante();
            righe.addElement(aCapo+aCapo+titoloOtto1+titoloOtto2+titoloOtto3);
            righe.addElement(aCapo+sceltaOtto);
            righe.addElement(aCapo+" ");
            String sceltaCinque=sceltaCinquePerMilleDichiarante();
            righe.addElement(aCapo+" "+aCapo+titoloCinque1+titoloCinque2+titoloCinque3);
            righe.addElement(aCapo+sceltaCinque);
        } // end if
        return righe;
    } //end sceltaDestinazione
}
