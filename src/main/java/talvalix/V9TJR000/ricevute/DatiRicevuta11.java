/*
 * Turns a fixed-position receipt record into printable text. It checks the fiscal-code status
 * fields and builds warning lines, describes a declaration that partly modifies an earlier one,
 * and writes the charity-choice note. Every field is read by character position from receiptRecord
 * and fornitura, so both must be filled before any method here runs, and typeCode picks "<br>" or
 * "\n" as the line break. Amounts are grouped with dots and right-aligned in a fixed width:
 * allineaImporto builds on formattaImporto, and modificaNote builds on allineaNumero. Separate
 * helpers wrap long text at spaces, either into one indented string or into a Vector of pieces.
 */
package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2011.DiaDecoder;
import java.io.File;
import java.util.Vector;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import talvalix.V9TJU000.utility.CurrentDirectory;

// Fields and text helpers of the receipt data: they wrap lines, split words, format
// amounts and build the fiscal code, quadri and charity notes of a receipt.
// Members used here but declared elsewhere in the class:
//   private String getTaxpayerCode()
//   private String getReceiptCode()
public class DatiRicevuta11 extends DatiRicevuta12 {

	/**
	 * Each entry is read as a four-digit start position, a four-digit end position in
	 * receiptRecord, then the quadro name; it is read right after loadQuadriFile runs for a model
	 * code.
	 */
    /**
     * Rebuilt on every loadQuadriFile call; it holds the trimmed text after column 6 of each file
     * line whose first six characters match the requested module code.
     */
  private Vector fieldLayout;
  // separatore dei percorsi di file
  private static String fileSeparator = File.separator;
  /**
   * getNoteDenominazione, getRespDenominazione and getDichiarazioneUnico each declare a local
   * named buffer that hides this field, so they never read or write it.
   */
	/**
	 * Returned unchanged by getModello; no other method here reads it.
	 */
  private String buffer ="";

    /**
     * Flag returned by getAster. It is protected and no method shown here sets it, so it stays
     * false unless it is set from outside this code.
     */
    /**
     * Set only through setAsterisco; protected, so subclasses in the program can read it.
     */
  protected boolean asterisco = false;
  /**
   * Supply record read at positions 60-63 and 145-161 by both charity notes; it must be at least
   * 161 characters long or substring throws.
   */
    /**
     * Supply header record. The code reads it at offsets 52-60 (date), 60-63 (a code compared with
     * "X10"), 63-79 (header code), 145-161 (period code) and 460-462 (version).
     */
  // dati della fornitura
	/**
	 * Second record, read only by riepilogoFornitura (offsets 445-453) and getDescrizioneFornitura
	 * (523-553), so it must be at least 553 characters long.
	 */
	/**
	 * Supply record read at 60-63, 79-82, 145-161, 161-164 and 573-653, so Data_Cuaa_Second needs
	 * it to be at least 653 characters long.
	 */
  /**
   * The second fixed-width record. It is read at 60–62, 143–144, 145–160 and 445–448, so it must
   * be at least 161 characters long, or 449 when a split-transmission flag is set.
   */
    /**
     * Record stored by setRecordP; getFornituraCode, formatDataCompilazione and getVersionLabel
     * read positions up to 483, so it must be at least that long when they run.
     */
  private String fornitura ="";
  /**
   * Fixed-layout receipt record read only through substring offsets, up to position 2304, so a
   * shorter record makes these methods throw StringIndexOutOfBoundsException.
   */
    /**
     * Receipt record, read at fixed offsets by every method. Offsets 27-30 hold the type code that
     * selects the layout of several outputs.
     */
  // dati della dichiarazione
/**
 * Every method slices this by absolute offsets. It starts empty, so each method throws
 * StringIndexOutOfBoundsException until it holds text at least as long as the highest offset that
 * method reads; for a 77S record in buildSectionLines that is 2133 characters.
 */
	/**
	 * Main record sliced by every other method; offsets reach 2307 (getPresenza730), so each
	 * method needs the record to cover its own highest offset.
	 */
	/**
	 * Receipt record; every position in this class is a zero-based substring index into it, and
	 * optionChurch reads as far as position 1901.
	 */
  /**
   * The main receipt record. Characters 27–29 hold the form code that most methods branch on
   * ("730", "UNI", "IVA", "77S", "CCN"), and character 17 holds the record type ("R" or "Q").
   */
    /**
     * Record stored by setRecordR_Q and read by all the describe methods; its characters 27 to 30
     * select which lines each method emits.
     */
  private String receiptRecord ="";
  /**
   * "I" switches the notes to "<br>" line breaks, "P" keeps "\n", and "E" forces the short form of
   * the charity note.
   */
    /**
     * When this equals "E", the church-choice methods report only whether a choice was made, not
     * which church.
     */
   // riga completa di sole variabili

	// formato di output: I -> HTML, P -> testo semplice, altrimenti caratteri di controllo
  // tipo della ricevuta
	/**
	 * "I" makes the error builders break lines with "<br>", any other value with "\n"; it is also
	 * passed to LeggiScarti.
	 */
	/**
	 * Compared only with "E", inside optionChurch, where it switches to the
	 * expressed/not-expressed wording.
	 */
  /**
   * "I" switches the builders to HTML tags and "<br>". "E" makes getChurchChoice report only
   * whether a choice was made.
   */
    /**
     * Compared with "E" in loadQuadriFile to choose the directory of the quadri file.
     */
  private String typeCode ="";
  /**
   * Code prefix used in two places: getDatiContributiUnico keeps only the codes that start with
   * it, and getDato reads it as "R", "V" or "S" to build the QUADRI_*_UNI argument. A blank value
   * makes getDatiContributiUnico return an empty Vector.
   */
  private String datiContUnico = "";
  /**
   * Only the value "1" matters here: with record type "Q" it keeps the "I" prefix in the
   * fiscal-code messages.
   */
	/**
	 * Cleared at the start of both error builders; getElencoErroriRecord sets it to "1" when it
	 * meets error code 0021.
	 */
  /**
   * Read only by getStatusNotes, where the value "1" suppresses the fiscal-code checks for type
   * "Q" records.
   */
  private String extraData = "";
	// false se non risultano quadri compilati
  private  boolean format = true;
    /**
     * Assigned in decodeDiagnosis from DiaDecoder.getInstance on each call.
     */
  private DiaDecoder decoder = null;




  /**
   * Splits linea into at most two pieces and returns an empty Vector when linea already fits in
   * maxLen. Example with maxLen 8: "aaa bbb ccc" is cut at the space at 7, so lineToGo becomes
   * "aaa bbb" and the result is ["aaa bbb", "ccc"].
   */
  private Vector fillInLines(String linea, int maxLen){
    Vector vLinee = new Vector();
    int k=0;
    boolean found = false;
    String line = "";
    if (linea.length()> maxLen) {

      String lineToGo= linea;
      // Each pass drops the last word of lineToGo, so the head shrinks until it fits; k keeps the
      // position of the last space dropped, and the tail is taken after it.
      while (lineToGo.length() > maxLen && found == false){
        k = lineToGo.lastIndexOf(" ");

        // With no space left, the original text is cut hard at maxLen, and found stops both the
        // loop and the word-based split below.
        if (k==-1) {
          found = true;
          vLinee.addElement(linea.substring(0,maxLen));
          vLinee.addElement(linea.substring(maxLen));
        }
        else lineToGo = lineToGo.substring(0,k);
      }
      if (found == false) {
        vLinee.addElement(lineToGo);
        vLinee.addElement(linea.substring(k+1));

      }
    }  // if linea length
    return vLinee;
  }


  /**
   * Formats importo with dot grouping, pads it to len, and blanks the leading zeros. Example with
   * len 12: "1234567" becomes "1.234.567", then "0001.234.567", then "   1.234.567", and finally
   * gets ",00". importo must not be blank, because formattaImporto reads its first character.
   */
  public String allineaImporto(String importo, int len){

    String formatImporto = "";
    formatImporto = formattaImporto(importo);
    String tmpAllineato = "";
    char[] t = new char[len];
    char [] allineato = new char[len];
    boolean inizio = false;
    // Left-pads with zeros to len characters; a value already longer than len is not padded, and
    // only its first len characters are copied below.
    for (int i=formatImporto.length(); i<len; i++) formatImporto="0"+formatImporto;
    for (int j=0; j<len; j++) {
      t[j] = formatImporto.substring(j,j+1).charAt(0);
      // Turns zeros into spaces only until the first non-zero character, and never at the last
      // position, so "0" with len 5 gives "    0" and then "    0,00".
      if (t[j] == '0' && inizio == false && j < len-1 ) allineato[j] = ' ';
      else {
        inizio = true;
        allineato[j] = t[j];
      }
    }
    tmpAllineato = new String(allineato);
    // A dash placeholder gets no decimals. "--" stays "--" after formattaImporto, is padded to "
    // --" with len 5, and then has three more spaces put in front.
    if (tmpAllineato.trim().equals("--")) tmpAllineato = "   "+tmpAllineato;
    else tmpAllineato = tmpAllineato+",00";

    return tmpAllineato;
  }
  /**
   * Same right-alignment as allineaImporto but without grouping or decimals: "42" with len 8 gives
   * "      42", and an all-zero value keeps its last "0".
   */
  public String allineaNumero(String numero, int len){

    String tmpAllineato = "";
    char[] t = new char[len];
    char [] allineato = new char[len];
    boolean inizio = false;
    for (int i=numero.length(); i<len; i++) numero="0"+numero;
    for (int j=0; j<len; j++) {
      t[j] = numero.substring(j,j+1).charAt(0);
      if (t[j] == '0' && inizio == false && j < len-1 ) allineato[j] = ' ';
      else {
        inizio = true;
        allineato[j] = t[j];
      }
      tmpAllineato = new String(allineato);
    }

    return tmpAllineato;
  }

  // wraps the text at 78 characters on the first line and 68 on the following ones
  private String fillInLine(String linea){
	  String word=" ";
	  String line = "";
	  // The first line may hold 78 characters; once one piece is cut, fill drops to 68 for the
	  // lines after it, which are indented by ten spaces.
	  int fill = 78;
	  int temp;
	  int riga = 0;
	  boolean sottoRiga = false;
	  while (linea.length()> fill){
	  	sottoRiga = false;
	  	// Looks for the last space inside the current width; with none, the text is cut hard at
	  	// fill and sottoRiga marks that no separator has to be skipped.
	  	temp = linea.substring(0,fill).lastIndexOf(word);
	  	if (temp == -1) {
				temp = fill;
			  	sottoRiga = true;
	  		}
		String parte = linea.substring(0,temp);
		// Steps past the space that ended the piece so the next line does not start with it.
		// Example: for 100 characters with a space at 70, the first piece is 0-69 and the rest
		// starts at 71.
		if (!sottoRiga) temp++;
		if (riga > 0) {
			line = line + "\n          ";
			}
		line = line + parte;
		riga ++;
		linea = linea.substring(temp);
		fill=68;

		}
	  // The rest always goes on its own indented line, so text that already fits in 78 characters
	  // comes back starting with a newline and ten spaces.
	  if (linea.length() > 0) line = line + "\n          "+linea;
	  return line;
	  }
  /**
   * Cuts linea into trimmed pieces of at most fill characters, breaking at the last space of each
   * prefix; text already within fill comes back as a single element.
   */
  private Vector separaParole(String linea, int fill) {
      String word=" ";
      String line = "";
      int temp=0;
      Vector righe = new Vector();
      while (linea.length()> fill){
        temp = linea.substring(0,fill).trim().lastIndexOf(word);
        if (temp == -1) {
          temp = fill;
          }
          line = linea.substring(0,temp);
          righe.addElement(line.trim());
          // After a break at a space, that space and any surrounding blanks are dropped; after a
          // hard cut nothing is skipped.
          if (temp != fill)linea = linea.substring(temp+1).trim();
          else linea = linea.substring(temp).trim();
      }
    // The last piece is added when the final split was at a space, when no split happened (temp
    // then stays 0), or when a hard cut left text over.
    if (temp != fill || !linea.equals("")) righe.addElement(linea);
    return righe;
  }





  /**
   * Builds warning lines about the fiscal codes, but only for records whose type at 27-30 starts
   * with one of the listed prefixes; otherwise the Vector is empty. Each warning about an
   * unregistered code takes two elements, the second continuing the first.
   */
  private Vector ctrlCFiscale(String codFiscale, String sezCode){
    Vector temp = new Vector();

    if (receiptRecord.substring(27,30).startsWith("SC")||
        receiptRecord.substring(27,30).startsWith("CNM")||
        receiptRecord.substring(27,30).startsWith("U")|
        receiptRecord.substring(27,30).startsWith("77")|
        receiptRecord.substring(27,30).startsWith("730")|
        receiptRecord.substring(27,30).startsWith("IVA")|
        receiptRecord.substring(27,30).startsWith("IVC")) {

      // The taxpayer code comes from getTaxpayerCode; the spouse code is read from positions
      // 231-247 further down.
      String tmpCF = getTaxpayerCode();
      getReceiptCode();

      String tipoDich = "I";

      // tipoDich is glued to "l codice...", so the line starts "Il codice" or, for type "R" or a
      // "Q" without extraData "1", "- il codice".
      if (receiptRecord.substring(17,18).equals("R")||(receiptRecord.substring(17,18).equals("Q") &&
                                                        !extraData.equals("1"))) tipoDich = "- i";
      String mess="";

      // Outside 730 the status at 618 decides: "2" with sub-code "03" at 616-618 gives the
      // omocodice line, any other "2" gives the two-line not-registered warning, and "3" gives the
      // wrong-code line.
      if (!receiptRecord.substring(27,30).startsWith("730")) {

        if (receiptRecord.substring(618,619).equals("2")) {
          if (receiptRecord.substring(616,618).equals("03")){
            mess = tipoDich+"l codice fiscale del contribuente ["+tmpCF+"] risulta base di omocodice";
            temp.addElement(mess);
          }
          else {
            mess = tipoDich+"l codice fiscale del contribuente ["+tmpCF+"] non risulta registrato";
            temp.addElement(mess);
            mess = "  in anagrafe tributaria";
            temp.addElement(mess);
          }
        }

        else if (receiptRecord.substring(618,619).equals("3")) {
          mess = tipoDich+"l codice fiscale del contribuente ["+tmpCF+"] risulta errato";
          temp.addElement(mess);

        }
      }
      else {
        // For 730 with section "I", both taxpayer and spouse are checked for status "3" and "2",
        // and the prefix is always "Il".
        if (sezCode.equals("I")) {
          tipoDich = "I";

          if (receiptRecord.substring(618,619).equals("3")) {
            mess = tipoDich+"l codice fiscale del contribuente ["+tmpCF+"] risulta errato";
            temp.addElement(mess);

          }
          if (receiptRecord.substring(618,619).equals("2")) {
            if (receiptRecord.substring(616,618).equals("03")){
              mess = tipoDich+"l codice fiscale del contribuente ["+tmpCF+"] risulta base di omocodice";
              temp.addElement(mess);
              }
            else {
              mess = tipoDich+"l codice fiscale del contribuente ["+tmpCF+"] non risulta registrato";
              temp.add(mess);
              mess = "  in anagrafe tributaria";
              temp.add(mess);
            }
          }


          // The spouse's status is at 621 and its sub-code at 619-621, following the same rules as
          // the taxpayer's.
          tmpCF = receiptRecord.substring(231,247);

          if (receiptRecord.substring(621,622).equals("3")) {
             mess = tipoDich+"l codice fiscale del coniuge dichiarante ["+tmpCF+"] risulta errato";
             temp.addElement(mess);
          }
          if (receiptRecord.substring(621,622).equals("2")) {
            if (receiptRecord.substring(619,621).equals("03")){
              mess= tipoDich+"l codice fiscale del coniuge dichiarante ["+tmpCF+"] risulta base di omocodice";
              temp.addElement(mess);

            }
            else {
              mess= tipoDich+"l codice fiscale del coniuge dichiarante ["+tmpCF+"] non risulta registrato";
              temp.add(mess);

              mess= "  in anagrafe tributaria";
              temp.add(mess);

            }
          }


	}
     else {
       // For any other 730 section the prefix is "- il" and only status "2" produces messages, for
       // taxpayer and spouse alike.
       tipoDich = "- i";

       if (receiptRecord.substring(618,619).equals("2")) {
         if (receiptRecord.substring(616,618).equals("03")){
           mess = tipoDich+"l codice fiscale del contribuente ["+tmpCF+"] risulta base di omocodice";
           temp.addElement(mess);

         }
       else {

         mess = tipoDich+"l codice fiscale del contribuente ["+tmpCF+"] non risulta registrato";
         temp.add(mess);

         mess = "  in anagrafe tributaria";
         temp.add(mess);

       }

     }


      tmpCF = receiptRecord.substring(231,247);
      if (receiptRecord.substring(621,622).equals("2")) {
        if (receiptRecord.substring(619,621).equals("03")){
          mess = tipoDich+"l codice fiscale del coniuge dichiarante ["+tmpCF+"] risulta base di omocodice";
          temp.addElement(mess);

        }
       else {
         mess = tipoDich+"l codice fiscale del coniuge dichiarante ["+tmpCF+"] non risulta registrato";
          temp.add(mess);

          mess = "  in anagrafe tributaria";
          temp.add(mess);

        }
      }

         }
      }


    }

    return temp;
  }
  /**
   * Builds the same messages from the same record positions as the two-argument form.
   */
  private Vector ctrlCFiscale(String codFiscale, String sezCode, String cfRichiedente){

   Vector temp = new Vector();

   if (receiptRecord.substring(27,30).startsWith("SC")||
       receiptRecord.substring(27,30).startsWith("CNM")||
       receiptRecord.substring(27,30).startsWith("U")|
       receiptRecord.substring(27,30).startsWith("77")|
       receiptRecord.substring(27,30).startsWith("730")|
       receiptRecord.substring(27,30).startsWith("IVA")|
       receiptRecord.substring(27,30).startsWith("IVC")) {

     String tmpCF = getTaxpayerCode();
     getReceiptCode();

     String tipoDich = "I";

     if (receiptRecord.substring(17,18).equals("R")||(receiptRecord.substring(17,18).equals("Q") &&
                                                       !extraData.equals("1"))) tipoDich = "- i";
     String mess="";

     if (!receiptRecord.substring(27,30).startsWith("730")) {

       if (receiptRecord.substring(618,619).equals("2")) {
         if (receiptRecord.substring(616,618).equals("03")){
           mess = tipoDich+"l codice fiscale del contribuente ["+tmpCF+"] risulta base di omocodice";
           temp.addElement(mess);
         }
         else {
           mess = tipoDich+"l codice fiscale del contribuente ["+tmpCF+"] non risulta registrato";
           temp.addElement(mess);
           mess = "  in anagrafe tributaria";
           temp.addElement(mess);
         }
       }

       else if (receiptRecord.substring(618,619).equals("3")) {
         mess = tipoDich+"l codice fiscale del contribuente ["+tmpCF+"] risulta errato";
         temp.addElement(mess);

       }
     }
     else {
       if (sezCode.equals("I")) {
         tipoDich = "I";

         if (receiptRecord.substring(618,619).equals("3")) {
           mess = tipoDich+"l codice fiscale del contribuente ["+tmpCF+"] risulta errato";
           temp.addElement(mess);

         }
         if (receiptRecord.substring(618,619).equals("2")) {
           if (receiptRecord.substring(616,618).equals("03")){
             mess = tipoDich+"l codice fiscale del contribuente ["+tmpCF+"] risulta base di omocodice";
             temp.addElement(mess);
           }
           else {
             mess = tipoDich+"l codice fiscale del contribuente ["+tmpCF+"] non risulta registrato";
             temp.add(mess);
             mess = "  in anagrafe tributaria";
             temp.add(mess);
           }
         }


         tmpCF = receiptRecord.substring(231,247);

         if (receiptRecord.substring(621,622).equals("3")) {
            mess = tipoDich+"l codice fiscale del coniuge dichiarante ["+tmpCF+"] risulta errato";
            temp.addElement(mess);
         }
         if (receiptRecord.substring(621,622).equals("2")) {
           if (receiptRecord.substring(619,621).equals("03")){
             mess= tipoDich+"l codice fiscale del coniuge dichiarante ["+tmpCF+"] risulta base di omocodice";
             temp.addElement(mess);

           }
           else {
             mess= tipoDich+"l codice fiscale del coniuge dichiarante ["+tmpCF+"] non risulta registrato";
             temp.add(mess);

             mess= "  in anagrafe tributaria";
             temp.add(mess);

           }
         }


      }
    else {
      tipoDich = "- i";

      if (receiptRecord.substring(618,619).equals("2")) {
        if (receiptRecord.substring(616,618).equals("03")){
          mess = tipoDich+"l codice fiscale del contribuente ["+tmpCF+"] risulta base di omocodice";
          temp.addElement(mess);

        }
      else {

        mess = tipoDich+"l codice fiscale del contribuente ["+tmpCF+"] non risulta registrato";
        temp.add(mess);

        mess = "  in anagrafe tributaria";
        temp.add(mess);

      }

    }


     tmpCF = receiptRecord.substring(231,247);
     if (receiptRecord.substring(621,622).equals("2")) {
       if (receiptRecord.substring(619,621).equals("03")){
         mess = tipoDich+"l codice fiscale del coniuge dichiarante ["+tmpCF+"] risulta base di omocodice";
         temp.addElement(mess);

       }
      else {
        mess = tipoDich+"l codice fiscale del coniuge dichiarante ["+tmpCF+"] non risulta registrato";
         temp.add(mess);

         mess = "  in anagrafe tributaria";
         temp.add(mess);

       }
     }

        }
     }


   }

   return temp;
 }




  /**
   * Describes a declaration that modifies an earlier one: the protocol, the two certification
   * counts and the quadri flagged with "1". Returns an empty string when the protocol field
   * 2133-2156 is blank, "0" or all zeros.
   */
  private String modificaNote(){


    String conNota = "";
    String percCleReg = "";
    String ssQuadro = "";
    String stQuadro = "";
    String svQuadro = "";
    String sxQuadro = "";
    String syQuadro = "";

    String totQuadri = "";
    String notaModifica = "";
    String nota = "";

    String daQuando = "";

    String newLine = "\n";
    // HTML output uses "<br>".
    if (typeCode.equals("I")) newLine = "<br>";

    if (!receiptRecord.substring(2133,2156).trim().equals("") && !receiptRecord.substring(2133,2156).trim().equals("0") &&
        !receiptRecord.substring(2133,2156).trim().equals("00000000000000000000000")) {

      // The protocol is printed as two parts, positions 2133-2150 and 2150-2156, joined by " - ".
      daQuando = newLine + " La dichiarazione modifica \"parzialmente\" quella precedentemente acquisita con" + newLine +
      " protocollo "+receiptRecord.substring(2133,2150)+" - "+receiptRecord.substring(2150,2156)+" ed e' composta da:";

      if (!receiptRecord.substring(2160,2168).trim().equals("") && !receiptRecord.substring(2160,2168).trim().equals("0") &&
          !receiptRecord.substring(2160,2168).trim().equals("00000000")) {
        // The eight-character count is right-aligned in a width of 8, so "00000012" becomes "
        // 12".
        String  inizioImporto = allineaNumero(receiptRecord.substring(2160,2168).trim(), 8);
        conNota = newLine + "    Certificazioni lavoro dipendente e assimilati: "+inizioImporto;

      }// del if controllo lavoro dipendente
      if (!receiptRecord.substring(2168,2176).trim().equals("") && !receiptRecord.substring(2168,2176).trim().equals("0") &&
          !receiptRecord.substring(2168,2176).trim().equals("00000000")) {

       String  inizioImporto = allineaNumero(receiptRecord.substring(2168,2176).trim(), 8);
       percCleReg = newLine + "    Certificazioni lavoro autonomo e provvigioni : "+inizioImporto;

      }// del if controllo lavoro autonomo
      // Each flag is one character; SS, ST and SV carry two trailing spaces as separators, while
      // SX and SY carry none.
      if (receiptRecord.substring(2156,2157).trim().equals("1")) ssQuadro = "SS  ";
      if (receiptRecord.substring(2157,2158).trim().equals("1")) stQuadro = "ST  ";
      if (receiptRecord.substring(2158,2159).trim().equals("1")) svQuadro = "SV  ";
      if (receiptRecord.substring(2159,2160).trim().equals("1")) sxQuadro = "SX";
      if (receiptRecord.substring(2177,2178).trim().equals("1")) syQuadro = "SY";

      // The "Quadri" line is added only when at least one flag is set.
      totQuadri = ssQuadro + stQuadro + svQuadro + sxQuadro + syQuadro;
      if (!totQuadri.equals("")) notaModifica = newLine +
                                                          "    Quadri: "+totQuadri +
                                                          "";

      nota = daQuando + conNota + percCleReg +
             notaModifica;

    }

    return nota;

  }

  // toglie dalla stringa le virgolette e le parentesi tonde
  private String eliminaVirgoletteParentesi(String testo){
    String pulito = "";
    int lunghezza = testo.length();
    // 34, 40 and 41 are the character codes of the double quote, "(" and ")", compared directly
    // with each char.
    int virgolette = 34;
    int apertaTonda = 40;
    int chiusaTonda = 41;
    String risultato = "";
    for (int i = 0; i < lunghezza; i++) {
      char carattere = testo.charAt(i);
      if (carattere != virgolette && carattere != apertaTonda && carattere != chiusaTonda)
        risultato = risultato + testo.substring(i,i+1);
    }
    return risultato;
  }




  /**
   * Groups the digits of an integer string in threes with dots, keeping a leading minus sign.
   * Example: "-1234567" becomes "-1.234.567", and "123456" becomes "123.456". Strings of three
   * characters or fewer pass through unchanged, and a blank input throws on the first-character
   * check.
   */
  public String formattaImporto(String ind_contrib_1){
    String eur= "";
    String appoggio = "";
    String appoggio_dec = "";
    String tmpAllineato = "";

    appoggio_dec = ind_contrib_1.trim();
    String segnoMeno = "";

    if (appoggio_dec.substring(0,1).equals("-") ){
      segnoMeno = appoggio_dec.substring(0,1);
      appoggio_dec = appoggio_dec.substring(1);
    }


    int lappoggio_dec = appoggio_dec.length();

    if (lappoggio_dec > 3){
      int progr = 0;
      int quanti = 0;
      int resto = 0;

      // resto is the length of the leading group; when it is 0 the first group of three is written
      // without a dot in front.
      resto = (lappoggio_dec % 3);
      if (resto > 0) {
        appoggio = appoggio_dec.substring(0,resto);
      }
      quanti = (lappoggio_dec / 3);
      progr = resto;

      for (int j = 0; j<quanti; j++) {
        if (resto == 0 &&
            j == 0) appoggio = appoggio + appoggio_dec.substring(progr,progr+3);
        else appoggio = appoggio +"."+appoggio_dec.substring(progr,progr+3);
        progr = progr + 3;
      }
    }
    else {
      appoggio = appoggio_dec;
    }

    appoggio_dec = segnoMeno+appoggio;

    return appoggio_dec;
  }




  /**
   * Builds the charity-choice text. Positions 402 "0" and 403 not "0" give " espressa con
   * anomalia". Otherwise, when 2302 and 2303 are both "0", the choice digit at 2289 (1-5) picks
   * the destination text and 2290-2301 supplies the beneficiary code.
   */
  private String charityBeneficiaryNote(){

   String b = "non espressa";
   String destAss5x1000 = "";
   String cfBeneficiario5x1000 = "";
   String newLine = "\n";
   if (typeCode.equals("I")) newLine = "<br>";
   if (typeCode.equals("P")) newLine = "\n";

   if (receiptRecord.substring(402,403).equals("0")&&!receiptRecord.substring(403,404).equals("0")) b = " espressa con anomalia";

   else {
     if (receiptRecord.substring(2302,2303).equals("0")&&receiptRecord.substring(2303,2304).equals("0"))
     {
     // A beneficiary code that is all zeros, blank or "0" is left as an empty string.
     if (!receiptRecord.substring(2290,2301).equals("00000000000")&&!receiptRecord.substring(2290,2301).trim().equals("") &&
         !receiptRecord.substring(2290,2301).trim().equals("0")) cfBeneficiario5x1000 = receiptRecord.substring(2290,2301);
     if (receiptRecord.substring(2289,2290).equals("1")) destAss5x1000="Sostegno del volontariato e delle altre organizzazioni non lucrative "+newLine+
      "di utilita' sociale, delle associazioni di promozione sociale e delle associazioni e "+ newLine+"" +
      "fondazioni riconosciute che operano nei settori di cui all'art.10, c.1, lett.a, "+newLine+"del D.Lgs. n. 460 del 1997";
     else if (receiptRecord.substring(2289,2290).equals("2")) destAss5x1000="Finanziamento della ricerca scientifica e della universita'";
     else if (receiptRecord.substring(2289,2290).equals("3")) destAss5x1000="Finanziamento della ricerca sanitaria";
     else if (receiptRecord.substring(2289,2290).equals("4")) destAss5x1000 = "Sostegno delle attivita' sociali svolte dal comune di residenza "+newLine+"del contribuente";
     else if (receiptRecord.substring(2289,2290).equals("5")) destAss5x1000 = "Sostegno alle associazioni sportive dilettantistiche riconosciute ai "+newLine+"fini sportivi dal CONI a norma di legge che svolgono una "+newLine+"rilevante attivita' di interesse sociale";
     }

     // For supplies other than X10 or Q20, whose 145-161 field does not start with "2000", and for
     // typeCode other than "E", the full destination and code are written. Otherwise only "
     // espressa" or " non espressa" is returned.
     if (!fornitura.substring(60,63).equals("X10") && !fornitura.substring(60,63).equals("Q20") &&
         !fornitura.substring(145,161).trim().startsWith("2000")
         && !typeCode.equals("E")) {

   // In the long form without a destination, b keeps its initial "non espressa", which has no
   // leading space.
   if (!destAss5x1000.trim().equals("")) b = newLine+destAss5x1000+newLine+" " + newLine+
   "Codice fiscale del beneficiario: "+cfBeneficiario5x1000;
     }

     else {
        if (!destAss5x1000.trim().equals("")) b = " espressa";
         else b = " non espressa";
      }
    }
     return b;
  }

