package talvalix.V9TJR000.ricevute;

import java.io.File;
import java.util.Vector;

/**
 * Builds receipt text from two fixed-width strings, data and header, by absolute character
 * offsets. data must reach offset 2307 and header offset 553, or substring throws
 * StringIndexOutOfBoundsException.
 */
public class DatiRicevuta10
{
  private static String fileSeparator = File.separator;
  private String recordList = "";
  private String header = "";
  private String data   = "";
  private String outputMode = "";
  private String extraText = "";

  /**
   * Each count defaults to "       0", eight characters wide, and is replaced only when its field
   * is not blank.
   */
  private Vector getRiepilogoFornitura()
  {
    Vector riepilogo = new Vector();
    String appo = "";
    String Z5 = "       0";
    String Z6 = "       0";
    String Z7 = "       0";
    String Z8 = "       0";
    String pp = "";
    String aa = "";
    if (!data.substring(152,160).trim().equals(""))
    {
      Z8 = allineaNumero(data.substring(152,160).trim(),8);
    }
    if (!data.substring(160,163).trim().equals(""))
    {
      Z5 = allineaNumero(data.substring(160,163).trim(),8);
     }
    if (!data.substring(163,166).trim().equals(""))
    {
      Z6 = allineaNumero(data.substring(163,166).trim(),8);
     }
    if (!data.substring(166,169).trim().equals(""))
    {
      Z7 = allineaNumero(data.substring(166,169).trim(),8);
     }
    // pp and aa are trimmed after alignment, so the sentence carries no padding.
    pp = allineaNumero(header.substring(445,449).trim(),8);
    pp = pp.trim();
    aa = allineaNumero(header.substring(449,453).trim(),8);
    aa = aa.trim();

    appo = "Il presente file, relativo alla fornitura n. " + pp + " di " +aa;
    riepilogo.addElement(appo);
    appo = "della denuncia in oggetto, e' composto da:";
    riepilogo.addElement(appo);
    appo = "numero iscritti INPDAP: "+ Z8 ;
    riepilogo.addElement(appo);
    appo = "numero quadri Z1      : "+ Z5;
    riepilogo.addElement(appo);
    appo = "numero quadri Z2      : "+ Z6;
    riepilogo.addElement(appo);
    appo = "numero quadri Z3      : "+ Z7;
    riepilogo.addElement(appo);

    return riepilogo;
  }

  private Vector getRighiCompilati()
  {
    Vector righi = new Vector();
    String appo = "";
    String rr = "---";
    // "---" is shown when the count is blank, "000" or "0".
    if (!data.substring(412,420).trim().equals(""))
    {
      if (!data.substring(412,420).trim().equals("000"))
      {
        if (!data.substring(412,420).trim().equals("0"))
        {
          rr = allineaNumero(data.substring(412,420).trim(),8);
          rr = rr.trim();
        }
      }
    }
    appo = "Numero dei righi compilati: ";
    appo = appo + rr;
    righi.addElement(appo);

    return righi;
  }

  private String getCampo2000()
  {
    String appo = "";
    appo = data.substring(2000,2039).trim();

    return appo;
  }

  private String getCampo1833()
  {
    String appo = "";
    if (!data.substring(1833,1853).trim().equals(""))
    {
      appo = data.substring(1833,1853).trim();
    }

    return appo;
  }

  /**
   * For record kinds starting with "DE" this returns the trimmed byte at 89; for all other kinds
   * it returns an empty string.
   */
  private String getFlagDe()
  {
    String appo = "";
    if (data.substring(27,30).startsWith("DE"))
    {
      if (data.substring(89,90).trim().equals("1"))
      {
      }
      appo = data.substring(89,90).trim();
    }

    return appo;
  }

  /**
   * Only kinds UNI, U60 and U50 check the flag at 2124. getAllegatiSezione instead checks any kind
   * starting with "U", using the flag at 599.
   */
  private String getAllegatiUni()
  {
    String str = "";
    if (data.substring(27,30).startsWith("UNI")||data.substring(27,30).startsWith("U60")||data.substring(27,30).startsWith("U50"))
    {
      if (data.substring(2124,2125).equals("1"))
      {
        str = "allegati alla dichiarazione";

      }
    }

    return str;
  }

