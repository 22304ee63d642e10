package talvalix.V9TJR000.ricevute;

import java.io.File;
import java.util.Vector;

/**
 * Every field is read by a fixed offset into dataRecord. A shorter record throws
 * StringIndexOutOfBoundsException; error code 0108 reads up to 2280.
 */
public class DatiRicevuta15
// estrae i dati da comporre per il tracciato ricevuta
{
  private static String fileSeparator = File.separator;
  private String caseText = "";
  private String dataRecord = "";
  private String outputFormat = "";
  private String retryFlag = "";


  private Vector getModelloLines (int idata) // idata : sezione richiesta (1..4)
  {
    String br;
    String ds;
    String da;
    String pl;
    String pl_ls, pl_sa;
    String nquadri_d, q_lar_ds, q_lar_da;
    String nested_q_lar_ds, nested_q_lar_da;
    String studi_q_lar_ds, studi_q_lar_da;
    String n_desc_modulo;
    String situaz_part;
    String rflg;
    String fiscale_quadro_dep;
    Vector q_d;
    Vector q_ret;

    q_ret=new Vector();

    pl_ls = "     ---";
    pl_sa = "     ---";
    q_lar_ds = "     ---";
    q_lar_da = "     ---";
    nested_q_lar_ds = "     ---";
    nested_q_lar_da = "     ---";
    studi_q_lar_ds = "     ---";
    studi_q_lar_da = "     ---";
    br= "NO";
    ds= "NO";
    da= "NO";
    pl= "NO";
    situaz_part="--";
    n_desc_modulo="---";
    fiscale_quadro_dep = "---";
    // Blank, "0" and "00" all count as no special situation and leave "--".
    if (!(dataRecord.substring(389,391).trim().equals("")) &&
        !(dataRecord.substring(389,391).trim().equals("0"))  &&
        !(dataRecord.substring(389,391).trim().equals("00")))
      situaz_part= dataRecord.substring(389,391).trim();
    // The 770 sections are built only for model codes starting with "77S". idata picks which of
    // the four sections is printed.
    if (dataRecord.substring(27,30).startsWith("77S"))
    {// Estraggo in ogni caso i quadri d.lavoro dipendente e lav.autonomo
      if (dataRecord.substring(2116,2117).trim().equals("1"))
        pl= "SI";
      if (!(dataRecord.substring(2100,2108).trim().equals("")))
        pl_ls = this.allineaNumero(dataRecord.substring(2100,2108).trim(),8);
      if (!(dataRecord.substring(2109,2117).trim().equals("")))
        pl_sa = this.allineaNumero(dataRecord.substring(2108,2116).trim(),8);

      // The type at 2099 decides which section receives the counts. Type 1 gets both counts and
      // the 770 flag, type 2 both counts, type 3 only the employee count, and type 4 only the
      // self-employed count. Every other section shows the "---" defaults.
      if (dataRecord.substring(2099,2100).trim().equals("1"))
      {
        nested_q_lar_ds = pl_ls;
        nested_q_lar_da = pl_sa;
        br= pl;
      }
      if (dataRecord.substring(2099,2100).trim().equals("2"))
      {
        q_lar_ds = pl_ls;
        q_lar_da = pl_sa;
      }
      if (dataRecord.substring(2099,2100).trim().equals("3"))
      {
        studi_q_lar_ds = pl_ls;
        ds= pl;
      }
      if (dataRecord.substring(2099,2100).trim().equals("4"))
      {
        studi_q_lar_da = pl_sa;
        da= pl;
      }
      nquadri_d = this.getDato("QUADRI_D");
      q_d = new Vector();
      q_d.removeAllElements();
      if (!nquadri_d.equals(""))
      {
        // Only a trimmed value longer than 37 characters is split by splitTrimmed. A shorter one
        // is kept whole and untrimmed, and each element becomes one "Caselle barrate" line.
        if (nquadri_d.trim().length()>37)
          q_d= splitTrimmed(nquadri_d.trim(), 37);
        else
          q_d.addElement(nquadri_d);
      }
      else
      {
        // A blank QUADRI_D still yields one "---" line.
        q_d.addElement("---");
      }

      if (idata==1)
      {
        if (dataRecord.substring(2099,2100).trim().equals("1"))
        {
          for (int j=0; j<q_d.size(); j++)
          {
            if (q_d.size()>0)
              q_ret.addElement("Caselle barrate : "+q_d.elementAt(j).toString());
            else
              q_ret.addElement("Caselle barrate : ---");
          }
        }
        else
        {
          q_ret.addElement("Caselle barrate : ---");
        }
        q_ret.addElement("Presenza modello 770 Ordinario 2014: "+br);
        q_ret.addElement("Certificazioni lavoro dipendente e assimilati: "+nested_q_lar_ds);
        q_ret.addElement("Certificazioni lavoro autonomo e provvigioni : "+nested_q_lar_da);
      }

      if (idata==2)
      {
        if (dataRecord.substring(2099,2100).trim().equals("2"))
        {
          for (int j=0; j<q_d.size(); j++)
          {
            if (q_d.size()>0)
              q_ret.addElement("Caselle barrate : "+q_d.elementAt(j).toString());
            else
              q_ret.addElement("Caselle barrate : ---");
          }
        }
        else
        {
          q_ret.addElement("Caselle barrate : ---");
        }
        q_ret.addElement("Certificazioni lavoro dipendente e assimilati: "+q_lar_ds);
        q_ret.addElement("Certificazioni lavoro autonomo e provvigioni : "+q_lar_da);
      }

      if (idata==3)
      {
        if (dataRecord.substring(2099,2100).trim().equals("3"))
        {
          for (int j=0; j<q_d.size(); j++)
          {
            if (q_d.size()>0)
              q_ret.addElement("Caselle barrate : "+q_d.elementAt(j).toString());
            else
              q_ret.addElement("Caselle barrate : ---");
          }
        }
        else
        {
          q_ret.addElement("Caselle barrate : ---");
        }
        if (idata==3)
        {
          q_ret.addElement("Presenza modello 770 Ordinario 2014: "+ds);
        }
        q_ret.addElement("Certificazioni lavoro dipendente e assimilati: "+studi_q_lar_ds);
        // The 16-character tax code is shown only when non-zero and when the type at 2099 matches
        // this section. Otherwise "---" is printed.
        if (!(dataRecord.substring(2117,2133).trim().equals(""))  &&
            !(dataRecord.substring(2117,2133).trim().equals("0000000000000000")) &&
            !(dataRecord.substring(2117,2133).trim().equals("0")))
          if (dataRecord.substring(2099,2100).trim().equals("3"))
            fiscale_quadro_dep = dataRecord.substring(2117,2133).trim();
        q_ret.addElement("Codice fiscale del soggetto che presenta la restante");
        q_ret.addElement("parte della dichiarazione: "+fiscale_quadro_dep);
      }

      if (idata==4)
      {
        if (dataRecord.substring(2099,2100).trim().equals("4"))
        {
          for (int j=0; j<q_d.size(); j++)
          {
            if (q_d.size()>0)
              q_ret.addElement("Caselle barrate : "+q_d.elementAt(j).toString());
            else
              q_ret.addElement("Caselle barrate : ---");
          }
        }
        else
        {
          q_ret.addElement("Caselle barrate : ---");
        }
        if (idata==4)
        {
         q_ret.addElement("Presenza modello 770 Ordinario 2014: "+da);
        }
        q_ret.addElement("Certificazioni lavoro autonomo e provvigioni : "+studi_q_lar_da);
        fiscale_quadro_dep = "---";
        if (!(dataRecord.substring(2117,2133).trim().equals(""))  &&
            !(dataRecord.substring(2117,2133).trim().equals("0000000000000000")) &&
            !(dataRecord.substring(2117,2133).trim().equals("0")))
          if (dataRecord.substring(2099,2100).trim().equals("4"))
            fiscale_quadro_dep = dataRecord.substring(2117,2133).trim();
        q_ret.addElement("Codice fiscale del soggetto che presenta la restante");
        q_ret.addElement("parte della dichiarazione: "+fiscale_quadro_dep);
      }
    }

    ///////////////////////////////////////////////////////////////
     // Numero di moduli IVA per i modelli U
    if (!dataRecord.substring(261,262).equals("1"))
    {
      if (dataRecord.substring(27,30).startsWith("U"))
      {
        if (!(dataRecord.substring(478,486).trim().equals(""))    &&
            !(dataRecord.substring(478,486).trim().equals("00000000")) &&
            !(dataRecord.substring(478,486).trim().equals("0")))
          n_desc_modulo= dataRecord.substring(478,486).trim();
        q_ret.addElement("Numero di moduli IVA: "+n_desc_modulo);
      }
    }


    ///////////////////////////////////////////////////////////////
     // Estraggo in ogni caso il modello IVA
    if (dataRecord.substring(27,30).startsWith("IVA"))
    {
      if (!(dataRecord.substring(478,486).trim().equals(""))    &&
          !(dataRecord.substring(478,486).trim().equals("00000000")) &&
          !(dataRecord.substring(478,486).trim().equals("0")))
        n_desc_modulo= dataRecord.substring(478,486).trim();
      q_ret.addElement("Numero di moduli IVA: "+n_desc_modulo);
    }

    ///////////////////////////////////////////////////////////////
    // Estraggo sempre il flag di richiesta invio avviso telematico
    rflg = "NO";
    if (this.getInvioAvvisoTelematico().equals("1"))
      rflg = "SI";
    q_ret.addElement("Invio avviso telematico all'intermediario: "+rflg);

    ////////////////////////////////////////////////////////////////////////////////////
    // Estraggo in ogni caso il flag invio comunicazione all'intermediario anomalie studi
    rflg = "NO";
    if (this.getInvioAvvisoTelematicoStudi().equals("1"))
      rflg = "SI";
    // The studi line follows the same "U" and 261 rule as the module count, although the flag is
    // read for every model.
    if ((dataRecord.substring(27,30).startsWith("U")) &&
        !(dataRecord.substring(261,262).equals("1")) )
    {
      q_ret.addElement("Invio comunicazione telematica anomalie dati studi di");
      q_ret.addElement("settore all'intermediario: "+rflg);
    }

    ///////////////////////////////////////////////////////////////
    // Estraggo in ogni caso il modello IVA
    if (dataRecord.substring(27,30).startsWith("IVA"))
    {
      q_ret.addElement("Situazioni particolari: "+situaz_part);
    }

    return q_ret;
  }


  /**
   * Each request flag prints "SI" only when it is exactly "1"; blanks and any other value print
   * "NO".
   */
  private Vector getAssistenzaFiscaleLines ()
  {
    Vector q_ret;
    String resp;
    String conj;

    q_ret=new Vector();
    resp="NO";
    conj="NO";

    if (dataRecord.substring(98,99).trim().equals("1"))
      resp="SI";
    if (dataRecord.substring(577,578).trim().equals("1"))
      conj="SI";


    q_ret.addElement("Richiesta del dichiarante di inviare l'avviso telematico");
    q_ret.addElement("al soggetto che presta l'assistenza fiscale: "+resp);
    q_ret.addElement("Richiesta del coniuge di inviare l'avviso telematico");
    q_ret.addElement("al soggetto che presta l'assistenza fiscale: "+conj);

    return q_ret;
  }


  private Vector getConcordatoLines ()
  {
    Vector q_ret;
    String rflg;

    rflg = "NO";
    q_ret=new Vector();

    if (this.dataRecord.substring(419,420).trim().equals("1"))
      rflg = "SI";
    q_ret.addElement("Assenso ad aderire al concordato da parte dei soci");
    q_ret.addElement("o associati: "+rflg);

    return q_ret;
  }


  private Vector getCertificazioniCtLines ()
  {
    Vector q_ret;
    String pl_ls;
    String pl_sa;
    String rflg;

    q_ret=new Vector();
    pl_ls = "     ---";
    pl_sa = "     ---";
    rflg  = "---";

    if (!(dataRecord.substring(215,223).trim().equals("")))
      pl_ls = this.allineaNumero(dataRecord.substring(215,223).trim(),8);
    if (!(dataRecord.substring(223,231).trim().equals("")))
      pl_sa = this.allineaNumero(dataRecord.substring(223,231).trim(),8);
    if (dataRecord.substring(214,215).trim().equals("1"))
      rflg = "SI";
    q_ret.addElement("Certificazioni lavoro dipendente e assimilati: "+pl_ls);
    q_ret.addElement("Certificazioni lavoro autonomo e provvigioni : "+pl_sa);
    q_ret.addElement("Quadro CT  : "+rflg);

    return q_ret;
  }


  private Vector getDenunciaSummaryLines()
  {
    Vector q_ret;
    String pl_ls;
    String pl_sa;
    String pl_nemo;
    String n_desc_modulo;
    String cdc_creaz_denuncia;

    q_ret=new Vector();
    pl_ls = "     ---";
    pl_sa = "     ---";
    pl_nemo = "     ---";
    n_desc_modulo="     ---";

    if (!(dataRecord.substring(135,143).trim().equals("")))
      pl_nemo = this.allineaNumero(dataRecord.substring(135,143).trim(),8);
    if (!(dataRecord.substring(143,146).trim().equals("")))
      pl_ls = this.allineaNumero(dataRecord.substring(143,146).trim(),8);
    if (!(dataRecord.substring(146,149).trim().equals("")))
      pl_sa = this.allineaNumero(dataRecord.substring(146,149).trim(),8);
    if (!(dataRecord.substring(149,152).trim().equals("")))
      n_desc_modulo = this.allineaNumero(dataRecord.substring(149,152).trim(),8);

    // The period is the two characters at 366 and the four at 372 joined by a slash, e.g. "05" and
    // "2014" give "05/2014".
    cdc_creaz_denuncia = dataRecord.substring(366,368)+"/"+dataRecord.substring(368,372);

    q_ret.addElement("La presente denuncia relativa al periodo");
    q_ret.addElement("di riferimento "+cdc_creaz_denuncia+" e' composta da:");
    q_ret.addElement("numero iscritti INPDAP: "+pl_nemo);
    q_ret.addElement("numero quadri Z1      : "+pl_ls);
    q_ret.addElement("numero quadri Z2      : "+pl_sa);
    q_ret.addElement("numero quadri Z3      : "+n_desc_modulo);

    return q_ret;
  }


  private Vector getFornituraLines()
  {
    Vector q_ret;
    String pl_ls;
    String pl_sa;
    String pl_nemo;
    String n_desc_modulo;
    String perNR;
    String perAA;
    String n_fornitura;

    q_ret=new Vector();
    // Empty counters here show a right-aligned "0", eight wide, unlike the "---" defaults of the
    // other sections.
    pl_ls = "       0";
    pl_sa = "       0";
    pl_nemo = "       0";
    n_desc_modulo="       0";

    perNR="";
    perAA="";

    if (!(dataRecord.substring(152,160).trim().equals("")))
      pl_nemo = this.allineaNumero(dataRecord.substring(152,160).trim(),8);
    if (!(dataRecord.substring(160,163).trim().equals("")))
      pl_ls = this.allineaNumero(dataRecord.substring(160,163).trim(),8);
    if (!(dataRecord.substring(163,166).trim().equals("")))
      pl_sa = this.allineaNumero(dataRecord.substring(163,166).trim(),8);
    if (!(dataRecord.substring(166,169).trim().equals("")))
      n_desc_modulo = this.allineaNumero(dataRecord.substring(166,169).trim(),8);

    // The supply numbers come from caseText, not dataRecord. Padding to 8 and trimming again
    // leaves only what allineaNumero produces from the digits.
    perNR = allineaNumero(caseText.substring(445,449).trim(),8).trim();
    perAA = allineaNumero(caseText.substring(449,453).trim(),8).trim();
    n_fornitura="Il presente file, relativo alla fornitura n. "+perNR+" di "+perAA;
    q_ret.addElement(n_fornitura);
    q_ret.addElement("della denuncia in oggetto, e' composto da:");
    q_ret.addElement("numero iscritti INPDAP: "+pl_nemo);
    q_ret.addElement("numero quadri Z1      : "+pl_ls);
    q_ret.addElement("numero quadri Z2      : "+pl_sa);
    q_ret.addElement("numero quadri Z3      : "+n_desc_modulo);


    return q_ret;
  }



  private Vector getRigheCompilateLines ()
  {
    Vector q_ret;
    String n_rc_compilate;

    q_ret=new Vector();
    n_rc_compilate = "---";

    if (!(dataRecord.substring(412,420).trim().equals("")) &&
        !(dataRecord.substring(412,420).trim().equals("000"))  &&
        !(dataRecord.substring(412,420).trim().equals("0")))
      n_rc_compilate=allineaNumero(dataRecord.substring(412,420).trim(),8).trim();
    q_ret.addElement("Numero dei righi compilati: "+n_rc_compilate);

    return q_ret;
  }


  private String getIdentificativoSoggetto ()
  {
    String rScart;

    rScart= "";
    rScart= dataRecord.substring(2000,2039).trim();

    return rScart;
  }


  private String getCodiceTrasmissione ()
  {
    String rScart;

    rScart= "";
    if (!(dataRecord.substring(1833,1853).trim().equals("")))
      rScart= dataRecord.substring(1833,1853).trim();

    return rScart;
  }


  private String getTipoDichiarazione ()
  {
    String rScart;

    rScart= "";
    // Only models starting with "DE" return the flag at 89. All others return an empty string.
    if (dataRecord.substring(27,30).startsWith("DE"))
    {
      dataRecord.substring(89,90).trim().equals("1");
      rScart = dataRecord.substring(89,90).trim();
    }
    return rScart;
  }


  private String getAllegatiDescrizione ()
  {
    String rScart;

    rScart= "";
    // The attachments text appears only for UNI, U60 and U50 models whose untrimmed flag at 2124
    // is exactly "1".
    if ( ((dataRecord.substring(27,30).startsWith("UNI")) ||
          (dataRecord.substring(27,30).startsWith("U60")) ||
          (dataRecord.substring(27,30).startsWith("U50"))) &&
           (dataRecord.substring(2124,2125).equals("1")) )
    {

      rScart = "allegati alla dichiarazione";
    }
    return rScart;
  }


  public String getInvioAvvisoTelematico ()
  {
    String rScart;

    rScart= "";
    rScart= dataRecord.substring(230,231).trim();

    return rScart;
  }


  public String getInvioAvvisoTelematicoStudi ()
  {
    String rScart;

    rScart= "";
    rScart= dataRecord.substring(2176,2177).trim();

    return rScart;
  }



  private Vector getErrorMessages(int idata)
  {
    String qq1;
    String qq2;
    String typ_dic;
    String sret;
    Vector ret_vector;
    Vector tmpVector;
    int fptr;
    int lastErr;
    String cid_restrict;
    String starsk; // "  *"
    String p_codice;
    String descrizione_errore;
    String sede;
    String ini_record;
    String fin_record;
    String num_errore_x;
    String para;

    starsk  = ""; // default come ultimo glifo di linea
    lastErr = 0;
    ret_vector = new Vector();
    setAsterisco(false);  // inizializza apposito indicatore
    retryFlag = "";  // inizializza apposito indicatore
    sret = "";
    qq1 = "";
    qq2 = "";
    p_codice = "";

    typ_dic = "";
    cid_restrict = "";
    // Any output format other than "I" uses a newline as the paragraph break.
    para = "\n";
    if (outputFormat.equals("I"))
      para = "<br>";  // HTML
    if (outputFormat.equals("P"))
      para = "\n";

    ini_record = dataRecord.substring(18,27);
    fin_record = dataRecord.substring(605,614);

    typ_dic = dataRecord.substring(54,74);   //  id_dichiarazione

    // The error area holds five blocks of 106 characters each, starting at 622. Inside a block:
    // 17..19 is the record type, 19..23 the error number, 23..31 the field code, 31..39 the module
    // number, 39..71 the value and 105 the asterisk. Block 5 starts at 622+4*106=1046 and ends at
    // 1152, where the counter of further formal errors begins.
    fptr = 622; // 5 blocchi errore da 106 caratteri
    // 640..644 lies inside the first error block, so the header appears only when that block is
    // filled and the caller is not section 1.
    if (!(dataRecord.substring(640,644).trim().equals(""))  && idata!=1)
    {
      if (typ_dic.trim().length()==5 && dataRecord.substring(27,32).startsWith("IRA11") && idata!=1)
      {
        ret_vector.addElement("Identificativo dichiarazione: "+typ_dic+para+" "+para);
      }
      else
      {
        ret_vector.addElement("Record da "+ini_record+"  a  "+fin_record+para+" "+para);
      }
    }
    for (int i=1; i<6; i++)
    {
      if (!(dataRecord.substring((fptr + 19), (fptr + 23)).trim().equals("")))
      {
        // The error number is parsed after trim, so any non-digit in a non-blank field throws
        // NumberFormatException out of this method.
        lastErr = Integer.valueOf(dataRecord.substring(fptr + 19, fptr + 23).trim()).intValue();
        // Numbers above 999 are decoded from the first 105 characters of the block, without the
        // asterisk position. An empty decode discards every line collected so far and returns a
        // single "ERRORE" element.
        if(lastErr > 999)
        {
          sret = decodificaDiagnostico(dataRecord.substring(27, 32), dataRecord.substring(fptr, fptr + 105));

          if (sret.equals("")){
            tmpVector = new Vector();
            tmpVector.addElement("ERRORE");
            return (tmpVector);
          }
          ret_vector.addElement("");
          ret_vector.addElement(sret+para+" ");
        }
        else
        {
          sret = dataRecord.substring(fptr + 19, fptr + 23).trim();
          num_errore_x = "";

          if (!(dataRecord.substring((fptr+31), (fptr + 39)).trim().equals(""))  &&
              !(dataRecord.substring((fptr+31), (fptr + 39)).trim().equals("00000000")) &&
              !(dataRecord.substring((fptr+31), (fptr + 39)).trim().equals("0")))
          {
            num_errore_x = "        N. Modulo: "+dataRecord.substring((fptr+31), (fptr + 39)).trim();
          }
          qq1 = "        Codice campo: ";
          qq2 = "";
          // The type is trimmed before comparing, so both padded and unpadded forms are accepted.
          // Type 00 is labelled record A only when the module number is zero.
          if ((dataRecord.substring(fptr+17,fptr+19).trim().equals("00")) || (dataRecord.substring(fptr+17,fptr+19).trim().equals("0")))
          {
            qq1 = "        Progr. campo: ";
            if (dataRecord.substring((fptr+31), (fptr + 39)).trim().equals("00000000"))
              qq2 = " (rec. A)";
            else
              if(dataRecord.substring((fptr+31), (fptr + 39)).trim().equals("0"))
                qq2 = " (rec. A)";
          }// record A

          if ((dataRecord.substring(fptr+17,fptr+19).trim().equals("01")) || (dataRecord.substring(fptr+17,fptr+19).trim().equals("1")))
          {
            qq1 = "        Progr. campo: ";
            qq2 = " (rec. B)";
          }// record B

          if ((dataRecord.substring(fptr+17,fptr+19).trim().equals("03")) || (dataRecord.substring(fptr+17,fptr+19).trim().equals("3")))
          {
            qq1 = "        Progr. campo: ";
            qq2 = " (rec. B)";
          }// record B

          sede = "";
          descrizione_errore = dataRecord.substring(fptr+23,fptr+31).trim();

          // Compared untrimmed, so only the exact four characters "0108" match. This overrides the
          // A/B label with "rec. M" and appends the three-character office field at 2277..2280 to
          // the value line.
          if (dataRecord.substring(fptr+19,fptr+23).equals("0108"))
          {
            qq2 = " (rec. M)";
            sede = " - sede: "+dataRecord.substring(2277,2280);
          }
          // Error 0007 prints no field code here. At 649 it also gets no value line, only the
          // description.
          if (dataRecord.substring(fptr+19,fptr+23).equals("0007")){
            descrizione_errore = ""; qq1 = "";
          }

          // Type 05 clears the field label after the 0108 step, so "rec. M" is removed too. The
          // office text still reaches the value line through sede.
          if (dataRecord.substring(fptr+17,fptr+19).trim().equals("05")  || dataRecord.substring(fptr+17,fptr+19).trim().equals("5"))
          {
            descrizione_errore = "";
            qq1 = "";
            qq2 = "";
          }

          ret_vector.addElement("");
          ret_vector.addElement("Codice errore: "+sret+num_errore_x+qq1+descrizione_errore+qq2);

          // Record type 03 prints the text at block offsets 55..90 and returns at once. Later
          // blocks, the asterisk note and the further-error counters are never added, and
          // LeggiScarti is not consulted.
          if ((dataRecord.substring(fptr+17,fptr+19).trim().equals("03")) || (dataRecord.substring(fptr+17,fptr+19).trim().equals("3")))
          {
            qq1 = dataRecord.substring((fptr+55),(fptr + 90)).trim();
            ret_vector.addElement(qq1+para+" ");
            return (ret_vector);
          }

          // The description is looked up by characters 30..32 of the record, inside the model
          // code, and by the error number. An empty description replaces the whole result with
          // "ERRORE", as in the diagnostic branch.
          LeggiScarti lse = new LeggiScarti(dataRecord.substring(30,32), sret, outputFormat);
          sret = lse.getDescrizione();
          if (sret.trim().equals(""))
          {
            tmpVector = new Vector();
            tmpVector.addElement("ERRORE");
            return (tmpVector);
          }

          if (dataRecord.substring(fptr+19,fptr+23).equals("0007")){
            ret_vector.addElement(sret+para+" ");
          }
          else
          {
            ret_vector.addElement(sret);
            qq1 = "";
            qq2 = dataRecord.substring(fptr+39,(fptr + 71));
            sret = "";
            starsk = "";

            // The asterisk is shown only outside section 1. The flag reset at 527 stays set for
            // the trailing note at 677 once any block carries "*".
            if ((idata!=1) && (dataRecord.substring((fptr+105), (fptr + 106)).trim().equals("*")))
            {
              starsk = "  *";
              setAsterisco(true); // setta un indicatore per la stampa "L' eventuale presenza"
            }// identificativo asterisco
            ret_vector.addElement("Valore: ["+qq2+sede+"]"+starsk+para+" ");
          }
        }
      }
      fptr += 106;
    } // ciclo 5 volte per leggere i 5 campi errore

    // Section 1 gets the error lines only, without the asterisk note and the further-error
    // counters.
    if (idata==1)
    {
       return (ret_vector);
    }

    if (getAster())
    {
      ret_vector.addElement(" ");
      ret_vector.addElement("L'eventuale presenza di un \"*\" indica che lo stesso errore e' ripetuto piu'"+para+"volte.");
    }

    if ( !(dataRecord.substring(1152,1155).trim().equals("")) &&
         !(dataRecord.substring(1152,1155).trim().equals("000")))
    {
      ret_vector.addElement(" ");
      // This is parsed untrimmed, so all three characters must be digits. The blank and "000"
      // checks above only skip the line.
      ret_vector.addElement("Esistono ulteriori " +
        Integer.valueOf(dataRecord.substring(1152,1155)).intValue() +
          " errori di tipo formale che comportano lo scarto della"+para+"dichiarazione.");
    }

    if ( !(dataRecord.substring(1155,1158).trim().equals("")) &&
         !(dataRecord.substring(1155,1158).trim().equals("000")))
    {
      ret_vector.addElement(" ");
      ret_vector.addElement("Esistono ulteriori " +
        Integer.valueOf(dataRecord.substring(1155,1158)).intValue() +
          " campi con incongruenze nei dati che comportano lo scarto"+para+"della dichiarazione.");
    }

    if (!(dataRecord.substring(1806,1807).trim().equals("")) &&
        !(dataRecord.substring(1806,1807).trim().equals("0")))
    {
      ret_vector.addElement(" ");
      ret_vector.addElement("Esistono ulteriori errori verificabili mediante il software di controllo.");
    }

    return(ret_vector);

  }



}
