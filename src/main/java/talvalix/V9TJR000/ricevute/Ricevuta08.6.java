package talvalix.V9TJR000.ricevute;

import java.io.File;
import java.util.Vector;


/**
 * Builds receipt texts for several kinds of filing from the values held in datiRicevuta. Each
 * getTesto method appends fixed-position elements of named vectors, so a vector with too few
 * elements throws ArrayIndexOutOfBoundsException.
 */
public class Ricevuta08 {

    private static String separatore=File.separator;
    private static Vector elenco=new Vector<>();
    private DatiRicevuta08 datiRicevuta=new DatiRicevuta08();
    /**
     * "I" switches every method to HTML markers ("<br>", "<strong>"). Any other value keeps the
     * "~" markers, and "E" also adds the caller stamp and the optional note.
     */
    private String tipoChiamata = "E";
    private boolean enabled=false;


    /**
     * Text for the concordato communication. tracciato must be at least 18 characters long,
     * because the note check reads position 17.
     */
    public String getTestoComunicazioneConcordato(String tracciato){
      String messaggio2="";
      StringBuffer messaggio=new StringBuffer();
      String tagIni="~2";
      String tagFin="~1";
      String tagErr="~S";
      String accapo="\n";
      // In "I" mode tagErr is empty, so every tagErr prefix below adds nothing.
      if( tipoChiamata.equals("I") ) {
       accapo="<br>";
       tagIni="<strong>";
       tagFin="</strong>";
       tagErr="";
      }
      // The separator always ends with "\n", even when accapo is "<br>".
      String linea="--------------------------------------------------------------------------------------"+"\n";
      // Section labels are padded so the tags plus text take as many characters as indenta (28).
      // Continuation lines then start in the value column, for example "IMPEGNO ALLA
      // PRESENTAZIONE" (26) plus 2 spaces.
      String indenta="                            ";
      String PROT=tagIni+"COMUNICAZIONE PROTOCOLLO N. "+tagFin;
      String ERR= tagIni+"COMUNICAZIONE SCARTATA - PROTOCOLLO INVIO N. "+tagFin;
      String CON=tagIni+"DATI DEL CONTRIBUENTE       "+tagFin;
      String REP=tagIni+"DATI DEL RAPPRESENTANTE     "+tagFin;
      String SIG=tagIni+"FIRMATARIO DELLA            "+tagFin;
      String DAT=tagIni+"COMUNICAZIONE               "+tagFin;
      String IMP=tagIni+"IMPEGNO ALLA PRESENTAZIONE  "+tagFin;
      String TEL=tagIni+"TELEMATICA                  "+tagFin;
      String DSE=tagIni+"MODALITA' DI ADEGUAMENTO    "+tagFin;
      String SOC=tagIni+"DATI RELATIVI AI SOCI       "+tagFin;
      String ASS=tagIni+"O ASSOCIATI                 "+tagFin;
      String FIR=tagIni+"FIRMA DELLA COMUNICAZIONE   "+tagFin;
      String SOG=tagIni+"SUCCESSIONI E               "+tagFin;
      String TRA=tagIni+"TRASFORMAZIONI              "+tagFin;


      // The caller stamp comes before the header and only in "E" mode.
      if (tipoChiamata.equals("E")) {
        messaggio.append(tagErr+buildCallerStamp(tracciato));
      }
      messaggio.append(buildHeader(tracciato));
      messaggio.append(accapo);

      String temp;
      Vector temp2;
      temp=(String) datiRicevuta.getDato("CONTR_PIVA");
      // A blank Partita IVA leaves out the line, but a null value throws NullPointerException at
      // trim().
      if( !temp.trim().equals("") )
        messaggio.append(indenta+"Partita IVA     : "+temp+accapo);
      messaggio.append(linea);

      temp2=new Vector();
      // EREDE must hold at least 3 elements. Only the first three are printed, one under each
      // label.
      temp2=(Vector)datiRicevuta.getDatoVettore("EREDE");
      messaggio.append(REP+(String)temp2.elementAt(0)+accapo);
      messaggio.append(SIG+(String)temp2.elementAt(1)+accapo);
      messaggio.append(DAT+(String)temp2.elementAt(2)+accapo);
      messaggio.append(linea);

      temp2=new Vector();
      temp2=(Vector)datiRicevuta.getDatoVettore("ADESIONE");
      // The first element gets the DSE label and the rest are indented under it. An empty vector
      // prints only the separator.
      for(int i=0;i<temp2.size();i++) {
        if (i==0) {
          messaggio.append(DSE+(String)temp2.elementAt(0)+accapo);
        } else {
          messaggio.append(indenta+(String)temp2.elementAt(i)+accapo);
        }
      }
      messaggio.append(linea);

      temp2=new Vector();
      temp2=(Vector)datiRicevuta.getDatoVettore("DATI_SOGGETTI");
      messaggio.append(SOG+(String)temp2.elementAt(0)+accapo);
      messaggio.append(TRA+(String)temp2.elementAt(1)+accapo);
      messaggio.append(linea);

      temp2=new Vector();
      temp2=(Vector)datiRicevuta.getDatoVettore("DATI_SOCI");
        messaggio.append(SOC+(String)temp2.elementAt(0)+accapo);
        messaggio.append(ASS+(String)temp2.elementAt(1)+accapo);
      messaggio.append(linea);


      temp2=new Vector();
      temp2=(Vector)datiRicevuta.getDatoVettore("PRESENTAZIONE");
      // PRESENTAZIONE needs at least 2 elements. Elements from index 2 on become indented
      // continuation lines.
      messaggio.append(tagErr+IMP).append((String)temp2.elementAt(0)).append(accapo);
      messaggio.append(TEL).append((String)temp2.elementAt(1)).append(accapo);
      for(int i=2;i<temp2.size();i++) {
        messaggio.append(indenta).append((String)temp2.elementAt(i)).append(accapo);
      }
      messaggio.append(linea);


      // The note is added only in "E" mode when the character at position 17 of tracciato is "R".
      if (tipoChiamata.equals("E") && tracciato.substring(17,18).equals("R")) {
       messaggio.append(tagErr+buildNote(tracciato));
      }

      // Every text ends with a line break followed by tagErr.
      messaggio.append(accapo);
      messaggio.append(tagErr);

      messaggio2=messaggio.toString();
      return messaggio2;
    }


