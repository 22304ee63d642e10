/*
 * Turns one fixed-width record string into the text blocks of a receipt: character 17 tells an
 * accepted record ("R") from a discarded one, and characters 27 to 30 (27 to 32 in some checks)
 * hold the model code that picks wording and layout. Every builder follows the same steps: pick
 * the markup from mode, choose headings by record position, fill in values read from dati through
 * getDato, and join everything into one string. getTesto is the public entry point and sends each
 * record to one of three part builders by model code. The two static vectors are shared by every
 * instance.
 */
package talvalix.V9TJR000.ricevute;

import java.util.Vector;

// Builds the text blocks of the receipt for the different kinds of record.
public class Ricevuta13 {

  private Vector rows;
  /**
   * Static, so all instances share one Vector; getSubHeader hands out this same object, and
   * changes made through it are seen by every receipt.
   */
  protected static Vector subHeader;
  private static Vector entries;
  /**
   * Appended after the model title only for codes outside the special list in buildTaxpayerHeader;
   * it starts empty, so nothing shows unless it is set.
   */
  private String caseTitle = "";
  private String printFont = "ftstam";
  /**
   * Source of the receipt values read by key (PROT, CONTR_CF, CONTR_DENOM, PERIODO_FRUIZIONE) in
   * the builders below.
   */
  private DatiRicevuta13 dati = new DatiRicevuta13();
  /**
   * Selects the markup. In buildTaxpayerHeader, buildInpdapText and buildSubstituteBlock, "I"
   * swaps the "~2"/"~1" markers for HTML strong tags and "<br>" breaks, and "P" drops the markers.
   * The default "E" and any other value keep the markers and newlines.
   */
  private String mode = "E";
  private boolean enabled = false;
  private String extraText = "";

  static {
    entries = new Vector();
  }

  static {
    subHeader = new Vector();
  }

