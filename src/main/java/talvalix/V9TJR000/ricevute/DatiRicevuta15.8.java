package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2015.DiaDecoder;
import java.io.File;
import java.util.Vector;

/**
 * Wraps one fixed-width receipt record held as a String. Every accessor cuts fixed offsets out of
 * dataRecord or caseText, so a record shorter than the furthest offset read makes substring throw
 * StringIndexOutOfBoundsException.
 */
public class DatiRicevuta15  {

  private static String fileSeparator = File.separator;
  private String modello = "";
  private String caseText = "";
  private String dataRecord = "";
  private String outputFormat = "";
  private String codiceFiltro = ""; 
  private String retryFlag = "";

  private DiaDecoder decoder = null;





  /* Builds the list of diagnostics for up to five error blocks of 106 chars each */
  private Vector buildErrorReport(int modo) {


    Vector errors = new Vector();
    String name = dataRecord;
    String ter = "";
    int inizio = 578;

    // The asterisk state is reset on every call, so only a block read by this call can turn the
    // footnote on.
    setAsterisco(false);
    retryFlag = "";
    String numero = "";
    String nome = "";
    String cognome = "";
    String nascita = "";
    String comuneNascita = "";
    String sigla = "";
    String sesso = "";
    int i = 0;

    String separatore = "\n";

    // "I" output uses HTML line breaks; any other format uses "\n".
    if (outputFormat.equals("I")) separatore = "<br>";

    if (outputFormat.equals("P")) separatore = "\n";

    String da = name.substring(18,27);
    String a = name.substring(80,89);
    // The header range is taken from the record, not from a block. It is written only when the
    // first block has something at offsets 18..22.
    if (!name.substring(18 + inizio, 22 + inizio).trim().equals("") && modo != 1)
       errors.addElement("Record da " + da + "  a  " + a + separatore + " " + separatore);

    int z = 1;
    // Five error blocks of 106 characters each start at 578, 684, 790, 896 and 1002. The last one
    // ends at 1108, which is where the trailing counters begin. The record must therefore hold at
    // least 1114 characters, or substring throws.
    while (z < 6) {

      if (!name.substring(19 + inizio, 23 + inizio).trim().equals("")) {
         // A non-blank code must be numeric, or Integer.valueOf throws NumberFormatException.
         // Codes above 999 go to the diagnostic decoder; lower ones are looked up by LeggiScarti.
         int codice = Integer.valueOf(name.substring(19 + inizio, 23 + inizio).trim()).intValue();

         if (codice > 999) {
            String codiceDiagnostico = decodificaDiagnostico(name.substring(27,32), name.substring(inizio, 105 + inizio));
            // An empty decoding throws away everything collected so far. The caller then gets a
            // one-element Vector holding only "ERRORE". The same rule applies to an empty
            // LeggiScarti description.
            if (codiceDiagnostico.equals("")) {
               Vector errore = new Vector();
               errore.addElement("ERRORE");
               return errore;
            }
            errors.addElement("");
            errors.addElement(codiceDiagnostico + separatore + " ");
         } else {

          String modulo = name.substring(19 + inizio, 23 + inizio).trim();
          String numModulo = "";
          String codiceCampo = "";
          String quadro = "";

          // A module number that is blank, "0" or "00000000" is not printed.
          if (!name.substring(31 + inizio, 39 + inizio).trim().equals(""))
            if (!name.substring(31 + inizio, 39 + inizio).trim().equals("00000000"))
              if (!name.substring(31 + inizio, 39 + inizio).trim().equals("0"))
                 numModulo = "        N. Modulo: " + name.substring(31 + inizio, 39 + inizio).trim();


          codiceCampo = "        Codice campo: ";


          // Record type 0 is labelled "rec. A" only when the module number is zero. Types 1 and 3
          // are always labelled "rec. B".
          if (name.substring(17 + inizio, 19 + inizio).trim().equals("00") || name.substring(17 + inizio, 19 + inizio).trim().equals("0")) {
             codiceCampo = "        Progr. campo: ";
             if (name.substring(31 + inizio, 39 + inizio).trim().equals("00000000") || name.substring(31 + inizio, 39 + inizio).trim().equals("0"))
	        quadro = " (rec. A)";
          }

          if (name.substring(17 + inizio, 19 + inizio).trim().equals("01") || name.substring(17 + inizio, 19 + inizio).trim().equals("1")) {
             codiceCampo = "        Progr. campo: ";
             quadro = " (rec. B)";
          }


          if (name.substring(17 + inizio, 19 + inizio).trim().equals("03") || name.substring(17 + inizio, 19 + inizio).trim().equals("3")) {
             codiceCampo = "        Progr. campo: ";
             quadro = " (rec. B)";
          }


          String progr = name.substring(23 + inizio, 31 + inizio).trim();
          // This comparison is not trimmed, so only the exact four characters "0007" match. For
          // that module the field label and progressive number are dropped, and no "Valore" line
          // is written.
          if (name.substring(19 + inizio, 23 + inizio).equals("0007")) {
             progr = "";
             codiceCampo = "";
          }
   
          errors.addElement("");
          errors.addElement("Codice errore: " + modulo + numModulo + codiceCampo + progr + quadro);

          // For record type 3, the text at block offsets 55..90 is added and the method returns at
          // once. Later blocks, the asterisk note and the counters are then skipped, even when
          // modo is not 1.
          if (name.substring(17 + inizio, 19 + inizio).trim().equals("03") || name.substring(17 + inizio, 19 + inizio).trim().equals("3")) {
             String codiceComune2 = name.substring(55 + inizio, 90 + inizio).trim();
             errors.addElement(codiceComune2 + separatore + " ");
             return errors;
          }

          if (modulo.equals("0021")) {
             Vector err = new Vector();
             retryFlag = "1";
             err = fiscalCodeMessages(dataRecord,"I");
             if (err.size() != 0)
                for (int ijk = 0; ijk < err.size(); ijk++)
                   errors.addElement((String)err.elementAt(ijk));
          } else {

          LeggiScarti leggiScarti = new LeggiScarti(dataRecord.substring(30, 32), modulo, outputFormat);
          String descrizione = leggiScarti.getDescrizione();
          if (descrizione.trim().equals("")) {
             Vector errore = new Vector();
             errore.addElement("ERRORE");
             return errore;
          }
          if (name.substring(19 + inizio, 23 + inizio).equals("0007"))
             errors.addElement(descrizione + separatore + " ");
          else {
             errors.addElement(descrizione);
             String provaco = "";


              
             String valore = name.substring(39 + inizio, 71 + inizio);
             String stringa = "";
             if (modo != 1) {
             // A "*" in the last character of the block marks a repeated error. It adds the
             // footnote after the loop.
             if (name.substring(105 + inizio, 106 + inizio).trim().equals("*")) {
                stringa = "  *";
                setAsterisco(true);
             }
             }



             errors.addElement("Valore: [" + valore + "]" + stringa + separatore + " ");
          }

          }
         }
      }
      inizio = inizio + 106;
      z++;
    }
    // With modo 1 there is no header, the asterisk flag is never set, and the footnotes and
    // counters below are left out.
    if (modo == 1) return errors;

    if (getAster()) {
       errors.addElement(" ");  
       errors.addElement("L'eventuale presenza di un \"*\" indica che lo stesso errore e' ripetuto piu'" + separatore + "volte.");
    }
    if (!(name.substring(1107 + 1, 1110 + 1).trim().equals(""))) {
    if (!(name.substring(1107 + 1, 1110 + 1).trim().equals("000"))) { 
       errors.addElement(" ");
       // The three characters are parsed untrimmed, so they must all be digits; a space-padded
       // count would throw. "000" and blank are skipped above.
       int des = Integer.valueOf(name.substring(1107 + 1, 1110 + 1)).intValue();
       errors.addElement("Esistono ulteriori " + des + " errori di tipo formale che comportano lo scarto della" + separatore + "dichiarazione.");
    }
    }
    if (!(name.substring(1110 + 1, 1113 + 1).trim().equals(""))) {
    if (!(name.substring(1110 + 1, 1113 + 1).trim().equals("000"))) { 
       errors.addElement(" ");
       int des = Integer.valueOf(name.substring(1110 + 1, 1113 + 1)).intValue();
       errors.addElement("Esistono ulteriori " + des + " campi con incongruenze nei dati che comportano lo scarto" + separatore + "della dichiarazione.");
    }
    }
    // This single character at 554 only toggles a generic note; its value is not printed.
    if (!(name.substring(553 + 1, 554 + 1).trim().equals(""))) {
    if (!(name.substring(553 + 1, 554 + 1).trim().equals("0"))) { 
       errors.addElement(" "); 
       errors.addElement("Esistono ulteriori errori verificabili mediante il software di controllo.");
    }
    }
    return errors;


  }

  
  private String describe730Presence() {
    String fpresenza = "";
    // Most offsets are written as "position - 3". For example, 30 - 3 .. 33 - 3 reads characters
    // 27..29, the three-character type code that the other methods compare against.
    if (dataRecord.substring(30 - 3, 33 - 3).startsWith("730")) {
      // Reads character 2306, so any 730 record must be at least 2307 characters long.
      if (dataRecord.substring(2309 - 3, 2310 - 3).equals("1"))
        fpresenza = "Presenza dei dati relativi al modello 730/4";
    }
    return fpresenza;
  }

