package talvalix.V9TJR000.ricevute;

import java.util.Vector;

public class Ricevuta14
{
  private Vector elenco;

  /**
   * This field is static, so all instances share one Vector.
   */
  protected static Vector subHeader = new Vector<>();

  /**
   * This field is static as well. getTestataGenerale returns this shared Vector itself, so changes
   * made by a caller are seen by every instance.
   */
  private static Vector cache = new Vector<>();

  private String caseNote = "";

  private String tempFileName = "ftstam";

  //Nuovo oggetto DatiRicevuta14
  private DatiRicevuta14 dati = new DatiRicevuta14();



  /* Output mode:
   "E" uses the ~2 and ~1 control sequences
   "I" uses the <strong> and </strong> tags and <br> as line break
   "P" generates plain text without control sequences
   */

  private String mode = "E";

  private boolean modified = false;

  private String extraText = "";
  

  
  /**
   * Builds the receipt body: the title, the protocol line and the subject block. The model code is
   * read from positions 27–30 and the status from position 17, so RECORD must be at least 30
   * characters long.
   */
  private String buildFullText(String RECORD)
  {
    String boldOpen = "~2";
    String boldClose = "~1";
    String RET_CAR = "\n";

    if (mode.equals("I")) {
      boldOpen = "<strong>";
      boldClose = "</strong>";
      RET_CAR = "<br>";
    }

    if (mode.equals("P")) {
      boldOpen = "";
      boldClose = "";
      RET_CAR = "\n";
    }

    String outTxt = "";

    String out = "";

    String out_header = "";

    // The separator starts and ends with RET_CAR, so the next block always begins on a new line.
    String separLine = RET_CAR +
                       "--------------------------------------------------------------------------------------" +
                       RET_CAR;

    //Dichiarazione protocollo n.
    String protHeader = boldOpen + "DICHIARAZIONE PROTOCOLLO N. " + boldClose;

    //Comunicazione protocollo n.
    String prot731Header = boldOpen + "COMUNICAZIONE PROTOCOLLO N. " + boldClose;

    //Denuncia protocollo n.
    String protINPHeader = boldOpen + "DENUNCIA PROTOCOLLO N. " + boldClose;

    //COMUNICAZIONE SCARTATA - Protocollo invio n.
    String prot731SHeader = boldOpen +
                            "COMUNICAZIONE SCARTATA - PROTOCOLLO INVIO N. " +
                            boldClose;

    //DICHIARAZIONE SCARTATA - Protocollo invio n.
    String protSHeader = boldOpen +
                         "DICHIARAZIONE SCARTATA - PROTOCOLLO INVIO N. " +
                         boldClose;

    //DENUNCIA SCARTATA - Protocollo invio n.
    String protINPSHeader = boldOpen +
                            "DENUNCIA SCARTATA - PROTOCOLLO INVIO N. " + boldClose;

    String titHeader = boldOpen + "MODELLO DI DICHIARAZIONE    " + boldClose;

    String protocol = "";

    // ricevuta e se vi e' stato errore
    if (RECORD.substring(17, 18).equals("R")) {
      if (RECORD.substring(27, 30).startsWith("CAP")
          || RECORD.substring(27, 30).startsWith("CCN")
          || RECORD.substring(27, 30).startsWith("CTR")
          || RECORD.substring(27, 30).startsWith("IVD")) {
        protocol = prot731Header + dati.getDato("PROT");
      }

      //INPDAP
      else if (RECORD.substring(27, 30).startsWith("INP")) {
        protocol = protINPHeader + dati.getDato("PROT");
      } else {
        protocol = protHeader + dati.getDato("PROT");
      }
    } else {
      if (RECORD.substring(27, 30).startsWith("CAP")
          || RECORD.substring(27, 30).startsWith("CCN")
          || RECORD.substring(27, 30).startsWith("CTR")
          || RECORD.substring(27, 30).startsWith("IVD")) {
        protocol = prot731SHeader + dati.getDato("PROT");
      } else
      //INPDAP
      if (RECORD.substring(27, 30).startsWith("INP")) {
        protocol = protINPSHeader + dati.getDato("PROT");
      } else {
        protocol = protSHeader + dati.getDato("PROT");
      }
    }

    if (RECORD.substring(27, 30).startsWith("AS1")
        || RECORD.substring(27, 30).startsWith("EL")
        || RECORD.substring(27, 30).startsWith("DEF")
        || RECORD.substring(27, 30).startsWith("DEP")
        || RECORD.substring(27, 30).startsWith("CAP")
        || RECORD.substring(27, 30).startsWith("CCN")
        || RECORD.substring(27, 30).startsWith("CTR")
        || RECORD.substring(27, 30).startsWith("INP")
        || RECORD.substring(27,30).startsWith("IVD")) {


      if (RECORD.substring(27, 30).equals("CCN")) {
        titHeader = boldOpen +
                    "COMUNICAZIONE RELATIVA AL REGIME DI TASSAZIONE DEL CONSOLIDATO NAZIONALE" +
                    boldClose;
      }

      if (RECORD.substring(27, 30).equals("CTR")) {
        titHeader = boldOpen +
                    "COMUNICAZIONE RELATIVA AL REGIME DI TASSAZIONE PER TRASPARENZA" +
                    RET_CAR +
                    "DELLE SOCIETA\' DI CAPITALI" + boldClose;
      }

      if (RECORD.substring(27, 30).equals("IVD")) {
        titHeader = boldOpen +
                    "COMUNICAZIONE DEI DATI CONTENUTI NELLE DICHIARAZIONI DI INTENTO RICEVUTE" +
                    boldClose;
      }
      
      if (RECORD.substring(27, 30).equals("AS1")) {
        titHeader = boldOpen +
        "DICHIARAZIONE SOSTITUTIVA DELL\'ATTO DI NOTORIETA\' CONCERNENTE DETERMINATI AIUTI DI " +
        RET_CAR +
        "STATO DICHIARATI INCOMPATIBILI DALLA COMMISSIONE EUROPEA AI SENSI DELL\'ART.1, " + RET_CAR
        + "COMMA 1223, LEGGE N.296 DEL 27/12/2006" + boldClose;
      }

      out_header = out_header + RET_CAR + RET_CAR + titHeader;
    }

    else {
      // caseNote is appended only for codes outside the list above. CCN, CTR, IVD and AS1 get
      // their own title, while EL, DEF, DEP, CAP and INP keep the default title with no note.
      out_header = out_header + RET_CAR + RET_CAR + titHeader + caseNote;
    }

    
    out_header = out_header + RET_CAR + " " + RET_CAR + protocol + separLine;

    //Quando si tratta di INPDAP non sono presenti dati del contribuente
    if (RECORD.substring(27, 30).equals("INP")) {
      // INP receipts end after the protocol line, with no subject block.
      return out_header; //ritorno solo quanto calcolato fino a questo punto
    }

    String labelContr_inter = "";
    String blocco = "                            ";
    String labelContribuente = boldOpen + "DATI DEL CONTRIBUENTE       " +

                               boldClose;
    String labelSostituto = boldOpen + "DATI DEL SOSTITUTO          " + boldClose;

    String labelDichiarante = boldOpen + "DATI DEL DICHIARANTE        " + boldClose;
    String labelImposta = boldOpen + "D\'IMPOSTA                   " + boldClose;
    String labelSocieta = boldOpen + "DATI DELLA SOCIETA\'         " + boldClose;
    String labelAssociazione = boldOpen + "O ASSOCIAZIONE              " + boldClose;

    String labelSocieta_1 = boldOpen + "DATI DELLA SOCIETA\'         " + boldClose;
    String labelEnte = boldOpen + "O ENTE CONSOLIDANTE         " + boldClose;

    String labelPartecipata = boldOpen + "PARTECIPATA                 " + boldClose;

    //DATI DELLA SOCIETA\' O ENTE
    String labelSocieta_2 = boldOpen + "DATI DELLA SOCIETA\' O ENTE  " + boldClose;

    //DATI DEL SOGGETTO TENUTO
    String labelSoggTenuto = boldOpen + "DATI DEL SOGGETTO TENUTO    " + boldClose;

    //ALLA COMUNICAZIONE
    String labelComunicazione = boldOpen + "ALLA COMUNICAZIONE          " + boldClose;
    
    //DATI DEL DICHIARANTE CHE
    String labelDichiaranteChe = boldOpen + "DATI DEL DICHIARANTE CHE    " + boldClose;

    //INTENDE BENEFICIARE DEGLI
    String labelIntende = boldOpen + "INTENDE BENEFICIARE DEGLI   " + boldClose;

    //AIUTI
    String labelAiuti = boldOpen + "AIUTI                       " + boldClose;
    
    String y = dati.getDato("CONTR_CF");
    String cognome = dati.getDato("CONTR_DENOM");

    // These tests select on distinct codes, so at most one of them applies; codes that match none
    // keep "DATI DEL CONTRIBUENTE" with no second label line.
    if (RECORD.substring(27, 30).equals("730")) {
      labelContribuente = labelDichiarante;
    }

    if (RECORD.substring(27, 30).equals("U50")) {
      labelContribuente = labelSocieta;
      labelContr_inter = labelAssociazione;
    }

    // startsWith matches every code beginning with "77", while the other tests compare the full
    // three characters.
    if (RECORD.substring(27, 30).startsWith("77")) {
      labelContribuente = labelSostituto;
      labelContr_inter = labelImposta;
    }

    if (RECORD.substring(27, 30).startsWith("U6")) {
      labelContribuente = labelSocieta_2;
    }

    // CCN and CNM share the same pair of labels. CTR differs only in its second line.
    if (RECORD.substring(27, 30).equals("CCN") ||
        RECORD.substring(27, 30).equals("CNM")) {
      labelContribuente = labelSocieta_1;
      labelContr_inter = labelEnte;
    }

    if (RECORD.substring(27, 30).equals("CTR")) {
      labelContribuente = labelSocieta_1;
      labelContr_inter = labelPartecipata;
    }

    if (RECORD.substring(27, 30).equals("IVD")) {
      labelContribuente = labelSoggTenuto;
      labelContr_inter = labelComunicazione;
    }

    if (RECORD.substring(27, 30).equals("AS1")) {
      labelContribuente = labelDichiaranteChe;
      labelContr_inter = labelIntende;
      labelAiuti = labelAiuti;
    }

    String c_cf = "";
    String c_denom = "";

    String labelContribuente1 = "";

    // Se e' presente almeno uno dei due valori, l'altro viene
    // settato a "---"
    if (!y.trim().equals("") || !cognome.trim().equals("")) {
      c_cf = "---";
      c_denom = "---";

      if (!y.trim().equals("")) {
        c_cf = y;
      }

      if (!cognome.trim().equals("")) {
        c_denom = cognome;
      }

      //Controllo tipo di contribuente se la lunghezza del cod.
      //fiscale e' 16 e' una persona fisica
      if (y.trim().length() == 16) {
        labelContribuente1 = "Cognome e nome  : ";

        if (!cognome.trim().equals("")) {
          // The value is taken as fixed-width: the first 24 characters, trimmed, then a space,
          // then the trimmed rest. For example, "ROSSI" padded to 24 followed by "MARIO" gives
          // "ROSSI MARIO". A value shorter than 24 characters throws
          // StringIndexOutOfBoundsException.
          c_denom = cognome.substring(0, 24).trim() + " " +
                    cognome.substring(24).trim();
        }
      }

      else {
        labelContribuente1 = "Denominazione   : ";
        if (!cognome.trim().equals("")) {
          c_denom = cognome.trim();
        }
      }
    }


    // Quotes and parentheses are removed before the width test, so the 39-character limit applies
    // to the cleaned text.
    c_denom = stripQuotesAndParens(c_denom);
    
    Vector v = new Vector();
    // At most two pieces are printed below (elements 0 and 1), so any text past the second piece
    // does not appear in the output.
    if (c_denom.length() > 39) {
      v = splitByWidth(c_denom, 39);
    }
    else {
      v.addElement(c_denom);
    }


    // The else branch guarantees element 0 exists when the name fits in 39 characters.
    out = out_header + labelContribuente + labelContribuente1 +
          v.elementAt(0) + RET_CAR;

    // blocco is 28 spaces, the same width as the padded labels, so continuation lines line up
    // under the values in plain mode. A second label, when present, takes the place of that
    // indent.
    if (labelContr_inter.trim().equals("")) {
      if (v.size() > 1) {
        out = out + blocco + "  " + v.elementAt(1) + RET_CAR;
      }

      out = out + blocco + "Codice fiscale  : " + c_cf;

    }

    else {
      //tronco il denominativo del soggetto tenuto
      if (v.size() > 1) {
        out = out + labelContr_inter + "  " + v.elementAt(1) + RET_CAR;
        out = out + blocco + "Codice fiscale  : " + c_cf;

      }

      else {
        out = out + labelContr_inter + "Codice fiscale  : " + c_cf;

      }
    }
    if (RECORD.substring(27, 30).equals("AS1")) {
      String periodo_f = dati.getDato("PERIODO_FRUIZIONE");
      
    	
      out = out + RET_CAR + labelAiuti +
            "Periodo fruizione agevolazioni fiscali : " +
            periodo_f;
    }
   
    return out;
  }

