package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2007.DiaDecoder;
import java.io.File;
import java.util.Vector;

// Builds the text lines for the receipt: tax-code messages, amount and number formatting,
// beneficiary and religious-destination labels, and the entity name blocks.
public class DatiRicevuta07
{
    private Vector    layoutRows;

    private static String fileSeparator = File.separator;

    private String    modello                  = "";
    protected boolean asterisco                = false;
    private String    datiDenuncia             = "";
    private String    dataRecord               = "";
    private String    formatCode                = "";
    private String    datiContUnico            = "";
    private String    confirmedFlag            =  "";
    private boolean   hasQuadri                = true;
    private DiaDecoder decoder = null;

    /**
     * Cuts wordBlock back at its last space until it fits in startPos, then returns the fitting
     * head and everything after that space. The tail is not limited and may still exceed startPos.
     * When the head left without spaces is still too long, the original block is cut hard at
     * startPos instead. A block not longer than startPos yields an empty vector. Example: "ALFA
     * BETA GAMMA" with startPos 9 gives "ALFA BETA" and "GAMMA".
     */
    private Vector splitAtSpace(String wordBlock, int startPos) {

        Vector wordBlockContainer = new Vector();
        int lastPos = 0;
        int last = 0;
        String blockStrip = "";
        int firstPos = startPos;
        String blockItem = wordBlock;

        if (wordBlock.length() > firstPos){

          while ((wordBlock.length() > firstPos ) && (lastPos == 0) ){

              last = wordBlock.lastIndexOf(" ");
              if (last == -1) {
                  lastPos = 1;
                  wordBlockContainer.addElement(blockItem.substring(0, firstPos));
                  wordBlockContainer.addElement(blockItem.substring(firstPos));
              } else {
                  blockStrip = wordBlock.substring(0,last);
                  wordBlock = blockStrip;
              }
            }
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

      // Output width is posCifre+3: the dotted amount right-aligned in posCifre columns plus
      // ",00". posCifre must hold the dotted form, because only the first posCifre characters are
      // copied. Example: "1234567" with posCifre 12 becomes "   1.234.567,00".
      String spazi = "";
      String imp  = "";
      int zero = 48;

      imp = formattaImporto(importo);

      char[] importoRight     = new char[posCifre];
      char[] importoRightPadded = new char[posCifre];

      while ( imp.length() < posCifre )
      {
            imp = new StringBuffer("0").append(imp).toString();
      }

      // Sostituisce gli zeri iniziali con spazi
      boolean   isZeroLeft              = false;
      for ( int i = 0; i < posCifre; i++ )
      {
            importoRight[i] = imp.substring(i, i+1).charAt(0);

            // Blanking stops at the first character that is not '0' (a dot or a minus also stops
            // it), and the last column is never blanked, so "0" with posCifre 4 gives "   0,00".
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
          // "--" comes through formattaImporto unchanged; the three leading spaces take the place
          // of ",00" so the placeholder keeps the same posCifre+3 width.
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

      // Same zero blanking as allineaImporto, with no dots and no decimals; the result is exactly
      // posCifre wide when numero fits. Example: "42" with posCifre 8 gives six spaces then "42".
      // 48 is the character code of '0'.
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

/**
 * Wraps to a first line of at most 78 characters and following lines of at most 68, each preceded
 * by a newline and ten spaces, so every line ends within 78 columns. It breaks at the last space
 * within the limit and drops that space. A run with no space is cut hard at the limit and keeps
 * all its characters. Whatever remains after the loop goes on its own indented line, also when the
 * loop never ran.
 */
private String wrapText(String retval)
    {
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
            index  = stat;
            int     spazioPos           = 0;
            spazioPos =  retval.substring(0,prev).lastIndexOf(spazio);
            if ( spazioPos == -1 )
            {
                isContinuation = true;
                spazioPos = prev;
            }
            tmpString = retval.substring(index,spazioPos);

            if (!isContinuation)
                spazioPos++;
            retval = retval.substring(spazioPos);

            if (startNew > 0 )
                validString = new StringBuffer(validString).append("\n          ").toString();

            validString = new StringBuffer(validString).append(tmpString).toString();

            startNew++;

            // After the first line the limit drops to 68 to leave room for the ten-space indent.
            prev = 68;
            stat = 0;
        }

        retval = retval.substring(stat);
        if (retval.length() > 0)
            validString = new StringBuffer(validString).append("\n          ").append(retval).toString();

        return(validString);

    }

    /**
     * Cuts txtBlock into trimmed lines of at most maxSize, breaking at the last space found in the
     * first maxSize characters; the space itself is dropped.
     */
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
             breakPoint =  line.trim().lastIndexOf(spazio);

             if ( breakPoint == -1 ) breakPoint =  maxSize;
             tmpLine = tmpTxtBlock.substring(0, breakPoint);
             subtitlesPage.addElement(tmpLine.trim());


             if ( breakPoint != maxSize )
             {
                  tmpTxtBlock = tmpTxtBlock.substring(breakPoint+1);
                  tmpTxtBlock = tmpTxtBlock.trim();
             }
        }

        if ( breakPoint != maxSize )
        {
            subtitlesPage.addElement(tmpTxtBlock);
        }

        return subtitlesPage;
    }


