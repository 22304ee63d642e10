/*
 * Turns one fixed-position receipt record held in dataRecord into display text for the receipt.
 * Each builder cuts fields out of the record at fixed character offsets and maps blank or all-zero
 * fields to placeholders such as "---" or "NO". Eight-digit dates become two/two/four digit groups
 * joined by slashes. The three-character model code at offsets 27-30 decides which lines are
 * produced. The builders return Vectors of "label : value" strings, while getRoleDescription
 * returns a heading split by "<br>"; none of them writes any state, so they can be called in any
 * order once dataRecord holds a record long enough for every offset they read.
 */
package talvalix.V9TJR000.ricevute;

import java.util.Vector;

public class DatiRicevuta12 {



  /** Record della ricevuta */
  private String dataRecord = "";


  /**
	 * Righe con i dati del dichiarante diverso dal contribuente,
	 * differenziate in base al tipo di modello.
	 *
	 * @return Vector
	 */
  private Vector buildRecipientLines() {

    // Gathers every field first and only then picks, by model code, which of them are emitted and
    // in what order; an unknown model code yields an empty Vector.
    Vector vect = new Vector();

    String valStr = "";
    String valCod = "";
    String valDate = "";

    // valCod is the 16-character code at 153-169, and valDate is a 60-character name block at
    // 169-229 that is kept untrimmed so it can be split by position below.
    valCod = dataRecord.substring(153,169).trim();
    String validita = "";
    // The code of the declaring company comes from 2099-2110 for models IVA and IVC, and from
    // 1994-2005 for every other model.
    if((dataRecord.substring(27,30).equals("IVA")) || (dataRecord.substring(27,30).equals("IVC"))){
      valStr = dataRecord.substring(2099,2110).trim();
    }else{
      valStr = dataRecord.substring(1994,2005).trim();
    }
    valDate = dataRecord.substring(169,229);

    String tipoCognome = "";

    String codFiscale = "---";
    String cognNome = "---";
    String codCarica = "";
    String codFiscAntec = "---";
    String dataNomina = "";
    String codFisc74bis = "";
    String dataInizProc = "";
    String dataFineProc = "";
    String procNonEster = "";

    // Blank, "0" and eleven zeros all count as "not given" and leave the "---" placeholder in
    // place.
    if(!(valStr.trim().equals("")) && !(valStr.trim().equals("0")) && !(valStr.trim().equals("00000000000"))){
      codFiscAntec = valStr;
    }

    /** Cognome e Nome oppure Denominazione */
    if(((valCod.trim().equals("")) && (valDate.trim().equals("")))){
      tipoCognome = "Cognome e nome  : ";
    }
    else{
      /** Codice Fiscale e Cognome Nome */

      if((valCod.trim().equals("")) || (valCod.trim().equals("0")) || (valCod.trim().equals("0000000000000000"))){
        codFiscale = "---";
      }
      else{
        codFiscale = valCod;
      }

      if(!valDate.trim().equals("")){
        cognNome = valDate;
      }

      // Exactly one of this test and the next holds. A 16-character code gives the personal-name
      // layout, including when it is sixteen zeros and codFiscale therefore shows "---"; any other
      // length gives the company-name layout.
      if((valCod.trim().length()) == 16){
        if(!valDate.trim().equals("")){
          // The first 24 characters are the surname and the rest is the first name, e.g. "AAA"
          // padded to 24 followed by "BBB" gives "AAA BBB".
          cognNome = valDate.substring(0,24).trim() + " " + valDate.substring(24).trim();
        }
        tipoCognome = "Cognome e nome  : ";
      }

      if((valCod.trim().length()) != 16){
        tipoCognome = "Denominazione   : ";
        if(!valDate.trim().equals("")){
          cognNome = valDate.trim();
        }
      }
    }
    // Runs on every outcome, including the "---" placeholder.
    cognNome = putTabsInSpaces(cognNome);


    /** dichiarante */
    codCarica = "---";
    // The two-character role code is kept untrimmed when accepted; blank, "0" and "00" leave
    // "---".
    if( !( ( (dataRecord.substring(397,399)).trim() ).equals("" ) )
    && !( ( (dataRecord.substring(397,399)).trim() ).equals("00") )
    && !( ( (dataRecord.substring(397,399)).trim() ).equals("0") ) ){
      codCarica = dataRecord.substring(397,399);
    }

    /** Art. 74 bis */
    codFisc74bis = "NO";
    // Only the exact character "1" at offset 2110 turns this into "SI"; any other value, including
    // a blank, leaves "NO".
    if( (dataRecord.substring(2110,2111)).equals("1" )) {
      codFisc74bis = "SI";
    }

    dataNomina = "---";
    // An eight-digit value such as "15032012" becomes "15/03/2012"; "00000000", blank or "0"
    // leaves "---".
    if( !(dataRecord.substring(399,407)).equals("00000000") && !( (dataRecord.substring(399,407)).trim() ).equals("") && !( (dataRecord.substring(399,407)).trim() ).equals("0") ){
      dataNomina = (dataRecord.substring(399,401)) + "/" + (dataRecord.substring(401,403)) + "/" + (dataRecord.substring(403,407));
    }


    /** Data inizio procedura */
    dataInizProc = "---";
    // Unlike the appointment date, only blank and "00000000" are rejected here, so any other
    // content is cut into 2/2/4 groups as it is.
    if( !( (dataRecord.substring(1977,1985)).equals("00000000") )
    && !( ( (dataRecord.substring(1977,1985)).trim() ).equals("") ) ){
      dataInizProc = (dataRecord.substring(1977,1979)) + "/"
                          + (dataRecord.substring(1979,1981)) + "/"
                            + (dataRecord.substring(1981,1985));
    }


    dataFineProc = "---";
    if( !( (dataRecord.substring(1985,1993)).equals("00000000") )
    && !( ( (dataRecord.substring(1985,1993)).trim() ).equals("") ) ){
      dataFineProc = (dataRecord.substring(1985,1987)) + "/"
                          + (dataRecord.substring(1987,1989)) + "/"
                            + (dataRecord.substring(1989,1993));
    }


     procNonEster = "---";
    // Only "1" gives "SI"; anything else keeps "---" rather than "NO".
    if( (dataRecord.substring(1993,1994)).equals("1" )){
      procNonEster = "SI";
    }

    // IVA emits all eight lines. CNM emits four, models starting with 77 emit three, and UNI emits
    // seven with the declaring company last. U60, U50 and U61 emit four. Only IVA labels the start
    // date as also covering the taxpayer's death.
    if((dataRecord.substring(27,30).equals("IVA"))){
      vect.addElement(tipoCognome + cognNome );
      vect.addElement("Codice fiscale  : " + codFiscale);
      vect.addElement("Codice carica   : " + codCarica + "       Data nomina    : " + dataNomina);
      vect.addElement("Codice fiscale societa' dichiarante : " + codFiscAntec);
      vect.addElement("Art. 74 bis     : " + codFisc74bis);
      vect.addElement("Data inizio procedura o decesso del contribuente: " + dataInizProc);
      vect.addElement("Data fine procedura   : " + dataFineProc);
      vect.addElement("Procedura non ancora terminata: " + procNonEster);

    }else if((dataRecord.substring(27,30).equals("CNM"))){
      vect.addElement(tipoCognome + cognNome );
      vect.addElement("Codice fiscale  : " + codFiscale);
      vect.addElement("Codice carica   : " + codCarica);
      vect.addElement("Codice fiscale societa' dichiarante : " + codFiscAntec);


    }else if((dataRecord.substring(27,30).startsWith("77"))){
      vect.addElement(tipoCognome + cognNome );
      vect.addElement("Codice fiscale  : " + codFiscale);
      vect.addElement("Codice carica   : " + codCarica + "       Data carica    : " + dataNomina);


    }else if(((dataRecord.substring(27,30).equals("UNI")) )){
      vect.addElement(tipoCognome + cognNome );
      vect.addElement("Codice fiscale  : " + codFiscale);
      vect.addElement("Codice carica   : " + codCarica + "       Data carica    : " + dataNomina);

      vect.addElement("Data inizio procedura : " + dataInizProc);
      vect.addElement("Data fine procedura   : " + dataFineProc);
      vect.addElement("Procedura non ancora terminata: " + procNonEster);
      vect.addElement("Codice fiscale societa' o ente dichiarante : " + codFiscAntec);


    }else if(((dataRecord.substring(27,30).equals("U60")) ||
              (dataRecord.substring(27,30).equals("U50"))) ||
              (dataRecord.substring(27,30).equals("U61"))){
      vect.addElement(tipoCognome + cognNome );
      vect.addElement("Codice fiscale  : " + codFiscale);
      vect.addElement("Codice carica   : " + codCarica + "       Data carica    : " + dataNomina);
      vect.addElement("Codice fiscale societa' dichiarante : " + codFiscAntec);

    }else if((dataRecord.substring(27,30).startsWith("IVC")) || (dataRecord.substring(27,30).startsWith("IVD"))){
      // IVC and IVD emit no name line, so tipoCognome and cognNome are computed but not shown.
      vect.addElement("Codice fiscale  : " + codFiscale);
      vect.addElement("Codice carica   : " + codCarica);
      vect.addElement("Codice fiscale societa' dichiarante : " + codFiscAntec);
    }

    return vect;
  }





