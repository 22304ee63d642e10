package talvalix.V9TJR000.ricevute;

import java.io.File;
import java.util.Vector;

/**
 * Turns one fixed-width receipt record (header plus data) into display lines. Every value comes
 * from a fixed character offset, and the model code at data[27,30) picks which lines are produced.
 * Any record shorter than the highest offset read makes substring throw
 * StringIndexOutOfBoundsException. getSceltaCulto needs data of at least 2289 characters and
 * getDataPresentazione needs header of at least 462.
 */
public class DatiRicevuta10
{
  private static String fileSeparator = File.separator;

  protected boolean asterisco = false;

  // header e data sono record a campi di lunghezza fissa
  private String header = "";
  /**
   * With data still "", every getter that reads it throws instead of returning a placeholder.
   */
  private String data = "";
  private String tipo = "";
  private String codiceAttivita = "";
  private boolean completo = true;

  private String getSceltaCulto()
  {
    String sAltriDati = "non espressa";

    String nome = "";
    // The choice is read only when the flag at 2288 is "0". The first slot from 2280 to 2286
    // holding "1" wins, so reordering these tests changes the name shown when more than one slot
    // is set.
    if(data.substring(2288,2289).equals("0"))
    {
       if(data.substring(2280,2281).equals("1"))
       {
         nome = "Stato";
       }
       else
       if(data.substring(2281,2282).equals("1"))
       {
         nome = "Chiesa cattolica";
       }
       else
       if(data.substring(2282,2283).equals("1"))
       {
         nome = "Unione Chiese cristiane avventiste del 7mo giorno";
       }
       else
       if(data.substring(2283,2284).equals("1"))
       {
         nome = "Assemblee di Dio in Italia";
       }
       else
       if(data.substring(2284,2285).equals("1"))
       {
         nome = "Unione delle Chiese Metodiste e Valdesi";
       }
       else
       if(data.substring(2285,2286).equals("1"))
       {
         nome = "Chiesa Evangelica Luterana in Italia";
       }
       else
       if(data.substring(2286,2287).equals("1"))
       {
         nome = "Unione Comunita' Ebraiche Italiane";
       }
    }
    // For X10 headers, tax years starting with 2000, or tipo "E", only whether a choice was made
    // is shown, never the beneficiary's name.
    if(header.substring(60,63).equals("X10") ||
       header.substring(145,161).trim().startsWith("2000") ||
       tipo.equals("E"))
    {
       if(!nome.trim().equals(""))
       {
         sAltriDati = "espressa";
       }
       else
       {
         sAltriDati = "non espressa";
       }
    }
    else
    {
       if(!nome.trim().equals(""))
       {
         sAltriDati = nome;
       }
    }
    return sAltriDati;
  }

  private String getSceltaCultoPrecedente()
  {
    String sAltriDati = "non espressa";

    String nome = "";
    // Same layout as getSceltaCulto shifted back 181 positions: flag 2107 instead of 2288, slots
    // 2099 to 2105 instead of 2280 to 2286.
    if(data.substring(2107,2108).equals("0"))
    {
       if(data.substring(2099,2100).equals("1"))
       {
         nome = "Stato";
       }
       else
       if(data.substring(2100,2101).equals("1"))
       {
         nome = "Chiesa cattolica";
       }
       else
       if(data.substring(2101,2102).equals("1"))
       {
         nome = "Unione Chiese cristiane avventiste del 7mo giorno";
       }
       else
       if(data.substring(2102,2103).equals("1"))
       {
         nome = "Assemblee di Dio in Italia";
       }
       else
       if(data.substring(2103,2104).equals("1"))
       {
         nome = "Unione delle Chiese Metodiste e Valdesi";
       }
       else
       if(data.substring(2104,2105).equals("1"))
       {
         nome = "Chiesa Evangelica Luterana in Italia";
       }
       else
       if(data.substring(2105,2106).equals("1"))
       {
         nome = "Unione Comunita' Ebraiche Italiane";
       }
    }
    if(header.substring(60,63).equals("X10") ||
       header.substring(145,161).trim().startsWith("2000") ||
       tipo.equals("E"))
    {
       if(!nome.trim().equals(""))
       {
         sAltriDati = "espressa";
       }
    }
    else
    {
       if(!nome.trim().equals(""))
       {
         sAltriDati = nome;
       }
    }
    return sAltriDati;
  }

