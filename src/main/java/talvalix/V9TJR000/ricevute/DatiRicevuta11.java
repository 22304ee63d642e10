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

// Fields and text helpers of the receipt data: they wrap lines, split words, format
// amounts and build the fiscal code, quadri and charity notes of a receipt.
// Members used here but declared elsewhere in the class:
//   private String getTaxpayerCode()
//   private String getCodiceFiscaleRichiedente()
public class DatiRicevuta11 {

  private Vector fieldLayout;
  private static String fileSeparator = File.separator;
  private String buffer ="";

  protected boolean asterisco = false;
  /**
   * Supply record read at positions 60-63 and 145-161 by both charity notes; it must be at least
   * 161 characters long or substring throws.
   */
  private String fornitura ="";
  /**
   * Fixed-layout receipt record read only through substring offsets, up to position 2304, so a
   * shorter record makes these methods throw StringIndexOutOfBoundsException.
   */
  private String receiptRecord ="";
  /**
   * "I" switches the notes to "<br>" line breaks, "P" keeps "\n", and "E" forces the short form of
   * the charity note.
   */
  private String typeCode ="";
  private String datiContUnico = "";
  /**
   * Only the value "1" matters here: with record type "Q" it keeps the "I" prefix in the
   * fiscal-code messages.
   */
  private String extraData = "";
  private  boolean format = true;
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
          // The text is moved forward only after a break at a space, dropping that space and any
          // surrounding blanks.
          if (temp != fill)linea = linea.substring(temp+1).trim();
      }
    // The last piece is added only when the final split was at a space, or when no split happened,
    // since temp then stays 0.
    if (temp != fill) righe.addElement(linea);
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
      getCodiceFiscaleRichiedente();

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
     getCodiceFiscaleRichiedente();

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
    // HTML output uses "<br>"; the fixed text inside daQuando keeps its own "\n" in either mode.
    if (typeCode.equals("I")) newLine = "<br>";

    if (!receiptRecord.substring(2133,2156).trim().equals("") && !receiptRecord.substring(2133,2156).trim().equals("0") &&
        !receiptRecord.substring(2133,2156).trim().equals("00000000000000000000000")) {

      // The protocol is printed as two parts, positions 2133-2150 and 2150-2156, joined by " - ".
      daQuando = newLine + " La dichiarazione modifica \"parzialmente\" quella precedentemente acquisita con\n" +
      " protocollo "+receiptRecord.substring(2133,2150)+" - "+receiptRecord.substring(2150,2156)+" ed e' composta da:";

      if (!receiptRecord.substring(2160,2168).trim().equals("") && !receiptRecord.substring(2160,2168).trim().equals("0") ||
          !receiptRecord.substring(2160,2168).trim().equals("00000000")) {
        // The eight-character count is right-aligned in a width of 8, so "00000012" becomes "
        // 12".
        String  inizioImporto = allineaNumero(receiptRecord.substring(2160,2168).trim(), 8);
        conNota = newLine + "    Certificazioni lavoro dipendente e assimilati: "+inizioImporto;

      }// del if controllo lavoro dipendente
      if (!receiptRecord.substring(2168,2176).trim().equals("") && !receiptRecord.substring(2168,2176).trim().equals("0") ||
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
}
