/*
 * Turns two fixed-width text records, recordRQ and recordP, into labelled receipt lines by reading
 * each field at a fixed character offset. The public getDato returns one String per key and
 * getDatoVettore one Vector of lines per key; both run a chain of key comparisons into private
 * builders, and an unknown key yields "" or an empty Vector. The records, tipoChiamata and
 * datiContUnico are set from outside through setters and must be set before any getter, because
 * every read is a substring at a fixed offset and throws on a shorter string. tipoChiamata picks
 * line breaks and emphasis markers, the quadri file path and how much of the choice sections is
 * shown. buildErroriBlock clears and sets asterisco and secondoTentativo, which getAster and
 * buildSegnalazioni read later, so the errors block should be built before those two.
 */
package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2006.DiaDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import talvalix.V9TJU000.utility.CurrentDirectory;

/**
 * All builders read the shared fields recordRQ, recordP, tipoChiamata and datiContUnico, so an
 * instance always describes whichever records were set last. Most branches choose their layout
 * from the three characters at 27..30 of recordRQ, compared as whole strings or as prefixes.
 */
public class DatiRicevuta06 extends DatiRicevuta04
{
	/**
	 * Replaced by every loadQuadri call and read immediately afterwards by getQuadriText; each
	 * element is a quadri file line with its six-character key removed and the rest trimmed.
	 */
	private Vector quadriLines;
  /**
   * Platform separator used when building the quadri file path in loadQuadri.
   */
  private static String fileSeparator = File.separator;

  private String modello = "";

  /**
   * Cleared at the start of buildErroriBlock and set when an error entry carries a "*" marker;
   * getAster only gives a meaningful answer after that method has run.
   */
  protected boolean asterisco = false;
  /**
   * Second record; supplies the receipt date and version, the names and codes of the Resp and Note
   * parties, file name, supply numbers and check fields. Readers use offsets up to 653, so the
   * string must be at least that long.
   */
  private String recordP = "";
  /**
   * Main record; character 17 is compared with "R" and "Q", 27..30 selects the layout, and readers
   * use offsets up to 2039 (getHashRicevuta), so a shorter string makes those readers throw
   * StringIndexOutOfBoundsException.
   */
  private String recordRQ = "";
  /**
   * Compared with "I" (HTML "<br>" breaks and strong tags), "P" (plain newlines, no markers) and
   * "E" (different quadri file path, short choice texts); any other value keeps "\n" and the
   * "~2"/"~1" or "~S" markers.
   */
  private String tipoChiamata = "";
  /**
   * Section prefix: buildDatiContUnicoBlock lists the data slots whose code starts with it, and
   * getDato maps the values "R", "V" and "S" to alternative quadri codes.
   */
  private String datiContUnico = "";

  /**
   * Empty after buildErroriBlock starts and "1" once it meets error code 0021; while it is "1",
   * records whose character 17 is "Q" get the "I" sentence form and no longer trigger the codice
   * fiscale lines in buildSegnalazioni.
   */
  private String secondoTentativo = "";

  /**
   * Starts true and is recomputed only for records whose 27..30 starts with "U" but not "UNR"; for
   * every other record it keeps the value from the previous call, and false adds the closing line
   * of buildDatiContabili.
   */
  private boolean hasQuadri = true;

  /**
   * Holds the DiaDecoder instance fetched by the last decodeDiagnostico call.
   */
  private DiaDecoder decoder = null;

  //-----------------------------------------------------------------------
  private Vector wrapWords(String value, int length)
  {
    // Returns at most two pieces: an empty Vector when value fits in length, otherwise a head and
    // the remainder. The head comes from cutting buffer at its last space again and again until it
    // fits; if a cut leaves no space while still too long, value is split hard at length. With
    // length 10, "AAAA BBBB CCCC" gives "AAAA BBBB" and "CCCC", and "ABCDEFGHIJKL" gives
    // "ABCDEFGHIJ" and "KL". The remainder is not wrapped again and may itself be longer than
    // length.
    Vector v = new Vector();
    int len = length;
    boolean done = false;

    if (value.length() > len)
    {
      String buffer = value;
      int index = 0;
      while (buffer.length() > len && done == false)
      {
        // Searches the already shortened buffer, so each pass drops one more trailing word; index
        // keeps the position of the final cut, and the substring(index + 1) below skips that
        // space.
        index = buffer.lastIndexOf(" ");
        if (index == -1)
        {
          // No space is left to cut at, so both parts are taken from the original value:
          // "ABCDEFGHIJKL MN" at length 10 becomes "ABCDEFGHIJ" and "KL MN".
          v.addElement(value.substring(0,len));
          v.addElement(value.substring(len));
          done = true;
        }
        else
          buffer = buffer.substring(0,index);
      }
      if (done == false)
      {
        v.addElement(buffer);
        v.addElement(value.substring(index + 1));
      }
    }

    return (v);
  }

  //-----------------------------------------------------------------------
  public String allineaImporto(String v, int len)
  {
		// Right-aligns an amount in len characters and appends ",00": the value passes through
		// formattaImporto, is left-padded with '0' to len, and leading zeros then become spaces up
		// to the first other character, the last position always kept. With len 10, "1234" gives
		// "1.234", then "000001.234", then "     1.234,00"; "0" gives "         0,00". Callers use
		// len 16, so a typical result is 19 characters wide.
		String r = "";
		String s1 = formattaImporto(v);

		char c[] = new char[len];
		char a[] = new char[len];
		boolean zeriDx = false;

    // Padding only lengthens; when the formatted text is already longer than len the loop below
    // copies only its first len characters.
    while (s1.length() < len)
      s1 = (new StringBuffer("0")).append(s1).toString();

    for (int i = 0; i < len; i++)
    {
      c[i] = s1.substring(i,i + 1).charAt(0);

      // zeriDx flips at the first character that is not '0', so later zeros such as those in
      // "1.000" stay. The i < len-1 test keeps the final digit, so an all-zero value still shows
      // "0". A leading '-' also flips it: "-1234" at len 10 becomes "    -1.234,00".
      if (c[i] == '0' && zeriDx == false && i < len-1)
        a[i] = ' ';
      else
      {
        zeriDx = true;
        a[i] = c[i];
      }
    }
    s1 = new String(a);
    // A value that reduces to "--" (formattaImporto turns "--" into "--") gets three leading
    // spaces and no ",00" suffix.
    if (s1.trim().equals("--"))
      r = (new StringBuffer("   ")).append(s1).toString();
    else
      r = (new StringBuffer(s1)).append(",00").toString();
    return (r);
  }

  //-----------------------------------------------------------------------
  public String allineaNumero(String v, int len)
  {
		// Same right-alignment as allineaImporto without thousands dots or suffix: v is
		// left-padded with '0' to len and leading zeros become spaces, the last digit kept. With
		// len 8, "42" gives "      42" and "" gives "       0". Several callers trim the result to
		// drop the padding, so a supply number "0002" ends up as "2".
		String r = "";

		char c[] = new char[len];
		char a[] = new char[len];
		boolean zeriDx = false;

    while (v.length() < len)
      v = (new StringBuffer("0")).append(v).toString();

    for (int i = 0; i < len; i++)
    {
      // Works on the padded v; as in allineaImporto, a v longer than len is cut to its first len
      // characters.
      c[i] = v.substring(i, i + 1).charAt(0);

      if (c[i] == '0' && zeriDx == false && i < len-1)
        a[i] = ' ';
      else
      {
        zeriDx = true;
        a[i] = c[i];
      }
    }

    r = new String(a);
    return (r);
  }

  //-----------------------------------------------------------------------
  private String wrapNote(String value)
  {
		// Breaks text into lines: the first piece holds at most 78 characters, later pieces at
		// most 68, each cut at the last space inside the window with the space itself dropped.
		// Every piece after the first is preceded by "\n" and ten spaces. A 100-character text
		// with a single space at 70 gives its first 70 characters, then the break and the last 29.
		// A text of 78 characters or fewer skips the loop and comes back as the break, ten spaces
		// and the text; an empty text returns "".
		String a = " ";
 		String r = "";

    int z = 0;
    String s1;
    int length = 78;

    while (value.length() > length)
    {
      int index = 0;
      boolean allungaIndex = false;
      // Only the current window is searched; with no space the cut falls at length, and
      // allungaIndex keeps index from being advanced so no character is lost.
      index = (value.substring(0,length)).lastIndexOf(a);
      if (index == -1)
      {
        allungaIndex = true;
        index = length;
      }
      s1 = value.substring(0,index);

      if (allungaIndex == false)
        index++;

      // Continuation lines are narrower to leave room for the ten-space indent added in front of
      // them.
      length = 68;

      value = value.substring(index);
      if (z > 0)
        r = new StringBuffer(r).append("\n          ").toString();
      r = new StringBuffer(r).append(s1).toString();
      z++;
    }
    if (value.length() > 0)
     r = (new StringBuffer(r)).append("\n          ").append(value).toString();

    return (r);
  }

  //-----------------------------------------------------------------------
  private Vector splitFixedWidth(String v, int len)
  {
    // Splits v into trimmed pieces of at most len characters, cutting at the last space of each
    // len-character window, or hard at len when the window has none. With len 5, "AB CD EF GH"
    // gives window "AB CD" with its space at 2, so "AB"; then "CD EF" gives "CD"; the rest "EF GH"
    // fits, so the result is "AB", "CD", "EF GH". The window's last space is used even when the
    // window ends exactly at a word end, as this example shows.
    Vector r = new Vector();
		String a = " ";
    String buffer = "";
    int length = len;
    int index = 0;

    buffer = v;

    while (buffer.length() > length)
    {
      // Callers pass already trimmed text and buffer is trimmed after each cut, so trimming the
      // window only removes trailing spaces and the index found in it is also valid in buffer.
      index = (buffer.substring(0, length)).trim().lastIndexOf(a);

      if (index == -1)
        index = length;

      r.addElement((buffer.substring(0, index)).trim());
      // After a space cut the space is skipped; after a hard cut nothing is skipped.
      if (index != length)
        buffer = (buffer.substring(index + 1)).trim();
      else
        buffer = (buffer.substring(index)).trim();
    }
    // The tail is added unless the last cut was hard and nothing is left. When the loop never ran
    // index is still 0, so a v of len characters or fewer comes back as a single piece, and an
    // empty v gives one empty piece.
    if (index != length || !buffer.equals(""))
      r.addElement(buffer);

    return (r);
  }

  //-----------------------------------------------------------------------
  private Vector buildCodiceFiscaleErrors(String unused, String output)
  {
    // Builds messages from codice fiscale status characters: the status at 187 refers to the code
    // from getContribCodiceFiscale and, for records whose 27..30 starts with "730", the status at
    // 374 refers to the code at 101..117. Records whose 27..30 starts with none of SC, CNM, U, 77,
    // 730 or IVA get an empty Vector. buildErroriBlock passes output "I" and buildSegnalazioni
    // "S"; only the 730 branch reads output.
    Vector v = new Vector();
    if (!recordRQ.substring(27,30).startsWith("SC") 
          && !recordRQ.substring(27,30).startsWith("CNM") 
          && !recordRQ.substring(27,30).startsWith("U")  
          && !recordRQ.substring(27,30).startsWith("77") 
          && !recordRQ.substring(27,30).startsWith("730")
          && !recordRQ.substring(27,30).startsWith("IVA"))
      return (v);
    String cf = getContribCodiceFiscale();

    String indent = "I";
    // && binds tighter than ||, so the "- i" form is used for every "R" record and for "Q" records
    // only while secondoTentativo is not "1"; prefixed to "l codice ..." the two forms read "Il
    // codice" and "- il codice".
    if (recordRQ.substring(17,18).equals("R") || recordRQ.substring(17,18).equals("Q") && !secondoTentativo.equals("1"))
      indent = "- i";

    if (!recordRQ.substring(27,30).startsWith("730"))
    {
      // For records other than 730, status "2" gives a two-line message, status "3" a one-line
      // message, and any other status nothing.
      if (recordRQ.substring(187,188).equals("2"))
      {
        v.addElement(indent + "l codice fiscale del contribuente [" + cf + "] non risulta registrato");
        v.addElement ("  in anagrafe tributaria");
      }
      else if (recordRQ.substring(187,188).equals("3"))
        v.addElement(indent + "l codice fiscale del contribuente [" + cf + "] risulta errato");
    }
    else
    {
      // For 730 records output "I" reports only status "3", always in the "I" form, while any
      // other output reports only status "2" in the "- i" form; the errors block and the notes
      // block therefore split the two statuses between them.
      if (output.equals("I"))
      {
        indent = "I";
        if (recordRQ.substring(187,188).equals("3"))
          v.addElement(indent + "l codice fiscale del contribuente [" + cf + "] risulta errato");
        String cfConiuge = (recordRQ.substring(101,117));
        if (recordRQ.substring(374,375).equals("3"))
          v.addElement(indent + "l codice fiscale del coniuge dichiarante [" + cfConiuge + "] risulta errato");
      }
      else
      {
        indent = "- i";
        if (recordRQ.substring(187,188).equals("2"))
        {
          v.addElement(indent + "l codice fiscale del contribuente [" + cf + "] non risulta registrato");
          v.addElement ("  in anagrafe tributaria");
        }
        String cfConiuge = (recordRQ.substring(101,117));
        if (recordRQ.substring(374,375).equals("2"))
        {
          v.addElement(indent + "l codice fiscale del coniuge dichiarante [" + cfConiuge + "] non risulta registrato");
          v.addElement ("  in anagrafe tributaria");
        }
      }
    }
    return (v);
  }

  //-----------------------------------------------------------------------
  private String buildModifiedNote()
  {
		// Returns "" unless the field at 207..230 holds something other than blanks, a single "0"
		// or all zeros. Otherwise it joins a lead sentence quoting that field split at 224, the
		// optional counts and the optional quadri flags, each part preceded by br.
		// buildSegnalazioni calls it only for records whose 27..30 is "77S".
		String r = "";
		String motivo = "";
		String dip = "";
		String aut = "";
		String s1 = "";
		String s2 = "";
		String br = "\n";

    // tipoChiamata "I" switches the breaks to "<br>" for HTML output; every other value keeps
    // newlines.
    if (tipoChiamata.equals("I"))
      br = "<br>";

    if (!recordRQ.substring(207,230).trim().equals("") && !recordRQ.substring(207,230).trim().equals("0") && !recordRQ.substring(207,230).trim().equals("00000000000000000000000"))
    {
      motivo = br + " La dichiarazione modifica \"parzialmente\" quella precedentemente acquisita con" + br + " protocollo " + recordRQ.substring(207,224) + " - " + recordRQ.substring(224,230) + " ed e' composta da:";
      // The 9-character count at 153..162 and the 8-character count at 162..170 are right-aligned
      // through allineaNumero, so "12" shows as seven spaces and "12" at width 9; a blank or zero
      // count leaves its line out.
      if (!recordRQ.substring(153,162).trim().equals("") && !recordRQ.substring(153,162).trim().equals("0") && !recordRQ.substring(153,162).trim().equals("00000000") && !recordRQ.substring(153,162).trim().equals("000000000"))
      {
        s1 = (recordRQ.substring(153,162)).trim();
        s1 = allineaNumero(s1,9);
        dip = br + "    Certificazioni lavoro dipendente e assimilati: " + s1;
      }
      if (!recordRQ.substring(162,170).trim().equals("") && !recordRQ.substring(162,170).trim().equals("0") && !recordRQ.substring(162,170).trim().equals("00000000"))
      {
        s2 = (recordRQ.substring(162,170)).trim();
        s2 = allineaNumero(s2,8);
        aut = br + "    Certificazioni lavoro autonomo e provvigioni : " + s2;
      }

      String quadri = "";
      // Flag 151 starts the list with "ST" plus two spaces and flag 152 appends "SX", so both
      // flags give "ST  SX" and only the second gives "SX"; with neither the quadri line is left
      // out.
      if ((recordRQ.substring(151,152)).trim().equals("1"))
        quadri = "ST  ";
      if ((recordRQ.substring(152,153)).trim().equals("1"))
        quadri = (new StringBuffer(quadri)).append("SX").toString();
      if (!quadri.equals(""))
        quadri = br + "    Quadri: " + quadri;
      else
        quadri = "";

      r = motivo + dip + aut + quadri;
    }
    return (r);
  }

  //-----------------------------------------------------------------------
  private String stripParens(String value)
  {
    // Copies value without double quotes (char 34) and round parentheses (chars 40 and 41),
    // keeping every other character in order, spaces included: the text A (B) "C" becomes A B C.
    // Used on denominations before they are printed.
    char a = 34;
    char b = 40;
    char c = 41;
    String r = "";
		int length = value.length();

    for (int i = 0; i < length; i++)
    {
      char d = value.charAt(i);
      if (d != a && d != b && d != c)
        r = new StringBuffer(r).append(value.substring(i, i + 1)).toString();
    }
    return (r);
  }

  //-----------------------------------------------------------------------
  public String formattaImporto(String v)
  {
    // Inserts '.' every three digits from the right and keeps a leading '-'. "1234567" has length
    // 7, so aiuto 1 gives "1", then ".234" and ".567" make "1.234.567"; "-123456" has aiuto 0, so
    // its first group gets no dot and the result is "-123.456". Values of three characters or
    // fewer come back trimmed and unchanged. The trimmed argument must not be empty, because
    // substring(0,1) is read before any length check.
    String r = "";
		String segno = "";
		String s1 = v.trim();
    if ((s1.substring(0,1)).equals("-"))
    {
      segno = s1.substring(0,1);
      s1 = s1.substring(1);
    }
    int length = s1.length();
    if (length > 3)
    {
      // aiuto is the size of the short leading group and aiuto2 the number of full three-digit
      // groups after it.
      int aiuto = length % 3;
      if (aiuto > 0)
        r = s1.substring(0,aiuto);
      int aiuto2 = length / 3;
      int b = aiuto;
      for (int i1 = 0; i1 < aiuto2; i1++)
      {
        // When length is a multiple of three r is still empty at this point, so the first group
        // must not get a leading dot.
        if (aiuto == 0 && i1 == 0)
          r = (new StringBuffer(r)).append(s1.substring(b,b+3)).toString();
        else
          r = (new StringBuffer(r)).append('.').append(s1.substring(b,b+3)).toString();
        b += 3;
      }
    }
    else
      r = s1;

    if (segno.equals("-"))
      r = (new StringBuffer(segno)).append(r).toString();

    return(r);
  }

  //-----------------------------------------------------------------------
  private Vector buildAppDenomination()
  {
    // Shows the denomination at 403..463 and the code at 392..403, each "---" when blank (the code
    // also when "0"). A denomination over 39 characters goes through wrapWords and only its first
    // two pieces are printed, the second under a 17-space indent that lines up with the text after
    // the label.
    String cf = "---";
    String denom = "---";

    if (!recordRQ.substring(392,403).trim().equals("") && !recordRQ.substring(392,403).trim().equals("0"))
      cf = recordRQ.substring(392,403).trim();
    if (!recordRQ.substring(403,463).trim().equals(""))
      denom = recordRQ.substring(403,463).trim();
    Vector r = new Vector();
    Vector denomWrap = new Vector();

    if (denom.length() > 39)
      denomWrap = wrapWords(denom,39);
    else
      denomWrap.addElement(denom);

    // Element 0 always exists: wrapWords returns two pieces for any text longer than 39, and
    // shorter text is added as one piece.
    r.addElement("Denominazione  : " + denomWrap.elementAt(0));
    if (denomWrap.size() > 1)
      r.addElement("                 " + denomWrap.elementAt(1));
    r.addElement("Codice fiscale : " + cf);

    return (r);
  }

