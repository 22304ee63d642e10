/*
 * Turns the fixed-width records of a telematic filing receipt file into printable report text and
 * writes it to an output file. scriviFile is the entry point. It stores the request code and file
 * paths, checks the first record with leggiPrimoRecord, then routes RE, RE1 and RE2 to the
 * document list from buildFile, RF to the file receipt from buildRicevutaFile, and RR to
 * buildRicevuteRR, which writes all three kinds into one output. Each record's type is the
 * character at offset 17 (P, Q, R or Z), and every other field is read at fixed character offsets.
 * The builders share one writer field: for RR it is opened once by buildRicevuteRR and the other
 * builders skip opening it, while for the other requests each builder opens and closes its own
 * file.
 */
package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2004.BaseTelem;
import finanze.IDTE.generale2004.DiaDecoder;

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
 * Builds report text on top of Ricevuta04, whose inherited helpers setTestataGenerale, getModello,
 * allineaImporto, getTestataGenerale, getSubHeader and controllaVersione are used throughout.
 * Request state lives in instance fields that each scriviFile call overwrites.
 */
public class TestoRicevute04 extends Ricevuta04 {

    /**
     * Request code set by scriviFile; the builders branch on it to pick titles, which records to
     * list, and whether to open and close the writer themselves.
     */
    private String richiesta = "";
    private String filein = "";
    private String fileout = "";
    private String header = "";
    /**
     * Raw six-character count fields, stored as a side effect of getDocNOK and getDocOK and then
     * printed by buildFile in the section header.
     */
    private String docNOK = "";
    private String docOK = "";
    /**
     * Reset to zero by buildRicevutaFile at each run; linea grows by 5 there when rejected
     * documents are listed.
     */
    private int j = 0;
    private int linea = 0;
    private static String fileSeparator3 = File.separator;
    /**
     * Output stream shared by every builder; in RR mode buildRicevuteRR opens it and the builders
     * only write to it.
     */
    private BufferedWriter writer;
    /**
     * Fresh counters from scriviFile, passed to each single receipt in buildRicevuteSingole and
     * read by createErrSpecVerNC for the closing warning.
     */
    private ContatoriRicevute cRic = null;
    private boolean singola = false;
    /**
     * Reused by getHeader and getPagine, which clear and refill them on each call and return these
     * same objects.
     */
    private Vector vHeader = new Vector();
    private Vector vPagine = new Vector();
    /**
     * Read only through getPrintPage and getPrintLine; the shown code assigns them nowhere else.
     */
    private static boolean printPage = true;
    private static boolean printLine = false;
    /**
     * Takes the record handed to stampaRecord and supplies its list of discard reasons.
     */
    private DatiRicevuta04 dati = new DatiRicevuta04();
    /**
     * Holds the last decoder fetched by decodificaErrore.
     */
    private DiaDecoder dd = null;

    /**
     * Two Boolean flags chosen by buildRicevuteRR from the OP_RIC option and handed to the
     * single-receipt builder.
     */
    private Vector VOpzioni = new Vector();

    // divide la stringa in due parti, spezzando all'ultimo spazio entro n caratteri
    private Vector mySplit(String s, int n)
    {
      Vector v = new Vector();
      String w = s;
      int ind=0;
      boolean forzatura = false;

      // Returns an empty vector when s fits in n characters, so callers test the length first.
      // Otherwise w is cut back at its last space until it fits: with n = 10, "ALFA BETA GAMMA"
      // gives w = "ALFA BETA" and a second part "GAMMA".
      if (s.length() > n) {
        while ((w.length() > n ) && (forzatura==false))
        {
           ind = w.lastIndexOf(" ");
           // With no space left in w, s itself is cut at n: "ABCDEFGHIJKL" with n = 10 gives
           // "ABCDEFGHIJ" and "KL". This also happens when a first word longer than n remains, as
           // with a 12-letter word followed by " B".
           if (ind == -1)   {
             v.addElement(s.substring(0,n));
             v.addElement(s.substring(n));
             forzatura = true;
           }
            else
             w=w.substring(0,ind);
        }
        if (forzatura == false)  {
           v.addElement(w);
           // ind is the position of the last space cut from w, which is also its position in s
           // because w is a prefix of s. The second part therefore starts just after that space,
           // and the space is dropped.
           v.addElement((s.substring(ind+1)));
        }
      }

      return v;

    }

    // manda a capo le frasi piu' lunghe di 80 caratteri
    private String ConcFrase(String s)  {
      String sFrase = " ";
      String s1= "";
      int ind = 0;
      int n = 80;
      boolean bind = false;

      // Inserts one break only. The first 80 characters are searched for their last space, which
      // is replaced by a newline plus one leading space. For a 100-character text whose last space
      // within that range is at 75, the result is characters 0–74, then "\n ", then 76–99. The
      // tail is not wrapped again.
      if (s.length() > 80)  {
         ind = s.substring(0,n).lastIndexOf(sFrase);
         // No space in the first 80 characters: the cut falls at 80 exactly, and ind is not
         // advanced, so no character is lost.
         if (ind == -1) {
            ind = n;
            bind = true;
         }
         s1 = s.substring(0,ind);
         if (bind == false)
           ind = ind + 1;
         s1 = new StringBuffer(String.valueOf(s1)).append("\n ").toString();
         s1 = new StringBuffer(String.valueOf(s1)).append(s.substring(ind)).toString();

      }  else
         s1 = s;

      return s1;
    }

    /**
     * Used by leggiOpzioneRic on the option value.
     */
    private String deleteCrLf(String str)
    {

      String s = "";
      // Trims first, then copies every character except carriage return and line feed one at a
      // time, so "A\rB" becomes "AB".
      str = str.trim();
      int i = str.length();
      for(int k = 0; k < i; k++)
        if(!str.substring(k, k + 1).equals("\r") && !str.substring(k, k + 1).equals("\n"))
          s = new StringBuffer(String.valueOf(s)).append(str.substring(k, k + 1)).toString();

      return s;
    }

    // elimina virgolette e parentesi tonde
    private String deleteCar(String a) {
        String Ricerca = "";
        int jj = 0;
        // Keeps each character that matches none of the three codes in delim1, delim2 and delim4,
        // appending it to the result; an empty input returns an empty string.
        int iCount = a.length();
        int delim1 = 34;
        int delim2 = 40;
        int delim4 = 41;

        for (jj=0;jj<iCount;jj++) {
           char c1 = a.charAt(jj);

           if ( (c1 != delim1) && (c1 != delim2) && (c1 != delim4) )
              Ricerca = new StringBuffer(String.valueOf(Ricerca)).append(a.substring(jj, jj + 1)).toString();

        }

        return Ricerca;

    }