  /**
   * Builds only the protocol header for denunce. The title built above is not included in the
   * result.
   */
  private String buildDenunciaText(String RECORD)
  {
    String boldOpen = "~2";
    String boldClose = "~1";
    String RET_CAR = "\n";

    if (mode.equals("I")) {
      boldOpen = "<strong>";
      boldClose = "</strong>";
      RET_CAR = "<br>";
    }

    if (mode.equals("P")) {
      boldOpen = "";
      boldClose = "";
      RET_CAR = "\n";
    }

    String outTxt = "";

    String out_header = "";

    String separLine = RET_CAR +
                       "--------------------------------------------------------------------------------------" +
                       RET_CAR;

    //Denuncia protocollo n.
    String protHeader = boldOpen + "DENUNCIA PROTOCOLLO N. " + boldClose;

    //DENUNCIA SCARTATA - Protocollo invio n.
    String protINPSHeader = boldOpen + "DENUNCIA SCARTATA - PROTOCOLLO INVIO N. " + boldClose;

    String titHeader = boldOpen + "COMUNICAZIONE DATI INPDAP 2012" + boldClose;

    String protocol = "";

    // ricevuta e se vi e' stato errore
    if (RECORD.substring(17, 18).equals("R")) {
 
      protocol = protHeader + dati.getDato("PROT");
    
    } else {
      
        protocol = protINPSHeader + dati.getDato("PROT");
      
    }

    out_header = out_header + RET_CAR + " " + RET_CAR + protocol + separLine;

    return out_header;
  }