  /**
	 * Restituisce la descrizione del ruolo in base al tipo di modello
	 * @return String
	 */
  private String getRoleDescription() {

    // Stays empty for any model code not tested below.
    String roleDescription = "";

    String rappresentante_1 = "Dichiarante diverso dal";
    String rappresentante_2 = "contribuente";
    String rappresentante_3 = "(rappresentante,";
    String rappresentante_4 = "curatore fallimentare,";
    String rappresentante_5 = "erede, etc.)";
    String rappresentante730 = "Dati del rappresentante o";
    String rappresentante730b = "tutore";
    String rappresentFiscale = "Rappresentante firmatario";
    String rappresentFiscaleb = "della dichiarazione";
    String rappresentUnico = "Erede, curatore";
    String rappresentUnicob = "fallimentare  o";
    String rappresentUnicoc = "dell'eredit\u00e0, etc.";
    String rappresentCNM = "Dati del dichiarante";
    String rappresentIVC = "Dati del rappresentante";
    String rappresentIVCb = "firmatario della";
    String rappresentIVCc = "comunicazione";

    // The tested codes do not overlap, so at most one assignment fires and the order of these ifs
    // does not change the result. Pieces are joined with "<br>" so that the heading breaks into
    // lines when shown as HTML.
    if( (dataRecord.substring(27,30).equals("CAP")) ||
        (dataRecord.substring(27,30).equals("CCN")) ||
        (dataRecord.substring(27,30).equals("CTR")) ) roleDescription = rappresentIVC + "<br>" + rappresentIVCb + "<br>" + rappresentIVCc ;
    if( (dataRecord.substring(27,30).equals("IVC")) ||
        (dataRecord.substring(27,30).equals("DEF")) ||
        (dataRecord.substring(27,30).equals("DEP")) ) roleDescription = rappresentCNM ;
    if(dataRecord.substring(27,30).equals("IVA") ) roleDescription = rappresentante_1 + "<br>" + rappresentante_2 + "<br>" + rappresentante_3 + "<br>" + rappresentante_4 + "<br>" + rappresentante_5 ;
    if(dataRecord.substring(27,30).equals("730") ) roleDescription = rappresentante730 + "<br>" + rappresentante730b;
    if(dataRecord.substring(27,30).equals("UNI") ) roleDescription = rappresentUnico + "<br>" + rappresentUnicob  + "<br>" + rappresentUnicoc;
    // Prefix tests cover whole families, e.g. 77S and any other code starting with 77.
    if(dataRecord.substring(27,30).startsWith("77")) roleDescription = rappresentFiscale + "<br>" + rappresentFiscaleb;
    // U60, U61 and U50 fall under these prefixes, but UNI does not because it starts with "UN".
    if(dataRecord.substring(27,30).startsWith("U6") || dataRecord.substring(27,30).startsWith("U5")) roleDescription = rappresentFiscale + "<br>" + rappresentFiscaleb;
    if(dataRecord.substring(27,30).startsWith("EL")) roleDescription = rappresentFiscale + "<br>" + rappresentFiscaleb;

    return roleDescription;
  }





