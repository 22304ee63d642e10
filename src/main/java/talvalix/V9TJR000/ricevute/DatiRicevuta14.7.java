package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2014.DiaDecoder;
import java.io.File;
import java.util.Vector;

/**
 * Builds receipt text lines from the fixed-width record in line, with some fields from auxRecord.
 * Every substring assumes the record is long enough: getPresenzaModello730 reads up to offset
 * 2307. A shorter line throws StringIndexOutOfBoundsException.
 */
public class DatiRicevuta14
{

  private Vector riepilogoDenuncia()
  {
    Vector vector = new Vector();
    // Each default is eight characters wide, the same width passed to allineaNumero, so a missing
    // count lines up with a present one.
    String numero_quadri_Z1 = "     ---";
    String numero_quadri_Z2 = "     ---";
    String numero_quadri_Z3 = "     ---";
    String numero_iscritti = "     ---";
    if(!line.substring(135, 143).trim().equals(""))
      numero_iscritti = allineaNumero(line.substring(135, 143).trim(), 8);
    if(!line.substring(143, 146).trim().equals(""))
      numero_quadri_Z1 = allineaNumero(line.substring(143, 146).trim(), 8);
    if(!line.substring(146, 149).trim().equals(""))
      numero_quadri_Z2 = allineaNumero(line.substring(146, 149).trim(), 8);
    if(!line.substring(149, 152).trim().equals(""))
      numero_quadri_Z3 = allineaNumero(line.substring(149, 152).trim(), 8);
    // Two characters at 366 and four at 368 are joined as "MM/YYYY", for example "03" and "2014"
    // give "03/2014".
    String mese_e_anno = (new StringBuffer(String.valueOf(line.substring(366, 368))))
        .append("/").append(line.substring(368, 372)).toString();
    String riepilogo_denuncia_0 = "La presente denuncia relativa al periodo";
    String riepilogo_denuncia = (new StringBuffer("di riferimento ")).append(mese_e_anno).append(" e' composta da:").toString();
    String riepilogo_denuncia_1 = (new StringBuffer("numero iscritti INPDAP: ")).append(numero_iscritti).toString();
    String riepilogo_denuncia_2 = (new StringBuffer("numero quadri Z1      : ")).append(numero_quadri_Z1).toString();
    String riepilogo_denuncia_3 = (new StringBuffer("numero quadri Z2      : ")).append(numero_quadri_Z2).toString();
    String riepilogo_denuncia_4 = (new StringBuffer("numero quadri Z3      : ")).append(numero_quadri_Z3).toString();
    vector.addElement(riepilogo_denuncia_0);
    vector.addElement(riepilogo_denuncia);
    vector.addElement(riepilogo_denuncia_1);
    vector.addElement(riepilogo_denuncia_2);
    vector.addElement(riepilogo_denuncia_3);
    vector.addElement(riepilogo_denuncia_4);
    return vector;
  }


  private Vector riepilogoFornitura()
  {
    Vector vector = new Vector();
    // Here a missing count shows as 0, not "---". The counts sit at 152..169, the same layout as
    // the denuncia counts at 135..152 shifted by 17.
    String numero_quadri_Z1 = "       0";
    String numero_quadri_Z2 = "       0";
    String numero_quadri_Z3 = "       0";
    String numero_iscritti = "       0";
    String mese_e_anno = "";
    String numero_di_fornitura = "";
    if(!line.substring(152, 160).trim().equals(""))
      numero_iscritti = allineaNumero(line.substring(152, 160).trim(), 8);
    if(!line.substring(160, 163).trim().equals(""))
      numero_quadri_Z1 = allineaNumero(line.substring(160, 163).trim(), 8);
    if(!line.substring(163, 166).trim().equals(""))
      numero_quadri_Z2 = allineaNumero(line.substring(163, 166).trim(), 8);
    if(!line.substring(166, 169).trim().equals(""))
      numero_quadri_Z3 = allineaNumero(line.substring(166, 169).trim(), 8);
    // allineaNumero is used here only for its content: the result is trimmed again, so the width 8
    // has no effect on the output.
    String n_fornitura = allineaNumero(auxRecord.substring(445, 449).trim(), 8).trim();
    String anno_fornitura = allineaNumero(auxRecord.substring(449, 453).trim(), 8).trim();
    String riepilogo_fornitura_0 = (new StringBuffer("Il presente file, relativo alla fornitura n. ")).append(n_fornitura).append(" di ").append(anno_fornitura).toString();
    String riepilogo_fornitura_1 = "della denuncia in oggetto, e' composto da:";
    String riepilogo_fornitura = (new StringBuffer("numero iscritti INPDAP: ")).append(numero_iscritti).toString();
    String riepilogo_fornitura_2 = (new StringBuffer("numero quadri Z1      : ")).append(numero_quadri_Z1).toString();
    String riepilogo_fornitura_3 = (new StringBuffer("numero quadri Z2      : ")).append(numero_quadri_Z2).toString();
    String riepilogo_fornitura_4 = (new StringBuffer("numero quadri Z3      : ")).append(numero_quadri_Z3).toString();
    vector.addElement(riepilogo_fornitura_0);
    vector.addElement(riepilogo_fornitura_1);
    vector.addElement(riepilogo_fornitura);
    vector.addElement(riepilogo_fornitura_2);
    vector.addElement(riepilogo_fornitura_3);
    vector.addElement(riepilogo_fornitura_4);
    return vector;
  }