  public String getInvioAvvisoTelematico()
  {
    String str = "";
    str = data.substring(230,231).trim();
    return str;
  }

  private Vector buildErroriPrincipali(int ind)
  {
    Vector vetErrori = new Vector();
    String gg = data;
    String appo = "";
    // The asterisk flag and extraText are reset on every call, so nothing carries over from a
    // previous record.
    setAster(false);
    extraText = "";
    // primo blocco errori: inizia a 622, 5 blocchi da 106 caratteri
    int k = 622;
    String altr = "";
    String inci = "";
    String opz  = "";
    String lin  = "";
    String del  = "";
    String del1 = "";
    String del2 = "";
    int perini = 0;

    String aCapo = "\n";
    // Only mode "I" produces HTML breaks; every other mode, including "P", uses a newline.
    if (outputMode.equals("I"))
    {
      aCapo = "<br>";
    }
    if (outputMode.equals("P"))
    {
      aCapo = "\n";
    }

    String ritini = gg.substring(18,27);
    String ritfin = gg.substring(605,614);
    // The "Record da ... a ..." heading depends only on the first slot, because k is still 622
    // here. It is left out when ind is 1.
    if (!gg.substring(k+18,k+22).trim().equals("") && ind != 1)
    {
      appo = "Record da " + ritini + "  a  " + ritfin + aCapo;
      appo = appo + " " + aCapo;
      vetErrori.addElement(appo);
    }
    for (int i = 1; i < 6; i++)
    {
      if (!gg.substring(k+19,k+23).trim().equals(""))
      {
        // The code is parsed as an int, so a slot whose code bytes are not blank must hold digits;
        // any other content throws NumberFormatException.
        int codice = Integer.valueOf(gg.substring(k+19,k+23).trim()).intValue();
        // Codes of 1000 and above go to decodificaDiagnostico with bytes 27-32 and the first 105
        // bytes of the slot, which leaves out the '*' byte at k+105.
        if (codice > 999)
        {
          altr = decodificaDiagnostico(gg.substring(27,32),gg.substring(k,k+105));
          if (altr.equals(""))
          {
            Vector errore = new Vector();
            errore.addElement("ERRORE");
            // Any slot that cannot be decoded discards every line built so far, and the method
            // returns a one-element vector holding only "ERRORE". Callers must test for that
            // marker.
            return errore;
          }
          else
          {
            vetErrori.addElement("");
            vetErrori.addElement(altr+aCapo+" ");
          }
        }
        else
        {
          String cod = gg.substring(k+19,k+23).trim();
          String mod = "";
          if ((!gg.substring(k+31,k+39).trim().equals("")) &&
              (!gg.substring(k+31,k+39).trim().equals("00000000")) &&
              (!gg.substring(k+31,k+39).trim().equals("0")))
          {
            mod = gg.substring(k+31,k+39).trim();
            mod = "        N. Modulo: " + mod;
          }
          String cam = "        Codice campo: ";
          String rec = "";
          // Type "00" gets " (rec. A)" only when the module number is zero. With a non-zero module
          // it keeps "Progr. campo" and has no record label.
          if ((gg.substring(k+17,k+19).trim().equals("00")) ||
              (gg.substring(k+17,k+19).trim().equals("0")))
          {
            cam = "        Progr. campo: ";
            if ((gg.substring(k+31,k+39).trim().equals("00000000")) ||
                (gg.substring(k+31,k+39).trim().equals("0")))
            {
              rec = " (rec. A)";
            }
          }
          if ((gg.substring(k+17,k+19).trim().equals("01")) ||
              (gg.substring(k+17,k+19).trim().equals("1")))
          {
            cam = "        Progr. campo: ";
            rec = " (rec. B)";
          }
          if ((gg.substring(k+17,k+19).trim().equals("03")) ||
              (gg.substring(k+17,k+19).trim().equals("3")))
          {
            cam = "        Progr. campo: ";
            rec = " (rec. B)";
          }
          String cc = "";
          String cod_attivita = gg.substring(k+23,k+31).trim();
          // Code 0108 reads the sede from the fixed offset 2277 rather than from the slot, so
          // every such slot shows the same sede. It runs after the type checks, so " (rec. M)"
          // replaces any A/B label.
          if (gg.substring(k+19,k+23).equals("0108"))
          {
            rec = " (rec. M)";
            cc = " - sede: ";
            cc = cc + gg.substring(2277,2280);
          }
          // Code 0007 drops the field label and code. Further down it also skips the "Valore"
          // line.
          if (gg.substring(k+19,k+23).equals("0007"))
          {
            cod_attivita = "";
            cam = "";
          }
          appo = "";
          appo = "Codice errore: " + cod + mod + cam + cod_attivita + rec;
          vetErrori.addElement("");
          vetErrori.addElement(appo);
          // A type "03" slot ends the method at once. Later slots, the asterisk note and the
          // trailing counters are never added.
          if ((gg.substring(k+17,k+19).trim().equals("03")) ||
              (gg.substring(k+17,k+19).trim().equals("3")))
          {
            altr = gg.substring(k+55,k+90).trim();
            vetErrori.addElement(altr+aCapo+" ");
            return vetErrori;
          }
          LeggiScarti leggi = new LeggiScarti(gg.substring(30,32),cod,outputMode);
          altr = leggi.getDescrizione();
          if (altr.trim().equals(""))
          {
            Vector errore = new Vector();
            errore.addElement("ERRORE");
            return errore;
          }
          else
          {
            if (gg.substring(k+19,k+23).equals("0007"))
            {
              vetErrori.addElement(altr+aCapo+" ");
            }
            else
            {
              vetErrori.addElement(altr);
              altr = "";
              appo = gg.substring(k+39,k+71);
              altr = "";
              if (ind != 1)
              {
                // The '*' byte marks a repeated error. setAster records it so the explanatory note
                // is added once after the loop.
                if (gg.substring(k+105,k+106).trim().equals("*"))
                {
                  altr = "  *";
                  setAster(true);
                }
              }
              appo = "Valore: [" + appo + cc + "]" + altr + aCapo+" ";
              vetErrori.addElement(appo);
            }
          }
        }
      }
      k += 106;
    }

    // With ind 1 only the per-slot lines are returned: no asterisk note and no "ulteriori"
    // counters.
    if (ind == 1)
    {
      return vetErrori;
    }

    if (getAster())
    {
      vetErrori.addElement(" ");
      appo = "L'eventuale presenza di un \"*\" indica che lo stesso errore e' ripetuto piu'";
      appo = appo + aCapo + "volte.";
      vetErrori.addElement(appo);
    }

    // Each counter is reported only when it is neither blank nor "000".
    if ((!gg.substring(1152,1155).trim().equals("")) &&
        (!gg.substring(1152,1155).trim().equals("000")))
    {
      int nuerr = Integer.valueOf(gg.substring(1152,1155)).intValue();
      vetErrori.addElement(" ");
      appo = "Esistono ulteriori " + nuerr + " errori di tipo formale che comportano lo scarto della";
      appo = appo + aCapo + "dichiarazione.";
      vetErrori.addElement(appo);
    }

    if ((!gg.substring(1155,1158).trim().equals("")) &&
        (!gg.substring(1155,1158).trim().equals("000")))
    {
      int nuerr1 = Integer.valueOf(gg.substring(1155,1158)).intValue();
      vetErrori.addElement(" ");
      appo = "Esistono ulteriori " + nuerr1 + " campi con incongruenze nei dati che comportano lo scarto";
      appo = appo + aCapo + "della dichiarazione.";
      vetErrori.addElement(appo);
    }

    if ((!gg.substring(1806,1807).trim().equals("")) &&
        (!gg.substring(1806,1807).trim().equals("0")))
    {
      vetErrori.addElement(" ");
      appo = "Esistono ulteriori errori verificabili mediante il software di controllo.";
      vetErrori.addElement(appo);
    }

    return vetErrori;
  }

