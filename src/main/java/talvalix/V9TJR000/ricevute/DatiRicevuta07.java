/*
 * Turns two fixed-position text records into the labelled lines of a tax declaration receipt.
 * setRecordP, setRecordR_Q, setTipoChiamata and setDatiContUnico load the state. getDato then
 * answers single-value keys with a String, and getDatoVettore answers block keys with a Vector of
 * lines. Each key calls a builder that slices dataRecord or datiDenuncia at fixed offsets and maps
 * flags and codes to Italian labels. Quadri names come from layout files read by loadQuadriFile.
 * The error builders reset and set confirmedFlag and asterisco, which codiceFiscaleMessages, the
 * warning builders and getAster read afterwards, so the IRREG keys change the SEGNAL output that
 * follows them.
 */
package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2007.DiaDecoder;
import java.io.File;
import java.util.Vector;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import talvalix.V9TJU000.utility.CurrentDirectory;

// Builds the text lines for the receipt: tax-code messages, amount and number formatting,
// beneficiary and religious-destination labels, and the entity name blocks.

/**
 * classe per le informazioni di 07R
 *
 * Builds the text lines of each receipt block from fixed-position records. All offsets are 0-based
 * substring bounds, so a record shorter than the highest offset read throws
 * StringIndexOutOfBoundsException. The three characters at 27-30 of dataRecord are the model code
 * that picks each layout.
 *
 * Builds receipt text lines from two fixed-width records, dataRecord and datiDenuncia. All offsets
 * are zero-based substring positions, so each string must be long enough for every field read, or
 * substring throws StringIndexOutOfBoundsException.
 *
 * Builds the text sections of a receipt from the fixed-position strings dataRecord and
 * datiDenuncia. formatCode "I" produces HTML markup; any other code produces "\n" and "~2"/"~1"
 * markers.
 *
 * Builds receipt text lines from two fixed-position records: record P in datiDenuncia and record
 * R/Q in dataRecord. All positions are zero-based substring offsets, so each record must reach the
 * highest offset read, or substring throws StringIndexOutOfBoundsException.
 */
public class DatiRicevuta07 extends DatiRicevuta08
{
    /**
     * Rows of one quadro code's layout, each a four-digit start, a four-digit end and a name, once
     * loadQuadriFile has stripped the six-character code. Every loadQuadriFile call replaces the
     * Vector, so formatSelectedFields and formatNonZeroFields read only the rows for the code they
     * just loaded.
     */
    private Vector    layoutRows;

    /**
     * Platform path separator, used to build the layout file name in loadQuadriFile.
     */
    private static String fileSeparator = File.separator;

    private String    modello                  = "";
    /**
     * Set by buildErrori and buildErroriPrecedenti when a listed error entry ends with "*". Both
     * builders clear it at their start, and they read it through getAster to decide whether to
     * print the repeated-error note.
     */
    protected boolean asterisco                = false;
    /**
     * Record P, stored by setRecordP. It supplies the form code at 60-63, names, codes, the supply
     * number and the software version. It starts empty, so any getter that slices it before
     * setRecordP throws StringIndexOutOfBoundsException.
     */
    private String    datiDenuncia             = "";
    // fixed-width record parsed by the methods below
    private String    dataRecord               = "";
    // output format: "I" for HTML, "P" for plain text, otherwise "~2"/"~1" markers
    private String    formatCode                = "";
    /**
     * Selector stored by setDatiContUnico. getRigheFiltrate keeps only the codes that start with
     * its trimmed value, and getDato's QUADRI_*_UNI keys compare it with exactly "R", "V" and "S".
     */
    private String    datiContUnico            = "";
    /**
     * Holds "" or "1". The two error builders reset it to "" and set it to "1" when they meet
     * error code 0021. codiceFiscaleMessages and the two warning builders read it to choose the "-
     * i" sentence start and to decide whether a Q record gets the fiscal-code messages.
     */
    private String    confirmedFlag            =  "";
    /**
     * Written only by getSignificantData, and only for models starting with U. It is false when no
     * optional quadro is flagged, and that makes getSignificantData add "Non risultano quadri
     * compilati". It keeps its last value across calls on the same instance.
     */
    private boolean   hasQuadri                = true;
    /**
     * Last DiaDecoder obtained by decodificaDiagnostico; each call reassigns it.
     */
    private DiaDecoder decoder = null;

	private String secondaryData = "";

    /**
     * Splits wordBlock into two pieces so that the first fits in startPos characters. It cuts the
     * text at its last space again and again until the prefix is no longer than startPos, then
     * returns that prefix and the original text after the cut. If a prefix that is still too long
     * has no space left, it splits the original text hard at startPos instead. A text no longer
     * than startPos gives an empty Vector, so callers only use this for longer names.
     */
    private Vector splitAtSpace(String wordBlock, int startPos) {

        Vector wordBlockContainer = new Vector();
        int lastPos = 0;
        int last = 0;
        String blockStrip = "";
        int firstPos = startPos;
        String blockItem = wordBlock;

        // Example with startPos 10 and "ALFA BETA GAMMA" (15 characters): the last space is at 9,
        // the prefix "ALFA BETA" already fits, and the result is ["ALFA BETA", "GAMMA"].
        if (wordBlock.length() > firstPos){

          while ((wordBlock.length() > firstPos ) && (lastPos == 0) ){

              last = wordBlock.lastIndexOf(" ");
              if (last == -1) {
                  lastPos = 1;
                  // Hard split when no space is left. A 45-character text without spaces gives
                  // pieces of 39 and 6 characters with startPos 39.
                  wordBlockContainer.addElement(blockItem.substring(0, firstPos));
                  wordBlockContainer.addElement(blockItem.substring(firstPos));
              } else {
                  blockStrip = wordBlock.substring(0,last);
                  wordBlock = blockStrip;
              }
            }
            // Reached only when the loop stopped because the prefix fits. The prefix is a leading
            // part of the original, so last is also the position of that space in blockItem, and
            // last+1 skips the space.
            if (lastPos == 0){
              wordBlockContainer.addElement(blockStrip);
              wordBlockContainer.addElement(blockItem.substring(last+1));
            }
        }
        return(wordBlockContainer);
    }

// Gestisce la formattazione decimale ed il
// default puntini
public String allineaImporto(String importo, int posCifre){

      // Formats an amount for a fixed-width column in four steps. formattaImporto adds the
      // thousands dots, the result is left-padded with '0' to posCifre characters, the leading
      // zeros become spaces, and ",00" is appended, so the output is posCifre+3 characters.
      // Example with 16: "1234567" becomes "1.234.567", then "00000001.234.567", then seven spaces
      // followed by "1.234.567,00".
      String spazi = "";
      String imp  = "";
      // 48 is the character code of '0'; comparing each char with it finds the leading zeros.
      int zero = 48;

      // The dots are added before padding, so they count towards the posCifre width.
      imp = formattaImporto(importo);

      // If the formatted text is already longer than posCifre, no padding happens and the loop
      // below copies only its first posCifre characters.
      char[] importoRight     = new char[posCifre];
      char[] importoRightPadded = new char[posCifre];

      while ( imp.length() < posCifre )
      {
            // After this loop every value is exactly posCifre characters long, unless it was
            // longer to begin with.
            imp = new StringBuffer("0").append(imp).toString();
      }

      // Sostituisce gli zeri iniziali con spazi
      boolean   isZeroLeft              = false;
      for ( int i = 0; i < posCifre; i++ )
      {
            importoRight[i] = imp.substring(i, i+1).charAt(0);

            // Blanking stops at the first character that is not '0', such as a digit, a dot or a
            // minus. The last position is never blanked, so "0" with width 16 keeps one visible
            // zero.
            if ( (importoRight[i] == zero ) && (!isZeroLeft) && (i < posCifre-1) )
            {
                  importoRightPadded[i] = ' ';
            }
            else
            {
                  isZeroLeft            = true;
                  importoRightPadded[i] = importoRight[i];
            }
      }

      spazi = new String(importoRightPadded);

      // Default puntini
      if ( spazi.trim().equals("--") )
      {
          // Only a value whose trimmed text is "--" gets three leading spaces instead of ",00".
          // Every other value, including zero (fifteen spaces, "0", ",00" for width 16), gets the
          // decimal part.
          spazi = new StringBuffer("   ").append(spazi).toString();
      }
      else
      {
          spazi = new StringBuffer(spazi).append(",00").toString();
      }

      return spazi;
  }

// Allinea a destra il numero sostituendo gli zeri iniziali con spazi
public String allineaNumero(String numero, int posCifre){

      // Pads and blanks leading zeros like allineaImporto, but adds no dots and no ",00". "42"
      // with width 8 becomes six spaces and "42", and "0" becomes seven spaces and "0". Callers
      // that trim the result use it to drop leading zeros, e.g. "0012" gives "12". An input longer
      // than posCifre keeps only its first posCifre characters.
      String spazi = "";
      int   zero = 48;

      char[] numeroRight     = new char[posCifre];
      char[] numeroRightPadded = new char[posCifre];

      while ( numero.length() < posCifre )
      {
            numero = new StringBuffer("0").append(numero).toString();
      }

      // Sostituisce gli zeri iniziali con spazi
      boolean   isZeroLeft              = false;
      for ( int i = 0; i < posCifre; i++ )
      {
            numeroRight[i] = numero.substring(i, i+1).charAt(0);

            if ( (numeroRight[i] == zero )  && (!isZeroLeft) && (i < posCifre-1) )
            {
                  numeroRightPadded[i] = ' ';
            }
            else
            {
                  isZeroLeft            = true;
                  numeroRightPadded[i] = numeroRight[i];
            }
      }

      spazi = new String(numeroRightPadded);

      return spazi;
  }

private String wrapText(String retval)
    {
        // Breaks retval into lines joined by a newline and ten spaces. The first line may be up to
        // 78 characters; prev then drops to 68 for the later lines. Each cut is at the last space
        // before the limit, and that space is dropped; a line without spaces is cut hard at the
        // limit. A text of 78 characters or fewer skips the loop and comes back as the newline,
        // the ten spaces and the text.
        int     index                        = 0;
        int     startNew                     = 0;
        String  validString                  = "";
        int     prev                         = 78;
        int     stat                         = 0;
        String  tmpString                    = "";
        String  spazio                       = " ";

        while ( retval.length() > prev )
        {
            boolean isContinuation      = false;
            // index and stat stay 0, so each piece is taken from the start of the remaining text.
            index  = stat;
            int     spazioPos           = 0;
            spazioPos =  retval.substring(0,prev).lastIndexOf(spazio);
            if ( spazioPos == -1 )
            {
                isContinuation = true;
                spazioPos = prev;
            }
            tmpString = retval.substring(index,spazioPos);

            // After a cut at a space, spazioPos moves past the space so it is not carried into the
            // next line. After a hard cut nothing is skipped.
            if (!isContinuation)
                spazioPos++;
            retval = retval.substring(spazioPos);

            // The separator goes between pieces only, so the first piece has no leading break.
            if (startNew > 0 )
                validString = new StringBuffer(validString).append("\n          ").toString();

            validString = new StringBuffer(validString).append(tmpString).toString();

            startNew++;

            prev = 68;
            stat = 0;
        }

        retval = retval.substring(stat);
        if (retval.length() > 0)
            validString = new StringBuffer(validString).append("\n          ").append(retval).toString();

        return(validString);

    }

    private Vector wrapWords(String txtBlock, int maxSize)
    {
        String spazio = " ";
        String title = "";
        Vector subtitlesPage = new Vector( );

        String line = "";
        String tmpLine = "";
        String tmpTxtBlock = txtBlock;
        int breakPoint = 0;

        while( tmpTxtBlock.length() > maxSize )
        {
             line = tmpTxtBlock.substring(0, maxSize);
             // The space is searched in the trimmed window. The shown callers pass trimmed text
             // and the remainder is trimmed after each cut, so the index also holds for the
             // untrimmed window.
             breakPoint =  line.trim().lastIndexOf(spazio);

             if ( breakPoint == -1 ) breakPoint =  maxSize;
             tmpLine = tmpTxtBlock.substring(0, breakPoint);
             subtitlesPage.addElement(tmpLine.trim());


             if ( breakPoint != maxSize )
             {
                  // After a cut at a space the space is skipped and the rest trimmed; after a hard
                  // cut the rest starts right at maxSize.
                  tmpTxtBlock = tmpTxtBlock.substring(breakPoint+1);
                  tmpTxtBlock = tmpTxtBlock.trim();
             }
             else
             {
                  tmpTxtBlock = tmpTxtBlock.substring(breakPoint).trim();
             }
        }

        // The final remainder is added unless the last cut was hard and left nothing behind.
        if ( breakPoint != maxSize || !tmpTxtBlock.equals("") )
        {
            subtitlesPage.addElement(tmpTxtBlock);
        }

        return subtitlesPage;
    }


    /**
     * Builds warning lines about the taxpayer's fiscal code, and for 730 also about the spouse's
     * code at 231-247. It reads single-digit results at 618 and 621, each with a two-digit
     * sub-code just before it. "3" means an incorrect code, "2" with sub-code "03" a homocode
     * base, and any other "2" an unregistered code, which takes a second line. Models that do not
     * start with SC, CNM, U, 77, 730 or IVA give an empty Vector.
     */
    private Vector codiceFiscaleMessages(String datiRecord, String formato){

        String codiceFiscale = "";
        Vector retVal = new Vector();
        String maiuscola = "";


        // Only startsWith is used on the three characters at 27-30, so "SC" and "U" match every
        // model that begins that way.
        if        ((dataRecord.substring(27, 30).startsWith("SC")) ||
                    (dataRecord.substring(27, 30).startsWith("CNM"))||
                    (dataRecord.substring(27, 30).startsWith("U")) ||
                    (dataRecord.substring(27, 30).startsWith("77")) ||
                    (dataRecord.substring(27, 30).startsWith("730")) ||
                    (dataRecord.substring(27, 30).startsWith("IVA")))
        {

            // maiuscola is the start of each sentence: "I" gives "Il codice ...", and "- i" gives
            // "- il codice ...".
            maiuscola = "I";

        }else {

            return retVal;
        }

        // taxCode is the trimmed code at 38-54, quoted in brackets in each message.
        String taxCode        = getTaxCode();

        // && binds tighter than ||, so an R record always takes the dash form, and a Q record
        // takes it only while confirmedFlag is not "1".
        if (  (( dataRecord.substring(17, 18).equals("R")) ||
             (( dataRecord.substring(17, 18).equals("Q") )  ) && (!confirmedFlag.equals("1"))  ) )
        {
            maiuscola = "- i";
        }

       // Models other than 730 report only the taxpayer, and keep the sentence start chosen above.
       if (!dataRecord.substring(27, 30).startsWith("730")){

            // Contribuente se trovato un segnale di errore oppure avvertimento "base di omocodice"
            if    (dataRecord.substring(618,  619).equals("2"))
            {
                // The sub-code at 616-618 tells the two "2" results apart: "03" is the homocode
                // base, anything else is an unregistered code.
                if ( dataRecord.substring(616, 618).equals("03") )
                {
                    retVal.addElement(new StringBuffer("").append(maiuscola).append("l codice fiscale del contribuente [").append(taxCode).append("] risulta base di omocodice").toString());
                }
                else
                {
                    retVal.addElement(new StringBuffer("").append(maiuscola).append("l codice fiscale del contribuente [").append(taxCode).append("] non risulta registrato").toString());
                    retVal.addElement("  in anagrafe tributaria");
                }
            }
            else if        (dataRecord.substring(618, 619).equals("3"))
            {
                retVal.addElement(new StringBuffer("").append(maiuscola).append("l codice fiscale del contribuente [").append(taxCode).append("] risulta errato").toString());
            }

       }
       else if (formato.equals("I")){

            maiuscola = "I";

            // Contribuente se trovato un segnale di errore oppure avvertimento "base di omocodice"
            if        (dataRecord.substring(618, 619).equals("3"))
            {
                retVal.addElement(new StringBuffer("").append(maiuscola).append("l codice fiscale del contribuente [").append(taxCode).append("] risulta errato").toString());
            }
            if    (dataRecord.substring(618,  619).equals("2"))
            {
                if ( dataRecord.substring(616, 618).equals("03") )
                {
                    retVal.addElement(new StringBuffer("").append(maiuscola).append("l codice fiscale del contribuente [").append(taxCode).append("] risulta base di omocodice").toString());
                }
                else
                {
                    retVal.addElement(new StringBuffer("").append(maiuscola).append("l codice fiscale del contribuente [").append(taxCode).append("] non risulta registrato").toString());
                    retVal.addElement("  in anagrafe tributaria");
                }
            }

            // Coniuge se trovato un segnale di errore oppure avvertimento "base di omocodice"
            codiceFiscale = dataRecord.substring(231, 247);
            // The spouse uses the result at 621 and the sub-code at 619-621, with the same
            // meanings as the taxpayer's.
            if        (dataRecord.substring(621, 622).equals("3"))
            {
                retVal.addElement(new StringBuffer("").append(maiuscola).append("l codice fiscale del coniuge dichiarante [").append(codiceFiscale).append("] risulta errato").toString());
            }
            if    (dataRecord.substring(621,  622).equals("2"))
            {
                if ( dataRecord.substring(619, 621).equals("03") )
                {
                    retVal.addElement(new StringBuffer("").append(maiuscola).append("l codice fiscale del coniuge dichiarante [").append(codiceFiscale).append("] risulta base di omocodice").toString());
                }
                else
                {
                    retVal.addElement(new StringBuffer("").append(maiuscola).append("l codice fiscale del coniuge dichiarante [").append(codiceFiscale).append("] non risulta registrato").toString());
                    retVal.addElement("  in anagrafe tributaria");
                }
            }

        }
       else {

            maiuscola = "- i";

            // Contribuente se trovato un segnale di errore oppure avvertimento "base di omocodice"
            if    (dataRecord.substring(618,  619).equals("2"))
            {
                if ( dataRecord.substring(616, 618).equals("03") )
                {
                    retVal.addElement(new StringBuffer("").append(maiuscola).append("l codice fiscale del contribuente [").append(taxCode).append("] risulta base di omocodice").toString());
                }
                else
                {
                    retVal.addElement(new StringBuffer("").append(maiuscola).append("l codice fiscale del contribuente [").append(taxCode).append("] non risulta registrato").toString());
                    retVal.addElement("  in anagrafe tributaria");
                }
            }

            // Coniuge se trovato un segnale di errore oppure avvertimento "base di omocodice"
            codiceFiscale = dataRecord.substring(231, 247);
            if    (dataRecord.substring(621,  622).equals("2"))
            {
                if ( dataRecord.substring(619, 621).equals("03") )
                {
                    retVal.addElement(new StringBuffer("").append(maiuscola).append("l codice fiscale del coniuge dichiarante [").append(codiceFiscale).append("] risulta base di omocodice").toString());
                }
                else
                {
                    retVal.addElement(new StringBuffer("").append(maiuscola).append("l codice fiscale del coniuge dichiarante [").append(codiceFiscale).append("] non risulta registrato").toString());
                    retVal.addElement("  in anagrafe tributaria");
                }
            }

       }
     return retVal;
    }
    /**
     * Returns the note for a declaration that partially replaces an earlier one, or "" when the 23
     * characters at 1926-1949 are blank or zero. sep is "<br>" for format "I" and "\n" otherwise,
     * and the note starts with it. It names the earlier protocol, adds the two eight-digit
     * certification counts at 1951 and 1959 when they are non-zero, and lists the quadri flagged
     * at 1949 and 1950.
     */
    private String modificaParziale(){

        String modificaParziale = "";
        String explain = "";
        String impAppo = "";
        String firstExplain = "";
        String codeStr = "";
        String quadri = "";
        String sep = "\n";

        if ( formatCode.equals("I") ) sep = "<br>";

        if (     (!dataRecord.substring(1926, 1949).trim().equals("")) &&
                (!dataRecord.substring(1926, 1949).trim().equals("0")) &&
                (!dataRecord.substring(1926, 1949).trim().equals("00000000000000000000000"))    ) {

            // The protocol prints as its first 17 characters, " - ", and the last 6 characters of
            // the 23-character field.
            firstExplain = new StringBuffer(sep).append(" La dichiarazione modifica \"parzialmente\" quella precedentemente acquisita con").append(sep).append(" protocollo ").append(dataRecord.substring(1926, 1943)).append(" - ").append(dataRecord.substring(1943, 1949)).append(" ed e' composta da:").toString();
            if ((!dataRecord.substring(1951, 1959).trim().equals("")) &&
                (!dataRecord.substring(1951, 1959).trim().equals("0")) &&
                (!dataRecord.substring(1951, 1959).trim().equals("00000000"))   ) {

                    // allineaNumero right-aligns the count in eight characters, e.g. "00000125"
                    // becomes five spaces and "125".
                    impAppo = allineaNumero(dataRecord.substring(1951, 1959).trim(), 8);
                    explain = new StringBuffer(sep).append("    Certificazioni lavoro dipendente e assimilati: ").append(impAppo).toString();
            }
            if ((!dataRecord.substring(1959, 1967).trim().equals("")) &&
                (!dataRecord.substring(1959, 1967).trim().equals("0")) &&
                (!dataRecord.substring(1959, 1967).trim().equals("00000000"))   )
            {
                impAppo =  allineaNumero(dataRecord.substring(1959, 1967).trim(), 8);
                codeStr = new StringBuffer(sep).append("    Certificazioni lavoro autonomo e provvigioni : ").append(impAppo).toString();
            }
            // quadri collects "ST  " and then "SX": both flags give "ST  SX", and only the second
            // flag gives "SX".
            if ( (dataRecord.substring(1949, 1950).trim().equals("1")) )
                   quadri = "ST  ";
            if ( (dataRecord.substring(1950, 1951).trim().equals("1")) )
                   quadri = new StringBuffer(quadri).append("SX").toString();
            if (!quadri.equals(""))
                quadri = new StringBuffer(sep).append("    Quadri: ").append(quadri).toString();

            // Missing parts are empty strings, so the note always has the protocol line and then
            // only the parts that exist.
            modificaParziale = new StringBuffer(firstExplain).append(explain).append(codeStr).append(quadri).toString();
        }

        return modificaParziale;
    }
 // elimina le virgolette e le parentesi tonde
 private String stripQuotes(String value) {

  	  // Copies value one character at a time and skips double quotes and round brackets, so ALFA
  	  // "B" (C) becomes ALFA B C. An empty value returns "".
  	  char chr = 0;
  	  int j = 0;
      int CarQ  = 34; //"
      int CarAp = 40; // (
      int CarCh = 41; // )
      String stringa = "";
      int ndata = value.length();
      for (  j = 0 ; j < ndata; j++ ){
          chr = value.charAt(j);
          if ( chr != CarQ && chr != CarAp && chr != CarCh ) {
              stringa = new StringBuffer(stringa).append(value.substring(j,j+1)).toString();
          }
      }
      return stringa;
  }

// formatta l'importo inserendo i separatori delle migliaia
public String formattaImporto(String imp){

	    // Inserts a dot before each group of three digits, counting from the right, and keeps a
	    // leading minus. "-1234567" gives "-1.234.567" and "123456" gives "123.456"; three
	    // characters or fewer come back unchanged. The value is trimmed first and must not be
	    // blank, since substring(0, 1) of an empty string throws StringIndexOutOfBoundsException.
	    String impAppoggio = "";
	    String retVal        = "";
	    String retval       = "";
	    String segno = "";
	    int divisore = 0;
	    int appoggio = 0;
	    int segnale = 0;

	    impAppoggio = imp.trim();

	    // Scegli segno meno
	    if ( impAppoggio.substring(0, 1).equals("-") )
	    {
	        segno = impAppoggio.substring(0, 1);
	        retval = impAppoggio.substring(1);
	    }
	    else
	    {
	        retval = impAppoggio;
	    }

	     retVal = retval;

	     appoggio = retval.length();
	     if (appoggio > 3){
	        retVal = "";
	        // divisore is the length of the first, shorter group: with 7 digits it is 1, so "1" is
	        // copied first and the two full groups follow, each with a dot.
	        divisore = appoggio % 3;
	        if (divisore > 0) retVal = retval.substring(0,divisore);

	        segnale = appoggio / 3;
	        int istart = divisore;
	        for (int i = 0; i < segnale; i++){
	            // When the length is a multiple of three there is no short group, so the first
	            // full group gets no dot in front.
	            if (divisore == 0 && i == 0) {
	                retVal = new StringBuffer(retVal).append(retval.substring(istart,istart+3)).toString();
	            }else {
	                retVal = new StringBuffer(retVal).append('.').append(retval.substring(istart,istart+3)).toString();
	            }
	            istart = istart + 3;
	        }
	     } else {
	            retVal = retval;
	     }

	    // Attacca segno meno
	    if ( segno.equals("-") )
	         retVal = new StringBuffer(segno).append(retVal).toString();

	    return retVal;
}

// Ritorna la causale del beneficiario

private String getCausaleBeneficiario()
    {
        // Describes the five-per-thousand choice stored at 366-403; buildChoiceLines prints it
        // under the spouse label. When 402 is "0" and 403 is not, it returns " espressa con
        // anomalia" at once. When both are "0", the first of the flags at 366, 367 and 368 set to
        // "1" picks the message and its 11-character beneficiary code at 369, 380 or 391. In every
        // other case no message is chosen.
        String valoreRiferimento = "";
        String message           = "";
        String valore1           = "";
        String valore2           = "";
        String valore3           = "";
        String anomalie          = "non espressa";
        String nl                = "\n";


        // The line break is "<br>" for format "I" and "\n" for all others.
        if (formatCode.equals("I") ) nl = "<br>";
        if (formatCode.equals("P") ) nl = "\n";

        // Scelta espressa con anomalia
        if ( (dataRecord.substring(402, 403).equals("0")) && (!dataRecord.substring(403, 404).equals("0")) )
        {
            anomalie = " espressa con anomalia";
            return anomalie;
        }
        else if ( (dataRecord.substring(402, 403).equals("0")) && (dataRecord.substring(403, 404).equals("0")) )
        {
            // A code that is all zeros, blank or "0" stays empty, so the beneficiary line can end
            // with nothing after the colon.
            if  ((!dataRecord.substring(369, 380).equals("00000000000")) &&
                 (!dataRecord.substring(369, 380).trim().equals("")) &&
                 (!dataRecord.substring(369, 380).trim().equals("0")))
            {
                valore1 = dataRecord.substring(369, 380);
            }

            if  ((!dataRecord.substring(380, 391).equals("00000000000")) &&
                 (!dataRecord.substring(380, 391).trim().equals("")) &&
                 (!dataRecord.substring(380, 391).trim().equals("0")))
            {
                valore2 = dataRecord.substring(380, 391);
            }

            if  ((!dataRecord.substring(391, 402).equals("00000000000")) &&
                 (!dataRecord.substring(391, 402).trim().equals("")) &&
                 (!dataRecord.substring(391, 402).trim().equals("0")))
            {
                valore3 = dataRecord.substring(391, 402);
            }

            // Only the first flag set to "1" counts, tested in the order 366, 367, 368.
            if ( dataRecord.substring(366,367).equals("1") )
            {
                valoreRiferimento = valore1;
                message =  new StringBuffer("Sostegno delle organizzazioni non lucrative di utilita' sociale, ").append(nl).append("delle associazioni di promozione sociale e delle associazioni riconosciute").toString();
            }
            else if ( dataRecord.substring(367,368).equals("1") )
            {
                valoreRiferimento = valore2;
                message = "Finanziamento agli enti della ricerca scientifica e della Universita'";
            }
            else if ( dataRecord.substring(368,369).equals("1") )
            {
                valoreRiferimento = valore3;
                message = "Finanziamento agli enti della ricerca sanitaria";
            }
        }

        // For form X10 or Q20 in record P, a code at 145-161 starting with "2000", or format "E",
        // only whether a choice exists is shown, with a leading space. Otherwise the message and
        // the beneficiary code follow line breaks. With no message the default "non espressa"
        // comes back without a leading space.
        if ( (datiDenuncia.substring(60,63).equals("X10")) ||
             (datiDenuncia.substring(60,63).equals("Q20")) ||
             (datiDenuncia.substring(145,161).trim().startsWith("2000")) ||
             (formatCode.equals("E") ) )
        {
            if (!message.trim().equals("")){
                    anomalie = " espressa";
            } else {
                    anomalie = " non espressa";
            }

        }
        else
        {
            if (!message.trim().equals("")){

                anomalie =  new StringBuffer(nl).append(message).append(nl).append(" ").append(nl).append ("Codice fiscale del beneficiario: ").append(valoreRiferimento).toString();
            }
        }

        return anomalie;
    }

// Ritorna la causale del beneficiario
private String getCausaleBeneficiarioAlt()
    {
        // Applies the rules of getCausaleBeneficiario to the block at 1901-1939: anomaly flags at
        // 1937 and 1938, choice flags at 1901-1903, and codes at 1904, 1915 and 1926.
        // buildChoiceLines and buildDestinationNotice print it as the declarant's choice.
        String valoreRiferimento = "";
        String message           = "";
        String valore1           = "";
        String valore2           = "";
        String valore3           = "";
        String anomalie          = "non espressa";
        String nl                = "\n";


        if (formatCode.equals("I") ) nl = "<br>";
        if (formatCode.equals("P") ) nl = "\n";


        // Scelta espressa con anomalia
        if ( (dataRecord.substring(1937, 1938).equals("0")) && (!dataRecord.substring(1938, 1939).equals("0")) )
        {
            anomalie = " espressa con anomalia";
            return anomalie;
        }
        else if ( (dataRecord.substring(1937, 1938).equals("0")) && (dataRecord.substring(1938, 1939).equals("0")) )
        {
            if  ((!dataRecord.substring(1904, 1915).equals("00000000000")) &&
                 (!dataRecord.substring(1904, 1915).trim().equals("")) &&
                 (!dataRecord.substring(1904, 1915).trim().equals("0")))
            {
                valore1 = dataRecord.substring(1904, 1915);
            }

            if  ((!dataRecord.substring(1915, 1926).equals("00000000000")) &&
                 (!dataRecord.substring(1915, 1926).trim().equals("")) &&
                 (!dataRecord.substring(1915, 1926).trim().equals("0")))
            {
                valore2 = dataRecord.substring(1915, 1926);
            }

            if  ((!dataRecord.substring(1926, 1937).equals("00000000000")) &&
                 (!dataRecord.substring(1926, 1937).trim().equals("")) &&
                 (!dataRecord.substring(1926, 1937).trim().equals("0")))
            {
                valore3 = dataRecord.substring(1926, 1937);
            }

            if ( dataRecord.substring(1901,1902).equals("1") )
            {
                valoreRiferimento = valore1;
                message =  new StringBuffer("Sostegno delle organizzazioni non lucrative di utilita' sociale, ").append(nl).append("delle associazioni di promozione sociale e delle associazioni riconosciute").toString();
            }
            else if ( dataRecord.substring(1902,1903).equals("1") )
            {
                valoreRiferimento = valore2;
                message = "Finanziamento agli enti della ricerca scientifica e della Universita'";
            }
            else if ( dataRecord.substring(1903,1904).equals("1") )
            {
                valoreRiferimento = valore3;
                message = "Finanziamento agli enti della ricerca sanitaria";
            }
        }

        // Same short-form test as getCausaleBeneficiario: X10, Q20, a "2000" prefix at 145-161, or
        // format "E".
        if ( (datiDenuncia.substring(60,63).equals("X10")) ||
             (datiDenuncia.substring(60,63).equals("Q20")) ||
             (datiDenuncia.substring(145,161).trim().startsWith("2000")) ||
             (formatCode.equals("E") ) )
        {
            if (!message.trim().equals("")){
                    anomalie = " espressa";
            } else {
                    anomalie = " non espressa";
            }

        }
        else
        {
            if (!message.trim().equals("")){

                anomalie =  new StringBuffer(nl).append(message).append(nl).append(" ").append(nl).append ("Codice fiscale del beneficiario: ").append(valoreRiferimento).toString();
            }
        }

        return anomalie;
    }



// Ritorna la destinazione scelta