  public String getModello() {
    return modello;
  }


  private String rwModuleStatus() {
    String modrw = "Modulo RW assente";
    // Only "1" or "2" counts as present; any other character reads as absent.
    if (dataRecord.substring(606 - 3, 607 - 3).equals("1") || dataRecord.substring(606 - 3, 607 - 3).equals("2"))
       modrw = "Modulo RW presente";
    return modrw;
  }

  private String getNoteText() {
    String note = "";
    // caseText offsets use "- 4", not "- 3", so this reads characters 523..553.
    note = caseText.substring(527 - 4, 557 - 4).trim();
    return note;
  }



  private Vector buildExtraordinaryOperation() {
    Vector vett = new Vector(); 


    String c = dataRecord.substring(1856 - 3, 1867 - 3).trim();
    String cf = dataRecord.substring(1867 - 3, 1878 - 3).trim();
    if (c.trim().equals("") || c.trim().equals("0") || c.trim().equals("00000000000")) c = "---";
    if (cf.trim().equals("") || cf.trim().equals("0") || cf.trim().equals("00000000000")) cf = "---";
    String dop = "---";
    if (!dataRecord.substring(1878 - 3, 1886 - 3).equals("00000000"))
       if (!dataRecord.substring(1878 - 3, 1886 - 3).trim().equals(""))
          if (!dataRecord.substring(1878 - 3, 1886 - 3).trim().equals("0"))
             dop = dataRecord.substring(1878 - 3, 1880 - 3) + "/" + dataRecord.substring(1880 - 3, 1882 - 3) + "/" + dataRecord.substring(1882 - 3, 1886 - 3);

    vett.addElement("Codice fiscale  : " + c);
    vett.addElement("Partita IVA     : " + cf);
    vett.addElement("Data dell'operazione straordinaria : " + dop);

    return vett;
  }

