package talvalix.V9TJR000.ricevute;
import java.io.File;
import java.util.Vector;

public class Ricevuta09
{
  /**
   * File.separator in piattaforma in uso
   */
  private static String Sep = File.separator;

  // Intestazioni delle pagine successive alla prima
  protected static Vector subHeader = new Vector();
  /**
   * null until assigned from outside; addContinuationHeader and addFrontespizioHeader add to it.
   */
  protected static Vector daPagH2 = null;
  /**
   * Last continuation header built by addContinuationHeader.
   */
  protected static String subHeader2 = "";

  public String testataGenerale = "";
  /**
   * Holds the two plain-text header lines, without print codes, written by setTestataGenerale.
   */
  private static Vector entries = new Vector();

  /**
   * Rebuilt by every setTestataGenerale call, either as the extended title for AS1, CTR and IVD or
   * as the two titles joined.
   */
  private String caseValue = "";

  /**
   * Versione del file della ricevuta
   */
  protected static String versioneFile = "";

  /**
   * Vector contenente le opzioni per la visualizzazione
   */
  protected static Vector VOpzioni = null;

  /**
   * Oggetto contenente i dati per la stampa della ricevuta
   */
  private DatiRicevuta09 ric = new DatiRicevuta09();

  // tipo di chiamata: value=I testo in formato html, value=E testo con i
  // codici di stampa

  private String modalita = "E";

  // identifica il pdf --value=true pdf------value=false ricevuta--

  private boolean pdf = false;