  /**
   * Same slot layout as buildErroriPrincipali, but for the shorter record. The slots start at 578,
   * the end number is at 80, and the counters and flag sit at 1108, 1111 and 554.
   */
  private Vector buildErroriRecord(int ind)
  {
    Vector vetErrori = new Vector();
    String gg = data;
    String appo = "";
    setAster(false);
    extraText = "";
    // primo blocco errori: inizia a 578, 5 blocchi da 106 caratteri
    int k = 578;
    String altr = "";
    String inci = "";
    String opz  = "";
    String lin  = "";
    String del  = "";
    String del1 = "";
    String del2 = "";
    int perini = 0;

    String aCapo = "\n";
    if (outputMode.equals("I"))
    {
      aCapo = "<br>";
    }
    if (outputMode.equals("P"))
    {
      aCapo = "\n";
    }

    String ritini = gg.substring(18,27);
    String ritfin = gg.substring(80,89);
    if (!gg.substring(k+18,k+22).trim().equals("") && ind != 1)
    {
      appo = "Record da " + ritini + "  a  " + ritfin + aCapo;
      appo = appo + " " + aCapo;
      vetErrori.addElement(appo);
    }
    for (int i = 1; i < 6; i++)
    {
      if (!gg.substring(k+19,k+23).trim().equals(""))
      {
        int codice = Integer.valueOf(gg.substring(k+19,k+23).trim()).intValue();
        if (codice > 999)
        {
          altr = decodificaDiagnostico(gg.substring(27,32),gg.substring(k,k+105));
          if (altr.equals(""))
          {
            Vector errore = new Vector();
            errore.addElement("ERRORE");
            return errore;
          }
          else
          {
            vetErrori.addElement("");
            vetErrori.addElement(altr+aCapo+" ");
          }
        }
        else
        {
          String cod = gg.substring(k+19,k+23).trim();
          String mod = "";
          if ((!gg.substring(k+31,k+39).trim().equals("")) &&
              (!gg.substring(k+31,k+39).trim().equals("00000000")) &&
              (!gg.substring(k+31,k+39).trim().equals("0")))
          {
            mod = gg.substring(k+31,k+39).trim();
            mod = "        N. Modulo: " + mod;
          }
          String cam = "        Codice campo: ";
          String rec = "";
          if ((gg.substring(k+17,k+19).trim().equals("00")) ||
              (gg.substring(k+17,k+19).trim().equals("0")))
          {
            cam = "        Progr. campo: ";
            if ((gg.substring(k+31,k+39).trim().equals("00000000")) ||
                (gg.substring(k+31,k+39).trim().equals("0")))
            {
              rec = " (rec. A)";
            }
          }
          if ((gg.substring(k+17,k+19).trim().equals("01")) ||
              (gg.substring(k+17,k+19).trim().equals("1")))
          {
            cam = "        Progr. campo: ";
            rec = " (rec. B)";
          }
          if ((gg.substring(k+17,k+19).trim().equals("03")) ||
              (gg.substring(k+17,k+19).trim().equals("3")))
          {
            cam = "        Progr. campo: ";
            rec = " (rec. B)";
          }
          String cod_attivita = gg.substring(k+23,k+31).trim();
          if (gg.substring(k+19,k+23).equals("0007"))
          {
            cod_attivita = "";
            cam = "";
          }
          appo = "";
          appo = "Codice errore: " + cod + mod + cam + cod_attivita + rec;
          vetErrori.addElement("");
          vetErrori.addElement(appo);
          if ((gg.substring(k+17,k+19).trim().equals("03")) ||
              (gg.substring(k+17,k+19).trim().equals("3")))
          {
            altr = gg.substring(k+55,k+90).trim();
            vetErrori.addElement(altr+aCapo+" ");
            return vetErrori;
          }
          else
          {
            // Code 0021 replaces the LeggiScarti description with the lines returned by
            // buildFiscalCodeWarnings, and no "Valore" line follows.
            if (cod.equals("0021"))
            {
              Vector vetAppoErrori = new Vector();

              // extraText stays "1" after the method returns, for as long as a 0021 slot was
              // found.
              extraText = "1";
              vetAppoErrori = buildFiscalCodeWarnings(data,"I");
              if (vetAppoErrori.size() != 0)
              {
                for (int jj=0; jj < vetAppoErrori.size(); jj++)
                {
                  altr = (String)vetAppoErrori.elementAt(jj);
                  vetErrori.addElement(altr);
                }
              }
            }
            else
            {
              LeggiScarti leggi = new LeggiScarti(gg.substring(30,32),cod,outputMode);
              altr = leggi.getDescrizione();
              if (altr.trim().equals(""))
              {
                Vector errore = new Vector();
                errore.addElement("ERRORE");
                return errore;
              }
              else
              {
                if (gg.substring(k+19,k+23).equals("0007"))
                {
                  vetErrori.addElement(altr+aCapo+" ");
                }
                else
                {
                  vetErrori.addElement(altr);
                  altr = "";
                  appo = gg.substring(k+39,k+71);
                  altr = "";
                  if (ind != 1)
                  {
                    if (gg.substring(k+105,k+106).trim().equals("*"))
                    {
                      altr = "  *";
                      setAster(true);
                    }
                  }
                  appo = "Valore: [" + appo + "]" + altr + aCapo+" ";
                  vetErrori.addElement(appo);
                }
              }
            }
          }
        }
      }
      k += 106;
    }

    if (ind == 1)
    {
      return vetErrori;
    }

    if (getAster())
    {
      vetErrori.addElement(" ");
      appo = "L'eventuale presenza di un \"*\" indica che lo stesso errore e' ripetuto piu'";
      appo = appo + aCapo + "volte.";
      vetErrori.addElement(appo);
    }

    if ((!gg.substring(1108,1111).trim().equals("")) &&
        (!gg.substring(1108,1111).trim().equals("000")))
    {
      int nuerr = Integer.valueOf(gg.substring(1108,1111)).intValue();
      vetErrori.addElement(" ");
      appo = "Esistono ulteriori " + nuerr + " errori di tipo formale che comportano lo scarto della";
      appo = appo + aCapo + "dichiarazione.";
      vetErrori.addElement(appo);
    }

    if ((!gg.substring(1111,1114).trim().equals("")) &&
        (!gg.substring(1111,1114).trim().equals("000")))
    {
      int nuerr1 = Integer.valueOf(gg.substring(1111,1114)).intValue();
      vetErrori.addElement(" ");
      appo = "Esistono ulteriori " + nuerr1 + " campi con incongruenze nei dati che comportano lo scarto";
      appo = appo + aCapo + "della dichiarazione.";
      vetErrori.addElement(appo);
    }

    if ((!gg.substring(554,555).trim().equals("")) &&
        (!gg.substring(554,555).trim().equals("0")))
    {
      vetErrori.addElement(" ");
      appo = "Esistono ulteriori errori verificabili mediante il software di controllo.";
      vetErrori.addElement(appo);
    }

    return vetErrori;
  }

