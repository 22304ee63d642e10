/*
 * Turns a fixed-width receipt file into printable text, reading it line by line and telling
 * records apart by the character at column 17: P opens a submission, R marks an accepted document,
 * Q a rejected one and Z ends the file. scriviFile is the entry point. It stores the operation
 * code and both paths in fields, resets the counters, and checks the first record through
 * leggiPrimoRecord. Only when that check returns 0 does it dispatch to the document list (RE, RE1,
 * RE2), the rejection report (RF) or the combined report (RR). In RR mode writeMixedReport opens
 * one writer that the rejection report, the single receipts and the document list write into in
 * that order, each section started by an "@&" line, and the individual writers then skip opening
 * it themselves. Column positions are hard-coded throughout, so every record must be long enough
 * for the substrings each method takes.
 */
package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2005.BaseTelem;
import finanze.IDTE.generale2005.DiaDecoder;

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
 * Description: Generazione delle ricevute
 * Description : File contiene tutti i testi del file ricfile
 */
public class TestoRicevute05 extends talvalix.V9TJR000.ricevute.Ricevuta05{

  /*variabili globali */
  // legge
  static final private int rejectedRecordFlag = 81; // Q
  /**
   * Operation code set by scriviFile before any writer runs; the methods compare it with RE, RE1,
   * RE2, RF and RR, and RR also tells them that the shared writer is already open.
   */
  private String operation = "";
  /**
   * Paths copied from scriviFile's arguments; every reading pass reopens inputPath from the start,
   * and outputPath is opened with a FileWriter, which replaces any existing file.
   */
  private String inputPath = "";
  private String outputPath = "";
  private String pendingText = "";
  /**
   * Raw six-character text of the rejected count (columns 347-353), stored by getDocNOK and
   * printed by writeReport.
   */
  private String rejectedCount = "";
  /**
   * Raw six-character text of the accepted count (columns 341-347), stored by getDocOK and printed
   * by writeReport.
   */
  private String acceptedCount = "";
  /**
   * Set by buildStatusReceipt to the five-character form code at columns 27-32.
   */
  private String formCode = "";
  private int lineCount = 0;
  /**
   * Reset together with lineCount at the start of writeRejectedReport and raised by 5 once the
   * rejected list begins.
   */
  private int progress = 0;

  // scrive
  private static String fileSeparator = File.separator;
  /**
   * Output shared by all writing methods; each method opens it for its own operation, or
   * writeMixedReport opens it once in RR mode.
   */
  private BufferedWriter writer;
  /**
   * Replaced on each scriviFile call; the same object is passed to the single-receipt template in
   * writeReceipts and later read by buildErrorSummary.
   */
  private ContatoriRicevute counters = null;
  /**
   * When true, writeRejectedReport puts two blank lines instead of the titled heading above the
   * rejected list.
   */
  private boolean noFileHeader = false;
  /**
   * Cleared and refilled by every getHeader call, so callers get the same Vector object each time,
   * and its content changes with the next call.
   */
  private Vector headerLines = new Vector();
  /**
   * Reused the same way as headerLines, but filled by getPagine.
   */
  private Vector pageCounts = new Vector();
  /**
   * Static flags shared by all instances, returned unchanged by getPrintPage and getPrintLine.
   */
  private static boolean printPageEnabled = true;
  private static boolean printLineEnabled = false;
  /**
   * Loaded with a Q record in buildRecordDetail and then queried for that record's rejection
   * motives.
   */
  private DatiRicevuta05 receiptData = new DatiRicevuta05();
  //oggetto che gestisce la decodifica del diagnostico
  private DiaDecoder diagnosisDecoder = null;
  /**
   * Two Booleans built from the OP_RIC option in writeMixedReport and handed to the single-receipt
   * template in RR mode; empty when the option has another value.
   */
  private Vector VOpzioni = new Vector();

  /*
    @param String inputLine
    @param int maxLength

    Return Vector lines < maxLength
     con gli spazi tagliati a sx
   */
  private Vector splitLine(String inputLine,int maxLength){
    // Cuts the text at the last space that leaves the first part no longer than maxLength and
    // returns at most two pieces; text already within the limit gives an empty Vector. With
    // maxLength 10, "AAAA BBBB CCCC" is cut at the space at 9, giving "AAAA BBBB" and "CCCC". Only
    // the first piece is bounded: "AAAA BBBBBBBBBBBBBBBB" gives "AAAA" and a 16-character second
    // piece.
    int lastSpaceIndex = 0;
    boolean complete = false;
      Vector outputLines = new Vector();

      if(inputLine.length() > maxLength){
          String currentText = inputLine;
          while(currentText.length() > maxLength && !complete){
            lastSpaceIndex = currentText.lastIndexOf(" ");
            // A remaining prefix with no space at all makes the original text be cut hard at
            // maxLength, discarding the shortening done so far; "ABCDEFGHIJKL" with 10 gives
            // "ABCDEFGHIJ" and "KL".
            if(lastSpaceIndex == -1){
              outputLines.addElement(inputLine.substring(0,maxLength));
              outputLines.addElement(inputLine.substring(maxLength));
              complete = true;
            }else{
              currentText = currentText.substring(0,lastSpaceIndex);
            }
          }
          if(!complete){
            outputLines.addElement(currentText);
            // lastSpaceIndex comes from a prefix of inputLine, so it is also the index of that
            // space in the full text; skipping it drops the space from the second piece.
            outputLines.addElement(inputLine.substring(lastSpaceIndex+1));
          }
      }
    return outputLines;
  }

 /**
   * @param String inputLine Stringa da formattare
   * Formatta una stringa la cui lunghezza supera gli 80 caratteri
   * @return wrappedString Stringa formattata
   */
  private String wrapText(String inputLine){
    // Inserts one break only, so the tail may itself exceed 80 characters. With a 100-character
    // input whose last space before column 80 is at 75, the result is characters 0-74, a newline
    // plus one space of indent, then characters 76-99.
    String separator = " ";
    String wrappedString = "";
    int lastSpaceIndex = 0;
    boolean noLineBreak = false;
    int nextLineIndex = 80;
    if (inputLine.length() > 80) {
      int indexOfSeparator = inputLine.substring(0,nextLineIndex).lastIndexOf(separator);

      // Without a space in the first 80 characters the text is cut at 80 and no character is
      // dropped; otherwise the increment below skips the space at the break.
      if (indexOfSeparator == -1) {
        noLineBreak = true;
        lastSpaceIndex = nextLineIndex;
      }else
        lastSpaceIndex = indexOfSeparator;

      String currentString = inputLine.substring(0,lastSpaceIndex); //Riga completa fino al massimo carattteri consentiti
      if (!noLineBreak) lastSpaceIndex ++;
      String remainingString = inputLine.substring(lastSpaceIndex);
      wrappedString = currentString + "\n " + remainingString;
    }else
      wrappedString = inputLine;
    return wrappedString;

  }

  /*
  @param String substring

  Return TRimmedString
   */
  private String stripNewlines(String substring){
    // Trims the value, then copies it character by character, leaving out every carriage return
    // and line feed, so "2\r" read from the options file becomes "2".
    String postStrip = "";
   String rawValue = substring.trim();
      int length = rawValue.length();
      for (int index = 0; index<length;index++){
        if (!rawValue.substring(index, index+1).equals("\r") &&
            !rawValue.substring(index, index+1).equals("\n"))
          postStrip+=rawValue.substring(index, index+1);
      }
    return postStrip;
  }