  private String getAttachmentNote() {
    String strano = "";
    // Both conditions are needed: the flag at 599 and a type code starting with "U".
    if (dataRecord.substring(602 - 3, 603 - 3).equals("1"))
       if (dataRecord.substring(30 - 3, 33 - 3).startsWith("U"))
          strano = "allegati alla dichiarazione";
    return strano;
  }


  private Vector buildSubjectDetails() {
    Vector vett = new Vector(); 
    String name = dataRecord;
    String cf = name.substring(344 - 3, 360 - 3).trim();
    String cognome = name.substring(360 - 3, 420 - 3);
    String eventi = "---";
    if (!(name.substring(450 - 3, 451 - 3).trim().equals(""))) 
    if (!(name.substring(450 - 3, 451 - 3).trim().equals("0"))) 
       eventi = name.substring(450 - 3, 451 - 3).trim(); 
    String categorie = "---";
    if (!(name.substring(451 - 3, 453 - 3).trim().equals(""))) 
    if (!(name.substring(451 - 3, 453 - 3).trim().equals("00"))) 
       categorie = name.substring(451 - 3, 453 - 3).trim(); 
    String esclusioni = "---";
    if (!(name.substring(453 - 3, 454 - 3).trim().equals(""))) 
    if (!(name.substring(453 - 3, 454 - 3).trim().equals("0"))) 
       esclusioni = name.substring(453 - 3, 454 - 3).trim(); 

    String etich = "";
    String codece = "---";
    String nome = "---";

    if (!cognome.trim().equals("") || !cf.trim().equals("")) { 
       // The fiscal code is shown only when the name field holds a real value. With only a code
       // present, "---" stays.
       if (!cognome.trim().equals("") && !cognome.trim().equals("0") && !cognome.trim().equals("0000000000000000")) codece = cf;
       if (!cognome.trim().equals("")) nome = cognome;

       // A 16-character code splits the 60-character name field. The first 24 characters are the
       // surname and the rest the first name, joined by one space. Any other length is printed
       // whole as a company name.
       if (cf.trim().length() == 16) {
          if (!cognome.trim().equals("")) 
             nome = cognome.substring(0,24).trim() + " " + cognome.substring(24).trim(); 
          etich = "Cognome e nome  : ";
       }
       if (cf.trim().length() != 16) {
          etich = "Denominazione   : ";
          if (!cognome.trim().equals("")) nome = cognome.trim(); 
       }
    } else {
      etich = "Cognome e nome  : ";
    }

    nome = removeParentheses(nome);

    Vector prova = new Vector(); 
    // Names longer than 39 characters are split, and only the first two pieces are printed.
    if ( nome.length() > 39 )
       prova = splitAtWidth(nome,39);
    else
      prova.addElement(nome);
    vett.addElement("Codice fiscale  : " + codece);
    vett.addElement(etich + prova.elementAt(0));
    if (prova.size() > 1)    
    vett.addElement("  " + prova.elementAt(1));
    vett.addElement(" ");
    vett.addElement("Categorie particolari: " + categorie);
    vett.addElement("Eventi eccezionali   : " + eventi);
    vett.addElement("Casi di esclusione   : " + esclusioni);
    return vett; 
  } 