  /**
   * Costruisce il blocco del contribuente per le ricevute semplici.
   */
  private String buildTaxpayerHeader(String record) {

    // s opens and s1 closes each heading, and s2 is the line break; the two mode checks below
    // replace all three together so the pairs stay matched.
    String s = "~2";
    String s1 = "~1";
    String s2 = "\n";
    if (mode.equals("I")) {
      s = "<strong>";
      s1 = "</strong>";
      s2 = "<br>";
    }
    if (mode.equals("P")) {
      s = "";
      s1 = "";
      s2 = "\n";
    }


    String riga1 = "";
    String s4 = "";
    // The dashed rule goes between the protocol line and the taxpayer block, with one break before
    // and one after.
    s4 = s2 + "--------------------------------------------------------------------------------------" + s2;
    String s5 = s + "DICHIARAZIONE PROTOCOLLO N. " + s1;
    String s6a = s + "COMUNICAZIONE PROTOCOLLO N. " + s1;
    String s9a = s + "DENUNCIA PROTOCOLLO N. " + s1;
    String s6 = s + "COMUNICAZIONE SCARTATA - PROTOCOLLO INVIO N. " + s1;
    String s7 = s + "DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N. " + s1;
    String s9 = s + "DENUNCIA SCARTATA - PROTOCOLLO INVIO N. " + s1;

    String s8 = s + "MODELLO DI DICHIARAZIONE    " + s1;
    String s10;

    // An "R" at position 17 gives the "PROTOCOLLO N." wording. Any other character gives the
    // "SCARTATA - PROTOCOLLO INVIO N." wording. In both cases the number comes from PROT.
    if (record.substring(17, 18).equals("R")) {
      // CAP, CCN, CTR and IVD are communications, and INP is a denuncia; every other code is
      // worded as a dichiarazione.
      if (record.substring(27, 30).startsWith("CAP") || record.substring(27, 30).startsWith("CCN") || record.substring(27, 30).startsWith("CTR")||record.substring(27,30).startsWith("IVD"))
        s10 = s6a + dati.getDato("PROT");
      else { if (record.substring(27,30).startsWith("INP"))
                 s10 = s9a + dati.getDato("PROT");
             else
                 s10 = s5 + dati.getDato("PROT");}
    }
    else {
         if (record.substring(27, 30).startsWith("CAP") || record.substring(27, 30).startsWith("CCN") || record.substring(27, 30).startsWith("CTR")||record.substring(27,30).startsWith("IVD"))
           s10 = s6 + dati.getDato("PROT");
         else { if (record.substring(27,30).startsWith("INP"))
                   s10 = s9 + dati.getDato("PROT");
                else
                   s10 = s7 + dati.getDato("PROT");}
         }

    // For these codes caseTitle is never appended. CCN, CTR, IVD and AS1 get their own title, and
    // the rest keep the default "MODELLO DI DICHIARAZIONE". Because the checks use startsWith,
    // "EL" matches any code that begins with those two letters.
    if (record.substring(27, 30).startsWith("AS1") || record.substring(27, 30).startsWith("EL") || record
        .substring(27, 30).startsWith("DEF") || record.substring(27, 30).startsWith("DEP") || record.substring(27, 30).startsWith("CAP") || record.substring(27, 30).startsWith("CCN") || record.substring(27, 30).startsWith("CTR") || record.substring(27, 30).startsWith("INP") ||record.substring(27,30).startsWith("IVD"))
      {if (record.substring(27,30).equals("CCN"))
         s8 = s + "COMUNICAZIONE RELATIVA AL REGIME DI TASSAZIONE DEL CONSOLIDATO NAZIONALE" + s1;
       if (record.substring(27,30).equals("CTR"))
         s8 = s + "COMUNICAZIONE RELATIVA AL REGIME DI TASSAZIONE PER TRASPARENZA" + s2 + "DELLE SOCIETA' DI CAPITALI" + s1;
       if (record.substring(27,30).equals("IVD"))
         s8 = s + "COMUNICAZIONE DEI DATI CONTENUTI NELLE DICHIARAZIONI DI INTENTO RICEVUTE" + s1;
       if (record.substring(27,30).equals("AS1"))
         s8 = s + "DICHIARAZIONE SOSTITUTIVA DELL'ATTO DI NOTORIETA' CONCERNENTE DETERMINATI AIUTI DI " + s2 + "STATO DICHIARATI INCOMPATIBILI DALLA COMMISSIONE EUROPEA AI SENSI DELL'ART.1, " + s2 + "COMMA 1223, LEGGE N.296 DEL 27/12/2006" + s1;
       riga1 = riga1 + s2 + s2 + s8;}
    else
      riga1 = riga1 + s2 + s2 + s8 + caseTitle;
    riga1 = riga1 + s2 + " " + s2 + s10 + s4;
    // INP receipts end after the protocol line and the rule, with no taxpayer block.
    if (record.substring(27, 30).equals("INP")) return riga1;

    String s12 = "";
    String s13 = "";
    String s14 = "";
    String label = "";
    String nominativo_sostituto = "";
    String s15 = "";
    // Twenty-eight spaces, the same width as every padded heading below. For example, "DATI DEL
    // CONTRIBUENTE" is 21 characters plus 7 spaces, so continuation lines line up under the
    // values.
    String s16 = "                            ";
    String s17 = s + "DATI DEL CONTRIBUENTE       " + s1;
    String s18 = s + "DATI DEL SOSTITUTO          " + s1;
    String s19 = s + "DATI DEL DICHIARANTE        " + s1;
    String s20 = s + "D'IMPOSTA                   " + s1;
    String s21 = s + "DATI DELLA SOCIETA'         " + s1;
    String s22a = s + "O ASSOCIAZIONE              " + s1;
    String s23a = s + "DATI DELLA SOCIETA'         " + s1;
    String s24a = s + "O ENTE CONSOLIDANTE         " + s1;
    String s24b = s + "PARTECIPATA                 " + s1;
    String s25 = s + "DATI DELLA SOCIETA' O ENTE  " + s1;
    String s31a = s + "DATI DEL SOGGETTO TENUTO    " + s1;
    String s31b = s + "ALLA COMUNICAZIONE          " + s1;
    String s32 = s + "DATI DEL DICHIARANTE CHE    " + s1;
    String s33 = s + "INTENDE BENEFICIARE DEGLI   " + s1;
    String s34 = s + "AIUTI                       " + s1;

    // s13 holds the fiscal code and s14 the name. The default heading pair is "DATI DEL
    // CONTRIBUENTE" with no second line, and the checks below replace it for specific codes.
    s13 = dati.getDato("CONTR_CF");
    s14 = dati.getDato("CONTR_DENOM");
    String s11_extra = s17;
    // seconda riga dell'intestazione del blocco, vuota se non prevista
    String s37 = "";


    // Each check compares exact codes or distinct prefixes, so at most one of them matches a code.
    // s37 stays empty when a code has only a single heading line.
    if (record.substring(27, 30).equals("730")) {s11_extra=s19;}

    if (record.substring(27, 30).equals("U50")) {
        s11_extra = s21;
        s37 = s22a;
    }

    if (record.substring(27, 30).startsWith("77")) {
        s11_extra = s18;
        s37 = s20;
    }

    if (record.substring(27, 30).startsWith("U6")) {
        s11_extra = s25;
    }

    if (record.substring(27, 30).equals("CCN") || record.substring(27, 30).equals("CNM")) {
        s11_extra = s23a;
        s37 = s24a;
    }

    if (record.substring(27, 30).equals("CTR"))  {
        s11_extra = s23a;
        s37 = s24b;
    }

    if (record.substring(27, 30).equals("IVD")) {
        s11_extra = s31a;
        s37 = s31b;
    }

    if (record.substring(27, 30).equals("AS1")) {
        s11_extra = s32;
        s37 = s33;
        s15 = s34;
    }

    // If both the code and the name are blank, s12, label and nominativo_sostituto all stay empty,
    // and the block prints "Codice fiscale  : " with no value after it.
    if (!s13.trim().equals("") || !s14.trim().equals("")) {
        s12 = "---";
        nominativo_sostituto = "---";

        // attribuire il cf se non e' vuoto, altrimenti resta '---'
        if (!s13.trim().equals("")) s12 = s13;

        // attribuire la denominazione sociale se non e' vuota, altrimenti resta '---'
        if (!s14.trim().equals("")) nominativo_sostituto = s14;

        // A 16-character fiscal code takes the person layout; any other length takes the company
        // layout.
        if (s13.trim().length() == 16) {
            // se il cf e' lungo 16 scrivere 'Cognome e Nome' al posto di
            // 'Denominazione' ed attribuire a 'nominativo_sostituto' il cognome e il nome
            // accorpati
            label = "Cognome e nome  : ";
            // The name is read as surname in columns 0 to 23 and given name from column 24 onward,
            // so it must be at least 24 characters long, as a padded fixed-width field is. For
            // example, "AAA" padded to 24 characters followed by "BBB" becomes "AAA BBB".
            if (!s14.trim().equals(""))
                nominativo_sostituto = s14.substring(0, 24).trim() + " " + s14.substring(24).trim();
        } else {
            // altrimenti scrivere 'Denominazione' ed attribuire a
            // 'nominativo_sostituto' la denominazione sociale
            label = "Denominazione   : ";
            if (!s14.trim().equals("")) nominativo_sostituto = s14.trim();
        }
    }

    nominativo_sostituto = stripDelimiters(nominativo_sostituto);
    Vector vector = new Vector();
    // Names longer than 39 characters are split at that width. Only the first two pieces are
    // printed below.
    if (nominativo_sostituto.length() > 39)
      vector = splitAtWidth(nominativo_sostituto, 39);
    else
      vector.addElement(nominativo_sostituto);
    riga1 = riga1 + s11_extra + label + vector.elementAt(0) + s2;
    // With no second heading line, the name continuation and the fiscal code sit under the
    // 28-space indent. Otherwise s37 takes the first line after the name, the continuation if
    // there is one, or the fiscal code if there is not.
    if (s37.trim().equals("")) {
        if (vector.size() > 1) {
            riga1 = riga1 + s16 + "  " + vector.elementAt(1) + s2;
        }
            riga1 = riga1 + s16 + "Codice fiscale  : " + s12;
    } else {
        if (vector.size() > 1) {

      	riga1 = riga1 + s37 + "  " + vector.elementAt(1) + s2;
        riga1 = riga1 + s16 + "Codice fiscale  : " + s12;
    } else {
      	riga1 = riga1 + s37 + "Codice fiscale  : " + s12;
    }
  }

  // AS1 adds a third heading line (s15) next to the benefit period read from PERIODO_FRUIZIONE.
  if (record.substring(27, 30).equals("AS1")) {
	  String tmp = dati.getDato("PERIODO_FRUIZIONE");
      riga1 = riga1 + s2 + s15 + "Periodo fruizione agevolazioni fiscali : " + tmp;
  }

  return riga1;

  }

