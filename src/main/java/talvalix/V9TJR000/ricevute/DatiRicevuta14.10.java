package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2014.DiaDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import talvalix.V9TJU000.utility.CurrentDirectory;

/**
 * Builds the text lines of a receipt from two fixed-width records: the P record (auxRecord) and
 * the R/Q record (linea). Positions are 0-based with exclusive ends, and the record type code sits
 * at 27..30. The setters must run before the getters. A shorter record makes substring throw.
 */
public class DatiRicevuta14 {

  /**
   * @uml.property  name="quadri"
   */
  private Vector quadri; 
  private static String fileSeparator = File.separator;
  
  /**
   * @uml.property  name="asterisco"
   */
  protected boolean asterisco = false;
  private String auxRecord="";
  private String linea="";
  private String tipoChiamata="";
  private String datiContUnico="";
  private DiaDecoder diaDecoder = null;

  private Vector getOpzioniCcn(){
    String opzione = "NO";
    String rinnovo = "NO";
    String mancatoRinnovo = "NO";
    String interruzione = "NO";
    String perditaEfficacia = "NO";
    String conferma = "NO";
    Vector flagCcn = new Vector();
    // The same four positions 408..411 are read in both branches. Only the labels of the last two
    // differ: CCN records call them mancato rinnovo and interruzione, the others call them perdita
    // di efficacia and conferma.
    if(linea.substring(27,30).equals("CCN")){
      if(linea.substring(408,409).trim().equals("1")){
        opzione = "SI";
      }//end if
      if(linea.substring(409,410).trim().equals("1")){
        rinnovo  = "SI";
      }//end if
      if(linea.substring(410,411).trim().equals("1")){
        mancatoRinnovo = "SI";
      }//end if
      if(linea.substring(411,412).trim().equals("1")){
        interruzione = "SI";
      }//end if
      flagCcn.addElement(new StringBuffer("Opzione: ").append(opzione).toString());
      flagCcn.addElement(new StringBuffer("Rinnovo: ").append(rinnovo).toString());
      flagCcn.addElement(new StringBuffer("Mancato rinnovo: ").append(mancatoRinnovo).toString());
      flagCcn.addElement(new StringBuffer("Interruzione: ").append(interruzione).toString());
    }//end if
    else{
      if(linea.substring(408,409).trim().equals("1")){
        opzione = "SI";
      }//end if
      if(linea.substring(409,410).trim().equals("1")){
        rinnovo  = "SI";
      }//end if
      if(linea.substring(410,411).trim().equals("1")){
        perditaEfficacia = "SI";
      }//end if
      if(linea.substring(411,412).trim().equals("1")){
        conferma = "SI";
      }//end if
      flagCcn.addElement(new StringBuffer("Opzione: ").append(opzione).toString());
      flagCcn.addElement(new StringBuffer("Rinnovo: ").append(rinnovo).toString());
      flagCcn.addElement(new StringBuffer("Perdita di efficacia: ").append(perditaEfficacia).toString());
      flagCcn.addElement(new StringBuffer("Conferma: ").append(conferma).toString());
    }//end else
    return flagCcn;
  }//end getOpzioniCcn

 
  
  private String getCodiceSezione(){

    String codiceSezione = "";
    // Section code is the two characters at 143..145 of the P record.
    codiceSezione = auxRecord.substring(143,145);
    
    return codiceSezione;

  }//end getCodiceSezione

