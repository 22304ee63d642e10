/*
 * Turns a pair of fixed-width records into the text of a receipt. The body builder is chosen from
 * the three-character model code at positions 27-30 of recordR, and the wording from the record
 * letter at position 17. getTesto routes each record to getTestoCompleto or getTestoParte1. These
 * load both records into datiRicevuta, call setTestataGenerale before any heading is built, and
 * append a body. They then write headings, accounting data, irregularities and notices into the
 * buffer TestoRiga through addRiga. For any mode other than 1 the result passes through
 * SectionSeparator with the subheadings gathered by addSubHeaderFrontespizio and
 * addSubHeaderSegue. getTestoInternet and getTestoParte1Web build the same parts in one string,
 * with markers chosen by setTipoChiamata. subHeader, daPagH2, testataLines, versioneFile and
 * VOpzioni are static, so every instance shares them.
 */
package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2004.BaseTelem;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import talvalix.V9TJG000.generale.VersioneApplicazione;
import talvalix.V9TJU000.utility.SectionSeparator;

/**
 * Holds the state of one receipt build: the buffer TestoRiga that addRiga appends to, the
 * datiRicevuta source that each builder loads with the records before asking for labelled values,
 * and the marker style in tipoChiamata. By default headings are wrapped in "~2" and "~1" with "\n"
 * line ends. "I" switches them to "<strong>", "</strong>" and "<br>", and several builders treat
 * "P" as text with no markers. The same heading text recurs in several builders, so a change to
 * one has to be repeated in each.
 */
public class Ricevuta04 { 
	
    private Vector rows;
    private static String fileSeparator = java.io.File.separator; 
    
    /**
     * Static, so shared by every instance: the page subheadings handed to SectionSeparator.
     * getTestoCompleto and getTestoParte1 replace it with an empty Vector, and
     * addSubHeaderFrontespizio and addSubHeaderSegue then append one string each. After separation
     * it is left holding two null elements until the next build replaces it again.
     */
    protected static Vector subHeader = new Vector();
    /**
     * Runs parallel to subHeader: each subheading appended there adds Integer 2 here. It starts
     * null, so addSubHeaderFrontespizio or addSubHeaderSegue called before a builder has assigned
     * a fresh Vector would throw a NullPointerException.
     */
    protected static Vector daPagH2 = null ;
    /**
     * Static copy of the last heading built by addSubHeaderSegue; the frontespizio heading does
     * not change it.
     */
    protected static String subHeader2 = "";
    /**
     * Title block starting with the "~2" marker and holding two fixed-width lines;
     * setTestataGenerale rebuilds it for each record.
     */
    public String testataGenerale = "";
    /**
     * Static and shared by all instances. setTestataGenerale clears and refills it with two plain
     * title lines, and getTestataGenerale hands out this same object, so a caller holding it sees
     * the lines of whichever record was set last.
     */
    private static Vector testataLines = new Vector();
    /**
     * Model title built by setTestataGenerale. getIntestazione appends it after the generic model
     * label for codes outside EL, DEF, DEP, CAP, CCN, CTR and INP, so setTestataGenerale has to
     * run first or the heading shows the previous record's title or nothing.
     */
    private String modello = "";
    protected boolean aster = false;
    protected String versioneAppl = "";
    /**
     * Static, so it keeps the version read from the last P or Z record by any instance;
     * controllaVersione leaves it unchanged for other record letters.
     */
    protected static String versioneFile = "";
    /**
     * Running count of line feeds kept by addRiga(String). Each builder resets it to 0, and so
     * does any text containing a form feed; addRiga(String, int) does not touch it.
     */
    protected int ctrRighe = 0;
    protected int ctrRigheApp = 0;
    /**
     * Receives the accounting and notice sections. It is null until a builder assigns a new
     * StringBuffer, so addRiga called before that throws a NullPointerException.
     */
    protected StringBuffer TestoRiga ;
    /**
     * Static options shared by all instances. getTestoCompleto reads element 0 as formato (keep
     * the body) and element 1 as righe (keep the TestoRiga part), each cast to Boolean; when the
     * vector is null both count as true.
     */
    protected static Vector VOpzioni = null;
    /**
     * A relative name, so the scratch file is created in the working directory, and every instance
     * uses the same name.
     */
    private String tempFileName = "ftstam";
    /**
     * Answers getDato for single values and getDatoVettore for lists about the records passed to
     * setRecordP and setRecordR_Q; every builder sets both records before its first lookup.
     */
    protected DatiRicevuta04 datiRicevuta = new DatiRicevuta04();
    public boolean senzadati = true;
    /**
     * Output style: "E" unless setTipoChiamata changes it. getTestoCompleto, getTestoParte1 and
     * getTestoParte1Web still pass "E" to datiRicevuta whatever this holds, while getTestoInternet
     * passes this value on.
     */
    private String tipoChiamata = "E";
    /**
     * Appends text and updates ctrRighe. The loop cuts the text after each "\n" and adds one, but
     * resets the counter to 0 whenever the remaining text still holds a "\f". With no form feed
     * the final value is the earlier count plus the line feeds; otherwise it is only the line
     * feeds after the last form feed. Example: with ctrRighe at 5, "a\nb\n" leaves 7, while
     * "\nx\f" leaves 0 because the "\f" is still ahead when the first line feed is counted.
     */
    public void addRiga(String text){
   
        boolean flag = false;
        String testo = text;
        while (flag == false) {
          if (testo.indexOf ("\f") != -1) {
               this.ctrRighe = 0;             
        }
         if (testo.indexOf ("\n") != -1){
               this.ctrRighe ++;
               testo = testo.substring (testo.indexOf("\n") + 1);    
            } else {
               flag = true;
          }
        }
  
   this.TestoRiga.append(text);
 } // end method addRiga
 
