/*
 * Turns a presentation record and a receipt or rejection record, both fixed-width strings whose
 * fields are read by substring bounds (end exclusive), into receipt text with ~ print markers,
 * HTML or plain text. Entry points dispatch on the model code at 27-30 to per-model builders,
 * which combine buildServiceBanner, buildHeaderBlock and buildNote with values read by key from
 * datiRicevuta. The record-level entry points load datiRicevuta and call setTestataGenerale before
 * building, because buildHeaderBlock appends the caseText it sets. Print paths gather lines in
 * TestoRiga through addRiga and, for formats other than 1, pass the text through SectionSeparator
 * with the static subHeader and daPagH2 lists, updating ContatoriRicevute on every exit.
 */
package talvalix.V9TJR000.ricevute;
import java.io.File;
import java.util.Vector;

import talvalix.V9TJG000.generale.VersioneApplicazione;
import finanze.IDTE.generale2008.BaseTelem;
import java.io.BufferedWriter;
import java.io.FileWriter;
import talvalix.V9TJU000.utility.SectionSeparator;

/**
 * Builds receipt texts in one of two markups chosen by tipoChiamata: "E" uses the ~2/~1/~S markers
 * and newlines, "I" uses strong tags, no section marker and <br>.
 *
 * Builds the text of a presentation receipt from a presentation record and a receipt or rejection
 * record. The option and header vectors are static, so every instance shares them.
 *
 * Builds receipt texts for several kinds of filing from the values held in datiRicevuta. Each
 * getTesto method appends fixed-position elements of named vectors, so a vector with too few
 * elements throws ArrayIndexOutOfBoundsException.
 *
 * Builds the text of a receipt from its records. The same content comes out as PDF-marked text,
 * HTML or plain text, depending on tipoChiamata.
 *
 * Builds the printable text of a receipt or rejection notice from the fixed-width P record and R/Q
 * record, and updates the given counters.
 */
public class Ricevuta08 {

  private java.util.Vector intestazioni;
  private static String fileSeparator=File.separator;

  /**
   * Page headers handed to SectionSeparator. Being static, one list serves every instance. Print
   * paths replace it with a new Vector before registering headers and, after a successful section
   * pass, replace it again with a list of two null elements.
   */
  protected static Vector subHeader=new Vector();
  /**
   * Runs alongside subHeader: each time addFrontispieceHeader or addContinuationHeader appends a
   * header there, it appends Integer 2 here. It starts null, so a print path must assign a Vector
   * before either header method runs.
   */
  protected static Vector daPagH2=null;
  /**
   * Copy of the last header built by addContinuationHeader; addFrontispieceHeader does not change
   * it.
   */
  protected static String subHeader2="";

  /**
   * Letterhead rebuilt by setTestataGenerale from the model code; it opens with the ~2 marker and
   * holds two lines separated by "\n".
   */
  public String testataGenerale="";

  /**
   * Static two-line letterhead returned by getTestataGenerale. setTestataGenerale clears and
   * refills it on every call, so all instances see the lines of the record handled last.
   */
  private static java.util.Vector elenco = new java.util.Vector();
    /**
     * Model title set by setTestataGenerale and returned by getModello. buildHeaderBlock appends
     * it after the MODELLO DI DICHIARAZIONE label for model codes that have no fixed title of
     * their own.
     */
    private String caseText="";

  protected boolean aster=false; //asterisco
  /**
   * Receipt version returned by VersioneApplicazione, stored by controllaVersione and compared
   * there against the record's version.
   */
  protected String versioneAppl="";
  /**
   * Trimmed version field (462-467) of the last presentation record that reached the version
   * compare in controllaVersione; static, and returned by getVersioneRicevutaFile.
   */
  protected static String versioneFile="";
  /**
   * Line count kept only by the one-argument addRiga: a form feed sets it back to 0 and each
   * newline after it adds 1. The print entry points set it to 0 before building a receipt.
   */
  protected int ctrRighe=0;
  protected int ctrRigheApp=0;
  /**
   * Buffer of body lines that every addRiga variant appends to. Each builder that writes lines
   * assigns a new StringBuffer first; until one does, addRiga has nothing to append to.
   */
  protected StringBuffer TestoRiga;
  /**
   * Static print options set through setVOpzioni and shared by every instance. getTestoCompleto
   * reads element 0 as the Boolean for the structured body and element 1 for the line body; when
   * the field is null both stay true.
   */
  protected static Vector VOpzioni=null;  

  /**
   * Relative name of the scratch file in the working directory; the print paths write the
   * assembled text to it, hand its name to SectionSeparator, and delete it once exec has returned.
   */
  private String tempFileName="ftstam";

  /**
   * Source of every field value the builders print, looked up by key. The entry points load it
   * with setRecordP, setRecordR_Q and setTipoChiamata before any builder reads from it.
   */
  protected DatiRicevuta08 datiRicevuta=new DatiRicevuta08();

  public boolean senzadati=true;
  
  /**
   * "I" selects HTML markup and "P" plain text. Any other value keeps the "~2"/"~1" bold markers
   * with "\n" line breaks.
   *
   * Output mode read by both builders. "I" gives HTML tags and <br>, any value starting with "P"
   * gives plain text with no markers, and anything else, including the default "E", gives the
   * ~2, ~1 and ~S markers. Only "E" adds the header and the notes.
   *
   * "I" switches every method to HTML markers ("<br>", "<strong>"). Any other value keeps the
   * "~" markers, and "E" also adds the caller stamp and the optional note.
   *
   * Output mode. "E" (the default) keeps the PDF markers, "I" switches to HTML, and a value
   * starting with "P" drops all markup. The INPDAP methods test "I" first, then "P".
   */
  private String   tipoChiamata="E";
  /**
   * Flag stored by setPDF and returned by getPDF; nothing else in this class reads it.
   */
  private boolean enabled=false;
  /**
   * Holds "P730" while getTestoInternet_ALL runs with tipoChiamata switched to "P", so getTesto730
   * still adds the banner and the original mode can be put back before the method returns.
   */
  private String buf1="";


  /**
   * Appends the text unchanged to TestoRiga; the loop only adjusts ctrRighe. Text with no form
   * feed adds its newline count to the running total, e.g. "a\nb\n" adds 2. Text with a form feed
   * sets the total to the newlines after the last one: "a\nb\fc\n" leaves ctrRighe at 1 whatever
   * it held before, and "\n\f" leaves it at 0.
   */
  public void addRiga(String pTestoSing) {

    int rexit=0;

    String testoSing=pTestoSing;
    // counts the line feeds following the last form feed
    while(rexit==0){
      // Tested on the remaining tail at every step, so the reset keeps firing until the cut has
      // passed the last form feed, and only newlines after it survive in the count.
      if (testoSing.indexOf("\f")!=-1){
        ctrRighe=0;
      }
      if (testoSing.indexOf("\n")!=-1){
        ctrRighe++;
        testoSing=testoSing.substring(testoSing.indexOf("\n")+1);
      }
      else rexit=1;
    }
    // The original argument is appended, not the shortened tail the loop worked on.
    TestoRiga.append(pTestoSing);
  }


/**
 * Appends without touching ctrRighe. posizTest is not read, so the format numbers the print paths
 * pass have no effect on the appended text.
 */
public void addRiga(String pTestoSing, int posizTest) {
  TestoRiga.append(pTestoSing);
}

/**
 * Counts newlines by the same rule as the one-argument addRiga but only returns the number,
 * changing neither ctrRighe nor TestoRiga; e.g. "a\n\nb" gives 2 and "x\n\fy" gives 0.
 */
public int aggiornaContatoreRiga(String pTestoSing) {
    int ctrNl=0;
    int rexit=0;
    String testoSing=pTestoSing;
    while(rexit==0){
      if (testoSing.indexOf("\f")!=-1){
        ctrNl=0;
      }
      if (testoSing.indexOf("\n")!=-1){
        ctrNl++;
        testoSing=testoSing.substring(testoSing.indexOf("\n")+1);
      }
      else rexit=1;
    }
    return ctrNl;
}

// splits a string longer than maxLength at the last space
// that leaves the first part within maxLength
private Vector splitAtSpace(String inputStr, int maxLength) {
  // Returns an empty Vector when the input already fits, otherwise exactly two parts. Example with
  // maxLength 9: "ALFA BETA GAMMA" is cut back at its last space to "ALFA BETA", which fits,
  // giving "ALFA BETA" and "GAMMA". The second part is not limited to maxLength.
  Vector returnVector=new Vector();
  int spacePos=0;
  boolean noSpaces=false;
  
  // Shorter or equal input skips everything, so callers check the length themselves before calling
  // and always read element 0.
  if (inputStr.length()>maxLength) {
    String splittedStr=inputStr;
    // cycle through the string starting from the end
    while ((splittedStr.length()>maxLength) && (!noSpaces)) {
      spacePos=splittedStr.lastIndexOf(" ");
      if (spacePos==-1) {
        // space not found: split the string at maxLength
        returnVector.addElement(inputStr.substring(0,maxLength));
        returnVector.addElement(inputStr.substring(maxLength));
        noSpaces=true;
      }
      else {
        splittedStr=splittedStr.substring(0,spacePos);
      }
    }
    // After a space cut, the space at spacePos is dropped and the rest of the original input
    // becomes the second part.
    if (!noSpaces) {
      returnVector.addElement(splittedStr);
      returnVector.addElement(inputStr.substring(spacePos+1));
    }
  }
  
  return returnVector;
}

/**
 * Right-aligns a whole number in a 21-character field with a dot after every three digits and the
 * minus sign just left of the first digit. Example: "-1234567" is parsed as 1234567, written from
 * the right as "1.234.567", and gets "-" in the next free slot, spaces filling the rest. Sixteen
 * digits with their five dots fill all 21 slots. Text that is not a whole number makes the Long
 * constructor throw NumberFormatException.
 */
private String formatNumero(String numero) {
  String numeroInterno=null;
  String segno=" ";
  Long   longNumero= new Long(0);
  // Blank input returns 17 spaces and four dashes, the same 21-character width as a formatted
  // number.
  if (numero.trim().length()==0) return "                 ----";
  else if (numero.trim().startsWith("-")) {
    // The sign is removed before parsing so only the magnitude is grouped; segno restores it once
    // the digits are placed.
    longNumero= new Long(numero.trim().substring(1));
    segno="-"; 
     } else
    longNumero= new Long(numero.trim());
  numeroInterno=longNumero.toString(); 
  int ctrCifre=0;
  int numLen=numeroInterno.length();
  char bufTras[]=new char[21];
  // Fills the buffer from slot 20 down to slot 0, one character per slot, so the digits end up
  // right-aligned.
  for (int kk=20; kk>=0; kk--) {
    if (numLen>0) {
      bufTras[kk]=numeroInterno.substring(numLen-1,numLen).charAt(0);
      numLen--;
      ctrCifre++;
      // After every third digit the next slot to the left takes a dot, but only if more digits
      // remain, so "123" gets no dot and "1234" becomes "1.234".
      if (ctrCifre==3) {
        ctrCifre=0;
        if (numLen>0) {
          kk--;
          bufTras[kk]='.';
        }
      }
    } else {
      // The first slot left of the digits gets the minus; segno is then cleared so every further
      // slot becomes a space.
      if (segno.equals("-")) {
        bufTras[kk]='-';
        segno=" ";
      } else {
        bufTras[kk]=' ';
      }
    }
  }
  return new String(bufTras);
}

/**
 * Pads importo on the left with zeros up to lunghezza, then blanks the leading zeros but always
 * keeps the last position. Examples: "00450" with 7 becomes "0000450", then "    450"; "0" with 3
 * becomes "  0". Input longer than lunghezza is not padded and only its first lunghezza characters
 * are copied.
 */
public String allineaImporto(String importo, int lunghezza) {

  char buf1[]=new char[lunghezza];
  char buf2[]=new char[lunghezza];
  boolean flagSpazi=false;
  String stringaALuno=importo;
  // Builds a new string per added zero until the length reaches lunghezza.
  while (stringaALuno.length()<lunghezza) {
    stringaALuno=new StringBuffer("0").append(stringaALuno).toString();
  }

  for (int ii=0; ii<lunghezza; ii++) {
      buf2[ii]=stringaALuno.substring(ii,ii+1).charAt(0);
      // A character is kept once a non-zero digit has been seen, or at the last position; zeros
      // after the first significant digit stay, so "01005" with 5 gives " 1005".
      if ((!((buf2[ii]=='0') && (!flagSpazi)))||(ii==lunghezza-1)) {
        flagSpazi=true;
        buf1[ii]=buf2[ii];
      }
      else
        buf1[ii]=' ';
    }

  return new String(buf1);

}


/** Funzione che restituisce una stringa indentata
 */
private String wrapIndented(String inputStr) {
  // Wraps text into lines joined by "\n" plus ten spaces: the first piece up to 78 characters,
  // later pieces up to 68, each cut at the last space inside the limit, which is dropped, or hard
  // at the limit. Input of 78 characters or fewer comes back as "\n", ten spaces and the text;
  // empty input gives "".
  String lineaSeparatore=" ";
  String returnStr="";
  
  int numLines=0;
  int maxLength=78;
  int splitPos=0;
  String strPart="";
  
  // Example: 100 characters with the last space before index 78 at index 70 give a first piece of
  // 70 characters, then the remaining 29 fit under the 68 limit and are appended after the indent.
  while (inputStr.length()>maxLength) {
    boolean isFixed=true;
    splitPos=inputStr.substring(0,maxLength).lastIndexOf(lineaSeparatore);
    // if space is not found, split at maxLength
    if (splitPos==-1) {
      isFixed=false;
      splitPos=maxLength;
    }
    strPart=inputStr.substring(0,splitPos);
    // The split index moves past the space only after a space cut, so a hard cut at the limit
    // loses no character.
    if (isFixed)
      splitPos++;
    if (numLines>0) returnStr=returnStr+"\n          ";
    returnStr=returnStr+strPart;
    inputStr=inputStr.substring(splitPos);
    // Lines after the first are shorter because they carry the ten-space indent.
    maxLength=68;
    numLines++;
  }

  // The final remainder is always placed on its own indented line, even when it is the only piece.
  if (inputStr.length()>0)
    returnStr=returnStr+"\n          "+inputStr;

  return returnStr;

}


/** Returns a vector of strings (lines)
* devolve un vettore di stringhe (righe di testo)
 */
private Vector wrapLines(String inputStr, int maxLength) {
  // Splits text into lines of at most maxLength characters at spaces, trimming each line. Example
  // with 10: "AAA BBB CCC DDD" gives the window "AAA BBB CC", whose last space is at 7, so "AAA
  // BBB" is added and "CCC DDD" remains and is added as the last line. Input that already fits
  // comes back as one element, even when empty.
  String lineaSeparatore=" ";
  Vector returnVector=new Vector();
  int splitPos=0;

  while (inputStr.length()>maxLength) {
        // if space is not found, split at maxLength
        splitPos=inputStr.substring(0,maxLength).trim().lastIndexOf(lineaSeparatore);
        // Callers pass trimmed text and every remainder is trimmed, so the window has no leading
        // spaces and the index found after trim() also fits the untrimmed text. With no space in
        // the window the line is cut hard at maxLength.
        if (splitPos==-1) {
          splitPos=maxLength;
        }
        returnVector.addElement(inputStr.substring(0,splitPos).trim());

        // After a space cut the space itself is skipped; after a hard cut the remainder starts
        // exactly at maxLength.
        if (splitPos!=maxLength) {
        inputStr=inputStr.substring(splitPos+1);
        inputStr=inputStr.trim();
        } else {
        inputStr=inputStr.substring(splitPos).trim();
        }


  }

  // An empty remainder is still added unless the last cut was a hard cut, so text that ends
  // exactly at a hard cut gets no trailing empty line.
  if (splitPos!=maxLength || inputStr.length()>0)
    returnVector.addElement(inputStr);

  return returnVector;

}



/** removes quotation marks and round brackets from a string
* rimuove virgolette e parentesi tonde da una stringa
 */
private String stripPunctuation(String buf1) {
  // Rebuilds the string without double quotes and round brackets (char codes 34, 40 and 41 in
  // ASCII), keeping every other character in order; e.g. ROSSI (MARIO) becomes ROSSI MARIO, and ""
  // gives "". The argument is not changed; only the returned string is stripped.
  String output="";
  int stop=buf1.length();
  int cc2=0;
  int virgolette=34;
  int apert=40;
  int chiu=41;

  // Each kept character is concatenated into a new string, so the cost grows with the length of
  // the input.
  for (int kk=0; kk<stop; kk++) {
    cc2=buf1.charAt(kk);
    if ((cc2==virgolette) || (cc2==apert) || (cc2==chiu)) {
      // do nothing, skip the char
    } else {
        output=output+buf1.substring(kk,kk+1);
    }
  }
  return output;
}



/**
 * Returns 1 when the character at index 17 is neither "P" nor "Z", -9 when the record's version is
 * newer than the program's, otherwise 0. Both version strings lose their first two characters and
 * the rest is compared as an integer: a field "01015" against a program value "01012" compares 15
 * with 12 and gives -9. Callers stop only on -9. The record must reach index 467 and both tails
 * must be numeric.
 */
public int controllaVersione(String recordRic) {
//controlli sulla versione applicativa
    int retCheck=0;
        if (!(recordRic.substring(17,18).equals("P") ||
              recordRic.substring(17,18).equals("Z"))) {
            retCheck=1;
        } else {
                new VersioneApplicazione();
                // Stored in versioneAppl; together with the static versioneFile below, these are
                // the only state this check leaves behind.
                versioneAppl=VersioneApplicazione.getVersioneRicevute();
                    //controllare versione in ricevuta
                    versioneFile=recordRic.substring(462,467).trim();
                    // Integer.valueOf throws NumberFormatException if the part after the first two
                    // characters is not numeric, e.g. a blank version field.
                    int versioneRicevuta=Integer.valueOf(versioneFile.substring(2)).intValue();
                    int leggiVersionePgm=Integer.valueOf(versioneAppl.substring(2)).intValue();
                    // Equal versions, or an older record, pass with 0.
                    if (versioneRicevuta>leggiVersionePgm) {
                        retCheck=-9;
                    }
        }
    return retCheck;
}




/**
 * Builds the four-line certification block from the CERTIF vector: element 0 follows the bold
 * title on the first line, elements 1-3 follow on lines indented by 28 spaces. The vector needs at
 * least four elements. Only mode "I" switches to strong tags; every other mode, "P" included,
 * keeps ~2 and ~1, and every line ends in "\n".
 */
private String buildIntestazioneCertificazione(String inputRecord) {

  String beforeTitoloCertif="~2";
  String afterTitoloCertif="~1";
  StringBuffer sb=new StringBuffer();
  if (tipoChiamata.equals("I")) {
    beforeTitoloCertif="<strong>";
    afterTitoloCertif="</strong>";
  }
  String headerCertif=beforeTitoloCertif+"CERTIFICAZIONE TRIBUTARIA"+
    afterTitoloCertif+"   ";
  String leftFill="                            ";
  Vector vCertif=new Vector();
  // The empty Vector created above is replaced by the one datiRicevuta returns.
  vCertif=datiRicevuta.getDatoVettore("CERTIF");
  sb.append(headerCertif+(String)vCertif.elementAt(0)+"\n");
  sb.append(leftFill+(String)vCertif.elementAt(1)+"\n");
  sb.append(leftFill+(String)vCertif.elementAt(2)+"\n");
  sb.append(leftFill+(String)vCertif.elementAt(3)+"\n");

 return sb.toString();

}

/**
 * Builds one list row from an R/Q record. For model codes starting with INP it shows the three
 * fields at 38-54, 392-403 and 463-474, each replaced by "     ---   " when blank or "0"; for any
 * other code it shows the 16-character field at 38-54 and the 60-character name at 77-137. The
 * record must reach index 474 for INP codes.
 */
public String getDescrizioneElemento(String inputRec) {

  String descrizioneElemento="";
  String tipodoc="";

  // The INP test reads five characters at 27-32, so a shorter record throws
  // StringIndexOutOfBoundsException.
  if (inputRec.substring(27,32).trim().startsWith("INP")) {
    tipodoc="     ---   ";
    String natgiur="     ---   ";
    String garanz="     ---   ";
    // A field counts only when it is neither blank nor exactly "0" after trimming.
    if ((!inputRec.substring(38,54).trim().equals("")) && (!inputRec.substring(38,54).trim().equals("0")))
       tipodoc=inputRec.substring(38,54).trim();
    if ((!inputRec.substring(392,403).trim().equals("")) && (!inputRec.substring(392,403).trim().equals("0")))
       natgiur=inputRec.substring(392,403).trim();
    if ((!inputRec.substring(463,474).trim().equals("")) && (!inputRec.substring(463,474).trim().equals("0")))
       garanz=inputRec.substring(463,474).trim();
    descrizioneElemento="             "+tipodoc+"                 "+natgiur+"                 "+garanz;
  } else {
    String buf1=inputRec.substring(77,137);
    // A trimmed 16-character code makes the name two parts split after its 24th character: "ROSSI"
    // padded to 24 plus "MARIO" becomes "ROSSI MARIO". Other codes keep the name as one trimmed
    // string.
    if (inputRec.substring(38,54).trim().length()==16) {
      buf1=buf1.substring(0,24).trim()+" "+buf1.substring(24).trim();
    }
    descrizioneElemento="  "+inputRec.substring(38,54)+"  "+buf1.trim()+" ";
  }

  return descrizioneElemento;
}


/**
 * Returns the title set by the last setTestataGenerale call, "" before any call.
 */
public String getModello() {
  return caseText;
}

public boolean getPDF() {
	return enabled;
}  


/**
 * Builds the closing note: two fixed sentences, replaced by another pair when index 555 holds "1",
 * then a blank line and the production line with NOTE_DATA_RICEV, whose wording depends on index
 * 17. Lines always end in "\n" whatever tipoChiamata holds; the builders add the note only in mode
 * "E" for "R" records.
 */
private String buildNote(String inputRec) {
  String formula1="";
  String formula2="";
  String returnStr="";
    formula1="L'Agenzia delle Entrate provvedera' ad eseguire sul documento presentato";
    formula2="i controlli previsti dalla  normativa vigente.";

    // alternative wording when the flag at position 555 is set
    if(inputRec.substring(555,556).equals("1"))
    {
        formula1="L'Agenzia delle Entrate si riserva di eseguire i controlli, compresi quelli di";
        formula2="tipo contabile, sul documento completo.";
    }
    // The date is read from datiRicevuta, so the records must already be loaded there.
    String dataRic=datiRicevuta.getDato("NOTE_DATA_RICEV");
    String comunicazione="\n"+"Comunicazione di avvenuto ricevimento prodotta il "+dataRic;
    // Only "Q" changes the wording to the scarto form; any other character keeps the received
    // form.
    if(inputRec.substring(17,18).equals("Q"))
    {
	comunicazione="\n"+"Comunicazione di scarto prodotta il "+dataRic;
    }

  returnStr=formula1+"\n"+formula2+"\n"+comunicazione;
  return returnStr;
}


/**
 * Writes the accounting section into TestoRiga through addRiga, following the same steps as the
 * body of getTestoCompleto but reading the model code from formNome at 27-30. Returns "" when
 * DATI_CONT is present or not needed; when it is needed and empty it counts an errored receipt and
 * returns the version notice, or "" when contaPagine is 1. Lines added before that exit stay in
 * TestoRiga.
 */
private String addDatiContabili(String inputRec, String formNome, ContatoriRicevute cRic, Integer contaPagine) {
  String buf="";
  String output="";
  String separatore730_770="\n --------------------------------------------------------------------------------------\n";

  String stringaDC="                              ~2DATI CONTABILI PRINCIPALI~1"+"\n"+"\n";
  String stringaDP="                                  ~2DATI PRINCIPALI~1"+"\n"+"\n";
  int contaPag=contaPagine.intValue();
  // Codes starting with 77 get the DATI PRINCIPALI title; all others get DATI CONTABILI
  // PRINCIPALI.
  if (formNome.substring(27,30).startsWith("77")) {
    addRiga(stringaDP, contaPag);
  } else {
    addRiga(stringaDC, contaPag);
  }
  String tmpBuf="";
  Vector vDati=new Vector();

  // The tax period goes in for every code except those starting EL, DEF or DEP; IVC prefixes it
  // with the Anno di imposta label.
  if (!(formNome.substring(27,30).startsWith("EL") ||
        formNome.substring(27,30).startsWith("DEF") ||
        (formNome.substring(27,30).startsWith("DEP")))) {
    buf=datiRicevuta.getDato("PERIMP");
    if (!buf.equals("")) {
      if (formNome.substring(27,30).equals("IVC")) {
        buf=new StringBuffer(" Anno di imposta   : ").append(buf).toString();
      }
      addRiga(buf, contaPag);
    }
  }
  tmpBuf="---";
//============================================================================
  if (formNome.substring(27,30).equals("IVC")) {
    // Only IVC prints the activity code; a blank COD_ATT prints the "---" set just above.
    buf=datiRicevuta.getDato("COD_ATT");
    if (!buf.trim().equals("")) tmpBuf=buf.trim(); 
    buf="\n"+" Codice attivita'  : "+tmpBuf;
    addRiga(buf, contaPag);
  }
//============================================================================
  // adds specific fields for each case
  // aggiunge campi specifici a seconda del caso
if (!(formNome.substring(27,30).equals("DEF") || formNome.substring(27,30).equals("DEP"))) {
  // DEF and DEP skip the settore and parametri lines and the blank line that follows them.
  tmpBuf="";
  buf=datiRicevuta.getDato("STUDISETTORE");
  if (!buf.equals("")) {
    buf="\n"+" Studi di settore  : "+buf;
    addRiga(buf, contaPag);
  }

  tmpBuf="";
  buf=datiRicevuta.getDato("PARAMETRI");
  if (!buf.equals("")) {
    buf="\n"+" Parametri         : "+buf;
    addRiga(buf, contaPag);
  }
  addRiga("\n", contaPag);
}
  tmpBuf="";
  boolean stopQuadri=false;

  // IVC and every code starting with U skip the compiled-frames block; UNR is switched back on
  // after the U test, so among U codes only UNR prints it.
  if(formNome.substring(27,30).startsWith("IVC")) stopQuadri=true;
  if(formNome.substring(27,30).startsWith("U")   ) stopQuadri=true;

  if(formNome.substring(27,30).startsWith("UNR")) stopQuadri=false;

  if (!stopQuadri) {
//============================================================================
    buf=datiRicevuta.getDato("QUADRI_C");
    // An IVA record with "1" at index 92 of formNome adds "VO " to the compiled frames.
    if(formNome.substring(27,30).equals("IVA")&& formNome.substring(92,93).equals("1")) {
       buf+="VO ";
    }

//============================================================================
    String tmpBuf2 = buf;
    // For 730 with "1" at index 549, QUADRI_C holds the taxpayer's frames and the spouse's after
    // the last "$": "A B $C" gives "A B " and "C". Without a "$" the spouse list stays empty.
    if(formNome.substring(27,30).equals("730") && formNome.substring(549,550).equals("1")) {
      if (!buf.equals("")) {
        //separa i quadri del contribuente da quelli del coniuge
        if (buf.lastIndexOf("$")!=-1) {
          tmpBuf2 = buf.substring(0,buf.lastIndexOf("$"));
          tmpBuf = buf.substring(buf.lastIndexOf("$")+1);
        }
        else {
          tmpBuf="";
        }

      }
    }

    // The list is rebuilt from scratch for each section so earlier content never carries over.
    vDati.removeAllElements();

    // Lists longer than 64 characters are wrapped at spaces by wrapLines.
    if (!buf.equals("")) {
      if (tmpBuf2.trim().length()>64) {
        vDati=wrapLines(tmpBuf2.trim(), 64);
      } else {
        vDati.addElement(tmpBuf2);
      }
    } else {
       // An empty list prints a fixed sentence, except for 77S, which prints no frames line at
       // all.
       if(!formNome.substring(27,30).equals("77S")) {
         vDati.addElement("non esistono quadri compilati");
       }
    }

    // In the two-list form the taxpayer line takes element 0 of the wrapped list and the spouse
    // line the text after "$", or the fixed sentence when that is empty.
    if ((formNome.substring(27,30).equals("730"))&&(formNome.substring(549,550).equals("1")) ) {
      buf=" Quadri compilati dal contribuente : "+vDati.elementAt(0).toString()+"\n";
      addRiga(buf, contaPag);

      if (tmpBuf.equals("")) {
        buf=" Quadri compilati dal coniuge      : "+"non esistono quadri compilati"+"\n";
        addRiga(buf, contaPag);
      } else {
        buf=" Quadri compilati dal coniuge      : "+tmpBuf+"\n";
        addRiga(buf, contaPag);
      }
    } else {
      // The first line carries the label; further wrapped lines are indented by 21 spaces to sit
      // under the value.
      if (vDati.size()>0) {
        for (int k=0; k< vDati.size(); k++) {
          if (k==0) {
            buf=" Quadri compilati  : "+vDati.elementAt(k).toString()+"\n";
            addRiga(buf, contaPag);
          } else{
            buf="                     "+vDati.elementAt(k).toString()+"\n";
            addRiga(buf, contaPag);
          }
        }
      }
    }
  }
  
  // IVA also lists the declared frames from QUADRI_D, wrapped at 64 the same way, with a fixed
  // sentence when empty.
  if (formNome.substring(27,30).equals("IVA")) {
    buf=datiRicevuta.getDato("QUADRI_D");
    vDati.removeAllElements();
    if (!buf.equals("")) {
      if (buf.trim().length()>64) {
        vDati=wrapLines(buf.trim(), 64);
      } else {
        vDati.addElement(buf);
      }
    } else {
      vDati.addElement("non esistono quadri dichiarati");
    }
    for (int k=0; k< vDati.size(); k++) {
      if (k==0) {
        buf=" Quadri dichiarati : "+vDati.elementAt(k).toString()+"\n";
        addRiga(buf, contaPag);
      } else{
        buf="                     "+vDati.elementAt(k).toString()+"\n";
        addRiga(buf, contaPag);
      }
    }
  }

  // DEF and DEP print the DATI_CONT_CONDONO lines, newline-separated, in place of DATI_CONT.
  if (formNome.substring(27,30).startsWith("DEF")
     || formNome.substring(27,30).startsWith("DEP")
     ) {
    vDati=datiRicevuta.getDatoVettore("DATI_CONT_CONDONO");

    if (vDati.size()!=0) {
      for (int jj=0; jj<vDati.size(); jj++) {
        if (jj==0) {
          addRiga((String)vDati.elementAt(jj), contaPag);
        } else {
          addRiga("\n"+(String)vDati.elementAt(jj), contaPag);
        }
      }
    }
  }

  // Every code except 77, DEF and DEP needs DATI_CONT; an empty vector ends the section here.
  if (!formNome.substring(27,30).startsWith("77")
      &&
      !(formNome.substring(27,30).startsWith("DEF")
      || (formNome.substring(27,30).startsWith("DEP")))
      ) {
    vDati=datiRicevuta.getDatoVettore("DATI_CONT");

    if (vDati.size()==0) {
      String messErrata="";
      // Format 1 gets an empty message; any other value gets the version notice built from
      // formNome.
      if (contaPagine.intValue()!=1) {
        messErrata=getTestoVersioneErrata(formNome);
      }
      cRic.increaseRicevuteErrate();
      return messErrata;
    } else {
      for (int jj=0; jj<vDati.size(); jj++) {
        if (jj==0) {
          addRiga((String)vDati.elementAt(jj), contaPag);
    } else{
      addRiga("\n"+(String)vDati.elementAt(jj), contaPag);
    }
  }
    }
  }
  // The section is closed with a dashed rule surrounded by newlines.
  addRiga(separatore730_770,contaPag);
  return 	output;
}

  
  /**
   * Builds the header every receipt starts with: the model title, the protocol line, a dashed rule
   * and, except for INP codes, the taxpayer block. The protocol wording depends on index 17, where
   * "R" gives the accepted form and anything else the rejected one, and on the model family; the
   * number is always PROT from datiRicevuta. The record needs the code at 27-30 and, for INP, the
   * two characters at 30-32.
   */
  private String buildHeaderBlock(String text) {
    // costruisce la testata con protocollo, modello e dati del contribuente
    // per la stampa
    String grassetto = "~2";
    String noGrassetto = "~1";
    String newLine = "\n";
    if (tipoChiamata.equals("I")) {
      grassetto = "<strong>";
      noGrassetto = "</strong>";
      newLine = "<br>";
    }
    // Exact match only; getTestoInternet_ALL turns "P730" into "P" before building, so that mode
    // also reaches this plain-text branch.
    if (tipoChiamata.equals("P")) {
      grassetto = "";
      noGrassetto = "";
      newLine = "\n";
    }
    // Stays empty; it only pads the start of the taxpayer lines.
    String tutti_caratteri = "";
    String testata = "";
    // The rule carries a newline on each side in the current markup.
    String riga=newLine+"--------------------------------------------------------------------------------------"+newLine;
    String denominazione=grassetto+"DICHIARAZIONE PROTOCOLLO N. "+noGrassetto;
    String denominazione2=grassetto+"COMUNICAZIONE PROTOCOLLO N. "+noGrassetto;
    String denominazione3=grassetto+"DENUNCIA PROTOCOLLO N. "+noGrassetto;
    String denominazione4=grassetto+"COMUNICAZIONE SCARTATA - PROTOCOLLO INVIO N. "+noGrassetto;
    String denominazione5=grassetto+"DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N. "+noGrassetto;
    String denominazione6=grassetto+"DENUNCIA SCARTATA - PROTOCOLLO INVIO N. "+noGrassetto;
    String modello=grassetto+"MODELLO DI DICHIARAZIONE    "+noGrassetto;
    String protocollo;
    // CAP, CCN, CTR and IVD use the COMUNICAZIONE wording, INP the DENUNCIA wording, every other
    // code the DICHIARAZIONE wording.
    if (text.substring(17,18).equals("R")) {
  	  if(text.substring(27,30).startsWith("CAP") 
	    		|| text.substring(27,30).startsWith("CCN") 
  	  || text.substring(27,30).startsWith("CTR")
  	  || text.substring(27,30).startsWith("IVD")){
  		  protocollo = denominazione2+datiRicevuta.getDato("PROT");
  	  }else{
  	    if(text.substring(27,30).startsWith("INP")){
  		  protocollo = denominazione3+datiRicevuta.getDato("PROT");
  	    }else{	
  	  		protocollo = denominazione+datiRicevuta.getDato("PROT");
  	    }	
  	  }
    } else {
  	  // The rejected forms mention the sending protocol; the same PROT value is printed.
  	  if(text.substring(27,30).startsWith("CAP") 
  	  || text.substring(27,30).startsWith("CCN") 
  	  || text.substring(27,30).startsWith("CTR")
  	  || text.substring(27,30).startsWith("IVD")){
  		  protocollo = denominazione4+datiRicevuta.getDato("PROT");
  	  }else{
  	    if(text.substring(27,30).startsWith("INP")){
  		    protocollo = denominazione6+datiRicevuta.getDato("PROT");
  	    }else{	
  	  		protocollo = denominazione5+datiRicevuta.getDato("PROT");
  	     }	
  	  }
    }
    // These codes print a fixed title instead of caseText; EL, DEF, DEP and CAP keep the bare
    // MODELLO DI DICHIARAZIONE label with nothing after it.
    if (text.substring(27,30).startsWith("AS1")||text.substring(27,30).startsWith("EL")||
    	text.substring(27,30).startsWith("DEF")||text.substring(27,30).startsWith("DEP")||text.substring(27,30).startsWith("CAP")||
    	text.substring(27,30).startsWith("CCN")||text.substring(27,30).startsWith("CTR")||
    	text.substring(27,30).startsWith("INP")||text.substring(27,30).startsWith("IVD")
    	){
    	if(text.substring(27,30).equals("CCN")){
    	  modello = grassetto + "COMUNICAZIONE RELATIVA AL REGIME DI TASSAZIONE DEL CONSOLIDATO NAZIONALE" + noGrassetto;
    	}
       	if(text.substring(27,30).equals("CTR")){
       	  modello = grassetto + "COMUNICAZIONE RELATIVA AL REGIME DI TASSAZIONE PER TRASPARENZA" + newLine + "DELLE SOCIETA' DI CAPITALI" + noGrassetto;  
    	}
       	if(text.substring(27,30).equals("INP")){
     	  modello = grassetto + "COMUNICAZIONE DATI INPDAP 20" + text.substring(30,32)	+ noGrassetto;  	
       	}
       	if(text.substring(27,30).equals("IVD")){
     	  modello = grassetto + "COMUNICAZIONE DEI DATI CONTENUTI NELLE DICHIARAZIONI DI INTENTO RICEVUTE" + noGrassetto;  	
       	}
       	if (text.substring(27,30).equals("AS1")){
       	  modello = grassetto + "DICHIARAZIONE SOSTITUTIVA DELL'ATTO DI NOTORIETA' CONCERNENTE DETERMINATI AIUTI DI "+newLine
                                 + "STATO DICHIARATI INCOMPATIBILI DALLA COMMISSIONE EUROPEA AI SENSI DELL'ART.1, "+newLine
                                 + "COMMA 1223, LEGGE N.296 DEL 27/12/2006" + noGrassetto;
       	}
    	// The fixed titles follow two newlines, with no caseText.
    	testata = testata + newLine 
                  + newLine + modello;
    } else {
    	// Every other code appends caseText, so setTestataGenerale must already have run for this
    	// record.
    	testata = testata + newLine 
    			  + newLine + modello + caseText;
    }
    // A line holding a single space separates the title from the protocol line.
    testata = testata + newLine + " " + newLine + protocollo + riga;
    
    // Ricevuta INPDAP
    if (text.substring(27,30).startsWith("INP")){
    	// INP headers end after the protocol and rule, with no taxpayer block.
    	return testata;
    }
    
    // Stays empty, so the left-column labels begin each line.
    String contribuente = tutti_caratteri;
    String dich = tutti_caratteri;
    String DenominazioneDelContribuente = tutti_caratteri;
    // Each label is padded to 28 characters so values line up with the 28-space indent of
    // continuation lines.
    String SpazioNelLeIntesta1 = grassetto + "DATI DEL CONTRIBUENTE       " + noGrassetto;
    String SpazioNelLeIntesta2 = grassetto + "DATI DEL SOSTITUTO          " + noGrassetto;
    String SpazioNelLeIntesta21 = grassetto + "DATI DEL DICHIARANTE        " + noGrassetto;
    String SpazioNelLeIntesta22 = grassetto + "D'IMPOSTA                   " + noGrassetto;
    String SpazioNelLeIntesta3 = grassetto + "DATI DELLA SOCIETA'         " + noGrassetto;
    String SpazioNelLeIntesta4 = grassetto + "O ASSOCIAZIONE              " 	+ noGrassetto;
   // etichette per CCN / CNM
    String SpazioNelLeIntesta5 = grassetto + "DATI DELLA SOCIETA'         " + noGrassetto;
    String SpazioNelLeIntesta6 = grassetto + "O ENTE CONSOLIDANTE         " 	+ noGrassetto;
   // etichetta per CTR
    String SpazioNelLeIntesta7 = grassetto + "PARTECIPATA                 " 	+ noGrassetto;
   // etichetta per U6
    String SpazioNelLeIntesta8 = grassetto + "DATI DELLA SOCIETA' O ENTE  " + noGrassetto;
   // etichette per IVD
    String SpazioNelLeIntesta9 = grassetto + "DATI DEL SOGGETTO TENUTO    " + noGrassetto;
    String SpazioNelLeIntesta10 = grassetto + "ALLA COMUNICAZIONE          " 	+ noGrassetto;
   // etichette per AS1
    String SpazioNelLeIntesta11 = grassetto + "DATI DEL DICHIARANTE CHE    " + noGrassetto;
    String SpazioNelLeIntesta12 = grassetto + "INTENDE BENEFICIARE DEGLI   " 	+ noGrassetto;
    String SpazioNelLeIntesta13 = grassetto + "AIUTI                       " 	+ noGrassetto;
    // Both values come from datiRicevuta, so the records must already be loaded there.
    String contr_cf = datiRicevuta.getDato("CONTR_CF");
    String contr_denom = datiRicevuta.getDato("CONTR_DENOM");
    // dich labels the name line and prosegui the next one; most codes leave prosegui empty. The
    // tests below override these defaults, and AS1 also sets a third label for the period line.
    dich = SpazioNelLeIntesta1;
    String prosegui = tutti_caratteri;
    if(text.substring(27,30).equals("730")){
     	dich = SpazioNelLeIntesta21;
    }
    if(text.substring(27,30).equals("U50")){
    	dich = SpazioNelLeIntesta3;
    	prosegui = SpazioNelLeIntesta4;
    }
    if(text.substring(27,30).startsWith("77")){
    	dich = SpazioNelLeIntesta2;
    	prosegui = SpazioNelLeIntesta22;
    }
    if(text.substring(27,30).startsWith("U6") ){
       	dich = SpazioNelLeIntesta8;
    }
    if((text.substring(27,30).equals("CCN")) || (text.substring(27,30).equals("CNM"))){
      	dich = SpazioNelLeIntesta5;
      	prosegui = SpazioNelLeIntesta6;
    }
    if(text.substring(27,30).equals("CTR") ){
      	dich = SpazioNelLeIntesta5;
      	prosegui = SpazioNelLeIntesta7;
    }
	  if(text.substring(27,30).equals("IVD") ){
		dich = SpazioNelLeIntesta9;
	   prosegui = SpazioNelLeIntesta10;
	}
	if(text.substring(27,30).equals("AS1") ){
		  dich = SpazioNelLeIntesta11;
	      prosegui = SpazioNelLeIntesta12;
	      contribuente =  SpazioNelLeIntesta13;
	}
    // All three stay empty when both CONTR_CF and CONTR_DENOM are blank, so the block then prints
    // labels with no values.
    String cf = "";
    String den = "";
    String Denominazione = "";
    // With either value present, the blank one prints as "---".
    if (!contr_cf.trim().equals("") || !contr_denom.trim().equals("")) {
      cf = "---";
      den = "---";
      if (!contr_cf.trim().equals("")) {
        cf = contr_cf;
      }
      if (!contr_denom.trim().equals("")) {
        den = contr_denom;
	  }
      // A trimmed CONTR_CF of 16 characters treats CONTR_DENOM as two parts split at index 24,
      // e.g. "ROSSI" padded to 24 plus "MARIO" gives "ROSSI MARIO"; CONTR_DENOM must then hold at
      // least 24 characters. Any other length labels a single trimmed Denominazione.
      if (contr_cf.trim().length() == 16) {
        Denominazione = "Cognome e nome  : ";
        if (!contr_denom.trim().equals("")) {
          den = contr_denom.substring(0, 24).trim() + " " +
                contr_denom.substring(24).trim();
        }
      } else {
        Denominazione = "Denominazione   : ";
        if (!contr_denom.trim().equals("")) {
          den = contr_denom.trim();
        }
      }
    }
    // Quotes and brackets are removed before the length test, so they do not count towards the
    // 39-character limit.
    den = stripPunctuation(den);
    Vector vd=new Vector();
    // Names over 39 characters are split at a space into two lines; shorter names stay in one
    // element.
    if (den.length() > 39) {
  	vd = splitAtSpace(den, 39);  
 	  }
 	  else {
      vd.addElement(den);
 	  }  
    // The name line always uses element 0, followed by the current newline marker.
    DenominazioneDelContribuente = dich + Denominazione + vd.elementAt(0) + newLine;
    // With no continuation label, the second name part is indented by 30 spaces and the code line
    // by 28.
    if(prosegui.trim().equals("")) {
  	if (vd.size() > 1) {
        DenominazioneDelContribuente =  DenominazioneDelContribuente +
                                        tutti_caratteri + "                            "+"  " +
                                        vd.elementAt(1) + newLine;
  	}
      DenominazioneDelContribuente = DenominazioneDelContribuente + tutti_caratteri + "                            " +
                                     "Codice fiscale  : " + cf;
    }
    else {
     	// With a continuation label, that label takes the place of the indent on the second line;
     	// when the name fits one line, the code line follows the label directly.
     	if (vd.size() > 1) {
        DenominazioneDelContribuente = DenominazioneDelContribuente + prosegui + "  " +
                                       vd.elementAt(1) + newLine;
        DenominazioneDelContribuente = DenominazioneDelContribuente + tutti_caratteri + "                            " +
                                     "Codice fiscale  : " + cf;
  	}
      else {
        DenominazioneDelContribuente = DenominazioneDelContribuente + prosegui +
                                     "Codice fiscale  : " + cf;
      }
    }
    // AS1 adds a line with the AIUTI label and PERIODO_FRUIZIONE after the code.
    if (text.substring(27,30).equals("AS1")) {
        String periodofruizione = datiRicevuta.getDato("PERIODO_FRUIZIONE");
  	  DenominazioneDelContribuente = DenominazioneDelContribuente+ newLine + contribuente + "Periodo fruizione agevolazioni fiscali : " + periodofruizione;
    }
    testata = testata + DenominazioneDelContribuente;
    return testata;
  }

