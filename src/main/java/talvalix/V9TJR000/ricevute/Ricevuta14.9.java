package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2014.BaseTelem;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Vector;
import talvalix.V9TJU000.utility.SectionSeparator;

/**
 * Builds receipt text from a sending's record P and a receipt record R (acknowledgment) or Q
 * (discard). Fields declared static are shared across all instances.
 */
public class Ricevuta14 {
  private static String fileSeparator = File.separator;
  protected  static Vector subHeader = new Vector();
  protected static Vector daPagH2 = null;
  private static Vector cache = new Vector();
  private  String caseNote = "";
  protected static String versioneFile ="";
  protected int ctrRighe = 0;
  protected StringBuffer TestoRiga;


  private String tempFileName = "ftstam";
  private DatiRicevuta14 dati = new DatiRicevuta14();
  private String mode = "E";
  private boolean modified = false;

  /**
   * Main entry method for receipt text generation
   * @param recordP record P of the sending
   * @param recordR record R or record Q of the receipt
   * @param ricevute ContatoriRicevute object that counts selected, printed and wrong receipts
   * @param outputFormat output format required: 1 plain text, 3 PDF, any other value formatted text
   * @return String receipt text in the required format.
   */

  public String getTestoParte1(String recordP, String recordR, ContatoriRicevute ricevute, Integer outputFormat) {

    BaseTelem.currentSystem = 4;

    // The receipt text
    String comunicazionePerRicevuta = "";
    String comunicazioneTxt = "";
    String appNote = "";
    String infoTelem = "";

    StringBuffer testoRicevutaTemp = new StringBuffer("");
    TestoRiga = new StringBuffer();

    //set output format at reqd format
    int outputFormatC = outputFormat.intValue();

    //reset counter lines
    ctrRighe = 0;

    //counter increased at every call
    ricevute.increaseRicevuteSelezionate();

    //error flag
    boolean err = false;

    //local vars
    String denominazioneTmp;
    Vector arraySegnalazioni;
    Vector arrayIrregularita;
    String dataRicevuta="";
    String protocolloRicevuta="";
    String p1;


    // check for the proper program version
    int rc=  controllaVersione(recordP);
    // The selected counter has already been increased, so a rejected version counts as both
    // selected and wrong. The result is an empty string.
    if (rc  == -9) {
      ricevute.increaseRicevuteErrate();
      return comunicazioneTxt;
    }



    // recordR must hold at least 306 characters here, otherwise substring throws
    // StringIndexOutOfBoundsException.
    String x1 = recordR.substring(38,54);
    String x2 = x1.trim();

    String p2 = recordR.substring(246,306);


    // Put the data from the Record Q into the data container
    dati.setRecordP(recordP);
    dati.setRecordR_Q(recordR);



    dati.setTipoChiamata("E");

    dati.getDato("RESP_CF");
    dati.getDato("RESP_TIPO");
    dati.getDato("RESP_DENOM");
    dati.getDato("RESP_PROG");


    // a 16 character fiscal code belongs to a natural person: join surname and name
    if (!p2.equals("")) {
      if (x2.trim().length() == 16) {
        // For a 16-character fiscal code, the 60-character name field is read as 24 characters of
        // surname followed by the name. Both parts are trimmed and joined with one space.
        p2 = p2.substring(0,24).trim()+" "+p2.substring(24).trim();
      }
      else {
        p2 = p2.trim();
      }
    }

    //get the owner of the ricevuta
    denominazioneTmp = stripQuotesAndParens(p2);

    //------ STAMPA TESTATA -------------
    setTestataGenerale(recordR);


    /*
     *
     * get infos to present in receipt file relative to Comunicazione Tassazione
     *
     */
    if (
        recordR.substring(27,30).toUpperCase().startsWith("CCN")
            ||
            recordR.substring(27,30).toUpperCase().startsWith("CTR")
        ) {

      // Positions 27-30 hold the model code. The codes tested in these branches all differ, so at
      // most one builder sets the text, and any other code leaves it empty.
      comunicazionePerRicevuta = getTestoComunicazioneTassazione(recordR);
    }

    /*
     *
     * get infos to present in receipt file relative to Comunicazione IVD
     *
     */
    if (recordR.substring(27,30).toUpperCase().startsWith("IVD")) {

      comunicazionePerRicevuta = getTestoComunicazioneIVD(recordR);
    }

    /*
     *
     * get infos to present in receipt file relative to Comunicazione Aiuti di Stato
     *
     */
    if (recordR.substring(27,30).toUpperCase().startsWith("AS1")) {

      comunicazionePerRicevuta = getTestoAiutiStato(recordR);
    }

    /*
     *
     * get infos to present in receipt file relative to the tax choices communications
     *
     */
    if (
        recordR.substring(27,30).toUpperCase().startsWith("SCE") ||
            recordR.substring(27,30).toUpperCase().startsWith("SCS") ||
            recordR.substring(27,30).toUpperCase().startsWith("SCC") ||
            recordR.substring(27,30).toUpperCase().startsWith("SCP")
        ) {

      comunicazionePerRicevuta = getTestoScelte(recordR);
    }


    int numPag =1;
    String blankDa = "";
    // subHeader and daPagH2 are static and replaced on every call. They are shared by all
    // instances and hold this call's state only until the next call.
    subHeader = new Vector();
    daPagH2 = new Vector();


    // Create receipt text
    testoRicevutaTemp.append(comunicazionePerRicevuta);


    // write the header data of the receipt
    if (!err) {
      //reset counters
      numPag = 1 ;


      //----- STAMPA DATI FRONTESPIZIO -----------
      addFrontespizioHeader(recordR);
    }

    //--------- STAMPA SE IL PRECEDENTE E' ERRATO ---------
    arrayIrregularita =  dati.getDatoVettore("IRREG");
    arraySegnalazioni =  dati.getDatoVettore("SEGNAL");

    boolean CASO_difettoTelemPresenti 	 = false;
    // The contributor section is written to TestoRiga only when the data holds notices or
    // irregularities. Otherwise just the type-specific text is returned. getDatoVettore must
    // return non-null vectors here.
    if (arraySegnalazioni.size() != 0 || arrayIrregularita.size()>0) {
      CASO_difettoTelemPresenti 	 = true;
      //------ STAMPA TESTATA -------------
      addRiga(blankDa + buildTelematicHeader(recordR), outputFormatC);


      /** ******** START WRITING NOTIZIE AL CONTRIBUENTE ****** */
      String titoloNotizieAlContribuente =
          "\n" +
              "--------------------------------------------------------------------------------------\n";
      String titoloSegnalazioni =
          "                                      "+
              "~2"+
              "SEGNALAZIONI"+
              "~1"+
              "\n\n";

      String titoloIrregularita =
          "                                       "+
              "~2" +
              "IRREGOLARITA'"+
              "~1"+
              "\n\n";

      String intestazioneRicevutaPres;
      String appARAlabelDate;
      String appARAlabelProt;


      intestazioneRicevutaPres = "\n"+
          "~2" +
          "RICEVUTA DI PRESENTAZIONE" +
          "~1" +
          "   "  ;
      appARAlabelDate = "";
      appARAlabelProt = "";

      //------ STAMPA NOTIZIE AL CONTRIBUENTE ---------
      addRiga(buildFullText(recordR), outputFormatC);

      if (!err) {
        //----- STAMPA DATI SEGUE   -----------
        addSegueHeader(recordR);
      }



      // Ricevuta di presentazione
      dataRicevuta="";
      protocolloRicevuta="";
      // Position 54 gives the receipt kind, and each kind keeps date and protocol at different
      // offsets (1: date 66-74; 2: date 68-76, protocol 55-80; 3: date 65-73, protocol 55-73). The
      // eight date characters are split 2/2/4 with slashes. A blank or all-zero date stays empty.
      if (recordR.substring(54,55).trim().equals("1")) {
        if (!recordR.substring(66,74).trim().equals("") && !recordR.substring(66,74).trim().equals("00000000")) {
          dataRicevuta= recordR.substring(66,68)+"/"+
              recordR.substring(68,70)+"/"+
              recordR.substring(70,74);
        }
      }
      else if (recordR.substring(54,55).trim().equals("2")) {
        if (!recordR.substring(68,76).trim().equals("") && !recordR.substring(68,76).trim().equals("00000000")) {
          dataRicevuta= recordR.substring(68,70)+"/"+
              recordR.substring(70,72)+"/"+
              recordR.substring(72,76);
        }
        if (!recordR.substring(55,80).trim().equals("")) {
          protocolloRicevuta = recordR.substring(55,80).trim();
        }
      }
      else if  (recordR.substring(54,55).trim().equals("3")) {
        if (!recordR.substring(65,73).trim().equals("") && !recordR.substring(65,73).trim().equals("00000000")) {
          dataRicevuta= recordR.substring(65,67)+"/"+
              recordR.substring(67,69)+"/"+
              recordR.substring(69,73);
        }
        if (!recordR.substring(55,73).trim().equals("")) {
          protocolloRicevuta = recordR.substring(55,73).trim();
        }
      }
      // only when the type is neither 0 nor empty
      if (!recordR.substring(54,55).trim().equals("0") && !recordR.substring(54,55).trim().equals("")) {
        if (!dataRicevuta.trim().equals("")) {
          appARAlabelDate = "Data "+dataRicevuta;
        }
        if (!protocolloRicevuta.trim().equals("")) {
          appARAlabelProt = "Protocollo n."+protocolloRicevuta;
        }

        // only for types 3 and 2
        if (recordR.substring(54,55).trim().equals("3") || recordR.substring(54,55).trim().equals("2"))  {
          addRiga(intestazioneRicevutaPres + appARAlabelDate+" "+appARAlabelProt, outputFormatC);
        }
      }

      addRiga(titoloNotizieAlContribuente, outputFormatC);

      // stampa irregolarita telem.
      if (arrayIrregularita.size() > 0) {
        // A first irregularity equal to "ERRORE" discards everything built so far. The receipt
        // counts as wrong, not as printed, and the result is the version message, or an empty
        // string for plain text (format 1).
        if (((String)arrayIrregularita.elementAt(0)).trim().equals("ERRORE")) {
          if (outputFormat == 1) {
            p1 = "";
          }
          else {
            p1=getVersionErrorMessage(recordR);
          }
          ricevute.increaseRicevuteErrate();
          return p1;
        }
        else {
          addRiga("~S"+titoloIrregularita ,  outputFormatC);
        }
        for (int k = 0; k < arrayIrregularita.size(); k++)
        {
          addRiga(		  ((String)arrayIrregularita.elementAt(k)).trim()+"\n",outputFormatC);

        }
        addRiga(titoloNotizieAlContribuente);

      }

      // stampa segnalazioni ufficio territoriale
      p1 ="";
      p2 ="";
      if (arraySegnalazioni.size() != 0) {
        for (int k = 0; k < arraySegnalazioni.size(); k++) {
          if (k == 0)
            p1 = p1 + (String)arraySegnalazioni.elementAt(k);
          else
            p1 = p1 + "\n"+(String)arraySegnalazioni.elementAt(k);
        }
      }

      if (!p1.trim().equals("")) {
        addRiga("~S"+titoloSegnalazioni, outputFormatC);
        if (!p1.trim().equals("")) {
          infoTelem = infoTelem + "\n";
        }

        if (!p1.trim().equals(""))  p2 = "~S";
        addRiga( infoTelem+p2+p1, outputFormatC);

        addRiga(titoloNotizieAlContribuente);


      }


      String p11;
      p11 = dati.getDato("NOTE_DATA_RICEV");

      // Position 17 holds the record kind. "Q" gives the discard wording, and anything else gives
      // the acknowledgment wording.
      if (recordR.substring(17,18).equals("Q"))  {
        appNote = appNote + "\nComunicazione di scarto prodotta il "+p11;
      }
      else {
        appNote = appNote + "\nComunicazione di avvenuto ricevimento prodotta il "+p11;
      }


      // The verification code is printed only for "R" records longer than 2000 characters.
      if (recordR.substring(17,18).equals("R") && recordR.length() > 2000) {
        p2 = dati.getDato("HASH_RICEVUTA");
        appNote = appNote + "\n\nCodice di riscontro della ricevuta: "+p2;
      }

      // Aggiungo le note
      addRiga("~S"+appNote+"\n~S",  outputFormatC);

    }
    // count the printed receipts
    ricevute.increaseRicevuteStampate();


    String lastR = testoRicevutaTemp.toString();

    // add the line text when irregularities or notices are present
    if (CASO_difettoTelemPresenti) {
      // The "@#" marker line sits between the type-specific text and the lines collected in
      // TestoRiga. TestoRiga is appended only when notices or irregularities exist.
      lastR = lastR + "\n@#\n" + TestoRiga.toString();

    }


    // For every format but 1 the text goes through a temporary file named by tempFileName in the
    // working directory. SectionSeparator paginates it using daPagH2 and subHeader, and then the
    // file is deleted. The name is fixed, so every call uses the same file. Any Throwable is
    // swallowed, and if one happens before exec returns, the unpaginated text is returned.
    try {
      if (outputFormatC  != 1) {
        BufferedWriter fFile = null;
        fFile = new BufferedWriter( new  FileWriter(tempFileName)  );
        fFile.write(lastR);
        fFile.close();
        SectionSeparator pagina = new SectionSeparator(tempFileName , daPagH2,subHeader,false);
        if (outputFormatC == 3) {
          pagina.setFormatoPDF(true);
        }
        else {
          pagina.setFormatoPDF(false);
        }
        lastR = pagina.exec();
        (new File(tempFileName)).delete();
        // After pagination subHeader is left with two null entries. daPagH2 is not reset here, but
        // it is replaced at the start of the next call.
        subHeader = new Vector();

        //remove previous settings
        subHeader.addElement(null);
        subHeader.addElement(null);

      }
    } catch(Throwable  e) {}

    return lastR;
  }