  public Vector getAltriDati()
  {
    Vector frames = new Vector();
    String sGrandi = "NO";

    String sTipoSoggetto = "---";
    String sStatoAttivita = "---";
    String sAttivita = "---";
    String sQuadroNI = "NO";
    String sData = "---";

    if(data.substring(2170,2171).trim().equals("1"))
    {
      sGrandi = "SI";
    }

    // Column 2166 feeds two values: any of 1 to 3 is the ONLUS subject type, but only 1 or 2
    // counts as activity status.
    if(data.substring(2166,2167).trim().equals("1") ||
       data.substring(2166,2167).trim().equals("2") ||
       data.substring(2166,2167).trim().equals("3"))
    {
      sTipoSoggetto = data.substring(2166,2167);
    }

    if(data.substring(2166,2167).trim().equals("1") ||
       data.substring(2166,2167).trim().equals("2"))
    {
      sStatoAttivita = data.substring(2166,2167);
    }

    if(!data.substring(2167,2169).trim().equals("") &&
       !data.substring(2167,2169).trim().equals("00") &&
       !data.substring(2167,2169).trim().equals("0"))
    {
      sAttivita = data.substring(2167,2169);
    }

    if(data.substring(2169,2170).trim().equals("1"))
    {
      sQuadroNI = "SI";
    }

    if(!data.substring(2160,2166).trim().equals("") &&
       !data.substring(2160,2166).trim().equals("000000") &&
       !data.substring(2160,2166).trim().equals("0"))
    {
      // Stored as YYMMDD and always shown in the 2000s, e.g. "230415" becomes "15/04/2023".
      sData = data.substring(2164,2166) + "/" +
              data.substring(2162,2164) + "/" +
              "20" + data.substring(2160,2162);
    }

    // A U60 record gets both this line and the ONLUS and group-taxation lines further down. The
    // separate tests keep "Grandi contribuenti" first in the output.
    if(data.substring(27,30).equals("U50"))
      frames.addElement(
         "Grandi contribuenti: " + sGrandi
        );

    if(data.substring(27,30).equals("U60"))
      frames.addElement(
         "Grandi contribuenti: " + sGrandi
        );

    if(data.substring(27,30).equals("U61"))
      frames.addElement(
         "ONLUS: " + sTipoSoggetto +
         "   Settore di attivita': " + sAttivita
        );

    if(data.substring(27,30).equals("U60"))
    {
      frames.addElement(
         "ONLUS - Tipo soggetto: " + sStatoAttivita +
         "   Settore di attivita': " + sAttivita
        );
      frames.addElement("Cessazione tassazione di gruppo:");
      frames.addElement("  - Quadro NI: " + sQuadroNI);
      frames.addElement("  - Data     : " + sData);
    }
    return frames;
  }

  private Vector getDatiDenominazione()
  {
    String sCodiceFiscale = "---";
    String sDenominazione = "---";

    // This tax code field is 11 characters wide, unlike the 16 characters at 38..54 used in
    // getDatiInpdapMef.
    if(!data.substring(392,403).trim().equals("") &&
       !data.substring(392,403).trim().equals("0"))
    {
       sCodiceFiscale = data.substring(392, 403).trim();
    }

    if(!data.substring(403,463).trim().equals(""))
    {
      sDenominazione = data.substring(403,463).trim();
    }

    Vector frames = new Vector();
    Vector vDatiCliente = new Vector();

    // Only the first two lines returned by the split are printed.
    if(sDenominazione.length() > 39)
        vDatiCliente = splitAtWidth(sDenominazione, 39);
    else
        vDatiCliente.addElement(sDenominazione);

    frames.addElement(
      "Denominazione  : " + vDatiCliente.elementAt(0)
    );

    if (vDatiCliente.size() > 1)
      frames.addElement(
        "                 " + vDatiCliente.elementAt(1)
      );

    frames.addElement(
      "Codice fiscale : " + sCodiceFiscale
    );



    return frames;
  }

