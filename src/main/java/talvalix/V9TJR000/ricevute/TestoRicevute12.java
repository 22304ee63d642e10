/*
 * Turns a fixed-width receipt file, where the character at offset 17 of each line gives the record
 * kind (P file header, R accepted document, Q rejected document, Z stops reading), into printable
 * receipt text. scriviFile is the entry point. It stores the request type and paths, resets the
 * counters and checks the first record through leggiPrimoRecord. It then dispatches to the
 * document list (types starting with RE), the rejection report (RF) or, for RR, all three sections
 * written one after the other into a single output. The sections share the file_ricev writer: each
 * section opens and closes it itself, except in RR mode, where writeAllReports owns it and the
 * sections are separated by "@&" lines and form feeds. The writers return 0 on success, 1 mostly
 * when the input cannot be opened or its first record is refused, and 2 on a read, write or other
 * failure.
 */
package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2012.BaseTelem;
import finanze.IDTE.generale2012.DiaDecoder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

/**
 * Keeps the state of one run in fields (request type, paths, writer, counters). Each scriviFile
 * call overwrites them, so calls on the same instance must not overlap. The inherited
 * setTestataGenerale is called again for every header record, so getPrintHeader reflects the last
 * header read.
 */
public class TestoRicevute12 extends Ricevuta12
{
    // Fields
    private String requestType = "";            // tipo di ricevuta richiesta
    /**
     * Input path, set by scriviFile. Every section reopens it from the start, so RR mode reads it
     * four times: in leggiPrimoRecord, writeRejectReport, writeReceiptDetails and scriviCA.
     */
    private String inputFile = "";
    /**
     * Output path. In RR all sections write to this one file, and a failure in writeRejectReport
     * deletes it.
     */
    private String outputFile = "";
    /**
     * Scratch string reused by scriviCA for each header line it writes.
     */
    private String s = "";
    /**
     * Raw six characters of the rejected count (substring 347-353), left here by getDocNOK.
     * scriviCA prints them trimmed, so getDocNOK must run before they are printed.
     */
    private String sdocNOK = "";
    /**
     * Raw six characters of the accepted count (substring 341-347), left here by getDocOK for
     * scriviCA in the same way.
     */
    private String sdocOK = "";
    /**
     * Outcome code from substring 27-32 of a refused-file header, stored by buildHeaderAlt.
     */
    private String sEsito = "";
    /**
     * total_records and currentProgress are reset by writeRejectReport, and currentProgress grows
     * by 5 when that report goes on to read the detail lines.
     */
    private int total_records = 0;
    private int currentProgress = 0;
    private static String separatore = File.separator;  // Separatore per i path

    /**
     * Shared output writer. In RR it is opened and closed by writeAllReports; in every other mode
     * the section method opens it with FileWriter, which truncates the file, and closes it.
     */
    private BufferedWriter file_ricev;

    //contatori delle ricevute
    private ContatoriRicevute counters = null;
    private boolean omit_title =  false; //Flag che indica se omettere il titolo dell'elenco degli scarti

    //attributi per gestione paginazione continua
    private Vector headerLines = new Vector();
    /**
     * headerLines and pageSizes are returned by reference from getHeader and getPagine and are
     * cleared at each call, so a caller holding an earlier result sees it rewritten by the next
     * call.
     */
    private  Vector pageSizes = new Vector();
    /**
     * printPage and printLine are static, so their values are shared by all instances; here they
     * are only read, by their getters.
     */
    private static boolean printPage = true;
    private static boolean printLine = false;
    /**
     * Parser for a rejected record, reloaded with each Q line through setRecordR_Q in
     * dettaglioScarto.
     */
    private DatiRicevuta12 datiRicevuta = new DatiRicevuta12();

    //feature - decodifica Diagnostici
    private DiaDecoder oDecoder = null;

    //opzioni di stampa lette da options.cfg
    private Vector VOpzioni = new Vector();
    /**
     *  wrapText Divide il testo in due parti sull'ultimo blank se la dimensione
     *  della stringa e' maggiore di larghezza.
     *
     * @param  t la stringa da esaminare
     * @param larghezza
     * @return Vector
     */
         private Vector wrapText(String t, int larghezza)
         {
             // Splits t into at most two pieces by repeatedly cutting the prefix at its last space
             // until it fits. Example with larghezza 10: "ALFA BETA GAMMA" cuts to "ALFA BETA" (9
             // characters), giving "ALFA BETA" and "GAMMA". With "ABCDEFGHIJKL MN" the prefix
             // becomes "ABCDEFGHIJKL", which has no space left, so the original text is cut hard
             // at 10: "ABCDEFGHIJ" and "KL MN".
             Vector wraped_t = new Vector();
             int pos = 0;
             String primaParte = "";
             String spazio = " ";
             boolean out = false;

             // Text that already fits yields an empty vector; scriviCA only calls this for names
             // longer than 45 characters.
             if( t.length() > larghezza )
             {
                 primaParte = t;
                 while(primaParte.length() > larghezza && out == false)
                 {
                 // The hard split below cuts the original t, not the shortened prefix, so words
                 // already dropped end up in the second piece.
                 pos = primaParte.lastIndexOf(spazio);
                 if( pos == -1 )
                 {
                     wraped_t.addElement( t.substring(0,larghezza) );
                     wraped_t.addElement( t.substring(larghezza) );
                     out = true;
                 }else
                     primaParte = primaParte.substring(0,pos);
                 }

                 // pos still holds the last space found, so the tail starts right after it; the
                 // tail is never wrapped again and may itself be longer than larghezza.
                 if(out == false)
                 {
                 wraped_t.addElement( primaParte );
                 wraped_t.addElement( t.substring(pos+1) );
                 }
             }

             return wraped_t;
         }

         /**
          * Divide il testo in due righe se supera gli 80 caratteri.
          *
          * @param t il testo da elaborare
          * @return String
          */
         private String aCapo80( String t )
         {
             // Inserts at most one break. It cuts at the last space within the first 80
             // characters, dropping that space, or at exactly 80 when there is none, and joins the
             // two parts with a newline followed by one space. Example: with the last early space
             // at index 75 of an 85-character text, the result is characters 0-74, then "\n ",
             // then characters 76-84.
             String spazio = " ";
             String previous = "";

             //applico il calcolo sulle 80
             if(t.length() > 80 )
             {
               int pos2 = 0;
               boolean out = false;
               int pos = t.substring(0,80).lastIndexOf(spazio);
               if( pos == -1 )
               {
                 out = true;
                 pos = 80;
               }

               previous  = t.substring(0,pos);
               if(out == false)
                 pos++;

               String post = t.substring(pos);
               previous += "\n ".concat(post);
             }else
               previous = t;

             return previous;
         }
         /**
          * Rimuove i carriage return da un testo
          *
          * @param t_old la stringa da esaminare
          * @return String
          */
         private String NoAC( String t_old )
         {
             // Trims the text first, then copies every character except CR and LF. For example,
             // "1\r\n" becomes "1", which lets readOptionsFile compare the option value exactly.
             String previous="";
             t_old = t_old.trim();
             int l=t_old.length();
             for(int i=0; i < l; i++)
                 if( t_old.substring(i,i+1).equals("\r") || t_old.substring(i,i+1).equals("\n") )
                     continue;
                 else
                     previous+=t_old.substring(i,i+1);

             return previous;
         }
         /**
          * Rimuove le parentesi tonde e le virgolette da un testo
          *
          * @param t_o la stringa
          * @return String
          */
        private String levaCS( String t_o )
        {
          // Copies the text without any double quote or round bracket, so "ALFA (SPA)" becomes
          // "ALFA SPA"; names are passed through here before they are printed.
          String vecchia = "";

          int l=t_o.length();
          int virgolette = 34;                   //34 = ASCI (")
          int apertura_p = 40;               //40 = ASCI "("
          int chiusura_p = 41;               //41 = ASCI ")"

           for(int i=0; i < l; i++)
                  if(  t_o.charAt(i) == virgolette ||  t_o.charAt(i) == apertura_p || t_o.charAt(i) == chiusura_p  )
                    continue;
                 else
                     vecchia+=t_o.substring(i,i+1);

           return vecchia;
        }