  /*
  @param String substring

  Return substring without " ()
   */
  private String stripPunctuation(String value){
      // The three constants are the character codes of the double quote and the two round
      // brackets; every occurrence is removed, e.g. ROSSI "MARIO" (SRL) becomes ROSSI MARIO SRL.
      int length = value.length();
    int QUOTE = 0x22;
    int PAR_SX = 0x28;
    int PAR_DX = 0x29;
      String postStrip = "";
      for (int index = 0; index<length;index++){
        if (value.charAt(index) !=  QUOTE &&
            value.charAt(index) !=  PAR_SX &&
            value.charAt(index) !=  PAR_DX)
          postStrip+=value.substring(index, index+1);
      }
    return postStrip;
  }


 /**
   * Crea una stringa che comprende descrive lo stato delle ricevute controllate e determina se c'è stata qualche problema ed eventualmente le segnala
   * @return elaborationStatus Contiene lo stato delle ricevute elaborate
   */
  private String buildErrorSummary(){
    // Returns an empty string when no receipt failed, which writeReceipts takes as no summary
    // page. Otherwise the wording follows the counters: 1 selected and 1 failed keeps the
    // singular, 3 selected and 1 failed gives "alcune ricevute", and 2 selected and 2 failed gives
    // "le ricevute". The second test runs last, so a selection of several that all failed ends
    // plural.
    String elaborationStatus = "";
    if (counters.getRicevuteErrate() > 0) {
      String session = "la  ricevuta  selezionata  ";
      String firstPart = "                              ATTENZIONE !\n\n Non  è stato possibile produrre  ";
      String part2 = "in quanto\n la versione  dell\'applicazione utilizzata non  è l\'ultima disponibile.\n E\'  necessario  effettuare  l\'aggiornamento  del  software  relativo\n all\'applicazione  \"Servizio telematico\".";

      if (counters.getRicevuteSelezionate() > counters.getRicevuteErrate()) {
        session = "alcune ricevute selezionate ";
      }

      if (counters.getRicevuteSelezionate() > 1 && counters.getRicevuteErrate() == counters.getRicevuteSelezionate()) {
        session = "le  ricevute  selezionate  ";
      }

     String errori = "\n"+firstPart + session+part2 +"\n"+ "\n";

     errori += "                    Totale ricevute selezionate   : " +
          counters.getRicevuteSelezionate() + "\n";
     errori += "\n                    Totale ricevute stampate      : " +
          counters.getRicevuteStampate() + "\n";
     errori += "\n                    Totale ricevute non elaborate : " +
          counters.getRicevuteErrate();
      elaborationStatus = errori;
    }


    return elaborationStatus;
  }

/**
   * Riceve come argomento la riga Q del file corrente e si occupa di ricavarne il testo da restituire
   * @param inputLine Linea del file di invio
   * @return receipt Ricevuta relativa ai record controllati
   *
   */
  private String buildRecordDetail(String inputLine){
    // Builds the block printed for one rejected Q record in the rejection report.
    // BaseTelem.currentSystem and the record are set on receiptData before getDatoVettore is asked
    // for IRREG_RICFILE, so the motives listed belong to this line. Callers must pass lines
    // reaching column 306.
    StringBuffer receipt = new StringBuffer();
    String rejectionMotives = "";
    String taxpayerId = "";
    String firstValue = ""; // denominazione / nome
    String secondValue = ""; // cognome
    String documentType = "";
    String recordId [] = new String[8];
    BaseTelem.currentSystem = 4;
    receiptData.setRecordR_Q(inputLine);
    receiptData.setTipoChiamata("E");
    //estraiamo i dati necessari

    String fromRecord = inputLine.substring(18,27);
    // fromRecord and toRecord are the record range covered by the rejected document, printed as
    // read, without trimming.
    String toRecord = inputLine.substring(80,89);

    String taxCode = inputLine.substring(38,54);
    String partitaIVA = inputLine.substring(54,79).trim();

    firstValue = inputLine.substring(246,306);
    secondValue = "";

    String nominativo = ""; // cognome+nome o denominaz.
    String fieldTitle = "";

    // A blank tax code leaves both fieldTitle and nominativo empty, so the name line prints empty.
    // A 16-character code is read as a person: the first 24 of the 60 name characters are the
    // surname and the rest the first name, joined by one space. Any other length is treated as a
    // company name.
    if(!taxCode.trim().equals("")) {
      String nominativoUnito = firstValue;
      if (taxCode.trim().length() == 16 ) {
        fieldTitle = "Cognome e nome : ";
        nominativoUnito = firstValue.substring(0,24).trim()+" "+firstValue.substring(24).trim();
      } else {
        fieldTitle = "Denominazione  : ";
        nominativoUnito = firstValue.trim();
      }

      nominativo = stripPunctuation(nominativoUnito);
    }

    String dateStr = "";
    String prot = "";
    String status = "";

    // Column 54 selects the channel layout. Value 1 reads the date at 66-74. Value 2 reads it at
    // 68-76, with a protocol at 55-80. Value 3 reads it at 65-73, with a protocol at 55-73. Each
    // date is held as day, month, year and printed as dd/mm/yyyy.
    if (inputLine.substring(54, 55).trim().equals("1")){
      //Dati Entratel
      if (!inputLine.substring(66, 74).trim().equals("") || !inputLine.substring(66, 74).trim().equals("00000000")){
        // registra la data nel formato dd/mm/gggg
          dateStr = inputLine.substring(66,68)+"/"+inputLine.substring(68,70)+"/"+inputLine.substring(70,74);
      }
    } else if (inputLine.substring(54, 55).trim().equals("2")){
      //Dati Fisconline
      if (!inputLine.substring(68, 76).trim().equals("") || !inputLine.substring(68, 76).trim().equals("00000000")){
        // registra la data nel formato dd/mm/gggg
          dateStr = inputLine.substring(68,70)+"/"+inputLine.substring(70,72)+"/"+inputLine.substring(72,76);
      }
        if(!inputLine.substring(55,80).trim().equals(""))
           prot = inputLine.substring(55,80).trim();
    } else if (inputLine.substring(54, 55).trim().equals("3")){
      //Dati Internet
      if (!inputLine.substring(65, 73).trim().equals("") || !inputLine.substring(65, 73).trim().equals("00000000")){
        // registra la data nel formato dd/mm/gggg
          dateStr = inputLine.substring(65 ,67)+"/"+inputLine.substring(67,69)+"/"+inputLine.substring(69,73);
      }
      if(!inputLine.substring(55,73).trim().equals(""))
          prot = inputLine.substring(55,73).trim();
    }

    if (!dateStr.trim().equals("")){
        String dataDelProtocollo = "data : "+dateStr;
    }

    receipt.append("\n\n~2Record da "+fromRecord+"  a  "+toRecord+"     Codice fiscale "+taxCode);
    receipt.append("\n" + fieldTitle + nominativo);
    if (!dateStr.trim().equals(""))
      receipt.append("\n" + "data : " + dateStr);

    // The protocol line is printed for channels 2 and 3 only, even when the protocol text is
    // empty.
    if (inputLine.substring(54, 55).trim().equals("2") || inputLine.substring(54, 55).trim().equals("3")){
      receipt.append("\n" + "Protocollo attribuito da banca o posta : " +prot);
    }

    receipt.append("\n\n~1Motivi di scarto :\n");
    Vector vettore;
    vettore = receiptData.getDatoVettore("IRREG_RICFILE");

    // An empty motive list prints the heading alone, and a list whose first entry is ERRORE is
    // replaced by "non decodificabile". Otherwise each entry is trimmed and printed on its own
    // line.
    if (vettore.size() > 0){
      if (!( (String) vettore.elementAt(0)).trim().equals("ERRORE")) {
        for (int indiceEl = 0; indiceEl < vettore.size(); indiceEl++){
          receipt.append(((String) vettore.elementAt(indiceEl)).trim() +"\n");
        }
      }else{
        receipt.append("non decodificabile \n");
      }
    }
    return receipt.toString();
  }

/**
   * buildSubmissionReceipt genera il testo per una ricevuta di invio
   * per il record passato come argomento
   */
  private String buildSubmissionReceipt(String inputLine){
  // Builds the acknowledgement for a P record: title, document label, protocol, transmission date
  // and time, totals, production date and the technical notes. writeRejectedReport uses it when
  // the file's first record is a P record.
  Integer recordDeclCod;
  Integer recordDeclExec = null;
  Integer recordDeclInviate;

  String tot_acc  = null;
  String tot_scar = null;

  String incongiunta="";
  String data="";

  StringBuffer receipt = new StringBuffer();

  String invioProt = "~2INVIO PROTOCOLLO  N.~1 ";
  String dataTrasmissione = "~2DATA DI TRASMISSIONE~1 ";
  String dichTotali = "~2DICHIARAZIONI TOTALI~1      ";
  String comTotali = "~2COMUNICAZIONI TOTALI~1      ";
  String dichAcc = "~2              ACCOLTE~1     ";
  String dichNonAcc = "~2              SCARTATE~1    ";
  String dichCong = "~2              CONGIUNTE~1   ";
  String modello = "~2MODELLO DI DICHIARAZIONE~1  ";
  String tipoDoc = "~2TIPO DI DOCUMENTO~1  ";

  // The first 17 characters are the protocol assigned to the submission; writeReport prints the
  // same slice as the receipt protocol.
  String protocolAssegnato = inputLine.substring(0,17);

  setTestataGenerale(inputLine);      //setta la testatata generale per la ricevuta
  receipt.append(buildTitle(inputLine)+"\n");

  // The form code at columns 27-30 picks the label. DEF, DEP, CTR and IVD print the model text
  // alone, CAP, CCN and INP add the TIPO DI DOCUMENTO label, and any other code adds MODELLO DI
  // DICHIARAZIONE.
  if(inputLine.substring(27,30).startsWith("DEF") ||
     inputLine.substring(27,30).startsWith("DEP") ||
     inputLine.substring(27,30).startsWith("CTR") ||
     inputLine.substring(27,30).startsWith("IVD")){
    receipt.append(getModello()+"\n\n");
  } else if(inputLine.substring(27,30).startsWith("CAP") ||
            inputLine.substring(27,30).startsWith("CCN") ||
            inputLine.substring(27,30).startsWith("INP")){
    receipt.append(tipoDoc + getModello()+"\n\n");
  } else {
    receipt.append(modello + getModello()+"\n\n");                  //Controlla il tipo di dichiarazione e mette la dicitura corretta nel record
  }

  receipt.append(invioProt+ protocolAssegnato + "\n\n");


  // Both counts go through Integer.valueOf after trimming, so a blank field throws
  // NumberFormatException out of this method, which writeRejectedReport catches as a generic
  // failure. The total is their sum; e.g. 12 accepted and 3 rejected print 15.
  recordDeclCod     = Integer.valueOf(inputLine.substring(341,347).trim());
  recordDeclExec    = new Integer(0);
  recordDeclInviate = Integer.valueOf(inputLine.substring(347,353).trim());
  recordDeclExec    = new Integer(0);

  // The joined count is optional; when it is blank, the value subtracted stays 0.
  String nDocInvCong = inputLine.substring(353,359).trim();
  if (!nDocInvCong.trim().equals("")) {
    recordDeclExec = Integer.valueOf(nDocInvCong);
  }

  int recordTotale= recordDeclCod.intValue()+recordDeclInviate.intValue();
  int recordRettifica = recordDeclInviate.intValue()-recordDeclExec.intValue();

  if  (!inputLine.substring(359,365).trim().equals("") &&
       !inputLine.substring(359,365).trim().equals("0") &&
       !inputLine.substring(359,365).trim().equals("000000")){
    Integer.valueOf(inputLine.substring(359,365).trim());
  }

  // Columns 38-46 hold the transmission date as yyyymmdd and 46-50 the time as hhmm; they are
  // reordered to dd/mm/yyyy and hh:mm. The production date at 52-60 has the same layout.
  data = inputLine.substring(44,46)+"/";
  data += inputLine.substring(42,44)+"/";
  data += inputLine.substring(38,42);

  String ora=inputLine.substring(46,48)+":";;
  ora += inputLine.substring(48,50);

  String dataIntRil = inputLine.substring(58,60)+"/";
  dataIntRil += inputLine.substring(56,58)+"/";
  dataIntRil += inputLine.substring(52,56);

  String versione = "";
  // The version suffix is added only when columns 460-462 are not blank.
  if (!inputLine.substring(460,462).trim().equals("")) {
    versione = "   versione n. "+inputLine.substring(460,462).trim();
  }

  receipt.append(dataTrasmissione+data+"   ore "+ora+"\n\n");

  // Communication forms (CAP, CCN, CTR, INP, IVD) get COMUNICAZIONI TOTALI and all others
  // DICHIARAZIONI TOTALI. Each number is passed to the inherited allineaImporto with width 6.
  if  (inputLine.substring(27,30).startsWith("CAP") ||
       inputLine.substring(27,30).startsWith("CCN") ||
       inputLine.substring(27,30).startsWith("CTR") ||
       inputLine.substring(27,30).startsWith("INP") ||
       inputLine.substring(27,30).startsWith("IVD"))
    receipt.append(comTotali+allineaImporto(String.valueOf(recordTotale), 6)+"\n");
  else
    receipt.append(dichTotali+allineaImporto(String.valueOf(recordTotale), 6)+"\n");

  receipt.append(dichAcc+allineaImporto(tot_acc  = inputLine.substring(341,347).trim(), 6)+"\n");
  receipt.append(dichNonAcc+allineaImporto(tot_scar = inputLine.substring(347,353).trim(), 6)+"\n");

  // The joined line appears only for the 730 form and uses columns 359-365 without trimming.
  if(inputLine.substring(27,30).toUpperCase().equals("730"))
    receipt.append(dichCong+allineaImporto(incongiunta=inputLine.substring(359,365), 6) +"\n");

  receipt.append("\nSono stati eseguiti i controlli previsti dalle specifiche tecniche per la\n");
  receipt.append("trasmissione telematica dei documenti.\n");
  receipt.append("\n~2COMUNICAZIONE DI AVVENUTO RICEVIMENTO PRODOTTA IL "+dataIntRil+versione+"~1");
  receipt.append(buildTechnicalNotes(inputLine));
  return receipt.toString();

  }

/**
   * buildStatusReceipt genera il testo per una ricevuta di scarto
   * per il record passato come argomento
   */
  private String buildStatusReceipt(String inputLine){
    // Builds the rejection receipt used when the first record is not a P record, which after
    // leggiPrimoRecord means a Z record. Its layout matches buildSubmissionReceipt up to the
    // transmission time, then prints the rejection reason instead of the totals.
    StringBuffer receipt = new StringBuffer();
    String invioProt = "~2INVIO PROTOCOLLO  N.~1 ";
    String dataTrasmissione = "~2DATA DI TRASMISSIONE~1 ";
    String modello = "~2MODELLO DI DICHIARAZIONE~1  ";
    String tipoDoc = "~2TIPO DI DOCUMENTO~1         ";

    String protocolAssegnato = inputLine.substring(0,17);

    setTestataGenerale(inputLine);
      //setta la testatata generale per la ricevuta
    receipt.append(buildTitle(inputLine)+"\n");

    // Unlike buildSubmissionReceipt, only DEF and DEP print the model text alone here; CTR and IVD
    // join CAP, CCN and INP under TIPO DI DOCUMENTO.
    if(inputLine.substring(27,30).startsWith("DEF") ||
       inputLine.substring(27,30).startsWith("DEP")){
        receipt.append(getModello()+"\n\n");
    }
    else if(inputLine.substring(27,30).startsWith("CAP") ||
            inputLine.substring(27,30).startsWith("CCN") ||
            inputLine.substring(27,30).startsWith("CTR") ||
            inputLine.substring(27,30).startsWith("IVD") ||
            inputLine.substring(27,30).startsWith("INP")){
      receipt.append(tipoDoc + getModello() + "\n\n");
    }
    else{
      receipt.append(modello + getModello() + "\n\n");
    }
      //qui controllo il tipo di dichiarazione e metto la dicitura corretta nel record
    receipt.append(invioProt + protocolAssegnato + "\n\n");

    formCode = inputLine.substring(27,32);

    String data = inputLine.substring(44,46)+"/";
    data += inputLine.substring(42,44)+"/";
    data += inputLine.substring(38,42);

    String ora = inputLine.substring(46,48)+":";
    ora += inputLine.substring(48,50);

  receipt.append(dataTrasmissione + data + "   ore " + ora + "\n");


  // stampiamo qui le motivazioni relative allo scarto
  String ricevuta = "\n~2Dai controlli eseguiti il file e' stato SCARTATO per il seguente motivo :";
  String testoErroreDeco = "";
  // A non-blank diagnostic at columns 653-759 is decoded with the decoder for the form code at
  // 27-32, and an empty decoding becomes ERRORE NON DECODIFICATO. A blank diagnostic falls back to
  // the free text at 365-445, followed by a period. The record must therefore reach column 759.
  if (!inputLine.substring(653,759).trim().equals("")) {
    testoErroreDeco = decodeDiagnosis(inputLine.substring(27,32), inputLine.substring(653,759));
    if (testoErroreDeco.trim().equals(""))
      testoErroreDeco = "ERRORE NON DECODIFICATO.";
    else
      testoErroreDeco += "";
    receipt.append(ricevuta + "\n" + testoErroreDeco+"~1");
  }
  else {
    testoErroreDeco = inputLine.substring(365,445).trim();
    receipt.append(ricevuta + "\n" + testoErroreDeco + ".~1");
  }

  // The production date is rebuilt from columns 52-60 in the same dd/mm/yyyy order as the
  // transmission date.
  String dataIntRil = inputLine.substring(58,60);
  dataIntRil += "/" + inputLine.substring(56,58) + "/" + inputLine.substring(52,56);
  String versione = "";
  if (!inputLine.substring(460,462).trim().equals(""))
    versione = "   versione n. "+inputLine.substring(460,462).trim();

  receipt.append("\n\n~2DATA DI PRODUZIONE DELLA RICEVUTA~1       " + dataIntRil + versione);

  receipt.append(buildTechnicalNotes(inputLine) + "\n");

  return receipt.toString();

  }

