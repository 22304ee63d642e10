/*
 * Turns one fixed-position record, held in dataRecord together with caseRecord, callType and
 * extraText, into message text. The message builders read characters at fixed offsets and return
 * either a String or a Vector of output lines: fiscal-code check results, a note on a declaration
 * that partially modifies a previous one, and the description of a charity choice read from two
 * record blocks. Those fields must be set before any builder runs, because each builder reads them
 * directly and a record that is too short makes substring throw StringIndexOutOfBoundsException.
 * formattaImporto, allineaImporto and allineaNumero right-align amounts and counts, with blanks in
 * place of leading zeros. splitLine, wrapText and splitWords break text at spaces.
 */
package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2012.DiaDecoder;
import java.io.File;
import java.util.Vector;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import talvalix.V9TJU000.utility.CurrentDirectory;

public class DatiRicevuta12 {
    /**
     * Rows read by the two quadri getters after leggiQuadri; each row is read as a four-digit
     * start column, a four-digit end column and then a description, and for 730 records the last
     * character of the row is a postfix flag instead of description.
     */
	/**
	 * Filled by leggiQuadri, which replaces it with a new Vector on every call, so entries never
	 * carry over from an earlier key.
	 */
   private Vector      fieldMappings;

	/**
	 * Platform path separator, used by leggiQuadri to build the quadri file path.
	 */
   private static String fileSeparator = File.separator;

	/**
	 * Returned unchanged by getModello; no shown code in this class assigns it.
	 */
   private String      bankData        = "";
    /**
     * Flag returned by getAster; it starts false.
     */
	/**
	 * Written only through setCalc; protected, so subclasses in the same hierarchy can read it.
	 */
   protected boolean   asterisco       = false;
   /**
    * Secondary fixed-position record. Only characters 60-62 and 145-160 are read, by the two
    * charity methods, so it must be at least 161 characters long when they run.
    */
    /**
     * Fixed-width record read by the date, supply-code and version getters and by the preference
     * maskers. It must hold at least 462 characters for getDataVersione, which reads up to
     * position 462.
     */
	/**
	 * Read only by getNoteDenominazione and getRespDenominazione, which take 60-character slices
	 * at offsets 164 and 82, so it must be at least 224 characters long.
	 */
	// modello
	/**
	 * Companion record read only by getSummaryLines (supply number and count) and getCaseText.
	 */
    /**
     * Fixed-width case record, read at 79-81 (type), 161-163 (status), 573-652 (declarants) and at
     * 60-62 and 145-160 in getReligiousPreference.
     */
	/**
	 * Fixed-width record read at offsets 60–63, 143–145, 145–161 and 445–449; while it is still ""
	 * any of these reads throws.
	 */
	/**
	 * Both records start as empty strings, so any reader called before its setter fails with
	 * StringIndexOutOfBoundsException on the first substring.
	 */
   private String      caseRecord      = "";
   /**
    * Main fixed-position record, read by substring offsets. The fiscal-code methods need at least
    * 622 characters, modifiedDeclarationNote at least 2178 and charityDestinationNote at least
    * 2304; a shorter record makes substring throw StringIndexOutOfBoundsException.
    */
    /**
     * Main fixed-width record. getOttoPerMille reads up to position 2289, so callers of
     * that method need at least 2289 characters here.
     */
	// record della ricevuta letto a posizioni fisse
	/**
	 * Main record read at many fixed offsets, the highest shown being 2143, so a shorter record
	 * makes the deeper lookups throw.
	 */
  /** Record della ricevuta */
	/**
	 * Main fixed-position record; every offset used below is a zero-based character index into it.
	 */
    /**
     * Fixed-width receipt record sliced by almost every getter; with the empty default every
     * substring call throws StringIndexOutOfBoundsException, so it must hold a record reaching the
     * highest offset used (1900 in getReligiousPreference) first.
     */
	/**
	 * Main fixed-width record; the model code sits at 27–30 and `buildWarningLines` reads up to
	 * offset 2309, so the record must be at least that long for it.
	 */
   private String      dataRecord      = "";
   /**
    * Call type. "I" makes modifiedDeclarationNote and the charity methods break lines with "<br>"
    * instead of "\n". "E" makes the charity methods return only the short espressa/non espressa
    * verdict.
    */
    /**
     * Compared with "E" in the preference methods; that value hides which preference was chosen.
     */
	// "I" = output HTML, "P" = testo semplice, altrimenti formato stampa
        /**
         * The value "E" only adds a leading newline to the "Dati significativi" header. It is also
         * passed to LeggiCodici together with the record's characters 27-31.
         */
	/**
	 * "I" makes the error builders break lines with "<br>"; "P" and any other value give "\n".
	 */
    /**
     * Compared with "E" in getReligiousPreference, where that value hides the chosen name and
     * keeps only the yes/no wording.
     */
	/**
	 * "I" selects HTML markup in the builders; "E" makes `describeOttoPerMilleChoice` report only
	 * whether a choice exists.
	 */
   private String      callType    = "";
	
	/**
	 * Used as a code prefix filter in getDatiContUnico. The exact values "R", "V" and "S" choose
	 * the quadri key prefix in getDato.
	 */
   private String      codiceSegnalazione = "";
   /**
    * Only ever compared with "1": for a record with "Q" at position 17, the value "1" keeps the
    * capital "I" prefix in the fiscal-code messages.
    */
	/**
	 * Reset to "" by both error builders; set to "1" only when buildShortErrorMessages meets error
	 * code 0021.
	 */
	/**
	 * Only compared with "1" in `buildNoticeLines`, where it suppresses the fiscal-code messages
	 * for "Q" records.
	 */
   private String      extraText       = "";
	/**
	 * Starts true and is changed only by the U-type branch of buildDeclaredFormsLines, which sets
	 * it false when no form prefix was collected; other record types leave the value from any
	 * earlier call.
	 */
   private boolean     hasForms       = true;
	/**
	 * Holds the last decoder obtained in decodeDiagnostic; it is replaced on every call.
	 */
   private DiaDecoder  diagnostici      = null;

//----------------------------------------------------------------------------
// divide la linea in due parti all'ultimo spazio che la porta entro lineLen;
// senza spazi la taglia esattamente a lineLen
//----------------------------------------------------------------------------
private Vector splitLine(String linea, int lineLen) {
  // Returns at most two elements. When linea already fits in lineLen the Vector stays empty, so
  // callers must read an empty result as "no split needed".
  Vector  splitLineResult = new Vector();
  int     indexOfOfSpace =  0;
  int     L_wrk          =  0;
  String  wrk            = "";
  String  wrk_inCaso_estremo = "";

    if(  (linea.length())  > lineLen ) {
        wrk = linea;
        // Shortens wrk to the text before its last space until it fits; L_wrk set to 1 stops the
        // loop after a hard cut. Example with lineLen 5 and "abcdefg hi": wrk becomes "abcdefg",
        // which is still too long and has no space, so the line is cut into "abcde" and "fg hi".
        while( ((wrk.length()) > lineLen )
              && ( L_wrk==0)       ){
            indexOfOfSpace = wrk.lastIndexOf(" ");
            if(indexOfOfSpace == -1){ // nessuno spazio: taglio netto a lineLen
                  // The hard cut works on the whole linea, not on the shortened wrk, so the second
                  // part keeps everything after position lineLen.
                  wrk_inCaso_estremo = linea.substring(0,lineLen);
                  splitLineResult.addElement(wrk_inCaso_estremo);
                  wrk_inCaso_estremo = linea.substring(lineLen);
                  splitLineResult.addElement(wrk_inCaso_estremo);
                  L_wrk=1;
              }else{
                  wrk = wrk.substring(0,indexOfOfSpace);
              } // ifelse  (indexOfOfSpace == -1
          } //while
      // Soft split: the first part is the fitted prefix and the second starts after the space that
      // ended it. Example: "aaa bbb ccc" with lineLen 6 gives "aaa" and "bbb ccc". The second part
      // is not split again and may still be longer than lineLen.
      if(L_wrk == 0){
          splitLineResult.addElement(wrk);
          splitLineResult.addElement(linea.substring(indexOfOfSpace+1));
        }
      } // length>..
    return(splitLineResult);

}  // private Vector splitLine
//----------------------------------------------------------------------------
// formatta l'importo, lo allinea a destra su lunghezzaCampo sostituendo
// con spazi gli zeri iniziali e aggiunge i decimali ",00"
//----------------------------------------------------------------------------
public String allineaImporto(String importoIn, int lunghezzaCampo) {
 // The result is lunghezzaCampo characters plus three for the ",00" suffix, and the dots added by
 // formattaImporto count towards lunghezzaCampo. Example: "1234567" with 12 becomes "1.234.567",
 // is padded to "0001.234.567", and is returned as "   1.234.567,00".
 String importoDestro_tot_f = "";
 char[] dp  = new char[lunghezzaCampo];
 char[] dpp = new char[lunghezzaCampo];
 boolean  trovatascetti  = false;    // primo carattere significativo trovato
 int      index_nzcf     = 0;
   // formattaImporto trims its input and needs a non-empty amount: an empty or blank string throws
   // at its substring(0,1).
   importoIn=formattaImporto(importoIn);
   // Left padding with zeros lets the loop below treat every amount the same way. An amount longer
   // than lunghezzaCampo is not padded, and only its first lunghezzaCampo characters are copied.
   while (importoIn.length() < lunghezzaCampo){
      importoIn = "0"+importoIn;
   }
   for (index_nzcf=0; index_nzcf  < lunghezzaCampo; index_nzcf++) {
        dp  [index_nzcf] = importoIn.substring(index_nzcf,index_nzcf+1).charAt(0);
        // Only zeros before the first other character become spaces, and the last position is
        // always copied, so "0" in a field of 5 gives "    0" rather than all blanks. A leading
        // "-" counts as significant, so any zeros after it stay.
        if(  ((dp[index_nzcf]=='0' ))&&
             (trovatascetti == false)  &&
             (index_nzcf  < lunghezzaCampo-1)  ){
             dpp[index_nzcf] = ' ';
        }else{
             trovatascetti = true;
             dpp[index_nzcf] = dp[index_nzcf];
       }//ifelse dp==0
   }//for nzcf=
   importoDestro_tot_f = new String(dpp);
   // A "--" placeholder comes through formattaImporto unchanged (the sign plus one character) and
   // is blank-padded like any amount. It then gets three extra spaces instead of ",00", so its
   // width still equals lunghezzaCampo plus three: with 12 it is 13 spaces followed by "--".
   if(importoDestro_tot_f.trim().equals("--")){
      importoDestro_tot_f = "   "+importoDestro_tot_f;
   }else{
      importoDestro_tot_f = importoDestro_tot_f+",00";
   }
   return(importoDestro_tot_f);
}
//----------------------------------------------------------------------------
// allinea a destra il numero su lunghezzaCampo sostituendo con spazi gli
// zeri iniziali (l'ultima cifra resta sempre)
//----------------------------------------------------------------------------
public String allineaNumero(String importoIn, int lunghezzaCampo) {
 // Applies the same blanking rule as allineaImporto, but without formattaImporto or a decimal
 // suffix, so the result is exactly lunghezzaCampo characters when the input is not longer.
 // Examples: "42" with 5 gives "   42", and "" with 3 gives "  0".
 String importoDestro_tot_f = "";
 char[] dp  = new char[lunghezzaCampo];
 char[] dpp = new char[lunghezzaCampo];
 boolean  trovatascetti  = false;
 int      index_nzcf     = 0;
    while (importoIn.length() < lunghezzaCampo){
       importoIn = "0"+importoIn;
    }
    for (index_nzcf=0;index_nzcf< lunghezzaCampo; index_nzcf++) {
          dp[index_nzcf] = importoIn.substring(index_nzcf,index_nzcf+1).charAt(0);
          if( ((dp[index_nzcf]=='0'))&&
              ( trovatascetti == false)  &&
              (index_nzcf   < lunghezzaCampo-1) ) {
              dpp[index_nzcf] = ' ';
          }else{
                trovatascetti = true;
                dpp[index_nzcf] = dp[index_nzcf];
          }//ifelse dp==0
    }//for nzcf
    importoDestro_tot_f = new String(dpp);
    return(importoDestro_tot_f);
} // public String allineaNumero
//----------------------------------------------------------------------------
// spezza il testo in righe: la prima di 78 caratteri, le successive di 68
// rientrate di 10 spazi
//----------------------------------------------------------------------------
private String wrapText(String linea) {
   // Builds text whose lines are at most 78 characters wide: the first line holds up to 78
   // characters, and each later line is a newline plus ten spaces plus up to 68 characters.
   String spaceStr = " ";
   String amor     = "";
   int    iter     = 0;
   int    lineLen  = 78 ;
   int    indexOfSpace;
   int    piusuno;
   while(linea.length() > lineLen){
         // Breaks at the last space inside the current window. When the window has no space, the
         // text is cut hard at lineLen and no character is skipped.
         indexOfSpace   = linea.substring(0   , lineLen).lastIndexOf(spaceStr);
         int indexOfInCaso_estremoSw = 0 ;
         if(indexOfSpace == -1) {
            indexOfSpace      =  lineLen;
            indexOfInCaso_estremoSw = 1 ;
          } //if(indexOfSpace == -1
         String tworkj  = "";
                tworkj  = linea.substring(0    , indexOfSpace);
         piusuno        = indexOfSpace + 1;
         if  (indexOfInCaso_estremoSw == 0 ) {
              indexOfSpace = piusuno;   // salta lo spazio
         }
         // Every line after the first gets the ten-space indent, which together with 68 characters
         // of text keeps the width at 78.
         if(iter > 0) { amor = amor +  "\n" + "          ";
               }
         amor = amor  + tworkj;
         linea = linea.substring(indexOfSpace );
          lineLen = 68  ; // dalla seconda riga in poi
         iter++;
   }//while
   // The remaining tail is always added on a new indented line, so a text of 78 characters or
   // fewer comes back as a newline, ten spaces and the text. Example: 100 characters whose last
   // space in the first 78 is at index 70 give a line of 70 characters, then the remaining 29
   // indented.
   if(linea.length() > 0) {
      amor = amor +
             "\n" + "          "
             + linea;
   }
   return(amor);
} // private String wrapText
//----------------------------------------------------------------------------
// spezza il testo in parole/righe di al massimo numberOfChar caratteri
//----------------------------------------------------------------------------
private Vector splitWords(String stringaSplittare, int numberOfChar) {
   // Returns the pieces in order, each trimmed. Example: "uno due tre" with 7 gives "uno" and "due
   // tre", while an input that already fits comes back as its single element.
   Vector  words        = new Vector();
   String  spaceStr     = " ";
   int     indexOfSpace =  0;
   String  tworkj       = "";
   String wrkLine = stringaSplittare;
   while(wrkLine.length() > numberOfChar){
         // The window is trimmed before the search, and wrkLine is trimmed after every cut, so
         // from the second pass on the index found matches wrkLine itself.
         indexOfSpace = wrkLine.substring(0,numberOfChar).trim().lastIndexOf(spaceStr);
             int indexOfInCaso_estremoSw = 0 ;
          if(indexOfSpace == -1) {
                 indexOfSpace            = numberOfChar;
                 indexOfInCaso_estremoSw = 1       ; // nessuno spazio: taglio netto
          }
      tworkj     = wrkLine.substring(0    , indexOfSpace).trim();
      words.addElement(tworkj);
      // After a soft break, the +1 skips the space. After a hard break nothing is skipped, because
      // the cut fell inside a word.
      if  (indexOfInCaso_estremoSw == 0 )   wrkLine = wrkLine.substring(indexOfSpace+1).trim();
      else                                  wrkLine = wrkLine.substring(indexOfSpace).trim();
   }//while
   // The tail is added unless the last step was a hard cut that left nothing. Example: "abcd    "
   // with 4 gives only "abcd", with no empty element after it.
   if(indexOfSpace != numberOfChar || wrkLine.length() > 0) words.addElement(wrkLine);
   return(words);
} //private Vector splitWords
//----------------------------------------------------------------------------
// messaggi sull'esito del controllo dei codici fiscali del contribuente
// e del coniuge dichiarante
//----------------------------------------------------------------------------
private Vector fiscalCodeMessages(String posizioneCurr_idor_param, String num_righe_I_or_R) {
   // Each element is one output line. A not-registered result takes two elements, the second being
   // the "in anagrafe tributaria" continuation line.
   Vector messaggi = new Vector();

    // Only records whose characters at positions 27-29 start with one of these codes are checked.
    // Every other record returns an empty Vector before getCodiceFiscaleContribuente() is called.
    if(    !dataRecord.substring(27,30).startsWith("SC")
        && !dataRecord.substring(27,30).startsWith("CNM")
        && !dataRecord.substring(27,30).startsWith("U")
        && !dataRecord.substring(27,30).startsWith("77")
        && !dataRecord.substring(27,30).startsWith("730")
        && !dataRecord.substring(27,30).startsWith("IVA")
        && !dataRecord.substring(27,30).startsWith("IVC") ) {
       return(messaggi);
    }

    String cf = getCodiceFiscaleContribuente();
    getCodiceFiscaleTrimmed();
    // The prefix produces either "Il codice..." or "- il codice...". Because && binds tighter than
    // ||, an "R" at position 17 always picks the dash form, while a "Q" picks it only when
    // extraText is not "1".
    String prefisso = "I";
    if (dataRecord.substring(17,18).equals("R")
        || dataRecord.substring(17,18).equals("Q") && !extraText.equals("1")) {
       prefisso = "- i";
    }

    // Non-730 records check only the taxpayer, whose status character is at 618. Status "2" with
    // subcode "03" at 616-617 reports omocodice, any other "2" reports not registered, and "3"
    // reports an erroneous code.
    if (!dataRecord.substring(27,30).startsWith("730")) {
       if (dataRecord.substring(618,619).equals("2")) {
          if (dataRecord.substring(616,618).equals("03")) {
             messaggi.addElement(prefisso+"l codice fiscale del contribuente ["+cf+"] risulta base di omocodice");
          } else {
             messaggi.addElement(prefisso+"l codice fiscale del contribuente ["+cf+"] non risulta registrato");
             messaggi.addElement("  in anagrafe tributaria");
          }
       } else if (dataRecord.substring(618,619).equals("3")) {
          messaggi.addElement(prefisso+"l codice fiscale del contribuente ["+cf+"] risulta errato");
       }
    } else if (num_righe_I_or_R.equals("I")) {
       String prefisso730 = "I";
       if (dataRecord.substring(618,619).equals("3")) {
          messaggi.addElement(prefisso730+"l codice fiscale del contribuente ["+cf+"] risulta errato");
       }
       if (dataRecord.substring(618,619).equals("2")) {
          if (dataRecord.substring(616,618).equals("03")) {
             messaggi.addElement(prefisso730+"l codice fiscale del contribuente ["+cf+"] risulta base di omocodice");
          } else {
             messaggi.addElement(prefisso730+"l codice fiscale del contribuente ["+cf+"] non risulta registrato");
             messaggi.addElement("  in anagrafe tributaria");
          }
       }
       String cfConiuge = dataRecord.substring(231,247);
       if (dataRecord.substring(621,622).equals("3")) {
          messaggi.addElement(prefisso730+"l codice fiscale del coniuge dichiarante ["+cfConiuge+"] risulta errato");
       }
       if (dataRecord.substring(621,622).equals("2")) {
          if (dataRecord.substring(619,621).equals("03")) {
             messaggi.addElement(prefisso730+"l codice fiscale del coniuge dichiarante ["+cfConiuge+"] risulta base di omocodice");
          } else {
             messaggi.addElement(prefisso730+"l codice fiscale del coniuge dichiarante ["+cfConiuge+"] non risulta registrato");
             messaggi.addElement("  in anagrafe tributaria");
          }
       }
    } else {
       String prefisso730 = "- i";
       if (dataRecord.substring(618,619).equals("2")) {
          if (dataRecord.substring(616,618).equals("03")) {
             messaggi.addElement(prefisso730+"l codice fiscale del contribuente ["+cf+"] risulta base di omocodice");
          } else {
             messaggi.addElement(prefisso730+"l codice fiscale del contribuente ["+cf+"] non risulta registrato");
             messaggi.addElement("  in anagrafe tributaria");
          }
       }
       String cfConiuge = dataRecord.substring(231,247);
       if (dataRecord.substring(621,622).equals("2")) {
          if (dataRecord.substring(619,621).equals("03")) {
             messaggi.addElement(prefisso730+"l codice fiscale del coniuge dichiarante ["+cfConiuge+"] risulta base di omocodice");
          } else {
             messaggi.addElement(prefisso730+"l codice fiscale del coniuge dichiarante ["+cfConiuge+"] non risulta registrato");
             messaggi.addElement("  in anagrafe tributaria");
          }
       }
    }
    return(messaggi);

} //private Vector fiscalCodeMessages

//----------------------------------------------------------------------------
// messaggi sull'esito del controllo dei codici fiscali del contribuente
// e del coniuge dichiarante
//----------------------------------------------------------------------------
private Vector fiscalCodeWarnings(String posizioneCurr_idor_param, String num_righe_I_or_R, String codEsitoTrasmiss) {
   // Builds exactly the lines that fiscalCodeMessages builds from the same record and
   // num_righe_I_or_R, so the two outputs stay equal only while the two bodies match line for
   // line.
   Vector codiciWarn = new Vector();

    if(    !dataRecord.substring(27,30).startsWith("SC")
        && !dataRecord.substring(27,30).startsWith("CNM")
        && !dataRecord.substring(27,30).startsWith("U")
        && !dataRecord.substring(27,30).startsWith("77")
        && !dataRecord.substring(27,30).startsWith("730")
        && !dataRecord.substring(27,30).startsWith("IVA")
        && !dataRecord.substring(27,30).startsWith("IVC") ) {
       return(codiciWarn);
    }

    String cf = getCodiceFiscaleContribuente();
    getCodiceFiscaleTrimmed();
    String prefisso = "I";
    if (dataRecord.substring(17,18).equals("R")
        || dataRecord.substring(17,18).equals("Q") && !extraText.equals("1")) {
       prefisso = "- i";
    }

    // Follows the same branch order as fiscalCodeMessages: non-730 records first, then 730 with
    // "I", then the dash-prefixed 730 case, which has no status "3" line.
    if (!dataRecord.substring(27,30).startsWith("730")) {
       if (dataRecord.substring(618,619).equals("2")) {
          if (dataRecord.substring(616,618).equals("03")) {
             codiciWarn.addElement(prefisso+"l codice fiscale del contribuente ["+cf+"] risulta base di omocodice");
          } else {
             codiciWarn.addElement(prefisso+"l codice fiscale del contribuente ["+cf+"] non risulta registrato");
             codiciWarn.addElement("  in anagrafe tributaria");
          }
       } else if (dataRecord.substring(618,619).equals("3")) {
          codiciWarn.addElement(prefisso+"l codice fiscale del contribuente ["+cf+"] risulta errato");
       }
    } else if (num_righe_I_or_R.equals("I")) {
       String prefisso730 = "I";
       if (dataRecord.substring(618,619).equals("3")) {
          codiciWarn.addElement(prefisso730+"l codice fiscale del contribuente ["+cf+"] risulta errato");
       }
       if (dataRecord.substring(618,619).equals("2")) {
          if (dataRecord.substring(616,618).equals("03")) {
             codiciWarn.addElement(prefisso730+"l codice fiscale del contribuente ["+cf+"] risulta base di omocodice");
          } else {
             codiciWarn.addElement(prefisso730+"l codice fiscale del contribuente ["+cf+"] non risulta registrato");
             codiciWarn.addElement("  in anagrafe tributaria");
          }
       }
       String cfConiuge = dataRecord.substring(231,247);
       if (dataRecord.substring(621,622).equals("3")) {
          codiciWarn.addElement(prefisso730+"l codice fiscale del coniuge dichiarante ["+cfConiuge+"] risulta errato");
       }
       if (dataRecord.substring(621,622).equals("2")) {
          if (dataRecord.substring(619,621).equals("03")) {
             codiciWarn.addElement(prefisso730+"l codice fiscale del coniuge dichiarante ["+cfConiuge+"] risulta base di omocodice");
          } else {
             codiciWarn.addElement(prefisso730+"l codice fiscale del coniuge dichiarante ["+cfConiuge+"] non risulta registrato");
             codiciWarn.addElement("  in anagrafe tributaria");
          }
       }
    } else {
       String prefisso730 = "- i";
       if (dataRecord.substring(618,619).equals("2")) {
          if (dataRecord.substring(616,618).equals("03")) {
             codiciWarn.addElement(prefisso730+"l codice fiscale del contribuente ["+cf+"] risulta base di omocodice");
          } else {
             codiciWarn.addElement(prefisso730+"l codice fiscale del contribuente ["+cf+"] non risulta registrato");
             codiciWarn.addElement("  in anagrafe tributaria");
          }
       }
       String cfConiuge = dataRecord.substring(231,247);
       if (dataRecord.substring(621,622).equals("2")) {
          if (dataRecord.substring(619,621).equals("03")) {
             codiciWarn.addElement(prefisso730+"l codice fiscale del coniuge dichiarante ["+cfConiuge+"] risulta base di omocodice");
          } else {
             codiciWarn.addElement(prefisso730+"l codice fiscale del coniuge dichiarante ["+cfConiuge+"] non risulta registrato");
             codiciWarn.addElement("  in anagrafe tributaria");
          }
       }
    }
    return(codiciWarn);
} //private Vector fiscalCodeWarnings
//----------------------------------------------------------------------------
// nota sulla dichiarazione che modifica parzialmente una precedente
//----------------------------------------------------------------------------
private String modifiedDeclarationNote() {
   // Returns an empty string when the protocol field at 2133-2155 is blank, "0" or all zeros.
   // Otherwise it returns a multi-line note that starts with a line break. Needs a dataRecord of
   // at least 2178 characters.
   String msgModFlag = "";
   String a = "";
   String n_cer1  ="";
   String n_cer2  ="";
   String static_modifiedDeclarationNote_Costanti = "";
   String crLf = "\n";

   // With callType "I" the separators become "<br>" for HTML output.
   if(callType.equals("I")) crLf = "<br>";

   if( !((dataRecord.substring(2133,2156)).trim().equals(""))
     && !((dataRecord.substring(2133,2156)).trim().equals("0"))
     && !((dataRecord.substring(2133,2156)).trim().equals("00000000000000000000000")))
   {
   // The 23-character protocol field is shown split into its first 17 characters and its last 6,
   // joined by " - ".
   msgModFlag = crLf+" La dichiarazione modifica \"parzialmente\" quella precedentemente acquisita con"+
        crLf+" protocollo "+
        (dataRecord.substring(2133,2150)) +
        " - " +
        (dataRecord.substring(2150,2156)) + " ed e' composta da:";

   if( !(dataRecord.substring(2160,2168)).trim().equals("")
     && !(dataRecord.substring(2160,2168)).trim().equals("0")
     && !(dataRecord.substring(2160,2168)).trim().equals("00000000")) {
            // Counts are right-aligned to 8 characters with allineaNumero, so "00000012" is
            // printed as "      12".
            n_cer1 = allineaNumero((dataRecord.substring(2160,2168)).trim(),8);
            msgModFlag = msgModFlag + crLf +
            "    Certificazioni lavoro dipendente e assimilati: " + n_cer1;
   }

   if( !(dataRecord.substring(2168,2176)).trim().equals("")
     && !(dataRecord.substring(2168,2176)).trim().equals("0")
     && !(dataRecord.substring(2168,2176)).trim().equals("00000000")) {
            n_cer2 = allineaNumero((dataRecord.substring(2168,2176)).trim(),8);
            msgModFlag = msgModFlag + crLf +
            "    Certificazioni lavoro autonomo e provvigioni : " + n_cer2;
   }
   // Each flag equal to "1" at 2156, 2157, 2158, 2159 or 2177 adds its code, in that order.
   // Example: flags at 2156 and 2158 give "SS  SV  ". The Quadri line appears only when at least
   // one flag is set.
   a = dataRecord.substring(2156,2157).trim();
   if(a.equals("1")) static_modifiedDeclarationNote_Costanti = "SS  ";

          a = dataRecord.substring(2157,2158).trim();
          if(a.equals("1")) static_modifiedDeclarationNote_Costanti = static_modifiedDeclarationNote_Costanti + "ST  ";

          a = dataRecord.substring(2158,2159).trim();
          if(a.equals("1")) static_modifiedDeclarationNote_Costanti = static_modifiedDeclarationNote_Costanti + "SV  ";

          a = dataRecord.substring(2159,2160).trim();
          if(a.equals("1")) static_modifiedDeclarationNote_Costanti = static_modifiedDeclarationNote_Costanti + "SX";

          a = dataRecord.substring(2177,2178).trim();
          if(a.equals("1")) static_modifiedDeclarationNote_Costanti = static_modifiedDeclarationNote_Costanti + "SY";

          if (!"".equals(static_modifiedDeclarationNote_Costanti)) {
              msgModFlag = msgModFlag + crLf +
              "    Quadri: " + static_modifiedDeclarationNote_Costanti;
          }
   } //if(""
   return(msgModFlag);
} //private String modifiedDeclarationNote(
//----------------------------------------------------------------------------
// elimina virgolette e parentesi tonde
//----------------------------------------------------------------------------
private String stripDelimiters(String w) {
    // Each char is compared with the three codes, so every double quote and round bracket is
    // dropped wherever it appears: (a"b) becomes ab. An empty string gives an empty string.
    int ascii_a       = 34;   // "
    int ascii_b       = 40;   // (
    int ascii_c       = 41;   // )
    String wout       = "";

    int lenTestina = w.length();
    int a = 0;

    for (a=0; a<lenTestina; a++) {
        char c = w.charAt(a);
        if ( (c==ascii_a ||
              c==ascii_b ||
              c==ascii_c) ) {
        }else{
          wout = wout+(w.substring(a,a+1));
        }
    } //for a
    return(wout);
} // stripDelimiters

//-----------------------------------------------------------------
// inserisce il punto come separatore delle migliaia, conservando il segno
//-----------------------------------------------------------------
public String formattaImporto(String a_importoIn) {
   // Groups characters in threes from the right, separated by dots. Examples: "1234567" gives
   // "1.234.567", "123456" gives "123.456", and up to three characters come back unchanged. Every
   // character counts, so an existing separator or decimal part is grouped too.
   String importoOut   = "";
   String importo      = "";
   String segno        = "";
   a_importoIn = a_importoIn.trim();
   // A leading minus is set aside so it is neither grouped nor counted, and it is put back in
   // front at the end: "-1234" gives "-1.234".
   if(a_importoIn.substring(0,1).equals("-")) {
      segno = a_importoIn.substring(0,1) ;
      importo = a_importoIn.substring(1);
   } else {
      segno = "" ;
      importo = a_importoIn;
   }
   int lente = importo.length();
   if(lente > 3) {
      // resto is the length of the short leading group. When resto is zero, the first full group
      // must not get a leading dot.
      int resto = lente % 3;
      if(resto > 0) importoOut = importo.substring(0,resto);
      int gruppi = lente / 3;
      int pos = resto;
      for(int ruote = 0; ruote < gruppi; ruote++) {
         if(resto == 0 && ruote == 0) {
            importoOut = importoOut + importo.substring(pos,pos+3);
         } else {
            importoOut = importoOut + '.' + importo.substring(pos,pos+3);
         }
         pos += 3;
      } // for ruote
   } else {
      importoOut = importo;
   }
   if(segno.equals("-")){
      importoOut = segno+importoOut;
   }
   return(importoOut);
} // public String formattaImporto
//-----------------------------------------------------------------
// descrizione della scelta di destinazione (posizioni 2289-2304)
//-----------------------------------------------------------------
private String charityDestinationNote() {
   // Has three outcomes: " espressa con anomalia" when the character at 2302 is "0" and the one at
   // 2303 is not; a full description with the beneficiary code; or a short espressa/non espressa
   // verdict. Needs a dataRecord of 2304 characters and a caseRecord of 161.
   String msgBene = "non espressa";
   String destBene = "";
   String codFiscBen = "";
   String crLf = "\n";

   if(callType.equals("I")) crLf = "<br>";
   if(callType.equals("P")) crLf = "\n";

   // Checked first, so an anomalous choice returns before any description is built.
   if( (dataRecord.substring(2302,2303).equals("0")) && (!(dataRecord.substring(2303,2304).equals("0")))) {
          return(" espressa con anomalia");
   }

   // The choice is read only when both 2302 and 2303 are "0". Any other pair leaves destBene
   // empty, which ends in a non espressa verdict.
   if( (dataRecord.substring(2302,2303).equals("0")) && (dataRecord.substring(2303,2304).equals("0"))) {
       // The 11-character beneficiary code at 2290-2300 is kept only when it is not blank, "0" or
       // all zeros; otherwise the full text shows an empty code.
       if( !dataRecord.substring(2290,2301).equals("00000000000")
           && !dataRecord.substring(2290,2301).trim().equals("")
           && !dataRecord.substring(2290,2301).trim().equals("0") ) {
          codFiscBen = dataRecord.substring(2290,2301);
       }

       // Choice codes 1 to 6 at 2289 each select a fixed description, and any other character
       // leaves destBene empty. Multi-line descriptions embed crLf, so they follow the HTML or
       // text mode.
       if(dataRecord.substring(2289,2290).equals("1")) {
          destBene =
             "Sostegno del volontariato e delle altre organizzazioni non lucrative "+crLf+
             "di utilita' sociale, delle associazioni di promozione sociale e delle associazioni e "+crLf+
             "fondazioni riconosciute che operano nei settori di cui all'art.10, c.1, lett.a, "+crLf+
             "del D.Lgs. n. 460 del 1997";
         } else if(dataRecord.substring(2289,2290).equals("2")) {
           destBene = "Finanziamento della ricerca scientifica e della universita'";
         } else if(dataRecord.substring(2289,2290).equals("3")) {
           destBene = "Finanziamento della ricerca sanitaria";
         } else if(dataRecord.substring(2289,2290).equals("4")) {
           destBene = "Sostegno delle attivita' sociali svolte dal comune di residenza "+crLf+
                    "del contribuente";
         } else if(dataRecord.substring(2289,2290).equals("5")) {
           destBene = "Sostegno alle associazioni sportive dilettantistiche riconosciute ai "+crLf+
                    "fini sportivi dal CONI a norma di legge che svolgono una "+crLf+
                    "rilevante attivita' di interesse sociale";
         } else if(dataRecord.substring(2289,2290).equals("6")) {
           destBene = "Sostegno alle attivita' di tutela, promozione e valorizzazione dei "+crLf+
                    "beni culturali e paesaggistici";
         } //if/elseif
   }

   // The full text is given only when caseRecord 60-62 is neither X10 nor Q20, caseRecord 145-160
   // does not start with 2000, and callType is not "E". In that branch, an empty choice keeps
   // the initial "non espressa" without a leading space.
   if( !(caseRecord.substring(60,63).equals("X10")) && !(caseRecord.substring(60,63).equals("Q20")) && !(caseRecord.substring(145,161).trim().startsWith("2000")) && !(callType.equals("E"))) {
       if(!(destBene.trim().equals("")))
          msgBene = crLf+destBene+crLf+" "+crLf+"Codice fiscale del beneficiario: "+codFiscBen;
   } else if(!(destBene.trim().equals(""))) {
       msgBene = " espressa";
   } else {
       msgBene = " non espressa";
   } // if
   return(msgBene);
} // charityDestinationNote()
//-----------------------------------------------------------------
// descrizione della scelta di destinazione (posizioni 2108-2122)
//-----------------------------------------------------------------
private String charityDestination() {
   // Applies the same rules as charityDestinationNote to the block at 2108-2121: anomaly flags at
   // 2120 and 2121, beneficiary code at 2109-2119, choice at 2108. The only difference is the
   // default beneficiary code "---", shown when the field is blank or zero. Needs a dataRecord of
   // 2122 characters.
   String msgBene  = "non espressa";
   String destBene = "";
   String codFiscBen = "---";
   String crLf = "\n";

   if(callType.equals("I")) crLf = "<br>";
   if(callType.equals("P")) crLf = "\n";

         if( (dataRecord.substring(2120,2121).equals("0")) && (!(dataRecord.substring(2121,2122).equals("0")))) {
              return(" espressa con anomalia");
         } //if
         if( (dataRecord.substring(2120,2121).equals("0")) && (dataRecord.substring(2121,2122).equals("0"))) {
             if( !dataRecord.substring(2109,2120).equals("00000000000")
                 && !dataRecord.substring(2109,2120).trim().equals("")
                 && !dataRecord.substring(2109,2120).trim().equals("0") ) {
                    codFiscBen = dataRecord.substring(2109,2120);
             } //if

             if(dataRecord.substring(2108,2109).equals("1")) {
                destBene =
                   "Sostegno del volontariato e delle altre organizzazioni non lucrative "+crLf+
                   "di utilita' sociale, delle associazioni di promozione sociale e delle associazioni e "+crLf+
                   "fondazioni riconosciute che operano nei settori di cui all'art.10, c.1, lett.a, "+crLf+
                   "del D.Lgs. n. 460 del 1997";
             }else if(dataRecord.substring(2108,2109).equals("2")) {
                destBene = "Finanziamento della ricerca scientifica e della universita'";
             }else if(dataRecord.substring(2108,2109).equals("3")) {
                destBene = "Finanziamento della ricerca sanitaria";
             }else if(dataRecord.substring(2108,2109).equals("4")) {
                destBene = "Sostegno delle attivita' sociali svolte dal comune di residenza "+crLf+
                         "del contribuente";
             }else if(dataRecord.substring(2108,2109).equals("5")) {
                destBene = "Sostegno alle associazioni sportive dilettantistiche riconosciute ai "+crLf+
                         "fini sportivi dal CONI a norma di legge che svolgono una "+crLf+
                         "rilevante attivita' di interesse sociale";
             }else if(dataRecord.substring(2108,2109).equals("6")) {
                destBene = "Sostegno alle attivita' di tutela, promozione e valorizzazione dei "+crLf+
                         "beni culturali e paesaggistici";
             } //if/elseif
      }
      if( !(caseRecord.substring(60,63).equals("X10")) && !(caseRecord.substring(60,63).equals("Q20")) && !(caseRecord.substring(145,161).trim().startsWith("2000")) && !(callType.equals("E"))) {
           if(!(destBene.trim().equals("")))
              msgBene = crLf+destBene+crLf+" "+crLf+"Codice fiscale del beneficiario: "+codFiscBen;
      } else if(!(destBene.trim().equals(""))) {
           msgBene = " espressa";
      } else {
           msgBene = " non espressa";
      } // if
   return(msgBene);
} // charityDestination


/*
 * Turns two fixed-width text records into labelled lines for a receipt. The record fields are
 * dataRecord (the main one), caseRecord and callType. Every getter cuts substrings at fixed
 * offsets, treats blank or all-zero slots as absent (usually shown as "---"), and returns either a
 * String or a Vector of display lines. Characters 27–30 of dataRecord hold a model type code, and
 * several methods use it to choose which lines or headings to produce. No method here changes the
 * records, so the getters can run in any order. Each record must be long enough for the highest
 * offset a getter reads, or substring throws StringIndexOutOfBoundsException.
 */




/**
* Classe di servizio per la formattazione dei dati
* relativi alla ricevuta.
*
**/

