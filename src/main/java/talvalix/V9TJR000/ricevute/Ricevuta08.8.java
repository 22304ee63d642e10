package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2008.BaseTelem;
import java.io.File;
import java.util.Vector;

/**
 * Builds the text of a receipt from its records. The same content comes out as PDF-marked text,
 * HTML or plain text, depending on tipoChiamata.
 */
public class Ricevuta08
{


  private static String fileSeparator = File.separator;
  private static Vector elenco = new Vector();



  protected StringBuffer TestoRiga;
  private DatiRicevuta08 datiRicevuta = new DatiRicevuta08();

  /**
   * Output mode. "E" (the default) keeps the PDF markers, "I" switches to HTML, and a value
   * starting with "P" drops all markup. The INPDAP methods test "I" first, then "P".
   */
  private String tipoChiamata = "E";
  private boolean enabled = false;


  /*
   Parte relativa alla ricevuta di Presentazione dichiarazione Internet tramite servizio digitale INPDAP
  */

  public String getTestoInternet_INPDAP (String recordP, String recordRQ) {
    // currentSystem is static, so this value stays in effect for every other caller after this
    // method returns.
    BaseTelem.currentSystem = 4;

    String cap = "";
    String citta = "";
    String testoRiscontro = "";
    String indirizzo = "";


    StringBuffer TestoRicevutaInternet = new StringBuffer();



    //Inizializziamo l'oggetto comune...Sarà usato
    //poi in stampa
    TestoRiga = new StringBuffer();
    // TestoRiga is an instance field. Resetting it here keeps text from an earlier call out of the
    // returned string.
    int offsetRiga = 2;
    //Testo per la conversione in PDF
    String newLineTesto = "\n";
    String doppiaParentesi = "~2";
    String parentesiChiusa = "~1";
    String grassetto = "~S";


    //Per la conversione in HTML
    if (tipoChiamata.equals("I")){
      // HTML output: the markers become strong tags and line breaks become <br>.
      doppiaParentesi = "<strong>";
      parentesiChiusa = "</strong>";
      grassetto = "";
      newLineTesto = "<br>";
    }

    // modifica per la stampa bianca
    if (tipoChiamata.startsWith("P")){
      // Plain output: every marker is emptied and lines end with "\n".
      doppiaParentesi ="";
      parentesiChiusa ="";
      grassetto = "";
      newLineTesto = "\n";
    }


    // Both records and the call type are handed to datiRicevuta before any getDato or
    // getDatoVettore read below.
    datiRicevuta.setRecordP(recordP);
    datiRicevuta.setRecordR_Q(recordRQ);

    // Ricevuta in formato INPDAP: il testo della comunicazione precede la ricevuta
    boolean inpdap = true;
    datiRicevuta.setTipoChiamata(tipoChiamata);
    String resp_cf = datiRicevuta.getDato("RESP_CF");


    // Recupero la testata solo una volta
    setTestataGenerale(recordRQ);
    // Builds the communication text that opens the returned receipt.
    String dichTelInternet = getTestoComunicazioneINPDAP(recordP, recordRQ);
    if (inpdap)
    {
      TestoRicevutaInternet.append(dichTelInternet);
      TestoRicevutaInternet.toString();
    }

           // RECUPERO LE CONSIDERAZZIONI DA INSERIRE NELLA RICEVUTA
    Vector vIrregolarita = datiRicevuta.getDatoVettore("IRREG_INPDAP");
    Vector vSegnalazioni = datiRicevuta.getDatoVettore("SEGNAL_INPDAP");

    // The separator is wrapped in newLineTesto on both sides, so it follows the output mode ("\n"
    // or "<br>").
    String separatoreRigaRicevuta = (new StringBuffer(String.valueOf(newLineTesto))).append("--------------------------------------------------------------------------------------").append(newLineTesto).toString() ;
    String Segnalazioni = (new StringBuffer(String.valueOf(doppiaParentesi))).append("                                      SEGNALAZIONI").append(parentesiChiusa).append(newLineTesto).append("  ").append(newLineTesto).toString() ;
    String Irregolarita = (new StringBuffer(String.valueOf(doppiaParentesi))).append("                                       IRREGOLARITA'").append(parentesiChiusa).append(newLineTesto).append("  ").append(newLineTesto).toString() ;
    String RicevutaPresentazione = (new StringBuffer(String.valueOf(newLineTesto))).append(doppiaParentesi).append("RICEVUTA DI PRESENTAZIONE   ").append(parentesiChiusa).toString() ;


            //STAMPO LE IRREGOLARITA'... se ci sono
    if (vIrregolarita.size()>0)
    {
      // The header is printed once, then each irregularity is followed by its own newLineTesto,
      // and one separator closes the block.
      addRiga((new StringBuffer(String.valueOf(grassetto))).append(Irregolarita).toString(),offsetRiga );
      for (int i=0;i<vIrregolarita.size() ; i++)
      {
        addRiga(new StringBuffer(String.valueOf((String) vIrregolarita.elementAt(i))).append(newLineTesto).toString(),offsetRiga);
      }
      addRiga(separatoreRigaRicevuta);
    }



    //Stampa delle Segnalazioni
    String segnali="";
    String stampaGrassetto= "";
    if (vSegnalazioni.size()!=0 )
    {
      // Entries are joined with newLineTesto between them and not after the last one. For example,
      // ["A","B","C"] gives "A\nB\nC" in PDF mode and "A<br>B<br>C" in HTML mode.
      for (int i=0; i<vSegnalazioni.size(); i++)
      {
        if (i==0)
        {
          segnali=(new StringBuffer(String.valueOf(segnali))).append((String)vSegnalazioni.elementAt(i)).toString();
        }else {
          segnali=(new StringBuffer(String.valueOf(segnali))).append(newLineTesto).append((String)vSegnalazioni.elementAt(i)).toString();
        }
      }
    }

    // The section is skipped when the joined text is blank. A vector of only blank strings
    // therefore prints no SEGNALAZIONI header.
    if (!(segnali.trim().equals("")))
    {
      addRiga((new StringBuffer(String.valueOf(grassetto))).append(Segnalazioni).toString(),offsetRiga );
      if (!(segnali.trim().equals("")))
        stampaGrassetto += newLineTesto;
       if (!(segnali.trim().equals("")))
        stampaGrassetto += grassetto;
      // In PDF mode stampaGrassetto is "\n~S". In HTML and plain modes grassetto is empty, so it
      // is just the line break.
      addRiga((new StringBuffer(String.valueOf(stampaGrassetto))).append(segnali).toString(),offsetRiga );
      addRiga(separatoreRigaRicevuta);
    }
    // Labels are padded to 28 characters, e.g. "CODICE DI RISCONTRO DELLA" (25) plus 3 spaces. The
    // value then starts in column 29, the same column as continuation lines indented by 28 spaces.
    String riscontrodi = (new StringBuffer(String.valueOf(doppiaParentesi))).append("CODICE DI RISCONTRO DELLA   ").append(parentesiChiusa).toString() ;
    String dichiarazione = (new StringBuffer(String.valueOf(doppiaParentesi))).append("DICHIARAZIONE               ").append(parentesiChiusa).toString() ;
    String Ricevuta = (new StringBuffer(String.valueOf(doppiaParentesi))).append("RICEVUTA                    ").append(parentesiChiusa).toString() ;


    //STAMPO IL CODICE DI RISCONTRO DICHIARAZIONE E RICEVUTA
    Vector vRiscontroDich = new Vector();
    // The verification codes are printed only in HTML mode; PDF and plain output leave them out.
    if (tipoChiamata.equals("I"))
    {
      vRiscontroDich = datiRicevuta.getDatoVettore("RISCONTRO_DICH");
      // Only element 0 is checked for blank, but element 1 is read too, so RISCONTRO_DICH must
      // hold at least two entries whenever the first is non-blank.
      if (!((String) vRiscontroDich.elementAt(0)).trim().equals(""))
      {
        addRiga((new StringBuffer(String.valueOf(riscontrodi))).append((String) vRiscontroDich.elementAt(0)).append(newLineTesto).toString(),offsetRiga );
        addRiga((new StringBuffer(String.valueOf(dichiarazione))).append((String) vRiscontroDich.elementAt(1)).append(newLineTesto).toString(),offsetRiga );
        addRiga(separatoreRigaRicevuta);
      }

      Vector vRiscontroRic = new Vector();
        vRiscontroRic = datiRicevuta.getDatoVettore("RISCONTRO_RIC");
        // Same rule as above for RISCONTRO_RIC: element 0 carries the code, element 1 the text for
        // the RICEVUTA label, and both must be present when the code is non-blank.
        if (!((String) vRiscontroRic.elementAt(0)).trim().equals(""))
        {
          addRiga((new StringBuffer(String.valueOf(riscontrodi))).append((String) vRiscontroRic.elementAt(0)).append(newLineTesto).toString(),offsetRiga );
          addRiga((new StringBuffer(String.valueOf(Ricevuta))).append((String) vRiscontroRic.elementAt(1)).append(newLineTesto).toString(),offsetRiga );
          addRiga(separatoreRigaRicevuta);
        }
    }//fine if --- Stampo le ricevute


    //STAMPO LA NOTA DI FINE PAGINA COMUNE A TUTTI (transmit, fax,email,...)
    String note_data_ricev = datiRicevuta.getDato("NOTE_DATA_RICEV");


    // Character 17 of recordRQ decides the footer: "Q" prints the rejection note and any other
    // value, "R" included, prints the receipt note. recordRQ must be at least 18 characters long
    // or substring throws.
    if (recordRQ.substring(17,18).equals("Q")){

       addRiga((new StringBuffer(String.valueOf(newLineTesto))).append("Comunicazione di scarto prodotta il ").append(note_data_ricev).toString());


    }

    else
         addRiga((new StringBuffer(String.valueOf(newLineTesto))).append("Comunicazione di avvenuto ricevimento prodotta il ").append(note_data_ricev).toString());


    //Compone il testo del codice di riscontro della ricevuta, che non viene aggiunto alla ricevuta
    if (recordRQ.substring(17,18).equals("R") )
    {
      if (recordRQ.length()>2000)
      {
        String hashRicevuta = datiRicevuta.getDato("HASH_RICEVUTA");
        if (!hashRicevuta.equals(""))
          new StringBuffer(String.valueOf(testoRiscontro)).
          append(newLineTesto).
          append(newLineTesto).
          append("Codice di riscontro della ricevuta: ").
          append(hashRicevuta).toString();
      }
    }//fine SE RICEVUTA

    String ricevutaIO = TestoRicevutaInternet.toString();
    // The communication text always comes first and the lines collected in TestoRiga follow it.
    String testoInternetCompleto = (new StringBuffer(String.valueOf(ricevutaIO))).append(TestoRiga.toString()).toString();
    return testoInternetCompleto;

  }


