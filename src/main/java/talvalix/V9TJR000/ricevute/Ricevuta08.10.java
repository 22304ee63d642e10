package talvalix.V9TJR000.ricevute;
import java.io.File;
import java.util.Vector;


public class Ricevuta08  {


private static String fileSeparator=File.separator;

protected static Vector subHeader=new Vector();
protected static Vector daPagH2=null;
protected static String subHeader2="";

public String testataGenerale="";

private static Vector elenco = new Vector();


private String caseText="";

protected static String versioneFile="";
protected static Vector VOpzioni = null;


private DatiRicevuta08 datiRicevuta = new DatiRicevuta08();

private String tipoChiamata="E";

private boolean enabled=false;




  /**
   * Builds the receipt text. With tipoChiamata "I" the bold markers become HTML strong tags and
   * line breaks become <br>; otherwise the "~2"/"~1" markers and "\n" are used. Header lines are
   * added only for "E", and notes only for "E" when character 17 is "R".
   */
  public String getTestoUNI(String testo){
    String risposta = "";
    StringBuffer stb=new StringBuffer();
    String pulsanteStrong = "~2";
    String pulsanteNoStrong = "~1";
    String soloStrongIniz = "~S";
    String modoA_capo = "\n";
    if (tipoChiamata.equals("I")) {
      pulsanteStrong = "<strong>";
      pulsanteNoStrong = "</strong>";
      soloStrongIniz = "";
      modoA_capo = "<br>";
    }
    String linea = new StringBuffer("--------------------------------------------------------------------------------------").append(modoA_capo).toString();
    // Every label is padded to 28 visible characters, matching this indent, so values and
    // continuation lines line up in one column.
    String riga1 = "                            ";
    
    String stringa_RAPPRESENTANTE = pulsanteStrong+"RAPPRESENTANTE FIRMATARIO   "+pulsanteNoStrong;
    String stringa_DICHIARAZIONE = pulsanteStrong+"DELLA DICHIARAZIONE         "+pulsanteNoStrong;
    String stringa_EREDITA = "                            ";
    // Characters 27-30 of testo hold the declaration type code, so testo must be at least 30
    // characters long or substring throws. For "UNI" the signer block becomes three labelled lines
    // plus three more entries, so EREDE must then hold at least six elements; otherwise it must
    // hold at least three.
    if(testo.substring(27,30).equals("UNI")){
      stringa_RAPPRESENTANTE = pulsanteStrong+"EREDE, CURATORE             "+pulsanteNoStrong;
      stringa_DICHIARAZIONE = pulsanteStrong+"FALLIMENTARE  O             "+pulsanteNoStrong;
      stringa_EREDITA = pulsanteStrong+"DELL'EREDITA', ETC.         "+pulsanteNoStrong;     
    }
    
    String stringa_FIRMA_DICHIARAZIONE   = pulsanteStrong+"FIRMA DELLA DICHIARAZIONE   "+pulsanteNoStrong;
    String stringa_IMPEGNO_ALLA_PRESENTAZIONE = pulsanteStrong+"IMPEGNO ALLA PRESENTAZIONE  "+pulsanteNoStrong;
    String stringa_TELEMATICA = pulsanteStrong+"TELEMATICA                  "+pulsanteNoStrong;
    String stringa_TIPO_DICHIARAZIONE = pulsanteStrong+"TIPO DI DICHIARAZIONE       "+pulsanteNoStrong;
    String stringa_NOTIFICAZIONE_DEGLI_ATTI = pulsanteStrong+"NOTIFICAZIONE DEGLI ATTI    "+pulsanteNoStrong;
    
    if(tipoChiamata.equals("E")){
      stb.append(new StringBuffer(soloStrongIniz).append(buildHeaderLines(testo)).toString());
    }
    stb.append(buildDatiLines(testo));
    stb.append(modoA_capo);
    String varAppoggio = datiRicevuta.getDato("CONTR_PIVA");

    if (!varAppoggio.trim().equals("")) {
      stb.append(new StringBuffer(riga1).append("Partita IVA     : ").append(varAppoggio).append(modoA_capo).toString());
    }
    stb.append(linea);   
    String sesso="";
    varAppoggio = datiRicevuta.getDato("NOTIFICAZIONE_1");
    stb.append(new StringBuffer(stringa_NOTIFICAZIONE_DEGLI_ATTI).append("Codice fiscale  : ").append(varAppoggio).append(modoA_capo).toString());
    stb.append(linea);
    Vector varAppoggioV=new Vector();
    varAppoggioV=datiRicevuta.getDatoVettore("EREDE");
    stb.append(new StringBuffer(stringa_RAPPRESENTANTE).append((String)varAppoggioV.elementAt(0)).append(modoA_capo).toString());
    stb.append(new StringBuffer(stringa_DICHIARAZIONE).append((String)varAppoggioV.elementAt(1)).append(modoA_capo).toString());
    stb.append(new StringBuffer(stringa_EREDITA).append((String)varAppoggioV.elementAt(2)).append(modoA_capo).toString());
    
    if(testo.substring(27,30).equals("UNI")){
      stb.append(new StringBuffer(riga1).append((String)varAppoggioV.elementAt(3)).append(modoA_capo).toString());
      stb.append(new StringBuffer(riga1).append((String)varAppoggioV.elementAt(4)).append(modoA_capo).toString());
      stb.append(new StringBuffer(riga1).append((String)varAppoggioV.elementAt(5)).append(modoA_capo).toString());
      
  }
     stb.append(linea);   
     
  
    varAppoggio = datiRicevuta.getDato("QUADRI_D_UNI");
    Vector risultato = new Vector();
    risultato.removeAllElements();
    varAppoggio = varAppoggio.trim();
    if (!varAppoggio.trim().equals("")) {
      // Values longer than 37 characters are split by wrapLines. An empty value prints "---", so
      // the signature row always has at least one line.
      if (varAppoggio.trim().length() > 37) {
        risultato = wrapLines(varAppoggio.trim(),37);
      } 
      else {
        risultato.addElement(varAppoggio);
      }
    } 
    else {
      risultato.addElement("---");
    }
    for (int CL = 0; CL < risultato.size(); CL++) {
      if (CL == 0) {
        stb.append(new StringBuffer(stringa_FIRMA_DICHIARAZIONE).append("Quadri dichiarati: ").append(risultato.elementAt(CL).toString()).append(modoA_capo).toString());
      } 
      else {
        // Continuation lines start at 28 + 19 = 47 columns, directly under the value that follows
        // the 19-character "Quadri dichiarati: " text.
        stb.append(new StringBuffer(riga1).append("                   ").append(risultato.elementAt(CL).toString()).append(modoA_capo).toString());
      }
    }
    varAppoggioV=new Vector();
    varAppoggioV=datiRicevuta.getDatoVettore("FIRMA");
    for(int i=0;i<varAppoggioV.size();i++){
      stb.append(new StringBuffer(riga1).append((String)varAppoggioV.elementAt(i)).append(modoA_capo).toString());
    }
    
    // The prefix "U6" matches both "U60" and "U61".
    if(testo.substring(27,30).startsWith("U6")){
      varAppoggioV=new Vector();
      varAppoggioV=datiRicevuta.getDatoVettore("FIRMA_INCARICATO");
      for(int i=0;i<varAppoggioV.size();i++){
        stb.append(new StringBuffer(riga1).append(varAppoggioV.elementAt(i).toString()).append(modoA_capo).toString());
      }    
    }  
    stb.append(linea);

     varAppoggioV=new Vector();
     // PRESENTAZIONE_UNI must hold at least two elements; anything after the second goes on
     // indented lines.
     varAppoggioV=datiRicevuta.getDatoVettore("PRESENTAZIONE_UNI");
     stb.append(new StringBuffer(soloStrongIniz).append(stringa_IMPEGNO_ALLA_PRESENTAZIONE).append((String)varAppoggioV.elementAt(0)).append(modoA_capo).toString());

     stb.append(new StringBuffer(stringa_TELEMATICA).append((String)varAppoggioV.elementAt(1)).append(modoA_capo).toString());
     
     for(int i=2;i<varAppoggioV.size();i++){
      stb.append(new StringBuffer(riga1).append((String)varAppoggioV.elementAt(i)).append(modoA_capo).toString());
      }    
     stb.append(linea);

    stb.append(new StringBuffer(soloStrongIniz).append(formatVisto(testo)).toString());
    stb.append(linea);
     stb.append(new StringBuffer(soloStrongIniz).append(buildIntestazioneCertificazione(testo)).toString());
    stb.append(linea);

     // TIPO_DICH_UNI must hold at least one element.
     varAppoggioV=datiRicevuta.getDatoVettore("TIPO_DICH_UNI");
     stb.append(new StringBuffer(soloStrongIniz).append(stringa_TIPO_DICHIARAZIONE).append((String)varAppoggioV.elementAt(0)).append(modoA_capo).toString());
     for(int i=1;i<varAppoggioV.size();i++){
      stb.append(new StringBuffer(riga1).append((String)varAppoggioV.elementAt(i)).append(modoA_capo).toString());
      }    

     stb.append(linea);

     if(tipoChiamata.equals("E")&&testo.substring(17,18).equals("R")){ 
       stb.append(new StringBuffer(soloStrongIniz).append(buildNote(testo)).toString());
     }  
    
    // The text always ends with a line break followed by "~S" in "E" mode, or by nothing in "I"
    // mode.
    stb.append(new StringBuffer(modoA_capo).append(soloStrongIniz).toString());

    risposta = stb.toString();
    return risposta;
  }
    
public String getVersioneRicevutaFile() {
  return versioneFile;
}
/**
 * VISTO must hold at least three elements. The padding comes after the closing marker, so the
 * label still takes 28 visible characters. Line breaks here are always "\n", whatever tipoChiamata
 * is.
 */
private String formatVisto(String testo){
  StringBuffer stb=new StringBuffer();
  String pulsanteStrong = "~2";
  String pulsanteNoStrong = "~1";

  if (tipoChiamata.equals("I")) {
    pulsanteStrong = "<strong>";
    pulsanteNoStrong = "</strong>";
  }

  String stringa_ESTREMI_DELLA_CONFORMITA = pulsanteStrong+"VISTO DI CONFORMITA'"+pulsanteNoStrong+"        ";
  String riga1 = "                            ";

  Vector varAppoggioV=new Vector();
  varAppoggioV=datiRicevuta.getDatoVettore("VISTO");
      
  stb.append(new StringBuffer(stringa_ESTREMI_DELLA_CONFORMITA).append((String)varAppoggioV.elementAt(0)).append("\n").toString());
  stb.append(new StringBuffer(riga1).append((String)varAppoggioV.elementAt(1)).append("\n").toString());
  stb.append(new StringBuffer(riga1).append((String)varAppoggioV.elementAt(2)).append("\n").toString());
 
  return stb.toString();
}
public Vector getVOpzioni() {
  return VOpzioni;
}
public void setPDF(boolean enabled) {
  this.enabled = enabled;
}

/**
 * daPagH2 starts as null, so it must be assigned before this runs. subHeader and daPagH2 are
 * static and shared by every instance; each call adds one header together with the value 2. Only
 * this variant also stores the text in subHeader2.
 */
private void addContinuationHeader(String testo) {
  String varApp = "";
  varApp = new StringBuffer(String.valueOf(buildHeaderLines(testo))).append("\n                                     (segue)\n").append(buildDatiLines(testo)).append("\n --------------------------------------------------------------------------------------\n").toString();
  subHeader.addElement(new String(varApp));
  daPagH2.addElement(new Integer(2));
  subHeader2=varApp;
}

private void addFrontispieceHeader(String testo) {
  String varApp = "";
  varApp =  new StringBuffer(String.valueOf(buildHeaderLines(testo))).append("                            (segue frontespizio)\n").append(buildDatiLines(testo)).append("\n --------------------------------------------------------------------------------------\n").toString();

  subHeader.addElement(new String(varApp));
  daPagH2.addElement(new Integer(2));
} 
  
