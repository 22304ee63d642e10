/*
 * Turns fixed-width receipt records into printable text, one record per call. A caller passes a
 * header record (primario) and a receipt record (singolo) to getTesto for print output, or to
 * getTestoInternet for the alternate form. Each call reads the date and version from fixed
 * offsets, then a private builder scans up to 23 tagged 80-character rows starting at offset 160.
 * Rows tagged T collect in a static header shared by every instance; it is reset on the record
 * with progressive 000001, so the records of one receipt must arrive in order. Closing date,
 * version and check-code lines are added only on the record whose progressive equals the receipt's
 * last progressive.
 */
package talvalix.V9TJR000.ricevute;

public class TestoSingolaRicevutaXX {

  /**
   * Shared by all instances of the class, so it holds T-tagged rows across the successive records
   * of one receipt and is read back through getHeaderRicevuta. It becomes empty only when a record
   * with progressive 000001 is processed.
   */
  private static String headerRicevuta = null;
  /**
   * Set by getTesto before buildRecordText reads it. Any value other than 1 lets a record with a 1
   * at char 127 start on a new page.
   */
  private Integer formato = null;
  /**
   * Picks the line end used by getTestoInternet and buildTextLines: E gives a newline, and any
   * other value joins pieces with nothing between them.
   */
  private String tipoChiamata = "E";


  private String removeDelimiters(String stringa) {

    String s = "";
    int l = stringa.length();
    char c;

    int virgolette = '\"';
    int aperta = '(';
    int chiusa = ')';

    String out = "";

    for (int i = 0; i < l; i++) {
      c = stringa.charAt(i);
      if (!(c == virgolette || c == aperta || c == chiusa)) {
        out = out + stringa.substring(i, i + 1);
      }
    }

    return out;
  }


  /**
   * Builds the print body only when char 114 is 1; otherwise it returns an empty buffer. Each row
   * is 80 chars: one tag char, then 79 chars of text. So row k has its tag at 160 + 80k; for
   * example, k = 2 has its tag at 320 and text at 321-399. Needs formato already set, and a record
   * long enough for every row read before an F tag.
   */
  private StringBuffer buildRecordText(String single) {

    StringBuffer singolaRicevuta = new StringBuffer();
    String rowIniziale = "";

    if (single.substring(114, 115).equals("1")) {
      if (formato.intValue() != 1) {
        // A 1 at char 127, when formato is not 1, puts a form feed and newline first, so this
        // receipt starts on a new page.
        if (single.substring(127, 128).equals("1")) {
          singolaRicevuta.append('\f');
          singolaRicevuta.append('\n');
        }
      }
      int a = 160;
      String t = "";

      for (int j = 0; j < 23; j++) {

        t = single.substring(a, a + 1);
        // An F tag ends the rows. Setting j past 23 leaves the loop before this row's text is read
        // or a is moved.
        if (t.equals("F")) {
          //se ho già trovato un finale rigo finisco la ciclo
          j = 100;
        } else {
          rowIniziale = single.substring(a + 1, a + 80);
          // T rows go untrimmed into the shared header, each followed by a newline. X rows are
          // dropped. Rows with any other tag, including a blank, form the body.
          if (t.equals("T")) {
            headerRicevuta = headerRicevuta
                + rowIniziale
                + "\n";
          } else if (t.equals("X")) {
          } else {
            singolaRicevuta.append(rowIniziale + "\n");
          }
          // Moves to the next 80-char row; 23 rows end exactly at offset 2000.
          a = a + 80;

        }

      }
    }

    return singolaRicevuta;
  }


  /**
   * Same row scan as buildRecordText, but lines end with the tipoChiamata terminator, header rows
   * are trimmed, and no page break is added; formato is not read.
   */
  private StringBuffer buildTextLines(String single) {

    StringBuffer singolaRicevuta = new StringBuffer();
    String rowIniziale = "";

    String tipoFineRiga = "";
    if (tipoChiamata.equals("E")) {
      tipoFineRiga = "\n";
    } else {
      tipoFineRiga = "";
    }

    if (single.substring(114, 115).equals("1")) {

      int a = 160;
      String t = "";

      for (int j = 0; j < 23; j++) {

        t = single.substring(a, a+1);
        if (t.equals("F")) {
          //se ho già trovato un finale rigo finisco la ciclo
          j = 100;
        } else {
          rowIniziale = single.substring(a + 1, a + 80);
          if (t.equals("T")) {
            headerRicevuta = headerRicevuta + rowIniziale.trim() + tipoFineRiga;
          } else if (t.equals("X")) {
          } else {
            singolaRicevuta.append(rowIniziale + tipoFineRiga);
          }
          a = a + 80;

        }

      }
    }

    return singolaRicevuta;
  }