    /**
     * Decodes one preference block into a display string. It reads a gate character and seven
     * single-character flags, then masks the answer when the case requires it.
     */
    private String getOttoPerMille()
    {

        String scelta = "non espressa";
        String preferenza = "";

        // The flags are read only when the gate at 2288 is exactly "0". Any other character leaves
        // preferenza empty, so the method returns "non espressa".
        if (dataRecord.substring(2288, 2289).equals("0"))
        {
            // The first flag equal to "1" wins, scanning from 2280 upward. If both 2280 and 2282
            // are "1", the result is "Stato" and the later flag is ignored.
            if (dataRecord.substring(2280, 2281).equals("1"))
            {
                preferenza = "Stato";

            }
            else if (dataRecord.substring(2281, 2282).equals("1"))
            {
                preferenza = "Chiesa cattolica";
            }
            else if (dataRecord.substring(2282, 2283).equals("1"))
            {
                preferenza = "Unione Chiese cristiane avventiste del 7mo giorno";
            }
            else if (dataRecord.substring(2283, 2284).equals("1"))
            {
                preferenza = "Assemblee di Dio in Italia";
            }
            else if (dataRecord.substring(2284, 2285).equals("1"))
            {
                preferenza = "Chiesa Valdese unione delle chiese metodiste e valdesi";
            }
            else if ((dataRecord.substring(2285, 2286).equals("1")))
            {
                preferenza = "Chiesa Evangelica Luterana in Italia";
            }
            else if (dataRecord.substring(2286, 2287).equals("1"))
            {
                preferenza = "Unione Comunita' Ebraiche Italiane";
            }

        }

        // In any of three cases only whether a choice exists is reported, never which one. The
        // cases are a case code "X10" at 60–63, a reference field at 145–161 whose trimmed value
        // starts with "2000", or callType "E". For example, callType "E" with flag 2281 set gives
        // "espressa", not "Chiesa cattolica".
        if (caseRecord.substring(60, 63).equals("X10") ||
            caseRecord.substring(145, 161).trim().startsWith("2000") ||
            callType.equals("E"))
        {
            if (!preferenza.trim().equals(""))
            {
                scelta = "espressa";
            }
            else
            {
                scelta = "non espressa";
            }
        }
        else
        {
            // Otherwise the preference name itself is returned. With no flag set, scelta keeps its
            // initial "non espressa".
            if (!preferenza.trim().equals(""))
            {
                scelta = preferenza;
            }
        }

        return scelta;
    }

    /**
     * Uses the same decoding and masking as getOttoPerMille, on a block 181 positions
     * earlier. The gate is at 2107 and the seven flags run from 2099 to 2105.
     */
    private String getOttoPerMilleSecondo()
    {

        String scelta = "non espressa";
        String preferenza = "";

        if (dataRecord.substring(2107, 2108).equals("0"))
        {

            if (dataRecord.substring(2099, 2100).equals("1"))
            {
                preferenza = "Stato";
            }

            else if (dataRecord.substring(2100, 2101).equals("1"))
            {
                preferenza = "Chiesa cattolica";
            }
            else if (dataRecord.substring(2101, 2102).equals("1"))
            {
                preferenza = "Unione Chiese cristiane avventiste del 7mo giorno";
            }
            else if (dataRecord.substring(2102, 2103).equals("1"))
            {
                preferenza = "Assemblee di Dio in Italia";
            }
            else if (dataRecord.substring(2103, 2104).equals("1"))
            {
                preferenza = "Chiesa Valdese unione delle chiese metodiste e valdesi";
            }
            else if ((dataRecord.substring(2104, 2105).equals("1")))
            {
                preferenza = "Chiesa Evangelica Luterana in Italia";
            }
            else if (dataRecord.substring(2105, 2106).equals("1"))
            {
                preferenza = "Unione Comunita' Ebraiche Italiane";
            }

        }

        // Same three masking conditions as in getOttoPerMille, checked against the same
        // case-record fields.
        if (caseRecord.substring(60, 63).equals("X10") ||
            caseRecord.substring(145, 161).trim().startsWith("2000") ||
            callType.equals("E"))
        {
            if (!preferenza.trim().equals(""))
            {
                scelta = "espressa";
            }
            else
            {
                scelta = "non espressa";
            }
        }
        else
        {
            if (!preferenza.trim().equals(""))
            {
                scelta = preferenza;
            }
        }
        return scelta;
    }

    /**
     * Restituisce i dati aggiuntivi previsti per il tipo di modello.
     */
    public Vector getAltriDati()
    {
        // All values are decoded first, and only afterwards does the type code decide which lines
        // to add. A code other than U50, U60 or U61 returns an empty Vector.
        Vector altriDati = new Vector();
        String grandiContribuenti = "NO";
        String onlus = "---";
        String tipoSoggetto = "---";
        String settore = "---";
        String quadroNI = "NO";
        String dataCessazione = "---";

        // A single "1" at 2170 turns the flag to "SI"; every other value, including blank, leaves
        // "NO".
        if (dataRecord.substring(2170, 2171).trim().equals("1"))
        {
            grandiContribuenti = "SI";
        }

        // The same character at 2166 feeds two values. onlus accepts 1–3, while tipoSoggetto
        // accepts only 1–2, so a "3" appears on the U61 line but shows as "---" on the U60 line.
        if (dataRecord.substring(2166, 2167).trim().equals("1") || dataRecord.substring(2166, 2167).trim().equals("2") || dataRecord.substring(2166, 2167).trim().equals("3"))
        {
            onlus = dataRecord.substring(2166, 2167);
        }

        if (dataRecord.substring(2166, 2167).trim().equals("1") || dataRecord.substring(2166, 2167).trim().equals("2"))
        {
            tipoSoggetto = dataRecord.substring(2166, 2167);
        }

        // Two-character sector code. Blank, "00" and "0" (for example " 0" after trim) all count
        // as absent.
        if (!dataRecord.substring(2167, 2169).trim().equals("") && !dataRecord.substring(2167, 2169).trim().equals("00") && !dataRecord.substring(2167, 2169).trim().equals("0"))
        {
            settore = dataRecord.substring(2167, 2169);
        }

        if (dataRecord.substring(2169, 2170).trim().equals("1"))
        {
            quadroNI = "SI";
        }

        // Six characters laid out as YYMMDD are printed as DD/MM/20YY. The century is always fixed
        // to 20, and the raw characters are copied without validation.
        if (!dataRecord.substring(2160, 2166).trim().equals("") && !dataRecord.substring(2160, 2166).trim().equals("000000") && !dataRecord.substring(2160, 2166).trim().equals("0"))
        {
            dataCessazione = new StringBuffer(dataRecord.substring(2164, 2166)).append("/").append(dataRecord.substring(2162, 2164)).append("/20").
                append(dataRecord.substring(2160, 2162)).toString();
        }

        // U50 and U60 both get the large-taxpayer line. For U60 it comes first, before the four
        // ONLUS and group-taxation lines added below.
        if (dataRecord.substring(27, 30).equals("U50") || dataRecord.substring(27, 30).equals("U60"))
        {
            altriDati.addElement(new StringBuffer("Grandi contribuenti: ").append(grandiContribuenti).toString());
        }

        if (dataRecord.substring(27, 30).equals("U61"))
        {
            altriDati.addElement(new StringBuffer("ONLUS: ").append(onlus).append("   Settore di attivita': ").append(settore).toString());
        }

        if (dataRecord.substring(27, 30).equals("U60"))
        {
            altriDati.addElement(new StringBuffer("ONLUS - Tipo soggetto: ").append(tipoSoggetto).append("   Settore di attivita': ").append(settore).toString());
            altriDati.addElement("Cessazione tassazione di gruppo:");
            altriDati.addElement(new StringBuffer("  - Quadro NI: ").append(quadroNI).toString());
            altriDati.addElement(new StringBuffer("  - Data     : ").append(dataCessazione).toString());
        }

        return altriDati;
    }

    /**
     * Builds two or three lines: the name, an optional continuation, then an 11-character code
     * taken from 392–403. A missing name or code prints "---".
     */
    private Vector getDenominazioneSoggetto()
    {

        String cf = "---";
        String nome = "---";
        if (!dataRecord.substring(392, 403).trim().equals("") && !dataRecord.substring(392, 403).trim().equals("0"))
        {
            cf = dataRecord.substring(392, 403).trim();
        }

        if (!dataRecord.substring(403, 463).trim().equals(""))
        {
            nome = dataRecord.substring(403, 463).trim();
        }

        Vector nomi = new Vector();
        Vector denominazione = new Vector();
        // Names of 39 characters or fewer stay as a single element. Longer ones go through
        // splitLine with width 39, and only its first two elements are printed.
        if (nome.length() > 39)
        {
            nomi = splitLine(nome, 39);
        }
        else
        {
            nomi.addElement(nome);
        }

        denominazione.addElement(new StringBuffer("Denominazione  : ").append(nomi.elementAt(0)).toString());

        if (nomi.size() > 1)
        {
            // Seventeen spaces match the width of "Denominazione  : ", so the continuation lines
            // up under the first part of the name.
            denominazione.addElement(new StringBuffer("                 ").append(nomi.elementAt(1)).toString());
        }

        denominazione.addElement(new StringBuffer("Codice fiscale : ").append(cf).toString());

        return denominazione;
    }

    /**
     * Builds the same name block as getDenominazioneSoggetto from different slots. It uses a
     * 16-character code at 38–54 and a 60-character name at 246–306, then adds two 7-character
     * codes read from 89–96 and 96–103.
     */
    private Vector getDatiInpdap()
    {

        String cf = "---";
        String nome = "---";
        String inpdap = "---";
        String mef = "---";

        if (!dataRecord.substring(38, 54).trim().equals("") && !dataRecord.substring(38, 54).trim().equals("0"))
        {
            cf = dataRecord.substring(38, 54).trim();
        }
        if (!dataRecord.substring(246, 306).trim().equals(""))
        {
            nome = dataRecord.substring(246, 306).trim();
        }
        if (!dataRecord.substring(96, 103).trim().equals("") && !dataRecord.substring(96, 103).trim().equals("0"))
        {
            mef = dataRecord.substring(96, 103).trim();
        }
        if (!dataRecord.substring(89, 96).trim().equals("") && !dataRecord.substring(89, 96).trim().equals("0"))
        {
            inpdap = dataRecord.substring(89, 96).trim();
        }

        Vector nomi = new Vector();
        Vector datiInpdap = new Vector();

        // Same 39-character split rule as in getDenominazioneSoggetto; anything after the second
        // piece is dropped.
        if (nome.length() > 39)
        {
            nomi = splitLine(nome, 39);
        }
        else
        {
            nomi.addElement(nome);
        }

        datiInpdap.addElement(new StringBuffer("Denominazione  : ").append(nomi.elementAt(0)).toString());

        if (nomi.size() > 1)
        {
            datiInpdap.addElement(new StringBuffer("                 ").append(nomi.elementAt(1)).toString());
        }

        datiInpdap.addElement(new StringBuffer("Codice fiscale : ").append(cf).toString());

        datiInpdap.addElement(new StringBuffer("Codice INPDAP  : ").append(inpdap).toString());

        datiInpdap.addElement(new StringBuffer("Codice MEF     : ").append(mef).toString());

        return datiInpdap;
    }

    /**
     * Type character 2249 selects one of four layouts. Any value other than 1–4, including blank,
     * returns an empty Vector.
     */
    private Vector getAssistenzaFiscale()
    {

        Vector assistenzaFiscale = new Vector();
        String tipo = dataRecord.substring(2249, 2250).trim();
        String cf = "---";
        String cafcf = "---";

        // The 16-character code and the 11-character code each reject their own length of all
        // zeros, as well as blank and a single "0".
        if (!dataRecord.substring(2250, 2266).trim().equals("") && !dataRecord.substring(2250, 2266).trim().equals("0") && !dataRecord.substring(2250, 2266).trim().equals("0000000000000000"))
        {
            cf = dataRecord.substring(2250, 2266).trim();
        }

        if (!dataRecord.substring(2266, 2277).trim().equals("") && !dataRecord.substring(2266, 2277).trim().equals("0") && !dataRecord.substring(2266, 2277).trim().equals("00000000000"))
        {
            cafcf = dataRecord.substring(2266, 2277).trim();
        }

        // Types 2 and 4 print both codes, with the 11-character one first. Types 1 and 3 print
        // only the 16-character code.
        if (tipo.equals("1"))
        {

            assistenzaFiscale.addElement("Assistenza fiscale prestata dal sostituto ");
            assistenzaFiscale.addElement(new StringBuffer("Codice fiscale  : ").append(cf).toString());
        }
        else
            if (tipo.equals("2"))
            {
                assistenzaFiscale.addElement("Assistenza fiscale prestata da un CAF ");
                assistenzaFiscale.addElement(new StringBuffer("Codice fiscale del CAF : ").append(cafcf).toString());
                assistenzaFiscale.addElement(new StringBuffer("Codice fiscale del responsabile  : ").append(cf).toString());
            }
            else
                if (tipo.equals("3"))
                {
                    assistenzaFiscale.addElement("Assistenza fiscale prestata da un professionista ");
                    assistenzaFiscale.addElement(new StringBuffer("Codice fiscale  : ").append(cf).toString());
                }
                else
                    if (tipo.equals("4"))
                    {
                        assistenzaFiscale.addElement("Assistenza fiscale prestata da una Associazione professionale");
                        assistenzaFiscale.addElement(new StringBuffer("Codice fiscale dell'Associazione : ").append(cafcf).toString());
                        assistenzaFiscale.addElement(new StringBuffer("Codice fiscale del responsabile  : ").append(cf).toString());
                    }

        return assistenzaFiscale;

    }

    public boolean getAster()
    {
        return asterisco;
    }

    /**
     * Returns an empty string, not "---", when character 1884 is blank or "0", so callers can skip
     * the line entirely.
     */
    private String getCodiceCentroServizio()
    {

        String centroServizio = "";
        String codice = "";
        if (!dataRecord.substring(1884, 1885).trim().equals("") && !dataRecord.substring(1884, 1885).trim().equals("0"))
        {
            codice = dataRecord.substring(1884, 1885).trim();
            centroServizio = new StringBuffer("Codice del centro di servizio: ").append(codice).toString();
        }
        return centroServizio;
    }

    /**
     * Always returns four lines. The middle two are a fixed sentence wrapped by hand, and the
     * second code is appended to the last of them.
     */
    private Vector getCodiceProfessionista()
    {

        String cfProf = "---";
        String cf = "---";

        Vector codiceProfessionista = new Vector();

        // Both 16-character slots print "---" when blank or a single "0". Unlike most other
        // getters here, a run of zeros is not filtered.
        if (!dataRecord.substring(337, 353).trim().equals("") && !dataRecord.substring(337, 353).trim().equals("0"))
        {
            cf = dataRecord.substring(337, 353).trim();
        }

        if (!dataRecord.substring(321, 337).trim().equals("") && !dataRecord.substring(321, 337).trim().equals("0"))
        {
            cfProf = dataRecord.substring(321, 337).trim();
        }

        codiceProfessionista.addElement(new StringBuffer("Codice fiscale del professionista : ").append(cfProf).toString());
        codiceProfessionista.addElement("Codice fiscale o partita IVA del soggetto diverso dal ");
        codiceProfessionista.addElement("certificatore  che ha predisposto la dichiarazione  e ");
        codiceProfessionista.addElement(new StringBuffer("tenuto le scritture contabili : ").append(cf).toString());
        return codiceProfessionista;
    }

    /**
     * Reads 11 characters starting at 1847 and returns them untrimmed, with any trailing spaces
     * kept.
     */
    public String getCF_Fusione()
    {
        String cf_fusione = "---";
        if (!dataRecord.substring(1847, 1858).trim().equals("") && !dataRecord.substring(1847, 1858).trim().equals("00000000000") && !dataRecord.substring(1847, 1858).trim().equals("0"))
        {
            cf_fusione = dataRecord.substring(1847, 1858);
        }
        return cf_fusione;
    }

    /**
     * Pairs five consecutive 16-character codes (1890 through 1970) with five role characters at
     * 1970–1974, in order. The i-th role goes with the i-th code.
     */
    public Vector getCF_incaricatiIRAP()
    {

        Vector cf = new Vector();
        String cfRevisore = "---";
        String cfPresidente = "---";
        String cfCollSind1 = "---";
        String cfCollSind2 = "---";
        String cfCollSind3 = "---";
        String quadroCollSind1 = "---";
        String quadroCollSind2 = "---";
        String quadroCollSind3 = "---";
        String quadroCollSind4 = "---";
        String quadroCollSind5 = "---";
        String attestazione = "NO";

        // Character 2171 is printed only for type codes starting with "U6", which covers both U60
        // and U61.
        if (dataRecord.substring(2171, 2172).trim().equals("1"))
        {
            attestazione = "SI";
        }

        if (!dataRecord.substring(1890, 1906).trim().equals("") && !dataRecord.substring(1890, 1906).trim().equals("0000000000000000") && !dataRecord.substring(1890, 1906).trim().equals("0"))
        {
            cfRevisore = dataRecord.substring(1890, 1906);
        }

        if (!dataRecord.substring(1906, 1922).trim().equals("") && !dataRecord.substring(1906, 1922).trim().equals("0000000000000000") && !dataRecord.substring(1906, 1922).trim().equals("0"))
        {
            cfPresidente = dataRecord.substring(1906, 1922);
        }

        if (!dataRecord.substring(1922, 1938).trim().equals("") && !dataRecord.substring(1922, 1938).trim().equals("0000000000000000") && !dataRecord.substring(1922, 1938).trim().equals("0"))
        {
            cfCollSind1 = dataRecord.substring(1922, 1938);
        }

        if (!dataRecord.substring(1938, 1954).trim().equals("") && !dataRecord.substring(1938, 1954).trim().equals("0000000000000000") && !dataRecord.substring(1938, 1954).trim().equals("0"))
        {
            cfCollSind2 = dataRecord.substring(1938, 1954);
        }

        if (!dataRecord.substring(1954, 1970).trim().equals("") && !dataRecord.substring(1954, 1970).trim().equals("0000000000000000") && !dataRecord.substring(1954, 1970).trim().equals("0"))
        {
            cfCollSind3 = dataRecord.substring(1954, 1970);
        }

        if (dataRecord.substring(1970, 1971).trim().equals("1") || dataRecord.substring(1970, 1971).trim().equals("2") ||
            dataRecord.substring(1970, 1971).trim().equals("3") || dataRecord.substring(1970, 1971).trim().equals("4"))
        {
            // Valid roles are 1–4, padded with two spaces to the same three-character width as the
            // "---" placeholder, so the "Codice fiscale" columns line up.
            quadroCollSind1 = new StringBuffer("  ").append(dataRecord.substring(1970, 1971)).toString();
        }

        if (dataRecord.substring(1971, 1972).trim().equals("1") || dataRecord.substring(1971, 1972).trim().equals("2") ||
            dataRecord.substring(1971, 1972).trim().equals("3") || dataRecord.substring(1971, 1972).trim().equals("4"))
        {
            quadroCollSind2 = new StringBuffer("  ").append(dataRecord.substring(1971, 1972)).toString();
        }

        if (dataRecord.substring(1972, 1973).trim().equals("1") || dataRecord.substring(1972, 1973).trim().equals("2") ||
            dataRecord.substring(1972, 1973).trim().equals("3") || dataRecord.substring(1972, 1973).trim().equals("4"))
        {
            quadroCollSind3 = new StringBuffer("  ").append(dataRecord.substring(1972, 1973)).toString();
        }

        if (dataRecord.substring(1973, 1974).trim().equals("1") || dataRecord.substring(1973, 1974).trim().equals("2") ||
            dataRecord.substring(1973, 1974).trim().equals("3") || dataRecord.substring(1973, 1974).trim().equals("4"))
        {
            quadroCollSind4 = new StringBuffer("  ").append(dataRecord.substring(1973, 1974)).toString();
        }

        if (dataRecord.substring(1974, 1975).trim().equals("1") || dataRecord.substring(1974, 1975).trim().equals("2") ||
            dataRecord.substring(1974, 1975).trim().equals("3") || dataRecord.substring(1974, 1975).trim().equals("4"))
        {
            quadroCollSind5 = new StringBuffer("  ").append(dataRecord.substring(1974, 1975)).toString();
        }

        if (dataRecord.substring(27, 30).startsWith("U6"))
        {
            cf.addElement(new StringBuffer("Attestazione: ").append(attestazione).toString());
        }

        // These five lines are always emitted, whatever the type code; only the attestation line
        // depends on it.
        cf.addElement(new StringBuffer("Soggetto: ").append(quadroCollSind1).append("     Codice fiscale: ").append(cfRevisore).toString());
        cf.addElement(new StringBuffer("Soggetto: ").append(quadroCollSind2).append("     Codice fiscale: ").append(cfPresidente).toString());
        cf.addElement(new StringBuffer("Soggetto: ").append(quadroCollSind3).append("     Codice fiscale: ").append(cfCollSind1).toString());
        cf.addElement(new StringBuffer("Soggetto: ").append(quadroCollSind4).append("     Codice fiscale: ").append(cfCollSind2).toString());
        cf.addElement(new StringBuffer("Soggetto: ").append(quadroCollSind5).append("     Codice fiscale: ").append(cfCollSind3).toString());

        return cf;
    }

    /**
     * Returns four lines only for type codes starting with "77"; for any other code the Vector is
     * empty. The role character at 1971 is used raw here, without the padding applied in
     * getCF_incaricatiIRAP.
     */
    public Vector getCF_incaricato()
    {
        Vector cf = new Vector();
        String cfRevisore = "---";
        String cfPresidente = "---";
        String quadroRevisore = "---";

        if (!dataRecord.substring(1906, 1922).trim().equals("") && !dataRecord.substring(1906, 1922).trim().equals("0000000000000000") && !dataRecord.substring(1906, 1922).trim().equals("0"))
        {
            cfRevisore = dataRecord.substring(1906, 1922);
        }

        if (!dataRecord.substring(1890, 1906).trim().equals("") && !dataRecord.substring(1890, 1906).trim().equals("0000000000000000") && !dataRecord.substring(1890, 1906).trim().equals("0"))
        {
            cfPresidente = dataRecord.substring(1890, 1906);
        }

        if (dataRecord.substring(1971, 1972).trim().equals("1") || dataRecord.substring(1971, 1972).trim().equals("2") ||
            dataRecord.substring(1971, 1972).trim().equals("3") || dataRecord.substring(1971, 1972).trim().equals("4"))
        {
            quadroRevisore = dataRecord.substring(1971, 1972);
        }

        if (dataRecord.substring(27, 30).startsWith("77"))
        {
            cf.addElement("Codice fiscale dell'incaricato della relazione di");
            cf.addElement(new StringBuffer("revisione: ").append(cfRevisore).append("      Soggetto: ").append(quadroRevisore).toString());
            cf.addElement("Codice fiscale del presidente del collegio");
            cf.addElement(new StringBuffer("sindacale: ").append(cfPresidente).toString());
        }

        return cf;
    }

