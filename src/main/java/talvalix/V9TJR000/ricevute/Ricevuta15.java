/*
 * Builds the text of a receipt from fixed-width record strings. Fields are read by column position
 * or looked up through a DatiRicevuta15 instance. They are then formatted by the padding,
 * alignment and wrapping helpers and appended to the TestoRiga buffer through addRiga.
 * addDatiPrincipali is the main assembly step: it picks each section from the three-character
 * model code at columns 27-30 of the record. Output uses ~2 and ~1 as bold markers unless format
 * is "I", where HTML strong tags are used. Several fields are static, so one value is shared by
 * every instance.
 */
package talvalix.V9TJR000.ricevute;

import java.io.File;
import java.util.Vector;

import talvalix.V9TJG000.generale.VersioneApplicazione;
import finanze.IDTE.generale2015.BaseTelem;
import java.io.BufferedWriter;
import java.io.FileWriter;
import talvalix.V9TJU000.utility.SectionSeparator;

public class Ricevuta15
{
  private Vector intVector;
	/**
	 * Static, so every instance uses the platform separator stored at class load.
	 */
  private static String fileSeparator = File.separator;
  /**
   * Static, like daPagH2, subHeader2, pending, versioneFile and VOpzioni: a change made while
   * building one receipt is seen by every other instance.
   */
    /**
     * Also static and shared, returned directly by getSubHeader without a copy.
     */
	/**
	 * Shared by all instances; getTestoCompleto replaces it before building and again after
	 * SectionSeparator runs, so the last call's reset affects the next one.
	 */
    /**
     * Static, so every instance shares it; getTestoParte1 replaces it on each call and hands it to
     * SectionSeparator together with daPagH2.
     */
  protected static Vector subHeader = new Vector();
	/**
	 * Replaced with an empty Vector on each call and handed to SectionSeparator together with
	 * subHeader.
	 */
    /**
     * Stays null until assigned elsewhere; both add...Header helpers need it set, or adding the
     * page value throws a NullPointerException.
     */
  protected static Vector daPagH2 = null;
  protected static String subHeader2 = "";
  public String testataGenerale = "";
    /**
     * Static, so a single vector is shared by all instances; getTestataGenerale returns this same
     * object, and anything added through it is seen everywhere.
     */
  private static Vector pending = new Vector();
    /**
     * Appended after the generic model title in buildReceiptText; for type CUR that method
     * upper-cases this field in place, so the change persists for later calls on the same
     * instance.
     */
  //testata generale e' pushata all'inizio del vettore pending
  private String caseText = "";
  protected boolean aster = false;
  protected String versioneAppl = "";
  protected static String versioneFile = "";
  /**
   * Line count kept only by the one-argument addRiga; a form feed in the appended text restarts
   * it, so it counts lines since the last page break.
   */
	/**
	 * Reset to 0 at the start of each getTestoCompleto call.
	 */
    /**
     * Reset to 0 at the start of each getTestoParte1 call.
     */
  protected int ctrRighe = 0;
  protected int ctrRigheApp = 0;
  /**
   * Starts null and is never created in this class, so it must be assigned before either addRiga
   * is called, or append throws NullPointerException.
   */
	/**
	 * Row buffer recreated per call; its content is appended to the result when flatStampa2 is
	 * true.
	 */
  /**
   * Collects the common sections; recreated at the start of getTestoInternet_ALL and appended
   * after the type-specific text at the end.
   */
    /**
     * Body buffer that getTestoInternet_ALL_CUR resets and returns after its header; getTestoIRA
     * and getTestoIva declare a local of the same name, so they never touch this field.
     */
    /**
     * Recreated at the start of each getTestoParte1 call; its content is appended after the "@#"
     * marker when irregularities or notices exist.
     */
  protected StringBuffer TestoRiga;
	
	/**
	 * When non-null, elements 0 and 1 must be Booleans; they become flatStampa and flatStampa2,
	 * and a non-Boolean element throws ClassCastException.
	 */
  protected static Vector VOpzioni = null;
	
	/**
	 * Relative name, so the temporary file is created in the process working directory and deleted
	 * after SectionSeparator reads it.
	 */
    /**
     * Relative name, so the temporary file is created in the process working directory and deleted
     * after sectioning.
     */
  private String tempFileName  = "ftstam";
  /**
   * Source of every getDato and getDatoVettore lookup used while building the sections.
   */
    /**
     * Source of every labelled value apart from the record itself; rows from getDatoVettore are
     * read by fixed index, so each key must yield at least as many rows as the code indexes, or
     * elementAt throws.
     */
	/**
	 * A single helper reused across calls; setRecordP and setRecordR_Q overwrite its input before
	 * any getDato lookup.
	 */
  /**
   * Source of every getDato and getDatoVettore lookup. Vector results are read by position, so
   * each key must give at least as many String elements as the method reads, otherwise elementAt
   * throws ArrayIndexOutOfBoundsException.
   */
  /**
   * Source of every labelled value and list read here; filled by setRecordP, setRecordR_Q and
   * setTipoChiamata inside getTestoInternet_ALL.
   */
    /**
     * Parser for the receipt records: setRecordP and setRecordR_Q load it, getDato returns one
     * string and getDatoVettore a Vector of strings. The layout code indexes those vectors
     * directly, so each item must have at least as many elements as the lines printed for it, or
     * elementAt throws ArrayIndexOutOfBoundsException.
     */
    /**
     * Holds the records loaded by getTestoParte1; getTestoScelte and getTestoUNI read their fields
     * from it.
     */
  private DatiRicevuta15 datiRicevuta = new DatiRicevuta15();

  public boolean senzadati = true;
  /**
   * Only "I" is tested, in buildCertificazioneHeader; any other value keeps the ~2/~1 markers.
   */
    /**
     * Drives the marker choice in every builder: "I" gives HTML strong and br tags, "P" gives no
     * emphasis and plain newlines, and any other value, including this default "E", gives the
     * "~2"/"~1" markers with newlines.
     */
    /**
     * Defaults to "E", so output carries "~" codes and the header block until the format is
     * changed.
     */
    /**
     * Output mode: "E" keeps the ~2, ~1 and ~S markers and adds the service header and note
     * footer; "I" swaps the markers for HTML bold tags and <br> breaks and drops both; any other
     * value keeps the markers but omits both.
     */
  /**
   * Selects the output style: "I" switches the markers to html tags, and only "E" adds the service
   * header and the note footer. Any other value keeps the tilde markers but gets neither.
   */
  /**
   * Compared with equals, so matching is case-sensitive. Any value other than "I" (or a "P" prefix
   * in getTestoComunicazioneCUR) keeps the tilde tokens, and only "E" adds the service header and
   * note footer.
   */
  /**
   * Output format code: "E" uses markers and newlines, "I" uses HTML, any value starting with "P"
   * is plain text, and "P730" also sets testoExtra.
   */
    /**
     * Output style code, default "E". Only "E" gets the service header and note footer in the IRA
     * and IVA texts, and only "I" prints the reconciliation codes in getTestoInternet_ALL_CUR.
     */
    /**
     * "E" gives ~-style section and bold markers; "I" switches the builders to HTML tags and omits
     * the service header and note footer.
     */
  /**
   * "I" selects strong tags for bold text; any other value selects the ~2 and ~1 markers. The
   * default is "E".
   */
  private String format = "E"; // "I" = Html
  /**
   * Returned by getPDF; nothing in this class sets it to true.
   */
  private boolean active = false;
  private String testoExtra = "";

  // conta le righe del testo (un form feed azzera il contatore) e lo accoda
  public void addRiga(String pRiga)
  {
    int finito = 0;
    String wriga = pRiga;
    // With no form feed, ctrRighe ends as its old value plus the newlines in pRiga; otherwise it
    // ends as only the newlines after the last form feed. For "a\fb\nc\n" the first pass resets to
    // 0 and counts 1, and the second pass counts 2.
    while (finito == 0)
    {
      if (wriga.indexOf("\f") != -1)
      {
        ctrRighe = 0;
      }
      if (wriga.indexOf("\n") != -1)
      {
        ctrRighe++;
        wriga = wriga.substring(wriga.indexOf("\n") + 1);
      }
      else
        finito = 1;
    }
    // The untouched pRiga is appended, not the shortened copy used for counting.
    TestoRiga.append(pRiga);
  }

  /**
   * Appends without counting, so text added through this overload, as all of addDatiPrincipali is,
   * leaves ctrRighe unchanged.
   */
  public void addRiga(String pRiga, int fid)
  {
    TestoRiga.append(pRiga);
  }

  /**
   * Same counting rule as addRiga, but it starts from zero and touches neither ctrRighe nor the
   * buffer. "x\n\fy\nz\n" resets twice and returns 2.
   */
  public int aggiornaContatoreRiga(String pRiga)
  {
    int finito = 0;
    int ctr = 0;
    while (finito == 0)
    {
      if (pRiga.indexOf("\f") != -1)
        ctr = 0;
      if (pRiga.indexOf("\n") != -1)
      {
        ctr++;
        pRiga = pRiga.substring(pRiga.indexOf("\n") + 1);
      }
      else
        finito = 1;
    }
    return ctr;
  }

  /**
   * Returns an empty Vector when pParola fits in pSplitPoint; otherwise it returns two pieces. The
   * text is cut back at its last space until it fits, and the second piece starts after that
   * space. For "aaa bbb ccc" with 5, the cuts give "aaa bbb" and then "aaa", so the result is
   * "aaa" and "bbb ccc"; the second piece may still exceed the limit.
   */
  private Vector splitAtSpace(String pParola , int pSplitPoint)
  {
    Vector vret = new Vector();
    int indice = 0;
    int uscita = 0;
    String primaParte = "";

    if (pParola.length() > pSplitPoint)
    {
      String prmparola = pParola;
      while ((prmparola.length() > pSplitPoint) && (uscita == 0))
      {
        indice = prmparola.lastIndexOf(" ");
        // No space is left before the text fits, so the original word is cut hard at pSplitPoint.
        // uscita stops the loop and skips the normal two-piece add below.
        if (indice == -1)
        {
          vret.addElement(pParola.substring(0 , pSplitPoint));
          vret.addElement(pParola.substring(pSplitPoint));
          uscita = 1;
        }
        else
        {
          prmparola = prmparola.substring(0 , indice);
        }
      }
      if (uscita == 0)
      {
        vret.addElement(prmparola);
        vret.addElement(pParola.substring(indice + 1));
      }
    }

    return vret;
  }

  // importo allineato a destra su 21 caratteri, con i punti delle migliaia
  private String formatLongImporto(String pPar)
  {
    String tmp = "";
    String rimp = "";
    String fsegno = " ";
    Long impl = new Long(0);

    // Blank input gives the fixed placeholder at the end. Otherwise Long.valueOf throws
    // NumberFormatException on anything that is not a whole number, and leading zeros are lost in
    // the conversion.
    if (pPar.trim().length() != 0)
    {
      if (pPar.trim().startsWith("-"))
      {
        impl = Long.valueOf(pPar.trim().substring(1));
        fsegno = "-";
      }
      else
      {
        impl = Long.valueOf(pPar.trim());
      }

      tmp = impl.toString();

      char vchar[];
      vchar = new char[21];

      // Fills the 21-char array from the right. After every third digit, if more digits remain, a
      // dot goes into the next slot and i skips it, and the minus takes the first free slot left
      // of the digits. "-1234567" becomes eleven spaces followed by -1.234.567.
      int posiz = 20;
      int cifreRestanti = tmp.length();
      int ctr = 0;
      for (int i = posiz; i >= 0; i--)
      {
        if (cifreRestanti > 0)
        {
          vchar[i] = tmp.substring(cifreRestanti - 1 , cifreRestanti).charAt(0);
          cifreRestanti--;
          ctr++;
          if (ctr == 3)
          {
            ctr = 0;
            if (cifreRestanti > 0)
            {
              vchar[i - 1] = '.';
              i--;
            }
          }
        }
        else if (fsegno.equals("-"))
        {
          vchar[i] = '-';
          fsegno = " ";
        }
        else
        {
          vchar[i] = ' ';
        }
      }
      return new String(vchar);
    }
    return "                 ----";
  }

  /**
   * Left-pads pImp with zeros to pPos characters, then blanks the leading zeros. ("450", 6) gives
   * "   450" and ("0", 3) gives "  0". A longer pImp keeps only its first pPos characters.
   */
  public String allineaImporto(String pImp , int pPos)
  {
    String fulp = "";
    char vchar[];
    char vchar2[];
    vchar = new char[pPos];
    vchar2 = new char[pPos];
    boolean started = false;

    while (pImp.length() < pPos)
    {
      pImp = new StringBuffer("0").append(pImp).toString();
    }

    for (int i = 0; i < pPos; i++)
    {
      vchar[i] = pImp.substring(i , i + 1).charAt(0);
      // The i < pPos - 1 test keeps the last position even when every digit is zero, so a zero
      // amount still prints a 0.
      if ((vchar[i] == '0') && (started == false) && (i < (pPos - 1)))
      {
          vchar2[i] = ' ';
      }
      else
      {
        started = true;
        vchar2[i] = vchar[i];
      }
    }
    return new String(vchar2);

  }

  /**
   * Wraps pTesto into a first line of at most 78 characters and later lines of at most 68, each
   * later line starting on a new line indented by ten spaces. A break falls on the last space
   * inside the window and that space is dropped; with no space, the text is cut hard at the limit.
   * A 100-char text whose only space is at index 70 gives a 70-char first line and the other 29
   * characters on the indented second line.
   */
  private String wrapText(String pTesto)
  {
    String fspace = " ";
    String ftmp = "";
    int cont = 0;
    int larghezza = 78; // 78 sulla prima riga, 68 con rientro sulle successive
    while (pTesto.length() > larghezza)
    {
        int indice = 0;
        int uscita = 0;
        indice = pTesto.substring(0 , larghezza).lastIndexOf(fspace);
        String primaParte = "";
        if (indice == -1)
        {
          uscita = 1;
          indice = larghezza;
        }
        primaParte = pTesto.substring(0 , indice);
        if (uscita == 0)
          indice++;
        if (cont > 0)
        {
          ftmp = new StringBuffer(ftmp).append("\n          ").toString();
        }
        ftmp = new StringBuffer(ftmp).append(primaParte).toString();
        cont++;
        pTesto = pTesto.substring(indice);
        larghezza = 68;
    }
    if (pTesto.length() > 0)
    {
      ftmp = new StringBuffer(ftmp).append("\n          ").append(pTesto).toString();
    }
    return ftmp;
 }

  /**
   * Cuts pSplitString into trimmed pieces of up to pSplitPoint characters, breaking at the last
   * space in each window, and adds whatever is left once it fits as the last piece.
   * addDatiPrincipali passes quadri lists longer than 64 characters with a limit of 64.
   */
  private Vector splitLines(String pSplitString , int pSplitPoint)
  {
    String fspace = " ";
    String primaParte = "";
    Vector ripartiti = new Vector();
    String pTesto = "";
    int indice1 = 0;
    pTesto = pSplitString;
    while (pTesto.length() > pSplitPoint)
    {
      indice1 = pTesto.substring(0 , pSplitPoint).trim().lastIndexOf(fspace);
      if (indice1 == -1)
      {
        indice1 = pSplitPoint;
      }
      primaParte = "";

      primaParte = pTesto.substring(0 , indice1).trim();
      ripartiti.addElement(primaParte);
      if (indice1 == pSplitPoint)
      {
        pTesto = pTesto.substring(indice1).trim();
      }
      else
      {
        pTesto = pTesto.substring(indice1 + 1).trim();
      }
    }
    if (indice1 != pSplitPoint || pTesto.length() > 0)
    {
      ripartiti.addElement(pTesto);
    }
    return ripartiti;
  }

  // toglie doppi apici e parentesi tonde
  private String stripQuotesParens(String pQuot)
  {
    char c;
    int i;
    // 34, 40 and 41 are the char codes of the double quote, the opening parenthesis and the
    // closing parenthesis. Every other character is copied in order, so a("b") becomes ab.
    int fint = 34;
    int fip = 40;
    int fin = 41;
    String ris = "";
    int fix = pQuot.length();
    for (i = 0; i < fix; i++)
    {
      c = pQuot.charAt(i);
      if (c != fint && c != fip && c != fin)
        ris = new StringBuffer(ris).append(pQuot.substring(i , i + 1)).toString();
    }
    return ris;
}

  /**
   * Reads the record type at index 17. For "P" or "Z" it compares the version field at 462-467
   * with VersioneApplicazione.getVersioneRicevute(), each taken from its third character on and
   * read as an integer, and stores both values in versioneAppl and the static versioneFile. pTipo
   * must then reach index 467 and both values must be numeric after the second character, or
   * substring or Integer.valueOf throws.
   */
  public int controllaVersione(String pTipo)
  {
    int ret;
    ret = 0;
    // return 1 se il tipo non e' P o Z
    // return -9 se la versione del file supera quella dell'applicazione
    if (pTipo.substring(17 , 18).equals("P") ||
        pTipo.substring(17 , 18).equals("Z"))
    {
      VersioneApplicazione vera = new VersioneApplicazione();
      versioneAppl = VersioneApplicazione.getVersioneRicevute();
      versioneFile = pTipo.substring(462 , 467).trim();
      // Parts of 15 for the file and 14 for the application give -9; equal parts, or a lower file
      // part, leave 0.
      if (Integer.valueOf(versioneFile.substring(2)).intValue() >
          Integer.valueOf(versioneAppl.substring(2)).intValue())
      {
        ret = -9;
      }
    }
    else
    {
      ret = 1;
    }
    return ret;
  }

  private String buildCertificazioneHeader( String pCode )
  {
    StringBuffer ris = new StringBuffer();

    String fbold_1 = "~2"; // bold
    String fbold_2 = "~1";
    // ~2 and ~1 bracket the bold label in the text output; "I" swaps them for strong tags.
    if (format.equals("I")) // html
    {
      fbold_1 = "<strong>";
      fbold_2 = "</strong>";
    }
    String fcsx = fbold_1+"CERTIFICAZIONE TRIBUTARIA"+fbold_2+"   ";
    String ltag = "                            ";
    String csx = "";
    Vector cVect = new Vector();

    // CERTIF must hold at least four strings, or elementAt throws ArrayIndexOutOfBoundsException.
    // The first follows the bold label on one line, and the next three each get their own line
    // indented by the 28 spaces of ltag.
    cVect = datiRicevuta.getDatoVettore("CERTIF");

    csx = (String)cVect.elementAt(0);

    ris.append(fcsx + csx + "\n");

    csx = (String)cVect.elementAt(1);
    ris.append(ltag + csx + "\n");

    csx = (String)cVect.elementAt(2);
    ris.append(ltag + csx + "\n");

    csx = (String)cVect.elementAt(3);
    ris.append(ltag + csx + "\n");

    return ris.toString();
 }

  /**
   * Returns two spaces, the untrimmed 16-char code, two spaces, the trimmed text and one trailing
   * space. When the field at 27-32 starts with CUR, the code comes from 341-357 and the 60-char
   * text from 357-417; otherwise they come from 38-54 and 77-137. The record must reach the end of
   * the chosen text field.
   */
  public String getDescrizioneElemento( String pElemento)
  {
    String ris = "";
    String aris = "";
    String aris_2 = "";
    if ((pElemento.substring(27,32).trim()).startsWith("CUR"))
    {
      aris_2 = pElemento.substring(357,417);
      // With a full 16-character code, the text is read as its first 24 characters plus the rest,
      // each trimmed and joined by one space. ALFA padded to 24 characters followed by BETA gives
      // "ALFA BETA".
      if (pElemento.substring(341,357).trim().length() == 16)
      {
        aris_2 = new StringBuffer(aris_2.substring(0,24).trim()).
            append(" ").append(aris_2.substring(24).trim()).toString();
      }
      aris = new StringBuffer("  ").
          append(pElemento.substring(341,357)).
          append("  ").append(aris_2.trim()).append(" ").toString();
    }
    else
    {
      aris_2 = pElemento.substring(77,137);
      if (pElemento.substring(38,54).trim().length() == 16)
      {
        aris_2 = new StringBuffer(aris_2.substring(0,24).trim()).
            append(" ").append(aris_2.substring(24).trim()).toString();
      }
      aris = new StringBuffer("  ").
          append(pElemento.substring(38,54)).
          append("  ").append(aris_2.trim()).append(" ").toString();
    }
    return aris;
  }

  public String getModello()
  {
    return caseText;
  }

  public boolean getPDF()
  {
    return active;
  }

  /**
   * Builds two lines of control notice and a dated line read from NOTE_DATA_RICEV. A "1" at index
   * 555 selects the second notice wording, and type "Q" at index 17 turns the dated line into a
   * rejection notice. pCode must reach index 556.
   */
  private String buildNoteFooter( String pCode )
  {
    String frit = "";
    String frit_1 = "L'Agenzia delle Entrate provvedera' ad eseguire sul documento presentato";
    String frit_2 = "i controlli previsti dalla  normativa vigente.";

    if (pCode.substring(555,556).equals("1"))
    {
      frit_1 = "L'Agenzia delle Entrate si riserva di eseguire i controlli, compresi quelli di";
      frit_2 = "tipo contabile, sul documento completo.";
    }
    String dataRic =  datiRicevuta.getDato("NOTE_DATA_RICEV");
    String added = new StringBuffer("\nComunicazione di avvenuto ricevimento prodotta il ").append(dataRic).toString();
    if (pCode.substring(17,18).equals("Q"))
    {
      added = new StringBuffer("\nComunicazione di scarto prodotta il ").append(dataRic).toString();
    }
    frit = new StringBuffer(frit).append(frit_1).append("\n").append(frit_2).append("\n").append(added).toString();
    return frit;
  }


  /**
   * Appends the main-data section for one record to TestoRiga, choosing each block from the model
   * code at 27-30. It returns "" after writing the closing separator. It returns early, without
   * the separator, when a model that needs DATI_CONT has none.
   */
  private String addDatiPrincipali( String pPdfHeader , String pCode , ContatoriRicevute pContatori , Integer pID)
  {
    String fret = "";
    String linest = "\n --------------------------------------------------------------------------------------\n";
    String fdat_cont = "                              ~2DATI CONTABILI PRINCIPALI~1\n\n";
    String fdat_princ = "                                  ~2DATI PRINCIPALI~1\n\n";
    int id = pID.intValue();
    // Models starting with 77 get the plain heading; all others get the accounting one.
    if (pCode.substring(27,30).startsWith("77"))
    {
      addRiga(fdat_princ,id);
    }
    else
    {
      addRiga(fdat_cont,id);
    }

    String percimp2 = "";
    // EL, DEF and DEP models print no PERIMP line; for IVC the value gets a label, and other
    // models print it as stored.
    if (pCode.substring(27,30).startsWith("EL")
    || pCode.substring(27,30).startsWith("DEF") || pCode.substring(27,30).startsWith("DEP"))
    {
    }
    else
    {
      percimp2 = datiRicevuta.getDato("PERIMP");

      if (!(percimp2.equals("")))
      {
        if (pCode.substring(27,30).equals("IVC"))
        {
          addRiga(new StringBuffer(" Anno di imposta   : ").append(percimp2).toString(),id);
        }
        else
        {
          addRiga(percimp2,id);
        }
      }
    }

    // For IVC, the activity code falls back to "---" when COD_ATT is blank.
    String codatt = "---";
    if (pCode.substring(27,30).equals("IVC"))
    {
      String codattDato = datiRicevuta.getDato("COD_ATT");
      if (!(codattDato.trim().equals("")))
      {
        codatt = codattDato.trim();
      }
      fret = new StringBuffer("\n Codice attivita'  : ").append(codatt).toString();
      addRiga(fret,id);
    }

    // DEF and DEP skip STUDISETTORE, PARAMETRI and the blank line that ends this block.
    if (pCode.substring(27,30).equals("DEF") || pCode.substring(27,30).equals("DEP"))
    {
    }
    else
    {
      String studisett = "";
      studisett = datiRicevuta.getDato("STUDISETTORE");
      if (!(studisett.equals("")))
      {
        studisett = new StringBuffer("\n Studi di settore  : ").append(studisett).toString();
        addRiga(studisett,id);
      }

      String parametri  = "";
      parametri = datiRicevuta.getDato("PARAMETRI");
      if (!(parametri.equals("")))
      {
        parametri = new StringBuffer("\n Parametri         : ").append(parametri).toString();
        addRiga(parametri,id);
      }
      addRiga("\n",id);
    }

    String parmQuadri = "";
    parmQuadri = "";
    String tempParq = "";
    String allaFine = "";
    Vector quadriMultiRighe = new Vector();
    // Order matters: IVC and any code starting with U drop the quadri block, then UNR turns it
    // back on, and every other code shows it.
    boolean bquadri = true;
    if (pCode.substring(27,30).startsWith("IVC"))
    {
       bquadri = false;
    }
    if (pCode.substring(27,30).startsWith("U"))
    {
      bquadri = false;
    }
    if (pCode.substring(27,30).startsWith("UNR"))
    {
      bquadri = true;
    }
    if (bquadri)
    {
      parmQuadri = datiRicevuta.getDato("QUADRI_C");
      // For IVA with "1" at index 92, "VO " is added to the compiled list.
      if (pCode.substring(27,30).equals("IVA"))
      {
        if (pCode.substring(92,93).equals("1"))
        {
          parmQuadri = new StringBuffer(parmQuadri).append("VO ").toString();
        }
      }
      tempParq = parmQuadri;
      // per il 730 i quadri del coniuge seguono l'ultimo "$"
      if (pCode.substring(27,30).equals("730") && (pCode.substring(549,550).equals("1")))
      {
        if (!(parmQuadri.equals("")))
        {
          if ((parmQuadri.lastIndexOf("$")) != -1)
          {
            // With a "$", the text before the last one is the taxpayer's part and the text after
            // it is the spouse's. With no "$", allaFine stays empty and the spouse line prints the
            // placeholder.
            tempParq = parmQuadri.substring(0,parmQuadri.lastIndexOf("$"));
            allaFine = parmQuadri.substring(parmQuadri.lastIndexOf("$") + 1);
          }
          else
          {
            allaFine = "";
          }
        }
      }
      quadriMultiRighe.removeAllElements();
      if (!(parmQuadri.equals("")))
      {
         // A list over 64 trimmed characters is split into 64-char lines, a shorter one goes in as
         // one line; both from tempParq, which for a joint 730 leaves out the spouse part.
         if (tempParq.trim().length() > 64)
         {
           quadriMultiRighe = splitLines(tempParq.trim(),64);
         }
         else
         {
           quadriMultiRighe.addElement(tempParq);
         }
      }
      else if (!(pCode.substring(27,30).equals("77S")))
      {
        // An empty list prints this placeholder, except for 77S, where the vector stays empty and
        // no quadri line is written.
        quadriMultiRighe.addElement("non esistono quadri compilati");
      }

      if (pCode.substring(27,30).equals("730") && (pCode.substring(549,550).equals("1")))
      {
        // The joint 730 shows only the first element of the list for the taxpayer, then the spouse
        // part or the placeholder.
        fret = new StringBuffer(" Quadri compilati dal contribuente : ").append(quadriMultiRighe.elementAt(0).toString()).
              append("\n").toString();
        addRiga(fret,id);
        if (allaFine.equals(""))
        {
          fret = new StringBuffer(" Quadri compilati dal coniuge      : ").append("non esistono quadri compilati").
              append("\n").toString();
          addRiga(fret,id);
        }
        else
        {
          fret = new StringBuffer(" Quadri compilati dal coniuge      : ").append(allaFine).
              append("\n").toString();
          addRiga(fret,id);
        }
      }
      else
      {
         if (quadriMultiRighe.size() > 0)
         {
           // The first line gets the label; later lines get a 21-space indent, the same width as
           // the label, so values line up.
           for (int i = 0; i < quadriMultiRighe.size(); i++)
           {
              if (i == 0)
              {
                fret = new StringBuffer(" Quadri compilati  : ").append(quadriMultiRighe.elementAt(i).toString()).
                       append("\n").toString();
              }
              else
              {
                fret = new StringBuffer("                     ").append(quadriMultiRighe.elementAt(i).toString()).
                       append("\n").toString();
              }
              addRiga(fret,id);
           }
         }
      }
    }
    // QUADRI DICHIARATI
    if (pCode.substring(27,30).equals("IVA"))
    {
      // IVA also lists the declared quadri from QUADRI_D, split and labelled the same way, with
      // its own placeholder.
      parmQuadri = datiRicevuta.getDato("QUADRI_D");
      quadriMultiRighe.removeAllElements();
      if (!(parmQuadri.equals("")))
      {
         if (parmQuadri.trim().length() > 64)
         {
           quadriMultiRighe = splitLines(parmQuadri.trim(),64);
         }
         else
         {
           quadriMultiRighe.addElement(parmQuadri);
         }
      }
      else
      {
        quadriMultiRighe.addElement("non esistono quadri dichiarati");
      }

      for (int i = 0; i < quadriMultiRighe.size(); i++)
      {
        if (i == 0)
        {
          fret = new StringBuffer(" Quadri dichiarati : ").append(quadriMultiRighe.elementAt(i).toString()).
                append("\n").toString();
        }
        else
        {
          fret = new StringBuffer("                     ").append(quadriMultiRighe.elementAt(i).toString()).
                append("\n").toString();
        }
        addRiga(fret,id);
      }
    }

    // DATI CONTABILI DEL CONDONO
    Vector alfa_vect = new Vector();
    if (pCode.substring(27,30).startsWith("DEF") || pCode.substring(27,30).startsWith("DEP"))
    {
      // For DEF and DEP, the condono lines are joined by newlines, with none before the first.
      alfa_vect = datiRicevuta.getDatoVettore("DATI_CONT_CONDONO");
      if (alfa_vect.size() != 0)
      {
        for (int i = 0; i < alfa_vect.size(); i++)
        {
          if ( i == 0)
            addRiga((String)alfa_vect.elementAt(i),id);
          else
            addRiga(new StringBuffer("\n").append((String)alfa_vect.elementAt(i)).toString(),id);
        }
      }
    }
    // DATI CONTABILI
    if (!pCode.substring(27,30).startsWith("77") && !pCode.substring(27,30).startsWith("DEF") && !pCode.substring(27,30).startsWith("DEP"))
    {
      // An empty DATI_CONT counts the receipt as erroneous and returns at once, without the
      // separator. For pID 1 the result is ""; otherwise it is whatever buildVersionWarning(pCode)
      // gives.
      alfa_vect = datiRicevuta.getDatoVettore("DATI_CONT");
      if (alfa_vect.size() == 0)
      {
        if (pID.intValue() == 1)
        {
          fret = "";
        }
        else
        {
          fret = buildVersionWarning(pCode);
        }
        pContatori.increaseRicevuteErrate();
        return fret;
      }
      else
      {
        for (int i = 0; i < alfa_vect.size(); i++)
        {
          if ( i == 0)
            addRiga((String)alfa_vect.elementAt(i),id);
          else
            addRiga(new StringBuffer("\n").append((String)alfa_vect.elementAt(i)).toString(),id);
        }
      }
    }
    // Closing separator, written for every model except the empty DATI_CONT case.
    addRiga(linest,id);
    return "";
  }


/*
 * Builds the text blocks of a telematic filing receipt from a fixed-width record string and a
 * DatiRicevuta15 data holder. Each private builder first picks bold-on, bold-off and line-break
 * markers from the format field. It then reads a type code at record positions 27–30 and an
 * outcome flag at position 17, and joins a title, a protocol line and a subject block into one
 * string. Protocol number, tax code and name come from datiRicevuta by key, while the sostituto
 * block reads them straight from fixed record offsets. Two static vectors are shared by every
 * instance and handed out as-is by the getters.
 */