    /**
     * Text for the denuncia. inpd must be at least 453 characters long, because the multi-send
     * check reads positions 445 to 452.
     */
    public String getTestoComunicazioneINPDAP(String inpd,String tracciato){
      String messaggio2="";
      StringBuffer messaggio=new StringBuffer();
      String tagIni="~2";
      String tagFin="~1";
      String tagErr="~S";
      String accapo="\n";
      if( tipoChiamata.equals("I") ) {
       accapo="<br>";
       tagIni="<strong>";
       tagFin="</strong>";
       tagErr="";
      }
      String linea="--------------------------------------------------------------------------------------"+"\n";
      String indenta="                            ";
      String PROT=tagIni+"DENUNCIA PROTOCOLLO N. "+tagFin;
      String ERR= tagIni+"DENUNCIA SCARTATA - PROTOCOLLO INVIO N. "+tagFin;
      String AMMD=tagIni+"DATI AMMINISTRAZIONE O      "+tagFin;
      String ENTE=tagIni+"ENTE DICHIARANTE            "+tagFin;
      String AMMA=tagIni+"DATI AMMINISTRAZIONE O      "+tagFin;
      String APPA=tagIni+"ENTE DI APPARTENENZA        "+tagFin;
      String SDSE=tagIni+"DATI SEDE DI SERVIZIO       "+tagFin;
      String FIRD=tagIni+"RAPPRESENTANTE FIRMATARIO   "+tagFin;
      String FIR1=tagIni+"DELLA DENUNCIA              "+tagFin;
      String TEL=tagIni+"IMPEGNO ALLA PRESENTAZIONE  "+tagFin;
      String TEL2=tagIni+"TELEMATICA                  "+tagFin;
      String SIG2=tagIni+"FIRMA DELLA DENUNCIA        "+tagFin;
      String MOR2=tagIni+"DENUNCIA SU PIU' INVII      "+tagFin;



      if (tipoChiamata.equals("E")) {
        messaggio.append(tagErr+buildCallerStamp(tracciato));
      }
      messaggio.append(buildInpdapHeader(tracciato));


      Vector temp2;

      temp2=new Vector();
      temp2=(Vector)datiRicevuta.getDatoVettore("AMM_DICH");
      messaggio.append(AMMD+(String)temp2.elementAt(0)+accapo);
      messaggio.append(ENTE+(String)temp2.elementAt(1)+accapo);
      for(int i=2;i<temp2.size();i++) {
        messaggio.append(indenta+(String)temp2.elementAt(i)+accapo);
      }
      messaggio.append(linea);

      temp2=new Vector();
      temp2=(Vector)datiRicevuta.getDatoVettore("AMM_APP");
      messaggio.append(AMMA+(String)temp2.elementAt(0)+accapo);
      messaggio.append(APPA+(String)temp2.elementAt(1)+accapo);
      for(int i=2;i<temp2.size();i++) {
        messaggio.append(indenta+(String)temp2.elementAt(i)+accapo);
      }
      messaggio.append(linea);

      temp2=new Vector();
      temp2=(Vector)datiRicevuta.getDatoVettore("SEDE_SERVIZIO");
      messaggio.append(SDSE+(String)temp2.elementAt(0)+accapo);
      for(int i=1;i<temp2.size();i++) {
        messaggio.append(indenta+(String)temp2.elementAt(i)+accapo);
      }
      messaggio.append(linea);

      temp2=new Vector();
      temp2=(Vector)datiRicevuta.getDatoVettore("RAPPR_INPDAP");
      messaggio.append(tagErr+FIRD+(String)temp2.elementAt(0)+accapo);
      messaggio.append(FIR1+(String)temp2.elementAt(1)+accapo);
      messaggio.append(linea);

      temp2=new Vector();
      temp2=(Vector)datiRicevuta.getDatoVettore("FIRMA_INPDAP");
      messaggio.append(tagErr+SIG2+(String)temp2.elementAt(0)+accapo);
      // The extra accapo leaves a blank line after the first signature detail. FIRMA_INPDAP needs
      // at least 6 elements.
      messaggio.append(indenta+ (String)temp2.elementAt(1)+accapo+accapo);
      messaggio.append(indenta+ (String)temp2.elementAt(2)+accapo);
      messaggio.append(indenta+ (String)temp2.elementAt(3)+accapo);
      messaggio.append(indenta+ (String)temp2.elementAt(4)+accapo);
      messaggio.append(indenta+ (String)temp2.elementAt(5)+accapo);
      messaggio.append(linea);

      temp2=new Vector();
      temp2=(Vector)datiRicevuta.getDatoVettore("PRESENTAZIONE_INPDAP");
      messaggio.append(tagErr+TEL+(String)temp2.elementAt(0)+accapo);
      messaggio.append( TEL2+(String)temp2.elementAt(1)+accapo);
      for(int i=2;i<temp2.size();i++) {
        messaggio.append(indenta+(String)temp2.elementAt(i)+accapo);
      }
      messaggio.append(linea);

      // The second signature block is printed when the 8-character field at 445..452 is neither
      // blank nor "00000000". FIRMA_INPDAP2 then needs at least 6 elements.
      if (     !inpd.substring(445,453).trim().equals("")
              && !inpd.substring(445,453).trim().equals("00000000")
              && !inpd.substring(445,451).trim().equals("00010001")) {
        temp2=new Vector();
        temp2=(Vector)datiRicevuta.getDatoVettore("FIRMA_INPDAP2");
        messaggio.append(tagErr+MOR2+(String)temp2.elementAt(0)+accapo);
        messaggio.append(indenta+ (String)temp2.elementAt(1)+accapo+accapo);
        messaggio.append(indenta+ (String)temp2.elementAt(2)+accapo);
        messaggio.append(indenta+ (String)temp2.elementAt(3)+accapo);
        messaggio.append(indenta+ (String)temp2.elementAt(4)+accapo);
        messaggio.append(indenta+ (String)temp2.elementAt(5)+accapo);
      messaggio.append(linea);

      }
      if (tipoChiamata.equals("E") && tracciato.substring(17,18).equals("R")) {
        messaggio.append(tagErr+buildNote(tracciato));
      }

      messaggio.append(accapo);
      messaggio.append(tagErr);

      messaggio2=messaggio.toString();
      return messaggio2;
    }