  /**
   * Builds the receipt text from the fixed-width record fileConf. Characters 27-30 hold the model
   * code, character 17 a further selector and character 261 a flag; when that flag is "1" the
   * Partita IVA, notifica, erede and quadri blocks are skipped. fileConf must be at least 262
   * characters long, or substring throws StringIndexOutOfBoundsException.
   */
  public String getTestoUNI(String fileConf)
  {

    String test = "";

    StringBuffer B = new StringBuffer();

    // Cambiando gli attributi dei tag è possibile utilizzare lo stesso
    // anche per la stampa su file in formato html

    String simboloA = "~2";
    String simboloC = "~1";

    String simboloG = "~S";

    String simboloH = "\n";

    if (modalita.equals("I"))
    {

      simboloA = "<strong>";
      simboloC = "</strong>";

      simboloG = "";

      simboloH = "<br>";
    }

    String MARGS = new StringBuffer("--------------------------------------------------------------------------------------").append(simboloH).toString();

    // MARGE is 28 blanks, the width of every padded label below (for example "RAPPRESENTANTE
    // FIRMATARIO   " is 28 characters). Continuation lines therefore line up under the label text
    // in print mode.
    String MARGE = "                            ";

    String MARGDN11 = new StringBuffer(String.valueOf(simboloA)).append("RAPPRESENTANTE FIRMATARIO   ").append(simboloC).toString();

    String MARGDN12 = new StringBuffer(String.valueOf(simboloA)).append("DELLA DICHIARAZIONE         ").append(simboloC).toString();

    String MARGDN13 = MARGE;

    // For UNI the signer block gets three heir and curator label lines. For other models the third
    // line has only the blank margin.
    if (fileConf.substring(27, 30).equals("UNI"))
    {

      MARGDN11 = new StringBuffer(String.valueOf(simboloA)).append("EREDE, CURATORE             ").append(simboloC).toString();
      MARGDN12 = new StringBuffer(String.valueOf(simboloA)).append("FALLIMENTARE  O             ").append(simboloC).toString();

      MARGDN13 = new StringBuffer(String.valueOf(simboloA)).append("DELL'EREDITA', ETC.         ").append(simboloC).toString();

    }

    String MARGDIC = new StringBuffer(String.valueOf(simboloA)).append("FIRMA DELLA DICHIARAZIONE   ").append(simboloC).toString();

    String MARGPRES = new StringBuffer(String.valueOf(simboloA)).append("IMPEGNO ALLA PRESENTAZIONE  ").append(simboloC).toString();

    String MARGTEL = new StringBuffer(String.valueOf(simboloA)).append("TELEMATICA                  ").append(simboloC).toString();

    String TIPODICH = new StringBuffer(String.valueOf(simboloA)).append("TIPO DI DICHIARAZIONE       ").append(simboloC).toString();

    String NOTIFICA = new StringBuffer(String.valueOf(simboloA)).append("NOTIFICAZIONE DEGLI ATTI    ").append(simboloC).toString();

    String DATIALTRI = "";

    if (fileConf.substring(27, 30).equals("U50") || fileConf.substring(27, 30).equals("U60"))
    {
      DATIALTRI = new StringBuffer(String.valueOf(simboloA)).append("ALTRI DATI                  ").append(simboloC).toString();
    }

    if (fileConf.substring(27, 30).equals("U61"))
    {

      DATIALTRI = new StringBuffer(String.valueOf(simboloA)).append("DATI RELATIVI ALLE ONLUS    ").append(simboloC).toString();
    }

    test = fileConf;

    if (modalita.equals("E"))
    {

      // The banner comes before the body only in print mode.
      B.append(new StringBuffer(String.valueOf(simboloG)).append(buildTelematicoBanner(test)).toString());
    }

    B.append(buildFullText(test));

    B.append(simboloH);

    if (!test.substring(261, 262).equals("1"))
    {
      String partIVA = ric.getDato("CONTR_PIVA");

      if (!(partIVA.trim().equals("")))
      {
        B.append(new StringBuffer(String.valueOf(MARGE)).append("Partita IVA     : ").append(partIVA).append(simboloH).toString());
      }

    }

    // Every model except UNI prints the merger or scission codice fiscale.
    if (!fileConf.substring(27, 30).equals("UNI"))
    {
      B.append(new StringBuffer(String.valueOf(MARGE)).append("Codice fiscale  del soggetto incorporante  o risultante").append(simboloH).toString());
      B.append(new StringBuffer(String.valueOf(MARGE)).append("dalla fusione (fusione) oppure  quello del beneficiario").append(simboloH).toString());
      B.append(new StringBuffer(String.valueOf(MARGE)).append("designato (scissione): ").append(ric.getCF_Fusione()).append(simboloH).toString());
    }

    B.append(MARGS);

    if (!(test.substring(261, 262).equals("1")))
    {
      String cfNotifica = "";

      String notifica = ric.getDato("NOTIFICAZIONE_1");

      B.append(new StringBuffer(String.valueOf(NOTIFICA)).append("Codice fiscale  : ").append(notifica).append(simboloH).toString());

      B.append(MARGS);

    }

    // Any code starting with U6 enters this block, but DATIALTRI is set only for U50, U60 and U61.
    // A different U6 code therefore prints its first line with no label. An empty ALTRI_DATI
    // prints only the separator.
    if ((fileConf.substring(27, 30).equals("U50")) || (fileConf.substring(27, 30).startsWith("U6")))
    {

      java.util.Vector datiAltri = null;

      datiAltri = ric.getDatoVettore("ALTRI_DATI");

      for (int i = 0; i < datiAltri.size(); i++)
      {

        if (i == 0)
        {
          B.append(new StringBuffer(String.valueOf(DATIALTRI)).append((String) datiAltri.elementAt(i)).append(simboloH).toString());
        }
        else
        {
          B.append(new StringBuffer(String.valueOf(MARGE)).append((String) datiAltri.elementAt(i)).append(simboloH).toString());
        }
      }

      B.append(MARGS);
    }

    if (!(test.substring(261, 262).equals("1")))
    {
      java.util.Vector Vappoggio = new java.util.Vector();

      Vappoggio = ric.getDatoVettore("EREDE");

      // EREDE must hold at least 3 elements, and at least 6 for UNI, or elementAt throws
      // ArrayIndexOutOfBoundsException.
      B.append(new StringBuffer(String.valueOf(MARGDN11)).append((String) Vappoggio.elementAt(0)).append(simboloH).toString());

      B.append(new StringBuffer(String.valueOf(MARGDN12)).append((String) Vappoggio.elementAt(1)).append(simboloH).toString());

      B.append(new StringBuffer(String.valueOf(MARGDN13)).append((String) Vappoggio.elementAt(2)).append(simboloH).toString());

      if (test.substring(27, 30).equals("UNI"))
      {
        B.append(new StringBuffer(String.valueOf(MARGE)).append((String) Vappoggio.elementAt(3)).append(simboloH).toString());

        B.append(new StringBuffer(String.valueOf(MARGE)).append((String) Vappoggio.elementAt(4)).append(simboloH).toString());

        B.append(new StringBuffer(String.valueOf(MARGE)).append((String) Vappoggio.elementAt(5)).append(simboloH).toString());
      }

      B.append(MARGS);

    }

    String quadri = ric.getDato("QUADRI_D_UNI");

    if (!(test.substring(261, 262).equals("1")))
    {
      java.util.Vector Vquadri = new java.util.Vector();

      Vquadri.removeAllElements();

      String posizione = quadri.trim();

      // An empty or all-blank list prints "---". A list longer than 37 characters is split into
      // 37-character pieces; a shorter one stays on a single line.
      if (!(posizione.trim().equals("")))
      {
        // elenco dei quadri spezzato in righe da 37 caratteri
        if (posizione.trim().length() > 37)
        {
          Vquadri = splitWords(posizione.trim(), 37);
        }
        else
        {
          Vquadri.addElement(posizione);
        }
      }
      else
      {
        Vquadri.addElement("---");
      }

      // The first line carries the "Quadri dichiarati: " label. Later lines get MARGE plus 19
      // blanks, the width of that label, so the list stays in one column.
      for (int i = 0; i < Vquadri.size(); i++)
      {

        if (i == 0)
        {

          B.append(new StringBuffer(String.valueOf(MARGDIC)).append("Quadri dichiarati: ").append(Vquadri.elementAt(i).toString()).append(simboloH).toString());
        }
        else
        {

          B.append(new StringBuffer(String.valueOf(MARGE)).append("                   ").append(Vquadri.elementAt(i).toString()).append(simboloH).toString());
        }
      }

    }

    java.util.Vector Vappoggio = new java.util.Vector();

    Vappoggio = ric.getDatoVettore("FIRMA");

    for (int i = 0; i < Vappoggio.size(); i++)
    {

      // When the flag is "1" the quadri block was not printed, so the MARGDIC label is put on
      // every FIRMA line instead of a blank margin.
      if (test.substring(261, 262).equals("1"))
      {
        B.append(new StringBuffer(String.valueOf(MARGDIC)).append((String) Vappoggio.elementAt(i)).append(simboloH).toString());
      }
      else
      {
        B.append(new StringBuffer(String.valueOf(MARGE)).append((String) Vappoggio.elementAt(i)).append(simboloH).toString());
      }

    }

    if (fileConf.substring(27, 30).startsWith("U6"))
    {

      java.util.Vector Vappoggio1 = new java.util.Vector();

      Vappoggio1 = ric.getDatoVettore("FIRMA_INCARICATI_IRAP");

      for (int i = 0; i < Vappoggio1.size(); i++)
      {

        B.append(new StringBuffer(String.valueOf(MARGE)).append(Vappoggio1.elementAt(i).toString()).append(simboloH).toString());
      }
    }

    B.append(MARGS);

    java.util.Vector Vappoggio2 = new java.util.Vector();

    Vappoggio2 = ric.getDatoVettore("PRESENTAZIONE_UNI");

    // PRESENTAZIONE_UNI needs at least 2 elements: the first goes on the presentation label line,
    // the second on the TELEMATICA line.
    B.append(new StringBuffer(String.valueOf(simboloG)).append(MARGPRES).append((String) Vappoggio2.elementAt(0)).append(simboloH).toString());

    B.append(new StringBuffer(String.valueOf(MARGTEL)).append((String) Vappoggio2.elementAt(1)).append(simboloH).toString());

    for (int i = 2; i < Vappoggio2.size(); i++)
    {

      B.append(new StringBuffer(String.valueOf(MARGE)).append((String) Vappoggio2.elementAt(i)).append(simboloH).toString());
    }

    B.append(MARGS);

    if (!(test.substring(261, 262).equals("1")))
    {

      B.append(new StringBuffer(String.valueOf(simboloG)).append(buildVistoBlock(fileConf)).toString());

      B.append(MARGS);

      B.append(new StringBuffer(String.valueOf(simboloG)).append(buildCertificateHeader(fileConf)).toString());

      B.append(MARGS);

      java.util.Vector Vappoggio3 = new java.util.Vector();

      Vappoggio3 = ric.getDatoVettore("TIPO_DICH_UNI");

      // TIPO_DICH_UNI needs at least one element.
      B.append(new StringBuffer(String.valueOf(simboloG)).append(TIPODICH).append((String) Vappoggio3.elementAt(0)).append(simboloH).toString());

      for (int i = 1; i < Vappoggio3.size(); i++)
      {

        B.append(new StringBuffer(String.valueOf(MARGE)).append((String) Vappoggio3.elementAt(i)).append(simboloH).toString());
      }

      B.append(MARGS);
    }

    // The notice is added only in print mode and only when character 17 is "R".
    if (modalita.equals("E") && fileConf.substring(17, 18).equals("R"))
    {

      B.append(new StringBuffer(String.valueOf(simboloG)).append(buildNotice(fileConf)).toString());

    }

    B.append(new StringBuffer(String.valueOf(simboloH)).append(simboloG).toString());

    return B.toString();

  }