  /**
   * Sets testataGenerale, caseText and the static elenco from the type code. An unrecognised code
   * leaves both title lines empty, but the agency line is still built. The "~2" marker is used
   * whatever tipoChiamata is.
   */
  public void setTestataGenerale(String mioTestataGenerale){
    if(tipoChiamata.equals("I")){
    }

    testataGenerale="";
    String riga_appoggio = "";
    String riga_appoggio2 = "";
    caseText="";
    // characters 27-30 hold the declaration type code
    String tipoOpzione=mioTestataGenerale.substring(27,30);
    
    if(tipoOpzione.startsWith("CCN")){
      riga_appoggio="Comunicazione del regime di tassazione";
      riga_appoggio2="             del consolidato nazionale";
    } 
    else if(tipoOpzione.startsWith("CTR")){

      riga_appoggio="Comunicazione del regime di tassazione per";
      riga_appoggio2="    trasparenza delle Societa' di capitali";
    } 
    else if(tipoOpzione.startsWith("CNM")){

      riga_appoggio="     Consolidato nazionale e mondiale 2008";

    } 
    else if(tipoOpzione.startsWith("IVD")){
      riga_appoggio="Comunicazione dei dati contenuti nelle";
      riga_appoggio2="     dichiarazioni di intento ricevute";
    }                
    else if(tipoOpzione.startsWith("INP")){
      riga_appoggio="            Comunicazione dati INPDAP 2008";
    }    
    else if(tipoOpzione.startsWith("77S")){
      riga_appoggio="                      770 2008";
      riga_appoggio2="                  SEMPLIFICATO";

    } 
    else if(tipoOpzione.startsWith("770")){
      riga_appoggio="                       770 2008";
      riga_appoggio2="                      ORDINARIO";
    } 
    else if(tipoOpzione.startsWith("IVA")){
      riga_appoggio="                       IVA 2008";
    } 
    else if(tipoOpzione.startsWith("IVC")){
      riga_appoggio=" Comunicazione annuale dati IVA";
    } 
    else if(tipoOpzione.startsWith("730")){
      riga_appoggio="                       730 2008";
    }   
    else if(tipoOpzione.startsWith("SC")){
      riga_appoggio="      Scelta dell'8 per mille e";
      riga_appoggio2="           del 5 per mille 2008";
    }    


    else if(tipoOpzione.startsWith("U50")){
      riga_appoggio="                     UNICO 2008";
      riga_appoggio2="            SOCIETA' DI PERSONE";

    }                
    else if(tipoOpzione.startsWith("U60")){
      riga_appoggio="                     UNICO 2008";
      riga_appoggio2="           SOCIETA' DI CAPITALI";
    }             
    else if(tipoOpzione.startsWith("UNI")){
      riga_appoggio="                     UNICO 2008";
      riga_appoggio2="                PERSONE FISICHE";
    }
  
    else if(tipoOpzione.startsWith("UNR")){
      riga_appoggio="                     UNICO 2008";
      riga_appoggio2="  PERSONE FISICHE NON RESIDENTI";
    }
    else if(tipoOpzione.startsWith("U61")){
      riga_appoggio="                     UNICO 2008";
      riga_appoggio2="           ENTI NON COMMERCIALI";
    }

    else if(tipoOpzione.startsWith("CAP")){
      riga_appoggio="       Comunicazione di adesione al";
      riga_appoggio2="     concordato preventivo biennale";
    } 
    else if(tipoOpzione.startsWith("AS1")){
      riga_appoggio="         Dichiarazione sostitutiva ";
      riga_appoggio2="(art.1, comma 1223, Legge n.296 del 27/12/2006)";
    }    

    testataGenerale=" ~2AGENZIA DELLE ENTRATE                            "+riga_appoggio+"\n                                                 "+riga_appoggio2;
    // The AS1 second line is much longer than the others, so it gets a 13-space indent instead of
    // 49.
    if(tipoOpzione.startsWith("AS1")){
      testataGenerale=" ~2AGENZIA DELLE ENTRATE                               "+riga_appoggio+"\n             "+riga_appoggio2;
    }
    
    // For CAP, CCN, INP and unlisted codes, caseText is the two trimmed title lines joined by one
    // space. AS1, CTR and IVD get fixed bold text instead.
    if(tipoOpzione.startsWith("CAP")||mioTestataGenerale.substring(27,30).startsWith("CCN")||mioTestataGenerale.substring(27,30).startsWith("INP")){
      caseText = riga_appoggio.trim()+" "+riga_appoggio2.trim();

    }
    else
    if(mioTestataGenerale.substring(27,30).equals("AS1")){
      caseText="~2DICHIARAZIONE SOSTITUTIVA DELL'ATTO DI NOTORIETA' CONCERNENTE DETERMINATI AIUTI DI \nSTATO DICHIARATI INCOMPATIBILI DALLA COMMISSIONE EUROPEA AI SENSI DELL'ART.1,\nCOMMA 1223, LEGGE N.296 DEL 27/12/2006~1"; 

    }
    else 
    if(mioTestataGenerale.substring(27,30).startsWith("CTR")){
      caseText="~2COMUNICAZIONE RELATIVA AL REGIME DI TASSAZIONE PER TRASPARENZA \nDELLE SOCIETA' DI CAPITALI~1";
    }
    else
    if(mioTestataGenerale.substring(27,30).startsWith("IVD")){
      caseText="~2COMUNICAZIONE DEI DATI CONTENUTI NELLE DICHIARAZIONI DI INTENTO RICEVUTE~1";
    }    
    else{
      caseText=riga_appoggio.trim()+" "+riga_appoggio2.trim();
    }

    // elenco is static, so clearing and refilling it here replaces the list seen by every
    // instance.
    elenco.removeAllElements();
    if(tipoOpzione.startsWith("AS1")){
      elenco.addElement(new String("AGENZIA DELLE ENTRATE                               "+riga_appoggio));
      elenco.addElement(new String("                                       "+riga_appoggio2));
    }    
    else{
      elenco.addElement(new String("AGENZIA DELLE ENTRATE                            "+riga_appoggio));
      elenco.addElement(new String("                                                 "+riga_appoggio2));
    }


  }




   public void setTipoChiamata(String tipoChiamata) {
     this.tipoChiamata = tipoChiamata;
   }




   /**
    * VOpzioni is static, so this value is shared by every instance.
    */
   public void setVOpzioni(Vector risposta) {
     VOpzioni = risposta;
   }
  
}
