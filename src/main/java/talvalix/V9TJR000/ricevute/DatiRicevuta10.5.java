package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2010.DiaDecoder;
import java.util.Vector;

/**
 * Formats one fixed-width receipt record into display rows. The declaration type at 27-30 chooses
 * the layout. Every builder reads offsets up to 2133, so shorter data, including the empty
 * default, throws StringIndexOutOfBoundsException.
 */
public class DatiRicevuta10 {
  // fixed-width receipt record; the declaration type is at positions 27-30
  private String data = "";
  private DiaDecoder decoder = null;

  private Vector buildReceiptRows() {
    Vector v = new Vector();
    String codFiscDichiarante      = data.substring(153,169).trim();
    String denominazDichiarante    = "";
    String partitaIvaDichiarante   = "";

    // IVA and IVC keep the 11-char partita IVA at 2099-2110; all other types keep it at 1994-2005.
    if (this.data.substring(27, 30).equals("IVA") || this.data.substring(27, 30).equals("IVC"))
      partitaIvaDichiarante = data.substring(2099,2110).trim();
    else
      partitaIvaDichiarante = data.substring(1994,2005).trim();

    String cognomeNomeDichiarante   = data.substring(169,229);
    String describeCodFiscDic      = "";
    String n1 = "---";
    String n2 = "---";
    String n3 = "---";
    String n4 = "---";

    // "0" and eleven zeros are placeholders for an absent number and leave "---".
    if (!partitaIvaDichiarante.trim().equals("") && !partitaIvaDichiarante.trim().equals("0") && !partitaIvaDichiarante.trim().equals("00000000000"))
      n3 = partitaIvaDichiarante;

    // When both code and name are blank, the label is still "Cognome e nome" and n1/n2 stay "---".
    if(codFiscDichiarante.trim().equals("") && cognomeNomeDichiarante.trim().equals(""))
      describeCodFiscDic = "Cognome e nome  : ";

    else {
      if(!codFiscDichiarante.trim().equals("") && !codFiscDichiarante.trim().equals("0") && !codFiscDichiarante.trim().equals("0000000000000000"))
        n1 = codFiscDichiarante;

      if(!cognomeNomeDichiarante.trim().equals(""))
        n2 = cognomeNomeDichiarante;

      // A 16-char code is treated as a person. The name field holds the surname in its first 24
      // chars and the given name after. For example, "ROSSI" padded to 24 followed by "MARIO"
      // gives "ROSSI MARIO".
      if(codFiscDichiarante.trim().length() == 16){
        if(!cognomeNomeDichiarante.trim().equals(""))
          n2 = cognomeNomeDichiarante.substring(0,24).trim()+" "+cognomeNomeDichiarante.substring(24).trim() ;

        describeCodFiscDic = "Cognome e nome  : ";
      }

      // Any other length, such as an 11-digit code, is shown as a denomination, with the whole
      // name trimmed and not split.
      if(codFiscDichiarante.trim().length() != 16){
        describeCodFiscDic = "Denominazione   : ";

        if(!cognomeNomeDichiarante.trim().equals(""))
          n2 = cognomeNomeDichiarante.trim();
      }
    }

    // This also runs on the "---" placeholder, not only on a real name.
    n2 = stripParentheses(n2);
    String n5 = "---";

    if(!data.substring(397,399).trim().equals("") && !data.substring(397,399).trim().equals("00") && !data.substring(397,399).trim().equals("0"))
      n5 = data.substring(397,399);

    String n6 = "NO";

    // Only an exact "1" gives "SI"; blank or any other char stays "NO".
    if (data.substring(2110,2111).equals("1"))
      n6 = "SI";

    String n7 = "---";

    // Eight digits are sliced 2/2/4, so "01022010" prints as "01/02/2010". All-zero, blank or "0"
    // leaves "---".
    if (!data.substring(399,407).equals("00000000") && !data.substring(399,407).trim().equals("") && !data.substring(399,407).trim().equals("0"))
      n7 = data.substring(399,401)+"/"+data.substring(401,403)+"/"+data.substring(403,407);

    String n8 = "---";

    // Unlike 399-407, a lone "0" here passes the check and is sliced as a date.
    if (!data.substring(1977,1985).equals("00000000") && !data.substring(1977,1985).trim().equals(""))
      n8 = data.substring(1977,1979)+"/"+data.substring(1979,1981)+"/"+data.substring(1981,1985);

    String n9 = "---";

    if (!data.substring(1985,1993).equals("00000000") && !data.substring(1985,1993).trim().equals(""))
      n9 = data.substring(1985,1987)+"/"+data.substring(1987,1989)+"/"+data.substring(1989,1993);

    if (data.substring(1993,1994).equals("1"))
      n4 = "SI";

    // The first matching type wins. IVC only reaches its branch at the end because IVA is tested
    // with equals. Unmatched types return an empty Vector. n4 is printed only for IVA and UNI.
    if(this.data.substring(27, 30).equals("IVA")){
      v.addElement(describeCodFiscDic+n2);
      v.addElement("Codice fiscale  : "+n1);
      v.addElement(new StringBuffer().append("Codice carica   : "+n5+"       Data nomina    : ").append(n7).toString());
      v.addElement("Codice fiscale societa' dichiarante : "+n3);
      v.addElement("Art. 74 bis     : "+n6);
      v.addElement("Data inizio procedura o decesso del contribuente: "+n8);
      v.addElement("Data fine procedura   : "+n9);
      v.addElement("Procedura non ancora terminata: "+n4);
    }

    else if(this.data.substring(27, 30).equals("CNM")){
      v.addElement(describeCodFiscDic+n2);
      v.addElement("Codice fiscale  : "+n1);
      v.addElement("Codice carica   : "+n5);
      v.addElement("Codice fiscale societa' dichiarante : "+n3);
    }

    else if(this.data.substring(27, 30).startsWith("77")){
      v.addElement(describeCodFiscDic+n2);
      v.addElement("Codice fiscale  : "+n1);
      v.addElement(new StringBuffer().append("Codice carica   : "+n5+"       Data carica    : ").append(n7).toString());
    }

    else if(this.data.substring(27, 30).equals("UNI")){
      v.addElement(describeCodFiscDic+n2);
      v.addElement("Codice fiscale  : "+n1);
      v.addElement(new StringBuffer().append("Codice carica   : "+n5+"       Data carica    : ").append(n7).toString());
      v.addElement("Data inizio procedura : "+n8);
      v.addElement("Data fine procedura   : "+n9);
      v.addElement("Procedura non ancora terminata: "+n4);
      v.addElement("Codice fiscale societa' o ente dichiarante : "+n3);
    }

    else if(this.data.substring(27, 30).equals("U60")||this.data.substring(27, 30).equals("U50")||this.data.substring(27, 30).equals("U61")){
      v.addElement(describeCodFiscDic+n2);
      v.addElement("Codice fiscale  : "+n1);
      v.addElement(new StringBuffer().append("Codice carica   : "+n5+"       Data carica    : ").append(n7).toString());
      v.addElement("Codice fiscale societa' dichiarante : "+n3);
    }

    else if(this.data.substring(27, 30).startsWith("IVC") || this.data.substring(27, 30).startsWith("IVD") ){
      v.addElement("Codice fiscale  : "+n1);
      v.addElement("Codice carica   : "+n5);
      v.addElement("Codice fiscale societa' dichiarante : "+n3);
    }

    return v;
  }