  //-----------------------------------------------------------------------
  private Vector buildAmmDichBlock()
  {
    // Same layout as buildAppDenomination with two more lines: codice fiscale 38..54, denomination
    // 246..306, and the seven-character codes at 96..103 and 89..96, each shown only when not
    // blank and not "0", otherwise "---".
    String cf = "---";
    String denom = "---";
    String codMEF = "---";
    String codINPDAP = "---";

    if (!recordRQ.substring(38,54).trim().equals("") && !recordRQ.substring(38,54).trim().equals("0"))
      cf = recordRQ.substring(38,54).trim();
    if (!recordRQ.substring(246,306).trim().equals(""))
      denom = recordRQ.substring(246,306).trim();
    if (!recordRQ.substring(96,103).trim().equals("") && !recordRQ.substring(96,103).trim().equals("0"))
      codMEF = recordRQ.substring(96,103).trim();
    if (!recordRQ.substring(89,96).trim().equals("") && !recordRQ.substring(89,96).trim().equals("0"))
      codINPDAP = recordRQ.substring(89,96).trim();

    Vector r = new Vector();
    Vector denomWrap = new Vector();

    if (denom.length() > 39)
      denomWrap = wrapWords(denom,39);
    else
      denomWrap.addElement(denom);

    r.addElement("Denominazione  : " + denomWrap.elementAt(0));
    if (denomWrap.size() > 1)
      r.addElement("                 " + denomWrap.elementAt(1));
    r.addElement("Codice fiscale : " + cf);
    r.addElement("Codice INPDAP  : " + codINPDAP);
    r.addElement("Codice MEF     : " + codMEF);

    return (r);
  }

  //-----------------------------------------------------------------------
  public boolean getAster()
  {
      // Reflects the last buildErroriBlock call, which clears the flag first; before any call it
      // is false.
      return (asterisco);
  }

  //-----------------------------------------------------------------------
  private String getCentroServizio()
  {
    // Returns "" unless the single character at 575 is neither blank nor "0", so the caller can
    // leave the whole line out.
    String r = "";
    String centro = "";
    if (!recordRQ.substring(575,576).trim().equals("") && !recordRQ.substring(575,576).trim().equals("0"))
    {
      centro = recordRQ.substring(575,576).trim();
      r = "Codice del centro di servizio: " + centro;
    }
    return (r);
  }

  //-----------------------------------------------------------------------
  private Vector buildCertificatoreBlock()
  {
    // The codes at 1857..1873 and 1896..1912 default to "---" when blank or "0"; flag 1873 sets
    // the visto answer and flag 1874 the firma answer.
    String cf_p = "---";
    String cf_i = "---";
    String vis = "NO";
    String firma = "NO";

    if (!recordRQ.substring(1896,1912).trim().equals("") && !recordRQ.substring(1896,1912).trim().equals("0"))
      cf_i = recordRQ.substring(1896,1912).trim();
    if (!recordRQ.substring(1857,1873).trim().equals("") && !recordRQ.substring(1857,1873).trim().equals("0"))
      cf_p = recordRQ.substring(1857,1873).trim();
    if (recordRQ.substring(1874,1875).equals("1"))
      firma = "SI";
    if (recordRQ.substring(1873,1874).equals("1"))
      vis = "SI";

    // Only records whose 27..30 starts with "IVA" keep their own visto flag; for all others the
    // printed visto copies the firma answer.
    if (!recordRQ.substring(27,30).startsWith("IVA"))
      vis = firma;

    Vector r = new Vector();
    r.addElement("Codice fiscale del professionista : " + cf_p);
    r.addElement("Codice fiscale o partita IVA del soggetto diverso dal ");
    r.addElement("certificatore  che ha predisposto la dichiarazione  e ");
    r.addElement("tenuto le scritture contabili : " + cf_i);
    r.addElement("Visto : " + vis + "                     Firma : " + firma);
    return (r);
  }

  //-----------------------------------------------------------------------
  public Vector getCF_incaricato()
  {
    // The code at 101..117 is shown untrimmed unless it is blank, "0" or sixteen zeros; the
    // character at 100 is shown only when it is 1, 2 or 3, otherwise "---". Reached through the
    // FIRMA_INCARICATO key of getDatoVettore.
    Vector r = new Vector();
    String cf = "---";
    String soggetto = "---";

    if (!recordRQ.substring(101,117).trim().equals("") && !recordRQ.substring(101,117).trim().equals("0000000000000000") && !recordRQ.substring(101,117).trim().equals("0"))
      cf = recordRQ.substring(101,117);

    if (recordRQ.substring(100,101).trim().equals("1") || recordRQ.substring(100,101).trim().equals("2") || recordRQ.substring(100,101).trim().equals("3"))
      soggetto = recordRQ.substring(100,101);
    r.addElement("Codice fiscale dell'incaricato del controllo ");
    r.addElement("contabile: " + cf + "    Soggetto: " + soggetto);

    return (r);
  }

  //-----------------------------------------------------------------------
  private String getNoteCodiceFiscale()
  {
      // Sixteen characters of recordP at 145..161, returned untrimmed; getScelta and its variants
      // read the same span to decide how much of a choice to show.
      return (recordP.substring(145,161));
  }

  //-----------------------------------------------------------------------
  private String getRespCodiceFiscale()
  {
      // Sixteen untrimmed characters of recordP at 63..79, the code shown for the RESP_CF key.
      return (recordP.substring(63,79));
  }

  //-----------------------------------------------------------------------
  private String getCodAttivita()
  {
      // Five characters at 369..374, trimmed, returned for the COD_ATT key.
      return (recordRQ.substring(369,374).trim());
  }

  //-----------------------------------------------------------------------
  private String getContribCodiceFiscale()
  {
      // Trimmed code at 38..54; buildCodiceFiscaleErrors quotes it inside the brackets of its
      // messages.
      return (recordRQ.substring(38,54).trim());
  }

  //-----------------------------------------------------------------------
  private String getContribDenom()
  {
      // The full 60-character denomination at 246..306, untrimmed so the caller receives
      // fixed-width text.
      return (recordRQ.substring(246,306));
  }

  //-----------------------------------------------------------------------
  private String getContribLabel()
  {
    // Picks the heading from 27..30; the checks run in sequence without stopping, but their
    // conditions exclude each other, so at most one replaces the default. The multi-line headings
    // always use "<br>", whatever tipoChiamata is.
    String dip = "Dati del contribuente";
    String e2 = "Dati del sostituto";
    String d3 = "Dati del dichiarante";
    String d1 = "d'imposta";
    String g2 = "Dati della societ\340";
    String e1 = "o associazione";
    String g3 = "Dati della societ\340";
    String g4 = "o ente consolidante";
    String g1 = "Dati della societ\340 o ente";

    String out = dip;

    if (recordRQ.substring(27,30).equals("730"))
      out = d3;
    if (recordRQ.substring(27,30).equals("U50"))
      out = g2 + "<br>" + e1;
    if (recordRQ.substring(27,30).startsWith("77"))
      out = e2 + "<br>" + d1;
    if (recordRQ.substring(27,30).startsWith("U6"))
      out = g1;
    if (recordRQ.substring(27,30).startsWith("CCN") || recordRQ.substring(27,30).startsWith("CTR"))
      out = g3 + "<br>" + g4;

    return (out);
  }

  //-----------------------------------------------------------------------
  private String getContribPartitaIva()
  {
    // Returns the 11-character code at 392..403 untrimmed unless it is blank, "0" or eleven zeros;
    // then "---", except that records whose 27..32 is "DEF03" or "DEP03" get "" instead.
    String r = "---";

    if (!recordRQ.substring(392,403).trim().equals("") && !recordRQ.substring(392,403).trim().equals("0") && !recordRQ.substring(392,403).trim().equals("00000000000"))
      r = recordRQ.substring(392,403);
    if (r.equals("---") && recordRQ.substring(27,32).equals("DEF03"))
        r = "";

    if (r.equals("---") && recordRQ.substring(27,32).equals("DEP03"))
        r = "";

    return (r);
  }

  //-----------------------------------------------------------------------
  private String getDataRicevuta()
  {
    // Starts from the recordP date and version. When recordRQ flag 1114 is "1" the date is kept
    // and the version comes from recordRQ 1115..1117. Otherwise a non-blank, non-zero date at
    // recordRQ 1117..1125 replaces the recordP date and the version becomes 1115..1117 or nothing.
    // The result is the date alone when the version is blank, else the date followed by "
    // versione n. " and the version.
    String r = "";
    String data = "";
    // The eight characters at 52..60 are put back as characters 6-7, 4-5 and 0-3 with slashes,
    // turning YYYYMMDD into DD/MM/YYYY; the recordRQ date at 1117..1125 is reordered the same way.
    data = (new StringBuffer(recordP.substring(58,60))).append("/").append(recordP.substring(56,58)).append("/").append(recordP.substring(52,56)).toString();
    String versione = recordP.substring(460,462).trim();
    if (recordRQ.substring(1114,1115).equals("1"))
    {
      // In this branch the version always comes from recordRQ and is printed even if blank.
      versione = (recordRQ.substring(1115,1117)).trim();
      r = (new StringBuffer(data)).append("  versione n. ").append(versione).toString();
    }
    else
    {
      // A recordRQ date also discards the recordP version, so a blank 1115..1117 prints the date
      // alone.
      if (!recordRQ.substring(1117,1125).trim().equals("") && !recordRQ.substring(1117,1125).trim().equals("00000000"))
      {
        data = (new StringBuffer(recordRQ.substring(1123,1125))).append("/").append(recordRQ.substring(1121,1123)).append("/").append(recordRQ.substring(1117,1121)).toString();
        versione = "";
        if (!recordRQ.substring(1115,1117).trim().equals(""))
          versione = (recordRQ.substring(1115,1117)).trim();
      }
      if (versione.equals(""))
        r = (new StringBuffer(data)).toString();
      else
        r = (new StringBuffer(data)).append("  versione n. ").append(versione).toString();
    }
    return (r);
  }

  //-----------------------------------------------------------------------
  private Vector buildAdesioneBlock()
  {
    // Draws checkbox lines from one-character flags at 406..417: "1" gives the marked box,
    // anything else "|_|". The marked box wraps X in s and fs, which are strong tags for
    // tipoChiamata "I", nothing for "P" and "~2"/"~1" otherwise; the same markers frame each
    // letter label. Empty elements separate the groups.
    Vector r = new Vector();
    String c = "|X|";
    String d = "|_|";
    String e = "";

    String s = "~2";
    String fs = "~1";

    if (tipoChiamata.equals("I"))
    {
      s = "<strong>";
      fs = "</strong>";
    }

    if (tipoChiamata.equals("P"))
    {
      s = "";
      fs = "";
    }

    // The marked box is rebuilt here after s and fs are final, so it carries the markers chosen
    // above; the unmarked box never carries markers.
    c = "|" + s + "X" + fs + "|";
    d = "|_|";

    String a1 = d;
    String a2 = d;

    if ((recordRQ.substring(406,407)).trim().equals("1"))
      a1 = c;
    if ((recordRQ.substring(407,408)).trim().equals("1"))
      a2 = c;

    // The "I" form of the first line has one space less before each box than the other forms.
    if (tipoChiamata.equals("I"))
      r.addElement("Categoria di redditi: Impresa " + a1 + "  Lavoro autonomo " + a2);
    else
      r.addElement("Categoria di redditi:   Impresa " + a1 + "   Lavoro autonomo " + a2);

    r.addElement(e);
    String s4 = d;
    if ((recordRQ.substring(408,409)).trim().equals("1"))
      s4 = c;
    r.addElement (s4 + s + " A" + fs +"      Ricavi o compensi 2001 dichiarati in misura");
    r.addElement("           adeguata o che non necessitano di adeguamento");

    r.addElement(e);
    String s2 = d;
    if ((recordRQ.substring(409,410)).trim().equals("1"))
      s2 = c;
    r.addElement (s2 + s + " B" + fs + "      Adeguamento ai sensi dell'art.7 legge 289/02");
    r.addElement(e);
    String s3 = d;
    if ((recordRQ.substring(410,411)).trim().equals("1"))
      s3 = c;
    String s7 = d;
    if ((recordRQ.substring(411,412)).trim().equals("1"))
      s7 = c;

    r.addElement (s3 + s + " C/IVA" + fs + "  Adeguamento ai sensi dell'art.8 legge 289/02");
    r.addElement (s7 + s + " C/IIDD" + fs + " ");
    r.addElement(e);
    String s5 = d;
    if ((recordRQ.substring(412,413)).trim().equals("1"))
      s5 = c;
    String s8 = d;
    if ((recordRQ.substring(413,414)).trim().equals("1"))
      s8 = c;

    r.addElement (s5 + s + " D/IVA" + fs + "  Adeguamento ai sensi dell'art.9 legge 289/02");
    r.addElement (s8 + s + " D/IIDD" + fs + " ");

    r.addElement(e);
    String s6 = d;
    if ((recordRQ.substring(414,415)).trim().equals("1"))
      s6 = c;
    r.addElement (s6 + s + " E" + fs + "      Adeguamento ai sensi dell'art.16 legge 289/02");

    r.addElement(e);
    String ss = d;
    if ((recordRQ.substring(415,416)).trim().equals("1"))
      ss = c;
    r.addElement (ss + s + " F" + fs + "      Adeguamento per altra definizione ");

    r.addElement(e);
    String sg = d;
    if ((recordRQ.substring(416,417)).trim().equals("1"))
      sg = c;

    r.addElement (sg + s + " G" + fs + "      Adeguamento ai sensi degli art. 2, comma 52,");
    r.addElement ("           legge 350/03 ");
    r.addElement(e);

    String sh = d;
    if ((recordRQ.substring(417,418)).trim().equals("1"))
      sh = c;
    r.addElement (sh + s + " H" + fs +"      Adeguamento previo versamento");

    return (r);
  }

  //-----------------------------------------------------------------------
  private Vector buildVersamentiBlock()
  {
    // Emits a header and up to four payment rows from four 34-character slots at 418, 452, 486 and
    // 520, each laid out as amount (16), date (8) and two five-character codes. A slot that is
    // blank or all zeros adds no row, so the Vector may hold only the header. Missing parts fall
    // back to "---" placeholders padded to the column widths, and tipoChiamata "I" indents each
    // row by five spaces.
    Vector r = new Vector();
    String s = "~2";
    String fs = "~1";

    // The "~2"/"~1" markers are used here for every tipoChiamata, unlike buildAdesioneBlock.
    if (tipoChiamata.equals("I"))
      r.addElement(s + "Importo versato     Data     Azienda  CAB/Sportello     " + fs);
    else
      r.addElement(s + "    Importo versato     Data     Azienda  CAB/Sportello" + fs);

    String v = "";
    String d1 = " --- ";
    String cab = " --- ";
    String is = "                ---";
    String data = "    ---   ";
    String s8 = "";

    if (!recordRQ.substring(418,452).trim().equals("") && !recordRQ.substring(418,452).trim().equals("0000000000000000000000000000000000"))
    {
      // The amount is taken only when it is not blank or a zero form; allineaImporto at width 16
      // gives a 19-character right-aligned text, so "1234" becomes eleven spaces, "1.234,00".
      if (!recordRQ.substring(418,434).trim().equals("") && !recordRQ.substring(418,434).trim().equals("00000") && !recordRQ.substring(418,434).trim().equals("0") && !recordRQ.substring(418,434).trim().equals("0000000000000000"))
        v = (recordRQ.substring(418,434)).trim();
      if (!v.equals(""))
        is = allineaImporto(v,16);
      // The date at 434..442 is reordered like the receipt date, characters 0-1, 2-3, then 4-7
      // with slashes, each piece trimmed.
      if (!recordRQ.substring(434,442).trim().equals("") && !recordRQ.substring(434,442).trim().equals("00000") && !recordRQ.substring(434,442).trim().equals("0"))
        data = (new StringBuffer((recordRQ.substring(434,436)).trim())).append("/").append((recordRQ.substring(436,438)).trim()).append("/").append((recordRQ.substring(438,442)).trim()).toString();
      if (!recordRQ.substring(442,447).trim().equals("") && !recordRQ.substring(442,447).trim().equals("00000") && !recordRQ.substring(442,447).trim().equals("0"))
        d1 = (recordRQ.substring(442,447)).trim();
      if (!recordRQ.substring(447,452).trim().equals("") && !recordRQ.substring(447,452).trim().equals("00000") && !recordRQ.substring(447,452).trim().equals("0"))
        cab = (recordRQ.substring(447,452)).trim();

      if (is.equals("0,00"))
        is = "                ---";

      // Column spacing is fixed so rows line up under the header; every placeholder has the width
      // of the value it replaces.
      s8 = is + "  " + data + "   " + d1 + "       " + cab;
      if (tipoChiamata.equals("I"))
        s8 = "     " + s8;

      r.addElement(s8);
    }

    String d2 = " --- ";
    String cab2 = " --- ";
    String is2 = "                ---";
    String v2 = "";
    String data2 = "    ---   ";
    String s9 = "";

    // Second slot: same layout and rules as the first, shifted by 34 characters.
    if (!recordRQ.substring(452,486).trim().equals("") && !recordRQ.substring(452,486).trim().equals("0000000000000000000000000000000000"))
    {
      if (!recordRQ.substring(452,468).trim().equals("") && !recordRQ.substring(452,468).trim().equals("00000") && !recordRQ.substring(452,468).trim().equals("0") && !recordRQ.substring(452,468).trim().equals("0000000000000000"))
        v2 = (recordRQ.substring(452,468)).trim();
      if (!v2.equals(""))
        is2 = allineaImporto(v2,16);
      if (!recordRQ.substring(468,476).trim().equals("") && !recordRQ.substring(468,476).trim().equals("00000") && !recordRQ.substring(468,476).trim().equals("0"))
        data2 = (new StringBuffer((recordRQ.substring(468,470)).trim())).append("/").append((recordRQ.substring(470,472)).trim()).append("/").append((recordRQ.substring(472,476)).trim()).toString();
      if (!recordRQ.substring(476,481).trim().equals("") && !recordRQ.substring(476,481).trim().equals("00000") && !recordRQ.substring(476,481).trim().equals("0"))
        d2 = (recordRQ.substring(476,481)).trim();
      if (!recordRQ.substring(481,486).trim().equals("") && !recordRQ.substring(481,486).trim().equals("00000") && !recordRQ.substring(481,486).trim().equals("0"))
        cab2 = (recordRQ.substring(481,486)).trim();

      if (is2.equals("0,00"))
        is2 = "                ---";

      s9 = is2 + "  " + data2 + "   " + d2 + "       " + cab2;
      if (tipoChiamata.equals("I"))
        s9 = "     " + s9;
      r.addElement(s9);
    }

    String d3 = " --- ";
    String cab3 = " --- ";
    String is3 = "                ---";
    String v3 = "";
    String d3bis = "    ---   ";
    String s10 = "";

    // Third slot, shifted by another 34 characters.
    if (!recordRQ.substring(486,520).trim().equals("") && !recordRQ.substring(486,520).trim().equals("0000000000000000000000000000000000"))
    {
      if (!recordRQ.substring(486,502).trim().equals("") && !recordRQ.substring(486,502).trim().equals("00000") && !recordRQ.substring(486,502).trim().equals("0") && !recordRQ.substring(486,502).trim().equals("0000000000000000"))
        v3 = (recordRQ.substring(486,502)).trim();
      if (!v3.equals(""))
        is3 = allineaImporto(v3,16);
      if (!recordRQ.substring(502,510).trim().equals("") && !recordRQ.substring(502,510).trim().equals("00000") && !recordRQ.substring(502,510).trim().equals("0"))
        d3bis = (new StringBuffer((recordRQ.substring(502,504)).trim())).append("/").append((recordRQ.substring(504,506)).trim()).append("/").append((recordRQ.substring(506,510)).trim()).toString();
      if (!recordRQ.substring(510,515).trim().equals("") && !recordRQ.substring(510,515).trim().equals("00000") && !recordRQ.substring(510,515).trim().equals("0"))
        d3 = (recordRQ.substring(510,515)).trim();
      if (!recordRQ.substring(515,520).trim().equals("") && !recordRQ.substring(515,520).trim().equals("00000") && !recordRQ.substring(515,520).trim().equals("0"))
        cab3 = (recordRQ.substring(515,520)).trim();

      if (is3.equals("0,00"))
        is3 = "                ---";

      s10 = is3 + "  " + d3bis + "   " + d3 + "       " + cab3;
      if (tipoChiamata.equals("I"))
        s10 = "     " + s10;
      r.addElement(s10);
    }

    String d5 = " --- ";
    String cab5 = " --- ";
    String is5 = "                ---";
    String v5 = "";
    String d5bis = "    ---   ";
    String s12 = "";

    // Fourth slot at 520..554, the last one read.
    if (!recordRQ.substring(520,554).trim().equals("") && !recordRQ.substring(520,554).trim().equals("0000000000000000000000000000000000"))
    {
      if (!recordRQ.substring(520,536).trim().equals("") && !recordRQ.substring(520,536).trim().equals("00000") && !recordRQ.substring(520,536).trim().equals("0") && !recordRQ.substring(520,536).trim().equals("0000000000000000"))
        v5 = (recordRQ.substring(520,536)).trim();
      if (!v5.equals(""))
        is5 = allineaImporto(v5,16);
      if (!recordRQ.substring(536,544).trim().equals("") && !recordRQ.substring(536,544).trim().equals("00000") && !recordRQ.substring(536,544).trim().equals("0"))
        d5bis = (new StringBuffer((recordRQ.substring(536,538)).trim())).append("/").append((recordRQ.substring(538,540)).trim()).append("/").append((recordRQ.substring(540,544)).trim()).toString();
      if (!recordRQ.substring(544,549).trim().equals("") && !recordRQ.substring(544,549).trim().equals("00000") && !recordRQ.substring(544,549).trim().equals("0"))
        d5 = (recordRQ.substring(544,549)).trim();
      if (!recordRQ.substring(549,554).trim().equals("") && !recordRQ.substring(549,554).trim().equals("00000") && !recordRQ.substring(549,554).trim().equals("0"))
        cab5 = (recordRQ.substring(549,554)).trim();

      if (is5.equals("0,00"))
        is5 = "                ---";

      s12 = is5 + "  " + d5bis + "   " + d5 + "       " + cab5;
      if (tipoChiamata.equals("I"))
        s12 = "     " + s12;
      r.addElement(s12);
    }

    return (r);
  }