   /**
    * Same layout as getTestoInternet_INPDAP, but irregularities and notices are read from "IRREG"
    * and "SEGNAL". It also prints CENTRO_SERVIZIO and DATI_BANCA, each on its own line, when they
    * are non-blank.
    */
   public String getTestoInternet_INPDAP_old (String recordP, String recordRQ) {
   BaseTelem.currentSystem = 4;

   String cap = "";
   String citta = "";
   String testoRiscontro = "";
   String indirizzo = "";


   StringBuffer TestoRicevutaInternet = new StringBuffer();



    //Inizializziamo l'oggetto comune...Sarà usato
    //poi in stampa
   TestoRiga = new StringBuffer();
   int offsetRiga = 2;
    //Testo per la conversione in PDF
   String newLineTesto = "\n";
   String doppiaParentesi = "~2";
   String parentesiChiusa = "~1";
   String grassetto = "~S";


    //Per la conversione in HTML
   if (tipoChiamata.equals("I")){
     doppiaParentesi = "<strong>";
     parentesiChiusa = "</strong>";
     grassetto = "";
     newLineTesto = "<br>";
   }

    // modifica per la stampa bianca
   if (tipoChiamata.startsWith("P")){
     doppiaParentesi ="";
     parentesiChiusa ="";
     grassetto = "";
     newLineTesto = "\n";
   }


   datiRicevuta.setRecordP(recordP);
   datiRicevuta.setRecordR_Q(recordRQ);

    // Ricevuta in formato INPDAP: il testo della comunicazione precede la ricevuta
   boolean inpdap = true;
   datiRicevuta.setTipoChiamata(tipoChiamata);
   String resp_cf = datiRicevuta.getDato("RESP_CF");


    // Recupero la testata solo una volta
   setTestataGenerale(recordRQ);
   String dichTelInternet = getTestoComunicazioneINPDAP(recordP, recordRQ);
   if (inpdap)
   {
     TestoRicevutaInternet.append(dichTelInternet);
     TestoRicevutaInternet.toString();
   }


           // RECUPERO LE CONSIDERAZZIONI DA INSERIRE NELLA RICEVUTA


    String separatoreRigaRicevuta = (new StringBuffer(String.valueOf(newLineTesto))).append("--------------------------------------------------------------------------------------").append(newLineTesto).toString() ;
    String DatiContabiliMF45 = (new StringBuffer(String.valueOf(doppiaParentesi))).append("                             DATI CONTABILI PRINCIPALI").append(parentesiChiusa).append(newLineTesto).append(" ").append(newLineTesto).toString() ;
    String DatiPrincipali = (new StringBuffer(String.valueOf(doppiaParentesi))).append("                                 DATI PRINCIPALI").append(parentesiChiusa).append(newLineTesto).append(" ").append(newLineTesto).toString() ;
    String Segnalazioni = (new StringBuffer(String.valueOf(doppiaParentesi))).append("                                      SEGNALAZIONI").append(parentesiChiusa).append(newLineTesto).append(" ").append(newLineTesto).toString() ;
    String Irregolarita = (new StringBuffer(String.valueOf(doppiaParentesi))).append("                                       IRREGOLARITA'").append(parentesiChiusa).append(newLineTesto).append(" ").append(newLineTesto).toString() ;
    String TestoNoteTecniche = (new StringBuffer(String.valueOf(doppiaParentesi))).append("                                       NOTE TECNICHE").append(parentesiChiusa).append(newLineTesto).append(newLineTesto).toString() ;
    String RicevutaPresentazione = (new StringBuffer(String.valueOf(newLineTesto))).append(doppiaParentesi).append("RICEVUTA DI PRESENTAZIONE   ").append(parentesiChiusa).toString() ;


            //STAMPO LE IRREGOLARITA'... se ci sono
    Vector vIrregolarita1 = datiRicevuta.getDatoVettore("IRREG");
    if (vIrregolarita1.size()>0)
    {
      addRiga((new StringBuffer(String.valueOf(grassetto))).append(Irregolarita).toString(),offsetRiga );
      for (int i=0;i<vIrregolarita1.size() ; i++)
      {
        addRiga(new StringBuffer(String.valueOf((String) vIrregolarita1.elementAt(i))).append(newLineTesto).toString(),offsetRiga);
      }
      addRiga(separatoreRigaRicevuta);
    }



    //Stampa delle Segnalazioni
    Vector vSegnalazioni = new Vector();
    vSegnalazioni = datiRicevuta.getDatoVettore("SEGNAL");
    String segnali="";
    String stampaGrassetto= "";
    if (vSegnalazioni.size()!=0 )
    {
      for (int i=0; i<vSegnalazioni.size(); i++)
      {
        if (i==0)
        {
          segnali=(new StringBuffer(String.valueOf(segnali))).append((String)vSegnalazioni.elementAt(i)).toString();
        }else {
          segnali=(new StringBuffer(String.valueOf(segnali))).append(newLineTesto).append((String)vSegnalazioni.elementAt(i)).toString();
        }
      }
    }

    if (!(segnali.trim().equals("")))
    {
      addRiga((new StringBuffer(String.valueOf(grassetto))).append(Segnalazioni).toString(),offsetRiga );
      if (!(segnali.trim().equals("")))
        stampaGrassetto += newLineTesto;
       if (!(segnali.trim().equals("")))
        stampaGrassetto += grassetto;
      addRiga((new StringBuffer(String.valueOf(stampaGrassetto))).append(segnali).toString(),offsetRiga );
      addRiga(separatoreRigaRicevuta);
    }


    //Stampa delle note tecniche
    String centroServizio = datiRicevuta.getDato("CENTRO_SERVIZIO");
    // Service-centre and bank lines are added only when non-blank; each is framed by newLineTesto.
    if (!(centroServizio.trim().equals("")))
    {
      addRiga((new StringBuffer(String.valueOf(newLineTesto))).append(centroServizio).append(newLineTesto).toString(),offsetRiga );
    }

    String datiBanca = datiRicevuta.getDato("DATI_BANCA");
    if (!(datiBanca.trim().equals("")))
    {
      addRiga((new StringBuffer(String.valueOf(newLineTesto))).append(datiBanca).append(newLineTesto).toString(),offsetRiga );
    }

    String riscontrodi = (new StringBuffer(String.valueOf(doppiaParentesi))).append("CODICE DI RISCONTRO DELLA   ").append(parentesiChiusa).toString() ;
    String dichiarazione = (new StringBuffer(String.valueOf(doppiaParentesi))).append("DICHIARAZIONE               ").append(parentesiChiusa).toString() ;
    String Ricevuta = (new StringBuffer(String.valueOf(doppiaParentesi))).append("RICEVUTA                    ").append(parentesiChiusa).toString() ;


    //STAMPO IL CODICE DI RISCONTRO DICHIARAZIONE E RICEVUTA
    Vector vRiscontroDich = new Vector();
    if (tipoChiamata.equals("I"))
    {
      vRiscontroDich = datiRicevuta.getDatoVettore("RISCONTRO_DICH");
      if (!((String) vRiscontroDich.elementAt(0)).trim().equals(""))
      {
        addRiga((new StringBuffer(String.valueOf(riscontrodi))).append((String) vRiscontroDich.elementAt(0)).append(newLineTesto).toString(),offsetRiga );
        addRiga((new StringBuffer(String.valueOf(dichiarazione))).append((String) vRiscontroDich.elementAt(1)).append(newLineTesto).toString(),offsetRiga );
        addRiga(separatoreRigaRicevuta);
      }

      Vector vRiscontroRic = new Vector();
        vRiscontroRic = datiRicevuta.getDatoVettore("RISCONTRO_RIC");
        if (!((String) vRiscontroRic.elementAt(0)).trim().equals(""))
        {
          addRiga((new StringBuffer(String.valueOf(riscontrodi))).append((String) vRiscontroRic.elementAt(0)).append(newLineTesto).toString(),offsetRiga );
          addRiga((new StringBuffer(String.valueOf(Ricevuta))).append((String) vRiscontroRic.elementAt(1)).append(newLineTesto).toString(),offsetRiga );
          addRiga(separatoreRigaRicevuta);
        }
    }//fine if --- Stampo le ricevute


    //STAMPO LA NOTA DI FINE PAGINA COMUNE A TUTTI (transmit, fax,email,...)
    String note_data_ricev = datiRicevuta.getDato("NOTE_DATA_RICEV");


    // Same footer rule: "Q" at index 17 gives the rejection note, anything else the receipt note.
    if (recordRQ.substring(17,18).equals("Q")){

       addRiga((new StringBuffer(String.valueOf(newLineTesto))).append("Comunicazione di scarto prodotta il ").append(note_data_ricev).toString());


    }

    else
         addRiga((new StringBuffer(String.valueOf(newLineTesto))).append("Comunicazione di avvenuto ricevimento prodotta il ").append(note_data_ricev).toString());


    //Compone il testo del codice di riscontro della ricevuta, che non viene aggiunto alla ricevuta
    if (recordRQ.substring(17,18).equals("R") )
    {
      if (recordRQ.length()>2000)
      {
        String hashRicevuta = datiRicevuta.getDato("HASH_RICEVUTA");
        if (!hashRicevuta.equals(""))
          new StringBuffer(String.valueOf(testoRiscontro)).
          append(newLineTesto).
          append(newLineTesto).
          append("Codice di riscontro della ricevuta: ").
          append(hashRicevuta).toString();
      }
    }//fine SE RICEVUTA

    String ricevutaIO = TestoRicevutaInternet.toString();
   String testoInternetCompleto = (new StringBuffer(String.valueOf(ricevutaIO))).append(TestoRiga.toString()).toString();
   return testoInternetCompleto;

 }