  /**
   * The flag at 2306 is read only for kinds starting with "730", so shorter records of other kinds
   * never reach that offset.
   */
  private String getPresenza730()
  {
    String appo = "";
    if (data.substring(27,30).startsWith("730"))
    {
      if (data.substring(2306,2307).equals("1"))
      {
        appo = "Presenza dei dati relativi al modello 730/4";
      }
    }

    return appo;
  }

  public String getModello()
  {
    return recordList;
  }

  /**
   * Both "1" and "2" count as present; every other value, blank included, counts as absent.
   */
  private String getStatoModuloRW()
  {
    String appo = "Modulo RW assente";
    if ((data.substring(603,604).equals("1")) ||
        (data.substring(603,604).equals("2")))
    {
      appo = "Modulo RW presente";
    }

    return appo;
  }

  private String getTitolo()
  {
    String appo = "";
        appo = header.substring(523,553).trim();

    return appo;
  }

  /**
   * The codice fiscale and partita IVA show "---" when blank, "0" or eleven zeros.
   */
  private Vector buildDatiOperazione()
  {
    Vector vetDati = new Vector();
    String CF = data.substring(1853,1864).trim();
    String PA = data.substring(1864,1875).trim();
    String gg = data;

    String CFS = "---";
    String PAS = "---";
    String DATOP = "---";
    if (!CF.trim().equals(""))
    {
      if (!CF.trim().equals("0"))
      {
        if (!CF.trim().equals("00000000000"))
        {
          CFS = CF;
        }
      }
    }
    if (!PA.trim().equals(""))
    {
      if (!PA.trim().equals("0"))
      {
        if (!PA.trim().equals("00000000000"))
        {
          PAS = PA;
        }
      }
    }
    // This first test compares the untrimmed field, so only exactly eight zeros is rejected here.
    // The next two tests catch blank and "0".
    if (!gg.substring(1875,1883).equals("00000000"))
    {
      if (!gg.substring(1875,1883).trim().equals(""))
      {
        if (!gg.substring(1875,1883).trim().equals("0"))
        {
          // The date is stored as ddmmyyyy and printed in the same order with slashes.
          DATOP = gg.substring(1875,1877) + "/" + gg.substring(1877,1879) + "/" +
          gg.substring(1879,1883);
        }
      }
    }
    String appo = "Codice fiscale  : " + CFS;
    vetDati.addElement(appo);
    appo = "Partita IVA     : " + PAS;
    vetDati.addElement(appo);
    appo = "Data dell'operazione straordinaria : " + DATOP;
    vetDati.addElement(appo);

    return vetDati;
  }