  //-----------------------------------------------------------------------
  private String getDatiBanca()
  {
    // Returns "" when the progressive number (1979..1986), the pack number (1986..1989) and the
    // code (1989..1994) are all blank; otherwise one line where a blank progressive number or code
    // shows "---" and a blank pack number shows nothing.
    String r = "";
    String cab = "---";
    String pacco = "";
    String progr = "---";

    if (!recordRQ.substring(1979,1986).trim().equals("") || !recordRQ.substring(1986,1989).trim().equals("") || !recordRQ.substring(1989,1994).trim().equals(""))
    {
      pacco = (recordRQ.substring(1986,1989)).trim();
      if (!recordRQ.substring(1979,1986).trim().equals(""))
        progr = (recordRQ.substring(1979,1986)).trim();
      if (!recordRQ.substring(1989,1994).trim().equals(""))
        cab = (recordRQ.substring(1989,1994)).trim();

      r = "Pacco n. " + pacco + "   Progressivo n. " + progr + "   CAB " + cab;
    }
    return (r);
  }

  //-----------------------------------------------------------------------
  private Vector buildDatiContabili()
  {
    // Lists the significant data slots grouped by section. vv holds each section's code prefix and
    // rv its label at the same index; each section rescans the 30 slots of 24 characters
    // (8-character code, 16-character amount) starting at 1125 and prints the slots whose code
    // starts with the prefix, looking the code up in the LeggiCodici tables. Section headers and
    // quadri lines precede the first match of a section, and some sections append extra lines
    // after the scan.
    Vector r = new Vector();
    String S = "~S";
    String N = "\n";

    // S is the marker put before section labels and N the line break; "I" and "P" drop the marker,
    // and "I" uses "<br>".
    if (tipoChiamata.equals("I"))
    {
      S = "";
      N = "<br>";
    }
    if (tipoChiamata.equals("P"))
    {
      S = "";
      N = "\n";
    }

    Vector quadriWrap = new Vector();
    Vector dici2 = null;
    Vector dialternative = null;

		String codice = "";
    String descr = "";

    // Records whose 27..30 starts with "77" get no code table, so dici2 stays null and the slot
    // scan below prints no slot lines; only the lines added after each scan appear.
    if (!(recordRQ.substring(27,30)).startsWith("77"))
    {
      // dici2 and dialternative are parallel: the description for dici2.elementAt(k) is
      // dialternative.elementAt(k).
      LeggiCodici l = new LeggiCodici((recordRQ.substring(27,32)),tipoChiamata);
      dici2 = l.getCodici();
      dialternative = l.getDescrizione();
      l = null;
    }

    Vector vv = new Vector();
    Vector rv = new Vector();
    vv.removeAllElements();
    rv.removeAllElements();

    // For "U" records other than "UNR" every section whose flag in 544..548, or whose alternative
    // evidence, is present adds a prefix and a label, in the order R, I, V, S, W, AC, VO.
    if ((recordRQ.substring(27,30)).startsWith("U") && !(recordRQ.substring(27,30)).startsWith("UNR"))
    {
      if (recordRQ.substring(544,545).equals("1") || !recordRQ.substring(419,459).trim().equals(""))
      {
        // For "U60" records character 97 replaces the "R" prefix: "1" gives "G" and "2" gives "T",
        // so those records list slots starting with that letter instead.
        if ((recordRQ.substring(27,30)).startsWith("U60") && (this.recordRQ.substring(97,98).trim()).equals("1"))
          vv.addElement("G");
        else if ((recordRQ.substring(27,30)).startsWith("U60") && (this.recordRQ.substring(97,98).trim()).equals("2"))
          vv.addElement("T");
        else
          vv.addElement("R");
        rv.addElement(N + "- Redditi");
      }

      if (recordRQ.substring(545,546).equals("1") || (recordRQ.substring(481,482)).trim().equals("1"))
      {
        vv.addElement("I");
        rv.addElement(N + S + "- Irap");
      }

      if (recordRQ.substring(546,547).equals("1") || (recordRQ.substring(480,481)).trim().equals("1"))
      {
        vv.addElement("V");
        rv.addElement(N + S + "- Iva");
      }

      if (recordRQ.substring(547,548).equals("1") || !recordRQ.substring(459,479).trim().equals(""))
      {
        vv.addElement("S");
        rv.addElement(N + S + "- Sostituto");
      }
      // The W section is never added for "U60" records, even when its flags are set.
      if (!(recordRQ.substring(27,30)).equals("U60") && (recordRQ.substring(1912,1913).equals("1") || (recordRQ.substring(1884,1885)).trim().equals("1")))
      {
        vv.addElement("W");
        rv.addElement(N + S + "- Modulo RW");
      }

      if (recordRQ.substring(94,95).equals("1") || (recordRQ.substring(95,96)).trim().equals("1"))
      {
        vv.addElement("AC");
        rv.addElement(N + S + "- Quadro AC");
      }
      if (recordRQ.substring(91,92).equals("1") || (recordRQ.substring(92,93)).trim().equals("1"))
      {
        vv.addElement("VO");
        rv.addElement(N + S + "- Quadro VO");
      }
      // hasQuadri is only decided here; for other records it keeps its previous value.
      hasQuadri = true;
      if (vv.size() == 0)
        hasQuadri = false;
    }
    else
      rv.addElement("");
    // At most one of these prefixes matches, giving a single section; a record matching none
    // leaves vv empty and the scan loop does nothing.
    if ((recordRQ.substring(27,30)).startsWith("IVA"))
      vv.addElement("V");
    if ((recordRQ.substring(27,30)).startsWith("77"))
      vv.addElement("S");
    if ((recordRQ.substring(27,30)).startsWith("IVC"))
      vv.addElement("CD");
    if ((recordRQ.substring(27,30)).startsWith("730"))
      vv.addElement("PL");
    if ((recordRQ.substring(27,30)).startsWith("UNR"))
      vv.addElement("R");
    if ((recordRQ.substring(27,30)).startsWith("CNM"))
      vv.addElement("CN");

    int i = 1125;
    String q = "";
    int index = 0;
    String valore = "";
    int vtipo = 0;
    boolean barFlag = false;
    int chabbruciato = 0;
    boolean noHeader = false;

    // noHeader suppresses section labels and quadri lines for records not starting with "U" and
    // for "UNR"; only the "Dati significativi:" line precedes their slots.
    if (!(recordRQ.substring(27,30).trim()).startsWith("U"))
      noHeader = true;
    if ((recordRQ.substring(27,30).trim()).startsWith("UNR"))
      noHeader = true;

    // Sections are processed in vv order and i is reset for each, so the same 30 slots are scanned
    // once per section.
    while (vtipo < vv.size())
    {
      i = 1125;
      for (int j = 1; j < 31; j++)
      {
        q = (recordRQ.substring(i,i + 8)).trim();
        // Blank slots are skipped, and so is every slot when there is no code table.
        if (!recordRQ.substring(i,i + 8).trim().equals("")  && dici2 != null && !dici2.isEmpty())
        {
          // -2 marks a slot outside the current section, so the check below does not mistake it
          // for a code missing from the table.
          index = -2;
          // A prefix test, so section "R" lists every code starting with R, and two-letter
          // prefixes such as "AC" need both letters.
          if (recordRQ.substring(i,i + 8).startsWith((String) vv.elementAt(vtipo)))
          {
            // barFlag makes "Dati significativi:" appear once per call, before the first matching
            // slot of any section; "IVP" records get it without a leading break.
            if (barFlag == false)
            {
              if (!(recordRQ.substring(27,30)).equals("IVP"))
                r.addElement(N + "Dati significativi:");
              else
                r.addElement("Dati significativi:");

              barFlag = true;
            }
            // chabbruciato limits the label and quadri lines to the first match of each section;
            // it is reset after every section scan.
            if (chabbruciato == 0 && noHeader == false)
            {
              chabbruciato = 1;
              r.addElement((String) rv.elementAt(vtipo));
              // The V section also lists the declared quadri from the "IVA06D" entries; text over
              // 60 characters is split by splitFixedWidth and continuation lines are indented to
              // line up under the first.
              if (((String) vv.elementAt(vtipo)).equals("V"))
              {
                String s1 = getQuadriText("IVA06D");
                quadriWrap.removeAllElements();
                if (!s1.equals(""))
                {
                  if (s1.trim().length() > 60)
                    quadriWrap = splitFixedWidth(s1.trim(),60);
                  else
                    quadriWrap.addElement(s1);
                }
                else
                  quadriWrap.addElement("non esistono quadri dichiarati");
                for (int k = 0; k < quadriWrap.size(); k++)
                {
                  if (k == 0)
                    r.addElement("  Quadri dichiarati : " + quadriWrap.elementAt(k).toString());
                  else
                    r.addElement("                      " + quadriWrap.elementAt(k).toString());
                }
              }
              // Every section except "I" lists its compiled quadri; the "I" section instead prints
              // a presence line only when flag 481 is "1".
              if (!((String) vv.elementAt(vtipo)).equals("I"))
              {
                // The quadri code is the five characters at 27..32 plus "C", replaced by fixed
                // codes for the V and S sections so those read their own entries.
                String s1 = (new StringBuffer(recordRQ.substring(27,32))).append("C").toString();
                if (((String) vv.elementAt(vtipo)).equals("V"))
                  s1 = "IVA06C";
                if (((String) vv.elementAt(vtipo)).equals("S"))
                  s1 = "77006C";
                String s2 = getQuadriText(s1);
                quadriWrap.removeAllElements();
                if (!s2.equals(""))
                {
                  if (s2.trim().length() > 60)
                    quadriWrap = splitFixedWidth(s2.trim(),60);
                  else
                    quadriWrap.addElement(s2);
                }
                else
                  quadriWrap.addElement("non esistono quadri compilati");
                for (int k = 0; k < quadriWrap.size(); k++)
                {
                  if (k == 0)
                    r.addElement("  Quadri compilati  : " + quadriWrap.elementAt(k).toString());
                  else
                    r.addElement("                      " + quadriWrap.elementAt(k).toString());
                }
              }
              else
              if (recordRQ.substring(481,482).equals("1"))
                r.addElement("  Quadri IRAP presenti");
            }
            // Codes VA002001 and RN018001 show their trimmed value raw after five spaces; every
            // other amount is formatted by allineaImporto at width 16.
            if (!recordRQ.substring(i,i + 8).startsWith("VA002001") && !recordRQ.substring(i,i + 8).startsWith("RN018001"))
              valore = allineaImporto((recordRQ.substring(i + 8,i + 24)).trim(),16);
            else
              valore = "     " + (recordRQ.substring(i + 8,i + 24)).trim();
            // The lookup uses the untrimmed eight-character code, so the table must hold codes in
            // the same padded form.
            index = dici2.indexOf(recordRQ.substring(i,i + 8));
          }
          // A slot code missing from the table makes the whole method return an empty Vector,
          // dropping any lines already built, after printing a message to standard output.
          if (index == -1 || dici2.isEmpty())
          {
            System.out.println ("tabellaCodici vuota ");
            Vector v = new Vector();
            return (v);
          }
          else
          {
           if (index != -2)
           {
		          codice = dici2.elementAt(index).toString();
	            descr = dialternative.elementAt(index).toString();
              // The first six characters of the description are dropped, so each description must
              // be at least six characters long.
              r.addElement("  " + codice + " " + (descr.substring(6)) + " " + valore);
            }
          }
        }
        // Each slot is 8 code characters plus 16 amount characters; the 30 slots end at 1845.
        i = i + 8 + 16;
      }
      // Resetting chabbruciato lets the next section print its own label on its first match.
      chabbruciato = 0;
      // The S section always appends its label and compiled quadri after the scan, whether or not
      // any slot matched.
      if (((String) vv.elementAt(vtipo)).equals("S"))
      {
        r.addElement((String) rv.elementAt(vtipo));
        String s2 = getQuadriText("77006C");
        quadriWrap.removeAllElements();
        if (!s2.equals(""))
        {
          if (s2.trim().length() > 60)
            quadriWrap = splitFixedWidth(s2.trim(),60);
          else
            quadriWrap.addElement(s2);
        }
        else
          quadriWrap.addElement("non esistono quadri compilati");
        for (int k = 0; k < quadriWrap.size(); k++)
        {
          if (k == 0)
            r.addElement("  Quadri compilati  : " + quadriWrap.elementAt(k).toString());
          else
            r.addElement("                      " + quadriWrap.elementAt(k).toString());
        }
      }

      // W, AC and VO each append their label and a presence sentence from getDato after their
      // scan.
      if (((String) vv.elementAt(vtipo)).equals("W"))
      {
        r.addElement((String) rv.elementAt(vtipo));
        r.addElement("  " + getDato("MODULO_RW"));
      }

      if (((String) vv.elementAt(vtipo)).equals("AC"))
      {
        r.addElement((String) rv.elementAt(vtipo));
        r.addElement("  " + getDato("QUADRO_AC"));
      }

      if (((String) vv.elementAt(vtipo)).equals("VO"))
      {
        r.addElement((String) rv.elementAt(vtipo));
        r.addElement("  " + getDato("QUADRO_VO"));
      }
      vtipo++;
    }

    // Printed when the last "U" record processed had no sections, or for later records that
    // inherit that value.
    if (!hasQuadri)
      r.addElement("Non risultano quadri compilati");
    return (r);
  }

  //-----------------------------------------------------------------------
  private Vector buildImpostaBlock()
  {
    // Lists the slots of an area of 20 entries of 31 characters (8-character code, 16-character
    // amount, 7 flag characters) starting at 1125. Codes starting with A, C, D or E are printed;
    // the rest are skipped. Each letter gets its heading once, at its first slot, so headings
    // follow the slot order.
    Vector r = new Vector();
    String h1 = "\nAnno di   Importo da versare   Imposte e contributi integrati";
    String h2 = "imposta  ";
    String h3 = "\nAnno di   Importo da versare   Imposte e contributi definiti";

    int i = 1125;
    String q = "";
    String val = "";
    String mytimp = "";
    String year = "";
    boolean chabbruciato = false;
    boolean chabbruciato2 = false;
    boolean chab3 = false;
    boolean chab4 = false;
    boolean chab5 = false;

    // These headings always carry the "~2"/"~1" markers, whatever tipoChiamata is.
    String s = "~2\nArt. 8 della legge n. 289 del 2002~1";
    String s2 = "~2\n\nArt. 9  della legge n. 289 del 2002~1";
    String s3 = "~2\n\nArt. 14 della legge n. 289 del 2002~1";
    String s4 = "~2\n\nArt. 9-bis della legge n. 289 del 2002~1";

    for (int j = 1; j < 21; j++)
    {
      q = (recordRQ.substring(i,i + 8)).trim();
      if (!recordRQ.substring(i,i + 8).trim().equals(""))
      {
        // Codes starting with another letter add nothing, not even the "Dati significativi:" line.
        if (recordRQ.substring(i,i + 8).startsWith("A") || recordRQ.substring(i,i + 8).startsWith("D") || recordRQ.substring(i,i + 8).startsWith("C") || recordRQ.substring(i,i + 8).startsWith("E"))
        {
          // Only tipoChiamata "E" puts a break before the first line.
          if (chabbruciato == false)
          {
            if (tipoChiamata.equals("E"))
              r.addElement("\nDati significativi:");
            else
              r.addElement("Dati significativi:");
            chabbruciato = true;
          }
          // A and C slots get a heading plus a two-line column header; D and E slots get only a
          // heading.
          if (recordRQ.substring(i,i + 8).startsWith("A") && chabbruciato2 == false)
          {
            r.addElement(s);
            r.addElement(h1);
            r.addElement(h2);
            chabbruciato2 = true;
          }
          if (recordRQ.substring(i,i + 8).startsWith("C") && chab3 == false)
          {
            r.addElement(s2);
            r.addElement(h3);
            r.addElement(h2);
            chab3 = true;
          }
          if (recordRQ.substring(i,i + 8).startsWith("D") && chab4 == false)
          {
            r.addElement(s3);
            chab4 = true;
          }
          if (recordRQ.substring(i,i + 8).startsWith("E") && chab5 == false)
          {
            r.addElement(s4);
            chab5 = true;
          }
          // The seven flag characters after the amount name the items the row covers; a "1" adds
          // the item with a " - " separator.
          if (recordRQ.substring(i,i + 8).startsWith("A") || recordRQ.substring(i,i + 8).startsWith("C"))
          {
            if (recordRQ.substring(i + 24,i + 25).equals("1"))
              mytimp = mytimp + "Redditi - ";
            if (recordRQ.substring(i + 25,i + 26).equals("1"))
              mytimp = mytimp + "IVA - ";
            if (recordRQ.substring(i + 26,i + 27).equals("1"))
              mytimp = mytimp + "Sostituti - ";
            if (recordRQ.substring(i + 27,i + 28).equals("1"))
              mytimp = mytimp + "Contributi - ";
            if (recordRQ.substring(i + 28,i + 29).equals("1"))
              mytimp = mytimp + "Redd. esteri - ";
            if (recordRQ.substring(i + 29,i + 30).equals("1"))
              mytimp = mytimp + "Comma 3 bis, art.9 - ";
            if (recordRQ.substring(i + 30,i + 31).equals("1"))
              mytimp = mytimp + "Perdite - ";
            // The trailing " - " is cut by taking text up to its last occurrence: flags "1010000"
            // give "Redditi - Sostituti - " and then "Redditi - Sostituti"; no flags give "".
            String imposte = mytimp.lastIndexOf(" - ") == -1 ? "" : (mytimp.substring(0,mytimp.lastIndexOf(" - "))).trim();
            val = allineaImporto((recordRQ.substring(i + 8,i + 24)).trim(),16);
            q = recordRQ.substring(i,i + 8);

            // The second letter of the code selects the year text; a second letter outside A..F
            // keeps the year of the previous row, or "" for the first.
            if (q.startsWith("AA") || q.startsWith("CA"))
              year = "1996";
            if (q.startsWith("AB") || q.startsWith("CB"))
              year = "1997";
            if (q.startsWith("AC") || q.startsWith("CC"))
              year = "1998";
            if (q.startsWith("AD") || q.startsWith("CD"))
              year = "1999";
            if (q.startsWith("AE") || q.startsWith("CE"))
              year = "2000";
            if (q.startsWith("AF") || q.startsWith("CF"))
              year = "2001";

            // mytimp is cleared right after use so the next row builds its own list.
            String linea = "   " + year + "   " + val + "   " + imposte;
            mytimp = "";
            r.addElement(linea);
          }
          else
          {
            // D and E slots print only their amount, trimmed of the alignment spaces.
            val = allineaImporto((recordRQ.substring(i + 8,i + 24)).trim(),16);
            r.addElement("\nImporto da versare: " + val.trim());
          }
        }
      }
      // Slot width is 8 + 16 + 7 = 31, so the 20 slots end at 1745.
      i = i + 8 + 16 + 7;
    }
    return (r);
  }

