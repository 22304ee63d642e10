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

public class Ricevuta15
{
  private Vector intVector;
  private static String fileSeparator = File.separator;
  /**
   * Static, like daPagH2, subHeader2, pending, versioneFile and VOpzioni: a change made while
   * building one receipt is seen by every other instance.
   */
  protected static Vector subHeader = new Vector();
  protected static Vector daPagH2 = null;
  protected static String subHeader2 = "";
  public String testataGenerale = "";
  private static Vector pending = new Vector();
  private String caseText = "";
  protected boolean aster = false;
  protected String versioneAppl = "";
  protected static String versioneFile = "";
  /**
   * Line count kept only by the one-argument addRiga; a form feed in the appended text restarts
   * it, so it counts lines since the last page break.
   */
  protected int ctrRighe = 0;
  protected int ctrRigheApp = 0;
  /**
   * Starts null and is never created in this class, so it must be assigned before either addRiga
   * is called, or append throws NullPointerException.
   */
  protected StringBuffer TestoRiga;
  protected static Vector VOpzioni = null;
  private String tempFileName  = "ftstam";
  /**
   * Source of every getDato and getDatoVettore lookup used while building the sections.
   */
  private DatiRicevuta15 datiRicevuta = new DatiRicevuta15();

  public boolean senzadati = true;
  /**
   * Only "I" is tested, in buildCertificazioneHeader; any other value keeps the ~2/~1 markers.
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
    String fdiparola = "";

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
      int pastroviamo = tmp.length();
      int ctr = 0;
      for (int i = posiz; i >= 0; i--)
      {
        if (pastroviamo > 0)
        {
          vchar[i] = tmp.substring(pastroviamo - 1 , pastroviamo).charAt(0);
          pastroviamo--;
          ctr++;
          if (ctr == 3)
          {
            ctr = 0;
            if (pastroviamo > 0)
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
   * Wraps pFulp into a first line of at most 78 characters and later lines of at most 68, each
   * later line starting on a new line indented by ten spaces. A break falls on the last space
   * inside the window and that space is dropped; with no space, the text is cut hard at the limit.
   * A 100-char text whose only space is at index 70 gives a 70-char first line and the other 29
   * characters on the indented second line.
   */
  private String wrapText(String pFulp)
  {
    String fspace = " ";
    String ftmp = "";
    int cont = 0;
    int fletti = 78; // 78 sulla prima riga, 68 con rientro sulle successive
    while (pFulp.length() > fletti)
    {
        int indice = 0;
        int uscita = 0;
        indice = pFulp.substring(0 , fletti).lastIndexOf(fspace);
        String fdiparola = "";
        if (indice == -1)
        {
          uscita = 1;
          indice = fletti;
        }
        fdiparola = pFulp.substring(0 , indice);
        if (uscita == 0)
          indice++;
        if (cont > 0)
        {
          ftmp = new StringBuffer(ftmp).append("\n          ").toString();
        }
        ftmp = new StringBuffer(ftmp).append(fdiparola).toString();
        cont++;
        pFulp = pFulp.substring(indice);
        fletti = 68;
    }
    if (pFulp.length() > 0)
    {
      ftmp = new StringBuffer(ftmp).append("\n          ").append(pFulp).toString();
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
    String fdiparola = "";
    Vector ripartiti = new Vector();
    String pFulp = "";
    int indice1 = 0;
    pFulp = pSplitString;
    while (pFulp.length() > pSplitPoint)
    {
      indice1 = pFulp.substring(0 , pSplitPoint).trim().lastIndexOf(fspace);
      if (indice1 == -1)
      {
        indice1 = pSplitPoint;
      }
      fdiparola = "";

      fdiparola = pFulp.substring(0 , indice1).trim();
      ripartiti.addElement(fdiparola);
      if (indice1 == pSplitPoint)
      {
      }
      else
      {
        pFulp = pFulp.substring(indice1 + 1).trim();
      }
    }
    if (indice1 != pSplitPoint)
    {
      ripartiti.addElement(pFulp);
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
         // A list over 64 trimmed characters is split into 64-char lines. A shorter one goes in as
         // one line from tempParq, which for a joint 730 leaves out the spouse part.
         if (parmQuadri.trim().length() > 64)
         {
           quadriMultiRighe = splitLines(parmQuadri.trim(),64);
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


}