  /**
   * Returns an HTML label whose lines are joined by <br>. Each check below can overwrite returnTo.
   * The types tested are disjoint today, so at most one matches. Adding an overlapping prefix
   * would make the last test win. An unmatched type returns "".
   */
  private String describeDeclarant() {
    String returnTo         = "";
    String describe1        = "Dichiarante diverso dal";
    String describe2        = "contribuente";
    String describe3        = "(rappresentante,";
    String describe4        = "curatore fallimentare,";
    String describe5        = "erede, etc.)";
    String describe6        = "Dati del rappresentante o";
    String describe7        = "tutore";
    String describe8        = "Rappresentante firmatario";
    String describe9        = "della dichiarazione";
    String describe10       = "Erede, curatore";
    String describe11       = "fallimentare  o";
    String describe12       = "dell'eredit\u00e0, etc.";
    String describe13       = "Dati del dichiarante";
    String describe14       = "Dati del rappresentante";
    String describe15       = "firmatario della";
    String describe16       = "comunicazione";

    // The bare ";" is the do-nothing branch; assignment happens only in the else.
    if (!(data.substring(27, 30).equals("CAP")))
      if (!(data.substring(27, 30).equals("CCN")))
        if (!(data.substring(27, 30).equals("CTR")))
          ;
        else
          returnTo = describe14+"<br>"+describe15+"<br>"+describe16;
      else
        returnTo = describe14+"<br>"+describe15+"<br>"+describe16;
    else
      returnTo = describe14+"<br>"+describe15+"<br>"+describe16;

    if (!(data.substring(27, 30).equals("IVC")))
      if (!(data.substring(27, 30).equals("DEF")))
        if (!(data.substring(27, 30).equals("DEP")))
          ;
        else
          returnTo = describe13;
      else
        returnTo = describe13;
    else
      returnTo = describe13;

    if (!(data.substring(27, 30).equals("IVA")))
      ;
    else
      returnTo = describe1+"<br>"+describe2+"<br>"+describe3+"<br>"+describe4+"<br>"+describe5;

    if (!(data.substring(27, 30).equals("730")))
      ;
    else
      returnTo = describe6+"<br>"+describe7;

    if (!(data.substring(27, 30).equals("UNI")))
      ;
    else
      returnTo = describe10+"<br>"+describe11+"<br>"+describe12;

    if (!(data.substring(27, 30).startsWith("77")))
      ;
    else
      returnTo = describe8+"<br>"+describe9;

    if (!(data.substring(27, 30).startsWith("U6")) && !(data.substring(27, 30).startsWith("U5")))
      ;
    else
      returnTo = describe8+"<br>"+describe9;

    if (!(data.substring(27, 30).startsWith("EL")))
      ;
    else
      returnTo = describe8+"<br>"+describe9;

    return returnTo;
  }