  /**
   * Builds the message shown when the receipt cannot be produced because the
   * application version in use is not the latest one.
   * @param record record R or record Q of the receipt
   * @return the message text
   */
  private String getVersionErrorMessage(String record){

    String p0 = "";

    String dataRicevuta,protocolloRicevuta;
    String p1;

    // Positions 0-17 and 32-38 make up the protocol, printed as "first - second", and a non-R
    // record shows only the first part. The name comes from 246-306 for the INP model and from
    // 77-137 otherwise.
    dataRicevuta = record.substring(0,17);
    protocolloRicevuta =  record.substring(32,38);

    p1  = "";
    // Dichiarante
    String xTIC = record.substring(38,54);

    String dichCF  = xTIC.trim();

    if (record.substring(27,30).trim().equals("INP"))  {
      p1 = record.substring(246,306);
    }
    else {
      p1 = record.substring(77,137);
    }

    String cogNome = "";

    if (!p1.equals("")) {
      // This uses the same 24-character surname split as for the receipt owner. The label switches
      // between "cognome e nome" and "denominazione" to match.
      if (dichCF.trim().length() == 16  ) {
        cogNome = "  cognome e nome : ";
        p1 = p1.substring(0,24).trim()+" "+p1.substring(24).trim();
      }
      else {
        cogNome = "  denominazione  : ";
        p1 = p1.trim();
      }

    }

    p1 = stripQuotesAndParens(p1);
    String testoComunicazione = "";


    testoComunicazione =
        "\n"+
            "                              ATTENZIONE !"   ;

    p0= p0 + "\n" + testoComunicazione  + "\n\n";

    //Ora costruisco il messaggio effetivo, con il protocollo
    if (record.substring(17,18).trim().equals("R"))
    {testoComunicazione =  " La ricevuta relativa alla dichiarazione modello "+
        record.substring(27,32) +" acquisita con protocollo\n "+
        dataRicevuta+" - "+protocolloRicevuta+" di : ";
    }
    else{
      testoComunicazione =  " La ricevuta relativa alla dichiarazione modello "+
          record.substring(27,32) +" scartata con protocollo\n dell'invio "+
          dataRicevuta+" di : ";
    }
    p0 = p0 + testoComunicazione;
    p0 = p0 + "\n\n";

    p0 = p0 + "   codice fiscale : "+dichCF+ "\n";
    p0 = p0 + " "+ cogNome+p1+"\n\n";

    //Fine Dichiarante
    testoComunicazione =   " non puo' essere prodotta  in  quanto la versione dell'applicazione utilizzata  non  e'\n "+
        "l'ultima disponibile. E' necessario effettuare l'aggiornamento del software relativo\n all'applicazione  \"Servizio telematico\".";
    p0 = p0 + testoComunicazione;

    return p0;
  }