  /**
   * Protocol-only header used for INP receipts: a newline, a line holding one space, the accepted
   * or rejected protocol line chosen by index 17, and a dashed rule. No taxpayer block is added.
   * The record must reach index 32.
   */
  private String buildSimpleHeader(String text) {
    // costruisce la testata con il solo protocollo
    // per la stampa
    String grassetto = "~2";
    String noGrassetto = "~1";
    String newLine = "\n";
    if (tipoChiamata.equals("I")) {
      grassetto = "<strong>";
      noGrassetto = "</strong>";
      newLine = "<br>";
    }
    if (tipoChiamata.equals("P")) {
      grassetto = "";
      noGrassetto = "";
      newLine = "\n";
    }
    String tutti_caratteri = "";
    String testata = "";
    String riga = newLine+"--------------------------------------------------------------------------------------" + newLine;
    String denominazione3 = grassetto + "DENUNCIA PROTOCOLLO N. " + noGrassetto;
    String denominazione6 = grassetto + "DENUNCIA SCARTATA - PROTOCOLLO INVIO N. " + noGrassetto;
    // Only "R" gives the accepted wording; any other character gives the rejected one.
    if (text.substring(17,18).equals("R")) {
   	  testata = denominazione3 + datiRicevuta.getDato("PROT");
    } else {
   	  testata = denominazione6 + datiRicevuta.getDato("PROT"); 
    } 
    String modello = grassetto + "COMUNICAZIONE DATI INPDAP 20" + text.substring(30,32) + noGrassetto;
    // The result starts with a newline followed by a line holding a single space.
    testata = tutti_caratteri + newLine + " " + newLine + testata + riga;
    return testata;
  }

  
  // restituisce i dati del sostituto d'imposta
  private String extraText(String text) {
	     // Builds the substitute's block from the record itself, not from datiRicevuta: the code
	     // at 251-267 and the name at 267-327. It applies the same code and name rules as
	     // buildHeaderBlock but splits names at 33 characters. When both fields are blank the
	     // label stays Denominazione and both values print "---".
	     String grassetto = "~2";
	     String noGrassetto = "~1";
	     String newLine = "\n";
	     if (tipoChiamata.equals("I")) {
	       grassetto = "<strong>";
	       noGrassetto = "</strong>";
	       newLine = "<br>";
	     }
	     if (tipoChiamata.equals("P")) {
	       grassetto = "";
	       noGrassetto = "";
	       newLine = "\n";
	     }
	     String tutti_caratteri = "";
	     String senza_dati = tutti_caratteri;
	     // These two fields are read but not printed; the record must still reach index 38.
	     String cf_ente_appartenenza_richiedente = text.substring(0, 17);
	     String data_sottoscrizione = text.substring(32, 38);
	     String riga = newLine + newLine + "--------------------------------------------------------------------------------------" + newLine;
	     String SpazioNelLeIntesta2 = grassetto + "DATI DEL SOSTITUTO          " + noGrassetto;
	     String SpazioNelLeIntesta22 = grassetto + "D'IMPOSTA                   " + noGrassetto;
	     String spaziounderize = "                            ";
	     // The code is trimmed before it is used; the name keeps its padding until formatted.
	     String cf_datore_lavoro_casod = text.substring(251,267).trim();
	     String denomiazione_datore_lavoro_casod = text.substring(267, 327);
	     String den = "---";
	     String Den2 = "Denominazione   : ";
	     String codice_fiscale = "---";
	      // Runs only when either field has content; the "---" defaults stand otherwise.
	      if (!cf_datore_lavoro_casod.trim().equals("") || !denomiazione_datore_lavoro_casod.trim().equals("")) {
	          if (!cf_datore_lavoro_casod.trim().equals("")) {
	            codice_fiscale = cf_datore_lavoro_casod;
	          }
	          if (!denomiazione_datore_lavoro_casod.trim().equals("")) {
	            den = denomiazione_datore_lavoro_casod;
	    	  }
	          // A 16-character code splits the 60-character name at index 24 into two trimmed
	          // parts joined by a space.
	          if (cf_datore_lavoro_casod.trim().length() == 16) {
	            Den2 = "Cognome e nome  : ";
	            if (!denomiazione_datore_lavoro_casod.trim().equals("")) {
	              den =  denomiazione_datore_lavoro_casod.substring(0, 24).trim() + " " + denomiazione_datore_lavoro_casod.substring(24).trim();
	            }
	          } else {
	            Den2 = "Denominazione   : ";
	            if (!denomiazione_datore_lavoro_casod.trim().equals("")) {
	              den = denomiazione_datore_lavoro_casod.trim();
	            }
	          }
	     }	 
          // The two strip calls give the same result as one, since the first already removes every
          // quote and bracket.
          den = stripPunctuation(den);
	      Vector vd=new Vector();
          den = stripPunctuation(den);
	      // Names over 33 characters go on two lines, the second beside the D'IMPOSTA label.
	      if (den.length() > 33) {
	          vd = splitAtSpace(den, 33);
	      } else {
	          vd.addElement(den);
	      }
	      // The first line always pairs the DATI DEL SOSTITUTO label with the name.
	      senza_dati = tutti_caratteri + SpazioNelLeIntesta2 + Den2 + vd.elementAt(0) + newLine;
	      // A split name puts the code line under the 28-space indent; a single-line name puts it
	      // straight after the D'IMPOSTA label.
	      if (vd.size() > 1) {
	          senza_dati = senza_dati + SpazioNelLeIntesta22 +
	                                       "  " +
	                                       vd.elementAt(1) + newLine;
	          senza_dati = senza_dati + spaziounderize + "Codice fiscale  : " +
                      codice_fiscale;
	      } else {
	          senza_dati = senza_dati + SpazioNelLeIntesta22 +
	                                       "Codice fiscale  : " +
	                                       codice_fiscale;
	      }
	      return senza_dati;
  }

  
         /**
          * Returns the shared static list itself, so changes made through it reach every instance.
          */
         public Vector getSubHeader() {
    return subHeader;
  }

  /*
   * costruisce l'intestazione comune a tutte le ricevute
   */
  private String buildServiceBanner(String text) {
    // Builds the banner: two newlines and the fixed service title, followed by at most one note.
    // There is no HTML branch, so mode "I" keeps the ~ markers. For the codes listed below the
    // trial flag is read at index 615, for all others at 560; "1" there gives the two-line trial
    // warning, otherwise "R" or "P" at index 17 gives the acknowledgement line, and anything else
    // adds no note.
    String grassetto="~2";
    String noGrassetto="~1";
    String newLine="\n";
    if (tipoChiamata.equals("P")) {
      grassetto="";
      noGrassetto="";
      newLine="\n";
    }
    String ricevuta="";
    String note="";
    // The title is always present; only the note depends on the record.
    ricevuta=newLine+newLine+grassetto+"              SERVIZIO TELEMATICO DI PRESENTAZIONE DELLE DICHIARAZIONI"+noGrassetto;
    // The codes are matched on five characters at 27-32, so the record must be at least 32
    // characters long.
    if (text.substring(27, 32).startsWith("UNI") || text.substring(27, 32).startsWith("U50") ||
	    text.substring(27, 32).startsWith("U6")  || text.substring(27, 32).startsWith("77") ||
	    text.substring(27, 32).startsWith("IVA") || text.substring(27, 32).startsWith("SC")  || 
	    text.substring(27,32).startsWith("730") || text.substring(27, 32).startsWith("CNM") ) {
      // For these codes the record must reach index 616.
      if (text.substring(615, 616).equals("1")) {
    	  note = newLine + newLine +
                grassetto +
                "                     TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE" +
                noGrassetto + newLine +
                "             " + grassetto +
                "NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE" +
                noGrassetto + newLine;
      } else if (text.substring(17, 18).equals("R") || text.substring(17, 18).equals("P")) {
    	  note = newLine + newLine + grassetto +
                "     COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)" +
                noGrassetto + newLine;
    	  
      }
    }
    else {
      // For the other codes the trial flag sits at index 560.
      if (text.substring(560,561).equals("1")) {
        note=newLine+newLine+
        grassetto+"                     TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE"+noGrassetto+newLine+
        "             "+grassetto+"NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE"+noGrassetto+newLine;
      }
      else {
        // Any record type other than "R" or "P" gets the title with no note.
        if (text.substring(17,18).equals("R") || text.substring(17,18).equals("P")) {
          note=newLine+newLine+
          grassetto+"     COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)"+noGrassetto+newLine;
        }
      }
    }
    ricevuta=ricevuta+note;
    return ricevuta;
  }

  /**
   * Returns the static elenco itself, filled by the last setTestataGenerale call.
   */
  public Vector getTestataGenerale() {
    return elenco;
  }

public String getTestataLista() {
    return "   Codice Fiscale    Denominazione";
  }

  /**
   * INP codes get the three-column heading; every other idmodello gets the two-column one.
   */
  public String getTestataLista(String idmodello) {
    String testata = "   Codice Fiscale    Denominazione";
    if (idmodello.startsWith("INP"))
      testata = "   C.F Ammin./Ente dichiarante   C.F. Ammin./Ente appartenenza   C.F. Sede di servizio";
    return testata;
  }

	/**
	 * Produces the same text as buildServiceBanner from the same positions; it keeps its own copy
	 * of the logic, so a change to one does not reach the other.
	 */
	private String buildServiceBannerLegacy(String text) {
    String grassetto="~2";
    String noGrassetto="~1";
    String newLine="\n";
    if (tipoChiamata.equals("P")) {
      grassetto="";
      noGrassetto="";
      newLine="\n";
    }
    String ricevuta="";
    String note="";
    ricevuta=newLine+newLine+grassetto+"              SERVIZIO TELEMATICO DI PRESENTAZIONE DELLE DICHIARAZIONI"+noGrassetto;
    if (text.substring(27, 32).startsWith("UNI") || text.substring(27, 32).startsWith("U50") ||
	    text.substring(27, 32).startsWith("U6")  || text.substring(27, 32).startsWith("77") ||
	    text.substring(27, 32).startsWith("IVA") || text.substring(27, 32).startsWith("SC")  || 
	    text.substring(27,32).startsWith("730") || text.substring(27, 32).startsWith("CNM") ) {
      if (text.substring(615, 616).equals("1")) {
    	  note = newLine + newLine +
                grassetto +
                "                     TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE" +
                noGrassetto + newLine +
                "             " + grassetto +
                "NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE" +
                noGrassetto + newLine;
      } else if (text.substring(17, 18).equals("R") || text.substring(17, 18).equals("P")) {
    	  note = newLine + newLine + grassetto +
                "     COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)" +
                noGrassetto + newLine;
      }
    }
    else {
      if (text.substring(560,561).equals("1")) {
        note=newLine+newLine+
        grassetto+"                     TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE"+noGrassetto+newLine+
        "             "+grassetto+"NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE"+noGrassetto+newLine;
      }
      else {
        if (text.substring(17,18).equals("R") || text.substring(17,18).equals("P")) {
          note=newLine+newLine+
          grassetto+"     COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)"+noGrassetto+newLine;
        }
      }
    }
    ricevuta=ricevuta+note;
    return ricevuta;
	}

	/**
	 * Print entry point: home is the presentation record and testo1 the R/Q record; the chosen
	 * path returns the text and updates c_ric, and index selects the output format passed on
	 * unchanged.
	 */
	public String getTesto(String home, String testo1, ContatoriRicevute c_ric, Integer index) {
		String stampa = "";
		// Model codes are upper-cased only for this dispatch; the header builders compare
		// case-sensitively. SC and AS1 are matched on the five characters, so the text must be at
		// least 32 characters.
		if (testo1.substring(27, 32).toUpperCase().startsWith("SC") ||
			testo1.substring(27, 32).toUpperCase().startsWith("AS1") ||
			testo1.substring(27, 30).toUpperCase().startsWith("CAP") ||
			testo1.substring(27, 30).toUpperCase().startsWith("CCN") ||
			testo1.substring(27, 30).toUpperCase().startsWith("CTR")  ||
			testo1.substring(27, 30).toUpperCase().startsWith("IVD")){
			// SC, AS1, CAP, CCN, CTR and IVD receipts have no accounting section, so they go
			// through getTestoParte1.
			stampa = getTestoParte1(home, testo1, c_ric, index);	   
		} 
		else{
			if (testo1.substring(27, 30).toUpperCase().startsWith("INP")) {
		  	    stampa = getTestoParte1_INPDAP(home, testo1, c_ric, index);
			} 
			else {
			  stampa = getTestoCompleto(home, testo1, c_ric, index);
			}
		}
		return stampa;
	}  

