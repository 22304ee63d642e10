package talvalix.V9TJR000.ricevute;
import java.io.File;
import java.util.Vector;

/**
 * public class Ricevuta12
 *
 * <B>Descrizione Generale :</b>
 * Classe utilizzata per comporre il testo della ricevuta a partire dal record
 * della dichiarazione
 */
public class Ricevuta12 {

  /**
   * String fileSeparator - separatore usato fra i path dei file
   */
  private static String fileSeparator = File.separator;
  /**
   * Vector cache - vettore condiviso fra le istanze
   */
  private static Vector cache = new Vector();
  /**
   * DatiRicevuta12 dati - oggetto di utilita' per l'estrazione dei dati
   */
  private DatiRicevuta12 dati = new DatiRicevuta12();
  /**
   * String mode - Modalita' di stampa (I, E, P...)
   */
  private String mode = "E";
  /**
   * boolean verbose - indicatore di modalita' diagnostica
   */
  private boolean verbose = false;
  /**
   * String extraText - testo aggiuntivo
   */
  private String extraText = "";


  /**
   * Restituisce il testo di presenza del frontespizio per modello 730
   *
   * @param record A string object containing dichiarazione's attributes
   * @param cf     A string containing the CF of subject that transmitted the
   *               declaration
   * @return   A string with the text content of description's parts
   */
  public String getTesto730(String record, String cf) {

      // Marks the beginning of the 730 receipt text. The receipt is built in fixed sections, each
      // closed by the separator line. Only mode, dati and the two arguments decide the output, and
      // cf must not be null.
      String        buffer = "";
      StringBuffer  testo  = new StringBuffer();
      String StartBold ="~2"  ;
      String EndBold   = "~1";
      String StartBold2="~S" ;
      String EndLine   = "\n";
      // Mode "I" switches to HTML tags and mode "P..." (for example "P730") switches to plain
      // text. Every other mode keeps the "~2", "~1" and "~S" markers.
      if (mode.equals("I")){
        StartBold  = "<strong>";
        EndBold    = "</strong>";
        StartBold2 = ""  ;
        EndLine    = "<br>";
      }
      if (mode.startsWith("P")){
         StartBold     = "";
         EndBold       = "";
         StartBold2    = "";
          EndLine      = "\n";

      }

      String line=EndLine+"--------------------------------------------------------------------------------------"+EndLine;
      // The tab is 28 spaces, the same width as each padded label, so that continuation lines line
      // up under the value column.
      String tab ="                            ";
      // The labels are taken in pairs to form two-line headings. For example, datiSoggetto
      // followed by impegnoAllaPres prints "DATI DEL SOGGETTO CHE HA" over "PRESTATO ASSISTENZA
      // FISCALE". The text of each label, not its variable name, decides where it appears.
      String datiConiuge=StartBold+"DATI DEL CONIUGE            "+EndBold;
      String datiRappresentante=StartBold+"DATI DEL RAPPRESENTANTE O   "+EndBold;
      String datiTutore=StartBold+"TUTORE                      "+EndBold;
      String datiSoggetto=StartBold+"DATI DEL SOGGETTO CHE HA    "+EndBold;
      String impegnoAllaPres=StartBold+"PRESTATO ASSISTENZA FISCALE "+EndBold;
      String trasmissioneTele=StartBold+"IMPEGNO ALLA PRESENTAZIONE  "+EndBold;
      String tipoDich=StartBold+"TELEMATICA                  "+EndBold;
      String notificaAtti=StartBold+"TIPO DI DICHIARAZIONE       "+EndBold;
      String fiscale  =StartBold+"NOTIFICAZIONE DEGLI ATTI    "+EndBold;
      String fiscaleDichiarante = StartBold+"DEL DICHIARANTE             "+EndBold;
      String fiscaleConiuge     = StartBold+"DEL CONIUGE                 "+EndBold;



      buffer=record;
      // The record must be at least 2302 characters long, because the highest offset read is
      // substring(2301, 2302) below. A shorter record throws StringIndexOutOfBoundsException
      // before any text is built.
      String cfConiuge               = buffer.substring(0,  17);

      String cfRappresentante        = "";
      String denominazioneRapp   = "";
      String cfConiuge2              = "";
      String denominazioneConiuge= "";

      //Verifica se ci sono dati del coniuge
      if (!buffer.substring(231, 247).trim().equals("") && !buffer.substring(231, 247).trim().equals("0000000000000000") && !buffer.substring(231, 247).trim().equals("0")) {
          cfConiuge2     = buffer.substring(231, 247).trim();
          denominazioneConiuge     = buffer.substring(2123, 2167);
      }
      //Verifica se ci sono dati del rappresentante
      if (!buffer.substring(153, 169).trim().equals("") && !buffer.substring(153, 169).trim().equals("0000000000000000") && !buffer.substring(153, 169).trim().equals("0")) {
          cfRappresentante       = buffer.substring(153, 169).trim();
          denominazioneRapp      = buffer.substring(169, 229);
      }

      String annoRiferimento     = buffer.substring(32, 38);

      // The raw record block is printed only in modes "E" and "P730".
      if (mode.equals("E") || mode.equals("P730")) {
         testo.append(StartBold2 + this.buildRecordBlock(buffer));
      }

      String dichiarazioneE = "";
      String codiceFiscaleConiuge = "---";
      String denominazioneConiuge2 = "---";

      //    Valore 1 se vero
      String casellaDichiarante = "NO";
      // The flags at 2168, 2169 and 2170 print "SI" only for "1". Blank or any other value prints
      // "NO".
      if (buffer.substring(2168, 2169).trim().equals("1")) {
      casellaDichiarante = "SI";
      }

      testo.append(this.buildReceiptDetail(buffer));
      testo.append(EndLine);
      testo.append(tab + "Casella dichiarante: " + casellaDichiarante);
      testo.append(line);

      //   CONTROLLO su CF del coniuge

      String casellaConiuge = "NO";

      if (buffer.substring(2169, 2170).trim().equals("1")) {
          casellaConiuge = "SI";

      }
      String dihc="Cognome e nome  : ";

      //Se presenti i dati del coniuge, li prende a seconda che sia
      //persona fisica o giuridica.

       if (!cfConiuge2.trim().equals("") && !denominazioneConiuge.trim().equals("")) {
        if (!cfConiuge2.trim().equals(""))         codiceFiscaleConiuge = cfConiuge2;
        if (!denominazioneConiuge.trim().equals(""))  denominazioneConiuge2 = denominazioneConiuge;


        // A 16-character code is shown as a person's name. Its name field is split after 24
        // characters and joined with one space, so "ROSSI" padded to 24 followed by "MARIO" gives
        // "ROSSI MARIO". Any other length is shown as a company name, trimmed whole.
        if (cfConiuge2.trim().length()==16) {        //PERSONA FISICA
           if (!denominazioneConiuge.trim().equals(""))  {
                 denominazioneConiuge2 = ( denominazioneConiuge.substring(0,24).trim()
                                   + " "
                                   + denominazioneConiuge.substring(24).trim());
          }
          dihc="Cognome e nome  : ";

        }

        if (cfConiuge2.trim().length()!=16){         //PERSONA GIURIDICA
           dihc="Denominazione   : ";
           if (!denominazioneConiuge.trim().equals("")) denominazioneConiuge2 = denominazioneConiuge.trim();
        }

       }
       else {
          dihc="Cognome e nome  : ";

       }
       // This also runs on the default "---" value.
       denominazioneConiuge2 = removeQuotesAndParens(denominazioneConiuge2);
       testo.append(datiConiuge + dihc + denominazioneConiuge2 + EndLine);
       testo.append(tab + "Codice fiscale  : " + codiceFiscaleConiuge + EndLine);
       testo.append(tab + "Casella coniuge : " + casellaConiuge);
       testo.append(line);

      String casellaRappresentante = "NO";
      if (buffer.substring(2170, 2171).trim().equals("1")) {
          casellaRappresentante = "SI";
      }

      //Verifica se ci sono dati nei segmenti
      dihc="Cognome e nome  : ";
      String codiceFiscaleRappresentante = "---";
      String denominazioneRappresentante2 = "---";
      if (cfRappresentante.trim().equals("") && denominazioneRapp.trim().equals("")) {
          dihc="Cognome e nome  : ";
      }
      else {
        if (!cfRappresentante.trim().equals(""))  codiceFiscaleRappresentante   = cfRappresentante;
        if (!denominazioneRapp.trim().equals(""))  denominazioneRappresentante2 = denominazioneRapp;

        if (cfRappresentante.trim().length()==16) {        //PERSONA FISICA
          if (!denominazioneRapp.trim().equals(""))  {
                 denominazioneRappresentante2  = ( denominazioneRapp.substring(0,24).trim()
                                   + " "
                                   + denominazioneRapp.substring(24).trim());
          }
          dihc="Cognome e nome  : ";

        }
        if (cfRappresentante.trim().length()!=16){         //PERSONA GIURIDICA
           dihc="Denominazione   : ";
           if (!denominazioneRapp.trim().equals("")) denominazioneRappresentante2 = denominazioneRapp.trim();

        }
      }
      denominazioneRappresentante2 = removeQuotesAndParens(denominazioneRappresentante2);
      testo.append(datiRappresentante + dihc + denominazioneRappresentante2 + EndLine);
      testo.append(datiTutore + "Codice fiscale  : " + codiceFiscaleRappresentante + EndLine);
      testo.append(tab + "Casella rappresentante: " + casellaRappresentante);
      testo.append(line);

      testo.append(this.buildSubstituteBlock(buffer));

      testo.append(line);

      Vector vaa = new Vector();
      // The vector must hold at least two elements, or elementAt throws. A third element is
      // optional and goes on its own line.
      vaa = this.dati.getDatoVettore("ASSISTENZA_FISCALE");

      testo.append(StartBold2 + datiSoggetto + (String) vaa.elementAt(0) + EndLine);
      testo.append(StartBold2 + impegnoAllaPres + (String) vaa.elementAt(1));
      if (vaa.size() > 2) {
       testo.append(" " + EndLine + tab + (String) vaa.elementAt(2));
      }

       testo.append(line);

       String cfTrasmittente = "---";
       // The transmitter code follows the same absence rule as the fields in the record.
       if (!cf.trim().equals("") &&
        !cf.trim().equals("0000000000000000") &&
        !cf.trim().equals("0")
       ){
            cfTrasmittente = cf;
      }

           testo.append(StartBold2 + trasmissioneTele + "Codice fiscale del soggetto che ha trasmesso la " + EndLine);
           testo.append(tipoDich + "dichiarazione   : " + cfTrasmittente);
           testo.append(line);

           String casellaGenitori    = buffer.substring(2301, 2302);
           String naturaDichiarazione = "---";
           String integrativa         = "NO";
           String c = "NO";

           if (casellaGenitori.trim().equals("1")) {
           c = "SI";
           }

           // Position 76 is shown only when it is neither blank nor "0". Otherwise "---" is
           // printed.
           if (!buffer.substring(76, 77).trim().equals("")) {
              if (!buffer.substring(76, 77).trim().equals("0")) {
                 naturaDichiarazione = buffer.substring(76, 77).trim();
               }
            }

            // Position 75 is compared without trimming.
            if (buffer.substring(75, 76).equals("1")) {
              integrativa = "SI";
            }

            testo.append(StartBold2 + notificaAtti + "Soggetto fiscalmente a carico di altri : " + c + EndLine);
            testo.append(tab + "Dichiarazione rettificativa  :  " + integrativa + EndLine);
            testo.append(tab + "Dichiarazione integrativa    : " + naturaDichiarazione);
            testo.append(line);

            //folding record
            if (mode.equals("E") && buffer.substring(17, 18).equals("R")) {
               String foldedRecord = this.foldRecord(buffer);
               testo.append(StartBold2 + foldedRecord);
            }
            testo.append(EndLine + StartBold2);

            buffer = testo.toString();
            return buffer;

  }