    private String getDestinazioneReligiosa()
    {

        // Names the eight-per-thousand destination from the flags at 357-363 when 364 is "0". The
        // first flag set to "1" wins, in the order listed. buildChoiceLines prints it under the
        // spouse label.
        String message           = "";
        String anomalie          = "non espressa";


        // Any value other than "0" at 364 leaves no destination, so the result is "non espressa".
        if ( (dataRecord.substring(364, 365).equals("0")) )
        {
            if ( dataRecord.substring(357,358).equals("1") )
            {
                message = "Stato";
            }
            else if ( dataRecord.substring(358,359).equals("1") )
            {
                message = "Chiesa cattolica";
            }
            else  if ( dataRecord.substring(359,360).equals("1") )
            {
                message = "Unione Chiese cristiane avventiste del 7mo giorno";
            }
            else  if ( dataRecord.substring(360,361).equals("1") )
            {
                message = "Assemblee di Dio in Italia";
            }
            else  if ( dataRecord.substring(361,362).equals("1") )
            {
                message = "Unione delle Chiese Metodiste e Valdesi";
            }
            else  if ( dataRecord.substring(362,363).equals("1") )
            {
                message = "Chiesa Evangelica Luterana in Italia";
            }
            else  if ( dataRecord.substring(363,364).equals("1") )
            {
                message = "Unione Comunita' Ebraiche Italiane";
            }
        }

        // Q20 is not in this test, unlike the five-per-thousand methods, so a Q20 form gets the
        // full destination name. None of these results has a leading space.
        if ( (datiDenuncia.substring(60,63).equals("X10")) ||
             (datiDenuncia.substring(145,161).trim().startsWith("2000")) ||
             (formatCode.equals("E") ) )
        {
            if (!message.trim().equals("")){

                    anomalie = "espressa";
            }
            else
            {
                anomalie = "non espressa";
            }

        }
        else
        {
            if (!message.trim().equals(""))
            {
                anomalie =  message;
            }
        }
        return anomalie;

    }

// Ritorna la destinazione scelta
    private String getDestinazioneReligiosaDenuncia()
    {


        // Applies the rules of getDestinazioneReligiosa to the anomaly flag at 1900 and the choice
        // flags at 1892-1898; buildChoiceLines and buildDestinationNotice print it as the
        // declarant's choice.
        String message           = "";
        String anomalie          = "non espressa";


        if ( (dataRecord.substring(1900, 1901).equals("0")) )
        {
            if ( dataRecord.substring(1892,1893).equals("1") )
            {
                message = "Stato";
            }
            else if ( dataRecord.substring(1893,1894).equals("1") )
            {
                message = "Chiesa cattolica";
            }
            else  if ( dataRecord.substring(1894,1895).equals("1") )
            {
                message = "Unione Chiese cristiane avventiste del 7mo giorno";
            }
            else  if ( dataRecord.substring(1895,1896).equals("1") )
            {
                message = "Assemblee di Dio in Italia";
            }
            else  if ( dataRecord.substring(1896,1897).equals("1") )
            {
                message = "Unione delle Chiese Metodiste e Valdesi";
            }
            else  if ( dataRecord.substring(1897,1898).equals("1") )
            {
                message = "Chiesa Evangelica Luterana in Italia";
            }
            else  if ( dataRecord.substring(1898,1899).equals("1") )
            {
                message = "Unione Comunita' Ebraiche Italiane";
            }
        }

        // Short form for X10, a "2000" prefix or format "E"; Q20 gets the full name.
        if ( (datiDenuncia.substring(60,63).equals("X10")) ||
             (datiDenuncia.substring(145,161).trim().startsWith("2000")) ||
             (formatCode.equals("E") ) )
        {
            if (!message.trim().equals("")){

                    anomalie = "espressa";
            }
            else
            {
                anomalie = "non espressa";
            }

        }
        else
        {
            if (!message.trim().equals(""))
            {
                anomalie =  message;
            }
        }
        return anomalie;

    }


    private Vector buildDenominazioneBase()
    {
        // Builds the entity block from the 11-character code at 392-403 and the 60-character name
        // at 403-463, each "---" when empty. A name longer than 39 characters is split by
        // splitAtSpace. Its second part is indented by 17 spaces, the width of "Denominazione  :
        // ", so both parts line up. The result has two or three lines.
        Vector retvalContainer = null;
        Vector denomContainer  = null;
        String cfsOrig   = "---";
        String denoOrig  = "---";
        String denoAppo  = "";

        // A code that trims to blank or "0" keeps "---".
        if (     (!dataRecord.substring(392, 403).trim().equals("")) &&
                (!dataRecord.substring(392, 403).trim().equals("0")) )    {

            cfsOrig = dataRecord.substring(392, 403).trim();
        }

        if (!dataRecord.substring(403, 463).trim().equals("")){
             denoOrig = dataRecord.substring(403, 463).trim();
        }

        retvalContainer = new Vector();
        denomContainer = new Vector();

        // splitAtSpace is only called above 39 characters, where it returns two elements, so the
        // elementAt(1) below exists.
        if (denoOrig.length() > 39)
        {
          denomContainer = splitAtSpace(denoOrig, 39);
        }
        else
        {
          denomContainer.addElement(denoOrig);
        }

        denoAppo = "Denominazione  : ";
        retvalContainer.addElement(new StringBuffer(denoAppo).append(denomContainer.elementAt(0)).toString());

        if (denomContainer.size() > 1 ) {
           denoAppo =  "                 ";
           retvalContainer.addElement(new StringBuffer(denoAppo).append(denomContainer.elementAt(1)).toString());
        }
        denoAppo = "Codice fiscale : ";
        retvalContainer.addElement(new StringBuffer(denoAppo).append(cfsOrig).toString());

        return retvalContainer;
    }

    private Vector buildDenominazioneCompleta()
    {
      // Uses the layout of buildDenominazioneBase with the code at 38-54 and the name at 246-306,
      // and adds the INPDAP code at 89-96 and the MEF code at 96-103. The result has four or five
      // lines, each value "---" when missing.
      Vector retvalContainer = null;
      Vector denomContainer  = null;
      String cfsOrig   = "---";
      String cfsMef   = "---";
      String processoOrig  = "---";
      String denoOrig  = "---";
      String denoAppo  = "";

      // A code that trims to blank or "0" keeps "---"; the same test applies to both
      // seven-character codes below.
      if (!dataRecord.substring( 38, 54).trim().equals("") &&
          !dataRecord.substring( 38, 54).trim().equals("0")){

          cfsOrig = dataRecord.substring( 38, 54).trim();
      }

      if (!dataRecord.substring(246, 306).trim().equals("")){

          denoOrig = dataRecord.substring(246, 306).trim();
      }

      if (!dataRecord.substring( 96, 103).trim().equals("") &&
          !dataRecord.substring( 96, 103).trim().equals("0")){

          cfsMef = dataRecord.substring( 96, 103).trim();
      }

      if (!dataRecord.substring( 89, 96).trim().equals("") &&
          !dataRecord.substring( 89, 96).trim().equals("0")){

          processoOrig = dataRecord.substring( 89, 96).trim();
      }

      retvalContainer = new Vector();
      denomContainer = new Vector();

      if (denoOrig.length() > 39)   {

         denomContainer = splitAtSpace(denoOrig, 39);
      }else {

        denomContainer.addElement(denoOrig);
      }

      denoAppo = "Denominazione  : ";
      retvalContainer.addElement(new StringBuffer(denoAppo).append(denomContainer.elementAt(0)).toString());

      if (denomContainer.size() > 1 ) {

         denoAppo =  "                 ";
         retvalContainer.addElement(new StringBuffer(denoAppo).append(denomContainer.elementAt(1)).toString());
      }
      denoAppo = "Codice fiscale : ";
      retvalContainer.addElement(new StringBuffer(denoAppo).append(cfsOrig).toString());

      denoAppo = "Codice INPDAP  : ";
      retvalContainer.addElement(new StringBuffer(denoAppo).append(processoOrig).toString());

      denoAppo = "Codice MEF     : ";
      retvalContainer.addElement(new StringBuffer(denoAppo).append(cfsMef).toString());

      return retvalContainer;
    }

	private Vector VAS()
	{
		// Describes who gave tax assistance, from the single character at 329. Types 1 and 3 print
		// the 16-character person code at 330-346. Types 2 and 4 print the 11-character code at
		// 346-357 and then the person code. Codes that are blank, "0" or all zeros print "---".
		// Any other type gives an empty Vector.
		Vector lines=new Vector();
		String stringaGenerica="";
		String codiceintermediario=dataRecord.substring(329,330).trim();
		String codicePF="---";
		String codicePIVA="---";
		if (!(dataRecord.substring(330,346).trim().equals(""))&&(!(dataRecord.substring(330,346).trim().equals("0")))&&(!(dataRecord.substring(330,346).trim().equals("0000000000000000"))))
			codicePF=dataRecord.substring(330,346).trim();
		if (!(dataRecord.substring(346,357).trim().equals(""))&&(!(dataRecord.substring(346,357).trim().equals("0")))&&(!(dataRecord.substring(346,357).trim().equals("00000000000"))))
			codicePIVA=dataRecord.substring(346,357).trim();
		// Every branch adds a heading line first, then one or two code lines.
		if (codiceintermediario.equals("1")){
			lines.addElement("Assistenza fiscale prestata dal sostituto ");
			stringaGenerica="Codice fiscale  : "+codicePF;
			lines.addElement(stringaGenerica);
		}
		else if (codiceintermediario.equals("2")){
			lines.addElement("Assistenza fiscale prestata da un CAF ");
			stringaGenerica="Codice fiscale del CAF : "+ codicePIVA;
			lines.addElement(stringaGenerica);
			stringaGenerica="Codice fiscale del responsabile  : "+ codicePF;
			lines.addElement(stringaGenerica);
		}
		else if (codiceintermediario.equals("3")){
			lines.addElement("Assistenza fiscale prestata da un professionista ");
			stringaGenerica="Codice fiscale  : "+ codicePF;
			lines.addElement(stringaGenerica);
		}
		else if (codiceintermediario.equals("4")){
			lines.addElement("Assistenza fiscale prestata da una Associazione professionale");
			stringaGenerica="Codice fiscale dell'Associazione : "+ codicePIVA;
			lines.addElement(stringaGenerica);
			stringaGenerica="Codice fiscale del responsabile  : "+ codicePF;
			lines.addElement(stringaGenerica);
		}
		return lines;
	}

	public boolean getAster()
	{
		// True only when the most recent error listing, built with ind other than 1, met a starred
		// entry.
		return asterisco;
	}

	
	private String getServiceCenter()
	{
		// Returns "Codice del centro di servizio: " followed by the character at 511, or "" when
		// that character is blank or "0".
		String center="";
		String stringaGenerica="";
		String justifyingCode = "";
		if (!(dataRecord.substring(511,512).trim().equals(""))&&(!(dataRecord.substring(511,512).trim().equals("0"))))
		{
			center = dataRecord.substring(511,512).trim();
			stringaGenerica="Codice del centro di servizio: "+center;
		}
		return stringaGenerica;
	}

	
	private Vector getProfessionalInfo()
	{
		// Builds four fixed lines: the code at 321-337 on the first line and the code at 337-353
		// on the last, each "---" when blank or "0".
		String professionistaFF = "---";
		String professionistaFIva = "---";

		if (!(dataRecord.substring(337,353).trim().equals(""))&&(!(dataRecord.substring(337,353).trim().equals("0"))))
		{
			professionistaFIva=dataRecord.substring(337,353).trim();
		}
		if (!(dataRecord.substring(321,337).trim().equals(""))&&(!(dataRecord.substring(321,337).trim().equals("0"))))
		{
			professionistaFF = dataRecord.substring(321,337).trim();
		}
		Vector infoLines = new Vector();
		String stringaGenerica = "Codice fiscale del professionista : "+ professionistaFF;
		infoLines.addElement(stringaGenerica);
		infoLines.addElement("Codice fiscale o partita IVA del soggetto diverso dal ");
		infoLines.addElement("certificatore  che ha predisposto la dichiarazione  e ");
		stringaGenerica = "tenuto le scritture contabili : " + professionistaFIva;
		infoLines.addElement(stringaGenerica);
		return infoLines;
	}

  public Vector getCF_incaricato(){
    // Builds two lines: the code at 231-247 and the subject type at 407. The type prints only when
    // it is 1, 2 or 3; otherwise "---".
    Vector infoLines = new Vector();
    String CF = "---";
    String soggetto = "---";
    // The code is kept untrimmed, so any trailing spaces print with it.
    if (!(dataRecord.substring(231, 247).trim().equals("")) &&
        (!(dataRecord.substring(231, 247).trim().
           equals("0000000000000000"))) &&
        (!(dataRecord.substring(231, 247).trim().equals("0"))))
      CF = dataRecord.substring(231, 247);
    if (dataRecord.substring(407, 408).trim().equals("1") ||
        dataRecord.substring(407, 408).trim().equals("2") ||
        dataRecord.substring(407, 408).trim().equals("3"))
      soggetto = dataRecord.substring(407, 408);
    infoLines.addElement("Codice fiscale dell'incaricato del controllo ");
    String stringaGenerica = "contabile: " + CF + "    Soggetto: " + soggetto;
    infoLines.addElement(stringaGenerica);
    return infoLines;
  }

	
	private String getSecondaryCode()
	{
		// Returns the 16 untrimmed characters at 145-161 of record P; the choice methods test the
		// same slice for a "2000" prefix.
		String stringaGenerica="";
		return datiDenuncia.substring(145,161);
	}

	private String getCode1831()
	{
		// Returns the 16 characters at 1831-1847 untrimmed, or "---" when they trim to blank, 16
		// zeros or 11 zeros.
		String code="---";
		if(!((dataRecord.substring(1831,1847)).trim().equals(""))&&!((dataRecord.substring(1831,1847)).trim().equals("0000000000000000"))&&!((dataRecord.substring(1831,1847)).trim().equals("00000000000")))
		{
			code=dataRecord.substring(1831,1847);
		}
		return code;
	}

	private String getCode1847()
	{
		// Same rule as getCode1831, for the slice 1847-1863.
		String code="---";
		if(!((dataRecord.substring(1847,1863)).trim().equals(""))&&!((dataRecord.substring(1847,1863)).trim().equals("0000000000000000"))&&!((dataRecord.substring(1847,1863)).trim().equals("00000000000")))
		{
			code=dataRecord.substring(1847,1863);
		}
		return code;	
	} 

	private String getPrimaryCode()
	{
		String stringaGenerica="";
		// Returns the 16 untrimmed characters at 63-79 of record P.
		return datiDenuncia.substring(63,79);
	}

	private String getShortCode()
	{
		// Returns the five characters at 258-263, trimmed.
		return dataRecord.substring(258,263).trim();
	}	

	private String getTaxCode()
	{
		// Returns the trimmed code at 38-54; codiceFiscaleMessages quotes it in its messages.
		return dataRecord.substring(38,54).trim();
	}	

	private String getSubjectName()
	{
		// Returns the 60 characters at 77-137, untrimmed.
		return dataRecord.substring(77,137);
	}	

	
	private String getSectionTitle()
	{
		// Picks the heading of the subject block from the model code at 27-30. The tests run in
		// sequence and the last match wins; any unlisted model keeps "Dati del contribuente".
		// Two-part titles are joined with "<br>" whatever formatCode is.
		String sectionTitle = "";
		String dichiarante1 = "Dati del contribuente";
		String sostituto1  = "Dati del sostituto";
		String dichiarante2  = "Dati del dichiarante";
		String anno_dImposta = "d'imposta";
		String societa1 = "Dati della società";
		String associazione1 = "o associazione";
		String societa2 = "Dati della società";
		String cons = "o ente consolidante";
		String societa_consolidata = "Dati della società o ente";

		// the title depends on the declaration model code
		sectionTitle =  dichiarante1;
		// "730" and "U50" must match exactly, while the other tests accept a prefix.
		if(dataRecord.substring(27,30).equals("730"))
			sectionTitle =  dichiarante2;
		if(dataRecord.substring(27,30).equals("U50"))
			sectionTitle = societa1+"<br>"+associazione1;
		if(dataRecord.substring(27,30).startsWith("77"))
			sectionTitle = sostituto1+"<br>"+anno_dImposta;
		if(dataRecord.substring(27,30).startsWith("U6"))	
			sectionTitle = societa_consolidata;
		if(dataRecord.substring(27,30).startsWith("CCN")||dataRecord.substring(27,30).startsWith("CTR"))
			sectionTitle = societa2+"<br>"+cons;

		return sectionTitle;
	}

	private String getSubstituteCode()
	{
		// Returns the 11 characters at 247-258 untrimmed, or "---" when they are blank or zero.
		// For the models DEF03 and DEP03 (27-32) a missing code becomes "" instead of "---".
		String code="---";
		if(!((dataRecord.substring(247,258)).trim().equals(""))&&!((dataRecord.substring(247,258)).trim().equals("0"))&&!((dataRecord.substring(247,258)).trim().equals("00000000000")))
		{
			code=dataRecord.substring(247,258);
		}
		if(code.equals("---")&&dataRecord.substring(27,32).equals("DEF03"))
		{
			code="";
		}
		if(code.equals("---")&&dataRecord.substring(27,32).equals("DEP03"))
		{
			code="";
		}
		return code;
	} 

	private String getDateVersion()
	{
		// Builds the date and version text. Record P holds a date at 52-60 as year, month and day,
		// shown as DD/MM/YYYY, and a version at 460-462. When dataRecord 1810 is "1", that date is
		// printed with the version at 1811-1813. Otherwise a non-zero date at 1813-1821 replaces
		// both date and version, the version coming from 1811-1813 (empty if blank). When that
		// date is zero, the record P values stay.
		String sostituzione = "";
		String data_sost = new StringBuffer().append(datiDenuncia.substring(58,60)).append("/").append(datiDenuncia.substring(56,58)).append("/").append(datiDenuncia.substring(52,56)).toString();
		String versione_sost = datiDenuncia.substring(460,462).trim();
		String data;
		if(dataRecord.substring(1810,1811).equals("1")){
			String versione2=dataRecord.substring(1811,1813).trim();
			data=sostituzione+data_sost+"  versione n. "+versione2;
			}
		else
		{
		if(!((dataRecord.substring(1813,1821)).trim().equals(""))&&!((dataRecord.substring(1813,1821)).trim().equals("00000000")))
		{
			data_sost=new StringBuffer().append(dataRecord.substring(1819,1821)).append("/").append((dataRecord.substring(1817,1819))).append("/").append((dataRecord.substring(1813,1817))).toString();
			versione_sost="";
			if(!((dataRecord.substring(1811,1813)).trim().equals("")))
			{
				versione_sost=dataRecord.substring(1811,1813).trim();
			}
		}
		// An empty version gives the date alone, with no "versione n." label.
		if(versione_sost.equals(""))
			data= sostituzione+data_sost;
		else
			data= sostituzione+data_sost+"  versione n. "+versione_sost;
		}
		return data;
	}

	private Vector getIncomeCategories()
	{
		// Builds the adhesion checkbox list. Each flag at 406-417 equal to "1" shows "|X|", with
		// the X between the format's bold markers; any other value shows "|_|". Empty strings
		// separate the groups. Format "I" uses <strong>, "P" uses no markers, and any other format
		// "~2" and "~1".
		Vector incomeCategories = new Vector();
		String format1 = "~2";
		String format2 = "~1";
		if(formatCode.equals("I"))
		{
		  format1 = "<strong>"; 
		  format2 = "</strong>";
		}
		else if(formatCode.equals("P"))
				{
					format1 = ""; 
					format2 = "";
				}
		// Built once from the markers: "|<strong>X</strong>|" for format "I", "|X|" for "P",
		// "|~2X~1|" otherwise.
		String SI_1963 = new StringBuffer().append("|").append(format1).append("X").append(format2).append("|").toString();
		String NO_1963 ="|_|";
		String A="";
		String B="";
		String stringaGenerica;
		String stringaGenerica1 = NO_1963;
		String stringaGenerica12 = NO_1963;
		if(dataRecord.substring(406,407).trim().equals("1"))
			stringaGenerica1 = SI_1963;
		if(dataRecord.substring(407,408).trim().equals("1"))
			stringaGenerica12 = SI_1963;				
		// The two formats differ only in the spacing of this first line.
		if(formatCode.equals("I"))
			stringaGenerica="Categoria di redditi: Impresa "+stringaGenerica1+"  Lavoro autonomo "+stringaGenerica12;
		else
			stringaGenerica="Categoria di redditi:   Impresa "+stringaGenerica1+"   Lavoro autonomo "+stringaGenerica12;
		incomeCategories.addElement(stringaGenerica);
		incomeCategories.addElement("");
		stringaGenerica1 = NO_1963;
		if(dataRecord.substring(408,409).trim().equals("1"))
			stringaGenerica1 = SI_1963;				
		stringaGenerica=stringaGenerica1+format1+" A"+format2+"      Ricavi o compensi 2001 dichiarati in misura";
		incomeCategories.addElement(stringaGenerica);
		stringaGenerica="           adeguata o che non necessitano di adeguamento";
		incomeCategories.addElement(stringaGenerica);
		stringaGenerica1 = NO_1963;
		incomeCategories.addElement("");
		if(dataRecord.substring(409,410).trim().equals("1"))
			stringaGenerica1 = SI_1963;				
		stringaGenerica=stringaGenerica1+format1+" B"+format2+"      Adeguamento ai sensi dell'art.7 legge 289/02";
		incomeCategories.addElement(stringaGenerica);
		incomeCategories.addElement("");
		stringaGenerica1 = NO_1963;
		stringaGenerica12 = NO_1963;

		// Two flags share the C group: 410 marks the C/IVA line and 411 the C/IIDD line; the D
		// group uses 412 and 413 the same way.
		if(dataRecord.substring(410,411).trim().equals("1"))
			stringaGenerica1 = SI_1963;				
		if(dataRecord.substring(411,412).trim().equals("1"))
			stringaGenerica12 = SI_1963;					
			
		stringaGenerica=stringaGenerica1+format1+" C/IVA"+format2+"  Adeguamento ai sensi dell'art.8 legge 289/02";
		incomeCategories.addElement(stringaGenerica);
		stringaGenerica=stringaGenerica12+format1+" C/IIDD"+format2+" ";
		incomeCategories.addElement(stringaGenerica);
		incomeCategories.addElement("");
		String stringaGenerica15 = NO_1963;
		String stringaGenerica13 = NO_1963;
		if(dataRecord.substring(412,413).trim().equals("1"))
			stringaGenerica15 = SI_1963;				
		if(dataRecord.substring(413,414).trim().equals("1"))
			stringaGenerica13 = SI_1963;				
			
		stringaGenerica=stringaGenerica15+format1+" D/IVA"+format2+"  Adeguamento ai sensi dell'art.9 legge 289/02";
		incomeCategories.addElement(stringaGenerica);
		stringaGenerica=stringaGenerica13+format1+" D/IIDD"+format2+" ";
		incomeCategories.addElement(stringaGenerica);
		incomeCategories.addElement("");
		stringaGenerica15 = NO_1963;
		if(dataRecord.substring(414,415).trim().equals("1"))
			stringaGenerica15 = SI_1963;				
		stringaGenerica=stringaGenerica15+format1+" E"+format2+"      Adeguamento ai sensi dell'art.16 legge 289/02";
		incomeCategories.addElement(stringaGenerica);
		incomeCategories.addElement("");
		stringaGenerica15 = NO_1963;
		if(dataRecord.substring(415,416).trim().equals("1"))
			stringaGenerica15 = SI_1963;				
		stringaGenerica=stringaGenerica15+format1+" F"+format2+"      Adeguamento per altra definizione ";
		incomeCategories.addElement(stringaGenerica);
		incomeCategories.addElement("");
		stringaGenerica15 = NO_1963;
		if(dataRecord.substring(416,417).trim().equals("1"))
			stringaGenerica15 = SI_1963;				
		stringaGenerica=stringaGenerica15+format1+" G"+format2+"      Adeguamento ai sensi degli art. 2, comma 52,";
		incomeCategories.addElement(stringaGenerica);
		stringaGenerica="           legge 350/03 ";
		incomeCategories.addElement(stringaGenerica);
		incomeCategories.addElement("");
		stringaGenerica15 = NO_1963;
		if(dataRecord.substring(417,418).trim().equals("1"))
			stringaGenerica15 = SI_1963;				
		stringaGenerica=stringaGenerica15+format1+" H"+format2+"      Adeguamento previo versamento";
		incomeCategories.addElement(stringaGenerica);
		return incomeCategories;
	}	

