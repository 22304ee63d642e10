/*
 * Turns fixed-width text records into printable lines for a receipt. The record text is held in
 * receiptRecord and fornitura; typeCode and datiContUnico are kept alongside them. The public
 * getDato and getDatoVettore take a key and pass it to one private builder, which returns a String
 * or a Vector of lines. Every builder reads from fixed character offsets and calls substring
 * without checking length. So the fields must be set first, and the records must be long enough
 * for the offsets used, or a StringIndexOutOfBoundsException is thrown.
 */
package talvalix.V9TJR000.ricevute;
import java.io.File;
import java.util.Vector;

public class DatiRicevuta11 {

  // separatore dei percorsi di file
  private static String fileSeparator = File.separator;

  private Vector fieldLayout;
  /**
   * getNoteDenominazione, getRespDenominazione and getDichiarazioneUnico each declare a local
   * named buffer that hides this field, so they never read or write it.
   */
  private String buffer = "";
  // dati della fornitura
  private String fornitura = "";
  // dati della dichiarazione
  private String receiptRecord = "";
  // tipo della ricevuta
  private String typeCode = "";
  /**
   * Code prefix used in two places: getDatiContributiUnico keeps only the codes that start with
   * it, and getDato reads it as "R", "V" or "S" to build the QUADRI_*_UNI argument. A blank value
   * makes getDatiContributiUnico return an empty Vector.
   */
  private String datiContUnico = "";
  private String extraData = "";
  private boolean formattedFlag = true;