  /**
   * Builds the DATI DEL SOSTITUTO block from fixed positions in RECORD instead of from dati.
   */
  private String buildDatiSostituto(String RECORD)
  {

    String boldOpen = "~2";
    String boldClose = "~1";
    String RET_CAR = "\n";

    if (mode.equals("I")) {
      boldOpen = "<strong>";
      boldClose = "</strong>";
      RET_CAR = "<br>";
    }

    if (mode.equals("P")) {
      boldOpen = "";
      boldClose = "";
      RET_CAR = "\n";
    }

    String outTxt = "";

    String out_header = RET_CAR;

    RECORD.substring(0, 17);
    RECORD.substring(32, 38);

    // out_header is RET_CAR, so this separator starts with two line breaks.
    String separLine = out_header + RET_CAR +
                       "--------------------------------------------------------------------------------------" +
                       RET_CAR;
    String labelSostituto = boldOpen + "DATI DEL SOSTITUTO          " + boldClose;
    String labelImposta = boldOpen + "D\'IMPOSTA                   " + boldClose;
    String blocco = "                            ";

    //Sezione dati sostituto

    String y = RECORD.substring(2171, 2187).trim(); //Cod. Fiscale
    String cognome = RECORD.substring(2187, 2247); //Cognome


    String labelContribuente1 = "Denominazione   : ";

    // Se e' presente almeno uno dei due valori, l'altro viene
    // settato a "---"
    String c_cf = "---";
    String c_denom = "---";

    if (!y.trim().equals("") || !cognome.trim().equals("")) {

      if (!y.trim().equals("")) {
        c_cf = y;
      }

      if (!cognome.trim().equals("")) {
        c_denom = cognome;
      }

      //Controllo tipo di contribuente se la lunghezza del cod.
      //fiscale e' 16 e' una persona fisica
      if (y.trim().length() == 16) {
        labelContribuente1 = "Cognome e nome  : ";

        // The name field is always 60 characters, so the 24-character split here cannot go out of
        // range.
        if (!cognome.trim().equals("")) {
          c_denom = cognome.substring(0, 24).trim() + " " +
                    cognome.substring(24).trim();
        }
      }

      else {
        labelContribuente1 = "Denominazione   : ";

        if (!cognome.trim().equals("")) {
          c_denom = cognome.trim();
        }
      }
    }


    c_denom = stripQuotesAndParens(c_denom);
    Vector v = new Vector();
    c_denom = stripQuotesAndParens(c_denom);
    // The limit is 33 here, compared with 39 in buildFullText. The first line is prefixed by
    // labelSostituto and the second by labelImposta.
    if (c_denom.length() > 33) {
      v = splitByWidth(c_denom, 33);
    }
    else {
      v.addElement(c_denom);
    }

    String out = outTxt + labelSostituto + labelContribuente1 + v.elementAt(0) + RET_CAR;

    if (v.size() > 1) {
      out = out + labelImposta + "  " + v.elementAt(1) + RET_CAR;
      out = out + blocco + "Codice fiscale  : " + c_cf;

    }

    else {
      out = out + labelImposta + "Codice fiscale  : " + c_cf;

    }

    return out;

  }