         /**
          * Genera la String messaggio errore informativo
          *
          *
          * @return String
          */
         private String messaggioErrore()
         {
             // Returns an empty string when no receipt failed, and writeReceiptDetails prints
             // nothing in that case. The phrase depends on the counters: 1 selected and 1 failed
             // gives the singular, 5 selected and 2 failed gives "alcune", 3 selected and 3 failed
             // gives the plural. counters must already exist, which scriviFile ensures.
             String mErrore = "";

             if ( counters.getRicevuteErrate() > 0 )
             {

                 String msg_nonProdotte = "la  ricevuta  selezionata  ";

                 if ( counters.getRicevuteSelezionate() > counters.getRicevuteErrate() )
                 {
                     msg_nonProdotte = "alcune ricevute selezionate ";
                 }

                 if ( counters.getRicevuteSelezionate() > 1 && ( counters.getRicevuteErrate() == counters.getRicevuteSelezionate() ) )
                 {
                     msg_nonProdotte = "le  ricevute  selezionate  ";
                 }

                 mErrore= "\n                              ATTENZIONE !\n\n" + " Non  e' stato possibile produrre  "+ msg_nonProdotte +
                          "in quanto\n la versione  dell'applicazione utilizzata non  e' l'ultima disponibile.\n" +
                          " E'  necessario  effettuare  l'aggiornamento  del  software  relativo\n" +
                          " all'applicazione  \"Servizio telematico\".\n\n";

                 mErrore+="                    Totale ricevute selezionate   : " + counters.getRicevuteSelezionate() + "\n\n" +
                          "                    Totale ricevute stampate      : " + counters.getRicevuteStampate() + "\n\n" +
                          "                    Totale ricevute non elaborate : " + counters.getRicevuteErrate();
             }

             return mErrore;
         }