  //-----------------------------------------------------------------------
  private Vector buildDatiContUnicoBlock()
  {
    // Lists the slots of the 30 by 24 data area at 1125 whose code starts with datiContUnico. Each
    // line is the trimmed table description followed directly by the amount. The result is empty
    // when the code table is empty, datiContUnico is blank or a listed code is not in the table.
    Vector r = new Vector();

    // Builds the tables from the five characters at 27..32 and tipoChiamata; dici and
    // dialternative are parallel, so the index found in dici also picks the description.
    LeggiCodici l = new LeggiCodici((recordRQ.substring(27,32)),tipoChiamata);
    Vector dici = l.getCodici();
    Vector dialternative = l.getDescrizione();
    l = null;

		int i = 1125;
		int index = 0;
    String val = "";

		if (dici.isEmpty() || index == -1)
    {
      Vector v = new Vector();
      return (v);
    }
    if (datiContUnico.trim().equals(""))
    {
      Vector v = new Vector();
      return (v);
    }

    for (int j = 1; j < 31; j++)
    {
      if (!recordRQ.substring(i,i + 8).trim().equals(""))
      {
        if (recordRQ.substring(i,i + 8).trim().startsWith(datiContUnico.trim()))
        {
          // The same two codes as in buildDatiContabili are shown raw after five spaces; the
          // others are aligned at width 16.
          if (!recordRQ.substring(i,i + 8).startsWith("VA002001") && !recordRQ.substring(i,i + 8).startsWith("RN018001"))
            val = allineaImporto((recordRQ.substring(i + 8,i + 24)).trim(),16);
          else
            val = "     " + (recordRQ.substring(i + 8,i + 24)).trim();
          // The untrimmed eight-character code is looked up, while the prefix test above compares
          // the trimmed one.
          index = dici.indexOf(recordRQ.substring(i,i + 8));
          if (index == -1)
            return (new Vector());
          String explain = dici.elementAt(index).toString();
          String s = dialternative.elementAt(index).toString();
          r.addElement((s.trim()) + val);
        }
      }
      i = i + 8 + 16;
    }
    return (r);
  }

  //-----------------------------------------------------------------------
  private Vector buildDatiSociBlock()
  {
    // Always two lines; only flag 418 being "1" selects the second line's wording.
    Vector r = new Vector();

    String linea1 = "Il riquadro dei dati relativi ai soci o associati";
    String linea2 = "";

    if ((recordRQ.substring(418,419)).trim().equals("1"))
    {
      linea2 = "risulta compilato";
      r.addElement(linea1);
      r.addElement(linea2);
    }
    else
    {
      linea2 = "non risulta compilato";
      r.addElement(linea1);
      r.addElement(linea2);
    }

    return (r);
  }

  //-----------------------------------------------------------------------
  private Vector buildSuccessioniBlock()
  {
    // Always two lines, chosen by flag 420; any other character than "1" gives the negative
    // wording.
    Vector r = new Vector();
    String linea1 = "Il riquadro dei dati relativi alle successioni";
    String linea2 = "";

    if ((recordRQ.substring(420,421)).trim().equals("1"))
    {
      linea2 = "e trasformazioni risulta compilato";
      r.addElement(linea1);
      r.addElement(linea2);
    }
    else
    {
      linea2 = "e trasformazioni non risulta compilato";
      r.addElement(linea1);
      r.addElement(linea2);
    }

    return (r);
  }

  //-----------------------------------------------------------------------
  public String getDato(String key)
  {
		// Each key is compared in turn without stopping; keys are distinct, so at most one
		// assignment happens and an unknown key returns "".
		String r = "";

    if (key.equals("PROT"))
      r = getProtocollo();
    if (key.equals("CONTR_DENOM"))
      r = getContribDenom();
    if (key.equals("CONTR_CF"))
      r = getContribCodiceFiscale();
    if (key.equals("CONTR_PIVA"))
      r = getContribPartitaIva();
    if (key.equals("IMPR_AGR"))
      r = getImpresaAgricola();
    if (key.equals("COD_ATT"))
      r = getCodAttivita();
    if (key.equals("CONTR_DIC"))
      r = getContribLabel();
    if (key.equals("EREDE_DIC"))
      r = getDichiaranteLabel();
    if (key.equals("PERIMP"))
      r = getPeriodoImposta();
    if (key.equals("STUDISETTORE"))
      r = getAllegatiStudi();
    // SCELTA and SCELTA_5MILLE use the 730 readers, which take their flags from other offsets,
    // when 27..30 is exactly "730".
    if (key.equals("SCELTA"))
      if (recordRQ.substring(27,30).equals("730"))
        r = getScelta730();
      else
        r = getScelta();
    if (key.equals("SCELTA_5MILLE"))
      if (recordRQ.substring(27,30).equals("730"))
        r = getScelta5Mille730();
      else
        r = getScelta5Mille();
    if (key.equals("PARAMETRI"))
      r = getAllegatiDichiarazione();
    // The quadri code is the five characters at 27..32 plus "C" or "D", and loadQuadri picks the
    // file from characters 3..5 of that code.
    if (key.equals("QUADRI_C"))
      r = getQuadriText((new StringBuffer(recordRQ.substring(27,32))).append("C").toString());
    if (key.equals("QUADRI_D"))
      r = getQuadriText((new StringBuffer(recordRQ.substring(27,32))).append("D").toString());
    // datiContUnico selects a code built from parts of 27..32: for a field "ABC12", "R" gives
    // "UBC12C", "V" gives "IVA12C" and "S" gives "77012C"; any other value returns "".
    if (key.equals("QUADRI_C_UNI"))
    {
      if (datiContUnico.equals("R"))
        r = getQuadriText((new StringBuffer("U")).append(recordRQ.substring(28,32)).append("C").toString());
      if (datiContUnico.equals("V"))
        r = getQuadriText((new StringBuffer("IVA")).append(recordRQ.substring(30,32)).append("C").toString());
      if (datiContUnico.equals("S"))
        r = getQuadriText((new StringBuffer("770")).append(recordRQ.substring(30,32)).append("C").toString());
    }
    if (key.equals("QUADRI_D_UNI"))
    {
      if (datiContUnico.equals("R"))
        r = getQuadriText((new StringBuffer("U")).append(recordRQ.substring(28,32)).append("D").toString());
      if (datiContUnico.equals("V"))
        r = getQuadriText((new StringBuffer("IVA")).append(recordRQ.substring(30,32)).append("D").toString());
      if (datiContUnico.equals("S"))
        r = getQuadriText((new StringBuffer("770")).append(recordRQ.substring(30,32)).append("D").toString());
    }
    // Always builds the "770" form, whatever datiContUnico holds.
    if (key.equals("QUADRI_D_770"))
        r = getQuadriText((new StringBuffer("770")).append(recordRQ.substring(30,32)).append("D").toString());

    if (key.equals("QUADRO_SO"))
        r = getQuadroSo();
    if (key.equals("QUADRO_AC"))
        r = getQuadroAc();
    if (key.equals("QUADRI_IRAP"))
        r = getQuadriIrap();
    if (key.equals("MODULO_RW"))
        r = getModuloRwLabel();
    if (key.equals("QUADRO_VO"))
        r = getQuadroVo();
    if (key.equals("DATI_BANCA"))
        r = getDatiBanca();
    if (key.equals("CENTRO_SERVIZIO"))
        r = getCentroServizio();
    if (key.equals("RESP_DENOM"))
        r = getRespDenominazione();
    if (key.equals("RESP_CF"))
        r = getRespCodiceFiscale();
    if (key.equals("RESP_PROG"))
        r = getRespProgressivo();
    if (key.equals("RESP_TIPO"))
        r = getRespTipo();
    if (key.equals("NOTE_DENOM"))
        r = getNoteDenominazione();
    if (key.equals("NOTE_CF"))
        r = getNoteCodiceFiscale();
    if (key.equals("NOTE_PROG"))
        r = getNoteProgressivo();
    if (key.equals("NOTE_TIPO"))
        r = getNoteTipo();
    if (key.equals("NOTE_NOME_FILE"))
        r = getNoteNomeFile();
    if (key.equals("NOTE_DATA_RICEV"))
        r = getDataRicevuta();
    if (key.equals("NOTE_VERSIONE"))
        r = getNoteVersione();
    if (key.equals("NOTE_VERSIONE_DIC"))
        r = getNoteVersioneDic();
    if (key.equals("NOTE_ID"))
        r = getNoteId();
    if (key.equals("HASH_RICEVUTA"))
        r = getHashRicevuta();
    if (key.equals("INVIO_PREAVV_TEL"))
        r = getInvioAvvisoTelematico();
    if (key.equals("RICEZ_PREAVV_TEL"))
        r = getRicezioneAvvisoTelematico();
    if (key.equals("TIPO_SOGG_INCARICATO"))
        r = getTipoSoggettoIncaricato();
    return (r);
  }

  //-----------------------------------------------------------------------
  public Vector getDatoVettore(String key)
  {
    // Starts from an empty Vector, so an unknown key returns no lines; keys are distinct and at
    // most one builder runs.
    Vector r = new Vector();
    if (key.equals("TIPO_DICH"))
      r = buildTipoDich();
    if (key.equals("TIPO_DICH_CONDONO"))
        r = buildTipoDichCondono();
    if (key.equals("OPERAZIONI_STRAORDINARIE"))
      r = buildOperazioniStraordinarie();
    if (key.equals("ADESIONE"))
      r = buildAdesioneBlock();
    if (key.equals("ADESIONE_VERS"))
        r = buildVersamentiBlock();
    if (key.equals("DATI_SOCI"))
        r = buildDatiSociBlock();
    if (key.equals("DATI_SOGGETTI"))
        r = buildSuccessioniBlock();
    if (key.equals("FIRMA_ADESIONE"))
        r = buildFirmaAdesioneBlock();
    if (key.equals("FIRMA_INCARICATO"))
        r = getCF_incaricato();
    if (key.equals("VISTO"))
        r = buildVisto();
    if (key.equals("CERTIF"))
        r = buildCertificatoreBlock();
    if (key.equals("FIRMA_730"))
        r = buildFirma730Block();
    // FIRMA passes section 0, which prints only the parts common to all records; the FIRMA_77S_SEZ
    // keys pass 1 to 4.
    if (key.equals("FIRMA"))
        r = buildFirmaBlock(0);
    if (key.equals("FIRMA_77S_SEZ1"))
        r = buildFirmaBlock(1);
    if (key.equals("FIRMA_77S_SEZ2"))
        r = buildFirmaBlock(2);
    if (key.equals("FIRMA_77S_SEZ3"))
        r = buildFirmaBlock(3);
    if (key.equals("FIRMA_77S_SEZ4"))
        r = buildFirmaBlock(4);
    if (key.equals("EREDE"))
        r = buildEredeBlock();
    if (key.equals("PRESENTAZIONE"))
        r = buildPresentazione();
    if (key.equals("PRESENTAZIONE_UNI"))
        r = buildPresentazioneUni();
    if (key.equals("SEGNAL"))
        r = buildSegnalazioni();
    if (key.equals("DATI_CONT"))
        r = buildDatiContabili();
    if (key.equals("DATI_CONT_UNICO"))
        r = buildDatiContUnicoBlock();
    if (key.equals("DATI_CONT_CONDONO"))
        r = buildImpostaBlock();
    if (key.equals("IRREG"))
        r = buildErroriBlock(0);
    if (key.equals("IRREG_RICFILE"))
      r = buildErroriBlock(1);
    if (key.equals("RISCONTRO_RIC"))
        r = buildRiscontroRic();
    if (key.equals("RISCONTRO_DICH"))
        r = buildRiscontroDich();
    if (key.equals("SCELTA"))
        r = buildSceltaBlock();
    if (key.equals("TIPO_COM"))
        r = buildTipoCom();
    if (key.equals("TRASPARENZA"))
      r = buildTrasparenza();
    if (key.equals("TIPO_COM_IVD"))
        r = buildTipoComIvd();
    if (key.equals("FIRMA_IVD"))
        r = buildFirmaIvd();
    if (key.equals("PERIODO_IVD"))
        r = buildPeriodoIvd();
    if (key.equals("AMM_DICH"))
      r = buildAmmDichBlock();
    if (key.equals("AMM_APP"))
      r = buildAppDenomination();
    if (key.equals("SEDE_SERVIZIO"))
      r = buildSedeServizio();
    if (key.equals("FIRMA_INPDAP"))
      r = buildInpdapBlock();
    if (key.equals("FIRMA_INPDAP2"))
      r = buildInpdapBlock2();
    if (key.equals("RAPPR_INPDAP"))
      r = buildRappresentanteBlock();
    return (r);
  }

  //-----------------------------------------------------------------------
  private String getNoteDenominazione()
  {
      // Sixty untrimmed characters of recordP at 164..224.
      return (recordP.substring(164,224));
  }
  //-----------------------------------------------------------------------
  private String getRespDenominazione()
  {
      // Sixty untrimmed characters of recordP at 82..142.
      return (recordP.substring(82,142));
  }

  //-----------------------------------------------------------------------
  public String getDescrizioneElemento(String record)
  {
    // Works on any record passed in with the recordRQ layout, not on the stored record: the code
    // at 38..54 followed by the denomination at 246..306, each between two spaces, with a trailing
    // space.
    String e = "";
    String denominazione = record.substring(246,306);
    // A sixteen-character code makes the first 24 characters of the denomination and the rest into
    // two parts joined by one space, so "AAAA" padded to 24 followed by "BBBB" becomes "AAAA
    // BBBB".
    if (record.substring(38,54).trim().length() == 16) 
      denominazione = (new StringBuffer(denominazione.substring(0,24).trim())).append(" ").append(denominazione.substring(24).trim()).toString();
    e = "  " + record.substring(38,54) + "  " + denominazione.trim() + " ";
    return (e);
  }

  //-----------------------------------------------------------------------
  private Vector buildEredeBlock()
  {
    // Describes the party at 230..246 (code) and 306..366 (60-character name), with role, dates
    // and flags; the lines printed depend on 27..30, and a record matching no branch gets an empty
    // Vector.
    Vector r = new Vector();

    String cf = recordRQ.substring(230,246).trim();
    String fiscdich = recordRQ.substring(1885,1896).trim();
    String denom = recordRQ.substring(306,366);
    String linea3 = "";
    String cf_i = "---";
    String denom_i = "---";
    String fisca = "---";
    String xt = "---";

    // The eleven-character code at 1885..1896 appears only in the IVC and IVD branch, as "---"
    // when blank or zero.
    if (!fiscdich.trim().equals("") && !fiscdich.trim().equals("0") && !fiscdich.trim().equals("00000000000"))
      fisca = fiscdich;

    // With both code and name blank the name label is used and the name stays "---".
    if (cf.trim().equals("") && denom.trim().equals(""))
      linea3 = "Cognome e nome  : ";
    else
    {
      if (!cf.trim().equals("") && !cf.trim().equals("0") && !cf.trim().equals("0000000000000000"))
        cf_i = cf;
      if (!denom.trim().equals(""))
        denom_i = denom;
      // A sixteen-character code joins the two name parts split at 24 as in
      // getDescrizioneElemento; any other length keeps the whole trimmed name under the
      // denomination label.
      if (cf.trim().length() == 16)
      {
        if (!denom.trim().equals(""))
            denom_i = (new StringBuffer(denom.substring(0,24).trim())).append(" ").append(denom.substring(24).trim()).toString();
        linea3 = "Cognome e nome  : ";
      }
      if (cf.trim().length() != 16)
      {
        linea3 = "Denominazione   : ";
        if (!denom.trim().equals(""))
          denom_i = denom.trim();
      }
    }
    // Quotes and parentheses are removed from the name, including the placeholder path, which is
    // unaffected.
    denom_i = stripParens(denom_i);

    // The role code at 366..368 is shown raw unless blank or zero.
    String carica = "---";
    if (!(recordRQ.substring(366,368)).trim().equals("") && !(recordRQ.substring(366,368)).trim().equals("00") && !(recordRQ.substring(366,368)).trim().equals("0"))
      carica = recordRQ.substring(366,368);

    if ((recordRQ.substring(368,369)).equals("1"));

    String d = "---";
    String dc = "---";
    // Each date is reordered from eight characters into day/month/year with slashes; a missing or
    // all-zero date stays "---".
    if (!recordRQ.substring(169,177).equals("00000000") && !recordRQ.substring(169,177).trim().equals("") && !recordRQ.substring(169,177).trim().equals("0"))
      d = (new StringBuffer(recordRQ.substring(169,171))).append("/").append(recordRQ.substring(171,173)).append("/").append(recordRQ.substring(173,177)).toString();

    if (!recordRQ.substring(375,383).equals("00000000") && !recordRQ.substring(375,383).trim().equals(""))
      dc = (new StringBuffer(recordRQ.substring(375,377))).append("/").append(recordRQ.substring(377,379)).append("/").append(recordRQ.substring(379,383)).toString();

    String dn = "---";
    if (!recordRQ.substring(383,391).equals("00000000") && !recordRQ.substring(383,391).trim().equals(""))
      dn = (new StringBuffer(recordRQ.substring(383,385))).append("/").append(recordRQ.substring(385,387)).append("/").append(recordRQ.substring(387,391)).toString();

    if ((recordRQ.substring(371,372)).equals("1"))
      xt = "SI";

    // Branches compare 27..30 exactly or by prefix; the IVA and UNI branches print the dates and
    // the open-procedure flag at 371, the others fewer lines.
    if (this.recordRQ.substring(27,30).equals("IVA"))
    {
      r.addElement(linea3 + denom_i);
      r.addElement("Codice fiscale  : " + cf_i);
      r.addElement("Codice carica   : " + carica + "       Data nomina    : " + d);
      r.addElement("Data inizio procedura o decesso del contribuente: " + dc);
      r.addElement("Data fine procedura   : " + dn);
      r.addElement("Procedura non ancora terminata: " + xt);
    }
    else
    if (this.recordRQ.substring(27,30).startsWith("77") || this.recordRQ.substring(27,30).equals("CNM"))
    {
      r.addElement(linea3 + denom_i);
      r.addElement("Codice fiscale  : " + cf_i);
      r.addElement("Codice carica   : " + carica);
    }
    else
    if (this.recordRQ.substring(27,30).equals("UNI"))
    {
      r.addElement(linea3 + denom_i);
      r.addElement("Codice fiscale  : " + cf_i);
      r.addElement("Codice carica   : " + carica + "       Data carica    : " + d);
      r.addElement("Data inizio procedura : " + dc);
      r.addElement("Data fine procedura   : " + dn);
      r.addElement("Procedura non ancora terminata: " + xt);
    }
    else
    if (this.recordRQ.substring(27,30).equals("U60") || this.recordRQ.substring(27,30).equals("U50") || this.recordRQ.substring(27,30).equals("U61") || this.recordRQ.substring(27,30).equals("UNR")
        || this.recordRQ.substring(27,30).equals("CAP") || this.recordRQ.substring(27,30).equals("CCN") || this.recordRQ.substring(27,30).equals("CTR"))
    {
      r.addElement(linea3 + denom_i);
      r.addElement("Codice fiscale  : " + cf_i);
      r.addElement("Codice carica   : " + carica + "       Data carica    : " + d);
    }
    else
    if (this.recordRQ.substring(27,30).startsWith("IVC") || this.recordRQ.substring(27,30).startsWith("IVD"))
    {
      // This branch prints no name line.
      r.addElement("Codice fiscale  : " + cf_i);
      r.addElement("Codice carica   : " + carica);
      r.addElement("Codice fiscale societa' dichiarante : " + fisca);
    }

    return (r);
  }

