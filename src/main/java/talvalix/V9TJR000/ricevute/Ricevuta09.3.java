package talvalix.V9TJR000.ricevute;

import java.io.File;
import java.util.Vector;

/**
 * Builds receipt text for 730 and 770 declarations from a fixed-width record, plus label texts
 * taken from dati. modalita picks the markup used.
 */
public class Ricevuta09
{
  private static String fileSeparator = File.separator;

  private static Vector entries = new Vector();

  private DatiRicevuta09 dati = new DatiRicevuta09();

  private String modalita = "E";

  private boolean pdf = false;

  private String extra = "";

  /**
   * Builds the 730 receipt. sdata must be at least 382 characters long, and at least 1984 when a
   * spouse code is present, or substring throws.
   */
  public String getTesto730(String sdata, String sRicevutaTrasm)
  {
    String finestra = "";

    StringBuffer buffer = new StringBuffer();

    // Default tokens stay in the text as markers. "I" swaps them for HTML tags and <br>, and any
    // mode starting with "P" drops them to give plain text.
    String at = "~2";
    String aC = "~1";
    String asegno = "~S";
    String a_a_capo = "\n";

    String c0 = "";
    if (modalita.equals("I"))
    {
      at = "<strong>";
      aC = "</strong>";
      asegno = "";
      a_a_capo = "<br>";
    }

    if (modalita.startsWith("P"))
    {
      at = "";
      aC = "";
      asegno = "";
      a_a_capo = "\n";
    }

    // The separator starts and ends with the mode's line break, so a block appended without a
    // trailing break still ends its last line.
    String linea = new StringBuffer(String.valueOf(a_a_capo)).append("--------------------------------------------------------------------------------------").append(a_a_capo).toString();

    String tab = "                            ";

    // Labels are padded to 28 characters, the width of tab, so continuation lines indented by tab
    // line up under the values.
    String cMadre1 = new StringBuffer(String.valueOf(at)).append("DATI DEL CONIUGE            ").append(aC).toString();

    String cMadre2 = new StringBuffer(String.valueOf(at)).append("DATI DEL RAPPRESENTANTE O   ").append(aC).toString();

    String cMadre3 = new StringBuffer(String.valueOf(at)).append("TUTORE                      ").append(aC).toString();

    String cMadre4 = new StringBuffer(String.valueOf(at)).append("DATI DEL SOGGETTO CHE HA    ").append(aC).toString();

    String cMadre5 = new StringBuffer(String.valueOf(at)).append("PRESTATO ASSISTENZA FISCALE ").append(aC).toString();

    String cMadre6 = new StringBuffer(String.valueOf(at)).append("IMPEGNO ALLA PRESENTAZIONE  ").append(aC).toString();

    String cMadre6a = new StringBuffer(String.valueOf(at)).append("TELEMATICA                  ").append(aC).toString();

    String cMadre7 = new StringBuffer(String.valueOf(at)).append("TIPO DI DICHIARAZIONE       ").append(aC).toString();

    String cMadre8 = new StringBuffer(String.valueOf(at)).append("NOTIFICAZIONE DEGLI ATTI    ").append(aC).toString();

    String cMadre8b = new StringBuffer(String.valueOf(at)).append("DEL DICHIARANTE             ").append(aC).toString();

    String cMadre8c = new StringBuffer(String.valueOf(at)).append("DEL CONIUGE                 ").append(aC).toString();

    c0 = sdata;
    c0.substring(0, 17);

    String a650 = "";

    String rapcf = "";
    String rapdenominazione = "";
    String conigcf = "";
    String conigcognome = "";
    // fixed-width record: spouse and representative fiscal codes and names at known offsets
    if ((!c0.substring(231, 247).trim().equals("")) && (!c0.substring(231, 247).trim().equals("0000000000000000")) && (!c0.substring(231, 247).trim().equals("0")))
    {
      conigcf = c0.substring(231, 247).trim();
      // The spouse name field is 44 characters wide. It is read only when a spouse code is
      // present.
      conigcognome = c0.substring(1940, 1984);
    }

    // Same absence rule as for the spouse: blank, sixteen zeros or "0" all count as no
    // representative.
    if ((!c0.substring(153, 169).trim().equals("")) && (!c0.substring(153, 169).trim().equals("0000000000000000")) && (!c0.substring(153, 169).trim().equals("0")))
    {
      rapcf = c0.substring(153, 169).trim();
      rapdenominazione = c0.substring(169, 229);
    }

    c0.substring(32, 38);

    // The transmission banner appears only in "E" and "P730" modes.
    if ((this.modalita.equals("E")) || (this.modalita.equals("P730")))
    {
      buffer.append(new StringBuffer(String.valueOf(asegno)).append(buildTelematicoBanner(c0)).toString());
    }

    String CODICEFISCALEConiuge = "";
    String protocollo = "";

    String coniuge = "---";
    String rappresentante2 = "---";
    String soggetto = "NO";

    // Flag characters are trimmed and compared with "1": "1" prints SI, and anything else, blank
    // included, prints NO. soggetto is reset to "NO" before each reuse.
    if (c0.substring(248, 249).trim().equals("1")) soggetto = "SI";

    buffer.append(buildFullText(c0));

    buffer.append(a_a_capo);
    buffer.append(new StringBuffer(String.valueOf(tab)).append("Casella dichiarante: ").append(soggetto).toString());
    buffer.append(linea);

    String denom2 = "";
    String denom3 = this.dati.getDato("NOTIFICAZIONE_1");

    buffer.append(new StringBuffer(String.valueOf(cMadre8)).append("Codice fiscale  : ").append(denom3).append(a_a_capo).toString());

    buffer.append(cMadre8b);
    buffer.append(linea);

    soggetto = "NO";
    if (c0.substring(249, 250).trim().equals("1")) soggetto = "SI";

    String carattere = "Cognome e nome  : ";

    // Spouse data print only when both the code and the name are present. Otherwise both lines
    // show "---".
    if ((!conigcf.trim().equals("")) && (!conigcognome.trim().equals("")))
    {
      // rappresentante2 carries the spouse's fiscal code here. It is reset to "---" before the
      // representative block reuses it.
      if (!conigcf.trim().equals("")) rappresentante2 = conigcf;
      if (!conigcognome.trim().equals("")) coniuge = conigcognome;

      if (conigcf.trim().length() == 16)
      {
        // A 16-character code gets its name split at column 24, surname first. For example,
        // "ROSSI" padded to 24 followed by "MARIO" prints "ROSSI MARIO". The fixed 44-character
        // field always covers column 24.
        if (!conigcognome.trim().equals("")) coniuge = new StringBuffer(String.valueOf(conigcognome.substring(0, 24).trim())).append(" ").append(conigcognome.substring(24).trim()).toString();

        carattere = "Cognome e nome  : ";
      }

      // Any other code length prints the trimmed name unsplit, under the Denominazione label.
      if (conigcf.trim().length() != 16)
      {
        carattere = "Denominazione   : ";
        if (!conigcognome.trim().equals("")) coniuge = conigcognome.trim();
      }
    }
    else {
      carattere = "Cognome e nome  : ";
    }
    coniuge = stripDelimiters(coniuge);

    buffer.append(new StringBuffer(String.valueOf(cMadre1)).append(carattere).append(coniuge).append(a_a_capo).toString());

    buffer.append(new StringBuffer(String.valueOf(tab)).append("Codice fiscale  : ").append(rappresentante2).append(a_a_capo).toString());

    buffer.append(new StringBuffer(String.valueOf(tab)).append("Casella coniuge : ").append(soggetto).toString());

    buffer.append(linea);

    CODICEFISCALEConiuge = "";
    denom2 = this.dati.getDato("NOTIFICAZIONE_2");
    buffer.append(new StringBuffer(String.valueOf(cMadre8)).append("Codice fiscale  : ").append(denom2).append(a_a_capo).toString());

    buffer.append(cMadre8c);
    buffer.append(linea);

    soggetto = "NO";
    if (c0.substring(250, 251).trim().equals("1")) soggetto = "SI";

    carattere = "Cognome e nome  : ";
    rappresentante2 = "---";
    protocollo = "---";
    // Unlike the spouse block, either the code or the name alone is enough to fill this block.
    if ((rapcf.trim().equals("")) && (rapdenominazione.trim().equals("")))
    {
      carattere = "Cognome e nome  : ";
    }
    else {
      // protocollo holds the representative's fiscal code here. It is reset to "---" before the
      // transmitter line uses it.
      if (!rapcf.trim().equals("")) protocollo = rapcf;
      if (!rapdenominazione.trim().equals("")) rappresentante2 = rapdenominazione;

      if (rapcf.trim().length() == 16)
      {
        // The representative field is 60 characters wide and is split at column 24, the same way
        // as the spouse name.
        if (!rapdenominazione.trim().equals("")) rappresentante2 = new StringBuffer(String.valueOf(rapdenominazione.substring(0, 24).trim())).append(" ").append(rapdenominazione.substring(24).trim()).toString();

        carattere = "Cognome e nome  : ";
      }

      if (rapcf.trim().length() != 16)
      {
        carattere = "Denominazione   : ";
        if (!rapdenominazione.trim().equals("")) rappresentante2 = rapdenominazione.trim();
      }
    }
    rappresentante2 = stripDelimiters(rappresentante2);

    buffer.append(new StringBuffer(String.valueOf(cMadre2)).append(carattere).append(rappresentante2).append(a_a_capo).toString());
    buffer.append(new StringBuffer(String.valueOf(cMadre3)).append("Codice fiscale  : ").append(protocollo).append(a_a_capo).toString());

    buffer.append(new StringBuffer(String.valueOf(tab)).append("Casella rappresentante: ").append(soggetto).toString());

    buffer.append(linea);

    buffer.append(buildSostitutoBlock(c0));
    buffer.append(linea);

    Vector vmess = new Vector();
    vmess = this.dati.getDatoVettore("ASSISTENZA_FISCALE");
    // ASSISTENZA_FISCALE must hold at least two entries, or elementAt throws. A third entry, if
    // present, goes on its own indented line.
    buffer.append(new StringBuffer(String.valueOf(asegno)).append(cMadre4).append((String)vmess.elementAt(0)).append(a_a_capo).toString());

    buffer.append(new StringBuffer(String.valueOf(asegno)).append(cMadre5).append((String)vmess.elementAt(1)).toString());

    if (vmess.size() > 2) {
      buffer.append(new StringBuffer(" ").append(a_a_capo).append(tab).append((String)vmess.elementAt(2)).toString());
    }
    buffer.append(linea);

    protocollo = "---";
    // The transmitter code follows the same absence rule. sRicevutaTrasm must not be null.
    if ((!sRicevutaTrasm.trim().equals("")) && (!sRicevutaTrasm.trim().equals("0000000000000000")) && (!sRicevutaTrasm.trim().equals("0"))) {
      protocollo = sRicevutaTrasm;
    }

    buffer.append(new StringBuffer(String.valueOf(asegno)).append(cMadre6).append("Codice fiscale del soggetto che ha trasmesso la ").append(a_a_capo).toString());

    buffer.append(new StringBuffer(String.valueOf(cMadre6a)).append("dichiarazione   : ").append(protocollo).toString());

    buffer.append(linea);
    a650 = "---";

    soggetto = "NO";
    String segTrasm = "NO";
    if (c0.substring(381, 382).trim().equals("1")) soggetto = "SI";
    // Integrativa shows the character at offset 76 unless it is blank or "0". Rettificativa needs
    // exactly "1" at offset 75, compared without trimming.
    if ((!c0.substring(76, 77).trim().equals("")) && (!c0.substring(76, 77).trim().equals("0"))) a650 = c0.substring(76, 77).trim();
    if (c0.substring(75, 76).equals("1")) segTrasm = "SI";

    buffer.append(new StringBuffer(String.valueOf(asegno)).append(cMadre7).append("Soggetto fiscalmente a carico di altri : ").append(soggetto).append(a_a_capo).toString());

    buffer.append(new StringBuffer(String.valueOf(tab)).append("Dichiarazione rettificativa  :  ").append(segTrasm).append(a_a_capo).toString());

    buffer.append(new StringBuffer(String.valueOf(tab)).append("Dichiarazione integrativa    : ").append(a650).toString());

    buffer.append(linea);

    // The closing notice is added only in "E" mode, for records whose character at offset 17 is
    // "R".
    if ((this.modalita.equals("E")) && (c0.substring(17, 18).equals("R")))
    {
      buffer.append(new StringBuffer(String.valueOf(asegno)).append(buildNotice(c0)).toString());
    }

    buffer.append(new StringBuffer(String.valueOf(a_a_capo)).append(asegno).toString());

    return buffer.toString();
  }

