/*
 * Builds the text of a telematic filing receipt from two fixed-width records: a call record and a
 * reception record, whose characters 27 to 30 hold the supply type code. getTestoInternet routes
 * CUR supplies to a separate builder and everything else to getTestoInternet_ALL. That method
 * loads both records and the format into the shared DatiRicevuta15, opens with a type-specific
 * block, then appends common sections: principal data, compiled and declared forms, accounting
 * data, choices, irregularities, notices, service and bank data, check codes and the issue date.
 * The format field picks the markup: "~2"/"~1"/"~S" markers for E, HTML tags for I, none for
 * formats starting with P. getTestoComunicazioneTassazione reads datiRicevuta, so the records must
 * already be loaded when it runs.
 */
package talvalix.V9TJR000.ricevute;

import finanze.IDTE.generale2015.BaseTelem;
import java.io.File;
import java.util.Vector;

/**
 * Keeps per-build state in fields: TestoRiga and testoExtra are reset at each getTestoInternet_ALL
 * call, so two builds running at once on one instance would share them.
 */
public class Ricevuta15 {
  private static String fileSeparator = File.separator;
  /**
   * Collects the common sections; recreated at the start of getTestoInternet_ALL and appended
   * after the type-specific text at the end.
   */
  protected StringBuffer TestoRiga;
  /**
   * Source of every labelled value and list read here; filled by setRecordP, setRecordR_Q and
   * setTipoChiamata inside getTestoInternet_ALL.
   */
  private DatiRicevuta15 datiRicevuta = new DatiRicevuta15();
  /**
   * Output format code: "E" uses markers and newlines, "I" uses HTML, any value starting with "P"
   * is plain text, and "P730" also sets testoExtra.
   */
  private String format = "E";
  private boolean active = false;
  private String testoExtra = "";