  public String getVersioneRicevutaFile()
  {

    return versioneFile;
  }

  /**
   * VISTO needs at least 3 elements. Lines here always end with "\n", even in "I" mode where
   * getTestoUNI otherwise uses <br>.
   */
  private String buildVistoBlock(String test)
  {

    StringBuffer B = new StringBuffer();

    // Cambiando gli attributi dei tag è possibile utilizzare lo stesso
    // anche per la stampa su file in formato html

    String simboloA = "~2";

    String simboloC = "~1";

    if (modalita.equals("I"))
    {

      simboloA = "<strong>";

      simboloC = "</strong>";

    }

    // The 20-character label plus 8 blanks gives 28 columns, matching MARGSP.
    String VISRIC = new StringBuffer(String.valueOf(simboloA)).append("VISTO DI CONFORMITA'").append(simboloC).append("        ").toString();

    String MARGSP = "                            ";

    java.util.Vector Vappoggio1 = new java.util.Vector();

    Vappoggio1 = ric.getDatoVettore("VISTO");

    B.append(new StringBuffer(String.valueOf(VISRIC)).append((String) Vappoggio1.elementAt(0)).append("\n").toString());

    B.append(new StringBuffer(String.valueOf(MARGSP)).append((String) Vappoggio1.elementAt(1)).append("\n").toString());

    B.append(new StringBuffer(String.valueOf(MARGSP)).append((String) Vappoggio1.elementAt(2)).append("\n").toString());

    return B.toString();

  }