    /**
     * The record must be at least 30 characters long, since positions 17 and 27–30 are read
     * unconditionally; a shorter one makes substring throw StringIndexOutOfBoundsException.
     */
    private String buildReceiptText(String record) {
        String PRO, COL, COR;
        // Indent as wide as the 28-character labels below, so continuation lines line up under the
        // value column.
        String dico = "                            "; // spazi 28
        if (format.equals("I")) {
            PRO = "<strong>";
            COL = "</strong>";
            COR = "<br>";
        } else {
            PRO = "~2";
            COL = "~1";
            COR = "\n";
        }
        // Checked after the I/else choice, so "P" overrides the "~" markers that the else branch
        // set.
        if (format.equals("P")) {
            PRO = "";
            COL = "";
            COR = "\n";
        }
        // Linea orizzontale
        String LCR = COR + "--------------------------------------------------------------------------------------" + COR;
        String CMD = PRO + "DICHIARAZIONE PROTOCOLLO N. " + COL;
        String CMC = PRO + "COMUNICAZIONE PROTOCOLLO N. " + COL;
        String CRD = PRO + "DENUNCIA PROTOCOLLO N. " + COL;
        String CMC10 = PRO + "COMUNICAZIONE SCARTATA - PROTOCOLLO INVIO N. " + COL;
        String CMD10 = PRO + "DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N. " + COL;
        String CRD10 = PRO + "DENUNCIA SCARTATA - PROTOCOLLO INVIO N. " + COL;
        String CMT = PRO + "MODELLO DI DICHIARAZIONE    " + COL;
        String CRP;

        // Position 17 equal to "R" selects the accepted wording, any other character the rejected
        // one. Example: flag "R" with type "INP" gives "DENUNCIA PROTOCOLLO N. " followed by PROT;
        // flag "S" with "INP" gives the "DENUNCIA SCARTATA" line.
        if (record.substring(17, 18).equals("R")) {
            // The window is exactly three characters, so startsWith with a three-letter code acts
            // as equality, while the two-letter "EL" test further down matches any code beginning
            // with EL.
            if (record.substring(27, 30).startsWith("CAP") ||
                record.substring(27, 30).startsWith("CCN") ||
                record.substring(27, 30).startsWith("CTR") ||
                record.substring(27, 30).startsWith("IVD") ||
                record.substring(27, 30).startsWith("CUR")) {
                CRP = CMC;
                CRP += datiRicevuta.getDato("PROT");
            } else if (record.substring(27, 30).startsWith("INP")) {
                CRP = CRD;
                CRP += datiRicevuta.getDato("PROT");
            } else {
                // Dichiarazioni tutte le altre
                CRP = CMD;
                CRP += datiRicevuta.getDato("PROT");
            }
        } else {
            // In scarto
            if (record.substring(27, 30).startsWith("CAP") ||
                record.substring(27, 30).startsWith("CCN") ||
                record.substring(27, 30).startsWith("CTR") ||
                record.substring(27, 30).startsWith("IVD") ||
                record.substring(27, 30).startsWith("CUR")) {
                CRP = CMC10;
                CRP += datiRicevuta.getDato("PROT");
            } else if (record.substring(27, 30).startsWith("INP")) {
                CRP = CRD10;
                CRP += datiRicevuta.getDato("PROT");
            } else {
                // Dichiarazioni tutte le altre
                CRP = CMD10;
                CRP += datiRicevuta.getDato("PROT");
            }
        }
        String testata;
        // For these codes caseText is never appended; CCN, CTR, IVD and AS1 swap in their own
        // title, and the rest keep the generic "MODELLO DI DICHIARAZIONE" title alone.
        if (record.substring(27, 30).startsWith("AS1") ||
            record.substring(27, 30).startsWith("EL") ||
            record.substring(27, 30).startsWith("DEF") ||
            record.substring(27, 30).startsWith("DEP") ||
            record.substring(27, 30).startsWith("CAP") ||
            record.substring(27, 30).startsWith("CCN") ||
            record.substring(27, 30).startsWith("CTR") ||
            record.substring(27, 30).startsWith("INP") ||
            record.substring(27, 30).startsWith("IVD")) {
            if (record.substring(27, 30).equals("CCN")) {
                CMT = PRO + "COMUNICAZIONE RELATIVA AL REGIME DI TASSAZIONE DEL CONSOLIDATO NAZIONALE" + COL;
            }
            if (record.substring(27, 30).equals("CTR")) {
                CMT = PRO + "COMUNICAZIONE RELATIVA AL REGIME DI TASSAZIONE PER TRASPARENZA" + COR +
                              "DELLE SOCIETA\' DI CAPITALI" + COL;
            }
            if (record.substring(27, 30).equals("IVD")) {
                CMT = PRO + "COMUNICAZIONE DEI DATI CONTENUTI NELLE DICHIARAZIONI DI INTENTO RICEVUTE" + COL;
            }
            if (record.substring(27, 30).equals("AS1")) {
			  CMT = PRO + "DICHIARAZIONE SOSTITUTIVA DELL\'ATTO DI NOTORIETA\' CONCERNENTE DETERMINATI AIUTI DI " +
				COR + "STATO DICHIARATI INCOMPATIBILI DALLA COMMISSIONE EUROPEA AI SENSI DELL\'ART.1, " + 
				COR + "COMMA 1223, LEGGE N.296 DEL 27/12/2006" + COL;
            }
            testata = COR + COR + CMT;
        } else {
            // CUR drops the generic title, so only the upper-cased caseText follows the two line
            // breaks.
            if (record.substring(27, 30).equals("CUR")) {
                CMT = "";
                caseText = caseText.toUpperCase();
            }
            testata = COR + COR + CMT + caseText;
        }
        // Heading shape: two breaks, title, a line holding one space, the protocol line, then the
        // horizontal rule framed by breaks.
        String sppl = testata + COR + " " + COR + CRP + LCR;
        // INP receipts end here, with no subject block at all.
        if (record.substring(27, 30).equals("INP")) {
            return sppl;
        }
        // Etichette del soggetto su tre righe
        String ETC = PRO + "DATI DEL CONTRIBUENTE       " + COL;
        String ETD = "";
        String ETE = "";
        if (record.substring(27, 30).equals("730")) {
            ETC = PRO + "DATI DEL DICHIARANTE        " + COL;
        }
        if (record.substring(27, 30).equals("U50")) {
            ETC = PRO + "DATI DELLA SOCIETA'         " + COL;
            ETD = PRO + "O ASSOCIAZIONE              " + COL;
        }
        if (record.substring(27, 30).startsWith("77")) {
            ETC = PRO + "DATI DEL SOSTITUTO          " + COL;
            ETD = PRO + "D\'IMPOSTA                   " + COL;
        }
        if (record.substring(27, 30).startsWith("U6")) {
            ETC = PRO + "DATI DELLA SOCIETA\' O ENTE  " + COL;
        }
        if (record.substring(27, 30).equals("CCN") ||
            record.substring(27, 30).equals("CNM")) {
            ETC = PRO + "DATI DELLA SOCIETA'         " + COL;
            ETD = PRO + "O ENTE CONSOLIDANTE         " + COL;
        }
        if (record.substring(27, 30).equals("CTR")) {
            ETC = PRO + "DATI DELLA SOCIETA'         " + COL;
            ETD = PRO + "PARTECIPATA                 " + COL;
        }
        if (record.substring(27, 30).equals("IVD")) {
            ETC = PRO + "DATI DEL SOGGETTO TENUTO    " + COL;
            ETD = PRO + "ALLA COMUNICAZIONE          " + COL;
        }
        if (record.substring(27, 30).equals("CUR")) {
            ETC = PRO + "DATI RELATIVI AL            " + COL;
            ETD = PRO + "DIPENDENTE, PENSIONATO O    " + COL;
            ETE = PRO + "ALTRO PERCETTORE DELLE SOMME" + COL;
        }
        if (record.substring(27, 30).equals("AS1")) {
            ETC = PRO + "DATI DEL DICHIARANTE CHE    " + COL;
            ETD = PRO + "INTENDE BENEFICIARE DEGLI   " + COL;
            ETE = PRO + "AIUTI                       " + COL;
        }
        String CFC, DEC;
        // CUR receipts take the subject from the _CUR keys, every other type from the plain CONTR
        // keys.
        if (record.substring(27, 30).equals("CUR")) {
            CFC = datiRicevuta.getDato("CONTR_CF_CUR");
            DEC = datiRicevuta.getDato("CONTR_DENOM_CUR");
        } else {
            CFC = datiRicevuta.getDato("CONTR_CF");
            DEC = datiRicevuta.getDato("CONTR_DENOM");
        }
        String etichetta = "";
        String codiceFiscale = "";
        String nominativo = "";
        // When both tax code and name are blank, the label, code and name all stay empty strings;
        // when only one is present, the missing one shows as "---".
        if (!CFC.trim().equals("") || !DEC.trim().equals("")) {
            codiceFiscale = "---";
            nominativo = "---";
            if (!CFC.trim().equals("")) {
                codiceFiscale = CFC;
            }
            if (!DEC.trim().equals("")) {
                nominativo = DEC;
            }
            // Un codice fiscale di 16 caratteri indica una persona fisica
            if (CFC.trim().length() == 16) {
                etichetta = "Cognome e nome  : ";
                if (!DEC.trim().equals("")) {
                    nominativo = DEC.substring(0, 24).trim() + " " + DEC.substring(24).trim();
                }
            } else {
                etichetta = "Denominazione   : ";
                if (!DEC.trim().equals("")) {
                    nominativo = DEC.trim();
                }
            }
        }
        String NOTATO = stripQuotesParens(nominativo);
        Vector TOA = new Vector();
        // A name of exactly 39 characters stays on one line; longer ones are split, and only
        // elements 0 and 1 of the result are ever printed below.
        if (NOTATO.length() > 39) {
            TOA = splitAtSpace(NOTATO, 39);
        } else {
            TOA.addElement(NOTATO);
        }
        String sapl = sppl + ETC + etichetta + TOA.elementAt(0) + COR;
        // With no second label, an overflow line sits under the indent plus two spaces and the tax
        // code gets its own indented line; with a second label, that label takes the indent's
        // place, either before the overflow line or directly before the tax code.
        if (ETD.trim().equals("")) {
            if (TOA.size() > 1) {
                sapl = sapl + dico + "  " + TOA.elementAt(1) + COR;
            }
            sapl = sapl + dico + "Codice fiscale  : " + codiceFiscale;
        } else if (TOA.size() > 1) {
            sapl = sapl + ETD + "  " + TOA.elementAt(1) + COR;
            sapl = sapl + dico + "Codice fiscale  : " + codiceFiscale;
        } else {
            sapl = sapl + ETD + "Codice fiscale  : " + codiceFiscale;
        }
        // Only AS1 prints the third label, followed by the period taken from PERIODO_FRUIZIONE.
        if (record.substring(27, 30).equals("AS1")) {
            String periodo = datiRicevuta.getDato("PERIODO_FRUIZIONE");
            sapl = sapl + COR + ETE + "Periodo fruizione agevolazioni fiscali : " + periodo;
        }
        return sapl;
    }

    /**
     * Only position 17 of the record is read, so it needs at least 18 characters; the title is
     * always "CERTIFICAZIONE UNICA 2015" and the subject always comes from the _CUR keys.
     */
    private String buildCertificazioneUnica(String record) {
        String CDN, CDZ, CDE, DEG, CDF;
        String PRO, COL, COR;
        if (format.equals("I")) {
            PRO = "<strong>";
            COL = "</strong>";
            COR = "<br>";
        } else {
            PRO = "~2";
            COL = "~1";
            COR = "\n";
        }
        if (format.equals("P")) {
            PRO = "";
            COL = "";
            COR = "\n";
        }
        // Linea orizzontale
        String LCR = COR + "--------------------------------------------------------------------------------------" + COR;
        String CMC = PRO + "COMUNICAZIONE PROTOCOLLO N. " + COL;
        String CMC10 = PRO + "COMUNICAZIONE SCARTATA - PROTOCOLLO INVIO N. " + COL;
        String CMT = PRO + "MODELLO DI COMUNICAZIONE  " + COL;

        String CRP;
        // Same rule as in buildReceiptText: "R" gives the accepted protocol line, any other flag
        // the rejected one.
        if (record.substring(17, 18).equals("R")) {
            CRP = CMC;
            CRP += datiRicevuta.getDato("PROT");
        } else {
            CRP = CMC10;
            CRP += datiRicevuta.getDato("PROT");
        }

        String CDS = CMT + "CERTIFICAZIONE UNICA 2015";
        CDS = COR + COR + CDS;
        CDS += COR + " " + COR + CRP;
        CDS += LCR;
        // Dati relativi al Datore di lavoro, ente pensionistico o altro sostituto d'imposta
        CDN = PRO + "DATI RELATIVI               " + COL;
        CDZ = PRO + "AL DATORE DI LAVORO,        " + COL;
        CDE = PRO + "ENTE PENSIONISTICO          " + COL;
        DEG = PRO + "O ALTRO SOSTITUTO           " + COL;
        CDF = PRO + "D\'IMPOSTA                   " + COL;
        String CFC = datiRicevuta.getDato("CONTR_CF_CUR");
        String DEC = datiRicevuta.getDato("CONTR_DENOM_CUR");
        String etichetta = "";
        String codiceFiscale = "";
        String nominativo = "";
        // Same blank and "---" handling and 16-character person split as in buildReceiptText, with
        // the same need for a name of at least 24 characters in the person case.
        if (!CFC.trim().equals("") || !DEC.trim().equals("")) {
            codiceFiscale = "---";
            nominativo = "---";
            if (!CFC.trim().equals("")) {
                codiceFiscale = CFC;
            }
            if (!DEC.trim().equals("")) {
                nominativo = DEC;
            }
            // Un codice fiscale di 16 caratteri indica una persona fisica
            if (CFC.trim().length() == 16) {
                etichetta = "Cognome e nome  : ";
                if (!DEC.trim().equals("")) {
                    nominativo = DEC.substring(0, 24).trim() + " " + DEC.substring(24).trim();
                }
            } else {
                etichetta = "Denominazione   : ";
                if (!DEC.trim().equals("")) {
                    nominativo = DEC.trim();
                }
            }
        }
        String PSR = stripQuotesParens(nominativo);
        Vector PQO = new Vector();
        if (PSR.length() > 39) {
            PQO = splitAtSpace(PSR, 39);
        } else {
            PQO.addElement(PSR);
        }
        // Unlike buildReceiptText, the tax code comes before the name here, the overflow part
        // follows CDE with no two-space gap, and the result ends on CDF without a final break.
        String CER = CDS + CDN + "Codice fiscale  : " + codiceFiscale + COR;
        CER = CER + CDZ + etichetta + PQO.elementAt(0) + COR;
        if (PQO.size() > 1) {
            CER = CER + CDE + PQO.elementAt(1);
        } else {
            CER = CER + CDE;
        }
        CER = CER + COR + DEG;
        CER = CER + COR + CDF;
        return CER;
    }

    /**
     * Needs a record of at least 2247 characters: the tax code is read from 2171–2187 and the name
     * from the 60 characters at 2187–2247. Only the labelled subject block is built, with no title
     * or protocol line.
     */
    private String buildSostitutoHeader(String record) {
        String COL;
        String PRO;
        String COR;
        if (format.equals("I")) {
            PRO = "<strong>";
            COL = "</strong>";
            COR = "<br>";
        } else {
            PRO = "~2";
            COL = "~1";
            COR = "\n";
        }
        if (format.equals("P")) {
            PRO = "";
            COL = "";
            COR = "\n";
        }
        String CMT = PRO + "DATI DEL SOSTITUTO          " + COL;
        String CMC = PRO + "D\'IMPOSTA                   " + COL;
        String sdico = "                            ";
        String cfSostituto = record.substring(2171, 2187).trim();
        String denominazione = record.substring(2187, 2247);
        String etichetta = "Denominazione   : ";
        // Here both values start as "---" and the label as "Denominazione", so an all-blank record
        // still prints "---" for both.
        String codiceFiscale = "---";
        String nominativo = "---";
        if (!cfSostituto.trim().equals("") || !denominazione.trim().equals("")) {
            if (!cfSostituto.trim().equals("")) {
                codiceFiscale = cfSostituto;
            }
            if (!denominazione.trim().equals("")) {
                nominativo = denominazione;
            }
            // Un codice fiscale di 16 caratteri indica una persona fisica
            if (cfSostituto.trim().length() == 16) {
                etichetta = "Cognome e nome  : ";
                if (!denominazione.trim().equals("")) {
                    // denominazione is always a 60-character slice, so splitting it at 24 cannot
                    // run out of range.
                    nominativo = denominazione.substring(0, 24).trim() + " " + denominazione.substring(24).trim();
                }
            } else {
                etichetta = "Denominazione   : ";
                if (!denominazione.trim().equals("")) {
                    nominativo = denominazione.trim();
                }
            }
        }
        String PSR = stripQuotesParens(nominativo);
        Vector BHJ = new Vector();
        // The name passes through stripQuotesParens twice and wraps at 33 characters rather than
        // 39.
        String PSR2 = stripQuotesParens(PSR);
        if (PSR2.length() > 33) {
            BHJ = splitAtSpace(PSR2, 33);
        } else {
            BHJ.addElement(PSR2);
        }
        String dbg = CMT + etichetta + BHJ.elementAt(0) + COR;
        if (BHJ.size() > 1) {
            // On overflow the second label is followed by two spaces and the second part, and the
            // tax code moves to its own line under the 28-space indent.
            dbg += CMC + "  " + BHJ.elementAt(1) + COR + sdico + "Codice fiscale  : " + codiceFiscale;
        } else {
            dbg += CMC + "Codice fiscale  : " + codiceFiscale;
        }
        return dbg;
    }

    public Vector getSubHeader() {
        return subHeader;
    }

    /**
     * Here "I" gets the same "~2"/"~1" markers and newlines as any other format; only "P" drops
     * the emphasis.
     */
    private String buildServiceHeader(String record) {
        String PRO, COR, COL;
        if (format.equals("I")) {
            PRO = "~2";
            COL = "~1";
            COR = "\n";
        } else {
            PRO = "~2";
            COL = "~1";
            COR = "\n";
        }
        if (format.equals("P")) {
            PRO = "";
            COL = "";
            COR = "\n";
        }
        String LLD = "";
        LLD = COR + COR + PRO + "              SERVIZIO TELEMATICO DI PRESENTAZIONE DELLE DICHIARAZIONI" + COL;
        String ETA = "";
        // Ricevuta sperimentale
        if (record.substring(560, 561).equals("1")) {
            ETA = COR + COR + PRO + "                     TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE" + COL + COR;
            ETA = ETA + "             " + PRO + "NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA COMUNICAZIONE" + COL + COR;
        } else {
            // Otherwise the acknowledgement appears only for flags "R" or "P"; any other flag
            // leaves just the service title.
            if (record.substring(17, 18).equals("R") || record.substring(17, 18).equals("P")) {
                ETA = COR + COR + PRO + "     COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)" + COL + COR;
            }
        }
        LLD = LLD + ETA;
        return LLD;
    }

    /**
     * Returns the shared static vector itself, so callers that change it change it for every
     * instance.
     */
    public Vector getTestataGenerale() {
        return pending;
    }

    /**
     * Column heading for receipt lists, matching the non-INP case of the overload below.
     */
    public String getTestataLista() {
        return "   Codice Fiscale    Denominazione";
    }
    
    /**
     * Only codes starting with "INP" get the three-column heading of tax codes; any other value,
     * the empty string included, gets the default heading.
     */
    public String getTestataLista(String ricevuta) {
        if (ricevuta.startsWith("INP"))
            return "   C.F Ammin./Ente dichiarante   C.F. Ammin./Ente appartenenza   C.F. Sede di servizio";
        else
            return "   Codice Fiscale    Denominazione";
    }

/*
 * Turns a fixed-width declaration record into the text of a telematic filing receipt by reading
 * fields at fixed character positions. getTesto picks a partial or a complete text from the type
 * code in the file name. getTesto730 builds the 730 receipt in one StringBuffer, one section at a
 * time: declarant, spouse, representative or guardian, extra text, the party that gave tax
 * assistance, transmitter, declaration type and an optional footer. The format field picks the
 * markup for every section: "~" control codes for "E", HTML tags for "I", and no markup for
 * formats beginning with "P".
 */

    /**
     * Returns the service banner plus an optional notice, and the experimental notice takes
     * precedence over the receipt notice. Example: if character 17 is "R" and the experimental
     * flag is not "1", only the receipt notice is added.
     */
    private String buildIntestazione(final String rec) {
        String bold = "~2";
        String norm = "~1";
        String nl = "\n";
        // Only the exact value "P" drops the codes here, while getTesto730 drops them for any
        // format beginning with "P".
        if (this.format.equals("P")) {
            bold = "";
            norm = "";
            nl = "\n";
        }
        String intestazione = "";
        String bannerDati = nl + nl + bold + "              SERVIZIO TELEMATICO DI PRESENTAZIONE DELLE DICHIARAZIONI" + norm;
        // Characters 27 to 31 hold the type code, and the type decides where the experimental flag
        // is read. The record must be at least 616 characters long for the listed types and 561
        // for the others, or substring throws.
        String tipoFile = rec.substring(27, 32);
        if (tipoFile.startsWith("UNI") || tipoFile.startsWith("U50") || tipoFile.startsWith("U6") || tipoFile.startsWith("77") || tipoFile.startsWith("IVA") || tipoFile.startsWith("SC") || tipoFile.startsWith("730") || tipoFile.startsWith("CNM14")) {
            if (rec.substring(615, 616).equals("1")) {
                intestazione = nl + nl + bold + "                     TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE" + norm + nl + "             " + bold + "NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE" + norm + nl;
            }
            else if (rec.substring(17, 18).equals("R") || rec.substring(17, 18).equals("P")) {
                intestazione = nl + nl + bold + "     COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)" + norm + nl;
            }
        }
        else if (rec.substring(560, 561).equals("1")) {
            intestazione = nl + nl + bold + "                     TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE" + norm + nl + "             " + bold + "NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE" + norm + nl;
        }
        else if (rec.substring(17, 18).equals("R") || rec.substring(17, 18).equals("P")) {
            intestazione = nl + nl + bold + "     COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)" + norm + nl;
        }
        return bannerDati + intestazione;
    }

    /**
     * fileName must be at least 32 characters long, because characters 27 to 31 are upper-cased
     * and then tested for the prefixes "SC" or "CUR".
     */
    public String getTesto(final String rec, final String fileName, final ContatoriRicevute contatori, final Integer scarto) {
        String testo = "";
        if (fileName.substring(27, 32).toUpperCase().startsWith("SC") || fileName.substring(27, 32).toUpperCase().startsWith("CUR")) {
            testo = this.getTestoParte1(rec, fileName, contatori, scarto);
        }
        else {
            testo = this.getTestoCompleto(rec, fileName, contatori, scarto);
        }
        return testo;
    }

