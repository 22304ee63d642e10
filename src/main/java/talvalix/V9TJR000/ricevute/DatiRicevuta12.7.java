/*
 * Turns two fixed-width text records, a case record and a receipt data record, into the display
 * lines of a filing receipt. These lines cover the title, the intermediary and commitment data,
 * the name and tax code, the selected quadri, the AS entries, status flags and the religious
 * preference. Each getter slices dataRecord or caseRecord at fixed character offsets, maps blanks
 * and runs of zeros to "---", and returns a String or a Vector of lines. The getters share only
 * the instance fields, so the records must be set, and long enough for every offset used, before
 * any getter runs; the quadri getters also need loadQuadriFile to fill fieldMappings. The record
 * type code at characters 27-29 and a mode flag at 604 (or 54 in the shorter layout) choose
 * between layouts and wordings.
 */
package talvalix.V9TJR000.ricevute;
import java.util.Vector;

public class DatiRicevuta12 {
    /**
     * Rows read by the two quadri getters after loadQuadriFile; each row is read as a four-digit
     * start column, a four-digit end column and then a description, and for 730 records the last
     * character of the row is a postfix flag instead of description.
     */
    private Vector fieldMappings;
    /**
     * Fixed-width case record, read at 79-81 (type), 161-163 (status), 573-652 (declarants) and at
     * 60-62 and 145-160 in getReligiousPreference.
     */
    private String caseRecord = "";
    /**
     * Fixed-width receipt record sliced by almost every getter; with the empty default every
     * substring call throws StringIndexOutOfBoundsException, so it must hold a record reaching the
     * highest offset used (1900 in getReligiousPreference) first.
     */
    private String dataRecord = "";
    /**
     * Compared with "E" in getReligiousPreference, where that value hides the chosen name and
     * keeps only the yes/no wording.
     */
    private String callType = "";
    private String extraText = "";

/**
   * Dati di predisposizione relativi all'intermediario
   * @return Vector
   */
  private Vector getIntermediaryDetails() {
    // Builds the intermediary lines: tax code from 263-278, commitment date chosen by the mode
    // flag at 604, then up to two preparation notes whose wording depends on the record type at
    // 27-29.
    Vector details = new Vector();

    String codiceFiscaleIntermediario = dataRecord.substring(263, 279);
    // Blank, sixteen zeros or a single "0" all mean no tax code and show "---"; any other value is
    // shown trimmed.
    if (codiceFiscaleIntermediario.trim().equals("") || codiceFiscaleIntermediario.trim().equals("0000000000000000") ||
        codiceFiscaleIntermediario.trim().equals("0")) {
      codiceFiscaleIntermediario = "---";
    }
    else {
      codiceFiscaleIntermediario = codiceFiscaleIntermediario.trim();
    }

    String impegnoDataImpegno = "---";
    String impegnoCodiceIntermediario = "---";
    // Flag 1 or 4 reads the date at 283-290, flag 2 at 368-375 and flag 3 at 365-372; any other
    // flag, blank included, keeps "---". Dates are stored as ddMMyyyy and rebuilt with slashes, so
    // the eight characters "ddmmyyyy" become "dd/mm/yyyy".
    if (dataRecord.substring(604, 605).trim().equals("1") || dataRecord.substring(604, 605).trim().equals("4")) {
      if (dataRecord.substring(283, 291).trim().equals("") || dataRecord.substring(283, 291).trim().equals("00000000") ||
          dataRecord.substring(283, 291).trim().equals("0")) {
        impegnoDataImpegno = "---";
      }
      else {
        impegnoDataImpegno = dataRecord.substring(283, 285) + "/" + dataRecord.substring(285, 287) + "/" +
            dataRecord.substring(287, 291);
      }
    }
    else if (dataRecord.substring(604, 605).trim().equals("2")) {
      if (dataRecord.substring(368, 376).trim().equals("") || dataRecord.substring(368, 376).trim().equals("00000000") ||
          dataRecord.substring(368, 376).trim().equals("0")) {
        impegnoDataImpegno = "---";
      }
      else {
        impegnoDataImpegno = dataRecord.substring(368, 370) + "/" + dataRecord.substring(370, 372) + "/" +
            dataRecord.substring(372, 376);
      }
      if (dataRecord.substring(355, 380).trim().equals("")) {
        impegnoCodiceIntermediario = "---";
      }
      else {
        impegnoCodiceIntermediario = dataRecord.substring(355, 380).trim();
      }
    }
    else if (dataRecord.substring(604, 605).trim().equals("3")) {
      if (dataRecord.substring(365, 373).trim().equals("") || dataRecord.substring(365, 373).trim().equals("00000000") ||
          dataRecord.substring(365, 373).trim().equals("0")) {
        impegnoDataImpegno = "---";
      }
      else {
        impegnoDataImpegno = dataRecord.substring(365, 367) + "/" + dataRecord.substring(367, 369) + "/" +
            dataRecord.substring(369, 373);
      }
      if (dataRecord.substring(355, 365).trim().equals("")) {
        impegnoCodiceIntermediario = "---";
      }
      else {
        impegnoCodiceIntermediario = dataRecord.substring(355, 365).trim();
      }
    }

    String predisposizIntermediario1 = "";
    String predisposizIntermediario2 = "";
    // For CCN, CTR and IVC the two notes come from separate flags at 280 and 281, each set only by
    // "1", so both notes can appear; the wording differs per type, e.g. CTR's first flag names the
    // transmitter rather than the consolidating company.
    if (dataRecord.substring(27, 30).equals("CCN")) {
      if (dataRecord.substring(280, 281).equals("1")) {
        predisposizIntermediario1 = "Comunicazione predisposta dalla consolidante";
      }
      if (dataRecord.substring(281, 282).equals("1")) {
        predisposizIntermediario2 = "Comunicazione predisposta dal soggetto che la trasmette";
      }
    }
    else if (dataRecord.substring(27, 30).equals("CTR")) {
      if (dataRecord.substring(280, 281).equals("1")) {
        predisposizIntermediario1 = "Comunicazione predisposta dal soggetto che la trasmette";
      }
      if (dataRecord.substring(281, 282).equals("1")) {
        predisposizIntermediario2 = "Comunicazione predisposta dall'interessato";
      }
    }
    else if (dataRecord.substring(27, 30).equals("IVC")) {
      if (dataRecord.substring(280, 281).equals("1")) {
        predisposizIntermediario1 = "Dichiarazione predisposta dal contribuente";
      }
      if (dataRecord.substring(281, 282).equals("1")) {
        predisposizIntermediario2 = "Dichiarazione predisposta dal soggetto che la trasmette";
      }
    }
    else {
      // For any other type a single character at 279 holds the choice: "1" fills only the first
      // note and "2" only the second, so at most one note appears.
      if (dataRecord.substring(279, 280).equals("1")) {
        predisposizIntermediario1 = "Dichiarazione predisposta dal contribuente";
      }
      if (dataRecord.substring(279, 280).equals("2")) {
        predisposizIntermediario2 = "Dichiarazione predisposta dal soggetto che la trasmette";
      }
    }
    details.addElement("Codice fiscale dell'intermediario: " + codiceFiscaleIntermediario);
    details.addElement("Data dell'impegno: " + impegnoDataImpegno);
    // Empty notes are skipped, so the Vector has the two fixed lines followed by zero to two
    // notes.
    if (!predisposizIntermediario1.equals("")) {
      details.addElement(predisposizIntermediario1);
    }
    if (!predisposizIntermediario2.equals("")) {
      details.addElement(predisposizIntermediario2);
    }
    return details;
  }