  /**
   * Same logic as charityBeneficiaryNote on an older layout: anomaly at 1937/1938, gating at
   * 2120/2121, choice digit at 2108 and code at 2109-2119.
   */
  private String charityBeneficiaryNoteLegacy(){

    String b = "non espressa";
    String destAss5x1000 = "";
    // Here the code starts as "---", so a missing beneficiary shows dashes instead of nothing.
    String cfBeneficiario5x1000 = "---";
    String newLine = "\n";
    if (typeCode.equals("I")) newLine = "<br>";
    if (typeCode.equals("P")) newLine = "\n";

    if (receiptRecord.substring(1937,1938).equals("0")&&!receiptRecord.substring(1938,1939).equals("0")) b = " espressa con anomalia";

    else {
      if (receiptRecord.substring(2120,2121).equals("0")&&receiptRecord.substring(2121,2122).equals("0"))
      {
        if (!receiptRecord.substring(2109,2120).equals("00000000000")&&!receiptRecord.substring(2109,2120).trim().equals("") &&
            !receiptRecord.substring(2109,2120).trim().equals("0")) cfBeneficiario5x1000 = receiptRecord.substring(2109,2120);
        if (receiptRecord.substring(2108,2109).equals("1")) destAss5x1000="Sostegno del volontariato e delle altre organizzazioni non lucrative "+newLine+
        "di utilita' sociale, delle associazioni di promozione sociale e delle associazioni e "+ newLine+"" +
        "fondazioni riconosciute che operano nei settori di cui all'art.10, c.1, lett.a, "+newLine+"del D.Lgs. n. 460 del 1997";
        else if (receiptRecord.substring(2108,2109).equals("2")) destAss5x1000="Finanziamento della ricerca scientifica e della universita'";
        else if (receiptRecord.substring(2108,2109).equals("3")) destAss5x1000="Finanziamento della ricerca sanitaria";
        else if (receiptRecord.substring(2108,2109).equals("4")) destAss5x1000 = "Sostegno delle attivita' sociali svolte dal comune di residenza "+newLine+"del contribuente";
        else if (receiptRecord.substring(2108,2109).equals("5")) destAss5x1000 = "Sostegno alle associazioni sportive dilettantistiche riconosciute ai "+newLine+"fini sportivi dal CONI a norma di legge che svolgono una "+newLine+"rilevante attivita' di interesse sociale";
      }

      // Same supply and typeCode test as in charityBeneficiaryNote, choosing between the long text
      // and the short " espressa" or " non espressa" form.
      if (!fornitura.substring(60,63).equals("X10") && !fornitura.substring(60,63).equals("Q20") &&
          !fornitura.substring(145,161).trim().startsWith("2000")
          && !typeCode.equals("E")) {

      if (!destAss5x1000.trim().equals("")) b = newLine+destAss5x1000+newLine+" " + newLine+
      "Codice fiscale del beneficiario: "+cfBeneficiario5x1000;
      }

      else {
         if (!destAss5x1000.trim().equals("")) b = " espressa";
          else b = " non espressa";
        }
      }
      return b;
    }


/*
 * Slices a fixed-width receipt record (receiptRecord) and its supply header record (fornitura) at
 * hard-coded zero-based character offsets and turns the fields into printable labels, single
 * strings or Vectors of lines. Each method reads the two records on its own and none of them
 * writes any field, so once the records are filled the methods can be called in any order and any
 * number of times. The receipt type code at offsets 27-30 (730, U50, U60, U61, U6x, 77x, CCN, CTR)
 * decides which lines some methods emit. Absent values are shown as "---", and a few methods
 * return "" instead. Both records must be long enough for the largest offset read (2289 characters
 * for the receipt, 462 for the supply), otherwise substring throws
 * StringIndexOutOfBoundsException.
 */




/**
 * Classe che seziona il tracciato record dati relativi alla ricevuta telematica
 */

    /**
     * Permette di ottenere l'indicazione della scelta della Chiesa cui destinare l'otto per mille
     * @return <code>String</code> contenente "Stato", "Chiesa cattolica", "Unione Chiese cristiane avventiste del 7mo giorno",
     * "Assemblee di Dio in Italia", "Unione delle Chiese Metodiste e Valdesi", "Chiesa Evangelica Luterana in Italia", 
     * "Unione Comunita' Ebraiche Italiane", "espressa" oppure "non espressa"
     */
    private String spouseChurchChoice()
    {
        // Default result, kept when no valid single choice is found in the record.
        String byThird = "non espressa";
        String chiesa = "";
        //verifico se e' stata riscontrata ambiguità di scelta
        if(receiptRecord.substring(2107,2108).equals("0"))
        {
           // Offset 2107 must hold "0" (no ambiguity) before the choice flags at 2099-2105 are
           // read. The flags are tested in order, so if more than one holds "1" the earliest wins.
           // Example: 2100 = "1" and 2103 = "1" gives "Chiesa cattolica".
           if(receiptRecord.substring(2099,2100).equals("1"))
           chiesa = "Stato";
           else if(receiptRecord.substring(2100,2101).equals("1"))
             chiesa = "Chiesa cattolica";
           else if(receiptRecord.substring(2101,2102).equals("1"))
             chiesa = "Unione Chiese cristiane avventiste del 7mo giorno";
           else if(receiptRecord.substring(2102,2103).equals("1"))
             chiesa = "Assemblee di Dio in Italia";
           else if(receiptRecord.substring(2103,2104).equals("1"))
             chiesa = "Unione delle Chiese Metodiste e Valdesi";
           else if(receiptRecord.substring(2104,2105).equals("1"))
             chiesa = "Chiesa Evangelica Luterana in Italia";
           else if(receiptRecord.substring(2105,2106).equals("1"))
             chiesa = "Unione Comunita' Ebraiche Italiane";
        }
        // In questi casi si indica solo se la scelta e' espressa, senza riportare la Chiesa
        if(fornitura.substring(60,63).equals("X10") || fornitura.substring(145,161).trim().startsWith("2000")|| typeCode.equals("E"))
        {
            // Anonymised mode, used for supply code "X10", a period code starting with "2000", or
            // type "E": any recognised church becomes "espressa", and no church (or an ambiguous
            // record) becomes "non espressa".
            if(!chiesa.trim().equals(""))
        	    byThird = "espressa";
		    else
		        byThird = "non espressa";
        }
	   else
        {
		    // Otherwise the church name is returned as is. If no flag matched, chiesa stays "" and
		    // the default "non espressa" is kept.
		    if(!chiesa.trim().equals(""))
		        byThird = chiesa;
		   
        }
        // Possible results are a church name, "espressa" or "non espressa"; the method never
        // returns "".
        return byThird;
    }


    /**
     * Permette di ottenere l'indicazione della scelta della Chiesa cui destinare l'otto per mille
     * @return <code>String</code> contenente "Stato", "Chiesa cattolica", "Unione Chiese cristiane avventiste del 7mo giorno",
     * "Assemblee di Dio in Italia", "Unione delle Chiese Metodiste e Valdesi", "Chiesa Evangelica Luterana in Italia", 
     * "Unione Comunita' Ebraiche Italiane", "espressa" oppure "non espressa"
     */

    private String churchChoice()
    {
        // Same logic as spouseChurchChoice, but it reads the ambiguity flag at 2288 and the seven
        // choice flags at 2280-2286.
        String byThird = "non espressa";
        String chiesa = "";
        
        //verifico se e' stata riscontrata ambiguità di scelta
        if(receiptRecord.substring(2288,2289).equals("0"))
        {
           // Earliest flag wins: with 2281 and 2284 both "1", the result is "Chiesa cattolica".
           // Nothing is read unless offset 2288 holds "0".
           if(receiptRecord.substring(2280,2281).equals("1"))
              chiesa = "Stato";
           else if(receiptRecord.substring(2281,2282).equals("1"))
             chiesa = "Chiesa cattolica";
           else if(receiptRecord.substring(2282,2283).equals("1"))
             chiesa = "Unione Chiese cristiane avventiste del 7mo giorno";
           else if(receiptRecord.substring(2283,2284).equals("1"))
             chiesa = "Assemblee di Dio in Italia";
           else if(receiptRecord.substring(2284,2285).equals("1"))
             chiesa = "Unione delle Chiese Metodiste e Valdesi";
           else if(receiptRecord.substring(2285,2286).equals("1"))
             chiesa = "Chiesa Evangelica Luterana in Italia";
           else if(receiptRecord.substring(2286,2287).equals("1"))
             chiesa = "Unione Comunita' Ebraiche Italiane";
        }
        // The same three conditions as spouseChurchChoice switch the result to "espressa" or "non
        // espressa" instead of the church name.
        if(fornitura.substring(60,63).equals("X10") || fornitura.substring(145,161).trim().startsWith("2000")|| typeCode.equals("E"))
        {
            if(!chiesa.trim().equals(""))
        	  	   byThird = "espressa";
		    else
		  	   byThird = "non espressa";
        }
	  	else
        {
		    // In normal mode a found church is returned by name. An empty chiesa leaves "non
		    // espressa".
		    if(!chiesa.trim().equals(""))
			   byThird = chiesa;
        }
        // Never "": the result is a church name, "espressa" or "non espressa".
        return byThird;
	}
    
    /**
     * Ricava le informazioni sui grandi contribuenti, sulle ONLUS e sulla cessazione della tassazione di gruppo
     * @return <code>Vector</code> contenente le informazioni per i grandi contribuenti, le Onlus e la cessazione 
     * della tassazione di gruppo 
     */
    public Vector getAltriDati()
    {
        // Each value starts at its "not present" form ("NO" or "---") and is overwritten only when
        // the record field passes its check below.
        String fl730send = "NO";
        String onlus1 = "---";
        String onlus2 = "---";
        String soggettoOnlus = "---";
        String fl730senti = "NO";
        String dataFineTassaz = "---";
    	
    	// Flag grandi contribuenti
        String flag730 = receiptRecord.substring(2170,2171).trim();
        // Only "1" at offset 2170 counts as yes; any other character, blank included, leaves "NO".
        if(flag730.equals("1")) fl730send="SI";
        
        // Onlus 1
        String op = receiptRecord.substring(2166,2167).trim();
                
        // The first ONLUS value accepts codes 1, 2 and 3 from offset 2166; anything else keeps
        // "---".
        if (op.equals("1") || op.equals("2") || op.equals("3")) 
        {
    	    onlus1 = receiptRecord.substring(2166,2167);
        }      
              
        // Onlus 2
        op = receiptRecord.substring(2166,2167).trim();
        // The second ONLUS value reads the same offset but accepts only 1 and 2, so a "3" shows up
        // in the U61 line and as "---" in the U60 line.
        if (op.equals("1") || op.equals("2")) 
        {
    	    onlus2 = receiptRecord.substring(2166,2167);
    	}
    	
    	// Settore di attività
    	op = receiptRecord.substring(2167,2169).trim();
    	// Two-character sector code. Blank, "00" and "0" (for example " 0" after trim) all mean
    	// absent. The stored value is untrimmed, so it stays two characters wide.
    	if (!op.equals("") && !op.equals("00") && !op.equals("0")) {
    	  soggettoOnlus = receiptRecord.substring(2167,2169);
    	}
    	  	
    	// Quadro NI presentato
    	op = receiptRecord.substring(2169,2170).trim();
    	// The NI-section flag becomes "SI" only for "1" at offset 2169.
    	if (op.equals("1")) fl730senti = "SI";
    	
    	// Data fine tassaz
    	op = receiptRecord.substring(2160,2166).trim();
    	// Six-character YYMMDD field at 2160-2166, skipped when blank or zero.
    	if (!op.equals("") && !op.equals("000000") && !op.equals("0")) {
    	        
    	  // Rebuilt as DD/MM/20YY: a field "AABBCC" prints as "CC/BB/20AA". The century is fixed
    	  // to 20.
    	  dataFineTassaz = "" + receiptRecord.substring(2164,2166) + "" + 
   		                       "/" + receiptRecord.substring(2162,2164) + "" + 
   		                       "/20" + receiptRecord.substring(2160,2162);
    	}
    	
        // Lines are added in display order and depend only on the type code, so any other type
        // code returns an empty Vector.
        Vector form730 = new Vector();
        
        String gradoContrib = "Grandi contribuenti: " + fl730send;        
        
        // U50 and U60 both start with the large-taxpayer line.
        if ((receiptRecord.substring(27,30).equals("U50")) || (receiptRecord.substring(27,30).equals("U60")))
        {
            form730.addElement(gradoContrib);          
      	}
        
        // Built for every record but added only for U61.
        String ONLUS = "ONLUS: " + onlus1 + "   Settore di attivita': " + soggettoOnlus;
        
        // U61 gets the single ONLUS line that uses the first ONLUS value, which accepts codes 1 to
        // 3.
        if (receiptRecord.substring(27,30).equals("U61")) 
        {
            form730.addElement(ONLUS);
    	}
        
        // U60 gets four more lines after the large-taxpayer line: the ONLUS line using the second
        // ONLUS value, then a heading and two indented lines for the group taxation data.
        if (receiptRecord.substring(27,30).equals("U60"))
    	{
            String onlus2Line = "ONLUS - Tipo soggetto: " + onlus2 + "   Settore di attivita': " +  soggettoOnlus;
            form730.addElement(onlus2Line);

            form730.addElement("Cessazione tassazione di gruppo:");
            
            // gradoContrib is reused for a different line here. The large-taxpayer text was
            // already added above, so overwriting it does not change the earlier element.
            gradoContrib = "  - Quadro NI: " + fl730senti;
            form730.addElement(gradoContrib);
            
            form730.addElement("  - Data     : " + dataFineTassaz);
        }
    	// Example for U60 with every field blank: "Grandi contribuenti: NO", "ONLUS - Tipo
    	// soggetto: ---   Settore di attivita': ---", the heading, "  - Quadro NI: NO", "  - Data
    	// : ---".
    	return form730;
    }

    /**
     * Permette di far avere la denominazione e il codice fiscale del soggetto
     * @return <code>Vector</code> contenente denominazione (su una o due righe) e codice fiscale
     */
    private Vector describeEntity()
    {
        // Both values default to "---" and are replaced only by non-blank field contents.
        String codFiscale = "---";
        String denominazione = "---";

        // The 11-character fiscal code at 392-403 is treated as absent when blank or a lone "0"
        // after trimming.
        if ((!receiptRecord.substring(392,403).trim().equals("")) && 
            (!receiptRecord.substring(392,403).trim().equals("0"))) {
            codFiscale = receiptRecord.substring(392,403).trim();
        }
        // Name field of 60 characters at 403-463, trimmed before use.
        if (!receiptRecord.substring(403,463).trim().equals("")) {
            denominazione = receiptRecord.substring(403,463).trim();
        }

        Vector result = new Vector();
        Vector righe = new Vector();
        // Denominazione spezzata su piu' righe se troppo lunga
        if (denominazione.length() > 39) {
            // Names over 39 characters are split by fillInLines. Only the first two pieces are
            // printed, so any further text is dropped.
            righe = fillInLines(denominazione, 39);
        } else {
            // Short names, and the "---" default, go out as a single line.
            righe.addElement(denominazione);
        }
        result.addElement("Denominazione  : " + righe.elementAt(0));
        if (righe.size() > 1) {
            // The 17 spaces match the width of "Denominazione  : ", so the second piece lines up
            // under the first.
            result.addElement("                 " + righe.elementAt(1));
        }
        result.addElement("Codice fiscale : " + codFiscale);
        // Returns two or three lines: name, optional continuation, and fiscal code.
        return result;
    }

    /**
     * Permette di far avere denominazione, codice fiscale, codice INPDAP e codice MEF del soggetto
     * @return <code>Vector</code> contenente le informazioni sul soggetto
     */
    private Vector describePublicEntity()
    {
        // Same layout as describeEntity, but it reads the fiscal code from 38-54 and the name from
        // 246-306, and it adds the INPDAP and MEF codes.
        String codFiscale = "---";
        String denominazione = "---";
        String codMef = "---";
        String codInpdap = "---";

        // A 16-character fiscal code is absent when blank or "0". The two following codes use the
        // same test.
        if ((!receiptRecord.substring(38,54).trim().equals("")) && 
            (!receiptRecord.substring(38,54).trim().equals("0"))) {
            codFiscale = receiptRecord.substring(38,54).trim();
        }
        // 60-character name, trimmed.
        if (!receiptRecord.substring(246,306).trim().equals("")) {
            denominazione = receiptRecord.substring(246,306).trim();
        }
        // The MEF code sits at 96-103, right after the INPDAP code at 89-96.
        if ((!receiptRecord.substring(96,103).trim().equals("")) && 
            (!receiptRecord.substring(96,103).trim().equals("0"))) {
            codMef = receiptRecord.substring(96,103).trim();
        }
        if ((!receiptRecord.substring(89,96).trim().equals("")) && 
            (!receiptRecord.substring(89,96).trim().equals("0"))) {
            codInpdap = receiptRecord.substring(89,96).trim();
        }

        Vector result = new Vector();
        Vector righe = new Vector();
        // Denominazione spezzata su piu' righe se troppo lunga
        if (denominazione.length() > 39) {
            // Wrapped at 39 characters like describeEntity, keeping at most two lines.
            righe = fillInLines(denominazione, 39);
        } else {
            righe.addElement(denominazione);
        }
        result.addElement("Denominazione  : " + righe.elementAt(0));
        if (righe.size() > 1) {
            // Indented by the width of the "Denominazione  : " label.
            result.addElement("                 " + righe.elementAt(1));
        }
        result.addElement("Codice fiscale : " + codFiscale);
        result.addElement("Codice INPDAP  : " + codInpdap);
        result.addElement("Codice MEF     : " + codMef);
        // Returns four or five lines, always ending with the fiscal, INPDAP and MEF codes.
        return result;
    }

    /**
     * Permette di far avere le informazioni sul soggetto che ha prestato l'assistenza fiscale
     * @return <code>Vector</code> contenente il tipo di assistenza e i codici fiscali relativi
     */
    private Vector describeTaxAssistance()
    {
        // Empty unless the assistance type at offset 2249 is 1 to 4.
        Vector result = new Vector();
        // Trimmed, so a blank type becomes "" and matches none of the cases below.
        String tipoAssistenza = receiptRecord.substring(2249,2250).trim();
        String cfResponsabile = "---";
        String cfSoggetto = "---";

        // The responsible person's 16-character code is absent when blank, "0" or sixteen zeros.
        if ((!receiptRecord.substring(2250,2266).trim().equals("")) && 
            (!receiptRecord.substring(2250,2266).trim().equals("0")) &&
            (!receiptRecord.substring(2250,2266).trim().equals("0000000000000000"))) {
            cfResponsabile = receiptRecord.substring(2250,2266).trim();
        }
        // The 11-character code of the assisting body (CAF or association) uses the same tests
        // with eleven zeros.
        if ((!receiptRecord.substring(2266,2277).trim().equals("")) && 
            (!receiptRecord.substring(2266,2277).trim().equals("0")) &&
            (!receiptRecord.substring(2266,2277).trim().equals("00000000000"))) {
            cfSoggetto = receiptRecord.substring(2266,2277).trim();
        }

        // Types 1 and 3 print only the responsible person's code. Types 2 and 4 print the body's
        // code first, then the responsible person's code.
        if (tipoAssistenza.equals("1"))
        {
            result.addElement("Assistenza fiscale prestata dal sostituto ");
            result.addElement("Codice fiscale  : " + cfResponsabile);
        }
        else if (tipoAssistenza.equals("2"))
        {
            result.addElement("Assistenza fiscale prestata da un CAF ");
            result.addElement("Codice fiscale del CAF : " + cfSoggetto);
            result.addElement("Codice fiscale del responsabile  : " + cfResponsabile);
        }
        else if (tipoAssistenza.equals("3"))
        {
            result.addElement("Assistenza fiscale prestata da un professionista ");
            result.addElement("Codice fiscale  : " + cfResponsabile);
        }
        else if (tipoAssistenza.equals("4"))
        {
            result.addElement("Assistenza fiscale prestata da una Associazione professionale");
            result.addElement("Codice fiscale dell'Associazione : " + cfSoggetto);
            result.addElement("Codice fiscale del responsabile  : " + cfResponsabile);
        }
        return result;
    }
    
    
    /**
     * Indica se e' presente l'asterisco
     * @return <code>boolean</code> valore del flag asterisco 
     */
    
    public boolean getAster()
    {
    	// Plain accessor with no side effects.
    	return asterisco;
    }
    
    
    /**
     * Permette di far avere i codici fiscali dell'incaricato della revisione e del presidente del collegio sindacale<br>
     * @return <code>Vector</code> contenente le righe con i codici fiscali. 
     */
    public Vector getCF_incaricato()
    {
        // Both codes default to "---". Valid values are kept untrimmed, so they keep the field's
        // 16-character width.
        String cfRES = "---";
        String cfSIgla = "---";
        
        // Stays empty for any type code that does not start with "77".
        Vector result = new Vector();

        //Recupero codice fiscale incaricato
		if ((!receiptRecord.substring(1906,1922).trim().equals("")) && 
			(!receiptRecord.substring(1906,1922).trim().equals("0000000000000000")) &&
			(!receiptRecord.substring(1906,1922).trim().equals("0"))) {
			// The reviewer code comes from 1906-1922. It is absent when blank, a lone "0" or
			// sixteen zeros.
			cfRES = receiptRecord.substring(1906,1922);
		}
        //Recupero codice fiscale presidente del collegio sindacale
		if ((!receiptRecord.substring(1890,1906).trim().equals("")) && 
			(!receiptRecord.substring(1890,1906).trim().equals("0000000000000000")) &&
			(!receiptRecord.substring(1890,1906).trim().equals("0"))) {
			// The board president's code comes from the slot just before it, 1890-1906.
			cfSIgla = receiptRecord.substring(1890,1906);
		}
        //Recupero quadro incaricato
		String quadro2 = "---";
		// Subject code at offset 1971. Only the digits 1 to 4 are accepted, and anything else
		// keeps "---".
		if ((receiptRecord.substring(1971,1972).trim().equals("1")) || 
			(receiptRecord.substring(1971,1972).trim().equals("2")) ||
			(receiptRecord.substring(1971,1972).trim().equals("3")) || 
			(receiptRecord.substring(1971,1972).trim().equals("4")))
		{
			quadro2 = receiptRecord.substring(1971,1972);
		}
		
        // Only type codes starting with "77" get output. The two labels are each split over two
        // lines so the fiscal code follows the second line.
        if ( receiptRecord.substring(27,30).startsWith("77"))
        {
            result.addElement("Codice fiscale dell'incaricato della relazione di");
            String labelCFrevisore =
                "revisione: " + cfRES + "      Soggetto: " + quadro2;
            result.addElement(labelCFrevisore);
            
            result.addElement("Codice fiscale del presidente del collegio");
            String labelCFsigillante = 
                "sindacale: " + cfSIgla;
            result.addElement(labelCFsigillante);
        }
        // Returns either four lines or none.
        return result;
    }

    
    /**
     * Permette di far avere le informazioni sul CF degli incaricati IRAP<br>
     * @return <code>Vector</code> contenente l'attestazione (per U6) e, per ciascun soggetto, 
     * il quadro soggetto (eventuale) e il codice fiscale 
     */
    public Vector getCF_incaricatiIRAP()
    {
        // Five fiscal codes and five subject codes, paired by position: CF slot n goes with
        // subject offset 1969+n.
        String cfRES = "---";
        String cfSIgla = "---";
        String cf3 = "---";
		String cf4 = "---";
		String cf5 = "---";
        
        String quadro2 = "---";
		String quadro3 = "---";
		String quadro4 = "---";
		String quadro5 = "---";
		String quadro6 = "---";
		
        // Always holds five subject lines, plus a leading attestation line for U6 types.
        Vector result = new Vector();
        
        //Trasformo il flag dell'attestazione in SI/NO
        String attestazioneIRAP = "NO"; 
        // Only "1" at offset 2171 means "SI".
        if ((receiptRecord.substring(2171,2172).trim().equals("1")))
        {
        	attestazioneIRAP = "SI";
        }
        
        
        //Recupero codici fiscali dei soggetti
        if ((!receiptRecord.substring(1890,1906).trim().equals("")) && 
			(!receiptRecord.substring(1890,1906).trim().equals("0000000000000000")) &&
			(!receiptRecord.substring(1890,1906).trim().equals("0"))) {
			// Slot 1 is 1890-1906. Each 16-character slot is absent when blank, sixteen zeros or
			// "0", and valid values are kept untrimmed.
			cfRES = receiptRecord.substring(1890,1906);
		}

        if ((!receiptRecord.substring(1906,1922).trim().equals("")) && 
			(!receiptRecord.substring(1906,1922).trim().equals("0000000000000000")) &&
			(!receiptRecord.substring(1906,1922).trim().equals("0"))) {
			// Slot 2 is 1906-1922, the same field getCF_incaricato uses for the reviewer.
			cfSIgla = receiptRecord.substring(1906,1922);
		}

        if ((!receiptRecord.substring(1922,1938).trim().equals("")) && 
			(!receiptRecord.substring(1922,1938).trim().equals("0000000000000000")) &&
			(!receiptRecord.substring(1922,1938).trim().equals("0"))) {
			// Slots 3 to 5 follow back to back, 16 characters each, up to offset 1970.
			cf3 = receiptRecord.substring(1922,1938);
		}

        if ((!receiptRecord.substring(1938,1954).trim().equals("")) && 
			(!receiptRecord.substring(1938,1954).trim().equals("0000000000000000")) &&
			(!receiptRecord.substring(1938,1954).trim().equals("0"))) {
			cf4 = receiptRecord.substring(1938,1954);
		}
        
        if ((!receiptRecord.substring(1954,1970).trim().equals("")) && 
			(!receiptRecord.substring(1954,1970).trim().equals("0000000000000000")) &&
			(!receiptRecord.substring(1954,1970).trim().equals("0"))) {
			cf5 = receiptRecord.substring(1954,1970);
		}
        
        //Recupero quadro soggetti
				
		if ((receiptRecord.substring(1970,1971).trim().equals("1")) || 
			(receiptRecord.substring(1970,1971).trim().equals("2")) ||
			(receiptRecord.substring(1970,1971).trim().equals("3")) ||
			(receiptRecord.substring(1970,1971).trim().equals("4")))
		{
			// Subject codes are single characters at 1970-1974, accepted only as 1 to 4.
			quadro2 = receiptRecord.substring(1970,1971);
			// Two leading spaces make an accepted code three characters wide, like "---", so the
			// "Codice fiscale" column lines up in every line.
			quadro2 = "  " + quadro2;
		}
        if ((receiptRecord.substring(1971,1972).trim().equals("1")) || 
			(receiptRecord.substring(1971,1972).trim().equals("2")) ||
			(receiptRecord.substring(1971,1972).trim().equals("3")) ||
			(receiptRecord.substring(1971,1972).trim().equals("4")))
		{
			// Subject 2 is at offset 1971, the same character getCF_incaricato shows for the
			// reviewer.
			quadro3 = receiptRecord.substring(1971,1972);
			quadro3 = "  " + quadro3;
		}
        if ((receiptRecord.substring(1972,1973).trim().equals("1")) || 
			(receiptRecord.substring(1972,1973).trim().equals("2")) ||
			(receiptRecord.substring(1972,1973).trim().equals("3")) ||
			(receiptRecord.substring(1972,1973).trim().equals("4")))
		{
			quadro4 = receiptRecord.substring(1972,1973);
			quadro4 = "  " + quadro4;
		}
        if ((receiptRecord.substring(1973,1974).trim().equals("1")) || 
			(receiptRecord.substring(1973,1974).trim().equals("2")) ||
			(receiptRecord.substring(1973,1974).trim().equals("3")) ||
			(receiptRecord.substring(1973,1974).trim().equals("4")))
		{
			quadro5 = receiptRecord.substring(1973,1974);
			quadro5 = "  " + quadro5;
		}
        if ((receiptRecord.substring(1974,1975).trim().equals("1")) || 
			(receiptRecord.substring(1974,1975).trim().equals("2")) ||
			(receiptRecord.substring(1974,1975).trim().equals("3")) ||
			(receiptRecord.substring(1974,1975).trim().equals("4")))
		{
			quadro6 = receiptRecord.substring(1974,1975);
			quadro6 = "  " + quadro6;
		}
		
        
        // The attestation line is the first element only for type codes starting with "U6".
        if ( receiptRecord.substring(27,30).startsWith("U6"))
        {
            String labelCFdichiarante2 = 
				"Attestazione: " + attestazioneIRAP;             
            result.addElement(labelCFdichiarante2);
        }
        
        // The five lines follow slot order: subject 1970 with CF 1890, subject 1971 with CF 1906,
        // and so on up to subject 1974 with CF 1954.
        String labelCFrevisore =
				"Soggetto: " + quadro2 + "     Codice fiscale: " + cfRES;
			result.addElement(labelCFrevisore);
			String labelCFsoggetto3 =
				"Soggetto: " + quadro3 + "     Codice fiscale: " + cfSIgla;
			result.addElement(labelCFsoggetto3);
			String labelCFsoggetto4 = 
				"Soggetto: " + quadro4 + "     Codice fiscale: " + cf3;
			result.addElement(labelCFsoggetto4);
			String labelCFsoggetto5 = 
				"Soggetto: " + quadro5 + "     Codice fiscale: " + cf4;
			result.addElement(labelCFsoggetto5);
			String labelCFsoggetto6 = 
				"Soggetto: " + quadro6 + "     Codice fiscale: " + cf5;
			result.addElement(labelCFsoggetto6);
        
        // Example for a non-U6 record with all fields blank: five lines, each "Soggetto: ---
        // Codice fiscale: ---".
        return result;
    }

    /**
     * Permette di far avere l'informazione riguardante il codice fiscale del soggetto fuso
     * @return <code>String</code> contenente il codice fiscale del soggetto fuso
     */
    public String getCF_Fusione()
    {
        // Returned when the 11-character field at 1847-1858 is blank, eleven zeros or "0".
        String cfFUS = "---";

	    if ((!receiptRecord.substring(1847,1858).trim().equals("")) && 
		    (!receiptRecord.substring(1847,1858).trim().equals("00000000000")) &&
		    (!receiptRecord.substring(1847,1858).trim().equals("0")))
	    {
		    // Returned untrimmed, so trailing spaces in the field are kept.
		    cfFUS = receiptRecord.substring(1847,1858);
        }
        
        return cfFUS;
    }


    /**
     * Permette di far avere il codice fiscale del professionista e quello del soggetto che ha 
     * tenuto le scritture contabili<br>
     * @return <code>Vector</code> contenente le righe con i codici fiscali 
     */
    private Vector describeProfessional()
    {
        // Both codes default to "---" and are replaced by the trimmed 16-character field when it
        // is neither blank nor "0".
        String cfcontrex = "---";
        String cfcontroCNF = "---";
        
		//Recupero codice fiscale del soggetto che ha tenuto le scritture contabili
		if ((!receiptRecord.substring(337,353).trim().equals("")) && 
			(!receiptRecord.substring(337,353).trim().equals("0")))
		{
			// The bookkeeping subject is at 337-353, right after the professional's slot.
			cfcontrex = receiptRecord.substring(337,353).trim();
		}
        //Recupero codice fiscale del professionista
        if ((!receiptRecord.substring(321,337).trim().equals("")) && 
			(!receiptRecord.substring(321,337).trim().equals("0")))
		{
			// The professional's code is at 321-337.
			cfcontroCNF = receiptRecord.substring(321,337).trim();
		}

        // Always four lines: the professional line, then one label spread over three lines that
        // ends with the bookkeeping code.
        Vector result = new Vector();
        String labelCFre = 
            "Codice fiscale del professionista : " + cfcontroCNF;            
        result.addElement(labelCFre);
            
        String labelCFse = 
            "Codice fiscale o partita IVA del soggetto diverso dal ";
        result.addElement(labelCFse);

        labelCFse = 
            "certificatore  che ha predisposto la dichiarazione  e "; 
        result.addElement(labelCFse);

        labelCFse = 
            "tenuto le scritture contabili : " + cfcontrex;
        result.addElement(labelCFse);
            
        return result;
    }


    /**
     * Permette di far avere il codice del centro di servizio<br>
     * @return <code>String</code> contenente il codice del centro di servizio, vuota se assente 
     */
    private String getServiceCenter()
    {
        // Returns "" rather than "---" when absent, so a caller can tell from an empty string that
        // no line is needed.
        String CSrIS = "";
     	String prefixLabel = "";
		String codCelser = "";
		
		// Single-character code at offset 1884. Blank and "0" both mean absent.
		if ((!receiptRecord.substring(1884,1885).trim().equals("")) && 
			(!receiptRecord.substring(1884,1885).trim().equals("0"))) {
			
			codCelser =  receiptRecord.substring(1884,1885).trim();
					
			prefixLabel = "Codice del centro di servizio: ";
			
			// Example: a "5" at offset 1884 yields "Codice del centro di servizio: 5".
			CSrIS = prefixLabel + codCelser;
		}
        return CSrIS;
    }
    