    public String getTesto730(final String rec, final String fileName) {
        final StringBuffer textBuffer = new StringBuffer();
        // formatting markers: bold, normal, section start, newline
        String bold = "~2";
        String norm = "~1";
        String currdec = "~S";
        String nl = "\n";
        // "I" switches to HTML, and the later startsWith("P") test then replaces any earlier
        // choice with no markup.
        if (this.format.equals("I")) {
            bold = "<strong>";
            norm = "</strong>";
            currdec = "";
            nl = "<br>";
        }
        if (this.format.startsWith("P")) {
            bold = "";
            norm = "";
            currdec = "";
            nl = "\n";
        }
        // Dashed separator with a newline on each side, closing every section.
        final String linea1 = nl + "--------------------------------------------------------------------------------------" + nl;
        final String spazi = "                            ";
        final String inizio = currdec;
        final String rec730 = rec;
        String cfFiscRappr_750 = "";
        String cognomeNomeFiscRappr_750 = "";
        String cfConiuge = "";
        String cognomeNomeConiuge = "";
        // A code field that is blank, all zeros or "0" counts as absent, and the matching name is
        // then never read. The record must reach at least 2342 characters, because later reads go
        // up to position 2341.
        if (!rec730.substring(231, 247).trim().equals("") && !rec730.substring(231, 247).trim().equals("0000000000000000") && !rec730.substring(231, 247).trim().equals("0")) {
            cfConiuge = rec730.substring(231, 247).trim();
            cognomeNomeConiuge = rec730.substring(2123, 2167);
        }
        if (!rec730.substring(153, 169).trim().equals("") && !rec730.substring(153, 169).trim().equals("0000000000000000") && !rec730.substring(153, 169).trim().equals("0")) {
            cfFiscRappr_750 = rec730.substring(153, 169).trim();
            cognomeNomeFiscRappr_750 = rec730.substring(169, 229);
        }
        // The header block is written only for "E" and "P730", so HTML output and other "P"
        // formats start directly with the declarant data.
        if (this.format.equals("E") || this.format.equals("P730") || (this.format.equals("P") && this.testoExtra.equals("P730"))) {
            textBuffer.append(currdec + this.buildServiceHeader(rec730));
        }
        String casDich = "NO";
        if (rec730.substring(2168, 2169).trim().equals("1")) {
            casDich = "SI";
        }
        textBuffer.append(this.buildReceiptText(rec730));
        textBuffer.append(nl);
        textBuffer.append(spazi + "Casella dichiarante: " + casDich);
        textBuffer.append(linea1);
        String cognomeNomeConi = "---";
        String cfConi = "---";
        String casConi = "NO";
        if (rec730.substring(2169, 2170).trim().equals("1")) {
            casConi = "SI";
        }
        String datoConi = "Cognome e nome  : ";
        // Spouse data is shown when the code or the name is present; a missing one stays "---".
        if (!cfConiuge.trim().equals("") || !cognomeNomeConiuge.trim().equals("")) {
            if (!cfConiuge.trim().equals("")) {
                cfConi = cfConiuge;
            }
            if (!cognomeNomeConiuge.trim().equals("")) {
                cognomeNomeConi = cognomeNomeConiuge;
            }
            // With a 16-character code, the 44-character name field is split at 24. Example:
            // "ROSSI" padded to 24 characters followed by "MARIO" gives "ROSSI MARIO". With any
            // other code length, the label becomes "Denominazione" and the whole trimmed field is
            // shown.
            if (cfConiuge.trim().length() == 16) {
                if (!cognomeNomeConiuge.trim().equals("")) {
                    cognomeNomeConi = cognomeNomeConiuge.substring(0, 24).trim() + " " + cognomeNomeConiuge.substring(24).trim();
                }
                datoConi = "Cognome e nome  : ";
            }
            if (cfConiuge.trim().length() != 16) {
                datoConi = "Denominazione   : ";
                if (!cognomeNomeConiuge.trim().equals("")) {
                    cognomeNomeConi = cognomeNomeConiuge.trim();
                }
            }
        }
        else {
            datoConi = "Cognome e nome  : ";
        }
        String intestazioneConi = bold + "DATI DEL CONIUGE            " + norm + datoConi + this.stripQuotesParens(cognomeNomeConi) + nl;
        textBuffer.append(intestazioneConi);
        textBuffer.append(spazi + "Codice fiscale  : " + cfConi + nl);
        textBuffer.append(spazi + "Casella coniuge : " + casConi);
        textBuffer.append(linea1);
        String cognomeNomeRappr = "---";
        String cfRappr = "---";
        String casRappr = "NO";
        String datoRappr = "Cognome e nome  : ";
        if (rec730.substring(2170, 2171).trim().equals("1")) {
            casRappr = "SI";
        }
        // Unlike the spouse section, either the code or the name is enough here. A name with no
        // code keeps cfRappr at "---", and because the code length is then 0, not 16, the label
        // becomes "Denominazione".
        if (!cfFiscRappr_750.trim().equals("") || !cognomeNomeFiscRappr_750.trim().equals("")) {
            if (!cfFiscRappr_750.trim().equals("")) {
                cfRappr = cfFiscRappr_750;
            }
            if (!cognomeNomeFiscRappr_750.trim().equals("")) {
                cognomeNomeRappr = cognomeNomeFiscRappr_750;
            }
            if (cfFiscRappr_750.trim().length() == 16) {
                if (!cognomeNomeFiscRappr_750.trim().equals("")) {
                    // The 60-character name field is split into its first 24 characters and the
                    // remaining 36, each trimmed.
                    cognomeNomeRappr = cognomeNomeFiscRappr_750.substring(0, 24).trim() + " " + cognomeNomeFiscRappr_750.substring(24).trim();
                }
                datoRappr = "Cognome e nome  : ";
            }
            if (cfFiscRappr_750.trim().length() != 16) {
                datoRappr = "Denominazione   : ";
                if (!cognomeNomeFiscRappr_750.trim().equals("")) {
                    cognomeNomeRappr = cognomeNomeFiscRappr_750.trim();
                }
            }
        }
        else {
            datoRappr = "Cognome e nome  : ";
        }
        final String intestazioneFiscRappr = bold + "DATI DEL RAPPRESENTANTE O   " + norm + datoRappr + this.stripQuotesParens(cognomeNomeRappr) + nl;
        textBuffer.append(intestazioneFiscRappr);
        final String intestazione_82 = bold + "TUTORE                      " + norm + "Codice fiscale  : " + cfRappr + nl;
        textBuffer.append(intestazione_82);
        textBuffer.append(spazi + "Casella rappresentante: " + casRappr);
        textBuffer.append(linea1);
        textBuffer.append(this.buildSostitutoHeader(rec730));
        textBuffer.append(linea1);
        // The vector must hold at least two strings, or elementAt throws. A third string, if
        // present, goes on a continuation line indented by spazi.
        Vector flussoNotifica = this.datiRicevuta.getDatoVettore("ASSISTENZA_FISCALE");
        textBuffer.append(inizio + bold + "DATI DEL SOGGETTO CHE HA    " + norm + (String) flussoNotifica.elementAt(0) + nl);
        textBuffer.append(inizio + bold + "PRESTATO ASSISTENZA FISCALE " + norm + (String) flussoNotifica.elementAt(1));
        if (flussoNotifica.size() > 2) {
            textBuffer.append(" " + nl + spazi + (String) flussoNotifica.elementAt(2));
        }
        textBuffer.append(linea1);
        String cfFiscTrasm = "---";
        // The whole second argument is printed as the transmitter's code, untrimmed, unless it is
        // blank, all zeros or "0".
        if (!fileName.trim().equals("") && !fileName.trim().equals("0000000000000000") && !fileName.trim().equals("0")) {
            cfFiscTrasm = fileName;
        }
        final String intestazioneTrasmissione = inizio + bold + "IMPEGNO ALLA PRESENTAZIONE  " + norm + "Codice fiscale del soggetto che ha trasmesso la " + nl;
        textBuffer.append(intestazioneTrasmissione);
        final String intestazioneSpazio = bold + "TELEMATICA                  " + norm + "dichiarazione   : " + cfFiscTrasm;
        textBuffer.append(intestazioneSpazio);
        textBuffer.append(linea1);
        final String intestazioneTipoDich = inizio + bold + "TIPO DI DICHIARAZIONE       " + norm;
        String stringaIntegrativo = "---";
        String stringaCasFiscCarico = "NO";
        if (rec730.substring(2301, 2302).trim().equals("1")) {
            stringaCasFiscCarico = "SI";
        }
        // Character 76 is shown as it is in the record unless it is blank or "0", which both leave
        // "---".
        if (!rec730.substring(76, 77).trim().equals("") && !rec730.substring(76, 77).trim().equals("0")) {
            stringaIntegrativo = rec730.substring(76, 77).trim();
        }
        if (rec730.substring(75, 76).equals("1")) {}
        String tipoDichiarazione730 = "---";
        // "SI" only when character 2341 is "A", and "---" for every other value, not "NO".
        if (rec730.substring(2341, 2342).equals("A")) {
            tipoDichiarazione730 = "SI";
        }
        String privDate608 = "---";
        if (rec730.substring(2339, 2340).equals("1")) {
            privDate608 = "SI";
        }
        final String intest = intestazioneTipoDich + "Soggetto fiscalmente a carico di altri : " + stringaCasFiscCarico + nl;
        textBuffer.append(intest);
        textBuffer.append(spazi + "730 integrativo       : " + stringaIntegrativo + nl);
        textBuffer.append(spazi + "730 senza sostituto   : " + tipoDichiarazione730 + nl);
        textBuffer.append(spazi + "Situazioni particolari: " + privDate608);
        textBuffer.append(linea1);
        // The footer is added only in "E" format when character 17 is "R". The "P" value accepted
        // by the header banner does not trigger it.
        if (this.format.equals("E") && rec730.substring(17, 18).equals("R")) {
            textBuffer.append(inizio + this.buildNoteFooter(rec730));
        }
        // Ends the text with a newline and the section code, which is empty outside "E" format.
        textBuffer.append(nl + currdec);
        return textBuffer.toString();
    }

/*
 * Builds the printable text of tax-filing receipts from a fixed-position record string plus values
 * fetched from the DatiRicevuta15 held in datiRicevuta, with one method per receipt kind. Each
 * method picks markup tokens from the format field and appends the output of buildServiceHeader
 * and buildReceiptText. It then adds labelled blocks separated by dashed lines and, for format "E"
 * records marked "R", a footer from buildNoteFooter. Fixed character positions of the record drive
 * the choices, so the record must reach the highest offset read. Neither method assigns a field,
 * so calls may come in any order.
 */




/**
 * Questa classe genera il testo delle ricevute a partire dai dati di DatiRicevuta15.
 *
 */
	
	// ricevuta 770
	public String getTesto770(String ric)
	{
		/*variabili*/
		String stringaRientrante = ""; 
		StringBuffer ricevuta = new StringBuffer();
		
		// pd opens and pl closes a bold label, pt marks the start of a section and end closes a
		// row; format "I" overwrites all four below.
		String pd = "~2";
		String pl = "~1";
		String pt = "~S"; 
		String end = "\n";
		
		if (format.equals("I")) 
		{ 
			pd = "<strong>"; 
			pl = "</strong>";
			pt = ""; 
			end = "<br>";
		}
		
		// The separator always ends in "\n", even in format "I" where other rows end with "<br>".
		String line    = "--------------------------------------------------------------------------------------\n";
		// Twenty-eight spaces, the width of each padded label such as "RAPPRESENTANTE FIRMATARIO
		// " (25 characters plus 3 spaces), so continuation rows line up under the value column.
		String rigaVuota = "                            ";
		String recFirmato = "";
		String dichiarante = "";
		String firmaDich = "";
		String compDich= "";
		String redDich = "";
		String redDich2= "";
		String prima = "";
		String seconda = "";
		String terza = "";
		String quarta = "";
		String quinta = "";
		String sesta = "";
		String settima = "";
		String notifAtti = "";
		String telematica = "";
		String notificazione = "";
		String tipoDich = "";
		Vector vettore = new Vector();
	
		/*crea le ricevute*/
		recFirmato = pd + "RAPPRESENTANTE FIRMATARIO   " + pl;
		dichiarante = pd + "DELLA DICHIARAZIONE         " + pl;
		firmaDich = pd + "FIRMA DELLA DICHIARAZIONE   "+ pl+"La presente dichiarazione e' composta da: ";
		compDich = pd + "FIRMA DELLA DICHIARAZIONE   "+ pl;
		redDich = pd + "REDAZIONE DELLA             " + pl;
		redDich2 = pd + "DICHIARAZIONE               " + pl;
		prima = pd + "                            " + pl+"SEZ. I - TRASMISSIONE INTEGRALE MODELLO 770 SEMPLIFICATO " ;
		seconda = pd + "                            " + pl+"SEZ. II - TRASMISSIONE MODELLO 770 SEMPLIFICATO CON" ;
		terza = pd + "                            " + pl+"SUCCESSIVO INVIO DI ST, SV E SX NEL MODELLO 770 ORDINARIO" ;
		quarta	= pd + "                            " + pl+"SEZ. III - TRASMISSIONE MODELLO 770 SEMPLIFICATO PER LE";	
		quinta = pd + "                            " + pl+"SOLE COMUNICAZIONI DATI CERTIFICAZIONI LAVORO DIPENDENTE";
		sesta	= pd + "                            " + pl+"SEZ. IV - TRASMISSIONE MODELLO 770 SEMPLIFICATO PER LE";
		settima = pd + "                            " + pl+"SOLE COMUNICAZIONI DATI CERTIFICAZIONI LAVORO AUTONOMO";
		notifAtti = pd + "IMPEGNO ALLA PRESENTAZIONE  " + pl;
		telematica = pd + "TELEMATICA                  " + pl;
		tipoDich = pd + "TIPO DI DICHIARAZIONE       " + pl;
		notificazione = pd + "NOTIFICAZIONE DEGLI ATTI    " + pl;		
		
		String ricevutaOrig = ric;
		
		// The service header appears only in format "E"; the receipt text that follows is added in
		// every format.
		if (format.equals("E")) 
			ricevuta.append(pt + buildServiceHeader(ricevutaOrig));
		ricevuta.append(buildReceiptText(ricevutaOrig) + end);
		ricevuta.append(line);
		vettore = new Vector();
		// EREDE must give at least three rows: the first two follow the two labels, the third sits
		// on an indented row.
		vettore = datiRicevuta.getDatoVettore("EREDE");
		ricevuta.append(recFirmato + (String)vettore.elementAt(0) + end);		
		ricevuta.append(dichiarante + (String)vettore.elementAt(1) + end);		
		ricevuta.append(rigaVuota + (String)vettore.elementAt(2) + end);		
		ricevuta.append(line);
			
		String invioAvv = "NO";
		vettore = new Vector();
			String nonTrasmissione="---";
			String atteso="---";	
			String situPart="---";	
	
			// These offsets are read for every record type, so a record shorter than 2180
			// characters throws StringIndexOutOfBoundsException; only "1" or "2" is copied,
			// anything else shows "---".
			if(ricevutaOrig.substring(2178,2179).equals("1")||ricevutaOrig.substring(2178,2179).equals("2"))
					nonTrasmissione= ricevutaOrig.substring(2178,2179);
						
			// The attestation shows "SI" only when the character at 2179 is "1".
			if(ricevutaOrig.substring(2179,2180).equals("1"))
					atteso="SI";
												
			// Two-character code at offsets 2005–2006, trimmed; blank, "0" or "00" mean none.
			// Example: " 7" trims to "7" and is shown, while "00" leaves "---".
			if(!ricevutaOrig.substring(2005,2007).trim().equals("")&&!ricevutaOrig.substring(2005,2007).trim().equals("0")&&!ricevutaOrig.substring(2005,2007).trim().equals("00"))
				situPart = ricevutaOrig.substring(2005,2007).trim();
			
		// The record type at offsets 27–29 selects the middle section; "770" and "77S" exclude
		// each other, and any other type goes straight to the presentation block.
		if(ricevutaOrig.substring(27,30).startsWith("770"))	
		{
				// An empty QUADRI_D prints "---" in place of the box list.
				String quadriD= datiRicevuta.getDato("QUADRI_D");
				Vector vettoreClone = new Vector();
				vettoreClone.removeAllElements();
				ricevuta.append(firmaDich + end);
			
				// le caselle barrate vanno a capo oltre i 37 caratteri
				if(!quadriD.equals(""))	
				{	
						// Over 37 characters after trimming, the text goes to splitLines with
						// width 37; otherwise it is kept untrimmed as one row. Example: a
						// 50-character value is split, a 30-character one printed as is.
						if(quadriD.trim().length() > 37)
					{	
							vettoreClone = splitLines(quadriD.trim(),37);
					}
				else
					vettoreClone.addElement(quadriD);
					}
				
			else 
				vettoreClone.addElement("---");			
			
				// Only the first row carries the "Caselle barrate : " label; later rows are
				// indented by three extra spaces.
				for(int i = 0; i < vettoreClone.size() ; i ++)
				{
						if(i==0) 
							ricevuta.append(rigaVuota + "Caselle barrate : " + vettoreClone.elementAt(i).toString() + end);
						
					else 	
						ricevuta.append(rigaVuota + "   " + vettoreClone.elementAt(i).toString() + end+" ");
				}		
			
				ricevuta.append(end+rigaVuota+ "Casi di non trasmissione dei quadri ST, SV e/o SX: " + nonTrasmissione +end);	
				// "SI" only when getInvioAvvisoTelematico returns exactly "1"; any other value
				// leaves "NO".
				if(datiRicevuta.getInvioAvvisoTelematico().equals("1"))
						invioAvv = "SI";
					
				ricevuta.append(end+rigaVuota+ "Invio avviso telematico all'intermediario: " + invioAvv +end);	
				ricevuta.append(end+rigaVuota+ "Situazioni particolari: " + situPart +end +end);	
				ricevuta.append(rigaVuota + "Attestazione: " + atteso + end + end);	
					
				vettore = new Vector();
				vettore = datiRicevuta.getDatoVettore("FIRMA_INCARICATI");
				
				// FIRMA_INCARICATI may give any number of rows, including none, each on its own
				// indented row.
				for(int i = 0; i < vettore.size() ; i ++)	
					ricevuta.append(rigaVuota + vettore.elementAt(i).toString() + end);
			
		}//770
				
		// Each of the four sections reads its own key by fixed index: SEZ1 needs 4 rows, SEZ2 3,
		// SEZ3 5 and SEZ4 5.
		if(ricevutaOrig.substring( 27 , 30 ).startsWith( "77S" ) )
		{
			ricevuta.append(redDich+ "Casi di non trasmissione dei quadri ST, SV e/o SX: " + nonTrasmissione +end);
			ricevuta.append(redDich2+end);
				vettore = new Vector();
				vettore = datiRicevuta.getDatoVettore("FIRMA_77S_SEZ1");
				ricevuta.append(prima + end);
				ricevuta.append(rigaVuota + (String)vettore.elementAt(0) + end);		
				ricevuta.append(rigaVuota + (String)vettore.elementAt(1) + end);		
				ricevuta.append(rigaVuota + (String)vettore.elementAt(2)+  end);		
				ricevuta.append(rigaVuota + (String)vettore.elementAt(3)+  end);		

				vettore = new Vector();
				vettore = datiRicevuta.getDatoVettore("FIRMA_77S_SEZ2");
				// end comes before each heading line so the two-line section title starts on a
				// fresh row after the previous values.
				ricevuta.append(end+seconda);
				ricevuta.append(end+terza+end);		
				ricevuta.append(rigaVuota + (String)vettore.elementAt(0) + end);		
				ricevuta.append(rigaVuota + (String)vettore.elementAt(1) + end);		
				ricevuta.append(rigaVuota + (String)vettore.elementAt(2) + end);		

				vettore = new Vector();
				vettore = datiRicevuta.getDatoVettore("FIRMA_77S_SEZ3");
				ricevuta.append(end+quarta);
				ricevuta.append(end+quinta+end);		
				ricevuta.append(rigaVuota + (String)vettore.elementAt(0) + end);		
				ricevuta.append(rigaVuota + (String)vettore.elementAt(1) + end);		
				ricevuta.append(rigaVuota + (String)vettore.elementAt(2) + end);		
				ricevuta.append(rigaVuota + (String)vettore.elementAt(3) + end);		
				ricevuta.append(rigaVuota + (String)vettore.elementAt(4) + end);		
				
				vettore = new Vector();
				vettore = datiRicevuta.getDatoVettore("FIRMA_77S_SEZ4");
				ricevuta.append(end+sesta);
				ricevuta.append(end+settima+end);		
				ricevuta.append(rigaVuota + (String)vettore.elementAt(0) + end);		
				ricevuta.append(rigaVuota + (String)vettore.elementAt(1) + end);		
				ricevuta.append(rigaVuota + (String)vettore.elementAt(2) + end);		
				ricevuta.append(rigaVuota + (String)vettore.elementAt(3) + end);		
				ricevuta.append(rigaVuota + (String)vettore.elementAt(4) + end);		

			ricevuta.append(line);		
			if(datiRicevuta.getInvioAvvisoTelematico().equals("1"))
						invioAvv = "SI";
						
			ricevuta.append(compDich + "Invio avviso telematico all'intermediario: " + invioAvv +end);		
			
			// Same test as situPart, but with "--" as the empty placeholder.
			String situPart2 = "--";
			if(!ricevutaOrig.substring(2005,2007).trim().equals("")&&!ricevutaOrig.substring(2005,2007).trim().equals("0")&&!ricevutaOrig.substring(2005,2007).trim().equals("00"))
				situPart2 = ricevutaOrig.substring(2005,2007).trim();
			
			ricevuta.append(end+rigaVuota+ "Situazioni particolari: " + situPart2 +end +end);					
			ricevuta.append(rigaVuota + "Attestazione: " + atteso + end + end);	
				vettore = new Vector();
		vettore = datiRicevuta.getDatoVettore("FIRMA_INCARICATI");
		for(int i = 0; i < vettore.size() ; i ++)
		{
				ricevuta.append(rigaVuota + vettore.elementAt(i).toString() + end);		
		}
		}//77s		
		// Closes whichever middle section was written, or follows the signer block directly when
		// neither type matched.
		ricevuta.append(line);
				
		vettore = new Vector();
		// Rows 0 and 1 follow the "IMPEGNO ALLA PRESENTAZIONE" and "TELEMATICA" labels, rows from
		// index 2 are indented; at least two rows are required.
		vettore = datiRicevuta.getDatoVettore("PRESENTAZIONE_UNI");
		ricevuta.append(pt +notifAtti+(String)vettore.elementAt(0) + end);		
		ricevuta.append(telematica + (String)vettore.elementAt(1) + end);		

		for(int i = 2; i < vettore.size() ; i ++)
				ricevuta.append(rigaVuota + (String)vettore.elementAt(i) + end);		
	
		ricevuta.append(line);	
		// Preceded by the section marker pt, which is empty in format "I".
		ricevuta.append(pt + buildVistoConformita(ricevutaOrig));
		ricevuta.append(line);	
	
		vettore = new Vector();
		// The first row sits on the label row and the rest are indented, so TIPO_DICH must not be
		// empty.
		vettore = datiRicevuta.getDatoVettore("TIPO_DICH");
		ricevuta.append(pt+tipoDich+(String)vettore.elementAt(0) + end);	
								
		for(int i = 1; i < vettore.size() ; i ++)
			ricevuta.append(rigaVuota + (String)vettore.elementAt(i) + end);	
		
		ricevuta.append(line);		
		// The footer needs both format "E" and an "R" at offset 17 of the record.
		if ((format.equals("E")) && (ricevutaOrig.substring(17,18).equals("R"))) 
			ricevuta.append(pt + buildNoteFooter(ricevutaOrig));
		// Ends the text with a row break and a section marker; in format "I" only "<br>" remains.
		ricevuta.append(end + pt);
		return ricevuta.toString();
		
	}
	
	
	//RICEVUTA AIUTI DI STATO	
	public String getTestoAiutiStato(String ric)
	{
		/*variabili*/
		String stringaRientrante = ""; 
		StringBuffer ricevuta = new StringBuffer();
		
		String pd = "~2";
		String pl = "~1";
		String pt = "~S"; 
		String end = "\n";
		
		
		// Same markup switch as in getTesto770: format "I" gives HTML tags, any other value keeps
		// the tilde markers.
		if (format.equals("I")) 
		{ 
			pd = "<strong>"; 
			pl = "</strong>";
			pt = ""; 
			end = "<br>";
		}
		
		String line    = "--------------------------------------------------------------------------------------\n";
		String rigaVuota = "                            ";
		
		String recAcc = "";
		String recFirmato = "";
		String dichPer = "";
		String sezComRiferimento = "";
		String notifAtti = "";
		String telematica = "";
				
		String tipCom = "";
		String agevolazione= "";
		String agevolazioni = "";
		String barrate = "";
		String artAvviso = "";
		String dpr = "";
		Vector vettore = new Vector();
		
		/*crea le ricevute*/
		recAcc = pd + "DICHIARAZIONE PROTOCOLLO N. " + pl;
		String scartata = pd + "DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N. " + pl;
		dichPer = pd + "DICHIARAZIONE SOSTITUTIVA   " + pl;
		artAvviso = pd + "ai sensi dell'art.47 del    " + pl;
		dpr = pd + "D.P.R. n.445/2000           " + pl;
		recFirmato = pd + "DATI DEL FIRMATARIO         " + pl;
		sezComRiferimento = pd + "(rappresentante, ecc.)      " + pl;
		tipCom = pd + "TIPO DI COMUNICAZIONE       " + pl;
		notifAtti = pd + "IMPEGNO ALLA PRESENTAZIONE  " + pl;
		telematica = pd + "TELEMATICA                  " + pl;
		agevolazione = pd + "SEZIONE I                   " + pl;
		agevolazioni = pd + "Agevolazioni fiscali di cui " + pl;
		barrate = pd + "si intende beneficiare      " + pl;
				
		String ricevutaOrig = ric;
		// Same header and receipt text as getTesto770; here the row break is appended separately
		// after the text.
		if (format.equals("E")) ricevuta.append(pt + buildServiceHeader(ricevutaOrig));
		ricevuta.append(buildReceiptText(ricevutaOrig));
			
		ricevuta.append(end);
		ricevuta.append(line);
		
		vettore = new Vector();
		// EREDE again needs three rows, shown under "DATI DEL FIRMATARIO" and "(rappresentante,
		// ecc.)".
		vettore = datiRicevuta.getDatoVettore("EREDE");

		ricevuta.append(recFirmato + (String)vettore.elementAt(0) + end);		
		ricevuta.append(sezComRiferimento + (String)vettore.elementAt(1) + end);		
		ricevuta.append(rigaVuota + (String)vettore.elementAt(2) + end);		
		ricevuta.append(line);
		
		// Printed as one row with no 37-character wrapping, unlike the box list of the 770
		// receipt.
		String caselleBarrate = datiRicevuta.getDato("DICHIARAZIONE_SOSTITUTIVA");

		ricevuta.append(dichPer + "Caselle barrate : "+ caselleBarrate + end);
		ricevuta.append(artAvviso+end);		
		ricevuta.append(dpr+end);		
		ricevuta.append(line);
		vettore = new Vector();
		vettore = datiRicevuta.getDatoVettore("QUADRO_AS");
		ricevuta.append(pt+agevolazione + (String)vettore.elementAt(0) + end);		
		ricevuta.append(agevolazioni + (String)vettore.elementAt(1) + end);		
		ricevuta.append(barrate + (String)vettore.elementAt(2) + end);		
				
		
		for(int i = 3; i < vettore.size() ; i ++)
					ricevuta.append(rigaVuota + (String)vettore.elementAt(i) + end);		
		
				
		
		ricevuta.append(line);	
		vettore = new Vector();
		// Reads PRESENTAZIONE rather than the PRESENTAZIONE_UNI key used by getTesto770, with the
		// same two-label layout.
		vettore = datiRicevuta.getDatoVettore("PRESENTAZIONE");
		ricevuta.append(pt + notifAtti + (String)vettore.elementAt(0) + end);		
		ricevuta.append(telematica + (String)vettore.elementAt(1) + end);		
		for(int i = 2; i < vettore.size() ; i ++)
				ricevuta.append(rigaVuota + (String)vettore.elementAt(i) + end);		
		
		ricevuta.append(line);	
		// Same footer rule as getTesto770: format "E" and an "R" at offset 17.
		if ((format.equals("E")) && (ricevutaOrig.substring(17,18).equals("R"))) 
			ricevuta.append(pt + buildNoteFooter(ricevutaOrig));
		ricevuta.append(end + pt);
		return ricevuta.toString();
		
	}

/*
 * Builds the printable receipt text from a fixed-width record, as plain text with tilde markers
 * when format is "E" and as html when it is "I". Sections are appended in a fixed order to one
 * StringBuffer: an optional service header, the model identification, dates and codes cut from
 * fixed record offsets, then blocks filled from datiRicevuta lookups and the private helpers. Each
 * block closes with the sep1 rule line.
 */




// This file shows one part of the Ricevuta15 class. This part builds the receipt text
// (plain or html). The other parts of the class hold the members listed here, which this part uses:
//   private Vector splitLines(String text, int width)
//   private String buildNoteFooter(String text)
//   private String buildReceiptText(String text)
//   private String buildServiceHeader(String text)
//   private String buildVistoConformita(String text)