    private String getDataRiferimento()
    {

        String dataRif = "";
        // Returns the raw 16-character field, untrimmed. The preference methods test this same
        // field for the "2000" prefix.
        return caseRecord.substring(145, 161);
    }

    /**
     * The 16-character slot at 1831 is also rejected when it trims to eleven zeros. That covers an
     * 11-digit code stored left-aligned and padded with spaces.
     */
    private String getCodiceFiscaleDelegato()
    {
        String cf = "---";
        if (!dataRecord.substring(1831, 1847).trim().equals("") && !dataRecord.substring(1831, 1847).trim().equals("0000000000000000") && !dataRecord.substring(1831, 1847).trim().equals("00000000000"))
        {
            cf = dataRecord.substring(1831, 1847);
        }
        return cf;
    }

    /**
     * Starts at the same position as getCF_Fusione but reads 16 characters, and applies the same
     * zero and blank checks as getCodiceFiscaleDelegato.
     */
    private String getCodiceFiscaleSocieta()
    {
        String cf = "---";
        if (!dataRecord.substring(1847, 1863).trim().equals("") && !dataRecord.substring(1847, 1863).trim().equals("0000000000000000") && !dataRecord.substring(1847, 1863).trim().equals("00000000000"))
        {
            cf = dataRecord.substring(1847, 1863);
        }
        return cf;
    }

    private String getCodiceFornitura()
    {

        String codice = "";

        // Raw 16-character field, returned untrimmed.
        return caseRecord.substring(63, 79);
    }

    private String getCodiceUfficio()
    {

        // No placeholder: a blank office code comes back as an empty string.
        return dataRecord.substring(1863, 1869).trim();
    }

    private String getCodiceFiscaleContribuente()
    {

        // Same slot as the code in getDatiInpdap, but it returns the trimmed value even when
        // blank, with no "---" substitute.
        return dataRecord.substring(38, 54).trim();
    }

    private String getDenominazioneContribuente()
    {

        // Returns all 60 characters untrimmed, including any trailing padding.
        return dataRecord.substring(77, 137);
    }

    /**
     * Chooses the heading for the data section from the type code, falling back to "Dati del
     * contribuente". The codes tested (730, U50, 77x, U6x, CCN/CTR) cannot overlap, so at most one
     * branch changes the result. Two-line headings are joined with "<br>", so the text is meant
     * for HTML output.
     */
    private String getIntestazioneDati()
    {

        String testo = "";
        String intestazione1 = "Dati del contribuente";
        String intestazione2 = "Dati del sostituto";
        String intestazione3 = "Dati del dichiarante";
        String draft435 = "d'imposta";

        String cisRecord5 = "Dati della società";
        String cisRecord51 = "o associazione";
        String iresRecord51 = "Dati della società";
        String iresRecord52 = "o ente consolidante";

        String iresRecordSP = "Dati della società o ente";
        String altraIntestazione = intestazione1;

        if (dataRecord.substring(27, 30).equals("730"))
        {
            altraIntestazione = intestazione3;
        }

        if (dataRecord.substring(27, 30).equals("U50"))
        {
            altraIntestazione = new StringBuffer(cisRecord5).append("<br>").append(cisRecord51).toString();
        }

        if (dataRecord.substring(27, 30).startsWith("77"))
        {
            altraIntestazione = new StringBuffer(intestazione2).append("<br>").append(draft435).toString();
        }

        if (dataRecord.substring(27, 30).startsWith("U6"))
        {
            altraIntestazione = iresRecordSP;
        }

        if (dataRecord.substring(27, 30).startsWith("CCN") || dataRecord.substring(27, 30).startsWith("CTR"))
        {
            altraIntestazione = new StringBuffer(iresRecord51).append("<br>").append(iresRecord52).toString();
        }

        return altraIntestazione;

    }

    private String getCodiceFiscaleDichiarante()
    {

        String cf = "---";
        // Reads 11 characters at 247, rejecting blank, "0" and eleven zeros.
        if (!dataRecord.substring(247, 258).trim().equals("") && !dataRecord.substring(247, 258).trim().equals("0") && !dataRecord.substring(247, 258).trim().equals("00000000000"))
        {
            cf = dataRecord.substring(247, 258);
        }
        // These two checks read a five-character code at 27–32, wider than the three-character
        // type slot. For those codes a missing value becomes an empty string instead of "---".
        if (cf.equals("---") && dataRecord.substring(27, 32).equals("DEF03"))
        {
            cf = "";
        }
        if (cf.equals("---") && dataRecord.substring(27, 32).equals("DEP03"))
        {
            cf = "";
        }
        return cf;
    }

    /**
     * Builds "DD/MM/YYYY" from case-record characters 52–60, stored as YYYYMMDD, and takes the
     * version number from 460–462. Data-record flags can replace either value.
     */
    private String getDataVersione()
    {

        String versione = "";

        String data = new StringBuffer(caseRecord.substring(58, 60)).append("/").append(caseRecord.substring(56, 58)).append("/")
            .append(caseRecord.substring(52, 56)).toString();

        String num_vers = caseRecord.substring(460, 462).trim();

        // When flag 1810 is "1", the case-record date is kept but the version comes from the data
        // record. The " versione n. " suffix is always added, even if that version is blank.
        if (dataRecord.substring(1810, 1811).equals("1"))
        {
            String versioneCorr = dataRecord.substring(1811, 1813).trim();
            versione = new StringBuffer(versione).append(data).append("  versione n. ").append(versioneCorr).toString();
        }
        else
        {
            // con una data di rettifica valorizzata si usano data e versione del record dati
            if (!dataRecord.substring(1813, 1821).trim().equals("") && !dataRecord.substring(1813, 1821).trim().equals("00000000"))
            {
                // The rectification date at 1813–1821 is also stored as YYYYMMDD and is reordered
                // the same way as the case date.
                data = new StringBuffer(dataRecord.substring(1819, 1821)).append("/").append(dataRecord.substring(1817, 1819)).append("/")
                    .append(dataRecord.substring(1813, 1817)).toString();

                // Cleared so the case-record version is never paired with a data-record date. If
                // 1811–1813 is blank, only the date is printed.
                num_vers = "";

                if (!dataRecord.substring(1811, 1813).trim().equals(""))
                {
                    num_vers = dataRecord.substring(1811, 1813).trim();
                }
            }

            // A blank version prints only the date. Version "3", for example, yields "DD/MM/YYYY
            // versione n. 3", with two spaces before "versione".
            if (num_vers.equals(""))
            {
                versione = new StringBuffer(versione).append(data).toString();
            }
            else
            {
                versione = new StringBuffer(versione).append(data).append("  versione n. ").append(num_vers).toString();
            }

        }
        return versione;
    }

/*
 * Turns one fixed-position receipt record into display lines: a box section for income categories
 * and adjustments, up to four payment rows, a package reference, and the list of declared forms
 * with their significant code/amount pairs. callType picks the markup: "I" gives HTML tags and
 * <br>, "P" gives plain text, and any other value keeps the "~" print control codes. Every builder
 * reads dataRecord at absolute character offsets, so the record must be long enough for the
 * furthest field read (1884 for the package info) or substring throws. The builders share no state
 * except hasForms, which buildDeclaredFormsLines updates.
 */

	/**
	 * Each flag byte at offsets 406 to 417, once trimmed, marks its box with an X only when it
	 * equals "1"; blank, "0" or any other value leaves the empty box "|_|". The twelve flags map
	 * one to one, in order, onto the boxes below.
	 */
	private Vector buildAdjustmentLines()
	  {
	    // str1/str2 wrap both the X and the letter labels: "~2"/"~1" in print mode, <strong> tags
	    // for "I", nothing for "P".
	    String str1 = "~2";
	    String str2 = "~1";

	    if (this.callType.equals("I"))
	    {
	      str1 = "<strong>";
	      str2 = "</strong>";
	    }

	    if (this.callType.equals("P"))
	    {
	      str1 = "";
	      str2 = "";
	    }

	    // Marked box per mode: "|~2X~1|" by default, "|<strong>X</strong>|" for "I", "|X|" for
	    // "P".
	    String str3 = new StringBuffer().append("|").append(str1).append("X").append(str2).append("|").toString();
	    String str4 = "|_|";
	    String str5 = "";
	    String str6 = "";

	    Vector vector = new Vector();

	    String str7 = str4;
	    String str8 = str4;
	    // Offsets 406 and 407 are the two category boxes, which share one line.
	    if (this.dataRecord.substring(406, 407).trim().equals("1"))
	      str7 = str3;
	    if (this.dataRecord.substring(407, 408).trim().equals("1")) {
	      str8 = str3;
	    }
	    // The HTML line uses single spaces around the boxes; the other modes use wider fixed
	    // spacing.
	    if (this.callType.equals("I"))
	      vector.addElement(new StringBuffer().append("Categoria di redditi: Impresa ").append(str7).append("  Lavoro autonomo ").append(str8).toString());
	    else {
	      vector.addElement(new StringBuffer().append("Categoria di redditi:   Impresa ").append(str7).append("   Lavoro autonomo ").append(str8).toString());
	    }
	    vector.addElement("");

	    String str9 = str4;
	    if (this.dataRecord.substring(408, 409).trim().equals("1")) {
	      str9 = str3;
	    }
	    vector.addElement(new StringBuffer().append(str9).append(str1).append(" A").append(str2).append("      Ricavi o compensi 2001 dichiarati in misura").toString());
	    vector.addElement(new StringBuffer().append("           adeguata o che non necessitano di adeguamento").toString());
	    vector.addElement("");

	    String str10 = str4;
	    if (this.dataRecord.substring(409, 410).trim().equals("1")) {
	      str10 = str3;
	    }
	    vector.addElement(new StringBuffer().append(str10).append(str1).append(" B").append(str2).append("      Adeguamento ai sensi dell'art.7 legge 289/02").toString());
	    vector.addElement(new StringBuffer().append("").toString());

	    String str11 = str4;
	    if (this.dataRecord.substring(410, 411).trim().equals("1")) {
	      str11 = str3;
	    }
	    // C and D each have two flags (410/411 and 412/413), shown as two boxes on consecutive
	    // lines, the second with no description.
	    String str12 = str4;
	    if (this.dataRecord.substring(411, 412).trim().equals("1")) {
	      str12 = str3;
	    }
	    vector.addElement(new StringBuffer().append(str11).append(str1).append(" C/IVA").append(str2).append("  Adeguamento ai sensi dell'art.8 legge 289/02").toString());
	    vector.addElement(new StringBuffer().append(str12).append(str1).append(" C/IIDD").append(str2).append(" ").toString());
	    vector.addElement("");

	    String str13 = str4;
	    if (this.dataRecord.substring(412, 413).trim().equals("1")) {
	      str13 = str3;
	    }
	    String str14 = str4;
	    if (this.dataRecord.substring(413, 414).trim().equals("1")) {
	      str14 = str3;
	    }
	    vector.addElement(new StringBuffer().append(str13).append(str1).append(" D/IVA").append(str2).append("  Adeguamento ai sensi dell'art.9 legge 289/02").toString());
	    vector.addElement(new StringBuffer().append(str14).append(str1).append(" D/IIDD").append(str2).append(" ").toString());
	    vector.addElement("");

	    String str15 = str4;
	    if (this.dataRecord.substring(414, 415).trim().equals("1")) {
	      str15 = str3;
	    }
	    vector.addElement(new StringBuffer().append(str15).append(str1).append(" E").append(str2).append("      Adeguamento ai sensi dell'art.16 legge 289/02").toString());
	    vector.addElement("");

	    String str16 = str4;
	    if (this.dataRecord.substring(415, 416).trim().equals("1")) {
	      str16 = str3;
	    }
	    vector.addElement(new StringBuffer().append(str16).append(str1).append(" F").append(str2).append("      Adeguamento per altra definizione ").toString());
	    vector.addElement("");

	    String str17 = str4;
	    if (this.dataRecord.substring(416, 417).trim().equals("1")) {
	      str17 = str3;
	    }
	    vector.addElement(new StringBuffer().append(str17).append(str1).append(" G").append(str2).append("      Adeguamento ai sensi degli art. 2, comma 52,").toString());
	    vector.addElement(new StringBuffer().append("           legge 350/03 ").toString());
	    vector.addElement("");

	    String str18 = str4;
	    if (this.dataRecord.substring(417, 418).trim().equals("1")) {
	      str18 = str3;
	    }
	    // H is the last line; unlike the other groups, no blank line follows it.
	    vector.addElement(new StringBuffer().append(str18).append(str1).append(" H").append(str2).append("      Adeguamento previo versamento").toString());

	    return vector;
	  }

	  /**
	   * Returns a header plus one row for each of four 34-character payment blocks at 418, 452,
	   * 486 and 520. Inside a block: 16 characters of amount, 8 of date as ddmmyyyy, 5 of azienda,
	   * 5 of CAB/sportello.
	   */
	  private Vector buildPaymentLines() {
	    Vector vector = new Vector();
	    if (this.callType.equals("I"))
	      vector.addElement("~2Importo versato     Data     Azienda  CAB/Sportello     ~1");
	    else {
	      vector.addElement("~2    Importo versato     Data     Azienda  CAB/Sportello~1");
	    }
	    // Placeholders shown for absent fields. They are reset before every block, so a block
	    // never inherits values from the block before it.
	    String str1 = " --- ";
	    String str2 = " --- ";
	    String str3 = "                ---";
	    String str4 = "";
	    String str5 = "    ---   ";
	    String str6 = "";

	    // A block is skipped when it is all blank or all 34 zeros, so only filled payments produce
	    // a row.
	    if ((!this.dataRecord.substring(418, 452).trim().equals("")) && (!this.dataRecord.substring(418, 452).trim().equals("0000000000000000000000000000000000")))
	    {
	      // A subfield counts as absent when it trims to "", "00000" or "0", or an amount to 16
	      // zeros; any other content is passed on to allineaImporto.
	      if ((!this.dataRecord.substring(418, 434).trim().equals("")) && (!this.dataRecord.substring(418, 434).trim().equals("00000")) && (!this.dataRecord.substring(418, 434).trim().equals("0")) && (!this.dataRecord.substring(418, 434).trim().equals("0000000000000000")))
	        str4 = this.dataRecord.substring(418, 434).trim();
	      String str7 = str4.equals("") ? str3 : allineaImporto(str4, 16);

	      // The date is split 2/2/4 with slashes: "15032004" becomes "15/03/2004".
	      if ((!this.dataRecord.substring(434, 442).trim().equals("")) && (!this.dataRecord.substring(434, 442).trim().equals("00000")) && (!this.dataRecord.substring(434, 442).trim().equals("0")))
	        str5 = new StringBuffer().append(this.dataRecord.substring(434, 436).trim()).append("/").append(this.dataRecord.substring(436, 438).trim()).append("/").append(this.dataRecord.substring(438, 442).trim()).toString();
	      if ((!this.dataRecord.substring(442, 447).trim().equals("")) && (!this.dataRecord.substring(442, 447).trim().equals("00000")) && (!this.dataRecord.substring(442, 447).trim().equals("0")))
	        str1 = this.dataRecord.substring(442, 447).trim();
	      if ((!this.dataRecord.substring(447, 452).trim().equals("")) && (!this.dataRecord.substring(447, 452).trim().equals("00000")) && (!this.dataRecord.substring(447, 452).trim().equals("0")))
	        str2 = this.dataRecord.substring(447, 452).trim();
	      // An aligned amount of "0,00" is shown as the dash placeholder.
	      if (str7.trim().equals("0,00"))
	        str7 = "                ---";
	      String str8 = new StringBuffer().append(str7).append("  ").append(str5).append("   ").append(str1).append("       ").append(str2).toString();
	      // HTML rows get five leading spaces; other modes append the row unchanged.
	      if (this.callType.equals("I"))
	        vector.addElement(new StringBuffer().append("     ").append(str8).toString());
	      else
	        vector.addElement(str8);
	    }
	    // Reset before the second block; the same reset precedes the third and fourth.
	    str1 = " --- ";
	    str2 = " --- ";
	    str3 = "                ---";
	    str4 = "";
	    str5 = "    ---   ";
	    if ((!this.dataRecord.substring(452, 486).trim().equals("")) && (!this.dataRecord.substring(452, 486).trim().equals("0000000000000000000000000000000000")))
	    {
	      if ((!this.dataRecord.substring(452, 468).trim().equals("")) && (!this.dataRecord.substring(452, 468).trim().equals("00000")) && (!this.dataRecord.substring(452, 468).trim().equals("0")) && (!this.dataRecord.substring(452, 468).trim().equals("0000000000000000")))
	        str4 = this.dataRecord.substring(452, 468).trim();
	      String str7 = str4.equals("") ? str3 : allineaImporto(str4, 16);

	      if ((!this.dataRecord.substring(468, 476).trim().equals("")) && (!this.dataRecord.substring(468, 476).trim().equals("00000")) && (!this.dataRecord.substring(468, 476).trim().equals("0")))
	        str5 = new StringBuffer().append(this.dataRecord.substring(468, 470).trim()).append("/").append(this.dataRecord.substring(470, 472).trim()).append("/").append(this.dataRecord.substring(472, 476).trim()).toString();
	      if ((!this.dataRecord.substring(476, 481).trim().equals("")) && (!this.dataRecord.substring(476, 481).trim().equals("00000")) && (!this.dataRecord.substring(476, 481).trim().equals("0")))
	        str1 = this.dataRecord.substring(476, 481).trim();
	      if ((!this.dataRecord.substring(481, 486).trim().equals("")) && (!this.dataRecord.substring(481, 486).trim().equals("00000")) && (!this.dataRecord.substring(481, 486).trim().equals("0")))
	        str2 = this.dataRecord.substring(481, 486).trim();
	      if (str7.trim().equals("0,00"))
	        str7 = "                ---";
	      String str8 = new StringBuffer().append(str7).append("  ").append(str5).append("   ").append(str1).append("       ").append(str2).toString();
	      if (this.callType.equals("I"))
	        vector.addElement(new StringBuffer().append("     ").append(str8).toString());
	      else
	        vector.addElement(str8);
	    }
	    str1 = " --- ";
	    str2 = " --- ";
	    str3 = "                ---";
	    str4 = "";
	    str5 = "    ---   ";
	    if ((!this.dataRecord.substring(486, 520).trim().equals("")) && (!this.dataRecord.substring(486, 520).trim().equals("0000000000000000000000000000000000")))
	    {
	      if ((!this.dataRecord.substring(486, 502).trim().equals("")) && (!this.dataRecord.substring(486, 502).trim().equals("00000")) && (!this.dataRecord.substring(486, 502).trim().equals("0")) && (!this.dataRecord.substring(486, 502).trim().equals("0000000000000000")))
	        str4 = this.dataRecord.substring(486, 502).trim();
	      String str7 = str4.equals("") ? str3 : allineaImporto(str4, 16);

	      if ((!this.dataRecord.substring(502, 510).trim().equals("")) && (!this.dataRecord.substring(502, 510).trim().equals("00000")) && (!this.dataRecord.substring(502, 510).trim().equals("0")))
	        str5 = new StringBuffer().append(this.dataRecord.substring(502, 504).trim()).append("/").append(this.dataRecord.substring(504, 506).trim()).append("/").append(this.dataRecord.substring(506, 510).trim()).toString();
	      if ((!this.dataRecord.substring(510, 515).trim().equals("")) && (!this.dataRecord.substring(510, 515).trim().equals("00000")) && (!this.dataRecord.substring(510, 515).trim().equals("0")))
	        str1 = this.dataRecord.substring(510, 515).trim();
	      if ((!this.dataRecord.substring(515, 520).trim().equals("")) && (!this.dataRecord.substring(515, 520).trim().equals("00000")) && (!this.dataRecord.substring(515, 520).trim().equals("0")))
	        str2 = this.dataRecord.substring(515, 520).trim();
	      if (str7.trim().equals("0,00"))
	        str7 = "                ---";
	      String str8 = new StringBuffer().append(str7).append("  ").append(str5).append("   ").append(str1).append("       ").append(str2).toString();
	      if (this.callType.equals("I"))
	        vector.addElement(new StringBuffer().append("     ").append(str8).toString());
	      else
	        vector.addElement(str8);
	    }
	    str1 = " --- ";
	    str2 = " --- ";
	    str3 = "                ---";
	    str4 = "";
	    str5 = "    ---   ";
	    if ((!this.dataRecord.substring(520, 554).trim().equals("")) && (!this.dataRecord.substring(520, 554).trim().equals("0000000000000000000000000000000000")))
	    {
	      if ((!this.dataRecord.substring(520, 536).trim().equals("")) && (!this.dataRecord.substring(520, 536).trim().equals("00000")) && (!this.dataRecord.substring(520, 536).trim().equals("0")) && (!this.dataRecord.substring(520, 536).trim().equals("0000000000000000")))
	        str4 = this.dataRecord.substring(520, 536).trim();
	      String str7 = str4.equals("") ? str3 : allineaImporto(str4, 16);

	      if ((!this.dataRecord.substring(536, 544).trim().equals("")) && (!this.dataRecord.substring(536, 544).trim().equals("00000")) && (!this.dataRecord.substring(536, 544).trim().equals("0")))
	        str5 = new StringBuffer().append(this.dataRecord.substring(536, 538).trim()).append("/").append(this.dataRecord.substring(538, 540).trim()).append("/").append(this.dataRecord.substring(540, 544).trim()).toString();
	      if ((!this.dataRecord.substring(544, 549).trim().equals("")) && (!this.dataRecord.substring(544, 549).trim().equals("00000")) && (!this.dataRecord.substring(544, 549).trim().equals("0")))
	        str1 = this.dataRecord.substring(544, 549).trim();
	      if ((!this.dataRecord.substring(549, 554).trim().equals("")) && (!this.dataRecord.substring(549, 554).trim().equals("00000")) && (!this.dataRecord.substring(549, 554).trim().equals("0")))
	        str2 = this.dataRecord.substring(549, 554).trim();
	      if (str7.trim().equals("0,00"))
	        str7 = "                ---";
	      String str8 = new StringBuffer().append(str7).append("  ").append(str5).append("   ").append(str1).append("       ").append(str2).toString();
	      if (this.callType.equals("I"))
	        vector.addElement(new StringBuffer().append("     ").append(str8).toString());
	      else
	        vector.addElement(str8);
	    }
	    // If no block has data, the result holds only the header line.
	    return vector;
	  }

	  /**
	   * Reads progressive number 1869-1876, package 1876-1879 and CAB 1879-1884. It returns ""
	   * when all three are blank; otherwise a blank progressive or CAB shows "---", while the
	   * package number is used as read, even if blank. Example: "0000123", "045", "03069" give
	   * "Pacco n. 045   Progressivo n. 0000123   CAB 03069".
	   */
	  private String buildPackageInfo()
	  {
	    String str1 = "";

	    String str2 = "---";
	    String str3 = "---";
	    String str4 = "---";
	    String str5 = this.dataRecord;
	    if ((!str5.substring(1869, 1876).trim().equals("")) || (!str5.substring(1876, 1879).trim().equals("")) || (!str5.substring(1879, 1884).trim().equals("")))
	    {
	      str2 = str5.substring(1876, 1879).trim();
	      if (!str5.substring(1869, 1876).trim().equals("")) {
	        str3 = str5.substring(1869, 1876).trim();
	      }
	      if (!str5.substring(1879, 1884).trim().equals(""))
	      {
	        str4 = str5.substring(1879, 1884).trim();
	      }

	      str1 = new StringBuffer().append("Pacco n. ").append(str2).append("   Progressivo n. ").append(str3).append("   CAB ").append(str4).toString();
	    }
	    return str1;
	  }
	  /**
	   * The record type sits at 27-30 (its first three characters) and 27-32 (all five). First it
	   * collects form prefixes in vector5, with captions at the same indexes in vector6. Then, for
	   * each prefix, it scans the 30 code/amount pairs and emits one line per pair whose code
	   * starts with that prefix, with its description from the code lists.
	   */
	  private Vector buildDeclaredFormsLines()
	  {
	    Vector vector1 = new Vector();
	    String str1 = this.dataRecord;
	    String str2 = "";
	    String str3 = "";
	    // str4 is the "~S" print code put before every caption except Redditi; str5 is the line
	    // break, "\n" or "<br>".
	    String str4 = "~S";
	    String str5 = "\n";
	    
	    if (this.callType.equals("I"))
	      {
	        str4 = "";
	        str5 = "<br>";
	      }

	    if (this.callType.equals("P"))
	      {
	        str4 = "";
	        str5 = "\n";
	      }

	    Vector vector2 = new Vector();
	    Vector vector3 = null;
	    Vector vector4 = null;
	    // Codes and descriptions come back as parallel lists: index j of vector3 and index j of
	    // vector4 belong to the same code.
	    if (!str1.substring(27, 30).startsWith("77"))
	    {
	      LeggiCodici localLeggiCodici = new LeggiCodici(str1.substring(27, 32), this.callType);
	      vector3 = localLeggiCodici.getCodici();
	      vector4 = localLeggiCodici.getDescrizione();
	    }

	    Vector vector5 = new Vector();
	    Vector vector6 = new Vector();

	    vector5.removeAllElements();
	    vector6.removeAllElements();
	    // U types: each section flag appends a prefix and its caption together, so that vector5
	    // and vector6 stay aligned by index k.
	    if (str1.substring(27, 30).startsWith("U"))
	    {
	      // Redditi is included when flag 380 is "1" or 517-557 is not blank. For a U60 type, flag
	      // 391 selects prefix "G", else flag 392 selects "T"; otherwise the prefix is "R".
	      if ((str1.substring(380, 381).equals("1")) || (!str1.substring(517, 557).trim().equals("")))
	      {
	        if ((str1.substring(27, 30).startsWith("U60")) && (this.dataRecord.substring(391, 392).trim().equals("1")))
	          vector5.addElement("G");
	        else if ((str1.substring(27, 30).startsWith("U60")) && (this.dataRecord.substring(392, 393).trim().equals("1")))
	          vector5.addElement("T");
	        else {
	          vector5.addElement("R");
	        }
	        vector6.addElement(new StringBuffer().append(str5).append("- Redditi").toString());
	      }
	      // Iva is included when flag 382 is "1" or "2", or flag 601 is "1"; RW, AC and VO follow
	      // the same pattern with their own offsets.
	      if ((str1.substring(382, 383).equals("1")) || (str1.substring(382, 383).equals("2")) || (str1.substring(601, 602).trim().equals("1")))
	      {
	        vector5.addElement("V");
	        vector6.addElement(new StringBuffer().append(str5).append(str4).append("- Iva").toString());
	      }

	      // A U60 type never lists the RW module, whatever its flags say.
	      if (!str1.substring(27, 30).equals("U60"))
	      {
	        if ((str1.substring(384, 385).equals("1")) || (str1.substring(384, 385).equals("2")) || (str1.substring(603, 604).trim().equals("1")))
	        {
	          vector5.addElement("W");
	          vector6.addElement(new StringBuffer().append(str5).append(str4).append("- Modulo RW").toString());
	        }
	      }
	      if ((str1.substring(386, 387).equals("1")) || (str1.substring(386, 387).equals("2")) || (str1.substring(598, 599).trim().equals("1")))
	      {
	        vector5.addElement("AC");
	        vector6.addElement(new StringBuffer().append(str5).append(str4).append("- Quadro AC").toString());
	      }
	      if ((str1.substring(385, 386).equals("1")) || (str1.substring(385, 386).equals("2")) || (str1.substring(597, 598).trim().equals("1")))
	      {
	        vector5.addElement("VO");
	        vector6.addElement(new StringBuffer().append(str5).append(str4).append("- Quadro VO").toString());
	      }
	      hasForms = true;
	      if (vector5.size() == 0) {
	        hasForms = false;
	      }

	    }
	    else
	    {
	      // Non-U types get one empty caption. Their prefixes, added below, are scanned with bool3
	      // set, so no caption is read.
	      vector6.addElement("");
	    }

	    // These checks run for every type, but a type starting with U cannot match them, so they
	    // add prefixes only for non-U records: IRA→I, IVA→V, IVC→CD, 730→PL, CNM→CN.
	    if (str1.substring(27, 30).startsWith("IRA")) {
	      vector5.addElement("I");
	    }
	    if (str1.substring(27, 30).startsWith("IVA")) {
	      vector5.addElement("V");
	    }
	    if (str1.substring(27, 30).startsWith("IVC")) {
	      vector5.addElement("CD");
	    }

	    if (str1.substring(27, 30).startsWith("730")) {
	      vector5.addElement("PL");
	    }

	    if (str1.substring(27, 30).startsWith("CNM")) {
	      vector5.addElement("CN");
	    }
	    // i is the offset of the current pair, j is the index in the code list, bool1 marks that
	    // this prefix's caption is printed, bool2 marks that the "Dati significativi" heading is
	    // printed, and bool3 suppresses captions and quadri summaries.
	    int i = 1158;
	    String str6 = "";
	    String str7 = "";
	    int j = 0;
	    String str8 = "";
	    int k = 0;
	    int l = 1;
	    boolean bool1 = false;
	    boolean bool2 = false;
	    boolean bool3 = false;

	    // bool3 is set for every non-U type and for UNR, so those records list only the code
	    // lines.
	    if (!str1.substring(27, 30).trim().startsWith("U")) {
	      bool3 = true;
	    }

	    if (str1.substring(27, 30).trim().startsWith("UNR")) {
	      bool3 = true;
	    }
	    for (k = 0; k < vector5.size(); k++)
	    {
	      // 30 coppie codice (8 caratteri) + importo (16 caratteri) a partire dalla posizione 1158
	      i = 1158;
	      // Pairs are 24 characters apart: pair 30 starts at 1158 + 29×24 = 1854, and its amount
	      // ends at 1878.
	      for (l = 1; l < 31; l++)
	      {
	        str6 = str1.substring(i, i + 8).trim();
	        if ((!str1.substring(i, i + 8).trim().equals("")) && (!vector3.isEmpty()))
	        {
	          // -2 means that this slot does not match the current prefix. Only a matching slot
	          // overwrites j, through indexOf.
	          j = -2;

	          // The match is a prefix test on the raw code. Prefix "V" also matches codes starting
	          // with "VO", so those can be listed under both V and VO.
	          if (str1.substring(i, i + 8).startsWith((String)vector5.elementAt(k)))
	          {
	            // The heading appears once per call, before the first matching pair of any prefix.
	            if (!bool2)
	            {
	              vector1.addElement(new StringBuffer().append(str5).append("Dati significativi:").toString());
	              bool2 = true;
	            }

	            // Only the first match of each prefix prints the caption and the quadri summary
	            // lines.
	            if ((!bool1) && (!bool3))
	            {
	              bool1 = true;

	              vector1.addElement((String)vector6.elementAt(k));

	              // For V the declared quadri come first. Text longer than 60 characters is split
	              // into 60-wide pieces; the first piece follows the 22-character label and the
	              // rest are indented 22 spaces to line up under it.
	              if (((String)vector5.elementAt(k)).equals("V"))
	              {
	                String str9 = getSelectedQuadriText("IVA12D");
	                vector2.removeAllElements();
	                if (!str9.equals(""))
	                {
	                  if (str9.trim().length() > 60)
	                    vector2 = splitWords(str9.trim(), 60);
	                  else
	                    vector2.addElement(str9);
	                }
	                else
	                {
	                  vector2.addElement("non esistono quadri dichiarati");
	                }
	                for (int m = 0; m < vector2.size(); m++)
	                  if (m == 0) {
	                    vector1.addElement(new StringBuffer().append("  Quadri dichiarati : ").append(vector2.elementAt(m).toString()).toString());
	                  }
	                  else
	                    vector1.addElement(new StringBuffer().append("                      ").append(vector2.elementAt(m).toString()).toString());
	              }
	              if (!((String)vector5.elementAt(k)).equals("K"))
	              {
	                // The compiled-quadri key is the five type characters plus "C" (type XYZ12
	                // gives XYZ12C), replaced by fixed keys for prefixes V, S and I.
	                String str10 = new StringBuffer().append(str1.substring(27, 32)).append("C").toString();
	                if (((String)vector5.elementAt(k)).equals("V"))
	                  str10 = "IVA12C";
	                if (((String)vector5.elementAt(k)).equals("S"))
	                  str10 = "77012C";
	                if (((String)vector5.elementAt(k)).equals("I"))
	                  str10 = "IRA12C";
	                String str11 = getSelectedQuadriText(str10);
	                vector2.removeAllElements();
	                if (!str11.equals(""))
	                {
	                  if (str11.trim().length() > 60)
	                    vector2 = splitWords(str11.trim(), 60);
	                  else
	                    vector2.addElement(str11);
	                }
	                else
	                {
	                  vector2.addElement("non esistono quadri compilati");
	                }
	                for (int m = 0; m < vector2.size(); m++)
	                  if (m == 0) {
	                    vector1.addElement(new StringBuffer().append("  Quadri compilati  : ").append(vector2.elementAt(m).toString()).toString());
	                  }
	                  else
	                    vector1.addElement(new StringBuffer().append("                      ").append(vector2.elementAt(m).toString()).toString());
	              }
	              else if ((str1.substring(602, 603).equals("1")) || (str1.substring(602, 603).equals("2"))) {
	                vector1.addElement("  Quadri IRAP presenti");
	              }
	            }

	            // The amount of code VA002001 is shown as read, with five leading spaces, instead
	            // of going through allineaImporto.
	            if (str1.substring(i, i + 8).startsWith("VA002001")) {
	              str8 = new StringBuffer().append("     ").append(str1.substring(i + 8, i + 24).trim()).toString();
	            } else {
	              str8 = allineaImporto(str1.substring(i + 8, i + 24).trim(), 16);
	            }
	            // The lookup uses the untrimmed 8-character code, so an entry in the list must
	            // match it exactly, including any trailing spaces.
	            j = vector3.indexOf(str1.substring(i, i + 8));
	          }
	          // A matching code that is not in the list discards everything built so far: a
	          // message is printed and an empty Vector is returned.
	          if ((j == -1) || (vector3.isEmpty()))
	          {
	            System.out.println("tabellaCodici vuota ");
	            return new Vector();
	          }
	          if (j != -2)
	          {
	            String str9 = vector3.elementAt(j).toString();
	            String str10 = vector4.elementAt(j).toString();
	            // The description loses its first six characters, so every description must be at
	            // least six characters long, or substring throws.
	            vector1.addElement(new StringBuffer().append("  ").append(str9).append(" ").append(str10.substring(6)).append(" ").append(str8).toString());
	          }
	        }
	        i = i + 8 + 16;
	      }
	      // Cleared so that the next prefix prints its own caption on its first match.
	      bool1 = false;

	      // The S, W, AC and VO summaries are appended after the scan, whether or not any pair
	      // matched the prefix.
	      if (((String)vector5.elementAt(k)).equals("S"))
	      {
	        vector1.addElement((String)vector6.elementAt(k));
	        String str12 = getSelectedQuadriText("77012C");
	        vector2.removeAllElements();
	        if (!str12.equals(""))
	        {
	          if (str12.trim().length() > 60)
	            vector2 = splitWords(str12.trim(), 60);
	          else
	            vector2.addElement(str12);
	        }
	        else
	        {
	          vector2.addElement("non esistono quadri compilati");
	        }
	        for (int i1 = 0; i1 < vector2.size(); i1++)
	          if (i1 == 0) {
	            vector1.addElement(new StringBuffer().append("  Quadri compilati  : ").append(vector2.elementAt(i1).toString()).toString());
	          }
	          else
	            vector1.addElement(new StringBuffer().append("                      ").append(vector2.elementAt(i1).toString()).toString());
	      }
	      if (((String)vector5.elementAt(k)).equals("W"))
	      {
	        vector1.addElement((String)vector6.elementAt(k));
	        // The getDato value goes on its own line, indented two spaces under the caption.
	        vector1.addElement(new StringBuffer().append("  ").append(getDato("MODULO_RW")).toString());
	      }
	      if (((String)vector5.elementAt(k)).equals("AC"))
	      {
	        vector1.addElement((String)vector6.elementAt(k));
	        vector1.addElement(new StringBuffer().append("  ").append(getDato("QUADRO_AC")).toString());
	      }
	      if (((String)vector5.elementAt(k)).equals("VO"))
	      {
	        vector1.addElement((String)vector6.elementAt(k));
	        vector1.addElement(new StringBuffer().append("  ").append(getDato("QUADRO_VO")).toString());
	      }
	    }

	    // Reached with hasForms false only after a U-type record collected no prefix, or when a
	    // false value is left from an earlier call.
	    if (!hasForms) {
	      vector1.addElement("Non risultano quadri compilati");
	    }
	    return vector1;
	  }

/*
 * Turns fixed-width text records into the lines of a receipt. getDato maps a key string to one
 * text value, and getDatoVettore maps a key to a Vector of lines. Both dispatch to helpers that
 * read fixed character offsets with substring out of the shared fields dataRecord and caseRecord.
 * Some helpers also read callType and codiceSegnalazione, so those fields must hold the record and
 * flags before any lookup. If dataRecord is still the initial empty string, every offset read
 * throws StringIndexOutOfBoundsException.
 */




/**
 * Dati della ricevuta: legge il record di esito e costruisce
 * le righe di testo che compongono la ricevuta.
 */