    /**
     * Builds the warning that buildRicevuteSingole appends after the single receipts when cRic has
     * counted receipts that could not be produced, followed by the selected, printed and
     * unprocessed totals.
     */
    private String createErrSpecVerNC()
    {
      String s = "";
      String s2 = "";

      // Returns an empty string when the errored count is not positive, and the caller then
      // appends nothing.
      if (cRic.getRicevuteErrate()>0) {

          // Picks the wording. If more receipts were selected than errored, it reads as some
          // receipts; otherwise it uses the singular, and the next test switches to the plural
          // when several were selected and all failed. For example, 5 selected with 2 errored
          // gives the first form, 1 and 1 the singular, and 3 and 3 the plural.
          if (cRic.getRicevuteSelezionate() > cRic.getRicevuteErrate())
            s2 = "alcune ricevute selezionate ";
          else
            s2 = "la  ricevuta  selezionata  ";

          if ( (cRic.getRicevuteSelezionate() > 1) &&  (cRic.getRicevuteErrate() == cRic.getRicevuteSelezionate()) )
            s2 = "le  ricevute  selezionate  ";

          s = "\n                              ATTENZIONE !\n\n";
          s = new StringBuffer(String.valueOf(s)).append(" Non  è stato possibile produrre  ").toString();
          s = new StringBuffer(String.valueOf(s)).append(s2).toString();
          s = new StringBuffer(String.valueOf(s)).append("in quanto\n").toString();
          s = new StringBuffer(String.valueOf(s)).append(" la versione  dell'applicazione utilizzata non  è l'ultima disponibile.\n").toString();
          s = new StringBuffer(String.valueOf(s)).append(" E'  necessario  effettuare  l'aggiornamento  del  software  relativo\n").toString();
          s = new StringBuffer(String.valueOf(s)).append(" all'applicazione  \"Servizio telematico\".\n\n").toString();

          // The three totals follow the warning text, each on its own line with a blank line
          // between them.
          s2 = "                    Totale ricevute selezionate   : ";
          s2 = new StringBuffer(String.valueOf(s2)).append(cRic.getRicevuteSelezionate()).toString();
          s = new StringBuffer(String.valueOf(s)).append(s2).toString();
          s2 = "\n\n                    Totale ricevute stampate      : ";
          s2 = new StringBuffer(String.valueOf(s2)).append(cRic.getRicevuteStampate()).toString();
          s = new StringBuffer(String.valueOf(s)).append(s2).toString();
          s2 = "\n\n                    Totale ricevute non elaborate : ";
          s2 = new StringBuffer(String.valueOf(s2)).append(cRic.getRicevuteErrate()).toString();
          s = new StringBuffer(String.valueOf(s)).append(s2).toString();
        }

      return s;
    }

    /**
     * Builds the text block for one rejected document; buildRicevutaFile calls it for every Q
     * record when an accepted file has rejections.
     */
    private String stampaRecord(String rec)
    {
      String s2 = "";

        // Sets the shared system selector on BaseTelem before the record reaches dati, the same
        // value that decodificaErrore sets before decoding.
        BaseTelem.currentSystem = 4;

        // dati receives the record with call type E; its IRREG_RICFILE vector is read further
        // down, after this setup.
        dati.setRecordR_Q(rec);
        dati.setTipoChiamata("E");

        // Fixed offsets give the record range (18–26 and 80–88), the fiscal code (38–53) and the
        // 60-character name (246–305).
        String n1 = rec.substring(18, 27);  // prot inizio blocco
        String n2 = rec.substring(80, 89);
        String s7 = rec.substring(38, 54);
        String sDen = rec.substring(246, 306);
        String s9 = "";
        String s5="";
        // A blank fiscal code leaves both the label and the name empty.
        if(!s7.trim().equals("")){
          String tmp = "";
          // A 16-character code is printed as a person's name: the first 24 name characters and
          // the rest are joined by one space. Any other length prints the whole trimmed name as a
          // company name.
          if(s7.trim().length() == 16){
            s9 = "Cognome e nome : ";
            tmp = new StringBuffer(String.valueOf(sDen.substring(0, 24).trim())).append(" ").append(sDen.substring(24).trim()).toString();
          }else{
            s9 = "Denominazione  : ";
            tmp = sDen.trim();
          }
          s5=deleteCar(tmp);
        }

        String s16="";
        String s18="";

       // Character 54 selects the layout. Value 1 takes the eight-character date at 66–73. Value 2
       // takes it at 68–75 with a bank or post protocol at 55–79. Value 3 takes it at 65–72 with
       // that protocol at 55–72. Each date prints as two, two and four characters joined by
       // slashes.
       if(rec.substring(54, 55).trim().equals("1"))
       {
          if(!rec.substring(66, 74).trim().equals("") || !rec.substring(66, 74).trim().equals("00000000"))
              s16 = new StringBuffer(String.valueOf(rec.substring(66, 68))).append("/").append(rec.substring(68, 70)).append("/").append(rec.substring(70, 74)).toString();

       } else
       if(rec.substring(54, 55).trim().equals("2"))
       {
         if(!rec.substring(68, 76).trim().equals("") || !rec.substring(68, 76).trim().equals("00000000"))
           s16 = new StringBuffer(String.valueOf(rec.substring(68, 70))).append("/").append(rec.substring(70, 72)).append("/").append(rec.substring(72, 76)).toString();
         if(!rec.substring(55, 80).trim().equals(""))
           s18 = rec.substring(55, 80).trim();
       } else
       if(rec.substring(54, 55).trim().equals("3"))
       {
         if(!rec.substring(65, 73).trim().equals("") || !rec.substring(65, 73).trim().equals("00000000"))
           s16 = new StringBuffer(String.valueOf(rec.substring(65, 67))).append("/").append(rec.substring(67, 69)).append("/").append(rec.substring(69, 73)).toString();
         if(!rec.substring(55, 73).trim().equals(""))
           s18 = rec.substring(55, 73).trim();
       }

        if(!s16.trim().equals(""))
            s16 = new StringBuffer("data : ").append(s16).toString();

        // Assembles the block: the range and fiscal code, the name line, the date if any, and for
        // layouts 2 and 3 the protocol line, which is printed even when the protocol is empty.
        s2 = new StringBuffer("\n\n~2Record da ").append(n1).append("  a  ").append(n2).append("     Codice fiscale ").append(s7).toString();
        s2 = new StringBuffer(String.valueOf(s2)).append(new StringBuffer("\n").append(s9).append(s5).toString()).toString();
        if(!s16.equals(""))
            s2 = new StringBuffer(String.valueOf(s2)).append("\n").append(s16).toString();

       if(rec.substring(54, 55).trim().equals("2") || rec.substring(54, 55).trim().equals("3"))
            s2 = new StringBuffer(String.valueOf(s2)).append(new StringBuffer("\n").append("Protocollo attribuito da banca o posta : ").append(s18).toString()).toString();

        s2 = new StringBuffer(String.valueOf(s2)).append("\n\n~1Motivi di scarto :\n").toString();
        Vector vErr = dati.getDatoVettore("IRREG_RICFILE");
        // An empty vector leaves only the heading. A first element of ERRORE replaces the whole
        // list with one undecodable note; otherwise each trimmed element gets its own line.
        if (vErr.size()>0) {
         String sVal1 = (String)vErr.elementAt(0);
                 if (sVal1.trim().equals("ERRORE"))
                 {
                   s2 = new StringBuffer(String.valueOf(s2)).append("non decodificabile \n").toString();
                 }
                 else
                 {
                  for(int i = 0; i < vErr.size(); i++)
                   s2 = new StringBuffer(String.valueOf(s2)).append((new StringBuffer(String.valueOf(((String)vErr.elementAt(i)).trim()))).append("\n").toString()).toString();
                 }

        }

    return s2;
  }