    /**
     * Restituisce il codice periodo della fornitura
     */
    private String getPeriodCode()
    {
    	String periodCodeLabel="";
    	
    	// Untrimmed 16 characters. This is the same field the church-choice methods test for the
    	// "2000" prefix.
    	periodCodeLabel = fornitura.substring(145,161);
    	return periodCodeLabel;
     
    }


    /**
     * Permette di far avere le informazioni sulla fornitura<br>
     * @return <code>String</code> contenente il codice letto dalla fornitura. 
     */
    private String getHeaderCode()
    {
        String headerCode="";
        
     	// Untrimmed 16 characters that start right after the three-character code at 60-63 that is
     	// compared with "X10".
     	headerCode = fornitura.substring(63,79);
				
		return headerCode;
    }

    /**
     * Recupera il codice fiscale del soggetto secondario
     */
    private String getSecondaryIdentifier()
    {
      // Absent when blank, sixteen zeros or eleven zeros; a lone "0" is not among the tested
      // values.
      String labelSoggettoSec = "---";

    	if ((!receiptRecord.substring(1831,1847).trim().equals("")) && 
    		(!receiptRecord.substring(1831,1847).trim().equals("0000000000000000")) &&
    		(!receiptRecord.substring(1831,1847).trim().equals("00000000000"))){
    		
		    // Returned untrimmed at the full 16-character width.
		    labelSoggettoSec = receiptRecord.substring(1831,1847);
    	} 
      
      return labelSoggettoSec;
    }

    /**
     * Recupera informazioni in merito al soggetto fuso
     */
    private String getFusionIdentifier()
    {
      // Reads 1847-1863 as a 16-character field. It starts at the same offset as the 11-character
      // field read by getCF_Fusione.
      String labelFusione = "---";

    	if ((!receiptRecord.substring(1847,1863).trim().equals("")) && 
    		(!receiptRecord.substring(1847,1863).trim().equals("0000000000000000")) &&
    		(!receiptRecord.substring(1847,1863).trim().equals("00000000000"))){
		    // Kept untrimmed, so a shorter code keeps its trailing padding.
		    labelFusione = receiptRecord.substring(1847,1863);
    	} 
      
      return labelFusione;
    }


    /**
     * Permette di far avere l'informazione riguardante il codice blocco<br>
     * @return <code>String</code> contenete indicazione sul codice blocco. 
     */
    private String getCodeBlock()
    {
        // Trimmed six-character field. It returns "" when blank and never "---".
        String codBlocco = "";
        // Codice blocco
    	codBlocco = receiptRecord.substring(1863,1869).trim();
		return codBlocco;
    }

    
    /**
     * Permette di far avere l'informazione riguardante il nome dichiarante del contribuente<br>
     * @return <code>String</code> contenente indicazione sul nome dichiarante. 
     */
    private String getDeclarantName()
    {
        // Nome dichiarante contribuente
        String nomeDC = "";
        
        // Raw 60-character field, not trimmed, so callers get the padding.
        nomeDC = receiptRecord.substring(77,137);
        
		return nomeDC;
    }


    /**
     * Permette di far avere l'informazione riguardante il codice fiscale del contribuente<br>
     * @return <code>String</code> contenente indicazione sul codice fiscale del contribuente. 
     */
    private String getTaxpayerCode()
    {
        String codFiscale = "";
        
        // Trimmed 16-character field at 38-54. It has no "---" default, so a blank field returns
        // "".
        codFiscale = receiptRecord.substring(38,54).trim();
        
        return codFiscale;
    }

    /**
     * Permette di far avere l'informazione riguardante il codice fiscale del soggetto
     * @return <code>String</code> contenente indicazione sul codice fiscale del soggetto 
     */

    private String getSubjectFiscalCode()
    {
		// Trimmed only for the checks. The value returned is the raw 11-character slice.
		String op = receiptRecord.substring(247,258).trim();
		String cfDicOrSoggetto = "---";
		
		// Blank, "0" and eleven zeros count as missing.
		if (!op.equals("") && !op.equals("0") && !op.equals("00000000000")) {
			cfDicOrSoggetto = receiptRecord.substring(247,258);
		}
		// Per le ricevute DEF03 e DEP03 il codice fiscale non indicato non deve venire stampato
		if (cfDicOrSoggetto.equals("---") && 
		   (receiptRecord.substring(27,32).equals("DEF03") || 
		    receiptRecord.substring(27,32).equals("DEP03"))) {
			// For the five-character type codes DEF03 and DEP03 a missing code becomes "" instead
			// of "---", so nothing is printed.
			cfDicOrSoggetto = "";
		}
		
		// Result is the raw code, "---" or "" (DEF03 and DEP03 only).
		return cfDicOrSoggetto;
    }


    /**
     * Permette di far avere l'informazioni riguardante la data consegna e la versione del file<br>
     * nel caso siano state inviate più di una versione del file.
     * @return <code>String</code> contenente indicazione sui dati riguardo della data di consegna e sulla versione del file. 
     */

    private String getDateAndVersion()
    {
        // vPlus holds the version number appended after the date. An empty vPlus means no version
        // suffix.
        String ddList = "";
        String vPlus = "";
        
        // Data e versione
     	String intesta = new StringBuffer
            ( fornitura.substring(58,60) ).append ("/"). 
        	append( fornitura.substring(56,58)).append ("/"). 
        	append( fornitura.substring(52,56)).toString();
        
        // Starting values come from the supply record: the date at 52-60, read as YYYYMMDD and
        // shown as DD/MM/YYYY, and the version at 460-462.
        vPlus = fornitura.substring(460,462).trim();
        
		// A "1" at offset 1810 marks the final version. The version always comes from the receipt
		// at 1811-1813 and the supply date is kept.
		if (receiptRecord.substring(1810,1811).equals("1")) {
			
			// ver. definitiva
			vPlus = receiptRecord.substring(1811,1813).trim();
			
			// Example: a supply date field "AAAABBCC" with version "3" gives "CC/BB/AAAA  versione
			// n. 3".
			intesta = new StringBuffer
                (ddList).append(intesta).append("  versione n. ").
               	append(vPlus).toString(); 

		} else {
			
			// se presente, si usa la data indicata nella ricevuta
			if (!receiptRecord.substring(1813,1821).trim().equals("") && !receiptRecord.substring(1813,1821).trim().equals("00000000"))
			{
				// A non-blank, non-zero receipt date at 1813-1821 replaces the supply date. In
				// that case the version comes only from the receipt, or is empty if blank there.
				intesta = new StringBuffer(receiptRecord.substring(1819,1821)).append ("/"). 
					append(receiptRecord.substring(1817,1819)).append ("/"). 
					append(receiptRecord.substring(1813,1817)).toString();
				// Reset so the supply version is not paired with the receipt's date.
				vPlus = "";
				// If the receipt date is absent, vPlus keeps the supply record's version from
				// 460-462.
				if (!receiptRecord.substring(1811,1813).trim().equals("")) { 
					vPlus = receiptRecord.substring(1811,1813).trim();
				}
			}

			// ver. 
			if ( vPlus.equals("")){
				
				// With no version the result is just the DD/MM/YYYY date.
				intesta = new StringBuffer
				    (ddList).append(intesta).toString();
			}
			else{
				
				// ver. 
				intesta = new StringBuffer
                    (ddList).
                    append(intesta).append("  versione n. ").
                    append(vPlus).toString();
			}
		}  

   		// Result is always a date, optionally followed by two spaces and "versione n. " with the
   		// version.
   		return intesta;
    }

    /**
     * Permette di ottenere l'etichetta del soggetto (contribuente, dichiarante, sostituto, ecc..)
     * @return <code>String</code> contenente il soggetto
     */
    
    private String getSubjectLabel()
    {
        // The later ifs overwrite earlier ones, but the prefixes tested are mutually exclusive, so
        // at most one branch applies.
        String intesta = "";
        
        String contribLab = "Dati del contribuente";
        String dichLab = "Dati del dichiarante";
        String sostLab = "Dati del sostituto";

        String societaLab = "Dati della societ\u00E0";
        String associaLab = "o associazione";
        
        String dichtLab = "d'imposta";
      	
      	String intestazPare_con_cons = "Dati della societ\u00E0 o ente";
      
      	String DICFUS_lab = "Dati della societ\u00E0";
      	String DICFUS_lab_1 = "o ente consolidante";

        /*** LABELS ***/

        // Nominativo soggetto principale
        intesta = contribLab;
      
        // Type 730 uses the declarant label. Any type code not matched below keeps the default
        // taxpayer label.
        if (receiptRecord.substring(27,30).equals("730")) 
        {
		    intesta = dichLab;
		}
		
        if (receiptRecord.substring(27,30).equals("U50")) 
        {
		    // Two-line labels are joined with an HTML line break, so the result is meant to be
		    // rendered as HTML.
		    intesta = societaLab + "<br>" + associaLab;
		}

        // Any type code starting with "77" gets the withholding-agent label over two lines.
        if (receiptRecord.substring(27,30).startsWith("77")) 
        {
		    intesta = sostLab + "<br>" + dichtLab;
		}

      	// Type codes starting with "U6" get a one-line company or entity label.
      	if (receiptRecord.substring(27,30).startsWith("U6")) {
   		    intesta = intestazPare_con_cons;
		}
   
      	// CCN and CTR type codes get the two-line consolidating-company label.
      	if (receiptRecord.substring(27,30).startsWith("CCN") ||
          	receiptRecord.substring(27,30).startsWith("CTR")) {
		    intesta = DICFUS_lab + "<br>" + DICFUS_lab_1;
		}
        return intesta;
    }

/*
 * Turns one fixed-width receipt record, held in receiptRecord, into display lines, with
 * typeCode choosing the markup: HTML tags for "I", bare text for "P", and the ~-prefixed
 * control markers for any other value. Every builder reads characters at fixed offsets, never
 * changes the record, and returns either a Vector of lines or a single string. The record must
 * therefore reach every offset read, up to 1884, or substring throws
 * StringIndexOutOfBoundsException. datiSignificativi is the only builder that writes shared state,
 * setting format, and it also looks up code descriptions through LeggiCodici.
 */

	/**
	 * ADEGUAMENTO
	 * 
	 * Costruisce l'elenco delle caselle di adeguamento
	 */

	private Vector adeguamento() {

		// c is the empty box and x the ticked one. b and d wrap the letter labels and the X, and
		// default to the ~2 and ~1 markers of the control-character format.
		String a = "|", c = "|_|", dich1 = "", dich2 = "";
		String b = "~2", x = "|~2X~1|", z = "X", d = "~1";
		// For "I" the emphasis becomes HTML strong tags. For "P" it is dropped, so a ticked box is
		// a plain "|X|".
		if (typeCode.equals("I")) {
			b = "<strong>";
			d = "</strong>";
		}
		if (typeCode.equals("P")){
			b = "" ; d = "" ;
		}
		// x is rebuilt here so that it uses the b and d just chosen. With "I" it becomes
		// "|<strong>X</strong>|".
		x = a + b + z + d + a;
		Vector elenco1 = new Vector();

		// campo impresa
		dich1 = c;
		// Each box reads one character of the record, at offsets 406 to 417 in order. Only a "1"
		// after trimming ticks the box, so a blank, a "0" or any other value leaves "|_|".
		if (receiptRecord.substring(406, 407).trim().equals("1")) {
			dich1 = x;
		}
		// campo lavoro autonomo
		dich2 = c;
		if (receiptRecord.substring(407, 408).trim().equals("1")) {
			dich2 = x;
		}

		// The two variants differ only in the spacing around the labels.
		if (typeCode.equals("I")) {
			elenco1.addElement("Categoria di redditi: Impresa " + dich1
					+ "  Lavoro autonomo " + dich2);
		} else {

			elenco1.addElement("Categoria di redditi:   Impresa " + dich1
					+ "   Lavoro autonomo " + dich2);
		}
		elenco1.addElement("");

		// campo lettera a
		dich1 = c;
		if (receiptRecord.substring(408, 409).trim().equals("1")) {
			dich1 = x;
		}
		// Each element is one output line, and the empty strings become blank separator lines
		// between letters.
		elenco1.addElement(dich1 + b + " A" + d
				+ "      Ricavi o compensi 2001 dichiarati in misura");
		elenco1.addElement("           adeguata o che non necessitano di adeguamento");
		elenco1.addElement("");

		// campo lettera b
		dich1 = c;
		if (receiptRecord.substring(409, 410).trim().equals("1")) {
			dich1 = x;
		}
		elenco1.addElement(dich1 + b + " B" + d
				+ "      Adeguamento ai sensi dell'art.7 legge 289/02");
		elenco1.addElement("");

		// campo lettera c1
		dich1 = c;
		if (receiptRecord.substring(410, 411).trim().equals("1")) {
			dich1 = x;
		}
		// campo lettera c2
		dich2 = c;
		if (receiptRecord.substring(411, 412).trim().equals("1")) {
			dich2 = x;
		}
		// Letters C and D each use two flags: the first ticks the labelled line and the second
		// ticks its own line below.
		elenco1.addElement(dich1 + b + " C/IVA" + d
				+ "  Adeguamento ai sensi dell'art.8 legge 289/02");
		elenco1.addElement(dich2 + b + " C/IIDD" + d + " ");
		elenco1.addElement("");

		// campo lettera d1
		dich1 = c;
		if (receiptRecord.substring(412, 413).trim().equals("1")) {
			dich1 = x;
		}
		// campo lettera d2
		dich2 = c;
		if (receiptRecord.substring(413, 414).trim().equals("1")) {
			dich2 = x;
		}
		elenco1.addElement(dich1 + b + " D/IVA" + d
				+ "  Adeguamento ai sensi dell'art.9 legge 289/02");
		elenco1.addElement(dich2 + b + " D/IIDD" + d + " ");
		elenco1.addElement("");

		// campo lettera e
		dich1 = c;
		if (receiptRecord.substring(414, 415).trim().equals("1")) {
			dich1 = x;
		}
		elenco1.addElement(dich1 + b + " E" + d
				+ "      Adeguamento ai sensi dell'art.16 legge 289/02");
		elenco1.addElement("");

		// campo lettera f
		dich1 = c;
		if (receiptRecord.substring(415, 416).trim().equals("1")) {
			dich1 = x;
		}
		elenco1.addElement(dich1 + b + " F" + d
				+ "      Adeguamento per altra definizione ");
		elenco1.addElement("");

		// campo lettera g
		dich1 = c;
		if (receiptRecord.substring(416, 417).trim().equals("1")) {
			dich1 = x;
		}
		elenco1.addElement(dich1 + b + " G" + d
				+ "      Adeguamento ai sensi degli art. 2, comma 52,");
		elenco1.addElement("           legge 350/03 ");
		elenco1.addElement("");

		// campo lettera h
		dich1 = c;
		if (receiptRecord.substring(417, 418).trim().equals("1")) {
			dich1 = x;
		}
		elenco1.addElement(dich1 + b + " H" + d
				+ "      Adeguamento previo versamento");

		return elenco1;
	}


	/**
	 * VERSAMENTI
	 * 
	 * Costruisce l'elenco dei versamenti (importo, data, azienda, CAB)
	 */

	private Vector versamentiInternet() {

		// The first element is always the column heading, and rows follow only for non-empty
		// payment slots.
		Vector elenco = new Vector();

		if (typeCode.equals("I")) {
			elenco
					.addElement("~2Importo versato     Data     Azienda  CAB/Sportello     ~1");
		} else {
			elenco
					.addElement("~2    Importo versato     Data     Azienda  CAB/Sportello~1");
		}

		// These are the placeholders shown when a field is zero or blank. riga also serves as the
		// replacement for a zero amount.
		String azienda = " --- ", cab = " --- ";
		String riga = "                ---";
		String importo = "";
		String data = "";
		String dataottobre = "    ---   ";

		// This is the first of four 34-character payment slots, at offsets 418, 452, 486 and 520.
		// Each slot splits into amount (16 characters), date (8), company (5) and CAB (5). A slot
		// that is blank or all 34 zeros produces no row.
		if (!(receiptRecord.substring(418, 452).trim().equals(""))
				&& !(receiptRecord.substring(418, 452).trim()
						.equals("0000000000000000000000000000000000"))) {
			// An amount that trims to empty, "0", "00000" or 16 zeros is set to an empty string
			// and shown as the dash placeholder.
			if (receiptRecord.substring(418, 434).trim().equals("")
					|| receiptRecord.substring(418, 434).trim().equals(
							"00000")
					|| receiptRecord.substring(418, 434).trim()
							.equals("0")
					|| receiptRecord.substring(418, 434).trim()
							.equals("0000000000000000"))
				importo = "";
			else
				importo = receiptRecord.substring(418, 434).trim();
			importo = importo.equals("") ? "0,00" : allineaImporto(importo, 16);
			// The eight date characters are split 2/2/4 and joined with slashes. A zero or blank
			// date shows the dashes of dataottobre instead.
			if (receiptRecord.substring(434, 442).trim().equals("")
					|| receiptRecord.substring(434, 442).trim().equals(
							"00000")
					|| receiptRecord.substring(434, 442).trim()
							.equals("0"))
				data = dataottobre;
			else
				data = receiptRecord.substring(434, 436).trim() + "/"
						+ receiptRecord.substring(436, 438).trim() + "/"
						+ receiptRecord.substring(438, 442).trim();

			if (receiptRecord.substring(442, 447).trim().equals("")
					|| receiptRecord.substring(442, 447).trim().equals(
							"00000")
					|| receiptRecord.substring(442, 447).trim()
							.equals("0"))
				azienda = " --- ";
			else
				azienda = receiptRecord.substring(442, 447)
						.trim();

			if (receiptRecord.substring(447, 452).trim().equals("")
					|| receiptRecord.substring(447, 452).trim().equals(
							"00000")
					|| receiptRecord.substring(447, 452).trim()
							.equals("0"))
				cab = " --- ";
			else
				cab = receiptRecord.substring(447, 452).trim();

			// When the formatted amount is "0,00", the dash placeholder replaces it, so a zero
			// payment shows as ---.
			if (importo.equals("0,00"))
				importo = riga;

			// A row holds amount, date, company and CAB, separated by fixed runs of spaces. "I"
			// rows gain five leading spaces.
			riga = importo + "  " + data + "   " + azienda + "       " + cab;

			if (typeCode.equals("I")) {
				elenco.addElement("     " + riga);
			} else {
				elenco.addElement(riga);
			}
		}

		// The placeholders are reset before each slot so that values from the previous slot never
		// leak into the next row. data needs no reset because both of its branches assign it.
		azienda = " --- ";
		cab = " --- ";
		riga = "                ---";
		importo = "";

		// Second slot, with the same layout shifted by 34: amount 452-468, date 468-476, company
		// 476-481, CAB 481-486.
		if (!(receiptRecord.substring(452, 486).trim().equals(""))
				&& !(receiptRecord.substring(452, 486).trim()
						.equals("0000000000000000000000000000000000"))) {
			if (receiptRecord.substring(452, 468).trim().equals("")
					|| receiptRecord.substring(452, 468).trim().equals(
							"00000")
					|| receiptRecord.substring(452, 468).trim()
							.equals("0")
					|| receiptRecord.substring(452, 468).trim()
							.equals("0000000000000000"))
				importo = "";
			else
				importo = receiptRecord.substring(452, 468).trim();
			importo = importo.equals("") ? "0,00" : allineaImporto(importo, 16);
			if (receiptRecord.substring(468, 476).trim().equals("")
					|| receiptRecord.substring(468, 476).trim().equals(
							"00000")
					|| receiptRecord.substring(468, 476).trim()
							.equals("0"))
				data = dataottobre;
			else
				data = receiptRecord.substring(468, 470).trim() + "/"
						+ receiptRecord.substring(470, 472).trim() + "/"
						+ receiptRecord.substring(472, 476).trim();
			if (receiptRecord.substring(476, 481).trim().equals("")
					|| receiptRecord.substring(476, 481).trim().equals(
							"00000")
					|| receiptRecord.substring(476, 481).trim()
							.equals("0"))
				azienda = " --- ";
			else
				azienda = receiptRecord.substring(476, 481)
						.trim();

			if (receiptRecord.substring(481, 486).trim().equals("")
					|| receiptRecord.substring(481, 486).trim().equals(
							"00000")
					|| receiptRecord.substring(481, 486).trim()
							.equals("0"))
				cab = " --- ";
			else
				cab = receiptRecord.substring(481, 486).trim();

			if (importo.equals("0,00"))
				importo = riga;

			riga = importo + "  " + data + "   " + azienda + "       " + cab;
			if (typeCode.equals("I")) {
				elenco.addElement("     " + riga);
			} else {
				elenco.addElement(riga);
			}
		}

		azienda = " --- ";
		cab = " --- ";
		riga = "                ---";
		importo = "";

		// Third slot: amount 486-502, date 502-510, company 510-515, CAB 515-520.
		if (!(receiptRecord.substring(486, 520).trim().equals(""))
				&& !(receiptRecord.substring(486, 520).trim()
						.equals("0000000000000000000000000000000000"))) {
			if (receiptRecord.substring(486, 502).trim().equals("")
					|| receiptRecord.substring(486, 502).trim().equals(
							"00000")
					|| receiptRecord.substring(486, 502).trim()
							.equals("0")
					|| receiptRecord.substring(486, 502).trim()
							.equals("0000000000000000"))
				importo = "";
			else
				importo = receiptRecord.substring(486, 502).trim();
			importo = importo.equals("") ? "0,00" : allineaImporto(importo, 16);
			if (receiptRecord.substring(502, 510).trim().equals("")
					|| receiptRecord.substring(502, 510).trim().equals(
							"00000")
					|| receiptRecord.substring(502, 510).trim()
							.equals("0"))
				data = dataottobre;
			else
				data = receiptRecord.substring(502, 504).trim() + "/"
						+ receiptRecord.substring(504, 506).trim() + "/"
						+ receiptRecord.substring(506, 510).trim();
			if (receiptRecord.substring(510, 515).trim().equals("")
					|| receiptRecord.substring(510, 515).trim().equals(
							"00000")
					|| receiptRecord.substring(510, 515).trim()
							.equals("0"))
				azienda = " --- ";
			else
				azienda = receiptRecord.substring(510, 515)
						.trim();
			if (receiptRecord.substring(515, 520).trim().equals("")
					|| receiptRecord.substring(515, 520).trim().equals(
							"00000")
					|| receiptRecord.substring(515, 520).trim()
							.equals("0"))
				cab = " --- ";
			else
				cab = receiptRecord.substring(515, 520).trim();

			if (importo.equals("0,00"))
				importo = riga;
			riga = importo + "  " + data + "   " + azienda + "       " + cab;
			if (typeCode.equals("I")) {
				elenco.addElement("     " + riga);
			} else {
				elenco.addElement(riga);
			}
		}

		azienda = " --- ";
		cab = " --- ";
		riga = "                ---";
		importo = "";

		// Fourth slot: amount 520-536, date 536-544, company 544-549, CAB 549-554.
		if (!(receiptRecord.substring(520, 554).trim().equals(""))
				&& !(receiptRecord.substring(520, 554).trim()
						.equals("0000000000000000000000000000000000"))) {
			if (receiptRecord.substring(520, 536).trim().equals("")
					|| receiptRecord.substring(520, 536).trim().equals(
							"00000")
					|| receiptRecord.substring(520, 536).trim()
							.equals("0")
					|| receiptRecord.substring(520, 536).trim()
							.equals("0000000000000000"))
				importo = "";
			else
				importo = receiptRecord.substring(520, 536).trim();
			importo = importo.equals("") ? "0,00" : allineaImporto(importo, 16);
			if (receiptRecord.substring(536, 544).trim().equals("")
					|| receiptRecord.substring(536, 544).trim().equals(
							"00000")
					|| receiptRecord.substring(536, 544).trim()
							.equals("0"))
				data = dataottobre;
			else
				data = receiptRecord.substring(536, 538).trim() + "/"
						+ receiptRecord.substring(538, 540).trim() + "/"
						+ receiptRecord.substring(540, 544).trim();

			if (receiptRecord.substring(544, 549).trim().equals("")
					|| receiptRecord.substring(544, 549).trim().equals(
							"00000")
					|| receiptRecord.substring(544, 549).trim()
							.equals("0"))
				azienda = " --- ";
			else
				azienda = receiptRecord.substring(544, 549)
						.trim();

			if (receiptRecord.substring(549, 554).trim().equals("")
					|| receiptRecord.substring(549, 554).trim().equals(
							"00000")
					|| receiptRecord.substring(549, 554).trim()
							.equals("0"))
				cab = " --- ";
			else
				cab = receiptRecord.substring(549, 554).trim();

			if (importo.equals("0,00"))
				importo = riga;

			riga = importo + "  " + data + "   " + azienda + "       " + cab;
			if (typeCode.equals("I")) {
				elenco.addElement("     " + riga);
			} else {
				elenco.addElement(riga);
			}
		}

		return elenco;

	}
	
	
	/**
	 * NUMERO PACCO/PROGRESSIVO/CAB
	 * 
	 * Costruisce il numero del pacco relativo all'invio
	 */

	private String getNumeroPaccoFinanze() {

		// The fields start at 1869: progressive number at 1869-1876, pack at 1876-1879 and CAB at
		// 1879-1884.
		int num_prog = 1869;
		String pacco = "", progressivo = "---", cabrappresentante = "---";
		
		// When all three fields are blank, the method returns an empty string rather than a line
		// of dashes.
		if (receiptRecord.substring(num_prog, num_prog + 7).trim().equals("")
				&& receiptRecord.substring(num_prog + 7, num_prog + 10).trim()
						.equals("")
				&& receiptRecord.substring(num_prog + 10, num_prog + 15).trim()
						.equals(""))
			return "";

		// The pack number has no placeholder, so a blank pack yields "Pacco n. " followed by
		// nothing, while a blank progressive number or CAB shows "---". For example, progressive
		// "123", pack "45" and a blank CAB give "Pacco n. 45   Progressivo n. 123   CAB ---".
		pacco = receiptRecord.substring(num_prog + 7, num_prog + 10).trim();

		if (!receiptRecord.substring(num_prog, num_prog + 7).trim().equals(""))
			progressivo = receiptRecord.substring(num_prog, num_prog + 7)
					.trim();
		if (!receiptRecord.substring(num_prog + 10, num_prog + 15).trim()
				.equals(""))
			cabrappresentante = receiptRecord.substring(num_prog + 10,
					num_prog + 15).trim();

		return "Pacco n. " + pacco + "   Progressivo n. " + progressivo
				+ "   CAB " + cabrappresentante;
	}
	
	
	/**
	 * Costruisce l'elenco dei dati significativi, con i quadri
	 * dichiarati e compilati, per ogni tipo di quadro presente
	 */