  /*
   * Riquadro "DATI SIGNIFICATIVI": elenca i codici del blocco ripetitivo
   * che iniziano per A, C, D o E, con la norma di riferimento, l'anno,
   * l'importo e i tributi indicati.
   */
  private Vector getDatiSignificativi() {
    // Lines are added in display order: the heading once, then each rule's title and table header
    // the first time a code with that letter appears, then one line per code.
    Vector v = new Vector();
    // dichiarazione
    String tmp = receiptRecord;
    String tributo = "";
    String anno = "";
    // stringhe per l'output a video
    String out;
    // variabile d'appoggio
    String str;
    // intestazioni delle tabelle
    String f1 = "\nAnno di   Importo da versare   Imposte e contributi integrati";
    // Second header line, added right after f1 or f3 so that both table headers share the
    // "imposta" column label.
    String f2 = "imposta  ";
    String f3 = "\nAnno di   Importo da versare   Imposte e contributi definiti";
    // valore del codice
    String cript;
    // dimensione del codice
    int size = 8;
    // pos inizio codice elemento
    int cod = 1125;
    // codici quadri
    String code;
    // l'intestazione "Dati significativi" va inserita una sola volta
    boolean first_para = true;
    // norme gia' inserite
    boolean fA, fC, fD, fE;
    // stringhe per la norma
    String art8 = "~2\nArt. 8 della legge n. 289 del 2002~1";
    String art9 = "~2\n\nArt. 9  della legge n. 289 del 2002~1";
    String art14 = "~2\n\nArt. 14 della legge n. 289 del 2002~1";
    String art9bis = "~2\n\nArt. 9-bis della legge n. 289 del 2002~1";
    // One flag per leading letter, so a rule's title is added once even when several codes share
    // the letter.
    fA = fC = fD = fE = false;
    // Reads 20 entries of 31 characters each: an 8-character code, a 16-character amount and 7
    // single-character flags. The first entry starts at 1125, so the last one starts at 1125 +
    // 19*31 = 1714 and the record must be at least 1745 characters long.
    for (int j = 1; j < 21; j++) {
      code = tmp.substring(cod, cod + size).trim();
      // A blank entry adds nothing, but cod still advances at the bottom of the loop, so later
      // entries stay aligned.
      if (!tmp.substring(cod, cod + size).trim().equals("")) {
        if ((tmp.substring(cod, cod + size)).startsWith("A") ||
            (tmp.substring(cod, cod + size)).startsWith("D") ||
            (tmp.substring(cod, cod + size)).startsWith("C") ||
            (tmp.substring(cod, cod + size)).startsWith("E")) {
          if (first_para) {
            // With typeCode "E" the heading gets a leading newline; any other type prints it
            // without one.
            if (typeCode.equals("E")) {
              v.addElement("\nDati significativi:");
            } else {
              v.addElement("Dati significativi:");
            }
            first_para = false;
          } // end if
          // Codes starting with A and C get a title plus a table header (f1 or f3, then f2). Codes
          // starting with D and E get only the title.
          if ((tmp.substring(cod, cod + size)).startsWith("A") && fA == false) {
            v.addElement(art8);
            v.addElement(f1);
            v.addElement(f2);
            fA = true;
          } // end if
          if ((tmp.substring(cod, cod + size)).startsWith("C") && fC == false) {
            v.addElement(art9);
            v.addElement(f3);
            v.addElement(f2);
            fC = true;
          } // end if
          if ((tmp.substring(cod, cod + size)).startsWith("D") && fD == false) {
            v.addElement(art14);
            fD = true;
          } // end if
          if ((tmp.substring(cod, cod + size)).startsWith("E") && fE == false) {
            v.addElement(art9bis);
            fE = true;
          } // end if
          // D and E codes print their amount on its own labelled line. A and C codes go to the
          // else branch, which builds a table row of year, amount and tax labels.
          if (!((tmp.substring(cod, cod + size)).startsWith("A") ||
              (tmp.substring(cod, cod + size)).startsWith("C"))) {
            out = "";
            str = allineaImporto(tmp.substring(cod + size, cod + size + 16).trim(),16);
            out = "\nImporto da versare: " + str.trim();
            v.addElement(out);
          } else {
            // The seven flags sit right after the amount, at cod+24 through cod+30. Each flag
            // equal to "1" appends its label followed by " - ". For example, flags "1100000" build
            // "Redditi - IVA - ".
            if ((tmp.substring(cod + size + 16, cod + size + 17)).equals("1")) {
              tributo = tributo + "Redditi - ";
            }
            if ((tmp.substring(cod + size + 17, cod + size + 18)).equals("1")) {
              tributo = tributo + "IVA - ";
            }
            if ((tmp.substring(cod + size + 18, cod + size + 19)).equals("1")) {
              tributo = tributo + "Sostituti - ";
            }
            if ((tmp.substring(cod + size + 19, cod + size + 20)).equals("1")) {
              tributo = tributo + "Contributi - ";
            }
            if ((tmp.substring(cod + size + 20, cod + size + 21)).equals("1")) {
              tributo = tributo + "Redd. esteri - ";
            }
            if ((tmp.substring(cod + size + 21, cod + size + 22)).equals("1")) {
              tributo = tributo + "Comma 3 bis, art.9 - ";
            }
            if ((tmp.substring(cod + size + 22, cod + size + 23)).equals("1")) {
              tributo = tributo + "Perdite - ";
            }
            // elimino il separatore " - " finale
            tributo = tributo.substring(0, tributo.lastIndexOf(" - ")).trim();
            str = allineaImporto(tmp.substring(cod + size, cod + size + 16).trim(),16);
            // recupero l'anno
            cript = tmp.substring(cod, cod + size);
            // The year comes from the second character of the code. For example, "AC..." or
            // "CC..." gives 1998, and second letters A to F map to 1996 to 2001.
            if (cript.startsWith("AA") || cript.startsWith("CA")) {
              anno = "1996";
            }
            if (cript.startsWith("AB") || cript.startsWith("CB")) {
              anno = "1997";
            }
            if (cript.startsWith("AC") || cript.startsWith("CC")) {
              anno = "1998";
            }
            if (cript.startsWith("AD") || cript.startsWith("CD")) {
              anno = "1999";
            }
            if (cript.startsWith("AE") || cript.startsWith("CE")) {
              anno = "2000";
            }
            if (cript.startsWith("AF") || cript.startsWith("CF")) {
              anno = "2001";
            }
            out = "   " + anno + "   " + str + "   " + tributo;
            // tributo is declared outside the loop, so it is cleared here; otherwise the next row
            // would start with this row's labels.
            tributo = "";
            v.addElement(out);
          }
        } // end if startswith
      } // end if inside
      // incremento catena
      cod = cod + size + 16 + 7;
    } // end for
    return v;
  } // end of getDatiSignificativi