  /**
   * Builds the receipt text for the tax choices communications.
   * @param record RecordR to "elaborate" in order to get info about received records
   */
  public String getTestoScelte(String record) {
    String testo="";
    StringBuffer ricevuta = new StringBuffer();
    String inizio = "~S";
    String fineRiga = "\n";
    if (mode.equals("I")) {
      inizio = "";
      fineRiga = "<br>";

    }
    String separatoreRiga = "--------------------------------------------------------------------------------------\n";

    String record_loc = record;
    //  ********** STAMPA TESTATA ******

    if (mode.equals("E")) {
      ricevuta.append(inizio + buildTelematicHeader(record_loc));

    }

    // ********* STAMPA NOTIZIE AL CONTRIBUENTE ************"

    ricevuta.append(buildFullText(record_loc));

    // ********* FINE NOTIZIE AL CONTRIBUENTE ************"
    ricevuta.append(fineRiga);
    ricevuta.append(separatoreRiga);
    if (mode.equals("E") && record_loc.substring(17,18).equals("R")) {
      ricevuta.append(inizio + buildAgencyNotice(record_loc));
    }
    ricevuta.append(fineRiga+inizio);

    testo = ricevuta.toString();

    return testo;
  }

  /**
   * Builds the receipt text for the UNI declarations
   * @param record RecordR to "elaborate" in order to get info about received records
   */