  //-----------------------------------------------------------------------
  private String getDichiaranteLabel()
  {
		// Picks the multi-line heading from 27..30; checks run in order without stopping, and none
		// of their conditions overlap, so the order does not matter. A record matching none
		// returns "".
		String r = "";
		String s1 = "Dichiarante diverso dal";
		String s2 = "contribuente";
		String s6 = "(rappresentante,";
    String s7 = "curatore fallimentare,";
    String s8 = "erede, etc.)";

    String t1 = "Dati del rappresentante o";
    String t2 = "tutore";

    String y1 = "Rappresentante firmatario";
    String y2 = "della dichiarazione";

    String z1 = "Erede, curatore";
    String z2 = "fallimentare  o";
    String z3 = "dell'eredit\340, etc.";

		String g1 = "Dati del dichiarante";

		String i1 = "Dati del rappresentante";
		String i2 = "firmatario della";
		String i3 = "comunicazione";

    // Parts are joined with "<br>" regardless of tipoChiamata.
    if (recordRQ.substring(27, 30).equals("CAP") || recordRQ.substring(27, 30).equals("CCN") || recordRQ.substring(27, 30).equals("CTR"))
      r = i1 + "<br>" + i2 + "<br>" + i3;

    if (recordRQ.substring(27, 30).equals("IVC") || recordRQ.substring(27, 30).equals("DEF") || recordRQ.substring(27, 30).equals("DEP"))
      r = g1;

    if (recordRQ.substring(27, 30).equals("IVA"))
      r = s1 + "<br>" + s2 + "<br>" + s6 + "<br>" + s7 + "<br>" + s8;

    if (recordRQ.substring(27, 30).equals("730"))
      r = t1 + "<br>" + t2;

    if (recordRQ.substring(27, 30).equals("UNI"))
      r = z1 + "<br>" + z2 + "<br>" + z3;

    if (recordRQ.substring(27, 30).startsWith("77"))
      r = y1 + "<br>" + y2;

    if (recordRQ.substring(27, 30).startsWith("U6") || recordRQ.substring(27, 30).startsWith("U5"))
      r = y1 + "<br>" + y2;

    if (recordRQ.substring(27, 30).startsWith("EL"))
      r = y1 + "<br>" + y2;

    return (r);
  }

  //-----------------------------------------------------------------------
  private Vector buildFirmaBlock(int sez)
  {
    // Builds the signature block; sez 0 prints only the common lines, while 1 to 4 print one of
    // four sections for records whose 27..30 starts with "77S". Records starting with "U" or "IVA"
    // add a module count, and every record not starting with "77" adds the avviso line.
    Vector v = new Vector();
    String data = "     ---";
    String righi = "     ---";
    String data_dep = "     ---";
    String righi_dep = "     ---";
    String data_aut = "     ---";
    String righi_aut = "     ---";
    String data5 = "     ---";
    String righi5 = "     ---";
    String casella1 = "NO";
    String casella2 = "NO";
    String casella3 = "NO";
    String casella4 = "NO";
    String n = "---";
    String n2 = "---";

    // For 77S records character 185 chooses which section receives the two counts at 135..143 and
    // 143..151 (right-aligned to 8) and the flag at 186: "1" fills both counts of section 1, "2"
    // both of section 2, "3" only the first count of section 3, "4" only the second count of
    // section 4.
    if (this.recordRQ.substring(27,30).startsWith("77S"))
    {
      if ((recordRQ.substring(186,187)).trim().equals("1"))
          casella1 = "SI";
      if (!(recordRQ.substring(135,143)).trim() .equals(""))
      {
        data = (recordRQ.substring(135,143)).trim();
        data = allineaNumero(data,8);
      }
      if (!(recordRQ.substring(143,151)).trim() .equals(""))
      {
        righi = (recordRQ.substring(143,151)).trim();
        righi = allineaNumero(righi,8);
      }

      // Sections that do not match character 185 keep "     ---" for their counts and "NO" for
      // their flag.
      if ((recordRQ.substring(185,186)).trim().equals("1"))
      {
        data_dep = data;
        righi_dep = righi;
        casella2 = casella1;
      }
      if ((recordRQ.substring(185,186)).trim().equals("2"))
      {
        data5 = data;
        righi5 = righi;
      }
      if ((recordRQ.substring(185,186)).trim().equals("3"))
      {
        data_aut = data;
        casella3 = casella1;
      }
      if ((recordRQ.substring(185,186)).trim().equals("4"))
      {
        righi_aut = righi;
        casella4 = casella1;
      }

      // The D quadri text for this record, split into pieces of at most 37 characters; one
      // "Caselle barrate" line is printed per piece in the section chosen by character 185.
      String quadd = getDato("QUADRI_D");
      Vector son = new Vector();
      son.removeAllElements();

      if (!quadd.equals(""))
      {
        if (quadd.trim().length() > 37)
          son = splitFixedWidth(quadd.trim(),37);
        else
          son.addElement(quadd);
      }
      else
        son.addElement("---");

      // Section 1 prints its quadri only when character 185 is "1", otherwise a single "---" line;
      // sections 3 and 4 follow the same rule with "3" and "4".
      if (sez == 1)
      {
        if ((recordRQ.substring(185,186)).trim().equals("1"))
        {
          for (int k = 0; k < son.size(); k++)
          {
            if (son.size() > 0)
              v.addElement("Caselle barrate : " + son.elementAt(k).toString());
            else
              v.addElement("Caselle barrate : ---");
          }
        }
        else
          v.addElement("Caselle barrate : ---");
        v.addElement("Presenza modello 770 Ordinario 2006: " + casella2);
        v.addElement("Certificazioni lavoro dipendente e assimilati: " + data_dep);
        v.addElement("Certificazioni lavoro autonomo e provvigioni : " + righi_dep);
      }
      if (sez == 2)
      {
        v.addElement("Certificazioni lavoro dipendente e assimilati: " + data5);
        v.addElement("Certificazioni lavoro autonomo e provvigioni : " + righi5);
      }

      if (sez == 3)
      {
        if ((recordRQ.substring(185,186)).trim().equals("3"))
        {
          for (int k = 0; k < son.size(); k++)
          {
            if (son.size() > 0)
              v.addElement("Caselle barrate : " + son.elementAt(k).toString());
            else
              v.addElement("Caselle barrate : ---");
          }
        }
        else
          v.addElement("Caselle barrate : ---");

        if (sez == 3)
          v.addElement("Presenza modello 770 Ordinario 2006: " + casella3);
        v.addElement("Certificazioni lavoro dipendente e assimilati: " + data_aut);
        // The code at 1896..1912 is printed in section 3 only when character 185 is "3" and the
        // code is neither blank nor a zero form; section 4 below does the same with "4".
        if (!recordRQ.substring(1896,1912).trim().equals("") && !recordRQ.substring(1896,1912).trim().equals("0000000000000000") && !recordRQ.substring(1896,1912).trim().equals("0"))
        {
          if ((recordRQ.substring(185,186)).trim().equals("3"))
            n2 = recordRQ.substring(1896,1912).trim();
        }
        v.addElement("Codice fiscale del soggetto che presenta la restante");
        v.addElement("parte della dichiarazione: " + n2);
      }
      if (sez == 4)
      {
        if ((recordRQ.substring(185,186)).trim().equals("4"))
        {
          for (int k = 0; k < son.size(); k++)
          {
            if (son.size() > 0)
              v.addElement("Caselle barrate : " + son.elementAt(k).toString());
            else
              v.addElement("Caselle barrate : ---");
          }
        }
        else
          v.addElement("Caselle barrate : ---");

        if (sez == 4)
          v.addElement("Presenza modello 770 Ordinario 2006: " + casella4);
        v.addElement("Certificazioni lavoro autonomo e provvigioni : " + righi_aut);
        if (!recordRQ.substring(1896,1912).trim().equals("") && !recordRQ.substring(1896,1912).trim().equals("0000000000000000") && !recordRQ.substring(1896,1912).trim().equals("0"))
        {
          if ((recordRQ.substring(185,186)).trim().equals("4"))
            n = recordRQ.substring(1896,1912).trim();
        }
        v.addElement("Codice fiscale del soggetto che presenta la restante");
        v.addElement("parte della dichiarazione: " + n);
      }
    }

    // For "U" and "IVA" records the module count at 1813..1821 replaces "---" unless blank or
    // zero.
    if (this.recordRQ.substring(27,30).startsWith("U") || this.recordRQ.substring(27,30).startsWith("IVA"))
    {
      if (!recordRQ.substring(1813,1821).trim().equals("") && !recordRQ.substring(1813,1821).trim().equals("00000000") && !recordRQ.substring(1813,1821).trim().equals("0"))
        n = recordRQ.substring(1813,1821).trim();
      v.addElement("Numero di moduli IVA: " + n);
    }

    // The avviso answer is "SI" only when the character at 98 is "1".
    if (!this.recordRQ.substring(27,30).startsWith("77"))
    {
      String casella5 = "NO";
      if (getInvioAvvisoTelematico().equals("1") )
        casella5 = "SI";
      v.addElement("Invio avviso telematico all'intermediario: " + casella5);
    }
    return (v);
  }

  //-----------------------------------------------------------------------
  private Vector buildFirma730Block()
  {
    // Two fixed questions answered from the flags at 98 and 577; any character other than "1"
    // gives "NO".
    Vector v = new Vector();
    String casella1 = "NO";
    String casella7 = "NO";
    if ((recordRQ.substring(98,99)).trim().equals("1"))
      casella7 = "SI";
    if ((recordRQ.substring(577,578)).trim().equals("1"))
      casella1 = "SI";

    v.addElement("Richiesta del dichiarante di inviare l'avviso telematico");
    v.addElement("al soggetto che presta l'assistenza fiscale: " + casella7);
    v.addElement("Richiesta del coniuge di inviare l'avviso telematico");
    v.addElement("al soggetto che presta l'assistenza fiscale: " + casella1);
    return (v);
  }

  //-----------------------------------------------------------------------
  private Vector buildFirmaAdesioneBlock()
  {
		// One flag at 419: "1" gives "SI".
		String casella8 = "NO";
    Vector v = new Vector();

		if ((recordRQ.substring(419,420)).trim().equals("1"))
        casella8 = "SI";
    v.addElement("Assenso ad aderire al concordato da parte dei soci");
    v.addElement("o associati: " + casella8);
    return (v);
  }

  //-----------------------------------------------------------------------
  private Vector buildInpdapBlock()
  {
		// An 8-character count at 135..143 and three 3-character counts at 143..146, 146..149 and
		// 149..152, each right-aligned to 8 characters, with "     ---" when blank.
		String n1 = "     ---";
		String n2 = "     ---";
		String n3 = "     ---";
		String n4 = "     ---";
    Vector v = new Vector();

  	if (!(recordRQ.substring(135,143)).trim().equals(""))
  		n4 = allineaNumero(recordRQ.substring(135,143).trim(),8);

  	if (!(recordRQ.substring(143,146)).trim().equals(""))
      n1 = allineaNumero(recordRQ.substring(143,146).trim(),8);

	  if (!(recordRQ.substring(146,149)).trim().equals(""))
	  	n2 = allineaNumero(recordRQ.substring(146,149).trim(),8);

	  if (!(recordRQ.substring(149,152)).trim().equals(""))
	    n3 = allineaNumero(recordRQ.substring(149,152).trim(),8);

    // The period is the two characters at 366..368, a slash and the four at 368..372, shown as
    // they stand.
    String q = (new StringBuffer(recordRQ.substring(366,368))).append("/").append(recordRQ.substring(368,372)).toString();
    String l1 = "La presente denuncia relativa al periodo";
    String l2 = "di riferimento " + q + " e' composta da:";
    String l3 = "numero iscritti INPDAP: " + n4;
    String l4 = "numero quadri Z1      : " + n1;
    String l5 = "numero quadri Z2      : " + n2;
    String l6 = "numero quadri Z3      : " + n3;

	  v.addElement(l1);
	  v.addElement(l2);
	  v.addElement(l3);
	  v.addElement(l4);
	  v.addElement(l5);
	  v.addElement(l6);
	  return (v);
	}