         /**
          * Costruisce la stringa con i particolari di una ricevuta di scarto
          *
          * @return String
          */
      private String dettaglioScarto(String intestazione_record)
      {
       // Builds the text block for one Q record of a rejected document. It shows either the
       // declaration identifier or the range of record numbers, the fiscal code, the name, an
       // optional date and bank or post reference, and the reasons for rejection decoded by
       // datiRicevuta.
       StringBuffer temp = new StringBuffer();
       String cs = "";
       String fdn = "";
       String a30 = "";

       String pg1_eff = "";
       String codFi = "";


       // Sets the static BaseTelem.currentSystem to 4 before datiRicevuta parses the record;
       // decodeDiagnosis sets the same value before decoding.
       BaseTelem.currentSystem=4;
       datiRicevuta.setRecordR_Q( intestazione_record);

       datiRicevuta.setTipoChiamata("E" );
       // INP records keep the end of the record range (80-89) and the name (246-306) at other
       // offsets than every other type (605-614 and 77-137).
       String pr_da = intestazione_record.substring(18,27);
       String pr_a = "";

       if(  intestazione_record.substring(27,30).trim().equals("INP") )
           pr_a = intestazione_record.substring(80,89);
       else
           pr_a = intestazione_record.substring(605,614);

       String doc_irrega = intestazione_record.substring(54,74);
       codFi = intestazione_record.substring(38,54);
       String nome_file = intestazione_record.substring(355,380).trim();

       if(  intestazione_record.substring(27,30).trim().equals("INP") )
           a30 = intestazione_record.substring(246,306);
       else
           a30 = intestazione_record.substring(77,137);

       String cgn = "";
       String dnmz = "";
       // A 16-character fiscal code is printed as a person: the first 24 characters of the name
       // field, then the rest. Any other non-blank code prints the whole field as a denomination.
       // A blank code leaves both the label and the name empty.
       if (!codFi.trim().equals("") )
       {
            if (codFi.trim().length() == 16)
            {
               cgn = "Cognome e nome : ";
               dnmz = a30.substring(0,24).trim() + " " + a30.substring(24).trim();
            }
            else
            {
               cgn = "Denominazione  : ";
               dnmz = a30.trim();
            }

            dnmz =levaCS( dnmz );

       }

       String data = "";
       String data_appo = "";
       String rif_b_o_p = "";

       // The flag at offset 604 chooses where the date lies: value 1 at 66-74, value 2 at 368-376
       // with the reference at 355-380, value 3 at 365-373 with the reference at 355-373. The
       // eight date characters are shown as 2+2+4 joined by slashes, so "15032012" prints as
       // "15/03/2012".
       if (intestazione_record.substring(604,605).trim().equals("1") )
       {
           if (!intestazione_record.substring(66,74).trim().equals("") || !intestazione_record.substring(66,74).trim().equals("00000000"))
                   data = intestazione_record.substring(66,68)+"/"+intestazione_record.substring(68,70)+"/"+intestazione_record.substring(70,74);

       }
       else if (intestazione_record.substring(604,605).trim().equals("2") )
       {
           if (!intestazione_record.substring(368,376).trim().equals("") || !intestazione_record.substring(368,376).trim().equals("00000000"))
                   data = intestazione_record.substring(368,370)+"/"+intestazione_record.substring(370,372)+"/"+intestazione_record.substring(372,376);
           if (!intestazione_record.substring(355,380).trim().equals(""))
                   rif_b_o_p = intestazione_record.substring(355,380).trim();
       }
       else if (intestazione_record.substring(604,605).trim().equals("3") )
       {
           if (!intestazione_record.substring(365,373).trim().equals("") || !intestazione_record.substring(365,373).trim().equals("00000000"))
                   data = intestazione_record.substring(365,367)+"/"+intestazione_record.substring(367,369)+"/"+intestazione_record.substring(369,373);
           if (!intestazione_record.substring(355,373).trim().equals(""))
                   rif_b_o_p = intestazione_record.substring(355,373).trim();
       }

       if (!data.trim().equals("") )
          data_appo = "data : " + data;

       // Only records whose type starts with IRA12 and whose identifier at 54-74 trims to five
       // characters show the declaration identifier; all other records show the record range from
       // 18-27 to the end field.
       if( (doc_irrega.trim().length() == 5  ) && (intestazione_record.substring(27,32).startsWith("IRA12") ))
           temp.append("\n\n~2Identificativo dichiarazione: ".concat(doc_irrega.trim()).concat("     Codice fiscale ".concat(codFi)));
       else
           temp.append("\n\n~2Record da ".concat(pr_da).concat("  a  ".concat(pr_a).concat("     Codice fiscale ".concat(codFi))));

       temp.append("\n".concat(cgn.concat(dnmz)));
       if (!data_appo.equals(""))
           temp.append("\n".concat(data_appo));

       // The bank or post protocol line appears only for flag values 2 and 3, even when the
       // reference is blank.
       if (intestazione_record.substring(604,605).trim().equals("2") || intestazione_record.substring(604,605).trim().equals("3"))
           temp.append("\n".concat("Protocollo attribuito da banca o posta : ".concat(rif_b_o_p)));

       temp.append("\n\n~1Motivi di scarto :\n");

        Vector v2;
                // INP records read their reasons under a separate key of datiRicevuta.
                if( intestazione_record.substring(27,30).trim().equals("INP") )
                   v2 = datiRicevuta.getDatoVettore("IRREG_RICFILE_INPDAP");
                else
                   v2 = datiRicevuta.getDatoVettore("IRREG_RICFILE");

              // An empty vector leaves the heading with no reasons under it. A first element of
              // ERRORE replaces the whole list with "non decodificabile".
              if(v2.size()>0){
                   if( !((String)v2.elementAt(0)).trim().equals("ERRORE")){
                   for(int gg=0; gg<v2.size(); gg++)
                       temp.append( ((String)v2.elementAt(gg)).trim().concat("\n") );
                   }else
                       temp.append("non decodificabile \n");
               }

      return temp.toString();
      }
      /**
       * Costruisce la testata della ricevuta di un file acquisito
       *
       * @return String
       */
      private String buildHeader(String data_ricezione)
     {
      // Builds the header of an accepted file from its P record: service title, model, protocol,
      // transmission date, totals, the checks statement, production date and version, then the
      // technical notes. The ~2 and ~1 markers are kept verbatim in the text, as in every other
      // heading here.
      Integer ok =null;
      StringBuffer temp_rici = new StringBuffer();
      String txt1 = "~2INVIO PROTOCOLLO  N.~1 ";
      String txt2 = "~2DATA DI TRASMISSIONE~1 ";
      String txt3 = "~2DICHIARAZIONI TOTALI~1      ";
      String txt4 = "~2COMUNICAZIONI TOTALI~1      ";
      String txt5 = "~2              ACCOLTE~1     ";
      String txt6 = "~2              SCARTATE~1    ";
      String txt6bis = "~2              CONGIUNTE~1   ";
      String txt7 = "~2MODELLO DI DICHIARAZIONE~1  ";
      String txt7bis = "~2TIPO DI DOCUMENTO~1  ";
      String txt9 = "~2COMUNICAZIONE DI AVVENUTO RICEVIMENTO PRODOTTA IL ";
      String versione = "";
      String giorno = "";
      String mese = "";
      String anno = "";
      String d = "";
      String ore = "";
      String min = "";
      String s = "";
      String o = "";
      String giorno1 = "";
      String mese1 = "";
      String anno1 = "";
      String d1 = "";

      // The reception protocol is the first 17 characters, the part that precedes the record kind
      // at offset 17.
      String protoc = data_ricezione.substring(0,17);
      /**
       * Imposta la testata generale a partire dal record di testa in 'data_ricezione'.
       */
      setTestataGenerale( data_ricezione );

      temp_rici.append(buildServiceTitle(data_ricezione).concat("\n"));

      // AS1, DEF, DEP, CTR and IVD print getModello() with no label. CAP, CCN and INP use the TIPO
      // DI DOCUMENTO label. Every other type uses MODELLO DI DICHIARAZIONE.
      if( data_ricezione.substring(27,30).startsWith("AS1") ||
          data_ricezione.substring(27,30).startsWith("DEF") ||
          data_ricezione.substring(27,30).startsWith("DEP") ||
          data_ricezione.substring(27,30).startsWith("CTR") ||
          data_ricezione.substring(27,30).startsWith("IVD") )
          temp_rici.append(getModello().concat("\n\n"));
      else
          if(data_ricezione.substring(27,30).startsWith("CAP") ||
             data_ricezione.substring(27,30).startsWith("CCN") ||
             data_ricezione.substring(27,30).startsWith("INP") )
                  temp_rici.append(txt7bis.concat(getModello()).concat("\n\n"));
          else
            temp_rici.append(txt7.concat(getModello()).concat("\n\n"));

      temp_rici.append(txt1.concat(protoc).concat("\n\n"));

      // The accepted (341-347) and rejected (347-353) counts are parsed after trimming. A blank
      // value throws NumberFormatException, which the catch in writeRejectReport turns into code
      // 2.
      String v = data_ricezione.substring(341,347).trim();
      Integer a = Integer.valueOf(v);
      int r = 0;
      String xr = "";
      Integer xx = new Integer(0);
      Integer xx1 = new Integer(0);

      String xx2 = data_ricezione.substring(347,353).trim();
      Integer scartate = Integer.valueOf(xx2);
      xr = data_ricezione.substring(353,359).trim();
      if( !xr.trim().equals("") )
          xx1 = Integer.valueOf(xr);

      // Example: accepted "000010" and rejected "000002" give r = 12 for the total line.
      r = a.intValue() + scartate.intValue();
      int scartati_netti = scartate.intValue() - xx1.intValue();
      // The field at 359-365 is parsed only when it is not blank, "0" or "000000".
      d = data_ricezione.substring(359,365).trim();
      if( !d.trim().equals("") && !d.trim().equals("0") && !d.trim().equals("000000") )
          xx = Integer.valueOf( data_ricezione.substring(359,365).trim() );

      // The transmission date at 38-46 is rearranged as 44-46/42-44/38-42, so "20120315" becomes
      // "15/03/2012". Hours and minutes come from 46-50; the seconds at 50-52 are read but not
      // printed.
      giorno = data_ricezione.substring(44,46);
      mese = data_ricezione.substring(42,44);
      anno = data_ricezione.substring(38,42);
      d = giorno.concat("/"+mese).concat("/"+anno);

      ore = data_ricezione.substring(46,48);
      min = data_ricezione.substring(48,50);
      s = data_ricezione.substring(50,52);
      o = ore.concat(":").concat(min);

      // The production date at 52-60 is rearranged in the same way as the transmission date.
      giorno1 = data_ricezione.substring(58,60);
      mese1 = data_ricezione.substring(56,58);
      anno1 = data_ricezione.substring(52,56);
      d1 = giorno1.concat("/"+mese1).concat("/"+anno1);

      // The version suffix is added only when 460-462 is not blank.
      if( !data_ricezione.substring(460,462).trim().equals("") )
          versione = "   versione n. ".concat(data_ricezione.substring(460,462).trim());

      temp_rici.append(txt2.concat(d).concat("   ore "+o).concat("\n\n"));

     // These five types are counted as communications; all others are counted as declarations.
     if( data_ricezione.substring(27,30).startsWith("CAP") ||
         data_ricezione.substring(27,30).startsWith("CCN") ||
         data_ricezione.substring(27,30).startsWith("CTR") ||
         data_ricezione.substring(27,30).startsWith("INP") ||
         data_ricezione.substring(27,30).startsWith("IVD") )
         temp_rici.append(txt4.concat(allineaImporto(String.valueOf(r),6)).concat("\n"));
     else
         temp_rici.append(txt3.concat(allineaImporto(String.valueOf(r),6)).concat("\n"));

      temp_rici.append(txt5.concat(allineaImporto( v ,6)).concat("\n"));

      temp_rici.append(txt6.concat(allineaImporto( xx2,6)).concat("\n"));

      // Only type 730 adds the joint line, printing the raw 359-365 field through allineaImporto.
      if( data_ricezione.substring(27,30).toUpperCase().equals("730") )
      temp_rici.append(txt6bis.concat(allineaImporto( data_ricezione.substring(359,365),6)).concat("\n"));

      temp_rici.append("\nSono stati eseguiti i controlli previsti dalle specifiche tecniche per la\n");

      temp_rici.append("trasmissione telematica dei documenti.\n");
      temp_rici.append("\n".concat(txt9.concat(d1).concat(versione+"~1")));
      temp_rici.append(buildTechnicalNotes( data_ricezione ));

      return temp_rici.toString();
  }
    /**
     * Costruisce la stringa della testata di un file scartato
     *
     * @return String
     */
    private String buildHeaderAlt(String data_ricezione)
    {
     // Builds the header of a refused file, used when the first record is not P. It prints the
     // same title, model, protocol and date lines as buildHeader, but instead of totals it prints
     // the reason for refusal, followed by the production date, version and technical notes.
     StringBuffer temp_rici = new StringBuffer();
     String txt1 = "~2INVIO PROTOCOLLO  N.~1 ";
     String txt2 = "~2DATA DI TRASMISSIONE~1 ";
     String txt7 = "~2MODELLO DI DICHIARAZIONE~1  ";
     String txt7bis = "~2TIPO DI DOCUMENTO~1         ";
     String txt8 = "\n~2Dai controlli eseguiti il file e' stato SCARTATO per il seguente motivo :";
     String txt9 = "~2DATA DI PRODUZIONE DELLA RICEVUTA~1       ";
     String versione = "";
     String giorno = "";
     String mese = "";
     String anno = "";
     String d = "";
     String ore = "";
     String min = "";
     String s = "";
     String o = "";
     String giorno1 = "";
     String mese1 = "";
     String anno1 = "";
     String d1 = "";


     String protoc = data_ricezione.substring(0,17);

     setTestataGenerale( data_ricezione );
     temp_rici.append(buildServiceTitle(data_ricezione).concat("\n"));

     // The model rule differs from buildHeader: here CTR and IVD get the TIPO DI DOCUMENTO label
     // and AS1 gets the MODELLO DI DICHIARAZIONE label.
     if( data_ricezione.substring(27,30).startsWith("DEF") ||
         data_ricezione.substring(27,30).startsWith("DEP") )
         temp_rici.append(getModello().concat("\n\n"));
     else
     if(data_ricezione.substring(27,30).startsWith("CAP") ||
        data_ricezione.substring(27,30).startsWith("CCN") ||
        data_ricezione.substring(27,30).startsWith("CTR") ||
        data_ricezione.substring(27,30).startsWith("INP") ||
        data_ricezione.substring(27,30).startsWith("IVD") )
               temp_rici.append(txt7bis.concat(getModello()).concat("\n\n"));
       else
         temp_rici.append(txt7.concat(getModello()).concat("\n\n"));

     temp_rici.append(txt1.concat(protoc).concat("\n\n"));

     sEsito = data_ricezione.substring(27,32);

     giorno = data_ricezione.substring(44,46);
     mese = data_ricezione.substring(42,44);
     anno = data_ricezione.substring(38,42);
     d = giorno.concat("/"+mese).concat("/"+anno);

     ore = data_ricezione.substring(46,48);
     min = data_ricezione.substring(48,50);
     s = data_ricezione.substring(50,52);
     o = ore.concat(":").concat(min);

     temp_rici.append(txt2.concat(d).concat("   ore "+o).concat("\n"));

     /**
      * Scarto documenti record V
      */
     String p8 = "";
     // A non-blank diagnostic code at 653-759 is decoded, with the five-character type at 27-32 as
     // the decoder key. An empty decode, which is also what any decoding failure returns, prints
     // ERRORE NON DECODIFICATO. Without a code, the free text at 365-445 is printed with a closing
     // period.
     if(!data_ricezione.substring(653,759).trim().equals("") ){

         /**
          * Nel caso in cui sia presente un diagnostico valorizzato si prende
          * dal Diagnostico Decoder la relativa decodifica.
          */

         String temp_diagnostico = decodeDiagnosis(data_ricezione.substring(27,32), data_ricezione.substring(653,759));
         if(temp_diagnostico.trim().equals("")){
             temp_diagnostico = "ERRORE NON DECODIFICATO.";
         }else{
             temp_diagnostico = temp_diagnostico + "";
          }
         p8 = temp_diagnostico;
         temp_rici.append( txt8.concat("\n").concat(p8).concat("~1"));

     }else{
         p8 = data_ricezione.substring(365,445).trim();
         temp_rici.append( txt8.concat("\n").concat(p8).concat(".~1"));
     }

     /**
      * Fine scarto documenti record V
      */

     giorno1 = data_ricezione.substring(58,60);
     mese1 = data_ricezione.substring(56,58);
     anno1 = data_ricezione.substring(52,56);
     d1 = giorno1.concat("/"+mese1).concat("/"+anno1);

     if( !data_ricezione.substring(460,462).trim().equals("") )
          versione = "   versione n. ".concat(data_ricezione.substring(460,462).trim());


     temp_rici.append("\n\n".concat(txt9.concat(d1).concat(versione) ) );
     temp_rici.append(buildTechnicalNotes( data_ricezione ).concat("\n"));

     return temp_rici.toString();
   }
    /**
     * Restituisce il numero di documenti scartati presenti nel file
     *
     * @param data_ricezione
     * @return Integer
     */
    public Integer getDocNOK(String data_ricezione){

    // Also stores the raw field in sdocNOK. The six characters are parsed without trimming, so
    // they must be digits (leading zeros are fine); a space raises NumberFormatException.
    Integer i = new Integer(0);
    sdocNOK = data_ricezione.substring(347,353);
    i = Integer.valueOf(data_ricezione.substring(347,353));
    return i;
  }
    /**
     * Restituisce il numero di documenti acquisiti
     *
     * @param b_r
     * @return Integer
     */
//restituisce i documenti OK
    public Integer getDocOK(String b_r)
    {
      // Also stores the raw field in sdocOK, and is parsed without trimming like getDocNOK, so
      // spaces in 341-347 raise NumberFormatException.
      Integer i = new Integer(0);
      sdocOK = b_r.substring(341,347);
      i = Integer.valueOf(b_r.substring(341,347));
      return i;
    }