  /*
   * Dati contabili UNICO: per ogni codice che inizia con il prefisso indicato
   * restituisce la descrizione del codice seguita dall'importo.
   */
  private Vector getDatiContributiUnico() {
    // dichiarazione
    String tmp = receiptRecord;
    // contiene le stringhe da visualizzare
    Vector vImporti = new Vector();
    // contiene i codici da leggere
    Vector vCodici;
    // contiene la descrizione abbinata ai codici
    Vector vDescrizione;
    // variabile d'appoggio per memorizzare la stringa
    String str;
    // valore del codice
    String cript;
    String code;
    // stringa Importi
    String importo;
    // stringa descrizione importi
    String descrizione;
    // cursore per i codici
    int index = 0;
    // dimensione blocco ripetitivo
    int size = 8, sizeImp = 16;
    // pos inizio codici
    int cod = 1125;
    // The object is built from record characters 27 to 31 and typeCode. Its two Vectors are used
    // as parallel lists: the index of a code in vCodici also selects that code's text in
    // vDescrizione.
    LeggiCodici lc = new LeggiCodici(tmp.substring(27,32), typeCode);
    vCodici = lc.getCodici();
    vDescrizione = lc.getDescrizione();
    // Returns an empty Vector when there are no codes to match or when datiContUnico is blank.
    if ((index != -1) && (!vCodici.isEmpty()) && (!datiContUnico.trim().equals(""))) {
      // These entries have no flag characters, so the stride is 8 + 16 = 24. Thirty entries
      // starting at 1125 end at 1125 + 30*24 = 1845.
      for (int i = 1; i < 31; i++) {
        code = tmp.substring(cod, cod + size).trim();
        if (!tmp.substring(cod, cod + size).trim().equals("")) {
          // Keeps only the codes that start with the trimmed datiContUnico. For example, "R" keeps
          // codes beginning with R.
          if ((tmp.substring(cod, cod + size).trim()).startsWith(datiContUnico.trim())) {
            // For these two codes the amount is kept as the trimmed raw text with five leading
            // spaces, instead of being passed through allineaImporto.
            if ((tmp.substring(cod, cod + size)).startsWith("VA002001") || (tmp.substring(cod, cod + size)).startsWith(
                "RN018001")) {
              importo = "     " + tmp.substring(cod + size, cod + size + sizeImp).trim();
            } else {
              importo = allineaImporto(tmp.substring(cod + size, cod + size + sizeImp).trim(),16);
            }
            // prendo l'index della catena
            index = vCodici.indexOf(tmp.substring(cod, cod + size));
            // memorizzo il codice nella variabile
            cript = vCodici.elementAt(index).toString();
            // memorizzo la sua descrizione
            descrizione = vDescrizione.elementAt(index).toString();
            // concateno le due stringhe
            str = descrizione.trim() + importo;
            // metto nel vector
            vImporti.addElement(str);
          } // end if val unico IF
        } // end if inside
        // incremento la catena
        cod = cod + size + sizeImp;
      } // end for
      return vImporti;
    } // if if vCodici is not empty
    else { // il vector x il test e' vuoto
      return new Vector();
    }
  } // end of getDatiContributiUnico

  /*
   * Riquadro "SOCI": indica se risulta compilato il riquadro dei dati
   * relativi ai soci o associati.
   */
  private Vector getStatoRiquadroSoci() {
    Vector v = new Vector();
    // Only "1" at position 418 counts as filled in; a blank or any other character gives the "non
    // risulta compilato" text. Two lines are returned either way.
    if ((receiptRecord.substring(418, 419)).trim().equals("1")) {
      v.addElement("Il riquadro dei dati relativi ai soci o associati");
      v.addElement("risulta compilato");
    } else {
      v.addElement("Il riquadro dei dati relativi ai soci o associati");
      v.addElement("non risulta compilato");

    }
    return v;
  } // end of getStatoRiquadroSoci

  /*
   * Indica se risulta compilato il riquadro dei dati relativi alle
   * successioni e trasformazioni.
   */
  private Vector getStatoRiquadroSuccessioni() {
    Vector v = new Vector();
    // Same rule as the partners section, but the flag is read at position 420.
    if ((receiptRecord.substring(420, 421)).trim().equals("1")) {
      v.addElement("Il riquadro dei dati relativi alle successioni");
      v.addElement("e trasformazioni risulta compilato");
    } else {
      v.addElement("Il riquadro dei dati relativi alle successioni");
      v.addElement("e trasformazioni non risulta compilato");
    }
    return v;
  } // end of getStatoRiquadroSuccessioni