  /**
   * Stores the raw rejected count from columns 347-353 in rejectedCount and returns it parsed.
   * Integer.valueOf is applied without trimming, so a space-padded or blank field throws
   * NumberFormatException.
   */
  public Integer getDocNOK(String inputLine){
    Integer contRecord = new Integer(0);
    this.rejectedCount = inputLine.substring(347,353);
    contRecord = Integer.valueOf(inputLine.substring(347,353));
    return contRecord;
  }


  /**
   * Counterpart of getDocNOK for the accepted count, using columns 341-347 and acceptedCount, with
   * the same parsing rule.
   */
  public Integer getDocOK(String inputLine){
    Integer contRecord = new Integer(0);
    this.acceptedCount = inputLine.substring(341,347);
      contRecord = Integer.valueOf(inputLine.substring(341,347));
    return contRecord;
  }

  /**
   * Builds the heading lines for a print choice: RF gives the continued rejected-list title, RI
   * the lines from getSubHeader, RE the received and rejected list title with its column heads,
   * and RR all three in that order. Any other choice returns an empty Vector; a failure is printed
   * and the lines gathered so far are returned.
   */
  public Vector getHeader(String choice){  //dato il parametro identifica l'header utile
    Vector subHeaderLines = new Vector();
    String header = "";

    try{
      headerLines.removeAllElements();

    //prima pagina elenco scartati
    if (choice.equals("RF") || choice.equals("RR")){
      header = "\n                       ~2ELENCO DEI DOCUMENTI SCARTATI (segue)~1\n";
      headerLines.addElement(header);
      }

    if (choice.equals("RI") || choice.equals("RR")){
      subHeaderLines = getSubHeader();
      for (int index = 0; index < subHeaderLines.size(); index++){
        headerLines.addElement(subHeaderLines.elementAt(index));
      }
    }

    if (choice.equals("RE") || choice.equals("RR")){

    // elenco acquisite scartate
      header = "\n                 ~2ELENCO DEI DOCUMENTI ACQUISITI E/O SCARTATI~1\n\n";
      header += "~2Esito    Protocollo   Codice fiscale           Denominazione~1\n";
      header += "          ~2documenti~1";
      headerLines.addElement(header);
      }
  } catch(Throwable t){
    t.printStackTrace();
    }
  return headerLines;
  }