  /**
   * Restituisce il contenuto di {@link #VOpzioni}
   *
   * @return Vettore contenente le opzioni
   */
  public Vector getVOpzioni()
  {
    return VOpzioni;
  }

  public void setPDF(boolean p)
  {

    pdf = p;

  }

  /**
   * daPagH2 starts as null, so it must be assigned before this runs or addElement throws
   * NullPointerException. subHeader and daPagH2 grow in step, one Integer 2 per header. Both are
   * static and shared by every instance.
   */
  private void addContinuationHeader(String test)
  {

    String tratto = "";

    String testa = "";

    testa = new StringBuffer(String
        .valueOf(buildTelematicoBanner(test))).append(
        "\n                                     (segue)\n").
        append(buildFullText(test)).append(
        "\n --------------------------------------------------------------------------------------\n").toString();

    subHeader.addElement(testa);
    daPagH2.addElement(new Integer(2));

    // Only the continuation header updates subHeader2; the frontespizio header leaves it as it
    // was.
    subHeader2 = testa;

  }

  private void addFrontespizioHeader(String test)
  {

    String tratto = "";

    String testa = "";

    testa = new StringBuffer(String
        .valueOf(buildTelematicoBanner(test)))
        .append(
        "                            (segue frontespizio)\n").append(
        buildFullText(test)).append(
        "\n --------------------------------------------------------------------------------------\n").toString();

    subHeader.addElement(testa);
    daPagH2.addElement(new Integer(2));

  }