	/**
	 * Scans 20 slots of 31 characters starting at offset 1125: an 8-character code, a 16-character
	 * amount and 7 one-character flags. Slot k starts at 1125 + (k-1)*31, so the last slot starts
	 * at 1714 and reads up to offset 1745. Only codes starting with A, C, D or E produce output.
	 * When no slot qualifies, the result is an empty Vector.
	 */
	private Vector getDatiSignificativi() {
  
   Vector datiSignificativi = new Vector();

   String esito = this.dataRecord;

   String ConsolidatoIntegrativoStr = "\nAnno di   Importo da versare   Imposte e contributi integrati";
   String ImpostaStr = "imposta  ";
   String ConsolidatoDefinitoStr = "\nAnno di   Importo da versare   Imposte e contributi definiti";
   String Tipologie = "";
   String StringaAnno = "";
   // i flag sotto consentono di stampare l'intestazione e,
   // per ciascun articolo, l'etichetta una volta sola
   int ContIntestazione = 0;
   int ContA = 0;
   int ContD = 0;
   int ContC = 0;
   int ContDD = 0;
   String Art8Str = "~2\nArt. 8 della legge n. 289 del 2002~1";
   String Art9Str = "~2\n\nArt. 9  della legge n. 289 del 2002~1";
   String Art14Str = "~2\n\nArt. 14 della legge n. 289 del 2002~1";
   String Art9bisStr = "~2\n\nArt. 9-bis della legge n. 289 del 2002~1";

   // cursore di posizionamento all'interno della riga di testo...
   for (int pos = 1125, k = 1; k < 21 ; k++)
   {
      // End of the 8-character code field of the current slot.
      int iX = pos + 8;
      // A blank slot, or one whose code starts with any other letter, adds nothing, but pos still
      // advances at the bottom of the loop.
      if (!esito.substring(pos, iX).trim().equals("") && (esito.substring(pos, iX).startsWith("A")
	|| esito.substring(pos, iX).startsWith("D") || esito.substring(pos, iX).startsWith("C") || esito.substring(pos, iX).startsWith("E")))
      {
       // The header is added before the first qualifying slot only, so a record with no matching
       // codes gets no header at all.
       if (ContIntestazione == 0)
       {
          if (callType.equals("E"))
          {
           datiSignificativi.addElement("\nDati significativi:");
          }
          else
          {
           datiSignificativi.addElement("Dati significativi:");
          }
          ContIntestazione = 1;
       }

       // A and C add an article title plus the two-line table heading for year/amount/type rows. D
       // and E below add only their article title, because they print a plain amount line instead.
       if( esito.substring(pos, iX).startsWith("A") && ContA == 0)
       {
          datiSignificativi.addElement(Art8Str);
          datiSignificativi.addElement(ConsolidatoIntegrativoStr);
          datiSignificativi.addElement(ImpostaStr);
          ContA = 1;
       }
       if( esito.substring(pos, iX).startsWith("C") && ContC == 0)
       {
          datiSignificativi.addElement(Art9Str);
          datiSignificativi.addElement(ConsolidatoDefinitoStr);
          datiSignificativi.addElement(ImpostaStr);
          ContC = 1;
       }
       if( esito.substring(pos, iX).startsWith("D") && ContD == 0)
       {
          datiSignificativi.addElement(Art14Str);
          ContD = 1;
       }
       if( esito.substring(pos, iX).startsWith("E") && ContDD == 0)
       {
          datiSignificativi.addElement(Art9bisStr);
          ContDD = 1;
       }

       // D and E entries: the amount is read from characters 8-23 of the slot and formatted by
       // allineaImporto to width 16.
       if (!esito.substring(pos, iX).startsWith("A") && !esito.substring(pos, iX).startsWith("C"))
       {
        String ImportoStr = allineaImporto(esito.substring(pos + 8, pos + 24).trim(), 16);
        datiSignificativi.addElement("\nImporto da versare: " + ImportoStr.trim());
       }
       else
       {
         // The seven flag characters at slot offsets 24-30 each append a label followed by " - "
         // when set to "1".
         if (esito.substring(pos+24,pos+25).equals("1"))
         {
          Tipologie = Tipologie + "Redditi - ";
         }
         if (esito.substring(pos+25,pos+26).equals("1"))
         {
          Tipologie = Tipologie + "IVA - ";
         }
         if (esito.substring(pos+26,pos+27).equals("1"))
         {
          Tipologie = Tipologie + "Sostituti - ";
         }
         if (esito.substring(pos+27,pos+28).equals("1"))
         {
          Tipologie = Tipologie + "Contributi - ";
         }
         if (esito.substring(pos+28,pos+29).equals("1"))
         {
          Tipologie = Tipologie + "Redd. esteri - ";
         }
         if (esito.substring(pos+29,pos+30).equals("1"))
         {
          Tipologie = Tipologie + "Comma 3 bis, art.9 - ";
         }
         if (esito.substring(pos+30,pos+31).equals("1"))
         {
          Tipologie = Tipologie + "Perdite - ";
         }
         // Strips the trailing separator, so flags at 24 and 25 give "Redditi - IVA - " and then
         // "Redditi - IVA". If no flag is "1", Tipologie is empty and TipologieStr stays empty.
         String TipologieStr = Tipologie.lastIndexOf(" - ") < 0 ? "" : Tipologie.substring(0, Tipologie.lastIndexOf(" - ")).trim();
         String ImportoStr = allineaImporto(esito.substring(pos + 8, pos + 24).trim(), 16);

         // The second letter of the code picks the year: A through F map to 1996 through 2001.
         String AnnoPeriodoEr = esito.substring(pos, pos + 8);
         // StringaAnno is not reset per slot. A second letter outside A-F reuses the previous
         // row's year, or the empty string on the first row.
         if (AnnoPeriodoEr.startsWith("AA") || AnnoPeriodoEr.startsWith("CA"))
         {
           StringaAnno = "1996";
         }
 		 if (AnnoPeriodoEr.startsWith("AB") || AnnoPeriodoEr.startsWith("CB"))
         {
           StringaAnno = "1997";
         }
 		 if (AnnoPeriodoEr.startsWith("AC") || AnnoPeriodoEr.startsWith("CC"))
         {
           StringaAnno = "1998";
         }
 		 if (AnnoPeriodoEr.startsWith("AD") || AnnoPeriodoEr.startsWith("CD"))
         {
           StringaAnno = "1999";
         }
 		 if (AnnoPeriodoEr.startsWith("AE") || AnnoPeriodoEr.startsWith("CE"))
         {
           StringaAnno = "2000";
         }
 		 if (AnnoPeriodoEr.startsWith("AF") || AnnoPeriodoEr.startsWith("CF"))
         {
           StringaAnno = "2001";
         }
         
         String Riga = "   " + StringaAnno + "   " + ImportoStr + "   " + TipologieStr;
         // Cleared so the flags of this slot do not carry into the next A or C row.
         Tipologie = "";
         datiSignificativi.addElement(Riga);
       }
      }
      // Stride of 31 = code 8 + amount 16 + flags 7.
      pos = pos + 8 + 16 + 7;
    }
   return datiSignificativi;
  }


  /**
   * Lists the description and amount of every slot whose code starts with codiceSegnalazione.
   * LeggiCodici is built from characters 27-31 and callType. Its two vectors are used as parallel
   * lists looked up by the same index. Scans 30 slots of 24 characters from offset 1125, so the
   * last slot starts at 1821 and reads up to 1845.
   */
  private Vector getDatiContUnico()
  {
   Vector datiContUnico = new Vector();

   String esito = this.dataRecord;

   LeggiCodici lc = new LeggiCodici(esito.substring(27,32),callType);
   Vector CodiciEsitoUniGen = lc.getCodici();
   Vector DescrizioneEsitoUniGen = lc.getDescrizione();

   // Returns an empty Vector when LeggiCodici yields no codes or codiceSegnalazione is blank.
   if (!CodiciEsitoUniGen.isEmpty() && !codiceSegnalazione.trim().equals(""))
   {
    for (int pos2 = 1125, k = 1; k < 31 ; k++)
    {
      int iX = pos2 + 8;
      // Prefix match on the trimmed code, so codiceSegnalazione "R" selects a code such as
      // "RN018001".
      if (!esito.substring(pos2, iX).trim().equals("")
         && esito.substring(pos2, iX).trim().startsWith(codiceSegnalazione.trim()))
      {
       String Importo_Str;
       // These two codes keep their raw amount text behind five spaces instead of the
       // allineaImporto formatting.
       if (!esito.substring(pos2, iX).startsWith("VA002001")
          && !esito.substring(pos2, iX).startsWith("RN018001"))
       {
        Importo_Str = allineaImporto(esito.substring(pos2+8,pos2 + 24).trim(), 16);
       }
       else
       {
        Importo_Str = "     " + esito.substring(pos2+8,pos2 + 24).trim();
       }

       // Looks up the untrimmed 8-character code. A matching slot whose code is not in the list
       // gives index -1 and adds no line.
       int indice = CodiciEsitoUniGen.indexOf(esito.substring(pos2, iX));
       if (indice >= 0) {
       String StringaTmp = CodiciEsitoUniGen.elementAt(indice).toString();
       // The description is trimmed and the amount is appended directly, so the amount's own
       // padding provides the spacing.
       StringaTmp = DescrizioneEsitoUniGen.elementAt(indice).toString();              
       datiContUnico.addElement(StringaTmp.trim() + Importo_Str);
       }
      }

       // Stride of 24 = code 8 + amount 16; these slots have no flag characters, unlike the ones
       // in getDatiSignificativi.
       pos2 = pos2 + 8 + 16;
    }
    return datiContUnico;
   }
   return new Vector();
  }



  /**
   * Always returns two lines built from the flag at offset 418. Any value other than "1",
   * including a blank, reports the box as not filled in.
   */
  private Vector getDatiSoci()
  {

   Vector datiSoci = new Vector();

   if (dataRecord.substring(418, 419).trim().equals("1"))
   {
    datiSoci.addElement("Il riquadro dei dati relativi ai soci o associati");
    datiSoci.addElement("risulta compilato");
   }
   else
   {
    datiSoci.addElement("Il riquadro dei dati relativi ai soci o associati");
    datiSoci.addElement("non risulta compilato");
   }
    return datiSoci;

  }


  /**
   * Same two-line pattern as getDatiSoci, but reads the flag at offset 420.
   */
  private Vector getDatiSuccessioni()
  {

   Vector datiSoci = new Vector();

   if (dataRecord.substring(420, 421).trim().equals("1"))
   {
    datiSoci.addElement("Il riquadro dei dati relativi alle successioni");
    datiSoci.addElement("e trasformazioni risulta compilato");
   }
   else
   {
    datiSoci.addElement("Il riquadro dei dati relativi alle successioni");
    datiSoci.addElement("e trasformazioni non risulta compilato");
   }
    return datiSoci;

  }
/**
 *costruisce e/o recupera il valore specifico da inserire nel quadro
 *@param dato è il codice interno del dato che la classe è interessata a costruire
 *@return ritorna il valore specifico del dato specificato in input
 */
    
public String getDato(String dato)
{
 // Returned unchanged when no key matches, so an unknown key yields the empty string.
 String datoDaRitornare = "";
 // The checks are independent ifs with no else, so every comparison runs and the last matching
 // block decides the value.
 if(dato.equals("PROT"))
 {
 datoDaRitornare=this.getreceiptTitle();
 } 
 if(dato.equals("CONTR_DENOM"))
 {
 datoDaRitornare=this.getDenominazioneContribuente();
 } 
 if(dato.equals("CONTR_CF"))
 {
 datoDaRitornare=this.getCodiceFiscaleContribuente();
 } 

 if(dato.equals("CONTR_PIVA"))
 {
 datoDaRitornare=this.getCodiceFiscaleDichiarante();
 } 

 if(dato.equals("IMPR_AGR"))
 {
 datoDaRitornare=this.getDeclarationFlag();
 } 

 if(dato.equals("COD_ATT"))
 {
 datoDaRitornare=this.getCodiceUfficio();
 }

 if(dato.equals("CONTR_DIC")) 
 {
 datoDaRitornare=this.getIntestazioneDati();
 } 
 if(dato.equals("EREDE_DIC"))
 {
 datoDaRitornare=this.getRoleDescription();
 } 
 if(dato.equals("NOTIFICAZIONE_1"))
 {
 datoDaRitornare=this.getCodiceFiscaleDelegato();
 } 
 if(dato.equals("NOTIFICAZIONE_2"))
 {
 datoDaRitornare=this.getCodiceFiscaleSocieta();
 } 

 if(dato.equals("PERIMP"))
 {
 datoDaRitornare=this.getTaxPeriod();
 } 
 
 if(dato.equals("STUDISETTORE"))
 {
  datoDaRitornare=this.getAllegatiNote();
 }
 if(dato.equals("INDICATORI"))
 {
  datoDaRitornare=this.getAttachmentsNote();
 }

 if(dato.equals("MOD730_4"))
 {
  datoDaRitornare=this.getModello730Presence();
 }
 if(dato.equals("DICHIARAZIONE_SOSTITUTIVA"))
 {
  datoDaRitornare=this.getDichiarazioneSostitutiva();
 }
 if(dato.equals("DICH_UNICO"))
 {
  datoDaRitornare=this.getDichUnico();
 }
 if(dato.equals("SCELTA1"))
 {
  datoDaRitornare=this.getOttoPerMilleSecondo();
 }
 if(dato.equals("SCELTA2"))
 {
  datoDaRitornare=this.getOttoPerMille();
 }
 if(dato.equals("SCELTA_5MILLE1"))
 {
  datoDaRitornare=this.charityDestination();
 } 
 if(dato.equals("SCELTA_5MILLE2"))
 {
  datoDaRitornare=this.charityDestinationNote();
 } 
 if(dato.equals("PARAMETRI"))
 {
  datoDaRitornare=this.getAttachmentsNoteU();
 }

 if(dato.equals("QUADRI_C"))
 {
  // The quadri key is the five characters 27-31 of the record followed by C or D.
  datoDaRitornare = this.getSelectedQuadriText(dataRecord.substring(27,32)+"C");
 }
 if(dato.equals("QUADRI_D"))
 {
  datoDaRitornare = this.getSelectedQuadriText(dataRecord.substring(27,32)+"D");
 }
 if(dato.equals("QUADRI_D_UNI"))
 {
  datoDaRitornare = this.getNonZeroFieldsText(dataRecord.substring(27,32)+"D");
 }
 if(dato.equals("QUADRI_C_UNI"))
 {

  // The prefix depends on codiceSegnalazione: "R" gives "U" plus characters 28-31, "V" gives "IVA"
  // plus characters 30-31, and "S" gives "770" plus characters 30-31, each followed by "C". Any
  // other value leaves the empty string.
  if (codiceSegnalazione.equals("R"))
  {
   datoDaRitornare = this.getSelectedQuadriText("U"+dataRecord.substring(28,32)+"C");
  }
  if (codiceSegnalazione.equals("V"))
  {
   datoDaRitornare = this.getSelectedQuadriText("IVA"+dataRecord.substring(30,32)+"C");
  }
  if (codiceSegnalazione.equals("S"))
  {
   datoDaRitornare = this.getSelectedQuadriText("770"+dataRecord.substring(30,32)+"C");
  }
 }
 // Because QUADRI_D_UNI is tested again here, the result of getNonZeroFieldsText above is kept
 // only when codiceSegnalazione is none of R, V or S. Otherwise this block replaces it.
 if(dato.equals("QUADRI_D_UNI"))
 {
  if (codiceSegnalazione.equals("R"))
  {
   datoDaRitornare = this.getSelectedQuadriText("U"+dataRecord.substring(28,32)+"D");
  }
  if (codiceSegnalazione.equals("V"))
  {
   datoDaRitornare = this.getSelectedQuadriText("IVA"+dataRecord.substring(30,32)+"D");
  }
  if (codiceSegnalazione.equals("S"))
  {
   datoDaRitornare = this.getSelectedQuadriText("770"+dataRecord.substring(30,32)+"D");
  }
 } 

 // Always builds the 770 key from characters 30-31, whatever codiceSegnalazione holds.
 if(dato.equals("QUADRI_D_770"))
 {
  datoDaRitornare = this.getSelectedQuadriText("770"+dataRecord.substring(30,32)+"D");
 } 
 if(dato.equals("QUADRO_SO"))
 {
  datoDaRitornare = this.getSoCheckboxStatus();
 } 
 if(dato.equals("QUADRO_AC"))
 {
  datoDaRitornare = this.getacStatus();
 } 
 
 if(dato.equals("QUADRI_IRAP"))
 {
  datoDaRitornare = this.getIrapStatus();
 } 
 
 if(dato.equals("MODULO_RW"))
 {
  datoDaRitornare = this.getModuloRwStatus();
 }
 
 if(dato.equals("QUADRO_VO"))
 {
  datoDaRitornare = this.getvoStatus();
 } 
 
 if(dato.equals("DATI_BANCA"))
 {
  datoDaRitornare = this.buildPackageInfo();
 }
 if(dato.equals("CENTRO_SERVIZIO"))
 {
  datoDaRitornare = this.getCodiceCentroServizio();
 }

 if(dato.equals("RESP_DENOM")) 
 {
  datoDaRitornare = this.getRespDenominazione();
 } 
 if(dato.equals("RESP_CF")) 
 {
  datoDaRitornare = this.getCodiceFornitura();
 } 
 if(dato.equals("RESP_PROG")) 
 {
  datoDaRitornare = this.gettypeCode();
 } 
 if(dato.equals("RESP_TIPO")) 
 {
  datoDaRitornare = this.getCodMod();
 } 

 if(dato.equals("NOTE_DENOM")) 
 {
  datoDaRitornare = this.getNoteDenominazione();
 } 
 if(dato.equals("NOTE_CF")) 
 {
  datoDaRitornare = this.getDataRiferimento();
 } 
 if(dato.equals("NOTE_PROG")) 
 {
  datoDaRitornare = this.getstatusCode();
 } 
 if(dato.equals("NOTE_TIPO")) 
 {
  datoDaRitornare = this.getFornituraType();
 } 
 if(dato.equals("NOTE_NOME_FILE")) 
 {
  datoDaRitornare = this.getCaseText();
 } 
 if(dato.equals("NOTE_DATA_RICEV")) 
 {
  datoDaRitornare = this.getDataVersione();
 } 
 if(dato.equals("NOTE_VERSIONE")) 
 {
  datoDaRitornare = this.versioneSoftware();
 } 
 if(dato.equals("NOTE_VERSIONE_DIC")) 
 {
  datoDaRitornare = this.etichettaVersione();
 } 
 if(dato.equals("NOTE_ID")) 
 {
  datoDaRitornare = this.getTransmissionCode();
 } 
 if(dato.equals("HASH_RICEVUTA")) 
 {
  datoDaRitornare = this.getReference();
 }

 if(dato.equals("INVIO_PREAVV_TEL")) 
 {
  datoDaRitornare = this.getInvioAvvisoTelematico();
 } 

 if(dato.equals("RICEZ_PREAVV_TEL")) 
 {
  datoDaRitornare = this.getRicezioneAvvisoTelematico();
 }

 if(dato.equals("TIPO_SOGG_INCARICATO")) 
 {
  datoDaRitornare = this.getTypRigStu();
 } 
 if(dato.equals("PERIODO_FRUIZIONE")) 
 {
  datoDaRitornare = this.getStatusCode2();
 } 

return datoDaRitornare;
}

    /**
 *costruisce e/o recupera il valore specifico da inserire nel quadro
 *@param dato è il codice interno del dato che la classe è interessata a costruire
 *@return ritorna il valore specifico del dato specificato in input
 */
    
public Vector getDatoVettore(String dato)
{
 // Returned when no key matches, so an unknown key yields an empty Vector.
 Vector datoDaRitornare = new Vector();

 if(dato.equals("QUADRO_AS"))
 {
 datoDaRitornare = this.getasEntries();
 }

 if(dato.equals("TIPO_DICH")) 
 {
 datoDaRitornare = this.datiIntegrativa();
 } 

 if(dato.equals("TIPO_DICH_UNI")) 
 {
 datoDaRitornare = this.datiConsolidato();
 } 

 if(dato.equals("TIPO_DICH_CONDONO")) 
 {
 datoDaRitornare = this.datiSpalle();
 } 


 if(dato.equals("OPERAZIONI_STRAORDINARIE"))
 {
 datoDaRitornare=this.getTaxpayerInfo();
 } 
 if(dato.equals("ADESIONE"))
 {
 datoDaRitornare=this.buildAdjustmentLines();
 } 
 if(dato.equals("ADESIONE_VERS"))
 {
 datoDaRitornare=this.buildPaymentLines();
 } 
 if(dato.equals("DATI_SOCI"))
 {
 datoDaRitornare=this.getDatiSoci();
 }
 if(dato.equals("DATI_SOGGETTI"))
 {
 datoDaRitornare=this.getDatiSuccessioni();
 } 
 if(dato.equals("FIRMA_ADESIONE"))
 {
 datoDaRitornare=this.buildConcordatoLines();
 } 
 if(dato.equals("FIRMA_INCARICATO"))
 {
 datoDaRitornare=this.getCF_incaricato();
 } 
 if(dato.equals("FIRMA_INCARICATI_IRAP"))
 {
 datoDaRitornare=this.getCF_incaricatiIRAP();
 }
 if(dato.equals("ALTRI_DATI"))
 {
 datoDaRitornare=this.getAltriDati();
 }
 if(dato.equals("VISTO"))
 {
 datoDaRitornare=this.codici();
 }
 if(dato.equals("CERTIF"))
 {
 datoDaRitornare=this.getCodiceProfessionista();
 }
 if(dato.equals("FIRMA_730"))
 {
 datoDaRitornare=this.buildAvvisoTelematicoLines();
 }


 if(dato.equals("FIRMA"))
 {
 // FIRMA and the four FIRMA_77S_SEZ keys share one builder and differ only in the integer passed
 // to it.
 datoDaRitornare=this.buildQuadroLines(0);
 }
 
 if(dato.equals("FIRMA_77S_SEZ1"))
 {
 datoDaRitornare=this.buildQuadroLines(1);
 } 
 if(dato.equals("FIRMA_77S_SEZ2"))
 {
 datoDaRitornare=this.buildQuadroLines(2);
 } 
 if(dato.equals("FIRMA_77S_SEZ3"))
 {
 datoDaRitornare=this.buildQuadroLines(3);
 } 
 if(dato.equals("FIRMA_77S_SEZ4"))
 {
 datoDaRitornare=this.buildQuadroLines(4);
 } 
  
 if(dato.equals("EREDE"))
 {
 datoDaRitornare=this.buildRecipientLines();
 } 

 if(dato.equals("EREDE_IRAP"))
 {
 datoDaRitornare=this.buildSubjectLines();
 } 

 
 if(dato.equals("PRESENTAZIONE"))
 {
 datoDaRitornare=this.getIntermediaryDetails();
 } 
 if(dato.equals("PRESENTAZIONE_INPDAP"))
 {
 datoDaRitornare=this.getDeclarationDetails();
 } 
 if(dato.equals("PRESENTAZIONE_UNI"))
 {
 datoDaRitornare=this.getTransmissionDetails();
 } 
 if(dato.equals("SEGNAL"))
 {
 datoDaRitornare=this.buildWarningLines();
 } 
 if(dato.equals("SEGNAL_INPDAP"))
 {
 datoDaRitornare=this.buildNoticeLines();
 } 

 if(dato.equals("DATI_CONT"))
 {
 datoDaRitornare=this.buildDeclaredFormsLines();
 } 

 if(dato.equals("DATI_CONT_UNICO"))
 {
 datoDaRitornare=this.getDatiContUnico();
 } 
 // condono (legge 289/2002) data of the DEF and DEP models
 if(dato.equals("DATI_CONT_CONDONO"))
 {
 datoDaRitornare=this.getDatiSignificativi();
 }
 if(dato.equals("IRREG"))
 {
 // The IRREG variants pair two builders with 0 or 1, so the ordinary and RICFILE receipts share
 // the same code.
 datoDaRitornare=this.buildErrorMessages(0);
 } 
 if(dato.equals("IRREG_RICFILE"))
 {
 datoDaRitornare=this.buildErrorMessages(1);
 } 
 if(dato.equals("IRREG_INPDAP"))
 {
 datoDaRitornare=this.buildShortErrorMessages(0);
 } 

 if(dato.equals("IRREG_RICFILE_INPDAP"))
 {
 datoDaRitornare=this.buildShortErrorMessages(1);
 } 

 if(dato.equals("RISCONTRO_RIC"))
 {
 datoDaRitornare=this.getsecondDeclarantFields();
 } 
 if(dato.equals("RISCONTRO_DICH"))
 {

 datoDaRitornare=this.getfirstDeclarantFields();

 } 
 
 if(dato.equals("SCELTA_SCE"))
 {
 datoDaRitornare=this.buildHtmlFooterLines();
 }
 if(dato.equals("SCELTA"))
 {
 datoDaRitornare=this.buildFooterLines();
 } 

 if(dato.equals("SCELTA_DAUFF")) 
 {
 datoDaRitornare=this.buildDestinazioneLines();
 } 

 if(dato.equals("TIPO_COM")) 
 {
 datoDaRitornare=this.buildOpzioniLines();
 } 
 
 if(dato.equals("TRASPARENZA")) 
 {
 datoDaRitornare=this.datiArticoliTuir();
 } 

 if(dato.equals("TIPO_COM_IVD")) 
 {
 datoDaRitornare=this.datiIvaDiff();
 } 

 if(dato.equals("FIRMA_IVD")) 
 {
 datoDaRitornare=this.getFilledRowsLines();
 } 

 if(dato.equals("PERIODO_IVD")) 
 {
 datoDaRitornare=this.getYearMonth();
 } 
 
 if(dato.equals("AMM_DICH"))
 {
 datoDaRitornare=this.getDatiInpdap();
 } 

 if(dato.equals("AMM_APP"))
 {
 datoDaRitornare=this.getDenominazioneSoggetto();
 } 
 
 if(dato.equals("SEDE_SERVIZIO")) 
 {
 datoDaRitornare=this.buildAnagraficaLines();
 } 
 if(dato.equals("FIRMA_INPDAP"))
 {
 datoDaRitornare=this.buildSummaryLines();
 } 

 
 if(dato.equals("FIRMA_INPDAP2")) 
 {
 datoDaRitornare=this.getSummaryLines();
 } 

 if(dato.equals("RAPPR_INPDAP")) 
 {
 datoDaRitornare=this.getnameAndCodeDetails();
 } 

 if(dato.equals("ASSISTENZA_FISCALE")) 
 {
 datoDaRitornare=this.getAssistenzaFiscale();
 } 
 return datoDaRitornare;
}    