  //Ritorna il vettore dei sub header da applicare
  public Vector getSubHeader()
  {
    return subHeader;
  }

  private String buildTelematicHeader(String record)
  {
    String open = "~2";
    String close = "~1";
    String RET_CAR = "\n";

    // Only mode "P" is handled here. Every other mode, "I" included, keeps "~2"/"~1" and "\n".
    if (mode.equals("P")) {
      open = "";
      close = "";
      RET_CAR = "\n";
    }

    String out = "";

 
    out = RET_CAR + RET_CAR + open +
          "              SERVIZIO TELEMATICO DI PRESENTAZIONE DELLE DICHIARAZIONI" +
          close;
    String notice = "";
    // Five characters are read so that "CNM14" can match. The flag test then needs the record to
    // reach position 616 for these models and 561 for the others.
    String protocol_no = record.substring(27, 32);

    // per questi modelli il flag di trasmissione sperimentale e' in posizione 615, per gli altri in 560
    if (protocol_no.startsWith("UNI") ||
        protocol_no.startsWith("U50") ||
        protocol_no.startsWith("U6") ||
        protocol_no.startsWith("77") ||
        protocol_no.startsWith("IVA") ||
        protocol_no.startsWith("SC") ||
        protocol_no.startsWith("730") ||
        protocol_no.startsWith("CNM14"))
    {

      // The experimental-transmission notice takes precedence over the receipt notice. If the flag
      // is not "1" and the status is neither "R" nor "P", no notice is added.
      if (record.substring(615, 616).equals("1")) {
        notice = RET_CAR + RET_CAR + open +
                 "                     TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE" +
                 close + RET_CAR + "             " + open +
                 "NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE" +
                 close + RET_CAR;

      } else if (record.substring(17, 18).equals("R") ||

                 record.substring(17, 18).equals("P")) { //dichiarazione arrivata e accettata

        notice = RET_CAR + RET_CAR + open +
                 "     COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)" +
                 close + RET_CAR;

      }
    } else {

      if (record.substring(560, 561).equals("1")) {
        notice = RET_CAR + RET_CAR + open +
                 "                     TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE" +
                 close + RET_CAR + "             " + open +
                 "NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE" +
                 close + RET_CAR;

      } else if (record.substring(17, 18).equals("R") ||
                 record.substring(17, 18).equals("P")) { //dichiarazione arrivata e accettata
        notice = RET_CAR + RET_CAR + open +
                 "     COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)" +
                 close + RET_CAR;

      }
    }

    out = out + notice;

    return out;
  }