  private Vector buildSummaryRows() {
    Vector v                        = new Vector();
    String codFiscDichiarante       = data.substring(153,169).trim();
    String CodFiscSocietaDichiarante= data.substring(213,224).trim();
    // The name field here is 44 chars (169-213), narrower than the 60 (169-229) used in
    // buildReceiptRows. This is because 213-224 holds the company fiscal code in this layout. The
    // 24-char surname split still applies.
    String cognomeNomeDichiarante   = data.substring(169,213);
    String describeCodFiscDic       = "";
    String n1 = "---";
    String n2 = "---";
    String n4 = "---";
    String n5 = "---";

    if (!CodFiscSocietaDichiarante.trim().equals("") && !CodFiscSocietaDichiarante.trim().equals("0") && !CodFiscSocietaDichiarante.trim().equals("00000000000"))
      n4= CodFiscSocietaDichiarante;

    if(codFiscDichiarante.trim().equals("") && cognomeNomeDichiarante.trim().equals(""))
      describeCodFiscDic = "Cognome e nome  : ";

    else {
      if(!codFiscDichiarante.trim().equals("") && !codFiscDichiarante.trim().equals("0") && !codFiscDichiarante.trim().equals("0000000000000000"))
        n1= codFiscDichiarante;

      if(!cognomeNomeDichiarante.trim().equals(""))
        n2 = cognomeNomeDichiarante;

      if(codFiscDichiarante.trim().length() == 16) {
        if(!cognomeNomeDichiarante.trim().equals(""))
          n2 = cognomeNomeDichiarante.substring(0,24).trim()+" "+cognomeNomeDichiarante.substring(24).trim() ;

        describeCodFiscDic = "Cognome e nome  : ";
      }

      if(codFiscDichiarante.trim().length() != 16) {
        describeCodFiscDic = "Denominazione   : ";

        if(!cognomeNomeDichiarante.trim().equals(""))
          n2 = cognomeNomeDichiarante.trim();
      }
    }

    n2 = stripParentheses(n2);
    String n6 = "---";

    if(!data.substring(397,399).trim().equals("") && !data.substring(397,399).trim().equals("00") && !data.substring(397,399).trim().equals("0"))
      n6 = data.substring(397,399);

    if (data.substring(2110,2111).equals("1"));

    String n8 = "---";

    if (!data.substring(399,407).equals("00000000") && !data.substring(399,407).trim().equals("") && !data.substring(399,407).trim().equals("0"))
      n8 = data.substring(399,401)+"/"+data.substring(401,403)+"/"+data.substring(403,407);

    String n9 = "---";

    if (!data.substring(1977,1985).equals("00000000") && !data.substring(1977,1985).trim().equals(""))
      n9 = data.substring(1977,1979)+"/"+data.substring(1979,1981)+"/"+data.substring(1981,1985);

    String n10 = "---";

    if (!data.substring(1985,1993).equals("00000000") && !data.substring(1985,1993).trim().equals(""))
      n10 = data.substring(1985,1987)+"/"+data.substring(1987,1989)+"/"+data.substring(1989,1993);

    if (data.substring(1993,1994).equals("1"))
      n5 = "SI";

    v.addElement("Codice fiscale  : "+n1);
    v.addElement(describeCodFiscDic+n2);
    v.addElement(new StringBuffer().append("Codice carica   : "+n6+"       Data carica    : ").append(n8).toString());
    v.addElement("Codice fiscale societa' dichiarante : "+n4);
    v.addElement("Data inizio procedura : "+n9);
    v.addElement("Data fine procedura   : "+n10);
    v.addElement("Procedura non ancora terminata: "+n5);
    return v;
  }