    public Vector getHeader( String claim)
    {
           // Refills headerLines for a claim. RF adds the continuation title of the rejection
           // list, RI adds every line of the inherited getSubHeader, RE adds the title and column
           // header of the document list, and RR adds all of them in that order. The field itself
           // is returned, not vHeaders. Any Throwable is printed and whatever was added so far is
           // returned.
           Vector vHeaders = new Vector();
           String st = "";
           try
           {
            //resetto la variabile
            headerLines.removeAllElements();
            //print header for claim
               if(  claim.equals("RF") || claim.equals("RR") )
               headerLines.addElement("\n                       ~2ELENCO DEI DOCUMENTI SCARTATI (segue)~1\n");

               if( claim.equals("RI") || claim.equals("RR") )
               {
                   Vector vv = getSubHeader();
                   for(int r=0; r<vv.size(); r++)
                          headerLines.addElement(vv.elementAt(r));

               }
             //print header for claim
               if(  claim.equals("RE") || claim.equals("RR") )
               {
              st = "\n                 ~2ELENCO DEI DOCUMENTI ACQUISITI E/O SCARTATI~1\n\n";
                 st = st.concat(  "~2Esito    Protocollo   Codice fiscale           Denominazione~1\n");
              st = st.concat(  "          ~2documenti~1"  );

              headerLines.addElement(st);
               }
            }  catch(Throwable t ) {t.printStackTrace();}
           return headerLines;
   }

    public Vector getPagine( String claim)
    {
           // Refills pageSizes with the value 2: once for RF, twice for RI, once for RE; RR
           // collects all four. An unknown claim returns an empty vector.
           try
           {
            //resetto la variabile
            pageSizes.removeAllElements();
            //print header for claim
            if( claim.equals("RF") || claim.equals("RR") )
           pageSizes.addElement(new Integer(2));

            //print subHeader for claim RI
            if( claim.equals("RI") || claim.equals("RR") )
            {
              pageSizes.addElement(new Integer(2));
              pageSizes.addElement(new Integer(2));
             }

             //print header for claim RE
            if(  claim.equals("RE") || claim.equals("RR") )
           pageSizes.addElement(new Integer(2));
             }
             catch(Throwable t ) {t.printStackTrace();}
           return pageSizes;
   }

    public Vector getPrintHeader()
    {
           // Returns whatever the last setTestataGenerale call stored, which is the last header
           // record processed.
           return getTestataGenerale();
   }

    public boolean getPrintLine()
    {
           return printLine;
    }