  /**
   * Builds only the protocol line and the closing rule for INP records, using denuncia wording
   * chosen by position 17 as in buildTaxpayerHeader.
   */
  private String buildInpdapText(String record) {
    String s = "~2";
    String s1 = "~1";
    String s2 = "\n";
    if (mode.equals("I")) {
      s = "<strong>";
      s1 = "</strong>";
      s2 = "<br>";
    }
    if (mode.equals("P")) {
      s = "";
      s1 = "";
      s2 = "\n";
    }

    String riga1 = "";
    String riga2 = "";
    String riga3 = "";
    riga2 = s2 + "--------------------------------------------------------------------------------------" + s2;
    String s6 = s + "DENUNCIA PROTOCOLLO N. " + s1;
    String s9 = s + "DENUNCIA SCARTATA - PROTOCOLLO INVIO N. " + s1;

    if (record.substring(17, 18).equals("R")) {
       riga3 = s6 + dati.getDato("PROT");
    } else {
       riga3 = s9 + dati.getDato("PROT");
    }

    String s12 = s + "COMUNICAZIONE DATI INPDAP 2012" + s1;
    riga1 = riga1 + s2 + " " + s2 + riga3 + riga2;
    return riga1;

  }

  /**
   * Builds the withholding-agent block straight from the record, not from dati: the fiscal code is
   * at positions 2171 to 2186 and the name at 2187 to 2246, so the record must be at least 2247
   * characters long.
   */
  private String buildSubstituteBlock(String record) {
    String s = "~2";
    String s1 = "~1";
    String s2 = "\n";
    if (mode.equals("I")) {
      s = "<strong>";
      s1 = "</strong>";
      s2 = "<br>";
    }
    if (mode.equals("P")) {
      s = "";
      s1 = "";
      s2 = "\n";
    }

    String riga1 = "";
    String nome = record.substring(0, 17);
    String ordine = record.substring(32, 38);
    String s3 = s2 + s2 + "--------------------------------------------------------------------------------------" + s2;
    String s4 = s + "DATI DEL SOSTITUTO          " + s1;
    String s5 = s + "D'IMPOSTA                   " + s1;
    String s6 = "                            ";
    String s13 = "";
    String s14 = "";
    String s15 = "";
    String s11 = record.substring(2171, 2187).trim();
    String s12 = record.substring(2187, 2247);
    String s8 = "Denominazione   : ";
    s13 = "---";
    s14 = "---";
    // Both values start as "---", so each one that is blank prints as dashes, even when the other
    // one is filled in. A 16-character code splits the name at column 24, the same way as in
    // buildTaxpayerHeader.
    if (!s11.trim().equals("") || !s12.trim().equals("")) {
      if (!s11.trim().equals("")) s13 = s11;
      if (!s12.trim().equals("")) s14 = s12;
      if (s11.trim().length() == 16) {
        s8 = "Cognome e nome  : ";
        if (!s12.trim().equals("")) s14 = s12.substring(0, 24).trim() + " " + s12.substring(24).trim();
      } else {
        s8 = "Denominazione   : ";
        if (!s12.trim().equals("")) s14 = s12.trim();
      }
    }
    s14 = stripDelimiters(s14);
    Vector vector = new Vector();
    String s14bis = stripDelimiters(s14);
    // The split width here is 33, not 39. Any continuation goes beside the "D'IMPOSTA" heading
    // line, and the fiscal code then moves onto the 28-space indent.
    if (s14bis.length() > 33)
      vector = splitAtWidth(s14bis, 33);
    else
      vector.addElement(s14bis);
    riga1 = riga1 + s15 + s4 + s8 + vector.elementAt(0) + s2;
    if (vector.size() > 1) {
      riga1 = riga1 + s5 + "  " + vector.elementAt(1) + s2;
      riga1 = riga1 + s6 + "Codice fiscale  : " + s13;
    } else
      riga1 = riga1 + s5 + "Codice fiscale  : " + s13;
    return riga1;
  }