  /**
   * r selects section 1-4 and only matters for 77S types. The digit at 2099 says which section the
   * record's counts belong to. The chosen r shows them, and any other r shows "---".
   */
  private Vector buildQuadriRows(int r) {
    Vector v                            = new Vector();
    String n1 = "     ---";
    String n2 = "     ---";
    String n3 = "     ---";
    String n4 = "     ---";
    String n5 = "     ---";
    String n6 = "     ---";
    String n7 = "     ---";
    String n8 = "     ---";
    String n9 = "NO";
    String n10 = "NO";
    String n11 = "NO";
    String n12 = "NO";
    String n13 = "---";
    String n14 = "---";

    if (data.substring(27, 30).startsWith("77S")){
      if (data.substring(2116,2117).trim().equals("1"))
        n9 = "SI";

      if (!data.substring(2100,2108).trim().equals(""))
        n1 = allineaNumero(data.substring(2100,2108).trim(),8);

      // The guard tests 2109-2117, but the value is read from 2108-2116.
      if (!data.substring(2109,2117).trim().equals(""))
        n2 = allineaNumero(data.substring(2108,2116).trim(),8);

      // Routes the shared values n1, n2 and n9 into the slots of the section named at 2099.
      // Sections 2 and 4 each take only part of them.
      if(data.substring(2099,2100).trim().equals("1")) {
        n3 = n1;
        n4 = n2;
        n10 = n9;
      }

      if(data.substring(2099,2100).trim().equals("2")) {
        n5 = n1;
        n6 = n2;
      }

      if(data.substring(2099,2100).trim().equals("3")) {
        n7 = n1;
        n11 = n9;
      }

      if(data.substring(2099,2100).trim().equals("4")) {
        n8 = n2;
        n12 = n9;
      }

      String n20 = getDato("QUADRI_D");
      Vector tempr = new Vector() ;
      tempr.removeAllElements();

      // Text longer than 37 chars is split into several lines by wrapWords. Each line gets its own
      // "Caselle barrate" prefix. An empty value gives one "---" line.
      if(!n20.equals(""))
        if(n20.trim().length()>37)
          tempr = wrapWords(n20.trim(),37);
        else
          tempr.addElement(n20);
      else
        tempr.addElement("---");

      if(r==1) {
        if(data.substring(2099,2100).trim().equals("1"))
          for(int g =0; g<tempr.size();g++)
            if (tempr.size()>0)
              v.addElement("Caselle barrate : "+tempr.elementAt(g).toString());
            else
              v.addElement("Caselle barrate : ---");
        else
          v.addElement("Caselle barrate : ---");

        v.addElement("Presenza modello 770 Ordinario 2010: "+n10);
        v.addElement("Certificazioni lavoro dipendente e assimilati: "+n3);
        v.addElement("Certificazioni lavoro autonomo e provvigioni : "+n4);
      }

      if(r==2) {
        if(data.substring(2099,2100).trim().equals("2"))
          for(int g =0; g<tempr.size();g++)
            if (tempr.size()>0)
              v.addElement("Caselle barrate : "+tempr.elementAt(g).toString());
            else
              v.addElement("Caselle barrate : ---");
        else
          v.addElement("Caselle barrate : ---");

        v.addElement("Certificazioni lavoro dipendente e assimilati: "+n5);
        v.addElement("Certificazioni lavoro autonomo e provvigioni : "+n6);
      }

      if(r==3) {
        if(data.substring(2099,2100).trim().equals("3"))
          for(int g =0; g<tempr.size();g++)
            if (tempr.size()>0)
              v.addElement("Caselle barrate : "+tempr.elementAt(g).toString());
            else
              v.addElement("Caselle barrate : ---");
        else
          v.addElement("Caselle barrate : ---");

        if (r==3)
          v.addElement("Presenza modello 770 Ordinario 2010: "+n11);

        v.addElement("Certificazioni lavoro dipendente e assimilati: "+n7);

        // The 16-char fiscal code is shown only when the record itself belongs to section 3.
        // All-zero, "0" or blank leaves "---".
        if(!data.substring(2117,2133).trim().equals("")&& !data.substring(2117,2133).trim().equals("0000000000000000") &&
        !data.substring(2117,2133).trim().equals("0") && data.substring(2099,2100).trim().equals("3")){
          n14 = data.substring(2117,2133).trim();
        }

        v.addElement("Codice fiscale del soggetto che presenta la restante");
        v.addElement("parte della dichiarazione: "+n14);
      }

      if(r==4) {
        if(data.substring(2099,2100).trim().equals("4"))
          for(int g =0; g<tempr.size();g++)
            if (tempr.size()>0)
              v.addElement("Caselle barrate : "+tempr.elementAt(g).toString());
            else
              v.addElement("Caselle barrate : ---");
        else
          v.addElement("Caselle barrate : ---");

        if (r==4)
          v.addElement("Presenza modello 770 Ordinario 2010: "+n12);

        v.addElement("Certificazioni lavoro autonomo e provvigioni : "+n8);

        if(!data.substring(2117,2133).trim().equals("")&& !data.substring(2117,2133).trim().equals("0000000000000000") &&
        !data.substring(2117,2133).trim().equals("0") && data.substring(2099,2100).trim().equals("4")){
          n14 = data.substring(2117,2133).trim();
        }

        v.addElement("Codice fiscale del soggetto che presenta la restante");
        v.addElement("parte della dichiarazione: "+n14);
      }
    }

    // Runs for any type, not only 77S. The module count row appears only when the flag at 261 is
    // not "1" and the type starts with U or IVA.
    if(!data.substring(261,262).equals("1") && (data.substring(27, 30).startsWith("U") || data.substring(27, 30).startsWith("IVA"))){
      if (!data.substring(478,486).trim().equals("") && !data.substring(478,486).trim().equals("00000000") && !data.substring(478,486).trim().equals("0"))
        n13 = data.substring(478,486).trim();

      v.addElement("Numero di moduli IVA: "+n13);
    }

    String n21 = "NO";

    // This row is always appended, whatever the type.
    if(getInvioAvvisoTelematico().equals("1"))
      n21 = "SI";

    v.addElement("Invio avviso telematico all'intermediario: "+n21);
    return v;
  }