 private String getTaxPeriod() {
   String disimpegno = "";


    if (dataRecord.substring(30 - 3, 33 - 3).equals("IVC")) {
       if (dataRecord.substring(140 - 3, 144 - 3).trim().equals(""))
          disimpegno = "";
       else {
          if (dataRecord.substring(140 - 3, 144 - 3).trim().equals("0000")) return disimpegno;
          // For IVC only a four-character year is kept; "0000" gives an empty result.
          disimpegno = dataRecord.substring(140 - 3, 144 - 3);
       }
    } else {
       if (dataRecord.substring(140 - 3, 148 - 3).trim().equals("") ||
           dataRecord.substring(148 - 3, 156 - 3).trim().equals("") ||
           dataRecord.substring(140 - 3, 148 - 3).trim().equals("00000000") ||
           dataRecord.substring(148 - 3, 156 - 3).trim().equals("00000000")) 
           disimpegno = "";
       else
          disimpegno = "Periodo di imposta: " + dataRecord.substring(146 - 3, 148 - 3) + "/" + dataRecord.substring(144 - 3, 146 - 3) + "/" + dataRecord.substring(140 - 3, 144 - 3) + " - " + dataRecord.substring(154 - 3, 156 - 3) + "/" + dataRecord.substring(152 - 3, 154 - 3) + "/" + dataRecord.substring(148 - 3, 152 - 3);
    }
   return disimpegno;


 }

 private String formatTaxPeriod() {
   String disimpegno = "";


       if (dataRecord.substring(140 - 3, 148 - 3).trim().equals("") ||
           dataRecord.substring(148 - 3, 156 - 3).trim().equals("") ||
           dataRecord.substring(140 - 3, 148 - 3).trim().equals("00000000") ||
           dataRecord.substring(148 - 3, 156 - 3).trim().equals("00000000")) 
           disimpegno = "";
       else
          disimpegno = dataRecord.substring(146 - 3, 148 - 3) + "/" + dataRecord.substring(144 - 3, 146 - 3) + "/" + dataRecord.substring(140 - 3, 144 - 3) + " - " + dataRecord.substring(154 - 3, 156 - 3) + "/" + dataRecord.substring(152 - 3, 154 - 3) + "/" + dataRecord.substring(148 - 3, 152 - 3);
   return disimpegno;


 }


 private String getFlagCode() {
   String flag = "";
   // Blank or "0" prints "---"; any other character is shown as is.
   if (dataRecord.substring(1971 - 3, 1972 - 3).trim().equals("") ||
       dataRecord.substring(1971 - 3, 1972 - 3).trim().equals("0")) flag = "---"; else flag = dataRecord.substring(1971 - 3, 1972 - 3).trim();
   return flag;
 }