  /**
	 * Righe con i dati del soggetto dichiarante
	 *
	 * @return Vector
	 */
  private Vector buildSubjectLines() {

    // Same field rules as buildRecipientLines, but the output does not depend on the model code:
    // it always holds these seven lines.
    Vector vect = new Vector();

    String valStr = "";
    String valCod = "";
    String valDate = "";

    valCod = dataRecord.substring(153,169).trim();
    // Offsets differ from the recipient block: the company code is read at 213-224 and the name
    // block is only 44 characters (169-213).
    valStr = dataRecord.substring(213,224).trim();
    valDate = dataRecord.substring(169,213);

    String tipoCognome = "";

    String codFiscale = "---";
    String cognNome = "---";
    String codCarica = "";
    String codFiscAntec = "---";
    String dataNomina = "";
    String dataInizProc = "";
    String dataFineProc = "";
    String procNonEster = "";

    if(!(valStr.trim().equals("")) && !(valStr.trim().equals("0")) && !(valStr.trim().equals("00000000000"))){
      codFiscAntec = valStr;
    }

    /** Cognome e Nome oppure Denominazione */
    if(((valCod.trim().equals("")) && (valDate.trim().equals("")))){
      tipoCognome = "Cognome e nome  : ";
    }
    else{
      /** Codice Fiscale e Cognome Nome */

      if((valCod.trim().equals("")) || (valCod.trim().equals("0")) || (valCod.trim().equals("0000000000000000"))){
        codFiscale = "---";
      }
      else{
        codFiscale = valCod;
      }

      if(!valDate.trim().equals("")){
        cognNome = valDate;
      }

      if((valCod.trim().length()) == 16){
        if(!valDate.trim().equals("")){
          // With a 44-character block, the first name is whatever follows the 24-character
          // surname, i.e. at most 20 characters.
          cognNome = valDate.substring(0,24).trim() + " " + valDate.substring(24).trim();
        }
        tipoCognome = "Cognome e nome  : ";
      }

      if((valCod.trim().length()) != 16){
        tipoCognome = "Denominazione   : ";
        if(!valDate.trim().equals("")){
          cognNome = valDate.trim();
        }
      }
    }
    cognNome = putTabsInSpaces(cognNome);


    /** dichiarante */
    codCarica = "---";
    if( !( ( (dataRecord.substring(397,399)).trim() ).equals("" ) )
    && !( ( (dataRecord.substring(397,399)).trim() ).equals("00") )
    && !( ( (dataRecord.substring(397,399)).trim() ).equals("0") ) ){
      codCarica = dataRecord.substring(397,399);
    }

    if( (dataRecord.substring(2110,2111)).equals("1" )) {
    }

    dataNomina = "---";
    if( !(dataRecord.substring(399,407)).equals("00000000") && !( (dataRecord.substring(399,407)).trim() ).equals("") && !( (dataRecord.substring(399,407)).trim() ).equals("0") ){
      dataNomina = (dataRecord.substring(399,401)) + "/" + (dataRecord.substring(401,403)) + "/" + (dataRecord.substring(403,407));
    }


    /** Data inizio procedura */
    dataInizProc = "---";
    if( !( (dataRecord.substring(1977,1985)).equals("00000000") )
    && !( ( (dataRecord.substring(1977,1985)).trim() ).equals("") ) ){
      dataInizProc = (dataRecord.substring(1977,1979)) + "/"
                          + (dataRecord.substring(1979,1981)) + "/"
                            + (dataRecord.substring(1981,1985));
    }


    dataFineProc = "---";
    if( !( (dataRecord.substring(1985,1993)).equals("00000000") )
    && !( ( (dataRecord.substring(1985,1993)).trim() ).equals("") ) ){
      dataFineProc = (dataRecord.substring(1985,1987)) + "/"
                          + (dataRecord.substring(1987,1989)) + "/"
                            + (dataRecord.substring(1989,1993));
    }


     procNonEster = "---";
    if( (dataRecord.substring(1993,1994)).equals("1" )){
      procNonEster = "SI";
    }



    // The tax code comes before the name here, the reverse of buildRecipientLines.
    vect.addElement("Codice fiscale  : " + codFiscale);
    vect.addElement(tipoCognome + cognNome );
    vect.addElement("Codice carica   : " + codCarica + "       Data carica    : " + dataNomina);

    vect.addElement("Codice fiscale societa' dichiarante : " + codFiscAntec);
    vect.addElement("Data inizio procedura : " + dataInizProc);
    vect.addElement("Data fine procedura   : " + dataFineProc);
    vect.addElement("Procedura non ancora terminata: " + procNonEster);

    return vect;
  }