  public String getTestoCNM(String testo) {

    String tstcnm = "";
    StringBuffer sb = new StringBuffer();
    // B1/B0 open and close bold text, L1 starts a block and L0 ends every line; the html branch
    // below replaces all four.
    String B1 = "~2";
    String B0 = "~1";
    String L1 = "~S";
    String L0 = "\n";

    // imposta identificativi caratteri speciali per versione html
    if (format.equals("I")) {
      B1 = "<strong>";
      B0 = "</strong>";
      L1 = "";
      L0 = "<br>";
    }

    String sep1 = "--------------------------------------------------------------------------------------" + L0;
    // Twenty-eight spaces, the width of each padded bold label, so continuation lines align under
    // the label values.
    String rsp1 = "                            ";
    String rsp2a = B1 + "RAPPRESENTANTE FIRMATARIO   " + B0;
    String rsp2b = B1 + "DELLA DICHIARAZIONE         " + B0;

    String rsp4a = B1 + "FIRMA DELLA DICHIARAZIONE   " + B0;
    String rsp4b = B1 + "IMPEGNO ALLA PRESENTAZIONE  " + B0;
    String rsp4c = B1 + "TELEMATICA                  " + B0;
    String rsp8 = B1 + "TIPO DI DICHIARAZIONE       " + B0;

    String testo15 = testo;

    // costruisce testata servizio
    if (format.equals("E")) {
      sb.append(L1+this.buildServiceHeader(testo15));
    }

    // costruisce identificazione modello
    sb.append(this.buildReceiptText(testo15)+L0+L0);

    // costruisce parte specifica modello

    String tmp = "---";
    // Eight characters at offsets 2127-2134 are split 2/2/4 with slashes, so "ddMMyyyy" becomes
    // "dd/MM/yyyy". All zeros or blanks leave "---". The record must hold at least 2143
    // characters, or substring throws.
    if (!(testo15.substring(2127, 2135)).equals("00000000") && !(testo15.substring(2127, 2135)).trim().equals("")) {
      tmp = testo15.substring(2127, 2129)+"/"+testo15.substring(2129, 2131)+"/"+testo15.substring(2131, 2135);
    }
    String tmp2 = "---";
    if (!(testo15.substring(2135, 2143)).equals("00000000") && !(testo15.substring(2135, 2143)).trim().equals("")) {
      tmp2 = testo15.substring(2135, 2137)+"/"+testo15.substring(2137, 2139)+"/"+testo15.substring(2139, 2143);
    }
    sb.append(rsp1+"Data di approvazione del bilancio o rendiconto: "+tmp+L0);
    sb.append(rsp1+"Termine legale o statutario per l'approvazione"+L0);
    sb.append(rsp1+"del bilancio o rendiconto: "+tmp2+L0+L0);

    sb.append(rsp1+"Codice fiscale  del soggetto incorporante  o risultante"+L0);
    sb.append(rsp1+"dalla fusione (fusione) oppure  quello del beneficiario"+L0);
    sb.append(rsp1+"designato (scissione): "+datiRicevuta.getCF_Fusione()+L0);
    sb.append(sep1);

    // obbligato rappresentato
    Vector datoVettore = new Vector();
    datoVettore = datiRicevuta.getDatoVettore("EREDE");
    // The "EREDE" vector must hold at least three elements, or elementAt throws
    // ArrayIndexOutOfBoundsException.
    sb.append(rsp2a+(String) datoVettore.elementAt(0)+L0);
    sb.append(rsp2b+(String) datoVettore.elementAt(1)+L0);
    sb.append(rsp1+(String) datoVettore.elementAt(2)+L0);
    sb.append(sep1);

    // firma della dichiarazione
    String arrayQuadriwd01 = datiRicevuta.getDato("QUADRI_D_UNI");
    Vector lista1 = new Vector();
    lista1.removeAllElements();
    String appo = arrayQuadriwd01.trim();
    if (!appo.trim().equals("")) {
      // Text over 37 characters is wrapped by splitLines. The first line follows the label, and
      // later lines are indented rsp1 plus 18 spaces, the length of "Caselle barrate : ". Empty
      // text prints "---".
      if ((appo.trim()).length() > 37) {
        lista1 = this.splitLines(appo.trim(), 37);
      } else {
        lista1.addElement(appo);
      }
    } else {
      lista1.addElement("---");
    }
    for (int k1 = 0; k1 < lista1.size(); k1++) {
      if (k1 == 0) {
        sb.append(rsp4a+"Caselle barrate : "+lista1.elementAt(k1).toString()+L0);
      } else {
        sb.append(rsp1+"                  "+lista1.elementAt(k1).toString()+L0);
      }
    }
    String SI = "NO";
    // Only the exact value "1" prints SI; anything else prints NO.
    if (datiRicevuta.getInvioAvvisoTelematico().equals("1")) {
      SI = "SI";
    }
    sb.append(rsp1+"Invio avviso telematico all'intermediario: "+SI+L0);
    Vector lista2 = new Vector();
    lista2 = datiRicevuta.getDatoVettore("FIRMA_INCARICATI");
    for (int k2 = 0; k2 < lista2.size(); k2++) {
      sb.append(rsp1+lista2.elementAt(k2).toString()+L0);
    }

    // situazioni particolari
    tmp = "--";
    // The two characters at offsets 2005-2006 print trimmed unless they are blank, "0" or "00",
    // which show "--".
    if (!testo.substring(2005, 2007).trim().equals("") && !testo.substring(2005, 2007).trim().equals("0") && !testo.substring(2005, 2007).trim().equals("00")) {
      tmp = testo.substring(2005, 2007).trim();
    }
    sb.append(L0+rsp1+"Situazioni particolari: "+tmp+L0+L0);
    sb.append(sep1);
    Vector vectortec = new Vector();
    vectortec = datiRicevuta.getDatoVettore("PRESENTAZIONE_UNI");
    // Needs at least two elements for the two label lines; any further elements print as indented
    // lines.
    sb.append(L1+rsp4b+(String) vectortec.elementAt(0)+L0);
    sb.append(rsp4c+(String) vectortec.elementAt(1)+L0);
    for (int k9 = 2; k9 < vectortec.size(); k9++) {
      sb.append(rsp1+(String) vectortec.elementAt(k9)+L0);
    }
    sb.append(sep1);
    sb.append(L1+this.buildVistoConformita(testo));
    sb.append(sep1);
    // Indices 0 to 5 are read, so the vector must hold at least six elements.
    Vector vectorvar = datiRicevuta.getDatoVettore("TIPO_DICH_UNI");
    sb.append(L1+rsp8+(String) vectorvar.elementAt(0)+L0);
    sb.append(rsp1+(String) vectorvar.elementAt(1)+L0);
    sb.append(rsp1+(String) vectorvar.elementAt(2)+L0);
    sb.append(rsp1+(String) vectorvar.elementAt(3)+L0);
    sb.append(rsp1+(String) vectorvar.elementAt(4)+L0);
    sb.append(rsp1+(String) vectorvar.elementAt(5)+L0);
    sb.append(sep1);

    // The note footer is added only in "E" format and only when the record character at index 17
    // is "R".
    if (format.equals("E") && testo15.substring(17, 18).equals("R")) {
      sb.append(L1+this.buildNoteFooter(testo15));
    }

    sb.append(L0+L1);
    tstcnm = sb.toString();
    return tstcnm;
  }

/*
 * Builds the printable text of a filing receipt from two fixed-width records: a P record and an
 * R/Q record whose characters 27 to 30 hold the return type. getTestoCompleto passes both records
 * to a DatiRicevuta15 helper, reads named values from it, and emits the sections in a fixed order
 * through addRiga: service header, protocol data, main figures, schedules, accounting data,
 * irregularities, notices and closing note. The static fields subHeader, daPagH2 and VOpzioni are
 * shared by every instance and are read or replaced on each call. Unless the mode is 1, the text
 * is routed through a temporary file into SectionSeparator, which returns the final text.
 * ContatoriRicevute counts each receipt as selected, rejected or printed.
 */

	/**
	 * tipoElaborazione also acts as the output mode: 1 skips the SectionSeparator pass and yields
	 * empty text for rejected receipts, 3 asks for PDF formatting, and any other value uses plain
	 * formatting. recordRQ must be at least 605 characters long (2168 for 730 returns), or
	 * substring throws before the try block.
	 */
	public String getTestoCompleto(String recordP,String recordRQ,ContatoriRicevute contaRic,Integer tipoElaborazione) {
		// Set on every call before the records are handed to the helper.
		BaseTelem.currentSystem = 4;
		String cfDichiarante = "";
		String vBuff = "";
		String testoCompleto = "";
		String datiCentroServizio="";
		String segnalazioni="";
		String rqsMe="";
		String rqsDa="";
		
		StringBuffer strBuf = new StringBuffer();
		TestoRiga = new StringBuffer();
	
		int rigaDesc=tipoElaborazione.intValue();
		ctrRighe=0;
		
		// Counted before any check, so selected always equals rejected plus printed, plus any call
		// that throws.
		contaRic.increaseRicevuteSelezionate();
		// A -9 result stops here and returns empty text, and only the rejected counter is bumped.
		if (controllaVersione(recordP) == -9) {
			contaRic.increaseRicevuteErrate();
			return testoCompleto;
		}		

		// rqsMe is the 16-character field at 38 to 54; rqsDa is the 60-character field at 77 to
		// 137.
		rqsMe = recordRQ.substring(38,54).trim();
		rqsDa = recordRQ.substring(77,137);
		
		datiRicevuta.setRecordP(recordP);
		datiRicevuta.setRecordR_Q(recordRQ);
		datiRicevuta.setTipoChiamata("E");
		
		// recupero i dati necessari per la costruzione della stampa ricevuta
		cfDichiarante = datiRicevuta.getDato("RESP_CF");
		// These lookups discard their results; only RESP_CF is kept, for the 730 builder.
		datiRicevuta.getDato("RESP_TIPO");
		datiRicevuta.getDato("RESP_DENOM");
		datiRicevuta.getDato("RESP_PROG");
		boolean flatStampa = true;
		boolean flatStampa2 = true;
		boolean stampaPrimaPagina = false;
		int quadriStampati = 0;
		// Without options, both outputs default to true and the final text holds the flat part,
		// the separator and the rows.
		if (VOpzioni != null)
		{
 		  flatStampa = ((Boolean)VOpzioni.elementAt(0)).booleanValue();
          flatStampa2= ((Boolean)VOpzioni.elementAt(1)).booleanValue();
		}

   		if (!rqsDa.equals("")) {
			if (rqsMe.trim().length() == 16) {
				// cod.fiscale presentatore
				rqsDa = rqsDa.substring(0,24).trim() + " " + rqsDa.substring(24).trim();
			} else {
				rqsDa = rqsDa.trim();
			}
		}
		stripQuotesParens(rqsDa);

		// Characters 27 to 30 pick the type-specific builder; the prefixes tested are distinct, so
		// at most one builder runs, and an unmatched type leaves vBuff empty.
		setTestataGenerale(recordRQ);
		
		if (recordRQ.substring(27,30).toUpperCase().startsWith("77"))			
			 vBuff = getTesto770(recordRQ);

		if (recordRQ.substring(27,30).toUpperCase().startsWith("IVA"))	
			vBuff = getTestoIva(recordRQ);

		if (recordRQ.substring(27,30).toUpperCase().startsWith("IVC"))
			vBuff = getTestoComunicazioneIva(recordRQ); 
					
		if (recordRQ.substring(27,30).toUpperCase().startsWith("730"))
			vBuff = getTesto730(recordRQ,cfDichiarante);
	 		
		if (recordRQ.substring(27,30).toUpperCase().startsWith("U"))
			vBuff = getTestoUNI(recordRQ);
		
		if (recordRQ.substring(27,30).toUpperCase().startsWith("CNM"))
			vBuff = getTestoCNM(recordRQ);
				
		if (recordRQ.substring(27,30).toUpperCase().startsWith("IRA"))
			vBuff = getTestoIRA(recordRQ);
		
		if (recordRQ.substring(27,30).toUpperCase().startsWith("CUR"))
			vBuff=getTestoComunicazioneCUR(recordRQ);
		
		// Fresh vectors per call, so header data from an earlier receipt does not leak into this
		// one.
		subHeader =  new Vector();		
		daPagH2 = new Vector();
		String avviso = "";
		if (!flatStampa)
			avviso = "~S";

		// The builder text reaches the result only in flat mode; otherwise the service header is
		// prefixed with the ~S marker.
		if (flatStampa) { 		           		
			strBuf.append(vBuff);
			if (!stampaPrimaPagina) {
				stampaPrimaPagina = true;
				addFrontespizioHeader(recordRQ);
			}		
		}
		addRiga(avviso + buildServiceHeader(recordRQ),rigaDesc);
		String riga1 = "\n--------------------------------------------------------------------------------------\n";
		String riga1d = "                             ~2DATI CONTABILI PRINCIPALI~1\n\n";
		String riga1a = "                                 ~2DATI PRINCIPALI~1\n\n";
		String riga1b = "                                      ~2SEGNALAZIONI~1\n\n";
		String riga1c = "                                       ~2IRREGOLARITA'~1\n\n";
		String riga2 = "\n~2RICEVUTA DI PRESENTAZIONE~1   ";
		String dataTrasmissione = "";		
		String protoTrasmissione = "";

		addRiga(buildReceiptText(recordRQ),rigaDesc);
		if (quadriStampati == 0) {
			addSegueHeader(recordRQ);
		}

		// data e protocollo secondo il tipo indicato in posizione 604
		String dataProtocollo = "";
		String numProtocollo = "";
		// Example for type 2: characters 368 to 376 holding "12345678" give "12/34/5678"; an
		// all-zero or blank field leaves the date empty.
		if (recordRQ.substring(604,605).trim().equals("1")) {
			if (!recordRQ.substring(66,74).trim().equals("") && !recordRQ.substring(66,74).trim().equals("00000000")) {
				dataProtocollo = recordRQ.substring(66,68) + "/" + recordRQ.substring(68,70) + "/" + recordRQ.substring(70,74);
			}
		} else if (recordRQ.substring(604,605).trim().equals("2")) {
			if (!recordRQ.substring(368,376).trim().equals("") && !recordRQ.substring(368,376).trim().equals("00000000")) {
				dataProtocollo = recordRQ.substring(368,370) + "/" + recordRQ.substring(370,372) + "/" + recordRQ.substring(372,376);
			}
			if (!recordRQ.substring(355,380).trim().equals("")) {
				numProtocollo = recordRQ.substring(355,380).trim();
			}
		} else if (recordRQ.substring(604,605).trim().equals("3")) {
			if (!recordRQ.substring(365,373).trim().equals("") && !recordRQ.substring(365,373).trim().equals("00000000")) {
				dataProtocollo = recordRQ.substring(365,367) + "/" + recordRQ.substring(367,369) + "/" + recordRQ.substring(369,373);
			}
			if (!recordRQ.substring(355,373).trim().equals("")) {
				numProtocollo = recordRQ.substring(355,373).trim();
			}
		}
		// Data and protocol labels are prepared for any type other than 0 or blank, but the
		// presentation row is written only for types 2 and 3.
		if (!recordRQ.substring(604,605).trim().equals("0") && !recordRQ.substring(604,605).trim().equals("")) {
			if (!dataProtocollo.trim().equals("")) {
				dataTrasmissione = "Data " + dataProtocollo;
			}
			if (!numProtocollo.trim().equals("")) {
				protoTrasmissione = "Protocollo n." + numProtocollo;
			}
			if (recordRQ.substring(604,605).trim().equals("3") || recordRQ.substring(604,605).trim().equals("2")) {
				addRiga(riga2 + dataTrasmissione + " " + protoTrasmissione,rigaDesc);
			}
		}

		addRiga(riga1,rigaDesc);
		// 770 returns get the main-data title; all others get the main accounting-data title.
		if (recordRQ.substring(27,30).startsWith("77"))	
			addRiga(riga1a,rigaDesc);
		else
			addRiga(riga1d,rigaDesc);
		
		String PERIMP = "";
		// Returns starting with EL, DEF or DEP print no tax-period line; IVC adds a label, and
		// other types print the value as returned.
		if (!recordRQ.substring(27,30).startsWith("EL") &&
		        !recordRQ.substring(27,30).startsWith("DEF") && !recordRQ.substring(27,30).startsWith("DEP")){
			PERIMP = datiRicevuta.getDato("PERIMP");			
			if( ! PERIMP.equals("") ){
				if (recordRQ.substring(27,30).equals("IVC")) {
					addRiga("Anno di imposta   : "+ PERIMP,rigaDesc);
				} else {
					addRiga(PERIMP,rigaDesc);
				}
			}
		}
		String cod_attCont = "---";
		// For IVC the activity code falls back to "---" when the helper returns blanks.
		if (recordRQ.substring(27,30).equals("IVC")) {
		  String cod_attRic = datiRicevuta.getDato("COD_ATT");
		  if (!cod_attRic.trim().equals("")) {
		  	cod_attCont = cod_attRic.trim();
		  }
		  addRiga("\nCodice attivita'  : " + cod_attCont ,rigaDesc);
		}

		// sezione dati studi di settore
		if (!recordRQ.substring(27,30).equals("CNM") && !recordRQ.substring(27,30).equals("IRA") ){	  
			String STUDISETTORE = "";
			STUDISETTORE = datiRicevuta.getDato("STUDISETTORE");
			if( ! STUDISETTORE.equals("") )
				addRiga("\nStudi di settore  : "+STUDISETTORE,rigaDesc);							
			String PARAMETRI = "";
			PARAMETRI = datiRicevuta.getDato("PARAMETRI");
			if( ! PARAMETRI.equals("") )
				addRiga("\nParametri         : "+PARAMETRI,rigaDesc);							
			String INDICATORI = "";
			INDICATORI = datiRicevuta.getDato("INDICATORI");
			if( ! INDICATORI.equals("") )
				addRiga("\nIndicatori        : "+INDICATORI,rigaDesc);			
		}			
		if (recordRQ.substring(27,30).equals("730"))	{
			String MOD_730_4 = "";
			MOD_730_4 = datiRicevuta.getDato("MOD730_4");
			if( ! MOD_730_4.equals("") ) {				
				addRiga("\n\n"+MOD_730_4,rigaDesc);							
			}			
		}
	  addRiga("\n" ,rigaDesc);
	  if (format.equals("E")) {
	  	String destOttoAS ="";
	  	String destCinqueAS ="";
		  if (recordRQ.substring(27,30).equals("730"))
		  	{
		  		destOttoAS = datiRicevuta.getDato("SCELTA1");
		  		addRiga("\nScelta per la destinazione dell'otto per mille dell'IRPEF") ;															
		  		addRiga("\n" + "       DICHIARANTE: " + destOttoAS ,rigaDesc);
		  		// Character 2167 equal to 1 marks a 730 return with a spouse, which adds the
		  		// spouse's choices.
		  		if (recordRQ.substring(2167,2168).equals("1"))
		  			{
					destOttoAS = datiRicevuta.getDato("SCELTA2");
					addRiga("\n" + "       CONIUGE    : " + destOttoAS ,rigaDesc);																
		  		}
				addRiga("\n" ,rigaDesc);
				destCinqueAS = datiRicevuta.getDato("SCELTA_5MILLE1");
				addRiga("\nScelta per la destinazione del cinque per mille dell'IRPEF ") ;															
				addRiga("\n" + "       DICHIARANTE: " + destCinqueAS ,rigaDesc);
				if (recordRQ.substring(2167,2168).equals("1"))
				{
					destCinqueAS = datiRicevuta.getDato("SCELTA_5MILLE2");
					addRiga("\n" + "       CONIUGE    : " + destCinqueAS ,rigaDesc);
				}
				addRiga("\n\n" ,rigaDesc);
				}
		  if (recordRQ.substring(27,30).equals("UNI"))
		  {
			destOttoAS = datiRicevuta.getDato("SCELTA1");
			addRiga("\nScelta per la destinazione dell'otto per mille dell'IRPEF: " + destOttoAS,rigaDesc);															
			addRiga("\n" ,rigaDesc);
			destCinqueAS = datiRicevuta.getDato("SCELTA_5MILLE1");
			addRiga("\nScelta per la destinazione del cinque per mille dell'IRPEF: " + destCinqueAS,rigaDesc);															
			addRiga("\n\n" ,rigaDesc);
		    }
	  }

		String QUADRI_DICHIARATI = "",QM = "", CONT = "";
		Vector vContest = new Vector();

		// Schedules are listed for every type except IVC and those starting with U, but UNR is
		// switched back on by the next check.
		boolean Modello730 = true;

		if (recordRQ.substring(27,30).startsWith("IVC"))
		  Modello730 = false;
		if (recordRQ.substring(27,30).startsWith("U"))
		  Modello730 = false;
		if (recordRQ.substring(27,30).startsWith("UNR"))
		  Modello730 = true;
		if (Modello730){
			QUADRI_DICHIARATI = datiRicevuta.getDato("QUADRI_C");
			if(recordRQ.substring(27,30).equals("IVA") && recordRQ.substring(597,598).equals("1"))//dichiarazione variazione
				QUADRI_DICHIARATI = QUADRI_DICHIARATI + "VO ";
			String qCompVariaz = QUADRI_DICHIARATI; 
			// quadri del coniuge separati da "$"
			if(recordRQ.substring(27,30).equals("730") && recordRQ.substring(2167,2168).equals("1") && !QUADRI_DICHIARATI.equals("")){
				// With a "$" present, the text before the last "$" is the contributor's list and
				// the text after it is the spouse's; without one, the spouse gets the "none" row.
				if(QUADRI_DICHIARATI.lastIndexOf("$") != -1){
					qCompVariaz = QUADRI_DICHIARATI.substring(0,QUADRI_DICHIARATI.lastIndexOf("$"));
					CONT = QUADRI_DICHIARATI.substring(QUADRI_DICHIARATI.lastIndexOf("$")+1);
				}
				else
					CONT = "";
			}
			vContest.removeAllElements();
			QM = "Quadri compilati ";
			if( !QUADRI_DICHIARATI.equals("")) {			
				// Lists longer than 64 trimmed characters are broken by splitLines into rows;
				// continuation rows are indented under the first.
				if(qCompVariaz.trim().length() > 64) 
					vContest = splitLines(qCompVariaz.trim() , 64);
				else
					vContest.addElement(qCompVariaz);					
			}
			else
				{
				if(!recordRQ.substring(27,30).equals("77S"))
					vContest.addElement("non esistono quadri compilati");
				}
			// The spouse layout prints only element 0 of vContest, so it needs at least one
			// element.
			if(recordRQ.substring(27,30).equals("730") && recordRQ.substring(2167,2168).equals("1")){
				addRiga("Quadri compilati dal contribuente : " + vContest.elementAt(0).toString()+"\n",rigaDesc);
				if(CONT.equals(""))
					addRiga("Quadri compilati dal coniuge      : non esistono quadri compilati\n",rigaDesc);
				else
					addRiga("Quadri compilati dal coniuge      : "+CONT+"\n",rigaDesc);
			}
			else{
				if(vContest.size() > 0)
					for(int kp=0;kp<vContest.size();kp++) {
						if (kp==0) {
						  addRiga(QM + " : " + vContest.elementAt(kp).toString()+"\n",rigaDesc);
						} else {
							addRiga("                    " + vContest.elementAt(kp).toString()+"\n",rigaDesc);
						}
					}
			}						
		}
		// IVA returns also print the declared-schedule list, built the same way from QUADRI_D.
		if (recordRQ.substring(27,30).equals("IVA"))
		{
			QUADRI_DICHIARATI = datiRicevuta.getDato("QUADRI_D");
			vContest.removeAllElements();
			QM = "Quadri dichiarati";
			if( ! QUADRI_DICHIARATI.equals("")) {
				if(QUADRI_DICHIARATI.trim().length() > 64) 
					vContest = splitLines(QUADRI_DICHIARATI.trim() , 64);
				else
					vContest.addElement(QUADRI_DICHIARATI);					
			}
			else
				vContest.addElement("non esistono quadri dichiarati");
			for(int kp=0;kp<vContest.size();kp++) {
				if (kp==0) {
					addRiga(QM + " : " + vContest.elementAt(kp).toString()+"\n",rigaDesc);
				} else {
					addRiga("                    " + vContest.elementAt(kp).toString()+"\n",rigaDesc);
				}
			}			
		}

		// dati contabili, non previsti per il 770
		if (!recordRQ.substring(27,30).startsWith("77"))
		{
			// No accounting data marks the receipt as rejected: mode 1 returns empty text, other
			// modes return the buildVersionWarning text, and nothing is printed or counted as
			// printed.
			Vector vettDatiCont = datiRicevuta.getDatoVettore("DATI_CONT");
			if (recordRQ.substring(27,30).startsWith("DEF") || recordRQ.substring(27,30).startsWith("DEP")) vettDatiCont = datiRicevuta.getDatoVettore("DATI_CONT_CONDONO");
			if (vettDatiCont.size() == 0)
			{
				String ricevutaErrata;
				if (tipoElaborazione.intValue() == 1)
					ricevutaErrata = "";
				else
					ricevutaErrata = buildVersionWarning(recordRQ);
				contaRic.increaseRicevuteErrate();
				return ricevutaErrata;
			}
			for(int kp=0;kp<vettDatiCont.size();kp++) {
				if (kp==0)
					addRiga((String)vettDatiCont.elementAt(kp),rigaDesc);
				else
					addRiga("\n" + (String)vettDatiCont.elementAt(kp),rigaDesc);
			}
		}
		addRiga(riga1 ,rigaDesc);
    
		// A first element equal to ERRORE rejects the receipt in the same way; otherwise each
		// trimmed irregularity becomes its own row under the title.
		Vector vettIrreg = datiRicevuta.getDatoVettore("IRREG");
			if (vettIrreg.size() > 0){ 			
				if (((String)vettIrreg.elementAt(0)).trim().equals("ERRORE"))
					{
					String ricevutaErrata;
					if (tipoElaborazione.intValue() == 1)
						ricevutaErrata = "";
					else
						ricevutaErrata = buildVersionWarning(recordRQ);
					contaRic.increaseRicevuteErrate();
			  	return ricevutaErrata;
				}
				addRiga("~S" + riga1c,rigaDesc);									
			    for(int kp=0;kp<vettIrreg.size();kp++)
			  	addRiga(""+ ((String)vettIrreg.elementAt(kp)).trim() + "\n",rigaDesc);
			  addRiga(riga1);
			}
	
		// Notices are joined with newlines and written under their title only when the joined text
		// is not blank; EL returns skip this section.
		if (!recordRQ.substring(27,30).startsWith("EL"))
		{	
			String segnalazione = "";
			Vector vettSegna = datiRicevuta.getDatoVettore("SEGNAL");
			String prefissoSegnal = "";
			if (vettSegna.size() != 0) 
			{
				for(int kp=0;kp<vettSegna.size();kp++){
					if (kp==0)
					{
						segnalazione = segnalazione + (String)vettSegna.elementAt(kp);
					}
					else
						segnalazione = segnalazione + "\n" + (String)vettSegna.elementAt(kp);
				}			  		
			}
			if (! segnalazione.trim().equals("")) {
				addRiga("~S" + riga1b,rigaDesc);									
				if (! segnalazione.trim().equals(""))
					segnalazioni = segnalazioni + "\n";
				if (! segnalazione.trim().equals(""))
					prefissoSegnal = "~S";
		    addRiga(segnalazioni + prefissoSegnal + segnalazione,rigaDesc);
		    addRiga(riga1);
			}
		}
		
		// Service-centre and bank data are each wrapped in newlines and kept only when not blank.
		String CENTRO_SERVIZIO = datiRicevuta.getDato("CENTRO_SERVIZIO");
		if( ! CENTRO_SERVIZIO.trim().equals("") ) {
			datiCentroServizio = datiCentroServizio + "\n" + CENTRO_SERVIZIO + "\n";
		}

		String DATI_BANCA = datiRicevuta.getDato("DATI_BANCA");
		if( ! DATI_BANCA.trim().equals("") ) {
			datiCentroServizio = datiCentroServizio + "\n" + DATI_BANCA + "\n";
		}
		String datoSaldo = datiRicevuta.getDato("NOTE_DATA_RICEV");
		
		String notaFinale;
		// Character 17 equal to Q words the closing note as a rejection notice; any other value
		// words it as an acknowledgement of receipt.
		if (recordRQ.substring(17,18).equals("Q"))
			notaFinale = datiCentroServizio  + "\nComunicazione di scarto prodotta il " + datoSaldo ;
		else
			notaFinale = datiCentroServizio  + "\nComunicazione di avvenuto ricevimento prodotta il " + datoSaldo ;

		// The receipt hash is added only to R records longer than 2500 characters.
		if (recordRQ.substring(17,18).equals("R") && recordRQ.length()>2500) {
			String hashRicevuta = datiRicevuta.getDato("HASH_RICEVUTA");
			notaFinale = notaFinale  + "\n\nCodice di riscontro della ricevuta: " + hashRicevuta;
		}
		
		addRiga("~S" + notaFinale + "\n~S",rigaDesc);					
		if (flatStampa)
			testoCompleto = strBuf.toString();
		
		// With both options on, "\n@#\n" separates the flat builder text from the row text; with
		// both off, the result is empty.
		if (flatStampa2)
		{
			if(flatStampa)
				testoCompleto = testoCompleto + "\n@#\n";
			testoCompleto = testoCompleto + TestoRiga.toString();
		}	
		
		try {			
			// SectionSeparator reads the text back from the temporary file and returns the
			// formatted result, which replaces testoCompleto; any Throwable counts the receipt as
			// errored and an empty text is returned instead.
			if (rigaDesc != 1)
			{
				BufferedWriter bwf = new BufferedWriter(new FileWriter(tempFileName)); 
				bwf.write(testoCompleto);
				bwf.close ();
				
				SectionSeparator dItems =  new SectionSeparator(tempFileName, daPagH2, subHeader,false);
				if(rigaDesc==3) {
					dItems.setFormatoPDF(true);
				}
				else
					dItems.setFormatoPDF(false);
				testoCompleto = dItems.exec();
				new File(tempFileName).delete();
				// subHeader is left holding two null elements for whatever reads it before the
				// next call replaces it.
				subHeader = new Vector();
				subHeader.addElement(null);
				subHeader.addElement(null);
			}			
		} catch (Throwable t) {
			contaRic.increaseRicevuteErrate();
			return "";
		}
		
		// Counted as printed only after every rejection check and the formatting have passed.
		contaRic.increaseRicevuteStampate();

		return testoCompleto;
	}

/*
 * Builds the printable text of four kinds of receipt by joining labelled sections. The section
 * values come from a DatiRicevuta15 instance and from fixed character positions in the message
 * string resMes. Each public method first picks its formatting tokens from the format field. "E"
 * keeps the tilde markers and adds a service header, plus a note footer when offset 17 of resMes
 * is "R". "I" swaps the markers for strong tags and br breaks. Values are read with getDato for
 * single strings and getDatoVettore for ordered lists, so datiRicevuta must already hold every key
 * a method reads before it is called. No method changes any field; each returns a new String.
 */

