/*
 * Builds the printable text of four kinds of receipt by joining labelled sections. The section
 * values come from a DatiRicevuta15 instance and from fixed character positions in the message
 * string resMes. Each public method first picks its formatting tokens from the format field. "E"
 * keeps the tilde markers and adds a service header, plus a note footer when offset 17 of resMes
 * is "R". "I" swaps the markers for strong tags and br breaks. Values are read with getDato for
 * single strings and getDatoVettore for ordered lists, so datiRicevuta must already hold every key
 * a method reads before it is called. No method changes any field; each returns a new String.
 */
package talvalix.V9TJR000.ricevute;

import java.io.File;
import java.util.Vector;

public class Ricevuta15 {

  private static String fileSeparator = File.separator;

  private static Vector elenco = new Vector<>();

  /**
   * Source of every getDato and getDatoVettore lookup. Vector results are read by position, so
   * each key must give at least as many String elements as the method reads, otherwise elementAt
   * throws ArrayIndexOutOfBoundsException.
   */
  private DatiRicevuta15 datiRicevuta = new DatiRicevuta15();

  /**
   * Compared with equals, so matching is case-sensitive. Any value other than "I" (or a "P" prefix
   * in getTestoComunicazioneCUR) keeps the tilde tokens, and only "E" adds the service header and
   * note footer.
   */
  private String format = "E";

  private boolean active = false;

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
}