	// up to four payment rows: amount, date, bank code, branch code
	private Vector getPaymentLines()
	{
		// Builds a header and up to four payment rows from 34-character blocks at 418, 452, 486
		// and 520. Each block holds a 16-digit amount, an eight-character date and two
		// five-character codes. A block that is blank or all zeros is skipped, so the Vector has
		// one to five lines.
		Vector v= new Vector();
		String str1_1 = "";
		// The placeholders match the column widths: 16 spaces plus "---" is 19 characters, the
		// width of allineaImporto(..., 16), and "    ---   " is 10, the width of DD/MM/YYYY.
		String str2_1 = "                ---";
		String str2_2 = "";
		String str3_1 = "    ---   ";
		String str4_1 = " --- ";
		String str4_2 = " --- ";
		String str0;

		// The header keeps the ~2/~1 markers in every format; only its spacing changes for "I".
		if(formatCode.equals("I"))
			v.addElement("~2Importo versato     Data     Azienda  CAB/Sportello     ~1");
		else
			v.addElement("~2    Importo versato     Data     Azienda  CAB/Sportello~1");
				
		// The whole 34-character block is tested first, so a block with only a date or only codes
		// still gets a row.
		if((!(dataRecord.substring(418,452).trim().equals("")))&&(!(dataRecord.substring(418,452).trim().equals("0000000000000000000000000000000000"))))
		{
			if((!(dataRecord.substring(418,434).trim().equals("")))&&(!(dataRecord.substring(418,434).trim().equals("00000")))&&(!(dataRecord.substring(418,434).trim().equals("0")))&&(!(dataRecord.substring(418,434).trim().equals("0000000000000000"))))
				str2_2 = dataRecord.substring(418,434).trim();
			// A non-zero amount is aligned to 16 digits plus ",00". "150000" becomes "150.000",
			// padded with spaces to "150.000,00" in 19 characters.
			String str2_3 = str2_2.equals("") ? str2_1 : this.allineaImporto(str2_2,16);
			if((!(dataRecord.substring(434,442).trim().equals("")))&&(!(dataRecord.substring(434,442).trim().equals("00000")))&&(!(dataRecord.substring(434,442).trim().equals("0"))))
			{
				// The date is read as two, two and four characters and joined with slashes.
				str3_1 = new StringBuffer().append(dataRecord.substring(434,436).trim()).append("/").append(dataRecord.substring(436,438).trim()).append("/").append(dataRecord.substring(438,442).trim()).toString();
			}
			if((!(dataRecord.substring(442,447).trim().equals("")))&&(!(dataRecord.substring(442,447).trim().equals("00000")))&&(!(dataRecord.substring(442,447).trim().equals("0"))))
			{
				str4_1 = dataRecord.substring(442,447).trim();
			}
			if((!(dataRecord.substring(447,452).trim().equals("")))&&(!(dataRecord.substring(447,452).trim().equals("00000")))&&(!(dataRecord.substring(447,452).trim().equals("0"))))
			{
				str4_2 = dataRecord.substring(447,452).trim();
			}
			if(str2_3.equals("0,00"))
				str2_3 = str2_1;
			// Row layout: amount, two spaces, date, three spaces, first code, seven spaces, second
			// code.
			str0 = str2_3+"  "+str3_1+"   "+str4_1+"       "+str4_2;
			if(formatCode.equals("I"))
				v.addElement("     "+str0);
			else
				v.addElement(str0);
		}
		
		String str6_1 = "                ---";
		String str6_2 = "";
		String str7_1 = "    ---   ";
		String str8_1 = " --- ";
		String str8_2 = " --- ";
		// Second block, the same layout 34 characters further on (452-486).
		if((!(dataRecord.substring(452,486).trim().equals("")))&&(!(dataRecord.substring(452,486).trim().equals("0000000000000000000000000000000000"))))
		{
			if((!(dataRecord.substring(452,468).trim().equals("")))&&(!(dataRecord.substring(452,468).trim().equals("00000")))&&(!(dataRecord.substring(452,468).trim().equals("0")))&&(!(dataRecord.substring(452,468).trim().equals("0000000000000000"))))
				str6_2 = dataRecord.substring(452,468).trim();
			String str6_3 = str6_2.equals("") ? str6_1 : this.allineaImporto(str6_2,16);
			if((!(dataRecord.substring(468,476).trim().equals("")))&&(!(dataRecord.substring(468,476).trim().equals("00000")))&&(!(dataRecord.substring(468,476).trim().equals("0"))))
			{
				str7_1 = new StringBuffer().append(dataRecord.substring(468,470).trim()).append("/").append(dataRecord.substring(470,472).trim()).append("/").append(dataRecord.substring(472,476).trim()).toString();
			}
			if((!(dataRecord.substring(476,481).trim().equals("")))&&(!(dataRecord.substring(476,481).trim().equals("00000")))&&(!(dataRecord.substring(476,481).trim().equals("0"))))
			{
				str8_1 = dataRecord.substring(476,481).trim();
			}
			if((!(dataRecord.substring(481,486).trim().equals("")))&&(!(dataRecord.substring(481,486).trim().equals("00000")))&&(!(dataRecord.substring(481,486).trim().equals("0"))))
			{
				str8_2 = dataRecord.substring(481,486).trim();
			}
			if(str6_3.equals("0,00"))
				str6_3 = str6_1;
			str0 = str6_3+"  "+str7_1+"   "+str8_1+"       "+str8_2;
			if(formatCode.equals("I"))
				v.addElement("     "+str0);
			else
				v.addElement(str0);
		}
		String str9_2 = "";
		String str10_1 = "                ---";
		String str11_1 = "    ---   ";
		String str12_1 = " --- ";
		String str12_2 = " --- ";
		// Third block at 486-520.
		if((!(dataRecord.substring(486,520).trim().equals("")))&&(!(dataRecord.substring(486,520).trim().equals("0000000000000000000000000000000000"))))
		{
			if((!(dataRecord.substring(486,502).trim().equals("")))&&(!(dataRecord.substring(486,502).trim().equals("00000")))&&(!(dataRecord.substring(486,502).trim().equals("0")))&&(!(dataRecord.substring(486,502).trim().equals("0000000000000000"))))
				str9_2 = dataRecord.substring(486,502).trim();
			String str10_3 = str9_2.equals("") ? str10_1 : this.allineaImporto(str9_2,16);
			if((!(dataRecord.substring(502,510).trim().equals("")))&&(!(dataRecord.substring(502,510).trim().equals("00000")))&&(!(dataRecord.substring(502,510).trim().equals("0"))))
			{
				str11_1 = new StringBuffer().append(dataRecord.substring(502,504).trim()).append("/").append(dataRecord.substring(504,506).trim()).append("/").append(dataRecord.substring(506,510).trim()).toString();
			}
			if((!(dataRecord.substring(510,515).trim().equals("")))&&(!(dataRecord.substring(510,515).trim().equals("00000")))&&(!(dataRecord.substring(510,515).trim().equals("0"))))
			{
				str12_1 = dataRecord.substring(510,515).trim();
			}
			if((!(dataRecord.substring(515,520).trim().equals("")))&&(!(dataRecord.substring(515,520).trim().equals("00000")))&&(!(dataRecord.substring(515,520).trim().equals("0"))))
			{
				str12_2 = dataRecord.substring(515,520).trim();
			}
			if(str10_3.equals("0,00"))
				str10_3 = str10_1;
			str0 = str10_3+"  "+str11_1+"   "+str12_1+"       "+str12_2;
			if(formatCode.equals("I"))
				v.addElement("     "+str0);
			else
				v.addElement(str0);
		}
		String str13_2 = "";
		String str14_1 = "                ---";
		String str15_1 = "    ---   ";
		String str16_1 = " --- ";
		String str16_2 = " --- ";
		// Fourth block at 520-554, the last one read.
		if((!(dataRecord.substring(520,554).trim().equals("")))&&(!(dataRecord.substring(520,554).trim().equals("0000000000000000000000000000000000"))))
		{
			if((!(dataRecord.substring(520,536).trim().equals("")))&&(!(dataRecord.substring(520,536).trim().equals("00000")))&&(!(dataRecord.substring(520,536).trim().equals("0")))&&(!(dataRecord.substring(520,536).trim().equals("0000000000000000"))))
				str13_2 = dataRecord.substring(520,536).trim();
			String str14_3 = str13_2.equals("") ? str14_1 : this.allineaImporto(str13_2,16);
			if((!(dataRecord.substring(536,544).trim().equals("")))&&(!(dataRecord.substring(536,544).trim().equals("00000")))&&(!(dataRecord.substring(536,544).trim().equals("0"))))
			{
				str15_1 = new StringBuffer().append(dataRecord.substring(536,538).trim()).append("/").append(dataRecord.substring(538,540).trim()).append("/").append(dataRecord.substring(540,544).trim()).toString();
			}
			if((!(dataRecord.substring(544,549).trim().equals("")))&&(!(dataRecord.substring(544,549).trim().equals("00000")))&&(!(dataRecord.substring(544,549).trim().equals("0"))))
			{
				str16_1 =  dataRecord.substring(544,549).trim();
			}
			if((!(dataRecord.substring(549,554).trim().equals("")))&&(!(dataRecord.substring(549,554).trim().equals("00000")))&&(!(dataRecord.substring(549,554).trim().equals("0"))))
			{
				str16_2 =  dataRecord.substring(549,554).trim();
			}
			if(str14_3.equals("0,00"))
				str14_3 = str14_1;
			str0 = str14_3+"  "+str15_1+"   "+str16_1+"       "+str16_2;
			if(formatCode.equals("I"))
				v.addElement("     "+str0);
			else
				v.addElement(str0);
		}
		return v;	
	}	

	private String getPackageInfo()
	{
		// Returns one line with the package number (503-506), the progressive number (496-503) and
		// the CAB (506-511) when any of the three is non-blank; otherwise "".
		String packageInfo = "";
		String paccoNum = "---";
		String numInVostroFile = "---";
		String cab = "---";
		String stringaGenerica = "";
		if( (!(dataRecord.substring(496,503).trim().equals(""))) || (!(dataRecord.substring(503,506).trim().equals("")))|| (!(dataRecord.substring(506,511).trim().equals(""))))
		{
			// The package number is copied as it is, so a blank one prints as nothing, while the
			// other two fall back to "---".
			paccoNum = dataRecord.substring(503,506).trim();
			if(!(dataRecord.substring(496,503).trim().equals("")))
				numInVostroFile = dataRecord.substring(496,503).trim();
			if(!(dataRecord.substring(506,511).trim().equals("")))
				cab = dataRecord.substring(506,511).trim();
			stringaGenerica="Pacco n. "+paccoNum+"   Progressivo n. "+numInVostroFile+"   CAB "+cab;
			packageInfo = stringaGenerica;
		}
		return packageInfo;
	}

	/**
	 * Build a vector with annual taxes, constituting the unique contribution
	 */
	private Vector getImportiDaVersare() {
		// Scans 20 entries of 31 characters from 1125: an eight-character code, a 16-digit amount
		// and seven flags. The last entry ends at 1125 + 20 * 31 = 1745. Only codes starting with
		// A, C, D or E are shown. The first shown entry adds "Dati significativi:", and the first
		// entry of each letter adds that letter's heading once.
		Vector vector = new Vector();
		String s = dataRecord;
		String s1 = "";
		Vector vector1 = new Vector();
		String s2 = "\nAnno di   Importo da versare   Imposte e contributi integrati",
				s3 = "imposta  ";
		String s4 = "\nAnno di   Importo da versare   Imposte e contributi definiti";
		int j = 1125;
		int l = 0;
		int i1 = 0;
		String s5 = "";
		String s6 = "";
		String s7 = "";
		String s8 = "";
		boolean flag = true;
		boolean flag1 = false;
		boolean flag2 = false;
		boolean flag3 = false;
		boolean flag4 = false;
		boolean flag5 = false;
		int k1 = 1;
		String s9 = "~2\nArt. 8 della legge n. 289 del 2002~1";
		String s10 = "~2\n\nArt. 9  della legge n. 289 del 2002~1";
		String s11 = "~2\n\nArt. 14 della legge n. 289 del 2002~1";
		String s12 = "~2\n\nArt. 9-bis della legge n. 289 del 2002~1";
		int i = 1125;
		while (i1 < 20) {
			// A blank code, or one starting with any other letter, is skipped but still advances
			// the position.
			if (!s.substring(i, i + 8).trim().equals("")
					&& (s.substring(i, i + 8).startsWith("A") || s.substring(i, i + 8).startsWith("D")
							|| s.substring(i, i + 8).startsWith("C") || s.substring(i, i + 8).startsWith("E"))) {
				if (!flag1) {
					if (formatCode.equals("E")) {
						vector.addElement("\nDati significativi:");
					} else {
						vector.addElement("Dati significativi:");
					}
					flag1 = true;
				}
				// A and C headings also add the column titles, since their entries become table
				// rows.
				if (s.substring(i, i + 8).startsWith("A") && !flag2) {
					vector.addElement(s9);
					vector.addElement(s2);
					vector.addElement(s3);
					flag2 = true;
				}
				if (s.substring(i, i + 8).startsWith("C") && !flag4) {
					vector.addElement(s10);
					vector.addElement(s4);
					vector.addElement(s3);
					flag4 = true;
				}
				if (s.substring(i, i + 8).startsWith("D") && !flag3) {
					vector.addElement(s11);
					flag3 = true;
				}
				if (s.substring(i, i + 8).startsWith("E") && !flag5) {
					vector.addElement(s12);
					flag5 = true;
				}
				// D and E entries become a single "Importo da versare" line. The amount goes
				// through allineaImporto, so a blank amount in a shown entry makes formattaImporto
				// throw.
				if (!s.substring(i, i + 8).startsWith("A") && !s.substring(i, i + 8).startsWith("C")) {
					s7 = allineaImporto(s.substring(i + 8, i + 24).trim(), 16);
					vector.addElement("\nImporto da versare: " + s7.trim());
				} else {
					// Seven flags follow the amount; each "1" adds its label and " - ", so flags
					// "1100000" give "Redditi - IVA - ".
					if (s.substring(i + 24, i + 25).equals("1")) {
						s8 += "Redditi - ";
					}
					if (s.substring(i + 25, i + 26).equals("1")) {
						s8 += "IVA - ";
					}
					if (s.substring(i + 26, i + 27).equals("1")) {
						s8 += "Sostituti - ";
					}
					if (s.substring(i + 27, i + 28).equals("1")) {
						s8 += "Contributi - ";
					}
					if (s.substring(i + 28, i + 29).equals("1")) {
						s8 += "Redd. esteri - ";
					}
					if (s.substring(i + 29, i + 30).equals("1")) {
						s8 += "Comma 3 bis, art.9 - ";
					}
					if (s.substring(i + 30, i + 31).equals("1")) {
						s8 += "Perdite - ";
					}
					// With none of the seven flags set to 1, s8 and the list are empty.
					s6 = s8.lastIndexOf(" - ") == -1 ? "" : s8.substring(0, s8.lastIndexOf(" - ")).trim();
					// The cut at the last " - " turns "Redditi - IVA - " into "Redditi - IVA"; s8
					// is then cleared so the next entry builds its own list.
					s8 = "";
					s7 = allineaImporto(s.substring(i + 8, i + 24).trim(), 16);
					String s13 = s.substring(i, i + 8);
					// The second letter gives the year: A to F map to 1996 to 2001. s5 is not
					// reset, so an unlisted second letter repeats the previous row's year, or ""
					// if there was none.
					if (s13.startsWith("AA") || s13.startsWith("CA")) {
						s5 = "1996";
					}
					if (s13.startsWith("AB") || s13.startsWith("CB")) {
						s5 = "1997";
					}
					if (s13.startsWith("AC") || s13.startsWith("CC")) {
						s5 = "1998";
					}
					if (s13.startsWith("AD") || s13.startsWith("CD")) {
						s5 = "1999";
					}
					if (s13.startsWith("AE") || s13.startsWith("CE")) {
						s5 = "2000";
					}
					if (s13.startsWith("AF") || s13.startsWith("CF")) {
						s5 = "2001";
					}
					// Row layout: three spaces, year, three spaces, aligned amount, three spaces,
					// flag list.
					String s14 = "   " + s5 + "   " + s7 + "   " + s6;
					vector.addElement(s14);

				}
			}
			// Advances 8 + 16 + 7 = 31 characters to the next entry.
			i += 8 + 16 + 7;
			i1++;
		}
		return vector;
	}

	/**
	 * Build a vector with the descriptions and amounts of the codes starting
	 * with datiContUnico
	 */
	private Vector getRigheFiltrate() {
		// Lists the description and amount of each entry whose code starts with datiContUnico. It
		// scans 30 entries of 24 characters from 1125 (an eight-character code, then a 16-digit
		// amount), up to 1845. Each code is looked up in the LeggiCodici tables for the model at
		// 27-32. An empty code table or a blank datiContUnico gives an empty Vector.
		Vector vector = new Vector();
		String s = dataRecord;
		int j = 1125;
		int k = 1;
		// The two Vectors are read by index: position l2 in getCodici pairs with position l2 in
		// getDescrizione.
		LeggiCodici legg = new LeggiCodici(s.substring(27, 32), formatCode);
		Vector vector2 = legg.getCodici();
		Vector vector3 = legg.getDescrizione();
		String s3 = "";
		int l1 = 0;
		String s5 = "";
		boolean flag2 = true;
		if (l1 == -1 || vector2.isEmpty() || datiContUnico.trim().equals("")) {
			return new Vector();
		}
		int j1 = 1125;
		for (int k1 = 1; k1 < 31; k1++) {
			if (!s.substring(j1, j1 + 8).trim().equals("")) {
				// The trimmed code is tested with startsWith, so "R" keeps every code beginning
				// with R.
				if (s.substring(j1, j1 + 8).trim().startsWith(datiContUnico.trim())) {
					// VA002001 and RN018001 amounts are printed as raw trimmed text after five
					// spaces, not aligned.
					if (!s.substring(j1, j1 + 8).startsWith("VA002001") && !s.substring(j1, j1 + 8).startsWith("RN018001")) {
						s5 = allineaImporto(s.substring(j1 + 8, j1 + 24).trim(), 16);
					} else {
						s5 = "     " + s.substring(j1 + 8, j1 + 24).trim();
					}
					// The lookup uses the untrimmed 8-char code, so the table must hold codes
					// exactly as they appear in the record. A matching code missing from the table
					// gives -1 and an empty result.
					int l2 = vector2.indexOf(s.substring(j1, j1 + 8));
					if (l2 == -1) {
						return new Vector();
					}
					String s7 = vector2.elementAt(l2).toString();
					String s9 = vector3.elementAt(l2).toString();
					// The amount is appended with no separator, so its own leading spaces form the
					// gap.
					vector.addElement(s9.trim() + s5);
				}
			}
			// Entries here are 24 characters, unlike the 31-character entries getImportiDaVersare
			// reads from the same start.
			j1 += 8 + 16;
		}
		return vector;
	}

	/**
	 * Build a vector with the data significant to the current declaration
	 */
	private Vector getSignificantData() {
		// Builds the "Dati significativi" list. It collects quadro prefixes in vector3 and their
		// headings in vector5. For each prefix it scans 30 entries of 24 characters from 1158 and
		// prints every entry whose code starts with that prefix, with its description from
		// LeggiCodici. U models other than UNR also get a heading and quadri lists for each
		// prefix. A matching code missing from the table makes the whole result an empty Vector.
		Vector vector = new Vector();
		String s = dataRecord;
		String s1 = "";
		String s6 = "";
		// s7 is the "~S" marker in headings for formats other than "I" and "P"; s8 is the line
		// break.
		String s7 = "~S";
		String s8 = "\n";
		if (formatCode.equals("I")) {
			s7 = "";
			s8 = "<br>";
		}
		if (formatCode.equals("P")) {
			s7 = "";
			s8 = "\n";
		}
		Vector vector2 = new Vector();
		Vector vector4 = null;
		Vector vector1 = null;
		// For models starting with 77 the tables stay null; no prefix is added for them below, so
		// the scan never touches them.
		if (!s.substring(27, 30).startsWith("77")) {
			LeggiCodici leggiCodici = new LeggiCodici(s.substring(27, 32), formatCode);
			vector4 = leggiCodici.getCodici();
			vector1 = leggiCodici.getDescrizione();
		}
		Vector vector3 = new Vector();
		Vector vector5 = new Vector();
		vector3.removeAllElements();
		vector5.removeAllElements();
		// se il quadro non è di 730 cerco i quadri facoltativi
		if (s.substring(27, 30).startsWith("U")) {
			if (s.substring(380, 381).equals("1") || !s.substring(517, 557).trim().equals("")) {
				// For U60 the income prefix becomes G or T when 391 or 392 is "1"; otherwise it is
				// R.
				if (s.substring(27, 30).startsWith("U60") && dataRecord.substring(391, 392).trim().equals("1")) {
					vector3.addElement("G");
				} else if (s.substring(27, 30).startsWith("U60") && dataRecord.substring(392, 393).trim().equals("1")) {
					vector3.addElement("T");
				} else {
					vector3.addElement("R");
				}
				vector5.addElement(s8 + "- Redditi");
			}
			if (s.substring(381, 382).equals("1") || s.substring(381, 382).equals("2") || s.substring(602, 603).trim().equals("1")) {
				vector3.addElement("I");
				vector5.addElement(s8 + s7 + "- Irap");
			}
			if (s.substring(382, 383).equals("1") || s.substring(382, 383).equals("2") || s.substring(601, 602).trim().equals("1")) {
				vector3.addElement("V");
				vector5.addElement(s8 + s7 + "- Iva");
			}
			// The RW module is not checked for U60.
			if (!s.substring(27, 30).equals("U60")
					&& (s.substring(384, 385).equals("1") || s.substring(384, 385).equals("2") || s.substring(603, 604).trim().equals("1"))) {
				vector3.addElement("W");
				vector5.addElement(s8 + s7 + "- Modulo RW");
			}
			if (s.substring(386, 387).equals("1") || s.substring(386, 387).equals("2") || s.substring(598, 599).trim().equals("1")) {
				vector3.addElement("AC");
				vector5.addElement(s8 + s7 + "- Quadro AC");
			}
			if (s.substring(385, 386).equals("1") || s.substring(385, 386).equals("2") || s.substring(597, 598).trim().equals("1")) { // quadro VO
				vector3.addElement("VO");
				vector5.addElement(s8 + s7 + "- Quadro VO");
			}
			// hasQuadri is recomputed for each U-model call: true if at least one prefix was
			// added.
			hasQuadri = true;
			if (vector3.size() == 0) {
				hasQuadri = false; // false se non esistono quadri dichiarati
			}
		} else {
			// Other models get one empty heading at index 0, matching the single prefix added
			// below.
			vector5.addElement("");
		}

		// These models add one fixed prefix each, so for them vector3 holds at most one element.
		if (s.substring(27, 30).startsWith("IVA")) {
			vector3.addElement("V");
		}
		if (s.substring(27, 30).startsWith("IVC")) {
			vector3.addElement("CD");
		}
		if (s.substring(27, 30).startsWith("730")) {
			vector3.addElement("PL");
		}
		if (s.substring(27, 30).startsWith("CNM")) {
			vector3.addElement("CN");
		}
		String s9 = "";
		int i1 = 0;
		boolean flag2 = false;
		boolean flag1 = false;
		String s3 = "";
		boolean flag = false;
		boolean flag3 = true;
		int i2 = 1170-12;
		// flag1 is true for models not starting with U, and for UNR. It suppresses the per-prefix
		// heading and quadri lists, leaving the "Dati significativi" line and the entry rows.
		if (!s.substring(27, 30).trim().startsWith("U")) {
			flag1 = true;
		}
		if (s.substring(27, 30).trim().startsWith("UNR")) {
			flag1 = true;
		}
		for (int j3 = 0; j3 < vector3.size(); j3++) {
			// Each prefix rescans all 30 entries from 1158; the area ends at 1158 + 30 * 24 =
			// 1878.
			int k = 1170-12;
			for (int l = 1; l < 31; l++) {
				if (!s.substring(k, k + 8).trim().equals("")) {
					if (!vector4.isEmpty()) {
						// l1 stays -2 for an entry that does not match, and the test below skips
						// it. A matching code missing from the table gives -1 and discards the
						// whole list.
						int l1 = -2;
						if (s.substring(k, k + 8).startsWith(vector3.elementAt(j3).toString())) {

							// The "Dati significativi:" line is added once, with a leading break
							// unless the model is IVP.
							if (!flag) {
								if (!s.substring(27, 30).equals("IVP")) {
									vector.addElement(s8 + "Dati significativi:");
								} else {
									vector.addElement("Dati significativi:");
								}
								flag = true;
							}

							// i1 marks that this prefix's heading has been printed; it is set back
							// to 0 after each prefix.
							if (i1 == 0 && flag1 == false) {
								i1 = 1;
								vector.addElement((String) vector5.elementAt(j3));
								// quadro VA se dichiarati
								if (vector3.elementAt(j3).toString().equals("V")) {
									// For prefix V the declared quadri come from the IVA07D
									// layout, wrapped at 60 characters. Continuation lines are
									// indented 22 spaces, the width of "  Quadri dichiarati : ".
									String p = formatSelectedFields("IVA07D");
									vector2.removeAllElements();
									if (!p.equals("")) {
										if (p.trim().length() > 60) {
											vector2 = wrapWords(p.trim(), 60);
										} else {
											vector2.addElement(p);
										}
									} else {
										vector2.addElement("non esistono quadri dichiarati");
									}
									for (int l3 = 0; l3 < vector2.size(); l3++) {
										if (l3 == 0) {
											vector.addElement("  Quadri dichiarati : " + vector2.elementAt(l3).toString());
										} else {
											vector.addElement("                      "
													+ vector2.elementAt(l3).toString());
										}
									}

								}

								if (!vector3.elementAt(j3).toString().equals("I")) {
									String s4 = s.substring(27, 32) + "C";

									if (vector3.elementAt(j3).toString().equals("V")) {
										s4 = "IVA07C";
									}
									if (vector3.elementAt(j3).toString().equals("S")) {
										s4 = "77007C";
									}

									String h = formatSelectedFields(s4);

									vector2.removeAllElements();
									if (!h.equals("")) {
										if (h.trim().length() > 60) {
											vector2 = wrapWords(h.trim(), 60);

										} else {
											vector2.addElement(h);
										}
									} else {
										vector2.addElement("non esistono quadri compilati");
									}

									for (int l3 = 0; l3 < vector2.size(); l3++) {
										if (l3 == 0) {
											vector.addElement("  Quadri compilati  : "
													+ vector2.elementAt(l3).toString());
										} else {
											vector.addElement("                      "
													+ vector2.elementAt(l3).toString());
										}
									}

								} else {
									if (s.substring(602, 603).equals("1") || s.substring(602, 603).equals("2")) {
										vector.addElement("  Quadri IRAP presenti");
									}
								}

							}

							// Same amount rule as getRigheFiltrate: the two listed codes keep
							// their raw text.
							if (s.substring(k, k + 8).startsWith("VA002001") || s.substring(k, k + 8).startsWith("RN018001")) {
								s9 = "     " + s.substring(k + 8, k + 24).trim();
							} else {
								s9 = allineaImporto(s.substring(k + 8, k + 24).trim(), 16);
							}
							l1 = vector4.indexOf(s.substring(k, k + 8));
						}
						if (l1 == -1 || vector4.isEmpty()) {
							System.out.println("tabellaCodici vuota ");
							return new Vector();
						}
						if (l1 != -2) {
							String s10 = vector4.elementAt(l1).toString();
							String s12 = vector1.elementAt(l1).toString();
							// The first six characters of the description are dropped before
							// printing.
							vector.addElement("  " + s10 + " " + s12.substring(6) + " " + s9);
						}
					}
				}
				k = k + 8 + 16;
			}
			i1 = 0;
			// After the scan, prefixes W, AC and VO add their heading and the status text from
			// getDato.
			if (vector3.elementAt(j3).toString().equals("S")) {
				vector.addElement((String) vector5.elementAt(j3));
				String p = formatSelectedFields("77007C");
				vector2.removeAllElements();
				if (!p.equals("")) {
					if (p.trim().length() > 60) {
						vector2 = wrapWords(p.trim(), 60);
					} else {
						vector2.addElement(p);
					}
				} else {
					vector2.addElement("non esistono quadri compilati");
				}

				for (int l3 = 0; l3 < vector2.size(); l3++) {
					if (l3 == 0) {
						vector.addElement("  Quadri compilati  : " + vector2.elementAt(l3).toString());
					} else {
						vector.addElement("                      " + vector2.elementAt(l3).toString());
					}
				}
			}

			if (vector3.elementAt(j3).toString().equals("W")) {
				vector.addElement((String) vector5.elementAt(j3));
				vector.addElement("  " + getDato("MODULO_RW"));
			}
			if (vector3.elementAt(j3).toString().equals("AC")) {
				vector.addElement((String) vector5.elementAt(j3));
				vector.addElement("  " + getDato("QUADRO_AC"));
			}
			if (vector3.elementAt(j3).toString().equals("VO")) {
				vector.addElement((String) vector5.elementAt(j3));
				vector.addElement("  " + getDato("QUADRO_VO"));
			}
		}
		if (!hasQuadri) {
			vector.addElement("Non risultano quadri compilati");
		}
		return vector;
	}

	private Vector getSociRiquadro() {
		// Two lines saying whether the partners block is filled, from the flag at 418; any value
		// other than "1" counts as not filled.
		Vector vector = new Vector();
		if (dataRecord.substring(418, 419).trim().equals("1")) {
			vector.addElement("Il riquadro dei dati relativi ai soci o associati");
			vector.addElement("risulta compilato");
		} else {

			vector.addElement("Il riquadro dei dati relativi ai soci o associati");
			vector.addElement("non risulta compilato");
		}
		return vector;
	}