    // ricevuta di un file accolto (record P)
    private String recProdotto(String rec) {

        String rigapro = "";
        StringBuffer report = new StringBuffer();

        String s1 = "~2INVIO PROTOCOLLO  N.~1 ";
        String s19 = "~2DATA DI TRASMISSIONE~1 ";
        String s2 = "~2DICHIARAZIONI TOTALI~1      ";
        String sComunicazioni = "~2COMUNICAZIONI TOTALI~1      ";
        String sAccolte = "~2              ACCOLTE~1     ";
        String sScartate = "~2              SCARTATE~1    ";
        String sCongiunte = "~2              CONGIUNTE~1   ";
        String s3 = "~2MODELLO DI DICHIARAZIONE~1  ";
        String s3x = "~2TIPO DI DOCUMENTO~1  ";

        String s4 = "";
        String s5 = "";
        String s6 = "";
        String s11 = "";
        String giorno = "";

        // Characters 0–16 hold the protocol printed as the send number.
        String prot = rec.substring(0, 17);
       // The inherited header state is set from this record before buildServiceHeader and
       // getModello are used below.
       setTestataGenerale(rec);

       report.append( new StringBuffer(String.valueOf(buildServiceHeader(rec))).append("\n").toString());

       String tModello = rec.substring(27, 30);
       // DEF, DEP and CTR print the model text with no label, CAP, CCN and INP print it under TIPO
       // DI DOCUMENTO, and anything else prints it under MODELLO DI DICHIARAZIONE.
       if ( (tModello.startsWith("DEF")) || (tModello.startsWith("DEP")) || (tModello.startsWith("CTR"))) {
           rigapro = new StringBuffer(String.valueOf(getModello())).append("\n\n").toString();
           report.append(rigapro);
         } else if (tModello.startsWith("CAP") || tModello.startsWith("CCN") || tModello.startsWith("INP")) {
            rigapro = new StringBuffer(String.valueOf(s3x)).append(getModello()).append("\n\n").toString();
              report.append(rigapro);
         } else {
         rigapro = new StringBuffer(String.valueOf(s3)).append(getModello()).append("\n\n").toString();
         report.append(rigapro);
        }

     rigapro = new StringBuffer(String.valueOf(s1)).append(prot).append("\n\n").toString();
     report.append(rigapro);

      // The accepted count is at 341–346, rejected at 347–352 and joined at 353–358. The first two
      // must parse as integers, or Integer.valueOf throws and buildRicevutaFile turns the failure
      // into result 2.
      String w_accolte = rec.substring(341, 347).trim();
      Integer nRic = Integer.valueOf(w_accolte);
      Integer w_nRisc = new Integer(0);
      String w_scartate = rec.substring(347, 353).trim();
      Integer nNOK = Integer.valueOf(w_scartate);
      String w_congiunte = rec.substring(353, 359).trim();
      // A blank joined field counts as zero.
      if (w_congiunte.trim().equals(""))
            w_nRisc = new Integer(0);
      else
            w_nRisc = Integer.valueOf(w_congiunte);
        // The total is accepted plus rejected, so "000120" and "000003" give 123.
        int nTotDic = nRic.intValue() + nNOK.intValue();
        int nRicDic = nNOK.intValue() - w_nRisc.intValue();
        // il numero delle congiunte, se presente, deve essere numerico
        if ( !(rec.substring(359, 365).trim().equals("")) && !(rec.substring(359, 365).trim().equals("0")) && !(rec.substring(359, 365).trim().equals("000000")) )
            Integer.valueOf(rec.substring(359, 365).trim());

      // The transmission date comes from 38–45 and prints as 44–45/42–43/38–41; the time pairs
      // 46–47 and 48–49 are joined by a colon.
      giorno = rec.substring(44, 46);
      s4 = rec.substring(42, 44);
      s5 = rec.substring(38, 42);
      String s20 = new StringBuffer(String.valueOf(giorno)).append("/").append(s4).append("/").append(s5).toString();

      String s61 = rec.substring(46, 48);
      String s62 = rec.substring(48, 50);
      String s64 = new StringBuffer(String.valueOf(s61)).append(":").append(s62).toString();

      // The production date comes from 52–59 and is reordered the same way. A non-blank 460–461
      // adds a version suffix.
      String s41 = rec.substring(58, 60);
      String s51 = rec.substring(56, 58);
      String s52 = rec.substring(52, 56);
      String svers = "";
      s6 = new StringBuffer(String.valueOf(s41)).append("/").append(s51).append("/").append(s52).toString();
      if ( !(rec.substring(460,462).trim().equals("")) ) {
            svers = rec.substring(460,462).trim();
            s11 = "   versione n. " + svers;
      }

      rigapro = new StringBuffer(String.valueOf(s19)).append(s20).append("   ore ").append(s64).append("\n\n").toString();
      report.append(rigapro);

      // CAP, CCN, CTR and INP label the total as communications, and other models as declarations;
      // each number goes through allineaImporto with width 6.
      if ( tModello.startsWith("CAP") || tModello.startsWith("CCN") ||
                      tModello.startsWith("CTR") || tModello.startsWith("INP") ) {
       rigapro = new StringBuffer(String.valueOf(sComunicazioni)).append(allineaImporto(String.valueOf(nTotDic),6)).append("\n").toString();
       report.append(rigapro);
      }else {
       rigapro = new StringBuffer(String.valueOf(s2)).append(allineaImporto(String.valueOf(nTotDic),6)).append("\n").toString();
       report.append(rigapro);
      }

      rigapro = new StringBuffer(String.valueOf(sAccolte)).append(allineaImporto(w_accolte,6)).append("\n").toString();
      report.append(rigapro);

      rigapro = new StringBuffer(String.valueOf(sScartate)).append(allineaImporto(w_scartate,6)).append("\n").toString();
      report.append(rigapro);


      // Only model code 730, compared in upper case, adds the joined line, which prints characters
      // 359–364 rather than the joined count read above.
      if ((rec.substring(27, 30).toUpperCase()).equals("730"))   {
        rigapro = new StringBuffer(String.valueOf(sCongiunte)).append(allineaImporto(rec.substring(359, 365),6)).append("\n").toString();
        report.append(rigapro);
      }

       report.append( "\nSono stati eseguiti i controlli previsti dalle specifiche tecniche per la\n");
       report.append("trasmissione telematica dei documenti.\n");

       // s11 stays empty when there is no version, and the production line then ends with the
       // date.
       String s21 = new StringBuffer(String.valueOf(s6)).append(s11).append("~1").toString();

        String sLine = "\n~2COMUNICAZIONE DI AVVENUTO RICEVIMENTO PRODOTTA IL ";
        sLine = new StringBuffer(String.valueOf(sLine)).append(s21).toString();
        report.append(sLine);

        // The technical-notes footer closes the receipt.
        report.append(notePiePagina(rec));

      return report.toString();
    }