  private Vector getDatiInpdapMef()
  {
    String sCodiceFiscale = "---";
    String sDenominazione = "---";

    String sCodiceINPDAP = "---";
    String sCodiceMEF = "---";

    if(!data.substring(38,54).trim().equals("") &&
       !data.substring(38,54).trim().equals("0"))
    {
       sCodiceFiscale = data.substring(38, 54).trim();
    }

    if(!data.substring(246,306).trim().equals(""))
    {
      sDenominazione = data.substring(246,306).trim();
    }

    if(!data.substring(96,103).trim().equals("") &&
       !data.substring(96,103).trim().equals("0"))
    {
      sCodiceMEF = data.substring(96,103).trim();
    }

    if(!data.substring(89,96).trim().equals("") &&
       !data.substring(89,96).trim().equals("0"))
    {
      sCodiceINPDAP = data.substring(89,96).trim();
    }

    Vector frames = new Vector();
    Vector vDatiCliente  = new Vector();

    if(sDenominazione.length() > 39)
        vDatiCliente = splitAtWidth(sDenominazione, 39);
    else
        vDatiCliente.addElement(sDenominazione);

    frames.addElement(
      "Denominazione  : " + vDatiCliente.elementAt(0)
    );

    if (vDatiCliente.size() > 1)
      frames.addElement(
        "                 " + vDatiCliente.elementAt(1)
      );

    frames.addElement(
      "Codice fiscale : " + sCodiceFiscale
    );

    frames.addElement(
      "Codice INPDAP  : " + sCodiceINPDAP
    );

    frames.addElement(
      "Codice MEF     : " + sCodiceMEF
    );

    return frames;
  }

  private Vector getAssistenzaFiscale()
  {
    Vector vDatiAssistenzaFiscale = new Vector();

    String data1 = data;
    // Only codes 1 to 4 produce lines. Any other value, including blank, returns an empty Vector.
    // sCF is the professional's own code for types 1 and 3 and the responsible person's code for
    // types 2 and 4.
    String sTipoAssistenza = data1.substring(2249,2250).trim();
    String sCF = "---";
    String sCodiceFiscaleCAF = "---";

    if(!data1.substring(2250,2266).trim().equals("") &&
       !data1.substring(2250,2266).trim().equals("0") &&
       !data1.substring(2250,2266).trim().equals("0000000000000000") )
    {
      sCF = data1.substring(2250,2266).trim();
    }

    // This one 11-character field holds the CAF code for type 2 and the association's code for
    // type 4.
    if(!data1.substring(2266,2277).trim().equals("") &&
       !data1.substring(2266,2277).trim().equals("0") &&
       !data1.substring(2266,2277).trim().equals("00000000000"))
    {
       sCodiceFiscaleCAF = data1.substring(2266,2277).trim();
    }

    if (sTipoAssistenza.equals("1"))
    {
      vDatiAssistenzaFiscale.addElement(
         "Assistenza fiscale prestata dal sostituto "
      );
      vDatiAssistenzaFiscale.addElement(
         "Codice fiscale  : " + sCF
      );
    }
    else if (sTipoAssistenza.equals("2"))
    {
      vDatiAssistenzaFiscale.addElement(
         "Assistenza fiscale prestata da un CAF "
      );
      vDatiAssistenzaFiscale.addElement(
         "Codice fiscale del CAF : " + sCodiceFiscaleCAF
      );
      vDatiAssistenzaFiscale.addElement(
         "Codice fiscale del responsabile  : " + sCF
      );
    }
    else if (sTipoAssistenza.equals("3"))
    {
      vDatiAssistenzaFiscale.addElement(
         "Assistenza fiscale prestata da un professionista "
      );
      vDatiAssistenzaFiscale.addElement(
         "Codice fiscale  : " + sCF
      );
    }
    else if (sTipoAssistenza.equals("4"))
    {
      vDatiAssistenzaFiscale.addElement(
         "Assistenza fiscale prestata da una Associazione professionale"
      );
      vDatiAssistenzaFiscale.addElement(
         "Codice fiscale dell'Associazione : " + sCodiceFiscaleCAF
      );
      vDatiAssistenzaFiscale.addElement(
         "Codice fiscale del responsabile  : " + sCF
      );
    }

   return vDatiAssistenzaFiscale;
 }

  public boolean getAster()
  {
     return asterisco;
  }