	private Vector getSuccessioniRiquadro() {
		// Same pattern for the successions block, with the flag at 420.
		Vector vector = new Vector();
		if (dataRecord.substring(420, 421).trim().equals("1")) {
			vector.addElement("Il riquadro dei dati relativi alle successioni");
			vector.addElement("e trasformazioni risulta compilato");
		} else {
			vector.addElement("Il riquadro dei dati relativi alle successioni");
			vector.addElement("e trasformazioni non risulta compilato");
		}
		return vector;
	}

	public String getDato(String parametro) {
		// Maps a key to one string. Every key is tested in turn, not with else-if, so a later
		// match replaces an earlier one, and an unknown key returns "". Most keys slice the
		// records, so they must be set first.
		String retval = "";

		if (parametro.equals("PROT")) { // Protocollo dichiarazione
			retval = buildHeaderLine();
		}

		if (parametro.equals("CONTR_DENOM")) { // Dati Soggetto - DENOMINAZIONE
			retval = getSubjectName(); // IMPRESA/PROFESSIONISTA
		}

		if (parametro.equals("CONTR_CF")) {
			retval = getTaxCode();
		}
		if (parametro.equals("CONTR_PIVA")) {
			retval = getSubstituteCode();
		}

		if (parametro.equals("IMPR_AGR")) {
			retval = getTipoDenuncia();
		}

		if (parametro.equals("COD_ATT")) {
			retval = getShortCode();
		}

		if (parametro.equals("CONTR_DIC")) {
			retval = getSectionTitle();
		}
		if (parametro.equals("EREDE_DIC")) {
			retval = getDescrizioneDichiarante();
		}
		if (parametro.equals("NOTIFICAZIONE_1")) {
			retval = getCode1831();
		}
		if (parametro.equals("NOTIFICAZIONE_2")) {
			retval = getCode1847();
		}
		if (parametro.equals("PERIMP")) {
			retval = getPeriodoImposta();
		}
		if (parametro.equals("STUDISETTORE")) {
			retval = getAttachmentNote();
		}
		if (parametro.equals("INDICATORI")) {
			retval = getNoteAllegati();
		}
		if (parametro.equals("DICHIARAZIONE_SOSTITUTIVA")) {
			retval = getQuadriLettere();
		}
		if (parametro.equals("SCELTA1")) {
			retval = getDestinazioneReligiosaDenuncia();
		}
		if (parametro.equals("SCELTA2")) {
			retval = getDestinazioneReligiosa();
		}
		if (parametro.equals("SCELTA_5MILLE1")) {
			retval = getCausaleBeneficiarioAlt();
		}
		if (parametro.equals("SCELTA_5MILLE2")) {
			retval = getCausaleBeneficiario();
		}
		if (parametro.equals("PARAMETRI")) {
			retval = getNoteAllegatiDenuncia();
		}
		if (parametro.equals("QUADRI_C")) {
			// QUADRI_C and QUADRI_D load the layout named by the model at 27-32 plus "C" or "D"
			// and list the flagged quadri.
			retval = formatSelectedFields(dataRecord.substring(27, 32) + "C");
		}
		if (parametro.equals("QUADRI_D")) {
			retval = formatSelectedFields(dataRecord.substring(27, 32) + "D");
		}
		if (parametro.equals("QUADRI_D_UNI")) {
			// QUADRI_D_UNI is tested again further down; when datiContUnico is R, V or S, that
			// second test replaces this result.
			retval = formatNonZeroFields(dataRecord.substring(27, 32) + "D");
		}
		if (parametro.equals("QUADRI_C_UNI")) {
			// The layout code is rebuilt from the model: "UNI07" gives "UNI07C" for R, "IVA07C"
			// for V and "77007C" for S.
			if (datiContUnico.equals("R")) {
				retval = formatSelectedFields("U" + dataRecord.substring(28, 32) + "C");
			}
			if (datiContUnico.equals("V")) {
				retval = formatSelectedFields("IVA" + dataRecord.substring(30, 32) + "C");
			}
			if (datiContUnico.equals("S")) {
				retval = formatSelectedFields("770" + dataRecord.substring(30, 32) + "C");
			}
		}
		if (parametro.equals("QUADRI_D_UNI")) {
			if (datiContUnico.equals("R")) {
				retval = formatSelectedFields("U" + dataRecord.substring(28, 32) + "D");
			}
			if (datiContUnico.equals("V")) {
				retval = formatSelectedFields("IVA" + dataRecord.substring(30, 32) + "D");
			}
			if (datiContUnico.equals("S")) {
				retval = formatSelectedFields("770" + dataRecord.substring(30, 32) + "D");
			}
		}
		if (parametro.equals("QUADRI_D_770")) {
			retval = formatSelectedFields("770" + dataRecord.substring(30, 32) + "D");
		}
		if (parametro.equals("QUADRO_SO")) {
			retval = getSoCheckbox();
		}
		if (parametro.equals("QUADRO_AC")) {
			retval = getAcStatus();
		}
		if (parametro.equals("QUADRI_IRAP")) {
			retval = getIrapStatus();
		}
		if (parametro.equals("MODULO_RW")) {
			retval = statoModuloRw();
		}
		if (parametro.equals("QUADRO_VO")) {
			retval = getVoStatus();
		}
		if (parametro.equals("DATI_BANCA")) {
			retval = getPackageInfo();
		}
		if (parametro.equals("CENTRO_SERVIZIO")) {
			retval = getServiceCenter();
		}
		// RESPONSABILE BLOCCO
		if (parametro.equals("RESP_DENOM")) {
			// RESP_* keys read record P: the name at 82-142, the code at 63-79, 79-82 and the form
			// code at 60-63.
			retval = getPrimoNominativoTestata();
		}
		if (parametro.equals("RESP_CF")) {
			retval = getPrimaryCode();
		}
		if (parametro.equals("RESP_PROG")) {
			retval = getModuleCode();
		}
		if (parametro.equals("RESP_TIPO")) {
			retval = getCodiceModulo();
		}
		// NOTE TECNICHE
		if (parametro.equals("NOTE_DENOM")) {
			// NOTE_* keys mostly read record P: the name at 164-224, the code at 145-161, 161-164,
			// 143-145 and the name at 523-553. NOTE_DATA_RICEV and NOTE_ID also read dataRecord.
			retval = getSecondoNominativoTestata();
		}
		if (parametro.equals("NOTE_CF")) {
			retval = getSecondaryCode();
		}
		if (parametro.equals("NOTE_PROG")) {
			retval = getFormCode();
		}
		if (parametro.equals("NOTE_TIPO")) {
			retval = getFormCode2();
		}
		if (parametro.equals("NOTE_NOME_FILE")) {
			retval = getNominativo();
		}
		if (parametro.equals("NOTE_DATA_RICEV")) {
			retval = getDateVersion();
		}
		if (parametro.equals("NOTE_VERSIONE")) {
			retval = getDataRiferimento();
		}
		if (parametro.equals("NOTE_VERSIONE_DIC")) {
			retval = getDescrizioneVersione();
		}
		if (parametro.equals("NOTE_ID")) {
			retval = getRagioneSociale();
		}
		// fine NOTE TECNICHE

		if (parametro.equals("HASH_RICEVUTA")) {
			retval = getTesto2000();
		}
		if (parametro.equals("INVIO_PREAVV_TEL")) {
			retval = getInvioAvvisoTelematico();
		}
		if (parametro.equals("RICEZ_PREAVV_TEL")) {
			retval = getRicezioneAvvisoTelematico();
		}
		if (parametro.equals("TIPO_SOGG_INCARICATO")) {
			retval = getFlagCodice();
		}
		if (parametro.equals("PERIODO_FRUIZIONE")) {
			retval = getCodiceRettifica();
		}

		return retval;
	}

	public Vector getDatoVettore(String chiave) {
		// Maps a block key to a Vector of lines. As in getDato, every key is tested in turn, and
		// an unknown key returns an empty Vector. FIRMA and FIRMA_77S_SEZ1-4 share getFirmaSezione
		// with blocks 0 to 4, and the IRREG keys call the error builders with ind 0 (full listing)
		// or 1 (errors only).
		Vector resultLines = new Vector();

		// elaborazione separatamente i blocchi della pagina HTML...
		// blocco QUADRO_AS
		if (chiave.equals("QUADRO_AS"))
			resultLines = buildAsLines();
		// blocco TIPO_DICH
		if (chiave.equals("TIPO_DICH"))
			resultLines = buildCorrectionLines();
		// blocco TIPO_DICH_UNI
		if (chiave.equals("TIPO_DICH_UNI"))
			resultLines = getDichiarazioniModulo();
		// blocco TIPO_DICH_CONDONO
		if (chiave.equals("TIPO_DICH_CONDONO"))
			resultLines = getDatiDeposito();
		if (chiave.equals("DATI_CONT_CONDONO"))
			resultLines = getImportiDaVersare();
		// blocco OPERAZIONI_STRAORDINARIE
		if (chiave.equals("OPERAZIONI_STRAORDINARIE"))
			resultLines = riepilogoOperazione();
		// blocco ADESIONE
		if (chiave.equals("ADESIONE"))
			resultLines = getIncomeCategories();
		// blocco ADESIONE_VERS
		if (chiave.equals("ADESIONE_VERS"))
			resultLines = getPaymentLines();
		// blocco DATI_SOCI
		if (chiave.equals("DATI_SOCI"))
			resultLines = getSociRiquadro();
		// blocco DATI_SOGGETTI
		if (chiave.equals("DATI_SOGGETTI"))
			resultLines = getSuccessioniRiquadro();
		// blocco FIRMA_ADESIONE
		if (chiave.equals("FIRMA_ADESIONE"))
			resultLines = getFirmaAdesione();
		// blocco FIRMA_INCARICATO
		if (chiave.equals("FIRMA_INCARICATO"))
			resultLines = getCF_incaricato();
		// blocco VISTO
		if (chiave.equals("VISTO"))
			resultLines = getCodiciFiscali();
		// blocco CERTIF
		if (chiave.equals("CERTIF"))
			resultLines = getProfessionalInfo();
		// blocco FIRMA_730
		if (chiave.equals("FIRMA_730"))
			resultLines = getFirma730();
		// blocco FIRMA
		if (chiave.equals("FIRMA"))
			resultLines = getFirmaSezione(0);
		// blocco FIRMA 77S
		if (chiave.equals("FIRMA_77S_SEZ1"))
			resultLines = getFirmaSezione(1);
		if (chiave.equals("FIRMA_77S_SEZ2"))
			resultLines = getFirmaSezione(2);
		if (chiave.equals("FIRMA_77S_SEZ3"))
			resultLines = getFirmaSezione(3);
		if (chiave.equals("FIRMA_77S_SEZ4"))
			resultLines = getFirmaSezione(4);
		// blocco EREDE
		if (chiave.equals("EREDE"))
			resultLines = getDatiErede();
		// blocco PRESENTAZIONE
		if (chiave.equals("PRESENTAZIONE"))
			resultLines = intermediaryInfo();
		// blocco PRESENTAZIONE_INPDAP
		if (chiave.equals("PRESENTAZIONE_INPDAP"))
			resultLines = legacyIntermediaryInfo();
		// blocco PRESENTAZIONE_UNI
		if (chiave.equals("PRESENTAZIONE_UNI"))
			resultLines = declarationInfo();
		// blocco SEGNAL
		if (chiave.equals("SEGNAL"))
			resultLines = collectWarnings();
		// blocco SEGNAL_INPDAP
		if (chiave.equals("SEGNAL_INPDAP"))
			resultLines = collectWarningsAlternate();
		// blocco DATI_CONT
		if (chiave.equals("DATI_CONT"))
			resultLines = getSignificantData();
		// blocco DATI_CONT_UNICO
		if (chiave.equals("DATI_CONT_UNICO"))
			resultLines = getRigheFiltrate();
		// blocco IRREG
		if (chiave.equals("IRREG"))
			resultLines = buildErrori(0);
		// blocco IRREG_RICFILE
		if (chiave.equals("IRREG_RICFILE"))
			resultLines = buildErrori(1);
		// blocco IRREG INPDAP
		if (chiave.equals("IRREG_INPDAP"))
			resultLines = buildErroriPrecedenti(0);
		// blocco IRREG_RICFILE INPDAP
		if (chiave.equals("IRREG_RICFILE_INPDAP"))
			resultLines = buildErroriPrecedenti(1);
		// blocco RISCONTRO_RIC
		if (chiave.equals("RISCONTRO_RIC"))
			resultLines = getSecondaryPair();
		// blocco RISCONTRO_DICH
		if (chiave.equals("RISCONTRO_DICH"))
			resultLines = getPrimaryPair();
		// blocco SCELTA
		if (chiave.equals("SCELTA"))
			resultLines = buildDestinationNotice();
		// blocco SCELTA_DAUFF
		if (chiave.equals("SCELTA_DAUFF"))
			resultLines = buildChoiceLines();
		// blocco TIPO_COM
		if (chiave.equals("TIPO_COM"))
			resultLines = buildOptionLines();
		// blocco TRASPARENZA
		if (chiave.equals("TRASPARENZA"))
			resultLines = getArticoliTuir();
		// blocco TIPO_COM_IVD
		if (chiave.equals("TIPO_COM_IVD"))
			resultLines = getDichiarazioniCorrettive();
		// blocco FIRMA_IVD
		if (chiave.equals("FIRMA_IVD"))
			resultLines = numeroRighi();
		// blocco PERIODO_IVD
		if (chiave.equals("PERIODO_IVD"))
			resultLines = getAnnoMese();
		// blocco AMM_DICH
		if (chiave.equals("AMM_DICH"))
			resultLines = buildDenominazioneCompleta();
		// blocco AMM_APP
		if (chiave.equals("AMM_APP"))
			resultLines = buildDenominazioneBase();
		// blocco SEDE_SERVIZIO
		if (chiave.equals("SEDE_SERVIZIO"))
			resultLines = buildEntityLines();
		// blocco FIRMA_INPDAP
		if (chiave.equals("FIRMA_INPDAP"))
			resultLines = getFirmaInpdap();
		// blocco FIRMA_INPDAP2
		if (chiave.equals("FIRMA_INPDAP2"))
			resultLines = riepilogo();
		// blocco RAPPR_INPDAP
		if (chiave.equals("RAPPR_INPDAP"))
			resultLines = buildTaxpayerName();
		// blocco ASSISTENZA FISCALE
		if (chiave.equals("ASSISTENZA_FISCALE"))
			resultLines = VAS();
		return resultLines;
	}

	private String getSecondoNominativoTestata() {
		// Returns the 60 untrimmed characters at 164-224 of record P.
		return datiDenuncia.substring(164, 224);
	}

	private String getPrimoNominativoTestata() {
		// Returns the 60 untrimmed characters at 82-142 of record P.
		return datiDenuncia.substring(82, 142);
	}

	public String getDescrizioneElemento(String dato_elemento) {
		// Formats a code and name line from the string passed in, not from dataRecord: the code at
		// 38-54 and the name at 246-306. For a code of 16 characters after trimming, the name's
		// first 24 characters and the rest are each trimmed and joined by one space. The line is
		// two spaces, the untrimmed code, two spaces, the name and a trailing space.
		String ragsoc = "";
		String ragsoc_tmp = "";

		ragsoc_tmp = dato_elemento.substring(246, 306);
		if (dato_elemento.substring(38, 54).trim().length() == 16) {
			ragsoc_tmp = ragsoc_tmp.substring(0, 24).trim() + " " + ragsoc_tmp.substring(24).trim();
		}
		ragsoc = "  " + dato_elemento.substring(38, 54) + "  " + ragsoc_tmp.trim() + " ";

		return ragsoc;
	}

	// Lettere degli elementi compilati
	private String getQuadriLettere() {
		// Lists A, B, C and D for the flags at 1970-1973 that are "1", each followed by a space,
		// so flags 1, 0, 1, 0 give "A C ". No flag set gives "---".
		String quadri_lettere = "";

		if (dataRecord.substring(1970, 1971).trim().equals("1")) {
			quadri_lettere = quadri_lettere + "A ";
		}
		if (dataRecord.substring(1971, 1972).trim().equals("1")) {
			quadri_lettere = quadri_lettere + "B ";
		}
		if (dataRecord.substring(1972, 1973).trim().equals("1")) {
			quadri_lettere = quadri_lettere + "C ";
		}
		if (dataRecord.substring(1973, 1974).trim().equals("1")) {
			quadri_lettere = quadri_lettere + "D ";
		}

		if (quadri_lettere.trim().equals("")) {
			quadri_lettere = "---";
		}

		return quadri_lettere;
	}

	// Blocco EREDE
	private Vector getDatiErede() {
		// Builds the EREDE block: code at 153-169, name at 169-229, company code at 1958-1969,
		// role code at 397-399, and the dates at 399-407, 1941-1949 and 1949-1957, each DDMMYYYY
		// shown as DD/MM/YYYY. The flag at 1957 gives SI. Which lines appear depends on the model
		// at 27-30; an unlisted model gives an empty Vector.
		Vector lines_erede = new Vector();

		String Errede = dataRecord.substring(153, 169).trim();
		String EredeIva = dataRecord.substring(1958, 1969).trim();

		String EredeRagSoc = dataRecord.substring(169, 229);
		String apice = "";

		String CFeso = "---";
		String RAGeso = "---";

		String CodicePosi = "---";
		String DDataNomina = "---";
		String DDataperdita = "---";
		String DDataFinePrPEso = "---";
		String DFlagProcTermEso = "---";
		String saldoTrasferito = "---";

		saldoTrasferito = EredeIva;

		// A blank or zero company code prints "---".
		if (EredeIva.trim().equals("") || EredeIva.trim().equals("0") || EredeIva.trim().equals("00000000000")) {
			saldoTrasferito = EredeIva;
			saldoTrasferito = "---";
		}

		// With neither code nor name, the label is "Cognome e nome  : " and the name "---".
		if (Errede.trim().equals("") && EredeRagSoc.trim().equals("")) {
			RAGeso = "---";
			apice = "Cognome e nome  : ";
		} else {

			// A code of "0" or 16 zeros keeps "---" but still counts as present for the label
			// tests below.
			if (!Errede.trim().equals("") && !Errede.trim().equals("0") && !Errede.trim().equals("0000000000000000")) {
				CFeso = Errede;
			}

			RAGeso = "---";
			if (EredeRagSoc.trim().equals("")) {
				RAGeso = "---";
			} else {
				RAGeso = EredeRagSoc;
			}

			// A 16-character code selects the "Cognome e nome" label and splits the name after 24
			// characters into two trimmed parts. Any other length, including "0", selects
			// "Denominazione" with the whole name trimmed.
			if (Errede.trim().length() == 16) {
				if (!EredeRagSoc.trim().equals("")) {
					RAGeso = EredeRagSoc.substring(0, 24).trim() + " " + EredeRagSoc.substring(24).trim();
				}
				apice = "Cognome e nome  : ";
			}

			if (Errede.trim().length() != 16) {
				apice = "Denominazione   : ";

				if (!EredeRagSoc.trim().equals("")) {
					RAGeso = EredeRagSoc.trim();
				}
			}
		}

		// Quotes and brackets are removed from the name before it is printed.
		RAGeso = stripQuotes(RAGeso);

		// The role code prints untrimmed unless it is blank, "0" or "00".
		if (dataRecord.substring(397, 399).trim().equals("") || dataRecord.substring(397, 399).trim().equals("00")
				|| dataRecord.substring(397, 399).trim().equals("0")) {
			CodicePosi = "---";
		} else {
			CodicePosi = dataRecord.substring(397, 399);
		}

		if (dataRecord.substring(368, 369).equals("1")) {
		}
		// The appointment date is "---" when blank, "0" or eight zeros; otherwise it is
		// DD/MM/YYYY.
		if (dataRecord.substring(399, 407).equals("00000000") || dataRecord.substring(399, 407).trim().equals("")
				|| dataRecord.substring(399, 407).trim().equals("0")) {
			DDataNomina = "---";
		} else {
			DDataNomina = dataRecord.substring(399, 401) + "/" + dataRecord.substring(401, 403) + "/"
					+ dataRecord.substring(403, 407);
		}

		if (dataRecord.substring(1941, 1949).equals("00000000") || dataRecord.substring(1941, 1949).trim().equals("")) {
			DDataFinePrPEso = "---";
		} else {
			DDataFinePrPEso = dataRecord.substring(1941, 1943) + "/" + dataRecord.substring(1943, 1945) + "/"
					+ dataRecord.substring(1945, 1949);
		}

		if (dataRecord.substring(1949, 1957).equals("00000000") || dataRecord.substring(1949, 1957).trim().equals("")) {
			DDataperdita = "---";
		} else {
			DDataperdita = dataRecord.substring(1949, 1951) + "/" + dataRecord.substring(1951, 1953) + "/"
					+ dataRecord.substring(1953, 1957);
		}

		if (dataRecord.substring(1957, 1958).equals("1")) {
			DFlagProcTermEso = "SI";
		} else {
			DFlagProcTermEso = "---";
		}

		// IVA and UNI produce six lines with the procedure dates. CNM, the 77 models and the U60,
		// U50, U61, UNR, CAP, CCN and CTR group produce three. IVC, IVD and AS1 print the company
		// code instead of the name, and AS1 relabels the code line.
		if (dataRecord.substring(27, 30).equals("IVA")) {
			lines_erede.addElement(apice + RAGeso);
			lines_erede.addElement("Codice fiscale  : " + CFeso);
			lines_erede.addElement("Codice carica   : " + CodicePosi + "       Data nomina    : " + DDataNomina);
			lines_erede.addElement("Data inizio procedura o decesso del contribuente: " + DDataFinePrPEso);
			lines_erede.addElement("Data fine procedura   : " + DDataperdita);
			lines_erede.addElement("Procedura non ancora terminata: " + DFlagProcTermEso);
		} else if (dataRecord.substring(27, 30).equals("CNM")) {
			lines_erede.addElement(apice + RAGeso);
			lines_erede.addElement("Codice fiscale  : " + CFeso);
			lines_erede.addElement("Codice carica   : " + CodicePosi);
		} else if (dataRecord.substring(27, 30).startsWith("77")) {
			lines_erede.addElement(apice + RAGeso);
			lines_erede.addElement("Codice fiscale  : " + CFeso);
			lines_erede.addElement("Codice carica   : " + CodicePosi + "       Data carica    : " + DDataNomina);
		} else if (dataRecord.substring(27, 30).equals("UNI")) {
			lines_erede.addElement(apice + RAGeso);
			lines_erede.addElement("Codice fiscale  : " + CFeso);
			lines_erede.addElement("Codice carica   : " + CodicePosi + "       Data carica    : " + DDataNomina);
			lines_erede.addElement("Data inizio procedura : " + DDataFinePrPEso);
			lines_erede.addElement("Data fine procedura   : " + DDataperdita);
			lines_erede.addElement("Procedura non ancora terminata: " + DFlagProcTermEso);
		} else if (dataRecord.substring(27, 30).equals("U60") || dataRecord.substring(27, 30).equals("U50")
				|| dataRecord.substring(27, 30).equals("U61") || dataRecord.substring(27, 30).equals("UNR") || dataRecord.substring(27, 30).equals("CAP")
				|| dataRecord.substring(27, 30).equals("CCN") || dataRecord.substring(27, 30).equals("CTR")) {
			lines_erede.addElement(apice + RAGeso);
			lines_erede.addElement("Codice fiscale  : " + CFeso);
			lines_erede.addElement("Codice carica   : " + CodicePosi + "       Data carica    : " + DDataNomina);
		} else if (dataRecord.substring(27, 30).startsWith("IVC") || dataRecord.substring(27, 30).startsWith("IVD")
				|| dataRecord.substring(27, 30).startsWith("AS1")) {
			if (dataRecord.substring(27, 30).startsWith("AS1")) {
				lines_erede.addElement("Codice fiscale del sottoscrittore : " + CFeso);
			} else {
				lines_erede.addElement("Codice fiscale  : " + CFeso);
			}
			lines_erede.addElement("Codice carica   : " + CodicePosi);
			lines_erede.addElement("Codice fiscale societa' dichiarante : " + saldoTrasferito);
		}
		return lines_erede;
	} // getDatiErede

	// Descrizione del dichiarante secondo il tipo di modello
	private String getDescrizioneDichiarante() {
		// Returns the heading of the signer block for the model at 27-30, with "<br>" between its
		// parts. The tests run in sequence and the last match wins; any unlisted model returns "".
		String dichiarante = "";

		String DD1 = "Dichiarante diverso dal";
		String DD2 = "contribuente";
		String DD3 = "(rappresentante,";
		String DD4 = "curatore fallimentare,";
		String DD5 = "erede, etc.)";

		String DA1 = "Dati del rappresentante o";
		String DA2 = "tutore";

		String CC1 = "Rappresentante firmatario";
		String CC2 = "della dichiarazione";

		String CE1 = "Erede, curatore";
		String CE2 = "fallimentare  o";
		String CE3 = "dell'eredit\u00E0, etc.";

		String DI1 = "Dati del dichiarante";

		String DCO1 = "Dati del rappresentante";
		String DCO2 = "firmatario della";
		String DCO3 = "comunicazione";

		if (dataRecord.substring(27, 30).equals("CAP") || dataRecord.substring(27, 30).equals("CCN")
				|| dataRecord.substring(27, 30).equals("CTR")) {
			dichiarante = DCO1 + "<br>" + DCO2 + "<br>" + DCO3;
		}

		if (dataRecord.substring(27, 30).equals("IVC") || dataRecord.substring(27, 30).equals("DEF")
				|| dataRecord.substring(27, 30).equals("DEP")) {
			dichiarante = DI1;
		}

		if (dataRecord.substring(27, 30).equals("IVA")) {
			dichiarante = DD1 + "<br>" + DD2 + "<br>" + DD3 + "<br>" + DD4 + "<br>" + DD5;
		}

		if (dataRecord.substring(27, 30).equals("730")) {
			dichiarante = DA1 + "<br>" + DA2;
		}

		if (dataRecord.substring(27, 30).equals("UNI")) {
			dichiarante = CE1 + "<br>" + CE2 + "<br>" + CE3;
		}

		if (dataRecord.substring(27, 30).startsWith("77")) {
			dichiarante = CC1 + "<br>" + CC2;
		}

		if (dataRecord.substring(27, 30).startsWith("U6") || dataRecord.substring(27, 30).startsWith("U5")) {
			dichiarante = CC1 + "<br>" + CC2;
		}

		if (dataRecord.substring(27, 30).startsWith("EL")) {
			dichiarante = CC1 + "<br>" + CC2;
		}

		return dichiarante;
	} // getDescrizioneDichiarante

