package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2007.DiaDecoder;
import java.util.Vector;

public class DatiRicevuta07
{

  private Vector layoutRows;
  private String datiDenuncia = "";
  private String dataRecord = "";
  private String formatCode = "";
  private String confirmedFlag = "";
  private DiaDecoder decoder=null;


  // Intermediary fiscal code, date of the commitment and who prepared the declaration
  private Vector intermediaryInfo()
  {
    Vector leLines = new Vector();

    // Intermediary fiscal code in cols 264-279
    String intermCodFiscale = dataRecord.substring(263, 279);
    // Blank, "0" or sixteen zeros are all treated as no intermediary and shown as "---".
    if (intermCodFiscale.trim().equals("") ||
         intermCodFiscale.trim().equals("0000000000000000") ||
         intermCodFiscale.trim().equals("0")
       )
    { intermCodFiscale = "---"; }
    else { intermCodFiscale = intermCodFiscale.trim(); }

    String impDataString = "---";
    // The transmission type at column 605 decides where the commitment date is read: "1" or "4"
    // use 284-291, "2" uses 369-376, "3" uses 366-373. Any other value leaves "---".
    if (dataRecord.substring(604,605).trim().equals("1") || dataRecord.substring(604,605).trim().equals("4"))
    {
      if (dataRecord.substring(283,291).trim().equals("")
          || dataRecord.substring(283,291).trim().equals("00000000")
          || dataRecord.substring(283,291).trim().equals("0")
        )
      { ; }
      else
      {
        // The eight chars are read as ddmmyyyy, so "15032007" is shown as "15/03/2007". Blank, "0"
        // or all zeros leave "---".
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
    // The model code at columns 28-30 picks the wording. The two flags at 281 and 282 are
    // independent, so both lines can appear.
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
      // Models other than CCN, CTR and IVC use one column, 280, where "1" and "2" exclude each
      // other. So at most one line appears.
      if (dataRecord.substring(279,280).equals("1")) { comunicazionePredisposta = "Dichiarazione predisposta dal contribuente"; }
      if (dataRecord.substring(279,280).equals("2")) { comunicazionePredisposta1 = "Dichiarazione predisposta dal soggetto che la trasmette"; }
    }

    leLines.addElement("Codice fiscale dell'intermediario: "+intermCodFiscale);
    leLines.addElement("Data dell'impegno: "+impDataString);
    // Empty texts are skipped, so the result holds two to four lines, always starting with the
    // fiscal code and the date.
    if (!comunicazionePredisposta.equals("")) { leLines.addElement(comunicazionePredisposta); }
    if (!comunicazionePredisposta1.equals("")) { leLines.addElement(comunicazionePredisposta1); }
    return leLines;
  }

  // Same information as intermediaryInfo, read from the older record positions
  private Vector legacyIntermediaryInfo()
  {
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
    // Same rule as the newer layout, with the type flag at column 55 and the dates at 178-185,
    // 69-76 or 66-73.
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
    // The older layout keeps the two independent flags at 134 and 135 for every model. Only the
    // wording differs by model.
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

    // This default is kept when column 280 is neither "1" nor "2", so the result always holds
    // exactly three lines.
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
    String formCode = "";
    // This reads columns 162-164 of datiDenuncia, which must already be at least 164 chars long,
    // or substring throws.
    formCode = this.datiDenuncia.substring(161, 164);
    return formCode;

  }

  private String getModuleCode()
  {
    String modCode = "";
    modCode = this.datiDenuncia.substring(79, 82);
    return modCode;
  }

  // Header line: record id, receipt number and presentation/transmission date
  private String buildHeaderLine()
  {
    String lastStringLine = "";
    String impDataDate = this.dataRecord.substring(0, 17);
    String receiptN = this.dataRecord.substring(32, 38);
    String presData = "";
    // The record starts with the date as yymmdd, shown as dd/mm/20yy
    presData= new StringBuffer(impDataDate.substring(4,6)).append("/")
      .append(impDataDate.substring(2,4)).append("/20")
      .append(impDataDate.substring(0,2)).toString();

    // Only records with "R" at column 18 get the receipt number and a date. Any other record shows
    // the 17-char id alone.
    if (this.dataRecord.substring(17, 18).equals("R"))
    {
      // Models starting with "INP" read the transmission type at column 55. All others read it at
      // column 605. Types "2", "3" and "4" print "trasmessa"; anything else, "1" or blank
      // included, prints "presentata".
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
      int from = Integer.valueOf(mutableString.substring(0,4)).intValue();
      int until = Integer.valueOf(mutableString.substring(4,8)).intValue();

      if (this.dataRecord.substring(from, until).trim().equals("1"))
      {
        rowDesc = "";
        if (this.dataRecord.substring(27, 30).equals("730"))
        {
          // For 730 the last char of the row is a marker; the first "C" row is prefixed with "$"
          massagedName = mutableString.substring(8, mutableString.length()-1);
          // grossExisting is reset on every call, so at most one name per call gets the "$"
          // prefix: the first flagged 730 row whose marker is "C".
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

    // Each selected name is followed by a space. If no flag is "1", the result is "".
    return quadroString;
  }

  private String getIrapStatus()
  {
    String irapMessage = "Quadri IRAP assenti";
    // "1" and "2" at column 603 both count as present. Any other value counts as absent.
    if (this.dataRecord.substring(602, 603).equals("1") || this.dataRecord.substring(602, 603).equals("2")) { irapMessage = "Quadri IRAP presenti"; }
    return irapMessage;
  }

  // Names and values of the layout fields that are not "0"
  private String formatNonZeroFields(String suitedTo)
  {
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

      // Every field whose trimmed content is not exactly "0" is listed, including blank fields and
      // "00". The value is appended untrimmed as "NAME:value ".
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
    String vcMessage = "Quadro AC assente";
    // "1" or "2" at column 599 counts as present.
    if (this.dataRecord.substring(598, 599).equals("1") || this.dataRecord.substring(598, 599).equals("2")) { vcMessage = "Quadro AC presente"; }

    return vcMessage;
  }

  private String getSoCheckbox()
  {
    String vpMessage = "Casella quadro SO: NO";
    if (this.dataRecord.substring(91, 92).equals("1")) { vpMessage = "Casella quadro SO: SI"; }

    return vpMessage;
  }

  private String getVoStatus()
  {
    String vpMessage = "Quadro VO assente";
    // "1" or "2" at column 598 counts as present.
    if (this.dataRecord.substring(597, 598).equals("1") || this.dataRecord.substring(597, 598).equals("2")) { vpMessage = "Quadro VO presente"; }
    return vpMessage;
  }

  // Lines for the two AS rows of 40 chars each, starting at position 1158
  private Vector buildAsLines()
  {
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

    // Two consecutive 40-char blocks are read, at 1158-1197 and 1198-1237. Within a block: type at
    // 0, date ddmmyyyy at 1-8, number at 9-14, article at 15-20 with suffix at 21-26, comma at
    // 27-32 with suffix at 33-38, and letter at 39.
    int roundr = 1158;
    String mutable = "";

    mutable = dataRecord.substring (roundr, (roundr + 40));

    Vector leVector = new Vector();
    for (int asTouched = 0; asTouched < 2; asTouched++)
    {
      if (asTouched > 0) { mutable = dataRecord.substring (roundr, roundr + 40); }

      // A block whose first char is blank or "0" is skipped and produces no lines.
      if (mutable.substring (0,1).trim().equals("") ||
          mutable.substring (0,1).trim().equals("0")
        )
      {
        ; //do nothing
      }
      else
      {
        // The separator goes only before the second block, so that block can be told apart from
        // the first.
        if (asTouched > 0) { leVector.addElement (" "); }
        prCodeType = mutable.substring (0,1).trim();
        praticaDate = new StringBuffer(mutable.substring(1,3)).append("/")
                      .append(mutable.substring(3,5)).append("/")
                      .append(mutable.substring(5,9)).toString();
        // Once a block is present, the number, article and comma fields must hold digits. A blank
        // or non-numeric value throws NumberFormatException.
        prCode_int = Integer.valueOf(mutable.substring (9,15).trim()).intValue();

        art_int = Integer.valueOf(mutable.substring (15,21).trim()).intValue();
        artLet = "";
        if (mutable.substring(21,27).trim().equals("") || mutable.substring(21,27).trim().equals("0"))
        {
            artLet = new StringBuffer().append(art_int).toString();
        }
        else
        {
          let1 = mutable.substring (21,27).trim();
          // A suffix is joined with a dash, so article 12 with suffix "bis" prints "12-bis". A
          // blank or "0" suffix prints the number alone.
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
    Vector newVector = new Vector();

    // The fiscal code is taken from 231-246 and the name from the 60 chars at 307-366.
    String taxpayerCode = dataRecord.substring(230,246).trim();
    String name = dataRecord.substring (306,366);
    String retLab = "";
    String soleCode = "---";
    String soleName = "---";
    String gender = "";
    String retStr = "";

    // With both code and name blank, the person label is used and both values stay "---".
    if (taxpayerCode.trim().equals("") && name.trim().equals(""))
    {
      retLab = "Cognome e nome  : ";
    }
    else
    {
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

      // Any code that is not 16 chars long, including a blank code with a name present, is
      // labelled "Denominazione" and keeps the name as one field.
      if (taxpayerCode.trim().length()  != 16)
      {
        retLab = "Denominazione   : ";
        if (name.trim().equals("")) { }
        else { soleName = name.trim(); }
      }
    }

    retStr = receiptData(soleName);
    gender = dataRecord.substring(366,368);

    newVector.addElement(retLab + retStr);
    newVector.addElement("Codice fiscale  : " + soleCode);

    return newVector;
  }


  public String getRicezioneAvvisoTelematico()
  {
    String avvisoTelematicoFlag = "";
    // The value may be "" when column 100 is blank.
    avvisoTelematicoFlag = dataRecord.substring (99,100).trim();
    return avvisoTelematicoFlag;
  }


  private Vector getPrimaryPair()
  {
    Vector newVector = new Vector();

    // Two 20-char fields are read from datiDenuncia at 574-593 and 594-613 and returned in that
    // order.
    String accountNo    = datiDenuncia.substring (573,593).trim();
    String accountCab   = datiDenuncia.substring (593,613).trim();

    newVector.addElement (accountNo);
    newVector.addElement (accountCab);

    return newVector;
  }

  private Vector getSecondaryPair()
  {
    Vector  newVector1 = new Vector();

    // The second pair follows straight on, at 614-633 and 634-653.
    String  accountNo = datiDenuncia.substring (613,633).trim();
    String  accountCab = datiDenuncia.substring (633,653).trim();

    newVector1.addElement (accountNo);
    newVector1.addElement (accountCab);
    return newVector1;
  }

  private String getChurchChoice()
  {
    String retStr = "non espressa";
    String str= "";

    // A destination is looked for only when column 1901 is "0". The first of columns 1893-1899
    // holding "1" wins, in the order listed.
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
      entryStr = getDeclarantChoice();
      newLines.addElement(lineEnd + lineEnd + sectionT[0] + sectionT[1] + sectionT[2]);
      entryStr = rowHd + eightLabel + entryStr;
      newLines.addElement (lineEnd + entryStr);

      // Spouse choice
      if (dataRecord.substring (247,248).equals("1"))
      {
        entryStr = getSpouseChoice();
        entryStr = rowHd + spouseLabel + entryStr;
        newLines.addElement (lineEnd + entryStr);
      }
      newLines.addElement (lineEnd + " ");

      // 5 per mille
      entryStr = getCinqueChoice();
      newLines.addElement (lineEnd + " " + lineEnd + rowHd + sectionC[0] + sectionC[1] + sectionC[2]);
      entryStr = rowHd + eightLabel + entryStr;
      newLines.addElement (lineEnd + entryStr);

      // Spouse choice
      if (dataRecord.substring (247,248).equals("1"))
      {
        entryStr = getCinqueSpouseChoice();
        entryStr = rowHd + spouseLabel + entryStr;
        newLines.addElement (lineEnd + entryStr);
      }

    }

    // UNI shows the declarant's choices without the "DICHIARANTE" label and has no spouse lines.
    // Models other than 730 and UNI get an empty vector.
    if (this.dataRecord.substring(27,30).equals("UNI"))
    {
      entryStr = getDeclarantChoice();
      newLines.addElement(lineEnd + lineEnd + sectionT[0] + sectionT[1] + sectionT[2]);
      newLines.addElement (lineEnd + entryStr);
      newLines.addElement (lineEnd + " ");

      entryStr = getCinqueChoice();
      newLines.addElement(lineEnd + " " + lineEnd + rowHd + sectionC[0] + sectionC[1] + sectionC[2]);
      newLines.addElement (lineEnd + entryStr);
    }
    return newLines;
  }

}