    private Vector codiceFiscaleMessages(String datiRecord, String formato){

        String codiceFiscale = "";
        Vector retVal = new Vector();
        String maiuscola = "";


        // Only these record types get messages; any other returns an empty vector before
        // getTaxCode is called. Once this test passes, dataRecord must reach offset 622.
        if        ((dataRecord.substring(27, 30).startsWith("SC")) ||
                    (dataRecord.substring(27, 30).startsWith("CNM"))||
                    (dataRecord.substring(27, 30).startsWith("U")) ||
                    (dataRecord.substring(27, 30).startsWith("77")) ||
                    (dataRecord.substring(27, 30).startsWith("730")) ||
                    (dataRecord.substring(27, 30).startsWith("IVA")))
        {

            // maiuscola is joined to "l codice...", so "I" gives "Il codice..." and "- i" gives "-
            // il codice...".
            maiuscola = "I";

        }else {

            return retVal;
        }

        String taxCode        = getTaxCode();

        // R always switches to the dash form; Q does so only while confirmedFlag is not "1",
        // because && binds tighter than ||.
        if (  (( dataRecord.substring(17, 18).equals("R")) ||
             (( dataRecord.substring(17, 18).equals("Q") )  ) && (!confirmedFlag.equals("1"))  ) )
        {
            maiuscola = "- i";
        }

       // Record types other than 730 report only the taxpayer. Status "3" at 618 gives "errato",
       // and status "2" gives "base di omocodice" when the subcode at 616-618 is "03", "non
       // risulta registrato" otherwise.
       if (!dataRecord.substring(27, 30).startsWith("730")){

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
            else if        (dataRecord.substring(618, 619).equals("3"))
            {
                retVal.addElement(new StringBuffer("").append(maiuscola).append("l codice fiscale del contribuente [").append(taxCode).append("] risulta errato").toString());
            }

       }
       else if (formato.equals("I")){

            // For 730 in format "I" both taxpayer and spouse are reported, always with the capital
            // "I" prefix, whatever the R/Q rule above chose.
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
            // The spouse tax code is the 16 characters at 231-247; its status is at 621 and its
            // subcode at 619-621, three places after the taxpayer's.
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

            // For 730 in any other format the prefix is forced to "- i", and only status "2" is
            // reported; status "3" yields no line here.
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
     * Built only when the protocol field at 1926-1949 is not blank, "0" or 23 zeros; otherwise the
     * result is "". Lines are joined with "<br>" for format "I" and "\n" otherwise. The protocol
     * prints as its first 17 characters, " - ", then the last 6.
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

            firstExplain = new StringBuffer(sep).append(" La dichiarazione modifica \"parzialmente\" quella precedentemente acquisita con\n protocollo ").append(dataRecord.substring(1926, 1943)).append(" - ").append(dataRecord.substring(1943, 1949)).append(" ed e' composta da:").toString();
            if ((!dataRecord.substring(1951, 1959).trim().equals("")) &&
                (!dataRecord.substring(1951, 1959).trim().equals("0")) &&
                (!dataRecord.substring(1951, 1959).trim().equals("00000000"))   ) {

                    // Counts are 8-digit fields, right-aligned with leading zeros blanked; a count
                    // that is blank, "0" or all zeros adds no line.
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
            // Flags at 1949 and 1950 list the ST and SX sections; with both set the line reads
            // "Quadri: ST  SX".
            if ( (dataRecord.substring(1949, 1950).trim().equals("1")) )
                   quadri = "ST  ";
            if ( (dataRecord.substring(1950, 1951).trim().equals("1")) )
                   quadri = new StringBuffer(quadri).append("SX").toString();
            if (!quadri.equals(""))
                quadri = new StringBuffer(sep).append("    Quadri: ").append(quadri).toString();

            modificaParziale = new StringBuffer(firstExplain).append(explain).append(codeStr).append(quadri).toString();
        }

        return modificaParziale;
    }
 // elimina le virgolette e le parentesi tonde
 private String stripQuotes(String value) {

  	  // Drops every '"', '(' and ')' and keeps everything else in order; an empty value gives "".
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

	    // The input must have at least one non-blank character, since its first character is read
	    // to detect the sign. Only integer digits are grouped; the minus is removed before
	    // grouping and put back after.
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
	        // The leading group holds length % 3 digits; when that is 0, the first full group gets
	        // no dot. Examples: "1234567" gives "1.234.567", "123456" gives "123.456", "-1234"
	        // gives "-1.234".
	        divisore = appoggio % 3;
	        if (divisore > 0) retVal = retval.substring(0,divisore);

	        segnale = appoggio / 3;
	        int istart = divisore;
	        for (int i = 0; i < segnale; i++){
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
        // There are three results. " espressa con anomalia" is returned when the flag at 402 is
        // "0" and the one at 403 is not. Otherwise the result is a summary " espressa"/" non
        // espressa", or the full cause text with the beneficiary tax code. Lines are separated by
        // "<br>" for format "I" and "\n" otherwise.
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
        if ( (dataRecord.substring(402, 403).equals("0")) && (!dataRecord.substring(403, 404).equals("0")) )
        {
            anomalie = " espressa con anomalia";
            // This return skips the summary test below, so it applies to every form type.
            return anomalie;
        }
        else if ( (dataRecord.substring(402, 403).equals("0")) && (dataRecord.substring(403, 404).equals("0")) )
        {
            // Each 11-character code is kept only if it is not blank, "0" or all zeros; otherwise
            // the printed code stays empty.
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

            // Only the first set flag among 366, 367 and 368 counts, and it selects the code field
            // in the same order.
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

        // Summary mode covers forms X10 and Q20 at datiDenuncia 60-63, a value at 145-161 starting
        // with "2000", and format "E". datiDenuncia must be long enough to reach 161.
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
            // With no choice found, the result stays the initial "non espressa", which has no
            // leading space, unlike the summary strings.
            if (!message.trim().equals("")){

                anomalie =  new StringBuffer(nl).append(message).append(nl).append(" ").append(nl).append ("Codice fiscale del beneficiario: ").append(valoreRiferimento).toString();
            }
        }

        return anomalie;
    }

// Ritorna la causale del beneficiario
private String getCausaleBeneficiarioAlt()
    {
        // Same rules as getCausaleBeneficiario with every dataRecord offset moved up by 1535:
        // check flags at 1937-1938, choice flags at 1901-1903, and codes at 1904-1937.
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

        // The first set flag among 357-363 names the destination, and is read only when the flag
        // at 364 is "0". The summary test here omits Q20, and its strings carry no leading space.
        String message           = "";
        String anomalie          = "non espressa";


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


        // Same as getDestinazioneReligiosa on another layout: choice flags at 1892-1898 and the
        // gating flag at 1900.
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


    /**
     * Returns two or three lines: name, optional continuation, then tax code. The 60-character
     * name at 403-463 is split at 39 characters. The 17-space prefix puts the continuation under
     * the name after "Denominazione  : ". Blank fields, and a tax code of "0", print "---".
     */
    private Vector buildDenominazioneBase()
    {
        Vector retvalContainer = null;
        Vector denomContainer  = null;
        String cfsOrig   = "---";
        String denoOrig  = "---";
        String denoAppo  = "";

        if (     (!dataRecord.substring(392, 403).trim().equals("")) &&
                (!dataRecord.substring(392, 403).trim().equals("0")) )    {

            cfsOrig = dataRecord.substring(392, 403).trim();
        }

        if (!dataRecord.substring(403, 463).trim().equals("")){
             denoOrig = dataRecord.substring(403, 463).trim();
        }

        retvalContainer = new Vector();
        denomContainer = new Vector();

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

        // splitAtSpace returns at most two pieces, so the second line carries the whole remainder,
        // even past 39 characters.
        if (denomContainer.size() > 1 ) {
           denoAppo =  "                 ";
           retvalContainer.addElement(new StringBuffer(denoAppo).append(denomContainer.elementAt(1)).toString());
        }
        denoAppo = "Codice fiscale : ";
        retvalContainer.addElement(new StringBuffer(denoAppo).append(cfsOrig).toString());

        return retvalContainer;
    }

    /**
     * Returns four or five lines: name (246-306), optional continuation, tax code (38-54), then
     * the values at 89-96 and 96-103. Missing values print "---".
     */
    private Vector buildDenominazioneCompleta()
    {
      Vector retvalContainer = null;
      Vector denomContainer  = null;
      String cfsOrig   = "---";
      String cfsMef   = "---";
      String processoOrig  = "---";
      String denoOrig  = "---";
      String denoAppo  = "";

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

      // processoOrig feeds the INPDAP line and cfsMef feeds the MEF line.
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


}