	// Blocco FIRMA
	private Vector getFirmaSezione(int block) {

		// Builds a signature section for model 77S. The flag at 1892, from 1 to 4, picks which of
		// sections 1 to 4 receives the counts at 1893-1901 and 1901-1909 and the presence flag at
		// 1909; the others keep "---" or "NO". block picks the section to print, and block 0
		// prints none of them. U and IVA models then add the IVA module count from 468-476 in any
		// block.
		Vector lines_firma_sezione = new Vector();
		// Placeholders are eight characters wide, the width of allineaNumero(..., 8).
		String cert_dipen = "     ---";
		String cert_lavoro = "     ---";

		String cert_dipen_semestre_1 = "     ---";
		String cert_lavoro_semestre_1 = "     ---";

		String cert_dipen_semestre_2 = "     ---";
		String cert_lavoro_semestre_2 = "     ---";

		String cert_dipen_trasf = "     ---";
		String cert_lavoro_trasf = "     ---";
		String cert_dipen_trasf_CF = "---";

		String presenzaMod770 = "NO";
		String presenzaMod770_s1 = "NO";
		String presenzaMod770_s3 = "NO";
		String presenzaMod770_s4 = "NO";

		String moduliIVA_flag = "---";

		if (dataRecord.substring(27, 30).startsWith("77S")) {

			if (dataRecord.substring(1909, 1910).trim().equals("1")) {
				presenzaMod770 = "SI";
			}

			// Non-blank counts are aligned to eight characters before they are copied to a
			// section.
			if (!dataRecord.substring(1893, 1901).trim().equals("")) {
				cert_dipen_semestre_1 = dataRecord.substring(1893, 1901).trim();
				cert_dipen_semestre_1 = allineaNumero(cert_dipen_semestre_1, 8);
			}

			if (!dataRecord.substring(1901, 1909).trim().equals("")) {
				cert_lavoro_semestre_1 = dataRecord.substring(1901, 1909).trim();
				cert_lavoro_semestre_1 = allineaNumero(cert_lavoro_semestre_1, 8);
			}

			// Only the section named by the flag receives the values. Flag "3" fills
			// cert_dipen_trasf and the section 3 presence flag, and flag "4" fills
			// cert_lavoro_trasf and section 4.
			if (dataRecord.substring(1892, 1893).trim().equals("1")) {
				cert_dipen = cert_dipen_semestre_1;
				cert_lavoro = cert_lavoro_semestre_1;
				presenzaMod770_s1 = presenzaMod770;
			}

			if (dataRecord.substring(1892, 1893).trim().equals("2")) {
				cert_dipen_semestre_2 = cert_dipen_semestre_1;
				cert_lavoro_semestre_2 = cert_lavoro_semestre_1;
			}

			if (dataRecord.substring(1892, 1893).trim().equals("3")) {
				cert_dipen_trasf = cert_dipen_semestre_1;
				presenzaMod770_s3 = presenzaMod770;
			}

			if (dataRecord.substring(1892, 1893).trim().equals("4")) {
				cert_lavoro_trasf = cert_lavoro_semestre_1;
				presenzaMod770_s4 = presenzaMod770;
			}

			// Values longer than 37 characters after trimming go to wrapWords with width 37.
			// Shorter ones are kept untrimmed as one line. An empty value gives a single "---".
			String quadri_barrati = getDato("QUADRI_D");
			Vector quadri_lines_dummy = new Vector();
			quadri_lines_dummy.removeAllElements();

			if (!quadri_barrati.equals("")) {
				if (quadri_barrati.trim().length() > 37) {
					quadri_lines_dummy = wrapWords(quadri_barrati.trim(), 37);
				} else {
					quadri_lines_dummy.addElement(quadri_barrati);
				}
			} else {
				quadri_lines_dummy.addElement("---");
			}

			// Block 1 lists the ticked boxes only when the flag is "1". Each wrapped line repeats
			// the "Caselle barrate : " prefix; otherwise a single "---" line is printed.
			if (block == 1) {

				if (dataRecord.substring(1892, 1893).trim().equals("1")) {
					for (int i = 0; i < quadri_lines_dummy.size(); i++) {
						if (quadri_lines_dummy.size() > 0) {
							lines_firma_sezione.addElement("Caselle barrate : " + quadri_lines_dummy.elementAt(i).toString());
						} else {
							lines_firma_sezione.addElement("Caselle barrate : ---");
						}
					}
				} else {
					lines_firma_sezione.addElement("Caselle barrate : ---");
				}
				lines_firma_sezione.addElement("Presenza modello 770 Ordinario 2007: " + presenzaMod770_s1);
				lines_firma_sezione.addElement("Certificazioni lavoro dipendente e assimilati: " + cert_dipen);
				lines_firma_sezione.addElement("Certificazioni lavoro autonomo e provvigioni : " + cert_lavoro);

			}

			if (block == 2) {
				lines_firma_sezione.addElement("Certificazioni lavoro dipendente e assimilati: " + cert_dipen_semestre_2);
				lines_firma_sezione.addElement("Certificazioni lavoro autonomo e provvigioni : " + cert_lavoro_semestre_2);
			}

			// Blocks 3 and 4 follow the same pattern for flags "3" and "4", then add the code of
			// the party presenting the rest.
			if (block == 3) {

				if (dataRecord.substring(1892, 1893).trim().equals("3")) {
					for (int i = 0; i < quadri_lines_dummy.size(); i++) {
						if (quadri_lines_dummy.size() > 0) {
							lines_firma_sezione.addElement("Caselle barrate : " + quadri_lines_dummy.elementAt(i).toString());
						} else {
							lines_firma_sezione.addElement("Caselle barrate : ---");
						}
					}
				} else {
					lines_firma_sezione.addElement("Caselle barrate : ---");
				}

				if (block == 3)
					lines_firma_sezione.addElement("Presenza modello 770 Ordinario 2007: " + presenzaMod770_s3);

				lines_firma_sezione.addElement("Certificazioni lavoro dipendente e assimilati: " + cert_dipen_trasf);

				// The code at 1910-1926 prints only with flag "3" here (and "4" in block 4) and
				// when it is not blank or zero; otherwise it is "---".
				if (!(dataRecord.substring(1910, 1926).trim().equals("") || dataRecord.substring(1910, 1926).trim().equals("0000000000000000")
						|| dataRecord.substring(1910, 1926).trim().equals("0"))
						&& dataRecord.substring(1892, 1893).trim().equals("3")) {
					cert_dipen_trasf_CF = dataRecord.substring(1910, 1926).trim();
				}
				lines_firma_sezione.addElement("Codice fiscale del soggetto che presenta la restante");
				lines_firma_sezione.addElement("parte della dichiarazione: " + cert_dipen_trasf_CF);

			}

			if (block == 4) {

				if (dataRecord.substring(1892, 1893).trim().equals("4")) {
					for (int i = 0; i < quadri_lines_dummy.size(); i++) {
						if (quadri_lines_dummy.size() > 0) {
							lines_firma_sezione.addElement("Caselle barrate : " + quadri_lines_dummy.elementAt(i).toString());
						} else {
							lines_firma_sezione.addElement("Caselle barrate : ---");
						}
					}
				} else {
					lines_firma_sezione.addElement("Caselle barrate : ---");
				}

				if (block == 4)
					lines_firma_sezione.addElement("Presenza modello 770 Ordinario 2007: " + presenzaMod770_s4);

				lines_firma_sezione.addElement("Certificazioni lavoro autonomo e provvigioni : " + cert_lavoro_trasf);

				String cert_lavoro_trasf_CF = "---";

				if (!(dataRecord.substring(1910, 1926).trim().equals("") || dataRecord.substring(1910, 1926).trim().equals("0000000000000000")
						|| dataRecord.substring(1910, 1926).trim().equals("0"))
						&& dataRecord.substring(1892, 1893).trim().equals("4")) {
					cert_lavoro_trasf_CF = dataRecord.substring(1910, 1926).trim();

				}

				lines_firma_sezione.addElement("Codice fiscale del soggetto che presenta la restante");
				lines_firma_sezione.addElement("parte della dichiarazione: " + cert_lavoro_trasf_CF);

			}
		}
		// Any model starting with U or IVA adds this line in every block; a blank or zero count
		// prints "---".
		if (dataRecord.substring(27, 30).startsWith("U") || dataRecord.substring(27, 30).startsWith("IVA"))
		{
			if (dataRecord.substring(468, 476).trim().equals("") || dataRecord.substring(468, 476).trim().equals("00000000")
					|| dataRecord.substring(468, 476).trim().equals("0"))
			{
				moduliIVA_flag = "---";
			} else {
				moduliIVA_flag = dataRecord.substring(468, 476).trim();
			}

			lines_firma_sezione.addElement("Numero di moduli IVA: " + moduliIVA_flag);
		}

		return lines_firma_sezione;
	} // getFirmaSezione

	// Blocco FIRMA 730
	private Vector getFirma730() {
		// Four lines about the telematic notice requests: the flag at 98 for the declarant and the
		// flag at 577 for the spouse. Only "1" gives SI.
		String AutorizzaSX = "NO";
		String AutorizzaDX = "NO";
		Vector lines_firma730_sezione = new Vector();

		if (dataRecord.substring(98, 99).trim().equals("1")) {
			AutorizzaDX = "SI";
		}
		if (dataRecord.substring(577, 578).trim().equals("1")) {
			AutorizzaSX = "SI";
		}

		lines_firma730_sezione.addElement("Richiesta del dichiarante di inviare l'avviso telematico");
		lines_firma730_sezione.addElement("al soggetto che presta l'assistenza fiscale: " + AutorizzaDX);

		lines_firma730_sezione.addElement("Richiesta del coniuge di inviare l'avviso telematico");
		lines_firma730_sezione.addElement("al soggetto che presta l'assistenza fiscale: " + AutorizzaSX);

		return lines_firma730_sezione;
	} // getFirma730

	// Blocco FIRMA_ADESIONE
	private Vector getFirmaAdesione() {
		// Two lines; the flag at 419 equal to "1" gives SI, and anything else NO.
		Vector assenso_adesione = new Vector();

		String AssensoAdesione = "NO";
		if (dataRecord.substring(419, 420).trim().equals("1")) {
			AssensoAdesione = "SI";
		}

		assenso_adesione.addElement("Assenso ad aderire al concordato da parte dei soci");
		assenso_adesione.addElement("o associati: " + AssensoAdesione);

		return assenso_adesione;
	} // getFirmaAdesione

	// Blocco INPDAP
	private Vector getFirmaInpdap() {
		// Six lines: the period at 366-372, printed as two characters, a slash and four
		// characters, then four counts aligned to eight characters from 135-143, 143-146, 146-149
		// and 149-152. Blank counts keep the eight-character "     ---".
		Vector lines_firma_INPDAP = new Vector();
		String Ziscrit = "     ---";
		String Z1 = "     ---";
		String Z2 = "     ---";
		String z3 = "     ---";

		if (!dataRecord.substring(135, 143).trim().equals("")) {
			z3 = dataRecord.substring(135, 143).trim();
			z3 = allineaNumero(z3, 8);
		}
		if (!dataRecord.substring(143, 146).trim().equals("")) {
			Z1 = dataRecord.substring(143, 146).trim();
			Z1 = allineaNumero(Z1, 8);
		}
		if (!dataRecord.substring(146, 149).trim().equals("")) {
			Z2 = dataRecord.substring(146, 149).trim();
			Z2 = allineaNumero(Z2, 8);
		}
		if (!dataRecord.substring(149, 152).trim().equals("")) {
			Ziscrit = dataRecord.substring(149, 152).trim();
			Ziscrit = allineaNumero(Ziscrit, 8);
		}

		String DataDomEmaUnica = dataRecord.substring(366, 368) + "/" + dataRecord.substring(368, 372);

		String riga1 = "La presente denuncia relativa al periodo";
		String riga2 = "di riferimento " + DataDomEmaUnica + " e\' composta da:";
		String riga3 = "numero iscritti INPDAP: " + z3;
		String riga4 = "numero quadri Z1      : " + Z1;
		String riga5 = "numero quadri Z2      : " + Z2;
		String riga6 = "numero quadri Z3      : " + Ziscrit;

		lines_firma_INPDAP.addElement(riga1);
		lines_firma_INPDAP.addElement(riga2);
		lines_firma_INPDAP.addElement(riga3);
		lines_firma_INPDAP.addElement(riga4);
		lines_firma_INPDAP.addElement(riga5);
		lines_firma_INPDAP.addElement(riga6);

		return lines_firma_INPDAP;
	} // getFirmaInpdap

	/**
	 * riepilogo della composizione della fornitura
	 * 
	 * @return
	 */
	private Vector riepilogo() {

		// Six lines on how the supply is composed. The supply number (445-449) and year (449-453)
		// from record P go through allineaNumero and are trimmed, which drops leading zeros, so
		// "0012" gives "12". Four counts follow from 152-169, aligned to eight characters, or "
		// 0" when blank.
		Vector dati = new Vector();

		String ins, sx, dx, congua, immpre, ovarie, numinps, numz1, numz2, numz3;
		ins = sx = dx = congua = immpre = ovarie = numinps = numz1 = numz2 = numz3 = "";

		numz1 = numz2 = numz3 = numinps = "       0";

		if (!dataRecord.substring(152, 160).trim().equals(""))
			numinps = this
					.allineaNumero(dataRecord.substring(152, 160).trim(), 8);
		if (!dataRecord.substring(160, 163).trim().equals(""))
			numz1 = this.allineaNumero(dataRecord.substring(160, 163).trim(),
					8);
		if (!dataRecord.substring(163, 166).trim().equals(""))
			numz2 = this.allineaNumero(dataRecord.substring(163, 166).trim(),
					8);
		if (!dataRecord.substring(166, 169).trim().equals(""))
			numz3 = this.allineaNumero(dataRecord.substring(166, 169).trim(),
					8);

		String fornitura, numfor, annofor, loop;
		fornitura = numfor = annofor = loop = "";

		// A blank supply number gives "0" after padding, blanking and trimming.
		numfor = this.allineaNumero(datiDenuncia.substring(445, 449).trim(), 8)
				.trim();
		annofor = this.allineaNumero(datiDenuncia.substring(449, 453).trim(), 8)
				.trim();
		fornitura = "Il presente file, relativo alla fornitura n. "
				+ numfor
				+ " di "
				+ annofor;
		loop = "della denuncia in oggetto, e' composto da:";

		ins = "numero iscritti INPDAP: " + numinps;
		sx = "numero quadri Z1      : " + numz1;
		dx = "numero quadri Z2      : " + numz2;
		immpre = "numero quadri Z3      : " + numz3;


		dati.addElement(fornitura);
		dati.addElement(loop);
		dati.addElement(ins);
		dati.addElement(sx);
		dati.addElement(dx);
		dati.addElement(immpre);
		
		
		return (dati);
	}

	/**
	 * numero totale dei righi compilati
	 * 
	 * @return
	 */
	private Vector numeroRighi() {

		// One line with the count at 412-420 without leading zeros. Blank, "0" or "000" print
		// "---", while "00000000" passes the test and prints "0".
		Vector dati = new Vector();

		String numri = "---";

		// posizioni 413-420 num. righi compilati
		if (!dataRecord.substring(412, 420).trim().equals("")
				&& !dataRecord.substring(412, 420).trim().equals("000")
				&& !dataRecord.substring(412, 420).trim().equals("0")) {
			numri = this
					.allineaNumero(dataRecord.substring(412, 420).trim(), 8)
					.trim();
		}

		dati.addElement("Numero dei righi compilati: " + numri);

		return (dati);
	}

	private String getTesto2000() {

		// Returns the 39 characters at 2000-2039 trimmed; the record must be at least 2039
		// characters long.
		String testo = "";

		testo = dataRecord.substring(2000, 2039).trim();

		return (testo);

	}

	private String getRagioneSociale() {

		// Returns the 20 characters at 1833-1853 trimmed, or "" when blank.
		String rags = "";

		if (!dataRecord.substring(1833, 1853).trim().equals(""))
			rags = dataRecord.substring(1833, 1853).trim();

		return (rags);
	}

	private String getTipoDenuncia() {

		// For models starting with DE, returns the trimmed character at 89; other models get "".
		String indtesto = "";

		if (dataRecord.substring(27, 30).startsWith("DE")) {
			if (dataRecord.substring(89, 90).trim().equals("1"))
				;
			indtesto = dataRecord.substring(89, 90).trim();

		}

		return (indtesto);
	}

	private String getNoteAllegati() {

		// UNI, U60 and U50 with flag 1958 set to "1" return the attachment text; everything else
		// returns "".
		String indtesto = "";

		if (dataRecord.substring(27, 30).startsWith("UNI")
				|| dataRecord.substring(27, 30).startsWith("U60")
				|| dataRecord.substring(27, 30).startsWith("U50"))
			if (dataRecord.substring(1958, 1959).equals("1"))
				indtesto = "allegati alla dichiarazione";

		return (indtesto);
	}

	public String getInvioAvvisoTelematico() {

		// Returns the flag at 98, trimmed.
		String tipo = "";
		tipo = dataRecord.substring(98, 99).trim();

		return (tipo);

	}

	private Vector buildErrori(int ind) // ind = 1 --> solo l'elenco degli
	// errori, senza intestazione e note finali
	{

		// Turns the five 106-character error entries from 622 into receipt lines. Each entry holds
		// a record type at +17, a four-digit code at +19, a field number at +23, a module number
		// at +31, a 32-character value at +39 and a repeat mark at +105. Codes above 999 go to
		// decodificaDiagnostico, 0021 to codiceFiscaleMessages, and the rest to LeggiScarti. An
		// empty description replaces the whole result with the single line "ERRORE".
		Vector dataOut = new Vector();

		String daticompleti = this.dataRecord;

		String simbolo, recordda, record_a, period_pre, period_ult, riga3_1, riga3_2, riga4_1, riga4_2;

		simbolo = recordda = record_a = period_pre = period_ult = riga3_1 = riga3_2 = riga4_1 = riga4_2 = "";

		int offset = 622;
		int indice = 0;
		int indice1 = 0;
		int backpos = 0;
		int codice = 0;

		// Both flags are reset here, so each listing starts afresh, and the warning builders later
		// see the confirmedFlag left by the last listing.
		setAsterisco(false);
		this.confirmedFlag = "";

		simbolo = "\n";
		if (this.formatCode.equals("I"))
			simbolo = "<br>";
		if (this.formatCode.equals("P"))
			simbolo = "\n";

		// The header uses positions 18-27 and 605-614. It is printed only when ind is not 1 and
		// the first entry has something at +18.
		recordda = daticompleti.substring(18, 27);
		record_a = daticompleti.substring(605, 614);

		if (!daticompleti.substring(offset + 18, offset + 22).trim().equals("")) {
			if (ind != 1)
				dataOut.addElement("Record da " + recordda + "  a  " + record_a
						+ simbolo + " " + simbolo);
		}

		int n = 1;
		while (n < 6) {

			// An entry with a blank code is skipped but still advances the offset.
			if (!daticompleti.substring(offset + 19, offset + 23).trim()
					.equals("")) {

				// The trimmed code must be digits; otherwise Integer.valueOf throws
				// NumberFormatException.
				int valore = Integer.valueOf(
						daticompleti.substring(offset + 19, offset + 23).trim())
						.intValue();
				String ctrl = "";

				// Codes above 999 are diagnostics: the model code at 27-32 and the first 105
				// characters of the entry go to decodificaDiagnostico.
				if (valore > 999) {
					// decodificaDiagnostico = messaggio da stampare
					// vuoto = errore

					ctrl = decodificaDiagnostico(daticompleti.substring(27, 32),
							daticompleti.substring(offset, offset + 105));

					// ATTENZIONE: SE SI DEVE STAMPARE LA SOLA PAGINA DEGLI
					// ERROR RICONOSCIAMO LA RICEVUTA PARZIALE MEDIANTE UN ERRORE NEL VETTORE!!!
					if (ctrl.equals("")) {
						dataOut = new Vector();
						dataOut.addElement("ERRORE");
						return (dataOut);
					} else {
						dataOut.addElement("");
						dataOut.addElement(ctrl + simbolo + " ");
					}

				} else {

					String codiceErrore = daticompleti.substring(offset + 19, offset + 23)
							.trim();

					ctrl = "";
					// The module number prints only when it is not blank or zero.
					if (!daticompleti.substring(offset + 31, offset + 39)
							.trim().equals("")
							&& !daticompleti.substring(offset + 31, offset + 39)
									.trim().equals("00000000")
							&& !daticompleti.substring(offset + 31, offset + 39)
									.trim().equals("0")) {
						ctrl = "        N. Modulo: "
								+ daticompleti.substring(offset + 31,
										offset + 39).trim();
					}

					String etichetta = "        Codice campo: ";
					String tipocampo = "";

					// Record type 00 or 0 labels the field as progressive, and adds " (rec. A)"
					// when the module number is zero. Types 01 and 03 add " (rec. B)".
					if (daticompleti.substring(offset + 17, offset + 19).trim()
							.equals("00")
							|| daticompleti.substring(offset + 17, offset + 19)
									.trim().equals("0")) { // record A
						etichetta = "        Progr. campo: ";
						if (daticompleti.substring(offset + 31, offset + 39)
								.trim().equals("00000000")
								|| daticompleti.substring(offset + 31,
										offset + 39).trim().equals("0")) {
							tipocampo = " (rec. A)";
						}
					}

					if (daticompleti.substring(offset + 17, offset + 19).trim()
							.equals("01")
							|| daticompleti.substring(offset + 17, offset + 19)
									.trim().equals("1")) { // record B
						etichetta = "        Progr. campo: ";
						tipocampo = " (rec. B)";
					}

					if (daticompleti.substring(offset + 17, offset + 19).trim()
							.equals("03")
							|| daticompleti.substring(offset + 17, offset + 19)
									.trim().equals("3")) { // record 3

						etichetta = "        Progr. campo: ";
						tipocampo = " (rec. B)";
					}

					String progrcampo = daticompleti.substring(offset + 23, offset + 31)
							.trim();
					// Code 0007 drops the field label and number from the line.
					if (daticompleti.substring(offset + 19, offset + 23)
							.equals("0007")) {
						progrcampo = "";
						etichetta = "";
					}

					dataOut.addElement("");
					dataOut.addElement("Codice errore: "
							+ codiceErrore + ctrl
							+ etichetta
							+ progrcampo + tipocampo);

					// aggiungo il valore specifico
					if (daticompleti.substring(offset + 17, offset + 19).trim()
							.equals("03")
							|| daticompleti.substring(offset + 17, offset + 19)
									.trim().equals("3")) {
						// Record type 03 prints the text at +55 to +90 and returns at once, so
						// later entries and the closing notes are left out.
						ctrl = daticompleti.substring(offset + 55, offset + 90)
								.trim();
						dataOut.addElement(ctrl + simbolo + " ");

						return (dataOut);
					}

					// studio il tipo di errore: per ogni codice devo
					// trovare la tabella da aprire
					if (codiceErrore.equals("0021")) {
						Vector errori21 = new Vector();

						// Set before the list is read, and it stays set even if codiceFiscaleMessages returns
						// nothing.
						confirmedFlag = "1";

						// Error 0021 appends the fiscal-code messages in format "I" and sets
						// confirmedFlag, which also changes later warning output.
						errori21 = this.codiceFiscaleMessages(this.dataRecord, "I");
						if (errori21.size() != 0)
							for (int i = 0; i < errori21.size(); i++)
								dataOut.addElement((String) errori21
										.elementAt(i));

					} else {

						// LeggiScarti receives the two characters at 30-32, the error code and
						// formatCode.
						LeggiScarti lrf = new LeggiScarti(
								daticompleti.substring(30, 32),
								codiceErrore, this.formatCode);

						ctrl = lrf.getDescrizione();
						if (ctrl.trim().equals("")) {
							dataOut = new Vector();
							dataOut.addElement("ERRORE");
							return (dataOut);
						}

						// valida solo x codice 0007
						if (daticompleti.substring(offset + 19, offset + 23)
								.equals("0007")) {
							dataOut.addElement(ctrl + simbolo + " ");
						} else {
							dataOut.addElement(ctrl);

							ctrl = "";
							String valorespec = daticompleti.substring(
									offset + 39, offset + 71);

							String asterisco = "";
							// The repeat mark is printed and remembered only in a full listing
							// (ind not 1).
							if (ind != 1) {
								if (daticompleti.substring(offset + 105,
										offset + 106).trim().equals("*")) {
									asterisco = "  *";
									setAsterisco(true);
								}
							}

							dataOut.addElement("Valore: [" + valorespec
									+ "]" + asterisco + simbolo + " ");
						}
					}
				}
			}

			// Moves to the next entry: 622 + 5 * 106 = 1152, where the extra-error counters start.
			offset += 106;

			n++;
		}

		// With ind 1 the listing stops here, without the closing notes.
		if (ind == 1)
			return (dataOut);

		if (this.getAster()) {
			dataOut.addElement(" ");
			dataOut
					.addElement("L'eventuale presenza di un \"*\" indica che lo stesso errore e' ripetuto piu'"
							+ simbolo + "volte.");
		}

		// The counters at 1152-1155 and 1155-1158 are parsed untrimmed, so they must be
		// zero-padded digits. Blank or "000" skips the note.
		if (!daticompleti.substring(1152, 1155).trim().equals("")
				&& !daticompleti.substring(1152, 1155).trim().equals("000")) {
			dataOut.addElement(" ");
			dataOut.addElement("Esistono ulteriori "
					+ Integer.valueOf(daticompleti.substring(1152, 1155))
							.intValue()
					+ " errori di tipo formale che comportano lo scarto della"
					+ simbolo + "dichiarazione.");
		}

		if (!daticompleti.substring(1155, 1158).trim().equals("")
				&& !daticompleti.substring(1155, 1158).trim().equals("000")) {
			dataOut.addElement(" ");
			dataOut.addElement("Esistono ulteriori "
					+ Integer.valueOf(daticompleti.substring(1155, 1158))
							.intValue()
					+ " campi con incongruenze nei dati che comportano lo scarto"
					+ simbolo + "della dichiarazione.");
		}

		// Any non-blank value other than "0" at 1806 adds the note about further errors.
		if (!daticompleti.substring(1806, 1807).trim().equals("")
				&& !daticompleti.substring(1806, 1807).trim().equals("0")) {
			dataOut.addElement(" ");
			dataOut
					.addElement("Esistono ulteriori errori verificabili mediante il software di controllo.");
		}

		return (dataOut);
	}

	/**
	 * medesima routine di buildErrori, con gli errori a partire dalla
	 * posizione 578 del record
	 * 
	 * @param ind
	 * @return
	 */
	private Vector buildErroriPrecedenti(int ind) // ind = 1 --> solo
																// l'elenco degli
																// errori, senza
																// intestazione e
																// note finali
	{

		// Same logic as buildErrori, with the entries starting at 578 and ending at 578 + 5 * 106
		// = 1108. The header's second position is 80-89, the counters are at 1108-1111 and
		// 1111-1114, and the extra-errors flag is at 554.
		Vector dataOut = new Vector();

		String daticompleti = this.dataRecord;

		String simbolo, recordda, record_a, period_pre, period_ult, riga3_1, riga3_2, riga4_1, riga4_2;

		simbolo = recordda = record_a = period_pre = period_ult = riga3_1 = riga3_2 = riga4_1 = riga4_2 = "";

		int offset = 578;
		int indice = 0;
		int indice1 = 0;
		int backpos = 0;
		int codice = 0;

		// Resets the same shared flags as buildErrori before listing.
		setAsterisco(false);
		this.confirmedFlag = "";
		
		simbolo = "\n";
		if (this.formatCode.equals("I"))
			simbolo = "<br>";
		if (this.formatCode.equals("P"))
			simbolo = "\n";

		recordda = daticompleti.substring(18, 27);
		record_a = daticompleti.substring(80, 89);

		if (!daticompleti.substring(offset + 18, offset + 22).trim().equals("")) {
			if (ind != 1)
				dataOut.addElement("Record da " + recordda + "  a  " + record_a
						+ simbolo + " " + simbolo);
		}

		int n = 1;
		while (n < 6) {

			if (!daticompleti.substring(offset + 19, offset + 23).trim()
					.equals("")) {

				int valore = Integer.valueOf(
						daticompleti.substring(offset + 19, offset + 23).trim())
						.intValue();
				String ctrl = "";

				if (valore > 999) {
					// decodificaDiagnostico = messaggio da stampare
					// vuoto = errore

					ctrl = decodificaDiagnostico(daticompleti.substring(27, 32),
							daticompleti.substring(offset, offset + 105));

					// ATTENZIONE: SE SI DEVE STAMPARE LA SOLA PAGINA DEGLI
					// ERROR RICONOSCIAMO LA RICEVUTA PARZIALE MEDIANTE UN ERRORE NEL
					// VETTORE!!!
					if (ctrl.equals("")) {
						dataOut = new Vector();
						dataOut.addElement("ERRORE");
						return (dataOut);
					} else {
						dataOut.addElement("");
						dataOut.addElement(ctrl + simbolo + " ");
					}

				} else {

					String codiceErrore = daticompleti.substring(offset + 19, offset + 23)
							.trim();

					ctrl = "";
					if (!daticompleti.substring(offset + 31, offset + 39)
							.trim().equals("")
							&& !daticompleti.substring(offset + 31, offset + 39)
									.trim().equals("00000000")
							&& !daticompleti.substring(offset + 31, offset + 39)
									.trim().equals("0")) {
						ctrl = "        N. Modulo: "
								+ daticompleti.substring(offset + 31,
										offset + 39).trim();
					}

					String etichetta = "        Codice campo: ";
					String tipocampo = "";

					if (daticompleti.substring(offset + 17, offset + 19).trim()
							.equals("00")
							|| daticompleti.substring(offset + 17, offset + 19)
									.trim().equals("0")) { // record A
						etichetta = "        Progr. campo: ";
						if (daticompleti.substring(offset + 31, offset + 39)
								.trim().equals("00000000")
								|| daticompleti.substring(offset + 31,
										offset + 39).trim().equals("0")) {
							tipocampo = " (rec. A)";
						}
					}

					if (daticompleti.substring(offset + 17, offset + 19).trim()
							.equals("01")
							|| daticompleti.substring(offset + 17, offset + 19)
									.trim().equals("1")) { // record B
						etichetta = "        Progr. campo: ";
						tipocampo = " (rec. B)";
					}

					if (daticompleti.substring(offset + 17, offset + 19).trim()
							.equals("03")
							|| daticompleti.substring(offset + 17, offset + 19)
									.trim().equals("3")) { // record 3

						etichetta = "        Progr. campo: ";
						tipocampo = " (rec. B)";
					}

					String progrcampo = daticompleti.substring(offset + 23, offset + 31)
							.trim();
					if (daticompleti.substring(offset + 19, offset + 23)
							.equals("0007")) {
						progrcampo = "";
						etichetta = "";
					}

					dataOut.addElement("");
					dataOut.addElement("Codice errore: "
							+ codiceErrore + ctrl
							+ etichetta
							+ progrcampo + tipocampo);

					// aggiungo il valore specifico
					if (daticompleti.substring(offset + 17, offset + 19).trim()
							.equals("03")
							|| daticompleti.substring(offset + 17, offset + 19)
									.trim().equals("3")) {
						ctrl = daticompleti.substring(offset + 55, offset + 90)
								.trim();
						dataOut.addElement(ctrl + simbolo + " ");

						return (dataOut);
					}

					// studio il tipo di errore: per ogni codice devo
					// trovare la tabella da aprire
					if (codiceErrore.equals("0021")) {
						Vector errori21 = new Vector();

						// Sets confirmedFlag before the messages are built, as buildErrori does.
						this.confirmedFlag = "1";

						errori21 = this.codiceFiscaleMessages(this.dataRecord, "I");
						if (errori21.size() != 0)
							for (int i = 0; i < errori21.size(); i++)
								dataOut.addElement((String) errori21
										.elementAt(i));

					} else {

						LeggiScarti lrf = new LeggiScarti(
								daticompleti.substring(30, 32),
								codiceErrore, this.formatCode);

						ctrl = lrf.getDescrizione();
						if (ctrl.trim().equals("")) {
							dataOut = new Vector();
							dataOut.addElement("ERRORE");
							return (dataOut);
						}

						// valida solo x codice 0007
						if (daticompleti.substring(offset + 19, offset + 23)
								.equals("0007")) {
							dataOut.addElement(ctrl + simbolo + " ");
						} else {
							dataOut.addElement(ctrl);

							ctrl = "";
							String valorespec = daticompleti.substring(
									offset + 39, offset + 71);

							String asterisco = "";
							if (ind != 1) {
								if (daticompleti.substring(offset + 105,
										offset + 106).trim().equals("*")) {
									asterisco = "  *";
									setAsterisco(true);
								}
							}

							dataOut.addElement("Valore: [" + valorespec
									+ "]" + asterisco + simbolo + " ");
						}
					}
				}
			}

			// Advances 106 characters; after five entries the offset reaches 1108.
			offset += 106;

			n++;
		}

		if (ind == 1)
			return (dataOut);

		if (this.getAster()) {
			dataOut.addElement(" ");
			dataOut
					.addElement("L'eventuale presenza di un \"*\" indica che lo stesso errore e' ripetuto piu'"
							+ simbolo + "volte.");
		}

		// Counters parsed untrimmed, as in buildErrori.
		if (!daticompleti.substring(1108, 1111).trim().equals("")
				&& !daticompleti.substring(1108, 1111).trim().equals("000")) {
			dataOut.addElement(" ");
			dataOut.addElement("Esistono ulteriori "
					+ Integer.valueOf(daticompleti.substring(1108, 1111))
							.intValue()
					+ " errori di tipo formale che comportano lo scarto della"
					+ simbolo + "dichiarazione.");
		}

		if (!daticompleti.substring(1111, 1114).trim().equals("")
				&& !daticompleti.substring(1111, 1114).trim().equals("000")) {
			dataOut.addElement(" ");
			dataOut.addElement("Esistono ulteriori "
					+ Integer.valueOf(daticompleti.substring(1111, 1114))
							.intValue()
					+ " campi con incongruenze nei dati che comportano lo scarto"
					+ simbolo + "della dichiarazione.");
		}

		if (!daticompleti.substring(554, 555).trim().equals("")
				&& !daticompleti.substring(554, 555).trim().equals("0")) {
			dataOut.addElement(" ");
			dataOut
					.addElement("Esistono ulteriori errori verificabili mediante il software di controllo.");
		}

		return (dataOut);
	}