    /**
     * Text for the IVA declaration. tracciato must be at least 30 characters long, because the
     * type code at 27..29 is read.
     */
    public String getTestoComunicazioneIva(String tracciato){
      String messaggio2="";
      StringBuffer messaggio=new StringBuffer();
      String temp,temp1;
      Vector temp3;
      String tagIni="~2";
      String tagFin="~1";
      String tagErr="~S";
      String accapo="\n";
      if( tipoChiamata.equals("I") ) {
       accapo="<br>";
       tagIni="<strong>";
       tagFin="</strong>";
       tagErr="";
      }
      // Unlike the other methods, this separator ends with accapo, so in "I" mode it ends with
      // "<br>".
      String linea="--------------------------------------------------------------------------------------"+accapo;
      String indenta="                            ";

      String PROT=tagIni+"DICHIARAZIONE PROTOCOLLO N."+tagFin+" ";
      String ERR= tagIni+"DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N."+tagFin+" ";
      // Here the padding comes after tagFin. This keeps the visible column width the same as the
      // labels that put it inside the tags.
      String CON=tagIni+"DATI DEL CONTRIBUENTE"+tagFin+"       ";
      String DAT=tagIni+"DATI DEL DICHIARANTE"+tagFin+"        ";
      String FIR=tagIni+"FIRMA DELLA DICHIARAZIONE"+tagFin+"   ";
      String IMP=tagIni+"IMPEGNO ALLA PRESENTAZIONE"+tagFin+"  ";
      String TEL=tagIni+"TELEMATICA"+tagFin+"                  ";
      String PER=tagIni+"ANNO DI IMPOSTA"+tagFin+"             ";
      String TIPO=tagIni+"TIPO DI DICHIARAZIONE"+tagFin+"       ";

      if (tipoChiamata.equals("E")) {
        messaggio.append(tagErr+buildCallerStamp(tracciato));
      }
      messaggio.append(buildHeader(tracciato));
      messaggio.append(accapo);

      temp=(String) datiRicevuta.getDato("CONTR_PIVA");
      if( !temp.trim().equals("") )
        messaggio.append(indenta+"Partita IVA     : "+temp+accapo);
      // When COD_ATT is blank, the activity line shows "---".
      temp1="---";
      temp=(String) datiRicevuta.getDato("COD_ATT");
      if( !temp.trim().equals("") )
        temp1=temp.trim();
      // Only "IVC" declarations show the activity code and the declarant block.
      if( tracciato.substring(27,30).equals("IVC") )
        messaggio.append(indenta+"Codice attivita': "+temp1+accapo);
      messaggio.append(linea);

      if( tracciato.substring(27,30).equals("IVC") ) {
        temp3=new Vector();
        temp3=(Vector)datiRicevuta.getDatoVettore("EREDE");
        messaggio.append(DAT+(String)temp3.elementAt(0)+accapo);
        messaggio.append(indenta+(String)temp3.elementAt(1)+accapo);
        messaggio.append(indenta+(String)temp3.elementAt(2)+accapo);
        messaggio.append(linea);

      }

      temp3=new Vector();
      temp3=(Vector)datiRicevuta.getDatoVettore("PRESENTAZIONE");
      messaggio.append(tagErr+IMP).append((String)temp3.elementAt(0)).append(accapo);
      messaggio.append(TEL).append((String)temp3.elementAt(1)).append(accapo);
      for(int i=2;i<temp3.size();i++) {
        messaggio.append(indenta).append((String)temp3.elementAt(i)).append(accapo);
      }
      messaggio.append(linea);

      temp3=(Vector)datiRicevuta.getDatoVettore("TIPO_DICH");
      // PERIMP is appended as an Object, so a null value prints as "null".
      messaggio.append(tagErr+PER).append(datiRicevuta.getDato("PERIMP"));
      // Produces a spacer line that holds a single space.
      messaggio.append(accapo+" ").append(accapo);
      // TIPO_DICH needs at least 4 elements. Only the first four are printed.
      messaggio.append(tagErr+TIPO).append((String)temp3.elementAt(0)).append(accapo);
      messaggio.append(indenta).append((String)temp3.elementAt(1)).append(accapo);
      messaggio.append(indenta).append((String)temp3.elementAt(2)).append(accapo);
      messaggio.append(indenta).append((String)temp3.elementAt(3)).append(accapo);
      messaggio.append(linea);

      if (tipoChiamata.equals("E") && tracciato.substring(17,18).equals("R")) {
        messaggio.append(tagErr+buildNote(tracciato));
      }

      messaggio.append(accapo);
      messaggio.append(tagErr);

      messaggio2=messaggio.toString();
      return messaggio2;
    }