  /**
   * Builds one list entry: two spaces, the 16-char field at 38-53, two spaces, the trimmed field
   * at 54-113, and a trailing space. When the 38-53 field has no blanks at its ends, the second
   * field's first 24 chars and its rest are each trimmed and joined by one space. For a code at
   * 27-31 starting with CAF, the entry is instead chars 18-26 followed by the 38-53 field. Needs
   * primario of at least 114 chars.
   */
  public String getDescrizioneElemento(String primario) {

    int l = 0;
    String cod_singolo = "";
    String cod_primario = "";

    String s = "";
    String p = primario.substring(54, 114);
    String e = primario.substring(38, 54);

    l = e.trim().length();
    if (l == 16) {
      p = p.substring(0, 24).trim() + " " + p.substring(24).trim();
    }
    s = "  " + primario.substring(38, 54) + "  " + p.trim() + " ";

    cod_primario = primario.substring(27, 32).trim();
    if (cod_primario.startsWith("CAF")) {
      s = "  " + primario.substring(18, 27) + "   " + primario.substring(38, 54);
    }

    return s;
  }


  public String getHeaderRicevuta() {

    return headerRicevuta;
  }


  /**
   * Column heading for entries in the default layout of getDescrizioneElemento.
   */
  public String getTestataLista() {

    String s = "";

    s = "   Codice Fiscale    Denominazione";

    return s;
  }


  /**
   * Returns the heading that matches getDescrizioneElemento: the record-number layout for codes
   * that start with CAF after trimming, and the default heading otherwise.
   */
  public String getTestataLista(String cod_primario) {

    String s = "";

    s = "   Codice Fiscale    Denominazione";
    if (cod_primario.trim().startsWith("CAF")) {
      s = "        Progr. record  Codice Fiscale";
    }

    return s;
  }


  /**
   * Returns the print text of one record. On a receipt's last record it also advances both
   * counters and appends the date or version line and, when present, the check code. singolo must
   * reach at least char 148, plus whatever the row scan reads.
   */
  public String getTesto(String primario, String singolo, ContatoriRicevute cr, Integer formato) {

    StringBuffer ricevuta = new StringBuffer();
    String righe_testo = "";
    String singolaRicevuta = "";
    String dto = "";
    String dtv = "";
    String num_scarto = "";
    String dataRicevuta = "";
    String versione_ricevuta = "";
    String riscontro = null;
    String progrElementoRicevuta = "";
    String progrUltimoElementoRicevuta = "";


    // Must be stored before buildRecordText runs, since that method calls intValue on it.
    this.formato = formato;


    //take data ricevuta
    dto = primario.substring(52, 54);
    // The date is held as year 46-49, month 50-51 and day 52-53, and is rebuilt as day/month/year.
    dto = dto + "/" + primario.substring(50, 52);
    dto = dto + "/" + primario.substring(46, 50);

    //take versione generica
    dtv = primario.substring(66, 68).trim();

    String singolaRic = singolo;

    //take record number
    progrElementoRicevuta = singolaRic.substring(115, 121);
    // Chars 115-120 hold this record's progressive and 121-126 the receipt's last one, both
    // compared as six-char text.
    progrUltimoElementoRicevuta = singolaRic.substring(121, 127);
    // The first record of a receipt clears the shared header before its own T rows are appended.
    if (progrElementoRicevuta.equals("000001")) {
      headerRicevuta = "";
    }
    ricevuta = buildRecordText(singolaRic);
    righe_testo = ricevuta.toString();

    // Only the last record closes the receipt, so the counters advance once per receipt rather
    // than once per record.
    if (progrElementoRicevuta.equals(progrUltimoElementoRicevuta)) {
      cr.increaseRicevuteSelezionate();
      cr.increaseRicevuteStampate();

      System.out.println("versione 1 " + dtv);
      // A 1 at char 137 prints the version from 138-139 with the header date, and this branch adds
      // no trailing newline.
      if (singolaRic.substring(137, 138).equals("1")) {
        String libero = singolaRic.substring(138, 140).trim();
        righe_testo = righe_testo + "\n" + "\n Versione n. " +
            libero + " del " + dto;
        System.out.println("versione 2 " + libero);
      } else {
        // Otherwise, a date at 140-147 (year, month, day) that is neither blank nor all zeros
        // replaces the header date. It also clears the version, which is then kept only if chars
        // 138-139 are not blank, 0 or 00.
        if (!singolaRic.substring(140, 148).trim().equals("") &&
            !singolaRic.substring(140, 148).trim().equals("00000000")) {
          dto = singolaRic.substring(146, 148) + "/" +
              singolaRic.substring(144, 146) + "/" +
              singolaRic.substring(140, 144);
          dtv = "";
          if (!singolaRic.substring(138, 140).trim().equals("") &&
              !singolaRic.substring(138, 140).trim().equals("00") &&
              !singolaRic.substring(138, 140).trim().equals("0")) {
            dtv = singolaRic.substring(138, 140).trim();
          }
          System.out.println("versione 3 " + dtv);
        }
        System.out.println("versione 4 " + dtv);

        // A blank or zero version gives a place-and-date line; for example, version 02 instead
        // prints "Versione n. 02 del" followed by the date.
        if (dtv.equals("") || dtv.equals("00") || dtv.equals("0")) {
          righe_testo = righe_testo + "\n" + "\n Li, " + dto + "\n";
        } else {
          righe_testo = righe_testo + "\n" + "\n Versione n. " +
              dtv + " del " + dto + "\n";
        }
      }

      riscontro = "";
      // Only a record with R at char 17 gets the check-code line.
      if (singolaRic.substring(17, 18).equals("R")) {
        // The check code follows the 2000 chars of rows and is read to 2039, or to the end of a
        // shorter record.
        if (singolaRic.length() > 2000) {
          riscontro = singolaRic.substring(2000, Math.min(2039, singolaRic.length())).trim();
          righe_testo = righe_testo + "\n Codice di riscontro della ricevuta: " +
              riscontro + "\n";
        }
      }

    } //end if record filtro



    return righe_testo.toString();

  } //end getTesto