  /**
   * Builds the block for CCN and CTR communications: an optional service header, the receipt text,
   * then the signing representative, communication type, transparency (CTR only) and telematic
   * commitment sections, each closed by a dashed line. The record must be at least 30 characters
   * long, because characters 27 to 30 are read.
   */
  public String getTestoComunicazioneTassazione(String TestoChiamata) {
    String testoRicevuta = "";
    StringBuffer record_DP_IRI = new StringBuffer();
    String G2 = "~2";
    String G1 = "~1";
    String GS = "~S";

    String divider = "\n";

    // HTML format swaps the markers for strong tags and br line breaks; E keeps the markers and
    // newlines.
    if (format.equals("I")) {
      divider = "<br>";
      G2 = "<strong>";
      G1 = "</strong>";
      GS = "";
    }
    String d_c="--------------------------------------------------------------------------------------\n";
    // 28 spaces, the width of every label below, so continuation lines line up under the first
    // value.
    String blank = "                            ";
    String com1 = G2 + "COMUNICAZIONE PROTOCOLLO N. " + G1;
    String com2 = G2 + "COMUNICAZIONE SCARTATA - PROTOCOLLO INVIO N. " + G1;
    String soc1 = G2 + "DATI DELLA SOCIETA'         " + G1;
    String soc2 = G2 + "O ENTE CONSOLIDANTE         " + G1;
    String rapp = G2 + "DATI DEL RAPPRESENTANTE     " + G1;
    String firm = G2 + "FIRMATARIO DELLA            " + G1;
    String comu = G2 + "COMUNICAZIONE               " + G1;
    String tipoComu = G2 + "TIPO DI COMUNICAZIONE       " + G1;
    String oblig = G2 + "IMPEGNO ALLA PRESENTAZIONE  " + G1;
    String telem = G2 + "TELEMATICA                  " + G1;
    String trasp = G2 + "REGIME DI TRASPARENZA       " + G1;


    String cont =  TestoChiamata;

    // righe iniziali intestazione

    if (format.equals("E"))
      record_DP_IRI.append(GS + buildServiceHeader(cont));

//1. DATI RICEVUTA

    record_DP_IRI.append(buildReceiptText(cont));

// 2. dati del rappresentante firmatario

    record_DP_IRI.append(divider);
    record_DP_IRI.append(d_c);

    Vector<String> datiContribuente = new Vector<String>();
    // EREDE must hold at least three entries, read by index 0 to 2 as representative, signer and
    // communication; elementAt throws on fewer.
    datiContribuente = datiRicevuta.getDatoVettore("EREDE");


    record_DP_IRI.append(rapp + datiContribuente.elementAt(0) + divider);

    record_DP_IRI.append(firm + datiContribuente.elementAt(1) + divider);

    record_DP_IRI.append(comu + datiContribuente.elementAt(2) + divider);

    record_DP_IRI.append(d_c);

//3. tipo di comunicazione

    Vector<String> tipoComunicazione = new Vector<String>();



    // The first entry goes beside the label and later ones go on indented lines; three entries
    // give one labelled line and two lines prefixed by blank.
    tipoComunicazione = datiRicevuta.getDatoVettore("TIPO_COM");

    record_DP_IRI.append(tipoComu + tipoComunicazione.elementAt(0) + divider);

    for (int y = 1; y < tipoComunicazione.size(); y++)
      record_DP_IRI.append(blank + tipoComunicazione.elementAt(y) + divider);

    // The case-insensitive CTR check that follows adds the transparency section; CCN records skip
    // it.
    record_DP_IRI.append(d_c);

//3b trasparenza
    if (TestoChiamata.substring(27, 30).toUpperCase().startsWith("CTR")) {
      Vector<String> trasparenza = new Vector<String>();
      trasparenza = datiRicevuta.getDatoVettore("TRASPARENZA");
      record_DP_IRI.append(trasp + trasparenza.elementAt(0) + divider);

      for (int y = 1; y < trasparenza.size(); y++)
        record_DP_IRI.append(blank + trasparenza.elementAt(y) + divider);

      record_DP_IRI.append(d_c);
    }

// 4. impegno alla presentazione telematica

    Vector<String> impegnoPrestazione = new Vector<String>();
    // Entries 0 and 1 go beside the two label lines and entries from 2 onward are indented, so at
    // least two entries are needed.
    impegnoPrestazione = datiRicevuta.getDatoVettore("PRESENTAZIONE");

    record_DP_IRI.append(GS + oblig + impegnoPrestazione.elementAt(0) + divider);

    record_DP_IRI.append(telem + impegnoPrestazione.elementAt(1) + divider);

    for (int y = 2; y < impegnoPrestazione.size(); y++)
      record_DP_IRI.append(blank + impegnoPrestazione.elementAt(y) + divider);

    record_DP_IRI.append(d_c);


// 5. note con cf
    if ((format.equals("E") && (TestoChiamata.substring(17, 18).equals("R")))) {

     // The notes footer is added only in E format and when character 17 of the record is R.
     record_DP_IRI.append(GS + this.buildNoteFooter(TestoChiamata));

    }
    record_DP_IRI.append(divider + GS );
    return record_DP_IRI.toString();

  }



 /**
  * Routes CUR supplies, matched case-sensitively on characters 27 to 30 of the call record, to
  * getTestoInternet_ALL_CUR, and every other supply to getTestoInternet_ALL.
  */
 public String getTestoInternet(String TestoChiamata, String TestoRicezione) {
String testoInternet="";

 if (TestoChiamata.substring(27,30).startsWith("CUR"))
	 testoInternet=getTestoInternet_ALL_CUR(TestoChiamata, TestoRicezione);
	 else
         testoInternet=getTestoInternet_ALL(TestoChiamata, TestoRicezione);

	return testoInternet;

 }