  /**
	 * Righe con i dati dei quadri della dichiarazione per il quadro indicato
	 *
	 * @return Vector
	 */
  private Vector buildQuadroLines(int quadro) {

    // The quadro argument selects which of four 77S sections is written; any value other than 1 to
    // 4, or any other model code, writes no section. The module-count, notice and
    // special-situation lines that follow are added independently of quadro.
    Vector vect = new Vector();

    // Each count placeholder is eight characters, five spaces plus "---", the same length passed
    // to allineaNumero below.
    String quadroDip = "     ---";
    String quadroAut = "     ---";
    String quadro12Ordin = "     ---";
    String quadro12Corrett = "     ---";
    String quadro22Ordin = "     ---";
    String quadro22Corretto = "     ---";
    String quadro32Ordin = "     ---";
    String quadro42Corretto = "     ---";
    String modOrdin = "NO";
    String modOrdinQuadro1 = "NO";
    String modOrdinQuadro3 = "NO";
    String modOrdinQuadro4 = "NO";

    String situazioniParticolari = "--";
    String numModuli = "---";
    String tipoReD = "---";


    /** Situazioni particolari */
    if(!dataRecord.substring(389,391).trim().equals("") && !(dataRecord.substring(389,391).trim()).equals("0") && !(dataRecord.substring(389,391).trim()).equals("00") ){
        situazioniParticolari = dataRecord.substring(389,391).trim();
    }

    // Everything up to the end of this block only applies to models whose code starts with 77S.
    if((dataRecord.substring(27,30)).startsWith("77S")){

      /*
      dataRecord.substring(2099, 2100) ---> Tipo quadro
      dataRecord.substring(2100, 2108) ---> Certificazioni lavoro dipendente e assimilati
      dataRecord.substring(2108, 2116) ---> Certificazioni lavoro autonomo e provvigioni
      */


      if((dataRecord.substring(2116,2117)).trim().equals("1")){
    	  // The flag at 2116 is copied into the presence line of sections 1, 3 and 4 only, and
    	  // only when that section matches the record's type.
    	  modOrdin = "SI";
      }


      if(!dataRecord.substring(2100,2108).trim().equals("") ){
        // The count at 2100-2108 is formatted through allineaNumero with 8; when blank, the
        // placeholder stays.
        quadroDip = allineaNumero(dataRecord.substring(2100,2108).trim(),8);
      }

      if(!dataRecord.substring(2109,2117).trim().equals("") ){
        quadroAut = allineaNumero(dataRecord.substring(2108,2116).trim(),8);
      }

      // The one-character type at 2099 routes the two counts into a single section's slots.
      // Section 1 gets both counts, 2 gets both, 3 only the employee count and 4 only the
      // self-employed count; the other sections keep their placeholders.
      if(dataRecord.substring(2099,2100).trim().equals("1") ){
    	  quadro12Ordin = quadroDip;
    	  quadro12Corrett = quadroAut;
          modOrdinQuadro1 = modOrdin;
      }

      if(dataRecord.substring(2099,2100).trim().equals("2") ){
    	  quadro22Ordin = quadroDip;
    	  quadro22Corretto = quadroAut;
      }

      if(dataRecord.substring(2099,2100).trim().equals("3") ){
    	  quadro32Ordin = quadroDip;
    	  modOrdinQuadro3 = modOrdin;
      }

      if(dataRecord.substring(2099,2100).trim().equals("4") ){
    	  quadro42Corretto = quadroAut;
    	  modOrdinQuadro4 = modOrdin;
      }

      // equals is called on the result, so it must not be null.
      String quadriMod = getDato("QUADRI_D");



      Vector caselBarrate = new Vector();
      caselBarrate.removeAllElements();

      /** caselle barrate spezzate in righe di al piu' 37 caratteri */
      if(quadriMod.equals("")){
    	  caselBarrate.addElement("---");
      }else{
    	  // Longer text is split into several pieces, each later written on its own "Caselle
    	  // barrate" line; text of up to 37 characters stays as a single piece.
    	  if ((quadriMod.trim().length())>37){
    		  caselBarrate = splitWords(quadriMod.trim(), 37);
    	  }else{
    		  caselBarrate.addElement(quadriMod);
    	  }
      }


      String tipoQuadro = dataRecord.substring(2099,2100).trim();
      // Ticked boxes are listed only when the requested section equals the record's type;
      // otherwise a single "---" line stands in for them.
      if(quadro == 1){
    	  if(tipoQuadro.equals("1")){
    		  for (int i=0; i< caselBarrate.size(); i++){
            	  if(caselBarrate.size() > 0){
            		  vect.addElement("Caselle barrate : " +caselBarrate.elementAt(i).toString());
            	  }else{
            		  vect.addElement("Caselle barrate : ---");
            	  }
              }
    	  }else{
    		  vect.addElement("Caselle barrate : ---");
    	  }
    	  vect.addElement("Presenza modello " + "770 Ordinario 2012" + ": " + modOrdinQuadro1);
    	  vect.addElement("Certificazioni lavoro dipendente e assimilati: " + quadro12Ordin);
    	  vect.addElement("Certificazioni lavoro autonomo e provvigioni : " + quadro12Corrett);
      }
      if(quadro == 2){
    	  if(tipoQuadro.equals("2")){
    		  for (int i=0; i< caselBarrate.size(); i++){
            	  if(caselBarrate.size() > 0){
            		  vect.addElement("Caselle barrate : " +caselBarrate.elementAt(i).toString());
            	  }else{
            		  vect.addElement("Caselle barrate : ---");
            	  }
              }
    	  }else{
    		  vect.addElement("Caselle barrate : ---");
    	  }

    	  // Section 2 has no model-presence line, unlike sections 1, 3 and 4.
    	  vect.addElement("Certificazioni lavoro dipendente e assimilati: " + quadro22Ordin);
    	  vect.addElement("Certificazioni lavoro autonomo e provvigioni : " + quadro22Corretto);
      }
      if(quadro == 3){
    	  if(tipoQuadro.equals("3")){
    		  for (int i=0; i< caselBarrate.size(); i++){
            	  if(caselBarrate.size() > 0){
            		  vect.addElement("Caselle barrate : " +caselBarrate.elementAt(i).toString());
            	  }else{
            		  vect.addElement("Caselle barrate : ---");
            	  }
              }
    	  }else{
    		  vect.addElement("Caselle barrate : ---");
    	  }

    	  if(quadro == 3){
        	  vect.addElement("Presenza modello " + "770 Ordinario 2012" + ": " + modOrdinQuadro3);
    	  }
    	  vect.addElement("Certificazioni lavoro dipendente e assimilati: " + quadro32Ordin);
    	  // The 16-character code at 2117-2133 is shown only for type 3; blank, "0" or sixteen
    	  // zeros leave "---".
    	  if ((!(dataRecord.substring(2117,2133).trim()).equals("")) && (!(dataRecord.substring(2117,2133).trim()).equals("0000000000000000")) && (!(dataRecord.substring(2117,2133).trim()).equals("0")) && ((dataRecord.substring(2099,2100)).trim().equals("3"))){
    		  tipoReD = dataRecord.substring(2117,2133).trim();
    	  }
    	  vect.addElement("Codice fiscale del soggetto che presenta la restante");
    	  vect.addElement("parte della dichiarazione: " + tipoReD);
      }
      if(quadro == 4){
    	  if(tipoQuadro.equals("4")){
    		  for (int i=0; i< caselBarrate.size(); i++){
            	  if(caselBarrate.size() > 0){
            		  vect.addElement("Caselle barrate : " +caselBarrate.elementAt(i).toString());
            	  }else{
            		  vect.addElement("Caselle barrate : ---");
            	  }
              }
    	  }else{
    		  vect.addElement("Caselle barrate : ---");
    	  }

    	  if(quadro == 4){
        	 vect.addElement("Presenza modello " + "770 Ordinario 2012" + ": " + modOrdinQuadro4);
    	  }
    	  vect.addElement("Certificazioni lavoro autonomo e provvigioni : " + quadro42Corretto);
    	  String codFiscRestante = "---";
    	  // Same code field as in section 3, but it is accepted only when the record's type is 4.
    	  if ((!(dataRecord.substring(2117,2133).trim()).equals("")) && (!(dataRecord.substring(2117,2133).trim()).equals("0000000000000000")) && (!(dataRecord.substring(2117,2133).trim()).equals("0")) && ((dataRecord.substring(2099,2100)).trim().equals("4"))){
    		  codFiscRestante = dataRecord.substring(2117,2133).trim();
    	  }
    	  vect.addElement("Codice fiscale del soggetto che presenta la restante");
    	  vect.addElement("parte della dichiarazione: " + codFiscRestante);
      }

    }


    // Models starting with U get a module-count line unless the flag at 261 is "1". The count at
    // 478-486 keeps "---" when it is blank, "0" or eight zeros.
    if(!(dataRecord.substring(261,262)).equals("1" ) && (dataRecord.substring(27,30) ).startsWith("U")){
      if(!(dataRecord.substring(478,486).trim()).equals("") && !(dataRecord.substring(478,486).trim()).equals("00000000") && !(dataRecord.substring(478,486).trim()).equals("0")){
          numModuli = dataRecord.substring(478,486).trim();
      }
      vect.addElement("Numero di moduli IVA: " + numModuli);
    }
    // IVA always gets the module-count line, with the same placeholder rules.
    if((dataRecord.substring(27,30)).startsWith("IVA")){
        if(!(dataRecord.substring(478,486).trim()).equals("") && !(dataRecord.substring(478,486).trim()).equals("00000000") && !(dataRecord.substring(478,486).trim()).equals("0")){
            numModuli = dataRecord.substring(478,486).trim();
        }

        vect.addElement("Numero di moduli IVA: " + numModuli);
    }


	String avvisoTelSi = "NO";
	// Compared with equals on the returned value, so it must not be null; only "1" yields "SI".
	if((getInvioAvvisoTelematico()).equals("1")){
		avvisoTelSi = "SI";
		}

		// This line is added for every model and every quadro value.
		vect.addElement("Invio avviso telematico all'intermediario: " + avvisoTelSi);
		// Only IVA shows the special-situation code read at 389-391.
		if((dataRecord.substring(27,30)).startsWith("IVA")){
		vect.addElement("Situazioni particolari: " + situazioniParticolari);
    	  }

    return vect;
  }