 /**
  * ritorna la denominazione della delega.
  * @return la denominazione della delega
  */
 private String getNoteDenominazione(){
 	String tipiDichiarazione=""; 
 	// Characters 164-223 of caseRecord, 60 characters, returned untrimmed so the padding is kept.
 	return caseRecord.substring(164,224); 
 }

 /**
  * ritorna la denominazione del responsabile.
  * @return la denominazione del responsabile
  */
 private String getRespDenominazione(){
 	String tipiDichiarazione=""; 
 	// Characters 82-141 of caseRecord, 60 characters, returned untrimmed.
 	return caseRecord.substring(82,142); 
 }

 /**
  * ritorna codice e descrizione dell'elemento contenuto nel record
  * @param dataRecord il record da cui leggere l'elemento
  */
 public String getDescrizioneElemento(String dataRecord){
  String appoggio = "";
  String appoggio2 = "";
  String DescrizioneElemento = dataRecord.substring(246,306);


  // Only when the code fills all 16 characters is the description split at position 24. Each part
  // is trimmed and they are joined by a single space, which removes the padding between them.
  if (dataRecord.substring(38, 54).trim().length() == 16)
  {
   String oneString = DescrizioneElemento.substring(0,24).trim() + " " + DescrizioneElemento.substring(24).trim();
   DescrizioneElemento = oneString;
  }
  // The result is two spaces, the untrimmed code, two spaces, the trimmed description and a
  // trailing space.
  appoggio = "  " + dataRecord.substring(38, 54) + "  " + DescrizioneElemento.trim() + " ";
  return appoggio;
 }
 

 /**
  * ritorna le caselle barrate della dichiarazione sostitutiva. 
  * @return le lettere delle caselle barrate, oppure "---"
  */
 private String getDichiarazioneSostitutiva(){
 	// Flags at offsets 1970-1973 map to letters A-D, each added with a trailing space. For
 	// example, flags set at 1970 and 1973 give "A D ".
 	String dichiarazioniSostitutive = ""; 
 	if (this.dataRecord.substring(1970,1971).trim().equals("1")){
	 	dichiarazioniSostitutive += "A ";
 	}
 	if (this.dataRecord.substring(1971,1972).trim().equals("1")){
	 	dichiarazioniSostitutive += "B ";
 	}
 	if (this.dataRecord.substring(1972,1973).trim().equals("1")){
	 	dichiarazioniSostitutive += "C ";
 	}
 	if (this.dataRecord.substring(1973,1974).trim().equals("1")){
	 	dichiarazioniSostitutive += "D ";
 	}
 	// When no flag is "1", the placeholder "---" is returned instead of an empty string.
 	if (dichiarazioniSostitutive.trim().equals(""))
 	{
   dichiarazioniSostitutive = "---";
 	}
 	return dichiarazioniSostitutive; 
 }
 
 
 /**
  * Returns characters 153-168 of dataRecord with the surrounding blanks removed.
  */
 private String getCodiceFiscaleTrimmed(){
 	return this.dataRecord.substring(153,169)
 			.trim();
 }
 
  /**
  * ritorna il carattere della dichiarazione unica, se valorizzato.
  * @return il valore letto, oppure stringa vuota
  */
 private String getDichUnico(){
 	// Reads the single character at offset 2143. A blank character yields the empty string;
 	// otherwise that character is returned as is.
 	String dichUnico = ""; 
 	if (!this.dataRecord.substring(2143,2144).trim().equals("")){
	 	dichUnico = this.dataRecord.substring(2143,2144);
 	}
 	return dichUnico; 
 }

/*
 * Turns one fixed-position receipt record held in dataRecord into display text for the receipt.
 * Each builder cuts fields out of the record at fixed character offsets and maps blank or all-zero
 * fields to placeholders such as "---" or "NO". Eight-digit dates become two/two/four digit groups
 * joined by slashes. The three-character model code at offsets 27-30 decides which lines are
 * produced. The builders return Vectors of "label : value" strings, while getRoleDescription
 * returns a heading split by "<br>"; none of them writes any state, so they can be called in any
 * order once dataRecord holds a record long enough for every offset they read.
 */


  /**
	 * Righe con i dati del dichiarante diverso dal contribuente,
	 * differenziate in base al tipo di modello.
	 *
	 * @return Vector
	 */
  private Vector buildRecipientLines() {

    // Gathers every field first and only then picks, by model code, which of them are emitted and
    // in what order; an unknown model code yields an empty Vector.
    Vector vect = new Vector();

    String valStr = "";
    String valCod = "";
    String valDate = "";

    // valCod is the 16-character code at 153-169, and valDate is a 60-character name block at
    // 169-229 that is kept untrimmed so it can be split by position below.
    valCod = dataRecord.substring(153,169).trim();
    String validita = "";
    // The code of the declaring company comes from 2099-2110 for models IVA and IVC, and from
    // 1994-2005 for every other model.
    if((dataRecord.substring(27,30).equals("IVA")) || (dataRecord.substring(27,30).equals("IVC"))){
      valStr = dataRecord.substring(2099,2110).trim();
    }else{
      valStr = dataRecord.substring(1994,2005).trim();
    }
    valDate = dataRecord.substring(169,229);

    String tipoCognome = "";

    String codFiscale = "---";
    String cognNome = "---";
    String codCarica = "";
    String codFiscAntec = "---";
    String dataNomina = "";
    String codFisc74bis = "";
    String dataInizProc = "";
    String dataFineProc = "";
    String procNonEster = "";

    // Blank, "0" and eleven zeros all count as "not given" and leave the "---" placeholder in
    // place.
    if(!(valStr.trim().equals("")) && !(valStr.trim().equals("0")) && !(valStr.trim().equals("00000000000"))){
      codFiscAntec = valStr;
    }

    /** Cognome e Nome oppure Denominazione */
    if(((valCod.trim().equals("")) && (valDate.trim().equals("")))){
      tipoCognome = "Cognome e nome  : ";
    }
    else{
      /** Codice Fiscale e Cognome Nome */

      if((valCod.trim().equals("")) || (valCod.trim().equals("0")) || (valCod.trim().equals("0000000000000000"))){
        codFiscale = "---";
      }
      else{
        codFiscale = valCod;
      }

      if(!valDate.trim().equals("")){
        cognNome = valDate;
      }

      // Exactly one of this test and the next holds. A 16-character code gives the personal-name
      // layout, including when it is sixteen zeros and codFiscale therefore shows "---"; any other
      // length gives the company-name layout.
      if((valCod.trim().length()) == 16){
        if(!valDate.trim().equals("")){
          // The first 24 characters are the surname and the rest is the first name, e.g. "AAA"
          // padded to 24 followed by "BBB" gives "AAA BBB".
          cognNome = valDate.substring(0,24).trim() + " " + valDate.substring(24).trim();
        }
        tipoCognome = "Cognome e nome  : ";
      }

      if((valCod.trim().length()) != 16){
        tipoCognome = "Denominazione   : ";
        if(!valDate.trim().equals("")){
          cognNome = valDate.trim();
        }
      }
    }
    // Runs on every outcome, including the "---" placeholder.
    cognNome = stripDelimiters(cognNome);


    /** dichiarante */
    codCarica = "---";
    // The two-character role code is kept untrimmed when accepted; blank, "0" and "00" leave
    // "---".
    if( !( ( (dataRecord.substring(397,399)).trim() ).equals("" ) )
    && !( ( (dataRecord.substring(397,399)).trim() ).equals("00") )
    && !( ( (dataRecord.substring(397,399)).trim() ).equals("0") ) ){
      codCarica = dataRecord.substring(397,399);
    }

    /** Art. 74 bis */
    codFisc74bis = "NO";
    // Only the exact character "1" at offset 2110 turns this into "SI"; any other value, including
    // a blank, leaves "NO".
    if( (dataRecord.substring(2110,2111)).equals("1" )) {
      codFisc74bis = "SI";
    }

    dataNomina = "---";
    // An eight-digit value such as "15032012" becomes "15/03/2012"; "00000000", blank or "0"
    // leaves "---".
    if( !(dataRecord.substring(399,407)).equals("00000000") && !( (dataRecord.substring(399,407)).trim() ).equals("") && !( (dataRecord.substring(399,407)).trim() ).equals("0") ){
      dataNomina = (dataRecord.substring(399,401)) + "/" + (dataRecord.substring(401,403)) + "/" + (dataRecord.substring(403,407));
    }


    /** Data inizio procedura */
    dataInizProc = "---";
    // Unlike the appointment date, only blank and "00000000" are rejected here, so any other
    // content is cut into 2/2/4 groups as it is.
    if( !( (dataRecord.substring(1977,1985)).equals("00000000") )
    && !( ( (dataRecord.substring(1977,1985)).trim() ).equals("") ) ){
      dataInizProc = (dataRecord.substring(1977,1979)) + "/"
                          + (dataRecord.substring(1979,1981)) + "/"
                            + (dataRecord.substring(1981,1985));
    }


    dataFineProc = "---";
    if( !( (dataRecord.substring(1985,1993)).equals("00000000") )
    && !( ( (dataRecord.substring(1985,1993)).trim() ).equals("") ) ){
      dataFineProc = (dataRecord.substring(1985,1987)) + "/"
                          + (dataRecord.substring(1987,1989)) + "/"
                            + (dataRecord.substring(1989,1993));
    }


     procNonEster = "---";
    // Only "1" gives "SI"; anything else keeps "---" rather than "NO".
    if( (dataRecord.substring(1993,1994)).equals("1" )){
      procNonEster = "SI";
    }

    // IVA emits all eight lines. CNM emits four, models starting with 77 emit three, and UNI emits
    // seven with the declaring company last. U60, U50, U61, UNR, AS1, CAP, CCN and CTR emit four.
    // Only IVA labels the start date as also covering the taxpayer's death.
    if((dataRecord.substring(27,30).equals("IVA"))){
      vect.addElement(tipoCognome + cognNome );
      vect.addElement("Codice fiscale  : " + codFiscale);
      vect.addElement("Codice carica   : " + codCarica + "       Data nomina    : " + dataNomina);
      vect.addElement("Codice fiscale societa' dichiarante : " + codFiscAntec);
      vect.addElement("Art. 74 bis     : " + codFisc74bis);
      vect.addElement("Data inizio procedura o decesso del contribuente: " + dataInizProc);
      vect.addElement("Data fine procedura   : " + dataFineProc);
      vect.addElement("Procedura non ancora terminata: " + procNonEster);

    }else if((dataRecord.substring(27,30).equals("CNM"))){
      vect.addElement(tipoCognome + cognNome );
      vect.addElement("Codice fiscale  : " + codFiscale);
      vect.addElement("Codice carica   : " + codCarica);
      vect.addElement("Codice fiscale societa' dichiarante : " + codFiscAntec);


    }else if((dataRecord.substring(27,30).startsWith("77"))){
      vect.addElement(tipoCognome + cognNome );
      vect.addElement("Codice fiscale  : " + codFiscale);
      vect.addElement("Codice carica   : " + codCarica + "       Data carica    : " + dataNomina);


    }else if(((dataRecord.substring(27,30).equals("UNI")) )){
      vect.addElement(tipoCognome + cognNome );
      vect.addElement("Codice fiscale  : " + codFiscale);
      vect.addElement("Codice carica   : " + codCarica + "       Data carica    : " + dataNomina);

      vect.addElement("Data inizio procedura : " + dataInizProc);
      vect.addElement("Data fine procedura   : " + dataFineProc);
      vect.addElement("Procedura non ancora terminata: " + procNonEster);
      vect.addElement("Codice fiscale societa' o ente dichiarante : " + codFiscAntec);


    }else if(((dataRecord.substring(27,30).equals("U60")) ||
              (dataRecord.substring(27,30).equals("U50"))) ||
              (dataRecord.substring(27,30).equals("U61")) || dataRecord.substring(27,30).equals("UNR") || dataRecord.substring(27,30).equals("AS1") ||
              dataRecord.substring(27,30).equals("CAP") || dataRecord.substring(27,30).equals("CCN") || dataRecord.substring(27,30).equals("CTR")){
      vect.addElement(tipoCognome + cognNome );
      vect.addElement("Codice fiscale  : " + codFiscale);
      vect.addElement("Codice carica   : " + codCarica + "       Data carica    : " + dataNomina);
      vect.addElement("Codice fiscale societa' dichiarante : " + codFiscAntec);

    }else if((dataRecord.substring(27,30).startsWith("IVC")) || (dataRecord.substring(27,30).startsWith("IVD"))){
      // IVC and IVD emit no name line, so tipoCognome and cognNome are computed but not shown.
      vect.addElement("Codice fiscale  : " + codFiscale);
      vect.addElement("Codice carica   : " + codCarica);
      vect.addElement("Codice fiscale societa' dichiarante : " + codFiscAntec);
    }

    return vect;
  }





  /**
	 * Restituisce la descrizione del ruolo in base al tipo di modello
	 * @return String
	 */
  private String getRoleDescription() {

    // Stays empty for any model code not tested below.
    String roleDescription = "";

    String rappresentante_1 = "Dichiarante diverso dal";
    String rappresentante_2 = "contribuente";
    String rappresentante_3 = "(rappresentante,";
    String rappresentante_4 = "curatore fallimentare,";
    String rappresentante_5 = "erede, etc.)";
    String rappresentante730 = "Dati del rappresentante o";
    String rappresentante730b = "tutore";
    String rappresentFiscale = "Rappresentante firmatario";
    String rappresentFiscaleb = "della dichiarazione";
    String rappresentUnico = "Erede, curatore";
    String rappresentUnicob = "fallimentare  o";
    String rappresentUnicoc = "dell'eredit\u00e0, etc.";
    String rappresentCNM = "Dati del dichiarante";
    String rappresentIVC = "Dati del rappresentante";
    String rappresentIVCb = "firmatario della";
    String rappresentIVCc = "comunicazione";

    // The tested codes do not overlap, so at most one assignment fires and the order of these ifs
    // does not change the result. Pieces are joined with "<br>" so that the heading breaks into
    // lines when shown as HTML.
    if( (dataRecord.substring(27,30).equals("CAP")) ||
        (dataRecord.substring(27,30).equals("CCN")) ||
        (dataRecord.substring(27,30).equals("CTR")) ) roleDescription = rappresentIVC + "<br>" + rappresentIVCb + "<br>" + rappresentIVCc ;
    if( (dataRecord.substring(27,30).equals("IVC")) ||
        (dataRecord.substring(27,30).equals("DEF")) ||
        (dataRecord.substring(27,30).equals("DEP")) ) roleDescription = rappresentCNM ;
    if(dataRecord.substring(27,30).equals("IVA") ) roleDescription = rappresentante_1 + "<br>" + rappresentante_2 + "<br>" + rappresentante_3 + "<br>" + rappresentante_4 + "<br>" + rappresentante_5 ;
    if(dataRecord.substring(27,30).equals("730") ) roleDescription = rappresentante730 + "<br>" + rappresentante730b;
    if(dataRecord.substring(27,30).equals("UNI") ) roleDescription = rappresentUnico + "<br>" + rappresentUnicob  + "<br>" + rappresentUnicoc;
    // Prefix tests cover whole families, e.g. 77S and any other code starting with 77.
    if(dataRecord.substring(27,30).startsWith("77")) roleDescription = rappresentFiscale + "<br>" + rappresentFiscaleb;
    // U60, U61 and U50 fall under these prefixes, but UNI does not because it starts with "UN".
    if(dataRecord.substring(27,30).startsWith("U6") || dataRecord.substring(27,30).startsWith("U5")) roleDescription = rappresentFiscale + "<br>" + rappresentFiscaleb;
    if(dataRecord.substring(27,30).startsWith("EL")) roleDescription = rappresentFiscale + "<br>" + rappresentFiscaleb;

    return roleDescription;
  }





  /**
	 * Righe con i dati del soggetto dichiarante
	 *
	 * @return Vector
	 */
  private Vector buildSubjectLines() {

    // Same field rules as buildRecipientLines, but the output does not depend on the model code:
    // it always holds these seven lines.
    Vector vect = new Vector();

    String valStr = "";
    String valCod = "";
    String valDate = "";

    valCod = dataRecord.substring(153,169).trim();
    // Offsets differ from the recipient block: the company code is read at 213-224 and the name
    // block is only 44 characters (169-213).
    valStr = dataRecord.substring(213,224).trim();
    valDate = dataRecord.substring(169,213);

    String tipoCognome = "";

    String codFiscale = "---";
    String cognNome = "---";
    String codCarica = "";
    String codFiscAntec = "---";
    String dataNomina = "";
    String dataInizProc = "";
    String dataFineProc = "";
    String procNonEster = "";

    if(!(valStr.trim().equals("")) && !(valStr.trim().equals("0")) && !(valStr.trim().equals("00000000000"))){
      codFiscAntec = valStr;
    }

    /** Cognome e Nome oppure Denominazione */
    if(((valCod.trim().equals("")) && (valDate.trim().equals("")))){
      tipoCognome = "Cognome e nome  : ";
    }
    else{
      /** Codice Fiscale e Cognome Nome */

      if((valCod.trim().equals("")) || (valCod.trim().equals("0")) || (valCod.trim().equals("0000000000000000"))){
        codFiscale = "---";
      }
      else{
        codFiscale = valCod;
      }

      if(!valDate.trim().equals("")){
        cognNome = valDate;
      }

      if((valCod.trim().length()) == 16){
        if(!valDate.trim().equals("")){
          // With a 44-character block, the first name is whatever follows the 24-character
          // surname, i.e. at most 20 characters.
          cognNome = valDate.substring(0,24).trim() + " " + valDate.substring(24).trim();
        }
        tipoCognome = "Cognome e nome  : ";
      }

      if((valCod.trim().length()) != 16){
        tipoCognome = "Denominazione   : ";
        if(!valDate.trim().equals("")){
          cognNome = valDate.trim();
        }
      }
    }
    cognNome = stripDelimiters(cognNome);


    /** dichiarante */
    codCarica = "---";
    if( !( ( (dataRecord.substring(397,399)).trim() ).equals("" ) )
    && !( ( (dataRecord.substring(397,399)).trim() ).equals("00") )
    && !( ( (dataRecord.substring(397,399)).trim() ).equals("0") ) ){
      codCarica = dataRecord.substring(397,399);
    }

    if( (dataRecord.substring(2110,2111)).equals("1" )) {
    }

    dataNomina = "---";
    if( !(dataRecord.substring(399,407)).equals("00000000") && !( (dataRecord.substring(399,407)).trim() ).equals("") && !( (dataRecord.substring(399,407)).trim() ).equals("0") ){
      dataNomina = (dataRecord.substring(399,401)) + "/" + (dataRecord.substring(401,403)) + "/" + (dataRecord.substring(403,407));
    }


    /** Data inizio procedura */
    dataInizProc = "---";
    if( !( (dataRecord.substring(1977,1985)).equals("00000000") )
    && !( ( (dataRecord.substring(1977,1985)).trim() ).equals("") ) ){
      dataInizProc = (dataRecord.substring(1977,1979)) + "/"
                          + (dataRecord.substring(1979,1981)) + "/"
                            + (dataRecord.substring(1981,1985));
    }


    dataFineProc = "---";
    if( !( (dataRecord.substring(1985,1993)).equals("00000000") )
    && !( ( (dataRecord.substring(1985,1993)).trim() ).equals("") ) ){
      dataFineProc = (dataRecord.substring(1985,1987)) + "/"
                          + (dataRecord.substring(1987,1989)) + "/"
                            + (dataRecord.substring(1989,1993));
    }


     procNonEster = "---";
    if( (dataRecord.substring(1993,1994)).equals("1" )){
      procNonEster = "SI";
    }



    // The tax code comes before the name here, the reverse of buildRecipientLines.
    vect.addElement("Codice fiscale  : " + codFiscale);
    vect.addElement(tipoCognome + cognNome );
    vect.addElement("Codice carica   : " + codCarica + "       Data carica    : " + dataNomina);

    vect.addElement("Codice fiscale societa' dichiarante : " + codFiscAntec);
    vect.addElement("Data inizio procedura : " + dataInizProc);
    vect.addElement("Data fine procedura   : " + dataFineProc);
    vect.addElement("Procedura non ancora terminata: " + procNonEster);

    return vect;
  }


  /**
	 * Righe con i dati dei quadri della dichiarazione per il quadro indicato
	 *
	 * @return Vector
	 */
  private Vector buildQuadroLines(int quadro) {

    // The quadro argument selects which of four 77S sections is written; any value other than 1 to
    // 4, or any other model code, writes no section. The module-count, notice and
    // special-situation lines that follow are added independently of quadro.
    Vector vect = new Vector();

    // Each count placeholder is eight characters, five spaces plus "---", the same length passed
    // to allineaNumero below.
    String quadroDip = "     ---";
    String quadroAut = "     ---";
    String quadro12Ordin = "     ---";
    String quadro12Corrett = "     ---";
    String quadro22Ordin = "     ---";
    String quadro22Corretto = "     ---";
    String quadro32Ordin = "     ---";
    String quadro42Corretto = "     ---";
    String modOrdin = "NO";
    String modOrdinQuadro1 = "NO";
    String modOrdinQuadro3 = "NO";
    String modOrdinQuadro4 = "NO";

    String situazioniParticolari = "--";
    String numModuli = "---";
    String tipoReD = "---";


    /** Situazioni particolari */
    if(!dataRecord.substring(389,391).trim().equals("") && !(dataRecord.substring(389,391).trim()).equals("0") && !(dataRecord.substring(389,391).trim()).equals("00") ){
        situazioniParticolari = dataRecord.substring(389,391).trim();
    }

    // Everything up to the end of this block only applies to models whose code starts with 77S.
    if((dataRecord.substring(27,30)).startsWith("77S")){

      /*
      dataRecord.substring(2099, 2100) ---> Tipo quadro
      dataRecord.substring(2100, 2108) ---> Certificazioni lavoro dipendente e assimilati
      dataRecord.substring(2108, 2116) ---> Certificazioni lavoro autonomo e provvigioni
      */


      if((dataRecord.substring(2116,2117)).trim().equals("1")){
    	  // The flag at 2116 is copied into the presence line of sections 1, 3 and 4 only, and
    	  // only when that section matches the record's type.
    	  modOrdin = "SI";
      }


      if(!dataRecord.substring(2100,2108).trim().equals("") ){
        // The count at 2100-2108 is formatted through allineaNumero with 8; when blank, the
        // placeholder stays.
        quadroDip = allineaNumero(dataRecord.substring(2100,2108).trim(),8);
      }

      if(!dataRecord.substring(2108,2116).trim().equals("") ){
        quadroAut = allineaNumero(dataRecord.substring(2108,2116).trim(),8);
      }

      // The one-character type at 2099 routes the two counts into a single section's slots.
      // Section 1 gets both counts, 2 gets both, 3 only the employee count and 4 only the
      // self-employed count; the other sections keep their placeholders.
      if(dataRecord.substring(2099,2100).trim().equals("1") ){
    	  quadro12Ordin = quadroDip;
    	  quadro12Corrett = quadroAut;
          modOrdinQuadro1 = modOrdin;
      }

      if(dataRecord.substring(2099,2100).trim().equals("2") ){
    	  quadro22Ordin = quadroDip;
    	  quadro22Corretto = quadroAut;
      }

      if(dataRecord.substring(2099,2100).trim().equals("3") ){
    	  quadro32Ordin = quadroDip;
    	  modOrdinQuadro3 = modOrdin;
      }

      if(dataRecord.substring(2099,2100).trim().equals("4") ){
    	  quadro42Corretto = quadroAut;
    	  modOrdinQuadro4 = modOrdin;
      }

      // equals is called on the result, so it must not be null.
      String quadriMod = getDato("QUADRI_D");



      Vector caselBarrate = new Vector();
      caselBarrate.removeAllElements();

      /** caselle barrate spezzate in righe di al piu' 37 caratteri */
      if(quadriMod.equals("")){
    	  caselBarrate.addElement("---");
      }else{
    	  // Longer text is split into several pieces, each later written on its own "Caselle
    	  // barrate" line; text of up to 37 characters stays as a single piece.
    	  if ((quadriMod.trim().length())>37){
    		  caselBarrate = splitWords(quadriMod.trim(), 37);
    	  }else{
    		  caselBarrate.addElement(quadriMod);
    	  }
      }


      String tipoQuadro = dataRecord.substring(2099,2100).trim();
      // Ticked boxes are listed only when the requested section equals the record's type;
      // otherwise a single "---" line stands in for them.
      if(quadro == 1){
    	  if(tipoQuadro.equals("1")){
    		  for (int i=0; i< caselBarrate.size(); i++){
            	  if(caselBarrate.size() > 0){
            		  vect.addElement("Caselle barrate : " +caselBarrate.elementAt(i).toString());
            	  }else{
            		  vect.addElement("Caselle barrate : ---");
            	  }
              }
    	  }else{
    		  vect.addElement("Caselle barrate : ---");
    	  }
    	  vect.addElement("Presenza modello " + "770 Ordinario 2012" + ": " + modOrdinQuadro1);
    	  vect.addElement("Certificazioni lavoro dipendente e assimilati: " + quadro12Ordin);
    	  vect.addElement("Certificazioni lavoro autonomo e provvigioni : " + quadro12Corrett);
      }
      if(quadro == 2){
    	  if(tipoQuadro.equals("2")){
    		  for (int i=0; i< caselBarrate.size(); i++){
            	  if(caselBarrate.size() > 0){
            		  vect.addElement("Caselle barrate : " +caselBarrate.elementAt(i).toString());
            	  }else{
            		  vect.addElement("Caselle barrate : ---");
            	  }
              }
    	  }else{
    		  vect.addElement("Caselle barrate : ---");
    	  }

    	  // Section 2 has no model-presence line, unlike sections 1, 3 and 4.
    	  vect.addElement("Certificazioni lavoro dipendente e assimilati: " + quadro22Ordin);
    	  vect.addElement("Certificazioni lavoro autonomo e provvigioni : " + quadro22Corretto);
      }
      if(quadro == 3){
    	  if(tipoQuadro.equals("3")){
    		  for (int i=0; i< caselBarrate.size(); i++){
            	  if(caselBarrate.size() > 0){
            		  vect.addElement("Caselle barrate : " +caselBarrate.elementAt(i).toString());
            	  }else{
            		  vect.addElement("Caselle barrate : ---");
            	  }
              }
    	  }else{
    		  vect.addElement("Caselle barrate : ---");
    	  }

    	  if(quadro == 3){
        	  vect.addElement("Presenza modello " + "770 Ordinario 2012" + ": " + modOrdinQuadro3);
    	  }
    	  vect.addElement("Certificazioni lavoro dipendente e assimilati: " + quadro32Ordin);
    	  // The 16-character code at 2117-2133 is shown only for type 3; blank, "0" or sixteen
    	  // zeros leave "---".
    	  if ((!(dataRecord.substring(2117,2133).trim()).equals("")) && (!(dataRecord.substring(2117,2133).trim()).equals("0000000000000000")) && (!(dataRecord.substring(2117,2133).trim()).equals("0")) && ((dataRecord.substring(2099,2100)).trim().equals("3"))){
    		  tipoReD = dataRecord.substring(2117,2133).trim();
    	  }
    	  vect.addElement("Codice fiscale del soggetto che presenta la restante");
    	  vect.addElement("parte della dichiarazione: " + tipoReD);
      }
      if(quadro == 4){
    	  if(tipoQuadro.equals("4")){
    		  for (int i=0; i< caselBarrate.size(); i++){
            	  if(caselBarrate.size() > 0){
            		  vect.addElement("Caselle barrate : " +caselBarrate.elementAt(i).toString());
            	  }else{
            		  vect.addElement("Caselle barrate : ---");
            	  }
              }
    	  }else{
    		  vect.addElement("Caselle barrate : ---");
    	  }

    	  if(quadro == 4){
        	 vect.addElement("Presenza modello " + "770 Ordinario 2012" + ": " + modOrdinQuadro4);
    	  }
    	  vect.addElement("Certificazioni lavoro autonomo e provvigioni : " + quadro42Corretto);
    	  String codFiscRestante = "---";
    	  // Same code field as in section 3, but it is accepted only when the record's type is 4.
    	  if ((!(dataRecord.substring(2117,2133).trim()).equals("")) && (!(dataRecord.substring(2117,2133).trim()).equals("0000000000000000")) && (!(dataRecord.substring(2117,2133).trim()).equals("0")) && ((dataRecord.substring(2099,2100)).trim().equals("4"))){
    		  codFiscRestante = dataRecord.substring(2117,2133).trim();
    	  }
    	  vect.addElement("Codice fiscale del soggetto che presenta la restante");
    	  vect.addElement("parte della dichiarazione: " + codFiscRestante);
      }

    }


    // Models starting with U get a module-count line unless the flag at 261 is "1". The count at
    // 478-486 keeps "---" when it is blank, "0" or eight zeros.
    if(!(dataRecord.substring(261,262)).equals("1" ) && (dataRecord.substring(27,30) ).startsWith("U")){
      if(!(dataRecord.substring(478,486).trim()).equals("") && !(dataRecord.substring(478,486).trim()).equals("00000000") && !(dataRecord.substring(478,486).trim()).equals("0")){
          numModuli = dataRecord.substring(478,486).trim();
      }
      vect.addElement("Numero di moduli IVA: " + numModuli);
    }
    // IVA always gets the module-count line, with the same placeholder rules.
    if((dataRecord.substring(27,30)).startsWith("IVA")){
        if(!(dataRecord.substring(478,486).trim()).equals("") && !(dataRecord.substring(478,486).trim()).equals("00000000") && !(dataRecord.substring(478,486).trim()).equals("0")){
            numModuli = dataRecord.substring(478,486).trim();
        }

        vect.addElement("Numero di moduli IVA: " + numModuli);
    }


	String avvisoTelSi = "NO";
	// Compared with equals on the returned value, so it must not be null; only "1" yields "SI".
	if((getInvioAvvisoTelematico()).equals("1")){
		avvisoTelSi = "SI";
		}

		// This line is added for every model and every quadro value.
		vect.addElement("Invio avviso telematico all'intermediario: " + avvisoTelSi);
		// Only IVA shows the special-situation code read at 389-391.
		if((dataRecord.substring(27,30)).startsWith("IVA")){
		vect.addElement("Situazioni particolari: " + situazioniParticolari);
    	  }

    return vect;
  }