    public boolean getPrintPage()
    {
           return printPage;
   }

//preparo nota tecnica
    private String buildTechnicalNotes(String b_r){

       // Builds the technical notes block between two dashed rules. It contains the legal
       // statement, an optional supply line, the person responsible for the transmission, an
       // optional sender, the file name, and the identifier the user gave the file.
       Object b = null;
       StringBuffer rs_not = new StringBuffer();
       String txt1 = "\n\n---------------------------------------------------------------------------------------";
       rs_not.append( txt1.concat("\n"));
       String txtNote = "                                   ~2NOTE TECNICHE~1\n\n";
       String txt2 = "";
       String txt3 = "   ";

       String txt4 = "Invio effettuato da : ";
       String txt6 = "     ";
       String cgn = "";
       String dnmz = "";

       // Field offsets: responsible code 63-79 and name 82-142, sending type 142-145, sender code
       // 145-161 and name 164-224. The sender block ("Invio effettuato da") is printed when the
       // sending type is F30 or the sender code is not blank.
       String cf_resp = b_r.substring(63,79);
       String sw_resp = b_r.substring(60,63);
       String den_resp = b_r.substring(82,142);
       String dt_dip = b_r.substring(79,82);
       String cf_inp = b_r.substring(145,161);
       String den_inp = b_r.substring(164,224);
       String dt_inp = b_r.substring(161,164);



       String tipo_invio = b_r.substring(142,145);


       rs_not.append(txtNote);
       rs_not.append("Attestazione ai sensi dell'art.9, comma 3, del decreto dirigenziale del 31/7/1998\n"+
                     "e successive modificazioni.\n\n");
       /**
        * Invio effettuato da  ... se il tipo invio e' F30 oppure
        * e' valorizzato il codice fiscale dell'inoltrante.
        */

       if( tipo_invio.equals("F30") ||
           !cf_inp.trim().equals(""))
               txt2 = txt4;


       if( !b_r.substring(145,161).trim().equals("") &&
           !b_r.substring(145,161).trim().equals(cf_resp.trim()) )
           txt2 = txt4;


       // Same rule as in dettaglioScarto: a 16-character code splits the 60-character name at 24,
       // any other code prints it trimmed, and quotes and brackets are removed.
       if(!den_resp.equals(""))
       {
           if(cf_resp.trim().length() == 16)
           {
             cgn = "  cognome e nome : ";
             dnmz = den_resp.substring(0,24).trim() + " " + den_resp.substring(24).trim();
           }else{
             cgn = "  denominazione  : ";
             dnmz = den_resp.trim();
           }
           dnmz = levaCS(dnmz);
       }

       // senza codice fiscale dell'inoltrante restano l'etichetta del responsabile e la denominazione grezza
       String cgn1 = cgn;
       String dnmz1 = den_inp;
       if( !cf_inp.trim().equals("") )
       {
           if(cf_inp.trim().length() == 16)
           {
             cgn1 = "  cognome e nome : ";
             dnmz1 = den_inp.substring(0,24).trim() + " " + den_inp.substring(24).trim();
           }else{
             cgn1 = "  denominazione  : ";
             dnmz1 = den_inp.trim();
           }

           dnmz1 = levaCS(dnmz1);
       }

           // "00010001" (4-digit supply number 0001 of 4-digit total 0001), a blank field or all
           // zeros add no supply line. "00020003" prints "fornitura n. 2 delle 3", because the
           // Integer parse drops the leading zeros.
           if(b_r.substring(445,453).trim().equals("00010001") )
           {
           }else{

           String tmp_pr = "";  //numero fornitura Es.02
           String pr_tot ="";   //numero totale forniture Es.03

           if(  !b_r.substring(445,453).trim().equals("") )
           {
                   if( !b_r.substring(445,453).trim().equals("00000000") )
                   {
                   tmp_pr = b_r.substring(445,449);
                   Integer tmp_pr_i = Integer.valueOf(tmp_pr);
                   pr_tot = b_r.substring(449,453);
                   Integer pr_tot_i = Integer.valueOf(pr_tot);
                   rs_not.append("Il file e' relativo alla fornitura n. "+tmp_pr_i.intValue()+" delle "+pr_tot_i.intValue()+" totali dichiarate.\n\n");
                   }
           }
        }


       rs_not.append("Responsabile della trasmissione:\n"+txt3+cgn+dnmz+"\n"+txt6+"codice fiscale : "+cf_resp);
       rs_not.append("\n\n");

       // The sender block reuses the label chosen for the responsible when the sender code is
       // blank, and prints the raw sender name.
       if( !txt2.equals("") )
       {
           rs_not.append(""+txt2+"\n"+txt3+cgn1+dnmz1+"\n"+txt6+"codice fiscale : "+cf_inp);
           rs_not.append("\n\n");
       }

       // The file name comes from 523-573 and is printed only when not blank; the user identifier
       // comes from 232-332.
       String app = b_r.substring(523,573).trim();
       String tmpx = b_r.substring(232,332).trim();
       String tmp = "";
       if(!app.equals(""))
       {
           tmp = "Nome del file: ".concat(app+"\n");
           rs_not.append(tmp);
       }

       // An identifier over 80 characters gets one break through aCapo80. Over 30 characters,
       // counting that break, it starts on its own line after the label.
       if(  tmpx.trim().length() > 80 )
         tmpx = aCapo80( tmpx.trim() );
       else
           tmpx = tmpx.trim();

      if(!tmpx.trim().equals(""))
       {
           if(tmpx.trim().length()>30){
             rs_not.append("\nIdentificativo del file attribuito dall'utente: \n "+tmpx+"\n");
           }else
             rs_not.append("\nIdentificativo del file attribuito dall'utente: "+tmpx+"\n");
       }

       rs_not.append(txt1);

      return rs_not.toString();
   }

    private String buildServiceTitle(String data_ricezione){
         // The flag at offset 467 equal to 1 replaces the receipt notice with the two-line warning
         // for an experimental transmission.
         String rs_serv = "";
         String str1 = "";
         String Str = "\n\n              ~2SERVIZIO TELEMATICO DI PRESENTAZIONE DELLE DICHIARAZIONI~1";
         String txt1 = "";

         if(data_ricezione.substring(467,468).equals("1"))
           txt1 = "\n\n                     ~2TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE~1\n"+
           "             ~2NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE~1\n";
         else
           txt1 = "\n\n     ~2COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)~1\n";

         rs_serv = Str.concat(txt1);

         return rs_serv;
  }

    private String readOptionsFile(){

      // Reads options.cfg from the working directory. For each line that contains OP_RIC:, the
      // text after the first space in the line becomes the value, cleaned by NoAC, so the last
      // such line wins ("OP_RIC: 2" gives "2"). A missing file or a read error gives "", which
      // writeAllReports treats like option 3.
      String OP_RIC = "";
      String options_f = "options.cfg";

      File f = new File(options_f);
      if( f.exists() )
      {
          try
          {
              RandomAccessFile fopt = new RandomAccessFile( options_f,"r" );
              String strLine2 = null;
              while ((strLine2 = fopt.readLine()) != null)
              {
                   if( strLine2.indexOf("OP_RIC:") != -1 )
                   {
                       OP_RIC = strLine2.substring( strLine2.indexOf(" ")+1 );
                       OP_RIC = NoAC( OP_RIC   );
                   }
              }
              fopt.close();
            }
          catch (IOException ioe){}
      }
      return OP_RIC;
    }

    /**
     * Decodifica del Diagnostico.
     * La decodifica deve avvenire contestualmente alla produzione della
     * Ricevuta di Scarto.
     *
     *
     * @param a_record_type
     * @param codice_errore
     * @return El_diagnostico
     */
      private String decodeDiagnosis(String a_record_type, String codice_errore){

      // Gets the decoder for the record type from DiaDecoder.getInstance, keeps it in oDecoder,
      // and returns the trimmed decoding of the code. Any exception is printed and yields "",
      // which buildHeaderAlt replaces with ERRORE NON DECODIFICATO.
      BaseTelem.currentSystem=4;
      String El_diagnostico = "";

      try
      {
                        oDecoder = DiaDecoder.getInstance(a_record_type);
                        El_diagnostico = oDecoder.decodificaDiagnostico(codice_errore).trim();
      }catch(IOException ioe){
        ioe.printStackTrace();
      }catch(Exception e){
        System.out.println("Exception : "+e.getMessage());
        e.printStackTrace();
      }

      return El_diagnostico;
    }