  /**
	 * Righe con le richieste di invio dell'avviso telematico
	 *
	 * @return Vector
	 */
  private Vector buildAvvisoTelematicoLines() {

    // Two independent one-character flags, at 98 for the declarant and at 577 for the spouse; each
    // shows "SI" only when it trims to "1".
    Vector vect = new Vector();
    String contrForm = "NO";
    String condIntermed = "NO";

    if( (dataRecord.substring(98,99)).trim().equals("1") ){
        condIntermed = "SI";
    }

		if( (dataRecord.substring(577,578)).trim().equals("1") ){
			contrForm = "SI";
		}

	  vect.addElement("Richiesta del dichiarante di inviare l'avviso telematico");
	  vect.addElement("al soggetto che presta l'assistenza fiscale: " + condIntermed);
	  vect.addElement("Richiesta del coniuge di inviare l'avviso telematico");
      // The four lines are emitted unconditionally, so both requests always appear, with "NO" as
      // the default.
      vect.addElement("al soggetto che presta l'assistenza fiscale: " + contrForm);

    return vect;
  }


  /**
	 * Righe con l'assenso dei soci o associati ad aderire al concordato
	 *
	 * @return Vector
	 */
  private Vector buildConcordatoLines() {

    String adesioneM = "NO";

    Vector vect = new Vector();


    // Only a trimmed "1" at offset 419 gives "SI"; blank or any other character leaves "NO". The
    // two lines are added in every case.
    if( (dataRecord.substring(419,420)).trim().equals("1") ){
		adesioneM = "SI";
    }

		vect.addElement("Assenso ad aderire al concordato da parte dei soci");
		vect.addElement("o associati: " + adesioneM);

    return vect;
  }