  /**
	 * Righe con le richieste di invio dell'avviso telematico
	 *
	 * @return Vector
	 */
  private Vector buildAvvisoTelematicoLines() {

    // Two independent one-character flags, at 98 for the declarant and at 577 for the spouse; each
    // shows "SI" only when it trims to "1".
    Vector vect = new Vector();
    String contrForm = "NO";
    String condIntermed = "NO";

    if( (dataRecord.substring(98,99)).trim().equals("1") ){
        condIntermed = "SI";
    }

		if( (dataRecord.substring(577,578)).trim().equals("1") ){
			contrForm = "SI";
		}

	  vect.addElement("Richiesta del dichiarante di inviare l'avviso telematico");
	  vect.addElement("al soggetto che presta l'assistenza fiscale: " + condIntermed);
	  vect.addElement("Richiesta del coniuge di inviare l'avviso telematico");
      // The four lines are emitted unconditionally, so both requests always appear, with "NO" as
      // the default.
      vect.addElement("al soggetto che presta l'assistenza fiscale: " + contrForm);

    return vect;
  }


  /**
	 * Righe con l'assenso dei soci o associati ad aderire al concordato
	 *
	 * @return Vector
	 */
  private Vector buildConcordatoLines() {

    String adesioneM = "NO";

    Vector vect = new Vector();


    // Only a trimmed "1" at offset 419 gives "SI"; blank or any other character leaves "NO". The
    // two lines are added in every case.
    if( (dataRecord.substring(419,420)).trim().equals("1") ){
		adesioneM = "SI";
    }

		vect.addElement("Assenso ad aderire al concordato da parte dei soci");
		vect.addElement("o associati: " + adesioneM);

    return vect;
  }




  /**
	 * Righe con i dati sintetici della denuncia
	 *
	 * @return Vector
	 */
  private Vector buildSummaryLines() {

    // Produces a fixed six-line summary whatever the model code is.
    Vector vect = new Vector();
    String numQuadriIscritti = "     ---";
    String numQuadriZ1 = "     ---";
    String numQuadriZ2 = "     ---";
    String numQuadriZ3 = "     ---";


    // The first count is eight characters (135-143). The three Z counts that follow are three
    // characters each (143-152), and each is passed to allineaNumero with 8.
    if( !(dataRecord.substring(135,143)).trim().equals("")){
        numQuadriIscritti = allineaNumero(dataRecord.substring(135,143).trim(),8);
    }

    if( !(dataRecord.substring(143,146)).trim().equals("")){
        numQuadriZ1 = allineaNumero(dataRecord.substring(143,146).trim(),8);
    }

    if( !(dataRecord.substring(146,149)).trim().equals("")){
        numQuadriZ2 = allineaNumero(dataRecord.substring(146,149).trim(),8);
    }

    if( !(dataRecord.substring(149,152)).trim().equals("")){
        numQuadriZ3 = allineaNumero(dataRecord.substring(149,152).trim(),8);
    }



    // Two characters, a slash, then four, e.g. "052012" at 366-372 becomes "05/2012". No
    // placeholder applies here, so blanks are shown as they are.
    String riferimentoPeriodo = (dataRecord.substring(366,368)) + "/" + (dataRecord.substring(368,372));
    String sezioneRelAnno = "La presente denuncia relativa al periodo";
    String sezioneRelTipo = "di riferimento " + riferimentoPeriodo + " e' composta da:";
    String sezioneRelSogg = "numero iscritti INPDAP: " + numQuadriIscritti;
    String sezioneRelVar = "numero quadri Z1      : " + numQuadriZ1;
    String sezioneRelAcc = "numero quadri Z2      : " + numQuadriZ2;
    String sezioneRelVal = "numero quadri Z3      : " + numQuadriZ3;

    vect.addElement(sezioneRelAnno);
    vect.addElement(sezioneRelTipo);
    vect.addElement(sezioneRelSogg);
    vect.addElement(sezioneRelVar);
    vect.addElement(sezioneRelAcc);
    vect.addElement(sezioneRelVal);

    return vect;
  }

/*
 * Turns one fixed-position text record (dataRecord) and a companion record (caseRecord) into the
 * Italian lines of a receipt, each value cut out by character offset. Each method reads its own
 * offsets and returns either a String or a Vector of lines, and none of them alter the records, so
 * they can be called in any order. The two error builders also reset and set the shared
 * repeat-marker flag and extraText, and use callType to pick the line break. Every substring call
 * throws StringIndexOutOfBoundsException if a record is shorter than the highest offset read;
 * getModello730Presence, for instance, needs dataRecord to hold at least 2307 characters.
 */





// Builds the summary, error and warning lines of a receipt from the record fields.

	/**
	 * Each counter defaults to "       0" (eight characters, ending in 0) and keeps that default
	 * when its field is blank. Otherwise the trimmed field goes through allineaNumero with width
	 * 8. The INPDAP count is an 8-character field at 152; the three Z counts are 3-character
	 * fields at 160, 163 and 166.
	 */
	private Vector getSummaryLines() {
		Vector ricevuta = new Vector(); // ret
		String contInpdap = "       0";
		String contZ1 = "       0";
		String contZ2 = "       0";
		String contZ3 = "       0";
		String numForn = "";
		String progForn = "";
		if (!dataRecord.substring(152, 160).trim().equals("")) {
			contInpdap = allineaNumero(dataRecord.substring(152, 160).trim(), 8);
		}
		if (!dataRecord.substring(160, 163).trim().equals("")) {
			contZ1 = allineaNumero(dataRecord.substring(160, 163).trim(), 8);
		}
		if (!dataRecord.substring(163, 166).trim().equals("")) {
			contZ2 = allineaNumero(dataRecord.substring(163, 166).trim(), 8);
		}
		if (!dataRecord.substring(166, 169).trim().equals("")) {
			contZ3 = allineaNumero(dataRecord.substring(166, 169).trim(), 8);
		}
		// The offsets are written as "minus 12", so caseRecord is actually read at 445..449 for
		// the supply number and 449..453 for the supply total, four characters each. The aligned
		// result is trimmed again, so the sentence gets no padding.
		numForn = allineaNumero(caseRecord.substring(457 - 12, 461 - 12).trim(), 8).trim();
		progForn = allineaNumero(caseRecord.substring(461 - 12, 465 - 12).trim(), 8).trim();
		String msg = "Il presente file, relativo alla fornitura n. " + numForn + " di " + progForn;
		String msg3 = "della denuncia in oggetto, e' composto da:";
		String msg6 = "numero iscritti INPDAP: " + contInpdap;
		String msg8 = "numero quadri Z1      : " + contZ1;
		String msg9 = "numero quadri Z2      : " + contZ2;
		String msg10 = "numero quadri Z3      : " + contZ3;

		ricevuta.addElement(msg);
		ricevuta.addElement(msg3);
		ricevuta.addElement(msg6);
		ricevuta.addElement(msg8);
		ricevuta.addElement(msg9);
		ricevuta.addElement(msg10);
		return ricevuta;
	}

	/**
	 * Shows "---" only when the 8-character field at 412 trims to "", "000" or "0". Any other
	 * text, such as "00000008", is passed to allineaNumero and then trimmed.
	 */
	private Vector getFilledRowsLines() {
		Vector ricevuta = new Vector(); //ret
		String valoreRighi = "---";
		if (dataRecord.substring(412, 420).trim().equals("") || dataRecord.substring(412, 420).trim().equals("000") || dataRecord.substring(412, 420).trim().equals("0")) {

		} else {
			valoreRighi = allineaNumero(dataRecord.substring(412, 420).trim(), 8).trim();
		}
		ricevuta.addElement("Numero dei righi compilati: " + valoreRighi);
		return ricevuta;
	}

	/**
	 * Returns the 39 characters at 2000..2039 with surrounding spaces removed; a blank field gives
	 * "".
	 */
	private String getReference() {
		String referenceText = "";
		referenceText = dataRecord.substring(2000, 2000 + 39).trim();
		return referenceText;
	}

	/**
	 * The 20-character field at 1833 is returned trimmed, or "" when it is all blanks.
	 */
	private String getTransmissionCode() {
		String transmissioncode = "";
		if (dataRecord.substring(1833, 1833 + 20).trim().equals("")) {

		} else {
			transmissioncode = dataRecord.substring(1833, 1833 + 20).trim();
		}

		return transmissioncode;
	}

	/**
	 * Applies only when the 3-character type code at 27..30 starts with "DE". It then returns the
	 * single character at 89, trimmed, so a space gives "". Any other type also gives "".
	 */
	private String getDeclarationFlag() {
		String ret = "";
		if (dataRecord.substring(27, 30).startsWith("DE")) {
			if (dataRecord.substring(89, 89 + 1).trim().equals("1")) {
			}
			ret = dataRecord.substring(89, 89 + 1).trim();
		}
		return ret;
	}

	/**
	 * The note appears only for type codes starting with UNI, U60 or U50 whose character at 2124
	 * is exactly "1"; all other cases give "".
	 */
	private String getAttachmentsNote() {
		String note = "";
		if (dataRecord.substring(27, 30).startsWith("UNI") || dataRecord.substring(27, 30).startsWith("U60") || dataRecord.substring(27, 30).startsWith("U50")) {
			if (dataRecord.substring(2124, 2125).equals("1")) {
				note = "allegati alla dichiarazione";
			}
		}
		return note;
	}

	/**
	 * Character 230, trimmed; a blank position yields "".
	 */
	public String getInvioAvvisoTelematico() {
		String invio = "";
		invio = dataRecord.substring(230, 231).trim();
		return invio;
	}

	/**
	 * Error data sits in five 106-character slots starting at 622 (622, 728, 834, 940, 1046). The
	 * last slot ends at 1152, where the counters of further errors begin. Inside a slot, +17..19
	 * is the record kind, +19..23 the four-digit error code, +23..31 the field code, +31..39 the
	 * module number, +39..71 the shown value and +105 the repeat marker. When isShort is 1, the
	 * header, repeat markers and trailing notes are all left out.
	 */
	private Vector buildErrorMessages(int isShort) {
		Vector ricevuta = new Vector(); //ret
		String stringa = "";
		int i = 0;
		int progrCard = 622;
		String label = "Record da";
		String label2 = "  a  ";
		/* errore 3*/
		String testoErroreTax = "";
		setCalc(false);
		extraText = "";
		String id3air = "";
		String anno_fiscale = "";
		String cod_sede_air = "";
		String desc_sede = "";
		String cod_errore = "";
		String impressed = "";
		String am = "";
		String num_mod = "";
		String son1 = "";
		String son2 = "";
		String son3 = "";
		String valoreCampo = "";
		String so = "";
		String spazi = "";
		String descrCampo = "";
		String asterisco = "";
		String nl = "\n";
		if (callType.equals("I"))
			nl = "<br>";
		if (callType.equals("P"))
			nl = "\n";
		// The "Record da ... a ..." header takes its bounds from the 9-character fields at 18 and
		// 605.
		String recordda = dataRecord.substring(18, 18 + 9);
		String recordalemod = dataRecord.substring(605, 605 + 9);
		String idDichiarazione = dataRecord.substring(54, 74);
		// The header is added only if the first slot's characters 18..22 (640..644) are not blank.
		// It uses the declaration identifier at 54..74 when that trims to exactly 5 characters and
		// the type at 27..32 starts with IRA11.
		if (!dataRecord.substring(progrCard + 18, progrCard + 22).trim().equals("") && isShort != 1) {
			if (idDichiarazione.trim().length() == 5 && dataRecord.substring(27, 32).startsWith("IRA11") && isShort != 1)
				ricevuta.addElement("Identificativo dichiarazione: " + idDichiarazione + nl + " " + nl);
			else
				ricevuta.addElement(label + " " + recordda + label2 + recordalemod + nl + " " + nl);
		}
		for (int index1 = 1; index1 < 6; index1++) {
			// A slot whose code field is blank is skipped, but progrCard still advances.
			// Integer.valueOf throws NumberFormatException if the code is not numeric.
			if (!dataRecord.substring(progrCard + 19, progrCard + 23).trim().equals("")) {
				// codici oltre 999: diagnostici decodificati a parte
				int codErroreInt = Integer.valueOf(dataRecord.substring(progrCard + 19, progrCard + 23).trim()).intValue();
				// Codes above 999 are not looked up by field. The 5-character type and the slot's
				// first 105 characters go to decodeDiagnostic, and an empty answer replaces the
				// whole output, including lines already built, with the single line "ERRORE".
				if (codErroreInt > 999) {
					String codiceDiag = dataRecord.substring(27, 32);
					String datiDiag = dataRecord.substring(progrCard, progrCard + 105);
					String errorVerify2 = decodeDiagnostic(codiceDiag, datiDiag);
					/*se restituisce stringa vuota si restituisce solo ERRORE*/
					if (errorVerify2.equals("")) {
						Vector ge = new Vector();
						ge.addElement("ERRORE");
						return ge;
					}
					ricevuta.addElement("");
					ricevuta.addElement(errorVerify2 + nl + " ");
				} else {
					cod_errore = dataRecord.substring(progrCard + 19, progrCard + 23).trim();
					num_mod = "";
					// The module number is shown only when it is not blank, "00000000" or "0".
					if (!dataRecord.substring(progrCard + 31, progrCard + 39).trim().equals("") && !dataRecord.substring(progrCard + 31, progrCard + 39).trim().equals("00000000") && !dataRecord.substring(progrCard + 31, progrCard + 39).trim().equals("0")) {
						num_mod = "        N. Modulo: " + dataRecord.substring(progrCard + 31, progrCard + 39).trim();
					}
					son1 = "        Codice campo: ";
					son3 = "";
					// The record kind sets the label and suffix. Kind 00 gives "Progr. campo" and
					// adds " (rec. A)" only when the module number is zero; kinds 01 and 03 add "
					// (rec. B)". For example, kind 01, code 0123, module 00000002 and field
					// 00000045 give "Codice errore: 0123        N. Modulo: 00000002        Progr.
					// campo: 00000045 (rec. B)".
					if (dataRecord.substring(progrCard + 17, progrCard + 19).trim().equals("00") || dataRecord.substring(progrCard + 17, progrCard + 19).trim().equals("0")) {
						son1 = "        Progr. campo: ";
						if (dataRecord.substring(progrCard + 31, progrCard + 39).trim().equals("00000000") || dataRecord.substring(progrCard + 31, progrCard + 39).trim().equals("0")) {
							son3 = " (rec. A)";
						}
					}
					if (dataRecord.substring(progrCard + 17, progrCard + 19).trim().equals("01") || dataRecord.substring(progrCard + 17, progrCard + 19).trim().equals("1")) {
						son1 = "        Progr. campo: ";
						son3 = " (rec. B)";
					}
					if (dataRecord.substring(progrCard + 17, progrCard + 19).trim().equals("03") || dataRecord.substring(progrCard + 17, progrCard + 19).trim().equals("3")) {
						son1 = "        Progr. campo: ";
						son3 = " (rec. B)";
					}
					son2 = "";
					valoreCampo = dataRecord.substring(progrCard + 23, progrCard + 31).trim();
					// Code 0108 is compared on the untrimmed four characters. It marks the line "
					// (rec. M)" and appends the 3-character sede at 2277..2280 inside the value
					// brackets.
					if (dataRecord.substring(progrCard + 19, progrCard + 23).equals("0108")) {
						son3 = " (rec. M)";
						son2 = " - sede: " + dataRecord.substring(2277, 2280);
					}
					if (dataRecord.substring(progrCard + 19, progrCard + 23).equals("0007")) {
						valoreCampo = "";
						son1 = "";
					}
					// Kind 05 is checked after the other kinds, so it clears any label, field and
					// suffix they set.
					if (dataRecord.substring(progrCard + 17, progrCard + 19).trim().equals("05") || dataRecord.substring(progrCard + 17, progrCard + 19).trim().equals("5")) {
						valoreCampo = "";
						son1 = "";
						son3 = "";
					}
					ricevuta.addElement("");
					ricevuta.addElement("Codice errore: " + cod_errore + num_mod + son1 + valoreCampo + son3);
					// For kind 03, the 35-character text at +55..90 is the description. The method
					// returns at once, so later slots and the trailing counters are not added even
					// when isShort is not 1.
					if (dataRecord.substring(progrCard + 17, progrCard + 19).trim().equals("03") || dataRecord.substring(progrCard + 17, progrCard + 19).trim().equals("3")) {
						testoErroreTax = dataRecord.substring(progrCard + 55, progrCard + 90).trim();
						ricevuta.addElement(testoErroreTax + nl + " ");
						return ricevuta;
					}
					// The description comes from LeggiScarti, keyed on the 2 characters at 30..32
					// and the error code. A blank description discards everything and returns just
					// "ERRORE".
					descrCampo = new LeggiScarti(dataRecord.substring(30, 32), cod_errore, callType).getDescrizione();
					if (descrCampo.trim().equals("")) {
						Vector ge = new Vector();
						ge.addElement("ERRORE");
						return ge;
					}
					if (dataRecord.substring(progrCard + 19, progrCard + 23).equals("0007")) {
						ricevuta.addElement(descrCampo + nl + " ");
					} else {
						ricevuta.addElement(descrCampo);
						so = "";
						String value = dataRecord.substring(progrCard + 39, progrCard + 71);
						asterisco = "";
						if (isShort != 1) {
							// The repeat marker is read only outside short mode. Finding "*" both
							// tags this line and sets the shared flag that getAster is later
							// checked for.
							String reiterazione = dataRecord.substring(progrCard + 105, progrCard + 106);
							if (reiterazione.trim().equals("*")) {
								asterisco = "  *";
								setCalc(true);
							}
						}
						ricevuta.addElement("Valore: [" + value + son2 + "]" + asterisco + nl + " ");
					}
				}
			}
			progrCard = progrCard + 106;
		}
		if (isShort == 1) {
			return ricevuta;
		}
		if (getAster()) {
			ricevuta.addElement(" ");
			ricevuta.addElement("L\'eventuale presenza di un \"*\" indica che lo stesso errore e\' ripetuto piu\'"
					+ nl + "volte.");
		}
		String numErr1_2 = "";
		String numErr3 = "";

		// Three-digit counters of further errors sit at 1152 (formal) and 1155 (data
		// inconsistencies). Blank or "000" adds nothing. Otherwise the untrimmed field is parsed,
		// so "012" prints as 12.
		if (dataRecord.substring(1152, 1155).trim().equals("") || dataRecord.substring(1152, 1155).trim().equals("000")) {
		} else {
			numErr1_2 = (Integer.valueOf(dataRecord.substring(1152, 1155)).intValue()) + "";
			ricevuta.addElement(" ");
			ricevuta.addElement("Esistono ulteriori " + numErr1_2 + " errori di tipo formale che comportano lo scarto della" + nl + "dichiarazione.");
		}
		if (dataRecord.substring(1155, 1158).trim().equals("") || dataRecord.substring(1155, 1158).trim().equals("000")) {
		} else {
			numErr3 = (Integer.valueOf(dataRecord.substring(1155, 1158)).intValue()) + "";
			ricevuta.addElement(" ");
			ricevuta.addElement("Esistono ulteriori " + numErr3 + " campi con incongruenze nei dati che comportano lo scarto" + nl + "della dichiarazione.");
		}
		// A non-blank, non-"0" flag at 1806 adds a pointer to the control software.
		if (dataRecord.substring(1806, 1807).trim().equals("") || dataRecord.substring(1806, 1807).trim().equals("0")) {
		} else {
			ricevuta.addElement(" ");
			ricevuta.addElement("Esistono ulteriori errori verificabili mediante il software di controllo.");
		}
		return ricevuta;
	}

	/**
	 * Same slot layout as buildErrorMessages but starting at 578 (578, 684, 790, 896, 1002). The
	 * counters therefore sit at 1108 and 1111 and the control-software flag at 554. The header's
	 * end bound comes from 80..89 and there is no declaration-identifier variant. This builder has
	 * no code-0108 or kind-05 handling.
	 */
	private Vector buildShortErrorMessages(int isShort) {
		Vector ricevuta = new Vector(); //ret
		String stringa = "";
		int i = 0;
		int progrCard = 578;
		String label = "Record da";
		String label2 = "  a  ";
		/* errore 3*/
		String testoErroreTax = "";
		setCalc(false);
		extraText = "";
		String id3air = "";
		String anno_fiscale = "";
		String cod_sede_air = "";
		String desc_sede = "";
		String cod_errore = "";
		String impressed = "";
		String am = "";
		String num_mod = "";
		String son1 = "";
		String son3 = "";
		String valoreCampo = "";
		String so = "";
		String spazi = "";
		String descrCampo = "";
		String asterisco = "";
		String nl = "\n";
		if (callType.equals("I"))
			nl = "<br>";
		if (callType.equals("P"))
			nl = "\n";
		String recordda = dataRecord.substring(18, 18 + 9);
		String recordalemod = dataRecord.substring(80, 80 + 9);

		if (!dataRecord.substring(progrCard + 18, progrCard + 22).trim().equals("") && isShort != 1) {

			ricevuta.addElement(label + " " + recordda + label2 + recordalemod + nl + " " + nl);
		}
		for (int index1 = 1; index1 < 6; index1++) {
			if (!dataRecord.substring(progrCard + 19, progrCard + 23).trim().equals("")) {
				// codici oltre 999: diagnostici decodificati a parte
				int codErroreInt = Integer.valueOf(dataRecord.substring(progrCard + 19, progrCard + 23).trim()).intValue();
				if (codErroreInt > 999) {
					String codiceDiag = dataRecord.substring(27, 32);
					String datiDiag = dataRecord.substring(progrCard, progrCard + 105);
					String errorVerify2 = decodeDiagnostic(codiceDiag, datiDiag);
					if (errorVerify2.equals("")) {
						Vector ge = new Vector();
						ge.addElement("ERRORE");
						return ge;
					}
					ricevuta.addElement("");
					ricevuta.addElement(errorVerify2 + nl + " ");
				} else {
					cod_errore = dataRecord.substring(progrCard + 19, progrCard + 23).trim();
					num_mod = "";
					if (!dataRecord.substring(progrCard + 31, progrCard + 39).trim().equals("") && !dataRecord.substring(progrCard + 31, progrCard + 39).trim().equals("00000000") && !dataRecord.substring(progrCard + 31, progrCard + 39).trim().equals("0")) {
						num_mod = "        N. Modulo: " + dataRecord.substring(progrCard + 31, progrCard + 39).trim();
					}
					son1 = "        Codice campo: ";
					son3 = "";
					if (dataRecord.substring(progrCard + 17, progrCard + 19).trim().equals("00") || dataRecord.substring(progrCard + 17, progrCard + 19).trim().equals("0")) {
						son1 = "        Progr. campo: ";
						if (dataRecord.substring(progrCard + 31, progrCard + 39).trim().equals("00000000") || dataRecord.substring(progrCard + 31, progrCard + 39).trim().equals("0")) {
							son3 = " (rec. A)";
						}
					}
					if (dataRecord.substring(progrCard + 17, progrCard + 19).trim().equals("01") || dataRecord.substring(progrCard + 17, progrCard + 19).trim().equals("1")) {
						son1 = "        Progr. campo: ";
						son3 = " (rec. B)";
					}
					if (dataRecord.substring(progrCard + 17, progrCard + 19).trim().equals("03") || dataRecord.substring(progrCard + 17, progrCard + 19).trim().equals("3")) {
						son1 = "        Progr. campo: ";
						son3 = " (rec. B)";
					}
					valoreCampo = dataRecord.substring(progrCard + 23, progrCard + 31).trim();
					if (dataRecord.substring(progrCard + 19, progrCard + 23).equals("0007")) {
						valoreCampo = "";
						son1 = "";
					}
					ricevuta.addElement("");
					ricevuta.addElement("Codice errore: " + cod_errore + num_mod + son1 + valoreCampo + son3);
					if (dataRecord.substring(progrCard + 17, progrCard + 19).trim().equals("03") || dataRecord.substring(progrCard + 17, progrCard + 19).trim().equals("3")) {
						testoErroreTax = dataRecord.substring(progrCard + 55, progrCard + 90).trim();
						ricevuta.addElement(testoErroreTax + nl + " ");
						return ricevuta;
					}
					// For code 0021, the LeggiScarti description and value line are replaced by
					// the lines fiscalCodeMessages builds from the whole record. extraText is set
					// to "1" before that call.
					if (cod_errore.equals("0021")) {
						/* errore 21*/
						Vector errori21 = new Vector();
						extraText = "1";
						errori21 = fiscalCodeMessages(dataRecord, "I");
						if (errori21.size() != 0) {
							for (int k = 0; k < errori21.size(); k++) {
								ricevuta.addElement((String) errori21.elementAt(k));
							}
						}
					} else {
						descrCampo = new LeggiScarti(dataRecord.substring(30, 32), cod_errore, callType).getDescrizione();
						if (descrCampo.trim().equals("")) {
							Vector ge = new Vector();
							ge.addElement("ERRORE");
							return ge;
						}
						if (dataRecord.substring(progrCard + 19, progrCard + 23).equals("0007")) {
							ricevuta.addElement(descrCampo + nl + " ");
						} else {
							ricevuta.addElement(descrCampo);
							so = "";
							String value = dataRecord.substring(progrCard + 39, progrCard + 71);
							asterisco = "";
							if (isShort != 1) {
								String reiterazione = dataRecord.substring(progrCard + 105, progrCard + 106);
								if (reiterazione.trim().equals("*")) {
									asterisco = "  *";
									setCalc(true);
								}
							}
							// so is always "" here, so the brackets hold only the 32-character
							// value.
							ricevuta.addElement("Valore: [" + value + so + "]" + asterisco + nl + " ");
						}
					}
				}
			}
			progrCard = progrCard + 106;
		}
		if (isShort == 1) {
			return ricevuta;
		}

		if (getAster()) {
			ricevuta.addElement(" ");
			ricevuta.addElement("L\'eventuale presenza di un \"*\" indica che lo stesso errore e\' ripetuto piu\'"
					+ nl + "volte.");
		}
		String numErr1_2 = "";
		String numErr3 = "";
		// The counters are parsed exactly as in buildErrorMessages, only 44 positions earlier.
		if (dataRecord.substring(1108, 1111).trim().equals("") || dataRecord.substring(1108, 1111).trim().equals("000")) {
		} else {
			numErr1_2 = (Integer.valueOf(dataRecord.substring(1108, 1111)).intValue()) + "";
			ricevuta.addElement(" ");
			ricevuta.addElement("Esistono ulteriori " + numErr1_2 + " errori di tipo formale che comportano lo scarto della" + nl + "dichiarazione.");
		}
		if (dataRecord.substring(1111, 1114).trim().equals("") || dataRecord.substring(1111, 1114).trim().equals("000")) {
		} else {
			numErr3 = (Integer.valueOf(dataRecord.substring(1111, 1114)).intValue()) + "";
			ricevuta.addElement(" ");
			ricevuta.addElement("Esistono ulteriori " + numErr3 + " campi con incongruenze nei dati che comportano lo scarto" + nl + "della dichiarazione.");
		}
		if (dataRecord.substring(554, 555).trim().equals("") || dataRecord.substring(554, 555).trim().equals("0")) {
		} else {
			ricevuta.addElement(" ");
			ricevuta.addElement("Esistono ulteriori errori verificabili mediante il software di controllo.");
		}
		return ricevuta;
	}

	/**
	 * The text is returned only for types starting with "730" whose character at 2306 is "1";
	 * otherwise "".
	 */
	private String getModello730Presence() {
		String ret = "";
		if (dataRecord.substring(27, 30).startsWith("730") && dataRecord.substring(2306, 2307).equals("1")) {
			ret = "Presenza dei dati relativi al modello 730/4";
		}
		return ret;
	}

	public String getModello() {
		return this.bankData;
	}