  private Vector numeroRigheCompilate()
  {
    Vector vector = new Vector();
    String numero_di_righi_compilati = "---";
    // Blank, "0" and "000" all count as not filled in and print "---".
    if(!line.substring(412, 420).trim().equals("") && !line.substring(412, 420).trim().equals("000") && !line.substring(412, 420).trim().equals("0"))
      numero_di_righi_compilati = allineaNumero(line.substring(412, 420).trim(), 8).trim();
    String numero_righi = (new StringBuffer("Numero dei righi compilati: ")).append(numero_di_righi_compilati).toString();
    vector.addElement(numero_righi);
    return vector;
  }

  private String getNumeroFornitura()
  {
    String numero_fornitura = "";
    // Returns the trimmed 39 characters at 2000, possibly empty. It is not validated.
    numero_fornitura = line.substring(2000, 2039).trim();
    return numero_fornitura;
  }


  private String getCampo1833()
  {
    String campoOmis = "";
    // Blank content at 1833 yields an empty string. Otherwise the trimmed text is returned.
    if(!line.substring(1833, 1853).trim().equals(""))
      campoOmis = line.substring(1833, 1853).trim();
    return campoOmis;
  }

  /**
   * For any record type starting with "DE", returns the trimmed character at 89. Otherwise returns
   * an empty string.
   */
  private String getTipoDeclaratoria()
  {
    String tipoDeclaratoria = "";
    if(line.substring(27, 30).startsWith("DE"))
    {
      if(line.substring(89, 90).trim().equals("1"));
      tipoDeclaratoria = line.substring(89, 90).trim();
    }
    return tipoDeclaratoria;
  }


  private String getAllegatiUnico()
  {
    String allegati = "";
    // Only record types UNI, U60 and U50 with the flag at 2124 set to "1" report attachments.
    if((line.substring(27, 30).startsWith("UNI") || line.substring(27, 30).startsWith("U60") || line.substring(27, 30).startsWith("U50")) && line.substring(2124, 2125).equals("1"))
      allegati = "allegati alla dichiarazione";
    return allegati;
  }


  public String getInvioAvvisoTelematico()
  {
    String avvisotelematico = "";
    avvisotelematico = line.substring(230, 231).trim();
    return avvisotelematico;
  }


  public String getInvioAvvisoTelematicoStudi()
  {
    String avvisotelematico = "";
    avvisotelematico = line.substring(2176, 2177).trim();
    return avvisotelematico;
  }


