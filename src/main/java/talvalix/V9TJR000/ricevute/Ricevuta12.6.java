package talvalix.V9TJR000.ricevute;

import java.io.File;
import java.util.Vector;

public class Ricevuta12 
{

    
  private static String fileSeparator = File.separator;
  private static Vector cache = new Vector() ;
  /**
   * Every receipt method reads its values from this instance, so it must be filled before any
   * getTesto method is called.
   */
  private DatiRicevuta12 dati = new DatiRicevuta12();

  // modalita': E testo con codici di formato, I HTML
  private String mode ="E";
  
  private boolean verbose = false;
  
  
  public String getTestoComunicazioneConcordato(String inputLine) {

      String out="";
      
      StringBuffer retval = new StringBuffer();
      String g_s="~2";
      String g_n="~1";
      String nobold="~S";
      String cr="\n";      
      // In HTML mode the text format codes become strong tags, nobold becomes empty, and line
      // breaks become <br>.
      if (mode.equals("I")){
          g_s="<strong>";
          g_n="</strong>";
          nobold="";
          cr="<br>";
      }
      
      String lineaStorta="--------------------------------------------------------------------------------------\n";
      String margine="                            ";
      
      String protocollo = g_s+"COMUNICAZIONE PROTOCOLLO N. "+g_n;
      String scartata = g_s+"COMUNICAZIONE SCARTATA - PROTOCOLLO INVIO N. "+g_n;
      // Each label is padded to 28 characters, the width of margine, so continuation lines line up
      // under the first value.
      String intContr = g_s+"DATI DEL CONTRIBUENTE       "+g_n;
      String rappr = g_s+"DATI DEL RAPPRESENTANTE     "+g_n;
      String firma = g_s+"FIRMATARIO DELLA            "+g_n;
      String commu = g_s+"COMUNICAZIONE               "+g_n;
      String impegno = g_s+"IMPEGNO ALLA PRESENTAZIONE  "+g_n;
      String telematica = g_s+"TELEMATICA                  "+g_n;
      String adesione = g_s+"MODALITA' DI ADEGUAMENTO    "+g_n;
      String dati_soci= g_s+"DATI RELATIVI AI SOCI       "+g_n;
      String oss_as= g_s+"O ASSOCIATI                 "+g_n;
      String firma_com = g_s+"FIRMA DELLA COMUNICAZIONE   "+g_n;
      String succ = g_s+"SUCCESSIONI E               "+g_n;
      String trasf = g_s+"TRASFORMAZIONI              "+g_n;

      String inputString = inputLine;
     
        
      // stampa i dati
      if (mode.equals("E")){
          // The transmission status is printed only in text mode. HTML output starts directly with
          // the receipt detail, and the footer is likewise text-only.
          retval.append(nobold+this.buildTransmissionStatus(inputString));
      }
      retval.append(this.buildReceiptDetail(inputString));
      retval.append(cr);
      String piva=dati.getDato("CONTR_PIVA");
      // getDato must not return null here. A blank value omits the Partita IVA line entirely.
      if (!piva.trim().equals("")){
          retval.append(margine+"Partita IVA     : "+piva+cr);
      }
      retval.append(lineaStorta);
      
      Vector erede = new Vector();
      erede=dati.getDatoVettore("EREDE");
      // EREDE must hold at least three elements. Fewer make elementAt throw
      // ArrayIndexOutOfBoundsException.
      retval.append(rappr+(String)erede.elementAt(0)+cr);
      retval.append(firma+(String)erede.elementAt(1)+cr);     
      retval.append(commu+(String)erede.elementAt(2)+cr);
      
      retval.append(lineaStorta);
      
      // sezione comunicazione adesione
      Vector vect_a = new Vector();
      vect_a=dati.getDatoVettore("ADESIONE");
      // The first element carries the section label and later ones are indented by margine. An
      // empty vector prints nothing, but the separator below is still added.
      for (int aa=0 ; aa<vect_a.size(); aa++){
          if (aa==0){
              retval.append(adesione+(String)vect_a.elementAt(0)+cr);
          }
          else {
              retval.append(margine+(String)vect_a.elementAt(aa)+cr);
          }
      }
      
      retval.append(lineaStorta);
      
      // dati soggetti
      Vector vectSogg = new Vector();
      vectSogg=dati.getDatoVettore("DATI_SOGGETTI");
      // DATI_SOGGETTI and DATI_SOCI must each hold at least two elements.
      retval.append(succ+(String)vectSogg.elementAt(0)+cr);
      retval.append(trasf+(String)vectSogg.elementAt(1)+cr);
      
      retval.append(lineaStorta);
      
      // dati soci
      Vector vectSoci = new Vector();
      vectSoci=dati.getDatoVettore("DATI_SOCI");
      retval.append(dati_soci+(String)vectSoci.elementAt(0)+cr);
      retval.append(oss_as+(String)vectSoci.elementAt(1)+cr);
      
      retval.append(lineaStorta);
      
      Vector vectPrese = new Vector();
      vectPrese=dati.getDatoVettore("PRESENTAZIONE");
      // PRESENTAZIONE needs at least two elements for the labelled lines. Any extra elements are
      // printed as indented continuation lines.
      retval.append(nobold+impegno+(String)vectPrese.elementAt(0)+cr);
      retval.append(telematica+(String)vectPrese.elementAt(1)+cr);
      for (int xx=2; xx<vectPrese.size(); xx++){
          retval.append(margine+(String)vectPrese.elementAt(xx)+cr);
      }
      
      retval.append(lineaStorta);
      
      // footer solo per i record con R in posizione 18
      if (mode.equals("E") && inputString.substring(17,18).equals("R")) {
          // Index 17 is the eighteenth character, so an input line shorter than 18 characters
          // throws a StringIndexOutOfBoundsException in the test above.
          retval.append(nobold+this.buildFooterText(inputString));
      }

      // Every receipt ends with a line break followed by nobold, which is empty in HTML mode.
      retval.append(cr+nobold);      
      return retval.toString();
  }

/*

RICEVUTA INPDAP

*/    
public String getTestoComunicazioneINPDAP(String nomeScarti,String inputLine) {

      String out="";
      
      StringBuffer retval = new StringBuffer();
      String g_s="~2";
      String g_n="~1";
      String nobold="~S";
      String cr="\n";      
      if (mode.equals("I")){
          g_s="<strong>";
          g_n="</strong>";
          nobold="";
          cr="<br>";
      }
      
      String lineaStorta="--------------------------------------------------------------------------------------\n";
      String margine="                            ";
      
      String protocollo = g_s+"DENUNCIA PROTOCOLLO N. "+g_n;
      String scartata = g_s+"DENUNCIA SCARTATA - PROTOCOLLO INVIO N. "+g_n;
      String ammDich = g_s+"DATI AMMINISTRAZIONE O      "+g_n;
      String enteDich = g_s+"ENTE DICHIARANTE            "+g_n;
      String ammApp = g_s+"DATI AMMINISTRAZIONE O      "+g_n;
      String enteApp = g_s+"ENTE DI APPARTENENZA        "+g_n;
      String sede = g_s+"DATI SEDE DI SERVIZIO       "+g_n;
      String rappr = g_s+"RAPPRESENTANTE FIRMATARIO   "+g_n;
      String firma = g_s+"DELLA DENUNCIA              "+g_n;
      String impegno = g_s+"IMPEGNO ALLA PRESENTAZIONE  "+g_n;
      String telematica = g_s+"TELEMATICA                  "+g_n;
      String firmaAmm = g_s+"FIRMA DELLA DENUNCIA        "+g_n;
      String firmaAmm2 = g_s+"DENUNCIA SU PIU' INVII      "+g_n;
      

      String inputString= inputLine;
      
 
      // stampa i dati
      if (mode.equals("E")){
          retval.append(nobold+this.buildTransmissionStatus(inputString));
      }

      // The INPDAP receipt uses the protocol block instead of the receipt detail and prints no
      // Partita IVA line.
      retval.append(this.buildProtocolBlock(inputString));
      
      Vector amm_dich = new Vector();
      amm_dich=dati.getDatoVettore("AMM_DICH");
      // AMM_DICH and AMM_APP need at least two elements. Elements from index 2 on become indented
      // lines.
      retval.append(ammDich+(String)amm_dich.elementAt(0)+cr);
      retval.append(enteDich+(String)amm_dich.elementAt(1)+cr);
      for (int aa=2 ; aa<amm_dich.size(); aa++){
          retval.append(margine+(String)amm_dich.elementAt(aa)+cr);
      }
      
      retval.append(lineaStorta);
      
      Vector app = new Vector();
      app=dati.getDatoVettore("AMM_APP");
      retval.append(ammApp+(String)app.elementAt(0)+cr);
      retval.append(enteApp+(String)app.elementAt(1)+cr);      
      
      for (int bb=2; bb<app.size(); bb++){
          retval.append(margine+(String)app.elementAt(bb)+cr);
      }      
      
      retval.append(lineaStorta);
      
      // sezione sedi servizio
      Vector vect_sedi = new Vector();
      vect_sedi=dati.getDatoVettore("SEDE_SERVIZIO");
      // SEDE_SERVIZIO needs at least one element. Only the first one is labelled.
      retval.append(sede+(String)vect_sedi.elementAt(0)+cr);
      for (int aa=1 ; aa<vect_sedi.size(); aa++){
          retval.append(margine+(String)vect_sedi.elementAt(aa)+cr);
      }
      
      retval.append(lineaStorta);
      
      // rappresentante
      Vector vectRapp = new Vector();
      vectRapp=dati.getDatoVettore("RAPPR_INPDAP");
      retval.append(nobold+rappr+(String)vectRapp.elementAt(0)+cr);
      retval.append(firma+(String)vectRapp.elementAt(1)+cr);
      
      retval.append(lineaStorta);
      
      // dati firmatario
      Vector vectFirm = new Vector();
      vectFirm=dati.getDatoVettore("FIRMA_INPDAP");
      retval.append(nobold+firmaAmm+(String)vectFirm.elementAt(0)+cr);
      // The double line break leaves an empty line after the first signatory value. FIRMA_INPDAP
      // must hold at least six elements.
      retval.append(margine+(String)vectFirm.elementAt(1)+cr+cr);
      retval.append(margine+(String)vectFirm.elementAt(2)+cr);
      retval.append(margine+(String)vectFirm.elementAt(3)+cr);
      retval.append(margine+(String)vectFirm.elementAt(4)+cr);
      retval.append(margine+(String)vectFirm.elementAt(5)+cr);
      
      retval.append(lineaStorta);
      
      Vector vectPrese = new Vector();
      vectPrese=dati.getDatoVettore("PRESENTAZIONE_INPDAP");
      retval.append(nobold+impegno+(String)vectPrese.elementAt(0)+cr);
      retval.append(telematica+(String)vectPrese.elementAt(1)+cr);
      for (int bb=2; bb<vectPrese.size(); bb++){
          retval.append(margine+(String)vectPrese.elementAt(bb)+cr);
      }

      retval.append(lineaStorta);
      
      // dati 2 Firma (solo presenza del contenuto nel record)

      if ((nomeScarti.substring(445,453).trim().equals("") || nomeScarti.substring(445,453).trim().equals("00000000")) || nomeScarti.substring(445,453).trim().equals("00010001")){

      }
      else{
          // dati firmatario
          Vector vectFirm2 = new Vector();
          // FIRMA_INPDAP2 must hold at least six elements, because indices 0 to 5 are read with no
          // size check.
          vectFirm2=dati.getDatoVettore("FIRMA_INPDAP2");
          retval.append(nobold+firmaAmm2+(String)vectFirm2.elementAt(0)+cr);
          retval.append(margine+(String)vectFirm2.elementAt(1)+cr+cr);
          retval.append(margine+(String)vectFirm2.elementAt(2)+cr);
          retval.append(margine+(String)vectFirm2.elementAt(3)+cr);
          retval.append(margine+(String)vectFirm2.elementAt(4)+cr);
          retval.append(margine+(String)vectFirm2.elementAt(5)+cr);

          retval.append(lineaStorta);

      }      
      

      // footer solo per i record con R in posizione 18
      if (mode.equals("E") && inputString.substring(17,18).equals("R")){
          retval.append(nobold+this.buildFooterText(inputString));
      }

      retval.append(cr+nobold);
      
      return retval.toString();
  }

/*

RICEVUTA IVA

*/    
  public String getTestoComunicazioneIva(String inputLine) {

      String out="";
      
      StringBuffer retval = new StringBuffer();
      String g_s="~2";
      String g_n="~1";
      String nobold="~S";
      String cr="\n";      
      if (mode.equals("I")){
          g_s="<strong>";
          g_n="</strong>";
          nobold="";
          cr="<br>";
      }
      
      // This separator ends with cr, so in HTML mode it closes with <br>. The other receipts end
      // theirs with a plain "\n" in both modes.
      String lineaStorta="--------------------------------------------------------------------------------------"+cr;
      String margine="                            ";
      
      // Here the padding follows g_n, so in HTML mode the spaces fall outside the strong tag.
      String protocollo = g_s+"DICHIARAZIONE PROTOCOLLO N."+g_n+" ";
      String scartata = g_s+"DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N."+g_n+" ";
      String intContr = g_s+"DATI DEL CONTRIBUENTE"+g_n+"       ";
      String rappr = g_s+"DATI DEL DICHIARANTE"+g_n+"        ";
      String firma = g_s+"FIRMA DELLA DICHIARAZIONE"+g_n+"   ";
      String impegno = g_s+"IMPEGNO ALLA PRESENTAZIONE"+g_n+"  ";
      String telematica = g_s+"TELEMATICA"+g_n+"                  ";
      String anno_imposta = g_s+"ANNO DI IMPOSTA"+g_n+"             ";
      String tipo_dich = g_s+"TIPO DI DICHIARAZIONE"+g_n+"       ";

      String inputString = inputLine;

      
      // stampa i dati
      if (mode.equals("E")){
          retval.append(nobold+this.buildTransmissionStatus(inputString));
      }
      retval.append(this.buildReceiptDetail(inputString));
      retval.append(cr);
      String piva=dati.getDato("CONTR_PIVA");
      if (!piva.trim().equals("")){
          retval.append(margine+"Partita IVA     : "+piva+cr);
      }
      String codice="---";
      // A blank COD_ATT prints "---" instead of an empty value.
      String checkCod = dati.getDato("COD_ATT");
      if (!checkCod.trim().equals("")){
          codice=checkCod.trim();
      }      
        
      // Characters 27–29 select the IVC variant. Only that variant prints the activity code line
      // and the EREDE section. Other types skip both, separator included.
      if (inputString.substring(27,30).equals("IVC")){
          retval.append(margine+"Codice attivita': "+codice+cr);
      }
      retval.append(lineaStorta);
      
      if (inputString.substring(27,30).equals("IVC")){
          Vector erede = new Vector();
          erede=dati.getDatoVettore("EREDE");
          retval.append(rappr+(String)erede.elementAt(0)+cr);
          retval.append(margine+(String)erede.elementAt(1)+cr);
          retval.append(margine+(String)erede.elementAt(2)+cr);
      
          retval.append(lineaStorta);
      }
    
      // impegno alla presentazione telematica
      Vector vect_a = new Vector();
      vect_a=dati.getDatoVettore("PRESENTAZIONE");
      retval.append(nobold+impegno+(String)vect_a.elementAt(0)+cr);
      retval.append(telematica+(String)vect_a.elementAt(1)+cr);
      for (int aa=2 ; aa<vect_a.size(); aa++){
          retval.append(margine+(String)vect_a.elementAt(aa)+cr);
      }
      
      retval.append(lineaStorta);
              
      Vector vect_tipo_dich=dati.getDatoVettore("TIPO_DICH");
      // PERIMP gets no line break of its own. The next append closes the line and adds a line
      // holding a single space as a spacer.
      retval.append(nobold+anno_imposta+dati.getDato("PERIMP"));
      retval.append(cr+" "+cr);
      // TIPO_DICH must hold at least four elements, because indices 0 to 3 are read directly.
      retval.append(nobold+tipo_dich+(String)vect_tipo_dich.elementAt(0)+cr);
      retval.append(margine+(String)vect_tipo_dich.elementAt(1)+cr);
      retval.append(margine+(String)vect_tipo_dich.elementAt(2)+cr);
      retval.append(margine+(String)vect_tipo_dich.elementAt(3)+cr);
      
      retval.append(lineaStorta);
      
      // footer solo per i record con R in posizione 18
      if (mode.equals("E") && inputString.substring(17,18).equals("R")) {
          retval.append(nobold+this.buildFooterText(inputString));
      }
    
      retval.append(cr+nobold);      
      return retval.toString();
  }