	private Vector datiSignificativi() {

		Vector elenco = new Vector();
		// tab and acapo are the indent and the line break placed before section headings. By
		// default they are a ~S marker and a newline, for "I" a <br> with no indent, and for "P" a
		// bare newline.
		String tab = "~S";
		String acapo = "\n";
		if (typeCode.equals("I")) {
			tab = "";
			acapo = "<br>";
		}
		if (typeCode.equals("P")) {
			tab = "";
			acapo = "\n";
		}
		Vector righe = new Vector();
		Vector codici = null;
		Vector descrizioni = null;
		// The model code sits at offsets 27-32. The code table and its descriptions are loaded for
		// that five-character code unless the code starts with "77".
		if (!receiptRecord.substring(27, 30).startsWith("77")) {
			LeggiCodici lettore = new LeggiCodici(receiptRecord.substring(27, 32), typeCode);
			codici = lettore.getCodici();
			descrizioni = lettore.getDescrizione();
		}
		// tipiQuadro and intestazioni are filled in step, so index k of intestazioni is the
		// heading for the code prefix at index k of tipiQuadro.
		Vector tipiQuadro = new Vector();
		Vector intestazioni = new Vector();
		tipiQuadro.removeAllElements();
		intestazioni.removeAllElements();

		// For models starting with "U", each quadro type is added when its presence flag is "1"
		// (or "2", except for income) or when a second indicator character is "1". The income
		// section picks G or T for U60 models from the flags at 391 and 392, and R otherwise.
		if (receiptRecord.substring(27, 30).startsWith("U")) {
			if (receiptRecord.substring(380, 381).equals("1")
					|| !receiptRecord.substring(517, 557).trim().equals("")) {
				if (receiptRecord.substring(27, 30).startsWith("U60")
						&& receiptRecord.substring(391, 392).trim().equals("1")) {
					tipiQuadro.addElement("G");
				} else if (receiptRecord.substring(27, 30).startsWith("U60")
						&& receiptRecord.substring(392, 393).trim().equals("1")) {
					tipiQuadro.addElement("T");
				} else {
					tipiQuadro.addElement("R");
				}
				intestazioni.addElement(acapo + "- Redditi");
			}
			if (receiptRecord.substring(382, 383).equals("1")
					|| receiptRecord.substring(382, 383).equals("2")
					|| receiptRecord.substring(601, 602).trim().equals("1")) {
				tipiQuadro.addElement("V");
				intestazioni.addElement(acapo + tab + "- Iva");
			}
			// Modulo RW is never added when the model is exactly U60.
			if (!receiptRecord.substring(27, 30).equals("U60")
					&& (receiptRecord.substring(384, 385).equals("1")
							|| receiptRecord.substring(384, 385).equals("2")
							|| receiptRecord.substring(603, 604).trim().equals("1"))) {
				tipiQuadro.addElement("W");
				intestazioni.addElement(acapo + tab + "- Modulo RW");
			}
			if (receiptRecord.substring(386, 387).equals("1")
					|| receiptRecord.substring(386, 387).equals("2")
					|| receiptRecord.substring(598, 599).trim().equals("1")) {
				tipiQuadro.addElement("AC");
				intestazioni.addElement(acapo + tab + "- Quadro AC");
			}
			if (receiptRecord.substring(385, 386).equals("1")
					|| receiptRecord.substring(385, 386).equals("2")
					|| receiptRecord.substring(597, 598).trim().equals("1")) {
				tipiQuadro.addElement("VO");
				intestazioni.addElement(acapo + tab + "- Quadro VO");
			}
			// format records whether any type was found, and it decides the closing notice.
			format = true;
			if (tipiQuadro.size() == 0) {
				format = false;
			}
		} else {
			// Non-U models get a single empty heading so that index 0 exists. At most one of the
			// following prefix tests can match, so these models get at most one type.
			intestazioni.addElement("");
		}
		if (receiptRecord.substring(27, 30).startsWith("IRA")) {
			tipiQuadro.addElement("I");
		}
		if (receiptRecord.substring(27, 30).startsWith("IVA")) {
			tipiQuadro.addElement("V");
		}
		if (receiptRecord.substring(27, 30).startsWith("IVC")) {
			tipiQuadro.addElement("CD");
		}
		if (receiptRecord.substring(27, 30).startsWith("730")) {
			tipiQuadro.addElement("PL");
		}
		if (receiptRecord.substring(27, 30).startsWith("CNM")) {
			tipiQuadro.addElement("CN");
		}

		String importo = "";
		boolean intestazioneScritta = false;
		boolean titoloScritto = false;
		// l'intestazione del quadro si scrive solo per i modelli unici (tranne UNR)
		boolean senzaIntestazione = false;
		// Section headings and quadri lists are written only for U models other than UNR.
		if (!receiptRecord.substring(27, 30).trim().startsWith("U")) {
			senzaIntestazione = true;
		}
		if (receiptRecord.substring(27, 30).trim().startsWith("UNR")) {
			senzaIntestazione = true;
		}

		// For each type, the loop scans 30 code/amount pairs and prints one line for every pair
		// whose code starts with the type prefix.
		for (int k = 0; k < tipiQuadro.size(); k++) {
			String tipo = (String) tipiQuadro.elementAt(k);
			// 30 coppie codice (8 caratteri) + importo (16 caratteri)
			int pos = 1158;
			for (int n = 1; n < 31; n++) {
				String codice = receiptRecord.substring(pos, pos + 8);
				// A blank code is skipped entirely but still advances pos.
				if (!codice.trim().equals("") && !codici.isEmpty()) {
					// indice stays -2 when the code belongs to another type, and that suppresses
					// the output line below.
					int indice = -2;
					if (codice.startsWith(tipo)) {
						// The "Dati significativi:" title appears once per call, before the first
						// matching code of any type.
						if (!titoloScritto) {
							elenco.addElement(acapo + "Dati significativi:");
							titoloScritto = true;
						}
						// intestazioneScritta limits the heading and the quadri lists to the first
						// matching code of each type. It is reset after the pair loop.
						if (!intestazioneScritta && !senzaIntestazione) {
							intestazioneScritta = true;
							elenco.addElement((String) intestazioni.elementAt(k));
							if (tipo.equals("V")) {
								// For IVA the declared quadri come first, read under the fixed key
								// IVA11D. Text longer than 60 characters is split by separaParole,
								// and continuation lines are indented 22 spaces to line up after
								// the 22-character label.
								String dichiarati = quadriCompilati("IVA11D");
								righe.removeAllElements();
								if (!dichiarati.equals("")) {
									if (dichiarati.trim().length() > 60) {
										righe = separaParole(dichiarati.trim(), 60);
									} else {
										righe.addElement(dichiarati);
									}
								} else {
									righe.addElement("non esistono quadri dichiarati");
								}
								for (int r = 0; r < righe.size(); r++) {
									if (r == 0) {
										elenco.addElement("  Quadri dichiarati : "
												+ righe.elementAt(r).toString());
									} else {
										elenco.addElement("                      "
												+ righe.elementAt(r).toString());
									}
								}
							}
							if (!tipo.equals("K")) {
								// The compiled-quadri key is the five-character model code plus
								// "C", replaced by a fixed key for types V, S and I. Type K skips
								// this and prints a single IRAP line when the flag at 602 is "1"
								// or "2".
								String chiave = receiptRecord.substring(27, 32) + "C";
								if (tipo.equals("V")) {
									chiave = "IVA11C";
								}
								if (tipo.equals("S")) {
									chiave = "77011C";
								}
								if (tipo.equals("I")) {
									chiave = "IRA11C";
								}
								String compilati = quadriCompilati(chiave);
								righe.removeAllElements();
								if (!compilati.equals("")) {
									if (compilati.trim().length() > 60) {
										righe = separaParole(compilati.trim(), 60);
									} else {
										righe.addElement(compilati);
									}
								} else {
									righe.addElement("non esistono quadri compilati");
								}
								for (int r = 0; r < righe.size(); r++) {
									if (r == 0) {
										elenco.addElement("  Quadri compilati  : "
												+ righe.elementAt(r).toString());
									} else {
										elenco.addElement("                      "
												+ righe.elementAt(r).toString());
									}
								}
							} else if (receiptRecord.substring(602, 603).equals("1")
									|| receiptRecord.substring(602, 603).equals("2")) {
								elenco.addElement("  Quadri IRAP presenti");
							}
						}
						// The amount for code VA002001 is shown as stored, behind five spaces. All
						// other amounts go through allineaImporto with width 16.
						if (codice.startsWith("VA002001")) {
							importo = "     " + receiptRecord.substring(pos + 8, pos + 24).trim();
						} else {
							importo = allineaImporto(receiptRecord.substring(pos + 8, pos + 24).trim(), 16);
						}
						indice = codici.indexOf(codice);
					}
					// A matching code that is missing from the loaded table aborts the whole list.
					// A message is printed to standard output and an empty Vector is returned,
					// discarding any lines already built.
					if (indice == -1 || codici.isEmpty()) {
						System.out.println("tabellaCodici vuota ");
						return new Vector();
					}
					if (indice != -2) {
						String cod = codici.elementAt(indice).toString();
						String descrizione = descrizioni.elementAt(indice).toString();
						// The first six characters of the description are skipped before printing,
						// so each description must be at least six characters long. The line
						// reads: two spaces, the code, the description tail, then the amount.
						elenco.addElement("  " + cod + " " + descrizione.substring(6)
								+ " " + importo);
					}
				}
				// This advances past the 8-character code and the 16-character amount.
				pos = pos + 8 + 16;
			}
			intestazioneScritta = false;
			if (tipo.equals("S")) {
				elenco.addElement((String) intestazioni.elementAt(k));
				String compilati = quadriCompilati("77011C");
				righe.removeAllElements();
				if (!compilati.equals("")) {
					if (compilati.trim().length() > 60) {
						righe = separaParole(compilati.trim(), 60);
					} else {
						righe.addElement(compilati);
					}
				} else {
					righe.addElement("non esistono quadri compilati");
				}
				for (int r = 0; r < righe.size(); r++) {
					if (r == 0) {
						elenco.addElement("  Quadri compilati  : "
								+ righe.elementAt(r).toString());
					} else {
						elenco.addElement("                      "
								+ righe.elementAt(r).toString());
					}
				}
			}
			// Types W, AC and VO repeat their heading after the pair scan and add one line from
			// getDato with the matching key, whether or not any pair matched.
			if (tipo.equals("W")) {
				elenco.addElement((String) intestazioni.elementAt(k));
				elenco.addElement("  " + getDato("MODULO_RW"));
			}
			if (tipo.equals("AC")) {
				elenco.addElement((String) intestazioni.elementAt(k));
				elenco.addElement("  " + getDato("QUADRO_AC"));
			}
			if (tipo.equals("VO")) {
				elenco.addElement((String) intestazioni.elementAt(k));
				elenco.addElement("  " + getDato("QUADRO_VO"));
			}
		}
		// Only the U branch sets format to false, and when it found no type the list ends with
		// this notice.
		if (!format) {
			elenco.addElement("Non risultano quadri compilati");
		}
		return elenco;
	}

/*
 * Turns fixed-width text records into printable lines for a receipt. The record text is held in
 * receiptRecord and fornitura; typeCode and datiContUnico are kept alongside them. The public
 * getDato and getDatoVettore take a key and pass it to one private builder, which returns a String
 * or a Vector of lines. Every builder reads from fixed character offsets and calls substring
 * without checking length. So the fields must be set first, and the records must be long enough
 * for the offsets used, or a StringIndexOutOfBoundsException is thrown.
 */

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
            if (tributo.lastIndexOf(" - ") != -1) tributo = tributo.substring(0, tributo.lastIndexOf(" - ")).trim();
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
            if (index != -1) {
            // memorizzo il codice nella variabile
            cript = vCodici.elementAt(index).toString();
            // memorizzo la sua descrizione
            descrizione = vDescrizione.elementAt(index).toString();
            // concateno le due stringhe
            str = descrizione.trim() + importo;
            // metto nel vector
            vImporti.addElement(str);
            }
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
      dato = descrizioneProtocollo();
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
      dato = quadriCompilati(receiptRecord.substring(27, 32) + "C");
    }
    if (elemento.equals("QUADRI_D")) {
      dato = quadriCompilati(receiptRecord.substring(27, 32) + "D");
    }
    if (elemento.equals("QUADRI_D_UNI")) {
      // QUADRI_D_UNI is tested again below. When datiContUnico is "R", "V" or "S", that later
      // block replaces this result. With any other value, this result is kept.
      dato = quadriConValori(receiptRecord.substring(27, 32) + "D");
    }
    if (elemento.equals("QUADRI_C_UNI")) {
      // The prefix depends on datiContUnico. If characters 27 to 31 are "X1234", then "R" gives
      // "U1234C", "V" gives "IVA34C" and "S" gives "770" followed by "34C". Any other value leaves
      // dato as "".
      if (datiContUnico.equals("R")) {
        dato = quadriCompilati("U" + receiptRecord.substring(28, 32) + "C");
      }
      if (datiContUnico.equals("V")) {
        dato = quadriCompilati("IVA" + receiptRecord.substring(30, 32) + "C");
      }
      if (datiContUnico.equals("S")) {
        dato = quadriCompilati("770" + receiptRecord.substring(30, 32) + "C");
      }
    }
    if (elemento.equals("QUADRI_D_UNI")) {
      if (datiContUnico.equals("R")) {
        dato = quadriCompilati("U" + receiptRecord.substring(28, 32) + "D");
      }
      if (datiContUnico.equals("V")) {
        dato = quadriCompilati("IVA" + receiptRecord.substring(30, 32) + "D");
      }
      if (datiContUnico.equals("S")) {
        dato = quadriCompilati("770" + receiptRecord.substring(30, 32) + "D");
      }
    }
    if (elemento.equals("QUADRI_D_770")) {
      dato = quadriCompilati("770" + receiptRecord.substring(30, 32) + "D");
    }
    if (elemento.equals("QUADRO_SO")) {
      dato = casellaQuadroSo();
    }
    if (elemento.equals("QUADRO_AC")) {
      dato = quadroAc();
    }
    if (elemento.equals("QUADRI_IRAP")) {
      dato = quadriIrap();
    }
    if (elemento.equals("MODULO_RW")) {
      dato = getStatoModuloRW();
    }
    if (elemento.equals("QUADRO_VO")) {
      dato = quadroVo();
    }
    if (elemento.equals("DATI_BANCA")) {
      dato = getNumeroPaccoFinanze();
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
      dato = codiceFornitura79();
    }
    if (elemento.equals("RESP_TIPO")) {
      dato = getFornituraCode();
    }
    if (elemento.equals("NOTE_DENOM")) {
      dato = getNoteDenominazione();
    }
    if (elemento.equals("NOTE_CF")) {
      dato = getPeriodCode();
    }
    if (elemento.equals("NOTE_PROG")) {
      dato = codiceFornitura161();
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
      dato = datiAs();
    }
    if (elemento.equals("TIPO_DICH")) {
      dato = describeDichiarazioneFlags();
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
      dato = adeguamento();
    }
    if (elemento.equals("ADESIONE_VERS")) {
      dato = versamentiInternet();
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
      dato = describeProfessional();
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
      dato = accounting_list();
    }
    if (elemento.equals("PRESENTAZIONE_INPDAP")) {
      dato = accoutimg_LisCp();
    }
    if (elemento.equals("PRESENTAZIONE_UNI")) {
      dato = Data_Rough_Return();
    }
    if (elemento.equals("SEGNAL")) {
      dato = getNotices();
    }
    if (elemento.equals("SEGNAL_INPDAP")) {
      dato = getStatusNotes();
    }
    if (elemento.equals("DATI_CONT")) {
      dato = datiSignificativi();
    }
    if (elemento.equals("DATI_CONT_UNICO")) {
      dato = getDatiContributiUnico();
    }
    // condono (legge 289/2002) data of the DEF and DEP models
    if (elemento.equals("DATI_CONT_CONDONO")) {
      dato = getDatiSignificativi();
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
      dato = Data_Cuaa_Second();
    }
    if (elemento.equals("RISCONTRO_DICH")) {
      dato = Data_Cuaa();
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
      dato = describePublicEntity();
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
      dato = datiContribuente();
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


/*
 * Turns one fixed-width receipt record, held as text in receiptRecord, into labelled Italian
 * display lines. Each builder slices fixed character ranges and swaps blank or all-zero fields for
 * "---" or "NO". The builders return their lines in a Vector, while getDeclarantNote returns a
 * caption joined with <br> breaks. The three characters at offsets 27 to 29 act as a model code
 * that picks which lines, labels and captions apply. The methods share only receiptRecord, which
 * they read but never change, so they can be called in any order once it holds a full record.
 */

/**
 * Gathers name, codes, role, dates and procedure flags, then emits a line set chosen by the model
 * code. Codes that match no branch below, such as CAP or 730, return an empty Vector.
 */
private Vector buildDeclarantLines2(){

Vector declarant=new Vector();
String declarantCognome="";
String declarantNome="";
String declarantCF="";
// Display values start as "---" so that a blank field still prints a visible placeholder. Only
// values found present below overwrite them.
String declarantCodiceFiscale="---";
String declarantNominativo="---";
String declarantCarica="---";
String declarantSocietaCF="---";
String declarantDataCarica="---";
String declarantInizioProcedura="---";
String declarantFineProcedura="---";
String declarantProceduraNonTerminata="---";
String art74BisNominato="NO";


  // The 16-character field at 153-168 is used as the fiscal code. Its trimmed length later decides
  // between the personal label and the company label.
  declarantCognome=receiptRecord.substring(153,169).trim();
  // IVA and IVC read the 11-character company code from 2099-2109, and every other model reads it
  // from 1994-2004.
  if(receiptRecord.substring(27,30).equals("IVA")||receiptRecord.substring(27,30).equals("IVC")){
  declarantCF=receiptRecord.substring(2099,2110).trim();
 }
 else{
 declarantCF=receiptRecord.substring(1994,2005).trim();
 }
  // The name is kept untrimmed because the split at index 24 below relies on the fixed columns of
  // this 60-character field.
  declarantNome=receiptRecord.substring(169,229);
 
 String declCognNomeDenomDesc="Denominazione   : ";
 
 // Blank, "0" and eleven zeros all count as absent and leave "---".
 if(!declarantCF.trim().equals("")&&!declarantCF.trim().equals("0")&&!declarantCF.trim().equals("00000000000")) 
 declarantSocietaCF=declarantCF;
 // When both name fields are blank, only the label changes to the personal one; code and name stay
 // "---".
 if(declarantCognome.trim().equals("")&&declarantNome.trim().equals("")){
 declCognNomeDenomDesc="Cognome e nome  : ";
 
 
 }
 else{
 // codice fiscale o nominativo presente
  if(!declarantCognome.trim().equals("")&&!declarantCognome.trim().equals("0")&&!declarantCognome.trim().equals("0000000000000000"))
   declarantCodiceFiscale=declarantCognome;
   
   if(!declarantNome.trim().equals(""))
   declarantNominativo=declarantNome;
   
   // A 16-character code is treated as a personal fiscal code. The name is split into columns 0-23
   // and 24 onward, each part is trimmed, and the parts are joined by one space. For example,
   // "AAAA" padded to 24 columns followed by "BBBB" gives "AAAA BBBB".
   if(declarantCognome.trim().length()==16){
    if(!declarantNome.trim().equals("")){
    declarantNominativo=declarantNome.substring(0,24).trim()+" "+declarantNome.substring(24).trim();
    }
  declCognNomeDenomDesc="Cognome e nome  : ";
 }
 // Any other length keeps the company label and trims the whole name, including an empty code with
 // a name present.
 if(declarantCognome.trim().length()!=16){
    // il nominativo e' la ragione sociale
    declCognNomeDenomDesc="Denominazione   : ";
    if(!declarantNome.trim().equals("")){
    declarantNominativo=declarantNome.trim();
    }
 }
 
 
 
 }
  // Applied after both branches, so personal and company names, and the "---" default, all pass
  // through eliminaVirgoletteParentesi.
  declarantNominativo=eliminaVirgoletteParentesi(declarantNominativo);
  
// Two-character role code; blank, "0" or "00" leave "---". The untrimmed slice is stored, so any
// padding inside it is kept.
if(!receiptRecord.substring(397,399).trim().equals("")&&!receiptRecord.substring(397,399).trim().equals("00")&&!receiptRecord.substring(397,399).trim().equals("0"))
 declarantCarica=receiptRecord.substring(397,399);

// Only the character "1" at 2110 gives SI; anything else, blank included, gives NO.
if(receiptRecord.substring(2110,2111).equals("1"))
 art74BisNominato="SI";
 else
 art74BisNominato="NO";

 if(!receiptRecord.substring(399,407).equals("00000000")&&!receiptRecord.substring(399,407).trim().equals("")&&!receiptRecord.substring(399,407).trim().equals("0")){
 // Eight characters laid out as day, month and year get slashes added, so DDMMYYYY becomes
 // DD/MM/YYYY. Eight zeros, blank or "0" keep "---".
 declarantDataCarica=receiptRecord.substring(399,401)+"/"+receiptRecord.substring(401,403)+"/"+receiptRecord.substring(403,407);
 }
 
 // Procedure start (1977-1984) and end (1985-1992) use the same DDMMYYYY to DD/MM/YYYY conversion.
 if(!receiptRecord.substring(1977,1985).equals("00000000")&&!receiptRecord.substring(1977,1985).trim().equals("")){
 declarantInizioProcedura=receiptRecord.substring(1977,1979)+"/"+receiptRecord.substring(1979,1981)+"/"+receiptRecord.substring(1981,1985);
 }
  if(!receiptRecord.substring(1985,1993).equals("00000000")&&!receiptRecord.substring(1985,1993).trim().equals("")){
 declarantFineProcedura=receiptRecord.substring(1985,1987)+"/"+receiptRecord.substring(1987,1989)+"/"+receiptRecord.substring(1989,1993);
 }
 
 
 // Only "1" sets SI; otherwise the value stays "---", not NO.
 if(receiptRecord.substring(1993,1994).equals("1"))
 declarantProceduraNonTerminata="SI";



// IVA gets the fullest layout: eight lines, including the article 74 bis flag and the procedure
// dates.
if(receiptRecord.substring(27,30).equals("IVA")){
 declarant.addElement(declCognNomeDenomDesc+declarantNominativo);
 declarant.addElement("Codice fiscale  : "+declarantCodiceFiscale);
 declarant.addElement("Codice carica   : "+declarantCarica+"       Data nomina    : "+declarantDataCarica);
 declarant.addElement("Codice fiscale societa' dichiarante : "+declarantSocietaCF);
 declarant.addElement("Art. 74 bis     : "+art74BisNominato);
 declarant.addElement("Data inizio procedura o decesso del contribuente: "+declarantInizioProcedura);
 declarant.addElement("Data fine procedura   : "+declarantFineProcedura);
 declarant.addElement("Procedura non ancora terminata: "+declarantProceduraNonTerminata);
  }
 
 
 else
  if(receiptRecord.substring(27,30).equals("CNM")){
 // CNM prints four lines with no dates.
 declarant.addElement(declCognNomeDenomDesc+declarantNominativo);
 declarant.addElement("Codice fiscale  : "+declarantCodiceFiscale);
 declarant.addElement("Codice carica   : "+declarantCarica);
 declarant.addElement("Codice fiscale societa' dichiarante : "+declarantSocietaCF);
  
  
  }
  else
  if(receiptRecord.substring(27,30).startsWith("77")){
  // Any code starting with 77 prints the name, the code and the role with its date, but no company
  // code.
  declarant.addElement(declCognNomeDenomDesc+declarantNominativo);
 declarant.addElement("Codice fiscale  : "+declarantCodiceFiscale);
 declarant.addElement("Codice carica   : "+declarantCarica+"       Data carica    : "+declarantDataCarica);
   
  }
 else
 if(receiptRecord.substring(27,30).equals("UNI")){
 // UNI adds the procedure dates and puts the company code last, with a label that also covers
 // entities.
 declarant.addElement(declCognNomeDenomDesc+declarantNominativo);
 declarant.addElement("Codice fiscale  : "+declarantCodiceFiscale);
 declarant.addElement("Codice carica   : "+declarantCarica+"       Data carica    : "+declarantDataCarica);
 declarant.addElement("Data inizio procedura : "+declarantInizioProcedura);
 declarant.addElement("Data fine procedura   : "+declarantFineProcedura); 
 declarant.addElement("Procedura non ancora terminata: "+declarantProceduraNonTerminata);
 declarant.addElement("Codice fiscale societa' o ente dichiarante : "+declarantSocietaCF);
 
 }
 else 
 if(receiptRecord.substring(27,30).equals("U60")||receiptRecord.substring(27,30).equals("U50")||receiptRecord.substring(27,30).equals("U61")||receiptRecord.substring(27,30).equals("UNR")
 ||receiptRecord.substring(27,30).equals("AS1")||receiptRecord.substring(27,30).equals("CAP")||receiptRecord.substring(27,30).equals("CCN")||receiptRecord.substring(27,30).equals("CTR")){
 // U60, U50, U61, UNR, AS1, CAP, CCN and CTR share the four-line layout with role date and company code.
 declarant.addElement(declCognNomeDenomDesc+declarantNominativo);
 declarant.addElement("Codice fiscale  : "+declarantCodiceFiscale);
 declarant.addElement("Codice carica   : "+declarantCarica+"       Data carica    : "+declarantDataCarica);
 declarant.addElement("Codice fiscale societa' dichiarante : "+declarantSocietaCF);
 
 
 
 }
 else 
  if(receiptRecord.substring(27,30).startsWith("IVC")||receiptRecord.substring(27,30).startsWith("IVD")){
 // IVC and IVD print no name line. IVD takes its company code from 1994-2004, since only IVA and
 // IVC were routed to 2099 above.
 declarant.addElement("Codice fiscale  : "+declarantCodiceFiscale);
 declarant.addElement("Codice carica   : "+declarantCarica);
 declarant.addElement("Codice fiscale societa' dichiarante : "+declarantSocietaCF);
  
  }
  
 return declarant;
 
 }     
 
 /**
  * Returns the caption for the declarant box, with its lines joined by <br>. The ifs are separate
  * rather than else-chained, but the codes they test never overlap, so at most one assignment
  * fires. Codes that none of them match return an empty string.
  */
 private String getDeclarantNote(){
 String declarantNote="";
 String dichiarantePlatinette1=                "Dichiarante diverso dal";
 String dichiarantePlatinette2=                 "contribuente";
 String dichiarantePlatinette3=                 "(rappresentante,";
 String dichiarantePlatinette4=                 "curatore fallimentare,";
 String dichiarantePlatinette5=                 "erede, etc.)";
 String rappresentantePlatinette1=              "Dati del rappresentante o";
 String rappresentantePlatinette2=              "tutore";
 String rappresentanteFirmatarioPlatinette1=    "Rappresentante firmatario";
 String rappresentanteFirmatarioPlatinette2=    "della dichiarazione";
 String erede_curatorePlatinette1=              "Erede, curatore";
 String erede_curatorePlatinette2=              "fallimentare  o";
 String erede_curatorePlatinette3=              "dell'eredit\u00e0, etc.";
 String datiDelDichiarantePlatinette =          "Dati del dichiarante";
 String datiDelRappresentante=                  "Dati del rappresentante";
 String rappresentantePlatinette=               "firmatario della";
 String comunicazionePlatinette=                "comunicazione";

 // CAP, CCN and CTR get a three-line caption naming the representative who signs the
 // communication.
 if(receiptRecord.substring(27,30).equals("CAP")||receiptRecord.substring(27,30).equals("CCN")||receiptRecord.substring(27,30).equals("CTR"))  {
  declarantNote=datiDelRappresentante+"<br>"+
                rappresentantePlatinette+"<br>"+
                comunicazionePlatinette;
 }   
    
   
 
 // IVC, DEF and DEP get a single-line caption.
 if(receiptRecord.substring(27,30).equals("IVC")||receiptRecord.substring(27,30).equals("DEF")||receiptRecord.substring(27,30).equals("DEP"))
 declarantNote=datiDelDichiarantePlatinette;
 
 if(receiptRecord.substring(27,30).equals("IVA"))
 declarantNote=dichiarantePlatinette1+"<br>"+dichiarantePlatinette2+"<br>"+dichiarantePlatinette3+"<br>"+dichiarantePlatinette4+"<br>"+dichiarantePlatinette5;
 
 if(receiptRecord.substring(27,30).equals("730"))
 declarantNote= rappresentantePlatinette1+"<br>"+rappresentantePlatinette2;
 
 if(receiptRecord.substring(27,30).equals("UNI"))
 declarantNote= erede_curatorePlatinette1+"<br>"+erede_curatorePlatinette2+"<br>"+erede_curatorePlatinette3;
 
 
 if(receiptRecord.substring(27,30).startsWith("77"))
  declarantNote= rappresentanteFirmatarioPlatinette1+"<br>"+rappresentanteFirmatarioPlatinette2;
  
  
 // Codes starting with U6, U5 or EL share the same two-line caption as codes starting with 77.
 if(receiptRecord.substring(27,30).startsWith("U6")||receiptRecord.substring(27,30).startsWith("U5"))
 declarantNote= rappresentanteFirmatarioPlatinette1+"<br>"+rappresentanteFirmatarioPlatinette2;
  
  
 if(receiptRecord.substring(27,30).startsWith("EL"))
 declarantNote= rappresentanteFirmatarioPlatinette1+"<br>"+rappresentanteFirmatarioPlatinette2;
   
 return declarantNote;
 }

  /**
   * Uses the same extraction rules as the declarant block, but with a 44-character name at 169-212
   * and the company code at 213-223. It always emits the same seven lines whatever the model code,
   * with the fiscal code before the name.
   */
  private Vector buildSubjectLines(){
  
  Vector soggetto=new Vector();
 
  String soggettoCognome="";
  String soggettoNome="";
  String soggettoCF="";
  String soggettoCodiceFiscale="---";
  String soggettoNominativo="---";
  String soggettoCarica="---";
  String soggettoSocietaCF="---";
  String soggettoDataCarica="---";
  String soggettoInizioProcedura="---";
  String soggettoFineProcedura="---";
  String soggettoProceduraNonTerminata="---";

  soggettoCognome=receiptRecord.substring(153,169).trim();
 
 soggettoCF=receiptRecord.substring(213,224).trim();
  // The split at 24 below leaves 20 columns for the second part of this 44-character field.
  soggettoNome=receiptRecord.substring(169,213);
 
 String soggCognNomeDenomDesc="Denominazione   : ";
 
 // Blank, "0" or eleven zeros mean no company code.
 if(!soggettoCF.trim().equals("")&&!soggettoCF.trim().equals("0")&&!soggettoCF.trim().equals("00000000000")) 
 soggettoSocietaCF=soggettoCF;
 
 
 if(soggettoCognome.trim().equals("")&&soggettoNome.trim().equals("")){
 soggCognNomeDenomDesc="Cognome e nome  : ";
 }
 else{
 
 // codice fiscale o nominativo presente
  if(!soggettoCognome.trim().equals("")&&!soggettoCognome.trim().equals("0")&&!soggettoCognome.trim().equals("0000000000000000"))
   soggettoCodiceFiscale=soggettoCognome;
   
   if(!soggettoNome.trim().equals(""))
   soggettoNominativo=soggettoNome;
   
   // Same rule as the declarant block: a 16-character code selects the personal label and the name
   // split at column 24.
   if(soggettoCognome.trim().length()==16){
    if(!soggettoNome.trim().equals(""))
    soggettoNominativo=soggettoNome.substring(0,24).trim()+" "+soggettoNome.substring(24).trim();
  soggCognNomeDenomDesc="Cognome e nome  : ";
 }
 if(soggettoCognome.trim().length()!=16){
    // il nominativo e' la ragione sociale
    soggCognNomeDenomDesc="Denominazione   : ";
    if(!soggettoNome.trim().equals(""))
    soggettoNominativo=soggettoNome.trim();
 }
 
 
 }
   // Applied to both personal and company names, and to the "---" default.
   soggettoNominativo=eliminaVirgoletteParentesi(soggettoNominativo);
  

if(!receiptRecord.substring(397,399).trim().equals("")&&!receiptRecord.substring(397,399).trim().equals("00")&&!receiptRecord.substring(397,399).trim().equals("0"))  
 
 soggettoCarica=receiptRecord.substring(397,399);

 if(receiptRecord.substring(2110,2111).equals("1")){
 }
 if(!receiptRecord.substring(399,407).equals("00000000")&&!receiptRecord.substring(399,407).trim().equals("")&&!receiptRecord.substring(399,407).trim().equals("0")){
  soggettoDataCarica=receiptRecord.substring(399,401)+"/"+receiptRecord.substring(401,403)+"/"+receiptRecord.substring(403,407);
 }
 if(!receiptRecord.substring(1977,1985).equals("00000000")&&!receiptRecord.substring(1977,1985).trim().equals("")){
  soggettoInizioProcedura=receiptRecord.substring(1977,1979)+"/"+receiptRecord.substring(1979,1981)+"/"+receiptRecord.substring(1981,1985);
 }
  if(!receiptRecord.substring(1985,1993).equals("00000000")&&!receiptRecord.substring(1985,1993).trim().equals("")){
  soggettoFineProcedura=receiptRecord.substring(1985,1987)+"/"+receiptRecord.substring(1987,1989)+"/"+receiptRecord.substring(1989,1993);
 }
  if(receiptRecord.substring(1993,1994).equals("1"))
 soggettoProceduraNonTerminata="SI";
   
   soggetto.addElement("Codice fiscale  : "+soggettoCodiceFiscale);
  soggetto.addElement(soggCognNomeDenomDesc+soggettoNominativo);
  soggetto.addElement("Codice carica   : "+soggettoCarica+"       Data carica    : "+soggettoDataCarica);
  soggetto.addElement("Codice fiscale societa' dichiarante : "+soggettoSocietaCF);
  soggetto.addElement("Data inizio procedura : "+soggettoInizioProcedura);
  soggetto.addElement("Data fine procedura   : "+soggettoFineProcedura);
  soggetto.addElement("Procedura non ancora terminata: "+soggettoProceduraNonTerminata);
 return soggetto;
  }
  
/**
 * Builds the lines for one part, chosen by serialNumber (1 to 4); values outside 1-4 skip the
 * part-specific lines. For 77S records, the counts and checked boxes fill only the part whose
 * number matches the digit at 2099, while the other parts show "---" or NO.
 */
private  Vector buildSectionLines(int serialNumber){


Vector sezione=new Vector();
String ivaModuleCount="---";




// For U codes, an IVA module count is printed unless the flag at 261 is "1". The count comes from
// 478-485, and blank, "0" or eight zeros leave "---".
if(!receiptRecord.substring(261,262).equals("1")&&receiptRecord.substring(27,30).startsWith("U")){


if(!receiptRecord.substring(478,486).trim().equals("")&&!receiptRecord.substring(478,486).trim().equals("00000000")&&!receiptRecord.substring(478,486).trim().equals("0"))
 ivaModuleCount=receiptRecord.substring(478,486).trim();
 sezione.addElement("Numero di moduli IVA: "+ivaModuleCount);
 
 }

 // These placeholders are eight characters wide, the same width passed to allineaNumero below.
 String certLavDip="     ---";
 String certLavAut="     ---";
 String quadroA_CertLavDip="     ---";
 String quadroA_CertLavAut="     ---";
  String quadroB_CertLavDip="     ---";
 String quadroB_CertLavAut="     ---";
 String quadroC_CertLavDip="     ---";
 String quadroD_CertLavAut="     ---";
 
 String presenza770="NO";
 String quadroA_770PresenteDaSi_NO="NO";
 String quadroC_770PresenteDaSi_NO="NO";
 String quadroD_770PresenteDaSi_NO="NO";
 String quadroPrestSfacr="--";
 String codiceFiscalePresentatoreRestQuadro="---";
 
 
 // Two-character special-situations code, printed only for IVA at the end of the section.
 if(!receiptRecord.substring(389,391).trim().equals("")&&!receiptRecord.substring(389,391).trim().equals("0")&&!receiptRecord.substring(389,391).trim().equals("00"))
 quadroPrestSfacr=receiptRecord.substring(389,391).trim();

 // The 770 presence flag at 2116 gives SI only for "1". The employee and self-employed
 // certification counts come from 2100-2107 and 2108-2115.
 if(receiptRecord.substring(27,30).startsWith("77S")){ //certificazioni
  if(receiptRecord.substring(2116,2117).trim().equals("1"))
   presenza770="SI";
   
   if(!receiptRecord.substring(2100,2108).trim().equals(""))
      certLavDip=allineaNumero(receiptRecord.substring(2100,2108).trim(),8);
    if(!receiptRecord.substring(2108,2116).trim().equals(""))
      certLavAut=allineaNumero(receiptRecord.substring(2108,2116).trim(),8);

   // il quadro (1-4) a cui si riferiscono i dati e' indicato alla posizione 2099
   if(receiptRecord.substring(2099,2100).trim().equals("1")){
   quadroA_CertLavDip=certLavDip;
   quadroA_CertLavAut=certLavAut;
   quadroA_770PresenteDaSi_NO=presenza770;
   }
   // Part 2 takes only the two counts; no presence line is printed for it.
   if(receiptRecord.substring(2099,2100).trim().equals("2")){
   quadroB_CertLavDip=certLavDip;
   quadroB_CertLavAut=certLavAut;
   }
   if(receiptRecord.substring(2099,2100).trim().equals("3")){
   quadroC_CertLavDip=certLavDip;
   quadroC_770PresenteDaSi_NO=presenza770;
   }
   if(receiptRecord.substring(2099,2100).trim().equals("4")){
   quadroD_CertLavAut=certLavAut;
   quadroD_770PresenteDaSi_NO=presenza770;
   }
  
  
// The checked-box text from getDato("QUADRI_D") is passed to separaParole with 37 when its trimmed
// length exceeds 37, and each element prints as its own "Caselle barrate" line. Shorter text
// prints as one line, and empty text prints "---".
String splitCasellaBarrata=getDato("QUADRI_D");
  Vector  wd=new Vector();
    wd.removeAllElements();
    
    
if(!splitCasellaBarrata.equals("")){
 if(splitCasellaBarrata.trim().length()>37) 
    wd=this.separaParole(splitCasellaBarrata.trim(),37);
  else
    wd.addElement(splitCasellaBarrata);
}  
else
wd.addElement("---");
   
   
   // Part 1 shows the checked boxes only when 2099 holds "1", then the 770 presence and both
   // certification counts.
   if(serialNumber==1){
   if(receiptRecord.substring(2099,2100).trim().equals("1")){
     for(int i=0;i<wd.size();i++){
      if(wd.size()>0)
       sezione.addElement("Caselle barrate : "+wd.elementAt(i).toString());
      else
       sezione.addElement("Caselle barrate : "+"---");
    }
   }
   else
   sezione.addElement("Caselle barrate : "+"---");
   
   sezione.addElement("Presenza modello 770 Ordinario 2011: "+quadroA_770PresenteDaSi_NO);
   sezione.addElement("Certificazioni lavoro dipendente e assimilati: "+quadroA_CertLavDip);
   sezione.addElement("Certificazioni lavoro autonomo e provvigioni : "+quadroA_CertLavAut);
   }
  // Part 2 shows the boxes only when 2099 holds "2", then both counts.
  if(serialNumber==2){
    if(receiptRecord.substring(2099,2100).trim().equals("2")){
     for(int i=0;i<wd.size();i++){
      if(wd.size()>0)
       sezione.addElement("Caselle barrate : "+wd.elementAt(i).toString());
      else
       sezione.addElement("Caselle barrate : "+"---");
    }
   }
   else
   sezione.addElement("Caselle barrate : "+"---");
   
   sezione.addElement("Certificazioni lavoro dipendente e assimilati: "+quadroB_CertLavDip);
   sezione.addElement("Certificazioni lavoro autonomo e provvigioni : "+quadroB_CertLavAut);
   
   }
  // Part 3 shows the boxes only when 2099 holds "3", then the 770 presence, the employee count and
  // the presenting party.
  if(serialNumber==3){
    if(receiptRecord.substring(2099,2100).trim().equals("3")){
     for(int i=0;i<wd.size();i++){
      if(wd.size()>0)
       sezione.addElement("Caselle barrate : "+wd.elementAt(i).toString());
      else
       sezione.addElement("Caselle barrate : "+"---");
    }
   }
   else
   sezione.addElement("Caselle barrate : "+"---");
   if(serialNumber==3)
   sezione.addElement("Presenza modello 770 Ordinario 2011: "+quadroC_770PresenteDaSi_NO);
   sezione.addElement("Certificazioni lavoro dipendente e assimilati: "+quadroC_CertLavDip);
   
   // The code of the party presenting the rest of the return comes from 2117-2132, and only when
   // 2099 holds "3". Blank, "0" or sixteen zeros keep "---".
   if(!receiptRecord.substring(2117,2133).trim().equals("")&&!receiptRecord.substring(2117,2133).trim().equals("0000000000000000")&&!receiptRecord.substring(2117,2133).trim().equals("0")&&receiptRecord.substring(2099,2100).trim().equals("3")) 
   codiceFiscalePresentatoreRestQuadro=receiptRecord.substring(2117,2133).trim();
   sezione.addElement("Codice fiscale del soggetto che presenta la restante");
   sezione.addElement("parte della dichiarazione: "+codiceFiscalePresentatoreRestQuadro);
 
  }
  // Part 4 mirrors part 3, but with the self-employed count and a check for "4" at 2099.
  if(serialNumber==4){
    if(receiptRecord.substring(2099,2100).trim().equals("4")){
     for(int i=0;i<wd.size();i++){
      if(wd.size()>0)
       sezione.addElement("Caselle barrate : "+wd.elementAt(i).toString());
      else
       sezione.addElement("Caselle barrate : "+"---");
    }
   }
   else
   sezione.addElement("Caselle barrate : "+"---");
   if(serialNumber==4)
   sezione.addElement("Presenza modello 770 Ordinario 2011: "+quadroD_770PresenteDaSi_NO);
   sezione.addElement("Certificazioni lavoro autonomo e provvigioni : "+quadroD_CertLavAut);
   String codiceFiscalePresentatoreRestQuadro1="---";
   if(!receiptRecord.substring(2117,2133).trim().equals("")&&!receiptRecord.substring(2117,2133).trim().equals("0000000000000000")&&!receiptRecord.substring(2117,2133).trim().equals("0")&&receiptRecord.substring(2099,2100).trim().equals("4")) 
   codiceFiscalePresentatoreRestQuadro1=receiptRecord.substring(2117,2133).trim();
   sezione.addElement("Codice fiscale del soggetto che presenta la restante");
   sezione.addElement("parte della dichiarazione: "+codiceFiscalePresentatoreRestQuadro1);
  }
  }

  // The IVA module count uses the same blank and zero rules as the U branch above.
  if(receiptRecord.substring(27,30).startsWith("IVA")){
 
if(!receiptRecord.substring(478,486).trim().equals("")&&!receiptRecord.substring(478,486).trim().equals("00000000")&&!receiptRecord.substring(478,486).trim().equals("0"))
 ivaModuleCount=receiptRecord.substring(478,486).trim();
 
   sezione.addElement("Numero di moduli IVA: "+ivaModuleCount);
   
  }
  
 String quadroE_SIpresenteAvvisoTelemtico="NO";
 
 // This line prints for every model code. It shows SI only when getInvioAvvisoTelematico returns
 // exactly "1".
 if(getInvioAvvisoTelematico().equals("1")){
 quadroE_SIpresenteAvvisoTelemtico="SI";
 }
       
 
     
 sezione.addElement("Invio avviso telematico all'intermediario: "+quadroE_SIpresenteAvvisoTelemtico);
 
if(receiptRecord.substring(27,30).startsWith("IVA"))
 sezione.addElement("Situazioni particolari: "+quadroPrestSfacr);

  return sezione;
 }
 
 /**
  * Two request flags, at 98 for the declarant and at 577 for the spouse, each give SI only for a
  * trimmed "1". Each flag is printed over two lines.
  */
 private Vector buildAvvisoAssistenzaLines(){
 Vector assistenza=new Vector();
  
 String nomeAssistenza_SI_NO="";
 String percettori_SI_NO="";
 
 if(receiptRecord.substring(98,99).trim().equals("1"))
 nomeAssistenza_SI_NO="SI";
 else
 nomeAssistenza_SI_NO="NO";
 if(receiptRecord.substring(577,578).trim().equals("1"))
 percettori_SI_NO="SI";
 else
 percettori_SI_NO="NO";
 
 assistenza.addElement("Richiesta del dichiarante di inviare l'avviso telematico");
 assistenza.addElement("al soggetto che presta l'assistenza fiscale: "+nomeAssistenza_SI_NO);
 assistenza.addElement("Richiesta del coniuge di inviare l'avviso telematico");
 assistenza.addElement("al soggetto che presta l'assistenza fiscale: "+percettori_SI_NO);
 return assistenza;
 }
 
 /**
  * The single flag at 419 gives SI only for "1"; otherwise NO. It is printed over two lines.
  */
 private Vector buildConcordatoLines(){
 String partecipazioneConcordato="NO";
  Vector concordato =new Vector(); 
 if(receiptRecord.substring(419,420).trim().equals("1"))
  partecipazioneConcordato="SI";
 else
 
 partecipazioneConcordato="NO";
 
 concordato.addElement("Assenso ad aderire al concordato da parte dei soci");
 concordato.addElement("o associati: "+partecipazioneConcordato);
 return concordato;
 
 
 }

/*
 * Turns fixed-width receipt records into lines of readable receipt text. Almost every value is a
 * substring at a fixed offset of receiptRecord; a few come from fornitura. Each helper swaps in a
 * placeholder such as "---" or "0" when its field is blank or zero, and returns either one String
 * or a Vector of lines. The two error-list builders walk five 106-character diagnostic slots and
 * decode each code through LeggiScarti, decodeDiagnosis or ctrlCFiscale. They share the
 * asterisk flag and extraData with the rest of the class, and typeCode picks the line break they
 * use. A record shorter than the highest offset a method reads makes substring throw
 * StringIndexOutOfBoundsException.
 */

	/**
	 * Builds six lines: two fixed intro lines that carry the reference period, then one line for
	 * the count at 135-143 and lines for the three 3-character counts at 143-146, 146-149 and
	 * 149-152. Each non-blank count goes through allineaNumero with width 8; a blank one keeps the
	 * 8-character placeholder "     ---", so the labels stay lined up either way.
	 */
	private Vector riepilogoDenuncia(){
		Vector desc = new Vector();
		String sNumeroIscrittiAssicurati= "     ---";
		String sNumeroQuadriZ1= "     ---";
		String sNumeroQuadriZ2= "     ---";
		String sNumeroQuadriZ3= "     ---";
		String PeriodoRiferimento = "";
		String PeriodoRiferimentoAG = "";
		String LibraryExc = "La presente denuncia relativa al periodo";

		if (!receiptRecord.substring(135,143).trim().equals("")) sNumeroIscrittiAssicurati=allineaNumero(receiptRecord.substring(135,143).trim(),8);
		if (!receiptRecord.substring(143,146).trim().equals("")) sNumeroQuadriZ1=allineaNumero(receiptRecord.substring(143,146).trim(),8);
		if (!receiptRecord.substring(146,149).trim().equals("")) sNumeroQuadriZ2=allineaNumero(receiptRecord.substring(146,149).trim(),8);
		if (!receiptRecord.substring(149,152).trim().equals("")) sNumeroQuadriZ3=allineaNumero(receiptRecord.substring(149,152).trim(),8);
		// The period is built back to front: first "/" plus the four characters at 368-372, then
		// the two characters at 366-368 are put in front, so "03" and "2011" give "03/2011".
		PeriodoRiferimento = new StringBuffer().append("/").append(receiptRecord.substring(368,372)).toString();

		PeriodoRiferimento =  new StringBuffer(receiptRecord.substring(366,368)).append(PeriodoRiferimento).toString();

		PeriodoRiferimentoAG = new StringBuffer("di riferimento ").append(PeriodoRiferimento).append(" e' composta da:").toString();

		String sIscritti= new StringBuffer().append("numero iscritti INPDAP: ").append(sNumeroIscrittiAssicurati).toString();
		String row1= new StringBuffer().append("numero quadri Z1      : ").append(sNumeroQuadriZ1).toString();
		String row2= new StringBuffer().append("numero quadri Z2      : ").append(sNumeroQuadriZ2).toString();
		String row3= new StringBuffer().append("numero quadri Z3      : ").append(sNumeroQuadriZ3).toString();
		desc.addElement(LibraryExc);
		desc.addElement(PeriodoRiferimentoAG);
		desc.addElement(sIscritti);
		desc.addElement(row1);
		desc.addElement(row2);
		desc.addElement(row3);
		return desc;
	}
	/**
	 * Same six-line layout as riepilogoDenuncia, but the counts come from 152-169 and a blank
	 * count shows "       0" instead of "---". The first line names supply n. X of Y, taken from
	 * fornitura.
	 */
	private Vector riepilogoFornitura(){
		Vector desc = new Vector();
		String sNumeroIscrittiAssicurati= "       0";
		String sNumeroQuadriZ1= "       0";
		String sNumeroQuadriZ2= "       0";
		String sNumeroQuadriZ3= "       0";
		String sFornitura ="";
		String sFornitura1 = "";
		if (!receiptRecord.substring(152,160).trim().equals("")) sNumeroIscrittiAssicurati=allineaNumero(receiptRecord.substring(152,160).trim(),8);
		if (!receiptRecord.substring(160,163).trim().equals("")) sNumeroQuadriZ1=allineaNumero(receiptRecord.substring(160,163).trim(),8);
		if (!receiptRecord.substring(163,166).trim().equals("")) sNumeroQuadriZ2=allineaNumero(receiptRecord.substring(163,166).trim(),8);
		if (!receiptRecord.substring(166,169).trim().equals("")) sNumeroQuadriZ3=allineaNumero(receiptRecord.substring(166,169).trim(),8);
		// Both numbers are run through allineaNumero and then trimmed, so no padding reaches the
		// sentence built below.
		sFornitura = allineaNumero(fornitura.substring(445,449).trim(),8).trim();
		sFornitura1 = allineaNumero(fornitura.substring(449,453).trim(),8).trim();

		sFornitura = new StringBuffer("Il presente file, relativo alla fornitura n. ").append(sFornitura).append(" di ").append(sFornitura1).toString();
		String sTextFornitura = "della denuncia in oggetto, e' composto da:";
		String sIscritti= new StringBuffer().append("numero iscritti INPDAP: ").append(sNumeroIscrittiAssicurati).toString();
		String row1= new StringBuffer().append("numero quadri Z1      : ").append(sNumeroQuadriZ1).toString();
		String row2= new StringBuffer().append("numero quadri Z2      : ").append(sNumeroQuadriZ2).toString();
		String row3= new StringBuffer().append("numero quadri Z3      : ").append(sNumeroQuadriZ3).toString();

		desc.addElement(sFornitura);
		desc.addElement(sTextFornitura);
		desc.addElement(sIscritti);
		desc.addElement(row1);
		desc.addElement(row2);
		desc.addElement(row3);
		return desc;
	}
	private Vector numeroRighiCompilati(){
		Vector desc = new Vector();
		String numeroRighiCompilati = "---";
		String s1 = "";

		// Blank, "000" and "0" keep the "---" placeholder; any other text in the 8-character field
		// at 412-420 is formatted through allineaNumero and trimmed.
		if (!receiptRecord.substring(412,420).trim().equals("") && !receiptRecord.substring(412,420).trim().equals("000") && !receiptRecord.substring(412,420).trim().equals("0")){
			numeroRighiCompilati = allineaNumero(receiptRecord.substring(412,420).trim(),8).trim();
		}

		s1 = new StringBuffer("Numero dei righi compilati: ").append(numeroRighiCompilati).toString();
		desc.addElement(s1);
		return desc;
	}
/*****************************************************************************
* Dati del mittente (codice aggiuntivo)
******************************************************************************/
	private String getCodiceAggiuntivo(){
		String dato="";
		// A 39-character field at 2000-2039, trimmed; a blank field returns "".
		dato = receiptRecord.substring(2000,2039).trim();
		return dato;
	}
/*****************************************************************************
* Dati del soggetto incaricato
******************************************************************************/

	private String getCodiceIncaricato(){

		String dato = "";
		// The check only skips the assignment, so a blank 20-character field at 1833-1853 yields
		// "" just as it would without it.
		if (!receiptRecord.substring(1833,1853).trim().equals("")) dato = receiptRecord.substring(1833,1853).trim();
		return dato;
	}
	/**
	 * Returns the trimmed character at 89 only when the form code at 27-30 starts with "DE"; any
	 * other record gives "".
	 */
	private String getTipoModulo(){
		String tipoModulo = "";
		if (receiptRecord.substring(27,30).startsWith("DE")){
			if (receiptRecord.substring(89,90).trim().equals("1")){

			}
			tipoModulo = receiptRecord.substring(89,90).trim();
	}
	return tipoModulo;
}

	private String getNotaAllegati() {
		String allegati = "";
		// The note appears only when the code at 27-30 starts with UNI, U60 or U50 and the flag at
		// 2124 is exactly "1"; otherwise it is "".
		if ((receiptRecord.substring(27,30).startsWith("UNI") || receiptRecord.substring(27,30).startsWith("U60") || receiptRecord.substring(27,30).startsWith("U50")) && receiptRecord.substring(2124,2125).equals("1")) allegati = "allegati alla dichiarazione";
		return allegati;
	}
	public String getInvioAvvisoTelematico(){
			String NUMComuni = "";
			// Single character at 230, trimmed, so a space comes back as "".
			NUMComuni = receiptRecord.substring(230,231).trim();
			return NUMComuni;
	}
	private Vector getElencoErrori(int TipoRicevuta){
	/*
	resitusce un Vector con il testo iniziale, il testo della decodifica degli errori, e il testo finale;
	puo' restituire un Vector vuoto o con un Element = [ERRORE] se vi sono errori irrecuperabili nel buffer
	*/
	Vector desc = new Vector();
	String time = "";
	String date = "";
	String errore1 = "";
	String numeroErrore = "";
	String occorrenza = "";
	String errore3 = "";
	String CAMPO = "";
	String SCARTO = "";
	String CONTROLLO = "";
	String TOTALE = "";
	// Diagnostic slots start at 622 and are 106 characters each: 105 characters of data and one
	// asterisk flag at +105. Five slots end at 622+5*106=1152, exactly where the first trailer
	// count begins.
	String subBuffer = receiptRecord;
	int newPosition = 622;
	// Resets shared state first, so an asterisk or extraData left by an earlier call cannot leak
	// into this list.
	setAsterisco(false);
	extraData="";
	String InvioConTimbro="";
	String NumeroModuloRicorrente = "";
	String Progressivo = "";
	String TextOccorrenza = "";
	int numeroCampoInt = 0;
	String a_capo = "\n";
	if (typeCode.equals("I")) a_capo = "<br>";
	if (typeCode.equals("P")) a_capo = "\n";
	// RecordDa and RecordA feed the header line; the 20-character identifier at 54-74 replaces
	// that header for some records.
	String RecordDa = subBuffer.substring(18,27);
	String RecordA = subBuffer.substring(605,614);
	String IdentificativoDICHIARAZIONE = subBuffer.substring(54,74);
	String s = "";
	// The header is written only when the first slot's offset +18..+22 (640-644) is not blank and
	// TipoRicevuta is not 1.
	if (!subBuffer.substring(newPosition+18,newPosition+22).trim().equals("") && TipoRicevuta!=1){
		// The identifier line is chosen when the trimmed identifier is exactly 5 characters long
		// and the code at 27-32 starts with "IRA11"; every other case prints the record range.
		if (IdentificativoDICHIARAZIONE.trim().length()==5 && receiptRecord.substring(27,32).startsWith("IRA11") && TipoRicevuta!=1) {
			s = new StringBuffer("Identificativo dichiarazione: ").append(IdentificativoDICHIARAZIONE).append(a_capo).append(" ").append(a_capo).toString();
			desc.addElement(s);
		}else{
			s = new StringBuffer("Record da ").append(RecordDa).append("  a  ").append(RecordA).append(a_capo).append(" ").append(a_capo).toString();
			desc.addElement(s);
		}
	}
	for (int i=1; i<6; i++){
		// A slot whose 4-character code at +19..+23 is blank adds nothing, but newPosition still
		// moves on by 106 below.
		if (!subBuffer.substring(newPosition+19,newPosition+23).trim().equals("")){
			// Integer.valueOf throws NumberFormatException if the trimmed code is not a plain
			// integer.
			int LunghezzaCAMPO = Integer.valueOf(subBuffer.substring(newPosition+19,newPosition+23).trim()).intValue();
			// Codes above 999 send the form code at 27-32 and the whole 105-character slot to
			// decodeDiagnosis. An empty result drops every line gathered so far and returns a
			// one-element Vector holding "ERRORE".
			if (LunghezzaCAMPO > 999) {
				String Errori = decodeDiagnosis(subBuffer.substring(27,32), subBuffer.substring(newPosition,newPosition+105));
				if (Errori.equals("")){
				  Vector errore = new Vector();
				  errore.addElement("ERRORE");
				  return errore;
				}
				String Errori1 = Errori;
					desc.addElement("");
					s = new StringBuffer().append(Errori1).append(a_capo).toString();
					desc.addElement(new StringBuffer().append(s).append(" ").toString());
			}else{
			String codiceErrore = subBuffer.substring(newPosition+19,newPosition+23).trim();
			String NumeroModulo = "";
			// The module number at +31..+39 is shown only when it is not blank, "0" or "00000000".
			if (!subBuffer.substring(newPosition+31,newPosition+39).trim().equals("") && !subBuffer.substring(newPosition+31,newPosition+39).trim().equals("00000000") && !subBuffer.substring(newPosition+31,newPosition+39).trim().equals("0")) NumeroModulo = new StringBuffer("        N. Modulo: ").append(subBuffer.substring(newPosition+31,newPosition+39).trim()).toString();
			String CodiceCampo = "        Codice campo: ";
			String recordA = "";
			// The record-type code at +17..+19 picks the label. For "00" the label is "Progr.
			// campo", and "(rec. A)" is added only when the module number is zero; "01" and "03"
			// give "(rec. B)".
			if (subBuffer.substring(newPosition+17,newPosition+19).trim().equals("00") || subBuffer.substring(newPosition+17,newPosition+19).trim().equals("0")){
				CodiceCampo = "        Progr. campo: ";
				if (subBuffer.substring(newPosition+31,newPosition+39).trim().equals("00000000") || subBuffer.substring(newPosition+31,newPosition+39).trim().equals("0"))
				{ recordA = " (rec. A)"; }
			}
			if (subBuffer.substring(newPosition+17,newPosition+19).trim().equals("01") || subBuffer.substring(newPosition+17,newPosition+19).trim().equals("1")){
				CodiceCampo = "        Progr. campo: ";
				recordA = " (rec. B)";
			}
			if (subBuffer.substring(newPosition+17,newPosition+19).trim().equals("03") || subBuffer.substring(newPosition+17,newPosition+19).trim().equals("3")){
				CodiceCampo = "        Progr. campo: ";
				recordA = " (rec. B)";
			}
			String Record = "";
			String CampoErrato = subBuffer.substring(newPosition+23,newPosition+31).trim();
			String SEDE = "";
			// Error 0108 is tagged "(rec. M)" and gets the sede text from the fixed offsets
			// 2277-2280, which do not depend on the slot.
			if (subBuffer.substring(newPosition+19,newPosition+23).equals("0108")){
				recordA = " (rec. M)";
				SEDE = new StringBuffer(" - sede: ").append(subBuffer.substring(2277,2280)).toString();
			}
			if (subBuffer.substring(newPosition+19,newPosition+23).equals("0007")){
				CampoErrato = "";
				CodiceCampo = "";
			}
			// Type "05" drops the field label, the field code and the record tag, leaving only the
			// error code and the module number.
			if (subBuffer.substring(newPosition+17,newPosition+19).trim().equals("05") || subBuffer.substring(newPosition+17,newPosition+19).trim().equals("5") ){
				CampoErrato = "";
				CodiceCampo = "";
				recordA = "";
			}
			desc.addElement("");
			// Example: code "0010", module "00000003", type "01" and field "00000012" give "Codice
			// errore: 0010        N. Modulo: 00000003        Progr. campo: 00000012 (rec. B)".
			s = new StringBuffer().append("Codice errore: ").append(codiceErrore).append(NumeroModulo).append(CodiceCampo).append(CampoErrato).append(recordA).toString();
			desc.addElement(s);
			// Type "03" adds the free text at +55..+90 and returns at once, so later slots and all
			// trailer notes are left out.
			if (subBuffer.substring(newPosition+17,newPosition+19).trim().equals("03") || subBuffer.substring(newPosition+17,newPosition+19).trim().equals("3")){
				String descrizioneErrore = subBuffer.substring(newPosition+55,newPosition+90).trim();
				desc.addElement(new StringBuffer().append(descrizioneErrore).append(a_capo).append(" ").toString());
				return desc;

			}else{
				// The description is looked up from the two characters at 30-32, the trimmed code
				// and typeCode. An empty description aborts the list with "ERRORE" in the same way
				// as the diagnosis path.
				String ErroreDecodificato = new LeggiScarti(receiptRecord.substring(30,32),codiceErrore, typeCode).getDescrizione();
				if (ErroreDecodificato.trim().equals("")) {
					Vector errore = new Vector();
					errore.addElement("ERRORE");
					return errore;
				}
				// Error 0007 gets only its description, with no "Valore" line.
				if (subBuffer.substring(newPosition+19,newPosition+23).equals("0007")){
					desc.addElement(new StringBuffer().append(ErroreDecodificato).append(a_capo).append(" ").toString());
				}else{
					desc.addElement(ErroreDecodificato);
					String xProgressivo = "";
					// The value at +39..+71 is 32 characters and is not trimmed, so its padding
					// shows inside the brackets.
					CampoErrato = subBuffer.substring(newPosition+39,newPosition+71);
					String asteriskVector = "";
					if (TipoRicevuta != 1){
							// A "*" at +105 marks a repeated error and sets the shared flag that
							// makes the closing note appear; this happens only when TipoRicevuta
							// is not 1.
							if (subBuffer.substring(newPosition+105,newPosition+106).trim().equals("*")) {asteriskVector = "  *";
								setAsterisco(true);
							}
					}
					desc.addElement(new StringBuffer().append("Valore: [").append(CampoErrato).append(SEDE).append("]").append(asteriskVector).append(a_capo).append(" ").toString());
				}
			}
		} // end else se lunghezzaCampo > 999
		}
		newPosition = newPosition + 106;
	}
	// TipoRicevuta 1 gets only the slot lines, without the asterisk note and the trailer counts.
	if(TipoRicevuta==1){
		return desc;
	}
	if (getAster()) {
	desc.addElement(" ");
	desc.addElement(new StringBuffer("L'eventuale presenza di un \"*\" indica che lo stesso errore e' ripetuto piu'").append(a_capo).append("volte.").toString());
	}
	CAMPO = "";
	SCARTO = "";
	// Each count is parsed without trimming, so "007" prints as 7, while blank and "000" add
	// nothing.
	if (!receiptRecord.substring(1152,1155).trim().equals("") && !receiptRecord.substring(1152,1155).trim().equals("000")) {CAMPO = new StringBuffer("Esistono ulteriori ").append(Integer.valueOf(receiptRecord.substring(1152,1155)).intValue()).append(" errori di tipo formale che comportano lo scarto della").append(a_capo).append("dichiarazione.").toString();
		desc.addElement(" ");
		desc.addElement(CAMPO);
	}
	if (!receiptRecord.substring(1155,1158).trim().equals("") && !receiptRecord.substring(1155,1158).trim().equals("000")) {SCARTO = new StringBuffer("Esistono ulteriori ").append(Integer.valueOf(receiptRecord.substring(1155,1158)).intValue()).append(" campi con incongruenze nei dati che comportano lo scarto").append(a_capo).append("della dichiarazione.").toString();
		desc.addElement(" ");
		desc.addElement(SCARTO);

	}
	CONTROLLO = "";
	TOTALE = "";
	// Any single character at 1806 other than blank or "0" adds the control-software note.
	if (!receiptRecord.substring(1806,1807).trim().equals("") && !receiptRecord.substring(1806,1807).trim().equals("0")) {CONTROLLO = "Esistono ulteriori errori verificabili mediante il software di controllo.";
		desc.addElement(" ");
		desc.addElement(CONTROLLO);
	}
	return desc;
	}
	/**
	 * Works like getElencoErrori with a different layout. The slots start at 578, and the header
	 * is always the record range with RecordA at 80-89. There is no sede text, error 0021 goes
	 * through ctrlCFiscale, and the trailer fields sit at 1108, 1111 and 554.
	 */
	private Vector getElencoErroriRecord(int TipoRicevuta){
	/*
	resitusce un Vector con il testo iniziale, il testo della decodifica degli errori, e il testo finale;
	puo' restituire un Vector vuoto o con un Element = [ERRORE] se vi sono errori irrecuperabili nel buffer
	*/
	Vector desc = new Vector();
	String time = "";
	String date = "";
	String errore1 = "";
	String numeroErrore = "";
	String occorrenza = "";
	String errore3 = "";
	String CAMPO = "";
	String SCARTO = "";
	String CONTROLLO = "";
	String TOTALE = "";
	String subBuffer = receiptRecord;
	// Five 106-character slots from 578 end at 578+530=1108, where the first trailer count starts.
	int newPosition = 578;
	setAsterisco(false);
	extraData="";
	String InvioConTimbro="";
	String NumeroModuloRicorrente = "";
	String Progressivo = "";
	String TextOccorrenza = "";
	int numeroCampoInt = 0;
	String a_capo = "\n";
	if (typeCode.equals("I")) a_capo = "<br>";
	if (typeCode.equals("P")) a_capo = "\n";
	String RecordDa = subBuffer.substring(18,27);
	String RecordA = subBuffer.substring(80,89);

	String s = "";
	if (!subBuffer.substring(newPosition+18,newPosition+22).trim().equals("") && TipoRicevuta!=1){

			s = new StringBuffer("Record da ").append(RecordDa).append("  a  ").append(RecordA).append(a_capo).append(" ").append(a_capo).toString();
			desc.addElement(s);

	}
	for (int i=1; i<6; i++){
		if (!subBuffer.substring(newPosition+19,newPosition+23).trim().equals("")){
			int LunghezzaCAMPO = Integer.valueOf(subBuffer.substring(newPosition+19,newPosition+23).trim()).intValue();
			if (LunghezzaCAMPO > 999) {
				String Errori = decodeDiagnosis(subBuffer.substring(27,32), subBuffer.substring(newPosition,newPosition+105));
				if (Errori.equals("")){
				  Vector errore = new Vector();
				  errore.addElement("ERRORE");
				  return errore;
				}
				String Errori1 = Errori;
					desc.addElement("");
					s = new StringBuffer().append(Errori1).append(a_capo).toString();
					desc.addElement(new StringBuffer().append(s).append(" ").toString());
			}else{
			String codiceErrore = subBuffer.substring(newPosition+19,newPosition+23).trim();
			String NumeroModulo = "";
			if (!subBuffer.substring(newPosition+31,newPosition+39).trim().equals("") && !subBuffer.substring(newPosition+31,newPosition+39).trim().equals("00000000") && !subBuffer.substring(newPosition+31,newPosition+39).trim().equals("0")) NumeroModulo = new StringBuffer("        N. Modulo: ").append(subBuffer.substring(newPosition+31,newPosition+39).trim()).toString();
			String CodiceCampo = "        Codice campo: ";
			String recordA = "";
			if (subBuffer.substring(newPosition+17,newPosition+19).trim().equals("00") || subBuffer.substring(newPosition+17,newPosition+19).trim().equals("0")){
				CodiceCampo = "        Progr. campo: ";
				if (subBuffer.substring(newPosition+31,newPosition+39).trim().equals("00000000") || subBuffer.substring(newPosition+31,newPosition+39).trim().equals("0"))
				{ recordA = " (rec. A)"; }
			}
			if (subBuffer.substring(newPosition+17,newPosition+19).trim().equals("01") || subBuffer.substring(newPosition+17,newPosition+19).trim().equals("1")){
				CodiceCampo = "        Progr. campo: ";
				recordA = " (rec. B)";
			}
			if (subBuffer.substring(newPosition+17,newPosition+19).trim().equals("03") || subBuffer.substring(newPosition+17,newPosition+19).trim().equals("3")){
				CodiceCampo = "        Progr. campo: ";
				recordA = " (rec. B)";
			}
			String Record = "";
			String CampoErrato = subBuffer.substring(newPosition+23,newPosition+31).trim();
			if (subBuffer.substring(newPosition+19,newPosition+23).equals("0007")){
				CampoErrato = "";
				CodiceCampo = "";
			}
			desc.addElement("");
			s = new StringBuffer().append("Codice errore: ").append(codiceErrore).append(NumeroModulo).append(CodiceCampo).append(CampoErrato).append(recordA).toString();
			desc.addElement(s);
			if (subBuffer.substring(newPosition+17,newPosition+19).trim().equals("03") || subBuffer.substring(newPosition+17,newPosition+19).trim().equals("3")){
				String descrizioneErrore = subBuffer.substring(newPosition+55,newPosition+90).trim();
				desc.addElement(new StringBuffer().append(descrizioneErrore).append(a_capo).append(" ").toString());
				return desc;

			}else{
			// Code 0021 sets extraData to "1" and copies every line of
			// ctrlCFiscale(receiptRecord, "I") into the list. The "I" is fixed and does not
			// follow typeCode. No "ERRORE" check and no "Valore" line apply on this path.
			if(codiceErrore.equals("0021")){
				Vector desc1 = new Vector();
				extraData = "1";
				desc1 = ctrlCFiscale(receiptRecord, "I");
				if (desc1.size()!=0){
					for (int q=0;q<desc1.size();q++){
						s = (String)desc1.elementAt(q);
						desc.addElement(s);
					}
				}
			}else{
				String ErroreDecodificato = new LeggiScarti(receiptRecord.substring(30,32),codiceErrore, typeCode).getDescrizione();
				if (ErroreDecodificato.trim().equals("")) {
					Vector errore = new Vector();
					errore.addElement("ERRORE");
					return errore;
				}
				if (subBuffer.substring(newPosition+19,newPosition+23).equals("0007")){
					desc.addElement(new StringBuffer().append(ErroreDecodificato).append(a_capo).append(" ").toString());
				}else{
					desc.addElement(ErroreDecodificato);
					String xProgressivo = "";
					CampoErrato = subBuffer.substring(newPosition+39,newPosition+71);
					String asteriskVector = "";
					if (TipoRicevuta != 1){
							if (subBuffer.substring(newPosition+105,newPosition+106).trim().equals("*")) {asteriskVector = "  *";
								setAsterisco(true);
							}
					}
					// Same value line as in getElencoErrori, but without the sede text.
					desc.addElement(new StringBuffer().append("Valore: [").append(CampoErrato).append("]").append(asteriskVector).append(a_capo).append(" ").toString());
				}
			}
				}
		} // end else se lunghezzaCampo > 999
		}
		newPosition = newPosition + 106;
	}
	if(TipoRicevuta==1){
		return desc;
	}
	if (getAster()) {
	desc.addElement(" ");
	desc.addElement(new StringBuffer("L'eventuale presenza di un \"*\" indica che lo stesso errore e' ripetuto piu'").append(a_capo).append("volte.").toString());
	}
	CAMPO = "";
	SCARTO = "";
	if (!receiptRecord.substring(1108,1111).trim().equals("") && !receiptRecord.substring(1108,1111).trim().equals("000")) {CAMPO = new StringBuffer("Esistono ulteriori ").append(Integer.valueOf(receiptRecord.substring(1108,1111)).intValue()).append(" errori di tipo formale che comportano lo scarto della").append(a_capo).append("dichiarazione.").toString();
		desc.addElement(" ");
		desc.addElement(CAMPO);
	}
	if (!receiptRecord.substring(1111,1114).trim().equals("") && !receiptRecord.substring(1111,1114).trim().equals("000")) {SCARTO = new StringBuffer("Esistono ulteriori ").append(Integer.valueOf(receiptRecord.substring(1111,1114)).intValue()).append(" campi con incongruenze nei dati che comportano lo scarto").append(a_capo).append("della dichiarazione.").toString();
		desc.addElement(" ");
		desc.addElement(SCARTO);

	}
	CONTROLLO = "";
	TOTALE = "";
	// The control-software flag here is at 554, before the slot area.
	if (!receiptRecord.substring(554,555).trim().equals("") && !receiptRecord.substring(554,555).trim().equals("0")) {CONTROLLO = "Esistono ulteriori errori verificabili mediante il software di controllo.";
		desc.addElement(" ");
		desc.addElement(CONTROLLO);
	}
	return desc;
 }

	private String getPresenza730(){
		String presenza730 = "";
		// The text is returned only when the code at 27-30 starts with "730" and the flag at 2306
		// is "1".
		if (receiptRecord.substring(27,30).startsWith("730") && receiptRecord.substring(2306,2307).equals("1"))
		{ presenza730 = "Presenza dei dati relativi al modello 730/4"; }
		return presenza730;
	}
	public String getModello(){
		return buffer;
	}

	private String getStatoModuloRW(){
		String presenzaRW = "Modulo RW assente";
		// "1" or "2" at 603 means present; any other character, a blank included, means absent.
		if(receiptRecord.substring(603,604).equals("1") || (receiptRecord.substring(603,604).equals("2")))
		{ presenzaRW = "Modulo RW presente"; }
		return presenzaRW;
	}
	private String getDescrizioneFornitura(){

		String dato = "";
		// Trimmed 30-character field of fornitura at 523-553; wrapping it in a StringBuffer does
		// not change the value.
		dato = new StringBuffer().append(fornitura.substring(523,553).trim()).toString();
		return dato;
	}
/*****************************************************************************
* Dati dell'operazione straordinaria
******************************************************************************/

 	private Vector getDatiOperazioneStraordinaria(){
 		// Always returns three labelled lines: tax code, VAT number and operation date, each shown
 		// as "---" when its field is empty.
 		Vector desc = new Vector();

 		String codiceFiscale = receiptRecord.substring(1853,1864).trim();
 		String partitaIva = receiptRecord.substring(1864,1875).trim();
 		String dataOperazione = "---";

 		String CodiceFiscale = "---";
 		String partIva = "---";

		// Both 11-character fields count as empty when blank, "0" or "00000000000".
		if (!codiceFiscale.trim().equals("") && !codiceFiscale.trim().equals("0") && !codiceFiscale.trim().equals("00000000000")){
			CodiceFiscale = codiceFiscale;
		}
		if (!partitaIva.trim().equals("") && !partitaIva.trim().equals("0") && !partitaIva.trim().equals("00000000000")){
			partIva = partitaIva;
		}

		// The 8-character field at 1875-1883 is split 2/2/4 with slashes, so "15032011" becomes
		// "15/03/2011"; blank, "0" and "00000000" keep "---".
		if (!receiptRecord.substring(1875,1883).equals("00000000") && !receiptRecord.substring(1875,1883).trim().equals("") && !receiptRecord.substring(1875,1883).trim().equals("0")){
			dataOperazione = new StringBuffer().append(receiptRecord.substring(1875,1877)).append("/").append(receiptRecord.substring(1877,1879)).append("/").append(receiptRecord.substring(1879,1883)).toString();
		}
		desc.addElement(new StringBuffer("Codice fiscale  : ").append(CodiceFiscale).toString());
		desc.addElement(new StringBuffer("Partita IVA     : ").append(partIva).toString());
		desc.addElement(new StringBuffer("Data dell'operazione straordinaria : ").append(dataOperazione).toString());
	return desc;
	}
	private String getNotaAllegatiU(){
		String allegati = "";
		// Uses the flag at 599 and any code starting with "U". getNotaAllegati reads a different
		// flag, at 2124, for a narrower set of codes.
		if (receiptRecord.substring(599,600).equals("1") && receiptRecord.substring(27,30).startsWith("U"))
		{allegati = "allegati alla dichiarazione";}
		return allegati;
	}
	private String getPeriodoImposta(){
			String periodoImposta = "";
			// For "IVC" it returns the raw four characters at 137-141, without a label, unless
			// they are blank or "0000".
			if (receiptRecord.substring(27,30).equals("IVC")){
				if (!receiptRecord.substring(137,141).trim().equals("") && !receiptRecord.substring(137,141).trim().equals("0000")){
					periodoImposta = receiptRecord.substring(137,141);
				}
			}else{
				// Otherwise both 8-character dates at 137 and 145 must be present and non-zero.
				// Each one is reordered from the order of its four, two and two characters, so
				// "20110101" and "20111231" give "01/01/2011 - 31/12/2011".
				if (!receiptRecord.substring(137,145).trim().equals("") && !receiptRecord.substring(137,145).trim().equals("00000000") && !receiptRecord.substring(145,153).trim().equals("") && !receiptRecord.substring(145,153).trim().equals("00000000")){
					periodoImposta = new StringBuffer("Periodo di imposta: ").append(receiptRecord.substring(143,145)).append("/").append(receiptRecord.substring(141,143)).append("/").append(receiptRecord.substring(137,141)).append(" - ").append(receiptRecord.substring(151,153)).append("/").append(receiptRecord.substring(149,151)).append("/").append(receiptRecord.substring(145,149)).toString();
				}
			}
			return periodoImposta;
	}
	private String getCodiceOpzione(){
		String CodiceOpzione = "";
		// The one character at 1969 is returned trimmed; blank or "0" gives "---".
		if (!receiptRecord.substring(1969,1970).trim().equals("") && !receiptRecord.substring(1969,1970).trim().equals("0")) {
			CodiceOpzione = receiptRecord.substring(1969,1970).trim();
		}else{
			CodiceOpzione = "---";
		}
		return CodiceOpzione;
	}

		/**
		 * The month field (406-408) comes before the year field (408-412) in the record, but the
		 * line prints the year first, e.g. "Anno: 2011      Mese: 03"; blank or zero parts show
		 * "---".
		 */
		private Vector getAnnoMese(){
			Vector desc = new Vector();
			String annoRiversato = "---";
			String meseRiversato = "---";
			if (!receiptRecord.substring(408,412).trim().equals("") && !receiptRecord.substring(408,412).trim().equals("0000") && !receiptRecord.substring(408,412).trim().equals("0")){
				annoRiversato = receiptRecord.substring(408,412);
			}
			if (!receiptRecord.substring(406,408).trim().equals("") && !receiptRecord.substring(406,408).trim().equals("00") && !receiptRecord.substring(406,408).trim().equals("0")){
				meseRiversato = receiptRecord.substring(406,408);
			}
			desc.addElement(new StringBuffer("Anno: ").append(annoRiversato).append("      Mese: ").append(meseRiversato).toString());
			return desc;
		}

/*
 * Turns two fixed-width text records into the lines of a printed receipt. receiptRecord and
 * fornitura are read only by zero-based substring positions, and flags, codes, dates and names
 * found there become Italian labels. Each private method returns either a single String or a
 * Vector of lines that a caller places on the receipt. None of the shown methods assigns
 * receiptRecord, fornitura or typeCode, so they can run in any order once those hold full records.
 * quadriCompilati and quadriConValori first call loadQuadriFile, which supplies the fieldLayout
 * entries they loop over. A record shorter than the highest position a method reads makes
 * substring throw StringIndexOutOfBoundsException.
 */
	
	/**
	 * Returns the intermediary's tax code, the commitment date and up to two notes. The type flag
	 * at 604 picks where the date is read: 1 or 4 read 283-291, 2 reads 368-376, 3 reads 365-373,
	 * and any other value leaves "---". A date field 12345678 prints as 12/34/5678, while a blank,
	 * "0" or all-zero field keeps the dash.
	 */
	private Vector accounting_list(){
		   	// Stays "---" when the tax code at 263-279 is blank, "0" or sixteen zeros.
		   	String cofAccountable="---";
		    String DateBudget="---";
		    
		    // Empty notes are left out of the result; only non-empty ones are appended.
		    String notes = "";
		    String note1 = "";
		    
		    

		    Vector DatiVD = new Vector();
		      // CODICE FISCALE INTERMEDIARIO 
		      if (!((this.receiptRecord.substring(263,279)).trim()).equals("")  
		      && !((this.receiptRecord.substring(263,279)).trim()).equals("0000000000000000")
		      &&     !((this.receiptRecord.substring(263,279)).trim()).equals("0"))cofAccountable=(this.receiptRecord.substring(263,279)).trim();
		    
		      // trim turns a blank flag into "", which matches no branch, so DateBudget keeps its
		      // placeholder.
		      if   ((this.receiptRecord.substring(604,605)).trim().equals("1")  
		          ||((this.receiptRecord.substring(604,605)).trim().equals("4")))
		        {
		          if ( !((this.receiptRecord.substring(283,291)).trim()).equals("")   
		          && !((this.receiptRecord.substring(283,291)).trim()).equals("00000000") 
		          &&       !((this.receiptRecord.substring(283,291)).trim()).equals("0"))
		          DateBudget=(this.receiptRecord.substring(283,285))+"/"+
		                       (this.receiptRecord.substring(285,287))+"/"+
		                       (this.receiptRecord.substring(287,291));
		      }
		          else if ((this.receiptRecord.substring(604,605)).trim().equals("2"))
		          {
		          if ( !((this.receiptRecord.substring(368,376)).trim()).equals("") 
		            && !((this.receiptRecord.substring(368,376)).trim()).equals("00000000")
		          &&    !((this.receiptRecord.substring(368,376)).trim()).equals("0"))
		          DateBudget=(this.receiptRecord.substring(368,370))+"/"+
		                       (this.receiptRecord.substring(370,372))+"/"+
		                       (this.receiptRecord.substring(372,376));
		      
		          if (!((this.receiptRecord.substring(355,380)).trim()).equals(""))
		             (this.receiptRecord.substring(355,380)).trim();
		          }
		          else if ((this.receiptRecord.substring(604,605)).trim().equals("3"))
		          {
		          if  (!((this.receiptRecord.substring(365,373)).trim()).equals("") 
		          && !((this.receiptRecord.substring(365,373)).trim()).equals("00000000")
		          &&    !((this.receiptRecord.substring(365,373)).trim()).equals("0"))
		          DateBudget=(this.receiptRecord.substring(365,367))+"/"+
		                       (this.receiptRecord.substring(367,369))+"/"+
		                       (this.receiptRecord.substring(369,373));
		      
		          if (!((this.receiptRecord.substring(355,365)).trim()).equals(""))
		             (this.receiptRecord.substring(355,365)).trim();
		          }

		  // The record kind at 27-30 picks the wording. CCN, CTR and IVC read two independent
		  // flags at 280 and 281, each set by "1", so both notes can appear together.
		  if (this.receiptRecord.substring(27,30).equals("CCN"))
		  {
		       if ((this.receiptRecord.substring(280,281)).equals("1")) 
		          note1 = "Comunicazione predisposta dalla consolidante"; 
		    
		       if ((this.receiptRecord.substring(281,282)).equals("1")) 
		          notes = "Comunicazione predisposta dal soggetto che la trasmette";
		  }
		  else if (this.receiptRecord.substring(27,30).equals("CTR"))
		  {
		    if ((this.receiptRecord.substring(280,281)).equals("1")) 
		      note1 = "Comunicazione predisposta dal soggetto che la trasmette"; 
		    
		    if ((this.receiptRecord.substring(281,282)).equals("1")) 
		      notes = "Comunicazione predisposta dall'interessato";
		  }
		  else if (this.receiptRecord.substring(27,30).equals("IVC"))
		  {
		    if ((this.receiptRecord.substring(280,281)).equals("1")) 
		      note1 = "Dichiarazione predisposta dal contribuente"; 
		    
		    if ((this.receiptRecord.substring(281,282)).equals("1")) 
		      notes = "Dichiarazione predisposta dal soggetto che la trasmette";
		  }
		  else
		  {
		    // Any other kind reads one flag at 279, where 1 or 2 chooses between the two notes, so
		    // at most one of them is set.
		    if ((this.receiptRecord.substring(279,280)).equals("1")) 
		      note1 = "Dichiarazione predisposta dal contribuente"; 
		    
		    if ((this.receiptRecord.substring(279,280)).equals("2")) 
		      notes = "Dichiarazione predisposta dal soggetto che la trasmette";
		  }

		  // The tax code and date lines are always the first two elements; the notes follow, note1
		  // before notes.
		  DatiVD.addElement("Codice fiscale dell'intermediario: "+cofAccountable);
		  DatiVD.addElement("Data dell'impegno: "+DateBudget);

		  
		  if (!note1.equals(""))  
		    DatiVD.addElement(note1);
		  
		  if (!notes.equals(""))  
		    DatiVD.addElement(notes);
		    
		  return DatiVD;
		    }

	/**
	 * Same output shape as accounting_list, but for a layout with the tax code at 117-133 and the
	 * type flag at 54. The date is read at 177-185 for types 1 and 4, at 68-76 for type 2 and at
	 * 65-73 for type 3.
	 */
	private Vector accoutimg_LisCp(){
		  String cofAccountable="---";
		   String DateBudget="---";
		    String notes = "";
		    String note1 = "";

		    Vector DatiVD = new Vector();

		      // CODICE FISCALE INTERMEDIARIO 
		      if (!((this.receiptRecord.substring(117,133)).trim()).equals("")  
		      && !((this.receiptRecord.substring(117,133)).trim()).equals("0000000000000000")
		      &&     !((this.receiptRecord.substring(117,133)).trim()).equals("0"))cofAccountable=(this.receiptRecord.substring(117,133)).trim();
		    
		      if   ((this.receiptRecord.substring(54,55)).trim().equals("1")  
		          ||((this.receiptRecord.substring(54,55)).trim().equals("4")))
		        {
		          if ( !((this.receiptRecord.substring(177,185)).trim()).equals("")   
		          && !((this.receiptRecord.substring(177,185)).trim()).equals("00000000") 
		          &&       !((this.receiptRecord.substring(177,185)).trim()).equals("0"))
		          DateBudget=(this.receiptRecord.substring(177,179))+"/"+
		                       (this.receiptRecord.substring(179,181))+"/"+
		                       (this.receiptRecord.substring(181,185));
		        }
		          else if ((this.receiptRecord.substring(54,55)).trim().equals("2"))
		          {
		          if ( !((this.receiptRecord.substring(68,76)).trim()).equals("") 
		            && !((this.receiptRecord.substring(68,76)).trim()).equals("00000000")
		          &&    !((this.receiptRecord.substring(68,76)).trim()).equals("0"))
		          DateBudget=(this.receiptRecord.substring(68,70))+"/"+
		                       (this.receiptRecord.substring(70,72))+"/"+
		                       (this.receiptRecord.substring(72,76));
		      
		          if (!((this.receiptRecord.substring(55,80)).trim()).equals(""))
		             (this.receiptRecord.substring(55,80)).trim();
		          }
		          else if ((this.receiptRecord.substring(54,55)).trim().equals("3"))
		          {
		          if  (!((this.receiptRecord.substring(65,73)).trim()).equals("") 
		          && !((this.receiptRecord.substring(65,73)).trim()).equals("00000000")
		          &&    !((this.receiptRecord.substring(65,73)).trim()).equals("0"))
		          DateBudget=(this.receiptRecord.substring(65,67))+"/"+
		                       (this.receiptRecord.substring(67,69))+"/"+
		                       (this.receiptRecord.substring(69,73));
		      
		          if (!((this.receiptRecord.substring(55,73)).trim()).equals(""))
		               (this.receiptRecord.substring(55,73)).trim();
		          }

		  // For CAP, CCN, CTR and every other kind, the flags at 133 and 134 are tested
		  // independently, so both notes can appear; only the wording changes with the kind.
		  if (this.receiptRecord.substring(27,30).equals("CAP"))
		  {
		       if ((this.receiptRecord.substring(133,134)).equals("1")) 
		          note1 = "Comunicazione predisposta dal contribuente"; 
		    
		       if ((this.receiptRecord.substring(134,135)).equals("1")) 
		          notes = "Comunicazione predisposta dal soggetto che la trasmette";
		  }
		  else if (this.receiptRecord.substring(27,30).equals("CCN"))
		  {
		    if ((this.receiptRecord.substring(133,134)).equals("1")) 
		      note1 = "Comunicazione predisposta dalla consolidante"; 
		    
		    if ((this.receiptRecord.substring(134,135)).equals("1")) 
		      notes = "Comunicazione predisposta dal soggetto che la trasmette";
		  }
		  else if (this.receiptRecord.substring(27,30).equals("CTR"))
		  {
		    if ((this.receiptRecord.substring(133,134)).equals("1")) 
		      note1 = "Comunicazione predisposta dal soggetto che la trasmette"; 
		    
		    if ((this.receiptRecord.substring(134,135)).equals("1")) 
		      notes = "Comunicazione predisposta dall'interessato";
		  }
		  else 
		  {
		    if ((this.receiptRecord.substring(133,134)).equals("1")) 
		      note1 = "Dichiarazione predisposta dal contribuente"; 
		    
		    if ((this.receiptRecord.substring(134,135)).equals("1")) 
		      notes = "Dichiarazione predisposta dal soggetto che la trasmette";
		  }

		  // the flag at position 188 is checked but adds no line to the receipt
		  if ((this.receiptRecord.substring(188,189)).equals("1")) {
		  }

		  DatiVD.addElement("Codice fiscale dell'intermediario: "+cofAccountable);
		  DatiVD.addElement("Data dell'impegno: "+DateBudget);

		  if (!note1.equals(""))
		    DatiVD.addElement(note1);  

		  if (!notes.equals(""))
		    DatiVD.addElement(notes);  


		  return DatiVD;
		    }

		/**
		 * Uses the same tax code and date rules as accounting_list, but always returns exactly
		 * four lines: tax code, date, the preparer note and the telematic-notice answer.
		 */
		private Vector Data_Rough_Return() {
			String cofAccountable = "---";
			String DateBudget = "---";
			// This default text is printed unchanged when the flag at 279 is neither 1 nor 2.
			String note1 = "Impegno a presentare in via telematica la dichiarazione:--";
			String note2 = "Ricezione avviso telematico: ";

			Vector DatiVD = new Vector();

			// CODICE FISCALE INTERMEDIARIO
			if (!this.receiptRecord.substring(263, 279).trim().equals("")
					&& !this.receiptRecord.substring(263, 279).trim().equals("0000000000000000")
					&& !this.receiptRecord.substring(263, 279).trim().equals("0"))
				cofAccountable = this.receiptRecord.substring(263, 279).trim();

			if ((this.receiptRecord.substring(604, 605).trim().equals("1"))
					|| (this.receiptRecord.substring(604, 605).trim().equals("4"))) {
				if (!this.receiptRecord.substring(283, 291).trim().equals("")
						&& !this.receiptRecord.substring(283, 291).trim().equals("00000000")
						&& !this.receiptRecord.substring(283, 291).trim().equals("0"))
					DateBudget = this.receiptRecord.substring(283, 285) + "/"
							+ this.receiptRecord.substring(285, 287) + "/"
							+ this.receiptRecord.substring(287, 291);
			} else if (this.receiptRecord.substring(604, 605).trim().equals("2")) {
				if (!this.receiptRecord.substring(368, 376).trim().equals("")
						&& !this.receiptRecord.substring(368, 376).trim().equals("00000000")
						&& !this.receiptRecord.substring(368, 376).trim().equals("0"))
					DateBudget = this.receiptRecord.substring(368, 370) + "/"
							+ this.receiptRecord.substring(370, 372) + "/"
							+ this.receiptRecord.substring(372, 376);

				if (!this.receiptRecord.substring(355, 380).trim().equals(""))
					this.receiptRecord.substring(355, 380).trim();
			} else if (this.receiptRecord.substring(604, 605).trim().equals("3")) {
				if (!this.receiptRecord.substring(365, 373).trim().equals("")
						&& !this.receiptRecord.substring(365, 373).trim().equals("00000000")
						&& !this.receiptRecord.substring(365, 373).trim().equals("0"))
					DateBudget = this.receiptRecord.substring(365, 367) + "/"
							+ this.receiptRecord.substring(367, 369) + "/"
							+ this.receiptRecord.substring(369, 373);

				if (!this.receiptRecord.substring(355, 365).trim().equals(""))
					this.receiptRecord.substring(355, 365).trim();

			}

			// SI only when getRicezioneAvvisoTelematico returns "1"; a blank or any other value
			// prints NO.
			String note5 = "NO";
			if (this.getRicezioneAvvisoTelematico().equals("1"))
				note5 = "SI";
			if ((this.receiptRecord.substring(279, 280)).equals("1"))
				note1 = "Dichiarazione predisposta dal contribuente";
			if ((this.receiptRecord.substring(279, 280)).equals("2"))
				note1 = "Dichiarazione predisposta dal soggetto che la trasmette";

			DatiVD.addElement("Codice fiscale dell'intermediario: " + cofAccountable);
			DatiVD.addElement("Data dell'impegno: " + DateBudget);
			DatiVD.addElement(note1);
			DatiVD.addElement(note2 + note5);

			return DatiVD;
		}

	/**
	 * Three-character code at fornitura 161-164, returned untrimmed.
	 */
	private String codiceFornitura161() {
		String result = "";
		return this.fornitura.substring(161, 164);
	}

	/**
	 * Three-character code at fornitura 79-82, returned untrimmed.
	 */
	private String codiceFornitura79() {
		String result = "";
		return this.fornitura.substring(79, 82);
	}

	// protocol, followed by its number and the presentation or transmission date for "R" records
	private String descrizioneProtocollo() {
		String result = "";
		// The protocol is the first 17 characters. Its first six are read as three two-digit pairs
		// printed in reverse order, with "20" before the last, so a protocol starting 123456
		// yields 56/34/2012.
		String protocollo = this.receiptRecord.substring(0, 17);
		String progressivo = this.receiptRecord.substring(32, 38);
		String vuoto = "";
		String data = protocollo.substring(4, 6) + "/" + protocollo.substring(2, 4) + "/20"
				+ protocollo.substring(0, 2);
		String descrizione;
		// Only records with R at position 17 get the number and date appended; any other value
		// returns the bare protocol.
		if (this.receiptRecord.substring(17, 18).equals("R")) {
			// INP records take the type flag from 54, all others from 604. A value of 2, 3 or 4
			// gives "trasmessa il"; 1, blank or anything else gives "presentata il".
			if (this.receiptRecord.substring(27, 30).toUpperCase().startsWith("INP")) {
				if (!this.receiptRecord.substring(54, 55).trim().equals("2")
						&& !this.receiptRecord.substring(54, 55).trim().equals("3")
						&& !this.receiptRecord.substring(54, 55).trim().equals("4")) {
					descrizione = protocollo + " - " + progressivo + "  presentata il " + data;
				} else {
					descrizione = protocollo + " - " + progressivo + "  trasmessa il " + data;
				}
			} else if (!this.receiptRecord.substring(604, 605).trim().equals("2")
					&& !this.receiptRecord.substring(604, 605).trim().equals("3")
					&& !this.receiptRecord.substring(604, 605).trim().equals("4")) {
				descrizione = protocollo + " - " + progressivo + "  presentata il " + data;
			} else {
				descrizione = protocollo + " - " + progressivo + "  trasmessa il " + data;
			}
		} else {
			descrizione = protocollo;
		}
		return descrizione;
	}

	// names of the quadri whose flag in the record is "1"; for 730 a "$" marks the first "C" quadro
	private String quadriCompilati(String codice) {
		String codiceModello = codice;
		String result = "";
		// Must run before the loop, because the positions and names come from fieldLayout as
		// loadQuadriFile leaves it for this model.
		loadQuadriFile(codiceModello);
		int contatore = 0;
		int contatore1 = 0;
		String vuoto = "";
		String vuoto1 = "";
		String vuoto2 = "";
		int separatoreInserito = 0;
		for (int i = 0; i < this.fieldLayout.size(); i++) {
			String voce = this.fieldLayout.elementAt(i).toString();
			// An entry starting 00910092 tests receiptRecord 91-92; a non-numeric prefix makes
			// Integer.valueOf throw NumberFormatException.
			int inizio = Integer.valueOf(voce.substring(0, 4));
			int fine = Integer.valueOf(voce.substring(4, 8));
			if (this.receiptRecord.substring(inizio, fine).trim().equals("1")) {
				String prefisso = "";
				String nomeQuadro;
				// In 730 records the entry's last character is a group letter, not part of the
				// name. The first entry with letter C gets a "$" prefix, and separatoreInserito
				// stops a second one.
				if (this.receiptRecord.substring(27, 30).equals("730")) {
					nomeQuadro = voce.substring(8, voce.length() - 1);
					if (voce.substring(voce.length() - 1).equals("C") && separatoreInserito == 0) {
						prefisso = "$";
						separatoreInserito = 1;
					}
				} else {
					nomeQuadro = voce.substring(8);
				}
				// A 730 quadro whose trimmed name starts with H is reported on standard output and
				// left out of the result.
				if (this.receiptRecord.substring(27, 30).equals("730") && nomeQuadro.trim().startsWith("H")) {
					System.out.println("presensa quadro H impostato : <" + nomeQuadro
							+ ">. Il quadro viene eliminato.");
					String scartato = "";
				} else {
					// Each name is followed by a space, so a non-empty result ends in a space, and
					// with no flag set the result is "".
					result = result + prefisso + nomeQuadro + " ";
				}
			}
		}
		return result;
	}

	/**
	 * A flag of 1 or 2 at 602 means present; blank, 0 or anything else gives the absent text.
	 */
	private String quadriIrap() {
		String result = "Quadri IRAP assenti";
		if (this.receiptRecord.substring(602, 603).equals("1") || this.receiptRecord.substring(602, 603).equals("2")) {
			result = "Quadri IRAP presenti";
		}
		return result;
	}

	// names of the quadri whose field is not "0", each followed by the field's value
	private String quadriConValori(String codice) {
		String codiceModello = codice;
		String result = "";
		// Reloads fieldLayout for this model, as quadriCompilati does, before reading positions
		// from it.
		loadQuadriFile(codiceModello);
		int contatore = 0;
		int contatore1 = 0;
		String vuoto = "";
		String vuoto1 = "";
		String vuoto2 = "";
		for (int i = 0; i < this.fieldLayout.size(); i++) {
			String voce = this.fieldLayout.elementAt(i).toString();
			int inizio = Integer.valueOf(voce.substring(0, 4));
			int fine = Integer.valueOf(voce.substring(4, 8));
			// Only a field that trims to exactly "0" is skipped. A blank field trims to "" and is
			// listed, and the untrimmed raw value is appended after the colon.
			if (!this.receiptRecord.substring(inizio, fine).trim().equals("0")) {
				String prefisso = "";
				String nomeQuadro = voce.substring(8);
				result = result + prefisso + nomeQuadro + ":" + this.receiptRecord.substring(inizio, fine) + " ";
			}
		}
		return result;
	}

	/**
	 * Presence flag at 598, with the same 1-or-2 rule as quadriIrap.
	 */
	private String quadroAc() {
		String result = "Quadro AC assente";
		if (this.receiptRecord.substring(598, 599).equals("1") || this.receiptRecord.substring(598, 599).equals("2")) {
			result = "Quadro AC presente";
		}
		return result;
	}

	/**
	 * Only "1" at position 91 prints SI; any other character prints NO.
	 */
	private String casellaQuadroSo() {
		String result = "Casella quadro SO: NO";
		if (this.receiptRecord.substring(91, 92).equals("1")) {
			result = "Casella quadro SO: SI";
		}
		return result;
	}

	/**
	 * Presence flag at 597, with the same 1-or-2 rule as quadriIrap.
	 */
	private String quadroVo() {
		String result = "Quadro VO assente";
		if (this.receiptRecord.substring(597, 598).equals("1") || this.receiptRecord.substring(597, 598).equals("2")) {
			result = "Quadro VO presente";
		}
		return result;
	}

	// two 40-character AS blocks starting at position 1158
	private Vector datiAs() {
		String vuoto = "";
		String vuoto1 = "";
		int contatore = 0;
		int contatore1 = 0;
		String vuoto2 = "";
		String vuoto3 = "";
		String vuoto4 = "";
		String vuoto5 = "";
		int contatore2 = 0;
		String lettera = "---";
		String vuoto6 = "";
		// Block i starts at 1158 + 40*i, so the two blocks cover 1158-1198 and 1198-1238.
		int posizione = 1158;
		String blocco = this.receiptRecord.substring(posizione, posizione + 40);
		Vector el = new Vector();
		for (int i = 0; i < 2; i++) {
			if (i > 0) {
				blocco = this.receiptRecord.substring(posizione, posizione + 40);
			}
			// A block whose first character is blank or 0 is skipped entirely. The blank spacer
			// line is added only before a second block that is printed.
			if (!blocco.substring(0, 1).trim().equals("") && !blocco.substring(0, 1).trim().equals("0")) {
				if (i > 0) {
					el.addElement(" ");
				}
				String tipologia = blocco.substring(0, 1).trim();
				// Characters 1-9 print as slash-separated groups of 2, 2 and 4. The fields at
				// 9-15, 15-21 and 27-33 are parsed as integers, which drops leading zeros (000012
				// prints as 12) and throws NumberFormatException if they are blank or non-numeric.
				String data = blocco.substring(1, 3) + "/" + blocco.substring(3, 5) + "/" + blocco.substring(5, 9);
				int numero = Integer.valueOf(blocco.substring(9, 15).trim());
				int articolo = Integer.valueOf(blocco.substring(15, 21).trim());
				String articoloCompleto;
				// The suffix at 21-27 is joined with a hyphen unless it is blank or 0; for
				// example, article 5 with suffix 2 prints 5-2. The comma suffix at 33-39 follows
				// the same rule.
				if (!blocco.substring(21, 27).trim().equals("") && !blocco.substring(21, 27).trim().equals("0")) {
					String articoloBis = blocco.substring(21, 27).trim();
					articoloCompleto = articolo + "-" + articoloBis;
				} else {
					articoloCompleto = "" + articolo;
				}
				int comma = Integer.valueOf(blocco.substring(27, 33).trim());
				String commaCompleto;
				if (!blocco.substring(33, 39).trim().equals("") && !blocco.substring(33, 39).trim().equals("0")) {
					String commaBis = blocco.substring(33, 39).trim();
					commaCompleto = comma + "-" + commaBis;
				} else {
					commaCompleto = "" + comma;
				}
				lettera = "---";
				if (!blocco.substring(39, 40).trim().equals("")) {
					lettera = blocco.substring(39, 40).trim();
				}
				// Each printed block adds three lines: its label AS1 or AS2, then type and date,
				// then the reference numbers.
				el.addElement("AS" + (i + 1));
				el.addElement("Tipologia: " + tipologia + "   Data: " + data);
				el.addElement("Num. " + numero + "  Art. " + articoloCompleto + "  Comma " + commaCompleto
						+ "  Lett. " + lettera);
			}
			posizione += 40;
		}
		return el;
	}

	/**
	 * Returns a name line and a tax-code line, built from the tax code at 230-246 and the
	 * 60-character name at 306-366. A missing value prints as "---".
	 */
	private Vector datiContribuente() {
		Vector DatiVD = new Vector();
		String codiceFiscale = this.receiptRecord.substring(230, 246).trim();
		String nominativo = this.receiptRecord.substring(306, 366);
		String etichetta = "";
		String codiceFiscaleStampa = "---";
		String nominativoStampa = "---";
		// When both are blank, the person label is used with "---" for both values.
		if (codiceFiscale.trim().equals("") && nominativo.trim().equals("")) {
			etichetta = "Cognome e nome  : ";
		} else {
			if (!codiceFiscale.trim().equals("")) {
				codiceFiscaleStampa = codiceFiscale;
			}
			if (!nominativo.trim().equals("")) {
				nominativoStampa = nominativo;
			}
			// a 16-character tax code belongs to a person: surname and name are split at position 24
			if (codiceFiscale.trim().length() == 16) {
				if (!nominativo.trim().equals("")) {
					// The name is split at character 24 and the two trimmed halves are joined with
					// one space.
					nominativoStampa = nominativo.substring(0, 24).trim() + " " + nominativo.substring(24).trim();
				}
				etichetta = "Cognome e nome  : ";
			}
			// Any tax code that is not 16 characters long uses the Denominazione label and the
			// whole trimmed name. This includes an empty code when a name is present.
			if (codiceFiscale.trim().length() != 16) {
				etichetta = "Denominazione   : ";
				if (!nominativo.trim().equals("")) {
					nominativoStampa = nominativo.trim();
				}
			}
		}
		String nominativoFormattato = eliminaVirgoletteParentesi(nominativoStampa);
		this.receiptRecord.substring(366, 368);
		DatiVD.addElement(etichetta + nominativoFormattato);
		DatiVD.addElement("Codice fiscale  : " + codiceFiscaleStampa);
		return DatiVD;
	}

			/**
			 * A choice is read only when position 1900 is "0". Positions 1892 to 1898 are checked
			 * in order and the first "1" wins, so any later flag is ignored.
			 */
			private String optionChurch() {
				String result = "non espressa";
				String opAdministrazioneEnte = "";

				if ((this.receiptRecord.substring(1900, 1901)).equals("0")) {

					if ((this.receiptRecord.substring(1892, 1893)).equals("1"))
						opAdministrazioneEnte = "Stato";
					else {
						if ((this.receiptRecord.substring(1893, 1894)).equals("1"))
							opAdministrazioneEnte = "Chiesa cattolica";
						else if ((this.receiptRecord.substring(1894, 1895)).equals("1"))
							opAdministrazioneEnte = "Unione Chiese cristiane avventiste del 7mo giorno";
						else if ((this.receiptRecord.substring(1895, 1896)).equals("1"))
							opAdministrazioneEnte = "Assemblee di Dio in Italia";
						else if ((this.receiptRecord.substring(1896, 1897)).equals("1"))
							opAdministrazioneEnte = "Unione delle Chiese Metodiste e Valdesi";
						else if ((this.receiptRecord.substring(1897, 1898)).equals("1"))
							opAdministrazioneEnte = "Chiesa Evangelica Luterana in Italia";
						else if ((this.receiptRecord.substring(1898, 1899)).equals("1"))
							opAdministrazioneEnte = "Unione Comunita' Ebraiche Italiane";
					}
				}

				// For supply codes X10 or Q20 at 60-63, a value at 145-161 starting with 2000, or
				// typeCode E, only whether a choice was made is printed. Otherwise the chosen
				// label is printed, or "non espressa" when no choice was made.
				if ((this.fornitura.substring(60, 63).equals("X10"))
						|| (this.fornitura.substring(60, 63).equals("Q20"))
						|| ((this.fornitura.substring(145, 161).trim())
								.startsWith("2000"))
						|| (this.typeCode.equals("E"))) {
					if (!opAdministrazioneEnte.trim().equals(""))
						result = "espressa";
					else
						result = "non espressa";
				} else {
					if (!opAdministrazioneEnte.trim().equals(""))
						result = opAdministrazioneEnte;
				}

				return result;
			}


	/**
	 * Returns the trimmed character at 282, so a blank flag gives "". Data_Rough_Return relies on
	 * this value being "1" to print SI.
	 */
	public String getRicezioneAvvisoTelematico() {
		String result = "";
		result = this.receiptRecord.substring(282,283).trim();
		
			return result;			
			}


		/**
		 * Returns two trimmed 20-character fornitura fields, 573-593 then 593-613; a blank field
		 * becomes an empty element rather than being dropped.
		 */
		private Vector Data_Cuaa(){
			  String dati=(this.fornitura.substring(573,593)).trim();
			  String dati1=(this.fornitura.substring(593,613)).trim();

		  Vector el = new Vector();
		  el.addElement(dati);
		  el.addElement(dati1);

		  return el;
			}
			  
			/**
			 * Returns the next two trimmed 20-character fields, 613-633 then 633-653, in the same
			 * shape as Data_Cuaa.
			 */
			private Vector Data_Cuaa_Second(){
				  String dati3=(this.fornitura.substring(613,633)).trim();
				  String dati4=(this.fornitura.substring(633,653)).trim();

			  Vector el = new Vector();
			  el.addElement(dati3);
			  el.addElement(dati4);

			  return el;
				}

/*
 * Turns fixed-width records into the lines of a tax-return receipt: the destination choices for
 * the eight and five per thousand shares, details of the filing body, option flags and lists of
 * notices. Each method reads single characters or fixed slices of receiptRecord (and sometimes
 * fornitura) with substring. It compares them to literal flags and returns a Vector of display
 * strings or a single String. The typeCode field is shared by all of them and picks the output
 * style: "I" gives HTML, anything else gives plain text with marker sequences. Every method
 * assumes the fields already hold records long enough for its highest offset, because the
 * empty-string defaults make the first substring call throw StringIndexOutOfBoundsException.
 */

	
	// Righe delle scelte otto e cinque per mille per i modelli 730 e UNI
	private Vector getDestinationLines() {
	    // Plain output wraps headings in the ~2/~1 markers and breaks lines with "\n". With
	    // typeCode "I" the same rows come out as <strong> tags and "<br>", so callers get
	    // identical row counts in both styles.
	    String prefix="~2";
	    String suffix="~1";
	    String newline="\n";
	    if(typeCode.equals("I")) {
	      prefix      = "<strong>";
	      suffix      = "</strong>";
	      newline     = "<br>";
	    }
	    String declPrefix  = "    DICHIARANTE: ";
	    String spousePrefix = "    CONIUGE    : ";
	    String destLevel1  = new StringBuffer(String.valueOf(prefix)).append("SCELTA PER LA DESTINAZIONE ").append(suffix).toString();
	    String ottoLabel = new StringBuffer(String.valueOf(prefix)).append("DELL'OTTO PER MILLE ").append(suffix).toString();
	    String irpefLabel1   = new StringBuffer(String.valueOf(prefix)).append("DELL'IRPEF").append(suffix).toString();
	    Vector rows          = new Vector();
	    String rigaVuota  = " ";
	    String destLevel2  = new StringBuffer(String.valueOf(prefix)).append("SCELTA PER LA DESTINAZIONE ").append(suffix).toString();
	    String cinqueLabel = new StringBuffer(String.valueOf(prefix)).append("DEL CINQUE PER MILLE ").append(suffix).toString();
	    String irpefLabel2   = new StringBuffer(String.valueOf(prefix)).append("DELL'IRPEF").append(suffix).toString();
	    // Only the 730 and UNI forms produce rows; any other form code returns an empty Vector.
	    if (receiptRecord.substring(27,30).equals("730")) {
	      String sceltaConiuge=spouseChurchChoice();
	      // Every row starts with a line break and the heading row starts with two, which leaves a
	      // blank line before the heading. The three heading parts are concatenated into one row.
	      rows.addElement(new StringBuffer(String.valueOf(newline)).append(newline).append(destLevel1).append(ottoLabel).append(irpefLabel1).toString());
	      rows.addElement(new StringBuffer(String.valueOf(newline)).append(declPrefix).append(sceltaConiuge).toString());
	      // Position 247 equal to "1" adds a CONIUGE row to both sections. A 730 record therefore
	      // yields 5 rows without the flag and 7 with it.
	      if (receiptRecord.substring(247,248).equals("1")) {
		sceltaConiuge=churchChoice();
		rows.addElement(new StringBuffer(String.valueOf(newline)).append(spousePrefix).append(sceltaConiuge).toString());
	      }
	      // A spacer row containing only the break and a single space, separating the eight per
	      // thousand section from the five per thousand one.
	      rows.addElement(new StringBuffer(String.valueOf(newline)).append(rigaVuota).toString());
	      // The variable is reused to hold the text from charityBeneficiaryNoteLegacy for the
	      // DICHIARANTE row of the second section.
	      sceltaConiuge=charityBeneficiaryNoteLegacy();
	      rows.addElement(new StringBuffer(String.valueOf(newline)).append(rigaVuota).append(newline).append(destLevel2).append(cinqueLabel).append(irpefLabel2).toString());
	      rows.addElement(new StringBuffer(String.valueOf(newline)).append(declPrefix).append(sceltaConiuge).toString());
	      if (receiptRecord.substring(247,248).equals("1")) {
		sceltaConiuge=charityBeneficiaryNote();
		rows.addElement(new StringBuffer(String.valueOf(newline)).append(spousePrefix).append(sceltaConiuge).toString());
	      }
	    }
	    // UNI rows carry no DICHIARANTE/CONIUGE prefix and ignore position 247, so this branch
	    // always adds five rows.
	    if (receiptRecord.substring(27,30).equals("UNI")) {
	      String sceltaConiuge=spouseChurchChoice();
	      rows.addElement(new StringBuffer(String.valueOf(newline)).append(newline).append(destLevel1).append(ottoLabel).append(irpefLabel1).toString());
	      rows.addElement(new StringBuffer(String.valueOf(newline)).append(sceltaConiuge).toString());
	      rows.addElement(new StringBuffer(String.valueOf(newline)).append(rigaVuota).toString());
	      sceltaConiuge=charityBeneficiaryNoteLegacy();
	      rows.addElement(new StringBuffer(String.valueOf(newline)).append(rigaVuota).append(newline).append(destLevel2).append(cinqueLabel).append(irpefLabel2).toString());
	      rows.addElement(new StringBuffer(String.valueOf(newline)).append(sceltaConiuge).toString());
	    }
	    return rows;
	  }

	  
	  // Scelta dell'otto per mille: nome del beneficiario o solo "espressa"/"non espressa"
	  private String getChurchChoice() {
	    String choice    = "non espressa";
	    String churchName = "";
	    // Beneficiary names are looked up only when position 1900 is "0". Flags 1892–1898 are
	    // tested in order and the first "1" wins: with both 1893 and 1895 set, the result is
	    // "Chiesa cattolica".
	    if(receiptRecord.substring(1900,1901).equals("0")) {
	      if(receiptRecord.substring(1892,1893).equals("1"))
		churchName = "Stato";
	      else if(receiptRecord.substring(1893,1894).equals("1"))
		churchName = "Chiesa cattolica";
	      else if(receiptRecord.substring(1894,1895).equals("1"))
		churchName = "Unione Chiese cristiane avventiste del 7mo giorno";
	      else if(receiptRecord.substring(1895,1896).equals("1"))
		churchName = "Assemblee di Dio in Italia";
	      else if(receiptRecord.substring(1896,1897).equals("1"))
		churchName = "Unione delle Chiese Metodiste e Valdesi";
	      else if(receiptRecord.substring(1897,1898).equals("1"))
		churchName = "Chiesa Evangelica Luterana in Italia";
	      else if(receiptRecord.substring(1898,1899).equals("1"))
		churchName = "Unione Comunita' Ebraiche Italiane";
	    }
	    // The beneficiary's name is shown only when all three tests pass: fornitura 60–62 isn't
	    // "X10", trimmed fornitura 145–160 doesn't start with "2000", and typeCode isn't "E".
	    // Otherwise only "espressa" is revealed. For example, typeCode "E" with flag 1894 set
	    // returns "espressa".
	    if (!fornitura.substring(60,63).equals("X10") && !fornitura.substring(145,161).trim().startsWith("2000") && !typeCode.equals("E")) {
	      // A blank name gives "non espressa" in both branches, so position 1900 not being "0"
	      // always ends here.
	      if(!churchName.trim().equals(""))
		    choice = churchName;
	      else
		    choice = "non espressa";
	    }
	    else {
	      if(!churchName.trim().equals(""))
		choice = "espressa";
	      else
		choice = "non espressa";
	    }
	    return choice;
	  }

	  
	  /**
	   * Builds both choice sections without checking the form code and without spouse rows. It
	   * then appends two rows suggesting the holder keep this section private, for six rows in
	   * all.
	   */
	  private Vector getDisclaimerLines() {
	    String prefix="~2";
	    String suffix="~1";
	    String newline="\n";
	    String rigaVuota  = " ";
	    if(typeCode.equals("I")) {
	      prefix      = "<strong>";
	      suffix      = "</strong>";
	      newline     = "<br>";
	    }
	    String destLevel1  = new StringBuffer(String.valueOf(prefix)).append("SCELTA PER LA DESTINAZIONE ").append(suffix).toString();
	    String ottoLabel = new StringBuffer(String.valueOf(prefix)).append("DELL'OTTO PER MILLE ").append(suffix).toString();
	    String irpefLabel1   = new StringBuffer(String.valueOf(prefix)).append("DELL'IRPEF").append(suffix).toString();
	    String sceltaConiuge=spouseChurchChoice();
	    Vector rows          = new Vector();
	    rows.addElement(new StringBuffer(String.valueOf(newline)).append(newline).append(destLevel1).append(ottoLabel).append(irpefLabel1).toString());
	    rows.addElement(new StringBuffer(String.valueOf(newline)).append(sceltaConiuge).toString());

	    String destLevel2  = new StringBuffer(String.valueOf(prefix)).append("SCELTA PER LA DESTINAZIONE ").append(suffix).toString();
	    String cinqueLabel = new StringBuffer(String.valueOf(prefix)).append("DEL CINQUE PER MILLE ").append(suffix).toString();
	    String irpefLabel2   = new StringBuffer(String.valueOf(prefix)).append("DELL'IRPEF").append(suffix).toString();
	    sceltaConiuge=charityBeneficiaryNoteLegacy();
	    rows.addElement(new StringBuffer(String.valueOf(newline)).append(rigaVuota).append(newline).append(destLevel2).append(cinqueLabel).append(irpefLabel2).toString());
	    rows.addElement(new StringBuffer(String.valueOf(newline)).append(sceltaConiuge).toString());
	    rows.addElement(new StringBuffer(String.valueOf(newline)).append(rigaVuota).append(newline).append("Nel caso in cui si rendesse necessario esibire a terzi il contenuto della presente ").toString());
	    rows.addElement(new StringBuffer(String.valueOf(newline)).append("ricevuta si suggerisce, a tutela della Sua riservatezza, di trattenere questa sezione.").toString());
	    return rows;
	  }

	  
	  /**
	   * Produces the same four choice rows as getDisclaimerLines, minus the privacy note. The
	   * output is always HTML, whatever typeCode says.
	   */
	  private Vector getHtmlChoiceLines() {
	    String prefix="<strong>";
	    String suffix="</strong>";
	    String newline="<br>";
	    String rigaVuota  = " ";
	    String destLevel1  = new StringBuffer(String.valueOf(prefix)).append("SCELTA PER LA DESTINAZIONE ").append(suffix).toString();
	    String ottoLabel = new StringBuffer(String.valueOf(prefix)).append("DELL'OTTO PER MILLE ").append(suffix).toString();
	    String irpefLabel1   = new StringBuffer(String.valueOf(prefix)).append("DELL'IRPEF").append(suffix).toString();
	    String sceltaConiuge=spouseChurchChoice();
	    Vector rows          = new Vector();
	    rows.addElement(new StringBuffer(String.valueOf(newline)).append(newline).append(destLevel1).append(ottoLabel).append(irpefLabel1).toString());
	    rows.addElement(new StringBuffer(String.valueOf(newline)).append(sceltaConiuge).toString());

	    String destLevel2  = new StringBuffer(String.valueOf(prefix)).append("SCELTA PER LA DESTINAZIONE ").append(suffix).toString();
	    String cinqueLabel = new StringBuffer(String.valueOf(prefix)).append("DEL CINQUE PER MILLE ").append(suffix).toString();
	    String irpefLabel2   = new StringBuffer(String.valueOf(prefix)).append("DELL'IRPEF").append(suffix).toString();
	    sceltaConiuge=charityBeneficiaryNoteLegacy();
	    rows.addElement(new StringBuffer(String.valueOf(newline)).append(rigaVuota).append(newline).append(destLevel2).append(cinqueLabel).append(irpefLabel2).toString());
	    rows.addElement(new StringBuffer(String.valueOf(newline)).append(sceltaConiuge).toString());
	    return rows;
	  }

	  
	  // Dati dell'ente: denominazione (su due righe se lunga), codice fiscale, INPDAP e MEF
	  private Vector getEntityLines() {
	    Vector rows = new Vector();
	    Vector lines = new Vector();
	    // Each value keeps "---" when its slice trims to empty. For the three codes, a slice that
	    // trims to "0" also keeps the placeholder.
	    String codiceFiscale = "---";
	    String denominazione  = "---";
	    String codiceMef    = "---";
	    String codiceInpdap  = "---";
	    // Slices read: fiscal code 463–473, INPDAP 474–480, MEF 481–487, name 488–547. The record
	    // must therefore be at least 548 characters long.
	    if(!receiptRecord.substring(463,474).trim().equals("") &&
	       !receiptRecord.substring(463,474).trim().equals("0"))
	      codiceFiscale  = receiptRecord.substring(463,474).trim();
	    if(!receiptRecord.substring(488,548).trim().equals(""))
	      denominazione   = receiptRecord.substring(488,548).trim();
	    if(!receiptRecord.substring(481,488).trim().equals("") &&
	       !receiptRecord.substring(481,488).trim().equals("0"))
	      codiceMef     = receiptRecord.substring(481,488).trim();
	    if(!receiptRecord.substring(474,481).trim().equals("") &&
	       !receiptRecord.substring(474,481).trim().equals("0"))
	      codiceInpdap   = receiptRecord.substring(474,481).trim();
	    // Names longer than 39 characters go through fillInLines, and only its first two elements
	    // are printed. A name of exactly 39 characters stays on one row.
	    if (denominazione.length() > 39) {
	      lines = fillInLines(denominazione,39);
	    } else {
	      lines.addElement(denominazione);
	    }
	    rows.addElement(new StringBuffer("Denominazione  : ").append(lines.elementAt(0)).toString());
	    if (lines.size() > 1) {
	      // The 17 spaces match the width of "Denominazione  : ", so the continuation lines up
	      // under the value.
	      rows.addElement(new StringBuffer("                 ").append(lines.elementAt(1)).toString());
	    }
	    rows.addElement(new StringBuffer("Codice fiscale : ").append(codiceFiscale).toString());
	    rows.addElement(new StringBuffer("Codice INPDAP  : ").append(codiceInpdap).toString());
	    rows.addElement(new StringBuffer("Codice MEF     : ").append(codiceMef).toString());
	    return rows;
	    }

	  
	  /**
	   * Collects notice lines in a fixed order and returns an empty Vector when no flag is set.
	   * The order is: form-specific flags for 730 and UNI, the five per thousand anomaly, flags
	   * common to all forms, the split-transmission paragraph, the IVA reminders and the 77S note.
	   * Offsets reach 2307, so the record needs at least 2308 characters.
	   */
	  private Vector getNotices() {
	    int data=0;
	    String newline="\n";
	    String supportBuffer="";
	    if(typeCode.equals("I")) {
	      newline="<br>";
	    }
	    Vector anomalies = new Vector();
	    String r = receiptRecord;
	    Vector aDummy = new Vector();
	    String supportStr="";
	    if(r.substring(27,30).startsWith("730")) {
	      if( r.substring(2167,2168).equals("1")) {
		anomalies.addElement("- dichiarazione congiunta");
	      }
	      if(r.substring(2306,2307).equals("2")) {
		anomalies.addElement(new StringBuffer("- casella assenza dati modello 730/4 impostata per assenza importi ").append(newline).append("  da conguagliare a cura del sostituto d'imposta").toString());
	      }
	      if( r.substring(2304,2305).equals("1") ) {
		anomalies.addElement("- dichiarante esonerato dal presentare la dichiarazione e senza interesse a presentarla");
	      }
	      if( r.substring(2305,2306).equals("1") ) {
		anomalies.addElement("- coniuge esonerato dal presentare la dichiarazione e senza interesse a presentarla");
	      }
	      if (r.substring(2307,2308).equals("1") && r.substring(17,18).equals("R")) {
		anomalies.addElement("- codice fiscale del rappesentante, tutore o altro confermato");
	      }
	    }
	    if(r.substring(27,30).startsWith("UNI")) {
	      if(r.substring(2125,2126).equals("1")) {
		anomalies.addElement("- dichiarazione oggetto di controllo dei documenti esibiti");
	      }
	      if(r.substring(2172,2173).equals("1")) {
		anomalies.addElement(new StringBuffer("- Avviso: il contribuente risulta titolare di una partita IVA attiva in ").append(newline).append("  Anagrafe Tributaria").toString());
	      }
	    }
	    // startsWith("U") also matches "UNI", so a UNI record is tested for position 2126 here as
	    // well as for its own flags above.
	    if( r.substring(27,30).startsWith("U") ) {
	      if( r.substring(2126,2127).equals("1") ) {
		anomalies.addElement(new StringBuffer("- non risulta inviato il modello per la comunicazione dei dati rilevanti ai fini ").append(newline).append("  della presentazione degli studi di settore").toString());
	      }
	    }
	    supportBuffer="";
	    // Position 2122 set to "1" on a UNI or 730 form triggers the anomaly. Position 2121
	    // decides the wording: "0" names only the declarant; any other value adds the spouse.
	    if( ( r.substring(27,30).startsWith("UNI") || r.substring(27,30).startsWith("730") ) && r.substring(2122,2123).equals("1") ) {
	      if(r.substring(2121,2122).equals("0")) {
		supportBuffer="- scelta per la destinazione del cinque per mille: presenza di anomalia nell'indicazione ";
		supportBuffer=new StringBuffer(String.valueOf(supportBuffer)).append(newline).append("  del codice fiscale dell'ente beneficiario da parte del dichiarante").toString();
	      }
	      else {
		supportBuffer="- scelta per la destinazione del cinque per mille: presenza di anomalia nell'indicazione ";
		supportBuffer=new StringBuffer(String.valueOf(supportBuffer)).append(newline).append("  del codice fiscale dell'ente beneficiario da parte del dichiarante e/coniuge").toString();
	      }
	      anomalies.addElement(supportBuffer);
	    }
	    // Triggered by flag 1807 or by record type "Q". The confirmed flag at 74 takes precedence,
	    // and a "Q" record with neither 74 nor 1807 set adds nothing here.
	    if( r.substring(1807,1808).equals("1") || 
		r.substring(17,18).equals("Q") ) {
	      if( r.substring(74,75).equals("1") ) {
		anomalies.addElement("- dichiarazione non conforme alle specifiche anche se confermata dall'utente");
	      } else if( r.substring(1807,1808).equals("1") ) 
			{
					anomalies.addElement("- dichiarazione non conforme alle specifiche");
				}
	    }
	    // Also reads position 74. An "R" record with both 1807 and 74 set gets the "confermata
	    // dall'utente" line and this one too.
	    if( r.substring(74,75).equals("1") && r.substring(17,18).equals("R")) {
	      anomalies.addElement("- dichiarazione confermata");
	    }
	    // The same text as the 730 branch above, but read from position 258. 730 forms are
	    // excluded because they use position 2307 instead.
	    if(r.substring(258,259).equals("1") && r.substring(17,18).equals("R") && !r.substring(27,30).startsWith("730")) {
	      anomalies.addElement("- codice fiscale del rappesentante, tutore o altro confermato");
	    }
	    if((r.substring(27,30).startsWith("UNI") || r.substring(27,30).startsWith("IRA")) && r.substring(2123,2124).equals("1") ) {
			anomalies.addElement("- dichiarazione presentata da soggetto non residente");
		}
	    if( r.substring(615,616).equals("1") ) {
			anomalies.addElement("- dichiarazione trasmessa in via sperimentale");
		}
	    if( r.substring(1885,1886).equals("1") ) {
			anomalies.addElement("- dichiarazione con formato errato");
		}
	    if( r.substring(1888,1889).equals("1") ) {
			anomalies.addElement("- dichiarazione con il modello contenuto nel protocollo errato");
		}
	    if( r.substring(1886,1887).equals("1")) {
			anomalies.addElement("- dichiarazione con incoerenza nei dati dichiarati");
		}
	    if( r.substring(1887,1888).equals("1")) {
			anomalies.addElement("- comunicazione situazioni particolari");
		}
	    if( r.substring(1889,1890).equals("1") ) {
			anomalies.addElement("- dichiarazione smarrita");
		}

	    if (r.substring(614,615).equals("1")) 
		{
			// The supply number is fornitura 445–448, passed through allineaNumero with width 8
			// and then trimmed.
			anomalies.addElement(new StringBuffer(String.valueOf(newline)).append(" I dati ricevuti sono parziali in quanto si e' optato per la trasmissione della").append(newline).append(" dichiarazione suddivisa in piu' parti.").append(newline).append(" La presente ricevuta si riferisce alla fornitura n. ").append(allineaNumero(fornitura.substring(445,449).trim(),8).trim()).append(".").toString());
		}
	    
	    // Data nel formato AAMMGG dai primi sei caratteri del record
	    data=Integer.valueOf(r.substring(0,6));
	    if( r.substring(27,30).startsWith("IVA") ) {
			anomalies.addElement("\nSi ricorda che l'utilizzo in compensazione dei crediti IVA e' oggetto di specifici \ncontrolli finalizzati alla verifica del rispetto dei requisiti previsti dall'art.10 \ndel decreto legge n.78 del 2009.");
			// Compared as a plain integer: 110215 is below 110301 and adds the paragraph, while
			// 110301 or any higher value does not.
			if(data<110301)
			anomalies.addElement("\nInoltre, si fa presente, che ai sensi dell'art.8-bis del D.P.R. n.322/1998, la \npresentazione della dichiarazione IVA entro il mese di febbraio esonera dalla \npresentazione della comunicazione dati IVA.");
		}
	    // Requires an exact "77S" match. The text from modificaNote is added only when it is
	    // not blank.
	    if( this.receiptRecord.substring(27,30).equals("77S"))
	    	{
	    		supportStr = modificaNote();
	    		if (!supportStr.trim().equals(""))
						anomalies.addElement(supportStr);
	    	}

	    return anomalies;
	  }

	  
	  /**
	   * Builds the same kinds of notices as getNotices, but tests them against flags at positions
	   * 543–576. Apart from fiscal-code warnings and the 77S note, it has no form-specific
	   * sections.
	   */
	  private Vector getStatusNotes() {
	    String newline="\n";
	    if(typeCode.equals("I")) {
	      newline="<br>";
	    }
	    Vector notes = new Vector();
	    String r = receiptRecord;
	    Vector temp = new Vector();
	    Vector codfiscWarnings;
	    // Fiscal-code warnings are requested from ctrlCFiscale with "S" in three cases: record
	    // type "R", a form starting with "730", or type "Q" with extraData not "1". The returned
	    // elements are copied in order, ahead of all other notes.
	    if(r.substring(17,18).equals("R") || 
		    this.receiptRecord.substring(27,30).startsWith("730") ||
		    (r.substring(17,18).equals("Q") && !extraData.equals("1") ) ) {
	      codfiscWarnings = ctrlCFiscale(this.receiptRecord,"S");
	      if(codfiscWarnings.size()!=0) {
		for(int i=0; i<codfiscWarnings.size(); i++)
		notes.addElement((String) codfiscWarnings.elementAt(i));
	      }
	    }
	    if( r.substring(549,550).equals("1") ) {
	      notes.addElement("- dichiarazione congiunta");
	    }
	    // Has the same precedence as in getNotices: the confirmed flag at 559 chooses the
	    // "confermata dall'utente" wording over the plain one from 556.
	    if( r.substring(556,557).equals("1") || r.substring(17,18).equals("Q") ) {
	      if( r.substring(559,560).equals("1") ) {
		notes.addElement("- dichiarazione non conforme alle specifiche anche se confermata dall'utente");
	      } else if( r.substring(556,557).equals("1") ) 
			{
					notes.addElement("- dichiarazione non conforme alle specifiche");
				}
	    }
	    if( r.substring(559,560).equals("1") && r.substring(17,18).equals("R")) {
	      notes.addElement("- dichiarazione confermata");
	    }
	    if(r.substring(543,544).equals("1") ) {
			notes.addElement("- dichiarazione presentata da soggetto non residente");
		}
	    if( r.substring(560,561).equals("1") ) {
			notes.addElement("- dichiarazione trasmessa in via sperimentale");
		}
	    if( r.substring(564,565).equals("1") ) {
			notes.addElement("- dichiarazione con formato errato");
		}
	    if( r.substring(565,566).equals("1") ) 
		{
			notes.addElement("- dichiarazione con il modello contenuto nel protocollo errato");
		}
	    if( r.substring(566,567).equals("1") ) {
			notes.addElement("- dichiarazione con incoerenza nei dati dichiarati");
		}
	    if( r.substring(567,568).equals("1") ) {
			notes.addElement("- comunicazione situazioni particolari");
		}
	    if( r.substring(576,577).equals("1") ) {
			notes.addElement("- dichiarazione smarrita");
		}

	    // Position 555 plays the role that 614 plays in getNotices, and it also needs fornitura to
	    // reach character 448.
	    if (r.substring(555,556).equals("1")) {
			notes.addElement(new StringBuffer(String.valueOf(newline)).append(" I dati ricevuti sono parziali in quanto si e' optato per la trasmissione della").append(newline).append(" dichiarazione suddivisa in piu' parti.").append(newline).append(" La presente ricevuta si riferisce alla fornitura n. ").append(allineaNumero(fornitura.substring(445,449).trim(),8).trim()).append(".").toString());
		}
	    
	    if( this.receiptRecord.substring(27,30).equals("77S"))
	    {
	    	String strApp = modificaNote();
	    	if (!strApp.trim().equals(""))
					notes.addElement(strApp);
	    }

	    return notes;
	  }
	  
	  /**
	   * Returns the attachment phrase only when position 600 is "1" and the form code starts with
	   * "U". In every other case it returns an empty string.
	   */
	  private String getAttachmentNote() {
		    String result="";

		    if (receiptRecord.substring(600,601).equals("1") && receiptRecord.substring(27,30).startsWith("U"))
						result = "allegati alla dichiarazione";
		    return result;
		}
	  
	  // Stato delle opzioni: per CCN mancato rinnovo/interruzione, altrimenti perdita di efficacia/conferma
	  private Vector getOptionLines() {
	    String opzione       = "NO";
	    String rinnovo       = "NO";
	    String mancatoRinnovo    = "NO";
	    String interruzione      = "NO";
	    String dOpzionePerdEffic = "NO";
	    String confOpzione      = "NO";
	    Vector rows          = new Vector();
	    // Both branches read the same four flags at 408–411 and always return four rows; only the
	    // labels of the last two rows differ. trim() turns a blank flag into an empty string,
	    // which reads as "NO".
	    if(receiptRecord.substring(27,30).equals("CCN")) {
	      if(receiptRecord.substring(408,409).trim().equals("1"))
		opzione = "SI";
	      if(receiptRecord.substring(409,410).trim().equals("1"))
		rinnovo = "SI";
	      if(receiptRecord.substring(410,411).trim().equals("1"))
		mancatoRinnovo = "SI";
	      if(receiptRecord.substring(411,412).trim().equals("1"))
		interruzione  = "SI";
	      rows.addElement(new StringBuffer("Opzione: ").append(opzione).toString());
	      rows.addElement(new StringBuffer("Rinnovo: ").append(rinnovo).toString());
	      rows.addElement(new StringBuffer("Mancato rinnovo: ").append(mancatoRinnovo).toString());
	      rows.addElement(new StringBuffer("Interruzione: ").append(interruzione).toString());
	    } else {
	      if(receiptRecord.substring(408,409).trim().equals("1"))
		opzione = "SI";
	      if(receiptRecord.substring(409,410).trim().equals("1"))
		rinnovo = "SI";
	      if(receiptRecord.substring(410,411).trim().equals("1"))
		dOpzionePerdEffic  = "SI";
	      if(receiptRecord.substring(411,412).trim().equals("1"))
		confOpzione  = "SI";
	      rows.addElement(new StringBuffer("Opzione: ").append(opzione).toString());
	      rows.addElement(new StringBuffer("Rinnovo: ").append(rinnovo).toString());
	      rows.addElement(new StringBuffer("Perdita di efficacia: ").append(dOpzionePerdEffic).toString());
	      rows.addElement(new StringBuffer("Conferma: ").append(confOpzione).toString());
	    }
	    return rows;
	  }

	  
	  /**
	   * Returns fornitura characters 143–144 untrimmed, so spaces are kept. fornitura must be at
	   * least 145 characters long.
	   */
	  private String getSubCode() {
	    String res = "";
	    res = fornitura.substring(143,145);
	    return res;
	  }

/*
 * Turns two fixed-width text records, stored through setRecordP and setRecordR_Q, into lists of
 * labelled lines for a printed receipt. Each describe method reads fixed character positions of
 * the stored record and maps a "1" to "SI" and other values to "NO" or "---". It then picks which
 * lines to add from the three-character code at positions 27 to 30. Other helpers format the
 * software version and its label from the record set by setRecordP, decode a diagnostic code
 * through DiaDecoder, and load per-module lines from a quadri text file into fieldLayout. The
 * setters must run before the readers, because every reader calls substring on the stored strings,
 * and an empty or too short string throws StringIndexOutOfBoundsException.
 */









// This file holds the last section of the DatiRicevuta11 class, which builds the printable
// flag lines, tax-code lines and quadri lists for a receipt. It uses these members declared elsewhere:
//   public String allineaImporto(String s, int i)
//   private Vector separaParole(String s, int i)

    /**
     * Needs a receipt record of at least 2177 characters, since it reads position 2176 for every
     * code. For example, with code "IRA" and "05" at positions 389 to 391 the events line shows
     * "05", while for an "IVC" code any non-zero value there shows just "SI". Codes not listed
     * below return an empty Vector.
     */
    private Vector describeDichiarazioneFlags() {
        String correttiva = "NO";
        String eventi = "NO";
        if (receiptRecord.substring(75, 76).equals("1")) correttiva = "SI";
        String integrativa = "NO";
        if (receiptRecord.substring(76, 77).equals("1")) integrativa = "SI";
        String integrativaFavore = "NO";
        if (receiptRecord.substring(1830, 1831).equals("1")) integrativaFavore = "SI";
        String parziale = "NO";
        if (receiptRecord.substring(2176, 2177).equals("1")) parziale = "SI";
        // Blank, "0" and "00" all mean no exceptional events, so eventi stays "NO".
        if (!receiptRecord.substring(389, 391).trim().equals("")
                && !receiptRecord.substring(389, 391).trim().equals("0")
                && !receiptRecord.substring(389, 391).trim().equals("00")) {
            if (receiptRecord.substring(27, 30).startsWith("IVC"))
                eventi = "SI";
            else
                eventi = receiptRecord.substring(389, 391).trim();
        }
        if (!receiptRecord.substring(2134, 2157).trim().equals("")
                && !receiptRecord.substring(2134, 2157).trim().equals("0")
                && !receiptRecord.substring(2134, 2157).trim().equals("00000000000000000000000")) {
        }
        String contabilitaSeparata = "NO";
        String gruppoIva = "NO";
        String codiceRegione = "---";
        // The region code is copied untrimmed, so a value like " 7" keeps its space; "00", "0" or
        // blank leave "---".
        if (!receiptRecord.substring(1975, 1977).trim().equals("00")
                && !receiptRecord.substring(1975, 1977).trim().equals("0")
                && !receiptRecord.substring(1975, 1977).trim().equals(""))
            codiceRegione = receiptRecord.substring(1975, 1977);
        if (receiptRecord.substring(2111, 2112).trim().equals("1")) contabilitaSeparata = "SI";
        if (receiptRecord.substring(2112, 2113).trim().equals("1")) gruppoIva = "SI";
        if (receiptRecord.substring(380, 381).trim().equals("1")) {
        }
        if (receiptRecord.substring(381, 382).trim().equals("1")) {
        }
        if (receiptRecord.substring(382, 383).trim().equals("1")) {
        }
        if (receiptRecord.substring(384, 385).trim().equals("1")) {
        }
        if (receiptRecord.substring(385, 386).trim().equals("1")) {
        }
        if (receiptRecord.substring(386, 387).trim().equals("1")) {
        }
        if (receiptRecord.substring(388, 389).trim().equals("1")) {
        }
        if (receiptRecord.substring(383, 384).trim().equals("1")) {
        }
        if (receiptRecord.substring(387, 389).equals("1")) {
        }

        Vector descrizioneCampi = new Vector();
        // The exact match on "IVA" comes before the startsWith tests, so the order of branches
        // decides which block a code falls into; only the first match adds lines.
        if (receiptRecord.substring(27, 30).equals("IVA")) {
            descrizioneCampi.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(correttiva).toString());
            descrizioneCampi.addElement(new StringBuffer("Dichiarazione integrativa a favore: ").append(integrativaFavore).toString());
            descrizioneCampi.addElement(new StringBuffer("Dichiarazione integrativa : ").append(integrativa).toString());
        } else if (receiptRecord.substring(27, 30).equals("IRA")) {
            descrizioneCampi.addElement(new StringBuffer("Codice regione o provincia autonoma  : ").append(codiceRegione).toString());
            descrizioneCampi.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(correttiva).toString());
            descrizioneCampi.addElement(new StringBuffer("Dichiarazione integrativa a favore: ").append(integrativaFavore).toString());
            descrizioneCampi.addElement(new StringBuffer("Dichiarazione integrativa : ").append(integrativa).toString());
            descrizioneCampi.addElement(new StringBuffer("Eventi eccezionali        : ").append(eventi).toString());
        } else if (receiptRecord.substring(27, 30).startsWith("IVC")) {
            descrizioneCampi.addElement(new StringBuffer("Contabilita' separata     : ").append(contabilitaSeparata).toString());
            descrizioneCampi.addElement(new StringBuffer("Eventi eccezionali        : ").append(eventi).toString());
            descrizioneCampi.addElement("Comunicazione di ente o societa' aderente ");
            descrizioneCampi.addElement(new StringBuffer("ad un gruppo IVA: ").append(gruppoIva).toString());
        } else if (receiptRecord.substring(27, 30).startsWith("77S")) {
            descrizioneCampi.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(correttiva).toString());
            descrizioneCampi.addElement(new StringBuffer("Dichiarazione integrativa : ").append(integrativa).toString());
            descrizioneCampi.addElement(new StringBuffer("Dichiarazione correttiva/integrativa parziale : ").append(parziale).toString());
            descrizioneCampi.addElement(new StringBuffer("Eventi eccezionali        : ").append(eventi).toString());
        } else if (receiptRecord.substring(27, 30).startsWith("770")) {
            descrizioneCampi.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(correttiva).toString());
            descrizioneCampi.addElement(new StringBuffer("Dichiarazione integrativa : ").append(integrativa).toString());
            descrizioneCampi.addElement(new StringBuffer("Eventi eccezionali        : ").append(eventi).toString());
        }
        return descrizioneCampi;
    }

    /**
     * Builds a labelled block in which the first line starts with "Quadri compilati  : " and
     * continuation lines are indented with 20 spaces so they line up under the value. Every line
     * ends with a newline.
     */
    private String buildQuadriCompilati(String quadriCode, String quadriDescription) {
        String lista_quadri = "";
        String lista_quadri_app = "";
        Vector vi = new Vector();
        int i = 0;
        vi.removeAllElements();
        if (!lista_quadri_app.equals("")) {
            // Text longer than 64 characters after trimming is split by separaParole with a width of
            // 64; shorter text is kept as one element.
            if (lista_quadri_app.trim().length() > 64) {
                vi = separaParole(lista_quadri_app.trim(), 64);
            } else
                vi.addElement(lista_quadri_app);
        } else {
            vi.addElement("non esistono quadri compilati");
        }
        // With two elements "A" and "B" the result is "Quadri compilati  : A\n" followed by 20
        // spaces, then "B\n".
        for (i=0;i<vi.size();i++) {
            if(i==0)
                lista_quadri = lista_quadri + "Quadri compilati  : "+ vi.elementAt(i).toString()+"\n";
            else
                lista_quadri = lista_quadri + "                    " +vi.elementAt(i).toString()+"\n";
        }
        return lista_quadri;
    }

    /**
     * Reads positions 406 and 407 of the receipt record; each shows "SI" only for "1" and "NO" for
     * anything else, including blank.
     */
    private Vector describeArticoliTuir() {
        String art115 = "NO";
        String art116 = "NO";
        if (receiptRecord.substring(406, 407).trim().equals("1"))
            art115 = "SI";
        if (receiptRecord.substring(407, 408).trim().equals("1"))
            art116 = "SI";
        Vector descrizioneCampi = new Vector();
        descrizioneCampi.addElement(new StringBuffer("Art. 115 del TUIR: ").append(art115).toString());
        descrizioneCampi.addElement(new StringBuffer("Art. 116 del TUIR: ").append(art116).toString());
        return descrizioneCampi;
    }

    /**
     * The first 16-character field (positions 292 to 308) holds a personal tax code, and the
     * 11-character field (308 to 319) holds the C.A.F. code. Blank or all-zero fields are shown as
     * "---".
     */
    private Vector describeCodiciFiscali() {
        String codiceFiscale = "---";
        String codiceCaf = "---";
        String codiceProf = "---";
        String codiceRespCaf = "---";
        if (!receiptRecord.substring(292, 308).trim().equals("")
                && !receiptRecord.substring(292, 308).trim().equals("0000000000000000")
                && !receiptRecord.substring(292, 308).trim().equals("0"))
            codiceFiscale = receiptRecord.substring(292, 308).trim();
        if (!receiptRecord.substring(308, 319).trim().equals("")
                && !receiptRecord.substring(308, 319).trim().equals("00000000000")
                && !receiptRecord.substring(308, 319).trim().equals("0"))
            codiceCaf = receiptRecord.substring(308, 319).trim();

        Vector descrizioneCampi = new Vector();
        // with a C.A.F. code the first tax code belongs to its responsible, otherwise to a professional
        if (!codiceCaf.trim().equals("---"))
            codiceRespCaf = codiceFiscale;
        else
            codiceProf = codiceFiscale;
        descrizioneCampi.addElement(new StringBuffer("Codice fiscale responsabile C.A.F.: ").append(codiceRespCaf).toString());
        descrizioneCampi.addElement(new StringBuffer("Codice fiscale C.A.F.: ").append(codiceCaf).toString());
        descrizioneCampi.addElement(new StringBuffer("Codice fiscale professionista     : ").append(codiceProf).toString());
        return descrizioneCampi;
    }

    /**
     * Needs at least 1831 characters in the receipt record. It emits lines only for code "CNM" or
     * codes starting with "U", and otherwise returns an empty Vector.
     */
    private Vector describeQuadriFlags() {
        String correttiva = "NO";
        String eventi = "NO";
        if (receiptRecord.substring(75, 76).equals("1")) correttiva = "SI";
        String integrativa = "NO";
        if (receiptRecord.substring(76, 77).equals("1")) integrativa = "SI";
        String integrativaFavore = "NO";
        if (receiptRecord.substring(1830, 1831).equals("1")) integrativaFavore = "SI";
        if (receiptRecord.substring(389, 391).trim().equals("")
                || receiptRecord.substring(389, 391).trim().equals("0")
                || receiptRecord.substring(389, 391).trim().equals("00")) {
        } else
            eventi = receiptRecord.substring(389, 391).trim();

        String redditi = "NO";
        String iva = "NO";
        String modRw = "NO";
        String quadroVo = "NO";
        String quadroAc = "NO";
        String parametri = "NO";
        String indicatori = "NO";
        String studiSettore = "NO";

        String consolidato = "NO";
        String trasparenza = "NO";
        String consolidatoNazionale = "NO";
        String consolidatoMondiale = "NO";
        String trust = "---";
        String addizionaleIres = "NO";

        // Unlike the "SI"/"NO" flags, these fields keep the raw character behind a leading space.
        // For example, "2" at position 380 gives redditi " 2", while "0" or blank leave "NO".
        if (!receiptRecord.substring(380, 381).trim().equals("0")
                && !receiptRecord.substring(380, 381).trim().equals(""))
            redditi = new StringBuffer(" ").append(receiptRecord.substring(380, 381)).toString();

        if (!receiptRecord.substring(382, 383).trim().equals("0")
                && !receiptRecord.substring(382, 383).trim().equals(""))
            iva = new StringBuffer(" ").append(receiptRecord.substring(382, 383)).toString();

        if (!receiptRecord.substring(384, 385).trim().equals("0")
                && !receiptRecord.substring(384, 385).trim().equals(""))
            modRw = new StringBuffer(" ").append(receiptRecord.substring(384, 385)).toString();

        if (!receiptRecord.substring(385, 386).trim().equals("0")
                && !receiptRecord.substring(385, 386).trim().equals(""))
            quadroVo = new StringBuffer(" ").append(receiptRecord.substring(385, 386)).toString();

        if (!receiptRecord.substring(386, 387).trim().equals("0")
                && !receiptRecord.substring(386, 387).trim().equals(""))
            quadroAc = new StringBuffer(" ").append(receiptRecord.substring(386, 387)).toString();

        if (!receiptRecord.substring(388, 389).trim().equals("0")
                && !receiptRecord.substring(388, 389).trim().equals(""))
            parametri = new StringBuffer(" ").append(receiptRecord.substring(388, 389)).toString();

        if (!receiptRecord.substring(383, 384).trim().equals("0")
                && !receiptRecord.substring(383, 384).trim().equals(""))
            indicatori = new StringBuffer(" ").append(receiptRecord.substring(383, 384)).toString();

        if (!receiptRecord.substring(387, 388).trim().equals("0")
                && !receiptRecord.substring(387, 388).trim().equals(""))
            studiSettore = new StringBuffer(" ").append(receiptRecord.substring(387, 388)).toString();

        if (receiptRecord.substring(391, 392).trim().equals("1")) consolidato = "SI";
        if (receiptRecord.substring(392, 393).trim().equals("1")) trasparenza = "SI";
        if (receiptRecord.substring(393, 394).trim().equals("1")) consolidatoNazionale = "SI";
        if (receiptRecord.substring(394, 395).trim().equals("1")) consolidatoMondiale = "SI";
        // The trust value is copied untrimmed when it is neither blank nor "0".
        if (receiptRecord.substring(602, 603).trim().equals("")
                || receiptRecord.substring(602, 603).trim().equals("0"))
            trust = "---";
        else
            trust = receiptRecord.substring(602, 603);

        if (receiptRecord.substring(381, 382).trim().equals("1")) addizionaleIres = "SI";

        Vector descrizioneCampi = new Vector();
        if (receiptRecord.substring(27, 30).equals("CNM")) {
            descrizioneCampi.addElement(new StringBuffer("Consolidato nazionale                : ").append(consolidatoNazionale).toString());
            descrizioneCampi.addElement(new StringBuffer("Consolidato mondiale                 : ").append(consolidatoMondiale).toString());
            descrizioneCampi.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(correttiva).toString());
            descrizioneCampi.addElement(new StringBuffer("Dichiarazione integrativa a favore: ").append(integrativaFavore).toString());
            descrizioneCampi.addElement(new StringBuffer("Dichiarazione integrativa : ").append(integrativa).toString());
        } else if (receiptRecord.substring(27, 30).startsWith("U")) {
            descrizioneCampi.addElement(new StringBuffer("Redditi  : ").append(redditi).append("   IVA: ").append(iva).toString());
            String s2;
            // U60 drops the "Modulo RW" part, so its second line starts with "Quadro VO:"; every
            // other U code shows RW, VO and AC together.
            if (!receiptRecord.substring(27, 30).trim().equals("U60"))
                s2 = new StringBuffer("Modulo RW: ").append(modRw).append("   ").append("Quadro VO: ").append(quadroVo).append("   ").toString();
            else
                s2 = new StringBuffer("Quadro VO: ").append(quadroVo).append("   ").toString();
            descrizioneCampi.addElement(new StringBuffer(String.valueOf(s2)).append("Quadro AC: ").append(quadroAc).toString());
            // U61 replaces the indicatori part with a separate trust line; U60 keeps indicatori
            // but adds the IRES, consolidato/trasparenza and trust lines after it.
            if (receiptRecord.substring(27, 30).trim().equals("U61")) {
                descrizioneCampi.addElement(new StringBuffer("Studi di settore: ").append(studiSettore).append("   Parametri: ").append(parametri).toString());
                descrizioneCampi.addElement(new StringBuffer("Trust: ").append(trust).toString());
            } else
                descrizioneCampi.addElement(new StringBuffer("Studi di settore: ").append(studiSettore).append("   Parametri: ").append(parametri).append("   Indicatori: ").append(indicatori).toString());
            if (receiptRecord.substring(27, 30).trim().equals("U60")) {
                descrizioneCampi.addElement(new StringBuffer("Addizionale IRES: ").append(addizionaleIres).toString());
                descrizioneCampi.addElement(new StringBuffer("Consolidato     : ").append(consolidato).append("   Trasparenza: ").append(trasparenza).toString());
                descrizioneCampi.addElement(new StringBuffer("Trust: ").append(trust).toString());
            }
            descrizioneCampi.addElement(new StringBuffer("Dichiarazione correttiva nei termini : ").append(correttiva).toString());
            descrizioneCampi.addElement(new StringBuffer("Dichiarazione integrativa a favore: ").append(integrativaFavore).toString());
            descrizioneCampi.addElement(new StringBuffer("Dichiarazione integrativa : ").append(integrativa).toString());
            descrizioneCampi.addElement(new StringBuffer("Eventi eccezionali        : ").append(eventi).toString());
        }
        return descrizioneCampi;
    }

    /**
     * Uses its own offsets (420 for the correction flag, 421 to 423 for events), so the record
     * must be at least 423 characters. Any non-zero event value shows only "SI". Codes other than
     * "IVD" return an empty Vector.
     */
    private Vector describeIvdFlags() {
        String correttiva = "NO";
        String eventi = "NO";
        if (receiptRecord.substring(420, 421).equals("1")) correttiva = "SI";
        if (receiptRecord.substring(421, 423).trim().equals("")
                || receiptRecord.substring(421, 423).trim().equals("0")
                || receiptRecord.substring(421, 423).trim().equals("00")) {
        } else
            eventi = "SI";

        Vector descrizioneCampi = new Vector();
        if (receiptRecord.substring(27, 30).equals("IVD")) {
            descrizioneCampi.addElement(new StringBuffer("Dichiarazione correttiva nei termini: ").append(correttiva).toString());
            descrizioneCampi.addElement(new StringBuffer("Eventi eccezionali                  : ").append(eventi).toString());
        }
        return descrizioneCampi;
    }

    /**
     * The first two lines are always added; codes starting with "DEP" add three more, reading up
     * to position 547.
     */
    private Vector describeDepositoFlags() {
        String riservata = "NO";
        String integrRedditi = "NO";
        String modificativa = "NO";
        String importoDef = "---";
        if (receiptRecord.substring(544, 545).trim().equals("1")) riservata = "SI";
        if (receiptRecord.substring(545, 546).trim().equals("1")) integrRedditi = "SI";

        Vector descrizioneCampi = new Vector();
        descrizioneCampi.addElement(new StringBuffer("Dichiarazione riservata: ").append(riservata).toString());
        descrizioneCampi.addElement(new StringBuffer("Integrazione redditi da partecipazione: ").append(integrRedditi).toString());

        if (receiptRecord.substring(27, 30).startsWith("DEP")) {
            if (receiptRecord.substring(546, 547).trim().equals("1")) modificativa = "SI";
            // A blank or zero amount keeps "---"; anything else is trimmed and passed to
            // allineaImporto with 16 as its second argument before it is shown.
            if (receiptRecord.substring(528, 544).trim().equals("")
                    || receiptRecord.substring(528, 544).trim().equals("0")
                    || receiptRecord.substring(528, 544).trim().equals("0000000000000000")) {
            } else
                importoDef = allineaImporto(receiptRecord.substring(528, 544).trim(), 16);

            descrizioneCampi.addElement(new StringBuffer("Dichiarazione modificativa: ").append(modificativa).toString());
            // The amount label is split over two elements so that each printed line stays short;
            // the value follows on the second line.
            descrizioneCampi.addElement("Importo risultante da precedente integrazione");
            descrizioneCampi.addElement(new StringBuffer("e definizione: ").append(importoDef).toString());
        }
        return descrizioneCampi;
    }

    private String getRecordType() {
        String stringa = "";
        // A single character at position 100, trimmed, so a blank there gives an empty string.
        return receiptRecord.substring(100, 101).trim();
    }

    private String getFornituraCode() {
        String stringa = "";
        // Characters 60 to 63 of the record set by setRecordP, returned untrimmed.
        return fornitura.substring(60, 63);
    }

    public void setDatiContUnico(String pipi) {
        datiContUnico = pipi;
    }

    /**
     * Stores the record read by getFornituraCode, formatDataCompilazione and getVersionLabel; it
     * must be set before any of them is called.
     */
    public void setRecordP(String pipi) {
        fornitura = pipi;
    }

    /**
     * Stores the record that every describe method slices; it must be set before any of them is
     * called.
     */
    public void setRecordR_Q(String pipi) {
        receiptRecord = pipi;
    }

    /**
     * Gets a DiaDecoder for the given directory and returns the trimmed decoding of the code. Any
     * exception is printed and caught, so the caller receives an empty string instead of an error.
     */
    private String decodeDiagnosis(String IDTEDirectory, String codeDiagnosis) {
        String diagnosisDecoded = "";
        try {
            decoder = DiaDecoder.getInstance(IDTEDirectory);
            diagnosisDecoded = decoder.decodificaDiagnostico(codeDiagnosis).trim();
            return diagnosisDecoded;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            System.out.println(new StringBuffer("Exception : ").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        return diagnosisDecoded;
    }

    /**
     * Reads characters 468 to 474 as three two-digit numbers and parses each to int, which drops
     * leading zeros, so "010203" becomes "1.2.3". Then " del " and characters 474 to 482 follow,
     * copied as they are and joined with slashes in 2/2/4 groups. A non-digit in the first six
     * characters throws NumberFormatException, which is not caught here.
     */
    private String formatDataCompilazione() {
        String stringa = "";
        stringa = (new StringBuffer()).append(Integer.valueOf(fornitura.substring(468, 470)).intValue()).append(".").append(Integer.valueOf(fornitura.substring(470, 472)).intValue()).append(".").append(Integer.valueOf(fornitura.substring(472, 474)).intValue()).append(" ").append("del").append(" ").append(fornitura.substring(474, 476)).append("/").append(fornitura.substring(476, 478)).append("/").append(fornitura.substring(478, 482)).toString();
        return stringa;
    }

    private String getVersionLabel() {
        String stringa = "";
        String stringa_diffusa;
        // Only "1" at position 482 selects the control-software label; any other character selects
        // the compilation-software label.
        if (fornitura.substring(482, 483).equals("1"))
            stringa_diffusa = "Versione e data del software di controllo";
        else
            stringa_diffusa = "Versione e data del software di compilazione";
        return stringa_diffusa;
    }

    private String placeholderString(String pippo, String pluto) {
        return "";
    }

    public void setTipoChiamata(String pipi) {
        typeCode = pipi;
    }

    private void setAsterisco(boolean bo) {
        asterisco = bo;
    }

    /**
     * Only characters 3 to 5 of codeModulo pick the file, so it needs at least five characters.
     * For example, a six-character code ending in "12X" loads "quadri12.txt" and keeps the lines
     * whose first six characters equal the whole code.
     */
    private void loadQuadriFile(String codeModulo) {
        fieldLayout = new Vector();
        String filename = "";
        // With type "E" the file sits under a "prog" subfolder of the root; otherwise the
        // separator is appended straight after the root.
        if (typeCode.equals("E"))
            filename = new StringBuffer(String.valueOf(CurrentDirectory.getRoot())).append("prog").append(fileSeparator).append("quadri").append(codeModulo.substring(3, 5)).append(".txt").toString();
        else
            filename = new StringBuffer(String.valueOf(CurrentDirectory.getRoot())).append(fileSeparator).append("quadri").append(codeModulo.substring(3, 5)).append(".txt").toString();
        File quadriFile = new File(filename);
        // A missing file, or an empty one, leaves fieldLayout as an empty Vector, because it was
        // replaced before this check.
        if (!quadriFile.exists())
            return;
        else {
            BufferedReader quadriFileBufReader = null;
            try {
                quadriFileBufReader = new BufferedReader(new FileReader(filename));
                String riga = quadriFileBufReader.readLine();
                if (riga == null)
                    return;
                else {
                    long numeroRiga = 0L;
                    String ric = "xxxxxx";
                    String ric2 = "xxxxxx";
                    String tmpstring = "";
                    while (riga != null) {
                        // Each line must have at least six characters; a shorter one throws, and
                        // the catch below ends the load with the entries gathered so far.
                        if ((riga.substring(0, 6)).equals(codeModulo)
                                || (riga.substring(0, 6)).equals(ric)
                                || (riga.substring(0, 6)).equals(ric2)) {
                            numeroRiga++;
                            // Only the text after the six-character key is stored, trimmed, in the
                            // order the lines appear in the file.
                            tmpstring = riga.substring(6).trim();
                            fieldLayout.addElement(tmpstring);
                        }
                        riga = quadriFileBufReader.readLine();
                    }
                }
                quadriFileBufReader.close();
            } catch (Throwable err) {
                return;
            } finally {
                if (quadriFileBufReader != null) {
                    try {
                        quadriFileBufReader.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }
}