  /**
   * Dati di predisposizione relativi all'intermediario
   * @return Vector
   */
  private Vector getDeclarationDetails() {
    // Same output shape as getIntermediaryDetails but on a shorter layout: tax code at 117-132,
    // mode flag at 54, dates at 177-184, 68-75 or 65-72, and note flags at 133 and 134.
    Vector declarationDetails = new Vector();
    String codiceFiscaleIntermediario = dataRecord.substring(117, 133);
    if (codiceFiscaleIntermediario.trim().equals("") || codiceFiscaleIntermediario.trim().equals("0000000000000000") ||
        codiceFiscaleIntermediario.trim().equals("0")) {
      codiceFiscaleIntermediario = "---";
    }
    else {
      codiceFiscaleIntermediario = codiceFiscaleIntermediario.trim();
    }

    String impegnoDataImpegno = "---";
    String impegnoCodiceIntermediario = "---";
    if (dataRecord.substring(54, 55).trim().equals("1") || dataRecord.substring(54, 55).trim().equals("4")) {
      if (dataRecord.substring(177, 185).trim().equals("") || dataRecord.substring(177, 185).trim().equals("00000000") ||
          dataRecord.substring(177, 185).trim().equals("0")) {
        impegnoDataImpegno = "---";
      }
      else {
        impegnoDataImpegno = dataRecord.substring(177, 179) + "/" + dataRecord.substring(179, 181) + "/" +
            dataRecord.substring(181, 185);
      }
    }
    else if (dataRecord.substring(54, 55).trim().equals("2")) {
      if (dataRecord.substring(68, 76).trim().equals("") || dataRecord.substring(68, 76).trim().equals("00000000") ||
          dataRecord.substring(68, 76).trim().equals("0")) {
        impegnoDataImpegno = "---";
      }
      else {
        impegnoDataImpegno = dataRecord.substring(68, 70) + "/" + dataRecord.substring(70, 72) + "/" +
            dataRecord.substring(72, 76);
      }
      if (dataRecord.substring(55, 80).trim().equals("")) {
        impegnoCodiceIntermediario = "---";
      }
      else {
        impegnoCodiceIntermediario = dataRecord.substring(55, 80).trim();
      }
    }
    else if (dataRecord.substring(54, 55).trim().equals("3")) {
      if (dataRecord.substring(65, 73).trim().equals("") || dataRecord.substring(65, 73).trim().equals("00000000") ||
          dataRecord.substring(65, 73).trim().equals("0")) {
        impegnoDataImpegno = "---";
      }
      else {
        impegnoDataImpegno = dataRecord.substring(65, 67) + "/" + dataRecord.substring(67, 69) + "/" +
            dataRecord.substring(69, 73);
      }
      if (dataRecord.substring(55, 73).trim().equals("")) {
        impegnoCodiceIntermediario = "---";
      }
      else {
        impegnoCodiceIntermediario = dataRecord.substring(55, 73).trim();
      }
    }

    String predisposizDichiarante1 = "";
    String predisposizDichiarante2 = "";

    // CAP has its own wording here, and unknown types fall back to the "Dichiarazione" texts,
    // still driven by two separate flags.
    if (dataRecord.substring(27, 30).equals("CAP")) {
      if (dataRecord.substring(133, 134).equals("1")) {
        predisposizDichiarante1 = "Comunicazione predisposta dal contribuente";
      }
      if (dataRecord.substring(134, 135).equals("1")) {
        predisposizDichiarante2 = "Comunicazione predisposta dal soggetto che la trasmette";
      }
    }
    else if (dataRecord.substring(27, 30).equals("CCN")) {
      if (dataRecord.substring(133, 134).equals("1")) {
        predisposizDichiarante1 = "Comunicazione predisposta dalla consolidante";
      }
      if (dataRecord.substring(134, 135).equals("1")) {
        predisposizDichiarante2 = "Comunicazione predisposta dal soggetto che la trasmette";
      }
    }
    else if (dataRecord.substring(27, 30).equals("CTR")) {
      if (dataRecord.substring(133, 134).equals("1")) {
        predisposizDichiarante1 = "Comunicazione predisposta dal soggetto che la trasmette";
      }
      if (dataRecord.substring(134, 135).equals("1")) {
        predisposizDichiarante2 = "Comunicazione predisposta dall'interessato";
      }
    }
    else {
      if (dataRecord.substring(133, 134).equals("1")) {
        predisposizDichiarante1 = "Dichiarazione predisposta dal contribuente";
      }
      if (dataRecord.substring(134, 135).equals("1")) {
        predisposizDichiarante2 = "Dichiarazione predisposta dal soggetto che la trasmette";
      }
    }

    if (dataRecord.substring(188, 189).equals("1")) {
    }

    declarationDetails.addElement("Codice fiscale dell'intermediario: " + codiceFiscaleIntermediario);
    declarationDetails.addElement("Data dell'impegno: " + impegnoDataImpegno);
    if (!predisposizDichiarante1.equals("")) {
      declarationDetails.addElement(predisposizDichiarante1);
    }
    if (!predisposizDichiarante2.equals("")) {
      declarationDetails.addElement(predisposizDichiarante2);
    }
    return declarationDetails;
  }