 private Vector buildYearMonth() {
   Vector ver = new Vector(); 
   String name = dataRecord;
   String anno = "---";
   String mese = "---"; 
   // These offsets are absolute, without the "- 3" shift used elsewhere.
   if (!name.substring(408, 412).trim().equals("") &&
       !name.substring(408, 412).trim().equals("0000") &&
       !name.substring(408, 412).trim().equals("0")) 
       anno = name.substring(408, 412);
   if (!name.substring(406, 408).trim().equals("") &&
       !name.substring(406, 408).trim().equals("00") &&
       !name.substring(406, 408).trim().equals("0")) 
       mese = name.substring(406, 408);

   ver.addElement("Anno: " + anno + "      Mese: " + mese);
   return ver;
 }

 private Vector buildIntermediaryInfo() {
   Vector vett = new Vector(); 
   String name = dataRecord;

   String intermediario = "---";
   String data = "---";
   if (!name.substring(263, 279).trim().equals("")) 
   if (!name.substring(263, 279).trim().equals("0000000000000000")) 
   if (!name.substring(263, 279).trim().equals("0")) 
       intermediario = name.substring(263, 279).trim();

   // Character 605 picks where the commitment date sits. Values 1 and 4 read 283..291, 2 reads
   // 368..376 and 3 reads 365..373. Any other value leaves "---".
   if (name.substring(608 - 3, 609 - 3).trim().equals("1") ||
       name.substring(608 - 3, 609 - 3).trim().equals("4")) {
       if (!name.substring(283, 291).trim().equals(""))
          if (!name.substring(283, 291).trim().equals("00000000"))
             if (!name.substring(283, 291).trim().equals("0")) 
             data = name.substring(283, 285) + "/" + name.substring(285, 287) + "/" + name.substring(287, 291);
   } else {
       if (name.substring(608 - 3, 609 - 3).trim().equals("2")) { 
           if (!name.substring(368, 376).trim().equals(""))
              if (!name.substring(368, 376).trim().equals("00000000"))
                 if (!name.substring(368, 376).trim().equals("0"))
                 data = name.substring(368, 370) + "/" + name.substring(370, 372) + "/" + name.substring(372, 376);
           if (!name.substring(355, 380).trim().equals(""))
               ;
       } else
       if (name.substring(608 - 3, 609 - 3).trim().equals("3")) { 
           if (!name.substring(365, 373).trim().equals(""))
              if (!name.substring(365, 373).trim().equals("00000000"))
                 if (!name.substring(365, 373).trim().equals("0")) 
                 data = name.substring(365, 367) + "/" + name.substring(367, 369) + "/" + name.substring(369, 373);
           if (!name.substring(355, 365).trim().equals(""))
               ;
       }
   }

   String impegno1 = "";
   String impegno2 = "";
   // The type code picks the wording. Characters 280 and 281 are independent flags, so both lines
   // can appear.
   if (dataRecord.substring(30 - 3, 33 - 3).equals("CCN")) { 
       if (name.substring(280, 281).equals("1")) impegno1 = "Comunicazione predisposta dalla consolidante";
       if (name.substring(281, 282).equals("1")) impegno2 = "Comunicazione predisposta dal soggetto che la trasmette";
   } else {
       if (dataRecord.substring(30 - 3, 33 - 3).equals("CTR")) { 
           if (name.substring(280, 281).equals("1")) impegno1 = "Comunicazione predisposta dal soggetto che la trasmette";
           if (name.substring(281, 282).equals("1")) impegno2 = "Comunicazione predisposta dall'interessato";
       } else {
            if (dataRecord.substring(30 - 3, 33 - 3).equals("IVC")) {
               if (name.substring(280, 281).equals("1")) impegno1 = "Dichiarazione predisposta dal contribuente";
               if (name.substring(281, 282).equals("1")) impegno2 = "Dichiarazione predisposta dal soggetto che la trasmette";
            } else {
               // Character 279 holds a single value, so at most one of the two lines is set for
               // these types.
               if (name.substring(279, 280).equals("1")) impegno1 = "Dichiarazione predisposta dal contribuente";
               if (name.substring(279, 280).equals("2")) impegno2 = "Dichiarazione predisposta dal soggetto che la trasmette";
            }
       }
   }



   vett.addElement("Codice fiscale dell'intermediario: " + intermediario);
   vett.addElement("Data dell'impegno: " + data);
   if (!impegno1.equals("")) vett.addElement(impegno1); 
   if (!impegno2.equals("")) vett.addElement(impegno2); 
   return vett; 
 }