  public String getTestoComunicazioneIVD(String inputLine) {

      String out="";
      
      StringBuffer retval = new StringBuffer();
      String g_s="~2";
      String g_n="~1";
      String nobold="~S";
      String cr="\n";      
      if (mode.equals("I")){
          g_s="<strong>";
          g_n="</strong>";
          nobold="";
          cr="<br>";
      }
      
      String lineaStorta="--------------------------------------------------------------------------------------\n";
      String margine="                            ";
      
      String rappr = g_s+"RAPPRESENTANTE              "+g_n+"";
      String tipo_comu = g_s+"TIPO DI COMUNICAZIONE       "+g_n+"";
      String impegno = g_s+"IMPEGNO ALLA PRESENTAZIONE  "+g_n+"";
      String telematica = g_s+"TELEMATICA                  "+g_n+"";
      String firma = g_s+"FIRMA DELLA COMUNICAZIONE   "+g_n+"";
      String periodo = g_s+"PERIODO DI RIFERIMENTO      "+g_n+"";

      String inputString = inputLine;

      
      // stampa i dati
      if (mode.equals("E")){
          retval.append(nobold+this.buildTransmissionStatus(inputString));
      }
      retval.append(this.buildReceiptDetail(inputString));
      retval.append(cr);
      String piva=dati.getDato("CONTR_PIVA");
      if (!piva.trim().equals("")){
          retval.append(margine+"Partita IVA     : "+piva+cr);
      }
      retval.append(lineaStorta);
      
      Vector erede = new Vector();
      erede=dati.getDatoVettore("EREDE");
      retval.append(rappr+(String)erede.elementAt(0)+cr);
      retval.append(margine+(String)erede.elementAt(1)+cr);
      retval.append(margine+(String)erede.elementAt(2)+cr);
            
      retval.append(lineaStorta);
         
      Vector vect_tipo_comu = new Vector();
      vect_tipo_comu=dati.getDatoVettore("TIPO_COM_IVD");
      // TIPO_COM_IVD needs at least one element, while PERIODO_IVD and FIRMA_IVD are read only at
      // index 0.
      retval.append(tipo_comu+(String)vect_tipo_comu.elementAt(0)+cr);
      for (int aa=1 ; aa<vect_tipo_comu.size(); aa++){
          retval.append(margine+(String)vect_tipo_comu.elementAt(aa)+cr);
      }

      retval.append(lineaStorta);

      Vector vect_per_ivd = new Vector();
      vect_per_ivd=dati.getDatoVettore("PERIODO_IVD");
      retval.append(periodo+(String)vect_per_ivd.elementAt(0)+cr);
      
      retval.append(lineaStorta);
      
      Vector vect_firma = new Vector();
      vect_firma=dati.getDatoVettore("FIRMA_IVD");
      retval.append(firma+(String)vect_firma.elementAt(0)+cr);
      
      retval.append(lineaStorta);
      
      // impegno alla presentazione telematica
      Vector vect_a = new Vector();
      vect_a=dati.getDatoVettore("PRESENTAZIONE");
      retval.append(nobold+impegno+(String)vect_a.elementAt(0)+cr);
      retval.append(telematica+(String)vect_a.elementAt(1)+cr);
      for (int aa=2 ; aa<vect_a.size(); aa++){
          retval.append(margine+(String)vect_a.elementAt(aa)+cr);
      }

      retval.append(lineaStorta);
      
      // footer solo per i record con R in posizione 18
      if (mode.equals("E") && inputString.substring(17,18).equals("R")) {
          retval.append(nobold+this.buildFooterText(inputString));
      }
      
      retval.append(cr+nobold);      
      return retval.toString();
  }
}