  /**
   * Restituisce la sezione dati indicata come parametro dal modello.
   * @param elemento, stringa che indica il dato da estrarre dal modello.
   * @return dato esistente all'interno della stringa elemento.
   * @return "" se il dato estratto è vuoto
   */
  public String getDato(String elemento) {
    // An unknown key falls through every test and returns "". A null key throws
    // NullPointerException at the first equals call.
    String dato = "";
    // The tests are separate ifs, not else-ifs, so each is checked and the last match wins.
    // Matching is exact and case-sensitive.
    if (elemento.equals("PROT")) {
      dato = buildHeaderLine();
    }
    if (elemento.equals("CONTR_DENOM")) {
      dato = getDeclarantName();
    }
    if (elemento.equals("CONTR_CF")) {
      dato = getTaxpayerCode();
    }
    if (elemento.equals("CONTR_PIVA")) {
      dato = getSubjectFiscalCode();
    }
    if (elemento.equals("IMPR_AGR")) {
      dato = getTipoModulo();
    }
    if (elemento.equals("COD_ATT")) {
      dato = getCodeBlock();
    }
    if (elemento.equals("CONTR_DIC")) {
      dato = getSubjectLabel();
    }
    if (elemento.equals("EREDE_DIC")) {
      dato = getDeclarantNote();
    }
    if (elemento.equals("NOTIFICAZIONE_1")) {
      dato = getSecondaryIdentifier();
    }
    if (elemento.equals("NOTIFICAZIONE_2")) {
      dato = getFusionIdentifier();
    }
    if (elemento.equals("PERIMP")) {
      dato = getPeriodoImposta();
    }
    if (elemento.equals("STUDISETTORE")) {
      dato = getAttachmentNote();
    }
    if (elemento.equals("INDICATORI")) {
      dato = getNotaAllegati();
    }
    if (elemento.equals("MOD730_4")) {
      dato = getPresenza730();
    }
    if (elemento.equals("DICHIARAZIONE_SOSTITUTIVA")) {
      dato = getDichiarazioneSostitutiva();
    }
    if (elemento.equals("DICH_UNICO")) {
      dato = getDichiarazioneUnico();
    }
    if (elemento.equals("SCELTA1")) {
      dato = spouseChurchChoice();
    }
    if (elemento.equals("SCELTA2")) {
      dato = churchChoice();
    }
    if (elemento.equals("SCELTA_5MILLE1")) {
      dato = charityBeneficiaryNoteLegacy();
    }
    if (elemento.equals("SCELTA_5MILLE2")) {
      dato = charityBeneficiaryNote();
    }
    if (elemento.equals("PARAMETRI")) {
      dato = getNotaAllegatiU();
    }
    if (elemento.equals("QUADRI_C")) {
      // The argument is record characters 27 to 31 followed by "C", or by "D" in the next branch.
      dato = buildFlaggedQuadri(receiptRecord.substring(27, 32) + "C");
    }
    if (elemento.equals("QUADRI_D")) {
      dato = buildFlaggedQuadri(receiptRecord.substring(27, 32) + "D");
    }
    if (elemento.equals("QUADRI_D_UNI")) {
      // QUADRI_D_UNI is tested again below. When datiContUnico is "R", "V" or "S", that later
      // block replaces this result. With any other value, this result is kept.
      dato = buildNonZeroFields(receiptRecord.substring(27, 32) + "D");
    }
    if (elemento.equals("QUADRI_C_UNI")) {
      // The prefix depends on datiContUnico. If characters 27 to 31 are "X1234", then "R" gives
      // "U1234C", "V" gives "IVA34C" and "S" gives "770" followed by "34C". Any other value leaves
      // dato as "".
      if (datiContUnico.equals("R")) {
        dato = buildFlaggedQuadri("U" + receiptRecord.substring(28, 32) + "C");
      }
      if (datiContUnico.equals("V")) {
        dato = buildFlaggedQuadri("IVA" + receiptRecord.substring(30, 32) + "C");
      }
      if (datiContUnico.equals("S")) {
        dato = buildFlaggedQuadri("770" + receiptRecord.substring(30, 32) + "C");
      }
    }
    if (elemento.equals("QUADRI_D_UNI")) {
      if (datiContUnico.equals("R")) {
        dato = buildFlaggedQuadri("U" + receiptRecord.substring(28, 32) + "D");
      }
      if (datiContUnico.equals("V")) {
        dato = buildFlaggedQuadri("IVA" + receiptRecord.substring(30, 32) + "D");
      }
      if (datiContUnico.equals("S")) {
        dato = buildFlaggedQuadri("770" + receiptRecord.substring(30, 32) + "D");
      }
    }
    if (elemento.equals("QUADRI_D_770")) {
      dato = buildFlaggedQuadri("770" + receiptRecord.substring(30, 32) + "D");
    }
    if (elemento.equals("QUADRO_SO")) {
      dato = soStatus();
    }
    if (elemento.equals("QUADRO_AC")) {
      dato = acStatus();
    }
    if (elemento.equals("QUADRI_IRAP")) {
      dato = irapStatus();
    }
    if (elemento.equals("MODULO_RW")) {
      dato = getStatoModuloRW();
    }
    if (elemento.equals("QUADRO_VO")) {
      dato = voStatus();
    }
    if (elemento.equals("DATI_BANCA")) {
      dato = buildPackageInfo();
    }
    if (elemento.equals("CENTRO_SERVIZIO")) {
      dato = getServiceCenter();
    }
    if (elemento.equals("RESP_DENOM")) {
      dato = getRespDenominazione();
    }
    if (elemento.equals("RESP_CF")) {
      dato = getHeaderCode();
    }
    if (elemento.equals("RESP_PROG")) {
      dato = getCategoryCode();
    }
    if (elemento.equals("RESP_TIPO")) {
      dato = getRespTipo();
    }
    if (elemento.equals("NOTE_DENOM")) {
      dato = getNoteDenominazione();
    }
    if (elemento.equals("NOTE_CF")) {
      dato = getPeriodCode();
    }
    if (elemento.equals("NOTE_PROG")) {
      dato = getBlockCode();
    }
    if (elemento.equals("NOTE_TIPO")) {
      dato = getSubCode();
    }
    if (elemento.equals("NOTE_NOME_FILE")) {
      dato = getDescrizioneFornitura();
    }
    if (elemento.equals("NOTE_DATA_RICEV")) {
      dato = getDateAndVersion();
    }
    if (elemento.equals("NOTE_VERSIONE")) {
      dato = formatDataCompilazione();
    }
    if (elemento.equals("NOTE_VERSIONE_DIC")) {
      dato = getVersionLabel();
    }
    if (elemento.equals("NOTE_ID")) {
      dato = getCodiceIncaricato();
    }
    if (elemento.equals("HASH_RICEVUTA")) {
      dato = getCodiceAggiuntivo();
    }

    if (elemento.equals("INVIO_PREAVV_TEL")) {
      dato = getInvioAvvisoTelematico();
    }

    if (elemento.equals("RICEZ_PREAVV_TEL")) {
      dato = getRicezioneAvvisoTelematico();
    }

    if (elemento.equals("TIPO_SOGG_INCARICATO")) {
      dato = getRecordType();
    }

    if (elemento.equals("PERIODO_FRUIZIONE")) {
      dato = getCodiceOpzione();
    }

    return dato;
  } // end of getDato