  /**
   * Returns page figures per heading group, in the same group order as getHeader: RF and RE add
   * one entry each, RI adds two, and RR adds all four. Every entry is 2.
   */
  public Vector getPagine(String choice){
    //choice is for definition of dtype of document
    try{
      pageCounts.removeAllElements();

      if (choice.equals("RF") || choice.equals("RR")){ //elenco scartati o elenco scartati + relazione elaborazione
        pageCounts.addElement(new Integer(2));
      }

      if (choice.equals("RI") || choice.equals("RR")){ // lista inviate
        pageCounts.addElement(new Integer(2));
        pageCounts.addElement(new Integer(2));
        }
      if (choice.equals("RE") || choice.equals("RR"))  //elenco ricevute
        pageCounts.addElement(new Integer(2));
    }catch(Throwable t){
      t.printStackTrace();
      }
    return pageCounts;
  }


  public Vector getPrintHeader(){
    return getTestataGenerale();
  }

  public boolean getPrintLine(){
    return printLineEnabled;
  }

  public boolean getPrintPage(){
    return printPageEnabled;
  }

/**
   * buildTechnicalNotes genera il blocco contenete le informazioni sul mittente del record.
   * @param inputLine Linea del file di invio
   * @return receipt Stringa formattata contenete le informazioni sul file controllato
   *
   */
  private String buildTechnicalNotes(String inputLine){
    // Builds the technical notes block used by both receipt types: attestation, supply number, the
    // intermediary responsible, the sender when there is one, the file name and the user's file
    // identifier, between two dashed rules. The intermediary code is read from 63-79 and the name
    // from 82-142. The send type comes from 142-145, the declarant code from 145-161 and the
    // declarant name from 164-224.
    StringBuffer receipt = new StringBuffer();
    String rigaVuota = "\n\n---------------------------------------------------------------------------------------";
    receipt.append(rigaVuota+"\n");
    String notePreliminari = "                                   ~2NOTE TECNICHE~1\n\n";

    String codFiscIntermediario = inputLine.substring(63,79);
    String intermediario = inputLine.substring(82,142);

    String codFiscDichiarante = inputLine.substring(145,161);
    String dichiarante = inputLine.substring(164,224);

    String testoDich = "";
    String tipoInvio = "";

    String attestazione = "Attestazione ai sensi dell\'art.9, comma 3, del decreto dirigenziale del 31/7/1998\ne successive modificazioni.\n\n";
    String invioEffettuato = "";

    String dicitura = "";

    receipt.append(notePreliminari);
    receipt.append(attestazione);

    tipoInvio = inputLine.substring(142,145);
    // The sender block is printed when the send type is F30 or a declarant code is present;
    // otherwise invioEffettuato stays empty and the block is skipped.
    if (tipoInvio.equals("F30") ||
        !inputLine.substring(145,161).trim().equals("")){
              invioEffettuato = "Invio effettuato da : ";
              }

    if (!inputLine.substring(145,161).trim().equals("")){
      if (!inputLine.substring(145,161).trim().equals(codFiscIntermediario.trim())){
        testoDich = inputLine.substring(145,161).trim();

      }
    }

    if (!intermediario.equals("")){ //Intestiamo con Denominazione o Cognome+Nome l'intermediario
      // As in buildRecordDetail, a 16-character code splits the 60-character name into a
      // 24-character surname and the first name; any other length keeps it as a company name.
      if (codFiscIntermediario.trim().length() == 16 ) {
        dicitura = "  cognome e nome : ";
        intermediario = intermediario.substring(0,24).trim()+" "+intermediario.substring(24).trim();
      } else {
        dicitura = "  denominazione  : ";
        intermediario = intermediario.trim();
      }
      intermediario = stripPunctuation(intermediario);
    }

    // Columns 445-449 and 449-453 hold this supply's number and the declared total; 00020005
    // prints supply 2 of 5. The sentence is skipped when the field is blank, all zeros or
    // 00010001, the single supply of one.
    if (!inputLine.substring(445,453).trim().equals("") &&
        !inputLine.substring(445,453).trim().equals("00000000") &&
        !inputLine.substring(445,453).trim().equals("00010001")){

        Integer numProg;
        Integer numTotProg;
        numProg =    Integer.valueOf(inputLine.substring(445,449));
        numTotProg = Integer.valueOf(inputLine.substring(449,453));

        receipt.append("Il file e\' relativo alla fornitura n. "+numProg+" delle "+numTotProg+" totali dichiarate.\n\n");
    }

    receipt.append("Responsabile della trasmissione:\n   "+dicitura+intermediario+"\n");
    receipt.append("     codice fiscale : "+ codFiscIntermediario);
    receipt.append("\n\n");

    // When the declarant code is blank, dicitura keeps the intermediary's label and dichiarante
    // keeps its untrimmed 60-character text.
    if (!codFiscDichiarante.trim().equals("")){ // Intestiamo con Denominazione o Cognome+Nome il dichiarante
      String nominativoUnito = "";
      if (codFiscDichiarante.trim().length() == 16 ) {
        dicitura = "  cognome e nome : ";
        nominativoUnito = dichiarante.substring(0,24).trim()+" "+dichiarante.substring(24).trim();
      } else {
        dicitura = "  denominazione  : ";
        nominativoUnito = dichiarante.trim();
      }

      dichiarante = stripPunctuation(nominativoUnito);
    }

    if (!invioEffettuato.equals("")){
      receipt.append(invioEffettuato+"\n   "+dicitura+dichiarante+"\n");
      receipt.append("     codice fiscale : "+ codFiscDichiarante);
      receipt.append("\n\n");
    }

    // The file name at 523-573 and the user identifier at 232-332 are both optional; an identifier
    // longer than 80 characters gets one line break from wrapText.
    String nomeFile = inputLine.substring(523,573).trim();
    String varie11 = inputLine.substring(232,332).trim();

    String varie12 = "";
    if (varie11.trim().length() > 80){
      varie12 = wrapText(varie11.trim());
    }else{
      varie12 = varie11.trim();
    }

    if (!nomeFile.equals("")){
      receipt.append("Nome del file: "+nomeFile+"\n");
    }

    if (!varie12.trim().equals("")){
      // Identifiers longer than 30 characters start on the line after the label, indented by one
      // space.
      if (varie11.trim().length() > 30){
        receipt.append("\nIdentificativo del file attribuito dall'utente: \n "+
                        varie12+"\n");
      }else{
      receipt.append("\nIdentificativo del file attribuito dall'utente: "+
                      varie12+"\n");
      }
    }

    receipt.append(rigaVuota);
    return receipt.toString();
  }

/*
  @param String title

  Return String content for field title
   */
  private String buildTitle(String title){
    String pre = "";
    String titoloServizio = "\n\n              ~2SERVIZIO TELEMATICO DI PRESENTAZIONE DELLE DICHIARAZIONI~1";
    String post = "";
    String content;
    // The argument is a whole record: 1 at column 467 marks a trial transmission and prints the
    // not-valid notice, and anything else prints the acknowledgement heading.
    if (title.substring(467,468).equals("1"))
      content = "\n\n                     ~2TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE~1\n             ~2NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE~1\n";
    else
      content = "\n\n     ~2COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)~1\n";
    return (titoloServizio+content);
  }