  // Reads up to five diagnostic blocks of 106 characters each, starting at offset 622.
  private Vector erroriScarti(int caso)
  {
    Vector vector = new Vector();
    String line = this.line;
    String istruzioni = "";
    int contatore = 622;
    // The flag is reset on every call because getAster() is read after the loop to decide whether
    // to add the "*" note.
    setAsterisco(false);
    auxData = "";
    String dati0 = "";
    String dati1 = "";
    String dati2 = "";
    String dati3 = "";
    String dati4 = "";
    String dati5 = "";
    String dati6 = "";
    int conta = 0;
    String carapace = "\n";
    // Mode "I" joins lines with HTML breaks. Every other mode keeps newlines.
    if(mode.equals("I"))
      carapace = "<br>";
    if(mode.equals("P"))
      carapace = "\n";
    String from = line.substring(18, 27);
    String to = line.substring(605, 614);
    String av = line.substring(54, 74);
    // The header is built only if the first block has content at +18..+22 and caso is not 1. A
    // five-character identifier on an IRA11 record replaces the from/to range.
    if(!line.substring(contatore + 18, contatore + 22).trim().equals("") && caso != 1)
    {
      if(av.trim().length() == 5 && line.substring(27, 32).startsWith("IRA11") && caso != 1)
        vector.addElement((new StringBuffer("Identificativo dichiarazione: ")).append(av).append(carapace).append(" ").append(carapace).toString());
      else
        vector.addElement((new StringBuffer("Record da ")).append(from).append("  a  ").append(to).append(carapace).append(" ").append(carapace).toString());
    }
    for(int i = 1; i < 6; i++)
    {
      if(!line.substring(contatore + 19, contatore + 23).trim().equals(""))
      {
        // A code of "1000" or more goes to decodificaDiagnosi; lower codes are looked up in
        // LeggiScarti. Integer.valueOf throws NumberFormatException if the trimmed code is not
        // numeric.
        int cc = Integer.valueOf(line.substring(contatore + 19, contatore + 23).trim()).intValue();
        String notice_azio9 = "";
        if(cc > 999)
        {
          String mess = decodificaDiagnosi(line.substring(27, 32), line.substring(contatore, contatore + 105));
          // An empty decoding replaces everything gathered so far with the single line "ERRORE",
          // so callers must check for that marker.
          if(mess.equals(""))
          {
            Vector vector1 = new Vector();
            vector1.addElement("ERRORE");
            return vector1;
          }
          vector.addElement("");
          vector.addElement((new StringBuffer(String.valueOf(mess))).append(carapace).append(" ").toString());
        } else
        {
          String numero_scarto = line.substring(contatore + 19, contatore + 23).trim();
          String n_modulo = "";
          if(!line.substring(contatore + 31, contatore + 39).trim().equals("") && !line.substring(contatore + 31, contatore + 39).trim().equals("00000000") && !line.substring(contatore + 31, contatore + 39).trim().equals("0"))
            n_modulo = (new StringBuffer("        N. Modulo: ")).append(line.substring(contatore + 31, contatore + 39).trim()).toString();
          String insert = "        Codice campo: ";
          String record = "";
          if(line.substring(contatore + 17, contatore + 19).trim().equals("00") || line.substring(contatore + 17, contatore + 19).trim().equals("0"))
          {
            insert = "        Progr. campo: ";
            if(line.substring(contatore + 31, contatore + 39).trim().equals("00000000") || line.substring(contatore + 31, contatore + 39).trim().equals("0"))
              record = " (rec. A)";
          }
          if(line.substring(contatore + 17, contatore + 19).trim().equals("01") || line.substring(contatore + 17, contatore + 19).trim().equals("1"))
          {
            insert = "        Progr. campo: ";
            record = " (rec. B)";
          }
          if(line.substring(contatore + 17, contatore + 19).trim().equals("03") || line.substring(contatore + 17, contatore + 19).trim().equals("3"))
          {
            insert = "        Progr. campo: ";
            record = " (rec. B)";
          }
          String natura = "";
          String n_campo = line.substring(contatore + 23, contatore + 31).trim();
          // These checks run in order and later ones overwrite earlier ones. Code 0108 turns any
          // record label into "rec. M", 0007 drops the field part, and type 05 clears field and
          // label together.
          if(line.substring(contatore + 19, contatore + 23).equals("0108"))
          {
            record = " (rec. M)";
            natura = (new StringBuffer(" - sede: ")).append(line.substring(2277, 2280)).toString();
          }
          if(line.substring(contatore + 19, contatore + 23).equals("0007"))
          {
            n_campo = "";
            insert = "";
          }
          if(line.substring(contatore + 17, contatore + 19).trim().equals("05") || line.substring(contatore + 17, contatore + 19).trim().equals("5"))
          {
            n_campo = "";
            insert = "";
            record = "";
          }
          vector.addElement("");
          vector.addElement((new StringBuffer("Codice errore: ")).append(numero_scarto).append(n_modulo).append(insert).append(n_campo).append(record).toString());
          // A type 03 block ends the method here, so later blocks, the asterisk note and the
          // trailing counters are not emitted.
          if(line.substring(contatore + 17, contatore + 19).trim().equals("03") || line.substring(contatore + 17, contatore + 19).trim().equals("3"))
          {
            String progr_campo_inc = line.substring(contatore + 55, contatore + 90).trim();
            vector.addElement((new StringBuffer(String.valueOf(progr_campo_inc))).append(carapace).append(" ").toString());
            return vector;
          }
          LeggiScarti tab = new LeggiScarti(line.substring(30, 32), numero_scarto, mode);
          String scarto = tab.getDescrizione();
          if(scarto.trim().equals(""))
          {
            Vector vector1 = new Vector();
            vector1.addElement("ERRORE");
            return vector1;
          }
          if(line.substring(contatore + 19, contatore + 23).equals("0007"))
            vector.addElement((new StringBuffer(String.valueOf(scarto))).append(carapace).append(" ").toString());
          else
          {
            vector.addElement(scarto);
            String limi = "";
            String valo = line.substring(contatore + 39, contatore + 71);
            String azio8 = "";
            // The marker is ignored when caso is 1. Any marked block sets the flag that adds the
            // explanatory note after the loop.
            if(caso != 1 && line.substring(contatore + 105, contatore + 106).trim().equals("*"))
            {
              azio8 = "  *";
              setAsterisco(true);
            }
            vector.addElement((new StringBuffer("Valore: [")).append(valo).append(natura).append("]").append(azio8).append(carapace).append(" ").toString());
          }
        }
      }
      contatore += 106;
    }

    // With caso 1 only the block lines are returned, with no header, asterisk note or counters.
    if(caso == 1)
      return vector;
    if(getAster())
    {
      vector.addElement(" ");
      vector.addElement((new StringBuffer("L'eventuale presenza di un \"*\" indica che lo stesso errore e' ripetuto piu'")).append(carapace).append("volte.").toString());
    }
    if(!line.substring(1152, 1155).trim().equals("") && !line.substring(1152, 1155).trim().equals("000"))
    {
      vector.addElement(" ");
      // The counter is parsed after the trim check, so leading zeros drop out: "012" gives "12".
      vector.addElement((new StringBuffer("Esistono ulteriori ")).append(Integer.valueOf(line.substring(1152, 1155)).intValue()).append(" errori di tipo formale che comportano lo scarto della").append(carapace).append("dichiarazione.").toString());
    }
    if(!line.substring(1155, 1158).trim().equals("") && !line.substring(1155, 1158).trim().equals("000"))
    {
      vector.addElement(" ");
      vector.addElement((new StringBuffer("Esistono ulteriori ")).append(Integer.valueOf(line.substring(1155, 1158)).intValue()).append(" campi con incongruenze nei dati che comportano lo scarto").append(carapace).append("della dichiarazione.").toString());
    }
    if(!line.substring(1806, 1807).trim().equals("") && !line.substring(1806, 1807).trim().equals("0"))
    {
      vector.addElement(" ");
      vector.addElement("Esistono ulteriori errori verificabili mediante il software di controllo.");
    }
    return vector;
  }