  private String getAllegatiSezione()
  {
    String appo = "";
    if (data.substring(599,600).equals("1"))
    {
      if (data.substring(27,30).startsWith("U"))
      {
        appo = "allegati alla dichiarazione";
      }
    }

    return appo;
  }

  private String getPeriodoImposta()
  {
    String appo = "";
    // For IVC only the four characters at 137 are returned, raw and without a label.
    if (data.substring(27,30).equals("IVC"))
    {
      if (!data.substring(137,141).trim().equals(""))
      {
        if (!data.substring(137,141).trim().equals("0000"))
        {
          appo = data.substring(137,141);
        }
      }
    }
    else
    {
      if (!data.substring(137,145).trim().equals(""))
      {
        if (!data.substring(137,145).trim().equals("00000000"))
        {
          if (!data.substring(145,153).trim().equals(""))
          {
            if (!data.substring(145,153).trim().equals("00000000"))
            {
              // The dates are stored as yyyymmdd and printed as dd/mm/yyyy, so 137-145 becomes
              // "143-145/141-143/137-141". Both dates must be non-zero, or the result stays empty.
              appo = "Periodo di imposta: " + data.substring(143,145) + "/" +
              data.substring(141,143) + "/" + data.substring(137,141) + " - " +
              data.substring(151,153) + "/" + data.substring(149,151) + "/" +
              data.substring(145,149);
            }
          }
        }
      }
    }

    return appo;
  }