    // ricevuta di un file scartato
    private String intestaRicevuta(String rec) {

      StringBuffer report = new StringBuffer();
      String s3 = "";
      String s5 = "";
      String s7 = "";
      String s8 = "";
      String s9 = "";
      String s10 = "";
      String s11 = "";
      String s23 = "";
      String s1b = "~2INVIO PROTOCOLLO  N.~1 ";
      String s3b = "~2MODELLO DI DICHIARAZIONE~1  ";
      String s19b = "~2DATA DI TRASMISSIONE~1 ";
      String s3xb = "~2TIPO DI DOCUMENTO~1         ";

        // Uses the same protocol, header and date offsets as recProdotto. It handles a first
        // record that is not of type P, which after leggiPrimoRecord can only be a Z record.
        String prot = rec.substring(0, 17);

         setTestataGenerale(rec);

         report.append( new StringBuffer(String.valueOf(buildServiceHeader(rec))).append("\n").toString());

        String tModello = rec.substring(27, 30);
         // Unlike recProdotto, CTR falls in the labelled TIPO DI DOCUMENTO branch here.
         if ( (tModello.startsWith("DEF")) || (tModello.startsWith("DEP"))) {
            report.append(new StringBuffer(String.valueOf(getModello())).append("\n\n").toString());
        } else
        if (tModello.startsWith("CAP") || tModello.startsWith("CCN") ||
                       tModello.startsWith("CTR") || tModello.startsWith("INP") )
              report.append(new StringBuffer(String.valueOf(s3xb)).append(getModello()).append("\n\n").toString());
        else
              report.append(new StringBuffer(String.valueOf(s3b)).append(getModello()).append("\n\n").toString());


        report.append(new StringBuffer(String.valueOf(s1b)).append(prot).append("\n\n").toString());

        s7 = rec.substring(44, 46);
        s8 = rec.substring(42, 44);
        s9 = rec.substring(38, 42);
        s10 = new StringBuffer(String.valueOf(s7)).append("/").append(s8).append("/").append(s9).toString();
        String s20 = rec.substring(46, 48);
        String s21 = rec.substring(48, 50);
        s23 = new StringBuffer(String.valueOf(s20)).append(":").append(s21).toString();


        String rigapro = new StringBuffer(String.valueOf(s19b)).append(s10).append("   ore ").append(s23).append("\n").toString();
        report.append(rigapro);

       String sMsg = "\n~2Dai controlli eseguiti il file e' stato SCARTATO per il seguente motivo :";
       String sErr = "";

      // A non-blank diagnostic at 653–758 is decoded using the five-character code at 27–31, and
      // an empty decoding prints ERRORE NON DECODIFICATO. Otherwise the plain reason text at
      // 365–444 is printed with a closing full stop.
      if (!(rec.substring(653, 759).trim().equals(""))) {
        String sTmp = decodificaErrore(rec.substring(27, 32),rec.substring(653, 759));
        String sFile = "";
        if ((sTmp.trim()).equals("")) sFile = "ERRORE NON DECODIFICATO.";
        else sFile = new StringBuffer(String.valueOf(sTmp)).append("").toString();
        sErr = new StringBuffer(String.valueOf(sMsg)).append("\n").append(sFile).append("~1").toString();

        report.append(sErr);
       } else  {
          String sErrTemp = (rec.substring(365, 445)).trim();
          sErr = new StringBuffer(String.valueOf(sMsg)).append("\n").append(sErrTemp).append(".~1").toString();
          report.append(sErr);
         }

        String s41 = rec.substring(58, 60);
        String s51 = rec.substring(56, 58);
        String s52 = rec.substring(52, 56);

        String svers = "";
        s11 = new StringBuffer(String.valueOf(s41)).append("/").append(s51).append("/").append(s52).toString();
        // The version suffix follows the same rule as in recProdotto, so the production date
        // prints alone when 460–461 is blank.
        if ( !(rec.substring(460,462).trim().equals("")) ) {
             svers = rec.substring(460,462).trim();
             s3 = "   versione n. " + svers;
        }

        s5 = "\n\n~2DATA DI PRODUZIONE DELLA RICEVUTA~1       ";
        rigapro = new StringBuffer(String.valueOf(s5)).append(s11).append(s3).toString();
        report.append(rigapro);

        report.append(new StringBuffer(String.valueOf(notePiePagina(rec))).append("\n").toString());

        return report.toString();
    }


    public Integer getDocNOK(String rec) {

        Integer nIntero = new Integer(0);

        // Keeps the raw field in docNOK for buildFile, then parses it. "000012" gives 12, while a
        // field containing spaces makes Integer.valueOf throw NumberFormatException.
        docNOK = rec.substring(347, 353);
        nIntero = Integer.valueOf(rec.substring(347, 353));
        return nIntero;
    }


    public Integer getDocOK(String rec) {

        Integer nIntero = new Integer(0);

        // Works like getDocNOK for the accepted count at 341–346, stored in docOK.
        docOK = rec.substring(341, 347);
        nIntero = Integer.valueOf(rec.substring(341, 347));
        return nIntero;
   }


    public Vector getHeader(String opt) {
      Vector v = new Vector();
      String s = "";
      try {
        // vHeader is cleared and refilled in place, so a vector returned by an earlier call
        // changes with the next one. Option RR collects every part in the order RF, then RI (two
        // entries from getSubHeader), then RE.
        vHeader.removeAllElements();

        if (opt.equals("RF") || opt.equals("RR") )        {
            s = new StringBuffer(String.valueOf("\n                       ~2ELENCO DEI DOCUMENTI SCARTATI (segue)~1\n")).append("").toString();
            vHeader.addElement(s);
        }

        if (opt.equals("RI") || opt.equals("RR") )        {
            v = getSubHeader();
            vHeader.addElement(v.elementAt(0));
            vHeader.addElement(v.elementAt(1));

        }

        if (opt.equals("RE") || opt.equals("RR") )        {
            s = new StringBuffer(String.valueOf("\n                 ~2ELENCO DEI DOCUMENTI ACQUISITI E/O SCARTATI~1\n\n")).append("").toString();
            s = new StringBuffer(String.valueOf(s)).append("~2Esito    Protocollo   Codice fiscale           Denominazione~1\n").toString();
            s = new StringBuffer(String.valueOf(s)).append("          ~2documenti~1").toString();
            vHeader.addElement(s);
        }
      } catch(Throwable tt){
        tt.printStackTrace();
    }

        return vHeader;
    }

     public  Vector getPagine(String opt){
        try {
           // Adds a page count of 2 for each entry that getHeader adds for the same option, so the
           // two vectors line up by index: RF and RE give one entry each, RI two and RR four.
           vPagine.removeAllElements();
           if (opt.equals("RF") || opt.equals("RR") )
              vPagine.addElement(new Integer(2));
           if (opt.equals("RI") || opt.equals("RR") )
           {
            vPagine.addElement(new Integer(2));
             vPagine.addElement(new Integer(2));
           }
           if (opt.equals("RE") || opt.equals("RR") )
              vPagine.addElement(new Integer(2));
       } catch(Throwable tt){
          tt.printStackTrace();
       }

           return vPagine;
      }


     public  Vector getPrintHeader() {
         // Returns the inherited header state last set by setTestataGenerale in one of this
         // class's builders.
         return getTestataGenerale();
      }

      public  boolean getPrintLine() {
         return printLine;
      }

      public  boolean getPrintPage() {
        return printPage;
      }