  /**
   * Restituisce un vettore di stringhe dalla sezione dati del modello.
   * @param elemento, stringa che indica il dato da estrarre dal modello.
   * @return dato esistente all'interno della variabile elemento.
   * @return vettore di stringhe vuoto se l'elemento non e' riconosciuto.
   */
  public Vector getDatoVettore(String elemento) {
    Vector dato;
    // Unknown keys return this empty Vector, never null.
    dato = new Vector();
    if (elemento.equals("QUADRO_AS")) {
      dato = buildAsEntries();
    }
    if (elemento.equals("TIPO_DICH")) {
      dato = describeDeclarationFlags();
    }
    if (elemento.equals("TIPO_DICH_UNI")) {
      dato = describeQuadriFlags();
    }
    if (elemento.equals("TIPO_DICH_CONDONO")) {
      dato = describeDepositoFlags();
    }
    if (elemento.equals("OPERAZIONI_STRAORDINARIE")) {
      dato = getDatiOperazioneStraordinaria();
    }
    if (elemento.equals("ADESIONE")) {
      dato = buildAdjustmentSection();
    }
    if (elemento.equals("ADESIONE_VERS")) {
      dato = buildPaymentLines();
    }
    if (elemento.equals("DATI_SOCI")) {
      dato = getStatoRiquadroSoci();
    }
    if (elemento.equals("DATI_SOGGETTI")) {
      dato = getStatoRiquadroSuccessioni();
    }
    if (elemento.equals("FIRMA_ADESIONE")) {
      dato = buildConcordatoLines();
    }
    if (elemento.equals("FIRMA_INCARICATO")) {
      dato = getCF_incaricato();
    }
    if (elemento.equals("FIRMA_INCARICATI_IRAP")) {
      dato = getCF_incaricatiIRAP();
    }
    if (elemento.equals("ALTRI_DATI")) {
      dato = getAltriDati();
    }
    if (elemento.equals("VISTO")) {
      dato = describeCodiciFiscali();
    }
    if (elemento.equals("CERTIF")) {
      dato = describePerfessional();
    }
    if (elemento.equals("FIRMA_730")) {
      dato = buildAvvisoAssistenzaLines();
    }
    if (elemento.equals("FIRMA")) {
      // The signature keys share one builder and differ only in the section index: 0 for FIRMA,
      // and 1 to 4 for the four FIRMA_77S sections.
      dato = buildSectionLines(0);
    }
    if (elemento.equals("FIRMA_77S_SEZ1")) {
      dato = buildSectionLines(1);
    }
    if (elemento.equals("FIRMA_77S_SEZ2")) {
      dato = buildSectionLines(2);
    }
    if (elemento.equals("FIRMA_77S_SEZ3")) {
      dato = buildSectionLines(3);
    }
    if (elemento.equals("FIRMA_77S_SEZ4")) {
      dato = buildSectionLines(4);
    }
    if (elemento.equals("EREDE")) {
      dato = buildDeclarantLines2();
    }
    if (elemento.equals("EREDE_IRAP")) {
      dato = buildSubjectLines();
    }
    if (elemento.equals("PRESENTAZIONE")) {
      dato = commitmentDetails();
    }
    if (elemento.equals("PRESENTAZIONE_INPDAP")) {
      dato = capCommitmentDetails();
    }
    if (elemento.equals("PRESENTAZIONE_UNI")) {
      dato = telematicNoticeDetails();
    }
    if (elemento.equals("SEGNAL")) {
      dato = getNotices();
    }
    if (elemento.equals("SEGNAL_INPDAP")) {
      dato = getStatusNotes();
    }
    if (elemento.equals("DATI_CONT")) {
      dato = buildQuadriSummary();
    }
    if (elemento.equals("DATI_CONT_UNICO")) {
      dato = getDatiContributiUnico();
    }
    if (elemento.equals("IRREG")) {
      // 0 and 1 choose between the plain error list and the received-file variant. The INPDAP keys
      // pass the same two values to getElencoErroriRecord.
      dato = getElencoErrori(0);
    }
    if (elemento.equals("IRREG_RICFILE")) {
      dato = getElencoErrori(1);
    }
    if (elemento.equals("IRREG_INPDAP")) {
      dato = getElencoErroriRecord(0);
    }
    if (elemento.equals("IRREG_RICFILE_INPDAP")) {
      dato = getElencoErroriRecord(1);
    }
    if (elemento.equals("RISCONTRO_RIC")) {
      dato = buildSecondDeclarantLines();
    }
    if (elemento.equals("RISCONTRO_DICH")) {
      dato = buildDeclarantLines();
    }
    if (elemento.equals("SCELTA_SCE")) {
      dato = getHtmlChoiceLines();
    }
    if (elemento.equals("SCELTA")) {
      dato = getDisclaimerLines();
    }
    if (elemento.equals("SCELTA_DAUFF")) {
      dato = getDestinationLines();
    }
    if (elemento.equals("TIPO_COM")) {
      dato = getOptionLines();
    }
    if (elemento.equals("TRASPARENZA")) {
      dato = describeArticoliTuir();
    }
    if (elemento.equals("TIPO_COM_IVD")) {
      dato = describeIvdFlags();
    }
    if (elemento.equals("FIRMA_IVD")) {
      dato = numeroRighiCompilati();
    }
    if (elemento.equals("PERIODO_IVD")) {
      dato = getAnnoMese();
    }
    if (elemento.equals("AMM_DICH")) {
      dato = describeEmployerCodes();
    }
    if (elemento.equals("AMM_APP")) {
      dato = describeEntity();
    }
    if (elemento.equals("SEDE_SERVIZIO")) {
      dato = getEntityLines();
    }
    if (elemento.equals("FIRMA_INPDAP")) {
      dato = riepilogoDenuncia();
    }
    if (elemento.equals("FIRMA_INPDAP2")) {
      dato = riepilogoFornitura();
    }
    if (elemento.equals("RAPPR_INPDAP")) {
      dato = buildTaxpayerLines();
    }
    if (elemento.equals("ASSISTENZA_FISCALE")) {
      dato = describeTaxAssistance();
    }
    return dato;
  }