	public String getModello() {

		return (this.modello);

	}

	private String statoModuloRw() {

		// "1" or "2" at 603 means the module is present; any other value means absent.
		String stato = "Modulo RW assente";

		if (dataRecord.substring(603, 604).equals("1")
				|| dataRecord.substring(603, 604).equals("2"))
			stato = "Modulo RW presente";

		return (stato);
	}

	private String getNominativo() {

		// Returns the 30 characters at 523-553 of record P, trimmed.
		String nome = "";

		nome = this.datiDenuncia.substring(523, 553).trim();

		return (nome);

	}

	private Vector riepilogoOperazione() {

		// Three lines: the 11-character codes at 1853-1864 and 1864-1875 and the date at 1875-1883
		// as DD/MM/YYYY. Blank, "0" or all-zero values print "---".
		Vector dataOutput = new Vector();

		String inst = this.dataRecord;

		String codice = "", pariva = "", data = "";
		String codice_fiscale = "";
		String partita_iva = "";

		codice = inst.substring(1853, 1864).trim(); // codice fiscale
		pariva = this.dataRecord.substring(1864, 1875).trim(); // partita iva

		codice_fiscale = "---";
		partita_iva = "---";

		if (!codice.trim().equals("") && !codice.trim().equals("0")
				&& !codice.trim().equals("00000000000"))
			codice_fiscale = codice;

		if (!pariva.trim().equals("") && !pariva.trim().equals("0")
				&& !pariva.trim().equals("00000000000"))
			partita_iva = pariva;

		data = "---";
		if (!inst.substring(1875, 1883).equals("00000000")
				&& !inst.substring(1875, 1883).trim().equals("")
				&& !inst.substring(1875, 1883).trim().equals("0"))
			data = inst.substring(1875, 1877) + "/" + inst.substring(1877, 1879)
					+ "/" + inst.substring(1879, 1883);

		dataOutput.addElement("Codice fiscale  : " + codice_fiscale);
		dataOutput.addElement("Partita IVA     : " + partita_iva);
		dataOutput.addElement("Data dell'operazione straordinaria : " + data);

		return (dataOutput);

	}

	private String getNoteAllegatiDenuncia() {

		// U models with flag 599 set to "1" return the attachment text; every other case returns
		// "".
		String indtesto = "";

		if (dataRecord.substring(599, 600).equals("1")
				&& dataRecord.substring(27, 30).startsWith("U"))
			indtesto = "allegati alla dichiarazione";

		return (indtesto);
	}

	private String getPeriodoImposta() {

		// For IVC returns the four untrimmed characters at 137-141 with no label, or "" when they
		// are blank or zero. Other models need both eight-character dates at 137-145 and 145-153,
		// read as year, month, day, and return "Periodo di imposta: DD/MM/YYYY - DD/MM/YYYY". If
		// either date is blank or zero the result is "".
		String indtesto = "";

		if (dataRecord.substring(27, 30).equals("IVC")) {
			if (!dataRecord.substring(137, 141).trim().equals("")
					&& !dataRecord.substring(137, 141).trim().equals("0000"))
				indtesto = dataRecord.substring(137, 141);

		} else {
			if (!dataRecord.substring(137, 145).trim().equals("")
					&& !dataRecord.substring(137, 145).trim().equals(
							"00000000")
					&& !dataRecord.substring(145, 153).trim().equals("")
					&& !dataRecord.substring(145, 153).trim().equals(
							"00000000")) {
				indtesto = "Periodo di imposta: "
						+ dataRecord.substring(143, 145)
						+ "/"
						+ dataRecord.substring(141, 143)
						+ "/"
						+ dataRecord.substring(137, 141)
						+ " - "
						+ dataRecord.substring(151, 153)
						+ "/"
						+ dataRecord.substring(149, 151)
						+ "/"
						+ dataRecord.substring(145, 149);
			}
		}

		return (indtesto);
	}

	private String getCodiceRettifica() {

		// Returns the character at 1969, or "---" when it is blank or "0".
		String tipo = "";

		if (!dataRecord.substring(1969, 1970).trim().equals("")
				&& !dataRecord.substring(1969, 1970).trim().equals("0")) {
			tipo = dataRecord.substring(1969, 1970).trim();
		} else {
			tipo = "---";
		}

		return (tipo);
	}

	private Vector getAnnoMese() {

		// One line with the year at 408-412 and the month at 406-408, each "---" when blank or
		// zero; both are printed untrimmed.
		Vector dataOutput = new Vector();

		String anno, mese, record_a;
		anno = mese = record_a = "";

		anno = "---";
		mese = "---";
		if (!dataRecord.substring(408, 412).trim().equals("")
				&& !dataRecord.substring(408, 412).trim().equals("0000")
				&& !dataRecord.substring(408, 412).trim().equals("0")) {
			anno = dataRecord.substring(408, 412);
		}
		if (!dataRecord.substring(406, 408).trim().equals("")
				&& !dataRecord.substring(406, 408).trim().equals("00")
				&& !dataRecord.substring(406, 408).trim().equals("0")) {
			mese = dataRecord.substring(406, 408);
		}

		dataOutput.addElement("Anno: " + anno + "      Mese: " + mese);

		return (dataOutput);

	}


  // Intermediary fiscal code, date of the commitment and who prepared the declaration
  private Vector intermediaryInfo()
  {
    // Builds two to four lines: the intermediary code, the commitment date, and who prepared the
    // declaration. The commitment type at 604 picks where the date is read: 1 or 4 use 283-291, 2
    // uses 368-376, 3 uses 365-373. Any other type, or a blank or zero date, prints "---".
    Vector leLines = new Vector();

    // Intermediary fiscal code in cols 264-279
    String intermCodFiscale = dataRecord.substring(263, 279);
    if (intermCodFiscale.trim().equals("") ||
         intermCodFiscale.trim().equals("0000000000000000") ||
         intermCodFiscale.trim().equals("0")
       )
    { intermCodFiscale = "---"; }
    else { intermCodFiscale = intermCodFiscale.trim(); }

    String impDataString = "---";
    if (dataRecord.substring(604,605).trim().equals("1") || dataRecord.substring(604,605).trim().equals("4"))
    {
      if (dataRecord.substring(283,291).trim().equals("")
          || dataRecord.substring(283,291).trim().equals("00000000")
          || dataRecord.substring(283,291).trim().equals("0")
        )
      { ; }
      else
      {
        impDataString = dataRecord.substring(283,285) + "/" +
                        dataRecord.substring(285,287) + "/" +
                        dataRecord.substring(287,291);
      }
    }
    else if (dataRecord.substring(604,605).trim().equals("2"))
    {
      if (dataRecord.substring(368,376).trim().equals("") ||
          dataRecord.substring(368,376).trim().equals("00000000") ||
          dataRecord.substring(368,376).trim().equals("0")
        )
      { ; }
      else
      {
        impDataString = dataRecord.substring(368,370) + "/" +
                        dataRecord.substring(370,372) + "/" +
                        dataRecord.substring(372,376);
      }

      if (!dataRecord.substring(355,380).trim().equals(""))
      { dataRecord.substring(355,380).trim(); }
    }
    else if (dataRecord.substring(604,605).trim().equals("3"))
    {
      if (dataRecord.substring(365,373).trim().equals("") ||
          dataRecord.substring(365,373).trim().equals("00000000") ||
          dataRecord.substring(365,373).trim().equals("0")
        )
      { ; }
      else
      {
        impDataString = dataRecord.substring(365,367) + "/" +
                        dataRecord.substring(367,369) + "/" +
                        dataRecord.substring(369,373);
      }

      if (!dataRecord.substring(355,365).trim().equals(""))
      { dataRecord.substring(355,365).trim(); }
    }

    // Text of who prepared the declaration, by model
    String comunicazionePredisposta = "";
    String comunicazionePredisposta1 = "";
    // CCN, CTR and IVC read two separate flags at 280 and 281, so both texts can appear. Other
    // models read one value at 279, either 1 or 2, so at most one text appears.
    if (this.dataRecord.substring(27,30).equals("CCN"))
    {
      if (dataRecord.substring(280,281).equals("1")) { comunicazionePredisposta = "Comunicazione predisposta dalla consolidante"; }
      if (dataRecord.substring(281,282).equals("1")) { comunicazionePredisposta1 = "Comunicazione predisposta dal soggetto che la trasmette"; }
    }
    else if (this.dataRecord.substring(27,30).equals("CTR"))
    {
      if (dataRecord.substring(280,281).equals("1")) { comunicazionePredisposta = "Comunicazione predisposta dal soggetto che la trasmette"; }
      if (dataRecord.substring(281,282).equals("1")) { comunicazionePredisposta1 = "Comunicazione predisposta dall'interessato"; }
    }
    else if (this.dataRecord.substring(27,30).equals("IVC"))
    {
      if (dataRecord.substring(280,281).equals("1")) { comunicazionePredisposta = "Dichiarazione predisposta dal contribuente"; }
      if (dataRecord.substring(281,282).equals("1")) { comunicazionePredisposta1 = "Dichiarazione predisposta dal soggetto che la trasmette"; }
    }
    else
    {
      if (dataRecord.substring(279,280).equals("1")) { comunicazionePredisposta = "Dichiarazione predisposta dal contribuente"; }
      if (dataRecord.substring(279,280).equals("2")) { comunicazionePredisposta1 = "Dichiarazione predisposta dal soggetto che la trasmette"; }
    }

    // The code and date lines are always present; the preparation lines only when set.
    leLines.addElement("Codice fiscale dell'intermediario: "+intermCodFiscale);
    leLines.addElement("Data dell'impegno: "+impDataString);
    if (!comunicazionePredisposta.equals("")) { leLines.addElement(comunicazionePredisposta); }
    if (!comunicazionePredisposta1.equals("")) { leLines.addElement(comunicazionePredisposta1); }
    return leLines;
  }

  // Same information as intermediaryInfo, read from the older record positions
  private Vector legacyIntermediaryInfo()
  {
    // Builds the same lines as intermediaryInfo from other positions. The code is at 117-133, the
    // commitment type at 54, and the date at 177-185, 68-76 or 65-73. The preparation flags at 133
    // and 134 apply to every model, with separate wording for CAP, CCN and CTR.
    Vector leLines = new Vector();

    // Intermediary fiscal code in cols 118-133
    String intermCodFiscale = dataRecord.substring(117, 133);
    if (intermCodFiscale.trim().equals("") ||
         intermCodFiscale.trim().equals("0000000000000000") ||
         intermCodFiscale.trim().equals("0")
       )
    { intermCodFiscale = "---"; }
    else { intermCodFiscale = intermCodFiscale.trim(); }

    String impDataString = "---";
    if (dataRecord.substring(54,55).trim().equals("1") || dataRecord.substring(54,55).trim().equals("4"))
    {
      if (dataRecord.substring(177,185).trim().equals("")
          || dataRecord.substring(177,185).trim().equals("00000000")
          || dataRecord.substring(177,185).trim().equals("0")
        )
      { ; }
      else
      {
        impDataString = dataRecord.substring(177,179) + "/" +
                        dataRecord.substring(179,181) + "/" +
                        dataRecord.substring(181,185);
      }
    }
    else if (dataRecord.substring(54,55).trim().equals("2"))
    {
      if (dataRecord.substring(68,76).trim().equals("") ||
          dataRecord.substring(68,76).trim().equals("00000000") ||
          dataRecord.substring(68,76).trim().equals("0")
        )
      { ; }
      else
      {
        impDataString = dataRecord.substring(68,70) + "/" +
                        dataRecord.substring(70,72) + "/" +
                        dataRecord.substring(72,76);
      }

      if (!dataRecord.substring(55,80).trim().equals(""))
      { dataRecord.substring(55,80).trim(); }
    }
    else if (dataRecord.substring(54,55).trim().equals("3"))
    {
      if (dataRecord.substring(65,73).trim().equals("") ||
          dataRecord.substring(65,73).trim().equals("00000000") ||
          dataRecord.substring(65,73).trim().equals("0")
        )
      { ; }
      else
      {
        impDataString = dataRecord.substring(65,67) + "/" +
                        dataRecord.substring(67,69) + "/" +
                        dataRecord.substring(69,73);
      }

      if (!dataRecord.substring(55,73).trim().equals(""))
      { dataRecord.substring(55,73).trim(); }
    }

    // Text of who prepared the declaration, by model
    String comunicazionePredisposta = "";
    String comunicazionePredisposta1 = "";
    // For every model both flags are independent, so zero, one or both texts can appear.
    if (this.dataRecord.substring(27,30).equals("CAP"))
    {
      if (dataRecord.substring(133,134).equals("1")) { comunicazionePredisposta = "Comunicazione predisposta dal contribuente"; }
      if (dataRecord.substring(134,135).equals("1")) { comunicazionePredisposta1 = "Comunicazione predisposta dal soggetto che la trasmette"; }
    }
    else if (this.dataRecord.substring(27,30).equals("CCN"))
    {
      if (dataRecord.substring(133,134).equals("1")) { comunicazionePredisposta = "Comunicazione predisposta dalla consolidante"; }
      if (dataRecord.substring(134,135).equals("1")) { comunicazionePredisposta1 = "Comunicazione predisposta dal soggetto che la trasmette"; }
    }
    else if (this.dataRecord.substring(27,30).equals("CTR"))
    {
      if (dataRecord.substring(133,134).equals("1")) { comunicazionePredisposta = "Comunicazione predisposta dal soggetto che la trasmette"; }
      if (dataRecord.substring(134,135).equals("1")) { comunicazionePredisposta1 = "Comunicazione predisposta dall'interessato"; }
    }
    else
    {
      if (dataRecord.substring(133,134).equals("1")) { comunicazionePredisposta = "Dichiarazione predisposta dal contribuente"; }
      if (dataRecord.substring(134,135).equals("1")) { comunicazionePredisposta1 = "Dichiarazione predisposta dal soggetto che la trasmette"; }
    }

    if (dataRecord.substring(188,189).equals("1"))
    { }

    leLines.addElement("Codice fiscale dell'intermediario: "+intermCodFiscale);
    leLines.addElement("Data dell'impegno: "+impDataString);
    if (!comunicazionePredisposta.equals("")) { leLines.addElement(comunicazionePredisposta); }
    if (!comunicazionePredisposta1.equals("")) { leLines.addElement(comunicazionePredisposta1); }
    return leLines;
  }

  // Intermediary information with a single line on who prepared the declaration
  private Vector declarationInfo()
  {
    // Like intermediaryInfo for the code and date, but always returns three lines. The last line
    // is one text chosen by the value at 279, with a default text ending in "--" when the value is
    // neither 1 nor 2.
    Vector leLines = new Vector();

    // Intermediary fiscal code in cols 264-279
    String intermCodFiscale = dataRecord.substring(263, 279);
    if (intermCodFiscale.trim().equals("") ||
         intermCodFiscale.trim().equals("0000000000000000") ||
         intermCodFiscale.trim().equals("0")
       )
    { intermCodFiscale = "---"; }
    else { intermCodFiscale = intermCodFiscale.trim(); }

    String impDataString = "---";
    if (dataRecord.substring(604,605).trim().equals("1") || dataRecord.substring(604,605).trim().equals("4"))
    {
      if (dataRecord.substring(283,291).trim().equals("")
          || dataRecord.substring(283,291).trim().equals("00000000")
          || dataRecord.substring(283,291).trim().equals("0")
        )
      { ; }
      else
      {
        impDataString = dataRecord.substring(283,285) + "/" +
                        dataRecord.substring(285,287) + "/" +
                        dataRecord.substring(287,291);
      }
    }
    else if (dataRecord.substring(604,605).trim().equals("2"))
    {
      if (dataRecord.substring(368,376).trim().equals("") ||
          dataRecord.substring(368,376).trim().equals("00000000") ||
          dataRecord.substring(368,376).trim().equals("0")
        )
      { ; }
      else
      {
        impDataString = dataRecord.substring(368,370) + "/" +
                        dataRecord.substring(370,372) + "/" +
                        dataRecord.substring(372,376);
      }

      if (!dataRecord.substring(355,380).trim().equals(""))
      { dataRecord.substring(355,380).trim(); }
    }
    else if (dataRecord.substring(604,605).trim().equals("3"))
    {
      if (dataRecord.substring(365,373).trim().equals("") ||
          dataRecord.substring(365,373).trim().equals("00000000") ||
          dataRecord.substring(365,373).trim().equals("0")
        )
      { ; }
      else
      {
        impDataString = dataRecord.substring(365,367) + "/" +
                        dataRecord.substring(367,369) + "/" +
                        dataRecord.substring(369,373);
      }

      if (!dataRecord.substring(355,365).trim().equals(""))
      { dataRecord.substring(355,365).trim(); }
    }

    String comunicazionePredisposta = "Impegno a presentare in via telematica la dichiarazione:--";
    if (dataRecord.substring(279,280).equals("1")) { comunicazionePredisposta = "Dichiarazione predisposta dal contribuente"; }
    if (dataRecord.substring(279,280).equals("2")) { comunicazionePredisposta = "Dichiarazione predisposta dal soggetto che la trasmette"; }

    leLines.addElement("Codice fiscale dell'intermediario: "+intermCodFiscale);
    leLines.addElement("Data dell'impegno: "+impDataString);
    leLines.addElement(comunicazionePredisposta);
    return leLines;
  }

  private String getFormCode()
  {
    // Returns the three characters at 161-164 of record P.
    String formCode = "";
    formCode = this.datiDenuncia.substring(161, 164);
    return formCode;

  }

  private String getModuleCode()
  {
    // Returns the three characters at 79-82 of record P.
    String modCode = "";
    modCode = this.datiDenuncia.substring(79, 82);
    return modCode;
  }

  // Header line: record id, receipt number and presentation/transmission date
  private String buildHeaderLine()
  {
    // Builds the protocol line. For record type R (position 17) it joins the 17-character
    // identifier, the receipt number at 32-38 and the date; other record types get the identifier
    // alone. The verb is "trasmessa" when the commitment type is 2, 3 or 4, otherwise
    // "presentata".
    String lastStringLine = "";
    String impDataDate = this.dataRecord.substring(0, 17);
    String receiptN = this.dataRecord.substring(32, 38);
    String presData = "";
    // The record starts with the date as yymmdd, shown as dd/mm/20yy
    presData= new StringBuffer(impDataDate.substring(4,6)).append("/")
      .append(impDataDate.substring(2,4)).append("/20")
      .append(impDataDate.substring(0,2)).toString();

    if (this.dataRecord.substring(17, 18).equals("R"))
    {
      // The model code is upper-cased first, so "inp" in any case also matches. INP models read
      // the commitment type at 54, other models at 604.
      if (this.dataRecord.substring(27, 30).toUpperCase().startsWith("INP"))
      {
        if (this.dataRecord.substring (54,55).trim().equals("2") ||
          this.dataRecord.substring (54,55).trim().equals("3") ||
          this.dataRecord.substring (54,55).trim().equals("4"))
        lastStringLine = impDataDate + " - "+ receiptN + "  trasmessa il "+presData;
        else lastStringLine = impDataDate + " - "+ receiptN + "  presentata il "+presData;
      }
      else
      {
        if (this.dataRecord.substring (604,605).trim().equals("2") ||
            this.dataRecord.substring (604,605).trim().equals("3") ||
            this.dataRecord.substring (604,605).trim().equals("4"))
        lastStringLine = impDataDate + " - "+ receiptN + "  trasmessa il "+presData;
        else lastStringLine = impDataDate + " - "+ receiptN + "  presentata il "+presData;
      }
    }
    else
    {
      lastStringLine = impDataDate;
    }
    return  lastStringLine;
  }


  // Names of the quadri whose flag in the record is "1"
  private String formatSelectedFields(String suitedTo)
  {
    // Loads the layout rows for suitedTo and lists the names of the rows whose slice of dataRecord
    // trims to "1", each followed by a space. A row "01000101AB" reads dataRecord.substring(100,
    // 101) and adds "AB " when that is "1". A missing layout file leaves no rows, and the result
    // is "".
    String moduleCode = suitedTo;
    String mutableString = "";

    // Load layout
    loadQuadriFile(moduleCode);

    boolean hadFreePaper = false;
    String quadroString = "";
    String rowDesc = "";
    String massagedName = "";
    int previousQuadro = 0;
    int grossExisting = 0;

    for (int i = 0; i < layoutRows.size(); i++)
    {
      // Each layout row: 4-digit start, 4-digit end, then the quadro name
      mutableString = layoutRows.elementAt(i).toString();
      // from and until are four-digit zero-based substring bounds; a row that is not numeric there
      // throws NumberFormatException.
      int from = Integer.valueOf(mutableString.substring(0,4)).intValue();
      int until = Integer.valueOf(mutableString.substring(4,8)).intValue();

      if (this.dataRecord.substring(from, until).trim().equals("1"))
      {
        rowDesc = "";
        // For 730 the last character of the row is a marker and is cut from the name; the first
        // row marked "C" gets a "$" in front of its name.
        if (this.dataRecord.substring(27, 30).equals("730"))
        {
          // For 730 the last char of the row is a marker; the first "C" row is prefixed with "$"
          massagedName = mutableString.substring(8, mutableString.length()-1);
          if (mutableString.substring(mutableString.length()-1).equals("C"))
          {
            if (grossExisting==0) { rowDesc = "$"; grossExisting=1; }
          }

        }
        else
        {
          massagedName = mutableString.substring(8);
        }
        quadroString += rowDesc+massagedName+" ";
      }
    }

    return quadroString;
  }

  /**
   * Returns the IRAP status text; "1" or "2" at 602 counts as present.
   */
  private String getIrapStatus()
  {
    String irapMessage = "Quadri IRAP assenti";
    if (this.dataRecord.substring(602, 603).equals("1") || this.dataRecord.substring(602, 603).equals("2")) { irapMessage = "Quadri IRAP presenti"; }
    return irapMessage;
  }

  // Names and values of the layout fields that are not "0"
  private String formatNonZeroFields(String suitedTo)
  {
    // Works like formatSelectedFields, but lists "name:value" for every row whose trimmed slice is
    // not "0". Blank slices are listed too, with their raw spaces as the value.
    String moduleCode = suitedTo;
    String mutableString = "";

    // Load layout
    loadQuadriFile(moduleCode);

    boolean hadFreePaper = false;
    String quadroString = "";
    String rowDesc = "";
    String massagedName = "";
    int previousQuadro = 0;
    int grossExisting = 0;

    for (int i = 0; i < layoutRows.size(); i++)
    {
      mutableString = layoutRows.elementAt(i).toString();
      int from = Integer.valueOf(mutableString.substring(0,4)).intValue();
      int until = Integer.valueOf(mutableString.substring(4,8)).intValue();

      if (!(this.dataRecord.substring(from, until).trim().equals("0")))
      {
        rowDesc = "";
        massagedName = mutableString.substring(8);
        quadroString += rowDesc+massagedName+":"+this.dataRecord.substring (from,until) + " ";
      }
    }
    return quadroString;
  }


  private String getAcStatus()
  {
    // Returns the AC status text; "1" or "2" at 598 counts as present.
    String vcMessage = "Quadro AC assente";
    if (this.dataRecord.substring(598, 599).equals("1") || this.dataRecord.substring(598, 599).equals("2")) { vcMessage = "Quadro AC presente"; }

    return vcMessage;
  }

  private String getSoCheckbox()
  {
    // Returns the SO checkbox text; only "1" at 91 gives SI.
    String vpMessage = "Casella quadro SO: NO";
    if (this.dataRecord.substring(91, 92).equals("1")) { vpMessage = "Casella quadro SO: SI"; }

    return vpMessage;
  }

  private String getVoStatus()
  {
    // Returns the VO status text; "1" or "2" at 597 counts as present.
    String vpMessage = "Quadro VO assente";
    if (this.dataRecord.substring(597, 598).equals("1") || this.dataRecord.substring(597, 598).equals("2")) { vpMessage = "Quadro VO presente"; }
    return vpMessage;
  }