  private Vector getFlagDichiarazione(){
    String correttiva = "NO";
    String eventiEccezionali = "NO";
    // Correttiva (75) and integrativa (76) match "1" exactly, without trimming.
    if(linea.substring(75,76).equals("1")){
      correttiva = "SI";
    }//end if
    String integrativa = "NO";
    if(linea.substring(76,77).equals("1")){
      integrativa = "SI";
    }//end if
    
    String integrativaFavore = "NO";
    if(linea.substring(1830,1831).equals("1")){
      integrativaFavore = "SI";
    }//end if
    
    String integrativaArt2 = "NO";
    if(linea.substring(2173,2174).equals("1")){
      integrativaArt2 = "SI";
    }//end if
    
    String correttivaParziale = "NO";
    if(linea.substring(2176,2177).equals("1")){
      correttivaParziale = "SI";
    }//end if
    
    // A blank, "0" or "00" value means no exceptional events. For IVC records only "SI" is shown;
    // the other types show the trimmed code itself, so " 3" becomes "3".
    if(!(linea.substring(389,391).trim().equals("")) && !(linea.substring(389,391).trim().equals("0")) && !(linea.substring(389,391).trim().equals("00"))){
      if (linea.substring(27,30).startsWith("IVC")){
           eventiEccezionali="SI";
      }
      else{
        eventiEccezionali = linea.substring(389,391).trim();
      }
    }//end if

    String contabilitaSeparata = "NO";
    
    if((!linea.substring(2134,2157).trim().equals("")) && (!linea.substring(2134,2157).trim().equals("0")) && (!linea.substring(2134,2157).trim().equals("00000000000000000000000"))){
        
    }

    String gruppoIva = "NO";
    String codiceRegione = "---";
    // The region code keeps its untrimmed two characters, while "00", "0" or blank fall back to
    // "---".
    if(!((linea.substring(1975,1977).trim().equals("00")) || linea.substring(1975,1977).trim().equals("0") || linea.substring(1975,1977).trim().equals(""))){
      codiceRegione = linea.substring(1975,1977);
    }//end if
    if (linea.substring(2111,2112).trim().equals("1")){
         contabilitaSeparata="SI";
    }
      
    if (linea.substring(2112,2113).trim().equals("1")){
         gruppoIva="SI";
    }
    
    if(linea.substring(380,381).trim().equals("1")){
    
    }//end if
    if(linea.substring(381,382).trim().equals("1")){
    
    }//end if
    if(linea.substring(382,383).trim().equals("1")){
    
    }//end if    
    if(linea.substring(384,385).trim().equals("1")){
    
    }//end if
    if(linea.substring(385,386).trim().equals("1")){
    
    }//end if
    if(linea.substring(386,387).trim().equals("1")){
    
    }//end if
    if(linea.substring(388,389).trim().equals("1")){
    
    }//end if
    if(linea.substring(383,384).trim().equals("1")){
    
    }//end if
    if(linea.substring(387,389).equals("1")){
    
    }//end if
    
    Vector flagDichiarazione = new Vector();
    
    // Only IVA, IRA and codes starting IVC, 77S or 770 produce lines. Any other record type
    // returns an empty vector.
    if((linea.substring(27,30)).equals("IVA")){
      flagDichiarazione.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(correttiva).toString());
      flagDichiarazione.addElement(new StringBuffer("Dichiarazione integrativa a favore: ").append(integrativaFavore).toString());
      flagDichiarazione.addElement(new StringBuffer("Dichiarazione integrativa : ").append(integrativa).toString());
    }//end if
    else{
      if((linea.substring(27,30)).equals("IRA")){
        flagDichiarazione.addElement(new StringBuffer("Codice regione o provincia autonoma  : ").append(codiceRegione).toString());
        flagDichiarazione.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(correttiva).toString());
        flagDichiarazione.addElement(new StringBuffer("Dichiarazione integrativa a favore: ").append(integrativaFavore).toString());
        flagDichiarazione.addElement(new StringBuffer("Dichiarazione integrativa : ").append(integrativa).toString());
        flagDichiarazione.addElement(new StringBuffer("Dichiarazione integrativa art.2, co.8-ter, DPR 322/98: ").append(integrativaArt2).toString());

        flagDichiarazione.addElement(new StringBuffer("Eventi eccezionali        : ").append(eventiEccezionali).toString());
      }//end if
      else{
        if(linea.substring(27,30).startsWith("IVC")){ 
          flagDichiarazione.addElement(new StringBuffer("Contabilita' separata     : ").append(contabilitaSeparata).toString());
          flagDichiarazione.addElement(new StringBuffer("Eventi eccezionali        : ").append(eventiEccezionali).toString());
          flagDichiarazione.addElement("Comunicazione di ente o societa' aderente ");
          flagDichiarazione.addElement(new StringBuffer("ad un gruppo IVA: ").append(gruppoIva).toString());  
        }//end if
        else{
          if(linea.substring(27,30).startsWith("77S")){
            flagDichiarazione.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(correttiva).toString());
            flagDichiarazione.addElement(new StringBuffer("Dichiarazione integrativa : ").append(integrativa).toString());
            flagDichiarazione.addElement(new StringBuffer("Dichiarazione correttiva/integrativa parziale : ").append(correttivaParziale).toString());
            flagDichiarazione.addElement(new StringBuffer("Eventi eccezionali        : ").append(eventiEccezionali).toString());
          }//end if
          else{
            if(linea.substring(27,30).startsWith("770")){
              
              flagDichiarazione.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(correttiva).toString());
              flagDichiarazione.addElement(new StringBuffer("Dichiarazione integrativa : ").append(integrativa).toString());
              flagDichiarazione.addElement(new StringBuffer("Eventi eccezionali        : ").append(eventiEccezionali).toString());
            }//end if
          }//end else
        }//end else
      }//end else
    }//end else

    return flagDichiarazione;
  }//end getFlagDichiarazione

  private Vector getFlagRiservata(){
    String riservata = "NO";
    String integrazione = "NO";
    String modificativa = "NO";
    String importo = "---";
    // Riservata is at 544 and integrazione at 545. DEP records also add modificativa (546) and the
    // amount at 528..544.
    if(linea.substring(544,545).trim().equals("1")){
      riservata = "SI";
    }//end if
    if(linea.substring(545,546).trim().equals("1")){
      integrazione = "SI";
    }//end if
    
    Vector flagRiservata = new Vector();
    flagRiservata.addElement(new StringBuffer("Dichiarazione riservata: ").append(riservata).toString());
    flagRiservata.addElement(new StringBuffer("Integrazione redditi da partecipazione: ").append(integrazione).toString());
    if(linea.substring(27,30).startsWith("DEP")){
      if(linea.substring(546,547).trim().equals("1")){
        modificativa = "SI";
      }//end if

      // A blank, "0" or sixteen-zero amount stays "---".
      if(!(linea.substring(528,544).trim().equals("")) && !(linea.substring(528,544).trim().equals("0")) && !(linea.substring(528,544).trim().equals("0000000000000000"))){
        importo = allineaImporto(linea.substring(528,544).trim(),16);
      }//end if
      flagRiservata.addElement(new StringBuffer("Dichiarazione modificativa: ").append(modificativa).toString());  
      flagRiservata.addElement("Importo risultante da precedente integrazione");
      flagRiservata.addElement(new StringBuffer("e definizione: ").append(importo).toString());
    }//end if
    
    return flagRiservata;
  }//end getFlagRiservata

  private Vector getFlagIvd(){
      
    String correttiva = "NO";
    String eventiEccezionali = "NO";

    // Only IVD records get lines. Correttiva is at 420, and exceptional events are at 421..423,
    // where blank, "0" or "00" mean none.
    if(linea.substring(420,421).equals("1")){
      correttiva = "SI";
    }//end if
    if(!(linea.substring(421,423).trim().equals("")) && !(linea.substring(421,423).trim().equals("0")) && !(linea.substring(421,423).trim().equals("00"))){
      eventiEccezionali = "SI";
    }//end if
    Vector flagIvd = new Vector();

    if(linea.substring(27,30).equals("IVD")){
      flagIvd.addElement(new StringBuffer("Dichiarazione correttiva nei termini: ").append(correttiva).toString());
      flagIvd.addElement(new StringBuffer("Eventi eccezionali                  : ").append(eventiEccezionali).toString());
    }//end if

    return flagIvd;

  }//end getFlagIvd

  private Vector getFlagQuadri(){
    String correttiva = "NO";
    String eventiEccezionali = "NO";
    if(linea.substring(75,76).equals("1")){
      correttiva = "SI";
    }//end if
    String integrativa = "NO";
    if(linea.substring(76,77).equals("1")){
      integrativa = "SI";
    }//end if
    String integrativaArt2 = "NO";
    if(linea.substring(2173,2174).equals("1")){
      integrativaArt2 = "SI";
    }//end if
    String integrativaFavore = "NO";
    if(linea.substring(1830,1831).equals("1")){
      integrativaFavore = "SI";
    }//end if
    // Unlike getFlagDichiarazione, the exceptional-events code is always shown as is here, with no
    // type-based collapse to "SI".
    if(!(linea.substring(389,391).trim().equals("")) && !(linea.substring(389,391).trim().equals("0")) && !(linea.substring(389,391).trim().equals("00"))){
      eventiEccezionali = linea.substring(389,391).trim();
    }//end if
    String redditi = "NO";
    String iva = "NO";    String moduloRw = "NO";
    String quadroVo = "NO";
    String quadroAc = "NO";
    String parametri = "NO";
    String indicatori = "NO";
    String studiSettore = "NO";
    String trust = "---";
    String consolidato = "NO";
    String trasparenza = "NO";
    String consolidatoNazionale = "NO";
    String consolidatoMondiale = "NO";
    String addizionaleIres = "NO";

    // Quadri flags keep their own digit with a leading space, so '2' gives " 2". Only "0" or blank
    // leave "NO".
    if(!(linea.substring(380,381).trim().equals("0")) && !(linea.substring(380,381).trim().equals(""))){
      redditi = new StringBuffer(" ").append(linea.substring(380,381)).toString();
    }//end if
    if(!(linea.substring(382,383).trim().equals("0")) && !(linea.substring(382,383).trim().equals(""))){
      iva = new StringBuffer(" ").append(linea.substring(382,383)).toString();
    }//end if

    if(!(linea.substring(384,385).trim().equals("0")) && !(linea.substring(384,385).trim().equals(""))){
      moduloRw = new StringBuffer(" ").append(linea.substring(384,385)).toString();
    }//end if
    if(!(linea.substring(385,386).trim().equals("0")) && !(linea.substring(385,386).trim().equals(""))){
      quadroVo = new StringBuffer(" ").append(linea.substring(385,386)).toString();
    }//end if
    if(!(linea.substring(386,387).trim().equals("0")) && !(linea.substring(386,387).trim().equals(""))){
      quadroAc = new StringBuffer(" ").append(linea.substring(386,387)).toString();
    }//end if
    if(!(linea.substring(388,389).trim().equals("0")) && !(linea.substring(388,389).trim().equals(""))){
      parametri = new StringBuffer(" ").append(linea.substring(388,389)).toString();
    }//end if
    
    if(!(linea.substring(383,384).trim().equals("0")) && !(linea.substring(383,384).trim().equals(""))){
      indicatori = new StringBuffer(" ").append(linea.substring(383,384)).toString();
    }//end if
    if(!(linea.substring(387,388).trim().equals("0")) && !(linea.substring(387,388).trim().equals(""))){
      studiSettore = new StringBuffer(" ").append(linea.substring(387,388)).toString();
    }//end if
    if(linea.substring(391,392).trim().equals("1")){
      consolidato = "SI";
    }//end if
    if(linea.substring(392,393).trim().equals("1")){
      trasparenza = "SI";
    }//end if
    if(linea.substring(393,394).trim().equals("1")){
      consolidatoNazionale = "SI";
    }//end if
    if(linea.substring(394,395).trim().equals("1")){
      consolidatoMondiale = "SI";
    }//end if
    
    // Trust keeps the raw character untrimmed, and falls back to "---" when blank or "0".
    if(!(linea.substring(602,603).trim().equals("")) && !(linea.substring(602,603).trim().equals("0"))){
      trust = linea.substring(602,603);
    }//end if

    // Both '1' and '2' at 381 count as addizionale IRES present.
    if(linea.substring(381,382).trim().equals("1") || linea.substring(381,382).trim().equals("2")){
      addizionaleIres = "SI";
    }//end if

    Vector flagQuadri = new Vector();

    if(linea.substring(27,30).equals("CNM")){
      flagQuadri.addElement(new StringBuffer("Consolidato nazionale                : ").append(consolidatoNazionale).toString());
      flagQuadri.addElement(new StringBuffer("Consolidato mondiale                 : ").append(consolidatoMondiale).toString());
      flagQuadri.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(correttiva).toString());
      flagQuadri.addElement(new StringBuffer("Dichiarazione integrativa a favore: ").append(integrativaFavore).toString());
      flagQuadri.addElement(new StringBuffer("Dichiarazione integrativa : ").append(integrativa).toString());
      flagQuadri.addElement(new StringBuffer("Dichiarazione integrativa art.2, co.8-ter, DPR 322/98: ").append(integrativaArt2).toString());
    }//end if
    else{
      // Every code starting with "U" lands here. U60 drops Modulo RW and adds addizionale IRES,
      // consolidato and trust. U61 shows trust but leaves out Indicatori.
      if(linea.substring(27,30).startsWith("U")){
        flagQuadri.addElement(new StringBuffer("Redditi  : ").append(redditi).append("   IVA: ").append(iva).toString());
        String flag = "";
        if(!linea.substring(27,30).trim().equals("U60")){
          flag = new StringBuffer("Modulo RW: ").append(moduloRw).append("   ").append("Quadro VO: ").append(quadroVo).append("   ").toString();
        }//end if
        else{
          flag = new StringBuffer("Quadro VO: ").append(quadroVo).append("   ").toString();
        }//end else
        flag = new StringBuffer(String.valueOf(flag)).append("Quadro AC: ").append(quadroAc).toString();
        flagQuadri.addElement(flag);
        if(linea.substring(27,30).trim().equals("U61")){
          flagQuadri.addElement(new StringBuffer("Studi di settore: ").append(studiSettore).append("   ").append("Parametri: ").append(parametri).toString());
          flagQuadri.addElement(new StringBuffer("Trust: ").append(trust).toString());

        }//end if
        else{
          flagQuadri.addElement(new StringBuffer("Studi di settore: ").append(studiSettore).append("   ").append("Parametri: ").append(parametri).append("   Indicatori: ").append(indicatori).toString());
        }//end else
        if(linea.substring(27,30).trim().equals("U60")){
           flagQuadri.addElement(new StringBuffer("Addizionale IRES: ").append(addizionaleIres).toString());
           flagQuadri.addElement(new StringBuffer("Consolidato     : ").append(consolidato).append("   Trasparenza: ").append(trasparenza).toString());
           flagQuadri.addElement(new StringBuffer("Trust: ").append(trust).toString());
        }//end if
        flagQuadri.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(correttiva).toString());
        flagQuadri.addElement(new StringBuffer("Dichiarazione integrativa a favore: ").append(integrativaFavore).toString());
        flagQuadri.addElement(new StringBuffer("Dichiarazione integrativa : ").append(integrativa).toString());
        flagQuadri.addElement(new StringBuffer("Dichiarazione integrativa art.2, co.8-ter, DPR 322/98: ").append(integrativaArt2).toString());
        flagQuadri.addElement(new StringBuffer("Eventi eccezionali        : ").append(eventiEccezionali).toString());
      }//end if
    }//end else
    return flagQuadri;
  }//end getFlagQuadri

  private String getFlagTipo(){
    // Type flag is the single character at 100, trimmed, so a blank gives "".
    String flagTipo = linea.substring(100,101).trim();
    return flagTipo;
  }//end getFlagTipo

  private String getCodiceQuadro(){
    String codiceQuadro = "";
    // Quadro code is the three characters at 60..63 of the P record.
    codiceQuadro = auxRecord.substring(60,63);
    return codiceQuadro;
  }//end getCodiceQuadro

  private Vector getArticoliTuir(){
    String art115 = "NO";
    String art116 = "NO";
    // Art. 115 is flagged at 406 and art. 116 at 407; only "1" gives "SI".
    if(linea.substring(406,407).trim().equals("1")){
      art115 = "SI";
    }//end if
    if(linea.substring(407,408).trim().equals("1")){
      art116 = "SI";
    }//end if
    Vector articoliTuir = new Vector();
    articoliTuir.addElement(new StringBuffer("Art. 115 del TUIR: ").append(art115).toString());
    articoliTuir.addElement(new StringBuffer("Art. 116 del TUIR: ").append(art116).toString());
    return articoliTuir;
  }//end getArticoliTuir

  private String getDataRicevuta(){
    String dataRicevuta = "";
    // The three fields at 468..474 go through Integer.valueOf to drop leading zeros, while the six
    // characters at 474..482 are copied as they stand. For example "010203" gives "1.2.3 del "
    // followed by the copied part. A blank or non-numeric field throws NumberFormatException.
    dataRicevuta = new StringBuffer().append(Integer.valueOf(auxRecord.substring(468,470)).intValue()).append(".").append(Integer.valueOf(auxRecord.substring(470,472)).intValue()).append(".").append(Integer.valueOf(auxRecord.substring(472,474)).intValue()).append(" del ").append(auxRecord.substring(474,476)).append("/").append(auxRecord.substring(476,478)).append("/").append(auxRecord.substring(478,482)).toString();
    return dataRicevuta;
  }//end getDataRicevuta

  private String getDescrizioneVersione(){
    String descrizioneVersione;
    // Only '1' at 482 selects the control-software label; any other value selects the compilation
    // label.
    if(auxRecord.substring(482,483).equals("1")){
      descrizioneVersione =  "Versione e data del software di controllo";
    }//end if
    else{
      descrizioneVersione = "Versione e data del software di compilazione";
    }//end else
    return descrizioneVersione;
  }//end getDescrizioneVersione

  private Vector getCodiciFiscali(){
    String codiceFiscaleA = "---";
    String codiceFiscaleCaf = "---";
    String codiceFiscaleProfessionista = "---";
    String codiceFiscaleResponsabile = "---";
    // A blank, "0" or all-zero code is shown as "---".
    if(!(linea.substring(292,308).trim().equals("")) && !(linea.substring(292,308).trim().equals("0000000000000000")) && !(linea.substring(292,308).trim().equals("0"))){
      codiceFiscaleA = linea.substring(292,308).trim();
    }//end if
    if(!(linea.substring(308,319).trim().equals("")) && !(linea.substring(308,319).trim().equals("00000000000")) && !(linea.substring(308,319).trim().equals("0"))){
      codiceFiscaleCaf = linea.substring(308,319).trim();
    }//end if
    Vector codiciFiscali = new Vector();
    // Only one of the two code lines gets the code at 292..308. With a CAF code present it is
    // shown as the CAF manager's code, otherwise as the professional's code, and the other line
    // keeps "---".
    if(!codiceFiscaleCaf.trim().equals("---")){
      codiceFiscaleResponsabile = codiceFiscaleA;
    }//end if
    else{
      codiceFiscaleProfessionista = codiceFiscaleA;
    }//end else
    codiciFiscali.addElement(new StringBuffer("Codice fiscale responsabile C.A.F.: ").append(codiceFiscaleResponsabile).toString());
    codiciFiscali.addElement(new StringBuffer("Codice fiscale C.A.F.: ").append(codiceFiscaleCaf).toString());
    codiciFiscali.addElement(new StringBuffer("Codice fiscale professionista     : ").append(codiceFiscaleProfessionista).toString());
    return codiciFiscali;
  }//end getCodiciFiscali

  /**
   * Always returns an empty string, whatever the arguments.
   */
  private String getStringaVuota(String blanks, String campo){
    String ritorno = "";
    return ritorno;
  }//end getStringaVuota

  /**
   * DiaDecoder.getInstance is called on every decode with the given path, and the result replaces
   * the field. Any exception is printed and an empty string is returned.
   */
  private String decodificaDiagnosi(String pathDecoder, String diagnosi){
    String diagnosiDecodificata = "";
    try {
      diaDecoder = DiaDecoder.getInstance(pathDecoder);
      diagnosiDecodificata = diaDecoder.decodificaDiagnostico(diagnosi).trim();
    }//end try
    catch(IOException e){
      e.printStackTrace();
    }//end catch
    catch(Exception e){
    System.out.println("Exception lettura decoder: " +e.getMessage());
      e.printStackTrace();
    }//end catch
    return diagnosiDecodificata;
  }//end decodificaDiagnosi

  
 /**
 * @param codiceQuadro
 * @roseuid 0
 */