  /**
   * Builds the full receipt: the type-specific text first, then the common sections gathered in
   * TestoRiga. Returns an empty string when a supply that needs accounting data has none. Reads
   * characters 27 to 32 of the reception record, and position 597 or 2167 for IVA or 730, so the
   * record must be long enough for its type.
   */
  public String getTestoInternet_ALL(String TestoChiamata, String TestoRicezione) {
    // Sets a static field shared through BaseTelem before the records are parsed.
    BaseTelem.currentSystem = 4;
    String res = "";
    String testoRicevuta = "";
    String testoHash = "";
    String testoSegnal = "";
    StringBuffer testo = new StringBuffer();
    // A fresh buffer on each call keeps sections from an earlier receipt out of this one.
    TestoRiga = new StringBuffer();
    int tipoRiga = 2;
    testoExtra = "";
    // P730 sets testoExtra and calls setTipoChiamata with P before format is passed to
    // datiRicevuta below.
    if (format.startsWith("P730")) {
      testoExtra = "P730";
      this.setTipoChiamata("P");
    }
    String G2 = "~2";
    String G1 = "~1";
    String GS = "~S";
    String divider = "\n";
    if (format.equals("I")) {
      G2 = "<strong>";
      G1 = "</strong>";
      GS = "";
      divider = "<br>";
    }
    if (format.startsWith("P")) {
      G2 = "";
      G1 = "";
      GS = "";
      divider = "\n";
    }

    // Both records must be loaded before any getDato call and before the type-specific builders,
    // which read the same datiRicevuta.
    datiRicevuta.setRecordP(TestoChiamata);
    datiRicevuta.setRecordR_Q(TestoRicezione);
    boolean addIntestazione = true;
    datiRicevuta.setTipoChiamata(format);

    // Read before setTestataGenerale and kept for getTesto730.
    String resp_cf = datiRicevuta.getDato("RESP_CF");
    this.setTestataGenerale(TestoRicezione);

    // testo specifico per tipo di fornitura
    if (TestoRicezione.substring(27, 30).toUpperCase().startsWith("IRA")) {
      // The type checks are independent, so if several matched, the last assignment to res would
      // win; 77 and 73 match any code starting with those digits, such as 770 or 730.
      res = getTestoIRA(TestoRicezione);
    }
    if (TestoRicezione.substring(27, 30).toUpperCase().startsWith("77")) {
      res = getTesto770(TestoRicezione);
    }
    if (TestoRicezione.substring(27, 30).toUpperCase().startsWith("IVA")) {
      res = getTestoIva(TestoRicezione);
    }
    if (TestoRicezione.substring(27, 30).toUpperCase().startsWith("IVC")) {
      res = getTestoComunicazioneIva(TestoRicezione);
    }
    if (TestoRicezione.substring(27, 30).toUpperCase().startsWith("U")) {
      res = getTestoUNI(TestoRicezione);
    }
    if (TestoRicezione.substring(27, 30).toUpperCase().startsWith("CAP")) {
      res = getTestoComunicazioneConcordato(TestoRicezione);
    }
    if (TestoRicezione.substring(27, 30).toUpperCase().startsWith("CCN")) {
      // CCN and CTR share one builder, which adds the transparency section only for CTR.
      res = getTestoComunicazioneTassazione(TestoRicezione);
    }
    if (TestoRicezione.substring(27, 30).toUpperCase().startsWith("CTR")) {
      res = getTestoComunicazioneTassazione(TestoRicezione);
    }
    if (TestoRicezione.substring(27, 30).toUpperCase().startsWith("IVD")) {
      res = getTestoComunicazioneIVD(TestoRicezione);
    }
    if (TestoRicezione.substring(27, 30).toUpperCase().startsWith("SCE")
        || TestoRicezione.substring(27, 30).toUpperCase().startsWith("SCS")
        || TestoRicezione.substring(27, 30).toUpperCase().startsWith("SCC")
        || TestoRicezione.substring(27, 30).toUpperCase().startsWith("SCP")) {
      res = getTestoScelte(TestoRicezione);
    }
    if (TestoRicezione.substring(27, 30).toUpperCase().startsWith("CNM")) {
      res = getTestoCNM(TestoRicezione);
    }
    if (TestoRicezione.substring(27, 30).toUpperCase().startsWith("73")) {
      res = getTesto730(TestoRicezione, resp_cf);
    }
    if (TestoRicezione.substring(27, 30).toUpperCase().startsWith("AS1")) {
      res = getTestoAiutiStato(TestoRicezione);
    }
    if (TestoRicezione.substring(27, 30).toUpperCase().startsWith("CUR")) {
      res = getTestoComunicazioneCUR(TestoRicezione);
    }

    // addIntestazione is always true here, so the type-specific text always opens the receipt.
    if (addIntestazione) {
      testo.append(res);
      testoRicevuta = testo.toString();
    }

    // highlights variables
    String d_c = divider + "--------------------------------------------------------------------------------------" + divider;
    // Section headings are centred with leading spaces and followed by a blank line.
    String datic = G2 + "                             DATI CONTABILI PRINCIPALI" + G1 + divider + " " + divider;
    String datip = G2 + "                                 DATI PRINCIPALI" + G1 + divider + " " + divider;
    String dsegn = G2 + "                                      SEGNALAZIONI" + G1 + divider + " " + divider;
    String dirr = G2 + "                                       IRREGOLARITA'" + G1 + divider + " " + divider;
    String notet = G2 + "                                       NOTE TECNICHE" + G1 + divider + divider;
    String ricev = divider + G2 + "RICEVUTA DI PRESENTAZIONE   " + G1;

    // dati principali
    if (!TestoRicezione.substring(27,32).startsWith("AS1")&&!TestoRicezione.substring(27,32).startsWith("SC")&&!TestoRicezione.substring(27,32).startsWith("CAP")&&!TestoRicezione.substring(27,32).startsWith("CCN")&&!TestoRicezione.substring(27,32).startsWith("CTR")&&!TestoRicezione.substring(27,32).startsWith("IVD")) {
      // The enclosing check skips principal data for AS1, SC, CAP, CCN, CTR and IVD; 770 supplies
      // get the plain heading, all others the accounting heading.
      if (TestoRicezione.substring(27,30).startsWith("77"))
        addRiga(datip, tipoRiga);
      else
        addRiga(datic, tipoRiga);

      String perImp="";
      // The tax period is not shown for EL, DEF and DEP; when present it is followed by a blank
      // line, and IVC adds the year label.
      if (!TestoRicezione.substring(27,30).startsWith("EL")&&!TestoRicezione.substring(27,30).startsWith("DEF")&&!TestoRicezione.substring(27,30).startsWith("DEP")){
        perImp = datiRicevuta.getDato("PERIMP");
        if (!perImp.equals("")) {
          if (TestoRicezione.substring(27,30).equals("IVC"))
            addRiga(("Anno di imposta   : " + perImp), tipoRiga);
          else
            addRiga((perImp), tipoRiga);
          addRiga(divider + " " + divider, tipoRiga);
        }
      }

      // IVC always prints an activity code, using '---' when the stored one is blank.
      String cod_atto="---";
      if (TestoRicezione.substring(27,30).equals("IVC")){
        String codAttivita = datiRicevuta.getDato("COD_ATT");
        if (!codAttivita.trim().equals(""))
          cod_atto = codAttivita.trim();
        addRiga(divider + "Codice attivita'  : " + cod_atto, tipoRiga);
      }

      // Sector studies, parameters and indicators each print only when non-empty; DEF and DEP skip
      // this block.
      if (!TestoRicezione.substring(27,30).equals("SC")&&!TestoRicezione.substring(27,30).equals("DEF")&&!TestoRicezione.substring(27,30).equals("DEP")){
        String studi_sett = datiRicevuta.getDato("STUDISETTORE");
        if (!studi_sett.equals(""))
          addRiga(divider + "Studi di settore  : " + studi_sett, tipoRiga);

        String parametri = datiRicevuta.getDato("PARAMETRI");
        if (!parametri.equals(""))
          addRiga(divider + "Parametri         : " + parametri, tipoRiga);

        String indicatori = datiRicevuta.getDato("INDICATORI");
        if (!indicatori.equals(""))
          addRiga(divider + "Indicatori        : " + indicatori, tipoRiga);

        addRiga(divider, tipoRiga);
      }

      // An exact 730 match adds the MOD730_4 text when present.
      if (TestoRicezione.substring(27,30).equals("730")) {
        String tp730 = datiRicevuta.getDato("MOD730_4");
        if (!tp730.equals("")) {
          addRiga(tp730, tipoRiga);
          addRiga(divider + " " + divider, tipoRiga);
        }
      }
    }

    String lavoro1 ="";
    String lavoro2="";
    String reg730="";

    // quadri compilati
    Vector<String> lavoro_quadric=new Vector<String>();
    if (TestoRicezione.substring(27,32).startsWith("SC")||TestoRicezione.substring(27,32).startsWith("AS1")|| TestoRicezione.substring(27,32).startsWith("INP")||TestoRicezione.substring(27,32).startsWith("CAP")||TestoRicezione.substring(27,32).startsWith("CCN")||TestoRicezione.substring(27,32).startsWith("CTR")||TestoRicezione.substring(27,32).startsWith("IVD")) {
      //nessuna visualizzazione
    } else {
      // splitC decides whether compiled forms are listed: off for IVC and for codes starting with
      // U, except UNR, which turns it back on. When it is off, nothing is printed for compiled
      // forms.
      boolean splitC=true;

      if (TestoRicezione.substring(27, 30).startsWith("IVC")) {
        splitC = false;
      }
      if (TestoRicezione.substring(27,30).startsWith("U")) {
        splitC = false;
      }
      if (TestoRicezione.substring(27, 30).startsWith("UNR")) {
        splitC = true;
      }

      if (splitC) {
        lavoro1 = datiRicevuta.getDato("QUADRI_C");
        // For IVA, a 1 at position 597 appends VO to the list.
        if (TestoRicezione.substring(27,30).equals("IVA")&&(TestoRicezione.substring(597,598).equals("1")))
          lavoro1 =lavoro1 + "VO ";
        // lavoro2 is the text shown when no wrapping is needed; for 730 with a spouse it is cut
        // down to the taxpayer part below.
        lavoro2=lavoro1;
        // con il coniuge i quadri sono separati da "$": contribuente$coniuge
        if (TestoRicezione.substring(27,30).equals("730")&&(TestoRicezione.substring(2167,2168).equals("1"))&&(!lavoro1.equals(""))) {
          // Splits on the last $: "A B$C D" gives lavoro2 "A B" and reg730 "C D"; without a $ the
          // spouse part stays empty.
          if (lavoro1.lastIndexOf("$")!=-1) {
            lavoro2=lavoro1.substring(0,lavoro1.lastIndexOf("$"));
            reg730=lavoro1.substring(lavoro1.lastIndexOf("$")+1);
          }
          else
            reg730="";
        }
        lavoro_quadric.removeAllElements();
        if (!lavoro1.equals("")){
          // A trimmed list longer than 64 characters is wrapped by splitLines into 64-wide pieces;
          // a shorter one stays as lavoro2 on one line. An empty list gives the "none" message,
          // except for 77S, which shows nothing.
          if (lavoro1.trim().length() >64)
            lavoro_quadric= splitLines(lavoro1.trim(), 64);
          else
            lavoro_quadric.addElement(lavoro2);
        }
        else
          if (!(TestoRicezione.substring(27,30).equals("77S")))
            lavoro_quadric.addElement("non esistono quadri compilati");

        // 730 with the spouse flag prints only the first piece for the taxpayer, and reg730 or the
        // "none" message for the spouse. Other types print the first piece after the label and the
        // rest indented by 20 spaces to align with it.
        if (TestoRicezione.substring(27,30).equals("730")&&(TestoRicezione.substring(2167,2168).equals("1"))) {
          addRiga("Quadri compilati dal contribuente : "+lavoro_quadric.elementAt(0).toString() + divider, tipoRiga);
          if (reg730.equals(""))
            addRiga("Quadri compilati dal coniuge      : "+"non esistono quadri compilati" + divider, tipoRiga);
          else
            addRiga("Quadri compilati dal coniuge      : "+reg730 + divider, tipoRiga);
        } else
          if (lavoro_quadric.size()>0)
            for (int t=0;t<lavoro_quadric.size();t++) {
              if ((t==0))
                addRiga("Quadri compilati  : "+lavoro_quadric.elementAt(t).toString() + divider, tipoRiga);
              else
                addRiga("                    "+lavoro_quadric.elementAt(t).toString() + divider, tipoRiga);
            }
      }
    }

    // quadri dichiarati
    if (TestoRicezione.substring(27,30).equals("IVA")) {
      // IVA also lists declared forms from QUADRI_D, wrapped at 64 characters the same way, with
      // the "none" message when empty.
      lavoro1 = datiRicevuta.getDato("QUADRI_D");
      lavoro_quadric.removeAllElements();
      if (!lavoro1.equals("")){
        if (lavoro1.trim().length() >64)
          lavoro_quadric= splitLines(lavoro1.trim(), 64);
        else
          lavoro_quadric.addElement(lavoro1);
      }
      else
        lavoro_quadric.addElement("non esistono quadri dichiarati");
      for (int t=0;t<lavoro_quadric.size();t++) {
        if ((t==0))
          addRiga("Quadri dichiarati : "+lavoro_quadric.elementAt(t).toString() + divider, tipoRiga);
        else
          addRiga("                    "+lavoro_quadric.elementAt(t).toString() + divider, tipoRiga);
      }
    }

    // dati contabili
    if (TestoRicezione.substring(27,32).startsWith("SC")||TestoRicezione.substring(27,32).startsWith("AS1")||TestoRicezione.substring(27,32).startsWith("CAP")||TestoRicezione.substring(27,32).startsWith("CCN")||TestoRicezione.substring(27,32).startsWith("CTR")||TestoRicezione.substring(27,32).startsWith("IVD")) {
      //nessuna visualizzazione
    } else {
      Vector<String> lavoro4 = new Vector<String>();
      // DEF and DEP print the condono accounting lines, the first bare and the rest after a
      // divider.
      if (TestoRicezione.substring(27,30).startsWith("DEF")||TestoRicezione.substring(27,30).startsWith("DEP")){
        lavoro4 = datiRicevuta.getDatoVettore("DATI_CONT_CONDONO");
        if (lavoro4.size()!=0)
          for (int i = 0; i < lavoro4.size(); i++) {
            if (i==0)
              addRiga(lavoro4.elementAt(i), tipoRiga);
            else
              addRiga(divider + lavoro4.elementAt(i), tipoRiga);
          }
      }

      // 770, DEF and DEP skip DATI_CONT; every other type that reaches this point must have at
      // least one entry.
      if (TestoRicezione.substring(27,30).startsWith("77")||TestoRicezione.substring(27,30).startsWith("DEF")||TestoRicezione.substring(27,30).startsWith("DEP")){
        // non stampo nulla
      }
      else {
        lavoro4 = datiRicevuta.getDatoVettore("DATI_CONT");
        System.out.println("datiCont.size()"+lavoro4.size());
        // An empty DATI_CONT discards the whole receipt, the type-specific text included, and the
        // caller gets an empty string.
        if (lavoro4.size()==0)
          return "";
        for (int i = 0; i < lavoro4.size(); i++) {
          if (i==0)
            addRiga(lavoro4.elementAt(i), tipoRiga);
          else
            addRiga(divider + lavoro4.elementAt(i), tipoRiga);
        }
      }

      // Closes the accounting block, which runs for any type not excluded above, INP included.
      addRiga(d_c, tipoRiga);
    }

    // scelte
    if (TestoRicezione.substring(27,32).startsWith("SC")) {
      Vector<String> ldati = new Vector<String>();
      // SCP choices come from SCELTA_SCP and every other SC code from SCELTA_SCE; each line is
      // preceded by a divider.
      if (TestoRicezione.substring(27,32).startsWith("SCP")){
        ldati = datiRicevuta.getDatoVettore("SCELTA_SCP");
      }
      else {
        ldati = datiRicevuta.getDatoVettore("SCELTA_SCE");
      }
      for (int i=0;i<ldati.size();i++) {
        addRiga(divider + ldati.elementAt(i), tipoRiga);
      }

      addRiga(d_c);
    }

    // irregolarita'
    Vector<String> ldati = datiRicevuta.getDatoVettore("IRREG");

    // The irregularities heading is added only when IRREG has entries, each followed by a divider.
    if (ldati.size() > 0) {
      addRiga(GS + dirr, tipoRiga);

      for (int i = 0; i < ldati.size(); i++) {
        addRiga(ldati.elementAt(i) + divider, tipoRiga);
      }
      addRiga(d_c);
    }

    // segnalazioni
    Vector<String> datiSegnal = datiRicevuta.getDatoVettore("SEGNAL");
    // Notices are joined with a divider between entries: two entries a and b give a + divider + b.
    String sseg1="";
    String sseg2="";
    if (datiSegnal.size() != 0) {
      for (int i = 0; i < datiSegnal.size(); i++) {
        if (i == 0)
          sseg1 = sseg1 + datiSegnal.elementAt(i);
        else
          sseg1 = sseg1 + divider + datiSegnal.elementAt(i);
      }
    }
    // A blank join prints nothing; otherwise the heading is followed by a divider, the GS marker
    // and the joined text.
    if (!sseg1.trim().equals("")) {
      addRiga(GS + dsegn, tipoRiga);
      if (!sseg1.trim().equals(""))
        testoSegnal = testoSegnal + divider;
      if (!sseg1.trim().equals(""))
        sseg2 = GS;
      addRiga(testoSegnal + sseg2 + sseg1, tipoRiga);
      addRiga(d_c);
    }

    // Service centre and bank data are each framed by dividers and skipped when blank.
    String centroServizio = datiRicevuta.getDato("CENTRO_SERVIZIO");
    if (!centroServizio.trim().equals("")) {
      addRiga(divider + centroServizio + divider, tipoRiga);
    }
    String datiBanca = datiRicevuta.getDato("DATI_BANCA");
    if (!datiBanca.trim().equals("")) {
      addRiga(divider + datiBanca + divider, tipoRiga);
    }

    // codici di riscontro, solo per la versione internet
    String riscontro = G2 + "CODICE DI RISCONTRO DELLA   " + G1;
    String riscontroDich = G2 + "DICHIARAZIONE               " + G1;
    String riscontroRic = G2 + "RICEVUTA                    " + G1;
    if (format.equals("I")) {
      Vector<String> datiRiscontroDich = datiRicevuta.getDatoVettore("RISCONTRO_DICH");
      if (!datiRiscontroDich.elementAt(0).trim().equals("")) {
        addRiga(riscontro + datiRiscontroDich.elementAt(0) + divider, tipoRiga);
        addRiga(riscontroDich + datiRiscontroDich.elementAt(1) + divider, tipoRiga);
        addRiga(d_c);
      }
      Vector<String> datiRiscontroRic = datiRicevuta.getDatoVettore("RISCONTRO_RIC");
      if (!datiRiscontroRic.elementAt(0).trim().equals("")) {
        addRiga(riscontro + datiRiscontroRic.elementAt(0) + divider, tipoRiga);
        addRiga(riscontroRic + datiRiscontroRic.elementAt(1) + divider, tipoRiga);
        addRiga(d_c);
      }
    }

    String dataRicevuta = datiRicevuta.getDato("NOTE_DATA_RICEV");
    // A Q at character 17 marks a rejection, so the closing line names the discard notice; any
    // other value gives the receipt line with the same date.
    if (TestoRicezione.substring(17, 18).equals("Q")) {
      addRiga(divider + "Comunicazione di scarto prodotta il " + dataRicevuta);
    } else {
      addRiga(divider + "Comunicazione di avvenuto ricevimento prodotta il " + dataRicevuta);
    }
    if (TestoRicezione.substring(17, 18).equals("R") && TestoRicezione.length() > 2000) {
      String hashRicevuta = datiRicevuta.getDato("HASH_RICEVUTA");
      if (!hashRicevuta.equals("")) {
        String rigaHash = testoHash + divider + divider + "Codice di riscontro della ricevuta: " + hashRicevuta;
      }
    }

    // The final text is the type-specific block followed by the TestoRiga sections.
    testo.append(TestoRiga.toString());
    return testo.toString();
  }
}