	/**
	 * Only "1" or "2" at position 603 reports the module as present; any other character, blank
	 * included, reports it absent.
	 */
	private String getModuloRwStatus() {
		String residenza = "Modulo RW assente";
		if (dataRecord.substring(603, 604).equals("1") || dataRecord.substring(603, 604).equals("2")) {
			residenza = "Modulo RW presente";
		}
		return residenza;
	}

	private String getCaseText() {
		String testo = "";
		// Reads caseRecord, not dataRecord: 30 characters at 523..553, trimmed.
		testo = caseRecord.substring(523, 553).trim();
		return testo;
	}

	/**
	 * Two 11-character codes at 1853 and 1864 each print "---" when blank, "0" or eleven zeros.
	 * The 8-character field at 1875 prints its first two, next two and last four characters with
	 * slashes, e.g. "12345678" becomes "12/34/5678". Blank, "0" or "00000000" gives "---".
	 */
	private Vector getTaxpayerInfo() {
		Vector ricevuta = new Vector(); //ret
		String cf_piva = "";
		String data_operazione = "";
		String denomin = dataRecord.substring(1853, 1853 + 11).trim();
		cf_piva = dataRecord.substring(1864, 1864 + 11).trim();
		String cf_ditta = "---";
		String partitaiva = "---";
		if (denomin.trim().equals("") || denomin.trim().equals("0") || denomin.trim().equals("00000000000")) {

		} else {
			cf_ditta = denomin;
		}
		if (cf_piva.trim().equals("") || cf_piva.trim().equals("0") || cf_piva.trim().equals("00000000000")) {

		} else {
			partitaiva = cf_piva;
		}
		data_operazione = "---";
		if (dataRecord.substring(1875, 1875 + 8).equals("00000000") || dataRecord.substring(1875, 1875 + 8).trim().equals("") || dataRecord.substring(1875, 1875 + 8).trim().equals("0")) {

		} else {
			data_operazione = dataRecord.substring(1875, 1877) + "/" + dataRecord.substring(1877, 1879) + "/" + dataRecord.substring(1879, 1883);
		}
		ricevuta.addElement("Codice fiscale  : " + cf_ditta);
		ricevuta.addElement("Partita IVA     : " + partitaiva);
		ricevuta.addElement("Data dell'operazione straordinaria : " + data_operazione);
		return ricevuta;
	}

	private String getAttachmentsNoteU() {
		String allegatoStringa = "";
		// Requires both "1" at position 599 and a type code starting with "U".
		if (dataRecord.substring(599, 600).equals("1") && dataRecord.substring(27, 30).startsWith("U")) {
			allegatoStringa = "allegati alla dichiarazione";
		}
		return allegatoStringa;
	}

	/**
	 * For type IVC (an exact 3-character match), only the raw 4 characters at 137 are returned,
	 * without a label. For other types, both 8-character fields at 137 and 145 must be non-zero.
	 * Each is read as year, month, day and printed day/month/year, so "12345678" at 137 becomes
	 * "78/56/1234".
	 */
	private String getTaxPeriod() {
		String pdi = "";
		if (dataRecord.substring(27, 30).equals("IVC")) { /*from/to non previsti*/
			if (dataRecord.substring(137, 137 + 4).trim().equals("") || dataRecord.substring(137, 137 + 4).trim().equals("0000")) {
			} else {
				pdi = dataRecord.substring(137, 137 + 4);
			}
		} else {
			if (dataRecord.substring(137, 137 + 8).trim().equals("") || dataRecord.substring(137, 137 + 8).trim().equals("00000000") || dataRecord.substring(145, 145 + 8).trim().equals("") || dataRecord.substring(145, 145 + 8).trim().equals("00000000")) {
			} else {
				pdi = "Periodo di imposta: " + dataRecord.substring(143, 145) + "/" + dataRecord.substring(141, 143) + "/" + dataRecord.substring(137, 137 + 4) + " - " + dataRecord.substring(151, 153) + "/" + dataRecord.substring(149, 151) + "/" + dataRecord.substring(145, 145 + 4);
			}
		}
		return pdi;
	}

	/**
	 * Character 1969 trimmed, or "---" when blank or "0".
	 */
	private String getStatusCode2() {
		String statusCode = "---";
		String ratecode = "";
		if (dataRecord.substring(1969, 1969 + 1).trim().equals("") || dataRecord.substring(1969, 1969 + 1).trim().equals("0")) {

		} else {
			statusCode = dataRecord.substring(1969, 1969 + 1).trim();
		}
		return statusCode;
	}

	/**
	 * The month at 406..408 comes before the year at 408..412 in the record. Each prints "---"
	 * when blank or zero; otherwise it is printed untrimmed, on one line.
	 */
	private Vector getYearMonth() {
		Vector ricevuta = new Vector(); //ret
		String anno = "---";
		String mese = "---";
		if (dataRecord.substring(408, 408 + 4).trim().equals("") || dataRecord.substring(408, 408 + 4).trim().equals("0000") || dataRecord.substring(408, 412).trim().equals("0")) {

		} else {
			anno = dataRecord.substring(408, 412);
		}
		if (dataRecord.substring(406, 408).trim().equals("") || dataRecord.substring(406, 408).trim().equals("00") || dataRecord.substring(406, 406 + 2).trim().equals("0")) {

		} else {
			mese = dataRecord.substring(406, 408);
		}
		ricevuta.addElement("Anno: " + anno + "      Mese: " + mese);
		return ricevuta;
	}

/*
 * Turns two fixed-width text records, a case record and a receipt data record, into the display
 * lines of a filing receipt. These lines cover the title, the intermediary and commitment data,
 * the name and tax code, the selected quadri, the AS entries, status flags and the religious
 * preference. Each getter slices dataRecord or caseRecord at fixed character offsets, maps blanks
 * and runs of zeros to "---", and returns a String or a Vector of lines. The getters share only
 * the instance fields, so the records must be set, and long enough for every offset used, before
 * any getter runs; the quadri getters also need leggiQuadri to fill fieldMappings. The record
 * type code at characters 27-29 and a mode flag at 604 (or 54 in the shorter layout) choose
 * between layouts and wordings.
 */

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
  leggiQuadri(quadri);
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
  leggiQuadri(quadri);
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

/*
 * Turns two fixed-width records, `dataRecord` and `caseRecord`, into Vectors of receipt text
 * lines. These cover warning and notice flags, option answers, an identifying-codes block, and the
 * otto and cinque per mille destination sections. Each builder reads single characters or short
 * slices at fixed offsets, mostly testing for "1". Wording is chosen by the three-character model
 * code at `dataRecord` positions 27–30, such as "730", "UNI", "IVA", "77S" or "CCN". A `callType`
 * of "I" swaps the "~2"/"~1" markers and "\n" for `<strong>` tags and `<br>`, so the same lines
 * can be shown as HTML. The builders share only the instance fields and need no call order, but
 * every field must already hold a record long enough for the highest offset read, or `substring`
 * throws `StringIndexOutOfBoundsException`.
 */
		
	/**
	 * Builds the two destination sections for "730" and "UNI" models and returns an empty Vector
	 * for every other model code. Each section is a title line joined from three tagged fragments,
	 * followed by the value lines returned by the helper methods.
	 */
	private Vector buildDestinazioneLines () {
		
		String upperTag = "~2";
		String lowerTag = "~1";
		String lineCharacter = "\n";
		
		// Defaults are the plain-text markers; only callType "I" switches all three values to
		// HTML.
		if (callType.equals("I")) {
			upperTag = "<strong>";
			lowerTag = "</strong>";
			lineCharacter = "<br>";
		}

		String lineHeading1  = "    DICHIARANTE: ";
		String lineHeading2  = "    CONIUGE    : ";
		String lastLine     =	new StringBuffer(upperTag).append("SCELTA PER LA DESTINAZIONE ").append(lowerTag).toString();
		String lastLine0    =	new StringBuffer(upperTag).append("DELL'OTTO PER MILLE ").append(lowerTag).toString();
		String lastLine1    = new StringBuffer(upperTag).append("DELL'IRPEF").append(lowerTag).toString();
		String lastLine2    = new StringBuffer(upperTag).append("SCELTA PER LA DESTINAZIONE ").append(lowerTag).toString();
		String lastLine3    = new StringBuffer(upperTag).append("DEL CINQUE PER MILLE ").append(lowerTag).toString();
		String lastLine4    = new StringBuffer(upperTag).append("DELL'IRPEF").append(lowerTag).toString();
		String displayRecord;
		Vector lines = new Vector();
		String line = "";

		// For 730 the value lines carry DICHIARANTE/CONIUGE prefixes, and a second-person line is
		// added only when position 247 is "1".
		if (dataRecord.substring(27, 30).equals("730")) {
			
		  displayRecord = getOttoPerMilleSecondo();
		  lines.addElement(new StringBuffer(lineCharacter).append(lineCharacter).append(lastLine).append(lastLine0).append(lastLine1).toString());
			lines.addElement(new StringBuffer(lineCharacter).append(lineHeading1).append(displayRecord).toString());

			// The same 247 flag guards the CONIUGE line in both sections, so the otto and cinque
			// per mille blocks always list the same persons.
			if (dataRecord.substring(247, 248).equals("1")) {
		    displayRecord = getOttoPerMille();
		    lines.addElement(new StringBuffer(lineCharacter).append(lineHeading2).append(displayRecord).toString());
		  }
			// Blank line that separates the otto per mille block from the cinque per mille block.
			lines.addElement(new StringBuffer(lineCharacter).append(" ").toString());
			displayRecord = charityDestination();
			lines.addElement(new StringBuffer(lineCharacter).append(" ").append(lineCharacter).append(lastLine2).append(lastLine3).append(lastLine4).toString());
			lines.addElement(new StringBuffer(lineCharacter).append(lineHeading1).append(displayRecord).toString());
			if (dataRecord.substring(247, 248).equals("1")) {
				displayRecord = charityDestinationNote();
			  lines.addElement(new StringBuffer(lineCharacter).append(lineHeading2).append(displayRecord).toString());
		  }
		}			
		// UNI has a single declarant, so values are printed with no heading prefix and without the
		// 247 check.
		if (dataRecord.substring(27, 30).equals("UNI")) {
		
		  displayRecord = getOttoPerMilleSecondo();
		  lines.addElement(new StringBuffer(lineCharacter).append(lineCharacter).append(lastLine).append(lastLine0).append(lastLine1).toString());
			lines.addElement(new StringBuffer(lineCharacter).append(displayRecord).toString());
			lines.addElement(new StringBuffer(lineCharacter).append(" ").toString());

			displayRecord = charityDestination();
			lines.addElement(new StringBuffer(lineCharacter).append(" ").append(lineCharacter).append(lastLine2).append(lastLine3).append(lastLine4).toString());
			lines.addElement(new StringBuffer(lineCharacter).append(displayRecord).toString());			
		}
			
	return lines;
	}
	
	/**
	 * Position 1900 must be "0" for any choice to count. Flags 1892–1898 are then tested in order
	 * and the first "1" wins; for example, with 1893 and 1895 both "1" the name is "Chiesa
	 * cattolica".
	 */
	private String describeOttoPerMilleChoice () {
	
		String optionDescription = "non espressa";
		String optionName = "";
		
		if (dataRecord.substring(1900, 1901).equals("0")) {
					
			if (dataRecord.substring(1892, 1893).equals("1")) { optionName = "Stato"; }
			else if (dataRecord.substring(1893, 1894).equals("1")) { optionName = "Chiesa cattolica"; }
			else if (dataRecord.substring(1894, 1895).equals("1")) { optionName = "Unione Chiese cristiane avventiste del 7mo giorno"; }
			else if (dataRecord.substring(1895, 1896).equals("1")) { optionName = "Assemblee di Dio in Italia"; }
			else if (dataRecord.substring(1896, 1897).equals("1")) { optionName = "Chiesa Valdese unione delle chiese metodiste e valdesi"; }
			else if (dataRecord.substring(1897, 1898).equals("1")) { optionName = "Chiesa Evangelica Luterana in Italia"; }
			else if (dataRecord.substring(1898, 1899).equals("1")) { optionName = "Unione Comunita' Ebraiche Italiane"; }
		}
		 
		// If `caseRecord` 60–63 is "X10", or the trimmed slice 145–161 starts with "2000", or
		// `callType` is "E", only "espressa"/"non espressa" is returned and the beneficiary's name
		// is hidden. Otherwise the name is returned, or "non espressa" when no flag is set; for
		// example, a "1" at 1900 leaves the name empty, so both paths give "non espressa".
		if (caseRecord.substring( 60, 63).equals("X10") || caseRecord.substring(145, 161).trim().startsWith("2000") || callType.equals("E") ) {

		  if (!optionName.trim().equals("")) { optionDescription = "espressa"; } else { optionDescription = "non espressa"; }
	  } else {
				
	     if (!optionName.trim().equals("")) { optionDescription = optionName; }
		}

		return optionDescription;
	}
	
	/**
	 * Same two destination sections as `buildDestinazioneLines`, but built for every model code,
	 * without heading prefixes, and followed by a two-line notice suggesting the holder keep this
	 * part of the receipt private when showing it to others.
	 */
	private Vector buildFooterLines () {
	
		String upperTag = "~2";
		String lowerTag = "~1";
		String lineCharacter = "\n";
		String displayRecord = "";
		
		if (callType.equals("I")) {
			upperTag = "<strong>";
			lowerTag = "</strong>";
			lineCharacter = "<br>";
		}
		String lastLine0    =	new StringBuffer(upperTag).append("SCELTA PER LA DESTINAZIONE ").append(lowerTag).toString();
		String lastLine1    = new StringBuffer(upperTag).append("DELL'OTTO PER MILLE ").append(lowerTag).toString();
		String lastLine2    = new StringBuffer(upperTag).append("DELL'IRPEF").append(lowerTag).toString();
		String lastLine3    = new StringBuffer(upperTag).append("SCELTA PER LA DESTINAZIONE ").append(lowerTag).toString();
		String lastLine4    = new StringBuffer(upperTag).append("DEL CINQUE PER MILLE ").append(lowerTag).toString();
		String lastLine5    = new StringBuffer(upperTag).append("DELL'IRPEF").append(lowerTag).toString();
		
		displayRecord = getOttoPerMilleSecondo();
		Vector lines = new Vector();
		lines.addElement(new StringBuffer(lineCharacter).append(lineCharacter).append(lastLine0).append(lastLine1).append(lastLine2).toString());
		lines.addElement(new StringBuffer(lineCharacter).append(displayRecord).toString());
		
		displayRecord = charityDestination();
		
		lines.addElement(new StringBuffer(lineCharacter).append(" ").append(lineCharacter).append(lastLine3).append(lastLine4).append(lastLine5).toString());
		lines.addElement(new StringBuffer(lineCharacter).append(displayRecord).toString());
		lines.addElement(new StringBuffer(lineCharacter).append(" ").append(lineCharacter).append("Nel caso in cui si rendesse necessario esibire a terzi il contenuto della presente ").toString());
		lines.addElement(new StringBuffer(lineCharacter).append("ricevuta si suggerisce, a tutela della Sua riservatezza, di trattenere questa sezione.").toString());
				
	return lines;
	} 
	
	
	/**
	 * Always uses HTML markup whatever `callType` holds, and omits the privacy notice that
	 * `buildFooterLines` appends.
	 */
	private Vector buildHtmlFooterLines () {
	
		String upperTag = "<strong>";
		String lowerTag = "</strong>";
		String lineCharacter = "<br>";
		String displayRecord = "";
		
	String lastLine0    =	new StringBuffer(upperTag).append("SCELTA PER LA DESTINAZIONE ").append(lowerTag).toString();
	String lastLine1    = new StringBuffer(upperTag).append("DELL'OTTO PER MILLE ").append(lowerTag).toString();
	String lastLine2    = new StringBuffer(upperTag).append("DELL'IRPEF").append(lowerTag).toString();
	String lastLine3    = new StringBuffer(upperTag).append("SCELTA PER LA DESTINAZIONE ").append(lowerTag).toString();
	String lastLine4    = new StringBuffer(upperTag).append("DEL CINQUE PER MILLE ").append(lowerTag).toString();
	String lastLine5    = new StringBuffer(upperTag).append("DELL'IRPEF").append(lowerTag).toString();
		
	displayRecord = getOttoPerMilleSecondo();
	Vector lines = new Vector();
	lines.addElement(new StringBuffer(lineCharacter).append(lineCharacter).append(lastLine0).append(lastLine1).append(lastLine2).toString());
	lines.addElement(new StringBuffer(lineCharacter).append(displayRecord).toString());
		
	displayRecord = charityDestination();
		
	lines.addElement(new StringBuffer(lineCharacter).append(" ").append(lineCharacter).append(lastLine3).append(lastLine4).append(lastLine5).toString());
	lines.addElement(new StringBuffer(lineCharacter).append(displayRecord).toString());
				
	return lines;
	} 

	
	/**
	 * Reads four slices of `dataRecord`: 463–474 codice fiscale, 488–548 denominazione, 481–488
	 * MEF code and 474–481 INPDAP code. Each value is trimmed, and "---" stays in place when a
	 * slice is blank or, for the three codes, exactly "0". Always returns four or five lines.
	 */
	private Vector buildAnagraficaLines()	{
		String ctrcfs = "---";
		String ctrdnz = "---";
		String ctrnmf = "---";
		String ctrinp = "---";
		
		// Equality is tested on the trimmed text, so "0" is replaced but a value such as "00" is
		// printed as it is.
		if (!dataRecord.substring(463, 474).trim().equals("") && !dataRecord.substring(463, 474).trim().equals("0")) { ctrcfs = dataRecord.substring(463, 474).trim(); }                                                             
		if (!dataRecord.substring(488, 548).trim().equals(""))                                                      { ctrdnz = dataRecord.substring(488, 548).trim(); }                                                                                            
		if (!dataRecord.substring(481, 488).trim().equals("") && !dataRecord.substring(481, 488).trim().equals("0")){ ctrnmf = dataRecord.substring(481, 488).trim(); }                                                                                          
		if (!dataRecord.substring(474, 481).trim().equals("") && !dataRecord.substring(474, 481).trim().equals("0")){ ctrinp = dataRecord.substring(474, 481).trim(); }                                      

	  // a long denominazione is split over two lines of 39 characters
		Vector lines = new Vector();
		Vector denominazione = new Vector();
		// Only the first two elements returned by `splitLine` are printed below, whatever number
		// it returns.
		if (ctrdnz.length() > 39)
			denominazione = splitLine(ctrdnz, 39);
		else
			denominazione.addElement(ctrdnz);
		
		lines.addElement(new StringBuffer("Denominazione  : ").append(denominazione.elementAt(0)).toString());
		if (denominazione.size() > 1) {
			// Seventeen spaces match the width of "Denominazione  : ", so the continuation lines
			// up under the value.
			lines.addElement(new StringBuffer("                 ").append(denominazione.elementAt(1)).toString());
		} 
		lines.addElement(new StringBuffer("Codice fiscale : ").append(ctrcfs).toString());
		lines.addElement(new StringBuffer("Codice INPDAP  : ").append(ctrinp).toString());
		lines.addElement(new StringBuffer("Codice MEF     : ").append(ctrnmf).toString());
		return lines;
	}

	/**
	 * Collects flag messages from `dataRecord`, with each group limited to the model codes it
	 * belongs to. Messages keep the order of the checks below, and the list is empty when no flag
	 * is set.
	 */
	private Vector buildWarningLines() {

		String warningSplitCharacter = "\n";
		if (callType.equals("I")) warningSplitCharacter = "<br>";
		Vector lines = new Vector();
		Vector wrnLines = new Vector();
		
		String outputLine = dataRecord;
		
		// 730-only flags read from the 2167 and 2304–2308 area; the representative-confirmation
		// flag for 730 comes from 2307, while other models use 258 further down.
		if (outputLine.substring(27, 30).startsWith("730")) {
			if (outputLine.substring(2167 , 2168).equals("1")) lines.addElement("- dichiarazione congiunta");
			if (dataRecord.substring(2306 , 2307).equals("2")) lines.addElement(new StringBuffer("- casella assenza dati modello 730/4 impostata per assenza importi ").append(warningSplitCharacter).append("  da conguagliare a cura del sostituto d'imposta").toString());
			if (outputLine.substring(2304 , 2305).equals("1")) lines.addElement("- dichiarante esonerato dal presentare la dichiarazione e senza interesse a presentarla");
			if (outputLine.substring(2305 , 2306).equals("1")) lines.addElement("- coniuge esonerato dal presentare la dichiarazione e senza interesse a presentarla");
			if (outputLine.substring(2307 , 2308).equals("1") && outputLine.substring(17, 18).equals("R")) lines.addElement("- codice fiscale del rappesentante, tutore o altro confermato");
	  }

		// The UNI check and the "U" check below both fire for "UNI", but the "U" prefix also
		// matches any other code beginning with U.
		if (outputLine.substring(27, 30).startsWith("UNI")) {
			if (outputLine.substring(2125 , 2126).equals("1")) lines.addElement("- dichiarazione oggetto di controllo dei documenti esibiti");
			if (outputLine.substring(2172 , 2173).equals("1")) lines.addElement(new StringBuffer("- Avviso: il contribuente risulta titolare di una partita IVA attiva in ").append(warningSplitCharacter).append("  Anagrafe Tributaria").toString());
		}
		if (outputLine.substring(27, 30).startsWith("U")) {
			if (outputLine.substring(2126 , 2127).equals("1")) {
				lines.addElement(new StringBuffer("- non risulta inviato il modello per la comunicazione dei dati rilevanti ai fini ").append(warningSplitCharacter).append("  della presentazione degli studi di settore").toString());
			}
		}
		
		String specialPurposeTarget = "";
		// Both cinque per mille anomaly messages can appear together when 2122 and 2308 are both
		// "1".
		if (outputLine.substring(27, 30).startsWith("UNI") || outputLine.substring(27, 30).startsWith("730")) {
			if (outputLine.substring(2122 , 2123).equals("1")) {
				lines.addElement(new StringBuffer("- scelta per la destinazione del cinque per mille: presenza di anomalia nell'indicazione ").append(warningSplitCharacter).append("  del codice fiscale dell'ente beneficiario da parte del dichiarante").toString());
			}
      if (outputLine.substring(2308 , 2309).equals("1")) {
        lines.addElement(new StringBuffer("- scelta per la destinazione del cinque per mille: presenza di anomalia nell'indicazione ").append(warningSplitCharacter).append("  del codice fiscale dell'ente beneficiario da parte del dichiarante e/coniuge").toString());
    }
		}

		// At most one non-conformity message is added. A "1" at 74 gives the "confirmed by the
		// user" wording, and this can happen with 1807 at "0" when char 17 is "Q". For example,
		// with 17 = "Q", 74 = "0" and 1807 = "0" nothing is added.
		if (outputLine.substring(1807, 1808).equals("1") || outputLine.substring(17, 18).equals("Q")) {
			if (outputLine.substring(74, 75).equals("1")) {
				lines.addElement("- dichiarazione non conforme alle specifiche anche se confermata dall'utente");
			} else if (outputLine.substring(1807, 1808).equals("1")) {
				lines.addElement("- dichiarazione non conforme alle specifiche");
			}
		}
		// Confirmation is reported separately only for "R" records, so an "R" record with 74 and
		// 1807 both "1" gets both the non-conformity and the confirmed lines.
		if (outputLine.substring(74, 75).equals("1") && outputLine.substring(17, 18).equals("R")) { lines.addElement("- dichiarazione confermata"); }
		if (outputLine.substring(258, 259).equals("1") && outputLine.substring(17, 18).equals("R") && !outputLine.substring(27, 30).startsWith("730")) { lines.addElement("- codice fiscale del rappesentante, tutore o altro confermato"); }
		if ((outputLine.substring(27, 30).startsWith("UNI") ||	outputLine.substring(27, 30).startsWith("IRA")) && outputLine.substring(2123 , 2124).equals("1")) { lines.addElement("- dichiarazione presentata da soggetto non residente"); }
		if (outputLine.substring(615 , 616).equals("1")) { lines.addElement("- dichiarazione trasmessa in via sperimentale"); }
		if (outputLine.substring(1885 , 1886).equals("1")) { lines.addElement("- dichiarazione con formato errato"); }
		if (outputLine.substring(1888 , 1889).equals("1")) { lines.addElement("- dichiarazione con il modello contenuto nel protocollo errato"); }
		if (outputLine.substring(1886 , 1887).equals("1")) { lines.addElement("- dichiarazione con incoerenza nei dati dichiarati"); }
		if (outputLine.substring(1887 , 1888).equals("1")) { lines.addElement("- comunicazione situazioni particolari"); }
		if (outputLine.substring(1889 , 1890).equals("1")) { lines.addElement("- dichiarazione smarrita"); }
		// Partial-transmission note: the supply number is `caseRecord` 445–449, trimmed, passed to
		// `allineaNumero` with width 8 and trimmed again.
		if (outputLine.substring(614 , 615).equals("1")) { lines.addElement(new StringBuffer(warningSplitCharacter)
			                                                                     .append(" I dati ricevuti sono parziali in quanto si e' optato per la trasmissione della").append(warningSplitCharacter)	
			                                                                     .append(" dichiarazione suddivisa in piu' parti.").append(warningSplitCharacter)
			                                                                     .append(" La presente ricevuta si riferisce alla fornitura n. ").append(allineaNumero((caseRecord.substring(445,449)).trim(),8).trim()).append(".").toString()); }              

        int fileVers = 0;
        
	    // The first six characters are parsed as a number; a non-digit or space there makes
	    // `Integer.valueOf` throw `NumberFormatException`, even for records that are not IVA.
	    fileVers = Integer.valueOf((outputLine.substring(0,6)));	          
		if (outputLine.substring(27, 30).startsWith("IVA")) {
			lines.addElement("\nSi ricorda che l'utilizzo in compensazione dei crediti IVA e' oggetto di specifici \ncontrolli finalizzati alla verifica del rispetto dei requisiti previsti dall'art.10 \ndel decreto legge n.78 del 2009.");
			
		  // Only versions below 120301 get the extra paragraph; for example "120215" adds it and
		  // "120301" does not.
		  if (fileVers < 120301) {
		    lines.addElement("\nInoltre, si fa presente, che ai sensi dell'art.8-bis del D.P.R. n.322/1998, la \npresentazione della dichiarazione IVA entro il mese di febbraio esonera dalla \npresentazione della comunicazione dati IVA.");
	    }	
		}

		// For "77S" the note from `modifiedDeclarationNote` is added only when it is not blank
		// after trimming.
		if (dataRecord.substring(27, 30).equals("77S")) {
			String dichAgg = modifiedDeclarationNote();
			if (!dichAgg.trim().equals("")) {
			 	lines.addElement(dichAgg);
	    }
	  }		
		 
		
		return lines;
	}	


	/**
	 * Builds the same kinds of messages as `buildWarningLines`, but from the flag block at 543–577
	 * of `dataRecord`. Fiscal-code messages come first: they are added when char 17 is "R", when
	 * the model starts with "730", or when char 17 is "Q" and `extraText` is not "1".
	 */
	private Vector buildNoticeLines()
	{
		String splitCharacter  = "\n";
    if (callType.equals("I")) splitCharacter = "<br>";		
		Vector lines = new Vector();
		Vector localWarnings = new Vector();
		String outputLine = dataRecord;
		if (outputLine.substring(17, 18).equals("R") ||
				dataRecord.substring(27, 30).startsWith("730") ||
				(outputLine.substring(17, 18).equals("Q") && !extraText.equals("1"))) {
			Vector cfMessages = fiscalCodeMessages(dataRecord,"S");
			
			// Messages are copied in the order returned by `fiscalCodeMessages`; the "S" argument
			// is passed through unchanged.
			if (cfMessages.size() != 0) {
				for (int j = 0; j < cfMessages.size(); j++) {
					lines.addElement((String) cfMessages.elementAt(j));
				}
			}
		}		

		if (outputLine.substring(549, 550).equals("1")) { lines.addElement("- dichiarazione congiunta"); }
		// Same one-message rule as in `buildWarningLines`, with 559 in the role of the
		// confirmation flag and 556 as the non-conformity flag.
		if (outputLine.substring(556, 557).equals("1") || outputLine.substring(17, 18).equals("Q")) { 
		  if (outputLine.substring(559, 560).equals("1"))  {
			  lines.addElement("- dichiarazione non conforme alle specifiche anche se confermata dall'utente");  
			} else if (outputLine.substring(556, 557).equals("1"))  {
				lines.addElement("- dichiarazione non conforme alle specifiche");
			}
		}
		if (outputLine.substring(559, 560).equals("1") && outputLine.substring(17, 18).equals("R")) { lines.addElement("- dichiarazione confermata"); }
		if (outputLine.substring(543, 544).equals("1")) { lines.addElement("- dichiarazione presentata da soggetto non residente"); }
		if (outputLine.substring(560, 561).equals("1")) { lines.addElement("- dichiarazione trasmessa in via sperimentale"); }
		if (outputLine.substring(564, 565).equals("1")) { lines.addElement("- dichiarazione con formato errato"); }
		if (outputLine.substring(565, 566).equals("1")) { lines.addElement("- dichiarazione con il modello contenuto nel protocollo errato"); }
		if (outputLine.substring(566, 567).equals("1")) { lines.addElement("- dichiarazione con incoerenza nei dati dichiarati"); }
		if (outputLine.substring(567, 568).equals("1")) { lines.addElement("- comunicazione situazioni particolari"); }
		if (outputLine.substring(576, 577).equals("1")) { lines.addElement("- dichiarazione smarrita"); }
	  // The partial-transmission flag here is 555, but the supply number comes from the same
	  // `caseRecord` 445–449 slice.
	  if (outputLine.substring(555, 556).equals("1")) { lines.addElement(new StringBuffer(splitCharacter)  
			                                    .append(" I dati ricevuti sono parziali in quanto si e' optato per la trasmissione della").append(splitCharacter)	
			                                    .append(" dichiarazione suddivisa in piu' parti.").append(splitCharacter)
			                                    .append(" La presente ricevuta si riferisce alla fornitura n. ").append(allineaNumero((caseRecord.substring(445,449)).trim(),8).trim()).append(".").toString()); }              
		if (this.dataRecord.substring(27, 30).equals("77S")) {
			String dichAgg = modifiedDeclarationNote();
			if (!dichAgg.trim().equals("")) {
			 	lines.addElement(dichAgg);
	    }
	  }		
			
		return lines;
	}

	/**
	 * Returns "allegati alla dichiarazione" only when position 600 is "1" and the model code
	 * starts with "U"; otherwise it returns "".
	 */
	private String getAllegatiNote() {
		
		String outputLine = dataRecord;
		String allegatoNota = "";
		if (outputLine.substring(600, 601).equals("1") && outputLine.substring(27, 30).startsWith("U")) { allegatoNota = "allegati alla dichiarazione"; }	
		
		return allegatoNota;
	}

