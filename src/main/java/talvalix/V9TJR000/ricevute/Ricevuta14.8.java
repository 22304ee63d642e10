package talvalix.V9TJR000.ricevute;

import java.io.File;
import java.util.Vector;

/**
 * Builds the text of a receipt from a fixed-width record and the values held in DatiRicevuta14.
 * The output is either HTML markup or control-code markup, depending on mode.
 */
public class Ricevuta14
{
  private static String separator = File.separator;
  private static Vector sharedList = new Vector<>();
  private DatiRicevuta14 dati = new DatiRicevuta14();
  // "I" produces HTML markup, "E" produces control-code markup
  private String mode = "E";
  private boolean active = false;

  /**
   * Builds the IRAP receipt text. lrecl must be at least 2007 characters long, because the
   * Situazioni particolari field is read at offset 2005-2007.
   */
  public String getTestoIRA(String lrecl)
  {
    String s_dati = "";
    StringBuffer out = new StringBuffer();

    String e_1_b = "~2";
    String e_1_e = "~1";
    String s_beg = "~S";
    String e_beg = "\n";

    // In HTML mode the control codes are swapped for tags. s_beg becomes empty and line ends
    // become br tags, so the same append sequence serves both modes.
    if (mode.equals("I"))
    {
      e_1_b = "<strong>";
      e_1_e = "</strong>";
      s_beg = "";
      e_beg = "<br>";
    } //end if

    String sep01 = new StringBuffer("--------------------------------------------------------------------------------------").append(e_beg).toString();
    String mar01 = "                            ";
    // Each label is padded to 28 characters, the same width as mar01. Continuation lines then line
    // up under the values that follow a label.
    String trc01 = new StringBuffer(e_1_b).append("DICHIARANTE DIVERSO DAL     ").append(e_1_e).toString();
    String trc02 = new StringBuffer(e_1_b).append("CONTRIBUENTE                ").append(e_1_e).toString();
    String mar02 = "                            ";
    String trc03 = new StringBuffer(e_1_b).append("FIRMA DELLA DICHIARAZIONE   ").append(e_1_e).toString();
    String trc04 = new StringBuffer(e_1_b).append("IMPEGNO ALLA PRESENTAZIONE  ").append(e_1_e).toString();
    String trc05 = new StringBuffer(e_1_b).append("TELEMATICA                  ").append(e_1_e).toString();
    String trc06 = new StringBuffer(e_1_b).append("TIPO DI DICHIARAZIONE       ").append(e_1_e).toString();
    String trc07 = new StringBuffer(e_1_b).append("NOTIFICAZIONE DEGLI ATTI    ").append(e_1_e).toString();

    String l_rec = lrecl;

    // The telematic header is written only in control-code mode, and it comes before the full
    // text.
    if (mode.equals("E"))
    {
      out.append(new StringBuffer(s_beg).append(buildTelematicHeader(l_rec)).toString());
    } //end if

    out.append(buildFullText(l_rec));
    out.append(e_beg);
    String pi = dati.getDato("CONTR_PIVA");
    if (!pi.trim().equals(""))
    {
      out.append(new StringBuffer(mar01).append("Partita IVA     : ").append(pi).append(e_beg).toString());
    } //end if
    s_dati = dati.getDato("DICH_UNICO");
    if (!s_dati.trim().equals(""))
    {
      out.append(new StringBuffer(mar01).append("Dichiarazione UNICO : ").append(s_dati).append(e_beg).toString());
    }
    else
    {
      out.append(new StringBuffer(mar01).append("Dichiarazione UNICO : ---").append(e_beg).toString());
    } //end if
    out.append(sep01);

    Vector v_dati = new Vector();
    v_dati = dati.getDatoVettore("EREDE_IRAP");
    // EREDE_IRAP must supply at least 7 entries. Each of them is read by index with no size check.
    out.append(new StringBuffer(trc01).append((String)v_dati.elementAt(0)).append(e_beg).toString());
    out.append(new StringBuffer(trc02).append((String)v_dati.elementAt(1)).append(e_beg).toString());
    out.append(new StringBuffer(mar02).append((String)v_dati.elementAt(2)).append(e_beg).toString());
    out.append(new StringBuffer(mar01).append((String)v_dati.elementAt(3)).append(e_beg).toString());
    out.append(new StringBuffer(mar01).append((String)v_dati.elementAt(4)).append(e_beg).toString());
    out.append(new StringBuffer(mar01).append((String)v_dati.elementAt(5)).append(e_beg).toString());
    out.append(new StringBuffer(mar01).append((String)v_dati.elementAt(6)).append(e_beg).toString());
    out.append(sep01);

    s_dati = dati.getDato("QUADRI_D_UNI");
    Vector v_lines = new Vector();
    v_lines.removeAllElements();
    String s_tmp = s_dati.trim();
    if (!s_tmp.trim().equals(""))
    {
      // Quadri longer than 37 characters are wrapped into several lines by splitWords. Shorter
      // text stays on one line, and an empty value prints as "---".
      if (s_tmp.trim().length() > 37)
      {
        v_lines = splitWords(s_tmp.trim(), 37);
      }
      else
      {
        v_lines.addElement(s_tmp);
      } //end if
    }
    else
    {
      v_lines.addElement("---");
    } //end if
    for(int yy = 0; yy < v_lines.size(); yy++)
    {
      if (yy == 0)
      {
        out.append(new StringBuffer(trc03).append("Quadri dichiarati: ").append(v_lines.elementAt(yy).toString()).append(e_beg).toString());
      }
      else
      {
        // The 19 extra spaces match the length of "Quadri dichiarati: ". Wrapped lines therefore
        // start under the first line's text.
        out.append(new StringBuffer(mar01).append("                   ").append(v_lines.elementAt(yy).toString()).append(e_beg).toString());
      } //end if
    } //end for

    Vector v_dati_f1 = new Vector();
    v_dati_f1 = dati.getDatoVettore("FIRMA");
    for (int z = 0; z < v_dati_f1.size(); z++)
    {
      out.append(new StringBuffer(mar01).append((String)v_dati_f1.elementAt(z)).append(e_beg).toString());
    } //end for
    String s_situaz = "--";
    // A blank value, "0" or "00" in this two-character field all print as "--". Any other value is
    // shown trimmed.
    if (!l_rec.substring(2005, 2007).trim().equals("") && !l_rec.substring(2005, 2007).trim().equals("0") && !l_rec.substring(2005, 2007).trim().equals("00"))
    {
      s_situaz = l_rec.substring(2005, 2007).trim();
    } //end if
    out.append(new StringBuffer(e_beg).append(mar01).append("Situazioni particolari: ").append(s_situaz).append(e_beg).append(e_beg).toString());

    Vector v_dati_f2 = new Vector();
    v_dati_f2 = dati.getDatoVettore("FIRMA_INCARICATI");
    for (int zz = 0; zz < v_dati_f2.size(); zz++)
    {
      out.append(new StringBuffer(mar01).append(v_dati_f2.elementAt(zz).toString()).append(e_beg).toString());
    } //end for
    out.append(sep01);

    Vector v_dati_p1 = new Vector();
    v_dati_p1 = dati.getDatoVettore("PRESENTAZIONE_UNI");
    // PRESENTAZIONE_UNI needs at least two entries for the two labelled lines. Any further entries
    // are printed as indented lines.
    out.append(new StringBuffer(s_beg).append(trc04).append((String)v_dati_p1.elementAt(0)).append(e_beg).toString());
    out.append(new StringBuffer(trc05).append((String)v_dati_p1.elementAt(1)).append(e_beg).toString());
    for (int y = 2; y < v_dati_p1.size(); y++)
    {
      out.append(new StringBuffer(mar01).append((String)v_dati_p1.elementAt(y)).append(e_beg).toString());
    } //end for
    out.append(sep01);

    out.append(new StringBuffer(s_beg).append(getVistoConformitaText(l_rec)).toString());
    out.append(sep01);

    Vector v_dati_td = new Vector();
    v_dati_td = dati.getDatoVettore("TIPO_DICH");
    // TIPO_DICH needs at least one entry. Any entries after the first are printed as indented
    // lines.
    out.append(new StringBuffer(s_beg).append(trc06).append((String)v_dati_td.elementAt(0)).append(e_beg).toString());
    for (int y = 1; y < v_dati_td.size(); y++)
    {
      out.append(new StringBuffer(mar01).append((String)v_dati_td.elementAt(y)).append(e_beg).toString());
    } //end for
    out.append(sep01);

    // The agency notice is added only in control-code mode, and only when the record has "R" at
    // offset 17.
    if (mode.equals("E") && l_rec.substring(17, 18).equals("R"))
    {
      out.append(new StringBuffer(s_beg).append(buildAgencyNotice(l_rec)).toString());
    }
    // A final line end, followed by the section marker, closes the text.
    out.append(new StringBuffer(e_beg).append(s_beg).toString());

    return out.toString();
  }
  /**
   * Builds the IVA receipt text. It follows the same layout rules as getTestoIRA, but it reads
   * only up to offset 30 of the record.
   */
  public String getTestoIva(String lrecl)
  {
    String s_dati = "";
    StringBuffer out = new StringBuffer();
    System.out.println("getTestoIVA - inizio");

    String e_1_b = "~2";
    String e_1_e = "~1";
    String s_beg = "~S";
    String e_beg = "\n";

    if (mode.equals("I"))
    {
      e_1_b = "<strong>";
      e_1_e = "</strong>";
      s_beg = "";
      e_beg = "<br>";
    } //end if

    String sep01 = "--------------------------------------------------------------------------------------\n";
    String mar01 = "                            ";
    String trc01 = new StringBuffer(e_1_b).append("DICHIARAZIONE PROTOCOLLO N. ").append(e_1_e).toString();
    String trc01a = new StringBuffer(e_1_b).append("DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N. ").append(e_1_e).toString();
    String trc02 = new StringBuffer(e_1_b).append("DATI DEL CONTRIBUENTE       ").append(e_1_e).toString();
    String trc02a = new StringBuffer(e_1_b).append("DICHIARANTE DIVERSO DAL     ").append(e_1_e).toString();
    String trc02b = new StringBuffer(e_1_b).append("CONTRIBUENTE                ").append(e_1_e).toString();
    String trc02c = new StringBuffer(e_1_b).append("rappresentante,             ").append(e_1_e).toString();
    String trc02d = new StringBuffer(e_1_b).append("curatore fallimentare,      ").append(e_1_e).toString();
    String trc02e = new StringBuffer(e_1_b).append("erede, etc.                 ").append(e_1_e).toString();
    String trc03 = new StringBuffer(e_1_b).append("FIRMA DELLA DICHIARAZIONE   ").append(e_1_e).toString();
    String trc04 = new StringBuffer(e_1_b).append("IMPEGNO ALLA PRESENTAZIONE  ").append(e_1_e).toString();
    String trc05 = new StringBuffer(e_1_b).append("TELEMATICA                  ").append(e_1_e).toString();
    String trc06 = new StringBuffer(e_1_b).append("QUADRI COMPILATI            ").append(e_1_e).toString();
    String trc07 = new StringBuffer(e_1_b).append("(indicati sul quadro VL)    ").append(e_1_e).toString();
    String trc08 = new StringBuffer(e_1_b).append("PERIODO DI IMPOSTA          ").append(e_1_e).toString();
    String trc09 = new StringBuffer(e_1_b).append("TIPO DI DICHIARAZIONE       ").append(e_1_e).toString();
    String trc10 = new StringBuffer(e_1_b).append("SOTTOSCRIZIONE ORGANO       ").append(e_1_e).toString();
    String trc11 = new StringBuffer(e_1_b).append("DI CONTROLLO                ").append(e_1_e).toString();
    String l_rec = lrecl;

    if (mode.equals("E"))
    {
      out.append(new StringBuffer(s_beg).append(buildTelematicHeader(l_rec)).toString());
    } //end if

    out.append(buildFullText(l_rec));
    out.append(e_beg);

    String pi = dati.getDato("CONTR_PIVA");
    if (!pi.trim().equals(""))
    {
      out.append(new StringBuffer(mar01).append("Partita IVA     : ").append(pi).append(e_beg).toString());
    } //end if
    out.append(sep01);

    // The EREDE block is written only when the record has "IVA" at offsets 27-30. It needs at
    // least 8 entries.
    if (l_rec.substring(27, 30).equals("IVA"))
    {
      Vector v_dati = new Vector();
      v_dati = dati.getDatoVettore("EREDE");
      out.append(new StringBuffer(trc02a).append((String)v_dati.elementAt(0)).append(e_beg).toString());
      out.append(new StringBuffer(trc02b).append((String)v_dati.elementAt(1)).append(e_beg).toString());
      out.append(new StringBuffer(trc02c).append((String)v_dati.elementAt(2)).append(e_beg).toString());
      out.append(new StringBuffer(trc02d).append((String)v_dati.elementAt(3)).append(e_beg).toString());
      out.append(new StringBuffer(trc02e).append((String)v_dati.elementAt(4)).append(e_beg).toString());
      out.append(new StringBuffer(mar01).append((String)v_dati.elementAt(5)).append(e_beg).toString());
      out.append(new StringBuffer(mar01).append((String)v_dati.elementAt(6)).append(e_beg).toString());
      out.append(new StringBuffer(mar01).append((String)v_dati.elementAt(7)).append(e_beg).toString());
      out.append(sep01);
    } //end if

    Vector v_dati_f1 = new Vector();
    v_dati_f1 = dati.getDatoVettore("FIRMA");
    // FIRMA needs at least 3 entries here. Unlike the IRAP text, this method does not loop over
    // it.
    out.append(new StringBuffer(trc03).append((String)v_dati_f1.elementAt(0)).append(e_beg).toString());
    out.append(new StringBuffer(mar01).append((String)v_dati_f1.elementAt(1)).append(e_beg).toString());
    out.append(new StringBuffer(mar01).append((String)v_dati_f1.elementAt(2)).append(e_beg).toString());
    out.append(sep01);

    Vector v_dati_p1 = new Vector();
    if (l_rec.substring(27, 30).equals("IVA"))
    {
      v_dati_p1 = dati.getDatoVettore("PRESENTAZIONE_UNI");
    } //end if
    out.append(new StringBuffer(s_beg).append(trc04).append((String)v_dati_p1.elementAt(0)).append(e_beg).toString());
    out.append(new StringBuffer(trc05).append((String)v_dati_p1.elementAt(1)).append(e_beg).toString());
    for (int x = 2; x < v_dati_p1.size(); x++)
    {
      out.append(new StringBuffer(mar01).append((String)v_dati_p1.elementAt(x)).append(e_beg).toString());
    } //end for
    out.append(sep01);

    out.append(new StringBuffer(s_beg).append(getVistoConformitaText(l_rec)).toString());
    out.append(sep01);

    Vector v_dati_td = new Vector();
    v_dati_td = dati.getDatoVettore("TIPO_DICH");
    // TIPO_DICH is read at three fixed indexes, so it must hold at least 3 entries.
    out.append(new StringBuffer(s_beg).append(trc09).append((String)v_dati_td.elementAt(0)).append(e_beg).toString());
    out.append(new StringBuffer(mar01).append((String)v_dati_td.elementAt(1)).append(e_beg).toString());
    out.append(new StringBuffer(mar01).append((String)v_dati_td.elementAt(2)).append(e_beg).toString());
    out.append(sep01);

    Vector v_dati_f2 = new Vector();
    v_dati_f2 = dati.getDatoVettore("FIRMA_INCARICATI");
    // FIRMA_INCARICATI must hold at least 5 entries. The first two follow the two lines of the
    // control-body label.
    out.append(new StringBuffer(s_beg).append(trc10).append((String)v_dati_f2.elementAt(0)).append(e_beg).toString());
    out.append(new StringBuffer(trc11).append((String)v_dati_f2.elementAt(1)).append(e_beg).toString());
    out.append(new StringBuffer(mar01).append((String)v_dati_f2.elementAt(2)).append(e_beg).toString());
    out.append(new StringBuffer(mar01).append((String)v_dati_f2.elementAt(3)).append(e_beg).toString());
    out.append(new StringBuffer(mar01).append((String)v_dati_f2.elementAt(4)).append(e_beg).toString());
    out.append(sep01);

    if (mode.equals("E") && l_rec.substring(17, 18).equals("R"))
    {
      out.append(new StringBuffer(s_beg).append(buildAgencyNotice(l_rec)).toString());
    }
    out.append(new StringBuffer(e_beg).append(s_beg).toString());

    return out.toString();
  }
}