  /**
   * "---" stands for both blank and "0"; any other character is returned as it is.
   */
  private String getFlag1969()
  {
    String appo = "";
    if (!data.substring(1969,1970).trim().equals(""))
    {
      if (!data.substring(1969,1970).trim().equals("0"))
      {
        appo = data.substring(1969,1970).trim();
      }
      else
      {
        appo = "---";
      }
    }
    else
    {
      appo = "---";
    }

    return appo;
  }

  /**
   * The year at 408 and the month at 406 each fall back to "---" when blank or zero, independently
   * of each other.
   */
  private Vector buildAnnoMese()
  {
    Vector vetMese = new Vector();
    String annoS = "---";
    String meseS = "---";

    if (!data.substring(408,412).trim().equals(""))
    {
      if (!data.substring(408,412).trim().equals("0000"))
      {
        if (!data.substring(408,412).trim().equals("0"))
        {
          annoS = data.substring(408,412);
        }
      }
    }
    if (!data.substring(406,408).trim().equals(""))
    {
      if (!data.substring(406,408).trim().equals("00"))
      {
        if (!data.substring(406,408).trim().equals("0"))
        {
          meseS = data.substring(406,408);
        }
      }
    }
    String appo = "Anno: " + annoS + "      Mese: " + meseS;
    vetMese.addElement(appo);

    return vetMese;
  }

}