   /**
    * Builds the technical-notes footer shared by both kinds of file receipt, framed by two dashed
    * rules.
    */
   private String notePiePagina(String r) {

       StringBuffer buf = new StringBuffer();
       String s = "\n\n---------------------------------------------------------------------------------------";
       buf.append(new StringBuffer(String.valueOf(s)).append("\n").toString());
       String sNote = "                                   ~2NOTE TECNICHE~1\n\n";
       String w_respit = "";
       // Offsets 63–78 and 82–141 are the fiscal code and name printed under Responsabile della
       // trasmissione. Offsets 145–160 and 164–223 are the pair printed under Invio effettuato da,
       // and 142–144 is an office code.
       String w_codfiscdic = r.substring(63, 79);
       String w_denomdic = r.substring(82, 142);
       String w_cfc = r.substring(145, 161);
       String w_denomapp = r.substring(164, 224);
       String w_incaruff =r.substring(142, 145);

       buf.append(sNote);
       buf.append("Attestazione ai sensi dell'art.9, comma 3, del decreto dirigenziale del 31/7/1998\ne successive modificazioni.\n\n");

       // The Invio effettuato da block appears only when the office code is F30 or the second
       // fiscal code is non-blank.
       if ( (w_incaruff.equals("F30")) ||
             (!(w_cfc.trim().equals(""))) )
	   w_respit = "Invio effettuato da : ";

       String w_tipoden = "";
        if ( !(w_denomdic.equals("")) ) {
         String w_div = "";
         // Applies the same 16-character rule as stampaRecord: a person's 60-character name is
         // split after 24 characters.
         if (w_codfiscdic.trim().length() == 16) {
            w_tipoden = "  cognome e nome : ";
            w_div = new StringBuffer(String.valueOf(w_denomdic.substring(0, 24).trim())).append(" ").append(w_denomdic.substring(24).trim()).toString();
         } else {
            w_tipoden = "  denominazione  : ";
            w_div = w_denomdic.trim();
         }

         w_denomdic = deleteCar(w_div);
        }

       // Characters 445–452 hold a part number and a total, four digits each. Blank, all-zero and
       // 00010001 print nothing, while 00020003 prints part 2 of 3.
       if (!(r.substring(445, 453).trim().equals("")) && !(r.substring(445, 453).trim().equals("00000000")) &&
            !(r.substring(445, 453).trim().equals("00010001")) ) {
         Integer nFornitura = Integer.valueOf(r.substring(445, 449));
         Integer nTotFor = Integer.valueOf(r.substring(449, 453));
             buf.append(new StringBuffer("Il file e' relativo alla fornitura n. ").append(nFornitura.intValue()).append(" delle ").append(nTotFor.intValue()).append(" totali dichiarate.\n\n").toString());

         }

       buf.append(new StringBuffer("Responsabile della trasmissione:\n   ").append(w_tipoden).append(w_denomdic).append("\n").toString());
       buf.append(new StringBuffer("     codice fiscale : ").append(w_codfiscdic).toString());
      buf.append("\n\n");
       // The second name follows the same person-or-company rule, keyed on the length of the
       // second fiscal code.
       if ( !(w_cfc.trim().equals("")) ) {
           String w_div = "";
           if (w_cfc.trim().length() == 16) {
              w_tipoden = "  cognome e nome : ";
              w_div = new StringBuffer(String.valueOf(w_denomapp.substring(0, 24).trim())).append(" ").append(w_denomapp.substring(24).trim()).toString();
            } else {
             w_tipoden = "  denominazione  : ";
             w_div = w_denomapp.trim();
            }

             w_denomapp = deleteCar(w_div);

       }

       if ( !(w_respit.equals("")) ) {

          buf.append(new StringBuffer(String.valueOf(w_respit)).append("\n   ").append(w_tipoden).append(w_denomapp).append("\n").toString());
          buf.append(new StringBuffer("     codice fiscale : ").append(w_cfc).toString());
          buf.append("\n\n");
       }

      // The file name is at 523–572 and the user identifier at 232–331. An identifier over 80
      // characters gets one break from ConcFrase, and one over 30 characters starts on its own
      // line.
      String filename = r.substring(523, 573).trim();
      String identificativo = r.substring(232, 332).trim();
      String w_identificativo = "";
      if ( !(filename.equals("")) )
          buf.append(new StringBuffer("Nome del file: ").append(filename).append("\n").toString());

      if (identificativo.trim().length() > 80)
         w_identificativo = ConcFrase(identificativo.trim());
      else
         w_identificativo = identificativo.trim();
      if ( !(w_identificativo.trim().equals("")) ) {
          if (identificativo.trim().length() > 30)
              buf.append(new StringBuffer("\nIdentificativo del file attribuito dall'utente: \n ").append(w_identificativo).append("\n").toString());
          else
           buf.append(new StringBuffer("\nIdentificativo del file attribuito dall'utente: ").append(w_identificativo).append("\n").toString());
      }


      // The same dashed rule that opened the footer closes it.
      buf.append(s);
      return buf.toString();

    }

   private String buildServiceHeader(String inp){

    String s1 ="";
    String t = "\n\n              ~2SERVIZIO TELEMATICO DI PRESENTAZIONE DELLE DICHIARAZIONI~1";
    String t0 = "";

    // A 1 at character 467 replaces the receipt banner with the trial-transmission warning; any
    // other value gives the standard banner.
    if ((inp.substring(467,468)).equals("1")) t0 = "\n\n                     ~2TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE~1\n             ~2NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE~1\n";
    else t0 = "\n\n     ~2COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)~1\n";


    s1 = new StringBuffer(String.valueOf(t)).append(t0).toString();

    return s1;
 }

     // legge l'opzione OP_RIC da options.cfg; stringa vuota se assente
     private String leggiOpzioneRic() {
      RandomAccessFile f = null;
      String sI="";

       File oFile = new File("options.cfg");
      // Reads options.cfg from the working directory; a missing file returns an empty string.
      if ( oFile.exists() ) {
       try {
       f = new RandomAccessFile("options.cfg", "r");
       String riga = null;
       // Every line containing OP_RIC: is taken, so the last such line wins. The value is what
       // follows the first space, with CR and LF removed, so "OP_RIC: 2" yields "2".
       while ((riga=f.readLine()) != null)
       if ((riga.indexOf("OP_RIC:")) != -1)  {
            riga = riga.substring(riga.indexOf(" ")+1);
            sI = deleteCrLf(riga);

        }
        f.close();
      }           catch (IOException ioe) {
                  }

      }

       return sI;
    }