 /**
  * Appends text as given. The counter stays as it was and mode is not read, so line feeds added
  * through this form never reach ctrRighe.
  */
 public void addRiga(String text,int mode){
	 this.TestoRiga.append(text);
 } // end method addRiga
 
/**
 * Counts like addRiga(String) but from 0 and without touching any field. The result is the number
 * of "\n" after the last "\f", or all of them when there is none. Example: "a\n\fb\nc\n" gives 2,
 * and "x\n\f" gives 0.
 */
public int aggiornaContatoreRiga(String text) {
      boolean flag = false;
      int contatore = 0;
      String testo = text;
      while (flag == false) {
             if (testo.indexOf ("\f") != -1) contatore = 0;
             if (testo.indexOf("\n") != -1) {
                       contatore++;
                       testo = testo.substring (testo.indexOf ("\n") + 1);
               } else {
                       flag = true;
                }
      }
  return contatore;
 }
 /**
  * Splits longString in two at a word break so that the first part is at most limit characters.
  * temp is cut back to its last space until it fits, then the text after that space in longString
  * becomes the second part. Example: "MARIO ROSSI VERDI" with limit 11 gives "MARIO ROSSI" and
  * "VERDI". A string no longer than limit gives an empty Vector, so callers call this only for
  * longer strings and add short ones whole themselves.
  */
 private Vector splitAtWords(String longString, int limit) {
    
    Vector vectString = new Vector();
    int x = 0;
    boolean flag = false;
    String temp = "";
    if (longString.length() > limit) {
      temp = longString;
    } else {
      return vectString;
    }

    // If no space is left before the part fits, longString is cut at exactly limit characters, and
    // the second part can then exceed limit. Example: "ABCDEFGHIJKL MN" with limit 5 first shrinks
    // to "ABCDEFGHIJKL", finds no space and gives "ABCDE" and "FGHIJKL MN".
    while (temp.length() > limit && flag == false) {
    
      x = temp.lastIndexOf(" ");
    
      if (x == -1) {
        vectString.addElement(longString.substring(0, limit));
        vectString.addElement(longString.substring(limit));
        flag = true;
      } else {
        temp = temp.substring(0, x);
      }
    
    }
    
    // x still holds the index of the last space found, which lies inside the prefix temp, so
    // substring(x + 1) drops exactly that one space.
    if (flag == false) {
    
      vectString.addElement(temp);
      vectString.addElement(longString.substring(x + 1));
    
    }
    return vectString;
  
  }
  /**
   * Right-aligns a whole amount in 21 characters, with a dot before each group of three digits and
   * the minus sign just left of the first digit. The digits come from Long.valueOf, so leading
   * zeros drop and text that is not a whole number throws NumberFormatException. Example:
   * "-1234567" becomes 11 spaces followed by "-1.234.567"; blank input gives the fixed
   * 21-character text ending in "----".
   */
  private String formatCifraIntera(String importo) {
  
    String temp = "";
    String segno = " ";
    int lunghezza = 20;
    Long intero = new Long(0);
    String parte1 = "";
    int contatore = 0;
    if (importo.trim().length() == 0)
      parte1 = "                 ----";
    else {
    
      if (importo.trim().startsWith("-")) {
    
        intero = Long.valueOf(importo.trim().substring(1));
        segno = "-";
    
      } else
        intero = Long.valueOf(importo.trim());
    
      parte1 = intero.toString();
    
      // The array is filled from index 20 leftwards: one digit per step, a dot after every third
      // digit only while more digits remain, then the sign once, and spaces down to index 0.
      char[] unita = new char[lunghezza + 1];
      int max = parte1.length();
      int i = lunghezza;
      while (i >= 0) {
        if (max > 0) {
          unita[i] = parte1.substring(max - 1, max).charAt(0);
          max--;
          contatore++;
          if (contatore == 3) {
            if (max > 0) {
              contatore = 0;
              i--;
              unita[i] = '.';
    
            }
    
          }
    
        } else {
          if (segno.equals("-")) {
            unita[i] = '-';
            segno = " ";
    
          } else {
            unita[i] = ' ';
    
          }
    
        }
        //end else
        i--;
    
      }
    
      //end for
      parte1 = new String(unita);
    
    }
    return parte1;
  
  }
  /**
   * Left-pads importo with '0' to lunghezza characters, then turns each leading '0' into a space
   * except in the last position, so a zero amount still shows one digit. Example: "450" with 6
   * becomes "000450" and then "   450", and "0" with 3 becomes "  0". Input longer than lunghezza
   * is cut to its first lunghezza characters, because only those are copied.
   */
  public String allineaImporto(String importo, int lunghezza) {
  
    String s1 = "";
    char c[] = new char[lunghezza]; //importo in caratteri
    char d[] = new char[lunghezza]; //importo formattato in caratteri
    boolean flag = false;
    
    StringBuffer appoggio;
    
    while (importo.length() < lunghezza) {
      appoggio = new StringBuffer("0").append(importo);
      importo = appoggio.toString();
    }
    
    //end while
    for (int j = 0; j < lunghezza; j++) {
    
      c[j] = importo.substring(j,j+1).charAt(0);
      
      // Once any character other than '0' is met, flag stays true and later zeros are copied, so
      // "1005" keeps both inner zeros.
      if (c[j] == '0' && flag == false && j < lunghezza - 1) {
        //è uno zero non significativo --> lo lascio nel vettore con un "blank"
        d[j] = ' ';
    
      } else {
        //non è uno 0 quindi lo devo considerare
        //flag viene settato a true e non ci troverò più 0
        flag = true;
        d[j] = c[j];
      }
    
    }
    
    //end for
    s1 = new String(d);
    
    return s1;
  
  }
  /**
   * Wraps text at spaces into a first line of up to 78 characters and further lines of up to 68,
   * each further line starting with "\n" and ten spaces. A chunk with no space is cut at the full
   * width with all its characters kept; otherwise the cut falls on the last space and that space
   * is dropped. Text of 78 characters or fewer skips the loop, so it comes back with the newline
   * and ten spaces in front.
   */
  private String wrapDescrizione(String instringa) {

    char SPACE = ' ';
    int i;
    int contaDef = 0;

    int linesNeeded = 1;
    int len;
    String str2;
    String newstr = "";

    String str = instringa;
    i = 0;

    // la prima riga e' lunga 78 caratteri, le successive 68
    len = 78;
    str2 = "";

    // divisione del contenuto in righe
    while (str.length() > len) {

      contaDef = 0;

      str2 = str.substring(0, len);
      i = str2.lastIndexOf(SPACE);
      if (i == -1) {
        contaDef = 1;
        i = len;
      }

      str2 = str.substring(0, i);
      // i++ steps over the space so the next line does not begin with it; after a hard cut there
      // is no space to skip.
      if (contaDef != 1) i++;
      if (linesNeeded > 1)
        newstr += "\n          ";
      newstr += str2;
      linesNeeded++;
      str = str.substring(i);
      len = 68;

    }

    // fine ciclo

    if (str.length() > 0) {
      newstr += "\n          " + str;
      linesNeeded++;
    }

    return newstr;

  }
  private Vector wrapText(String instringa, int ln) {
  
    //divide la stringa passata in righe di al massimo ln caratteri,
    //spezzando sugli spazi
    
    String lineSeparator = " ";
    Vector testoRipartito = new Vector();
    String str = instringa;
    int pos = 0;

    // divisione del contenuto in righe
    while (str.length() > ln) {
      
      // The position comes from the trimmed first ln characters. It matches str only because str
      // never starts with a space: callers pass trimmed text and each remainder below is trimmed,
      // so trim can only remove trailing spaces here. Example: "AB CD EF" with 5 finds the space
      // at 2 and gives "AB", then "CD EF" fits and ends the loop.
      pos = str.substring(0, ln).trim().lastIndexOf(lineSeparator);
      
      if (pos == -1) {
        //nessuno spazio trovato, spezzo
        pos = ln;
      }
      
      testoRipartito.addElement(str.substring(0, pos).trim());
      
      // After a soft cut the space at pos is skipped; after a hard cut nothing is. Once the loop
      // ends, the remainder is added unless the last cut was hard and used up the text. A text
      // short enough to skip the loop is added whole, because pos is still 0.
      if (pos != ln) str = str.substring(pos + 1).trim();
      else str = str.substring(ln).trim();
    
    }

    // fine ciclo

    if (pos != ln || str.length() > 0)
      testoRipartito.addElement(str);
    
    return testoRipartito;

  }
  /**
   * Copies the text without its double quotes and parentheses: 34, 40 and 41 are the char codes of
   * '"', '(' and ')'. Example: ROSSI "SRL" (IT) becomes ROSSI SRL IT. The result is a new string;
   * the argument is unchanged.
   */
  private String stripParentheses(String origString) {

    String returnString;
    int counter, lg;

    returnString = "";

    lg = origString.length();
    int apici = 34, sinistra = 40, destra = 41;
    for (counter = 0; counter < lg; counter++) {
      if (origString.charAt(counter) != apici
          && origString.charAt(counter) != sinistra
          && origString.charAt(counter) != destra)
        returnString += origString.substring(counter, counter + 1);
    }
    return returnString;
  }
  /**
   * Returns 1 for records whose letter at position 17 is neither P nor Z. For P and Z it returns
   * -9 when the record's own version is higher than the application's, and 0 otherwise. Both
   * versions are compared as integers from their third character on: a file version "XY12" against
   * an application "XY10" compares 12 with 10 and gives -9. A tail that is not a number throws
   * NumberFormatException, which reaches the caller. Callers test only for -9.
   */
  public int controllaVersione(String recordP) {
  
    int c;
    int versione = 0;
    
    if (recordP.substring(17, 18).equals("P") || recordP.substring(
      17,
      18).equals("Z")) {
      //trasformo in numero la versione del file da analizzare e quella dell'applicazione
      new VersioneApplicazione();
      versioneAppl = VersioneApplicazione.getVersioneRicevute();
      // Reads positions 462-467, so a P or Z record must be at least 467 characters long; the
      // value also lands in the static versioneFile.
      versioneFile = recordP.substring(462, 467).trim();
      
      c = Integer.valueOf(versioneFile.substring(2)).intValue();
      int d = Integer.valueOf(versioneAppl.substring(2)).intValue();
      if (c > d)
        versione = -9;
    }
    else
      versione = 1;
      
    return versione;
  
  }
  /**
   * Builds a five-line block: the heading with the first CERTIF element, then four more elements
   * each behind 28 spaces. That is the width of the heading text with its three trailing spaces,
   * so the values line up. CERTIF must hold at least five elements or elementAt throws; recordR is
   * not read.
   */
  private String getCertificazioneIva(String recordR) {

    StringBuffer risultato = new StringBuffer();
    String op = "~2";
    String cl = "~1";
    if (tipoChiamata.equals("I")) {
      op = "<strong>";
      cl = "</strong>";
    }
    //intestazione
    String intestazione = op + "CERTIFICAZIONE TRIBUTARIA" + cl + "   ";
    String nBlanks = "                            ";
    Vector certif = new Vector();
    certif = datiRicevuta.getDatoVettore("CERTIF");
    risultato
      .append(intestazione + (String) certif.elementAt(0) + "\n"); //certif
    risultato.append(nBlanks + (String) certif.elementAt(1) + "\n");
    risultato.append(nBlanks + (String) certif.elementAt(2) + "\n");
    risultato.append(nBlanks + (String) certif.elementAt(3) + "\n");
    risultato.append(nBlanks + (String) certif.elementAt(4) + "\n");
    
    return risultato.toString();
  
  }
  /**
   * Builds one list row. For INP codes, the three fields at 38-54, 392-403 and 463-474 each show
   * as a padded "---" when blank or "0". For other codes the row is the 16 characters at 38-54 and
   * the name from 246-306. A 16-character value at 38-54 makes the name field two parts, its first
   * 24 characters and the rest, trimmed and joined by one space: "ROSSI" padded to 24 followed by
   * "MARIO" becomes "ROSSI MARIO".
   */
  public String getDescrizioneElemento(String recordR) {
  
    String risultato = "";
    String appoggio = "";
    String p_tipoUfficio = recordR.substring(27, 32).trim();
    
    if (p_tipoUfficio.startsWith("INP")) {
    
      String p_codAmmDich = "     ---   ";
      String p_codAmmApp = "     ---   ";
      String p_codSedeServ = "     ---   ";
      if (!recordR.substring(38, 54).trim().equals("")
        && !recordR.substring(38, 54).trim().equals("0"))
        p_codAmmDich = recordR.substring(38, 54).trim();
      if (!recordR.substring(392, 403).trim().equals("")
        && !recordR.substring(392, 403).trim().equals("0"))
        p_codAmmApp = recordR.substring(392, 403).trim();
      if (!recordR.substring(463, 474).trim().equals("")
        && !recordR.substring(463, 474).trim().equals("0"))
        p_codSedeServ = recordR.substring(463, 474).trim();
         
      risultato =
        "             "
          + p_codAmmDich
          + "                 "
          + p_codAmmApp
          + "                 "
          + p_codSedeServ;
       
    } else {
    
      String prefix = "";
    
      String p_denominazione = recordR.substring(246, 306);
      if (recordR.substring(38, 54).trim().length() == 16)
        p_denominazione =
          p_denominazione.substring(0, 24).trim()
            + " "
            + p_denominazione.substring(24).trim();
      risultato =
        "  "
          + recordR.substring(38, 54)
          + "  "
          + p_denominazione.trim()
          + " ";
    
    }
    
    return risultato;
  
  }
  public String getModello() {
    return modello;
  }
  /**
   * Chooses between two fixed pairs of sentences by position 555, where "1" selects the second
   * wording. The production date from NOTE_DATA_RICEV follows after an empty line. The body
   * builders add this only in the "E" form for records with letter R.
   */
  private String getAvvisoControlli(String recordR) {
    String testo = "";
    String AvvisoControlli = "";
    String ComunicazioneAvvenuto = "";
    AvvisoControlli =
      "L'Agenzia delle Entrate provvedera' ad eseguire sul documento presentato";
    ComunicazioneAvvenuto = "i controlli previsti dalla  normativa vigente.";
    if (recordR.substring(555, 556).equals("1")) {
      AvvisoControlli =
        "L'Agenzia delle Entrate si riserva di eseguire i controlli, compresi quelli di";
      ComunicazioneAvvenuto = "tipo contabile, sul documento completo.";
    }
    
    testo = testo + AvvisoControlli + "\n" + ComunicazioneAvvenuto + "\n";
    
    String stringaData = datiRicevuta.getDato("NOTE_DATA_RICEV");
    testo +=
      "\nComunicazione di avvenuto ricevimento prodotta il "
        + stringaData;
    
    return testo;
  
  }
  /**
   * Writes the accounting section into TestoRiga in the order getTestoCompleto uses, each label
   * indented by one space: heading, PERIMP, activity code, studi and parametri, quadri, condono
   * lines, then the DATI_CONT lines and a closing rule. It returns "" when the section is
   * complete. When DATI_CONT is empty it counts an errored receipt and stops before the closing
   * rule. It then returns "" for interno 1 and the version message from getMessaggioVersione
   * otherwise.
   */
  private String addDatiContabili(
    String recordP,
    String recordR,
    ContatoriRicevute ctrRicevute,
    Integer interno) {
    
    String testo = "";
    String minusCapo =
      "\n --------------------------------------------------------------------------------------\n";
    String stringaContabili =
      "                              ~2DATI CONTABILI PRINCIPALI~1\n\n";
    String stringaContabili2 =
      "                                  ~2DATI PRINCIPALI~1\n\n";
    int inter = interno.intValue();
    String posizione = "";
    // Codes starting with 77 get the heading DATI PRINCIPALI; all others get DATI CONTABILI
    // PRINCIPALI.
    if (recordR.substring(27, 30).startsWith("77")) {
      addRiga(stringaContabili2, inter);
    } else
      addRiga(stringaContabili, inter);
    
    //dati contabili
    if (!recordR.substring(27, 30).startsWith("EL")
      && !recordR.substring(27, 30).startsWith("DEF")
      && !recordR.substring(27, 30).startsWith("DEP")) {
    
      // PERIMP is skipped for EL, DEF and DEP codes. For IVC it gets the "Anno di imposta" label;
      // for other codes it is written exactly as datiRicevuta returns it, and an empty value
      // writes nothing.
      String stringaRiga = datiRicevuta.getDato("PERIMP");
    
      if (!stringaRiga.equals(""))
        if (recordR.substring(27, 30).equals("IVC"))
          addRiga(" Anno di imposta   : " + stringaRiga, inter);
        else
          addRiga(stringaRiga, inter);
    
    }
    // Only IVC gets an activity line, and a blank COD_ATT shows as "---".
    String codAtt = "---";
    //codice attività
    if (recordR.substring(27, 30).equals("IVC")) {
      String stringaRiga = datiRicevuta.getDato("COD_ATT");
      if (!stringaRiga.trim().equals(""))
        codAtt = stringaRiga.trim();
      addRiga("\n Codice attivita'  : " + codAtt, inter);
    }
    // DEF and DEP get neither studi nor parametri, nor the line feed that closes this group.
    if (!recordR.substring(27, 30).equals("DEF")
      && !recordR.substring(27, 30).equals("DEP")) {
      //studi di settore
      String stringaRiga = "";
      stringaRiga = datiRicevuta.getDato("STUDISETTORE");
      if (!stringaRiga.equals(""))
         addRiga("\n Studi di settore  : " + stringaRiga, inter);
    
      //parametri
      stringaRiga = "";
      stringaRiga = datiRicevuta.getDato("PARAMETRI");
      if (!stringaRiga.equals("")) addRiga("\n Parametri         : " + stringaRiga, inter);
      addRiga("\n", inter);
     
    }
   
    String quadriD = "";
    String quadriC = "";
    String quadri730Conjuge = "";
    Vector vectEl = new Vector();
    // endvett decides whether quadri are listed, and the order of the three tests matters. IVC and
    // every code starting with U clear it, and UNR, which also starts with U, then sets it again.
    boolean endvett = true;
    //elenco quadri (non x IVC/UNI)
    if (recordR.substring(27, 30).startsWith("IVC"))
      endvett = false;
    if (recordR.substring(27, 30).startsWith("U"))
      endvett = false;
    if (recordR.substring(27, 30).startsWith("UNR"))
      endvett = true;
    if (endvett == true) {
    
      //prende i quadri compilati
      quadriC = datiRicevuta.getDato("QUADRI_C");
      
      // For IVA with "1" at position 92, "VO " is added to the compiled list before any splitting
      // or wrapping.
      if (recordR.substring(27, 30).equals("IVA")) {
        //iva e vo -> aggiungo vo alla stringa
        if (recordR.substring(92, 93).equals("1"))
          quadriC += "VO ";
      }
      
      //toglie i quadri del coniuge per il 730
      String stringaRiga = quadriC;
      
      // For 730 with "1" at position 549, the list holds two parts split at its last "$": text
      // before it is the taxpayer's and text after it the spouse's. Example: "FA RP $FA" gives "FA
      // RP " and "FA". With no "$" the whole list is the taxpayer's and the spouse row shows none.
      if (recordR.substring(27, 30).equals("730")
        && recordR.substring(549, 550).equals("1")) {
      
        if (!quadriC.equals("")) {
        
          int pos = quadriC.lastIndexOf("$");
          if (pos != -1) {
            stringaRiga = quadriC.substring(0, pos);
            //quadri coniuge
            quadri730Conjuge = quadriC.substring(pos + 1);
          } else {
            //nessun coniuge
            quadri730Conjuge = "";
          }
        }
        
      }
      //end 730
      vectEl.removeAllElements();
      // An empty list prints "non esistono quadri compilati", except for 77S, which leaves vectEl
      // empty so that nothing is printed. A list over 64 characters once trimmed is wrapped with
      // wrapText.
      if (!quadriC.equals("")) {
        if (stringaRiga.trim().length() > 64)
          vectEl = wrapText(stringaRiga.trim(), 64);
        else vectEl.addElement(stringaRiga);
      } else {
        //elenco vuoto
        if (recordR.substring(27, 30).equals("77S"))
          endvett = true;
        else
          vectEl.addElement("non esistono quadri compilati");
      }
      // In this two-row 730 form vectEl always has an element 0, because 77S is the only code that
      // leaves it empty.
      if (recordR.substring(27, 30).equals("730")
        && recordR.substring(549, 550).equals("1")) {
        //scrivo i quadri
        addRiga(
          " Quadri compilati dal contribuente : "
            + vectEl.elementAt(0).toString()
            + "\n",
          inter);
        if (quadri730Conjuge.equals("")) {
          //non esistono quadri coniuge
          addRiga(
            " Quadri compilati dal coniuge      : non esistono quadri compilati\n",
            inter);
        } else {
          //scrivo quadri coniuge
          addRiga(
            " Quadri compilati dal coniuge      : "
              + quadri730Conjuge
              + "\n",
            inter);
        }
      } else {
        // Other codes print the first piece after the label and each further wrapped piece under
        // it, padded with spaces to the label's width.
        if (vectEl.size() > 0) {
          for (int altro = 0; altro < vectEl.size(); altro++) {
      
            if (altro == 0) {
              addRiga(
                " Quadri compilati  : "
                  + vectEl.elementAt(altro).toString()
                  + "\n",
                inter);
            } else {
              addRiga(
                "                     "
                  + vectEl.elementAt(altro).toString()
                  + "\n",
                inter);
            }
        
          }//end for
        }//end vett > 0
      } //end else test 730
    } //end test 770-vet
    
    //quadri dichiarati -solo senza "quadri compilati"
    if (recordR.substring(27, 30).equals("IVA")) {
      quadriD = datiRicevuta.getDato("QUADRI_D");
      vectEl.removeAllElements();
      if (!quadriD.equals("")) {
      
        if (quadriD.trim().length() > 64)
          vectEl = wrapText(quadriD.trim(), 64);
        else vectEl.addElement(quadriD);
      
      } else {
        vectEl.addElement("non esistono quadri dichiarati");
      }
      for (int altro = 0; altro < vectEl.size(); altro++) {
        if (altro == 0) {
          addRiga(
            " Quadri dichiarati : "
              + vectEl.elementAt(altro).toString()
              + "\n",
            inter);
        } else {
          addRiga(
            "                     "
              + vectEl.elementAt(altro).toString()
              + "\n",
            inter);
        }
      }
    } //end test IVA
    
    //Controllo se ricevuta CONDONO
    Vector fili = new Vector();
    // DEF and DEP print the DATI_CONT_CONDONO lines, each after the first on a new line, and never
    // reach the DATI_CONT check below.
    if (recordR.substring(27, 30).startsWith("DEF")
      || recordR.substring(27, 30).startsWith("DEP")) {
      fili = datiRicevuta.getDatoVettore("DATI_CONT_CONDONO");
      if (fili.size() != 0) {
        for (int l = 0; l < fili.size(); l++) {
          if (l == 0) {
            addRiga((String) fili.elementAt(l), inter);
          } else {
            addRiga(
              "\n" + (String) fili.elementAt(l),
              inter);
          }
        }
      }
    }
    
    if (!recordR.substring(27, 30).startsWith("77")
      && !recordR.substring(27, 30).startsWith("DEF")
      && !recordR.substring(27, 30).startsWith("DEP")) {
    
      //Controllo se ricevuta scartata
      fili = datiRicevuta.getDatoVettore("DATI_CONT");
      // For every code except 77, DEF and DEP, an empty DATI_CONT means the receipt cannot be
      // produced.
      if (fili.size() == 0) {
        String messaggio;
        // Mode 1 gets an empty string instead of the message text.
        if (interno.intValue() == 1)
          messaggio = "";
        else
          messaggio = getMessaggioVersione(recordR);
        ctrRicevute.increaseRicevuteErrate();
        return messaggio;
      } else {
        for (int l = 0; l < fili.size(); l++) {
          if (l == 0) {
            addRiga((String) fili.elementAt(l), inter);
          } else {
            addRiga(
              "\n" + (String) fili.elementAt(l),
              inter);
          }
        }
      }
    
    }
    addRiga(minusCapo, inter);
    
    return posizione;

  }
  /**
   * Returns "" whatever it is given; neither argument is read.
   */
  public String getSegnalazioni(String recordR, int conta) {
    return "";
  }
  /**
   * Builds the heading shared by the bodies and the subheadings. It holds two line ends, the model
   * title, a blank line, the protocol heading with PROT and a rule, followed for all codes but INP
   * by the contributor block. Markers follow tipoChiamata: "~2" and "~1" with "\n", tags with
   * "<br>" for "I", and none for "P". Each contributor label is padded to 28 characters, so the
   * value after it lines up with the 28-space indent nBlanks used on the rows below.
   */
  private String getIntestazione(String recordR) {
  
    String op = "~2";
    String cl = "~1";
    String ne = "\n";
    if (tipoChiamata.equals("I")) {
      op = "<strong>";
      cl = "</strong>";
      ne = "<br>";
    }
    if (tipoChiamata.equals("P")) {
      op = "";
      cl = "";
      ne = "\n";
    }
    String interruzioneRiga1 =
      ne + "--------------------------------------------------------------------------------------" + ne;
    String intestazioneDichiarazione =
      op + "DICHIARAZIONE PROTOCOLLO N. " + cl;
    String intestazioneComunicazione =
      op + "COMUNICAZIONE PROTOCOLLO N. " + cl;
    String intestazioneDenuncia =
      op + "DENUNCIA PROTOCOLLO N. " + cl;
    String intestazioneComunicazioneScartata =
      op + "COMUNICAZIONE SCARTATA - PROTOCOLLO INVIO N. " + cl;
    String intestazioneDichiarazioneScartata =
      op + "DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N. " + cl;
    String intestazioneDenunciaScartata =
      op + "DENUNCIA SCARTATA - PROTOCOLLO INVIO N. " + cl;
    String modelloDichiarazione =
      op + "MODELLO DI DICHIARAZIONE    " + cl;
    
    String intestazioneProtocollo = "";
    // Letter R gives the plain protocol wording, and any other letter, such as Q, gives the
    // SCARTATA wording. CAP, CCN and CTR count as communications, INP as a denuncia, and every
    // other code as a declaration.
    if (recordR.substring(17, 18).equals("R")) {
      if (recordR.substring(27, 30).startsWith("CAP")
        || recordR.substring(27, 30).startsWith("CCN")
        || recordR.substring(27, 30).startsWith("CTR"))
        intestazioneProtocollo = intestazioneComunicazione +  datiRicevuta.getDato("PROT");
      else
        if (recordR.substring(27, 30).startsWith("INP"))
          intestazioneProtocollo = intestazioneDenuncia +  datiRicevuta.getDato("PROT");
        else
          intestazioneProtocollo = intestazioneDichiarazione + datiRicevuta.getDato("PROT");
    } else {
      if (recordR.substring(27, 30).startsWith("CAP")
        || recordR.substring(27, 30).startsWith("CCN")
        || recordR.substring(27, 30).startsWith("CTR"))
        intestazioneProtocollo = intestazioneComunicazioneScartata +  datiRicevuta.getDato("PROT");
      else
        if (recordR.substring(27, 30).startsWith("INP"))
          intestazioneProtocollo = intestazioneDenunciaScartata + datiRicevuta.getDato("PROT");
        else
          intestazioneProtocollo = intestazioneDichiarazioneScartata + datiRicevuta.getDato("PROT");
    }
    
    String intestazioneIntegrazione = "";
    // These codes get a title of their own and no modello text; an EL code other than ELI or ELP
    // keeps the generic label alone. All other codes show the generic label followed by modello.
    if (recordR.substring(27, 30).startsWith("EL")
      || recordR.substring(27, 30).startsWith("DEF")
      || recordR.substring(27, 30).startsWith("DEP")
      || recordR.substring(27, 30).startsWith("CAP")
      || recordR.substring(27, 30).startsWith("CCN")
      || recordR.substring(27, 30).startsWith("CTR")
      || recordR.substring(27, 30).startsWith("INP")) {
    
      if (recordR.substring(27, 30).startsWith("DEF"))
        modelloDichiarazione =
          op
            + "INTEGRAZIONE E DEFINIZIONE PER GLI ANNI PREGRESSI ARTT. 8, 9, 14 LEGGE N.289 DEL 2002"
            + ne
            + "DEFINIZIONE DEI RITARDATI OD OMESSI VERSAMENTI ART. 9-BIS LEGGE N.289 DEL 2002"
            + "    "
            + cl;
      if (recordR.substring(27, 30).startsWith("DEP"))
        modelloDichiarazione =
          op
            + "INTEGRAZIONE E DEFINIZIONE PER GLI ANNI PREGRESSI ARTT. 8, 9, 14 LEGGE N.289 DEL 2002"
            + ne
            + "DEFINIZIONE DEI RITARDATI OD OMESSI VERSAMENTI ART. 9-BIS LEGGE N.289 DEL 2002 E"
            + ne
            + "SUCCESSIVE MODIFICAZIONI."
            + cl;
      if (recordR.substring(27, 30).equals("ELI"))
        modelloDichiarazione =
          op
            + "DICHIARAZIONE DI EMERSIONE DEL LAVORO IRREGOLARE 2003    "
            + cl;
      if (recordR.substring(27, 30).equals("ELP"))
        modelloDichiarazione =
          op
            + "DICHIARAZIONE DI EMERSIONE PROGRESSIVA LAVORO IRREGOLARE 2003    "
            + cl;
      if (recordR.substring(27, 30).equals("CAP"))
        modelloDichiarazione =
          op
            + "COMUNICAZIONE DI ADESIONE AL CONCORDATO PREVENTIVO BIENNALE    "
            + cl;
      if (recordR.substring(27, 30).equals("CCN"))
        modelloDichiarazione =
          op
            + "COMUNICAZIONE RELATIVA AL REGIME DI TASSAZIONE DEL CONSOLIDATO NAZIONALE"
            + cl;
      if (recordR.substring(27, 30).equals("CTR"))
        modelloDichiarazione =
          op
            + "COMUNICAZIONE RELATIVA AL REGIME DI TASSAZIONE PER TRASPARENZA"
          + ne
          + "DELLE SOCIETA' DI CAPITALI" + cl;
      // The INP title ends with "20" followed by the two characters at positions 30-31.
      if (recordR.substring(27, 30).equals("INP"))
        modelloDichiarazione = op + "COMUNICAZIONE DATI INPDAP 20" + recordR.substring(30, 32) + cl;
      intestazioneIntegrazione = ne + ne + modelloDichiarazione;
    } else {
      intestazioneIntegrazione = ne + ne + modelloDichiarazione + modello;
    }
    String risultato1 = intestazioneIntegrazione + ne + " " + ne + intestazioneProtocollo + interruzioneRiga1;
      
    // INP stops after the protocol heading; getTestoComunicazioneINPDAP then adds its own blocks
    // in place of the contributor block.
    if (recordR.substring(27, 30).equals("INP"))
      return risultato1;
         
    //final intestazione
    
    String interruzioneRiga3 = "";
    String nBlanks = "                            ";
    String stringaTemp = op + "DATI DEL CONTRIBUENTE       " + cl;
    String stringaTemp2 = op + "DATI DEL SOSTITUTO          " + cl;
    String intestazioneRappresentante = op + "DATI DEL DICHIARANTE        " + cl;
    String intestazioneImposta = op + "D'IMPOSTA                   " + cl;
    String intestazioneSocieta = op + "DATI DELLA SOCIETA'         " + cl;
    String intestazioneAssociazione = op + "O ASSOCIAZIONE              " + cl;
    String intestazioneSocieta2 = op + "DATI DELLA SOCIETA'         " + cl;
    String intestazioneEnte = op + "O ENTE CONSOLIDANTE         " + cl;
    String intestazioneRappresentante2 = op + "PARTECIPATA                 " + cl;
    String intestazioneSocEnte = op + "DATI DELLA SOCIETA' O ENTE  " + cl;
    
    String p_contrCodiceFiscale = datiRicevuta.getDato("CONTR_CF");
    String p_contrDenominazione = datiRicevuta.getDato("CONTR_DENOM");
    
    //Se il dichiarante non è il contribuente cambiano i codici e le descrizioni
    String intestazioneContribuente = stringaTemp;
    // The first row's label and an optional second-row label depend on the code. The codes tested
    // are distinct, so at most one override applies. Example: codes starting with 77 show DATI DEL
    // SOSTITUTO and then D'IMPOSTA, and CTR shows DATI DELLA SOCIETA' and then PARTECIPATA.
    if (recordR.substring(27, 30).equals("730")) {
      intestazioneContribuente = intestazioneRappresentante;
    }
    if (recordR.substring(27, 30).equals("U50")) {
      intestazioneContribuente = intestazioneSocieta;
      interruzioneRiga3 = intestazioneAssociazione;
    }
    if (recordR.substring(27, 30).startsWith("77")) {
      intestazioneContribuente = stringaTemp2;
      interruzioneRiga3 = intestazioneImposta;
    }
    
    if (recordR.substring(27, 30).startsWith("U6")) {
      intestazioneContribuente = intestazioneSocEnte;
    }
    if (recordR.substring(27, 30).equals("CCN")) {
      intestazioneContribuente = intestazioneSocieta2;
      interruzioneRiga3 = intestazioneEnte;
    }
    if (recordR.substring(27, 30).equals("CTR")) {
      intestazioneContribuente = intestazioneSocieta2;
      interruzioneRiga3 = intestazioneRappresentante2;
    }
    
    String descrizioneContribuente = "";
    String descrizioneCodiceF = "";
    String cognomeNome = "";
    // When both the code and the name are blank, the label, name and code all stay empty. When
    // only one is present, the other shows as "---".
    if (!p_contrCodiceFiscale.trim().equals("")
      || !p_contrDenominazione.trim().equals("")) {
      descrizioneCodiceF = "---";
      cognomeNome = "---";
      if (!p_contrCodiceFiscale.trim().equals(""))
        descrizioneCodiceF = p_contrCodiceFiscale;
      if (!p_contrDenominazione.trim().equals(""))
        cognomeNome = p_contrDenominazione;
    
      // A 16-character code selects the two-part name, split after 24 characters as in
      // getDescrizioneElemento; any other length shows the trimmed name under "Denominazione".
      if (p_contrCodiceFiscale.trim().length() == 16) {
        descrizioneContribuente = "Cognome e nome  : ";
        if (!p_contrDenominazione.trim().equals(""))
          cognomeNome =
            p_contrDenominazione.substring(0, 24).trim()
              + " "
              + p_contrDenominazione.substring(24).trim();
      } else {
        descrizioneContribuente = "Denominazione   : ";
        if (!p_contrDenominazione.trim().equals(""))
          cognomeNome = p_contrDenominazione.trim();
      }
       
    }
    
    // Quotes and parentheses are removed, and a name over 39 characters is split once at a word
    // break, giving at most two rows.
    String unaRiga = stripParentheses(cognomeNome);
    Vector daDividere = new Vector();
    if (unaRiga.length() > 39)
      daDividere = splitAtWords(unaRiga, 39);
    else
      daDividere.addElement(unaRiga);
       
    descrizioneContribuente =
       risultato1
       + intestazioneContribuente
       + descrizioneContribuente
       + daDividere.elementAt(0)
       + ne;
    
    // Sets the layout after the first row. With no second label, the second name part, if any,
    // goes under the indent and the code line follows it. With a second label, that label heads
    // the second name part, or heads the code line when the name fits one row. Example: a 77 code
    // with a short name shows D'IMPOSTA directly before "Codice fiscale  : ".
    if (interruzioneRiga3.trim().equals("")) {
      if (daDividere.size() > 1)
        descrizioneContribuente +=
         nBlanks
            + "  "
            + daDividere.elementAt(1)
            + ne;
      descrizioneContribuente +=
         nBlanks
          + "Codice fiscale  : "
          + descrizioneCodiceF;
    } else if (daDividere.size() > 1) {
      descrizioneContribuente +=
         interruzioneRiga3
            + "  "
            + daDividere.elementAt(1)
            + ne;
      descrizioneContribuente +=
         nBlanks
          + "Codice fiscale  : "
          + descrizioneCodiceF;
    } else {
      descrizioneContribuente +=
         interruzioneRiga3
          + "Codice fiscale  : "
          + descrizioneCodiceF;
    }
    
    return descrizioneContribuente;
    
  }
  /**
   * Builds the DATI DEL SOSTITUTO block from fixed positions of the record itself rather than from
   * datiRicevuta: the code at 1857-1873 and the 60-character name at 1873-1933. Unlike
   * getIntestazione, the label and both values default to "Denominazione  : " and "---" even when
   * both fields are blank. A name over 33 characters is split once at a word break.
   */
  private String getDatiSostituto(String recordR) {
  
    String op = "~2";
    String cl = "~1";
    String ne = "\n";
    if (tipoChiamata.equals("I")) {
      op = "<strong>";
      cl = "</strong>";
      ne = "<br>";
    }
    if (tipoChiamata.equals("P")) {
      op = "";
      cl = "";
      ne = "\n";
    }
    String p_numero_protocollo = recordR.substring(0, 17);
    String p_data_protocollo = recordR.substring(32, 38);
    
    String nBlanks = "                            ";
    String stringaTemp2 =
      op + "DATI DEL SOSTITUTO          " + cl;
    String intestazioneImposta = op + "D'IMPOSTA                   " + cl;
    
    String p_contrCodiceFiscale = recordR.substring(1857, 1873).trim();
    String p_contrDenominazione = recordR.substring(1873, 1933);
    
    String descrizioneContribuente = "";
    String descrizioneCodiceF = "";
    String cognomeNome = "";
    
    descrizioneContribuente = "Denominazione  : ";
    descrizioneCodiceF = "---";
    cognomeNome = "---";
    if (!p_contrCodiceFiscale.trim().equals("")
      || !p_contrDenominazione.trim().equals("")) {
      if (!p_contrCodiceFiscale.trim().equals(""))
        descrizioneCodiceF = p_contrCodiceFiscale;
      if (!p_contrDenominazione.trim().equals(""))
        cognomeNome = p_contrDenominazione;
    
      if (p_contrCodiceFiscale.trim().length() == 16) {
        descrizioneContribuente = "Cognome e nome : ";
        if (!p_contrDenominazione.trim().equals(""))
          cognomeNome =
            p_contrDenominazione.substring(0, 24).trim()
              + " "
              + p_contrDenominazione.substring(24).trim();
      } else {
        descrizioneContribuente = "Denominazione  : ";
        if (!p_contrDenominazione.trim().equals(""))
          cognomeNome = p_contrDenominazione.trim();
      }
    
    }
    
    String unaRiga = stripParentheses(cognomeNome);
    Vector daDividere = new Vector();
    if (unaRiga.length() > 33)
      daDividere = splitAtWords(unaRiga, 33);
    else
      daDividere.addElement(unaRiga);
      
    descrizioneContribuente =
      stringaTemp2
        + descrizioneContribuente
        + daDividere.elementAt(0)
        + ne;
    
    // When the name wraps, D'IMPOSTA heads the second name part and the code line moves under the
    // 28-space indent; otherwise D'IMPOSTA heads the code line.
    if (daDividere.size() > 1) {
      descrizioneContribuente +=
        intestazioneImposta
          + "  "
          + daDividere.elementAt(1)
          + ne;
      descrizioneContribuente +=
        nBlanks
          + "Codice fiscale : "
          + descrizioneCodiceF;
    } else {
      descrizioneContribuente +=
        intestazioneImposta
          + "Codice fiscale : "
          + descrizioneCodiceF;
    }
    
    return descrizioneContribuente;
    
  }
  /**
   * Returns the static vector itself; after a separated build it holds two null elements.
   */
  public Vector getSubHeader() {
    return subHeader;
  }
  /**
   * Builds the service heading placed before each body and subheading. "1" at position 560 adds
   * the two experimental-transmission lines. Otherwise letter R or P adds the receipt line, and
   * any other letter, such as Q, gets the first line alone. The "~2" and "~1" markers are used
   * whatever tipoChiamata holds.
   */
  private String getIntestazioneServizio(String recordP) {
  
    String scriviContabili = "";
    String scriviContabili2 =
      " \n\n              ~2SERVIZIO TELEMATICO DI PRESENTAZIONE DELLE DICHIARAZIONI~1";
    String intestazioneTrasmissione =  scriviContabili2;
    
    if (recordP.substring(560, 561).equals("1")) {
      intestazioneTrasmissione = 
        intestazioneTrasmissione + "\n\n                     ~2TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE~1\n             ~2NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE~1\n";
    } else if (recordP.substring(17, 18).equals("R") || recordP.substring(17, 18).equals("P")){
      intestazioneTrasmissione = 
        intestazioneTrasmissione + "\n\n     ~2COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)~1\n";
    }
    
    return intestazioneTrasmissione;
    
  }
  /**
   * Returns the static testataLines filled by the last setTestataGenerale call of any instance.
   */
  public Vector getTestataGenerale() {
    return testataLines;
  }
  public String getTestataLista() {
    return "   Codice Fiscale    Denominazione";
  }
  /**
   * INP codes get three column titles; anything else gets the same two titles as
   * getTestataLista().
   */
  public String getTestataLista(String tipo) {
  
    if (tipo.startsWith("INP")) {
      return 
        "   C.F Ammin./Ente dichiarante   C.F. Ammin./Ente appartenenza   C.F. Sede di servizio";
    } else {
      return "   Codice Fiscale    Denominazione";
    }
  
  }
  /**
   * Makes the same choice as getIntestazioneServizio. It differs only in starting with one line
   * feed instead of a space and two line feeds.
   */
  private String getIntestazioneTelematico(String recordP) {
  
    String scriviContabili = "";
    String scriviContabili2 =
      "\n              ~2SERVIZIO TELEMATICO DI PRESENTAZIONE DELLE DICHIARAZIONI~1";
    String intestazioneTrasmissione =  scriviContabili2;
    
    if (recordP.substring(560, 561).equals("1")) {
      intestazioneTrasmissione = 
        intestazioneTrasmissione + "\n\n                     ~2TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE~1\n             ~2NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE~1\n";
    } else if (recordP.substring(17, 18).equals("R") || recordP.substring(17, 18).equals("P")){
      intestazioneTrasmissione = 
        intestazioneTrasmissione + "\n\n     ~2COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)~1\n";
    }
    
    return intestazioneTrasmissione;
    
  }
  /**
   * Routes CAP, CCN, CTR and INP codes to getTestoParte1 and all other codes to getTestoCompleto.
   * The code is upper-cased first, so lower-case codes route the same way.
   */
  public String getTesto(
    String recordP,
    String recordR,
    ContatoriRicevute ctrRicevute,
    Integer inter) {
    
    String testo = "";
    if (recordR.substring(27, 30).toUpperCase().startsWith("CAP")
      || recordR.substring(27, 30).toUpperCase().startsWith("CCN")
      || recordR.substring(27, 30).toUpperCase().startsWith("CTR")
      || recordR.substring(27, 30).toUpperCase().startsWith("INP"))
      testo = getTestoParte1(recordP, recordR, ctrRicevute, inter);
    else
      testo = getTestoCompleto(recordP, recordR, ctrRicevute, inter);
   
    return testo;  
    
  }
  /**
   * Builds the body for 730 codes. The parameter named recordP receives recordR from both callers,
   * and every field is read from it. The spouse is at 101-117 and 1933-1977, the representative at
   * 230-246 and 306-366, and the one-character boxes at 548 and 1853-1856. remittente is printed
   * after the phrase about who transmitted the declaration.
   */
  public String getTesto730(String recordP, String remittente) {
    
    String instrLine = "";
    StringBuffer risultato = new StringBuffer();
    String op = "~2";
    String cl = "~1";
    String s2 = "~S";
    String ne = "\n";
    if (tipoChiamata.equals("I")) {
      op = "<strong>";
      cl = "</strong>";
      s2 = "";
      ne = "<br>";
    }
    if (tipoChiamata.equals("P")) {
      op = "";
      cl = "";
      s2 = "";
      ne = "\n";
    }
    String interruzioneRiga1 = ne + "--------------------------------------------------------------------------------------" + ne;
    String nBlanks = "                            ";
    
    //dati contribuente
    String intestazioneConiuge = op + "DATI DEL CONIUGE            " + cl + "";
    String intestazioneRappresentante = op + "DATI DEL RAPPRESENTANTE O   " + cl + "";
    String intestazioneTutore = op + "TUTORE                      " + cl + "";
    String intestazioneFirma = op + "FIRMA DELLA DICHIARAZIONE   " + cl + "";
    String intestazioneImpegno = op + "IMPEGNO ALLA PRESENTAZIONE  " + cl + "";
    String intestazioneTelematica = op + "TELEMATICA                  " + cl + "";
    String originarioVariato = op + "TIPO DI DICHIARAZIONE       " + cl + "";
    
    String record = recordP;
    String protocollo = record.substring(0, 17);
    
    // Conjuge
    String cfConjuge = "";
    String denomConjuge = "";
    
    // A code that is blank, sixteen zeros or "0" counts as absent and leaves both the code and the
    // name empty.
    if (!record.substring(101, 117).trim().equals("")
      && !record.substring(101, 117).trim().equals("0000000000000000")
      && !record.substring(101, 117).trim().equals("0")) {
    
      cfConjuge = record.substring(101, 117).trim();
      // The spouse name field is 44 characters, so the 24-character split below leaves 20 for the
      // second part.
      denomConjuge = record.substring(1933, 1977);
    
    }
    
    // Rappresentante
    String cfRappresentante = "";
    String denomRappresentante = "";
    
    if (!record.substring(230, 246).trim().equals("")
      && !record.substring(230, 246).trim().equals("0000000000000000")
      && !record.substring(230, 246).trim().equals("0")) {
    
      cfRappresentante = record.substring(230, 246).trim();
      // The representative name field is 60 characters, split after 24 when the code has 16.
      denomRappresentante = record.substring(306, 366);
    
    }
    
    String dataProtocollo = record.substring(32, 38);
    
    //controllo se ricevuta
    if (tipoChiamata.equals("E")) {
      // Only the "E" form starts with the service heading; "I" and "P" start with the common
      // heading.
      String intestazioneAppoggio = getIntestazioneServizio(record);
      risultato.append(s2 + intestazioneAppoggio);
    }
    
    //final controllo
    
    String contribCF = "";
    String contribDenominazione = "";
    
    //gestione casella dichiarante
    String casellaConjuge = "";
    // Each box shows SI when its character is "1" and NO for anything else, including a space.
    if (record.substring(1853, 1854).trim().equals("1")) {
      casellaConjuge = "SI";
    } else {
      casellaConjuge = "NO";
    }
    
    // For the 730 code, getIntestazione labels the first row DATI DEL DICHIARANTE.
    risultato.append(getIntestazione(record));
    risultato.append(ne);
    risultato.append(nBlanks + "Casella dichiarante: " + casellaConjuge);
    risultato.append(interruzioneRiga1);
    
    //gestione casella conjuge
    String casellaConjuge2 = "";
    if (record.substring(1854, 1855).trim().equals("1")) {
      casellaConjuge2 = "SI";
    } else {
      casellaConjuge2 = "NO";
    }
    String descrizioneCoContrib = "Cognome e nome : ";
    String coContribCF = "---";
    String coContribDenominazione = "---";
    // The spouse's code and name are shown only when both are present; if either is blank, both
    // show "---". The representative below needs only one of the two.
    if (!cfConjuge.trim().equals("")
      && !denomConjuge.trim().equals("")) {
      if (!cfConjuge.trim().equals(""))
        coContribCF = cfConjuge;
      if (!denomConjuge.trim().equals(""))
        coContribDenominazione = denomConjuge;
    
      if (cfConjuge.trim().length() == 16) {
        descrizioneCoContrib = "Cognome e nome : ";
        if (!denomConjuge.trim().equals(""))
          coContribDenominazione =
            denomConjuge.substring(0, 24).trim()
              + " "
              + denomConjuge.substring(24).trim();
      }
    
      if (cfConjuge.trim().length() != 16) {
        descrizioneCoContrib = "Denominazione  : ";
        if (!denomConjuge.trim().equals(""))
          coContribDenominazione = denomConjuge.trim();
      }
    } else
      descrizioneCoContrib = "Cognome e nome : ";
    
    String cognomeNomeConjuge2 = stripParentheses(coContribDenominazione);
    
    risultato.append(
      intestazioneConiuge
        + descrizioneCoContrib
        + cognomeNomeConjuge2
        + ne);
    risultato.append(nBlanks + "Codice fiscale : " + coContribCF + ne);
    risultato.append(nBlanks + "Casella coniuge: " + casellaConjuge2);
    risultato.append(interruzioneRiga1);
    
    //gestione casella rappresentante
    String casellaRappresentante = "";
    if (record.substring(1855, 1856).trim().equals("1")) {
      casellaRappresentante = "SI";
    } else {
      casellaRappresentante = "NO";
    }
    
    //Rappresentante
    
    String descrizioneRappresentante = "Cognome e nome : ";
    String rappresentanteDenominazione = "---";
    String rapprontanteCF = "---";
    // Either the code or the name is enough here, and the one that is blank shows as "---".
    if (!cfRappresentante.trim().equals("")
      || !denomRappresentante.trim().equals("")) {
    
      if (!cfRappresentante.trim().equals(""))
        rapprontanteCF = cfRappresentante;
      if (!denomRappresentante.trim().equals(""))
        rappresentanteDenominazione = denomRappresentante;
    
      if (cfRappresentante.trim().length() == 16) {
        descrizioneRappresentante = "Cognome e nome : ";
        if (!denomRappresentante.trim().equals(""))
          rappresentanteDenominazione =
            denomRappresentante.substring(0, 24).trim()
              + " "
              + denomRappresentante.substring(24).trim();
      }
    
      if (cfRappresentante.trim().length() != 16) {
        descrizioneRappresentante = "Denominazione  : ";
        if (!denomRappresentante.trim().equals(""))
          rappresentanteDenominazione = denomRappresentante.trim();
      }
    } else
      descrizioneRappresentante = "Cognome e nome : ";
    
    String cognomeNomeRappresentante = stripParentheses(rappresentanteDenominazione);
    
    risultato.append(intestazioneRappresentante + descrizioneRappresentante + cognomeNomeRappresentante + ne);
    risultato.append(intestazioneTutore + "Codice fiscale : " + rapprontanteCF + ne);
    risultato.append(
      nBlanks + "Casella rappresentante: " + casellaRappresentante);
    risultato.append(interruzioneRiga1);
    
    risultato.append(getDatiSostituto(record));
    risultato.append(interruzioneRiga1);
    
    // Blank, sixteen zeros and "0" all print as "---"; any other value is printed untrimmed.
    String remittente2 = "---";
    if (remittente.trim().equals(""))
      remittente2 = "---";
    else if (remittente.trim().equals("0000000000000000"))
      remittente2 = "---";
    else if (remittente.trim().equals("0")) remittente2 = "---";
    else remittente2 = remittente;
    
    risultato.append(s2 + intestazioneImpegno + "Codice fiscale del soggetto che ha trasmesso la " + ne);
    risultato.append(intestazioneTelematica + "dichiarazione: " + remittente2);
    
    risultato.append(interruzioneRiga1);
    
    //gestione tipo dichiarazione
    String tipoDichiarazione2 = "";
    String tipoDichiarazione3 = "";
    // Position 548 answers the integrativa row and position 1856 the rettificativa row.
    if (record.substring(548, 549).trim().equals("1")) {
      tipoDichiarazione2 = "SI";
    } else {
      tipoDichiarazione2 = "NO";
    }
    if (record.substring(1856, 1857).equals("1")) {
      tipoDichiarazione3 = "SI";
    } else {
      tipoDichiarazione3 = "NO";
    }
    
    risultato.append(
      s2
        + originarioVariato
        + "Dichiarazione integrativa  : "
        + tipoDichiarazione2
        + ne);
    risultato.append(
      nBlanks
        + "Dichiarazione rettificativa: "
        + tipoDichiarazione3);
    
    risultato.append(interruzioneRiga1);
    
    //Gestione della ricevuta
    if (tipoChiamata.equals("E") && record.substring(17, 18).equals("R")) {
      // The notice about the checks appears only in the "E" form and only for records with letter
      // R.
      String p_avvisoControlli = getAvvisoControlli(record);
      risultato.append(s2 + p_avvisoControlli);
    }
    risultato.append (ne + s2);
    return risultato.toString();
  }
  /**
   * Builds the body for codes starting with 77, in this order: the heading and the first three
   * EREDE elements, then the boxes ticked for 770 codes (QUADRI_D wrapped at 37 characters, or
   * "---"). Next come the two 77S signature sections of four and six elements, PRESENTAZIONE, the
   * VISTO block, three TIPO_DICH rows and, for "E" with letter R, the notice. Each list must hold
   * every element read, or elementAt throws ArrayIndexOutOfBoundsException.
   */
  public String getTesto770(String recordR) {
  
    String instrLine = "";
    StringBuffer risultato = new StringBuffer();
    String op = "~2";
    String cl = "~1";
    String s2 = "~S";
    String ne = "\n";
    if (tipoChiamata.equals("I")) {
      op = "<strong>";
      cl = "</strong>";
      s2 = "";
      ne = "<br>";
    }

    String interruzioneRiga1 =
      "--------------------------------------------------------------------------------------\n";
    String nBlanks = "                            ";
    
    //dati contribuente
    String intestazioneConiuge =
      op
        + "RAPPRESENTANTE FIRMATARIO   "
        + cl
        + "";
    String intestazioneRappresentante =
      op
        + "DELLA DICHIARAZIONE         "
        + cl
        + "";
    String intestazioneFirma =
      op
        + "FIRMA DELLA DICHIARAZIONE"
        + cl
        + "   La presente dichiarazione e' composta da: ";
    String intestazioneFirma2 =
      op
        + "FIRMA DELLA DICHIARAZIONE"
        + cl
        + "   SEZ. I - TRASMISSIONE MOD. 770 SEMPLIFICATO ";
    String intestazioneFirma3 =
      cl
        + "                            La presente dichiarazione e' composta da: "
        + cl;
    String intestazioneFirma4 =
      op
        + "                            "
        + cl
        + "SEZ. II - TRASMISSIONE MOD. 770 SEMPLIFICATO IN DUE PARTI";
    
    String intestazioneImpegno =
      op
        + "IMPEGNO ALLA PRESENTAZIONE  "
        + cl
        + "";
    String intestazioneTelematica =
      op
        + "TELEMATICA                  "
        + cl
        + "";
    String originarioVariato =
      op
        + "TIPO DI DICHIARAZIONE       "
        + cl
        + "";
    
    String record = recordR;
    
    if (tipoChiamata.equals("E")) {
      String intestazioneAppoggio = getIntestazioneServizio(record);
      risultato.append(s2 + intestazioneAppoggio);
    }
    
    risultato.append(getIntestazione(record) + ne);
    
    risultato.append(interruzioneRiga1);
    
    Vector disponibili = new Vector();
    disponibili = datiRicevuta.getDatoVettore("EREDE");
    risultato.append(
      intestazioneConiuge
        + (String) disponibili.elementAt(0)
        + ne);
    risultato.append(
      intestazioneRappresentante
        + (String) disponibili.elementAt(1)
        + ne);
    risultato.append(nBlanks + (String) disponibili.elementAt(2) + ne);
    
    //distinta delle Caselle Barrate
    risultato.append(interruzioneRiga1);
    
    // The prefixes "770" and "77S" exclude each other, so each of the two blocks below applies to
    // one family only.
    if (recordR.substring(27, 30).startsWith("770")) {
    
      String casellabarrate2 = datiRicevuta.getDato("QUADRI_D");
      
      Vector casellabarrate = new Vector();
      casellabarrate.removeAllElements();
    
      risultato.append(intestazioneFirma + ne);
    
      if (!casellabarrate2.equals("")) {
      
        if (casellabarrate2.trim().length() > 37)
          casellabarrate = wrapText(casellabarrate2.trim(), 37);
        else casellabarrate.addElement(casellabarrate2);
      
      } else {
      
        casellabarrate.addElement("---");
      
      }
    
      // The first piece follows the "Caselle barrate" label, and further pieces go under it with
      // three extra spaces.
      for (int conta = 0; conta < casellabarrate.size(); conta++) {
      
        if (conta == 0) {
          risultato.append(
            nBlanks
              + "Caselle barrate : "
              + casellabarrate.elementAt(conta).toString()
              + ne);
        } else {
          risultato.append(
            nBlanks
              + "   "
              + casellabarrate.elementAt(conta).toString()
              + ne);
        }
      
      }
    
    } //end firma 770
    
    if (recordR.substring(27, 30).startsWith("77S")) {
      disponibili = datiRicevuta.getDatoVettore("FIRMA_77S_SEZ1");
    
      risultato.append(intestazioneFirma2 + ne);
    
      risultato.append(nBlanks + (String) disponibili.elementAt(0) + ne);
      risultato.append(nBlanks + (String) disponibili.elementAt(1) + ne);
      risultato.append(nBlanks + (String) disponibili.elementAt(2) + ne);
      risultato.append(nBlanks + (String) disponibili.elementAt(3) + ne);
    
      disponibili = datiRicevuta.getDatoVettore("FIRMA_77S_SEZ2");
      risultato.append(ne + intestazioneFirma4 + ne);
      risultato.append(nBlanks + (String) disponibili.elementAt(0) + ne);
      risultato.append(nBlanks + (String) disponibili.elementAt(1) + ne);
      risultato.append(nBlanks + (String) disponibili.elementAt(2) + ne);
      risultato.append(nBlanks + (String) disponibili.elementAt(3) + ne);
      risultato.append(nBlanks + (String) disponibili.elementAt(4) + ne);
      risultato.append(nBlanks + (String) disponibili.elementAt(5) + ne);
    
    }
    
    risultato.append(interruzioneRiga1);
    disponibili = new Vector();
    disponibili = datiRicevuta.getDatoVettore("PRESENTAZIONE");
    
    risultato.append(
      s2
        + intestazioneImpegno
        + (String) disponibili.elementAt(0)
        + ne);
    risultato.append(
      intestazioneTelematica
        + (String) disponibili.elementAt(1)
        + ne);
    // Elements after the first two go on their own rows under the 28-space indent; a list of two
    // prints just the two labelled rows.
    for (int i = 2; i < disponibili.size(); i++) {
      risultato.append(
        nBlanks + (String) disponibili.elementAt(i) + ne);
    }
    
    risultato.append(interruzioneRiga1);
    //visto di conformità
    risultato.append(s2 + getVistoConformita(recordR));
    
    risultato.append(interruzioneRiga1);
    // TIPO_DICH must hold three elements: the first after the label, the next two indented on the
    // rows below.
    disponibili = datiRicevuta.getDatoVettore("TIPO_DICH");
    
    risultato.append(s2 + originarioVariato + (String) disponibili.elementAt(0) + ne);
    
    //Gestione tipo dichiarazione 
    risultato.append(nBlanks + (String) disponibili.elementAt(1) + ne + nBlanks + (String)disponibili.elementAt(2) + ne);
    
    risultato.append(interruzioneRiga1);
    
    //Gestione della ricevuta
    if (tipoChiamata.equals("E") && recordR.substring(17, 18).equals("R")) {
      String p_avvisoControlli = getAvvisoControlli(record);
      risultato.append(s2 + p_avvisoControlli);
    }
    risultato.append(ne + s2);
    
    return risultato.toString();
  
  }
  /**
   * Main builder for codes other than CAP, CCN, CTR and INP. It counts the receipt as selected,
   * then returns "" and counts an error when controllaVersione gives -9. Otherwise it loads both
   * records into datiRicevuta, sets the title, and builds the body for 77, IVA, IVC, 730 and U
   * codes; other codes get none. It then writes the accounting and notice sections into TestoRiga
   * through addRiga. The receipt counts as errored on a version, DATI_CONT, ERRORE or separation
   * failure, and as printed otherwise.
   */
  public String getTestoCompleto(
    String parte1,
    String recordR,
    ContatoriRicevute ctrRicevute,
    Integer inter) {
    // Sets the static BaseTelem.currentSystem to 4 before any record is read; the value stays set
    // after this call returns.
    BaseTelem.currentSystem = 4;
    String intestazioneNonDIchiaraz = "";
    String corpo = "";
    String testo = "";
    String datiCentro = "";
    String aCapo = "";
    StringBuffer testoBuffer = new StringBuffer();
    // A new buffer for each receipt, so no text carries over from the previous call; ctrRighe is
    // reset with it.
    this.TestoRiga = new StringBuffer();
    int tipo = inter.intValue();
    ctrRighe = 0;
    ctrRicevute.increaseRicevuteSelezionate();
    int k = 0;
    // The version check reads parte1, and -9 ends the build before datiRicevuta or TestoRiga
    // receive anything.
    if (controllaVersione(parte1) == -9) {
      ctrRicevute.increaseRicevuteErrate();
      return testo;
    }
    String p_contrCodiceFiscale = recordR.substring(38, 54).trim();
    String p_contrDenominazione = recordR.substring(246, 306);
    
    datiRicevuta.setRecordP(parte1);
    datiRicevuta.setRecordR_Q(recordR);
    // datiRicevuta always gets "E" here, even when tipoChiamata is "I" or "P".
    datiRicevuta.setTipoChiamata("E"); //Applicazione
    String p_respCf = datiRicevuta.getDato("RESP_CF");
    String p_respTipo = datiRicevuta.getDato("RESP_TIPO");
    String p_respDenom = datiRicevuta.getDato("RESP_DENOM");
    String p_respProg = datiRicevuta.getDato("RESP_PROG");
    //oggetto passato con le opzioni ******
    boolean formato = true;
    boolean righe = true;
    boolean daAggiungereFr = false; //non aggiungere il frontespizio
    boolean daAggiungereSegue = false; //non aggiungere il SEGUE
    // With options set, elements 0 and 1 must both be Boolean, or the cast throws
    // ClassCastException.
    if (VOpzioni != null) {
      formato = ((Boolean) VOpzioni.elementAt(0)).booleanValue();
      righe = ((Boolean) VOpzioni.elementAt(1)).booleanValue();
    }
    
    //fine opzioni************************
    //Calcolo valori da passare alla ricevuta
    
    String cognomeNome = "";
    if (!p_contrDenominazione.equals("")) {
      if (p_contrCodiceFiscale.trim().length() == 16) {
        cognomeNome =
          p_contrDenominazione.substring(0, 24).trim()
            + " "
            + p_contrDenominazione.substring(24).trim();
      } else
        cognomeNome = p_contrDenominazione.trim();
    }
    stripParentheses(cognomeNome);
    // setTestataGenerale runs before the body so that getIntestazione, called from each body
    // builder, finds modello for this record.
    this.setTestataGenerale(recordR);
    // These are independent tests on distinct prefixes, so at most one body builder runs; codes
    // such as DEF, DEP or EL leave corpo empty.
    if (recordR.substring(27, 30).toUpperCase().startsWith("77"))
      corpo = getTesto770(recordR);
    if (recordR.substring(27, 30).toUpperCase().startsWith("IVA"))
      corpo = getTestoIva(recordR);
    if (recordR.substring(27, 30).toUpperCase().startsWith("IVC"))
      corpo = getTestoComunicazioneIva(recordR);
    if (recordR.substring(27, 30).toUpperCase().startsWith("730"))
      corpo = getTesto730(recordR, p_respCf);
    if (recordR.substring(27, 30).toUpperCase().startsWith("U"))
      corpo = getTestoUNI(recordR);
    // Fresh subheading vectors for this receipt; they must exist before addSubHeaderFrontespizio
    // and addSubHeaderSegue append to them.
    subHeader = new Vector();
    daPagH2 = new Vector();
    
    String s2 = "";
    // When formato is false the body is dropped and the TestoRiga part starts with the "~S"
    // prefix. When it is true the body is kept, and since daAggiungereFr is fixed false, the
    // frontespizio subheading is added.
    if (!formato)
      s2 = "~S";
    if (formato) {
      testoBuffer.append(corpo);
      if (!daAggiungereFr) {
        k = 1;
        this.addSubHeaderFrontespizio(recordR);
      }
    }
    
    // This service heading begins the TestoRiga part. getIntestazione and the segue subheading
    // follow it, and the subheading is added on every call because daAggiungereSegue stays false.
    this.addRiga(
      s2 + getIntestazioneServizio(recordR),
      tipo);
    
    String interruzioneRiga1 =
      "\n--------------------------------------------------------------------------------------\n";
    String stringaContabili =
      "                             ~2DATI CONTABILI PRINCIPALI~1\n\n";
    String stringaContabili2 =
      "                                 ~2DATI PRINCIPALI~1\n\n";
    String stringaContabili3 =
      "                                      ~2SEGNALAZIONI~1\n\n";
    String stringaContabili4 =
      "                                       ~2IRREGOLARITA'~1\n\n";
    String stringaContabili5 =
      "\n~2RICEVUTA DI PRESENTAZIONE~1   ";
    
    //segue
    intestazioneNonDIchiaraz = this.getIntestazione(recordR);
    this.addRiga(intestazioneNonDIchiaraz, tipo);
   
    if (!daAggiungereSegue) {
      k = 1;
      this.addSubHeaderSegue(recordR);
    }
    
    String dataRicevuta = "";
    String protocolloRicevuta = "";
    
    // Position 54 says where the presentation date and protocol sit in recordR. For "1" the date
    // is at 66-74; for "2" it is at 68-76 with the protocol at 55-80; for "3" it is at 65-73 with
    // the protocol at 55-73. Eight characters become two, two and four separated by slashes, so
    // 12345678 becomes 12/34/5678. A blank or all-zero date field leaves the date empty.
    if (recordR.substring(54, 55).trim().equals("1")) {
      if (!recordR.substring(66, 74).trim().equals("")
        && !recordR.substring(66, 74).trim().equals("00000000")) {
        dataRicevuta =
          recordR.substring(66, 68)
            + "/"
            + recordR.substring(68, 70)
            + "/"
            + recordR.substring(70, 74);
      }
    } else if (recordR.substring(54, 55).trim().equals("2")) {
      if (!recordR.substring(68, 76).trim().equals("")
        && !recordR.substring(68, 76).trim().equals("00000000")) {
        dataRicevuta =
          recordR.substring(68, 70)
            + "/"
            + recordR.substring(70, 72)
            + "/"
            + recordR.substring(72, 76);
      }
      if (!recordR.substring(55, 80).trim().equals(""))
        protocolloRicevuta = recordR.substring(55, 80).trim();
    } else if (recordR.substring(54, 55).trim().equals("3")) {
      if (!recordR.substring(65, 73).trim().equals("")
        && !recordR.substring(65, 73).trim().equals("00000000")) {
        dataRicevuta =
          recordR.substring(65, 67)
            + "/"
            + recordR.substring(67, 69)
            + "/"
            + recordR.substring(69, 73);
      }
      if (!recordR.substring(55, 73).trim().equals(""))
        protocolloRicevuta = recordR.substring(55, 73).trim();
    }
    
    // Nothing is added for "0" or blank, and "1" gets labels but no line. Only "2" and "3" write
    // the RICEVUTA DI PRESENTAZIONE line with the date and protocol.
    if (recordR.substring(54, 55).trim().equals("0")
      || recordR.substring(54, 55).trim().equals("")) {
    } else {
    
      if (!dataRicevuta.trim().equals(""))
        dataRicevuta = "Data " + dataRicevuta;
      if (!protocolloRicevuta.trim().equals(""))
        protocolloRicevuta = "Protocollo n." + protocolloRicevuta;
    
      if (recordR.substring(54, 55).trim().equals("3")
        || recordR.substring(54, 55).trim().equals("2")) {
        //codice dopo segue
        this.addRiga(
          stringaContabili5
            + dataRicevuta
            + " "
            + protocolloRicevuta,
          tipo);
      }
    }
    
    // This section follows the same rules as addDatiContabili but without the leading space before
    // each label.
    this.addRiga(interruzioneRiga1, tipo);
    if (recordR.substring(27, 30).startsWith("77")) {
      this.addRiga(stringaContabili2, tipo);
    } else
      this.addRiga(stringaContabili, tipo);
    
    //dati contabili
    String quadriD = "";
    if (!recordR.substring(27, 30).startsWith("EL")
      && !recordR.substring(27, 30).startsWith("DEF")
      && !recordR.substring(27, 30).startsWith("DEP")) {
    
      String stringaRiga = datiRicevuta.getDato("PERIMP");
    
      if (!stringaRiga.equals("")) {
    
        if (recordR.substring(27, 30).equals("IVC"))
          this.addRiga("Anno di imposta   : " + stringaRiga, tipo);
        else {
          this.addRiga(stringaRiga, tipo);
        }
      }
    
    }
    String codAtt = "---";
    if (recordR.substring(27, 30).equals("IVC")) {
      String stringaRiga = datiRicevuta.getDato("COD_ATT");
      if (!stringaRiga.trim().equals(""))
        codAtt = stringaRiga.trim();
      this.addRiga("\nCodice attivita'  : " + codAtt, tipo);
    }
    
    if (!recordR.substring(27, 30).equals("DEF")
      && !recordR.substring(27, 30).equals("DEP")) {
      //studi di settore
      String stringaRiga = "";
    
      stringaRiga = datiRicevuta.getDato("STUDISETTORE");
    
      if (!stringaRiga.equals(""))
        this.addRiga("\nStudi di settore  : " + stringaRiga, tipo);
    
      //parametri
      stringaRiga = "";
    
      stringaRiga = datiRicevuta.getDato("PARAMETRI");
    
      if (!stringaRiga.equals(""))
        this.addRiga("\nParametri         : " + stringaRiga, tipo);
      this.addRiga("\n", tipo);
    }
    //end dati contabili
    
    if (tipoChiamata.equals("E")) {
      // Only in the "E" form is the SCELTA line added, for UNI and for 730 when parte1 holds "D10"
      // or "D20" at positions 60-62.
      boolean uni = false;
      if (recordR.substring(27, 30).equals("UNI"))
        uni = true;
      if (recordR.substring(27, 30).equals("730")
        && (parte1.substring(60, 63).equals("D10")
          || parte1.substring(60, 63).equals("D20")))
        uni = true;
      
      if (uni == true) {
      
        String stringaRiga = datiRicevuta.getDato("SCELTA");
      
        this.addRiga("\nScelta per la destinazione dell'otto per mille dell'IRPEF: " + stringaRiga, tipo);
        this.addRiga("\n", tipo);
    
      }
    
    }
    String quadriC = "";
    String quadri730Conjuge = "";
    Vector vectEl = new Vector();
    // endvett follows the same rule as in addDatiContabili: IVC and U codes skip the quadri, UNR
    // lists them.
    boolean endvett = true;
    //elenco quadri (non x IVC/UNI)
    if (recordR.substring(27, 30).startsWith("IVC"))
      endvett = false;
    if (recordR.substring(27, 30).startsWith("U"))
      endvett = false;
    if (recordR.substring(27, 30).startsWith("UNR"))
      endvett = true;
    if (endvett == true) {
    
      //prende i quadri compilati
      quadriC = datiRicevuta.getDato("QUADRI_C");
      
      if (recordR.substring(27, 30).equals("IVA")) {
        //iva e vo -> aggiungo vo alla stringa
        if (recordR.substring(92, 93).equals("1"))
          quadriC += "VO ";
      }
      
      //toglie i quadri del coniuge per il 730
      String stringaRiga = quadriC;
      
      if (recordR.substring(27, 30).equals("730")
        && recordR.substring(549, 550).equals("1")) {
      
        if (!quadriC.equals("")) {
        
          int pos = quadriC.lastIndexOf("$");
          if (pos != -1) {
            stringaRiga = quadriC.substring(0, pos);
            //quadri coniuge
            quadri730Conjuge = quadriC.substring(pos + 1);
          } else {
            //nessun coniuge
            quadri730Conjuge = "";
          }
        }
        
      }
      //end 730
      vectEl.removeAllElements();
      // Over 64 characters, the trimmed stringaRiga (QUADRI_C without any part after '$') is
      // wrapped.
      if (!quadriC.equals("")) {
        if (stringaRiga.trim().length() > 64)
          vectEl = wrapText(stringaRiga.trim(), 64);
        else vectEl.addElement(stringaRiga);
      } else {
        //elenco vuoto
        if (recordR.substring(27, 30).equals("77S"))
          endvett = true;
        else
          vectEl.addElement("non esistono quadri compilati");
      }
      // Two labelled rows for 730 with the spouse flag; vectEl has an element 0 here because only
      // 77S leaves it empty.
      if (recordR.substring(27, 30).equals("730")
        && recordR.substring(549, 550).equals("1")) {
        //scrivo i quadri
        this.addRiga(
          "Quadri compilati dal contribuente : "
            + vectEl.elementAt(0).toString()
            + "\n",
          tipo);
        if (quadri730Conjuge.equals("")) {
          //non esistono quadri coniuge
          this.addRiga(
            "Quadri compilati dal coniuge      : non esistono quadri compilati\n",
            tipo);
        } else {
          //scrivo quadri coniuge
          this.addRiga(
            "Quadri compilati dal coniuge      : "
              + quadri730Conjuge
              + "\n",
            tipo);
        }
      } else {
        if (vectEl.size() > 0) {
          for (int altro = 0; altro < vectEl.size(); altro++) {
      
            if (altro == 0) {
              this.addRiga(
                "Quadri compilati  : " + vectEl.elementAt(altro).toString() + "\n",tipo);
            } else {
              this.addRiga(
                "                    " + vectEl.elementAt(altro).toString() + "\n",tipo);
            }
        
          }//end for
        }//end vett > 0
      } //end else test 730
    } //end test 770-vet
    
    //quadri dichiarati -solo senza "quadri compilati"
    if (recordR.substring(27, 30).equals("IVA")) {
      quadriD = datiRicevuta.getDato("QUADRI_D");
      vectEl.removeAllElements();
      if (!quadriD.equals("")) {
      
        if (quadriD.trim().length() > 64)
          vectEl = wrapText(quadriD.trim(), 64);
        else vectEl.addElement(quadriD);
      
      } else {
        vectEl.addElement("non esistono quadri dichiarati");
      }
      for (int altro = 0; altro < vectEl.size(); altro++) {
        if (altro == 0) {
          this.addRiga(
            "Quadri dichiarati : " + vectEl.elementAt(altro).toString() + "\n",tipo);
        } else {
          this.addRiga(
            "                    " + vectEl.elementAt(altro).toString() + "\n",tipo );
        }
      }
    } //end test IVA
    
    //Controllo se ricevuta CONDONO
    String posizione = "";
    Vector fili = new Vector();
    // DEF and DEP print the condono lines and never reach the DATI_CONT check below.
    if (recordR.substring(27, 30).startsWith("DEF")
      || recordR.substring(27, 30).startsWith("DEP")) {
      fili = datiRicevuta.getDatoVettore("DATI_CONT_CONDONO");
      if (fili.size() != 0) {
        for (int l = 0; l < fili.size(); l++) {
          if (l == 0) {
            this.addRiga((String) fili.elementAt(l), tipo);
          } else {
            this.addRiga("\n" + (String) fili.elementAt(l), tipo);
          }
        }
      }
    }
    
    if (!recordR.substring(27, 30).startsWith("77")
      && !recordR.substring(27, 30).startsWith("DEF")
      && !recordR.substring(27, 30).startsWith("DEP")) {
    
      //Controllo se ricevuta scartata
      fili = datiRicevuta.getDatoVettore("DATI_CONT");
      // An empty DATI_CONT ends the build with no separation. The receipt is counted as errored,
      // and the text returned is "" for mode 1 or the version message otherwise.
      if (fili.size() == 0) {
        if (inter.intValue() == 1)
          posizione = "";
        else
          posizione = this.getMessaggioVersione(recordR);
        ctrRicevute.increaseRicevuteErrate();
        return posizione;
      } else {
        for (int l = 0; l < fili.size(); l++) {
          if (l == 0) {
            this.addRiga((String) fili.elementAt(l), tipo);
          } else {
            this.addRiga("\n" + (String) fili.elementAt(l), tipo);
          }
        }
      }
    
    }
    this.addRiga(interruzioneRiga1, tipo);
    // Irregolarita'
    
    fili = datiRicevuta.getDatoVettore("IRREG");
    // An IRREG list whose first element trims to "ERRORE" ends the build the same way. Any other
    // list is printed one trimmed element per line under the IRREGOLARITA' heading.
    if (fili.size() > 0) {
      if (((String) fili.elementAt(0)).trim().equals("ERRORE")) {
        if (inter.intValue() == 1)
          posizione = "";
        else
          posizione = this.getMessaggioVersione(recordR);
        ctrRicevute.increaseRicevuteErrate();
        
        return posizione;
      }
      this.addRiga("~S" + stringaContabili4, tipo);
      for (int l = 0; l < fili.size(); l++) {
        this.addRiga(((String) fili.elementAt(l)).trim() + "\n", tipo);
      }
      // Uses the counting form of addRiga, so this rule's line feeds add to ctrRighe.
      this.addRiga(interruzioneRiga1);
    }
    if (!recordR.substring(27, 30).startsWith("EL")) {
    
      String segnalazioni = "";
      // SEGNAL elements are joined with "\n", and EL codes skip this section. The section is
      // written only when the joined text is not blank, preceded by a line feed and "~S".
      fili = datiRicevuta.getDatoVettore("SEGNAL");
      String s3 = "";
      if (fili.size() != 0) {
        for (int l = 0; l < fili.size(); l++) {
          if (l == 0)
            segnalazioni += (String) fili.elementAt(l);
          else
            segnalazioni += "\n" + (String) fili.elementAt(l);
        }
      }
      if (!segnalazioni.trim().equals("")) {
        this.addRiga("~S" + stringaContabili3, tipo);
        if (!segnalazioni.trim().equals(""))
          aCapo += "\n";
        if (!segnalazioni.trim().equals(""))
          s3 = "~S";
        this.addRiga(aCapo + s3 + segnalazioni, tipo);
        this.addRiga(interruzioneRiga1);
      }
    }
    
    // CENTRO_SERVIZIO and DATI_BANCA each add a paragraph wrapped in line feeds when not blank;
    // together they open the closing text.
    String centroServizio = datiRicevuta.getDato("CENTRO_SERVIZIO");
    if (!centroServizio.trim().equals("")) {
      datiCentro = datiCentro + "\n" + centroServizio + "\n";
    }
    String datiBanca = datiRicevuta.getDato("DATI_BANCA");
    if (!datiBanca.trim().equals("")) {
      datiCentro = datiCentro + "\n" + datiBanca + "\n";
    }
    
    String p_dataComunicazione = datiRicevuta.getDato("NOTE_DATA_RICEV");
    
    String parte4 = "";
    
    // Letter Q gives the scarto wording, and any other letter gives the avvenuto ricevimento
    // wording.
    if (recordR.substring(17, 18).equals("Q")) {
      parte4 = datiCentro + "\nComunicazione di scarto prodotta il " + p_dataComunicazione;
    } else {
      parte4 =
        datiCentro
          + "\nComunicazione di avvenuto ricevimento prodotta il "
          + p_dataComunicazione;
    }
    //aggiunge il codice di riscontro della ricevuta
    if (recordR.substring(17, 18).equals("R")) {
      // Only R records longer than 2000 characters get the HASH_RICEVUTA line.
      if (recordR.length() > 2000) {
        String p_codiceRiscontro =
          datiRicevuta.getDato("HASH_RICEVUTA");
        parte4 +=
          "\n\nCodice di riscontro della ricevuta: "
            + p_codiceRiscontro;
      }
    }
    
    this.addRiga("~S" + parte4 + "\n~S", tipo);
    
    // formato keeps the body and righe appends the TestoRiga part. "\n@#\n" separates them only
    // when both are present; otherwise testo holds just the part its option allows.
    if (formato) {
      testo = testoBuffer.toString();
    }
     
    if (righe == true) {
      if (formato) testo += "\n@#\n";
      testo += this.TestoRiga.toString();
    }
   
    // For any inter other than 1, the text goes through SectionSeparator by way of a scratch file:
    // write it, separate it using daPagH2 and subHeader, then delete it. Any Throwable counts the
    // receipt as errored and returns an empty text; otherwise it is counted as printed.
    try {
      // if per formato
      if (tipo != 1) {
        BufferedWriter bw = null;
        // FileWriter uses the platform's default charset and replaces any earlier file with the
        // same name.
        bw = new BufferedWriter (new FileWriter(tempFileName));
        bw.write(testo);
        bw.close();
      
        SectionSeparator sep = new SectionSeparator (this.tempFileName,daPagH2,subHeader,false);
      
        if (tipo == 3) 
          sep.setFormatoPDF(true);
        else sep.setFormatoPDF(false);
      
        testo = sep.exec();
     
        new File(tempFileName).delete();
        // Leaves subHeader with two null elements; daPagH2 is not reset here and is replaced at
        // the next build.
        subHeader = new Vector() ;
        // aggiunge null al vettore. necessario spazio per inserire segue
        // e frontespizio
        subHeader.addElement(null);
        subHeader.addElement(null);
      
      } 
    } catch (Throwable t) {
      ctrRicevute.increaseRicevuteErrate();
      return "";
    }
    
    // Mode 1 reaches this line without any separation and still counts as printed.
    ctrRicevute.increaseRicevuteStampate();

    return testo;
  
  }
  /**
   * Builds the body for CAP codes, in this order: the heading and a Partita IVA line when
   * CONTR_PIVA is not blank, then three EREDE rows, every ADESIONE row, and two DATI_SOGGETTI
   * rows. Two DATI_SOCI rows, PRESENTAZIONE and, for "E" with letter R, the notice close it. Only
   * "I" changes the markers here.
   */
  public String getTestoComunicazioneConcordato(String recordR) {
  
    String intestazioneFirma = "";
    StringBuffer risultato = new StringBuffer();
    String op = "~2";
    String cl = "~1";
    String s2 = "~S";
    String ne = "\n";
    if (tipoChiamata.equals("I")) {
      op = "<strong>";
      cl = "</strong>";
      s2 = "";
      ne = "<br>";
    }
    
    String interruzioneRiga1 =
      "--------------------------------------------------------------------------------------\n";
    String nBlanks = "                            ";
    
    String intestazioneDichiarazione =
      op
        + "COMUNICAZIONE PROTOCOLLO N. "
        + cl;
    String intestazioneDichiarazioneScartata =
      op
        + "COMUNICAZIONE SCARTATA - PROTOCOLLO INVIO N. "
        + cl;
    //dati contribuente
    String intestazioneContribuente =
      op
        + "DATI DEL CONTRIBUENTE       "
        + cl
        + "";
    String intestazioneRappresentante =
      op
        + "DATI DEL RAPPRESENTANTE     "
        + cl;
    String intestazioneFirmataria =
      op
        + "FIRMATARIO DELLA            "
        + cl
        + "";
    String stringaTemp =
      op
        + "COMUNICAZIONE               "
        + cl
        + "";
    String intestazioneImpegno =
      op
        + "IMPEGNO ALLA PRESENTAZIONE  "
        + cl
        + "";
    String intestazioneTelematica =
      op
        + "TELEMATICA                  "
        + cl
        + "";
    String stringaTemp2 =
      op
        + "MODALITA' DI ADEGUAMENTO    "
        + cl
        + "";
    String stringaTemp4 =
      op
        + "DATI RELATIVI AI SOCI       "
        + cl
        + "";
    String stringaTemp5 =
      op
        + "O ASSOCIATI                 "
        + cl
        + "";
    intestazioneFirma =
      op
        + "FIRMA DELLA COMUNICAZIONE   "
        + cl
        + "";
    String stringaTemp6 =
      op
        + "SUCCESSIONI E               "
        + cl
        + "";
    String stringaTemp7 =
      op
        + "TRASFORMAZIONI              "
        + cl
        + "";
    
    String record = recordR;
    
    if (tipoChiamata.equals("E")) {
      String intestazioneAppoggio = getIntestazioneServizio(record);
      risultato.append(s2 + intestazioneAppoggio);
    }
    
    risultato.append(getIntestazione(record));
    
    risultato.append(ne);
    
    String stringaRiga = datiRicevuta.getDato("CONTR_PIVA");
    if (!stringaRiga.trim().equals("")) {
      risultato.append(nBlanks + "Partita IVA     : " + stringaRiga + ne);
    }
    
    risultato.append(interruzioneRiga1);
    
    //Rappresentante
    Vector disponibili = new Vector();
    disponibili = datiRicevuta.getDatoVettore("EREDE");
    
    risultato.append(
      intestazioneRappresentante
        + (String) disponibili.elementAt(0)
        + ne);
    risultato.append(
      intestazioneFirmataria
        + (String) disponibili.elementAt(1)
        + ne);
    risultato.append(
      stringaTemp
        + (String) disponibili.elementAt(2)
        + ne);
    risultato.append(interruzioneRiga1);
    
    //Adesione ai concordati
    disponibili = new Vector();
    disponibili = datiRicevuta.getDatoVettore("ADESIONE");
    
    // The first ADESIONE element carries the heading and the rest go under the indent; an empty
    // list prints no row at all.
    for (int i = 0; i < disponibili.size(); i++) {
      if (i == 0)
        risultato.append(
          stringaTemp2
            + (String) disponibili.elementAt(0)
            + ne);
      else
        risultato.append(
          nBlanks + (String) disponibili.elementAt(i) + ne);
    }
    
    risultato.append(interruzioneRiga1);
    
    //Successione e....
    disponibili = new Vector();
    disponibili = datiRicevuta.getDatoVettore("DATI_SOGGETTI");
    
    risultato.append(
      stringaTemp6
        + (String) disponibili.elementAt(0)
        + ne);
    risultato.append(
      stringaTemp7
        + (String) disponibili.elementAt(1)
        + ne);
    
    risultato.append(interruzioneRiga1);
    
    //Dati dei soci
    disponibili = new Vector();
    disponibili = datiRicevuta.getDatoVettore("DATI_SOCI");
    
    risultato.append(
      stringaTemp4
        + (String) disponibili.elementAt(0)
        + ne);
    risultato.append(
      stringaTemp5
        + (String) disponibili.elementAt(1)
        + ne);
    
    risultato.append(interruzioneRiga1);
    
    //Impegno alla presentazione
    disponibili = new Vector();
    disponibili = datiRicevuta.getDatoVettore("PRESENTAZIONE");
    
    risultato.append(
      s2
        + intestazioneImpegno
        + (String) disponibili.elementAt(0)
        + ne);
    risultato.append(
      intestazioneTelematica
        + (String) disponibili.elementAt(1)
        + ne);
    for (int i = 2; i < disponibili.size(); i++) {
      risultato.append(
        nBlanks + (String) disponibili.elementAt(i) + ne);
    }
    
    risultato.append(interruzioneRiga1);
    
    //Gestione della ricevuta
    if (tipoChiamata.equals("E") && record.substring(17, 18).equals("R")) {
      String p_avvisoControlli = getAvvisoControlli(record);
      risultato.append(s2 + p_avvisoControlli);
    }
    risultato.append (ne + s2);
    
    return risultato.toString();
  
  }
  /**
   * Builds the body for INP codes. getIntestazione stops after the protocol for INP, so this
   * method adds its own blocks: AMM_DICH and AMM_APP with two labelled rows each and extra
   * elements indented, then SEDE_SERVIZIO and RAPPR_INPDAP. Six FIRMA_INPDAP rows and
   * PRESENTAZIONE follow. recordP is read only at positions 445-453, which decide whether the
   * second signature block appears.
   */
  public String getTestoComunicazioneINPDAP(
    String recordP,
    String recordR) {
  
    String intestazioneFirma = "";
    StringBuffer risultato = new StringBuffer();
    String op = "~2";
    String cl = "~1";
    String s2 = "~S";
    String ne = "\n";
    if (tipoChiamata.equals("I")) {
      op = "<strong>";
      cl = "</strong>";
      s2 = "";
      ne = "<br>";
    }
    String interruzioneRiga1 =
      "--------------------------------------------------------------------------------------\n";
    String nBlanks = "                            ";
    
    String intestazioneDenuncia =
      op
        + "DENUNCIA PROTOCOLLO N. "
        + cl;
    String intestazioneDenunciaScartata =
      op
        + "DENUNCIA SCARTATA - PROTOCOLLO INVIO N. "
        + cl;
    //dati contribuente
    String intestazioneAmmDichiarante =
      op
        + "DATI AMMINISTRAZIONE O      "
        + cl;
    String intestazioneDichiarante =
      op
        + "ENTE DICHIARANTE            "
        + cl
        + "";
    String intestazioneAmmAppartenenza =
      op
        + "DATI AMMINISTRAZIONE O      "
        + cl;
    String intestazioneAppartenenza =
      op
        + "ENTE DI APPARTENENZA        "
        + cl
        + "";
    String stringaTemp4 =
      op
        + "DATI SEDE DI SERVIZIO       "
        + cl
        + "";
    String intestazioneRappresentanza =
      op
        + "RAPPRESENTANTE FIRMATARIO   "
        + cl
        + "";
    String stringaTemp2 =
      op
        + "DELLA DENUNCIA              "
        + cl
        + "";
    String intestazioneImpegno =
      op
        + "IMPEGNO ALLA PRESENTAZIONE  "
        + cl
        + "";
    String intestazioneTelematica =
      op
        + "TELEMATICA                  "
        + cl
        + "";
    String stringaTemp3 =
      op
        + "FIRMA DELLA DENUNCIA        "
        + cl
        + "";
    String stringaTemp5 =
      op
        + "DENUNCIA SU PIU' INVII      "
        + cl
        + "";
    
    //controllo se ricevuta
    String record = recordR;
    
    if (tipoChiamata.equals("E")) {
      String intestazioneAppoggio = this.getIntestazioneServizio(record);
      risultato.append(s2 + intestazioneAppoggio);
    }
    
    //final controllo
    risultato.append(this.getIntestazione(record));
    
    Vector disponibili = new Vector();
    disponibili = datiRicevuta.getDatoVettore("AMM_DICH");
    
    risultato.append(
      intestazioneAmmDichiarante
        + (String) disponibili.elementAt(0)
        + ne);
    risultato.append(
      intestazioneDichiarante
        + (String) disponibili.elementAt(1)
        + ne);
    // Elements from index 2 on go on indented rows; the list needs at least two elements for the
    // labelled rows.
    for (int i = 2; i < disponibili.size(); i++) {
      risultato.append(
        nBlanks + (String) disponibili.elementAt(i) + ne);
    }
    
    risultato.append(interruzioneRiga1);
    
    //ente appartenenza
    disponibili = new Vector();
    disponibili = datiRicevuta.getDatoVettore("AMM_APP");
    
    risultato.append(
      intestazioneAmmAppartenenza
        + (String) disponibili.elementAt(0)
        + ne);
    risultato.append(
      intestazioneAppartenenza
        + (String) disponibili.elementAt(1)
        + ne);
    for (int i = 2; i < disponibili.size(); i++) {
      risultato.append(
        nBlanks + (String) disponibili.elementAt(i) + ne);
    }
    
    risultato.append(interruzioneRiga1);
    
    //sede servizio
    disponibili = new Vector();
    disponibili = datiRicevuta.getDatoVettore("SEDE_SERVIZIO");
    
    risultato.append(
      stringaTemp4
        + (String) disponibili.elementAt(0)
        + ne);
    for (int i = 1; i < disponibili.size(); i++) {
      risultato.append(
        nBlanks + (String) disponibili.elementAt(i) + ne);
    }
    
    risultato.append(interruzioneRiga1);
    
    //rappresentante e denuncia
    disponibili = new Vector();
    disponibili = datiRicevuta.getDatoVettore("RAPPR_INPDAP");
    
    risultato.append(
      s2
        + intestazioneRappresentanza
        + (String) disponibili.elementAt(0)
        + ne);
    risultato.append(
      stringaTemp2
        + (String) disponibili.elementAt(1)
        + ne);
    
    risultato.append(interruzioneRiga1);
    
    //firma
    disponibili = new Vector();
    disponibili = datiRicevuta.getDatoVettore("FIRMA_INPDAP");
    
    risultato.append(
      s2
        + stringaTemp3
        + (String) disponibili.elementAt(0)
        + ne);
    // A blank line follows the second signature element, before the remaining four.
    risultato.append(
      nBlanks + (String) disponibili.elementAt(1) + ne + ne);
    risultato.append(
      nBlanks + (String) disponibili.elementAt(2) + ne);
    risultato.append(
      nBlanks + (String) disponibili.elementAt(3) + ne);
    risultato.append(
      nBlanks + (String) disponibili.elementAt(4) + ne);
    risultato.append(
      nBlanks + (String) disponibili.elementAt(5) + ne);
    
    risultato.append(interruzioneRiga1);
    //impegno alla trasmissione
    disponibili = new Vector();
    disponibili = datiRicevuta.getDatoVettore("PRESENTAZIONE");
    
    risultato.append(
      s2
        + intestazioneImpegno
        + (String) disponibili.elementAt(0)
        + ne);
    risultato.append(
      intestazioneTelematica
        + (String) disponibili.elementAt(1)
        + ne);
    for (int i = 2; i < disponibili.size(); i++) {
      risultato.append(
        nBlanks + (String) disponibili.elementAt(i) + ne);
    }
    
    risultato.append(interruzioneRiga1);
    
    //firma di piu' invii
    if (recordP.substring(445, 453).trim().equals("")
      || recordP.substring(445, 453).trim().equals("00000000")
      || recordP.substring(445, 453).trim().equals("00010001")) {
    } else {
      // The six FIRMA_INPDAP2 rows are added unless recordP positions 445-453, trimmed, are blank,
      // "00000000" or "00010001".
      disponibili = new Vector();
      disponibili = datiRicevuta.getDatoVettore("FIRMA_INPDAP2");
    
      risultato.append(
        s2
          + stringaTemp5
          + (String) disponibili.elementAt(0)
          + ne);
      risultato.append(
        nBlanks + (String) disponibili.elementAt(1) + ne + ne);
      risultato.append(
        nBlanks + (String) disponibili.elementAt(2) + ne);
      risultato.append(
        nBlanks + (String) disponibili.elementAt(3) + ne);
      risultato.append(
        nBlanks + (String) disponibili.elementAt(4) + ne);
      risultato.append(
        nBlanks + (String) disponibili.elementAt(5) + ne);
      
      risultato.append(interruzioneRiga1);
    }
    
    //Gestione della ricevuta
    if (tipoChiamata.equals("E") && record.substring(17, 18).equals("R")) {
      String p_avvisoControlli = getAvvisoControlli(record);
      risultato.append(s2 + p_avvisoControlli);
    }
    risultato.append(ne + s2);
    
    return risultato.toString();
  
  }
  /**
   * Builds the body for IVC codes. Partita IVA and activity-code lines follow the heading, then
   * three EREDE rows, then PRESENTAZIONE, the PERIMP line under ANNO DI IMPOSTA, and three
   * TIPO_DICH rows. Here each rule ends with ne, so the "I" form gets "<br>".
   */
  public String getTestoComunicazioneIva(String recordR) {
  
    String intestazioneFirma = "";
    StringBuffer risultato = new StringBuffer();
    String op = "~2";
    String cl = "~1";
    String s2 = "~S";
    String ne = "\n";
    if (tipoChiamata.equals("I")) {
      op = "<strong>";
      cl = "</strong>";
      s2 = "";
      ne = "<br>";
    }
    
    String interruzioneRiga1 = "--------------------------------------------------------------------------------------" + ne;
    String nBlanks = "                            ";
    
    String intestazioneDichiarazione = op + "DICHIARAZIONE PROTOCOLLO N." + cl + " ";
    String intestazioneDichiarazioneScartata = op + "DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N." + cl + " ";
    //dati contribuente
    String intestazioneContribuente = op + "DATI DEL CONTRIBUENTE" + cl + "       ";
    String intestazioneDichiarante = op + "DATI DEL DICHIARANTE" + cl + "        ";
    String firmaDichiarazione = op + "FIRMA DELLA DICHIARAZIONE" + cl + "   ";
    String intestazioneImpegno = op + "IMPEGNO ALLA PRESENTAZIONE" + cl + "  ";
    String intestazioneTelematica = op + "TELEMATICA" + cl + "                  ";
    String intestazioneAnno = op + "ANNO DI IMPOSTA" + cl + "             ";
    String intestazioneTipo = op + "TIPO DI DICHIARAZIONE" + cl + "       ";
    
    //controllo se ricevuta
    String record = recordR;
    
    if (tipoChiamata.equals("E")) {
      String intestazioneAppoggio = getIntestazioneServizio(record);
      risultato.append(s2 + intestazioneAppoggio);
    }
    
    //final controllo
    risultato.append(getIntestazione(record));
    
    risultato.append(ne);
    
    String stringaRiga = datiRicevuta.getDato("CONTR_PIVA");
    if (!stringaRiga.trim().equals("")) {
      risultato.append(nBlanks + "Partita IVA     : " + stringaRiga + ne);
    }
    
    String codAtt = "---";
    stringaRiga = datiRicevuta.getDato("COD_ATT");
    if (!stringaRiga.trim().equals(""))
      codAtt = stringaRiga.trim();
    // The activity line and the EREDE block need the exact code IVC; any other code sent here
    // skips both.
    if (record.substring(27, 30).equals("IVC"))
      risultato.append(nBlanks + "Codice attivita': " + codAtt + ne);
    
    risultato.append(interruzioneRiga1);
    
    if (record.substring(27, 30).equals("IVC")) {
    
      Vector disponibili = new Vector();
      disponibili = datiRicevuta.getDatoVettore("EREDE");
    
      risultato.append(
        intestazioneDichiarante
          + (String) disponibili.elementAt(0)
          + ne);
      risultato.append(
        nBlanks + (String) disponibili.elementAt(1) + ne);
      risultato.append(
        nBlanks + (String) disponibili.elementAt(2) + ne);
    
      risultato.append(interruzioneRiga1);
    }
    
    Vector disponibili = new Vector();
    disponibili = datiRicevuta.getDatoVettore("PRESENTAZIONE");
    
    risultato.append(
      s2
        + intestazioneImpegno
        + (String) disponibili.elementAt(0)
        + ne);
    risultato.append(
      intestazioneTelematica
        + (String) disponibili.elementAt(1)
        + ne);
    for (int i = 2; i < disponibili.size(); i++) {
      risultato.append(
        nBlanks + (String) disponibili.elementAt(i) + ne);
    }
    
    risultato.append(interruzioneRiga1);
    
    // TIPO_DICH is fetched before PERIMP is written and must hold three elements.
    disponibili = datiRicevuta.getDatoVettore("TIPO_DICH");
    
    // anno di imposta
    String periodo = datiRicevuta.getDato("PERIMP");
    
    // gestione tipo dichiarazione
    
    risultato.append(s2 + intestazioneAnno + periodo);
    risultato.append(ne + " " + ne);
    risultato.append(
      s2
        + intestazioneTipo
        + (String) disponibili.elementAt(0)
        + ne);
    risultato.append(
      nBlanks + (String) disponibili.elementAt(1) + ne);
    risultato.append(
      nBlanks + (String) disponibili.elementAt(2) + ne);
      
    risultato.append(interruzioneRiga1);
    
    //Gestione della ricevuta
    if (tipoChiamata.equals("E") && record.substring(17, 18).equals("R")) {
      String p_avvisoControlli = getAvvisoControlli(record);
      risultato.append(s2 + p_avvisoControlli);
    }
    risultato.append(ne + s2);
    
    return risultato.toString();
  
  }
  /**
   * Builds the body for CCN and CTR codes. It holds the heading, three EREDE rows, and TIPO_COM
   * with the first element labelled and the rest indented. The TRASPARENZA block follows for CTR
   * only, then PRESENTAZIONE and, for "E" with letter R, the notice.
   */
  public String getTestoComunicazioneTassazione(String recordR) {
  
    String intestazioneFirma = "";
    StringBuffer risultato = new StringBuffer();
    String op = "~2";
    String cl = "~1";
    String s2 = "~S";
    String ne = "\n";
    if (tipoChiamata.equals("I")) {
      op = "<strong>";
      cl = "</strong>";
      s2 = "";
      ne = "<br>";
    }
    String interruzioneRiga1 =
      "--------------------------------------------------------------------------------------\n";
    String nBlanks = "                            ";
    
    String intestazioneComunicazione =
      op
        + "COMUNICAZIONE PROTOCOLLO N. "
        + cl;
    String intestazioneComunicazioneScartata =
      op
        + "COMUNICAZIONE SCARTATA - PROTOCOLLO INVIO N. "
        + cl;
    //dati contribuente
    String intestazioneSocieta =
      op
        + "DATI DELLA SOCIETA'         "
        + cl
        + "";
    String intestazioneEnte =
      op
        + "O ENTE CONSOLIDANTE         "
        + cl
        + "";
    String intestazioneRappresentanza =
      op
        + "DATI DEL RAPPRESENTANTE     "
        + cl
        + "";
    String intestazioneDichiarante =
      op
        + "FIRMATARIO DELLA            "
        + cl
        + "";
    String intestazioneAmmAppartenenza =
      op
        + "COMUNICAZIONE               "
        + cl
        + "";
    String intestazioneAppartenenza =
      op
        + "TIPO DI COMUNICAZIONE       "
        + cl
        + "";
    String intestazioneImpegno =
      op
        + "IMPEGNO ALLA PRESENTAZIONE  "
        + cl
        + "";
    String intestazioneTelematica =
      op
        + "TELEMATICA                  "
        + cl
        + "";
    String stringaTemp3 =
      op
        + "REGIME DI TRASPARENZA       "
        + cl
        + "";
    
    //controllo se ricevuta
    String record = recordR;
    
    if (tipoChiamata.equals("E")) {
      String intestazioneAppoggio = getIntestazioneServizio(record);
      risultato.append(s2 + intestazioneAppoggio);
    }
    
    //final controllo
    risultato.append(getIntestazione(record));
    
    risultato.append(ne);
    
    risultato.append(interruzioneRiga1);
    
    //Rappresentante
    Vector disponibili = new Vector();
    disponibili = datiRicevuta.getDatoVettore("EREDE");
    
    risultato.append(
      intestazioneRappresentanza
        + (String) disponibili.elementAt(0)
        + ne);
    risultato.append(
      intestazioneDichiarante
        + (String) disponibili.elementAt(1)
        + ne);
    risultato.append(
      intestazioneAmmAppartenenza
        + (String) disponibili.elementAt(2)
        + ne);
    risultato.append(interruzioneRiga1);
    
    //Tipo di comunicazione
    disponibili = new Vector();
    disponibili = datiRicevuta.getDatoVettore("TIPO_COM");
    
    risultato.append(
      intestazioneAppartenenza
        + (String) disponibili.elementAt(0)
        + ne);
    for (int i = 1; i < disponibili.size(); i++) {
      risultato.append(
        nBlanks + (String) disponibili.elementAt(i) + ne);
    }
    
    risultato.append(interruzioneRiga1);
    
    //trasparenza
    if (recordR.substring(27, 30).toUpperCase().startsWith("CTR")) {
      disponibili = new Vector();
      // The TRASPARENZA list needs at least one element; later elements go on indented rows.
      disponibili = datiRicevuta.getDatoVettore("TRASPARENZA");
    
      risultato.append(
        stringaTemp3
          + (String) disponibili.elementAt(0)
          + ne);
      for (int i = 1; i < disponibili.size(); i++) {
        risultato.append(
          nBlanks + (String) disponibili.elementAt(i) + ne);
      }
    
      risultato.append(interruzioneRiga1);
    }
    
    //Impegno alla presentazione
    disponibili = new Vector();
    disponibili = datiRicevuta.getDatoVettore("PRESENTAZIONE");
    
    risultato.append(
      s2
        + intestazioneImpegno
        + (String) disponibili.elementAt(0)
        + ne);
    risultato.append(
      intestazioneTelematica
        + (String) disponibili.elementAt(1)
        + ne);
    for (int i = 2; i < disponibili.size(); i++) {
      risultato.append(
        nBlanks + (String) disponibili.elementAt(i) + ne);
    }
    
    risultato.append(interruzioneRiga1);
    
    //Gestione della ricevuta
    if (tipoChiamata.equals("E") && record.substring(17, 18).equals("R")) {
      String p_avvisoControlli = getAvvisoControlli(record);
      risultato.append(s2 + p_avvisoControlli);
    }
    risultato.append(ne + s2);
    
    return risultato.toString();
  
  }
  /**
   * Builds the whole receipt in one string without separation or counters, in the style set by
   * tipoChiamata, which is also passed to datiRicevuta. Every family gets a body here, including
   * CAP, CCN, CTR, INP and any code starting with 73. The mode is fixed at 2, the body is always
   * kept, and the TestoRiga part follows it with no "@#" marker.
   */
  public String getTestoInternet(String recordP, String recordR) {
  
    BaseTelem.currentSystem = 4;
    String corpo = "";
    String testo = "";
    String aCapo = "";
    String segnalazioni = "";
    StringBuffer testoBuffer = new StringBuffer();
    this.TestoRiga = new StringBuffer();
    int inter = 2;
    String op = "~2";
    String cl = "~1";
    String s2 = "~S";
    String ne = "\n";
    if (tipoChiamata.equals("I")) {
      op = "<strong>";
      cl = "</strong>";
      s2 = "";
      ne = "<br>";
    }
    if (tipoChiamata.equals("P")) {
      op = "";
      cl = "";
      s2 = "";
      ne = "\n";
    }
    
    // Both records are set before the first getDato, so every lookup below refers to this receipt.
    datiRicevuta.setRecordP(recordP);
    datiRicevuta.setRecordR_Q(recordR);
    boolean daAggiungereFr = true; //aggiungere il corpo della ricevuta
    datiRicevuta.setTipoChiamata(tipoChiamata); //Applicazione
    String p_respCf = datiRicevuta.getDato("RESP_CF");
    this.setTestataGenerale(recordR);
    if (recordR.substring(27, 30).toUpperCase().startsWith("77"))
      corpo = getTesto770(recordR);
    if (recordR.substring(27, 30).toUpperCase().startsWith("IVA"))
      corpo = getTestoIva(recordR);
    if (recordR.substring(27, 30).toUpperCase().startsWith("IVC"))
      corpo = getTestoComunicazioneIva(recordR);
    if (recordR.substring(27, 30).toUpperCase().startsWith("U"))
      corpo = getTestoUNI(recordR);
    if (recordR.substring(27, 30).toUpperCase().startsWith("CAP"))
      corpo = getTestoComunicazioneConcordato(recordR);
    if (recordR.substring(27, 30).toUpperCase().startsWith("CCN"))
      corpo = getTestoComunicazioneTassazione(recordR);
    if (recordR.substring(27, 30).toUpperCase().startsWith("CTR"))
      corpo = getTestoComunicazioneTassazione(recordR);
    if (recordR.substring(27, 30).toUpperCase().startsWith("INP"))
      corpo = getTestoComunicazioneINPDAP(recordP, recordR);
    // The prefix "73" also covers 730, and none of the other prefixes tested here overlaps it.
    if (recordR.substring(27, 30).toUpperCase().startsWith("73"))
      corpo = getTesto730(recordR, p_respCf);
    
    if (daAggiungereFr)
      testoBuffer.append(corpo);
    testo = testoBuffer.toString();
    String interruzioneRiga1 =
      ne
        + "--------------------------------------------------------------------------------------"
        + ne;
    String stringaContabili =
      op
        + "                             DATI CONTABILI PRINCIPALI"
        + cl
        + ne
        + " "
        + ne;
    String stringaContabili2 =
      op
        + "                                 DATI PRINCIPALI"
        + cl
        + ne
        + " "
        + ne;
    String stringaContabili3 =
      op
        + "                                      SEGNALAZIONI"
        + cl
        + ne
        + " "
        + ne;
    String stringaContabili4 =
      op
        + "                                       IRREGOLARITA'"
        + cl
        + ne
        + " "
        + ne;
    String stringaContabili5 =
      op
        + "                                       NOTE TECNICHE"
        + cl
        + ne
        + ne;
    String stringaContabili6 =
      ne
        + op
        + "RICEVUTA DI PRESENTAZIONE   "
        + cl
        + "";
    // INP and the codes CAP, CCN and CTR of the year (five characters at 27-32) get no accounting
    // section: no heading, no data, no quadri and no DATI_CONT check.
    if (recordR.substring(27, 32).startsWith("INP")
      || recordR.substring(27, 32).startsWith("CAP")
      || recordR.substring(27, 32).startsWith("CCN")
      || recordR.substring(27, 32).startsWith("CTR"))
    {
    } else if (recordR.substring(27, 30).startsWith("77")) {
      this.addRiga(stringaContabili2, inter);
    } else {
      this.addRiga(stringaContabili, inter);
    }
    
    //dati contabili
    String quadriD = "";
    // The families excluded above also get no PERIMP, activity, studi or parametri lines. In this
    // builder PERIMP is followed by a blank line.
    if (!recordR.substring(27, 32).startsWith("INP")
      && !recordR.substring(27, 32).startsWith("CAP")
      && !recordR.substring(27, 32).startsWith("CCN")
      && !recordR.substring(27, 32).startsWith("CTR")) {
    
      if (!recordR.substring(27, 30).startsWith("EL")
        && !recordR.substring(27, 30).startsWith("DEF")
        && !recordR.substring(27, 30).startsWith("DEP")) {
        String stringaRiga = datiRicevuta.getDato("PERIMP");
        if (!stringaRiga.equals("")) {
          if (recordR.substring(27, 30).equals("IVC"))
            this.addRiga("Anno di imposta   : " + stringaRiga, inter);
          else
            this.addRiga(stringaRiga, inter);
          this.addRiga(ne + " " + ne, inter);
        }
      }
      String codAtt = "---";
      if (recordR.substring(27, 30).equals("IVC")) {
        String stringaRiga = datiRicevuta.getDato("COD_ATT");
        if (!stringaRiga.trim().equals(""))
          codAtt = stringaRiga.trim();
        this.addRiga(ne + "Codice attivita'  : " + codAtt, inter);
      }
      if (!recordR.substring(27, 30).equals("DEF")
        && !recordR.substring(27, 30).equals("DEP")) {
        //studi di settore
        String stringaRiga = "";
        stringaRiga = datiRicevuta.getDato("STUDISETTORE");
        if (!stringaRiga.equals(""))
          this.addRiga(ne + "Studi di settore  : " + stringaRiga, inter);
    
        //parametri
        stringaRiga = "";
        stringaRiga = datiRicevuta.getDato("PARAMETRI");
        if (!stringaRiga.equals(""))
          this.addRiga(ne + "Parametri         : " + stringaRiga, inter);
        this.addRiga(ne, inter);
      }
    }
    String quadriC = "";
    String quadri730Conjuge = "";
    Vector vectEl = new Vector();
    boolean endvett = true;
    //elenco quadri (non x IVC)
    if (!recordR.substring(27, 32).startsWith("INP")
      && !recordR.substring(27, 32).startsWith("CAP")
      && !recordR.substring(27, 32).startsWith("CCN")
      && !recordR.substring(27, 32).startsWith("CTR")) {
      if (recordR.substring(27, 30).startsWith("IVC"))
        endvett = false;
      if (recordR.substring(27, 30).startsWith("U"))
        endvett = false;
      if (recordR.substring(27, 30).startsWith("UNR"))
        endvett = true;
      if (endvett == true) {
      
        //prende i quadri compilati
        quadriC = datiRicevuta.getDato("QUADRI_C");
        if (recordR.substring(27, 30).equals("IVA")) {
          //iva e vo
          if (recordR.substring(92, 93).equals("1"))
            quadriC += "VO ";
        }
        //toglie i quadri del coniuge per il 730
        String stringaRiga = quadriC;
        if (recordR.substring(27, 30).equals("730")
          && recordR.substring(549, 550).equals("1")) {
        
          if (!quadriC.equals("")) {
        
            int pos = quadriC.lastIndexOf("$");
            if (pos != -1) {
              stringaRiga = quadriC.substring(0, pos);
              //quadri coniuge
              quadri730Conjuge = quadriC.substring(pos + 1);
            } else {
              //nessun coniuge
              quadri730Conjuge = "";
            }
          }
          
        }
        //end 730
        vectEl.removeAllElements();
        if (!quadriC.equals("")) {
          if (stringaRiga.trim().length() > 64)
            vectEl = wrapText(stringaRiga.trim(), 64);
          else vectEl.addElement(stringaRiga);
        } else {
          //elenco vuoto
          if (recordR.substring(27, 30).equals("77S"))
            endvett = true;
          else
            vectEl.addElement("non esistono quadri compilati");
        }
        if (recordR.substring(27, 30).equals("730")
          && recordR.substring(549, 550).equals("1")) {
          //scrivo i quadri
          this.addRiga(
            "Quadri compilati dal contribuente : "
              + vectEl.elementAt(0).toString()
              + ne,
            inter);
          if (quadri730Conjuge.equals("")) {
            //non esistono quadri coniuge
            this.addRiga(
              "Quadri compilati dal coniuge      : non esistono quadri compilati"
                + ne,
              inter);
          } else {
            //scrivo quadri coniuge
            this.addRiga(
              "Quadri compilati dal coniuge      : "
                + quadri730Conjuge
                + ne,
              inter);
          }
        } else {
          if (vectEl.size() > 0) {
            for (int altro = 0; altro < vectEl.size(); altro++) {
        
              if (altro == 0) {
        
                this.addRiga(
                  "Quadri compilati  : "
                    + vectEl.elementAt(altro).toString()
                    + ne,
                  inter);
              } else {
                this.addRiga(
                  "                    "
                    + vectEl.elementAt(altro).toString()
                    + ne,
                  inter);
              }
        
            }//end for
          }//end vett > 0
        } //end else test 730
      } //end test 770-vet
    }
    //quadri dichiarati -solo senza "quadri compilati"
    if (recordR.substring(27, 30).equals("IVA")) {
      quadriD = datiRicevuta.getDato("QUADRI_D");
      vectEl.removeAllElements();
      if (!quadriD.equals("")) {
        if (quadriD.trim().length() > 64)
          vectEl = this.wrapText(quadriD.trim(), 64);
        else vectEl.addElement(quadriD);
      } else {
        vectEl.addElement("non esistono quadri dichiarati");
      }
      for (int altro = 0; altro < vectEl.size(); altro++) {
        if (altro == 0) {
          this.addRiga(
            "Quadri dichiarati : "
              + vectEl.elementAt(altro).toString()
              + ne,
            inter);
        } else {
          this.addRiga(
            "                    "
              + vectEl.elementAt(altro).toString()
              + ne,
            inter);
        }
      }
    }//end test IVA
    
    Vector fili = new Vector();
    
    if (!recordR.substring(27, 32).startsWith("INP")
      && !recordR.substring(27, 32).startsWith("CAP")
      && !recordR.substring(27, 32).startsWith("CCN")
      && !recordR.substring(27, 32).startsWith("CTR")) {
      //Controllo se ricevuta CONDONO
      if (recordR.substring(27, 30).startsWith("DEF")
        || recordR.substring(27, 30).startsWith("DEP")) {
        fili = datiRicevuta.getDatoVettore("DATI_CONT_CONDONO");
        if (fili.size() != 0) {
          for (int l = 0; l < fili.size(); l++) {
            if (l == 0) {
              this.addRiga(
                (String) fili.elementAt(l),
                inter);
            } else {
              this.addRiga(
                ne + (String) fili.elementAt(l),
                inter);
            }
          }
        }
      }
    
      if (!recordR.substring(27, 30).startsWith("77")
        && !recordR.substring(27, 30).startsWith("DEF")
        && !recordR.substring(27, 30).startsWith("DEP")) {
    
        //Controllo se ricevuta scartata
        fili = datiRicevuta.getDatoVettore("DATI_CONT");
        // An empty DATI_CONT returns "" at once; the body built above is discarded and nothing is
        // counted.
        if (fili.size() == 0)
          return "";
    
        for (int l = 0; l < fili.size(); l++) {
          if (l == 0) {
            this.addRiga(
              (String) fili.elementAt(l),
              inter);
          } else {
            this.addRiga(
              ne + (String) fili.elementAt(l),
              inter);
          }
        }
    
      }
      this.addRiga(interruzioneRiga1, inter);
    }
    // IRREG is printed even when its first element is "ERRORE", because this builder does not stop
    // on it.
    fili = datiRicevuta.getDatoVettore("IRREG");
    if (fili.size() > 0) {
      this.addRiga(s2 + stringaContabili4, inter);
      for (int l = 0; l < fili.size(); l++) {
        this.addRiga(
          (String) fili.elementAt(l) + ne,
          inter);
      }
      this.addRiga(interruzioneRiga1);
    }
    
    // SEGNAL is joined with ne and written only when the joined text is not blank; unlike
    // getTestoCompleto, EL codes are not excluded.
    fili = datiRicevuta.getDatoVettore("SEGNAL");
    segnalazioni = "";
    String s3 = "";
    if (fili.size() != 0) {
      for (int l = 0; l < fili.size(); l++) {
        if (l == 0)
          segnalazioni += (String) fili.elementAt(l);
        else
          segnalazioni += ne + (String) fili.elementAt(l);
      }
    }
    if (!segnalazioni.trim().equals("")) {
      this.addRiga(s2 + stringaContabili3, inter);
      if (!segnalazioni.trim().equals("")) {
        aCapo += ne;
      }
      if (!segnalazioni.trim().equals("")) {
        s3 = s2;
      }
      this.addRiga(aCapo + s3 + segnalazioni, inter);
      this.addRiga(interruzioneRiga1);
    }
    
    // Here CENTRO_SERVIZIO and DATI_BANCA are written straight into TestoRiga rather than gathered
    // first.
    String centroServizio = datiRicevuta.getDato("CENTRO_SERVIZIO");
    if (!centroServizio.trim().equals("")) {
      this.addRiga(ne + centroServizio + ne, inter);
    }
    String datiBanca = datiRicevuta.getDato("DATI_BANCA");
    if (!datiBanca.trim().equals("")) {
      this.addRiga(ne + datiBanca + ne, inter);
    }
    //codici di riscontro (solo per la chiamata Internet)
    String riscodice =
      op
        + "CODICE DI RISCONTRO DELLA   "
        + cl
        + "";
    String riscoDich =
      op
        + "DICHIARAZIONE               "
        + cl
        + "";
    String riscoRic =
      op
        + "RICEVUTA                    "
        + cl
        + "";
    // The two riscontro blocks appear only in the "I" form, each only when its first element is
    // not blank; each list needs two elements.
    if (tipoChiamata.equals("I")) {
      Vector disponibili = new Vector();
      disponibili = datiRicevuta.getDatoVettore("RISCONTRO_DICH");
      if (!((String) disponibili.elementAt(0)).trim().equals("")) {
        this.addRiga(
          riscodice + (String) disponibili.elementAt(0) + ne,
          inter);
        this.addRiga(
          riscoDich + (String) disponibili.elementAt(1) + ne,
          inter);
        this.addRiga(interruzioneRiga1);
      }
      disponibili = new Vector();
      disponibili = datiRicevuta.getDatoVettore("RISCONTRO_RIC");
      if (!((String) disponibili.elementAt(0)).trim().equals("")) {
        this.addRiga(
          riscodice + (String) disponibili.elementAt(0) + ne,
          inter);
        this.addRiga(
          riscoRic + (String) disponibili.elementAt(1) + ne,
          inter);
        this.addRiga(interruzioneRiga1);
      }
    }
    // The closing line uses addRiga without mode, so its line feeds are counted; this builder adds
    // no HASH_RICEVUTA line.
    String p_dataComunicazione = datiRicevuta.getDato("NOTE_DATA_RICEV");
    if (recordR.substring(17, 18).equals("Q")) {
      this.addRiga(
        ne + "Comunicazione di scarto prodotta il " + p_dataComunicazione);
    } else {
      this.addRiga(
        ne + "Comunicazione di avvenuto ricevimento prodotta il " + p_dataComunicazione);
    }
    if (daAggiungereFr)
      testo = testoBuffer.toString();
    // testo already holds the body, so the result is the body followed directly by TestoRiga.
    return testo + this.TestoRiga.toString();
  }
  /**
   * Builds the body for IVA codes. It holds a Partita IVA line, five EREDE rows for the exact code
   * IVA, one FIRMA row and PRESENTAZIONE. The VISTO block and, for IVA, the CERTIF block follow.
   * TIPO_DICH gives four rows under PERIODO DI IMPOSTA for IVP and two rows otherwise. Each list
   * needs at least the elements read.
   */
  public String getTestoIva(String recordR) {
  
    String intestazioneFirma = "";
    StringBuffer risultato = new StringBuffer();
    String op = "~2";
    String cl = "~1";
    String s2 = "~S";
    String ne = "\n";
    if (tipoChiamata.equals("I")) {
      op = "<strong>";
      cl = "</strong>";
      s2 = "";
      ne = "<br>";
    }
    
    String interruzioneRiga1 = "--------------------------------------------------------------------------------------";
    String nBlanks = "                            ";
    
    String intestazioneDichiarazione = op + "DICHIARAZIONE PROTOCOLLO N. " + cl ;
    String intestazioneDichiarazioneScartata = op + "DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N. " + cl ;
    //dati contribuente
    String intestazioneContribuente = op + "DATI DEL CONTRIBUENTE       " + cl;
    String intestazioneRappresentanza = op + "DICHIARANTE DIVERSO DAL     " + cl;
    String intestazioneRappresentanza2 = op + "CONTRIBUENTE                " + cl;
    String intestazioneRappresentanza3 = op + "rappresentante,             " + cl;
    String intestazioneRappresentanza4 = op + "curatore fallimentare,      " + cl;
    String intestazioneRappresentanza5 = op + "erede, etc.                 " + cl;
    String intestazioneDichiarante = op + "FIRMA DELLA DICHIARAZIONE   " + cl;
    String intestazioneImpegno = op + "IMPEGNO ALLA PRESENTAZIONE  " + cl;
    String intestazioneTelematica = op + "TELEMATICA                  " + cl;
    String intestazioneQuadri = op + "QUADRI COMPILATI            " + cl;
    String intestazioneQuadriVL = op + "(indicati sul quadro VL)    " + cl;
    String intestazionePeriodo = op + "PERIODO DI IMPOSTA          " + cl;
    String intestazioneTipo = op + "TIPO DI DICHIARAZIONE       " + cl;
    
    String record= recordR;
    
    if (tipoChiamata.equals("E")) {
      String intestazioneAppoggio = getIntestazioneServizio(record);
      risultato.append(s2 + intestazioneAppoggio);
    }
    //final controllo
    risultato.append(getIntestazione(record));
    
    risultato.append(ne);
    
    String stringaRiga = datiRicevuta.getDato("CONTR_PIVA");
    if (!stringaRiga.trim().equals("")) {
      risultato.append(nBlanks + "Partita IVA     : " + stringaRiga + ne);
    }
    
    risultato.append (interruzioneRiga1);
    
    if (record.substring(27, 30).equals("IVA")) {
    
      Vector disponibili = new Vector();
      disponibili = datiRicevuta.getDatoVettore("EREDE");
      risultato.append(intestazioneRappresentanza
          + (String) disponibili.elementAt(0) + ne);
      risultato.append(intestazioneRappresentanza2
          + (String) disponibili.elementAt(1) + ne);
      risultato.append(intestazioneRappresentanza3
          + (String) disponibili.elementAt(2) + ne);
      risultato.append(intestazioneRappresentanza4
          + (String) disponibili.elementAt(3) + ne);
      risultato.append(intestazioneRappresentanza5
          + (String) disponibili.elementAt(4) + ne);
      risultato.append(interruzioneRiga1);
    }
    
    Vector disponibili = new Vector();
    disponibili = datiRicevuta.getDatoVettore("FIRMA");
    risultato.append(intestazioneDichiarante + (String) disponibili.elementAt(0) + ne);
    risultato.append (interruzioneRiga1);
    
    disponibili = new Vector();
    disponibili = datiRicevuta.getDatoVettore("PRESENTAZIONE");
    risultato.append( s2 + intestazioneImpegno + (String) disponibili.elementAt(0) + ne);
    risultato.append( intestazioneTelematica + (String) disponibili.elementAt(1) + ne);
    for (int i = 2; i < disponibili.size(); i++) {
      risultato.append(nBlanks + (String) disponibili.elementAt(i)+ ne);
    }
    
    risultato.append( interruzioneRiga1);
    //visto di conformità
    risultato.append( s2 + getVistoConformita(record));
    risultato.append( interruzioneRiga1);
    if (record.substring(27, 30).equals("IVA")) {
      risultato.append( s2 + getCertificazioneIva(record));
      risultato.append( interruzioneRiga1);
    }
    
    disponibili = datiRicevuta.getDatoVettore("TIPO_DICH");
    // The IVP branch also prints PERIMP, followed by a blank line, before the type rows.
    if (record.substring(27, 30).equals("IVP")) {
      // periodo di imposta
      String periodo = datiRicevuta.getDato("PERIMP");
      risultato.append(s2 + intestazionePeriodo + periodo);
      risultato.append(ne + " " + ne);
    
      risultato.append(
        s2
          + intestazioneTipo
          + (String) disponibili.elementAt(0)
          + ne);
      risultato.append(
        nBlanks + (String) disponibili.elementAt(1) + ne);
      risultato.append(
        nBlanks + (String) disponibili.elementAt(2) + ne);
      risultato.append(
        nBlanks + (String) disponibili.elementAt(3) + ne);
    } else {
      // gestione tipo dichiarazione
      risultato.append(
        s2
          + intestazioneTipo
          + (String) disponibili.elementAt(0)
          + ne);
      risultato.append(
        nBlanks + (String) disponibili.elementAt(1) + ne);
    }
      
    risultato.append(interruzioneRiga1);
    
    //Gestione della ricevuta
    if (tipoChiamata.equals("E") && record.substring(17, 18).equals("R")) {
      String p_avvisoControlli = getAvvisoControlli(record);
      risultato.append(s2 + p_avvisoControlli);
    }
    risultato.append(ne + s2);
    
    return risultato.toString();
  
  }
  /**
   * Builder for CAP, CCN, CTR and INP codes. It counts and checks the version like
   * getTestoCompleto, always keeps the body, and adds the frontespizio subheading. The TestoRiga
   * part is built only when IRREG or SEGNAL has elements; it holds the service heading, heading,
   * presentation line, irregularities, notices and closing text. When present it is appended after
   * "\n@#\n". VOpzioni is not read here.
   */
  public String getTestoParte1(
    String parte1,
    String recordR,
    ContatoriRicevute ctrRicevute,
    Integer tipo) {
    
    BaseTelem.currentSystem = 4;
    String corpo = "";

    String testo = "";
    String datiCentro = "";
    String aCapo = "";
    StringBuffer testoBuffer = new StringBuffer();
    this.TestoRiga = new StringBuffer();
    
    int inter = tipo.intValue();
    ctrRighe = 0;
    ctrRicevute.increaseRicevuteSelezionate();
    int k = 0;
    if (controllaVersione(parte1) == -9) {
      ctrRicevute.increaseRicevuteErrate();
      return testo;
    }
    
    String p_contrCodiceFiscale = recordR.substring(38, 54).trim();
    String p_contrDenominazione = recordR.substring(246, 306);
    
    datiRicevuta.setRecordP(parte1);
    datiRicevuta.setRecordR_Q(recordR);
    datiRicevuta.setTipoChiamata("E"); //Applicazione
    String p_respCf = datiRicevuta.getDato("RESP_CF");
    String p_respTipo = datiRicevuta.getDato("RESP_TIPO");
    String p_respDenom = datiRicevuta.getDato("RESP_DENOM");
    String p_respProg = datiRicevuta.getDato("RESP_PROG");
    boolean daAggiungereFr = false;//non aggiungere il frontespizio
    boolean daAggiungereSegue = false;//non aggiungere il SEGUE
    
    //Calcolo valori da passare alla ricevuta
    
    String cognomeNome = "";
    if (!p_contrDenominazione.equals("")) {
      if (p_contrCodiceFiscale.trim().length() == 16) {
        cognomeNome =
          p_contrDenominazione.substring(0, 24).trim()
            + " "
            + p_contrDenominazione.substring(24).trim();
      } else
        cognomeNome = p_contrDenominazione.trim();
    }
    this.stripParentheses(cognomeNome);
    this.setTestataGenerale(recordR);
    if (recordR.substring(27, 30).toUpperCase().startsWith("CAP"))
      corpo = getTestoComunicazioneConcordato(recordR);
    if (recordR.substring(27, 30).toUpperCase().startsWith("CCN")
      || recordR.substring(27, 30).toUpperCase().startsWith("CTR"))
      corpo = getTestoComunicazioneTassazione(recordR);
    if (recordR.substring(27, 30).toUpperCase().startsWith("INP"))
      corpo = getTestoComunicazioneINPDAP(parte1, recordR);
    
    subHeader = new Vector();
    daPagH2 = new Vector();

    String s2 = "";
    testoBuffer.append(corpo);
    if (!daAggiungereFr) {
      k = 1;
      this.addSubHeaderFrontespizio(recordR);
    }
    
    Vector fili = datiRicevuta.getDatoVettore("IRREG");
    Vector fili2 = datiRicevuta.getDatoVettore("SEGNAL");
    
    boolean avviso = false;
    // avviso records whether the TestoRiga part exists; without it the result is the body alone,
    // and no segue subheading is added.
    if (fili2.size() != 0 || fili.size() > 0) {
      avviso = true;
    
      //file stampa 
      this.addRiga(s2 + this.getIntestazioneServizio(recordR), inter);
    
      String interruzioneRiga1 =
        "\n--------------------------------------------------------------------------------------\n";
      String stringaContabili3 =
        "                                      ~2SEGNALAZIONI~1\n\n";
      String stringaContabili4 =
        "                                       ~2IRREGOLARITA'~1\n\n";
      String stringaContabili5 =
        "\n~2RICEVUTA DI PRESENTAZIONE~1   ";
      
      //segue
      this.addRiga(this.getIntestazione(recordR), inter);
    
      if (!daAggiungereSegue) {
        k = 1;
        this.addSubHeaderSegue(recordR);
      }
      
      String dataRicevuta = "";
      String protocolloRicevuta = "";
      
      // Position 54 selects the same date and protocol positions as in getTestoCompleto.
      if (recordR.substring(54, 55).trim().equals("1")) {
        if (!recordR.substring(66, 74).trim().equals("") && !recordR.substring(
          66,
          74).trim().equals("00000000")) {
    
          dataRicevuta =
            recordR.substring(66, 68)
              + "/"
              + recordR.substring(68, 70)
              + "/"
              + recordR.substring(70, 74);
    
        }
    
      } else if (recordR.substring(54, 55).trim().equals("2")) {
        if (!recordR.substring(68, 76).trim().equals("") && !recordR.substring(
          68,
          76).trim().equals("00000000")) {
    
          dataRicevuta =
            recordR.substring(68, 70)
              + "/"
              + recordR.substring(70, 72)
              + "/"
              + recordR.substring(72, 76);
    
        }
    
        if (!recordR.substring(55, 80).trim().equals(""))
          protocolloRicevuta = recordR.substring(55, 80).trim();
    
      } else if (recordR.substring(54, 55).trim().equals("3")) {
        if (!recordR.substring(65, 73).trim().equals("") && !recordR.substring(
          65,
          73).trim().equals("00000000")) {
    
          dataRicevuta =
            recordR.substring(65, 67)
              + "/"
              + recordR.substring(67, 69)
              + "/"
              + recordR.substring(69, 73);
    
        }
    
        if (!recordR.substring(55, 73).trim().equals(""))
          protocolloRicevuta = recordR.substring(55, 73).trim();
    
      }
    
      if (recordR.substring(54, 55).trim().equals("0")
        || recordR.substring(54, 55).trim().equals("")) {
      } else {
        if (!dataRicevuta.trim().equals(""))
          dataRicevuta = "Data " + dataRicevuta;
        if (!protocolloRicevuta.trim().equals(""))
          protocolloRicevuta = "Protocollo n." + protocolloRicevuta;
    
        if (recordR.substring(54, 55).trim().equals("3")
          || recordR.substring(54, 55).trim().equals("2"))
     
          //codice dopo segue
          this.addRiga(
            stringaContabili5 + dataRicevuta + " " + protocolloRicevuta,
            inter); 
      
      }
      
      //irregolarità
      if (fili.size() > 0) {
        // An IRREG list starting with "ERRORE" stops the build, counted as errored. It returns ""
        // for mode 1 or the version message otherwise.
        if (((String) fili.elementAt(0)).trim().equals("ERRORE")) {
          if (tipo.intValue() == 1)
            testo = "";
          else
            testo = this.getMessaggioVersione(recordR);
          ctrRicevute.increaseRicevuteErrate();
          return testo;
        }
        this.addRiga("~S" + stringaContabili4, inter);
      
        for (int l = 0; l < fili.size(); l++) {
          this.addRiga(
            ((String) fili.elementAt(l)).trim() + "\n",
            inter);
        }
        this.addRiga(interruzioneRiga1);
      }
      
      //segnalazioni
      String segnalazioni = "";
      String s3 = "";
      if (fili2.size() != 0) {
      
        for (int l = 0; l < fili2.size(); l++) {
          if (l == 0)
            segnalazioni += (String) fili2.elementAt(l);
          else
            segnalazioni += "\n" + (String) fili2.elementAt(l);
        }
      }
      if (!segnalazioni.trim().equals("")) {
        this.addRiga("~S" + stringaContabili3, inter);
        if (!segnalazioni.trim().equals(""))
          aCapo += "\n";
        if (!segnalazioni.trim().equals(""))
          s3 = "~S";
         
        this.addRiga(aCapo + s3 + segnalazioni, inter);
        this.addRiga(interruzioneRiga1);
      }
      // datiCentro is never filled in this method, so the closing text starts with the production
      // line.
      String p_dataComunicazione = datiRicevuta.getDato("NOTE_DATA_RICEV");
      
      String parte4 = "";
      
      if (recordR.substring(17, 18).equals("Q")) {
        parte4 = datiCentro + "\nComunicazione di scarto prodotta il " + p_dataComunicazione;
      } else {
        parte4 = datiCentro + "\nComunicazione di avvenuto ricevimento prodotta il " + p_dataComunicazione;
      }
      
      //aggiunge il codice di riscontro della ricevuta
      if (recordR.substring(17, 18).equals("R")) {
        // As in getTestoCompleto, only R records longer than 2000 characters get the HASH_RICEVUTA
        // line.
        if (recordR.length() > 2000) {
          String p_codiceRiscontro = datiRicevuta.getDato("HASH_RICEVUTA");
          parte4 += "\n\nCodice di riscontro della ricevuta: " + p_codiceRiscontro;
        }
      }
      
      this.addRiga("~S" + parte4 + "\n~S", inter);
    } 
    testo = testoBuffer.toString();
    if (avviso == true) {
      testo += "\n@#\n";
      testo += this.TestoRiga.toString();
    } 
    
    // Same separation as in getTestoCompleto: inter 3 selects PDF, and a failure is counted.
    try {
      // if per formato
      if (inter != 1) {
        BufferedWriter bw = null;
        bw =
          new BufferedWriter(new FileWriter(tempFileName));
        bw.write(testo);
        bw.close();
        SectionSeparator sep = new SectionSeparator(this.tempFileName,daPagH2,subHeader,false);
       
        if (inter == 3)
          sep.setFormatoPDF(true);
        else
          sep.setFormatoPDF(false);   
        testo=sep.exec();
        new File(tempFileName).delete();
        subHeader = new Vector() ;
        // aggiunge null al vettore. necessario spazio per inserire segue
        // e frontespizio
        subHeader.addElement(null);
        subHeader.addElement(null);
      }
    } catch (Throwable T) {
      ctrRicevute.increaseRicevuteErrate();
      return "";
    }

    ctrRicevute.increaseRicevuteStampate();

    return testo; 
  
  }
  /**
   * Web form of getTestoParte1, with the mode fixed at 2. Markers follow tipoChiamata, while
   * datiRicevuta still gets "E". Only CAP, CCN and CTR get a body, so an INP record yields just
   * the TestoRiga part or an empty string. The TestoRiga part exists only when IRREG or SEGNAL has
   * elements and follows the body directly, with no separation and no counters.
   */
  public String getTestoParte1Web(String recordP,String recordR) {
    
    BaseTelem.currentSystem = 4;
    String corpo = "";

    String testo = "";
    String datiCentro = "";
    String aCapo = "";
    StringBuffer testoBuffer = new StringBuffer();
    this.TestoRiga = new StringBuffer();
    
    int inter = 2;
    int k = 0;
    
    String op = "~2";
    String cl = "~1";
    String s2 = "~S";
    String ne = "\n";
    if (tipoChiamata.equals("I")) {
      op = "<strong>";
      cl = "</strong>";
      s2 = "";
      ne = "<br>";
    }
    if (tipoChiamata.equals("P")) {
      op = "";
      cl = "";
      s2 = "";
      ne = "\n";
    }
    
    String p_contrCodiceFiscale = recordR.substring(38, 54).trim();
    String p_contrDenominazione = recordR.substring(246, 306);
    
    datiRicevuta.setRecordP(recordP);
    datiRicevuta.setRecordR_Q(recordR);
    datiRicevuta.setTipoChiamata("E"); //Applicazione
    String p_respCf = datiRicevuta.getDato("RESP_CF");
    String p_respTipo = datiRicevuta.getDato("RESP_TIPO");
    String p_respDenom = datiRicevuta.getDato("RESP_DENOM");
    String p_respProg = datiRicevuta.getDato("RESP_PROG");
    
    boolean daAggiungereFr = false;//non aggiungere il frontespizio
    boolean daAggiungereSegue = false;//non aggiungere il SEGUE
    
    //Calcolo valori da passare alla ricevuta
    
    String cognomeNome = "";
    if (!p_contrDenominazione.equals("")) {
      if (p_contrCodiceFiscale.trim().length() == 16) {
        cognomeNome =
          p_contrDenominazione.substring(0, 24).trim()
            + " "
            + p_contrDenominazione.substring(24).trim();
      } else
        cognomeNome = p_contrDenominazione.trim();
    }
    this.stripParentheses(cognomeNome);
    this.setTestataGenerale(recordR);
    if (recordR.substring(27, 30).toUpperCase().startsWith("CAP"))
      corpo = getTestoComunicazioneConcordato(recordR);
    if (recordR.substring(27, 30).toUpperCase().startsWith("CCN")
      || recordR.substring(27, 30).toUpperCase().startsWith("CTR"))
      corpo = getTestoComunicazioneTassazione(recordR);
    
    subHeader = new Vector();
    daPagH2 = new Vector();
    
    String prefisso = "";
    
    testoBuffer.append(corpo);
    if (!daAggiungereFr) {
      k = 1;
      this.addSubHeaderFrontespizio(recordR);
    }
    
    //irregolarità
    Vector fili = datiRicevuta.getDatoVettore("IRREG");
    //segnalazioni
    Vector fili2 = datiRicevuta.getDatoVettore("SEGNAL");
    
    // Unlike getTestoParte1, a rule follows the presentation line here.
    if (fili2.size() != 0 || fili.size() > 0) {
       
      //file stampa 
      addRiga(prefisso + getIntestazioneServizio(recordR), inter);
      String interruzioneRiga1 =
        ne
          + "--------------------------------------------------------------------------------------"
          + ne;
      String stringaContabili3 =
        op
          + "                                      SEGNALAZIONI"
          + cl
          + ne
          + ne;
      String stringaContabili4 =
        op
          + "                                       IRREGOLARITA'"
          + cl
          + ne
          + ne;
      String stringaContabili5 =
        op
          + ne
          + "RICEVUTA DI PRESENTAZIONE   "
          + cl;
      
      //segue
      addRiga(this.getIntestazione(recordR), inter);
    
      if (!daAggiungereSegue) {
        k = 1;
        this.addSubHeaderSegue(recordR);
      }
      
      String dataRicevuta = "";
      String protocolloRicevuta = "";
      
      if (recordR.substring(54, 55).trim().equals("1")) {
        if (!recordR.substring(66, 74).trim().equals("") && !recordR.substring(
          66,
          74).trim().equals("00000000")) {
    
          dataRicevuta =
            recordR.substring(66, 68)
              + "/"
              + recordR.substring(68, 70)
              + "/"
              + recordR.substring(70, 74);
    
        }
    
      } else if (recordR.substring(54, 55).trim().equals("2")) {
        if (!recordR.substring(68, 76).trim().equals("") && !recordR.substring(
          68,
          76).trim().equals("00000000")) {
    
          dataRicevuta =
            recordR.substring(68, 70)
              + "/"
              + recordR.substring(70, 72)
              + "/"
              + recordR.substring(72, 76);
    
        }
    
        if (!recordR.substring(55, 80).trim().equals(""))
          protocolloRicevuta = recordR.substring(55, 80).trim();
    
      } else if (recordR.substring(54, 55).trim().equals("3")) {
        if (!recordR.substring(65, 73).trim().equals("") && !recordR.substring(
          65,
          73).trim().equals("00000000")) {
    
          dataRicevuta =
            recordR.substring(65, 67)
              + "/"
              + recordR.substring(67, 69)
              + "/"
              + recordR.substring(69, 73);
    
        }
    
        if (!recordR.substring(55, 73).trim().equals(""))
          protocolloRicevuta = recordR.substring(55, 73).trim();
    
      }
    
      if (recordR.substring(54, 55).trim().equals("0")
        || recordR.substring(54, 55).trim().equals("")) {
      } else {
        if (!dataRicevuta.trim().equals(""))
          dataRicevuta = "Data " + dataRicevuta;
        if (!protocolloRicevuta.trim().equals(""))
          protocolloRicevuta = "Protocollo n." + protocolloRicevuta;
    
        if (recordR.substring(54, 55).trim().equals("3")
          || recordR.substring(54, 55).trim().equals("2"))
     
          //codice dopo segue
          addRiga(
            stringaContabili5 + dataRicevuta + " " + protocolloRicevuta,
            inter);
      
      }
      
      this.addRiga(interruzioneRiga1, inter);
      
      //irregolarità
      if (fili.size() > 0) {
        // "ERRORE" as the first IRREG element returns "" and discards the body.
        if (((String) fili.elementAt(0)).trim().equals("ERRORE")) {
          return "";
        }
        addRiga(s2 + stringaContabili4, inter);
      
        for (int l = 0; l < fili.size(); l++) {
          addRiga(
            ((String) fili.elementAt(l)).trim() + ne,inter);
        }
        addRiga(interruzioneRiga1);
      }
      
      //segnalazioni
      String segnalazioni = "";
      String s3 = "";
      if (fili2.size() != 0) {
      
        for (int l = 0; l < fili2.size(); l++) {
          if (l == 0)
            segnalazioni += (String) fili2.elementAt(l);
          else
            segnalazioni += ne + (String) fili2.elementAt(l);
        }
      }
      if (!segnalazioni.trim().equals("")) {
        addRiga(s2 + stringaContabili3, inter);
        if (!segnalazioni.trim().equals(""))
          aCapo += ne;
        if (!segnalazioni.trim().equals(""))
          s3 = s2;
        addRiga(aCapo + s3 + segnalazioni, inter);
        addRiga(interruzioneRiga1);
      }
      
      String p_dataComunicazione = datiRicevuta.getDato("NOTE_DATA_RICEV");
      
      String parte4 = "";
      
      if (recordR.substring(17, 18).equals("Q")) {
        parte4 =
          datiCentro
            + ne
            + "Comunicazione di scarto prodotta il "
            + p_dataComunicazione;
      } else {
        parte4 =
          datiCentro
            + ne
            + "Comunicazione di avvenuto ricevimento prodotta il "
            + p_dataComunicazione;
      }
      
      //aggiunge il codice di riscontro della ricevuta
      if (recordR.substring(17, 18).equals("R")) {
        if (recordR.length() > 2000) {
          String p_codiceRiscontro = datiRicevuta.getDato("HASH_RICEVUTA");
          parte4 += ne + " " + ne + "Codice di riscontro della ricevuta: " + p_codiceRiscontro;
        }
      }
      
      addRiga( s2 + parte4 + ne + s2, inter);
    } 
     
    testo = testoBuffer.toString();
    
    return testo + this.TestoRiga.toString();
  
  }
  /**
   * Builds the notice shown when a receipt cannot be produced. It names the five characters at
   * 27-32 and the protocol at 0-17, and for letter R also the value at 32-38. The taxpayer code
   * and name follow, then the request to update the application. The name uses the same
   * 24-character split for 16-character codes, with quotes and parentheses removed.
   */
  private String getMessaggioVersione(String recordR) {
  
    String appoggio = "";
    String p_numero_protocollo = recordR.substring(0, 17);
    String p_data_protocollo = recordR.substring(32, 38);
    String descrizioneContribuente = "";
    String p_contrCodiceFiscale = recordR.substring(38, 54).trim();
    String p_contrDenominazione = recordR.substring(246, 306);
    if (!p_contrDenominazione.equals("")) {
    
      if (p_contrCodiceFiscale.trim().length() == 16) {
        descrizioneContribuente = "  cognome e nome : ";
        p_contrDenominazione =
          p_contrDenominazione.substring(0, 24).trim()
            + " "
            + p_contrDenominazione.substring(24).trim();
      } else {
        descrizioneContribuente = "  denominazione  : ";
        p_contrDenominazione = p_contrDenominazione.trim();
      }
    }
    p_contrDenominazione = this.stripParentheses(p_contrDenominazione);
    String parte5;
    // Letter R gives the "acquisita" wording with both protocol fields; any other letter gives the
    // "scartata" wording with the first field only.
    if (recordR.substring(17, 18).trim().equals("R")) {
      parte5 =
        "\n"
          + "                              ATTENZIONE !"
          + "\n\n La ricevuta relativa alla dichiarazione modello "+ recordR.substring(27, 32) + " acquisita con protocollo" +
        "\n "+p_numero_protocollo+" - " + p_data_protocollo + " di : ";
    } else {
      parte5 =
        "\n"
          + "                              ATTENZIONE !"
          + "\n\n La ricevuta relativa alla dichiarazione modello "+ recordR.substring(27, 32) + " scartata con protocollo" +
        "\n dell'invio "+p_numero_protocollo+" di : ";
    }
    appoggio = appoggio + "\n" + parte5 + "\n\n";
    appoggio = appoggio + "   codice fiscale : "+ p_contrCodiceFiscale + "\n";
    appoggio = appoggio + " " + descrizioneContribuente+p_contrDenominazione + "\n\n";
    appoggio =
      appoggio
        + " non pu\u00f2 essere prodotta  in  quanto la versione dell'applicazione utilizzata  non  e'"
        + "\n l'ultima disponibile. E' necessario effettuare l'aggiornamento del software relativo"
        + "\n all'applicazione  \"Servizio telematico\".";
    
    return appoggio;
    
  }
  /**
   * Builds the body for codes starting with U. The exact code UNI relabels the three
   * representative rows and adds two more EREDE rows; other codes show three. Next come the boxes
   * ticked, one FIRMA row, PRESENTAZIONE, VISTO and CERTIF, then six TIPO_DICH rows. Each list
   * must hold at least the elements read.
   */
  public String getTestoUNI(String recordR) {
  
    StringBuffer risultato = new StringBuffer();
    String op = "~2";
    String cl = "~1";
    String s2 = "~S";
    String ne = "\n";
    if (tipoChiamata.equals("I")) {
      op = "<strong>";
      cl = "</strong>";
      s2 = "";
      ne = "<br>";
    }
    
    String interruzioneRiga1 = "--------------------------------------------------------------------------------------" + ne;
    String nBlanks = "                            ";
    
    String intestazioneRappresentante = op + "RAPPRESENTANTE FIRMATARIO   " + cl + "";
    
    String intestazioneDichiarante = op + "DELLA DICHIARAZIONE         " + cl + "";
    
    String intestazioneRappresentanza4 = "                            ";
    
    if (recordR.substring(27, 30).equals("UNI")) {
      intestazioneRappresentante = op + "EREDE, CURATORE             " + cl + "";
      intestazioneDichiarante = op + "FALLIMENTARE  O             " + cl + "";
      intestazioneRappresentanza4 = op + "DELL'EREDITA', ETC.         " + cl + "";
    }
    String stringaTemp = op + "FIRMA DELLA DICHIARAZIONE   " + cl + "";
    String intestazioneFirma = op + "IMPEGNO ALLA PRESENTAZIONE  " + cl + "";
    String intestazioneImpegno = op + "TELEMATICA                  " + cl + "";
    String stringaTemp2 = op + "TIPO DI DICHIARAZIONE       " + cl + "";
    
    //controllo se ricevuta
    String record = recordR;
    
    if (tipoChiamata.equals("E")) {
      String intestazioneAppoggio = this.getIntestazioneServizio(record);
      risultato.append(s2 + intestazioneAppoggio);
    }
    
    //final controllo
    risultato.append(getIntestazione(record));
    
    risultato.append(ne);
    
    String stringaRiga = this.datiRicevuta.getDato("CONTR_PIVA");
    if (!stringaRiga.trim().equals("")) {
      risultato.append(nBlanks + "Partita IVA     : " + stringaRiga + ne);
    }
    
    risultato.append(interruzioneRiga1);
    
    Vector disponibili = new Vector();
    disponibili = this.datiRicevuta.getDatoVettore("EREDE");
    risultato.append(intestazioneRappresentante + (String) disponibili.elementAt(0) + ne);
    risultato.append(intestazioneDichiarante + (String) disponibili.elementAt(1) + ne);
    risultato.append(intestazioneRappresentanza4 + (String) disponibili.elementAt(2) + ne);
    if (record.substring(27, 30).equals("UNI")) {
      risultato.append(nBlanks + (String) disponibili.elementAt(3) + ne);
      risultato.append(nBlanks + (String) disponibili.elementAt(4) + ne);
      
    }
    
    risultato.append(interruzioneRiga1);
    
    // QUADRI_D and QUADRI_D_770 are joined with one space and wrapped at 37 characters, and the
    // row shows "---" when both are blank. Example: "RA RB" and "" give "RA RB " on one row.
    String casellabarrate2 = datiRicevuta.getDato("QUADRI_D");
    String casellabarrate7 = datiRicevuta.getDato("QUADRI_D_770");
    
    Vector casellabarrate = new Vector();
    casellabarrate.removeAllElements();
    String tuttecaselle = casellabarrate2.trim() + " " + casellabarrate7.trim();
    if (!tuttecaselle.trim().equals("")) {
    
      if (tuttecaselle.trim().length() > 37)
        casellabarrate = wrapText(tuttecaselle.trim(), 37);
      else casellabarrate.addElement(tuttecaselle);
    
    } else {
    
      casellabarrate.addElement("---");
    
    }
    
    // The first row carries the FIRMA DELLA DICHIARAZIONE label. Further rows are indented by 28
    // plus 18 spaces, the length of "Caselle barrate : ", so they sit under the first piece.
    for (int conta = 0; conta < casellabarrate.size(); conta++) {
    
      if (conta == 0)
        risultato.append(
          stringaTemp
            + "Caselle barrate : "
            + casellabarrate.elementAt(conta).toString()
            + ne);
      else
        risultato.append(
          nBlanks
            + "                  "
            + casellabarrate.elementAt(conta).toString()
            + ne);
    
    }
    
    disponibili = new Vector();
    disponibili = datiRicevuta.getDatoVettore("FIRMA");
    risultato.append(nBlanks + (String) disponibili.elementAt(0) + ne);
    
    risultato.append(interruzioneRiga1);
    
    disponibili = new Vector();
    disponibili = datiRicevuta.getDatoVettore("PRESENTAZIONE");
    // Despite their names, intestazioneFirma holds IMPEGNO ALLA PRESENTAZIONE and
    // intestazioneImpegno holds TELEMATICA, the same pair of labels the other builders print here.
    risultato.append(
      s2
        + intestazioneFirma
        + (String) disponibili.elementAt(0)
        + ne);
    risultato.append(
      intestazioneImpegno
        + (String) disponibili.elementAt(1)
        + ne);
    for (int i = 2; i < disponibili.size(); i++) {
      risultato.append(
        nBlanks + (String) disponibili.elementAt(i) + ne);
    }
    
    risultato.append(interruzioneRiga1);
    //visto di conformità
    risultato.append(s2 + this.getVistoConformita(record));
    risultato.append(interruzioneRiga1);
    
    risultato.append(s2 + this.getCertificazioneIva(record));
    risultato.append(interruzioneRiga1);
    disponibili = datiRicevuta.getDatoVettore("TIPO_DICH");
    
    // gestione tipo dichiarazione
    
    risultato.append(
      s2 + stringaTemp2 + (String) disponibili.elementAt(0) + ne);
    risultato.append(
      nBlanks + (String) disponibili.elementAt(1) + ne);
    risultato.append(
      nBlanks + (String) disponibili.elementAt(2) + ne);
    risultato.append(
      nBlanks + (String) disponibili.elementAt(3) + ne);
    risultato.append(
      nBlanks + (String) disponibili.elementAt(4) + ne);
    risultato.append(
      nBlanks + (String) disponibili.elementAt(5) + ne);
    
    risultato.append(interruzioneRiga1);
    
    //Gestione della ricevuta
    if (tipoChiamata.equals("E") && record.substring(17, 18).equals("R")) {
      String p_avvisoControlli = this.getAvvisoControlli(record);
      risultato.append(s2 + p_avvisoControlli);
    }
    risultato.append(ne + s2);
    
    return risultato.toString();
  
  }
  /**
   * Returns the static versioneFile, that is, the version read by the last controllaVersione call
   * on a P or Z record by any instance.
   */
  public String getVersioneRicevutaFile() {
    return versioneFile;
  }
  /**
   * Builds two VISTO rows: the first after the label, which is padded to 28 characters, and the
   * second under the 28-space indent. VISTO needs two elements, rows end with "\n", and record is
   * not read.
   */
  private String getVistoConformita(String record) {
  
    StringBuffer risultato = new StringBuffer();
    String op = "~2";
    String cl = "~1";
    if (tipoChiamata.equals("I")) {
      op = "<strong>";
      cl = "</strong>";
    }
    String intestazioneFirma = op + "VISTO DI CONFORMITA'" + cl + "        ";
    Vector disponibili = new Vector();
    String nBlanks = "                            ";
    
    disponibili = datiRicevuta.getDatoVettore("VISTO");
    risultato.append(
      intestazioneFirma
        + (String) disponibili.elementAt(0)
        + "\n");
    risultato.append(
      nBlanks + (String) disponibili.elementAt(1) + "\n");
      
    return risultato.toString();
  
  }
  public Vector getVOpzioni() {
    return VOpzioni;
  }
  /**
   * Builds the heading repeated on continuation pages: the service heading, "(segue)", the common
   * heading from getIntestazione and a rule. It goes into subHeader with Integer 2 in daPagH2, so
   * both vectors must have been created by the current build. A copy is also kept in subHeader2.
   */
  private void addSubHeaderSegue(String recordR) {
   
    String seg = "";
    String s =
      getIntestazioneServizio(recordR)
        + "\n                                     (segue)\n"
    + getIntestazione(recordR)
        + "\n --------------------------------------------------------------------------------------\n";
   subHeader.addElement( s );
   daPagH2.addElement(new Integer(2));
   subHeader2 = s;
  }
  /**
   * Works like addSubHeaderSegue, with "(segue frontespizio)" in place of "(segue)" and no copy in
   * subHeader2. The builders call it before the segue heading, so when both are added this one
   * comes first.
   */
  private void addSubHeaderFrontespizio(String recordR) {
    String frontespizio = "";
    String s =
      getIntestazioneServizio(recordR)
        + "                            (segue frontespizio)\n"
        + getIntestazione(recordR)
        +"\n --------------------------------------------------------------------------------------\n";
   subHeader.addElement(s);
   daPagH2.addElement(new Integer(2));
  }
  /**
   * Sets three outputs from the code at 27-30: testataGenerale, modello and the static
   * testataLines. The year text is "20" followed by positions 30-31. A U50 record thus yields
   * modello "UNICO 20xx  SOCIETA' DI PERSONE", where xx stands for those two characters. Codes not
   * listed leave both title parts empty.
   */
  public void setTestataGenerale(String recordR) {
  
    if (tipoChiamata.equals("I")) {
    }
    this.testataGenerale = "";
    String modello1 = "";
    String modello2 = "";
    this.modello = "";
    
    String localizeModello = recordR.substring(27, 30);
    String anno = "20" + recordR.substring(30, 32);
    if (localizeModello.startsWith("CCN")) {
      modello1 = "Comunicazione del regime di tassazione";
      modello2 = "             del consolidato nazionale";
    } else if (localizeModello.startsWith("CTR")) {
      modello1 = "Comunicazione del regime di tassazione per";
      modello2 = "    trasparenza delle Societa' di capitali";
    } else if (localizeModello.startsWith("INP")) {
      modello1 = "            Comunicazione dati INPDAP " + anno;
      modello2 = "";
    } else if (localizeModello.startsWith("DEF")) {
      modello1 = "Integrazione e definizione per gli anni pregressi";
      modello2 = "   Definizione dei ritardati od omessi versamenti";
    } else if (localizeModello.startsWith("DEP")) {
      modello1 = "Integrazione e definizione per gli anni pregressi";
      modello2 = "   Definizione dei ritardati od omessi versamenti";
    } else if (localizeModello.startsWith("77S")) {
      modello1 = "                      770 " + anno;
      modello2 = "                  SEMPLIFICATO";
    } else if (localizeModello.startsWith("770")) {
      modello1 = "                       770 " + anno;
      modello2 = "                      ORDINARIO";
    } else if (localizeModello.startsWith("IVA")) {
      modello1 = "                       IVA " + anno;
      modello2 = "";
    } else if (localizeModello.startsWith("IVC")) {
      modello1 = " Comunicazione annuale dati IVA";
      modello2 = "";
    } else if (localizeModello.startsWith("730")) {
      modello1 = "                       730 " + anno;
      modello2 = "";
    } else if (localizeModello.startsWith("SC")) {
      modello1 = "   Scelte dell'8 per mille " + anno;
      modello2 = "";
    } else if (localizeModello.startsWith("U50")) {
      modello1 = "                     UNICO " + anno;
      modello2 = "            SOCIETA' DI PERSONE";
    } else if (localizeModello.startsWith("U60")) {
      modello1 = "                     UNICO " + anno;
      modello2 = "           SOCIETA' DI CAPITALI";
    } else if (localizeModello.startsWith("UNI")) {
      modello1 = "                     UNICO " + anno;
      modello2 = "                PERSONE FISICHE";
    } else if (localizeModello.startsWith("UNR")) {
      modello1 = "                     UNICO " + anno;
      modello2 = "  PERSONE FISICHE NON RESIDENTI";
    } else if (localizeModello.startsWith("U61")) {
      modello1 = "                     UNICO " + anno;
      modello2 = "           ENTI NON COMMERCIALI";
    } else if (localizeModello.startsWith("CAP")) {
      modello1 = "       Comunicazione di adesione al";
      modello2 = "     concordato preventivo biennale";
    }
    // The second title part is placed on the following line behind fixed padding; DEF and DEP use
    // narrower padding on both lines.
    this.testataGenerale = " ~2AGENZIA DELLE ENTRATE                            "+modello1 + "\n                                                 "+modello2;
    if (localizeModello.startsWith("DEF")
      || localizeModello.startsWith("DEP")) {
      this.testataGenerale = " ~2AGENZIA DELLE ENTRATE                  "+modello1 + "\n                                       "+modello2;
    }
    
    String r = recordR.substring(27, 30);
    
    // CAP, CCN and INP join the two title parts with one space and most other codes with two; CTR
    // gets a fixed marked-up title. DEF and DEP are given their long titles just below.
    if (r.startsWith("CAP") || r.startsWith("CCN") || r.startsWith("INP"))
      modello = modello1.trim() + " " + modello2.trim();
    else if (r.startsWith("CTR"))
      modello =
        "~2COMUNICAZIONE RELATIVA AL REGIME DI TASSAZIONE PER TRASPARENZA \nDELLE SOCIETA' DI CAPITALI~1";
    else
      modello = modello1.trim() + "  " + modello2.trim();
    
    //Creo il vettore di righe per il frontespizio
    testataLines.removeAllElements();
    // testataLines gets the same two title parts without markers, with the narrower padding for
    // DEF and DEP.
    if (localizeModello.startsWith("DEF")
      || localizeModello.startsWith("DEP")) {
      if (localizeModello.startsWith("DEF")){
        modello =
          "~2INTEGRAZIONE E DEFINIZIONE PER GLI ANNI PREGRESSI ARTT. 8, 9, 14 LEGGE N.289 DEL 2002"
          + "\nDEFINIZIONE DEI RITARDATI OD OMESSI VERSAMENTI ART. 9-BIS LEGGE N.289 DEL 2002~1";
      }
      if (localizeModello.startsWith("DEP")){
        modello =
          "~2INTEGRAZIONE E DEFINIZIONE PER GLI ANNI PREGRESSI ARTT. 8, 9, 14 LEGGE N.289 DEL 2002"
          + "\nDEFINIZIONE DEI RITARDATI OD OMESSI VERSAMENTI ART. 9-BIS LEGGE N.289 DEL 2002 E"
          + "\nSUCCESSIVE MODIFICAZIONI. DECRETO-LEGGE N.143 DEL 2003 CONVERTITO, CON MODIFICAZIONI," 
          + "\nDALLA LEGGE N.212 DEL 2003~1    ";
      }
      testataLines.addElement(
        new String (
          "AGENZIA DELLE ENTRATE                 " + modello1));
      testataLines.addElement(
        new String ("                                      " + modello2));
    } else {
      testataLines.addElement(
        new String ("AGENZIA DELLE ENTRATE                            " + modello1));
      testataLines.addElement(
        new String ("                                                 " + modello2));
    }
   
  }
  /**
   * Must be called before a builder for the style to apply. It sets the markers and line ends used
   * by the builders and by getIntestazione.
   */
  public void setTipoChiamata(String s) {
    this.tipoChiamata = s;
  }
  /**
   * Static, so the options apply to every instance from this call on; getTestoCompleto is the only
   * builder that reads them.
   */
  public void setVOpzioni(Vector opzioni) {
    VOpzioni = opzioni;
  }
  
 
}