  /**
   * Dati di predisposizione relativi all'intermediario
   * @return Vector
   */
  private Vector getTransmissionDetails() {
    // Reuses the tax code and date logic of getIntermediaryDetails but always returns exactly four
    // lines: tax code, date, preparation text and the telematic notice answer.
    Vector details = new Vector();

    String codiceFiscaleIntermediario = dataRecord.substring(263, 279);
    if (codiceFiscaleIntermediario.trim().equals("") || codiceFiscaleIntermediario.trim().equals("0000000000000000") ||
        codiceFiscaleIntermediario.trim().equals("0")) {
      codiceFiscaleIntermediario = "---";
    }
    else {
      codiceFiscaleIntermediario = codiceFiscaleIntermediario.trim();
    }

    String impegnoDataImpegno = "---";
    String impegnoCodiceIntermediario = "---";
    if (dataRecord.substring(604, 605).trim().equals("1") || dataRecord.substring(604, 605).trim().equals("4")) {
      if (dataRecord.substring(283, 291).trim().equals("") || dataRecord.substring(283, 291).trim().equals("00000000") ||
          dataRecord.substring(283, 291).trim().equals("0")) {
        impegnoDataImpegno = "---";
      }
      else {
        impegnoDataImpegno = dataRecord.substring(283, 285) + "/" + dataRecord.substring(285, 287) + "/" +
            dataRecord.substring(287, 291);
      }
    }
    else if (dataRecord.substring(604, 605).trim().equals("2")) {
      if (dataRecord.substring(368, 376).trim().equals("") || dataRecord.substring(368, 376).trim().equals("00000000") ||
          dataRecord.substring(368, 376).trim().equals("0")) {
        impegnoDataImpegno = "---";
      }
      else {
        impegnoDataImpegno = dataRecord.substring(368, 370) + "/" + dataRecord.substring(370, 372) + "/" +
            dataRecord.substring(372, 376);
      }
      if (dataRecord.substring(355, 380).trim().equals("")) {
        impegnoCodiceIntermediario = "---";
      }
      else {
        impegnoCodiceIntermediario = dataRecord.substring(355, 380).trim();
      }
    }
    else if (dataRecord.substring(604, 605).trim().equals("3")) {
      if (dataRecord.substring(365, 373).trim().equals("") || dataRecord.substring(365, 373).trim().equals("00000000") ||
          dataRecord.substring(365, 373).trim().equals("0")) {
        impegnoDataImpegno = "---";
      }
      else {
        impegnoDataImpegno = dataRecord.substring(365, 367) + "/" + dataRecord.substring(367, 369) + "/" +
            dataRecord.substring(369, 373);
      }
      if (dataRecord.substring(355, 365).trim().equals("")) {
        impegnoCodiceIntermediario = "---";
      }
      else {
        impegnoCodiceIntermediario = dataRecord.substring(355, 365).trim();
      }
    }

    // predisposizione della dichiarazione, con testo predefinito se non indicata
    String predisposizione = "Impegno a presentare in via telematica la dichiarazione:--";
    // ricezione avviso telematico
    String ricezioneAvviso = "NO";
    // Only "1" at character 282 gives "SI"; any other value, blank included, gives "NO".
    if (getRicezioneAvvisoTelematico().equals("1")) {
      ricezioneAvviso = "SI";
    }

    // A "1" or "2" at 279 replaces the default text; any other value keeps the default ending in
    // "--".
    if (dataRecord.substring(279, 280).equals("1")) {
      predisposizione = "Dichiarazione predisposta dal contribuente";
    }
    if (dataRecord.substring(279, 280).equals("2")) {
      predisposizione = "Dichiarazione predisposta dal soggetto che la trasmette";
    }

    details.addElement("Codice fiscale dell'intermediario: " + codiceFiscaleIntermediario);
    details.addElement("Data dell'impegno: " + impegnoDataImpegno);
    details.addElement(predisposizione);
    details.addElement("Ricezione avviso telematico: " + ricezioneAvviso);
    return details;
  }

/**
 * Ritorna un indice di 3 caratteri relativo allo stato di una pratica da estrarre dal campo
 * della stringa descrittivo di una pratica
 */
private String getstatusCode() {
  String status = "";
  // Case record characters 161-163; throws if the record is shorter than 164 characters.
  status = caseRecord.substring(161, 164);
  return status;
}

/**
 * Ritorna un indice di 3 caratteri relativo al tipo di una pratica da estrarre dal campo
 * della stringa descrittivo di una pratica
 */
private String gettypeCode() {
  String status = "";
  // Case record characters 79-81, returned untrimmed.
  status = caseRecord.substring(79, 82);
  return status;
}

/**
 * Ritorna il testo del titolo per la ricevuta
 */
private String getreceiptTitle() {
  String headerTitle = "";
  // The first 17 characters are the message title; its first six are read as yymmdd and rebuilt as
  // dd/mm/20yy, while the quadri text comes from 32-37.
  String messageTitle = dataRecord.substring(0, 17);
  String quadriTitle = dataRecord.substring(32, 38);
  String currentMessage = "";
  String receiptDate = "";
  receiptDate = messageTitle.substring(4, 6) + "/" + messageTitle.substring(2, 4) + "/20" + messageTitle.substring(0, 2);

  // Only records marked "R" at character 17 get the quadri and date suffix; any other mark returns
  // the bare 17-character title.
  if (dataRecord.substring(17, 18).equals("R")) { //ricevute

    // INP records read their mode flag at 54, all others at 604; flags 2, 3 and 4 give
    // "trasmessa", anything else, blank included, gives "presentata".
    if (dataRecord.substring(27, 30).toUpperCase().startsWith("INP")) { //modelloInp
      if (dataRecord.substring(54, 55).trim().equals("2") || dataRecord.substring(54, 55).trim().equals("3") ||
          dataRecord.substring(54, 55).trim().equals("4")) {
        headerTitle = messageTitle + " - " + quadriTitle + "  " + "trasmessa il " + receiptDate;
      }
      else {
        headerTitle = messageTitle + " - " + quadriTitle + "  " + "presentata il " + receiptDate;
      }
    }

    else {

      if (dataRecord.substring(604, 605).trim().equals("2") || dataRecord.substring(604, 605).trim().equals("3") ||
          dataRecord.substring(604, 605).trim().equals("4")) {
        headerTitle = messageTitle + " - " + quadriTitle + "  " + "trasmessa il " + receiptDate;
      }

      else {
        headerTitle = messageTitle + " - " + quadriTitle + "  " + "presentata il " + receiptDate;
      }
    }
  }

  else {
    headerTitle = messageTitle;
  }

  return headerTitle;
}

/**
 * @return La stringa contenente i termini descrittivi dei quadri la cui casella e' impostata
 */

private String getSelectedQuadriText(String quadri) {
  // Lists the descriptions of all quadri whose column range in the record holds "1", in the order
  // of fieldMappings, separated by spaces.
  String quadroDecritto = "";
  String quadroIdentificativo = "";
  String spazioFittizio = "";
  // The loop reads fieldMappings right after this call, so the call must leave it filled with rows
  // in the column-column-description format for the given quadri.
  loadQuadriFile(quadri);
  int minCol = 0;
  int maxCol = 0;
  String result = "";
  String quadroValue = "";
  String quadroDescrVuoto = "";
  String postfix = "";
  int dollarPresent = 0; // indica se il $ e' gia' stato inserito

  for (int i = 0; i < fieldMappings.size(); i++) {
    String row = fieldMappings.elementAt(i).toString();
    // For example a row starting "01200125" reads record characters 120 to 124; only a trimmed
    // value of exactly "1" marks that quadro as selected.
    minCol = Integer.valueOf(row.substring(0, 4)).intValue();
    maxCol = Integer.valueOf(row.substring(4, 8)).intValue();
    quadroValue = dataRecord.substring(minCol, maxCol);
    if (quadroValue.trim().equals("1")) {
      spazioFittizio = "";
      // Other record types use the whole rest of the row as description; 730 rows drop their last
      // character, which is kept apart as the postfix.
      if (!dataRecord.substring(27, 30).equals("730")) {
        quadroDecritto = row.substring(8);
      }
      else {
        quadroDecritto = row.substring(8, row.length() - 1);
        postfix = row.substring(row.length() - 1);
        // Only the first selected row with postfix "C" gets a "$" prefix; dollarPresent stays 1
        // afterwards, so later C rows get none.
        if (postfix.equals("C") && dollarPresent == 0) {
          spazioFittizio = "$";
          dollarPresent = 1;
        }
      }
      // For 730 records descriptions starting with H are written to standard output and left out
      // of the result.
      if (dataRecord.substring(27, 30).equals("730") && quadroDecritto.trim().startsWith("H")) {
        System.out.println("presensa quadro H impostato : <" + quadroDecritto + ">. Il quadro viene eliminato.");
      }
      else {
        // Each kept description is followed by one space, so a non-empty result ends with a space
        // and the result is "" when nothing is selected.
        result += spazioFittizio + quadroDecritto + " ";
      }
    }
  }
  return result;
}

/**
 * @return Un testo contenente lo stato dei quadri IRAP
 */
private String getIrapStatus() {
  String result = "Quadri IRAP assenti";
  // Character 602 holding "1" or "2" means present; any other value, blank included, gives the
  // absent text.
  if (dataRecord.substring(602, 603).equals("1") || dataRecord.substring(602, 603).equals("2")) {
    result = "Quadri IRAP presenti";
  }
  return result;
}

/**
 * @return La stringa contenente i termini descrittivi dei campi che hanno un valore diverso da zero
 * associati ai rispettivi valori
 */
private String getNonZeroFieldsText(String quadri) {
  String quadroDecritto = "";
  String quadroIdentificativo = "";
  // Same row format and loading as getSelectedQuadriText, but every field whose trimmed value is
  // not "0" is listed with its raw untrimmed value, e.g. "descr:  12 ", so blank fields are listed
  // as well.
  loadQuadriFile(quadri);
  int minCol = 0;
  int maxCol = 0;
  String result = "";
  String quadroValue = "";
  String quadroDescrVuoto = "";

  for (int i = 0; i < fieldMappings.size(); i++) {
    String row = fieldMappings.elementAt(i).toString();
    minCol = Integer.valueOf(row.substring(0, 4)).intValue();
    maxCol = Integer.valueOf(row.substring(4, 8)).intValue();
    quadroValue = dataRecord.substring(minCol, maxCol);
    if (!quadroValue.trim().equals("0")) {
      quadroDecritto = row.substring(8);
      result += "" + quadroDecritto + ":" + dataRecord.substring(minCol, maxCol) + " ";
    }
  }
  return result;
}

/**
 * @return Un testo contenente lo stato del quadro AC
 */
private String getacStatus() {
  String result = "Quadro AC assente";
  // Character 598 holding "1" or "2" means present, otherwise absent.
  if (dataRecord.substring(598, 599).equals("1") || dataRecord.substring(598, 599).equals("2")) {
    result = "Quadro AC presente";
  }
  return result;
}

/**
 * @return Un testo contenente lo stato del quadro SO
 */
private String getSoCheckboxStatus() {
  String result = "Casella quadro SO: NO";
  // Only "1" at character 91 answers SI.
  if (dataRecord.substring(91, 92).equals("1")) {
    result = "Casella quadro SO: SI";
  }
  return result;
}

/**
 * @return Un testo contenente lo stato del quadro VO
 */
private String getvoStatus() {
  String result = "Quadro VO assente";
  // Character 597 holding "1" or "2" means present, otherwise absent.
  if (dataRecord.substring(597, 598).equals("1") || dataRecord.substring(597, 598).equals("2")) {
    result = "Quadro VO presente";
  }
  return result;
}

/**
 * Reads two AS blocks of 40 characters at 1158 and 1198; each block whose type character is
 * neither blank nor "0" adds a header "AS1" or "AS2", a type-and-date line and a
 * number-article-comma-letter line, and a single-space line comes before the second block's lines.
 */
private Vector getasEntries() {
  int initCol = 0;
  int finalCol = 0;
  String hours = "";
  String tempString = "";
  int multiplicity = 0;
  int flagCount = 0;
  String tipologia = "";
  String data = "";
  String articolo = "";
  String comma = "";
  String lettera = "---";
  String extra = "";
  int startOffset = 1158;
  String asRecord = dataRecord.substring(startOffset, startOffset + 40);
  Vector entries = new Vector();

  // startOffset grows by 40 at the end of every pass, even when the block is skipped, so the
  // second pass always reads 1198-1237.
  for (int i = 0; i < 2; i++) { // AS occorrenze
    if (i > 0) {
      asRecord = dataRecord.substring(startOffset, startOffset + 40);
    }
    if (!asRecord.substring(0, 1).trim().equals("") && !asRecord.substring(0, 1).trim().equals("0")) {
      if (i > 0) {
        entries.addElement(" ");
      }
      tipologia = asRecord.substring(0, 1).trim();
      data = asRecord.substring(1, 3) + "/" + asRecord.substring(3, 5) + "/" + asRecord.substring(5, 9);
      // Number, article and comma are parsed as integers after trimming, which drops leading zeros
      // ("000012" becomes 12); a blank or non-numeric field throws NumberFormatException.
      int numero = Integer.valueOf(asRecord.substring(9, 15).trim()).intValue();
      int intArticolo = Integer.valueOf(asRecord.substring(15, 21).trim()).intValue();
      // A suffix at 21-26 that is neither blank nor "0" is appended with a hyphen, so article 5
      // with suffix "bis" becomes "5-bis"; comma uses 33-38 the same way.
      if (!asRecord.substring(21, 27).trim().equals("") && !asRecord.substring(21, 27).trim().equals("0")) {
        extra = asRecord.substring(21, 27).trim();
        articolo = new StringBuffer().append(intArticolo).append("-").append(extra).toString();
      }
      else {
        articolo = new StringBuffer("").append(intArticolo).toString();
      }
      int intComma = Integer.valueOf(asRecord.substring(27, 33).trim()).intValue();
      if (!asRecord.substring(33, 39).trim().equals("") && !asRecord.substring(33, 39).trim().equals("0")) {
        extra = asRecord.substring(33, 39).trim();
        comma = new StringBuffer().append(intComma).append("-").append(extra).toString();
      }
      else {
        comma = new StringBuffer("").append(intComma).toString();
      }
      // The letter at position 39 replaces "---" only when it is not blank.
      if (!asRecord.substring(39, 40).trim().equals("")) {
        lettera = asRecord.substring(39, 40).trim();
      }
      entries.addElement("" + new StringBuffer("AS").append(i + 1).toString() + "");
      tempString = "Tipologia: " + tipologia + "   " + "Data: " + data;
      entries.addElement("" + tempString + "");
      tempString = "Num. " + numero + "  " + "Art. " + articolo + "  " + "Comma " + comma + "  " + "Lett. " + lettera;
      entries.addElement("" + tempString + "");
    }
    startOffset = startOffset + 40;
  }
  return entries;

}

/**
 * Ritorna un vector contenente il nominativo ed il codice fiscale.
 * @return Vector
 */
private Vector getnameAndCodeDetails() {
  // Returns two lines: the name with its label, then the 16 characters at 230-245 labelled as tax
  // code.
  Vector nameAndCodeDetails = new Vector();

  String cognomeEstratto = dataRecord.substring(230, 246).trim();
  // Name field of 60 characters at 306-365, kept untrimmed so it can be split at 24.
  String nomeEstratto = dataRecord.substring(306, 366);
  String tipoEccezione = "";
  String cognome = "---";
  String nome = "---";

  // When both fields are blank the label is "Cognome e nome" and both values stay "---".
  if (cognomeEstratto.trim().equals("") && nomeEstratto.trim().equals("")) {
    tipoEccezione = "Cognome e nome  : ";
  }
  else {
    if (!cognomeEstratto.trim().equals("")) {
      cognome = cognomeEstratto;
    }
    else {
      cognome = "---";
    }

    if (!nomeEstratto.trim().equals("")) {
      nome = nomeEstratto;
    }
    else {
      nome = "---";
    }

    // A code of exactly 16 characters chooses the "Cognome e nome" label and splits the name into
    // its first 24 characters and the rest, each trimmed and joined by one space; any other length
    // chooses "Denominazione" and the whole trimmed name.
    if (cognomeEstratto.trim().length() == 16) {
      if (!nomeEstratto.trim().equals("")) {
        nome = nomeEstratto.substring(0, 24).trim() + " " + nomeEstratto.substring(24).trim();
      }
      else {
        nome = "---";
      }
      tipoEccezione = "Cognome e nome  : ";
    }

    if (cognomeEstratto.trim().length() != 16) {
      tipoEccezione = "Denominazione   : ";
      if (!nomeEstratto.trim().equals("")) {
        nome = nomeEstratto.trim();
      }
      else {
        nome = "---";
      }
    }
  }

  // Every branch, including "---", passes the name through stripDelimiters before it is output.
  nome = stripDelimiters(nome);

  String indImportiNulli = dataRecord.substring(366, 368);

  nameAndCodeDetails.addElement("" + tipoEccezione + nome + "");
  nameAndCodeDetails.addElement("Codice fiscale  : " + cognome);

  return nameAndCodeDetails;
}

/**
 * Ritorna un indicatore di presenza del recapito per l'avviso telematico
 */
public String getRicezioneAvvisoTelematico() {
  String ricezioneAvvisoTelematico = "";
  // Character 282, trimmed, so a space there comes back as "".
  ricezioneAvvisoTelematico = dataRecord.substring(282, 283).trim();
  return ricezioneAvvisoTelematico;
}

/**
 * Ritorna un vector contenente i due campi del primo dichiarante
 * @return Vector
 */
private Vector getfirstDeclarantFields() {
  // Surname at 573-592 and name at 593-612, 20 characters each and trimmed; the second declarant
  // uses 613-652 in the same way.
  String cognome = caseRecord.substring(573, 593).trim();
  String nome = caseRecord.substring(593, 613).trim();
  Vector returnVector = new Vector();
  returnVector.addElement(cognome);
  returnVector.addElement(nome);
  return returnVector;
}

/**
 * Ritorna un vector contenente i due campi del secondo dichiarante
 * @return Vector
 */
private Vector getsecondDeclarantFields() {
  String cognome = caseRecord.substring(613, 633).trim();
  String nome = caseRecord.substring(633, 653).trim();
  Vector returnVector = new Vector();
  returnVector.addElement(cognome);
  returnVector.addElement(nome);
  return returnVector;
}

/**
 * Derives the religious preference text: a name is chosen only when character 1900 is "0", and
 * then the first of the flags 1892-1898 holding "1" wins, checked in order, so a lower position
 * hides any later flag.
 */
private String getReligiousPreference() {
  String result = "non espressa";
  String chiesa = "";
  if (dataRecord.substring(1900, 1901).equals("0")) { // significa che c'e' stata una scelta
    if (dataRecord.substring(1892, 1893).equals("1")) {
      chiesa = "Stato";
    }
    else if (dataRecord.substring(1893, 1894).equals("1")) {
      chiesa = "Chiesa cattolica";
    }
    else if (dataRecord.substring(1894, 1895).equals("1")) {
      chiesa = "Unione Chiese cristiane avventiste del 7mo giorno";
    }
    else if (dataRecord.substring(1895, 1896).equals("1")) {
      chiesa = "Assemblee di Dio in Italia";
    }
    else if (dataRecord.substring(1896, 1897).equals("1")) {
      chiesa = "Unione delle Chiese Metodiste e Valdesi";
    }
    else if (dataRecord.substring(1897, 1898).equals("1")) {
      chiesa = "Chiesa Evangelica Luterana in Italia";
    }
    else if (dataRecord.substring(1898, 1899).equals("1")) {
      chiesa = "Unione Comunita' Ebraiche Italiane";
    }
  }

  // Case type X10 or Q20 at 60-62, a case field at 145-160 starting with "2000", or callType "E"
  // hides the chosen name and shows only "espressa" or "non espressa"; otherwise the name is
  // shown, or "non espressa" when no flag was set.
  if (caseRecord.substring(60, 63).equals("X10") || caseRecord.substring(60, 63).equals("Q20") ||
      caseRecord.substring(145, 161).trim().startsWith("2000") || callType.equals("E")) {
    if (!chiesa.trim().equals("")) {
      result = "espressa";
    }
    else {
      result = "non espressa";
    }
  }
  else {
    if (!chiesa.trim().equals("")) {
      result = chiesa;
    }
  }
  return result;
}


}