  public String getTestoUNI( String record) {
    String testo="";
    StringBuffer ricevuta = new StringBuffer();
    String inizio = "~2";
    String fine = "~1";
    String inizioSezione = "~S";
    String fineRiga = "\n";
    String separatoreRiga;
    String inlinea;
    String p1 = "";
    String p2 = "";

    if (mode.equals("I")) {
      inizio = "<strong>";
      fine   = "</strong>";
      inizioSezione = "";
      fineRiga = "<br>";
    }


    separatoreRiga = "--------------------------------------------------------------------------------------"+fineRiga;

    inlinea = "                            ";
    // Each label text is 28 characters wide, the same as inlinea, so values on later lines start
    // in the column of the first value. The ~2/~1 or strong markers wrap the label on top of that
    // width.
    String titoloRISCENTE = inizio+"RISERVATO A CHI PRESENTA LA "+fine;
    String titoloAltri    = inizio+"DICHIARAZIONE PER ALTRI     "+fine;
    String titoloErede    = inlinea;
    // For the UNI model the three label lines name heirs and trustees instead. For other models
    // the third slot is a blank indent.
    if (record.substring(27,30).equals("UNI")) {
      titoloRISCENTE =  inizio+"EREDE, CURATORE             "+fine;
      titoloAltri = inizio+"FALLIMENTARE  O             "+fine;
      titoloErede = inizio+"DELL'EREDITA', ETC.         "+fine;

    }
    String titoloFIRMA     = inizio+"FIRMA DELLA DICHIARAZIONE   "+fine;
    String titoloImpegno   = inizio+"IMPEGNO ALLA PRESENTAZIONE  "+fine;
    String titoloTelem     = inizio+"TELEMATICA                  "+fine;
    String titoloTipoDich  = inizio+"TIPO DI DICHIARAZIONE       "+fine;
    String titoloNotifica  = inizio+"NOTIFICAZIONE DEGLI ATTI    "+fine;
    String titoloAltriDati = "";
    if (record.substring(27,30).equals("U50") ||   record.substring(27,30).equals("U60") ) {
      titoloAltriDati = inizio+"ALTRI DATI                  "+fine;
    }
    if (record.substring(27,30).equals("U61") ) {
      titoloAltriDati = inizio+"DATI RELATIVI ALLE ONLUS    "+fine;
    }

    // Gestendo un vector il numero di voci non a priori
    Vector v1 = new Vector();

    String record_loc = record;

    // ********** STAMPA TESTATA ******

    if (mode.equals("E")) {
      ricevuta.append(inizioSezione + buildTelematicHeader(record_loc));

    }

    // ********* STAMPA NOTIZIE AL CONTRIBUENTE ************

    ricevuta.append(buildFullText(record_loc));

    // ********* FINE NOTIZIE AL CONTRIBUENTE ************

    ricevuta.append(fineRiga);


    // ********* visualizza PARTITA IVA per UNI Persone Fisiche *****

    if (!record_loc.substring(261,262).equals("1")){
      p1 ="";
      p1 = dati.getDato("CONTR_PIVA") ;
      // visualizza partita iva solo se valorizzata
      if (!p1.trim().equals("")) {
        p1 = "Partita IVA     : "+p1;
        ricevuta.append(inlinea+p1+fineRiga);
      }
    }
    // models other than UNI: fiscal code of the merging or beneficiary entity
    if (!record_loc.substring(27,30).equals("UNI")){
      ricevuta.append(fineRiga);

      p1 ="";
      p1 = inlinea+"Codice fiscale  del soggetto incorporante  o risultante"+fineRiga;
      ricevuta.append(p1);
      p1 ="";
      p1 = inlinea+"dalla fusione (fusione) oppure  quello del beneficiario"+fineRiga;
      ricevuta.append(p1);
      p1 ="";
      p1 = inlinea+"designato (scissione): "+dati.getCF_Fusione()+fineRiga;
      ricevuta.append(p1);

    }


    ricevuta.append(separatoreRiga);

    // ******* stampa altri dati  per mod U50, U60, U61  ********
    if (record_loc.substring(27,30).equals("U50") ||   record_loc.substring(27,30).startsWith("U6") ){
      // U50 and every U6x model print ALTRI_DATI, with the first entry beside the title. U61 gets
      // the ONLUS title, U50 and U60 get "ALTRI DATI", and other U6x codes get an empty title.
      v1= new Vector();
      p1 ="";
      v1= dati.getDatoVettore("ALTRI_DATI");
      for (int inl = 0;  inl < v1.size(); inl++){
        if (inl==0) {
          p1 = titoloAltriDati+(String)v1.elementAt(inl);
          ricevuta.append(p1+fineRiga);
        }
        else {
          p1 = inlinea+(String)v1.elementAt(inl);
          ricevuta.append(p1+fineRiga);
        }

      }
      ricevuta.append(separatoreRiga);
    }


    // ********* stampa Eredi per UNI Persone Fisiche **********
    if (!record_loc.substring(261,262).equals("1")){
      v1= new Vector();

      v1= dati.getDatoVettore("EREDE");
      // EREDE must hold at least four entries, or seven for the UNI model. With fewer, elementAt
      // throws ArrayIndexOutOfBoundsException.
      ricevuta.append(titoloRISCENTE+(String)v1.elementAt(0)+fineRiga);
      ricevuta.append(titoloAltri+(String)v1.elementAt(1)+fineRiga);
      ricevuta.append(titoloErede+(String)v1.elementAt(2)+fineRiga);
      ricevuta.append(inlinea+(String)v1.elementAt(3)+fineRiga);
      if (record_loc.substring(27,30).equals("UNI")) {
        ricevuta.append(inlinea+(String)v1.elementAt(4)+fineRiga);
        ricevuta.append(inlinea+(String)v1.elementAt(5)+fineRiga);
        ricevuta.append(inlinea+(String)v1.elementAt(6)+fineRiga);
      }
      ricevuta.append(separatoreRiga);
    }
    // ********* fine stampa eredi ******************

    // ********* stampa quadri dichiarati per Persone Fisiche **********
    p1="";
    p1 = dati.getDato("QUADRI_D_UNI");

    if (!record_loc.substring(261,262).equals("1")){

      v1 = new Vector();
      v1.removeAllElements();
      p2 = p1.trim();
      if (!p2.trim().equals("")) {
        // Declared sections longer than 37 characters are split by splitWords at width 37. An
        // empty list prints "---".
        if ((p2.trim()).length() > 37) {
          v1 = splitWords(p2.trim(),37);
        }
        else {
          v1.addElement(p2);
        }
      }
      else {
        v1.addElement("---");
      }
      for  (int inl = 0; inl < v1.size(); inl++) {
        if (inl==0) {
          ricevuta.append(titoloFIRMA+"Quadri dichiarati: "+v1.elementAt(inl).toString()+fineRiga);
        }
        else {
          // Continuation lines are indented by inlinea plus 19 spaces, the length of "Quadri
          // dichiarati: ", so split parts line up under the first one.
          ricevuta.append(inlinea+"                   "+v1.elementAt(inl).toString()+fineRiga);
        }
      }
    }


    // ********* FIRMA X TUTTI  ****************

    v1= new Vector();
    v1= dati.getDatoVettore("FIRMA");
    for (int inl = 0;  inl < v1.size(); inl++){
      if (record_loc.substring(261,262).equals("1")){
        p1 = titoloFIRMA+(String)v1.elementAt(inl);
        ricevuta.append(p1+fineRiga);
      }
      else {
        p1 = inlinea+(String)v1.elementAt(inl);
        ricevuta.append(p1+fineRiga);
      }

    }

    // ********* SITUAZIONI PARTICOLARI X TUTTI  ****************

    p2 = "--";
    // This read needs the record to be at least 2007 characters long. Blank, "0" and "00" all
    // print as "--".
    if (!record_loc.substring(2005,2007).trim().equals("") &&
        !record_loc.substring(2005,2007).trim().equals("0") &&
        !record_loc.substring(2005,2007).trim().equals("00") ) {
      p2 = record_loc.substring(2005,2007).trim();
    }
    p1 = inlinea+"Situazioni particolari: "+p2+fineRiga;
    ricevuta.append(p1);

    // **************************************************
    // ********* FIRMA INCARICATI per i modelli U6 ****************
    if (record_loc.substring(27,30).startsWith("U6")    ) {

      // Only U6x models print FIRMA_INCARICATI, each entry indented, after one blank indented
      // line.
      v1= new Vector();
      v1= dati.getDatoVettore("FIRMA_INCARICATI");
      p1 = inlinea+fineRiga;
      ricevuta.append(p1);
      p1 ="";
      for (int inl = 0;  inl < v1.size(); inl++){

        p1 = inlinea+v1.elementAt(inl).toString() +fineRiga;
        ricevuta.append(p1);
      }

    }
    // **************************************************

    ricevuta.append(separatoreRiga);

    //************ PRESENTAZIONE UNI

    v1= new Vector();
    v1= dati.getDatoVettore("PRESENTAZIONE_UNI");
    // PRESENTAZIONE_UNI needs at least two entries. The first goes beside the commitment title,
    // the second beside the telematic title, and the rest go on indented lines.
    ricevuta.append(inizioSezione+titoloImpegno+(String)v1.elementAt(0)+fineRiga);
    ricevuta.append(titoloTelem+(String)v1.elementAt(1)+fineRiga);
    for (int inl=2; inl < v1.size(); inl++) {
      p1 = inlinea+(String)v1.elementAt(inl)+fineRiga;
      ricevuta.append(p1);
    }
    ricevuta.append(separatoreRiga);

    // ******* VISTO DI CONFORMITA'

    if (!record_loc.substring(261,262).equals("1")){


      ricevuta.append(inizioSezione+getVistoConformitaText(record));
      ricevuta.append(separatoreRiga);

    }
    // ******* FINE VISTO DI CONFORMITA'


    // *****************************************************************************
    // ***********TIPO DICHIARAZIONE E CASELLE FIRMATE PER UNI Persone Fisiche **********
    // *****************************************************************************
    if (!record_loc.substring(261,262).equals("1")){

      ricevuta.append(inizioSezione+buildCertificationHeader(record));

      ricevuta.append(separatoreRiga);
      v1= new Vector();
      v1= dati.getDatoVettore("TIPO_DICH_UNI");
      // TIPO_DICH_UNI must not be empty.
      ricevuta.append(inizioSezione+titoloTipoDich+(String)v1.elementAt(0)+fineRiga);
      for (int inl=1; inl < v1.size(); inl++) {
        p1 = inlinea+(String)v1.elementAt(inl)+fineRiga;
        ricevuta.append(p1);
      }

      ricevuta.append(separatoreRiga);

    }
    // *****************************************************************************
    // ***********fine TIPO DICHIARAZIONE E CASELLE FIRMATE PER UNI Persone Fisiche **********
    // *****************************************************************************
    if (mode.equals("E") && record_loc.substring(17,18).equals("R")) {
      ricevuta.append(inizioSezione + buildAgencyNotice(record_loc));
    }


    ricevuta.append(fineRiga+inizioSezione);

    testo = ricevuta.toString();

    return testo;
  }

  public String getVersioneRicevutaFile() {

    return versioneFile;
  }
  // *************** Altri metodi *****************************************************

  private String getVistoConformitaText(String record){

    StringBuffer ricevuta = new StringBuffer();
    String riga ="~2";
    String barrariga ="~1";

    if (mode.equals("I")) {
      riga ="<strong>";
      barrariga ="</strong>";
    }

    String intest = riga+"VISTO DI CONFORMITA'"+barrariga+"        ";
    String inlinea = "                            ";
    Vector v1  = new Vector();

    v1= dati.getDatoVettore("VISTO");

    // VISTO needs at least three entries. The label is 20 characters plus 8 spaces, matching the
    // 28-space inlinea, so all three values start in the same column.
    ricevuta.append(intest+(String)v1.elementAt(0)+"\n");
    ricevuta.append(inlinea+(String)v1.elementAt(1)+"\n");
    ricevuta.append(inlinea+(String)v1.elementAt(2)+"\n");

    return ricevuta.toString();
  }
}