 /**
  * Builds the IVA receipt from recordRQ alone. The heir and notification blocks need characters
  * 27-29 to read "IVA", so recordRQ must be at least 30 characters long.
  */
 public String getTestoIva (String recordRQ) {


    String TestoRicevutaIva = "";
    StringBuffer TestoRicevutaInternet = new StringBuffer();


    //Testo per la conversione in PDF
    String newLineTesto = "\n";
    String doppiaParentesi = "~2";
    String parentesiChiusa = "~1";
    String grassetto = "~S";


    //Per la conversione in HTML
    if (tipoChiamata.equals("I")){
      // Only "I" switches the markers here. Any other tipoChiamata, one starting with "P"
      // included, keeps the PDF markers.
      doppiaParentesi = "<strong>";
      parentesiChiusa = "</strong>";
      grassetto = "";
      newLineTesto = "<br>";
    }


    // This separator always ends with "\n", whatever the mode, unlike the separators built with
    // newLineTesto in the INPDAP methods.
    String separatoreRigaRicevuta = "--------------------------------------------------------------------------------------\n";

    String TestoR = (new StringBuffer(String.valueOf(doppiaParentesi))).append("DICHIARAZIONE PROTOCOLLO N. ").append(parentesiChiusa).toString() ;

    String irregolarita = (new StringBuffer(String.valueOf(doppiaParentesi))).append("DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N. ").append(parentesiChiusa).toString() ;

    String datiPrincipali = (new StringBuffer(String.valueOf(doppiaParentesi))).append("DATI DEL CONTRIBUENTE       ").append(parentesiChiusa).toString() ;
    String dichiarante = (new StringBuffer(String.valueOf(doppiaParentesi))).append("DICHIARANTE DIVERSO DAL     ").append(parentesiChiusa).toString() ;
    String contribuente = (new StringBuffer(String.valueOf(doppiaParentesi))).append("CONTRIBUENTE                ").append(parentesiChiusa).toString() ;
    String rappresentante = (new StringBuffer(String.valueOf(doppiaParentesi))).append("rappresentante,             ").append(parentesiChiusa).toString() ;
    String curatore = (new StringBuffer(String.valueOf(doppiaParentesi))).append("curatore fallimentare,      ").append(parentesiChiusa).toString() ;
    String erede = (new StringBuffer(String.valueOf(doppiaParentesi))).append("erede, etc.                 ").append(parentesiChiusa).toString() ;
    String firma = (new StringBuffer(String.valueOf(doppiaParentesi))).append("FIRMA DELLA DICHIARAZIONE   ").append(parentesiChiusa).toString() ;
    String impegno = (new StringBuffer(String.valueOf(doppiaParentesi))).append("IMPEGNO ALLA PRESENTAZIONE  ").append(parentesiChiusa).toString() ;
    String telematica = (new StringBuffer(String.valueOf(doppiaParentesi))).append("TELEMATICA                  ").append(parentesiChiusa).toString() ;
    String quadriCompilati = (new StringBuffer(String.valueOf(doppiaParentesi))).append("QUADRI COMPILATI            ").append(parentesiChiusa).toString() ;
    String quadriCompilatiIVA = (new StringBuffer(String.valueOf(doppiaParentesi))).append("(indicati sul quadro VL)    ").append(parentesiChiusa).toString() ;
    String periodoImposta = (new StringBuffer(String.valueOf(doppiaParentesi))).append("PERIODO DI IMPOSTA          ").append(parentesiChiusa).toString() ;
    String TipoDichiarazione = (new StringBuffer(String.valueOf(doppiaParentesi))).append("TIPO DI DICHIARAZIONE       ").append(parentesiChiusa).toString() ;
    String statoCivile = (new StringBuffer(String.valueOf(doppiaParentesi))).append("NOTIFICAZIONE DEGLI ATTI    ").append(parentesiChiusa).toString() ;


    String RecordC = recordRQ;

    // The header from formatTestata is added only in the default "E" mode.
    if (tipoChiamata.equals("E")){
          TestoRicevutaInternet.append((new StringBuffer(String.valueOf(grassetto))).append(formatTestata(RecordC)).toString());
    }
    
    TestoRicevutaInternet.append(formatDatiRecord(RecordC));
    TestoRicevutaInternet.append(newLineTesto);


    // The VAT number line is indented by 28 spaces to line up with the label values, and it is
    // skipped when blank.
    String contrPiva = datiRicevuta.getDato("CONTR_PIVA");
    if (!contrPiva.trim().equals(""))
      TestoRicevutaInternet.append((new StringBuffer("                            ")).append("Partita IVA     : ").append(contrPiva).append(newLineTesto).toString() );

    
    TestoRicevutaInternet.append(separatoreRigaRicevuta);


    //Stampo Erede
    if (RecordC.substring(27,30).equals("IVA"))
    {
      // EREDE must hold six entries. Entries 0-4 follow the five stacked labels, and entry 5 goes
      // on an indented continuation line.
      Vector vErede = new Vector();
      vErede = datiRicevuta.getDatoVettore("EREDE");
      TestoRicevutaInternet.append((new StringBuffer(String.valueOf(dichiarante))).append((String) vErede.elementAt(0)).append(newLineTesto).toString()  );
      TestoRicevutaInternet.append((new StringBuffer(String.valueOf(contribuente))).append((String) vErede.elementAt(1)).append(newLineTesto).toString()  );
      TestoRicevutaInternet.append((new StringBuffer(String.valueOf(rappresentante))).append((String) vErede.elementAt(2)).append(newLineTesto).toString()  );
      TestoRicevutaInternet.append((new StringBuffer(String.valueOf(curatore))).append((String) vErede.elementAt(3)).append(newLineTesto).toString()  );
      TestoRicevutaInternet.append((new StringBuffer(String.valueOf(erede))).append((String) vErede.elementAt(4)).append(newLineTesto).toString()  );
      TestoRicevutaInternet.append((new StringBuffer("                            ")).append((String) vErede.elementAt(5)).append(newLineTesto).toString() );
      TestoRicevutaInternet.append(separatoreRigaRicevuta);
    } //fine if




    //Stampo Notificazione
    if (RecordC.substring(27,30).equals("IVA"))
    {
      // The notification block prints only the tax code taken from NOTIFICAZIONE_1.
      String cf = "";
      cf = datiRicevuta.getDato("NOTIFICAZIONE_1");
      TestoRicevutaInternet.append((new StringBuffer(String.valueOf(statoCivile))).append("Codice fiscale  : ").append(cf).append(newLineTesto).toString()  );
      TestoRicevutaInternet.append(separatoreRigaRicevuta);
    }//fine if IVA




    // FIRMA must hold at least two entries: the value next to the label and one continuation line.
    Vector vFirma = new Vector();
    vFirma = datiRicevuta.getDatoVettore("FIRMA");
    TestoRicevutaInternet.append((new StringBuffer(String.valueOf(firma))).append((String) vFirma.elementAt(0)).append(newLineTesto).toString()  );
    TestoRicevutaInternet.append((new StringBuffer("                            ")).append((String) vFirma.elementAt(1)).append(newLineTesto).toString()  );
    TestoRicevutaInternet.append(separatoreRigaRicevuta);


    Vector vImpegno = new Vector();
    // Only IVA records fill vImpegno. Elements 0 and 1 are read below without a check, so at least
    // two entries are needed; any further entries become indented lines.
    if (RecordC.substring(27,30).equals("IVA"))
    {
      vImpegno = datiRicevuta.getDatoVettore("PRESENTAZIONE_UNI");
    }
    TestoRicevutaInternet.append((new StringBuffer(String.valueOf(grassetto))).append(impegno).append((String) vImpegno.elementAt(0)).append(newLineTesto).toString()  );
    TestoRicevutaInternet.append((new StringBuffer(String.valueOf(telematica))).append((String) vImpegno.elementAt(1)).append(newLineTesto).toString()  );
    for (int i=2;i<vImpegno.size();i++)
      TestoRicevutaInternet.append((new StringBuffer("                            ")).append((String) vImpegno.elementAt(i)).append(newLineTesto).toString() );
    TestoRicevutaInternet.append(separatoreRigaRicevuta);


    //Stampo visto
    TestoRicevutaInternet.append((new StringBuffer(String.valueOf(grassetto))).append(formatVisto(recordRQ)).toString());
    TestoRicevutaInternet.append(separatoreRigaRicevuta);


    //STAMPO TIPO DI DICHIARAZIONE
    Vector vTipoDich = new Vector();
    // TIPO_DICH must hold at least three entries: one next to the label and two continuation
    // lines.
    vTipoDich = datiRicevuta.getDatoVettore("TIPO_DICH");
    TestoRicevutaInternet.append((new StringBuffer(String.valueOf(grassetto))).append(TipoDichiarazione).append((String) vTipoDich.elementAt(0)).append(newLineTesto).toString()  );
    TestoRicevutaInternet.append((new StringBuffer("                            ")).append((String) vTipoDich.elementAt(1)).append(newLineTesto).toString()  );
    TestoRicevutaInternet.append((new StringBuffer("                            ")).append((String) vTipoDich.elementAt(2)).append(newLineTesto).toString()  );
    TestoRicevutaInternet.append(separatoreRigaRicevuta);


    //Nota finale per le ricevute di avvenuto ricevimento
    if (tipoChiamata.equals("E") && RecordC.substring(17,18).equals("R"))

    {
      // The closing note from buildNote is added only in "E" mode and only for receipts, where
      // character 17 is "R".
      TestoRicevutaInternet.append((new StringBuffer(String.valueOf(grassetto))).append(buildNote(RecordC)).toString());
    }


    TestoRicevutaInternet.append((new StringBuffer(String.valueOf(newLineTesto))).append(grassetto).toString());


    String ricevutaTelematica = TestoRicevutaInternet.toString();

    String testoInternetCompleto = ricevutaTelematica;

    return testoInternetCompleto;

  }




}