	//-----------------------------------------------------------------------
	private Vector buildInpdapBlock2()
	{
		// Same layout as buildInpdapBlock read from 152..169, with "       0" as the default for
		// blank counts.
		String n1 = "       0";
		String n2 = "       0";
		String n3 = "       0";
		String n4 = "       0";
	String protn = "";
	String protn2 = "";
	Vector v = new Vector();

	if (!(recordRQ.substring(152,160)).trim().equals(""))
		n4 = allineaNumero(recordRQ.substring(152,160).trim(),8);

	if (!(recordRQ.substring(160,163)).trim().equals(""))
    n1 = allineaNumero(recordRQ.substring(160,163).trim(),8);

  if (!(recordRQ.substring(163,166)).trim().equals(""))
    n2 = allineaNumero(recordRQ.substring(163,166).trim(),8);

  if (!(recordRQ.substring(166,169)).trim().equals(""))
    n3 = allineaNumero(recordRQ.substring(166,169).trim(),8);

    // Supply numbers from recordP 445..449 and 449..453 are aligned and then trimmed, so "0002"
    // prints as "2" and a blank field as "0".
    protn = allineaNumero(recordP.substring(445,449).trim(),8).trim();
    protn2 = allineaNumero(recordP.substring(449,453).trim(),8).trim();
    String l1 = "Il presente file, relativo alla fornitura n. "+protn+" di "+protn2;
    String l2 = "della denuncia in oggetto, e' composto da:";
    String l3 = "numero iscritti INPDAP: "+n4;
    String l4 = "numero quadri Z1      : "+n1;
    String l5 = "numero quadri Z2      : "+n2;
    String l6 = "numero quadri Z3      : "+n3;

	v.addElement(l1);
	v.addElement(l2);
	v.addElement(l3);
	v.addElement(l4);
	v.addElement(l5);
	v.addElement(l6);
	return (v);
}

//-----------------------------------------------------------------------
private Vector buildFirmaIvd()
{
// The count at 412..420 is shown without leading zeros, or "---" when blank or zero.
String n1 = "---";
Vector v = new Vector();

if (!(recordRQ.substring(412,420)).trim().equals("") && !(recordRQ.substring(412,420)).trim().equals("000") && !(recordRQ.substring(412,420)).trim().equals("0"))
	n1 = allineaNumero((recordRQ.substring(412,420)).trim(),8).trim();
	v.addElement("Numero dei righi compilati: " + n1);
	return (v);
}

//-----------------------------------------------------------------------
private String getHashRicevuta()
{
// Thirty-nine characters at 2000..2039, trimmed, the highest offset read from recordRQ.
return (recordRQ.substring(2000,2039).trim());
}

//-----------------------------------------------------------------------
private String getNoteId()
{
// Twenty characters at 1833..1853, trimmed; blank gives "".
String r = "";

if (!(recordRQ.substring(1833,1853)).trim().equals(""))
	r = (recordRQ.substring(1833,1853)).trim();
return (r);
}

//-----------------------------------------------------------------------
private String getImpresaAgricola()
{
// Only records whose 27..30 starts with "DE" return the trimmed character at 89; all others return
// "".
String r = "";

if ((recordRQ.substring(27,30)).startsWith("DE"))
{
	if ((recordRQ.substring(89,90)).trim().equals("1"))
	;
	r = (recordRQ.substring(89,90)).trim();
}
return (r);
}

//-----------------------------------------------------------------------
public String getInvioAvvisoTelematico()
{
// The trimmed character at 98; buildFirmaBlock compares it with "1".
return (recordRQ.substring(98,99).trim());
}

//-----------------------------------------------------------------------
private Vector buildErroriBlock(int cifs)
{
// Reads five error entries of 106 characters starting at 578 and builds their messages. cifs 1
// returns only the entry lines; any other value adds a range header, the asterisk note and
// trailing counts. A Vector holding only "ERRORE" is returned when a description cannot be found,
// so callers must test for that marker.
Vector v = new Vector();

int i = 578;
// Both shared flags are reset first, so getAster and buildSegnalazioni reflect only this call.
setAsterisco(false);
secondoTentativo = "";

String q1 = "";

	String bg = "\n";
	if (tipoChiamata.equals("I"))
		bg = "<br>";

	if (tipoChiamata.equals("P"))
		bg = "\n";

// The record range comes from the nine characters at 18..27 and 80..89.
String from = recordRQ.substring(18,27);
String to = recordRQ.substring(80,89);

// The header is printed only when the first entry is present, since i is still 578 here.
if (!(recordRQ.substring(i + 18,i + 22)).trim().equals("") && cifs != 1)
	v.addElement("Record da " + from + "  a  " + to + bg + " " + bg);

// Five entries: 578, 684, 790, 896 and 1002; the last ends at 1108, where the extra counts begin.
for (int j = 1; j < 6; j++)
{
	String h = "";
	String z = "";

 	if (!(recordRQ.substring(i + 19,i + 23)).trim().equals(""))
 	{
	// The four characters at i+19..i+23 are parsed as a number, so "0042" becomes 42; characters
	// other than digits and surrounding blanks throw NumberFormatException out of the method.
	int code =  Integer.valueOf((recordRQ.substring(i + 19,i + 23)).trim()).intValue();
	String codice = "";
	String stem = "";
 	// Codes above 999 are described by decodeDiagnostico from the whole entry; lower codes are
 	// looked up through LeggiScarti.
 	if (code > 999)
 	{
 			// The decoder gets the five characters at 27..32 and the first 105 characters of the
 			// entry, leaving out the marker at i+105.
 			stem = decodeDiagnostico((recordRQ.substring(27,32)),(recordRQ.substring(i,i + 105)));
 			// An empty decoding, which decodeDiagnostico also returns on any exception, abandons
 			// the lines built so far.
 			if (stem.equals(""))
 			{
 				Vector error = new Vector();
 				error.addElement("ERRORE");
 				return (error);
 			}
 			else
 			{
 				v.addElement("");
 				v.addElement(stem + bg + " ");
 			}
 	    }
 	    else
 	    {
 			codice = (recordRQ.substring(i + 19,i + 23)).trim();

 			// The module number at i+31..i+39 is shown unless blank or zero.
 			if (!(recordRQ.substring(i + 31,i + 39)).trim().equals("") && !(recordRQ.substring(i + 31,i + 39)).trim().equals("00000000") && !(recordRQ.substring(i + 31,i + 39)).trim().equals("0"))
 				h = "        N. Modulo: " + (recordRQ.substring(i + 31,i + 39)).trim();

 			String s = "        Codice campo: ";
 			z = "";

 			// The kind at i+17..i+19 chooses the label: "00" gives the progressive label with
 			// "(rec. A)" only when the module number is zero; "01" and "03" give "(rec. B)"; any
 			// other kind keeps the field-code label and no suffix.
 			if ((recordRQ.substring(i + 17,i + 19)).trim().equals("00") || (recordRQ.substring(i + 17,i + 19)).trim().equals("0"))
 			{
 				s = "        Progr. campo: ";
 				if ((recordRQ.substring(i + 31,i + 39)).trim().equals("00000000") || (recordRQ.substring(i + 31,i + 39)).trim().equals("0"))
 					z = " (rec. A)";
 			}
 			if ((recordRQ.substring(i + 17,i + 19)).trim().equals("01") || (recordRQ.substring(i + 17,i + 19)).trim().equals("1"))
 			{
 				s = "        Progr. campo: ";
 				z = " (rec. B)";
 			}
 			if ((recordRQ.substring(i + 17,i + 19)).trim().equals("03") || (recordRQ.substring(i + 17,i + 19)).trim().equals("3"))
 			{
 				s = "        Progr. campo: ";
 				z = " (rec. B)";
 			}

 			// The eight characters at i+23..i+31 are the field value shown after the label.
 			String valcampo = (recordRQ.substring(i + 23,i + 31)).trim();
 			// Code "0007" hides the field label and value here, and below prints its description
 			// with no value line.
 			if ((recordRQ.substring(i + 19,i + 23)).equals("0007"))
 			{
 				valcampo = "";
 				s = "";
 			}
 			v.addElement("");
 			v.addElement("Codice errore: " + codice + h + s + valcampo + z);
 			// Kind "03" appends the text at i+55..i+90 and returns at once: later entries, the
 			// asterisk note and the trailing counts are not produced.
 			if ((recordRQ.substring(i + 17,i + 19)).trim().equals("03") || (recordRQ.substring(i + 17,i + 19)).trim().equals("3"))
 			{
 				q1 = (recordRQ.substring(i + 55,i + 90)).trim();
 				v.addElement(q1 + bg + " ");
 				return (v);
 			}
 			// Code "0021" sets secondoTentativo before building the codice fiscale lines, so a "Q"
 			// record gets the "I" form; it also changes a later buildSegnalazioni call.
 			if (codice.equals("0021"))
 			{
 				secondoTentativo = "1";
				Vector emma = buildCodiceFiscaleErrors(this.recordRQ, "I");
 				if (emma.size() != 0)
 				{
 					int kv = 0;
 					for (kv = 0; kv < emma.size(); kv++)
 					{
 						v.addElement((String) emma.elementAt(kv));
 					}
 				}
			}
 			else
 			{
 				// The description is looked up by the characters at 30..32, the code text and
 				// tipoChiamata; a blank description returns the "ERRORE" marker.
 				LeggiScarti ls = new LeggiScarti((recordRQ.substring(30,32)),codice,tipoChiamata);
 				String descr = ls.getDescrizione();
 				if (descr.trim().equals(""))
 				{
				 	Vector error = new Vector();
 					error.addElement("ERRORE");
				 	return (error);
 				}
 			else
 			{
 	 			if ((recordRQ.substring(i + 19,i + 23)).equals("0007"))
 				{
 					v.addElement(descr + bg + " ");
 				}
 				else
 				{
 					v.addElement(descr);
 					String input = "";
 					input = recordRQ.substring(i + 39,i + 71);
 					String aster = "";
 					// A "*" at i+105 adds the marker and sets asterisco, but only when cifs is not
 					// 1.
 					if (cifs != 1 && (recordRQ.substring(i + 105,i + 106)).trim().equals("*"))
 					{
 						aster = "  *";
 						setAsterisco(true);
 					}
 					v.addElement("Valore: [" + input + "]" + aster + bg + " ");
 				}
 			}
 		}
	}
	}
	// Advancing by 106 keeps each entry aligned; only entries with a non-blank code add lines.
	i = i + 106;
}
// cifs 1 stops here, without the asterisk note or trailing counts.
if (cifs == 1)
 return (v);

// The note is printed once if any entry carried the marker.
if (getAster())
{
	v.addElement (" ");
	v.addElement("L'eventuale presenza di un \"*\" indica che lo stesso errore e' ripetuto piu'" + bg + "volte.");
}

// The counts at 1108..1111 and 1111..1114 are parsed untrimmed, so "012" prints 12 and any blank
// inside a non-blank field throws NumberFormatException.
if (!(recordRQ.substring(1108,1111)).trim().equals("") && !(recordRQ.substring(1108,1111)).trim().equals("000"))
	{
	v.addElement (" ");
	v.addElement("Esistono ulteriori " + Integer.valueOf((recordRQ.substring(1108,1111))).intValue() + " errori di tipo formale che comportano lo scarto della" + bg + "dichiarazione.");
	}

if (!(recordRQ.substring(1111,1114)).trim().equals("") && !(recordRQ.substring(1111,1114)).trim().equals("000"))
	{
	v.addElement (" ");
	v.addElement("Esistono ulteriori " + Integer.valueOf((recordRQ.substring(1111,1114))).intValue() + " campi con incongruenze nei dati che comportano lo scarto" + bg + "della dichiarazione.");
	}

// A non-blank, non-zero flag at 554 adds a closing sentence.
if (!(recordRQ.substring(554,555)).trim().equals("") && !(recordRQ.substring(554,555)).trim().equals("0"))
{
	v.addElement (" ");
	v.addElement("Esistono ulteriori errori verificabili mediante il software di controllo.");
}

return (v);
}

//-----------------------------------------------------------------------
public String getModello()
	{
		return (modello);
	}

	//-----------------------------------------------------------------------
	private String getModuloRwLabel()
	{
		// Flag 1884 "1" gives the presence sentence; any other character the absence one.
		String r = "Modulo RW assente";
		if (recordRQ.substring(1884,1885).equals("1"))
			r = "Modulo RW presente";
		return (r);
	}

	//-----------------------------------------------------------------------
	private String getNoteNomeFile()
	{
		// Thirty characters of recordP at 523..553, trimmed.
		return (recordP.substring(523,553).trim());
	}

	//-----------------------------------------------------------------------
	private Vector buildOperazioniStraordinarie()
	{
		// The two eleven-character codes at 1853..1864 and 1864..1875 show "---" when blank or a
		// zero form.
		Vector r = new Vector();

		String cf = recordRQ.substring(1853,1864).trim();
		String iva = recordRQ.substring(1864,1875).trim();
		String cf_i = "---";
		String iva_i = "---";
		String d = "---";

		if (!cf.trim().equals("") && !cf.trim().equals("0") && !cf.trim().equals("00000000000"))
				cf_i = cf;

		if (!iva.trim().equals("") && !iva.trim().equals("0") && !iva.trim().equals("00000000000"))
				iva_i = iva;

		// The date at 1875..1883 is reordered into day/month/year unless blank or zero.
		if (!recordRQ.substring(1875,1883).equals("00000000") && !recordRQ.substring(1875,1883).trim().equals("") && !recordRQ.substring(1875,1883).trim().equals("0"))
				d = (new StringBuffer(recordRQ.substring(1875,1877))).append("/").append(recordRQ.substring(1877,1879)).append("/").append(recordRQ.substring(1879,1883)).toString();

		r.addElement("Codice fiscale  : " + cf_i);
		r.addElement("Partita IVA     : " + iva_i);
		r.addElement("Data dell'operazione straordinaria : " + d);
		return (r);
	}

	//-----------------------------------------------------------------------
	private String getAllegatiDichiarazione()
	{
		// Only "U" records with flag 96 set get the text; others get "".
		String a = "";
		if ((recordRQ.substring(96,97)).equals("1") && (recordRQ.substring(27,30)).startsWith("U"))
				a = "allegati alla dichiarazione";
		return (a);
	}

	//-----------------------------------------------------------------------
	private String getPeriodoImposta()
	{
		// For "IVC" records the four characters at 403..407 are returned raw; for others both
		// eight-character dates at 403 and 411 must be present and not zero, and each is reordered
		// into day/month/year joined by " - ". A missing part returns "".
		String r = "";

		if ((recordRQ.substring(27,30)).equals("IVC"))
		{
				if (!recordRQ.substring(403,407).trim().equals("") && !recordRQ.substring(403,407).trim().equals("0000"))
				r = recordRQ.substring(403,407);
		}
		else
		{
			if (!recordRQ.substring(403,411).trim().equals("") && !recordRQ.substring(403,411).trim().equals("00000000") && !recordRQ.substring(411,419).trim().equals("") && !recordRQ.substring(411,419).trim().equals("00000000"))
		 		r = (new StringBuffer("Periodo di imposta: ")).append(recordRQ.substring(409,411)).append("/").append(recordRQ.substring(407,409)).append("/").append(recordRQ.substring(403,407)).append(" - ").append(recordRQ.substring(417,419)).append("/").append(recordRQ.substring(415,417)).append("/").append(recordRQ.substring(411,415)).toString();
		}
		return (r);
	}

	//-----------------------------------------------------------------------
	private Vector buildPeriodoIvd()
	{
		// Year from 408..412 and month from 406..408, shown raw, "---" when blank or zero.
		Vector r = new Vector();

		String anno = "---";
		String mese = "---";

 		if (!recordRQ.substring(408,412).trim().equals("") && !recordRQ.substring(408,412).trim().equals("0000") && !recordRQ.substring(408,412).trim().equals("0"))
 			anno = recordRQ.substring(408,412);

 		if (!recordRQ.substring(406,408).trim().equals("") && !recordRQ.substring(406,408).trim().equals("00") && !recordRQ.substring(406,408).trim().equals("0"))
 			mese = recordRQ.substring(406,408);

		r.addElement("Anno: " + anno + "      Mese: " + mese);
		return (r);
	}

	//-----------------------------------------------------------------------
	private Vector buildPresentazione()
	{
		// Shows the intermediary code at 117..133 and a date whose offset depends on character 54:
		// "1" or "4" read 177..185, "2" reads 68..76 and "3" reads 65..73; any other value or an
		// empty date leaves "---".
		Vector r = new Vector();

		String cf = "---";
		String data = "---";
		String num = "";
		String s1 = "";
		String s2 = "";

		if (!(recordRQ.substring(117,133).trim()).equals("") && !(recordRQ.substring(117,133).trim()).equals("0000000000000000") && !(recordRQ.substring(117,133).trim()).equals("0"))
			cf = (recordRQ.substring(117,133)).trim();

		if ((recordRQ.substring(54,55)).trim().equals("1") || (recordRQ.substring(54,55)).trim().equals("4"))
		{
			if (!(recordRQ.substring(177,185)).trim().equals("") && !(recordRQ.substring(177,185)).trim().equals("00000000") && !(recordRQ.substring(177,185)).trim().equals("0"))
				data = (new StringBuffer((recordRQ.substring(177,179)))).append("/").append((recordRQ.substring(179,181))).append("/").append((recordRQ.substring(181,185))).toString();
		}
		else
		if ((recordRQ.substring(54,55)).trim().equals("2"))
		{
			if (!(recordRQ.substring(68,76)).trim().equals("") && !(recordRQ.substring(68,76)).trim().equals("00000000") && !(recordRQ.substring(68,76)).trim().equals("0"))
				data = (new StringBuffer((recordRQ.substring(68,70)))).append("/").append((recordRQ.substring(70,72))).append("/").append((recordRQ.substring(72,76))).toString();
			if (!(recordRQ.substring(55,80)).trim().equals(""))
			{
				num = (recordRQ.substring(55,80)).trim();
			}
		}
		else
		if ((recordRQ.substring(54,55)).trim().equals("3"))
		{
			if (!(recordRQ.substring(65,73)).trim().equals("") && !(recordRQ.substring(65,73)).trim().equals("00000000") && !(recordRQ.substring(65,73)).trim().equals("0"))
				data = (new StringBuffer((recordRQ.substring(65,67)))).append("/").append((recordRQ.substring(67,69))).append("/").append((recordRQ.substring(69,73))).toString();

			if (!(recordRQ.substring(55,73)).trim().equals(""))
			{
				num = (recordRQ.substring(55,73)).trim();
			}
		}

		// The two flags at 133 and 134 each add one sentence, whose wording depends on whether
		// 27..30 is "CAP", "CCN", "CTR" or anything else; unset flags add nothing.
		if (this.recordRQ.substring(27,30).equals("CAP"))
		{
			if ((recordRQ.substring(133,134)).equals("1"))
        s1 = "Comunicazione predisposta dal contribuente";
        if ((recordRQ.substring(134,135)).equals("1"))
        s2 = "Comunicazione predisposta dal soggetto che la trasmette";
		}
		else
		if (this.recordRQ.substring(27,30).equals("CCN"))
		{
			if ((recordRQ.substring(133,134)).equals("1"))
				s1 = "Comunicazione predisposta dalla consolidante";
			if ((recordRQ.substring(134,135)).equals("1"))
				s2 = "Comunicazione predisposta dal soggetto che la trasmette";
		}
		else
		if (this.recordRQ.substring(27,30).equals("CTR"))
		{
			if ((recordRQ.substring(133,134)).equals("1"))
				s1 = "Comunicazione predisposta dal soggetto che la trasmette";
			if ((recordRQ.substring(134,135)).equals("1"))
				s2 = "Comunicazione predisposta dall\'interessato";
		}
		else
		{
			if ((recordRQ.substring(133,134)).equals("1"))
				s1 = "Dichiarazione predisposta dal contribuente";
            if ((recordRQ.substring(134,135)).equals("1"))
            	s2 = "Dichiarazione predisposta dal soggetto che la trasmette";
		}

		if ((recordRQ.substring(188,189)).equals("1"));
		// The code and date lines are always present; the flag sentences follow only when set.
		r.addElement("Codice fiscale dell'intermediario: " + cf);
		r.addElement("Data dell'impegno: " + data);
			if (!s1.equals(""))
				r.addElement(s1);

			if (!s2.equals(""))
				r.addElement(s2);
		return (r);
	}

	//-----------------------------------------------------------------------
	private Vector buildPresentazioneUni()
	{
		// Same code and date logic as buildPresentazione, followed by one fixed answer line and
		// the avviso line.
		Vector r = new Vector();
		String cf_i = "---";
		String data = "---";
		String num = "";

		if (!(recordRQ.substring(117,133).trim()).equals("") && !(recordRQ.substring(117,133).trim()).equals("0000000000000000") && !(recordRQ.substring(117,133).trim()).equals("0"))
			cf_i = (recordRQ.substring(117,133)).trim();

		if ((recordRQ.substring(54,55)).trim().equals("1") || (recordRQ.substring(54,55)).trim().equals("4"))
		{
			if (!(recordRQ.substring(177,185)).trim().equals("") && !(recordRQ.substring(177,185)).trim().equals("00000000") && !(recordRQ.substring(177,185)).trim().equals("0"))
				data = (new StringBuffer((recordRQ.substring(177,179)))).append("/").append((recordRQ.substring(179,181))).append("/").append((recordRQ.substring(181,185))).toString();
		}
		else
		if ((recordRQ.substring(54,55)).trim().equals("2"))
		{
			if (!(recordRQ.substring(68,76)).trim().equals("") && !(recordRQ.substring(68,76)).trim().equals("00000000") && !(recordRQ.substring(68,76)).trim().equals("0"))
				data = (new StringBuffer((recordRQ.substring(68,70)))).append("/").append((recordRQ.substring(70,72))).append("/").append((recordRQ.substring(72,76))).toString();

			if (!(recordRQ.substring(55,80)).trim().equals(""))
			{
				num = (recordRQ.substring(55,80)).trim();
			}
		}
		else
		if ((recordRQ.substring(54,55)).trim().equals("3"))
		{
			if (!(recordRQ.substring(65,73)).trim().equals("") && !(recordRQ.substring(65,73)).trim().equals("00000000") && !(recordRQ.substring(65,73)).trim().equals("0"))
				data = (new StringBuffer((recordRQ.substring(65,67)))).append("/").append((recordRQ.substring(67,69))).append("/").append((recordRQ.substring(69,73))).toString();

			if (!(recordRQ.substring(55,73)).trim().equals(""))
			{
				num = (recordRQ.substring(55,73)).trim();
			}
		}

		// s3 keeps its default unless character 133 is "1" or "2", which replaces it with one of
		// two sentences.
		String s3 = "Impegno a presentare in via telematica la dichiarazione:NO";
		String s4 = "NO";
		// The avviso answer reads the character at 99 through getRicezioneAvvisoTelematico.
		if (getRicezioneAvvisoTelematico().equals("1"))
			s4 = "SI";

		if ((recordRQ.substring(133,134)).equals("1"))
			s3 = "Dichiarazione predisposta dal contribuente";
		if ((recordRQ.substring(133,134)).equals("2"))
			s3 = "Dichiarazione predisposta dal soggetto che la trasmette";

		if ((recordRQ.substring(188,189)).equals("1"));
		r.addElement("Codice fiscale dell'intermediario: " + cf_i);
		r.addElement("Data dell'impegno: " + data);
		r.addElement(s3);
		r.addElement("Ricezione avviso telematico: " + s4);
		return (r);
	}

	//-----------------------------------------------------------------------
	private String getNoteProgressivo()
	{
		// Three untrimmed characters of recordP at 161..164.
		return (recordP.substring(161,164));
	}

	//-----------------------------------------------------------------------
	private String getRespProgressivo()
	{
		// Three untrimmed characters of recordP at 79..82.
		return (recordP.substring(79,82));
	}