  /**
   * Builds the alternate text of one record. The header reset and closing logic match getTesto,
   * but line ends follow tipoChiamata, and there are no page breaks, counters or check-code line.
   */
  public String getTestoInternet(String primario, String singolo) {

    StringBuffer ricevuta = new StringBuffer();
    String righe_testo = "";
    String singolaRicevuta = "";
    String dto = "";
    String dtv = "";
    String num_scarto = "";
    String dataRicevuta = "";
    String versione_ricevuta = "";
    String riscontro = null;
    String progrElementoRicevuta = "";
    String progrUltimoElementoRicevuta = "";

    //take data ricevuta
    dto = primario.substring(52, 54);
    dto = dto + "/" + primario.substring(50, 52);
    dto = dto + "/" + primario.substring(46, 50);

    //take versione generica
    dtv = primario.substring(66, 68).trim();

    String singolaRic = singolo;

    String tipoFineRiga = "";
    // Computed once, so body rows and closing lines share one terminator.
    if (tipoChiamata.equals("E")) {
      tipoFineRiga = "\n";
    } else {
      tipoFineRiga = "";
    }

    //take record number
    progrElementoRicevuta = singolaRic.substring(115, 121);
    progrUltimoElementoRicevuta = singolaRic.substring(121, 127);
    if (progrElementoRicevuta.equals("000001")) {
      headerRicevuta = "";
    }
    ricevuta = buildTextLines(singolaRic);
    righe_testo = ricevuta.toString();

    if (progrElementoRicevuta.equals(progrUltimoElementoRicevuta)) {
      if (singolaRic.substring(137, 138).equals("1")) {
        String libero = singolaRic.substring(138, 140).trim();
        righe_testo = righe_testo + tipoFineRiga + tipoFineRiga + " Versione n. " +
            libero + " del " + dto;
      } else {
        if (!singolaRic.substring(140, 148).trim().equals("") &&
            !singolaRic.substring(140, 148).trim().equals("00000000")) {
          dto = singolaRic.substring(146, 148) + "/" +
              singolaRic.substring(144, 146) + "/" + singolaRic.substring(140, 144);
          dtv = "";
          if (!singolaRic.substring(138, 140).trim().equals("")) {
            dtv = singolaRic.substring(138, 140).trim();
          }
        }

        // Only an empty version gives the place-and-date line here. A 0 or 00 read from chars
        // 138-139 is printed as a version.
        if (dtv.equals("")) {
          righe_testo = righe_testo + tipoFineRiga + tipoFineRiga + " Li, " + dto + tipoFineRiga;
        } else {
          righe_testo = righe_testo + tipoFineRiga + tipoFineRiga + " Versione n. " + dtv + " del " + dto + tipoFineRiga;
        }
      }


    } //end if record filtro



    return righe_testo.toString();

  } //end getTestoInternet


  /**
   * Affects later calls of getTestoInternet; the default is E, which keeps newlines.
   */
  public void setTipoChiamata(String tipoChiamata) {
    this.tipoChiamata = tipoChiamata;
  }


} //end class