  /**
   * Restituisce la denominazione riportata nel record di fornitura.
   * @return stringa contenente la denominazione.
   */
  private String getNoteDenominazione() {
    String buffer = "";
    // Returns 60 characters, 164 to 223, without trimming, so padding spaces stay. fornitura must
    // be at least 224 characters long.
    buffer = fornitura.substring(164, 224);
    return buffer;
  } // end of getNoteDenominazione

  /**
   * Restituisce la Denominazione del responsabile dell'assistenza fiscale.
   * @return stringa contenente il nome del responsabile.
   */
  private String getRespDenominazione() {
    String buffer = "";
    // Returns 60 untrimmed characters, 82 to 141, of fornitura.
    buffer = fornitura.substring(82, 142);
    return buffer;
  } // end of getRespDenominazione

  /** Restituisce la descrizione dell' elemento analizzato
   * @param elemento, stringa da analizzare
   * @return stringa analizzata
   */
  public String getDescrizioneElemento(String elemento) {
    String str = "";
    String anno = "";
    // The offsets are written as differences: 297-51 and 357-51 give 246 and 306, a 60-character
    // slice of elemento.
    String tmp = elemento.substring(297-51, 357-51);
    // When characters 38 to 53 hold 16 characters even after trimming, the slice is split at 24.
    // The first 24 and the last 36 are each trimmed and then joined with one space, so "AAA"
    // padded to 24 followed by "BBB" becomes "AAA BBB". Otherwise the slice is only trimmed at its
    // ends.
    if (elemento.substring(38, 54).trim().length() == 16) {
      tmp = tmp.substring(0, 24).trim() + " " + tmp.substring(24).trim();
    }
    // The result is two spaces, the 16 raw characters (not trimmed), two spaces, the description
    // and one trailing space.
    str = "  " + elemento.substring(38, 54) + "  " + tmp.trim() + " ";
    return str;
  } // end of getDescrizioneElemento