     /**
      * Returns the text that the DiaDecoder gives for a diagnostic string, or an empty string when
      * fetching or decoding fails.
      */
     private String decodificaErrore(String arg2,String arg3){
      BaseTelem.currentSystem = 4;

      String sVal ="";

      try {
          // The decoder is chosen by the code passed in; intestaRicevuta passes characters 27–31
          // of the record.
          dd = DiaDecoder.getInstance(arg2);

          sVal = (dd.decodificaDiagnostico(arg3)).trim();
      }
      catch (java.io.IOException io) {
      io.printStackTrace();
      }

      catch (java.lang.Exception ee) {
         System.out.println(new StringBuffer("Exception : ").append(ee.getMessage()).toString());
         ee.printStackTrace();
      }

        return sVal;
   }


// elenco dei documenti acquisiti e/o scartati (richieste RE, RE1, RE2 e RR)
private int buildFile() throws IOException {
    // Writes one section per P record and one row per selected R or Q record. It returns 0,
    // returns 1 when the input is missing, and returns 2 on a read or write error.
    Vector v = new Vector();
    BufferedReader buffer = null;
    int i = 0;
    int sw = 0;

    // In RR mode the writer is already open from buildRicevuteRR, so it is created here only for
    // the other requests. A failure to create it throws IOException, which testaFile reports as 1.
    if (!(richiesta.equals("RR")) )
       writer = new BufferedWriter( new FileWriter(fileout));
    try {
        buffer = new BufferedReader(new FileReader(filein));
    } catch(FileNotFoundException fnfe) {
        // A missing input closes the writer and returns 1.
        i = 1;
        if (buffer != null) buffer.close();
        writer.close();
        return i;
    }

    try {
        for (String rigaPro = buffer.readLine(); rigaPro != null; rigaPro = buffer.readLine()) {
           // A line shorter than two characters stops reading, closes both streams and returns 0.
           if (rigaPro.length() < 2) {
               System.out.println("lunghezza errata");
               buffer.close();
               writer.close();
               return i;
           }
           // A Z record ends processing: nothing after it is read, and both streams are closed
           // before returning.
           if (rigaPro.substring(17, 18).equals("Z")) sw = 1;
           if (sw != 0) {
               buffer.close();
               writer.close();
               return i;
           }

           // Each P record starts a new section with its own title, counts and column heads, so a
           // file with several P records produces several sections.
           if (rigaPro.substring(17, 18).equals("P")) {
               String prot = rigaPro.substring(0, 17);
               String sTipoDoc;
               try {
                   // Characters 30–31 must be numeric; if not, the type shows the raw characters
                   // 27–31. When they are numeric, the default is model/year, such as "ABC/04",
                   // and known model codes replace it: UNI with 04 gives "Unico/2004 Persone
                   // fisiche".
                   verificaNumero(rigaPro.substring(30, 32).trim());
                   sTipoDoc = new StringBuffer(String.valueOf(rigaPro.substring(27, 30))).append("/").append(rigaPro.substring(30, 32)).toString();
                   if (rigaPro.substring(27, 30).toUpperCase().equals("UNI")) {
                       sTipoDoc = new StringBuffer("Unico/20").append(rigaPro.substring(30, 32)).append(" Persone fisiche").toString();
                   } else if (rigaPro.substring(27, 30).toUpperCase().equals("U50")) {
                       sTipoDoc = new StringBuffer("Unico/20").append(rigaPro.substring(30, 32)).append(" Societa' di persone ed\nequiparate").toString();
                   } else if (rigaPro.substring(27, 30).toUpperCase().equals("U60")) {
                       sTipoDoc = new StringBuffer("Unico/20").append(rigaPro.substring(30, 32)).append(" Societa' di capitali enti\ncommerciali ed equiparati").toString();
                   } else if (rigaPro.substring(27, 30).toUpperCase().equals("U61")) {
                       sTipoDoc = new StringBuffer("Unico/20").append(rigaPro.substring(30, 32)).append(" Enti non commerciali ed\nequiparati").toString();
                   } else if (rigaPro.substring(27, 30).toUpperCase().equals("77S")) {
                       sTipoDoc = new StringBuffer("770/20").append(rigaPro.substring(30, 32)).append(" Semplificato").toString();
                   } else if (rigaPro.substring(27, 30).toUpperCase().equals("770")) {
                       sTipoDoc = new StringBuffer("770/20").append(rigaPro.substring(30, 32)).append(" Ordinario").toString();
                   } else if (rigaPro.substring(27, 30).toUpperCase().startsWith("SC")) {
                       sTipoDoc = "Scelta dell'8 per mille 2004";
                   } else if (rigaPro.substring(27, 30).toUpperCase().startsWith("ELP")) {
                       sTipoDoc = "Emersione progressiva lavoro\nirregolare 2004";
                   } else if (rigaPro.substring(27, 30).toUpperCase().startsWith("DEF")) {
                       sTipoDoc = "Integrazione e definizione per gli anni pregressi,\n                      definizione dei ritardati od omessi versamenti";
                   } else if (rigaPro.substring(27, 30).toUpperCase().startsWith("DEP")) {
                       sTipoDoc = "Integrazione e definizione per gli anni pregressi,\n                      definizione dei ritardati od omessi versamenti";
                   } else if (rigaPro.substring(27, 30).toUpperCase().startsWith("IVC")) {
                       sTipoDoc = "Comunicazione annuale dati IVA 2004";
                   } else if (rigaPro.substring(27, 30).toUpperCase().startsWith("CAP")) {
                       sTipoDoc = "Comunicazione di adesione al concordato preventivo biennale";
                   } else if (rigaPro.substring(27, 30).toUpperCase().startsWith("CCN")) {
                       sTipoDoc = "Comunicazione del regime di tassazione\n                      del consolidato nazionale";
                   } else if (rigaPro.substring(27, 30).toUpperCase().startsWith("CTR")) {
                       sTipoDoc = "Comunicazione del regime di tassazione per\n    trasparenza delle Societa' di capitali";
                   } else if (rigaPro.substring(27, 30).toUpperCase().startsWith("INP")) {
                       sTipoDoc = "Comunicazione dati INPDAP 2004";
                   }
               } catch (NumberFormatException nfe) {
                   sTipoDoc = rigaPro.substring(27, 32);
               }
               // il numero dei documenti acquisiti deve essere numerico
               Integer.valueOf(rigaPro.substring(341, 347));
               // Header state is refreshed from each P record.
               setTestataGenerale(rigaPro);
               // In RR mode each P section is preceded by the @& separator line.
               if (richiesta.equals("RR")) {
                   scriviSeparatore();
               }
               String sfileN = rigaPro.substring(523, 573).trim();
               String sTitolo = "";
               // The title follows the request: RE and RR list both outcomes, RE1 only acquired
               // documents, and RE2 only rejected ones.
               if (richiesta.equals("RE") || richiesta.equals("RR")) {
                   sTitolo = "\n                 ~2ELENCO DEI DOCUMENTI ACQUISITI E/O SCARTATI~1\n\n";
               }
               if (richiesta.equals("RE1")) {
                   sTitolo = "\n                        ~2ELENCO DEI DOCUMENTI ACQUISITI~1\n\n";
               }
               if (richiesta.equals("RE2")) {
                   sTitolo = "\n                        ~2ELENCO DEI DOCUMENTI SCARTATI~1\n\n";
               }
               writer.write(sTitolo);
               String sRiga = new StringBuffer("~2PROTOCOLLO DI RICEZIONE : ~1").append(prot).toString();
               writer.write(new StringBuffer(String.valueOf(sRiga)).append("\n").toString());
               sRiga = new StringBuffer("~2NOME DEL FILE       : ~1").append(sfileN).toString();
               writer.write(new StringBuffer(String.valueOf(sRiga)).append("\n").toString());
               sRiga = new StringBuffer("~2TIPO DI DOCUMENTO   : ~1").append(sTipoDoc).toString();
               writer.write(new StringBuffer(String.valueOf(sRiga)).append("\n").toString());
               // These calls fill docOK and docNOK for the next two lines. A non-numeric field
               // throws NumberFormatException, which passes out of buildFile and testaFile because
               // both catch only IOException.
               getDocOK(rigaPro);
               getDocNOK(rigaPro);
               sRiga = new StringBuffer("~2DOCUMENTI ACQUISITI : ~1").append(allineaImporto(docOK.trim(), 6)).toString();
               writer.write(new StringBuffer(String.valueOf(sRiga)).append("\n").toString());
               sRiga = new StringBuffer("~2DOCUMENTI SCARTATI  : ~1").append(allineaImporto(docNOK.trim(), 6)).toString();
               writer.write(new StringBuffer(String.valueOf(sRiga)).append("\n").append("\n").toString());
               String sIntest2;
               // INP models get three code columns in place of the fiscal code and name columns.
               if (rigaPro.substring(27, 30).toUpperCase().startsWith("INP")) {
                   writer.write(new StringBuffer(String.valueOf("~2Esito    Protocollo   C.F Amministrazione   C.F. Amministrazione   C.F. Sede di")).append("\n").toString());
                   sIntest2 = "          ~2documenti   o  Ente dichiarante   o  Ente appartenenza     servizio~1";
               } else {
                   writer.write(new StringBuffer(String.valueOf("~2Esito    Protocollo   Codice fiscale           Denominazione~1")).append("\n").toString());
                   sIntest2 = "          ~2documenti~1";
               }
               writer.write(new StringBuffer(String.valueOf(sIntest2)).append("\n").toString());
           }

           // seleziona i record R (acquisiti) e Q (scartati) secondo la richiesta
           int sel = 0;
           // R records are listed for RE, RE1 and RR, and Q records for RE, RE2 and RR; every
           // other combination is skipped.
           if (rigaPro.substring(17, 18).equals("R") && richiesta.equals("RE1")) sel = 1;
           if (rigaPro.substring(17, 18).equals("R") && richiesta.equals("RE")) sel = 1;
           if (rigaPro.substring(17, 18).equals("Q") && richiesta.equals("RE2")) sel = 1;
           if (rigaPro.substring(17, 18).equals("Q") && richiesta.equals("RE")) sel = 1;
           if (rigaPro.substring(17, 18).equals("R") && richiesta.equals("RR")) sel = 1;
           if (rigaPro.substring(17, 18).equals("Q") && richiesta.equals("RR")) sel = 1;

           if (sel == 1) {
                  String s18 = " ---- ";
                  String s2i = "scartato ";
                  // Acquired rows show the six-character document protocol at 32–37; rejected rows
                  // show dashes in that column.
                  if (rigaPro.substring(17, 18).equals("R")) {
                     s2i = "acquisito";
                  }
                  if (rigaPro.substring(17, 18).equals("R")) {
                     s18 = rigaPro.substring(32, 38);
                  }

                  String codiceFiscale = rigaPro.substring(38, 54);
                  String denominazione1 = rigaPro.substring(246, 306);
                  String denominazioneNome;
                  // Applies the same 16-character person rule to the name at 246–305.
                  if (codiceFiscale.trim().length() == 16) {
                      denominazioneNome = new StringBuffer(String.valueOf(denominazione1.substring(0, 24).trim())).append(" ").append(denominazione1.substring(24).trim()).toString();
                  } else {
                      denominazioneNome = denominazione1.trim();
                  }
                  denominazioneNome = deleteCar(denominazioneNome);

                  v.removeAllElements();
                  // Names over 45 characters are split by mySplit, and the second part prints on a
                  // line indented by 40 spaces.
                  if (denominazioneNome.length() > 45) {
                      v = mySplit(denominazioneNome, 45);
                  } else {
                      v.addElement(denominazioneNome);
                  }

                  // INP rows print three codes from 38–53, 392–402 and 463–473, each replaced by
                  // dashes when blank or "0".
                  if ((rigaPro.substring(27, 30).toUpperCase()).startsWith("INP")) {
                        String cfAmmInps = "     ---   ";
                        String cfAmmDic = "     ---   ";
                        String  cfSedeServ = "     ---   ";

                        if (!(rigaPro.substring(38, 54).trim()).equals("") && !(rigaPro.substring(38, 54).trim()).equals("0")){
                              cfAmmInps = (rigaPro.substring(38, 54)).trim();
			}

                        if (!(rigaPro.substring(392, 403).trim()).equals("") && !(rigaPro.substring(392, 403).trim()).equals("0")){
                              cfAmmDic = (rigaPro.substring(392, 403)).trim();
                        }
			if (!(rigaPro.substring(463, 474).trim()).equals("") && !(rigaPro.substring(463, 474).trim()).equals("0")){
                              cfSedeServ = (rigaPro.substring(463, 474)).trim();
                        }

                        String sInpssDic = "";

                        sInpssDic =  new StringBuffer(String.valueOf(s2i)).append("  ").append(s18).toString();
                        sInpssDic = new StringBuffer(String.valueOf(sInpssDic)).append("         ").append(cfAmmInps).append("           ").append(cfAmmDic).append("         ").append(cfSedeServ).toString();

                        writer.write(new StringBuffer(String.valueOf(sInpssDic)).append("\n").toString());
                 } else {

                      String s19 = new StringBuffer(String.valueOf(s2i)).append("  ").append(s18).toString();
                      s19 = new StringBuffer(String.valueOf(s19)).append("     ").append(codiceFiscale).toString();
                      s19 = new StringBuffer(String.valueOf(s19)).append("  ").append(v.elementAt(0)).toString();

                      writer.write(new StringBuffer(String.valueOf(s19)).append("\n").toString());

                      if (v.size() > 1)
                      {
                         String s20 = "                                        ";
                         s20 = new StringBuffer(String.valueOf(s20)).append(v.elementAt(1)).toString();
                         writer.write(new StringBuffer(String.valueOf(s20)).append("\n").toString());
                      }

                 }

           }
        }
        // In RR mode the writer stays open so buildRicevuteRR can close it after this last
        // section.
        buffer.close();
        if (!(richiesta.equals("RR")))
            writer.close();
        return i;
    } catch(IOException e) {
        e.printStackTrace();
        i = 2;
        buffer.close();
        writer.close();
    }
    return i;

}

/**
 * Returns 0 only when the first record is of type P or Z and controllaVersione accepts it.
 */
public int leggiPrimoRecord(String s) {
  BufferedReader bufferedreader1 = null;
  int i = 0;
  try {
      bufferedreader1 = new BufferedReader(new FileReader(s));
  } catch(FileNotFoundException fnfe) {
      return 1;
  }

  try {
      String w = bufferedreader1.readLine();

      // Only a first record of type P or Z goes on to controllaVersione; any other type gives 1,
      // as does a missing file. An empty file also gives 1.
      if (w != null && ((w.substring(17, 18).equals("P")) || (w.substring(17, 18).equals("Z")))) {
             // The version check's own result becomes the code, so scriviFile goes on only when it
             // returns 0.
             i = controllaVersione(w);
      }
      else {
           i = 1;
      }
         bufferedreader1.close();
 } catch(IOException e) {
         e.printStackTrace();
         i = 2;
 } finally {
         try {
             bufferedreader1.close();
         } catch(IOException e) {}
 }
  return i;
}


/**
 * Wraps buildFile for callers that need a result code instead of an exception.
 */
private int testaFile()
{
      int i = 0;
      try
      {
        // An IOException thrown by buildFile, such as the output file failing to open, becomes
        // code 1; buildFile's own codes pass through unchanged.
        i = buildFile();
      }
      catch(IOException e)
      {
        i = 1;
      }
      return i;
}

public int scriviFile(String richiesta, String filein, String fileout) {
  // Stores the request and paths in fields that every builder reads, and gives each call fresh
  // counters.
  this.richiesta = richiesta;
  this.filein = filein;
  this.fileout = fileout;
  cRic = new ContatoriRicevute();
  // A non-zero result from the first-record check is returned unchanged, and nothing is written.
  int esito = leggiPrimoRecord(this.filein);
  if (esito == 0) {
      // startsWith sends RE, RE1 and RE2 to the list builder. A request matching none of the
      // branches returns 0 with no output.
      if (richiesta.startsWith("RE")) {
          esito = testaFile();
      }
      if (richiesta.equals("RF")) {
          esito = buildRicevutaFile();
      }
      if (richiesta.equals("RR")) {
          esito = buildRicevuteRR();
      }
  }
  return esito;
}

// separatore tra le sezioni della richiesta RR
private void scriviSeparatore() {
  try {
      // Writes the @& marker line that divides the RR sections; write errors are ignored.
      writer.write("@&\n");
  } catch (IOException ex) { }
}

// ricevuta del file, con l'elenco dei documenti scartati (richiesta RF)
private int buildRicevutaFile() {
  // Writes the file receipt: the receipt text for the first record, followed, for an accepted file
  // with rejections, by a titled list of every rejected document.
  int i = 0;
  BufferedReader reader = null;
  try {
      reader = new BufferedReader(new FileReader(filein));
      StringBuffer sbScarti = new StringBuffer();
      int recQ = 81; // 'Q'
      linea = 0;
      j = 0;
      // Only the first record decides the receipt text: P gives the accepted-file receipt, and
      // anything else the rejected-file receipt. On an empty input readLine returns null and the
      // length call throws, which the outer catch turns into 2.
      String rigaPro = reader.readLine();
      rigaPro.length();
      setTestataGenerale(rigaPro);
      String sService;
      if (rigaPro.substring(17, 18).equals("P")) sService = recProdotto(rigaPro);
      else sService = intestaRicevuta(rigaPro);

      // The rejected count is at 347–352. When it is positive on a P record, the rest of the file
      // is scanned, and every Q record longer than two characters adds a stampaRecord block.
      int nScartati = Integer.valueOf(rigaPro.substring(347, 353));
      String sfileN = rigaPro.substring(523, 573).trim();
      String sScarti;
      if (nScartati > 0 && rigaPro.substring(17, 18).equals("P")) {
          linea += 5;
          for (String sRec = reader.readLine(); sRec != null; sRec = reader.readLine()) {
              if (sRec.length() > 2 && sRec.substring(17, 18).charAt(0) == recQ) {
                  sbScarti.append(stampaRecord(sRec));
              }
          }
          sScarti = sbScarti.toString();
      } else {
          sScarti = "";
      }
      // The input is closed before the output is opened; a failure to close returns 1.
      try {
          reader.close();
      } catch (IOException e) {
          return 1;
      }
      // Outside RR the output file is created here and closed after writing; in RR the open shared
      // writer is used.
      if (!(richiesta.equals("RR")))
          writer = new BufferedWriter(new FileWriter(fileout));
      String sTitolo;
      // The heading carries the file name unless singola is set, in which case only blank lines
      // separate the receipt from the list.
      if (!singola) {
          sTitolo = new StringBuffer("\n\n             ~2ELENCO DEI DOCUMENTI SCARTATI DEL FILE: ").append(sfileN).append("~1\n").toString();
      } else {
          sTitolo = "\n\n";
      }
      // The heading and list are written only when there were rejected documents; a single newline
      // ends the receipt in both cases.
      if (!sScarti.equals("")) {
          writer.write(new StringBuffer(String.valueOf(sService)).append(sTitolo).append(sScarti).toString());
      } else {
          writer.write(sService);
      }
      writer.write("\n");
      if (!(richiesta.equals("RR")))
          writer.close();
      return i;
  } catch (Throwable t) {
      // Any failure, including a NumberFormatException from the count fields, returns 2 after
      // trying to close the writer and delete the output file.
      t.printStackTrace();
      try {
          reader.close();
      } catch (IOException e1) {
          return 1;
      }
      try {
          writer.close();
          new File(fileout).delete();
      } catch (Throwable t1) { }
      return 2;
  }
}

// ricevute dei singoli documenti (richiesta RR)
private int buildRicevuteSingole() throws IOException {
  int i = 0;
  int sw = 0;
  // One TestoSingolaRicevuta04 produces the text for every R and Q document in the input.
  Ricevuta04 testi = new TestoSingolaRicevuta04();
  BufferedReader buffer = null;
  String sRecP = "";
  String sTesto = "";
  int primo;
  try {
      buffer = new BufferedReader(new FileReader(filein));
      primo = 1;
  } catch (FileNotFoundException fnfe) {
      // A missing input closes the shared writer and returns 1.
      if (buffer != null) buffer.close();
      writer.close();
      return 1;
  }
  try {
      String rigaPro;
      while ((rigaPro = buffer.readLine()) != null) {
          if (rigaPro.length() < 2) {
              System.out.println("lunghezza errata");
              buffer.close();
              return i;
          }
          // A Z record, or any record whose characters 27–29 start with SC, ends the loop. What
          // was written so far is kept, and the version warning still follows.
          if (rigaPro.substring(17, 18).equals("Z")) sw = 1;
          if (rigaPro.substring(27, 30).startsWith("SC")) sw = 1;
          if (sw != 0) {
              break;
          }
          // The latest P record is kept in sRecP and passed along with each document, so each
          // document uses the header of the P record that comes before it.
          if (rigaPro.substring(17, 18).equals("P")) {
              setTestataGenerale(rigaPro);
              sRecP = rigaPro;
          }
          if (!rigaPro.substring(17, 18).equals("R") && !rigaPro.substring(17, 18).equals("Q")) {
              continue;
          }
          // This method is reached only from buildRicevuteRR, so both RR guards hold. cRic goes
          // along with each getTesto call and is read afterwards by createErrSpecVerNC.
          if (richiesta.equals("RR")) {
              testi.setVOpzioni(VOpzioni);
          }
          if (richiesta.equals("RR")) {
              sTesto = testi.getTesto(sRecP, rigaPro, cRic, new Integer(3));
          }
          // The first document follows the @& separator, and each later one is preceded by a form
          // feed so that it starts a new page.
          if (primo != 0) {
              if (richiesta.equals("RR")) {
                  scriviSeparatore();
              }
              writer.write(sTesto);
              primo = 0;
              continue;
          }
          writer.write(new StringBuffer().append('\f').append(sTesto).toString());
      }
      // Once all documents are written, a non-empty version warning is appended on a page of its
      // own.
      String sErrSpec = createErrSpecVerNC();
      if (!sErrSpec.equals("")) {
          writer.write(new StringBuffer().append('\f').append(sErrSpec).toString());
      }
      // The writer is left open for buildRicevuteRR, which writes the list section next.
      writer.write('\n');
      buffer.close();
      return i;
  } catch (IOException e) {
      // A read or write error gives 2 and closes the shared writer.
      e.printStackTrace();
      i = 2;
      buffer.close();
      writer.close();
  }
  return i;
}

// richiesta RR: ricevuta del file, ricevute singole ed elenco dei documenti
private int buildRicevuteRR() {
  // OP_RIC selects the two flags: 1 gives true,false, 2 gives false,true, and 3 or a missing
  // option gives true,true. Any other value leaves VOpzioni empty.
  String sOpz = leggiOpzioneRic();
  VOpzioni.removeAllElements();
  if (sOpz.equals("1")) {
      VOpzioni.addElement(new Boolean(true));
      VOpzioni.addElement(new Boolean(false));
  }
  if (sOpz.equals("2")) {
      VOpzioni.addElement(new Boolean(false));
      VOpzioni.addElement(new Boolean(true));
  }
  if (sOpz.equals("3")) {
      VOpzioni.addElement(new Boolean(true));
      VOpzioni.addElement(new Boolean(true));
  }
  if (sOpz.equals("")) {
      VOpzioni.addElement(new Boolean(true));
      VOpzioni.addElement(new Boolean(true));
  }
  int esito;
  try {
      // One writer is opened for the whole RR output. The three builders below see request RR and
      // write into it in turn: the file receipt, the single receipts, then the document list.
      writer = new BufferedWriter(new FileWriter(fileout));
      int ris;
      // The first non-zero code stops the sequence and is returned.
      if ((ris = buildRicevutaFile()) != 0) {
          return ris;
      }
      if ((ris = buildRicevuteSingole()) != 0) {
          return ris;
      }
      // The list's code is returned; an IOException from opening the output or from writing gives
      // 2.
      esito = testaFile();
      writer.close();
  } catch (IOException e) {
      esito = 2;
  }
  return esito;
}

/**
 * Parses the trimmed text as a long only to test it. "04" passes, while "" or "0A" throws
 * NumberFormatException, and buildFile then falls back to the raw type code.
 */
private long verificaNumero(String s) throws NumberFormatException {
  try {
      return Long.parseLong(s.trim());
  } catch (NumberFormatException e) {
      throw e;
  }
}

}