 private Vector buildIntermediaryDetails() {
   Vector vett = new Vector(); 
   String name = dataRecord;

   String intermediario = "---";
   String data = "---";
   // Blank, "0" or sixteen zeros all mean no intermediary and print "---".
   if (!name.substring(120 - 3, 136 - 3).trim().equals("")) 
   if (!name.substring(120 - 3, 136 - 3).trim().equals("0000000000000000")) 
   if (!name.substring(120 - 3, 136 - 3).trim().equals("0")) 
       intermediario = name.substring(120 - 3, 136 - 3).trim();

   // Same selector as buildIntermediaryInfo, read with the "- 3" shift from character 54. The
   // dates come from 177..185, 68..76 or 65..73.
   if (name.substring(57 - 3, 58 - 3).trim().equals("1") ||
       name.substring(57 - 3, 58 - 3).trim().equals("4")) {
       if (!name.substring(180 - 3, 188 - 3).trim().equals(""))
          if (!name.substring(180 - 3, 188 - 3).trim().equals("00000000"))
             if (!name.substring(180 - 3, 188 - 3).trim().equals("0")) 
             data = name.substring(180 - 3, 182 - 3) + "/" + name.substring(182 - 3, 184 - 3) + "/" + name.substring(184 - 3, 188 - 3);
   } else {
       if (name.substring(57 - 3, 58 - 3).trim().equals("2")) { 
           if (!name.substring(71 - 3, 79 - 3).trim().equals(""))
              if (!name.substring(71 - 3, 79 - 3).trim().equals("00000000"))
                 if (!name.substring(71 - 3, 79 - 3).trim().equals("0"))
                 data = name.substring(71 - 3, 73 - 3) + "/" + name.substring(73 - 3, 75 - 3) + "/" + name.substring(75 - 3, 79 - 3);
           if (!name.substring(58 - 3, 83 - 3).trim().equals(""))
               ;
       } else
       if (name.substring(57 - 3, 58 - 3).trim().equals("3")) { 
           if (!name.substring(68 - 3, 76 - 3).trim().equals(""))
              if (!name.substring(68 - 3, 76 - 3).trim().equals("00000000"))
                 if (!name.substring(68 - 3, 76 - 3).trim().equals("0")) 
                 data = name.substring(68 - 3, 70 - 3) + "/" + name.substring(70 - 3, 72 - 3) + "/" + name.substring(72 - 3, 76 - 3);
           if (!name.substring(58 - 3, 76 - 3).trim().equals(""))
               ;
       }
   }

   String impegno1 = "";
   String impegno2 = "";
   if (dataRecord.substring(30 - 3, 33 - 3).equals("CAP")) { 
       if (name.substring(136 - 3, 137 - 3).equals("1")) impegno1 = "Comunicazione predisposta dal contribuente";
       if (name.substring(137 - 3, 138 - 3).equals("1")) impegno2 = "Comunicazione predisposta dal soggetto che la trasmette";
   } else {
       if (dataRecord.substring(30 - 3, 33 - 3).equals("CCN")) { 
           if (name.substring(136 - 3, 137 - 3).equals("1")) impegno1 = "Comunicazione predisposta dalla consolidante";
           if (name.substring(137 - 3, 138 - 3).equals("1")) impegno2 = "Comunicazione predisposta dal soggetto che la trasmette";
       } else {
            if (dataRecord.substring(30 - 3, 33 - 3).equals("CTR")) {
               if (name.substring(136 - 3, 137 - 3).equals("1")) impegno1 = "Comunicazione predisposta dal soggetto che la trasmette";
               if (name.substring(137 - 3, 138 - 3).equals("1")) impegno2 = "Comunicazione predisposta dall'interessato";
            } else {
               if (name.substring(136 - 3, 137 - 3).equals("1")) impegno1 = "Dichiarazione predisposta dal contribuente";
               if (name.substring(137 - 3, 138 - 3).equals("1")) impegno2 = "Dichiarazione predisposta dal soggetto che la trasmette";
            }
       }
   }

   String firma = "";
   if (name.substring(191 - 3, 192 - 3).equals("1")) firma = "";


   vett.addElement("Codice fiscale dell'intermediario: " + intermediario);
   vett.addElement("Data dell'impegno: " + data);
   if (!impegno1.equals("")) vett.addElement(impegno1); 
   if (!impegno2.equals("")) vett.addElement(impegno2); 
   return vett; 
 }

}