	/**
	 * Builds the 730 body in three markups: ~ markers by default, HTML for "I", none for any value
	 * starting with "P". After the optional banner come the header and declarant box, notification
	 * codes, a block labelled as the spouse, the representative, the substitute block from
	 * extraText, tax assistance, the transmitter code and the declaration type, each closed by a
	 * dashed rule, then the note for "E" and an "R" record. The record must be at least 1984
	 * characters long.
	 */
	public String getTesto730(String pDati, String CFtrasmittente)
	{
		// Text is appended section by section in the order printed.
		StringBuffer lTestoRicevuta = new StringBuffer();
		String lMorseStrong = "~2";
		String lMorseNoStrong = "~1";
		String lMorseUnderline = "~S";
		String lEnter = "\n";
		if (this.tipoChiamata.equals("I"))
		{
			lMorseStrong = "<strong>";
			lMorseNoStrong = "</strong>";
			lMorseUnderline = "";
			lEnter = "<br>";
		}
		// startsWith, so "P" and "P730" both drop all markers.
		if (this.tipoChiamata.startsWith("P"))
		{
			lMorseStrong = "";
			lMorseNoStrong = "";
			lMorseUnderline = "";
			lEnter = "\n";
		}
		// Dashed rule wrapped in the current newline marker, used to close every section.
		String lLinea = new StringBuffer(String.valueOf(lEnter)).append("--------------------------------------------------------------------------------------").append(lEnter).toString();
		String lTab = "                            ";
		String lConiuge = new StringBuffer(String.valueOf(lMorseStrong)).append("DATI DEL CONIUGE            ").append(lMorseNoStrong).toString();
		String lTutore = new StringBuffer(String.valueOf(lMorseStrong)).append("DATI DEL RAPPRESENTANTE O   ").append(lMorseNoStrong).toString();
		String lTipoChiamata = new StringBuffer(String.valueOf(lMorseStrong)).append("TUTORE                      ").append(lMorseNoStrong).toString();
		String lDichiarazione = new StringBuffer(String.valueOf(lMorseStrong)).append("DATI DEL SOGGETTO CHE HA    ").append(lMorseNoStrong).toString();
		String lPagamento = new StringBuffer(String.valueOf(lMorseStrong)).append("PRESTATO ASSISTENZA FISCALE ").append(lMorseNoStrong).toString();
		String lRecupero = new StringBuffer(String.valueOf(lMorseStrong)).append("IMPEGNO ALLA PRESENTAZIONE  ").append(lMorseNoStrong).toString();
		String lCompilazione = new StringBuffer(String.valueOf(lMorseStrong)).append("TELEMATICA                  ").append(lMorseNoStrong).toString();
		String lNote = new StringBuffer(String.valueOf(lMorseStrong)).append("TIPO DI DICHIARAZIONE       ").append(lMorseNoStrong).toString();
		String lDich = new StringBuffer(String.valueOf(lMorseStrong)).append("NOTIFICAZIONE DEGLI ATTI    ").append(lMorseNoStrong).toString();
		String lDichRid = new StringBuffer(String.valueOf(lMorseStrong)).append("DEL DICHIARANTE             ").append(lMorseNoStrong).toString();
		String lConiugeRid = new StringBuffer(String.valueOf(lMorseStrong)).append("DEL CONIUGE                 ").append(lMorseNoStrong).toString();
		// Read but not printed.
		String lProvenienzaDati = pDati.substring(0, 17);
		String lCFrappresentante = "";
		String lNOMErappresentante = "";
		String lCFdichiarante = "";
		String lNOMEdichiarante = "";
		// A code counts only when it is neither blank, "0" nor sixteen zeros; only then is the
		// matching name read, here from the tail at 1940-1984.
		if ((!pDati.substring(231, 247).trim().equals("")) && 
				(!pDati.substring(231, 247).trim().equals(
						"0000000000000000")) && 
				(!pDati.substring(231, 247).trim().equals(
						"0"))) {
			lCFdichiarante = pDati.substring(231, 247).trim();
			lNOMEdichiarante = pDati.substring(1940, 1984);
		}
		// The representative's code and name at 153-169 and 169-229 follow the same presence rule.
		if ((!pDati.substring(153, 169).trim().equals("")) && 
				(!pDati.substring(153, 169).trim().equals(
						"0000000000000000")) && 
				(!pDati.substring(153, 169).trim().equals(
						"0"))) {
			lCFrappresentante = pDati.substring(153, 169).trim();
			lNOMErappresentante = pDati.substring(169, 229);
		}
		// Read but not printed.
		String lModuloFirma = pDati.substring(32, 38);
		// The banner is added for "E", for "P730", or for "P" when getTestoInternet_ALL has stored
		// "P730" in buf1; plain "P" and "I" leave it out.
		if ((this.tipoChiamata.equals("E")) || (this.tipoChiamata.equals("P730")) || (this.tipoChiamata.equals("P") && this.buf1.equals("P730"))) {
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lMorseUnderline)).append(buildServiceBanner(pDati)).toString());
		}
		// Both values print "---" unless the block below finds data.
		String lCFconiug = "";
		lCFconiug = "---";
		String lNOMEconiug = "";
		lNOMEconiug = "---";
		// Each box prints SI only when its flag character is "1" (indices 248, 249 and 250),
		// otherwise NO.
		String lDpassar = "NO";
		if (pDati.substring(248, 249).trim().equals("1")) {
			lDpassar = "SI";
		}
		// buildHeaderBlock adds the taxpayer block, since 730 is not an INP code.
		lTestoRicevuta.append(buildHeaderBlock(pDati));
		lTestoRicevuta.append(lEnter);
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append("Casella dichiarante: ").append(lDpassar).toString());
		lTestoRicevuta.append(lLinea);
		String lCFimpre = "";
		// The two notification codes come from datiRicevuta, one for each box below.
		lCFimpre = this.datiRicevuta.getDato("NOTIFICAZIONE_1");
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lDich)).append("Codice fiscale  : ").append(lCFimpre).append(lEnter).toString());
		lTestoRicevuta.append(lDichRid);
		lTestoRicevuta.append(lLinea);
		String lDpassco = "NO";
		if (pDati.substring(249, 250).trim().equals("1")) {
			lDpassco = "SI";
		}
		String lLconiugNome = "Cognome e nome  : ";
		// The code fiscale or the name must be non-blank; a blank one keeps its "---"
		// placeholder.
		if ((!lCFdichiarante.trim().equals("")) || (!lNOMEdichiarante.trim().equals("")))
		{
			if (!lCFdichiarante.trim().equals("")) {
				lCFconiug = lCFdichiarante;
			}
			if (!lNOMEdichiarante.trim().equals("")) {
				lNOMEconiug = lNOMEdichiarante;
			}
			// A 16-character code splits the 44-character name at index 24 into two trimmed parts;
			// any other length keeps it whole.
			if (lCFdichiarante.trim().length() == 16)
			{
				if (!lNOMEdichiarante.trim().equals("")) {
					lNOMEconiug = new StringBuffer(String.valueOf(lNOMEdichiarante.substring(0, 24).trim())).append(" ").append(lNOMEdichiarante.substring(24).trim()).toString();
				}
				lLconiugNome = "Cognome e nome  : ";
			}
			// A second test rather than an else, giving the same effect for the non-16 case.
			if (lCFdichiarante.trim().length() != 16)
			{
				lLconiugNome = "Denominazione   : ";
				if (!lNOMEdichiarante.trim().equals("")) {
					lNOMEconiug = lNOMEdichiarante.trim();
				}
			}
		}
		else
		{
			lLconiugNome = "Cognome e nome  : ";
		}
		// Strips quotes and brackets from the name, including the "---" placeholder, which has
		// none.
		lNOMEconiug = stripPunctuation(lNOMEconiug);
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lConiuge)).append(lLconiugNome).append(lNOMEconiug).append(lEnter).toString());
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append("Codice fiscale  : ").append(lCFconiug).append(lEnter).toString());
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append("Casella coniuge : ").append(lDpassco).toString());
		lTestoRicevuta.append(lLinea);
		String lCFimpco = "";
		lCFimpco = this.datiRicevuta.getDato("NOTIFICAZIONE_2");
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lDich)).append("Codice fiscale  : ").append(lCFimpco).append(lEnter).toString());
		lTestoRicevuta.append(lConiugeRid);
		lTestoRicevuta.append(lLinea);
		// The representative box flag at index 250.
		String lFcaric = "NO";
		if (pDati.substring(250, 251).trim().equals("1")) {
			lFcaric = "SI";
		}
		String lLnomerest = "Cognome e nome  : ";
		String lNOMErest = "---";
		String lCFrest = "---";
		// With neither value present the placeholders "---" stay.
		if ((lCFrappresentante.trim().equals("")) && (lNOMErappresentante.trim().equals("")))
		{
			lLnomerest = "Cognome e nome  : ";
		}
		else
		{
			if (!lCFrappresentante.trim().equals("")) {
				lCFrest = lCFrappresentante;
			}
			if (!lNOMErappresentante.trim().equals("")) {
				lNOMErest = lNOMErappresentante;
			}
			// Same name rule as above: split at 24 only for a 16-character code.
			if (lCFrappresentante.trim().length() == 16)
			{
				if (!lNOMErappresentante.trim().equals("")) {
					lNOMErest = new StringBuffer(String.valueOf(lNOMErappresentante.substring(0, 24).trim())).append(" ").append(lNOMErappresentante.substring(24).trim()).toString();
				}
				lLnomerest = "Cognome e nome  : ";
			}
			if (lCFrappresentante.trim().length() != 16)
			{
				lLnomerest = "Denominazione   : ";
				if (!lNOMErappresentante.trim().equals("")) {
					lNOMErest = lNOMErappresentante.trim();
				}
			}
		}
		lNOMErest = stripPunctuation(lNOMErest);
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lTutore)).append(lLnomerest).append(lNOMErest).append(lEnter).toString());
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lTipoChiamata)).append("Codice fiscale  : ").append(lCFrest).append(lEnter).toString());
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append("Casella rappresentante: ").append(lFcaric).toString());
		lTestoRicevuta.append(lLinea);
		// extraText reads its own fields from the record at 251-327.
		lTestoRicevuta.append(extraText(pDati));
		lTestoRicevuta.append(lLinea);
		Vector lDesc = new Vector();
		// ASSISTENZA_FISCALE must hold at least two elements; a third goes on an extra indented
		// line.
		lDesc = this.datiRicevuta.getDatoVettore("ASSISTENZA_FISCALE");
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lMorseUnderline)).append(lDichiarazione).append((String)lDesc.elementAt(0)).append(lEnter).toString());
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lMorseUnderline)).append(lPagamento).append((String)lDesc.elementAt(1)).toString());
		// A space, the newline and the 28-space indent come before the third element.
		if (lDesc.size() > 2) {
			lTestoRicevuta.append(new StringBuffer(" ").append(lEnter).append(lTab).append((String)lDesc.elementAt(2)).toString());
		}
		lTestoRicevuta.append(lLinea);
		// CFtrasmittente blank, "0" or sixteen zeros prints "---"; any other value prints
		// untrimmed.
		String lCFimp = "---";
		if ((CFtrasmittente.trim().equals("")) || (CFtrasmittente.trim().equals("0000000000000000")) || (CFtrasmittente.trim().equals("0"))) {
			lCFimp = "---";
		} else {
			lCFimp = CFtrasmittente;
		}
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lMorseUnderline)).append(lRecupero).append("Codice fiscale del soggetto che ha trasmesso la ").append(lEnter).toString());
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lCompilazione)).append("dichiarazione   : ").append(lCFimp).toString());
		lTestoRicevuta.append(lLinea);
		// Index 76 is printed trimmed unless blank or "0"; "1" at index 75 prints SI for the
		// correction line.
		String lNumInteg = "---";
		String lRip = "NO";
		if ((pDati.substring(76, 77).trim().equals("")) || (pDati.substring(76, 77).trim().equals("0"))) {
			lNumInteg = "---";
		} else {
			lNumInteg = pDati.substring(76, 77).trim();
		}
		// Only "1" gives SI; anything else leaves NO.
		if (pDati.substring(75, 76).equals("1")) {
			lRip = "SI";
		}
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lMorseUnderline)).append(lNote).append("Dichiarazione integrativa  : ").append(lNumInteg).append(lEnter).toString());
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append("Dichiarazione rettificativa: ").append(lRip).toString());
		lTestoRicevuta.append(lLinea);
		// The note is added only in mode "E" for an "R" record.
		if ((this.tipoChiamata.equals("E")) && (pDati.substring(17, 18).equals("R"))) {
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lMorseUnderline)).append(buildNote(pDati)).toString());
		}
		// Ends with a newline and the section marker, empty outside the default mode.
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lEnter)).append(lMorseUnderline).toString());
		return lTestoRicevuta.toString();
	}

	/**
	 * Builds the 770 body. Unlike getTesto730 it has no plain-text branch, so "P" keeps the ~
	 * markers, and its dashed rule always ends in "\n". After the header and notification code
	 * come EREDE (three elements), then a signature section for codes starting 770 or 77S,
	 * PRESENTAZIONE_UNI, the visto block, TIPO_DICH (three elements) and, for "E" with an "R"
	 * record, the note.
	 */
	public String getTesto770(String pDati)
	{
		String lCFdestin = "";
		StringBuffer lTestoRicevuta = new StringBuffer();
		String lMorseStrong = "~2";
		String lMorseNoStrong = "~1";
		String lMorseUnderline = "~S";
		String lEnter = "\n";
		// Only "I" switches to HTML; every other mode keeps the ~ markers.
		if (this.tipoChiamata.equals("I"))
		{
			lMorseStrong = "<strong>";
			lMorseNoStrong = "</strong>";
			lMorseUnderline = "";
			lEnter = "<br>";
		}
		// The rule ends in "\n" in every mode, HTML included.
		String lLinea = "--------------------------------------------------------------------------------------\n";
		String lTab = "                            ";
		// Labels are padded to 28 characters; the SEZ labels start with 28 spaces so their text
		// sits in the value column.
		String lFirma = new StringBuffer(String.valueOf(lMorseStrong)).append("RAPPRESENTANTE FIRMATARIO   ").append(lMorseNoStrong).toString();
		String lFirma1 = new StringBuffer(String.valueOf(lMorseStrong)).append("DELLA DICHIARAZIONE         ").append(lMorseNoStrong).toString();
		String lFirma2 = new StringBuffer(String.valueOf(lMorseStrong)).append("FIRMA DELLA DICHIARAZIONE   ").append(lMorseNoStrong).append("La presente dichiarazione e' composta da: ").toString();
		String lFirma2a = new StringBuffer(String.valueOf(lMorseStrong)).append("FIRMA DELLA DICHIARAZIONE   ").append(lMorseNoStrong).toString();
		String lFirma3 = new StringBuffer(String.valueOf(lMorseStrong)).append("REDAZIONE DELLA             ").append(lMorseNoStrong).append("SEZ. I - TRASMISSIONE INTEGRALE MODELLO 770 SEMPLIFICATO ").toString();
		String lFirma4 = new StringBuffer(String.valueOf(lMorseStrong)).append("DICHIARAZIONE               ").append(lMorseNoStrong).toString();
		String lFirma5 = new StringBuffer(String.valueOf(lMorseStrong)).append("                            ").append(lMorseNoStrong).append("SEZ. II - TRASMISSIONE MODELLO 770 SEMPLIFICATO CON").toString();
		String lFirma6 = new StringBuffer(String.valueOf(lMorseStrong)).append("                            ").append(lMorseNoStrong).append("SUCCESSIVO INVIO DI ST E SX NEL MODELLO 770 ORDINARIO").toString();
		String lFirma7 = new StringBuffer(String.valueOf(lMorseStrong)).append("                            ").append(lMorseNoStrong).append("SEZ. III - TRASMISSIONE MODELLO 770 SEMPLIFICATO PER LE").toString();
		String lFirma8 = new StringBuffer(String.valueOf(lMorseStrong)).append("                            ").append(lMorseNoStrong).append("SOLE COMUNICAZIONI DATI CERTIFICAZIONI LAVORO DIPENDENTE").toString();
		String lFirma9 = new StringBuffer(String.valueOf(lMorseStrong)).append("                            ").append(lMorseNoStrong).append("SEZ. IV - TRASMISSIONE MODELLO 770 SEMPLIFICATO PER LE").toString();
		String lFirma10 = new StringBuffer(String.valueOf(lMorseStrong)).append("                            ").append(lMorseNoStrong).append("SOLE COMUNICAZIONI DATI CERTIFICAZIONI LAVORO AUTONOMO").toString();
		String lRecupero = new StringBuffer(String.valueOf(lMorseStrong)).append("IMPEGNO ALLA PRESENTAZIONE  ").append(lMorseNoStrong).toString();
		String lCompilazione = new StringBuffer(String.valueOf(lMorseStrong)).append("TELEMATICA                  ").append(lMorseNoStrong).toString();
		String lNote = new StringBuffer(String.valueOf(lMorseStrong)).append("TIPO DI DICHIARAZIONE       ").append(lMorseNoStrong).toString();
		String lDich = new StringBuffer(String.valueOf(lMorseStrong)).append("NOTIFICAZIONE DEGLI ATTI    ").append(lMorseNoStrong).toString();
		String lProvenienzaDati = pDati;
		// The banner is added only in mode "E".
		if (this.tipoChiamata.equals("E")) {
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lMorseUnderline)).append(buildServiceBanner(pDati)).toString());
		}
		// The header is followed by one newline, then the rule.
		lTestoRicevuta.append(new StringBuffer(String.valueOf(buildHeaderBlock(pDati))).append(lEnter).toString());
		lTestoRicevuta.append(lLinea);
		String lCFimpre = "";
		lCFimpre = this.datiRicevuta.getDato("NOTIFICAZIONE_1");
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lDich)).append("Codice fiscale  : ").append(lCFimpre).append(lEnter).toString());
		lTestoRicevuta.append(lLinea);
		Vector lDesc = new Vector();
		// EREDE must hold at least three elements.
		lDesc = this.datiRicevuta.getDatoVettore("EREDE");
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lFirma)).append((String)lDesc.elementAt(0)).append(lEnter).toString());
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lFirma1)).append((String)lDesc.elementAt(1)).append(lEnter).toString());
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append((String)lDesc.elementAt(2)).append(lEnter).toString());
		lTestoRicevuta.append(lLinea);
		String lRet1 = "NO";
		Vector lVettDesc = new Vector();
		// The 770 and 77S branches cannot both run; a code starting with 77 that is neither prints
		// no signature section.
		if ((pDati.substring(27, 30)).startsWith("770"))
		{
			String lQuadriD = this.datiRicevuta.getDato("QUADRI_D");

			Vector quadriDVettore = new Vector();
			quadriDVettore.removeAllElements();

			// The label line is followed straight by the boxes list.
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lFirma2)).append(lEnter).toString());
			// QUADRI_D over 37 characters is wrapped at spaces; empty prints "---".
			if (!lQuadriD.equals(""))
			{
				if (lQuadriD.trim().length() > 37) {
					quadriDVettore = wrapLines(lQuadriD.trim(), 37);
				} else {
					quadriDVettore.addElement(lQuadriD);
				}
			}
			else {
				quadriDVettore.addElement("---");
			}
			// Continuation lines get three extra spaces and a space after the newline.
			for (int i = 0; i < quadriDVettore.size(); i++) {
				if (i == 0) {
					lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append("Caselle barrate : ").append(quadriDVettore.elementAt(i).toString()).append(lEnter).toString());
				} else {
					lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append("   ").append(quadriDVettore.elementAt(i).toString()).append(lEnter).append(" ").toString());
				}
			}
			// Exactly "1" prints SI; any other value prints NO.
			if (this.datiRicevuta.getInvioAvvisoTelematico().equals("1")) {
				lRet1 = "SI";
			}
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lEnter)).append(lTab).append("Invio avviso telematico all'intermediario: ").append(lRet1).append(lEnter).toString());

			// Each CF_incaricato element goes on its own indented line; an empty vector adds none.
			Vector cf_incaricato = this.datiRicevuta.getCF_incaricato();

			for (int i = 0; i < cf_incaricato.size(); i++) {
				lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append(cf_incaricato.elementAt(i).toString()).append(lEnter).toString());
			}
		}
		// The four 77S section vectors must hold 4, 3, 5 and 5 elements respectively.
		if ((pDati.substring(27, 30)).startsWith("77S"))
		{
			lVettDesc = new Vector();
			// Each section prints its title pair, then its elements under the 28-space indent.
			lVettDesc = this.datiRicevuta.getDatoVettore("FIRMA_77S_SEZ1");
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lFirma3)).append(lEnter).toString());
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lFirma4)).append((String)lVettDesc.elementAt(0)).append(lEnter).toString());
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append((String)lVettDesc.elementAt(1)).append(lEnter).toString());
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append((String)lVettDesc.elementAt(2)).append(lEnter).toString());
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append((String)lVettDesc.elementAt(3)).append(lEnter).toString());
			lVettDesc = new Vector();
			lVettDesc = this.datiRicevuta.getDatoVettore("FIRMA_77S_SEZ2");
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lEnter)).append(lFirma5).toString());
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lEnter)).append(lFirma6).append(lEnter).toString());
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append((String)lVettDesc.elementAt(0)).append(lEnter).toString());
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append((String)lVettDesc.elementAt(1)).append(lEnter).toString());
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append((String)lVettDesc.elementAt(2)).append(lEnter).toString());
			lVettDesc = new Vector();
			lVettDesc = this.datiRicevuta.getDatoVettore("FIRMA_77S_SEZ3");
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lEnter)).append(lFirma7).toString());
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lEnter)).append(lFirma8).append(lEnter).toString());
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append((String)lVettDesc.elementAt(0)).append(lEnter).toString());
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append((String)lVettDesc.elementAt(1)).append(lEnter).toString());
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append((String)lVettDesc.elementAt(2)).append(lEnter).toString());
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append((String)lVettDesc.elementAt(3)).append(lEnter).toString());
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append((String)lVettDesc.elementAt(4)).append(lEnter).toString());
			lVettDesc = new Vector();
			lVettDesc = this.datiRicevuta.getDatoVettore("FIRMA_77S_SEZ4");
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lEnter)).append(lFirma9).toString());
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lEnter)).append(lFirma10).append(lEnter).toString());
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append((String)lVettDesc.elementAt(0)).append(lEnter).toString());
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append((String)lVettDesc.elementAt(1)).append(lEnter).toString());
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append((String)lVettDesc.elementAt(2)).append(lEnter).toString());
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append((String)lVettDesc.elementAt(3)).append(lEnter).toString());
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append((String)lVettDesc.elementAt(4)).append(lEnter).toString());
			lTestoRicevuta.append(lLinea);
			// The notice flag follows the sections, printed the same way as in the 770 branch.
			if (this.datiRicevuta.getInvioAvvisoTelematico().equals("1")) {
				lRet1 = "SI";
			}
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lFirma2a)).append("Invio avviso telematico all'intermediario: ").append(lRet1).append(lEnter).toString());

			Vector cf_incaricato = this.datiRicevuta.getCF_incaricato();

			for (int i = 0; i < cf_incaricato.size(); i++) {
				lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append(cf_incaricato.elementAt(i).toString()).append(lEnter).toString());
			}
		}
		// Every 77 code reaches the rest of the body.
		lTestoRicevuta.append(lLinea);
		lVettDesc = new Vector();
		// PRESENTAZIONE_UNI needs two elements; later ones are printed on indented lines.
		lVettDesc = this.datiRicevuta.getDatoVettore("PRESENTAZIONE_UNI");
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lMorseUnderline)).append(lRecupero).append((String)lVettDesc.elementAt(0)).append(lEnter).toString());
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lCompilazione)).append((String)lVettDesc.elementAt(1)).append(lEnter).toString());
		// Starts at 2 because elements 0 and 1 sit beside the two labels above.
		for (int h = 2; h < lVettDesc.size(); h++) {
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append((String)lVettDesc.elementAt(h)).append(lEnter).toString());
		}
		lTestoRicevuta.append(lLinea);
		// formatVisto reads the first three elements of VISTO.
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lMorseUnderline)).append(formatVisto(pDati)).toString());
		lTestoRicevuta.append(lLinea);
		// TIPO_DICH must hold at least three elements; only the first three are printed.
		lVettDesc = this.datiRicevuta.getDatoVettore("TIPO_DICH");
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lMorseUnderline)).append(lNote).append((String)lVettDesc.elementAt(0)).append(lEnter).toString());
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append((String)lVettDesc.elementAt(1)).append(lEnter).toString());
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lTab)).append((String)lVettDesc.elementAt(2)).append(lEnter).toString());

		lTestoRicevuta.append(lLinea);
		// The note is added only in mode "E" for an "R" record.
		if ((this.tipoChiamata.equals("E")) && (pDati.substring(17, 18).equals("R"))) {
			lTestoRicevuta.append(new StringBuffer(String.valueOf(lMorseUnderline)).append(buildNote(pDati)).toString());
		}
		// Ends with a newline and the section marker.
		lTestoRicevuta.append(new StringBuffer(String.valueOf(lEnter)).append(lMorseUnderline).toString());
		return lTestoRicevuta.toString();
	}

 	 
 	/**
 	 * Builds the AS1 body: banner for "E", header, the EREDE signer block (three elements), the
 	 * DICHIARAZIONE_SOSTITUTIVA boxes line with two fixed label lines, QUADRO_AS (at least three
 	 * elements, extras indented), PRESENTAZIONE (at least two) and, for "E" with an "R" record,
 	 * the note. The dashed rule ends in "\n" in every mode, and "P" keeps the ~ markers.
 	 */
 	public String getTestoAiutiStato(String matrice) {
 		String elencoAgevolazioniFiscali = "";
         java.lang.StringBuffer sb = new java.lang.StringBuffer();
 		String C_2                = "~2";
		String C_1                = "~1";
		String C_S                = "~S";		
		String br 				  ="\n";
		// Only "I" switches to HTML markers; every other mode keeps ~2, ~1 and ~S.
		if (tipoChiamata.equals("I")) {
			C_2 = "<strong>";
			C_1 = "</strong>";
			C_S = ""; 
			br ="<br>";
		}
		// The rule ends in "\n" even when the lines end in <br>.
		String separatore = "--------------------------------------------------------------------------------------\n";
		String tese 	  = "                            ";
		
		String C_DICHIARAZIONEPROTN	= new java.lang.StringBuffer(String.valueOf(C_2)).append("DICHIARAZIONE PROTOCOLLO N. ").append(C_1).toString();
		String C_DICHIARAZIONESCARTATA  = new java.lang.StringBuffer(String.valueOf(C_2)).append("DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N. ").append(C_1).toString();
		String C_DICHIARAZIONESOSTITUTIVA = new java.lang.StringBuffer(String.valueOf(C_2)).append("DICHIARAZIONE SOSTITUTIVA   ").append(C_1).toString();
		String C_AISENSI = new java.lang.StringBuffer(String.valueOf(C_2)).append("ai sensi dell'art.47 del    ").append(C_1).toString();
		String C_DPR = new java.lang.StringBuffer(String.valueOf(C_2)).append("D.P.R. n.445/2000           ").append(C_1).toString();
		String C_DATIFIRMATARIO 		  = new java.lang.StringBuffer(String.valueOf(C_2)).append("DATI DEL FIRMATARIO         ").append(C_1).toString();
		String C_RAPPRESENTANTE 		  = new java.lang.StringBuffer(String.valueOf(C_2)).append("(rappresentante, ecc.)      ").append(C_1).toString();
		String C_TIPOCOMUNICAZIONE = new java.lang.StringBuffer(String.valueOf(C_2)).append("TIPO DI COMUNICAZIONE       ").append(C_1).toString();
		String C_IMPEGNOPRESENTAZIONE   = new java.lang.StringBuffer(String.valueOf(C_2)).append("IMPEGNO ALLA PRESENTAZIONE  ").append(C_1).toString();
		String C_TEL   			  	  = new java.lang.StringBuffer(String.valueOf(C_2)).append("TELEMATICA                  ").append(C_1).toString();
		String C_SEZIONEI   			  	  = new java.lang.StringBuffer(String.valueOf(C_2)).append("SEZIONE I                   ").append(C_1).toString();
		String C_AGEVOLAZIONI   				  		  = new java.lang.StringBuffer(String.valueOf(C_2)).append("Agevolazioni fiscali di cui ").append(C_1).toString();
		String C_SIINTENDE   				  		  = new java.lang.StringBuffer(String.valueOf(C_2)).append("si intende beneficiare      ").append(C_1).toString();
 		
 		String S = matrice;
 		
		// The banner is added only in mode "E".
		if (tipoChiamata.equals("E")) {
			sb.append(new java.lang.StringBuffer(String.valueOf(C_S)).append(buildServiceBanner(S)).toString()); 
		}
 		// The header has no trailing newline, so one is added next.
 		sb.append(buildHeaderBlock(S));		
		
		sb.append(br);
		sb.append(separatore);
		Vector<Object> datiFirmatario = new Vector<>();
		// EREDE must hold at least three elements.
		datiFirmatario = (Vector<Object>)datiRicevuta.getDatoVettore("EREDE");
		sb.append(new java.lang.StringBuffer(String.valueOf(C_DATIFIRMATARIO)).append((String)datiFirmatario.elementAt(0)).append(br).toString()); 
		sb.append(new java.lang.StringBuffer(String.valueOf(C_RAPPRESENTANTE)).append((String)datiFirmatario.elementAt(1)).append(br).toString()); 
		sb.append(new java.lang.StringBuffer(String.valueOf(tese)).append((String)datiFirmatario.elementAt(2)).append(br).toString()); 
		sb.append(separatore);
		// The boxes text is printed as read, with no wrapping.
		String quadriL =  datiRicevuta.getDato("DICHIARAZIONE_SOSTITUTIVA");
		sb.append(new java.lang.StringBuffer(String.valueOf(C_DICHIARAZIONESOSTITUTIVA))
				.append("Caselle barrate : ")
				.append(quadriL)
				.append(br)
				.toString()); 
 		sb.append(new java.lang.StringBuffer(String.valueOf(C_AISENSI)).append(br).toString()); 
 		sb.append(new java.lang.StringBuffer(String.valueOf(C_DPR)).append(br).toString()); 
 		sb.append(separatore);
 		
 		Vector<Object> sezioneI = new Vector<>();
 		// QUADRO_AS must hold at least three elements; from the fourth on each goes on its own
 		// indented line.
 		sezioneI = (Vector<Object>)datiRicevuta.getDatoVettore("QUADRO_AS");
 		sb.append(new java.lang.StringBuffer(String.valueOf(C_S)).append(C_SEZIONEI).append((String)sezioneI.elementAt(0)).append(br).toString()); 
 		sb.append(new java.lang.StringBuffer(String.valueOf(C_AGEVOLAZIONI)).append((String)sezioneI.elementAt(1)).append(br).toString()); 
 		sb.append(new java.lang.StringBuffer(String.valueOf(C_SIINTENDE)).append((String)sezioneI.elementAt(2)).append(br).toString()); 
 		// Starts at 3 because elements 0-2 sit beside the three labels above.
 		for (int i=3;i<sezioneI.size();i++) {
			 sb.append(new java.lang.StringBuffer(String.valueOf(tese)).append((String)sezioneI.elementAt(i)).append(br).toString()); 
 		}
 		sb.append(separatore);
 		Vector<Object> sezioneII = new Vector<>();
 		// PRESENTAZIONE must hold at least two elements; the rest are indented.
 		sezioneII = (Vector<Object>)datiRicevuta.getDatoVettore("PRESENTAZIONE");
 		sb.append(new java.lang.StringBuffer(String.valueOf(C_S)).append(C_IMPEGNOPRESENTAZIONE).append((String)sezioneII.elementAt(0)).append(br).toString()); 
 		sb.append(new java.lang.StringBuffer(String.valueOf(C_TEL)).append((String)sezioneII.elementAt(1)).append(br).toString()); 
 		for (int i=2;i<sezioneII.size();i++) {
			 sb.append(new java.lang.StringBuffer(String.valueOf(tese)).append((String)sezioneII.elementAt(i)).append(br).toString()); 
			 
		 }
		sb.append(separatore);
 		// extra note when the character at position 17 is "R"
 		if (tipoChiamata.equals("E") && S.substring(17, 18).equals("R")) {
 			// The note is added only in mode "E" for an "R" record.
 			sb.append(new java.lang.StringBuffer(String.valueOf(C_S)).append(buildNote(S)).toString()); 
		}
		
		// Ends with a newline and the section marker.
		sb.append(new java.lang.StringBuffer(String.valueOf(br)).append(C_S).toString());
        return sb.toString(); 
 	}	

 	
 	
 	/**
 	 * Builds the CNM body: banner for "E", header, EREDE (three elements), the QUADRI_D boxes
 	 * wrapped at 37 characters, the notice flag and FIRMA_INCARICATO lines, PRESENTAZIONE_UNI, the
 	 * visto block, TIPO_DICH_UNI (elements 0-4 read) and, for "E" with an "R" record, the note.
 	 */
 	public String getTestoCNM(String matrice) {
 		String elencoAgevolazioniFiscali = "";
         java.lang.StringBuffer sb = new java.lang.StringBuffer();
 		String C_2                = "~2";
		String C_1                = "~1";
		String C_S                = "~S";		
		String br 				  ="\n";
		if (tipoChiamata.equals("I")) {
			C_2 = "<strong>";
			C_1 = "</strong>";
			C_S = ""; 
			br ="<br>";
		}
		// Unlike most builders here, the rule ends in the current newline marker, so HTML mode
		// gets <br>.
		String separatore            = new java.lang.StringBuffer("--------------------------------------------------------------------------------------").append(br).toString();
		String tese 	  = "                            ";
		
		String C_RAPPRESENTANTEFIRMATARIO = new java.lang.StringBuffer(String.valueOf(C_2)).append("RAPPRESENTANTE FIRMATARIO   ").append(C_1).toString();
		String C_DELLADICHIARAZIONE 	  = new java.lang.StringBuffer(String.valueOf(C_2)).append("DELLA DICHIARAZIONE         ").append(C_1).toString();
		String C_FIRMADICHIARAZIONE   = new java.lang.StringBuffer(String.valueOf(C_2)).append("FIRMA DELLA DICHIARAZIONE   ").append(C_1).toString();
		String C_IMPEGNOPRESENTAZIONE   = new java.lang.StringBuffer(String.valueOf(C_2)).append("IMPEGNO ALLA PRESENTAZIONE  ").append(C_1).toString();
		String C_TEL   			  	  = new java.lang.StringBuffer(String.valueOf(C_2)).append("TELEMATICA                  ").append(C_1).toString();
		String C_TIPODICHIARAZIONE  = new java.lang.StringBuffer(String.valueOf(C_2)).append("TIPO DI DICHIARAZIONE       ").append(C_1).toString();
		
 		String S = matrice;
		// The banner is added only in mode "E".
		if (tipoChiamata.equals("E")) {
			sb.append(new java.lang.StringBuffer(String.valueOf(C_S)).append(buildServiceBanner(S)).toString()); 
		}
 		// Header followed by one newline marker.
 		sb.append(new java.lang.StringBuffer(String.valueOf(buildHeaderBlock(S))).append(br).toString()); 
		sb.append(separatore);
		Vector<Object> datiFirmatario = new Vector<>();
		// EREDE must hold at least three elements.
		datiFirmatario = (Vector<Object>)datiRicevuta.getDatoVettore("EREDE");
		sb.append(new java.lang.StringBuffer(String.valueOf(C_RAPPRESENTANTEFIRMATARIO)).append((String)datiFirmatario.elementAt(0)).append(br).toString()); 
		sb.append(new java.lang.StringBuffer(String.valueOf(C_DELLADICHIARAZIONE)).append((String)datiFirmatario.elementAt(1)).append(br).toString()); 
		sb.append(new java.lang.StringBuffer(String.valueOf(tese)).append((String)datiFirmatario.elementAt(2)).append(br).toString()); 
		sb.append(separatore);
		// QUADRI_D is trimmed before the empty and length tests.
		String quadriD = datiRicevuta.getDato("QUADRI_D");
		java.util.Vector<Object> V = new java.util.Vector<Object>();
		V.removeAllElements();
		String A=quadriD.trim();
		// longer texts are split into lines of 37 characters
		if (!A.trim().equals("")) {
			if (A.trim().length()>37) {
				V=wrapLines(A.trim(),37);
			} else {
				V.addElement(A);
			}
		} else {
			V.addElement("---");
		}
		// Continuation lines are indented by 46 spaces so they line up after the boxes label.
		for (int ii=0; ii< V.size(); ii++){
			if (ii==0) {
				sb.append(new java.lang.StringBuffer(String.valueOf(C_FIRMADICHIARAZIONE)).append("Caselle barrate : ").append(V.elementAt(ii).toString()).append(br).toString()); 
			} else {
				sb.append(new java.lang.StringBuffer(String.valueOf(tese)).append("                  ").append(V.elementAt(ii).toString()).append(br).toString());				
			}
		}
		// Exactly "1" prints SI; any other value prints NO.
		String invioAviso = "NO";
		if (datiRicevuta.getInvioAvvisoTelematico().equals("1")) {
			invioAviso = "SI";
		}
 		sb.append(new java.lang.StringBuffer(String.valueOf(tese)).append("Invio avviso telematico all'intermediario: ").append(invioAviso).append(br).toString()); 
		Vector<Object> firmaIncaricato = new Vector<>();
		// Each FIRMA_INCARICATO element is printed via toString on its own indented line.
		firmaIncaricato = (Vector<Object>)datiRicevuta.getDatoVettore("FIRMA_INCARICATO");
		for (int i=0;i<firmaIncaricato.size();i++) {
			 sb.append(new java.lang.StringBuffer(String.valueOf(tese)).append(firmaIncaricato.elementAt(i).toString()).append(br).toString()); 
		 }
 		sb.append(separatore);
 		Vector<Object> sezioneII = new Vector<>();
 		// PRESENTAZIONE_UNI must hold at least two elements.
 		sezioneII = (Vector<Object>)datiRicevuta.getDatoVettore("PRESENTAZIONE_UNI");
 		sb.append(new java.lang.StringBuffer(String.valueOf(C_S)).append(C_IMPEGNOPRESENTAZIONE).append((String)sezioneII.elementAt(0)).append(br).toString()); 
 		sb.append(new java.lang.StringBuffer(String.valueOf(C_TEL)).append((String)sezioneII.elementAt(1)).append(br).toString()); 
 		for (int i=2;i<sezioneII.size();i++) {
			 sb.append(new java.lang.StringBuffer(String.valueOf(tese)).append((String)sezioneII.elementAt(i)).append(br).toString()); 
			 
		 }
		sb.append(separatore);

		// formatVisto ends each of its lines in "\n" whatever the mode.
		sb.append(new java.lang.StringBuffer(String.valueOf(C_S)).append(formatVisto(matrice)).toString()); 
		sb.append(separatore);
		
		Vector<Object> tipoDichiarazione = new Vector<>();
		// TIPO_DICH_UNI must hold at least five elements; exactly elements 0-4 are printed.
		tipoDichiarazione = (Vector<Object>)datiRicevuta.getDatoVettore("TIPO_DICH_UNI");
		sb.append(new java.lang.StringBuffer(String.valueOf(C_S)).append(C_TIPODICHIARAZIONE).append((String)tipoDichiarazione.elementAt(0)).append(br).toString()); 
		sb.append(new java.lang.StringBuffer(String.valueOf(tese)).append((String)tipoDichiarazione.elementAt(1)).append(br).toString()); 
		sb.append(new java.lang.StringBuffer(String.valueOf(tese)).append((String)tipoDichiarazione.elementAt(2)).append(br).toString()); 
		sb.append(new java.lang.StringBuffer(String.valueOf(tese)).append((String)tipoDichiarazione.elementAt(3)).append(br).toString()); 
		sb.append(new java.lang.StringBuffer(String.valueOf(tese)).append((String)tipoDichiarazione.elementAt(4)).append(br).toString()); 
		sb.append(separatore);
		
 		// extra note when the character at position 17 is "R"
		if (tipoChiamata.equals("E") && S.substring(17, 18).equals("R")) {
				sb.append(new java.lang.StringBuffer(String.valueOf(C_S)).append(buildNote(S)).toString()); 
		}			
		// Ends with a newline marker and the section marker.
		sb.append(new java.lang.StringBuffer(String.valueOf(br)).append(C_S).toString());
        return sb.toString(); 
 	}	



	/**
	 * Metodo principale al quale e' demandata la gestione della produzione della ricevuta
	 * @param recordP
	 * @param recordR
	 * @param contatori
	 * @param formato
	 * @return il testo della ricevuta
	 */
	public String getTestoCompleto(String recordP, String recordR, ContatoriRicevute contatori, Integer formato) {

		// Imposta il sistema corrente
		BaseTelem.currentSystem = 4;


		// Builds the printed receipt for declaration models. It counts the receipt as selected,
		// stops on a newer record version, loads datiRicevuta, builds the model body into its own
		// buffer, then writes banner, header, sender line, accounting, irregularities, warnings
		// and closing notes into TestoRiga. Every exit after the selected count adds exactly one
		// errored or one printed count. formato 1 returns raw text, 3 asks SectionSeparator for
		// PDF.
		String ricevutaTesto = "";
		String ricevutaPdf = "";
		String aggiuntaBanca = "";
		String riporto = "";
		StringBuffer ricevutaTestoColonne = new StringBuffer();
		new StringBuffer();
		// A new buffer per call, so lines from the previous receipt are not carried into this one.
		TestoRiga = new StringBuffer();

        // Passed to the two-argument addRiga, which does not read it; it matters only for the
        // error text and the final section pass.
        int formatoRichiesto = formato.intValue();
        // Line counting restarts for each receipt.
        ctrRighe = 0;

        // Incrementa il contatore delle ricevute selezionate in input
        contatori.increaseRicevuteSelezionate();

        int offset = 0;
        // Controlla se la versione del record di presentazione e' errata
        if (controllaVersione(recordP) == -9) {
            // Incrementa il contatore delle ricevute NON stampate perche' errate o incomplete
            contatori.increaseRicevuteErrate();
            // ricevutaPdf is still "" here, so a record with a newer version yields empty text.
            return ricevutaPdf;
        }

        // Costruisce la riga di ricevuta
        String cognomenome = "";
        // Code and name of the R/Q record are read and formatted below; the later output takes its
        // names from datiRicevuta instead.
        String codFisc = recordR.substring(38, 54).trim();
        String denom = recordR.substring(77, 137);


        // datiRicevuta is loaded with both records and mode "E", whatever tipoChiamata holds.
        datiRicevuta.setRecordP(recordP);
        datiRicevuta.setRecordR_Q(recordR);
        datiRicevuta.setTipoChiamata("E");
        // Only RESP_CF is kept, for the 730 builder; the other three values are read and dropped.
        String respCf = datiRicevuta.getDato("RESP_CF");
        datiRicevuta.getDato("RESP_TIPO");
        datiRicevuta.getDato("RESP_DENOM");
        datiRicevuta.getDato("RESP_PROG");

        // Defaults used when no options have been set.
        boolean flagTesto = true;
        boolean flagTestoRighe = true;
        // Both stay 0, so the frontispiece and continuation headers below are always registered.
        int flagColonne = 0;
        int flagSinistra = 0;
        // Legge le opzioni di stampa
    	if (VOpzioni != null) {
    		// With options present, the vector must hold Booleans at positions 0 and 1.
    		flagTesto = ((Boolean) VOpzioni.elementAt(0)).booleanValue();
    		flagTestoRighe = ((Boolean) VOpzioni.elementAt(1)).booleanValue();
    	}


        // Compone la denominazione: per le persone fisiche separa cognome e nome
        if (! denom.equals("")) {
        	// A trimmed 16-character code splits the 60-character name at index 24.
        	if (codFisc.trim().length() == 16) {
	        	denom = denom.substring(0, 24).trim() + " " + denom.substring(24).trim();
        	}
        	else denom = denom.trim();
        }
        stripPunctuation(denom);

		// Costruisce l'intestazione della ricevuta
		setTestataGenerale(recordR);

		// setTestataGenerale has just set caseText for this record. Each test is separate and the
		// prefixes do not overlap; a code matching none leaves ricevutaTesto empty.
		if (recordR.substring(27, 30).toUpperCase().startsWith("77"))
			ricevutaTesto = getTesto770(recordR);
		if (recordR.substring(27, 30).toUpperCase().startsWith("IVA"))
			ricevutaTesto = getTestoIva(recordR);
		if (recordR.substring(27, 30).toUpperCase().startsWith("IVC"))
			ricevutaTesto = getTestoComunicazioneIva(recordR);
		if (recordR.substring(27, 30).toUpperCase().startsWith("730"))
			ricevutaTesto = getTesto730(recordR, respCf);
		if (recordR.substring(27, 30).toUpperCase().startsWith("U"))
			ricevutaTesto = getTestoUNI(recordR);
		if (recordR.substring(27, 30).toUpperCase().startsWith("CNM"))
			ricevutaTesto = getTestoCNM(recordR);

		// Determina l'intestazione da riportare su ciascuna pagina della ricevuta e le intestazioni di sottogruppo
        subHeader = new Vector();
        // New header lists for this receipt, before the header methods append to them;
        // SectionSeparator receives both at the end.
        daPagH2 = new Vector();
        String tagStrutturato = "";
        // The banner line gets ~S only when the structured body is off.
        if (! flagTesto) tagStrutturato = "~S";

		// The body built above goes into the column buffer only when the structured-body option is
		// on.
		if (flagTesto) {
			ricevutaTestoColonne.append(ricevutaTesto);
			// Always true, so the frontispiece header is registered whenever flagTesto holds.
			if (flagColonne == 0) {
				offset = 1;
				addFrontispieceHeader(recordR);
			}
		}
		// From here on the text goes into TestoRiga; the two-argument calls do not update
		// ctrRighe, the one-argument calls further down do.
		addRiga(tagStrutturato + buildServiceBanner(recordR), formatoRichiesto);

		// Rule used to close each section.
		String separatore = "\n--------------------------------------------------------------------------------------\n";
		String titoloDatiContabili = "";
		String titoloDatiPrincipali = "";
		String titoloSegnalazioni = "";
		String titoloIrregolarita = "";
		String titoloRicevuta = "";
		String dataComunicazione = "";			// Data di avvenuto ricevimento/scarto della presentazione
		String protocolloComunicazione = "";	// Protocollo di avvenuto ricevimento della presentazione

		// These titles always use the ~ markers, since this path is for printing.
		titoloDatiContabili = "                             ~2DATI CONTABILI PRINCIPALI~1\n\n";
		titoloDatiPrincipali = "                                 ~2DATI PRINCIPALI~1\n\n";
		titoloSegnalazioni = "                                      ~2SEGNALAZIONI~1\n\n";
		titoloIrregolarita = "                                       ~2IRREGOLARITA'~1\n\n";
		titoloRicevuta = "\n~2RICEVUTA DI PRESENTAZIONE~1   ";

		// The header block follows the banner line in TestoRiga.
		addRiga(buildHeaderBlock(recordR), formatoRichiesto);

        // Always true, so the continuation header is always registered.
        if (flagSinistra == 0) {
        	offset = 1;
        	addContinuationHeader(recordR);
        }

		// Ricava data e protocollo dei dati di invio
		String dataTrasmissione = "";   	// Data di trasmissione
		String protocolloMittente = "";		// Protocollo assegnato dal trasmittente
		// Index 604 selects where the sender's data sit: "1" reads only a date at 66-74, "2" a
		// date at 368-376 and a protocol at 355-380, "3" a date at 365-373 and a protocol at
		// 355-373. An eight-character date is rebuilt with slashes after its second and fourth
		// characters, e.g. "12345678" becomes "12/34/5678"; blank or eight zeros leaves it empty.
		if (recordR.substring(604, 605).trim().equals("1")) {
			if (!recordR.substring(66, 74).trim().equals("") && !recordR.substring(66, 74).trim().equals("00000000"))
				dataTrasmissione = recordR.substring(66, 68) + "/" + recordR.substring(68, 70) + "/" + recordR.substring(70, 74);
		}
		else if (recordR.substring(604, 605).trim().equals("2")) {
			// For "2", the date is tested on 368-376 and printed from the same positions.
			if (!recordR.substring(368, 376).trim().equals("") && !recordR.substring(368, 376).trim().equals("00000000"))
				dataTrasmissione = recordR.substring(368, 370) + "/" + recordR.substring(370, 372) + "/" + recordR.substring(372, 376);
			if (!recordR.substring(355, 380).trim().equals(""))
				protocolloMittente = recordR.substring(355, 380).trim();
		}
		else if (recordR.substring(604, 605).trim().equals("3")) {
			// For "3", the protocol range 355-373 overlaps the date at 365-373.
			if (!recordR.substring(365, 373).trim().equals("") && !recordR.substring(365, 373).trim().equals("00000000"))
				dataTrasmissione = recordR.substring(365, 367) + "/" + recordR.substring(367, 369) + "/" + recordR.substring(369, 373);
			if (!recordR.substring(355, 373).trim().equals(""))
				protocolloMittente = recordR.substring(355, 373).trim();
		}

		// Costruisce la riga del titolo della ricevuta
		if (!recordR.substring(604, 605).trim().equals("0") && !recordR.substring(604, 605).trim().equals("")) {
            // Labels are added only to values that are present.
            if (! dataTrasmissione.trim().equals(""))
                dataComunicazione = "Data " + dataTrasmissione;
            if (! protocolloMittente.trim().equals(""))
                protocolloComunicazione = "Protocollo n." + protocolloMittente;
			// The title line with date and protocol is printed only for "2" and "3".
			if (recordR.substring(604, 605).trim().equals("3") || recordR.substring(604, 605).trim().equals("2")) {
				addRiga(titoloRicevuta + dataComunicazione + " " + protocolloComunicazione, formatoRichiesto);
			}
		}

		// Scrive il titolo per i capitoli successivi
		addRiga(separatore, formatoRichiesto);
    	// Codes starting with 77 get the DATI PRINCIPALI title.
    	if (recordR.substring(27, 30).startsWith("77"))
    		addRiga(titoloDatiPrincipali, formatoRichiesto);
    	else
    		addRiga(titoloDatiContabili, formatoRichiesto);

		// Recupero e stampa del periodo d'imposta
		String perimp = "";
		// EL, DEF and DEP have no tax period line; IVC gets the Anno di imposta label before it.
		if (! recordR.substring(27, 30).startsWith("EL") &&
			! recordR.substring(27, 30).startsWith("DEF") &&
			! recordR.substring(27, 30).startsWith("DEP")) {
			perimp = datiRicevuta.getDato("PERIMP");
			if (! perimp.equals("")) {
				if (recordR.substring(27, 30).equals("IVC"))
					addRiga("Anno di imposta   : " + perimp, formatoRichiesto);
				else addRiga(perimp, formatoRichiesto);
			}
		}

		// Recupero e stampa del codice attivita' per Comunicazione IVA
		String codAtt = "---";
		// Only IVC prints the activity code, "---" when COD_ATT is blank.
		if (recordR.substring(27, 30).equals("IVC")) {
			perimp = datiRicevuta.getDato("COD_ATT");
			if (! perimp.trim().equals("")) codAtt = perimp.trim();
			addRiga("\nCodice attivita'  : " + codAtt, formatoRichiesto);
		}

		// Costr. e stampa della sezione Studi Settore/Parametri/Indicatori
		if (! recordR.substring(27, 30).equals("CNM")) {
			// Settore, parametri and indicatori lines are printed only when their value is
			// non-empty; CNM skips all three.
			String studiSettore = "";
			perimp = datiRicevuta.getDato("STUDISETTORE");
			if (! perimp.equals("")) addRiga("\nStudi di settore  : " + perimp, formatoRichiesto);
			String parametri = "";
			perimp = datiRicevuta.getDato("PARAMETRI");
			if (! perimp.equals("")) addRiga("\nParametri         : " + perimp, formatoRichiesto);
			String indicatori = "";
			perimp = datiRicevuta.getDato("INDICATORI");
			if (! perimp.equals("")) addRiga("\nIndicatori        : " + perimp, formatoRichiesto);
		}

		// Recupero e stampa del dato MOD730_4 del modello 730
		if (recordR.substring(27, 30).equals("730")) {
			// 730 adds MOD730_4 after two newlines when it is non-empty.
			String motivoImp = "";
			motivoImp = datiRicevuta.getDato("MOD730_4");
			if (! motivoImp.equals("")) addRiga("\n\n" + motivoImp, formatoRichiesto);
		}

		// A blank line ends the accounting header part.
		addRiga("\n", formatoRichiesto);

		// Destinazione dell'otto e del cinque per mille dell'IRPEF per i Mod. 730 e UNICO
    	if (tipoChiamata.equals("E")) {
			// Destinazione dell'otto per mille dell'IRPEF per il Mod. 730
	    	String inputString = "";
	    	// For 730 both the eight- and five-per-mille choices print the declarant line and,
	    	// with "1" at index 247, a spouse line.
	    	if (recordR.substring(27, 30).equals("730")) {
				perimp = datiRicevuta.getDato("SCELTA1");
				addRiga("\nScelta per la destinazione dell'otto per mille dell'IRPEF");
				addRiga("\n       DICHIARANTE: " + perimp, formatoRichiesto);
				// Index 247 also controls the spouse frames split below.
				if (recordR.substring(247, 248).equals("1")) {
					perimp = datiRicevuta.getDato("SCELTA2");
					addRiga("\n       CONIUGE    : " + perimp, formatoRichiesto);
				}
				addRiga("\n", formatoRichiesto);
				// Destinazione del cinque per mille dell'IRPEF per il Mod. 730
				perimp = datiRicevuta.getDato("SCELTA_5MILLE1");
				// Heading lines use the one-argument addRiga, so they update ctrRighe.
				addRiga("\nScelta per la destinazione del cinque per mille dell'IRPEF ");
				addRiga("\n       DICHIARANTE: " + perimp, formatoRichiesto);
				if (recordR.substring(247, 248).equals("1")) {
					perimp = datiRicevuta.getDato("SCELTA_5MILLE2");
					addRiga("\n       CONIUGE    : " + perimp, formatoRichiesto);
				}
				addRiga("\n\n", formatoRichiesto);
			}
			// Destinazione dell'otto e del cinque per mille dell'IRPEF per il Mod. UNICO
			if (recordR.substring(27, 30).equals("UNI")) {
				// UNI prints both choices on single lines, with no spouse lines.
				perimp = datiRicevuta.getDato("SCELTA1");
				addRiga("\nScelta per la destinazione dell'otto per mille dell'IRPEF: " + perimp, formatoRichiesto);
				addRiga("\n", formatoRichiesto);
				perimp = datiRicevuta.getDato("SCELTA_5MILLE1");
				addRiga("\nScelta per la destinazione del cinque per mille dell'IRPEF: " + perimp, formatoRichiesto);
				addRiga("\n\n", formatoRichiesto);
			}
    	}

		// Working strings for the frames lists.
		String listaQuadri = "";
		String outputString = "";
		String listaQuadriConiuge = "";
		Vector vQuadC = new Vector();
		boolean flagStampaQuadC;
		flagStampaQuadC = true;
		// IVC and every U code skip the compiled frames; UNR is switched back on afterwards.
		if (recordR.substring(27, 30).startsWith("IVC"))
			flagStampaQuadC = false;
		if (recordR.substring(27, 30).startsWith("U"))
			flagStampaQuadC = false;
		// This test comes after the U test on purpose, so UNR keeps the frames block.
		if (recordR.substring(27, 30).startsWith("UNR"))
			flagStampaQuadC = true;

		// Recupero e stampa dei quadri compilati
		if (flagStampaQuadC) {
			// IVA with "1" at index 597 adds "VO " to the compiled frames.
			listaQuadri = datiRicevuta.getDato("QUADRI_C");
			if (recordR.substring(27, 30).equals("IVA") && recordR.substring(597, 598).equals("1"))
				listaQuadri += "VO ";
			// Starts as the whole list; narrowed to the taxpayer part when a spouse split applies.
			String quadriContribuente = listaQuadri;
			// With the 730 spouse flag, the text after the last "$" is the spouse's list and the
			// text before it the taxpayer's.
			if (recordR.substring(27, 30).equals("730") && recordR.substring(247, 248).equals("1") && ! listaQuadri.equals("")) {
				// Quadri del contribuente e del coniuge separati da '$'
				if (listaQuadri.lastIndexOf("$") != -1) {
					// E.g. "A B $C" gives "A B " for the taxpayer and "C" for the spouse.
					quadriContribuente = listaQuadri.substring(0, listaQuadri.lastIndexOf("$"));
					listaQuadriConiuge = listaQuadri.substring(listaQuadri.lastIndexOf("$") + 1);
				}
				else listaQuadriConiuge = "";
			}
			// Preparazione Vettore quadri
			vQuadC.removeAllElements();
			// The length test uses the whole list; the wrapped text is the taxpayer part.
			if (! listaQuadri.equals("")) {
				// Over 64 characters the list is wrapped at spaces into several lines.
				if (listaQuadri.trim().length() > 64) {
					vQuadC = wrapLines(quadriContribuente.trim(), 64);
				}
				else vQuadC.addElement(quadriContribuente);
			}
			else if (! recordR.substring(27, 30).equals("77S"))
				vQuadC.addElement("non esistono quadri compilati");

			// The two-list form prints element 0 of the taxpayer list and the spouse text on one
			// line each.
			if (recordR.substring(27, 30).equals("730") && recordR.substring(247, 248).equals("1")) {
				addRiga("Quadri compilati dal contribuente : " + vQuadC.elementAt(0).toString() + "\n", formatoRichiesto);
				// A missing spouse list prints the fixed sentence.
				if (listaQuadriConiuge.equals("")) listaQuadriConiuge = "non esistono quadri compilati";
				addRiga("Quadri compilati dal coniuge      : " + listaQuadriConiuge + "\n", formatoRichiesto);
			}
			else {
				// 77S with no frames has an empty list and prints nothing here.
				if (vQuadC.size() > 0) {
					for (int i=0; i < vQuadC.size(); i++) {
						if (i == 0) addRiga("Quadri compilati  : " + vQuadC.elementAt(i).toString() + "\n", formatoRichiesto);
						else addRiga("                    " + vQuadC.elementAt(i).toString() + "\n", formatoRichiesto);
					}
				}
			}
		}
		// Dichiarazione IVA - Quadri dichiarati
		if (recordR.substring(27, 30).equals("IVA")) {
			// IVA also lists declared frames, wrapped at 64, or a fixed sentence when empty.
			listaQuadri = datiRicevuta.getDato("QUADRI_D");
			vQuadC.removeAllElements();
			if (! listaQuadri.equals("")) {
				if (listaQuadri.trim().length() > 64) {
					vQuadC = wrapLines(listaQuadri.trim(), 64);
				}
				else vQuadC.addElement(listaQuadri);
			}
			else vQuadC.addElement("non esistono quadri dichiarati");
			for (int i=0; i < vQuadC.size(); i++) {
				if (i == 0) addRiga("Quadri dichiarati : " + vQuadC.elementAt(i).toString() + "\n", formatoRichiesto);
				else addRiga("                    " + vQuadC.elementAt(i).toString() + "\n", formatoRichiesto);
			}
		}

		// Reused below for the accounting lines, then for irregularities.
		Vector v = new Vector();
		// Every code except 77 needs accounting data: DEF and DEP use DATI_CONT_CONDONO, all
		// others DATI_CONT.
		if (! recordR.substring(27, 30).startsWith("77")) {
			v = datiRicevuta.getDatoVettore("DATI_CONT");
			// The condono vector replaces DATI_CONT after it has been read.
			if (recordR.substring(27, 30).startsWith("DEF") || recordR.substring(27, 30).startsWith("DEP")) v = datiRicevuta.getDatoVettore("DATI_CONT_CONDONO");
			// An empty vector ends the receipt as errored; lines already in TestoRiga are not
			// returned.
			if (v.size() == 0) {
				String messaggio = "";
				// Format 1 returns an empty text; any other format returns the version notice.
				if (formato.intValue() == 1) messaggio = "";
				else messaggio = getTestoVersioneErrata(recordR);

				// Incrementa il contatore delle ricevute NON stampate perche' errate o incomplete
				contatori.increaseRicevuteErrate();
				// Returns before the section pass, so SectionSeparator is not involved.
				return messaggio;
			}

			for (int i = 0; i < v.size(); i++) {
				if (i == 0) addRiga((String) v.elementAt(i), formatoRichiesto);
				else addRiga("\n" + (String) v.elementAt(i), formatoRichiesto);
			}
		}
		addRiga(separatore, formatoRichiesto);

	  	// Preparazione sezione IRREGOLARITA'

		v = datiRicevuta.getDatoVettore("IRREG");
		// A first element of "ERRORE" aborts the same way; any other contents print under the
		// title, each line trimmed.
		if (v.size() > 0) {
			// Trimmed before comparing, so padding around ERRORE does not matter.
			if (((String) v.elementAt(0)).trim().equals("ERRORE")) {
				String messaggio = "";
				if (formato.intValue() == 1) messaggio = "";
				else messaggio = getTestoVersioneErrata(recordR);

				// Incrementa il contatore delle ricevute NON stampate perche' errate o incomplete
				contatori.increaseRicevuteErrate();
				return messaggio;
			}
	  		// ~S before the title marks a section start for the separator.
	  		addRiga("~S" + titoloIrregolarita, formatoRichiesto);
			for (int i = 0; i < v.size(); i++)
	  			addRiga(((String) v.elementAt(i)).trim() + "\n", formatoRichiesto);
	  		// The one-argument addRiga also counts the rule's two newlines.
	  		addRiga(separatore);
		}
		// Preparazione della sezione SEGNALAZIONI
		if (!recordR.substring(27, 30).startsWith("EL")) {
			// EL codes skip the warnings; SEGNAL elements are joined with "\n".
			String segnalazione = "";
			new Vector();
			// An empty vector leaves the joined text empty, so nothing is printed.
			Vector vSegnalazioni = datiRicevuta.getDatoVettore("SEGNAL");
			String inizioRigaS = "";
			if (vSegnalazioni.size() != 0) {
				for (int i = 0; i < vSegnalazioni.size(); i++) {
					if (i == 0)	segnalazione = segnalazione + (String) vSegnalazioni.elementAt(i);
					else segnalazione = segnalazione + "\n" + (String) vSegnalazioni.elementAt(i);
				}
			}
			// A blank result prints no title and no rule.
			if (!segnalazione.trim().equals("")) {
				addRiga("~S" + titoloSegnalazioni, formatoRichiesto);
				// The warning text gets a newline and ~S in front; riporto is only used here.
				if (!segnalazione.trim().equals("")) riporto = riporto + "\n";
				if (!segnalazione.trim().equals("")) inizioRigaS = "~S";
				addRiga(riporto + inizioRigaS + segnalazione, formatoRichiesto);
				addRiga(separatore);
			}
		}

		// aggiunta dei dati del centro di servizio e della banca alla fine della stampa
		String riportoInterno = "";

		// Service centre and bank lines are added only when non-blank, each wrapped in newlines.
		String centroServizio = datiRicevuta.getDato("CENTRO_SERVIZIO");
		if (!centroServizio.trim().equals("")) aggiuntaBanca = aggiuntaBanca + "\n" + centroServizio + "\n";
		String infoBanca = datiRicevuta.getDato("DATI_BANCA");
		if (!infoBanca.trim().equals("")) aggiuntaBanca = aggiuntaBanca + "\n" + infoBanca + "\n";

		// The production date line; its wording depends on index 17.
		String infoData = datiRicevuta.getDato("NOTE_DATA_RICEV");
		// "Q" gives the scarto wording; any other value the received wording.
		if (recordR.substring(17, 18).equals("Q"))
			riportoInterno = aggiuntaBanca + "\nComunicazione di scarto prodotta il " + infoData;
		else
			riportoInterno = aggiuntaBanca + "\nComunicazione di avvenuto ricevimento prodotta il " + infoData;

		// Per le ricevute con record esteso aggiunge il codice di riscontro
		if(recordR.substring(17, 18).equals("R") && recordR.length() > 2000){
			// The check code is appended only for "R" records longer than 2000 characters.
			String codiceHash = datiRicevuta.getDato("HASH_RICEVUTA");
			riportoInterno = riportoInterno + "\n\nCodice di riscontro della ricevuta: " + codiceHash;
		}

		// ~S opens and closes the closing block.
		addRiga("~S" + riportoInterno + "\n~S", formatoRichiesto);

		// With flagTesto the column text comes first.
		if (flagTesto)
			ricevutaPdf = ricevutaTestoColonne.toString();
		// The "\n@#\n" marker separates the two parts only when both options are on; with both off
		// the result stays empty.
		if (flagTestoRighe) {
			if (flagTesto) ricevutaPdf = ricevutaPdf + "\n@#\n";
			ricevutaPdf = ricevutaPdf + TestoRiga.toString();
		}



		// Format 1 returns the raw text with its ~ tags untouched. Any other format is written to
		// the temporary file, passed through SectionSeparator and replaced by its output, and
		// format 3 asks for PDF. Any failure in this block counts the receipt as errored and
		// returns an empty text.
		try {
			if (formatoRichiesto != 1) {


				// viene demandata a questo punto la visualizzazione/stampa della ricevuta, dopo la
				// sua costruzione, al separatore di sezioni
				BufferedWriter dest=null;
				// Writes the whole text to the scratch file whose name SectionSeparator receives.
				dest = new BufferedWriter(new FileWriter(tempFileName));
				dest.write(ricevutaPdf);
				dest.close();
				// The header lists built during this call are passed along.
				SectionSeparator ss = new SectionSeparator(tempFileName, daPagH2, subHeader, false);
				if (formatoRichiesto == 3) ss.setFormatoPDF(true);
				else ss.setFormatoPDF(false);

				// The separator's output replaces the assembled text as the return value.
				ricevutaPdf = ss.exec();
				// The scratch file is removed only on success; an exception skips this.
				new File(tempFileName).delete();
				// The shared subHeader becomes a two-null list; daPagH2 keeps its entries until
				// the next receipt replaces it.
				subHeader = new Vector();
				subHeader.addElement(null);
				subHeader.addElement(null);
			}
		}
		catch (Throwable t) {
			// Any Throwable, errors included, counts the receipt as errored and returns "".
			contatori.increaseRicevuteErrate();
			return "";
		}

		// Incrementa il contatore delle ricevute stampate
		contatori.increaseRicevuteStampate();

		// Format 1 returns the assembled text with its ~ markers and "@#" marker intact.
		return ricevutaPdf;

    }


    /**
     * Builds the CAP communication body: banner for "E", header, VAT number when present, then the
     * EREDE trio, ADESIONE lines, DATI_SOGGETTI and DATI_SOCI pairs, PRESENTAZIONE lines and, for
     * "E" with an "R" record, the note. Each section ends with a dashed rule ending in "\n". EREDE
     * needs three elements, DATI_SOGGETTI, DATI_SOCI and PRESENTAZIONE at least two; ADESIONE may
     * be empty.
     */
    public String getTestoComunicazioneConcordato(String tracciato){
      String messaggio2="";
      StringBuffer messaggio=new StringBuffer();
      String tagIni="~2";
      String tagFin="~1";
      String tagErr="~S";
      String accapo="\n";
      // Only "I" switches to HTML; "P" keeps the ~ markers.
      if( tipoChiamata.equals("I") ) {
       accapo="<br>";
       tagIni="<strong>";
       tagFin="</strong>";
       tagErr="";
      }
      // The rule ends in "\n" in every mode.
      String linea="--------------------------------------------------------------------------------------"+"\n";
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


      // The banner is added only in mode "E".
      if (tipoChiamata.equals("E")) {
        messaggio.append(tagErr+buildServiceBanner(tracciato));
      }
      messaggio.append(buildHeaderBlock(tracciato));
      messaggio.append(accapo);

      String temp;
      Vector temp2;
      // The VAT line appears only when CONTR_PIVA is not blank.
      temp=datiRicevuta.getDato("CONTR_PIVA");
      if( !temp.trim().equals("") )
        messaggio.append(indenta+"Partita IVA     : "+temp+accapo);
      messaggio.append(linea);

      temp2=new Vector();
      // EREDE fills three lines, each beside its own label.
      temp2=datiRicevuta.getDatoVettore("EREDE");
      messaggio.append(REP+(String)temp2.elementAt(0)+accapo);
      messaggio.append(SIG+(String)temp2.elementAt(1)+accapo);
      messaggio.append(DAT+(String)temp2.elementAt(2)+accapo);
      messaggio.append(linea);

      temp2=new Vector();
      // The first ADESIONE element sits beside the label; the rest go on indented lines.
      temp2=datiRicevuta.getDatoVettore("ADESIONE");
      for(int i=0;i<temp2.size();i++) {
        if (i==0) {
          messaggio.append(DSE+(String)temp2.elementAt(0)+accapo);
        } else {
          messaggio.append(indenta+(String)temp2.elementAt(i)+accapo);
        }
      }
      messaggio.append(linea);

      temp2=new Vector();
      // Two elements, one beside each label line.
      temp2=datiRicevuta.getDatoVettore("DATI_SOGGETTI");
      messaggio.append(SOG+(String)temp2.elementAt(0)+accapo);
      messaggio.append(TRA+(String)temp2.elementAt(1)+accapo);
      messaggio.append(linea);

      temp2=new Vector();
      // Two elements, one beside each label line.
      temp2=datiRicevuta.getDatoVettore("DATI_SOCI");
        messaggio.append(SOC+(String)temp2.elementAt(0)+accapo);
        messaggio.append(ASS+(String)temp2.elementAt(1)+accapo);
      messaggio.append(linea);


      temp2=new Vector();
      // Elements from index 2 on go on indented lines.
      temp2=datiRicevuta.getDatoVettore("PRESENTAZIONE");
      messaggio.append(tagErr+IMP).append((String)temp2.elementAt(0)).append(accapo);
      messaggio.append(TEL).append((String)temp2.elementAt(1)).append(accapo);
      for(int i=2;i<temp2.size();i++) {
        messaggio.append(indenta).append((String)temp2.elementAt(i)).append(accapo);
      }
      messaggio.append(linea);


      // The note is added only in mode "E" for an "R" record.
      if (tipoChiamata.equals("E") && tracciato.substring(17,18).equals("R")) {
       messaggio.append(tagErr+buildNote(tracciato));
      }

      // Ends with a newline and the marker, which is empty in HTML mode.
      messaggio.append(accapo);
      messaggio.append(tagErr);

      messaggio2=messaggio.toString();
      return messaggio2;
    }


    /**
     * inpd is the presentation record, read only for the second signature test; tracciato is the
     * R/Q record driving the header and note. It uses buildSimpleHeader, so no taxpayer block
     * appears. AMM_DICH and AMM_APP need two or more elements, SEDE_SERVIZIO one or more,
     * RAPPR_INPDAP two and FIRMA_INPDAP six.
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
      // The rule ends in "\n" in every mode.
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



      // The banner is added only in mode "E".
      if (tipoChiamata.equals("E")) {
        messaggio.append(tagErr+buildServiceBanner(tracciato));
      }
      // No newline follows the header, which already ends with a rule.
      messaggio.append(buildSimpleHeader(tracciato));


      Vector temp2;

      temp2=new Vector();
      // The first two elements sit beside the two label lines; the rest are indented.
      temp2=datiRicevuta.getDatoVettore("AMM_DICH");
      messaggio.append(AMMD+(String)temp2.elementAt(0)+accapo);
      messaggio.append(ENTE+(String)temp2.elementAt(1)+accapo);
      for(int i=2;i<temp2.size();i++) {
        messaggio.append(indenta+(String)temp2.elementAt(i)+accapo);
      }
      messaggio.append(linea);

      temp2=new Vector();
      temp2=datiRicevuta.getDatoVettore("AMM_APP");
      messaggio.append(AMMA+(String)temp2.elementAt(0)+accapo);
      messaggio.append(APPA+(String)temp2.elementAt(1)+accapo);
      for(int i=2;i<temp2.size();i++) {
        messaggio.append(indenta+(String)temp2.elementAt(i)+accapo);
      }
      messaggio.append(linea);

      temp2=new Vector();
      // The first element sits beside the label; the rest are indented.
      temp2=datiRicevuta.getDatoVettore("SEDE_SERVIZIO");
      messaggio.append(SDSE+(String)temp2.elementAt(0)+accapo);
      // Starts at 1 because element 0 is on the label line.
      for(int i=1;i<temp2.size();i++) {
        messaggio.append(indenta+(String)temp2.elementAt(i)+accapo);
      }
      messaggio.append(linea);

      temp2=new Vector();
      // Exactly two elements, each beside its label line.
      temp2=datiRicevuta.getDatoVettore("RAPPR_INPDAP");
      messaggio.append(tagErr+FIRD+(String)temp2.elementAt(0)+accapo);
      messaggio.append(FIR1+(String)temp2.elementAt(1)+accapo);
      messaggio.append(linea);

      temp2=new Vector();
      // Six elements are read: one beside the label, five indented.
      temp2=datiRicevuta.getDatoVettore("FIRMA_INPDAP");
      messaggio.append(tagErr+SIG2+(String)temp2.elementAt(0)+accapo);
      // A blank line separates the second element from the following four.
      messaggio.append(indenta+ (String)temp2.elementAt(1)+accapo+accapo);
      messaggio.append(indenta+ (String)temp2.elementAt(2)+accapo);
      messaggio.append(indenta+ (String)temp2.elementAt(3)+accapo);
      messaggio.append(indenta+ (String)temp2.elementAt(4)+accapo);
      messaggio.append(indenta+ (String)temp2.elementAt(5)+accapo);
      messaggio.append(linea);

      temp2=new Vector();
      // The first two elements sit beside the labels; later ones are indented.
      temp2=datiRicevuta.getDatoVettore("PRESENTAZIONE_INPDAP");
      messaggio.append(tagErr+TEL+(String)temp2.elementAt(0)+accapo);
      messaggio.append( TEL2+(String)temp2.elementAt(1)+accapo);
      for(int i=2;i<temp2.size();i++) {
        messaggio.append(indenta+(String)temp2.elementAt(i)+accapo);
      }
      messaggio.append(linea);

      // The second signature block is printed when the 8-character field at 445..452 is neither
      // blank, "00000000" nor "00010001". FIRMA_INPDAP2 then needs at least 6 elements.
      if (     !inpd.substring(445,453).trim().equals("")
              && !inpd.substring(445,453).trim().equals("00000000")
              && !inpd.substring(445,453).trim().equals("00010001")) {
        temp2=new Vector();
        // Printed in the same layout as the first signature block.
        temp2=datiRicevuta.getDatoVettore("FIRMA_INPDAP2");
        messaggio.append(tagErr+MOR2+(String)temp2.elementAt(0)+accapo);
        messaggio.append(indenta+ (String)temp2.elementAt(1)+accapo+accapo);
        messaggio.append(indenta+ (String)temp2.elementAt(2)+accapo);
        messaggio.append(indenta+ (String)temp2.elementAt(3)+accapo);
        messaggio.append(indenta+ (String)temp2.elementAt(4)+accapo);
        messaggio.append(indenta+ (String)temp2.elementAt(5)+accapo);
      messaggio.append(linea);

      }
      // The note is added only in mode "E" for an "R" record.
      if (tipoChiamata.equals("E") && tracciato.substring(17,18).equals("R")) {
        messaggio.append(tagErr+buildNote(tracciato));
      }

      messaggio.append(accapo);
      messaggio.append(tagErr);

      messaggio2=messaggio.toString();
      return messaggio2;
    }


    /**
     * Builds the IVC communication body: banner for "E", header, VAT number, activity code, the
     * EREDE trio, PRESENTAZIONE lines, the PERIMP year, four TIPO_DICH elements and, for "E" with
     * an "R" record, the note. The activity code line and the EREDE block appear only when the
     * code is exactly "IVC". Here the rule ends in the current newline marker, so HTML mode gets
     * <br>.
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
      // The rule uses accapo, unlike most builders in this class.
      String linea="--------------------------------------------------------------------------------------"+accapo;
      String indenta="                            ";

      // Labels put the spaces after the closing marker, so padding stays outside the bold text.
      String PROT=tagIni+"DICHIARAZIONE PROTOCOLLO N."+tagFin+" ";
      String ERR= tagIni+"DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N."+tagFin+" ";
      String CON=tagIni+"DATI DEL CONTRIBUENTE"+tagFin+"       ";
      String DAT=tagIni+"DATI DEL DICHIARANTE"+tagFin+"        ";
      String FIR=tagIni+"FIRMA DELLA DICHIARAZIONE"+tagFin+"   ";
      String IMP=tagIni+"IMPEGNO ALLA PRESENTAZIONE"+tagFin+"  ";
      String TEL=tagIni+"TELEMATICA"+tagFin+"                  ";
      String PER=tagIni+"ANNO DI IMPOSTA"+tagFin+"             ";
      String TIPO=tagIni+"TIPO DI DICHIARAZIONE"+tagFin+"       ";

      if (tipoChiamata.equals("E")) {
        messaggio.append(tagErr+buildServiceBanner(tracciato));
      }
      messaggio.append(buildHeaderBlock(tracciato));
      messaggio.append(accapo);

      // The VAT line appears only when CONTR_PIVA is not blank.
      temp=datiRicevuta.getDato("CONTR_PIVA");
      if( !temp.trim().equals("") )
        messaggio.append(indenta+"Partita IVA     : "+temp+accapo);
      // A blank COD_ATT prints "---".
      temp1="---";
      temp=datiRicevuta.getDato("COD_ATT");
      if( !temp.trim().equals("") )
        temp1=temp.trim();
      // The activity line appears only for exactly "IVC".
      if( tracciato.substring(27,30).equals("IVC") )
        messaggio.append(indenta+"Codice attivita': "+temp1+accapo);
      messaggio.append(linea);

      // EREDE needs three elements here.
      if( tracciato.substring(27,30).equals("IVC") ) {
        temp3=new Vector();
        temp3=datiRicevuta.getDatoVettore("EREDE");
        messaggio.append(DAT+(String)temp3.elementAt(0)+accapo);
        messaggio.append(indenta+(String)temp3.elementAt(1)+accapo);
        messaggio.append(indenta+(String)temp3.elementAt(2)+accapo);
        messaggio.append(linea);

      }

      temp3=new Vector();
      // PRESENTAZIONE needs at least two elements.
      temp3=datiRicevuta.getDatoVettore("PRESENTAZIONE");
      messaggio.append(tagErr+IMP).append((String)temp3.elementAt(0)).append(accapo);
      messaggio.append(TEL).append((String)temp3.elementAt(1)).append(accapo);
      for(int i=2;i<temp3.size();i++) {
        messaggio.append(indenta).append((String)temp3.elementAt(i)).append(accapo);
      }
      messaggio.append(linea);

      // TIPO_DICH must hold at least four elements.
      temp3=datiRicevuta.getDatoVettore("TIPO_DICH");
      // The year comes from PERIMP, not from the record.
      messaggio.append(tagErr+PER).append(datiRicevuta.getDato("PERIMP"));
      // A line holding a single space separates the year from the type.
      messaggio.append(accapo+" ").append(accapo);
      // The type block prints four elements, the first beside its label.
      messaggio.append(tagErr+TIPO).append((String)temp3.elementAt(0)).append(accapo);
      messaggio.append(indenta).append((String)temp3.elementAt(1)).append(accapo);
      messaggio.append(indenta).append((String)temp3.elementAt(2)).append(accapo);
      messaggio.append(indenta).append((String)temp3.elementAt(3)).append(accapo);
      messaggio.append(linea);

      // The note is added only in mode "E" for an "R" record.
      if (tipoChiamata.equals("E") && tracciato.substring(17,18).equals("R")) {
        messaggio.append(tagErr+buildNote(tracciato));
      }

      messaggio.append(accapo);
      messaggio.append(tagErr);

      messaggio2=messaggio.toString();
      return messaggio2;
    }

    /**
     * Builds the IVD body: banner for "E", header, VAT number, the EREDE trio under the
     * RAPPRESENTANTE label, TIPO_COM_IVD lines, PERIODO_IVD and FIRMA_IVD (one element each),
     * PRESENTAZIONE lines and, for "E" with an "R" record, the note.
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
      // The rule ends in "\n" in every mode.
      String linea="--------------------------------------------------------------------------------------"+"\n";
      String indenta="                            ";

      String REP=tagIni+"RAPPRESENTANTE              "+tagFin;
      String TIPO=tagIni+"TIPO DI COMUNICAZIONE       "+tagFin;
      String IMP=tagIni+"IMPEGNO ALLA PRESENTAZIONE  "+tagFin;
      String TEL=tagIni+"TELEMATICA                  "+tagFin;
      String FIR=tagIni+"FIRMA DELLA COMUNICAZIONE   "+tagFin;
      String PER=tagIni+"PERIODO DI RIFERIMENTO      "+tagFin;

      if (tipoChiamata.equals("E")) {
        messaggio.append(tagErr+buildServiceBanner(tracciato));
      }
      messaggio.append(buildHeaderBlock(tracciato));
      messaggio.append(accapo);

      // The VAT line appears only when CONTR_PIVA is not blank.
      temp=datiRicevuta.getDato("CONTR_PIVA");
      if( !temp.trim().equals("") )
        messaggio.append(indenta+"Partita IVA     : "+temp+accapo);
      messaggio.append(linea);

      temp3=new Vector();
      // EREDE needs three elements.
      temp3=datiRicevuta.getDatoVettore("EREDE");
      messaggio.append(REP+(String)temp3.elementAt(0)+accapo);
      messaggio.append(indenta+(String)temp3.elementAt(1)+accapo);
      messaggio.append(indenta+(String)temp3.elementAt(2)+accapo);
      messaggio.append(linea);

      temp3=new Vector();
      // TIPO_COM_IVD needs at least one element; the rest go on indented lines.
      temp3=datiRicevuta.getDatoVettore("TIPO_COM_IVD");
      messaggio.append(TIPO+(String)temp3.elementAt(0)+accapo);
      for(int i =1; i<temp3.size(); i++) {
       messaggio.append(indenta+(String)temp3.elementAt(i)+accapo);
      }
      messaggio.append(linea);

      temp3=new Vector();
      // Only element 0 is printed.
      temp3=datiRicevuta.getDatoVettore("PERIODO_IVD");
      messaggio.append(PER+(String)temp3.elementAt(0)+accapo);
      messaggio.append(linea);

      temp3=new Vector();
      // Only element 0 is printed.
      temp3=datiRicevuta.getDatoVettore("FIRMA_IVD");
      messaggio.append(FIR+(String)temp3.elementAt(0)+accapo);
      messaggio.append(linea);

      temp3=new Vector();
      // PRESENTAZIONE needs at least two elements.
      temp3=datiRicevuta.getDatoVettore("PRESENTAZIONE");
      messaggio.append(tagErr+IMP).append((String)temp3.elementAt(0)).append(accapo);
      messaggio.append(TEL).append((String)temp3.elementAt(1)).append(accapo);
      for(int i=2;i<temp3.size();i++) {
        messaggio.append(indenta).append((String)temp3.elementAt(i)).append(accapo);
      }
      messaggio.append(linea);

      // The note is added only in mode "E" for an "R" record.
      if (tipoChiamata.equals("E") && tracciato.substring(17,18).equals("R")) {
        messaggio.append(tagErr+buildNote(tracciato));
      }

      messaggio.append(accapo);
      messaggio.append(tagErr);

      messaggio2=messaggio.toString();
      return messaggio2;
    }

	/**
	 * Builds the CCN or CTR body from one record that serves as header and note source: EREDE
	 * trio, TIPO_COM lines, the TRASPARENZA block only for CTR codes, PRESENTAZIONE lines and, for
	 * "E" with an "R" record, the note. Elements are appended as objects, so their toString text
	 * is printed.
	 */
	public String getTestoComunicazioneTassazione(String recordP) {
		/****				per document web					;****/
		String testoFinale = "";
		// The same record is used for the note test.
		String recordRQ = recordP;
		StringBuffer testoRiga = new StringBuffer();
		String INFOSTRONG = "~2";
		String FINEINFOSTRONG = "~1";
		String SOCIETASTRONG = "~S";
		String ACAPO = "\n";
		String LINEA = "--------------------------------------------------------------------------------------\n";
		String IS = "                            ";
		// Only "I" switches to HTML; "P" keeps the ~ markers.
		if (tipoChiamata.equals("I")) {
			INFOSTRONG  = "<strong>";
			FINEINFOSTRONG  = "</strong>";
			SOCIETASTRONG = "";
			ACAPO  = "<br>";
		}
		String INTRODUZIONE = new StringBuffer(INFOSTRONG).append("COMUNICAZIONE PROTOCOLLO N. ").append(FINEINFOSTRONG).toString();
		String INTRODUZIONE2 = new StringBuffer(INFOSTRONG).append("COMUNICAZIONE SCARTATA - PROTOCOLLO INVIO N. ").append(FINEINFOSTRONG).toString();
		String INFO_SOCIETA_UNO = new StringBuffer(INFOSTRONG).append("DATI DELLA SOCIETA'         ").append(FINEINFOSTRONG).toString();
		String INFO_SOCIETA_DUE = new StringBuffer(INFOSTRONG).append("O ENTE CONSOLIDANTE         ").append(FINEINFOSTRONG).toString();
		String RAPPRESENTANTE = new StringBuffer(INFOSTRONG).append("DATI DEL RAPPRESENTANTE     ").append(FINEINFOSTRONG).toString();
		String FIRMATARIO = new StringBuffer(INFOSTRONG).append("FIRMATARIO DELLA            ").append(FINEINFOSTRONG).toString();
		String COMUNICAZIONE = new StringBuffer(INFOSTRONG).append("COMUNICAZIONE               ").append(FINEINFOSTRONG).toString();
		String TIPO_COM_UNO = new StringBuffer(INFOSTRONG).append("TIPO DI COMUNICAZIONE       ").append(FINEINFOSTRONG).toString();
		String PRESENTAZIONE_UNO = new StringBuffer(INFOSTRONG).append("IMPEGNO ALLA PRESENTAZIONE  ").append(FINEINFOSTRONG).toString();
		String PRESENTAZIONE_DUE = new StringBuffer(INFOSTRONG).append("TELEMATICA                  ").append(FINEINFOSTRONG).toString();
		String TRASPARENZA = new StringBuffer(INFOSTRONG).append("REGIME DI TRASPARENZA       ").append(FINEINFOSTRONG).toString();
		// Each is replaced by the vector datiRicevuta returns.
		Vector vRagsoc = new Vector();
		Vector vInfo = new Vector();
		Vector vComunicazione = new Vector();
		Vector vPresentazione = new Vector();
		// The banner is added only in mode "E".
		if (tipoChiamata.equals("E")) {
			testoRiga.append(new StringBuffer(SOCIETASTRONG).append(buildServiceBanner(recordP)).toString());
		}
		testoRiga.append(buildHeaderBlock(recordP));
		testoRiga.append(ACAPO);
		testoRiga.append(LINEA);
		// EREDE needs three elements.
		vRagsoc = datiRicevuta.getDatoVettore("EREDE");
		testoRiga.append(new StringBuffer(RAPPRESENTANTE).append(vRagsoc.elementAt(0)).append(ACAPO).toString());
		testoRiga.append(new StringBuffer(FIRMATARIO).append(vRagsoc.elementAt(1)).append(ACAPO).toString());
		testoRiga.append(new StringBuffer(COMUNICAZIONE).append(vRagsoc.elementAt(2)).append(ACAPO).toString());
		testoRiga.append(LINEA);
		// TIPO_COM needs at least one element; the rest are indented.
		vComunicazione = datiRicevuta.getDatoVettore("TIPO_COM");
		testoRiga.append(new StringBuffer(TIPO_COM_UNO).append(vComunicazione.elementAt(0)).append(ACAPO).toString());
		for (int i = 1; i < vComunicazione.size(); i++) {
			testoRiga.append(new StringBuffer(IS).append(vComunicazione.elementAt(i)).append(ACAPO).toString());
		}
		testoRiga.append(LINEA);
		/**** TRASPARENZA PER CTR ****;****/
		if (recordP.substring(27, 30).toUpperCase().startsWith("CTR")) {
			// TRASPARENZA needs at least one element, used only for CTR codes.
			vInfo = datiRicevuta.getDatoVettore("TRASPARENZA");
			testoRiga.append(new StringBuffer(TRASPARENZA).append(vInfo.elementAt(0)).append(ACAPO).toString());
			for (int i = 1; i < vInfo.size(); i++) {
				testoRiga.append(new StringBuffer(IS).append(vInfo.elementAt(i)).append(ACAPO).toString());
			}
			testoRiga.append(LINEA);
		}
		// PRESENTAZIONE needs at least two elements.
		vPresentazione = datiRicevuta.getDatoVettore("PRESENTAZIONE");
		testoRiga.append(new StringBuffer(SOCIETASTRONG).append(PRESENTAZIONE_UNO).append(vPresentazione.elementAt(0)).append(ACAPO).toString());
		testoRiga.append(new StringBuffer(PRESENTAZIONE_DUE).append(vPresentazione.elementAt(1)).append(ACAPO).toString());
		for (int i = 2; i < vPresentazione.size(); i++) {
			testoRiga.append(new StringBuffer(IS).append(vPresentazione.elementAt(i)).append(ACAPO).toString());
		}
		testoRiga.append(LINEA);
		// The note is added only in mode "E" for an "R" record.
		if (tipoChiamata.equals("E") && recordRQ.substring(17, 18).equals("R")) {
			testoRiga.append(new StringBuffer(SOCIETASTRONG).append(buildNote(recordP)).toString());
		}
		testoRiga.append(new StringBuffer(ACAPO).append(SOCIETASTRONG).toString());
		return testoRiga.toString();
	}

	public String getTestoInternet(String recordP, String recordRQ) {
		String testo = "";
		// INP codes go to their own builder; everything else to getTestoInternet_ALL. Neither path
		// touches the counters or SectionSeparator.
		if (recordRQ.substring(27, 30).toUpperCase().startsWith("INP")) {
			testo = getTestoInternet_INPDAP(recordP, recordRQ);
		} else {
			testo = getTestoInternet_ALL(recordP, recordRQ);
		}
		return testo;
	} // getTestoInternet

	/**
	 * Builds the receipt in the current markup without page headers or counters: the model body
	 * first, then accounting, frames, irregularities, warnings, service centre, bank data, check
	 * codes (mode "I" only) and the production line, all gathered in TestoRiga. An empty DATI_CONT
	 * for a model that needs it returns "".
	 */
	public String getTestoInternet_ALL(String recordP, String recordRQ) {
	    // Sets the same static BaseTelem value as the print paths, before datiRicevuta is used.
	    BaseTelem.currentSystem = 4;
		String testoFinale = "";
		String file = "";
		String file1 = "";
		String nota = "";
		StringBuffer testoRiga = new StringBuffer();
		TestoRiga = new StringBuffer();
		// Passed to the two-argument addRiga, which does not read it.
		int unRigo = 2;
		// Cleared on entry so a value left from an earlier call does not apply.
		buf1 = "";
		// P730 viene trattato come chiamata P
		if (tipoChiamata.startsWith("P730")) {
			// buf1 remembers the mode so getTesto730 still adds the banner and the mode is
			// restored on both returns.
			buf1 = "P730";
			setTipoChiamata("P");
		}
		/**** per document web ;****/
		String INFOSTRONG = "~2";
		// Markers for the current mode: ~ by default, HTML for "I", none for "P".
		String FINEINFOSTRONG = "~1";
		String SOCIETASTRONG = "~S";
		String ACAPO = "\n";
		if (tipoChiamata.equals("I")) {
			INFOSTRONG = "<strong>";
			FINEINFOSTRONG = "</strong>";
			SOCIETASTRONG = "";
			ACAPO = "<br>";
		}
		// Also catches "P" after the "P730" switch above.
		if (tipoChiamata.startsWith("P")) {
			INFOSTRONG = "";
			FINEINFOSTRONG = "";
			SOCIETASTRONG = "";
			ACAPO = "\n";
		}
		// Unlike getTestoCompleto, datiRicevuta gets the caller's mode.
		datiRicevuta.setRecordP(recordP);
		datiRicevuta.setRecordR_Q(recordRQ);
		// Always true, so the body always leads the result.
		boolean addInfoP = true;
		// The mode passed here is already "P" when the caller asked for "P730".
		datiRicevuta.setTipoChiamata(tipoChiamata);
		String codiceFiscaleResponsabile = datiRicevuta.getDato("RESP_CF");
		// Sets caseText for the header before any builder runs.
		this.setTestataGenerale(recordRQ);
		/**** switch su tipo comunicazione ;****/
		if (recordRQ.substring(27, 30).toUpperCase().startsWith("77")) {
			// Independent tests on the upper-cased code; a code matching none leaves the body
			// empty.
			file = getTesto770(recordRQ);
		}
		if (recordRQ.substring(27, 30).toUpperCase().startsWith("IVA")) {
			file = getTestoIva(recordRQ);
		}
		if (recordRQ.substring(27, 30).toUpperCase().startsWith("IVC")) {
			file = getTestoComunicazioneIva(recordRQ);
		}
		// Any code starting with U, UNI and UNR included, uses the same builder.
		if (recordRQ.substring(27, 30).toUpperCase().startsWith("U")) {
			file = getTestoUNI(recordRQ);
		}
		if (recordRQ.substring(27, 30).toUpperCase().startsWith("CAP")) {
			file = getTestoComunicazioneConcordato(recordRQ);
		}
		if (recordRQ.substring(27, 30).toUpperCase().startsWith("CCN")) {
			file = getTestoComunicazioneTassazione(recordRQ);
		}
		if (recordRQ.substring(27, 30).toUpperCase().startsWith("CTR")) {
			file = getTestoComunicazioneTassazione(recordRQ);
		}
		if (recordRQ.substring(27, 30).toUpperCase().startsWith("IVD")) {
			file = getTestoComunicazioneIVD(recordRQ);
		}
		// Only SCE and SCS get the choices builder.
		if (recordRQ.substring(27, 30).toUpperCase().startsWith("SCE") || recordRQ.substring(27, 30).toUpperCase().startsWith("SCS")) {
			file = getTestoScelte(recordRQ);
		}
		if (recordRQ.substring(27, 30).toUpperCase().startsWith("CNM")) {
			file = getTestoCNM(recordRQ);
		}
		// The test uses the two-character prefix "73".
		if (recordRQ.substring(27, 30).toUpperCase().startsWith("73")) {
			file = getTesto730(recordRQ, codiceFiscaleResponsabile);
		}
		if (recordRQ.substring(27, 30).toUpperCase().startsWith("AS1")) {
			file = getTestoAiutiStato(recordRQ);
		}
		// The body comes first in the result.
		if (addInfoP) {
			/**** carta intestata generale ;****/
			testoRiga.append(file);
			testoRiga.toString();
		}
		/**** separatore ;****/
		String perTesto = new StringBuffer(ACAPO).append(
				"--------------------------------------------------------------------------------------").append(ACAPO).toString();
		// Titles follow the current markup.
		String titolo1 = new StringBuffer(INFOSTRONG).append(
				"                             DATI CONTABILI PRINCIPALI").append(FINEINFOSTRONG).append(ACAPO).append(" ").append(ACAPO).toString();
		String titolo1R = new StringBuffer(INFOSTRONG).append(
				"                                 DATI PRINCIPALI").append(FINEINFOSTRONG).append(ACAPO).append(" ").append(ACAPO).toString();
		String segnalazioni = new StringBuffer(INFOSTRONG).append(
				"                                      SEGNALAZIONI").append(FINEINFOSTRONG).append(ACAPO).append(" ").append(ACAPO).toString();
		String irregolarita = new StringBuffer(INFOSTRONG).append(
				"                                       IRREGOLARITA'").append(FINEINFOSTRONG).append(ACAPO).append(" ").append(ACAPO).toString();
		String notetecniche = new StringBuffer(INFOSTRONG).append(
				"                                       NOTE TECNICHE").append(FINEINFOSTRONG).append(ACAPO).append(ACAPO).toString();
		// Built but not appended.
		String DATA = new StringBuffer(ACAPO).append(INFOSTRONG).append("RICEVUTA DI PRESENTAZIONE   ").append(FINEINFOSTRONG).toString();
		// AS1, SC, CAP, CCN, CTR and IVD skip the accounting header.
		if (!recordRQ.substring(27, 32).startsWith("AS1") && !recordRQ.substring(27, 32).startsWith("SC") && !recordRQ.substring(27, 32).startsWith("CAP") && !recordRQ.substring(27, 32).startsWith("CCN") && !recordRQ.substring(27, 32).startsWith("CTR")
				&& !recordRQ.substring(27, 32).startsWith("IVD")) {
			/**** 770, tipo 770, quadri, dati contabili ;****/
			if (recordRQ.substring(27, 30).startsWith("77")) {
				// Codes starting with 77 get the DATI PRINCIPALI title.
				addRiga(titolo1R, unRigo);
			} else {
				addRiga(titolo1, unRigo);
			}
			/**** anno imposta ;****/
			String anno = "";
			// EL, DEF and DEP have no tax period line.
			if (recordRQ.substring(27, 30).startsWith("EL") || 
				recordRQ.substring(27, 30).startsWith("DEF") || 
				recordRQ.substring(27, 30).startsWith("DEP")) {
				// nop - niente
			} else {
				// A blank PERIMP prints nothing, including the blank line after it.
				anno = datiRicevuta.getDato("PERIMP");
				if (!anno.equals("")) {
					if (recordRQ.substring(27, 30).equals("IVC")) {
						anno = new StringBuffer("Anno di imposta   : ").append(anno).toString();
						addRiga(anno, unRigo);
					} else {
						addRiga(anno, unRigo);
					} // IVC
					// A line holding one space follows the period.
					addRiga(new StringBuffer(ACAPO).append(" ").append(ACAPO).toString(), unRigo);
				}
			}
			// A blank COD_ATT prints "---".
			String codiceAttivita = "---";
			// Only IVC prints the activity code.
			if (recordRQ.substring(27, 30).equals("IVC")) {
				/**** cod att,studi di settore,indicatori di settore;****/
				String datoAttivita = datiRicevuta.getDato("COD_ATT");
				if (!datoAttivita.trim().equals("")) {
					codiceAttivita = datoAttivita.trim();
				}
				codiceAttivita = new StringBuffer(ACAPO).append("Codice attivita'  : ").append(codiceAttivita).toString();
				addRiga(codiceAttivita, unRigo);
			} // IVC
			// DEF and DEP skip the settore, parametri and indicatori lines.
			if (!recordRQ.substring(27, 30).equals("SC") && !recordRQ.substring(27, 30).equals("DEF") && !recordRQ.substring(27, 30).equals("DEP")) {
				String studiSettori = "";
				studiSettori = datiRicevuta.getDato("STUDISETTORE");
				if (!studiSettori.equals("")) {
					studiSettori = new StringBuffer(ACAPO).append("Studi di settore  : ").append(studiSettori).toString();
					addRiga(studiSettori, unRigo);
				}
				studiSettori = "";
				studiSettori = datiRicevuta.getDato("PARAMETRI");
				if (!studiSettori.equals("")) {
					studiSettori = new StringBuffer(ACAPO).append("Parametri         : ").append(studiSettori).toString();
					addRiga(studiSettori, unRigo);
				}
				studiSettori = "";
				studiSettori = datiRicevuta.getDato("INDICATORI");
				if (!studiSettori.equals("")) {
					studiSettori = new StringBuffer(ACAPO).append("Indicatori        : ").append(studiSettori).toString();
					addRiga(studiSettori, unRigo);
				}
				addRiga(ACAPO, unRigo);
			}
			// 730 adds MOD730_4 when it is non-empty.
			if (recordRQ.substring(27, 30).equals("730")) {
				String MOD = "";
				MOD = datiRicevuta.getDato("MOD730_4");
				if (!MOD.equals("")) {
					addRiga(MOD, unRigo);
					addRiga(new StringBuffer(ACAPO).append(" ").append(ACAPO).toString(), unRigo);
				}
			}
		}
		// Working strings for the frames lists.
		String tipoComu = "";
		String quadri = "";
		String quadriC = "";
		Vector quadriComunicati = new Vector();
		// The frames block is skipped for SC, AS1, INP, CAP, CCN, CTR and IVD.
		if (!recordRQ.substring(27, 32).startsWith("SC") && !recordRQ.substring(27, 32).startsWith("AS1") && !recordRQ.substring(27, 32).startsWith("INP") && !recordRQ.substring(27, 32).startsWith("CAP") && !recordRQ.substring(27, 32).startsWith("CCN")
				&& !recordRQ.substring(27, 32).startsWith("CTR") && !recordRQ.substring(27, 32).startsWith("IVD")) {
			// Cleared for IVC and every U code, then set again for UNR.
			boolean dachFare = true;
			if (recordRQ.substring(27, 30).startsWith("IVC")) {
				dachFare = false;
			}
			if (recordRQ.substring(27, 30).startsWith("U")) {
				dachFare = false;
			}
			// Comes after the U test so UNR keeps the frames block.
			if (recordRQ.substring(27, 30).startsWith("UNR")) {
				dachFare = true;
			}
			if (dachFare) {
				// IVA with "1" at index 597 adds "VO ".
				quadri = datiRicevuta.getDato("QUADRI_C");
				if (recordRQ.substring(27, 30).equals("IVA") && recordRQ.substring(597, 598).equals("1")) {
					quadri = new StringBuffer(quadri).append("VO ").toString();
				}
				quadriC = quadri;
				String quadriConiuge = "";
				// With the 730 spouse flag at 247, the text after the last "$" is the spouse's
				// list.
				if (recordRQ.substring(27, 30).equals("730") && recordRQ.substring(247, 248).equals("1")) {
					if (!quadri.equals("")) {
						if (quadri.lastIndexOf("$") != -1) {
							quadriC = quadri.substring(0, quadri.lastIndexOf("$"));
							quadriConiuge = quadri.substring(quadri.lastIndexOf("$") + 1);
						} else {
							quadriConiuge = "";
						} // else se esite una $
					} // not empty
				} // 730 - QUADRI
				quadriComunicati.removeAllElements();
				// Over 64 characters the taxpayer part is wrapped at spaces.
				if (!quadri.equals("")) {
					if (quadri.trim().length() > 64) {
						quadriComunicati = wrapLines(quadriC.trim(), 64);
					} else {
						quadriComunicati.addElement(quadriC);
					}
				} else {
					// 770s in quadri non c'è nulla quindi no quadro:
					if (!recordRQ.substring(27, 30).equals("77S")) {
						// An empty list prints a fixed sentence, except for 77S.
						quadriComunicati.addElement("non esistono quadri compilati");
					}
				}
				// The two-list form prints element 0 and the spouse text.
				if (recordRQ.substring(27, 30).equals("730") && recordRQ.substring(247, 248).equals("1")) {
					addRiga(new StringBuffer("Quadri compilati dal contribuente : ").append(quadriComunicati.elementAt(0).toString()).append(ACAPO).toString(), unRigo);
					if (quadriConiuge.equals("")) {
						addRiga(new StringBuffer("Quadri compilati dal coniuge      : non esistono quadri compilati").append(ACAPO).toString(), unRigo);
					} else {
						addRiga(new StringBuffer("Quadri compilati dal coniuge      : ").append(quadriConiuge).append(ACAPO).toString(), unRigo);
					}
				} else {
					if (quadriComunicati.size() > 0) {
						for (int i = 0; i < quadriComunicati.size(); i++) {
							if (i == 0) {
								addRiga(new StringBuffer("Quadri compilati  : ").append(quadriComunicati.elementAt(i).toString()).append(ACAPO).toString(), unRigo);
							} else {
								addRiga(new StringBuffer("                    ").append(quadriComunicati.elementAt(i).toString()).append(ACAPO).toString(), unRigo);
							} // quadri multipli
						} // for quadri
					}
				} // 730 - QUADRI
			}
		}
		/**** quadri dichiarati IVA ;****/
		if (recordRQ.substring(27, 30).equals("IVA")) {
			// IVA also lists declared frames, or a fixed sentence when empty.
			quadri = datiRicevuta.getDato("QUADRI_D");
			quadriComunicati.removeAllElements();
			if (!quadri.equals("")) {
				if (quadri.trim().length() > 64) {
					quadriComunicati = wrapLines(quadri.trim(), 64);
				} else {
					quadriComunicati.addElement(quadri);
				}
			} else {
				quadriComunicati.addElement("non esistono quadri dichiarati");
			}
			if (quadriComunicati.size() > 0) {
				for (int i = 0; i < quadriComunicati.size(); i++) {
					if (i == 0) {
						addRiga(new StringBuffer("Quadri dichiarati : ").append(quadriComunicati.elementAt(i).toString()).append(ACAPO).toString(), unRigo);
					} else {
						addRiga(new StringBuffer("                    ").append(quadriComunicati.elementAt(i).toString()).append(ACAPO).toString(), unRigo);
					}
				}
			}
		}
		// The accounting lines are skipped for SC, AS1, CAP, CCN, CTR and IVD.
		if (!recordRQ.substring(27, 32).startsWith("SC") && !recordRQ.substring(27, 32).startsWith("AS1") && !recordRQ.substring(27, 32).startsWith("CAP") && !recordRQ.substring(27, 32).startsWith("CCN") && !recordRQ.substring(27, 32).startsWith("CTR")
				&& !recordRQ.substring(27, 32).startsWith("IVD")) {
			/*** DATI CONT. ***/
			Vector vector = new Vector();
			// DEF and DEP print the condono lines; an empty vector prints nothing and does not end
			// the method.
			if (recordRQ.substring(27, 30).startsWith("DEF") || recordRQ.substring(27, 30).startsWith("DEP")) {
				vector = datiRicevuta.getDatoVettore("DATI_CONT_CONDONO");
				if (vector.size() != 0) {
					for (int i = 0; i < vector.size(); i++) {
						if (i == 0) {
							addRiga((String) vector.elementAt(i), unRigo);
						} // if
						else {
							addRiga(new StringBuffer(ACAPO).append((String) vector.elementAt(i)).toString(), unRigo);
						}
					} // for
				} // if condono
			} // condoni
			// Every other code except 77 needs DATI_CONT.
			if (!recordRQ.substring(27, 30).startsWith("77") && !recordRQ.substring(27, 30).startsWith("DEF") && !recordRQ.substring(27, 30).startsWith("DEP")) {
				vector = datiRicevuta.getDatoVettore("DATI_CONT");
				if (vector.size() != 0) {
					for (int i = 0; i < vector.size(); i++) {
						if (i == 0) {
							addRiga((String) vector.elementAt(i), unRigo);
						} // if
						else {
							addRiga(new StringBuffer(ACAPO).append((String) vector.elementAt(i)).toString(), unRigo);
						}
					} // for
				} // if
				else {
					// An empty DATI_CONT restores "P730" before returning ""; the lines already
					// added are not returned.
					if (buf1.equals("P730")) { setTipoChiamata(buf1); buf1 = ""; }
					return "";
				}
			}
			// The rule closes the accounting section.
			addRiga(perTesto, unRigo);
		}
		// SC codes print each SCELTA_SCE element on its own line after a newline, then a rule.
		if (recordRQ.substring(27, 32).startsWith("SC")) {
			Vector vector = new Vector();
			vector = datiRicevuta.getDatoVettore("SCELTA_SCE");
			for (int i = 0; i < vector.size(); i++) {
				nota = (String) vector.elementAt(i);
				addRiga(new StringBuffer(ACAPO).append(nota).toString(), unRigo);
			}
			// The one-argument addRiga also counts the rule's newlines.
			addRiga(perTesto);
		}
		/**** dati irregolarita' ;****/
		Vector vector = datiRicevuta.getDatoVettore("IRREG");
		// Every IRREG element is printed untrimmed; no "ERRORE" test is made on this path.
		if (vector.size() > 0) {
			addRiga(new StringBuffer(SOCIETASTRONG).append(irregolarita).toString(), unRigo);
			for (int i = 0; i < vector.size(); i++) {
				nota = (String) vector.elementAt(i);
				addRiga(new StringBuffer(nota).append(ACAPO).toString(), unRigo);
			} // for
			addRiga(perTesto);
		} // irregolarita'
		/**** segnalazioni ;****/
		vector = new Vector();
		// The SEGNAL elements are joined with the current newline marker.
		vector = datiRicevuta.getDatoVettore("SEGNAL");
		// Reset because it was used for the irregularity lines.
		nota = "";
		String formatazione = "";
		if (vector.size() != 0) {
			for (int i = 0; i < vector.size(); i++) {
				if (i == 0) {
					nota = new StringBuffer(nota).append((String) vector.elementAt(i)).toString();
				} // if
				else {
					nota = new StringBuffer(nota).append(ACAPO).append((String) vector.elementAt(i)).toString();
				}
			} // for
		} // if
		// A blank result prints no title and no rule.
		if (!nota.trim().equals("")) {
			addRiga(new StringBuffer(SOCIETASTRONG).append(segnalazioni).toString(), unRigo);
			// The warning text gets a newline and the section marker in front.
			if (!nota.trim().equals("")) {
				file1 = new StringBuffer(file1).append(ACAPO).toString();
			}
			if (!nota.trim().equals("")) {
				formatazione = SOCIETASTRONG;
			}
			addRiga(new StringBuffer(file1).append(formatazione).append(nota).toString(), unRigo);
			addRiga(perTesto);
		} // c'è un qualcosa
		/**** centro di servizio ;****/
		String uff = datiRicevuta.getDato("CENTRO_SERVIZIO");
		// The service centre is printed only when non-blank.
		if (!uff.trim().equals("")) {
			addRiga(new StringBuffer(ACAPO).append(uff).append(ACAPO).toString(), unRigo);
		}
		/*** dati banca ***/
		String banca = datiRicevuta.getDato("DATI_BANCA");
		// Bank data are printed only when non-blank.
		if (!banca.trim().equals("")) {
			addRiga(new StringBuffer(ACAPO).append(banca).append(ACAPO).toString(), unRigo);
		}
		// Labels padded to 28 characters for the check-code blocks.
		String intestazioneCDR = new StringBuffer(INFOSTRONG).append("CODICE DI RISCONTRO DELLA   ").append(FINEINFOSTRONG).toString();
		String intestazioneD = new StringBuffer(INFOSTRONG).append("DICHIARAZIONE               ").append(FINEINFOSTRONG).toString();
		String intestazioneR = new StringBuffer(INFOSTRONG).append("RICEVUTA                    ").append(FINEINFOSTRONG).toString();
		// Check codes appear only in HTML mode; each block is skipped when its first element is
		// blank.
		if (tipoChiamata.equals("I")) {
			vector = new Vector();
			vector = datiRicevuta.getDatoVettore("RISCONTRO_DICH");
			// RISCONTRO_DICH needs two elements when the first is non-blank.
			if (!((String) vector.elementAt(0)).trim().equals("")) {
				addRiga(new StringBuffer(intestazioneCDR).append((String) vector.elementAt(0)).append(ACAPO).toString(), unRigo);
				addRiga(new StringBuffer(intestazioneD).append((String) vector.elementAt(1)).append(ACAPO).toString(), unRigo);
				addRiga(perTesto);
			}
			vector = new Vector();
			// RISCONTRO_RIC follows the same rule.
			vector = datiRicevuta.getDatoVettore("RISCONTRO_RIC");
			if (!((String) vector.elementAt(0)).trim().equals("")) {
				addRiga(new StringBuffer(intestazioneCDR).append((String) vector.elementAt(0)).append(ACAPO).toString(), unRigo);
				addRiga(new StringBuffer(intestazioneR).append((String) vector.elementAt(1)).append(ACAPO).toString(), unRigo);
				addRiga(perTesto);
			}
		}
		/**** data ricevuta ;****/
		String ricevuta;
		// The production date line; its wording depends on index 17.
		String dataRicevuta = datiRicevuta.getDato("NOTE_DATA_RICEV");
		// "Q" gives the scarto wording; any other value the received wording.
		if (recordRQ.substring(17, 18).equals("Q")) {
			ricevuta = new StringBuffer(ACAPO).append("Comunicazione di scarto prodotta il ").append(dataRicevuta).toString();
			addRiga(ricevuta);
		} // scarto
		else {
			ricevuta = new StringBuffer(ACAPO).append("Comunicazione di avvenuto ricevimento prodotta il ").append(dataRicevuta).toString();
			addRiga(ricevuta);
		}
		/**** codice di riscontro ricevuta ;****/
		if (recordRQ.substring(17, 18).equals("R") && recordRQ.length() > 2000) {
			// Only "R" records longer than 2000 characters print the check code, and only when
			// non-empty.
			uff = datiRicevuta.getDato("HASH_RICEVUTA");
			// An empty hash adds nothing.
			if (!uff.equals("")) {
				// testoFinale is still "" here, so the line starts with two newline markers.
				String hashR = new StringBuffer(testoFinale).append(ACAPO).append(ACAPO).append("Codice di riscontro della ricevuta: ").append(uff).toString();
				addRiga(hashR);
			}
		} // ricevuta
		// Puts "P730" back when the method ran in that mode.
		if (buf1.equals("P730")) { setTipoChiamata(buf1); buf1 = ""; }
		// The body buffer holds only the model body.
		testoFinale = testoRiga.toString();
		// Body first, then the lines; this path adds no "@#" marker.
		return (new StringBuffer(testoFinale)).append(TestoRiga.toString()).toString();
	} // getTestoInternet


  /*
   Parte relativa alla ricevuta di Presentazione dichiarazione Internet tramite servizio digitale INPDAP
  */

  public String getTestoInternet_INPDAP (String recordP, String recordRQ) {
    // Builds the INP receipt in the current markup: the communication text from
    // getTestoComunicazioneINPDAP, then TestoRiga lines for IRREG_INPDAP, SEGNAL_INPDAP, the mode
    // "I" check codes, the production line and, for "R" records over 2000 characters with a
    // non-empty HASH_RICEVUTA, the check code. It sets no counters and does not call
    // SectionSeparator.
    BaseTelem.currentSystem = 4;

    String cap = "";
    String citta = "";
    String testoRiscontro = "";
    String indirizzo = "";


    // Holds the communication text that starts the result.
    StringBuffer TestoRicevutaInternet = new StringBuffer();



    //Inizializziamo l'oggetto comune...Sarà usato
    //poi in stampa
    TestoRiga = new StringBuffer();
    // Passed to addRiga, which does not read it.
    int offsetRiga = 2;
    //Testo per la conversione in PDF
    String newLineTesto = "\n";
    // Markers for the current mode: ~ by default, HTML for "I", none for "P".
    String doppiaParentesi = "~2";
    String parentesiChiusa = "~1";
    String grassetto = "~S";


    //Per la conversione in HTML
    if (tipoChiamata.equals("I")){
      // Only exact "I" gets the HTML markers.
      doppiaParentesi = "<strong>";
      parentesiChiusa = "</strong>";
      grassetto = "";
      newLineTesto = "<br>";
    }

    // modifica per la stampa bianca
    if (tipoChiamata.startsWith("P")){
      // Any value starting with "P" drops every marker.
      doppiaParentesi ="";
      parentesiChiusa ="";
      grassetto = "";
      newLineTesto = "\n";
    }


    // Both records are loaded before any value is read.
    datiRicevuta.setRecordP(recordP);
    datiRicevuta.setRecordR_Q(recordRQ);

    // Ricevuta in formato INPDAP: il testo della comunicazione precede la ricevuta
    boolean inpdap = true;
    // datiRicevuta gets the caller's mode.
    datiRicevuta.setTipoChiamata(tipoChiamata);
    // Read but not used.
    String resp_cf = datiRicevuta.getDato("RESP_CF");


    // Recupero la testata solo una volta
    setTestataGenerale(recordRQ);
    // Called after setTestataGenerale and the datiRicevuta setup, so the vectors come from these
    // records.
    String dichTelInternet = getTestoComunicazioneINPDAP(recordP, recordRQ);
    // Always true, so the communication always leads the result.
    if (inpdap)
    {
      TestoRicevutaInternet.append(dichTelInternet);
      TestoRicevutaInternet.toString();
    }

           // RECUPERO LE CONSIDERAZZIONI DA INSERIRE NELLA RICEVUTA
    Vector vIrregolarita = datiRicevuta.getDatoVettore("IRREG_INPDAP");
    // The INP-specific vectors replace IRREG and SEGNAL.
    Vector vSegnalazioni = datiRicevuta.getDatoVettore("SEGNAL_INPDAP");

    // Rule wrapped in the current newline marker.
    String separatoreRigaRicevuta = (new StringBuffer(String.valueOf(newLineTesto))).append("--------------------------------------------------------------------------------------").append(newLineTesto).toString() ;
    String Segnalazioni = (new StringBuffer(String.valueOf(doppiaParentesi))).append("                                      SEGNALAZIONI").append(parentesiChiusa).append(newLineTesto).append("  ").append(newLineTesto).toString() ;
    String Irregolarita = (new StringBuffer(String.valueOf(doppiaParentesi))).append("                                       IRREGOLARITA'").append(parentesiChiusa).append(newLineTesto).append("  ").append(newLineTesto).toString() ;
    String RicevutaPresentazione = (new StringBuffer(String.valueOf(newLineTesto))).append(doppiaParentesi).append("RICEVUTA DI PRESENTAZIONE   ").append(parentesiChiusa).toString() ;


            //STAMPO LE IRREGOLARITA'... se ci sono
    if (vIrregolarita.size()>0)
    {
      // Irregularities print untrimmed; there is no "ERRORE" test on this path.
      addRiga((new StringBuffer(String.valueOf(grassetto))).append(Irregolarita).toString(),offsetRiga );
      for (int i=0;i<vIrregolarita.size() ; i++)
      {
        // Each element ends with the current newline marker.
        addRiga(new StringBuffer(String.valueOf((String) vIrregolarita.elementAt(i))).append(newLineTesto).toString(),offsetRiga);
      }
      // The one-argument addRiga counts the rule's newlines.
      addRiga(separatoreRigaRicevuta);
    }



    //Stampa delle Segnalazioni
    String segnali="";
    // Becomes the newline and section marker before the warnings.
    String stampaGrassetto= "";
    // Elements are joined with the current newline marker.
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

    // A blank result prints no title and no rule.
    if (!(segnali.trim().equals("")))
    {
      addRiga((new StringBuffer(String.valueOf(grassetto))).append(Segnalazioni).toString(),offsetRiga );
      if (!(segnali.trim().equals("")))
        stampaGrassetto += newLineTesto;
       if (!(segnali.trim().equals("")))
        stampaGrassetto += grassetto;
      // The warning text gets a newline and the section marker in front.
      addRiga((new StringBuffer(String.valueOf(stampaGrassetto))).append(segnali).toString(),offsetRiga );
      addRiga(separatoreRigaRicevuta);
    }
    // Labels padded to 28 characters for the check-code blocks.
    String riscontrodi = (new StringBuffer(String.valueOf(doppiaParentesi))).append("CODICE DI RISCONTRO DELLA   ").append(parentesiChiusa).toString() ;
    String dichiarazione = (new StringBuffer(String.valueOf(doppiaParentesi))).append("DICHIARAZIONE               ").append(parentesiChiusa).toString() ;
    String Ricevuta = (new StringBuffer(String.valueOf(doppiaParentesi))).append("RICEVUTA                    ").append(parentesiChiusa).toString() ;


    //STAMPO IL CODICE DI RISCONTRO DICHIARAZIONE E RICEVUTA
    Vector vRiscontroDich = new Vector();
    // Check codes appear only in HTML mode.
    if (tipoChiamata.equals("I"))
    {
      // RISCONTRO_DICH needs two elements when the first is non-blank.
      vRiscontroDich = datiRicevuta.getDatoVettore("RISCONTRO_DICH");
      // A blank first element skips the block.
      if (!((String) vRiscontroDich.elementAt(0)).trim().equals(""))
      {
        addRiga((new StringBuffer(String.valueOf(riscontrodi))).append((String) vRiscontroDich.elementAt(0)).append(newLineTesto).toString(),offsetRiga );
        addRiga((new StringBuffer(String.valueOf(dichiarazione))).append((String) vRiscontroDich.elementAt(1)).append(newLineTesto).toString(),offsetRiga );
        addRiga(separatoreRigaRicevuta);
      }

      Vector vRiscontroRic = new Vector();
        // RISCONTRO_RIC follows the same rule.
        vRiscontroRic = datiRicevuta.getDatoVettore("RISCONTRO_RIC");
        // A blank first element skips the block.
        if (!((String) vRiscontroRic.elementAt(0)).trim().equals(""))
        {
          addRiga((new StringBuffer(String.valueOf(riscontrodi))).append((String) vRiscontroRic.elementAt(0)).append(newLineTesto).toString(),offsetRiga );
          addRiga((new StringBuffer(String.valueOf(Ricevuta))).append((String) vRiscontroRic.elementAt(1)).append(newLineTesto).toString(),offsetRiga );
          addRiga(separatoreRigaRicevuta);
        }
    }//fine if --- Stampo le ricevute


    //STAMPO LA NOTA DI FINE PAGINA COMUNE A TUTTI (transmit, fax,email,...)
    String note_data_ricev = datiRicevuta.getDato("NOTE_DATA_RICEV");


    // "Q" gives the scarto wording; any other value the received wording.
    if (recordRQ.substring(17,18).equals("Q")){

       // The one-argument addRiga also updates ctrRighe.
       addRiga((new StringBuffer(String.valueOf(newLineTesto))).append("Comunicazione di scarto prodotta il ").append(note_data_ricev).toString());


    }

    else
         addRiga((new StringBuffer(String.valueOf(newLineTesto))).append("Comunicazione di avvenuto ricevimento prodotta il ").append(note_data_ricev).toString());


    //Compone il testo del codice di riscontro della ricevuta e lo aggiunge alla ricevuta
    if (recordRQ.substring(17,18).equals("R") )
    {
      // Only records longer than 2000 characters carry the hash.
      if (recordRQ.length()>2000)
      {
        // An empty hash adds nothing.
        String hashRicevuta = datiRicevuta.getDato("HASH_RICEVUTA");
        if (!hashRicevuta.equals(""))
          addRiga(new StringBuffer(String.valueOf(testoRiscontro)).
          append(newLineTesto).
          append(newLineTesto).
          append("Codice di riscontro della ricevuta: ").
          append(hashRicevuta).toString());
      }
    }//fine SE RICEVUTA

    // The communication text first, then the lines.
    String ricevutaIO = TestoRicevutaInternet.toString();
    // No "@#" marker on this path.
    return (new StringBuffer(String.valueOf(ricevutaIO))).append(TestoRiga.toString()).toString();

  }


   /**
    * Same flow as getTestoInternet_INPDAP, but reads the generic IRREG and SEGNAL vectors, adds
    * service centre and bank lines, and its returned text ends with the production line.
    */
   public String getTestoInternet_INPDAP_old (String recordP, String recordRQ) {
   BaseTelem.currentSystem = 4;

   String cap = "";
   String citta = "";
   String testoRiscontro = "";
   String indirizzo = "";


   // Holds the communication text that starts the result.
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


   // Both records are loaded before any value is read.
   datiRicevuta.setRecordP(recordP);
   datiRicevuta.setRecordR_Q(recordRQ);

    // Ricevuta in formato INPDAP: il testo della comunicazione precede la ricevuta
   boolean inpdap = true;
   datiRicevuta.setTipoChiamata(tipoChiamata);
   String resp_cf = datiRicevuta.getDato("RESP_CF");


    // Recupero la testata solo una volta
   setTestataGenerale(recordRQ);
   // Called after setTestataGenerale, so the header uses this record.
   String dichTelInternet = getTestoComunicazioneINPDAP(recordP, recordRQ);
   if (inpdap)
   {
     TestoRicevutaInternet.append(dichTelInternet);
     TestoRicevutaInternet.toString();
   }


           // RECUPERO LE CONSIDERAZZIONI DA INSERIRE NELLA RICEVUTA


    String separatoreRigaRicevuta = (new StringBuffer(String.valueOf(newLineTesto))).append("--------------------------------------------------------------------------------------").append(newLineTesto).toString() ;
    // Titles follow the current markup.
    String DatiContabiliMF45 = (new StringBuffer(String.valueOf(doppiaParentesi))).append("                             DATI CONTABILI PRINCIPALI").append(parentesiChiusa).append(newLineTesto).append(" ").append(newLineTesto).toString() ;
    String DatiPrincipali = (new StringBuffer(String.valueOf(doppiaParentesi))).append("                                 DATI PRINCIPALI").append(parentesiChiusa).append(newLineTesto).append(" ").append(newLineTesto).toString() ;
    String Segnalazioni = (new StringBuffer(String.valueOf(doppiaParentesi))).append("                                      SEGNALAZIONI").append(parentesiChiusa).append(newLineTesto).append(" ").append(newLineTesto).toString() ;
    String Irregolarita = (new StringBuffer(String.valueOf(doppiaParentesi))).append("                                       IRREGOLARITA'").append(parentesiChiusa).append(newLineTesto).append(" ").append(newLineTesto).toString() ;
    String TestoNoteTecniche = (new StringBuffer(String.valueOf(doppiaParentesi))).append("                                       NOTE TECNICHE").append(parentesiChiusa).append(newLineTesto).append(newLineTesto).toString() ;
    String RicevutaPresentazione = (new StringBuffer(String.valueOf(newLineTesto))).append(doppiaParentesi).append("RICEVUTA DI PRESENTAZIONE   ").append(parentesiChiusa).toString() ;


            //STAMPO LE IRREGOLARITA'... se ci sono
    Vector vIrregolarita1 = datiRicevuta.getDatoVettore("IRREG");
    // Irregularities print untrimmed with no "ERRORE" test.
    if (vIrregolarita1.size()>0)
    {
      // The title gets the section marker in front.
      addRiga((new StringBuffer(String.valueOf(grassetto))).append(Irregolarita).toString(),offsetRiga );
      for (int i=0;i<vIrregolarita1.size() ; i++)
      {
        addRiga(new StringBuffer(String.valueOf((String) vIrregolarita1.elementAt(i))).append(newLineTesto).toString(),offsetRiga);
      }
      addRiga(separatoreRigaRicevuta);
    }



    //Stampa delle Segnalazioni
    Vector vSegnalazioni = new Vector();
    // The generic SEGNAL vector is read here.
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

    // A blank result prints no title and no rule.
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
    // The service centre is printed only when non-blank.
    if (!(centroServizio.trim().equals("")))
    {
      addRiga((new StringBuffer(String.valueOf(newLineTesto))).append(centroServizio).append(newLineTesto).toString(),offsetRiga );
    }

    // Bank data are printed only when non-blank.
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
    // Check codes appear only in HTML mode; each block needs two elements.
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


    // "Q" gives the scarto wording; any other value the received wording.
    if (recordRQ.substring(17,18).equals("Q")){

       addRiga((new StringBuffer(String.valueOf(newLineTesto))).append("Comunicazione di scarto prodotta il ").append(note_data_ricev).toString());


    }

    else
         addRiga((new StringBuffer(String.valueOf(newLineTesto))).append("Comunicazione di avvenuto ricevimento prodotta il ").append(note_data_ricev).toString());


    //Compone il testo del codice di riscontro della ricevuta, che non viene aggiunto alla ricevuta
    if (recordRQ.substring(17,18).equals("R") )
    {
      // Only records longer than 2000 characters are considered.
      if (recordRQ.length()>2000)
      {
        // An empty hash skips the step.
        String hashRicevuta = datiRicevuta.getDato("HASH_RICEVUTA");
        if (!hashRicevuta.equals(""))
          new StringBuffer(String.valueOf(testoRiscontro)).
          append(newLineTesto).
          append(newLineTesto).
          append("Codice di riscontro della ricevuta: ").
          append(hashRicevuta).toString();
      }
    }//fine SE RICEVUTA

    // The communication text first, then the lines.
    String ricevutaIO = TestoRicevutaInternet.toString();
   // No "@#" marker on this path.
   return (new StringBuffer(String.valueOf(ricevutaIO))).append(TestoRiga.toString()).toString();

 }


 /**
  * Builds the IVA body: banner for "E", header, VAT number, the six-element EREDE block and the
  * NOTIFICAZIONE_1 code (both only for exactly "IVA"), then FIRMA (two elements),
  * PRESENTAZIONE_UNI, the visto block, TIPO_DICH (three elements) and, for "E" with an "R" record,
  * the note. The dashed rule ends in "\n" in every mode, and "P" keeps the ~ markers.
  */
 public String getTestoIva (String recordRQ) {


    // Receives the finished text at the end.
    String TestoRicevutaIva = "";
    StringBuffer TestoRicevutaInternet = new StringBuffer();


    //Testo per la conversione in PDF
    String newLineTesto = "\n";
    // Only "I" switches to HTML.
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


    // The rule ends in "\n" in every mode.
    String separatoreRigaRicevuta = "--------------------------------------------------------------------------------------\n";

    // Protocol labels built here are not appended; the header block prints the protocol.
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


    // The record used by every step below.
    String RecordC = recordRQ;

    // The header from buildServiceBanner is added only in the default "E" mode.
    if (tipoChiamata.equals("E")){
          // The banner carries the section marker in front.
          TestoRicevutaInternet.append((new StringBuffer(String.valueOf(grassetto))).append(buildServiceBanner(RecordC)).toString());
    }
    
    // The header ends with a rule, so one newline follows it.
    TestoRicevutaInternet.append(buildHeaderBlock(RecordC));
    TestoRicevutaInternet.append(newLineTesto);


    // The VAT line appears only when CONTR_PIVA is not blank.
    String contrPiva = datiRicevuta.getDato("CONTR_PIVA");
    if (!contrPiva.trim().equals(""))
      TestoRicevutaInternet.append((new StringBuffer("                            ")).append("Partita IVA     : ").append(contrPiva).append(newLineTesto).toString() );

    
    // Closes the header section.
    TestoRicevutaInternet.append(separatoreRigaRicevuta);


    //Stampo Erede
    if (RecordC.substring(27,30).equals("IVA"))
    {
      // Replaced by the vector datiRicevuta returns.
      Vector vErede = new Vector();
      // EREDE must hold six elements; the first five sit beside five label lines.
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
      // The notification code is printed even when blank.
      String cf = "";
      cf = datiRicevuta.getDato("NOTIFICAZIONE_1");
      TestoRicevutaInternet.append((new StringBuffer(String.valueOf(statoCivile))).append("Codice fiscale  : ").append(cf).append(newLineTesto).toString()  );
      TestoRicevutaInternet.append(separatoreRigaRicevuta);
    }//fine if IVA




    // Replaced by the vector datiRicevuta returns.
    Vector vFirma = new Vector();
    // FIRMA needs two elements.
    vFirma = datiRicevuta.getDatoVettore("FIRMA");
    TestoRicevutaInternet.append((new StringBuffer(String.valueOf(firma))).append((String) vFirma.elementAt(0)).append(newLineTesto).toString()  );
    TestoRicevutaInternet.append((new StringBuffer("                            ")).append((String) vFirma.elementAt(1)).append(newLineTesto).toString()  );
    TestoRicevutaInternet.append(separatoreRigaRicevuta);


    // Filled only for exactly "IVA", so this builder needs that code.
    Vector vImpegno = new Vector();
    // The builders are reached with an upper-cased "IVA" prefix test; this test is case-sensitive.
    if (RecordC.substring(27,30).equals("IVA"))
    {
      vImpegno = datiRicevuta.getDatoVettore("PRESENTAZIONE_UNI");
    }
    // PRESENTAZIONE_UNI needs at least two elements.
    TestoRicevutaInternet.append((new StringBuffer(String.valueOf(grassetto))).append(impegno).append((String) vImpegno.elementAt(0)).append(newLineTesto).toString()  );
    TestoRicevutaInternet.append((new StringBuffer(String.valueOf(telematica))).append((String) vImpegno.elementAt(1)).append(newLineTesto).toString()  );
    // Elements from index 2 on are indented.
    for (int i=2;i<vImpegno.size();i++)
      TestoRicevutaInternet.append((new StringBuffer("                            ")).append((String) vImpegno.elementAt(i)).append(newLineTesto).toString() );
    TestoRicevutaInternet.append(separatoreRigaRicevuta);


    //Stampo visto
    TestoRicevutaInternet.append((new StringBuffer(String.valueOf(grassetto))).append(formatVisto(recordRQ)).toString());
    // The visto block is closed by a rule.
    TestoRicevutaInternet.append(separatoreRigaRicevuta);


    //STAMPO TIPO DI DICHIARAZIONE
    Vector vTipoDich = new Vector();
    // TIPO_DICH needs three elements.
    vTipoDich = datiRicevuta.getDatoVettore("TIPO_DICH");
    // The first element sits beside the label; two more follow indented.
    TestoRicevutaInternet.append((new StringBuffer(String.valueOf(grassetto))).append(TipoDichiarazione).append((String) vTipoDich.elementAt(0)).append(newLineTesto).toString()  );
    TestoRicevutaInternet.append((new StringBuffer("                            ")).append((String) vTipoDich.elementAt(1)).append(newLineTesto).toString()  );
    TestoRicevutaInternet.append((new StringBuffer("                            ")).append((String) vTipoDich.elementAt(2)).append(newLineTesto).toString()  );
    TestoRicevutaInternet.append(separatoreRigaRicevuta);


    //Nota finale per le ricevute di avvenuto ricevimento
    if (tipoChiamata.equals("E") && RecordC.substring(17,18).equals("R"))

    {
      // The note is added only in mode "E" for an "R" record.
      TestoRicevutaInternet.append((new StringBuffer(String.valueOf(grassetto))).append(buildNote(RecordC)).toString());
    }


    // Ends with a newline and the section marker.
    TestoRicevutaInternet.append((new StringBuffer(String.valueOf(newLineTesto))).append(grassetto).toString());


    // The string is returned as built.
    String ricevutaTelematica = TestoRicevutaInternet.toString();

    String testoInternetCompleto = ricevutaTelematica;

    // Same text as the buffer holds.
    return testoInternetCompleto;

  }

  /**
   * Print path for SC, AS1, CAP, CCN, CTR and IVD: builds the model body, registers the
   * frontispiece header and, only when IRREG or SEGNAL has entries, adds a second part after
   * "\n@#\n" with banner, header, continuation header, sender line, irregularities, warnings and
   * production line. Formats other than 1 go through SectionSeparator, and each exit after the
   * selected count adds one errored or one printed count.
   */
  public String getTestoParte1( String recordP , String recordRQ , ContatoriRicevute contatori, Integer tipoStampa  ) {
    // Sets the same static BaseTelem value as the other print paths.
    BaseTelem.currentSystem=4;
    String testoComunicazioneConcordato = "";
    String trasmAltriDich = "";

    // Holds the model body.
    StringBuffer testo = new StringBuffer();
    // A new buffer per call, so earlier lines are not carried over.
    this.TestoRiga = new StringBuffer();
    // Unboxed here; a null tipoStampa throws NullPointerException.
    int tipo = tipoStampa;

    // Line counting restarts for each receipt.
    this.ctrRighe=0;
    // Counted before the version check, so rejected versions are also counted as selected.
    contatori.increaseRicevuteSelezionate();
    // A newer record version ends the call with "" and one errored count.
    if(   controllaVersione(recordP) == -9) {
      contatori.increaseRicevuteErrate();
      return "";
    }

    // Code and name are read and formatted, but the printed text takes names from datiRicevuta.
    String CodFiscDichiarante = recordRQ.substring(38, 54).trim();
    // The name field here is at 246-306.
    String ContribuentePF = recordRQ.substring(246,306);
    // Both records and mode "E" are loaded before any value is read.
    this.datiRicevuta.setRecordP( recordP );
    this.datiRicevuta.setRecordR_Q( recordRQ );
    this.datiRicevuta.setTipoChiamata("E");
    this.datiRicevuta.getDato("RESP_CF");
    this.datiRicevuta.getDato("RESP_TIPO");
    this.datiRicevuta.getDato("RESP_DENOM");
    this.datiRicevuta.getDato("RESP_PROG");
    // A trimmed 16-character code splits the name at index 24.
    if (! ContribuentePF.equals("")) {
       // codice fiscale di 16 caratteri: persona fisica, cognome e nome separati
       if ( CodFiscDichiarante.trim().length() == 16 ) {
           // E.g. "ROSSI" padded to 24 plus "MARIO" gives "ROSSI MARIO".
           ContribuentePF = ContribuentePF.substring(0,24).trim() + " " + ContribuentePF.substring(24).trim();
       } else {
           ContribuentePF = ContribuentePF.trim();
       }
    }
    // The stripped string is returned, and the field keeps its quotes and brackets.
    stripPunctuation( ContribuentePF );
    // Sets caseText before the builders run.
    setTestataGenerale(recordRQ);

    // Independent tests on the upper-cased code; an SC code other than SCE or SCS leaves the body
    // empty.
    if ( recordRQ.substring(27, 30).toUpperCase().startsWith("CAP")
         )
    {
       testoComunicazioneConcordato = getTestoComunicazioneConcordato( recordRQ );
    }
    if ( recordRQ.substring(27, 30).toUpperCase().startsWith("CCN")
         || recordRQ.substring(27, 30).toUpperCase().startsWith("CTR")
       )
    {
       testoComunicazioneConcordato = getTestoComunicazioneTassazione( recordRQ );
    }
    if ( recordRQ.substring(27, 30).toUpperCase().startsWith("IVD")
         )
     {
    	testoComunicazioneConcordato = getTestoComunicazioneIVD( recordRQ );
     }
    if ( recordRQ.substring(27, 30).toUpperCase().startsWith("AS1")
         )
     {
    	testoComunicazioneConcordato = getTestoAiutiStato( recordRQ );
     }

    // SCE and SCS share the choices builder.
    if ( recordRQ.substring(27, 30).toUpperCase().startsWith("SCE")
    		  || recordRQ.substring(27, 30).toUpperCase().startsWith("SCS")
    		  )
     {
    	testoComunicazioneConcordato = getTestoScelte( recordRQ );
     }
    // New header lists, assigned before the header methods append to them.
    subHeader=new Vector();
    daPagH2=new Vector();
    // The body goes first into the result.
    testo.append(testoComunicazioneConcordato);
    // The frontispiece header is registered whether or not the second part is built.
    addFrontispieceHeader( recordRQ );

    // These two vectors decide whether the second part exists.
    Vector vettIrreg = this.datiRicevuta.getDatoVettore("IRREG");
    Vector vettSegnRic = this.datiRicevuta.getDatoVettore("SEGNAL");
    boolean conSezioni = false;

    // With no irregularities and no warnings the result is the body alone, with no "@#" marker.
    if ( vettSegnRic.size() != 0 || vettIrreg.size() > 0 ) {
        conSezioni = true;
        // The banner opens the second part.
        addRiga(  "" + buildServiceBanner( recordRQ ) , tipo );

        String rigaUguale = "\n--------------------------------------------------------------------------------------\n";
        String rigaSegnalazioni = "                                      ~2SEGNALAZIONI~1\n\n";
        String rigaIrregolarita = "                                       ~2IRREGOLARITA'~1\n\n";

        String rigaRiepilogativa1 = "\n~2RICEVUTA DI PRESENTAZIONE~1   ";
        String trasm_data = "";
        String trasm_protoc = "";

        // The header block follows the banner.
        addRiga(  buildHeaderBlock( recordRQ ) , tipo );
        // Registers the header for continuation pages.
        addContinuationHeader( recordRQ );

        String dataRicevuta = "";
        String NumProtoc = "";
        // Here the sender layout flag is at index 54, with dates at 66-74, 68-76 or 65-73 and
        // protocols at 55-80 or 55-73; an eight-character date is rebuilt with slashes, e.g.
        // "12345678" becomes "12/34/5678".
        if ( recordRQ.substring(54,55).trim().equals("1") ) {
            if ( !recordRQ.substring(66, 74).trim().equals("") && !recordRQ.substring(66, 74).trim().equals("00000000") ) {
                dataRicevuta =
                    recordRQ.substring(66, 68) + "/" +
                    recordRQ.substring(68, 70) + "/" +
                    recordRQ.substring(70, 74);
            }
        }else if ( recordRQ.substring(54,55).trim().equals("2") ) {
                // For "2", the protocol is read from 55-80.
                if ( !recordRQ.substring(68, 76).trim().equals("") && !recordRQ.substring(68, 76).trim().equals("00000000") ) {
                     dataRicevuta =
                          recordRQ.substring(68, 70) + "/" +
                          recordRQ.substring(70, 72) + "/" +
                          recordRQ.substring(72, 76);
                }
             if ( !recordRQ.substring(55, 80).trim().equals("") ) {
                  NumProtoc = recordRQ.substring(55, 80).trim();
             }
        } else if (recordRQ.substring(54,55).trim().equals("3") ) {
            // For "3", the protocol range 55-73 overlaps the date at 65-73.
            if ( !recordRQ.substring(65, 73).trim().equals("") && !recordRQ.substring(65, 73).trim().equals("00000000") ) {
                dataRicevuta =
                    recordRQ.substring(65, 67) + "/" +
                    recordRQ.substring(67, 69) + "/" +
                    recordRQ.substring(69, 73);
            }
            if ( !recordRQ.substring(55, 73).trim().equals("") ) {
                 NumProtoc = recordRQ.substring(55, 73).trim();
            }
        }

        // The title line with date and protocol is printed only for "2" and "3".
        if ( !recordRQ.substring(54,55).trim().equals("0") && !recordRQ.substring(54,55).trim().equals("") ) {
            if ( !dataRicevuta.trim().equals("")) {
            	trasm_data = "Data " + dataRicevuta;
            }
            if ( !NumProtoc.trim().equals("") ) {
            	trasm_protoc = "Protocollo n." + NumProtoc;
            }
        	// Flag "1" computes a date but prints no title line.
        	if (recordRQ.substring(54, 55).trim().equals("3")
        			|| recordRQ.substring(54, 55).trim().equals("2")) {
        		addRiga(rigaRiepilogativa1 + trasm_data + " "
        				+ trasm_protoc, tipo);
        	}
        }

    	// A rule follows the sender line.
    	addRiga(  rigaUguale , tipo );

        // An "ERRORE" first element aborts with the version notice, or "" for format 1.
        if (vettIrreg.size() > 0 ) {
            // Trimmed before comparing, so padding does not matter.
            if ( ((String)vettIrreg.elementAt(0)).trim().equals("ERRORE") ) {
                String testoErrore;
                if (tipoStampa.intValue() == 1 ) testoErrore = "";
                else  testoErrore =  getTestoVersioneErrata( recordRQ );
                contatori.increaseRicevuteErrate();
                return testoErrore;
            }
            // The irregularity lines are trimmed and each ends with "\n".
            addRiga(  "~S" + rigaIrregolarita , tipo );
            for ( int t=0; t < vettIrreg.size(); t++) {
                addRiga(  ((String)vettIrreg.elementAt(t)).trim() + "\n" , tipo );
            }
            addRiga(  rigaUguale );
        }

        String altriFornit = "";
        String prefissoSegnal = "";
        // SEGNAL elements are joined with "\n".
        if (vettSegnRic.size() != 0)
        {
            for (int i=0; i < vettSegnRic.size(); i++) {
               if (i == 0) altriFornit += ( (String)vettSegnRic.elementAt(i) );
               else altriFornit += "\n" + ( (String)vettSegnRic.elementAt(i) );
            }
        }
        // A blank result prints no title and no rule.
        if (!altriFornit.trim().equals("")) {
            addRiga(  "~S" + rigaSegnalazioni , tipo );
            if (!altriFornit.trim().equals("")) trasmAltriDich += "\n";
            if (!altriFornit.trim().equals("")) prefissoSegnal = "~S";
            addRiga(  trasmAltriDich + prefissoSegnal + altriFornit , tipo );
            addRiga(  rigaUguale );
        }

        // The production date comes from datiRicevuta.
        String datagen= this.datiRicevuta.getDato("NOTE_DATA_RICEV");
        String datagen1;
        if ( recordRQ.substring(17, 18).equals("Q") )
             datagen1= "\nComunicazione di scarto prodotta il "+ datagen;
        else
             datagen1= "\nComunicazione di avvenuto ricevimento prodotta il "+ datagen;
        // The check code is added only for "R" records longer than 2000 characters.
        if ( recordRQ.substring(17, 18).equals("R") ){
       		if ( recordRQ.length() > 2000 ){
       			String hashRicevutagen= this.datiRicevuta.getDato("HASH_RICEVUTA");
       			datagen1+="\n\nCodice di riscontro della ricevuta: "+hashRicevutagen;
       		}
        }
        // ~S opens and closes the closing block.
        addRiga(  "~S" + datagen1  + "\n~S" , tipo );
    }
    // The body alone unless the second part was built.
    String test = testo.toString();
    // The marker separates the body from the TestoRiga lines.
    if ( conSezioni ) {
        test = test + "\n@#\n";
        test = test + TestoRiga.toString();
    }

    // Same section pass as getTestoCompleto: any Throwable counts an errored receipt and returns
    // "".
    try {
    	// Format 1 returns the text with its markers intact.
    	if (tipo != 1){
            BufferedWriter out2 = new BufferedWriter( new FileWriter ( tempFileName ) );
            out2.write(test);
            out2.close();
            // The header lists built during this call are passed along.
            SectionSeparator separatore = new SectionSeparator(tempFileName, daPagH2, subHeader, false);
            if (tipo == 3) {
                separatore.setFormatoPDF(true);
            } else {
                separatore.setFormatoPDF(false);
            }
            // The separator's output replaces the text.
            test = separatore.exec();
            new File(tempFileName).delete();
            // The shared subHeader becomes a two-null list after the pass.
            subHeader = new Vector();
            subHeader.addElement(null);
            subHeader.addElement(null);
    	}
    } catch ( Throwable e ) {
        // The scratch file is left in place when an exception occurs.
        contatori.increaseRicevuteErrate();
        return "";
    }
    // Reached only when no exit above was taken.
    contatori.increaseRicevuteStampate();
    return test;
  }

  /**
   * Same flow as getTestoParte1 for INP codes, with the body from getTestoComunicazioneINPDAP, the
   * IRREG_INPDAP and SEGNAL_INPDAP vectors, buildSimpleHeader in the second part, and no rule
   * between the sender line and the irregularities.
   */
  public String getTestoParte1_INPDAP( String recordP , String recordRQ , ContatoriRicevute contatori, Integer tipoStampa  ) {
    BaseTelem.currentSystem=4;
    String trasmAltriDich = "";

    StringBuffer testo = new StringBuffer();
    this.TestoRiga = new StringBuffer();
    int tipo = tipoStampa;

    this.ctrRighe=0;
    contatori.increaseRicevuteSelezionate();
    if(   controllaVersione(recordP) == -9) {
      contatori.increaseRicevuteErrate();
      return "";
    }

    String CodFiscDichiarante = recordRQ.substring(38, 54).trim();
    String ContribuentePF = recordRQ.substring(246,306);
    this.datiRicevuta.setRecordP( recordP );
    this.datiRicevuta.setRecordR_Q( recordRQ );
    this.datiRicevuta.setTipoChiamata("E");
    this.datiRicevuta.getDato("RESP_CF");
    this.datiRicevuta.getDato("RESP_TIPO");
    this.datiRicevuta.getDato("RESP_DENOM");
    this.datiRicevuta.getDato("RESP_PROG");
    if (! ContribuentePF.equals("")) {
       // codice fiscale di 16 caratteri: persona fisica, cognome e nome separati
       if ( CodFiscDichiarante.trim().length() == 16 ) {
           ContribuentePF = ContribuentePF.substring(0,24).trim() + " " + ContribuentePF.substring(24).trim();
       } else {
           ContribuentePF = ContribuentePF.trim();
       }
    }
    stripPunctuation( ContribuentePF );
    setTestataGenerale(recordRQ);

    // Called after setTestataGenerale and the datiRicevuta setup.
    String testoComunicazioneINPDAP = getTestoComunicazioneINPDAP( recordP, recordRQ );
    // New header lists, assigned before the header methods append to them.
    subHeader=new Vector();
    daPagH2=new Vector();
    testo.append(testoComunicazioneINPDAP);
    addFrontispieceHeader( recordRQ );

    // The INP-specific vectors decide whether the second part exists.
    Vector vettIrreg = this.datiRicevuta.getDatoVettore("IRREG_INPDAP");
    Vector vettSegnRic = this.datiRicevuta.getDatoVettore("SEGNAL_INPDAP");
    boolean conSezioni = false;

    // With both empty the result is the body alone.
    if ( vettSegnRic.size() != 0 || vettIrreg.size() > 0 ) {
        conSezioni = true;
        addRiga(  "" + buildServiceBanner( recordRQ ) , tipo );

        String rigaUguale = "\n--------------------------------------------------------------------------------------\n";
        String rigaSegnalazioni = "                                      ~2SEGNALAZIONI~1\n\n";
        String rigaIrregolarita = "                                       ~2IRREGOLARITA'~1\n\n";

        String rigaRiepilogativa1 = "\n~2RICEVUTA DI PRESENTAZIONE~1   ";
        String trasm_data = "";
        String trasm_protoc = "";

        // The protocol-only header replaces the full header block.
        addRiga(  buildSimpleHeader( recordRQ ) , tipo );
        addContinuationHeader( recordRQ );

        String dataRicevuta = "";
        String NumProtoc = "";
        // Same sender-data layout as getTestoParte1: flag at 54, dates and protocols at the same
        // ranges.
        if ( recordRQ.substring(54,55).trim().equals("1") ) {
            if ( !recordRQ.substring(66, 74).trim().equals("") && !recordRQ.substring(66, 74).trim().equals("00000000") ) {
                dataRicevuta =
                    recordRQ.substring(66, 68) + "/" +
                    recordRQ.substring(68, 70) + "/" +
                    recordRQ.substring(70, 74);
            }
        }else if ( recordRQ.substring(54,55).trim().equals("2") ) {
                if ( !recordRQ.substring(68, 76).trim().equals("") && !recordRQ.substring(68, 76).trim().equals("00000000") ) {
                     dataRicevuta =
                          recordRQ.substring(68, 70) + "/" +
                          recordRQ.substring(70, 72) + "/" +
                          recordRQ.substring(72, 76);
                }
             if ( !recordRQ.substring(55, 80).trim().equals("") ) {
                  NumProtoc = recordRQ.substring(55, 80).trim();
             }
        } else if (recordRQ.substring(54,55).trim().equals("3") ) {
            if ( !recordRQ.substring(65, 73).trim().equals("") && !recordRQ.substring(65, 73).trim().equals("00000000") ) {
                dataRicevuta =
                    recordRQ.substring(65, 67) + "/" +
                    recordRQ.substring(67, 69) + "/" +
                    recordRQ.substring(69, 73);
            }
            if ( !recordRQ.substring(55, 73).trim().equals("") ) {
                 NumProtoc = recordRQ.substring(55, 73).trim();
            }
        }

        // The title line is printed only for "2" and "3".
        if ( !recordRQ.substring(54,55).trim().equals("0") && !recordRQ.substring(54,55).trim().equals("") ) {
            if ( !dataRicevuta.trim().equals("")) {
            	trasm_data = "Data " + dataRicevuta;
            }
            if ( !NumProtoc.trim().equals("") ) {
            	trasm_protoc = "Protocollo n." + NumProtoc;
            }
        	if (recordRQ.substring(54, 55).trim().equals("3")
        			|| recordRQ.substring(54, 55).trim().equals("2")) {
        		addRiga(rigaRiepilogativa1 + trasm_data + " "
        				+ trasm_protoc, tipo);
        	}
        }

        // An "ERRORE" first element aborts with the version notice, or "" for format 1.
        if (vettIrreg.size() > 0 ) {
            if ( ((String)vettIrreg.elementAt(0)).trim().equals("ERRORE") ) {
                String testoErrore;
                if (tipoStampa.intValue() == 1 ) testoErrore = "";
                else  testoErrore =  getTestoVersioneErrata( recordRQ );
                contatori.increaseRicevuteErrate();
                return testoErrore;
            }
            addRiga(  "~S" + rigaIrregolarita , tipo );
            for ( int t=0; t < vettIrreg.size(); t++) {
                addRiga(  ((String)vettIrreg.elementAt(t)).trim() + "\n" , tipo );
            }
            addRiga(  rigaUguale );
        }

        String altriFornit = "";
        String prefissoSegnal = "";
        if (vettSegnRic.size() != 0)
        {
            for (int i=0; i < vettSegnRic.size(); i++) {
               if (i == 0) altriFornit += ( (String)vettSegnRic.elementAt(i) );
               else altriFornit += "\n" + ( (String)vettSegnRic.elementAt(i) );
            }
        }
        if (!altriFornit.trim().equals("")) {
            addRiga(  "~S" + rigaSegnalazioni , tipo );
            if (!altriFornit.trim().equals("")) trasmAltriDich += "\n";
            if (!altriFornit.trim().equals("")) prefissoSegnal = "~S";
            addRiga(  trasmAltriDich + prefissoSegnal + altriFornit , tipo );
            addRiga(  rigaUguale );
        }

        String datagen= this.datiRicevuta.getDato("NOTE_DATA_RICEV");
        String datagen1;
        if ( recordRQ.substring(17, 18).equals("Q") )
             datagen1= "\nComunicazione di scarto prodotta il "+ datagen;
        else
             datagen1= "\nComunicazione di avvenuto ricevimento prodotta il "+ datagen;
        if ( recordRQ.substring(17, 18).equals("R") ){
       		if ( recordRQ.length() > 2000 ){
       			String hashRicevutagen= this.datiRicevuta.getDato("HASH_RICEVUTA");
       			datagen1+="\n\nCodice di riscontro della ricevuta: "+hashRicevutagen;
       		}
        }
        // ~S opens and closes the closing block.
        addRiga(  "~S" + datagen1  + "\n~S" , tipo );
    }
    // The body alone unless the second part was built.
    String test = testo.toString();
    if ( conSezioni ) {
        test = test + "\n@#\n";
        test = test + TestoRiga.toString();
    }

    // Any Throwable counts an errored receipt and returns "".
    try {
    	if (tipo != 1){
            BufferedWriter out2 = new BufferedWriter( new FileWriter ( tempFileName ) );
            out2.write(test);
            out2.close();
            SectionSeparator separatore = new SectionSeparator(tempFileName, daPagH2, subHeader, false);
            if (tipo == 3) {
                separatore.setFormatoPDF(true);
            } else {
                separatore.setFormatoPDF(false);
            }
            test = separatore.exec();
            new File(tempFileName).delete();
            subHeader = new Vector();
            subHeader.addElement(null);
            subHeader.addElement(null);
    	}
    } catch ( Throwable e ) {
        contatori.increaseRicevuteErrate();
        return "";
    }
    // Reached only when no exit above was taken.
    contatori.increaseRicevuteStampate();
    return test;
  }

  /**
   * Builds the plain-text notice returned instead of a receipt when data are missing or marked
   * ERRORE. "R" records cite the acquisition protocol and progressive, others the sending
   * protocol; then the code and the name with a label chosen by the code length. Lines always end
   * in "\n", with no markup.
   */
  private String getTestoVersioneErrata( String recordRQ ) {
    String testoIniziale = "";
    // Protocol from 0-17 and progressive from 32-38.
    String protocollo = recordRQ.substring(0, 17);
    String progressivo = recordRQ.substring(32, 38);
    String etichetta = "";
    // The code at 38-54, trimmed.
    String CodFiscDichiarante = recordRQ.substring(38, 54).trim();
    String contraente;
    // INP records hold the name at 246-306; all others at 77-137.
    if ( recordRQ.substring(27, 30).trim().equals("INP") ) {
        contraente = recordRQ.substring(246, 306);
    } else {
        contraente = recordRQ.substring(77, 137);
    }
    // The substring is never empty, so this branch always runs.
    if ( !contraente.equals("") ) {
        // A trimmed 16-character code gives the surname and name label and splits the name at
        // index 24; other codes get the denominazione label and a trimmed name.
        if ( CodFiscDichiarante.trim().length() == 16 ) {
            etichetta = "  cognome e nome : ";
            contraente = contraente.substring(0, 24).trim() + " " + contraente.substring(24).trim();
        } else {
            etichetta = "  denominazione  : ";
            contraente = contraente.trim();
        }
    }
    // Quotes and brackets are removed before printing.
    String contraenteStampa = stripPunctuation( contraente );
    String intestazione;
    // Only "R" cites the progressive; other record types cite the sending protocol.
    if ( recordRQ.substring(17, 18).trim().equals("R") ) {
        intestazione = "\n                              ATTENZIONE !\n\n La ricevuta relativa alla dichiarazione modello "
                + recordRQ.substring(27, 32) + " acquisita con protocollo\n " + protocollo + " - "
                + progressivo + " di : ";
    } else {
        intestazione = "\n                              ATTENZIONE !\n\n La ricevuta relativa alla dichiarazione modello "
                + recordRQ.substring(27, 32) + " scartata con protocollo\n dell'invio " + protocollo
                + " di : ";
    }
    // The heading is surrounded by blank lines.
    String testoErrore = testoIniziale + "\n" + intestazione + "\n\n";
    testoErrore = testoErrore + "   codice fiscale : " + CodFiscDichiarante + "\n";
    testoErrore = testoErrore + " " + etichetta + contraenteStampa + "\n\n";
    // The fixed explanation closes the notice.
    return testoErrore
            + " non puo' essere prodotta  in  quanto la versione dell'applicazione utilizzata  non  e'\n l'ultima disponibile. E' necessario effettuare l'aggiornamento del software relativo\n all'applicazione  \"Servizio telematico\".";
  }

  /**
   * Builds the SC body: only the header block between the optional banner and note, closed by one
   * rule ending in "\n".
   */
  public String getTestoScelte( String recordRQ ) {
    StringBuffer testo = new StringBuffer();
    String prefisso = "~S";
    String aCapo = "\n";
    if ( tipoChiamata.equals("I") ) {
        prefisso = "";
        aCapo = "<br>";
    }
    // The rule ends in "\n" in every mode.
    String rigaUguale = "--------------------------------------------------------------------------------------\n";
    // The buildServiceBanner header and the outcome text are added only for call type "E", and the outcome
    // only for "R" records.
    if ( tipoChiamata.equals("E") ) {
        testo.append( prefisso + buildServiceBanner( recordRQ ) );
    }
    // The header ends with a rule, so a newline marker follows.
    testo.append( buildHeaderBlock( recordRQ ) );
    testo.append( aCapo );
    testo.append( rigaUguale );
    if ( tipoChiamata.equals("E") && recordRQ.substring(17, 18).equals("R") ) {
        testo.append( prefisso + buildNote( recordRQ ) );
    }
    // Ends with a newline marker and the section marker.
    testo.append( aCapo + prefisso );
    return testo.toString();
  }




  /**
   * Builds the body for U codes: banner for "E", header, VAT number, NOTIFICAZIONE_1, the EREDE
   * block (three elements, six for exactly "UNI"), QUADRI_D_UNI wrapped at 37, FIRMA lines,
   * FIRMA_INCARICATO for U6 codes, PRESENTAZIONE_UNI, the visto and certification blocks,
   * TIPO_DICH_UNI and, for "E" with an "R" record, the note.
   */
  public String getTestoUNI(String testo){
    String risposta = "";
    StringBuffer stb=new StringBuffer();
    String pulsanteStrong = "~2";
    String pulsanteNoStrong = "~1";
    String soloStrongIniz = "~S";
    String modoA_capo = "\n";
    // Only "I" switches to HTML; "P" keeps the ~ markers.
    if (tipoChiamata.equals("I")) {
      pulsanteStrong = "<strong>";
      pulsanteNoStrong = "</strong>";
      soloStrongIniz = "";
      modoA_capo = "<br>";
    }
    // The rule ends in the current newline marker.
    String linea = new StringBuffer("--------------------------------------------------------------------------------------").append(modoA_capo).toString();
    String riga1 = "                            ";
    
    String stringa_RAPPRESENTANTE = pulsanteStrong+"RAPPRESENTANTE FIRMATARIO   "+pulsanteNoStrong;
    String stringa_DICHIARAZIONE = pulsanteStrong+"DELLA DICHIARAZIONE         "+pulsanteNoStrong;
    // A plain 28-space indent unless the code is exactly "UNI".
    String stringa_EREDITA = "                            ";
    // Exactly "UNI" swaps in the three heir labels and reads EREDE elements 3-5.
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
    
    // The banner is added only in mode "E".
    if(tipoChiamata.equals("E")){
      stb.append(new StringBuffer(soloStrongIniz).append(buildServiceBanner(testo)).toString());
    }
    stb.append(buildHeaderBlock(testo));
    stb.append(modoA_capo);
    // The VAT line appears only when CONTR_PIVA is not blank.
    String varAppoggio = datiRicevuta.getDato("CONTR_PIVA");

    if (!varAppoggio.trim().equals("")) {
      stb.append(new StringBuffer(riga1).append("Partita IVA     : ").append(varAppoggio).append(modoA_capo).toString());
    }
    stb.append(linea);   
    String sesso="";
    // The notification code is printed even when blank.
    varAppoggio = datiRicevuta.getDato("NOTIFICAZIONE_1");
    stb.append(new StringBuffer(stringa_NOTIFICAZIONE_DEGLI_ATTI).append("Codice fiscale  : ").append(varAppoggio).append(modoA_capo).toString());
    stb.append(linea);
    Vector varAppoggioV=new Vector();
    // EREDE needs three elements, or six for "UNI".
    varAppoggioV=datiRicevuta.getDatoVettore("EREDE");
    stb.append(new StringBuffer(stringa_RAPPRESENTANTE).append((String)varAppoggioV.elementAt(0)).append(modoA_capo).toString());
    stb.append(new StringBuffer(stringa_DICHIARAZIONE).append((String)varAppoggioV.elementAt(1)).append(modoA_capo).toString());
    stb.append(new StringBuffer(stringa_EREDITA).append((String)varAppoggioV.elementAt(2)).append(modoA_capo).toString());
    
    // The three extra elements go on indented lines.
    if(testo.substring(27,30).equals("UNI")){
      stb.append(new StringBuffer(riga1).append((String)varAppoggioV.elementAt(3)).append(modoA_capo).toString());
      stb.append(new StringBuffer(riga1).append((String)varAppoggioV.elementAt(4)).append(modoA_capo).toString());
      stb.append(new StringBuffer(riga1).append((String)varAppoggioV.elementAt(5)).append(modoA_capo).toString());
      
  }
     stb.append(linea);   
     
  
    // QUADRI_D_UNI is trimmed before the empty and length tests.
    varAppoggio = datiRicevuta.getDato("QUADRI_D_UNI");
    Vector risultato = new Vector();
    risultato.removeAllElements();
    // Trimmed once here; the later trim calls return the same text.
    varAppoggio = varAppoggio.trim();
    // Over 37 characters the list is wrapped at spaces; empty prints "---".
    if (!varAppoggio.trim().equals("")) {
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
    // Continuation lines are indented by 47 spaces to line up after the label.
    for (int CL = 0; CL < risultato.size(); CL++) {
      if (CL == 0) {
        stb.append(new StringBuffer(stringa_FIRMA_DICHIARAZIONE).append("Quadri dichiarati: ").append(risultato.elementAt(CL).toString()).append(modoA_capo).toString());
      } 
      else {
        stb.append(new StringBuffer(riga1).append("                   ").append(risultato.elementAt(CL).toString()).append(modoA_capo).toString());
      }
    }
    varAppoggioV=new Vector();
    // Every FIRMA element goes on its own indented line; an empty vector adds none.
    varAppoggioV=datiRicevuta.getDatoVettore("FIRMA");
    for(int i=0;i<varAppoggioV.size();i++){
      stb.append(new StringBuffer(riga1).append((String)varAppoggioV.elementAt(i)).append(modoA_capo).toString());
    }
    
    // Codes starting with U6 also print FIRMA_INCARICATO via toString.
    if(testo.substring(27,30).startsWith("U6")){
      varAppoggioV=new Vector();
      varAppoggioV=datiRicevuta.getDatoVettore("FIRMA_INCARICATO");
      for(int i=0;i<varAppoggioV.size();i++){
        stb.append(new StringBuffer(riga1).append(varAppoggioV.elementAt(i).toString()).append(modoA_capo).toString());
      }    
    }  
    stb.append(linea);

     varAppoggioV=new Vector();
     // PRESENTAZIONE_UNI needs at least two elements.
     varAppoggioV=datiRicevuta.getDatoVettore("PRESENTAZIONE_UNI");
     stb.append(new StringBuffer(soloStrongIniz).append(stringa_IMPEGNO_ALLA_PRESENTAZIONE).append((String)varAppoggioV.elementAt(0)).append(modoA_capo).toString());

     stb.append(new StringBuffer(stringa_TELEMATICA).append((String)varAppoggioV.elementAt(1)).append(modoA_capo).toString());
     
     // Elements from index 2 on are indented.
     for(int i=2;i<varAppoggioV.size();i++){
      stb.append(new StringBuffer(riga1).append((String)varAppoggioV.elementAt(i)).append(modoA_capo).toString());
      }    
     stb.append(linea);

    // formatVisto ends its lines in "\n" in every mode.
    stb.append(new StringBuffer(soloStrongIniz).append(formatVisto(testo)).toString());
    stb.append(linea);
     // CERTIF must hold four elements.
     stb.append(new StringBuffer(soloStrongIniz).append(buildIntestazioneCertificazione(testo)).toString());
    stb.append(linea);

     // TIPO_DICH_UNI needs at least one element; the rest are indented.
     varAppoggioV=datiRicevuta.getDatoVettore("TIPO_DICH_UNI");
     stb.append(new StringBuffer(soloStrongIniz).append(stringa_TIPO_DICHIARAZIONE).append((String)varAppoggioV.elementAt(0)).append(modoA_capo).toString());
     for(int i=1;i<varAppoggioV.size();i++){
      stb.append(new StringBuffer(riga1).append((String)varAppoggioV.elementAt(i)).append(modoA_capo).toString());
      }    

     stb.append(linea);

     // The note is added only in mode "E" for an "R" record.
     if(tipoChiamata.equals("E")&&testo.substring(17,18).equals("R")){ 
       stb.append(new StringBuffer(soloStrongIniz).append(buildNote(testo)).toString());
     }  
    
    // Ends with a newline marker and the section marker.
    stb.append(new StringBuffer(modoA_capo).append(soloStrongIniz).toString());

    risposta = stb.toString();
    return risposta;
  }

    
/**
 * Returns the static value set by the last controllaVersione call that reached the version
 * compare.
 */
public String getVersioneRicevutaFile() {
  return versioneFile;
}

/**
 * Builds the visto block from the first three elements of VISTO: element 0 beside the label, 1 and
 * 2 on lines indented by 28 spaces. Lines always end in "\n", and only "I" changes the markers.
 */
private String formatVisto(String testo){
  StringBuffer stb=new StringBuffer();
  String pulsanteStrong = "~2";
  String pulsanteNoStrong = "~1";

  // "P" keeps ~2 and ~1 here.
  if (tipoChiamata.equals("I")) {
    pulsanteStrong = "<strong>";
    pulsanteNoStrong = "</strong>";
  }

  // The spaces after the closing marker make the label 28 visible characters wide.
  String stringa_ESTREMI_DELLA_CONFORMITA = pulsanteStrong+"VISTO DI CONFORMITA'"+pulsanteNoStrong+"        ";
  String riga1 = "                            ";

  Vector varAppoggioV=new Vector();
  // VISTO must hold at least three elements.
  varAppoggioV=datiRicevuta.getDatoVettore("VISTO");
      
  // Each line ends in "\n", even in HTML mode.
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
 * Registers the header repeated on continuation pages: banner, a "(segue)" line, header block and
 * a rule. It appends to subHeader and daPagH2 and keeps the text in subHeader2; both lists must
 * already be Vectors.
 */
private void addContinuationHeader(String testo) {
  String varApp = "";
  // The header block reads caseText, so setTestataGenerale must have run for this record.
  varApp = new StringBuffer(String.valueOf(buildServiceBanner(testo))).append("\n                                     (segue)\n").append(buildHeaderBlock(testo)).append("\n --------------------------------------------------------------------------------------\n").toString();
  // Appended, so calls made within one receipt add one header each.
  subHeader.addElement(new String(varApp));
  // The 2 is stored alongside every header this class registers.
  daPagH2.addElement(new Integer(2));
  // Only this method updates subHeader2.
  subHeader2=varApp;
}

/**
 * Same as addContinuationHeader but with "(segue frontespizio)" placed directly after the banner
 * text, and without updating subHeader2.
 */
private void addFrontispieceHeader(String testo) {
  String varApp = "";
  // The label follows the banner with no newline in front.
  varApp =  new StringBuffer(String.valueOf(buildServiceBanner(testo))).append("                            (segue frontespizio)\n").append(buildHeaderBlock(testo)).append("\n --------------------------------------------------------------------------------------\n").toString();

  // Appended with the matching 2 in daPagH2.
  subHeader.addElement(new String(varApp));
  daPagH2.addElement(new Integer(2));
} 

  
  /**
   * Sets testataGenerale, caseText and the static elenco from the model code at 27-30 and the two
   * characters at 30-32, which follow a literal "20" in anno. The record must be at least 32
   * characters long. An unknown code leaves both title lines empty.
   */
  public void setTestataGenerale(String mioTestataGenerale){
    if(tipoChiamata.equals("I")){
    }

    // Reset first so no value from the previous record survives.
    testataGenerale="";
    String riga_appoggio = "";
    String riga_appoggio2 = "";
    // Cleared so an unknown code leaves it built from empty lines.
    caseText="";
    // characters 27-30 hold the declaration type code
    String tipoOpzione=mioTestataGenerale.substring(27,30);
    // anno is "20" followed by the two characters at 30-32.
    String anno="20"+mioTestataGenerale.substring(30,32);
    
    // Tests run in this order and the first match wins.
    if(tipoOpzione.startsWith("CCN")){
      riga_appoggio="Comunicazione del regime di tassazione";
      riga_appoggio2="             del consolidato nazionale";
    } 
    else if(tipoOpzione.startsWith("CTR")){

      riga_appoggio="Comunicazione del regime di tassazione per";
      riga_appoggio2="    trasparenza delle Societa' di capitali";
    } 
    else if(tipoOpzione.startsWith("CNM")){

      riga_appoggio="     Consolidato nazionale e mondiale "+anno;

    } 
    else if(tipoOpzione.startsWith("IVD")){
      riga_appoggio="Comunicazione dei dati contenuti nelle";
      riga_appoggio2="     dichiarazioni di intento ricevute";
    }                
    else if(tipoOpzione.startsWith("INP")){
      riga_appoggio="            Comunicazione dati INPDAP "+anno;
    }    
    else if(tipoOpzione.startsWith("77S")){
      riga_appoggio="                      770 "+anno;
      riga_appoggio2="                  SEMPLIFICATO";

    } 
    else if(tipoOpzione.startsWith("770")){
      riga_appoggio="                       770 "+anno;
      riga_appoggio2="                      ORDINARIO";
    } 
    else if(tipoOpzione.startsWith("IVA")){
      riga_appoggio="                       IVA "+anno;
    } 
    else if(tipoOpzione.startsWith("IVC")){
      riga_appoggio=" Comunicazione annuale dati IVA";
    } 
    else if(tipoOpzione.startsWith("730")){
      riga_appoggio="                       730 "+anno;
    }   
    else if(tipoOpzione.startsWith("SC")){
      riga_appoggio="      Scelta dell'8 per mille e";
      riga_appoggio2="           del 5 per mille "+anno;
    }    


    else if(tipoOpzione.startsWith("U50")){
      // The U codes share the first line and differ in the second.
      riga_appoggio="                     UNICO "+anno;
      riga_appoggio2="            SOCIETA' DI PERSONE";

    }                
    else if(tipoOpzione.startsWith("U60")){
      riga_appoggio="                     UNICO "+anno;
      riga_appoggio2="           SOCIETA' DI CAPITALI";
    }             
    else if(tipoOpzione.startsWith("UNI")){
      riga_appoggio="                     UNICO "+anno;
      riga_appoggio2="                PERSONE FISICHE";
    }
  
    else if(tipoOpzione.startsWith("UNR")){
      riga_appoggio="                     UNICO "+anno;
      riga_appoggio2="  PERSONE FISICHE NON RESIDENTI";
    }
    else if(tipoOpzione.startsWith("U61")){
      riga_appoggio="                     UNICO "+anno;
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

    // The second line is indented to sit under the title.
    testataGenerale=" ~2AGENZIA DELLE ENTRATE                            "+riga_appoggio+"\n                                                 "+riga_appoggio2;
    // AS1 uses a wider gap and a shallower indent for its longer second line.
    if(tipoOpzione.startsWith("AS1")){
      testataGenerale=" ~2AGENZIA DELLE ENTRATE                               "+riga_appoggio+"\n             "+riga_appoggio2;
    }
    
    // CAP, CCN, INP and every unlisted code join the two trimmed lines with a space, e.g. "770 " +
    // anno + " ORDINARIO" for 770; AS1, CTR and IVD get fixed bold titles.
    if(tipoOpzione.startsWith("CAP")||mioTestataGenerale.substring(27,30).startsWith("CCN")||mioTestataGenerale.substring(27,30).startsWith("INP")){
      caseText = riga_appoggio.trim()+" "+riga_appoggio2.trim();

    }
    else
    if(mioTestataGenerale.substring(27,30).equals("AS1")){
      // AS1 gets a fixed three-line bold title with the ~2 and ~1 markers.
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
      // Codes not matched above join their two trimmed lines.
      caseText=riga_appoggio.trim()+" "+riga_appoggio2.trim();
    }

    // elenco is static, so this replaces the letterhead for every instance.
    elenco.removeAllElements();
    // AS1 uses its own spacing, as in testataGenerale.
    if(tipoOpzione.startsWith("AS1")){
      elenco.addElement(new String("AGENZIA DELLE ENTRATE                               "+riga_appoggio));
      elenco.addElement(new String("                                       "+riga_appoggio2));
    }    
    else{
      elenco.addElement(new String("AGENZIA DELLE ENTRATE                            "+riga_appoggio));
      elenco.addElement(new String("                                                 "+riga_appoggio2));
    }


  }




   /**
    * Sets the markup mode that every builder reads; getTestoInternet_ALL changes it temporarily
    * when it holds "P730".
    */
   public void setTipoChiamata(String tipoChiamata) {
     this.tipoChiamata = tipoChiamata;
   }




   /**
    * Stored in the static field, so getTestoCompleto on every instance uses these options.
    */
   public void setVOpzioni(Vector risposta) {
     VOpzioni = risposta;
   }

}
