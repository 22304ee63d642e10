/*
 * Turns one fixed-position record, held in dataRecord together with caserecord, tipoChiamata and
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

public class DatiRicevuta12 {
   private Vector      fieldMappings;

   private static String fileSeparator = File.separator;

   private String      bankData        = "";
   protected boolean   asterisco       = false;
   /**
    * Secondary fixed-position record. Only characters 60-62 and 145-160 are read, by the two
    * charity methods, so it must be at least 161 characters long when they run.
    */
   private String      caserecord      = "";
   /**
    * Main fixed-position record, read by substring offsets. The fiscal-code methods need at least
    * 622 characters, modifiedDeclarationNote at least 2178 and charityDestinationNote at least
    * 2304; a shorter record makes substring throw StringIndexOutOfBoundsException.
    */
   private String      dataRecord      = "";
   /**
    * Call type. "I" makes modifiedDeclarationNote and the charity methods break lines with "<br>"
    * instead of "\n". "E" makes the charity methods return only the short espressa/non espressa
    * verdict.
    */
   private String      tipoChiamata    = "";
   private String      codiceSegnalazione = "";
   /**
    * Only ever compared with "1": for a record with "Q" at position 17, the value "1" keeps the
    * capital "I" prefix in the fiscal-code messages.
    */
   private String      extraText       = "";
   private boolean     quadriera       = true;
   private DiaDecoder  diadecoder      = null;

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
    // Every other record returns an empty Vector before codiceFiscaleContribuente() is called.
    if(    !dataRecord.substring(27,30).startsWith("SC")
        && !dataRecord.substring(27,30).startsWith("CNM")
        && !dataRecord.substring(27,30).startsWith("U")
        && !dataRecord.substring(27,30).startsWith("77")
        && !dataRecord.substring(27,30).startsWith("730")
        && !dataRecord.substring(27,30).startsWith("IVA")
        && !dataRecord.substring(27,30).startsWith("IVC") ) {
       return(messaggi);
    }

    String cf = codiceFiscaleContribuente();
    preparaDatiContribuente();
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

    String cf = codiceFiscaleContribuente();
    preparaDatiContribuente();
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

   // With tipoChiamata "I" the separators become "<br>" for HTML output.
   if(tipoChiamata.equals("I")) crLf = "<br>";

   if( !((dataRecord.substring(2133,2156)).trim().equals(""))
     && !((dataRecord.substring(2133,2156)).trim().equals("0"))
     && !((dataRecord.substring(2133,2156)).trim().equals("00000000000000000000000")))
   {
   // The 23-character protocol field is shown split into its first 17 characters and its last 6,
   // joined by " - ".
   msgModFlag = crLf+" La dichiarazione modifica \"parzialmente\" quella precedentemente acquisita con"+
        "\n protocollo "+
        (dataRecord.substring(2133,2150)) +
        " - " +
        (dataRecord.substring(2150,2156)) + " ed e' composta da:";

   if( !(dataRecord.substring(2160,2168)).trim().equals("")
     && !(dataRecord.substring(2160,2168)).trim().equals("0")
     || !(dataRecord.substring(2160,2168)).trim().equals("00000000")) {
            // Counts are right-aligned to 8 characters with allineaNumero, so "00000012" is
            // printed as "      12".
            n_cer1 = allineaNumero((dataRecord.substring(2160,2168)).trim(),8);
            msgModFlag = msgModFlag + crLf +
            "    Certificazioni lavoro dipendente e assimilati: " + n_cer1;
   }

   if( !(dataRecord.substring(2168,2176)).trim().equals("")
     && !(dataRecord.substring(2168,2176)).trim().equals("0")
     || !(dataRecord.substring(2168,2176)).trim().equals("00000000")) {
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
   // verdict. Needs a dataRecord of 2304 characters and a caserecord of 161.
   String msgBene = "non espressa";
   String destBene = "";
   String codFiscBen = "";
   String crLf = "\n";

   if(tipoChiamata.equals("I")) crLf = "<br>";
   if(tipoChiamata.equals("P")) crLf = "\n";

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

   // The full text is given only when caserecord 60-62 is neither X10 nor Q20, caserecord 145-160
   // does not start with 2000, and tipoChiamata is not "E". In that branch, an empty choice keeps
   // the initial "non espressa" without a leading space.
   if( !(caserecord.substring(60,63).equals("X10")) && !(caserecord.substring(60,63).equals("Q20")) && !(caserecord.substring(145,161).trim().startsWith("2000")) && !(tipoChiamata.equals("E"))) {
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

   if(tipoChiamata.equals("I")) crLf = "<br>";
   if(tipoChiamata.equals("P")) crLf = "\n";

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
      if( !(caserecord.substring(60,63).equals("X10")) && !(caserecord.substring(60,63).equals("Q20")) && !(caserecord.substring(145,161).trim().startsWith("2000")) && !(tipoChiamata.equals("E"))) {
           if(!(destBene.trim().equals("")))
              msgBene = crLf+destBene+crLf+" "+crLf+"Codice fiscale del beneficiario: "+codFiscBen;
      } else if(!(destBene.trim().equals(""))) {
           msgBene = " espressa";
      } else {
           msgBene = " non espressa";
      } // if
   return(msgBene);
} // charityDestination

}//DatiRicevuta12