	/**
	 * Always returns exactly four lines; each flag at 408–411 reads "SI" when it is "1" and "NO"
	 * otherwise.
	 */
	private Vector buildOpzioniLines() {
		String outputLine = dataRecord;
		
		String opzione  =	"NO";
		String rinnovo  = "NO";
		String perdita  = "NO";
		String conferma = "NO";
		String mancato  = "NO";
		String interrupzione  = "NO";
		Vector lines = new Vector();
		
		// For "CCN" the third and fourth flags are labelled "Mancato rinnovo" and "Interruzione";
		// every other model code reads the same positions as "Perdita di efficacia" and
		// "Conferma".
		if (this.dataRecord.substring(27, 30).equals("CCN")) {	
			if (outputLine.substring(408, 409).trim().equals("1")) {
				opzione  =	"SI";
			}
			if (outputLine.substring(409, 410).trim().equals("1")) {
				rinnovo  = "SI";
			}
			if (outputLine.substring(410, 411).trim().equals("1")) {
				mancato = "SI";
			}
			if (outputLine.substring(411, 412).trim().equals("1")) {
				interrupzione  = "SI";
			}		
		
		  lines.addElement(new StringBuffer("Opzione: ").append(opzione).toString());
		  lines.addElement(new StringBuffer("Rinnovo: ").append(rinnovo).toString());
		  lines.addElement(new StringBuffer("Mancato rinnovo: ").append(mancato).toString());
		  lines.addElement(new StringBuffer("Interruzione: ").append(interrupzione).toString());
		
		} else {	
			if (outputLine.substring(408, 409).trim().equals("1")) {
				opzione  =	"SI";
			}
			if (outputLine.substring(409, 410).trim().equals("1")) {
				rinnovo  = "SI";
			}
			if (outputLine.substring(410, 411).trim().equals("1")) {
				perdita  = "SI";
			}
			if (outputLine.substring(411, 412).trim().equals("1")) {
				conferma = "SI";
			}
			lines.addElement(new StringBuffer("Opzione: ").append(opzione).toString());
		  lines.addElement(new StringBuffer("Rinnovo: ").append(rinnovo).toString());
		  lines.addElement(new StringBuffer("Perdita di efficacia: ").append(perdita).toString());
		  lines.addElement(new StringBuffer("Conferma: ").append(conferma).toString());
	  }
	  
		return lines;
	}
	
	/**
	 * Returns the two characters at `caseRecord` 143–145 untrimmed, so a padded value keeps its
	 * spaces.
	 */
	private String getFornituraType()
	{
			String flussoDataString = "";
		return caseRecord.substring(143,145);
	}

/*
 * Builds the display lines of a receipt from two fixed-width text records: the header record P and
 * the declaration record R/Q. Each flag or code is read at a fixed character position and turned
 * into "SI"/"NO", a copied code, or a "---" placeholder. The caller first stores the records and
 * the call type through the public setters. The private dati* methods then each read dataRecord on
 * their own and return a Vector of label lines, chosen by the three-character model code at
 * positions 27–30. Other helpers format the software version from caseRecord, decode a diagnostic
 * through DiaDecoder, and load the list of quadri from a text file under the CurrentDirectory
 * root.
 */









/**
 * Questa classe ha per scopo quello di recuperare, formattare e restituire alcuni dati
 * contenuti nei record di Testa (P) e Dati della dichiarazione (R).
 * Inoltre viene eseguita la decodifica dei diagnostici
 */

	/**
	 * Returns the integration and correction lines for models IVA, IRA, IVC*, 77S* and 770*; any
	 * other model code gives an empty Vector. Needs dataRecord to be at least 2177 characters long,
	 * the end of the furthest field read.
	 */
	private Vector datiIntegrativa()
	{
		// Controllo Dichiarazione correttiva nei termini
		String integrativanota = "NO";
		if (dataRecord.substring(75,76).equals("1"))
		{
			integrativanota = "SI";
		}

		// Controllo Dichiarazione integrativa
		String integrativa = "NO";
		if (dataRecord.substring(76,77).equals("1"))
		{
			integrativa = "SI";
		}

		// Controllo Dichiarazione  integrativa a favore
		String integrativafavore = "NO";
		if (dataRecord.substring(1830,1831).equals("1"))
		{
			integrativafavore = "SI";
		}

		// Controllo Dichiarazione  integrativa ai sensi dell'art.2,  comma 8 ter, del DPR n. 322/1998
		String integrativart2 = "NO";
		if (dataRecord.substring(2173,2174).equals("1"))
		{
			integrativart2 = "SI";
		}

		// Controllo dichiarazione correttiva/integrativa parziale
		String parziale = "NO";
		if (dataRecord.substring(2176,2177).equals("1"))
		{
			parziale = "SI";
		}

		// Controllo Eventi eccezionali o di particolare rilevanza
		String eventi = "NO";
		// A blank, "0" or "00" code counts as no event; for example " 5" trims to "5" and passes.
		if (!dataRecord.substring(389, 391).trim().equals("") &&
		    !dataRecord.substring(389, 391).trim().equals("0") &&
		    !dataRecord.substring(389, 391).trim().equals("00"))
		{
			// IVC models only report that an event exists, while the other models show the trimmed
			// code itself, e.g. "5".
			if (dataRecord.substring(27,30).startsWith("IVC"))
			{
				eventi = "SI";
			}
			else
			{
				eventi = dataRecord.substring(389, 391).trim();
			}
		}
		if (!dataRecord.substring(2134, 2157).trim().equals("") &&
		    !dataRecord.substring(2134, 2157).trim().equals("0") &&
		    !dataRecord.substring(2134, 2157).trim().equals("00000000000000000000000"))
		{
		}

		// Controllo Contabilita' separata e gruppo IVA
		String contab_sep = "NO";
		String gruppoIVA = "NO";
		String regioneProv = "---";
		// The two-character region code is copied untrimmed when present; otherwise the line shows
		// "---".
		if (!dataRecord.substring(1975, 1977).trim().equals("00") &&
		    !dataRecord.substring(1975, 1977).trim().equals("0") &&
		    !dataRecord.substring(1975, 1977).trim().equals(""))
		{
			regioneProv = dataRecord.substring(1975, 1977);
		}
		if (dataRecord.substring(2111, 2112).trim().equals("1"))
		{
			contab_sep = "SI";
		}
		if (dataRecord.substring(2112, 2113).trim().equals("1"))
		{
			gruppoIVA = "SI";
		}
		if (dataRecord.substring(380, 381).trim().equals("1"))
		{

		}
		if (dataRecord.substring(381, 382).trim().equals("1"))
		{

		}
		if (dataRecord.substring(382, 383).trim().equals("1"))
		{

		}
		if (dataRecord.substring(384, 385).trim().equals("1"))
		{
		}
		if (dataRecord.substring(385, 386).trim().equals("1"))
		{
		}
		if (dataRecord.substring(386, 387).trim().equals("1"))
		{
		}
		if (dataRecord.substring(388, 389).trim().equals("1"))
		{
		}

		if (dataRecord.substring(383, 384).trim().equals("1"))
		{
		}
		if (dataRecord.substring(387, 389).equals("1"))
		{
		}


		// Each branch below adds its lines in display order, so reordering the addElement calls
		// changes the printed receipt.
		final Vector lineeCampi = new Vector();

		// Impostazione campi per IVA
		if (dataRecord.substring(27, 30).equals("IVA"))
		{
			lineeCampi.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(integrativanota).toString());
			lineeCampi.addElement(new StringBuffer("Dichiarazione integrativa a favore: ").append(integrativafavore).toString());
			lineeCampi.addElement(new StringBuffer("Dichiarazione integrativa : ").append(integrativa).toString());
		}
		// Impostazione campi per IRAP
		else if (dataRecord.substring(27, 30).equals("IRA"))
		{
			lineeCampi.addElement(new StringBuffer("Codice regione o provincia autonoma  : ").append(regioneProv).toString());
			lineeCampi.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(integrativanota).toString());
			lineeCampi.addElement(new StringBuffer("Dichiarazione integrativa a favore: ").append(integrativafavore).toString());
			lineeCampi.addElement(new StringBuffer("Dichiarazione integrativa : ").append(integrativa).toString());
			lineeCampi.addElement(new StringBuffer("Dichiarazione integrativa art.2, co.8-ter, DPR 322/98: ").append(integrativart2).toString());
			lineeCampi.addElement(new StringBuffer("Eventi eccezionali        : ").append(eventi).toString());
		}
		// Impostazione campi per IVC
		else if (dataRecord.substring(27, 30).startsWith("IVC"))
		{
			lineeCampi.addElement(new StringBuffer("Contabilita' separata     : ").append(contab_sep).toString());
			lineeCampi.addElement(new StringBuffer("Eventi eccezionali        : ").append(eventi).toString());
			// The gruppo IVA label is split over two Vector entries, so the value appears on the
			// second line.
			lineeCampi.addElement("Comunicazione di ente o societa' aderente ");
			lineeCampi.addElement(new StringBuffer("ad un gruppo IVA: ").append(gruppoIVA).toString());
		}
		// Controllo dichiarazione 77S
		else if (dataRecord.substring(27, 30).startsWith("77S"))
		{
			lineeCampi.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(integrativanota).toString());
			lineeCampi.addElement(new StringBuffer("Dichiarazione integrativa : ").append(integrativa).toString());
			lineeCampi.addElement(new StringBuffer("Dichiarazione correttiva/integrativa parziale : ").append(parziale).toString());
			lineeCampi.addElement(new StringBuffer("Eventi eccezionali        : ").append(eventi).toString());
		}
		// Controllo dichiarazione 770
		else if (dataRecord.substring(27, 30).startsWith("770"))
		{
			lineeCampi.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(integrativanota).toString());
			lineeCampi.addElement(new StringBuffer("Dichiarazione integrativa : ").append(integrativa).toString());
			lineeCampi.addElement(new StringBuffer("Eventi eccezionali        : ").append(eventi).toString());
		}
		return lineeCampi;
	}

	/**
	 * Always returns the riservata and partecipazione lines; DEP models get three more lines for
	 * the modificativa flag and the prior integration amount. Needs dataRecord to reach at least
	 * position 547.
	 */
	private Vector datiSpalle()
	{
		// Controllo Dichiarazione riservata
		String riservata = "NO";
		String integraRedditiPartec = "NO";
		String modificativa = "NO";
		String precedente = "---";

		if (dataRecord.substring(544, 545).trim().equals("1"))
		{
			riservata = "SI";
		}

		// Controllo Integrazione redditi da partecipazione
		if (dataRecord.substring(545, 546).trim().equals("1"))
		{
			integraRedditiPartec = "SI";
		}

		final Vector lineeCampi = new Vector();
		lineeCampi.addElement(new StringBuffer("Dichiarazione riservata: ").append(riservata).toString());
		lineeCampi.addElement(new StringBuffer("Integrazione redditi da partecipazione: ").append(integraRedditiPartec).toString());
		if (dataRecord.substring(27, 30).startsWith("DEP"))
		{

			// Controllo Dichiarazione modificativa
 			if (dataRecord.substring(546, 547).trim().equals("1"))
 			{
 				modificativa = "SI";
 			}

 			// Only the exact forms blank, "0" or sixteen zeros leave "---"; any other content is
 			// passed to allineaImporto with width 16.
 			if (!dataRecord.substring(528, 544).trim().equals("") &&
 				!dataRecord.substring(528, 544).trim().equals("0") &&
			!dataRecord.substring(528, 544).trim().equals("0000000000000000"))
 			{
 				precedente = allineaImporto(dataRecord.substring(528, 544).trim(), 16);
 			}

			lineeCampi.addElement(new StringBuffer("Dichiarazione modificativa: ").append(modificativa).toString());
			// The label for the prior amount spans two entries, with the value on the second.
			lineeCampi.addElement("Importo risultante da precedente integrazione");
			lineeCampi.addElement(new StringBuffer("e definizione: ").append(precedente).toString());
		}
		return lineeCampi;
	}

	/**
	 * Reads the correction flag at 420 and the event code at 421–423; the lines are added only for
	 * model IVD, so any other model gets an empty Vector.
	 */
	private Vector datiIvaDiff()
	{
		// Controllo Dichiarazione correttiva
		String integrativanota = "NO";
		if (dataRecord.substring(420, 421).equals("1"))
		{
			integrativanota = "SI";
		}

		// Controllo Eventi eccezionali o di particolare rilevanza
		String eventi = "NO";
		// Unlike datiIntegrativa, a non-empty event code is reduced to "SI" here rather than
		// shown.
		if (!dataRecord.substring(421, 423).trim().equals("") &&
		    !dataRecord.substring(421, 423).trim().equals("0") &&
		    !dataRecord.substring(421, 423).trim().equals("00"))
		{
			eventi = "SI";
		}

		// Modello : IVD
		final Vector lineeCampi = new Vector();
		if (dataRecord.substring(27, 30).equals("IVD"))
		{
			lineeCampi.addElement(new StringBuffer("Dichiarazione correttiva nei termini: ").append(integrativanota).toString());
			lineeCampi.addElement(new StringBuffer("Eventi eccezionali                  : ").append(eventi).toString());
		}
		return lineeCampi;
	}

	/**
	 * Builds the summary for model CNM and for every model starting with "U". The optional
	 * sections at 380–388 are shown as a space plus the raw digit (e.g. '2' becomes " 2"), or "NO"
	 * when the digit is '0' or blank. Needs dataRecord to reach at least position 2174.
	 */
	private Vector datiConsolidato()
	{
		// Controllo Dichiarazione correttiva nei termini
		String integrativanota = "NO";
		if (dataRecord.substring(75, 76).equals("1"))
		{
			integrativanota = "SI";
		}

		// Controllo Dichiarazione integrativa
		String integrativa = "NO";
		if (dataRecord.substring(76, 77).equals("1"))
		{
			integrativa = "SI";
		}

		// Controllo Dichiarazione  integrativa ai sensi dell'art.2,  comma 8 ter, del DPR n. 322/1998
		String integrativart2 = "NO";
		if (dataRecord.substring(2173, 2174).equals("1"))
		{
			integrativart2 = "SI";
		}

		// Controllo Dichiarazione  integrativa a favore
		String integrativafavore = "NO";
		if (dataRecord.substring(1830, 1831).equals("1"))
		{
			integrativafavore = "SI";
		}


		// Controllo Eventi eccezionali o di particolare rilevanza

		String eventi = "NO";
		if (!dataRecord.substring(389, 391).trim().equals("") &&
		    !dataRecord.substring(389, 391).trim().equals("0") &&
		    !dataRecord.substring(389, 391).trim().equals("00"))
		{
			eventi = dataRecord.substring(389, 391).trim();

		}

		String redditi = "NO";
		String iva = "NO";
		String rw = "NO";
		String vo = "NO";
		String ac = "NO";
		String parametri = "NO";
		String indicatori = "NO";
		String studi = "NO";
		// trasmParam is declared here, but no line built below reads it.
		String trasmParam = "";
		String consolidato = "NO";
		String trasparenza = "NO";
		String nazionale = "NO";
		String mondiale = "NO";
		String trust = "---";
		String addizIres = "NO";

		// Redditi
		if (!dataRecord.substring(380, 381).trim().equals("0") && !dataRecord.substring(380, 381).trim().equals(""))
		{
			redditi = new StringBuffer(" ").append(dataRecord.substring(380, 381)).toString();
		}
		// IVA
		if (!dataRecord.substring(382, 383).trim().equals("0") && !dataRecord.substring(382, 383).trim().equals(""))
		{
			iva = new StringBuffer(" ").append(dataRecord.substring(382, 383)).toString();
		}
		// RW
		if (!dataRecord.substring(384, 385).trim().equals("0") && !dataRecord.substring(384, 385).trim().equals(""))
		{
			rw = new StringBuffer(" ").append(dataRecord.substring(384, 385)).toString();
		}
		// VO
		if (!dataRecord.substring(385, 386).trim().equals("0") && !dataRecord.substring(385, 386).trim().equals(""))
		{
			vo = new StringBuffer(" ").append(dataRecord.substring(385, 386)).toString();
		}
		// AC
		if (!dataRecord.substring(386, 387).trim().equals("0") && !dataRecord.substring(386, 387).trim().equals(""))
		{
			ac = new StringBuffer(" ").append(dataRecord.substring(386, 387)).toString();
		}
		// Parametri
		if (!dataRecord.substring(388, 389).trim().equals("0") && !dataRecord.substring(388, 389).trim().equals(""))
		{
			parametri = new StringBuffer(" ").append(dataRecord.substring(388, 389)).toString();
		}

		// Indicatori
		if (!dataRecord.substring(383, 384).trim().equals("0") && !dataRecord.substring(383, 384).trim().equals(""))
		{
			indicatori = new StringBuffer(" ").append(dataRecord.substring(383, 384)).toString();
		}

		// Studi di settore
		if (!dataRecord.substring(387, 388).trim().equals("0") && !dataRecord.substring(387, 388).trim().equals(""))
		{
			studi = new StringBuffer(" ").append(dataRecord.substring(387, 388)).toString();
		}

		// Consolidato
		if (dataRecord.substring(391, 392).trim().equals("1"))
			consolidato = "SI";

		// Trasparenza
		if (dataRecord.substring(392, 393).trim().equals("1"))
			trasparenza = "SI";

		// Consolidato nazionale
		if (dataRecord.substring(393, 394).trim().equals("1"))
			nazionale = "SI";

		// Consolidato mondiale
		if (dataRecord.substring(394, 395).trim().equals("1"))
			mondiale = "SI";

		// The trust code is copied as-is when not blank or '0'; otherwise "---" stays.
		if (!dataRecord.substring(602, 603).trim().equals("") && !dataRecord.substring(602, 603).trim().equals("0"))
		trust = dataRecord.substring(602, 603);

		// Addizionale IRES shares position 381 with no other flag read in this method and is shown
		// only for U60.
		if (dataRecord.substring(381, 382).trim().equals("1")) addizIres = "SI";


		final Vector lineeCampi = new Vector();
		// CNM shows only consolidation and correction flags; other models outside CNM and U* get
		// an empty Vector.
		if (dataRecord.substring(27, 30).equals("CNM"))
		{
			lineeCampi.addElement(new StringBuffer("Consolidato nazionale                : ").append(nazionale).toString());
			lineeCampi.addElement(new StringBuffer("Consolidato mondiale                 : ").append(mondiale).toString());
			lineeCampi.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(integrativanota).toString());
			lineeCampi.addElement(new StringBuffer("Dichiarazione integrativa a favore: ").append(integrativafavore).toString());
			lineeCampi.addElement(new StringBuffer("Dichiarazione integrativa : ").append(integrativa).toString());
			lineeCampi.addElement(new StringBuffer("Dichiarazione integrativa art.2, co.8-ter, DPR 322/98: ").append(integrativart2).toString());
		}
		else if (dataRecord.substring(27, 30).startsWith("U"))
		{
			lineeCampi.addElement(new StringBuffer("Redditi  : ").append(redditi).append("   IVA: ").append(iva).toString());
			// Il modulo RW non e' previsto per U60
			lineeCampi.addElement(new StringBuffer(!dataRecord.substring(27, 30).trim().equals("U60") ? "Modulo RW: ".concat(String.valueOf(String.valueOf(rw))).concat("   ").concat("Quadro VO: ").concat(String.valueOf(String.valueOf(vo))).concat("   ") : "Quadro VO: ".concat(String.valueOf(String.valueOf(vo))).concat("   ")).append("Quadro AC: ").append(ac).toString());
			// U61 swaps the Indicatori field for a Trust line; every other U model, U60 included,
			// takes the else branch and shows Indicatori.
			if (dataRecord.substring(27, 30).trim().equals("U61"))
			{
			lineeCampi.addElement(new StringBuffer("Studi di settore: ").append(studi).append("   Parametri: ").append(parametri).toString());
			lineeCampi.addElement(new StringBuffer("Trust: ").append(trust).toString());
			}
			else
				lineeCampi.addElement(new StringBuffer("Studi di settore: ").append(studi).append("   Parametri: ").append(parametri).append("   Indicatori: ").append(indicatori).toString());

			// U60 adds three more lines after the studi line, so its Trust line comes after the
			// consolidation line rather than directly after studi.
			if (dataRecord.substring(27, 30).trim().equals("U60"))
			{
				lineeCampi.addElement(new StringBuffer("Addizionale IRES: ").append(addizIres).toString());
				lineeCampi.addElement(new StringBuffer("Consolidato     : ").append(consolidato).append("   Trasparenza: ").append(trasparenza).toString());
				lineeCampi.addElement(new StringBuffer("Trust: ").append(trust).toString());
			}
			lineeCampi.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(integrativanota).toString());
			lineeCampi.addElement(new StringBuffer("Dichiarazione integrativa a favore: ").append(integrativafavore).toString());
			lineeCampi.addElement(new StringBuffer("Dichiarazione integrativa : ").append(integrativa).toString());
			lineeCampi.addElement(new StringBuffer("Dichiarazione integrativa art.2, co.8-ter, DPR 322/98: ").append(integrativart2).toString());
			lineeCampi.addElement(new StringBuffer("Eventi eccezionali        : ").append(eventi).toString());

		}
		return lineeCampi;
	}

	/**
	 * Returns the single character at position 100 of dataRecord, trimmed, so a blank gives "".
	 */
	private String getTypRigStu()
	{
		String letto = "";
		letto = dataRecord.substring(100, 101).trim();
		return letto;
	}

	/**
	 * Returns characters 60–63 of the header record untrimmed, so trailing spaces are kept.
	 */
	private String getCodMod()
	{
		String letto = "";

			letto = caseRecord.substring(60, 63);

		return letto;
	}

	/**
	 * Reads the art. 115 and art. 116 option flags at positions 406 and 407; only the exact
	 * character "1" gives "SI".
	 */
	private Vector datiArticoliTuir()
	{
		// Controllo opzioni art. 115 e art. 116 del TUIR
		String art115 = "NO";
		String art116 = "NO";
		if (dataRecord.substring(406, 407).trim().equals("1"))
		{
			art115 = "SI";
		}
		if (dataRecord.substring(407, 408).trim().equals("1"))
		{
			art116 = "SI";
		}

		final Vector lineeCampi = new Vector();
		lineeCampi.addElement(new StringBuffer("Art. 115 del TUIR: ").append(art115).toString());
		lineeCampi.addElement(new StringBuffer("Art. 116 del TUIR: ").append(art116).toString());
		return lineeCampi;
	}

	/**
	 * @return versione del software nel formato v.r.m seguita dalla data gg/mm/aaaa
	 */
	private String versioneSoftware()
	{
		String letto = "";
		// Integer.valueOf drops leading zeros, so "010203" at positions 468–474 becomes "1.2.3"; a
		// non-numeric pair throws NumberFormatException, which is not caught here. Day, month and
		// year are copied as-is.
		return new StringBuffer().append(Integer.valueOf(caseRecord.substring(468, 470)).intValue()).append(".")
				.append(Integer.valueOf(caseRecord.substring(470, 472)).intValue()).append(".")
				.append(Integer.valueOf(caseRecord.substring(472, 474)).intValue()).append(" del ")
				.append(caseRecord.substring(474, 476)).append("/").append(caseRecord.substring(476, 478)).append("/")
				.append(caseRecord.substring(478, 482)).toString();
	}

	private String etichettaVersione()
	{
		String letto = "";
		String etichetta;
		// Position 482 of caseRecord selects the label: "1" means control software, anything else
		// means compilation software.
		if (caseRecord.substring(482, 483).equals("1"))
		{
			etichetta = "Versione e data del software di controllo";
		}
		else
		{
			etichetta = "Versione e data del software di compilazione";
		}
		return etichetta;
	}

	/**
	 * @return codici fiscali
	 */
	private Vector codici()
	{
		// All three fields start as "---", so a missing value prints a placeholder rather than an
		// empty string.
		String respCAF = "---";
		String numCAF = "---";
		String profess = "---";
		String digitato = "---";


		// Recupero responsabile C.A.F.
		if (!dataRecord.substring(292, 308).trim().equals("") &&
		    !dataRecord.substring(292, 308).trim().equals("0000000000000000") &&
		    !dataRecord.substring(292, 308).trim().equals("0"))
		{
			respCAF = dataRecord.substring(292, 308).trim();
		}


		// Recupero codice fiscale C.A.F.
		if (!dataRecord.substring(308, 319).trim().equals("") &&
		    !dataRecord.substring(308, 319).trim().equals("00000000000") &&
			!dataRecord.substring(308, 319).trim().equals("0"))
		{
			numCAF = dataRecord.substring(308, 319).trim();
		}

		final Vector lineeCampi = new Vector();
		// The code at 292–308 is shown under only one label: as CAF responsible when a CAF code
		// exists, otherwise as professional, and the other label keeps "---".
		if (!numCAF.trim().equals("---"))
		{
			digitato = respCAF;
		}
		else
		{
			profess = respCAF;
		}

		// Impostazione campi di visualizzazione
		lineeCampi.addElement(new StringBuffer("Codice fiscale responsabile C.A.F.: ").append(digitato).toString());
		lineeCampi.addElement(new StringBuffer("Codice fiscale C.A.F.: ").append(numCAF).toString());
		lineeCampi.addElement(new StringBuffer("Codice fiscale professionista     : ").append(profess).toString());

		return lineeCampi;
	}


	/**
	 * Always returns "" whatever its arguments.
	 */
	private String emptyDecode(String x, String y)
	{
		return "";
	}


	/** Effettua la decodifica del diagnostico
	 *  parametri:
	 *  codiceProgramma  - codice programma Versione  usato
	 *  diagnostico - codice diagnostico da decodificare
	 *
	 * @param codiceProgramma
	 * @param diagnostico
	 * @return Stringa di testo descrittiva del diagnostico
	 */
	private String decodeDiagnostic(String codiceProgramma, String diagnostico)
	{
		// errori is assigned only after a successful decode, so any failure in getInstance or
		// decodificaDiagnostico returns "".
		String errori = "";

		try
		{

			// Recupero decodifica dell'errore
			diagnostici = DiaDecoder.getInstance(codiceProgramma);
			errori = diagnostici.decodificaDiagnostico(diagnostico).trim();

		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch(Exception exc)
		{
			System.out.println("Exception : " + exc.getMessage());
			exc.printStackTrace();
		}

		return errori;
	}

	/**
	 * Rebuilds fieldMappings with the text after column 6 of each line in the quadri file whose
	 * first six characters equal key. Characters 3–5 of key pick the file, so key "ABC12X" reads
	 * "quadri12.txt".
	 */
	private void leggiQuadri(String key)
	{

		// Recupero i quadri
		fieldMappings = new Vector();
		BufferedReader in = null;
		String lin1 = "";
		String quadro = "";
		// Call type "E" looks in the "prog" subfolder of the root; any other value looks directly
		// under the root with a separator inserted.
		if (callType.equals("E"))
		{
			quadro = new StringBuffer(String.valueOf(String.valueOf(CurrentDirectory.getRoot()))).append("prog").append(fileSeparator).append("quadri").append(key.substring(3, 5)).append(".txt").toString();
		}
		else
		{
			quadro = new StringBuffer(String.valueOf(String.valueOf(CurrentDirectory.getRoot()))).append(fileSeparator).append("quadri").append(key.substring(3, 5)).append(".txt").toString();
		}
		File fil = new File(quadro);
		// A missing file leaves fieldMappings as an empty Vector.
		if (!fil.exists())
		{
			return;
		}
		try
		{
			in = new BufferedReader(new FileReader(quadro));
			lin1 = in.readLine();
			// An empty file also leaves the list empty.
			if (lin1 == null) return;
			long conta = 0;
			String k2 = "";
			// k3 and k4 are fixed at "xxxxxx" and never change, so besides key only lines starting
			// with that literal also match.
			String k3 = "xxxxxx";
			String k4 = "xxxxxx";
			do
			{
				// A line shorter than six characters throws here; the Throwable catch then ends
				// reading and keeps the entries already collected.
				if (lin1.substring(0, 6).equals(key) || lin1.substring(0, 6).equals(k3) || lin1.substring(0, 6).equals(k4))
				{
					conta = conta + 1;
					k2 = lin1.substring(6).trim();
					fieldMappings.addElement(k2);
				}
				lin1 = in.readLine();
			}
			while (lin1 != null);
			in.close();
		}
		catch(Throwable e)
		{}
		finally
		{
			if (in != null)
			{
				try { in.close(); } catch (IOException e) {}
			}
		}
	}

	/**
	 * Formats a "Quadri compilati" block: the first row carries the label and the following rows
	 * are indented by twenty spaces, each ending in a newline. The key arguments are not read.
	 */
	private String trasmQuadri(String key1, String key2)
	{
		String etichetta = "";
		String quadri = "";
		// quadri is empty here, so the first branch runs and the block is the single row "Quadri
		// compilati  : non esistono quadri compilati".
		quadri = "";
		Vector righe = new Vector();
		righe.removeAllElements();
		if (quadri.equals(""))
			righe.addElement("non esistono quadri compilati");
		else
		{
			// Text longer than 64 characters goes to splitWords, whose Vector replaces righe;
			// shorter text is kept as one row.
			if (quadri.trim().length() > 64)
			{
				righe = splitWords(quadri.trim(), 64);
			}
			else
				righe.addElement(quadri);
		}
		for (int i = 0; i < righe.size(); i++)
		{
			etichetta = etichetta.concat(i == 0 ? "Quadri compilati  : ".concat(String.valueOf(String.valueOf(righe.elementAt(i).toString()))).concat("\n") : "                    ".concat(String.valueOf(String.valueOf(righe.elementAt(i).toString()))).concat("\n"));
		} return etichetta;
	}


	/**
	 * Sets the asterisco flag.
	 */
	private void setCalc(boolean x)
	{
		asterisco = x;
	}



	/**
	 * Stores the value as given, with no check.
	 */
	public void setDatiContUnico(String codiceSegnalazione) {
		this.codiceSegnalazione = codiceSegnalazione;
	}

	/**
	 * Stores the header record as given; versioneSoftware reads up to position 483, so a shorter
	 * record makes it throw.
	 */
	public void setRecordP(String caseRecord) {
		this.caseRecord = caseRecord;
	}

	/**
	 * Every dati* method reads this record at fixed positions, so it must be set before any of
	 * them runs.
	 */
	public void setRecordR_Q(String dataRecord) {
		this.dataRecord = dataRecord;
	}

	/**
	 * Only the exact value "E" changes behaviour, selecting the "prog" folder in leggiQuadri.
	 */
	public void setTipoChiamata(String callType) {
		this.callType = callType;
	}
}//DatiRicevuta12