  private Vector buildAvvisoRequestRows() {
    Vector v = new Vector();
    String n1 = "NO";
    String n2 = "NO";

    // The declarant's flag is at 98 and the spouse's at 577. Only "1" means "SI".
    if (data.substring(98,99).trim().equals("1"))
      n2 = "SI";

    if (data.substring(577,578).trim().equals("1"))
      n1 = "SI";

    v.addElement("Richiesta del dichiarante di inviare l'avviso telematico");
    v.addElement("al soggetto che presta l'assistenza fiscale: "+n2);
    v.addElement("Richiesta del coniuge di inviare l'avviso telematico");
    v.addElement("al soggetto che presta l'assistenza fiscale: "+n1);
    return v;
  }

  private Vector buildConcordatoRows() {
    String n1 = "NO";
    Vector v = new Vector();

    // Only "1" at 419 means the members' consent; anything else prints "NO".
    if (data.substring(419,420).trim().equals("1"))
      n1 = "SI";

    v.addElement("Assenso ad aderire al concordato da parte dei soci");
    v.addElement("o associati: "+n1);
    return v;
  }

  /**
   * The four counts are read from 135-152 and passed to allineaNumero at width 8. Blank fields
   * keep the 8-char "     ---" so columns line up.
   */
  private Vector buildCountRows() {
    Vector v = new Vector();
    String n1 = "     ---";
    String n2 = "     ---";
    String n3 = "     ---";
    String n4 = "     ---";

    if (!data.substring(135,143).trim().equals(""))
      n4 = allineaNumero(data.substring(135,143).trim(),8);

    if (!data.substring(143,146).trim().equals(""))
      n1 = allineaNumero(data.substring(143,146).trim(),8);

    if (!data.substring(146,149).trim().equals(""))
      n2 = allineaNumero(data.substring(146,149).trim(),8);

    if (!data.substring(149,152).trim().equals(""))
      n3 = allineaNumero(data.substring(149,152).trim(),8);

    // The period is sliced 2/4, so "032010" becomes "03/2010". It is not blank-checked: spaces
    // print as " /    ".
    String n5 = data.substring(366,368)+"/"+data.substring(368,372);
    String n6 = "La presente denuncia relativa al periodo";
    String n7 = "di riferimento "+n5+" e' composta da:";
    String n8 = "numero iscritti INPDAP: "+n4;
    String n9 = "numero quadri Z1      : "+n1;
    String n10 = "numero quadri Z2      : "+n2;
    String n11 = "numero quadri Z3      : "+n3;
    v.addElement(n6);
    v.addElement(n7);
    v.addElement(n8);
    v.addElement(n9);
    v.addElement(n10);
    v.addElement(n11);
    return v;
  }

}