  // Reads up to five diagnostic blocks of 106 characters each, starting at offset 578.
  private Vector erroriRecord(int caso)
  {
    Vector vector = new Vector();
    String line = this.line;
    String istruzioni = "";
    int contatore = 578;
    setAsterisco(false);
    auxData = "";
    String dati0 = "";
    String dati1 = "";
    String dati2 = "";
    String dati3 = "";
    String dati4 = "";
    String dati5 = "";
    String dati6 = "";
    int conta = 0;
    String carapace = "\n";
    if(mode.equals("I"))
      carapace = "<br>";
    if(mode.equals("P"))
      carapace = "\n";
    String from = line.substring(18, 27);
    String to = line.substring(80, 89);
    if(!line.substring(578 + 18, 578 + 22).trim().equals("") && caso != 1)
      vector.addElement((new StringBuffer("Record da ")).append(from).append("  a  ").append(to).append(carapace).append(" ").append(carapace).toString());
    for(int i = 1; i < 6; i++)
    {
      if(!line.substring(contatore + 19, contatore + 23).trim().equals(""))
      {
        int cc = Integer.valueOf(line.substring(contatore + 19, contatore + 23).trim()).intValue();
        if(cc > 999)
        {
          String notice_azio9 = "";
          String mess = decodificaDiagnosi(line.substring(27, 32), line.substring(contatore, contatore + 105));
          if(mess.equals(""))
          {
            Vector vector1 = new Vector();
            vector1.addElement("ERRORE");
            return vector1;
          }
          vector.addElement("");
          vector.addElement((new StringBuffer(String.valueOf(mess))).append(carapace).append(" ").toString());
        } else
        {
          String numero_scarto = line.substring(contatore + 19, contatore + 23).trim();
          String n_modulo = "";
          if(!line.substring(contatore + 31, contatore + 39).trim().equals("") && !line.substring(contatore + 31, contatore + 39).trim().equals("00000000") && !line.substring(contatore + 31, contatore + 39).trim().equals("0"))
            n_modulo = (new StringBuffer("        N. Modulo: ")).append(line.substring(contatore + 31, contatore + 39).trim()).toString();
          String insert = "        Codice campo: ";
          String record = "";
          if(line.substring(contatore + 17, contatore + 19).trim().equals("00") || line.substring(contatore + 17, contatore + 19).trim().equals("0"))
          {
            insert = "        Progr. campo: ";
            if(line.substring(contatore + 31, contatore + 39).trim().equals("00000000") || line.substring(contatore + 31, contatore + 39).trim().equals("0"))
              record = " (rec. A)";
          }
          if(line.substring(contatore + 17, contatore + 19).trim().equals("01") || line.substring(contatore + 17, contatore + 19).trim().equals("1"))
          {
            insert = "        Progr. campo: ";
            record = " (rec. B)";
          }
          if(line.substring(contatore + 17, contatore + 19).trim().equals("03") || line.substring(contatore + 17, contatore + 19).trim().equals("3"))
          {
            insert = "        Progr. campo: ";
            record = " (rec. B)";
          }
          String n_campo = line.substring(contatore + 23, contatore + 31).trim();
          if(line.substring(contatore + 19, contatore + 23).equals("0007"))
          {
            n_campo = "";
            insert = "";
          }
          vector.addElement("");
          vector.addElement((new StringBuffer("Codice errore: ")).append(numero_scarto).append(n_modulo).append(insert).append(n_campo).append(record).toString());
          if(line.substring(contatore + 17, contatore + 19).trim().equals("03") || line.substring(contatore + 17, contatore + 19).trim().equals("3"))
          {
            String progr_campo_inc = line.substring(contatore + 55, contatore + 90).trim();
            vector.addElement((new StringBuffer(String.valueOf(progr_campo_inc))).append(carapace).append(" ").toString());
            return vector;
          }
          // Code 0021 is rendered by fiscalCodeErrors in mode "I", whatever this.mode is. auxData
          // is set to "1" before that call. An empty result adds no lines for this block.
          if(numero_scarto.equals("0021"))
          {
            Vector vector2 = new Vector();
            auxData = "1";
            vector2 = fiscalCodeErrors(line, "I");
            if(vector2.size() != 0)
            {
              for(int oo = 0; oo < vector2.size(); oo++)
                vector.addElement((String)vector2.elementAt(oo));

            }
          } else
          {
            LeggiScarti tab = new LeggiScarti(line.substring(30, 32), numero_scarto, mode);
            String scarto = tab.getDescrizione();
            if(scarto.trim().equals(""))
            {
              Vector vector1 = new Vector();
              vector1.addElement("ERRORE");
              return vector1;
            }
            if(line.substring(contatore + 19, contatore + 23).equals("0007"))
              vector.addElement((new StringBuffer(String.valueOf(scarto))).append(carapace).append(" ").toString());
            else
            {
              vector.addElement(scarto);
              String limi = "";
              String valo = line.substring(contatore + 39, contatore + 71);
              String azio8 = "";
              if(caso != 1 && line.substring(contatore + 105, contatore + 106).trim().equals("*"))
              {
                azio8 = "  *";
                setAsterisco(true);
              }
              vector.addElement((new StringBuffer("Valore: [")).append(valo).append("]").append(azio8).append(carapace).append(" ").toString());
            }
          }
        }
      }
      contatore += 106;
    }

    if(caso == 1)
      return vector;
    if(getAster())
    {
      vector.addElement(" ");
      vector.addElement((new StringBuffer("L'eventuale presenza di un \"*\" indica che lo stesso errore e' ripetuto piu'")).append(carapace).append("volte.").toString());
    }
    if(!line.substring(1108, 1111).trim().equals("") && !line.substring(1108, 1111).trim().equals("000"))
    {
      vector.addElement(" ");
      vector.addElement((new StringBuffer("Esistono ulteriori ")).append(Integer.valueOf(line.substring(1108, 1111)).intValue()).append(" errori di tipo formale che comportano lo scarto della").append(carapace).append("dichiarazione.").toString());
    }
    if(!line.substring(1111, 1114).trim().equals("") && !line.substring(1111, 1114).trim().equals("000"))
    {
      vector.addElement(" ");
      vector.addElement((new StringBuffer("Esistono ulteriori ")).append(Integer.valueOf(line.substring(1111, 1114)).intValue()).append(" campi con incongruenze nei dati che comportano lo scarto").append(carapace).append("della dichiarazione.").toString());
    }
    // This flag is at 554 here, but at 1806 in erroriScarti.
    if(!line.substring(554, 555).trim().equals("") && !line.substring(554, 555).trim().equals("0"))
    {
      vector.addElement(" ");
      vector.addElement("Esistono ulteriori errori verificabili mediante il software di controllo.");
    }
    return vector;
  }