  private String getCodiceCentroServizio()
  {
    String risultato = "";
    String codice = "";

    // Returns "" rather than "---" when absent, so callers can leave the line out entirely.
    if (!data.substring(1884,1885).trim().equals("") &&
        !data.substring(1884,1885).trim().equals("0"))
     {
       codice = data.substring(1884,1885).trim();
       risultato = "Codice del centro di servizio: " + codice;
     }
    return risultato;
  }

  private Vector getDatiProfessionista()
  {
    String sCodiceAsseverazione = "---";
    String sCodiceCertificazione = "---";

    if(!data.substring(337,353).trim().equals("") &&
       !data.substring(337,353).trim().equals("0"))
    {
      sCodiceCertificazione = data.substring(337,353).trim();
    }

    if(!data.substring(321,337).trim().equals("") &&
       !data.substring(321,337).trim().equals("0"))
    {
      sCodiceAsseverazione = data.substring(321,337).trim();

    }

    Vector frames = new Vector();

    frames.addElement(
      "Codice fiscale del professionista : " + sCodiceAsseverazione
    );
    frames.addElement(
     "Codice fiscale o partita IVA del soggetto diverso dal "
    );
    frames.addElement(
     "certificatore  che ha predisposto la dichiarazione  e "
    );
    frames.addElement(
     "tenuto le scritture contabili : " + sCodiceCertificazione
    );

    return frames;
  }

  public String getCF_Fusione()
  {
    String risultato = "---";

    // Reads 11 characters from 1847. getCodiceFiscaleSocieta reads 16 characters from the same
    // start, so both overlap one field. The value is returned untrimmed.
    if(!data.substring(1847,1858).trim().equals("") &&
       !data.substring(1847,1858).trim().equals("00000000000") &&
       !data.substring(1847,1858).trim().equals("0"))
    {
      risultato = data.substring(1847,1858);
    }

    return risultato;

  }

  public Vector getCF_incaricatiIRAP()
  {
    Vector risultato = new Vector();

    String sSC1 = "---";
    String sSC2 = "---";
    String sSC3 = "---";
    String sSC4 = "---";
    String sSC5 = "---";
    String sNUM1 = "---";
    String sNUM2 = "---";
    String sNUM3 = "---";
    String sNUM4 = "---";
    String sNUM5 = "---";
    String sAttestazione = "NO";

    if(data.substring(2171,2172).trim().equals("1"))
    {
      sAttestazione = "SI";
    }

    if(!data.substring(1890,1906).trim().equals("") &&
       !data.substring(1890,1906).trim().equals("0000000000000000") &&
       !data.substring(1890,1906).trim().equals("0"))
    {
      sSC1 = data.substring(1890,1906);
    }

    if(!data.substring(1906,1922).trim().equals("") &&
       !data.substring(1906,1922).trim().equals("0000000000000000") &&
       !data.substring(1906,1922).trim().equals("0"))
    {
      sSC2 = data.substring(1906,1922);
    }

    if(!data.substring(1922,1938).trim().equals("") &&
       !data.substring(1922,1938).trim().equals("0000000000000000") &&
       !data.substring(1922,1938).trim().equals("0"))
    {
      sSC3 = data.substring(1922,1938);
    }

    if(!data.substring(1938,1954).trim().equals("") &&
       !data.substring(1938,1954).trim().equals("0000000000000000") &&
       !data.substring(1938,1954).trim().equals("0"))
    {
      sSC4 = data.substring(1938,1954);
    }

    if(!data.substring(1954,1970).trim().equals("") &&
       !data.substring(1954,1970).trim().equals("0000000000000000") &&
       !data.substring(1954,1970).trim().equals("0"))
    {
      sSC5 = data.substring(1954,1970);
    }

    // Two spaces of padding make a one-digit type three characters wide, like "---", e.g. "  3".
    // This keeps the five rows aligned.
    if(data.substring(1970,1971).trim().equals("1") ||
       data.substring(1970,1971).trim().equals("2") ||
       data.substring(1970,1971).trim().equals("3") ||
       data.substring(1970,1971).trim().equals("4")   )
    {
      sNUM1 = "  " + data.substring(1970,1971);
    }

    if(data.substring(1971,1972).trim().equals("1") ||
       data.substring(1971,1972).trim().equals("2") ||
       data.substring(1971,1972).trim().equals("3") ||
       data.substring(1971,1972).trim().equals("4")  )
    {
      sNUM2 = "  " + data.substring(1971,1972);
    }

    if(data.substring(1972,1973).trim().equals("1") ||
       data.substring(1972,1973).trim().equals("2") ||
       data.substring(1972,1973).trim().equals("3") ||
       data.substring(1972,1973).trim().equals("4")  )
    {
       sNUM3 = "  " + data.substring(1972,1973);
    }

    if(data.substring(1973,1974).trim().equals("1") ||
       data.substring(1973,1974).trim().equals("2") ||
       data.substring(1973,1974).trim().equals("3") ||
       data.substring(1973,1974).trim().equals("4"))
    {
       sNUM4 = "  " + data.substring(1973,1974);
    }

    if(data.substring(1974,1975).trim().equals("1") ||
       data.substring(1974,1975).trim().equals("2") ||
       data.substring(1974,1975).trim().equals("3") ||
       data.substring(1974,1975).trim().equals("4")  )
    {
       sNUM5 = "  " + data.substring(1974,1975);
    }

    // Only U6 models show the attestation flag. The five subject rows are always emitted, using
    // "---" for empty slots.
    if(data.substring(27,30).startsWith("U6"))
    {
       risultato.addElement(
         "Attestazione: " + sAttestazione
         );
    }

    risultato.addElement(
     "Soggetto: " + sNUM1 + "     Codice fiscale: " + sSC1
     );
    risultato.addElement(
     "Soggetto: " + sNUM2 + "     Codice fiscale: " +  sSC2
     );
    risultato.addElement(
     "Soggetto: " + sNUM3 + "     Codice fiscale: " + sSC3
     );
    risultato.addElement(
     "Soggetto: " + sNUM4 + "     Codice fiscale: " + sSC4
     );
    risultato.addElement(
     "Soggetto: " + sNUM5 + "     Codice fiscale: " + sSC5
     );

    return risultato;
  }