  /**
  * Legge il file options.cfg e restituisce il valore del campo associato alla chiave OP_RIC
  *
  * @return opzioniRicevute Valore per l'opzione di stampa della ricevuta di avvenuto ricevimento
  */
  private String readOptions(){
    // Reads options.cfg from the working directory. The value is the text after the first space of
    // a line containing OP_RIC:, so "OP_RIC: 2" gives "2", and when several lines match, the last
    // one wins. A missing file gives an empty string, and a read error keeps whatever was found
    // before it.
    RandomAccessFile rafOpzioni = null ;
    String opzioniRicevute = "";
    File aFile= new File("options.cfg");
    if(aFile.exists()){
      try{
      rafOpzioni = new RandomAccessFile("options.cfg", "r");
      String s = null;
      while ( (s = rafOpzioni.readLine()) != null) {
        if (s.indexOf("OP_RIC:") != -1){
          // If the matching line has no space, indexOf gives -1 and the whole line is taken as the
          // value.
          opzioniRicevute = s.substring(s.indexOf(" ")+1);
          opzioniRicevute = stripNewlines(opzioniRicevute);
        }
      }
      rafOpzioni.close();
      }catch(IOException ioe){}
    }
    return opzioniRicevute;
  }

/**
   * Restituisce la decodifica del diagnostico passato come argomento
   * @param formCode Codice del modello usato per scegliere il decodificatore
   * @param diagnosisCode Diagnostico da decodificare
   * @return decodedText Testo decodificato, vuoto in caso di errore
   *
   */
private String decodeDiagnosis(String formCode,String diagnosisCode){
   // Sets BaseTelem.currentSystem to 4, as buildRecordDetail does, before asking DiaDecoder for
   // the decoder of the form code. Any failure is printed and yields an empty string, which
   // buildStatusReceipt replaces with its not-decoded message.
   BaseTelem.currentSystem = 4;
    String decodedText ="";
    try{
      diagnosisDecoder = DiaDecoder.getInstance(formCode);
      decodedText = diagnosisDecoder.decodificaDiagnostico(diagnosisCode).trim();
    }catch(IOException ioe){
        ioe.printStackTrace();
    }catch(Exception e){
      System.out.println("Exception : " + e.getMessage());
      e.printStackTrace();
    }

    return decodedText;
  }


/**
   * Scrive l'elenco dei documenti acquisiti e/o scartati del file di invio
   */
  private int writeReport() throws IOException{
  // Writes the list of received and rejected documents. Returns 0 at a Z record, at a line shorter
  // than 2 characters or at the end of the file, 1 when the input file is missing, and 2 on a read
  // error. The output is opened here except in RR mode, where writeMixedReport has opened it.
  int value = 0;
  String varie2 = "";
  BufferedReader reader = null;

  File file = new File(inputPath);
  StringBuffer sb = new StringBuffer(50000);

  if (!operation.equals("RR")) {
    writer = new BufferedWriter(new FileWriter(outputPath));
  }

  /* legge ricfile */

  try {
    // A missing input file returns 1 after closing the writer, which in RR mode is the shared one.
    reader = new BufferedReader(new FileReader(inputPath));
  } catch (FileNotFoundException ex1) {
        value = 1;
        if (reader != null) reader.close();
        writer.close();
        return value;
  }
  try
   {
  String line = reader.readLine();
  boolean fine = false;

  while (line!= null)
   {
    if (line.length()<2) {
      System.out.println("lunghezza errata");
      reader.close();
      writer.close();
      return value;
    }
    // A Z record ends the list at once and closes both files, even in RR mode; writeMixedReport
    // closes the writer again afterwards, which has no further effect on a closed BufferedWriter.
    if(line.substring(17,18).equals("Z"))
     fine=true;

     if(fine) {
        reader.close();
        writer.close();
        return value;
     }

     // Each P record starts a new section with the protocol, file name, document type, counts and
     // column heads; in RR mode an "@&" separator comes first.
     if(line.substring(17,18).equals("P")){

       String protocolloRicezione = line.substring(0,17);
       String tipoDocumento = "";

       // The year digits at 30-32 are parsed only as a check. If they are not a number, the type
       // falls back to the raw code at 27-32. Otherwise known codes get a description and other
       // codes print as code/year.
       try {
         long numDocForn = parseNumber(line.substring(30,32).trim());
          tipoDocumento = line.substring(27,30) + "/"+line.substring(30,32);
          if (line.substring(27,30).toUpperCase().equals("UNI")){
            tipoDocumento = "Unico/20"+line.substring(30,32)+" Persone fisiche";
          }else if (line.substring(27,30).toUpperCase().equals("U50")){
            tipoDocumento = "Unico/20"+line.substring(30,32)+" Societa' di persone ed\nequiparate";
          }else if (line.substring(27,30).toUpperCase().equals("U60")){
            tipoDocumento =  "Unico/20"+line.substring(30,32)+" Societa' di capitali enti\ncommerciali ed equiparati";
          }else if (line.substring(27,30).toUpperCase().equals("U61")){
            tipoDocumento = "Unico/20"+line.substring(30,32)+" Enti non commerciali ed\nequiparati";
          }else if (line.substring(27,30).toUpperCase().equals("77S")){
            tipoDocumento = "770/20"+line.substring(30,32)+" Semplificato";
          }else if (line.substring(27,30).toUpperCase().equals("770")){
            tipoDocumento = "770/20"+line.substring(30,32)+" Ordinario";
          }else if (line.substring(27,30).toUpperCase().startsWith("SC")){
            tipoDocumento = "Scelta dell\'8 per mille 2005";
          }else if (line.substring(27,30).toUpperCase().startsWith("IVC")){
            tipoDocumento = "Comunicazione annuale dati IVA 2005";
          }else if (line.substring(27,30).toUpperCase().startsWith("CAP")){
            tipoDocumento = "Comunicazione di adesione al concordato preventivo biennale";
          }else if (line.substring(27,30).toUpperCase().startsWith("CCN")){
            tipoDocumento = "Comunicazione del regime di tassazione\n                      del consolidato nazionale";
          }else if (line.substring(27,30).toUpperCase().startsWith("CTR")){
            tipoDocumento = "Comunicazione del regime di tassazione per\n    trasparenza delle Societa\' di capitali";
          }else if (line.substring(27,30).toUpperCase().startsWith("INP")){
            tipoDocumento = "Comunicazione dati INPDAP 2005";
          }else if (line.substring(27,30).toUpperCase().startsWith("IVD")){
            tipoDocumento = "Comunicazione dei dati contenuti nelle dichiarazioni di\n                         intento ricevute";
          }
       } catch (NumberFormatException ex900) {
          tipoDocumento = line.substring(27,32) ;
       }

        String arriv = line.substring(44,46)+"/";
        arriv += line.substring(42,44)+"/";
        arriv += line.substring(38,42);

        String nomeFile = line.substring(232,332);
        Integer.valueOf(line.substring(341,347));

        setTestataGenerale(line);
          //setta la testatata generale per la ricevuta
        if (operation.equals("RR"))
          writeSeparator();

        nomeFile = line.substring(523,573).trim();

        String tipoStampa = "";
        if (operation.equals("RE") || (operation.equals("RR")))
          tipoStampa = "\n                 ~2ELENCO DEI DOCUMENTI ACQUISITI E/O SCARTATI~1\n\n";
        if (operation.equals("RE1"))
          tipoStampa = "\n                        ~2ELENCO DEI DOCUMENTI ACQUISITI~1\n\n";
        if (operation.equals("RE2"))
          tipoStampa = "\n                        ~2ELENCO DEI DOCUMENTI SCARTATI~1\n\n";

        writer.write(tipoStampa);
        varie2 = "~2PROTOCOLLO DI RICEZIONE : ~1"+protocolloRicezione;
        writer.write(varie2+"\n");
        varie2 = "~2NOME DEL FILE       : ~1"+nomeFile;
        writer.write(varie2+"\n");
        varie2 = "~2TIPO DI DOCUMENTO   : ~1"+tipoDocumento;
        writer.write(varie2+"\n");
        // These calls fill acceptedCount and rejectedCount, which are printed next.
        getDocOK(line);
        getDocNOK(line);
        varie2 = "~2DOCUMENTI ACQUISITI : ~1"+allineaImporto(String.valueOf(acceptedCount).trim(), 6);
        writer.write(varie2+"\n");
        varie2 = "~2DOCUMENTI SCARTATI  : ~1"+allineaImporto(String.valueOf(rejectedCount).trim(), 6);
        writer.write(varie2+"\n"+"\n");
        // INP forms get three code columns instead of the tax code and name columns.
        if (line.substring(27,30).toUpperCase().startsWith("INP")){
          varie2 =      "~2Esito    Protocollo   C.F Amministrazione   C.F. Amministrazione   C.F. Sede di";
          writer.write(varie2+"\n");
          varie2 = "          ~2documenti   o  Ente dichiarante   o  Ente appartenenza     servizio~1";
        }else{
          varie2 =      "~2Esito    Protocollo   Codice fiscale           Denominazione~1";
          writer.write(varie2+"\n");
          varie2 = "          ~2documenti~1";
        }
        writer.write(varie2+"\n");
     }
     // Only some record lines are listed: R lines for RE, RE1 and RR, and Q lines for RE, RE2 and
     // RR. P and other lines never produce a row.
     boolean RISTampare = false;

     if (line.substring(17,18).equals("R") && operation.equals("RE1"))
          RISTampare = true;

     if (line.substring(17,18).equals("R") && operation.equals("RE"))
             RISTampare = true;

     if (line.substring(17,18).equals("Q") && operation.equals("RE2"))
          RISTampare = true;

     if (line.substring(17,18).equals("Q") && operation.equals("RE"))
          RISTampare = true;

     if (line.substring(17,18).equals("R") && operation.equals("RR"))
          RISTampare = true;

     if (line.substring(17,18).equals("Q") && operation.equals("RR"))
          RISTampare = true;


     if ( RISTampare ){

        // Rejected rows show " ---- " as protocol, and accepted rows show the document protocol at
        // columns 32-38. Both outcome words are nine characters wide so the columns stay aligned.
        String protocolloDocumento = " ---- ";
        String esito = "scartato ";
        if (line.substring(17,18).equals("R"))
          esito = "acquisito";
        //for acq
        if (line.substring(17,18).equals("R"))
          protocolloDocumento = line.substring(32,38);

        String codFiscContribuente = line.substring(38,54);
        String firstValue = line.substring(246,306);
        //denominazione / nome e secondValue cognome
        String nominativo = ""; // cognome+nome o denominaz.
        //
        if (codFiscContribuente.trim().length() == 16 ) {
          nominativo = firstValue.substring(0,24).trim()+" "+firstValue.substring(24).trim();
        } else {
          nominativo = firstValue.trim();
        }

        nominativo = stripPunctuation(nominativo);
        Vector splittedVector = new Vector();
        splittedVector.removeAllElements();

        splittedVector = new Vector();
        // Names over 45 characters are split by splitLine into at most two pieces; the second is
        // printed under the name column, 40 spaces in.
        if (nominativo.length() > 45) {
          splittedVector = splitLine(nominativo, 45);
        }else{
          splittedVector.addElement(nominativo);
        }

        if (line.substring(27,30).toUpperCase().startsWith("INP")){
          String codFiscIPDAP = "     ---   ";
          String codAmm = "     ---   ";
          String codParagrServ = "     ---   ";
          // Each of the three INP codes (38-54, 392-403, 463-474) prints as --- when blank or 0.
          if (!line.substring(38, 54).trim().equals("") && !line.substring(38, 54).trim().equals("0")){
            codFiscIPDAP = line.substring(38, 54).trim();
          }

          if (!line.substring(392, 403).trim().equals("") && !line.substring(392, 403).trim().equals("0")){
            codAmm = line.substring(392, 403).trim();
          }

          if (!line.substring(463, 474).trim().equals("") && !line.substring(463, 474).trim().equals("0")){
            codParagrServ = line.substring(463, 474).trim();
          }

          varie2 = esito+"  "+protocolloDocumento+"         "+codFiscIPDAP+"           "+codAmm+"         "+codParagrServ;
          writer.write(varie2+"\n");
        }else{
          //Stampo la denominazione su al massimo due righe
          varie2 = esito+"  "+protocolloDocumento+"     "+codFiscContribuente+"  "+splittedVector.elementAt(0);
          writer.write(varie2+"\n");
          if (splittedVector.size() > 1){
              varie2 =      "                                        "+splittedVector.elementAt(1);
              writer.write(varie2+"\n");
            }
          }
      }
     line = reader.readLine();
    }
    // Reaching the end without a Z record closes the reader and, except in RR, the writer, then
    // returns 0.
    reader.close();
    if (!operation.equals("RR"))
      writer.close();
  } catch (IOException ex) {
    ex.printStackTrace();
    value = 2;
    reader.close();
    writer.close();
  }

  return value;
}