        /**
     * Scrive un file di testo contenente l'elenco dei documenti acquisiti e/o scartati
     *
     * @throws IOException errori di I/0
     * @return intero "0 ; 1 ; 2"
     */
    private int scriviCA() throws IOException
    {
      // Writes the list of accepted and/or rejected documents. Each P record starts a block with
      // title, protocol, file name, document type and counts, followed by column headings. Each
      // selected R or Q record adds a row. Returns 1 when the input is missing, 2 on an I/O
      // failure while reading or writing, and 0 otherwise.
      String p1 = "";
      String a30_2 = "";
      Vector vd = new Vector();

      File f = null;

      BufferedReader input =  null;
      int my_i = 0;
      int stop = 0;

      f = new File(inputFile);

      StringBuffer rs_fd = new StringBuffer(50000);

      // In RR the writer was already opened by writeAllReports; opening it again would truncate
      // the combined file.
      if( !requestType.equals("RR") )
      {
      file_ricev = new BufferedWriter(new FileWriter(outputFile));
      }

      try {                         // Open the file

          input = new BufferedReader(new FileReader(inputFile));
      }catch (FileNotFoundException e)
      {
                          // Missing input returns 1, closing the writer that was just opened; in
                          // RR this closes the shared writer.
                          stop = 1;

              if (input != null) input.close();
              file_ricev.close();
                   return stop;
      }

      try {                         // Open the file
          String line = input.readLine();
          while(line != null)
          {
                    //Controllo lunghezza linea letta
          if ( line.length() < 2)
          {
            // A line shorter than two characters ends the pass, closing both streams, and returns
            // my_i, which is 0.
            System.out.println("lunghezza errata");
                          stop = 1;

              input.close();
              file_ricev.close();
                   return my_i;
              }

              // A Z record ends the pass in the same way, closing both streams and returning 0.
              if( line.substring(17,18).equals("Z") )
                    stop = 1;

          if(stop == 1 )
              {
                  input.close();
              file_ricev.close();
                  return my_i;
          }

          //gestiione fine aggiornata
            if( line.substring(17,18).equals("P") )
            {
              // Header record: writes the block that precedes the rows of this file.
              String vs = "";

              String prot_in_rec = line.substring(0,17);
              String tipo_doc = "";
              try
              {
                // The year at 30-32 is parsed only to validate it; if it is not numeric, the raw
                // code at 27-32 becomes the document type. Otherwise known codes map to titles,
                // with "20" put before the two-digit year, so UNI with year 12 gives "Unico/2012
                // Persone fisiche". UNI and IVA also look at the flag at 224, and an IVA record
                // without flag 1, like any unknown code, stays as code/year, for example "IVA/12".
                String kk1 = parseLongField(line.substring(30,32).trim()) + "";
                tipo_doc = line.substring(27,30)+"/"+line.substring(30,32);

                if( line.substring(27,30).toUpperCase().equals("AS1") )
                    tipo_doc = "Dichiarazione sostitutiva ai sensi dell'art.1, comma 1223, Legge n.296 del 27/12/2006";
                else if( line.substring(27,30).toUpperCase().equals("UNI") && !line.substring(224,225).equals("1"))
                    tipo_doc = "Unico/20"+line.substring(30,32)+" Persone fisiche";
                else if( line.substring(27,30).toUpperCase().equals("UNI") && line.substring(224,225).equals("1"))
                    tipo_doc = "Unico Mini/20"+line.substring(30,32)+" Persone fisiche";
                else if( line.substring(27,30).toUpperCase().equals("IVA") && line.substring(224,225).equals("1"))
                    tipo_doc = "IVA Base/20"+line.substring(30,32);
                else if( line.substring(27,30).toUpperCase().equals("IRA") )
                    tipo_doc = "IRAP/20"+line.substring(30,32);
                else if( line.substring(27,30).toUpperCase().equals("U50") )
                    tipo_doc = "Unico/20"+line.substring(30,32)+" Societa' di persone ed\nequiparate";
                else if( line.substring(27,30).toUpperCase().equals("U60") )
                    tipo_doc = "Unico/20"+line.substring(30,32)+" Societa' di capitali enti\ncommerciali ed equiparati";
                else if( line.substring(27,30).toUpperCase().equals("U61") )
                    tipo_doc = "Unico/20"+line.substring(30,32)+" Enti non commerciali ed\nequiparati";
                else if( line.substring(27,30).toUpperCase().equals("77S") )
                    tipo_doc = "770/20"+line.substring(30,32)+" Semplificato";
                else if( line.substring(27,30).toUpperCase().equals("770") )
                    tipo_doc = "770/20"+line.substring(30,32)+" Ordinario";
                else if( line.substring(27,30).toUpperCase().startsWith("SC") )
                    tipo_doc = "Scelte della destinazione dell'8 e del 5 per mille 2012";
                else if( line.substring(27,30).toUpperCase().startsWith("IVC") )
                    tipo_doc = "Comunicazione annuale dati IVA";
                else if( line.substring(27,30).toUpperCase().startsWith("CCN") )
                    tipo_doc = "Comunicazione del regime di tassazione\n                      del consolidato nazionale";
                else if( line.substring(27,30).toUpperCase().startsWith("CTR") )
                    tipo_doc = "Comunicazione del regime di tassazione per\n    trasparenza delle Societa' di capitali";
                else if( line.substring(27,30).toUpperCase().startsWith("INP") )
                    tipo_doc = "Comunicazione dati INPDAP 2012";
                else if( line.substring(27,30).toUpperCase().startsWith("IVD") )
                    tipo_doc = "Comunicazione dei dati contenuti nelle dichiarazioni di\n                         intento ricevute";
              }catch ( NumberFormatException e){
                  tipo_doc = line.substring(27,32);
              }

              String data_invio = new StringBuffer(line.substring(44,46)).append("/").append(line.substring(42,44)).append("/").append(line.substring(38,42)).toString();

              rs_fd.append(line.substring(232,332));

              Integer docOK = Integer.valueOf(line.substring(341,347));

              //preparo testata
              setTestataGenerale( line );

              // In RR the @& marker separates this list from the receipt details written before
              // it.
              if(  requestType.equals("RR") )
                  writeEndMarker();

              //inserisco nome file se disponibile
              String temp_app_nofi = line.substring(523,573).trim();
        String head = "";
        // The title depends on the type: RE and RR share the combined title, RE1 lists accepted
        // documents and RE2 rejected ones. Any other type writes an empty title.
        if(requestType.equals("RE") || requestType.equals("RR") )
        {
                head = "\n                 ~2ELENCO DEI DOCUMENTI ACQUISITI E/O SCARTATI~1\n\n";
        }
        if( requestType.equals("RE1") )
        {
            head = "\n                        ~2ELENCO DEI DOCUMENTI ACQUISITI~1\n\n";
        }
        if(requestType.equals("RE2") )
        {
                head = "\n                        ~2ELENCO DEI DOCUMENTI SCARTATI~1\n\n";
        }

        file_ricev.write(head);

              head = "~2PROTOCOLLO DI RICEZIONE : ~1".concat(prot_in_rec);
              file_ricev.write(head+"\n");
              //File contenente
              head = "~2NOME DEL FILE       : ~1".concat(temp_app_nofi);
              file_ricev.write(head+"\n");
              //prepare strings
              s = "~2TIPO DI DOCUMENTO   : ~1".concat(tipo_doc);
              file_ricev.write(s+"\n");

              // These calls matter for their side effect: they refresh sdocOK and sdocNOK, which
              // are printed next.
              String f1 = getDocOK(line)+"";
              String f2 = getDocNOK(line)+"";
              s = "~2DOCUMENTI ACQUISITI : ~1".concat(allineaImporto(sdocOK.trim(),6));
              file_ricev.write(s+"\n");
              s = "~2DOCUMENTI SCARTATI  : ~1".concat(allineaImporto(sdocNOK.trim(),6));
              file_ricev.write(s+"\n\n");

              // INP files get three fiscal-code columns instead of the code and name columns.
              if(line.substring(27,30).toUpperCase().startsWith("INP"))
              {
                  s = "~2Esito    Protocollo   C.F Amministrazione   C.F. Amministrazione   C.F. Sede di";
                  file_ricev.write(s+"\n");
                  s = "          ~2documenti   o  Ente dichiarante   o  Ente appartenenza     servizio~1";
              }else{
                  s = "~2Esito    Protocollo   Codice fiscale           Denominazione~1";
                  file_ricev.write(s+"\n");
                  s = "          ~2documenti~1";
              }

              file_ricev.write(s+"\n");

            }//line.startswith("P")

              // Row selection: RE1 prints R lines only, RE2 Q lines only, RE and RR both. P and
              // other records produce no row.
              boolean stampa = false;

          if(  line.substring(17,18).equals("R") && requestType.equals("RE1") )
                     stampa = true;

              if (  line.substring(17,18).equals("R") && requestType.equals("RE") )
                  stampa =  true;

              if (  line.substring(17,18).equals("Q") && requestType.equals("RE2") )
                  stampa = true;

              if (  line.substring(17,18).equals("Q") && requestType.equals("RE") )
                  stampa = true;

              if (  line.substring(17,18).equals("R") && requestType.equals("RR") )
                  stampa = true;

              if (  line.substring(17,18).equals("Q") && requestType.equals("RR") )
                  stampa = true;

              if(stampa)
              {
                   // Both outcome words are nine characters ("scartato " ends with a space), and
                   // the placeholder protocol has six characters like the 32-38 field, so the
                   // columns stay aligned.
                   String protocollo = " ---- ";

                   String esito = "scartato ";
                   if( line.substring(17,18).equals("R") )
                           esito = "acquisito";

                   if( line.substring(17,18).equals("R") )
                     protocollo = line.substring(32,38);

                  String cf_resp1 = line.substring(38,54);
                  String den_resp1 = line.substring(77,137);
                  if(cf_resp1.trim().length() == 16)
                       den_resp1 = den_resp1.substring(0,24).trim() + " " + den_resp1.substring(24).trim();
                  else
                     den_resp1 = den_resp1.trim();

                   den_resp1 = levaCS( den_resp1 );
                   vd.removeAllElements();

                  // Names over 45 characters are split by wrapText, and the second piece is
                  // printed on a continuation row indented by 40 spaces under the name column.
                  if( den_resp1.length() > 45 )
                    vd = wrapText( den_resp1, 45 );
                  else
                      vd.addElement(den_resp1);

                  //formato INPDAP
                  if(line.substring(27,30).toUpperCase().startsWith("INP"))
                  {
                      String cf_dich1 = "     ---   ";
                      String dpnds1 = "     ---   ";
                      String cf_sede1 = "     ---   ";

                      // Each INP column shows its placeholder when the field is blank or "0".
                      if(!line.substring(38,54).trim().equals("") && !line.substring(38,54).trim().equals("0") )
                              cf_dich1 = line.substring(38,54).trim();

                      if(!line.substring(392,403).trim().equals("") && !line.substring(392,403).trim().equals("0") )
                              dpnds1 = line.substring(392,403).trim();

                      if(!line.substring(463,474).trim().equals("") && !line.substring(463,474).trim().equals("0") )
                              cf_sede1 = line.substring(463,474).trim();

                      String rigaInp = esito+"  "+protocollo+"         "+cf_dich1+"           "+dpnds1+"         "+cf_sede1;
                      file_ricev.write(rigaInp+"\n");

                  }else
                  {
                      String riga = esito+"  "+protocollo+"     "+cf_resp1+"  "+vd.elementAt(0);
                      file_ricev.write(riga+"\n");

                      if(vd.size() > 1)
                      {
                          riga = "                                        "+vd.elementAt(1);
                          file_ricev.write(riga+"\n");
                      }
                  }

              }

          //get the next line in the file
          line = input.readLine();
        }
        input.close();

        // Outside RR this method owns the writer and closes it; in RR writeAllReports closes it.
        if( !requestType.equals("RR") )
        {
        file_ricev.close();
        }
      }catch (IOException e)
      {
        e.printStackTrace();
              // An I/O failure during the pass returns 2 after closing both streams.
              my_i = 2;
              input.close();
              file_ricev.close();
      }
    return my_i;
    }