  /**
	 * Righe con i dati sintetici della denuncia
	 *
	 * @return Vector
	 */
  private Vector buildSummaryLines() {

    // Produces a fixed six-line summary whatever the model code is.
    Vector vect = new Vector();
    String numQuadriIscritti = "     ---";
    String numQuadriZ1 = "     ---";
    String numQuadriZ2 = "     ---";
    String numQuadriZ3 = "     ---";


    // The first count is eight characters (135-143). The three Z counts that follow are three
    // characters each (143-152), and each is passed to allineaNumero with 8.
    if( !(dataRecord.substring(135,143)).trim().equals("")){
        numQuadriIscritti = allineaNumero(dataRecord.substring(135,143).trim(),8);
    }

    if( !(dataRecord.substring(143,146)).trim().equals("")){
        numQuadriZ1 = allineaNumero(dataRecord.substring(143,146).trim(),8);
    }

    if( !(dataRecord.substring(146,149)).trim().equals("")){
        numQuadriZ2 = allineaNumero(dataRecord.substring(146,149).trim(),8);
    }

    if( !(dataRecord.substring(149,152)).trim().equals("")){
        numQuadriZ3 = allineaNumero(dataRecord.substring(149,152).trim(),8);
    }



    // Two characters, a slash, then four, e.g. "052012" at 366-372 becomes "05/2012". No
    // placeholder applies here, so blanks are shown as they are.
    String riferimentoPeriodo = (dataRecord.substring(366,368)) + "/" + (dataRecord.substring(368,372));
    String sezioneRelAnno = "La presente denuncia relativa al periodo";
    String sezioneRelTipo = "di riferimento " + riferimentoPeriodo + " e' composta da:";
    String sezioneRelSogg = "numero iscritti INPDAP: " + numQuadriIscritti;
    String sezioneRelVar = "numero quadri Z1      : " + numQuadriZ1;
    String sezioneRelAcc = "numero quadri Z2      : " + numQuadriZ2;
    String sezioneRelVal = "numero quadri Z3      : " + numQuadriZ3;

    vect.addElement(sezioneRelAnno);
    vect.addElement(sezioneRelTipo);
    vect.addElement(sezioneRelSogg);
    vect.addElement(sezioneRelVar);
    vect.addElement(sezioneRelAcc);
    vect.addElement(sezioneRelVal);

    return vect;
  }
}