  // Lines for the two AS rows of 40 chars each, starting at position 1158
  private Vector buildAsLines()
  {
    // Builds up to two AS entries from the 40-character blocks at 1158 and 1198. A block whose
    // first character is blank or "0" is skipped. Each shown entry gives three lines: its label,
    // then the type and the date from characters 1-9 as DD/MM/YYYY, then number, article,
    // paragraph and letter.
    String message = "";
    String message1 = "";
    String prCodeType = "";
    String praticaDate = "";

    String lett = "---";       // Letter
    String let1 = "";
    String artLet = "";
    String comma = "";         // Comma
    int prCode_int = 0;
    int art_int = 0;           // Article
    int comma_int = 0;

    int roundr = 1158;
    String mutable = "";

    mutable = dataRecord.substring (roundr, (roundr + 40));

    Vector leVector = new Vector();
    for (int asTouched = 0; asTouched < 2; asTouched++)
    {
      // The first block is read before the loop; later passes read the block at roundr, which
      // moves 40 characters after each pass.
      if (asTouched > 0) { mutable = dataRecord.substring (roundr, roundr + 40); }

      if (mutable.substring (0,1).trim().equals("") ||
          mutable.substring (0,1).trim().equals("0")
        )
      {
        ; //do nothing
      }
      else
      {
        // The blank separator goes before AS2 whenever AS2 is shown, even if AS1 was skipped.
        if (asTouched > 0) { leVector.addElement (" "); }
        prCodeType = mutable.substring (0,1).trim();
        praticaDate = new StringBuffer(mutable.substring(1,3)).append("/")
                      .append(mutable.substring(3,5)).append("/")
                      .append(mutable.substring(5,9)).toString();
        // Number, article and paragraph go through Integer.valueOf after trimming. This drops
        // leading zeros ("000012" gives 12) and throws NumberFormatException when the field is
        // blank.
        prCode_int = Integer.valueOf(mutable.substring (9,15).trim()).intValue();

        art_int = Integer.valueOf(mutable.substring (15,21).trim()).intValue();
        artLet = "";
        // A suffix that is not blank or "0" is joined with a dash, so article 12 with suffix "BIS"
        // gives "12-BIS". The paragraph follows the same rule.
        if (mutable.substring(21,27).trim().equals("") || mutable.substring(21,27).trim().equals("0"))
        {
            artLet = new StringBuffer().append(art_int).toString();
        }
        else
        {
          let1 = mutable.substring (21,27).trim();
          artLet = new StringBuffer().append(art_int).append("-").append(let1).toString();
        }

        comma_int = Integer.valueOf(mutable.substring (27,33).trim()).intValue();
        comma = "";
        if (mutable.substring(33,39).trim().equals("") || mutable.substring(33,39).trim().equals("0"))
        {
            comma = new StringBuffer().append(comma_int).toString();
        }
        else
        {
          let1 = mutable.substring (33,39).trim();
          comma = new StringBuffer().append(comma_int).append("-").append(let1).toString();
        }

        // lett is declared outside the loop, so a blank letter in AS2 repeats AS1's letter, or
        // stays "---" if none was set.
        if (mutable.substring (39,40).trim().equals("")) {  }
        else { lett = mutable.substring (39,40).trim(); }

        leVector.addElement ("AS" + (asTouched + 1));
        leVector.addElement ("Tipologia: " + prCodeType + "   Data: " + praticaDate);
        leVector.addElement ("Num. " + prCode_int + "  Art. " + artLet + "  Comma " + comma + "  Lett. " + lett);
      }
      roundr = roundr + 40;
    }
    return leVector;
  }

  // Taxpayer name and fiscal code lines
  private Vector buildTaxpayerName()
  {
    // Builds two lines from the name at 306-366 and the code at 230-246, with the same rules as
    // the name part of getDatiErede. No code and no name give "---" with the "Cognome e nome"
    // label. A 16-character code splits the name after 24 characters. Any other code length uses
    // "Denominazione".
    Vector newVector = new Vector();

    String taxpayerCode = dataRecord.substring(230,246).trim();
    String name = dataRecord.substring (306,366);
    String retLab = "";
    String soleCode = "---";
    String soleName = "---";
    String gender = "";
    String retStr = "";

    if (taxpayerCode.trim().equals("") && name.trim().equals(""))
    {
      retLab = "Cognome e nome  : ";
    }
    else
    {
      // A blank code keeps "---" and a blank name keeps "---".
      if (taxpayerCode.trim().equals("")) { } else { soleCode = taxpayerCode; }
      if (name.trim().equals(""))    { } else { soleName = name; }

      // A 16-char fiscal code belongs to a person: surname and first name are split at 24 chars
      if (taxpayerCode.trim().length() == 16)
      {
        if (name.trim().equals("")) {  }
        else
        {
          soleName = name.substring (0,24).trim() + " " + name.substring(24).trim();
        }
        retLab = "Cognome e nome  : ";
      }

      if (taxpayerCode.trim().length()  != 16)
      {
        retLab = "Denominazione   : ";
        if (name.trim().equals("")) { }
        else { soleName = name.trim(); }
      }
    }

    // Quotes and brackets are removed from the name before printing.
    retStr = stripQuotes(soleName);
    gender = dataRecord.substring(366,368);

    newVector.addElement(retLab + retStr);
    newVector.addElement("Codice fiscale  : " + soleCode);

    return newVector;
  }


  public String getRicezioneAvvisoTelematico()
  {
    // Returns the flag at 99, trimmed.
    String avvisoTelematicoFlag = "";
    avvisoTelematicoFlag = dataRecord.substring (99,100).trim();
    return avvisoTelematicoFlag;
  }


  private Vector getPrimaryPair()
  {
    // Returns two trimmed 20-character values of record P, at 573-593 and 593-613.
    Vector newVector = new Vector();

    String accountNo    = datiDenuncia.substring (573,593).trim();
    String accountCab   = datiDenuncia.substring (593,613).trim();

    newVector.addElement (accountNo);
    newVector.addElement (accountCab);

    return newVector;
  }

  private Vector getSecondaryPair()
  {
    // Returns two trimmed 20-character values of record P, at 613-633 and 633-653.
    Vector  newVector1 = new Vector();

    String  accountNo = datiDenuncia.substring (613,633).trim();
    String  accountCab = datiDenuncia.substring (633,653).trim();

    newVector1.addElement (accountNo);
    newVector1.addElement (accountCab);
    return newVector1;
  }

  private String getChurchChoice()
  {
    // Returns the same choice as getDestinazioneReligiosaDenuncia (flags 1892-1898 when 1900 is
    // "0"), but the short form also applies to form Q20.
    String retStr = "non espressa";
    String str= "";

    if (dataRecord.substring (1900,1901).equals("0"))
    {
        if (dataRecord.substring (1892,1893).equals("1")) { str = "Stato"; }
        else if (dataRecord.substring (1893,1894).equals("1")) { str = "Chiesa cattolica"; }
        else if (dataRecord.substring (1894,1895).equals("1")) { str = "Unione Chiese cristiane avventiste del 7mo giorno"; }
        else if (dataRecord.substring (1895,1896).equals("1")) { str = "Assemblee di Dio in Italia"; }
        else if (dataRecord.substring (1896,1897).equals("1")) { str = "Unione delle Chiese Metodiste e Valdesi"; }
        else if (dataRecord.substring (1897,1898).equals("1")) { str = "Chiesa Evangelica Luterana in Italia"; }
        else if (dataRecord.substring (1898,1899).equals("1")) { str = "Unione Comunita' Ebraiche Italiane"; }
    }

    // For these forms or format "E" only whether a choice was made is shown
    if (datiDenuncia.substring (60,63).equals("X10") ||
      datiDenuncia.substring (60,63).equals("Q20") ||
      datiDenuncia.substring (145,161).trim().startsWith("2000") ||
      formatCode.equals("E"))
    {
      if (!str.trim().equals("")) { retStr = "espressa"; }
        else                        { retStr = "non espressa"; }
    } else { if (!str.trim().equals("")) { retStr = str; } }

    return retStr;
  }


  // Lines for the eight and five per thousand choices
  private Vector buildChoiceLines()
  {
    // Builds the eight- and five-per-thousand lines for models 730 and UNI; every other model
    // gives an empty Vector. Only format "I" switches to <strong> and <br>; every other format,
    // "P" included, keeps "~2", "~1" and "\n". For 730 the declarant line uses the choices at
    // 1892-1939 and, when 247 is "1", a spouse line uses those at 357-403.
    String boldStart = "~2";
    String boldEnd = "~1";
    String lineEnd = "\n";
    // Format "I" uses HTML markup
    if (formatCode.equals("I"))
    {
      boldStart = "<strong>";
      boldEnd = "</strong>";
      lineEnd = "<br>";
    }

    String eightLabel = "    DICHIARANTE: ";
    String spouseLabel = "    CONIUGE    : ";

    String[] sectionT = new String[4];
    sectionT[0] = new StringBuffer(boldStart).append("SCELTA PER LA DESTINAZIONE ").append(boldEnd).toString();
    sectionT[1] = new StringBuffer(boldStart).append("DELL'OTTO PER MILLE ").append(boldEnd).toString();
    sectionT[2] = new StringBuffer(boldStart).append("DELL'IRPEF").append(boldEnd).toString();

    Vector newLines = new Vector();

    String[] sectionC = new String[4];
    sectionC[0] = new StringBuffer(boldStart).append("SCELTA PER LA DESTINAZIONE ").append(boldEnd).toString();
    sectionC[1] = new StringBuffer(boldStart).append("DEL CINQUE PER MILLE ").append(boldEnd).toString();
    sectionC[2] = new StringBuffer(boldStart).append("DELL'IRPEF").append(boldEnd).toString();

    String rowHd = "";
    String entryStr = "";

    if (this.dataRecord.substring(27,30).equals("730"))
    {
      entryStr = getDestinazioneReligiosaDenuncia();
      // Two line breaks come before the heading, which is the three bold parts in a row.
      newLines.addElement(lineEnd + lineEnd + sectionT[0] + sectionT[1] + sectionT[2]);
      entryStr = rowHd + eightLabel + entryStr;
      newLines.addElement (lineEnd + entryStr);

      // Spouse choice
      if (dataRecord.substring (247,248).equals("1"))
      {
        entryStr = getDestinazioneReligiosa();
        entryStr = rowHd + spouseLabel + entryStr;
        newLines.addElement (lineEnd + entryStr);
      }
      newLines.addElement (lineEnd + " ");

      // 5 per mille
      entryStr = getCausaleBeneficiarioAlt();
      // The five-per-thousand heading follows a break, a space and another break.
      newLines.addElement (lineEnd + " " + lineEnd + rowHd + sectionC[0] + sectionC[1] + sectionC[2]);
      entryStr = rowHd + eightLabel + entryStr;
      newLines.addElement (lineEnd + entryStr);

      // Spouse choice
      if (dataRecord.substring (247,248).equals("1"))
      {
        entryStr = getCausaleBeneficiario();
        entryStr = rowHd + spouseLabel + entryStr;
        newLines.addElement (lineEnd + entryStr);
      }

    }

    // UNI prints the declarant's values with no label and no spouse lines.
    if (this.dataRecord.substring(27,30).equals("UNI"))
    {
      entryStr = getDestinazioneReligiosaDenuncia();
      newLines.addElement(lineEnd + lineEnd + sectionT[0] + sectionT[1] + sectionT[2]);
      newLines.addElement (lineEnd + entryStr);
      newLines.addElement (lineEnd + " ");

      entryStr = getCausaleBeneficiarioAlt();
      newLines.addElement(lineEnd + " " + lineEnd + rowHd + sectionC[0] + sectionC[1] + sectionC[2]);
      newLines.addElement (lineEnd + entryStr);
    }
    return newLines;
  }

	private String buildDichiaranteSection() {
        // Builds the declarant's five-per-thousand text from 1901-1939. The codes are at
        // 1901-1912, 1917-1928 and 1928-1939, and the choice flags at 1912-1914 count when 1916 is
        // "0". The text starts with a line break and "DICHIARANTE  -  ". For X10, Q20, a "2000"
        // prefix or format "E" only espressa or non espressa is shown. Otherwise the message and
        // code are shown, or "non espressa" without the prefix when nothing was chosen.
        String risultato="non espressa";
		int campo3 = 1912;
		int campo4 = 1928;
		int campo5 = 1939;

		String denominazione = "";
		String codiceBeneficiario = "";
		String valoreCampo3 = "";
		String valoreCampo4 = "";
		String valoreCampo5 = "";
		String a_capo = "\n";

		if(formatCode.equals("I")){

			a_capo = "<br>";


		}

		if(formatCode.equals("P")){


			a_capo = "\n";


		}
		// The first slice ends at 1912, so all three codes are 11 characters long.
		if (dataRecord.substring(1901, campo3).equals("00000000000")||dataRecord.substring(1901, campo3).trim().equals("")||dataRecord.substring(1901, campo3).trim().equals("0")){}
			else{ valoreCampo3 = dataRecord.substring(1901, campo3);}
		if (dataRecord.substring(1917, campo4).equals("00000000000")||dataRecord.substring(1917, campo4).trim().equals("")||dataRecord.substring(1917, campo4).trim().equals("0")){}
			else{ valoreCampo4 = dataRecord.substring(1917, campo4);}
		if (dataRecord.substring(1928, campo5).equals("00000000000")||dataRecord.substring(1928, campo5).trim().equals("")||dataRecord.substring(1928, campo5).trim().equals("0")){}
			else{ valoreCampo5 = dataRecord.substring(1928, campo5);}

		// Only the first flag set to "1" counts, in the order 1912, 1913, 1914.
		if (dataRecord.substring(1916, 1917).equals("0")) {
			if (dataRecord.substring(1912, 1913).equals("1")) {
				codiceBeneficiario = valoreCampo3;
				denominazione = "Sostegno delle organizzazioni non lucrative di utilita' sociale, "
						+ a_capo
						+ "delle associazioni di promozione sociale e delle associazioni riconosciute";
			} else if (dataRecord.substring(1913, 1914).equals("1")) {
				codiceBeneficiario = valoreCampo4;
				denominazione = "Finanziamento agli enti della ricerca scientifica e della Universita'";
			} else if (dataRecord.substring(1914, 1915).equals("1")) {
				codiceBeneficiario = valoreCampo5;
				denominazione = "Finanziamento agli enti della ricerca sanitaria";
			}
		}
		if (datiDenuncia.substring(60, 63).equals("X10")
				|| datiDenuncia.substring(60, 63).equals("Q20")
				|| datiDenuncia.substring(145, 161).trim().startsWith("2000") || formatCode.equals("E")) {
			if (!denominazione.trim().equals("")) {
				risultato = a_capo + "DICHIARANTE  -  espressa";
			} else {
				risultato = a_capo + "DICHIARANTE  -  non espressa";
			}
		} else {
			if (!denominazione.trim().equals("")) {
				risultato = a_capo + "DICHIARANTE  -  " + denominazione
						+ a_capo + " " + a_capo
						+ "Codice fiscale del beneficiario: "
						+ codiceBeneficiario;
			}
		}

		return risultato;
	}

	private String getReligiousDestination() {
		// Gives the same result as getDestinazioneReligiosaDenuncia: the anomaly flag at 1900 and
		// the choices at 1892-1898, with campo1 to campo7 holding the one-character bounds 1893 to
		// 1899.
		int campo1 = 1893;
		int campo2 = 1894;
		int campo3 = 1895;
		int campo4 = 1896;
		int campo5 = 1897;
		int campo6 = 1898;
		int campo7 = 1899;

        String risultato="non espressa";
		String chiesa = "";
		if (dataRecord.substring(1900, 1901).equals("0")) {
			if (dataRecord.substring(1892, 1893).equals("1")) {
				chiesa = "Stato";
			} else if (dataRecord.substring(campo1, campo2)
					.equals("1")) {
				chiesa = "Chiesa cattolica";
			} else if (dataRecord.substring(campo2, campo3)
					.equals("1")) {
				chiesa = "Unione Chiese cristiane avventiste del 7mo giorno";
			} else if (dataRecord.substring(campo3, campo4)
					.equals("1")) {
				chiesa = "Assemblee di Dio in Italia";
			} else if (dataRecord.substring(campo4, campo5)
					.equals("1")) {
				chiesa = "Unione delle Chiese Metodiste e Valdesi";
			} else if (dataRecord.substring(campo5, campo6)
					.equals("1")) {
				chiesa = "Chiesa Evangelica Luterana in Italia";
			} else if (dataRecord.substring(campo6, campo7)
					.equals("1")) {
				chiesa = "Unione Comunita' Ebraiche Italiane";
			}
		}

		// Q20 is not in the short-form test here, unlike getChurchChoice.
		if (datiDenuncia.substring(60, 63).equals("X10")
				|| datiDenuncia.substring(145, 161).trim().startsWith("2000") || formatCode.equals("E")) {
			if (!chiesa.trim().equals("")) {
				risultato = "espressa";
			} else {
				risultato = "non espressa";
			}
		} else {
			if (!chiesa.trim().equals("")) {
				risultato = chiesa;
			}
		}

		return risultato;
	}

	/**
	 * Same six-element layout as buildDestinationSection, but both choices come from
	 * getDestinazioneReligiosaDenuncia and getCausaleBeneficiarioAlt.
	 */
	private Vector buildDestinationNotice() {
		// The headings are three bold parts after a break. Only format "I" switches to <strong>
		// and <br>, so "P" keeps "~2" and "~1".
		String campo1_pdf = "~2";
		String campo2_pdf = "~1";
		String a_capo = "\n";
		String vuota = "";

		if (formatCode.equals("I")) {
			campo1_pdf = "<strong>";
			campo2_pdf = "</strong>";
			a_capo = "<br>";
		}

		String stringa1 = campo1_pdf + "SCELTA PER LA DESTINAZIONE "
				+ campo2_pdf;
		String stringa2 = campo1_pdf + "DELL'OTTO PER MILLE " + campo2_pdf;
		String stringa3 = campo1_pdf + "DELL'IRPEF" + campo2_pdf;
		String chiesa = getDestinazioneReligiosaDenuncia();

		Vector scelte1 = new Vector();
		scelte1.addElement(a_capo + a_capo + stringa1 + stringa2 + stringa3);
		scelte1.addElement(a_capo + chiesa);

		String stringa4 = campo1_pdf + "SCELTA PER LA DESTINAZIONE "
				+ campo2_pdf;
		String stringa5 = campo1_pdf + "DEL CINQUE PER MILLE " + campo2_pdf;
		String stringa6 = campo1_pdf + "DELL'IRPEF" + campo2_pdf;
		String dichiarante = getCausaleBeneficiarioAlt();

		scelte1.addElement(a_capo + " " + a_capo + stringa4 + stringa5
				+ stringa6);
		scelte1.addElement(a_capo + dichiarante);

		// The two closing lines hold the privacy notice; the first starts with a break, a space
		// and a break.
		scelte1
				.addElement(a_capo
						+ " "
						+ a_capo
						+ "Nel caso in cui si rendesse necessario esibire a terzi il contenuto della presente ");
		scelte1
				.addElement(a_capo
						+ "ricevuta si suggerisce, a tutela della Sua riservatezza, di trattenere questa sezione.");

		return scelte1;

	}

	private Vector buildDestinationSection() {
		// Builds six elements: the eight-per-thousand heading and choice, the five-per-thousand
		// heading and declarant text, and two privacy lines. The choice comes from
		// getReligiousDestination for 730 and from getChurchChoice for other models; the two
		// differ only in whether Q20 gets the short form.
		String campo1_pdf = "~2";
		String campo2_pdf = "~1";
		String a_capo = "\n";
		String vuota = "";

		if (formatCode.equals("I")) {
			campo1_pdf = "<strong>";
			campo2_pdf = "</strong>";
			a_capo = "<br>";
		}

		String stringa1 = campo1_pdf + "SCELTA PER LA DESTINAZIONE "
				+ campo2_pdf;
		String stringa2 = campo1_pdf + "DELL'OTTO PER MILLE " + campo2_pdf;
		String stringa3 = campo1_pdf + "DELL'IRPEF" + campo2_pdf;
		String chiesa;
		if (dataRecord.substring(27, 30).equals("730")) {
			chiesa = getReligiousDestination();
		} else {
			chiesa = getChurchChoice();
		}

		Vector scelte1 = new Vector();
		scelte1.addElement(a_capo + a_capo + stringa1 + stringa2 + stringa3);
		scelte1.addElement(a_capo + chiesa);

		String stringa4 = campo1_pdf + "SCELTA PER LA DESTINAZIONE "
				+ campo2_pdf;
		String stringa5 = campo1_pdf + "DEL CINQUE PER MILLE " + campo2_pdf;
		String stringa6 = campo1_pdf + "DELL'IRPEF" + campo2_pdf;
		String dichiarante = buildDichiaranteSection();

		scelte1.addElement(a_capo + " " + a_capo + stringa4 + stringa5
				+ stringa6);
		scelte1.addElement(a_capo + dichiarante);

		scelte1
				.addElement(a_capo
						+ " "
						+ a_capo
						+ "Nel caso in cui si rendesse necessario esibire a terzi il contenuto della presente ");
		scelte1
				.addElement(a_capo
						+ "ricevuta si suggerisce, a tutela della Sua riservatezza, di trattenere questa sezione.");

		return scelte1;

	}

	// buildEntityLines - costruisce i dati dell'ente
	private Vector buildEntityLines() {
		// Builds the five-line layout of buildDenominazioneCompleta from the block at 463-548:
		// code at 463-474, INPDAP code at 474-481, MEF code at 481-488 and name at 488-548.
		String codicefiscale;
		String denominazione;
		String codimef;
		String codinpdap;

		codicefiscale = "---";
		denominazione = "---";
		codimef = "---";
		codinpdap = "---";

		// A code that trims to blank or "0" keeps "---"; the same test applies to the two
		// seven-character codes.
		if(!dataRecord.substring(463, 474).trim().equals("")&& !dataRecord.substring(463, 474).trim().equals("0")){
			codicefiscale = dataRecord.substring(463, 474).trim();
		}
		if(!dataRecord.substring(488, 548).trim().equals("")){
			denominazione = dataRecord.substring(488, 548).trim();
		}
		if(!dataRecord.substring(481, 488).trim().equals("")&& !dataRecord.substring(481, 488).trim().equals("0")){
			codimef = dataRecord.substring(481, 488).trim();
		}
		if(!dataRecord.substring(474, 481).trim().equals("")&& !dataRecord.substring(474, 481).trim().equals("0")){
			codinpdap = dataRecord.substring(474, 481).trim();
		}
		Vector schermata_uno = new Vector();

		Vector denominazioneTemp = new Vector();
		// la denominazione lunga va su due righe
		if (denominazione.length() > 39) {
			denominazioneTemp = splitAtSpace(denominazione, 39);
		} else {
			denominazioneTemp.addElement(denominazione);
		}
		schermata_uno.addElement("Denominazione  : " + denominazioneTemp.elementAt(0));

		if (denominazioneTemp.size() > 1) {
			schermata_uno.addElement("                 " + denominazioneTemp.elementAt(1));

		}
		schermata_uno.addElement("Codice fiscale : " + codicefiscale);
		schermata_uno.addElement("Codice INPDAP  : " + codinpdap);
		schermata_uno.addElement("Codice MEF     : " + codimef);

		return schermata_uno;

	}

	private Vector collectWarnings() {
		// Collects the SEGNAL lines, in fixed order: the fiscal-code messages, the 730 joint and
		// exemption flags (247, 404, 405), the UNI and U notes (1959, 1960), the five-per-thousand
		// anomaly (1939), conformity (1807 and 74), the residence and format flags (1940, 615,
		// 512-516), the partial-supply note (614) and, for 77S, modificaParziale. Each
		// single-character flag equal to "1" adds one "- ..." text.
		String a_capo = "\n";

		if (formatCode.equals("I")) {
			a_capo = "<br>";
		}

		Vector warnings = new Vector();
		String warning;
		Vector warnlist = new Vector();

		String mod_dich = dataRecord;

		// Java binds && tighter than ||, so an "R" record always copies the "S" list from
		// codiceFiscaleMessages. A confirmedFlag of "1" suppresses that list only for a "Q" record.
		if (mod_dich.substring(17, 18).equals("R")
				|| mod_dich.substring(17, 18).equals("Q")
				&& !confirmedFlag.equals("1")) {
			warnlist = codiceFiscaleMessages(dataRecord, "S");
			if (warnlist.size() != 0) {
				for (int i = 0; i < warnlist.size(); i++) {
					warning = (String)warnlist.elementAt(i);
					warnings.addElement(warning);
				}

			}
		}
		// The joint and exemption warnings are checked only for models starting with 730.
		if (mod_dich.substring(27, 30).startsWith("730")) {

			if (mod_dich.substring(247, 248).equals("1")) {

				warnings.addElement("- dichiarazione congiunta");

			}

			if (mod_dich.substring(404, 405).equals("1")) {

				warnings.addElement("- dichiarante esonerato dal presentare la dichiarazione e senza interesse a presentarla");

			}

			if (mod_dich.substring(405, 406).equals("1")) {

				warnings.addElement("- coniuge esonerato dal presentare la dichiarazione e senza interesse a presentarla");

			}
		}

		if (mod_dich.substring(27, 30).startsWith("UNI")
				&& mod_dich.substring(1959, 1960).equals("1")) {

			warnings.addElement("- dichiarazione oggetto di controllo dei documenti esibiti");

		}


		// Every U model, UNI included, can get the sector studies note from 1960.
		if (mod_dich.substring(27, 30).startsWith("U")
				&& mod_dich.substring(1960, 1961).equals("1")) {

			warnings.addElement("- non risulta inviato  il modello per la comunicazione dei dati rilevanti ai fini "
					+ a_capo + " della presentazione degli studi di settore");

		}

		if (mod_dich.substring(1939, 1940).equals("1")) {

			String stringa = "- scelta per la destinazione del cinque per mille: presenza di anomalia nell'indicazione "
					+ a_capo + "  del codice fiscale dell'ente beneficiario da parte del dichiarante";

			// Any value other than "0" at 1938 switches to the text that also names the spouse.
			if (!mod_dich.substring(1938, 1939).equals("0")) {
				stringa = "- scelta per la destinazione del cinque per mille: presenza di anomalia nell'indicazione "
						+ a_capo
						+ "  del codice fiscale dell'ente beneficiario da parte del dichiarante e/coniuge";

			}

			warnings.addElement(stringa);

		}

		// For a Q record, or for flag 1807, the confirmation flag at 74 picks the "confirmed
		// anyway" text. Without it, the plain text needs 1807 itself, so a Q record with neither
		// flag adds nothing here.
		if (mod_dich.substring(1807, 1808).equals("1")
				|| mod_dich.substring(17, 18).equals("Q")) {

			if (mod_dich.substring(74, 75).equals("1")) {

				warnings.addElement("- dichiarazione non conforme alle specifiche anche se confermata dall'utente");

			} else {

				if (mod_dich.substring(1807, 1808).equals("1")) {

					warnings.addElement("- dichiarazione non conforme alle specifiche");

				}

			}

		}

		// An R record with 74 set also gets the "confermata" line.
		if (mod_dich.substring(74, 75).equals("1")
				&& mod_dich.substring(17, 18).equals("R")) {

			warnings.addElement("- dichiarazione confermata");

		}

		if (mod_dich.substring(1940, 1941).equals("1")) {

			warnings.addElement("- dichiarazione presentata da soggetto non residente");

		}

		if (mod_dich.substring(615, 616).equals("1")) {

			warnings.addElement("- dichiarazione trasmessa in via sperimentale");

		}

		if (mod_dich.substring(512, 513).equals("1")) {

			warnings.addElement("- dichiarazione con formato errato");

		}

		if (mod_dich.substring(515, 516).equals("1")) {

			warnings.addElement("- dichiarazione con il modello contenuto nel protocollo errato");

		}

		if (mod_dich.substring(513, 514).equals("1")) {

			warnings.addElement("- dichiarazione con incoerenza nei dati dichiarati");

		}

		if (mod_dich.substring(514, 515).equals("1")) {

			warnings.addElement("- comunicazione situazioni particolari");

		}

		if (mod_dich.substring(516, 517).equals("1")) {

			warnings.addElement("- dichiarazione smarrita");

		}
		// The partial-supply note quotes the supply number at 445-449 of record P without leading
		// zeros.
		if (mod_dich.substring(614, 615).equals("1")) {

			warnings.addElement(a_capo
					+ " I dati ricevuti sono parziali in quanto si e' optato per la trasmissione della"
					+ a_capo + " dichiarazione suddivisa in piu' parti."
					+ a_capo + " La presente ricevuta si riferisce alla fornitura n. "+
					allineaNumero(datiDenuncia.substring(445, 449).trim(), 8).trim()+".");
		}

		// Only model 77S adds the partial-replacement note, and only when modificaParziale returns
		// text.
		if (dataRecord.substring(27, 30).equals("77S")) {
		    String specialNote = modificaParziale();
		    if (!specialNote.trim().equals("")) {
		        warnings.addElement(specialNote);
		    }
		}

		return warnings;
	}