  private String getPresenzaModello730()
  {
    String dati730 = "";
    // Needs both a 730 record type and the flag at 2306 set to "1".
    if(line.substring(27, 30).startsWith("730") && line.substring(2306, 2307).equals("1"))
      dati730 = "Presenza dei dati relativi al modello 730/4";
    return dati730;
  }

  public String getModello()
  {
    return bankData;
  }

  private String getStatoModuloRW()
  {
    String stato_modulo_RW = "";
    stato_modulo_RW = "Modulo RW assente";
    // Only "1" and "2" count as present. Blank or any other value reports the module as absent.
    if(line.substring(603, 604).equals("1") || line.substring(603, 604).equals("2"))
      stato_modulo_RW = (new StringBuffer("Modulo RW presente")).toString();
    return stato_modulo_RW;
  }

  private String getAnnotazioni()
  {
    String annotazioniComunicatiRicevuti = "";
    // Reads auxRecord, not line. auxRecord must be at least 553 characters.
    annotazioniComunicatiRicevuti = auxRecord.substring(523, 553).trim();
    return annotazioniComunicatiRicevuti;
  }


  private Vector riepilogoSoggetto()
  {
    Vector vector_operazioni = new Vector();
    String line = this.line;
    String f_cf = line.substring(1853, 1864).trim();
    String f_piva = this.line.substring(1864, 1875).trim();
    String operaz_straord = "---";
    String p_iva = "---";
    String cod_f = "---";
    // Blank, "0" and eleven zeros all mean no code, shown as "---".
    if(!f_cf.trim().equals("") && !f_cf.trim().equals("0") && !f_cf.trim().equals("00000000000"))
      cod_f = f_cf;
    if(!f_piva.trim().equals("") && !f_piva.trim().equals("0") && !f_piva.trim().equals("00000000000"))
      p_iva = f_piva;
    // Eight characters are split 2/2/4 and joined with slashes, so "ddmmyyyy" becomes
    // "dd/mm/yyyy". All zeros or blank keep "---".
    if(!line.substring(1875, 1883).equals("00000000") && !line.substring(1875, 1883).trim().equals("") && !line.substring(1875, 1883).trim().equals("0"))
      operaz_straord = (new StringBuffer(String.valueOf(line.substring(1875, 1877)))).append("/").append(line.substring(1877, 1879)).append("/").append(line.substring(1879, 1883)).toString();
    cod_f = (new StringBuffer("Codice fiscale  : ")).append(cod_f).toString();
    p_iva = (new StringBuffer("Partita IVA     : ")).append(p_iva).toString();
    operaz_straord = (new StringBuffer("Data dell'operazione straordinaria : ")).append(operaz_straord).toString();
    vector_operazioni.addElement(cod_f);
    vector_operazioni.addElement(p_iva);
    vector_operazioni.addElement(operaz_straord);
    return vector_operazioni;
  }


  private String getAllegatiGenerici()
  {
    String allegati = "";
    // Unlike getAllegatiUnico, this accepts any record type starting with "U" and reads the flag
    // at 599.
    if(line.substring(599, 600).equals("1") && line.substring(27, 30).startsWith("U"))
      allegati = "allegati alla dichiarazione";
    return allegati;
  }

  private static String fileSeparator = File.separator;
  private String bankData = "";
  private String auxRecord = "";
  private String line = "";
  private String mode = "";
  private String auxData = "";
  private DiaDecoder decoder = null;

}