    /**
     * Text for the IVD communication. tracciato must be at least 18 characters long.
     */
    public String getTestoComunicazioneIVD(String tracciato){
      String messaggio2="";
      StringBuffer messaggio=new StringBuffer();
      String temp;
      Vector temp3;
      String tagIni="~2";
      String tagFin="~1";
      String tagErr="~S";
      String accapo="\n";
      if( tipoChiamata.equals("I") ) {
       accapo="<br>";
       tagIni="<strong>";
       tagFin="</strong>";
       tagErr="";
      }
      String linea="--------------------------------------------------------------------------------------"+"\n";
      String indenta="                            ";

      String REP=tagIni+"RAPPRESENTANTE              "+tagFin;
      String TIPO=tagIni+"TIPO DI COMUNICAZIONE       "+tagFin;
      String IMP=tagIni+"IMPEGNO ALLA PRESENTAZIONE  "+tagFin;
      String TEL=tagIni+"TELEMATICA                  "+tagFin;
      String FIR=tagIni+"FIRMA DELLA COMUNICAZIONE   "+tagFin;
      String PER=tagIni+"PERIODO DI RIFERIMENTO      "+tagFin;

      if (tipoChiamata.equals("E")) {
        messaggio.append(tagErr+buildCallerStamp(tracciato));
      }
      messaggio.append(buildHeader(tracciato));
      messaggio.append(accapo);

      temp=(String) datiRicevuta.getDato("CONTR_PIVA");
      if( !temp.trim().equals("") )
        messaggio.append(indenta+"Partita IVA     : "+temp+accapo);
      messaggio.append(linea);

      temp3=new Vector();
      temp3=(Vector)datiRicevuta.getDatoVettore("EREDE");
      messaggio.append(REP+(String)temp3.elementAt(0)+accapo);
      messaggio.append(indenta+(String)temp3.elementAt(1)+accapo);
      messaggio.append(indenta+(String)temp3.elementAt(2)+accapo);
      messaggio.append(linea);

      temp3=new Vector();
      temp3=(Vector)datiRicevuta.getDatoVettore("TIPO_COM_IVD");
      messaggio.append(TIPO+(String)temp3.elementAt(0)+accapo);
      // Elements after the first are indented under the TIPO label. An empty vector throws at
      // elementAt(0).
      for(int i =1; i<temp3.size(); i++) {
       messaggio.append(indenta+(String)temp3.elementAt(i)+accapo);
      }
      messaggio.append(linea);

      temp3=new Vector();
      temp3=(Vector)datiRicevuta.getDatoVettore("PERIODO_IVD");
      messaggio.append(PER+(String)temp3.elementAt(0)+accapo);
      messaggio.append(linea);

      temp3=new Vector();
      temp3=(Vector)datiRicevuta.getDatoVettore("FIRMA_IVD");
      messaggio.append(FIR+(String)temp3.elementAt(0)+accapo);
      messaggio.append(linea);

      temp3=new Vector();
      temp3=(Vector)datiRicevuta.getDatoVettore("PRESENTAZIONE");
      messaggio.append(tagErr+IMP).append((String)temp3.elementAt(0)).append(accapo);
      messaggio.append(TEL).append((String)temp3.elementAt(1)).append(accapo);
      for(int i=2;i<temp3.size();i++) {
        messaggio.append(indenta).append((String)temp3.elementAt(i)).append(accapo);
      }
      messaggio.append(linea);

      if (tipoChiamata.equals("E") && tracciato.substring(17,18).equals("R")) {
        messaggio.append(tagErr+buildNote(tracciato));
      }

      messaggio.append(accapo);
      messaggio.append(tagErr);

      messaggio2=messaggio.toString();
      return messaggio2;
    }


   }