 public Vector getCF_incaricato()
  {
    Vector risultato = new Vector();
    String sPresidenteCollegio = "---";
    String sIncaricato = "---";
    String sNum1 = "---";

    // Reuses the first two code slots and the second type column of the IRAP layout. Lines are
    // produced only for models starting with "77"; otherwise the Vector is empty. The type is not
    // padded here.
    if(!data.substring(1906,1922).trim().equals("") &&
       !data.substring(1906,1922).trim().equals("0000000000000000")
       && !data.substring(1906,1922).trim().equals("0"))
    {
      sIncaricato = data.substring(1906,1922);
    }

    if(!data.substring(1890,1906).trim().equals("") &&
       !data.substring(1890,1906).trim().equals("0000000000000000")
       && !data.substring(1890,1906).trim().equals("0"))
    {
        sPresidenteCollegio = data.substring(1890,1906);
    }

    if(data.substring(1971,1972).trim().equals("1") ||
       data.substring(1971,1972).trim().equals("2") ||
       data.substring(1971,1972).trim().equals("3") ||
       data.substring(1971,1972).trim().equals("4")  )
    {
      sNum1 = data.substring(1971,1972);
    }

    if(data.substring(27,30).startsWith("77"))
    {
        risultato.addElement("Codice fiscale dell'incaricato della relazione di");
        risultato.addElement("revisione: " + sIncaricato + "      Soggetto: " + sNum1);
        risultato.addElement("Codice fiscale del presidente del collegio");
        risultato.addElement("sindacale: " + sPresidenteCollegio);
    }

    return risultato;
  }

 private String getAnnoImposta()
  {
    String annoImp = "";
    // Returned untrimmed with all 16 characters; getSceltaCulto trims it before testing the year.
    return(header.substring(145,161));
  }

  private String getCodiceFiscaleSecondo()
  {

  String sCodiceFiscale = "---";

  // Both 16-zero and 11-zero fillers count as absent, because the field may hold either a personal
  // or a company tax code.
  if(!data.substring(1831,1847).trim().equals("") &&
     !data.substring(1831,1847).trim().equals("0000000000000000")  &&
     !data.substring(1831,1847).trim().equals("00000000000") )
   {
    sCodiceFiscale = data.substring(1831,1847);
   }

    return(sCodiceFiscale);
  }