private void caricaQuadri(String codiceQuadro) {
   // quadri is replaced before any check. A missing or empty file therefore leaves it empty rather
   // than holding the previous quadro's lines.
   quadri = new Vector();
 
   String preDesc = "";
   String descrizione = "";
 
   // apre il file contenutene le descrizioni dei quadri e ne fa il caricamento
   // nel vettore
   String path = "";
   
   if(tipoChiamata.equals("E")){
      // The file name uses characters 3..4 of codiceQuadro, so the code needs at least five
      // characters; for example "ABC01D" reads quadri01.txt. Call type "E" adds a "prog" directory
      // under the root.
      path = new StringBuffer(String.valueOf(CurrentDirectory.getRoot())).append("prog").append(fileSeparator).append("quadri").append(codiceQuadro.substring(3,5)).append(".txt").toString();
   }else{
     
     path = new StringBuffer(String.valueOf(CurrentDirectory.getRoot())).append(fileSeparator).append("quadri").append(codiceQuadro.substring(3,5)).append(".txt").toString(); 
   }//end if
 
    File libro = new File(path);
    if(!libro.exists()){
      return;
    }//end if
    try {
      java.io.RandomAccessFile file = null;
      file = null;
      if(true){
        BufferedReader inp = new BufferedReader(new FileReader(path));
        StringBuffer s = new StringBuffer();
        String rec = "";
        rec = inp.readLine();
        if(rec == null){
          // An empty file leaves quadri empty.
          return;
        }//end if
        long key = 0L;
        String tipoRiga = "";
        String auxCodice01="xxxxxx";
        String auxCodice02="xxxxxx";
        while(true){
          if(rec == null){
            break;
          }//end if
          // A line is kept when its first six characters equal codiceQuadro or the literal
          // "xxxxxx". The text after that key, trimmed, is stored. A line shorter than six
          // characters throws, and the catch below leaves quadri holding only the lines loaded so
          // far.
          if(rec.substring(0,6).equals(codiceQuadro) || rec.substring(0,6).equals(auxCodice01) || rec.substring(0,6).equals(auxCodice02)){
            key++;
            tipoRiga = rec.substring(6).trim();
            quadri.addElement(tipoRiga);
          }//end if
          rec = inp.readLine();
        }//end while
        inp.close();
      }//end if
    }catch(Throwable t) {

    }//end try

  }//end caricaQuadri






  private String getQuadriCompilati(String localLinea,String tipo){
    String quadro = "";
    String quadriCompilati="";
    Vector elencoQuadri=new Vector();
    elencoQuadri.removeAllElements();
    quadriCompilati="";
    if(!quadriCompilati.equals("")){
      if(quadriCompilati.trim().length() > 64){
        elencoQuadri= splitTrimmed(quadriCompilati.trim(),64);
      }//end if
      else{
        elencoQuadri.addElement(quadriCompilati);
      }//end else
   }
   else{
     elencoQuadri.addElement("non esistono quadri compilati");
   }
    
    // The first entry carries the label. Later entries are indented by 20 spaces so they line up
    // under it, and each one ends with a newline.
    for(int i=0;i<elencoQuadri.size();i++){
      if(i==0){
        quadro = new StringBuffer(String.valueOf(quadro)).append("Quadri compilati  : ").append(elencoQuadri.elementAt(i).toString()).append("\n").toString();
      }//end if
      else{
        quadro = new StringBuffer(String.valueOf(quadro)).append("                    ").append(elencoQuadri.elementAt(i).toString()).append("\n").toString();
      }//end else
    }//end for
    return quadro;
  }//end getQuadriCompilati

  /**
   * @param newAsterisco
   * @roseuid 0
   */
  private void setAsterisco(boolean newAsterisco) {
    asterisco = newAsterisco;
  }

  public void setDatiContUnico(String localDatiContUnico){
    datiContUnico=localDatiContUnico;
  }//end setDatiContUnico

  /**
   * Supplies auxRecord, read by getCodiceSezione, getCodiceQuadro, getDataRicevuta and
   * getDescrizioneVersione.
   */
  public void setRecordP(String localRecord){
    auxRecord = localRecord;
  }//end setRecordP

  /**
   * Supplies linea, read by all the flag and fiscal code methods.
   */
  public void setRecordR_Q(String localLinea){
    linea = localLinea;
  }//end setRecordR_Q

  public void setTipoChiamata(String localTipoChiamata){
    // Any value other than "E" selects the root-level quadri file path.
    tipoChiamata=localTipoChiamata;
  }//end setTipoChiamata
  
}