  /** Restituisce le lettere (A, B, C, D) delle caselle barrate della
   * dichiarazione sostitutiva.
   * @return stringa con le lettere barrate, "---" se nessuna
   */
  private String getDichiarazioneSostitutiva() {
    String tmp = "";
    // 2021-51 gives position 1970; the four boxes are read at 1970, 1971, 1972 and 1973. Each "1"
    // appends its letter and a space, so "1010" gives "A C ", with the trailing space kept.
    if ((receiptRecord.substring(2021-51, 2022-51)).trim().equals("1")) {
      tmp = tmp + "A ";
    }
    if ((receiptRecord.substring(2022-51, 2023-51)).trim().equals("1")) {
      tmp = tmp + "B ";
    }
    if ((receiptRecord.substring(2023-51, 2024-51)).trim().equals("1")) {
      tmp = tmp + "C ";
    }
    if ((receiptRecord.substring(2024-51, 2025-51)).trim().equals("1")) {
      tmp = tmp + "D ";
    }
    // If no box holds "1", the fixed text "---" is returned instead of an empty string.
    if (tmp.trim().equals("")) {
      tmp = "---";
    }
    return tmp;
  } // end of getDichiarazioneSostitutiva

  /** Restituisce il codice di 16 caratteri presente nella dichiarazione.
   * @return stringa contenente il codice.
   */
  private String getReceiptCode() {
    // Returns characters 153 to 168 of the record, trimmed.
    return receiptRecord.substring(153, 169).trim();
  } // end of getReceiptCode

  /**
   * Restituisce la dichiarazione unica.
   * @return stringa contenente il valore posto nella variabile receiptRecord.
   */
  private String getDichiarazioneUnico() {
    String buffer = "";
    // Reads the single character at 2143. If it is blank the result is "", otherwise that
    // character is returned unchanged. The record must be at least 2144 characters long.
    if (!(receiptRecord.substring(2143, 2144)).trim().equals(""))
      buffer = receiptRecord.substring(2143, 2144);
    return buffer;
  } // end of getDichiarazioneUnico

}