  /**
   * Controlla la versione del file di invio contenuto nel File
   * @param path Percorso del file di invio
   * @return code 1 Se il file non esiste o il primo record non e' di tipo P o Z
   *              2 Se si sono verificati errori durante la lettura del file
   *              altrimenti il risultato del controllo di versione
   */
  public int leggiPrimoRecord(String path){
  // Opens the file only to check its first line. A missing file, an empty file or a first record
  // that is neither P nor Z gives 1, and a read error gives 2; otherwise the inherited
  // controllaVersione decides. scriviFile writes nothing unless this returns 0.
  BufferedReader reader = null;
  int code = 0;
  try{
    reader = new BufferedReader(new FileReader(path));
  } catch (FileNotFoundException ex1) {
    code = 1;
    return code;
  }

  try {
    String line = reader.readLine();
      if (line != null && (line.substring(17,18).equals("P") || line.substring(17,18).equals("Z"))){
        code = controllaVersione(line);
      }else
        code = 1;
    reader.close();
  }catch(IOException ioe){
    ioe.printStackTrace();
    code = 2;
  }finally{
    // After a normal read the finally block closes the reader a second time, which has no effect
    // on an already closed reader.
    try{
      reader.close();
    }catch(IOException ioe){}
  }
  return code;
}


  /**
   * Scrive l'elenco dei documenti; restituisce 1 in caso di errore di I/O
   */
  private int writeReportSafely(){
    // Turns an IOException escaping writeReport, such as failing to create the output file, into
    // 1; writeReport itself already maps read errors inside its loop to 2.
    int value;
    try{
         value = writeReport();
       }catch(IOException ioe){
         value = 1;
       }
       return value;
  }