  /**
   * Builds the 770 receipt. Only "I" changes the markup; there is no "P" branch here, so every
   * other mode keeps the tilde tokens.
   */
  public String getTesto770(String sdata)
  {
    String finestra = "";

    StringBuffer buffer = new StringBuffer();

    String at = "~2";
    String aC = "~1";
    String asegno = "~S";
    String a_a_capo = "\n";

    String c0 = "";
    if (this.modalita.equals("I"))
    {
      at = "<strong>";
      aC = "</strong>";
      asegno = "";
      a_a_capo = "<br>";
    }

    // This separator always ends with "\n", whatever the mode.
    String linea = "--------------------------------------------------------------------------------------\n";

    String tab = "                            ";

    String cMadre2 = new StringBuffer(String.valueOf(at)).append("RAPPRESENTANTE FIRMATARIO   ").append(aC).toString();

    String cMadre2a = new StringBuffer(String.valueOf(at)).append("DELLA DICHIARAZIONE         ").append(aC).toString();

    String cMadre2b = new StringBuffer(String.valueOf(at)).append("FIRMA DELLA DICHIARAZIONE   ").append(aC).append("La presente dichiarazione e' composta da: ").toString();

    String cMadre2c = new StringBuffer(String.valueOf(at)).append("FIRMA DELLA DICHIARAZIONE   ").append(aC).toString();

    String cMadre2d1 = new StringBuffer(String.valueOf(at)).append("REDAZIONE DELLA             ").append(aC).append("SEZ. I - TRASMISSIONE INTEGRALE MODELLO 770 SEMPLIFICATO ").toString();

    String cMadre2d2 = new StringBuffer(String.valueOf(at)).append("DICHIARAZIONE               ").append(aC).toString();

    String cMadre2d3 = new StringBuffer(String.valueOf(at)).append("                            ").append(aC).append("SEZ. II - TRASMISSIONE MODELLO 770 SEMPLIFICATO CON").toString();

    String cMadre2d4 = new StringBuffer(String.valueOf(at)).append("                            ").append(aC).append("SUCCESSIVO INVIO DI ST E SX NEL MODELLO 770 ORDINARIO").toString();

    String cMadre2d5 = new StringBuffer(String.valueOf(at)).append("                            ").append(aC).append("SEZ. III - TRASMISSIONE MODELLO 770 SEMPLIFICATO PER LE").toString();

    String cMadre2d6 = new StringBuffer(String.valueOf(at)).append("                            ").append(aC).append("SOLE COMUNICAZIONI DATI CERTIFICAZIONI LAVORO DIPENDENTE").toString();

    String cMadre2d7 = new StringBuffer(String.valueOf(at)).append("                            ").append(aC).append("SEZ. IV - TRASMISSIONE MODELLO 770 SEMPLIFICATO PER LE").toString();

    String cMadre2d8 = new StringBuffer(String.valueOf(at)).append("                            ").append(aC).append("SOLE COMUNICAZIONI DATI CERTIFICAZIONI LAVORO AUTONOMO").toString();

    String cMadre6 = new StringBuffer(String.valueOf(at)).append("IMPEGNO ALLA PRESENTAZIONE  ").append(aC).toString();

    String cMadre6a = new StringBuffer(String.valueOf(at)).append("TELEMATICA                  ").append(aC).toString();

    String cMadre7 = new StringBuffer(String.valueOf(at)).append("TIPO DI DICHIARAZIONE       ").append(aC).toString();

    String cMadre8 = new StringBuffer(String.valueOf(at)).append("NOTIFICAZIONE DEGLI ATTI    ").append(aC).toString();

    c0 = sdata;

    // Here the banner appears only in "E" mode.
    if (this.modalita.equals("E"))
    {
      buffer.append(new StringBuffer(String.valueOf(asegno)).append(buildTelematicoBanner(c0)).toString());
    }

    buffer.append(new StringBuffer(String.valueOf(buildFullText(c0))).append(a_a_capo).toString());
    buffer.append(linea);

    String denom2 = "";
    String denom3 = this.dati.getDato("NOTIFICAZIONE_1");

    buffer.append(new StringBuffer(String.valueOf(cMadre8)).append("Codice fiscale  : ").append(denom3).append(a_a_capo).toString());

    buffer.append(linea);

    Vector vmess = new Vector();
    // EREDE must hold at least three entries, or elementAt throws.
    vmess = this.dati.getDatoVettore("EREDE");

    buffer.append(new StringBuffer(String.valueOf(cMadre2)).append((String)vmess.elementAt(0)).append(a_a_capo).toString());

    buffer.append(new StringBuffer(String.valueOf(cMadre2a)).append((String)vmess.elementAt(1)).append(a_a_capo).toString());

    buffer.append(new StringBuffer(String.valueOf(tab)).append((String)vmess.elementAt(2)).append(a_a_capo).toString());

    buffer.append(linea);

    String incaricato770 = "NO";

    vmess = new Vector();
    // Characters 27 to 29 choose the sections. "770" lists the ticked boxes, "77S" prints the four
    // SEZ blocks, and any other value prints neither.
    if (sdata.substring(27, 30).startsWith("770")) {
      String registro = this.dati.getDato("QUADRI_D");

      Vector vect2 = new Vector();
      vect2.removeAllElements();

      buffer.append(new StringBuffer(String.valueOf(cMadre2b)).append(a_a_capo).toString());
      if (!registro.equals(""))
      {
        // Box lists longer than 37 characters after trimming are broken into pieces by
        // splitWords(registro, 37). A shorter list is added untrimmed, and an empty one prints
        // "---".
        if (registro.trim().length() > 37)
        {
          vect2 = splitWords(registro.trim(), 37);
        }
        else vect2.addElement(registro);
      }
      else {
        vect2.addElement("---");
      }
      for (int i = 0; i < vect2.size(); i++)
      {
        // The first piece carries the label. Later pieces are indented three more spaces so they
        // sit under the value.
        if (i == 0)
        {
          buffer.append(new StringBuffer(String.valueOf(tab)).append("Caselle barrate : ").append(vect2.elementAt(i).toString()).append(a_a_capo).toString());
        }
        else
        {
          buffer.append(new StringBuffer(String.valueOf(tab)).append("   ").append(vect2.elementAt(i).toString()).append(a_a_capo).append(" ").toString());
        }

      }

      // Only the exact value "1" turns the intermediary notice to SI.
      if (this.dati.getInvioAvvisoTelematico().equals("1")) incaricato770 = "SI";

      buffer.append(new StringBuffer(String.valueOf(a_a_capo)).append(tab).append("Invio avviso telematico all'intermediario: ").append(incaricato770).append(a_a_capo).toString());

      Vector vcf_incaricato = this.dati.getCF_incaricato();
      for (int i = 0; i < vcf_incaricato.size(); i++)
        buffer.append(new StringBuffer(String.valueOf(tab)).append(vcf_incaricato.elementAt(i).toString()).append(a_a_capo).toString());
    }
    if (sdata.substring(27, 30).startsWith("77S"))
    {
      vmess = new Vector();
      // Each FIRMA_77S vector must hold at least as many entries as are read from it: four for
      // SEZ1, three for SEZ2, five for SEZ3 and five for SEZ4.
      vmess = this.dati.getDatoVettore("FIRMA_77S_SEZ1");

      buffer.append(new StringBuffer(String.valueOf(cMadre2d1)).append(a_a_capo).toString());

      buffer.append(new StringBuffer(String.valueOf(cMadre2d2)).append((String)vmess.elementAt(0)).append(a_a_capo).toString());

      buffer.append(new StringBuffer(String.valueOf(tab)).append((String)vmess.elementAt(1)).append(a_a_capo).toString());

      buffer.append(new StringBuffer(String.valueOf(tab)).append((String)vmess.elementAt(2)).append(a_a_capo).toString());

      buffer.append(new StringBuffer(String.valueOf(tab)).append((String)vmess.elementAt(3)).append(a_a_capo).toString());

      vmess = new Vector();
      vmess = this.dati.getDatoVettore("FIRMA_77S_SEZ2");

      buffer.append(new StringBuffer(String.valueOf(a_a_capo)).append(cMadre2d3).toString());

      buffer.append(new StringBuffer(String.valueOf(a_a_capo)).append(cMadre2d4).append(a_a_capo).toString());

      buffer.append(new StringBuffer(String.valueOf(tab)).append((String)vmess.elementAt(0)).append(a_a_capo).toString());

      buffer.append(new StringBuffer(String.valueOf(tab)).append((String)vmess.elementAt(1)).append(a_a_capo).toString());

      buffer.append(new StringBuffer(String.valueOf(tab)).append((String)vmess.elementAt(2)).append(a_a_capo).toString());

      vmess = new Vector();
      vmess = this.dati.getDatoVettore("FIRMA_77S_SEZ3");

      buffer.append(new StringBuffer(String.valueOf(a_a_capo)).append(cMadre2d5).toString());

      buffer.append(new StringBuffer(String.valueOf(a_a_capo)).append(cMadre2d6).append(a_a_capo).toString());

      buffer.append(new StringBuffer(String.valueOf(tab)).append((String)vmess.elementAt(0)).append(a_a_capo).toString());

      buffer.append(new StringBuffer(String.valueOf(tab)).append((String)vmess.elementAt(1)).append(a_a_capo).toString());

      buffer.append(new StringBuffer(String.valueOf(tab)).append((String)vmess.elementAt(2)).append(a_a_capo).toString());

      buffer.append(new StringBuffer(String.valueOf(tab)).append((String)vmess.elementAt(3)).append(a_a_capo).toString());

      buffer.append(new StringBuffer(String.valueOf(tab)).append((String)vmess.elementAt(4)).append(a_a_capo).toString());

      vmess = new Vector();
      vmess = this.dati.getDatoVettore("FIRMA_77S_SEZ4");

      buffer.append(new StringBuffer(String.valueOf(a_a_capo)).append(cMadre2d7).toString());

      buffer.append(new StringBuffer(String.valueOf(a_a_capo)).append(cMadre2d8).append(a_a_capo).toString());

      buffer.append(new StringBuffer(String.valueOf(tab)).append((String)vmess.elementAt(0)).append(a_a_capo).toString());

      buffer.append(new StringBuffer(String.valueOf(tab)).append((String)vmess.elementAt(1)).append(a_a_capo).toString());

      buffer.append(new StringBuffer(String.valueOf(tab)).append((String)vmess.elementAt(2)).append(a_a_capo).toString());

      buffer.append(new StringBuffer(String.valueOf(tab)).append((String)vmess.elementAt(3)).append(a_a_capo).toString());

      buffer.append(new StringBuffer(String.valueOf(tab)).append((String)vmess.elementAt(4)).append(a_a_capo).toString());

      buffer.append(linea);
      if (this.dati.getInvioAvvisoTelematico().equals("1")) incaricato770 = "SI";

      buffer.append(new StringBuffer(String.valueOf(cMadre2c)).append("Invio avviso telematico all'intermediario: ").append(incaricato770).append(a_a_capo).toString());

      Vector vcf_incaricato = this.dati.getCF_incaricato();
      for (int i = 0; i < vcf_incaricato.size(); i++)
      {
        buffer.append(new StringBuffer(String.valueOf(tab)).append(vcf_incaricato.elementAt(i).toString()).append(a_a_capo).toString());
      }

    }

    buffer.append(linea);
    vmess = new Vector();
    // PRESENTAZIONE_UNI needs at least two entries. Any entries beyond the second go on their own
    // indented lines.
    vmess = this.dati.getDatoVettore("PRESENTAZIONE_UNI");

    buffer.append(new StringBuffer(String.valueOf(asegno)).append(cMadre6).append((String)vmess.elementAt(0)).append(a_a_capo).toString());

    buffer.append(new StringBuffer(String.valueOf(cMadre6a)).append((String)vmess.elementAt(1)).append(a_a_capo).toString());

    for (int i = 2; i < vmess.size(); i++)
    {
      buffer.append(new StringBuffer(String.valueOf(tab)).append((String)vmess.elementAt(i)).append(a_a_capo).toString());
    }

    buffer.append(linea);

    buffer.append(new StringBuffer(String.valueOf(asegno)).append(buildVistoBlock(sdata)).toString());

    buffer.append(linea);

    // TIPO_DICH must hold at least four entries.
    vmess = this.dati.getDatoVettore("TIPO_DICH");
    buffer.append(new StringBuffer(String.valueOf(asegno)).append(cMadre7).append((String)vmess.elementAt(0)).append(a_a_capo).toString());

    buffer.append(new StringBuffer(String.valueOf(tab)).append((String)vmess.elementAt(1)).append(a_a_capo).toString());

    buffer.append(new StringBuffer(String.valueOf(tab)).append((String)vmess.elementAt(2)).append(a_a_capo).toString());

    buffer.append(new StringBuffer(String.valueOf(tab)).append((String)vmess.elementAt(3)).append(a_a_capo).toString());

    buffer.append(linea);

    // As in the 730 text, the notice is added only in "E" mode when offset 17 holds "R".
    if ((this.modalita.equals("E")) && (c0.substring(17, 18).equals("R")))
    {
      buffer.append(new StringBuffer(String.valueOf(asegno)).append(buildNotice(c0)).toString());
    }

    buffer.append(new StringBuffer(String.valueOf(a_a_capo)).append(asegno).toString());

    return buffer.toString();
  }

}