  /**
   * Appends, in fixed order: the optional service header, the buildReceiptText output, the VAT
   * number line, then the EREDE, ADESIONE, DATI_SOGGETTI, DATI_SOCI and PRESENTAZIONE blocks, each
   * closed by a dashed rule. With format "E", resMes must be at least 18 characters long, because
   * offset 17 is read.
   */
  public String getTestoComunicazioneConcordato(String resMes) {
    String testo = "";
    StringBuffer bfTesto = new StringBuffer();

    // inizializzazione caratteri formattazione standard
    String sEttoB = "~2";         // tag inizio grassetto
    String sEttoBE = "~1";        // tag fine grassetto
    String sServizio = "~S";      // tag servizio
    String newline = "\n";        // a capo standard

    // The labels below are built by concatenating these locals, so this swap must happen before
    // any label is built, or the labels would keep the tilde tokens.
    if (format.equals("I")) {
      sEttoB = "<strong>";        // tag inizio grassetto
      sEttoBE = "</strong>";      // tag fine grassetto
      sServizio = "";             // tag servizio
      newline = "<br>";        // a capo standard
    }

    // Ends in a literal "\n" even in "I" format, so in HTML output the separators are not followed
    // by br.
    String linea = "--------------------------------------------------------------------------------------\n";
    // Twenty-eight blanks, the width of the label column, so continuation lines line up under the
    // values that follow a label.
    String sBianchi = "                            ";

    String protN = sEttoB + "COMUNICAZIONE PROTOCOLLO" + " N. " + sEttoBE;
    String protScart = sEttoB + "COMUNICAZIONE SCARTATA - PROTOCOLLO INVIO" + " N. " + sEttoBE;
    String Contribuente = sEttoB + "DATI DEL CONTRIBUENTE" + "       " + sEttoBE;
    // Each label is padded to 28 visible characters to match sBianchi, e.g. the 23 letters of DATI
    // DEL RAPPRESENTANTE plus 5 blanks.
    String Rappresentante = sEttoB + "DATI DEL RAPPRESENTANTE" + "     " + sEttoBE;
    String Firmatario = sEttoB + "FIRMATARIO DELLA" + "            " + sEttoBE;
    String Comunicazione = sEttoB + "COMUNICAZIONE" + "               " + sEttoBE;
    String Impegno = sEttoB + "IMPEGNO ALLA PRESENTAZIONE" + "  " + sEttoBE;
    String Telematica = sEttoB + "TELEMATICA" + "                  " + sEttoBE;
    String Modalita = sEttoB + "MODALITA' DI ADEGUAMENTO" + "    " + sEttoBE;
    String SciAss = sEttoB + "DATI RELATIVI AI SOCI" + "       " + sEttoBE;
    String SciAss2 = sEttoB + "O ASSOCIATI" + "                 " + sEttoBE;
    String Firma = sEttoB + "FIRMA DELLA COMUNICAZIONE" + "   " + sEttoBE;
    String Soggetti = sEttoB + "SUCCESSIONI E" + "               " + sEttoBE;
    String Soggetti2 = sEttoB + "TRASFORMAZIONI" + "              " + sEttoBE;

    // Only "E" output gets the service page; "I" output starts directly with the receipt text.
    if (format.equals("E")) {
      bfTesto.append((sServizio + buildServiceHeader(resMes)));
    }

    bfTesto.append(buildReceiptText(resMes));
    bfTesto.append(newline);

    String sb1 = datiRicevuta.getDato("CONTR_PIVA");
    // A blank or whitespace-only value adds no line; a null value would throw NullPointerException
    // at trim.
    if (!sb1.trim().equals("")) {
      bfTesto.append((sBianchi + "Partita IVA     : " + sb1) + newline);
    }
    bfTesto.append(linea);

    Vector vRecord = new Vector();

    // Needs at least three elements, printed in order under the representative, signer and
    // communication labels.
    vRecord = datiRicevuta.getDatoVettore("EREDE");
    bfTesto.append((Rappresentante + ((String) vRecord.elementAt(0))) + newline);
    bfTesto.append((Firmatario + ((String) vRecord.elementAt(1))) + newline);
    bfTesto.append((Comunicazione + ((String) vRecord.elementAt(2))) + newline);
    bfTesto.append(linea);

    vRecord = datiRicevuta.getDatoVettore("ADESIONE");
    // Only the first element gets the label; the rest are indented with sBianchi. For example,
    // three elements give one labelled line and two indented ones. An empty vector prints nothing,
    // but the rule is still appended.
    for (int k = 0; k < vRecord.size(); k++) {
      //Modalita' di adeguamento
      if (k == 0) {
        bfTesto.append((Modalita + ((String) vRecord.elementAt(0))) + newline);
      } else {
        bfTesto.append((sBianchi + (String) vRecord.elementAt(k)) + newline);
      }
    }
    bfTesto.append(linea);

    // Needs at least two elements, one for each line of the two-line label.
    vRecord = datiRicevuta.getDatoVettore("DATI_SOGGETTI");
    //Successioni e trasformazioni
    bfTesto.append((Soggetti + ((String) vRecord.elementAt(0))) + newline);
    bfTesto.append((Soggetti2 + ((String) vRecord.elementAt(1))) + newline);
    bfTesto.append(linea);

    // Only elements 0 and 1 are printed; any further elements are ignored.
    vRecord = datiRicevuta.getDatoVettore("DATI_SOCI");
    //vengono inseriti tutti i dati relativi ai soci sullo stesso vettore
    //dati di acquisizione comunicazione
    bfTesto.append((SciAss + ((String) vRecord.elementAt(0))) + newline);
    //dati del socio od associato
    bfTesto.append((SciAss2 + ((String) vRecord.elementAt(1))) + newline);

    bfTesto.append(linea);

    // sServizio comes before the label here, so in "E" output this block opens with the service
    // marker. Elements from index 2 onward become indented lines.
    vRecord = datiRicevuta.getDatoVettore("PRESENTAZIONE");
    bfTesto.append((sServizio + Impegno + ((String) vRecord.elementAt(0))) + newline);
    bfTesto.append((Telematica + ((String) vRecord.elementAt(1))) + newline);

    for (int k = 2; k < vRecord.size(); k++) {
      bfTesto.append((sBianchi + (String) vRecord.elementAt(k)) + newline);
    }
    bfTesto.append(linea);

    if (format.equals("E")) {
      // Checks the single character at offset 17: only "R" appends buildNoteFooter. Any other
      // character ends the receipt without a footer.
      if (resMes.substring(17, 18).equals("R")) {
        bfTesto.append(sServizio + buildNoteFooter(resMes));
      }
    }

    // Every receipt ends with a line break followed by the service token, which is empty in "I"
    // format.
    bfTesto.append((newline + sServizio));

    testo = bfTesto.toString();
    return testo;
  }

  /**
   * Same framing, but built on buildCertificazioneUnica, with PERCIPIENTE, RAPPRESENTANTE and
   * DATI_ANN_SOST_CUR blocks and flags at fixed positions. resMes must be at least 478 characters
   * long, otherwise substring throws StringIndexOutOfBoundsException.
   */
  public String getTestoComunicazioneCUR(String resMes) {
    String testo = "";
    StringBuffer bfTesto = new StringBuffer();

    // inizializzazione caratteri formattazione standard
    String sEttoB = "~2";         // tag inizio grassetto
    String sEttoBE = "~1";        // tag fine grassetto
    String sServizio = "~S";      // tag servizio
    String newline = "\n";        // a capo standard

    if (format.equals("I")) {
      sEttoB = "<strong>";        // tag inizio grassetto
      sEttoBE = "</strong>";      // tag fine grassetto
      sServizio = "";             // tag servizio
      newline = "<br>";        // a capo standard
    } else if (format.startsWith("P")) {
      sEttoB = "";        // tag inizio grassetto
      sEttoBE = "";      // tag fine grassetto
      sServizio = "";             // tag servizio
      newline = "\n";        // a capo standard
    }

    String linea = "--------------------------------------------------------------------------------------\n";
    String sBianchi = "                            ";


    String Comunicazione = sEttoB + "COMUNICAZIONE" + "               " + sEttoBE;
    String s = "Progressivo certificazione: ";
    String Complementari = "Tipologia di reddito certificata: ";
    String sEttoTipoDocumento = sEttoB + "TIPO COMUNICAZIONE" + "          " + sEttoBE;
    String sEttoDatiPrincipali = sEttoB + "                                     DATI PRINCIPALI" + sEttoBE;
    String sEttoDatiRelativiAlPercipiente = sEttoB + "DATI RELATIVI" + "               " + sEttoBE;
    String sEttoPercedtore = sEttoB + "AL DIPENDENTE" + ",              " + sEttoBE;
    String sEttoPercedtore2 = sEttoB + "PENSIONATO O" + "                " + sEttoBE;
    String sEttoPercedtore3 = sEttoB + "ALTRO PERCETTORE" + "            " + sEttoBE;
    String sEttoPercedtore4 = sEttoB + "DELLE SOMME" + "                 " + sEttoBE;
    String sEttoRappresentante = sEttoB + "DATI RELATIVI" + "               " + sEttoBE;
    String sEttoRappresentante2 = sEttoB + "AL RAPPRESENTANTE" + "           " + sEttoBE;

    if (format.equals("E")) {
      bfTesto.append((sServizio + buildServiceHeader(resMes)));
    }

    bfTesto.append(buildCertificazioneUnica(resMes));
    bfTesto.append(newline);

    bfTesto.append(linea);

    Vector vRecord = new Vector();
    // Needs at least five elements, one per label line of the five-line label; extra elements go
    // on indented lines.
    vRecord = datiRicevuta.getDatoVettore("PERCIPIENTE");
    //Inizio dati percipiente
    bfTesto.append((sEttoRappresentante + ((String) vRecord.elementAt(0))) + newline);
    bfTesto.append((sEttoPercedtore + ((String) vRecord.elementAt(1))) + newline);
    bfTesto.append((sEttoPercedtore2 + ((String) vRecord.elementAt(2))) + newline);
    bfTesto.append((sEttoPercedtore3 + ((String) vRecord.elementAt(3))) + newline);
    bfTesto.append((sEttoPercedtore4 + ((String) vRecord.elementAt(4))) + newline);

    for (int k = 5; k < vRecord.size(); k++) {
      bfTesto.append((sBianchi + (String) vRecord.elementAt(k)) + newline);
    }

    bfTesto.append(linea);
    // Needs at least two elements. The label on its first line has the same visible text, DATI
    // RELATIVI, as the one opening the previous block.
    vRecord = datiRicevuta.getDatoVettore("RAPPRESENTANTE");
    //Inizio dati Rappresentante
    bfTesto.append((sEttoDatiRelativiAlPercipiente + ((String) vRecord.elementAt(0))) + newline);
    bfTesto.append((sEttoRappresentante2 + ((String) vRecord.elementAt(1))) + newline);
    for (int k = 2; k < vRecord.size(); k++) {
      bfTesto.append((sBianchi + (String) vRecord.elementAt(k)) + newline);
    }
    bfTesto.append(linea);

    // The heading carries its own leading blanks inside the bold tokens, so it is indented by
    // padding rather than aligned to the label column.
    bfTesto.append((sEttoDatiPrincipali + newline + newline));

    vRecord = datiRicevuta.getDatoVettore("DATI_ANN_SOST_CUR");

    // An empty vector skips this block. A non-empty one must hold at least two elements, which are
    // printed without labels and followed by a blank line.
    if (vRecord.size() > 0) {

      bfTesto.append(newline);
      bfTesto.append((((String) vRecord.elementAt(0)) + newline));
      bfTesto.append((((String) vRecord.elementAt(1)) + newline + newline));
    }

    // Takes characters 417 to 421 (the end index is exclusive) and trims them, e.g. "  12 "
    // becomes "12".
    String prog = resMes.substring(417, 422).trim();

    bfTesto.append((s.toString() + prog + newline));

    // Any character at offset 445 other than "A" lists the income types and section notices,
    // including a blank, which trims to the empty string.
    if (!resMes.substring(445, 446).trim().equals("A")) {
      bfTesto.append(newline);

      bfTesto.append((Complementari.toString() + newline));

      // Offsets 474 to 477 are one-character flags, and only an exact "1" prints a line. For
      // example, "1001" there lists lavoro dipendente and lavoro autonomo.
      if (resMes.substring(474, 475).equals("1")) {
        bfTesto.append(("  - redditi da lavoro dipendente" + newline));
      }

      if (resMes.substring(475, 476).equals("1")) {
        bfTesto.append(("  - redditi da pensione" + newline));
      }

      if (resMes.substring(476, 477).equals("1")) {
        bfTesto.append(("  - altri redditi assimilati" + newline));
      }

      if (resMes.substring(477, 478).equals("1")) {
        bfTesto.append(("  - redditi da lavoro autonomo" + newline));
      }

      // The two section notices read flags 473 and 472 after the income types, and each is
      // preceded by a blank line.
      if (resMes.substring(473, 474).equals("1")) {
        bfTesto.append((newline + "Presenza sezione DATI RELATIVI AI CONGUAGLI IN CASO DI REDDITI EROGATI DA ALTRI SOGGETTI" + newline));
      }
      if (resMes.substring(472, 473).equals("1")) {
        bfTesto.append((newline + "Presenza sezione DATI RELATIVI AI FAMILIARI A CARICO" + newline));
      }
    }

    bfTesto.append(linea);


    if (format.equals("E")) {
      if (resMes.substring(17, 18).equals("R")) {
        bfTesto.append(sServizio + buildNoteFooter(resMes));
      }
    }

    bfTesto.append((newline + sServizio));

    testo = bfTesto.toString();
    return testo;
  }

  /**
   * Same framing as the others. Characters 27 to 29 of resMes decide whether the activity code
   * line and the declarant block appear, so resMes must be at least 30 characters long.
   */
  public String getTestoComunicazioneIva(String resMes) {
    String testo = "";
    StringBuffer bfTesto = new StringBuffer();

    // inizializzazione caratteri formattazione standard
    String sEttoB = "~2";         // tag inizio grassetto
    String sEttoBE = "~1";        // tag fine grassetto
    String sServizio = "~S";      // tag servizio
    String newline = "\n";        // a capo standard

    if (format.equals("I")) {
      sEttoB = "<strong>";        // tag inizio grassetto
      sEttoBE = "</strong>";      // tag fine grassetto
      sServizio = "";             // tag servizio
      newline = "<br>";        // a capo standard
    }

    // Unlike the other builders, this rule ends with newline, so in "I" format it ends with br.
    String linea = "--------------------------------------------------------------------------------------" + newline;
    String sBianchi = "                            ";

    String protN = sEttoB + "DICHIARAZIONE PROTOCOLLO N." + sEttoBE + " ";
    String protScart = sEttoB + "DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N." + sEttoBE + " ";
    String Contribuente = sEttoB + "DATI DEL CONTRIBUENTE" + sEttoBE + "       ";
    String Rappresentante = sEttoB + "DATI DEL DICHIARANTE" + sEttoBE + "        ";
    String Comunicazione = sEttoB + "FIRMA DELLA DICHIARAZIONE" + sEttoBE + "   ";
    String Impegno = sEttoB + "IMPEGNO ALLA PRESENTAZIONE" + sEttoBE + "  ";
    String Telematica = sEttoB + "TELEMATICA" + sEttoBE + "                  ";
    String Anno = sEttoB + "ANNO DI IMPOSTA" + sEttoBE + "             ";
    String Tipo = sEttoB + "TIPO DI DICHIARAZIONE" + sEttoBE + "       ";

    //inserimento di un'altra pagina formato service
    if (format.equals("E")) {
      bfTesto.append((sServizio + buildServiceHeader(resMes)));
    }

    bfTesto.append(buildReceiptText(resMes));
    bfTesto.append(newline);
    String p_iva = datiRicevuta.getDato("CONTR_PIVA");
    if (!p_iva.trim().equals("")) {
      bfTesto.append((sBianchi + "Partita IVA     : " + p_iva) + newline);
    }

    // Falls back to "---" when COD_ATT is blank, so the printed activity line never has an empty
    // value.
    String codice_attivita = "---";
    String codatt = datiRicevuta.getDato("COD_ATT");
    if (!codatt.trim().equals("")) {
      codice_attivita = codatt.trim();
    }

    // inizio sezione DATI DEL CONTRIBUENTE
    if (resMes.substring(27, 30).equals("IVC")) {
      // Printed only when characters 27 to 29 equal "IVC"; otherwise the contributor section
      // closes with just the VAT line.
      bfTesto.append((sBianchi + "Codice attivita': " + codice_attivita) + newline);
    }

    // fine sezione DATI DEL CONTRIBUENTE
    bfTesto.append(linea);

    Vector vRecord = new Vector();
    // sezione DATI DEL DICHIARANTE

    if (resMes.substring(27, 30).equals("IVC")) {
      // Also limited to "IVC". EREDE needs three elements; the second and third are indented with
      // no label.
      vRecord = datiRicevuta.getDatoVettore("EREDE");
      bfTesto.append((Rappresentante + ((String) vRecord.elementAt(0))) + newline);
      bfTesto.append((sBianchi + (String) vRecord.elementAt(1)) + newline);
      bfTesto.append((sBianchi + (String) vRecord.elementAt(2)) + newline);
      bfTesto.append(linea);
    }

    // inizio sezione IMPEGNO ALLA PRESENTAZIONE TELEMATICA
    vRecord = datiRicevuta.getDatoVettore("PRESENTAZIONE");
    // PRESENTAZIONE needs at least two elements: the first two share the two-line label and the
    // rest are indented.
    bfTesto.append((sServizio + Impegno + ((String) vRecord.elementAt(0))) + newline);
    bfTesto.append((Telematica + ((String) vRecord.elementAt(1))) + newline);
    for (int k = 2; k < vRecord.size(); k++) {
      bfTesto.append((sBianchi + (String) vRecord.elementAt(k)) + newline);
    }
    // fine sezione IMPEGNO ALLA PRESENTAZIONE TELEMATICA

    bfTesto.append(linea);

    // inizializzazione sezione ANNO DI IMPOSTA e TIPO DI DICHIARAZIONE
    vRecord = datiRicevuta.getDatoVettore("TIPO_DICH");
    // PERIMP is appended with no line break of its own. The next append adds newline, a single
    // space and newline, which leaves a spacer line before the declaration type.
    bfTesto.append((sServizio + Anno + datiRicevuta.getDato("PERIMP")));
    bfTesto.append(newline + " " + newline);
    // fine sezione ANNO DI IMPOSTA

    bfTesto.append((sServizio + Tipo + ((String) vRecord.elementAt(0))) + newline);
    // TIPO_DICH must hold at least four elements; only the first gets the label.
    bfTesto.append((sBianchi + (String) vRecord.elementAt(1)) + newline);
    bfTesto.append((sBianchi + (String) vRecord.elementAt(2)) + newline);
    bfTesto.append((sBianchi + (String) vRecord.elementAt(3)) + newline);
    // fine sezione TIPO DI DICHIARAZIONE

    bfTesto.append(linea);

    if (format.equals("E")) {
      if (resMes.substring(17, 18).equals("R")) {
        bfTesto.append(sServizio + buildNoteFooter(resMes));
      }
    }

    bfTesto.append((newline + sServizio));

    testo = bfTesto.toString();
    return testo;
  }

  /**
   * Same framing, with an EREDE block of three elements, then TIPO_COM_IVD, PERIODO_IVD, FIRMA_IVD
   * and PRESENTAZIONE. The data must be filled for all these keys before the call.
   */
  public String getTestoComunicazioneIVD(String resMes) {
    String testo = "";
    StringBuffer bfTesto = new StringBuffer();

    // inizializzazione caratteri formattazione standard
    String sEttoB = "~2";         // tag inizio grassetto
    String sEttoBE = "~1";        // tag fine grassetto
    String sServizio = "~S";      // tag servizio
    String newline = "\n";        // a capo standard

    if (format.equals("I")) {
      sEttoB = "<strong>";        // tag inizio grassetto
      sEttoBE = "</strong>";      // tag fine grassetto
      sServizio = "";             // tag servizio
      newline = "<br>";        // a capo standard
    }

    String linea = "--------------------------------------------------------------------------------------\n";
    String sBianchi = "                            ";

    String Rappresentante = sEttoB + "RAPPRESENTANTE" + "              " + sEttoBE;
    String Comunicazione = sEttoB + "TIPO DI COMUNICAZIONE" + "       " + sEttoBE;
    String Impegno = sEttoB + "IMPEGNO ALLA PRESENTAZIONE" + "  " + sEttoBE;
    String Telematica = sEttoB + "TELEMATICA" + "                  " + sEttoBE;
    String Firma = sEttoB + "FIRMA DELLA COMUNICAZIONE" + "   " + sEttoBE;
    String Periodo = sEttoB + "PERIODO DI RIFERIMENTO" + "      " + sEttoBE;

    if (format.equals("E")) {
      bfTesto.append((sServizio + buildServiceHeader(resMes)));
    }

    bfTesto.append(buildReceiptText(resMes));
    bfTesto.append(newline);

    String p_iva = datiRicevuta.getDato("CONTR_PIVA");
    if (!p_iva.trim().equals("")) {
      bfTesto.append((sBianchi + "Partita IVA     : " + p_iva) + newline);
    }

    // fine sezione DATI DEL CONTRIBUENTE
    bfTesto.append(linea);

    Vector vRecord = new Vector();
    // sezione RAPPRESENTANTE
    vRecord = datiRicevuta.getDatoVettore("EREDE");
    bfTesto.append((Rappresentante + ((String) vRecord.elementAt(0))) + newline);
    bfTesto.append((sBianchi + (String) vRecord.elementAt(1)) + newline);
    bfTesto.append((sBianchi + (String) vRecord.elementAt(2)) + newline);
    bfTesto.append(linea);

    // inizio sezione TIPO DI COMUNICAZIONE
    vRecord = datiRicevuta.getDatoVettore("TIPO_COM_IVD");
    bfTesto.append((Comunicazione + ((String) vRecord.elementAt(0))) + newline);
    // TIPO_COM_IVD must be non-empty; element 0 takes the label and any further elements are
    // indented.
    for (int k = 1; k < vRecord.size(); k++) {
      bfTesto.append((sBianchi + (String) vRecord.elementAt(k)) + newline);
    }
    bfTesto.append(linea);
    // inizio sezione PERIODO_IVD
    vRecord = datiRicevuta.getDatoVettore("PERIODO_IVD");
    // Only the first element of PERIODO_IVD, and below of FIRMA_IVD, is printed; later elements
    // are ignored.
    bfTesto.append((Periodo + ((String) vRecord.elementAt(0))) + newline);
    bfTesto.append(linea);
    // inizio sezione FIRMA_IVD
    vRecord = datiRicevuta.getDatoVettore("FIRMA_IVD");
    bfTesto.append((Firma + ((String) vRecord.elementAt(0))) + newline);
    bfTesto.append(linea);

    // inizio sezione IMPEGNO ALLA PRESENTAZIONE TELEMATICA
    vRecord = datiRicevuta.getDatoVettore("PRESENTAZIONE");
    bfTesto.append((sServizio + Impegno + ((String) vRecord.elementAt(0))) + newline);
    bfTesto.append((Telematica + ((String) vRecord.elementAt(1))) + newline);
    for (int k = 2; k < vRecord.size(); k++) {
      bfTesto.append((sBianchi + (String) vRecord.elementAt(k)) + newline);
    }
    // fine sezione IMPEGNO ALLA PRESENTAZIONE TELEMATICA

    bfTesto.append(linea);

    if (format.equals("E")) {
      // Same footer rule: only an "R" at offset 17, and only in "E" format, appends
      // buildNoteFooter.
      if (resMes.substring(17, 18).equals("R")) {
        bfTesto.append(sServizio + buildNoteFooter(resMes));
      }
    }

    bfTesto.append((newline + sServizio));

    testo = bfTesto.toString();

    return testo;
  }

/*
 * Builds the text of a telematic filing receipt from two fixed-width records: a call record and a
 * reception record, whose characters 27 to 30 hold the supply type code. getTestoInternet routes
 * CUR supplies to a separate builder and everything else to getTestoInternet_ALL. That method
 * loads both records and the format into the shared DatiRicevuta15, opens with a type-specific
 * block, then appends common sections: principal data, compiled and declared forms, accounting
 * data, choices, irregularities, notices, service and bank data, check codes and the issue date.
 * The format field picks the markup: "~2"/"~1"/"~S" markers for E, HTML tags for I, none for
 * formats starting with P. getTestoComunicazioneTassazione reads datiRicevuta, so the records must
 * already be loaded when it runs.
 */





/**
 * Keeps per-build state in fields: TestoRiga and testoExtra are reset at each getTestoInternet_ALL
 * call, so two builds running at once on one instance would share them.
 */


  /**
   * Builds the block for CCN and CTR communications: an optional service header, the receipt text,
   * then the signing representative, communication type, transparency (CTR only) and telematic
   * commitment sections, each closed by a dashed line. The record must be at least 30 characters
   * long, because characters 27 to 30 are read.
   */
  public String getTestoComunicazioneTassazione(String TestoChiamata) {
    String testoRicevuta = "";
    StringBuffer record_DP_IRI = new StringBuffer();
    String G2 = "~2";
    String G1 = "~1";
    String GS = "~S";

    String divider = "\n";

    // HTML format swaps the markers for strong tags and br line breaks; E keeps the markers and
    // newlines.
    if (format.equals("I")) {
      divider = "<br>";
      G2 = "<strong>";
      G1 = "</strong>";
      GS = "";
    }
    String d_c="--------------------------------------------------------------------------------------\n";
    // 28 spaces, the width of every label below, so continuation lines line up under the first
    // value.
    String blank = "                            ";
    String com1 = G2 + "COMUNICAZIONE PROTOCOLLO N. " + G1;
    String com2 = G2 + "COMUNICAZIONE SCARTATA - PROTOCOLLO INVIO N. " + G1;
    String soc1 = G2 + "DATI DELLA SOCIETA'         " + G1;
    String soc2 = G2 + "O ENTE CONSOLIDANTE         " + G1;
    String rapp = G2 + "DATI DEL RAPPRESENTANTE     " + G1;
    String firm = G2 + "FIRMATARIO DELLA            " + G1;
    String comu = G2 + "COMUNICAZIONE               " + G1;
    String tipoComu = G2 + "TIPO DI COMUNICAZIONE       " + G1;
    String oblig = G2 + "IMPEGNO ALLA PRESENTAZIONE  " + G1;
    String telem = G2 + "TELEMATICA                  " + G1;
    String trasp = G2 + "REGIME DI TRASPARENZA       " + G1;


    String cont =  TestoChiamata;

    // righe iniziali intestazione

    if (format.equals("E"))
      record_DP_IRI.append(GS + buildServiceHeader(cont));

//1. DATI RICEVUTA

    record_DP_IRI.append(buildReceiptText(cont));

// 2. dati del rappresentante firmatario

    record_DP_IRI.append(divider);
    record_DP_IRI.append(d_c);

    Vector<String> datiContribuente = new Vector<String>();
    // EREDE must hold at least three entries, read by index 0 to 2 as representative, signer and
    // communication; elementAt throws on fewer.
    datiContribuente = datiRicevuta.getDatoVettore("EREDE");


    record_DP_IRI.append(rapp + datiContribuente.elementAt(0) + divider);

    record_DP_IRI.append(firm + datiContribuente.elementAt(1) + divider);

    record_DP_IRI.append(comu + datiContribuente.elementAt(2) + divider);

    record_DP_IRI.append(d_c);

//3. tipo di comunicazione

    Vector<String> tipoComunicazione = new Vector<String>();



    // The first entry goes beside the label and later ones go on indented lines; three entries
    // give one labelled line and two lines prefixed by blank.
    tipoComunicazione = datiRicevuta.getDatoVettore("TIPO_COM");

    record_DP_IRI.append(tipoComu + tipoComunicazione.elementAt(0) + divider);

    for (int y = 1; y < tipoComunicazione.size(); y++)
      record_DP_IRI.append(blank + tipoComunicazione.elementAt(y) + divider);

    // The case-insensitive CTR check that follows adds the transparency section; CCN records skip
    // it.
    record_DP_IRI.append(d_c);

//3b trasparenza
    if (TestoChiamata.substring(27, 30).toUpperCase().startsWith("CTR")) {
      Vector<String> trasparenza = new Vector<String>();
      trasparenza = datiRicevuta.getDatoVettore("TRASPARENZA");
      record_DP_IRI.append(trasp + trasparenza.elementAt(0) + divider);

      for (int y = 1; y < trasparenza.size(); y++)
        record_DP_IRI.append(blank + trasparenza.elementAt(y) + divider);

      record_DP_IRI.append(d_c);
    }

// 4. impegno alla presentazione telematica

    Vector<String> impegnoPrestazione = new Vector<String>();
    // Entries 0 and 1 go beside the two label lines and entries from 2 onward are indented, so at
    // least two entries are needed.
    impegnoPrestazione = datiRicevuta.getDatoVettore("PRESENTAZIONE");

    record_DP_IRI.append(GS + oblig + impegnoPrestazione.elementAt(0) + divider);

    record_DP_IRI.append(telem + impegnoPrestazione.elementAt(1) + divider);

    for (int y = 2; y < impegnoPrestazione.size(); y++)
      record_DP_IRI.append(blank + impegnoPrestazione.elementAt(y) + divider);

    record_DP_IRI.append(d_c);


// 5. note con cf
    if ((format.equals("E") && (TestoChiamata.substring(17, 18).equals("R")))) {

     // The notes footer is added only in E format and when character 17 of the record is R.
     record_DP_IRI.append(GS + this.buildNoteFooter(TestoChiamata));

    }
    record_DP_IRI.append(divider + GS );
    return record_DP_IRI.toString();

  }