	private Vector collectWarningsAlternate() {
		// Gives the same warnings as collectWarnings from other positions: joint flag at 549,
		// conformity at 556 and 559, residence at 543, the flags at 560-576, and the
		// partial-supply note at 555. It has no 730 exemption, UNI, U or five-per-thousand checks.
		String a_capo = "\n";

		if (formatCode.equals("I")) {
			a_capo = "<br>";
		}

		Vector warnings = new Vector();
		String warning;
		Vector warnlist = new Vector();

		String mod_dich = dataRecord;

		// && still binds tighter than ||, so R records and models starting with 730 always get the
		// fiscal-code messages, and confirmedFlag affects only Q records.
		if (mod_dich.substring(17, 18).equals("R")
				|| mod_dich.substring(27, 30).startsWith("730")
				|| mod_dich.substring(17, 18).equals("Q")
				&& !confirmedFlag.equals("1")) {
			warnlist = codiceFiscaleMessages(dataRecord, "S");
			if (warnlist.size() != 0) {
				for (int i = 0; i < warnlist.size(); i++) {
					warning = (String)warnlist.elementAt(i);
					warnings.addElement(warning);
				}

			}
		}
		if (mod_dich.substring(549, 550).equals("1")) {

			warnings.addElement("- dichiarazione congiunta");

		}

		if (mod_dich.substring(556, 557).equals("1")
				|| mod_dich.substring(17, 18).equals("Q")) {

			if (mod_dich.substring(559, 560).equals("1")) {

				warnings.addElement("- dichiarazione non conforme alle specifiche anche se confermata dall'utente");

			} else {

				if (mod_dich.substring(556, 557).equals("1")) {

					warnings.addElement("- dichiarazione non conforme alle specifiche");

				}

			}

		}

		if (mod_dich.substring(559, 560).equals("1")
				&& mod_dich.substring(17, 18).equals("R")) {

			warnings.addElement("- dichiarazione confermata");

		}

		if (mod_dich.substring(543, 544).equals("1")) {

			warnings.addElement("- dichiarazione presentata da soggetto non residente");

		}

		if (mod_dich.substring(560, 561).equals("1")) {

			warnings.addElement("- dichiarazione trasmessa in via sperimentale");

		}

		if (mod_dich.substring(564, 565).equals("1")) {

			warnings.addElement("- dichiarazione con formato errato");

		}

		if (mod_dich.substring(565, 566).equals("1")) {

			warnings.addElement("- dichiarazione con il modello contenuto nel protocollo errato");

		}

		if (mod_dich.substring(566, 567).equals("1")) {

			warnings.addElement("- dichiarazione con incoerenza nei dati dichiarati");

		}

		if (mod_dich.substring(567, 568).equals("1")) {

			warnings.addElement("- comunicazione situazioni particolari");

		}

		if (mod_dich.substring(576, 577).equals("1")) {

			warnings.addElement("- dichiarazione smarrita");

		}
		if (mod_dich.substring(555, 556).equals("1")) {

			warnings.addElement(a_capo
					+ " I dati ricevuti sono parziali in quanto si e' optato per la trasmissione della"
					+ a_capo + " dichiarazione suddivisa in piu' parti."
					+ a_capo + " La presente ricevuta si riferisce alla fornitura n. "+
					allineaNumero(datiDenuncia.substring(445, 449).trim(), 8).trim()+".");
		}

		if (dataRecord.substring(27, 30).equals("77S")) {
		    String specialNote = modificaParziale();
		    if (!specialNote.trim().equals("")) {
		        warnings.addElement(specialNote);
		    }
		}

		return warnings;
	}

	private String getAttachmentNote() {
		// U models with flag 600 set to "1" get the attachment text; everything else gets "".
		String attachmentnote = "";
		if (dataRecord.substring(600, 601).equals("1")
				&& dataRecord.substring(27, 30).startsWith("U"))
			attachmentnote = "allegati alla dichiarazione";
		return attachmentnote;
	}


	private Vector buildOptionLines() {
		// Builds four SI/NO lines from the flags at 408-411. CCN uses the option, renewal, missed
		// renewal and interruption labels; every other model uses option, renewal, loss of effect
		// and confirmation.
		String opzione = "NO";
		String rinnovo = "NO";
		String persa = "NO";
		String interrotta = "NO";
		String perdita = "NO";
		String conferma = "NO";

		Vector newOptionLines = new Vector();

		if (dataRecord.substring(27, 30).equals("CCN")) {
			if (dataRecord.substring(408, 409).trim().equals("1"))
				opzione = "SI";
			if (dataRecord.substring(409, 410).trim().equals("1"))
				rinnovo = "SI";
			if (dataRecord.substring(410, 411).trim().equals("1"))
				persa = "SI";
			if (dataRecord.substring(411, 412).trim().equals("1"))
				interrotta = "SI";

			newOptionLines.addElement("Opzione: " + opzione);
			newOptionLines.addElement("Rinnovo: " + rinnovo);
			newOptionLines.addElement("Mancato rinnovo: " + persa);
			newOptionLines.addElement("Interruzione: " + interrotta);

		} else {
			if (dataRecord.substring(408, 409).trim().equals("1"))
				opzione = "SI";
			if (dataRecord.substring(409, 410).trim().equals("1"))
				rinnovo = "SI";
			if (dataRecord.substring(410, 411).trim().equals("1"))
				perdita = "SI";
			if (dataRecord.substring(411, 412).trim().equals("1"))
				conferma = "SI";

			newOptionLines.addElement("Opzione: " + opzione);
			newOptionLines.addElement("Rinnovo: " + rinnovo);
			newOptionLines.addElement("Perdita di efficacia: " + perdita);
			newOptionLines.addElement("Conferma: " + conferma);

		}
		return newOptionLines;
	}

	private String getFormCode2() {
		// Returns the two characters at 143-145 of record P.
		String info = "";
		info = datiDenuncia.substring(143, 145);
		return info;
	}

	// righe su correttiva, integrativa ed eventi eccezionali, secondo il modello
	private Vector buildCorrectionLines() {
		// Builds the TIPO_DICH lines for IVA, IVC and 77 models; others get an empty Vector. The
		// flags at 75, 76 and 1830 give correttiva, integrativa and integrativa a favore. The code
		// at 389-391 shows as SI for IVC and as itself otherwise. A non-zero 1926-1949 marks the
		// 77 lines "parziale". 1970 and 1971 are the IVC flags.
		String correttiva = "NO";
		String eventi = "NO";
		if (dataRecord.substring(75, 76).equals("1")) {
			correttiva = "SI";
		}
		String integrativa = "NO";
		if (dataRecord.substring(76, 77).equals("1")) {
			integrativa = "SI";
		}
		String integrativaFavore = "NO";
		if (dataRecord.substring(1830, 1831).equals("1")) {
			integrativaFavore = "SI";
		}
		// A blank, "0" or "00" code leaves eventi at "NO".
		if (!dataRecord.substring(389, 391).trim().equals("")
				&& !dataRecord.substring(389, 391).trim().equals("0")
				&& !dataRecord.substring(389, 391).trim().equals("00")) {
			if (dataRecord.substring(27, 30).startsWith("IVC")) {
				eventi = "SI";
			} else {
				eventi = dataRecord.substring(389, 391).trim();
			}
		}
		int parziale = 0;
		// Same test as modificaParziale: the 23 characters at 1926-1949 must not be blank or zero.
		if (!dataRecord.substring(1926, 1949).trim().equals("")
				&& !dataRecord.substring(1926, 1949).trim().equals("0")
				&& !dataRecord.substring(1926, 1949).trim().equals("00000000000000000000000")) {
			parziale = 1;
		}
		String contabilitaSeparata = "NO";
		String gruppoIva = "NO";
		if (dataRecord.substring(1970, 1971).trim().equals("1")) {
			contabilitaSeparata = "SI";
		}
		if (dataRecord.substring(1971, 1972).trim().equals("1")) {
			gruppoIva = "SI";
		}
		if (dataRecord.substring(380, 381).trim().equals("1")) {}
		if (dataRecord.substring(381, 382).trim().equals("1")) {}
		if (dataRecord.substring(382, 383).trim().equals("1")) {}
		if (dataRecord.substring(384, 385).trim().equals("1")) {}
		if (dataRecord.substring(385, 386).trim().equals("1")) {}
		if (dataRecord.substring(386, 387).trim().equals("1")) {}
		if (dataRecord.substring(388, 389).trim().equals("1")) {}
		if (dataRecord.substring(383, 384).trim().equals("1")) {}
		if (dataRecord.substring(387, 389).equals("1")) {}

		Vector correctionLines = new Vector();

		// IVA and the 77 models get three lines; IVC gets three different ones.
		if (dataRecord.substring(27, 30).equals("IVA")) {
			correctionLines.addElement("Dichiarazione correttiva nei termini : " + correttiva);
			correctionLines.addElement("Dichiarazione integrativa a favore: " + integrativaFavore);
			correctionLines.addElement("Dichiarazione integrativa : " + integrativa);
		} else if (dataRecord.substring(27, 30).startsWith("IVC")) {
			correctionLines.addElement("Contabilita' separata     : " + contabilitaSeparata);
			correctionLines.addElement("Eventi eccezionali        : " + eventi);
			correctionLines.addElement("Comunicazione di societa' aderente ad un gruppo IVA : "
					+ gruppoIva);
		} else if (dataRecord.substring(27, 30).startsWith("77")) {
			if (parziale != 0) {
				correctionLines.addElement("Dichiarazione correttiva nei termini \"parziale\" : "
						+ correttiva);
			} else {
				correctionLines.addElement("Dichiarazione correttiva nei termini : " + correttiva);
			}
			if (parziale != 0) {
				correctionLines.addElement("Dichiarazione integrativa \"parziale\" : " + integrativa);
			} else {
				correctionLines.addElement("Dichiarazione integrativa : " + integrativa);
			}
			correctionLines.addElement("Eventi eccezionali        : " + eventi);
		}
		return correctionLines;
	}

	
	
	private Vector getDatiDeposito()
	{
		// Builds two SI/NO lines from 544 and 545. DEP models add the flag at 546 and the amount
		// at 528-544, aligned to 16 digits or "---" when blank or zero.
		String dichRiservata = "NO";
		String integrazioneRedditiPartecis = "NO";
		String dichModificativa = "NO";
		String importo = "---";
		
		
		Vector vDatiDeposito = new Vector();
		if ((dataRecord.substring(544,545).trim()).equals("1")) dichRiservata = "SI";
		if ((dataRecord.substring(545,546).trim()).equals("1")) integrazioneRedditiPartecis = "SI";
		vDatiDeposito.addElement("Dichiarazione riservata: "+dichRiservata);
		vDatiDeposito.addElement("Integrazione redditi da partecipazione: "+integrazioneRedditiPartecis);
		if (dataRecord.substring(27,30).startsWith("DEP"))
		{
		 if ((dataRecord.substring(546,547).trim()).equals("1")) dichModificativa = "SI";
		 if ( (dataRecord.substring(528,544).trim()).equals("") ||
			 (dataRecord.substring(528,544).trim()).equals("0") ||
			 (dataRecord.substring(528,544).trim()).equals("0000000000000000") ) importo = "---";
		 else importo = allineaImporto(dataRecord.substring(528,544).trim(),16);
		 vDatiDeposito.addElement("Dichiarazione modificativa: "+dichModificativa);
		 vDatiDeposito.addElement("Importo risultante da precedente integrazione");
		 vDatiDeposito.addElement("e definizione: "+importo);
		}
	
		
	
		return vDatiDeposito;
	}

	
	private Vector getDichiarazioniCorrettive()
	{
			// Builds two lines for model IVD only, from the flag at 420 and the code at 421-423,
			// which shows SI whenever it is not blank or zero.
			String dichCorrettivaNeiTermini = "NO";
			String eventoEccezionale = "NO";
		
			if (dataRecord.substring(420,421).equals("1"))  dichCorrettivaNeiTermini = "SI";
			if ( (dataRecord.substring(421,423).trim()).equals("") ||
				 (dataRecord.substring(421,423).trim()).equals("0") ||
				 (dataRecord.substring(421,423).trim()).equals("00") ) eventoEccezionale = "NO";
			else  eventoEccezionale = "SI";
			
			Vector vDichCorrettive = new Vector();
		
			if (dataRecord.substring(27,30).equals("IVD"))
			{
			 vDichCorrettive.addElement("Dichiarazione correttiva nei termini: "+dichCorrettivaNeiTermini);
			 vDichCorrettive.addElement("Eventi eccezionali                  : "+eventoEccezionale);
			}
		
		return vDichCorrettive;
	}

	
	
	
	private Vector getDichiarazioniModulo()
	{
	// Builds the TIPO_DICH_UNI lines for CNM and for U models; other models get an empty Vector.
	// CNM shows the consolidation flags at 393 and 394 and the correction flags. For U models each
	// flag at 380-388 prints a space and its own digit, or NO when blank or "0", so "2" prints "
	// 2".
	String consolidatoNazionale = "NO";
	String consolidatoMondiale = "NO";
	String eventoEccezionale = "NO";
	String integraz_a_favore = "NO";
	String integraz = "NO";
	String dichCorrettivaNeiTermini = "NO";
	
	if (dataRecord.substring(75,76).equals("1")) dichCorrettivaNeiTermini = "SI";
	if (dataRecord.substring(76,77).equals("1")) integraz = "SI";
	if (dataRecord.substring(1830,1831).equals("1")) integraz_a_favore = "SI";
	
	// A non-zero code at 389-391 prints as itself, trimmed.
	if ( (dataRecord.substring(389,391).trim()).equals("") ||
		 (dataRecord.substring(389,391).trim()).equals("0") ||
		 (dataRecord.substring(389,391).trim()).equals("00") ) eventoEccezionale = "NO";
	else eventoEccezionale = dataRecord.substring(389,391).trim();
	
	
	
	String flagRedditi = "NO";
	String flagIrap = "NO";
	String flagIva = "NO";
	String flagQuadroAC = "NO";
	String flagQuadroVO = "NO";
	String flagQuadroRW = "NO";
	String flagIndicatori = "";
	String flagParametri = "NO";
	String flagStudiSettori = "NO";
	String flagConsolidato = "NO";
	String flagTrasparenza = "NO";
	
	
	
	if ( !(dataRecord.substring(380,381).trim()).equals("0") && !(dataRecord.substring(380,381).trim()).equals(""))
	flagRedditi = " "+dataRecord.substring(380,381); else flagRedditi = "NO";

	if ( !(dataRecord.substring(381,382).trim()).equals("0") && !(dataRecord.substring(381,382).trim()).equals("")) 
	flagIrap = " "+dataRecord.substring(381,382); else flagIrap = "NO";

	if ( !(dataRecord.substring(382,383).trim()).equals("0") && !(dataRecord.substring(382,383).trim()).equals("")) 
	flagIva = " "+dataRecord.substring(382,383); else flagIva = "NO";

	if ( !(dataRecord.substring(386,387).trim()).equals("0") && !(dataRecord.substring(386,387).trim()).equals("") ) 
	flagQuadroAC = " "+dataRecord.substring(386,387); else flagQuadroAC = "NO";
	
	if ( !(dataRecord.substring(385,386).trim()).equals("0") && !(dataRecord.substring(385,386).trim()).equals("")) 
	flagQuadroVO = " "+dataRecord.substring(385,386); else flagQuadroVO = "NO";
	
	if ( !(dataRecord.substring(384,385).trim()).equals("0") && !(dataRecord.substring(384,385).trim()).equals("")) 
   	flagQuadroRW = " "+dataRecord.substring(384,385); else flagQuadroRW = "NO";
	
	if ( !(dataRecord.substring(388,389).trim()).equals("0") && !(dataRecord.substring(388,389).trim()).equals("")) 
	flagParametri = " "+dataRecord.substring(388,389); else flagParametri = "NO";
	
	if ( !(dataRecord.substring(387,388).trim()).equals("0") && !(dataRecord.substring(387,388).trim()).equals("")) 
	flagStudiSettori = " "+dataRecord.substring(387,388); else flagStudiSettori = "NO";
	
	if ( !(dataRecord.substring(383,384).trim()).equals("0") && !(dataRecord.substring(383,384).trim()).equals("")) 
	flagIndicatori = " "+dataRecord.substring(383,384); else flagIndicatori = "NO";
	
	
	// Only "1" at 391-394 gives SI for the consolidation and transparency flags.
	if ((dataRecord.substring(391,392).trim()).equals("1")) flagConsolidato = "SI";
	if ((dataRecord.substring(392,393).trim()).equals("1")) flagTrasparenza = "SI";
			
	
	if ((dataRecord.substring(393,394).trim()).equals("1")) consolidatoNazionale = "SI";
	if ((dataRecord.substring(394,395).trim()).equals("1")) consolidatoMondiale = "SI";		
	
	
	Vector vDichiarazioniModulo = new Vector();
	
	if (dataRecord.substring(27,30).equals("CNM"))
	{
	// modello consolidato
	 vDichiarazioniModulo.addElement("Consolidato nazionale                : "+consolidatoNazionale);
	 vDichiarazioniModulo.addElement("Consolidato mondiale                 : "+consolidatoMondiale);
	 vDichiarazioniModulo.addElement("Dichiarazione correttiva nei termini : "+dichCorrettivaNeiTermini);
	 vDichiarazioniModulo.addElement("Dichiarazione integrativa a favore: "+integraz_a_favore);
	 vDichiarazioniModulo.addElement("Dichiarazione integrativa : "+integraz);
	 
	}
	else if (dataRecord.substring(27,30).startsWith("U")) // modelli unici
	{
	vDichiarazioniModulo.addElement("Redditi  : "+flagRedditi+"   Irap: "+flagIrap+"   IVA: "+flagIva);
	String s = "";
	// U60 leaves out the RW module, U61 leaves out the indicators, and only U60 adds the
	// consolidation and transparency line.
	if ( !(dataRecord.substring(27,30).trim()).equals("U60"))
	{
	 s = "Modulo RW: "+flagQuadroRW+"   "+"Quadro VO: "+flagQuadroVO+"   ";
	} 
	else
    {
	 s = "Quadro VO: "+flagQuadroVO+"   ";
    }
	 vDichiarazioniModulo.addElement(s+"Quadro AC: "+flagQuadroAC);
	// gli indicatori solo nel caso non sia modello 61
	if ( (dataRecord.substring(27,30).trim()).equals("U61")  ) 
	{
	 vDichiarazioniModulo.addElement("Studi di settore: "+flagStudiSettori+"   "+"Parametri: "+flagParametri);
	}
	else
	{
	 vDichiarazioniModulo.addElement("Studi di settore: "+flagStudiSettori+"   "+"Parametri: "+flagParametri+"   "+"Indicatori: "+flagIndicatori);
	}
	// solo nel caso sia modello 60 (solo per i modelli UNICO)
	if ( (dataRecord.substring(27,30).trim()).equals("U60") )
	{
	vDichiarazioniModulo.addElement("Consolidato     : "+flagConsolidato+"   Trasparenza: "+flagTrasparenza);
	} 
	 vDichiarazioniModulo.addElement("Dichiarazione correttiva nei termini : "+dichCorrettivaNeiTermini);
	 vDichiarazioniModulo.addElement("Dichiarazione integrativa a favore: "+integraz_a_favore);
	 vDichiarazioniModulo.addElement("Dichiarazione integrativa : "+integraz);
	 vDichiarazioniModulo.addElement("Eventi eccezionali        : "+eventoEccezionale);
	}
	 
	return vDichiarazioniModulo;
	}

	
	
	
	/**
	* Restituisce il flag in posizione 100 del record R/Q
	*/
	private String getFlagCodice()
	{
	 String s="";
	 // Returns the flag at 100, trimmed.
	 return dataRecord.substring(100,101).trim();
	}

	
	
	/**
	* Restituisce il codice modulo dal record P
	*/
	private String getCodiceModulo()
	{
	 String s="";
	 // Returns the 60-63 slice of record P, the same one the choice methods compare with X10 and
	 // Q20.
	 return datiDenuncia.substring(60,63);
	}

	
	

	
	private Vector getArticoliTuir()
	{
	 // Builds two SI/NO lines from the flags at 406 and 407.
	 String art_115_TUIR ="NO";
	 String art_116_TUIR ="NO"; 
	 if ((dataRecord.substring(406,407).trim()).equals("1")) art_115_TUIR = "SI";
 	 if ((dataRecord.substring(407,408).trim()).equals("1")) art_116_TUIR = "SI";
	 Vector righeArticoliTuir = new Vector();
	 righeArticoliTuir.addElement("Art. 115 del TUIR: "+art_115_TUIR);
	 righeArticoliTuir.addElement("Art. 116 del TUIR: "+art_116_TUIR);
	
	 return righeArticoliTuir;
	}

	
	 
	
	private String getDataRiferimento()
	{
	 // Builds "a.b.c del DD/MM/YYYY". The three two-digit numbers at 468-474 lose their leading
	 // zeros through Integer.valueOf, so "010203" gives "1.2.3". The date at 474-482 is read as
	 // day, month and year. Blank or non-digit numbers throw NumberFormatException.
	 String dataRiferimento = "";
	 
	 dataRiferimento = new StringBuffer().append(Integer.valueOf(datiDenuncia.substring(468,470)).intValue()).append(".")
				.append(Integer.valueOf(datiDenuncia.substring(470,472)).intValue()).append(".")
				.append(Integer.valueOf(datiDenuncia.substring(472,474)).intValue()).append(" del ")
				.append(datiDenuncia.substring(474,476)).append("/").append(datiDenuncia.substring(476,478)).append("/")
				.append(datiDenuncia.substring(478,482)).toString();
	 return dataRiferimento;
	}

	
	
	private String getDescrizioneVersione()
	{
	 // A "1" at 482 of record P gives the checking-software label; anything else gives the
	 // filling-software label.
	 String descrizione = "";
	 if (datiDenuncia.substring(482,483).equals("1" )) descrizione = "Versione e data del software di controllo";
	 else      descrizione = "Versione e data del software di compilazione";
	 
	 return descrizione;
	}

	
	private Vector getCodiciFiscali()
	{
	 // Builds three lines from the 16-character code at 292-308 and the 11-character code at
	 // 308-319. When the 11-character code is present, the 16-character one is printed on the
	 // first line and the professional line shows "---". Otherwise the 16-character code moves to
	 // the professional line and the first line shows "---".
	 String cf_RespCAF = "---";
	 String cf_CAF ="---";
	 String cf_Professionista = "---";
	 String cf_NonReperito = "---";
	 if ( !(dataRecord.substring(292,308).trim()).equals("") && 
		  !(dataRecord.substring(292,308).trim()).equals("0000000000000000") &&
		  !(dataRecord.substring(292,308).trim()).equals("0") ) cf_RespCAF = dataRecord.substring(292,308).trim();
	 
	 
	 if ( !(dataRecord.substring(308,319).trim()).equals("") && 
		  !(dataRecord.substring(308,319).trim()).equals("00000000000") &&
		  !(dataRecord.substring(308,319).trim()).equals("0") ) cf_CAF = dataRecord.substring(308,319).trim();
	 
	 Vector righeCodFiscali = new Vector();
	 
	 // Only one of the first and last lines can carry the 16-character code.
	 if (!cf_CAF.trim().equals("---")) cf_NonReperito = cf_RespCAF; else cf_Professionista = cf_RespCAF;
	 
	 righeCodFiscali.addElement("Codice fiscale responsabile C.A.F.: "+cf_NonReperito);
	 righeCodFiscali.addElement("Codice fiscale C.A.F.: "+cf_CAF);
	 righeCodFiscali.addElement("Codice fiscale professionista     : "+cf_Professionista);
	 
	 
	 return righeCodFiscali;
	}

	
	
	
	private void setAsterisco(boolean x)
	{
	 this.asterisco = x;	
	}

	
	
	
	public void setRecordP(String dati)
	{
		// Stores record P; it must be set before any getter that reads datiDenuncia.
		this.datiDenuncia = dati;
	}

	public void setRecordR_Q(String datiContribuente)
	{
		// Stores the R/Q record that nearly every builder slices; the highest offset read is 2039.
		this.dataRecord = datiContribuente;
	}

	
	public void setTipoChiamata(String tipoLav){
		// Sets formatCode. It is read on every call, so changing it between calls changes the
		// markup of later results.
		this.formatCode = tipoLav;
	}

	
	public void setDatiContUnico(String datiContUnico){
		// Stores the selector read by getRigheFiltrate and getDato's QUADRI_*_UNI keys.
		this.datiContUnico = datiContUnico;
	}

	
	
	/**
	 * Metodo che decodifica il diagnostico per l'anno d'imposta indicato
	 * @param annoImposta
	 * @param codDiagnostico
	 * @return il diagnostico decodificato, stringa vuota in caso di errore
	 */
	private String decodificaDiagnostico(String annoImposta, String codDiagnostico)
	{
		// Gets the DiaDecoder for the code passed in and decodes the entry. Any exception is
		// printed and yields "", which the error builders turn into "ERRORE".
		String decCodDiagnostico = "";
		try 
		{
			decoder = DiaDecoder.getInstance(annoImposta);
			decCodDiagnostico = decoder.decodificaDiagnostico(codDiagnostico).trim();
			
		} catch (IOException e) 
		{
			e.printStackTrace();
		} catch (Exception e) 
		{
			System.out.println("Exception : "+e.getMessage());
			e.printStackTrace();
		}
		
		return decCodDiagnostico;
	}

	
	
/***
* Carica dal file dei quadri le righe di layout del quadro richiesto
* 
*/
	
	private void loadQuadriFile(String quadro)
	{
	 // Replaces layoutRows with the lines of quadriNN.txt whose first six characters equal the
	 // quadro code, NN being characters 3-5 of that code, so "IVA07C" reads quadri07.txt. The code
	 // is removed from each kept line and the rest trimmed. Format "E" looks in a "prog" folder
	 // under the root. A missing file leaves no rows, and a read error keeps the rows collected so
	 // far.
	 layoutRows = new Vector();
	 String codQuadro = quadro;
	 String codModello = "";
	 String codVersione = "";
	 String nomeFile = "";
	 
	 
	// il path del file dei layout dipende dal tipo di chiamata
	if ( formatCode.equals("E") )
	{
	 nomeFile = CurrentDirectory.getRoot()+"prog"+fileSeparator+"quadri"+codQuadro.substring(3,5)+".txt";
	} 
	else
	{
	 nomeFile = CurrentDirectory.getRoot()+fileSeparator+"quadri"+codQuadro.substring(3,5)+".txt";
	}
	 
	File f = new File(nomeFile);
	// A missing file returns with layoutRows already empty, so the callers list nothing.
	if ( !f.exists())
	{
	 return;
	}  
	
	BufferedReader in = null;
	try
	{
	 String str = null;
	 in = new BufferedReader(new FileReader(nomeFile));
	 StringBuffer sRiga = new StringBuffer();
	 sRiga = new StringBuffer();
	 // An empty file returns at once with no rows.
	 String riga = in.readLine();
	 if (riga == null) return;
	 long contatore = 0;
	 
	 String nuovaRiga = "";
	 String codiceQuadro = "";
	 String codiceQuadro_1 = "xxxxxx";
	 String codiceQuadro_2 = "xxxxxx";
	 	

	 while (riga!=null)
	 {
		 // Each line must have at least six characters; a shorter one throws, and the catch below
		 // ends the reading.
		 if ( riga.substring(0,6).equals(codQuadro) ||
			 riga.substring(0,6).equals(codiceQuadro_1) ||
			 riga.substring(0,6).equals(codiceQuadro_2) )
		 {
		  contatore = contatore + 1;	
		  // After the code is removed, the rest of the line starts with the two four-digit bounds
		  // that formatSelectedFields reads.
		  nuovaRiga = (riga.substring(6)).trim();
		  
		  layoutRows.addElement(nuovaRiga);
		 }
		 riga = in.readLine();	 
	}
	in.close();
	
	} catch (Throwable t){
	} finally {
	 // The reader is closed in every case; close errors are ignored.
	 if (in != null) { try { in.close(); } catch (IOException e) { } }

		
	}
	
	}

	
	
	/**********
	* Metodo che restituisce i quadri compilati
	* @return
	*************/
	private String buildQuadriCompilati(String codQuadro, String codQuadre)
	{
	// Wraps rigaLunga at 64 characters. The first line is prefixed with "Quadri compilati  : " and
	// later ones with 20 spaces, and each ends in "\n". An empty rigaLunga gives the single line
	// "non esistono quadri compilati".
	String quadriCompilati = "";
	String rigaLunga = ""; 
	Vector v = new Vector();
	v.removeAllElements();
	 
	 if (! (rigaLunga.equals(""))) 
	 {	
	  if (rigaLunga.trim().length() > 64) 
	  {
	  	v = wrapWords(rigaLunga.trim(),64);
	  }
	  else 
	  {
	   v.addElement(rigaLunga);
	  }
	 } 
	 else 
	 {
	  v.addElement("non esistono quadri compilati");
	 }
	
	 
  	// Each line is appended with its own trailing newline, so the result ends with "\n".
  	for (int f=0 ; f < v.size(); f++)
  	{
  		if ( f==0 ) quadriCompilati = quadriCompilati+"Quadri compilati  : "+v.elementAt(f).toString()+"\n";
  		else 
  		{
  			quadriCompilati = quadriCompilati+"                    "+v.elementAt(f).toString()+"\n";
  		}
  			
  	}
	
   return quadriCompilati;
	}


}