  private String getCodiceFiscaleSocieta()
  {
  String sCodiceFiscale = "---";

  if( !data.substring(1847,1863).trim().equals("") &&
    !data.substring(1847,1863).trim().equals("0000000000000000")   &&
    !data.substring(1847,1863).trim().equals("00000000000") )
    {
    sCodiceFiscale = data.substring(1847,1863);
    }

  return(sCodiceFiscale);
  }

  private String getCodiceIdentificativo()
  {
    String codiceIden = "";

    return(header.substring(63,79));
  }

  private String getCodiceEsito()
  {

   return(data.substring(1863,1869).trim());
  }

  private String getCodiceFiscale()
  {
    return(data.substring(38,54).trim());
  }

  private String getDenominazione()
  {
   return(data.substring(77,137));

  }


  private String getTitoloDatiSoggetto()
  {
    String titoloD = "";

    String dato1 = "Dati del contribuente";
    String dato2 = "Dati del sostituto";
    String dato3 = "Dati del dichiarante";
    String dato4 = "d'imposta";
    String dato5 = "Dati della societ\u00e0";
    String dato6 = "o associazione";
    String dato7 = "Dati della societ\u00e0";
    String dato8 = "o ente consolidante";
    String dato9 = "Dati della societ\u00e0 o ente";

    // The model codes tested below never match more than one branch, so each record gets exactly
    // one title. Any other code keeps the contributor title. The "<br>" splits the title over two
    // lines when it is rendered as HTML.
    titoloD = dato1;

    if(data.substring(27,30).equals("730"))
        titoloD = dato3;

    if(data.substring(27,30).equals("U50"))
        titoloD = dato5 + "<br>" + dato6;

    if(data.substring(27,30).startsWith("77"))
        titoloD = dato2 + "<br>" + dato4;

    if(data.substring(27,30).startsWith("U6"))
        titoloD = dato9;

    if(data.substring(27,30).startsWith("CCN") ||
       data.substring(27,30).startsWith("CTR"))
        titoloD = dato7 + "<br>" + dato8;

  return(titoloD);
  }

  private String getPartitaIva()
  {

    String sPIVA = "---";

    if(!data.substring(247,258).trim().equals("") &&
       !data.substring(247,258).trim().equals("0") &&
       !data.substring(247,258).trim().equals("00000000000"))
    {
      sPIVA = data.substring(247,258);
    }
    // For DEF03 and DEP03 models a missing VAT number is shown blank instead of "---". This test
    // reads up to offset 32, five characters of the model code.
    if(sPIVA.equals("---") && data.substring(27,32).equals("DEF03"))
        sPIVA = "";
    if(sPIVA.equals("---") && data.substring(27,32).equals("DEP03"))
        sPIVA = "";

    return sPIVA;
  }

  private String getDataPresentazione()
  {
    String dataInvio = "";

    // The header date is stored yyyymmdd at 52..60 and shown as dd/mm/yyyy, e.g. "20230415"
    // becomes "15/04/2023".
    String outOData = dataInvio +
                      header.substring(58, 60) + // giorno
                      "/" +
                      header.substring(56, 58) + // mese
                      "/" +
                      header.substring(52, 56);  // anno

    String decFinale = header.substring(460, 462).trim();

    // When flag 1810 is "1", the version number is taken from data 1811..1813 and the header
    // version at 460..462 is ignored.
    if ( data.substring(1810,1811).equals("1") )
    {
      String prot     = data.substring(1811,1813).trim();
      outOData = outOData + "  versione n. " + prot;
    }
    else
    {
      // A non-zero date at 1813..1821 replaces the header date. The version then comes from data
      // 1811..1813, possibly blank, and no longer from the header.
      if(!data.substring(1813, 1821).trim().equals("") &&
         !data.substring(1813, 1821).trim().equals("00000000") )
      {
        outOData = data.substring(1819,1821) +  // giorno
                   "/" +
                   data.substring(1817,1819) +  // mese
                   "/" +
                   data.substring(1813,1817);   // anno

        decFinale = "";
        if(!data.substring(1811,1813).trim().equals(""))
        {
          decFinale = data.substring(1811,1813).trim();
        }

      }
      // A blank version leaves only the date, with no "versione n." suffix.
      if ( decFinale.equals("") )
      {
        outOData = dataInvio + outOData;
      }
      else
      {
        outOData = dataInvio + outOData + "  versione n. " + decFinale;
      }
    }
    return outOData;
  }
}