  /**
   * Entry point. Operations starting with RE (RE, RE1, RE2) produce the document list, RF the
   * rejection report and RR the combined report; any other code returns 0 without writing. A
   * nonzero code from leggiPrimoRecord is returned unchanged.
   */
  public int scriviFile(String operation,String sourcePath, String destinationPath){
  int code = 0;
  this.operation = operation;
  this.inputPath = sourcePath;
  this.outputPath = destinationPath;
  // Counters are recreated on each call, so summaries from an earlier file do not carry over.
  counters = new ContatoriRicevute();
  code = leggiPrimoRecord(this.inputPath);

  if (code == 0){// operazioni eseguibili
     if (operation.startsWith("RE")){
       code =  writeReportSafely();
     }

     if (operation.equals("RF")){
      code = writeRejectedReport();
      }

     if (operation.equals("RR")){
       code = writeMixedReport();
     }
  }
  return code;
}

  /**
   * Writes the "@&" line that starts each section of the combined RR output; a write failure is
   * ignored.
   */
  private void writeSeparator(){
    try{
    writer.write("@&\n");
    }catch(IOException ioe){
      }
    }

  /**
   * Writes the acknowledgement for the first record and, for a P first record with rejections, the
   * list of rejected documents. Returns 0 on success, 1 when closing the input fails, and 2 on any
   * other failure, including an empty input file.
   */
  private int writeRejectedReport(){
  int code = 0;
  String rigaFile = "";
  String tempNewText ="";
  String tempErrorString ="";
  StringBuffer rejectedtext = new StringBuffer();
  BufferedReader inbufferformatter = null;
  try {
    inbufferformatter = new BufferedReader(new FileReader(inputPath));
    progress = 0;
    lineCount = 0;
    rigaFile = inbufferformatter.readLine();      //legge il primo record
    // On an empty file rigaFile is null, so this call throws, and the Throwable handler turns that
    // into code 2.
    rigaFile.length();

    setTestataGenerale(rigaFile);

    if (rigaFile.substring(17,18).equals("P"))
      tempNewText = buildSubmissionReceipt(rigaFile);
    else
      tempNewText = buildStatusReceipt(rigaFile);

    // The rest of the file is read only when the first record's rejected count is above zero and
    // that record is P; otherwise no list is built.
    Integer contScartati = Integer.valueOf(rigaFile.substring(347,353));
    String nomeFile = rigaFile.substring(523,573).trim();
    String varie1 = "";
      if (contScartati>0){
          if (rigaFile.substring(17,18).equals("P")){     //stampiamo l'elenco degli scartati
              progress+=5;
              rigaFile=inbufferformatter.readLine();
              while (rigaFile != null){
              if (rigaFile.length() > 2){
                // rejectedRecordFlag holds 81, the character code of 'Q', so this int-to-char comparison picks
                // only rejected (Q) records. Lines of 2 characters or fewer are skipped by the
                // check above.
                if (rigaFile.substring(17,18).charAt(0) == rejectedRecordFlag){     // se è q stampa
                  varie1 = buildRecordDetail(rigaFile);
                  rejectedtext.append(varie1);
                }
              }
             rigaFile = inbufferformatter.readLine();
             }
           tempErrorString = rejectedtext.toString();
         }else{
                   tempErrorString = ""; //no errori correzione ricevuta non occorre elenco
               }
    }else{            //contScartati <= 0
         tempErrorString = "";
         }
          try {
            inbufferformatter.close();
          }catch(IOException ioe){
            return 1;
          }
      // The output is opened only after the input has been fully read and closed; in RR the
      // already open shared writer is used instead.
      if (!operation.equals("RR"))
        writer = new BufferedWriter(new FileWriter(outputPath));

      String varie2 = "";
      if (!noFileHeader)  // intestazione dell'elenco degli scartati del file
        varie2= "\n\n             ~2ELENCO DEI DOCUMENTI SCARTATI DEL FILE: "+nomeFile+"~1\n";
      else
        varie2= "\n\n";
      // The heading is written only with a non-empty list, so with no rejections the output holds
      // just the receipt text.
      if (!tempErrorString.equals(""))
        writer.write((tempNewText+varie2+tempErrorString));
      else
        writer.write(tempNewText);

      writer.write("\n");
      if (!operation.equals("RR"))
        writer.close();
    }catch(Throwable t){
      t.printStackTrace();
      try{
        inbufferformatter.close();
      }catch(IOException ioe){
        return 1;
      }
      try{
        writer.close();
        // On failure the partial output file is removed.
        File newFile = new File(outputPath);
        if (newFile.exists()) newFile.delete();
      }catch(Throwable tw){}
      code = 2;
    }
    return code;
  }