	//-----------------------------------------------------------------------
	private String getProtocollo()
	{
 		// Returns the first 17 characters, and for "R" records also the characters at 32..38 and a
 		// date.
 		String r = "";
 		String s1 = recordRQ.substring(0,17);
 		String s2 = recordRQ.substring(32,38);

 		// The date is built from the first six characters as positions 4-5, 2-3 and "20" plus 0-1,
 		// so six digits YYMMDD become DD/MM/20YY.
 		String data = (new StringBuffer(s1.substring(4,6))).append("/").append(s1.substring(2,4)).append("/").append("20").append(s1.substring(0,2)).toString();
 		// The nested if-else pairs the first else with the inner if: for "R" records character 54
 		// being 2, 3 or 4 picks one verb and any other value the other; non-"R" records fall to
 		// the last else and return only the 17 characters.
 		if (recordRQ.substring(17,18).equals("R"))
 			if ((recordRQ.substring(54,55)).trim().equals("2") || (recordRQ.substring(54,55)).trim().equals("3") || (recordRQ.substring(54,55)).trim().equals("4"))
 			  r = (new StringBuffer(s1)).append(" - ").append(s2).append("  trasmessa il ").append(data).toString();
 			else
 				r = (new StringBuffer(s1)).append(" - ").append(s2).append("  presentata il ").append(data).toString();
 		else
 		r = s1;

 		return (r);
 	}

    //-----------------------------------------------------------------------
    private String getQuadriText(String code)
    {
		// Loads the lines for code into quadriLines and concatenates the labels whose flag in
		// recordRQ is "1", each followed by a space, so the result ends with a space or is "".
		String a = code;
		String r = "";
		// Must run before the loop, which reads the shared quadriLines that loadQuadri has just
		// replaced.
		loadQuadri(a);

    	String testo = "";
		String temp = "";
		String n = "";
    	int aster = 0;

        for (int k = 0; k < quadriLines.size(); k++)
        {
        	testo = quadriLines.elementAt(k).toString();

        	// Each line starts with two four-digit offsets into recordRQ, start and end; the line
        	// "01000101AB" checks 100..101 and adds "AB " when that character is "1". Non-digit
        	// offsets throw NumberFormatException.
        	int x1 = (Integer.valueOf(testo.substring(0,4))).intValue();
        	int x2 = (Integer.valueOf(testo.substring(4,8))).intValue();

         	// The span is trimmed before comparing, so a wider span counts only when it holds just
         	// "1".
         	if ((recordRQ.substring(x1,x2)).trim().equals("1"))
         	{
         		n = "";
         		if (recordRQ.substring(27,30).equals("730"))
         		{
          			temp = testo.substring(8,testo.length() - 1);
					// only the first compiled quadro of a 730 gets the "$" marker
					if (testo.substring(testo.length() - 1).equals("C") && aster == 0)
					{
         				n = "$";
         				aster = 1;
         			}
         		}
         		else
         			temp = testo.substring(8);
         		// Only 730 records have a trailing marker character, which is cut off before the
         		// label is appended.
         		r = (new StringBuffer(r)).append(n).append(temp).append(" ").toString();
         	}
      	}
    	return (r);
    }

    //-----------------------------------------------------------------------
    private String getQuadriIrap()
    {
		// Flag 481 "1" gives the presence sentence; anything else the absence one.
		String r = "Quadri IRAP assenti";
		if ((recordRQ.substring(481,482)).equals("1"))
			r = "Quadri IRAP presenti";
		return (r);
    }

    //-----------------------------------------------------------------------
    private String getQuadroAc()
    {
		// Reads flag 95; buildDatiContabili reads the neighbouring 94 as an alternative for the
		// same section.
		String r = "Quadro AC assente";
		if ((recordRQ.substring(95,96)).equals("1"))
			r = "Quadro AC presente";
		return (r);
    }

    //-----------------------------------------------------------------------
    private String getQuadroSo()
    {
		// Reads flag 91; "1" gives "SI".
		String r = "Casella quadro SO: NO";
		if ((recordRQ.substring(91,92)).equals("1"))
			r = "Casella quadro SO: SI";
		return (r);
    }

    //-----------------------------------------------------------------------
    private String getQuadroVo()
    {
		// Reads flag 92; "1" gives the presence sentence.
		String r = "Quadro VO assente";
		if ((recordRQ.substring(92,93)).equals("1"))
			r = "Quadro VO presente";
		return (r);
    }

    //-----------------------------------------------------------------------
    private Vector buildRappresentanteBlock()
    {
		// Same name and code logic as buildEredeBlock, except that the code is shown whenever it
		// is not blank, zero forms included; only two lines are produced.
		Vector r = new Vector();
		String cf = recordRQ.substring(230,246).trim();
		String denom = recordRQ.substring(306,366);
		String linea = "";
		String cf_i = "---";
		String denom_i = "---";

		if (cf.trim().equals("") && denom.trim().equals(""))
			linea = "Cognome e nome  : ";
		else
		{
			// Without the zero-form checks of buildEredeBlock, a code of zeros is printed as it
			// stands.
			if (!cf.trim().equals(""))
				cf_i = cf;
			if (!denom.trim().equals(""))
				denom_i = denom;
			if (cf.trim().length() == 16)
			{
				if (!denom.trim().equals(""))
					denom_i = (new StringBuffer(denom.substring(0,24).trim())).append(" ").append(denom.substring(24).trim()).toString();
				linea = "Cognome e nome  : ";
			}
			if (cf.trim().length() != 16)
			{
				linea = "Denominazione   : ";
				if (!denom.trim().equals(""))
					denom_i = denom.trim();
			}
		}
		String denomPulita = stripParens(denom_i);
		recordRQ.substring(366,368);
		r.addElement(linea + denomPulita);
		r.addElement("Codice fiscale  : " + cf_i);
		return (r);
    }

    //-----------------------------------------------------------------------
    public String getRicezioneAvvisoTelematico()
    {
        // The trimmed character at 99; buildPresentazioneUni compares it with "1".
        return (recordRQ.substring(99,100).trim());
    }

    //-----------------------------------------------------------------------
    private Vector buildRiscontroDich()
    {
		// Two twenty-character spans of recordP at 573..613, trimmed, one per line.
		String s1 = recordP.substring(573,593).trim();
		String s2 = recordP.substring(593,613).trim();
		Vector r = new Vector();
		r.addElement(s1);
		r.addElement(s2);
		return (r);
    }

    //-----------------------------------------------------------------------
    private Vector buildRiscontroRic()
    {
		// The next two twenty-character spans of recordP at 613..653, trimmed.
		String s1 = recordP.substring(613,633).trim();
		String s2 = recordP.substring(633,653).trim();
		Vector r = new Vector();
		r.addElement(s1);
		r.addElement(s2);
		return (r);
    }

    //-----------------------------------------------------------------------
    private String getScelta()
    {
		// The choice is read only when character 1883 is "0"; then the first of the flags
		// 1875..1881 that is "1" picks the text, earlier flags winning.
		String r = "non espressa";
		String t = "";

		if ((recordRQ.substring(1883,1884)).equals("0"))
		{
			if ((recordRQ.substring(1875,1876)).equals("1"))
				t = "Stato";
			else
			if ((recordRQ.substring(1876,1877)).equals("1"))
				t = "Chiesa cattolica";
			else
			if ((recordRQ.substring(1877,1878)).equals("1"))
				t = "Unione Chiese cristiane avventiste del 7mo giorno";
			else
				if ((recordRQ.substring(1878,1879)).equals("1"))
				t = "Assemblee di Dio in Italia";
			else
				if ((recordRQ.substring(1879,1880)).equals("1"))
				t = "Unione delle Chiese Metodiste e Valdesi";
			else
				if ((recordRQ.substring(1880,1881)).equals("1"))
				t = "Chiesa Evangelica Luterana in Italia";
			else
				if ((recordRQ.substring(1881,1882)).equals("1"))
				t = "Unione Comunita' Ebraiche Italiane";
		}
		// The full text is shown only when recordP 60..63 is neither "X10" nor "Q20", recordP
		// 145..161 does not start with "2000" and tipoChiamata is not "E"; otherwise only
		// "espressa" or "non espressa" is returned.
		if (!recordP.substring(60,63).equals("X10") && !recordP.substring(60,63).equals("Q20") && !recordP.substring(145,161).trim().startsWith("2000") && !tipoChiamata.equals("E"))
		{
			if (!t.trim().equals(""))
				r = t;
		}
		else
			if (!t.trim().equals(""))
				r = "espressa";
			else
				r = "non espressa";

		return (r);
	}

    //-----------------------------------------------------------------------
    private String getScelta5Mille()
    {
		// Same gating as getScelta with flag 168 as the gate and the flags 164..167 choosing; the
		// first three choices carry the eleven-character code read from 153..164, 207..218 or
		// 218..229, and the fourth carries none.
		String r = "non espressa";
		String t = "";
		String cf = "";
		String cfVolontariato = "";
		String cfRicerca = "";
		String cfSanitaria = "";
		String br = "\n";

		if (tipoChiamata.equals("I"))
			br = "<br>";
		if (tipoChiamata.equals("P"))
			br = "\n";

		// A code that is blank or a zero form stays "", so the final line may end with an empty
		// code.
		if (!recordRQ.substring(153,164).equals("00000000000") && !recordRQ.substring(153,164).trim().equals("") && !recordRQ.substring(153,164).trim().equals("0"))
			cfVolontariato = recordRQ.substring(153,164);
		if (!recordRQ.substring(207,218).equals("00000000000") && !recordRQ.substring(207,218).trim().equals("") && !recordRQ.substring(207,218).trim().equals("0"))
			cfRicerca = recordRQ.substring(207,218);
		if (!recordRQ.substring(218,229).equals("00000000000") && !recordRQ.substring(218,229).trim().equals("") && !recordRQ.substring(218,229).trim().equals("0"))
			cfSanitaria = recordRQ.substring(218,229);

		if ((recordRQ.substring(168,169)).equals("0"))
		{
			if ((recordRQ.substring(164,165)).equals("1"))
			{
				cf = cfVolontariato;
				t = "Sostegno del volontariato, delle organizzazioni non lucrative di utilita' sociale, " + br + "delle associazioni di promozione sociale, delle associazioni e fondazioni";
			}
			else
			if ((recordRQ.substring(165,166)).equals("1"))
			{
				cf = cfRicerca;
				t = "Finanziamento della ricerca scientifica e della Universita'";
			}
			else
			if ((recordRQ.substring(166,167)).equals("1"))
			{
				cf = cfSanitaria;
				t = "Finanziamento della ricerca sanitaria";
			}
			else
			if ((recordRQ.substring(167,168)).equals("1"))
				t = "Attivita' sociali svolte dal comune di residenza del contribuente";
		}
		// In full mode the text starts and ends with br and adds the code line after a blank line.
		if (!recordP.substring(60,63).equals("X10") && !recordP.substring(60,63).equals("Q20") && !recordP.substring(145,161).trim().startsWith("2000") && !tipoChiamata.equals("E"))
		{
			if (!t.trim().equals(""))
				r = br + t + br + " " + br + "Codice fiscale del beneficiario: " + cf;
		}
		else
			if (!t.trim().equals(""))
				r = "espressa";
			else
				r = "non espressa";

		return (r);
    }

    //-----------------------------------------------------------------------
    private String getScelta5Mille730()
    {
		// Identical to getScelta5Mille except that the gate is the character at 229 instead of
		// 168.
		String r = "non espressa";
		String t = "";
		String cf = "";
		String cfVolontariato = "";
		String cfRicerca = "";
		String cfSanitaria = "";
		String br = "\n";

		if (tipoChiamata.equals("I"))
			br = "<br>";
		if (tipoChiamata.equals("P"))
			br = "\n";

		if (!recordRQ.substring(153,164).equals("00000000000") && !recordRQ.substring(153,164).trim().equals("") && !recordRQ.substring(153,164).trim().equals("0"))
			cfVolontariato = recordRQ.substring(153,164);
		if (!recordRQ.substring(207,218).equals("00000000000") && !recordRQ.substring(207,218).trim().equals("") && !recordRQ.substring(207,218).trim().equals("0"))
			cfRicerca = recordRQ.substring(207,218);
		if (!recordRQ.substring(218,229).equals("00000000000") && !recordRQ.substring(218,229).trim().equals("") && !recordRQ.substring(218,229).trim().equals("0"))
			cfSanitaria = recordRQ.substring(218,229);

		if ((recordRQ.substring(229,230)).equals("0"))
		{
			if ((recordRQ.substring(164,165)).equals("1"))
			{
				cf = cfVolontariato;
				t = "Sostegno del volontariato, delle organizzazioni non lucrative di utilita' sociale, " + br + "delle associazioni di promozione sociale, delle associazioni e fondazioni";
			}
			else
			if ((recordRQ.substring(165,166)).equals("1"))
			{
				cf = cfRicerca;
				t = "Finanziamento della ricerca scientifica e della Universita'";
			}
			else
			if ((recordRQ.substring(166,167)).equals("1"))
			{
				cf = cfSanitaria;
				t = "Finanziamento della ricerca sanitaria";
			}
			else
			if ((recordRQ.substring(167,168)).equals("1"))
				t = "Attivita' sociali svolte dal comune di residenza del contribuente";
		}
		if (!recordP.substring(60,63).equals("X10") && !recordP.substring(60,63).equals("Q20") && !recordP.substring(145,161).trim().startsWith("2000") && !tipoChiamata.equals("E"))
		{
			if (!t.trim().equals(""))
				r = br + t + br + " " + br + "Codice fiscale del beneficiario: " + cf;
		}
		else
			if (!t.trim().equals(""))
				r = "espressa";
			else
				r = "non espressa";

		return (r);
    }

    //-----------------------------------------------------------------------
    private String getScelta730()
    {
		// The 730 layout of getScelta: gate at 143 and choice flags at 135..141, with the same
		// visibility rule.
		String r = "non espressa";
		String t = "";

		if ((recordRQ.substring(143,144)).equals("0"))
		{
			if ((recordRQ.substring(135,136)).equals("1"))
				t = "Stato";
			else
			if ((recordRQ.substring(136,137)).equals("1"))
				t = "Chiesa cattolica";
			else
			if ((recordRQ.substring(137,138)).equals("1"))
				t = "Unione Chiese cristiane avventiste del 7mo giorno";
			else
			if ((recordRQ.substring(138,139)).equals("1"))
				t = "Assemblee di Dio in Italia";
			else
			if ((recordRQ.substring(139,140)).equals("1"))
				t = "Unione delle Chiese Metodiste e Valdesi";
			else
			if ((recordRQ.substring(140,141)).equals("1"))
				t = "Chiesa Evangelica Luterana in Italia";
			else
			if ((recordRQ.substring(141,142)).equals("1"))
				t = "Unione Comunita' Ebraiche Italiane";
		}
		if (!recordP.substring(60,63).equals("X10") && !recordP.substring(60,63).equals("Q20") && !recordP.substring(145,161).trim().startsWith("2000") && !tipoChiamata.equals("E"))
		{
			if (!t.trim().equals(""))
				r = t;
		}
		else
			if (!t.trim().equals(""))
				r = "espressa";
			else
				r = "non espressa";

		return (r);
    }

    //-----------------------------------------------------------------------
    private Vector buildSceltaBlock()
    {
		// Returns six elements: two titles and two answers for the two choices, then a closing
		// two-line sentence; each element starts with br so lines break when joined.
		String s = "~2";
		String fs = "~1";
		String br = "\n";

		if (tipoChiamata.equals("I"))
		{
			s = "<strong>";
			fs = "</strong>";
			br = "<br>";
		}

		String t1 = s + "SCELTA PER LA DESTINAZIONE " + fs;
		String t2 = s + "DELL'OTTO PER MILLE " + fs;
		String t3 = s + "DELL'IRPEF" + fs;
		String scelta;
		// Records whose 27..30 is exactly "730" read the 730 offsets for both answers.
		if (recordRQ.substring(27,30).equals("730"))
			scelta = getScelta730();
		else
			scelta = getScelta();

		Vector r = new Vector();
		r.addElement(br + br + t1 + t2 + t3);
		r.addElement(br + scelta);

		String m1 = s + "SCELTA PER LA DESTINAZIONE " + fs;
		String m2 = s + "DEL CINQUE PER MILLE " + fs;
		String m3 = s + "DELL'IRPEF" + fs;
		String scelta5;
		if (recordRQ.substring(27,30).equals("730"))
			scelta5 = getScelta5Mille730();
		else
			scelta5 = getScelta5Mille();
		r.addElement(br + " " + br + m1 + m2 + m3);
		r.addElement(br + scelta5);
		r.addElement(br + " " + br + "Nel caso in cui si rendesse necessario esibire a terzi il contenuto della presente ");
		r.addElement(br + "ricevuta si suggerisce, a tutela della Sua riservatezza, di trattenere questa sezione.");
		return (r);
    }

    //-----------------------------------------------------------------------
    private Vector buildSedeServizio()
    {
		// Same layout and rules as buildAmmDichBlock, read from 463..474 (code), 488..548 (name),
		// 481..488 and 474..481.
		String cf = "---";
		String denom = "---";
		String codMEF = "---";
		String codINPDAP = "---";

		if (!recordRQ.substring(463,474).trim().equals("") && !recordRQ.substring(463,474).trim().equals("0"))
			cf = recordRQ.substring(463,474).trim();
		if (!recordRQ.substring(488,548).trim().equals(""))
			denom = recordRQ.substring(488,548).trim();
		if (!recordRQ.substring(481,488).trim().equals("") && !recordRQ.substring(481,488).trim().equals("0"))
			codMEF = recordRQ.substring(481,488).trim();
		if (!recordRQ.substring(474,481).trim().equals("") && !recordRQ.substring(474,481).trim().equals("0"))
			codINPDAP = recordRQ.substring(474,481).trim();

		Vector r = new Vector();
		Vector denomWrap = new Vector();

		if (denom.length() > 39)
			denomWrap = wrapWords(denom,39);
		else
			denomWrap.addElement(denom);

		r.addElement("Denominazione  : " + denomWrap.elementAt(0));
		if (denomWrap.size() > 1)
			r.addElement("                 " + denomWrap.elementAt(1));
		r.addElement("Codice fiscale : " + cf);
		r.addElement("Codice INPDAP  : " + codINPDAP);
		r.addElement("Codice MEF     : " + codMEF);
		return (r);
    }