    //**************************  GETTESTO770 ***********************
    /**
     * Restituisce il testo di presenza del frontespizio per modello 770
     *
     * @param record A string object containing dichiarazione's attributes
     * @return   A string with the text content of description's parts
     */
    public String getTesto770(String record) {

        // Marks the beginning of the 770 receipt text. Here only mode "I" changes the markers, so
        // "P..." modes keep the tilde markers.
        String        buffer = "";
        StringBuffer  testo  = new StringBuffer();
        String startBold  = "~2"  ;
        String endBold    = "~1";
        String startBold2 = "~S";
        String endLine    = "\n";
        if (mode.equals("I")){
          startBold  = "<strong>";
          endBold    = "</strong>";
          startBold2 = ""  ;
          endLine    = "<br>";
        }

        // This separator always ends with "\n" and has no leading break, whatever the mode.
        String line="--------------------------------------------------------------------------------------\n";
        String tab ="                            ";
        String rapprFirmatario=startBold+"RAPPRESENTANTE FIRMATARIO   "+endBold;
        String dataDichiarazione=startBold+"DELLA DICHIARAZIONE         "+endBold;
        String firmaDichiarazione=startBold+"FIRMA DELLA DICHIARAZIONE   "+endBold+"La presente dichiarazione e' composta da: ";
        String firmaDichiarazioneSez2=startBold+"FIRMA DELLA DICHIARAZIONE   "+endBold;
        String redazioneDichiarazione=startBold+"REDAZIONE DELLA             "+endBold+"SEZ. I - TRASMISSIONE INTEGRALE MODELLO 770 SEMPLIFICATO ";
        String dichiarazione=startBold+"DICHIARAZIONE               "+endBold;
        String sez2a = startBold+"                            "+endBold+"SEZ. II - TRASMISSIONE MODELLO 770 SEMPLIFICATO CON";
        String sez2b = startBold+"                            "+endBold+"SUCCESSIVO INVIO DI ST, SV E SX NEL MODELLO 770 ORDINARIO";
        String sez3a = startBold+"                            "+endBold+"SEZ. III - TRASMISSIONE MODELLO 770 SEMPLIFICATO PER LE";
        String sez3b = startBold+"                            "+endBold+"SOLE COMUNICAZIONI DATI CERTIFICAZIONI LAVORO DIPENDENTE";
        String sez4a = startBold+"                            "+endBold+"SEZ. IV - TRASMISSIONE MODELLO 770 SEMPLIFICATO PER LE";
        String sez4b = startBold+"                            "+endBold+"SOLE COMUNICAZIONI DATI CERTIFICAZIONI LAVORO AUTONOMO";

        String trasmissioneTele=startBold+"IMPEGNO ALLA PRESENTAZIONE  "+endBold;
        String tipoDich=startBold+"TELEMATICA                  "+endBold;
        String notificaAtti=startBold+"TIPO DI DICHIARAZIONE       "+endBold;
        String fiscale  =startBold+"NOTIFICAZIONE DEGLI ATTI    "+endBold;

        buffer = record;

        // The raw record block is printed only in mode "E".
        if (mode.equals("E")) {
           testo.append(startBold2 + this.buildRecordBlock(buffer));
        }
            testo.append(this.buildReceiptDetail(buffer) + endLine);
            testo.append(line);
            Vector vaa = new Vector();
            vaa = this.dati.getDatoVettore("EREDE");

            // "EREDE" must hold at least three elements.
            testo.append(rapprFirmatario + (String) vaa.elementAt(0) + endLine);
            testo.append(dataDichiarazione + (String) vaa.elementAt(1) + endLine);
            testo.append(tab + (String) vaa.elementAt(2) + endLine);
            testo.append(line);
            String caselleBarrate = "NO";
            vaa = new Vector();
            String CU = "--";


                // The two characters at 2005 count as absent when they are blank, "0" or "00", and
                // then "--" is shown.
                if (!record.substring(2005, 2007).trim().equals("")) {
                    if (!record.substring(2005, 2007).trim().equals("0")) {
                        if (!record.substring(2005, 2007).trim().equals("00")) {
                            CU = record.substring(2005, 2007).trim();
                        }
                    }
                }

            // Both tests read the same three characters at 27, so at most one branch runs. Any
            // other value skips the signature section entirely.
            if (record.substring(27, 30).startsWith("770")) {

               String quadriDichiarazione = this.dati.getDato("QUADRI_D");
               Vector caselle             = new Vector();
               caselle.removeAllElements(); // Reset del vettore delle caselle barrate
               testo.append(firmaDichiarazione + endLine);

               if (quadriDichiarazione.equals("")) {
                   caselle.addElement("---");
               } else{
                   // Declarations longer than 37 characters after trimming are split by
                   // splitByWidth with width 37. The first piece goes after "Caselle barrate", and
                   // later pieces are indented by three extra spaces and followed by a space.
                   if (quadriDichiarazione.trim().length()>37){
                      // Splittare stringa in modo intelligente mentre la inserisce in Vector
                      caselle=this.splitByWidth(quadriDichiarazione.trim(), 37);
                   } else {
                      caselle.addElement(quadriDichiarazione);
                   }
               }
               for (int ii=0;ii < caselle.size();ii++){
                 if (ii == 0) {
                   testo.append(tab + "Caselle barrate : " + caselle.elementAt(ii).toString() + endLine);
                 } else {
                   testo.append(tab + "   " + caselle.elementAt(ii).toString()+ endLine + " ");
                 }
               }

               // "SI" is printed only when the value equals "1".
               if (this.dati.getInvioAvvisoTelematico().equals("1")) {
                   caselleBarrate = "SI";
               }

               testo.append(endLine + tab + "Invio avviso telematico all'intermediario: " + caselleBarrate + endLine);
               testo.append(tab + "Situazioni particolari: " + CU + endLine);

               Vector cf_incaricato=this.dati.getCF_incaricato();
               for (int ii=0;ii < cf_incaricato.size();ii++){
                testo.append(tab + cf_incaricato.elementAt(ii).toString()+ endLine);
                }
            }

            if (record.substring(27, 30).startsWith("77S")) {
               // The four section vectors must hold at least 4, 3, 5 and 5 elements respectively,
               // or elementAt throws.
               vaa = this.dati.getDatoVettore("FIRMA_77S_SEZ1");
               testo.append(redazioneDichiarazione + endLine);
               testo.append(dichiarazione + (String) vaa.elementAt(0) + endLine);
               testo.append(tab + (String) vaa.elementAt(1) + endLine);
               testo.append(tab + (String) vaa.elementAt(2) + endLine);
               testo.append(tab + (String) vaa.elementAt(3) + endLine);
               vaa = this.dati.getDatoVettore("FIRMA_77S_SEZ2");
               testo.append(endLine + sez2a);
               testo.append(endLine + sez2b + endLine);
               testo.append(tab + (String) vaa.elementAt(0) + endLine);
               testo.append(tab + (String) vaa.elementAt(1) + endLine);
               testo.append(tab + (String) vaa.elementAt(2) + endLine);
               vaa = this.dati.getDatoVettore("FIRMA_77S_SEZ3");
               testo.append(endLine + sez3a);
               testo.append(endLine + sez3b + endLine);
               testo.append(tab + (String) vaa.elementAt(0) + endLine);
               testo.append(tab + (String) vaa.elementAt(1) + endLine);
               testo.append(tab + (String) vaa.elementAt(2) + endLine);
               testo.append(tab + (String) vaa.elementAt(3) + endLine);
               testo.append(tab + (String) vaa.elementAt(4) + endLine);
               vaa = this.dati.getDatoVettore("FIRMA_77S_SEZ4");
               testo.append(endLine + sez4a);
               testo.append(endLine + sez4b + endLine);
               testo.append(tab + (String) vaa.elementAt(0) + endLine);
               testo.append(tab + (String) vaa.elementAt(1) + endLine);
               testo.append(tab + (String) vaa.elementAt(2) + endLine);
               testo.append(tab + (String) vaa.elementAt(3) + endLine);
               testo.append(tab + (String) vaa.elementAt(4) + endLine);

               testo.append(line);
               if (this.dati.getInvioAvvisoTelematico().equals("1")) {
                   caselleBarrate = "SI";
               }
               testo.append(firmaDichiarazioneSez2 + "Invio avviso telematico all'intermediario: " + caselleBarrate + endLine);

               // Uses the same rule and the same offsets as CU above.
               String CU2 = "--";
               if (!record.substring(2005, 2007).trim().equals("")) {
                   if (!record.substring(2005, 2007).trim().equals("0")) {
                       if (!record.substring(2005, 2007).trim().equals("00")) {
                           CU2 = record.substring(2005, 2007).trim();
                       }
                   }
               }
               testo.append(endLine + tab + "Situazioni particolari: " + CU2 + endLine + endLine);
               Vector cf_incaricato=this.dati.getCF_incaricato();
               for (int ii=0;ii < cf_incaricato.size();ii++){
                testo.append(tab + cf_incaricato.elementAt(ii).toString()+ endLine);
                }

            }

        testo.append(line);
        vaa = new Vector();
        // "PRESENTAZIONE_UNI" needs at least two elements, and each further element gets its own
        // line. "TIPO_DICH" below needs at least one.
        vaa = this.dati.getDatoVettore("PRESENTAZIONE_UNI");

        testo.append(startBold2 + trasmissioneTele + (String) vaa.elementAt(0) + endLine);
        testo.append(tipoDich + (String) vaa.elementAt(1) + endLine);
        for (int ii=2;ii<vaa.size();ii++){
            testo.append(tab + (String) vaa.elementAt(ii) + endLine);
        }
        testo.append(line);
        testo.append(startBold2 + this.buildDeclarationBlock(record));
        testo.append(line);
        vaa = this.dati.getDatoVettore("TIPO_DICH");

        testo.append(startBold2 + notificaAtti + (String) vaa.elementAt(0) + endLine);
        for (int ii=1;ii<vaa.size();ii++){
            testo.append(tab + (String) vaa.elementAt(ii) + endLine);
        }
        testo.append(line);
        //folding record
        if (mode.equals("E") && buffer.substring(17, 18).equals("R")) {
           testo.append(startBold2 + this.foldRecord(buffer));
        }
        testo.append(endLine + startBold2);
        buffer = testo.toString();

        return buffer;
        }
  
}