  public Vector getSubHeader() { return subHeader;         }



  /**
   * Only "P" changes the markers here. Every other mode, "I" included, keeps "~2"/"~1" and
   * newlines.
   */
  private String buildTransmissionNotice(String record) {
    String s = "~2";
    String s1 = "~1";
    String s2 = "\n";
    if (mode.equals("P")) {
      s = "";
      s1 = "";
      s2 = "\n";
    }

    String riga1 = "";
    String riga2 = "";
    riga2 = s2 + s2 + s + "              SERVIZIO TELEMATICO DI PRESENTAZIONE DELLE DICHIARAZIONI" + s1;
    // Five characters are read so the check can match "CNM13" exactly; the shorter prefixes still
    // match on their first characters.
    String tipo = record.substring(27, 32);
    if (tipo.startsWith("UNI")  ||
        tipo.startsWith("U50")  ||
        tipo.startsWith("U6")   ||
        tipo.startsWith("77")   ||
        tipo.startsWith("IVA")  ||
        tipo.startsWith("SC")   ||
        tipo.startsWith("730")  ||
        tipo.startsWith("CNM13")) {

        // For the listed model families, the experimental flag is at position 615; for every other
        // family it is at position 560. A "1" there gives the experimental-transmission notice,
        // which wins over the receipt notice. Otherwise an "R" or "P" at position 17 gives the
        // receipt notice, and any other value leaves only the service heading.
        if (record.substring(615, 616).equals("1")) {
            riga1 = s2 + s2 + s + "                     TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE" + s1 + s2 +
            "             " + s + "NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE" + s1 + s2;
        } else if (record.substring(17, 18).equals("R") || record.substring(17, 18).equals("P")) {
            riga1 = s2 + s2 + s + "     COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)" + s1 + s2;
        }
    }  else if (record.substring(560, 561).equals("1")) {
            riga1 = s2 + s2 + s + "                     TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE" + s1 + s2 +
            "             " + s + "NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE" + s1 + s2;
    } else if (record.substring(17, 18).equals("R") || record.substring(17, 18).equals("P")) {
        riga1 = s2 + s2 + s + "     COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)" + s1 + s2;
    }

    // The service heading always comes first, followed by whichever notice was chosen, which may
    // be empty.
    riga1 = riga2 + riga1;
    return riga1;
  }