 /**
  * Routes CUR supplies, matched case-sensitively on characters 27 to 30 of the call record, to
  * getTestoInternet_ALL_CUR, and every other supply to getTestoInternet_ALL.
  */
 public String getTestoInternet(String TestoChiamata, String TestoRicezione) {
String testoInternet="";

 if (TestoChiamata.substring(27,30).startsWith("CUR"))
	 testoInternet=getTestoInternet_ALL_CUR(TestoChiamata, TestoRicezione);
	 else
         testoInternet=getTestoInternet_ALL(TestoChiamata, TestoRicezione);

	return testoInternet;

 }

  /**
   * Builds the full receipt: the type-specific text first, then the common sections gathered in
   * TestoRiga. Returns an empty string when a supply that needs accounting data has none. Reads
   * characters 27 to 32 of the reception record, and position 597 or 2167 for IVA or 730, so the
   * record must be long enough for its type.
   */
  public String getTestoInternet_ALL(String TestoChiamata, String TestoRicezione) {
    // Sets a static field shared through BaseTelem before the records are parsed.
    BaseTelem.currentSystem = 4;
    String res = "";
    String testoRicevuta = "";
    String testoHash = "";
    String testoSegnal = "";
    StringBuffer testo = new StringBuffer();
    // A fresh buffer on each call keeps sections from an earlier receipt out of this one.
    TestoRiga = new StringBuffer();
    int tipoRiga = 2;
    testoExtra = "";
    // P730 sets testoExtra and calls setTipoChiamata with P before format is passed to
    // datiRicevuta below; the format is set back to P730 before returning.
    if (format.startsWith("P730")) {
      testoExtra = "P730";
      this.setTipoChiamata("P");
    }
    String G2 = "~2";
    String G1 = "~1";
    String GS = "~S";
    String divider = "\n";
    if (format.equals("I")) {
      G2 = "<strong>";
      G1 = "</strong>";
      GS = "";
      divider = "<br>";
    }
    if (format.startsWith("P")) {
      G2 = "";
      G1 = "";
      GS = "";
      divider = "\n";
    }

    // Both records must be loaded before any getDato call and before the type-specific builders,
    // which read the same datiRicevuta.
    datiRicevuta.setRecordP(TestoChiamata);
    datiRicevuta.setRecordR_Q(TestoRicezione);
    boolean addIntestazione = true;
    datiRicevuta.setTipoChiamata(format);

    // Read before setTestataGenerale and kept for getTesto730.
    String resp_cf = datiRicevuta.getDato("RESP_CF");
    this.setTestataGenerale(TestoRicezione);

    // testo specifico per tipo di fornitura
    if (TestoRicezione.substring(27, 30).toUpperCase().startsWith("IRA")) {
      // The type checks are independent, so if several matched, the last assignment to res would
      // win; 77 and 73 match any code starting with those digits, such as 770 or 730.
      res = getTestoIRA(TestoRicezione);
    }
    if (TestoRicezione.substring(27, 30).toUpperCase().startsWith("77")) {
      res = getTesto770(TestoRicezione);
    }
    if (TestoRicezione.substring(27, 30).toUpperCase().startsWith("IVA")) {
      res = getTestoIva(TestoRicezione);
    }
    if (TestoRicezione.substring(27, 30).toUpperCase().startsWith("IVC")) {
      res = getTestoComunicazioneIva(TestoRicezione);
    }
    if (TestoRicezione.substring(27, 30).toUpperCase().startsWith("U")) {
      res = getTestoUNI(TestoRicezione);
    }
    if (TestoRicezione.substring(27, 30).toUpperCase().startsWith("CAP")) {
      res = getTestoComunicazioneConcordato(TestoRicezione);
    }
    if (TestoRicezione.substring(27, 30).toUpperCase().startsWith("CCN")) {
      // CCN and CTR share one builder, which adds the transparency section only for CTR.
      res = getTestoComunicazioneTassazione(TestoRicezione);
    }
    if (TestoRicezione.substring(27, 30).toUpperCase().startsWith("CTR")) {
      res = getTestoComunicazioneTassazione(TestoRicezione);
    }
    if (TestoRicezione.substring(27, 30).toUpperCase().startsWith("IVD")) {
      res = getTestoComunicazioneIVD(TestoRicezione);
    }
    if (TestoRicezione.substring(27, 30).toUpperCase().startsWith("SCE")
        || TestoRicezione.substring(27, 30).toUpperCase().startsWith("SCS")
        || TestoRicezione.substring(27, 30).toUpperCase().startsWith("SCC")
        || TestoRicezione.substring(27, 30).toUpperCase().startsWith("SCP")) {
      res = getTestoScelte(TestoRicezione);
    }
    if (TestoRicezione.substring(27, 30).toUpperCase().startsWith("CNM")) {
      res = getTestoCNM(TestoRicezione);
    }
    if (TestoRicezione.substring(27, 30).toUpperCase().startsWith("73")) {
      res = getTesto730(TestoRicezione, resp_cf);
    }
    if (TestoRicezione.substring(27, 30).toUpperCase().startsWith("AS1")) {
      res = getTestoAiutiStato(TestoRicezione);
    }
    if (TestoRicezione.substring(27, 30).toUpperCase().startsWith("CUR")) {
      res = getTestoComunicazioneCUR(TestoRicezione);
    }

    // addIntestazione is always true here, so the type-specific text always opens the receipt.
    if (addIntestazione) {
      testo.append(res);
      testoRicevuta = testo.toString();
    }

    // highlights variables
    String d_c = divider + "--------------------------------------------------------------------------------------" + divider;
    // Section headings are centred with leading spaces and followed by a blank line.
    String datic = G2 + "                             DATI CONTABILI PRINCIPALI" + G1 + divider + " " + divider;
    String datip = G2 + "                                 DATI PRINCIPALI" + G1 + divider + " " + divider;
    String dsegn = G2 + "                                      SEGNALAZIONI" + G1 + divider + " " + divider;
    String dirr = G2 + "                                       IRREGOLARITA'" + G1 + divider + " " + divider;
    String notet = G2 + "                                       NOTE TECNICHE" + G1 + divider + divider;
    String ricev = divider + G2 + "RICEVUTA DI PRESENTAZIONE   " + G1;

    // dati principali
    if (!TestoRicezione.substring(27,32).startsWith("AS1")&&!TestoRicezione.substring(27,32).startsWith("SC")&&!TestoRicezione.substring(27,32).startsWith("CAP")&&!TestoRicezione.substring(27,32).startsWith("CCN")&&!TestoRicezione.substring(27,32).startsWith("CTR")&&!TestoRicezione.substring(27,32).startsWith("IVD")) {
      // The enclosing check skips principal data for AS1, SC, CAP, CCN, CTR and IVD; 770 supplies
      // get the plain heading, all others the accounting heading.
      if (TestoRicezione.substring(27,30).startsWith("77"))
        addRiga(datip, tipoRiga);
      else
        addRiga(datic, tipoRiga);

      String perImp="";
      // The tax period is not shown for EL, DEF and DEP; when present it is followed by a blank
      // line, and IVC adds the year label.
      if (!TestoRicezione.substring(27,30).startsWith("EL")&&!TestoRicezione.substring(27,30).startsWith("DEF")&&!TestoRicezione.substring(27,30).startsWith("DEP")){
        perImp = datiRicevuta.getDato("PERIMP");
        if (!perImp.equals("")) {
          if (TestoRicezione.substring(27,30).equals("IVC"))
            addRiga(("Anno di imposta   : " + perImp), tipoRiga);
          else
            addRiga((perImp), tipoRiga);
          addRiga(divider + " " + divider, tipoRiga);
        }
      }

      // IVC always prints an activity code, using '---' when the stored one is blank.
      String cod_atto="---";
      if (TestoRicezione.substring(27,30).equals("IVC")){
        String codAttivita = datiRicevuta.getDato("COD_ATT");
        if (!codAttivita.trim().equals(""))
          cod_atto = codAttivita.trim();
        addRiga(divider + "Codice attivita'  : " + cod_atto, tipoRiga);
      }

      // Sector studies, parameters and indicators each print only when non-empty; DEF and DEP skip
      // this block.
      if (!TestoRicezione.substring(27,30).equals("SC")&&!TestoRicezione.substring(27,30).equals("DEF")&&!TestoRicezione.substring(27,30).equals("DEP")){
        String studi_sett = datiRicevuta.getDato("STUDISETTORE");
        if (!studi_sett.equals(""))
          addRiga(divider + "Studi di settore  : " + studi_sett, tipoRiga);

        String parametri = datiRicevuta.getDato("PARAMETRI");
        if (!parametri.equals(""))
          addRiga(divider + "Parametri         : " + parametri, tipoRiga);

        String indicatori = datiRicevuta.getDato("INDICATORI");
        if (!indicatori.equals(""))
          addRiga(divider + "Indicatori        : " + indicatori, tipoRiga);

        addRiga(divider, tipoRiga);
      }

      // An exact 730 match adds the MOD730_4 text when present.
      if (TestoRicezione.substring(27,30).equals("730")) {
        String tp730 = datiRicevuta.getDato("MOD730_4");
        if (!tp730.equals("")) {
          addRiga(tp730, tipoRiga);
          addRiga(divider + " " + divider, tipoRiga);
        }
      }
    }

    String lavoro1 ="";
    String lavoro2="";
    String reg730="";

    // quadri compilati
    Vector<String> lavoro_quadric=new Vector<String>();
    if (TestoRicezione.substring(27,32).startsWith("SC")||TestoRicezione.substring(27,32).startsWith("AS1")|| TestoRicezione.substring(27,32).startsWith("INP")||TestoRicezione.substring(27,32).startsWith("CAP")||TestoRicezione.substring(27,32).startsWith("CCN")||TestoRicezione.substring(27,32).startsWith("CTR")||TestoRicezione.substring(27,32).startsWith("IVD")) {
      //nessuna visualizzazione
    } else {
      // splitC decides whether compiled forms are listed: off for IVC and for codes starting with
      // U, except UNR, which turns it back on. When it is off, nothing is printed for compiled
      // forms.
      boolean splitC=true;

      if (TestoRicezione.substring(27, 30).startsWith("IVC")) {
        splitC = false;
      }
      if (TestoRicezione.substring(27,30).startsWith("U")) {
        splitC = false;
      }
      if (TestoRicezione.substring(27, 30).startsWith("UNR")) {
        splitC = true;
      }

      if (splitC) {
        lavoro1 = datiRicevuta.getDato("QUADRI_C");
        // For IVA, a 1 at position 597 appends VO to the list.
        if (TestoRicezione.substring(27,30).equals("IVA")&&(TestoRicezione.substring(597,598).equals("1")))
          lavoro1 =lavoro1 + "VO ";
        // lavoro2 is the text shown when no wrapping is needed; for 730 with a spouse it is cut
        // down to the taxpayer part below.
        lavoro2=lavoro1;
        // con il coniuge i quadri sono separati da "$": contribuente$coniuge
        if (TestoRicezione.substring(27,30).equals("730")&&(TestoRicezione.substring(2167,2168).equals("1"))&&(!lavoro1.equals(""))) {
          // Splits on the last $: "A B$C D" gives lavoro2 "A B" and reg730 "C D"; without a $ the
          // spouse part stays empty.
          if (lavoro1.lastIndexOf("$")!=-1) {
            lavoro2=lavoro1.substring(0,lavoro1.lastIndexOf("$"));
            reg730=lavoro1.substring(lavoro1.lastIndexOf("$")+1);
          }
          else
            reg730="";
        }
        lavoro_quadric.removeAllElements();
        if (!lavoro1.equals("")){
          // A trimmed list longer than 64 characters is wrapped by splitLines into 64-wide pieces;
          // a shorter one stays as lavoro2 on one line. An empty list gives the "none" message,
          // except for 77S, which shows nothing.
          if (lavoro2.trim().length() >64)
            lavoro_quadric= splitLines(lavoro2.trim(), 64);
          else
            lavoro_quadric.addElement(lavoro2);
        }
        else
          if (!(TestoRicezione.substring(27,30).equals("77S")))
            lavoro_quadric.addElement("non esistono quadri compilati");

        // 730 with the spouse flag prints only the first piece for the taxpayer, and reg730 or the
        // "none" message for the spouse. Other types print the first piece after the label and the
        // rest indented by 20 spaces to align with it.
        if (TestoRicezione.substring(27,30).equals("730")&&(TestoRicezione.substring(2167,2168).equals("1"))) {
          addRiga("Quadri compilati dal contribuente : "+lavoro_quadric.elementAt(0).toString() + divider, tipoRiga);
          if (reg730.equals(""))
            addRiga("Quadri compilati dal coniuge      : "+"non esistono quadri compilati" + divider, tipoRiga);
          else
            addRiga("Quadri compilati dal coniuge      : "+reg730 + divider, tipoRiga);
        } else
          if (lavoro_quadric.size()>0)
            for (int t=0;t<lavoro_quadric.size();t++) {
              if ((t==0))
                addRiga("Quadri compilati  : "+lavoro_quadric.elementAt(t).toString() + divider, tipoRiga);
              else
                addRiga("                    "+lavoro_quadric.elementAt(t).toString() + divider, tipoRiga);
            }
      }
    }

    // quadri dichiarati
    if (TestoRicezione.substring(27,30).equals("IVA")) {
      // IVA also lists declared forms from QUADRI_D, wrapped at 64 characters the same way, with
      // the "none" message when empty.
      lavoro1 = datiRicevuta.getDato("QUADRI_D");
      lavoro_quadric.removeAllElements();
      if (!lavoro1.equals("")){
        if (lavoro1.trim().length() >64)
          lavoro_quadric= splitLines(lavoro1.trim(), 64);
        else
          lavoro_quadric.addElement(lavoro1);
      }
      else
        lavoro_quadric.addElement("non esistono quadri dichiarati");
      for (int t=0;t<lavoro_quadric.size();t++) {
        if ((t==0))
          addRiga("Quadri dichiarati : "+lavoro_quadric.elementAt(t).toString() + divider, tipoRiga);
        else
          addRiga("                    "+lavoro_quadric.elementAt(t).toString() + divider, tipoRiga);
      }
    }

    // dati contabili
    if (TestoRicezione.substring(27,32).startsWith("SC")||TestoRicezione.substring(27,32).startsWith("AS1")||TestoRicezione.substring(27,32).startsWith("CAP")||TestoRicezione.substring(27,32).startsWith("CCN")||TestoRicezione.substring(27,32).startsWith("CTR")||TestoRicezione.substring(27,32).startsWith("IVD")) {
      //nessuna visualizzazione
    } else {
      Vector<String> lavoro4 = new Vector<String>();
      // DEF and DEP print the condono accounting lines, the first bare and the rest after a
      // divider.
      if (TestoRicezione.substring(27,30).startsWith("DEF")||TestoRicezione.substring(27,30).startsWith("DEP")){
        lavoro4 = datiRicevuta.getDatoVettore("DATI_CONT_CONDONO");
        if (lavoro4.size()!=0)
          for (int i = 0; i < lavoro4.size(); i++) {
            if (i==0)
              addRiga(lavoro4.elementAt(i), tipoRiga);
            else
              addRiga(divider + lavoro4.elementAt(i), tipoRiga);
          }
      }

      // 770, DEF and DEP skip DATI_CONT; every other type that reaches this point must have at
      // least one entry.
      if (TestoRicezione.substring(27,30).startsWith("77")||TestoRicezione.substring(27,30).startsWith("DEF")||TestoRicezione.substring(27,30).startsWith("DEP")){
        // non stampo nulla
      }
      else {
        lavoro4 = datiRicevuta.getDatoVettore("DATI_CONT");
        System.out.println("datiCont.size()"+lavoro4.size());
        // An empty DATI_CONT discards the whole receipt, the type-specific text included, and the
        // caller gets an empty string.
        if (lavoro4.size()==0) {
          if (testoExtra.equals("P730")) { setTipoChiamata(testoExtra); testoExtra = ""; }
          return "";
        }
        for (int i = 0; i < lavoro4.size(); i++) {
          if (i==0)
            addRiga(lavoro4.elementAt(i), tipoRiga);
          else
            addRiga(divider + lavoro4.elementAt(i), tipoRiga);
        }
      }

      // Closes the accounting block, which runs for any type not excluded above, INP included.
      addRiga(d_c, tipoRiga);
    }

    // scelte
    if (TestoRicezione.substring(27,32).startsWith("SC")) {
      Vector<String> ldati = new Vector<String>();
      // SCP choices come from SCELTA_SCP and every other SC code from SCELTA_SCE; each line is
      // preceded by a divider.
      if (TestoRicezione.substring(27,32).startsWith("SCP")){
        ldati = datiRicevuta.getDatoVettore("SCELTA_SCP");
      }
      else {
        ldati = datiRicevuta.getDatoVettore("SCELTA_SCE");
      }
      for (int i=0;i<ldati.size();i++) {
        addRiga(divider + ldati.elementAt(i), tipoRiga);
      }

      addRiga(d_c);
    }

    // irregolarita'
    Vector<String> ldati = datiRicevuta.getDatoVettore("IRREG");

    // The irregularities heading is added only when IRREG has entries, each followed by a divider.
    if (ldati.size() > 0) {
      addRiga(GS + dirr, tipoRiga);

      for (int i = 0; i < ldati.size(); i++) {
        addRiga(ldati.elementAt(i) + divider, tipoRiga);
      }
      addRiga(d_c);
    }

    // segnalazioni
    Vector<String> datiSegnal = datiRicevuta.getDatoVettore("SEGNAL");
    // Notices are joined with a divider between entries: two entries a and b give a + divider + b.
    String sseg1="";
    String sseg2="";
    if (datiSegnal.size() != 0) {
      for (int i = 0; i < datiSegnal.size(); i++) {
        if (i == 0)
          sseg1 = sseg1 + datiSegnal.elementAt(i);
        else
          sseg1 = sseg1 + divider + datiSegnal.elementAt(i);
      }
    }
    // A blank join prints nothing; otherwise the heading is followed by a divider, the GS marker
    // and the joined text.
    if (!sseg1.trim().equals("")) {
      addRiga(GS + dsegn, tipoRiga);
      if (!sseg1.trim().equals(""))
        testoSegnal = testoSegnal + divider;
      if (!sseg1.trim().equals(""))
        sseg2 = GS;
      addRiga(testoSegnal + sseg2 + sseg1, tipoRiga);
      addRiga(d_c);
    }

    // Service centre and bank data are each framed by dividers and skipped when blank.
    String centroServizio = datiRicevuta.getDato("CENTRO_SERVIZIO");
    if (!centroServizio.trim().equals("")) {
      addRiga(divider + centroServizio + divider, tipoRiga);
    }
    String datiBanca = datiRicevuta.getDato("DATI_BANCA");
    if (!datiBanca.trim().equals("")) {
      addRiga(divider + datiBanca + divider, tipoRiga);
    }

    // codici di riscontro, solo per la versione internet
    String riscontro = G2 + "CODICE DI RISCONTRO DELLA   " + G1;
    String riscontroDich = G2 + "DICHIARAZIONE               " + G1;
    String riscontroRic = G2 + "RICEVUTA                    " + G1;
    if (format.equals("I")) {
      Vector<String> datiRiscontroDich = datiRicevuta.getDatoVettore("RISCONTRO_DICH");
      if (!datiRiscontroDich.elementAt(0).trim().equals("")) {
        addRiga(riscontro + datiRiscontroDich.elementAt(0) + divider, tipoRiga);
        addRiga(riscontroDich + datiRiscontroDich.elementAt(1) + divider, tipoRiga);
        addRiga(d_c);
      }
      Vector<String> datiRiscontroRic = datiRicevuta.getDatoVettore("RISCONTRO_RIC");
      if (!datiRiscontroRic.elementAt(0).trim().equals("")) {
        addRiga(riscontro + datiRiscontroRic.elementAt(0) + divider, tipoRiga);
        addRiga(riscontroRic + datiRiscontroRic.elementAt(1) + divider, tipoRiga);
        addRiga(d_c);
      }
    }

    String dataRicevuta = datiRicevuta.getDato("NOTE_DATA_RICEV");
    // A Q at character 17 marks a rejection, so the closing line names the discard notice; any
    // other value gives the receipt line with the same date.
    if (TestoRicezione.substring(17, 18).equals("Q")) {
      addRiga(divider + "Comunicazione di scarto prodotta il " + dataRicevuta);
    } else {
      addRiga(divider + "Comunicazione di avvenuto ricevimento prodotta il " + dataRicevuta);
    }
    if (TestoRicezione.substring(17, 18).equals("R") && TestoRicezione.length() > 2000) {
      String hashRicevuta = datiRicevuta.getDato("HASH_RICEVUTA");
      if (!hashRicevuta.equals("")) {
        String rigaHash = testoHash + divider + divider + "Codice di riscontro della ricevuta: " + hashRicevuta;
        addRiga(rigaHash);
      }
    }

    if (testoExtra.equals("P730")) { setTipoChiamata(testoExtra); testoExtra = ""; }

    // The final text is the type-specific block followed by the TestoRiga sections.
    testo.append(TestoRiga.toString());
    return testo.toString();
  }

/*
 * Builds the printable text of telematic filing receipts from fixed-position record strings, in an
 * output style chosen by the format field. The default style wraps titles in ~2/~1 markers and
 * breaks lines with newlines, "I" produces HTML with <strong> and <br>, and a format starting with
 * "P" drops the markers in getTestoInternet_ALL_CUR. getTestoInternet_ALL_CUR loads the print
 * record and the R/Q record into the shared datiRicevuta parser, then returns a header followed by
 * report sections collected in the instance buffer TestoRiga. getTestoIRA and getTestoIva read
 * named values and value vectors from that same parser and lay them out in local buffers as
 * 28-column title blocks separated by dashed rules. Neither of those two hands recordRQ to
 * datiRicevuta in its own body, so their reads see whatever records the parser last received.
 */





/**
 * Keeps one datiRicevuta parser and one format code across calls, so every call on an instance
 * shares the parsed receipt data and the output style.
 */

    /* *****
   
    public String getTestoInternet_ALL_CUR(String recordP, String recordRQ)
   
    la stringa recordP contiene i dati della stampa
    la stringa recordRQ contiene il record R/Q
    i dati vengono passati al metodo setTestataGenerale che estrae la testata specifica della ricevuta
    ritorna una stringa formattata
   
    ****** */
    public String getTestoInternet_ALL_CUR(String recordP, String recordRQ) {
        // Sets a static value held by BaseTelem before any record is parsed, so every user of
        // BaseTelem in the process sees 4 after this call.
        BaseTelem.currentSystem = 4;
        String testo = "";
        String testoRiga = "";
        String ulterioriRighe = "";
        String testoRiceuta = "";
        StringBuffer TestoGenerale = new StringBuffer();
        // Starts a fresh instance buffer on each call; without it, sections from the previous
        // receipt would be returned again after this one's header.
        TestoRiga = new StringBuffer();
        // The value 2 is passed to every two-argument addRiga call below; the rules and the date
        // lines use the one-argument form.
        int lunghezzaRiga = 2;
        this.testoExtra = "";
        // P730 formats also set the call type to "P"; because they start with "P", the block
        // further down strips the markers too.
        if (format.startsWith("P730")) {
            this.testoExtra = "P730";
            setTipoChiamata("P");
        }
        String x2 = "~2";
        String x1 = "~1";
        String fT = "~S";
        String carattereControlloStampante = "\n";
        // By default ~2/~1 surround titles and ~S opens some sections; format "I" replaces them
        // with HTML bold tags and <br> line breaks.
        if (format.equals("I")) {
            x2 = "<strong>";
            x1 = "</strong>";
            fT = "";
            carattereControlloStampante = "<br>";
        }
        // The "I" test and this one never both match, so a "P" format always ends with no markers
        // and plain newlines.
        if (format.startsWith("P")) {
            x2 = "";
            x1 = "";
            fT = "";
            carattereControlloStampante = "\n";
        }
        // Both records are loaded and the call type set before any getDato call, so every item
        // read below comes from this pair of records.
        this.datiRicevuta.setRecordP(recordP);
        this.datiRicevuta.setRecordR_Q(recordRQ);
        boolean datiPresenti = true;
        this.datiRicevuta.setTipoChiamata(format);
        String codFiscCad = this.datiRicevuta.getDato("RESP_CF");
        // recupero dei dati generali della ricevuta
        setTestataGenerale(recordRQ);
        // Characters 27 to 29 of the R/Q record hold the communication type; the test uppercases
        // them, so "cur" also selects the CUR text. The record must be at least 30 characters long
        // or substring throws StringIndexOutOfBoundsException.
        if (recordRQ.substring(27, 30).toUpperCase().startsWith("CUR")) {
            testoRiga = getTestoComunicazioneCUR(recordRQ);
        }
        if (datiPresenti) {
            // TestoGenerale becomes the header part of the result: the CUR text when the type
            // matched, otherwise an empty string.
            TestoGenerale.append(testoRiga);
            testoRiga = TestoGenerale.toString();
        } else {
            testoRiga = "";
        }
        // Debug trace of the header on standard output.
        System.out.println(new StringBuffer().append("frontespizio : ").append(TestoGenerale.toString()).toString());
        // Dashed rule framed by line breaks, added after each section that is printed.
        String sep = new StringBuffer(String.valueOf(carattereControlloStampante)).append(
                "--------------------------------------------------------------------------------------").append(
                carattereControlloStampante).toString();
        // Section titles carry leading spaces so they sit near the middle of the dashed rule, and
        // each ends with a blank line.
        String titSeg = new StringBuffer(String.valueOf(x2)).append("                                      SEGNALAZIONI")
                .append(x1).append(carattereControlloStampante).append(" ").append(carattereControlloStampante).toString();
        String titIrr = new StringBuffer(String.valueOf(x2)).append("                                       IRREGOLARITA'")
                .append(x1).append(carattereControlloStampante).append(" ").append(carattereControlloStampante).toString();
        String titTecn = new StringBuffer(String.valueOf(x2)).append("                                       NOTE TECNICHE").append(
                x1).append(carattereControlloStampante).append(carattereControlloStampante).toString();
        String titRicevuta = new StringBuffer(String.valueOf(carattereControlloStampante)).append(x2).append(
                "RICEVUTA DI PRESENTAZIONE   ").append(x1).toString();
        // The irregularities section appears only when IRREG has elements; each element becomes
        // its own line and the block closes with the rule.
        Vector stampaSegnalazioni = this.datiRicevuta.getDatoVettore("IRREG");
        if (stampaSegnalazioni.size() > 0) {
            addRiga(new StringBuffer(String.valueOf(fT)).append(titIrr).toString(), lunghezzaRiga);
            for (int index = 0; index < stampaSegnalazioni.size(); index++) {
                addRiga(new StringBuffer(String.valueOf((String) stampaSegnalazioni.elementAt(index))).append(
                        carattereControlloStampante).toString(), lunghezzaRiga);
            }
            addRiga(sep);
        }
        // Segnalazioni
        Vector segnal = new Vector();
        // Joins SEGNAL_CUR elements with the line break and none before the first: ["A","B"] gives
        // "A\nB" by default and "A<br>B" in format I.
        segnal = this.datiRicevuta.getDatoVettore("SEGNAL_CUR");
        String segnalazioni = "";
        String segnalazioni2 = "";
        // When SEGNAL_CUR is empty, segnalazioni stays "" and the whole section below is skipped.
        if (segnal.size() != 0) {
            for (int index = 0; index < segnal.size(); index++) {
                if (index == 0) {
                    segnalazioni = new StringBuffer(String.valueOf(segnalazioni)).append((String) segnal.elementAt(index))
                            .toString();
                } else {
                    segnalazioni = new StringBuffer(String.valueOf(segnalazioni)).append(carattereControlloStampante).append(
                            (String) segnal.elementAt(index)).toString();
                }
            }
        }
        // solo se ci sono segnalazioni
        if (!segnalazioni.trim().equals("")) {
            // Printed only when the joined text is not blank, so a vector holding only blank
            // strings prints nothing.
            addRiga(new StringBuffer(String.valueOf(fT)).append(titSeg).toString(), lunghezzaRiga);
            // segnalazioni2 becomes a single line break placed between the title and the joined
            // notes.
            if (!segnalazioni.trim().equals("")) segnalazioni2 = new StringBuffer(String.valueOf(segnalazioni2)).append(
                    carattereControlloStampante).toString();
            if (!segnalazioni.trim().equals("")) fT = fT;
            else fT = "";
            addRiga(new StringBuffer(String.valueOf(segnalazioni2)).append(fT).append(segnalazioni).toString(), lunghezzaRiga);
            addRiga(sep);
        }
        // Centro servizi
        String centroServ = this.datiRicevuta.getDato("CENTRO_SERVIZIO");
        // Service centre and bank data are each printed between two line breaks and skipped when
        // blank; no rule follows them.
        if (!centroServ.trim().equals("")) {
            addRiga(new StringBuffer(String.valueOf(carattereControlloStampante)).append(centroServ).append(
                    carattereControlloStampante).toString(), lunghezzaRiga);
        }
        // Dati banca
        String datiBanca = this.datiRicevuta.getDato("DATI_BANCA");
        if (!datiBanca.trim().equals("")) {
            addRiga(new StringBuffer(String.valueOf(carattereControlloStampante)).append(datiBanca).append(
                    carattereControlloStampante).toString(), lunghezzaRiga);
        }
        // Codice di riscontro
        String dataComunic = "";
        String dataRicev = "";
        String codRisc = "";
        String msgErroreData;
        // The three titles share one width so the codes and dates after them start in the same
        // column.
        String titcodRisc = new StringBuffer(String.valueOf(x2)).append("CODICE DI RISCONTRO DELLA   ").append(x1).toString();
        String titDataComunic = new StringBuffer(String.valueOf(x2)).append("COMUNICAZIONE               ").append(x1).toString();
        String titDataRicev = new StringBuffer(String.valueOf(x2)).append("RICEVUTA                    ").append(x1).toString();
        msgErroreData = "";
        // i dati di riscontro si stampano solo nel formato I
        if (format.equals("I")) {
            // controllo che il codice sia valorizzato prima di stampare
            // RISCONTRO_DICH
            Vector drd = new Vector();
            // RISCONTRO_DICH must hold at least one element, the code, and a second, its date,
            // whenever the code is not blank; an empty vector makes elementAt(0) throw
            // ArrayIndexOutOfBoundsException.
            drd = datiRicevuta.getDatoVettore("RISCONTRO_DICH");
            String ddi = "";
            ddi = (String) drd.elementAt(0);
            // For a blank code nothing is printed, not even the rule, and the date element is
            // never read.
            if (!ddi.trim().equals("")) {
                addRiga(new StringBuffer(String.valueOf(titcodRisc)).append((String) drd.elementAt(0)).append(
                        carattereControlloStampante).toString(), lunghezzaRiga);
                addRiga(new StringBuffer(String.valueOf(titDataComunic)).append((String) drd.elementAt(1)).append(
                        carattereControlloStampante).toString(), lunghezzaRiga);
                addRiga(sep);
            }
            // RISCONTRO RIC
            Vector drr = new Vector();
            // Same layout for the receipt's own reconciliation code, with the RICEVUTA title
            // placed before its date.
            drr = datiRicevuta.getDatoVettore("RISCONTRO_RIC");
            String dri = "";
            dri = (String) drr.elementAt(0);
            if (!dri.trim().equals("")) {
                addRiga(new StringBuffer(String.valueOf(titcodRisc)).append((String) drr.elementAt(0)).append(
                        carattereControlloStampante).toString(), lunghezzaRiga);
                addRiga(new StringBuffer(String.valueOf(titDataRicev)).append((String) drr.elementAt(1)).append(
                        carattereControlloStampante).toString(), lunghezzaRiga);
                addRiga(sep);
            }
        }
        // data ricezione
        dataRicev = this.datiRicevuta.getDato("NOTE_DATA_RICEV");
        // record Q: comunicazione di scarto
        if (recordRQ.substring(17, 18).equals("Q")) {
            // Position 17 of the R/Q record is the record type: "Q" produces the rejection
            // wording, any other value the receipt wording, both followed by the NOTE_DATA_RICEV
            // date.
            addRiga(new StringBuffer(String.valueOf(carattereControlloStampante)).append(
                    "Comunicazione di scarto prodotta il ").append(dataRicev).toString());
        } else {
            addRiga(new StringBuffer(String.valueOf(carattereControlloStampante)).append(
                    "Comunicazione di avvenuto ricevimento prodotta il ").append(dataRicev).toString());
        }
        // hash della ricevuta
        String hashRec = "";
        if (recordRQ.substring(17, 18).equals("R") && recordRQ.length() > 2000) {
            hashRec = this.datiRicevuta.getDato("HASH_RICEVUTA");
            if (!hashRec.equals("")) {
                ulterioriRighe = new StringBuffer(String.valueOf(ulterioriRighe)).append(carattereControlloStampante).append(
                        carattereControlloStampante).append("Codice di riscontro della ricevuta: ").append(hashRec).toString();
                addRiga(ulterioriRighe);
            }
        }
        // The result is the header from TestoGenerale followed by the contents of the instance
        // buffer TestoRiga.
        String testFrontespizioCowboy = TestoGenerale.toString();
        testoRiga = new StringBuffer(String.valueOf(testFrontespizioCowboy)).append(TestoRiga.toString()).toString();
        testo = testoRiga;
        if (testoExtra.equals("P730")) { setTipoChiamata(testoExtra); testoExtra = ""; }
        return testo;
    }

