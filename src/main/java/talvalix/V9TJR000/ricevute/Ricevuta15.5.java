/*
 * Builds the printable receipt text from a fixed-width record, as plain text with tilde markers
 * when format is "E" and as html when it is "I". Sections are appended in a fixed order to one
 * StringBuffer: an optional service header, the model identification, dates and codes cut from
 * fixed record offsets, then blocks filled from datiRicevuta lookups and the private helpers. Each
 * block closes with the sep1 rule line.
 */
package talvalix.V9TJR000.ricevute;

import java.io.File;
import java.util.Vector;

// This file shows one part of the Ricevuta15 class. This part builds the receipt text
// (plain or html). The other parts of the class hold the members listed here, which this part uses:
//   private Vector splitLines(String text, int width)
//   private String buildNoteFooter(String text)
//   private String buildReceiptText(String text)
//   private String buildServiceHeader(String text)
//   private String buildVistoConformita(String text)
public class Ricevuta15 {

  private static String fileSeparator = File.separator;

  private DatiRicevuta15 datiRicevuta = new DatiRicevuta15();

  /**
   * Selects the output style: "I" switches the markers to html tags, and only "E" adds the service
   * header and the note footer. Any other value keeps the tilde markers but gets neither.
   */
  private String format = "E";
  private boolean active = false;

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
}