  public Vector getTestataGenerale() { return entries; }

  public String getTestataLista() { return "   Codice Fiscale    Denominazione"; }

   /**
    * INP models get a three-column header for the administration, its parent body and the service
    * office; every other model gets the same two columns as the no-argument version.
    */
   public String getTestataLista(String modello){
     if (modello.startsWith("INP"))
         return "   C.F Ammin./Ente dichiarante   C.F. Ammin./Ente appartenenza   C.F. Sede di servizio";
     else
         return "   Codice Fiscale    Denominazione";
   }



  /**
   * Follows the same steps and record positions as buildTransmissionNotice and returns the same
   * text for the same record and mode.
   */
  private String buildServiceNotice(String record) {
    String s = "~2";
    String s1 = "~1";
    String s2 = "\n";
    if (mode.equals("P")) {
      s = "";
      s1 = "";
      s2 = "\n";
    }

    String riga1 = "";
    String riga2 = s2 + s2 + s + "              SERVIZIO TELEMATICO DI PRESENTAZIONE DELLE DICHIARAZIONI" + s1;
    String tipo = record.substring(27, 32);
    if (tipo.startsWith("UNI")  ||
        tipo.startsWith("U50")  ||
        tipo.startsWith("U6")   ||
        tipo.startsWith("77")   ||
        tipo.startsWith("IVA")  ||
        tipo.startsWith("SC")   ||
        tipo.startsWith("730")  ||
        tipo.startsWith("CNM13")) {

        if (record.substring(615, 616).equals("1")) {
            riga1 = s2 + s2 + s + "                     TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE" + s1 + s2 +
            "             " + s + "NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE" + s1 + s2;
        } else if (record.substring(17, 18).equals("R") || record.substring(17, 18).equals("P")) {
            riga1 = s2 + s2 + s + "     COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)" + s1 + s2;
        }
    }  else if (record.substring(560, 561).equals("1")) {
            riga1 = s2 + s2 + s + "                     TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE" + s1 + s2 +
            "             " + s + "NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE" + s1 + s2;
    } else if (record.substring(17, 18).equals("R") || record.substring(17, 18).equals("P")) {
        riga1 = s2 + s2 + s + "     COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)" + s1 + s2;
    }

    riga1 = riga2 + riga1;
    return riga1;
  }


  /**
   * Costruisce il testo della ricevuta in formato stampabile.
   */

  public String getTesto(String intestazione, String record, ContatoriRicevute contatori, Integer ricevuta) {
    String s = "";

    // Uppercasing makes the code check case-insensitive here, although the builders compare codes
    // as they appear in the record. AS110 is matched on five characters, the other codes on three.
    if (record.substring(27, 32).toUpperCase().startsWith("SC") ||
        record.substring(27, 32).toUpperCase().startsWith("AS110")||
        record.substring(27, 30).toUpperCase().startsWith("CAP") ||
        record.substring(27, 30).toUpperCase().startsWith("CCN") ||
        record.substring(27, 30).toUpperCase().startsWith("CTR") ||
        record.substring(27, 30).toUpperCase().startsWith("IVD"))
       s = getTestoParte1(intestazione,record,contatori, ricevuta);
    else {
        // INP records go to the INPDAP part builder; every code not matched above goes to
        // getTestoCompleto.
        if ( record.substring(27, 30).toUpperCase().startsWith("INP")) {
           s = getTestoParte1_INPDAP(intestazione,record,contatori, ricevuta);
        } else {
          s = getTestoCompleto(intestazione,record,contatori, ricevuta);}
    }
    return s;
  }

}