  public Vector getTestataGenerale()
  {

    return cache;
  }

  public String getTestataLista()
  {
    return "   Codice Fiscale    Denominazione";
  }

  /**
   * A null Prefisso throws NullPointerException. Prefixes starting with "INP" get the three-column
   * heading, and all others get the same heading as the no-argument overload.
   */
  public String getTestataLista(String Prefisso)
  {

    if (Prefisso.startsWith("INP")) {
      return "   C.F Ammin./Ente dichiarante   " +
             "C.F. Ammin./Ente appartenenza   C.F. Sede di servizio";
    } else {
      return "   Codice Fiscale    Denominazione";
    }
  }
  
  /*
   Metodo di aggiunta dell'avviso di ricevimento al testo della ricevuta */
private String buildTelematicHeaderLegacy(String record) {
	  String boldOpen = "~2";
	    String boldClose = "~1";
	    String RET_CAR = "\n";
	    if (mode.equals("P"))
	    {
	      boldOpen = "";
	      boldClose = "";
	      RET_CAR = "\n";
	    }

	    String outTxt = "";
	    String out = "";
	    out = RET_CAR + RET_CAR + boldOpen +
	          "              SERVIZIO TELEMATICO DI PRESENTAZIONE DELLE DICHIARAZIONI" +
	          boldClose;
	    String notice = "";
	    String protocol_no = record.substring(27, 32);
	    if (protocol_no.startsWith("UNI") ||
	        protocol_no.startsWith("U50") ||
	        protocol_no.startsWith("U6") ||
	        protocol_no.startsWith("77") ||
	        protocol_no.startsWith("IVA") ||
	        protocol_no.startsWith("SC") ||
	        protocol_no.startsWith("730") ||
	        protocol_no.startsWith("CNM14"))
	        {
	      if (record.substring(615, 616).equals("1")) {
	        notice = RET_CAR + RET_CAR + boldOpen +
	                 "                     TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE" +
	                 boldClose + RET_CAR + "             " + boldOpen +
	                 "NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE" +
	                 boldClose + RET_CAR;
	      } else if (record.substring(17, 18).equals("R") ||
	                 record.substring(17, 18).equals("P")) {        //dichiarazione arrivata e accettata
	        notice = RET_CAR + RET_CAR + boldOpen +
	                 "     COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)" +
	                 boldClose + RET_CAR;
	    	  }
	    } 
	    else 
	    {
	      if (record.substring(560, 561).equals("1")) {
	        notice = RET_CAR + RET_CAR + boldOpen +
	                 "                     TRASMISSIONE EFFETTUATA IN VIA SPERIMENTALE" +
	                 boldClose + RET_CAR + "             " + boldOpen +
	                 "NON VALIDA AI FINI DELLA PRESENTAZIONE DELLA DICHIARAZIONE" +
	                 boldClose + RET_CAR;
	      } else if (record.substring(17, 18).equals("R") ||
	                 record.substring(17, 18).equals("P")) {        //dichiarazione arrivata e accettata
	        notice = RET_CAR + RET_CAR + boldOpen +
	                 "     COMUNICAZIONE DI AVVENUTO RICEVIMENTO (art. 3, comma 10, D.P.R. 322/1998)" +
	                 boldClose + RET_CAR;
	      	    }
	    }
	  
	    	

	    	
	    out = out + notice;
	    return out;
	  }       

  /**
   * The choice is made on record1, not RECORD. It is case-insensitive and requires record1 to be
   * at least 32 characters long. Models starting with "SC" get only the first part.
   */
  public String getTesto(String RECORD, String record1,
                         ContatoriRicevute cRic, Integer  prgr)
  {
    String out = "";

    // per i modelli SC si produce solo la prima parte della ricevuta
    if (record1.substring(27,32).toUpperCase().startsWith("SC"))
    	out = getTestoParte1(RECORD,record1, cRic,prgr);
    else 
    	out = getTestoCompleto(RECORD, record1, cRic, prgr);
    
    return out;
  }

}