    /**
     * Verifica la versione del File
     *
     * @param file1in, File in ingresso da esaminare
     * @return stop
     */
    public int leggiPrimoRecord(String file1in)
    {
          // Returns 1 when the file is missing, empty, or its first record is neither P nor Z.
          // Otherwise it returns the result of the inherited controllaVersione on that record, or
          // 2 on a read error; the reader is closed in finally.
          BufferedReader input2 = null;                            //Read from File
        int stop2 = 0;
          String lineinput2 = "";

          try {                         // Open the file
            input2 = new BufferedReader(new FileReader(file1in));
          }catch (FileNotFoundException e)
          {
                  return 1;
          }

          try
        {
            lineinput2 = input2.readLine();


            if (lineinput2 != null && (lineinput2.substring(17,18).equals("P") || lineinput2.substring(17,18).equals("Z")) )
            stop2 = controllaVersione( lineinput2 );
            else
                stop2 = 1;

                    input2.close();
              }
              catch (IOException e)
          {
                  e.printStackTrace();
                  stop2 = 2;
          }
          finally
          {
                  try {
                      input2.close();
                  } catch (IOException e) {}
          }
          return stop2;
    }

    private int scriviRicevuta()
    {
      // Maps an IOException thrown by scriviCA, such as an output file that cannot be created, to
      // 1.
      int stop = 0;
      try
      {
        stop = scriviCA();
      }
      catch(IOException ioe) {stop = 1;}

      return stop;
    }

    /**
     * Scrive un file di testo contenente l'elenco di tutti i documenti
     *
     * @return intero "0 ; 1 ; 2"
     */
    public int scriviFile(String tipoRicevuta,String fileInput, String fileOutput)
    {
          // Order matters: the paths and a new ContatoriRicevute are set before any section runs,
          // because writeReceiptDetails hands counters to each receipt and messaggioErrore reads
          // them afterwards. A section runs only when the first-record check returns 0. Types
          // starting with RE (for example RE1) go to scriviCA, RF and RR have their own writers,
          // and any other type returns the check result unchanged.
          int stop = 0;
          //memorizzo path in e out
          requestType = tipoRicevuta;
          inputFile= fileInput;
          outputFile = fileOutput;

          counters = new ContatoriRicevute();

          stop = leggiPrimoRecord( inputFile );

          if( stop == 0 )
          {
              if( tipoRicevuta.startsWith("RE") )
            stop = scriviRicevuta();

        if( tipoRicevuta.equals("RF") )
               stop = writeRejectReport();

              if( tipoRicevuta.equals("RR") )
                  stop = writeAllReports();
         }

               return stop;
   }

/**
     * Scrive sul file di output una riga di separazione "@&"
     */
         private void writeEndMarker() {
        // Write errors are ignored, so the section separator can be missing from the output
        // without any error code.
        try {
          file_ricev.write("@&\n");
        }catch(IOException ioe) {}
       }