    /* *****
   
    public String getTestoIRA(String recordRQ)
   
    la stringa recordRQ contiene i dati della comunicazione
    ritorna il testo formattato della ricevuta
   
    ****** */
    public String getTestoIRA(String recordRQ) {
        String testoConcatenato = "";
        String testoRiga = "";
        // Local buffer that shadows the TestoRiga field, so this method neither reads nor clears
        // the text built by getTestoInternet_ALL_CUR.
        StringBuffer TestoRiga = new StringBuffer();
        String x2 = "~2";
        String x1 = "~1";
        String fT = "~S";
        String carattereControlloStampante = "\n";
        // Only format "I" changes the markers in this method; any other format, "P" ones included,
        // keeps ~2, ~1 and ~S.
        if (format.equals("I")) {
            x2 = "<strong>";
            x1 = "</strong>";
            fT = "";
            carattereControlloStampante = "<br>";
        }
        // Titoli
        String sep = new StringBuffer(
                "--------------------------------------------------------------------------------------").append(
                carattereControlloStampante).toString();
        // titSep2 is 28 spaces, the width of every padded title, so continuation lines start in
        // the value column under the first value.
        String titSep2 = "                            ";
        // Titles are padded to 28 characters: "DICHIARANTE DIVERSO DAL" has 23 characters,
        // followed by 5 spaces.
        String titDich = new StringBuffer(String.valueOf(x2)).append("DICHIARANTE DIVERSO DAL     ").append(x1).toString();
        String titCont = new StringBuffer(String.valueOf(x2)).append("CONTRIBUENTE                ").append(x1).toString();
        String titFirma = new StringBuffer(String.valueOf(x2)).append("FIRMA DELLA DICHIARAZIONE   ").append(x1).toString();
        String titImpegno = new StringBuffer(String.valueOf(x2)).append("IMPEGNO ALLA PRESENTAZIONE  ").append(x1).toString();
        String titPresentaz = new StringBuffer(String.valueOf(x2)).append("TELEMATICA                  ").append(x1)
                .toString();
        String titTipoDich = new StringBuffer(String.valueOf(x2)).append("TIPO DI DICHIARAZIONE       ").append(x1).toString();
        String titNotificaAtto = new StringBuffer(String.valueOf(x2)).append("NOTIFICAZIONE DEGLI ATTI    ").append(x1)
                .toString();
        String testoRaccomandata = recordRQ;
        // intestazione della ricevuta solo nel formato E
        if (format.equals("E")) {
            // The service header is added only in format "E", ahead of the receipt text and
            // preceded by the ~S marker.
            TestoRiga.append(new StringBuffer(String.valueOf(fT)).append(this.buildServiceHeader(testoRaccomandata)).toString());
        }
        String riga = "";
        // buildReceiptText turns the whole record into the opening text; a line break follows so
        // the next entries start on a new line.
        riga = this.buildReceiptText(testoRaccomandata);
        TestoRiga.append(riga);
        TestoRiga.append(carattereControlloStampante);
        // partita IVA del contribuente
        riga = this.datiRicevuta.getDato("CONTR_PIVA");
        // A blank VAT number leaves out its line entirely, while a blank DICH_UNICO below prints
        // "---", so that line always appears.
        if (!riga.trim().equals("")) {
            TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append("Partita IVA     : ").append(riga).append(
                    carattereControlloStampante).toString());
        }
        riga = this.datiRicevuta.getDato("DICH_UNICO");
        if (!riga.trim().equals("")) {
            TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append("Dichiarazione UNICO : ").append(riga).append(
                    carattereControlloStampante).toString());
        } else {
            TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append("Dichiarazione UNICO : ").append("---").append(
                    carattereControlloStampante).toString());
        }
        TestoRiga.append(sep);
        // dichiarante/contribuente
        Vector dichiar = new Vector();
        // EREDE_IRAP needs at least seven elements: element 0 goes beside DICHIARANTE DIVERSO DAL,
        // element 1 beside CONTRIBUENTE, elements 2 to 6 on indented lines.
        dichiar = datiRicevuta.getDatoVettore("EREDE_IRAP");
        TestoRiga.append(new StringBuffer(String.valueOf(titDich)).append((String) dichiar.elementAt(0)).append(
                carattereControlloStampante).toString());
        TestoRiga.append(new StringBuffer(String.valueOf(titCont)).append((String) dichiar.elementAt(1)).append(
                carattereControlloStampante).toString());
        TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append((String) dichiar.elementAt(2)).append(
                carattereControlloStampante).toString());
        TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append((String) dichiar.elementAt(3)).append(
                carattereControlloStampante).toString());
        TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append((String) dichiar.elementAt(4)).append(
                carattereControlloStampante).toString());
        TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append((String) dichiar.elementAt(5)).append(
                carattereControlloStampante).toString());
        TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append((String) dichiar.elementAt(6)).append(
                carattereControlloStampante).toString());
        TestoRiga.append(sep);
        // quadri dichiarati, al massimo 37 caratteri per riga
        int quadriED = 37;
        riga = this.datiRicevuta.getDato("QUADRI_D_UNI");
        Vector stampaQuadri = new Vector();
        stampaQuadri.removeAllElements();
        riga = riga.trim();
        // A blank list prints "---"; a list of 37 characters or fewer is one line; a longer one,
        // for example 50 characters, goes to splitLines with the 37 limit and each returned piece
        // gets its own line.
        if (!riga.trim().equals("")) {
            if (riga.trim().length() > quadriED) {
                stampaQuadri = splitLines(riga.trim(), quadriED);
            } else {
                stampaQuadri.addElement(riga);
            }
        } else {
            stampaQuadri.addElement("---");
        }
        // The first piece follows titFirma and the 19-character label; later pieces are indented
        // by titSep2 plus 19 spaces so they line up under the first.
        for (int indexColonna = 0; indexColonna < stampaQuadri.size(); indexColonna++) {
            if (indexColonna == 0) {
                TestoRiga.append((new StringBuffer(String.valueOf(titFirma))).append("Quadri dichiarati: ").append(
                        stampaQuadri.elementAt(indexColonna).toString()).append(carattereControlloStampante).toString());
            } else {
                TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append("                   ").append(
                        stampaQuadri.elementAt(indexColonna).toString()).append(carattereControlloStampante).toString());
            }
        }
        Vector situazioniParticolari = new Vector();
        // Every FIRMA element is printed on its own indented line; an empty vector prints nothing.
        situazioniParticolari = datiRicevuta.getDatoVettore("FIRMA");
        for (int z = 0; z < situazioniParticolari.size(); z++) {
            TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append((String) situazioniParticolari.elementAt(z))
                    .append(carattereControlloStampante).toString());
        }
        riga = "--";
        // Characters 2005 and 2006 of the record hold the special-situation code: blank, "0" or
        // "00" print "--", anything else prints trimmed, so " 3" prints "3". The record must be at
        // least 2007 characters long.
        if (!(recordRQ.substring(2005, 2007).trim().equals("") || recordRQ.substring(2005, 2007).trim().equals("0")
                || recordRQ.substring(2005, 2007).trim().equals("00"))) riga = recordRQ.substring(2005, 2007).trim();
        TestoRiga.append(new StringBuffer(String.valueOf(carattereControlloStampante)).append(titSep2).append(
                "Situazioni particolari: ").append(riga).append(carattereControlloStampante).append(carattereControlloStampante)
                .toString());
        Vector firmaIncarichiRapp = new Vector();
        // FIRMA_INCARICATI lines are printed indented, as many as the vector holds, and a rule
        // then closes the signature block.
        firmaIncarichiRapp = datiRicevuta.getDatoVettore("FIRMA_INCARICATI");
        for (int z = 0; z < firmaIncarichiRapp.size(); z++) {
            TestoRiga
                    .append(new StringBuffer(String.valueOf(titSep2)).append(firmaIncarichiRapp.elementAt(z).toString()).append(
                            carattereControlloStampante).toString());
        }
        TestoRiga.append(sep);
        // PRESENTAZIONE_UNI needs at least two elements: element 0 follows IMPEGNO ALLA
        // PRESENTAZIONE, element 1 the TELEMATICA title that completes that heading, and the rest
        // are indented.
        Vector presUni = datiRicevuta.getDatoVettore("PRESENTAZIONE_UNI");
        TestoRiga.append(new StringBuffer(String.valueOf(fT)).append(titImpegno).append((String) presUni.elementAt(0))
                .append(carattereControlloStampante).toString());
        TestoRiga.append(new StringBuffer(String.valueOf(titPresentaz)).append((String) presUni.elementAt(1)).append(
                carattereControlloStampante).toString());
        for (int z = 2; z < presUni.size(); z++) {
            TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append((String) presUni.elementAt(z)).append(
                    carattereControlloStampante).toString());
        }
        TestoRiga.append(sep);
        // buildVistoConformita receives the raw record, and its text is framed by two rules.
        TestoRiga.append(new StringBuffer(String.valueOf(fT)).append(this.buildVistoConformita(recordRQ)).toString());
        TestoRiga.append(sep);
        // tipo di dichiarazione
        Vector modelloDich = new Vector();
        // TIPO_DICH needs at least one element; the first follows the title and any further ones
        // are indented.
        modelloDich = datiRicevuta.getDatoVettore("TIPO_DICH");
        TestoRiga.append(new StringBuffer(String.valueOf(fT)).append(titTipoDich).append((String) modelloDich.elementAt(0))
                .append(carattereControlloStampante).toString());
        for (int z = 1; z < modelloDich.size(); z++) {
            TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append((String) modelloDich.elementAt(z)).append(
                    carattereControlloStampante).toString());
        }
        TestoRiga.append(sep);
        //footer personalizzato
        if (format.equals("E") && recordRQ.substring(17, 18).equals("R")) {
            // The note footer is added only in format "E" when position 17 of the record is "R",
            // so "Q" records never get it.
            TestoRiga.append(new StringBuffer(fT).append(this.buildNoteFooter(recordRQ)).toString());
        }
        // The text always ends with a line break followed by the ~S marker, which is empty in
        // format I.
        String CRLF = carattereControlloStampante;
        TestoRiga.append(CRLF);
        TestoRiga.append(new StringBuffer(String.valueOf(fT)).toString());
        testoRiga = TestoRiga.toString();
        testoConcatenato += testoRiga;
        return testoConcatenato;
    }

    /* *****
   
    public String getTestoIva(String recordRQ)
   
    la stringa recordRQ contiene i dati della comunicazione
   
    ****** */
    public String getTestoIva(String recordRQ) {
        String testoRiga = "";
        // Local buffer that again shadows the field, so this method's text is built only from the
        // record, datiRicevuta and format.
        StringBuffer TestoRiga = new StringBuffer();
        // Debug trace on standard output.
        System.out.println("getTestoIVA - inizio");
        String x2 = "~2";
        String x1 = "~1";
        String fT = "~S";
        String carattereControlloStampante = "\n";
        if (format.equals("I")) {
            x2 = "<strong>";
            x1 = "</strong>";
            fT = "";
            carattereControlloStampante = "<br>";
        }
        String sep = "--------------------------------------------------------------------------------------\n";
        String titSep2 = "                            ";
        String titErrProt = new StringBuffer(String.valueOf(x2)).append("DICHIARAZIONE PROTOCOLLO N. ").append(x1).toString();
        String titErrProt2 = new StringBuffer(String.valueOf(x2)).append("DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N. ").append(
                x1).toString();
        String titDatiCont = new StringBuffer(String.valueOf(x2)).append("DATI DEL CONTRIBUENTE       ").append(x1).toString();
        String titDich = new StringBuffer(String.valueOf(x2)).append("DICHIARANTE DIVERSO DAL     ").append(x1)
                .toString();
        String titCont = new StringBuffer(String.valueOf(x2)).append("CONTRIBUENTE                ").append(x1).toString();
        String titDichRapp = new StringBuffer(String.valueOf(x2)).append("rappresentante,             ").append(x1).toString();
        String titFallim = new StringBuffer(String.valueOf(x2)).append("curatore fallimentare,      ").append(x1).toString();
        String titErede = new StringBuffer(String.valueOf(x2)).append("erede, etc.                 ").append(x1)
                .toString();
        String titFirma = new StringBuffer(String.valueOf(x2)).append("FIRMA DELLA DICHIARAZIONE   ").append(x1).toString();
        String titImpegno = new StringBuffer(String.valueOf(x2)).append("IMPEGNO ALLA PRESENTAZIONE  ").append(x1).toString();
        String titPresentaz = new StringBuffer(String.valueOf(x2)).append("TELEMATICA                  ").append(x1)
                .toString();
        String titQuadri = new StringBuffer(String.valueOf(x2)).append("QUADRI COMPILATI            ").append(x1)
                .toString();
        String titIndQuadri = new StringBuffer(String.valueOf(x2)).append("(indicati sul quadro VL)    ").append(x1)
                .toString();
        String titPeridoImposta = new StringBuffer(String.valueOf(x2)).append("PERIODO DI IMPOSTA          ").append(x1)
                .toString();
        String titTipoDich = new StringBuffer(String.valueOf(x2)).append("TIPO DI DICHIARAZIONE       ").append(x1).toString();
        String titNotificaAtto = new StringBuffer(String.valueOf(x2)).append("SOTTOSCRIZIONE ORGANO       ").append(x1)
                .toString();
        String titNotificaAtto2 = new StringBuffer(String.valueOf(x2)).append("DI CONTROLLO                ").append(x1)
                .toString();
        String testoRaccomandata = recordRQ;
        // intestazione della ricevuta solo nel formato E
        if (format.equals("E")) {
            // As in getTestoIRA, the service header appears only in format "E".
            TestoRiga.append(new StringBuffer(String.valueOf(fT)).append(this.buildServiceHeader(testoRaccomandata)).toString());
        }
        String riga = "";
        riga = this.buildReceiptText(testoRaccomandata);
        TestoRiga.append(riga);
        TestoRiga.append(carattereControlloStampante);
        // partita IVA del contribuente
        riga = this.datiRicevuta.getDato("CONTR_PIVA");
        if (!riga.trim().equals("")) {
            TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append("Partita IVA     : ").append(riga).append(
                    carattereControlloStampante).toString());
        }
        TestoRiga.append(sep);
        // Positions 27 to 29 must read exactly "IVA", case included, unlike the uppercased CUR
        // test; for other types the whole contributor block and its rule are left out.
        if (testoRaccomandata.substring(27, 30).equals("IVA")) {
            Vector dichiar = new Vector();
            // EREDE needs at least eight elements: elements 0 to 4 sit beside five title lines
            // that read as one multi-line heading, and elements 5 to 7 are indented.
            dichiar = datiRicevuta.getDatoVettore("EREDE");
            TestoRiga.append(new StringBuffer(String.valueOf(titDich)).append((String) dichiar.elementAt(0)).append(
                    carattereControlloStampante).toString());
            TestoRiga.append(new StringBuffer(String.valueOf(titCont)).append((String) dichiar.elementAt(1)).append(
                    carattereControlloStampante).toString());
            TestoRiga.append(new StringBuffer(String.valueOf(titDichRapp)).append((String) dichiar.elementAt(2)).append(
                    carattereControlloStampante).toString());
            TestoRiga.append(new StringBuffer(String.valueOf(titFallim)).append((String) dichiar.elementAt(3)).append(
                    carattereControlloStampante).toString());
            TestoRiga
                    .append(new StringBuffer(String.valueOf(titErede)).append((String) dichiar.elementAt(4)).append(
                            carattereControlloStampante).toString());
            TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append((String) dichiar.elementAt(5)).append(
                    carattereControlloStampante).toString());
            TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append((String) dichiar.elementAt(6)).append(
                    carattereControlloStampante).toString());
            TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append((String) dichiar.elementAt(7)).append(
                    carattereControlloStampante).toString());
            TestoRiga.append(sep);
        }
        Vector situazioniParticolari = new Vector();
        situazioniParticolari = datiRicevuta.getDatoVettore("FIRMA");
        // FIRMA needs at least three elements here, one beside the title and two indented; further
        // elements are not printed, whereas getTestoIRA prints them all.
        TestoRiga.append(new StringBuffer(String.valueOf(titFirma)).append((String) situazioniParticolari.elementAt(0))
                .append(carattereControlloStampante).toString());
        TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append((String) situazioniParticolari.elementAt(1)).append(
                carattereControlloStampante).toString());
        TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append((String) situazioniParticolari.elementAt(2)).append(
                carattereControlloStampante).toString());
        TestoRiga.append(sep);
        Vector presUni = new Vector();
        // PRESENTAZIONE_UNI is read only for IVA records; otherwise presUni stays empty and
        // elementAt(0) below throws ArrayIndexOutOfBoundsException, so this method expects an IVA
        // record.
        if (testoRaccomandata.substring(27, 30).equals("IVA")) presUni = datiRicevuta.getDatoVettore("PRESENTAZIONE_UNI");
        TestoRiga.append(new StringBuffer(String.valueOf(fT)).append(titImpegno).append((String) presUni.elementAt(0)).append(
                carattereControlloStampante).toString());
        TestoRiga.append(new StringBuffer(String.valueOf(titPresentaz)).append((String) presUni.elementAt(1)).append(
                carattereControlloStampante).toString());
        for (int z = 2; z < presUni.size(); z++) {
            TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append((String) presUni.elementAt(z)).append(
                    carattereControlloStampante).toString());
        }
        TestoRiga.append(sep);
        TestoRiga.append(new StringBuffer(String.valueOf(fT)).append(this.buildVistoConformita(recordRQ)).toString());
        TestoRiga.append(sep);
        Vector modelloDich = new Vector();
        // TIPO_DICH needs at least three elements here, printed as one titled line and two
        // indented lines.
        modelloDich = datiRicevuta.getDatoVettore("TIPO_DICH");
        // tipo di dichiarazione
        TestoRiga.append(new StringBuffer(String.valueOf(fT)).append(titTipoDich).append((String) modelloDich.elementAt(0))
                .append(carattereControlloStampante).toString());
        TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append((String) modelloDich.elementAt(1)).append(
                carattereControlloStampante).toString());
        TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append((String) modelloDich.elementAt(2)).append(
                carattereControlloStampante).toString());
        TestoRiga.append(sep);
        // sottoscrizione organo di controllo
        Vector sottorg = new Vector();
        // FIRMA_INCARICATI fills a fixed five-line block: elements 0 and 1 follow the two halves
        // of the SOTTOSCRIZIONE ORGANO DI CONTROLLO title, and elements 2 to 4 are indented, so it
        // needs at least five elements.
        sottorg = datiRicevuta.getDatoVettore("FIRMA_INCARICATI");
        TestoRiga.append(new StringBuffer(String.valueOf(fT)).append(titNotificaAtto).append((String) sottorg.elementAt(0))
                .append(carattereControlloStampante).toString());
        TestoRiga.append(new StringBuffer(String.valueOf(titNotificaAtto2)).append((String) sottorg.elementAt(1)).append(
                carattereControlloStampante).toString());
        TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append((String) sottorg.elementAt(2)).append(
                carattereControlloStampante).toString());
        TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append((String) sottorg.elementAt(3)).append(
                carattereControlloStampante).toString());
        TestoRiga.append(new StringBuffer(String.valueOf(titSep2)).append((String) sottorg.elementAt(4)).append(
                carattereControlloStampante).toString());
        TestoRiga.append(sep);
        //footer personalizzato
        if (format.equals("E") && testoRaccomandata.substring(17, 18).equals("R")) {
            // The footer is added only in format "E" for record type "R" at position 17.
            TestoRiga.append(new StringBuffer(String.valueOf(fT)).append(this.buildNoteFooter(testoRaccomandata)).toString());
        }
        // Same closing as getTestoIRA: a line break, then the trailing ~S marker.
        String CRLF = carattereControlloStampante;
        TestoRiga.append(CRLF);
        TestoRiga.append(new StringBuffer(String.valueOf(fT)).toString());
        testoRiga = TestoRiga.toString();
        return testoRiga;
    }