  /**
   * Chooses the two title lines from the model code at 27-30. The first matching prefix wins. A
   * code matching none leaves both titles empty, so the header shows only the agency name. test
   * needs at least 30 characters, or 262 for UNI with R/Q and 225 for UNI with P/Z.
   */
  public void setTestataGenerale(String test)
  {

    if (modalita.equals("I"))
    {

    }

    testataGenerale = "";

    String stringaTesta = "";

    String stringaTesta2 = "";

    caseValue = "";

    String mod = test.substring(27, 30);

    if (mod.startsWith("CCN"))
    {
      stringaTesta =
          "Comunicazione del regime di tassazione";

      stringaTesta2 =
          "             del consolidato nazionale";

    }

    else
    {

      if (mod.startsWith("CTR"))
      {
        stringaTesta =
            "Comunicazione del regime di tassazione per";

        stringaTesta2 =
            "    trasparenza delle Societa' di capitali";

      }

      else
      {

        if (mod.startsWith("CNM"))
        {

          stringaTesta =
              "     Consolidato nazionale e mondiale 2009";

        }
        else
        {

          if (mod.startsWith("IVD"))
          {

            stringaTesta =
                "Comunicazione dei dati contenuti nelle";

            stringaTesta2 =
                "     dichiarazioni di intento ricevute";

          }
          else
          {

            if (mod.startsWith("INP"))
            {
              stringaTesta = "            Comunicazione dati INPDAP 2009";

            }

            else
            {

              if (mod.startsWith("77S"))
              {
                stringaTesta = "                      770 2009";

                stringaTesta2 = "                  SEMPLIFICATO";

              }
              else
              {
                if (mod.startsWith("770"))
                {

                  stringaTesta = "                       770 2009";

                  stringaTesta2 = "                      ORDINARIO";

                }

                else

                {
                  if (mod.startsWith("IVA"))
                  {

                    stringaTesta =
                        "                       IVA 2009";

                  }

                  else
                  {

                    if (mod.startsWith("IVC"))
                    {
                      stringaTesta = " Comunicazione annuale dati IVA";
                    }
                    else
                    {

                      if (mod.startsWith("730"))
                      {
                        stringaTesta = "                       730 2009";
                      }
                      else
                      {
                        // A two-character prefix, so any code starting with SC ends up here.
                        if (mod.startsWith("SC"))
                        {
                          stringaTesta = "      Scelta dell'8 per mille e";
                          stringaTesta2 = "           del 5 per mille 2009";

                        }
                        else
                        {

                          if (mod.startsWith("U50"))
                          {
                            stringaTesta = "                     UNICO 2009";
                            stringaTesta2 = "            SOCIETA' DI PERSONE";

                          }
                          else
                          {

                            if (mod.startsWith("U60"))
                            {
                              stringaTesta = "                     UNICO 2009";
                              stringaTesta2 = "           SOCIETA' DI CAPITALI";

                            }
                            else
                            {

                              // For UNI, character 17 decides which flag position picks the MINI
                              // title: 261 for R or Q, 224 for P or Z. Any other character 17
                              // falls through to the later branches and matches none of them.
                              if (mod.startsWith("UNI")

                                  && ( (test.substring(17, 18).equals("R")) || test.substring(17, 18).equals("Q")))
                              {

                                if (!(test.substring(261, 262).equals("1")))
                                {
                                  stringaTesta =
                                      "                     UNICO 2009";
                                }
                                else
                                {

                                  stringaTesta =
                                      "                UNICO MINI 2009";

                                }

                                stringaTesta2 =
                                    "                PERSONE FISICHE";
                              }
                              else
                              {

                                if (mod.startsWith("UNI")
                                    &&
                                    ( (test.substring(17, 18).equals("P")) || test.substring(17, 18).equals("Z")))
                                {
                                  if (!(test.substring(224, 225).equals("1")))
                                  {
                                    stringaTesta =
                                        "                     UNICO 2009";

                                  }
                                  else
                                  {
                                    stringaTesta =
                                        "                UNICO MINI 2009";

                                  }
                                  stringaTesta2 =
                                      "                PERSONE FISICHE";
                                }
                                else
                                {

                                  if (mod.startsWith("IRA"))
                                  {
                                    stringaTesta =
                                        "                      IRAP 2009";

                                  }
                                  else
                                  {

                                    if (mod.startsWith("UNR"))
                                    {
                                      stringaTesta =
                                          "                     UNICO 2009";

                                      stringaTesta2 =
                                          "  PERSONE FISICHE NON RESIDENTI";
                                    }
                                    else
                                    {

                                      if (mod.startsWith("U61"))
                                      {
                                        stringaTesta =
                                            "                     UNICO 2009";

                                        stringaTesta2 =
                                            "           ENTI NON COMMERCIALI";

                                      }
                                      else
                                      {

                                        if (mod.startsWith("CAP"))
                                        {
                                          stringaTesta =
                                              "       Comunicazione di adesione al";

                                          stringaTesta2 =
                                              "     concordato preventivo biennale";

                                        }

                                        else
                                        {

                                          if (mod.startsWith("AS1"))
                                          {
                                            stringaTesta =
                                                "         Dichiarazione sostitutiva ";

                                            stringaTesta2 = "(art.1, comma 1223, Legge n.296 del 27/12/2006)";

                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }

                }

              }
            }
          }
        }

      }
    }

    // When changing the padding, keep the blank run before stringaTesta2 as wide as the prefix
    // before stringaTesta, so that the two title lines stay stacked.
    testataGenerale =
        new StringBuffer(" ~2AGENZIA DELLE ENTRATE                            ").
        append(stringaTesta).
        append("\n                                                 ").
        append(stringaTesta2).
        toString();

    // AS1 replaces the header with different padding: its second line, the legal reference, is
    // much longer and starts further left.
    if (mod.startsWith("AS1"))
    {

      testataGenerale =
          new StringBuffer(" ~2AGENZIA DELLE ENTRATE                               ").
          append(stringaTesta).
          append("\n             ").
          append(stringaTesta2).
          toString();

    }

    // caseValue: testo esteso per AS1, CTR e IVD, altrimenti le due righe
    // della testata unite
    if (!mod.startsWith("CAP") &&

         ! (test.substring(27, 30).startsWith("CCN")) &&

        !test.substring(27, 30).startsWith("INP"))
    {

      if (test.substring(27, 30).equals("AS1"))
      {
        caseValue = "~2DICHIARAZIONE SOSTITUTIVA DELL'ATTO DI NOTORIETA' CONCERNENTE DETERMINATI AIUTI DI \nSTATO DICHIARATI INCOMPATIBILI DALLA COMMISSIONE EUROPEA AI SENSI DELL'ART.1,\nCOMMA 1223, LEGGE N.296 DEL 27/12/2006~1";

      }
      else
      {

        if (test.substring(27, 30).startsWith("CTR"))
        {
          caseValue = "~2COMUNICAZIONE RELATIVA AL REGIME DI TASSAZIONE PER TRASPARENZA \nDELLE SOCIETA' DI CAPITALI~1";
        }
        else
        {

          if (test.substring(27, 30).startsWith("IVD"))
          {

            caseValue = "~2COMUNICAZIONE DEI DATI CONTENUTI NELLE DICHIARAZIONI DI INTENTO RICEVUTE~1";

          }
          else
          {
            caseValue =
                new StringBuffer(String.valueOf(stringaTesta.trim())).
                append(" ").
                append(stringaTesta2.trim()).
                toString();
          }
        }
      }
    }
    else
    {

      caseValue =
          new StringBuffer(String.valueOf(stringaTesta.trim())).
          append(" ").
          append(stringaTesta2.trim()).
          toString();
    }

    // entries is static, so every call clears and refills the same list for all instances; the
    // last call wins.
    entries.removeAllElements();

    if (mod.startsWith("AS1"))
    {

      entries.addElement(new String(new StringBuffer("AGENZIA DELLE ENTRATE                               ").
                                    append(stringaTesta).toString()));
      entries.addElement(new String(new StringBuffer("                                       ").
                                    append(stringaTesta2).toString()));
    }
    else
    {

      entries.addElement(new String(new StringBuffer("AGENZIA DELLE ENTRATE                            ").
                                    append(stringaTesta).toString()));
      entries.addElement(new String(new StringBuffer("                                                 ").
                                    append(stringaTesta2).toString()));
    }

  }

  /**
   * With "I" getTestoUNI emits HTML tags and <br>. Any other value keeps the print codes, but the
   * banner and the closing notice are added only for exactly "E".
   */
  public void setTipoChiamata(String flag)
  {

    modalita = flag;

  }


  /**
   * Imposta il Vector contenente le opzioni per la visualizzazione
   *
   * @param v Vettore contenente le opzioni
   */
  public void setVOpzioni(Vector v)
  {
    VOpzioni = v;
  }
}