  /**
   * Writes one receipt for each R and Q record into the already open writer, using
   * TestoSingolaRicevuta05 with the latest P record as context, then an optional summary page. It
   * leaves the writer open for writeMixedReport. Returns 0, 1 when the input is missing, or 2 on a
   * read error.
   */
  private int writeReceipts() throws IOException{
    /* Scrive le singole ricevute */
  int value = 0;
  BufferedReader reader = null;
  File file = new File(inputPath);
  StringBuffer sb = new StringBuffer(50000);

  Ricevuta05 templet = new TestoSingolaRicevuta05();

  String receipt = "";
  String protocolName = "";

  /* legge ricfile */
  try {
    reader = new BufferedReader(new FileReader(inputPath));
  } catch (FileNotFoundException ex1) {
        value = 1;
        if (reader != null) reader.close();
        writer.close();
        return value;
  }

  // The first receipt follows the "@&" separator, and each later one is preceded by a form feed so
  // that every receipt starts a new page.
  boolean firstReceipt = true;

  try
   {
  String line = reader.readLine();
  boolean fine = false;

  while (line!= null)
   {
    if (line.length()<2) {
      System.out.println("lunghezza errata");
      reader.close();
      return value;
    }
    if(line.substring(17,18).equals("Z"))
     fine=true;

    // A form code starting with SC stops the receipts at that line, as a Z record does.
    if (line.substring(27,30).startsWith("SC"))
     fine=true;

    if(fine) {
         reader.close();
         break;
    }


      // protocolName keeps the whole latest P line, which is passed to getTesto for each following
      // R or Q record.
      if(line.substring(17,18).equals("P")){
        setTestataGenerale(line);
         protocolName = line;
      }

      if((line.substring(17,18).equals("R"))||(line.substring(17,18).equals("Q"))){
       if (operation.equals("RR"))
         templet.setVOpzioni(VOpzioni);
       // The receipt text is produced only in RR mode, the only mode that calls this method.
       if (operation.equals("RR"))
          receipt = templet.getTesto(protocolName,line,counters,new Integer(3));//Converte le informazioni sulla ricevuta in un testo da stampare

        if (firstReceipt){
          if (operation.equals("RR"))
            writeSeparator();
          writer.write(receipt);
          firstReceipt=false;
        }else
          writer.write('\f'+receipt);
      }
      line = reader.readLine();
    }

/*
 *
 * Messaggio di riepilogo
 */
    String summaryMessage = buildErrorSummary();
    // The summary from buildErrorSummary gets its own page only when some receipts failed.
    if (!summaryMessage.equals(""))
      writer.write('\f'+summaryMessage);


    // The int 10 is written as a single line feed character.
    writer.write(10);
    reader.close();

  } catch (IOException ex) {
    ex.printStackTrace();
    value = 2;
    reader.close();
    writer.close();
  }

  return value;
}

  /**
   * Runs the combined RR report into one output file: rejection report, single receipts, then the
   * document list. It stops at the first nonzero code and returns it.
   */
  private int writeMixedReport(){

  int code = 0;
  String options = readOptions();
  VOpzioni.removeAllElements();
  // OP_RIC maps to two Booleans for the template: 1 gives true,false; 2 gives false,true; 3 and an
  // empty value give true,true. Any other value leaves the Vector empty.
  if (options.equals("1")){
    VOpzioni.addElement(new Boolean(true));
    VOpzioni.addElement(new Boolean(false));
  }

  if (options.equals("2")){
    VOpzioni.addElement(new Boolean(false));
    VOpzioni.addElement(new Boolean(true));
  }
  if (options.equals("3")){
    VOpzioni.addElement(new Boolean(true));
    VOpzioni.addElement(new Boolean(true));
  }

  if  (options.equals("")){
    VOpzioni.addElement(new Boolean(true));
    VOpzioni.addElement(new Boolean(true));
  }
  try{
    // The writer opened here is the one the three sections share; in RR mode each of them writes
    // into it without opening its own.
    writer = new BufferedWriter(new FileWriter(outputPath));
    if ((code = writeRejectedReport())!=0)
      return code;

    if ( (code = writeReceipts()) !=0)
      return code;

    code = writeReportSafely();
    writer.close();
  }catch(IOException ioe){
    code = 2;
  }
  return code;
}

  /**
   * parseNumber restituisce il valore numerico estratto dalla stringa passata come argomento
   * @param inputString Stringa in formato numerico
   * @return value Valore numerico espresso nella stringa in valore numerico
   *
   */
  private long parseNumber(String inputString) throws NumberFormatException{
    // Trims and parses a long, passing any NumberFormatException on to the caller; writeReport
    // uses it only to check that the year digits are numeric.
    long value = 0;
    try{
      value = Long.parseLong(inputString.trim());
    }catch(NumberFormatException nfe){
      throw nfe;
    }
    return value;
  }
}