/*
 * Builds the printable text of a telematic filing receipt (or rejection notice) from two
 * fixed-width records, a P record and an R/Q record, for several model families. getTestoParte1 is
 * the entry point: it checks the version, loads both records into a DatiRicevuta15 instance, picks
 * a model-specific opening block, appends any irregularities and notices after an "@#" marker, and
 * for output kinds other than 1 passes the text through SectionSeparator by way of a temporary
 * file. getTestoScelte and getTestoUNI read fields from that same DatiRicevuta15 instance, so they
 * expect getTestoParte1 to have loaded the records first. Text markers such as ~S, ~1 and ~2 are
 * written inline, or replaced by HTML tags when format is "I".
 */

    /**
     * Returns "" when the version check returns -9, and returns the empty string or a version
     * warning when the first irregularity is "ERRORE"; in both cases the error counter is
     * incremented and the printed counter is not.
     */
    public String getTestoParte1(String receiptRecord, String recordRQ, ContatoriRicevute counters, Integer outputKind)
    {

        BaseTelem.currentSystem = 4;
        String auxTesto = "";
        String text = "";
        StringBuffer firstBlock = new StringBuffer();
        StringBuffer lastBlock = new StringBuffer();
        TestoRiga = new StringBuffer();
        int intro_bid = outputKind.intValue();
        ctrRighe = 0;
        // Every call counts as selected, including those that end early with an error.
        counters.increaseRicevuteSelezionate();
        if (controllaVersione(receiptRecord) == -9)
        {
            counters.increaseRicevuteErrate();
            return text;
        }
        // The tax code sits at columns 38–54 of the R/Q record, and the name block at 246–306 is
        // 60 characters wide.
        String cf = recordRQ.substring(38, 54).trim();
        String respDenom = recordRQ.substring(246, 306);
        datiRicevuta.setRecordP(receiptRecord);
        datiRicevuta.setRecordR_Q(recordRQ);
        datiRicevuta.setTipoChiamata("E");
        datiRicevuta.getDato("RESP_CF");
        datiRicevuta.getDato("RESP_TIPO");
        datiRicevuta.getDato("RESP_DENOM");
        datiRicevuta.getDato("RESP_PROG");
        boolean certificazioneTrovata = false;
        boolean segueHeaderFlag = false;

        if (!respDenom.equals(""))
        {

            // A 16-character code is treated as a natural person, whose name block holds the
            // surname in the first 24 characters. For example, "A" padded to 24 followed by "B"
            // padded to 36 becomes "A B".
            if (cf.trim().length() == 16)
            {
                // persona fisica: cognome (primi 24 caratteri) e nome
                respDenom = respDenom.substring(0, 24).trim() + " " + respDenom.substring(24).trim();
            }
            else
                respDenom = respDenom.trim();
        }
        stripQuotesParens(respDenom);
        setTestataGenerale(recordRQ);
        // Columns 27–30 hold a three-letter model code. The prefixes tested here do not overlap,
        // so at most one builder sets the opening text; any other code leaves it empty.
        if (recordRQ.substring(27, 30).toUpperCase().startsWith("CCN") || recordRQ.substring(27, 30).toUpperCase().startsWith("CTR"))
        {
            auxTesto = getTestoComunicazioneTassazione(recordRQ);
        }
        if (recordRQ.substring(27, 30).toUpperCase().startsWith("CUR"))
        {
            auxTesto = getTestoComunicazioneCUR(recordRQ);
        }
        if (recordRQ.substring(27, 30).toUpperCase().startsWith("IVD"))
        {
            auxTesto = getTestoComunicazioneIVD(recordRQ);
        }
        if (recordRQ.substring(27, 30).toUpperCase().startsWith("AS1"))
        {
            auxTesto = getTestoAiutiStato(recordRQ);
        }
        if (recordRQ.substring(27, 30).toUpperCase().startsWith("SCE") || recordRQ.substring(27, 30).toUpperCase().startsWith("SCS") || recordRQ.substring(27, 30).toUpperCase().startsWith("SCC") || recordRQ.substring(27, 30).toUpperCase().startsWith("SCP"))
        {
            auxTesto = getTestoScelte(recordRQ);
        }

        // The shared vectors are replaced before the frontispiece and section headers are added,
        // and they are passed to SectionSeparator at the end.
        subHeader = new Vector();
        daPagH2 = new Vector();
        String testataModello = "";
        firstBlock.append(auxTesto);
        if (certificazioneTrovata == false)
        {
            certificazioneTrovata = true;
            addFrontespizioHeader(recordRQ);
        }
        
        Vector irre = datiRicevuta.getDatoVettore("IRREG");
        Vector segnal = null;
        // CUR receipts take their notices from a separate data item.
        if (recordRQ.substring(27, 30).toUpperCase().startsWith("CUR"))
            segnal = datiRicevuta.getDatoVettore("SEGNAL_CUR");
        else
            segnal = datiRicevuta.getDatoVettore("SEGNAL");
        boolean heightCtrl = false;
        // The detail part is built only when there is at least one irregularity or notice;
        // otherwise only the opening block is returned.
        if (segnal.size() != 0 || irre.size() > 0)
        {
            heightCtrl = true;
            addRiga(testataModello + buildServiceHeader(recordRQ), outputKind.intValue());
            String lineaSep = "\n--------------------------------------------------------------------------------------\n";
            String intestSegn = "                                      ~2SEGNALAZIONI~1\n\n";
            String intestIrre = "                                       ~2IRREGOLARITA'~1\n\n";
            String intestModel = "\n~2RICEVUTA DI PRESENTAZIONE~1   ";
            String auxRicev1 = "";
            String auxRicev2 = "";
            String newLine = "\n";
            String auxseg = "";
            // CUR receipts use the certification-unique body, and every other model uses the
            // generic receipt body.
            if (recordRQ.substring(27, 30).toUpperCase().startsWith("CUR"))
            {
                auxTesto = buildCertificazioneUnica(recordRQ);
                addRiga(auxTesto, outputKind.intValue());
            }
            else
            {

                auxTesto = buildReceiptText(recordRQ);
                addRiga(auxTesto, outputKind.intValue());
            }
            if (!segueHeaderFlag)
            {
                segueHeaderFlag = true;
                addSegueHeader(recordRQ);
            }
            String dateins = "";
            String protins = "";
            String dataRiep = "";
            String protRieep = "";
            // Column 54 selects where the replaced filing's date and protocol lie. Type 1 has the
            // date at 66–74, type 2 at 68–76 with the protocol at 55–80, and type 3 at 65–73 with
            // the protocol at 55–73. Each date is stored as ddmmyyyy and shown as dd/mm/yyyy, and
            // a blank or all-zero date is skipped.
            if (recordRQ.substring(54, 55).trim().equals("1"))
            {
                if (!recordRQ.substring(66, 74).trim().equals("") && !recordRQ.substring(66, 74).trim().equals("00000000"))
                {
                    dataRiep = recordRQ.substring(66, 68) + "/" + recordRQ.substring(68, 70) + "/" + recordRQ.substring(70, 74);
                }

            }
            else if (recordRQ.substring(54, 55).trim().equals("2"))
            {
                if (!recordRQ.substring(68, 76).trim().equals("") && !recordRQ.substring(68, 76).trim().equals("00000000"))
                {
                    dataRiep = recordRQ.substring(68, 70) + "/" + recordRQ.substring(70, 72) + "/" + recordRQ.substring(72, 76);
                }
                if (!recordRQ.substring(55, 80).trim().equals(""))
                    protRieep = recordRQ.substring(55, 80).trim();
            }
            else if (recordRQ.substring(54, 55).trim().equals("3"))
            {
                if (!recordRQ.substring(65, 73).trim().equals("") && !recordRQ.substring(65, 73).trim().equals("00000000"))
                {
                    dataRiep = recordRQ.substring(65, 67) + "/" + recordRQ.substring(67, 69) + "/" + recordRQ.substring(69, 73);
                }
                if (!recordRQ.substring(55, 73).trim().equals(""))
                    protRieep = recordRQ.substring(55, 73).trim();
            }
            if (!recordRQ.substring(54, 55).trim().equals("0") && !recordRQ.substring(54, 55).trim().equals(""))
            {
                if (!dataRiep.trim().equals(""))
                    dateins = "Data " + dataRiep;
                if (!protRieep.trim().equals(""))
                    protins = "Protocollo n." + protRieep;
                // The line showing the date and protocol of the presented receipt is written only
                // for types 2 and 3.
                if (recordRQ.substring(54, 55).trim().equals("3") || recordRQ.substring(54, 55).trim().equals("2"))
                {
                    addRiga(intestModel + dateins + " " + protins, outputKind.intValue());
                }
            }
            addRiga(lineaSep, outputKind.intValue());
            if (irre.size() > 0)
            {
                String appo = (String) irre.elementAt(0);
                // An "ERRORE" entry in first position stops the build and discards any text
                // already accumulated. Output kind 1 gets an empty string, and every other kind
                // gets the version warning.
                if (appo.trim().equals("ERRORE"))
                {
                    if (outputKind.intValue() == 1)
                    {
                        appo = "";
                    }
                    else
                    {
                        appo = buildVersionWarning(recordRQ);
                    }
                    counters.increaseRicevuteErrate();
                    return appo;
                }

                addRiga("~S" + intestIrre, outputKind.intValue());
                for (int ctr = 0; ctr < irre.size(); ctr++)
                {
                    auxRicev1 = ((String) irre.elementAt(ctr)).trim();
                    addRiga(auxRicev1 + "\n", outputKind.intValue());
                }
                addRiga(lineaSep);
            }
            String auxElm = "";
            String newline1 = "";
            // Notices are joined with single newlines and no trailing newline, so the notice
            // section is emitted only when the joined text is not blank.
            if (segnal.size() != 0)
            {
                for (int ctr = 0; ctr < segnal.size(); ctr++)
                {
                    auxRicev1 = (String) segnal.elementAt(ctr);
                    if (ctr == 0)
                    {
                        auxElm = auxElm + auxRicev1;
                    }
                    else
                    {
                        auxElm = auxElm + "\n" + auxRicev1;
                    }

                }
            }
            if (!auxElm.trim().equals(""))
            {
                addRiga("~S" + intestSegn, outputKind.intValue());
                if (!auxElm.trim().equals(""))
                    newline1 = newline1 + newLine;
                if (!auxElm.trim().equals(""))
                    auxseg = "~S";
                addRiga(newline1 + auxseg + auxElm, outputKind.intValue());
                addRiga(lineaSep);
            }
            String dataricev = datiRicevuta.getDato("NOTE_DATA_RICEV");
            String nota = "";
            // Column 17 holds the record type. "Q" produces a rejection note, and any other value
            // produces an acknowledgement note.
            if (recordRQ.substring(17, 18).equals("Q"))
            {
                nota = auxRicev2 + "\nComunicazione di scarto prodotta il " + dataricev;
            }
            else
            {
                nota = auxRicev2 + "\nComunicazione di avvenuto ricevimento prodotta il " + dataricev;
            }
            // The verification hash line is added only for "R" records longer than 2000
            // characters.
            if (recordRQ.substring(17, 18).equals("R") && recordRQ.length() > 2000)
            {
                String hashric = datiRicevuta.getDato("HASH_RICEVUTA");
                nota = nota + "\n\nCodice di riscontro della ricevuta: " + hashric;
            }
            addRiga("~S" + nota + "\n~S", outputKind.intValue());
        }
        String toReturn = firstBlock.toString();
        // The "@#" line separates the opening block from the detail text built in TestoRiga.
        if (heightCtrl)
        {
            String aux1 = toReturn + "\n@#\n";
            toReturn = aux1 + TestoRiga.toString();
        }
        try
        {
            // Output kind 1 returns the raw marked-up text. Any other kind writes the text to the
            // temporary file and replaces it with the SectionSeparator result, and if anything
            // throws along the way, the receipt is counted as errored and "" is returned.
            if (outputKind.intValue() != 1)
            {
                // il testo passa da un file temporaneo per essere suddiviso in sezioni
                BufferedWriter bf = new BufferedWriter(new FileWriter(tempFileName));
                bf.write(toReturn);
                bf.close();
                SectionSeparator dpdf = new SectionSeparator(tempFileName, daPagH2, subHeader, false);
                // Only kind 3 asks SectionSeparator for PDF formatting; every other kind except 1
                // is sectioned without it.
                if (outputKind.intValue() == 3)
                    dpdf.setFormatoPDF(true);
                else
                    dpdf.setFormatoPDF(false);
                toReturn = dpdf.exec();
                File fai = new File(tempFileName);
                fai.delete();
                // After sectioning, the shared subHeader is left holding two null entries rather
                // than being empty.
                subHeader = new Vector();
                subHeader.addElement(null);
                subHeader.addElement(null);
            }
        }
        catch (Throwable e)
        {
            counters.increaseRicevuteErrate();
            return "";
        }
        // Counted as printed only on the paths that reach this point.
        counters.increaseRicevuteStampate();
        return toReturn;
    }

    /**
     * The protocol comes from columns 0–17 and a 6-character date from 32–38, while the model
     * label uses columns 27–32.
     */
    private String buildVersionWarning(String receiptRecord)
    {
        String returnText = "";
        String prot_inv = receiptRecord.substring(0, 17);
        String data_inv = receiptRecord.substring(32, 38);
        String testo = "";
        String cf = "";
        String spazio = "";
        // INP records keep the name at 246–306, while every other model reads it from 77–137; the
        // tax code is at 38–54 in both cases.
        if (receiptRecord.substring(27, 30).trim().equals("INP"))
        {
            cf = receiptRecord.substring(38, 54).trim();
            testo = receiptRecord.substring(246, 306);
        }
        else
        {
            cf = receiptRecord.substring(38, 54).trim();
            testo = receiptRecord.substring(77, 137);
        }
        if (!testo.equals(""))
        {

            // As in getTestoParte1, 16 characters means a natural person, whose name is split
            // after 24 characters and labelled as surname and name; any other length gets the
            // company-name label.
            if (cf.trim().length() == 16)
            {
                spazio = "  cognome e nome : ";
                testo = testo.substring(0, 24).trim() + " " + testo.substring(24).trim();
            }
            else
            {
                spazio = "  denominazione  : ";
                testo = testo.trim();
            }
        }
        testo = stripQuotesParens(testo);
        String spazio1 = "";
        // "R" records are described as acquired with their protocol and date, and any other type
        // as rejected with the sending protocol only.
        if (receiptRecord.substring(17, 18).trim().equals("R"))
            spazio1 = "\n                              ATTENZIONE !\n\n La ricevuta relativa alla dichiarazione modello " + receiptRecord.substring(27, 32) + " acquisita con protocollo\n " + prot_inv + " - " + data_inv + " di : ";
        else
            spazio1 = "\n                              ATTENZIONE !\n\n La ricevuta relativa alla dichiarazione modello " + receiptRecord.substring(27, 32) + " scartata con protocollo\n dell'invio " + prot_inv + " di : ";
        returnText = returnText + "\n" + spazio1 + "\n\n" + "   codice fiscale : " + cf + "\n";
        returnText = returnText + " " + spazio + testo + "\n\n";
        returnText = returnText + " non puo' essere prodotta  in  quanto la versione dell'applicazione utilizzata  non  e'" + "\n l'ultima disponibile. E' necessario effettuare l'aggiornamento del software relativo" + "\n all'applicazione  \"Servizio telematico\".";
        return returnText;
    }

    /**
     * Metodo relativo alla stampa del testo relativo ai modelli SCE,SCP,SCS,SCC
     */
    public String getTestoScelte(String receiptRecord)
    {

        String returnText = "";
        StringBuffer temp = new StringBuffer();
        String aperturaSezione = "~S";
        String a_capo = "\n";
        // Format "I" drops the ~S section marker and uses <br> for line breaks.
        if (format.equals("I"))
        {
            aperturaSezione = "";
            a_capo = "<br>";
        }
        String lineaSep = "--------------------------------------------------------------------------------------\n";
        String ricevutaTemp = receiptRecord;
        // The service header, and the note footer further down, are included only in format "E";
        // the footer also requires an "R" record.
        if (format.equals("E"))
        {
            temp.append(aperturaSezione + buildServiceHeader(ricevutaTemp));
        }
        temp.append(buildReceiptText(ricevutaTemp));
        temp.append(a_capo);
        temp.append(lineaSep);
        if (format.equals("E") && ricevutaTemp.substring(17, 18).equals("R"))
            temp.append(aperturaSezione + buildNoteFooter(ricevutaTemp));
        temp.append(a_capo + aperturaSezione);
        returnText = temp.toString();
        return returnText;
    }

    public String getTestoUNI(String receiptRecord)
    {

        String returnText = "";
        StringBuffer temp = new StringBuffer();
        // ~2 and ~1 open and close bold in format "E"; format "I" replaces them with strong tags.
        String b_o = "~2";
        String b_c = "~1";
        String aperturaSezione = "~S";
        String a_capo = "\n";
        if (format.equals("I"))
        {
            b_o = "<strong>";
            b_c = "</strong>";
            aperturaSezione = "";
            a_capo = "<br>";

        }
        String lineaSep = "--------------------------------------------------------------------------------------" + a_capo;
        // Every label below is padded to 28 characters, the width of spazio, so that continuation
        // lines line up under the label's values.
        String spazio = "                            ";
        String r_a_c = b_o + "RISERVATO A CHI PRESENTA LA " + b_c;
        String d_p_a = b_o + "DICHIARAZIONE PER ALTRI     " + b_c;
        String s_p = spazio;
        // UNI swaps the three heir labels for its own wording and later prints seven heir lines
        // instead of four.
        if (receiptRecord.substring(27, 30).equals("UNI"))
        {
            r_a_c = b_o + "EREDE, CURATORE             " + b_c;
            d_p_a = b_o + "FALLIMENTARE  O             " + b_c;
            s_p = b_o + "DELL'EREDITA', ETC.         " + b_c;
        }
        String firma_dich = b_o + "FIRMA DELLA DICHIARAZIONE   " + b_c;
        String impegno = b_o + "IMPEGNO ALLA PRESENTAZIONE  " + b_c;
        String forma_tel = b_o + "TELEMATICA                  " + b_c;
        String tipo_dichiarazione = b_o + "TIPO DI DICHIARAZIONE       " + b_c;
        String notificazioni = b_o + "NOTIFICAZIONE DEGLI ATTI    " + b_c;
        String altri_dati = "";
        // U50 and U60 get the "other data" label and U61 the ONLUS label; other U6 codes leave it
        // empty, so their first line prints without a label.
        if (receiptRecord.substring(27, 30).equals("U50") || receiptRecord.substring(27, 30).equals("U60"))
            altri_dati = b_o + "ALTRI DATI                  " + b_c;
        if (receiptRecord.substring(27, 30).equals("U61"))
            altri_dati = b_o + "DATI RELATIVI ALLE ONLUS    " + b_c;
        String ricevutaTemp = receiptRecord;
        if (format.equals("E"))
        {
            temp.append(aperturaSezione + buildServiceHeader(ricevutaTemp));
        }
        temp.append(buildReceiptText(ricevutaTemp));
        temp.append(a_capo);
        // When column 261 holds "1", the VAT number, the heir block, the declared sections, the
        // compliance and certification blocks and the declaration type are all skipped.
        if (!ricevutaTemp.substring(261, 262).equals("1"))
        {
            String pIva = datiRicevuta.getDato("CONTR_PIVA");
            if (!pIva.trim().equals(""))
            {
                temp.append(spazio + "Partita IVA     : " + pIva + a_capo);
            }
        }
        // Every model except UNI prints the tax code of the merging or beneficiary entity.
        if (!receiptRecord.substring(27, 30).equals("UNI"))
        {
            temp.append(a_capo);
            temp.append(spazio + "Codice fiscale  del soggetto incorporante  o risultante" + a_capo);
            temp.append(spazio + "dalla fusione (fusione) oppure  quello del beneficiario" + a_capo);
            temp.append(spazio + "designato (scissione): " + datiRicevuta.getCF_Fusione() + a_capo);
        }
        temp.append(lineaSep);
        // The extra-data block applies to U50 and to every code starting with U6.
        if ( receiptRecord.substring(27, 30).equals("U50") || receiptRecord.substring(27, 30).startsWith("U6"))
        {
            Vector altri = datiRicevuta.getDatoVettore("ALTRI_DATI");
            for (int x = 0; x < altri.size(); x++)
            {
                if (x == 0)
                {
                    temp.append(altri_dati + (String) altri.elementAt(x) + a_capo);
                }
                else
                {
                    temp.append(spazio + (String) altri.elementAt(x) + a_capo);
                }
            }
            temp.append(lineaSep);
        }
        // The heir vector must hold at least four entries, or seven for UNI, because the indexes
        // are read without a size check.
        if (!ricevutaTemp.substring(261, 262).equals("1"))
        {
            Vector eredi = new Vector();
            eredi = datiRicevuta.getDatoVettore("EREDE");
            temp.append(r_a_c + (String) eredi.elementAt(0) + a_capo);
            temp.append(d_p_a + (String) eredi.elementAt(1) + a_capo);
            temp.append(s_p + (String) eredi.elementAt(2) + a_capo);
            temp.append(spazio + (String) eredi.elementAt(3) + a_capo);
            if (receiptRecord.substring(27, 30).equals("UNI"))
            {
                temp.append(spazio + (String) eredi.elementAt(4) + a_capo);
                temp.append(spazio + (String) eredi.elementAt(5) + a_capo);
                temp.append(spazio + (String) eredi.elementAt(6) + a_capo);
            }
            temp.append(lineaSep);
        }
        String quadri = datiRicevuta.getDato("QUADRI_D_UNI");
        // The declared sections are split into 37-character lines when longer. An empty value
        // prints "---", and continuation lines are indented by spazio plus 19 spaces, the width of
        // "Quadri dichiarati: ".
        if (!ricevutaTemp.substring(261, 262).equals("1"))
        {
            Vector lines = new Vector();
            lines.removeAllElements();
            String elemento = quadri.trim();
            if (!elemento.trim().equals(""))
            {
                if (elemento.trim().length() > 37)
                {
                    lines = splitLines(elemento.trim(), 37);
                }
                else
                    lines.addElement(elemento);
            }
            else
            {
                lines.addElement("---");
            }
            for (int x = 0; x < lines.size(); x++)
            {
                if (x == 0)
                {
                    temp.append(firma_dich + "Quadri dichiarati: " + lines.elementAt(x).toString() + a_capo);
                }
                else
                {
                    temp.append(spazio + "                   " + lines.elementAt(x).toString() + a_capo);
                }
            }

        }
        Vector firma = new Vector();
        firma = datiRicevuta.getDatoVettore("FIRMA");
        // With column 261 equal to "1", each signature line carries the signature label itself;
        // otherwise the label has already been printed on the first declared-sections line.
        for (int x = 0; x < firma.size(); x++)
        {
            if (ricevutaTemp.substring(261, 262).equals("1"))
            {
                temp.append(firma_dich + (String) firma.elementAt(x) + a_capo);
            }
            else
            {
                temp.append(spazio + (String) firma.elementAt(x) + a_capo);
            }
        }
        // Columns 2005–2007 hold the special-situation code, so the record must be at least 2007
        // characters long. A blank, "0" or "00" value prints "--".
        String wARTComp = "--";
        if (!receiptRecord.substring(2005, 2007).trim().equals("") && !receiptRecord.substring(2005, 2007).trim().equals("0") && !receiptRecord.substring(2005, 2007).trim().equals("00"))
            wARTComp = receiptRecord.substring(2005, 2007).trim();
        temp.append(spazio + "Situazioni particolari: " + wARTComp + a_capo);
        // Only U6 models list the signatures of the appointed parties, preceded by an indented
        // blank line.
        if (receiptRecord.substring(27, 30).startsWith("U6"))
        {
            Vector firma_incaricato = new Vector();
            firma_incaricato = datiRicevuta.getDatoVettore("FIRMA_INCARICATI");
            temp.append(spazio + a_capo);
            for (int x = 0; x < firma_incaricato.size(); x++)
            {
                temp.append(spazio + firma_incaricato.elementAt(x).toString() + a_capo);
            }
        }
        temp.append(lineaSep);
        // Entries 0 and 1 must exist, since they carry the commitment and telematic labels; any
        // further entries are indented.
        Vector presentazione = new Vector();
        presentazione = datiRicevuta.getDatoVettore("PRESENTAZIONE_UNI");
        temp.append(aperturaSezione + impegno + (String) presentazione.elementAt(0) + a_capo);
        temp.append(forma_tel + (String) presentazione.elementAt(1) + a_capo);
        for (int x = 2; x < presentazione.size(); x++)
        {
            temp.append(spazio + (String) presentazione.elementAt(x) + a_capo);
        }
        temp.append(lineaSep);
        // The declaration-type vector must hold at least one entry, which receives the label.
        if (!ricevutaTemp.substring(261, 262).equals("1"))
        {
            temp.append(aperturaSezione + buildVistoConformita(receiptRecord));
            temp.append(lineaSep);
            temp.append(aperturaSezione + buildCertificazioneHeader(receiptRecord));
            temp.append(lineaSep);
            Vector dichiarazioneR = new Vector();
            dichiarazioneR = datiRicevuta.getDatoVettore("TIPO_DICH_UNI");
            temp.append(aperturaSezione + tipo_dichiarazione + (String) dichiarazioneR.elementAt(0) + a_capo);
            for (int x = 1; x < dichiarazioneR.size(); x++)
            {
                temp.append(spazio + (String) dichiarazioneR.elementAt(x) + a_capo);
            }
            temp.append(lineaSep);
        }

        // As in getTestoScelte, the footer needs both format "E" and an "R" record.
        if (format.equals("E") && ricevutaTemp.substring(17, 18).equals("R"))
            temp.append(aperturaSezione + buildNoteFooter(ricevutaTemp));
        temp.append(a_capo + aperturaSezione);
        returnText = temp.toString();
        return returnText;
    }

    /**
     * Returns the static versioneFile, which all instances share.
     */
    public String getVersioneRicevutaFile()
    {
        return versioneFile;
    }

/*
 * Builds the header text of a receipt for a submitted return. setTestataGenerale reads a
 * fixed-width record and picks a two-line title from the three-character code at offsets 27 to 29.
 * It stores that title three ways: as a marked-up header, as a one-line caption, and as two plain
 * lines in pending. The add...Header helpers append continuation headers to subHeader and the
 * value 2 to daPagH2, so the two lists grow in step. The static Vectors are shared by every
 * instance, so headers from one receipt stay visible to the next until something clears them. Call
 * setTipoChiamata before building, since format decides the markup.
 */

  /**
   * pBufferT is not read, and the result holds only the visto block. It needs at least three rows
   * in the VISTO vector. The first row sits beside the heading, and the next two are indented by a
   * 28-space blank.
   */
  private String buildVistoConformita(String pBufferT) {
    StringBuffer bufferT = new StringBuffer();
    String grS,grE;
    if (format.equals("I")) {
      grS="<strong>";
      grE="</strong>";
    }
    else {
      grS="~2";
      grE="~1";
    }
    String testataVisto=grS+"VISTO DI CONFORMITA'"+grE+"        ";
    String bianco="                            ";
    Vector righeVisto =new Vector();
    righeVisto=datiRicevuta.getDatoVettore("VISTO");
    bufferT.append(testataVisto+(String)righeVisto.elementAt(0)+"\n");
    bufferT.append(bianco+(String)righeVisto.elementAt(1)+"\n");
    bufferT.append(bianco+(String)righeVisto.elementAt(2)+"\n");
    return bufferT.toString();
  }

  public Vector getVOpzioni() {return VOpzioni;}

  public void setPDF(boolean val) {active=val;}

  /**
   * Unlike the frontespizio variant, this also stores the block in subHeader2, which therefore
   * always holds the latest segue header.
   */
  private void addSegueHeader(String pChiave) {
   String segue="";
   segue = buildServiceHeader(pChiave)+ "\n                                     (segue)\n";
   segue = segue + buildReceiptText(pChiave)+"\n --------------------------------------------------------------------------------------\n";
   subHeader.addElement(segue);
   daPagH2.addElement(new Integer (2));
   subHeader2=segue;
  }

  private void addFrontespizioHeader(String pChiave) {
   String segue="";
   segue = buildServiceHeader(pChiave)+ "                            (segue frontespizio)\n";
   segue = segue + buildReceiptText(pChiave)+"\n --------------------------------------------------------------------------------------\n";
   subHeader.addElement(segue);
   daPagH2.addElement(new Integer (2));
  }

  public void setTestataGenerale(String riga0) {
    if (format.equals("I")) {
    }
    testataGenerale="";
   String testata="";
   String per="";
   caseText="";
   // riga0 must be at least 30 characters long, or substring throws. IVA and UNI records also need
   // at least 225 or 262 characters, depending on the flag offset they read.
   String pSE = riga0.substring(27,30);
   if (pSE.startsWith("CCN")) {
       testata = "Comunicazione del regime di tassazione";
       per     = "             del consolidato nazionale";
   }
   else if (pSE.startsWith("CTR")) {
       testata = "Comunicazione del regime di tassazione per";
       per     = "    trasparenza delle Societa' di capitali";
   }
   else if (pSE.startsWith("CNM")) {
       testata = "     Consolidato nazionale e mondiale 2015";
   }
   else if (pSE.startsWith("IVD")) {
       testata = "Comunicazione dei dati contenuti nelle";
       per     = "     dichiarazioni di intento ricevute";
   }
   else if (pSE.startsWith("77S")) {
       testata = "                      770 2015";
       per     = "                  SEMPLIFICATO";
   }
   else if (pSE.startsWith("770")) {
       testata = "                       770 2015";
       per     = "                      ORDINARIO";
   }
   else if (pSE.startsWith("IVA") && (riga0.substring(17,18).equals("R") || riga0.substring(17,18).equals("Q")) ) {
    if (!riga0.substring(261,262).equals("1")) {
       testata = "                       IVA 2015";
    }
    else
       testata = "                  IVA BASE 2015";
   }
   else if (pSE.startsWith("IVA") && (riga0.substring(17,18).equals("P") || riga0.substring(17,18).equals("Z")) ) {
    if (!riga0.substring(224,225).equals("1")) {
       testata = "                       IVA 2015";
    }
    else
       testata = "                  IVA BASE 2015";
   }
   else if (pSE.startsWith("IVC")) {
      testata = " Comunicazione annuale dati IVA";
   }
   else if (pSE.startsWith("CUR")) {
       testata = "      Certificazione Unica 2015";
   }
   else if (pSE.startsWith("730")) {
      testata = "                       730 2015";
    }
    else if (pSE.startsWith("SCP")) {
       testata = "      Scelta del 2 per mille ai";
       per     = "          partiti politici 2015";
   }
    else if (pSE.startsWith("SC")) {
       testata = "      Scelta dell'8 per mille e";
       per     = "           del 5 per mille 2015";
   }
   else if (pSE.startsWith("U50")) {
       testata = "                     UNICO 2015";
       per     = "            SOCIETA' DI PERSONE";
   }
   else if (pSE.startsWith("U60")) {
      testata = "                     UNICO 2015";
      per     = "           SOCIETA' DI CAPITALI";
   }
   else if (pSE.startsWith("UNI") && (riga0.substring(17,18).equals("R") || riga0.substring(17,18).equals("Q"))) {
      if (!riga0.substring(261,262).equals("1")) {
        testata = "                     UNICO 2015";
      }
      else {
      	testata = "                UNICO MINI 2015";
      }
      per     = "                PERSONE FISICHE";
   }
   else if (pSE.startsWith("UNI") && (riga0.substring(17,18).equals("P") || riga0.substring(17,18).equals("Z"))) {
    if (!riga0.substring(224,225).equals("1")) {
       testata = "                     UNICO 2015";
    }
    else {
    	testata = "                UNICO MINI 2015";
    }
    per     = "                PERSONE FISICHE";
   }
   else if (pSE.startsWith("IRA")) {
      testata = "                      IRAP 2015";
   }
   else if (pSE.startsWith("UNR")) {
      testata = "                     UNICO 2015";
      per     = "  PERSONE FISICHE NON RESIDENTI";
   }
   else if (pSE.startsWith("U61")) {
       testata = "                     UNICO 2015";
       per     = "           ENTI NON COMMERCIALI";
   }
   // If no code matches, testata and per stay empty, and the header holds only the agency name and
   // padding.
   testataGenerale=" ~2AGENZIA DELLE ENTRATE                            "+testata+"\n                                                 "+per;
   // Trimming drops the alignment padding: "77S" gives "770 2015 SEMPLIFICATO".
   caseText=testata.trim()+" "+per.trim();
   // Clearing first puts the two title lines at the front of the shared pending list and replaces
   // any lines from an earlier call.
   pending.removeAllElements();
   pending.addElement(new String("AGENZIA DELLE ENTRATE                            "+testata));
   pending.addElement(new String("                                                 "+per));
  }

  public void setTipoChiamata(String p) {
    format=p;
  }

  /**
   * The reference goes into a static field, so every instance sees the same Vector.
   */
  public void setVOpzioni(Vector p) {
    VOpzioni=p;
  }
}