    /**
     * Scrive un file di testo contenente l'elenco dei documenti scartati
     *
     * @return intero "0 ; 1 ; 2"
     */
    private int writeRejectReport()
    {
          // Builds the rejection report from the first record and, for a P header with rejections,
          // every Q record after it. It writes the header, the title with the file name, and the
          // detail blocks. Returns 0 on success; on any Throwable it returns 2 and deletes
          // outputFile (in RR, the combined file); it returns 1 if a close fails.
          BufferedReader detailReader =  null;
      Integer ea = null;

            int stop2 = 0;                    // Esci da programma
            int exit = 0;                     // Flag Uscita
            String line2 = "";                //Read from Input
            String vbs_header = "";            //Vettore testata
            String vbs_scarti = "" ;          //Vettore scarti

      try
            {
             detailReader = new BufferedReader( new FileReader( inputFile ));

             // An empty input makes line2 null and fails at the next read, ending in the catch
             // below with code 2.
             currentProgress = 0;
             total_records = 0;

               //gestiione testata
               line2 = detailReader.readLine();

                     int lenline = line2.length();

                     setTestataGenerale( line2 );

               // A P first record gets the accepted-file header; any other first record gets the
               // refused-file header.
               if( line2.substring(17,18).equals("P") )
                   vbs_header = buildHeader( line2 );
               else
                  vbs_header = buildHeaderAlt( line2 );


             /*inserisci nome file*/
                     String temp_app_nofi = line2.substring(347,353);
                     // The rejected count is parsed from 347-353 before temp_app_nofi is reused
                     // for the file name; details are read only when this count is above zero and
                     // the header is P.
                     ea = Integer.valueOf(temp_app_nofi);

               temp_app_nofi = line2.substring(523,573).trim();

               if( ea.intValue() > 0 && line2.substring(17,18).equals("P") )
               {

                 currentProgress +=5;
                     do
                     {
               // Reads to the end of the file without stopping at Z; only Q lines longer than two
               // characters add a dettaglioScarto block.
               line2 = detailReader.readLine();
               if(line2 == null )
               {
                  exit = 1;
                  break;
               }

                    /**
                     * Verifica che il record sia di tipo Q - Ricevuta non ok:
                     * solo questi record devono essere stampati
                     */
               if( line2.length() > 2 && line2.substring(17,18).charAt(0) == 'Q' )
                       vbs_scarti = vbs_scarti.concat( dettaglioScarto( line2 ) );

                  }while (exit!=1);
               }
              try {
                detailReader.close();
              } catch (IOException e) {
                return 1;
              }

              // The output is opened only after the input has been read completely, and only
              // outside RR, where the writer is already open.
              if( !requestType.equals("RR") )
              {
              file_ricev = new BufferedWriter(new FileWriter(outputFile));
            }

              String swTitle = "";

              if(!omit_title)
                swTitle = "\n\n             ~2ELENCO DEI DOCUMENTI SCARTATI DEL FILE: ".concat(temp_app_nofi+"~1\n");
              else
                    swTitle = "\n\n";

              // With no rejected document, only the header is written, without the list title.
              if( !vbs_scarti.equals("") )
                file_ricev.write(vbs_header.concat(swTitle.concat(vbs_scarti)));
              else
                file_ricev.write(vbs_header);

                  file_ricev.write("\n");

        if( !requestType.equals("RR") )
        {
          file_ricev.close();
        }

      } catch (Throwable t)
            {
                    t.printStackTrace();
                    // The failure path closes both streams before deleting the output; a failing
                    // reader close returns 1 before the output is touched.
                    try {
                      detailReader.close();
                    } catch (IOException e) {
                      return 1;
                    }

                    try {
                      file_ricev.close();
                  // On failure, the partial output file is removed.
                  File toDel = new File(outputFile);
                  toDel.delete();
                }
              catch (Throwable t2) {
              }

                    return 2;
            }
      return stop2;
    }

    /**
     * Scrive i dettagli dei record R o Q
     *
     * @throws IOException errori di I/0
     */
         private int writeReceiptDetails() throws IOException
     {
         // Used only in RR. For each R or Q record it asks TestoSingolaRicevuta12 for the receipt
         // text, passing the last P record, the line, the shared counters and 3, then writes the
         // error summary from messaggioErrore. Returns 1 when the input is missing, 2 on an I/O
         // failure, and 0 otherwise.
         int stop3 = 0;
         int stop = 0;

         File f = new File(inputFile);
         StringBuffer rs_fd = new StringBuffer(50000);
         Ricevuta12 temp = new  TestoSingolaRicevuta12();
         BufferedReader detailReader = null;
         boolean header_doing = true;
         try {                         // Open the file
             detailReader = new BufferedReader(new FileReader(inputFile));
         }catch (FileNotFoundException e)
         {
                     stop3 = 1;

             if (detailReader != null) detailReader.close();
             file_ricev.close();
                  return stop3;
         }

     try {                         // Open the file

             String line = detailReader.readLine();
         String headerPRec = "";
       String textRic = "";

       while (line != null)
       {
                   //Controllo lunghezza linea letta
               if ( line.length() < 2)
               {
                   // A line shorter than two characters closes only the reader and returns stop3,
                   // which is 0, without the error summary.
                   System.out.println("lunghezza errata");
                         stop = 1;

                 detailReader.close();

               return stop3;
              }

             // A Z record or a type starting with SC ends the loop normally, so the error summary
             // is still written.
             if( line.substring(17,18).equals("Z") )
                   stop = 1;

         if ( line.substring(27,30).startsWith("SC") )
                   stop = 1;

         if(stop == 1 )
             {
             break;
         }

         //gestiione fine aggiornata
           if( line.substring(17,18).equals("P") )
           {
            // The last P record is kept as the header passed with each following receipt.
            headerPRec = line;
            setTestataGenerale( line );
      }

               //in ingresso ho il protocollo e il record [R - Q]
       if( line.substring(17,18).equals("R") || line.substring(17,18).equals("Q") )
       {
         //gestisce le opzioni
                 if( requestType.equals("RR") )
                     temp.setVOpzioni( VOpzioni );

                 // getTesto receives counters, which is how messaggioErrore below learns how many
                 // receipts were selected, printed and failed.
                 if( requestType.equals("RR") )
                     textRic = temp.getTesto(headerPRec,line ,counters,new Integer(3));


               // The first receipt follows an @& marker directly; every later one is preceded by a
               // form feed so it starts on a new page.
               if( header_doing == true )
         {
                   header_doing = false;

       if( requestType.equals("RR") )
                         writeEndMarker();

             file_ricev.write(textRic);
               }else
             file_ricev.write( new StringBuffer().append('\f').append(textRic).toString() );
       }
         line = detailReader.readLine();
       }

       // The error summary, when present, also starts on a new page.
       String error_msg = messaggioErrore();
       if( !error_msg.equals("") )
           file_ricev.write( new StringBuffer().append('\f').append(error_msg).toString() );

           // write(10) writes a single line feed character.
           file_ricev.write(10);
           detailReader.close();
         }
         catch (IOException e)

     {
           e.printStackTrace();

           stop3 = 2;

           detailReader.close();

         file_ricev.close();
     }

     return stop3;
     }

     /**
     * Compone i file della ricevuta
     * scrive una unica ricevuta composta dall'elenco degli scarti,
     * dal dettaglio delle singole ricevute e dall'elenco dei documenti
     * acquisiti e/o scartati.
     * @return intero "0 ; 1 ; 2"
     */
    private int writeAllReports()
    {
        // Maps the OP_RIC option to two flags for the single receipts: "1" gives (true, false),
        // "2" gives (false, true), "3" or "" gives (true, true); any other value leaves VOpzioni
        // empty.
        int stop = 0;
        String opz = readOptionsFile();
        VOpzioni.removeAllElements();

        if(opz.equals("1"))
        {
            VOpzioni.addElement( new Boolean(true) );
            VOpzioni.addElement( new Boolean(false) );
        }
        if(opz.equals("2"))
        {
            VOpzioni.addElement( new Boolean(false) );
        VOpzioni.addElement( new Boolean(true) );
        }

        if(opz.equals("3"))
        {
            VOpzioni.addElement( new Boolean(true) );
            VOpzioni.addElement( new Boolean(true) );
        }

        if(opz.equals(""))
        {
            VOpzioni.addElement( new Boolean(true) );
            VOpzioni.addElement( new Boolean(true) );
        }

        try {
                        // One writer serves the whole RR output; each section sees requestType RR,
                        // neither opens nor closes it, and writes in this order: rejection report,
                        // single receipts with the error summary, document list.
                        file_ricev = new BufferedWriter(new FileWriter(outputFile));

           // The first section that returns a non-zero code ends the composition with that code.
           if ( (stop = writeRejectReport()) != 0 )
                           return stop;

           if( (stop = writeReceiptDetails()) != 0 )
                           return stop;

         stop = scriviRicevuta();

                        file_ricev.close();

        }catch (IOException ioe) {stop = 2;}
        return stop;
    }

        /**
     * Converts a numeric format string to long by means of radix 10 conversion.
     * @param  s the string to convert.
     * @return the long value.
     * @exception NumberFormatException if string isn't a number (or isn't valid).
     */
        private long parseLongField(String s) throws NumberFormatException
        {
          // Trims before parsing, so " 12" gives 12. A non-numeric value raises
          // NumberFormatException, which scriviCA catches to show the raw type code instead.
          long lng = 0L;
            try
          {
        lng = Long.parseLong(s.trim());
          } catch (NumberFormatException e) { throw e; }

          return lng;
        }
}