    //-----------------------------------------------------------------------
    private Vector buildSegnalazioni()
    {
		// Collects notes: codice fiscale lines, then one line per set flag in a fixed order, the
		// partial-supply sentence and, for "77S" records, the modification note.
		String br = "\n";
		if (tipoChiamata.equals("I"))
			br = "<br>";

		Vector r = new Vector();

		// The codice fiscale lines are added for "R" records, for records starting with "730", and
		// for "Q" records while secondoTentativo is not "1"; buildErroriBlock sets that field, so
		// the result depends on whether it ran first.
		if (recordRQ.substring(17,18).equals("R") || this.recordRQ.substring(27,30).startsWith("730") || recordRQ.substring(17,18).equals("Q") && !secondoTentativo.equals("1"))
		{
			Vector errori = buildCodiceFiscaleErrors(this.recordRQ, "S");
			if (errori.size() != 0)
			{
				for (int k = 0; k < errori.size(); k++)
					r.addElement((String) errori.elementAt(k));
			}
		}
		if (recordRQ.substring(549,550).equals("1"))
			r.addElement("- dichiarazione congiunta");
		// When flag 559 is "1" the confirmed wording wins over the plain one; the plain wording
		// needs flag 556. A "Q" record with neither flag adds nothing here.
		if (recordRQ.substring(556,557).equals("1") || recordRQ.substring(17,18).equals("Q"))
		{
			if (recordRQ.substring(559,560).equals("1"))
				r.addElement("- dichiarazione non conforme alle specifiche anche se confermata dall'utente");
			else if (recordRQ.substring(556,557).equals("1"))
				r.addElement("- dichiarazione non conforme alle specifiche");
		}
		if (recordRQ.substring(559,560).equals("1") && recordRQ.substring(17,18).equals("R"))
			r.addElement("- dichiarazione confermata");
		if (recordRQ.substring(543,544).equals("1"))
			r.addElement("- dichiarazione presentata da soggetto non residente");
		if (recordRQ.substring(560,561).equals("1"))
			r.addElement("- dichiarazione trasmessa in via sperimentale");
		if (recordRQ.substring(564,565).equals("1"))
			r.addElement("- dichiarazione con formato errato");
		if (recordRQ.substring(565,566).equals("1"))
			r.addElement("- dichiarazione con il modello contenuto nel protocollo errato");
		if (recordRQ.substring(566,567).equals("1"))
			r.addElement("- dichiarazione con incoerenza nei dati dichiarati");
		if (recordRQ.substring(567,568).equals("1"))
			r.addElement("- comunicazione situazioni particolari");
		if (recordRQ.substring(576,577).equals("1"))
			r.addElement("- dichiarazione smarrita");
		// The supply number at recordP 445..449 is aligned and trimmed, so "0003" prints as "3".
		if (recordRQ.substring(555,556).equals("1"))
			r.addElement(br + " I dati ricevuti sono parziali in quanto si e' optato per la trasmissione della" + br + " dichiarazione suddivisa in piu' parti." + br + " La presente ricevuta si riferisce alla fornitura n. " + allineaNumero(recordP.substring(445,449).trim(),8).trim() + ".");
		// Only records whose 27..30 is exactly "77S" get the note, and an empty note adds nothing.
		if (this.recordRQ.substring(27,30).equals("77S"))
		{
			String nota = buildModifiedNote();
			if (!nota.trim().equals(""))
				r.addElement(nota);
		}
		return (r);
    }

    //-----------------------------------------------------------------------
    private String getAllegatiStudi()
    {
		// Only "U" records with flag 479 set get the text; others get "".
		String r = "";
		if ((recordRQ.substring(479,480)).equals("1") && (recordRQ.substring(27,30)).startsWith("U"))
			r = "allegati alla dichiarazione";
    	return (r);
    }

    //-----------------------------------------------------------------------
    private Vector buildTipoCom()
    {
		// The same four flags at 408..411 are printed under two label sets: one for "CCN" records
		// and one for all others.
		String opzione = "NO";
		String rinnovo = "NO";
		String mancatoRinnovo = "NO";
		String interruzione = "NO";
		String perdita = "NO";
		String conferma = "NO";
		Vector r = new Vector();

		if (recordRQ.substring(27,30).equals("CCN"))
		{
			if ((recordRQ.substring(408,409)).trim().equals("1"))
				opzione = "SI";
			if ((recordRQ.substring(409,410)).trim().equals("1"))
				rinnovo = "SI";
			if ((recordRQ.substring(410,411)).trim().equals("1"))
				mancatoRinnovo = "SI";
			if ((recordRQ.substring(411,412)).trim().equals("1"))
				interruzione = "SI";
			r.addElement("Opzione: " + opzione);
			r.addElement("Rinnovo: " + rinnovo);
			r.addElement("Mancato rinnovo: " + mancatoRinnovo);
			r.addElement("Interruzione: " + interruzione);
		}
		else
		{
			if ((recordRQ.substring(408,409)).trim().equals("1"))
				opzione = "SI";
			if ((recordRQ.substring(409,410)).trim().equals("1"))
				rinnovo = "SI";
			if ((recordRQ.substring(410,411)).trim().equals("1"))
				perdita = "SI";
			if ((recordRQ.substring(411,412)).trim().equals("1"))
				conferma = "SI";
			r.addElement("Opzione: " + opzione);
			r.addElement("Rinnovo: " + rinnovo);
			r.addElement("Perdita di efficacia: " + perdita);
			r.addElement("Conferma: " + conferma);
		}
		return (r);
    }

    //-----------------------------------------------------------------------
    private String getNoteTipo()
    {
        // Two untrimmed characters of recordP at 143..145.
        return (recordP.substring(143,145));
    }

    //-----------------------------------------------------------------------
    private Vector buildTipoDich()
    {
		// Reads every flag once and then prints the subset that matches 27..30; a record matching
		// no branch gets an empty Vector.
		String corr = "NO";
		String eventi = "NO";
		if (recordRQ.substring(1856,1857).equals("1"))
			corr = "SI";
		String integr = "NO";
		if (recordRQ.substring(548,549).equals("1"))
			integr = "SI";
		// The two characters at 89..91 count only when not blank or zero; "IVC" records show "SI",
		// others show the characters themselves.
		if (!recordRQ.substring(89,91).trim().equals("") && !recordRQ.substring(89,91).trim().equals("0") && !recordRQ.substring(89,91).trim().equals("00"))
		{
			if (recordRQ.substring(27,30).startsWith("IVC"))
				eventi = "SI";
			else
				eventi = recordRQ.substring(89,91).trim();
		}
		boolean parziale = false;
		// The same 23-character field as buildModifiedNote marks a partial declaration, which
		// changes the 77 labels below.
		if (!recordRQ.substring(207,230).trim().equals("") && !recordRQ.substring(207,230).trim().equals("0") && !recordRQ.substring(207,230).trim().equals("00000000000000000000000"))
			parziale = true;

		String redditi = "NO";
		String irap = "NO";
		String iva = "NO";
		String sost = "NO";
		String rw = "NO";
		String vo = "NO";
		String ac = "NO";
		String parametri = "NO";
		String consNaz = "NO";
		String consMond = "NO";
		String contSep = "NO";
		String gruppoIva = "NO";

		if ((recordRQ.substring(374,375)).trim().equals("1"))
			contSep = "SI";
		if ((recordRQ.substring(561,562)).trim().equals("1"))
			gruppoIva = "SI";
		if ((recordRQ.substring(544,545)).trim().equals("1"))
			redditi = "SI";
		if ((recordRQ.substring(545,546)).trim().equals("1"))
			irap = "SI";
		if ((recordRQ.substring(546,547)).trim().equals("1"))
			iva = "SI";
		if ((recordRQ.substring(547,548)).trim().equals("1"))
			sost = "SI";
		if ((recordRQ.substring(1912,1913)).trim().equals("1"))
			rw = "SI";
		if ((recordRQ.substring(91,92)).trim().equals("1"))
			vo = "SI";
		if ((recordRQ.substring(548,549)).trim().equals("1"));
		if ((recordRQ.substring(94,95)).trim().equals("1"))
			ac = "SI";
		if ((recordRQ.substring(93,94)).trim().equals("1"))
			parametri = "SI";
		// Character 97: "1" sets the first consolidation answer, "2" the second, "3" both.
		if ((recordRQ.substring(97,98)).trim().equals("1") || (recordRQ.substring(97,98)).trim().equals("3"))
			consNaz = "SI";
		if ((recordRQ.substring(97,98)).trim().equals("2") || (recordRQ.substring(97,98)).trim().equals("3"))
			consMond = "SI";
		String studi = "NO";
		if (recordRQ.substring(542,543).equals("1"))
			studi = "SI";

		Vector r = new Vector();
		// Branches go from exact matches to prefixes; "CNM" and "IVA" are tested before the "IVC",
		// "77" and "U" prefixes.
		if (recordRQ.substring(27,30).equals("CNM"))
		{
			r.addElement("Consolidato nazionale                : " + consNaz);
			r.addElement("Consolidato mondiale                 : " + consMond);
			r.addElement("Dichiarazione correttiva nei termini : " + corr);
			r.addElement("Dichiarazione integrativa : " + integr);
		}
		else if (recordRQ.substring(27,30).equals("IVA"))
		{
			r.addElement("Dichiarazione correttiva nei termini : " + corr);
			r.addElement("Dichiarazione integrativa : " + integr);
		}
		else if (recordRQ.substring(27,30).startsWith("IVC"))
		{
			r.addElement("Contabilita' separata     : " + contSep);
			r.addElement("Eventi eccezionali        : " + eventi);
			r.addElement("Comunicazione di societa' aderente ad un gruppo IVA : " + gruppoIva);
		}
		else if (recordRQ.substring(27,30).startsWith("77"))
		{
			if (parziale)
				r.addElement("Dichiarazione correttiva nei termini \"parziale\" : " + corr);
			else
				r.addElement("Dichiarazione correttiva nei termini : " + corr);
			if (parziale)
				r.addElement("Dichiarazione integrativa \"parziale\" : " + integr);
			else
				r.addElement("Dichiarazione integrativa : " + integr);
			r.addElement("Eventi eccezionali        : " + eventi);
		}
		else if (recordRQ.substring(27,30).startsWith("U"))
		{
			r.addElement("Redditi  : " + redditi + "   Irap: " + irap + "   IVA: " + iva + "   770 Ordinario: " + sost);
			String riga;
			// "U60" records omit the RW answer and add the consolidation line below.
			if (!recordRQ.substring(27,30).trim().equals("U60"))
				riga = "Modulo RW: " + rw + "   " + "Quadro VO: " + vo + "   ";
			else
				riga = "Quadro VO: " + vo + "   ";
			r.addElement(riga + "Quadro AC: " + ac);
			r.addElement("Studi di settore: " + studi + "   Parametri  : " + parametri);
			if (recordRQ.substring(27,30).trim().equals("U60"))
				r.addElement("Consolidato     : " + consNaz + "   Trasparenza: " + consMond);
			r.addElement("Dichiarazione correttiva nei termini : " + corr);
			r.addElement("Dichiarazione integrativa : " + integr);
			r.addElement("Eventi eccezionali        : " + eventi);
		}
		return (r);
    }

    //-----------------------------------------------------------------------
    private Vector buildTipoDichCondono()
    {
		// The first two lines are always printed; "DEP" records add a modification answer and the
		// amount at 528..544 aligned at width 16, or "---" when blank or zero.
		String riservata = "NO";
		String integrazione = "NO";
		String modificativa = "NO";
		String importo = "---";
		if ((recordRQ.substring(544,545)).trim().equals("1"))
			riservata = "SI";
		if ((recordRQ.substring(545,546)).trim().equals("1"))
			integrazione = "SI";
		Vector r = new Vector();
		r.addElement("Dichiarazione riservata: " + riservata);
		r.addElement("Integrazione redditi da partecipazione: " + integrazione);
		if (recordRQ.substring(27,30).startsWith("DEP"))
		{
			if ((recordRQ.substring(546,547)).trim().equals("1"))
				modificativa = "SI";
			if (!recordRQ.substring(528,544).trim().equals("") && !recordRQ.substring(528,544).trim().equals("0") && !recordRQ.substring(528,544).trim().equals("0000000000000000"))
				importo = allineaImporto(recordRQ.substring(528,544).trim(),16);
			r.addElement("Dichiarazione modificativa: " + modificativa);
			r.addElement("Importo risultante da precedente integrazione");
			r.addElement("e definizione: " + importo);
		}
		return (r);
    }

    //-----------------------------------------------------------------------
    private Vector buildTipoComIvd()
    {
		// Only records whose 27..30 is exactly "IVD" get lines; all others get an empty Vector.
		String corr = "NO";
		String eventi = "NO";
		if (recordRQ.substring(420,421).equals("1"))
			corr = "SI";
		if (!recordRQ.substring(421,423).trim().equals("") && !recordRQ.substring(421,423).trim().equals("0") && !recordRQ.substring(421,423).trim().equals("00"))
			eventi = "SI";
		Vector r = new Vector();
		if (recordRQ.substring(27,30).equals("IVD"))
		{
			r.addElement("Dichiarazione correttiva nei termini: " + corr);
			r.addElement("Eventi eccezionali                  : " + eventi);
		}
    	return (r);
    }

    //-----------------------------------------------------------------------
    private String getTipoSoggettoIncaricato()
    {
		// The trimmed character at 100, the same one getCF_incaricato shows when it is 1, 2 or 3.
		return (recordRQ.substring(100,101).trim());
    }

    //-----------------------------------------------------------------------
    private String getRespTipo()
    {
		// Three characters of recordP at 60..63, the same span the choice readers compare with
		// "X10" and "Q20".
		return (recordP.substring(60,63));
    }

    //-----------------------------------------------------------------------
    private Vector buildTrasparenza()
    {
		// Two flags at 406 and 407; "1" gives "SI".
		String art115 = "NO";
		String art116 = "NO";
		if ((recordRQ.substring(406,407)).trim().equals("1"))
			art115 = "SI";
		if ((recordRQ.substring(407,408)).trim().equals("1"))
			art116 = "SI";
		Vector r = new Vector();
		r.addElement("Art. 115 del TUIR: " + art115);
		r.addElement("Art. 116 del TUIR: " + art116);
		return (r);
    }

    //-----------------------------------------------------------------------
    private String getNoteVersione()
    {
		// Three two-digit parts at 468..474 are parsed as numbers, so "01", "02", "03" print as
		// "1.2.3", followed by " del " and the date at 474..482 in the stored order with slashes;
		// non-digit parts throw NumberFormatException.
		return (new StringBuffer()).append(Integer.valueOf(recordP.substring(468,470)).intValue()).append(".").append(Integer.valueOf(recordP.substring(470,472)).intValue()).append(".").append(Integer.valueOf(recordP.substring(472,474)).intValue()).append(" del ").append(recordP.substring(474,476)).append("/").append(recordP.substring(476,478)).append("/").append(recordP.substring(478,482)).toString();
	}

    //-----------------------------------------------------------------------
    private String getNoteVersioneDic()
    {
		// Flag 482 "1" selects the first wording; any other character the second.
		String r;
		if (recordP.substring(482,483).equals("1"))
			r = "Versione e data del software di controllo";
		else
			r = "Versione e data del software di compilazione";
		return (r);
	}

    //-----------------------------------------------------------------------
    private Vector buildVisto()
    {
		// The code at 189..205 goes to the first line when the eleven-character code at 1913..1924
		// is present, otherwise to the third; the line not chosen keeps "---".
		String cf = "---";
		String cfCaf = "---";
		String cfProf = "---";
		String cfResp = "---";
		String visto = "NO";
		String firma = "NO";

		if (!recordRQ.substring(189,205).trim().equals("") && !recordRQ.substring(189,205).trim().equals("0000000000000000") && !recordRQ.substring(189,205).trim().equals("0"))
			cf = recordRQ.substring(189,205).trim();
		if (!recordRQ.substring(1913,1924).trim().equals("") && !recordRQ.substring(1913,1924).trim().equals("00000000000") && !recordRQ.substring(1913,1924).trim().equals("0"))
			cfCaf = recordRQ.substring(1913,1924).trim();
		if (recordRQ.substring(206,207).equals("1"))
			firma = "SI";
		if (recordRQ.substring(205,206).equals("1"))
			visto = "SI";

		Vector r = new Vector();
		if (!cfCaf.trim().equals("---"))
			cfResp = cf;
		else
			cfProf = cf;
		r.addElement("Codice fiscale responsabile C.A.F.: " + cfResp);
		r.addElement("Codice fiscale C.A.F.: " + cfCaf);
		r.addElement("Codice fiscale professionista     : " + cfProf);
		// Records starting with "IVA" or "77" print both visto and firma; all others print only
		// firma.
		if (!recordRQ.substring(27,30).startsWith("IVA") && !recordRQ.substring(27,30).startsWith("77"))
			r.addElement("Firma : " + firma);
		else
			r.addElement("Visto : " + visto + "                     Firma : " + firma);
		return (r);
    }

    //-----------------------------------------------------------------------
    private String decodeDiagnostico(String model, String record)
    {
		// Any exception, I/O or other, is printed and turned into "", which buildErroriBlock
		// treats as a missing description.
		String r = "";
		try
		{
			// The instance is fetched for the five-character code on each call and kept in the
			// decoder field.
			decoder = DiaDecoder.getInstance(model);
			r = decoder.decodificaDiagnostico(record).trim();
			return (r);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return (r);
		}
		catch (Exception e)
		{
			System.out.println("Exception : " + e.getMessage());
			e.printStackTrace();
			return (r);
		}
    }

    //-----------------------------------------------------------------------
    private void loadQuadri(String code)
    {
		// Replaces quadriLines before anything else, so a missing file leaves it empty and
		// getQuadriText returns "".
		quadriLines = new Vector();
		String fileName;
		// The file is named after characters 3..5 of code, so "IVA06D" reads "quadri06.txt";
		// tipoChiamata "E" looks under the "prog" folder of the root, other values directly under
		// the root.
		if (tipoChiamata.equals("E"))
			fileName = CurrentDirectory.getRoot() + "prog" + fileSeparator + "quadri" + code.substring(3,5) + ".txt";
		else
			fileName = CurrentDirectory.getRoot() + fileSeparator + "quadri" + code.substring(3,5) + ".txt";
		if (!new File(fileName).exists())
			return;
		BufferedReader reader = null;
		try
		{
			reader = new BufferedReader(new FileReader(fileName));
			String line = reader.readLine();
			if (line == null)
				return;
			String jolly = "xxxxxx";
			String jolly2 = "xxxxxx";
			// Keeps lines whose first six characters are the exact code or "xxxxxx", stripped of
			// that key and trimmed; a line shorter than six characters throws and ends the
			// reading.
			for (; line != null; line = reader.readLine())
			{
				if (line.substring(0,6).equals(code) || line.substring(0,6).equals(jolly) || line.substring(0,6).equals(jolly2))
					quadriLines.addElement(line.substring(6).trim());
			}
			reader.close();
		}
		catch (Throwable e)
		{
			// an unreadable file leaves the lines read so far
		}
		finally
		{
			if (reader != null)
				try { reader.close(); } catch (IOException e) {}
		}
    }

    //-----------------------------------------------------------------------
    private String buildQuadriCompilati(String code, String tipo)
    {
		String r = "";
		String quadri = "";
		Vector v = new Vector();
		v.removeAllElements();
		if (!quadri.equals(""))
		{
			if (quadri.trim().length() > 64)
				v = splitFixedWidth(quadri.trim(),64);
			else
				v.addElement(quadri);
		}
		else
			v.addElement("non esistono quadri compilati");
		for (int k = 0; k < v.size(); k++)
		{
			if (k == 0)
				r = r + "Quadri compilati  : " + v.elementAt(k).toString() + "\n";
			else
				r = r + "                    " + v.elementAt(k).toString() + "\n";
		}
		return (r);
    }

    //-----------------------------------------------------------------------
    private void setAsterisco(boolean asterisco)
    {
      // Private, used by buildErroriBlock to clear and set the shared flag.
      this.asterisco = asterisco;
    }

    //-----------------------------------------------------------------------
    public void setDatiContUnico(String value)
    {
      // Sets the prefix read by buildDatiContUnicoBlock and the QUADRI_*_UNI keys; call before
      // those keys are requested.
      datiContUnico = value;
    }

    //-----------------------------------------------------------------------
    public void setRecordP(String value)
    {
      // Must be called before any getter that reads recordP, which is used at offsets up to 653.
      recordP = value;
    }

    //-----------------------------------------------------------------------
    public void setRecordR_Q(String value)
		{
      // Must be called before any getter, since almost every builder reads recordRQ at fixed
      // offsets.
      recordRQ = value;
    }

    //-----------------------------------------------------------------------
    public void setTipoChiamata(String value)
		{
      // Set before building output; it changes line breaks, markers, the quadri path and the
      // choice texts.
      tipoChiamata = value;
    }

}
